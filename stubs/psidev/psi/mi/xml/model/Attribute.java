/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

public class Attribute {

	private String name;
	private String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
