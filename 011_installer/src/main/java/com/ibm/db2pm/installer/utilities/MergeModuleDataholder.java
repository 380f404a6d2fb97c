package com.ibm.db2pm.installer.utilities;

import java.util.HashMap;

/**
 * class to store the name to DB2Installation mapping,
 * as globale variable
 */
public class MergeModuleDataholder {
	/* name to DB2Installation mapping */
	private static HashMap<String, DB2Installation> db2installations = null;

	/**
	 * Returns null until setDb2installations has been called. The same map object is shared with
	 * every caller and is not copied.
	 */
	public static HashMap<String, DB2Installation> getDb2installations() {
		return db2installations;
	}

	public static void setDb2installations(HashMap<String, DB2Installation> db2installations) {
		MergeModuleDataholder.db2installations = db2installations;
	}
}
