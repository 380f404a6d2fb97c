package com.ibm.datatools.perf.repository.srv.sqlcollector;

import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.ISqlCollectionService;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.SqlCollectionHistoryMonitoredDatabase;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.SqlCollectionMonitoredDatabase;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.SqlCollectionRequest;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.StagingConnection;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.SQLBasedMetaInfoContainer;
import com.ibm.db2pm.server.base.TocUtilities;
import com.ibm.db2pm.server.base.aggregation.PEAllignedTime;
import com.ibm.db2pm.server.base.partitioning.NoPartitionRangeDefinedException;
import com.ibm.db2pm.server.base.partitioning.PartitioningService;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;
import com.ibm.db2pm.server.base.service.PEParameterTable;
import com.ibm.db2pm.server.base.sqlservice.MetaModel;
import com.ibm.db2pm.server.base.sqlservice.PETableTransformer;
import com.ibm.db2pm.server.base.sqlservice.SourceContext;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEMaster;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's in-flight collector for DB2 for Linux, UNIX and Windows, in history mode: for each requested category it
 * copies the level-1 tables of that category (MT_TABLE.MT_SQL_CATEGORY) from the monitored database into the instance's
 * schema with the server's SQL collection (MT_COLUMN and MT_COLLECTION_RULES through MTTable and PETableTransformer),
 * each row with the collection's time (in its partition of the table) and the history interval as INTERVAL_LENGTH, its
 * counters as what they counted in that interval, and
 * enters the collection into INFLIGHT_HISTORYTOC at aggregation level 1. The staging connection is one to the performance database.
 */
public class SqlCollectionService implements ISqlCollectionService {

	/** What the service keeps of each instance in history mode, until its history connection is pruned. */
	private final Map<Long, History> histories = new ConcurrentHashMap<Long, History>();

	private static final class History {
		/** Connections to the monitored databases, by database name. */
		final Map<String, Connection> connections = new HashMap<String, Connection>();
		/** The table transformers of each category. */
		final Map<String, List<PETableTransformer>> transformers = new HashMap<String, List<PETableTransformer>>();
		/** The counters of each table's rows at the last collection of a database, by database and table, and the row's key. */
		final Map<String, Map<List<Object>, Long[]>> counts = new HashMap<String, Map<List<Object>, Long[]>>();
	}

