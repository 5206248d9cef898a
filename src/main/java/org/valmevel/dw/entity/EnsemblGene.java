package org.valmevel.dw.entity;

/**
 * A gene of a mirrored Ensembl schema, keyed by its stable ID.
 */
public class EnsemblGene extends ExtResourceGene {
}
