/*
 * Reads the active partition set and its partitions and hosts from the monitoring schema's
 * PARTITION_SETS, PARTITION_TO_SETS and DB_PARTITIONS tables over a connection the caller supplies
 * and keeps open. The list, string and host getters each first call getPartitionSetID, then query
 * the set's partitions with that id. Every SQLException is swallowed, so a failed query gives "",
 * 0 or an empty collection instead of an error. The schema name comes from instanceData on each
 * call, and trace output goes through the router taken at construction.
 */
package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PEMonitoredPartitionSet {

	/*
	 * Attributes
	 */
	private static final String COPYRIGHT      = "Licensed Materials - Property of Sample Vendor\n" +
												 "5724-F89\n" +
												 "5724-F90\n" +
												 "5655-J49\n" +
												 "5655-J50\n" +
												 "5697-H82\n" +
												 "\n" +
												 "(C) Copyright Sample Vendor Inc. 1985, 2009.\n";


	// Globals
	protected PEInstanceData instanceData = null;
	/**
	 * May be null, so both trace helpers check it before printing.
	 */
	protected TraceRouter2 traceRouter = null;
	protected PEInstance peInstance = null;


	// Special partition values
	public static final int ALL_PARTS = -3;
	public static final int ALL_PARTS_GLOBAL = -4;
	public static final int ONE_PER_MACHINE = -5;




	/*
	 * Public methods
	 */

	// Constructor
	public PEMonitoredPartitionSet(PEInstance peInstance, PEInstanceData instanceData) {
		super();
		this.peInstance = peInstance;
		this.instanceData = instanceData;
		// instanceData must not be null; its trace router is read here once.
		this.traceRouter = instanceData.getTraceRouter();
	}


	// Reset partition set changes pending indicator
	public void resetChangePending(Connection con) {
		PreparedStatement pstmt = null;
		try {
			// The update has no WHERE clause, so it clears the pending flag on every partition set
			// row, not just the active one.
			pstmt = con.prepareStatement("update " +
										instanceData.getInstance().getI_schema_db2pm() +
										".PARTITION_SETs set PS_CHANGE_PENDING='N'");
			pstmt.execute();
		} catch (SQLException e) {}
		// Closing sits in its own try so the statement is released even when execute failed.
		try {
			if (pstmt!=null) pstmt.close();
		} catch (SQLException e) {}
	}


	// Get currently active partition set name
	public String getPartitionSetName(Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String tmpPartitionSetName = "";
		try {
			String cStmt = "select PS_NAME from " +
				instanceData.getInstance().getI_schema_db2pm() + 
				".PARTITION_SETS where PS_ACTIVE_SET='Y'";
			pstmt = con.prepareStatement(cStmt);
			rs = pstmt.executeQuery();
			// If several rows are active, the last one read wins; with none, the empty string is
			// returned.
			while(rs.next()) {
				tmpPartitionSetName = rs.getString(1);
			}
		} catch (SQLException e) {}
		try {
			if (rs!=null) rs.close();
			if (pstmt!=null) pstmt.close();
		} catch (SQLException e) {}
		return tmpPartitionSetName;
	}


	// Get currently active partition set id
	public int getPartitionSetID(Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Stays 0 when no set is active or the query fails, and the partition queries then run
		// with id 0.
		int id = 0;
		try {
			String cStmt = "select PS_ID from " +
				instanceData.getInstance().getI_schema_db2pm() + 
				".PARTITION_SETS where PS_ACTIVE_SET='Y'";
			pstmt = con.prepareStatement(cStmt);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				id = rs.getInt(1);
			}
		} catch (SQLException e) {}
		try {
			if (rs!=null) rs.close();
			if (pstmt!=null) pstmt.close();
		} catch (SQLException e) {}
		return id;
	}


	// Get partition numbers of the active partition set
	public String getPartitions(Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String partitions = null;
		int psId = getPartitionSetID(con);
		try {
			String cStmt = "select PTS_PARTITION_NUMBER from " +
				instanceData.getInstance().getI_schema_db2pm() + 
				".PARTITION_TO_SETS where PTS_PS_ID=? order by PTS_PARTITION_NUMBER desc ";
			pstmt = con.prepareStatement(cStmt);
			pstmt.setInt(1,psId);
			rs = pstmt.executeQuery();
			// Numbers are joined in descending order, so partitions 0, 1 and 3 give "3,1,0".
			while(rs.next()) {
				if (partitions==null) {
					partitions = rs.getString(1);
				} else {
					partitions += ("," + rs.getString(1));
				}
			}
		} catch (SQLException e) {}
		try {
			if (rs!=null) rs.close();
			if (pstmt!=null) pstmt.close();
		} catch (SQLException e) {}
		// No rows or a failed query yields "" rather than null.
		if (partitions==null) {
			partitions = "";
		}
		return partitions;
	}


	// Get partition numbers of the active partition set
	public List<Integer> getPartitionList(Connection con){
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int psId = getPartitionSetID(con);
		List<Integer> partitionList = new ArrayList<Integer>();
		try {
			String cStmt = "select PTS_PARTITION_NUMBER from " +
				instanceData.getInstance().getI_schema_db2pm() + 
				".PARTITION_TO_SETS where PTS_PS_ID=? order by PTS_PARTITION_NUMBER desc ";
			pstmt = con.prepareStatement(cStmt);
			pstmt.setInt(1,psId);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				try {
					// Integer.valueOf throws on a null or non-numeric column value; the inner
					// catch drops that row and keeps reading.
					Integer value = Integer.valueOf(rs.getString(1));
					partitionList.add(value);
				} catch (Exception e){
					// Skip values that are not numbers
				}
			}
		} catch (SQLException e) {}
		try {
			if (rs!=null) rs.close();
			if (pstmt!=null) pstmt.close();
		} catch (SQLException e) {}
		return partitionList;
	}

	// Get names of all hosts that carry partitions of the active partition set
	public Vector<String> getHosts(Connection con) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int psId = getPartitionSetID(con);
		Vector<String> hosts = new Vector<String>(10);
		try {
			// The join matches partition numbers of the active set, and DISTINCT leaves one entry
			// per host even when a host carries several partitions.
			String cStmt = "select DISTINCT HOST_NAME from " +
				instanceData.getInstance().getI_schema_db2pm() + ".DB_PARTITIONS as T1, " +
				instanceData.getInstance().getI_schema_db2pm() +
				".PARTITION_TO_SETS as T2 where T2.PTS_PS_ID=? and " +
				"T1.PARTITION_NUMBER=T2.PTS_PARTITION_NUMBER";
			pstmt = con.prepareStatement(cStmt);
			pstmt.setInt(1,psId);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				hosts.addElement(rs.getString(1));
			}
		} catch (SQLException e) {}
		try {
			if (rs!=null) rs.close();
			if (pstmt!=null) pstmt.close();
		} catch (SQLException e) {}
		return hosts;
	}




	/*
	 * Protected methods
	 */
	protected void writeToLog(String out) {
		// Log lines use trace level 3, while errors below use level 1.
		if (traceRouter!=null)
			traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
	}
	protected void writeToErr(Vector<String> errors) {
		String str = null;
		// Each message is trimmed and a null entry is written as "Null value", one trace line per
		// element.
		for (int i=0; i<errors.size(); i++) {
			str = errors.elementAt(i);
			str = str==null ? "Null value" : str.trim();
			writeToErr("Error message: "+str);
		}
	}
	protected void writeToErr(String out) {
		if (traceRouter!=null)
			traceRouter.println(TraceRouter2.SNAP, 1, getClass().getName(), out);
	}
}
