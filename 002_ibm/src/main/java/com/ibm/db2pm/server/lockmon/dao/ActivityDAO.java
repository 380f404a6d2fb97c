/*
 * Stores the statement activities of lock-event participants in the EVMON_PARTICIPANT_ACTIVITY
 * table of a schema chosen by the caller, and removes activities whose participant row is gone.
 * insertTO binds every activity field and runs the insert inside a query that returns the
 * generated PA_ID. It then writes that key back into the transfer object. The participant's id is
 * bound as PARTICIPANT_ID, so ParticipantDAO.insertTO must run first. deleteOrphans is the last
 * step of a cleanup chain that starts with LockingEventDAO.delete and continues with
 * ParticipantDAO.deleteOrphans.
 */
package com.ibm.db2pm.server.lockmon.dao;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.lockmon.LockMonitorInternalException;
import com.ibm.db2pm.server.lockmon.to.Activity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ActivityDAO
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc.\n5724-Y94\n Copyright Examplesoft Inc. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft Inc.";
  
  /**
   * String.format puts the schema name into %s before the statement is prepared. The FINAL TABLE
   * wrapper makes the insert return the new row's PA_ID as a one-row result, so no separate key
   * lookup is needed.
   */
  static final String INSERT_STMT =
    "SELECT PA_ID FROM FINAL TABLE(" +
      "INSERT INTO %s.EVMON_PARTICIPANT_ACTIVITY(" +
        "PARTICIPANT_ID," +
        "ACTIVITY_ID," +
        "ACTIVITY_TYPE," +
        "UOW_ID," +
        "PACKAGE_NAME," +
        "PACKAGE_SCHEMA," +
        "PACKAGE_VERSION_ID," +
        "CONSISTENSY_TOKEN," +
        "SECTION_NUMBER," +
        "REOPT," +
        "INCREMENTAL_BIND," +
        "EFFECTIVE_ISOLATION_ID," +
        "EFFECTIVE_ISOLATION," +
        "EFFECTIVE_QUERY_DEGREE," +
        "STMT_UNICODE," +
        "STMT_LOCK_TIMEOUT," +
        "STMT_TYPE," +
        "STMT_OPERATION," +
        "STMT_QUERY_ID," +
        "STMT_NEST_LEVEL," +
        "STMT_INVOCATION_ID," +
        "STMT_SOURCE_ID," +
        "STMT_PKGCACHE_ID," +
        "STMT_TEXT" +
        ")" +
      "VALUES (" +
        "?,?,?,?,?,?,?,?,?,?," +
        "?,?,?,?,?,?,?,?,?,?," +
        "?,?,?,?)" +
      ")";

  /**
   * Any SQLException from preparing, binding or executing is wrapped in
   * LockMonitorInternalException. The finally block closes the statement even when binding fails.
   */
  @SuppressWarnings("boxing")

  public void insertTO(Activity to, String schema, Connection conn)
      throws LockMonitorInternalException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(String.format(INSERT_STMT, schema));

      // k is the 1-based parameter index and goes up after each bind, so the setObject calls must
      // keep the exact order of the column list; the 24 calls match the 24 placeholders.
      int k = 1;
      stmt.setObject(k++, to.getParticipant().getId(), Types.BIGINT);
      stmt.setObject(k++, to.getActivityId(), Types.BIGINT);
      stmt.setObject(k++, to.getActivityType(), Types.VARCHAR);
      stmt.setObject(k++, to.getUowId(), Types.BIGINT);
      stmt.setObject(k++, to.getPackageName(), Types.VARCHAR);
      stmt.setObject(k++, to.getPackageSchema(), Types.VARCHAR);
      stmt.setObject(k++, to.getPackageVersionId(), Types.VARCHAR);
      stmt.setObject(k++, to.getConsistencyToken(), Types.VARCHAR);
      stmt.setObject(k++, to.getSectionNumber(), Types.BIGINT);
      stmt.setObject(k++, to.getReopt(), Types.VARCHAR);
      stmt.setObject(k++, to.getIncrementalBind(), Types.CHAR);
      stmt.setObject(k++, to.getEffectiveIsolationId(), Types.BIGINT);
      stmt.setObject(k++, to.getEffectiveIsolation(), Types.VARCHAR);
      stmt.setObject(k++, to.getEffectiveQueryDegree(), Types.BIGINT);
      stmt.setObject(k++, to.getStmtUnicode(), Types.CHAR);
      stmt.setObject(k++, to.getStmtLockTimeout(), Types.BIGINT);
      stmt.setObject(k++, to.getStmtType(), Types.VARCHAR);
      stmt.setObject(k++, to.getStmtOperation(), Types.VARCHAR);
      stmt.setObject(k++, to.getStmtQueryId(), Types.BIGINT);
      stmt.setObject(k++, to.getStmtNestLevel(), Types.SMALLINT);
      stmt.setObject(k++, to.getStmtInvocationId(), Types.BIGINT);
      stmt.setObject(k++, to.getStmtSourceId(), Types.BIGINT);
      stmt.setObject(k++, to.getStmtPkgCacheId(), Types.VARCHAR);
      stmt.setObject(k++, to.getStmtText(), Types.CLOB);

      // executeQuery is used rather than executeUpdate because the insert is wrapped in a SELECT
      // that returns the key.
      rs = stmt.executeQuery();
      rs.next();
      to.setId(rs.getInt(1));

      rs.close();

      stmt.close();
    }

    catch (SQLException e)
    {
      throw new LockMonitorInternalException("Activity persistance exception", e);
    }
    finally
    {
      JDBCUtilities.closeSQLObjectSafely(stmt);
    }
  }

  /**
   * Deletes each activity whose PARTICIPANT_ID matches no LP_ID in EVMON_PARTICIPANT; with %1$s
   * the single schema argument fills both table references. Run it after
   * ParticipantDAO.deleteOrphans, or the activities of participants removed in that step stay
   * until the next cleanup.
   */
  public void deleteOrphans(String schema, Connection defaultConn)
      throws LockMonitorInternalException
  {

    java.sql.Statement stmt = null;
    try
    {

      stmt = defaultConn.createStatement();

      stmt.executeUpdate(String.format(
              "delete from %1$s.evmon_participant_activity where participant_id not in (select lp_id from %1$s.evmon_participant)"
            , schema));

    }

    catch (SQLException e)
    {
      throw new LockMonitorInternalException("Activity cleaning exception", e);
    }
    finally
    {
      JDBCUtilities.closeSQLObjectSafely(stmt);
    }


  }

}
