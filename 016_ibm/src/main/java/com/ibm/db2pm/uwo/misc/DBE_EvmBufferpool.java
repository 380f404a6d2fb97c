/*
 * Writes, deletes and reads buffer pool event rows in DB2PM.EVM_BUFFERPOOL, keyed by LL_ID. Each
 * public method prepares its statement on first use with the Connection it receives and caches it
 * in a static field shared by all instances, so later calls reuse that statement whatever
 * connection they pass. insert takes LL_ID and the monitor start time from EventRecordHeader's
 * static state and everything else from a BPEvent. Both select methods rebuild BPEvent objects and
 * write the row's start time back into EventRecordHeader. selectAll returns every event for an
 * LL_ID in event-time order; selectLast returns only the newest one, or null.
 */
package com.ibm.db2pm.uwo.misc;

import com.ibm.db2pm.load.uwo.BPEvent;
import com.ibm.db2pm.load.uwo.EventRecordHeader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

public class DBE_EvmBufferpool implements DBI_EvmBufferpool
{
    /**
     * Static, so one statement per kind is shared by every instance; it stays bound to the
     * connection that was passed on the first call.
     */
    private static PreparedStatement   insert   = null;
    private static PreparedStatement   delete   = null;
    private static PreparedStatement   update   = null;
    private static PreparedStatement   select1  = null;
    private static PreparedStatement   select2  = null;

    /**
     * Removes every row with this LL_ID, not only the latest one.
     */
    public void delete(Connection con, int LL_ID) throws SQLException
    {
        // Check if the PreparedStatement delete is NULL
        if(delete==null)
            prepareDelete(con);
        
        delete.setInt(1,LL_ID);
        delete.execute();
        
    }  

    /**
     * EventRecordHeader must already hold the current LL_ID and start time, because parameters 1
     * and 3 are read from there rather than from bp. Parameter indexes 1 to 36 follow the column
     * order in prepareInsert.
     */
    public void insert(Connection con, BPEvent bp) throws SQLException
    {
        // Check if the PreparedStatement insert is NULL
        if(insert==null)
            prepareInsert(con);
        
        // Set the corresponding values in the prepared statement
        insert.setInt(1,EventRecordHeader.getLL_ID());
        insert.setString(2,bp.getBp_name());
        insert.setTimestamp(3,EventRecordHeader.getEvm_start_time());
        insert.setTimestamp(4,bp.getEvent_time());
        // The partition number is stored in the NODE_NUMBER column.
        insert.setInt(5,bp.getPartition_number());
        insert.setLong(6,bp.getDirect_read_reqs());
        insert.setLong(7,bp.getDirect_read_time());
        insert.setLong(8,bp.getDirect_reads());
        insert.setLong(9,bp.getDirect_write_reqs());
        insert.setLong(10,bp.getDirect_write_time());
        insert.setLong(11,bp.getFiles_closed());
        insert.setLong(12,bp.getPool_async_data_read_reqs());
        insert.setLong(13,bp.getPool_async_data_reads());
        insert.setLong(14,bp.getPool_async_data_writes());
        insert.setLong(15,bp.getPool_async_index_reads());
        insert.setLong(16,bp.getPool_async_index_writes());
        insert.setLong(17,bp.getPool_async_read_time());
        insert.setLong(18,bp.getPool_async_write_time());
        insert.setLong(19,bp.getPool_data_from_estore());
        insert.setLong(20,bp.getPool_data_l_reads());
        insert.setLong(21,bp.getPool_data_p_reads());
        insert.setLong(22,bp.getPool_data_to_estore());
        insert.setLong(23,bp.getPool_data_writes());
        insert.setLong(24,bp.getPool_index_from_estore());
        insert.setLong(25,bp.getPool_index_l_reads());
        insert.setLong(26,bp.getPool_index_p_reads());
        insert.setLong(27,bp.getPool_index_to_estore());
        insert.setLong(28,bp.getPool_index_writes());
        insert.setLong(29,bp.getPool_read_time());
        insert.setLong(30,bp.getPool_write_time());
        insert.setLong(31,bp.getUnread_prefetch_pages());
        insert.setLong(32,bp.getDirect_writes());
        insert.setString(33,bp.getDb_name());
        insert.setShort(34,bp.getPartial_record());
        insert.setLong(35,bp.getEvmon_flushes());
        insert.setLong(36,bp.getEvmon_activates());
        
        // Execute Insert
        insert.execute();
    }
    
