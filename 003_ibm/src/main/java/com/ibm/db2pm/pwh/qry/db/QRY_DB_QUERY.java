package com.ibm.db2pm.pwh.qry.db;

import com.ibm.db2pm.pwh.db.DBTool;

/**
 * Builds the list selects. Unlike the refresh statements, these have no key filter and include the
 * ID columns.
 */
public class QRY_DB_QUERY implements DBC_QueryGroup,
                                     DBC_Query {

   private static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

   private QRY_DB_QUERY() {}

   /**
    * @return the select statement which returns query group attributes
    */
   public static String getSelectQueryGroup(String schemaName) {

     // No WHERE clause, so every group in the table is returned.
     String sqlStmt = "SELECT " +
                         "QG_ID" + ", " +
                         "QG_NAME" + ", " +
                         "QG_DESCRIPTION" + ", " +
                         "QG_CREATOR" + ", " +
                         "QG_CREATIONTS" + ", " +
                         "QG_MODIFICATIONTS" + ", " +
                         "QG_INSERTEDBY" +
                      " FROM " + schemaName + "." + "PMRW_QRY_GROUP";

     DBTool.traceStmt(QRY_DB_QUERY.class.getSimpleName(), "getSelectQueryGroup", sqlStmt);

     return sqlStmt;
   }

   /**
    * Create query select statement.
    * @param privateScope true to get the list of private queries only, false to get the list of public queries
    * @param schemaName the schema name which is used to access this entity
    * @return the query select statement
    */
   public static String getSelectQuery(boolean privateScope, String schemaName) {

     StringBuffer strBufQuery = new StringBuffer();

     strBufQuery.append("SELECT "+
                          "Q_ID" +
                          ", " + "Q_GROUP_ID" +
                          ", " + "Q_DESCRIPTION" +
                          ", " + "Q_CREATOR" +
                          ", " + "Q_CREATIONTS" +
                          ", " + "Q_MODIFICATIONTS" +
                          ", " + "Q_PUBLIC" +
                          ", " + "Q_EXPRESSION");
     // Q_NAME is appended last in both branches, so only the source of that column differs. The
     // private branch reads every row of the PMRW query table.
     if(  privateScope )
     {
       strBufQuery.append( ", "+ "Q_NAME" + " FROM " + schemaName + "." + "PMRW_QRY_QUERY" );
     }
     else
     {
       // public queries are named <creator>.<group name>.<query name>
       strBufQuery.append( ", CONCAT(RTRIM("+ "Q_CREATOR" +")," +
                                     "CONCAT('.'," +
                                             "CONCAT("+ "QG_NAME" +"," +
                                                     "CONCAT('.',RTRIM("+ "Q_NAME" +"))))) AS " + "Q_NAME" + " FROM " +
                                              schemaName + "." + "PMRO_QRY_QUERY" + " , " +
                                              schemaName + "." + "PMRO_QRY_GROUP" +
                           " WHERE " + "QG_ID" +"=" + "Q_GROUP_ID");
     }

     String sqlStmt = strBufQuery.toString();
     DBTool.traceStmt(QRY_DB_QUERY.class.getSimpleName(), "getSelectQuery", sqlStmt);

     return sqlStmt;
   }
}
