/*
 * Maps one row of the EV_STMTVALS table, keyed by four numeric columns, to an in-memory entity,
 * and performs single-row insert, update, delete and select on it through JDBC prepared
 * statements. Each operation builds its SQL text only when none is stored yet, checks that all
 * four key fields are set, and binds values through DBTool.sqlParameter. While binding it collects
 * a readable trace of the SQL and its parameters, then runs the statement. Update and delete must
 * touch exactly one row and select must find exactly one, otherwise a DBE_Exception carrying the
 * trace is thrown. After a successful insert or update, updateDerived runs an extra keyed
 * statement when prepareDerived supplies one.
 */
package com.ibm.db2pm.server.excp;

import java.io.Serializable;
import java.sql.Connection;

public class DBE_EvStmtVals extends DBEntity implements Serializable {

    public static final String COPYRIGHT = 
      "Licensed Materials - Property of IBM" + "\n" +
      "5724-F89"                             + "\n" +
      "5724-F90"                             + "\n" +
      "5655-J49"                             + "\n" +
      "5655-J50"                             + "\n" +
      "5697-H82"                             + "\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009."  + "\n";

    /**
     * Column names of the table. The statements below are assembled from these constants, so
     * renaming a column here changes every generated statement at once.
     */
    public static final String SV_DL_ID                = "SV_DL_ID";
    public static final String SV_PARTICIPANT_NO       = "SV_PARTICIPANT_NO";
    public static final String SV_STMT_HISTORY_ID      = "SV_STMT_HISTORY_ID";
    public static final String SV_STMT_VALUE_INDEX     = "SV_STMT_VALUE_INDEX";
    public static final String SV_STMT_VALUE_ISNULL    = "SV_STMT_VALUE_ISNULL";
    public static final String SV_STMT_VALUE_ISREOPT   = "SV_STMT_VALUE_ISREOPT";
    public static final String SV_STMT_VALUE_TYPE      = "SV_STMT_VALUE_TYPE";
    public static final String SV_STMT_VALUE_DATA      = "SV_STMT_VALUE_DATA";

    /**
     * Upper bounds, in characters, that the SQL applies to the type and data columns through
     * SUBSTR. With these values a 20-character type string is stored as its first 16 characters,
     * with trailing blanks removed by RTRIM.
     */
    public static final long SV_STMT_VALUE_TYPE_LENGTH = 16;
    public static final long SV_STMT_VALUE_DATA_LENGTH = 3500;

    /**
     * The four primary key columns, in the order updateDerived binds them to positions 1 to 4. The
     * order must match the placeholder order of the statement that prepareDerived returns.
     */
    private static final String[] KEYCOLUMNS = { "SV_DL_ID",
                                                "SV_PARTICIPANT_NO",
		                                        "SV_STMT_HISTORY_ID",
		                                        "SV_STMT_VALUE_INDEX" };

    /**
     * The four key fields start as null, and every database operation refuses to run until all
     * four have been set.
     */
    protected Long sv_dl_id = null;
    private Long sv_participant_no = null;
    private Long sv_stmt_history_id = null;
    private Long sv_stmt_value_index = null;
    private Long sv_stmt_value_isnull = null;
    private Long sv_stmt_value_isreopt = null;
    private String sv_stmt_value_type = null;
    protected String sv_stmt_value_data;

    /**
     * The table name passed here is used, together with the schema name, wherever getFullTableName
     * appears in the generated SQL.
     */
    public DBE_EvStmtVals(String aSchemaName) {
        super(aSchemaName, "EV_STMTVALS");
    }

