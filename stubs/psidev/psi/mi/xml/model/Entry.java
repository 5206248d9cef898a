/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

import java.util.ArrayList;
import java.util.Collection;

public class Entry {

	private ArrayList<Interaction> interactions;

	public Entry(ArrayList<Interaction> interactions) {
		this.interactions = interactions;
	}

	public Collection<Interaction> getInteractions() {
		return interactions;
	}
}
