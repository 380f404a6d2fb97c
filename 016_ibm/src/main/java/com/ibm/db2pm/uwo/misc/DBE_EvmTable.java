package com.ibm.db2pm.uwo.misc;

import com.ibm.db2pm.load.uwo.EventRecordHeader;
import com.ibm.db2pm.load.uwo.TableEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Writes and deletes the rows of DB2PM.EVM_TABLE for one Loadlog entry. Each statement is prepared
 * once, on its first use, and kept in a static field shared by all instances. Later calls reuse it
 * whatever connection they pass.
 */
public class DBE_EvmTable implements DBI_EvmTable  {

  // prepared statements
  /** PreparedStatement for insert EVM tableevents */
  private static PreparedStatement insert = null;
  /** PreparedStatement for delete EVM tableevents */
  private static PreparedStatement delete = null;
  /** PreparedStatement for update EVM tableevents */
  private static PreparedStatement update = null;
  /** PreparedStatement for select EVM tableevents */
  private static PreparedStatement select = null;

  /** Delete events with the specified LL_ID from the database.
   *  @param con       the db connection
   *  @param LL_ID     the ID of the Loadlog entry
   *  @throws SQLExceprion
   */
  public void delete (Connection con, int LL_ID)
                     throws SQLException {
    // Only the first call's connection is used to prepare the statement.
    if (delete == null) prepareDelete(con);
    delete.setInt(1, LL_ID);
    delete.execute();
  }

  /** Insert a table event into the database.
   *  @param con       the db connection
   *  @param TB        the table event
   *  @throws SQLExceprion
   */
  public void insert (Connection con, TableEvent TB)
                     throws SQLException {
    if (insert == null) prepareInsert(con);
    // LL_ID and START_TIME come from EventRecordHeader's static state, not from TB. That header
    // must be set before any event of a load is inserted.
    insert.setInt(1, EventRecordHeader.getLL_ID());
    insert.setTimestamp(2, EventRecordHeader.getEvm_start_time());
    insert.setTimestamp(3, TB.getEvent_time());
    // The event's partition number is stored in the NODE_NUMBER column.
    insert.setShort(4, TB.getPartition_number());
    insert.setString(5, TB.getTable_name());
    insert.setString(6, TB.getTable_schema());
    insert.setLong(7, TB.getRows_written());
    insert.setLong(8, TB.getRows_read());
    insert.setLong(9, TB.getTable_type());
    insert.setLong(10, TB.getPage_reorgs());
    insert.setLong(11, TB.getOverflow_accesses());
    insert.setShort(12, TB.getPartial_record());
    insert.setLong(13, TB.getEvmon_flushes());
    insert.setLong(14, TB.getEvmon_activates());
    insert.execute();
  }

  /** Prepare the delete SQL statement 
   * @param con       the db connection
   * @throws SQLExceprion
   */
  private void prepareDelete(Connection con) throws SQLException {
    String stmt = "DELETE FROM DB2PM.EVM_TABLE WHERE LL_ID = ?";
    delete = con.prepareStatement(stmt);
  }
  
  /** Prepare the insert SQL statement 
   * @param con       the db connection
   * @throws SQLExceprion
   */
  private void prepareInsert(Connection con) throws SQLException {
    // The 14 columns here must stay in the order of the parameter indexes set in insert(). Adding
    // a column needs a new marker and a new setter.
    String stmt = "INSERT INTO DB2PM.EVM_TABLE (LL_ID,START_TIME,EVENT_TIME,NODE_NUMBER,TABLE_NAME,TABLE_SCHEMA,ROWS_WRITTEN,ROWS_READ,TABLE_TYPE,PAGE_REORGS,OVERFLOW_ACCESSES,PARTIAL_RECORD,EVMON_FLUSHES,EVMON_ACTIVATES) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    insert = con.prepareStatement(stmt);
  }
}
