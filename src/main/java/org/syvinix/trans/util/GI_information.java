package org.syvinix.trans.util;

/**
 * The history of one GI: its current GI, tax ID, accession ("ABC1.2") with its db, and state.
 * Accession and db are null for an outdated GI.
 */
public class GI_information {

	/**
	 * The loader always sets gi, updated_gi, taxid and state. Only accession and db may be null.
	 */
	private Integer gi;
	private Integer updated_gi;
	private Integer taxid;
	private String accession;
	private String state;
	private String db;

	public GI_information(Integer gi, Integer updated_gi, Integer taxid, String accession, String state, String db) {
		this.gi = gi;
		this.updated_gi = updated_gi;
		this.taxid = taxid;
		this.accession = accession;
		this.state = state;
		this.db = db;
	}

	public Integer getGI() {
		return gi;
	}

	public Integer getUpdated_gi() {
		return updated_gi;
	}

	public Integer getTaxid() {
		return taxid;
	}

	public String getAccession() {
		return accession;
	}

	public String getState() {
		return state;
	}

	public String getDb() {
		return db;
	}
}
