package com.ibm.db2pm.server.pwh;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.uwo.crd.model.CrdEngine;
import com.ibm.db2pm.uwo.load.model.LoadEngine;
import com.ibm.db2pm.uwo.report.model.ReportEngineWrapper;

/**
 * The class executes PA command from PWH(crd, load, report).
 */

public class PWHCmd {

    // m e m b e r   v a r i a b l e s
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
    
    protected static final String CLASS_VERSION = "2"; //$NON-NLS-1$
    
    /**
     * The reference to the PWH properties object
     */
    private PWHProperties pwhProp = null;
    /**
     * The engine fields are non-null only while execute is running a step. That lets cancel() and
     * stop(), called while execute is blocked, reach the running engine.
     */
    private volatile CrdEngine crdCmd = null;
    private volatile LoadEngine loadCmd = null;
    private volatile ReportEngineWrapper reportCmd = null;
    
    // c o n s t r u c t o r s

    /**
     * Constructor of the class - initiates class fields.
     * 
     * @param newPWHProp New PWH properties object
     */

    public PWHCmd(PWHProperties newPWHProp) {

       super();
       
       this.pwhProp = newPWHProp;
    }
    
 // m e t h o d s
	
 	/**
 	 * Method executes a command. 
 	 * 
 	 * @param cmd Command name (crd, report, load). 
 	 * 
 	 * @return int return code from running PA command.
 	 */
 	public int execute(String cmd, String localPath, String remotePath, int SL_ID, int S_ID, int parentSL_ID, int traceLevel, String PMDbName, String userID, String password) 
 	{ 						
         // A null or empty command runs nothing and returns 0, the same as an unknown command.
         if(cmd == null || cmd.equals(""))
         {
         	return 0;
         }
         // The match ignores case, so "CRD" and "Crd" also select this step.
         if(NLSUtilities.toLowerCase(cmd).equals("crd"))
         {
         	crdCmd = new CrdEngine(localPath, remotePath, SL_ID, S_ID, parentSL_ID, traceLevel,  pwhProp.getPEInstanceData());
         	int rc = crdCmd.run();
         	if(rc != 0)
         	{
           		// A failing crd step goes to the error log. Failing load and report steps go to
           		// the regular log.
           		pwhProp.writeToErrorLog(this.getClass().getName(), "Execution of crd step '(" + S_ID + ")  fails with exit code" + rc );
         	}
         	// After the field is cleared, later cancel() or stop() calls no longer affect this
         	// step.
         	this.crdCmd = null;
         	return rc;
         }
         if(NLSUtilities.toLowerCase(cmd).equals("load"))
         {        		
         	loadCmd = new LoadEngine(localPath, remotePath, SL_ID, S_ID, parentSL_ID, traceLevel, pwhProp.getPEInstanceData());
         	int rc = loadCmd.run();
         	if(rc != 0)
         	{
           		pwhProp.writeToLog(this.getClass().getName(), "Execution of load step '(" + S_ID + ")  fails with exit code" + rc );
         	}
         	this.loadCmd = null;
         	return rc;
         }
         if(NLSUtilities.toLowerCase(cmd).equals("report"))
         {
         	reportCmd = new ReportEngineWrapper(localPath, remotePath, SL_ID, S_ID, parentSL_ID, traceLevel, pwhProp.getPEInstanceData());
         	int rc = reportCmd.run();
         	if(rc != 0)
        	{
          		pwhProp.writeToLog(this.getClass().getName(), "Execution of report step '(" + S_ID + ")  fails with exit code" + rc );
         	}
         	this.reportCmd = null;
         	return rc;
         }
         // Any other command name is not treated as an error and returns 0.
         return 0;
    }
 	
 	
 	/**
 	 * This only reaches an engine that execute is currently running. With none running it does
 	 * nothing.
 	 */
 	public void cancel() {
 		CrdEngine crd = this.crdCmd;
 		if(crd != null)
        	crd.setCancelled(true);
 		LoadEngine load = this.loadCmd;
 		if(load != null)
 			load.setCancelled(true);
 		ReportEngineWrapper report = this.reportCmd;
 		if(report != null)
 			report.setCanceled();
 	}
 	
 	/**
 	 * Like cancel(), this only affects the step that is currently running. Each engine receives
 	 * its own stop flag.
 	 */
 	public void stop() {
 		CrdEngine crd = this.crdCmd;
 		if(crd != null)
        	crd.setStopped(true);
 		LoadEngine load = this.loadCmd;
 		if(load != null)
 			load.setStopped(true);
 		ReportEngineWrapper report = this.reportCmd;
 		if(report != null)
 			report.setStopped();
 	}
	
}