    @Override
    public void insert(Connection con) throws DBE_Exception {
        
        // detail stays null until the SQL text is read, so a failure inside prepareInsert is
        // wrapped with a null detail message.
        String detail = null;
        java.sql.PreparedStatement statement = null;
        // The INSERT text is built only once and then reused. The last two values go through
        // RTRIM(SUBSTR(...)) so that overlong strings are cut to the column limits by the database
        // rather than rejected.
        if ( getInsertStatement() == null )
          setInsertStatement("INSERT INTO " + getFullTableName() +
                         "(" + SV_DL_ID +
                         "," + SV_PARTICIPANT_NO +
                         "," + SV_STMT_HISTORY_ID +
       		             "," + SV_STMT_VALUE_INDEX +
                         "," + SV_STMT_VALUE_ISNULL +
                         "," + SV_STMT_VALUE_ISREOPT +
                         "," + SV_STMT_VALUE_TYPE +
                         "," + SV_STMT_VALUE_DATA + ")" +
                         " VALUES (" +
                         " ?" +
                         "," + "?" +
                         "," + "?" +
      		             "," + "?" +
                         "," + "?" +
                         "," + "?" +
                         "," + "RTRIM(SUBSTR(?,1," + SV_STMT_VALUE_TYPE_LENGTH + "))" +
                         "," + "RTRIM(SUBSTR(?,1," + SV_STMT_VALUE_DATA_LENGTH + "))" +
                         ")");
        try {
          // Rejects the insert before anything is prepared if any key is null. Non-key fields may
          // still be null and are passed on as they are.
          if (sv_dl_id == null || sv_participant_no == null || sv_stmt_history_id == null || sv_stmt_value_index == null)
            throw new DBE_Exception(null, "Error inserting table " + getFullTableName() + " entity, one of primary key attributes has no value ..." + NEWLINE + "sv_dl_id = " + sv_dl_id + "sv_participant_no = " + sv_participant_no + "sv_stmt_history_id = " + sv_stmt_history_id + "sv_stmt_value_index = " + sv_stmt_value_index);
          statement = prepareInsert(con);
          detail = getInsertStatement();
          // Each sqlParameter call is the only place its placeholder receives a value, and it
          // returns text that is appended to the trace. Positions 1 to 8 must follow the column
          // order of the INSERT text.
          detail += DBTool.sqlParameter(statement, 1, sv_dl_id);
          detail += DBTool.sqlParameter(statement, 2, sv_participant_no);
          detail += DBTool.sqlParameter(statement, 3, sv_stmt_history_id);
          detail += DBTool.sqlParameter(statement, 4, sv_stmt_value_index);
          detail += DBTool.sqlParameter(statement, 5, sv_stmt_value_isnull);
          detail += DBTool.sqlParameter(statement, 6, sv_stmt_value_isreopt);
          detail += DBTool.sqlParameter(statement, 7, sv_stmt_value_type);
          detail += DBTool.sqlParameter(statement, 8, sv_stmt_value_data);
          statement.executeUpdate();
      	  
      	  // The derived step runs only after the row exists. If it fails, the exception propagates
      	  // even though the insert itself already executed.
      	  updateDerived(con);
        } catch (Exception e_insert) {
          // DBE_Exception instances raised above pass through unchanged, while any other
          // exception, such as an SQLException, is wrapped together with the SQL trace built so
          // far.
          if (e_insert instanceof DBE_Exception) throw (DBE_Exception)e_insert;
          throw new DBE_Exception(e_insert, detail);
        }
    }

