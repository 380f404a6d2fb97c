package com.ibm.db2pm.pwh.rot.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class wraps up the database entity of the PMRW_ROT_ROT table.
 * 
 */
public class DBE_RotRot extends DBEntity implements DBC_RotRot {

  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
          "5724-F89\n" +
          "5724-F90\n" +
          "5655-J49\n" +
          "5655-J50\n" +
          "5697-H82\n" +
          "\n" +
          "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /** optional <code>RR_CLUSTER_ID</code> column */
  protected Long rr_cluster_id;

  /** optional <code>RR_NAME</code> column */
  protected String rr_name;

  /** optional <code>RR_DESCRIPTION</code> column */
  protected String rr_description;

  /** optional <code>RR_OPERATOR</code> column */
  protected String rr_operator;

  /** optional <code>RR_VALUE_EXPR</code> column */
  protected String rr_value_expr;

  /** optional <code>RR_WARNING_CONST</code> column */
  protected String rr_warning_const;

  /** optional <code>RR_PROBLEM_CONST</code> column */
  protected String rr_problem_const;

  /** optional <code>RR_ADDITIONAL_COLS</code> column */
  protected String rr_additional_cols;

  /** optional <code>RR_WARNING_RECOMM</code> column */
  protected String rr_warning_recomm;

  /** optional <code>RR_PROBLEM_RECOMM</code> column */
  protected String rr_problem_recomm;

  /** optional <code>RR_CREATOR</code> column */
  protected String rr_creator;

  /** optional <code>RR_CREATIONTS</code> column */
  protected String rr_creationts;

  /** optional <code>RR_MODIFICATIONTS</code> column */
  protected String rr_modificationts;

  /** optional <code>RR_TYPE</code> column */
  protected String rr_type;

  /**
   * Constructor
   * 
   * @param _schemaName the database schema of the table.
   */
  public DBE_RotRot(String _schemaName) {

    // The base class keeps the schema name; every get...StmtSqlText method passes it to
    // ROT_DB_DML, so all statements of this object address tables in that one schema.
    super(_schemaName);

  } // DBE_RotRot

  /**
   * Constructor for the schema DB2PM.
   */
  public DBE_RotRot() {
    super();
  }

  /**
   * Checks the database key attributes to be not null.
   * If any database key attribute has a null value a DBE_Exception will be thrown.
   * 
   * @exception [DBE_Exception]
   */
  @Override
  protected void checkDbKeyForNull() throws DBE_Exception {
    // Both values must be set. RR_CLUSTER_ID is checked here as a key attribute, even though every
    // WHERE clause in ROT_DB_DML selects the row by RR_ID alone.
    if (   this.dbKey == null
        || this.rr_cluster_id == null) {

      // Both values are printed so the one that is missing can be seen. A null value prints as
      // "null".
      String additionalMsg = "one of database key attributes has no value ..." +  //$NON-NLS-1$
            "\ndbkey : " + this.dbKey +   //$NON-NLS-1$
            "\nclusterId : " + this.rr_cluster_id; //$NON-NLS-1$

      throw new DBE_Exception(null, additionalMsg);
    }

  } // checkDbKeyForNull

  /** 
   * Gets the sql-statement used by <code>delete(Connection)</code>.
   * 
   * @return The complete statement text.
   * @exception [DBE_Exception]
   */
  @Override
  protected String getDeleteStmtSqlText() throws DBE_Exception {

    return ROT_DB_DML.getRotDelete(schemaName);

  } // getDeleteStmtSqlText

  /** 
   * Sets the parameter markers of the delete statement.
   * 
   * @return the parameter values that were set.
   * @param delStmt The prepared statement of the delete operation.
   * @exception [DBE_Exception]
   */
  @Override
  protected String setDeleteStmtParameter(PreparedStatement delStmt) throws DBE_Exception {

    // The delete has one marker, RR_ID. dbKey must hold a Long; any other type fails the cast with
    // a ClassCastException before any statement runs.
    String strParameter = null;

    /* set parameter of prepared statement */
    strParameter = DBTool.sqlParameter(delStmt, 1, (Long) this.dbKey);

    return strParameter;
  } // setDeleteStmtParameter

  /**
   * Getter for <code>RR_ADDITIONAL_COLS</code> column
   */
  public String getRr_additional_cols() {

    return this.rr_additional_cols;
  }

