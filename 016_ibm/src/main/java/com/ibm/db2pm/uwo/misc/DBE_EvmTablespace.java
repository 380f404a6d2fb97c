/*
 * Stores tablespace event records in DB2PM.EVM_TABLESPACE, removes them by load-log ID and reads
 * them back as TablespaceEvent objects. Each SQL statement is prepared on first use and kept in a
 * static field, so all instances share it and it stays bound to the connection passed on that
 * first call. insert takes the load-log ID and monitor start time from the static
 * EventRecordHeader, so that header must be filled before inserting. selectAll writes the start
 * time back into that same header.
 */
package com.ibm.db2pm.uwo.misc;

import com.ibm.db2pm.load.uwo.EventRecordHeader;
import com.ibm.db2pm.load.uwo.TablespaceEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Keeps no instance state: behaviour depends only on the static statements and on
 * EventRecordHeader.
 */
public class DBE_EvmTablespace implements DBI_EvmTablespace  {

  // prepared statements
  /** PreparedStatement for insert EVM tablespace events */
  private static PreparedStatement insert = null;
  /** PreparedStatement for delete EVM tablespace events */
  private static PreparedStatement delete = null;
  /** PreparedStatement for update EVM tablespace events */
  private static PreparedStatement update = null;
  /** PreparedStatement for select EVM tablespace events */
  private static PreparedStatement select1 = null;
  private static PreparedStatement select2 = null;

  /** Delete events with the specified LL_ID from the database.
   *  @param con       the db connection
   *  @param LL_ID     the ID of the Loadlog entry
   *  @throws SQLExceprion
   */
  public void delete (Connection con, int LL_ID)
                     throws SQLException {
    // The only marker is the LL_ID, so all rows of that load-log entry are removed in one
    // statement, across every partition and event time; an ID with no rows deletes nothing.
    if (delete == null) prepareDelete(con);
    delete.setInt(1, LL_ID);
    delete.execute();

  }

  /** Insert a tablespace event into the database.
   *  @param con       the db connection
   *  @param TBSP      the tablespace event
   *  @throws SQLExceprion
   */
  public void insert (Connection con, TablespaceEvent TBSP)
                     throws SQLException {
    // Marker positions 1 to 35 must follow the column order written in prepareInsert, which is not
    // the order used by the select in selectAll.
    if (insert == null) prepareInsert(con);
    // LL_ID comes from the shared header rather than from the event, so every event inserted while
    // the header is unchanged lands under the same load-log entry.
    insert.setInt(1, EventRecordHeader.getLL_ID());
    insert.setString(2, TBSP.getTablespace_name());
    // START_TIME also comes from the header; the event's own timestamp goes to EVENT_TIME at
    // position 4.
    insert.setTimestamp(3, EventRecordHeader.getEvm_start_time());
    insert.setTimestamp(4, TBSP.getEvent_time());
    // The partition number is stored in the NODE_NUMBER column.
    insert.setShort(5, TBSP.getPartition_number());
    insert.setLong(6, TBSP.getDirect_read_reqs());
    insert.setLong(7, TBSP.getDirect_read_time());
    insert.setLong(8, TBSP.getDirect_reads());
    insert.setLong(9, TBSP.getDirect_write_reqs());
    insert.setLong(10, TBSP.getDirect_write_time());
    insert.setLong(11, TBSP.getFiles_closed());
    insert.setLong(12, TBSP.getPool_async_data_read_reqs());
    insert.setLong(13, TBSP.getPool_async_data_reads());
    insert.setLong(14, TBSP.getPool_async_data_writes());
    insert.setLong(15, TBSP.getPool_async_index_reads());
    insert.setLong(16, TBSP.getPool_async_index_writes());
    insert.setLong(17, TBSP.getPool_async_read_time());
    insert.setLong(18, TBSP.getPool_async_write_time());
    insert.setLong(19, TBSP.getPool_data_from_estore());
    insert.setLong(20, TBSP.getPool_data_l_reads());
    insert.setLong(21, TBSP.getPool_data_p_reads());
    insert.setLong(22, TBSP.getPool_data_to_estore());
    insert.setLong(23, TBSP.getPool_data_writes());
    insert.setLong(24, TBSP.getPool_index_from_estore());
    insert.setLong(25, TBSP.getPool_index_l_reads());
    insert.setLong(26, TBSP.getPool_index_p_reads());
    insert.setLong(27, TBSP.getPool_index_to_estore());
    insert.setLong(28, TBSP.getPool_index_writes());
    insert.setLong(29, TBSP.getPool_read_time());
    insert.setLong(30, TBSP.getPool_write_time());
    insert.setLong(31, TBSP.getUnread_prefetch_pages());
    // DIRECT_WRITES sits at position 32 here, even though the select list puts it right after
    // DIRECT_WRITE_TIME at index 6.
    insert.setLong(32, TBSP.getDirect_writes());
    // The last three values map to PARTIAL_RECORD, EVMON_FLUSHES and EVMON_ACTIVATES, the tail of
    // the insert column list.
    insert.setShort(33, TBSP.getPartial_record());
    insert.setLong(34, TBSP.getEvmon_flushes());
    insert.setLong(35, TBSP.getEvmon_activates());
    insert.execute();
    
  }

