/*
 * Loads the rows of DB2PM.MT_TABLE into DBE_MtTable_UWO entities. init calls prepareSelect to
 * build and prepare the select from the inherited whereClause, runs it, and adds one entity per
 * row to the inherited rows list. The result set and statement are closed on success and on
 * failure alike.
 */
package com.ibm.db2pm.pwh.uwo.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.meta.db.DBT_MtTable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the rows of the DB2PM.MT_TABLE meta data table.
 */
public class DBT_MtTable_UWO extends DBT_MtTable implements DBC_MtTable_UWO {

    public DBT_MtTable_UWO(Connection connection, String userId, String selectCriteria) throws SQLException {
    	super(connection, userId, selectCriteria);
    }

    @SuppressWarnings("unchecked")
	protected void init() throws DBE_Exception {
		String detail = "init MT_TABLE" ; 
		ResultSet resultSet = null;
		try {
			prepareSelect();
			resultSet = preparedSelect.executeQuery();
			while (resultSet.next()) {
				DBE_MtTable_UWO dbEntityMt = new DBE_MtTable_UWO();
				// The table name alone is the key, unlike column entries, which join column and
				// table name.
				dbEntityMt.setMtKey(DBTool.getString(resultSet, "MT_TABLE_NAME"));
				dbEntityMt.setMt_table_name(DBTool.getString(resultSet, "MT_TABLE_NAME"));
				dbEntityMt.setMt_description(DBTool.getString(resultSet, "MT_DESCRIPTION"));	
				dbEntityMt.setMt_category(DBTool.getString(resultSet, "MT_CATEGORY"));
				dbEntityMt.setMt_hd_category(DBTool.getString(resultSet, "MT_HD_CATEGORY"));
				dbEntityMt.setMt_online_table(DBTool.getCharacter(resultSet, "MT_ONLINE_TABLE"));
				rows.add(dbEntityMt);
			}
			// Nulling each handle right after closing it keeps the catch block from closing the
			// result set again if closing the statement fails.
			resultSet.close();
			resultSet = null;
			preparedSelect.close();
			preparedSelect = null;
		} catch (Exception e_query) {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (Exception e) {
					// do nothing
				}
			}
			if (preparedSelect != null) {
				try {
					preparedSelect.close();
				} catch (Exception e) {
					// do nothing
				}
			}
			// A DBE_Exception is rethrown as is; any other failure, such as an SQLException, is
			// wrapped with the detail text init MT_TABLE.
			if (e_query instanceof DBE_Exception) {
				throw (DBE_Exception) e_query;
			} else {
				throw new DBE_Exception(e_query, detail);
			}
		}
	}


    @SuppressWarnings("unchecked")
	protected void prepareSelect() throws DBE_Exception {
		// whereClause is appended after the table name unchanged, so it must bring its own WHERE
		// keyword if it filters.
		final String query = "SELECT " + 
		"MT_TABLE_NAME" + ", " +
		"MT_DESCRIPTION" + ", " +
		"MT_CATEGORY" + " , " + 
		"MT_HD_CATEGORY" + " , " +
		"MT_ONLINE_TABLE" +
		" FROM DB2PM.MT_TABLE " + 
		whereClause;
		try {
			preparedSelect = connection.prepareStatement(query);
		} catch (Exception e_prepare) {
			throw new DBE_Exception(e_prepare, "unable to prepare statement: " + query );
		}
	}    
    
    public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("*** DBT_MtTable_UWO ---").append(System.getProperty("line.separator"));
		sb.append(super.toString());
		sb.append("--- DBT_MtTable_UWO ***").append(System.getProperty("line.separator"));
		return sb.toString();
	}
    
}
