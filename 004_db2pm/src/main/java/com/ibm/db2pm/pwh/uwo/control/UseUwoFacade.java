/*
 * Console program that starts an SQL activity process through the facade obtained from
 * UwoControlFactory, casting it to UwoFacade. It reads a password from standard input and
 * registers with a fixed user and URL to get a handle. It then fetches the SQL activity template
 * configuration and casts it to UwoSqlActivityConfiguration, so any other type there throws
 * ClassCastException. It sets the instance, database name, elapsed time and an empty filter, then
 * starts the process with the handle.
 */
package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.framework.control.facade.PWHHandle;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessConfiguration;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class UseUwoFacade {

	// //////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////
	public static void main(String args[]) {
		try {
			// ******************************************************************
			// declare test parameters
			// ******************************************************************

			String userId = "pwh";
			String password = null;
			String url = "jdbc:db2:demodb";
			String driver = "COM.ibm.db2.jdbc.app.DB2Driver";
			String processName = "SQLActivityTraceProcess";
			String processGroupName = "SQLActivityTraceProcessGroup";
			String userName = "PWHFACADE";
			Long viewId = new Long(-9);
			new Long(-2);

			// ******************************************************************
			// prompt for password on std out
			// ******************************************************************
			BufferedReader consoleInput = new BufferedReader(new InputStreamReader(System.in));
			System.out.print("password: ");
			// readLine returns null if standard input is already at its end, and that null is then
			// sent to register as the password.
			password = consoleInput.readLine();

			// ******************************************************************
			// instantiate a UwoFacade
			// ******************************************************************
			UwoFacade uwoFacade = (UwoFacade)UwoControlFactory.getFactory().getFacade();

			// ******************************************************************
			// interact with facade stepwise
			// ******************************************************************

			// create an PWH_Model
			PWHHandle pwhHandle = uwoFacade.register(userId, password, url);

			// retrieve and adjust the configuration for the SQLActivity prcess
			PWHProcessConfiguration pwhProcessConfiguration = uwoFacade.getProcessConfiguration(UwoFacade.TEMPLATE_SQLACTIVITY);

			((UwoSqlActivityConfiguration)pwhProcessConfiguration).setDbInstance("pwh");
			((UwoSqlActivityConfiguration)pwhProcessConfiguration).setDbName("SAMPLE");
			((UwoSqlActivityConfiguration)pwhProcessConfiguration).setElapsedTime("00:01:00");
			((UwoSqlActivityConfiguration)pwhProcessConfiguration).setFilter("");

			// start the process
			uwoFacade.startProcess(pwhHandle, pwhProcessConfiguration, null);

			// ******************************************************************
			// exit
			// ******************************************************************
			System.exit(0);
		} // try
		catch (Exception e) {
			e.printStackTrace();
			// The exit status is 1 after the stack trace of any failure has been printed, and 0
			// when the process started.
			System.exit(1);
		} // catch
		return;
	} // main

}