  /** Prepare the delete SQL statement 
   * @param con       the db connection
   * @throws SQLExceprion
   */
  private void prepareDelete(Connection con) throws SQLException {
    String stmt = "DELETE FROM DB2PM.EVM_TABLESPACE WHERE LL_ID = ?";
    delete = con.prepareStatement(stmt);
  }
  
  /** Prepare the insert SQL statement 
   * @param con       the db connection
   * @throws SQLExceprion
   */
  private void prepareInsert(Connection con) throws SQLException {
    // This column list fixes the meaning of each marker index used by insert. Adding a column
    // needs a new marker here and a setter at the matching index there.
    String stmt = "INSERT INTO DB2PM.EVM_TABLESPACE (" +
                                "LL_ID,TABLESPACE_NAME,START_TIME,EVENT_TIME,NODE_NUMBER," +
                                "DIRECT_READ_REQS,DIRECT_READ_TIME," +
                                "DIRECT_READS,DIRECT_WRITE_REQS,DIRECT_WRITE_TIME," +
                                "FILES_CLOSED,POOL_ASYNC_DATA_READ_REQS," +
                                "POOL_ASYNC_DATA_READS,POOL_ASYNC_DATA_WRITES," +
                                "POOL_ASYNC_INDEX_READS,POOL_ASYNC_INDEX_WRITES," +
                                "POOL_ASYNC_READ_TIME,POOL_ASYNC_WRITE_TIME," +
                                "POOL_DATA_FROM_ESTORE,POOL_DATA_L_READS,POOL_DATA_P_READS," +
                                "POOL_DATA_TO_ESTORE,POOL_DATA_WRITES," +
                                "POOL_INDEX_FROM_ESTORE,POOL_INDEX_L_READS,POOL_INDEX_P_READS," +
                                "POOL_INDEX_TO_ESTORE,POOL_INDEX_WRITES," +
                                "POOL_READ_TIME,POOL_WRITE_TIME,UNREAD_PREFETCH_PAGES," +
                                "DIRECT_WRITES,PARTIAL_RECORD,EVMON_FLUSHES,EVMON_ACTIVATES" +
                                ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    insert = con.prepareStatement(stmt);
  }

  /** Prepare the select SQL statement
   *  @param con       the db connection
   *  @throws SQLExceprion
   */
  private void prepareSelectAll(Connection con) throws SQLException {
    // Reads 32 columns in a fixed order that selectAll relies on by index. TABLESPACE_NAME,
    // EVENT_TIME and LL_ID are not in the list, so those values are not read back. Rows come back
    // sorted by EVENT_TIME.
    String stmt = "SELECT DIRECT_READ_REQS,DIRECT_READ_TIME,DIRECT_READS," +
                          "DIRECT_WRITE_REQS,DIRECT_WRITE_TIME,DIRECT_WRITES,FILES_CLOSED," +
                          "POOL_ASYNC_DATA_READ_REQS,POOL_ASYNC_DATA_READS,POOL_ASYNC_DATA_WRITES," +
                          "POOL_ASYNC_INDEX_READS,POOL_ASYNC_INDEX_WRITES," +
                          "POOL_ASYNC_READ_TIME,POOL_ASYNC_WRITE_TIME," +
                          "POOL_DATA_FROM_ESTORE,POOL_DATA_L_READS,POOL_DATA_P_READS," +
                          "POOL_DATA_TO_ESTORE,POOL_DATA_WRITES," +
                          "POOL_INDEX_FROM_ESTORE,POOL_INDEX_L_READS,POOL_INDEX_P_READS," +
                          "POOL_INDEX_TO_ESTORE,POOL_INDEX_WRITES,POOL_READ_TIME,POOL_WRITE_TIME," +
                          "UNREAD_PREFETCH_PAGES,START_TIME,EVMON_FLUSHES,EVMON_ACTIVATES,PARTIAL_RECORD,NODE_NUMBER" +
                   " FROM DB2PM.EVM_TABLESPACE WHERE LL_ID = ? ORDER BY EVENT_TIME";
    select1 = con.prepareStatement(stmt);
  }

