package org.valmevel.dw.entity;

/**
 * An Entrez Gene entry, keyed by its gene ID.
 */
public class EntrezGene extends ExtResource {
}
