/*
 * Creates and maintains one database table from its definition in the meta tables DB2PM.MT_TABLE
 * and DB2PM.MT_REFERENCES. The constructor reads the table's description, tablespace, grants,
 * partitioning and compression settings and its columns, then commits. create turns these into a
 * CREATE TABLE statement with primary and foreign keys, then sets the table comment and grants.
 * Other methods lock the table, test that it exists (clearing some restricted states and
 * retrying), align value compression with the meta table, and run SET CONSTRAINTS, REORG and
 * RUNSTATS. Every statement runs on the one connection given to the constructor, and in this class
 * only the constructor and exist commit, so other changes stay in the caller's transaction.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2.jcc.DB2Diagnosable;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Each instance stands for one table; the definition fields are filled once, in the constructor,
 * and read by create and the alter methods.
 */
public class PETableEntity
{
    
    private static final String COPYRIGHT = "Licensed Materials - Property of Examplecorp\n" +
                                            "5724-F89\n" +
                                            "5724-F90\n" +
                                            "5655-J49\n" +
                                            "5655-J50\n" +
                                            "5697-H82\n" +
                                            "\n" +
                                            "(C) Copyright Examplecorp Corp. 1985, 2009.\n";
    
    private final String PKG = getClass().getName();
    /**
     * Simple class name, used as the prefix of the method names passed to the trace router, e.g.
     * "com.ibm.db2pm.server.util.PETableEntity" gives "PETableEntity".
     */
    private final String CN = PKG.substring(PKG.lastIndexOf(".") + 1);
  
    private Connection con = null;
    private String group = null;
    private String tableName = null;
    private String schema = null;
    private String description = null;
    private String tablespace = null;
    private String grants = null;
    private String partitionKeys = null;
    private String partitionStart = null;
    private String partitionEnd = null;
    private String valueCompressed = null;
  
    private PEColumns tableColumns = null;
    private String metaSchema = null;
    private boolean isCreated = false;
    private boolean isAltered = false;

    private String schemaDB2PM = null;
    private String schemaPWH = null;
    private String tbsLongterm = null;
    private String tbsShortterm = null;
    
    /**
     * Arguments for setIntegrity: IMMEDIATE_CHECKED produces "IMMEDIATE CHECKED", OFF produces
     * "OFF".
     */
    public static final boolean IMMEDIATE_CHECKED = true;
    public static final boolean OFF = false;
    
    /**
     * Trace levels: ERROR messages are printed without a check, while TRACE messages are first
     * tested with isTraceActive(CONFIG, TRACE).
     */
    private static final int ERROR = 1;
    private static final int TRACE = 3;
    @SuppressWarnings("unused")
    private static final int COMPLETE = 5;
    protected static final long CONFIG = TraceRouter2.CONFIG;
    
