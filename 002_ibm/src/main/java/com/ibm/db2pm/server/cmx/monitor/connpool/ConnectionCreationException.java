package com.ibm.db2pm.server.cmx.monitor.connpool;

/**
 * It is thrown by {@link IConnectionPool} implementations to indicate, that a database connection
 * has not been able to establish successfully. The exception holds the information about the
 * underlying cause and additionally furnishes with information about connection context - it
 * provides the JDBC URL of the connection.
 */
public class ConnectionCreationException extends Exception
{

	/**
	 * Part of Java serialization.
	 */
	private static final long serialVersionUID = -2263101401632956647L;

	@SuppressWarnings("unused")
	private static final String COPYRIGHT
		= "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n" +
		  "5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	
	/**
	 * JDBC URL of the failed connection attempt, stored as given, so it is null if the caller
	 * passed null.
	 */
	private final String jdbcConnectionUrl;
	
	
	public ConnectionCreationException(String message, String jdbcConnectionUrl) {
		super(message);
		
		this.jdbcConnectionUrl = jdbcConnectionUrl;
	}
	
	/**
	 * Throwable(cause) takes its message from cause.toString(), so the message is null only when
	 * the cause is null.
	 */
	public ConnectionCreationException(Throwable cause, String jdbcConnectionUrl) {
		super(cause);
		
		this.jdbcConnectionUrl = jdbcConnectionUrl;
	}
	
	public ConnectionCreationException(String message, Throwable cause, String jdbcConnectionUrl) {
		super(message, cause);
		
		this.jdbcConnectionUrl = jdbcConnectionUrl;
	}
	
	
	public String getJdbcConnectionUrl() {
		return jdbcConnectionUrl;
	}
	
}
