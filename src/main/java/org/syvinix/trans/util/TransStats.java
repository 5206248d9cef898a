/*
 * Keeps process-wide bookkeeping for PSI-MI interaction elements in the one instance returned by
 * getTransStats. trackIntPSIMI fills three cross-reference maps from a list of interaction
 * elements, each keyed by the "db@id" of a primaryRef. isRedundant checks elements against two
 * separate seen-lists and records each new key as it checks. dumpStats prints the maps, and while
 * doing so builds a fourth map that inverts the reference map. No method clears this state, so
 * what one file or caller records stays in place for the next.
 */
package org.syvinix.trans.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import org.valmevel.dw.util.GenUtil;
import org.jdom.Element;
import org.jdom.Namespace;

public class TransStats {
	/**
	 * Maps an interaction primaryRef "db@id" to the id attributes of the interaction elements that
	 * carry it; more than one id means the same interaction appears as several elements.
	 */
	private TreeMap<String, ArrayList<String>> interactionsMap;
	/**
	 * Maps an interactor primaryRef "db@id" to the primaryRef ids of the interactions it takes
	 * part in.
	 */
	private TreeMap<String, ArrayList<String>> intAttMap;
	/**
	 * Maps the "db@id" of each experiment's bibref primaryRef to the ids of the interactions whose
	 * experiments name it.
	 */
	private TreeMap<String, ArrayList<String>> intRefMap;
	/**
	 * Filled only by dumpStats: the key is "interaction@" plus an interaction id, and the value
	 * holds the intRefMap keys whose lists contain that id.
	 */
	private TreeMap<String, ArrayList<String>> refIntMap;
	/**
	 * Seen "db@id" keys used by isRedundant; contains scans the whole list, so each check costs
	 * more as the list grows.
	 */
	private ArrayList<String> processedInteractionsList;
	private ArrayList<String> processedInteractorsList;
	private static TransStats statsInstance;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static TransStats getTransStats()
	{
		if (statsInstance == null) {
			statsInstance = new TransStats();
		}
		return statsInstance;
	}

	private TransStats()
	{
		this.interactionsMap = new TreeMap();
		this.intAttMap = new
			TreeMap();

		this.intRefMap = new
			TreeMap();

		this.refIntMap = new
			TreeMap();

		this.processedInteractionsList = new ArrayList();
		this.processedInteractorsList = new ArrayList();
	}

	/**
	 * Each interaction needs xref/primaryRef, an experimentList whose experimentDescriptions each
	 * have bibref/xref/primaryRef, and a participantList. If one is missing, getChild returns null
	 * and the next call throws NullPointerException, with the earlier interactions already
	 * recorded.
	 */
	protected void trackIntPSIMI(ArrayList<Element> interactionsList) {
		Namespace psins = Namespace.getNamespace("http://psi.hupo.org/mi/mif");
		for (int i = 0; i < interactionsList.size(); i++)
		{
			Element interactionE = interactionsList.get(i);
			Element xrefE = interactionE.getChild("xref", psins);
			// This id alone, without its db, is the interaction id that intRefMap and intAttMap
			// store.
			String interactionID = xrefE.getChild(
				"primaryRef", psins).getAttributeValue("id");
			
			trackIntElement(this.interactionsMap, 
					xrefE.getChild("primaryRef", psins).getAttributeValue("db"), 
					interactionID, 
					interactionE.getAttributeValue("id"));
			
			ArrayList<Element> expDescList = new ArrayList();
			expDescList.addAll(interactionE.getChild(
				"experimentList", psins).getChildren(
					"experimentDescription", psins));
			for (int j = 0; j < expDescList.size(); j++)
			{
				Element prefE = expDescList.get(j)
					.getChild("bibref", psins).getChild("xref", psins)
					.getChild("primaryRef", psins);
				trackIntElement(this.intRefMap, 
						prefE.getAttributeValue("db"), 
						prefE.getAttributeValue("id"), 
						interactionID);
			}
			
			ArrayList<Element> partList = new ArrayList();
			partList.addAll(interactionE.getChild(
				"participantList", psins).getChildren(
					"participant", psins));
			for (int j = 0; j < partList.size(); j++)
			{
				Element interactorE = partList.get(j)
					.getChild("interactor", psins);
				// A participant that uses interactorRef is reported and left out, and the rest are
				// still recorded.
				if (interactorE == null) 
				{
					System.err.println("No interactor. InteractorRef not supported: " + 
							partList.get(j));
					continue;
				}
				xrefE = interactorE.getChild("xref", psins);
				// An interactor without xref is left out of intAttMap.
				if (xrefE != null) {
					trackIntElement(this.intAttMap, 
							xrefE.getChild("primaryRef", psins).getAttributeValue("db"), 
							xrefE.getChild("primaryRef", psins).getAttributeValue("id"), 
							interactionID);
				}
			}
		}
	}

