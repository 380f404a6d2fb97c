/*
 * Reads monitored-instance and monitored-database configuration rows from the DB2PM.INSTANCES and
 * DB2PM.DATABASES tables of each PE server's performance database and turns them into model
 * objects. One shared object, obtained through getMasterDBCom, keeps one JDBC connection per
 * PEServer in a map. connectToServer must run for a server before any query method, or the query
 * methods throw IllegalStateException. Every query method first tries its prepared statement on
 * the cached connection; if that attempt throws, it calls reconnect to replace the connection and
 * runs the statement once more, wrapping a second SQLException in PEConfigModelException. Instance
 * rows become MonitoredLocalInstance or MonitoredRemoteInstance objects depending on the
 * I_LOCAL_INSTANCE flag, and database rows become MonitoredDatabase objects with a numeric
 * event-monitoring type.
 */
package com.ibm.db2pm.peconfig.srvcom;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.peconfig.model.MasterDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.MonitoredLocalInstance;
import com.ibm.db2pm.peconfig.model.MonitoredRemoteInstance;
import com.ibm.db2pm.peconfig.model.PEConfigModelException;
import com.ibm.db2pm.peconfig.model.PEServer;
import com.ibm.db2pm.server.config.PEProperties;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class provides methods for the access to the PEMaster database.
 * 
 */
public class MasterDBCom {

	/**
	 * Prefix for DB2 JDBC URLs; connectToServer appends the performance database name, so a name
	 * of PEDB gives jdbc:db2:PEDB.
	 */
	private static final String DB_URL_PREFIX						= "jdbc:db2:";				//$NON-NLS-1$

	/**
	 * SQL text for the six queries, built once in the static initializer below. Every column that
	 * a query method reads by name through a ResultSet getter must appear in the select list of
	 * the statement that method runs.
	 */
	private static final String SELECT_ALL_INSTANCES;
	private static final String SELECT_INSTANCE_BY_NAME;
	private static final String SELECT_INSTANCE_BY_ID_SMALL;
	private static final String SELECT_INSTANCE_BY_ID_BIG;
	private static final String SELECT_ALL_DATABASES;
	private static final String SELECT_DATABASE_BY_ALIAS;

	/**
	 * Lazily created shared instance handed out by getMasterDBCom; the private constructor keeps
	 * other classes from creating more.
	 */
	private static MasterDBCom gMasterDBCom = null;


