/*
 * Loads report filter rows into the inherited rows list as DBE_ReportFilter entities, each holding
 * id, table, column, operator, value and owning configuration id. init reads every filter that
 * joins to a report configuration, using one prepared SELECT per Connection. That statement is
 * cached in a static table shared by all instances of the class and is prepared the first time a
 * connection needs it. Before a new connection gets its statement, entries whose connection
 * reports closed are dropped and their statements closed. initChild instead builds a one-off query
 * limited to a list of configuration ids, against the table name the entity configuration
 * supplies.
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
import java.util.Map;
import java.util.Vector;

public class DBT_ReportFilter extends DBTable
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
   * Static cache from Connection to its prepared SELECT, shared by every instance of this class;
   * 20 is only the starting capacity.
   */
  protected static Hashtable preparedSelect = new Hashtable(20);

  public DBT_ReportFilter(Connection conn,
                          String schemaName) throws SQLException {

    super(conn,
          schemaName);
  }

  public DBT_ReportFilter(Connection conn,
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
   * init report filter table
   *******************************************************************************
   */

  protected void init() throws DBE_Exception {

    String stmtText = null;
    ResultSet rset = null;
    PreparedStatement pstmt = null;

    try {
      // The statement is prepared at most once per connection, and pruning runs only on this miss
      // path, so stale entries are cleared just before a new one is added.
      if (preparedSelect.get(connection) == null) {

        removeClosedConnections();
        prepareSelect();
      }

      // The cached statement is executed but not closed, so the next init on the same connection
      // reuses it; only the result set is closed.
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

        // Rows are appended, and nothing here clears the list first.
        super.rows.add(dbeReportFilter);
      }
      rset.close();
    }
    catch (Exception e) {
      // A DBE_Exception, such as one from prepareSelect, is rethrown unchanged; any other
      // exception is wrapped.
      if (rset != null) { try { rset.close(); } catch (Exception x) {} }
      if (e instanceof DBE_Exception) throw (DBE_Exception) e;
      else throw new DBE_Exception(e,stmtText);
    }
  }

  /**
   *******************************************************************************
   * init child report filter table
   *******************************************************************************
   */

  protected void initChild(Vector id_list) throws DBE_Exception {

    String stmtText = "\ninit child report filter database entity";
    ResultSet rset = null;
    Statement stmt = null;

    // This early return also keeps the query from ending in an empty "IN ()" list.
    if (id_list.isEmpty()) {
      return;
    }

    try {
      // The temporary entity is built only to ask the configuration for the table name.
      DBE_ReportFilter tempEntity = new DBE_ReportFilter(dbeConfiguration);
      // Filters are chosen by owning configuration id, with no join to the configuration table as
      // init uses.
      String queryText = "SELECT RF_ID,RF_RC_ID,RF_TABLE,RF_COLUMN,RF_OPERATOR,RF_VALUE FROM DB2PM." + tempEntity.getDbTable() + " WHERE RF_RC_ID IN";

      // Each id's toString() is written into the SQL unquoted. For example, ids 3, 7 and 9 give
      // "(3,7,9)", and an empty list returned above.
      String sparamMarker = "(";

      Iterator listIterator = id_list.iterator();

      if (listIterator.hasNext()) {
        sparamMarker =sparamMarker+listIterator.next().toString();
      }
      while (listIterator.hasNext()) {
        sparamMarker =sparamMarker+","+listIterator.next().toString();
      }

      sparamMarker =sparamMarker+")";

      queryText = queryText+sparamMarker;

      // error text carries the description followed by the query
      stmtText = stmtText+queryText;

      // The query text changes with each id list, so a plain Statement is created and closed per
      // call rather than cached.
      stmt = connection.createStatement();

      {
        rset = stmt.executeQuery(queryText);
      }
      while (rset.next()) {
        DBE_ReportFilter dbeReportFilter = new DBE_ReportFilter();
        dbeReportFilter.setDbKey(DBTool.getLong(rset, "RF_ID"));
        dbeReportFilter.setTable(DBTool.getString(rset, "RF_TABLE"));
        dbeReportFilter.setColumn(DBTool.getString(rset, "RF_COLUMN"));
        dbeReportFilter.setOperator(DBTool.getString(rset, "RF_OPERATOR"));
        dbeReportFilter.setValue(DBTool.getString(rset, "RF_VALUE"));
        dbeReportFilter.setRcId(DBTool.getLong(rset, "RF_RC_ID"));

        super.rows.add(dbeReportFilter);
      }
      rset.close();
      // Nulling after each close keeps the catch block from closing the same object twice if a
      // later step throws.
      rset = null;
      stmt.close();
      stmt = null;
    }
    catch (Exception e) {
      if (rset != null) { try { rset.close(); } catch (Exception x) {} }
      if (stmt != null) { try { stmt.close(); } catch (Exception x) {} }
      if (e instanceof DBE_Exception) throw (DBE_Exception) e;
      else throw new DBE_Exception(e,stmtText);
    }
  }

  /**
   * Drops the cached statements of connections that have been closed.
   */
  private static void removeClosedConnections() {

    // Hashtable's own methods lock on the table, so holding this lock stops puts and removes on
    // other threads while the iteration runs.
    synchronized (preparedSelect) {
      Iterator it = preparedSelect.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry entry = (Map.Entry) it.next();
        try {
          // If isClosed itself throws, the exception is swallowed below and the entry stays in the
          // cache.
          if (((Connection) entry.getKey()).isClosed()) {
            // The entry is removed through the iterator before its statement is closed, and a
            // failure to close is ignored.
            it.remove();
            try { ((PreparedStatement) entry.getValue()).close(); } catch (SQLException x) {}
          }
        }
        catch (SQLException e) {}
      }
    }
  }

  /**
   *******************************************************************************
   * prepare select statement
   *******************************************************************************
   */

  protected void prepareSelect() throws DBE_Exception {

    // The join keeps only filters whose RF_RC_ID matches an existing RC_ID, and with no ORDER BY
    // the database decides the row order.
    String stmtText =
      "SELECT RF_ID,RF_RC_ID,RF_TABLE,RF_COLUMN,RF_OPERATOR,RF_VALUE" +
      " FROM DB2PM.PMRW_REPORTCONF" +
      ", DB2PM.PMRW_REPORTFILTER" +
      " WHERE RC_ID = RF_RC_ID";

    try {
      // put replaces any statement already stored for this connection.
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

    // The inherited description is bracketed by start and end markers naming this class.
    return "*** DBT_ReportFilter ---\n" +
           super.toString() +
           "--- DBT_ReportFilter ***\n";
  }
}
