package com.ibm.db2pm.server.merger.to;

import com.ibm.db2pm.server.dataloader.to.IDimensionalTransactionExecution;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;

/**
 * @see com.ibm.db2pm.server.transactiontracker.to.UowTO
 *      <p>
 * @see com.ibm.db2pm.server.dataloader.to.IDimensionalTransactionExecution
 */
public class AggregatedUowTO extends UowTO implements TimestampedTransferObject, IDimensionalTransactionExecution {

	private static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-F89\n" + 
	"5724-F90\n" + 
	"5655-J49\n" + 
	"5655-J50\n" + 
	"5697-H82\n" + 
	"\n" + 
	"(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/** The sum of the POOL_READ_TIME over all members on which this UOW was */
	private long sumPoolReadTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** The sum of the POOL_WRITE_TIME over all members on which this UOW was */
	private long sumPoolWriteTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See CLIENT_IDLE_WAIT_TIME */
	private long sumClientIdleWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See DIRECT_READ_TIME */
	private long sumDirectReadTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See DIRECT_WRITE_TIME */
	private long sumDirectWriteTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See IPC_SEND_WAIT_TIME */
	private long sumIpcSendWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See IPC_RECV_WAIT_TIME */
	private long sumIpcRecvWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See LOCK_WAIT_TIME */
	private long sumLockWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See LOCK_WAITS */
	private long sumLockWaits = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See LOG_BUFFER_WAIT_TIME */
	private long sumLogBufferWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See LOG_DISK_WAIT_TIME */
	private long sumLogDiskWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See TCPIP_RECV_WAIT_TIME */
	private long sumTcpipRecvWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See TCPIP_SEND_WAIT_TIME */
	private long sumTcpipSendWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See WLM_QUEUE_TIME_TOTAL */
	private long sumWlmQueueTimeTotal = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See TOTAL_CPU_TIME */
	private long sumTotalCpuTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See TOTAL_WAIT_TIME */
	private long sumTotalWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See DIAGLOG_WRITE_WAIT_TIME */
	private long sumDiaglogWriteWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES; 
	/** See AUDIT_FILE_WRITE_WAIT_TIME */
	private long sumAuditFileWriteWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See AUDIT_SUBSYSTEM_WAIT_TIME */
	private long sumAuditSubsystemWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES; 
	/** See AUDIT_SUBSYSTEM_WAITS_TOTAL */
	private long sumAuditSubsystemWaitsTotal = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES; 
	/** See TOTAL_SORT_TIME */
	private long sumTotalSortTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** See NUM_ROWS_RETURNED */
	private long sumNumberOfRowsReturned = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/** Link to Member aggregated data for Coordinate member */
	private AggregatedMemberTO coordinateMember;
	
	// query execution related data
	private long numberOfRowsReturned = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Like the SUM_ fields above, every counter below starts at
	 * TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES. These are primitives, so there is no
	 * null to mark a missing value. A getter returns that sentinel until its setter has run. Code
	 * that adds, compares or averages these values has to test for the sentinel first, or it will
	 * be mixed into the result as if it were a measured number.
	 */
	private long numberOfExecutions = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCompileProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totaImplicitCompileProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalSectionProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRtnUserCodeProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCommitProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRollbackProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRunstatsProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalReorgProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalLoadProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long fcmSendWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long fcmRecvWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRqstTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long rowsRead = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCompilations = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalImplictCompilations = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long pkgCacheLookups = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long pkgCacheInserts = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long actCompletedTotal = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long actRejectedTotal = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long actAbortedTotal = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numThreshViolations = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long wlmQueueAssignmentTotal = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long postThresholdSorts = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long postShrthresholdSorts = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalSorts = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sortOverflows = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRoutineInvocations = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRoutineTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Application commits and internal commits are kept in separate fields, and nothing in this
	 * class adds them into one total. The two rollback counters further down work the same way.
	 */
	private long totalAppCommits = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long intCommits = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalAppRollbacks = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long intRollbacks = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * The sum and the top value of UOW log space are set independently. This class does not derive
	 * one from the other and does not check that the top value stays within the sum.
	 */
	private long sumUowLogSpaceUsed = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long topUowLogSpaceUsed = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numLogBufferFull = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * The PReads and LReads counters form two parallel groups of six. Each group is split into
	 * data, temp data, index, temp index, Xda and temp Xda. The write counters below come in three
	 * only, with no temp variants.
	 */
	private long poolDataPReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempDataPReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolIndexPReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempIndexPReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolXdaPReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempXdaPReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolDataLReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempDataLReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolIndexLReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempIndexLReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolXdaLReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempXdaLReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolDataWrites = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolIndexWrites = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolXdaWrites = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long directReads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long directWrites = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long deadlocks = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long lockTimeouts = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long lwThreshExceeded = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long lockEscals = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long fcmSendVolume = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long fcmReceivedVolume = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalLoadTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalReorgTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRunstats = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalReorgs = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalLoads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long agentWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalSectionSortProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long rowsModified = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * These two compile times are separate from totalCompileProcTime and
	 * totaImplicitCompileProcTime near the top of this block. Each one is set on its own, and none
	 * of them is computed from another.
	 */
	private long totalCompileTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalImpliciteCompileTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * serverMonitoredExecutions is independent of numberOfExecutions. Each has its own setter, and
	 * this class keeps no relation between the two.
	 */
	private long serverMonitoredExecutions = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	
	
	/**
	 * Gets the aggregated data of the coordinate member
	 * @return Returns an AggregatedMemberTO, aggregated details for coordinate Member
	 */
	public AggregatedMemberTO getAggregatedCoordinateMember() {
		// May return null. The field has no initializer and is only assigned by
		// setAggregatedCoordinateMember.
		return coordinateMember;
	}
	/**
	 * Sets the aggregated data of the coordinate member
	 * @param coordinateMember
	 */
	public void setAggregatedCoordinateMember(AggregatedMemberTO coordinateMember) {
		// Stores the given reference itself, not a copy. Later changes made through the caller's
		// AggregatedMemberTO are therefore visible through this object as well. Null is accepted
		// and removes the link.
		this.coordinateMember = coordinateMember;
	}
	
	/**
	 * The sum of the POOL_READ_TIME over all members on which this UOW was
	 */
	
	public long getSumPoolReadTime() {
		return sumPoolReadTime;
	}
	/**
	 * @param sumPoolReadTime
	 */
	public void setSumPoolReadTime(long sumPoolReadTime) {
		// There is no range check. Negative values and the sentinel are stored exactly as given,
		// so passing the sentinel marks the sum as unset again. The same holds for every setter in
		// this class.
		this.sumPoolReadTime = sumPoolReadTime;
	}
	
