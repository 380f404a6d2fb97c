/*
 * Loads report sort rows into the inherited rows list as DBE_ReportSort entities, holding id,
 * table, column, sort column position, sort type and owning configuration id. init reads the whole
 * sort table, ordered by configuration id and then position, through a SELECT. That statement is
 * prepared on a connection's first use and cached in a static table shared by all instances of the
 * class. initChild runs a one-off query for a list of configuration ids, against the table name
 * from the entity configuration, with the same ordering. Because of this ordering, each
 * configuration's sort entries arrive together and in position order.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class DBT_ReportSort extends DBTable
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
   * Static per-class cache from Connection to its prepared SELECT, never pruned here; 20 is only
   * the starting capacity.
   */
  protected static Hashtable preparedSelect = new Hashtable(20);

  public DBT_ReportSort(Connection conn,
                        String schemaName) throws SQLException {

    super(conn,
          schemaName);
  }

  public DBT_ReportSort(Connection conn,
                        String schemaName,
                        Vector     keyList,
                        DBEntityConfiguration dbeConfiguration) throws SQLException {

    super(conn,
          schemaName,
          keyList,
          dbeConfiguration);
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
      // Prepares on the first call for this connection, and later calls reuse the stored
      // statement.
      if (preparedSelect.get(connection) == null) {

        prepareSelect();
      }

      // Executes the shared statement without closing it; only the result set is closed afterward.
      rset = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
      while (rset.next()) {
        DBE_ReportSort dbeReportSort = new DBE_ReportSort();
        dbeReportSort.setDbKey(DBTool.getLong(rset, "RS_ID"));
        dbeReportSort.setTable(DBTool.getString(rset, "RS_TABLE"));
        dbeReportSort.setColumn(DBTool.getString(rset, "RS_COLUMN"));
        // The sort position is read as a long, and it is the second ordering key of both queries.
        dbeReportSort.setSortcolpos(DBTool.getLong(rset, "RS_SORTCOLPOS"));
        dbeReportSort.setSorttype(DBTool.getString(rset, "RS_SORTTYPE"));
        dbeReportSort.setRcId(DBTool.getLong(rset,
        "RS_RC_ID"));

        // Appended in query order, so list order follows configuration id and then position; the
        // list is not cleared first.
        super.rows.add(dbeReportSort);
      }
      rset.close();
    }
    catch (Exception e) {
      // DBE_Exception is rethrown unchanged, and other exceptions are wrapped.
      if (rset != null) { try { rset.close(); } catch (Exception x) {} }
      if (e instanceof DBE_Exception) throw (DBE_Exception) e;
      else throw new DBE_Exception(e,stmtText);
    }
  }

  /**
   *******************************************************************************
   * init child report sort table
   *******************************************************************************
   */

  protected void initChild(Vector id_list) throws DBE_Exception {

    String stmtText = "\ninit child report sort database entity";
    ResultSet rset = null;
    Statement stmt = null;

    // This early return also keeps the query from ending in an empty "IN ()" list.
    if (id_list.isEmpty()) {
      return;
    }

    try {
      // Built only to obtain the configured table name.
      DBE_ReportSort tempEntity = new DBE_ReportSort(dbeConfiguration);
      // Sort rows are chosen by owning configuration id RS_RC_ID.
      String queryText = "SELECT RS_ID,RS_RC_ID,RS_TABLE,RS_COLUMN,RS_SORTCOLPOS,RS_SORTTYPE FROM DB2PM." + tempEntity.getDbTable() + " WHERE RS_RC_ID IN";

      // Ids go into the SQL unquoted. For example, ids 2 and 5 give "(2,5)", and an empty list
      // returned above.
      String sparamMarker = "(";

      Iterator listIterator = id_list.iterator();

      if (listIterator.hasNext()) {
        sparamMarker =sparamMarker+listIterator.next().toString();
      }
      while (listIterator.hasNext()) {
        sparamMarker =sparamMarker+","+listIterator.next().toString();
      }

      sparamMarker =sparamMarker+")";

      // For example, rows (rc 5, pos 1), (rc 2, pos 2) and (rc 2, pos 1) come back as (2,1),
      // (2,2), (5,1).
      queryText = queryText+sparamMarker + " ORDER BY RS_RC_ID, RS_SORTCOLPOS";

      // error text carries the description followed by the query
      stmtText = stmtText+queryText;

      // The IN list changes per call, so a fresh Statement is created and closed each time.
      stmt = connection.createStatement();

      {
        rset = stmt.executeQuery(queryText);
      }
      while (rset.next()) {
        DBE_ReportSort dbeReportSort = new DBE_ReportSort();
        dbeReportSort.setDbKey(DBTool.getLong(rset, "RS_ID"));
        dbeReportSort.setTable(DBTool.getString(rset, "RS_TABLE"));
        dbeReportSort.setColumn(DBTool.getString(rset, "RS_COLUMN"));
        dbeReportSort.setSortcolpos(DBTool.getLong(rset, "RS_SORTCOLPOS"));
        dbeReportSort.setSorttype(DBTool.getString(rset, "RS_SORTTYPE"));
        dbeReportSort.setRcId(DBTool.getLong(rset, "RS_RC_ID"));

        super.rows.add(dbeReportSort);
      }
      rset.close();
      // Nulling after close keeps the catch block from closing these twice.
      rset = null;
      stmt.close();
      stmt = null;
    }
    catch (Exception e) {
      // Quiet cleanup, then the same rethrow-or-wrap rule as init.
      if (rset != null) { try { rset.close(); } catch (Exception x) {} }
      if (stmt != null) { try { stmt.close(); } catch (Exception x) {} }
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

    // No join to the configuration table, so sort rows are returned even when their RS_RC_ID has
    // no configuration row.
    String stmtText =
      "SELECT RS_ID,RS_RC_ID,RS_TABLE,RS_COLUMN,RS_SORTCOLPOS,RS_SORTTYPE" +
      " FROM DB2PM.PMRW_REPORTSORT ORDER BY RS_RC_ID,RS_SORTCOLPOS";

    try {
      // Replaces any statement already stored for this connection.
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

    return "*** DBT_ReportSort ---\n" +
           super.toString() +
           "--- DBT_ReportSort ***\n";
  }
}
