package org.syvinix.trans;

import java.io.PrintWriter;

/**
 * Base of the PSI-MI translators, and the start of a translation run.
 */
public abstract class PSIMITrans {

	protected PrintWriter log;

	public abstract void translate() throws Exception;

	/**
	 * Translates one BIND file or a folder of them. With complex translation on, the interactions
	 * named by the complexes are gathered first, since translate() reads the files that pass
	 * writes.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: PSIMITrans <BIND file or folder>");
			// Exits with status 1 before any file is read.
			System.exit(1);
		}
		BINDToPSIMITrans trans = new BINDToPSIMITrans(args[0]);
		// This pass must come first; reversing the steps makes translate() run before the files it
		// reads exist.
		if (trans.isTransComplexes()) {
			trans.extractAllComplexInteractions();
		}
		trans.translate();
	}
}
