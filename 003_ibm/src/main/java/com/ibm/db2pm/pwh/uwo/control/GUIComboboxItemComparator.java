package com.ibm.db2pm.pwh.uwo.control;

import java.util.Comparator;

/**
 * This class provides an ability to compare the elements of 
 * a combobox based on their name. The elements of the combobox are represented
 * by instances of the class GUIComboBoxItem.
 * 
 * @see GUIComboBoxItem
 */ 
public class GUIComboboxItemComparator implements Comparator
{
  public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  
	/**
	 * Constructor
	 */
	public GUIComboboxItemComparator(){
    super();
	}
  
	
	
	/**
	 * Compare the names of the two elements passed as parameter.
	 * Both objects passed as parameters must be instances of GUIComboBoxItem.<p>
	 * Returns:<p>
	 * a positive value	the name of the first element is greater than the name of the second element<p>
	 * 0	the name of the first element is equal to the name of the second element<p>
	 * a negative value the name of the first element is less than the name of the second element<p>
	 * 
     * @param o1 Object with elements to compare
     * @param o2 Object with elements to compare
     * @see GUIComboBoxItem
     * @return Returns an integer representing the result of the compare.
	 */
	public int compare(Object o1, Object o2){
		String comboboxItemName1 = null;
		String comboboxItemName2 = null;
		
		//--- check if the parameters are instances of GUIComboBoxItem --> otherwise throw IllegalArgumentException
		if (o1 instanceof GUIComboBoxItem){
			comboboxItemName1 = ((GUIComboBoxItem)o1).name;
			
			if (o2 instanceof GUIComboBoxItem){
				comboboxItemName2 = ((GUIComboBoxItem)o2).name;
				
				//--- are the names of the elements valid objects => not null
				if ((comboboxItemName1 != null) && (comboboxItemName2 != null)){
					// Plain String.compareTo, so the order is case-sensitive by UTF-16 code unit:
					// "Zeta" sorts before "alpha".
					return comboboxItemName1.compareTo(comboboxItemName2);
				} else {
					// Items with a null name cannot be ordered, so sorting a list that holds one
					// fails instead of placing it first or last.
					throw new NullPointerException();
				}
				
			} else {
				// instanceof is false for null as well, so a null element is rejected like any
				// other non-item.
				throw new IllegalArgumentException();
			}
			
		} else {
			throw new IllegalArgumentException();
		}
		
	}

}
