/*
 * Maps one row of the EV_DEADLOCK table, keyed by DL_ID, onto sixteen boxed fields and moves them
 * between the database and the object over a JDBC connection. insert, update, delete and select
 * each build their SQL text only while none is stored, keep it through the base class setters, and
 * then bind the fields to placeholders by position with DBTool.sqlParameter, collecting the
 * returned text in a detail string. insert and update then call updateDerived, which runs a
 * key-only statement only when prepareDerived supplies one. Every statement that addresses a row
 * by DL_ID must touch exactly one row; zero or several rows raise DBE_Exception, and any other
 * exception is wrapped in DBE_Exception together with the collected detail. select copies the
 * matched row in through selectNext, while getColumns, toString and clear expose or reset the
 * fields.
 */
package com.ibm.db2pm.server.excp;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * Each column is held as a boxed Long or String, so a field can hold null, which is its value
 * until select, a setter or clear assigns it. DL_ID is the only key column, and its value alone
 * decides which row update, delete, select and updateDerived address.
 */
public class DBE_EvDeadlock extends DBEntity implements Serializable {
  private static final java.lang.String COPYRIGHT
  = "Licensed Materials - Property of Example Corp\n"+
"5724-F89\n"+
"5724-F90\n"+
"5655-J49\n"+
"5655-J50\n"+
"5697-H82\n"+
"\n"+
"(C) Copyright Example Corp. 1985, 2009.\n";

// Column names
public static final String DL_ID                            = "DL_ID";
/**
 * The string values of these constants are used in four places: as SQL column identifiers, as the
 * names passed to getLong and getString when a row is read, as keys in getColumns, and as labels
 * in toString. Changing one therefore changes all four uses at once.
 */
public static final String DL_SERVER_INSTANCE_NAME          = "DL_SERVER_INSTANCE_NAME";
public static final String DL_DB_NAME                       = "DL_DB_NAME";
public static final String DL_VERSION                       = "DL_VERSION";
public static final String DL_VERSION_DRVD                  = "DL_VERSION_DRVD";
public static final String DL_DEADLOCK_ID                   = "DL_DEADLOCK_ID";
public static final String DL_DEADLOCK_NODE                 = "DL_DEADLOCK_NODE";
public static final String DL_CONNS                         = "DL_CONNS";
public static final String DL_EVMON_ACTIVATES               = "DL_EVMON_ACTIVATES";
public static final String DL_ROLLED_BACK_AGENT_ID          = "DL_ROLLED_BACK_AGENT_ID";
public static final String DL_ROLLED_BACK_APPL_ID           = "DL_ROLLED_BACK_APPL_ID";
public static final String DL_ROLLED_BACK_PARTICIPANT_NO    = "DL_ROLLED_BACK_PARTICIPANT_NO";
public static final String DL_ROLLED_BACK_SEQUENCE_NO       = "DL_ROLLED_BACK_SEQUENCE_NO";

/**
 * These three text columns take part in every statement like the others; on write they are cut to
 * 1, 64 and 64 characters by the matching length constants below.
 */
public static final String DL_FILES_LIMIT_EXCEEDED          = "DL_FILES_LIMIT_EXCEEDED";
public static final String DL_CONNS_STMTHIST_TRUNC          = "DL_CONNS_STMTHIST_TRUNC";
public static final String DL_CONNS_INCOMPLETE              = "DL_CONNS_INCOMPLETE";

// Column length
public static final long DL_ID_LENGTH                             = 4;
/**
 * Only the lengths of the text columns are written into the SQL, as the third SUBSTR argument.
 * StringBuilder.append(long) renders them as digits, so DL_DB_NAME_LENGTH turns into
 * SUBSTR(?,1,128) and stores at most 128 characters of dl_db_name. The numeric columns are bound
 * as plain placeholders and are never cut.
 */
public static final long DL_SERVER_INSTANCE_NAME_LENGTH           = 128;
public static final long DL_DB_NAME_LENGTH                        = 128;
public static final long DL_VERSION_LENGTH                        = 8;
public static final long DL_VERSION_DRVD_LENGTH                   = 4;
public static final long DL_DEADLOCK_ID_LENGTH                    = 8;
public static final long DL_DEADLOCK_NODE_LENGTH                  = 8;
public static final long DL_CONNS_LENGTH                          = 8;
public static final long DL_EVMON_ACTIVATES_LENGTH                = 8;
public static final long DL_ROLLED_BACK_AGENT_ID_LENGTH           = 8;
public static final long DL_ROLLED_BACK_APPL_ID_LENGTH            = 255;
public static final long DL_ROLLED_BACK_PARTICIPANT_NO_LENGTH     = 8;
public static final long DL_ROLLED_BACK_SEQUENCE_NO_LENGTH        = 16;
public static final long DL_FILES_LIMIT_EXCEEDED_LENGTH           = 1;
public static final long DL_CONNS_STMTHIST_TRUNC_LENGTH           = 64;
public static final long DL_CONNS_INCOMPLETE_LENGTH               = 64;

// Primary index columns
private static final String[] KEYCOLUMNS = {
  DL_ID,
};

/**
 * Primary key value. insert binds it first, update binds it last as the WHERE value, and delete,
 * select and updateDerived bind it as their only parameter. clear sets it to 0, not null.
 */
protected java.lang.Long             dl_id;
protected java.lang.String           dl_server_instance_name;
protected java.lang.String           dl_db_name;
protected java.lang.Long             dl_deadlock_id;
protected java.lang.Long             dl_deadlock_node;
protected java.lang.Long             dl_conns;
protected java.lang.String			 dl_conns_stmthist_trunc;
protected java.lang.String			 dl_conns_incomplete;
protected java.lang.Long             dl_evmon_activates;
protected java.lang.String			 dl_files_limit_exceeded;
protected java.lang.Long             dl_rolled_back_agent_id;
protected java.lang.String           dl_rolled_back_appl_id;
protected java.lang.Long             dl_rolled_back_participant_no;
protected java.lang.String           dl_rolled_back_sequence_no;
/**
 * dl_version is bound as a number with no truncation, while dl_version_drvd is text that insert
 * and update cut to DL_VERSION_DRVD_LENGTH, which is 4 characters.
 */
protected java.lang.Long             dl_version;
protected java.lang.String           dl_version_drvd;


/**
 *
 * @param aSchemaName String
 */
public DBE_EvDeadlock(String aSchemaName) {
  // The schema name and the fixed table name go to DBEntity, and every statement in this class
  // takes its table reference from getFullTableName.
  super(aSchemaName,"EV_DEADLOCK");
}

/**
 *
 * @param con Connection
 * @throws DBE_Exception
 */
@Override
public void insert(Connection con)
throws DBE_Exception {
  // Writes all sixteen fields as a new row. Binding is by position, so the column list, the VALUES
  // list and the sqlParameter indexes below must stay in the same order: index 1 is DL_ID and
  // index 16 is DL_CONNS_INCOMPLETE. The number of inserted rows is not checked, and any failure
  // from executeUpdate goes through the catch block below.
  String detail = null;
  PreparedStatement preparedStatement = null;

  // check the insertStatement
  if (getInsertStatement() == null) {
    // The text is built only while no insert statement is stored, so later calls reuse the stored
    // text instead of rebuilding it. Each text placeholder is wrapped in RTRIM(SUBSTR(?,1,n)): for
    // example, a 300-character rolled-back application id is stored as its first 255 characters
    // with trailing blanks removed, and "YES" for DL_FILES_LIMIT_EXCEEDED is stored as "Y".
    setInsertStatement(
      new StringBuilder(  "INSERT INTO ")
      .append(getFullTableName())
      .append("(")
      .append(DL_ID)
      .append(",")
      .append(DL_SERVER_INSTANCE_NAME )
      .append(",")
      .append(DL_DB_NAME )
      .append(",")
      .append(DL_VERSION )
      .append(",")
      .append(DL_VERSION_DRVD )
      .append(",")
      .append(DL_DEADLOCK_ID )
      .append(",")
      .append(DL_DEADLOCK_NODE )
      .append(",")
      .append(DL_CONNS )
      .append(",")
      .append(DL_EVMON_ACTIVATES )
      .append(",")
      .append(DL_ROLLED_BACK_AGENT_ID )
      .append(",")
      .append(DL_ROLLED_BACK_APPL_ID )
      .append(",")
      .append(DL_ROLLED_BACK_PARTICIPANT_NO )
      .append(",")
      .append(DL_ROLLED_BACK_SEQUENCE_NO )
      .append(",")
      .append(DL_FILES_LIMIT_EXCEEDED )
      .append(",")
      .append(DL_CONNS_STMTHIST_TRUNC )
      .append(",")
      .append(DL_CONNS_INCOMPLETE )
      .append(") VALUES (")
      .append(" ?")
      .append(",RTRIM(SUBSTR(?,1,")
      .append(DL_SERVER_INSTANCE_NAME_LENGTH)
      .append("))")
      .append(",RTRIM(SUBSTR(?,1,")
      .append(DL_DB_NAME_LENGTH)
      .append("))")
      .append(",")
      .append("?")
      .append(",RTRIM(SUBSTR(?,1,")
      .append(DL_VERSION_DRVD_LENGTH)
      .append("))")
      .append(",")
      .append("?")
      .append(",")
      .append("?")
      .append(",")
      .append("?")
      .append(",")
      .append("?")
      .append(",")
      .append("?")
      .append(",RTRIM(SUBSTR(?,1,")
      .append(DL_ROLLED_BACK_APPL_ID_LENGTH)
      .append("))")
      .append(",")
      .append("?")
      .append(",RTRIM(SUBSTR(?,1,")
      .append(DL_ROLLED_BACK_SEQUENCE_NO_LENGTH)
      .append("))")
      .append(",RTRIM(SUBSTR(?,1,")
      .append(DL_FILES_LIMIT_EXCEEDED_LENGTH)
      .append("))")
      .append(",RTRIM(SUBSTR(?,1,")
      .append(DL_CONNS_STMTHIST_TRUNC_LENGTH)
      .append("))")
      .append(",RTRIM(SUBSTR(?,1,")
      .append(DL_CONNS_INCOMPLETE_LENGTH)
      .append("))")
      .append(")")
      .toString()
      );
  }

  // detail starts as the SQL text and grows with the text returned for each bound value. If
  // prepareInsert throws, detail is still null and the wrapping DBE_Exception receives no text.
  try {
    // prepare the INSERT statement
    preparedStatement = prepareInsert(con);
    
    detail = getInsertStatement();
    // Each sqlParameter call gets the statement, the 1-based placeholder index and the field, and
    // its returned text is appended to detail. These indexes follow the INSERT column list
    // exactly, so adding a column means inserting it at the same position in all three places.
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 1, dl_id)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 2, dl_server_instance_name)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 3, dl_db_name)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 4, dl_version)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 5, dl_version_drvd)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 6, dl_deadlock_id)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 7, dl_deadlock_node)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 8, dl_conns)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 9, dl_evmon_activates)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 10, dl_rolled_back_agent_id)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 11, dl_rolled_back_appl_id)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 12, dl_rolled_back_participant_no)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 13, dl_rolled_back_sequence_no)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 14, dl_files_limit_exceeded)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 15, dl_conns_stmthist_trunc)).toString();
    // After the last bind the row is written and updateDerived runs on the same connection. An
    // exception from updateDerived therefore comes out of insert even though the INSERT itself has
    // already executed.
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 16, dl_conns_incomplete)).toString();

    // Execute INSERT statement
    preparedStatement.executeUpdate();

    // Update derived entities
    updateDerived(con);
  }
  catch (Exception e_insert) {
    // A DBE_Exception, including one raised by updateDerived, is rethrown as it is so its own
    // detail survives. Anything else, such as an SQLException from the driver, is wrapped with the
    // detail gathered up to the failing step.
    if (e_insert instanceof DBE_Exception) {
      throw (DBE_Exception)e_insert;
    }
    else {
      throw new DBE_Exception(e_insert,detail);
    }
  }
}

