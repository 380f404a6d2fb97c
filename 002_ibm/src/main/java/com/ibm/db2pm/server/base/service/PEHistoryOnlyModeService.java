package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.PEHistoryOnlyMode;
import com.ibm.db2pm.server.base.PEMessage;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

/**
 * PEHistoryOnlyModeService .
 * 
 *
 */
public class PEHistoryOnlyModeService extends PEService {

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

	private PEHistoryOnlyMode historyOnlyMode=null;
	
	/**
	 * Constructor.
	 * 
	 * @param peInstance the parent instance
	 * @param iData the instance data
	 */
	public PEHistoryOnlyModeService(PEInstance peInstance,  PEInstanceData iData) {
		super(peInstance, iData);
	}

	/**
	 * start.
	 * End of initialisation.
	 * 
	 * @param con the DB connection
	 */
	public void start(Connection con) {
		isTerminated=false;
		// A repeated start() only clears the termination flag; the property is read on the first
		// start() alone.
		if (historyOnlyMode!=null) return;

		if (historyOnlyMode==null) {
			historyOnlyMode=new PEHistoryOnlyMode(peInstance, instanceData);
			// A true result means history-only mode is set, and only then is the console told that
			// client logon is restricted.
			if (historyOnlyMode.readProperty(con)==true) {
				writeToConsole(PEMessage.get("Logon from PE Client in history-only mode is enforced",null));
			}
			writeToLog("Update history-only parameter" );
		}
	}

	/**
	 * stop.
	 * 
	 * @param waitForTermination flag indicating whether we have to wait for the termination of the thread
	 */
	public void stop(boolean waitForTermination) {
		// Only the flag changes; historyOnlyMode stays set, so a later start() does not read the
		// property again.
		isTerminated=true;	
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
}
