/*
 * Maps one row of the EV_STMTHIST table onto Java fields and moves it to and from a database
 * through JDBC. The three key fields SH_DL_ID, SH_PARTICIPANT_NO and SH_STMT_HISTORY_ID select the
 * row. insert, update, delete and select each build their SQL text the first time it is needed,
 * store it through the DBEntity setters, and reuse it afterwards. Each of these four methods
 * refuses to run while any key field is null. insert and update then call updateDerived on the
 * same connection. Every failure reaches the caller as a DBE_Exception, and the message holds the
 * SQL text and the text returned for each bound value.
 */
package com.ibm.db2pm.server.excp;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Each instance holds one row's column values in the fields below. The base class DBEntity
 * supplies the statement-text storage, the prepare helpers, getFullTableName and the typed
 * ResultSet readers that this class calls.
 */
public class DBE_EvStmtHist  extends DBEntity implements Serializable {
	public final static String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor"
		+ "\n" + "5724-F89"
		+ "\n" + "5724-F90"
		+ "\n" + "5655-J49"
		+ "\n" + "5655-J50"
		+ "\n" + "5697-H82"
		+ "\n"
		+ "\n" + "(C) Copyright Example Vendor 1985, 2009."
		+ "\n";
										
										
	/**
	 * Columns names
	 * 
	 */
    public static final String SH_CREATOR = "SH_CREATOR";
    /**
     * These constant values equal their own names and serve in three roles: SQL column
     * identifiers, ResultSet lookup names in selectNext, and map keys in getColumns. Renaming one
     * changes all three roles at once.
     */
    public static final String SH_DL_ID = "SH_DL_ID";
    public static final String SH_PACKAGE_NAME = "SH_PACKAGE_NAME";
    public static final String SH_PACKAGE_VERSION_ID = "SH_PACKAGE_VERSION_ID";
    public static final String SH_PARTICIPANT_NO = "SH_PARTICIPANT_NO";
    public static final String SH_SECTION_NUMBER = "SH_SECTION_NUMBER";
    public static final String SH_SEQUENCE_NO = "SH_SEQUENCE_NO";
    public static final String SH_STMT_FIRST_USE_TIME = "SH_STMT_FIRST_USE_TIME";
    /**
     * SH_DL_ID, SH_PARTICIPANT_NO and this column together form the key used in every WHERE clause
     * and in KEYCOLUMNS.
     */
    public static final String SH_STMT_HISTORY_ID = "SH_STMT_HISTORY_ID";
    public static final String SH_STMT_INVOCATION_ID = "SH_STMT_INVOCATION_ID";
    public static final String SH_STMT_ISOLATION = "SH_STMT_ISOLATION";
    public static final String SH_STMT_ISOLATION_DRVD = "SH_STMT_ISOLATION_DRVD";
    public static final String SH_STMT_LAST_USE_TIME = "SH_STMT_LAST_USE_TIME";
    public static final String SH_STMT_LOCK_TIMEOUT = "SH_STMT_LOCK_TIMEOUT";
    public static final String SH_STMT_NEST_LEVEL = "SH_STMT_NEST_LEVEL";
    public static final String SH_STMT_PKGCACHE_ID = "SH_STMT_PKGCACHE_ID";
    public static final String SH_STMT_QUERY_ID = "SH_STMT_QUERY_ID";
    public static final String SH_STMT_SOURCE_ID = "SH_STMT_SOURCE_ID";
    public static final String SH_STMT_TEXT = "SH_STMT_TEXT";
    public static final String SH_STMT_TYPE = "SH_STMT_TYPE";
    public static final String SH_STMT_TYPE_DRVD = "SH_STMT_TYPE_DRVD";  
    
    /**
	 * Columns lengths
	 * 
	 */
    public static final long SH_CREATOR_LENGTH = 64;
    /**
     * Each length is spliced into the SQL as the third SUBSTR argument for its column, in both the
     * INSERT and the UPDATE text, so one edit here changes both statements. Only string columns
     * have a length.
     */
    public static final long SH_PACKAGE_NAME_LENGTH = 8;
    public static final long SH_PACKAGE_VERSION_ID_LENGTH = 64;
    /**
     * The sequence number is held as a String, so it is cut like the other text columns: a value
     * "12345" is stored as "1234".
     */
    public static final long SH_SEQUENCE_NO_LENGTH = 4;
    public static final long SH_STMT_ISOLATION_DRVD_LENGTH = 32;
    /**
     * Statement text longer than 3500 characters is cut to its first 3500 characters on insert and
     * update. The field itself keeps the full value until select overwrites it.
     */
    public static final long SH_STMT_TEXT_LENGTH = 3500;
    public static final long SH_STMT_TYPE_DRVD_LENGTH = 32;
                                      
    
	/**
	 * Columns members
	 * 
	 */
	private String sh_creator = null;
	/**
	 * This is a key field. While it is null, insert, update, delete and select throw before they
	 * touch the connection. It is protected, unlike most column fields, so code outside this class
	 * can assign it directly.
	 */
	protected Long sh_dl_id = null;
	private String sh_package_name = null;
	private String sh_package_version_id = null;
	/**
	 * This is the second key field. Its null check and WHERE position follow the same rules as
	 * sh_dl_id.
	 */
	private Long sh_participant_no = null;
	private Long sh_section_number = null;
	/**
	 * This field holds a String, so the SUBSTR/RTRIM wrapper in the SQL applies to it with the
	 * limit SH_SEQUENCE_NO_LENGTH.
	 */
	private String sh_sequence_no = null;
	private Timestamp sh_stmt_first_use_time = null;
	/**
	 * This is the third key field. It is bound last in update, delete, select and updateDerived.
	 */
	private Long sh_stmt_history_id = null;
	private Long sh_stmt_invocation_id = null;
	private Long sh_stmt_isolation = null;
    /**
     * This field is protected, so code outside the class can set it without the setter. insert and
     * update write it to the database, cut to 32 characters.
     */
    protected String sh_stmt_isolation_drvd = null;
	private Timestamp sh_stmt_last_use_time = null;
	private Long sh_stmt_lock_timeout = null;
	private Long sh_stmt_nest_level = null;
	private Long sh_stmt_pkgcache_id = null;
	private Long sh_stmt_query_id = null;
	private Long sh_stmt_source_id = null;
	private String sh_stmt_text = null;
	private Long sh_stmt_type = null;
    /**
     * This field is also protected and is cut to 32 characters when written.
     */
    protected String sh_stmt_type_drvd = null;
	
