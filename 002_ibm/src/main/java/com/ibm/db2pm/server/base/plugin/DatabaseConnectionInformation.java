/*
 * Holds the details needed to open an SQL connection to one monitored database, tied to an OPM
 * instance ID. Each field is set once in a constructor and only read back through final getters.
 */
package com.ibm.db2pm.server.base.plugin;

/**
 * Container class for the information needed to open an SQL connection to a monitored database.
 *
 */
public class DatabaseConnectionInformation {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-Y94\n Copyright Example Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.";

	private final long opmInstanceId;
	private final String hostName;
	/**
	 * This is boxed rather than a primitive so that it can be null when the database is reached by
	 * its cataloged name instead.
	 */
	private final Integer portNumber;
	private final String databaseName;
	private final String userName;
	private final String password;

	public DatabaseConnectionInformation(long instanceId, String _hostName, Integer _portNumber, String _databaseName, String _userName, String _password) {
		opmInstanceId = instanceId;
		hostName = _hostName;
		portNumber = _portNumber;
		databaseName = _databaseName;
		userName = _userName;
		password = _password;
	}

	/**
	 * Used for a cataloged database: host name and port stay null, so callers of getHostName and
	 * getPortNumber must handle null. The cataloged name is stored as the database name.
	 */
	public DatabaseConnectionInformation(long instanceId, String catalogedDatabaseName, String _userName, String _password) {
		this(instanceId, null, null, catalogedDatabaseName, _userName, _password);
	}

	public final long getOPMInstanceId() {
		return opmInstanceId;
	}
	
	public final String getHostName() {
		return hostName;
	}

	public final Integer getPortNumber() {
		return portNumber;
	}

	public final String getDatabaseName() {
		return databaseName;
	}

	/**
	 * This method might return null.
	 * @return The password or null.
	 */
	public final String getPassword() {
		return password;
	}

	public final String getUserName() {
		return userName;
	}

}
