/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

/**
 * A controlled vocabulary term, such as an interaction detection method or an interactor type.
 */
public class CvType {

	private Names names;

	public CvType(String shortLabel) {
		this.names = new Names(shortLabel);
	}

	public Names getNames() {
		return names;
	}
}
