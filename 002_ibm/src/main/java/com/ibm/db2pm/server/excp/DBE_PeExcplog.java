package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * This class is an Entity Bean for database table PE_EXCPLOG. It provides rudimental 
 * create / read / update / delete functions for the corresponding database table. 
 * The table has 17 columns, all of them are
 * represented as protected fields of this class. Associated implicit methods for setting
 * and getting field values are defined.
 */
public class DBE_PeExcplog extends DBEntity {
	
	// column names
	
	public static final String PEL_ID = "PEL_ID";
	/**
	 * These names are written unquoted into the SQL text, used to look up result set columns in
	 * selectNext, and used as keys in getColumns and toString.
	 */
	public static final String PEL_CURRENTVALUE = "PEL_CURRENTVALUE";
	public static final String PEL_MAXMINVALUE = "PEL_MAXMINVALUE";
	public static final String PEL_PETD_ERRORVALUE = "PEL_PETD_ERRORVALUE";
	public static final String PEL_PETD_WARNINGVALUE = "PEL_PETD_WARNINGVALUE";
	public static final String PEL_STARTVALUE = "PEL_STARTVALUE";
	public static final String PEL_STOPVALUE = "PEL_STOPVALUE";
	public static final String PEL_PETS_ID = "PEL_PETS_ID";
	public static final String PEL_CURRENTTS = "PEL_CURRENTTS";
	public static final String PEL_MAXMINTS = "PEL_MAXMINTS";
	public static final String PEL_STARTTS = "PEL_STARTTS";
	public static final String PEL_STOPTS = "PEL_STOPTS";
	public static final String PEL_PETS_GLOBAL = "PEL_PETS_GLOBAL";
	public static final String PEL_OWNER = "PEL_OWNER";
	public static final String PEL_LEVEL = "PEL_LEVEL";
	public static final String PEL_PETD_COUNTERNAME = "PEL_PETD_COUNTERNAME";
	public static final String PEL_STOPREASON = "PEL_STOPREASON";
	
	// column length

	public static final long PEL_PETS_GLOBAL_LENGTH = 1;
	/**
	 * These lengths are written into the SUBSTR calls of insert and update and must match the
	 * column sizes of the table. A value smaller than the column size silently shortens stored
	 * data.
	 */
	public static final long PEL_OWNER_LENGTH = 20;
	public static final long PEL_LEVEL_LENGTH = 30;
	public static final long PEL_PETD_COUNTERNAME_LENGTH = 30;
	public static final long PEL_STOPREASON_LENGTH = 6;

	// entity fields
	
	protected Long pel_id;
	protected Long pel_currentvalue;
	protected Long pel_maxminvalue;
	protected Long pel_petd_errorvalue;
	protected Long pel_petd_warningvalue;
	protected Long pel_startvalue;
	protected Long pel_stopvalue;
	protected Long pel_pets_id;
	protected Timestamp pel_currentts;
	protected Timestamp pel_maxmints;
	protected Timestamp pel_startts;
	protected Timestamp pel_stopts;
	protected String pel_pets_global;
	protected String pel_owner;
	protected String pel_level;
	protected String pel_petd_countername;
	protected String pel_stopreason;


	/**
	 * Constructor for entity instances of the database table PE_EXCPLOG.
	 *
	 * @param aSchema String the schema name of the database table.
	 */
	public DBE_PeExcplog(String aSchema) {
		// The table name is fixed; only the schema differs between instances.
		super(aSchema, "PE_EXCPLOG");
	}
	