/**
 * 
 * @param con Connection
 * @throws DBE_Exception
 */
@Override
public void update(Connection con)
throws DBE_Exception {
  // Rewrites every non-key column of the row whose DL_ID equals dl_id; DL_ID itself is never
  // changed. Unlike insert, the key is the last placeholder: indexes 1 to 15 follow the SET list
  // and index 16 is the WHERE value.
  String detail = null;
  int rowsProcessed = 0;
  PreparedStatement preparedStatement = null;

  // check the updateStatement
  if (getUpdateStatement() == null) {
    // The SET list applies the same RTRIM(SUBSTR) cuts and lengths as insert, so a text value is
    // limited identically whichever path wrote it. As with insert, the text is built only once and
    // then reused.
    setUpdateStatement(
      new StringBuilder(  "UPDATE ")
      .append(getFullTableName())
      .append(" SET ")
      .append(DL_SERVER_INSTANCE_NAME).append( "= RTRIM(SUBSTR(?,1," ).append(DL_SERVER_INSTANCE_NAME_LENGTH).append( ")),")
      .append(DL_DB_NAME).append( "= RTRIM(SUBSTR(?,1," ).append(DL_DB_NAME_LENGTH).append( ")),")
      .append(DL_VERSION).append( "= ?,")
      .append(DL_VERSION_DRVD).append( "= RTRIM(SUBSTR(?,1," ).append(DL_VERSION_DRVD_LENGTH).append( ")),")
      .append(DL_DEADLOCK_ID).append( "= ?,")
      .append(DL_DEADLOCK_NODE).append( "= ?,")
      .append(DL_CONNS).append( "= ?,")
      .append(DL_EVMON_ACTIVATES).append( "= ?,")
      .append(DL_ROLLED_BACK_AGENT_ID).append( "= ?,")
      .append(DL_ROLLED_BACK_APPL_ID).append( "= RTRIM(SUBSTR(?,1," ).append(DL_ROLLED_BACK_APPL_ID_LENGTH).append( ")),")
      .append(DL_ROLLED_BACK_PARTICIPANT_NO).append( "= ?,")
      .append(DL_ROLLED_BACK_SEQUENCE_NO).append( "= RTRIM(SUBSTR(?,1," ).append(DL_ROLLED_BACK_SEQUENCE_NO_LENGTH).append( ")),")
      .append(DL_FILES_LIMIT_EXCEEDED).append( "= RTRIM(SUBSTR(?,1," ).append(DL_FILES_LIMIT_EXCEEDED_LENGTH).append( ")),")
      .append(DL_CONNS_STMTHIST_TRUNC).append( "= RTRIM(SUBSTR(?,1," ).append(DL_CONNS_STMTHIST_TRUNC_LENGTH).append( ")),")
      .append(DL_CONNS_INCOMPLETE).append( "= RTRIM(SUBSTR(?,1," ).append(DL_CONNS_INCOMPLETE_LENGTH).append( ")) ")
      .append("WHERE ")
      .append(DL_ID)
      .append("= ?")
      .toString()
      );
  }

  try {
    // prepare the UPDATE statement
    preparedStatement = prepareUpdate(con);

    // populate non-key columns
    detail = getUpdateStatement();
    // Every index here is one lower than in insert because DL_ID is missing from the SET list. For
    // example, dl_server_instance_name is bound at 1 here but at 2 in insert.
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 1, dl_server_instance_name)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 2, dl_db_name)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 3, dl_version)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 4, dl_version_drvd)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 5, dl_deadlock_id)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 6, dl_deadlock_node)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 7, dl_conns)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 8, dl_evmon_activates)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 9, dl_rolled_back_agent_id)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 10, dl_rolled_back_appl_id)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 11, dl_rolled_back_participant_no)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 12, dl_rolled_back_sequence_no)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 13, dl_files_limit_exceeded)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 14, dl_conns_stmthist_trunc)).toString();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 15, dl_conns_incomplete)).toString();
    // populate key columns
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 16, dl_id)).toString();
    // executeUpdate returns the number of matched rows, and exactly one is accepted.
    rowsProcessed = preparedStatement.executeUpdate();
    // Zero rows means no stored row carries this dl_id, for example after clear has set the key to
    // 0. The message appended to detail names the key value that failed.
    if (rowsProcessed <= 0) {
      detail = new StringBuilder(String.valueOf(detail)).append(NEWLINE).append("update ").append(getFullTableName()).
      append(" table entity [").append(DL_ID).append(" = ").append(dl_id).
      append("] does not process any row").toString();
      throw new DBE_Exception(null,detail);
    }
    else {
      // More than one row means DL_ID did not behave as a unique key. The exception is raised
      // after the statement has already run, and updateDerived is skipped in that case.
      if (rowsProcessed > 1) {
        detail = new StringBuilder(String.valueOf(detail)).append(NEWLINE).append("update ").append(getFullTableName()).
        append(" table entity [").append(DL_ID).append(" = ").append(dl_id).
        append("] does process more than one row").toString();
        throw new DBE_Exception(null,detail);
      }
    }

    // Update derived entities
    updateDerived(con);
  }
  catch (Exception e_update) {
    // The row-count exceptions above are DBE_Exceptions, so they pass through unchanged; other
    // failures are wrapped with the detail text collected so far.
    if (e_update instanceof DBE_Exception) {
      throw (DBE_Exception)e_update;
    }
    else {
      throw new DBE_Exception(e_update,detail);
    }
  }
}