  /**
   * Getter of <code>RR_CLUSTER_ID</code> column
   */
  public Long getRr_cluster_id() {

    return this.rr_cluster_id;

  }

  /**
   * Getter for <code>RR_CREATIONTS</code> column
   */
  public String getRr_creationts() {

    return this.rr_creationts;
  }

  /**
   * Getter for <code>RR_CREATOR</code> column
   */
  public String getRr_creator() {

    return this.rr_creator;
  }

  /**
   * Getter for <code>RR_DESCRIPTION</code> column
   */
  public String getRr_description() {

    return this.rr_description;
  }

  /**
   * Getter for <code>RR_MODIFICATIONTS</code> column
   */
  public String getRr_modificationts() {

    return this.rr_modificationts;
  }

  /**
   * Getter of <code>RR_NAME</code> column
   */
  public String getRr_name() {

    return this.rr_name;
  }

  /**
   * Getter for <code>RR_OPERATOR</code> column
   */
  public String getRr_operator() {

    return this.rr_operator;
  }

  /**
   * Getter for <code>RR_PROBLEM_CONST</code> column
   */
  public String getRr_problem_const() {

    return this.rr_problem_const;
  }

  /**
   * Getter for <code>RR_PROBLEM_RECOMM</code> column
   */
  public String getRr_problem_recomm() {

    return this.rr_problem_recomm;
  }

  /**
   * Getter for <code>RR_TYPE</code> column
   */
  public String getRr_type() {

    return this.rr_type;
  }

  /**
   * Getter for <code>RR_VALUE_EXPR</code> column
   * 
   */
  public String getRr_value_expr() {
    return rr_value_expr;
  }

  /**
   * Getter for <code>RR_WARNING_CONST</code> column
   */
  public String getRr_warning_const() {

    return this.rr_warning_const;
  }

  /**
   * Getter for <code>RR_WARNING_RECOMM</code> column
   */
  public String getRr_warning_recomm() {

    return this.rr_warning_recomm;
  }

  /**
   * Inserts the database entity and afterwards refreshes the content
   * of the current object from the database.
   * 
   * @param connection the jdbc-connection object used as a data source.
   * @exception [DBE_Exception]
   */
  @Override
  public void insert(Connection connection) throws DBE_Exception {

    // The refresh after the insert is needed because the stored row can differ from the fields.
    // The SQL cuts and right-trims most text values. RR_CREATOR, RR_CREATIONTS and
    // RR_MODIFICATIONTS are never written by this class, so their values are only known after a
    // read.
    super.insert(connection);
    // If this refresh throws, the insert statement has already been executed, while the fields of
    // this object still hold what was set before the insert.
    this.refresh(connection);  

  } // insert

  /** 
   * Gets the sql-statement used by <code>insert(Connection)</code>.
   * 
   * @return The complete statement text.
   * @exception [DBE_Exception]
   */
  @Override
  protected String getInsertStmtSqlText() throws DBE_Exception {

    return ROT_DB_DML.getRotInsert(schemaName);

  } // getInsertStatementText

