import java.util.ArrayList;
import java.util.TreeMap;

import org.valmevel.dw.db.EnsemblMirrorTables;
import org.valmevel.dw.entity.EnsemblGene;
import org.valmevel.dw.entity.ExtResource;

/**
 * Loads the Ensembl genes of one species from its mirrored schema and prints each gene.
 * Usage: EnsemblGenes <species setting, e.g. Hs or Mm> [load Entrez xrefs: true|false]
 */
public class EnsemblGenes {

	public static void main(String[] args) throws Exception {
		// With no second argument the Entrez cross-references are loaded; "true" in any case turns
		// them on, and any other text turns them off.
		boolean loadEntrezXRef = args.length < 2 || Boolean.parseBoolean(args[1]);
		TreeMap<String, ExtResource> genes = EnsemblMirrorTables.loadAll(args[0], loadEntrezXRef);
		for (ExtResource resource : genes.values()) {
			// The cast throws ClassCastException if the map holds any ExtResource that is not an
			// EnsemblGene.
			EnsemblGene gene = (EnsemblGene) resource;
			ArrayList<String> entrezIDs = new ArrayList<String>();
			for (ExtResource entrez : gene.getXRefs("Entrez")) {
				// An Entrez entry without a name prints as its ID alone.
				entrezIDs.add(entrez.getID() + (entrez.getName() == null ? "" : " " + entrez.getName()));
			}
			System.out.println(gene.getID() + "\t" + gene.getName() + "\t" + gene.getType() + "\t" + gene.getDefinition()
					+ "\n  transcripts " + gene.getTranscriptIDs() + " proteins " + gene.getProteinIDs()
					+ "\n  synonyms " + gene.getSyns() + " UniProt " + gene.getUniprotIDs()
					+ " Entrez " + entrezIDs + " MGI " + gene.getMGDIDs());
		}
	}
}
