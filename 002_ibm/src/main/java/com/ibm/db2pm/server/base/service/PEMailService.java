package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.mail.MailServer;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

/**
 * PEMailService.
 * 
 *
 */
public class PEMailService extends PEService {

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

	/**
	 * Constructor.
	 * 
	 * @param peInstance the parent instance
	 * @param iData the instance data
	 */
	public PEMailService(PEInstance peInstance,  PEInstanceData iData) {
		super(peInstance, iData);
	}

	/**
	 * start.
	 * Resets the termination flag.
	 * 
	 * @param con the DB connection
	 */
	public void start(Connection con) {
		isTerminated=false;
	}

	/**
	 * stop.
	 * Sets the termination flag.
	 * 
	 * @param waitForTermination flag indicating whether we have to wait for the termination of the thread
	 */
	public void stop(boolean waitForTermination) {	
		isTerminated=true;
	}

	/**
	 * processRequest.
	 * Depending on the incoming request type we will process different actions.
	 * 
	 * @param con the DB connection
	 * @param conRequest the request type
	 */
	public void processRequest(Connection con, int conRequest) {
		if (con==null) return;

		// Only request type 15 is handled; every other type is ignored.
		switch(conRequest)
		{
		/**
		 * send test message
		 */			    	
		case 15:
			try
			{
				MailServer mailServer = new MailServer(instanceData, con);
				// The return value counts failures; zero or less means nothing is logged.
				int i = mailServer.sendTestMailMessage();
				if(i > 0) {
					writeToErr(String.valueOf(i) + " errors occurred in sendTestMailMessage().");
				}
			} 
			catch ( NoClassDefFoundError e )
			{
				// NoClassDefFoundError is an Error, not an Exception, so it needs its own catch;
				// it is raised when the mail classes cannot be loaded.
				writeToErr( "error: mail classes not found. " + e.toString() );
			} 
			catch ( Exception e )
			{
				writeToErr( "error in PEXPMail(). " + e.toString() );
			}
			break;
		}
	}
}