/**
 * 
 * @param con Connection
 * @return int
 * @throws DBE_Exception
 */
@Override
public int delete(Connection con)
throws DBE_Exception {
  // Removes the row keyed by dl_id and returns the row count, which on a normal return is always 1
  // because both 0 and more than 1 throw. No derived update follows a delete, and the entity's
  // fields are left untouched.
  String detail = null;
  int rowsProcessed = 0;
  PreparedStatement preparedStatement = null;

  // check the deleteStatement
  if (getDeleteStatement() == null) {
    // Only DL_ID appears in the WHERE clause, so the values of the other fields have no effect on
    // which row is removed.
    setDeleteStatement(
      new StringBuilder("DELETE FROM ")
      .append(getFullTableName())
      .append(" WHERE ")
      .append(DL_ID)
      .append(" = ?")
      .toString()
      );
  }

  try {
    // prepare the DELETE statement
    preparedStatement = prepareDelete(con);

    detail = getDeleteStatement();
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 1, dl_id)).toString();
    // Execute DELETE statement
    rowsProcessed = preparedStatement.executeUpdate();
    // A missing row is treated as an error rather than ignored, so deleting twice with the same
    // key throws on the second call.
    if (rowsProcessed <= 0) {
      detail = new StringBuilder(String.valueOf(detail)).append(NEWLINE).append("delete ").append(getFullTableName()).
      append(" entity [").append(DL_ID).append(" = ").append(dl_id).
      append("] does not process any row").toString();
      throw new DBE_Exception(null,detail);
    }
    else {
      // As in update, the statement has already run when this exception is raised, so the rows are
      // already affected at that point.
      if (rowsProcessed > 1) {
        detail = new StringBuilder(String.valueOf(detail)).append(NEWLINE).append("delete ").append(getFullTableName()).
        append(" entity [").append(DL_ID).append(" = ").append(dl_id).
        append("] does process more than one row").toString();
        throw new DBE_Exception(null,detail);
      }
    }

    return rowsProcessed;
  }
  catch (Exception e_delete) {
    if (e_delete instanceof DBE_Exception) {
      throw (DBE_Exception)e_delete;
    }
    else {
      throw new DBE_Exception(e_delete,detail);
    }
  }
}