    @Override
    public void update(Connection con) throws DBE_Exception {
        
        String detail = null;
        int rowsProcessed = 0;
        java.sql.PreparedStatement statement = null;
        // In the UPDATE text the four value placeholders come first and the four key placeholders
        // come last, which is why the binding below starts with the non-key fields.
        if ( getUpdateStatement() == null )
          setUpdateStatement("UPDATE " + getFullTableName() +
                         " SET " + SV_STMT_VALUE_ISNULL + "=?" +
                         "," + SV_STMT_VALUE_ISREOPT + "=?" +
                         "," + SV_STMT_VALUE_TYPE + "=" + "RTRIM(SUBSTR(?,1," + SV_STMT_VALUE_TYPE_LENGTH + "))" +
                         "," + SV_STMT_VALUE_DATA + "=" + "RTRIM(SUBSTR(?,1," + SV_STMT_VALUE_DATA_LENGTH + "))" +
                         " WHERE " + SV_DL_ID + "=? AND " + SV_PARTICIPANT_NO + "=? AND " + 
      		                    SV_STMT_HISTORY_ID + "=? AND " + SV_STMT_VALUE_INDEX + "=?");
        try {
          // Keys must be set, because they fill the WHERE clause. A null key would otherwise bind
          // a null, and a comparison with null matches no row.
          if (sv_dl_id == null || sv_participant_no == null || sv_stmt_history_id == null || sv_stmt_value_index == null)
            throw new DBE_Exception(null, "Error updating table " + getFullTableName() + " entity, one of primary key attributes has no value ..." + NEWLINE + "sv_dl_id = " + sv_dl_id + "sv_participant_no = " + sv_participant_no + "sv_stmt_history_id = " + sv_stmt_history_id + "sv_stmt_value_index = " + sv_stmt_value_index);
          statement = prepareUpdate(con);
          detail = getUpdateStatement();
          // Positions 1 to 4 bind the SET values and positions 5 to 8 bind the keys. Swapping this
          // order would write key values into data columns.
          detail += DBTool.sqlParameter(statement, 1, sv_stmt_value_isnull);
          detail += DBTool.sqlParameter(statement, 2, sv_stmt_value_isreopt);
          detail += DBTool.sqlParameter(statement, 3, sv_stmt_value_type);
          detail += DBTool.sqlParameter(statement, 4, sv_stmt_value_data);
          detail += DBTool.sqlParameter(statement, 5, sv_dl_id);
          detail += DBTool.sqlParameter(statement, 6, sv_participant_no);
          detail += DBTool.sqlParameter(statement, 7, sv_stmt_history_id);
          detail += DBTool.sqlParameter(statement, 8, sv_stmt_value_index);
          rowsProcessed = statement.executeUpdate();
          // Exactly one row must change. Zero means no row has these keys, and more than one means
          // the key columns are not unique in the table. Each case appends the key values to the
          // trace before throwing.
          if (rowsProcessed <= 0)
            { detail += (NEWLINE + "update " + getFullTableName() +
                         " table entity " +
                         "[" +
                         SV_DL_ID + " = " + sv_dl_id +
                         ", " +
                         SV_PARTICIPANT_NO + " = " + sv_participant_no +
                         ", " +
                         SV_STMT_HISTORY_ID + " = " + sv_stmt_history_id +
                         "," +
                         SV_STMT_VALUE_INDEX + " = " + sv_stmt_value_index +
                         "] does not process any row");
              throw new DBE_Exception(null, detail);}
          if (rowsProcessed > 1)
            { detail += (NEWLINE + "update " + getFullTableName() +
                         " table entity " +
                         "[" +
                         SV_DL_ID + " = " + sv_dl_id +
                         ", " +
                         SV_PARTICIPANT_NO + " = " + sv_participant_no +
                         ", " +
                         SV_STMT_HISTORY_ID + " = " + sv_stmt_history_id +
                         "," +
                         SV_STMT_VALUE_INDEX + " = " + sv_stmt_value_index +
                         "] does process more than one row");
              throw new DBE_Exception(null, detail);}
        
      	  // Reached only when exactly one row was updated, so the derived statement always runs
      	  // against an existing row.
      	  updateDerived(con);
        } catch (Exception e_update) {
          if (e_update instanceof DBE_Exception) throw (DBE_Exception)e_update;
          throw new DBE_Exception(e_update, detail);
        }
    }

    @Override
    public int delete(Connection con) throws DBE_Exception {
        
        String detail = null;
        int rowsProcessed = 0;
        java.sql.PreparedStatement statement = null;
        // The DELETE text is keyed by the same four columns, in the same order as KEYCOLUMNS.
        if ( getDeleteStatement() == null )
          setDeleteStatement("DELETE FROM " + getFullTableName() + " WHERE " + 
                         SV_DL_ID + "=? AND " + 
                         SV_PARTICIPANT_NO + "=? AND " + 
		   			           SV_STMT_HISTORY_ID + "=? AND " + 
                         SV_STMT_VALUE_INDEX + "=?");
        try {
          if (sv_dl_id == null || sv_participant_no == null || sv_stmt_history_id == null || sv_stmt_value_index == null)
            throw new DBE_Exception(null, "Error deleting table " + getFullTableName() + " entity, one of primary key attributes has no value ..." + NEWLINE + "sv_dl_id = " + sv_dl_id + "sv_participant_no = " + sv_participant_no + "sv_stmt_history_id = " + sv_stmt_history_id + "sv_stmt_value_index = " + sv_stmt_value_index);
          statement = prepareDelete(con);
          detail = getDeleteStatement();
          detail += DBTool.sqlParameter(statement, 1, sv_dl_id);
          detail += DBTool.sqlParameter(statement, 2, sv_participant_no);
          detail += DBTool.sqlParameter(statement, 3, sv_stmt_history_id);
          detail += DBTool.sqlParameter(statement, 4, sv_stmt_value_index);
          // The returned count is always 1 when the method returns normally, because 0 and values
          // above 1 both throw.
          rowsProcessed = statement.executeUpdate();
          if (rowsProcessed <= 0)
            { detail += (NEWLINE + "delete " + getFullTableName() +
                         " table entity " +
                         "[" +
                         SV_DL_ID + " = " + sv_dl_id +
                         ", " +
                         SV_PARTICIPANT_NO + " = " + sv_participant_no +
                         ", " +
                         SV_STMT_HISTORY_ID + " = " + sv_stmt_history_id +
                         "," +
                         SV_STMT_VALUE_INDEX + " = " + sv_stmt_value_index +
                         "] does not process any row");
              throw new DBE_Exception(null, detail);}
          if (rowsProcessed > 1)
            { detail += (NEWLINE + "delete " + getFullTableName() +
                         " table entity " +
                         "[" +
                         SV_DL_ID + " = " + sv_dl_id +
                         ", " +
                         SV_PARTICIPANT_NO + " = " + sv_participant_no +
                         ", " +
                         SV_STMT_HISTORY_ID + " = " + sv_stmt_history_id +
                         "," +
                         SV_STMT_VALUE_INDEX + " = " + sv_stmt_value_index +
                         "] does process more than one row");
              throw new DBE_Exception(null, detail);}
        
          return rowsProcessed;
        } catch (Exception e_delete) {
          if (e_delete instanceof DBE_Exception) throw (DBE_Exception)e_delete;
          throw new DBE_Exception(e_delete, detail);
        }
    }