    private void prepareDelete(Connection con) throws SQLException
    {
        String stmt;
        stmt = "DELETE FROM DB2PM.EVM_BUFFERPOOL WHERE LL_ID= ?";
        delete = con.prepareStatement(stmt);
    }
    
    /**
     * The column order here sets the parameter indexes that insert binds, so adding or moving a
     * column means changing this list, the count of ? markers and the setter indexes together.
     */
    private void prepareInsert(Connection con) throws SQLException
    {
        String stmt;
        stmt = "INSERT INTO DB2PM.EVM_BUFFERPOOL (LL_ID,BP_NAME,START_TIME,EVENT_TIME,"+
        		"NODE_NUMBER,DIRECT_READ_REQS,DIRECT_READ_TIME,DIRECT_READS,"+
        		"DIRECT_WRITE_REQS,DIRECT_WRITE_TIME,FILES_CLOSED,"+
        		"POOL_ASYNC_DATA_READ_REQS,POOL_ASYNC_DATA_READS,POOL_ASYNC_DATA_WRITES,"+
        		"POOL_ASYNC_INDEX_READS,POOL_ASYNC_INDEX_WRITES,POOL_ASYNC_READ_TIME,POOL_ASYNC_WRITE_TIME,"+
        		"POOL_DATA_FROM_ESTORE,POOL_DATA_L_READS,POOL_DATA_P_READS,"+
        		"POOL_DATA_TO_ESTORE,POOL_DATA_WRITES,POOL_INDEX_FROM_ESTORE,"+
        		"POOL_INDEX_L_READS,POOL_INDEX_P_READS,POOL_INDEX_TO_ESTORE,"+
        		"POOL_INDEX_WRITES,POOL_READ_TIME,POOL_WRITE_TIME,"+
        		"UNREAD_PREFETCH_PAGES,DIRECT_WRITES,DB_NAME,"+
        		"PARTIAL_RECORD,EVMON_FLUSHES,EVMON_ACTIVATES) "+
        		"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        insert = con.prepareStatement(stmt);
    }
    
    private void prepareSelectAll(Connection con) throws SQLException
    {
        String stmt;
        // Columns are read back by position 1 to 33 in selectAll, so this order must match those
        // getters. BP_NAME and EVENT_TIME are not selected, so events built from this query get no
        // name or event time from this code.
        stmt = "SELECT DIRECT_READ_REQS,DIRECT_READ_TIME,DIRECT_READS,DIRECT_WRITE_REQS,"+
        		"DIRECT_WRITE_TIME,DIRECT_WRITES,FILES_CLOSED,"+
        		"POOL_ASYNC_DATA_READ_REQS,POOL_ASYNC_DATA_READS,POOL_ASYNC_DATA_WRITES,"+
        		"POOL_ASYNC_INDEX_READS,POOL_ASYNC_INDEX_WRITES,POOL_ASYNC_READ_TIME,POOL_ASYNC_WRITE_TIME,"+
        		"POOL_DATA_FROM_ESTORE,POOL_DATA_L_READS,POOL_DATA_P_READS,POOL_DATA_TO_ESTORE,POOL_DATA_WRITES,"+
        		"POOL_INDEX_FROM_ESTORE,POOL_INDEX_L_READS,POOL_INDEX_P_READS,POOL_INDEX_TO_ESTORE,POOL_INDEX_WRITES,"+
        		"POOL_READ_TIME,POOL_WRITE_TIME,UNREAD_PREFETCH_PAGES,"+
        		"START_TIME,EVMON_FLUSHES,EVMON_ACTIVATES,"+
        		"PARTIAL_RECORD,NODE_NUMBER,DB_NAME "+
        		"FROM DB2PM.EVM_BUFFERPOOL WHERE LL_ID = ? ORDER BY EVENT_TIME";
        select1 = con.prepareStatement(stmt);
    }