  /**
   * Set only by callers through the setters; reorgTable and runstatsTable clear their own flag
   * after a successful run.
   */
  private boolean isReorgPending = false;  
  private boolean isRunstatsPending = false;

/**
 * Constructor
 * 
 * 
 * @param con database connection
 * @param group name of the DB2 user group
 * @param instance instance settings, or null to use the default schemas and tablespaces
 * @param schemaName table schema
 * @param tableName table name
 * @param metaSchemaName schema under which the table is described in the meta tables
 * @throws Exception
 */
public PETableEntity(Connection con, String group, DBE_Instances instance, String schemaName, String tableName, String metaSchemaName) throws Exception {

  this.con = con;
  this.group = group;
  this.tableName = tableName;
  this.schema = schemaName;
  this.metaSchema = metaSchemaName;
  // Without instance settings, the fixed schema and tablespace names are used to fill placeholders
  // in the meta data.
  if (instance == null) {
    schemaDB2PM = "DB2PM";
    schemaPWH = "PWH";
    tbsLongterm = "LONGTERM";
    tbsShortterm = "SHORTTERM";
  } else {
    schemaDB2PM = instance.getI_schema_db2pm();
    schemaPWH = instance.getI_schema_pwh();
    tbsLongterm = instance.getI_tbs_longterm();
    tbsShortterm = instance.getI_tbs_shortterm();
  }

  // The schema and tablespace names must be set first, because initialize resolves tablespace
  // placeholders with them.
  initialize();
  
  tableColumns = new PEColumns(con, tableName);
  
  // Ends the transaction opened by the meta and column reads; it is not reached if either read
  // throws.
  JDBCUtilities.commit(con);
}

/**
 * Reads the first MT_TABLE row for the table name and meta schema; when no row matches, all
 * definition fields stay null.
 */
private void initialize() throws Exception {
  String MN = CN + ".setTableValues";

  String aQuery = "select MT_DESCRIPTION, MT_TABLESPACE, MT_GRANT, MT_PARTITION_KEYS, " +
  		            "MT_PARTITION_START, MT_PARTITION_END, MT_VALUE_COMPRESSION " +
  		            "from DB2PM.MT_TABLE where MT_TABLE_NAME = ? and MT_SCHEMA = ? WITH UR";

  ResultSet rsQuery = null;
  PreparedStatement psQuery = null;

  try {
    psQuery = con.prepareStatement(aQuery);
    psQuery.setString(1, tableName);
    psQuery.setString(2, metaSchema);
    rsQuery = psQuery.executeQuery();

    if (rsQuery.next()) {
      description = rsQuery.getString("MT_DESCRIPTION");
      tablespace = rsQuery.getString("MT_TABLESPACE");
      grants = rsQuery.getString("MT_GRANT");
      partitionKeys = rsQuery.getString("MT_PARTITION_KEYS");
      partitionStart = rsQuery.getString("MT_PARTITION_START");
      partitionEnd = rsQuery.getString("MT_PARTITION_END");
      valueCompressed = rsQuery.getString("MT_VALUE_COMPRESSION");

      // With no instance settings, "<TBS_LONGTERM>" becomes "LONGTERM" and "<TBS_SHORTTERM>"
      // becomes "SHORTTERM".
      tablespace = replaceTbsPlaceholders(tablespace);
    }
  } catch (SQLException e) {
    String error = "Unable to determine table definitions of table: " + schema + "." + tableName + " via meta table " +
                   "DB2PM" + ".MT_TABLE, details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
    SPTraceRouter.println(MN, ERROR, error);
    throw new Exception(error);
  } finally {
    // Close errors are swallowed so they cannot hide an exception already thrown from the try
    // block.
    if (rsQuery != null) {
      try {
        rsQuery.close();
      } catch (Exception e) {
      }
    }

    if (psQuery != null) {
      try {
        psQuery.close();
      } catch (Exception e) {
      }
    }
  }
}

public ArrayList getColumns() {
  return tableColumns.getColumns();
}

public ArrayList<PEColumnElement> getPrimaryKeys() {
  return tableColumns.getPrimaryKeys();
}

/**
 * Builds the column list from PEColumns, e.g. columns A INTEGER not nullable and B VARCHAR(10)
 * nullable give "A INTEGER NOT NULL,B VARCHAR(10)", then appends the key clauses, each starting
 * with ", ".
 */
public void create() throws Exception {
  String MN = CN + ".create";

  StringBuffer columns = new StringBuffer("");
  PEColumnElement aTableColumn = null;
  ArrayList<PEColumnElement> aColumnList = null;

  aColumnList = tableColumns.getColumns();

  for (int i = 0; i < aColumnList.size(); i++) {
    aTableColumn = aColumnList.get(i);
    // Generated, default and check parts are appended in this order, each only when the column
    // reports it.
    columns.append((i == 0 ? "" : ",") + aTableColumn.getName() + " " + aTableColumn.getDataType()
                   + (!aTableColumn.isNullable() ? " NOT NULL" : "") + (aTableColumn.isGenerated() ? " " + aTableColumn.getGenerated() : "")
                   + (aTableColumn.isDefault() ? " " + aTableColumn.getDefaultString() : "")
                   + (aTableColumn.withCheck() ? " " + aTableColumn.getCheck() : ""));
  }
  
  StringBuffer sbPrimaryClause = new StringBuffer();
  
  for (PEColumnElement primaryKey : getPrimaryKeys()) {
    sbPrimaryClause.append(sbPrimaryClause.length() == 0 ? ", PRIMARY KEY (" : ", ");
    sbPrimaryClause.append(primaryKey.getName());
  }

  // With no primary keys nothing is appended, so no empty PRIMARY KEY () clause is produced.
  columns.append(sbPrimaryClause.length() == 0 ? "" : (sbPrimaryClause + ")"));

  columns.append(getForeignKeyClause());

  // partition by clause
  String partitionByRange = (partitionKeys != null) ? " PARTITION BY RANGE (" + partitionKeys + ") (STARTING FROM " + partitionStart + " ENDING AT "
                                                      + partitionEnd + " EXCLUSIVE) " : "";

  // value compression
  String valueCompression = ("Y".equalsIgnoreCase(valueCompressed)) ? " VALUE COMPRESSION " : "";

  String sql = null;
  // Example: schema PWH, table T1, tablespace LONGTERM, no partitioning or compression gives
  // "CREATE TABLE PWH.T1 (...) IN LONGTERM".
  String table = schema + '.' + tableName;
  String create = "CREATE TABLE " + table + " (" + columns.toString() + ") IN " + tablespace + partitionByRange
                   + valueCompression;

  try {
    sql = create;
    executeStmt(sql);
    // Set only after the statement succeeds; on failure an exception is thrown and neither comment
    // nor grants are applied.
    isCreated = true;
  } catch (SQLException e) {
    // SQL code -8027 gets its own message, which per its text concerns table partitioning without
    // the required database edition.
    if (e.getErrorCode() == -8027) {
      String error = "Creation of table " + table + " failed, because the table partitioning feature is being used without a DB2 Enterprise Server Edition license. Examplecorp Optim Performance Manager does not support DB2 editions which do not provide the table partitioning feature. Ensure you have installed a valid DB2 Enterprise Server Edition.";
      SPTraceRouter.println(MN, ERROR, error);
      throw new Exception(error);
    } else {
      String error = "Unable to execute: " + sql + ", details. " + JDBCUtilities.getExtendedSQLErrorMessage(e);
      SPTraceRouter.println(MN, ERROR, error);
      throw new Exception(error);
    }
  }
  // A failed comment is only logged, so the grants still run; a failed grant ends create with an
  // exception.
  alterComment();

  alterGrants();
}


public void alterComment() {
  String MN = CN + ".alterComment";

  String comment$ = "COMMENT ON TABLE ";
  // Single quotes are doubled for the SQL literal, so a description it's becomes 'it''s'.
  String comment = comment$ + schema + '.' + tableName + " IS '" + String.valueOf(description).replace("'", "''")
                   + "'";

  try {
    executeStmt(comment);
  } catch (SQLException e) {
    String error = "Unable to execute: " + comment + ", details. "
                     + JDBCUtilities.getExtendedSQLErrorMessage(e);
    SPTraceRouter.println(MN, ERROR, error);
    // a failed comment is only logged
  }
}

public void alterGrants() throws Exception {
  String MN = CN + ".alterGrants";

  String table = schema + '.' + tableName;
  // The MT_GRANT value is used as written, e.g. "SELECT, INSERT" gives "GRANT SELECT, INSERT ON
  // PWH.T1 TO GROUP " followed by the group.
  String grantToGroup = "GRANT " + grants + " ON " + table + " TO GROUP " + group;

  try {
    executeStmt(grantToGroup);
  } catch (SQLException e) {
    String error = "Unable to execute: " + grantToGroup + ", details. " + JDBCUtilities.getExtendedSQLErrorMessage(e);
    SPTraceRouter.println(MN, ERROR, error);
    throw new Exception(error);
  }

  // The second grant runs only when the tablespace value equals CONTROL, ignoring case.
  if ("CONTROL".equalsIgnoreCase(tablespace)) {
    String grantWithGrantOption = "GRANT SELECT ON " + table + " TO PUBLIC WITH GRANT OPTION";

    try {
      executeStmt(grantWithGrantOption);
    } catch (SQLException e) {
      String error = "Unable to execute: " + grantWithGrantOption + ", details. " + JDBCUtilities.getExtendedSQLErrorMessage(e);
      SPTraceRouter.println(MN, ERROR, error);
      throw new Exception(error);
    }
  }
}

/**
 * Changes the table's value compression only when the meta flag and the catalog disagree: flag Y
 * with catalog COMPRESSION not V, or flag not Y with COMPRESSION V.
 */
public void alterValueCompression() throws Exception {
  String MN = CN + ".alterValueCompression";

  ResultSet rs = null;
  PreparedStatement ps = null;
  String sqlQuery = "SELECT COUNT(*) FROM DB2PM.MT_TABLE, SYSCAT.TABLES where MT_TABLE_NAME = ? and MT_SCHEMA = ? and TABNAME = MT_TABLE_NAME and TABSCHEMA = ? "
                    + "AND (( UPPER(MT_VALUE_COMPRESSION) = 'Y' and COMPRESSION != 'V' ) OR "
	                + "( UPPER(MT_VALUE_COMPRESSION) != 'Y' and COMPRESSION = 'V' ))";

  try {
    ps = con.prepareStatement(sqlQuery);
    ps.setString(1, tableName);
    ps.setString(2, metaSchema);
    ps.setString(3, schema);
    rs = ps.executeQuery();

    // COUNT(*) always returns exactly one row, so next is not checked.
    rs.next();

    if (rs.getInt(1) > 0) {
      // sqlQuery is reassigned so that a failure in this second query is reported with its own
      // text.
      sqlQuery = "SELECT MT_VALUE_COMPRESSION from DB2PM.MT_TABLE where MT_TABLE_NAME = ? and MT_SCHEMA = ?";

      // The first result set and statement are closed before the variables are reused, because the
      // finally block only closes the last ones.
      JDBCUtilities.closeSQLObjectSafely(rs);
      JDBCUtilities.closeSQLObjectSafely(ps);

      ps = con.prepareStatement(sqlQuery);
      ps.setString(1, tableName);
      ps.setString(2, metaSchema);
      rs = ps.executeQuery();

      // The count was above zero only if the join found the meta row, so this row exists.
      rs.next();

      boolean isValueCompression = "Y".equalsIgnoreCase(rs.getString(1));
      
      String alterCommand = "ALTER TABLE " + schema + "." + tableName;
      
      alterCommand += (isValueCompression) ? " ACTIVATE VALUE COMPRESSION " : " DEACTIVATE VALUE COMPRESSION " ;
      
      
      // An ALTER failure is rethrown as a plain Exception, which the outer SQLException handler
      // does not catch; the finally block still closes the query objects.
      try {
        executeStmt(alterCommand);
      } catch (SQLException e) {
        String error = "Unable to execute: " + alterCommand + ", details. " + JDBCUtilities.getExtendedSQLErrorMessage(e);
        SPTraceRouter.println(MN, ERROR, error);
        throw new Exception(error);
      }
    }
  } catch (SQLException sqle) {
    String error = "Unable to execute: " + sqlQuery + ", details. " + JDBCUtilities.getExtendedSQLErrorMessage(sqle);
    SPTraceRouter.println(MN, ERROR, error);
    throw new Exception(error);
  } finally {
	JDBCUtilities.closeSQLObjectSafely(rs);
	JDBCUtilities.closeSQLObjectSafely(ps);
  }
}


/**
 * Returns "" when MT_REFERENCES has no rows for the table, so create appends nothing.
 */
private String getForeignKeyClause() throws Exception {
  String MN = CN + ".setForeignKey";

  PreparedStatement ps = null;
  ResultSet rs = null;

  StringBuffer sb = new StringBuffer();
  String foreignKeys$ = "";

  try {
    ps = con.prepareStatement("SELECT * FROM DB2PM.MT_REFERENCES WHERE MTR_TABNAME = ? AND MTR_TABSCHEMA = ?");
    ps.setString(1, tableName);
    ps.setString(2, metaSchema);

    rs = ps.executeQuery();

    while (rs.next()) {
      // Each row adds ", FOREIGN KEY (cols) REFERENCES schema.table (cols) " followed by the
      // delete and update rules, all copied as stored.
      sb.append(", FOREIGN KEY (");
      sb.append(rs.getString("MTR_FK_COLNAMES"));
      sb.append(") REFERENCES ");
      sb.append(rs.getString("MTR_REFTABSCHEMA"));
      sb.append(".");
      sb.append(rs.getString("MTR_REFTABNAME"));
      sb.append(" (");
      sb.append(rs.getString("MTR_PK_COLNAMES"));
      sb.append(") ");
      sb.append(rs.getString("MTR_DELETERULE"));
      sb.append(" ");
      sb.append(rs.getString("MTR_UPDATERULE"));
    }

    // Referenced schemas may be placeholders such as <SCHEMA_PWH>, which are resolved once for the
    // whole clause.
    if (sb.length() > 0)
      foreignKeys$ = replaceSchemaPlaceholders(sb.toString());

    return foreignKeys$;
  } catch (SQLException e) {
    String error = "Unable to determine foreign key definitions of table: " + schema + "." + tableName + " via meta table " +
    "DB2PM" + ".MT_REFERENCES, details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
    SPTraceRouter.println(MN, ERROR, error);
    throw new Exception(error);
  } finally {
    if (rs != null) {
      try {
        rs.close();
      } catch (Exception e) {
      }
    }

    if (ps != null) {
      try {
        ps.close();
      } catch (Exception e) {
      }
    }
  }
}

/**
 * The exclusive lock lasts until the caller ends the transaction, since this method does not
 * commit.
 */
public void lock() throws Exception {
  String MN = CN + ".lock";

  String stmt = "LOCK TABLE " + schema + "." + tableName + " IN EXCLUSIVE MODE";
  try {
    executeStmt(stmt);
  } catch (SQLException e) {
	  int rc = e.getErrorCode();
	  // A missing table (SQL code -204) is not an error: it is only traced and the method returns
	  // normally.
	  if (rc == -204) { //table does not exists
		  if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
		      String msg = "Table does not exist: " + schema + "." + tableName;
		      SPTraceRouter.println(MN, TRACE, msg);
		  }
	  } else {
			String error = "Unable to execute: " + stmt + ", details. " + JDBCUtilities.getExtendedSQLErrorMessage(e);
			SPTraceRouter.println(MN, ERROR, error);
			throw new Exception(error);
	  }
  } 
}

