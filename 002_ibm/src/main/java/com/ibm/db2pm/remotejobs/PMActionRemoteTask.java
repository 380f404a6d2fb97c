/*
 * Passes a command to the DB2PM.PMACTION stored procedure on the Performance Expert server
 * connection. The call carries the instance id, the job's user id and password, the command word
 * and the rest of the command as parameters. The procedure's return code and message come back as
 * output parameters and are added as result lines.
 */
package com.ibm.db2pm.remotejobs;

import com.ibm.db2pm.common.sql.JDBCUtilities;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class PMActionRemoteTask extends RemoteTask
{
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
  private static final String SQL_CALL_PMACTION = "CALL DB2PM.PMACTION( ?, ?, ?, ?, ?, ?, ? )";

  public void run()
  {
    CallableStatement cs = null;

    try {
      cs = getPEServerConnection().prepareCall("CALL DB2PM.PMACTION( ?, ?, ?, ?, ?, ?, ? )");

      cs.setLong(1, getInstanceData().getInstance().getI_instance_id().longValue());

      cs.setString(2, getJob().getUserid());

      cs.setString(3, getJob().getPassword());

      cs.setString(4, getPMActionCommand());

      cs.setString(5, getPMActionParameters());

      // Output parameters 6 and 7 are registered before execute, with type codes that match the
      // getInt and getString reads below.
      cs.registerOutParameter(6, 4);

      cs.registerOutParameter(7, 12);

      cs.execute();

      addResult(new StringBuilder("Return code: ").append(cs.getInt(6)).toString());

      addResult(new StringBuilder("Return message: ").append(cs.getString(7)).toString());

      // This line is added whenever the call itself succeeds, whatever return code the procedure
      // reports.
      addResult("Command successfully executed");
    }
    catch (SQLException sqle)
    {
      trace(1, new StringBuilder("Error executing pmAction command: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString());

      addResult(new StringBuilder("ERROR: ").append(JDBCUtilities.getExtendedSQLErrorMessage(sqle)).toString());
    }
    finally
    {
      JDBCUtilities.closeSQLObjectSafely(cs);
    }
  }

  // command word: everything before the first blank
  private String getPMActionCommand()
  {
    int ix = getCommand().indexOf(32);

    String actCmd = getCommand();

    if (ix > -1)
    {
      actCmd = getCommand().substring(0, ix);
    }

    return actCmd;
  }

  // parameters: everything after the first blank
  private String getPMActionParameters()
  {
    // Examples: "START a b" gives "a b". "STOP" and "STOP " both give "", because there is nothing
    // after the blank.
    int ix = getCommand().indexOf(32);

    String parameters = "";

    if ((ix > -1) && (ix + 1 < getCommand().length())) {
      parameters = getCommand().substring(ix + 1);
    }

    return parameters;
  }
}
