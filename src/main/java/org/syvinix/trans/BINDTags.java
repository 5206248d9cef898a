package org.syvinix.trans;

/**
 * BIND record vocabulary.
 */
public final class BINDTags {

	/**
	 * The BIND divisions a record may belong to.
	 */
	public static final String[] BIND_DIVISIONS = {"BIND-3DBP", "BIND-HTP", "BIND-LTP", "BIND-MP"};

	private BINDTags() {
	}

	/**
	 * Returns the division name as BIND writes it when the text names one, ignoring case;
	 * otherwise the text, with a warning.
	 */
	public static String checkBINDDiv(String text) {
		// The match ignores case, so "bind-htp" returns "BIND-HTP".
		for (String division : BIND_DIVISIONS) {
			if (division.equalsIgnoreCase(text)) {
				return division;
			}
		}
		// Unknown text, and null, come back unchanged.
		System.err.println("Warning: Unknown BIND division: " + text);
		return text;
	}
}
