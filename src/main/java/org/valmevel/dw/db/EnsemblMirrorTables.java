/*
 * Loads gene records from a species-specific Ensembl-style schema into a map keyed by gene stable
 * ID, then attaches external cross-references to them. loadAll first stores the schema name in the
 * static DBName, which every query uses as a table prefix. It then runs one query per gene, and
 * for each gene row runs nested queries for its transcripts, the translations of each transcript,
 * and its synonyms. After the map is built, matchXRef adds IDs linked through translations. For
 * species "Mm", matchAllMGD then repeats the linking at translation, transcript and gene level.
 */
package org.valmevel.dw.db;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.TreeMap;

import org.valmevel.dw.entity.EnsemblGene;
import org.valmevel.dw.entity.EntrezGene;
import org.valmevel.dw.entity.ExtResource;
import org.valmevel.dw.entity.ExtResourceGene;
import org.valmevel.dw.util.DefParams;
import org.valmevel.dw.util.GenUtil;

public class EnsemblMirrorTables {
	
	/**
	 * Table names; every query writes them as DBName.table.column, so they must exist in the
	 * schema chosen by setDBName.
	 */
	private static final String EXTERNAL_SYN_TABLE = "external_synonym";
	private static final String GENE_TABLE = "gene";
	private static final String GENE_STABLE_ID_TABLE = "gene_stable_id";
	private static final String OBJECT_XREF_TABLE = "object_xref";
	private static final String TRANSCRIPT_TABLE = "transcript";
	private static final String TRANSCRIPT_STABLE_ID_TABLE = "transcript_stable_id";
	private static final String TRANSLATION_TABLE = "translation";
	private static final String TRANSLATION_STABLE_ID_TABLE= "translation_stable_id";
	private static final String XREF_TABLE = "xref";
	
	/**
	 * Column names, used both in the SQL text and to read ResultSet values by label.
	 */
	private static final String EXTERNAL_DB_ID_COL = "external_db_id";
	private static final String SYN_COL = "synonym";
	private static final String GENE_ID_COL = "gene_id";
	private static final String BIOTYPE_COL = "biotype";
	private static final String DISPLAY_XREF_ID_COL = "display_xref_id";
	private static final String DESC_COL = "description";
	private static final String STABLE_ID_COL = "stable_id";
	private static final String ENS_ID_COL = "ensembl_id";
	private static final String ENS_OBJECT_TYPE_COL = "ensembl_object_type";
	private static final String TRANSCRIPT_ID_COL = "transcript_id";
	private static final String TRANSLATION_ID_COL = "translation_id";
	private static final String XREF_ID_COL = "xref_id";
	private static final String DBPRIMARY_ACC_ID_COL = "dbprimary_acc";
	private static final String DISPLAY_LABEL_COL = "display_label";
	
	
	/**
	 * Values matched against object_xref.ensembl_object_type; each choose whether an xref is
	 * reached through a translation, a transcript or the gene itself.
	 */
	private static String XREF_TYPE_TRANSLATE = "Translation";
	private static String XREF_TYPE_TRANSCRIPT = "Transcript";
	private static String XREF_TYPE_GENE = "Gene";
	
	
	
	/**
	 * Values of xref.external_db_id; the match methods filter on them in SQL and then branch on
	 * them per row.
	 */
	private static int EXTERNAL_DB_ENTREZ = 1300;
	private static int EXTERNAL_DB_UNIPROT_SWISS = 2200;
	
	
	
    /**
     * All three are handled the same way: the row's primary accession goes to addMGDID.
     */
    private static int EXTERNAL_DB_MGI_SYMBOL = 1400;
    private static int EXTERNAL_DB_MGI_GENE_CURATED = 12550;
    private static int EXTERNAL_DB_MGI_GENE_AUTO = 12555;
    
	
	/**
	 * Receives the full text of the main queries, prefixed "LOAD: ".
	 */
	private static PrintWriter log = GenUtil.getDefaultLog();
	/**
	 * Set by setDBName and read by every query method, so it holds one species at a time; a later
	 * loadAll call replaces it for all following queries.
	 */
	private static String DBName;