  /** Select events with the specified LL_ID from the database.
   *  @param con       the db connection
   *  @param LL_ID     the ID of the Loadlog entry
   *  @throws SQLExceprion
   */
  public Vector selectAll (Connection con, int LL_ID)
                     throws SQLException {
    TablespaceEvent TBSPe;
    if (select1 == null) prepareSelectAll(con);
    select1.setInt(1, LL_ID);
    ResultSet rs = select1.executeQuery();

    // The result vector is created only when the result metadata reports at least one column;
    // otherwise v stays null.
    Vector v = null;
    ResultSetMetaData rsmd = rs.getMetaData();
    if (rsmd.getColumnCount() > 0)
      v = new Vector(5);
    // Each row becomes one new TablespaceEvent, appended so the vector keeps EVENT_TIME order.
    while (rs.next()) {
      //--- Create a entry and fill it with data.
      TBSPe = new TablespaceEvent();
      // Indices follow the select list in prepareSelectAll, not the insert markers. For example,
      // DIRECT_WRITES is read at index 6 but was written at marker 32.
      TBSPe.setDirect_read_reqs(rs.getLong(1));
      TBSPe.setDirect_read_time(rs.getLong(2));
      TBSPe.setDirect_reads(rs.getLong(3));
      TBSPe.setDirect_write_reqs(rs.getLong(4));
      TBSPe.setDirect_write_time(rs.getLong(5));
      TBSPe.setDirect_writes(rs.getLong(6));
      TBSPe.setFiles_closed(rs.getLong(7));
      TBSPe.setPool_async_data_read_reqs(rs.getLong(8));
      TBSPe.setPool_async_data_reads(rs.getLong(9));
      TBSPe.setPool_async_data_writes(rs.getLong(10));
      TBSPe.setPool_async_index_reads(rs.getLong(11));
      TBSPe.setPool_async_index_writes(rs.getLong(12));
      TBSPe.setPool_async_read_time(rs.getLong(13));
      TBSPe.setPool_async_write_time(rs.getLong(14));
      TBSPe.setPool_data_from_estore(rs.getLong(15));
      TBSPe.setPool_data_l_reads(rs.getLong(16));
      TBSPe.setPool_data_p_reads(rs.getLong(17));
      TBSPe.setPool_data_to_estore(rs.getLong(18));
      TBSPe.setPool_data_writes(rs.getLong(19));
      TBSPe.setPool_index_from_estore(rs.getLong(20));
      TBSPe.setPool_index_l_reads(rs.getLong(21));
      TBSPe.setPool_index_p_reads(rs.getLong(22));
      TBSPe.setPool_index_to_estore(rs.getLong(23));
      TBSPe.setPool_index_writes(rs.getLong(24));
      TBSPe.setPool_read_time(rs.getLong(25));
      TBSPe.setPool_write_time(rs.getLong(26));
      TBSPe.setUnread_prefetch_pages(rs.getLong(27));
      // START_TIME goes into the shared static header, not into the event, so each row overwrites
      // it and after the loop the header holds the last row's value.
      EventRecordHeader.setEvm_start_time(rs.getTimestamp(28));
      TBSPe.setEvmon_flushes(rs.getLong(29));
      TBSPe.setEvmon_activates(rs.getLong(30));
      TBSPe.setPartial_record(rs.getShort(31));
      // The partition number is read from NODE_NUMBER, mirroring the column insert writes it to.
      TBSPe.setPartition_number(rs.getShort(32));
      v.add(TBSPe);
    }
    // When columns are reported but no row matches the LL_ID, the caller gets an empty vector.
    return v;
  }
}