  /** 
   * Sets the parameter markers of the insert statement.
   * 
   * @return the parameter values that were set.
   * @param insStmt The prepared statement of this dbe object.
   * @exception [DBE_Exception]
   */
  @Override
  protected String setInsertStmtParameter(PreparedStatement insStmt) throws DBE_Exception {

    // Marker numbers follow the column list of getRotInsert exactly: 1 RR_ID, 2 RR_CLUSTER_ID, 3
    // RR_NAME, and so on up to 12 RR_TYPE. Adding or reordering a column means changing both
    // places in step. The returned text joins the results of the sqlParameter calls in marker
    // order.
    StringBuffer strBufParameter = new StringBuffer();

    /* set parameter of prepared statement */
    strBufParameter.append(DBTool.sqlParameter(insStmt, 1, (Long) this.dbKey));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 2, this.rr_cluster_id));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 3, this.rr_name));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 4, this.rr_description));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 5, this.rr_operator));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 6, this.rr_value_expr));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 7, this.rr_warning_const));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 8, this.rr_problem_const));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 9, this.rr_additional_cols));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 10, this.rr_warning_recomm));
    strBufParameter.append(DBTool.sqlParameter(insStmt, 11, this.rr_problem_recomm));
    // The creator and timestamp fields are not among the inserted columns, so their setters have
    // no effect on the insert.
    strBufParameter.append(DBTool.sqlParameter(insStmt, 12, this.rr_type));

    return strBufParameter.toString();

  } // setInsertStmtParameter

  /** 
   * Gets the sql-statement used by <code>refresh(Connection)</code>.
   * 
   * @return The complete statement text.
   * @exception [DBE_Exception]
   */
  @Override
  protected String getRefreshStmtSqlText() throws DBE_Exception {

    return ROT_DB_DML.getRotRefresh(schemaName);

  } // getRefreshStmtSqlText

  /** 
   * Sets the parameter markers of the refresh statement.
   * 
   * @return the parameter values that were set.
   * @param refStmt The prepared statement of this dbe object.
   * @exception [DBE_Exception]
   */
  @Override
  protected String setRefreshStmtParameter(PreparedStatement refStmt) throws DBE_Exception {

    /* set parameter of prepared statement */
    return DBTool.sqlParameter(refStmt, 1, (Long) this.dbKey);

  } // setRefreshStmtParameter

  /** 
   * Gets the refreshed attributes of the dbentity.
   * 
   * @param refResultSet the result set of the refresh statement.
   * @exception [DBE_Exception]
   */
  @Override
  protected void getRefreshedAttributes(ResultSet refResultSet) throws DBE_Exception {

    /* list of refreshed attributes */
    this.rr_cluster_id = DBTool.getLong(refResultSet, "RR_CLUSTER_ID");  //$NON-NLS-1$
    // getRotRefresh does not select RR_ID, so dbKey keeps its current value. Every other field is
    // overwritten from the row. The column names read here must match the select list of
    // getRotRefresh.
    this.rr_name = DBTool.getString(refResultSet, "RR_NAME");  //$NON-NLS-1$
    this.rr_description = DBTool.getString(refResultSet, "RR_DESCRIPTION");  //$NON-NLS-1$
    this.rr_creator = DBTool.getString(refResultSet, "RR_CREATOR");  //$NON-NLS-1$
    this.rr_creationts = DBTool.getString(refResultSet, "RR_CREATIONTS");  //$NON-NLS-1$
    this.rr_modificationts = DBTool.getString(refResultSet, "RR_MODIFICATIONTS");  //$NON-NLS-1$
    this.rr_operator = DBTool.getString(refResultSet, "RR_OPERATOR");  //$NON-NLS-1$
    this.rr_value_expr = DBTool.getString(refResultSet, "RR_VALUE_EXPR");  //$NON-NLS-1$
    this.rr_warning_const = DBTool.getString(refResultSet, "RR_WARNING_CONST");  //$NON-NLS-1$
    this.rr_problem_const = DBTool.getString(refResultSet, "RR_PROBLEM_CONST");   //$NON-NLS-1$
    this.rr_additional_cols = DBTool.getString(refResultSet, "RR_ADDITIONAL_COLS"); //$NON-NLS-1$
    this.rr_warning_recomm = DBTool.getString(refResultSet, "RR_WARNING_RECOMM");  //$NON-NLS-1$
    this.rr_problem_recomm = DBTool.getString(refResultSet, "RR_PROBLEM_RECOMM");  //$NON-NLS-1$
    this.rr_type = DBTool.getString(refResultSet, "RR_TYPE");  //$NON-NLS-1$

  } // getRefreshedAttributes

  /**
   * Setter for <code>RR_ADDITIONAL_COLS</code> column.
   * Sets the field to newRr_additional_cols
   * 
   * @param newRr_additional_cols - The <code>rr_additional_cols</code> to set.
   */
  public void setRr_additional_cols(String newRr_additional_cols) {

    this.rr_additional_cols = newRr_additional_cols;
  }

  /**
   * Setter for <code>RR_CLUSTER_ID</code> column
   * 
   * @param newRr_cluster_id - The Rr_cluster_id to set.
   */
  public void setRr_cluster_id(Long newRr_cluster_id) {
    // A null cluster id makes checkDbKeyForNull throw.
    this.rr_cluster_id = newRr_cluster_id;
  }

  /**
   * Setter of <code>RR_CREATIONTS</code> column
   * 
   * @param newRr_creationts - the rr_creationts to set.
   */
  public void setRr_creationts(String newRr_creationts) {

    this.rr_creationts = newRr_creationts;
  }

  /**
   * Setter for <code>RR_CREATOR</code> column
   * 
   * @param newRr_creator The rr_creator to set.
   */
  public void setRr_creator(String newRr_creator) {

    this.rr_creator = newRr_creator;
  }

  /**
   * Setter for <code>RR_DESCRIPTION</code> column
   * 
   * @param newRr_description - The rr_description to set.
   */
  public void setRr_description(String newRr_description) {

    this.rr_description = newRr_description;
  }

  /**
   * Setter of <code>RR_MODIFICATIONTS</code> column
   * 
   * @param newRr_modificationts - the rr_modificationts to set.
   */
  public void setRr_modificationts(String newRr_modificationts) {

    this.rr_modificationts = newRr_modificationts;
  }

  /**
   * Setter for <code>RR_NAME</code> column
   * 
   * @param newRr_name - The rr_name to set.
   */
  public void setRr_name(String newRr_name) {

    this.rr_name = newRr_name;
  }

  /**
   * Setter of <code>RR_OPERATOR</code> column
   * 
   * @param newRr_operator - the rr_operator to set.
   */
  public void setRr_operator(String newRr_operator) {

    this.rr_operator = newRr_operator;
  }

  /**
   * Setter of <code>RR_PROBLEM_CONST</code> column
   * 
   * @param newRr_problem_const - the rr_problem_const to set.
   */
  public void setRr_problem_const(String newRr_problem_const) {

    this.rr_problem_const = newRr_problem_const;
  }

  /**
   * Setter for <code>RR_PROBLEM_RECOMM</code> column
   * 
   * @param newRr_problem_recomm - The rr_problem_recomm to set.
   */
  public void setRr_problem_recomm(String newRr_problem_recomm) {

    this.rr_problem_recomm = newRr_problem_recomm;
  }

  /**
   * Setter for <code>RR_TYPE</code> column
   * 
   * @param newRr_type - the rr_type to set.
   */
  public void setRr_type(String newRr_type) {

    this.rr_type = newRr_type;
  }

  /**
   * Setter for <code>RR_VALUE_EXPR</code> column.
   * Sets the field to newRr_value_expr
   * 
   * @param newRr_value_expr - The <code>rr_value_expr</code> to set.
   */
  public void setRr_value_expr(String newRr_value_expr) {
    rr_value_expr = newRr_value_expr;
  }

  /**
   * Setter of <code>RR_WARNING_CONST</code> column
   * 
   * @param newRr_warning_const - the warning_const to set.
   */
  public void setRr_warning_const(String newRr_warning_const) {

    this.rr_warning_const = newRr_warning_const;
  }

  /**
   * Setter for <code>RR_WARNING_RECOMM</code> column
   * 
   * @param newRr_warning_recomm - The warning_recomm to set.
   */
  public void setRr_warning_recomm(String newRr_warning_recomm) {

    this.rr_warning_recomm = newRr_warning_recomm;
  }

  /**
   * Return the object as string.
   * 
   * @return the object as String
   */
  @Override
  public String toString() {

    // Every field is printed, and unset ones show as "null". The creator and timestamp fields hold
    // values only after a refresh, after constructFromResultSet, or through their setters.
    return
    "*** DBE_RotRot ---\n" +  //$NON-NLS-1$
    "RR_ID" + " = " + this.dbKey + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_CLUSTER_ID" + " = " + this.rr_cluster_id + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_NAME" + " = " + this.rr_name + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_DESCRIPTION" + " = " + this.rr_description + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_OPERATOR" + " = " + this.rr_operator + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_VALUE_EXPR" + " = " + this.rr_value_expr + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_WARNING_CONST" + " = " + this.rr_warning_const + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_PROBLEM_CONST" + " = " + this.rr_problem_const + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_ADDITIONAL_COLS" + " = " + this.rr_additional_cols + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_WARNING_RECOMM" + " = " + this.rr_warning_recomm + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_PROBLEM_RECOMM" + " = " + this.rr_problem_recomm + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_TYPE" + " = " + this.rr_type + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_CREATOR" + " = " + this.rr_creator + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_CREATIONTS" + " = " + this.rr_creationts + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "RR_MODIFICATIONTS" + " = " + this.rr_modificationts + "\n" + //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    "--- DBE_RotRot ***\n"; //$NON-NLS-1$

  }


  /**
   * Updates a database entity.
   * Uses update-function and afterwards executes a refresh-function to get
   *   the complete row from database.
   * 
   * @param connection the jdbc-connection object
   * @exception [DBE_Exception]
   */
  @Override
  public void update(Connection connection) throws DBE_Exception {

    // As with insert, the refresh brings back the values as the SQL stored them, along with the
    // creator and timestamp columns that this class never writes.
    super.update(connection);
    this.refresh(connection);

  } // update

  /** 
   * Gets the sql-statement used by <code>update(Connection)</code>.
   * 
   * @return The complete statement text.
   * @exception [DBE_Exception]
   */
  @Override
  protected String getUpdateStmtSqlText() throws DBE_Exception {

    return ROT_DB_DML.getRotUpdate(schemaName);

  } // getUpdateStmtSqlText

  /** 
   * Sets the parameter markers of the update statement.
   * 
   * @return a list of all parameter values.
   * @param updStmt The prepared Statement.
   * @exception [DBE_Exception]
   */
  @Override
  protected String setUpdateStmtParameter(PreparedStatement updStmt) throws DBE_Exception {

    // Marker numbers follow getRotUpdate. The SET list takes markers 1 to 11, RR_CLUSTER_ID
    // through RR_TYPE. RR_ID comes last as marker 12 because the WHERE clause follows the SET
    // list. Moving it breaks the match with the statement text. Creator and timestamps are not
    // updated.
    StringBuffer strBufParameter = new StringBuffer();

    /* set parameter of prepared statement */
    strBufParameter.append(DBTool.sqlParameter(updStmt, 1, this.rr_cluster_id));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 2, this.rr_name));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 3, this.rr_description));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 4, this.rr_operator));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 5, this.rr_value_expr));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 6, this.rr_warning_const));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 7, this.rr_problem_const));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 8, this.rr_additional_cols));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 9, this.rr_warning_recomm));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 10, this.rr_problem_recomm));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 11, this.rr_type));
    strBufParameter.append(DBTool.sqlParameter(updStmt, 12, (Long) this.dbKey));

    return strBufParameter.toString();

  } // setUpdateStmtParameter

  /** 
   * Builds a new database entity object from the current row of the result set.
   * 
   * @return The database entity object.
   * @param result The resultset of the sql-statement.
   * @exception [DBE_Exception]
   */
  @Override
  protected DBEntity constructFromResultSet(ResultSet result) throws DBE_Exception {

    // The new object takes this object's schema, not one read from the row. Unlike the refresh
    // select, the result set must contain RR_ID as well as every other column read below. Columns
    // are fetched by name, so their order in the select does not matter.
    DBE_RotRot dbeRot = new DBE_RotRot(schemaName);
    dbeRot.setDbKey(DBTool.getLong(result, "RR_ID"));  //$NON-NLS-1$
    dbeRot.setRr_cluster_id(DBTool.getLong(result, "RR_CLUSTER_ID")); //$NON-NLS-1$
    dbeRot.setRr_name(DBTool.getString(result, "RR_NAME")); //$NON-NLS-1$
    dbeRot.setRr_description(DBTool.getString(result, "RR_DESCRIPTION")); //$NON-NLS-1$
    dbeRot.setRr_operator(DBTool.getString(result, "RR_OPERATOR"));  //$NON-NLS-1$
    dbeRot.setRr_value_expr(DBTool.getString(result, "RR_VALUE_EXPR")); //$NON-NLS-1$
    dbeRot.setRr_warning_const(DBTool.getString(result, "RR_WARNING_CONST"));  //$NON-NLS-1$
    dbeRot.setRr_problem_const(DBTool.getString(result, "RR_PROBLEM_CONST")); //$NON-NLS-1$
    dbeRot.setRr_additional_cols(DBTool.getString(result, "RR_ADDITIONAL_COLS")); //$NON-NLS-1$
    dbeRot.setRr_warning_recomm(DBTool.getString(result, "RR_WARNING_RECOMM"));  //$NON-NLS-1$
    dbeRot.setRr_problem_recomm(DBTool.getString(result, "RR_PROBLEM_RECOMM")); //$NON-NLS-1$
    dbeRot.setRr_creator(DBTool.getString(result, "RR_CREATOR"));  //$NON-NLS-1$
    dbeRot.setRr_creationts(DBTool.getString(result, "RR_CREATIONTS")); //$NON-NLS-1$
    dbeRot.setRr_modificationts(DBTool.getString(result, "RR_MODIFICATIONTS")); //$NON-NLS-1$
    dbeRot.setRr_type(DBTool.getString(result, "RR_TYPE")); //$NON-NLS-1$

    return dbeRot;
  } // constructFromResultSet

} // DBE_RotRot
