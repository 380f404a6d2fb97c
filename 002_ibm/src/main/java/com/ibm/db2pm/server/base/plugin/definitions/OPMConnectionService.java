package com.ibm.db2pm.server.base.plugin.definitions;

import com.ibm.db2pm.server.base.plugin.DatabaseConnectionInformation;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Provides methods needed to create a JDBC Connection object from a DatabaseConnectionInformation.  
 */
public interface OPMConnectionService extends OPMPlugin {
	/**
	 * Creates a JDBC Connection object.  This Connection object must be able to open a statement (i.e.
	 * to execute DB2PM SQL, and by extension vendor SQL).
	 * 
	 * @param connectionInformation The connection information object to establish the connection.
	 * 
	 * @return A Connection object.
	 * 
	 * @throws SQLException Connection could not be established to the database.
	 * @throws ClassNotFoundException A required class could not be found.
	 * 
	 * @see DatabaseConnectionInformation, Connection
	 */
	Connection createConnection(DatabaseConnectionInformation connectionInformation) throws SQLException, ClassNotFoundException;
}
