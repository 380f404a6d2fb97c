/*
 * The two collection modes, set by the shown request subclasses.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

public enum SqlCollectionMode {

	HISTORY, REALTIME
	
}