/**
 * 
 * @param con Connection
 * @throws DBE_Exception
 */
@Override
public void select(Connection con)
throws DBE_Exception {
  // Loads the row whose DL_ID equals dl_id into this entity. dl_id must be set before the call; it
  // is then read back from the row along with every other column.
  String detail = null;
  ResultSet resultSet = null;
  PreparedStatement preparedStatement = null;

  // check the selectStatement
  if (getSelectStatement() == null) {
    setSelectStatement(
      new StringBuilder("SELECT * FROM ")
      .append(getFullTableName())
      .append(" WHERE ")
      .append(DL_ID)
      .append(" = ?")
      .toString()
      );
  }

  try {
    // prepare the SELECT statement
    preparedStatement = prepareSelect(con);

    detail = getSelectStatement();
    // The key is the only parameter. If prepareSelect throws first, detail is still null when the
    // exception is wrapped.
    detail = new StringBuilder(String.valueOf(detail)).append(DBTool.sqlParameter(preparedStatement, 1, dl_id)).toString();
    // Execute SELECT statement
    resultSet = preparedStatement.executeQuery();

    // select next row
    if (resultSet.next()) {
      // The first row is copied into the fields before uniqueness is checked. When the second-row
      // check below throws, the fields already hold the first row's values.
      selectNext(resultSet);
    }
    else {
      // No row means dl_id matched nothing; selectNext is not reached, so every field keeps the
      // value it had before the call.
      detail = new StringBuilder(String.valueOf(detail)).append(NEWLINE).append("there is no ").append(getFullTableName()).
      append(" table entity with primary key: ").append(dl_id).toString();
      throw new DBE_Exception(null,detail);
    }

    // check next row
    if (resultSet.next()) {
      // A second row with the same key is reported as a non-unique primary key, even though the
      // entity has already been filled from the first row.
      detail = new StringBuilder(String.valueOf(detail)).append(NEWLINE).append("non unique ").append(getFullTableName()).
      append(" table primary key: ").append(dl_id).toString();
      throw new DBE_Exception(null,detail);
    }
  }
  catch (Exception e_refresh) {
    if (e_refresh instanceof DBE_Exception) {
      throw (DBE_Exception)e_refresh;
    }
    else {
      throw new DBE_Exception(e_refresh,detail);
    }
  }
  finally {
    // Only the result set is closed here. Any error from close is discarded so it cannot replace
    // an exception already thrown from the try block.
    try {if (resultSet!=null) {resultSet.close();}} catch (Exception e) {}
  }
}

