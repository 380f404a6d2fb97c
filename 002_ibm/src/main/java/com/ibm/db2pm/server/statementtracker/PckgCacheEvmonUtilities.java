package com.ibm.db2pm.server.statementtracker;

import com.ibm.db2pm.common.pdb.PDBUtilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * This class provides static methods to support the retrieval of
 * configuration information for the package cache event monitor.
 *
 */
public class PckgCacheEvmonUtilities {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$

	/**
	 * @param conn database connection
	 * @param instanceId instance identifier
	 * @param dbId database identifier
	 * @return PckgCacheEvmonConfiguration object
	 * @throws SQLException
	 */
	public static PckgCacheEvmonConfiguration retrieveEvmonCfg(Connection conn, Long instanceId, Long dbId) throws SQLException {
		// Only the two database-level keys and their two DEFAULT fallbacks are fetched; rows with
		// any other KEY never reach the loop.
		String sql = "SELECT * FROM DB2PM.DB_EVMON_CFG WHERE INSTANCE_ID  = ? AND DB_ID = ? AND KEY IN('PACKCACHE_EVMON_PCTDEACTIVATE','PACKCACHE_EVMON_TABLESPACE','DEFAULT_EVMON_PCTDEACTIVATE','DEFAULT_EVMON_TABLESPACE')"; //$NON-NLS-1$
		String tableSpace = null;
		Integer pctDeactivate = null;
		PckgCacheEvmonConfiguration config = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		stmt = conn.prepareStatement(sql);
		try {
		stmt.setLong(1,instanceId);
		stmt.setLong(2, dbId);
		rs = stmt.executeQuery();
		String key = null;

		// Rows arrive in no set order. A database-level row always overwrites, while a DEFAULT row
		// only fills a value that is still null, so the database-level value wins whichever row
		// comes first.
		while (rs.next()) {
			key = rs.getString("KEY");
			if (key.equalsIgnoreCase("PACKCACHE_EVMON_PCTDEACTIVATE")) {
				// getInt returns 0 for an SQL NULL INTVALUE, so a NULL setting becomes 0 here
				// rather than staying null.
				pctDeactivate = rs.getInt("INTVALUE");
			}

			// If no pctdeactivate information is provided at the database level, use the system level config (DEFAULT)
			else if (key.equalsIgnoreCase("DEFAULT_EVMON_PCTDEACTIVATE") && pctDeactivate == null) {
				pctDeactivate = rs.getInt("INTVALUE");
			}

			else if (key.equalsIgnoreCase("PACKCACHE_EVMON_TABLESPACE")) {
				tableSpace = rs.getString("STRVALUE");
			}

			// If no tablespace name is provided at the database level, use the system level config (DEFAULT)
			else if (key.equalsIgnoreCase("DEFAULT_EVMON_TABLESPACE") && tableSpace == null) {
				tableSpace = rs.getString("STRVALUE");
			}
		}

		} finally {
			if (rs != null) {
				rs.close();
			}
			stmt.close();
		}

		// dbId is narrowed with intValue, so an id outside the int range does not keep its value.
		// With no matching rows, both settings stay null.
		config = new PckgCacheEvmonConfiguration(new Integer(dbId.intValue()));
		config.setPctDeactivate(pctDeactivate);
		config.setTableSpace(tableSpace);
		return config;
	}


	/**
	 * @param properties must be non-null
	 * @return PckgCacheEvmonConfiguration object
	 */
	public static PckgCacheEvmonConfiguration getConfiguration(Properties properties) {
		PckgCacheEvmonConfiguration configuration = null;
		Integer dbId = null;
		Integer pctDeactivate = null;
		String tablespaceName = null;
		String name = null;
		Integer timeoutInSeconds = null;
		// The keys below differ in prefix (PACKCACHE_ and PCKGCACHE_) and must be matched exactly
		// as written. A non-numeric value makes Integer.valueOf throw NumberFormatException.
		String pctDeactivateString = properties.getProperty("PACKCACHE_EVMON_PCTDEACTIVATE");

		if (pctDeactivateString != null) {
			pctDeactivate = Integer.valueOf(pctDeactivateString);
		}

		name = properties.getProperty("PCKGCACHE_EVMON_NAME");

		String dbIdString = properties.getProperty("PCKGCACHE_CONFIG_DB_ID");

		if (dbIdString != null)
			dbId = Integer.valueOf(dbIdString);

		tablespaceName = properties.getProperty("PACKCACHE_EVMON_TABLESPACE");

		// Get the processing timeout in seconds
		String timeoutString = properties.getProperty("opm.stmttracker.pkgcacheevm.timeout");
		// A missing timeout property defaults to 300 seconds.
		if (timeoutString == null) {
			timeoutInSeconds = 300;
		} else {
			timeoutInSeconds = Integer.valueOf(timeoutString);
		}

		// A missing PCKGCACHE_CONFIG_DB_ID leaves dbId null for the configuration.
		configuration = new PckgCacheEvmonConfiguration(dbId);
		configuration.setName(name);
		configuration.setPctDeactivate(pctDeactivate);
		configuration.setTableSpace(tablespaceName);
		configuration.setProcessingTimeOutInSeconds(timeoutInSeconds);
		return configuration;
	}



