/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

import java.util.ArrayList;
import java.util.Collection;

public class EntrySet {

	private ArrayList<Entry> entries;

	public EntrySet(ArrayList<Entry> entries) {
		this.entries = entries;
	}

	public Collection<Entry> getEntries() {
		return entries;
	}
}
