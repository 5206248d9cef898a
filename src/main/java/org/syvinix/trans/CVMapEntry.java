package org.syvinix.trans;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * One row of the controlled vocabulary mapping file: a source term and its target term. The file
 * is tab-separated, one term a row: source vocab, target vocab, source term, source ID, target
 * category, PSI-MI short label, full label, PSI-MI term ID, target ID, add info. Add info lists
 * the refType of a reference of this db per interactor type, as "type=refType;type=refType".
 */
public class CVMapEntry {

	/**
	 * Keyed by the source term (column 2). loadCVMappings replaces the whole map and never merges,
	 * so only the last vocabulary pair loaded is visible.
	 */
	private static HashMap<String, CVMapEntry> mappings = new HashMap<String, CVMapEntry>();

	private String sourceID;
	private String targetCategory;
	private String PSIMITerm_SL;
	private String PSIMITerm_FL;
	private String PSIMITermID;
	private String targetID;
	private HashMap<String, String> refTypes = new HashMap<String, String>();

	private CVMapEntry(String[] fields) {
		sourceID = field(fields, 3);
		targetCategory = field(fields, 4);
		PSIMITerm_SL = field(fields, 5);
		PSIMITerm_FL = field(fields, 6);
		PSIMITermID = field(fields, 7);
		targetID = field(fields, 8);
		String addInfo = field(fields, 9);
		if (addInfo != null) {
			// Every pair needs an "=": a pair without one throws ArrayIndexOutOfBoundsException,
			// and "a=b=c" keeps "b". The same interactor type given twice keeps the last refType.
			for (String pair : addInfo.split(";")) {
				String[] typeRef = pair.split("=");
				refTypes.put(typeRef[0].trim(), typeRef[1].trim());
			}
		}
	}

	private static String field(String[] fields, int i) {
		// Missing trailing columns and blank cells both read as null, so a row may end after any
		// column past the source term.
		if (i < fields.length && fields[i].trim().length() > 0) {
			return fields[i].trim();
		}
		return null;
	}

	/**
	 * Replaces the loaded mappings with the rows of the file from sourceVocab to targetVocab.
	 */
	public static void loadCVMappings(String file, String sourceVocab, String targetVocab) throws IOException {
		HashMap<String, CVMapEntry> loaded = new HashMap<String, CVMapEntry>();
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = br.readLine()) != null) {
				String[] fields = line.split("\t");
				// Rows of two or fewer columns, or of another vocabulary pair, are skipped. A
				// repeated source term keeps the last row.
				if (fields.length > 2 && fields[0].equals(sourceVocab) && fields[1].equals(targetVocab)) {
					loaded.put(fields[2], new CVMapEntry(fields));
				}
			}
		}
		// Assigned only after the whole file is read, so a failed read leaves the previous
		// mappings in place.
		mappings = loaded;
	}

	/**
	 * Returns null when the term is not mapped.
	 */
	public static CVMapEntry getMappedEntry(String sourceTerm) {
		return mappings.get(sourceTerm);
	}

	/**
	 * The refType name for a reference of this db on an interactor of that type, "N/A" when the
	 * db does not fit the type.
	 */
	public String getAddInfo(String interactorType, String sourceID) {
		String refType = refTypes.get(interactorType);
		return refType == null ? "N/A" : refType;
	}

	public String getSourceID() {
		return sourceID;
	}

	public String getTargetCategory() {
		return targetCategory;
	}

	public String getPSIMITerm_SL() {
		return PSIMITerm_SL;
	}

	public String getPSIMITerm_FL() {
		return PSIMITerm_FL;
	}

	public String getPSIMITermID() {
		return PSIMITermID;
	}

	public String getTargetID() {
		return targetID;
	}
}
