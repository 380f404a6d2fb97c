package com.ibm.db2pm.server.base;

import com.ibm.db2pm.common.sql.JDBCUtilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * This class handles the DB2PM.PELOG mini DB for error records.<br>
 */
public class PELog
{
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * The cap counts rows, not messages, because one long message takes several rows.
   */
  static final int MAX_ROWS = 500;
  static final int MAX_MSG_LENGTH = 255;

  /**
   * This synchronized method writes the given message to the PELOG table and handles the number
   * of maximal allowed entries.
   *
   * @param con The JDBC connection to the repository DB
   * @param schema The DB2PM database schema in the repository DB
   * @param msg The error message
   */
  public static synchronized void writeError(Connection con, String schema, String msg)
  {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int count = 0;
    StringBuffer sb = null;
    Timestamp timestamp = null;
    long timeAct = System.currentTimeMillis();
    try
    {
      stmt = con.createStatement();
      // count(*) always returns one row. On an empty table, min() is NULL and count is 0.
      rs = stmt.executeQuery("select count(*),min(PL_TIMESTAMP) from "+schema+".pelog"); //$NON-NLS-1$//$NON-NLS-2$
      if (rs.next()==true)
      {
        count = rs.getInt(1);
        timestamp = rs.getTimestamp(2);
      }
      // Every line of one message shares its PL_TIMESTAMP. Deleting by the oldest timestamp
      // therefore drops the whole oldest message, possibly several rows at once.
      pstmt = con.prepareStatement("delete from "+schema+".pelog where PL_TIMESTAMP=?"); //$NON-NLS-1$//$NON-NLS-2$
      if (count==MAX_ROWS)
      {
        pstmt.setTimestamp(1, timestamp);
        pstmt.executeUpdate();
        count--;
      }
      else
      if (count > MAX_ROWS)
      {
        // The loop repeats until fewer than MAX_ROWS rows remain, leaving room for the new
        // message.
        while (count >= MAX_ROWS)
        {
          pstmt.setTimestamp(1, timestamp);
          pstmt.executeUpdate();
          rs = stmt.executeQuery("select count(*),min(PL_TIMESTAMP) from "+schema+".pelog"); //$NON-NLS-1$//$NON-NLS-2$
          if (rs.next()==true)
          {
            count = rs.getInt(1);
            timestamp = rs.getTimestamp(2);
          }
          rs.close();
        }
      }
      stmt.close();
      pstmt.close();

      // msg must not be null; only SQLException is caught, so a NullPointerException reaches the
      // caller. The text is trimmed and cut at the first NUL character.
      msg = msg.trim();
      int i = msg.indexOf(0x00);
      if (i == -1)
        sb = new StringBuffer(msg);
      else
        sb = new StringBuffer(msg.substring(0,i));

      pstmt = con.prepareStatement("insert into "+schema+".pelog " + //$NON-NLS-1$//$NON-NLS-2$
                                   "(PL_TIMESTAMP,PL_LINENO,PL_MESSAGE) " + //$NON-NLS-1$
                                   "values(?,?,?)"); //$NON-NLS-1$
      // The timestamp is taken when the method is entered, before the old rows are deleted.
      pstmt.setTimestamp(1, new Timestamp(timeAct));
      i=1;
      // A message that is empty after trimming inserts no rows. Example: 600 characters become
      // rows 1, 2 and 3 of 255, 255 and 90 characters.
      while (sb.length() > 0)
      {
        pstmt.setInt(2, i);

        // prevent SQL exception when given string is larger than column width
        if (sb.length() > MAX_MSG_LENGTH)
          pstmt.setString(3, sb.substring(0, MAX_MSG_LENGTH));
        else
          pstmt.setString(3, sb.toString());

        pstmt.executeUpdate();
        sb.delete(0,MAX_MSG_LENGTH);
        i++;
      }
      pstmt.close();
      // The deletes and inserts are committed together at the end. If an SQLException occurs, the
      // commit is skipped.
      JDBCUtilities.commit(con);
    }
    catch (SQLException e)
    {
    }
    finally
    {
      try { if (rs != null) rs.close(); } catch (SQLException e) { }
      try { if (stmt != null) stmt.close(); } catch (SQLException e) { }
      try { if (pstmt != null) pstmt.close(); } catch (SQLException e) { }
    }
  }

  /**
   * Writes the given message to the PELOG table in the current schema of the connection.
   *
   * @param con The JDBC connection to the repository DB
   * @param msg The error message
   */
  public static void writeError(Connection con, String msg)
  {
    try
    {
      writeError(con, con.getSchema(), msg);
    }
    catch (SQLException e)
    {
    }
  }
}
