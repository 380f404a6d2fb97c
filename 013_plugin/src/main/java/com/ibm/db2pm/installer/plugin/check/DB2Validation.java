package com.ibm.db2pm.installer.plugin.check;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/** 
 * <b> DB2 validation </b> <br> <br> 
 * This class implements an action table element for system checks. The rules
 * and variables are loaded by an additional class. 
 */
public class DB2Validation extends DSPMAction
{
    /**
     * Replaced by a new instance on every install() call, so nothing found in an earlier run
     * carries over.
     */
    private DB2ValidationBase db2ValidationBase = null;
    
    /**
	 * Empty method because an undo of the check has no sense.
	 * 
	 * @see com.zerog.ia.api.pub.IAAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy uninstallerObject) throws com.zerog.ia.api.pub.InstallException {
	}
	
    /**
     * This method instructs Install Anywhere to calculate and estimated of the 
     * time in seconds that the uninstall routine of your custom action require.
     * 
     * @see com.zerog.ia.api.pub.InstallObject#uninstallTime()
     */
    @Override
    public long uninstallTime() {
        // this action has no custom uninstall code
        return 0;
    }
    
    /** 
     * Returns the status message Install Anywhere displays on its install
     * window while this action runs. 
     */ 
    @Override
    public String getInstallStatusMessage() {
         return getNLS("overallInstallerSkeletion","PlugInAction_dialogLabel_Detect_DB2");  //$NON-NLS-1$
    }
    
    /**
     * Empty method because we return null for uninstallerStatusMessage. This
     * is used for the uninstallation of the product.
     */
    @Override
    public String getUninstallStatusMessage() {
        return null;
    }
    
    /** 
     * This method instructs Install Anywhere to execute a custom action during
     * installation.
     */
    @Override
	public void install(InstallerProxy ip) throws InstallException 
	{   
		long startTime = System.currentTimeMillis();
		
		logInformation("####################################################################################################"); //$NON-NLS-1$
		logInformation("Start " + DB2Validation.class.getCanonicalName()); //$NON-NLS-1$
		logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$
		logInformation("Generate DB2 Detector"); //$NON-NLS-1$
		// The same action is passed twice, once for each constructor parameter.
		db2ValidationBase = new DB2ValidationBase(this, this);
		logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$
		
		logInformation("Load DB2 pattern"); //$NON-NLS-1$
		// These three calls run before any version flag, minimum or result array is read below, so
		// the detection step sees the values they leave behind.
		db2ValidationBase.getVariables();
		logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$

		logInformation("Compose DB2 detection rules"); //$NON-NLS-1$
		db2ValidationBase.ComposePrerequistes();
		logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$

		logInformation("Load IA DB2 handler"); //$NON-NLS-1$
		db2ValidationBase.loadDetectedDB2();
		logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$
	
		// currentOS() value WINDOWS is the Windows branch, the same code FileAvailabilityChecker maps to
		// the Windows help file.
		if(WINDOWS == currentOS())
		{ // start detection of DB2 on Windows.
		    logInformation("Detecting DB2 on Windows..."); //$NON-NLS-1$
			// Each major version is checked only when both its allow flag and its minimum-valid
			// flag are true. Installations found are sorted into the supported and not-supported
			// arrays.
			db2ValidationBase.DB2ValidationWindows(db2ValidationBase.min_db2_v8, 
					db2ValidationBase.db2v8_allow && db2ValidationBase.min_db2_v8_valid, 
					db2ValidationBase.min_db2_v9, 
					db2ValidationBase.db2v9_allow && db2ValidationBase.min_db2_v9_valid, 
					db2ValidationBase.min_db2_v10, 
					db2ValidationBase.db2v10_allow && db2ValidationBase.min_db2_v10_valid,
					db2ValidationBase.db2_supported_Array, 
					db2ValidationBase.db2_not_supported_Array);
		}
		else
		{   // start detection on Unix and Linux            
			
            // As on Windows, V9 detection needs both its allow flag and a valid minimum.
            if(db2ValidationBase.db2v9_allow && db2ValidationBase.min_db2_v9_valid)
            {
            	logInformation("detecting DB2 V9 on Unix and Linux..."); //$NON-NLS-1$
				db2ValidationBase.getDB2V9OnUnixDefault(db2ValidationBase.db2_supported_Array, 
								db2ValidationBase.db2_not_supported_Array);
            }else
            	logInformation("Detection of DB2 V9 on Unix and Linux disabled"); //$NON-NLS-1$
			
			if(!(db2ValidationBase.db2v8_allow && db2ValidationBase.min_db2_v8_valid))
				logInformation("Detection of DB2 V8 on Unix and Linux disabled"); //$NON-NLS-1$
            
            if(db2ValidationBase.db2v10_allow && db2ValidationBase.min_db2_v10_valid)
            	logInformation("detecting DB2 V10 on Unix and Linux..."); //$NON-NLS-1$
            else
            	logInformation("Detection of DB2 V10 on Unix and Linux disabled"); //$NON-NLS-1$
        }
			
		logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$
		// Listing and storing run after either branch, so they see what either detection path
		// collected.
		db2ValidationBase.ListFoundDB2();
		logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$
		
		db2ValidationBase.storeDB2InstallationToIAVariable();
		logInformation("----------------------------------------------------------------------------------------------------"); //$NON-NLS-1$
		
		logInformation("Completed " + DB2Validation.class.getCanonicalName() + ". Time: " + (System.currentTimeMillis() - startTime) + "ms."); //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
	}
}
