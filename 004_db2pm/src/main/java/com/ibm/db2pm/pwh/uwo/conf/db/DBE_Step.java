package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Base abstract class for step database entities
 */
public abstract class DBE_Step extends DBEntity implements DBC_Step {
	
	
	private static final String COPYRIGHT =
		"(C) Copyright Example Corp. 1985, 2002.\n";
		

	/**
	 * Statement caches are keyed by Connection object and shared by every subclass instance. Each
	 * statement is prepared lazily on first use for that connection.
	 */
	protected static Hashtable preparedDelete =
		new Hashtable(20);
		
		
	protected static Hashtable preparedInsert =
		new Hashtable(20);
		
		
	protected static Hashtable preparedUpdate =
		new Hashtable(20);
		
		
	protected static Hashtable preparedRefresh =
		new Hashtable(20);
		
		
	// data structure attributes
	protected String name;
	protected String description;
	protected String creator;
	protected String creation;
	protected String modification;
	protected Long processId;
	protected String flowControl;
	protected Long predecessorId;
	protected Short startTimeHour;
	protected Short startTimeMinute;
		
	
	/**
	 * @throws DBE_Exception
	 */
	protected void checkDbKeyForNull() throws DBE_Exception {
		// check attributes
		if (dbKey == null || processId == null) {
			String msg =
				"one of database key attributes has no value ...\ndbkey : "
					+ dbKey
					+ "\nprocessId : "
					+ processId
					+ "\n";
			throw new DBE_Exception(null, msg);
		}
	}
	


	/**
	 * Delete the database entity from database
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	public void delete(Connection connection) throws DBE_Exception {
		
		String m_stmt = "\ndelete step database entity ...";
		String msg = null;
		PreparedStatement stmt = null;
		int updateCount = 0;

		try {
			checkDbKeyForNull();
			// Checking the cache and then storing into it is not one atomic step. Two callers on
			// the same connection may both prepare, and the last store wins.
			if (preparedDelete.get(connection) == null) {
				prepareDelete(connection);
			}
			stmt = (PreparedStatement) preparedDelete.get(connection);

			m_stmt += DBTool.sqlParameter(stmt, 1, (Long) dbKey);

			updateCount = stmt.executeUpdate();
			// Exactly one row must be removed. The delete has already run when either check fails,
			// and this method does not undo it.
			if (updateCount <= 0) {
				msg = m_stmt + "\ndelete step [S_ID = " + dbKey + "] does not process any row";
				throw new DBE_Exception(null, msg);
			} else {
				if (updateCount > 1) {
					msg = m_stmt + "\ndelete step [S_ID = " + dbKey + "] does process more than one row";
					throw new DBE_Exception(null, msg);
				}
			}

		} catch (Exception e) {
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}

	}
	
	
	/**
	 * Returns the configuration database entity of this step.
	 * @return DBEntity
	 */
	public abstract DBEntity getConfigurationDBE();

	/**
	 * Returns the creation.
	 * @return String
	 */
	public String getCreation() {
		return creation;
	}

	/**
	 * Returns the creator.
	 * @return String
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the flowControl.
	 * @return String
	 */
	public String getFlowControl() {
		return flowControl;
	}