	/**
	 * Inserts a row in the database table PE_EXCPLOG.
	 *
	 * @param con Connection the database connection to be used for this operation.
	 */
	@Override
	public void insert(Connection con)
		throws DBE_Exception {
		
		String detail = null;
		PreparedStatement preparedStatement = null;

		// The statement text is built only while none is stored, and is reused on later calls.
		// Edits to the column list here take effect only when no statement has been stored yet.
		// The column list and the placeholders below must stay in step.
		if ( getInsertStatement() == null ) {
			StringBuilder str = new StringBuilder("INSERT INTO ");
			str.append(getFullTableName());
			str.append("(");

			str.append(PEL_ID);
			str.append(" ,");
			str.append(PEL_CURRENTVALUE);
			str.append(" ,");
			str.append(PEL_MAXMINVALUE);
			str.append(" ,");
			str.append(PEL_PETD_ERRORVALUE);
			str.append(" ,");
			str.append(PEL_PETD_WARNINGVALUE);
			str.append(" ,");
			str.append(PEL_STARTVALUE);
			str.append(" ,");
			str.append(PEL_STOPVALUE);
			str.append(" ,");
			str.append(PEL_PETS_ID);
			str.append(" ,");
			str.append(PEL_CURRENTTS);
			str.append(" ,");
			str.append(PEL_MAXMINTS);
			str.append(" ,");
			str.append(PEL_STARTTS);
			str.append(" ,");
			str.append(PEL_STOPTS);
			str.append(" ,");
			str.append(PEL_PETS_GLOBAL);
			str.append(" ,");
			str.append(PEL_OWNER);
			str.append(" ,");
			str.append(PEL_LEVEL);
			str.append(" ,");
			str.append(PEL_PETD_COUNTERNAME);
			str.append(" ,");
			str.append(PEL_STOPREASON);

			str.append(") VALUES (");

			str.append(" ?");
			str.append(",?");
			str.append(",?");
			str.append(",?");
			str.append(",?");
			str.append(",?");
			str.append(",?");
			str.append(",?");
			str.append(",?");
			str.append(",?");
			str.append(",?");
			str.append(",?");
			// Each string value is cut to the column length on the database side and then stripped
			// of trailing blanks, so an over-long value is stored shortened rather than rejected.
			// With PEL_OWNER_LENGTH 20, a 25-character owner keeps its first 20 characters, and
			// "AB   " is stored as "AB".
			str.append(",RTRIM(SUBSTR(?,1,");
			str.append(PEL_PETS_GLOBAL_LENGTH);
			str.append("))");
			str.append(",RTRIM(SUBSTR(?,1,");
			str.append(PEL_OWNER_LENGTH);
			str.append("))");
			str.append(",RTRIM(SUBSTR(?,1,");
			str.append(PEL_LEVEL_LENGTH);
			str.append("))");
			str.append(",RTRIM(SUBSTR(?,1,");
			str.append(PEL_PETD_COUNTERNAME_LENGTH);
			str.append("))");
			str.append(",RTRIM(SUBSTR(?,1,");
			str.append(PEL_STOPREASON_LENGTH);
			str.append("))");

			str.append(")");

			// set the insert statement string
			setInsertStatement(str.toString());
		}

		try {
			// prepare the insert statement
			preparedStatement = prepareInsert(con);

			// dump the statement
			detail = getInsertStatement();
			// Parameter indexes must follow the column order of the statement built above. Indexes
			// 1 to 12 are the numeric and timestamp columns, and 13 to 17 are the five string
			// columns wrapped in RTRIM(SUBSTR(...)). Adding or moving a column means changing both
			// places. The detail text collects the statement and each bound value and is used only
			// as the exception message.
			detail += DBTool.sqlParameter(preparedStatement, 1, pel_id);
			detail += DBTool.sqlParameter(preparedStatement, 2, pel_currentvalue);
			detail += DBTool.sqlParameter(preparedStatement, 3, pel_maxminvalue);
			detail += DBTool.sqlParameter(preparedStatement, 4, pel_petd_errorvalue);
			detail += DBTool.sqlParameter(preparedStatement, 5, pel_petd_warningvalue);
			detail += DBTool.sqlParameter(preparedStatement, 6, pel_startvalue);
			detail += DBTool.sqlParameter(preparedStatement, 7, pel_stopvalue);
			detail += DBTool.sqlParameter(preparedStatement, 8, pel_pets_id);
			detail += DBTool.sqlParameter(preparedStatement, 9, pel_currentts);
			detail += DBTool.sqlParameter(preparedStatement, 10, pel_maxmints);
			detail += DBTool.sqlParameter(preparedStatement, 11, pel_startts);
			detail += DBTool.sqlParameter(preparedStatement, 12, pel_stopts);
			detail += DBTool.sqlParameter(preparedStatement, 13, pel_pets_global);
			detail += DBTool.sqlParameter(preparedStatement, 14, pel_owner);
			detail += DBTool.sqlParameter(preparedStatement, 15, pel_level);
			detail += DBTool.sqlParameter(preparedStatement, 16, pel_petd_countername);
			detail += DBTool.sqlParameter(preparedStatement, 17, pel_stopreason);

			// execute the insert statement
			preparedStatement.executeUpdate();
		} catch (Exception e_insert) {
			// A DBE_Exception is rethrown unchanged so it is not wrapped twice. Any other
			// exception is wrapped with the statement text and the parameters bound so far. If
			// preparing the statement fails, detail is still null at this point.
			if ( e_insert instanceof DBE_Exception ) throw (DBE_Exception) e_insert;
			else throw new DBE_Exception(e_insert, detail);
		}
	}