	/**
	 * @param config evmon configuration
	 * @return String - text of the create unformatted event monitor statement
	 */
	public static String getCreatePckgCacheEvmonStatement(PckgCacheEvmonConfiguration config) {
		String sql = "CREATE EVENT MONITOR _PCKGCACHEEVMON_NAME_PLACEHOLDER_ FOR PACKAGE CACHE WHERE UPDATED_SINCE_BOUNDARY_TIME WRITE TO UNFORMATTED EVENT TABLE _UET_OPTIONS_PLACEHOLDER_ MANUALSTART"; //$NON-NLS-1$
		String name = config.getName();

		assert name != null;

		String sql1 = sql.replaceAll("_PCKGCACHEEVMON_NAME_PLACEHOLDER_", name);
		String tablespaceName = config.getTableSpace();
		Integer pctDeactivate = config.getPctDeactivate();
		String sql2 = null;

		// With neither option set, the placeholder is dropped and no parenthesised option list is
		// written.
		if (tablespaceName == null && pctDeactivate == null) {
			sql2 = sql1.replaceAll("_UET_OPTIONS_PLACEHOLDER_","");
		}
		else {
			// Each helper returns at least one space, so the parts stay separated. For tablespace
			// TS1 and 90 percent this gives "( IN  TS1 PCTDEACTIVATE  90 )". With only TS1 it
			// gives "( IN  TS1  )".
			String tableOptions = new StringBuilder("( ").append(getTablespaceSql(tablespaceName)).append(getPctDeactivateSql(pctDeactivate)).append(")").toString(); //$NON-NLS-1$
			sql2 = sql1.replaceAll("_UET_OPTIONS_PLACEHOLDER_", tableOptions);
		}

		return sql2;
	}



	/**
	 * @param config evmon configuration
	 * @return String - text of the create index for a create unformatted event monitor statement
	 */
	public static String getCreateIndexStatement(PckgCacheEvmonConfiguration config) {
		String sql = "CREATE INDEX _PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_ ON _PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_ (EVENT_TIMESTAMP ASC)"; //$NON-NLS-1$
		// The configured name is used both as the index name and as the table it indexes.
		return sql.replaceAll("_PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_", config.getName());
	}


	/**
	 * @param config evmon configuration
	 * @return String - text of the sql statement to retrieve the name of the table containing the records from the unformatted event monitor
	 */
	public static String getRetrievePckgCacheEvmonTableNameStatement(PckgCacheEvmonConfiguration config) {
		String sql = "SELECT TABNAME FROM SYSCAT.EVENTTABLES WHERE EVMONNAME = '_PCKGCACHEEVMON_NAME_PLACEHOLDER_'"; //$NON-NLS-1$
		return sql.replaceAll("_PCKGCACHEEVMON_NAME_PLACEHOLDER_", config.getName());
	}			

	/**
	 * @param config evmon configuration
	 * @return String - text of the activate package cache event monitor statement
	 */
	public static String getActivatePckgCacheEvmonStatement(PckgCacheEvmonConfiguration config) {
		String sql = "SET EVENT MONITOR _PCKGCACHEEVMON_NAME_PLACEHOLDER_ STATE = 1"; //$NON-NLS-1$
		String name = config.getName();

		assert name != null;

		return sql.replaceAll("_PCKGCACHEEVMON_NAME_PLACEHOLDER_", name);
	}


	/**
	 * @param config evmon configuration
	 * @return String - text of the deactivate package cache event monitor statement
	 */
	public static String getDeactivatePckgCacheEvmonStatement(PckgCacheEvmonConfiguration config) {
		String sql = "SET EVENT MONITOR _PCKGCACHEEVMON_NAME_PLACEHOLDER_ STATE = 0"; //$NON-NLS-1$
		String name = config.getName();

		assert name != null;

		return sql.replaceAll("_PCKGCACHEEVMON_NAME_PLACEHOLDER_", name);
	}

	/**
	 * @param config evmon configuration
	 * @return String  - text of the drop package cache event monitor statement
	 */
	public static String getDropPckgCacheEvmonStatement(PckgCacheEvmonConfiguration config) {
		String sql = "DROP EVENT MONITOR _PCKGCACHEEVMON_NAME_PLACEHOLDER_"; //$NON-NLS-1$
		String name = config.getName();

		assert name != null;

		return sql.replaceAll("_PCKGCACHEEVMON_NAME_PLACEHOLDER_", name);
	}