	/**
	 * Returns the modification.
	 * @return String
	 */
	public String getModification() {
		return modification;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the predecessorId.
	 * @return Long
	 */
	public Long getPredecessorId() {
		return predecessorId;
	}

	/**
	 * Returns the processId.
	 * @return Long
	 */
	public Long getProcessId() {
		return processId;
	}

	/**
	 * Returns the startTimeHour.
	 * @return Short
	 */
	public Short getStartTimeHour() {
		return startTimeHour;
	}

	/**
	 * Returns the startTimeMinute.
	 * @return Short
	 */
	public Short getStartTimeMinute() {
		return startTimeMinute;
	}

	/**
	 * Insert this object in database
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	public void insert(Connection connection) throws DBE_Exception {

		String m_stmt = "\ninsert step database entity ...";
		PreparedStatement stmt = null;

		try {
			checkDbKeyForNull();
			if (preparedInsert.get(connection) == null) {
				prepareInsert(connection);
			}
			stmt = (PreparedStatement) preparedInsert.get(connection);

			// Parameter positions must match the column list in prepareInsert. creator, creation
			// and modification are not written here; they are only read back by refresh.
			m_stmt += DBTool.sqlParameter(stmt, 1, (Long) dbKey);

			m_stmt += DBTool.sqlParameter(stmt, 2, name);

			m_stmt += DBTool.sqlParameter(stmt, 3, description);

			m_stmt += DBTool.sqlParameter(stmt, 4, processId);

			m_stmt += DBTool.sqlParameter(stmt, 5, flowControl);

			m_stmt += DBTool.sqlParameter(stmt, 6, predecessorId);

			m_stmt += DBTool.sqlParameter(stmt, 7, startTimeHour);

			m_stmt += DBTool.sqlParameter(stmt, 8, startTimeMinute);

			stmt.executeUpdate();

		} catch (Exception e) {
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}
	}

	/**
	 * prepare the statement and store it for the connection
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	protected void prepareDelete(Connection connection) throws DBE_Exception {

		String prepared = "DELETE FROM DB2PM.PMRW_STEP WHERE S_ID = ?";
		try {
			preparedDelete.put(
				connection,
				connection.prepareStatement(prepared));
		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + prepared);
		}

	}

	/**
	 * prepare the statement and store it for the connection
	 * 
	 * @param connection database connection
	 * @throws DBE_Exception
	 */
	protected void prepareInsert(Connection connection) throws DBE_Exception {

		// The database cuts values to their column limits and trims trailing blanks: name to 30,
		// description to 80 and flow control to 20 characters. A 35-character name is stored as
		// its first 30.
		String prepared =
			"INSERT INTO DB2PM.PMRW_STEP"
				+ "(S_ID,S_NAME,S_DESCRIPTION,S_P_ID,S_FLOWCNTL,S_FLOWID,S_STARTTIMEHOUR,S_STARTTIMEMIN)"
				+ " VALUES ( ?,RTRIM(SUBSTR(?,1,30)),RTRIM(SUBSTR(?,1,80)),?,RTRIM(SUBSTR(?,1,20)),?,?,?)";

		try {
			preparedInsert.put(
				connection,
				connection.prepareStatement(prepared));
		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + prepared);
		}

	}

	/**
	 * prepare the statement and store it for the connection
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	protected void prepareRefresh(Connection connection) throws DBE_Exception {
		// The column names here must match the names refresh reads from the result set.
		String prepared =
			"SELECT S_NAME,S_DESCRIPTION,S_CREATOR,S_CREATIONTS,S_MODIFICATIONTS,S_P_ID,"
				+ "S_FLOWCNTL,S_FLOWID,S_STARTTIMEHOUR,S_STARTTIMEMIN FROM DB2PM.PMRW_STEP WHERE S_ID = ?";
		try {
			preparedRefresh.put(
				connection,
				connection.prepareStatement(prepared));
		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + prepared);
		}

	}

	/**
	 * prepare the statement and store it for the connection
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	protected void prepareUpdate(Connection connection) throws DBE_Exception {

		// S_P_ID is not in the SET list, so update never moves a step to another process. S_ID is
		// the last parameter.
		String prepared =
			"UPDATE DB2PM.PMRW_STEP SET S_NAME= RTRIM(SUBSTR(?,1,30)),S_DESCRIPTION= RTRIM(SUBSTR(?,1,80)),"
				+ "S_FLOWCNTL= RTRIM(SUBSTR(?,1,20)),S_FLOWID= ?,S_STARTTIMEHOUR= ?,S_STARTTIMEMIN= ? WHERE S_ID= ?";

		try {
			preparedUpdate.put(
				connection,
				connection.prepareStatement(prepared));
		} catch (Exception e) {
			throw new DBE_Exception(e, "unable to prepare statement: " + prepared);
		}

	}

	/*
	 * @see DBEntity#refresh(Connection)
	 */
	public void refresh(Connection connection) throws DBE_Exception {

		String m_stmt = "\nrefresh step database entity ...";
		String msg = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		try {
			checkDbKeyForNull();
			if (preparedRefresh.get(connection) == null) {
				prepareRefresh(connection);
			}
			stmt = (PreparedStatement) preparedRefresh.get(connection);

			// set parameters and execute query
			m_stmt += DBTool.sqlParameter(stmt, 1, (Long) dbKey);
			rs = stmt.executeQuery();

			// at least one row is expected
			if (rs.next()) {
				// get columns
				name = DBTool.getString(rs, "S_NAME");
				description = DBTool.getString(rs, "S_DESCRIPTION");
				creator = DBTool.getString(rs, "S_CREATOR");
				// Both timestamps are kept as strings, as returned by DBTool.getString.
				creation = DBTool.getString(rs, "S_CREATIONTS");
				modification = DBTool.getString(rs, "S_MODIFICATIONTS");
				// processId is replaced by the stored value. predecessorId comes from S_FLOWID.
				processId = DBTool.getLong(rs, "S_P_ID");
				flowControl = DBTool.getString(rs, "S_FLOWCNTL");
				predecessorId = DBTool.getLong(rs, "S_FLOWID");
				startTimeHour = DBTool.getShort(rs, "S_STARTTIMEHOUR");
				startTimeMinute = DBTool.getShort(rs, "S_STARTTIMEMIN");
			} else {
				msg = m_stmt + "\nthere is no step with primary key: " + dbKey;
				throw new DBE_Exception(null, msg);
			}

			// more than one row is an error
			if (rs.next()) {
				// When this check fails, every field has already been overwritten from the first
				// row.
				msg = m_stmt + "\nnon unique step primary key: " + dbKey;
				throw new DBE_Exception(null, msg);
			}
			rs.close();
			rs = null;

		} catch (Exception e) {

			try {
				// Close errors are ignored so that the original exception is the one thrown.
				if (rs != null) rs.close();
			} catch (Exception ex) {
			}

			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}

	}

