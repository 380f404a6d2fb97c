package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class implements the DB table with all matadata tables.
 *
 */

public class DBT_MtTable
		extends DBTable
		implements DBC_MtTable {

	
	///////////////////////////////////////////////////////////////////////////
	//
	// member variables
	//
	///////////////////////////////////////////////////////////////////////////

	// instances of DB2 dependend SQL statements and stored procedures
	protected PreparedStatement		preparedSelect	= null;

	
	///////////////////////////////////////////////////////////////////////////
	//
	// constructors
	//
	///////////////////////////////////////////////////////////////////////////
	
	public DBT_MtTable( Connection aConnection, String   aTabCreator, String aWhereClause ) throws SQLException {
		// The where clause given here is what prepareSelect later appends unchanged to the SELECT
		// text.
		super( aConnection, aTabCreator, aWhereClause );
	}
	

	///////////////////////////////////////////////////////////////////////////
	//
	// implemented abstract methods
	//
	///////////////////////////////////////////////////////////////////////////

	/** Executes the resultset for the configured query and
	 * creates DBE_MtTable instances from the fetched
	 * result set.
	 */
	@Override
	protected void init() throws DBE_Exception {
		// This label is used only when a failure that is not already a DBE_Exception has to be
		// wrapped.
		String detail = "init MT_TABLE";
		ResultSet 	resultSet		= null;

		/* try to fetch and process result set */
		try {

			/* prepare the statement */
			prepareSelect();

			/* execute the SELECT statement */
			resultSet = preparedSelect.executeQuery();

			/* process result set, create a DBE_MtTable for
			 * each row and insert it into the vector. */
			while( resultSet.next() ) {
				DBE_MtTable dbEntityMt = new DBE_MtTable();
				
				// The table name is used both as the entity key and as its name, so two rows with
				// the same table name get the same key.
				dbEntityMt.setMtKey( DBTool.getString( resultSet, "MT_TABLE_NAME" ) );
				dbEntityMt.setMt_table_name( DBTool.getString( resultSet, "MT_TABLE_NAME" ) );
				dbEntityMt.setMt_description( DBTool.getString( resultSet, "MT_DESCRIPTION" ) );
				dbEntityMt.setMt_category   ( DBTool.getString( resultSet, "MT_CATEGORY"    ) );

				// add database entity to vector
				rows.add( dbEntityMt );
			}

			/* close result set */
			resultSet.close();
			// Nulling the result set keeps the catch block from closing it a second time if
			// closing the statement fails.
			resultSet = null;

			/* close statement */
			preparedSelect.close();
			// The statement is closed and dropped after one use, so every init call prepares a
			// fresh one.
			preparedSelect = null;

		} catch( Exception e_query ) {
			// Errors while closing are ignored so that the original failure is the one reported.
			if ( resultSet      != null ) try { resultSet     .close(); } catch( Exception e ) { /* ignored */ }
			if ( preparedSelect != null ) try { preparedSelect.close(); } catch( Exception e ) { /* ignored */ }

			// A DBE_Exception from prepareSelect already carries the SQL text, so it is rethrown
			// as is instead of being wrapped again.
			if ( e_query instanceof DBE_Exception ) throw ((DBE_Exception)e_query);
			throw new DBE_Exception( e_query, detail );
		}
	}
	
	
	/**
	 * Prepares the SELECT statements to read the metadata.
	 */
	@Override
	protected void prepareSelect() throws DBE_Exception {
		// Example: with whereClause "WHERE MT_CATEGORY = 'BP'" the text is "SELECT MT_TABLE_NAME,
		// MT_DESCRIPTION, MT_CATEGORY FROM DB2PM.MT_TABLE WHERE MT_CATEGORY = 'BP'". The inherited
		// whereClause is appended verbatim after the blank that follows the table name, so it must
		// be empty or a complete SQL clause.
		String select = new StringBuilder()
				.append( "SELECT " )
				.append( "MT_TABLE_NAME"   + ", " )
				.append( "MT_DESCRIPTION"  + ", " )
				.append( "MT_CATEGORY"       )
				.append( " FROM "   + "DB2PM.MT_TABLE" + " " )
				.append( whereClause       )
				.toString();

		try {
			/* prepare select statement */
			preparedSelect = connection.prepareStatement( select );

		} catch ( Exception e_prepare ) {
			// The complete SQL text goes into the message so a failed prepare shows exactly what
			// was sent.
			throw new DBE_Exception( e_prepare, new StringBuilder()
					.append( "unable to prepare statement: " )
					.append( select )
					.toString() 
				);
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////////
	//
	// methods
	//
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Returns a string representation of all members.<br>
	 *
	 * @return		string representation of members
	 */
	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder()
				.append( "*** DBT_MtTable ---" )
				.append( "\n" )
				.append( super.toString() )
				.append( "--- DBT_MtTable ***" )
				.append( "\n" )
				;
		return ret.toString();
	}
	
}