	static {
		// One buffer is reused for all six statements and is emptied with delete(0, length) after
		// each toString, so the next query starts from an empty buffer.
		StringBuffer temp = new StringBuffer();

		temp.append("SELECT I_INSTANCE_ID, I_NODE_NAME, I_INSTANCE_NAME, I_HOST_NAME, I_PORT_NUMBER,        "); //$NON-NLS-1$
		temp.append("        I_SERVICE_NAME, I_USER_ID, I_PASSWORD,                                         "); //$NON-NLS-1$
		temp.append("        I_PE_TABLESPACE_PATH, I_EVM_LOCAL_PATH, I_EVM_REMOTE_PATH, I_LOCAL_INSTANCE,   "); //$NON-NLS-1$
		temp.append("        I_ACTIVE, I_TIMEZONE_ID, I_CREATIONTS, I_MODIFICATIONTS, I_EVM_PATH_SHARED,    "); //$NON-NLS-1$
		temp.append("        I_CIM_ENABLED, I_CIMOM_PORT_NUMBER, I_CHANGED,                                 "); //$NON-NLS-1$
		temp.append("        I_SCHEMA_DB2PM, I_SCHEMA_PWH                                                   "); //$NON-NLS-1$
		temp.append("   FROM DB2PM.INSTANCES "); //$NON-NLS-1$
		// Rows with an instance ID of zero or below are left out of the full list; the by-name and
		// by-ID lookups have no such filter. WITH CS runs each read under DB2 cursor stability
		// isolation.
		temp.append("   WHERE I_INSTANCE_ID > 0 "); //$NON-NLS-1$
		temp.append("   WITH CS "); //$NON-NLS-1$
		SELECT_ALL_INSTANCES = temp.toString();
		temp.delete(0, temp.length());

		temp.append(" SELECT I_INSTANCE_ID, I_NODE_NAME, I_INSTANCE_NAME, I_HOST_NAME, I_PORT_NUMBER,       "); //$NON-NLS-1$
		temp.append("        I_SERVICE_NAME, I_USER_ID, I_PASSWORD,                                         "); //$NON-NLS-1$
		temp.append("        I_PE_TABLESPACE_PATH, I_EVM_LOCAL_PATH, I_EVM_REMOTE_PATH, I_LOCAL_INSTANCE,   "); //$NON-NLS-1$
		temp.append("        I_ACTIVE, I_TIMEZONE_ID, I_CREATIONTS, I_MODIFICATIONTS, I_EVM_PATH_SHARED,    "); //$NON-NLS-1$
		temp.append("        I_CIM_ENABLED, I_CIMOM_PORT_NUMBER, I_CHANGED,                                 "); //$NON-NLS-1$
		temp.append("        I_SCHEMA_DB2PM, I_SCHEMA_PWH                                                   "); //$NON-NLS-1$
		temp.append("   FROM DB2PM.INSTANCES                     ");	 //$NON-NLS-1$
		// The column is compared upper-cased, so the methods bind the name after passing it
		// through NLSUtilities.toUpperCase, making the lookup case-insensitive.
		temp.append("   WHERE UPPER(I_INSTANCE_NAME) = ? WITH CS ");	 //$NON-NLS-1$
		SELECT_INSTANCE_BY_NAME = temp.toString();
		temp.delete(0, temp.length());

		// Narrow form of the by-ID lookup that returns only the ID and the pending-changes flag;
		// areChangesPending uses it because it needs nothing else.
		temp.append(" SELECT I_INSTANCE_ID, I_CHANGED     ");			 //$NON-NLS-1$
		temp.append("   FROM DB2PM.INSTANCES              ");			 //$NON-NLS-1$
		temp.append("   WHERE I_INSTANCE_ID = ? WITH CS   ");			 //$NON-NLS-1$
		SELECT_INSTANCE_BY_ID_SMALL = temp.toString();
		temp.delete(0, temp.length());

		temp.append(" SELECT I_INSTANCE_ID, I_NODE_NAME, I_INSTANCE_NAME, I_HOST_NAME, I_PORT_NUMBER,       "); //$NON-NLS-1$
		temp.append("        I_SERVICE_NAME, I_USER_ID, I_PASSWORD,                                         "); //$NON-NLS-1$
		temp.append("        I_PE_TABLESPACE_PATH, I_EVM_LOCAL_PATH, I_EVM_REMOTE_PATH, I_LOCAL_INSTANCE,   "); //$NON-NLS-1$
		temp.append("        I_ACTIVE, I_TIMEZONE_ID, I_CREATIONTS, I_MODIFICATIONTS, I_EVM_PATH_SHARED,    "); //$NON-NLS-1$
		temp.append("        I_CIM_ENABLED, I_CIMOM_PORT_NUMBER, I_CHANGED,                                 "); //$NON-NLS-1$
		temp.append("        I_SCHEMA_DB2PM, I_SCHEMA_PWH                                                   "); //$NON-NLS-1$
		temp.append("   FROM DB2PM.INSTANCES              ");				 			 //$NON-NLS-1$
		temp.append("   WHERE I_INSTANCE_ID = ? WITH CS   ");						 //$NON-NLS-1$
		SELECT_INSTANCE_BY_ID_BIG = temp.toString();
		temp.delete(0, temp.length());

		temp.append(" SELECT D_DB_ID, D_DB_REMOTE_ALIAS, D_DB_NAME, D_DB_ALIAS, D_EVENT_EXCEPTION   "); //$NON-NLS-1$
		temp.append("   FROM DB2PM.DATABASES                                                        "); //$NON-NLS-1$
		// Lists the databases belonging to one instance through the D_I_INSTANCE_ID column; the
		// single parameter is the instance ID.
		temp.append("   WHERE D_I_INSTANCE_ID = ? WITH CS                                           "); //$NON-NLS-1$
		SELECT_ALL_DATABASES = temp.toString();
		temp.delete(0, temp.length());

		temp.append(" SELECT D_DB_ID, D_DB_REMOTE_ALIAS, D_DB_NAME, D_DB_ALIAS, D_EVENT_EXCEPTION "); //$NON-NLS-1$
		temp.append("   FROM DB2PM.DATABASES                                                      "); //$NON-NLS-1$
		// Same upper-cased comparison as the instance-name lookup, applied to the database alias;
		// there is no instance filter, so a match may come from any instance of the server.
		temp.append("   WHERE UPPER(D_DB_ALIAS) = ? WITH CS                                       "); //$NON-NLS-1$
		SELECT_DATABASE_BY_ALIAS = temp.toString();
	}


	/**
	 * Open connection per PE server, keyed by the PEServer object as HashMap sees it. An entry
	 * exists from connectToServer until disconnectFromServer or reconnect removes it, and the
	 * query methods treat a missing entry as a caller error.
	 */
	private Map<PEServer, Connection> mConnections = null;


	/**
	 * Starts with no connections; entries are added per server by connectToServer.
	 */
	private MasterDBCom() {
		super();
		mConnections = new HashMap<PEServer, Connection>();
	}


