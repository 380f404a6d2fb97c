package com.ibm.db2pm.server.db;

import com.ibm.db2pm.server.excp.DBE_Exception;
import com.ibm.db2pm.server.excp.DBEntity;
import com.ibm.db2pm.server.excp.DBTable;
import com.ibm.db2pm.server.excp.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Table class - holds the contents of the DATABASES table.
 * 
 */
public class DBT_Databases extends DBTable {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Name of table managed by this object.
	 */
	public static final String TABLE_NAME = "DATABASES";

	/**
	 * Prepared once and reused by every selectByInstance call until close releases it.
	 */
	private PreparedStatement preparedSelectByInstance = null;

	private String selectByInstanceStatement = null;

	public DBT_Databases(String aSchema) {
		super(aSchema, DBT_Databases.TABLE_NAME);
		// The SQL text is fixed at construction; the schema is taken from the constructor
		// argument.
		selectByInstanceStatement = getSelectSql();
	}

	private String getSelectSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * ").append(" FROM ").append(getFullTableName());
		// The outer join keeps databases that have no profile; their profile columns, including
		// CONNECTION_NAME, are then null.
		sb.append(" LEFT OUTER JOIN ").append(getConnectionProfileTableName());
		sb.append(" ON D_PROFILE_ID=PROFILE_ID");
		sb.append(" WHERE D_I_INSTANCE_ID= ?");
		return sb.toString();
	}

	public DBEntity newTableEntity() {
		return new DBE_Databases(getSchemaName());
	}

	/**
	 * Retrieves from the database all records of the given instance and
	 * populates this table with them.
	 * 
	 * @param con
	 *            - object for existing database connection.
	 * @param instance_id
	 *            - parent primary key column's value.
	 * @exception DBE_Exception -
	 *                such exception can be caused by database problems.
	 */
	public void selectByInstance(Connection con, Long instance_id) throws DBE_Exception {
		DBE_Databases dbE;
		StringBuffer detail = new StringBuffer("Selecting " + getFullTableName() + " table entities ...");
		int i;
		ResultSet resultSet = null;
		PreparedStatement preparedStatement = null;

		try {
			// A null instance id is rejected before any statement is prepared.
			if (instance_id == null) {
				detail.append(NEWLINE + "One of table's attributes has no value: " + "I_INSTANCE_ID"
						+ " = " + instance_id + '.');
				throw new DBE_Exception(null, detail.toString());
			}

			// Each call replaces the previous rows. No match leaves an empty vector, and a failure
			// leaves the rows read so far.
			rows = new Vector<DBEntity>(64, 32);

			preparedSelectByInstance = prepareStatement(preparedSelectByInstance, selectByInstanceStatement, con);
			i = 0;
			preparedStatement = preparedSelectByInstance;
			detail.append(DBTool.sqlParameter(preparedStatement, ++i, instance_id));

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				dbE = new DBE_Databases(getSchemaName());
				dbE.selectNext(resultSet);
				rows.addElement(dbE);
			}

		} catch (Exception e) {
			if (e instanceof DBE_Exception)
				throw (DBE_Exception) e;
			detail.append(NEWLINE + "SQL command = " + '"' + selectByInstanceStatement + '"');
			throw new DBE_Exception(e, detail.toString());
		} finally {
			try {
				if (resultSet != null)
					resultSet.close();
			} catch (Exception ignore) {
			}

		}
	}

	public void close() {
		// Releases the base class statements and then the statement cached by this class. The
		// reference is cleared, so a later selectByInstance prepares it again.
		super.close();
		close(preparedSelectByInstance);
		preparedSelectByInstance = null;
	}

	/**
	 * Provides string representation of this table - helper method.
	 * 
	 * @return - string representation of table
	 */
	public String toString() {
		return "*** " + getClass().getName() + " ---" + super.toString() + NEWLINE + "--- " + getClass().getName()
				+ " ***";
	}

}
