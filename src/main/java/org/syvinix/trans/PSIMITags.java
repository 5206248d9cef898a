package org.syvinix.trans;

import java.util.HashMap;

/**
 * PSI-MI 2.5 vocabulary used when writing references.
 */
public final class PSIMITags {

	/**
	 * Keys are matched exactly and with case.
	 */
	private static final HashMap<String, String> REF_TYPE_ACCN = new HashMap<String, String>();

	static {
		REF_TYPE_ACCN.put("identity", "MI:0356");
		REF_TYPE_ACCN.put("method reference", "MI:0357");
		REF_TYPE_ACCN.put("primary reference", "MI:0358");
		REF_TYPE_ACCN.put("secondary-ac", "MI:0360");
		REF_TYPE_ACCN.put("see-also", "MI:0361");
	}

	private PSIMITags() {
	}

	/**
	 * The PSI-MI accession of a refType name, null for null or an unknown name.
	 */
	public static String getRefTypeAccn(String refType) {
		if (refType == null) {
			return null;
		}
		// Any name without an entry, such as the "N/A" from CVMapEntry.getAddInfo, gives null.
		return REF_TYPE_ACCN.get(refType);
	}
}
