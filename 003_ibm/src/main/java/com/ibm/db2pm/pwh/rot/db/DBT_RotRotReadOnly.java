/*
 * Loads every row of DB2PM.PMRO_ROT_ROT into DBE_RotRot entities, the same entity type and column
 * mapping used for PMRW_ROT_ROT. These entities are appended to the inherited rows list. The
 * select is prepared lazily per connection and cached in this class's own static table, separate
 * from the one in DBT_RotRot. init executes the cached statement and copies fifteen columns by
 * name. Any failure surfaces as a DBE_Exception after the result set is closed.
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
 * Provides read-only access to DB2PM.PMRO_ROT_ROT database table.
 */
public class DBT_RotRotReadOnly extends DBTable
	implements DBC_RotGroup, DBC_RotCluster, DBC_RotRot
{
	// Prepared statements.
	protected static Hashtable	preparedSelect = new Hashtable(16);



   /**
    *
    */
	public DBT_RotRotReadOnly(Connection     connection      ,
                             String         requestSource   )
		throws SQLException
		{
      super(connection, requestSource);
		}
      
      

   /**
    * Retrieves all rows of PMRO_ROT_ROT.
    *
    * @exception DBE_Exception
    */
	protected void init()
		throws DBE_Exception
	{
      // context is not assigned anywhere, so wrapped exceptions receive null as their context.
      String         context        = null;
      ResultSet      resultSet      = null;
      DBE_RotRot     dbeRotRot      = null;



      try {
         // Being static, the cache is shared by all instances of this class and holds one
         // statement per Connection; a null connection causes Hashtable to throw
         // NullPointerException, which the catch wraps.
         if (preparedSelect.get(connection) == null)
            prepareSelect();

         // The cast is valid since prepareSelect stores only prepared statements; executing on
         // each init returns the table as it is at call time.
         resultSet = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();

         while (resultSet.next()) {
            dbeRotRot = new DBE_RotRot();

            // RR_ID is read as a long and becomes the entity key, and RR_CLUSTER_ID is also read
            // as a long; the rest are strings.
            dbeRotRot.setDbKey               (DBTool.getLong   (resultSet, "RR_ID"               ));
            dbeRotRot.setRr_cluster_id       (DBTool.getLong   (resultSet, "RR_CLUSTER_ID"       ));
            dbeRotRot.setRr_name             (DBTool.getString (resultSet, "RR_NAME"             ));
            dbeRotRot.setRr_description      (DBTool.getString (resultSet, "RR_DESCRIPTION"      ));
            // Columns are fetched by name, so the SELECT placing RR_OPERATOR after the timestamp
            // columns does not affect this mapping.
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

            // Each entity is appended, leaving earlier contents of the inherited list in place.
            rows.add(dbeRotRot);
			}
         resultSet.close();
      }
      catch (Exception e) {
         if (resultSet != null) {
            // A failure while closing is ignored so it cannot replace the exception being handled.
            try {resultSet.close();}
            catch (Exception ee) {}
			}
         // A DBE_Exception passes through unwrapped; any other exception, such as an SQLException
         // from reading, is wrapped with the null context.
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

      // Each name read in init must be present here, because values are looked up by column name.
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
            " FROM DB2PM.PMRO_ROT_ROT";        

      try {
         // Once stored under the connection key, the statement is reused and this method is not
         // called again for that connection.
         preparedSelect.put(connection, connection.prepareStatement(sql));
         }
      catch (Exception e) {
         // The message carries the complete SQL so the failing statement is visible.
         throw new DBE_Exception(e, "unable to prepare statement: " + sql);
         }
      }

   /**
    * Returns all data of DBT_RotRotReadOnly as formatted text.
    */
	public String toString()
	{
   	StringBuffer   d  = new StringBuffer();

      d.append("*** DBT_RotRot ---\n"                                                 );
		// The inherited output is placed between start and end markers.
		d.append(super.toString()                                                       );
      d.append("--- DBT_RotRot ***\n"                                                 );

      return(d.toString());
	}
}
