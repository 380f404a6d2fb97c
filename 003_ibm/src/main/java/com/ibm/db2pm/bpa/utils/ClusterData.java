package com.ibm.db2pm.bpa.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Classed to store a single set of cluster information
 */
public class ClusterData {

	// The Label of the cluster (can be null)
	private String clusterLabel = null;
	
	// An ordered array list of the key-selection
	private ArrayList orderedKeySelection = null;
	// An array containing the selected attributes
	private String[] attributes = null;
	// An array of HashMaps containing node name/value pairs for each attribute
	private HashMap[] keyValuePairs = null;

	/**
	 * All fields stay null, so isValid returns false until all three list and array setters have
	 * been called.
	 */
	public ClusterData() {
	}
	
	public ClusterData(ArrayList orderedKeySelection,
			String[] attributes, HashMap[] keyValuePairs) {
		// The references are stored as given, without copying, so later changes by the caller are
		// visible here.
		this.orderedKeySelection = orderedKeySelection;
		this.attributes = attributes;
		this.keyValuePairs = keyValuePairs;		
	}

	/**
	 * @return <tt>true</tt> if this is a valid set of ClusterData
	 */
	public boolean isValid() {
		// The label is not part of validity and may remain null.
		if ((orderedKeySelection != null)&& (attributes != null)&&(keyValuePairs != null)) { 
			return true;
		} else {
			return false;
		}
	}
	
	
	public String getClusterLabel() {
		return clusterLabel;
	}

	public void setClusterLabel(String clusterLabel) {
		this.clusterLabel = clusterLabel;
	}

	public ArrayList getOrderedKeySelection() {
		return orderedKeySelection;
	}

	public String[] getAttributes() {
		return attributes;
	}

	public HashMap[] getKeyValuePairs() {
		return keyValuePairs;
	}

	public void setAttributes(String[] attributes) {
		this.attributes = attributes;
	}

	public void setKeyValuePairs(HashMap[] keyValuePairs) {
		this.keyValuePairs = keyValuePairs;
	}

	public void setOrderedKeySelection(ArrayList orderedKeySelection) {
		this.orderedKeySelection = orderedKeySelection;
	}

}
