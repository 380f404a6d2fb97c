package com.ibm.db2pm.server.base.service;

import com.ibm.datatools.perf.repository.activation.common.OPMProductFeature;
import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.activation.OPMFeatureActivationManager;
import com.ibm.db2pm.server.base.plugins.OPMPluginManager;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;

import org.osgi.framework.BundleException;

/**
 * PEInflightPluginService .
 * 
 *
 */
public class PEInflightPluginService extends PEService {

	// copyright notice
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor"
			+ "\n5724-F89"
			+ "\n5724-F90"
			+ "\n5655-J49"
			+ "\n5655-J50"
			+ "\n5697-H82"
			+ "\n"
			+ "\n(C) Copyright Example Vendor 1985, 2009."
			+ "\n";  

	private static final String OPM_BIN_DIR_KEY = "db2pe.bindir";
	private static final String NODELOCK_FILENAME = "nodelock";
	private static final String PLUGIN_NAME_PREFIX = "com.ibm.datatools.perf.server.activation.luw.inflight";
	private static final String FILE_SEPARATOR = System.getProperty( "file.separator" );    


	/**
	 * Constructor.
	 * 
	 * @param peInstance the parent instance
	 * @param iData the instance data
	 */
	public PEInflightPluginService(PEInstance peInstance,  PEInstanceData iData) {
		super(peInstance, iData);
	}

	/**
	 * start.
	 * Until now we check if there is this plugin, if not we try to load it in case this is possible.
	 * 
	 * @param con the DB connection
	 */
	public void start(Connection con) {
		// Installation runs only when in-flight monitoring is not yet active and the nodelock file
		// carries no ZOS_ONLY marker; otherwise start() does nothing.
		if (!this.existsInflightPlugin()) {
			if (existsInflightLicence()) {
				this.installInflightPlugin(con);   			
			}    		
		}
	}

	/**
	 * stop.
	 * 
	 * @param waitForTermination flag indicating whether we have to wait for the termination of the thread
	 */
	public void stop(boolean waitForTermination) {   	
	}

	/**
	 * processRequest.
	 * There is no action defined until now.
	 * 
	 * @param con the DB connection
	 * @param conRequest the request type
	 */
	public void processRequest(Connection con, int conRequest) {

	}

	/**
	 * Checks if the in-flight plug-in exists.
	 * 
	 * @return true if the in-flight plug-in is available
	 */
	private boolean existsInflightPlugin() {
		boolean isAvailable= false;
		isAvailable = OPMFeatureActivationManager.getInstance().
		isFeatureActiveForDatabase(DatabaseType.DB2_LUW, OPMProductFeature.INFLIGHT_MONITORING);
		return isAvailable;
	}

	/**
	 * Checks if a licence for in-flight inspection exists.
	 * 
	 * @return true if a licence for in-flight inspection exists.
	 */
	private boolean existsInflightLicence() {
		boolean isAvailable = false;
		// A missing ZOS_ONLY marker counts as a licence, and so does a missing or unreadable
		// nodelock file.
		if (!isZOSOnlyLincense()) {
			isAvailable = true;
		}
		return isAvailable;
	}

	/**
	 * Checks if the nodelock file is the zos only version.
	 * 
	 * @return true if the license is for the zos only
	 */
	private boolean isZOSOnlyLincense() {
		boolean isAvailable = false;

		BufferedReader reader = null;
		String line=null;

		String binDir= instanceData.getInstanceProperty(OPM_BIN_DIR_KEY);
		// Without the bin directory property the licence is treated as not ZOS_ONLY.
		if (binDir==null) return isAvailable;

		String nodelockFile= binDir + FILE_SEPARATOR + NODELOCK_FILENAME ;
		try {
			// If the file cannot be opened or read, the scan ends and the flag keeps whatever was
			// found so far.
			reader = new BufferedReader( new FileReader(nodelockFile));
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Any line equal to ZOS_ONLY, ignoring case and surrounding blanks, sets the flag,
				// and reading continues to the end of the file.
				if (line.equalsIgnoreCase("ZOS_ONLY")==true) isAvailable=true;
			}
		} 
		catch (Exception e5) {
		} 
		finally {
			try { if (reader!=null) reader.close(); } 
			catch (Exception e) { }
		}    	
		return isAvailable;
	}

	/**
	 * Installs the in-flight plug-in.
	 * 
	 * @param con the DB connection
	 */
	private void installInflightPlugin(Connection con) {
		String fileName=null;
		String binDir= instanceData.getInstanceProperty(OPM_BIN_DIR_KEY);
		if (binDir==null) return;

		try {
			// The first name in File.list() order wins, and that order is not guaranteed, so with
			// several matching bundles the choice is unspecified.
			fileName=this.findFile(binDir, PLUGIN_NAME_PREFIX);
		}
		catch (Exception ex) {
		}
		// With no matching bundle in the bin directory there is nothing to install and nothing is
		// logged.
		if (fileName==null) return;

		String bundleFile = binDir + FILE_SEPARATOR + fileName;
		try {
			OPMPluginManager.addPlugin(con, bundleFile);	   		
		} 		
		catch (BundleException be) {
			// Only BundleException is logged here; the service keeps running without the plug-in.
			writeToErr("Exception loading bundle [" + bundleFile + "] " + be.getMessage());
		} 
	}

	/**
	 * findFile.
	 * 
	 * @param directory the directory where we will search the file
	 * @param namePrefix the prefix of the file name
	 * @return the first file name with the given prefix, or null
	 */
	private String findFile(String directory, String namePrefix) {
		String fileName=null;
        File dir = new File(directory);
        String [] childs = dir.list();
        // File.list() returns null when the path is not a readable directory.
        if (childs!=null) {
	        for (int i=0;i<childs.length;i++)
	        {
	            if (childs[i].startsWith(namePrefix))
	            {
	            	fileName= childs[i];
	            	break;
	            }
	        }
        }
        return fileName;
	}

}