    private void prepareSelectLast(Connection con) throws SQLException
    {
        String stmt;
        // Same columns as the full select, but sorted newest first; OPTIMIZE FOR 1 ROWS fits
        // selectLast reading only the first row.
        stmt = "SELECT DIRECT_READ_REQS,DIRECT_READ_TIME,DIRECT_READS,DIRECT_WRITE_REQS,"+
				"DIRECT_WRITE_TIME,DIRECT_WRITES,FILES_CLOSED,"+
				"POOL_ASYNC_DATA_READ_REQS,POOL_ASYNC_DATA_READS,POOL_ASYNC_DATA_WRITES,"+
				"POOL_ASYNC_INDEX_READS,POOL_ASYNC_INDEX_WRITES,POOL_ASYNC_READ_TIME,POOL_ASYNC_WRITE_TIME,"+
				"POOL_DATA_FROM_ESTORE,POOL_DATA_L_READS,POOL_DATA_P_READS,POOL_DATA_TO_ESTORE,POOL_DATA_WRITES,"+
				"POOL_INDEX_FROM_ESTORE,POOL_INDEX_L_READS,POOL_INDEX_P_READS,POOL_INDEX_TO_ESTORE,POOL_INDEX_WRITES,"+
				"POOL_READ_TIME,POOL_WRITE_TIME,UNREAD_PREFETCH_PAGES,"+
				"START_TIME,EVMON_FLUSHES,EVMON_ACTIVATES,"+
				"PARTIAL_RECORD,NODE_NUMBER,DB_NAME "+
				"FROM DB2PM.EVM_BUFFERPOOL WHERE LL_ID = ? ORDER BY EVENT_TIME DESC OPTIMIZE FOR 1 ROWS";
        select2 = con.prepareStatement(stmt);
    }

    /**
     * Returns the events for LL_ID, oldest first, built by reading columns 1 to 33 of each row
     * into a new BPEvent.
     */
    public Vector selectAll(Connection con, int LL_ID) throws SQLException
    {
        // Check if the PreparedStatement select is NULL
        if(select1==null)
            prepareSelectAll(con);
        
        // Set the corresponding values in the prepared statement
        select1.setInt(1,LL_ID);
        ResultSet rs = select1.executeQuery();
        BPEvent  BPe;
        Vector v = null;

        // This query has 33 columns, so the count is positive and a Vector is created; an LL_ID
        // with no rows therefore gives an empty Vector, not null.
        ResultSetMetaData rsmd = rs.getMetaData();
        if(rsmd.getColumnCount() > 0)
        	v = new Vector(5);
        while(rs.next()) {
            BPe = new BPEvent();
            BPe.setDirect_read_reqs(rs.getLong(1));
            BPe.setDirect_read_time(rs.getLong(2));
            BPe.setDirect_reads(rs.getLong(3));
            BPe.setDirect_write_reqs(rs.getLong(4));
            BPe.setDirect_write_time(rs.getLong(5));
            BPe.setDirect_writes(rs.getLong(6));
            BPe.setFiles_closed(rs.getLong(7));
            BPe.setPool_async_data_read_reqs(rs.getLong(8));
            BPe.setPool_async_data_reads(rs.getLong(9));
            BPe.setPool_async_data_writes(rs.getLong(10));
            BPe.setPool_async_index_reads(rs.getLong(11));
            BPe.setPool_async_index_writes(rs.getLong(12));
            BPe.setPool_async_read_time(rs.getLong(13));
            BPe.setPool_async_write_time(rs.getLong(14));
            BPe.setPool_data_from_estore(rs.getLong(15));
            BPe.setPool_data_l_reads(rs.getLong(16));
            BPe.setPool_data_p_reads(rs.getLong(17));
            BPe.setPool_data_to_estore(rs.getLong(18));
            BPe.setPool_data_writes(rs.getLong(19));
            BPe.setPool_index_from_estore(rs.getLong(20));
            BPe.setPool_index_l_reads(rs.getLong(21));
            BPe.setPool_index_p_reads(rs.getLong(22));
            BPe.setPool_index_to_estore(rs.getLong(23));
            BPe.setPool_index_writes(rs.getLong(24));
            BPe.setPool_read_time(rs.getLong(25));
            BPe.setPool_write_time(rs.getLong(26));
            BPe.setUnread_prefetch_pages(rs.getLong(27));
            // The start time goes into the static EventRecordHeader, not into the event, so after
            // the loop it holds the value from the last row read.
            EventRecordHeader.setEvm_start_time(rs.getTimestamp(28));
            BPe.setEvmon_flushes(rs.getLong(29));
            BPe.setEvmon_activates(rs.getLong(30));
            BPe.setPartial_record(rs.getShort(31));
            // NODE_NUMBER is read as a short and stored as the partition number, the reverse of
            // the mapping in insert.
            BPe.setPartition_number(rs.getShort(32));
            BPe.setDb_name(rs.getString(33));
            v.add(BPe);
        }
        return v;
    }