	/** The sum of the POOL_WRITE_TIME over all members on which this UOW was 
	 *  executed.
	 */
	public long getSumPoolWriteTime() {
		return sumPoolWriteTime;
	}
	/**
	 * @param sumPoolWriteTime
	 */
	public void setSumPoolWriteTime(long sumPoolWriteTime) {
		this.sumPoolWriteTime = sumPoolWriteTime;
	}
	
	/**See CLIENT_IDLE_WAIT_TIME*/
	public long getSumClientIdleWaitTime() {
		return sumClientIdleWaitTime;
	}
	/**
	 * @param sumClientIdleWaitTime
	 */
	public void setSumClientIdleWaitTime(long sumClientIdleWaitTime) {
		this.sumClientIdleWaitTime = sumClientIdleWaitTime;
	}
	/**See DIRECT_READ_TIME*/
	public long getSumDirectReadTime() {
		return sumDirectReadTime;
	}
	/**
	 * @param sumDirectReadTime
	 */
	public void setSumDirectReadTime(long sumDirectReadTime) {
		this.sumDirectReadTime = sumDirectReadTime;
	}
	
	/**See DIRECT_WRITE_TIME*/
	public long getSumDirectWriteTime() {
		return sumDirectWriteTime;
	}
	/**
	 * @param sumDirectWriteTime
	 */
	public void setSumDirectWriteTime(long sumDirectWriteTime) {
		this.sumDirectWriteTime = sumDirectWriteTime;
	}
	
	/**See IPC_SEND_WAIT_TIME*/
	public long getSumIpcSendWaitTime() {
		return sumIpcSendWaitTime;
	}
	/**
	 * @param sumIpcSendWaitTime
	 */
	public void setSumIpcSendWaitTime(long sumIpcSendWaitTime) {
		this.sumIpcSendWaitTime = sumIpcSendWaitTime;
	}
	
	/**See IPC_RECV_WAIT_TIME*/
	public long getSumIpcRecvWaitTime() {
		return sumIpcRecvWaitTime;
	}
	/**
	 * @param sumIpcRecvWaitTime
	 */
	public void setSumIpcRecvWaitTime(long sumIpcRecvWaitTime) {
		this.sumIpcRecvWaitTime = sumIpcRecvWaitTime;
	}
	/**See LOCK_WAIT_TIME*/
	public long getSumLockWaitTime() {
		return sumLockWaitTime;
	}
	/**
	 * @param sumLockWaitTime
	 */
	public void setSumLockWaitTime(long sumLockWaitTime) {
		this.sumLockWaitTime = sumLockWaitTime;
	}
	/**See LOCK_WAITS*/
	public long getSumLockWaits() {
		return sumLockWaits;
	}
	/**
	 * @param sumLockWaits
	 */
	public void setSumLockWaits(long sumLockWaits) {
		this.sumLockWaits = sumLockWaits;
	}
	
	/**See LOG_BUFFER_WAIT_TIME*/
	public long getSumLogBufferWaitTime() {
		return sumLogBufferWaitTime;
	}
	/**
	 * @param sumLogBufferWaitTime
	 */
	public void setSumLogBufferWaitTime(long sumLogBufferWaitTime) {
		this.sumLogBufferWaitTime = sumLogBufferWaitTime;
	}
	
	/**See LOG_DISK_WAIT_TIME*/
	public long getSumLogDiskWaitTime() {
		return sumLogDiskWaitTime;
	}
	/**
	 * @param sumLogDiskWaitTime
	 */
	public void setSumLogDiskWaitTime(long sumLogDiskWaitTime) {
		this.sumLogDiskWaitTime = sumLogDiskWaitTime;
	}
	
	/**See TCPIP_RECV_WAIT_TIME*/
	public long getSumTcpipRecvWaitTime() {
		return sumTcpipRecvWaitTime;
	}
	/**
	 * @param sumTcpipRecvWaitTime
	 */
	public void setSumTcpipRecvWaitTime(long sumTcpipRecvWaitTime) {
		this.sumTcpipRecvWaitTime = sumTcpipRecvWaitTime;
	}
	/**See TCPIP_SEND_WAIT_TIME*/
	public long getSumTcpipSendWaitTime() {
		return sumTcpipSendWaitTime;
	}
	/**
	 * @param sumTcpipSendWaitTime
	 */
	public void setSumTcpipSendWaitTime(long sumTcpipSendWaitTime) {
		this.sumTcpipSendWaitTime = sumTcpipSendWaitTime;
	}
	/**See WLM_QUEUE_TIME_TOTAL*/
	public long getSumWlmQueueTimeTotal() {
		return sumWlmQueueTimeTotal;
	}
	/**
	 * @param sumWlmQueueTimeTotal
	 */
	public void setSumWlmQueueTimeTotal(long sumWlmQueueTimeTotal) {
		this.sumWlmQueueTimeTotal = sumWlmQueueTimeTotal;
	}
	/**See TOTAL_CPU_TIME*/
	public long getSumTotalCpuTime() {
		return sumTotalCpuTime;
	}
	/**
	 * @param sumTotalCpuTime
	 */
	public void setSumTotalCpuTime(long sumTotalCpuTime) {
		this.sumTotalCpuTime = sumTotalCpuTime;
	}
	/**See TOTAL_WAIT_TIME*/
	public long getSumTotalWaitTime() {
		return sumTotalWaitTime;
	}
	/**
	 * @param sumTotalWaitTime
	 */
	public void setSumTotalWaitTime(long sumTotalWaitTime) {
		this.sumTotalWaitTime = sumTotalWaitTime;
	}
	/**See DIAGLOG_WRITE_WAIT_TIME*/
	public long getSumDiaglogWriteWaitTime() {
		return sumDiaglogWriteWaitTime;
	}
	/**
	 * @param sumDiaglogWriteWaitTime
	 */
	public void setSumDiaglogWriteWaitTime(long sumDiaglogWriteWaitTime) {
		this.sumDiaglogWriteWaitTime = sumDiaglogWriteWaitTime;
	}
	/**See AUDIT_FILE_WRITE_WAIT_TIME*/
	public long getSumAuditFileWriteWaitTime() {
		return sumAuditFileWriteWaitTime;
	}
	/**
	 * @param sumAuditFileWriteWaitTime
	 */
	public void setSumAuditFileWriteWaitTime(long sumAuditFileWriteWaitTime) {
		this.sumAuditFileWriteWaitTime = sumAuditFileWriteWaitTime;
	}
	/**See AUDIT_SUBSYSTEM_WAIT_TIME*/
	public long getSumAuditSubsystemWaitTime() {
		return sumAuditSubsystemWaitTime;
	}
	/**
	 * @param sumAuditSubsystemWaitTime
	 */
	public void setSumAuditSubsystemWaitTime(long sumAuditSubsystemWaitTime) {
		this.sumAuditSubsystemWaitTime = sumAuditSubsystemWaitTime;
	}
	
