/*
 * Loads report filter rows through the PMRO tables into the inherited rows list as
 * DBE_ReportFilter entities. A single join query is prepared on a connection's first use and kept
 * in a static per-class cache keyed by Connection. Later init calls on that connection reuse it.
 * Closed connections are never pruned from this cache, and there is no child query.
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

public class DBT_ReportFilterReadOnly extends DBTable
                                      implements DBC_ReportFilter    ,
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
   * Separate from the cache in DBT_ReportFilter, because static fields belong to the class that
   * declares them.
   */
  protected static Hashtable preparedSelect = new Hashtable(20);

  public DBT_ReportFilterReadOnly(Connection conn,
                                  String schemaName) throws SQLException {

    super(conn,
          schemaName);
  }

  /**
   *******************************************************************************
   * init report filter table
   *******************************************************************************
   */

  protected void init() throws DBE_Exception {

    String stmtText = null;
    ResultSet rset = null;
    PreparedStatement pstmt = null;

    try {
      // Unlike DBT_ReportFilter, no closed-connection cleanup runs before a statement is added.
      if (preparedSelect.get(connection) == null) {

        prepareSelect();
      }

      // The cached statement stays open for reuse, and only the result set is closed.
      rset = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
      while (rset.next()) {
        DBE_ReportFilter dbeReportFilter = new DBE_ReportFilter();
        dbeReportFilter.setDbKey(DBTool.getLong(rset, "RF_ID"));
        dbeReportFilter.setTable(DBTool.getString(rset, "RF_TABLE"));
        dbeReportFilter.setColumn(DBTool.getString(rset, "RF_COLUMN"));
        dbeReportFilter.setOperator(DBTool.getString(rset, "RF_OPERATOR"));
        dbeReportFilter.setValue(DBTool.getString(rset, "RF_VALUE"));
        dbeReportFilter.setRcId(DBTool.getLong(rset,
        "RF_RC_ID"));

        // Appended to whatever the inherited list already holds.
        super.rows.add(dbeReportFilter);
      }
      rset.close();
    }
    catch (Exception e) {
      // A DBE_Exception passes through unchanged; anything else is wrapped.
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

    // The join drops filters whose configuration id has no matching RC_ID, and row order is left
    // to the database.
    String stmtText =
      "SELECT RF_ID,RF_RC_ID,RF_TABLE,RF_COLUMN,RF_OPERATOR,RF_VALUE" +
      " FROM DB2PM.PMRO_REPORTCONF" +
      ", DB2PM.PMRO_REPORTFILTER" +
      " WHERE RC_ID = RF_RC_ID";

    try {
      // Stored under the current connection, replacing any earlier entry for it.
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

    return "*** DBT_ReportFilterReadOnly ---\n" +
           super.toString() +
           "--- DBT_ReportFilterReadOnly ***\n";
  }
}