	public StagingConnection getStagingConnection(SqlCollectionRequest collectionRequest) throws PluginException {
		try {
			final Connection con = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + PEMaster.PDB.name);
			con.setAutoCommit(false);
			return (StagingConnection) Proxy.newProxyInstance(StagingConnection.class.getClassLoader(), new Class<?>[] {StagingConnection.class},
					(proxy, method, args) -> {
						if (method.getName().equals("close")) {
							// released once, and again after an error: what the collection did not commit is undone
							try {
								if (!con.isClosed()) {
									con.rollback();
									con.close();
								}
							} catch (SQLException e) {
								// the connection is gone already
							}
							return null;
						}
						try {
							return method.invoke(con, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					});
		} catch (Exception e) {
			throw new PluginException(PluginException.Severities.RETRY, "No connection to the performance database " + PEMaster.PDB.name + ": " + e, e);
		}
	}

	public void collectMetrics(StagingConnection stagingConnection, SqlCollectionMonitoredDatabase monitoredDatabase, SqlCollectionRequest collectionRequest)
			throws PluginException {
		SqlCollectionHistoryMonitoredDatabase database = (SqlCollectionHistoryMonitoredDatabase) monitoredDatabase;
		PEInstanceData instanceData = PEMaster.hashInstances.get(database.getInstanceId()).instanceData;
		History history = histories.computeIfAbsent(database.getInstanceId(), id -> new History());
		String schema = database.getSchema();
		try {
			Connection source = getMonitoredConnection(history, instanceData, database);

			SourceContext context = new SourceContext();
			context.setDB2PMSchema(schema);
			context.setPWHSchema(instanceData.getInstance().getI_schema_pwh());
			context.setDBName(database.getDatabaseName());
			context.setSourceConnection(source);
			// the time of the monitored database, as the server's SQL collection takes it
			Timestamp collectTime;
			try (java.sql.Statement s = source.createStatement(); ResultSet rs = s.executeQuery("VALUES(CURRENT TIMESTAMP)")) {
				rs.next();
				collectTime = rs.getTimestamp(1);
			}
			context.setCollectTime(collectTime);
			int interval = new PEParameterTable(instanceData).getIntegerParameter(stagingConnection, "HISTORYINTERVAL");

			for (String category : collectionRequest.getCategoryList()) {
				for (PETableTransformer transformer : getTransformers(history, instanceData, stagingConnection, category, database.getDatabaseVersion())) {
					// the table's partition of the collection's time
					PartitioningService.getInstance(database.getInstanceId()).ensurePartitions(stagingConnection, transformer.getTargetTableName(), schema,
							PEAllignedTime.addLocalOffset(collectTime.getTime()), instanceData.getTraceRouter());
					transformer.copy(context, stagingConnection);
					PreparedStatement ps = stagingConnection.prepareStatement("UPDATE " + schema + "." + transformer.getTargetTableName()
							+ " SET INTERVAL_LENGTH = ? WHERE COLLECTION_TIMESTAMP = ?");
					ps.setInt(1, interval);
					ps.setTimestamp(2, collectTime);
					ps.executeUpdate();
					ps.close();
					storeIncreases(history, stagingConnection, schema, transformer.getTargetTableName(), database.getDatabaseName(), collectTime);
				}
			}
			TocUtilities.addHistoryToc(stagingConnection, schema, TocUtilities.HistoryToc.INFLIGHT_HISTORYTOC, collectTime.getTime(), 1);
			stagingConnection.commit();
		} catch (SQLException | ClassNotFoundException | NoPartitionRangeDefinedException e) {
			// the monitored database's connection is opened again at the next collection
			Connection source = history.connections.remove(database.getDatabaseName());
			if (source != null) {
				JDBCUtilities.closeSQLObjectSafely(source);
			}
			throw new PluginException(PluginException.Severities.RETRY, "In-flight collection of database " + database.getDatabaseName() + " failed: "
					+ (e instanceof SQLException ? JDBCUtilities.getExtendedSQLErrorMessage((SQLException) e) : e.toString()), e);
		}
	}

	public void releaseStagingConnection(StagingConnection stagingConnection) {
		stagingConnection.close();
	}

	/** Closes the connections to the instance's monitored databases and forgets its tables. */
	public void pruneHistoryConnection(long instanceId) throws PluginException {
		History history = histories.remove(instanceId);
		if (history != null) {
			for (Connection con : history.connections.values()) {
				JDBCUtilities.closeSQLObjectSafely(con);
			}
		}
	}

	/** This service keeps no connections of the realtime mode. */
	public void pruneRealtimeConnection(String stagingConnectionId) throws PluginException {
	}

	/** The connection to the monitored database, through its local alias, as the server's other collectors connect. */
	private Connection getMonitoredConnection(History history, PEInstanceData instanceData, SqlCollectionHistoryMonitoredDatabase database)
			throws SQLException, ClassNotFoundException {
		Connection con = history.connections.get(database.getDatabaseName());
		if (con == null) {
			String alias = database.getDatabaseName();
			for (DBE_Databases db : (Vector<DBE_Databases>) instanceData.getDatabasesVector()) {
				if (db.getD_db_id().equals(database.getDatabaseId())) {
					alias = db.getD_db_alias();
				}
			}
			con = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + alias, database.getUserName(), database.getPassword());
			history.connections.put(database.getDatabaseName(), con);
		}
		return con;
	}

