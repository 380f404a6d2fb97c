package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Specific database tools.
 * 
  */

public class DBTool_Online
{
	public static final String DB2_SCHEMA_NAME = "DB2PM";

	/**
	 * This hashtable is used to buffer all prepared statements for
	 * every needed function.
	 */
	protected static Hashtable preparedSelect = new Hashtable(16);
	/**
	 * The lock, select and update statements are kept per connection in three separate tables.
	 */
	protected static Hashtable preparedLock = new Hashtable(16);
	protected static Hashtable preparedUpdate = new Hashtable(16);

	private static final String DB2_TABLE = "ONLINEID";
	private static final String DB2_COLUMN_ID = "ID";
	private static final String DB2_COLUMN_DUMMY = "DUMMY";

	
	/**
	* Generates a new unique DB key and updates the ID within
	* the ONLINEID table of the domain ONLINE
	*
	* @param connection database connection that holds the ONLINEID table
	* @return new DB key
	* @exception DBE_Exception thrown in case of an 
	*   unrecoverable error, also when the table ONLINEID contains
	*   more than one row or is empty.
	*/
	public Long getUniqueDbKey(Connection connection) throws DBE_Exception
	{
		String detail = (new StringBuffer("\nUnable to generate unique database key for domain ONLINE."))
							.toString();
		ResultSet resultSet    = null;
		Long      dbKeyOld = null;
		Long      dbKey        = null;
		PreparedStatement preparedStatement = null;

		try
		{

			// Only the select table is checked, so all three statements are prepared together the
			// first time a connection is seen. The select is prepared last, so if preparing fails
			// partway the next call prepares all three again.
			if (preparedSelect.get(connection) == null)
			{   // init for a new connection
				prepareLock(connection);
				prepareUpdate(connection);
				prepareSelect(connection); // Sets the class level prepared select for the passed connection
			}

			// lock the table first to prevent collisions with other servers using the ONLINE db
			preparedStatement = (PreparedStatement) preparedLock.get(connection);
			// The exclusive lock keeps other key generators from reading the same ID before it is
			// updated. This holds only if the connection does not commit between the lock and the
			// update, as with auto-commit off.
			preparedStatement.execute();

			preparedStatement = (PreparedStatement) preparedSelect.get(connection);
			// preparedStatement is preprared at the class/domain/connection level.  Only need
			// to execute to use.
			resultSet = preparedStatement.executeQuery();

			if (resultSet.next())
			{
				// Get the prior key, and increment it by one for the unique value
               	dbKeyOld = DBTool.getLong(resultSet,DB2_COLUMN_ID);
               	// The new key is the stored ID plus one, e.g. 41 gives 42.
               	dbKey = new Long(dbKeyOld.longValue()+1);

				// The table must hold exactly one row. A second row is an error.
				if ( resultSet.next() )
				{   // Exception caught. There should be only one row in the ID table.
					detail = (new StringBuffer(detail)).append("\nTable used to generate unique ids contains more than one row!").toString();
					// The exception is used only to reach the catch below, which reports the
					// detail text set just before.
					throw new IndexOutOfBoundsException();
				}

				// set the new key within the ONLINE DB - declared as a class attribute
               	preparedStatement   = (PreparedStatement) preparedUpdate.get(connection);
				// detail now holds the bound value, so a failing update reports the key it tried
				// to store.
				detail = DBTool.sqlParameter(preparedStatement, 1, dbKey);

				preparedStatement.executeUpdate();

				// Releasing the table lock is left to the commit or rollback of the caller.
				resultSet.close();
				// all went well, the new unique id is set within the ONLINEID table
				return dbKey;
			}
			else
			{      // that's really bad. The table is empty
				detail = (new StringBuffer(detail)).append("\nTable used to generate unique ids is empty!").toString();
				// The exception is used only to reach the catch below, which reports the empty
				// table.
				throw new java.lang.NullPointerException();
			}
		}
		catch (Exception exc)
		{
			// Every failure, including an empty or multi-row table, reaches the caller as a
			// DBE_Exception.
			throw new DBE_Exception(exc,detail);
		}
		finally
		{
			if (resultSet != null)
			{
				try { resultSet.close(); } catch (Exception excClose) { }
			}
		}
	}

	
	/**
	 * Prepare statements that locks the ONLINEID table in order to prevent
	 * other clients to select a value, until this transaction has finished.
	 * 
	 * @param connection current database connection.
	 * @exception com.ibm.db2pm.server.excp.DBE_Exception in case of an
	 *   unrecoverable error.
	 */
	protected static void prepareLock( Connection connection)
		 throws DBE_Exception
{
  // Local variable:
  String lock;


  lock = "LOCK TABLE DB2PM.ONLINEID IN EXCLUSIVE MODE";
 
  try
  {
    preparedLock.put( connection,
                     connection.prepareStatement(lock));
   }
  catch (Exception e_prepare)
  {
    throw new DBE_Exception(e_prepare,
                               (new StringBuffer("unable to prepare statement: ")).append(lock)
                                                                                       .toString());
  }
}


	/**
	 * Prepare statement that selects the current value from the ONLINEID table
	 * 
	 * @param connection current database connection.
	 * @exception com.ibm.db2pm.server.excp.DBE_Exception in case of an
	 *   unrecoverable error.
	 */
	protected  void prepareSelect(Connection connection)
		 throws DBE_Exception
   {
     String select;


     // All columns are selected; the ID is read by name, so column order does not matter.
     select = "SELECT * FROM DB2PM.ONLINEID";
 
     try
     {
       preparedSelect.put( connection,
                         connection.prepareStatement(select));
     }
     catch (Exception exc)
     {
       throw new DBE_Exception(exc,
                                  (new StringBuffer("unable to prepare statement: ")).append(select)
                                                                                   .toString());
     }
  }


	/**
	 * Prepare statement that updates the ONLINEID table
	 * 
	 * @param connection current database connection.
	 * @exception com.ibm.db2pm.server.excp.DBE_Exception in case of an
	 *   unrecoverable error.
	 */
	protected static void prepareUpdate( Connection connection)
		 throws DBE_Exception
   {
     String update;


     update = "UPDATE DB2PM.ONLINEID SET ID = ?";

     try
     {
       preparedUpdate.put( connection,
                         connection.prepareStatement(update));
     }
     catch (Exception e_prepare)
     {
       throw new DBE_Exception(e_prepare,
                                  (new StringBuffer("unable to prepare statement: ")).append(update)
                                                                                       .toString());
     }
  }


}
