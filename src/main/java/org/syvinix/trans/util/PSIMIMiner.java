package org.syvinix.trans.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.TreeMap;

import org.valmevel.dw.util.GenUtil;

/**
 * Counts the terms of one mining type in a PSI-MI 2.5 file, or in each .xml file of a folder in
 * name order. Each file's counts, then the totals of the run, go to the report file.
 */
public abstract class PSIMIMiner {

	protected String inputFileName;
	protected String miningType;
	/**
	 * Term counts of the current file.
	 */
	protected TreeMap<String, Integer> termMap = new TreeMap<String, Integer>();
	protected int interactionCnt;
	/**
	 * Never reset here, so each file's report line shows the running count, and the totals line
	 * the same count.
	 */
	protected int skipCnt;
	protected PrintWriter log;
	protected TransStats transStats;

	private PrintWriter report;
	private TreeMap<String, Integer> totalTermMap = new TreeMap<String, Integer>();
	private int totalInteractionCnt;

	protected PSIMIMiner(String inputFileName, String reportFileName, String miningType) throws Exception {
		this.inputFileName = inputFileName;
		this.miningType = miningType;
		this.log = GenUtil.getDefaultLog();
		this.transStats = TransStats.getTransStats();
		// FileWriter truncates, so the report file is emptied when the miner is built, before any
		// mining.
		this.report = new PrintWriter(new FileWriter(reportFileName));
	}

	protected abstract void minePSIMI(String inputFileName) throws Exception;

	protected abstract void mineDetMethod();

	protected abstract void mineInteractorType() throws Exception;

	protected abstract void mineInteractorXRef() throws Exception;

	protected abstract void trackAtt(String attName);

	protected abstract String getAtt(String attName);

	protected void trackTermCnt(String term) {
		Integer cnt = termMap.get(term);
		termMap.put(term, cnt == null ? 1 : cnt + 1);
	}

	protected void mineComplexSubunits() {
		trackAtt("Complex number of subunits");
	}

	protected void mineBINDDivCategory() {
		trackAtt("BIND interaction division");
	}

	/**
	 * Adds the current file's counts to the totals of the run and writes them to the report.
	 */
	protected void incrementCounts(String fileName) {
		// This does not reset interactionCnt or termMap. They must be cleared before the next
		// file, or its totals count them twice.
		totalInteractionCnt += interactionCnt;
		report.println("File: " + fileName + "\tInteractions: " + interactionCnt + "\tSkipped so far: " + skipCnt);
		writeCounts(termMap);
		for (String term : termMap.keySet()) {
			Integer cnt = totalTermMap.get(term);
			// Example: totals {a=2} and file counts {a=3, b=1} give totals {a=5, b=1}.
			totalTermMap.put(term, (cnt == null ? 0 : cnt) + termMap.get(term));
		}
	}

	private void writeCounts(TreeMap<String, Integer> counts) {
		for (String term : counts.keySet()) {
			report.println(term + "\t" + counts.get(term));
		}
		// Flushed after each block, so the report holds every finished file even if a later one
		// stops the run.
		report.flush();
	}

	/**
	 * Mines the input file, or each .xml file of the input folder. A file that fails is logged
	 * and left, and the run goes on with the next one.
	 */
	public void mine() {
		File input = new File(inputFileName);
		File[] files = {input};
		if (input.isDirectory()) {
			// Only names ending in the XML suffix are taken. Sorting by path fixes the order of
			// files and of report blocks from run to run.
			files = input.listFiles((dir, name) -> name.endsWith(XMLUtil.XML_FILE_SUFFIX));
			Arrays.sort(files);
		}
		for (File file : files) {
			// A failure is written to the log and to stderr, and the loop goes on with the next
			// file.
			try {
				minePSIMI(file.getPath());
			} catch (Exception e) {
				e.printStackTrace(log);
				System.err.println("ERROR: Mining stopped for file: " + file.getPath() + " " + e);
			}
		}
		report.println("Total (" + miningType + ")\tInteractions: " + totalInteractionCnt + "\tSkipped: " + skipCnt);
		writeCounts(totalTermMap);
		// Closed here, so a miner can mine only once.
		report.close();
		transStats.dumpStats();
	}

	/**
	 * PSIMIMiner xml|model &lt;PSI-MI file or folder&gt; &lt;report file&gt; &lt;mining type&gt;
	 */
	public static void main(String[] args) throws Exception {
		// Checked before a miner is built, so bad arguments never create or truncate the report
		// file.
		if (args.length != 4 || !(args[0].equals("xml") || args[0].equals("model"))) {
			System.err.println("Usage: PSIMIMiner xml|model <PSI-MI file or folder> <report file> <mining type>");
			System.exit(1);
		}
		PSIMIMiner miner;
		if (args[0].equals("xml")) {
			miner = new PSIMIMinerXML(args[1], args[2], args[3]);
		} else {
			miner = new PSIMIMinerModel(args[1], args[2], args[3]);
		}
		miner.mine();
	}
}
