/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

import psidev.psi.mi.xml.model.Attribute;
import psidev.psi.mi.xml.model.CvType;
import psidev.psi.mi.xml.model.DbReference;
import psidev.psi.mi.xml.model.Entry;
import psidev.psi.mi.xml.model.EntrySet;
import psidev.psi.mi.xml.model.ExperimentDescription;
import psidev.psi.mi.xml.model.Interaction;
import psidev.psi.mi.xml.model.Interactor;
import psidev.psi.mi.xml.model.Participant;
import psidev.psi.mi.xml.model.Xref;

/**
 * Reads a whole PSI-MI 2.5 file into the object model. Experiments and interactors are taken
 * inline or, through experimentRef and interactorRef, from the entry's lists.
 */
public class PsimiXmlReader {

	private static final Namespace PSI = Namespace.getNamespace("http://psi.hupo.org/mi/mif");

	public EntrySet read(File file) throws PsimiXmlReaderException {
		Element entrySetE;
		try {
			entrySetE = new SAXBuilder().build(file).getRootElement();
		} catch (Exception e) {
			throw new PsimiXmlReaderException("Cannot read " + file, e);
		}
		ArrayList<Entry> entries = new ArrayList<Entry>();
		for (Element entryE : children(entrySetE, null, "entry")) {
			HashMap<String, ExperimentDescription> experiments = new HashMap<String, ExperimentDescription>();
			for (Element expE : children(entryE, "experimentList", "experimentDescription")) {
				experiments.put(expE.getAttributeValue("id"), experiment(expE));
			}
			HashMap<String, Interactor> interactors = new HashMap<String, Interactor>();
			for (Element interactorE : children(entryE, "interactorList", "interactor")) {
				interactors.put(interactorE.getAttributeValue("id"), interactor(interactorE));
			}
			ArrayList<Interaction> interactions = new ArrayList<Interaction>();
			for (Element interactionE : children(entryE, "interactionList", "interaction")) {
				ArrayList<ExperimentDescription> expList = new ArrayList<ExperimentDescription>();
				for (Element expE : children(interactionE, "experimentList", "experimentDescription")) {
					expList.add(experiment(expE));
				}
				for (Element refE : children(interactionE, "experimentList", "experimentRef")) {
					expList.add(experiments.get(refE.getTextTrim()));
				}
				ArrayList<Participant> partList = new ArrayList<Participant>();
				for (Element partE : children(interactionE, "participantList", "participant")) {
					Element interactorE = partE.getChild("interactor", PSI);
					Interactor interactor = interactorE != null ? interactor(interactorE)
							: interactors.get(partE.getChildTextTrim("interactorRef", PSI));
					partList.add(new Participant(Integer.parseInt(partE.getAttributeValue("id")), interactor));
				}
				ArrayList<Attribute> attList = new ArrayList<Attribute>();
				for (Element attE : children(interactionE, "attributeList", "attribute")) {
					attList.add(new Attribute(attE.getAttributeValue("name"), attE.getText()));
				}
				interactions.add(new Interaction(expList, partList, attList));
			}
			entries.add(new Entry(interactions));
		}
		return new EntrySet(entries);
	}

	/**
	 * The children named name of parent's child listName (of parent itself when listName is null).
	 */
	@SuppressWarnings("unchecked")
	private static List<Element> children(Element parent, String listName, String name) {
		Element listE = listName == null ? parent : parent.getChild(listName, PSI);
		return listE == null ? new ArrayList<Element>() : listE.getChildren(name, PSI);
	}

	private static ExperimentDescription experiment(Element expE) {
		return new ExperimentDescription(cvType(expE.getChild("interactionDetectionMethod", PSI)));
	}

	private static Interactor interactor(Element interactorE) {
		Xref xref = null;
		Element xrefE = interactorE.getChild("xref", PSI);
		if (xrefE != null) {
			ArrayList<DbReference> secondaryRefs = new ArrayList<DbReference>();
			for (Element refE : children(xrefE, null, "secondaryRef")) {
				// Only the db attribute of each reference is kept, while the PSI-MI library's
				// DbReference also holds the id and the reference's other attributes.
				secondaryRefs.add(new DbReference(refE.getAttributeValue("db")));
			}
			xref = new Xref(new DbReference(xrefE.getChild("primaryRef", PSI).getAttributeValue("db")), secondaryRefs);
		}
		// The library's Interactor also carries names, organism and sequence; this one keeps only
		// id, type and xref.
		return new Interactor(Integer.parseInt(interactorE.getAttributeValue("id")),
				cvType(interactorE.getChild("interactorType", PSI)), xref);
	}

	private static CvType cvType(Element cvE) {
		if (cvE == null) {
			return null;
		}
		// Only the shortLabel is kept, while a CvType of the library also holds the full name and
		// xref of the term.
		return new CvType(cvE.getChild("names", PSI).getChildTextTrim("shortLabel", PSI));
	}
}
