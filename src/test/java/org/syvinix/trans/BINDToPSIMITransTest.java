/*
 * Tests BIND to PSI-MI 2.5 translation without complexes, on one human BIND file or on a human and
 * a yeast file copied into a temporary folder. Each test calls translate, alone or with a setting
 * name such as DefBINDTransProOnly or DefBINDCleanData, then reads back the per-species output,
 * named log files and printed text. Outputs and logs are looked up by name only, so a second
 * translate in one test is checked against what it wrote last. The last test drives CVMapEntry and
 * PSIMITags directly on the shared mapping file.
 */
package org.syvinix.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.syvinix.trans.TransTestUtil.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BINDToPSIMITransTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * examples gives the folder holding the copies; oneFile points at the file itself so a single
	 * file is translated, while bothFiles hands over the whole folder.
	 */
	private File oneFile() throws Exception {
		return new File(examples(tmp, "taxid9606.xml"), "taxid9606.xml");
	}

	private File bothFiles() throws Exception {
		return examples(tmp, "taxid9606.xml", "taxid4932.xml");
	}

	@Test
	public void translatesOneFileWithItsLogs() throws Exception {
		String printed = translate(oneFile());

		Element root = output("taxid9606_PSIMI25.xml");
		// All five human interactions, 1001 to 1005, are written; 1005 is the bad one the
		// filtering test looks at.
		assertEquals(5, interactions(root).size());
		Element rad51BRCA2 = interaction(root, "1001");
		assertEquals("RAD51-BRCA2 binding", text(rad51BRCA2, "names/shortLabel"));
		List<Element> parts = all(rad51BRCA2, "participantList/participant");
		assertEquals("RAD51", text(parts.get(0), "interactor/names/shortLabel"));
		assertEquals("bait", text(parts.get(0), "experimentalRoleList/experimentalRole/names/shortLabel"));
		assertEquals("GAL4BD-RAD51", text(parts.get(0), "experimentalInteractorList/experimentalInteractor/interactor/names/shortLabel"));
		assertEquals("BRCA2", text(parts.get(1), "interactor/names/shortLabel"));
		assertEquals("prey", text(parts.get(1), "experimentalRoleList/experimentalRole/names/shortLabel"));
		assertEquals(Arrays.asList("ddbj/embl/genbank:4502451", "uniprotkb:P51587"), refs(one(parts.get(1), "interactor")));
		assertEquals("GO:0031981", one(parts.get(1), "interactor/organism/compartment/xref/primaryRef").getAttributeValue("id"));
		Element exp = one(rad51BRCA2, "experimentList/experimentDescription");
		assertEquals("two hybrid", text(exp, "interactionDetectionMethod/names/shortLabel"));
		assertEquals(Arrays.asList("pubmed:9000001", "pubmed:9000002"), refs(one(exp, "bibref")));
		assertEquals("BIND-LTP", attribute(rad51BRCA2, "BIND interaction division"));
		// the division name is stored as BIND writes it
		assertEquals("BIND-HTP", attribute(interaction(root, "1002"), "BIND interaction division"));
		assertEquals("true", text(interaction(root, "1004"), "intraMolecular"));

		assertTrue(log("Novel_go_terms.txt").contains("BINDInteractionID: 1001\tgene ontology\tGO:0031981\tnuclear lumen\t9000009\timmunofluorescence\n"));
		assertTrue(log("Novel_go_terms.txt").contains("4506389\t3\n"));
		assertTrue(log("Error_log.txt").contains("BINDInteraction ID:1003\t No exp. conditions"));
		// startsWith pins this as the human line of the stats; of the five interactions only two
		// have a protein as interactor A, the same count the protein-only run keeps.
		assertTrue(log("basic_Stats.txt").startsWith("9606\tTotal Interactions: 5 \tTranslated: 5 \tSkipped: 0 \tBad: 1 \tInt A - Protein: 2 \tInt B - Protein: 5\n"));
		assertTrue(log("interaction_stats").contains("BIND-object-type-id_small-molecule_BIND-object-type-id_protein=1"));
		// Joining the two logs lets one assertion check that both are empty.
		assertEquals("", log("Missing_PMIDs.txt") + log("interaction_conversion_log.txt"));
		// Each species line joins that tax ID's names with ';', here two names for 9606; 32644 is
		// printed too, though only the human file was read.
		assertTrue(printed.contains("Species: \t9606\tHomo sapiens;human"));
		assertTrue(printed.contains("Species: \t32644\tunidentified"));
	}

	@Test
	public void translatesAFolderIntoOneFilePerSpecies() throws Exception {
		String printed = translate(bothFiles());

		assertEquals(5, interactions(output("taxid9606_PSIMI25.xml")).size());
		Element yeast = output("taxid4932_PSIMI25.xml");
		assertEquals(2, interactions(yeast).size());
		assertEquals("CDC28", text(interaction(yeast, "2001"), "participantList/participant/interactor/names/shortLabel"));
		assertTrue(printed.contains("Species: \t4932\tSaccharomyces cerevisiae;baker's yeast"));
	}

	@Test
	public void giHistoryGivesAccessionsStatusUpdatedGIsAndTaxID() throws Exception {
		translate(bothFiles());

		Element root = output("taxid9606_PSIMI25.xml");
		Element rad51 = one(interaction(root, "1001"), "participantList/participant/interactor");
		// For RAD51 the history gives four refs in this order: RefSeq accession, the replaced GI,
		// its updated GI, and the Entrez Gene ID.
		assertEquals(Arrays.asList("refseq:NP_002866", "ddbj/embl/genbank:4506389", "ddbj/embl/genbank:134304838",
				"entrezgene/locuslink:5888"), refs(rad51));
		@SuppressWarnings("unchecked")
		List<Element> refs = one(rad51, "xref").getChildren();
		// The RefSeq id is written without its version, which goes to the version attribute; the
		// GI status and conversion note ride as attributes on the next two refs.
		assertEquals("2", refs.get(0).getAttributeValue("version"));
		assertEquals("replaced", attribute(refs.get(1), "GI status"));
		assertEquals("Updated GI", attribute(refs.get(2), "BIND translation id conversion"));
		// an outdated GI without accession stays the primaryRef
		Element brca2 = all(interaction(root, "1001"), "participantList/participant/interactor").get(1);
		assertEquals("dead", attribute(one(brca2, "xref/primaryRef"), "GI status"));
		// the history's tax ID replaces BIND's
		Element tp53 = all(interaction(root, "1002"), "participantList/participant/interactor").get(1);
		assertEquals("9598", one(tp53, "organism").getAttributeValue("ncbiTaxId"));
		// a GI without history
		Element hsp90 = all(interaction(root, "1003"), "participantList/participant/interactor").get(1);
		assertEquals("Original GI", attribute(one(hsp90, "xref/primaryRef"), "BIND translation id conversion"));
		// a history db that does not fit a DNA interactor is written without refType
		Element promoter = all(interaction(output("taxid4932_PSIMI25.xml"), "2001"), "participantList/participant/interactor").get(1);
		assertEquals("uniprotkb:P20438", refs(promoter).get(0));
		assertNull(one(promoter, "xref/primaryRef").getAttributeValue("refType"));
		// This matches the N/A that cvMappingsAndRefTypes checks for Swiss-Prot on dna, and
		// getRefTypeAccn gives null for N/A.
		assertTrue(log("Error_log.txt").contains("BIND record interactor type dna does not match the database specified Swiss-Prot"));
	}

	@Test
	public void proteinOnlySkipsOtherInteractions() throws Exception {
		translate(oneFile(), "DefBINDTransProOnly");

		Element root = output("taxid9606_PSIMI25.xml");
		assertEquals(2, interactions(root).size());
		// Interaction 1003 is one of the three skipped, leaving 2 of the 5 translated.
		assertNull(interaction(root, "1003"));
		assertTrue(log("basic_Stats.txt").contains("Translated: 2 \tSkipped: 3"));
	}

	@Test
	public void badInteractionIsFilteredAndLeftOutOnlyWithCleanData() throws Exception {
		translate(oneFile());
		Element bad = interaction(output("taxid9606_PSIMI25.xml"), "1005");
		// Without clean data the bad interaction is still written, marked with its input file,
		// with no xref on its second interactor, and listed in the filtered log.
		assertTrue(attribute(bad, "Filtered Data File").endsWith("taxid9606.xml"));
		assertNull(one(all(bad, "participantList/participant/interactor").get(1), "xref"));
		assertTrue(log("Filtered_ENTRIES.txt").contains("id=\"1005\""));

		// This run replaces the output; with DefBINDCleanData 1005 is left out, leaving 4, yet it
		// is still logged as filtered.
		translate(oneFile(), "DefBINDCleanData");
		Element root = output("taxid9606_PSIMI25.xml");
		assertEquals(4, interactions(root).size());
		assertNull(interaction(root, "1005"));
		assertTrue(log("Filtered_ENTRIES.txt").contains("id=\"1005\""));
	}

	@Test
	public void experimentWithoutPubMedIDFallsBackToTheTitle() throws Exception {
		translate(bothFiles());

		Element known = one(interaction(output("taxid9606_PSIMI25.xml"), "1004"), "experimentList/experimentDescription");
		assertEquals(Arrays.asList("pubmed:9000006"), refs(one(known, "bibref")));
		Element unknown = one(interaction(output("taxid4932_PSIMI25.xml"), "2001"), "experimentList/experimentDescription/bibref");
		// Without a PubMed ID the bibref has no xref and carries the BIND record ID and title as
		// attributes instead; the Missing PMIDs log gets the same ID and title plus a third field.
		assertNull(one(unknown, "xref"));
		assertEquals("2001", attribute(unknown, "BIND record"));
		assertEquals("An unpublished yeast interaction study", attribute(unknown, "Publication title"));
		assertEquals("BINDInteractionID:2001\tAn unpublished yeast interaction study\tpersonal communication\n", log("Missing_PMIDs.txt"));
	}

	@Test
	public void conditionSystemsMapToInteractionOrParticipantDetection() throws Exception {
		translate(bothFiles());

		List<Element> exps = all(interaction(output("taxid9606_PSIMI25.xml"), "1002"), "experimentList/experimentDescription");
		// Interaction 1002's first experiment fills only participant identification, with western
		// blot, leaving the detection method unspecified; the second is the reverse, coip with
		// curator inference.
		assertEquals("unspecified method", text(exps.get(0), "interactionDetectionMethod/names/shortLabel"));
		assertEquals("western blot", text(exps.get(0), "participantIdentificationMethod/names/shortLabel"));
		assertEquals("coip", text(exps.get(1), "interactionDetectionMethod/names/shortLabel"));
		assertEquals("inferred by curator", text(exps.get(1), "participantIdentificationMethod/names/shortLabel"));
		// a system without PSI-MI term keeps its BIND number
		List<Element> yeastExps = all(interaction(output("taxid4932_PSIMI25.xml"), "2002"), "experimentList/experimentDescription");
		assertEquals(Arrays.asList("bind:5"), refs(one(yeastExps.get(1), "interactionDetectionMethod")));
	}

	@Test
	public void cvMappingsAndRefTypes() throws Exception {
		// loadCVMappings replaces the static map with the bind to psimi rows, keyed by source
		// term, and the map stays set for later tests in the same JVM.
		CVMapEntry.loadCVMappings("./resources/BIND_PSIMI_CV_mappings.txt", "bind", "psimi");
		assertNull(CVMapEntry.getMappedEntry("no such term"));
		CVMapEntry swissProt = CVMapEntry.getMappedEntry("Swiss-Prot");
		assertEquals("identity", swissProt.getAddInfo("protein", "P12345"));
		assertEquals("N/A", swissProt.getAddInfo("dna", "P12345"));
		// An empty PSI-MI term ID column is read as null, while the GO target ID of the same row
		// is kept.
		assertNull(CVMapEntry.getMappedEntry("BIND-gen-place_cytoplasm").getPSIMITermID());
		assertEquals("GO:0005737", CVMapEntry.getMappedEntry("BIND-gen-place_cytoplasm").getTargetID());
		assertEquals("MI:0361", PSIMITags.getRefTypeAccn("see-also"));
		// N/A is not a refType name, and null is caught before the lookup, so both give null.
		assertNull(PSIMITags.getRefTypeAccn("N/A"));
		assertNull(PSIMITags.getRefTypeAccn(null));

		CVMapEntry.loadCVMappings("./resources/BIND_PSIMI_CV_mappings.txt", "bind", "go");
		// The reload replaces the map instead of adding to it, so only bind to go rows remain and
		// a lookup outside them gives null.
		assertNull(CVMapEntry.getMappedEntry("bind"));
	}
}
