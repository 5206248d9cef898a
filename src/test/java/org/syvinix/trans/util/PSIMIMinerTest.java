/*
 * Translates the human sample once with complexes on and copies the output out of ./Tools, then
 * runs PSIMIMiner.main on it with the "xml" and "model" readers for each mining type, comparing
 * the "Total (...)" part of each report with fixed counts. mine resets the shared stats before
 * every run, stores what main prints in printed and returns the report's text, so printed is read
 * only after a mine call.
 */
package org.syvinix.trans.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.syvinix.trans.TransTestUtil;

public class PSIMIMinerTest {

	/**
	 * A class rule, so the folder outlives every test and holds the file made in
	 * translateFirstSpecies as well as each report file.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The translator's output of the first sample species, complexes on.
	 */
	private static File psimi;

	/**
	 * Shared by both readers: the header counts 5 interactions and 1 skipped, and each line after
	 * it gives one method's count.
	 */
	private static final String DET_METHODS = "Total (interactionDetectionMethod)\tInteractions: 5\tSkipped: 1\n"
			+ "affinity chrom\t1\ncoip\t1\ntwo hybrid\t2\nunspecified method\t2\n";
	/**
	 * Here protein counts 6, while the model reader's expected totals count 7.
	 */
	private static final String XML_INTERACTOR_TYPES = "Total (interactorType)\tInteractions: 5\tSkipped: 1\n"
			+ "complex\t1\nprotein\t6\nsmall molecule\t1\nunknown participant\t1\n";
	private static final String SUBUNITS = "Total (Complex number of subunits)\tInteractions: 1\tSkipped: 0\n3\t1\n";
	private static final String DIVISIONS = "Total (BIND interaction division)\tInteractions: 5\tSkipped: 1\nBIND-HTP\t1\nBIND-LTP\t1\n";

	private String printed;

	@BeforeClass
	public static void translateFirstSpecies() throws Exception {
		// The output is copied out at once because every translate call empties ./Tools, and other
		// test classes translate too.
		File input = new File(TransTestUtil.examples(tmp, "taxid9606.xml"), "taxid9606.xml");
		TransTestUtil.translate(input, "DefBINDTransComplexes");
		psimi = new File(tmp.newFolder(), "taxid9606_PSIMI25.xml");
		Files.copy(new File(TransTestUtil.TOOLS, psimi.getName()).toPath(), psimi.toPath());
	}

	/**
	 * Runs PSIMIMiner.main as a new program run and returns the report.
	 */
	private String mine(String reader, File input, String miningType) throws Exception {
		// Clearing the static statsInstance makes this run start from new stats instead of adding
		// to those of an earlier mine in the same JVM.
		Field stats = TransStats.class.getDeclaredField("statsInstance");
		stats.setAccessible(true);
		stats.set(null, null);
		File report = tmp.newFile();
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(out, true));
			PSIMIMiner.main(new String[] {reader, input.getPath(), report.getPath(), miningType});
		} finally {
			System.setOut(stdout);
		}
		printed = out.toString();
		return new String(Files.readAllBytes(report.toPath()));
	}

	/**
	 * Keeps the report from its first "Total (" on, dropping the "File: " sections before it;
	 * without that text indexOf gives -1 and substring throws.
	 */
	private static String totals(String report) {
		return report.substring(report.indexOf("Total ("));
	}

	@Test
	public void xmlReaderCountsEachMiningType() throws Exception {
		assertEquals(DET_METHODS,
				totals(mine("xml", psimi, "interactionDetectionMethod")));
		assertTrue(printed.contains("Interaction (BIND ID vs. PSI-MI ID): \tbind@1001\t1\t"));
		assertTrue(printed.contains("Pubmed vs. Interaction: \tpubmed@9000003\t1\t1002\n"));
		// each interactor once
		assertEquals(XML_INTERACTOR_TYPES,
				totals(mine("xml", psimi, "interactorType")));
		assertEquals(SUBUNITS,
				totals(mine("xml", psimi, "Complex number of subunits")));
		assertEquals(DIVISIONS,
				totals(mine("xml", psimi, "BIND interaction division")));
		String report = mine("xml", psimi, "xref");
		assertTrue(report.startsWith("File: " + psimi.getPath() + "\tInteractions: 5\tSkipped so far: 1\nbind\t2\n"));
		assertEquals("Total (xref)\tInteractions: 5\tSkipped: 1\n"
				+ "bind\t2\nddbj/embl/genbank\t6\nentrezgene/locuslink\t1\nrefseq\t2\nuniprotkb\t2\n", totals(report));
	}

	@Test
	public void modelReaderCountsEachMiningType() throws Exception {
		assertEquals(DET_METHODS,
				totals(mine("model", psimi, "interactionDetectionMethod")));
		// every participant's interactor, looked up by its id
		assertEquals("Total (interactorType)\tInteractions: 5\tSkipped: 1\n"
				+ "complex\t1\nprotein\t7\nsmall molecule\t1\nunknown participant\t1\n",
				totals(mine("model", psimi, "interactorType")));
		assertEquals(SUBUNITS,
				totals(mine("model", psimi, "Complex number of subunits")));
		assertEquals(DIVISIONS,
				totals(mine("model", psimi, "BIND interaction division")));
		// the interactor without xref (the bad interaction) is skipped
		assertEquals("Total (xref)\tInteractions: 5\tSkipped: 2\n"
				+ "bind\t2\nddbj/embl/genbank\t8\nentrezgene/locuslink\t2\nrefseq\t3\nuniprotkb\t2\n",
				totals(mine("model", psimi, "xref")));
	}

	@Test
	public void unsupportedTypeStopsTheFile() throws Exception {
		// An unknown mining type leaves no per-file section, only a total line with zero
		// interactions, and both readers must give the same text.
		String report = mine("xml", psimi, "bogus");
		assertFalse(report.contains("File: "));
		assertEquals("Total (bogus)\tInteractions: 0\tSkipped: 0\n", report);
		assertEquals(report, mine("model", psimi, "bogus"));
	}

	@Test
	public void participantWithInteractorRefDoesNotStopTheXMLReader() throws Exception {
		String text = new String(Files.readAllBytes(psimi.toPath()));
		// With its space, "<interactor " matches neither interactorList, interactorRef nor
		// interactorType, so start and end bound the first inline interactor, which is swapped for
		// a reference to id 1.
		int start = text.indexOf("<interactor ");
		int end = text.indexOf("</interactor>", start) + "</interactor>".length();
		File refs = new File(tmp.newFolder(), "refs.xml");
		Files.write(refs.toPath(), (text.substring(0, start) + "<interactorRef>1</interactorRef>" + text.substring(end)).getBytes());
		assertEquals(XML_INTERACTOR_TYPES,
				totals(mine("xml", refs, "interactorType")));
		// the interactions after the first are still in the stats
		assertTrue(printed.contains("Pubmed vs. Interaction: \tpubmed@9000003\t1\t1002\n"));
	}

	@Test
	public void repeatedInteractionIsDroppedByTheXMLReader() throws Exception {
		File folder = psimi.getParentFile();
		Files.copy(psimi.toPath(), new File(folder, "copy.xml").toPath());
		// The folder now holds the file and its copy; the totals must still match one file's, and
		// the expected section for taxid9606_PSIMI25.xml counts 0 interactions, as its
		// interactions repeat ones already read.
		String report = mine("xml", folder, "interactionDetectionMethod");
		assertTrue(report.contains("File: " + new File(folder, "taxid9606_PSIMI25.xml").getPath() + "\tInteractions: 0\t"));
		assertEquals(DET_METHODS, totals(report));
	}
}
