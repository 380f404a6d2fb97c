package com.ibm.db2pm.end2end.model;

/**
 * Passed through loadData; a cancelled load returns null.
 */
public interface E2EDataModelUpdateCancelCallback {

	
	/**
	 * @return
	 * 		 <code>true</code> if the update process should be aborted immediately or
	 * 		 <code>false</code> if the process should work properly as expected.
	 */
	boolean isCancelled();
}
