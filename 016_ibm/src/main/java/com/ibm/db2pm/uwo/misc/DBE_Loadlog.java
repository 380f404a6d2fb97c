package com.ibm.db2pm.uwo.misc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * Reads and writes DB2PM.LOADLOG, the entry that the EVM tables refer to by LL_ID. Statements are
 * prepared lazily and kept static, bound to the connection of their first call.
 */
public class DBE_Loadlog implements DBI_Loadlog  {

  // prepared statements
  /** PreparedStatement for insert Loadlogs */
  private static PreparedStatement insert = null;
  /** PreparedStatement for delete Loadlogs */
  private static PreparedStatement delete = null;
  /** PreparedStatement for update Loadlogs */
  private static PreparedStatement update = null;
  /** PreparedStatement for select Loadlogs */
  private static PreparedStatement select = null;

  /** Delete a event log entry with the specified LL_ID from the database.
   *  @param con     the db connection
   *  @param LL_ID   the key
   *  @throws SQLExceprion
   */
  public void delete(Connection con, int LL_ID)
                     throws SQLException {
    if (delete == null) prepareDelete(con);
    delete.setInt(1, LL_ID);
    delete.execute();
  }
  
  /** Generate a new ll_id from the database.
   *  @param con   the db connection
   *  @return value of new id
   *  @throws SQLExceprion
   */
  public synchronized static int generateID (Connection con) throws SQLException {

    // The cast keeps only the low 32 bits of the millisecond clock, so the marker can be negative.
    // It serves only to find the row just inserted.
    int dummy = (int) System.currentTimeMillis();
    Statement stmt = con.createStatement();
    try {
 
    // A marker row is inserted, the ID the database stored with it is read back, and the row is
    // deleted again. The PWHID table is used only to hand out IDs. "synchronized" orders callers
    // inside this JVM only.
    stmt.execute(new StringBuffer("INSERT INTO DB2PM.PWHID (DUMMY) VALUES (").append(dummy).append(");").toString());

    ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT ID FROM DB2PM.PWHID WHERE DUMMY = ").append(dummy).toString());
    rs.next();
    int id = rs.getInt(1);
 
    stmt.execute(new StringBuffer(" DELETE FROM DB2PM.PWHID WHERE DUMMY = ").append(dummy).toString());

    return id;
    } finally {
      stmt.close();
    }
  }
  