/**
 * 
 * @param resultSet ResultSet
 * @throws DBE_Exception
 */
@Override
public void selectNext(ResultSet resultSet)
throws DBE_Exception {
  // Copies the current row of a result set that the caller has already positioned with next();
  // this method never moves the cursor. detail is fixed before any read and names only the table,
  // not the column that failed.
  StringBuffer detail = new StringBuffer(
    new StringBuilder("Selecting next ").append(getFullTableName()).append(" table entity ...").toString()
    );

  try {
    // select current row into the entity
    dl_id                        = getLong(DL_ID, resultSet);
    // Fields are assigned one at a time in this order. If a read fails partway through, the fields
    // already assigned keep their new values and the rest keep their old ones.
    dl_server_instance_name      = getString(DL_SERVER_INSTANCE_NAME, resultSet);
    dl_db_name                   = getString(DL_DB_NAME, resultSet);
    dl_version                   = getLong(DL_VERSION, resultSet);
    dl_version_drvd              = getString(DL_VERSION_DRVD, resultSet);
    dl_deadlock_id               = getLong(DL_DEADLOCK_ID, resultSet);
    dl_deadlock_node             = getLong(DL_DEADLOCK_NODE, resultSet);
    dl_conns                     = getLong(DL_CONNS, resultSet);
    dl_evmon_activates           = getLong(DL_EVMON_ACTIVATES, resultSet);
    dl_rolled_back_agent_id          = getLong(DL_ROLLED_BACK_AGENT_ID, resultSet);
    dl_rolled_back_appl_id           = getString(DL_ROLLED_BACK_APPL_ID, resultSet);
    dl_rolled_back_participant_no    = getLong(DL_ROLLED_BACK_PARTICIPANT_NO, resultSet);
    dl_rolled_back_sequence_no       = getString(DL_ROLLED_BACK_SEQUENCE_NO, resultSet);
    dl_files_limit_exceeded			  		= getString(DL_FILES_LIMIT_EXCEEDED, resultSet);
    dl_conns_stmthist_trunc				    = getString(DL_CONNS_STMTHIST_TRUNC, resultSet);
    dl_conns_incomplete                 	= getString(DL_CONNS_INCOMPLETE, resultSet);
  }
  catch (Exception e) {
    if (e instanceof DBE_Exception) {
      throw (DBE_Exception)e;
    }
    else {
      throw new DBE_Exception(e,detail.toString());
    }
  }
  return;
}

