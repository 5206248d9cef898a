/*
 * Adds four gene ID lists to the external-resource entry: transcripts, proteins, UniProt and MGI.
 * Every add method goes through the inherited addOnce, so each list keeps first-added order and
 * holds an ID once. The getters return the live lists, so a change a caller makes to one reaches
 * the gene.
 */
package org.valmevel.dw.entity;

import java.util.ArrayList;

/**
 * A gene of an external resource, with its transcripts, proteins, UniProt IDs and MGI IDs.
 */
public class ExtResourceGene extends ExtResource {

	private ArrayList<String> transcriptIDList = new ArrayList<String>();
	private ArrayList<String> proteinIDList = new ArrayList<String>();
	private ArrayList<String> uniprotIDList = new ArrayList<String>();
	private ArrayList<String> MGDIDList = new ArrayList<String>();

	public ArrayList<String> getTranscriptIDs() {
		return transcriptIDList;
	}

	public void addTranscriptID(String transcriptID) {
		addOnce(transcriptIDList, transcriptID);
	}

	public ArrayList<String> getProteinIDs() {
		return proteinIDList;
	}

	public void addProteinID(String proteinID) {
		addOnce(proteinIDList, proteinID);
	}

	public ArrayList<String> getUniprotIDs() {
		return uniprotIDList;
	}

	public void addUniprotID(String uniprotID) {
		addOnce(uniprotIDList, uniprotID);
	}

	public ArrayList<String> getMGDIDs() {
		return MGDIDList;
	}

	public void addMGDID(String MGDID) {
		addOnce(MGDIDList, MGDID);
	}
}
