/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.model;

import java.util.ArrayList;
import java.util.Collection;

public class Interaction {

	private ArrayList<ExperimentDescription> experiments;
	private ArrayList<Participant> participants;
	private ArrayList<Attribute> attributes;

	public Interaction(ArrayList<ExperimentDescription> experiments, ArrayList<Participant> participants,
			ArrayList<Attribute> attributes) {
		this.experiments = experiments;
		this.participants = participants;
		this.attributes = attributes;
	}

	public Collection<ExperimentDescription> getExperiments() {
		return experiments;
	}

	public Collection<Participant> getParticipants() {
		return participants;
	}

	public Collection<Attribute> getAttributeList() {
		return attributes;
	}
}
