/*
 * Orders GUI_RotCluster objects by their RC_NAME value with String.compareTo, so the order is
 * case-sensitive by character code: "Zeta" sorts before "alpha".
 */
package com.ibm.db2pm.pwh.rot.control;

import java.util.Comparator;

/**
 * Compares {@link GUI_RotCluster} objects by their names.
 */
public class GUI_RotClusterComparator implements Comparator {

	//*****************************************************************************
	public int compare(Object cluster1, Object cluster2) {
		
		String rotClusterName1 = null;
		String rotClusterName2 = null;

		// A null argument or any object that is not a GUI_RotCluster fails the instanceof test and
		// raises IllegalArgumentException.
		if (cluster1 instanceof GUI_RotCluster) {
			rotClusterName1 = ((GUI_RotCluster)cluster1).getString(GUI_RotCluster.RC_NAME);
		} else {
			throw new IllegalArgumentException();
		}

		if (cluster2 instanceof GUI_RotCluster) {
			rotClusterName2 = ((GUI_RotCluster)cluster2).getString(GUI_RotCluster.RC_NAME);
		} else {
			throw new IllegalArgumentException();
		}

		// If either name is null, a NullPointerException is thrown, so clusters without RC_NAME
		// never sort first or last but stop the sort.
		if (rotClusterName1 != null && rotClusterName2 != null) {
			return (rotClusterName1.compareTo(rotClusterName2));
		} else {
			throw new NullPointerException();
		}
	}
}