    /**
	 * Table primary key columns
	 */
	private static final String[] KEYCOLUMNS = new String[] {
	SH_DL_ID ,
	SH_PARTICIPANT_NO ,
	SH_STMT_HISTORY_ID
	};
	
	/**
	 * The table name is fixed, and only the schema varies between instances. Every statement takes
	 * its table reference from getFullTableName rather than from these arguments directly.
	 */
	public DBE_EvStmtHist (String aSchemaName) {
		super(aSchemaName, "EV_STMTHIST");
	}
    
	/**
	 * insert a table entity : i.e populate a EV_STMTHIST table row
	 * @param con a valid JDBC Connection
	 */
	@Override
	public void insert(Connection con) throws DBE_Exception {
		// detail stays null until the statement is prepared. A failure in prepareInsert is
		// therefore wrapped with a null detail text.
		String detail = null;
		PreparedStatement preparedStatement = null;
		// The INSERT text is built only when none is stored yet. Later calls reuse the stored
		// text, so any change to the column list must also be made in the binding sequence below.
		if (getInsertStatement() == null) {
        	StringBuilder insertBuilder = new StringBuilder(); 
        	insertBuilder.append("INSERT INTO ");
        	// The column order here fixes the parameter positions 1 to 21 that are bound further
        	// down. Columns and placeholders must stay in the same sequence.
        	insertBuilder.append(getFullTableName()).append("(");
			insertBuilder.append(SH_CREATOR).append(",");
			insertBuilder.append(SH_DL_ID).append(",");
			insertBuilder.append(SH_PACKAGE_NAME).append(",");
			insertBuilder.append(SH_PACKAGE_VERSION_ID).append(",");
			insertBuilder.append(SH_PARTICIPANT_NO).append(",");
			insertBuilder.append(SH_SECTION_NUMBER).append(",");
			insertBuilder.append(SH_SEQUENCE_NO).append(",");
			insertBuilder.append(SH_STMT_FIRST_USE_TIME).append(",");
			insertBuilder.append(SH_STMT_HISTORY_ID).append(",");
			insertBuilder.append(SH_STMT_INVOCATION_ID).append(",");
			insertBuilder.append(SH_STMT_ISOLATION).append(",");
			insertBuilder.append(SH_STMT_ISOLATION_DRVD).append(",");
			insertBuilder.append(SH_STMT_LAST_USE_TIME).append(",");
			insertBuilder.append(SH_STMT_LOCK_TIMEOUT).append(",");
			insertBuilder.append(SH_STMT_NEST_LEVEL).append(",");
			insertBuilder.append(SH_STMT_PKGCACHE_ID).append(",");
			insertBuilder.append(SH_STMT_QUERY_ID).append(",");
			insertBuilder.append(SH_STMT_SOURCE_ID).append(",");
			insertBuilder.append(SH_STMT_TEXT).append(",");
			insertBuilder.append(SH_STMT_TYPE).append(",");
			insertBuilder.append(SH_STMT_TYPE_DRVD).append(")");
			// String parameters are wrapped as RTRIM(SUBSTR(?,1,N)): the value is cut to N
			// characters and trailing blanks are removed. For example, package name "ABCDEFGHIJ"
			// with N=8 is stored as "ABCDEFGH". Numeric and timestamp parameters are passed as
			// plain placeholders.
			insertBuilder.append(" VALUES (");
			insertBuilder.append(" RTRIM(SUBSTR(?,1,").append(SH_CREATOR_LENGTH).append("))");
			insertBuilder.append(",?");
			insertBuilder.append(",RTRIM(SUBSTR(?,1,").append(SH_PACKAGE_NAME_LENGTH).append("))");
			insertBuilder.append(",RTRIM(SUBSTR(?,1,").append(SH_PACKAGE_VERSION_ID_LENGTH).append("))");
			insertBuilder.append(",?");
			insertBuilder.append(",?");
			insertBuilder.append(",RTRIM(SUBSTR(?,1,").append(SH_SEQUENCE_NO_LENGTH).append("))");
			insertBuilder.append(",?");
			insertBuilder.append(",?");
			insertBuilder.append(",?");
			insertBuilder.append(",?");
			insertBuilder.append(",RTRIM(SUBSTR(?,1,").append(SH_STMT_ISOLATION_DRVD_LENGTH).append("))");
			insertBuilder.append(",?");
			insertBuilder.append(",?");
			insertBuilder.append(",?");
			insertBuilder.append(",?");
			insertBuilder.append(",?");
			insertBuilder.append(",?");
			insertBuilder.append(",RTRIM(SUBSTR(?,1,").append(SH_STMT_TEXT_LENGTH).append("))");
			insertBuilder.append(",?");
			insertBuilder.append(",RTRIM(SUBSTR(?,1,").append(SH_STMT_TYPE_DRVD_LENGTH).append("))");
			insertBuilder.append(")");
			// The finished text is stored on the entity, so the next insert on this instance skips
			// the build step.
			setInsertStatement(insertBuilder.toString());
		}
		try {
			// The key check runs on every call, even when the SQL is already stored. A missing key
			// is reported without preparing or executing anything.
			if (sh_dl_id == null || sh_participant_no == null || sh_stmt_history_id == null) {				
				String error = new StringBuilder("Error inserting table ").append(getFullTableName())
                   .append(" entity, one of primary key attributes has no value ...").append(NEWLINE)
                   .append("sh_dl_id = ").append(sh_dl_id)
                   .append("sh_participant_no : ").append(sh_participant_no)
                   .append("sh_stmt_history_id: ").append(sh_stmt_history_id).toString();
				// A null cause marks this as a validation error. The catch block below rethrows
				// DBE_Exception unchanged, so this message reaches the caller intact.
				throw new DBE_Exception(null, error);			
			}
			preparedStatement = prepareInsert(con);
			// detail begins with the SQL text. Each binding below appends its returned text, so an
			// error message shows the statement together with its values.
			detail = getInsertStatement();
			// Positions follow the column list exactly: 1 is the creator, 2 is sh_dl_id, 5 is
			// sh_participant_no, 9 is sh_stmt_history_id, and 21 is the derived type. Reordering
			// either side shifts every value into the wrong column.
			detail += DBTool.sqlParameter(preparedStatement,1,this.sh_creator);
			detail += DBTool.sqlParameter(preparedStatement,2,this.sh_dl_id);
			detail += DBTool.sqlParameter(preparedStatement,3,this.sh_package_name);
			detail += DBTool.sqlParameter(preparedStatement,4,this.sh_package_version_id);
			detail += DBTool.sqlParameter(preparedStatement,5,this.sh_participant_no);
			detail += DBTool.sqlParameter(preparedStatement,6,this.sh_section_number);
			detail += DBTool.sqlParameter(preparedStatement,7,this.sh_sequence_no);
			detail += DBTool.sqlParameter(preparedStatement,8,this.sh_stmt_first_use_time);
			detail += DBTool.sqlParameter(preparedStatement,9,this.sh_stmt_history_id);
			detail += DBTool.sqlParameter(preparedStatement,10,this.sh_stmt_invocation_id);
			detail += DBTool.sqlParameter(preparedStatement,11,this.sh_stmt_isolation);
			detail += DBTool.sqlParameter(preparedStatement,12,this.sh_stmt_isolation_drvd);
			detail += DBTool.sqlParameter(preparedStatement,13,this.sh_stmt_last_use_time);
			detail += DBTool.sqlParameter(preparedStatement,14,this.sh_stmt_lock_timeout);
			detail += DBTool.sqlParameter(preparedStatement,15,this.sh_stmt_nest_level);
			detail += DBTool.sqlParameter(preparedStatement,16,this.sh_stmt_pkgcache_id);
			detail += DBTool.sqlParameter(preparedStatement,17,this.sh_stmt_query_id);
			detail += DBTool.sqlParameter(preparedStatement,18,this.sh_stmt_source_id);
			detail += DBTool.sqlParameter(preparedStatement,19,this.sh_stmt_text);
			detail += DBTool.sqlParameter(preparedStatement,20,this.sh_stmt_type);
			detail += DBTool.sqlParameter(preparedStatement,21,this.sh_stmt_type_drvd);
			// Unlike update and delete, insert does not inspect the returned row count.
			preparedStatement.executeUpdate();
			// updateDerived runs only after the INSERT returned without error. If it fails, insert
			// throws even though the INSERT itself has already executed on this connection.
			updateDerived(con);
		}
		catch (Exception e_insert) {
			// Validation and updateDerived errors pass through unchanged. Any other exception,
			// such as an SQLException, is wrapped with the SQL-and-values text gathered so far.
			if (e_insert instanceof DBE_Exception)
				throw (DBE_Exception) e_insert;
			throw new DBE_Exception(e_insert, detail);
		}
	}
    
