/*
 * Cancels a running DB2 workload-manager activity for an application handle given as the whole
 * command text. It first looks up the unit-of-work and activity ids of the most deeply nested
 * activity, then passes them to WLM_CANCEL_ACTIVITY. Failures are traced and reported as "ERROR:"
 * result lines.
 */
package com.ibm.db2pm.remotejobs;

import com.ibm.db2pm.dataaccess.ToolBox;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CancelActivityRemoteTask
  extends RemoteTask
{
  public void run()
  {
    String applicationId = getCommand();

    int[] ids = (int[])null;

    if (applicationId != null)
    {
      // A lookup failure leaves both ids at 0, so cancelActivity then adds a second error line.
      ids = getActivityDetails(applicationId);

      cancelActivity(applicationId, ids);
    }
    else
    {
      trace(1, "No application id found in command.");

      addResult("ERROR: No application id found in command.");
    }
  }

  /**
   * Returns {UOW_ID, ACTIVITY_ID}; both stay 0 when the handle is not numeric, the query fails or
   * it returns no rows.
   */
  private int[] getActivityDetails(String applicationId)
  {
    int[] ids = new int[2];

    int nestingLevel = 0;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Surrounding blanks are trimmed. A non-numeric value throws NumberFormatException and ends
      // up in the catch below.
      long applicationHandle = Long.parseLong(applicationId.trim());

      stmt = getRemoteDatabaseConnection().prepareStatement("SELECT UOW_ID, ACTIVITY_ID, NESTING_LEVEL FROM TABLE (WLM_GET_WORKLOAD_OCCURRENCE_ACTIVITIES(CAST(? AS BIGINT), -2)) AS ACTIVITIES ORDER BY NESTING_LEVEL ASC");

      stmt.setLong(1, applicationHandle);

      trace(4, "Calling WLM_GET_WORKLOAD_OCCURENCE_ACTIVITIES table function.");
      rs = stmt.executeQuery();

      // keep the ids of the most deeply nested activity
      while (rs.next())
      {
        // With ascending order and >=, the last row at the highest level wins. For example, levels
        // 0, 1, 1 keep the second level-1 row.
        if (rs.getInt(3) >= nestingLevel)
        {
          nestingLevel = rs.getInt(3);

          ids[0] = rs.getInt(1);

          ids[1] = rs.getInt(2);
        }
      }
    }
    catch (SQLException sqle)
    {
      trace(1, new StringBuilder("Error executing WLM_GET_WORKLOAD_OCCURENCE_ACTIVITY table function: ").append(sqle.getMessage()).toString());

      addResult(new StringBuilder("ERROR: ").append(sqle.getMessage()).toString());
    }
    catch (NumberFormatException nfe)
    {
      trace(1, new StringBuilder("Invalid application id found in command: ").append(applicationId).toString());

      addResult(new StringBuilder("ERROR: Invalid application id '").append(applicationId).append("' found in command.").toString());
    }
    finally
    {
      ToolBox.secureClose(rs);

      ToolBox.secureClose(stmt);
    }

    return ids;
  }

  private void cancelActivity(String applicationID, int[] ids)
  {
    CallableStatement stmt = null;
    try
    {
      // Zero ids mean nothing was found. The reparse of the handle below cannot fail here, because
      // a bad handle leaves both ids at 0.
      if ((ids[0] > 0) || (ids[1] > 0))
      {
        stmt =
          getRemoteDatabaseConnection().prepareCall("CALL WLM_CANCEL_ACTIVITY(?, ?, ?)");

        stmt.setLong(1, Long.parseLong(applicationID.trim()));

        stmt.setInt(2, ids[0]);

        stmt.setInt(3, ids[1]);

        trace(4, "Calling WLM_CANCEL_ACTIVITY stored procedure.");

        stmt.execute();
      }
      else
      {
        trace(1, "No uow_id or activity_id given to cancel.");

        addResult("ERROR: No uow_id or activity_id given to cancel.");
      }

    }
    catch (SQLException sqle)
    {
      trace(1, new StringBuilder("Error executing WLM_CANCEL_ACTIVITY stored procedure: ").append(sqle.getMessage()).toString());

      addResult(new StringBuilder("ERROR: ").append(sqle.getMessage()).toString());
    }
    finally
    {
      ToolBox.secureClose(stmt);
    }
  }
}
