/*
 * Loads the column metadata of one table from DB2PM.MT_Column into a list of DB2PMColumnElement
 * objects when constructed. While reading, it also records which column is the key and whether any
 * column is derived. Callers read the results through the three getters, and nothing is reloaded
 * after construction. SQL errors are only traced, so a failed query leaves an empty or partial
 * list.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

class DB2PMTableColumns {
	private Vector aColumnList = null;
	/**
	 * Set once any fetched row has an MC_DERIVED_FIELD value starting with 'Y', and never reset
	 * afterwards.
	 */
	private boolean hasDerivedFields = false;  // Will be turned on, if there is one derived field in the column list
	/**
	 * Holds the name of the last fetched row whose MC_PRIMARY_KEY is non-empty, and stays null
	 * when no row has one.
	 */
	private String aKeyColumn = null;

	public boolean hasDerivedFields() {
		return hasDerivedFields;
	}

	public Vector getColumns() {
		return aColumnList;
	}

	public String getKeyColumn() {
		return aKeyColumn;
	}
	
	// constructor
	// read in the columns of the given table from DB2PM.MT_Column
	public DB2PMTableColumns( Connection c, String strTable) {
		aColumnList = new Vector();
		
		ResultSet rs = null;
		PreparedStatement statement = null;

		SPTraceRouter.println("DB2PMTableColumns",SPTraceRouter.TRACE,"inside constructor:"+strTable);

		//**********************************
		// SELECT StRuKtUrVaLuEs from MT_Column
		//**********************************
		String lStmtCol = "select "+"MC_Column_Name, MC_DATA_TYPE, MC_GENERATE, MC_NOT_NULL, "+
										 "MC_WITH_DEFAULT, MC_ELEMENTID, MC_GROUPID, MC_DERIVED_ROUTINE, MC_PRIMARY_KEY, MC_DERIVED_FIELD, MC_DELTA, MC_DERIVED_ORDER "+
										 "from DB2PM.MT_Column where MC_TABLE_NAME=?";

		try {
			statement = c.prepareStatement(lStmtCol);
			statement.setCursorName("cMCol");
			statement.setString(1,strTable);
			rs = statement.executeQuery();
    
			while (rs.next())    {
				// Only the trace line below depends on this check; the element building that
				// follows runs for every row.
				if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
					SPTraceRouter.println("DB2PMTableColumns",SPTraceRouter.COMPLETE,"found column:"+rs.getString("MC_Column_Name"));
					DB2PMColumnElement lColumnElement = new DB2PMColumnElement(rs.getString("MC_Column_Name"));

					lColumnElement.set_DATA_TYPE(rs.getString("MC_DATA_TYPE"));
					lColumnElement.set_GENERATE(rs.getString("MC_GENERATE"));
					lColumnElement.set_NOT_NULL(rs.getString("MC_NOT_NULL"));
					lColumnElement.set_WITH_DEFAULT(rs.getString("MC_WITH_DEFAULT"));
					lColumnElement.set_ELEMENTID(rs.getInt("MC_ELEMENTID"));
					lColumnElement.set_GROUPID(rs.getInt("MC_GROUPID"));
					lColumnElement.set_DERIVED_ROUTINE(rs.getString("MC_DERIVED_ROUTINE"));
					lColumnElement.set_PRIMARY_KEY(rs.getString("MC_PRIMARY_KEY"));
					lColumnElement.set_DERIVED_FIELD(rs.getString("MC_DERIVED_FIELD"));
					lColumnElement.set_DELTA(rs.getString("MC_DELTA"));
					lColumnElement.set_DERIVED_ORDER(rs.getInt("MC_DERIVED_ORDER"));
					aColumnList.addElement(lColumnElement);
					// If several rows carry a primary key flag, each one overwrites the previous,
					// so the last one in fetch order wins.
					if (rs.getString("MC_PRIMARY_KEY").length()!=0)
						aKeyColumn=rs.getString("MC_Column_Name");
					if (rs.getString("MC_DERIVED_FIELD").charAt(0)=='Y')
						hasDerivedFields=true;
			} // end of while
		} catch (SQLException e ) {
			SPTraceRouter.println("DB2PMTableColumns",SPTraceRouter.ERROR,"SQLException (fetch):"+e);
			e.getErrorCode();
		}
		try {
			if (rs != null)
				rs.close();
			if (statement != null)
				statement.close();
			// The commit runs whether or not the fetch failed, which ends the read's unit of work
			// on the caller's connection.
			c.commit();
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMTableColumns",SPTraceRouter.ERROR,"SQLException (close rs&stmt):"+e);
			e.getErrorCode();
		}
	}
}
