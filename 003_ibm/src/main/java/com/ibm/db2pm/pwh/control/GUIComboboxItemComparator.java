/*
 * Orders GUIComboBoxItem objects by their name fields with String.compareTo, which compares
 * character codes, so "Zeta" sorts before "alpha".
 */
package com.ibm.db2pm.pwh.control;

import java.util.Comparator;

public class GUIComboboxItemComparator implements Comparator {

	
	/**
	 * copyright string
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	
	public int compare(Object object1, Object object2) {
		String
			comboboxItemName1 = null,
			comboboxItemName2 = null;
		if(object1 instanceof GUIComboBoxItem)
		{
			comboboxItemName1 = ((GUIComboBoxItem) object1).name;
			if(object2 instanceof GUIComboBoxItem)
			{
				comboboxItemName2 = ((GUIComboBoxItem) object2).name;
				// Both names must be non-null: a null name throws NullPointerException, and an
				// argument of any other type throws IllegalArgumentException instead of being
				// ordered.
				if((comboboxItemName1 != null) && (comboboxItemName2 != null))
				{
					return comboboxItemName1.compareTo(comboboxItemName2);
				}
				else // one of the names is null
				{
					throw new NullPointerException();
				}
			}
			else // object2 is no GUIComboBoxItem
			{
				throw new IllegalArgumentException();
			}
		}
		else // object1 is no GUIComboBoxItem
		{
			throw new IllegalArgumentException();
		}
	}

}