	/**See AUDIT_SUBSYSTEM_WAITS_TOTAL*/
	public long getSumAuditSubsystemWaitsTotal() {
		return sumAuditSubsystemWaitsTotal;
	}
	/**
	 * @param sumAuditSubsystemWaitsTotal
	 */
	public void setSumAuditSubsystemWaitsTotal(long sumAuditSubsystemWaitsTotal) {
		this.sumAuditSubsystemWaitsTotal = sumAuditSubsystemWaitsTotal;
	}
	/**See TOTAL_SORT_TIME*/
	public long getSumTotalSortTime() {
		return sumTotalSortTime;
	}
	/**
	 * @param sumTotalSortTime
	 */
	public void setSumTotalSortTime(long sumTotalSortTime) {
		this.sumTotalSortTime = sumTotalSortTime;
	}
	/**See NUM_ROWS_RETURNED*/
	public long getSumNumberOfRowsReturned() {
		// This sum is kept apart from numberOfRowsReturned. Setting one leaves the other at its
		// previous value or at the sentinel, and neither is computed from the other here.
		return sumNumberOfRowsReturned;
	}
	
	/**
	 * @param sumNumberOfRowsReturned
	 */
	public void setSumNumberOfRowsReturned(long sumNumberOfRowsReturned) {
		this.sumNumberOfRowsReturned = sumNumberOfRowsReturned;
	}
	
