package com.ibm.db2pm.server.stmtmetrictracker;

/**
 * Represents the connection between a monitor server database (A) and the
 * plugin which supplies the statement metric collection functionality for the
 * monitored database (B).
 */
public class PluginedDatabase {

	// PRIVATE STATIC FINAL Constants
	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft"
			+ "\n" //$NON-NLS-1$
			+ "5724-Y94" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ " Copyright Examplesoft 2010 All Rights Reserved." //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "Examplesoft."; //$NON-NLS-1$

	/**
	 * Identity of the monitored database as read from DBE_Databases, kept with its plugin. All
	 * fields are set once in the constructor.
	 */
	final String dbName;
	final String dbLocalAlias;
	final String dbRemoteAlias;
	final Long dbId;
	final IStatementMetricPlugin plugin;

	/**
	 * Package-private, so only classes in this package create instances.
	 */
	PluginedDatabase(final String dbName, final String dbLocalAlias,
			final String dbRemoteAlias, final Long dbId,
			final IStatementMetricPlugin plugin) {
		this.dbName = dbName;
		this.dbLocalAlias = dbLocalAlias;
		this.dbRemoteAlias = dbRemoteAlias;
		this.dbId = dbId;
		this.plugin = plugin;
	}

}
