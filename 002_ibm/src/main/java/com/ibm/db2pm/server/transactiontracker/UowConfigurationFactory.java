/*
 * Loads one configuration per database of a single instance from the repository's DATABASES and
 * DB_EVMON_CFG tables in the given schema. The outer join returns one row per setting, or a single
 * row with a null key for a database without settings. Rows are folded into a map by database id.
 * Host and port belong to the factory, so every configuration returned shares them.
 */
package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the databases of a monitored instance, with their event monitor table space and
 * PCTDEACTIVATE settings, from the PE repository.
 */
public class UowConfigurationFactory implements ConfigurationFactory
{
	/**
	 * %1$s receives the schema for both tables. Columns: 1 id, 2 name, 3 alias, 4 key, 5 int value, 6 string value.
	 */
	private static final String CFG_STMT = "SELECT d.d_db_id,d.d_db_name,d.d_db_alias,c.\"KEY\",c.intvalue,c.strvalue " +
			"FROM %1$s.DATABASES d " +
			"LEFT OUTER JOIN %1$s.DB_EVMON_CFG c " +
			"ON c.db_id=d.d_db_id AND c.instance_id=d.d_i_instance_id " +
			"WHERE d.d_i_instance_id=?";

	private final Long instanceId;
	private final String host;
	private final Integer port;
	private final IConnectionPool connectionPool;
	private final String schema;
	private final String userId;
	private final String password;

	public UowConfigurationFactory(Long instanceId, String host, Integer port, IConnectionPool connectionPool, String schema, String userId, String password)
	{
		this.instanceId = instanceId;
		this.host = host;
		this.port = port;
		this.connectionPool = connectionPool;
		this.schema = schema;
		this.userId = userId;
		this.password = password;
	}

	public Map<Integer, ? extends Configuration> getConfigurations() throws UowMonitorInternalException
	{
		Map<Integer, UowConfiguration> result = new HashMap<Integer, UowConfiguration>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			Connection conn = connectionPool.getConnection();
			// The schema is formatted into the statement text, while the instance id is bound as a
			// parameter.
			pstmt = conn.prepareStatement(String.format(CFG_STMT, schema));
			pstmt.setLong(1, instanceId.longValue());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				Integer dbId = new Integer(rs.getInt(1));
				UowConfiguration cfg = result.get(dbId);
				if (cfg == null) {
					// Database name and alias come from the first row of each database; later rows
					// only add settings.
					cfg = new UowConfiguration(dbId, rs.getString(2), rs.getString(3));
					result.put(dbId, cfg);
				}
				String key = rs.getString(4);
				if ("DEFAULT_EVMON_TABLESPACE".equals(key)) {
					String tbspc = rs.getString(6);
					// A null or blank table space name leaves the field null; other values are
					// stored trimmed.
					if (tbspc != null && tbspc.trim().length() > 0) {
						cfg.tableSpaceName = tbspc.trim();
					}
				} else if ("DEFAULT_EVMON_PCTDEACTIVATE".equals(key)) {
					int pct = rs.getInt(5);
					// getInt returns 0 for SQL NULL, so wasNull keeps a NULL intvalue from
					// becoming a pctdeactivate of 0. Keys other than the two checked are ignored.
					if (!rs.wasNull()) {
						cfg.pctdeactivate = new Integer(pct);
					}
				}
			}
		} catch (Exception e) {
			// Any failure is wrapped with the instance id. The finally block closes the result
			// set, then the statement, on both paths.
			throw new UowMonitorInternalException(String.format("Error during unit of work monitoring configuration read for instance with id [%s]", instanceId), e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(pstmt);
		}
		return result;
	}

	public Long getInstanceId()
	{
		return instanceId;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getPassword()
	{
		return password;
	}

	/**
	 * This is an inner class so that getHost and getPort can read the factory's host and port.
	 */
	private class UowConfiguration implements Configuration
	{
		private final Integer dbId;
		private final String dbName;
		private final String connectionDbName;
		/**
		 * pctdeactivate and tableSpaceName stay null unless matching setting rows exist;
		 * getConfigurations writes them directly while reading.
		 */
		private Integer pctdeactivate;
		private String tableSpaceName;

		UowConfiguration(Integer dbId, String dbName, String connectionDbName)
		{
			this.dbId = dbId;
			this.dbName = dbName;
			this.connectionDbName = connectionDbName;
		}

		public Integer getDbId()
		{
			return dbId;
		}

		public String getDbName()
		{
			return dbName;
		}

		public String getConnectionDbName()
		{
			return connectionDbName;
		}

		public Integer getPctdeactivate()
		{
			return pctdeactivate;
		}

		public String getTableSpaceName()
		{
			return tableSpaceName;
		}

		public String getHost()
		{
			return host;
		}

		public Integer getPort()
		{
			return port;
		}
	}
}
