package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Database entity class to access the database table PMRW_LOADCONF
 * 
 */
public class DBE_LoadConfiguration extends com.ibm.db2pm.pwh.db.DBEntity
	implements DBC_LoadConfiguration {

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

	/** LC_S_ID = [key:Long] */

	protected Long stepId;

	/** LC_DESCRIPTION = [maxlength:80] */

	protected String description;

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
		// Both dbKey (LC_ID) and stepId must be set. Refresh also requires stepId, although it
		// reloads only the description.
		if (this.dbKey == null || this.stepId == null) {
			String message;
			message  = "one of database key attributes has no value ...\n";
			message += "dbkey : " + this.dbKey + "\n";
			message += "stepId : " + this.stepId + "\n";
			throw new DBE_Exception(null, message);
		}
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#delete(java.sql.Connection)
	 */
	public void delete(Connection con) throws DBE_Exception {
	}

	//-------------------------------------- getter methods --------------------------------------------

	/** getter method for the database attribute LC_DESCRIPTION */
	public String getDescription() {
		return this.description;
	}

	/** getter method for the database attribute LC_S_ID */
	public Long getStepId() {
		return this.stepId;
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#insert(java.sql.Connection)
	 */
	public void insert(Connection con) throws DBE_Exception {
		String message  = "\ninsert load configuration database entity";
		Object stmnt = null;
		PreparedStatement pstmnt = null;
		try {
			this.checkDbKeyForNull();
			// Prepared statements are cached per connection in a static table. The statement is
			// prepared on first use and reused afterwards.
			if (DBE_LoadConfiguration.preparedInsert.get(con) == null) {
				DBE_LoadConfiguration.prepareInsert(con);
			}
			pstmnt = (PreparedStatement)DBE_LoadConfiguration.preparedInsert.get(con);
			// Bind order matches prepareInsert: LC_ID from dbKey, LC_S_ID, description. A dbKey
			// that is not a Long throws ClassCastException, which is wrapped below.
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 1, (Long)this.dbKey);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 2, this.stepId);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 3, this.description);
			pstmnt.executeUpdate();
		} catch (Exception e) {
			if (e instanceof DBE_Exception) { throw (DBE_Exception)e; } else {
			throw new DBE_Exception(e, message); }
		} finally {
			stmnt = null;
			pstmnt = null;
		}
	}

	/**
	 * Prepares the hashtable with PreparedStatement objects needed for insert rows
	 * into the database table PMRW_LOADCONF.
	 * 
	 * @param conn Connection object
	 * @throws DBE_Exception If an SQLException occurs.
	 */
	protected static void prepareInsert(Connection conn)
		throws DBE_Exception {

		// The description is cut to 80 characters and right-trimmed, so an 85-character value is
		// stored as its first 80 characters without trailing blanks.
		String query =
"INSERT INTO DB2PM.PMRW_LOADCONF(LC_ID ,LC_S_ID ,LC_DESCRIPTION) VALUES ( ?,?,RTRIM(SUBSTR(?,1,80)))";

			try {
				DBE_LoadConfiguration.preparedInsert.put(conn, conn.prepareStatement(query));
		} catch (Exception e) { throw new DBE_Exception(e, "unable to prepare statement: " + query); }
	}

	/**
	 * Prepares the hashtable with PreparedStatement objects needed for refresh rows
	 * in the database table PMRW_LOADCONF.
	 * 
	 * @param conn Connection object
	 * @throws DBE_Exception If an SQLException occurs.
	 */
	protected static void prepareRefresh(Connection conn)
		throws DBE_Exception {

		// Only LC_DESCRIPTION is read back. stepId keeps the caller's value and is not compared
		// with the stored LC_S_ID.
		String query =
"SELECT LC_DESCRIPTION FROM DB2PM.PMRW_LOADCONF WHERE LC_ID = ?";

			try {
				DBE_LoadConfiguration.preparedRefresh.put(conn, conn.prepareStatement(query));
		} catch (Exception e) { throw new DBE_Exception(e, "unable to prepare statement: " + query); }
	}

	/**
	 * Prepares the hashtable with PreparedStatement objects needed for update rows
	 * in the database table PMRW_LOADCONF.
	 * 
	 * @param conn Connection object
	 * @throws DBE_Exception If an SQLException occurs.
	 */

	protected static void prepareUpdate(Connection conn)
		throws DBE_Exception {

		// Only the description is written; a changed stepId never reaches the stored row.
		String query ="UPDATE DB2PM.PMRW_LOADCONF SET LC_DESCRIPTION= RTRIM(SUBSTR(?,1,80)) WHERE LC_ID= ?";

			try {
				DBE_LoadConfiguration.preparedUpdate.put(conn, conn.prepareStatement(query));
		} catch (Exception e) { throw new DBE_Exception(e, "unable to prepare statement: " + query); }
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#refresh(java.sql.Connection)
	 */
	public void refresh(Connection con) throws DBE_Exception {
		String message  = "\nrefresh load configuration database entity";
		Object stmnt = null;
		PreparedStatement pstmnt = null;
		ResultSet rslt = null;
		try {
			this.checkDbKeyForNull();
			if (DBE_LoadConfiguration.preparedRefresh.get(con) == null) {
				DBE_LoadConfiguration.prepareRefresh(con);
			}
			pstmnt = (PreparedStatement)DBE_LoadConfiguration.preparedRefresh.get(con);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 1, (Long)this.dbKey);
			rslt = pstmnt.executeQuery();
			// Exactly one row must match. If a second row exists, description has already been
			// overwritten before the exception.
			if (rslt.next()) {
				this.description = com.ibm.db2pm.pwh.db.DBTool.getString(rslt, "LC_DESCRIPTION");

			} else {
				message += "\nthere is no load configuration with primary key: " + this.dbKey;
				throw new DBE_Exception(null, message);
			}
			if (rslt.next()) {
				message += "\nnon unique load configuration primary key: " + this.dbKey;
				throw new DBE_Exception(null, message);
			}
			rslt.close();
		} catch (Exception e) {
			// The result set is closed on error too, ignoring close failures so the original
			// exception is reported.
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

	/** setter method for the database attribute LC_DESCRIPTION */
	public void setDescription(String parameter) {
		this.description = parameter;
	}

	/** setter method for the database attribute LC_S_ID */
	public void setStepId(Long parameter) {
		// stepId is checked by checkDbKeyForNull, so it must be set before insert, refresh or
		// update.
		this.stepId = parameter;
	}

	/**
	 * @return String The formatted value of this database entity.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("LC_ID").append(" = ").append(this.dbKey).append("\n");
		buffer.append("LC_S_ID").append(" = ").append(this.stepId).append("\n");
		buffer.append("LC_DESCRIPTION").append(" = ").append(this.description).append("\n");
		return buffer.toString();
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#update(java.sql.Connection)
	 */
	public void update(Connection con) throws DBE_Exception {
		String message  = "\nupdate load configuration database entity ...";
		int updateCount = 0;
		Object stmnt = null;
		PreparedStatement pstmnt = null;
		try {
			this.checkDbKeyForNull();
			if (DBE_LoadConfiguration.preparedUpdate.get(con) == null) {
				DBE_LoadConfiguration.prepareUpdate(con);
			}
			pstmnt = (PreparedStatement)DBE_LoadConfiguration.preparedUpdate.get(con);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 1, this.description);
			message += com.ibm.db2pm.pwh.db.DBTool.sqlParameter(pstmnt, 2, (Long)this.dbKey);
			updateCount = pstmnt.executeUpdate();
			// Exactly one row must be updated: zero means no row with this LC_ID, more than one
			// means LC_ID is not unique. Either case throws after the statement ran, without
			// rollback here.
			if (updateCount <= 0) {
				message += "\nupdate load configuration [LC_ID = " + this.dbKey + "] does not process any row";
				throw new DBE_Exception(null, message);
			}
			if (updateCount > 1) {
				message += "\nupdate load configuration [LC_ID = " + this.dbKey + "] does process more than one row";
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
