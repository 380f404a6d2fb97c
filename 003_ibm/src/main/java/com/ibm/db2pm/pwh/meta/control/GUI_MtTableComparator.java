package com.ibm.db2pm.pwh.meta.control;

import java.util.Comparator;

/**
 * This class implements a Comparator for instances of the GUI_MtTable class
 * @see GUI_MtTable
 */
public class GUI_MtTableComparator implements Comparator {

	/**
	 * This method compares two GUI_MtTable objects.
	 * The comparison will be performed on the contents of the attribute MT_TABLE_NAME.
	 * @param   o1 Object - reference to first object to be compared. This object must be an instance of GUI_MtTable.
	 * @param   o2 Object - reference to second object to be compared. This object must be an instance of GUI_MtTable.
	 * @return  int - 0 if o1's MT_TABLE_NAME equals that of o2.
	 *                A value less than 0  if o1's MT_TABLE_NAME is less than that of o2.
	 *                A value greater than 0 if o1's MT_TABLE_NAME is greater than that of o2.
	 * @exception IllegalArgumentException  If both of the objects outlined above are not an instance of GUI_MtTable.
	 * @exception NullPointerException      If the MT_TABLE_NAME of one of the GUI_MtTable objects is null
	 * @see java.util.Comparator
	 */
	
	public int compare(Object o1, Object o2) {
		
		String  tableName1 = null;
		String  tableName2 = null;

		// A null argument fails instanceof and throws IllegalArgumentException. The name of o1 is
		// read before the type of o2 is checked.
		if (o1 instanceof GUI_MtTable) {
			tableName1 = ((GUI_MtTable) o1).getString("MT_TABLE_NAME");
			if (o2 instanceof GUI_MtTable) {
				tableName2 = ((GUI_MtTable) o2).getString("MT_TABLE_NAME");
				// A missing table name makes the whole sort fail instead of placing that entry
				// first or last.
				if (tableName1 == null || tableName2 == null) throw new NullPointerException();
				// Ordering is case sensitive by char values, so "ZTAB" sorts before "atab".
				return tableName1.compareTo(tableName2);  // calls compareTo for java.lang.String
			}
			else {
				throw new IllegalArgumentException();
			}
		}
		else {
			throw new IllegalArgumentException();
		}
	}
}
