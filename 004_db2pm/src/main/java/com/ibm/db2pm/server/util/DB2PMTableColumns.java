/*
 * Reads the metadata of one table's columns from DB2PM.MT_Column into a list of DB2PMColumnElement
 * objects, and records along the way a key column and whether any column is derived. All of the
 * work happens in the constructor: it runs the query, closes the cursor and statement, and
 * commits. The three getters only expose the stored results. The constructor never throws, so
 * callers see a failed read only as an empty list, a null key and a false derived flag.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

//		DB2PMTableColumns
//
//
//		implementation for SP (use of global temporary tables)
//

class DB2PMTableColumns {

	//list
	//List is of type DB2PMColumnElement
	private ArrayList aColumnList= null;

	//detect derived fields
	private boolean hasDerivedFields=false;

	//detect key column
	private String aKeyColumn= null;

	/**
	 * A failed close or commit is only traced, and the fields keep whatever the fetch produced.
	 */
	public DB2PMTableColumns(Connection con, String table) {

		//List is of type DB2PMColumnElement
		aColumnList = new ArrayList();

		//Variables
		String stmtcol = null;
		PreparedStatement pstmt=null;
		ResultSet rs = null;
		int result=0;
		DB2PMColumnElement aColElement;

		if (SPTraceRouter.isTraceActive(3)) {
			SPTraceRouter.println("DB2PMTableColumns",
			 3, "inside constructor:"+table);
		}
		//and now the columns
		try {
			// WITH UR reads without waiting on locks. There is no ORDER BY, so the list follows
			// whatever row order the database returns.
			stmtcol = "select MC_Column_Name,MC_DATA_TYPE,MC_GENERATE,"
				+ "MC_NOT_NULL,MC_WITH_DEFAULT,MC_ELEMENTID,MC_GROUPID,"
				+ "MC_DERIVED_ROUTINE,MC_PRIMARY_KEY,"
				+ "MC_FOREIGN_KEY,MC_CHECK,"
				+ "MC_DERIVED_FIELD,MC_DELTA,"
				+ "MC_DERIVED_ORDER "
				+ "from DB2PM.MT_Column where MC_TABLE_NAME=? WITH UR";
			pstmt = con.prepareStatement(stmtcol);
			pstmt.setCursorName("cMCol");
			pstmt.setString(1,table);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				//check for columns
				if (SPTraceRouter.isTraceActive(5)) {
					SPTraceRouter.println("DB2PMTableColumns",5,
					"found column:"+rs.getString("MC_Column_Name"));
				}
				// Each row becomes one element. getInt yields 0 for an SQL NULL in the integer
				// columns.
				aColElement = new DB2PMColumnElement(
					rs.getString("MC_Column_Name")
				);
				aColElement.set_DATA_TYPE(rs.getString("MC_DATA_TYPE"));
				aColElement.set_GENERATE(rs.getString("MC_GENERATE"));
				aColElement.set_NOT_NULL(rs.getString("MC_NOT_NULL"));
				aColElement.set_WITH_DEFAULT(rs.getString("MC_WITH_DEFAULT"));
				aColElement.set_ELEMENTID(rs.getInt("MC_ELEMENTID"));
				aColElement.set_GROUPID(rs.getInt("MC_GROUPID"));
				aColElement.set_DERIVED_ROUTINE(rs.getString("MC_DERIVED_ROUTINE"));
				aColElement.set_PRIMARY_KEY(rs.getString("MC_PRIMARY_KEY"));
				aColElement.set_FOREIGN_KEY(rs.getString("MC_FOREIGN_KEY"));
				aColElement.set_CHECK(rs.getString("MC_CHECK"));
				aColElement.set_DERIVED_FIELD(rs.getString("MC_DERIVED_FIELD"));
				aColElement.set_DELTA(rs.getString("MC_DELTA"));
				aColElement.set_DERIVED_ORDER(rs.getInt("MC_DERIVED_ORDER"));
				//add to list
				aColumnList.add(aColElement);
				//check for key
				if (rs.getString("MC_PRIMARY_KEY").length() != 0) {
					// Any non-empty MC_PRIMARY_KEY marks a key column. If several rows carry one,
					// the last row read wins.
					aKeyColumn=rs.getString("MC_Column_Name");
				}
				//check for derived
				if (rs.getString("MC_DERIVED_FIELD").charAt(0)=='Y') {
					// Only the first character is tested, so any value beginning with 'Y' counts
					// as derived.
					hasDerivedFields=true;
				}
			}
		}
		catch (SQLException e) {
			// On a fetch error the columns read so far are discarded.
			SPTraceRouter.println("DB2PMTableColumns", 1,"SQLException (fetch):"+e);
			aColumnList.clear();
			aKeyColumn=null;
			hasDerivedFields=false;
			result=e.getErrorCode();
		}

		//the close part
		try {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
			// The commit runs even after a fetch error and ends the unit of work on the caller's
			// connection, not just this read.
			con.commit();
		}
		catch (SQLException e) {
			SPTraceRouter.println("DB2PMTableColumns", 1,"SQLException (close rs&stmt):"+e);
			result=e.getErrorCode();
		}
	}

	//----------------------------------------------------------------------------
	//check
	public boolean hasDerivedFields() {
		return hasDerivedFields;
	}
	//----------------------------------------------------------------------------
	//The internal routine returns the list
	public ArrayList getColumns() {
		// The internal list itself is returned, so a caller that changes it changes this object's
		// state.
		return aColumnList;
	}
	//----------------------------------------------------------------------------
	//returns key column of table
	public String getKeyColumn() {
		// Null when no row had a non-empty primary key marker or when the fetch failed.
		return aKeyColumn;
	}
}
