package org.syvinix.trans;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.valmevel.dw.tools.IdentifierMapperService;
import org.valmevel.dw.util.DWUtil;
import org.valmevel.dw.util.DefParams;
import org.valmevel.dw.util.GenUtil;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.syvinix.trans.util.GI_information;
import org.syvinix.trans.util.LoadGIInformation;
import org.syvinix.trans.util.XMLElementInfo;
import org.syvinix.trans.util.XMLUtil;

public class BINDToPSIMITrans extends PSIMITrans {

    /*
	 * For reporting
	 */
    
    private boolean proteinAFlag;
    /**
     * Together with proteinAFlag, set by translateInteractorType when side a or side b of the
     * current interaction is typed as protein. addInteraction uses both flags for the protein-only
     * filter, adds them to cntProteinA and cntProteinB, and then clears them so they never carry
     * over to the next interaction.
     */
    private boolean proteinBFlag;
    private int cntProteinA;
    private int cntProteinB;
    /**
     * Keyed by "typeA_typeB", built from the two BIND type element names in countInteractionType.
     * translate writes the map's toString form to the interaction_stats file once all input is
     * done.
     */
    private HashMap<String, Integer> interactionTypeCount = new HashMap<String, Integer>();
    /**
     * These four option flags are filled once in the constructor from default properties and only
     * read afterwards, through the is* getters or directly.
     */
    private boolean transComplexesFlag;
    private boolean mapIDsFlag;
    private boolean transProOnlyFlag;
    private boolean cleanDataFlag;
    /**
     * These counters are never reset in the shown code, so the per-file report printed by
     * translateAllInteractions shows running totals over every file translated so far.
     */
    private int cntTransInteraction;
    private int cntNonTransInteraction;
    private int cntTotalInteraction;
    private int cntBadInteraction;
    /**
     * Scratch holder for the Interaction-id of the element currently being processed.
     * translateInteraction sets it first, and addInteraction and the logging calls read it later,
     * so it only stays valid while one interaction is translated at a time.
     */
    private String BINDInteractionID;
    
    //Register interaction and complex ID conversion
    protected TreeMap<String,String> interactionsMap = new TreeMap<String,String>();
    /**
     * Maps a BIND interaction ID to the PSI-MI id of interactions that were flagged as bad.
     * Together with interactionsMap, it stops supplementary complex interactions from being
     * translated twice. Both maps are cleared when a directory run moves on to a new tax ID.
     */
    protected TreeMap<String,String> badInteractionsMap = new TreeMap<String,String>();
    /**
     * Tax IDs kept as strings in first-seen order. addSpecies only adds positive values and never
     * adds duplicates, and listSpecies prints the list at the end of translate.
     */
    protected ArrayList<String> speciesList = new ArrayList<String>();

    /**
     * Absolute path of the input file being handled. translate and extractAllComplexInteractions
     * update it, it is copied into the "Filtered Data File" attribute of bad interactions, and it
     * is handed to the complex translator.
     */
    protected String fileName;
    /**
     * Writer for Filtered_ENTRIES.txt. translate opens it before any interaction is translated,
     * and addInteraction dumps every bad interaction into it.
     */
    protected BufferedWriter bw;
    
    //Main data storage
    protected String inputFilesPath;
    /**
     * Namespace given to every PSI-MI element this class builds. setEntrySet assigns it, so the
     * first translateBIND call must happen before any other builder method runs.
     */
    protected Namespace psins;
    
    //Filehandlers
    protected BufferedWriter Novel_GO_terms;
    /**
     * These writers are opened by the constructor, truncating any earlier files of the same name,
     * and are flushed and closed at the end of translate. After that, another translate run on the
     * same instance cannot write to them.
     */
    protected BufferedWriter missing_pmids;
    protected BufferedWriter error_log;
    protected BufferedWriter stats_log;
    protected BufferedWriter interaction_conversions_log;
    /**
     * Lookup from publication title to PubMed ID, loaded in the constructor. translateExpDesc uses
     * it when an experiment ends up with no bibref.
     */
    protected MissingPMIDsFile new_pmids;
	
	//Everything in Interactions have an ID -- even complexes.
	private int counter = 1;
	
	//Synthetic interactions for complexes
	String COMPLEX_PATH_PROP = "./Tools/Interactions_for_Complexes/";
	
	/**
	 * Counts how often each GI text appears among interactors. translateInteractorID increments
	 * the counts, and translate writes them out as "GI<TAB>count" lines.
	 */
	protected HashMap<String, Integer> GI_index;
	/**
	 * Maps an integer GI to its history record, loaded once from the unique GI history file.
	 * mapXref_id1fetch reads it to find updated GIs, accessions, databases and tax IDs.
	 */
	protected HashMap<Integer, GI_information> GI_history;
	protected HashSet<String> interactionid_incomplexes;
	
    /**
     * A value of -1 means no input file has been seen yet. extractAllComplexInteractions depends
     * on this sentinel to avoid storing the first group under a bogus tax ID, and addSpecies
     * ignores it because it is not positive.
     */
    protected int currentTaxID = -1;
	/**
	 * Set to true by translateInteractor or translateInteractorID when an interactor ends up
	 * without a usable primary reference. addInteraction reads it for the current interaction and
	 * then resets it to false on every path that reads it.
	 */
	protected boolean badInteractionData = false;
	
    /**
     * Leaves all writers, lookups and flags unset. Only the argument constructor prepares the
     * state that translate needs.
     */
    protected BINDToPSIMITrans () {};
    
    /**
     * Setup order matters here. The flags come from default properties, and new Boolean(String) is
     * true only for "true" in any letter case. The schema info and CV mappings must be loaded
     * before any CVMapEntry.getMappedEntry lookup. After that, the PMID title lookup and GI
     * history are loaded and five log writers are opened under the tools path.
     */
    protected BINDToPSIMITrans (String inputFilesPath) throws Exception {

    	// log is inherited from PSIMITrans and is assigned here before anything else runs.
    	log = GenUtil.getDefaultLog();
        //set input path
        setInputPath(inputFilesPath);
        //Set MAPIDs
        setMapIDsFlag(new Boolean(DefParams.getDefaultProp("DefBINDMapIDs")));
        //Set Complex Translation
        setTransComplexes(new Boolean(DefParams.getDefaultProp("DefBINDTransComplexes")));
        //Set protein only
        setTransProOnly(new Boolean(DefParams.getDefaultProp("DefBINDTransProOnly")));
        //Set data cleaning
        setCleanData(new Boolean(DefParams.getDefaultProp("DefBINDCleanData")));
        //Read schema information
        XMLElementInfo.readFromFile();
        // read mapping
        CVMapEntry.loadCVMappings(DefParams.getDefaultProp("DefBINDPSIMICVFile"), "bind", "psimi");
        
        new_pmids = new MissingPMIDsFile("./resources/title2PMID_output.txt");
        // Fills the title-to-PMID map that translateExpDesc falls back on when an experiment has
        // no PubMed reference.
        new_pmids.loadMissingPMIDsFile();
        
        /*
         * Resource qualifiers
         */
        
        //Missing_pmids file handler
        File missingPmidsFile = new File(DefParams.getDefaultProp("DefToolsPath"), "Missing_PMIDs.txt");
        // FileWriter without the append flag truncates the file, so each run starts these logs
        // empty.
        missing_pmids = new BufferedWriter(new FileWriter(missingPmidsFile));
        
        //Novel go terms BIND places 
        File novelGoTermsFile = new File(DefParams.getDefaultProp("DefToolsPath"), "Novel_go_terms.txt");
        Novel_GO_terms = new BufferedWriter(new FileWriter(novelGoTermsFile));
        
        //errors file
        File errors = new File(DefParams.getDefaultProp("DefToolsPath"), "Error_log.txt");
        error_log = new BufferedWriter(new FileWriter(errors));
        
        //Basic Stats for each interaction (number of interactors, species of interaction, basic counts, etc.)
        File basic_stats = new File(DefParams.getDefaultProp("DefToolsPath"), "basic_Stats.txt");
        stats_log = new BufferedWriter(new FileWriter(basic_stats));
        
        //Interaction conversions
        File conversions = new File(DefParams.getDefaultProp("DefToolsPath"), "interaction_conversion_log.txt");
        interaction_conversions_log = new BufferedWriter(new FileWriter(conversions));
                
        /*
         * ID history stuff - necessary to handle incorrect reporting of interactor GI values
         */
        
        //Reading in mapping
        GI_index = new HashMap<String, Integer>();
        //Updated GI information
        LoadGIInformation gi_reader = new LoadGIInformation("./resources/unique_gis_history.txt");
        // The history is keyed by integer GI. A GI that is missing from it makes mapXref_id1fetch
        // fall back to a plain GI reference.
        GI_history = gi_reader.load();
        
        //interaction id's available for querying by complexes
        interactionid_incomplexes = new HashSet<String>();
        interactionid_incomplexes.add("1");
    }

    private void setInputPath(String inputFilesPath) {
        this.inputFilesPath = inputFilesPath;
    }

    private void setMapIDsFlag(boolean mapIDsFlag) {
        this.mapIDsFlag = mapIDsFlag;
    }

    private void setTransComplexes(boolean transComplexes) {
        this.transComplexesFlag = transComplexes;
    }
    
    private void setTransProOnly(boolean transProOnly) {
        this.transProOnlyFlag = transProOnly;
    }
    
    private void setCleanData(boolean cleanDataFlag) {
        this.cleanDataFlag = cleanDataFlag;
    }

    public String getInputFilesPath() {
        return inputFilesPath;
    }

    public boolean isTransComplexes() {
        return transComplexesFlag;
    }

    public boolean isMapIDs() {
        return mapIDsFlag;
    }
    
    public boolean isTransProsOnly() {
        return transProOnlyFlag;
    }
    
    public boolean isCleanData() {
        return cleanDataFlag;
    }
    
    /**
     * Entry point. For a single file, it translates the file and dumps the output under the tools
     * path. For a directory, it groups consecutive .xml files by tax ID and dumps one
     * taxid<N>_PSIMI25.xml per group. Afterwards it writes the GI counts, closes every log writer
     * and writes the interaction type counts, so it is meant to run once per instance.
     */
    public void translate() throws Exception {
        System.out.println("Translation type: BIND_TO_PSIMI25");
        System.out.println("Translating input: " + getInputFilesPath());

        File sourceFileOrDir = new File(getInputFilesPath());
       
        if (!isMapIDs()) {
        	System.out.println("Talvin ID mapping service off. ID1Fetch mapping ON");
        }
        
        /*
         * output for the filtered data.
         */
        File badDataFile = new File(DefParams.getDefaultProp("DefToolsPath"), "Filtered_ENTRIES.txt");
        // Opened here, rather than in the constructor, so that every run starts a fresh
        // filtered-entries file before the first call to addInteraction.
        bw = new BufferedWriter(new FileWriter(badDataFile));
        
        if (sourceFileOrDir.isFile()) {
            fileName = sourceFileOrDir.getAbsolutePath();
            // The tax ID is the text between "taxid" and the first dot in the absolute path. For
            // example, /in/taxid1234.xml gives 1234. A path with no digits there makes parseInt
            // throw.
            currentTaxID = Integer.parseInt(fileName.substring(fileName.indexOf("taxid") + "taxid".length(), fileName.indexOf(".")));
            addSpecies(currentTaxID);
            if (isMapIDs()) {
				// Any identifier mapper state for this tax ID is flushed before init, so lookups
				// for the file use a freshly initialised cache.
				IdentifierMapperService.flush(new String[]{"Uniprot"}, new int[]{currentTaxID});
				IdentifierMapperService.init(new String[]{"Uniprot"}, new int[]{currentTaxID});
			}
            Element rootElement = XMLUtil.readSchemaBasedXML(fileName);
            // Passing null makes translateBIND build a new entrySet root for this single file.
            Element PSIRootElement = translateBIND(null, rootElement);
            
            //dump file
            String outputFileName = sourceFileOrDir.getName();
            // For example, abc.xml becomes abc_PSIMI25.xml. A name without ".xml" is kept
            // unchanged.
            if (outputFileName.contains(".xml")) {
                outputFileName = outputFileName.replace(".xml", "_PSIMI25.xml");
            }
            // The output always goes into the tools directory, whatever directory the input came
            // from.
            outputFileName = new File(new File(DefParams.getDefaultProp("DefToolsPath")).getAbsolutePath(), outputFileName).getAbsolutePath();
            XMLUtil.dump(PSIRootElement, outputFileName);
            
            //clean up
            rootElement = null;
            // Dropping the references lets the large JDOM trees be collected; System.gc is only a
            // hint to the JVM.
            PSIRootElement = null;
    		System.gc();
            
        } else {
            
            File [] filesArr = sourceFileOrDir.listFiles();
            // Sorting by path keeps files of one tax ID next to each other, for example
            // taxid1234.a.xml and taxid1234.b.xml. The grouping below relies on this, because a
            // tax ID that comes back later would start a new group and overwrite the earlier
            // output.
            Arrays.sort(filesArr);
            
            // Accumulates every interaction of the current tax ID group across files until the tax
            // ID changes.
            Element PSIRootElement = null;
            int cnt = 1;
            
            for (int i = 0; i <filesArr.length; i++) {
                
                // Any path containing ".xml" anywhere is processed; other entries in the directory
                // are skipped.
                if (filesArr[i].getAbsolutePath().contains(".xml")) {

                    fileName = filesArr[i].getAbsolutePath();
                    System.out.println("Processing file: " + cnt++ + " " + fileName);
                    Element rootElement = XMLUtil.readSchemaBasedXML(fileName);

                    int newTaxID = Integer.parseInt(fileName.substring(fileName.indexOf("taxid") + "taxid".length(), fileName.indexOf(".")));

                    // A tax ID change closes the previous group. The mapper cache for the old ID
                    // is flushed, the accumulated root is dumped, and the ID maps are cleared. On
                    // the first file, currentTaxID is -1 and the root is null, so only the flush
                    // and the ignored addSpecies(-1) happen.
                    if (newTaxID != currentTaxID) {
                    	if (isMapIDs()) {
                    		// With mapping on, the first group change flushes tax ID -1, because
                    		// no group has been started yet.
                    		IdentifierMapperService.flush(new String[]{"Uniprot"}, new int[]{currentTaxID});
                    	}
                        if (PSIRootElement != null) {
                        
                            //dump file
                            String outputFileName = new File(new File(DefParams.getDefaultProp("DefToolsPath")).getAbsolutePath(), "taxid" + currentTaxID + "_PSIMI25" + ".xml").getAbsolutePath();
                            XMLUtil.dump(PSIRootElement, outputFileName);
                            //finish and clear
                            PSIRootElement = null;
                            outputFileName = null;
                            // Clearing the maps per group means the duplicate check in complex
                            // translation only sees interactions of the current tax ID.
                            interactionsMap.clear();
                            badInteractionsMap.clear();
                        }
                        
                        addSpecies(currentTaxID);
                        currentTaxID = newTaxID;
                        
                        System.gc();

                    }
                    
                    // Runs for every file, after currentTaxID has been switched, so the mapper is
                    // initialised for the group that the file belongs to.
                    if (isMapIDs()) {
                        IdentifierMapperService.init(new String[]{"Uniprot"}, new int[]{currentTaxID});
                	}
                    // The same root is passed back in, so translateAllInteractions appends to the
                    // existing entry and interactionList instead of making new ones.
                    PSIRootElement = translateBIND(PSIRootElement, rootElement);
                    
                    //cleanup
                    rootElement = null;
                    System.gc();
                    
                }
                
            }
            
            // The last group never triggers a tax ID change inside the loop, so it is dumped here.
            if (PSIRootElement != null) {
                String outputFileName = new File(new File(DefParams.getDefaultProp("DefToolsPath")).getAbsolutePath(), "taxid" + currentTaxID + "_PSIMI25" + ".xml").getAbsolutePath();
                XMLUtil.dump(PSIRootElement, outputFileName);
                PSIRootElement = null;
                System.gc();
            }
        
        } //dir
        
        /*
         * log files to save
         */
        for(String s: GI_index.keySet()) {
        	// Each line is a GI and its occurrence count, written to the writer opened on
        	// Novel_go_terms.txt.
        	Novel_GO_terms.write(s + "\t" + GI_index.get(s) +"\n");
        }
        Novel_GO_terms.flush();
        // Every writer is closed after this point, so nothing later in this run may write to them.
        Novel_GO_terms.close();
        
        missing_pmids.flush();
        missing_pmids.close();
        
        error_log.flush();
        error_log.close();
        
        bw.flush();
        bw.close();
        
        stats_log.flush();
        stats_log.close();
        
        interaction_conversions_log.flush();
        interaction_conversions_log.close();
        
        /*
         * writing out interaction type counts
         */
        File InteractionStatsFile = new File(DefParams.getDefaultProp("DefToolsPath"), "interaction_stats");
        BufferedWriter interaction_Stats = new BufferedWriter(new FileWriter(InteractionStatsFile));
        // Written as the HashMap's toString form, for example {A_B=3, A_C=1}, not one entry per
        // line.
        interaction_Stats.write(interactionTypeCount.toString());
        interaction_Stats.flush();
        interaction_Stats.close();
        
        // Prints every collected tax ID together with the species names looked up through DWUtil.
        listSpecies();
        
    }
    
