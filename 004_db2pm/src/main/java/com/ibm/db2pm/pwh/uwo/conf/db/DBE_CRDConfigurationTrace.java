package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Database entity class to access the database table PMRW_CRDCONF_TRACE
 * 
 */
public class DBE_CRDConfigurationTrace extends DBEntity
	implements DBC_CRDConfigurationTrace {

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002.\n";

	/**
	 * Hashtable of PreparedStatement objects needed for update rows.
	 * 
	 * The key attribute of the Hashtable is the connection.
	 */
	protected static Hashtable preparedUpdate;

	/**
	 * Hashtable of PreparedStatement objects needed for insert rows.
	 * 
	 * The key attribute of the Hashtable is the connection.
	 */
	protected static Hashtable preparedInsert;

	/**
	 * Hashtable of PreparedStatement objects needed for refresh rows.
	 * 
	 * The key attribute of the Hashtable is the connection.
	 */
	protected static Hashtable preparedRefresh;

	static {
		preparedUpdate  = new Hashtable(20);
		preparedInsert  = new Hashtable(20);
		preparedRefresh = new Hashtable(20);
	}

	//-------------------------------- database attributes ------------------------------------------

	/** CRDC_ID = [key:Long] */

	protected Long crdcId;

	/** EVENTTYPE = [maxlength:18] */

	protected String eventType;

	/** FILTER = [] */

	protected String filter;

	/**
	 * Checks if the object is valid, e.g. the not null database attributes have a value.
	 * The method does not check the value of the database attributes.
	 * <p>
	 * If the object is valid, the method returns without doing anything.
	 * If the object is not valid, the method throws a <code>DBE_Exception</code>.
	 * 
	 * @throws DBE_Exception If the object is not valid.
	 * @see DBE_Exception
	 */
	protected void checkDbKeyForNull() throws DBE_Exception {
		// Both dbKey (the row id CRDCT_ID) and crdcId must be set. Insert, refresh and update all
		// call this first, so refresh needs crdcId even though it reloads it.
		if (this.dbKey == null || this.crdcId == null) {
			String message;
			message  = "one of database key attributes has no value ...\n";
			message += "dbkey : " + this.dbKey + "\n";
			message += "crdcId : " + this.crdcId + "\n";
			throw new DBE_Exception(null, message);
		}
	}

	/**
	 * @see DBEntity#delete(java.sql.Connection)
	 */
	public void delete(Connection con) throws DBE_Exception {
	}

	//-------------------------------------- getter methods --------------------------------------------

	/** getter method for the database attribute CRDC_ID */
	public Long getCrdcId() {
		return this.crdcId;
	}

	/** getter method for the database attribute EVENTTYPE */
	public String getEventType() {
		return this.eventType;
	}

	/** getter method for the database attribute FILTER */
	public String getFilter() {
		return this.filter;
	}

	/**
	 * @see DBEntity#insert(java.sql.Connection)
	 */
	public void insert(Connection con) throws DBE_Exception {
		String message  = "\ninsert CRD configuration trace database entity";
		Object stmnt = null;
		PreparedStatement pstmnt = null;
		try {
			this.checkDbKeyForNull();
			// Prepared statements are cached in a static table keyed by connection. The first
			// insert on a connection prepares the statement, and later inserts on that same
			// connection reuse it.
			if (DBE_CRDConfigurationTrace.preparedInsert.get(con) == null) {
				DBE_CRDConfigurationTrace.prepareInsert(con);
			}
			pstmnt = (PreparedStatement)DBE_CRDConfigurationTrace.preparedInsert.get(con);
			// Bind order must match the placeholders in prepareInsert: CRDCT_ID from dbKey,
			// CRDCT_CRDC_ID, event type, filter. Each bound value is appended to message, so a
			// failure reports what was sent. A dbKey that is not a Long throws ClassCastException,
			// which the catch wraps.
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 1, (Long)this.dbKey);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 2, this.crdcId);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 3, this.eventType);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 4, this.filter);
			pstmnt.executeUpdate();
		} catch (Exception e) {
			// DBE_Exception, such as the one from the null-key check, passes through unchanged.
			// Anything else, including SQLException, is wrapped together with the parameter trace
			// in message.
			if (e instanceof DBE_Exception) { throw (DBE_Exception)e; } else {
			throw new DBE_Exception(e, message); }
		} finally {
			stmnt = null;
			pstmnt = null;
		}
	}

	/**
	 * Prepares the hashtable with PreparedStatement objects needed for insert rows
	 * into the database table PMRW_CRDCONF_TRACE.
	 * 
	 * @param conn Connection object
	 * @throws DBE_Exception If an SQLException occurs.
	 */
	protected static void prepareInsert(Connection conn)
		throws DBE_Exception {

		// The database cuts the event type to its first 18 characters and right-trims it, so a
		// 20-character value is stored as 18. The filter is only right-trimmed.
		String query =
"INSERT INTO DB2PM.PMRW_CRDCONF_TRACE(CRDCT_ID ,CRDCT_CRDC_ID ,CRDCT_EVENTTYPE ,CRDCT_FILTER) VALUES ( ?,?,RTRIM(SUBSTR(?,1,18)),RTRIM(SUBSTR(?,1)))";

			try {
				DBE_CRDConfigurationTrace.preparedInsert.put(conn, conn.prepareStatement(query));
		} catch (Exception e) { throw new DBE_Exception(e, "unable to prepare statement: " + query); }
	}

	/**
	 * Prepares the hashtable with PreparedStatement objects needed for refresh rows
	 * in the database table PMRW_CRDCONF_TRACE.
	 * 
	 * @param conn Connection object
	 * @throws DBE_Exception If an SQLException occurs.
	 */
	protected static void prepareRefresh(Connection conn)
		throws DBE_Exception {

		String query =
"SELECT CRDCT_CRDC_ID,CRDCT_EVENTTYPE,CRDCT_FILTER FROM DB2PM.PMRW_CRDCONF_TRACE WHERE CRDCT_ID = ?";

			try {
				DBE_CRDConfigurationTrace.preparedRefresh.put(conn, conn.prepareStatement(query));
		} catch (Exception e) { throw new DBE_Exception(e, "unable to prepare statement: " + query); }
	}

	/**
	 * Prepares the hashtable with PreparedStatement objects needed for update rows
	 * in the database table PMRW_CRDCONF_TRACE.
	 * 
	 * @param conn Connection object
	 * @throws DBE_Exception If an SQLException occurs.
	 */

	protected static void prepareUpdate(Connection conn)
		throws DBE_Exception {

		// Parameters are filter, row id, then event type. Event type is in the WHERE clause, so
		// update changes only the filter. An event type that differs from the stored one, after
		// the same trimming, matches no row and update throws.
		String query ="UPDATE DB2PM.PMRW_CRDCONF_TRACE SET CRDCT_FILTER= RTRIM(SUBSTR(?,1)) WHERE CRDCT_ID= ? AND CRDCT_EVENTTYPE= RTRIM(SUBSTR(?,1,18))";

			try {
				DBE_CRDConfigurationTrace.preparedUpdate.put(conn, conn.prepareStatement(query));
		} catch (Exception e) { throw new DBE_Exception(e, "unable to prepare statement: " + query); }
	}

	/**
	 * @see DBEntity#refresh(java.sql.Connection)
	 */
	public void refresh(Connection con) throws DBE_Exception {
		String message  = "\nrefresh CRD configuration trace database entity";
		Object stmnt = null;
		PreparedStatement pstmnt = null;
		ResultSet rslt = null;
		try {
			this.checkDbKeyForNull();
			if (DBE_CRDConfigurationTrace.preparedRefresh.get(con) == null) {
				DBE_CRDConfigurationTrace.prepareRefresh(con);
			}
			pstmnt = (PreparedStatement)DBE_CRDConfigurationTrace.preparedRefresh.get(con);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 1, (Long)this.dbKey);
			rslt = pstmnt.executeQuery();
			// Exactly one row must match; both no row and a second row raise DBE_Exception. When a
			// second row exists, the fields have already been overwritten with the first row's
			// values.
			if (rslt.next()) {
				this.crdcId = com.ibm.db2pm.pwh.db.DBTool.getLong(rslt, "CRDCT_CRDC_ID");
				this.eventType = com.ibm.db2pm.pwh.db.DBTool.getString(rslt, "CRDCT_EVENTTYPE");
				this.filter = com.ibm.db2pm.pwh.db.DBTool.getString(rslt, "CRDCT_FILTER");

			} else {
				message += "\nthere is no CRD configuration trace with primary key: " + this.dbKey;
				throw new DBE_Exception(null, message);
			}
			if (rslt.next()) {
				message += "\nnon unique CRD configuration trace primary key: " + this.dbKey;
				throw new DBE_Exception(null, message);
			}
			rslt.close();
		} catch (Exception e) {
			// The result set is closed on the error path as well. A failure while closing is
			// ignored, so the original exception is the one reported.
			try { if (rslt != null) { rslt.close(); }} catch (Exception ee) {}
			if (e instanceof DBE_Exception) { throw (DBE_Exception)e; } else {
			throw new DBE_Exception(e, message); }
		} finally {
			stmnt = null;
			pstmnt = null;
			rslt = null;
		}
	}

	//-------------------------------------- setter methods --------------------------------------------

	/**
	 * setter method for database identifier.
	 * 
	 * The database identifier is used as primary key attribute.
	 *
	 * @param crdConfigurationId The database identifier.
	 */
	public void setConfigurationId(Long crdConfigurationId) {
		// Sets only dbKey (CRDCT_ID), not crdcId.
		this.setDbKey(crdConfigurationId);
	}

	/** setter method for the database attribute CRDC_ID */
	public void setCrdcId(Long parameter) {
		this.crdcId = parameter;
	}

	/** setter method for the database attribute EVENTTYPE */
	public void setEventType(String parameter) {
		this.eventType = parameter;
	}

	/** setter method for the database attribute FILTER */
	public void setFilter(String parameter) {
		this.filter = parameter;
	}

	/**
	 * @return String The formatted value of this database entity.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CRDCT_ID").append(" = ").append(this.dbKey).append("\n");
		buffer.append("CRDCT_CRDC_ID").append(" = ").append(this.crdcId).append("\n");
		buffer.append("CRDCT_EVENTTYPE").append(" = ").append(this.eventType).append("\n");
		buffer.append("CRDCT_FILTER").append(" = ").append(this.filter).append("\n");
		return buffer.toString();
	}

	/**
	 * @see DBEntity#update(java.sql.Connection)
	 */
	public void update(Connection con) throws DBE_Exception {
		String message  = "\nupdate CRD configuration trace database entity ...";
		int updateCount = 0;
		Object stmnt = null;
		PreparedStatement pstmnt = null;
		try {
			this.checkDbKeyForNull();
			if (DBE_CRDConfigurationTrace.preparedUpdate.get(con) == null) {
				DBE_CRDConfigurationTrace.prepareUpdate(con);
			}
			pstmnt = (PreparedStatement)DBE_CRDConfigurationTrace.preparedUpdate.get(con);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 1, this.filter);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 2, (Long)this.dbKey);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 3, this.eventType);
			updateCount = pstmnt.executeUpdate();
			// The update count must be exactly 1. Zero means no row with this id and event type;
			// more than one means the id is not unique. Either case throws after the statement
			// ran, and this method does not roll back.
			if (updateCount <= 0) {
				message += "\nupdate CRD configuration trace [CRDCT_ID = " + this.dbKey + "] does not process any row";
				throw new DBE_Exception(null, message);
			}
			if (updateCount > 1) {
				message += "\nupdate CRD configuration trace [CRDCT_ID = " + this.dbKey + "] does process more than one row";
				throw new DBE_Exception(null, message);
			}
		} catch (Exception e) {
			if (e instanceof DBE_Exception) { throw (DBE_Exception)e; } else {
			throw new DBE_Exception(e, message); }
		} finally {
			stmnt = null;
			pstmnt = null;
		}
	}
}