	/**
	 * @return the numberOfExecutions
	 */
	public long getNumberOfExecutions() {
		// Returns the sentinel until setNumberOfExecutions has run. That setter sits near the end
		// of the class, not next to this getter.
		return numberOfExecutions;
	}
	/**
	 * @return the totalCompileProcTime
	 */
	public long getTotalCompileProcTime() {
		return totalCompileProcTime;
	}
	/**
	 * @param totalCompileProcTime the totalCompileProcTime to set
	 */
	public void setTotalCompileProcTime(long totalCompileProcTime) {
		this.totalCompileProcTime = totalCompileProcTime;
	}
	/**
	 * @return the totaImplicitCompileProcTime
	 */
	public long getTotaImplicitCompileProcTime() {
		// The getter and setter names keep the field's spelling. Bean-style access by property
		// name therefore has to use totaImplicitCompileProcTime.
		return totaImplicitCompileProcTime;
	}
	/**
	 * @param totaImplicitCompileProcTime the totaImplicitCompileProcTime to set
	 */
	public void setTotaImplicitCompileProcTime(long totaImplicitCompileProcTime) {
		this.totaImplicitCompileProcTime = totaImplicitCompileProcTime;
	}
	/**
	 * @return the totalSectionProcTime
	 */
	public long getTotalSectionProcTime() {
		return totalSectionProcTime;
	}
	/**
	 * @param totalSectionProcTime the totalSectionProcTime to set
	 */
	public void setTotalSectionProcTime(long totalSectionProcTime) {
		this.totalSectionProcTime = totalSectionProcTime;
	}
	/**
	 * @return the totalRtnUserCodeProcTime
	 */
	public long getTotalRtnUserCodeProcTime() {
		return totalRtnUserCodeProcTime;
	}
	/**
	 * @param totalRtnUserCodeProcTime the totalRtnUserCodeProcTime to set
	 */
	public void setTotalRtnUserCodeProcTime(long totalRtnUserCodeProcTime) {
		this.totalRtnUserCodeProcTime = totalRtnUserCodeProcTime;
	}
	/**
	 * @return the totalCommitProcTime
	 */
	public long getTotalCommitProcTime() {
		return totalCommitProcTime;
	}
	/**
	 * @param totalCommitProcTime the totalCommitProcTime to set
	 */
	public void setTotalCommitProcTime(long totalCommitProcTime) {
		this.totalCommitProcTime = totalCommitProcTime;
	}
	/**
	 * @return the totalRollbackProcTime
	 */
	public long getTotalRollbackProcTime() {
		return totalRollbackProcTime;
	}
	/**
	 * @param totalRollbackProcTime the totalRollbackProcTime to set
	 */
	public void setTotalRollbackProcTime(long totalRollbackProcTime) {
		this.totalRollbackProcTime = totalRollbackProcTime;
	}
	/**
	 * @return the totalRunstatsProcTime
	 */
	public long getTotalRunstatsProcTime() {
		return totalRunstatsProcTime;
	}
	/**
	 * @param totalRunstatsProcTime the totalRunstatsProcTime to set
	 */
	public void setTotalRunstatsProcTime(long totalRunstatsProcTime) {
		this.totalRunstatsProcTime = totalRunstatsProcTime;
	}
	/**
	 * @return the totalReorgProcTime
	 */
	public long getTotalReorgProcTime() {
		return totalReorgProcTime;
	}
	/**
	 * @param totalReorgProcTime the totalReorgProcTime to set
	 */
	public void setTotalReorgProcTime(long totalReorgProcTime) {
		this.totalReorgProcTime = totalReorgProcTime;
	}
	/**
	 * @return the totalLoadProcTime
	 */
	public long getTotalLoadProcTime() {
		return totalLoadProcTime;
	}
	/**
	 * @param totalLoadProcTime the totalLoadProcTime to set
	 */
	public void setTotalLoadProcTime(long totalLoadProcTime) {
		this.totalLoadProcTime = totalLoadProcTime;
	}
	/**
	 * @return the fcmSendWaitTime
	 */
	public long getFcmSendWaitTime() {
		return fcmSendWaitTime;
	}
	/**
	 * @param fcmSendWaitTime the fcmSendWaitTime to set
	 */
	public void setFcmSendWaitTime(long fcmSendWaitTime) {
		this.fcmSendWaitTime = fcmSendWaitTime;
	}
	/**
	 * @return the fcmRecvWaitTime
	 */
	public long getFcmRecvWaitTime() {
		return fcmRecvWaitTime;
	}
	/**
	 * @param fcmRecvWaitTime the fcmRecvWaitTime to set
	 */
	public void setFcmRecvWaitTime(long fcmRecvWaitTime) {
		this.fcmRecvWaitTime = fcmRecvWaitTime;
	}
	/**
	 * @return the totalRqstTime
	 */
	public long getTotalRqstTime() {
		return totalRqstTime;
	}
	/**
	 * @param totalRqstTime the totalRqstTime to set
	 */
	public void setTotalRqstTime(long totalRqstTime) {
		this.totalRqstTime = totalRqstTime;
	}
	/**
	 * @return the rowsRead
	 */
	public long getRowsRead() {
		return rowsRead;
	}
	/**
	 * @param rowsRead the rowsRead to set
	 */
	public void setRowsRead(long rowsRead) {
		this.rowsRead = rowsRead;
	}
	/**
	 * @return the totalCompilations
	 */
	public long getTotalCompilations() {
		return totalCompilations;
	}
	/**
	 * @param totalCompilations the totalCompilations to set
	 */
	public void setTotalCompilations(long totalCompilations) {
		this.totalCompilations = totalCompilations;
	}
	/**
	 * @return the totalImplictCompilations
	 */
	public long getTotalImplictCompilations() {
		// The getter and setter names keep the field's spelling. Bean-style access by property
		// name therefore has to use totalImplictCompilations.
		return totalImplictCompilations;
	}
	/**
	 * @param totalImplictCompilations the totalImplictCompilations to set
	 */
	public void setTotalImplictCompilations(long totalImplictCompilations) {
		this.totalImplictCompilations = totalImplictCompilations;
	}
	/**
	 * @return the pkgCacheLookups
	 */
	public long getPkgCacheLookups() {
		return pkgCacheLookups;
	}
	/**
	 * @param pkgCacheLookups the pkgCacheLookups to set
	 */
	public void setPkgCacheLookups(long pkgCacheLookups) {
		this.pkgCacheLookups = pkgCacheLookups;
	}
	/**
	 * @return the pkgCacheInserts
	 */
	public long getPkgCacheInserts() {
		return pkgCacheInserts;
	}
	/**
	 * @param pkgCacheInserts the pkgCacheInserts to set
	 */
	public void setPkgCacheInserts(long pkgCacheInserts) {
		this.pkgCacheInserts = pkgCacheInserts;
	}
	/**
	 * @return the actCompletedTotal
	 */
	public long getActCompletedTotal() {
		return actCompletedTotal;
	}
	/**
	 * @param actCompletedTotal the actCompletedTotal to set
	 */
	public void setActCompletedTotal(long actCompletedTotal) {
		this.actCompletedTotal = actCompletedTotal;
	}
	/**
	 * @return the actRejectedTotal
	 */
	public long getActRejectedTotal() {
		return actRejectedTotal;
	}
	/**
	 * @param actRejectedTotal the actRejectedTotal to set
	 */
	public void setActRejectedTotal(long actRejectedTotal) {
		this.actRejectedTotal = actRejectedTotal;
	}
	/**
	 * @return the actAbortedTotal
	 */
	public long getActAbortedTotal() {
		return actAbortedTotal;
	}
	/**
	 * @param actAbortedTotal the actAbortedTotal to set
	 */
	public void setActAbortedTotal(long actAbortedTotal) {
		this.actAbortedTotal = actAbortedTotal;
	}
	/**
	 * @return the numThreshViolations
	 */
	public long getNumThreshViolations() {
		return numThreshViolations;
	}
	/**
	 * @param numThreshViolations the numThreshViolations to set
	 */
	public void setNumThreshViolations(long numThreshViolations) {
		this.numThreshViolations = numThreshViolations;
	}
	/**
	 * @return the wlmQueueAssignmentTotal
	 */
	public long getWlmQueueAssignmentTotal() {
		return wlmQueueAssignmentTotal;
	}
	/**
	 * @param wlmQueueAssignmentTotal the wlmQueueAssignmentTotal to set
	 */
	public void setWlmQueueAssignmentTotal(long wlmQueueAssignmentTotal) {
		this.wlmQueueAssignmentTotal = wlmQueueAssignmentTotal;
	}
	/**
	 * @return the postThresholdSorts
	 */
	public long getPostThresholdSorts() {
		return postThresholdSorts;
	}
	/**
	 * @param postThresholdSorts the postThresholdSorts to set
	 */
	public void setPostThresholdSorts(long postThresholdSorts) {
		this.postThresholdSorts = postThresholdSorts;
	}
	/**
	 * @return the postShrthresholdSorts
	 */
	public long getPostShrthresholdSorts() {
		return postShrthresholdSorts;
	}
	/**
	 * @param postShrthresholdSorts the postShrthresholdSorts to set
	 */
	public void setPostShrthresholdSorts(long postShrthresholdSorts) {
		this.postShrthresholdSorts = postShrthresholdSorts;
	}
	/**
	 * @return the totalSorts
	 */
	public long getTotalSorts() {
		return totalSorts;
	}
	/**
	 * @param totalSorts the totalSorts to set
	 */
	public void setTotalSorts(long totalSorts) {
		this.totalSorts = totalSorts;
	}
	/**
	 * @return the sortOverflows
	 */
	public long getSortOverflows() {
		return sortOverflows;
	}
	/**
	 * @param sortOverflows the sortOverflows to set
	 */
	public void setSortOverflows(long sortOverflows) {
		this.sortOverflows = sortOverflows;
	}
	/**
	 * @return the totalRoutineInvocations
	 */
	public long getTotalRoutineInvocations() {
		return totalRoutineInvocations;
	}
	/**
	 * @param totalRoutineInvocations the totalRoutineInvocations to set
	 */
	public void setTotalRoutineInvocations(long totalRoutineInvocations) {
		this.totalRoutineInvocations = totalRoutineInvocations;
	}
	
	
	/**
	 * @return the totalRoutineTime
	 */
	public long getTotalRoutineTime() {
		return totalRoutineTime;
	}
	/**
	 * @param totalRoutineTime the totalRoutineTime to set
	 */
	public void setTotalRoutineTime(long totalRoutineTime) {
		this.totalRoutineTime = totalRoutineTime;
	}
	/**
	 * @return the totalAppCommits
	 */
	public long getTotalAppCommits() {
		return totalAppCommits;
	}
	/**
	 * @param totalAppCommits the totalAppCommits to set
	 */
	public void setTotalAppCommits(long totalAppCommits) {
		this.totalAppCommits = totalAppCommits;
	}
	/**
	 * @return the intCommits
	 */
	public long getIntCommits() {
		return intCommits;
	}
	/**
	 * @param intCommits the intCommits to set
	 */
	public void setIntCommits(long intCommits) {
		this.intCommits = intCommits;
	}
	/**
	 * @return the totalAppRollbacks
	 */
	public long getTotalAppRollbacks() {
		return totalAppRollbacks;
	}
	/**
	 * @param totalAppRollbacks the totalAppRollbacks to set
	 */
	public void setTotalAppRollbacks(long totalAppRollbacks) {
		this.totalAppRollbacks = totalAppRollbacks;
	}
	/**
	 * @return the intRollbacks
	 */
	public long getIntRollbacks() {
		return intRollbacks;
	}
	/**
	 * @param intRollbacks the intRollbacks to set
	 */
	public void setIntRollbacks(long intRollbacks) {
		this.intRollbacks = intRollbacks;
	}
	/**
	 * @return the sumUowLogSpaceUsed
	 */
	public long getSumUowLogSpaceUsed() {
		return sumUowLogSpaceUsed;
	}
	/**
	 * @param sumUowLogSpaceUsed the sumUowLogSpaceUsed to set
	 */
	public void setSumUowLogSpaceUsed(long sumUowLogSpaceUsed) {
		this.sumUowLogSpaceUsed = sumUowLogSpaceUsed;
	}
	/**
	 * @return the topUowLogSpaceUsed
	 */
	public long getTopUowLogSpaceUsed() {
		return topUowLogSpaceUsed;
	}
	/**
	 * @param topUowLogSpaceUsed the topUowLogSpaceUsed to set
	 */
	public void setTopUowLogSpaceUsed(long topUowLogSpaceUsed) {
		this.topUowLogSpaceUsed = topUowLogSpaceUsed;
	}
	/**
	 * @return the numLogBufferFull
	 */
	public long getNumLogBufferFull() {
		return numLogBufferFull;
	}
	/**
	 * @param numLogBufferFull the numLogBufferFull to set
	 */
	public void setNumLogBufferFull(long numLogBufferFull) {
		this.numLogBufferFull = numLogBufferFull;
	}
	/**
	 * @return the poolDataPReads
	 */
	public long getPoolDataPReads() {
		return poolDataPReads;
	}
	/**
	 * @param poolDataPReads the poolDataPReads to set
	 */
	public void setPoolDataPReads(long poolDataPReads) {
		this.poolDataPReads = poolDataPReads;
	}
	/**
	 * @return the poolTempDataPReads
	 */
	public long getPoolTempDataPReads() {
		return poolTempDataPReads;
	}
	/**
	 * @param poolTempDataPReads the poolTempDataPReads to set
	 */
	public void setPoolTempDataPReads(long poolTempDataPReads) {
		this.poolTempDataPReads = poolTempDataPReads;
	}
	/**
	 * @return the poolIndexPReads
	 */
	public long getPoolIndexPReads() {
		return poolIndexPReads;
	}
	/**
	 * @param poolIndexPReads the poolIndexPReads to set
	 */
	public void setPoolIndexPReads(long poolIndexPReads) {
		this.poolIndexPReads = poolIndexPReads;
	}
	/**
	 * @return the poolTempIndexPReads
	 */
	public long getPoolTempIndexPReads() {
		return poolTempIndexPReads;
	}
	/**
	 * @param poolTempIndexPReads the poolTempIndexPReads to set
	 */
	public void setPoolTempIndexPReads(long poolTempIndexPReads) {
		this.poolTempIndexPReads = poolTempIndexPReads;
	}
	/**
	 * @return the poolXdaPReads
	 */
	public long getPoolXdaPReads() {
		return poolXdaPReads;
	}
	/**
	 * @param poolXdaPReads the poolXdaPReads to set
	 */
	public void setPoolXdaPReads(long poolXdaPReads) {
		this.poolXdaPReads = poolXdaPReads;
	}
	/**
	 * @return the poolTempXdaPReads
	 */
	public long getPoolTempXdaPReads() {
		return poolTempXdaPReads;
	}
	/**
	 * @param poolTempXdaPReads the poolTempXdaPReads to set
	 */
	public void setPoolTempXdaPReads(long poolTempXdaPReads) {
		this.poolTempXdaPReads = poolTempXdaPReads;
	}
	/**
	 * @return the poolDataLReads
	 */
	public long getPoolDataLReads() {
		return poolDataLReads;
	}
	/**
	 * @param poolDataLReads the poolDataLReads to set
	 */
	public void setPoolDataLReads(long poolDataLReads) {
		this.poolDataLReads = poolDataLReads;
	}
	/**
	 * @return the poolTempDataLReads
	 */
	public long getPoolTempDataLReads() {
		return poolTempDataLReads;
	}
	/**
	 * @param poolTempDataLReads the poolTempDataLReads to set
	 */
	public void setPoolTempDataLReads(long poolTempDataLReads) {
		this.poolTempDataLReads = poolTempDataLReads;
	}
	/**
	 * @return the poolIndexLReads
	 */
	public long getPoolIndexLReads() {
		return poolIndexLReads;
	}
	/**
	 * @param poolIndexLReads the poolIndexLReads to set
	 */
	public void setPoolIndexLReads(long poolIndexLReads) {
		this.poolIndexLReads = poolIndexLReads;
	}
	/**
	 * @return the poolTempIndexLReads
	 */
	public long getPoolTempIndexLReads() {
		return poolTempIndexLReads;
	}
	/**
	 * @param poolTempIndexLReads the poolTempIndexLReads to set
	 */
	public void setPoolTempIndexLReads(long poolTempIndexLReads) {
		this.poolTempIndexLReads = poolTempIndexLReads;
	}
	/**
	 * @return the poolXdaLReads
	 */
	public long getPoolXdaLReads() {
		return poolXdaLReads;
	}
	/**
	 * @param poolXdaLReads the poolXdaLReads to set
	 */
	public void setPoolXdaLReads(long poolXdaLReads) {
		this.poolXdaLReads = poolXdaLReads;
	}
	/**
	 * @return the poolTempXdaLReads
	 */
	public long getPoolTempXdaLReads() {
		return poolTempXdaLReads;
	}
	/**
	 * @param poolTempXdaLReads the poolTempXdaLReads to set
	 */
	public void setPoolTempXdaLReads(long poolTempXdaLReads) {
		this.poolTempXdaLReads = poolTempXdaLReads;
	}
	/**
	 * @return the poolDataWrites
	 */
	public long getPoolDataWrites() {
		return poolDataWrites;
	}
	/**
	 * @param poolDataWrites the poolDataWrites to set
	 */
	public void setPoolDataWrites(long poolDataWrites) {
		this.poolDataWrites = poolDataWrites;
	}
	/**
	 * @return the poolIndexWrites
	 */
	public long getPoolIndexWrites() {
		return poolIndexWrites;
	}
	/**
	 * @param poolIndexWrites the poolIndexWrites to set
	 */
	public void setPoolIndexWrites(long poolIndexWrites) {
		this.poolIndexWrites = poolIndexWrites;
	}
	/**
	 * @return the poolXdaWrites
	 */
	public long getPoolXdaWrites() {
		return poolXdaWrites;
	}
	/**
	 * @param poolXdaWrites the poolXdaWrites to set
	 */
	public void setPoolXdaWrites(long poolXdaWrites) {
		this.poolXdaWrites = poolXdaWrites;
	}
	/**
	 * @return the directReads
	 */
	public long getDirectReads() {
		return directReads;
	}
	/**
	 * @param directReads the directReads to set
	 */
	public void setDirectReads(long directReads) {
		this.directReads = directReads;
	}
	/**
	 * @return the directWrites
	 */
	public long getDirectWrites() {
		return directWrites;
	}
	/**
	 * @param directWrites the directWrites to set
	 */
	public void setDirectWrites(long directWrites) {
		this.directWrites = directWrites;
	}
	/**
	 * @return the deadlocks
	 */
	public long getDeadlocks() {
		return deadlocks;
	}
	/**
	 * @param deadlocks the deadlocks to set
	 */
	public void setDeadlocks(long deadlocks) {
		this.deadlocks = deadlocks;
	}
	/**
	 * @return the lockTimeouts
	 */
	public long getLockTimeouts() {
		return lockTimeouts;
	}
	/**
	 * @param lockTimeouts the lockTimeouts to set
	 */
	public void setLockTimeouts(long lockTimeouts) {
		this.lockTimeouts = lockTimeouts;
	}
	/**
	 * @return the lwThreshExceeded
	 */
	public long getLwThreshExceeded() {
		return lwThreshExceeded;
	}
	/**
	 * @param lwThreshExceeded the lwThreshExceeded to set
	 */
	public void setLwThreshExceeded(long lwThreshExceeded) {
		this.lwThreshExceeded = lwThreshExceeded;
	}
	/**
	 * @return the lockEscals
	 */
	public long getLockEscals() {
		return lockEscals;
	}
	/**
	 * @param lockEscals the lockEscals to set
	 */
	public void setLockEscals(long lockEscals) {
		this.lockEscals = lockEscals;
	}
	/**
	 * @return the fcmSendVolume
	 */
	public long getFcmSendVolume() {
		return fcmSendVolume;
	}
	/**
	 * @param fcmSendVolume the fcmSendVolume to set
	 */
	public void setFcmSendVolume(long fcmSendVolume) {
		this.fcmSendVolume = fcmSendVolume;
	}
	/**
	 * @return the fcmReceivedVolume
	 */
	public long getFcmReceivedVolume() {
		return fcmReceivedVolume;
	}
	/**
	 * @param fcmReceivedVolume the fcmReceivedVolume to set
	 */
	public void setFcmReceivedVolume(long fcmReceivedVolume) {
		this.fcmReceivedVolume = fcmReceivedVolume;
	}
	/**
	 * @return the totalLoadTime
	 */
	public long getTotalLoadTime() {
		return totalLoadTime;
	}
	/**
	 * @param totalLoadTime the totalLoadTime to set
	 */
	public void setTotalLoadTime(long totalLoadTime) {
		this.totalLoadTime = totalLoadTime;
	}
	/**
	 * @return the totalReorgTime
	 */
	public long getTotalReorgTime() {
		return totalReorgTime;
	}
	/**
	 * @param totalReorgTime the totalReorgTime to set
	 */
	public void setTotalReorgTime(long totalReorgTime) {
		this.totalReorgTime = totalReorgTime;
	}
	/**
	 * @return the totalRunstats
	 */
	public long getTotalRunstats() {
		return totalRunstats;
	}
	/**
	 * @param totalRunstats the totalRunstats to set
	 */
	public void setTotalRunstats(long totalRunstats) {
		this.totalRunstats = totalRunstats;
	}
	/**
	 * @return the totalReorgs
	 */
	public long getTotalReorgs() {
		return totalReorgs;
	}
	/**
	 * @param totalReorgs the totalReorgs to set
	 */
	public void setTotalReorgs(long totalReorgs) {
		this.totalReorgs = totalReorgs;
	}
	/**
	 * @return the totalLoads
	 */
	public long getTotalLoads() {
		return totalLoads;
	}
	/**
	 * @param totalLoads the totalLoads to set
	 */
	public void setTotalLoads(long totalLoads) {
		this.totalLoads = totalLoads;
	}
	/**
	 * @return the agentWaitTime
	 */
	public long getAgentWaitTime() {
		return agentWaitTime;
	}
	/**
	 * @param agentWaitTime the agentWaitTime to set
	 */
	public void setAgentWaitTime(long agentWaitTime) {
		this.agentWaitTime = agentWaitTime;
	}
	/**
	 * @return the totalSectionSortProcTime
	 */
	public long getTotalSectionSortProcTime() {
		return totalSectionSortProcTime;
	}
	/**
	 * @param totalSectionSortProcTime the totalSectionSortProcTime to set
	 */
	public void setTotalSectionSortProcTime(long totalSectionSortProcTime) {
		this.totalSectionSortProcTime = totalSectionSortProcTime;
	}
	/**
	 * @return the rowsModified
	 */
	public long getRowsModified() {
		return rowsModified;
	}
	/**
	 * @param rowsModified the rowsModified to set
	 */
	public void setRowsModified(long rowsModified) {
		this.rowsModified = rowsModified;
	}
	/**
	 * @return the totalCompileTime
	 */
	public long getTotalCompileTime() {
		return totalCompileTime;
	}
	/**
	 * @param totalCompileTime the totalCompileTime to set
	 */
	public void setTotalCompileTime(long totalCompileTime) {
		this.totalCompileTime = totalCompileTime;
	}
	/**
	 * @return the totalImpliciteCompileTime
	 */
	public long getTotalImpliciteCompileTime() {
		// The getter and setter names keep the field's spelling. Bean-style access by property
		// name therefore has to use totalImpliciteCompileTime.
		return totalImpliciteCompileTime;
	}
	/**
	 * @param totalImpliciteCompileTime the totalImpliciteCompileTime to set
	 */
	public void setTotalImpliciteCompileTime(long totalImpliciteCompileTime) {
		this.totalImpliciteCompileTime = totalImpliciteCompileTime;
	}
	/**
	 * @param numberOfExecutions the numberOfExecutions to set
	 */
	public void setNumberOfExecutions(long numberOfExecutions) {
		// Stores the count as given. A value of zero is kept as a real count of zero and is not
		// turned back into the sentinel.
		this.numberOfExecutions = numberOfExecutions;
	}
	
