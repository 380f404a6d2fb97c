/*
 * Runs an SQL command on the remote database, sent as a subcommand word (QUERY, UPDATE or EXEC)
 * followed by the SQL text. QUERY results go back through addResult as one header line of column
 * labels, then one line per row, with fields separated by ';'. UPDATE and EXEC report only success
 * or the error message.
 */
package com.ibm.db2pm.remotejobs;

import com.ibm.db2pm.dataaccess.ToolBox;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBCRemoteTask
  extends RemoteTask
{
  public void run()
  {
    // The command splits at its first blank and the subcommand is compared case-insensitively.
    // Example: "query select 1 from t" runs "select 1 from t"; a bare "QUERY" has no blank and is
    // rejected.
    int firstBlank = getCommand().indexOf(" ");

    String subCommand = null;
    String command = null;
    if (firstBlank != -1)
    {
      subCommand = getCommand().substring(0, firstBlank).trim();
      command = getCommand().substring(firstBlank).trim();

      if (subCommand.equalsIgnoreCase("QUERY"))
      {
        trace(4, new StringBuilder("Execute query: ").append(command).toString());

        executeQuery(command);
      }
      else if (subCommand.equalsIgnoreCase("UPDATE"))
      {
        trace(4, new StringBuilder("Execute update: ").append(command).toString());

        executeSimple(command, true);
      }
      else if (subCommand.equalsIgnoreCase("EXEC"))
      {
        trace(4, new StringBuilder("Execute simple: ").append(command).toString());

        executeSimple(command, false);
      }
      else
      {
        addResult(new StringBuilder("ERROR: Invalid subcommand '").append(subCommand).append("' found.").toString());
      }
    }
    else
      addResult("ERROR: No subcommand (QUERY/EXEC/UPDATE) found.");
  }

  private void executeQuery(String command)
  {
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      StringBuffer line = new StringBuffer();

      stmt = getRemoteDatabaseConnection().createStatement();

      rs = stmt.executeQuery(command);

      // header line: column labels separated by ';', embedded ';' escaped
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
      {
        String colName = rs.getMetaData().getColumnLabel(i);

        // The regex replacement string is \\; so each ';' becomes a literal "\;". Example: label
        // "a;b" is sent as "a\;b", keeping it apart from the separators.
        colName = colName.replaceAll(";", "\\\\;");

        if (line.length() > 0)
          line.append(";");
        line.append(colName);
      }

      addResult(line.toString());

      // The buffer must be empty before each row, because a separator is only added when the line
      // already has text.
      line.setLength(0);

      while (rs.next())
      {
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
        {
          Object cell = rs.getObject(i);

          // SQL NULL cells are sent as the text <NULL>; other cells use their toString form.
          String val = "<NULL>";
          if (cell != null)
          {
            val = cell.toString();
          }

          val = val.replaceAll(";", "\\\\;");

          if (line.length() > 0)
            line.append(";");
          line.append(val);
        }

        addResult(line.toString());

        line.setLength(0);
      }
    }
    catch (SQLException sqle)
    {
      trace(1, new StringBuilder("Error executing query: ").append(sqle.getMessage()).toString());

      addResult(new StringBuilder("ERROR: ").append(sqle.getMessage()).toString());
    }
    finally
    {
      ToolBox.secureClose(rs);

      ToolBox.secureClose(stmt);
    }
  }

  /**
   * The update count from executeUpdate is not reported; both modes answer with the same success
   * line.
   */
  private void executeSimple(String command, boolean update)
  {
    Statement stmt = null;
    try
    {
      stmt = getRemoteDatabaseConnection().createStatement();
      if (update)
        stmt.executeUpdate(command);
      else
        stmt.execute(command);
      addResult("Command successfully executed");
    }
    catch (SQLException sqle)
    {
      trace(1, new StringBuilder("Error executing command: ").append(sqle.getMessage()).toString());

      addResult(new StringBuilder("ERROR: ").append(sqle.getMessage()).toString());
    }
    finally
    {
      ToolBox.secureClose(stmt);
    }
  }
}
