/*
 * Builds, for a monitoring server, the set of database descriptions to watch, and reads
 * client-info masks and a logical lookup name from a PARAMETER table in a given schema.
 * getMonitoredDatabases first turns the configured database list into descriptions on the given
 * host and port. It then copies those descriptions onto every host of the active partition set and
 * finally adds extra databases from the monitor settings. The three query methods each take a
 * pooled connection, close their JDBC objects in finally, and log SQL, connection and interruption
 * errors through the tracer instead of throwing, so they return partial or default results.
 */
package com.ibm.db2pm.server.db;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.pdb.PDBConstants;
import com.ibm.db2pm.common.pdb.PDBConstants.ParameterTableKey;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.MaskDefinition;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.envservs.LocalDbInstanceServices;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility for getting information about monitored databases
 */
public class MonitoredDatabasesUtils {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
			+ "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" //$NON-NLS-1$
			+ "(C) Copyright Example Vendor Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * A private constructor keeps the class static-only.
	 */
	private MonitoredDatabasesUtils(){

	}

	/**
	 * The result keeps insertion order: configured databases first, then partition copies, then
	 * the settings' extra databases; the LinkedHashSet drops entries that DatabaseDescription's
	 * equals judges duplicate. If the partition query fails, only the configured and extra
	 * databases come back.
	 */
	public static Set<DatabaseDescription> getMonitoredDatabases(String dbHost,
			int dbPort, List<DBE_Databases> databases, ITracer tracer, String schemaName, IConnectionPool connectionPool,
			MonitorSettings settings, DatabaseType dbType) {
		// This must run first, because the partition step copies names and aliases from these
		// entries.
		Set<DatabaseDescription> monitoredDbs = getMonitoredDbsNames(dbHost,dbPort,databases, dbType);
		monitoredDbs.addAll(retrievePartitionDbDescriptions(monitoredDbs,schemaName,dbPort,tracer, connectionPool, dbType));
		monitoredDbs.addAll(settings.getAdditionalDBsServedByMonitor());
		return monitoredDbs;
	}

	/**
	 * Each DBE_Databases entry yields one description on dbHost:dbPort, and an alias is kept only
	 * when it adds a new name.
	 */
	private static Set<DatabaseDescription> getMonitoredDbsNames(String dbHost, int dbPort, List<DBE_Databases> databases, DatabaseType dbType) {
		Set<DatabaseDescription> monitoredDBsNames = new LinkedHashSet<DatabaseDescription>();
		String dbName;
		String dbAlias;
		String dbRemoteAlias;
		for (DBE_Databases database : databases) {
			dbName = null;
			dbAlias = null;
			dbRemoteAlias = null;

			dbName = database.getD_db_name();
			// Relies on a non-null name; e.g. name SAMPLE with alias SAMPLE gives a null alias,
			// while alias SMP is kept.
			if(!database.getD_db_name().equals(database.getD_db_alias()))
				dbAlias = database.getD_db_alias();
			// The remote alias is kept only when it is non-null and differs from both the name and
			// the alias; e.g. name SAMPLE, alias SMP, remote SMP gives null.
			if(database.getD_db_remote_alias()!=null && !database.getD_db_name().equals(database.getD_db_remote_alias()) && !database.getD_db_alias().equals(database.getD_db_remote_alias()))
				dbRemoteAlias = database.getD_db_remote_alias();
			monitoredDBsNames.add(new DatabaseDescription(dbHost,dbPort,dbName,dbAlias,dbRemoteAlias, dbType));
		}
		return monitoredDBsNames;
	}

