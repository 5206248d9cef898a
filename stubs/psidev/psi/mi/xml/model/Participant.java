/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

public class Participant {

	private int id;
	private Interactor interactor;

	public Participant(int id, Interactor interactor) {
		this.id = id;
		this.interactor = interactor;
	}

	public int getId() {
		return id;
	}

	public Interactor getInteractor() {
		return interactor;
	}
}
