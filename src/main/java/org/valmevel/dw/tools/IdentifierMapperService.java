package org.valmevel.dw.tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.valmevel.dw.util.DefParams;

/**
 * Maps identifiers (GIs, Entrez Gene IDs) to UniProt, RefSeq and LocusLink identifiers. Each
 * resource reads the mapping file named by the setting "DefIDMap" + resource, tab-separated:
 * taxid, source type, source ID, target type, target ID. Only the rows of the species it was
 * initialised for are kept.
 */
public final class IdentifierMapperService {

	private static final String UNIPROT = "Uniprot";

	/**
	 * resource -> tax ID -> rows of that species.
	 */
	private static HashMap<String, HashMap<Integer, ArrayList<String[]>>> loaded =
			new HashMap<String, HashMap<Integer, ArrayList<String[]>>>();

	private IdentifierMapperService() {
	}

	public static void init(String[] resources, int[] taxIDs) throws IOException {
		for (String resource : resources) {
			HashMap<Integer, ArrayList<String[]>> newRows = new HashMap<Integer, ArrayList<String[]>>();
			// Every requested tax ID gets a list even when the file has no row for it, so init
			// clears old rows of that species.
			for (int taxID : taxIDs) {
				newRows.put(taxID, new ArrayList<String[]>());
			}
			try (BufferedReader br = new BufferedReader(new FileReader(DefParams.getDefaultProp("DefIDMap" + resource)))) {
				String line;
				while ((line = br.readLine()) != null) {
					String[] fields = line.split("\t");
					// split drops trailing empty fields, so a row with an empty target ID has four
					// fields and is skipped. A non-numeric tax ID throws NumberFormatException and
					// stops init; resources read before it stay loaded.
					if (fields.length == 5 && newRows.containsKey(Integer.valueOf(fields[0].trim()))) {
						newRows.get(Integer.valueOf(fields[0].trim())).add(fields);
					}
				}
			}
			if (!loaded.containsKey(resource)) {
				loaded.put(resource, new HashMap<Integer, ArrayList<String[]>>());
			}
			// Replaces the rows of the requested species and keeps other species loaded earlier.
			loaded.get(resource).putAll(newRows);
		}
	}

	public static void flush(String[] resources, int[] taxIDs) {
		for (String resource : resources) {
			HashMap<Integer, ArrayList<String[]>> speciesRows = loaded.get(resource);
			if (speciesRows != null) {
				for (int taxID : taxIDs) {
					// The species is removed; the resource entry stays, even when empty.
					speciesRows.remove(taxID);
				}
			}
		}
	}

	public static ArrayList<String> getUniprotIDByXref(String sourceType, String sourceID, int taxID) {
		return find(taxID, sourceType, sourceID, UNIPROT);
	}

	/**
	 * Looks in every loaded species.
	 */
	public static ArrayList<String> getUniprotIDByXref(String sourceType, String sourceID) {
		return find(null, sourceType, sourceID, UNIPROT);
	}

	/**
	 * listType is RefSeqPro, RefSeqRNA, LO_PROTEIN or LO_GI_UNI; every loaded species is searched.
	 */
	public static ArrayList<String> getXrefLO(String sourceType, String sourceID, String listType) {
		return find(null, sourceType, sourceID, listType);
	}

	private static ArrayList<String> find(Integer taxID, String sourceType, String sourceID, String targetType) {
		ArrayList<String> found = new ArrayList<String>();
		HashMap<Integer, ArrayList<String[]>> speciesRows = loaded.get(UNIPROT);
		if (speciesRows == null) {
			return found;
		}
		// HashMap order, so when every species is searched the order of results across species is
		// not fixed.
		for (Integer species : speciesRows.keySet()) {
			if (taxID != null && !taxID.equals(species)) {
				continue;
			}
			for (String[] row : speciesRows.get(species)) {
				// Each target ID is kept once, in the order first met.
				if (row[1].equals(sourceType) && row[2].equals(sourceID) && row[3].equals(targetType) && !found.contains(row[4])) {
					found.add(row[4]);
				}
			}
		}
		return found;
	}
}