	/**
	 * update a table entity : i.e update our associated EV_STMTHIST table row
	 * @param con a valid JDBC Connection
	 */
	@Override
	public void update(Connection con) throws DBE_Exception {
		// rowsProcessed holds the executeUpdate count, which the checks below require to be
		// exactly 1.
		String detail = null;
		int rowsProcessed = 0;
		PreparedStatement preparedStatement = null;
		// The UPDATE text is built once, like the insert text, and reused through
		// getUpdateStatement.
		if (getUpdateStatement() == null) {
			StringBuilder updateBuilder = new StringBuilder(); 
			// The SET list leaves out the three key columns. They appear only in the WHERE clause,
			// so update can never change a row's key.
			updateBuilder.append("UPDATE ").append(getFullTableName()).append(" SET ");
			// String columns are cut and right-trimmed exactly as in insert, with the same length
			// constants.
			updateBuilder.append(SH_CREATOR).append("=RTRIM(SUBSTR(?,1,").append(SH_CREATOR_LENGTH).append("))").append(",");
			updateBuilder.append(SH_PACKAGE_NAME).append("=RTRIM(SUBSTR(?,1,").append(SH_PACKAGE_NAME_LENGTH).append("))").append(",");
			updateBuilder.append(SH_PACKAGE_VERSION_ID).append("=RTRIM(SUBSTR(?,1,").append(SH_PACKAGE_VERSION_ID_LENGTH).append("))").append(",");
			updateBuilder.append(SH_SECTION_NUMBER).append("=?").append(",");
			updateBuilder.append(SH_SEQUENCE_NO).append("=RTRIM(SUBSTR(?,1,").append(SH_SEQUENCE_NO_LENGTH).append("))").append(",");
			updateBuilder.append(SH_STMT_FIRST_USE_TIME).append("=?").append(",");
			updateBuilder.append(SH_STMT_INVOCATION_ID).append("=?").append(",");
			updateBuilder.append(SH_STMT_ISOLATION).append("=?").append(",");
			updateBuilder.append(SH_STMT_ISOLATION_DRVD).append("=RTRIM(SUBSTR(?,1,").append(SH_STMT_ISOLATION_DRVD_LENGTH).append("))").append(",");
			updateBuilder.append(SH_STMT_LAST_USE_TIME).append("=?").append(",");
			updateBuilder.append(SH_STMT_LOCK_TIMEOUT).append("=?").append(",");
			updateBuilder.append(SH_STMT_NEST_LEVEL).append("=?").append(",");
			updateBuilder.append(SH_STMT_PKGCACHE_ID).append("=?").append(",");
			updateBuilder.append(SH_STMT_QUERY_ID).append("=?").append(",");
			updateBuilder.append(SH_STMT_SOURCE_ID).append("=?").append(",");
			updateBuilder.append(SH_STMT_TEXT).append("=RTRIM(SUBSTR(?,1,").append(SH_STMT_TEXT_LENGTH).append("))").append(",");
			updateBuilder.append(SH_STMT_TYPE).append("=?").append(",");
			// The WHERE clause puts the keys after the 18 SET parameters, so they take positions
			// 19, 20 and 21.
			updateBuilder.append(SH_STMT_TYPE_DRVD).append("=RTRIM(SUBSTR(?,1,").append(SH_STMT_TYPE_DRVD_LENGTH).append("))").append(" WHERE ");
			updateBuilder.append(SH_DL_ID).append("=? AND ");
			updateBuilder.append(SH_PARTICIPANT_NO).append("=? AND ");
			updateBuilder.append(SH_STMT_HISTORY_ID).append("=?");
			setUpdateStatement(updateBuilder.toString());
		}
		try {
			// The key check is the same as in insert. The message text differs only in its verb.
			if (sh_dl_id == null || sh_participant_no == null || sh_stmt_history_id == null) {				
				String error = new StringBuilder("Error updating table ").append(getFullTableName())
                   .append(" entity, one of primary key attributes has no value ...").append(NEWLINE)
                   .append("sh_dl_id = ").append(sh_dl_id)
                   .append("sh_participant_no : ").append(sh_participant_no)
                   .append("sh_stmt_history_id: ").append(sh_stmt_history_id).toString();
				throw new DBE_Exception(null, error);			
			}
			preparedStatement = prepareUpdate(con);
			detail = getUpdateStatement();
			// Positions 1 to 18 follow the SET order above, and positions 19 to 21 bind the keys
			// in WHERE order. Adding a SET column shifts all three key positions by one.
			detail += DBTool.sqlParameter(preparedStatement,1,this.sh_creator);
			detail += DBTool.sqlParameter(preparedStatement,2,this.sh_package_name);
			detail += DBTool.sqlParameter(preparedStatement,3,this.sh_package_version_id);
			detail += DBTool.sqlParameter(preparedStatement,4,this.sh_section_number);
			detail += DBTool.sqlParameter(preparedStatement,5,this.sh_sequence_no);
			detail += DBTool.sqlParameter(preparedStatement,6,this.sh_stmt_first_use_time);
			detail += DBTool.sqlParameter(preparedStatement,7,this.sh_stmt_invocation_id);
			detail += DBTool.sqlParameter(preparedStatement,8,this.sh_stmt_isolation);
			detail += DBTool.sqlParameter(preparedStatement,9,this.sh_stmt_isolation_drvd);
			detail += DBTool.sqlParameter(preparedStatement,10,this.sh_stmt_last_use_time);
			detail += DBTool.sqlParameter(preparedStatement,11,this.sh_stmt_lock_timeout);
			detail += DBTool.sqlParameter(preparedStatement,12,this.sh_stmt_nest_level);
			detail += DBTool.sqlParameter(preparedStatement,13,this.sh_stmt_pkgcache_id);
			detail += DBTool.sqlParameter(preparedStatement,14,this.sh_stmt_query_id);
			detail += DBTool.sqlParameter(preparedStatement,15,this.sh_stmt_source_id);
			detail += DBTool.sqlParameter(preparedStatement,16,this.sh_stmt_text);
			detail += DBTool.sqlParameter(preparedStatement,17,this.sh_stmt_type);
			detail += DBTool.sqlParameter(preparedStatement,18,this.sh_stmt_type_drvd);
			detail += DBTool.sqlParameter(preparedStatement,19,this.sh_dl_id);
			detail += DBTool.sqlParameter(preparedStatement,20,this.sh_participant_no);
			detail += DBTool.sqlParameter(preparedStatement,21,this.sh_stmt_history_id);
			// The count is checked because a key matching no row, or several rows, would not raise
			// an SQLException.
			rowsProcessed = preparedStatement.executeUpdate();
			// A missing row is an error here, not a silent no-op. A caller that wants to create
			// the row must call insert instead.
			if (rowsProcessed <= 0) {
				detail += NEWLINE + "update " + getFullTableName() + " table entity " 
				+ "[" 
				+ SH_DL_ID + " = " + sh_dl_id + ", " 
				+ SH_PARTICIPANT_NO + " = " + sh_participant_no + ", " 
				+ SH_STMT_HISTORY_ID + " = " + sh_stmt_history_id 
				+ "] does not process any row";
				throw new DBE_Exception(null, detail);
			}
			// More than one matching row means the key is not unique in the table. The exception
			// is thrown after the UPDATE has already changed those rows.
			if (rowsProcessed > 1) {
				detail += NEWLINE + "update " + getFullTableName() + " table entity " 
				+ "["
				+ SH_DL_ID + " = " + sh_dl_id + ", " 
				+ SH_PARTICIPANT_NO + " = " + sh_participant_no + ", " 
				+ SH_STMT_HISTORY_ID + " = " + sh_stmt_history_id 
				+ "] does process more than one row";
				throw new DBE_Exception(null, detail);
			}
			// updateDerived runs only when exactly one row was updated.
			updateDerived(con);
		}
		catch (Exception e_update) {
			if (e_update instanceof DBE_Exception)
				throw (DBE_Exception) e_update;
			throw new DBE_Exception(e_update, detail);
		}
	}
  
