/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

public class ExperimentDescription {

	private CvType interactionDetectionMethod;

	public ExperimentDescription(CvType interactionDetectionMethod) {
		this.interactionDetectionMethod = interactionDetectionMethod;
	}

	public CvType getInteractionDetectionMethod() {
		return interactionDetectionMethod;
	}
}
