package com.ibm.db2pm.bpa.reporting.uwo.online;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * 
 * Singleton
 * 
 *  Connection object used for issuing queries on pwh/bpa database 
 */
public class ConnectionHolder {
	
	/**
	 * the singleton instance
	 */
	private static ConnectionHolder connectionHolder = null;
	
	/**
	 *  Connection to pwh/bpa database
	 */
	private Connection connection = null;
	
	/**
	 * database url, user, password
	 */
	private String databaseUrl = null;
	private String user = null;
	private String passWord = null;
	
	/**
	 * prevent default constructor to be called
	 */
	private ConnectionHolder () {
		super ();
	}

	/**
	 * 
	 * @return the singleton instance
	 */
	public static ConnectionHolder getInstance () {
		// Created lazily on first use; every static and instance method works on this one
		// instance.
		if (connectionHolder == null)
			connectionHolder = new ConnectionHolder ();
		return connectionHolder;
	}
	
	/**
	 * After setting of database logon parameters the connection should be reset
	 * to ensure that a new logon is performed when the connection is needed.
	 * @param databaseUrl
	 * @param user
	 * @param passWord
	 */
	public static void setLogon (String databaseUrl, String user, String passWord) {
		getInstance().databaseUrl = databaseUrl;
		getInstance().user = user;
		getInstance().passWord = passWord;
		
		// Dropping the reference makes the next getConnection log on with the new credentials. The
		// previous connection object is closed by resetConnection.
		resetConnection ();
	}
	
	/**
	 * Getter.
	 * In case of connection have not been opened yet a new connection (with autocommit=true, read only) is opened
	 * @return connection.
	 */
	public Connection getConnection () {
		if (getInstance().connection == null) {
			try {
				// On SQLException the field stays null and null is returned, so each later call
				// tries to log on again.
				getInstance().connection = DriverManager.getConnection(databaseUrl, user, passWord);
				getInstance().connection.setAutoCommit(true);
				getInstance().connection.setReadOnly(true);
			} catch (SQLException e1) {
				e1.printStackTrace ();
				resetConnection ();
			}		
		}
		return connection;
	}

	/**
	 * After setting of database logon parameters the connection should be reset
	 * to ensure that a new logon is performed when the connection is needed.
	 */
	public static void resetConnection () {
		Connection oldConnection = getInstance().connection;
		getInstance().connection = null;
		if (oldConnection != null) {
			try {
				oldConnection.close ();
			} catch (SQLException e) {
				e.printStackTrace ();
			}
		}
	}
}