/**
 * 
 * @param con Connection
 * @throws DBE_Exception
 */
public void updateDerived(Connection con) throws DBE_Exception {
  // Runs the statement that prepareDerived returns for the key columns listed in KEYCOLUMNS,
  // binding dl_id as its only parameter. insert and update call it only after their own statement
  // has succeeded. When prepareDerived returns null, the method does nothing and returns normally.
  StringBuffer detail = new StringBuffer(
    new StringBuilder(String.valueOf(NEWLINE)).append("update ").append(getFullTableName()).append(" table entity ...").toString()
    );
  int rowsProcessed = 0;
  PreparedStatement preparedStatement = null;

  try {
    // prepare the UPDATE DERIVED statement
    preparedStatement = prepareDerived(con, KEYCOLUMNS);

    if (preparedStatement != null) {
      // populate key columns
      detail.append(DBTool.sqlParameter(preparedStatement, 1, dl_id));
      // As in update, exactly one row must be affected; 0 or more than 1 throws with dl_id in the
      // message.
      rowsProcessed = preparedStatement.executeUpdate();
      if (rowsProcessed <= 0) {
        detail.append(NEWLINE).append("update ").append(getFullTableName()).
        append(" table entity [").append(DL_ID).append(" = ").append(dl_id).
        append("] does not process any row");
        throw new DBE_Exception(null,detail.toString());
      }
      else {
        if (rowsProcessed > 1) {
          detail.append(NEWLINE).append("update ").append(getFullTableName()).
          append(" table entity [").append(DL_ID).append(" = ").append(dl_id).
          append("] does process more than one row");
          throw new DBE_Exception(null,detail.toString());
        }
      }
    }
  }
  catch (Exception e_update) {
    // Because this method is called inside the try blocks of insert and update, a DBE_Exception
    // raised here passes through their catch blocks unchanged.
    if (e_update instanceof DBE_Exception) {
      throw (DBE_Exception)e_update;
    }
    else {
      throw new DBE_Exception(e_update,detail.toString());
    }
  }
}

/**
 * clear
 */
public void clear() {
  // Resets every field: the eight numeric ones to 0 and the eight text ones to null. Afterwards
  // dl_id is 0, so select, update or delete would address the row with key 0.
  this.setDl_id(Long.valueOf(0L));
  this.setDl_conns(Long.valueOf(0L));
  this.setDl_conns_stmthist_trunc(null);
  this.setDl_conns_incomplete(null);
  this.setDl_db_name(null);
  this.setDl_deadlock_id(Long.valueOf(0L));
  this.setDl_deadlock_node(Long.valueOf(0L));
  this.setDl_evmon_activates(Long.valueOf(0L));
  this.setDl_files_limit_exceeded(null);
  this.setDl_rolled_back_agent_id(Long.valueOf(0L));
  this.setDl_rolled_back_appl_id(null);
  this.setDl_rolled_back_participant_no(Long.valueOf(0L));
  this.setDl_rolled_back_sequence_no(null);
  this.setDl_server_instance_name( null);
  this.setDl_version( Long.valueOf(0L));
  this.setDl_version_drvd( null);
}


/**
 * getColumns
 * @return java.util.HashMap
 */
@Override
public HashMap getColumns() {
  // Builds a new raw HashMap each call, from the sixteen column names to the current field values,
  // with null values included. Adding to or removing from the map does not change the entity.
  HashMap columns = new HashMap();

  columns.put(
    DL_ID,
    this.dl_id);

  columns.put(
    DL_CONNS,
    this.dl_conns);

  columns.put(
    DL_CONNS_STMTHIST_TRUNC,
    this.dl_conns_stmthist_trunc);

  columns.put(
    DL_CONNS_INCOMPLETE,
    this.dl_conns_incomplete);

  columns.put(
    DL_DB_NAME,
    this.dl_db_name);

  columns.put(
    DL_DEADLOCK_ID,
    this.dl_deadlock_id);

  columns.put(
    DL_DEADLOCK_NODE,
    this.dl_deadlock_node);

  columns.put(
    DL_EVMON_ACTIVATES,
    this.dl_evmon_activates);

  columns.put(
    DL_FILES_LIMIT_EXCEEDED,
    this.dl_files_limit_exceeded);

  columns.put(
    DL_ROLLED_BACK_AGENT_ID,
    this.dl_rolled_back_agent_id);

  columns.put(
    DL_ROLLED_BACK_APPL_ID,
    this.dl_rolled_back_appl_id);

  columns.put(
    DL_ROLLED_BACK_PARTICIPANT_NO,
    this.dl_rolled_back_participant_no);

  columns.put(
    DL_ROLLED_BACK_SEQUENCE_NO,
    this.dl_rolled_back_sequence_no);

  columns.put(
    DL_SERVER_INSTANCE_NAME,
    this.dl_server_instance_name);

  columns.put(
    DL_VERSION,
    this.dl_version);

  columns.put(
    DL_VERSION_DRVD,
    this.dl_version_drvd);
  return columns;
}

