/*
 * Loads a table's metadata for a name, and optionally a schema. Each constructor first reads one
 * row of DB2PM.MT_TABLE through setTableValues, then builds a PETableColumns from DB2PM.MT_Column
 * by table name, then commits. SQL errors are traced rather than thrown, so a table that is not
 * found or cannot be read still yields an object whose fields keep their null or zero defaults.
 * Most accessors delegate to the shared aColumns list, and executeStmt runs an arbitrary update
 * and returns an error code.
 */
package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/** Class containing the static information about the table
 */

public class PETable {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 " +
    "5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
    "(C) Copyright IBM Corp. 1985, 2004.\n";

  /**
   * These fields are filled from the first matching MT_TABLE row. They stay null or 0 when no row
   * matches or the query fails.
   */
  protected String MT_DESCRIPTION = null;
  protected String MT_CATEGORY = null;
  protected String MT_TABLESPACE = null;
  protected String MT_REPEATING_BLOCK = null;
  protected String MT_REPEATING_BLOCK_PARENT = null;
  protected String MT_HD_CATEGORY = null;
  protected int MT_TABLEELEMENTID = 0;
  protected String MT_TABLE_NAME = null;
  protected String MT_SCHEMA = null;
  protected int MT_MTEC_ID = 0;
  protected int MT_MONITOR_SWITCH = 0;
  /**
   * Columns are looked up by table name only, even when a schema is given.
   */
  protected PETableColumns aColumns = null;

  public boolean hasDerivedFields() { return (aColumns.hasDerivedFields()); }
  public String getMT_CATEGORY() { return (MT_CATEGORY); }
  protected boolean hasMemberColumn() { return (aColumns.hasMemberColumn()); }

  /**
   * Scans the columns in MC_COLUMN_NO order and returns the first one whose isPrimaryKey is true,
   * or null when none is.
   */
  public PEColumnElement getPrimaryKeyColumn() {
    PEColumnElement anElement = null;
    ArrayList arr = aColumns.getColumns();
    for (int i = 0; i < arr.size(); i++) {
      anElement = (PEColumnElement) arr.get(i);
      if (anElement.isPrimaryKey())
        return (anElement);
    }
    return ((PEColumnElement)null);
  }

  public ArrayList getColumns() { return (aColumns.getColumns()); }

  /**
   * Same bounds rule as PETableColumns.get: an index of -1 or nbOfColumns() returns null instead
   * of throwing.
   */
  public PEColumnElement getColumn(int aIndex) {
    if (aIndex >= 0 && aIndex < aColumns.size()) {
      return (aColumns.get(aIndex));
    }
    return ((PEColumnElement)null);
  }

  public int nbOfColumns() { return (aColumns.size()); }
  /**
   * This is the name of the last column whose MC_PRIMARY_KEY is non-empty, or null if there is
   * none. It comes from a different test than getPrimaryKeyColumn.
   */
  public String getKeyColumn() { return (aColumns.getKeyColumn()); }
  public String getTableName() { return (MT_TABLE_NAME); }
  /** returns schema name, can be null
   */
  public String getSchema() { return (MT_SCHEMA); }
  public String getTableDescription() { return (MT_DESCRIPTION); }
  public int getMT_MONITOR_SWITCH() { return (MT_MONITOR_SWITCH); }
  public int getTableId() { return (MT_TABLEELEMENTID); }

  /** Constructor<br>
   * finds the record of the table from the MT_TABLE and
   * the columns from MT_COLUMN to construct <code>this</code>
   * @param connection Connection to DB
   * @param table The name of the table
   */
  public PETable(Connection connection, String table)
  {
    if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
      SPTraceRouter.println("PETable", SPTraceRouter.TRACE, "inside constructor:" + table);
    try {	// begin of try
       // The table row is read before the columns. setTableValues and PETableColumns both catch
       // their own SQLExceptions, so this catch is reached mainly when commit fails.
       setTableValues(connection, table, null);
       aColumns = new PETableColumns(connection, table);
       connection.commit();
       if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
         SPTraceRouter.println("PETable", SPTraceRouter.TRACE, "leave constructor:" + table);
    } catch (SQLException e) {
          SPTraceRouter.println("PETable", SPTraceRouter.ERROR, "SQLException:" + e);
    }
  }

  /** Alternative Constructor<br>
   * finds the record of the table from the MT_TABLE and
   * the columns from MT_COLUMN to construct <code>this</code>
   * @param connection Connection to DB
   * @param table The name of the table
   * @param schema The name of the schema to which table belongs to
   */
  public PETable(Connection connection, String table, String schema)
  {
    if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
      SPTraceRouter.println("PETable", SPTraceRouter.TRACE, "inside constructor: Table" + table + " Schema: " + schema);
    try {	// begin of try
       // The schema narrows only the MT_TABLE lookup. The column list on the next line is still
       // chosen by table name alone.
       setTableValues(connection, table, schema);
       aColumns = new PETableColumns(connection, table);
       connection.commit();
       if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
         SPTraceRouter.println("PETable", SPTraceRouter.TRACE, "leave constructor:" + table);
    } catch (SQLException e) {
          SPTraceRouter.println("PETable", SPTraceRouter.ERROR, "SQLException:" + e);
    }
  }

