package org.syvinix.trans.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Reads the GI history file: gi, updated gi, tax ID, accession, state, db, tab-separated. An
 * empty accession or db is read as null.
 */
public class LoadGIInformation {

	private String path;

	public LoadGIInformation(String path) {
		this.path = path;
	}

	public HashMap<Integer, GI_information> load() throws IOException {
		HashMap<Integer, GI_information> history = new HashMap<Integer, GI_information>();
		try (BufferedReader br = new BufferedReader(new FileReader(path))) {
			String line;
			while ((line = br.readLine()) != null) {
				// Limit -1 keeps trailing empty fields, so a line with empty accession and db
				// still has six fields.
				String[] fields = line.split("\t", -1);
				// Other lines are skipped without notice. A non-numeric gi, updated gi or tax ID
				// throws NumberFormatException and stops the load.
				if (fields.length == 6) {
					Integer gi = Integer.valueOf(fields[0].trim());
					// A repeated gi keeps the last line.
					history.put(gi, new GI_information(gi, Integer.valueOf(fields[1].trim()), Integer.valueOf(fields[2].trim()),
							emptyToNull(fields[3]), fields[4].trim(), emptyToNull(fields[5])));
				}
			}
		}
		return history;
	}

	private static String emptyToNull(String s) {
		return s.trim().length() == 0 ? null : s.trim();
	}
}
