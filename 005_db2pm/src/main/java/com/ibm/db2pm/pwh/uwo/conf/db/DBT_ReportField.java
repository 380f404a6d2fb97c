/*
 * Loads report field rows into the inherited rows collection, one DBE_ReportField per row, with
 * RF_ID as the key and RF_RB_ID as the block id. init reads the whole PMRW_REPORTFIELD table
 * through a prepared SELECT that is cached per connection in the static preparedSelect table, so
 * prepareSelect runs once for each connection. initChild builds a fresh statement restricted to
 * the given parent block keys and ordered by RF_POS. Both paths read the same twelve columns and
 * report any failure as a DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * <pre>
 * table PMRW_REPORTFIELD
 * </pre>
 *
 */
public class DBT_ReportField extends DBTable implements DBC_ReportField {

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002.\n";

	// *** prepared statements ***

	/** prepared select from table, one per connection */
	protected static Hashtable preparedSelect = new Hashtable(20);


	/**
	 * instantiate a new database entity instance for given connection instance
	 * @param aConnection database connection
	 * @param aName database entity name
	 */
	public DBT_ReportField(Connection aConnection, String aName) throws SQLException {
		super(aConnection, aName);
	}


	/**
	 * instantiate a new database entity instance for given connection instance
	 * @param aConnection database connection
	 * @param aName database entity name
	 * @param theOrderByAttributes order by attributes
	 */
	public DBT_ReportField(Connection aConnection, String aName, Vector theOrderByAttributes) throws SQLException {
		// The order-by vector is only passed on to DBTable; the SQL written in this class sets its
		// own ordering.
		super(aConnection, aName, theOrderByAttributes);
	}


	/**
	 * instantiate a new database entity instance for given connection instance
	 * @param aConnection database connection
	 * @param aName database entity name
	 * @param theOrderByAttributes order by attributes
	 * @param aConfiguration database entity configuration
	 */
	public DBT_ReportField(Connection aConnection, String aName, Vector theOrderByAttributes, DBEntityConfiguration aConfiguration) throws SQLException {
		super(aConnection, aName, theOrderByAttributes, aConfiguration);
	}

	// *** initialization de-initialization ***

	/**
	 * init database entity with data
	 * @throws DBE_Exception
	 */
	protected void init() throws DBE_Exception {
		String context = (String) null;
		ResultSet resultSet = (ResultSet) null;
		DBEntity dbEntity = (DBEntity) null;
		try {
			// The prepared statement is created on the first init for a connection and reused
			// after that.
			if (preparedSelect.get(connection) == null) {
				prepareSelect();
			}
			resultSet = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
			while (resultSet.next()) {
				dbEntity = new DBE_ReportField();
				// Each column is fetched by name, so changing the SELECT list order does not
				// affect this mapping.
				dbEntity.setDbKey(DBTool.getLong(resultSet, "RF_ID"));
				((DBE_ReportField) dbEntity).setBlockId(DBTool.getLong(resultSet, "RF_RB_ID"));
				((DBE_ReportField) dbEntity).setDescription(DBTool.getString(resultSet, "RF_DESCRIPTION"));
				((DBE_ReportField) dbEntity).setTable(DBTool.getString(resultSet, "RF_TABLE"));
				((DBE_ReportField) dbEntity).setColumn(DBTool.getString(resultSet, "RF_COLUMN"));
				((DBE_ReportField) dbEntity).setDerived(DBTool.getString(resultSet, "RF_DERIVED"));
				((DBE_ReportField) dbEntity).setTitle(DBTool.getString(resultSet, "RF_TITLE"));
				((DBE_ReportField) dbEntity).setElementIdentifier(DBTool.getString(resultSet, "RF_ELEMENT_IDENTIFIER"));
				((DBE_ReportField) dbEntity).setElementType(DBTool.getString(resultSet, "RF_ELEMENT_TYPE"));
				((DBE_ReportField) dbEntity).setTypeName(DBTool.getString(resultSet, "RF_TYPE_NAME"));
				((DBE_ReportField) dbEntity).setTypeLength(DBTool.getLong(resultSet, "RF_TYPE_LENGTH"));
				((DBE_ReportField) dbEntity).setPos(DBTool.getLong(resultSet, "RF_POS"));
				// Rows accumulate; nothing in this method empties rows before the loop.
				rows.add(dbEntity);
			}
			// The result set is closed, but the cached prepared statement is kept open for later
			// calls.
			resultSet.close();
		} catch (Exception ex) {
			// On failure the result set is closed if it was opened, and errors from that close are
			// swallowed so the first exception is reported.
			if (resultSet!= null) {
				try {
					resultSet.close();
				} catch (Exception dex) {
					// nop
				}
			}
			// A DBE_Exception raised by prepareSelect keeps its own message instead of being
			// wrapped a second time.
			if (ex instanceof DBE_Exception) {
				throw (DBE_Exception) ex;
			}
			throw new DBE_Exception(ex, context);
		}
	}