	/**
	 * Not instantiable; all access is through static methods.
	 */
	private EnsemblMirrorTables() {
		
	}
	
	/**
	 * Returns EnsemblGene values keyed by stable ID. With loadEntrezXRef true, both the Entrez and
	 * Swiss constants are matched; otherwise only the Swiss one. Any SQLException from the main
	 * query or the nested lookups propagates to the caller.
	 */
	public static TreeMap<String, ExtResource> loadAll (String speciesName, boolean loadEntrezXRef) throws SQLException {
		
		TreeMap<String, ExtResource> ensGeneMap = new TreeMap<String, ExtResource>();
		setDBName (speciesName);
		
		System.out.println("loading all Ensembl genes...");
		// The inner join drops genes with no stable ID row. The left outer join keeps genes with
		// no display xref; their xref_id and display_label come back NULL. Rows are ordered by
		// internal gene_id, not by stable ID.
		String loadQuery = "select "+DBName+"."+GENE_STABLE_ID_TABLE+"."+STABLE_ID_COL
						  +", " +DBName+"."+GENE_TABLE+"."+GENE_ID_COL
						  +", " +DBName+"."+GENE_TABLE+"."+BIOTYPE_COL
						  +", " +DBName+"."+GENE_TABLE+"."+DESC_COL
						  +", " +DBName+"."+XREF_TABLE+"."+XREF_ID_COL
						  +", " +DBName+"."+XREF_TABLE+"."+DISPLAY_LABEL_COL
						  +" from " +DBName+"."+GENE_TABLE 
						  +" inner join "+DBName+"."+GENE_STABLE_ID_TABLE
						  +" on "+DBName+"."+GENE_TABLE+"."+GENE_ID_COL+" = "+DBName+"."+GENE_STABLE_ID_TABLE+"."+GENE_ID_COL
						  +" left outer join "+DBName+"."+XREF_TABLE
						  +" on "+DBName+"."+GENE_TABLE+"."+DISPLAY_XREF_ID_COL
						  +" = "+DBName+"."+XREF_TABLE+"."+XREF_ID_COL
						  +" order by "+DBName+"."+GENE_STABLE_ID_TABLE+"."+GENE_ID_COL; 
		
		log.println( "LOAD: " + loadQuery);
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = DBUtil.getConnection();
			ps = con.prepareStatement(loadQuery);
			rs = ps.executeQuery();
			int cnt = 0;
			EnsemblGene ensGene = null;
			
			// Each row becomes a new gene object, so the per-gene helpers below run once per row.
			while (rs.next()) {
				ensGene = new EnsemblGene();
				
				ensGene.setID(rs.getString(STABLE_ID_COL));
				ensGene.setType(rs.getString(BIOTYPE_COL));
				// Null or empty labels and descriptions leave the name and definition unset rather
				// than storing "".
				if (rs.getString(DISPLAY_LABEL_COL)!=null
					&&
					rs.getString(DISPLAY_LABEL_COL).length()>0) {
					ensGene.setName(rs.getString(DISPLAY_LABEL_COL));
				}
				if (rs.getString(DESC_COL)!=null&&rs.getString(DESC_COL).length()>0) 
					ensGene.setDefinition(rs.getString(DESC_COL));
				
				ensGene.setSpeciesName(speciesName);
				
				// Passes the internal gene_id, not the stable ID; transcript and translation
				// stable IDs are added to this same gene object.
				loadTranscripts(ensGene, rs.getString(GENE_ID_COL));
				
				// getInt yields 0 for SQL NULL, so a gene without a display xref looks up synonyms
				// under xref ID 0.
				int xRefID = rs.getInt(XREF_ID_COL);
				
				ArrayList<String> synList = getSynsByXref(xRefID);
				for (int i=0;i<synList.size();i++) {
					ensGene.addSyn(synList.get(i));
				}
				
				
				// A later row with the same stable ID replaces the earlier entry.
				ensGeneMap.put(ensGene.getID(), ensGene);
				cnt++;
			}

			System.out.println ("Loaded: "+cnt +" Ensembl entries.");
		
		} catch (SQLException e) {
			throw e;
		} finally {
			if (ps != null)
				ps.close();
			// Closes only the main connection; the helper methods each open their own.
			if (con != null && !con.isClosed())
				con.close();
		}
	
