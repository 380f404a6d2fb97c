/*
 * Callback told which PEInstanceThread ended badly, with its exit code and message.
 */
package com.ibm.db2pm.server.master;

public interface PEInstanceThreadListener {  
		
public void threadTerminatedWithSevereProblem (PEInstanceThread t, int exitCode, String exitMsg);

}