	/**
	 * The element name picks the list: "interaction" goes to the interaction list, and any other
	 * name goes to the interactor list. An element without xref is never redundant and records
	 * nothing. A check also records the key, so two calls on the same element return false and
	 * then true.
	 */
	protected boolean isRedundant(Element element) {
		Namespace psins = Namespace.getNamespace("http://psi.hupo.org/mi/mif");
		
		Element xrefE = element.getChild("xref", psins);
		if (xrefE != null) 
		{
			String ID = xrefE.getChild("primaryRef", psins).getAttributeValue("id");
			String IDType = xrefE.getChild("primaryRef", psins).getAttributeValue("db");
			if (element.getName().equals("interaction")) {
				return isRedundantInteraction(IDType, ID);
			}
			return isRedundantInteractor(IDType, ID);
		}
		return false;
	}

	private boolean isRedundantInteraction(String IDType, String ID) {
		if (!this.processedInteractionsList.contains(IDType + "@" + ID))
		{
			this.processedInteractionsList.add(IDType + "@" + ID);
			return false;
		}
		// Only repeated interactions print a message; repeated interactors return true silently.
		System.err.println("Error: Redundant Interaction.");
		return true;
	}

	private boolean isRedundantInteractor(String IDType, String ID)
	{
		if (!this.processedInteractorsList.contains(IDType + "@" + ID))
		{
			this.processedInteractorsList.add(IDType + "@" + ID);
			return false;
		}
		return true;
	}

	/**
	 * Adds interactionID to the list under "IDType@ID", creating the list on first use and
	 * skipping an id already present. For example, calls with ("d","5","a"), ("d","5","b") and
	 * then ("d","5","a") leave "d@5" mapped to [a, b].
	 */
	private void trackIntElement(
		TreeMap<String,ArrayList<String>> tempMap,
		String IDType, String ID, String interactionID)
	{
		if (!tempMap.containsKey(IDType + "@" + ID)) {
			ArrayList<String> tempList = new ArrayList();
			tempList.add(interactionID);
			tempMap.put(IDType + "@" + ID, tempList);
		} else {
			ArrayList<String> tempList = tempMap.get(IDType + "@" + ID);
			if (!tempList.contains(interactionID)) {
				tempList.add(interactionID);
				tempMap.put(IDType + "@" + ID, tempList);
			}
		}
	}

	/**
	 * Each map is printed as its size, then one line per key in TreeMap's sorted key order, giving
	 * the number of ids and the list formatted by GenUtil.addList.
	 */
	protected void dumpStats()
	{
		System.out.println("Dumping interactions list: " + this.interactionsMap.size());
		Iterator iterator = this.interactionsMap.keySet().iterator();
		String currentAttID;
		while (iterator.hasNext()) {
			currentAttID = (String)iterator.next();
			System.out.println(
				"Interaction (BIND ID vs. PSI-MI ID): \t" + 
				currentAttID + "\t" + 
				this.interactionsMap.get(currentAttID).size() + "\t" + 
				GenUtil.addList("", this.interactionsMap.get(currentAttID)));
		}
		System.out.println("Dumping interactants list (by pRef)" + this.intAttMap.size());
		iterator = this.intAttMap.keySet().iterator();
		while (iterator.hasNext()) {
			currentAttID = (String)iterator.next();
			System.out.println(
				"Interactant vs. Interaction: \t" + currentAttID + 
				"\t" + this.intAttMap.get(
					currentAttID).size() + "\t" + 
					GenUtil.addList("", this.intAttMap.get(currentAttID)));
		}
		System.out.println("Dumping references list" + this.intRefMap.size());
		iterator = this.intRefMap.keySet().iterator();
		while (iterator.hasNext()) 
		{
			currentAttID = (String)iterator.next();
			System.out.println(
				"Pubmed vs. Interaction: \t" + currentAttID + "\t" + 
				this.intRefMap.get(currentAttID).size() + "\t" + 
				GenUtil.addList("", 
					this.intRefMap.get(currentAttID)));
			// Inverts this entry into refIntMap: if "p@7" lists interactions 5 and 6, then
			// "interaction@5" and "interaction@6" each gain "p@7". trackIntElement skips ids that
			// are already listed, so running dumpStats again on the same data adds nothing.
			ArrayList<String> tempList = this.intRefMap.get(currentAttID);
			for (int i = 0; i < tempList.size(); i++) {
				String currentInteractionID = tempList.get(i);
				trackIntElement(this.refIntMap, 
					"interaction", currentInteractionID, currentAttID);
			}
		}
		// refIntMap is printed only after the loop above has filled it, so calling dumpStats is
		// the only way this part gets content.
		System.out.println("Dumping references list 2" + this.refIntMap.size());
		iterator = this.refIntMap.keySet().iterator();
		while (iterator.hasNext()) {
			currentAttID = (String)iterator.next();
			System.out.println(
				"Interaction vs. Pubmed: \t" + currentAttID + 
				"\t" + this.refIntMap.get(currentAttID).size() + "\t" + 
				GenUtil.addList("", 
					this.refIntMap.get(currentAttID)));
		}
	}
}