	/**
	 * delete a table entity : i.e delete our associated EV_STMTHIST table row
	 * @param con a valid JDBC Connection
	 * @return the number of table row deleted
	 */
	@Override
	public int delete(Connection con) throws DBE_Exception {
		// detail stays null until prepareDelete succeeds, as in insert and update.
		String detail = null;
		int rowsProcessed = 0;
		PreparedStatement preparedStatement = null;
		// The DELETE text uses only the three key columns and is built once per instance.
		if (getDeleteStatement() == null) {
			StringBuilder deleteBuilder = new StringBuilder(); 
			deleteBuilder.append("DELETE FROM ").append(getFullTableName()).append(" WHERE ");
			deleteBuilder.append(SH_DL_ID).append("=? AND ");
			deleteBuilder.append(SH_PARTICIPANT_NO).append("=? AND ");
			deleteBuilder.append(SH_STMT_HISTORY_ID).append("=?");
			setDeleteStatement(deleteBuilder.toString());
		}
		try {
			// The key check comes first, so no statement is prepared for an incomplete key. This
			// message lists each key by its column name with separators.
			if (sh_dl_id == null || sh_participant_no == null || sh_stmt_history_id == null) {				
				String error = new StringBuilder("Error deleting table ").append(getFullTableName())
                   .append(" entity, one of primary key attributes has no value ...").append(NEWLINE)
                   .append(SH_DL_ID).append(" = ").append(sh_dl_id).append(", ")
                   .append(SH_PARTICIPANT_NO).append(" = ").append(sh_participant_no).append(", ")                   
                   .append(SH_STMT_HISTORY_ID).append(" = ").append(sh_stmt_history_id).toString();
				throw new DBE_Exception(null, error);			
			}
			preparedStatement = prepareDelete(con);
			detail = getDeleteStatement();
			// The keys are bound in the same order as in the WHERE clause: dl id, participant
			// number, history id.
			detail += DBTool.sqlParameter(preparedStatement,1,this.sh_dl_id);
			detail += DBTool.sqlParameter(preparedStatement,2,this.sh_participant_no);
			detail += DBTool.sqlParameter(preparedStatement,3,this.sh_stmt_history_id);
			rowsProcessed = preparedStatement.executeUpdate();
			// Deleting a row that does not exist throws instead of returning 0.
			if (rowsProcessed <= 0) {
				detail += NEWLINE + "delete " + getFullTableName() + " table entity " 
				+ "[" 
				+ SH_DL_ID + " = " + sh_dl_id + ", " 
				+ SH_PARTICIPANT_NO + " = " + sh_participant_no + ", " 
				+ SH_STMT_HISTORY_ID + " = " + sh_stmt_history_id 
				+ "] does not process any row";
				throw new DBE_Exception(null, detail);
			}
			// More than one deleted row also throws, although the DELETE has already run by then.
			if (rowsProcessed > 1) {
				detail += NEWLINE + "delete " + getFullTableName() + " table entity " 
				+ "[" 
				+ SH_DL_ID + " = " + sh_dl_id + ", " 
				+ SH_PARTICIPANT_NO + " = " + sh_participant_no + ", " 
				+ SH_STMT_HISTORY_ID + " = " + sh_stmt_history_id 
				+ "] does process more than one row";
				throw new DBE_Exception(null, detail);
			}
		}
		catch (Exception e_delete) {
			if (e_delete instanceof DBE_Exception)
				throw (DBE_Exception) e_delete;
			throw new DBE_Exception(e_delete, detail);
		}
		// Both checks above throw for any other count, so a normal return always yields 1.
		return rowsProcessed;
	}
    
