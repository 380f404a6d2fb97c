/*
 * Stores the applications involved in a lock event in EVMON_PARTICIPANT and removes participants
 * whose event was deleted. insertTO binds the participant's application, lock, workload and client
 * fields, plus references to its event and to its requested and owned locks. It runs an insert
 * that returns the generated LP_ID and stores that key in the participant. The event must be saved
 * first, because its id is bound as PA_EVENT_ID, and ActivityDAO.insertTO depends on the id set
 * here. deleteOrphans runs after LockingEventDAO.delete in the cleanup chain.
 */
package com.ibm.db2pm.server.lockmon.dao;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.lockmon.LockMonitorInternalException;
import com.ibm.db2pm.server.lockmon.to.Participant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class ParticipantDAO
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc.\n5724-Y94\n Copyright Examplesoft Inc. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft Inc.";
  
  /**
   * %1$s is filled with the schema name. The 31 placeholders match the 31 columns, and the FINAL
   * TABLE wrapper returns LP_ID.
   */
  final String INSERT_STMT =
    "SELECT LP_ID FROM FINAL TABLE(" +
      "INSERT INTO %1$s.EVMON_PARTICIPANT(" +
        "APP_HANDLE," +
        "APPL_ID," +
        "APPL_NAME," +
        "AUTH_ID," +
        "AGENT_PID," +
        "COORD_AGENT_PID," +
        "APPL_STATUS_ID," +
        "APPL_STATUS," +
        "APPL_ACTION_ID," +
        "APPL_ACTION," +
        "LOCK_TIMEOUT_VAL," +
        "LOCK_WAIT_VAL," +
        "TENTRY_STATE_ID," +
        "TENTRY_STATE," +
        "TENTRY_FLAG1," +
        "TENTRY_FLAG2," +
        "XID," +
        "WORKLOAD_ID," +
        "WORKLOAD_NAME," +
        "SERVICE_SUBCLASS_ID," +
        "SERVICE_SUBCLASS_NAME," +
        "CURRENT_REQUEST," +
        "LOCK_ESCALATION," +
        "PAST_ACTIVITEIS_WRAPPED," +
        "TPMON_CLIENT_USERID," +
        "TPMON_CLIENT_WKSTN," +
        "TPMON_CLIENT_APP," +
        "TPMON_ACC_STR," +
        "PA_EVENT_ID," +
        "REQUESTED_LOCK_ID," +
        "OWNED_LOCK_ID" +
        ")" +
      "VALUES (" +
      "?,?,?,?,?,?,?,?,?,?," +
      "?,?,?,?,?,?,?,?,?,?," +
      "?,?,?,?,?,?,?,?,?,?,?)" +
      ")";

  /**
   * Every SQLException is wrapped in LockMonitorInternalException, and the finally block closes
   * the prepared statement on every path.
   */
  @SuppressWarnings("boxing")
  public void insertTO(Participant to, String schema, Connection defaultConn)
  throws LockMonitorInternalException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = defaultConn.prepareStatement(String.format(INSERT_STMT, schema));

      // k only counts upward, so the binding order must follow the column list exactly; a new
      // column needs its setObject call at the matching position.
      int k = 1;
      stmt.setObject(k++, to.getApplicationHandle(), Types.BIGINT);
      stmt.setObject(k++, to.getApplId(), Types.VARCHAR);
      stmt.setObject(k++, to.getApplName(), Types.VARCHAR);
      stmt.setObject(k++, to.getAuthId(), Types.VARCHAR);
      stmt.setObject(k++, to.getAgentPid(), Types.BIGINT);
      stmt.setObject(k++, to.getCoordAgentId(), Types.BIGINT);
      stmt.setObject(k++, to.getApplStatusId(), Types.BIGINT);
      stmt.setObject(k++, to.getApplStatus(), Types.VARCHAR);
      stmt.setObject(k++, to.getApplActionId(), Types.BIGINT);
      stmt.setObject(k++, to.getApplAction(), Types.VARCHAR);
      stmt.setObject(k++, to.getLockTimeoutVal(), Types.BIGINT);
      stmt.setObject(k++, to.getLockWaitVal(), Types.BIGINT);
      stmt.setObject(k++, to.getTentryStateId(), Types.BIGINT);
      stmt.setObject(k++, to.getTentryState(), Types.VARCHAR);
      stmt.setObject(k++, to.getTentryFlag1(), Types.VARCHAR);
      stmt.setObject(k++, to.getTentryFlag2(), Types.VARCHAR);
      stmt.setObject(k++, to.getXid(), Types.VARCHAR);
      stmt.setObject(k++, to.getWorkloadId(), Types.BIGINT);
      stmt.setObject(k++, to.getWorkloadName(), Types.VARCHAR);
      stmt.setObject(k++, to.getServiceClassId(), Types.BIGINT);
      stmt.setObject(k++, to.getServiceSubClassName(), Types.VARCHAR);
      stmt.setObject(k++, to.getCurrentRequest(), Types.VARCHAR);
      stmt.setObject(k++, to.getLockEscalation(), Types.CHAR);
      stmt.setObject(k++, to.getPastActivitiesWrapped(), Types.CHAR);
      stmt.setObject(k++, to.getClientUserId(), Types.VARCHAR);
      stmt.setObject(k++, to.getClientWorkstationName(), Types.VARCHAR);
      stmt.setObject(k++, to.getClientApplName(), Types.VARCHAR);
      stmt.setObject(k++, to.getClientAccountingString(), Types.VARCHAR);
      // The event's id must already be set, because this row points to the stored locking event
      // through PA_EVENT_ID.
      stmt.setObject(k++, to.getEvent().getId(), Types.BIGINT);
      // Either lock may be absent; in that case null is passed instead of calling getId on a null
      // reference. A lock that is present must already carry its id.
      stmt.setObject(k++, to.getRequestedLock() == null ? null : to.getRequestedLock().getId(), Types.BIGINT);
      stmt.setObject(k++, to.getOwnedLock() == null ? null : to.getOwnedLock().getId(), Types.BIGINT);

      rs = stmt.executeQuery();
      rs.next();
      // The key is read as a long; LockingEventDAO later binds it as a BIGINT in
      // ROLLED_BACK_PARTICIPANT_ID.
      to.setId(rs.getLong(1));

      rs.close();

      stmt.close();
    }

    catch (SQLException e)
    {
      throw new LockMonitorInternalException("Persistance exception", e);
    }
    finally
    {
      JDBCUtilities.closeSQLObjectSafely(stmt);
    }
  }

  /**
   * Removes each participant whose PA_EVENT_ID matches no LE_ID, which covers those whose locking
   * event LockingEventDAO.delete has just dropped; run before that method, it would miss them
   * until the next cleanup. The activities of removed participants are left for
   * ActivityDAO.deleteOrphans.
   */
  public void deleteOrphans(String schema, Connection defaultConn)
      throws LockMonitorInternalException
  {

    Statement stmt = null;
    try
    {

      stmt = defaultConn.createStatement();

      stmt.executeUpdate(String.format(
          "delete from %1$s.evmon_participant where pa_event_id not in (select le_id from %1$s.evmon_locking_event)"
          , schema));

    }

    catch (SQLException e)
    {
      throw new LockMonitorInternalException("Participant cleaning exception", e);
    }
    finally
    {
    	JDBCUtilities.closeSQLObjectSafely(stmt);
    }
  }

}
