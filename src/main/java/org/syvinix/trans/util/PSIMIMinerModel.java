/*
 * Mines a PSI-MI XML file through the psidev object model. The whole file is read into an
 * EntrySet, and each interaction of each entry is placed in turn in the interaction field, where
 * the mine methods and getAtt read it. The miningType string picks one mine method per
 * interaction, and interactor details come from a pull reader over the same file, looked up by id.
 * Values are handed to trackTermCnt, and incrementCounts runs after each entry. minePSIMI resets
 * termMap and interactionCnt, opens the pull reader and sets the interaction, so it must run
 * before any mine method.
 */
package org.syvinix.trans.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import javax.xml.bind.JAXBException;

import psidev.psi.mi.xml.PsimiXmlPullReader;
import psidev.psi.mi.xml.PsimiXmlReader;
import psidev.psi.mi.xml.PsimiXmlReaderException;
import psidev.psi.mi.xml.converter.ConverterException;
import psidev.psi.mi.xml.model.Attribute;
import psidev.psi.mi.xml.model.DbReference;
import psidev.psi.mi.xml.model.Entry;
import psidev.psi.mi.xml.model.EntrySet;
import psidev.psi.mi.xml.model.ExperimentDescription;
import psidev.psi.mi.xml.model.Interaction;
import psidev.psi.mi.xml.model.Interactor;
import psidev.psi.mi.xml.model.Participant;

public class PSIMIMinerModel extends PSIMIMiner
{
	/**
	 * Opened by minePSIMI on the input file and used to resolve participant interactor ids in
	 * mineInteractorType and mineInteractorXRef.
	 */
	private PsimiXmlPullReader pullReader;
	/**
	 * The interaction being mined, shared by the mine methods, trackAtt and getAtt; it is set only
	 * inside the minePSIMI loop.
	 */
	private Interaction interaction;

	protected PSIMIMinerModel(String inputFileName, String reportFileName, String miningType) throws Exception
	{
		super(inputFileName, reportFileName, miningType);
	}

	protected void minePSIMI(String inputFileName)
			throws PsimiXmlReaderException, IOException, JAXBException, ConverterException
	{
		termMap = new TreeMap();
		interactionCnt = 0;
		File inputFile = new File(inputFileName);
		PsimiXmlReader pr = new PsimiXmlReader();
		pullReader = new PsimiXmlPullReader(inputFile);
		EntrySet entrySet = pr.read(inputFile);
		Iterator entryIter = entrySet.getEntries().iterator();
		ArrayList<Interaction> interactionsList;
		while (entryIter.hasNext())
		{
			interactionsList = (ArrayList)((Entry)entryIter.next()).getInteractions();
			for (int i = 0; i < interactionsList.size(); i++)
			{
				this.interaction = interactionsList.get(i);
				// A failure in one interaction is logged and added to skipCnt, and mining goes on
				// with the next interaction. An unsupported mining type stops the file.
				try
				{
					// Counting rule: an interaction with the complex-subunits attribute is skipped
					// under any other mining type and counted once under the complex type. One
					// without it is counted once under any other type, and not counted under the
					// complex type, though mineComplexSubunits is still called for it.
					if (getAtt("Complex number of subunits") != null)
					{
						if (!("Complex number of subunits".equals(this.miningType)))
						{
							this.skipCnt += 1;
							continue;
						}
						this.interactionCnt += 1;
					}
					if (!("Complex number of subunits".equals(this.miningType))) {
						this.interactionCnt += 1;
					}
					if ("interactionDetectionMethod".equals(this.miningType))
					{
						mineDetMethod();
					}
					else if ("interactorType".equals(this.miningType))
					{
						mineInteractorType();
					}
					else if ("Complex number of subunits".equals(this.miningType))
					{
						mineComplexSubunits();
					}
					else if ("BIND interaction division".equals(this.miningType))
					{
						mineBINDDivCategory();
					}
					else if ("xref".equals(this.miningType))
					{
						mineInteractorXRef();
					}
					else
					{
						throw new IllegalArgumentException("Unsupported mining request: " + this.miningType);
					}
				}
				catch (IllegalArgumentException e)
				{
					throw e;
				}
				catch (Exception e)
				{
					// The interactionCnt printed here already includes the failing interaction
					// when it was counted above, so the message names its position in the file.
					e.printStackTrace(this.log);
					System.err.println("ERROR: Skipping in file: " + this.interactionCnt + " " + inputFileName);
					this.skipCnt += 1;
				}
			}
			// Runs once per entry, after that entry's interactions; termMap and interactionCnt
			// carry over between entries because they are reset only when the file starts.
			incrementCounts(inputFileName);
		}
	}

	protected void mineDetMethod()
	{
		// Each experiment passes its detection method's short label, so an interaction with two
		// experiments passes two labels, even when they are equal.
		ArrayList<ExperimentDescription> expDescList = 
			(ArrayList)this.interaction.getExperiments();
		for (int i = 0; i < expDescList.size(); i++) {
			String shortLabel = 
				expDescList.get(i)
				.getInteractionDetectionMethod().getNames().getShortLabel();
			trackTermCnt(shortLabel);
		}
	}

	protected void mineInteractorType()
		throws PsimiXmlReaderException
	{
		ArrayList<Participant> partList = 
			(ArrayList)this.interaction.getParticipants();
		for (int j = 0; j < partList.size(); j++) {
			// Interactors are looked up by the participant's interactor id through the pull
			// reader, which reads the same input file.
			Interactor interactor = this.pullReader
				.getInteractorById(partList
			.get(j).getInteractor().getId());
			// The type label is passed once per participant, so an interactor that takes part in
			// several interactions is counted each time.
			String type = interactor.getInteractorType()
			.getNames().getShortLabel();
			trackTermCnt(type);
		}
	}

	protected void mineInteractorXRef()
			throws Exception
	{
		ArrayList<Participant> partList = 
			(ArrayList)this.interaction.getParticipants();
		for (int j = 0; j < partList.size(); j++) {
			Interactor interactor = this.pullReader
					.getInteractorById(partList
				.get(j).getInteractor().getId());
			// The primary ref goes first, then every secondary ref, and each one's db name is
			// passed; one primary and two secondary refs yield three db values.
			ArrayList<DbReference> refList = 
				new ArrayList();
			refList.add(interactor.getXref().getPrimaryRef());
			refList.addAll(interactor.getXref()
			.getSecondaryRef());
			for (int i = 0; i < refList.size(); i++)
				trackTermCnt(refList.get(i).getDb());
		}
	}

	protected void trackAtt(String attName)
	{
		// A missing attribute passes nothing.
		String attVal = getAtt(attName);
		if (attVal != null) {
			trackTermCnt(attVal);
		}
	}

	/**
	 * Returns the value of the first attribute whose name equals attName exactly, or null when the
	 * interaction has no such attribute.
	 */
	protected String getAtt(String attName)
	{
		ArrayList<Attribute> attList = 
			(ArrayList)this.interaction.getAttributeList();
		String attVal = null;
		for (int i = 0; i < attList.size(); i++)
		{
			Attribute att = attList.get(i);
			if (att.getName().equals(attName))
			{
				attVal = att.getValue();
				break;
			}
		}
		return attVal;
	}
}
