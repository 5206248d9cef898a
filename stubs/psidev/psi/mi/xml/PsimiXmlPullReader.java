/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml;

import java.io.File;
import java.util.HashMap;

import psidev.psi.mi.xml.model.Entry;
import psidev.psi.mi.xml.model.Interaction;
import psidev.psi.mi.xml.model.Participant;
import psidev.psi.mi.xml.model.Interactor;

/**
 * Finds the interactors of a PSI-MI 2.5 file by their id.
 */
public class PsimiXmlPullReader {

	private HashMap<Integer, Interactor> interactors = new HashMap<Integer, Interactor>();

	public PsimiXmlPullReader(File file) throws PsimiXmlReaderException {
		for (Entry entry : new PsimiXmlReader().read(file).getEntries()) {
			for (Interaction interaction : entry.getInteractions()) {
				for (Participant participant : interaction.getParticipants()) {
					if (participant.getInteractor() != null) {
						interactors.put(participant.getInteractor().getId(), participant.getInteractor());
					}
				}
			}
		}
	}

	public Interactor getInteractorById(int id) throws PsimiXmlReaderException {
		Interactor interactor = interactors.get(id);
		if (interactor == null) {
			throw new PsimiXmlReaderException("No interactor with id " + id, null);
		}
		return interactor;
	}
}
