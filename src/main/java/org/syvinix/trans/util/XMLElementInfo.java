package org.syvinix.trans.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.valmevel.dw.util.DefParams;

/**
 * The place of one BIND element: its dotted path from the root, read from the element-paths file
 * named by DefBINDPathsFile (one path a line).
 */
public class XMLElementInfo {

	/**
	 * Empty until readFromFile runs. Until then getByName returns an empty list.
	 */
	private static ArrayList<XMLElementInfo> elementList = new ArrayList<XMLElementInfo>();

	private String fullName;
	private String name;

	private XMLElementInfo(String fullName) {
		this.fullName = fullName;
		// Example: "a.b.c" gives "c". A path without a dot is its own name, since lastIndexOf
		// gives -1.
		this.name = fullName.substring(fullName.lastIndexOf('.') + 1);
	}

	/**
	 * Replaces the known paths with those of the file.
	 */
	public static void readFromFile() throws IOException {
		ArrayList<XMLElementInfo> loaded = new ArrayList<XMLElementInfo>();
		try (BufferedReader br = new BufferedReader(new FileReader(DefParams.getDefaultProp("DefBINDPathsFile")))) {
			String line;
			while ((line = br.readLine()) != null) {
				// Lines are trimmed, and blank lines skipped.
				if (line.trim().length() > 0) {
					loaded.add(new XMLElementInfo(line.trim()));
				}
			}
		}
		// Assigned only after the whole file is read, so a failed read keeps the previous paths.
		elementList = loaded;
	}

	/**
	 * Every path whose last element is name, in file order.
	 */
	public static ArrayList<XMLElementInfo> getByName(String name) {
		// Several paths may end in the same name. Each call returns a new list.
		ArrayList<XMLElementInfo> found = new ArrayList<XMLElementInfo>();
		for (XMLElementInfo xei : elementList) {
			if (xei.name.equals(name)) {
				found.add(xei);
			}
		}
		return found;
	}

	public String getFullName() {
		return fullName;
	}
}
