package com.ibm.db2pm.pwh.rot.db;

import com.ibm.db2pm.pwh.db.DBTool;

/**
 * This class contains the statement text generator functions
 * for the PMRW_ROT_GROUP, PMRW_ROT_CLUSTER and PMRW_ROT_ROT tables.
 * All functions are static.
 * 
 */
public final class ROT_DB_DML implements DBC_RotGroup, DBC_RotCluster, DBC_RotRot {

  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
          "5724-F89\n" +
          "5724-F90\n" +
          "5655-J49\n" +
          "5655-J50\n" +
          "5697-H82\n" +
          "\n" +
          "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /**
  *  no instances of this class
  */
  private ROT_DB_DML() {
  } // ROT_DB_DML


  /*====================================
   *
   * DBC_RotGroup - methods
   * 
   =====================================*/

  /**
   * Creates the statement text for a delete on pmrw_ROT_Group table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_group table.
   * 
   */
  public static final String getRotGroupDelete(String schemaName) {
    // schemaName is joined into the text unchanged; only column values go through markers. A null
    // schema produces the qualifier "null.". This statement has one marker, RG_ID.
    String sqlStmt =
      "DELETE FROM " + schemaName + "." + "PMRW_ROT_GROUP" +
      " WHERE " + "RG_ID" +
      " = ?"; //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$

    // Each call builds a fresh string and passes it to traceStmt; no statement text is cached.
    DBTool.traceStmt("ROT_DB_DML", "getRotGroupDelete", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }


  /**
   * Creates the statement text for a insert on pmrw_ROT_Group table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_group table.
   * 
   */
  public static final String getRotGroupInsert(String schemaName) {
    // RTRIM(SUBSTR(?, 1, n)) keeps at most the first n characters and then drops trailing blanks.
    // For example, a 35-character name is stored as its first 30 characters, and "ABC  " is stored
    // as "ABC". RG_DESCRIPTION and RG_INSERTEDBY are passed unchanged. There are four markers, in
    // column order.
    String sqlStmt =
      "INSERT INTO " + schemaName + "." + "PMRW_ROT_GROUP" +
      "(" +
      "RG_ID" +
      " , " + "RG_NAME" +
      " , " + "RG_DESCRIPTION" +
      " , " + "RG_INSERTEDBY" +
      ")" +
      " VALUES (" +
      "  ?" +
      ", RTRIM(SUBSTR(?, 1, " + 30 + "))" +
      ", ?" +
      ", ?" +
      ")"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotGroupInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }

  /**
   * Creates the statement text for a refresh on pmrw_ROT_Group table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_group table.
   * 
   */
  public static final String getRotGroupRefresh(String schemaName) {
    // RG_ID is not in the select list because it is the marker value the caller already holds.
    String sqlStmt =
      "SELECT " +
      "RG_NAME" +
      ", " + "RG_DESCRIPTION" +
      ", " + "RG_CREATOR" +
      ", " + "RG_CREATIONTS" +
      ", " + "RG_MODIFICATIONTS" +
      " FROM " + schemaName + "." + "PMRW_ROT_GROUP" +
      " WHERE " + "RG_ID" +
      " = ?"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotGroupRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }

  /**
   * Creates the statement text for a update on pmrw_ROT_Group table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_group table.
   * 
   */
  public static final String getRotGroupUpdate(String schemaName) {
    // The markers are 1 RG_NAME, 2 RG_DESCRIPTION and 3 RG_ID. The 30-character limit must match
    // getRotGroupInsert so that inserted and updated names obey the same length. RG_INSERTEDBY is
    // left unchanged.
    String sqlStmt =
      "UPDATE  " + schemaName + "." + "PMRW_ROT_GROUP" +
      " SET " + " " +
      "RG_NAME" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 30 + "))" +
      ", " + "RG_DESCRIPTION" +
      "=" +
      " ?" +
      " WHERE " +
      " " + "RG_ID" +
      "=" +
      " ?"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotGroupUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }

  /*====================================
   *
   * DBC_RotCluster - methods
   * 
   =====================================*/

  /**
   * Creates the statement text for a delete on pmrw_ROT_Cluster table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_cluster table.
   * 
   */
  public static final String getRotClusterDelete(String schemaName) {
    String sqlStmt =
      "DELETE FROM " + schemaName + "." + "PMRW_ROT_CLUSTER" +
      " WHERE " + "RC_ID" +
      " = ?"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotClusterDelete", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }


  /**
   * Creates the statement text for a insert on pmrw_ROT_Cluster table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_cluster table.
   * 
   */
  public static final String getRotClusterInsert(String schemaName) {
    // There are seven markers, in column order. The limits are name 30, RC_PUBLIC 1, filter clause
    // 3000 and additional columns 400. For example, "Yes" for RC_PUBLIC is stored as "Y".
    // RC_GROUP_ID and RC_DESCRIPTION are passed unchanged.
    String sqlStmt =
      "INSERT INTO " + schemaName + "." + "PMRW_ROT_CLUSTER" +
      "(" +
      "RC_ID" +
      " , " + "RC_GROUP_ID" +
      " , " + "RC_NAME" +
      " , " + "RC_DESCRIPTION" +
      " , " + "RC_PUBLIC" +
      " , " + "RC_FILTER_CLAUSE" +
      " , " + "RC_ADDITIONAL_COLS" +
      ")" +
      " VALUES (" +
      "  ?" +
      ", ?" +
      ", RTRIM(SUBSTR(?, 1, " + 30 + "))" +
      ", ?" +
      ", RTRIM(SUBSTR(?, 1, " + 1 + "))" +
      ", RTRIM(SUBSTR(?, 1, " + 3000 + "))" +
      ", RTRIM(SUBSTR(?, 1, " + 400 + "))" +
      ")"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotClusterInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }

  /**
   * Creates the statement text for a refresh on Cluster table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_cluster table.
   * 
   */
  public static final String getRotClusterRefresh(String schemaName) {
    String sqlStmt =
      "SELECT " +
      "RC_GROUP_ID" +
      ", " + "RC_NAME" +
      ", " + "RC_DESCRIPTION" +
      ", " + "RC_CREATOR" +
      ", " + "RC_CREATIONTS" +
      ", " + "RC_MODIFICATIONTS" +
      ", " + "RC_PUBLIC" +
      ", " + "RC_FILTER_CLAUSE" +
      ", " + "RC_ADDITIONAL_COLS" +
      " FROM " + schemaName + "." + "PMRW_ROT_CLUSTER" +
      " WHERE " + "RC_ID" +
      " = ?"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotClusterRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }

  /**
   * Creates the statement text for a update on Cluster table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_cluster table.
   * 
   */
  public static final String getRotClusterUpdate(String schemaName) {
    // Six SET markers come first, followed by RC_ID as marker 7. The limits must stay identical to
    // those in getRotClusterInsert.
    String sqlStmt =
      "UPDATE " + schemaName + "." + "PMRW_ROT_CLUSTER" +
      " SET " + " " +
      "RC_GROUP_ID" +
      "=" +
      " ?" +
      ", " + "RC_NAME" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 30 + "))" +
      ", " + "RC_DESCRIPTION" +
      "=" +
      " ?" +
      ", " + "RC_PUBLIC" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 1 + "))" +
      ", " + "RC_FILTER_CLAUSE" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 3000 + "))" +
      ", " + "RC_ADDITIONAL_COLS" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 400 + "))" +
      " WHERE " +
      "RC_ID" +
      "=" +
      " ?"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotClusterUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }



  /*====================================
   *
   * DBC_ROT - methods
   * 
   =====================================*/

  /**
   * Creates the statement text for a delete on pmrw_ROT_ROT table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_rot table.
   * 
   */
  public static final String getRotDelete(String schemaName) {
    String sqlStmt =
      "DELETE FROM " + schemaName + "." + "PMRW_ROT_ROT" +
      " WHERE " + "RR_ID" +
      " = ?"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotDelete", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }


  /**
   * Creates the statement text for a insert on pmrw_ROT_ROT table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_rot table.
   * 
   */
  public static final String getRotInsert(String schemaName) {
    // There are twelve markers, in the same order that DBE_RotRot.setInsertStmtParameter fills
    // them. The limits are name 30, operator 2, value expression 2000, warning and problem
    // constants 18 each, additional columns 400, recommendations 128 each, and type 4. For
    // example, a 2100-character value expression keeps its first 2000 characters. RR_ID,
    // RR_CLUSTER_ID and RR_DESCRIPTION pass unchanged.
    String sqlStmt =
      "INSERT INTO " + schemaName + "." + "PMRW_ROT_ROT" +
      " (" +
      "RR_ID" +
      ", " + "RR_CLUSTER_ID" +
      ", " + "RR_NAME" +
      ", " + "RR_DESCRIPTION" +
      ", " + "RR_OPERATOR" +
      ", " + "RR_VALUE_EXPR" +
      ", " + "RR_WARNING_CONST" +
      ", " + "RR_PROBLEM_CONST" +
      ", " + "RR_ADDITIONAL_COLS" +
      ", " + "RR_WARNING_RECOMM" +
      ", " + "RR_PROBLEM_RECOMM" +
      ", " + "RR_TYPE" +
      ") VALUES (" +
      "  ?" +
      ", ?" +
      ", RTRIM(SUBSTR(?, 1, " + 30 + "))" +
      ", ?" +
      ", RTRIM(SUBSTR(?, 1, " + 2 + "))" +
      ", RTRIM(SUBSTR(?, 1, " + 2000 + "))" +
      ", RTRIM(SUBSTR(?, 1, " + 18 + "))" +
      ", RTRIM(SUBSTR(?, 1, " + 18 + "))" +
      ", RTRIM(SUBSTR(?, 1, " + 400 + "))" +
      ", RTRIM(SUBSTR(?, 1, " + 128 + "))" +
      ", RTRIM(SUBSTR(?, 1, " + 128 + "))" +
      ", RTRIM(SUBSTR(?, 1, " + 4 + "))" +
      ")"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotInsert", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }

  /**
   * Creates the statement text for a refresh on ROT table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_rot table.
   * 
   */
  public static final String getRotRefresh(String schemaName) {
    // The column names here must match those read in DBE_RotRot.getRefreshedAttributes. RR_ID is
    // left out because it is the marker.
    String sqlStmt =
      "SELECT " +
      "RR_CLUSTER_ID" +
      ", " + "RR_NAME" +
      ", " + "RR_DESCRIPTION" +
      ", " + "RR_CREATOR" +
      ", " + "RR_CREATIONTS" +
      ", " + "RR_MODIFICATIONTS" +
      ", " + "RR_OPERATOR" +
      ", " + "RR_VALUE_EXPR" +
      ", " + "RR_WARNING_CONST" +
      ", " + "RR_PROBLEM_CONST" +
      ", " + "RR_ADDITIONAL_COLS" +
      ", " + "RR_WARNING_RECOMM" +
      ", " + "RR_PROBLEM_RECOMM" +
      ", " + "RR_TYPE" +
      " FROM " + schemaName + "." + "PMRW_ROT_ROT" +
      " WHERE " + "RR_ID" +
      " = ?"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotRefresh", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }

  /**
   * Creates the statement text for a update on Rules table.
   * 
   * @return the statement.
   * @param schemaName - the schema of the pmrw_rot_rot table.
   * 
   */
  public static final String getRotUpdate(String schemaName) {
    // Eleven SET markers come first, followed by RR_ID as marker 12, matching
    // DBE_RotRot.setUpdateStmtParameter. Every length limit must stay identical to getRotInsert,
    // or a row can hold longer text after an update than after an insert.
    String sqlStmt =
      "UPDATE " + schemaName + "." + "PMRW_ROT_ROT" +
      " SET " + " " +
      "RR_CLUSTER_ID" +
      "=" +
      " ?" +
      ", " + "RR_NAME" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 30 + "))" +
      ", " + "RR_DESCRIPTION" +
      "=" +
      " ?" +
      ", " + "RR_OPERATOR" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 2 + "))" +
      ", " + "RR_VALUE_EXPR" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 2000 + "))" +
      ", " + "RR_WARNING_CONST" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 18 + "))" +
      ", " + "RR_PROBLEM_CONST" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 18 + "))" +
      ", " + "RR_ADDITIONAL_COLS" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 400 + "))" +
      ", " + "RR_WARNING_RECOMM" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 128 + "))" +
      ", " + "RR_PROBLEM_RECOMM" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 128 + "))" +
      ", " + "RR_TYPE" +
      "=" + " RTRIM(SUBSTR(?, 1, " + 4 + "))" +
      " WHERE " +
      "RR_ID" +
      "=" +
      " ?"; //$NON-NLS-1$ //$NON-NLS-2$

    DBTool.traceStmt("ROT_DB_DML", "getRotUpdate", sqlStmt); //$NON-NLS-1$ //$NON-NLS-2$
    return sqlStmt;
  }

} // ROT_DB_DML
