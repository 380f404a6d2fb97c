/*
 * Runs one external command with its options on its own thread and logs the command line, standard
 * output, standard error and exit code through the service interface.
 */
package com.ibm.db2pm.installer.utilities;

import com.ibm.db2pm.installer.ExtendedAPIClasses.ServiceInterface;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;

public class ExtExecution extends Thread
{
	private String executeCommand=null;
	private String [] executeOptions = new String[0];
	private ServiceInterface serviceInterface = null; 
	
 public ExtExecution(String command,String[]options,ServiceInterface sif)
 {
 	executeCommand=command;
 	executeOptions=options;
 	this.serviceInterface = sif;
 }
 
 public void run()
 {
	CommandResult cr = null;
 	
 	try
 	{
 	serviceInterface.logInformation("Execute: "+executeCommand + " " + HelperFunctions.commandOptionLine(executeOptions)); //$NON-NLS-1$ //$NON-NLS-2$
 	// Any Exception from running the command or reading its result is caught below and only
 	// logged, so it does not leave run(); start() runs this on a new thread, while a direct run()
 	// call runs it on the caller's thread.
 	cr = CommandUtils.executeCommand(executeCommand, executeOptions);
 	serviceInterface.logInformation("out: " +cr.getStdout());  //$NON-NLS-1$
 	serviceInterface.logInformation("err: " +cr.getStderr());      //$NON-NLS-1$  
 	serviceInterface.logInformation("return code: "+cr.getExitCode()); //$NON-NLS-1$
 	}
 	catch(Exception e)
 	{
 		serviceInterface.logInformation("Command execution failed. Reason: "+e.toString()); //$NON-NLS-1$
 	}
 	
 	
 }
	
}