	/**
	 * select a single table entity
	 * @param con a valid JDBC connection
	 * @throws DBE_Exception
	 */
	@Override
	public void select(Connection con) throws DBE_Exception {
		// resultSet is declared outside the try so that the finally block can close it.
		String detail = null;
		ResultSet resultSet = null;
		PreparedStatement preparedStatement = null;
		// SELECT * is used because selectNext reads every column by name, so the physical column
		// order of the table does not matter.
		if (getSelectStatement() == null) {
			StringBuilder selectBuilder = new StringBuilder();
			selectBuilder.append("SELECT * FROM ").append(getFullTableName()).append(" WHERE ");
			selectBuilder.append(SH_DL_ID).append("=? AND ");
			selectBuilder.append(SH_PARTICIPANT_NO).append("=? AND ");
			selectBuilder.append(SH_STMT_HISTORY_ID).append("=?");
			setSelectStatement(selectBuilder.toString());
		}
		try {
			// The key check precedes the query. The fields are left untouched when it fails.
			if (sh_dl_id == null || sh_participant_no == null || sh_stmt_history_id == null) {				
				String error = new StringBuilder("Error selecting ").append(getFullTableName())
                   .append(" table entity, one of primary key attributes has no value ...").append(NEWLINE)
                   .append(SH_DL_ID).append(" = ").append(sh_dl_id).append(", ")
                   .append(SH_PARTICIPANT_NO).append(" = ").append(sh_participant_no).append(", ")                   
                   .append(SH_STMT_HISTORY_ID).append(" = ").append(sh_stmt_history_id).toString();
				throw new DBE_Exception(null, error);			
			}
			preparedStatement = prepareSelect(con);
			detail = getSelectStatement();		
			detail += DBTool.sqlParameter(preparedStatement,1,this.sh_dl_id);
			detail += DBTool.sqlParameter(preparedStatement,2,this.sh_participant_no);
			detail += DBTool.sqlParameter(preparedStatement,3,this.sh_stmt_history_id);
			// The three key parameters were bound in WHERE order just above.
			resultSet = preparedStatement.executeQuery();
			// No matching row raises an exception, and the fields keep their previous values.
			if (resultSet.next() == false) {
				detail += NEWLINE + "there is no " +  getFullTableName() + " table entity with primary keys "
				+ SH_DL_ID + " = " + sh_dl_id + ", " 
				+ SH_PARTICIPANT_NO + " = " + sh_participant_no + ", " 
				+ SH_STMT_HISTORY_ID + " = " + sh_stmt_history_id;
				throw new DBE_Exception(null, detail);
			}
			// This overwrites every field, including the three keys, with the first row's values.
			selectNext(resultSet);
			// A second row raises an exception, but the fields already hold the first row's values
			// by then.
			if (resultSet.next() == true)	{
				detail += NEWLINE + "non unique " + getFullTableName() + " table primary keys " 
				+ SH_DL_ID + " = " + sh_dl_id + ", " 
				+ SH_PARTICIPANT_NO + " = " + sh_participant_no + ", " 
				+ SH_STMT_HISTORY_ID + " = " + sh_stmt_history_id;
				throw new DBE_Exception(null, detail);
			}
		}
		catch (Exception e_refresh) {
			if (e_refresh instanceof DBE_Exception)
				throw (DBE_Exception) e_refresh;
			throw new DBE_Exception(e_refresh, detail);
		}
		finally {
			try {
				if (resultSet != null) resultSet.close();
			}
			catch (java.lang.Exception error) {
			}
		}
	}
	