	/**
	 * Creates the shared instance on the first call and returns that same object afterwards, so
	 * every caller shares one connection map.
	 */
	public static MasterDBCom getMasterDBCom() {
		if (gMasterDBCom == null) {
			gMasterDBCom = new MasterDBCom();

		}
		return gMasterDBCom;
	}


	/**
	 * Opens a connection to the server's performance database and stores it in the map. Calling it
	 * again for a server that already has an entry returns at once, without checking whether that
	 * connection still works; reconnect removes the entry first for that reason. Any exception
	 * while opening, including one from the driver manager, is rethrown wrapped in
	 * PEConfigModelException and leaves the map unchanged.
	 */
	public void connectToServer(PEServer server)
	throws PEConfigModelException
	{
		Connection con = mConnections.get(server);
		if (con != null) {
			return;
		}

		try {
			MasterDatabase masterDatabase = server.getMasterDatabase();
			// These asserts only run when assertions are enabled; otherwise a null master database
			// fails with NullPointerException on the next call and is wrapped like any other
			// failure.
			assert masterDatabase != null;
			assert masterDatabase.getPerformanceDBName() != null;

			con = JDBCDriverManager.getInstance().
						getConnection(DB_URL_PREFIX + masterDatabase.getPerformanceDBName());

			// The connection is stored only after it has opened, so a failed attempt leaves no
			// entry behind.
			mConnections.put(server, con);
		}
		catch (Exception ex) {
			throw new PEConfigModelException(ex);
		}
	}


	/**
	 * Removes the server's connection from the map before closing it, so the entry is gone even
	 * when close fails. A server with no entry makes this a no-op, and an SQLException from close
	 * is dropped.
	 */
	public void disconnectFromServer(PEServer server) {

		Connection con = mConnections.remove(server);

		if (con == null) {
			return;
		}

		try {
			con.close();
		}
		catch(SQLException ex) {
		}
	}


