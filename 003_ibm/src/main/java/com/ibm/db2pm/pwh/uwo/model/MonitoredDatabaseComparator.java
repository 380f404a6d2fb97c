/*
 * Orders monitored databases by instance id, lowest first, and within one instance by name in
 * String.compareTo order. The model uses it to sort its database array.
 */
package com.ibm.db2pm.pwh.uwo.model;

import java.util.Comparator;

public class MonitoredDatabaseComparator implements Comparator<MonitoredDatabase> {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	/*
	 * Orders by instance id first, then by database name.
	 */
	public int compare(MonitoredDatabase monDb1, MonitoredDatabase monDb2) {
		int rc = 0;
		if (monDb1.getInstanceId() == monDb2.getInstanceId()) {
			// When the instance ids match, the names decide: for example (1,"B") against (1,"A")
			// gives a positive result.
			rc = monDb1.getName().compareTo(monDb2.getName()); 
		} else if (monDb1.getInstanceId() > monDb2.getInstanceId()){
			rc = 1;
		} else if (monDb1.getInstanceId() < monDb2.getInstanceId()){
			rc = -1;
		}
		return rc;
	}
}
