/*
 * Stores each lock event as two linked rows and prunes them to a size limit. insertTO takes a
 * unique key from an online-id helper and writes an EVENTLOG row with that key, the event's type
 * name and its timestamp. It then inserts the EVMON_LOCKING_EVENT row, which points to that row
 * through EL_ID, and stores the returned LE_ID in the event. Once the participants are saved,
 * updateRolledbackParticipant fills in the rolled-back participant. delete trims old eventlog rows
 * and then drops locking events left without one.
 */
package com.ibm.db2pm.server.lockmon.dao;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.excp.DBE_Eventlog;
import com.ibm.db2pm.server.excp.DBE_Exception;
import com.ibm.db2pm.server.excp.DBT_Onlineid;
import com.ibm.db2pm.server.lockmon.LockMonitorInternalException;
import com.ibm.db2pm.server.lockmon.to.LockingEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Data access object for {@link LockingEvent LockingEvents}.
 *
 *
 */
public class LockingEventDAO
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft Inc.\n5724-Y94\n Copyright Examplesoft Inc. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft Inc.";

  /**
   * Wrapping the insert in FINAL TABLE returns the generated LE_ID as a one-row result, which
   * insertTO reads with executeQuery.
   */
  final String INSERT_STMT =
      "SELECT LE_ID FROM FINAL TABLE(" +
        "INSERT INTO %s.EVMON_LOCKING_EVENT(" +
        "ORIGINAL_EVENT_ID," +
        "DB_NAME," +
        "MEMBER_ID," +
        "EL_ID" +
          ")" +
        "VALUES (" +
          "?,?,?,?" +
          ")" +
        ")";

  /**
   * Sets the rolled-back participant reference on one stored event, selected by its LE_ID.
   */
  final String UPDATE_STMT =
          "UPDATE " +
          "%s.EVMON_LOCKING_EVENT " +
          "SET " +
          "ROLLED_BACK_PARTICIPANT_ID=? " +
          "WHERE LE_ID=?";

  /**
   * inserts the object into the db
   *
   * @param lockingEvent LockingEvent
   * @param schema String
   * @param connection Connection
   * @throws LockMonitorInternalException
   */
  @SuppressWarnings("boxing")

  public void insertTO(LockingEvent lockingEvent, String schema, Connection connection)
      throws LockMonitorInternalException
  {

    // The same key fills the EVENTLOG row and the EL_ID column, and that shared value is what
    // links the two rows.
    Long elId;
    DBT_Onlineid tmpTable = new DBT_Onlineid(schema);
    try
    {
      elId = tmpTable.getUniqueDbKey(connection);
      tmpTable.close();
    }
    catch (DBE_Exception e)
    {
      throw new LockMonitorInternalException("Persistance exception", e);
    }

    // The eventlog row is written first, so the EL_ID stored below already points to an existing
    // row; delete treats a locking event with no matching eventlog row as an orphan. The event
    // timestamp passes through its millisecond value to become a JDBC Timestamp.
    DBE_Eventlog eventlog = new DBE_Eventlog(schema);
    eventlog.setEl_id(elId);
    eventlog.setEl_eventtype(lockingEvent.getType().getNameInDb());
    eventlog.setEl_timestamp(new java.sql.Timestamp(lockingEvent.getTimestamp().getTimeInMillis()));
    try
    {
      eventlog.insert(connection);
    }
    catch (DBE_Exception e)
    {
      throw new LockMonitorInternalException("Persistance exception", e);
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = connection.prepareStatement(String.format(INSERT_STMT, schema));

      // Four placeholders are bound in column order: event id, database name, member and the
      // eventlog key.
      int k = 1;
      stmt.setObject(k++, lockingEvent.getEventId(), Types.BIGINT);
      stmt.setObject(k++, lockingEvent.getDbName(), Types.VARCHAR);
      stmt.setObject(k++, lockingEvent.getMember(), Types.INTEGER);
      stmt.setObject(k++, elId, Types.BIGINT);

      rs = stmt.executeQuery();
      rs.next();
      lockingEvent.setId(rs.getInt(1));

      rs.close();

      stmt.close();
    }

    catch (SQLException e)
    {
      throw new LockMonitorInternalException("Locking event persistance exception", e);
    }
    finally
    {
    	JDBCUtilities.closeSQLObjectSafely(stmt);
    }
  }

  /**
   * insertTO must have set the event id before this call; otherwise an IllegalStateException is
   * thrown before any SQL runs. If no rolled-back participant is set, null is bound to that
   * column. A participant that is present must already have its id from ParticipantDAO.insertTO.
   */
  public void updateRolledbackParticipant(LockingEvent lockingEvent, String schema, Connection connection)
      throws LockMonitorInternalException
  {

    if(lockingEvent.getId() == null)
    {
      throw new IllegalStateException("LockingEvent was not persisted before.");
    }

    PreparedStatement stmt = null;
    try
    {
      Long rolledbackParticipantId=null;
      if(lockingEvent.getRolledBackParticipant() != null)
      {
        rolledbackParticipantId = lockingEvent.getRolledBackParticipant().getId();
      }

      stmt = connection.prepareStatement(String.format(UPDATE_STMT, schema));
      int k = 1;
 	      stmt.setObject(k++, rolledbackParticipantId, Types.BIGINT);
	    	stmt.setObject(k++, lockingEvent.getId(), Types.BIGINT);

	    	stmt.executeUpdate();
    }

    catch (SQLException e)
    {
      throw new LockMonitorInternalException("Locking event persistance exception", e);
    }
    finally
    {
    	JDBCUtilities.closeSQLObjectSafely(stmt);
    }
  }

  /**
   * Only eventlog rows of the three lock event types are trimmed; other event types are not
   * touched. For example, with maxSize 1000 and 1200 such rows, the 200 with the oldest
   * EL_TIMESTAMP are removed, and the second statement then drops their locking event rows.
   * maxSize is written into the SQL text through %2$s rather than bound as a parameter.
   */
  public void delete(String schema, Connection defaultConn, long maxSize)
      throws LockMonitorInternalException
  {

    Statement stmt = null;
    try
    {

      stmt = defaultConn.createStatement();

      //Remove old entries from eventlog table, keeping only the newest
      //maxSize locking events.
      stmt.executeUpdate(String.format(
              "delete from %1$s.eventlog ne"
            + " where ne.el_eventtype in ('LOCKTIMEOUT','LOCKWAIT','NEWDEADLOCK')"
            + " and ne.el_id not in"
            + " (select el_id from %1$s.eventlog ne"
            + " where ne.el_eventtype in ('LOCKTIMEOUT','LOCKWAIT','NEWDEADLOCK')"
            + " order by ne.el_timestamp desc"
            + " fetch first %2$s rows only)"
          , schema, maxSize));

      // The first statement is closed before stmt is pointed at a new one, because the finally
      // block can only close the object stmt still refers to.
      JDBCUtilities.closeSQLObjectSafely(stmt);
      stmt = defaultConn.createStatement();

      stmt.executeUpdate(String.format(
              "delete from %1$s.evmon_locking_event where el_id not in (select el_id from %1$s.eventlog)"
            , schema));
    }

    catch (SQLException e)
    {
      throw new LockMonitorInternalException("Lock events cleaning exception", e);
    }
    finally
    {
    	JDBCUtilities.closeSQLObjectSafely(stmt);
    }


  }


}