	/**
	 * Returns all instances with a positive ID as model objects, in result-set order, through an
	 * iterator over a freshly built list. Throws IllegalStateException when connectToServer has
	 * not been called for the server. An empty table gives an empty iterator, not null.
	 */
	public Iterator<MonitoredInstance> getAllInstances(PEServer server)
	throws PEConfigModelException
	{
		Connection con = mConnections.get(server);
		if (con == null) {
			throw new IllegalStateException("Connection to PE server is missing!"); //$NON-NLS-1$
		}

		PreparedStatement stmt = null;
		ResultSet         rs   = null;
		try {
			// First attempt on the cached connection; an SQLException here is swallowed and leaves
			// rs null, which is the signal the next block checks.
			stmt = con.prepareStatement(SELECT_ALL_INSTANCES);
			rs   = stmt.executeQuery();
		}
		catch (SQLException ex) {
			// a failed query is retried below on a fresh connection
		}

		List<MonitoredInstance> list = new LinkedList<MonitoredInstance>();

		try {

			if (rs == null) {
				// reconnect closes the old connection and opens a new one. A failure there, or in
				// the repeated query, is not retried again and ends in PEConfigModelException.
				con  = reconnect(server);
				stmt = con.prepareStatement(SELECT_ALL_INSTANCES);
				rs   = stmt.executeQuery();
			}

			while (rs.next()) {
				// int ID
				int instanceID = rs.getInt("I_INSTANCE_ID"); //$NON-NLS-1$

				// String userID
				byte[] encryptedUserID = rs.getBytes("I_USER_ID"); //$NON-NLS-1$
				// The credentials are stored as bytes and passed through PEProperties.decrypt
				// before they reach the model.
				String decryptedUserID = PEProperties.decrypt(encryptedUserID);

				// String password
				byte[] encryptedPassword = rs.getBytes("I_PASSWORD"); //$NON-NLS-1$
				String decryptedPassword = PEProperties.decrypt(encryptedPassword);

				// String pePath
				String tabspacePath = rs.getString("I_PE_TABLESPACE_PATH"); //$NON-NLS-1$

				// String eventLocalPath
				String eventLocalPath = rs.getString("I_EVM_LOCAL_PATH"); //$NON-NLS-1$

				// boolean isActive
				boolean isActive = "Y".equals(rs.getString("I_ACTIVE")); //$NON-NLS-1$ //$NON-NLS-2$

				// String instanceAlias
				String instanceAlias = rs.getString("I_INSTANCE_NAME"); //$NON-NLS-1$

				// Calendar creationTS
				Calendar creationTS = Calendar.getInstance();
				// The database timestamp is copied into a Calendar created for the JVM's default
				// time zone and locale.
				creationTS.setTime(rs.getTimestamp("I_CREATIONTS")); //$NON-NLS-1$

				// Calendar lastModificationTS
				Calendar                                        lastModTS          = Calendar.getInstance();
				lastModTS.setTime(rs.getTimestamp("I_MODIFICATIONTS")); //$NON-NLS-1$

				// boolean isCIMOMEnabled
				boolean isCIMOMEnabled = "Y".equals(rs.getString("I_CIM_ENABLED")); //$NON-NLS-1$ //$NON-NLS-2$

				// int cimomPort
				int     cimomPort          = rs.getInt("I_CIMOM_PORT_NUMBER"); //$NON-NLS-1$

				// boolean areChangesPending
				boolean areChangesPending = "Y".equals(rs.getString("I_CHANGED")); //$NON-NLS-1$ //$NON-NLS-2$

				// instance schema
				String schema    = rs.getString("I_SCHEMA_DB2PM"); //$NON-NLS-1$
				String pwhSchema = rs.getString("I_SCHEMA_PWH"); //$NON-NLS-1$

				// Only the exact value Y marks a local instance; any other value, including null,
				// builds a remote instance. Only a remote instance is given host, service, time
				// zone, remote event path, node name and shared-path flag. TimeZone.getTimeZone
				// turns an unrecognised ID into GMT.
				if ("Y".equals(rs.getString("I_LOCAL_INSTANCE"))) { //$NON-NLS-1$ //$NON-NLS-2$
					// create local instance
					list.add(new MonitoredLocalInstance(instanceID, isActive, instanceAlias,
							decryptedUserID, decryptedPassword, tabspacePath, eventLocalPath,
							creationTS, lastModTS, isCIMOMEnabled, cimomPort,
							false, areChangesPending, schema, pwhSchema));
				} else {

					// String host
					String host = rs.getString("I_HOST_NAME"); //$NON-NLS-1$

					// String service
					String service = rs.getString("I_SERVICE_NAME"); //$NON-NLS-1$
					// A null or empty service name falls back to the port number as text, so port
					// 50000 becomes service 50000; a NULL port reads as 0 through getInt and gives
					// service 0.
					if ((service == null) || ("".equals(service))) { //$NON-NLS-1$
						service = Integer.toString(rs.getInt("I_PORT_NUMBER")); //$NON-NLS-1$
					}

					// TimeZone timeZone
					String   timeZoneID = rs.getString("I_TIMEZONE_ID"); //$NON-NLS-1$

					// String eventRemotePath
					String eventRemotePath = rs.getString("I_EVM_REMOTE_PATH"); //$NON-NLS-1$

					// String nodeName
					String nodeName = rs.getString("I_NODE_NAME"); //$NON-NLS-1$

					// boolean isSharedFS
					boolean isSharedFS = "Y".equals(rs.getString("I_EVM_PATH_SHARED")); //$NON-NLS-1$ //$NON-NLS-2$

					// create remote instance
					list.add(new MonitoredRemoteInstance(instanceID, isActive, instanceAlias,
							decryptedUserID, decryptedPassword,
							tabspacePath, eventLocalPath, creationTS, lastModTS,
							host, service, TimeZone.getTimeZone(timeZoneID),
							eventRemotePath, isSharedFS, nodeName, isCIMOMEnabled, cimomPort,
							false, areChangesPending, schema, pwhSchema));
				}
			}

			// JDBC close has no effect on an already closed object, so closing here and again in
			// finally does no harm; the finally block covers the paths where an exception skipped
			// these lines.
			rs.close();

			if (stmt != null) {
				stmt.close();
			}
		}
		catch(SQLException ex) {
			ex.printStackTrace();
			// Any SQLException from the retry or from reading rows is wrapped, and the rows
			// already collected are discarded with the list.
			throw new PEConfigModelException(ex);
		}
		finally {
			if (rs != null) {
				try {rs.close();} catch(SQLException ignore) {}
			}
			if (stmt != null) {
				try {stmt.close();} catch(SQLException ignore) {}
			}
		}

		return (list.iterator());
	}


