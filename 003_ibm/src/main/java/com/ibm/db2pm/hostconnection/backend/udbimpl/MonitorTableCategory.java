/*
 * Names four monitor table categories and resolves a category from its exact name.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

public enum MonitorTableCategory {
	ONLN, //online
	HIST, // historical
	CONF, // config tables
	PWH;  // warehouse

	private static final String COPYRIGHT = new String("Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor Ltd. 1985, 2009.\n");

	/**
	 * Case-sensitive linear scan over values(); unlike valueOf, an unknown or null name yields
	 * null instead of an exception.
	 */
	public static final MonitorTableCategory getMonitorTableCategory(String categoryName) {
		MonitorTableCategory[] mtc = MonitorTableCategory.values();
		int i;
		MonitorTableCategory ret = null;

		for (i = 0; i < mtc.length; i++) {
			if (mtc[i].name().equals(categoryName))
				ret = mtc[i];   
		}
		return ret;
	}
}
