/*
 * Hands out increasing database keys from the single-row MASTERID table. getUniqueDbKey prepares
 * three statements once per connection and keeps them in static tables keyed by that connection:
 * an exclusive table lock, a select of all rows and an update of the ID column. Each call then
 * runs them in the order lock, select, update, so the counter is read and written back under the
 * lock within the caller's transaction; nothing here commits. Failures reach the caller as a
 * DBE_Exception carrying the collected message.
 */
package com.ibm.db2pm.server.db;

import java.sql.PreparedStatement;

public class DBTool_Masterid
{

   /**
    * Schema qualifier put in front of the table name in all three statements, giving
    * DB2PM.MASTERID.
    */
   public static final String DB2_SCHEMA_NAME = "DB2PM";

  // Platform-dependent newline character
   private static final String NEWLINE = System.getProperty("line.separator");
   
   //************************************************************************
   // Members
   //************************************************************************

   protected static java.util.Hashtable preparedSelect = new java.util.Hashtable( 16 );
   /**
    * Like preparedSelect, this maps each Connection to the statement prepared on it, so a
    * statement is only reused on the connection that created it.
    */
   protected static java.util.Hashtable preparedLock = new java.util.Hashtable( 16 );
   protected static java.util.Hashtable preparedUpdate = new java.util.Hashtable( 16 );
   
   //************************************************************************
   // Table and column names
   //************************************************************************

   private static final String DB2_TABLE = "MASTERID";

   private static final String DB2_COLUMN_ID = "ID";
 
 
    /***********************************************************************
    * Returns a value which is unique within a specific domain and generates internal keys during insertion into
    * the database. The uniqueness is ensured by an exclusive table lock.
    **********************************************************************/
   public Long getUniqueDbKey( java.sql.Connection connection)
   throws DBE_Exception
   {
      //declarations
      java.sql.ResultSet resultSet = null;
      // Becomes the stored ID plus one; this value is both written back and returned.
      Long newInstanceId = null;

      //Collects the error message and the logged update parameter
      StringBuffer sb = new StringBuffer (NEWLINE+"Unable to generate unique database key for domain MASTER.");
      


      try
      {
         // Only the select map is checked, and the select is prepared last, so if preparing the
         // lock or the update fails the select stays absent and all three are prepared again on
         // the next call.
         if(preparedSelect.get( connection )==null){
          //  Prepare Statements 
            prepareLock( connection);
            prepareUpdate(connection);
            prepareSelect(connection);
         }
            
         //Lock the table in exclusive mode
         PreparedStatement masterIdLock = (PreparedStatement) preparedLock.get( connection );
         // Runs before the select so that no other transaction can touch the counter between this
         // read and the write-back below.
         masterIdLock.execute();

         // get next available id and provide it

         resultSet =
            ((PreparedStatement) preparedSelect.get( connection )).executeQuery();

         // Table contains only one row. If not, throw an exception.
         
         if ( !resultSet.next() )
         {
            
            sb.append(NEWLINE + "Table used to generate unique ids is empty!" );
            throw new DBE_Exception( sb.toString() );

         }

         // getLong reads the column by name, so the SELECT * may return other columns as well.
         newInstanceId = DBTool.getLong( resultSet, DB2_COLUMN_ID );

         // For example, a stored ID of 41 yields 42, which is returned and becomes the new stored
         // value.
         newInstanceId = new Long(newInstanceId.longValue()+1);
         
         // A second row would make the counter ambiguous, so the call fails before anything is
         // written.
         if ( resultSet.next() )
         {
            
            sb.append(NEWLINE+"Table used to generate unique ids contains more than one row!" );
            throw new DBE_Exception( sb.toString() );

         }

         // Write back the modified id.
         PreparedStatement masterIdUpdate = (PreparedStatement) preparedUpdate.get( connection );
         // Binds the new value as parameter 1 and appends its log text, such as "parameter[1]:
         // 42", to the message used if a later step fails.
         sb.append(DBTool.sqlParameter( masterIdUpdate, 1, newInstanceId ));
         masterIdUpdate.executeUpdate();
         resultSet.close();
      }
      catch (Exception e)
      {
         // The DBE_Exceptions thrown above are wrapped again here, so their text ends up inside a
         // new exception.
         throw  new DBE_Exception( e, sb.toString() );
         
      }

      finally
      {
         // Closes the result set when an exception skipped the close in the try block; a failure
         // to close is ignored so it cannot replace the original exception.
         if ( resultSet != null )
         {
            try { resultSet.close(); } catch ( java.sql.SQLException e ) { }
         }
      }

      return   newInstanceId;
   }

    /***************************************************************************
    * Prepares the lock statement.
    * The table is locked in exclusive mode.
    **************************************************************************/
   protected static void prepareLock( java.sql.Connection connection )
   throws DBE_Exception
   {   

      // Exclusive mode keeps other transactions out of the table until this transaction ends.
      String sql = "LOCK TABLE "+ DB2_SCHEMA_NAME + "." + DB2_TABLE + " IN " + "EXCLUSIVE MODE";
      
      try
      {   
			preparedLock.put( connection, connection.prepareStatement( sql ) ); 

      }
      catch ( Exception e )
      {   
         
         throw new DBE_Exception( e,
              "unable to prepare statement: " + sql );
         
      }
      
   }
   
   /***************************************************************************
    * Prepares the select statement.
    **************************************************************************/
   protected void prepareSelect(java.sql.Connection connection )
   throws DBE_Exception
   {   

      String sql = "SELECT * " +
                    "FROM "+ DB2_SCHEMA_NAME + "." + DB2_TABLE;
      
      try
      {   
         
			preparedSelect.put( connection, connection.prepareStatement( sql ) ); 

         
      }
      catch ( Exception e )
      {   
         
         throw new DBE_Exception( e,
                                  "unable to prepare statement: " + sql );
         
      }
      
   }

   /***************************************************************************
    * Prepares the update statement.
    **************************************************************************/
   protected static void prepareUpdate( java.sql.Connection connection )
   throws DBE_Exception
   {   

      // There is no WHERE clause, so this sets ID in every row; getUniqueDbKey only reaches it
      // after confirming the table has exactly one row.
      String sql = "UPDATE " + DB2_SCHEMA_NAME + "." + DB2_TABLE +
                     " SET " +
                     DB2_COLUMN_ID + " = ?";
      
      try
      {   
         
			preparedUpdate.put( connection, connection.prepareStatement( sql ) ); 

      }
      catch ( Exception e )
      {   
         
         throw new DBE_Exception( e, "unable to prepare statement: " + sql );
         
      }
      

      
   }
}
