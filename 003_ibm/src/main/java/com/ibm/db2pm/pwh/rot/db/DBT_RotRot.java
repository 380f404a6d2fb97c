/*
 * Loads every row of DB2PM.PMRW_ROT_ROT into DBE_RotRot entities and appends them to the inherited
 * rows list. init looks up a prepared SELECT for the current connection in a static cache and
 * calls prepareSelect only on a miss. It then executes the statement and copies fifteen columns
 * into each entity. Errors from preparing, executing or reading reach the caller as a
 * DBE_Exception, with the result set closed first.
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
 * Provides access to DB2PM.PMRW_ROT_ROT database table.
 */
public class DBT_RotRot extends DBTable
	implements DBC_RotRot
{
	// Prepared statements.
	protected static Hashtable	preparedSelect = new Hashtable(16);



   /**
    *
    */
   public DBT_RotRot(Connection     connection       ,
                     String         requestSource    )
      throws SQLException
      {
      super(connection, requestSource);
      }



   /**
    * Retrieves all rows of PMRW_ROT_ROT.
    *
    * @exception DBE_Exception
    */
   protected void init()
      throws DBE_Exception
      {
      // context stays null throughout, so wrapped exceptions are created with a null context.
      String         context       = null;
      ResultSet      resultSet     = null;
      DBE_RotRot     dbeRotRot     = null;



      try {
         // The cache is a static field of this class, shared by all its instances and keyed by
         // Connection, so each connection gets one prepared statement; a null connection makes
         // Hashtable throw NullPointerException, which is then wrapped.
         if (preparedSelect.get(connection) == null)
            prepareSelect();

         // Re-executing the cached statement on every init gives current table contents; the cast
         // is valid because only prepareStatement results are stored.
         resultSet = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();

         while (resultSet.next()) {
            dbeRotRot = new DBE_RotRot();

            // RR_ID and RR_CLUSTER_ID are read as longs, and RR_ID becomes the entity key; every
            // other column is read as a string.
            dbeRotRot.setDbKey               (DBTool.getLong   (resultSet, "RR_ID"               ));
            dbeRotRot.setRr_cluster_id       (DBTool.getLong   (resultSet, "RR_CLUSTER_ID"       ));
            dbeRotRot.setRr_name             (DBTool.getString (resultSet, "RR_NAME"             ));
            dbeRotRot.setRr_description      (DBTool.getString (resultSet, "RR_DESCRIPTION"      ));
            // The SELECT lists RR_OPERATOR after RR_MODIFICATIONTS, but lookups are by column
            // name, so that order difference does not matter.
            dbeRotRot.setRr_operator         (DBTool.getString (resultSet, "RR_OPERATOR"         ));
            dbeRotRot.setRr_value_expr       (DBTool.getString (resultSet, "RR_VALUE_EXPR"       ));
            dbeRotRot.setRr_warning_const    (DBTool.getString (resultSet, "RR_WARNING_CONST"    ));
            dbeRotRot.setRr_problem_const    (DBTool.getString (resultSet, "RR_PROBLEM_CONST"    ));
            dbeRotRot.setRr_additional_cols  (DBTool.getString (resultSet, "RR_ADDITIONAL_COLS"  ));
            dbeRotRot.setRr_warning_recomm   (DBTool.getString (resultSet, "RR_WARNING_RECOMM"   ));
            dbeRotRot.setRr_problem_recomm   (DBTool.getString (resultSet, "RR_PROBLEM_RECOMM"   )); 
            dbeRotRot.setRr_creator          (DBTool.getString (resultSet, "RR_CREATOR"          ));
            dbeRotRot.setRr_creationts       (DBTool.getString (resultSet, "RR_CREATIONTS"       ));
            dbeRotRot.setRr_modificationts   (DBTool.getString (resultSet, "RR_MODIFICATIONTS"   ));
            dbeRotRot.setRr_type             (DBTool.getString (resultSet, "RR_TYPE"             )); 

            // Entities are appended, so any rows already in the inherited list are kept.
            rows.add(dbeRotRot);
            }
         resultSet.close();
         }
      catch (Exception e) {
         if (resultSet != null) {
            // Closing errors are swallowed here so the exception that caused the failure is the
            // one reported.
            try {resultSet.close();}
            catch (Exception ee) {}
            }
         // Exceptions already of type DBE_Exception, including those from prepareSelect, pass
         // through as is; all others are wrapped.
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



      // Every column name read in init must appear in this list, because values are looked up by
      // name in the result set.
      sql = "SELECT " +
            " RR_ID"                  +
            ", RR_CLUSTER_ID"         +         
            ", RR_NAME"               +
            ", RR_DESCRIPTION"        +
            ", RR_CREATOR"            +
            ", RR_CREATIONTS"         +
            ", RR_MODIFICATIONTS"     +
            ", RR_OPERATOR"           +
            ", RR_VALUE_EXPR"         +
            ", RR_WARNING_CONST"      +
            ", RR_PROBLEM_CONST"      +
            ", RR_ADDITIONAL_COLS"    + 
            ", RR_WARNING_RECOMM"     +
            ", RR_PROBLEM_RECOMM"     +
            ", RR_TYPE"               + 
            " FROM DB2PM.PMRW_ROT_ROT";
      try {
         // Putting the statement under the connection key is what lets later init calls on that
         // connection skip this method.
         preparedSelect.put(connection, connection.prepareStatement(sql));
         }
      catch (Exception e)
         {
         // The full SQL text goes into the message so the statement that failed to prepare can be
         // identified.
         throw new DBE_Exception(e,
                                 "unable to prepare statement: " + sql);
         }
      }



   /**
    * Returns all data of DBT_RotRot as formatted text.
    */
   public String toString()
      {
      StringBuffer   d     = new StringBuffer();



      d.append("*** DBT_RotRot ---\n");
      // The inherited output is wrapped between start and end markers.
      d.append(super.toString());
      d.append("--- DBT_RotRot ***\n");

      return(d.toString());
      }
}
