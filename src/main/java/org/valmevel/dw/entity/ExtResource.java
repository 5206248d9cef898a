package org.valmevel.dw.entity;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * An entry of an external resource: its ID, name, definition, type, species, synonyms and
 * cross-references to entries of other resources, grouped by resource name.
 */
public class ExtResource {

	private String ID;
	private String name;
	private String definition;
	private String type;
	private String speciesName;
	private ArrayList<String> synList = new ArrayList<String>();
	/**
	 * A TreeMap, so resource names are compared with case and kept sorted.
	 */
	private TreeMap<String, ArrayList<ExtResource>> xRefMap = new TreeMap<String, ArrayList<ExtResource>>();

	/**
	 * Adds value to list unless the list holds it already.
	 */
	protected static void addOnce(ArrayList<String> list, String value) {
		// Compared with equals by a linear scan. A null value is kept at most once.
		if (!list.contains(value)) {
			list.add(value);
		}
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSpeciesName() {
		return speciesName;
	}

	public void setSpeciesName(String speciesName) {
		this.speciesName = speciesName;
	}

	/**
	 * The live list is returned; adding to it directly skips the duplicate check.
	 */
	public ArrayList<String> getSyns() {
		return synList;
	}

	public void addSyn(String syn) {
		addOnce(synList, syn);
	}

	/**
	 * The entries of resourceName, each ID once; an empty list when there are none.
	 */
	public ArrayList<ExtResource> getXRefs(String resourceName) {
		ArrayList<ExtResource> xRefs = xRefMap.get(resourceName);
		// The empty list is new and not stored, so adding to it adds no cross-reference.
		return xRefs == null ? new ArrayList<ExtResource>() : xRefs;
	}

	public void addXRef(String resourceName, ExtResource xRef) {
		ArrayList<ExtResource> xRefs = xRefMap.get(resourceName);
		if (xRefs == null) {
			xRefs = new ArrayList<ExtResource>();
			xRefMap.put(resourceName, xRefs);
		}
		// Duplicates are judged by ID alone: a later entry with the same ID and another name is
		// dropped. An entry with a null ID throws NullPointerException here.
		for (ExtResource known : xRefs) {
			if (known.getID().equals(xRef.getID())) {
				return;
			}
		}
		xRefs.add(xRef);
	}
}