	/**
	 * Looks up one instance by name, case-insensitively, using the same retry pattern and row
	 * mapping as getAllInstances. Returns null when no row matches; when several rows match, only
	 * the first one returned is used. Unlike the full list, an instance with an ID of zero or
	 * below can be found here.
	 */
	public MonitoredInstance getInstanceByName(PEServer server, String name)
	throws PEConfigModelException
	{
		Connection con = mConnections.get(server);
		if (con == null) {
			throw new IllegalStateException("Connection to PE server is missing!"); //$NON-NLS-1$
		}

		PreparedStatement stmt = null;
		ResultSet         rs   = null;
		try {
			stmt = con.prepareStatement(SELECT_INSTANCE_BY_NAME);
			stmt.setString(1, NLSUtilities.toUpperCase(name));
			rs   = stmt.executeQuery();
		}
		catch (SQLException ex) {
			// a failed query is retried below on a fresh connection
		}

		MonitoredInstance ret = null;

		try {

			if (rs == null) {
				con  = reconnect(server);
				stmt = con.prepareStatement(SELECT_INSTANCE_BY_NAME);
				// The parameter has to be bound again because the retry prepares a new statement
				// on the new connection.
				stmt.setString(1, NLSUtilities.toUpperCase(name));
				rs   = stmt.executeQuery();
			}

			// An if rather than a while, so at most one row is mapped.
			if (rs.next()) {
				// int ID
				int instanceID = rs.getInt("I_INSTANCE_ID"); //$NON-NLS-1$

				// String userID
				byte[] encryptedUserID = rs.getBytes("I_USER_ID"); //$NON-NLS-1$
				String decryptedUserID = PEProperties.decrypt(encryptedUserID);

				// String password
				byte[] encryptedPassword = rs.getBytes("I_PASSWORD"); //$NON-NLS-1$
				String decryptedPassword = PEProperties.decrypt(encryptedPassword);

				// String pePath
				String tabspacePath = rs.getString("I_PE_TABLESPACE_PATH"); //$NON-NLS-1$

				// String eventLocalPath
				String eventLocalPath = rs.getString("I_EVM_LOCAL_PATH"); //$NON-NLS-1$

				// boolean isActive
				boolean isActive = "Y".equals(rs.getString("I_ACTIVE")); //$NON-NLS-1$ //$NON-NLS-2$

				// String instanceAlias
				String instanceAlias = rs.getString("I_INSTANCE_NAME"); //$NON-NLS-1$

				// Calendar creationTS
				Calendar creationTS = Calendar.getInstance();
				creationTS.setTime(rs.getTimestamp("I_CREATIONTS")); //$NON-NLS-1$

				// Calendar lastModificationTS
				Calendar                                        lastModTS          = Calendar.getInstance();
				lastModTS.setTime(rs.getTimestamp("I_MODIFICATIONTS")); //$NON-NLS-1$

				// boolean isCIMOMEnabled
				boolean isCIMOMEnabled = "Y".equals(rs.getString("I_CIM_ENABLED")); //$NON-NLS-1$ //$NON-NLS-2$

				// int cimomPort
				int     cimomPort          = rs.getInt("I_CIMOM_PORT_NUMBER"); //$NON-NLS-1$

				// boolean areChangesPending
				boolean areChangesPending = "Y".equals(rs.getString("I_CHANGED")); //$NON-NLS-1$ //$NON-NLS-2$

				// instance schema
				String schema    = rs.getString("I_SCHEMA_DB2PM"); //$NON-NLS-1$
				String pwhSchema = rs.getString("I_SCHEMA_PWH"); //$NON-NLS-1$

				if ("Y".equals(rs.getString("I_LOCAL_INSTANCE"))) { //$NON-NLS-1$ //$NON-NLS-2$
					// create local instance
					ret = new MonitoredLocalInstance(instanceID, isActive, instanceAlias,
							decryptedUserID, decryptedPassword, tabspacePath, eventLocalPath,
							creationTS, lastModTS, isCIMOMEnabled, cimomPort,
							false, areChangesPending, schema, pwhSchema);
				} else {

					// String host
					String host = rs.getString("I_HOST_NAME"); //$NON-NLS-1$

					// String service
					String service = rs.getString("I_SERVICE_NAME"); //$NON-NLS-1$
					if ((service == null) || ("".equals(service))) { //$NON-NLS-1$
						service = Integer.toString(rs.getInt("I_PORT_NUMBER")); //$NON-NLS-1$
					}

					// TimeZone timeZone
					String   timeZoneID = rs.getString("I_TIMEZONE_ID"); //$NON-NLS-1$

					// String eventRemotePath
					String eventRemotePath = rs.getString("I_EVM_REMOTE_PATH"); //$NON-NLS-1$

					// String nodeName
					String nodeName = rs.getString("I_NODE_NAME"); //$NON-NLS-1$

					// boolean isSharedFS
					boolean isSharedFS = "Y".equals(rs.getString("I_EVM_PATH_SHARED")); //$NON-NLS-1$ //$NON-NLS-2$

					// create remote instance
					ret = new MonitoredRemoteInstance(instanceID, isActive, instanceAlias,
							decryptedUserID, decryptedPassword,
							tabspacePath, eventLocalPath, creationTS, lastModTS,
							host, service, TimeZone.getTimeZone(timeZoneID),
							eventRemotePath, isSharedFS, nodeName, isCIMOMEnabled, cimomPort,
							false, areChangesPending, schema, pwhSchema);
				}
			}

			rs.close();

			if (stmt != null) {
				stmt.close();
			}
		}
		catch(SQLException ex) {
			// Unlike getAllInstances, the exception is wrapped without printing a stack trace.
			throw new PEConfigModelException(ex);
		}
		finally {
			if (rs != null) {
				try {rs.close();} catch(SQLException ignore) {}
			}
			if (stmt != null) {
				try {stmt.close();} catch(SQLException ignore) {}
			}
		}

		return (ret);
	}


