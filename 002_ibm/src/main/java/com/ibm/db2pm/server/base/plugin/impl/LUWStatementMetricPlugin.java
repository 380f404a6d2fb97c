/*
 * Reads per-statement metrics from the DB2 package cache over one JDBC connection that initialize
 * opens and shutdown closes. getStatementMetrics builds a single query, with its columns taken
 * from METRICS and an optional package filter bound as parameters. It returns a lazy iterator over
 * the live result set, where each row becomes a StatementMetricResult keyed by executable ID and
 * member. Every SQL failure is reported as a PluginException with RETRY severity.
 */
package com.ibm.db2pm.server.base.plugin.impl;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;
import com.ibm.db2pm.server.base.plugin.definitions.OPMResultIterator;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginInitializationException;
import com.ibm.db2pm.server.stmtmetrictracker.IStatementMetricPlugin;
import com.ibm.db2pm.server.stmtmetrictracker.IStatementMetricPluginFactory;
import com.ibm.db2pm.server.stmtmetrictracker.StatementFilter;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Properties;

/**
 * The statement metric plug-in of a DB2 LUW database: the package cache's dynamic and static statements
 * (MON_GET_PKG_CACHE_STMT), their metrics as the package cache has them since each entry was inserted, by executable ID
 * (the statements' correlation ID), those of the filter's packages only where it names any.
 */
public class LUWStatementMetricPlugin implements IStatementMetricPlugin {

	/** Creates the plug-in of a monitored database. */
	public static class Factory implements IStatementMetricPluginFactory {
		/**
		 * Uses only the monitored database; the version, instance ID and properties do not affect
		 * the plug-in.
		 */
		public IStatementMetricPlugin createStatementMetricPlugin(DatabaseVersion db, MonitoredDatabase monitoredDatabase, long instanceId,
				Properties configProperties) {
			return new LUWStatementMetricPlugin(monitoredDatabase);
		}
	}

	/** The metrics and the columns of MON_GET_PKG_CACHE_STMT they are taken from. */
	private static final Object[][] METRICS = {
		{StatementMetricType.NUMBER_OF_EXECUTIONS, "NUM_EXECUTIONS"},
		{StatementMetricType.NUM_EXEC_WITH_METRICS, "NUM_EXEC_WITH_METRICS"},
		{StatementMetricType.SUM_ACT_TIME, "TOTAL_ACT_TIME"},
		{StatementMetricType.SUM_EXEC_TIME, "STMT_EXEC_TIME"},
		{StatementMetricType.ROWS_MODIFIED, "ROWS_MODIFIED"},
		{StatementMetricType.SUM_NUMBER_OF_ROWS_RETURNED, "ROWS_RETURNED"},
		{StatementMetricType.INSERT_TIMESTAMP, "INSERT_TIMESTAMP"},
		{StatementMetricType.LAST_METRICS_UPDATE, "LAST_METRICS_UPDATE"},
		{StatementMetricType.STMT_TYPE_ID, "SECTION_TYPE"}};

	private final MonitoredDatabase db;
	/**
	 * Opened by initialize and closed by shutdown, so getStatementMetrics needs initialize to have
	 * run first.
	 */
	private Connection connection;

	LUWStatementMetricPlugin(MonitoredDatabase db) {
		this.db = db;
	}

	public DatabaseType getDatabaseType() {
		return DatabaseType.DB2_LUW;
	}

	public void initialize(String configuration) throws PluginInitializationException {
		try {
			connection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + db.getDbName());
			connection.setAutoCommit(true);
		} catch (SQLException | ClassNotFoundException e) {
			// A driver load failure and a connection failure both become a retryable
			// initialization error that carries the cause.
			throw new PluginInitializationException(PluginException.Severities.RETRY, "No connection to " + db.getDbName() + ": " + e, e);
		}
	}

	public OPMResultIterator<StatementMetricResult> getStatementMetrics(StatementFilter statementsFilter) throws PluginException {
		String[] packages = statementsFilter.getFilteredPackageNames();
		// Executable ID and member are columns 1 and 2, so entry i of METRICS is read from column
		// i + 3: NUM_EXECUTIONS from 3, SECTION_TYPE from 11.
		StringBuilder sql = new StringBuilder("SELECT EXECUTABLE_ID, MEMBER");
		for (Object[] metric : METRICS) {
			sql.append(", ").append(metric[1]);
		}
		// The last argument -2 asks for all members, and the selected MEMBER column tells their
		// rows apart.
		sql.append(" FROM TABLE (MON_GET_PKG_CACHE_STMT(NULL, NULL, NULL, -2)) AS T");
		// With no package names there is no filter. With two names the clause reads WHERE
		// PACKAGE_NAME IN (?, ?), one marker per name, bound in the same order below.
		sql.append(packages.length == 0 ? "" : " WHERE PACKAGE_NAME IN (" + String.join(", ", Collections.nCopies(packages.length, "?")) + ")");
		try {
			PreparedStatement ps = connection.prepareStatement(sql.toString());
			final ResultSet rs;
			try {
				for (int i = 0; i < packages.length; i++) {
					ps.setString(i + 1, packages[i]);
				}
				rs = ps.executeQuery();
			} catch (SQLException e) {
				JDBCUtilities.closeSQLObjectSafely(ps);
				throw e;
			}
			return new OPMResultIterator<StatementMetricResult>() {
				private Boolean ahead;

				public boolean hasNext() throws PluginException {
					try {
						// ahead is null until the cursor has moved for the coming row, so repeated
						// hasNext calls advance only once and skip no row.
						return ahead != null ? ahead : (ahead = rs.next());
					} catch (SQLException e) {
						throw new PluginException(PluginException.Severities.RETRY, "The package cache of " + db.getDbName() + " cannot be read: " + e, e);
					}
				}

				public StatementMetricResult next() throws PluginException {
					// Moves the cursor if the caller skipped hasNext. Clearing ahead then makes
					// the following hasNext advance again.
					hasNext();
					ahead = null;
					try {
						StatementMetricResult result = new StatementMetricResult(rs.getString(1), rs.getString(2));
						for (int i = 0; i < METRICS.length; i++) {
							StatementMetricType type = (StatementMetricType) METRICS[i][0];
							// getLong turns SQL NULL into 0, so wasNull, which reflects this last
							// read, puts the null back into the result.
							Object value = type.getDataType() == Long.class ? (Object) rs.getLong(i + 3) : rs.getObject(i + 3);
							result.putMetric(type, rs.wasNull() ? null : value);
						}
						return result;
					} catch (SQLException e) {
						throw new PluginException(PluginException.Severities.RETRY, "The package cache of " + db.getDbName() + " cannot be read: " + e, e);
					}
				}

				// The iterator owns the result set and the statement, and only this call releases
				// them, so callers must call it.
				public void close() {
					JDBCUtilities.closeSQLObjectSafely(rs);
					JDBCUtilities.closeSQLObjectSafely(ps);
				}
			};
		} catch (SQLException e) {
			throw new PluginException(PluginException.Severities.RETRY, "The package cache of " + db.getDbName() + " cannot be read: " + e, e);
		}
	}

	public String shutdown() {
		JDBCUtilities.closeSQLObjectSafely(connection);
		// Always returns null as its message, whatever closing the connection did.
		return null;
	}
}
