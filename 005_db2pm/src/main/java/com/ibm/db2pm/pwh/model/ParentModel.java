package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;

/**
 * Common parent for models: exposes the subsystem, user, child-model ids and JDBC connections.
 */
public abstract class ParentModel {
	
	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	
	/**
	 * Values for the readMode argument of getConnection.
	 */
	public final int CONNECTION_READ_WRITE = 0;
	public final int CONNECTION_READ_ONLY = 1;
	
	/**
	 * Get subsystem
	 *
	 * @return String
	 */
	public abstract String getSubsystem();
	
	/**
	 * Get user identifier
	 *
	 * @return String
	 */
	public abstract String getUserId();
	
	/**
	 * Get model identifier
	 *
	 * @return Long
	 */
	public abstract Long getPwhModelId();
	
	/**
	 * Get configuration model identifier
	 *
	 * @return Long
	 */
	public abstract Long getConfModelId();
	/**
	 * Get logging model identifier
	 *
	 * @return Long
	 */
	public abstract Long getLogModelId();
	/**
	 * Get meta model identifier
	 *
	 * @return Long
	 */
	public abstract Long getMetaModelId();
	/**
	 * Get rotation model identifier
	 *
	 * @return Long
	 */
	public abstract Long getRotModelId();
	/**
	 * Get query model identifier
	 *
	 * @return Long
	 */
	public abstract Long getQueryModelId();
	/**
	 * Get a JDBC connection
	 *
	 * @return Connection
	 */
	public abstract Connection getConnection(int readMode);
	
	/**
	 * Send debug information to log
	 *
	 * @param debugLevel int
	 * @param message String
	 */
	public static void sendToLog(int debugLevel, String message)
	{
		// The first argument is fixed, so all callers share it; only the debug level and the
		// message vary.
		TraceRouter.println(2048, debugLevel, message);
	}

	/**
	 * Returns "UNKNOWN" unless a subclass overrides it.
	 */
	public String getOperatingSystem() {
		return "UNKNOWN";
	}
}
