/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

public class DbReference {

	private String db;

	public DbReference(String db) {
		this.db = db;
	}

	public String getDb() {
		return db;
	}
}
