package com.ibm.db2pm.e2e;

import com.ibm.db2.jcc.DB2Connection;
import com.ibm.db2pm.common.sql.JDBCDriverManager;

import java.sql.Connection;

/**
 * connectionsCounter goes up once per connectTo and down once per closeConnection that closes an
 * open connection.
 */
public final class E2EConnection
{
	private static final String COPYRIGHT= "\n" +
		"Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +  //$NON-NLS-1$
		"(C) Copyright IBM Corp. 1985, 2004.\n";	//$NON-NLS-1$

	//constant for logging
	private static final String CLASS_HEADER= "CONNECT";

	//prefix for accounting strings
	static final String ACCOUNTING_STRING_PREFIX= "IBM_PEA_"; //$NON-NLS-1$

	private static int connectionsCounter= 0;

/** 
* connectTo
* accesses the data base driver to connect with passed data connection
* @param		connInfo			host descriptor with connection info
* @return					Connection instance
*/
static Connection connectTo(E2EHostDescriptor connInfo)
throws Exception
{
	//initialize variables
	Connection DBConnection= null;
	String connectURL= null;
	JDBCDriverManager drvManager= null;

	// get the driver manager first !!!
	drvManager= JDBCDriverManager.getInstance();

	//set the login timeout
	drvManager.setLoginTimeout(10);

	//get the URL connection string
	connectURL= "jdbc:db2:" + connInfo.getAliasName();

	// For example, alias SAMPLE gives the URL "jdbc:db2:SAMPLE". The 10 login timeout is set on
	// the driver manager before this call.
	DBConnection= drvManager.getConnection(connectURL, connInfo.getUserLogin(), connInfo.getUserPassword());

	//clear the accounting string first!
	try
	{
		// A failed cast or call is only logged, and the connection is still returned.
		DB2Connection db2Conn= (DB2Connection)DBConnection;
		db2Conn.setDB2ClientApplicationInformation(null);
	}//try
	catch (Throwable thr)
	{
		E2EProperties.writeToLog(CLASS_HEADER, E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + "Error clearing the accounting string:" + thr);
	}//catch (Throwable thr) //continue the program

	DBConnection.setAutoCommit(true);

	//add 1 to the number of active connections
	connectionsCounter++;

	E2EProperties.writeToLog(CLASS_HEADER, "Connection to [" + connectURL + "] established, user [" + connInfo.getUserLogin() + "], total connections [" + connectionsCounter + "]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	return DBConnection;
}

/** 
* closeConnection
* closes given connection
* @param		currentConnection			previously established connection
*/
static void closeConnection(Connection currentConnection)
throws Exception
{
	///////////////////////////////////////////////////////////////////////
	// Closing database connection
	///////////////////////////////////////////////////////////////////////
	if (currentConnection != null)
	{
		// Null and already-closed connections are skipped, so a second close does not lower the
		// count again.
		if (!currentConnection.isClosed())
		{
			currentConnection.close();

			//substract 1 from the number of active connections
			connectionsCounter--;

			E2EProperties.writeToLog(CLASS_HEADER, "Connection closed, total connections [" + connectionsCounter + "]."); //$NON-NLS-1$ //$NON-NLS-2$
		}//if (!currentConnection.isClosed()) ...
	}// if (...)
}
}
