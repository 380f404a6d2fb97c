package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Represents a number of columns of one table.
 * The representative Object for one column is a {@link PEColumnElement}.
 * 
 * <p>Actually this class creates a complete list of columns of one table
 * by reading the {@code DB2PM.MT_COLUMN} table information.
 * 
 * @see PEColumnElement
 */
public class PEColumns
{
	private static final String	COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n" +
                                            "5724-F89\n" +
                                            "5724-F90\n" +
                                            "5655-J49\n" +
                                            "5655-J50\n" +
                                            "5697-H82\n\n" +
                                            "(C) Copyright Acme Vendor 1985, 2009.\n";
	
	/** package name */
	private final String PKG = getClass().getName();

	/** class name */
	private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);

	/** List of all columns of this table, these are PEColumnsElement Objects */
	private ArrayList<PEColumnElement> aColumnList = new ArrayList<PEColumnElement>();

	/** List of all primary key columns of this table, these are PEColumnsElement Objects */
	private ArrayList<PEColumnElement> aPrimaryKeyList = new ArrayList<PEColumnElement>();
	
	/** Marker that this table has primary keys */
	private boolean hasPrimaryKeys = false;

	/**
	 * The constructor for this List, all columns of this table are read by the JDBC input connection. 
	 *  
	 * @param aCon - JDBC connection
	 * @param aTableName - Name of the table to be read from the {@code DB2PM.MT_COLUMN} table
	 * @exception Exception forward any exceptions
	 */
	public PEColumns(Connection aCon, String aTableName) throws Exception {
		final String MN = CN + ".constructor"; //$NON-NLS-1$
		ResultSet rsQuery = null;
		PreparedStatement psQuery = null;
	
		try {	
			// Rows come back ordered by MC_COLUMN_NO, so both lists keep the column order of the
			// table. WITH UR reads without waiting for locks held by other transactions.
			psQuery = aCon.prepareStatement("select MC_COLUMN_NAME,MC_DATA_TYPE,MC_DESCRIPTION,MC_GENERATE,MC_NULLABLE,MC_WITH_DEFAULT,MC_PRIMARY_KEY,MC_CHECK from DB2PM.MT_COLUMN where MC_TABLE_NAME=? order by MC_COLUMN_NO WITH UR"); //$NON-NLS-1$
			psQuery.setString(1, aTableName);
			rsQuery = psQuery.executeQuery();
			while (rsQuery.next()) {
				PEColumnElement column = new PEColumnElement(rsQuery.getString("MC_COLUMN_NAME")); //$NON-NLS-1$ 
				column.setDataType(rsQuery.getString("MC_DATA_TYPE")); //$NON-NLS-1$ 
				column.setDescription(rsQuery.getString("MC_DESCRIPTION")); //$NON-NLS-1$
				column.setGenerated(rsQuery.getString("MC_GENERATE")); //$NON-NLS-1$
				column.setNullable(rsQuery.getString("MC_NULLABLE")); //$NON-NLS-1$
				column.setWithDefault(rsQuery.getString("MC_WITH_DEFAULT")); //$NON-NLS-1$
				column.setPrimaryKey(rsQuery.getString("MC_PRIMARY_KEY")); //$NON-NLS-1$
				column.setCheck(rsQuery.getString("MC_CHECK")); //$NON-NLS-1$ 
				aColumnList.add(column);
				// A primary key column is the same object in both lists, so a change made through
				// one list shows in the other.
				if (column.isPrimaryKey()) {
					hasPrimaryKeys = true;
					aPrimaryKeyList.add(column);
				}
			}
		} catch (SQLException e) {
			String error = "Unable to create list of columns of table " //$NON-NLS-1$
				+ aTableName + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e); //$NON-NLS-1$
			SPTraceRouter.println(MN, SPTraceRouter.ERROR, error);
			throw new Exception(error);
		} finally {
			// The result set is closed before its statement. Close errors are ignored so they
			// cannot replace the original exception.
			if (rsQuery != null) {
				try { 
					rsQuery.close();
				} catch (Exception e) {}
			}
			if (psQuery != null) {
				try {
					psQuery.close();
				} catch (Exception e) {}
			}
		}

		// Zero rows, for example an unknown table name, is an error. A constructed instance
		// therefore always holds at least one column. This runs after the finally block, so the
		// JDBC resources are already closed.
		if (aColumnList.size() == 0) {
			String error = "Internal error, no columns defined for table " + aTableName; //$NON-NLS-1$
			SPTraceRouter.println(MN, SPTraceRouter.ERROR, error);
			throw new Exception(error);
		}
	}
	
	/**
	 * Does this table have a list of primary keys in DB2PM.MT_COLUMN?
	 * 
	 * @return true if there are primary keys
	 */
	public boolean hasPrimaryKeys() {
		return hasPrimaryKeys;
	}
	
	/**
	 * Gets the list of primary keys of this table.
	 * That is actually a List of {@link PEColumnElement} elements.
	 * 
	 * @return the list of primary key columns
	 */
	public ArrayList<PEColumnElement> getPrimaryKeys() {
		// This is the internal list itself, so changes made by the caller change this object.
		return aPrimaryKeyList;
	}
	
	/**
	 * Gets the list of columns of this table.
	 * That is actually a List of {@link PEColumnElement} elements.
	 * 
	 * @return the list of columns of this table
	 */
	public ArrayList<PEColumnElement> getColumns()
	{
		return aColumnList;
	}
	
	/**
	 * Returns the number of columns of this table.
	 *
	 * @return the number of columns
	 */
	public int size()
	{
		return aColumnList.size();
	}
	
	/**
	 * Gets the column element for one specific index, see {@link PEColumnElement}.
	 *
	 * @param ix - index position
	 *
	 * @return the column element at the specified position, or null if the index is out of range
	 */
	public PEColumnElement get(int ix)
	{
		// An index out of range gives null instead of throwing.
		return (ix >= 0 && ix < aColumnList.size()) ? aColumnList.get(ix) : null;
	}
	
}
