-- Stand-in for a mirrored Ensembl core schema: the nine tables and the columns that
-- EnsemblMirrorTables queries, in two small schemas named by the Hs and Mm settings of
-- resources/DefParams.properties, with a few genes, transcripts, translations, synonyms and xrefs.
-- external_db_id: 1300 Entrez Gene, 2200 UniProt/Swiss-Prot, 1400 MGI symbol,
-- 12550 MGI curated gene, 12555 MGI automatic gene, 1100 HGNC (display only).
-- Load: mysql < stubs/ensembl_mirror.sql

CREATE DATABASE IF NOT EXISTS homo_sapiens_core_mirror;
CREATE DATABASE IF NOT EXISTS mus_musculus_core_mirror;

USE homo_sapiens_core_mirror;
DROP TABLE IF EXISTS gene, gene_stable_id, transcript, transcript_stable_id, translation,
  translation_stable_id, xref, object_xref, external_synonym;
CREATE TABLE gene (gene_id INT PRIMARY KEY, biotype VARCHAR(40), description TEXT, display_xref_id INT);
CREATE TABLE gene_stable_id (gene_id INT PRIMARY KEY, stable_id VARCHAR(128));
CREATE TABLE transcript (transcript_id INT PRIMARY KEY, gene_id INT);
CREATE TABLE transcript_stable_id (transcript_id INT PRIMARY KEY, stable_id VARCHAR(128));
CREATE TABLE translation (translation_id INT PRIMARY KEY, transcript_id INT);
CREATE TABLE translation_stable_id (translation_id INT PRIMARY KEY, stable_id VARCHAR(128));
CREATE TABLE xref (xref_id INT PRIMARY KEY, external_db_id INT, dbprimary_acc VARCHAR(40), display_label VARCHAR(128));
CREATE TABLE object_xref (ensembl_id INT, ensembl_object_type VARCHAR(20), xref_id INT);
CREATE TABLE external_synonym (xref_id INT, synonym VARCHAR(40));

INSERT INTO gene VALUES
  (1, 'protein_coding', 'RAD51 recombinase', 10),
  (2, 'protein_coding', 'tumor protein p53', 20),
  (3, 'lincRNA', NULL, NULL);
INSERT INTO gene_stable_id VALUES (1, 'ENSG00000051180'), (2, 'ENSG00000141510'), (3, 'ENSG00000230000');
INSERT INTO transcript VALUES (11, 1), (21, 2), (22, 2), (31, 3);
INSERT INTO transcript_stable_id VALUES
  (11, 'ENST00000267868'), (21, 'ENST00000269305'), (22, 'ENST00000413465'), (31, 'ENST00000420000');
INSERT INTO translation VALUES (111, 11), (211, 21);
INSERT INTO translation_stable_id VALUES (111, 'ENSP00000267868'), (211, 'ENSP00000269305');
INSERT INTO xref VALUES
  (10, 1100, 'HGNC:9817', 'RAD51'),
  (20, 1100, 'HGNC:11998', 'TP53'),
  (40, 1300, '5888', 'RAD51'),
  (41, 1300, '7157', 'TP53'),
  (50, 2200, 'Q06609', 'RAD51_HUMAN'),
  (51, 2200, 'P04637', 'P53_HUMAN');
INSERT INTO object_xref VALUES
  (111, 'Translation', 40), (211, 'Translation', 41),
  (111, 'Translation', 50), (211, 'Translation', 51);
INSERT INTO external_synonym VALUES (10, 'RAD51A'), (10, 'RECA'), (20, 'P53');

USE mus_musculus_core_mirror;
DROP TABLE IF EXISTS gene, gene_stable_id, transcript, transcript_stable_id, translation,
  translation_stable_id, xref, object_xref, external_synonym;
CREATE TABLE gene LIKE homo_sapiens_core_mirror.gene;
CREATE TABLE gene_stable_id LIKE homo_sapiens_core_mirror.gene_stable_id;
CREATE TABLE transcript LIKE homo_sapiens_core_mirror.transcript;
CREATE TABLE transcript_stable_id LIKE homo_sapiens_core_mirror.transcript_stable_id;
CREATE TABLE translation LIKE homo_sapiens_core_mirror.translation;
CREATE TABLE translation_stable_id LIKE homo_sapiens_core_mirror.translation_stable_id;
CREATE TABLE xref LIKE homo_sapiens_core_mirror.xref;
CREATE TABLE object_xref LIKE homo_sapiens_core_mirror.object_xref;
CREATE TABLE external_synonym LIKE homo_sapiens_core_mirror.external_synonym;

INSERT INTO gene VALUES
  (1, 'protein_coding', 'RAD51 recombinase', 10),
  (2, 'protein_coding', 'transformation related protein 53', 20),
  (3, 'lincRNA', NULL, NULL),
  (4, 'protein_coding', 'breast cancer 2', 60);
INSERT INTO gene_stable_id VALUES
  (1, 'ENSMUSG00000027323'), (2, 'ENSMUSG00000059552'), (3, 'ENSMUSG00000099999'), (4, 'ENSMUSG00000041147');
INSERT INTO transcript VALUES (11, 1), (12, 1), (21, 2), (31, 3), (41, 4);
INSERT INTO transcript_stable_id VALUES
  (11, 'ENSMUST00000028795'), (12, 'ENSMUST00000110000'), (21, 'ENSMUST00000108658'),
  (31, 'ENSMUST00000199999'), (41, 'ENSMUST00000044620');
INSERT INTO translation VALUES (111, 11), (211, 21), (411, 41);
INSERT INTO translation_stable_id VALUES
  (111, 'ENSMUSP00000028795'), (211, 'ENSMUSP00000104298'), (411, 'ENSMUSP00000041882');
INSERT INTO xref VALUES
  (10, 1400, 'MGI:97890', 'Rad51'),
  (20, 1400, 'MGI:98834', 'Trp53'),
  (30, 12550, 'MGI:97890', 'Rad51'),
  (40, 1300, '19361', 'Rad51'),
  (41, 1300, '22059', ''),
  (50, 2200, 'Q08297', 'RAD51_MOUSE'),
  (51, 2200, 'P02340', 'P53_MOUSE'),
  (60, 12555, 'MGI:109337', 'Brca2'),
  (70, 1300, '100040000', 'Gm10000'),
  (71, 2200, 'Q3UZZ9', 'Q3UZZ9_MOUSE');
INSERT INTO object_xref VALUES
  (1, 'Gene', 10), (21, 'Transcript', 20), (111, 'Translation', 30), (411, 'Translation', 60),
  (111, 'Translation', 40), (211, 'Translation', 41),
  (111, 'Translation', 50), (211, 'Translation', 51),
  (3, 'Gene', 70), (31, 'Transcript', 71);
INSERT INTO external_synonym VALUES (10, 'Rad51a'), (10, 'Reca'), (20, 'p53'), (20, 'Tp53');
