/*
 * Builds the parameterized SQL text for deleting, inserting, refreshing and updating rows in the
 * query-group table PMRW_QRY_GROUP and the query table PMRW_QRY_QUERY. Each builder puts the given
 * schema name in front of the table name, passes the finished text to DBTool.traceStmt, and
 * returns it. DBE_Query and DBE_QueryGroup call these builders and then bind the "?" markers by
 * position. Any change to the order of markers here must be matched in their set...StmtParameter
 * methods.
 */
package com.ibm.db2pm.pwh.qry.db;

import com.ibm.db2pm.pwh.db.DBTool;

/**
 * Only static builders and a private constructor, so the class is never instantiated.
 */
public final class QRY_DB_DML implements DBC_QueryGroup, 
                                         DBC_Query {

   /**
    * Create the query group delete statement.
    * @return the query group delete statement
    */
   public static final String getQueryGroupDelete(String schemaName) {

     // With schema "PM" this yields "DELETE FROM PM.PMRW_QRY_GROUP WHERE QG_ID = ?"; the single
     // marker takes the key.
     String sqlStmt =
      "DELETE FROM " + schemaName + "." + "PMRW_QRY_GROUP" +
      " WHERE " + "QG_ID" + " = ?";

     DBTool.traceStmt(QRY_DB_DML.class.getSimpleName(), "getQueryGroupDelete", sqlStmt);

     return sqlStmt;
   }

   /**
    * Create the query group insert statement.
    * @return the query group insert statement
    */
   public static final String getQueryGroupInsert(String schemaName) {

     // Markers in order are id, name, description, insertedBy; DBE_QueryGroup binds the literal
     // "DB2PM" as the fourth. The name is cut to 30 characters and then right-trimmed, so a
     // 35-character name keeps its first 30 characters minus trailing blanks. Creator and
     // timestamp columns are left out of the column list.
     String sqlStmt =
       "INSERT INTO " + schemaName + "." + "PMRW_QRY_GROUP" + "(" +
         "QG_ID" + " , " +
         "QG_NAME" + " , " +
         "QG_DESCRIPTION" + " , " +
         "QG_INSERTEDBY" +
       ") VALUES ( ?" +
         ", "  + "RTRIM(" + "SUBSTR(?, 1, " + 30L + ")" + ")" +
         ", ?" +
         ", ?" +
       ")";

     DBTool.traceStmt(QRY_DB_DML.class.getSimpleName(), "getQueryGroupInsert", sqlStmt);

     return sqlStmt;
   }

   /**
    * Create the query group refresh statement.
    * @return the query group refresh statement
    */
   public static final String getQueryGroupRefresh(String schemaName) {

     // Omits QG_ID because the key is already the marker value;
     // DBE_QueryGroup.getRefreshedAttributes reads these columns by name.
     String sqlStmt =
      "SELECT " +
         "QG_NAME" + ", " +
         "QG_DESCRIPTION" + ", " +
         "QG_CREATOR" + ", " +
         "QG_CREATIONTS" + ", " +
         "QG_MODIFICATIONTS" + ", " +
         "QG_INSERTEDBY" +
      " FROM " + schemaName + "." + "PMRW_QRY_GROUP" +
      " WHERE " + "QG_ID" + " = ?";

     DBTool.traceStmt(QRY_DB_DML.class.getSimpleName(), "getQueryGroupRefresh", sqlStmt);

     return sqlStmt;
   }

   /**
    * Create the query group update statement.
    * @return the query group update statement
    */
   public static final String getQueryGroupUpdate(String schemaName) {

     // Only name and description change; insertedBy and creator are untouched. The key is the last
     // marker, matching setUpdateStmtParameter.
     String sqlStmt =
      "UPDATE " + schemaName + "." + "PMRW_QRY_GROUP" + " SET " +
         "QG_NAME" + "= RTRIM(" + "SUBSTR(?, 1, " + 30L + ")" + ")" +
      ",     " + "QG_DESCRIPTION" + "= ?" +
      " WHERE " + "QG_ID" + "= ?";

     DBTool.traceStmt(QRY_DB_DML.class.getSimpleName(), "getQueryGroupUpdate", sqlStmt);

     return sqlStmt;
   }

   /**
    * Create the query delete statement.
    * @return the query delete statement
    */
   public static final String getQueryDelete(String schemaName){

     String sqlStmt =
      "DELETE FROM " + schemaName + "." + "PMRW_QRY_QUERY" +
      " WHERE " + "Q_ID" + " = ?";

     DBTool.traceStmt(QRY_DB_DML.class.getSimpleName(), "getQueryDelete", sqlStmt);

     return sqlStmt;
   }

   /**
    * Create the query insert statement.
    * @return the query insert statement
    */
   public static final String getQueryInsert(String schemaName){

     // Six markers: id, group id, name (truncated to 30), description, public flag (truncated to 1
     // character), expression. DBE_Query trims the expression to 16384 characters before binding
     // it.
     String sqlStmt =
       "INSERT INTO " + schemaName + "." + "PMRW_QRY_QUERY" + "(" +
         "Q_ID" + " , " +
         "Q_GROUP_ID" + " , " +
         "Q_NAME" + " , " +
         "Q_DESCRIPTION" + " , " +
         "Q_PUBLIC" + " , " +
         "Q_EXPRESSION" +
       ") VALUES (" +
         " ?" +
         ", ?" +
         ", "  + "RTRIM(" + "SUBSTR(?, 1, " + 30L + ")" + ")" +
         ", ?" +
         ", "  + "RTRIM(" + "SUBSTR(?, 1, " + 1L + ")" + ")" +
         ", ?" +
       ")";

     DBTool.traceStmt(QRY_DB_DML.class.getSimpleName(), "getQueryInsert", sqlStmt);

     return sqlStmt;
   }

   /**
    * Create the query update statement.
    * @return the query update statement
    */
   public static final String getQueryUpdate(String schemaName){

     // SET markers come first (group id, name, description, public flag, expression) and Q_ID is
     // the sixth.
     String sqlStmt =
       "UPDATE " + schemaName + "." + "PMRW_QRY_QUERY" + " SET " +
         " " + "Q_GROUP_ID" + "= ?" +
         "    , " + "Q_NAME" + "= RTRIM(" + "SUBSTR(?, 1, " + 30L + ")" + ")" +
         "    , " + "Q_DESCRIPTION" + "= ?" +
         "    , " + "Q_PUBLIC" + "= RTRIM(" + "SUBSTR(?, 1, " + 1L + ")" + ")" +
         "    , " + "Q_EXPRESSION" + "= ?" +
        " WHERE " + "Q_ID" + "= ?";

     DBTool.traceStmt(QRY_DB_DML.class.getSimpleName(), "getQueryUpdate", sqlStmt);

     return sqlStmt;
   }

   private QRY_DB_DML() {}

   /**
    * Create the query refresh statement.
    * @return the query refresh statement
    */
   public static final String getQueryRefresh(String schemaName) {

     // Column names here must match those read by DBE_Query.getRefreshedAttributes, which looks
     // them up by name rather than position.
     String sqlStmt =
      "SELECT " +
         "Q_GROUP_ID" + ", " +
         "Q_NAME" + ", " +
         "Q_DESCRIPTION" + ", " +
         "Q_CREATOR" + ", " +
         "Q_CREATIONTS" + ", " +
         "Q_MODIFICATIONTS" + ", " +
         "Q_PUBLIC" + ", " +
         "Q_EXPRESSION" +
      " FROM " + schemaName + "." + "PMRW_QRY_QUERY" +
      " WHERE " + "Q_ID" + " = ?";

     DBTool.traceStmt(QRY_DB_DML.class.getSimpleName(), "getQueryRefresh", sqlStmt);

     return sqlStmt;
   }
}