	/**
	 * The table's counters (MT_COLUMN.MC_DELTA), which DB2 counts since each connection began, as what they counted since
	 * the last collection of their row (the whole count at a row's first collection, and after the count began anew).
	 */
	private void storeIncreases(History history, Connection con, String schema, String table, String databaseName, Timestamp collectTime)
			throws SQLException {
		List<String> keys = new ArrayList<String>();
		List<String> counters = new ArrayList<String>();
		PreparedStatement ps = con.prepareStatement("SELECT MC_COLUMN_NAME, MC_PRIMARY_KEY, MC_DELTA FROM DB2PM.MT_COLUMN WHERE MC_TABLE_NAME = ?"
				+ " AND MC_COLUMN_NAME <> 'COLLECTION_TIMESTAMP' ORDER BY MC_COLUMN_NO");
		ps.setString(1, table);
		ResultSet rs = ps.executeQuery();
		while (rs.next()) {
			if ("PRIMARY KEY".equals(String.valueOf(rs.getString(2)).trim())) {
				keys.add(rs.getString(1).trim());
			} else if ("Y".equals(rs.getString(3))) {
				counters.add(rs.getString(1).trim());
			}
		}
		ps.close();
		if (counters.isEmpty()) {
			return;
		}
		Map<List<Object>, Long[]> last = history.counts.getOrDefault(databaseName + "." + table, new HashMap<List<Object>, Long[]>());
		Map<List<Object>, Long[]> now = new HashMap<List<Object>, Long[]>();
		String where = " WHERE COLLECTION_TIMESTAMP = ?";
		PreparedStatement select = con.prepareStatement("SELECT " + String.join(", ", keys) + ", " + String.join(", ", counters) + " FROM " + schema
				+ "." + table + where);
		for (String key : keys) {
			where += " AND " + key + " = ?";
		}
		PreparedStatement update = con.prepareStatement("UPDATE " + schema + "." + table + " SET " + String.join(" = ?, ", counters) + " = ?" + where);
		select.setTimestamp(1, collectTime);
		rs = select.executeQuery();
		while (rs.next()) {
			List<Object> key = new ArrayList<Object>();
			for (int i = 1; i <= keys.size(); i++) {
				key.add(rs.getObject(i));
			}
			Long[] counts = new Long[counters.size()];
			Long[] before = last.get(key);
			for (int i = 0; i < counts.length; i++) {
				counts[i] = (Long) rs.getObject(keys.size() + 1 + i);
				Long increase = counts[i];
				if (increase != null && before != null && before[i] != null && before[i] <= increase) {
					increase -= before[i];
				}
				update.setObject(i + 1, increase, java.sql.Types.BIGINT);
			}
			update.setTimestamp(counts.length + 1, collectTime);
			for (int i = 0; i < key.size(); i++) {
				update.setObject(counts.length + 2 + i, key.get(i));
			}
			update.executeUpdate();
			now.put(key, counts);
		}
		select.close();
		update.close();
		history.counts.put(databaseName + "." + table, now);
	}

	/** The transformers of the category's level-1 tables, made at its first collection. */
	private List<PETableTransformer> getTransformers(History history, PEInstanceData instanceData, Connection con, String category, DatabaseVersion version)
			throws SQLException {
		List<PETableTransformer> transformers = history.transformers.get(category);
		if (transformers == null) {
			transformers = new ArrayList<PETableTransformer>();
			MetaModel metaModel = new MetaModel(instanceData);
			PreparedStatement ps = con.prepareStatement("SELECT MT_TABLE_NAME FROM DB2PM.MT_TABLE WHERE MT_SQL_CATEGORY = ? AND MT_SCHEMA = ?"
					+ " ORDER BY MT_TABLEELEMENTID");
			ps.setString(1, category);
			ps.setString(2, PEInstanceData.PLACEHOLDER_SCHEMA_DB2PM);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String table = rs.getString(1);
				if (!SQLBasedMetaInfoContainer.excludeHigherAggregationTables(table)) {
					transformers.add(new PETableTransformer(instanceData, table,
							metaModel.getTable(con, table, version.getVersion() + version.getRelease() / 10.0)));
				}
			}
			ps.close();
			history.transformers.put(category, transformers);
		}
		return transformers;
	}
}
