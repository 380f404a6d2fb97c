/*
 * Maps one row of DB2PM.PMRW_PROCESS, keyed by P_ID, onto this object and moves it between Java
 * and the database. The inherited dbKey holds P_ID and the protected fields hold the other
 * columns. Insert, update, delete and refresh each first require dbKey and groupId, then take a
 * prepared statement from a static per-connection table, creating it through the matching prepare
 * method on first use. Insert and update end by calling refresh, so after either succeeds the
 * fields hold what the database stored, including the truncated text and the creator and timestamp
 * columns that no statement here writes.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class DBE_Process
	extends DBEntity
	implements DBC_Process
	
{
	 // prepared statements, cached per connection
	 protected static Hashtable preparedDelete = new Hashtable(20);
	 
	 /**
	  * Each of these tables maps a Connection to the PreparedStatement built for it. Being static,
	  * they are shared by all instances, so a statement prepared by one object is reused by every
	  * later call on the same connection.
	  */
	 protected static Hashtable preparedUpdate = new Hashtable(20);
	 
	 protected static Hashtable preparedInsert = new Hashtable(20);
	 
	 protected static Hashtable preparedRefresh = new Hashtable(20);
	 
	private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	//	------------------
	//	-- attributes ----
	//	------------------

	//P_NAME
	protected String name = null;

	//P_DESCRIPTION
	protected String description = null;

	//P_CREATOR
	protected String creator = null;

	//P_CREATIONTS
	protected String creation = null;

	//P_MODIFICATIONTS
	protected String modification = null;

	//P_PUBLIC
	protected Character publicScope = null;

	//P_STATUS
	protected String status = null;

	//P_SCHEDULE
	protected String schedule = null;

	//P_PG_ID
	protected Long groupId = null;
	


	/**
	 * Refuses to run a statement unless both dbKey and groupId are set. Delete and refresh bind
	 * only P_ID, yet they still fail when groupId is null. The exception has no cause and lists
	 * both values.
	 */
	protected void checkDbKeyForNull()
	throws DBE_Exception
	 	{
	    //	-- check database key ...
	    if (dbKey == null  ||  groupId == null) {
			String inf = "one of database key attributes has no value ...\n"
			+ "dbkey : " + dbKey + "\n"
			+ "groupId : " + groupId + "\n";
			throw new DBE_Exception (null, inf);
	        }
	    }

	//	-------------------
	//	-- operations -----
	//	-------------------

	public void delete (Connection con)
	throws DBE_Exception
		{
		PreparedStatement ps = null;
		int	modifiedRows=0;
		String inf = "\ndelete process database entity ...";



		// The key check runs before anything is prepared, so a missing key fails without touching
		// the connection.
		try {
			//	-- certain key attributes must have a not null value ...
			checkDbKeyForNull ();
            
            
            
			//	-- get prepared delete statement ...
			if (preparedDelete.get(con) == null)
				prepareDelete(con);
			ps = (PreparedStatement) preparedDelete.get(con);



			//	-- fill in statement ...
			inf = inf + DBTool.sqlParameter(ps,1,(Long) dbKey); // P_ID



			//	-- execute statement ...
			modifiedRows = ps.executeUpdate();
			//	-- check for processed rows ...
			if (modifiedRows  <= 0) {
				// A delete must hit exactly one row: zero means no row has this P_ID, and more
				// than one means P_ID matched several rows. Either way the message built so far,
				// including the bound key, goes into the exception.
				inf = inf + "\ndelete process [P_ID = " + dbKey + "] does not process any row";
				throw new DBE_Exception (null, inf);
				}
			//	-- check for multiple processed rows ...
			if (modifiedRows  > 1) {
				inf = inf + "\ndelete process [P_ID = " + dbKey + "] does process more than one row";
				throw new DBE_Exception (null, inf);
				}
		}
		catch (Exception e) {
			// Exceptions thrown inside the try, including the row-count ones, land here.
			// DBE_Exception passes through unchanged so it is not wrapped twice. Anything else,
			// such as an SQLException or a ClassCastException from casting a non-Long dbKey, is
			// wrapped with inf as its message.
			if (e instanceof	DBE_Exception)
				throw (DBE_Exception)e;
			else
				throw new DBE_Exception (e, inf);
			}
		}



	public String getCreation ()
		 {
		 return creation;
		 }

	public String getCreator ()
		 {
		 return creator;
		 }

	public String getDescription ()
		 {
		 return description;
		 }

	public Long getGroupId ()
		 {
		 return groupId;
		 }

	public String getModification ()
		 {
		 return modification;
		 }

	public String getName ()
		 {
		 return name;
		 }

	public Character getPublicScope ()
		 {
		 return publicScope;
		 }

	public String getSchedule ()
		 {
		 return schedule;
		 }

	public String getStatus ()
		 {
		 return status;
		 }

	//	----------------------------
	//	-- implemented functions ---
	//	----------------------------

	 public void insert (Connection con)
		 throws DBE_Exception
			 {
			PreparedStatement ps = null;
			String inf = "\ninsert process database entity ...";



			// The row count from executeUpdate is not checked here; the refresh that follows
			// throws if no row with this P_ID can be read back.
			try {
				//	-- certain key attributes must have a not null value ...
				checkDbKeyForNull ();



				//	-- get prepared insert statement ...
				if (preparedInsert.get(con) == null)
					prepareInsert(con);
				ps = (PreparedStatement) preparedInsert.get(con);



				//	-- fill in statement ...
				inf = inf + DBTool.sqlParameter(ps,1,(Long) dbKey);
				// Positions follow the column list in prepareInsert, from P_ID first to P_PG_ID
				// last. The text each sqlParameter call returns is appended to inf, so a failure
				// message shows what was bound.
				inf = inf + DBTool.sqlParameter(ps,2,name);
				inf = inf + DBTool.sqlParameter(ps,3,description);
				inf = inf + DBTool.sqlParameter(ps,4,publicScope);
				inf = inf + DBTool.sqlParameter(ps,5,status);
				inf = inf + DBTool.sqlParameter(ps,6,schedule);
				inf = inf + DBTool.sqlParameter(ps,7,groupId);


				//	-- execute statement ...
				ps.executeUpdate();

                //   finally refresh the creator, creationts, modificationts
                //   attributes
                refresh(con);
			}
			catch (Exception e) {
				if (e instanceof	DBE_Exception)
					throw (DBE_Exception)e;
				else
					throw new DBE_Exception (e, inf);
				}
			}


	/**
	 * Stores the new statement under con, replacing any entry there. A prepare failure is wrapped
	 * with the SQL text in the message.
	 */
	protected void prepareDelete(Connection con)
	throws DBE_Exception
		 {
		 String sql =
		 "DELETE FROM DB2PM.PMRW_PROCESS "
		 + "WHERE P_ID = ?";

		 try {
			 preparedDelete.put(con, con.prepareStatement(sql));
			 }
		 catch (Exception e) {
			 throw new DBE_Exception (e, "unable to prepare statement: " + sql);
			 }
		 }

	protected void prepareInsert(Connection con)
		 throws DBE_Exception
			 {
			 // The database cuts each text value to its column width and strips trailing blanks.
			 // For example, a 35-character name is stored as its first 30 characters, and a
			 // P_PUBLIC value keeps one character. P_ID and P_PG_ID are bound unchanged.
			 String sql =
			 "INSERT INTO DB2PM.PMRW_PROCESS("
			 + "P_ID "
			 + ",P_NAME "
			 + ",P_DESCRIPTION "
			 + ",P_PUBLIC "
			 + ",P_STATUS "
			 + ",P_SCHEDULE "
			 + ",P_PG_ID) "

			 + "VALUES ( "
			 + "?"
			 + ",RTRIM(SUBSTR(?,1,30))"
			 + ",RTRIM(SUBSTR(?,1,80))"
			 + ",RTRIM(SUBSTR(?,1,1))"
			 + ",RTRIM(SUBSTR(?,1,20))"
			 + ",RTRIM(SUBSTR(?,1,50))"
			 + ",?)";

			 try {
				 preparedInsert.put(con, con.prepareStatement(sql));
				 }
			 catch (Exception e) {
				 throw new DBE_Exception (e, "unable to prepare statement: " + sql);
				 }
			 }

	protected void prepareRefresh(Connection con)
	throws DBE_Exception

		 {
		 // Columns are read by label in refresh, so these names must match the DBTool.getString
		 // calls there. P_ID is not selected because it is the bound key.
		 String sql =
		 "SELECT "
		 + "P_NAME"
		 + ",P_DESCRIPTION"
		 + ",P_CREATOR"
		 + ",P_CREATIONTS"
		 + ",P_MODIFICATIONTS"
		 + ",P_PUBLIC"
		 + ",P_STATUS"
		 + ",P_SCHEDULE"
		 + ",P_PG_ID "
		 + "FROM DB2PM.PMRW_PROCESS "
		 + "WHERE P_ID = ?";

		 try {
			 preparedRefresh.put(con, con.prepareStatement(sql));
			 }
		 catch (Exception e) {
			 throw new DBE_Exception (e, "unable to prepare statement: " + sql);
			 }
		 }

	protected void prepareUpdate(Connection con)
	throws DBE_Exception
		 {
		 // P_ID comes last because its placeholder sits in the WHERE clause after the six SET
		 // values, and update binds it as parameter 7. Creator and timestamp columns are not set.
		 String sql =
		 "UPDATE DB2PM.PMRW_PROCESS "
		 + "SET "
		 + "P_NAME= RTRIM(SUBSTR(?,1,30)) "
		 + "   ,P_DESCRIPTION= RTRIM(SUBSTR(?,1,80)) "
		 + "   ,P_PUBLIC= RTRIM(SUBSTR(?,1,1)) "
		 + "   ,P_STATUS= RTRIM(SUBSTR(?,1,20)) "
		 + "   ,P_SCHEDULE= RTRIM(SUBSTR(?,1,50)) "
		 + "   ,P_PG_ID= ? "
		 + "WHERE P_ID= ?";

		 try {
			 preparedUpdate.put(con, con.prepareStatement(sql));
			 }
		 catch (Exception e) {
			 throw new DBE_Exception (e, "unable to prepare statement: " + sql);
			 }
		 }

	 /**
	  * Loads every column except P_ID for dbKey into the fields, overwriting any values set
	  * through the setters.
	  */
	 public void refresh (Connection con)
	 throws DBE_Exception
		 {
		 PreparedStatement ps = null;
		 java.sql.ResultSet rs = null;
		 String inf = "\nrefresh process database entity ...";


		 try {
			 //	-- certain key attributes must have a not null value ...
			 checkDbKeyForNull ();



			 //	-- get prepared select statement ...
			 if (preparedRefresh.get(con) == null)
				 prepareRefresh(con);
			 ps = (PreparedStatement) preparedRefresh.get(con);



			 //	-- fill in statement ...
			 inf = inf + DBTool.sqlParameter(ps,1,(Long) dbKey);
			 //	-- P_ID




			 //	-- execute statement ...
			 rs = ps.executeQuery();



			 //	-- read first row from result set ...
			 if (rs.next()) {
				 // Only the first row is copied. If a second row follows, the fields have already
				 // been overwritten when the exception below is thrown.
				 name = DBTool.getString(rs, "P_NAME"); // P_NAME
				 description = DBTool.getString(rs, "P_DESCRIPTION"); // P_DESCRIPTION
				 creator = DBTool.getString(rs, "P_CREATOR"); // P_CREATOR
				 creation = DBTool.getString(rs, "P_CREATIONTS"); // P_CREATIONTS
				 modification = DBTool.getString(rs, "P_MODIFICATIONTS"); // P_MODIFICATIONTS
				 publicScope = DBTool.getCharacter(rs, "P_PUBLIC"); // P_PUBLIC
				 status = DBTool.getString(rs, "P_STATUS"); // P_STATUS
				 schedule = DBTool.getString(rs, "P_SCHEDULE"); // P_SCHEDULE
				 groupId = DBTool.getLong(rs, "P_PG_ID"); // P_PG_ID
			 	 }
			 else {
				 //	the process does not exist
				 inf = inf + "\nthere is no process with primary key: " + dbKey;
				 throw new DBE_Exception (null, inf);
			 }



			//	-- read other rows ...
			if (rs.next()) {
				//	-- the primary key of the process is not unique ...
				inf = inf + "\nnon unique process primary key: " + dbKey;
				throw new DBE_Exception (null, inf);
				}
			// On success the result set is closed here. On every error path, including the two
			// exceptions thrown above, the catch block closes it instead.
			rs.close();
		}
		catch (Exception e) {
			try {if (rs != null) rs.close();} catch (Exception ignore) {}
			if (e instanceof	DBE_Exception)
				throw (DBE_Exception)e;
			else
				throw new DBE_Exception (e, inf);
			}
		}

	public void setCreation (String creation)
		{
		this.creation = creation;
		}

	public void setCreator (String creator)
		{
		this.creator = creator;
		}

	public void setDescription (String description)
		{
		this.description = description;
		}

	public void setGroupId (Long groupId)
		{
		this.groupId = groupId;
		}

	public void setModification (String modification)
		{
		this.modification = modification;
		}

	/**
	 * Setters only change this object. Nothing reaches the table until insert or update, and the
	 * refresh those run replaces the value with the stored, possibly truncated one.
	 */
	public void setName (String name)
		{
		this.name = name;
		}

	public void setPublicScope (Character publicScope)
		{
		this.publicScope = publicScope;
		}

	public void setSchedule (String schedule)
		{
		this.schedule = schedule;
		}

	public void setStatus (String status)
		{
		this.status = status;
		}

	/**
	 * Prints the key under P_ID and then each field under its column name, one per line, with null
	 * fields shown as null.
	 */
	public String toString ()
		{
		return "*** DBE_Process ---"
		+ "\nP_ID = " + dbKey
		+ "\n" + "P_NAME" + " = " + name
		+ "\n" + "P_DESCRIPTION" + " = " + description
		+ "\n" + "P_CREATOR" + " = " + creator
		+ "\n" + "P_CREATIONTS" + " = " + creation
		+ "\n" + "P_MODIFICATIONTS" + " = " + modification
		+ "\n" + "P_PUBLIC" + " = " + publicScope
		+ "\n" + "P_STATUS" + " = " + status
		+ "\n" + "P_SCHEDULE" + " = " + schedule
		+ "\n" + "P_PG_ID" + " = " + groupId
		+ "\n--- DBE_Process ***\n";
		}

	public void update (Connection con)
		throws DBE_Exception
			{
			PreparedStatement ps = null;
			int	modifiedRows=0;
			String inf = "\nupdate process database entity ...";


			try {
				//	-- certain key attributes must have a not null value ...
				checkDbKeyForNull ();



				//	-- get prepared update statement ...
				if (preparedUpdate.get(con) == null)
					prepareUpdate(con);
				ps = (PreparedStatement) preparedUpdate.get(con);



				//	-- fill in statement ...
				inf = inf + DBTool.sqlParameter(ps,1,name);
				inf = inf + DBTool.sqlParameter(ps,2,description);
				inf = inf + DBTool.sqlParameter(ps,3,publicScope);
				inf = inf + DBTool.sqlParameter(ps,4,status);
				inf = inf + DBTool.sqlParameter(ps,5,schedule);
				inf = inf + DBTool.sqlParameter(ps,6,groupId);
				inf = inf + DBTool.sqlParameter(ps,7,(Long) dbKey); // P_ID



				//	-- execute statement ...
				modifiedRows = ps.executeUpdate();
				//	-- check for processed rows ...
				if (modifiedRows  <= 0) {
					// Zero rows means no process with this P_ID exists; the update is not turned
					// into an insert.
					inf = inf + "\nupdate process [P_ID = " + dbKey + "] does not process any row";
					throw new DBE_Exception (null, inf);
					}
				//	-- check for multiple processed rows ...
				if (modifiedRows  > 1) {
					inf = inf + "\nupdate process [P_ID = " + dbKey + "] does process more than one row";
					throw new DBE_Exception (null, inf);
					}

				//   finally refresh the creator and creation attribute
				refresh(con);
			}
			catch (Exception e) {
				if (e instanceof	DBE_Exception)
					throw (DBE_Exception)e;
				else
					throw new DBE_Exception (e, inf);
				}
			}
	}