    /**
     * Because of the descending sort, the first row is the latest event; no row gives null. Column
     * 33, DB_NAME, is selected but not copied into the result here.
     */
    public BPEvent selectLast(Connection con, int LL_ID) throws SQLException
    {
        // Check if the PreparedStatement select is NULL
        if(select2==null)
            prepareSelectLast(con);
        
        // Set the corresponding values in the prepared statement
        select2.setInt(1,LL_ID);
        ResultSet rs = select2.executeQuery();
        BPEvent  BPe;
        if(rs.next()) {
            BPe = new BPEvent();
            BPe.setDirect_read_reqs(rs.getLong(1));
            BPe.setDirect_read_time(rs.getLong(2));
            BPe.setDirect_reads(rs.getLong(3));
            BPe.setDirect_write_reqs(rs.getLong(4));
            BPe.setDirect_write_time(rs.getLong(5));
            BPe.setDirect_writes(rs.getLong(6));
            BPe.setFiles_closed(rs.getLong(7));
            BPe.setPool_async_data_read_reqs(rs.getLong(8));
            BPe.setPool_async_data_reads(rs.getLong(9));
            BPe.setPool_async_data_writes(rs.getLong(10));
            BPe.setPool_async_index_reads(rs.getLong(11));
            BPe.setPool_async_index_writes(rs.getLong(12));
            BPe.setPool_async_read_time(rs.getLong(13));
            BPe.setPool_async_write_time(rs.getLong(14));
            BPe.setPool_data_from_estore(rs.getLong(15));
            BPe.setPool_data_l_reads(rs.getLong(16));
            BPe.setPool_data_p_reads(rs.getLong(17));
            BPe.setPool_data_to_estore(rs.getLong(18));
            BPe.setPool_data_writes(rs.getLong(19));
            BPe.setPool_index_from_estore(rs.getLong(20));
            BPe.setPool_index_l_reads(rs.getLong(21));
            BPe.setPool_index_p_reads(rs.getLong(22));
            BPe.setPool_index_to_estore(rs.getLong(23));
            BPe.setPool_index_writes(rs.getLong(24));
            BPe.setPool_read_time(rs.getLong(25));
            BPe.setPool_write_time(rs.getLong(26));
            BPe.setUnread_prefetch_pages(rs.getLong(27));
            // As in selectAll, this updates the shared header's start time as a side effect of the
            // read.
            EventRecordHeader.setEvm_start_time(rs.getTimestamp(28));
            BPe.setEvmon_flushes(rs.getLong(29));
            BPe.setEvmon_activates(rs.getLong(30));
            BPe.setPartial_record(rs.getShort(31));
            BPe.setPartition_number(rs.getShort(32));
            return BPe;
        }
        else
            return null;
    }
}