    @Override
    public void select(Connection con) throws DBE_Exception {
        
        String detail = null;
        java.sql.ResultSet res = null;
        java.sql.PreparedStatement statement = null;
        // The SELECT text reads every column with SELECT *, and selectNext then picks out the
        // eight columns it needs by name.
        if ( getSelectStatement() == null )
          setSelectStatement("SELECT * FROM " + getFullTableName() + " WHERE " + 
                             SV_DL_ID + "=? AND " + 
                             SV_PARTICIPANT_NO + "=? AND " + 
                             SV_STMT_HISTORY_ID + "=? AND " + 
                             SV_STMT_VALUE_INDEX + "=?");
        try {
          if (sv_dl_id == null || sv_participant_no == null || sv_stmt_history_id == null || sv_stmt_value_index == null)
            throw new DBE_Exception(null, "Error selecting table " + getFullTableName() + " entity, one of primary key attributes has no value ..." + NEWLINE + "sv_dl_id = " + sv_dl_id + "sv_participant_no = " + sv_participant_no + "sv_stmt_history_id = " + sv_stmt_history_id + "sv_stmt_value_index = " + sv_stmt_value_index);
          statement = prepareSelect(con);
          detail = getSelectStatement();
          detail += DBTool.sqlParameter(statement, 1, sv_dl_id);
          detail += DBTool.sqlParameter(statement, 2, sv_participant_no);
          detail += DBTool.sqlParameter(statement, 3, sv_stmt_history_id);
          detail += DBTool.sqlParameter(statement, 4, sv_stmt_value_index);
          res = statement.executeQuery();
          // An empty result means no row has these keys. The entity's fields are left untouched in
          // that case.
          if (res.next() == false)
            { detail += (NEWLINE + "there is no " + getFullTableName() +
                         " table entity with primary keys " + 
                         "[" + 
                         SV_DL_ID + " = " + sv_dl_id + 
                         ", " + 
                         SV_PARTICIPANT_NO + " = " + sv_participant_no + 
                         ", " + 
                         SV_STMT_HISTORY_ID + " = " + sv_stmt_history_id + 
                         "," + 
                         SV_STMT_VALUE_INDEX + " = " + sv_stmt_value_index + 
                         "]");
              throw new DBE_Exception(null, detail);}
          // Copies the first row into this entity, overwriting all eight fields including the
          // keys. This happens before the uniqueness check, so on a non-unique error the entity
          // already holds the first row's values.
          selectNext(res);
          // A second row means the four key columns did not identify a single row.
          if (res.next() != false)
            { detail += (NEWLINE + "non unique " + getFullTableName() +
                         " table primary keys " + 
                         "[" + 
                         SV_DL_ID + " = " + sv_dl_id + 
                         ", " + 
                         SV_PARTICIPANT_NO + " = " + sv_participant_no + 
                         ", " + 
                         SV_STMT_HISTORY_ID + " = " + sv_stmt_history_id + 
                         "," + 
                         SV_STMT_VALUE_INDEX + " = " + sv_stmt_value_index + 
                         "]");
              throw new DBE_Exception(null, detail);}
        } catch (Exception e_refresh) {
          if (e_refresh instanceof DBE_Exception) throw (DBE_Exception)e_refresh;
          throw new DBE_Exception(e_refresh, detail);
        } finally {
          // Always closes the result set. Errors raised while closing are discarded so they cannot
          // replace the exception that is already propagating.
          try {if (res != null) res.close();} catch (Exception ignored) {}
        }
    }

