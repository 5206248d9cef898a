package org.syvinix.trans;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Title to PubMed ID table (title<TAB>pmid lines) for publications that BIND cites without a
 * PubMed ID.
 */
public class MissingPMIDsFile {

	private String path;
	private HashMap<String, String> PMIDMap = new HashMap<String, String>();

	public MissingPMIDsFile(String path) {
		this.path = path;
	}

	/**
	 * A second call adds to the map without clearing it.
	 */
	public void loadMissingPMIDsFile() throws IOException {
		try (BufferedReader br = new BufferedReader(new FileReader(path))) {
			String line;
			while ((line = br.readLine()) != null) {
				String[] fields = line.split("\t");
				// Only lines of exactly two fields count. A repeated title keeps the last PubMed
				// ID.
				if (fields.length == 2) {
					PMIDMap.put(fields[0].trim(), fields[1].trim());
				}
			}
		}
	}

	/**
	 * The live map is returned, so changes made by the caller show here.
	 */
	public HashMap<String, String> getPMIDMap() {
		return PMIDMap;
	}
}
