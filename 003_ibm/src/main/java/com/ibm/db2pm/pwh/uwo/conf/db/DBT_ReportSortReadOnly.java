/*
 * Loads report sort rows through the PMRO tables into the inherited rows list as DBE_ReportSort
 * entities. A join query is prepared on a connection's first use and kept in a static per-class
 * cache keyed by Connection. Later init calls on that connection reuse it. There is no child
 * query, and closed connections stay cached.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBT_ReportSortReadOnly extends DBTable
                                    implements DBC_ReportSort    ,
                                               DBC_ReportConfiguration {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2006.\n" ;

  /**
   * A cache of its own, separate from DBT_ReportSort's, since static fields belong to their
   * declaring class.
   */
  protected static Hashtable preparedSelect = new Hashtable(20);

  public DBT_ReportSortReadOnly(Connection conn,
                                String schemaName) throws SQLException {

    super(conn,
          schemaName);
  }

  /**
   *******************************************************************************
   * init report sort table
   *******************************************************************************
   */

  protected void init() throws DBE_Exception {

    String stmtText = null;
    ResultSet rset = null;
    PreparedStatement pstmt = null;

    try {
      // Only the first call on a connection prepares, and later calls reuse the stored statement.
      if (preparedSelect.get(connection) == null) {

        prepareSelect();
      }

      // The statement stays open in the cache, and only the result set is closed.
      rset = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
      while (rset.next()) {
        DBE_ReportSort dbeReportSort = new DBE_ReportSort();
        dbeReportSort.setDbKey(DBTool.getLong(rset, "RS_ID"));
        dbeReportSort.setTable(DBTool.getString(rset, "RS_TABLE"));
        dbeReportSort.setColumn(DBTool.getString(rset, "RS_COLUMN"));
        dbeReportSort.setSortcolpos(DBTool.getLong(rset, "RS_SORTCOLPOS"));
        dbeReportSort.setSorttype(DBTool.getString(rset, "RS_SORTTYPE"));
        dbeReportSort.setRcId(DBTool.getLong(rset,
        "RS_RC_ID"));

        // Appended to the inherited list without clearing it first.
        super.rows.add(dbeReportSort);
      }
      rset.close();
    }
    catch (Exception e) {
      // DBE_Exception passes through unchanged, and other exceptions are wrapped.
      if (rset != null) { try { rset.close(); } catch (Exception x) {} }
      if (e instanceof DBE_Exception) throw (DBE_Exception) e;
      else throw new DBE_Exception(e,stmtText);
    }
  }

  /**
   *******************************************************************************
   * prepare select statement
   *******************************************************************************
   */

  protected void prepareSelect() throws DBE_Exception {

    // Unlike DBT_ReportSort, this query joins to the configuration table and has no ORDER BY, so
    // rows are not grouped by configuration or position.
    String stmtText =
      "SELECT RS_ID,RS_RC_ID,RS_TABLE,RS_COLUMN,RS_SORTCOLPOS,RS_SORTTYPE" +
      " FROM DB2PM.PMRO_REPORTCONF" +
      ", DB2PM.PMRO_REPORTSORT" +
      " WHERE RC_ID = RS_RC_ID";

    try {
      // Replaces any earlier entry for this connection.
      preparedSelect.put(connection,connection.prepareStatement(stmtText));
    }
    catch (Exception e) {
      throw new DBE_Exception(e,"unable to prepare statement: " + stmtText);
    }
  }

  /**
   *******************************************************************************
   * return description of object as string
   *******************************************************************************
   */

  public String toString() {

    return "*** DBT_ReportSortReadOnly ---\n" +
           super.toString() +
           "--- DBT_ReportSortReadOnly ***\n";
  }
}
