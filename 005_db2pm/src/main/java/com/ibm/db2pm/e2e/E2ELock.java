package com.ibm.db2pm.e2e;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Lock file in the home directory marking an active instance.
 *
 */

final class E2ELock {
	
	private static final String COPYRIGHT = 
		"\n" + "Licensed Materials - Property of Example Vendor " + "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82" + "\n" + "(C) Copyright Example Vendor Corp. 1985, 2004." + "\n";          
	
	private static final String  CLASS_HEADER = "LOCK";

	private static final String  LOCK_FILE_NAME = "e2e.lock";
	
	/**
	 * Static, so shutdown closes only the stream from the latest constructor call.
	 */
	private static FileOutputStream lockOutputStream = null;
	
	/**
	 * Creates an instance of E2ELock and locks the local client
	 * by keeping the lock file open.
	 */
	
	E2ELock () {
	
		String fileName; 
		
		try {
			
			fileName    = E2EProperties.getHomeDirectory() + LOCK_FILE_NAME;
			// Append mode keeps any existing content. A failure here is only logged and leaves no
			// stream to close.
			lockOutputStream = new FileOutputStream(fileName,true);
		} catch (Exception e) {
			E2EProperties.writeToLog(CLASS_HEADER, "CheckActive [create lock] : " + E2EProperties.getSQLErrorMessage(e));
		}
	}

	
	/**
	 * Checks if the lock is still active.
	 * A lock file that can be deleted is treated as free.
	 * 
	 * @return true if the lock file exists and cannot be deleted
	 */
	
	final static boolean checkActive() {
	
		boolean locked = true;
		int count      = 0;
		
		String  fileName;

		try {
			fileName = E2EProperties.getHomeDirectory() + LOCK_FILE_NAME;  
			File file = new File(fileName); 
			
			if (!file.exists()) {
				locked = false;
				E2EProperties.writeToLog(CLASS_HEADER, "CheckActive : lock [" + fileName + "] does not exist.");
				return locked;
			} else {
				E2EProperties.writeToLog(CLASS_HEADER, "CheckActive : lock [" + fileName + "] found.");
				
				// The delete itself is the test. A free lock file is removed as a side effect,
				// while an open stream can block the delete on systems that refuse to remove open
				// files.
				if (file.delete()) {
					locked = false;
					E2EProperties.writeToLog(CLASS_HEADER, "CheckActive : lock is free.");
				} else {
					locked = true;
					E2EProperties.writeToLog(CLASS_HEADER, "CheckActive : locked.");
				}				
			} 				
		} catch (Exception e) {
			E2EProperties.writeToLog(CLASS_HEADER, "CheckActive [check lock] : " + E2EProperties.getSQLErrorMessage(e));
			// An error counts as not locked.
			locked = false;
		} 
		return locked;
	}
	
	
	/**
	 * Closes the lock stream and deletes the lock file.
	 */
	
	final static void shutdown() {
		
		 String fileName = null;
		 
		 try {
			// The stream is closed first so it cannot block the delete. Errors are ignored, so a
			// failed delete leaves the file behind.
			if (lockOutputStream != null) {
				lockOutputStream.close();
			} 
			fileName = E2EProperties.getHomeDirectory() + LOCK_FILE_NAME;
			File file = new File(fileName);
			file.delete();
				
		 } catch (Exception e) {}
	}
}
