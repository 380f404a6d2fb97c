/*
 * Loads report layout rows into the inherited rows list as DBE_ReportLayout entities, holding id,
 * name, description, creator and creation and modification timestamps read as strings. init reads
 * every row of the layout table through a SELECT that is prepared once per Connection and then
 * reused. The statement is held in a static table shared by all instances of the class, and closed
 * connections are not pruned from it. initChild runs a one-off query for a given list of layout
 * ids against the table name from the entity configuration, returning them in ascending id order.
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

public class DBT_ReportLayout extends DBTable
                              implements DBC_ReportLayout    {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2006.\n" ;

  /**
   * Static per-class cache from Connection to its prepared SELECT; 20 is only the starting
   * capacity.
   */
  protected static Hashtable preparedSelect = new Hashtable(20);

  public DBT_ReportLayout(Connection conn,
                          String schemaName) throws SQLException {

    super(conn,
          schemaName);
  }

  public DBT_ReportLayout(Connection conn,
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
   * init report layout table
   *******************************************************************************
   */

  protected void init() throws DBE_Exception {

    String stmtText = null;
    ResultSet rset = null;
    PreparedStatement pstmt = null;

    try {
      // Prepares on the first call for this connection, and every later call skips straight to
      // execution.
      if (preparedSelect.get(connection) == null) {

        prepareSelect();
      }

      // The shared statement is executed and left open for reuse, and only its result set is
      // closed afterward.
      rset = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
      while (rset.next()) {
        DBE_ReportLayout dbeReportLayout = new DBE_ReportLayout();
        dbeReportLayout.setDbKey(DBTool.getLong(rset, "RL_ID"));
        dbeReportLayout.setName(DBTool.getString(rset, "RL_NAME"));
        dbeReportLayout.setDescription(DBTool.getString(rset, "RL_DESCRIPTION"));
        dbeReportLayout.setCreator(DBTool.getString(rset, "RL_CREATOR"));
        dbeReportLayout.setCreation(DBTool.getString(rset, "RL_CREATIONTS"));
        dbeReportLayout.setModification(DBTool.getString(rset, "RL_MODIFICATIONTS"));

        // Each result row becomes a fresh entity appended to the inherited list, which is not
        // cleared here.
        super.rows.add(dbeReportLayout);
      }
      rset.close();
    }
    catch (Exception e) {
      // DBE_Exception from prepareSelect is rethrown as is, and other exceptions are wrapped in
      // one.
      if (rset != null) { try { rset.close(); } catch (Exception x) {} }
      if (e instanceof DBE_Exception) throw (DBE_Exception) e;
      else throw new DBE_Exception(e,stmtText);
    }
  }

  /**
   *******************************************************************************
   * init child report layout table
   *******************************************************************************
   */

  protected void initChild(Vector id_list) throws DBE_Exception {

    String stmtText = "\ninit child report layout database entity";
    ResultSet rset = null;
    Statement stmt = null;

    // This early return also keeps the query from ending in an empty "IN ()" list.
    if (id_list.isEmpty()) {
      return;
    }

    try {
      // Built only to obtain the configured table name for the query.
      DBE_ReportLayout tempEntity = new DBE_ReportLayout(dbeConfiguration);
      // Unlike the filter and sort tables, the list is matched against the layout's own id RL_ID,
      // not an owning configuration id.
      String queryText = "SELECT RL_ID,RL_NAME,RL_DESCRIPTION,RL_CREATOR,RL_CREATIONTS,RL_MODIFICATIONTS FROM DB2PM." + tempEntity.getDbTable() + " WHERE RL_ID IN";

      // Ids go into the SQL unquoted through toString(). For example, ids 4 and 11 give "(4,11)",
      // and an empty list returned above.
      String sparamMarker = "(";

      Iterator listIterator = id_list.iterator();

      if (listIterator.hasNext()) {
        sparamMarker =sparamMarker+listIterator.next().toString();
      }
      while (listIterator.hasNext()) {
        sparamMarker =sparamMarker+","+listIterator.next().toString();
      }

      sparamMarker =sparamMarker+")";

      // For example, ids 11 and 4 give "IN(11,4) ORDER BY RL_ID ASC", so rows come back as 4 then
      // 11 whatever the list order.
      queryText = queryText+sparamMarker + " ORDER BY RL_ID ASC";

      // error text carries the description followed by the query
      stmtText = stmtText+queryText;

      // The query text varies per call, so a new Statement is used and closed each time instead of
      // a cached one.
      stmt = connection.createStatement();

      {
        rset = stmt.executeQuery(queryText);
      }
      while (rset.next()) {
        DBE_ReportLayout dbeReportLayout = new DBE_ReportLayout();
        dbeReportLayout.setDbKey(DBTool.getLong(rset, "RL_ID"));
        dbeReportLayout.setName(DBTool.getString(rset, "RL_NAME"));
        dbeReportLayout.setDescription(DBTool.getString(rset, "RL_DESCRIPTION"));
        dbeReportLayout.setCreator(DBTool.getString(rset, "RL_CREATOR"));
        dbeReportLayout.setCreation(DBTool.getString(rset, "RL_CREATIONTS"));
        dbeReportLayout.setModification(DBTool.getString(rset, "RL_MODIFICATIONTS"));

        super.rows.add(dbeReportLayout);
      }
      rset.close();
      // Nulling after close keeps the catch block from closing these a second time.
      rset = null;
      stmt.close();
      stmt = null;
    }
    catch (Exception e) {
      // Quiet cleanup of whatever is still open, followed by the same rethrow-or-wrap rule as
      // init.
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

    // Reads the whole table with no filter or ORDER BY, so row order is up to the database.
    String stmtText =
      "SELECT RL_ID,RL_NAME,RL_DESCRIPTION,RL_CREATOR,RL_CREATIONTS,RL_MODIFICATIONTS" +
      " FROM DB2PM.PMRW_REPORTLAYOUT";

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

    return "*** DBT_ReportLayout ---\n" +
           super.toString() +
           "--- DBT_ReportLayout ***\n";
  }
}
