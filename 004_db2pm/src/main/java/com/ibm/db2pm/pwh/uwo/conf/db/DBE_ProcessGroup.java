/*
 * Maps one row of DB2PM.PMRW_PROCESSGROUP, keyed by PG_ID held in the inherited dbKey, onto this
 * object and keeps the two in step. Each of insert, update, delete and refresh runs the key check
 * and takes a prepared statement from a static table keyed by Connection, preparing it on first
 * use. Each then binds the fields and wraps any failure other than DBE_Exception in DBE_Exception,
 * with the bound values as the message. Insert and update then call refresh, which reloads name,
 * description, creator, timestamps and facade from the stored row. insertedBy is written by insert
 * only and is not read back.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class DBE_ProcessGroup
	extends DBEntity
	implements DBC_ProcessGroup
	
{
	 // prepared statements, cached per connection
	 protected static Hashtable preparedDelete = new Hashtable(20);
	 
	 /**
	  * Like the delete table, maps each Connection to its own prepared statement. Because the
	  * table is static, all process-group objects on one connection share a single statement per
	  * operation.
	  */
	 protected static Hashtable preparedUpdate = new Hashtable(20);
	 
	 protected static Hashtable preparedInsert = new Hashtable(20);
	 
	 protected static Hashtable preparedRefresh = new Hashtable(20);
	 
	private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	//	------------------
	//	-- attributes ----
	//	------------------

	//PG_NAME
	protected String name = null;

	//PG_DESCRIPTION
	protected String description = null;

	//PG_CREATOR
	protected String creator = null;

	//PG_CREATIONTS
	protected String creation = null;

	//PG_MODIFICATIONTS
	protected String modification = null;
	
	//PG_INSERTEDBY
	protected String insertedBy = null;
	
	//PG_FACADE
	protected String facade = null;

	
	//	-------------------
	//	-- operations -----
	//	-------------------

	public void delete (Connection con)
	throws DBE_Exception
		{
		PreparedStatement ps = null;
		int	modifiedRows=0;
		String inf = "\ndelete process group database entity ...";



		try {
			//	-- certain key attributes must have a not null value ...
			checkDbKeyForNull ();
			
			//	-- get prepared delete statement ...
			if (preparedDelete.get(con) == null)
				prepareDelete(con);
			ps = (PreparedStatement) preparedDelete.get(con);



			//	-- fill in statement ...
			inf = inf + DBTool.sqlParameter(ps,1,(Long) dbKey); // PG_ID



			//	-- execute statement ...
			modifiedRows = ps.executeUpdate();
			//	-- check for processed rows ...
			if (modifiedRows  <= 0) {
				// Exactly one row must be removed. Zero rows (no such PG_ID) and more than one row
				// both throw, with the bound PG_ID in the message.
				inf = inf + "\ndelete process group [PG_ID = " + dbKey + "] does not process any row";
				throw new DBE_Exception (null, inf);
				}
			//	-- check for multiple processed rows ...
			if (modifiedRows  > 1) {
				inf = inf + "\ndelete process group [PG_ID = " + dbKey + "] does process more than one row";
				throw new DBE_Exception (null, inf);
				}
		}
		catch (Exception e) {
			// Row-count exceptions pass through unwrapped. An SQLException, or a
			// ClassCastException from casting a non-Long dbKey, is wrapped with inf.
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

	/**
	 * Reloaded by refresh; insert stores at most its first character.
	 */
	public java.lang.String getFacade ()
		 {
		 return facade;
		 }
	 
	/**
	 * Returns only what was last set through setInsertedBy. Refresh does not read PG_INSERTEDBY,
	 * so this stays null on an object that was only refreshed.
	 */
	public java.lang.String getInsertedBy ()
	 {
	 return insertedBy;
	 }
	 

	
	public String getModification ()
		 {
		 return modification;
		 }

	public String getName ()
		 {
		 return name;
		 }

	//	----------------------------
	//	-- implemented functions ---
	//	----------------------------

	 public void insert (Connection con)
		 throws DBE_Exception
			 {
			PreparedStatement ps = null;
			String inf = "\ninsert process group database entity ...";



			// The row count from executeUpdate is not checked; a missing row surfaces as the
			// no-such-group error from the refresh that follows.
			try {
				//	-- certain key attributes must have a not null value ...
				checkDbKeyForNull ();



				//	-- get prepared insert statement ...
				if (preparedInsert.get(con) == null)
					prepareInsert(con);
				ps = (PreparedStatement) preparedInsert.get(con);



				//	-- fill in statement ...
				inf = inf + DBTool.sqlParameter(ps,1,(Long) dbKey);
				// Positions follow the column list in prepareInsert: PG_ID, name, description,
				// insertedBy, facade. Creator and timestamp columns are not in that list.
				inf = inf + DBTool.sqlParameter(ps,2,name);
				inf = inf + DBTool.sqlParameter(ps,3,description);
				inf = inf + DBTool.sqlParameter(ps,4,insertedBy);
				inf = inf + DBTool.sqlParameter(ps,5,facade);


				//	-- execute statement ...
				ps.executeUpdate();

                //   finally refresh the creator, creationts, modificationts
			    //   attributes
				refresh (con);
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
	 * with the SQL text.
	 */
	protected void prepareDelete(Connection con)
	throws DBE_Exception
		 {
		 String sql =
		 "DELETE FROM DB2PM.PMRW_PROCESSGROUP "
		 + "WHERE PG_ID = ?";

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
			 // Each text value is cut and right-trimmed by the database: name to 30, description
			 // to 80, insertedBy to 10 and facade to 1 character. For example, a facade of "AB" is
			 // stored as "A".
			 String sql =
			 "INSERT INTO DB2PM.PMRW_PROCESSGROUP("
			 + "PG_ID "
			 + ",PG_NAME "
			 + ",PG_DESCRIPTION "
			 + ",PG_INSERTEDBY "
			 + ",PG_FACADE) "

			 + "VALUES ( "
			 + "?"
			 + ", RTRIM(SUBSTR(?,1,30))"
			 + ", RTRIM(SUBSTR(?,1,80))"
			 + ", RTRIM(SUBSTR(?,1,10))"
			 + ", RTRIM(SUBSTR(?,1,1)))";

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
		 // PG_INSERTEDBY is not selected, so refresh cannot restore insertedBy. The names here
		 // must match the labels refresh reads.
		 String sql =
		 "SELECT "
		 + "PG_NAME"
		 + ",PG_DESCRIPTION"
		 + ",PG_CREATOR"
		 + ",PG_CREATIONTS"
		 + ",PG_MODIFICATIONTS"
		 + ",PG_FACADE "
		 
		 + "FROM DB2PM.PMRW_PROCESSGROUP "
		 + "WHERE PG_ID = ?";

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
		 // Only name and description change on update; edits to insertedBy or facade on this
		 // object are not written. PG_ID is parameter 3, after the two SET values.
		 String sql =
		 "UPDATE DB2PM.PMRW_PROCESSGROUP "
		 + "SET "
		 + "PG_NAME= RTRIM(SUBSTR(?,1,30)),"
		 + "     PG_DESCRIPTION= RTRIM(SUBSTR(?,1,80)) "
		 
		 + "WHERE PG_ID= ?";

		 try {
			 preparedUpdate.put(con, con.prepareStatement(sql));
			 }
		 catch (Exception e) {
			 throw new DBE_Exception (e, "unable to prepare statement: " + sql);
			 }
		 }

	 /**
	  * Expects exactly one row for dbKey; none or more than one throws. On the duplicate path the
	  * fields are already overwritten from the first row.
	  */
	 public void refresh (Connection con)
	 throws DBE_Exception
		 {
		 PreparedStatement ps = null;
		 java.sql.ResultSet rs = null;
		 String inf = "\nrefresh process group database entity ...";


		 try {
			 //	-- certain key attributes must have a not null value ...
			 checkDbKeyForNull ();
            
			 
			 //	-- get prepared select statement ...
			 if (preparedRefresh.get(con) == null)
				 prepareRefresh(con);
			 ps = (PreparedStatement) preparedRefresh.get(con);



			 //	-- fill in statement ...
			 inf = inf + DBTool.sqlParameter(ps,1,(Long) dbKey);
			 //	-- PG_ID




			 //	-- execute statement ...
			 rs = ps.executeQuery();



			 //	-- read first row from result set ...
			 if (rs.next()) {
				 name = DBTool.getString(rs, "PG_NAME");
				 description = DBTool.getString(rs, "PG_DESCRIPTION");
				 creator = DBTool.getString(rs, "PG_CREATOR");
				 creation = DBTool.getString(rs, "PG_CREATIONTS");
				 modification = DBTool.getString(rs, "PG_MODIFICATIONTS");
				 facade = DBTool.getString(rs, "PG_FACADE");
			 	 }
			 else {
				 //	the process group does not exist
				 inf = inf + "\nthere is no process group with primary key: " + dbKey;
				 throw new DBE_Exception (null, inf);
			 }



			//	-- read other rows ...
			if (rs.next()) {
				//	-- the primary key of the process group is not unique ...
				inf = inf + "non unique process group primary key: " + dbKey;
				throw new DBE_Exception (null, inf);
				}
			// On success the result set is closed here. Every thrown path, including the two
			// above, closes it in the catch block instead.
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
		
	/**
	 * A change here reaches the table only through insert. Update does not write PG_FACADE, and
	 * refresh replaces this value with the stored one.
	 */
	public void setFacade (String facade)
		{
		this.facade = facade;
		}
		
	public void setInsertedBy (String insertedBy)
		{
		this.insertedBy = insertedBy;
		}

	public void setModification (String modification)
		{
		this.modification = modification;
		}

	public void setName (String name)
		{
		this.name = name;
		}

	/**
	 * Prints dbKey under PG_ID and each field under its column name, one per line; facade is not
	 * included and null fields print as null.
	 */
	public String toString ()
		{
		return "*** DBE_ProcessGroup ---"
		+ "\n" + "PG_ID" + " = " + dbKey
		+ "\n" + "PG_NAME" + " = " + name
		+ "\n" + "PG_DESCRIPTION" + " = " + description
		+ "\n" + "PG_CREATOR" + " = " + creator
		+ "\n" + "PG_CREATIONTS" + " = " + creation
		+ "\n" + "PG_MODIFICATIONTS" + " = " + modification
		+ "\n" + "PG_INSERTEDBY" + " = " + insertedBy
		+ "\n--- DBE_ProcessGroup ***\n";
		}

	public void update (Connection con)
		throws DBE_Exception
			{
			PreparedStatement ps = null;
			int	modifiedRows=0;
			String inf = "\nupdate process group database entity ...";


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
				inf = inf + DBTool.sqlParameter(ps,3,(Long) dbKey); // PG_ID



				//	-- execute statement ...
				modifiedRows = ps.executeUpdate();
				//	-- check for processed rows ...
				if (modifiedRows  <= 0) {
					// Zero rows means no group with this PG_ID exists; update does not insert a
					// missing row.
					inf = inf + "\nupdate process group [PG_ID = " + dbKey + "] does not process any row";
					throw new DBE_Exception (null, inf);
					}
				//	-- check for multiple processed rows ...
				if (modifiedRows  > 1) {
					inf = inf + "\nupdate process group [PG_ID = " + dbKey + "] does process more than one row";
					throw new DBE_Exception (null, inf);
					}

				//   finally refresh the creator and creation attribute
				refresh (con);
			}
			catch (Exception e) {
				if (e instanceof	DBE_Exception)
					throw (DBE_Exception)e;
				else
					throw new DBE_Exception (e, inf);
				}
			}
		
	
	
}
