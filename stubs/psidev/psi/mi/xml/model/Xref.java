/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

import java.util.ArrayList;
import java.util.Collection;

public class Xref {

	private DbReference primaryRef;
	private ArrayList<DbReference> secondaryRef;

	public Xref(DbReference primaryRef, ArrayList<DbReference> secondaryRef) {
		this.primaryRef = primaryRef;
		this.secondaryRef = secondaryRef;
	}

	public DbReference getPrimaryRef() {
		return primaryRef;
	}

	public Collection<DbReference> getSecondaryRef() {
		return secondaryRef;
	}
}
