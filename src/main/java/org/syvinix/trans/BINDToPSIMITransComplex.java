package org.syvinix.trans;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.syvinix.trans.util.GI_information;
import org.syvinix.trans.util.XMLUtil;

/**
 * BINDToPSIMITransComplex.java - Translation and Parsing methods to translate
 * BIND Complex Data into PSImi
 * 
 */

public class BINDToPSIMITransComplex extends BINDToPSIMITrans {
	private int cntTotalComplex; 	// Total complexes per species
	private int cntTransComplex; 	// Total translated complexes per species
	private int cntSkippedComplex;	// Total skipped complexes per species
	private int cntBadComplex;		// Total bad complexes
	private String BINDComplexID;
	private int counter;
	private BINDToPSIMITrans current_translator_instance;
	private HashMap<String, Element> interaction_index;
	private HashMap<String, Integer> GI_index;
	private boolean flatten_all = true; // Translation parameter
	
	/**
	 * Constructor
	 */
	protected BINDToPSIMITransComplex() {
	}

	/**
	 * Constructor to use the methods and fields inherited from the super class
	 * 
	 * @param inputFilesPath Folder containing input files
	 * @param fileName Name of the BIND file currently being processed
	 * @param psins PSI-MI name space
	 * @param count Current ID number from the caller
	 * @param bw Initialized, corresponding, output file
	 * @param missing_pmids Initialized, corresponding, output file
	 * @param new_pmids Input object containing PMID information
	 * @param interactionsMap
	 * @param badInteractionsMap
	 */
	protected BINDToPSIMITransComplex(String inputFilesPath, String fileName,
									  Namespace psins, int count, BufferedWriter bw,
									  BufferedWriter missing_pmids,
									  BufferedWriter Novel_GO_terms,
									  BufferedWriter error_log, BufferedWriter stats_log, 
									  MissingPMIDsFile new_pmids, HashMap<String, Element> interaction_index,
									  BINDToPSIMITrans trans, HashMap<String, Integer> GI_index,
									  HashMap<Integer, GI_information> GI_history,
									  TreeMap<String, String> interactionsMap,
									  TreeMap<String, String> badInteractionsMap) {

		this.psins = psins;
		this.fileName = fileName;
		this.inputFilesPath = inputFilesPath;
		this.bw = bw;
		this.missing_pmids = missing_pmids;
		this.Novel_GO_terms = Novel_GO_terms;
		this.error_log = error_log;
		this.stats_log = stats_log;
		this.new_pmids = new_pmids;
		this.interaction_index = interaction_index;
		this.GI_index = GI_index;
		this.GI_history = GI_history;
		this.interactionsMap = interactionsMap;
		this.badInteractionsMap = badInteractionsMap;
		this.counter = count;
		this.currentTaxID = trans.currentTaxID;
		current_translator_instance = trans;
	}

	/**
	 * Translation method Loop through all records and invoke translate method
	 * on each complex
	 * 
	 * @param entryE BIND Data
	 * @param BINDSubmitE given the species use the corresponding JDom
	 * @throws JDOMException
	 * @throws IOException
	 */
	protected void translateAllComplexes(Element entryE, Element BINDSubmitE)
			throws JDOMException, IOException {
		// IDs come from the shared translator's counter, so complex, participant and interactor
		// IDs never collide with those it has already issued. The value is written back when all
		// complexes are done.
		counter = current_translator_instance.getCounter();
		Element interactionListE = entryE.getChild("interactionList", psins);
		if (interactionListE == null) {
			interactionListE = new Element("interactionList", psins);
			entryE.addContent(interactionListE);
		}

		// Use an arraylist to hold the BIND complex elements
		ArrayList<Element> bindIntList = XMLUtil.getElement("BIND-Molecular-Complex", BINDSubmitE, 1);

		for (int i = 0; i < bindIntList.size(); i++) {
			translateComplex(interactionListE, bindIntList.get(i));
		}

		// Print per species file summary
		System.out.println("For file: " + this.getInputFilesPath() + ": ");
		System.out.println("Total Complexes: " + cntTotalComplex + " Translated: "
				+ cntTransComplex + " Skipped: " + cntSkippedComplex+ " Bad: " + cntBadComplex);

		// Write per species file summary
		this.stats_log.write(currentTaxID + "\t ");
		this.stats_log.write("Total Complexes: " + cntTotalComplex
				+ " \tTranslated: " + cntTransComplex + " \tSkipped: "
				+ cntSkippedComplex+ " \tBad: " + cntBadComplex + "\n");
		
		// Hands the advanced counter back so the next translation continues numbering after the
		// last ID used here.
		current_translator_instance.setCounter(counter);
	}