	/**
	 * selectNext(resultSet) : get column values from a ResultSet
	 * @param resultSet
	 * @throws DBE_Exception
	 */
	@Override
	public void selectNext(ResultSet resultSet) throws DBE_Exception {
		// The message is built before reading and is used only when a read fails.
		StringBuffer detail = new StringBuffer(new StringBuilder("Selecting next ").append(getFullTableName())
		.append(" table entity ...").toString());
		try {
			// The cursor must already be on a row: select calls next() before this. selectNext
			// never moves the cursor itself. Each column is read by name through the DBEntity
			// getters.
			this.sh_creator = getString(SH_CREATOR, resultSet);
			// The key fields are overwritten too. After a call, the entity identifies whichever
			// row the cursor was on.
			this.sh_dl_id = getLong(SH_DL_ID, resultSet);
			this.sh_package_name = getString(SH_PACKAGE_NAME, resultSet);
			this.sh_package_version_id = getString(SH_PACKAGE_VERSION_ID, resultSet);
			this.sh_participant_no = getLong(SH_PARTICIPANT_NO, resultSet);
			this.sh_section_number = getLong(SH_SECTION_NUMBER, resultSet);
			this.sh_sequence_no = getString(SH_SEQUENCE_NO, resultSet);
			this.sh_stmt_first_use_time = getTimestamp(SH_STMT_FIRST_USE_TIME, resultSet);
			this.sh_stmt_history_id = getLong(SH_STMT_HISTORY_ID, resultSet);
			this.sh_stmt_invocation_id = getLong(SH_STMT_INVOCATION_ID, resultSet);
			this.sh_stmt_isolation = getLong(SH_STMT_ISOLATION, resultSet);
			this.sh_stmt_isolation_drvd = getString(SH_STMT_ISOLATION_DRVD, resultSet);
			this.sh_stmt_last_use_time = getTimestamp(SH_STMT_LAST_USE_TIME, resultSet);
			this.sh_stmt_lock_timeout = getLong(SH_STMT_LOCK_TIMEOUT, resultSet);
			this.sh_stmt_nest_level = getLong(SH_STMT_NEST_LEVEL, resultSet);
			this.sh_stmt_pkgcache_id = getLong(SH_STMT_PKGCACHE_ID, resultSet);
			this.sh_stmt_query_id = getLong(SH_STMT_QUERY_ID, resultSet);
			this.sh_stmt_source_id = getLong(SH_STMT_SOURCE_ID, resultSet);
			this.sh_stmt_text = getString(SH_STMT_TEXT, resultSet);
			this.sh_stmt_type = getLong(SH_STMT_TYPE, resultSet);
			this.sh_stmt_type_drvd = getString(SH_STMT_TYPE_DRVD, resultSet);
		}
		catch (Exception e) {
			// DBE_Exception from the typed getters passes through. Other exceptions are wrapped
			// with the prepared message.
			if (e instanceof DBE_Exception)
				throw (DBE_Exception) e;
			throw new DBE_Exception(e, detail.toString());
		}
	}
	/**
	 * updates the derived fields of the existing row.
	 * @param con a valid JDBC connection
	 * @throws DBE_Exception
	 */
	public void updateDerived(Connection con) throws DBE_Exception {
		// Unlike the other methods, detail starts with a fixed message rather than SQL text,
		// because the statement comes from prepareDerived.
		String detail = NEWLINE + "update " + getFullTableName() + " table entity ...";
		int rowsProcessed = 0;
		PreparedStatement preparedStatement = null;
		try {
			// prepareDerived receives the three key column names. When it returns null there is
			// nothing to run, and the method ends without touching the database.
			preparedStatement = prepareDerived(con,KEYCOLUMNS);
			if (preparedStatement != null) {
			    // The keys are bound as 1, 2, 3 in KEYCOLUMNS order. Unlike the four main
			    // operations, this public method has no null-key check of its own.
			    detail += DBTool.sqlParameter(preparedStatement,1,this.sh_dl_id);
			    detail += DBTool.sqlParameter(preparedStatement,2,this.sh_participant_no);
			    detail += DBTool.sqlParameter(preparedStatement,3,this.sh_stmt_history_id);
			    rowsProcessed = preparedStatement.executeUpdate();
			    // The row-count rules match update: zero rows or more than one row raises
			    // DBE_Exception.
			    if (rowsProcessed <= 0) {
				    detail += NEWLINE + "update " + getFullTableName() + " table entity " 
				    + "[" 
				    + SH_DL_ID + " = " + sh_dl_id + ", " 
				    + SH_PARTICIPANT_NO + " = " + sh_participant_no + ", " 
				    + SH_STMT_HISTORY_ID + " = " + sh_stmt_history_id 
				    + "] does not process any row";
				    throw new DBE_Exception(null, detail);
			    }
			    if (rowsProcessed > 1) {
				    detail += NEWLINE + "update " + getFullTableName() + " table entity " 
				    + "["
				    + SH_DL_ID + " = " + sh_dl_id + ", " 
				    + SH_PARTICIPANT_NO + " = " + sh_participant_no + ", " 
				    + SH_STMT_HISTORY_ID + " = " + sh_stmt_history_id 
				    + "] does process more than one row";
				    throw new DBE_Exception(null, detail);
			    }
			}
		}
		catch (Exception e_update) {
			// Exceptions are handled as in update, so callers see a single exception type.
			if (e_update instanceof DBE_Exception)
				throw (DBE_Exception) e_update;
			throw new DBE_Exception(e_update, detail);
		}
	}
	/**
	 * clear(): initialize columns members values.
	 */
	public void clear() {
			// Strings and timestamps go back to null, while every Long, including the three keys,
			// becomes 0. After clear, the key check passes, and insert or select would target the
			// row (0, 0, 0).
			this.setSh_creator((String)null);
			this.setSh_dl_id(new Long(0));
			this.setSh_package_name((String)null);
			this.setSh_package_version_id((String)null);
			this.setSh_participant_no(new Long(0));
			this.setSh_section_number(new Long(0));
			this.setSh_sequence_no((String)null);
			this.setSh_stmt_first_use_time((Timestamp)null);
			this.setSh_stmt_history_id(new Long(0));
			this.setSh_stmt_invocation_id(new Long(0));
			this.setSh_stmt_isolation(new Long(0));
            this.setSh_stmt_isolation_drvd((String)null);
			this.setSh_stmt_last_use_time((Timestamp)null);
			this.setSh_stmt_lock_timeout(new Long(0));
			this.setSh_stmt_nest_level(new Long(0));
			this.setSh_stmt_pkgcache_id(new Long(0));
			this.setSh_stmt_query_id(new Long(0));
			this.setSh_stmt_source_id(new Long(0));
			this.setSh_stmt_text((String)null);
			this.setSh_stmt_type(new Long(0));
            this.setSh_stmt_type_drvd((String)null);
	}
	/**
	 * @return HashMap of table Columns DERIVED accounted
	 */
	@Override
	public HashMap getColumns() {
		// A new map is built on each call, so putting entries into it leaves the fields unchanged.
		// The keys are the column-name constants, and the values may be null.
		HashMap columns = new HashMap();
		columns.put(SH_CREATOR, sh_creator);
		columns.put(SH_DL_ID, sh_dl_id);
		columns.put(SH_PACKAGE_NAME, sh_package_name);
		columns.put(SH_PACKAGE_VERSION_ID, sh_package_version_id);
		columns.put(SH_PARTICIPANT_NO, sh_participant_no);
		columns.put(SH_SECTION_NUMBER, sh_section_number);
		columns.put(SH_SEQUENCE_NO, sh_sequence_no);
		columns.put(SH_STMT_FIRST_USE_TIME, sh_stmt_first_use_time);
		columns.put(SH_STMT_HISTORY_ID, sh_stmt_history_id);
		columns.put(SH_STMT_INVOCATION_ID, sh_stmt_invocation_id);
		columns.put(SH_STMT_ISOLATION, sh_stmt_isolation);
		columns.put(SH_STMT_ISOLATION_DRVD, sh_stmt_isolation_drvd);
		columns.put(SH_STMT_LAST_USE_TIME, sh_stmt_last_use_time);
		columns.put(SH_STMT_LOCK_TIMEOUT, sh_stmt_lock_timeout);
		columns.put(SH_STMT_NEST_LEVEL, sh_stmt_nest_level);
		columns.put(SH_STMT_PKGCACHE_ID, sh_stmt_pkgcache_id);
		columns.put(SH_STMT_QUERY_ID, sh_stmt_query_id);
		columns.put(SH_STMT_SOURCE_ID, sh_stmt_source_id);
		columns.put(SH_STMT_TEXT, sh_stmt_text);
		columns.put(SH_STMT_TYPE, sh_stmt_type);
		columns.put(SH_STMT_TYPE_DRVD, sh_stmt_type_drvd);
		return columns;
	}
	@Override
	public String toString() {
		// This builds a multi-line trace framed by header and footer lines that contain the class
		// name. Null fields print as "null". The order is not the declaration order: SH_DL_ID
		// comes first.
		StringBuilder traceBuffer = new StringBuilder();
		traceBuffer.append("*** ").append(getClass().getName()).append(" ---");
		traceBuffer.append(NEWLINE).append(SH_DL_ID).append(" = ").append(sh_dl_id);
		traceBuffer.append(NEWLINE).append(SH_CREATOR).append(" = ").append(sh_creator);
		traceBuffer.append(NEWLINE).append(SH_PACKAGE_VERSION_ID).append(" = ").append(sh_package_version_id);
		traceBuffer.append(NEWLINE).append(SH_PACKAGE_NAME).append(" = ").append(sh_package_name);
		traceBuffer.append(NEWLINE).append(SH_PARTICIPANT_NO).append(" = ").append(sh_participant_no);
		traceBuffer.append(NEWLINE).append(SH_SECTION_NUMBER).append(" = ").append(sh_section_number);
		traceBuffer.append(NEWLINE).append(SH_SEQUENCE_NO).append(" = ").append(sh_sequence_no);
		traceBuffer.append(NEWLINE).append(SH_STMT_FIRST_USE_TIME).append(" = ").append(sh_stmt_first_use_time);
		traceBuffer.append(NEWLINE).append(SH_STMT_HISTORY_ID).append(" = ").append(sh_stmt_history_id);
		traceBuffer.append(NEWLINE).append(SH_STMT_INVOCATION_ID).append(" = ").append(sh_stmt_invocation_id);
		traceBuffer.append(NEWLINE).append(SH_STMT_ISOLATION).append(" = ").append(sh_stmt_isolation);
        traceBuffer.append(NEWLINE).append(SH_STMT_ISOLATION_DRVD).append(" = ").append(sh_stmt_isolation_drvd);
		traceBuffer.append(NEWLINE).append(SH_STMT_LAST_USE_TIME).append(" = ").append(sh_stmt_last_use_time);
		traceBuffer.append(NEWLINE).append(SH_STMT_LOCK_TIMEOUT).append(" = ").append(sh_stmt_lock_timeout);
		traceBuffer.append(NEWLINE).append(SH_STMT_NEST_LEVEL).append(" = ").append(sh_stmt_nest_level);
		traceBuffer.append(NEWLINE).append(SH_STMT_PKGCACHE_ID).append(" = ").append(sh_stmt_pkgcache_id);
		traceBuffer.append(NEWLINE).append(SH_STMT_QUERY_ID).append(" = ").append(sh_stmt_query_id);
		traceBuffer.append(NEWLINE).append(SH_STMT_SOURCE_ID).append(" = ").append(sh_stmt_source_id);
		traceBuffer.append(NEWLINE).append(SH_STMT_TEXT).append(" = ").append(sh_stmt_text);
		traceBuffer.append(NEWLINE).append(SH_STMT_TYPE).append(" = ").append(sh_stmt_type);
        traceBuffer.append(NEWLINE).append(SH_STMT_TYPE_DRVD).append(" = ").append(sh_stmt_type_drvd);
		traceBuffer.append(NEWLINE).append("--- ").append(getClass().getName()).append(" ***");
		return traceBuffer.toString();
	}

