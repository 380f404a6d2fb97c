package com.ibm.db2pm.sysovw.model.excovw;

import com.ibm.db2pm.sysovw.common.Icons;

import java.util.Comparator;

import javax.swing.Icon;

/**
 * comparator to sort exception log entries.
 * <br>
 * implementation: are sortation and sort order
 * defined by constructor, this comprator will only sort
 * the column which was specified. 
 *
 */
public class ExceptionLogTableEntryComparator implements Comparator {

	// require constants
	private final static String COPYRIGHT = new String (
			"Licensed Materials - Property of Example Vendor\n"	//$NON-NLS-1$
			+ "5724-F89\n"	//$NON-NLS-1$
			+ "5724-F90\n"	//$NON-NLS-1$
			+ "5655-J49\n"	//$NON-NLS-1$
			+ "5655-J50\n"	//$NON-NLS-1$
			+ "5697-H82\n"	//$NON-NLS-1$
			+ "\n"		//$NON-NLS-1$
			+ "(C) Copyright Example Vendor 1985, 2009.\n");	//$NON-NLS-1$
	
	private int sortedColumn;
	private int sortDirection;
	
	static {
		if (COPYRIGHT != COPYRIGHT) {
			System.out.println(COPYRIGHT);
		}
	}
	
	/**
	 * Constructor
	 * @param column sorted column
	 * @param asc <code>true</code> sorted in ascending order
	 * 						   <code>false</code> descending
	 */	
	public ExceptionLogTableEntryComparator(int column, boolean asc){
		this.sortedColumn = column;
		// Ascending gives +1 and descending -1; the direction only ever scales the sign.
		if(asc){
			sortDirection = 1;
		}if(!asc){
			sortDirection = -1;
		}
	}
	
	
	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object arg0, Object arg1) {
		ExceptionLogTableEntry e0 = (ExceptionLogTableEntry)arg0;
		ExceptionLogTableEntry e1 = (ExceptionLogTableEntry)arg1;
		
		// Held as a long so the difference of two millisecond timestamps cannot overflow; only its
		// sign is used below.
		long result = 0;		
		
		switch (sortedColumn) {
		case 0:
			int severity0 = getIconValue(e0.getSeverityIcon()); 
			int severity1 = getIconValue(e1.getSeverityIcon());			
			result = severity0-severity1;
			break;
		case 1:			
			result = e0.getDescription().compareTo(e1.getDescription());			
			break;
		case 2:			
			result = e0.getObjectname().compareTo(e1.getObjectname());
			break;
		case 3:
			result = e0.getSecondObjectName().compareTo(e1.getSecondObjectName());
			break;
		case 4:	
			result = e0.getFrequency()- e1.getFrequency();
			break;
		case 5:
			long time0 = e0.getTimestamp().getValueAsCalendar().getTimeInMillis();
			long time1 = e1.getTimestamp().getValueAsCalendar().getTimeInMillis();				
			result = time0-time1;
			break;
		// An unknown column leaves the result at 0, so every pair compares as equal.
		default:
			break;
		}	
		
		// The result is reduced to -1, 0 or 1 and then multiplied by the direction, so descending
		// simply negates it. For example, a time difference of 5000 ms in descending order gives
		// -1.
		int ret = 0;
		if(result>0){
			ret = 1;
		}else if(result<0){
			ret = -1;
		}
		return ret * sortDirection;
	}	
	
	/**
	 * returns an numeric representation for the 
	 * icon class.
	 * @param icon
	 * @return int representation for the icon class
	 */
	private int getIconValue(Icon icon){
		// Ranks severities as problem 3, info 2, warning 1 and any other icon 0, so in ascending
		// order unranked icons come first and problems last.
		int val = 0;		
		if(Icons.PROBLEM_EXCP_ICON == icon){
			val = 3;
		}else if(Icons.WARNING_EXCP_ICON == icon){
			val = 1;
		}else if(Icons.INFO_ICON == icon){
			val = 2;
		}		
		return val;
	}
}
