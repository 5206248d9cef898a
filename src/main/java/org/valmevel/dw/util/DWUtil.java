package org.valmevel.dw.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Data warehouse helpers.
 */
public final class DWUtil {

	private DWUtil() {
	}

	/**
	 * Returns the names of an NCBI tax ID, joined by ';', from the species-names file
	 * (taxid<TAB>name lines); "" when the file has none.
	 */
	public static String dumpSpeciesNames(int taxID) throws Exception {
		ArrayList<String> names = new ArrayList<String>();
		try (BufferedReader br = new BufferedReader(new FileReader(DefParams.getDefaultProp("DefSpeciesNamesFile")))) {
			String line;
			while ((line = br.readLine()) != null) {
				String[] fields = line.split("\t");
				// The tax ID is compared as text, so a column of "09606" does not match 9606.
				if (fields.length > 1 && fields[0].trim().equals(String.valueOf(taxID))) {
					names.add(fields[1].trim());
				}
			}
		}
		// Names come in file order, e.g. "Homo sapiens;human"; no match gives "".
		return GenUtil.addList("", names);
	}
}