	/**
	 * @param config evmon configuration
	 * @return String text of the drop table statement
	 */
	public static String getDropPckgCacheEvmonTableStatement(PckgCacheEvmonConfiguration config) {
		// The table name is unqualified, so it resolves against the connection's current schema
		// (see setOPMCurrentSchema).
		String sql = "DROP TABLE _PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_"; //$NON-NLS-1$
		String tableName = config.getTableName();

		assert tableName != null;

		return sql.replaceAll("_PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_", tableName);
	}

	/**
	 * @param config evmon configuration
	 * @return String text of the select statement that formats the event monitor table rows as XML
	 */
	public static String getSelectPckgCacheEvmonTableStatement(PckgCacheEvmonConfiguration config) {
		// Each call formats at most 300 rows, oldest EVENT_TIMESTAMP first, from the table in
		// schema OPM.
		String sql = "SELECT evmon.xmlreport FROM TABLE (EVMON_FORMAT_UE_TO_XML (NULL, FOR EACH ROW OF ( select * from OPM._PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_ ORDER BY EVENT_TIMESTAMP  FETCH FIRST 300 ROWS ONLY))) AS evmon";
		String tableName = config.getTableName();

		assert tableName != null;

		return sql.replaceAll("_PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_", tableName);
	}


	/**
	 * Returns the SQL statement to delete all matching event monitor rows from the event monitor table.
	 *
	 * @param config event monitor configuration
	 * @return SQL delete statement to clean up an event monitor table
	 */
	public static String getDeleteFromEvmonTableStatement(PckgCacheEvmonConfiguration config) {
		// The caller binds the single parameter marker to a timestamp; every row at or before it
		// is removed.
		String sql = "DELETE FROM OPM._PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_ WHERE EVENT_TIMESTAMP <= ?";
		return getDeleteStmt(config, sql);
	}

	/**
	 * Returns the SQL statement to delete the first 1000 rows from the event monitor table.
	 * @param config event monitor configuration
	 * @return SQL delete statement to clean up an event monitor table
	 */
	public static String getPartialDeleteFromEvmonTableStatement(PckgCacheEvmonConfiguration config) {
		// Each execution removes at most 1000 rows. Without ORDER BY, which rows go is left to the
		// database, so callers repeat it to empty a large table.
		String sql = "DELETE FROM (SELECT 1 FROM OPM._PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_ FETCH FIRST 1000 ROWS ONLY)";
		return getDeleteStmt(config, sql);
	}

	/**
	 * Shared by both delete templates; the template must contain the table-name placeholder.
	 */
	private static String getDeleteStmt(PckgCacheEvmonConfiguration config, String template) {
		String tableName = config.getTableName();

		assert tableName != null;

		return template.replaceAll("_PCKGCACHEEVMON_TABLENAME_PLACEHOLDER_", tableName);
	}


	/**
	 * Returns a single space for a null name so the option list keeps its spacing.
	 */
	private static String getTablespaceSql(String tablespaceName) {
		StringBuffer sb = new StringBuffer();

		if (tablespaceName != null) {
			sb.append("IN "); //$NON-NLS-1$
			sb.append(" "); //$NON-NLS-1$
			sb.append(tablespaceName);
			sb.append(" "); //$NON-NLS-1$
		}
		else
			sb.append(" "); //$NON-NLS-1$

		return sb.toString();
	}


	/**
	 * Returns a single space for a null percentage, mirroring getTablespaceSql.
	 */
	private static String getPctDeactivateSql(Integer pctDeactivate) {
		StringBuffer sb = new StringBuffer();

		if (pctDeactivate != null) {
			sb.append("PCTDEACTIVATE "); //$NON-NLS-1$
			sb.append(" "); //$NON-NLS-1$
			sb.append(pctDeactivate);
			sb.append(" "); //$NON-NLS-1$
		}
		else
			sb.append(" "); //$NON-NLS-1$

		return sb.toString();
	}


	/**
	 * Set the OPM schemas as the current schema for the connection.
	 * @param conn JDBC connection
	 * @throws SQLException JDBC execute exception
	 */
	public static void setOPMCurrentSchema(Connection conn) throws SQLException {
		// Affects every later unqualified name on this connection, such as the DROP TABLE
		// statement.
		PreparedStatement stmt = conn.prepareStatement("SET CURRENT SCHEMA OPM");
		try {
			stmt.execute();
		} finally {
			stmt.close();
		}
	}

	/**
	 * Return the name of the evmon monitor
	 * @param instanceId instance identifier
	 * @return String - name of the package cache event monitor
	 */
	public static String getPckgCacheEvmonName(Long instanceId) {
		// instanceId must be non-null; unboxing a null Long throws NullPointerException.
		long instance_id = instanceId.longValue();
		return PDBUtilities.getPckgCacheEvmonName(instance_id);
	}
}
