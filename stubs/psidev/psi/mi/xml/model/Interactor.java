/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

public class Interactor {

	private int id;
	private CvType interactorType;
	private Xref xref;

	public Interactor(int id, CvType interactorType, Xref xref) {
		this.id = id;
		this.interactorType = interactorType;
		this.xref = xref;
	}

	public int getId() {
		return id;
	}

	public CvType getInteractorType() {
		return interactorType;
	}

	public Xref getXref() {
		return xref;
	}
}
