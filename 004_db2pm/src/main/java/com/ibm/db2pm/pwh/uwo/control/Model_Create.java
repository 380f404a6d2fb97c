/*
 * Console program that creates a process group in a new warehouse model and copies a named process
 * into it through UwoDispatcher. It reads the password from standard input and opens a model with
 * a fixed user, URL and driver. It then finds and inspects the configuration model through a fixed
 * view id, builds a process group under parent 0, creates it, and copies the process into it.
 * Every dispatcher call after the first needs the model id that newPWHModel returns, so that call
 * must come first.
 */
package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Model_Create {

	// //////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////
	public static void main(String args[]) {
		try {
			// ******************************************************************
			// declare test parameters
			// ******************************************************************

			String userId = "uwo";
			String password = null;
			String url = "jdbc:db2:testdb";
			String driver = "COM.ibm.db2.jdbc.app.DB2Driver";
			String processName = "SQLActivityTraceProcess";
			String processGroupName = "SQLActivityTraceProcessGroup";
			String userName = "PWHFACADE";
			Long viewId = new Long(-9);
			new Long(-2);
			Long pwhModelId = null;
			Long confModelId = null;
			GUIEntity guiConfModel = null;
			GUIEntity guiProcessGroup = null;

			// ******************************************************************
			// prompt for password on std out
			// ******************************************************************
			BufferedReader consoleInput = new BufferedReader(new InputStreamReader(System.in));
			System.out.print("password: ");
			// readLine returns null if standard input is already at its end, and that null is then
			// passed on as the password.
			password = consoleInput.readLine();

			// ******************************************************************
			// instantiate a UwoDispatcher
			// ******************************************************************
			UwoDispatcher uwoDispatcher = new UwoDispatcher();

			// ******************************************************************
			// interface with uwoDispatcher stepwise
			// ******************************************************************
			pwhModelId = uwoDispatcher.newPWHModel(userId, password, url, driver, null);
			// The configuration model id found here is what inspect needs to load the model
			// entity, which later serves as the copy source.
			confModelId = uwoDispatcher.lookupObjectId(pwhModelId, UwoDispatcher.CONF_MODEL_ID, viewId);
			guiConfModel = uwoDispatcher.inspect(pwhModelId, UwoDispatcher.CONF_MODEL_ID, confModelId);
			guiProcessGroup = new GUI_ProcessGroup();
			guiProcessGroup.setPwhModelId(pwhModelId);
			guiProcessGroup.setChildModelId(UwoDispatcher.CONF_MODEL_ID);
			guiProcessGroup.setParentId(new Long(0));
			guiProcessGroup.setString("PG_NAME", processGroupName);
			guiProcessGroup.setString("PG_INSERTEDBY", userName);

			// The group is created first, and the same entity is then passed to copy as the target
			// for the process named by processName.
			uwoDispatcher.create(guiProcessGroup);

			uwoDispatcher.copy(guiConfModel, guiProcessGroup, processName);

			// ******************************************************************
			// exit
			// ******************************************************************
			System.exit(0);
		} // try
		catch (Exception e) {
			e.printStackTrace();
			// The exit status is 0 when every step succeeded and 1 after the stack trace of any
			// failure has been printed.
			System.exit(1);
		} // catch
		return;
	} // main
}