public boolean isCreated() {
  return isCreated;
}

public boolean isAltered() {
  return isAltered;
}

public void setAltered(boolean isAltered) {
  this.isAltered = isAltered;
}

/**
 * Any successful run of the query proves the table exists, even when it has no rows; SQL code -204
 * leaves the result false.
 */
public boolean exist() throws Exception {
  String MN = CN + ".exist";

  boolean bfound = false;
  PreparedStatement ps = null;
  ResultSet rs = null;
  String query = "SELECT 1 from " + schema + "." + tableName;

  try {
    ps = con.prepareStatement(query);
    rs = ps.executeQuery();

    rs.next();
    bfound = true;

    // Commits to release the locks taken by the probe query.
    JDBCUtilities.commit(con);
  } catch (SQLException e) {
    if (e.getErrorCode() == -204) {
      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
        String msg = "Table not found: " + schema + "." + tableName;
        SPTraceRouter.println(MN, TRACE, msg);
      }
    } else if (e.getErrorCode() == -668) {
      if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
        String msg = "Table " + schema + "." +
                     tableName + " exists, but access is restricted, details: " +
                     JDBCUtilities.getExtendedSQLErrorMessage(e);
        SPTraceRouter.println(MN, TRACE, msg);
      }
          
      if (e instanceof DB2Diagnosable) {
        DB2Diagnosable d2d = (DB2Diagnosable) e;
        Integer reasonCode = null;
    
        try {
          // resolve the pending state named by the reason code, then retry the query
          reasonCode = new Integer(d2d.getSqlca().getSqlErrmcTokens()[0]);
          
          // Reason code 1 runs SET CONSTRAINTS IMMEDIATE CHECKED, 7 runs REORG, and any other code
          // retries without changes.
          switch (reasonCode.intValue()) {
            case 1: setIntegrity(PETableEntity.IMMEDIATE_CHECKED); break;
            case 7: reorgTable(); break;
          }
          
          // The statement is reused when the first prepare succeeded and is only prepared again
          // when it failed.
          ps = (ps == null) ? con.prepareStatement(query) : ps;
          rs = ps.executeQuery();
          
          rs.next();
          bfound = true;

          JDBCUtilities.commit(con);
        } catch (Exception exc) {
          String error = "Table " + schema + "." + tableName + " cannot be accessed, details: " + exc.toString();
          SPTraceRouter.println(MN, ERROR, error);
          throw new Exception(error);
        }
      } else {
        String error = "Table: " + schema + "." + tableName + " cannot be accessed, details: " +
                     JDBCUtilities.getExtendedSQLErrorMessage(e);
        SPTraceRouter.println(MN, ERROR, error);
        throw new Exception(error);
      }
    } else {
      // Any other SQL code is rethrown with the probe query in the message.
      String error = "Table: " + schema + "." + tableName + " cannot be accessed, details: \"" +
                  query + "\" " + JDBCUtilities.getExtendedSQLErrorMessage(e);
      SPTraceRouter.println(MN, ERROR, error);
      throw new Exception(error);
    }
  } finally {
    if (rs != null) {
      try {
        rs.close();
      } catch (Exception e) {
      }
    }
    
    if (ps != null) {
      try {
        ps.close();
      } catch (Exception e) {
      }
    }
  }
    
  return bfound;
}

