/*
 * Sorts GUI_RotRot objects by the RR_NAME string via String.compareTo; equal names return 0,
 * leaving their relative order to the stability of the sort used.
 */
package com.ibm.db2pm.pwh.rot.control;

import java.util.Comparator;

/**
 * Compares {@link GUI_RotRot} objects by their names.
 */
public class GUI_RotRotComparator implements Comparator {
	
	
	//*****************************************************************************
	public int compare(Object rotRot1, Object rotRot2) {
		
		String rotName1 = null;
		String rotName2 = null;
		
		// Null or non-GUI_RotRot arguments throw IllegalArgumentException, and a null RR_NAME on
		// either side throws NullPointerException below.
		if (rotRot1 instanceof GUI_RotRot) {
			rotName1 = ((GUI_RotRot)rotRot1).getString(GUI_RotRot.RR_NAME);
		} else {
			throw new IllegalArgumentException();
		}
		
		if (rotRot2 instanceof GUI_RotRot) {
			rotName2 = ((GUI_RotRot)rotRot2).getString(GUI_RotRot.RR_NAME);
		} else {
			throw new IllegalArgumentException();
		}
		
		if (rotName1 != null && rotName2 != null) {
			return (rotName1.compareTo(rotName2));
		} else {
			throw new NullPointerException();
		}
	}
}