	/**
	 * Looks up one instance by its numeric ID and maps the row exactly as getInstanceByName does.
	 * Returns null when the ID does not exist; IDs of zero or below are not filtered out here.
	 */
	public MonitoredInstance getInstanceByID(PEServer server, int id)
	throws PEConfigModelException
	{
		Connection con = mConnections.get(server);
		if (con == null) {
			throw new IllegalStateException("Connection to PE server is missing!"); //$NON-NLS-1$
		}

		PreparedStatement stmt = null;
		ResultSet         rs   = null;
		try {
			// Uses the full-column query rather than SELECT_INSTANCE_BY_ID_SMALL, because the
			// mapping below reads every instance column.
			stmt = con.prepareStatement(SELECT_INSTANCE_BY_ID_BIG);
			stmt.setInt(1, id);
			rs   = stmt.executeQuery();
		}
		catch (SQLException ex) {
			// a failed query is retried below on a fresh connection
		}

		MonitoredInstance ret = null;

		try {

			if (rs == null) {
				con  = reconnect(server);
				stmt = con.prepareStatement(SELECT_INSTANCE_BY_ID_BIG);
				stmt.setInt(1, id);
				rs   = stmt.executeQuery();
			}

			if (rs.next()) {
				// int ID
				int instanceID = rs.getInt("I_INSTANCE_ID"); //$NON-NLS-1$

				// String userID
				byte[] encryptedUserID = rs.getBytes("I_USER_ID"); //$NON-NLS-1$
				String decryptedUserID = PEProperties.decrypt(encryptedUserID);

				// String password
				byte[] encryptedPassword = rs.getBytes("I_PASSWORD"); //$NON-NLS-1$
				String decryptedPassword = PEProperties.decrypt(encryptedPassword);

				// String pePath
				String tabspacePath = rs.getString("I_PE_TABLESPACE_PATH"); //$NON-NLS-1$

				// String eventLocalPath
				String eventLocalPath = rs.getString("I_EVM_LOCAL_PATH"); //$NON-NLS-1$

				// boolean isActive
				boolean isActive = "Y".equals(rs.getString("I_ACTIVE")); //$NON-NLS-1$ //$NON-NLS-2$

				// String instanceAlias
				String instanceAlias = rs.getString("I_INSTANCE_NAME"); //$NON-NLS-1$

				// Calendar creationTS
				Calendar creationTS = Calendar.getInstance();
				creationTS.setTime(rs.getTimestamp("I_CREATIONTS")); //$NON-NLS-1$

				// Calendar lastModificationTS
				Calendar                                        lastModTS          = Calendar.getInstance();
				lastModTS.setTime(rs.getTimestamp("I_MODIFICATIONTS")); //$NON-NLS-1$

				// boolean isCIMOMEnabled
				boolean isCIMOMEnabled = "Y".equals(rs.getString("I_CIM_ENABLED")); //$NON-NLS-1$ //$NON-NLS-2$

				// int cimomPort
				int     cimomPort          = rs.getInt("I_CIMOM_PORT_NUMBER"); //$NON-NLS-1$

				// boolean areChangesPending
				boolean areChangesPending = "Y".equals(rs.getString("I_CHANGED")); //$NON-NLS-1$ //$NON-NLS-2$

				// instance schema
				String schema    = rs.getString("I_SCHEMA_DB2PM"); //$NON-NLS-1$
				String pwhSchema = rs.getString("I_SCHEMA_PWH"); //$NON-NLS-1$

				if ("Y".equals(rs.getString("I_LOCAL_INSTANCE"))) { //$NON-NLS-1$ //$NON-NLS-2$
					// create local instance
					ret = new MonitoredLocalInstance(instanceID, isActive, instanceAlias,
							decryptedUserID, decryptedPassword, tabspacePath, eventLocalPath,
							creationTS, lastModTS, isCIMOMEnabled, cimomPort,
							false, areChangesPending, schema, pwhSchema);
				} else {

					// String host
					String host = rs.getString("I_HOST_NAME"); //$NON-NLS-1$

					// String service
					String service = rs.getString("I_SERVICE_NAME"); //$NON-NLS-1$
					if ((service == null) || ("".equals(service))) { //$NON-NLS-1$
						service = Integer.toString(rs.getInt("I_PORT_NUMBER")); //$NON-NLS-1$
					}

					// TimeZone timeZone
					String   timeZoneID = rs.getString("I_TIMEZONE_ID"); //$NON-NLS-1$

					// String eventRemotePath
					String eventRemotePath = rs.getString("I_EVM_REMOTE_PATH"); //$NON-NLS-1$

					// String nodeName
					String nodeName = rs.getString("I_NODE_NAME"); //$NON-NLS-1$

					// boolean isSharedFS
					boolean isSharedFS = "Y".equals(rs.getString("I_EVM_PATH_SHARED")); //$NON-NLS-1$ //$NON-NLS-2$

					// create remote instance
					ret = new MonitoredRemoteInstance(instanceID, isActive, instanceAlias,
							decryptedUserID, decryptedPassword,
							tabspacePath, eventLocalPath, creationTS, lastModTS,
							host, service, TimeZone.getTimeZone(timeZoneID),
							eventRemotePath, isSharedFS, nodeName, isCIMOMEnabled, cimomPort,
							false, areChangesPending, schema, pwhSchema);
				}
			}

			rs.close();

			if (stmt != null) {
				stmt.close();
			}
		}
		catch(SQLException ex) {
			throw new PEConfigModelException(ex);
		}
		finally {
			if (rs != null) {
				try {rs.close();} catch(SQLException ignore) {}
			}
			if (stmt != null) {
				try {stmt.close();} catch(SQLException ignore) {}
			}
		}

		return (ret);
	}


