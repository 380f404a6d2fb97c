/*
 * Loads every row of DB2PM.PMRW_ROT_GROUP into DBE_RotGroup entities and appends them to the
 * inherited rows list. init prepares the SELECT through prepareSelect the first time a connection
 * is seen, then runs it and maps each column by name. The prepared statement is kept in a static
 * table shared by all instances. Any failure reaches the caller as a DBE_Exception.
 */
package com.ibm.db2pm.pwh.rot.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Provides access to DB2PM.PMRW_ROT_GROUP database table.
 */
public class DBT_RotGroup extends DBTable
   implements DBC_RotGroup
{
   // Prepared statements.
   protected static Hashtable preparedSelect = new Hashtable(16);



   /**
    *
    */
	public DBT_RotGroup(Connection     connection      ,
                       String         requestSource   )
		throws SQLException
      {
      super(connection, requestSource);
   }



   /**
    * Retrieves all rows of PMRW_ROT_GROUP.
    *
    * @exception DBE_Exception
    */
	protected void init()
		throws DBE_Exception
	{
      // context is never assigned, so a wrapped exception is built with a null context.
      String         context      = null;
      ResultSet      resultSet    = null;
      DBE_RotGroup   dbeRotGroup  = null;



      try {
         // The cache is static and keyed by the Connection object, so the statement is prepared
         // once per connection and reused by every later instance on it; Hashtable rejects a null
         // key, so a null connection ends in a NullPointerException that the catch wraps.
         if (this.preparedSelect.get(this.connection) == null)
            this.prepareSelect();

         // The cast holds because prepareSelect stores only PreparedStatement values; each call
         // re-executes, so rows reflect the table at call time.
         resultSet = ((PreparedStatement) this.preparedSelect.get(this.connection)).executeQuery();

         while (resultSet.next()) {
            dbeRotGroup = new DBE_RotGroup();

            // Columns are read by name, so each name must be one that prepareSelect selects; RG_ID
            // becomes the entity key as a long.
            dbeRotGroup.setDbKey           (DBTool.getLong   (resultSet, "RG_ID"              ));
            dbeRotGroup.setRg_name         (DBTool.getString (resultSet, "RG_NAME"            ));
            dbeRotGroup.setRg_description  (DBTool.getString (resultSet, "RG_DESCRIPTION"     ));
            dbeRotGroup.setRg_creator      (DBTool.getString (resultSet, "RG_CREATOR"         ));
            dbeRotGroup.setRg_creationts   (DBTool.getString (resultSet, "RG_CREATIONTS"      ));
            dbeRotGroup.setRg_modificationts(DBTool.getString(resultSet, "RG_MODIFICATIONTS"  ));

            // Rows are appended to the inherited list, not replacing what is already there.
            this.rows.add(dbeRotGroup);
            }
         resultSet.close();
      }
      catch (Exception e) {
         // The result set is closed quietly on failure so that a close error cannot hide the
         // original exception.
         if (resultSet != null) {
            try {resultSet.close();}
            catch (Exception ee) {}
         }
         // A DBE_Exception, such as one from prepareSelect, is rethrown unchanged so it is not
         // wrapped twice.
         if (e instanceof DBE_Exception)
            throw (DBE_Exception) e;
         else
            throw new DBE_Exception(e, context);
		}
	}



   /**
    * Prepares SQL statement for select of all rows.
    *
    * @exception DBE_Exception
    */
	protected void prepareSelect()
		throws DBE_Exception
	{
      String      sql = null;



      sql = "SELECT " +
            " RG_ID" +
            ", RG_NAME" +
            ", RG_DESCRIPTION" +
            ", RG_CREATOR" +
            ", RG_CREATIONTS" +
            ", RG_MODIFICATIONTS" +
            " FROM DB2PM.PMRW_ROT_GROUP";
      try {
         // Storing under the connection key lets later init calls on the same connection skip
         // preparation.
         this.preparedSelect.put(this.connection, this.connection.prepareStatement(sql));
         }
      catch (Exception e) {
			throw new DBE_Exception(e,
            "unable to prepare statement: " + sql);
         }
	}



   /**
    * Returns all data of DBT_RotGroup as formatted text.
    */
	public String toString()
		{
		StringBuffer   d     = new StringBuffer();



      d.append("*** DBT_RotGroup ---\n");
      // The inherited text is framed by start and end markers naming this class.
      d.append(super.toString());
      d.append("--- DBT_RotGroup ***\n");

      return(d.toString());
	}

}