    @Override
    public void selectNext(java.sql.ResultSet res) throws DBE_Exception {
        
        // The message is only used to wrap exceptions that are not already DBE_Exception
        // instances.
        StringBuffer detail = new StringBuffer("Selecting next " + getFullTableName() + " table entity ...");
        try {
          sv_dl_id = getLong(SV_DL_ID, res);
          sv_participant_no = getLong(SV_PARTICIPANT_NO, res);
          sv_stmt_history_id = getLong(SV_STMT_HISTORY_ID, res);
          sv_stmt_value_index = getLong(SV_STMT_VALUE_INDEX, res);
          sv_stmt_value_isnull = getLong(SV_STMT_VALUE_ISNULL, res);
          sv_stmt_value_isreopt = getLong(SV_STMT_VALUE_ISREOPT, res);
          sv_stmt_value_type = getString(SV_STMT_VALUE_TYPE, res);
          sv_stmt_value_data = getString(SV_STMT_VALUE_DATA, res);
        } catch (Exception e) {
          if (e instanceof DBE_Exception) throw (DBE_Exception)e;
          throw new DBE_Exception(e, detail.toString());
        }
    }

    /**
     * Runs the statement returned by prepareDerived for the current keys and requires it to change
     * exactly one row. It does not check the keys for null itself and relies on insert and update
     * having done so first.
     */
    public void updateDerived(Connection pCon) throws DBE_Exception {

        String detail = NEWLINE + "update " + getFullTableName() + " table entity ...";
        int rowsProcessed = 0;
        java.sql.PreparedStatement statement = null;
        try {
          statement = prepareDerived(pCon, KEYCOLUMNS);
          // A null statement means there is no derived step, and the method returns without
          // touching the database.
          if (statement != null) {
            // Binds the keys in KEYCOLUMNS order, the same column list handed to prepareDerived.
            detail += DBTool.sqlParameter(statement, 1, sv_dl_id);
            detail += DBTool.sqlParameter(statement, 2, sv_participant_no);
            detail += DBTool.sqlParameter(statement, 3, sv_stmt_history_id);
            detail += DBTool.sqlParameter(statement, 4, sv_stmt_value_index);
            rowsProcessed = statement.executeUpdate();
            // These row-count checks follow the same rule as update: 0 or more than 1 affected
            // rows is an error, and the trace receives the key values.
            if (rowsProcessed <= 0) 
              { detail += (NEWLINE + "update " + getFullTableName() +
                           " table entity " + 
                           "[" + 
                           SV_DL_ID + " = " + sv_dl_id + 
                           ", " + 
                           SV_PARTICIPANT_NO + " = " + sv_participant_no + 
                           ", " + 
                           SV_STMT_HISTORY_ID + " = " + sv_stmt_history_id + 
                           "," + 
                           SV_STMT_VALUE_INDEX + " = " + sv_stmt_value_index + 
                           "] does not process any row");
                throw new DBE_Exception(null, detail);}
            if (rowsProcessed > 1) 
              { detail += (NEWLINE + "update " + getFullTableName() +
                           " table entity " + 
                           "[" + 
                           SV_DL_ID + " = " + sv_dl_id + 
                           ", " + 
                           SV_PARTICIPANT_NO + " = " + sv_participant_no + 
                           ", " + 
                           SV_STMT_HISTORY_ID + " = " + sv_stmt_history_id + 
                           "," + 
                           SV_STMT_VALUE_INDEX + " = " + sv_stmt_value_index + 
                           "] does process more than one row");
                throw new DBE_Exception(null, detail);}
          }
        } catch (Exception e_update) {
          if (e_update instanceof DBE_Exception) throw (DBE_Exception)e_update;
          throw new DBE_Exception(e_update, detail);
        }
    }

    /**
     * Resets the numeric fields to 0 rather than null, so a cleared entity passes the key checks.
     * For example, insert right after clear() would try to write a row whose four keys are all 0.
     * The type and data strings go back to null.
     */
    public void clear() {

        setSv_dl_id(new Long(0L));
        setSv_participant_no(new Long(0L));
        setSv_stmt_history_id(new Long(0L));
        setSv_stmt_value_index(new Long(0L));
        setSv_stmt_value_isnull(new Long(0L));
        setSv_stmt_value_isreopt(new Long(0L));
        setSv_stmt_value_type(null);
        setSv_stmt_value_data(null);
    }