	/**
	 * Lists the databases of one instance. The connection comes from the instance's PE server and
	 * the filter from its instance ID, so that server must already have been opened with
	 * connectToServer. Returns an empty iterator when the instance has no databases.
	 */
	public Iterator<MonitoredDatabase> getAllDatabases(MonitoredInstance instance)
	throws PEConfigModelException
	{
		Connection con = mConnections.get(instance.getPEServer());
		if (con == null) {
			throw new IllegalStateException("Connection to PE server is missing!"); //$NON-NLS-1$
		}

		PreparedStatement stmt = null;
		ResultSet         rs   = null;
		try {
			stmt = con.prepareStatement(SELECT_ALL_DATABASES);
			stmt.setInt(1, instance.getInstanceID());
			rs   = stmt.executeQuery();
		}
		catch (SQLException ex) {
			// a failed query is retried below on a fresh connection
		}

		List<MonitoredDatabase> list = new LinkedList<MonitoredDatabase>();

		try {

			if (rs == null) {
				con  = reconnect(instance.getPEServer());
				stmt = con.prepareStatement(SELECT_ALL_DATABASES);
				stmt.setInt(1, instance.getInstanceID());
				rs   = stmt.executeQuery();
			}

			// Each row becomes one MonitoredDatabase; the D_EVENT_EXCEPTION text is turned into a
			// number by convertEventMonType, so Y becomes 1.
			while (rs.next()) {
				// int ID
				int id = rs.getInt("D_DB_ID"); //$NON-NLS-1$

				// String remoteAlias
				String remoteAlias = rs.getString("D_DB_REMOTE_ALIAS"); //$NON-NLS-1$

				// String dbName
				String name = rs.getString("D_DB_NAME"); //$NON-NLS-1$

				// String dbAlias
				String alias = rs.getString("D_DB_ALIAS"); //$NON-NLS-1$

				// event monitoring type
				String eventException = rs.getString("D_EVENT_EXCEPTION"); //$NON-NLS-1$

				// create mon database
				list.add(new MonitoredDatabase(id, name, alias, remoteAlias,
											   convertEventMonType(eventException)));
			}

			rs.close();

			if (stmt != null) {
				stmt.close();
			}
		}
		catch(SQLException ex) {
			throw new PEConfigModelException(ex);
		}
		finally {
			if (rs != null) {
				try {rs.close();} catch(SQLException ignore) {}
			}
			if (stmt != null) {
				try {stmt.close();} catch(SQLException ignore) {}
			}
		}

		return (list.iterator());
	}