/**
 * Example: setIntegrity(IMMEDIATE_CHECKED) on PWH.T1 runs "SET CONSTRAINTS FOR PWH.T1 IMMEDIATE
 * CHECKED".
 */
public void setIntegrity(boolean immediateChecked) throws Exception {
  String MN = CN + ".setIntegrity";
  
  String setIntegrity = "SET CONSTRAINTS FOR " + getSchema() + "." + getTableName() + (immediateChecked ? " IMMEDIATE CHECKED" : " OFF");
  
  try {
    executeStmt(setIntegrity);
  } catch (SQLException e) {
    String error = "Unable to execute: " + setIntegrity + ", details. " + JDBCUtilities.getExtendedSQLErrorMessage(e);
    SPTraceRouter.println(MN, ERROR, error);
    throw new Exception(error);
  }
}

  /**
   * REORG is an administrative command, so it is issued through the SYSPROC.ADMIN_CMD procedure;
   * the reorg-pending flag is cleared only if the call succeeds.
   */
  public void reorgTable() throws Exception {
    String MN = CN + ".reorgTable";
    
    String table = getSchema() + "." + getTableName();
    String cmd = "CALL SYSPROC.ADMIN_CMD(\'REORG TABLE " + table + "\')";
    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      SPTraceRouter.println(MN, TRACE, cmd);
    }
    try {
      executeStmt(cmd);
    } catch (SQLException e) {
      String error = "Unable to execute: " + cmd + ", details. " + JDBCUtilities.getExtendedSQLErrorMessage(e);
      SPTraceRouter.println(MN, ERROR, error);
      throw new Exception(error);
    }
    
    setReorgPending(false);
  }

  public void runstatsTable() throws Exception {
    String MN = CN + ".runstatsTable";
    
    String table = getSchema() + "." + getTableName();
    // SHRLEVEL CHANGE lets other applications read and write the table while statistics are
    // collected for it and all its indexes.
    String cmd = "CALL SYSPROC.ADMIN_CMD(\'RUNSTATS ON TABLE " + table + " AND INDEXES ALL SHRLEVEL CHANGE\')";
    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      SPTraceRouter.println(MN, TRACE, cmd);
    }
    try {
      executeStmt(cmd);
    } catch (SQLException e) {
      String error = "Unable to execute: " + cmd + ", details. " + JDBCUtilities.getExtendedSQLErrorMessage(e);
      SPTraceRouter.println(MN, ERROR, error);
      throw new Exception(error);
    }
    
    setRunstatsPending(false);
  }