	/**
	 * @return the serverMonitoredExecutions
	 */
	public long getServerMonitoredExecutions() {
		return serverMonitoredExecutions;
	}
	/**
	 * @param serverMonitoredExecutions the serverMonitoredExecutions to set
	 */
	public void setServerMonitoredExecutions(long serverMonitoredExecutions) {
		this.serverMonitoredExecutions = serverMonitoredExecutions;
	}
	/**
	 * @return the numberOfRowsReturned
	 */
	public long getNumberOfRowsReturned() {
		// This is the per-query row count, not the SUM_NUMBER_OF_ROWS_RETURNED value. It is also
		// the one counter that toString does not print.
		return numberOfRowsReturned;
	}
	/**
	 * @param numberOfRowsReturned the numberOfRowsReturned to set
	 */
	public void setNumberOfRowsReturned(long numberOfRowsReturned) {
		this.numberOfRowsReturned = numberOfRowsReturned;
	}
	
	/**
	 * Builds a one-line text for logs and debugging. It lists the inherited identity fields first,
	 * then the per-member sums, then the per-query counters. Only the fields appended below appear
	 * in it, so a new counter stays out of the log text until it is added here as well.
	 * numberOfRowsReturned and the coordinate member are not part of this text.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("AggregatedUowTO: ");
		sb.append("COLLECTION_TIMESTAMP=");
		// historyToc is inherited from UowTO and is printed under the COLLECTION_TIMESTAMP label.
		// String.valueOf turns a null reference into the text null instead of throwing, so this
		// method works even before the identity fields are filled in.
		sb.append(String.valueOf(this.historyToc));
		// The text-valued identity fields are wrapped in square brackets, so an empty value shows
		// as [] and leading or trailing blanks stay visible. The numeric values further down are
		// printed bare, with no brackets.
		sb.append(", CLIENT_CONTEXT=[");
		sb.append(String.valueOf(this.clientContext));
		sb.append("], USERID=[");
		sb.append(String.valueOf(this.user));
		sb.append("], ACCOUNTING=[");
		sb.append(String.valueOf(this.accounting));
		sb.append("], APPL_TYPE=[");
		sb.append(String.valueOf(this.applType));
		sb.append("], APPLICATION=[");
		sb.append(String.valueOf(this.application));
		sb.append("], UOW_IDENTIFIER=[");
		sb.append(String.valueOf(this.uowIdentifier));
		// A counter nobody set prints as the raw sentinel number it was initialised with, not as
		// an empty value. A reader of the log has to know that number to tell an unset counter
		// from a measured one. A set value of 120, for example, prints as SUM_POOL_READ_TIME=120.
		sb.append("], SUM_POOL_READ_TIME=");
		sb.append(String.valueOf(this.sumPoolReadTime));
		sb.append(", SUM_POOL_WRITE_TIME=");
		sb.append(String.valueOf(this.sumPoolWriteTime));
		sb.append(", SUM_CLIENT_IDLE_WAIT_TIME=");
		sb.append(String.valueOf(this.sumClientIdleWaitTime));
		sb.append(", SUM_DIRECT_READ_TIME=");
		sb.append(String.valueOf(this.sumDirectReadTime));
		sb.append(", SUM_DIRECT_WRITE_TIME=");
		sb.append(String.valueOf(this.sumDirectWriteTime));
		sb.append(", SUM_IPC_SEND_WAIT_TIME=");
		sb.append(String.valueOf(this.sumIpcSendWaitTime));
		sb.append(", SUM_IPC_RECV_WAIT_TIME=");
		sb.append(String.valueOf(this.sumIpcRecvWaitTime));
		sb.append(", SUM_LOCK_WAIT_TIME=");
		sb.append(String.valueOf(this.sumLockWaitTime));
		sb.append(", SUM_LOCK_WAITS=");
		sb.append(String.valueOf(this.sumLockWaits));
		sb.append(", SUM_LOG_BUFFER_WAIT_TIME=");
		sb.append(String.valueOf(this.sumLogBufferWaitTime));
		sb.append(", SUM_LOG_DISK_WAIT_TIME=");
		sb.append(String.valueOf(this.sumLogDiskWaitTime));
		sb.append(", SUM_TCPIP_RECV_WAIT_TIME=");
		sb.append(String.valueOf(this.sumTcpipRecvWaitTime));
		sb.append(", SUM_TCPIP_SEND_WAIT_TIME=");
		sb.append(String.valueOf(this.sumTcpipSendWaitTime));
		sb.append(", SUM_WLM_QUEUE_TIME_TOTAL=");
		sb.append(String.valueOf(this.sumWlmQueueTimeTotal));
		sb.append(", SUM_TOTAL_CPU_TIME=");
		sb.append(String.valueOf(this.sumTotalCpuTime));
		sb.append(", SUM_TOTAL_WAIT_TIME=");
		sb.append(String.valueOf(this.sumTotalWaitTime));
		sb.append(", SUM_DIAGLOG_WRITE_WAIT_TIME=");
		sb.append(String.valueOf(this.sumDiaglogWriteWaitTime));
		sb.append(", SUM_AUDIT_FILE_WRITE_WAIT_TIME=");
		sb.append(String.valueOf(this.sumAuditFileWriteWaitTime));
		sb.append(", SUM_AUDIT_SUBSYSTEM_WAIT_TIME=");
		sb.append(String.valueOf(this.sumAuditSubsystemWaitTime));
		sb.append(", SUM_AUDIT_SUBSYSTEM_WAITS_TOTAL=");
		sb.append(String.valueOf(this.sumAuditSubsystemWaitsTotal));
		sb.append(", SUM_TOTAL_SORT_TIME=");
		sb.append(String.valueOf(this.sumTotalSortTime));
		sb.append(", SUM_NUMBER_OF_ROWS_RETURNED=");
		sb.append(String.valueOf(this.sumNumberOfRowsReturned));
		
		// The per-query counters start here. Unlike the SUM_ fields above, nothing in this class
		// states that they were added up over members.
		sb.append(", TOTAL_COMPILE_PROC_TIME=");
		sb.append(String.valueOf(this.totalCompileProcTime));
		sb.append(", TOTAL_IMPLICIT_COMPILE_PROC_TIME=");
		sb.append(String.valueOf(this.totaImplicitCompileProcTime));
		sb.append(", TOTAL_SECTION_PROC_TIME=");
		sb.append(String.valueOf(this.totalSectionProcTime));
		sb.append(", TOTAL_RTN_USER_CODE_PROC_TIME=");
		sb.append(String.valueOf(this.totalRtnUserCodeProcTime));
		sb.append(", TOTAL_COMMIT_PROC_TIME=");
		sb.append(String.valueOf(this.totalCommitProcTime));
		sb.append(", TOTAL_ROLLBACK_PROC_TIME=");
		sb.append(String.valueOf(this.totalRollbackProcTime));
		sb.append(", TOTAL_RUNSTATS_PROC_TIME=");
		sb.append(String.valueOf(this.totalRunstatsProcTime));
		sb.append(", TOTAL_REORG_PROC_TIME=");
		sb.append(String.valueOf(this.totalReorgProcTime));
		sb.append(", TOTAL_LOAD_PROC_TIME=");
		sb.append(String.valueOf(this.totalLoadProcTime));
		sb.append(", FCM_SEND_WAIT_TIME=");
		sb.append(String.valueOf(this.fcmSendWaitTime));
		sb.append(", FCM_RECV_WAIT_TIME=");
		sb.append(String.valueOf(this.fcmRecvWaitTime));
		sb.append(", TOTAL_RQST_TIME=");
		sb.append(String.valueOf(this.totalRqstTime));
		sb.append(", ROWS_READ=");
		sb.append(String.valueOf(this.rowsRead));
		sb.append(", TOTAL_COMPILATIONS=");
		sb.append(String.valueOf(this.totalCompilations));
		sb.append(", TOTAL_IMPLICT=");
		sb.append(String.valueOf(this.totalImplictCompilations));
		sb.append(", PKG_CACHE_LOOKUPS=");
		sb.append(String.valueOf(this.pkgCacheLookups));
		sb.append(", PKG_CACHE_INSERTS=");
		sb.append(String.valueOf(this.pkgCacheInserts));
		sb.append(", ACT_COMPLETED_TOTAL=");
		sb.append(String.valueOf(this.actCompletedTotal));
		sb.append(", ACT_REJECTED_TOTAL=");
		sb.append(String.valueOf(this.actRejectedTotal));
		sb.append(", ACT_ABORTED_TOTAL=");
		sb.append(String.valueOf(this.actAbortedTotal));
		sb.append(", NUM_THRES_VIOLATIONS=");
		sb.append(String.valueOf(this.numThreshViolations));
		sb.append(", WLM_QUEUE_ASSIGNMENT_TOTAL=");
		sb.append(String.valueOf(this.wlmQueueAssignmentTotal));
		sb.append(", POST_TRESHOLD_SORTS=");
		sb.append(String.valueOf(this.postThresholdSorts));
		sb.append(", POST_SHRTHRESHOLD_SORTS=");
		sb.append(String.valueOf(this.postShrthresholdSorts));
		sb.append(", TOTAL_SORTS=");
		sb.append(String.valueOf(this.totalSorts));
		sb.append(", SORT_OVERFLOWS=");
		sb.append(String.valueOf(this.sortOverflows));
		sb.append(", TOTAL_ROUTINE_INVOCATIONS=");
		sb.append(String.valueOf(this.totalRoutineInvocations));
		sb.append(", TOTAL_ROUTINE_TIME=");
		sb.append(String.valueOf(this.totalRoutineTime));
		sb.append(", TOTAL_APP_COMMITS=");
		sb.append(String.valueOf(this.totalAppCommits));
		sb.append(", INT_COMMITS=");
		sb.append(String.valueOf(this.intCommits));
		sb.append(", TOTAL_APP_ROLLBACKS=");
		sb.append(String.valueOf(this.totalAppRollbacks));
		sb.append(", INT_ROLLBACKS=");
		sb.append(String.valueOf(this.intRollbacks));
		sb.append(", SUM_UOW_LOG_SPACE_USED=");
		sb.append(String.valueOf(this.sumUowLogSpaceUsed));
		sb.append(", TOP_UOW_LOG_SPACE_USED=");
		sb.append(String.valueOf(this.topUowLogSpaceUsed));
		sb.append(", NUM_LOG_BUFFER_FULL=");
		sb.append(String.valueOf(this.numLogBufferFull));
		sb.append(", POOL_DATA_P_READS=");
		sb.append(String.valueOf(this.poolDataPReads));
		sb.append(", POOL_TEMP_DATA_P_READS=");
		sb.append(String.valueOf(this.poolTempDataPReads));
		sb.append(", POOL_INDEX_P_READS=");
		sb.append(String.valueOf(this.poolIndexPReads));
		sb.append(", POOL_TEMP_INDEX_P_READS=");
		sb.append(String.valueOf(this.poolTempIndexPReads));
		sb.append(", POOL_XDA_P_READS=");
		sb.append(String.valueOf(this.poolXdaPReads));
		sb.append(", POOL_TEMP_XDA_P_READS=");
		sb.append(String.valueOf(this.poolTempXdaPReads));
		sb.append(", POOL_DATA_READS=");
		sb.append(String.valueOf(this.poolDataLReads));
		sb.append(", POOL_TEMP_DATA_READS=");
		sb.append(String.valueOf(this.poolTempDataLReads));
		sb.append(", POOL_INDEX_L_READS=");
		sb.append(String.valueOf(this.poolIndexLReads));
		sb.append(", POOL_TEMP_INDEX_L_READS=");
		sb.append(String.valueOf(this.poolTempIndexLReads));
		sb.append(", POOL_XDA_READS=");
		sb.append(String.valueOf(this.poolXdaLReads));
		sb.append(", POOL_TEMP_XDA_READS=");
		sb.append(String.valueOf(this.poolTempXdaLReads));
		sb.append(", POOL_DATA_WRITES=");
		sb.append(String.valueOf(this.poolDataWrites));
		sb.append(", POOL_INDEX_WRITES=");
		sb.append(String.valueOf(this.poolIndexWrites));
		sb.append(", POOL_XDA_WRITES=");
		sb.append(String.valueOf(this.poolXdaWrites));
		sb.append(", DIRECT_READS=");
		sb.append(String.valueOf(this.directReads));
		sb.append(", DIRECT_WRITES=");
		sb.append(String.valueOf(this.directWrites));
		sb.append(", DEADLOCKS=");
		sb.append(String.valueOf(this.deadlocks));
		sb.append(", LOCK_TIMEOUTS=");
		sb.append(String.valueOf(this.lockTimeouts));
		sb.append(", LW_THRESH_EXCEEDED=");
		sb.append(String.valueOf(this.lwThreshExceeded));
		sb.append(", LOCK_ESCALS=");
		sb.append(String.valueOf(this.lockEscals));
		sb.append(", FCM_SEND_VOLUME=");
		sb.append(String.valueOf(this.fcmSendVolume));
		sb.append(", FCM_RECEIVED_VOLUME=");
		sb.append(String.valueOf(this.fcmReceivedVolume));
		sb.append(", TOTAL_LOAD_TIME=");
		sb.append(String.valueOf(this.totalLoadTime));
		sb.append(", TOTAL_REORG_TIME=");
		sb.append(String.valueOf(this.totalReorgTime));
		sb.append(", TOTAL_RUNSTATS=");
		sb.append(String.valueOf(this.totalRunstats));
		sb.append(", TOTAL_REORGS=");
		sb.append(String.valueOf(this.totalReorgs));
		sb.append(", TOTAL_LOADS=");
		sb.append(String.valueOf(this.totalLoads));
		sb.append(", AGENT_WAIT_TIME=");
		sb.append(String.valueOf(this.agentWaitTime));
		sb.append(", TOTAL_SECTION_SORT_PROC_TIME=");
		sb.append(String.valueOf(this.totalSectionSortProcTime));
		sb.append(", ROWS_MODIFIED=");
		sb.append(String.valueOf(this.rowsModified));
		sb.append(", TOTAL_COMPILE_TIME=");
		sb.append(String.valueOf(this.totalCompileTime));
		sb.append(", TOTAL_IMPLICITE_COMPILE_TIME=");
		sb.append(String.valueOf(this.totalImpliciteCompileTime));
		
		// These two use StringBuilder.append(long) directly. That gives the same digits as the
		// String.valueOf calls used above.
		sb.append(", NUMBER_OF_EXECUTIONS=");
		sb.append(this.numberOfExecutions);
		sb.append(", SERVER_MONITORED_EXECUTIONS=");
		sb.append(this.serverMonitoredExecutions);
		
		// The label is always written. When members is null or empty, nothing follows it and this
		// part of the text ends in MEMBERs=. Otherwise the members object's own toString supplies
		// the list that follows.
		sb.append(", MEMBERs=");
		// The null test comes first, so size() is never called on a null members reference.
		if (this.members != null && this.members.size() > 0) {
			sb.append(this.members.toString());
		}
		
		sb.append("");
		return sb.toString();
	}
	
	
	
}
