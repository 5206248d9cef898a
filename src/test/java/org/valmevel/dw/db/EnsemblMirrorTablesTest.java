/*
 * Loads genes with EnsemblMirrorTables.loadAll from the mirror database and checks the fields of
 * chosen genes: mouse with the flag true, where Entrez, UniProt and MGI references are expected;
 * human with false, where only UniProt references are; and a blank species name, which must throw
 * IllegalArgumentException.
 */
package org.valmevel.dw.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.valmevel.dw.entity.EnsemblGene;
import org.valmevel.dw.entity.ExtResource;

/**
 * Runs against the stand-in mirror of stubs/ensembl_mirror.sql, loaded by .ci/run.
 */
public class EnsemblMirrorTablesTest {

	/**
	 * Joins ID, name and species of each Entrez reference with '/', so one string compares all
	 * three; a null name shows as "null", as expected for trp53.
	 */
	private static List<String> entrez(EnsemblGene gene) {
		List<String> ids = new ArrayList<String>();
		for (ExtResource entrez : gene.getXRefs("Entrez")) {
			ids.add(entrez.getID() + "/" + entrez.getName() + "/" + entrez.getSpeciesName());
		}
		return ids;
	}

	@Test
	public void loadsMouseGenesWithEntrezUniProtAndMGI() throws Exception {
		// A TreeMap's keySet is sorted, so the list below checks both which genes load and their
		// order.
		TreeMap<String, ExtResource> genes = EnsemblMirrorTables.loadAll("Mm", true);

		assertEquals(Arrays.asList("ENSMUSG00000027323", "ENSMUSG00000041147", "ENSMUSG00000059552", "ENSMUSG00000099999"),
				new ArrayList<String>(genes.keySet()));
		EnsemblGene rad51 = (EnsemblGene) genes.get("ENSMUSG00000027323");
		assertEquals("Rad51", rad51.getName());
		assertEquals("protein_coding", rad51.getType());
		assertEquals("RAD51 recombinase", rad51.getDefinition());
		assertEquals(Arrays.asList("ENSMUST00000028795", "ENSMUST00000110000"), rad51.getTranscriptIDs());
		assertEquals(Arrays.asList("ENSMUSP00000028795"), rad51.getProteinIDs());
		assertEquals(Arrays.asList("Rad51a", "Reca"), rad51.getSyns());
		// Lists compare in order: the entry name is expected before the accession.
		assertEquals(Arrays.asList("RAD51_MOUSE", "Q08297"), rad51.getUniprotIDs());
		assertEquals(Arrays.asList("19361/Rad51/Mm"), entrez(rad51));
		// the same MGI ID at translation and gene level is kept once
		assertEquals(Arrays.asList("MGI:97890"), rad51.getMGDIDs());
		EnsemblGene trp53 = (EnsemblGene) genes.get("ENSMUSG00000059552");
		assertEquals(Arrays.asList("22059/null/Mm"), entrez(trp53));
		assertEquals(Arrays.asList("MGI:98834"), trp53.getMGDIDs());
		assertEquals(Arrays.asList("MGI:109337"), ((EnsemblGene) genes.get("ENSMUSG00000041147")).getMGDIDs());
		// no display xref: no name and no synonyms; a transcript without translation
		EnsemblGene lincRNA = (EnsemblGene) genes.get("ENSMUSG00000099999");
		assertNull(lincRNA.getName());
		assertNull(lincRNA.getDefinition());
		assertTrue(lincRNA.getSyns().isEmpty());
		assertEquals(Arrays.asList("ENSMUST00000199999"), lincRNA.getTranscriptIDs());
		assertTrue(lincRNA.getProteinIDs().isEmpty());
		// Entrez and UniProt are read from translations only
		assertTrue(lincRNA.getXRefs("Entrez").isEmpty());
		assertTrue(lincRNA.getUniprotIDs().isEmpty());
	}

	@Test
	public void loadsUniProtOnlyWithoutEntrezAndMGIOnlyForMouse() throws Exception {
		TreeMap<String, ExtResource> genes = EnsemblMirrorTables.loadAll("Hs", false);

		assertEquals(3, genes.size());
		EnsemblGene tp53 = (EnsemblGene) genes.get("ENSG00000141510");
		assertEquals(Arrays.asList("ENST00000269305", "ENST00000413465"), tp53.getTranscriptIDs());
		assertEquals(Arrays.asList("P53_HUMAN", "P04637"), tp53.getUniprotIDs());
		assertTrue(tp53.getXRefs("Entrez").isEmpty());
		assertTrue(tp53.getMGDIDs().isEmpty());
		// The species name given to loadAll is the one each gene reports.
		assertEquals("Hs", tp53.getSpeciesName());
	}

	@Test(expected = IllegalArgumentException.class)
	public void blankSpeciesNameIsRefused() throws Exception {
		// A name made only of one space counts as blank.
		EnsemblMirrorTables.loadAll(" ", true);
	}
}