  /**
   * Copy constructor
   */
  public PETable(PETable table) {
    MT_DESCRIPTION = table.MT_DESCRIPTION;
    MT_CATEGORY = table.MT_CATEGORY;
    MT_TABLESPACE = table.MT_TABLESPACE;
    MT_REPEATING_BLOCK = table.MT_REPEATING_BLOCK;
    MT_REPEATING_BLOCK_PARENT = table.MT_REPEATING_BLOCK_PARENT;
    MT_HD_CATEGORY = table.MT_HD_CATEGORY;
    MT_TABLEELEMENTID = table.MT_TABLEELEMENTID;
    MT_TABLE_NAME = table.MT_TABLE_NAME;
    MT_SCHEMA = table.MT_SCHEMA;
    // Both objects use one column list, so a change made through either is seen by both.
    aColumns = table.aColumns; // shared, not deep-copied
    MT_MTEC_ID = table.MT_MTEC_ID;
    MT_MONITOR_SWITCH = table.MT_MONITOR_SWITCH;
  }


  /** Fetch the &quot;static information&quot; about the table
   *
   * @param connection Connection to database
   * @param table the table's name
   * @param aSchema the schema's name, can be null
   */
  private void setTableValues(Connection connection, String table, String aSchema)
  {
    if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
      SPTraceRouter.println("PETable.setTableValues()", SPTraceRouter.TRACE, "Table:" + table);
    PreparedStatement pstmt = null;

    String stmt = "";

    // With a null schema the query binds only the name, and any schema's row may be the one
    // returned.
    if (aSchema == null) {
       stmt = "select MT_DESCRIPTION,MT_CATEGORY, MT_TABLESPACE," +
" MT_REPEATING_BLOCK,MT_REPEATING_BLOCK_PARENT," +
" MT_HD_CATEGORY,MT_TABLEELEMENTID,MT_MTEC_ID,MT_MONITOR_SWITCH" +
" from DB2PM.MT_TABLE where MT_TABLE_NAME = ? WITH UR";
    }
    else {
       stmt = "select MT_DESCRIPTION,MT_CATEGORY, MT_TABLESPACE," +
" MT_REPEATING_BLOCK,MT_REPEATING_BLOCK_PARENT," +
" MT_HD_CATEGORY,MT_TABLEELEMENTID,MT_MTEC_ID,MT_MONITOR_SWITCH" +
" from DB2PM.MT_TABLE where MT_TABLE_NAME = ? and MT_SCHEMA = ?" +
" WITH UR";
    }

    ResultSet rs = null;

    // The name and schema are stored before querying, so they are set even when no row is found.
    MT_TABLE_NAME = table;
    MT_SCHEMA = aSchema;
    try {	// begin of try
      pstmt = connection.prepareStatement(stmt);
      // A named cursor is set; cMCol in PETableColumns uses a different name.
      pstmt.setCursorName("cMTab");
      pstmt.setString(1, table);
      if (aSchema != null) {
          pstmt.setString(2, aSchema);
      }
      rs = pstmt.executeQuery();
      /* only the first matching row is used */
      if (rs.next()) {
        MT_DESCRIPTION = rs.getString("MT_DESCRIPTION");
        MT_CATEGORY = rs.getString("MT_CATEGORY");
       MT_TABLESPACE = rs.getString("MT_TABLESPACE");
       MT_REPEATING_BLOCK = rs.getString("MT_REPEATING_BLOCK");
       MT_REPEATING_BLOCK_PARENT = rs.getString("MT_REPEATING_BLOCK_PARENT");
       MT_HD_CATEGORY = rs.getString("MT_HD_CATEGORY");
       MT_TABLEELEMENTID = rs.getInt("MT_TABLEELEMENTID");
       MT_MTEC_ID = rs.getInt("MT_MTEC_ID");
       MT_MONITOR_SWITCH = rs.getInt("MT_MONITOR_SWITCH");
        }
        if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
          SPTraceRouter.println("PETable.setTableValues()", SPTraceRouter.TRACE, "found table!");
     } catch (SQLException e) {
          SPTraceRouter.println("PETable.setTableValues", SPTraceRouter.ERROR, "SQLException (fetch MT_TABLE):" + e);
          // The error code is read but not kept, so callers cannot tell that the fetch failed.
          e.getErrorCode();
    }

    // Cleanup is in its own try, so the result set and statement are closed even after a fetch
    // error.
    try {	// begin of try
      if (rs != null)
      {
       rs.close();
      }
      if (pstmt != null)
      {
       pstmt.close();
      }
    } catch (SQLException e) {
          SPTraceRouter.println("PETable.setTableValues", SPTraceRouter.ERROR, "SQLException (close rs&stmt):" + e);
          e.getErrorCode();
    }
  }


  /**
   * Runs stmt as an update and returns 0 on success. An SQLException returns its vendor error
   * code, and any other exception returns -2. A nonzero rc also traces the statement text.
   */
  protected int executeStmt(Connection connection, String stmt) {
    int rc = 0;
    Statement st = null;
    try {
      st = connection.createStatement();
      try {
         st.executeUpdate(stmt);
         if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
            SPTraceRouter.println("PETable.executeStmt", SPTraceRouter.COMPLETE, "stmt processed '" + stmt + "'");
         } catch (SQLException e) {
                rc = e.getErrorCode();
                SPTraceRouter.println("PETable.executeStmt", SPTraceRouter.ERROR, "SQLException '" + e + "'");
            }
            catch (Exception e) {
                SPTraceRouter.println("PETable.executeStmt", SPTraceRouter.ERROR, "Exception '" + e + "'");
                rc = -2;
            }
            finally {
                st.close();
            }

      } catch (SQLException e) {
           rc = e.getErrorCode();
           SPTraceRouter.println("PETable.executeStmt", SPTraceRouter.ERROR, "SQLException '" + e + "'");
       }
    // An SQLException whose error code is 0 leaves rc at 0, so this trace is skipped and the
    // caller sees success.
    if (rc != 0)
       SPTraceRouter.println("PETable.executeStmt", SPTraceRouter.ERROR, "error with stmt '" + stmt + "'");
    return rc;
  }
}
