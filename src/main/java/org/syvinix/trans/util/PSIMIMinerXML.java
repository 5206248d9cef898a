/*
 * Mines a PSI-MI XML file through JDOM elements. The root element is read, and the interaction
 * elements under the first entry's interactionList are walked one at a time through the
 * interactionE field. Before the walk the whole list is handed to transStats for recording. During
 * the walk transStats decides which interactions and interactors were already seen, and repeats
 * are left out. The miningType string picks the mine method, values go to trackTermCnt, and
 * incrementCounts runs once for the file.
 */
package org.syvinix.trans.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;

public class PSIMIMinerXML extends PSIMIMiner
{

	private Element interactionE;
	/**
	 * Every getChild and getChildren lookup uses this namespace, so elements in another namespace
	 * are not found.
	 */
	private Namespace psins = Namespace.getNamespace("http://psi.hupo.org/mi/mif");

	protected PSIMIMinerXML(String inputFileName, String reportFileName, String miningType) throws Exception
	{
		super(inputFileName, reportFileName, miningType);
	}

	protected void minePSIMI(String inputFileName) throws IOException, JDOMException
	{
		termMap = new TreeMap();
		interactionCnt = 0;
		Element entrySetE = XMLUtil.readSchemaBasedXML(inputFileName);
		// getChild returns only the first matching entry, so interactions in later entry elements
		// are not mined.
		Element entryE = entrySetE.getChild("entry", this.psins);
		ArrayList<Element> interactionsList = new ArrayList();
		interactionsList.addAll(entryE.getChild(
			"interactionList", this.psins).getChildren(
				"interaction", this.psins));
		// The whole list is recorded before any redundancy check, so the stats hold every
		// interaction in the file, repeats included.
		this.transStats.trackIntPSIMI(interactionsList);
		for (int i = 0; i < interactionsList.size(); i++) {
			this.interactionE = interactionsList.get(i);
			// The first interaction with a given primaryRef db and id is mined and remembered; a
			// later one with the same pair is passed over without adding to skipCnt. An
			// interaction without xref is never treated as a repeat.
			if (!this.transStats.isRedundant(this.interactionE))
			{
				// With the complex-subunits attribute, an interaction is skipped unless the
				// complex type is being mined, where it is counted once; without it, it is counted
				// once under every type except the complex one.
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
					// Nothing in this method catches exceptions, so this one, or a null from a
					// missing child element inside a mine method, leaves minePSIMI before
					// incrementCounts runs.
					throw new IllegalArgumentException("Unsupported mining request: " + this.miningType);
				}
			}
		}
		incrementCounts(inputFileName);
	}

	protected void mineDetMethod()
	{
		ArrayList<Element> expDescList = new ArrayList();
		expDescList.addAll(this.interactionE.getChild(
			"experimentList", this.psins).getChildren(
				"experimentDescription", this.psins));
		// Each experimentDescription passes one trimmed short label; the experimentList element
		// must be present.
		for (int i = 0; i < expDescList.size(); i++) {
			Element intDetMetE = expDescList.get(i).getChild(
				"interactionDetectionMethod", this.psins);
			String detMethod = intDetMetE.getChild("names", this.psins)
				.getChild("shortLabel", this.psins).getTextTrim();
			trackTermCnt(detMethod);
		}
	}

	protected void mineInteractorType() {
		ArrayList<Element> partList = new ArrayList();
		partList.addAll(this.interactionE.getChild(
			"participantList", this.psins).getChildren(
				"participant", this.psins));
		for (int i = 0; i < partList.size(); i++)
		{
			Element interactorE = partList.get(i)
				.getChild("interactor", this.psins);
			// An interactor counts only the first time the shared stats see its primaryRef, so
			// types are tallied per distinct interactor. A participant that uses interactorRef is
			// reported and not counted.
			if (interactorE == null)
			{
				System.err.println("No interactor. InteractorRef not supported: " + 
						partList.get(i));
			}
			else if (!this.transStats.isRedundant(interactorE)) {
				Element interTypeE = interactorE.getChild(
					"interactorType", this.psins);
				trackTermCnt(interTypeE.getChild("names", this.psins)
					.getChild("shortLabel", this.psins).getTextTrim());
			}
		}
	}

	protected void mineInteractorXRef() {
		ArrayList<Element> partList = new ArrayList();
		partList.addAll(this.interactionE.getChild(
			"participantList", this.psins).getChildren(
				"participant", this.psins));
		for (int i = 0; i < partList.size(); i++) {
			Element interactorE = partList.get(i)
				.getChild("interactor", this.psins);
			if (interactorE == null)
			{
				System.err.println("No interactor. InteractorRef not supported: " + 
						partList.get(i));
			}
			else if (!this.transStats.isRedundant(interactorE))
			{
				// The primaryRef comes first, then each secondaryRef, and each one's db attribute
				// is passed; an interactor without xref passes nothing.
				ArrayList<Element> xrefList = 
					new ArrayList();
				Element xrefE = interactorE.getChild(
					"xref", this.psins);
				if (xrefE != null) {
					xrefList.add(xrefE.getChild("primaryRef", this.psins));
					xrefList.addAll(xrefE.getChildren("secondaryRef", 
							this.psins));
				}
				for (int j = 0; j < xrefList.size(); j++)
					trackTermCnt(xrefList.get(j).getAttributeValue("db"));
			} 
		}
	}

	@Override
	protected void trackAtt(String attName)
	{
		String attVal = getAtt(attName);
		if (attVal != null)
			trackTermCnt(attVal);
	}

	@Override
	protected String getAtt(String attName) {
		// A missing attributeList leaves the list empty, so the result is null.
		Element attListE = this.interactionE.getChild("attributeList", this.psins);
		ArrayList<Element> attList = new ArrayList();
		if (attListE != null) {
			attList.addAll(attListE.getChildren("attribute", this.psins));
		}
		String attVal = null;
		for (int i = 0; i < attList.size(); i++)
		{
			Element attE = attList.get(i);
			// The name attribute is trimmed before the exact comparison; the returned value is the
			// element's text content, not trimmed.
			if (attE.getAttributeValue("name").trim().equals(attName))
			{
				attVal = attE.getValue();
				break;
			}
		}
		return attVal;
	}
}