/**
 * toString
 * @return java.lang.String
 */
@Override
public String toString() {
  // Lists each column as NAME = value on its own line, between header and footer lines that carry
  // the runtime class name. A null field prints as the text null.
  return new StringBuilder("*** ")
  .append(this.getClass().getName()).append(" ---")
  .append(NEWLINE)
  .append(DL_ID).append(" = ").append(dl_id)
  .append(NEWLINE)
  .append(DL_CONNS).append(" = ").append(dl_conns)
  .append(NEWLINE)
  .append(DL_DB_NAME).append(" = ").append(dl_db_name)
  .append(NEWLINE)
  .append(DL_DEADLOCK_ID).append(" = ").append(dl_deadlock_id)
  .append(NEWLINE)
  .append(DL_DEADLOCK_NODE).append(" = ").append(dl_deadlock_node)
  .append(NEWLINE)
  .append(DL_EVMON_ACTIVATES).append(" = ").append(dl_evmon_activates)
  .append(NEWLINE)
  .append(DL_ROLLED_BACK_AGENT_ID).append(" = ").append(dl_rolled_back_agent_id)
  .append(NEWLINE)
  .append(DL_ROLLED_BACK_APPL_ID).append(" = ").append(dl_rolled_back_appl_id)
  .append(NEWLINE)
  .append(DL_ROLLED_BACK_PARTICIPANT_NO).append(" = ").append(dl_rolled_back_participant_no)
  .append(NEWLINE)
  .append(DL_ROLLED_BACK_SEQUENCE_NO).append(" = ").append(dl_rolled_back_sequence_no)
  .append(NEWLINE)
  .append(DL_SERVER_INSTANCE_NAME).append(" = ").append(dl_server_instance_name)
  .append(NEWLINE)
  .append(DL_VERSION).append(" = ").append(dl_version)
  .append(NEWLINE)
  .append(DL_VERSION_DRVD).append(" = ").append(dl_version_drvd)
  .append(NEWLINE)
  .append(DL_FILES_LIMIT_EXCEEDED).append(" = ").append(dl_files_limit_exceeded)
  .append(NEWLINE)
  .append(DL_CONNS_STMTHIST_TRUNC).append(" = ").append(dl_conns_stmthist_trunc)
  .append(NEWLINE)
  .append(DL_CONNS_INCOMPLETE).append(" = ").append(dl_conns_incomplete)
  .append(NEWLINE)  
  .append("--- ")
  .append(this.getClass().getName()).append(" ***").toString();
}

/**
 * @return Returns the dl_id.
 */
public java.lang.Long getDl_id() {
  // Returns the key as held, which is null on a fresh object until select or a setter assigns it,
  // and 0 after clear.
  return dl_id;
}
/**
 * @return Returns the dl_conns.
 */
public java.lang.Long getDl_conns() {
  return dl_conns;
}
/**
 * @return Returns the dl_db_name.
 */
public java.lang.String getDl_db_name() {
  return dl_db_name;
}
/**
 * @return Returns the dl_deadlock_id.
 */
public java.lang.Long getDl_deadlock_id() {
  return dl_deadlock_id;
}
/**
 * @return Returns the dl_deadlock_node.
 */
public java.lang.Long getDl_deadlock_node() {
  return dl_deadlock_node;
}
/**
 * @return Returns the dl_evmon_activates.
 */
public java.lang.Long getDl_evmon_activates() {
  return dl_evmon_activates;
}
/**
 * @return Returns the dl_rolled_back_agent_id.
 */
public java.lang.Long getDl_rolled_back_agent_id() {
  return dl_rolled_back_agent_id;
}
/**
 * @return Returns the dl_rolled_back_appl_id.
 */
public java.lang.String getDl_rolled_back_appl_id() {
  return dl_rolled_back_appl_id;
}
/**
 * @return Returns the dl_rolled_back_participant_no.
 */
public java.lang.Long getDl_rolled_back_participant_no() {
  return dl_rolled_back_participant_no;
}
/**
 * @return Returns the dl_rolled_back_sequence_no.
 */
public java.lang.String getDl_rolled_back_sequence_no() {
  return dl_rolled_back_sequence_no;
}
/**
 * @return Returns the dl_server_instance_name.
 */
public java.lang.String getDl_server_instance_name() {
  return dl_server_instance_name;
}
/**
 * @return Returns the dl_version.
 */
public java.lang.Long getDl_version() {
  return dl_version;
}
/**
 * @return Returns the dl_version_drvd.
 */
public java.lang.String getDl_version_drvd() {
  return dl_version_drvd;
}
/**
 * @param newDl_id The dl_id to set.
 */