	/**
	 * Updates all non-primary key columns of this row identified by the primary key 
	 * columns of this instance in the database table PE_EXCPLOG.
	 *
	 * @param con Connection the database connection to be used for this operation.
	 */
	@Override
	public void update(Connection con)
		throws DBE_Exception {

		String detail = null;
		int rowsProcessed = 0;
		PreparedStatement preparedStatement = null;

		// The SET list covers every column except the key, which appears only in the WHERE clause.
		// Like the insert text, it is built once and then reused.
		if ( getUpdateStatement() == null ) {
			StringBuilder str = new StringBuilder("UPDATE ");
			str.append(getFullTableName());
			str.append(" SET ");
			str.append(PEL_CURRENTVALUE);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_MAXMINVALUE);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_PETD_ERRORVALUE);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_PETD_WARNINGVALUE);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_STARTVALUE);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_STOPVALUE);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_PETS_ID);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_CURRENTTS);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_MAXMINTS);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_STARTTS);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_STOPTS);
			str.append("= ?");
			str.append("    ,");
			str.append(PEL_PETS_GLOBAL);
			// Update cuts and trims string values in the same way as insert, so both paths store
			// identical text for the same input.
			str.append("= RTRIM(SUBSTR(?,1,");
			str.append(PEL_PETS_GLOBAL_LENGTH);
			str.append("))");
			str.append("    ,");
			str.append(PEL_OWNER);
			str.append("= RTRIM(SUBSTR(?,1,");
			str.append(PEL_OWNER_LENGTH);
			str.append("))");
			str.append("    ,");
			str.append(PEL_LEVEL);
			str.append("= RTRIM(SUBSTR(?,1,");
			str.append(PEL_LEVEL_LENGTH);
			str.append("))");
			str.append("    ,");
			str.append(PEL_PETD_COUNTERNAME);
			str.append("= RTRIM(SUBSTR(?,1,");
			str.append(PEL_PETD_COUNTERNAME_LENGTH);
			str.append("))");
			str.append("    ,");
			str.append(PEL_STOPREASON);
			str.append("= RTRIM(SUBSTR(?,1,");
			str.append(PEL_STOPREASON_LENGTH);
			str.append("))");

			str.append(" WHERE ");
			str.append(PEL_ID);
			str.append("= ?");

			// set the update statement string
			setUpdateStatement(str.toString());
		}

		try {
			// prepare the update statement
			preparedStatement = prepareUpdate(con);

			// dump the statement
			detail = getUpdateStatement();
			detail += DBTool.sqlParameter(preparedStatement, 1, pel_currentvalue);
			detail += DBTool.sqlParameter(preparedStatement, 2, pel_maxminvalue);
			detail += DBTool.sqlParameter(preparedStatement, 3, pel_petd_errorvalue);
			detail += DBTool.sqlParameter(preparedStatement, 4, pel_petd_warningvalue);
			detail += DBTool.sqlParameter(preparedStatement, 5, pel_startvalue);
			detail += DBTool.sqlParameter(preparedStatement, 6, pel_stopvalue);
			detail += DBTool.sqlParameter(preparedStatement, 7, pel_pets_id);
			detail += DBTool.sqlParameter(preparedStatement, 8, pel_currentts);
			detail += DBTool.sqlParameter(preparedStatement, 9, pel_maxmints);
			detail += DBTool.sqlParameter(preparedStatement, 10, pel_startts);
			detail += DBTool.sqlParameter(preparedStatement, 11, pel_stopts);
			detail += DBTool.sqlParameter(preparedStatement, 12, pel_pets_global);
			detail += DBTool.sqlParameter(preparedStatement, 13, pel_owner);
			detail += DBTool.sqlParameter(preparedStatement, 14, pel_level);
			detail += DBTool.sqlParameter(preparedStatement, 15, pel_petd_countername);
			detail += DBTool.sqlParameter(preparedStatement, 16, pel_stopreason);

			// The key is bound last because it fills the only placeholder of the WHERE clause,
			// which comes after the 16 SET placeholders.
			detail += DBTool.sqlParameter(preparedStatement, 17, pel_id);

			// execute the update statement
			rowsProcessed = preparedStatement.executeUpdate();

			// Zero rows means no row carries this pel_id, and more than one means the key is not
			// unique. In the second case the update has already run, so the rows are changed by
			// the time this exception is thrown.
			if ( rowsProcessed <= 0 ) {
				detail += NEWLINE;
				detail += "update ";
				detail += getFullTableName();
				detail += " table entity [";
				detail += PEL_ID;
				detail += " = ";
				detail += pel_id;
				detail += "] does not process any row";
				throw new DBE_Exception(null, detail);
			} else if ( rowsProcessed > 1 ) {
				detail += NEWLINE;
				detail += "update ";
				detail += getFullTableName();
				detail += " table entity [";
				detail += PEL_ID;
				detail += " = ";
				detail += pel_id;
				detail += "] does process more than one row";
				throw new DBE_Exception(null, detail);
			}
		} catch (Exception e_update) {
			if ( e_update instanceof DBE_Exception ) throw (DBE_Exception) e_update;
			else throw new DBE_Exception(e_update, detail);
		}
	}

	/**
	 * Deletes a row identified by the primary key columns of this instance from the 
	 * database table PE_EXCPLOG.
	 *
	 * @param con Connection the database connection to be used for this operation.
	 */
	@Override
	public int delete(Connection con)
		throws DBE_Exception {

		String detail = null;
		int rowsProcessed = 0;
		PreparedStatement preparedStatement = null;

		// The delete text is built once and reused, and it addresses a row by the key alone.
		if ( getDeleteStatement() == null ) {
			StringBuilder str = new StringBuilder("DELETE FROM ");
			str.append(getFullTableName());
			str.append(" WHERE ");
			str.append(PEL_ID);
			str.append(" = ?");

			// set the delete statement string
			setDeleteStatement(str.toString());
		}

		try {
			// prepare the delete statement
			preparedStatement = prepareDelete(con);

			// dump the statement
			detail = getDeleteStatement();
			detail += DBTool.sqlParameter(preparedStatement, 1, pel_id);

			// execute the delete statement
			rowsProcessed = preparedStatement.executeUpdate();

			// A delete that removes nothing is reported as an error rather than returned as 0.
			if ( rowsProcessed <= 0 ) {
				detail += NEWLINE;
				detail += "delete ";
				detail += getFullTableName();
				detail += " entity [";
				detail += PEL_ID;
				detail += " = ";
				detail += pel_id;
				detail += "] does not process any row";
				throw new DBE_Exception(null, detail);
			} else if ( rowsProcessed > 1 ) {
				detail += NEWLINE;
				detail += "delete ";
				detail += getFullTableName();
				detail += " entity [";
				detail += PEL_ID;
				detail += " = ";
				detail += pel_id;
				detail += "] does process more than one row";
				throw new DBE_Exception(null, detail);
			}
		} catch (Exception e_delete) {
			if ( e_delete instanceof DBE_Exception ) throw (DBE_Exception) e_delete;
			else throw new DBE_Exception(e_delete, detail);
		}

		// A normal return happens only after exactly one row was deleted, because zero and more
		// than one both throw, so the result is always 1.
		return rowsProcessed;
	}


	/**
	 * Selects a row identified by the primary key columns of this instance from the 
	 * database table PE_EXCPLOG and assigns this instance the column values of that row.
	 *
	 * @param con Connection the database connection to be used for this operation.
	 */
	@Override
	public void select(Connection con)
		throws DBE_Exception {

		String detail = null;
		ResultSet resultSet = null;
		PreparedStatement preparedStatement = null;

		// build the select statement string
		if ( getSelectStatement() == null ) {
			// selectNext reads each column by its name, so the column order of the table does not
			// matter for SELECT *.
			StringBuilder str = new StringBuilder("SELECT * FROM ");
			str.append(getFullTableName());
			str.append(" WHERE ");
			str.append(PEL_ID);
			str.append(" = ?");

			// set the select statement string
			setSelectStatement(str.toString());
		}

		try {
			// prepare the select statement
			preparedStatement = prepareSelect(con);

			// dump the statement
			detail = getSelectStatement();
			detail += DBTool.sqlParameter(preparedStatement, 1, pel_id);

			// execute the select statement
			resultSet = preparedStatement.executeQuery();

			// Exactly one row is expected for the key: the first is loaded and the second check
			// detects duplicates.
			if ( resultSet.next() ) {
				selectNext(resultSet);
				// A second row means the key is not unique. The fields already hold the values of
				// the first row when this exception is thrown.
				if ( resultSet.next() ) {
					detail += NEWLINE;
					detail += "non unique ";
					detail += getFullTableName();
					detail += " table primary key: ";
					detail += pel_id;
					throw new DBE_Exception(null, detail);
				}
			} else {
				// No matching row was found, so the fields keep the values they had before the
				// call.
				detail += NEWLINE;
				detail += "there is no ";
				detail += getFullTableName();
				detail += " table entity with primary key: ";
				detail += pel_id;
				throw new DBE_Exception(null, detail);
			}
		} catch (Exception e_refresh) {
			if ( e_refresh instanceof DBE_Exception ) throw (DBE_Exception) e_refresh;
			else throw new DBE_Exception(e_refresh, detail);
		} finally {

			// close the result set

			try {
				// Errors on closing are ignored so they cannot replace an exception already
				// leaving the try block.
				if ( resultSet != null ) resultSet.close();
			} catch (Exception dummy) {}
		}
	}
	

	/**
	 * Assigns this instance the column values of the current row of a result set.
	 * It must be called for each row of a select iteration.
	 *
	 * @param resultSet ResultSet this represents the result of a sql select statement.
	 */
	@Override
	public void selectNext(ResultSet resultSet)
		throws DBE_Exception {

		// The message names only the table, because no statement text or key is available when a
		// row is read from a result set passed in by the caller.
		StringBuffer detail = new StringBuffer(
			"Selecting next " + getFullTableName() + " table entity ..."
		);

		try {
			// Fields are assigned one at a time. If reading a column fails, the fields before it
			// already hold the new row's values while the rest keep the old ones.
			pel_id = getLong(PEL_ID, resultSet);
			pel_currentvalue = getLong(PEL_CURRENTVALUE, resultSet);
			pel_maxminvalue = getLong(PEL_MAXMINVALUE, resultSet);
			pel_petd_errorvalue = getLong(PEL_PETD_ERRORVALUE, resultSet);
			pel_petd_warningvalue = getLong(PEL_PETD_WARNINGVALUE, resultSet);
			pel_startvalue = getLong(PEL_STARTVALUE, resultSet);
			pel_stopvalue = getLong(PEL_STOPVALUE, resultSet);
			pel_pets_id = getLong(PEL_PETS_ID, resultSet);
			pel_currentts = getTimestamp(PEL_CURRENTTS, resultSet);
			pel_maxmints = getTimestamp(PEL_MAXMINTS, resultSet);
			pel_startts = getTimestamp(PEL_STARTTS, resultSet);
			pel_stopts = getTimestamp(PEL_STOPTS, resultSet);
			pel_pets_global = getString(PEL_PETS_GLOBAL, resultSet);
			pel_owner = getString(PEL_OWNER, resultSet);
			pel_level = getString(PEL_LEVEL, resultSet);
			pel_petd_countername = getString(PEL_PETD_COUNTERNAME, resultSet);
			pel_stopreason = getString(PEL_STOPREASON, resultSet);
		} catch (Exception e_selectNext) {
			if ( e_selectNext instanceof DBE_Exception ) throw (DBE_Exception) e_selectNext;
			else throw new DBE_Exception(e_selectNext, detail.toString());
		}
	}

	/**
	 * Returns the pel_currentts column.
	 * 
	 * @return Timestamp.
	 */
	public Timestamp getPel_currentts() {
		return pel_currentts;
	}

	/**
	 * Returns the pel_currentvalue column.
	 * 
	 * @return Long.
	 */
	public Long getPel_currentvalue() {
		return pel_currentvalue;
	}

	/**
	 * Returns the pel_id column.
	 * 
	 * @return Long.
	 */
	public Long getPel_id() {
		return pel_id;
	}

	/**
	 * Returns the pel_level column.
	 * 
	 * @return String.
	 */
	public String getPel_level() {
		return pel_level;
	}

	/**
	 * Returns the pel_maxmints column.
	 * 
	 * @return Timestamp.
	 */
	public Timestamp getPel_maxmints() {
		return pel_maxmints;
	}

	/**
	 * Returns the pel_maxminvalue column.
	 * 
	 * @return Long.
	 */
	public Long getPel_maxminvalue() {
		return pel_maxminvalue;
	}

	/**
	 * Returns the pel_owner column.
	 * 
	 * @return String.
	 */
	public String getPel_owner() {
		return pel_owner;
	}

	/**
	 * Returns the pel_petd_countername column.
	 * 
	 * @return String.
	 */
	public String getPel_petd_countername() {
		return pel_petd_countername;
	}

	/**
	 * Returns the pel_petd_errorvalue column.
	 * 
	 * @return Long.
	 */
	public Long getPel_petd_errorvalue() {
		return pel_petd_errorvalue;
	}

	/**
	 * Returns the pel_petd_warningvalue column.
	 * 
	 * @return Long.
	 */
	public Long getPel_petd_warningvalue() {
		return pel_petd_warningvalue;
	}

	/**
	 * Returns the pel_pets_global column.
	 * 
	 * @return String.
	 */
	public String getPel_pets_global() {
		return pel_pets_global;
	}

	/**
	 * Returns the pel_pets_id column.
	 * 
	 * @return Long.
	 */
	public Long getPel_pets_id() {
		return pel_pets_id;
	}

	/**
	 * Returns the pel_startts column.
	 * 
	 * @return Timestamp.
	 */
	public Timestamp getPel_startts() {
		return pel_startts;
	}

	/**
	 * Returns the pel_startvalue column.
	 * 
	 * @return Long.
	 */
	public Long getPel_startvalue() {
		return pel_startvalue;
	}

	/**
	 * Returns the pel_stopreason column.
	 * 
	 * @return String.
	 */
	public String getPel_stopreason() {
		return pel_stopreason;
	}

	/**
	 * Returns the pel_stopts column.
	 * 
	 * @return Timestamp.
	 */
	public Timestamp getPel_stopts() {
		return pel_stopts;
	}

	/**
	 * Returns the pel_stopvalue column.
	 * 
	 * @return Long.
	 */
	public Long getPel_stopvalue() {
		return pel_stopvalue;
	}

	/**
	 * Sets the pel_currentts column.
	 * 
	 * @param value Timestamp the value to be set for pel_currentts.
	 */
	public void setPel_currentts(Timestamp value) {
		pel_currentts = value;
	}
	
	/**
	 * Sets the pel_currentvalue column.
	 * 
	 * @param value Long the value to be set for pel_currentvalue.
	 */
	public void setPel_currentvalue(Long value) {
		pel_currentvalue = value;
	}
	
	/**
	 * Sets the pel_id column.
	 * 
	 * @param value Long the value to be set for pel_id.
	 */
	public void setPel_id(Long value) {
		pel_id = value;
	}
	
	/**
	 * Sets the pel_level column.
	 * 
	 * @param value String the value to be set for pel_level.
	 */
	public void setPel_level(String value) {
		pel_level = value;
	}
	
	/**
	 * Sets the pel_maxmints column.
	 * 
	 * @param value Timestamp the value to be set for pel_maxmints.
	 */
	public void setPel_maxmints(Timestamp value) {
		pel_maxmints = value;
	}
	
	/**
	 * Sets the pel_maxminvalue column.
	 * 
	 * @param value Long the value to be set for pel_maxminvalue.
	 */
	public void setPel_maxminvalue(Long value) {
		pel_maxminvalue = value;
	}
	
	/**
	 * Sets the pel_owner column.
	 * 
	 * @param value String the value to be set for pel_owner.
	 */
	public void setPel_owner(String value) {
		pel_owner = value;
	}
	
	/**
	 * Sets the pel_petd_countername column.
	 * 
	 * @param value String the value to be set for pel_petd_countername.
	 */
	public void setPel_petd_countername(String value) {
		pel_petd_countername = value;
	}
	
	/**
	 * Sets the pel_petd_errorvalue column.
	 * 
	 * @param value Long the value to be set for pel_petd_errorvalue.
	 */
	public void setPel_petd_errorvalue(Long value) {
		pel_petd_errorvalue = value;
	}
	
	/**
	 * Sets the pel_petd_warningvalue column.
	 * 
	 * @param value Long the value to be set for pel_petd_warningvalue.
	 */
	public void setPel_petd_warningvalue(Long value) {
		pel_petd_warningvalue = value;
	}
	
	/**
	 * Sets the pel_pets_global column.
	 * 
	 * @param value String the value to be set for pel_pets_global.
	 */
	public void setPel_pets_global(String value) {
		pel_pets_global = value;
	}
	
	/**
	 * Sets the pel_pets_id column.
	 * 
	 * @param value Long the value to be set for pel_pets_id.
	 */
	public void setPel_pets_id(Long value) {
		pel_pets_id = value;
	}
	
	/**
	 * Sets the pel_startts column.
	 * 
	 * @param value Timestamp the value to be set for pel_startts.
	 */
	public void setPel_startts(Timestamp value) {
		pel_startts = value;
	}
	
	/**
	 * Sets the pel_startvalue column.
	 * 
	 * @param value Long the value to be set for pel_startvalue.
	 */
	public void setPel_startvalue(Long value) {
		pel_startvalue = value;
	}
	
	/**
	 * Sets the pel_stopreason column.
	 * 
	 * @param value String the value to be set for pel_stopreason.
	 */
	public void setPel_stopreason(String value) {
		pel_stopreason = value;
	}
	
	/**
	 * Sets the pel_stopts column.
	 * 
	 * @param value Timestamp the value to be set for pel_stopts.
	 */
	public void setPel_stopts(Timestamp value) {
		pel_stopts = value;
	}
	
	/**
	 * Sets the pel_stopvalue column.
	 * 
	 * @param value Long the value to be set for pel_stopvalue.
	 */
	public void setPel_stopvalue(Long value) {
		pel_stopvalue = value;
	}

	/**
	* Clears all entity columns to the null value.
	*/
	public void clear() {
		// The key is cleared as well, so select, update and delete need setPel_id before they can
		// address a row again.
		setPel_id(null);
		setPel_currentvalue(null);
		setPel_maxminvalue(null);
		setPel_petd_errorvalue(null);
		setPel_petd_warningvalue(null);
		setPel_startvalue(null);
		setPel_stopvalue(null);
		setPel_pets_id(null);
		setPel_currentts(null);
		setPel_maxmints(null);
		setPel_startts(null);
		setPel_stopts(null);
		setPel_pets_global(null);
		setPel_owner(null);
		setPel_level(null);
		setPel_petd_countername(null);
		setPel_stopreason(null);
	}


	/**
	* Creates a hash map containing all columns of this instance 
	* and their current values.
	*
	* @return HashMap the columns and their current values.
	*/
	@Override
	public HashMap getColumns() {
		// Keys are the column name constants. Columns whose value is null still appear, mapped to
		// null.
		HashMap columns = new HashMap();

		columns.put(PEL_ID, pel_id);
		columns.put(PEL_CURRENTVALUE, pel_currentvalue);
		columns.put(PEL_MAXMINVALUE, pel_maxminvalue);
		columns.put(PEL_PETD_ERRORVALUE, pel_petd_errorvalue);
		columns.put(PEL_PETD_WARNINGVALUE, pel_petd_warningvalue);
		columns.put(PEL_STARTVALUE, pel_startvalue);
		columns.put(PEL_STOPVALUE, pel_stopvalue);
		columns.put(PEL_PETS_ID, pel_pets_id);
		columns.put(PEL_CURRENTTS, pel_currentts);
		columns.put(PEL_MAXMINTS, pel_maxmints);
		columns.put(PEL_STARTTS, pel_startts);
		columns.put(PEL_STOPTS, pel_stopts);
		columns.put(PEL_PETS_GLOBAL, pel_pets_global);
		columns.put(PEL_OWNER, pel_owner);
		columns.put(PEL_LEVEL, pel_level);
		columns.put(PEL_PETD_COUNTERNAME, pel_petd_countername);
		columns.put(PEL_STOPREASON, pel_stopreason);

		return columns;
	}


	/**
	* Converts all entity values to a string.
	*
	* @return String the string representation of the entity.
	*/
	@Override
	public String toString() {
		// Null columns print as "null". The header and footer lines use the runtime class name, so
		// a subclass shows its own name.
		StringBuilder str = new StringBuilder();
		
		str.append("*** ");
		str.append(getClass().getName());
		str.append(" ---");
		str.append(NEWLINE);
		str.append(PEL_ID);
		str.append(" = ");
		str.append(pel_id);
		str.append(NEWLINE);
		str.append(PEL_CURRENTVALUE);
		str.append(" = ");
		str.append(pel_currentvalue);
		str.append(NEWLINE);
		str.append(PEL_MAXMINVALUE);
		str.append(" = ");
		str.append(pel_maxminvalue);
		str.append(NEWLINE);
		str.append(PEL_PETD_ERRORVALUE);
		str.append(" = ");
		str.append(pel_petd_errorvalue);
		str.append(NEWLINE);
		str.append(PEL_PETD_WARNINGVALUE);
		str.append(" = ");
		str.append(pel_petd_warningvalue);
		str.append(NEWLINE);
		str.append(PEL_STARTVALUE);
		str.append(" = ");
		str.append(pel_startvalue);
		str.append(NEWLINE);
		str.append(PEL_STOPVALUE);
		str.append(" = ");
		str.append(pel_stopvalue);
		str.append(NEWLINE);
		str.append(PEL_PETS_ID);
		str.append(" = ");
		str.append(pel_pets_id);
		str.append(NEWLINE);
		str.append(PEL_CURRENTTS);
		str.append(" = ");
		str.append(pel_currentts);
		str.append(NEWLINE);
		str.append(PEL_MAXMINTS);
		str.append(" = ");
		str.append(pel_maxmints);
		str.append(NEWLINE);
		str.append(PEL_STARTTS);
		str.append(" = ");
		str.append(pel_startts);
		str.append(NEWLINE);
		str.append(PEL_STOPTS);
		str.append(" = ");
		str.append(pel_stopts);
		str.append(NEWLINE);
		str.append(PEL_PETS_GLOBAL);
		str.append(" = ");
		str.append(pel_pets_global);
		str.append(NEWLINE);
		str.append(PEL_OWNER);
		str.append(" = ");
		str.append(pel_owner);
		str.append(NEWLINE);
		str.append(PEL_LEVEL);
		str.append(" = ");
		str.append(pel_level);
		str.append(NEWLINE);
		str.append(PEL_PETD_COUNTERNAME);
		str.append(" = ");
		str.append(pel_petd_countername);
		str.append(NEWLINE);
		str.append(PEL_STOPREASON);
		str.append(" = ");
		str.append(pel_stopreason);
		str.append(NEWLINE);
		str.append("--- ");
		str.append(getClass().getName());
		str.append(" ***");

		return str.toString();
	}
}