	/**
	 * Sets the creation.
	 * @param creation The creation to set
	 */
	public void setCreation(String creation) {
		this.creation = creation;
	}

	/**
	 * Sets the creator.
	 * @param creator The creator to set
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * Sets the description.
	 * @param description The description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the flowControl.
	 * @param flowControl The flowControl to set
	 */
	public void setFlowControl(String flowControl) {
		this.flowControl = flowControl;
	}

	/**
	 * Sets the modification.
	 * @param modification The modification to set
	 */
	public void setModification(String modification) {
		this.modification = modification;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the predecessorId.
	 * @param predecessorId The predecessorId to set
	 */
	public void setPredecessorId(Long predecessorId) {
		this.predecessorId = predecessorId;
	}

	/**
	 * Sets the processId.
	 * @param processId The processId to set
	 */
	public void setProcessId(Long processId) {
		this.processId = processId;
	}

	/**
	 * Sets the startTimeHour.
	 * @param startTimeHour The startTimeHour to set
	 */
	public void setStartTimeHour(Short startTimeHour) {
		this.startTimeHour = startTimeHour;
	}

	/**
	 * Sets the startTimeMinute.
	 * @param startTimeMinute The startTimeMinute to set
	 */
	public void setStartTimeMinute(Short startTimeMinute) {
		this.startTimeMinute = startTimeMinute;
	}

	/**
	 * deliver string description of object data
	 * @return String
	 */
	public String toString() {
		
		return
			"S_ID" + " = " + dbKey + "\n" +
			"S_NAME" + " = " + name + "\n" +
			"S_DESCRIPTION" + " = " + description + "\n" +
			"S_CREATOR" + " = " + creator + "\n" +
			"S_CREATIONTS" + " = " + creation + "\n" +
			"S_MODIFICATIONTS" + " = " + modification + "\n" +
			"S_P_ID" + " = " + processId + "\n" +
			"S_FLOWCNTL" + " = " + flowControl + "\n" +
			"S_FLOWID" + " = " + predecessorId + "\n" +
			"S_STARTTIMEHOUR" + " = " + startTimeHour + "\n" +
			"S_STARTTIMEMIN" + " = " + startTimeMinute + "\n";
	}

	/**
	 * Update this object in database
	 * 
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	public void update(Connection connection) throws DBE_Exception {

		String m_stmt = "\nupdate step database entity ...";
		String msg = null;
		PreparedStatement stmt = null;
		int updateCount = 0;

		try {
			checkDbKeyForNull();
			if (preparedUpdate.get(connection) == null) {
				prepareUpdate(connection);
			}
			stmt = (PreparedStatement) preparedUpdate.get(connection);

			// Parameters 1 to 7 follow the SET list in prepareUpdate, with S_ID last.
			m_stmt += DBTool.sqlParameter(stmt, 1, name);

			m_stmt += DBTool.sqlParameter(stmt, 2, description);

			m_stmt += DBTool.sqlParameter(stmt, 3, flowControl);

			m_stmt += DBTool.sqlParameter(stmt, 4, predecessorId);

			m_stmt += DBTool.sqlParameter(stmt, 5, startTimeHour);

			m_stmt += DBTool.sqlParameter(stmt, 6, startTimeMinute);

			m_stmt += DBTool.sqlParameter(stmt, 7, (Long) dbKey);

			updateCount = stmt.executeUpdate();
			// Exactly one row must change. The update has already run when either check fails, and
			// this method does not undo it.
			if (updateCount <= 0) {
				msg = m_stmt + "\nupdate step [S_ID = " + dbKey + "] does not process any row";
				throw new DBE_Exception(null, msg);
			} else {
				if (updateCount > 1) {
					msg = m_stmt + "\nupdate step [S_ID = " + dbKey + "] does process more than one row";
					throw new DBE_Exception(null, msg);
				}
			}

		} catch (Exception e) {
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}

	}

}