public void setDl_id(java.lang.Long newDl_id) {
  // No check is made. The new key decides which row the next update, delete, select or
  // updateDerived call touches.
  dl_id = newDl_id;
}
/**
 * @param newDl_conns The dl_conns to set.
 */
public void setDl_conns(java.lang.Long newDl_conns) {
  dl_conns = newDl_conns;
}
/**
 * @param newDl_db_name The dl_db_name to set.
 */
public void setDl_db_name(java.lang.String newDl_db_name) {
  dl_db_name = newDl_db_name;
}
/**
 * @param newDl_deadlock_id The dl_deadlock_id to set.
 */
public void setDl_deadlock_id(java.lang.Long newDl_deadlock_id) {
  dl_deadlock_id = newDl_deadlock_id;
}
/**
 * @param newDl_deadlock_node The dl_deadlock_node to set.
 */
public void setDl_deadlock_node(java.lang.Long newDl_deadlock_node) {
  dl_deadlock_node = newDl_deadlock_node;
}
/**
 * @param newDl_evmon_activates The dl_evmon_activates to set.
 */
public void setDl_evmon_activates(java.lang.Long newDl_evmon_activates) {
  dl_evmon_activates = newDl_evmon_activates;
}
/**
 * @param newDl_rolled_back_agent_id The dl_rolled_back_agent_id to set.
 */
public void setDl_rolled_back_agent_id(java.lang.Long newDl_rolled_back_agent_id) {
  dl_rolled_back_agent_id = newDl_rolled_back_agent_id;
}
/**
 * @param newDl_rolled_back_appl_id The dl_rolled_back_appl_id to set.
 */
public void setDl_rolled_back_appl_id(java.lang.String newDl_rolled_back_appl_id) {
  // The value is kept in full. Only insert and update cut it to DL_ROLLED_BACK_APPL_ID_LENGTH
  // (255) characters in SQL, so the value in memory can be longer than what is stored.
  dl_rolled_back_appl_id = newDl_rolled_back_appl_id;
}
/**
 * @param newDl_rolled_back_participant_no The dl_rolled_back_participant_no to set.
 */
public void setDl_rolled_back_participant_no(java.lang.Long newDl_rolled_back_participant_no) {
  dl_rolled_back_participant_no = newDl_rolled_back_participant_no;
}
/**
 * @param newDl_rolled_back_sequence_no The dl_rolled_back_sequence_no to set.
 */
public void setDl_rolled_back_sequence_no(java.lang.String newDl_rolled_back_sequence_no) {
  // Held as given; on write it is cut to 16 characters with trailing blanks removed.
  dl_rolled_back_sequence_no = newDl_rolled_back_sequence_no;
}
/**
 * @param newDl_server_instance_name The dl_server_instance_name to set.
 */
public void setDl_server_instance_name(java.lang.String newDl_server_instance_name) {
  // Held as given; on write it is cut to DL_SERVER_INSTANCE_NAME_LENGTH (128) characters.
  dl_server_instance_name = newDl_server_instance_name;
}
/**
 * @param newDl_version The dl_version to set.
 */
public void setDl_version(java.lang.Long newDl_version) {
  dl_version = newDl_version;
}
/**
 * @param newDl_version_drvd The dl_version_drvd to set.
 */
public void setDl_version_drvd(java.lang.String newDl_version_drvd) {
  // Held as given; only the first 4 characters are written, for example "12345" is stored as
  // "1234".
  dl_version_drvd = newDl_version_drvd;
}

/**
 * @return Returns the dl_conns_incomplete.
 */
public String getDl_conns_incomplete() {
	return dl_conns_incomplete;
}
/**
 * @param dl_conns_incomplete The dl_conns_incomplete to set.
 */
public void setDl_conns_incomplete(String dl_conns_incomplete) {
	// Held as given; insert and update keep at most 64 characters of it.
	this.dl_conns_incomplete = dl_conns_incomplete;
}
/**
 * @return Returns the dl_conns_stmthist_trunc.
 */
public String getDl_conns_stmthist_trunc() {
	return dl_conns_stmthist_trunc;
}
/**
 * @param dl_conns_stmthist_trunc The dl_conns_stmthist_trunc to set.
 */
public void setDl_conns_stmthist_trunc(String dl_conns_stmthist_trunc) {
	// Held as given; insert and update keep at most 64 characters of it.
	this.dl_conns_stmthist_trunc = dl_conns_stmthist_trunc;
}
/**
 * @return Returns the dl_files_limit_exceeded.
 */
public String getDl_files_limit_exceeded() {
	return dl_files_limit_exceeded;
}
/**
 * @param dl_files_limit_exceeded The dl_files_limit_exceeded to set.
 */
public void setDl_files_limit_exceeded(String dl_files_limit_exceeded) {
	// Held as given. The column takes one character, so insert and update keep only the first, for
	// example "YES" is written as "Y".
	this.dl_files_limit_exceeded = dl_files_limit_exceeded;
}
}