  /** Insert a Loadlog entry when loading starts.
   * @param con        the db connection
   * @param ll_ID
   * @param sl_ID
   * @param inserted_by
   * @param start      Timestamp
   * @param stop       Timestamp
   * @param dbname
   * @param instance
   * @param p_id
   * @param pl_id
   * @param loadtype
   * @throws SQLExceprion
   */
  public void insert(Connection con, int ll_ID, int sl_ID, String inserted_by,
                     java.sql.Timestamp start, java.sql.Timestamp stop, String dbname,
                     String instance, int p_id, int pl_id,
                     String loadtype)
                     throws SQLException {

    DatabaseMetaData dmd = con.getMetaData();
    // Column 4 of a getColumns row is COLUMN_NAME. JDBC returns the columns by ordinal position,
    // so the order in which the statement is built matches the order in which parameters are bound
    // below.
    ResultSet dmsRS = dmd.getColumns("", "DB2PM", "LOADLOG", "%");
    dmsRS.getMetaData();
    int i;

    if (insert == null) {
      // Built from the table's actual columns, so the SQL follows the LOADLOG layout in the
      // database. Columns LL_ID, LL_EXECUTIONTS, LL_DBNAME give "INSERT INTO DB2PM.LOADLOG
      // (LL_ID,LL_EXECUTIONTS,LL_DBNAME) VALUES (?,CURRENT TIMESTAMP,?)".
      String stmt_text = "INSERT INTO DB2PM.LOADLOG (";
      String values_text = ") VALUES (";

      while (dmsRS.next()) {
        stmt_text = stmt_text.concat(new StringBuffer(String.valueOf(dmsRS.getString(4))).append(",").toString());
        if (dmsRS.getString(4).equalsIgnoreCase("LL_EXECUTIONTS"))
          values_text = values_text.concat("CURRENT TIMESTAMP,");
        else
          values_text = values_text.concat("?,");
      }

      // Drops the trailing comma left by the loop before closing the list.
      values_text = values_text.substring(0,values_text.length()-1).concat(")");
      stmt_text = stmt_text.substring(0,stmt_text.length()-1).concat(values_text);

      insert = con.prepareStatement(stmt_text);

      dmsRS.close();
      // The loop above used up the column result set, so it is queried again for binding.
      dmsRS = dmd.getColumns("", "DB2PM", "LOADLOG", "%");
    }

    String col = null;
    // The parameter index counts markers, not columns. In the example, LL_ID binds 1 and LL_DBNAME
    // binds 2, because LL_EXECUTIONTS holds the index back.
    i=1;
    while (dmsRS.next()) {
      col = dmsRS.getString(4);
      if (col.equalsIgnoreCase("LL_ID")) {
        insert.setInt(i,ll_ID);
      } else if (col.equalsIgnoreCase("LL_SL_ID")) {
        insert.setInt(i,sl_ID);
      } else if (col.equalsIgnoreCase("LL_INSERTEDBY")) {
        insert.setString(i,inserted_by);
      } else if (col.equalsIgnoreCase("LL_STARTTS")) {
        insert.setTimestamp(i,start);
      } else if (col.equalsIgnoreCase("LL_STOPTS")) {
        insert.setTimestamp(i,stop);
      } else if (col.equalsIgnoreCase("LL_DBNAME")) {
        insert.setString(i,dbname);
      } else if (col.equalsIgnoreCase("LL_INSTANCENAME")) {
        insert.setString(i,instance);
      } else if (col.equalsIgnoreCase("LL_EXECUTIONTS")) {
        // filled by CURRENT TIMESTAMP, no parameter marker
        i--;
      } else if (col.equalsIgnoreCase("LL_P_ID")) {
        insert.setInt(i,p_id);
      } else if (col.equalsIgnoreCase("LL_PL_ID")) {
        insert.setInt(i,pl_id);
      } else if (col.equalsIgnoreCase("LL_LOADTYPE")) {
        insert.setString(i,loadtype);
      }
      i++;
    }
    dmsRS.close();

    insert.execute();
  }

  /** Prepare the delete SQL statement 
   *  @param con   the db connection
   *  @throws SQLExceprion
   */
  private void prepareDelete (Connection con) throws SQLException {
    String stmt = "DELETE FROM DB2PM.LOADLOG WHERE LL_ID = ?";
    delete = con.prepareStatement(stmt);
  }

  /** Prepare the select SQL statement
   *  @param con   the db connection
   *  @throws SQLExceprion
   */
  private void prepareSelect(Connection con) throws SQLException {
    // Several Loadlog entries may match one service level. select() returns only the first.
    String stmt = "SELECT LL_ID FROM DB2PM.LOADLOG WHERE LL_SL_ID = ?";
    select = con.prepareStatement(stmt);
  }

  /** Prepare the update SQL statement
   * @param con   the db connection
   * @throws SQLExceprion
   */
  private void prepareUpdate(Connection con) throws SQLException {
    String stmt = "UPDATE DB2PM.LOADLOG SET LL_STOPTS = ? WHERE LL_ID = ?";
    update = con.prepareStatement(stmt);
  }

  /** Select the ID of a Loadlog entry
   *  for the specified servicelevel from the database.
   *  @param con        the db connection
   *  @param SL_ID     the ID of the Servicelevel entry
   *  @return the ID of the Loadlog entry, or -1 if none exists
   *  @throws SQLExceprion
   */
  public int select (Connection con, int SL_ID)
                     throws SQLException {
    if (select == null) prepareSelect(con);
    select.setInt(1, SL_ID);
    ResultSet rs = select.executeQuery();
    if (rs.next())
      return rs.getInt(1);
    else return -1;
  }

  /** Update a event log entry with the end time when loading has finished.
   *  @param con    the db connection
   *  @param LL_ID  the ID of the Loadlog entry
   *  @param stop   the end time
   *  @throws SQLExceprion
   */
  public void update(Connection con, int LL_ID, Timestamp stop)
                     throws SQLException {
    if (update == null) prepareUpdate(con);
    // A null stop time leaves the entry unchanged. The statement is still prepared.
    if (stop != null) {
      update.setTimestamp(1, stop);
      update.setInt(2, LL_ID);
      update.execute();
    }
  }
}
