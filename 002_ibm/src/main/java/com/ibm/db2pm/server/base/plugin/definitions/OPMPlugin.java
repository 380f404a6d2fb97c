package com.ibm.db2pm.server.base.plugin.definitions;

import com.ibm.datatools.perf.repository.profile.DatabaseType;

/**
 *	Must not be implemented directly by any class.  Only subinterfaces.
 */
public interface OPMPlugin {

	static final String COPYRIGHT_ =
		"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n" + "5697-H82\n\n" +  //$NON-NLS-1$ //$NON-NLS-2$
		"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	/**
	 * Every plug-in service reports the database type it belongs to.
	 */
	public DatabaseType getDatabaseType();
}
