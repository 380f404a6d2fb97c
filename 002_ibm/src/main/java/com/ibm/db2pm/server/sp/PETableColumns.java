package com.ibm.db2pm.server.sp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/** This class contains the records of all columns for the table
 * @see PETable
 *
 */
class PETableColumns {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 " +
    "5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
    "(C) Copyright IBM Corp. 1985, 2004.\n";

  private ArrayList aColumnList = null;
  private boolean hasDerivedFields = false;
  private boolean hasMemberColumn = false;
  private boolean hasPrimaryKey = false;
  private String aKeyColumn = null;

  /** Constructor<br>
   * Loads the columns of the given table from MT_Column,
   * one instance of PEColumnElement for each column of
   * <code>this</code> table.
   * @param connection Connection to database
   * @param table_name the table's name
   */
  public PETableColumns(Connection connection, String table_name)
  {
    PreparedStatement pstmt = null;
    // ORDER BY MC_COLUMN_NO makes list positions follow the catalog column order; get(i) and
    // getColumn(i) depend on that.
    String stmt = "select" +
" MC_Column_Name,MC_DATA_TYPE,MC_GENERATE,MC_NOT_NULL,MC_WITH_DEFAULT," +
"MC_ELEMENTID,MC_GROUPID,MC_DERIVED_ROUTINE," +
"MC_PRIMARY_KEY,MC_FOREIGN_KEY,MC_CHECK,MC_DERIVED_FIELD," +
"MC_DELTA,MC_DERIVED_ORDER,MC_MTES_ID,MC_PEXP_COUNTER,MC_PEXP_QUALIFIER," +
"MC_DELIVER" +
" from DB2PM.MT_Column where MC_TABLE_NAME=? order by MC_COLUMN_NO WITH UR";
    ResultSet rs = null;
    // Created before the query so that getColumns() and size() return an empty list, not null,
    // when the query fails or the table has no columns.
    aColumnList = new ArrayList();
    try {	// begin of try
      pstmt = connection.prepareStatement(stmt);
      pstmt.setCursorName("cMCol");
      pstmt.setString(1,table_name);
      rs = pstmt.executeQuery();
      /* keep fetching rows until there are no more to fetch */
      while (rs.next()) {
         PEColumnElement anElement = new PEColumnElement(rs.getString("MC_Column_Name"));
         hasMemberColumn = hasMemberColumn || anElement.equals("MEMBER");
         anElement.set_DATA_TYPE(rs.getString("MC_DATA_TYPE"));
         anElement.set_GENERATE(rs.getString("MC_GENERATE"));
         anElement.set_NOT_NULL(rs.getString("MC_NOT_NULL"));
         anElement.set_WITH_DEFAULT(rs.getString("MC_WITH_DEFAULT"));
         anElement.set_ELEMENTID(rs.getInt("MC_ELEMENTID"));
         anElement.set_GROUPID(rs.getInt("MC_GROUPID"));
         anElement.set_DERIVED_ROUTINE(rs.getString("MC_DERIVED_ROUTINE"));
         anElement.set_PRIMARY_KEY(rs.getString("MC_PRIMARY_KEY"));
         anElement.set_FOREIGN_KEY(rs.getString("MC_FOREIGN_KEY"));
         anElement.set_CHECK(rs.getString("MC_CHECK"));
         anElement.set_DERIVED_FIELD(rs.getString("MC_DERIVED_FIELD"));
         anElement.set_DELTA(rs.getString("MC_DELTA"));
         anElement.set_DERIVED_ORDER(rs.getInt("MC_DERIVED_ORDER"));
         anElement.setMC_MTES_ID(rs.getInt("MC_MTES_ID"));
         anElement.setMC_PEXP_COUNTER(rs.getString("MC_PEXP_COUNTER"));
         anElement.setMC_PEXP_QUALIFIER(rs.getString("MC_PEXP_QUALIFIER"));
         anElement.setMC_DELIVER(rs.getString("MC_DELIVER"));

        // Added before the key and derived checks below, so an element is already in the list even
        // if those checks fail for its row.
        aColumnList.add(anElement);
            // if the column is the primary key remember it as key column
        if (rs.getString("MC_PRIMARY_KEY").length() != 0) {
          aKeyColumn = rs.getString("MC_Column_Name");
          hasPrimaryKey = true;
        }
        // One column whose MC_DERIVED_FIELD starts with 'Y' is enough to mark the whole table; the
        // flag is never cleared.
        if (anElement.isDerivedField()) {
          hasDerivedFields = true;
        }
      }
    } catch (SQLException e) {
          SPTraceRouter.println("PETableColumns", SPTraceRouter.ERROR, "SQLException (fetch):" + e);
          e.getErrorCode();
    }

    try {	// begin of try
      if (rs != null)
      {
       rs.close();
      }
      if (pstmt != null)
      {
       pstmt.close();
      }
      // Commits even after a failed fetch, ending the read on the caller's connection; PETable
      // then commits again.
      connection.commit();
    } catch (SQLException e) {
          SPTraceRouter.println("PETableColumns", SPTraceRouter.ERROR,"SQLException (close rs&stmt):" + e);
          e.getErrorCode();
    }
  }

  /** Return true if table has derived fields, else return false
   */
  public boolean hasDerivedFields() {
    return (hasDerivedFields);
  }

  /** Return true if table has MEMBER column, else return false
   */
  public boolean hasMemberColumn() {
    return (hasMemberColumn);
  }

  /** Returns true if has a primary key.
   * @return  boolean <code>true</code> if has primary key, else return
   *          <code>false</code>.
   */
  public boolean hasPrimaryKey() {
    return (hasPrimaryKey);
  }

  /** Return this table's columns (MC_Element)
   *
   * @return ArrayList containing for each column of <code>this</code> table
   *         one instance object of class PEColumnElement.
   * @see com.ibm.db2pm.server.sp.PEColumnElement
   */
  public ArrayList getColumns() {
    return (aColumnList);
  }

  /** Returns the data base column name of the primary key.
   * @return Returns the data base column (MC_Element name)
   *         of the primary key.
   */
  public String getKeyColumn() { return aKeyColumn; }

  /** size
   * @return the size of this table columns
   */
  public int size() { return aColumnList.size(); }
  /**
   * get
   * @param aIndex the index of element
   * @return The element with index aIndex.<br>
   *         NULL if aIndex is out of range.
   */
  public PEColumnElement get(int aIndex) {
    // Negative or too-large indexes return null instead of throwing.
    if (aIndex >= 0 && aIndex < aColumnList.size()) {
      return ((PEColumnElement) aColumnList.get(aIndex));
    }
    return ((PEColumnElement) null);
  }

}