	/**
	 * Finds one database by alias, case-insensitively, across every instance of the server, since
	 * the query has no instance filter. Returns null when nothing matches and uses only the first
	 * row when several do.
	 */
	public MonitoredDatabase getDatabaseByAlias(PEServer server, String alias)
	throws PEConfigModelException
	{
		Connection con = mConnections.get(server);
		if (con == null) {
			throw new IllegalStateException("Connection to PE server is missing!"); //$NON-NLS-1$
		}

		PreparedStatement stmt = null;
		ResultSet         rs   = null;
		try {
			stmt = con.prepareStatement(SELECT_DATABASE_BY_ALIAS);
			stmt.setString(1, NLSUtilities.toUpperCase(alias));
			rs   = stmt.executeQuery();
		}
		catch (SQLException ex) {
			// a failed query is retried below on a fresh connection
		}

		MonitoredDatabase ret = null;

		try {

			if (rs == null) {
				con  = reconnect(server);
				stmt = con.prepareStatement(SELECT_DATABASE_BY_ALIAS);
				stmt.setString(1, NLSUtilities.toUpperCase(alias));
				rs   = stmt.executeQuery();
			}

			// The alias parameter is reassigned from the row, so the returned object carries the
			// alias as stored in the table rather than the caller's spelling.
			if (rs.next()) {
				// int ID
				int id = rs.getInt("D_DB_ID"); //$NON-NLS-1$

				// String remoteAlias
				String remoteAlias = rs.getString("D_DB_REMOTE_ALIAS"); //$NON-NLS-1$

				// String dbName
				String name = rs.getString("D_DB_NAME"); //$NON-NLS-1$

				// String dbAlias
				alias = rs.getString("D_DB_ALIAS"); //$NON-NLS-1$

				// event monitoring type
				String eventException = rs.getString("D_EVENT_EXCEPTION"); //$NON-NLS-1$

				// create mon database
				ret = new MonitoredDatabase(id, name, alias, remoteAlias,
											convertEventMonType(eventException));
			}

			rs.close();

			if (stmt != null) {
				stmt.close();
			}
		}
		catch(SQLException ex) {
			throw new PEConfigModelException(ex);
		}
		finally {
			if (rs != null) {
				try {rs.close();} catch(SQLException ignore) {}
			}
			if (stmt != null) {
				try {stmt.close();} catch(SQLException ignore) {}
			}
		}

		return (ret);
	}


	/**
	 * Drops and closes the server's current connection, then opens a new one through
	 * connectToServer. Removing the entry first is needed because connectToServer returns early
	 * while an entry exists. A close failure is ignored; an open failure leaves the server with no
	 * entry and propagates as PEConfigModelException.
	 */
	public Connection reconnect(PEServer server)
	throws PEConfigModelException
	{
		Connection con = mConnections.remove(server);
		if (con != null) {
			try {con.close();} catch(SQLException ignore) {}
		}

		connectToServer(server);

		// Read back from the map because connectToServer has no return value.
		return (mConnections.get(server));
	}


	/**
	 * Rereads only the pending-changes flag of one instance from the database, using the narrow
	 * by-ID query. Returns false when the flag is anything but Y or when the instance row no
	 * longer exists.
	 */
	public boolean areChangesPending(MonitoredInstance inst)
	throws PEConfigModelException
	{
		boolean ret = false;

		Connection con = mConnections.get(inst.getPEServer());
		if (con == null) {
			throw new IllegalStateException("Connection to PE server is missing!"); //$NON-NLS-1$
		}

		PreparedStatement stmt = null;
		ResultSet         rs   = null;

		try {
			stmt = con.prepareStatement(SELECT_INSTANCE_BY_ID_SMALL);
			stmt.setInt(1, inst.getInstanceID());
			rs   = stmt.executeQuery();
		}
		catch (SQLException ex) {
			// a failed query is retried below on a fresh connection
		}

		try {

			if (rs == null) {
				con  = reconnect(inst.getPEServer());
				stmt = con.prepareStatement(SELECT_INSTANCE_BY_ID_SMALL);
				stmt.setInt(1, inst.getInstanceID());
				rs   = stmt.executeQuery();
			}

			if (rs.next()) {
				// boolean areChangesPending
				ret = "Y".equals(rs.getString("I_CHANGED")); //$NON-NLS-1$ //$NON-NLS-2$
			}

			rs.close();

			if (stmt != null) {
				stmt.close();
			}
		}
		catch(SQLException ex) {
			throw new PEConfigModelException(ex);
		}
		finally {
			if (rs != null) {
				try {rs.close();} catch(SQLException ignore) {}
			}
			if (stmt != null) {
				try {stmt.close();} catch(SQLException ignore) {}
			}
		}

		return (ret);
	}


	/**
	 * Maps the stored event-monitoring type to a number, ignoring case: N gives 0, Y and 1 give 1,
	 * 2 gives 2 and 3 gives 3. Any other text, and also null (equalsIgnoreCase returns false for
	 * null), gives 0; for example y maps to 1 and 4 maps to 0.
	 */
	private int convertEventMonType(String typeStr) {
		if ("N".equalsIgnoreCase(typeStr)) { //$NON-NLS-1$
			return (0);
		} else if ("Y".equalsIgnoreCase(typeStr)) { //$NON-NLS-1$
			return (1);
		} else if ("1".equalsIgnoreCase(typeStr)) { //$NON-NLS-1$
			return (1);
		} else if ("2".equalsIgnoreCase(typeStr)) { //$NON-NLS-1$
			return (2);
		} else if ("3".equalsIgnoreCase(typeStr)) { //$NON-NLS-1$
			return (3);
		}

		return (0);
	}

}