	/**
	 * Scan the input and collect the interaction IDs referenced by the complexes.
	 * @param interactionIDs
	 * @param BINDSubmitE
	 * @throws JDOMException
	 */
	public void scanComplexes(HashSet<String> interactionIDs, Element BINDSubmitE) throws JDOMException {


		// Use an arraylist to hold the BIND complex elements
		ArrayList<Element> bindIntList = XMLUtil.getElement("BIND-Molecular-Complex", BINDSubmitE, 1);
			
		for (int i = 0; i < bindIntList.size(); i++) {
			ArrayList<Element> tempList;
			Element BINDCompE = bindIntList.get(i);
			BINDComplexID = "NO_VALUE";
			tempList = XMLUtil.getElement("Molecular-Complex-id", BINDCompE, XMLUtil.getDepth(BINDCompE.getName()));
			if (XMLUtil.validateSingle("Molecular-Complex-id", tempList) == true) {
				BINDComplexID = getDefText(tempList.get(0), "NO_VALUE");
			}
			tempList = XMLUtil.getElement("BIND-Molecular-Complex_interaction-list", BINDCompE, XMLUtil.getDepth(BINDCompE.getName()));
			if (XMLUtil.validateSingle("BIND-Molecular-Complex_interaction-list", tempList) == false) {
				System.err.println("Warning: No interaction list found for complex: " + BINDComplexID);
			}
			else {
				ArrayList<Element> interactionIDList = XMLUtil.getElement("Interaction-id", tempList.get(0), XMLUtil.getDepth(tempList.get(0).getName()));
				if (XMLUtil.validateExists("Interaction-id", interactionIDList)) {
					for (int k = 0; k < interactionIDList.size(); k++) {
						// "NO_VALUE" is the sentinel for empty text, so an ID element without text
						// is reported and skipped.
						if (getDefText(interactionIDList.get(k), "NO_VALUE").equals("NO_VALUE")) {
							System.err.println("Error 3: Bad interaction ID for complex: " + BINDComplexID);
						}
						else {
							// The set removes duplicates when several complexes share an
							// interaction.
							interactionIDs.add(interactionIDList.get(k).getTextTrim());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Create and populate all the required tags for a complex
	 * 
	 * @param interactionListE The new XML document Tag under which all other tags will reside
	 * @param BINDCompE Data for an individual complex
	 * @throws JDOMException
	 * @throws IOException
	 */
	private void translateComplex(Element interactionListE,
									Element BINDCompE) throws JDOMException, IOException {
		String complexDesc = "NO_VALUE";
		String complexNum = "NO_VALUE";
		String orderedFlag = "NO_VALUE";
		BINDComplexID = "NO_VALUE";
		// Only IDs with text are collected, so the list can be shorter than the number of
		// Interaction-id elements.
		ArrayList<String> interactionIDsList = new ArrayList<String>();
		
		// Get complex ID
		ArrayList<Element> tempList;
		// The complex must have a BIND-Molecular-Complex_mcid child, since its name is read
		// directly.
		tempList = XMLUtil.getElement("Molecular-Complex-id", BINDCompE.getChild("BIND-Molecular-Complex_mcid"), XMLUtil.getDepth(BINDCompE.getChild("BIND-Molecular-Complex_mcid").getName()));
		if (XMLUtil.validateSingle("Molecular-Complex-id", tempList) == true) {
			BINDComplexID = getDefText(tempList.get(0), "NO_VALUE");						
		}
		// A missing ID does not stop translation. The complex is still built and then written to
		// the filtered output.
		if (BINDComplexID.equals("NO_VALUE")) {
			System.err.println("Error 1: NO ID for complex.");
			badInteractionData = true;
		}

		// Get complex desc - complexes don't have a name
		tempList = XMLUtil.getElement("BIND-Molecular-Complex_descr", BINDCompE, XMLUtil.getDepth(BINDCompE.getName()));
		if (XMLUtil.validateSingle("BIND-Molecular-Complex_descr", tempList) == true) {
			complexDesc = getDefText(tempList.get(0), "NO_VALUE");						
		}
		if (complexDesc.equals("NO_VALUE")) {
			System.err.println("Error 2: NO Desc for complex: " + BINDComplexID);
			badInteractionData = true;
		}
		
		// Get subunit count
		tempList = XMLUtil.getElement("BIND-mol-sub-num_num", BINDCompE, XMLUtil.getDepth(BINDCompE.getName()));
		if (XMLUtil.validateSingle("BIND-mol-sub-num_num", tempList) == true) {
			complexNum = getDefText(tempList.get(0), "NO_VALUE");
		}
		if (complexNum.equals("NO_VALUE")) {
			System.err.println("Warning: NO count for complex: " + BINDComplexID);
		}
		
		// Get interaction list
		tempList = XMLUtil.getElement("BIND-Molecular-Complex_interaction-list", BINDCompE, XMLUtil.getDepth(BINDCompE.getName()));
		if (XMLUtil.validateSingle("BIND-Molecular-Complex_interaction-list", tempList) == false) {
			System.err.println("Warning: No interaction list found for complex: " + BINDComplexID);
		}
		else {
			ArrayList<Element> interactionIDList = XMLUtil.getElement("Interaction-id", tempList.get(0), XMLUtil.getDepth(tempList.get(0).getName()));
			if (XMLUtil.validateExists("Interaction-id", interactionIDList)) {
				for (int i = 0; i < interactionIDList.size(); i++) {
					if (getDefText(interactionIDList.get(i), "NO_VALUE").equals("NO_VALUE")) {
						System.err.println("Error 3: Bad interaction ID for complex: " + BINDComplexID);
					}
					else {
						interactionIDsList.add(interactionIDList.get(i).getTextTrim());
					}
				}
			}
		}
		

		// Get order flag
		tempList = XMLUtil.getElement("BIND-Molecular-Complex_ordered", BINDCompE, XMLUtil.getDepth(BINDCompE.getName()));
		if (XMLUtil.validateSingle("BIND-Molecular-Complex_ordered", tempList) == true) {
			// The raw attribute value is passed on; it is not checked against a set of allowed
			// values.
			orderedFlag = tempList.get(0).getAttributeValue("value");		
		}
	
		// Create the new interactionE tag within the interactionList tag
		Element interactionE = new Element("interaction", psins);
		
		// Populate interactionE tag
		addComplex(interactionE, BINDCompE, BINDComplexID, complexDesc, complexNum, orderedFlag, interactionIDsList);
		
		// Copies the record's division text as an attribute on the interaction.
		tempList = XMLUtil.getElement("BIND-Rec-coll-descr_descr", BINDCompE, XMLUtil.getDepth(BINDCompE.getName()));
		if (XMLUtil.validateSingle("BIND-Rec-coll-descr_descr", tempList) == true) {
			String BINDDivision = tempList.get(0).getTextTrim();
			addAttribute(interactionE, "BIND interaction division", BINDDivision);
		}

		// Recorded before the bad check, so a filtered complex appears in interactionsMap as well
		// as in badInteractionsMap.
		interactionsMap.put(BINDComplexID, interactionE
				.getAttributeValue("id"));
		
		// badInteractionData is shared state, set by a missing ID, a missing description, an
		// unmatched interaction reference, or no indexed interactions. It is cleared only here, so
		// each complex starts clean only if the previous one reached this point.
		if (!badInteractionData) {
			interactionListE.addContent(interactionE);
		}
		else {
			badInteractionData = false;
			addAttribute(interactionE, "Filtered Data File", this.fileName);
			// Filtered complexes go to bw instead of the interaction list, tagged with the source
			// file name.
			XMLUtil.dump(interactionE, bw);
			bw.newLine();
			cntBadComplex++; 
			badInteractionsMap.put(BINDComplexID, interactionE
					.getAttributeValue("id"));
		}
	
		// Increment complex counter
		cntTotalComplex++;
		// Also counted for complexes sent to the filtered output, so Translated counts every
		// complex processed.
		cntTransComplex++;
	}
	

	/**
	 * Method to add abstracted interaction to a single interactionE tag 
	 * 
	 * @param interactionE the tag containing all of the information for a given interaction
	 * @param BINDCompE BIND complex data
	 * @throws IOException 
	 */
	private void addComplex(Element interactionE, Element BINDCompE, String BINDComplexID, String shortLabel, String subunitNum, String orderedFlag, ArrayList<String> interactionIDsList) throws JDOMException, IOException{
		// Pre-increment: the ID is taken from the counter before the element is used, so the last
		// issued ID is always the counter value.
		interactionE.setAttribute("id", Integer.toString(++counter));		
		if (!shortLabel.equals("NO_VALUE")) {
			// Without a description, the short label stays "NO_VALUE" and no full name is set.
			setNames(interactionE, shortLabel, shortLabel);
		}
		else
			setNames(interactionE, shortLabel, null);

		setCVRef(interactionE, "bind", "identity", "primaryRef", BINDComplexID);
		
		Element expListE = new Element("experimentList", psins);
		interactionE.addContent(expListE);
		Element partListE = new Element("participantList", psins);
		interactionE.addContent(partListE);
		Element inferredListE = new Element("inferredInteractionList", psins);
		boolean flatten = true;
		boolean first_interaction = true;
		boolean inferred_added = false;
		int null_interaction_count = 0; 
		for (int k = 0; k < interactionIDsList.size(); k++) {
			Element current_interaction = interaction_index.get(interactionIDsList.get(k));
			
			if (current_interaction != null) {
			// flatten_all is initialised true, so every indexed interaction is flattened and the
			// bait condition is not inspected here.
			if (flatten_all) {
				// The inferredInteractionList is attached only when at least one interaction is
				// flattened. It is added after experimentList and participantList, which keeps
				// that child order.
				if (!inferred_added) {
					interactionE.addContent(inferredListE);
					inferred_added = true;
				}
				translateInteractors(partListE, expListE, inferredListE, current_interaction, k - null_interaction_count, BINDComplexID); // Translate the flattened interaction
			}
			else {
			
			// In the non-flatten_all path, the bait condition of the first indexed interaction
			// decides the mode for the whole complex.
			if (first_interaction) {
				ArrayList<Element> eList = XMLUtil.getElement("BIND-condition_bait-condition", current_interaction, XMLUtil.getDepth("BIND-Interaction"));
				String bait_condition = "";
				if (XMLUtil.validateSingle("BIND-condition_bait-condition", eList) == true) {
					bait_condition = eList.get(0).getAttributeValue("value");
				}
				if (bait_condition.equalsIgnoreCase("a-is-bait") || bait_condition.equalsIgnoreCase("b-is-bait")) {
					error_log.write(BINDComplexID + "\tComplex has a bait defined and is a pull down\n");
					flatten = true;
				}
				else if (bait_condition.equalsIgnoreCase("not-applicable") || bait_condition.equalsIgnoreCase("")) {
					error_log.write(BINDComplexID + "\tComplex is not a pull down\n");
					flatten = false;
				}
				else {
					// An unrecognised value leaves flatten at its previous value, which is true on
					// the first pass.
					System.out.println("Bait is not defined correctly.  Value is :" + bait_condition);
				}
				
				first_interaction = false;
			}
			if (flatten) {
				if (!inferred_added) {
					interactionE.addContent(inferredListE);
					inferred_added = true;
				}
				translateInteractors(partListE, expListE, inferredListE, current_interaction, k - null_interaction_count, BINDComplexID); // Translate the flattened interaction
			}
			else {
				translateExpDesc(expListE, BINDCompE, BINDComplexID);
				translateMolObj(partListE, BINDCompE, BINDComplexID, interactionIDsList);
				// Setting k to the size ends the loop after the increment. The complex's own
				// molecular objects are translated once, not per interaction.
				k = interactionIDsList.size(); // Ends the loop
			}
			}
			}
			else {
				null_interaction_count++;
			}
		}
		// Also true when the complex lists no interaction IDs (0 == 0), so a complex with an empty
		// list is always filtered.
		if (null_interaction_count == interactionIDsList.size()) {
			badInteractionData = true;
		}
		


		
		// Add attributes
		
		String intIDStr = "";
		String BINDIntIDStr = "";
		// Builds parallel ";"-joined lists, e.g. BIND IDs 12 and 15 give "12;15", and their
		// translated IDs, e.g. "40;41". matchIntID may also set the bad flag here.
		for (int i = 0; i < interactionIDsList.size(); i++) {
			BINDIntIDStr = BINDIntIDStr + interactionIDsList.get(i);	
			intIDStr = intIDStr + matchIntID(interactionIDsList.get(i));		
			if (i < interactionIDsList.size()-1) {
				BINDIntIDStr = BINDIntIDStr + ";";	
				intIDStr = intIDStr + ";";		
			}

		}
		addAttribute(interactionE, "Complex interactions list", intIDStr);
		addAttribute(interactionE, "Complex interactions list - BIND IDs", BINDIntIDStr);
		addAttribute(interactionE, "Complex interactions list ordered", orderedFlag);
		addAttribute(interactionE, "Complex number of subunits", subunitNum);

	}

	/**
	 * Method to retrieve data from the experiment description tag
	 * 
	 * @param expListE
	 *            Contains a list of experiment description tags
	 * @param BINDCompE BIND complex data
	 * @throws JDOMException
	 * @throws IOException
	 */
	private void translateExpDesc(Element expListE, Element BINDCompE,
			String BINDComplexID)
			throws JDOMException, IOException {
		
		// Shared by both translatePubMed calls below, so the second call can see the PMIDs already
		// added by the first.
		ArrayList<String> addedPubmedids = new ArrayList<String>();
		// Populate Experiment Description
		Element expDescE = new Element("experimentDescription", psins);
		expDescE.setAttribute("id", Integer.toString(++counter));
		expListE.addContent(expDescE);

		// Set interaction and participation identification methods as default
		Element intDetMethodE = new Element("interactionDetectionMethod", psins);
		setNames(intDetMethodE, "unspecified method", "unspecified method");
		setXRef(intDetMethodE, "primaryRef", "psimi", "MI:0488", "MI:0686", "MI:0356", "identity", null);
		Element partiDetMethodE = new Element("participantIdentificationMethod", psins);
		setNames(partiDetMethodE, "inferred by curator", "unspecified method");
		setXRef(partiDetMethodE, "primaryRef", "psimi", "MI:0488", "MI:0364", "MI:0356", "identity", null);

		// Populate experiment description tag
		translatePubMed(expDescE, BINDCompE.getChild("BIND-Molecular-Complex_source"), addedPubmedids); // Info from BIND-experimental-source tag
		translatePubMed(expDescE, BINDCompE, addedPubmedids);	// Publication info; title, cit, etc.
		// The generic citation fallback is used only when neither PubMed pass produced a bibref.
		// Titles found in the new_pmids map become PubMed xrefs. Unmatched titles are logged to
		// missing_pmids and kept as attributes.
		if (expDescE.getChildren("bibref", psins).size() == 0) {
			Element bibRefE = new Element("bibref", psins);
			ArrayList<Element> PubGenList = XMLUtil.getElement("Pub_gen", BINDCompE, XMLUtil.getDepth(BINDCompE.getName()));	
			if (XMLUtil.validateSingle("Pub_gen", PubGenList)) {	
				for (int k = 0; k < PubGenList.size(); k++) {
					Element gen_cit = PubGenList.get(k).getChild("Cit-gen");
					if (gen_cit != null) {
						String title = gen_cit.getChildText("Cit-gen_title");
						String cit = gen_cit.getChildText("Cit-gen_cit");
						if (new_pmids.getPMIDMap().get(title) != null) {
							CVMapEntry CVMapper = CVMapEntry.getMappedEntry("pubmed");
							setXRef(bibRefE, "primaryRef", CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITermID(), 
									new_pmids.getPMIDMap().get(title), PSIMITags.getRefTypeAccn("primary reference"), "primary reference", null);
						}
						else {
							missing_pmids.write("BINDInteractionID:" + BINDComplexID + "\t" + title + "\t" + cit + "\n");
							addAttribute(bibRefE, "BIND record", BINDComplexID);
							addAttribute(bibRefE, "Publication title", title);
						}
					}
				}
			}
			else {
				addAttribute(bibRefE, "BIND record", BINDComplexID);
			}
			expDescE.addContent(bibRefE);			
		}

		// Appended after the bibref, matching the PSI-MI element order in experimentDescription.
		expDescE.addContent(intDetMethodE);
		expDescE.addContent(partiDetMethodE);
	}

	/**
	 * Method to parse a complexes molecular objects
	 * 
	 * @param partListE
	 *            The new XML document tag containing all the interactors
	 * @param BINDCompE Data corresponding to an individual complex
	 * @param BINDComplexID
	 * @param interactionIDsList
	 * @throws JDOMException
	 * @throws IOException
	 */
	private void translateMolObj(Element partListE, Element BINDCompE,
			String BINDComplexID, ArrayList<String> interactionIDsList)
			throws JDOMException, IOException {
		// Use an arraylist to hold the BIND molecular objects involved in the complex
		ArrayList<Element> bindMolObjList = XMLUtil.getElement("BIND-mol-object", BINDCompE, XMLUtil.getDepth(BINDCompE.getName()));
		
		for (int i = 0; i < bindMolObjList.size(); i++) {
			String subUnitNum = "NO_VALUE";
			Element interactionRefE = null;
			String BINDIntID = null;
			String newIntID = null;
			String interactantAtt = null;
			boolean validateSingle;
			ArrayList<Element> tempList;
			// Get subnumber
			tempList = XMLUtil.getElement("BIND-mol-object-id", bindMolObjList.get(i), XMLUtil.getDepth(bindMolObjList.get(i).getName()));
			validateSingle = XMLUtil.validateSingle( "BIND-mol-object-id", tempList);
			if (validateSingle) {
				subUnitNum = tempList.get(0).getTextTrim();
				
			}
			if (subUnitNum.equals("NO_VALUE")) {
				System.err.println("Error 4: NO ID for subunit for complex: " + BINDComplexID);
			}			
			
			// Create the participant tag - note: new id needs to be set for it
			Element partE = new Element("participant", psins);
			partE.setAttribute("id", Integer.toString(++counter));
			partListE.addContent(partE);

			// Get and populate interaction ref
			// Check interaction-source_a
			tempList = XMLUtil.getElement("BIND-mol-object-source_a", bindMolObjList.get(i), XMLUtil.getDepth(bindMolObjList.get(i).getName()));
			validateSingle = XMLUtil.validateSingle("BIND-mol-object-source_a", tempList);
			if (validateSingle) {
				interactionRefE = new Element("interactionRef", psins);
				BINDIntID = tempList.get(0).getChildText("Interaction-id").trim(); // Get interaction ID from source tag
				
				// validate that interaction ID exists in list
				if (interactionIDsList.contains(BINDIntID) == false) {
					System.err.println("Error 5: Wrong interaction ID referenced in complex: " + BINDIntID);
					badInteractionData = true;
				}
				newIntID = matchIntID(BINDIntID); // Replace ID from BIND with translated ID
				interactionRefE.setText(newIntID); // Replace BIND interaction ID with new translated ID
				partE.addContent(interactionRefE);
				interactantAtt = "BIND interactor A"; // Used for tagging the interactant, in addition to interaction ID
			}
			else { // Check interaction-source_b
				tempList = XMLUtil.getElement("BIND-mol-object-source_b", bindMolObjList.get(i), XMLUtil.getDepth(bindMolObjList.get(i).getName()));
				validateSingle = XMLUtil.validateSingle("BIND-mol-object-source_b", tempList);
				if (validateSingle) {
					interactionRefE = new Element("interactionRef", psins);
					BINDIntID = tempList.get(0).getChildText("Interaction-id").trim(); // Get interaction ID from source tag
					if (interactionIDsList.contains(BINDIntID) == false) {
						System.err.println("Error 5: Wrong interaction ID referenced in complex: " + BINDIntID);
						badInteractionData = true;
					}
					newIntID = matchIntID(BINDIntID); // Replace ID from BIND with translated ID
					interactionRefE.setText(newIntID); // Replace BIND interaction ID with new translated ID
					partE.addContent(interactionRefE);
					interactantAtt = "BIND interactor B"; // Used for tagging the interactant, in addition to interaction ID
				}
			}
			
			// Create interactor
			Element interactorE = new Element("interactor", psins);
			// An ID is consumed even when the interactor is discarded for a participant that has
			// an interactionRef, so IDs can have gaps.
			translateInteractor(interactorE, bindMolObjList.get(i), ++counter, null, null, null);
			// A participant sourced from interaction A or B is represented by its interactionRef.
			// Only one with neither source carries the interactor itself.
			if (interactantAtt == null) {
				partE.addContent(interactorE);
			}
			else {
				addAttribute(partE, "Complex interactant source", interactantAtt);
				addAttribute(partE, "Interaction ref - BIND ID", BINDIntID);
			}
			addAttribute(partE, "Complex subunit number", subUnitNum);
		}
	}
	
	/**
	 * Method to get the PSIMI interaction ID that corresponds to the interactionID from BIND
	 * 
	 * @param BINDIntID BIND interaction ID
	 * @return PSIMI interaction ID
	 */
	private String matchIntID(String BINDIntID) {
			// Returns the translated ID when known. Otherwise it marks the complex bad and returns
			// the BIND ID unchanged, so the reference still holds a value. Error 6 distinguishes
			// IDs known to be bad from unknown ones (Error 7).
			if (interactionsMap.containsKey(BINDIntID)) {
				return interactionsMap.get(BINDIntID);
			}
			else if (badInteractionsMap.containsKey(BINDIntID)) {
				System.err.println("Error 6: Bad reference from complex. Interaction does not exist with BINDID: " + BINDIntID);
				badInteractionData = true;
				return BINDIntID;
			}
		System.err.println("Error 7: Bad reference from complex. Interaction does not exist with BINDID: " + BINDIntID);
		badInteractionData = true;
		return BINDIntID;
	}
	

	/**
	 * Method to get interactor A and B data from BIND interaction
	 * to populate inferred interaction data in the new schema
	 * 
	 * @param partListE
	 *            Contains list of interactor tags
	 * @param BINDInteractionE
	 *            Contains BIND interaction information
	 * @param interactionNum
	 *            0 = first interaction found, > 0 = any other interaction
	 * @param ComplexID
	 *            BIND complex ID for the error log
	 * @throws JDOMException
	 * @throws IOException
	 */
	private void translateInteractors(Element partListE,
			Element expListE, Element inferredListE,
			Element BINDInteractionE, 
			int interactionNum,
			String ComplexID)
			throws JDOMException, IOException {

		// Get BIND ID
		ArrayList<Element> eList = XMLUtil.getElement("Interaction-id", BINDInteractionE,
				XMLUtil.getDepth("BIND-Interaction"));
		String BINDInteractionID = null;
		if (XMLUtil.validateSingle("Interaction-id", eList)
				&& XMLUtil.validateInt(eList.get(0)))
		BINDInteractionID = eList.get(0).getTextTrim();
		
		ArrayList<String> interaction_pmids = new ArrayList<String>();
		// The element only receives translatePubMed's output. What matters is the PMIDs collected
		// into interaction_pmids.
		Element dummyE = new Element("dummyElement", psins); // Needed for dummy variable in translatePubMed
		translatePubMed(dummyE, BINDInteractionE.getChild("BIND-Interaction_source"), interaction_pmids);
		
		ArrayList<Element> additional_compartments = new ArrayList<Element>();
		// BIND-interaction-place data
		ArrayList<Element> descrList = XMLUtil.getElement("BIND-descr", BINDInteractionE,
				XMLUtil.getDepth("BIND-Interaction"));
		if (XMLUtil.validateSingle("BIND-descr", descrList)) 
		{
			Element descE = descrList.get(0);
			// Place Objects
			ArrayList<Element> placesList = XMLUtil.getElement("BIND-place", descE, XMLUtil.getDepth(descE.getName()), true);
			if (XMLUtil.validateExists("BIND-place", placesList)) 	
			{
				for (int k = 0; k < placesList.size(); k++) 
				{
					Element compartmentE = new Element("compartment", psins);
					compartmentE = translatePlace(compartmentE, placesList.get(k), "BIND-descr_place", "BINDInteractionID: " + BINDInteractionID, interaction_pmids);
					// translatePlace may return null. Those places are skipped and not added as
					// compartments.
					if (compartmentE != null){
						addAttribute(compartmentE, "BIND interaction place (BIND-descr_place)", "interaction place");
						additional_compartments.add(compartmentE);
					}
				}
			}		
		}
			// Correlate molecule and interactor
			// Interactor A
			Element inferredE = new Element("inferredInteraction", psins);
			Element interactorE = new Element("interactor", psins);
			
			Element interactor_A = BINDInteractionE.getChild("BIND-Interaction_a");
			// The returned species is compared with species_B below. The value passed on is then
			// always 0.
			int species_A = translateInteractor(interactorE, interactor_A, ++counter, interaction_pmids, additional_compartments, null);
			eList = XMLUtil.getElement("BIND-condition_bait-condition", BINDInteractionE,
					XMLUtil.getDepth("BIND-Interaction"));
			String bait_condition = "";
			if (XMLUtil.validateSingle("BIND-condition_bait-condition", eList) == true) {
				bait_condition = eList.get(0).getAttributeValue("value");
			}
			// findParticipantID returns the ID of an existing participant whose interactor has the
			// same shortLabel and primaryRef id. Roles and experimental forms are added only when
			// a new participant is created, so a reused participant keeps what its first
			// interaction gave it.
			String participantID = findParticipantID(partListE, interactorE);
			if (participantID == null) {
				Element partE = new Element("participant", psins);
				participantID = Integer.toString(++counter);
				partE.setAttribute("id", participantID);
				partListE.addContent(partE);
				partE.addContent(interactorE);

				// Roles mirror the bait condition: a-is-bait makes A the bait and B the prey. Any
				// other value adds no role.
				if (bait_condition.equalsIgnoreCase("a-is-bait")) {
					addExperimentalRole(partE, "bait");
				}
				else if (bait_condition.equalsIgnoreCase("b-is-bait")) {
					addExperimentalRole(partE, "prey");
				}
				else if (bait_condition.equalsIgnoreCase("not-applicable")) {
					addExperimentalRole(partE, "none");
				}
			
				eList = XMLUtil.getElement("BIND-condition_exp-form-a", BINDInteractionE,
						XMLUtil.getDepth("BIND-Interaction"));

				if (XMLUtil.validateSingle("BIND-condition_exp-form-a", eList))
				{

					// Create experimental interactor list tag
					Element experIntListE = new Element("experimentalInteractorList", psins);
					// Create experimental interactor tag
					Element experIntE = new Element("experimentalInteractor", psins);
					experIntListE.addContent(experIntE);
					// Create new interactor
					Element Form_interactorE = new Element("interactor", psins);
					experIntE.addContent(Form_interactorE);

					// BIND-condition_exp-form-a tag has a child
					ArrayList<Element> check_type = XMLUtil.getElement("BIND-experimental-form_object", eList.get(0),
							XMLUtil.getDepth("BIND-condition_exp-form-a"));
					if (XMLUtil.validateSingle("BIND-experimental-form_object", check_type)) {
						// interactor_A is passed as the reference for the experimental form of
						// interactor A.
						translateInteractor(Form_interactorE, eList.get(0), ++counter, interaction_pmids, null, interactor_A);
						partE.addContent(experIntListE);
					}
				}
			}
			Element partIIE = new Element("participant", psins);
			Element partIIRefE = new Element("participantRef", psins);
			partIIRefE.setText(participantID);
			partIIE.addContent(partIIRefE);
			inferredE.addContent(partIIE);

			// Interactor B
			interactorE = new Element("interactor", psins);
			Element interactor_B = BINDInteractionE.getChild("BIND-Interaction_b");
			int species_B = translateInteractor(interactorE, interactor_B, ++counter, interaction_pmids, additional_compartments, null);
			
			participantID = findParticipantID(partListE, interactorE);
			if (participantID == null) {
				Element partE = new Element("participant", psins);
				participantID = Integer.toString(++counter);
				partE.setAttribute("id", participantID);
				partListE.addContent(partE);
				partE.addContent(interactorE);

				if (bait_condition.equalsIgnoreCase("a-is-bait")) {
					addExperimentalRole(partE, "prey");
				}
				else if (bait_condition.equalsIgnoreCase("b-is-bait")) {
					addExperimentalRole(partE, "bait");
				}
				else if (bait_condition.equalsIgnoreCase("not-applicable")) {
					addExperimentalRole(partE, "none");
				}
			
				eList = XMLUtil.getElement("BIND-condition_exp-form-b", BINDInteractionE,
						XMLUtil.getDepth("BIND-Interaction"));
				if (XMLUtil.validateSingle("BIND-condition_exp-form-b", eList)) {
					// Create experimental interactor list tag
					Element experIntListE = new Element("experimentalInteractorList", psins);
					// Create experimental interactor tag
					Element experIntE = new Element("experimentalInteractor", psins);
					experIntListE.addContent(experIntE);
					// Create new interactor
					Element Form_interactorE = new Element("interactor", psins);
					experIntE.addContent(Form_interactorE);

					// BIND-condition_exp-form-b tag has a child
					ArrayList<Element> check_type = XMLUtil.getElement("BIND-experimental-form_object", eList.get(0),
							XMLUtil.getDepth("BIND-condition_exp-form-b"));
					if (XMLUtil.validateSingle("BIND-experimental-form_object", check_type)) {
						translateInteractor(Form_interactorE, eList.get(0),
								++counter, interaction_pmids, null, interactor_B);
						partE.addContent(experIntListE);
					}
				
				}
			}
			partIIE = new Element("participant", psins);
			partIIRefE = new Element("participantRef", psins);
			partIIRefE.setText(participantID);
			partIIE.addContent(partIIRefE);
			inferredE.addContent(partIIE);
			
			// Inferred interaction
			inferredListE.addContent(inferredE);
			
			// Experiment Description
			int speciesID;
			if (species_A != species_B) {
				if (species_A == Integer.parseInt("32644")) {
					int speciesID1 = species_B;
				}
				else if (species_B == Integer.parseInt("32644")) {
					int speciesID1 = species_A;
				}
				else {
					int speciesID1 = 0;
				}
			}
			else
				speciesID = species_A;
			// The species passed on is always 0
			speciesID = 0;
			// interactionNum counts the interactions found in interaction_index before this one, so
			// the first one found writes the experiment description.
			if (interactionNum == 0) {
				// The delegated translateExpDesc takes IDs from the translator's own counter, so
				// push ours first and pull its result back afterwards. Otherwise both sides would
				// issue the same IDs.
				current_translator_instance.setCounter(counter);
				current_translator_instance.translateExpDesc(expListE, BINDInteractionE, BINDInteractionID, speciesID, interaction_pmids);
				counter = current_translator_instance.getCounter();
				// Any value other than not-applicable, including an empty one, is logged as a pull
				// down.
				if (bait_condition.equalsIgnoreCase("not-applicable")) {
					error_log.write(ComplexID + "\tComplex is not a pull down\n");
				}
				else {
					error_log.write(ComplexID + "\tComplex has a bait defined and is a pull down\n");
				}
			}
	}
	
	/**
	 * Compares case-insensitively on shortLabel and primaryRef id. A missing names or xref counts
	 * as "", so two interactors lacking both match each other.
	 */
	private String findParticipantID(Element partListE, Element new_interactor) {
		ArrayList<Element> participants = new ArrayList<Element>();
		// Copies the children into a separate list before scanning them.
		participants.addAll(partListE.getChildren());
		Element new_names = new_interactor.getChild("names", partListE.getNamespace());
		String new_shortname = "";
		if (new_names != null)
			new_shortname = new_names.getChild("shortLabel", partListE.getNamespace()).getValue();
		Element new_XRef = new_interactor.getChild("xref", partListE.getNamespace());
		String new_primaryRef = "";
		if (new_XRef != null)
			new_primaryRef = new_XRef.getChild("primaryRef", partListE.getNamespace()).getAttributeValue("id");
		for (int k = 0; k < participants.size(); k++) {
			Element interactor = participants.get(k).getChild("interactor", partListE.getNamespace());
			if (interactor != null) {
				Element names = interactor.getChild("names", partListE.getNamespace());
				String shortname = "";
				if (names != null)
					shortname = names.getChild("shortLabel", partListE.getNamespace()).getValue();
				Element XRef = interactor.getChild("xref", partListE.getNamespace());
				String primaryRef = "";
				if (XRef != null)
					primaryRef = XRef.getChild("primaryRef", partListE.getNamespace()).getAttributeValue("id");
				if (shortname.equalsIgnoreCase(new_shortname) && primaryRef.equalsIgnoreCase(new_primaryRef))
					return participants.get(k).getAttributeValue("id");
			}
		}
		return null;
	}

}
