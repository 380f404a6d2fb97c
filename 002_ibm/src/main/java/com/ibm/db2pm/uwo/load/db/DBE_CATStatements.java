package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Reads statement texts from SYSCAT.STATEMENTS.
 *
 */
public class DBE_CATStatements implements DBI_CATStatements
{
  /**
   * Reads one statement text per call from SYSCAT.STATEMENTS, keyed by package schema, package
   * name, section number and, except on version 7 servers, package version.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n5724-F89" +
     "\n5724-F90" + "\n5655-J49" + "\n5655-J50" + "\n5697-H82" +
     "\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
  
  // The prepared SQL statement.
  private PreparedStatement select               = null;

  // The Trace Router
  private TraceRouter2      trcRouter            = null;
  
  // DB2 version information.
  private String           db2Version            = null;

  
//=================================================================================================
//Constructor(s).
//=================================================================================================

  /**
   * @param trc the trace router
   */
  public DBE_CATStatements(TraceRouter2 trc)
  {
    this.trcRouter = trc;
  }

  /**
   * Prepares the SQL statement.
   *
   * @throws DBE_Exception Any error occurred.
   */
  private void prepareSelect(Connection con) throws DBE_Exception
  {
    try
    {
      String stmt = null;

      // The version is read only when the statement is prepared. It is kept for every later
      // select(), so the binds there match the SQL chosen here.
      db2Version = JDBCUtilities.getLegacyDB2VersionString(con);

      // Version 7 servers get the query without the VERSION predicate, which has three parameters;
      // all others get four. select() binds the fourth one only in the second case, so both tests
      // must use the same prefix.
      if (db2Version.startsWith("07."))
      {
        stmt = "SELECT VARCHAR(TEXT) FROM SYSCAT.STATEMENTS " + "WHERE PKGSCHEMA = ? AND PKGNAME = ? AND SECTNO = ?";
      }
      else
      {
        stmt = "SELECT VARCHAR(TEXT) FROM SYSCAT.STATEMENTS " + "WHERE PKGSCHEMA = ? AND PKGNAME = ? AND SECTNO = ? AND VERSION = ?";
      }

      trace(3, "-------------------------------");
      trace(3, stmt);
      
      select = con.prepareStatement(stmt);
    }
    catch (SQLException e_sql)
    {
      Object object[] =
      {
        "SYSCAT.STATEMENTS"
      };
      throw new DBE_Exception(e_sql, new MessageFormat(
                                                       PwhUwoServer_String
                                                                          .getString("SELECT_ERROR"))
                                                                                                    .format(object));
    }
  }

  /**
   * Selects statement for the specified section.
   * 
   * @param sect_no the section number.
   * @param creator the package schema.
   * @param pkgname the package name.
   * @param pkgversion the package version.
   * 
   * @return the statement of the section. <br>
   *         Null if no statement found.
   * 
   * @throws DBE_Exception Any error occurred.
   */
  public String select(Connection con, short sect_no, String creator, String pkgname, String pkgversion) throws DBE_Exception
  {
    String text = null;
    ResultSet rs = null;

    try
    {
      // The statement is prepared on the first call and reused afterwards. The connection passed
      // on later calls is not used until close() has reset the statement.
      if (select == null)
      {
        prepareSelect(con);
      }

      select.setString(1, creator);
      select.setString(2, pkgname);
      select.setShort(3, sect_no);

      // This must mirror the version test in prepareSelect(), because the three-parameter query
      // has no index 4.
      if (!db2Version.startsWith("07."))
      {
        select.setString(4, pkgversion);
      }

      rs = select.executeQuery();

      // Only the first matching row is read; further rows are ignored.
      if (rs.next())
      {
        text = rs.getString(1);
        rs.close();
        rs = null;
        return (text);
      }

      // No matching row: the result set is closed and null is returned.
      rs.close();
      rs = null;
    }
    catch (SQLException e_sql)
    {
      Object object[] =
      {
        "SYSCAT.STATEMENTS"
      };
      throw new DBE_Exception(e_sql, new MessageFormat(
                                                       PwhUwoServer_String
                                                                          .getString("SELECT_ERROR"))
                                                                                                    .format(object));
    }

    return (text);
  }
  
  public void trace(int level, String text)
  {
    // A null router disables tracing. Text is printed only when the PWH trace is active at the
    // given level.
    if (this.trcRouter != null && this.trcRouter.isTraceActive(TraceRouter2.PWH, level))
    {
      this.trcRouter.println(TraceRouter2.PWH, level, text);
    }
  }

  /**
   * Frees any DB resources manually.
   */
  @Override
  protected void finalize() throws java.lang.Throwable
  {
    try
    {
      // close() does nothing when the statement is already null, so finalizing a closed object has
      // no further effect.
      close();
    }
    finally
    {
      super.finalize();
    }
  }

  /**
   * Closes any DB resources.
   */
  public void close()
  {
    try
    {
      // select is reset to null even when closing fails, so a later select() prepares a new
      // statement rather than reusing the old one.
      if (select != null)
      {
        select.close();
        select = null;
      }
    }
    catch (SQLException e)
    {
      // Exception made actually no sense - just continue.
      select = null;
    }
  }
}