	public String getSh_creator() {
		return this.sh_creator;
	}

	public void setSh_creator(String sh_creator) {
		this.sh_creator = sh_creator;
	}

	public Long getSh_dl_id() {
		return this.sh_dl_id;
	}

	/**
	 * Setting null here makes insert, update, delete and select throw until a value is set again.
	 */
	public void setSh_dl_id(Long sh_dl_id) {
		this.sh_dl_id = sh_dl_id;
	}

	public String getSh_package_name() {
		return this.sh_package_name;
	}

	/**
	 * The field keeps the full string, but only its first 8 characters, right-trimmed, reach the
	 * table.
	 */
	public void setSh_package_name(String sh_package_name) {
		this.sh_package_name = sh_package_name;
	}

	public String getSh_package_version_id() {
		return this.sh_package_version_id;
	}

	public void setSh_package_version_id(String sh_package_version_id) {
		this.sh_package_version_id = sh_package_version_id;
	}

	public Long getSh_participant_no() {
		return this.sh_participant_no;
	}

	/**
	 * This is a key setter. Null blocks the four database operations, the same as for sh_dl_id.
	 */
	public void setSh_participant_no(Long sh_participant_no) {
		this.sh_participant_no = sh_participant_no;
	}

	public Long getSh_section_number() {
		return this.sh_section_number;
	}

