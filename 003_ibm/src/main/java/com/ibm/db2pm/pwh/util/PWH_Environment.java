package com.ibm.db2pm.pwh.util;

import java.io.File;
import java.io.IOException;

/**
 * This class encapsulates the environment.
 */
public class PWH_Environment {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$    
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n\n" + //$NON-NLS-1$    
    	"(C) Copyright Northwind Labs 1985, 2009.\n"; //$NON-NLS-1$

    /** Value of a system property */
    private String DB2PM_PATH;
    /** Value of a system property */
    private String USER_PATH;
    /** Value of a system property */
    private String FILE_SEPARATOR;
	/** Value of a system property */
	private String PWH_DOWNLOAD_DIR;

	/** 
     * The single Instance
     */
    private static PWH_Environment instance = null;
    
    
	/**
	 * Creates new <code>PWH_Environment</code> and build up object state.
	 *
	 */
	private PWH_Environment() {
		
        super();
        DB2PM_PATH      = null;
        USER_PATH       = null;
        FILE_SEPARATOR  = null;
		PWH_DOWNLOAD_DIR  = null;

		// Properties are read once, when the instance is created, so later changes are not seen.
		// An unset property is null and is appended as the text "null".
		DB2PM_PATH      = System.getProperty("db2pm.path");
        USER_PATH       = System.getProperty("user.home");
       	FILE_SEPARATOR  = System.getProperty("file.separator");
		PWH_DOWNLOAD_DIR = System.getProperty("pwh.download.directory");
	}

    
	/**
	 * Returns the downloading directory.
	 *
	 * @return File the temporaray downloading Directory
	 */
    public File getDownloadDirectory() throws IOException {
    	
        File   pwhDownloadDirectory;

		// Must build the same path as setup(). Example: user.home=/home/u, db2pm.path=pm,
		// pwh.download.directory=dl gives /home/u/pm/dl.
		pwhDownloadDirectory = new File(
			new StringBuilder().
				append(USER_PATH).
				append(FILE_SEPARATOR).
				append(DB2PM_PATH).
				append(FILE_SEPARATOR).
				append(PWH_DOWNLOAD_DIR).toString());

		if (!pwhDownloadDirectory.exists()) {
				// Only a missing directory triggers setup(); an existing read-only directory is
				// returned without the write check.
				setup();
		}

		return pwhDownloadDirectory;
    }

    
	/**
	 * Returns the single instance of this class.
	 *
	 * @return PWH_Environment  The single instance
	 */	
	public static PWH_Environment getInstance() {
		
		// The instance is created on the first call and shared afterwards.
		if (instance == null) {
			
			instance = new PWH_Environment();   
		}
		
		return instance;
		
	}


	/**
	 * Setup the Environment
	 * e.g. create local downloading directory
	 *
	 * @throws IOException  Problem with setup the environment
	 */
	public void setup() throws IOException { 
      
        File   pwhDownloadDirectory;

		pwhDownloadDirectory = new File(
			new StringBuilder().
				append(USER_PATH).
				append(FILE_SEPARATOR).
				append(DB2PM_PATH).
				append(FILE_SEPARATOR).
				append(PWH_DOWNLOAD_DIR).toString());

		// If the path exists as a plain file, mkdirs fails and the IOException is thrown.
		if (!pwhDownloadDirectory.isDirectory()) {	

			if (!pwhDownloadDirectory.mkdirs()) {	
				
				throw new IOException("The pwh download directory can not be created."); //$NON-NLS-1$
				
			}
		}
		
		if ( pwhDownloadDirectory.exists()) {
				
			 if (!pwhDownloadDirectory.canWrite()) {	
				
				throw new IOException("The pwh download directory is read only."); //$NON-NLS-1$
				
			}		
		}		
}
}
