/*
 * Tests BIND to PSI-MI 2.5 translation with complexes. Each test copies sample BIND files into a
 * temporary folder, translates them with the DefBINDTransComplexes setting, and checks the
 * per-species output, the interaction index, the supplementary file of interactions gathered for
 * complexes, and the logs. The complex files are read from COMPLEX_PATH, a fixed folder under
 * TOOLS, so they outlive the temporary folder and a run can see what an earlier run left there.
 */
package org.syvinix.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.syvinix.trans.TransTestUtil.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BINDToPSIMITransComplexTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final File COMPLEX_PATH = new File(TOOLS, "Interactions_for_Complexes");

	private void translateWithComplexes(File input) throws Exception {
		// Deleting the human supplementary file first means the assertion on it can only pass on a
		// file this run wrote.
		new File(COMPLEX_PATH, "taxid9606.interactions_for_complexes.xml").delete();
		translate(input, "DefBINDTransComplexes");
	}

	private File samples() throws Exception {
		return examples(tmp, "taxid9606.xml", "taxid4932.xml");
	}

	/**
	 * The samples, with interaction 1002 moved from taxid9606.xml to taxid9606.part2.xml, read first.
	 */
	private File samplesWithTwoHumanFiles() throws Exception {
		File folder = samples();
		File human = new File(folder, "taxid9606.xml");
		Document doc = new SAXBuilder().build(human);
		Element set = doc.getRootElement().getChild("BIND-Submit_interactions").getChild("BIND-Interaction-set")
				.getChild("BIND-Interaction-set_interactions");
		// The second BIND-Interaction of the set is interaction 1002; detach takes it out of the
		// human document, so after the rewrite it exists only in the part2 file.
		Element i1002 = (Element) ((Element) set.getChildren("BIND-Interaction").get(1)).detach();
		Element part2 = new Element("BIND-Submit").addContent(new Element("BIND-Submit_interactions").addContent(
				new Element("BIND-Interaction-set").addContent(new Element("BIND-Interaction-set_interactions").addContent(i1002))));
		// After the shared prefix taxid9606. the part2 name has 'p' where the other has 'x', so it
		// sorts first in name order.
		try (FileWriter humanW = new FileWriter(human); FileWriter part2W = new FileWriter(new File(folder, "taxid9606.part2.xml"))) {
			new XMLOutputter().output(doc, humanW);
			new XMLOutputter().output(new Document(part2), part2W);
		}
		return folder;
	}

	@Test
	public void complexBecomesOneInteractionOfInteractionsFromTwoFiles() throws Exception {
		translateWithComplexes(samplesWithTwoHumanFiles());

		String index = new String(Files.readAllBytes(new File(COMPLEX_PATH, "interaction_index.txt").toPath()));
		// (?s) lets .* span lines; the 1002 line must end in the part2 file name, so the index
		// records the file each interaction was found in, even across files.
		assertTrue(index.matches("(?s).*1002\t[^\n]*taxid9606.part2.xml\n.*"));
		assertTrue(index.matches("(?s).*2001\t[^\n]*taxid4932.xml\n.*"));
		Element supplementary = read(new File(COMPLEX_PATH, "taxid9606.interactions_for_complexes.xml"));
		assertEquals(2, supplementary.getChild("BIND-Submit_interactions").getChild("BIND-Interaction-set")
				.getChild("BIND-Interaction-set_interactions").getChildren("BIND-Interaction").size());

		Element root = output("taxid9606_PSIMI25.xml");
		Element complex = interaction(root, "7001");
		assertEquals("RAD51-BRCA2-TP53 complex", text(complex, "names/shortLabel"));
		List<String> labels = new ArrayList<String>();
		List<String> partIDs = new ArrayList<String>();
		// Labels and participant ids are gathered in participant order, so the inferred
		// interactions below can be checked by position.
		for (Element part : all(complex, "participantList/participant")) {
			labels.add(text(part, "interactor/names/shortLabel"));
			partIDs.add(part.getAttributeValue("id"));
		}
		// RAD51 is met in both interactions and kept once
		assertEquals(Arrays.asList("RAD51", "BRCA2", "TP53"), labels);
		List<Element> inferred = all(complex, "inferredInteractionList/inferredInteraction");
		assertEquals(2, inferred.size());
		// Each inferred interaction points at the complex's merged participants: RAD51 with BRCA2,
		// then RAD51 with TP53, both reusing RAD51's single participant id.
		assertEquals(Arrays.asList(partIDs.get(0), partIDs.get(1)), participantRefs(inferred.get(0)));
		assertEquals(Arrays.asList(partIDs.get(0), partIDs.get(2)), participantRefs(inferred.get(1)));
		// the experiment of its first interaction
		Element exp = one(complex, "experimentList/experimentDescription");
		assertEquals("two hybrid", text(exp, "interactionDetectionMethod/names/shortLabel"));
		assertEquals(Arrays.asList("pubmed:9000001", "pubmed:9000002"), refs(one(exp, "bibref")));
		// This attribute lists the output ids of interactions 1001 and 1002, joined by ';', while
		// the next one lists their BIND IDs.
		assertEquals(interaction(root, "1001").getAttributeValue("id") + ";" + interaction(root, "1002").getAttributeValue("id"),
				attribute(complex, "Complex interactions list"));
		assertEquals("1001;1002", attribute(complex, "Complex interactions list - BIND IDs"));
		assertEquals("false", attribute(complex, "Complex interactions list ordered"));
		assertEquals("3", attribute(complex, "Complex number of subunits"));
		assertEquals("BIND-LTP", attribute(complex, "BIND interaction division"));
		assertTrue(log("basic_Stats.txt").contains("9606\t Total Complexes: 2 \tTranslated: 2 \tSkipped: 0 \tBad: 1"));
	}

	@Test
	public void complexNamingAnUnknownInteractionIsFiltered() throws Exception {
		translateWithComplexes(samples());

		// Complex 7002 names BIND interaction 9999, which no sample holds, so it is absent from
		// the output, and its entry in the filtered log keeps the ID list as read.
		assertNull(interaction(output("taxid9606_PSIMI25.xml"), "7002"));
		String filtered = log("Filtered_ENTRIES.txt");
		assertTrue(filtered.contains("id=\"7002\""));
		assertTrue(filtered.contains("<attribute name=\"Complex interactions list - BIND IDs\">1001;9999</attribute>"));
	}

	@Test
	public void idsStayUniqueAcrossInteractionsAndComplexes() throws Exception {
		translateWithComplexes(samples());

		HashSet<String> ids = new HashSet<String>();
		List<String> names = Arrays.asList("interaction", "participant", "interactor", "experimentDescription");
		int cnt = 0;
		for (String file : new String[] {"taxid9606_PSIMI25.xml", "taxid4932_PSIMI25.xml"}) {
			for (Iterator<?> it = output(file).getDescendants(new ElementFilter()); it.hasNext();) {
				Element e = (Element) it.next();
				if (names.contains(e.getName()) && e.getAttributeValue("id") != null) {
					// HashSet.add returns false on a repeat, so the message names the first id met
					// twice; the count of 56 then checks that no id-bearing element went missing
					// or was added.
					assertTrue("repeated id " + e.getAttributeValue("id"), ids.add(e.getAttributeValue("id")));
					cnt++;
				}
			}
		}
		assertEquals(56, cnt);
	}

	private static List<String> participantRefs(Element inferredInteraction) {
		List<String> refs = new ArrayList<String>();
		for (Element part : all(inferredInteraction, "participant/participantRef")) {
			refs.add(part.getTextTrim());
		}
		return refs;
	}
}