	public void setSh_section_number(Long sh_section_number) {
		this.sh_section_number = sh_section_number;
	}

	public String getSh_sequence_no() {
		return this.sh_sequence_no;
	}

	public void setSh_sequence_no(String sh_sequence_no) {
		this.sh_sequence_no = sh_sequence_no;
	}

	public Timestamp getSh_stmt_first_use_time() {
		return this.sh_stmt_first_use_time;
	}

	public void setSh_stmt_first_use_time(Timestamp sh_stmt_first_use_time) {
		this.sh_stmt_first_use_time = sh_stmt_first_use_time;
	}

	public Long getSh_stmt_history_id() {
		return this.sh_stmt_history_id;
	}

	/**
	 * This is the third key setter. Because the UPDATE text never sets key columns, changing a key
	 * here makes update target a different row.
	 */
	public void setSh_stmt_history_id(Long sh_stmt_history_id) {
		this.sh_stmt_history_id = sh_stmt_history_id;
	}

	public Long getSh_stmt_invocation_id() {
		return this.sh_stmt_invocation_id;
	}

	public void setSh_stmt_invocation_id(Long sh_stmt_invocation_id) {
		this.sh_stmt_invocation_id = sh_stmt_invocation_id;
	}

	public Long getSh_stmt_isolation() {
		return this.sh_stmt_isolation;
	}

	public void setSh_stmt_isolation(Long sh_stmt_isolation) {
		this.sh_stmt_isolation = sh_stmt_isolation;
	}

    public String getSh_stmt_isolation_drvd() {
        return this.sh_stmt_isolation_drvd;
    }

    public void setSh_stmt_isolation_drvd(String sh_stmt_isolation_drvd) {
        this.sh_stmt_isolation_drvd = sh_stmt_isolation_drvd;
    }

	public Timestamp getSh_stmt_last_use_time() {
		return this.sh_stmt_last_use_time;
	}

	public void setSh_stmt_last_use_time(Timestamp sh_stmt_last_use_time) {
		this.sh_stmt_last_use_time = sh_stmt_last_use_time;
	}

	public Long getSh_stmt_lock_timeout() {
		return this.sh_stmt_lock_timeout;
	}

	public void setSh_stmt_lock_timeout(Long sh_stmt_lock_timeout) {
		this.sh_stmt_lock_timeout = sh_stmt_lock_timeout;
	}

	public Long getSh_stmt_nest_level() {
		return this.sh_stmt_nest_level;
	}

	public void setSh_stmt_nest_level(Long sh_stmt_nest_level) {
		this.sh_stmt_nest_level = sh_stmt_nest_level;
	}

	public Long getSh_stmt_pkgcache_id() {
		return this.sh_stmt_pkgcache_id;
	}

	public void setSh_stmt_pkgcache_id(Long sh_stmt_pkgcache_id) {
		this.sh_stmt_pkgcache_id = sh_stmt_pkgcache_id;
	}

	public Long getSh_stmt_query_id() {
		return this.sh_stmt_query_id;
	}

	public void setSh_stmt_query_id(Long sh_stmt_query_id) {
		this.sh_stmt_query_id = sh_stmt_query_id;
	}

	public Long getSh_stmt_source_id() {
		return this.sh_stmt_source_id;
	}

	public void setSh_stmt_source_id(Long sh_stmt_source_id) {
		this.sh_stmt_source_id = sh_stmt_source_id;
	}

	public String getSh_stmt_text() {
		return this.sh_stmt_text;
	}

	/**
	 * Text longer than 3500 characters is cut only in the SQL, so the field and the stored column
	 * can differ until the next select.
	 */
	public void setSh_stmt_text(String sh_stmt_text) {
		this.sh_stmt_text = sh_stmt_text;
	}

	public Long getSh_stmt_type() {
		return this.sh_stmt_type;
	}

	public void setSh_stmt_type(Long sh_stmt_type) {
		this.sh_stmt_type = sh_stmt_type;
	}

    public String getSh_stmt_type_drvd() {
        return this.sh_stmt_type_drvd;
    }

    public void setSh_stmt_type_drvd(String sh_stmt_type_drvd) {
        this.sh_stmt_type_drvd = sh_stmt_type_drvd;
    }
}