		// Matching runs after the main connection is closed and looks genes up in the finished map
		// by stable ID, so it must follow the loop.
		if (loadEntrezXRef) 
			matchXRef(ensGeneMap, new int [] {EXTERNAL_DB_ENTREZ, EXTERNAL_DB_UNIPROT_SWISS});
		else matchAllUniprot(ensGeneMap);

		// Runs last, adding to genes already enriched by the step above.
		loadSpeciesSpecificIDs(speciesName, ensGeneMap);

		
		return ensGeneMap;
	}
	
	/**
	 * Finds every transcript whose gene_id equals DBID, adds its stable ID to the gene, and for
	 * each transcript fetches its translations with the internal transcript_id. Genes with no
	 * transcripts are left unchanged.
	 */
	private static void loadTranscripts (EnsemblGene ensGene, String DBID) throws SQLException {
		String loadQuery = "select "+DBName+"."+TRANSCRIPT_TABLE+"."+TRANSCRIPT_ID_COL
		 +", " +DBName+"."+TRANSCRIPT_STABLE_ID_TABLE+"."+STABLE_ID_COL
		 +" from " +DBName+"."+TRANSCRIPT_TABLE 
		 +", "+DBName+"."+TRANSCRIPT_STABLE_ID_TABLE
		 +" where "+DBName+"."+TRANSCRIPT_TABLE+"."+TRANSCRIPT_ID_COL+" = "+DBName+"."+TRANSCRIPT_STABLE_ID_TABLE+"."+TRANSCRIPT_ID_COL
		 +" and  " +DBName+"."+TRANSCRIPT_TABLE+"." +GENE_ID_COL +" = ?";
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			con = DBUtil.getConnection();
			ps = con.prepareStatement(loadQuery);
			
			ps.setString(1, DBID);
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				String transcriptID = rs.getString(STABLE_ID_COL);
				
				ensGene.addTranscriptID(transcriptID);
				loadProteins (ensGene, rs.getString(TRANSCRIPT_ID_COL));
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			if (ps != null)
				ps.close();
		}
	}
	
	
	/**
	 * Adds the stable ID of every translation whose transcript_id equals DBID; no matching rows
	 * leaves the gene unchanged.
	 */
	private static void loadProteins (EnsemblGene ensGene, String DBID) throws SQLException {
		String loadQuery = "select "+DBName+"."+TRANSLATION_TABLE+"."+TRANSLATION_ID_COL
		 +", " +DBName+"."+TRANSLATION_STABLE_ID_TABLE+"."+STABLE_ID_COL
		 +" from " +DBName+"."+TRANSLATION_TABLE
		 +", "+DBName+"."+TRANSLATION_STABLE_ID_TABLE
		 +" where "+DBName+"."+TRANSLATION_TABLE+"."+TRANSLATION_ID_COL+" = "+DBName+"."+TRANSLATION_STABLE_ID_TABLE+"."+TRANSLATION_ID_COL
		 +" and  " +DBName+"."+TRANSLATION_TABLE+"." +TRANSCRIPT_ID_COL +" = ?";
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			con = DBUtil.getConnection();
			ps = con.prepareStatement(loadQuery);
			
			ps.setString(1, DBID);
			
			rs = ps.executeQuery();
			
			while (rs.next()) {
				String translationID = rs.getString(STABLE_ID_COL);
				ensGene.addProteinID(translationID);

			}
		} catch (SQLException e) {
			throw e;
		} finally {
			if (ps != null)
				ps.close();
		}
	}
	
	/**
	 * Validates the species name, then reads the schema name from the default properties under
	 * that key; every later query uses the result as its prefix.
	 */
	private static void setDBName (String speciesName) {
		GenUtil.validateString(speciesName);
		
		
		DBName = DefParams.getDefaultProp(speciesName);	
	}

	/**
	 * Returns the synonym strings for one xref_id; the list is empty, never null, when none match,
	 * and exceptions propagate instead of returning a partial list.
	 */
	private static ArrayList<String> getSynsByXref (int xRefID) throws SQLException {
		ArrayList<String> synList = new ArrayList<String>();
		String synQuery = "select "+DBName+"."+EXTERNAL_SYN_TABLE+"."+SYN_COL
		+ " from "+DBName+"."+EXTERNAL_SYN_TABLE
		+ " where "+DBName+"."+EXTERNAL_SYN_TABLE+"."+XREF_ID_COL +" = ?";
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			con = DBUtil.getConnection();
			ps = con.prepareStatement(synQuery);
			
			ps.setInt(1, xRefID);
			rs = ps.executeQuery();
			
			while (rs.next()) {
				synList.add(rs.getString(SYN_COL));
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			if (ps != null)
				ps.close();
		}
		return synList;	
	}

	/**
	 * Only "Mm" gets extra matching; for any other species the map is returned as loaded.
	 */
	private static void loadSpeciesSpecificIDs (String speciesName, TreeMap<String, ExtResource> ensGeneMap) throws SQLException {
		if (speciesName.equals("Mm")) {
			matchAllMGD (ensGeneMap);
		}
		
	}
	
	
	/**
	 * Entrez-only version of the translation-level match.
	 */
	private static void matchAllEntrez(TreeMap<String, ExtResource> ensMap) throws SQLException{
		matchXRef(ensMap, new int [] {EXTERNAL_DB_ENTREZ});
	}
	
	private static void matchAllUniprot(TreeMap<String, ExtResource> ensMap) throws SQLException{
		matchXRef(ensMap, new int [] {EXTERNAL_DB_UNIPROT_SWISS});
	}
	
	/**
	 * Queries the same three external DB IDs at translation, transcript and gene level. Each query
	 * is separate, so an accession linked at several levels reaches addMGDID once per level.
	 */
	private static void matchAllMGD(TreeMap<String, ExtResource> ensMap) throws SQLException {
		matchXRef(ensMap, new int [] {
				EXTERNAL_DB_MGI_SYMBOL, EXTERNAL_DB_MGI_GENE_AUTO
						, EXTERNAL_DB_MGI_GENE_CURATED
							});	
		matchXRefTranscript (ensMap, new int [] {
				EXTERNAL_DB_MGI_SYMBOL, EXTERNAL_DB_MGI_GENE_AUTO
						, EXTERNAL_DB_MGI_GENE_CURATED
							});	
		matchXRefGene(ensMap, new int [] {
				EXTERNAL_DB_MGI_SYMBOL, EXTERNAL_DB_MGI_GENE_AUTO
						, EXTERNAL_DB_MGI_GENE_CURATED
							});	
		
	}
	
	/**
	 * Links genes to xrefs through gene stable ID, transcript, translation and an object_xref of
	 * type "Translation". DISTINCT collapses repeats when several translations of one gene share
	 * an xref. Rows are sorted by stable ID and then external DB ID.
	 */
	private static void matchXRef(TreeMap<String, ExtResource> ensMap, int [] extDBIDArr) throws SQLException {
		System.out.println ("Mapping X-refs: "+XREF_TYPE_TRANSLATE);
		String loadQuery = "select distinct "+DBName+"."+GENE_STABLE_ID_TABLE+"."+STABLE_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+EXTERNAL_DB_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+DBPRIMARY_ACC_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+DISPLAY_LABEL_COL
		+" from "+DBName+"."+GENE_STABLE_ID_TABLE
		+", "+DBName+"."+TRANSCRIPT_TABLE
		+", "+DBName+"."+TRANSLATION_TABLE
		+", "+DBName+"."+OBJECT_XREF_TABLE
		+", "+DBName+"."+XREF_TABLE
		+" where "+DBName+"."+GENE_STABLE_ID_TABLE+"."+GENE_ID_COL+" = "+DBName+"."+TRANSCRIPT_TABLE+"."+GENE_ID_COL
		+" and "+DBName+"."+TRANSCRIPT_TABLE+"."+TRANSCRIPT_ID_COL+" = "+DBName+"."+TRANSLATION_TABLE+"."+TRANSCRIPT_ID_COL
		+" and "+DBName+"."+TRANSLATION_TABLE+"."+TRANSLATION_ID_COL+" = "+DBName+"."+OBJECT_XREF_TABLE+"."+ENS_ID_COL
		+" and "+DBName+"."+OBJECT_XREF_TABLE+"."+ENS_OBJECT_TYPE_COL+" = ?"
		+" and "+DBName+"."+OBJECT_XREF_TABLE+"."+XREF_ID_COL+" = "+DBName+"."+XREF_TABLE+"."+XREF_ID_COL	
		+" and "+DBName+"."+XREF_TABLE+"."+EXTERNAL_DB_ID_COL+" in (";
		
		// Builds one placeholder per ID and prints the IDs; for two IDs the clause becomes "in
		// (?,?)".
		for (int i=0; i<extDBIDArr.length;i++) {
			loadQuery += "?";
			if (i<extDBIDArr.length-1)
				loadQuery += ",";
			System.out.print(extDBIDArr[i] +" ");
		}
		System.out.println ();
		loadQuery += ") order by "+DBName+"."+GENE_STABLE_ID_TABLE+"."+STABLE_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+EXTERNAL_DB_ID_COL;
		
		log.println( "LOAD: " + loadQuery);
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = DBUtil.getConnection();
			ps = con.prepareStatement(loadQuery);
			
			ps.setString(1, XREF_TYPE_TRANSLATE);
			
			// Parameter 1 is the object type, so IDs bind from index 2; for {1300, 2200} they go
			// to 2 and 3.
			for (int i=0; i<extDBIDArr.length;i++) {
				ps.setInt(i+2, extDBIDArr[i]);
			}
			rs = ps.executeQuery();
			int cnt = 0;
			
			while (rs.next()) {
				String ensGeneID = rs.getString(STABLE_ID_COL);
				int extDBID = rs.getInt(EXTERNAL_DB_ID_COL);
				ExtResourceGene ensGene = (ExtResourceGene) ensMap.get(ensGeneID);
					
				// Both the display label and the primary accession are stored as UniProt IDs.
				if (extDBID == EXTERNAL_DB_UNIPROT_SWISS) {
					ensGene.addUniprotID(rs.getString(DISPLAY_LABEL_COL));
					ensGene.addUniprotID(rs.getString(DBPRIMARY_ACC_ID_COL));
				}
				else if (extDBID== EXTERNAL_DB_ENTREZ) {
					// Each matching row creates a new EntrezGene whose ID is the accession and
					// whose species is copied from the gene. It is stored under the key "Entrez";
					// the name is set only when the label is non-empty.
					EntrezGene entGene = new EntrezGene();
					entGene.setID (rs.getString(DBPRIMARY_ACC_ID_COL));	
					entGene.setSpeciesName(ensGene.getSpeciesName());
					if (rs.getString(DISPLAY_LABEL_COL)!=null&&rs.getString(DISPLAY_LABEL_COL).length()!=0)
						entGene.setName(rs.getString(DISPLAY_LABEL_COL));
					
					ensGene.addXRef("Entrez", entGene);	
				}

				else if (extDBID== EXTERNAL_DB_MGI_SYMBOL 
						|| extDBID== EXTERNAL_DB_MGI_GENE_AUTO
						|| extDBID== EXTERNAL_DB_MGI_GENE_CURATED
						) {
					ensGene.addMGDID(rs.getString(DBPRIMARY_ACC_ID_COL));	
				}
				
				// Counts result rows, not distinct genes; a gene with several xrefs adds one per
				// row.
				cnt++;
			
			}
			System.out.println ("Mapped Xref to Ensembl: "+cnt);
		} catch (SQLException e) {
			throw e;
		} finally {
			if (ps != null)
				ps.close();
			if (con != null && !con.isClosed())
				con.close();
		}
	
	}
	
	
	/**
	 * Same handling as matchXRef, but object_xref rows of type "Transcript" are joined directly to
	 * transcript_id, skipping the translation table.
	 */
	private static void matchXRefTranscript(TreeMap<String, ExtResource> ensMap, int [] extDBIDArr) throws SQLException {
		System.out.println ("Mapping X-refs: "+XREF_TYPE_TRANSCRIPT);
		String loadQuery = "select distinct "+DBName+"."+GENE_STABLE_ID_TABLE+"."+STABLE_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+EXTERNAL_DB_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+DBPRIMARY_ACC_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+DISPLAY_LABEL_COL
		+" from "+DBName+"."+GENE_STABLE_ID_TABLE
		+", "+DBName+"."+TRANSCRIPT_TABLE
		+", "+DBName+"."+OBJECT_XREF_TABLE
		+", "+DBName+"."+XREF_TABLE
		+" where "+DBName+"."+GENE_STABLE_ID_TABLE+"."+GENE_ID_COL+" = "+DBName+"."+TRANSCRIPT_TABLE+"."+GENE_ID_COL
		+" and "+DBName+"."+TRANSCRIPT_TABLE+"."+TRANSCRIPT_ID_COL+" = "+DBName+"."+OBJECT_XREF_TABLE+"."+ENS_ID_COL
		+" and "+DBName+"."+OBJECT_XREF_TABLE+"."+ENS_OBJECT_TYPE_COL+" = ?"
		+" and "+DBName+"."+OBJECT_XREF_TABLE+"."+XREF_ID_COL+" = "+DBName+"."+XREF_TABLE+"."+XREF_ID_COL	
		+" and "+DBName+"."+XREF_TABLE+"."+EXTERNAL_DB_ID_COL+" in (";
		
		for (int i=0; i<extDBIDArr.length;i++) {
			loadQuery += "?";
			if (i<extDBIDArr.length-1)
				loadQuery += ",";
			System.out.print(extDBIDArr[i] +" ");
		}
		System.out.println ();
		loadQuery += ") order by "+DBName+"."+GENE_STABLE_ID_TABLE+"."+STABLE_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+EXTERNAL_DB_ID_COL;
		
		log.println( "LOAD: " + loadQuery);
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = DBUtil.getConnection();
			ps = con.prepareStatement(loadQuery);
			
			// Parameter 1 selects transcript-level links; the DB IDs follow from index 2, as in
			// matchXRef.
			ps.setString(1, XREF_TYPE_TRANSCRIPT);	
			
			for (int i=0; i<extDBIDArr.length;i++) {
				ps.setInt(i+2, extDBIDArr[i]);
			}
			rs = ps.executeQuery();
			int cnt = 0;
			
			while (rs.next()) {
				String ensGeneID = rs.getString(STABLE_ID_COL);
				int extDBID = rs.getInt(EXTERNAL_DB_ID_COL);
				ExtResourceGene ensGene = (ExtResourceGene) ensMap.get(ensGeneID);
					
				// Per-row handling is the same as in matchXRef.
				if (extDBID == EXTERNAL_DB_UNIPROT_SWISS) {
					ensGene.addUniprotID(rs.getString(DISPLAY_LABEL_COL));
					ensGene.addUniprotID(rs.getString(DBPRIMARY_ACC_ID_COL));
				}
				else if (extDBID== EXTERNAL_DB_ENTREZ) {
					EntrezGene entGene = new EntrezGene();
					entGene.setID (rs.getString(DBPRIMARY_ACC_ID_COL));	
					entGene.setSpeciesName(ensGene.getSpeciesName());
					
					if (rs.getString(DISPLAY_LABEL_COL)!=null&&rs.getString(DISPLAY_LABEL_COL).length()!=0)
						entGene.setName(rs.getString(DISPLAY_LABEL_COL));
					
					ensGene.addXRef("Entrez", entGene);	
				}
				else if (extDBID== EXTERNAL_DB_MGI_SYMBOL 
						|| extDBID== EXTERNAL_DB_MGI_GENE_AUTO
						|| extDBID== EXTERNAL_DB_MGI_GENE_CURATED
						) {
					ensGene.addMGDID(rs.getString(DBPRIMARY_ACC_ID_COL));
				}
					
				cnt++;
			}
			// Counts rows from the transcript-level query only.
			System.out.println ("Mapped Xref to Ensembl: "+cnt);
		} catch (SQLException e) {
			throw e;
		} finally {
			if (ps != null)
				ps.close();
			if (con != null && !con.isClosed())
				con.close();
		}
	
	}
	
	
	/**
	 * Same handling again, with object_xref rows of type "Gene" whose ensembl_id equals gene_id
	 * directly, so no transcript or translation tables are joined.
	 */
	private static void matchXRefGene (TreeMap<String, ExtResource> ensMap, int [] extDBIDArr) throws SQLException {
		System.out.println ("Mapping X-refs: "+XREF_TYPE_GENE);
		String loadQuery = "select distinct "+DBName+"."+GENE_STABLE_ID_TABLE+"."+STABLE_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+EXTERNAL_DB_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+DBPRIMARY_ACC_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+DISPLAY_LABEL_COL
		+" from "+DBName+"."+GENE_STABLE_ID_TABLE
		+", "+DBName+"."+OBJECT_XREF_TABLE
		+", "+DBName+"."+XREF_TABLE
		+" where "+DBName+"."+GENE_STABLE_ID_TABLE+"."+GENE_ID_COL+" = "+DBName+"."+OBJECT_XREF_TABLE+"."+ENS_ID_COL
		+" and "+DBName+"."+OBJECT_XREF_TABLE+"."+ENS_OBJECT_TYPE_COL+" = ?"
		+" and "+DBName+"."+OBJECT_XREF_TABLE+"."+XREF_ID_COL+" = "+DBName+"."+XREF_TABLE+"."+XREF_ID_COL	
		+" and "+DBName+"."+XREF_TABLE+"."+EXTERNAL_DB_ID_COL+" in (";
		
		for (int i=0; i<extDBIDArr.length;i++) {
			loadQuery += "?";
			if (i<extDBIDArr.length-1)
				loadQuery += ",";
			System.out.print(extDBIDArr[i] +" ");
		}
		System.out.println ();
		loadQuery += ") order by "+DBName+"."+GENE_STABLE_ID_TABLE+"."+STABLE_ID_COL
		+", "+DBName+"."+XREF_TABLE+"."+EXTERNAL_DB_ID_COL;
		
		log.println( "LOAD: " + loadQuery);
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = DBUtil.getConnection();
			ps = con.prepareStatement(loadQuery);
			
			// Parameter 1 selects gene-level links; the DB IDs are bound from index 2.
			ps.setString(1, XREF_TYPE_GENE);
			for (int i=0; i<extDBIDArr.length;i++) {
				ps.setInt(i+2, extDBIDArr[i]);
			}
			rs = ps.executeQuery();
			int cnt = 0;
			
			while (rs.next()) {
				String ensGeneID = rs.getString(STABLE_ID_COL);
				int extDBID = rs.getInt(EXTERNAL_DB_ID_COL);
				ExtResourceGene ensGene = (ExtResourceGene) ensMap.get(ensGeneID);
					
				// Per-row handling is the same as in the other two match methods.
				if (extDBID == EXTERNAL_DB_UNIPROT_SWISS) {
					ensGene.addUniprotID(rs.getString(DISPLAY_LABEL_COL));
					ensGene.addUniprotID(rs.getString(DBPRIMARY_ACC_ID_COL));
				}
				else if (extDBID== EXTERNAL_DB_ENTREZ) {
					EntrezGene entGene = new EntrezGene();
					entGene.setID (rs.getString(DBPRIMARY_ACC_ID_COL));	
					entGene.setSpeciesName(ensGene.getSpeciesName());
					
					if (rs.getString(DISPLAY_LABEL_COL)!=null&&rs.getString(DISPLAY_LABEL_COL).length()!=0)
						entGene.setName(rs.getString(DISPLAY_LABEL_COL));
					
					ensGene.addXRef("Entrez", entGene);	
				}
				else if (extDBID== EXTERNAL_DB_MGI_SYMBOL 
						|| extDBID== EXTERNAL_DB_MGI_GENE_AUTO
						|| extDBID== EXTERNAL_DB_MGI_GENE_CURATED
						) {
					ensGene.addMGDID(rs.getString(DBPRIMARY_ACC_ID_COL));
				}
				cnt++;
			
			}
			// Counts rows from the gene-level query only.
			System.out.println ("Mapped Xref to Ensembl: "+cnt);
		} catch (SQLException e) {
			throw e;
		} finally {
			if (ps != null)
				ps.close();
			if (con != null && !con.isClosed())
				con.close();
		}
	
	}
	
}