	/**
	 * Yields one description for each pair of partition row and monitored database; e.g. 3 hosts
	 * and 2 databases give 6 entries. The input set is not changed here; the caller merges the
	 * result.
	 */
	private static Set<? extends DatabaseDescription> retrievePartitionDbDescriptions(Set<DatabaseDescription> monitoredDBs,  String databaseSchema, int basePortNumberOfDb, ITracer tracer, IConnectionPool connectionPool, DatabaseType dbType) {
		Set<DatabaseDescription> result = new LinkedHashSet<DatabaseDescription>();
		Connection con = null;
		PreparedStatement pstm = null;
		ResultSet resultSet = null;
		try {
			con =  connectionPool.getConnection();
			String sch = databaseSchema;
			// The schema name is joined into the SQL text. The query keeps only partitions in the
			// active set (ps_active_set 'Y') whose port_number is 0, distinct by host and port.
			pstm = con.prepareStatement("select distinct host_name,port_number from "+sch+".db_partitions,"+sch+".partition_to_sets,"+sch+".partition_sets where partition_number=pts_partition_number and pts_ps_id=ps_id and ps_active_set='Y' "+ //$NON-NLS-1$
									" and port_number="+0+" "); //$NON-NLS-1$ //$NON-NLS-2$
			resultSet = pstm.executeQuery();
			while(resultSet.next()){
				for(DatabaseDescription monitoredDB : monitoredDBs){
					// The port is the base port plus the row's port_number, which the filter makes
					// 0, so a base of 50000 stays 50000; the host comes from the row.
					DatabaseDescription dd = new DatabaseDescription(resultSet.getString(1), basePortNumberOfDb+resultSet.getInt(2), monitoredDB.dbName, monitoredDB.dbAlias, monitoredDB.dbRemoteAlias, dbType);
					result.add(dd);
					if(tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
						tracer.log(TraceLevel.TRACE, MonitoredDatabasesUtils.class, "Following partition is ready to be registered ["+dd.ipAddress+"]"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}


		} catch (InterruptedException e) {
			// This restores the interrupt flag so callers can see it; rows already read stay in
			// result.
			Thread.currentThread().interrupt();
			if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
				tracer.log(TraceLevel.ERROR, MonitoredDatabasesUtils.class, "Error occured while reading SERVICE_NAME for local database instance", e); //$NON-NLS-1$
		} catch (SQLException e) {
			if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
				tracer.log(TraceLevel.ERROR, MonitoredDatabasesUtils.class, "Error during retrieval of partitions information. The e2e data for partitions other then coordinator can be missing.\n"+e); //$NON-NLS-1$
		} catch (ConnectionCreationException e) {
			if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
				tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class, "Error during retrieval of partitions information. Connection to local database instance cannot be established.The e2e data for partitions other then coordinator can be missing.\n", e); //$NON-NLS-1$
		}
		finally{
			// Runs after success and failure alike; resources that were never opened are passed as
			// null.
			DAOTools.releaseResources(con, pstm, resultSet, tracer);
		}

		return result;
	}


	/**
	 * Always returns four non-null masks in the order user, host name, application, accounting
	 * information. Slots that are missing from the table or lost to an error become unmasked.
	 */
	public static MaskDefinition[] getMasks(String iSchemaDb2pm, IConnectionPool connectionPool, ITracer tracer) {
		//masks order: user, host, app, account inf
		MaskDefinition[] result = new MaskDefinition[4];
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet resultSet = null;

		try {
			conn = connectionPool.getConnection();

			// Through the exists subquery the whole query returns no rows unless the
			// EI_USE_CLIENT_INFO_FIELD_MASKING row has PA_FLAGVALUE 'Y', so switching masking off
			// yields four unmasked definitions.
			pstm = conn.prepareStatement(String.format("SELECT PA_KEY, PA_STRVALUE " + //$NON-NLS-1$
					"FROM %s.PARAMETER " + //$NON-NLS-1$
					"WHERE PA_KEY in ('%s','%s','%s','%s') " + //$NON-NLS-1$
					" and exists ( select 1 from %s.PARAMETER pp where pp.PA_KEY='%s' and PA_FLAGVALUE='Y' ) ", //$NON-NLS-1$
					iSchemaDb2pm,
					ParameterTableKey.EI_CLIENT_USER_MASK.name(),
					ParameterTableKey.EI_CLIENT_HOST_NAME_MASK.name(),
					ParameterTableKey.EI_CLIENT_APPLICATION_NAME_MASK.name(), ParameterTableKey.EI_CLIENT_ACCOUNTING_INFORMATION_MASK.name(), iSchemaDb2pm, PDBConstants.ParameterTableKey.EI_USE_CLIENT_INFO_FIELD_MASKING.name()));

			resultSet = pstm.executeQuery();

			while (resultSet.next()) {
				String key = resultSet.getString(1);
				String value = resultSet.getString(2);
				// Trimming lets keys with padding spaces still match the enum names; a null key
				// matches no branch and is skipped.
				if (key != null)
					key = key.trim();
				// The key fixes the array slot; if a key appears twice, the later row overwrites
				// the earlier one.
				if (ParameterTableKey.EI_CLIENT_USER_MASK.name().equals(key)) {
					result[0] = MaskDefinition.parseParameter(value);
				} else if (ParameterTableKey.EI_CLIENT_HOST_NAME_MASK.name().equals(key)) {
					result[1] = MaskDefinition.parseParameter(value);
				} else if (ParameterTableKey.EI_CLIENT_APPLICATION_NAME_MASK.name().equals(key)) {
					result[2] = MaskDefinition.parseParameter(value);
				} else if (ParameterTableKey.EI_CLIENT_ACCOUNTING_INFORMATION_MASK.name().equals(key)) {
					result[3] = MaskDefinition.parseParameter(value);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
				tracer.log(TraceLevel.ERROR, MonitoredDatabasesUtils.class, "Error occured while reading client info fields masks", e); //$NON-NLS-1$
		} catch (ConnectionCreationException e) {
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
				tracer.log(TraceLevel.ERROR, MonitoredDatabasesUtils.class, "Error occured while reading client info fields masks", e); //$NON-NLS-1$
		} catch (SQLException e) {
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
				tracer.log(TraceLevel.ERROR, MonitoredDatabasesUtils.class, "Error occured while reading client info fields masks", e); //$NON-NLS-1$
		} finally {
			// Closed in the reverse order of opening, whether or not the query succeeded.
			JDBCUtilities.closeSQLObjectSafely(resultSet);
			JDBCUtilities.closeSQLObjectSafely(pstm);
			JDBCUtilities.closeSQLObjectSafely(conn);
		}

		// Fills every slot the loop left null, including all four slots after an error.
		for (int i = 0; i < result.length; i++) {
			if (result[i] == null)
				result[i] = MaskDefinition.createUnmasked();
		}

		return result;

	}

	/**
	 * Returns PA_STRVALUE for the EI_LOGICAL_LOOKUP_NAME key, or null when no row matches or the
	 * read fails.
	 */
	public static String getLogicalName(String iSchemaDb2pm, IConnectionPool connectionPool, ITracer tracer) {

		String result = null;
				Connection conn = null;
				PreparedStatement pstm = null;
				ResultSet resultSet = null;

				try {
					conn = connectionPool.getConnection();

					// In a LIKE pattern each underscore matches any one character, so a key that
					// differs only at those positions also matches.
					pstm = conn.prepareStatement(String.format("SELECT PA_STRVALUE " + //$NON-NLS-1$
							"FROM %s.PARAMETER " + //$NON-NLS-1$
							"WHERE pa_key like 'EI_LOGICAL_LOOKUP_NAME'", //$NON-NLS-1$
							iSchemaDb2pm));

					resultSet = pstm.executeQuery();

					while (resultSet.next()) {

							// When several rows match, the last one read is returned.
							result = resultSet.getString(1);

					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
						tracer.log(TraceLevel.ERROR, MonitoredDatabasesUtils.class, "Error occured while reading client info fields masks", e); //$NON-NLS-1$
				} catch (ConnectionCreationException e) {
					if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
						tracer.log(TraceLevel.ERROR, MonitoredDatabasesUtils.class, "Error occured while reading client info fields masks", e); //$NON-NLS-1$
				} catch (SQLException e) {
					if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
						tracer.log(TraceLevel.ERROR, MonitoredDatabasesUtils.class, "Error occured while reading client info fields masks", e); //$NON-NLS-1$
				} finally {
					JDBCUtilities.closeSQLObjectSafely(resultSet);
					JDBCUtilities.closeSQLObjectSafely(pstm);
					JDBCUtilities.closeSQLObjectSafely(conn);
				}


				return result;

			}

	}
