/*
 * Sorts GUI_RotGroup objects by the RG_NAME string via String.compareTo, ordering case-sensitively
 * by character code.
 */
package com.ibm.db2pm.pwh.rot.control;

import java.util.Comparator;

/**
 * Compares {@link GUI_RotGroup} objects by their names.
 */
public class GUI_RotGroupComparator implements Comparator {

	//*****************************************************************************
	public int compare(Object group1, Object group2) {
		
		String rotGroupName1 = null;
		String rotGroupName2 = null;

		// A null argument or any other type fails the instanceof check and throws
		// IllegalArgumentException.
		if (group1 instanceof GUI_RotGroup) {
			rotGroupName1 = ((GUI_RotGroup)group1).getString(GUI_RotGroup.RG_NAME);
		} else {
			throw new IllegalArgumentException();
		}

		if (group2 instanceof GUI_RotGroup) {
			rotGroupName2 = ((GUI_RotGroup)group2).getString(GUI_RotGroup.RG_NAME);
		} else {
			throw new IllegalArgumentException();
		}

		// If either group has a null name the comparison throws NullPointerException, so every
		// group being sorted needs RG_NAME set.
		if (rotGroupName1 != null && rotGroupName2 != null) {
			return (rotGroupName1.compareTo(rotGroupName2));
		} else {
			throw new NullPointerException();
		}
	}
}