    @Override
    public java.util.HashMap getColumns() {

        // The map holds all eight columns, keyed by column name. Null values are kept as null
        // entries, which HashMap allows, so every column name is always present.
        java.util.HashMap columns = new java.util.HashMap();
        columns.put(SV_DL_ID, sv_dl_id);
        columns.put(SV_PARTICIPANT_NO, sv_participant_no);
        columns.put(SV_STMT_HISTORY_ID, sv_stmt_history_id);
        columns.put(SV_STMT_VALUE_INDEX, sv_stmt_value_index);
        columns.put(SV_STMT_VALUE_ISNULL, sv_stmt_value_isnull);
        columns.put(SV_STMT_VALUE_ISREOPT, sv_stmt_value_isreopt);
        columns.put(SV_STMT_VALUE_TYPE, sv_stmt_value_type);
        columns.put(SV_STMT_VALUE_DATA, sv_stmt_value_data);
        return columns;
    }

    @Override
    public String toString() {
        // Produces a multi-line dump with one "name = value" line per column. Null fields print as
        // "null".
        return      "*** " + getClass().getName() + " ---"                +
               NEWLINE + SV_DL_ID + " = " + sv_dl_id                      +
               NEWLINE + SV_PARTICIPANT_NO + " = " + sv_participant_no    +
               NEWLINE + SV_STMT_HISTORY_ID + " = " + sv_stmt_history_id  +
               NEWLINE + SV_STMT_VALUE_INDEX + " = " + sv_stmt_value_index +
               NEWLINE + SV_STMT_VALUE_ISNULL + " = " + sv_stmt_value_isnull +
               NEWLINE + SV_STMT_VALUE_ISREOPT + " = " + sv_stmt_value_isreopt +
               NEWLINE + SV_STMT_VALUE_TYPE + " = " + sv_stmt_value_type +
               NEWLINE + SV_STMT_VALUE_DATA + " = " + sv_stmt_value_data +
               NEWLINE + "--- " + getClass().getName() + " ***";
    }

	public Long getSv_dl_id() {
		return sv_dl_id;
	}

	/**
	 * Setters store values as given, without any check. A null key is only detected later, when
	 * insert, update, delete or select runs.
	 */
	public void setSv_dl_id(Long sv_dl_id) {
		this.sv_dl_id = sv_dl_id;
	}

	public Long getSv_participant_no() {
		return sv_participant_no;
	}

	public void setSv_participant_no(Long sv_participant_no) {
		this.sv_participant_no = sv_participant_no;
	}

	public Long getSv_stmt_history_id() {
		return sv_stmt_history_id;
	}

	public void setSv_stmt_history_id(Long sv_stmt_history_id) {
		this.sv_stmt_history_id = sv_stmt_history_id;
	}

	/**
	 * The data string is stored here at full length. The 3500-character limit is applied only by
	 * the SQL when the row is written.
	 */
	public String getSv_stmt_value_data() {
		return sv_stmt_value_data;
	}

	public void setSv_stmt_value_data(String sv_stmt_value_data) {
		this.sv_stmt_value_data = sv_stmt_value_data;
	}

	public Long getSv_stmt_value_index() {
		return sv_stmt_value_index;
	}

	public void setSv_stmt_value_index(Long sv_stmt_value_index) {
		this.sv_stmt_value_index = sv_stmt_value_index;
	}

	public Long getSv_stmt_value_isnull() {
		return sv_stmt_value_isnull;
	}

	public void setSv_stmt_value_isnull(Long sv_stmt_value_isnull) {
		this.sv_stmt_value_isnull = sv_stmt_value_isnull;
	}

	public Long getSv_stmt_value_isreopt() {
		return sv_stmt_value_isreopt;
	}

	public void setSv_stmt_value_isreopt(Long sv_stmt_value_isreopt) {
		this.sv_stmt_value_isreopt = sv_stmt_value_isreopt;
	}

	/**
	 * The type string is likewise kept unshortened in memory, and only the stored column is
	 * limited to 16 characters.
	 */
	public String getSv_stmt_value_type() {
		return sv_stmt_value_type;
	}

	public void setSv_stmt_value_type(String sv_stmt_value_type) {
		this.sv_stmt_value_type = sv_stmt_value_type;
	}

}
