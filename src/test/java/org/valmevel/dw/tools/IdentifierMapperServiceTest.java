/*
 * Checks identifier mapping two ways: through the translator with DefBINDMapIDs on, reading the
 * added references, their tags and the conversion log in ./Tools; and by calling
 * IdentifierMapperService directly, where only rows of species passed to init answer and flush
 * empties the lookups again.
 */
package org.valmevel.dw.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.syvinix.trans.TransTestUtil.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IdentifierMapperServiceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void translatorAddsMappedIdentifiers() throws Exception {
		// Both samples are copied into one folder and the folder itself is passed, so one run
		// writes both taxid9606_PSIMI25.xml and taxid4932_PSIMI25.xml.
		translate(examples(tmp, "taxid9606.xml", "taxid4932.xml"), "DefBINDMapIDs");

		Element root = output("taxid9606_PSIMI25.xml");
		List<Element> rad51BRCA2 = all(interaction(root, "1001"), "participantList/participant/interactor");
		assertEquals(Arrays.asList("genbank_protein_gi:4506389", "uniprotkb:Q06609", "uniprotkb:Q06609-2", "refseq:NP_002866",
				"ddbj/embl/genbank:AAH01459", "entrezgene/locuslink:5888"), refs(rad51BRCA2.get(0)));
		// tags skips secondary references without the tag attribute, so these four tags stand
		// against the five secondary references listed above.
		assertEquals(Arrays.asList("UNIPROT_IDMAP", "UNIPROT_IDMAP", "REFSEQ_P_IDMAP", "PROTEIN_IDMAP"), tags(rad51BRCA2.get(0)));
		assertEquals(Arrays.asList("genbank_nucl_gi:4502451", "refseq:NM_000059", "uniprotkb:P51587"), refs(rad51BRCA2.get(1)));
		Element hsp90 = all(interaction(root, "1003"), "participantList/participant/interactor").get(1);
		// This interactor keeps only its primaryRef, so nothing was added to it.
		assertEquals(Arrays.asList("ddbj/embl/genbank:40254816"), refs(hsp90));
		// an Entrez Gene ID without GI is the primaryRef and is mapped too
		Element tlc1 = all(interaction(output("taxid4932_PSIMI25.xml"), "2002"), "participantList/participant/interactor").get(1);
		assertEquals(Arrays.asList("entrezgene/locuslink:2828", "uniprotkb:Q00000"), refs(tlc1));

		String conversions = log("interaction_conversion_log.txt");
		// Each log line holds the source ID, the mapped ID and the tag, separated by tabs.
		assertTrue(conversions.contains("4506389\tQ06609\tUNIPROT_IDMAP\n"));
		assertTrue(conversions.contains("4502451\tNM_000059\tREFSEQ_M_IDMAP\n"));
		assertTrue(conversions.contains("5888\tQ06609\tUNIPROT_IDMAP\n"));
		assertTrue(conversions.contains("2828\tQ00000\tUNIPROT_IDMAP\n"));
	}

	@Test
	public void onlyInitialisedSpeciesAnswer() throws Exception {
		String[] uniprot = {"Uniprot"};
		IdentifierMapperService.init(uniprot, new int[] {9606});
		assertEquals(Arrays.asList("P04637"), IdentifierMapperService.getUniprotIDByXref("GI", "120407068", 9606));
		assertEquals(Arrays.asList("P04637"), IdentifierMapperService.getUniprotIDByXref("GI", "120407068"));
		assertEquals(Arrays.asList("NM_000059"), IdentifierMapperService.getXrefLO("GI", "4502451", "RefSeqRNA"));
		// the row of a species never initialised, and a row asked for under another species
		assertTrue(IdentifierMapperService.getUniprotIDByXref("GI", "6320016").isEmpty());
		assertTrue(IdentifierMapperService.getUniprotIDByXref("GI", "120407068", 4932).isEmpty());

		// Takes the same table names and taxids as init; afterwards the UniProt and RefSeqRNA
		// lookups that answered above come back empty.
		IdentifierMapperService.flush(uniprot, new int[] {9606});
		assertTrue(IdentifierMapperService.getUniprotIDByXref("GI", "120407068").isEmpty());
		assertTrue(IdentifierMapperService.getXrefLO("GI", "4502451", "RefSeqRNA").isEmpty());
	}

	/**
	 * The "BIND translation added identifier" tag of each mapped reference.
	 */
	private static List<String> tags(Element interactor) {
		List<String> tags = new ArrayList<String>();
		for (Element ref : all(interactor, "xref/secondaryRef")) {
			String tag = attribute(ref, "BIND translation added identifier");
			if (tag != null) {
				tags.add(tag);
			}
		}
		return tags;
	}
}