    /*
     * once the translation is done this will be called to gather all the complex interactions together to make brand new interactions 
     */
    public void extractAllComplexInteractions () throws Exception {
    
    	// Complex pre-pass. It indexes every interaction ID to its source file, and collects for
    	// each tax ID the interaction IDs that complexes refer to, using scanComplexes. For each
    	// tax ID with any such IDs, it writes taxid<N>.interactions_for_complexes.xml, which
    	// translateAllInteractions later reads. Also writes interaction_index.txt.
    	HashMap<String, String> index = new HashMap<String,String>();
    	// Maps a tax ID to its own copy of the complex-referenced interaction IDs.
    	HashMap<Integer, HashSet<String>> species_interactions = new HashMap<Integer,HashSet<String>>();
    	// Accumulator for the current tax ID group. scanComplexes adds to it, and it is copied and
    	// cleared at each tax ID change.
    	HashSet<String> interactions_incomplexes = new HashSet<String>();
    	BINDToPSIMITransComplex BINDComTrans = new BINDToPSIMITransComplex();
    	
    	System.out.println("Translating input: " + getInputFilesPath());
        File sourceFileOrDir = new File(getInputFilesPath());
        
        if (sourceFileOrDir.isFile()) {
            fileName = sourceFileOrDir.getAbsolutePath();
            // Same file-name parsing as in translate: the digits between "taxid" and the first
            // dot.
            currentTaxID = Integer.parseInt(fileName.substring(fileName.indexOf("taxid") + "taxid".length(), fileName.indexOf(".")));
            addSpecies(currentTaxID);
            Element rootElement = XMLUtil.readSchemaBasedXML(fileName);
            //pull out interactions_ids for complexes
            BINDComTrans.scanComplexes(interactions_incomplexes, rootElement);
            // Records which file holds each interaction, so the output stage can reread only the
            // files it needs.
            indexInteractions(rootElement, sourceFileOrDir.getAbsolutePath(), index);
            rootElement = null;
            System.gc();
            
        } else {
            
            File [] filesArr = sourceFileOrDir.listFiles();
            // Sorting keeps same-tax-ID files next to each other, which the group switch below
            // depends on.
            Arrays.sort(filesArr);
            int cnt = 1;
            
            for (int i = 0; i <filesArr.length; i++) {
                
                if (filesArr[i].getAbsolutePath().contains(".xml")) {

                    fileName = filesArr[i].getAbsolutePath();
                    System.out.println("Processing file: " + cnt++ + " " + fileName);
         
                    Element rootElement = XMLUtil.readSchemaBasedXML(fileName);
                    

                    // For example, .../taxid1234.part2.xml gives 1234.
                    int newTaxID = Integer.parseInt(fileName.substring(fileName.indexOf("taxid") + "taxid".length(), fileName.indexOf(".")));

                    // The -1 test skips storing an empty group before the first file. It only
                    // works on a fresh instance, because a previous translate run leaves
                    // currentTaxID at its last value.
                    if (newTaxID != currentTaxID && currentTaxID != -1) {
                        
                    	HashSet<String> interactions = new HashSet<String>();
                    	// The set is copied because the accumulator is cleared straight afterwards
                    	// for the next group.
                    	interactions.addAll(interactions_incomplexes);
                        species_interactions.put(currentTaxID, interactions);
                        
                        addSpecies(currentTaxID);
                        currentTaxID = newTaxID;
                        interactions_incomplexes.clear();
                        System.gc();

                    }
                   
                    // Scanning happens after any group switch, so this file's complex references
                    // land in the new group's set.
                    BINDComTrans.scanComplexes(interactions_incomplexes, rootElement);
                    indexInteractions(rootElement, filesArr[i].getAbsolutePath(), index);
                    //cleanup
                    rootElement = null;
                    System.gc();
                    // The first file sets currentTaxID only after scanning, so its IDs stay in the
                    // accumulator and are stored when the next tax ID appears.
                    if (currentTaxID == -1) {
                    	currentTaxID = newTaxID;
                    }
                }
                
            }
                
          
        
        } //dir
        
        //adding additional interactions from the final xml file
        HashSet<String> interactions = new HashSet<String>();
        interactions.addAll(interactions_incomplexes);
        // Stores the last group, which no tax ID change flushed inside the loop. In single-file
        // mode, this is the only group.
        species_interactions.put(currentTaxID, interactions);
        
        /*
         * This is the indexed data for the interactions contained in various files
         */
        
        BufferedWriter bw_index = new BufferedWriter(new FileWriter(new File(COMPLEX_PATH_PROP, "interaction_index.txt")));
        // One "interactionID<TAB>path" line per indexed interaction. An interaction whose ID
        // failed validation is indexed under a null key and printed as "null".
        Iterator iterator_index = index.keySet().iterator();
        while(iterator_index.hasNext()) {
        	String current_key = (String) iterator_index.next();
        	bw_index.write(current_key + "\t" + index.get(current_key) + "\n");
        }
        bw_index.close();
        
        /*
         * This is for each species all of the found interactors in the supplementary file, and then generate file for each species with the Complex interactions
         * for this species included.
         */

        Iterator iterator_species = species_interactions.keySet().iterator();
        while(iterator_species.hasNext()) {
        	
        	Integer speciesID = (Integer) iterator_species.next();
        	HashSet<String> interaction_subset = species_interactions.get(speciesID);
        	// Tax IDs whose complexes refer to no interactions get no supplementary file at all.
        	if (!interaction_subset.isEmpty()) {
        		// This local writer shadows the filtered-entries field. It writes UTF-8 explicitly
        		// to match the XML declaration in the header.
        		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(COMPLEX_PATH_PROP, "taxid" + speciesID + ".interactions_for_complexes.xml")), "UTF8"));
        		// Fixed header that opens the BIND-Submit envelope down to the interactions list.
        		// The closing literal after the loop must close the same tags in reverse order.
        		bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<BIND-Submit>\n<BIND-Submit_date>\n<Date>\n<Date_str>Fri Jul 21 10:01:47 EDT 2006</Date_str>\n</Date>\n</BIND-Submit_date>\n<BIND-Submit_sub>\n<BIND-Submitter>\n<BIND-Submitter_contact>\n<BIND-Contact-info/>\n</BIND-Submitter_contact>\n<BIND-Submitter_subtype value=\"new\"/>\n</BIND-Submitter>\n</BIND-Submit_sub>\n<BIND-Submit_interactions>\n<BIND-Interaction-set>\n<BIND-Interaction-set_interactions>");
            	// Groups the needed interaction IDs by source file, so each file is parsed once.
            	// For example, IDs 5 and 9 from a.xml and ID 7 from b.xml give {a.xml=[5,9],
            	// b.xml=[7]}.
            	HashMap<String,HashSet<String>> needed_files = new HashMap<String,HashSet<String>>();
            	Iterator iterator_interactions = interaction_subset.iterator();
            	while(iterator_interactions.hasNext()) {
            		String current_interaction = (String) iterator_interactions.next();
            		// An ID that is not in the index gives a null file name, and getInteractions
            		// prints a message and skips that group.
            		String current_filename = index.get(current_interaction);
            		HashSet<String> subset;
            		if (needed_files.containsKey(current_filename)) {
            			subset = needed_files.get(current_filename);
            		}
            		else {
            			subset = new HashSet<String>();
            		}
            		subset.add(current_interaction);
            		needed_files.put(current_filename, subset);
            	}
            	//fetching interactions from each file
            	Iterator iterator_files = needed_files.keySet().iterator();
            	while(iterator_files.hasNext()) {
            		String file = (String) iterator_files.next();
            		// Rereads the file and appends the matching BIND-Interaction elements as raw
            		// XML into the open writer.
            		getInteractions(file, needed_files.get(file), bw);  		
            	}
            	//finish the xml file
            	bw.write("</BIND-Interaction-set_interactions>\n" + 
                        "</BIND-Interaction-set>\n" + 
                        "</BIND-Submit_interactions></BIND-Submit>");
            	// Closing the writer also flushes the buffered output.
            	bw.close();
        	}
        }
    }
       
    /**
     * For each top-level BIND-Interaction, the valid integer Interaction-id is mapped to the file
     * name. A later file overwrites an earlier one for a duplicate ID, and invalid IDs all go
     * under the null key. It also overwrites the shared BINDInteractionID field.
     */
    private void indexInteractions( Element BINDSubmitE, String Filename, HashMap<String, String> index ) throws Exception {
        
    
        ArrayList<Element> bindIntList = XMLUtil.getElement("BIND-Interaction", BINDSubmitE, 1);
        for (int i = 0; i < bindIntList.size(); i++) {
               
        	 // The search depth comes from the schema info loaded in the constructor, so the ID is
        	 // taken at the BIND-Interaction level and not from nested objects.
        	 ArrayList<Element> eList = XMLUtil.getElement("Interaction-id", bindIntList.get(i), XMLUtil.getDepth("BIND-Interaction"));
             BINDInteractionID = null;
             if (XMLUtil.validateSingle("Interaction-id", eList) && XMLUtil.validateInt(eList.get(0))) {
                 BINDInteractionID = eList.get(0).getTextTrim();
              }
            index.put(BINDInteractionID, Filename);
        }
    }
    
    /**
     * Parses the file again and streams every top-level BIND-Interaction whose ID is in the
     * requested set into the writer, in document order.
     */
    private void getInteractions( String Filename, HashSet<String> needed_interactions, BufferedWriter bw ) throws Exception {
        
    	System.out.println(Filename);
    	
    	  // Guards against the null file name produced for interactions that were missing from the
    	  // index.
    	  if (Filename == null) {
        	System.out.println("Filename is Null.  Can not find specified interactions.");
        	return;
        }
        Element rootElement = XMLUtil.readSchemaBasedXML(Filename);
        ArrayList<Element> bindIntList = XMLUtil.getElement("BIND-Interaction", rootElement, 1);
        for (int i = 0; i < bindIntList.size(); i++) {
               
        	 ArrayList<Element> eList = XMLUtil.getElement("Interaction-id", bindIntList.get(i), XMLUtil.getDepth("BIND-Interaction"));
             BINDInteractionID = null;
             if (XMLUtil.validateSingle("Interaction-id", eList) && XMLUtil.validateInt(eList.get(0))) {
                 BINDInteractionID = eList.get(0).getTextTrim();
              }
            // The set lookup uses the same validated ID text that indexInteractions stored, so
            // both sides agree on keys such as "123".
            if (needed_interactions.contains(BINDInteractionID)) {
            	XMLUtil.dump(bindIntList.get(i), bw);
            }
             
        }
    }

    /**
     * Creates the PSI-MI root on the first call of a group and otherwise appends to the root it is
     * given, then returns that root so the caller can keep accumulating.
     */
    private Element translateBIND(Element entrySetE, Element BINDSubmitE) throws Exception {

        if (entrySetE == null) {
            entrySetE = setEntrySet();
        }
        translateAllInteractions(entrySetE, BINDSubmitE);
        
        return entrySetE;
    }
    
    /**
     * Builds the PSI-MI entrySet root with its schemaLocation and level/version/minorVersion
     * attributes. It also assigns the psins namespace that every later element uses.
     */
    private Element setEntrySet() {

        //root element
        psins = Namespace.getNamespace("http://psi.hupo.org/mi/mif");
        Element entrySetE = new Element("entrySet", psins);
        entrySetE.setAttribute("schemaLocation", "http://psi.hupo.org/mi/mif http://psidev.sourceforge.net/mi/rel25/src/MIF254.xsd", Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance"));
        entrySetE.setAttribute("level", "2");
        entrySetE.setAttribute("version", "5");
        entrySetE.setAttribute("minorVersion", "4");

        return entrySetE;

    }

    /**
     * Builds the single entry element. Its source carries the mapped names for "bind" and a bibref
     * whose primary reference is a fixed PubMed ID.
     */
    private Element setEntry() throws JDOMException {

        Element entryE = new Element("entry", psins);
        Element sourceE = new Element("source", psins);
        setCVName(sourceE, "bind");
        
        Element bibRefE = new Element("bibref", psins);
        CVMapEntry CVMapper = CVMapEntry.getMappedEntry("pubmed");
        // The database name and accession come from the "pubmed" CV mapping, so this depends on
        // the mappings loaded in the constructor.
        setXRef(bibRefE, "primaryRef", CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITermID(), "12519993", PSIMITags.getRefTypeAccn("primary reference"), "primary reference", null);        
        sourceE.addContent(bibRefE);

        entryE.addContent(sourceE);
        
        return entryE;
    }
    
    /**
     * Builds a names element and attaches it only if it received a child. A null shortLabel is
     * reported and omitted, while the literal "NO_VALUE" is still written as a shortLabel. A
     * fullName is skipped when it is null or "NO_VALUE".
     */
    protected void setNames(Element parent, String shortLabel, String fullName) {
        
        Element namesE = new Element("names", psins);
        if (shortLabel != null) {
            Element shortLabelE = new Element("shortLabel", psins);
            shortLabelE.addContent(shortLabel);
            namesE.addContent(shortLabelE);
        } else {
        	System.err.println("No short label provided: " + parent.getName());
        }
        // "NO_VALUE" is the default that getDefText returns for placeholder text, so it is never
        // written as a full name.
        if ((fullName != null) && (!fullName.equals("NO_VALUE"))) {
            Element fullNameE = new Element("fullName", psins);
            fullNameE.addContent(fullName);
            namesE.addContent(fullNameE);
        }
        if (namesE.getChildren().size()>0) {
            parent.addContent(namesE);
        }
        
    }

    /**
     * Looks up the PSI-MI short and full labels for a BIND term and writes them as names. It
     * assumes the term has a mapping.
     */
    protected void setCVName(Element parent, String sourceTerm) {
        
        CVMapEntry CVMapped = CVMapEntry.getMappedEntry(sourceTerm);
        setNames(parent, CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITerm_FL());
        
    }

    /**
     * Adds a reference whose database name and accession come from the CV mapping of sourceTerm.
     * The refType accession is resolved through PSIMITags.
     */
    protected void setCVRef(Element parent, String sourceTerm, String refType, String refElementName, String refValue) {

        CVMapEntry CVMapped = CVMapEntry.getMappedEntry(sourceTerm);
        setXRef(parent, refElementName, CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), refValue, PSIMITags.getRefTypeAccn(refType), refType, null);
    
    }    
    
    /**
     * Short form with no accession, refType or version; only db and id attributes are set.
     */
    protected void setXRef(Element parent, String refElementName, String DBName, String DBID) {
        
        setXRef(parent, refElementName, DBName, null, DBID, null, null, null);
        
    }

    /**
     * Reuses an existing xref child, so repeated calls on one parent collect all refs inside a
     * single xref element.
     */
    protected void setXRef(Element parent, String refElementName, String DBName, String DBAccn, String DBID, String refTypeAccn, String refType, String version) {

        Element xrefE = parent.getChild("xref", psins);
        if (xrefE == null) {
            xrefE = new Element("xref", psins);
            parent.addContent(xrefE);
        }
        setRef(xrefE, refElementName, DBName, DBAccn, DBID, refTypeAccn, refType, version);
        
    }
    
    /**
     * Variant that also attaches a named attribute to the new ref. When setRef finds a duplicate
     * and returns null, nothing is added and the attribute is dropped.
     */
    protected void setXRef(Element parent, String refElementName, String DBName, String DBAccn, String DBID, String refTypeAccn, String refType, String attributeType, String attribute, String version) {

        Element xrefE = parent.getChild("xref", psins);
        if (xrefE == null) {
            xrefE = new Element("xref", psins);
            parent.addContent(xrefE);
        }
        Element current = setRef(xrefE, refElementName, DBName, DBAccn, DBID, refTypeAccn, refType, version);
        if (current != null) {
        	addAttribute(current, attributeType, attribute);
        }
    }
    
    /**
     * Adds a ref only when no child of this xref already has the same db and id, whatever the
     * element name. A secondaryRef that repeats the primaryRef's db and id is therefore dropped.
     * Returns the new element, or null for a duplicate. An empty or null version is left out.
     */
    protected Element setRef(Element parent, String name, String DBName, String DBAccn, String DBID, String refTypeAccn, String refType, String version) {

        ArrayList<Element> tempList = new ArrayList<Element>();
        // Iterates over a copy of the child list, so the scan does not run on the live JDOM
        // content list.
        tempList.addAll(parent.getChildren());
        
        boolean found = false;
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).getAttributeValue("db").equals(DBName) && tempList.get(i).getAttributeValue("id").equals(DBID)) {
                found = true;
                break;
            }
        }

        if (!found) {
            Element refE = new Element(name, psins);
            refE.setAttribute("db", DBName);
            if (DBAccn != null) {
                refE.setAttribute("dbAc", DBAccn);
            }
            refE.setAttribute("id", DBID);
            if ((version != null) && (!version.equalsIgnoreCase(""))) {
                refE.setAttribute("version", version);
            }
            if (refTypeAccn != null) {
                refE.setAttribute("refTypeAc", refTypeAccn);
            }
            if (refType != null) {
                refE.setAttribute("refType", refType);
            }
            parent.addContent(refE);
            return refE;
        }
        return null;
    }
    
    /**
     * Gets or creates the entry and its interactionList, so files of one tax ID share them. It
     * then translates every top-level BIND-Interaction and reports counts. If complexes are
     * enabled, it merges in the supplementary interactions and delegates complex translation.
     */
    private void translateAllInteractions(Element entrySetE, Element BINDSubmitE) throws Exception {
    
    	Element entryE = entrySetE.getChild("entry", psins);
    	if (entryE == null) {
    		entryE = setEntry();
    		entrySetE.addContent(entryE);
    	}
    	
        Element interactionListE = entryE.getChild("interactionList", psins);
        if (interactionListE == null) {
            interactionListE = new Element("interactionList", psins);
            entryE.addContent(interactionListE);
        }
        
        ArrayList<Element> bindIntList = XMLUtil.getElement("BIND-Interaction", BINDSubmitE, 1);

        for (int i = 0; i < bindIntList.size(); i++) {
            translateInteraction(interactionListE, bindIntList.get(i));
        }
        
        System.out.println("For file: " + getInputFilesPath() + ": ");
        // The counters are never reset, so these figures are running totals over every file
        // handled by this instance.
        System.out.println("Total Interactions: " + cntTotalInteraction + " Translated: " + cntTransInteraction + " Skipped: " + cntNonTransInteraction + " Bad: " + cntBadInteraction + " Int A - Protein: " + cntProteinA + " Int B - Protein: " + cntProteinB);
    	/*
    	 * write out stats do disk for each species
    	 */
        stats_log.write(String.valueOf(currentTaxID));
    	// One stats line per input file, prefixed with the current tax ID.
    	stats_log.write("\tTotal Interactions: " + cntTotalInteraction + " \tTranslated: " + cntTransInteraction + " \tSkipped: " + cntNonTransInteraction + " \tBad: " + cntBadInteraction + " \tInt A - Protein: " + cntProteinA + " \tInt B - Protein: " + cntProteinB + "\n");
    	
    	/*
    	 * Creating Complex interactions
    	 */
    	if (isTransComplexes()) {
    		// The protein-only filter and complex translation do not work together. Returning here
    		// also skips the type-count print at the end of the method.
    		if (isTransProsOnly()) {
    			System.err.println("No support for complexes with 'protein only' option");
    			return;
    		}
            //complexes Translation
            ArrayList<Element> complexes = XMLUtil.getElement("BIND-Molecular-Complex", BINDSubmitE, 1);
            // The supplementary file is only opened when this input actually has complexes. It is
            // the file that extractAllComplexInteractions wrote for the current tax ID.
            if (complexes.size() > 0) {
                //for the indexing of interactions.
                HashMap<String, Element> interaction_index = new HashMap<String, Element>();
                //Adding additional interactions.
            	File supplementary_file = new File(COMPLEX_PATH_PROP, "taxid" + currentTaxID + ".interactions_for_complexes.xml");
                Element supplementaryE = XMLUtil.readSchemaBasedXML(supplementary_file.getAbsolutePath());
                ArrayList<Element> intList = XMLUtil.getElement("BIND-Interaction", supplementaryE, 1);
                for (int i = 0; i < intList.size(); i++) {
                    ArrayList<Element> eList = XMLUtil.getElement("Interaction-id", intList.get(i), XMLUtil.getDepth("BIND-Interaction"));
                    String ID = null;
                    if (XMLUtil.validateSingle("Interaction-id", eList) && XMLUtil.validateInt(eList.get(0))) {
                        ID = eList.get(0).getTextTrim();
                    }
                    //only add Interactions not already there
                   if(interactionsMap.get(ID) == null && badInteractionsMap.get(ID) == null) {
                       // Interactions already present as good or bad for this tax ID group are not
                       // translated again. Every supplementary interaction still goes into
                       // interaction_index, so complexes can find their members.
                       translateInteraction(interactionListE, intList.get(i));
                   }
                   interaction_index.put(ID, intList.get(i));
                }
                
            	// The complex translator receives the shared writers, lookup maps and the ID maps,
            	// plus the current counter as an int value. It also receives this instance, which
            	// exposes getCounter and setCounter.
            	BINDToPSIMITransComplex BINDComTrans_translate = new BINDToPSIMITransComplex(inputFilesPath, fileName, psins, counter, bw, missing_pmids, Novel_GO_terms, 
                		error_log, stats_log, new_pmids, interaction_index, this, GI_index, GI_history, interactionsMap, badInteractionsMap);
                BINDComTrans_translate.translateAllComplexes(entryE, BINDSubmitE);
            }
    	}
    	System.out.println(interactionTypeCount.toString());
    }

    /**
     * Prints both ID maps as "BIND ID then PSI-MI ID" lines, good interactions first and then bad
     * ones.
     */
    private void listAllInteractions() {

        System.out.println("Listing IDs for all interactions: BIND ID - PSI-MI ID");
        for (Iterator iterator = interactionsMap.keySet().iterator(); iterator.hasNext(); ) {
            String intID = (String)iterator.next();
            System.out.println("Int: " + intID + " " + interactionsMap.get(intID));
        }

        System.out.println("Listing IDs for 'bad' interactions: BIND ID - PSI-MI ID");
        for (Iterator iterator = badInteractionsMap.keySet().iterator(); iterator.hasNext(); ) {
            String intID = (String)iterator.next();
            System.out.println("Bad Int: " + intID + " " + badInteractionsMap.get(intID));
        }
    
    }
    
    /**
     * Builds one PSI-MI interaction. It reads the ID and label, collects PMIDs and interaction
     * places, builds an experimentList, then participants a and b with roles and experimental
     * forms, and finally the descriptions. IDs are pre-incremented from counter in build order.
     * For example, from counter 1 with no experimental forms and one condition: participant a gets
     * 2, interactor a 3, participant b 4, interactor b 5, the experiment 6 and the interaction 7.
     */
    private void translateInteraction(Element interactionListE, Element BINDInteractionE) throws JDOMException, IOException {

        Element interactionE = new Element("interaction", psins);
        
        //Add Interaction ID
        ArrayList<Element> eList = XMLUtil.getElement("Interaction-id", BINDInteractionE, XMLUtil.getDepth("BIND-Interaction"));
        // Reset first, so a missing or non-integer ID leaves null and no value from the previous
        // interaction is reused.
        BINDInteractionID = null;
        if (XMLUtil.validateSingle("Interaction-id", eList) && XMLUtil.validateInt(eList.get(0))) {
            BINDInteractionID = eList.get(0).getTextTrim();
        }
        
        //Add Interaction short label 
        eList = XMLUtil.getElement("BIND-descr_simple-descr", BINDInteractionE, XMLUtil.getDepth("BIND-Interaction"));
        // "NO_VALUE" stands for a missing description. It is still written as the shortLabel, but
        // no fullName is added for it.
        String shortLabel = "NO_VALUE";
        if (XMLUtil.validateSingle("BIND-descr_simple-descr", eList)) {
            shortLabel = getDefText(eList.get(0), "NO_VALUE");
        }
        
        if (!shortLabel.equals("NO_VALUE")) {
            setNames(interactionE, shortLabel, shortLabel);
        } else {
            setNames(interactionE, shortLabel, null);
        }
        
        //Add BIND Interaction ID
        setCVRef(interactionE, "bind", "identity", "primaryRef", BINDInteractionID);
        
        ArrayList<String> interaction_pmids = new ArrayList<String>();
        // The PMIDs are collected on a throwaway element, so the interaction itself gets no
        // bibref. The list is what matters: translatePlace uses it to tell novel place citations
        // apart.
        Element dummyE = new Element("dummyElement", psins);
        translatePubMed(dummyE, BINDInteractionE.getChild("BIND-Interaction_source"), interaction_pmids);
       
        //Translating interaction places
        ArrayList<Element> additional_compartments = new ArrayList<Element>();
        // Interaction-level places become compartments that translateInteractor copies into each
        // participant's organism. An interactor only uses them if it has no place of its own.
        ArrayList<Element> descrList = XMLUtil.getElement("BIND-descr", BINDInteractionE, XMLUtil.getDepth("BIND-Interaction"));
        if (XMLUtil.validateSingle("BIND-descr", descrList)) {
        	Element descE = descrList.get(0);
        	ArrayList<Element> placesList = XMLUtil.getElement("BIND-place", descE, XMLUtil.getDepth(descE.getName()), true);
        	if (XMLUtil.validateExists("BIND-place", placesList)) {
        		for (int k=0; k < placesList.size(); k++) {
        			Element compartmentE = new Element("compartment", psins);
        			compartmentE = translatePlace(compartmentE, placesList.get(k), "BIND-descr_place", "BINDInteractionID: " + BINDInteractionID, interaction_pmids);
        			if (compartmentE != null) {
        				// Marks the compartment as coming from the interaction rather than from
        				// the interactor.
        				addAttribute(compartmentE, "BIND interaction place (BIND-descr_place)", "interaction place");
        				additional_compartments.add(compartmentE);
        			}
        		}
        	}
        }
               
        //create exp list
        Element expListE = new Element("experimentList", psins);
        // The experimentList is attached before the participants, so it comes first in the output.
        // It is only filled later by translateExpDesc.
        interactionE.addContent(expListE);
        
        //create parti list
        Element partListE = new Element("participantList", psins);
        interactionE.addContent(partListE);
        
        Element partE = new Element("participant", psins);

        partE.setAttribute("id", Integer.toString(++counter));
        partListE.addContent(partE);

        Element interactorE = new Element("interactor", psins);
        partE.addContent(interactorE);
        
        // Kept so the experimental form of side a can fall back to this interactor's type and
        // identifiers.
        Element interactor_A = BINDInteractionE.getChild("BIND-Interaction_a");
        // The returned tax ID is taken from the BIND record or is the fallback value; a GI-derived
        // tax ID only affects the organism attribute.
        int species_A = translateInteractor(interactorE, BINDInteractionE.getChild("BIND-Interaction_a"), ++counter, interaction_pmids, additional_compartments, null);
        
        //adding bait and prey information
        eList = XMLUtil.getElement("BIND-condition_bait-condition", BINDInteractionE, XMLUtil.getDepth("BIND-Interaction"));
        // An empty default makes all three role tests fail when no bait condition is present, so
        // no experimentalRole is added.
        String bait_condition = "";
        if (XMLUtil.validateSingle("BIND-condition_bait-condition", eList)) {
        	bait_condition = eList.get(0).getAttributeValue("value");
        }
        
        // "a-is-bait" makes a the bait and b the prey, "b-is-bait" reverses this, and
        // "not-applicable" gives both the unspecified role.
        if (bait_condition.equalsIgnoreCase("a-is-bait")) {
        	addExperimentalRole(partE, "bait");
        }
        else if (bait_condition.equalsIgnoreCase("b-is-bait")) {
        	addExperimentalRole(partE, "prey");
        }
        else if (bait_condition.equalsIgnoreCase("not-applicable")) {
        	addExperimentalRole(partE, "none");	
        }
        
        //Adding experimental interactor information for 'a'        
        eList = XMLUtil.getElement("BIND-condition_exp-form-a", BINDInteractionE, XMLUtil.getDepth("BIND-Interaction"));
        // The experimental interactor list is attached only when the form names an object. The
        // counter is advanced only in that case.
        if (XMLUtil.validateSingle("BIND-condition_exp-form-a", eList)) {
        	Element experIntListE = new Element("experimentalInteractorList", psins);
            Element experIntE = new Element("experimentalInteractor", psins);
            experIntListE.addContent(experIntE);
            Element Form_interactorE = new Element("interactor", psins);
            experIntE.addContent(Form_interactorE);
            ArrayList<Element> check_type = XMLUtil.getElement("BIND-experimental-form_object", eList.get(0), XMLUtil.getDepth("BIND-condition_exp-form-a"));
            if (XMLUtil.validateSingle("BIND-experimental-form_object", check_type)) {
            	// No compartments are threaded here. Passing the main interactor lets
            	// translateInteractor borrow its type and IDs when the form's own type is missing
            	// or not specified.
            	translateInteractor(Form_interactorE, eList.get(0), ++counter, interaction_pmids, null, interactor_A);
                partE.addContent(experIntListE);
            }
        }
            
        // Participant b is built after side a's optional form, so its IDs follow any ID that the
        // form consumed.
        partE = new Element("participant", psins);
        partE.setAttribute("id", Integer.toString(++counter));
        partListE.addContent(partE);
        
        interactorE = new Element("interactor", psins);
        partE.addContent(interactorE);
        
        Element interactor_B = BINDInteractionE.getChild("BIND-Interaction_b");
        
        int species_B = translateInteractor(interactorE, BINDInteractionE.getChild("BIND-Interaction_b"), ++counter, interaction_pmids, additional_compartments, null);
              
        //adding bait and prey info
        if (bait_condition.equalsIgnoreCase("a-is-bait")) {
        	addExperimentalRole(partE, "prey");
        }
        else if (bait_condition.equalsIgnoreCase("b-is-bait")) {
        	addExperimentalRole(partE, "bait");
        }
        else if (bait_condition.equalsIgnoreCase("not-applicable")) {
        	addExperimentalRole(partE, "none");	
        }
        
        //Adding experimental interactor information for 'b'
        eList = XMLUtil.getElement("BIND-condition_exp-form-b", BINDInteractionE, XMLUtil.getDepth("BIND-Interaction"));
        // Mirrors side a, using the form for b with interactor_B as the fallback source.
        if (XMLUtil.validateSingle("BIND-condition_exp-form-b", eList)) {
        	Element experIntListE = new Element("experimentalInteractorList", psins);
            Element experIntE = new Element("experimentalInteractor", psins);
            experIntListE.addContent(experIntE);
            Element Form_interactorE = new Element("interactor", psins);
            experIntE.addContent(Form_interactorE);
            ArrayList<Element> check_type = XMLUtil.getElement("BIND-experimental-form_object", eList.get(0), XMLUtil.getDepth("BIND-condition_exp-form-b"));
            if (XMLUtil.validateSingle("BIND-experimental-form_object", check_type)) {
            	translateInteractor(Form_interactorE, eList.get(0), ++counter, interaction_pmids, null, interactor_B);
                partE.addContent(experIntListE);
            }
        }
       
        //capture the interaction types (how many protein-protein, protein-chemical, etc.)
        countInteractionType(getBINDInteractorType(BINDInteractionE.getChild("BIND-Interaction_a")), getBINDInteractorType(BINDInteractionE.getChild("BIND-Interaction_b")));
        
        
        int speciesID = 0;
        if (species_A != species_B) {
            if (species_A == Integer.parseInt("32644")) {
                speciesID = species_B;
            } else if (species_B == Integer.parseInt("32644")) {
                speciesID = species_A;
            } else {
                speciesID = 0;
            }
        } else {
            speciesID = species_A;
        }
        speciesID = 0;
        
        // Translating Experimental description list
        translateExpDesc(expListE, BINDInteractionE, BINDInteractionID, speciesID, interaction_pmids);
       
        // Translating interaction description
        eList = XMLUtil.getElement("BIND-descr", BINDInteractionE, XMLUtil.getDepth("BIND-Interaction"));
        if (XMLUtil.validateSingle("BIND-descr", eList)) {
            // Only the intramolecular flag is carried over from the BIND description.
            translateDescr(interactionE, eList.get(0), BINDInteractionE);
        }
        
        // Translating BIND division
        eList = XMLUtil.getElement("BIND-Rec-coll-descr_descr", BINDInteractionE, XMLUtil.getDepth("BIND-Interaction"));
        if (XMLUtil.validateSingle("BIND-Rec-coll-descr_descr", eList)) {
            // The division text is passed through BINDTags.checkBINDDiv before it is stored as an
            // attribute on the interaction.
            String BINDDivision =  BINDTags.checkBINDDiv(eList.get(0).getTextTrim());
            addAttribute(interactionE, "BIND interaction division", BINDDivision);  
        }
        
        // Must come last, because addInteraction reads the bad-data and protein flags set while
        // the interactors were built, and gives the interaction the highest ID of its group.
        addInteraction(interactionListE, interactionE);        

    }
    
    /**
     * Assigns the interaction ID and decides where the element goes. Protein-only runs skip
     * interactions whose a or b side is not a protein. Bad interactions are always written to the
     * filtered file and are kept in the output only when cleaning is off. Afterwards the
     * per-interaction flags are cleared.
     */
    private void addInteraction(Element interactionListE, Element interactionE) throws IOException {
    	
        Integer interactionID = ++counter;
        if(!badInteractionData) {
            // Only good interactions are registered here. Bad ones go into badInteractionsMap
            // further down, so the two maps never share a key from this method.
            interactionsMap.put(BINDInteractionID, String.valueOf(interactionID));
        }

        interactionE.setAttribute("id", Integer.toString(interactionID));
        
        // With the protein-only option, an interaction is skipped unless both sides were typed as
        // protein. The bad flag is still reset, so it cannot leak into the next interaction.
        if (transProOnlyFlag && (!proteinAFlag || !proteinBFlag)) {
            cntNonTransInteraction++;                    
            if (badInteractionData) {
                badInteractionData = false;
            }
        } else {
            
            cntTransInteraction++;
            
            if (!badInteractionData) {
                interactionListE.addContent(interactionE);
            } else {
            	
                // With cleaning off, bad interactions stay in the output as well as going to the
                // filtered file.
                if (!cleanDataFlag) {
                    interactionListE.addContent(interactionE);
                }
                
                badInteractionData = false;
                // The attribute is added after attachment, so an interaction kept in the output
                // also carries the file path.
                addAttribute(interactionE, "Filtered Data File", fileName);
                XMLUtil.dump(interactionE, bw);
                bw.newLine();
                cntBadInteraction++;
                // Registers the bad interaction under its PSI-MI id, so the supplementary pass in
                // translateAllInteractions does not translate it again.
                badInteractionsMap.put(BINDInteractionID, interactionE.getAttributeValue("id"));
           } //bad data
            
        } //trans pro only
       
        cntTotalInteraction++;
        if (proteinAFlag) cntProteinA++;
        if (proteinBFlag) cntProteinB++;
        // Cleared on every path, because translateInteractorType only ever sets them and never
        // clears them.
        proteinAFlag = false;
        proteinBFlag = false;
        
    }
    
    /**
     * Builds one experimentDescription for each BIND-condition, or a single unspecified one if
     * there are none. Each gets an interaction detection method, a participant identification
     * method and PubMed bibrefs, and falls back to a title lookup when no PMID is found. Returns
     * every PMID added.
     */
    protected ArrayList<String> translateExpDesc(Element expListE, Element BINDInteractionE, String BINDInteractionID, int speciesID, ArrayList<String> interaction_pmids) throws JDOMException, IOException {

        ArrayList<String> experiment_Pubmedids = new ArrayList<String>();
        ArrayList<Element> eList = XMLUtil.getElement("BIND-condition", BINDInteractionE, XMLUtil.getDepth("BIND-Interaction"));
        // With no conditions, the experiment gets fixed fallback method references, the
        // interaction's PubMed references, and an error log line.
        if (!XMLUtil.validateExists("BIND-condition", eList)) {
            //no experimental conditions: add an unspecified experiment
            Element expDescE = new Element("experimentDescription", psins);
            expDescE.setAttribute("id", Integer.toString(++counter));
            expListE.addContent(expDescE);
            Element intDetMethodE = new Element("interactionDetectionMethod", psins);
            setNames(intDetMethodE, "unspecified method", "unspecified method");
            setXRef(intDetMethodE, "primaryRef", "psimi", "MI:0488", "MI:0686", "MI:0356", "identity", null);
            translatePubMed(expDescE, BINDInteractionE.getChild("BIND-Interaction_source"), experiment_Pubmedids);
            expDescE.addContent(intDetMethodE);
            Element partiDetMethodE = new Element("participantIdentificationMethod", psins);
            setNames(partiDetMethodE, "inferred by curator", "unspecified method");
            setXRef(partiDetMethodE, "primaryRef", "psimi", "MI:0488", "MI:0364", "MI:0356", "identity", null);
            expDescE.addContent(partiDetMethodE);
            error_log.write("BINDInteraction ID:" + BINDInteractionID + "\t No exp. conditions \n");
        } else {
            for (int i = 0; i < eList.size(); i++) {
                Element expDescE = new Element("experimentDescription", psins);
                expDescE.setAttribute("id", Integer.toString(++counter));
                expListE.addContent(expDescE);
                ArrayList<String> current_experiment_Pubmedids = new ArrayList<String>();
                
                Element intDetMethodE = new Element("interactionDetectionMethod", psins);
                // Returns false only when the experimental system maps to a
                // non-interaction-detection category. In every other case the participant method
                // falls back to the curator-inferred default.
                boolean isIntDetMethod = translateDetectionMethod(expDescE, intDetMethodE, eList.get(i));
                // An empty method element, for example when the condition has no experimental
                // system, gets the unspecified-method names and reference.
                if (intDetMethodE.getChildren().size() == 0) {
                    setNames(intDetMethodE, "unspecified method", "unspecified method");
                    setXRef(intDetMethodE, "primaryRef", "psimi", "MI:0488", "MI:0686", "MI:0356", "identity", null);
                }
                
                //the BIND experimental system is either an interaction or a participant detection method
                Element partiDetMethodE = new Element("participantIdentificationMethod", psins);
                if (!isIntDetMethod) {
                    // Only reached for a mapped term of another category, so the unmapped branch
                    // in translatePartiDetectionMethod never fires from here. If the category is
                    // neither one, the default below is used.
                    boolean isPartiMethod = translatePartiDetectionMethod(expDescE, partiDetMethodE, eList.get(i));
                    if (!isPartiMethod) {
                        setNames(partiDetMethodE, "inferred by curator", "unspecified method");
                        setXRef(partiDetMethodE, "primaryRef", "psimi", "MI:0488", "MI:0364", "MI:0356", "identity", null);
                    }
                } else {
                    setNames(partiDetMethodE, "inferred by curator", "unspecified method");
                    setXRef(partiDetMethodE, "primaryRef", "psimi", "MI:0488", "MI:0364", "MI:0356", "identity", null);
                }
                
                // Interaction-level and condition-level PMIDs share one list per experiment, so a
                // PMID found in both places is added only once.
                translatePubMed(expDescE, BINDInteractionE.getChild("BIND-Interaction_source"), current_experiment_Pubmedids);
                translatePubMed(expDescE, eList.get(i), current_experiment_Pubmedids);
                experiment_Pubmedids.addAll(current_experiment_Pubmedids);
                
                //no pmids: look the publication up by title
                if (expDescE.getChildren("bibref", psins).size() == 0) {
                    // Reached when neither source produced a bibref.
                    error_log.write("BINDInteraction ID:" + BINDInteractionID + "\t No pmids associated with the interaction \n");
                    Element bibRefE = new Element("bibref", psins);
                    ArrayList<Element> PubGenList = XMLUtil.getElement("Pub_gen", BINDInteractionE, XMLUtil.getDepth(BINDInteractionE.getName()));
                    // Only Pub_gen citations are searched. A title found in the PMID lookup
                    // becomes the primary reference; otherwise the missing title is logged and
                    // recorded as attributes.
                    if (XMLUtil.validateSingle("Pub_gen", PubGenList)) {
                        for (int k = 0; k < PubGenList.size(); k++) {
                            Element gen_cit = PubGenList.get(k).getChild("Cit-gen");
                            if (gen_cit != null) {
                                String title = gen_cit.getChildText("Cit-gen_title");
                                String cit = gen_cit.getChildText("Cit-gen_cit");
                                if (new_pmids.getPMIDMap().get(title) != null) {
                                    CVMapEntry CVMapper = CVMapEntry.getMappedEntry("pubmed");
                                    setXRef(bibRefE, "primaryRef", CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITermID(), new_pmids.getPMIDMap().get(title), PSIMITags.getRefTypeAccn("primary reference"), "primary reference", null);
                                } else {
                                    missing_pmids.write("BINDInteractionID:" + BINDInteractionID + "\t" + title + "\t" + cit + "\n");
                                    addAttribute(bibRefE, "BIND record", BINDInteractionID);
                                    addAttribute(bibRefE, "Publication title", title);
                                }
                            }
                        }
                    } else {
                        addAttribute(bibRefE, "BIND record", BINDInteractionID);
                    }
                    // The bibref is attached even when it ended up empty, for example when the
                    // Pub_gen has no Cit-gen.
                    expDescE.addContent(bibRefE);
                }
                // The method elements are appended after the bibref, so each experiment lists its
                // names, bibref and methods in that order.
                expDescE.addContent(intDetMethodE);
                expDescE.addContent(partiDetMethodE);
            }
        }
        return experiment_Pubmedids;
    }
    
    /**
     * Fills the interaction detection method from the condition's experimental system and its
     * mapping. Returns false only when the term maps to another category. A missing system or an
     * unmapped term both return true, the unmapped one with the raw label and a BIND reference.
     */
    private boolean translateDetectionMethod(Element expDescE, Element intDetMethodE, Element BINDConditionE) throws JDOMException, IOException {

        boolean isIntDetectionMethod = true;
        String shortLabel = null;
        String fullName = null;
        ArrayList<Element> tempList = XMLUtil.getElement("BIND-condition_descr", BINDConditionE, XMLUtil.getDepth("BIND-condition"));
        if (XMLUtil.validateSingle("BIND-condition_descr", tempList)) {
            // The condition description becomes the full name on the experiment only when the term
            // maps to this category.
            fullName = getDefText(tempList.get(0), "NO_VALUE");
        }
        tempList = XMLUtil.getElement("BIND-experimental-system", BINDConditionE, XMLUtil.getDepth("BIND-condition"));
        if (XMLUtil.validateSingle("BIND-experimental-system", tempList)) {
            shortLabel = tempList.get(0).getAttributeValue("value");
            CVMapEntry CVMapped = CVMapEntry.getMappedEntry(shortLabel);
            // Unmapped terms are logged and kept as-is, using the element text as the BIND
            // reference id.
            if (CVMapped == null) {
                error_log.write("Error: Undetected BIND exp: " + shortLabel + "\n");
                System.err.println("Error: Undetected BIND exp: " + shortLabel);
                setNames(intDetMethodE, shortLabel, shortLabel);
                setXRef(intDetMethodE, "primaryRef", "bind", "MI:0462", tempList.get(0).getTextTrim(), null, null, null);
            } else if (CVMapped.getTargetCategory().equalsIgnoreCase("interactionDetectionMethod")) {
                setNames(intDetMethodE, CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITerm_FL());
                // A mapping without a PSI-MI ID falls back to a BIND reference that carries the
                // mapping's source ID.
                if (CVMapped.getPSIMITermID() != null) {
                    setXRef(intDetMethodE, "primaryRef", "psimi", "MI:0488", CVMapped.getPSIMITermID(), "MI:0356", "identity", null);
                } else {
                    setXRef(intDetMethodE, "primaryRef", "bind", "MI:0462", CVMapped.getSourceID(), null, null, null);
                }
                setNames(expDescE, shortLabel, fullName);
            } else {
                isIntDetectionMethod = false;
            }
        }
        return isIntDetectionMethod;
    }
    
    /**
     * Participant-side mirror of translateDetectionMethod. It only accepts mappings whose category
     * is participantDetectionMethod, and returns true when there is no experimental system or the
     * term is unmapped.
     */
    private boolean translatePartiDetectionMethod(Element expDescE, Element partiDetMethodE, Element BINDConditionE) throws JDOMException, IOException {

        boolean isPartiDetectionMethod = true;
        String shortLabel = null;
        String fullName = null;
        ArrayList<Element> tempList = XMLUtil.getElement("BIND-condition_descr", BINDConditionE, XMLUtil.getDepth("BIND-condition"));
        if (XMLUtil.validateSingle("BIND-condition_descr", tempList)) {
            fullName = getDefText(tempList.get(0), "NO_VALUE");
        }
        tempList = XMLUtil.getElement("BIND-experimental-system", BINDConditionE, XMLUtil.getDepth("BIND-condition"));
        if (XMLUtil.validateSingle("BIND-experimental-system", tempList)) {
            shortLabel = tempList.get(0).getAttributeValue("value");
            CVMapEntry CVMapped = CVMapEntry.getMappedEntry(shortLabel);
            if (CVMapped == null) {
                error_log.write("Error: Undetected BIND exp: " + shortLabel + "\n");
                System.err.println("Error: Undetected BIND exp: " + shortLabel);
                setNames(partiDetMethodE, shortLabel, shortLabel);
                setXRef(partiDetMethodE, "primaryRef", "bind", "MI:0462", tempList.get(0).getTextTrim(), null, null, null);
            } else if (CVMapped.getTargetCategory().equalsIgnoreCase("participantDetectionMethod")) {
                setNames(partiDetMethodE, CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITerm_FL());
                if (CVMapped.getPSIMITermID() != null) {
                    setXRef(partiDetMethodE, "primaryRef", "psimi", "MI:0488", CVMapped.getPSIMITermID(), "MI:0356", "identity", null);
                } else {
                    setXRef(partiDetMethodE, "primaryRef", "bind", "MI:0462", CVMapped.getSourceID(), null, null, null);
                }
                setNames(expDescE, shortLabel, fullName);
            } else {
                isPartiDetectionMethod = false;
            }
        }
        return isPartiDetectionMethod;
    }
    
    /**
     * Collects PubMed references from the PubMedId, Pub_pmid, optionally Pub_medline, and Pub_muid
     * elements, searched within uniqueParents. They go into a bibref on PSIReferencedE. The shared
     * addedPubmedids list removes duplicates across all tags; the same list is returned.
     */
    protected ArrayList<String> translatePubMed(Element PSIReferencedE, Element BINDReferencedE, ArrayList<String> addedPubmedids, ArrayList<String> uniqueParents, boolean search_medline) throws JDOMException {
        
        ArrayList<Element> pubMedList = XMLUtil.getElement("PubMedId", BINDReferencedE, uniqueParents, XMLUtil.getDepth(BINDReferencedE.getName(), uniqueParents));
        if (XMLUtil.validateExists("PubMedId", pubMedList)) {
            translateReferences(pubMedList, PSIReferencedE, addedPubmedids);
        }
        
        pubMedList = XMLUtil.getElement("Pub_pmid", BINDReferencedE, uniqueParents, XMLUtil.getDepth(BINDReferencedE.getName(), uniqueParents));
        if (XMLUtil.validateExists("Pub_pmid", pubMedList)) {
            translateReferences(pubMedList, PSIReferencedE, addedPubmedids);
        }
        
        // Only the place translation passes false, so medline entries under a place source are not
        // cited.
        if (search_medline) {
	        pubMedList = XMLUtil.getElement("Pub_medline", BINDReferencedE, uniqueParents, XMLUtil.getDepth(BINDReferencedE.getName(), uniqueParents));
	        if (XMLUtil.validateExists("Pub_medline", pubMedList)) {
	            translateReferences(pubMedList, PSIReferencedE, addedPubmedids);
	        }
        }    
        
        pubMedList = XMLUtil.getElement("Pub_muid", BINDReferencedE, uniqueParents, XMLUtil.getDepth(BINDReferencedE.getName(), uniqueParents));
        // Unlike the other tags, Pub_muid is not checked with validateExists first, so an empty
        // result just adds nothing.
        translateReferences(pubMedList, PSIReferencedE, addedPubmedids);
        
        return addedPubmedids;

    }
    
    /**
     * Same as the restricted variant, but searches the whole element with the recursive flag set
     * and always includes Pub_medline.
     */
    protected ArrayList<String> translatePubMed(Element PSIReferencedE, Element BINDReferencedE, ArrayList<String> addedPubmedids) throws JDOMException {
        
        ArrayList<Element> pubMedList = XMLUtil.getElement("PubMedId", BINDReferencedE, XMLUtil.getDepth(BINDReferencedE.getName()), true);
        if (XMLUtil.validateExists("PubMedId", pubMedList)) {
            translateReferences(pubMedList, PSIReferencedE, addedPubmedids);
        }
        
        pubMedList = XMLUtil.getElement("Pub_pmid", BINDReferencedE, XMLUtil.getDepth(BINDReferencedE.getName()), true);
        if (XMLUtil.validateExists("Pub_pmid", pubMedList)) {
            translateReferences(pubMedList, PSIReferencedE, addedPubmedids);
        }
        
        pubMedList = XMLUtil.getElement("Pub_medline", BINDReferencedE, XMLUtil.getDepth(BINDReferencedE.getName()), true);
        if (XMLUtil.validateExists("Pub_medline", pubMedList)) {
            translateReferences(pubMedList, PSIReferencedE, addedPubmedids);
        }

        pubMedList = XMLUtil.getElement("Pub_muid", BINDReferencedE, XMLUtil.getDepth(BINDReferencedE.getName()), true);
        translateReferences(pubMedList, PSIReferencedE, addedPubmedids);
        return addedPubmedids;
    }

    
    /**
     * The first new PMID becomes the primaryRef only when the element had no bibref yet; later
     * PMIDs, or all of them when a bibref already existed, become secondaryRefs. Example: with no
     * bibref and input ["111","111","222"], the result is primaryRef 111 and secondaryRef 222.
     * Placeholder text is dropped, and a new bibref is attached only if it got any child.
     */
    protected ArrayList<String> translateReferences(ArrayList<Element> pubMedList, Element PSIReferencedE, ArrayList<String> addedPubmedids) throws JDOMException {
        
        String pubmedid;
        boolean addFlag = false;
        boolean firstTime = true;
        CVMapEntry CVMapper = CVMapEntry.getMappedEntry("pubmed");
        Element bibRefE = PSIReferencedE.getChild("bibref", psins);
        if (bibRefE == null) {
            bibRefE = new Element("bibref", psins);
            addFlag = true;
        } else {
            firstTime = false;
        }
        for (int j = 0; j < pubMedList.size(); j++) {
            //set pmid to input for each experiment
            pubmedid = getDefText(pubMedList.get(j), "NO_VALUE");
            boolean add = true;
            // The comparison ignores case and checks every PMID already added to this list, not
            // only those in this bibref.
            for (int k=0; k<addedPubmedids.size(); k++) { //only add pmids not added to this interaction          
                if (addedPubmedids.get(k).equalsIgnoreCase(pubmedid)) {
                    add = false;
                }
            }

            if ((add) && (!pubmedid.equalsIgnoreCase("NO_VALUE"))) {
                addedPubmedids.add(pubmedid);
                if (firstTime) {
                    setXRef(bibRefE, "primaryRef", CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITermID(), pubmedid, PSIMITags.getRefTypeAccn("primary reference"), "primary reference", null);
                    firstTime = false;
                } else {
                    setXRef(bibRefE, "secondaryRef", CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITermID(), pubmedid,  PSIMITags.getRefTypeAccn("primary reference"), "primary reference", null);
                }
            }
        }

        if ((bibRefE.getChildren().size() > 0) && addFlag) {
            PSIReferencedE.addContent(bibRefE);
        }
       
        return addedPubmedids; 
       
    }
    
    /*
     * Translate interactor and experimental interactor... good for complexes as well.
     * Added the addition compartments param for threading previous places onto the new interactor.
     */
    protected int translateInteractor(Element interactorE, Element BINDInteractorE, int interactorID, ArrayList<String> interaction_pmids, ArrayList<Element> additional_compartments, Element main_interactor) throws JDOMException, IOException {
    	
    	// Set when the type, and later the IDs, are taken from the main interactor instead of from
    	// this element, which happens for experimental forms with a missing or not-specified type.
    	boolean is_expform = false;
        interactorE.setAttribute("id", Integer.toString(interactorID));
        Element interactorTypeE = new Element("interactorType", psins);

        //Adding type        
        Element BINDInteractorTypeE = translateInteractorType(interactorTypeE, BINDInteractorE);
        if (BINDInteractorTypeE != null) {
        	

        	String BINDInteractorType = BINDInteractorTypeE.getName();
        	// A not-specified experimental form borrows the main interactor's type. The discarded
        	// interactorTypeE is replaced, so only the borrowed type is attached.
        	if (BINDInteractorType.equals("BIND-object-type-id_not-specified") && main_interactor != null ) {
        		interactorTypeE = new Element("interactorType", psins);
        		BINDInteractorTypeE = translateInteractorType(interactorTypeE, main_interactor);
        		is_expform = true;
        	}
        }
        else if (main_interactor != null) {
        	interactorTypeE = new Element("interactorType", psins);
        	BINDInteractorTypeE = translateInteractorType(interactorTypeE, main_interactor);
        	is_expform = true;
        }

        //Adding symbol.
        String shortLabel = "NO_VALUE";
        String fullName = null;
        Element BINDNameE = null;
        // If there is no short label, "NO_VALUE" is used and BINDNameE stays null.
        // translateInteractorID then returns early and adds no xref, which later marks the
        // interaction as bad.
        ArrayList<Element> tempList = XMLUtil.getElement("BIND-object_short-label", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object_short-label", tempList)) {
            shortLabel = getDefText(tempList.get(0), "NO_VALUE");
            BINDNameE = tempList.get(0);
        }
        
        tempList = XMLUtil.getElement("BIND-object_descr", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object_descr", tempList)) {
            fullName = getDefText(tempList.get(0), "NO_VALUE");
        }
        
        setNames(interactorE, shortLabel, fullName);
        
        //Adding BIND external references
        tempList = XMLUtil.getElement("BIND-object_extref", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        Element BINDExtRefE = null;
        if (XMLUtil.validateSingle("BIND-object_extref", tempList)) {
            BINDExtRefE = tempList.get(0);
        }
        
        //Adding species
        Integer interactorSpeciesID = -1;
        Element organismE = new Element("organism", psins);
        tempList = XMLUtil.getElement("Object-id_id", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()), false);
        ArrayList<Element> orgNameList = XMLUtil.getElement("Org-ref_taxname", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));

        //translating the interactor's species.
        if (XMLUtil.validateSingle("Object-id_id", tempList) && XMLUtil.validateInt(tempList.get(0))) {
            // A valid integer Object-id_id sets the organism tax ID now. It may be replaced
            // further down by the tax ID derived from the GI.
            organismE.setAttribute("ncbiTaxId", getDefText(tempList.get(0), "NO_VALUE"));
            interactorSpeciesID = Integer.parseInt(getDefText(tempList.get(0), "NO_VALUE"));
        }
        
        ArrayList<Element> placesList;
        // Experimental forms pass false to the place search and other interactors pass true, so
        // the two kinds of element are searched differently.
        if (BINDInteractorE.getName().equalsIgnoreCase("BIND-condition_exp-form-a") || BINDInteractorE.getName().equalsIgnoreCase("BIND-condition_exp-form-b")) {
        	placesList = XMLUtil.getElement("BIND-place", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()), false);
        }
        else {
        	placesList = XMLUtil.getElement("BIND-place", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()), true);
        }
        boolean location_added = false;
        if (XMLUtil.validateExists("BIND-place", placesList)) {
        	for (int i=0; i < placesList.size(); i++) {
        		Element compartmentE = new Element("compartment", psins);
        		compartmentE = translatePlace(compartmentE, placesList.get(i), BINDInteractorE.getName(), "Interactor short label" + shortLabel, interaction_pmids);
        		// An organism holds at most one compartment. The first one translated wins, and
        		// later ones are logged and dropped.
        		if (compartmentE != null && !location_added) {
        			organismE.addContent(compartmentE);
        			location_added = true;
        		}
        		else if (compartmentE != null && location_added){
        			error_log.write("Compartment already added, only place for one compartment. Interactor id:" + interactorID + " compartment:" + compartmentE.getValue().toString() + "not Added.");
        		}
        	}
        }
        //Adding compartments passed in from the interaction 
        if (additional_compartments != null && !additional_compartments.isEmpty()) {
        	for (int l=0; l < additional_compartments.size(); l++) {
        		// Interaction-level compartments are cloned, because one JDOM element cannot
        		// belong to two parents and these are shared by both participants. They are used
        		// only if the interactor had no place of its own.
        		Element compartmentInteraction = (Element) additional_compartments.get(l).clone();
        		if (compartmentInteraction != null) {
        			if (compartmentInteraction != null && !location_added) {
        				organismE.addContent(compartmentInteraction);
        				location_added = true;
        			}
        			else if (compartmentInteraction != null && location_added){
        				error_log.write("Compartment already added, only place for one compartment. Interactor id:" + interactorID + " compartment:" + compartmentInteraction.getValue().toString() + "not Added.");
        			}
        		}
        	}
        }
        //At this point the tax id may still be -1. In this case the default tax id is used.
        if (interactorSpeciesID == -1) {
        	 // An interactor without a valid tax ID is treated as the fallback tax ID 32644 from
        	 // here on, both for the species list and for the mapper lookups.
        	 interactorSpeciesID = Integer.parseInt("32644");
        }
        //add species to file
        addSpecies(interactorSpeciesID);
        Integer gi_taxid;
        if (is_expform) {
        	// For experimental forms that borrowed a type, IDs are also resolved from the main
        	// interactor, while the names and species still come from the form.
        	gi_taxid = translateInteractorID(interactorE, main_interactor, BINDExtRefE, BINDNameE, BINDInteractorTypeE, interactorSpeciesID);
        }
        else {
        	gi_taxid = translateInteractorID(interactorE, BINDInteractorE, BINDExtRefE, BINDNameE, BINDInteractorTypeE, interactorSpeciesID);
        }
        
        //adding the interactor type
        interactorE.addContent(interactorTypeE);
        
        //continue translating the species
        tempList = XMLUtil.getElement("Object-id_id", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()), false);
        orgNameList = XMLUtil.getElement("Org-ref_taxname", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("Object-id_id", tempList) && XMLUtil.validateInt(tempList.get(0))) {
        	 //this is to handle the scenario where the gi Tax id doesn't match the BIND tax id. 
        	if (interactorSpeciesID != gi_taxid) {
        		  organismE.setAttribute("ncbiTaxId", gi_taxid.toString());
        		  }
        	else {
        		  organismE.setAttribute("ncbiTaxId", interactorSpeciesID.toString());
        	  }

            if (XMLUtil.validateSingle("Org-ref_taxname", orgNameList)) {
                String orgName = getDefText(orgNameList.get(0), "NO_VALUE");
                if (!orgName.equals("NO_VALUE")) {
                    setNames(organismE, orgName, orgName);
                } else {
                    System.err.println("Bad org name: " + orgNameList.get(0).getTextTrim());
                }
            } else {
                System.err.println("Error: tax ID but no org name in BIND.");
            }
        } else {
            // Without a valid tax ID, the organism gets the fallback ID and "unidentified" names,
            // overwriting any value set above.
            organismE.setAttribute("ncbiTaxId", "32644");
            setNames(organismE, "unidentified", "unidentified");
        }
        
        //Addding and returning species
        if (organismE.getChildren().size() > 0) {
            interactorE.addContent(organismE);
        }
        
        //check for primary ref - if no data put the entire interaction into a file
        if (interactorE.getChild("xref", psins) == null) {
            badInteractionData = true;
        }
        return interactorSpeciesID;
        
    }
    
    /**
     * Turns a BIND place into a PSI-MI compartment. The CV term is derived from the gen-place
     * element names, optionally with a Gene Ontology ID from an other-db reference. Place
     * citations that are not among interaction_pmids are written to the Novel GO terms log.
     * Returns null when there is no gen-place.
     */
    protected Element translatePlace(Element compartment, Element placeE, String UniqueParent, String ID, ArrayList<String> interaction_pmids) throws JDOMException, IOException {
    	
    	Element descr = placeE.getChild("BIND-place_descr");
    	String otherDBName = null;
    	String otherDBID = null;
    	String otherDBDesc = null;
    	 
    	ArrayList<String> uniqueParents =  new ArrayList<String>();
        // Searches below the place are limited to these two parents, so references belonging to
        // other parts of the record are not picked up.
        uniqueParents.add(placeE.getName());
        uniqueParents.add(UniqueParent);
        
        ArrayList<Element> otherDBList = XMLUtil.getElement("BIND-spec-place_other-db", placeE, uniqueParents, XMLUtil.getDepth(placeE.getName(), uniqueParents));
        if (XMLUtil.validateExists("BIND-other-db", otherDBList)) {
        	for (int i=0; i < otherDBList.size(); i++) {
        		Element otherDB = otherDBList.get(i).getChild("BIND-other-db");
        		otherDBName = otherDB.getChildText("BIND-other-db_dbname");
        		otherDBDesc = otherDB.getChildText("BIND-other-db_descr");
        		/*
        		 * Currently not handling non gene ontology references.
        		 */
        		if (!otherDBName.equalsIgnoreCase("gene ontology") && !otherDBName.equalsIgnoreCase("GO") && !otherDBName.equalsIgnoreCase("GeneOntology")) {
        			System.err.println("There is a special place other-db references a database other than GO.  It references " + otherDBName);
        		}
        		else {
        			otherDBName = "gene ontology";
        			if (otherDB.getChild("BIND-other-db_strp") != null) {
            			otherDBID = getDefText(otherDB.getChild("BIND-other-db_strp"), "NO_VALUE");
            			if (otherDBID.equals("NO_VALUE")) {
            				otherDBID = null;
            			}
            			else {
            				// Any bracketed suffix is cut off. For example, "GO:0001234[abc]"
            				// becomes "GO:0001234".
            				otherDBID = otherDBID.split("\\[")[0];
            			}
            		}
        			// A non-zero integer form takes precedence over the string form. It is
        			// left-padded to seven digits and prefixed, so 1234 becomes "GO:0001234".
        			if (otherDB.getChild("BIND-other-db_intp") != null && !otherDB.getChildText("BIND-other-db_intp").equals("0")) {
        				if (XMLUtil.validateInt(otherDB.getChild("BIND-other-db_intp"))) {
        					otherDBID = otherDB.getChildText("BIND-other-db_intp");
        					for (int j=otherDBID.length(); j < 7; j++) {
        						otherDBID = "0" + otherDBID;
        					}
        					otherDBID = "GO:" + otherDBID;
        				}
        			}
        		}
        	}
        }
        	
        ArrayList<Element> gen_place = XMLUtil.getElement("BIND-gen-place", placeE, uniqueParents, XMLUtil.getDepth(placeE.getName(), uniqueParents));
        if (XMLUtil.validateExists("BIND-gen-place", gen_place)) {
            List current_places = gen_place.get(0).getChildren();
            // With more than two children the place is only reported, but the compartment is still
            // returned without names or references. With one or two children only the first is
            // used.
            if (current_places.size() > 2) {
            	System.err.println("There is more than two locations defined in BIND-gen-place");
            }
            else {
            	Element current_place = (Element) current_places.get(0);
            	String place_name = current_place.getName();
            	Element type = null;
            	
            	if (current_place.getChildren().size() > 0) {
            		type = (Element) current_place.getChildren().get(0);
            	}
            	if (type != null) {
		            if (type.getName().equals("BIND-membrane") || type.getName().equals("BIND-localize")) {
		            	// The CV key joins the place element name with the sub-type value, for
		            	// example an element P with a membrane value m gives "P_m".
		            	place_name = place_name + "_" + type.getAttributeValue("value");
		            }
		            else if (type.getName().equals("BIND-chlor")) {
		            	//Do nothing
		            }
		            else if (type.getName().equals("BIND-dmo")) {
		            	Element dmo_type = (Element) type.getChildren().get(0);
		            	// The dmo variant adds the child's element name and, if present, its
		            	// membrane value, for example P_child_m.
		            	place_name = place_name + "_" + dmo_type.getName();
		            	Element dmo_type_membrane = dmo_type.getChild("BIND-membrane");
		            	if (dmo_type_membrane != null) {
		                	place_name = place_name + "_" + dmo_type_membrane.getAttributeValue("value");
		                }
		            }
		            else if (type.getName().equals("BIND-cilflag")) {
		            	Element cilflag_type = (Element) type.getChildren().get(0);
		            	Element cilflag_type_memloc = null;
		            	if (cilflag_type.getChildren().size() > 0) {
		            		cilflag_type_memloc = (Element) cilflag_type.getChildren().get(0);
		            	}
		            	//Some cilflag objects are just listed as - BIND-cilflag
		            	if (cilflag_type_memloc != null) {
		            		place_name = place_name + "_" + cilflag_type_memloc.getAttributeValue("value");
		            	}
		            }
            	}
            	CVMapEntry CVMapper = CVMapEntry.getMappedEntry(place_name);
            	if (CVMapper == null) {
            		System.err.println("Can't find CV term for " + place_name);
            	}
            	if (otherDBDesc != null) {
            		// The GO description from the other-db reference, when there is one, replaces
            		// the mapping's full name.
            		setNames(compartment, CVMapper.getPSIMITerm_SL(), otherDBDesc);
            	}
            	else {
            		setNames(compartment, CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITerm_FL());
            	}
            	//add the reference.
            	if (otherDBID != null) {
            		// An explicit GO ID becomes the primary reference and the mapped term's target
            		// ID becomes a secondary one. Otherwise the mapped target is the primary
            		// reference.
            		setXRef(compartment, "primaryRef", "gene ontology", "MI:0448", otherDBID, "MI:0354", "gene ontology term for cellular component", null);
            		//Still have to add the bind ref as a secondary ref
            		setXRef(compartment, "secondaryRef", "gene ontology", "MI:0448", CVMapper.getTargetID(), "MI:0354", "gene ontology term for cellular component", null);
            	}
            	else {
            		setXRef(compartment, "primaryRef", "gene ontology", "MI:0448", CVMapper.getTargetID(), "MI:0354", "gene ontology term for cellular component", null);
            	}
                if (descr != null) {
                	addAttribute(compartment, "BIND curator compartment description", descr.getText());
                }
            	    
            }
       
        
            //reference pubmed ids 
            ArrayList<Element> sources_place = XMLUtil.getElement("BIND-place_source", placeE, uniqueParents, XMLUtil.getDepth(placeE.getName(), uniqueParents));
            if (XMLUtil.validateExists("BIND-place_source", sources_place)) {
            	Element dummyE = new Element("dummyElement", psins);
            	ArrayList<Element> sources = XMLUtil.getElement("BIND-pub-object", placeE, uniqueParents, XMLUtil.getDepth(placeE.getName(), uniqueParents));
            	for (int i=0; i < sources.size(); i++) {
            		ArrayList<String> placePmids = new ArrayList<String>();
            		// PMIDs are collected per source on a throwaway element, with medline lookup
            		// off. Only the list is used, to find citations the interaction does not
            		// already have.
            		placePmids = translatePubMed(dummyE, sources.get(i), placePmids, uniqueParents, false);
            		ArrayList<Element> source_descr = XMLUtil.getElement("BIND-pub-object_descr", sources.get(i), uniqueParents, XMLUtil.getDepth(sources.get(i).getName(), uniqueParents));
            		String pub_descr = "";
            		if (XMLUtil.validateExists("BIND-pub-object_descr", source_descr)) {
            			pub_descr = source_descr.get(0).getText();
            		}
            		for (int k=0; k < placePmids.size(); k++) {
            			// A place citation that is not among the interaction's PMIDs is logged as
            			// a novel GO annotation, and the writer is flushed after each line.
            			if (!interaction_pmids.contains(placePmids.get(k))) {
            				Novel_GO_terms.write(ID + "\t" + otherDBName + "\t" + otherDBID + "\t" + otherDBDesc + "\t" + placePmids.get(k) + "\t" + pub_descr + "\n");
            				Novel_GO_terms.flush();
            			}
            		}	
            	}
            }
        }
        else {
        	// A place with no gen-place gives null, and callers skip adding a compartment for it.
        	System.err.println("There is a place defined but no gen-place defined.");
        	return null;
        }
    	return compartment;
    }
    

    /**
     * Adds an intraMolecular element with the text "true" when the BIND description's
     * intramolecular flag is true. Always returns null.
     */
    private Element translateDescr(Element interactionE, Element BINDdescrE, Element BINDINteraction) throws JDOMException {

    	ArrayList<Element> intramolecularList = XMLUtil.getElement("BIND-descr_intramolecular", BINDdescrE, XMLUtil.getDepth(BINDdescrE.getName()));
        if (XMLUtil.validateSingle("BIND-descr", intramolecularList)) {
        	String flag = intramolecularList.get(0).getAttributeValue("value");
        	if (flag.equalsIgnoreCase("true")) {
        		Element intramolecular = new Element("intraMolecular", psins);
        		intramolecular.addContent(flag);
        		interactionE.addContent(intramolecular);
        	}
        }

        return null;
    }

    /**
     * Checks the type elements in a fixed order: protein, gene, dna, rna, complex, small molecule,
     * not specified, photon. Gene, not-specified and photon are skipped for BIND-mol-object
     * elements. The first match sets names and a PSI-MI reference from its mapping and is
     * returned, and translateInteractorID later reads its name and children.
     */
    private Element translateInteractorType(Element interactorTypeE, Element BINDInteractorE) throws JDOMException {
        
        ArrayList<Element> tempList = XMLUtil.getElement("BIND-object-type-id_protein",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        
        if (XMLUtil.validateSingle("BIND-object-type-id_protein", tempList)){
            CVMapEntry CVMapper = CVMapEntry.getMappedEntry("BIND-object-type-id_protein");
            setNames(interactorTypeE, CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITerm_FL());
            setXRef(interactorTypeE, "primaryRef", "psimi", "MI:0488", CVMapper.getTargetID(), "MI:0356", "identity", null);
            // Only the top-level a and b elements set the protein flags, so an experimental form
            // typed as protein does not count toward the protein-only filter.
            if (BINDInteractorE.getName().equals("BIND-Interaction_a")) {
                proteinAFlag = true;
            } else if (BINDInteractorE.getName().equals("BIND-Interaction_b")) {
                proteinBFlag = true;
            }
            return tempList.get(0);
        }

        if (!BINDInteractorE.getName().equals("BIND-mol-object")) {
        	tempList = XMLUtil.getElement("BIND-object-type-id_gene",
        			BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        	if (XMLUtil.validateSingle("BIND-object-type-id_gene", tempList)) {
        		CVMapEntry CVMapper = CVMapEntry.getMappedEntry("BIND-object-type-id_gene");
        		setNames(interactorTypeE, CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITerm_FL());
        		
        		setXRef(interactorTypeE, "primaryRef", "psimi", "MI:0488", CVMapper.getTargetID(), "MI:0356", "identity", null);
        		
        		return tempList.get(0);  
        	}
        }
        
        tempList = XMLUtil.getElement("BIND-object-type-id_dna",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object-type-id_dna", tempList)) {
            CVMapEntry CVMapper = CVMapEntry.getMappedEntry("BIND-object-type-id_dna");
            setNames(interactorTypeE, CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITerm_FL());
            setXRef(interactorTypeE, "primaryRef", "psimi", "MI:0488", CVMapper.getTargetID(), "MI:0356", "identity", null);
            return tempList.get(0);  
        }
        
        tempList = XMLUtil.getElement("BIND-object-type-id_rna",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object-type-id_rna", tempList)) {
            CVMapEntry CVMapper = CVMapEntry.getMappedEntry("BIND-object-type-id_rna");
            setNames(interactorTypeE, CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITerm_FL());
            
            setXRef(interactorTypeE, "primaryRef", "psimi", "MI:0488", CVMapper.getTargetID(), "MI:0356", "identity", null);
            
            return tempList.get(0);  
        }
        
        tempList = XMLUtil.getElement("BIND-object-type-id_complex",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object-type-id_complex", tempList)) {
            CVMapEntry CVMapper = CVMapEntry.getMappedEntry("BIND-object-type-id_complex");
            setNames(interactorTypeE, CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITerm_FL());
            
            setXRef(interactorTypeE, "primaryRef", "psimi", "MI:0488", CVMapper.getTargetID(), "MI:0356", "identity", null);
            
            return tempList.get(0);  
        }      

        tempList = XMLUtil.getElement("BIND-object-type-id_small-molecule",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object-type-id_small-molecule", tempList)) {
            CVMapEntry CVMapper = CVMapEntry.getMappedEntry("BIND-object-type-id_small-molecule");
            setNames(interactorTypeE, CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITerm_FL());
            
            setXRef(interactorTypeE, "primaryRef", "psimi", "MI:0488", CVMapper.getTargetID(), "MI:0356", "identity", null);
            
            return tempList.get(0);  
        }      

        if (!BINDInteractorE.getName().equals("BIND-mol-object")) {
        	tempList = XMLUtil.getElement("BIND-object-type-id_not-specified",
        			BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        	if (XMLUtil.validateSingle("BIND-object-type-id_not-specified", tempList)) {
        		CVMapEntry CVMapper = CVMapEntry.getMappedEntry("BIND-object-type-id_not-specified");
        		setNames(interactorTypeE, CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITerm_FL());
        		
        		setXRef(interactorTypeE, "primaryRef", "psimi", "MI:0488", CVMapper.getTargetID(), "MI:0356", "identity", null);
        		
        		return tempList.get(0);  
        	}
        }    
       
        if (!BINDInteractorE.getName().equals("BIND-mol-object")) {
        	tempList = XMLUtil.getElement("BIND-object-type-id_photon",
        			BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        	if (XMLUtil.validateSingle("BIND-object-type-id_photon", tempList)) {
        		CVMapEntry CVMapper = CVMapEntry.getMappedEntry("BIND-object-type-id_photon");
        		setNames(interactorTypeE, CVMapper.getPSIMITerm_SL(), CVMapper.getPSIMITerm_FL());
        		
        		setXRef(interactorTypeE, "primaryRef", "psimi", "MI:0488", CVMapper.getTargetID(), "MI:0356", "identity", null);
        		
        		return tempList.get(0);  
        	}
        }  
        
        // If no type matches, null is returned and the caller falls back to the main interactor,
        // or flags the interactor through translateInteractorID.
        System.err.println("Unsupported interactant type for: " +  BINDInteractorE.getName());
        return null;
    
    }
    
    /**
     * Returns the name of the first matching type element without changing anything. Its checks
     * and order must stay the same as translateInteractorType, so that the counted types agree
     * with the ones translated.
     */
    private String getBINDInteractorType(Element BINDInteractorE) throws JDOMException {
        
    	ArrayList<Element> tempList = XMLUtil.getElement("BIND-object-type-id_protein",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        
    	if (XMLUtil.validateSingle("BIND-object-type-id_protein", tempList)){
            return "BIND-object-type-id_protein";
        }

        if (!BINDInteractorE.getName().equals("BIND-mol-object")) {
        	tempList = XMLUtil.getElement("BIND-object-type-id_gene",
        			BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        	if (XMLUtil.validateSingle("BIND-object-type-id_gene", tempList)) {
        		return "BIND-object-type-id_gene";
        	}
        }
        
        tempList = XMLUtil.getElement("BIND-object-type-id_dna",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object-type-id_dna", tempList)) {
            return "BIND-object-type-id_dna";
        }
        
        tempList = XMLUtil.getElement("BIND-object-type-id_rna",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object-type-id_rna", tempList)) {
            return "BIND-object-type-id_rna";
        }
        
        tempList = XMLUtil.getElement("BIND-object-type-id_complex",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object-type-id_complex", tempList)) {
            return "BIND-object-type-id_complex";
        }      

        tempList = XMLUtil.getElement("BIND-object-type-id_small-molecule",
        		BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        if (XMLUtil.validateSingle("BIND-object-type-id_small-molecule", tempList)) {
            return "BIND-object-type-id_small-molecule";
        }      

        if (!BINDInteractorE.getName().equals("BIND-mol-object")) {
        	tempList = XMLUtil.getElement("BIND-object-type-id_not-specified",
        			BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        	if (XMLUtil.validateSingle("BIND-object-type-id_not-specified", tempList)) {
        		return "BIND-object-type-id_not-specified";  
        	}
        }    
       
        if (!BINDInteractorE.getName().equals("BIND-mol-object")) {
        	tempList = XMLUtil.getElement("BIND-object-type-id_photon",
        			BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
        	if (XMLUtil.validateSingle("BIND-object-type-id_photon", tempList)) {
        		return "BIND-object-type-id_photon"; 
        	}
        }  
        
        System.err.println("Unsupported interactant type for: " +  BINDInteractorE.getName());
        return null;
    
    }    
 
    /**
     * Adds the interactor's identifier references and returns a tax ID. The returned ID comes from
     * the GI history only when mapping is off and the GI path applies; otherwise it is the given
     * species. It returns early, adding nothing, when the short label is missing or a placeholder,
     * so the caller sees no xref.
     */
    private Integer translateInteractorID(Element interactorE, Element BINDInteractorE, Element BINDExtRefE, Element BINDNameE, Element BINDInteractorTypeE, int interactorSpeciesID) throws JDOMException, IOException {
        Integer taxid_gi = interactorSpeciesID;
        // Blank, "Unknown" or "NULL" labels mean the record has no real object, so no reference is
        // added at all.
        if (BINDNameE == null || BINDNameE.getText().trim().length() == 0 || BINDNameE.getText().trim().equalsIgnoreCase("Unknown") || BINDNameE.getText().trim().equalsIgnoreCase("NULL")) {
                return interactorSpeciesID;
        }
        else {
	        if (BINDInteractorTypeE == null) {
	            System.err.println("Missing interactor type: PSI-MI interactor ID: " + interactorE.getAttributeValue("id") + " " + interactorSpeciesID);
	            //catch-all if there is no primary ref, curator can manually map.
	            setXRef(interactorE, "primaryRef", "psimi", "MI:0488", "MI:0329", "MI:0356", "identity", null);
	            return interactorSpeciesID;
	        }
	       
	        String BINDInteractorType = BINDInteractorTypeE.getName();
	        
	        //based on default mappings, just return interactor species ID if this is true. Special handling required.
	        if (BINDInteractorType.equals("BIND-object-type-id_not-specified") || BINDInteractorType.equals("BIND-object-type-id_photon")) {
	            CVMapEntry CVMapped = CVMapEntry.getMappedEntry("Entrez GI");
	            // Not-specified and photon interactors get a GI reference with the id "0".
	            setXRef(interactorE, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), "0", null, null, null);
	            return interactorSpeciesID;   
	        }
	        
	        boolean pRefSetFlag = false;
	        String interactorType = null;
	        
	        //for general types - protein, dna, rna, gene
	        if ((BINDInteractorType.equals("BIND-object-type-id_protein")) || (BINDInteractorType.equals("BIND-object-type-id_dna")) || (BINDInteractorType.equals("BIND-object-type-id_rna")) || (BINDInteractorType.equals("BIND-object-type-id_gene"))) {
	            
	            if (BINDInteractorType.equals("BIND-object-type-id_protein")) {
	                interactorType = "protein";
	            } else if (BINDInteractorType.equals("BIND-object-type-id_dna")) {
	                interactorType = "dna";
	            } else if (BINDInteractorType.equals("BIND-object-type-id_rna")) {
	                interactorType = "rna";
	            } else if (BINDInteractorType.equals("BIND-object-type-id_gene")) {
	                interactorType = "gene";
	            } 
	            
	            //original gi mapping
	            ArrayList<Element> giList = new ArrayList<Element>();
	            ArrayList<Element> domainIDList = new ArrayList<Element>();
	            // Only the first GI is mapped, and only when it is the single valid integer entry,
	            // but every GI listed is counted in GI_index.
	            Element BINDObjectID = BINDInteractorTypeE.getChild("BIND-id");
	            if (BINDObjectID.getChild("BIND-id_gi") != null) {
	            	giList.addAll(BINDObjectID.getChild("BIND-id_gi").getChildren("Geninfo-id"));
	            }
	            if (BINDObjectID.getChild("BIND-id_di") != null) {
	            	domainIDList.addAll(BINDObjectID.getChild("BIND-id_di").getChildren("Domain-id"));	
	            }
	            if (XMLUtil.validateSingle("Geninfo-id", giList) && XMLUtil.validateInt(giList.get(0))) {
	                // With mapping off, the GI history path is used and can return another tax ID.
	                // With mapping on, mapXref uses the identifier mapper and always returns the
	                // given species.
	                if (!isMapIDs()) {
	                	//returns the tax id for the GI
	                	taxid_gi = mapXref_id1fetch(interactorE, interactorType, "GI", giList.get(0).getTextTrim(), interactorSpeciesID);
	                }
	                else {
	                	//returns the interactor species ID
	                	taxid_gi = mapXref(interactorE, interactorType, "GI", giList.get(0).getTextTrim(), interactorSpeciesID);
	                }
	                pRefSetFlag = true;
	                
	                //GI indexing
	                if (GI_index != null) {
	                	for (int r=0; r < giList.size(); r++) {
	                		if (GI_index.get(giList.get(r).getTextTrim()) == null) {
	                			GI_index.put(giList.get(r).getTextTrim(), 1);
	                		}
	                		else {
	                			Integer count = GI_index.get(giList.get(r).getTextTrim());
	                			count++;
	                			GI_index.put(giList.get(r).getTextTrim(), count);
	                		}
	                	}
	                }
	            }
	            
	            //entrez gene mapping
	            if (XMLUtil.validateSingle("Domain-id", domainIDList) && XMLUtil.validateInt(domainIDList.get(0))) {
	            	
	                // The domain ID becomes the primary reference only when no GI reference was
	                // set; otherwise it is added as a secondary one.
	                CVMapEntry CVMapped = CVMapEntry.getMappedEntry("Entrez Gene");
	                String refType = CVMapped.getAddInfo(interactorType, domainIDList.get(0).getTextTrim());
	                String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
	                
	                if (!pRefSetFlag) {
	                    setXRef(interactorE, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), domainIDList.get(0).getTextTrim(), refTypeAccn, refType, null);
	                    if (!isMapIDs()) {
	                    	mapXref_id1fetch(interactorE, interactorType, "ExtID", domainIDList.get(0).getTextTrim(), interactorSpeciesID);
	                    }
	                    else {
	                    	mapXref(interactorE, interactorType, "ExtID", domainIDList.get(0).getTextTrim(), interactorSpeciesID);
	                    }
	                    pRefSetFlag = true;
	                } else {
	                    setXRef(interactorE, "secondaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), domainIDList.get(0).getTextTrim(), refTypeAccn, refType, null);
	                    if (!isMapIDs()) {
	                    	mapXref_id1fetch(interactorE, interactorType, "ExtID", domainIDList.get(0).getTextTrim(), interactorSpeciesID);
	                    }
	                    else {
	                    	mapXref(interactorE, interactorType, "ExtID", domainIDList.get(0).getTextTrim(), interactorSpeciesID);
	                    }                    
	                }
	            }
	        
	        } else if (BINDInteractorType.equals("BIND-object-type-id_small-molecule")) {
	            
	            interactorType = "small molecule";
	            // Small molecules are identified by their internal integer ID, using the BIND
	            // database mapping.
	            ArrayList<Element> tempList = XMLUtil.getElement("Internal-small-molecule-id", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
	            if (XMLUtil.validateSingle("Internal-small-molecule-id", tempList) && XMLUtil.validateInt(tempList.get(0))) {
	                CVMapEntry CVMapped = CVMapEntry.getMappedEntry("bind");
	                String refType = CVMapped.getAddInfo(interactorType, tempList.get(0).getTextTrim());
	                String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
	                setXRef(interactorE, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), tempList.get(0).getTextTrim()
	                		, refTypeAccn, refType, null);
	                pRefSetFlag = true;
	            }
	        
	        } else if (BINDInteractorType.equals("BIND-object-type-id_complex")) {
	            
	            interactorType = "complex";
	            // Complexes use the molecular complex ID with the BIND_COMPLEXID mapping.
	            ArrayList<Element> tempList = XMLUtil.getElement("Molecular-Complex-id", BINDInteractorE, XMLUtil.getDepth(BINDInteractorE.getName()));
	            if (XMLUtil.validateSingle("Molecular-Complex-id", tempList) && XMLUtil.validateInt(tempList.get(0))) {
	                CVMapEntry CVMapped = CVMapEntry.getMappedEntry("BIND_COMPLEXID");
	                String refType = CVMapped.getAddInfo(interactorType, tempList.get(0).getTextTrim());
	                String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
	                setXRef(interactorE, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), tempList.get(0).getTextTrim(), refTypeAccn, refType, null);
	                pRefSetFlag = true;
	            }
	        }
	      
	        //translate Ext refs.
	        if (BINDExtRefE != null) {

	            //Now process dbrefs, based on the interactor type
	            ArrayList<String> uniqueParents = new ArrayList<String>();
	            uniqueParents.add(BINDInteractorE.getName());
	            uniqueParents.add(BINDExtRefE.getName());
	            
	            ArrayList<Element> otherDBList = XMLUtil.getElement("BIND-other-db", BINDExtRefE, uniqueParents, XMLUtil.getDepth(BINDExtRefE.getName(), uniqueParents));
	            if (XMLUtil.validateExists("BIND-other-db", otherDBList)) {
	                
	                for (int i=0; i<otherDBList.size(); i++) {
	                	// Other-db entries that belong to a place are left out, because
	                	// translatePlace already handles those.
	                	if (!otherDBList.get(i).getParentElement().getName().equalsIgnoreCase("BIND-spec-place_other-db")){
	                		String otherDBName = otherDBList.get(i).getChildText("BIND-other-db_dbname");
	                		//handling cases where there is both an accession (strp) and numeric (intp) provided.
	                		String otherDBID = null;
	                		if (otherDBList.get(i).getChild("BIND-other-db_strp") != null) {
	                			otherDBID = getDefText(otherDBList.get(i).getChild("BIND-other-db_strp"), "NO_VALUE");
	                			if (otherDBID.equals("NO_VALUE")) {
	                				otherDBID = null;
	                			}
	                		}
	                		
	                		if (otherDBList.get(i).getChild("BIND-other-db_intp") != null) {
	                			if (XMLUtil.validateInt(otherDBList.get(i).getChild("BIND-other-db_intp"))) {
	                				if (otherDBID != null) {
	                					// When both forms are present they are joined, for example
	                					// "ABC" and 123 give "ABC(123)", and the combination is
	                					// reported as a bad format.
	                					otherDBID = otherDBID + "(" + otherDBList.get(i).getChildText("BIND-other-db_intp") + ")";
	                					System.err.println("Bad xref format: " + otherDBName + " " + otherDBID);
	                				}
	                				else {
	                					otherDBID = otherDBList.get(i).getChildText("BIND-other-db_intp");
	                				}
	                			}
	                		}
	                		
	                		if (otherDBID != null) {
	                			CVMapEntry CVMapped = CVMapEntry.getMappedEntry(otherDBName);
	                			String refType = CVMapped.getAddInfo(interactorType, otherDBID);
	                			String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
	                			// The first external reference becomes primary only if no earlier
	                			// step set one.
	                			if (!pRefSetFlag) {
	                				setXRef(interactorE, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), otherDBID, refTypeAccn, refType, null);
	                				pRefSetFlag = true;
	                    		} else {
	                    			setXRef(interactorE, "secondaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), otherDBID, refTypeAccn, refType, null);
	                    		}
	                		}
	                	}
	                }
	            }
	        
	        } //BINDExtRefE != null
	       
	        // No primary reference from any source gives the catch-all reference, marks the
	        // interaction as bad and logs the interactor ID.
	        if (!pRefSetFlag) {
	            setXRef(interactorE, "primaryRef", "psimi", "MI:0488", "MI:0329", "MI:0356", "identity", null);
	            badInteractionData = true;
	            error_log.write("(PSI-MI ID): " + interactorE.getAttributeValue("id") + "\t No pRef for interactor \n");
	        }
	        
	        return taxid_gi;
    	}
    	
    }

    /**
     * Appends a named attribute, creating the attributeList on first use. An empty value is
     * reported and skipped, so callers may pass "" without creating an attribute.
     */
    protected void addAttribute(Element parent, String attName, String attValue) {
        
    	if (attValue.length() == 0) {
    		System.err.println("Warning: Dummy attribute value for: " + attName);
    		return;
    	}
    	
    	Element attListE = parent.getChild("attributeList", psins);
        if (attListE == null) {
            attListE = new Element("attributeList", psins);
            parent.addContent(attListE);
        }

        Element attE = new Element("attribute", psins);
        attE.setAttribute("name", attName);
        attE.setText(attValue);

        attListE.addContent(attE);
        
    }
    
    /**
     * Maps a source identifier to PSI-MI references. Since translateInteractorID only calls it
     * with mapping on, the first branch is not reached from there. For GI sources, the primary
     * reference term depends on which mapped lists are non-empty, and every mapped ID is then
     * added as a secondary reference. Returns the given species unchanged.
     */
    protected Integer mapXref(Element parent, String interactorType, String sourceType, String sourceID, int interactorSpeciesID) throws IOException {
    	CVMapEntry CVMapped = null;
        if (!isMapIDs()) {
        	if (sourceType.equals("GI")) {
	        	//add GI as primary reference
	            CVMapped = CVMapEntry.getMappedEntry("Entrez GI");
	            String refType = CVMapped.getAddInfo(interactorType, sourceID);
	            String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
	            setXRef(parent, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), sourceID, refTypeAccn, refType, null);
        	}
        } else if (isMapIDs()) {
        	ArrayList<String> supUniprotList = new ArrayList<String>();
            ArrayList<String> uniprotList;
            ArrayList<String> refSeqProList = new ArrayList<String>();
            ArrayList<String> refSeqNucList = new ArrayList<String>();
            ArrayList<String> genProList = new ArrayList<String>();
            
            // For the fallback tax ID, the UniProt lookup is done without a species restriction.
            if (interactorSpeciesID != Integer.parseInt("32644")) {
                uniprotList = IdentifierMapperService.getUniprotIDByXref(sourceType, sourceID, interactorSpeciesID);
            } else {
            	uniprotList = IdentifierMapperService.getUniprotIDByXref(sourceType, sourceID);
            }
            String sourceTerm = null;
            if (sourceType.equals("GI")) {
                refSeqProList = IdentifierMapperService.getXrefLO(sourceType, sourceID, "RefSeqPro");
                refSeqNucList = IdentifierMapperService.getXrefLO(sourceType, sourceID, "RefSeqRNA");
                genProList = IdentifierMapperService.getXrefLO(sourceType, sourceID, "LO_PROTEIN");
                supUniprotList = IdentifierMapperService.getXrefLO(sourceType, sourceID, "LO_GI_UNI");
            
               // Any protein-side match (UniProt, RefSeq protein or generic protein) selects the
               // protein term. A nucleotide match alone selects the nucleotide term, and no match
               // keeps the plain GI term.
               if ((uniprotList.size() > 0) || (refSeqProList.size() > 0) || (genProList.size() >0)) {
                    sourceTerm = "Entrez_GI_PRO_IDMAP";
                } else
                if (refSeqNucList.size() > 0) {
                    sourceTerm = "Entrez_GI_NUC_IDMAP";
                } else {
                    sourceTerm = "Entrez GI";                
                }
                CVMapped = CVMapEntry.getMappedEntry(sourceTerm);
                String refType = CVMapped.getAddInfo(interactorType, sourceID);
                String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
                setXRef(parent, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), sourceID, refTypeAccn, refType, null);
            }            
            // For a non-GI source such as "ExtID", only the UniProt list can be filled, and no
            // primary reference is added here.
            if (uniprotList.size() > 0) {
                addMappedRefList(parent, interactorType, sourceID, "UNIPROT_IDMAP", uniprotList);
            }
            if (supUniprotList.size() > 0) {
                addMappedRefList(parent, interactorType, sourceID, "UNIPROT_IDMAP", supUniprotList);                
            }
            if (refSeqProList.size() > 0) {
            	addMappedRefList(parent, interactorType, sourceID, "REFSEQ_P_IDMAP", refSeqProList);
            }
            if (refSeqNucList.size() > 0) {
            	addMappedRefList(parent, interactorType, sourceID, "REFSEQ_M_IDMAP", refSeqNucList);
            }
            if (genProList.size() > 0) {
	            addMappedRefList(parent, interactorType, sourceID, "PROTEIN_IDMAP", genProList);
            }        
        }
        return interactorSpeciesID;
    }
    
    /**
     * Resolves a GI through the loaded history. It adds the accession in the recorded database as
     * primary and the GI as secondary, or the GI as primary when there is no accession, database
     * or mapping, plus any updated GI. Returns the history tax ID when it differs from the given
     * one. Source types other than GI add nothing.
     */
    private Integer mapXref_id1fetch(Element parent, String interactorType, String sourceType, String sourceID, Integer interactorSpeciesID) throws IOException {
    	CVMapEntry CVMapped = null;
    	if (sourceType.equals("GI")) {
        	GI_information info = GI_history.get(Integer.parseInt(sourceID));
    		if (info == null) {
    			System.out.println("No history available for GI:" + sourceID);
    			CVMapped = CVMapEntry.getMappedEntry("Entrez GI");
    			String refType = CVMapped.getAddInfo(interactorType, sourceID);
    			String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
    			// A GI with no history gets a primary GI reference marked "Original GI". The empty
    			// version is ignored by setRef.
    			setXRef(parent, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), sourceID, refTypeAccn, refType, "BIND translation id conversion", "Original GI", "");
    		}
    		else {
    			Integer original_gi = info.getGI();
        		Integer updated_gi = info.getUpdated_gi();
        		Integer taxid = info.getTaxid();
        		String accession_version = info.getAccession();
        		String version = "";
        		String accession = "";
        		if (accession_version != null) {
        			// For example, "ABC123.2" gives accession ABC123 and version 2. A value
        			// without a dot, or with more than one dot, is kept whole with no version.
        			String[] accver_tok = accession_version.split("\\.");
        			if (accver_tok.length == 2) {
        				accession = accver_tok[0];
        				version = accver_tok[1];
        			}
        			else {
        				accession = accession_version;
        			}
        		}
        		else {
        			accession = accession_version;
        		}
        		String state = info.getState();
        		String db = info.getDb();
        		if (accession != null && db != null) {
	        		CVMapped = CVMapEntry.getMappedEntry(db);
	        		if (CVMapped == null) {
	        			error_log.write("Error 18 - DB not found  " + db + "for sourceID " + sourceID + "\n");
	        			//Attach the GI as the primary reference
	        			CVMapped = CVMapEntry.getMappedEntry("Entrez GI");
	        			String refType = CVMapped.getAddInfo(interactorType, sourceID);
	        			String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
	        			setXRef(parent, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), original_gi.toString(), refTypeAccn, refType, "GI status", state, null);
	        		}
	        		else {    
	        			//check that the interactor type is valid for this db
	        			String refType = CVMapped.getAddInfo(interactorType, sourceID);
	        			// A database that does not fit the interactor type is logged, and its
	        			// reference is written without refType attributes.
	        			if (refType.equalsIgnoreCase("N/A")) {
	        				error_log.write("BIND record interactor type " + interactorType + " does not match the database specified " + db + "for sourceID " + sourceID + "\n");
	        				setXRef(parent, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), accession, null, null, version);
	        			}
	        			else {
	        				String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
	        				setXRef(parent, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), accession, refTypeAccn, refType, version);
	        			}
	        			// When the accession is primary, the original GI follows as a secondary
	        			// reference that carries its status.
	        			CVMapped = CVMapEntry.getMappedEntry("Entrez GI");
	        			refType = CVMapped.getAddInfo(interactorType, sourceID);
	        			String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
	        			setXRef(parent, "secondaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), original_gi.toString(), refTypeAccn, refType, "GI status", state, null);
	        		}
        		}
        		else {
        			//outdated GI
        			CVMapped = CVMapEntry.getMappedEntry("Entrez GI");
        			String refType = CVMapped.getAddInfo(interactorType, sourceID);
        			String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
        			setXRef(parent, "primaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), original_gi.toString(), refTypeAccn, refType, "GI status", state, null);
        		}
        		//add the updated GI if it differs
        		CVMapped = CVMapEntry.getMappedEntry("Entrez GI");
    			String refType = CVMapped.getAddInfo(interactorType, sourceID);
    			String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
    			// The updated GI is added as a secondary reference, marked as an ID conversion,
    			// when the values compare as different.
    			if (original_gi != updated_gi) {
    				setXRef(parent, "secondaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), updated_gi.toString(), refTypeAccn, refType, "BIND translation id conversion", "Updated GI", null);
    			}
        		//Check that the species information matches, otherwise the id1fetch taxid is returned
        		if (!interactorSpeciesID.equals(taxid)) {
        			if (interactorSpeciesID.toString().equalsIgnoreCase("32644")) {
        				error_log.write("BIND record taxonomy information does not match id1fetch taxid for interactor id:\t" + sourceID + "\t" + "BIND record specifies taxid:\t" + interactorSpeciesID + "\tand id1fetch specified taxid:\t" + taxid + "\n");
        			}
        			return taxid;
    			}
    		}
        }
        return interactorSpeciesID;
    }
    

    /**
     * Adds each mapped ID as a secondary reference with one refType derived from the list type,
     * and logs each source-to-mapped pair to the conversion log.
     */
    protected void addMappedRefList(Element parent, String interactorType, String sourceID, String listType, ArrayList<String> mappedList) throws IOException {
        CVMapEntry CVMapped = CVMapEntry.getMappedEntry(listType);
        String refType = CVMapped.getAddInfo(interactorType, sourceID);
        String refTypeAccn = PSIMITags.getRefTypeAccn(refType);
        for (int i = 0; i < mappedList.size(); i++) {
            setXRef(parent, "secondaryRef", CVMapped.getPSIMITerm_SL(), CVMapped.getPSIMITermID(), mappedList.get(i), refTypeAccn, refType, "BIND translation added identifier", listType, null);
            interaction_conversions_log.write(sourceID + "\t" + mappedList.get(i) + "\t" + listType + "\n");
        }
    }
    /**
     * Returns the trimmed text, or defValue when it is empty or a placeholder. Placeholders are
     * "NULL" and "unknown" in any case, with or without a trailing dot for "unknown", as well as
     * "NULL.", "0", "-", or anything containing "WP:NULL". For example, " unknown. " and "0" both
     * give defValue.
     */
    protected String getDefText(Element element, String defValue) {
        
        if ((element.getText().trim().length()) >0 && 
                (!element.getText().trim().equalsIgnoreCase("NULL")) && 
                (!element.getText().trim().equals("0")) &&
                (!element.getText().trim().equals("NULL.")) &&
                (!element.getText().trim().contains("WP:NULL")) &&
                (!element.getText().trim().equalsIgnoreCase("unknown")) &&
                (!element.getText().trim().equalsIgnoreCase("unknown.")) &&
                (!element.getText().trim().equals("-")))
        {
            return element.getText().trim();
        }
        return defValue;
    }
    
    /**
     * Keeps only positive IDs, so the -1 sentinel never appears. Each tax ID is added once, in
     * first-seen order, using a linear lookup.
     */
    protected void addSpecies (int speciesID) {
        if (speciesID > 0 && (!speciesList.contains(String.valueOf(speciesID)))) {
            speciesList.add(String.valueOf(speciesID));
        }
    }

    /**
     * Resolves each stored tax ID to species names through DWUtil and prints one line per species.
     */
    protected void listSpecies () throws Exception {
        System.out.println("Dumping species list: " + speciesList.size());
        for (int i = 0; i < speciesList.size(); i++) {
            String speciesIDStr = speciesList.get(i);
            String speciesStr = DWUtil.dumpSpeciesNames(Integer.parseInt(speciesIDStr));
            System.out.println("Species: \t" + speciesIDStr + "\t" + speciesStr);
        }
    }
    
    /**
     * The key joins both type names with an underscore, for example
     * "BIND-object-type-id_protein_BIND-object-type-id_dna". An unknown side appears as "null".
     */
    private void countInteractionType(String interactorA_type, String interactorB_type) {
    	String interaction_type = interactorA_type + "_" + interactorB_type;
    	if (interactionTypeCount != null) {
    		if (interactionTypeCount.containsKey(interaction_type)) {
    			Integer interaction_count = interactionTypeCount.get(interaction_type);
    			interaction_count++;
    			interactionTypeCount.put(interaction_type, interaction_count);
    		}
    		else {
    			interactionTypeCount.put(interaction_type, 1);
    		}	
    	}
    }
    
    /**
     * Adds an experimentalRoleList with a single role. "bait" and "prey" get their own names and
     * references, and any other value, including "none", gets the unspecified role.
     */
    protected void addExperimentalRole(Element partE, String type) {

    	  Element experRoleListE = new Element("experimentalRoleList", psins);
          Element experRoleE = new Element("experimentalRole", psins);
          experRoleListE.addContent(experRoleE);
          
          if (type.equalsIgnoreCase("bait")) {
          	setNames(experRoleE, "bait", "bait");
          	setXRef(experRoleE, "primaryRef", "psimi", "MI:0488", "MI:0496", "MI:0356", "identity", null);
          }
          else if (type.equalsIgnoreCase("prey")) {
           	setNames(experRoleE, "prey", "prey");
          	setXRef(experRoleE, "primaryRef", "psimi", "MI:0488", "MI:0498", "MI:0356", "identity", null);
          }
          else {
          	setNames(experRoleE, "unspecified role", "unspecified role");
          	setXRef(experRoleE, "primaryRef", "psimi", "MI:0488", "MI:0499", "MI:0356", "identity", null);
          }
          partE.addContent(experRoleListE);
    	
    }
    

	/**
	 * Gives collaborators, such as the complex translator that receives this instance, access to
	 * the shared ID counter, so IDs stay unique across both.
	 */
	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}
}