/**
 * Each call uses a new Statement that is closed afterwards; the SQLException is passed on so that
 * callers can check its error code.
 */
private void executeStmt(String cmd) throws SQLException {
  String MN = CN + ".executeStmt";

  Statement stmt = null;

  try {
    if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, TRACE)) {
      SPTraceRouter.println(MN, TRACE, cmd);
    }
    stmt = con.createStatement();
    // No commit is made here; the change stays in the connection's current transaction.
    stmt.executeUpdate(cmd);
  } finally {
    if (stmt != null) {
      try {
        stmt.close();
      } catch (Exception e) {}
    }
  }

}

public String getTableName() {
  return tableName;
}

public String getSchema() {
  return schema;
}

public String getMetaSchema() {
  return metaSchema;
}

/**
 * Uses literal text replacement, so a schema name is inserted exactly as configured.
 */
private String replaceSchemaPlaceholders(String regex) throws Exception {
  
  String replaced$ = regex;
  
  // With no instance settings, "<SCHEMA_PWH>.T1" becomes "PWH.T1". The schema name is copied
  // literally.
  replaced$ = replaced$.replace("<SCHEMA_DB2PM>", schemaDB2PM);
  replaced$ = replaced$.replace("<SCHEMA_PWH>", schemaPWH);

  return replaced$;
}

private String replaceTbsPlaceholders(String regex) throws Exception {
  
  String replaced$ = regex;
  
  // replaceAll takes a regular expression, but neither placeholder contains characters that
  // regular expressions treat as special, so each matches literally; e.g. "<TBS_SHORTTERM>"
  // becomes the short-term tablespace name.
  replaced$ = replaced$.replaceAll("<TBS_LONGTERM>", tbsLongterm);
  replaced$ = replaced$.replaceAll("<TBS_SHORTTERM>", tbsShortterm);

  return replaced$;
}

/**
 * True only after a caller sets it, and false again after a successful reorgTable.
 */
public boolean isReorgPending() {
  return isReorgPending;
}

public void setReorgPending(boolean isReorgPending) {
  this.isReorgPending = isReorgPending;
}

/**
 * True only after a caller sets it, and false again after a successful runstatsTable.
 */
public boolean isRunstatsPending() {
  return isRunstatsPending;
}

public void setRunstatsPending(boolean isRunstatsPending) {
  this.isRunstatsPending = isRunstatsPending;
}
}