	/**
	 * init database entity with data
	 * @param aKeyList list of parent keys
	 */
	protected void initChild(Vector aKeyList) throws DBE_Exception {
		// The final SQL is appended to this text, so a wrapped error shows the label followed by
		// the query.
		String context = "\ninit child report field database entity";
		ResultSet resultSet = (ResultSet) null;
		Statement statement = (Statement) null;
		DBEntity dbEntity = (DBEntity) null;
		try {
			// Created only to obtain the table name from getDbTable under the table's
			// configuration; every row later gets a new entity.
			dbEntity = new DBE_ReportField(dbeConfiguration);
			String stmt = "SELECT RF_ID,RF_RB_ID,RF_DESCRIPTION,RF_TABLE,RF_COLUMN,RF_DERIVED,RF_TITLE,RF_ELEMENT_IDENTIFIER," +
			"RF_ELEMENT_TYPE,RF_TYPE_NAME,RF_TYPE_LENGTH,RF_POS FROM DB2PM." + dbEntity.getDbTable() + " WHERE " + "RF_RB_ID" + " IN";
			// Joins the keys' toString values with commas between parentheses: keys 12, 15 and 20
			// give "(12,15,20)", and an empty list gives "()".
			String keyListString = "(";
			Iterator ksi = aKeyList.iterator();
			if (ksi.hasNext()) keyListString += ksi.next().toString();
			for (;ksi.hasNext();)
				keyListString += "," + ksi.next().toString();
			keyListString += ")" ;
			stmt += keyListString;
			// Sorting by RF_POS puts the fields of all requested blocks into rows by position
			// value.
			stmt += " ORDER BY RF_POS";
			context += stmt;
			// The statement is created per call because its text depends on the key list, and the
			// finally block closes it whether the query succeeds or throws.
			statement = connection.createStatement();
			resultSet = statement.executeQuery(stmt);
			while (resultSet.next()) {
				dbEntity = new DBE_ReportField();
				dbEntity.setDbKey(DBTool.getLong(resultSet, "RF_ID"));
				((DBE_ReportField) dbEntity).setBlockId(DBTool.getLong(resultSet, "RF_RB_ID"));
				((DBE_ReportField) dbEntity).setDescription(DBTool.getString(resultSet, "RF_DESCRIPTION"));
				((DBE_ReportField) dbEntity).setTable(DBTool.getString(resultSet, "RF_TABLE"));
				((DBE_ReportField) dbEntity).setColumn(DBTool.getString(resultSet, "RF_COLUMN"));
				((DBE_ReportField) dbEntity).setDerived(DBTool.getString(resultSet, "RF_DERIVED"));
				((DBE_ReportField) dbEntity).setTitle(DBTool.getString(resultSet, "RF_TITLE"));
				((DBE_ReportField) dbEntity).setElementIdentifier(DBTool.getString(resultSet, "RF_ELEMENT_IDENTIFIER"));
				((DBE_ReportField) dbEntity).setElementType(DBTool.getString(resultSet, "RF_ELEMENT_TYPE"));
				((DBE_ReportField) dbEntity).setTypeName(DBTool.getString(resultSet, "RF_TYPE_NAME"));
				((DBE_ReportField) dbEntity).setTypeLength(DBTool.getLong(resultSet, "RF_TYPE_LENGTH"));
				((DBE_ReportField) dbEntity).setPos(DBTool.getLong(resultSet, "RF_POS"));
				rows.add(dbEntity);
			}
			resultSet.close();
		} catch (Exception ex) {
			if (resultSet!= null) {
				try {
					resultSet.close();
				} catch (Exception dex) {
					// nop
				}
			}
			if (ex instanceof DBE_Exception) {
				throw (DBE_Exception) ex;
			}
			// Any non-DBE exception is wrapped together with the label and the query text.
			throw new DBE_Exception(ex, context);
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception dex) {
					// nop
				}
			}
		}
	}


	/**
	 * prepare select
	 * @throws DBE_Exception
	 */
	protected void prepareSelect() throws DBE_Exception {
		String stmt = "SELECT RF_ID,RF_RB_ID,RF_DESCRIPTION,RF_TABLE,RF_COLUMN,RF_DERIVED,RF_TITLE,RF_ELEMENT_IDENTIFIER," +
			"RF_ELEMENT_TYPE,RF_TYPE_NAME,RF_TYPE_LENGTH,RF_POS FROM DB2PM.PMRW_REPORTFIELD";
		try {
			// The entry is keyed by connection, so each connection gets its own prepared
			// statement.
			preparedSelect.put(connection, connection.prepareStatement(stmt));
		} catch (Exception ex) {
			throw new DBE_Exception(ex, "unable to prepare statement: " + stmt);
		}
	}



	// *** default methods ***

	/**
	 * return table as string
	 * @return string
	 */
	public String toString() {
		// Wraps the DBTable text between marker lines that name this class.
		String toString =
			"*** DBT_ReportField ---" + "\n" +
			super.toString() +
			"--- DBT_ReportField ***" + "\n";
		return toString;
	}
}
