/*
 * Carries one member's row of collected metrics as a mutable transfer object. It holds links to a
 * history entry, a client context and four dimension objects, plus a short member ID and a long
 * list of long counters and durations. Each metric starts at a null value defined in
 * TransferObjectTools and changes only through its own setter; nothing here computes, sums or
 * validates values. getDimensions bundles accounting, application, applType and user into a fresh
 * DimensionsTO on each call, and equals, hashCode and toString all build on it. Equality uses only
 * the client context, member ID and dimensions, and getCollectionTimestamp needs the history entry
 * to be set first.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

public class MemberTO implements IDimensionalMember {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

	// foreign keys
	private HistoryTocTO 	historyToc;
	/**
	 * The client context is one of the three inputs to equals and hashCode, unlike historyToc
	 * above, so replacing it changes this object's identity. It starts null, and toString then
	 * prints it inside brackets as null.
	 */
	private ClientContextTO clientContext;
	/**
	 * Apart from their own getters, these four references are read only by getDimensions, so they
	 * reach equals, hashCode and toString solely through the DimensionsTO built there. Each of
	 * them starts null until its setter runs.
	 */
	private ApplicationTO 	application;
	private UserTO 			user;
	private AccountingTO 	accounting;
	private ApplTypeTO		applType;

	// own keys
	private short		memberID = TransferObjectTools.SHORT_NULL_VALUE_FOR_PRIMITIVES;

	// counts and durations
	private long sumPoolReadTime 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Like sumPoolReadTime above, every metric field from here down to intervalLength starts at
	 * TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES, because a primitive long cannot hold
	 * null. The getters hand that value back unchanged, so code that adds or averages these fields
	 * has to test for it first or the null value enters the arithmetic.
	 */
	private long sumPoolWriteTime 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumClientIdleWaitTime 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumDirectReadTime 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumDirectWriteTime 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumIpcSendWaitTime 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumIpcRecvWaitTime 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumLockWaitTime 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumLockWaits 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumLogBufferWaitTime		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumLogDiskWaitTime 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumTcpipRecvWaitTime 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumTcpipSendWaitTime 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumWlmQueueTimeTotal 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumTotalCpuTime			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumTotalWaitTime			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumDiaglogWriteWaitTime	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumAuditFileWriteWaitTime	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
    private long sumAuditSubsystemWaitTime	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
    private long sumAuditSubsystemWaitsTotl	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
    private long sumTotalSortTime			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
    private long numberOfRowsReturned 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
    /**
     * numberOfExecutions and serverMonitoredExecutions are two separate counters with their own
     * setters. Nothing in this class keeps one bounded by the other or derives one from the other.
     */
    private long numberOfExecutions	 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCompileProcTime	 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * The field and both of its accessors use the spelling totaImplicitCompileProcTime, so callers
	 * reach it through getTotaImplicitCompileProcTime and setTotaImplicitCompileProcTime. Only
	 * toString uses a different label, TOTAL_IMPLICIT_COMPILE_PROC_TIME, and renaming the
	 * accessors changes the public API of this class.
	 */
	private long totaImplicitCompileProcTime	 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalSectionProcTime	 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRtnUserCodeProcTime	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCommitProcTime	 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRollbackProcTime	 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRunstatsProcTime	 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalReorgProcTime	 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalLoadProcTime		 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long fcmSendWaitTime		 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long fcmRecvWaitTime		 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRqstTime			 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalAppRqstTime		 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long rowsRead					= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCompilations			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * The accessors keep the spelling totalImplictCompilations. toString labels this field
	 * TOTAL_IMPLICT, which is shorter than the field-based labels printed around it.
	 */
	private long totalImplictCompilations	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long pkgCacheLookups		 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long pkgCacheInserts	 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long actCompletedTotal	 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long actRejectedTotal			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long actAbortedTotal			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numThreshViolations 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long wlmQueueAssignmentTotal	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long postThresholdSorts		 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long postShrthresholdSorts 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalSorts 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sortOverflows		 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRoutineInvocations 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRoutineTime		 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalAppCommits 	 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long intCommits		 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalAppRollbacks 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long intRollbacks 	 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumUowLogSpaceUsed 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long topUowLogSpaceUsed 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numLogBufferFull	 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolDataPReads				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempDataPReads 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolIndexPReads 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempIndexPReads 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolXdaPReads 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempXdaPReads 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * The six LReads fields from here carry an L in their names. toString prints four of them
	 * without it (POOL_DATA_READS, POOL_TEMP_DATA_READS, POOL_XDA_READS, POOL_TEMP_XDA_READS),
	 * while the two index fields keep L_READS, so text read back from toString has to expect both
	 * forms.
	 */
	private long poolDataLReads 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempDataLReads 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolIndexLReads 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempIndexLReads 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolXdaLReads 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolTempXdaLReads 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolDataWrites 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolIndexWrites 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long poolXdaWrites 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long directReads 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long directWrites 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long deadlocks 					= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long lockTimeouts 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long lwThreshExceeded 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long lockEscals 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long fcmSendVolume	 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long fcmReceivedVolume 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalLoadTime	 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalReorgTime	 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRunstatsTime	 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRunstats 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalReorgs		 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalLoads 				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long agentWaitTime	 			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalSectionSortProcTime 		= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long rowsModified				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCompileTime			= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * This field sits beside totalCompileTime but is set and read on its own. Its accessors keep
	 * the spelling getTotalImpliciteCompileTime and setTotalImpliciteCompileTime, and toString
	 * prints it as TOTAL_IMPLICITE_COMPILE_TIME.
	 */
	private long totalImpliciteCompileTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * The accessors for this field come last among the metric accessors, and toString prints it as
	 * the very last value, right after NUMBER_OF_EXECUTIONS.
	 */
	private long serverMonitoredExecutions 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long tcpipSendVolume		 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long tcpipRecvVolume		 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long ipcSendVolume			 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long ipcRecvVolume			 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * The setter for sumServerTime takes a parameter named value instead of the field name and is
	 * declared before its getter. Its behaviour is the same plain assignment used for every other
	 * metric.
	 */
	private long sumServerTime			 	= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Like every other metric, intervalLength is stored as given, with no unit conversion or range
	 * check. Its getter and setter are split around the sumServerTime accessors.
	 */
	private long intervalLength				= TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;


	/**
	 * Reads the timestamp through the history entry on each call instead of keeping a copy, so the
	 * result follows whatever historyToc currently points to. If it is called before
	 * setHistoryToc, or after historyToc has been set to null, it throws NullPointerException. It
	 * is the only getter here that dereferences another object.
	 */
	public long getCollectionTimestamp() { return this.historyToc.getCollectionTimestamp(); }

	/**
	 * Returns the held reference itself, so changes made through the returned object are also seen
	 * by this transfer object.
	 */
	public HistoryTocTO getHistoryToc() {
		return this.historyToc;
	}

	/**
	 * The history entry feeds getCollectionTimestamp and toString but not equals or hashCode. Two
	 * objects for the same member, context and dimensions therefore compare equal even when they
	 * hold different history entries.
	 */
	public void setHistoryToc(HistoryTocTO historyToc) {
		this.historyToc = historyToc;
	}

	public ClientContextTO getClientContext() { return this.clientContext; }

	/**
	 * The client context feeds hashCode. Replacing it after this object has been stored in a
	 * hash-based collection moves it to a different bucket, so later lookups for it in that
	 * collection can miss.
	 */
	public void setClientContext(ClientContextTO clientContext) { this.clientContext = clientContext; }

	public ApplicationTO getApplication() { return this.application; }

	/**
	 * Each of the four dimension setters changes what getDimensions builds next, and through it
	 * what equals and hashCode return. The same caution as for setClientContext applies to objects
	 * already held in hash-based collections.
	 */
	public void setApplication(ApplicationTO application) { this.application = application; }

	public UserTO getUser() { return this.user; }

	public void setUser(UserTO user) { this.user = user; }

	public AccountingTO getAccounting() { return this.accounting; }

	public void setAccounting(AccountingTO accounting) { this.accounting = accounting; }

	public ApplTypeTO getApplType() { return this.applType; }

	public void setApplType(ApplTypeTO applType) { this.applType = applType; }

	/**
	 * Returns the raw short. hashCode widens it to int and adds it directly into the hash.
	 */
	public short getMemberID() { return this.memberID; }

	/**
	 * memberID is a short, so a caller holding an int or long must narrow it before calling, and
	 * values outside -32768 to 32767 wrap in that cast. Until this setter runs, the field holds
	 * TransferObjectTools.SHORT_NULL_VALUE_FOR_PRIMITIVES rather than zero.
	 */
	public void setMemberID(short memberID) { this.memberID = memberID; }

	/**
	 * Builds a new DimensionsTO on every call from the four current dimension references, so two
	 * calls return distinct instances that must be compared with equals, not ==. equals, hashCode
	 * and toString all call this, so each of them allocates at least one DimensionsTO.
	 */
	@Override
	public DimensionsTO getDimensions() {
		// The references are passed in the order accounting, application, applType, user, which
		// follows the DimensionsTO constructor rather than the order the fields are declared in.
		// Keep that order if either side changes.
		return new DimensionsTO(this.accounting,this.application,this.applType,this.user);
	}

	/**
	 * The metric accessors from here on store and return values unchanged, with no range check or
	 * unit conversion. Negative numbers and the null value are accepted as given, so a getter
	 * cannot tell an unset field from one explicitly set to that value.
	 */
	public long getNumberOfRowsReturned() { return this.numberOfRowsReturned; }

	public void setNumberOfRowsReturned(long numberOfRowsReturned) { this.numberOfRowsReturned = numberOfRowsReturned; }

	public long getSumPoolReadTime() { return this.sumPoolReadTime; }

	public void setSumPoolReadTime(long sumPoolReadTime) { this.sumPoolReadTime = sumPoolReadTime; }

	public long getSumPoolWriteTime() { return this.sumPoolWriteTime; }

	public void setSumPoolWriteTime(long sumPoolWriteTime) { this.sumPoolWriteTime = sumPoolWriteTime; }

	public long getSumClientIdleWaitTime() { return this.sumClientIdleWaitTime; }

	public void setSumClientIdleWaitTime(long sumClientIdleWaitTime) { this.sumClientIdleWaitTime = sumClientIdleWaitTime; }

	public long getSumDirectReadTime() { return this.sumDirectReadTime; }

	public void setSumDirectReadTime(long sumDirectReadTime) { this.sumDirectReadTime = sumDirectReadTime; }

	public long getSumDirectWriteTime() { return this.sumDirectWriteTime; }

	public void setSumDirectWriteTime(long sumDirectWriteTime) { this.sumDirectWriteTime = sumDirectWriteTime; }

	public long getSumIpcSendWaitTime() { return this.sumIpcSendWaitTime; }

	public void setSumIpcSendWaitTime(long sumIpcSendWaitTime) { this.sumIpcSendWaitTime = sumIpcSendWaitTime; }

	public long getSumIpcRecvWaitTime() { return this.sumIpcRecvWaitTime; }

	public void setSumIpcRecvWaitTime(long sumIpcRecvWaitTime) { this.sumIpcRecvWaitTime = sumIpcRecvWaitTime; }

	public long getSumLockWaitTime() { return this.sumLockWaitTime; }

	public void setSumLockWaitTime(long sumLockWaitTime) { this.sumLockWaitTime = sumLockWaitTime; }

	/**
	 * sumLockWaits is stored beside the lock wait time, but the two are never combined here. Any
	 * per-wait figure derived from them is left to callers, for example 900 from a wait time of
	 * 4500 over 5 waits.
	 */
	public long getSumLockWaits() { return this.sumLockWaits; }

	public void setSumLockWaits(long sumLockWaits) { this.sumLockWaits = sumLockWaits; }

	public long getSumLogBufferWaitTime() { return this.sumLogBufferWaitTime; }

	public void setSumLogBufferWaitTime(long sumLogBufferWaitTime) { this.sumLogBufferWaitTime = sumLogBufferWaitTime; }

	public long getSumLogDiskWaitTime() { return this.sumLogDiskWaitTime; }

	public void setSumLogDiskWaitTime(long sumLogDiskWaitTime) { this.sumLogDiskWaitTime = sumLogDiskWaitTime; }

	public long getSumTcpipRecvWaitTime() { return this.sumTcpipRecvWaitTime; }

	public void setSumTcpipRecvWaitTime(long sumTcpipRecvWaitTime) { this.sumTcpipRecvWaitTime = sumTcpipRecvWaitTime; }

	public long getSumTcpipSendWaitTime() { return this.sumTcpipSendWaitTime; }

	public void setSumTcpipSendWaitTime(long sumTcpipSendWaitTime) { this.sumTcpipSendWaitTime = sumTcpipSendWaitTime; }

	public long getSumWlmQueueTimeTotal() { return this.sumWlmQueueTimeTotal; }

	public void setSumWlmQueueTimeTotal(long sumWlmQueueTimeTotal) { this.sumWlmQueueTimeTotal = sumWlmQueueTimeTotal; }

	/**
	 * sumTotalCpuTime and sumTotalWaitTime are stored independently of the component wait times
	 * above. The class never checks that the parts add up to a total, so inconsistent values pass
	 * through as set.
	 */
	public long getSumTotalCpuTime() { return this.sumTotalCpuTime; }

	public void setSumTotalCpuTime(long sumTotalCpuTime) { this.sumTotalCpuTime = sumTotalCpuTime; }

	public long getSumTotalWaitTime() { return this.sumTotalWaitTime; }

	public void setSumTotalWaitTime(long sumTotalWaitTime) { this.sumTotalWaitTime = sumTotalWaitTime; }


	/**
	 * The diaglog and audit wait fields from here on follow SUM_TOTAL_WAIT_TIME in toString in the
	 * same order as their accessors appear.
	 */
	public long getSumDiaglogWriteWaitTime() {
		return this.sumDiaglogWriteWaitTime;
	}


	public void setSumDiaglogWriteWaitTime(long sumDiaglogWriteWaitTime) {
		this.sumDiaglogWriteWaitTime = sumDiaglogWriteWaitTime;
	}


	public long getSumAuditFileWriteWaitTime() {
		return this.sumAuditFileWriteWaitTime;
	}


	public void setSumAuditFileWriteWaitTime(long sumAuditFileWriteWaitTime) {
		this.sumAuditFileWriteWaitTime = sumAuditFileWriteWaitTime;
	}


	public long getSumAuditSubsystemWaitTime() {
		return this.sumAuditSubsystemWaitTime;
	}


	public void setSumAuditSubsystemWaitTime(long sumAuditSubsystemWaitTime) {
		this.sumAuditSubsystemWaitTime = sumAuditSubsystemWaitTime;
	}


	/**
	 * The accessor names keep the field's Totl spelling, matching the
	 * SUM_AUDIT_SUBSYSTEM_WAITS_TOTL label that toString prints.
	 */
	public long getSumAuditSubsystemWaitsTotl() {
		return this.sumAuditSubsystemWaitsTotl;
	}


	public void setSumAuditSubsystemWaitsTotl(long sumAuditSubsystemWaitsTotl) {
		this.sumAuditSubsystemWaitsTotl = sumAuditSubsystemWaitsTotl;
	}


	public long getSumTotalSortTime() {
		return this.sumTotalSortTime;
	}


	public void setSumTotalSortTime(long sumTotalSortTime) {
		this.sumTotalSortTime = sumTotalSortTime;
	}


	/**
	 * The matching setter, setNumberOfExecutions, is declared much further down, just before the
	 * tcpip volume accessors, so a change to this field's type must be made in both places.
	 */
	public long getNumberOfExecutions() { return this.numberOfExecutions; }


	/**
	 * totalCompileProcTime and totalCompileTime, declared further down, are independent fields
	 * with separate accessors and toString labels. Setting one never touches the other.
	 */
	public long getTotalCompileProcTime() {
		return this.totalCompileProcTime;
	}


	public void setTotalCompileProcTime(long totalCompileProcTime) {
		this.totalCompileProcTime = totalCompileProcTime;
	}


	/**
	 * @return the totaImplicitCompileProcTime
	 */
	public long getTotaImplicitCompileProcTime() {
		return this.totaImplicitCompileProcTime;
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
		return this.totalSectionProcTime;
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
		return this.totalRtnUserCodeProcTime;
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
		return this.totalCommitProcTime;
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
		return this.totalRollbackProcTime;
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
		return this.totalRunstatsProcTime;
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
		return this.totalReorgProcTime;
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
		return this.totalLoadProcTime;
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
		return this.fcmSendWaitTime;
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
		return this.fcmRecvWaitTime;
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
		// totalRqstTime and totalAppRqstTime are held as two independent values. This class
		// neither derives one from the other nor checks any ordering between them.
		return this.totalRqstTime;
	}


	/**
	 * @param totalRqstTime the totalRqstTime to set
	 */
	public void setTotalRqstTime(long totalRqstTime) {
		this.totalRqstTime = totalRqstTime;
	}


	/**
	 * @return the totalAppRqstTime
	 */
	public long getTotalAppRqstTime() {
		return this.totalAppRqstTime;
	}


	/**
	 * @param totalAppRqstTime the totalAppRqstTime to set
	 */
	public void setTotalAppRqstTime(long totalAppRqstTime) {
		this.totalAppRqstTime = totalAppRqstTime;
	}


	/**
	 * @return the rowsRead
	 */
	public long getRowsRead() {
		// rowsRead, rowsModified and numberOfRowsReturned are three separate counters. No method
		// relates them, so a count of rows read per row returned would be computed by the caller.
		return this.rowsRead;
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
		return this.totalCompilations;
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
		return this.totalImplictCompilations;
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
		return this.pkgCacheLookups;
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
		return this.pkgCacheInserts;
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
		// The completed, rejected and aborted activity totals are stored separately. No overall
		// activity count is kept or derived, so a caller wanting one must add all three, for
		// example 90 + 4 + 6 = 100.
		return this.actCompletedTotal;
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
		return this.actRejectedTotal;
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
		return this.actAbortedTotal;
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
		return this.numThreshViolations;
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
		return this.wlmQueueAssignmentTotal;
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
		return this.postThresholdSorts;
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
		return this.postShrthresholdSorts;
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
		// totalSorts, sortOverflows and the two post-threshold sort counts are plain independent
		// fields. An overflow share, such as 40 overflows out of 200 sorts giving 20 percent, has
		// to be worked out by the reader.
		return this.totalSorts;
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
		return this.sortOverflows;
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
		return this.totalRoutineInvocations;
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
		return this.totalRoutineTime;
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
		// Commits and rollbacks come as an app-level field and an int-prefixed field for each,
		// each with its own setter. toString lists them in the order app commits, int commits, app
		// rollbacks, int rollbacks.
		return this.totalAppCommits;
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
		return this.intCommits;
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
		return this.totalAppRollbacks;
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
		return this.intRollbacks;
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
		return this.sumUowLogSpaceUsed;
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
		// sumUowLogSpaceUsed and topUowLogSpaceUsed are set independently. Nothing keeps the top
		// value at or below the sum.
		return this.topUowLogSpaceUsed;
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
		return this.numLogBufferFull;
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
		// Each PReads field here pairs by name with an LReads field below, for data, temp data,
		// index, temp index, xda and temp xda. No ratio between a pair is computed in this class.
		return this.poolDataPReads;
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
		return this.poolTempDataPReads;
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
		return this.poolIndexPReads;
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
		return this.poolTempIndexPReads;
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
		return this.poolXdaPReads;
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
		return this.poolTempXdaPReads;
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
		return this.poolDataLReads;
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
		return this.poolTempDataLReads;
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
		return this.poolIndexLReads;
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
		return this.poolTempIndexLReads;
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
		return this.poolXdaLReads;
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
		return this.poolTempXdaLReads;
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
		// Write counters exist only for data, index and xda. There are no temp write fields to
		// match the temp read fields above.
		return this.poolDataWrites;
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
		return this.poolIndexWrites;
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
		return this.poolXdaWrites;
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
		return this.directReads;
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
		return this.directWrites;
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
		// deadlocks, lockTimeouts, lwThreshExceeded and lockEscals are plain counts. Nothing here
		// ties them to sumLockWaits or sumLockWaitTime.
		return this.deadlocks;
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
		return this.lockTimeouts;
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
		return this.lwThreshExceeded;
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
		return this.lockEscals;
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
		// The fcm volume fields pair with the fcm wait times declared earlier, and the tcpip and
		// ipc volumes further down follow the same pattern. All are stored separately, with no
		// totals.
		return this.fcmSendVolume;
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
		return this.fcmReceivedVolume;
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
		// Load, reorg and runstats each have three related fields, for example totalLoadTime,
		// totalLoads and the earlier totalLoadProcTime. Each is set on its own, and no time per
		// operation is derived.
		return this.totalLoadTime;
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
		return this.totalReorgTime;
	}


	/**
	 * @param totalReorgTime the totalReorgTime to set
	 */
	public void setTotalReorgTime(long totalReorgTime) {
		this.totalReorgTime = totalReorgTime;
	}


	/**
	 * @return the totalRunstatsTime
	 */
	public long getTotalRunstatsTime() {
		return this.totalRunstatsTime;
	}


	/**
	 * @param totalRunstatsTime the totalRunstatsTime to set
	 */
	public void setTotalRunstatsTime(long totalRunstatsTime) {
		this.totalRunstatsTime = totalRunstatsTime;
	}


	/**
	 * @return the totalRunstats
	 */
	public long getTotalRunstats() {
		return this.totalRunstats;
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
		return this.totalReorgs;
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
		return this.totalLoads;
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
		// agentWaitTime is kept on its own. No method folds it into sumTotalWaitTime or any other
		// total.
		return this.agentWaitTime;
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
		return this.totalSectionSortProcTime;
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
		return this.rowsModified;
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
		return this.totalCompileTime;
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
		return this.totalImpliciteCompileTime;
	}


	/**
	 * @param totalImpliciteCompileTime the totalImpliciteCompileTime to set
	 */
	public void setTotalImpliciteCompileTime(long totalImpliciteCompileTime) {
		this.totalImpliciteCompileTime = totalImpliciteCompileTime;
	}


	/**
	 * This setter sits far from getNumberOfExecutions but writes the same field.
	 */
	public void setNumberOfExecutions(long numberOfExecutions) {
		this.numberOfExecutions = numberOfExecutions;
	}


	/**
	 * The tcpip and ipc send and receive volumes are printed together near the end of toString,
	 * after TOTAL_IMPLICITE_COMPILE_TIME.
	 */
	public long getTcpipSendVolume() {
		return this.tcpipSendVolume;
	}


	public void setTcpipSendVolume(long tcpipSendVolume) {
		this.tcpipSendVolume = tcpipSendVolume;
	}


	public long getTcpipRecvVolume() {
		return this.tcpipRecvVolume;
	}


	public void setTcpipRecvVolume(long tcpipRecvVolume) {
		this.tcpipRecvVolume = tcpipRecvVolume;
	}


	public long getIpcSendVolume() {
		return this.ipcSendVolume;
	}


	public void setIpcSendVolume(long ipcSendVolume) {
		this.ipcSendVolume = ipcSendVolume;
	}


	public long getIpcRecvVolume() {
		return this.ipcRecvVolume;
	}


	public void setIpcRecvVolume(long ipcRecvVolume) {
		this.ipcRecvVolume = ipcRecvVolume;
	}


	/**
	 * Reads the same field as the setter below. Like every metric, it plays no part in equals or
	 * hashCode.
	 */
	public long getServerMonitoredExecutions() {
		return serverMonitoredExecutions;
	}

	public void setServerMonitoredExecutions(long serverMonitoredExecutions) {
		this.serverMonitoredExecutions = serverMonitoredExecutions;
	}


	public long getIntervalLength() {
		return this.intervalLength;
	}

	/**
	 * Plain assignment with no check. An unset sumServerTime keeps the long null value from
	 * TransferObjectTools.
	 */
	public void setSumServerTime(long value){
		this.sumServerTime = value;
	}
	
	public long getSumServerTime(){
		return this.sumServerTime;
	}
	
	public void setIntervalLength(long intervalLength) {
		this.intervalLength = intervalLength;
	}


	/**
	 * The tracer argument is not used, and none of the referenced transfer objects is asked to
	 * truncate. Every field held directly is either a primitive or a reference.
	 */
	@Override
	public void truncate(ITracer tracer) {
		// no strings to trim here
	}


	/**
	 * Builds one line with a label for each key and each metric, mostly in declaration order but
	 * with some labels that differ from the field names. Values are printed raw, so unset metrics
	 * appear as the long null value rather than as blanks.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MemberTO: ");
		// Appends the whole HistoryTocTO under the COLLECTION_TIMESTAMP label, so the text shows
		// HistoryTocTO's toString rather than the timestamp itself. Unlike getCollectionTimestamp,
		// this does not throw when historyToc is null, because StringBuilder.append prints null
		// for a null reference.
		sb.append("COLLECTION_TIMESTAMP=");sb.append(this.historyToc);
		sb.append(", CLIENT_CONTEXT=[");sb.append(this.clientContext);sb.append("]");
		// Calls getDimensions, so every toString allocates a DimensionsTO and prints its toString
		// between brackets.
		sb.append(", DIMENSIONS=[");sb.append(this.getDimensions());sb.append("]");
		sb.append(", MEMBER_ID=");sb.append(this.memberID); // we can type here directly: it's just a primitive
		// The label carries a SUM_ prefix that the field name numberOfRowsReturned does not have.
		sb.append(", SUM_NUMBER_OF_ROWS_RETURNED=");sb.append(this.numberOfRowsReturned);
		sb.append(", SUM_POOL_READ_TIME=");sb.append(this.sumPoolReadTime);
		sb.append(", SUM_POOL_WRITE_TIME=");sb.append(this.sumPoolWriteTime);
		sb.append(", SUM_CLIENT_IDLE_WAIT_TIME=");sb.append(this.sumClientIdleWaitTime);
		sb.append(", SUM_DIRECT_READ_TIME=");sb.append(this.sumDirectReadTime);
		sb.append(", SUM_DIRECT_WRITE_TIME=");sb.append(this.sumDirectWriteTime);
		sb.append(", SUM_IPC_SEND_WAIT_TIME=");sb.append(this.sumIpcSendWaitTime);
		sb.append(", SUM_IPC_RECV_WAIT_TIME=");sb.append(this.sumIpcRecvWaitTime);
		sb.append(", SUM_LOCK_WAIT_TIME=");sb.append(this.sumLockWaitTime);
		sb.append(", SUM_LOCK_WAITS=");sb.append(this.sumLockWaits);
		sb.append(", SUM_LOG_BUFFER_WAIT_TIME=");sb.append(this.sumLogBufferWaitTime);
		sb.append(", SUM_LOG_DISK_WAIT_TIME=");sb.append(this.sumLogDiskWaitTime);
		sb.append(", SUM_TCPIP_RECV_WAIT_TIME=");sb.append(this.sumTcpipRecvWaitTime);
		sb.append(", SUM_TCPIP_SEND_WAIT_TIME=");sb.append(this.sumTcpipSendWaitTime);
		sb.append(", SUM_WLM_QUEUE_TIME_TOTAL=");sb.append(this.sumWlmQueueTimeTotal);
		sb.append(", SUM_TOTAL_CPU_TIME=");sb.append(this.sumTotalCpuTime);
		sb.append(", SUM_TOTAL_WAIT_TIME=");sb.append(this.sumTotalWaitTime);
		sb.append(", SUM_DIAGLOG_WRITE_WAIT_TIME=");sb.append(this.sumDiaglogWriteWaitTime);
		sb.append(", SUM_AUDIT_FILE_WRITE_WAIT_TIME=");sb.append(this.sumAuditFileWriteWaitTime);
		sb.append(", SUM_AUDIT_SUBSYSTEM_WAIT_TIME=");sb.append(this.sumAuditSubsystemWaitTime);
		sb.append(", SUM_AUDIT_SUBSYSTEM_WAITS_TOTL=");sb.append(this.sumAuditSubsystemWaitsTotl);
		sb.append(", SUM_TOTAL_SORT_TIME=");sb.append(this.sumTotalSortTime);
		sb.append(", TOTAL_COMPILE_PROC_TIME=");sb.append(this.totalCompileProcTime);
		sb.append(", TOTAL_IMPLICIT_COMPILE_PROC_TIME=");sb.append(this.totaImplicitCompileProcTime);
		sb.append(", TOTAL_SECTION_PROC_TIME=");sb.append(this.totalSectionProcTime);
		sb.append(", TOTAL_RTN_USER_CODE_PROC_TIME=");sb.append(this.totalRtnUserCodeProcTime);
		sb.append(", TOTAL_COMMIT_PROC_TIME=");sb.append(this.totalCommitProcTime);
		sb.append(", TOTAL_ROLLBACK_PROC_TIME=");sb.append(this.totalRollbackProcTime);
		sb.append(", TOTAL_RUNSTATS_PROC_TIME=");sb.append(this.totalRunstatsProcTime);
		sb.append(", TOTAL_REORG_PROC_TIME=");sb.append(this.totalReorgProcTime);
		sb.append(", TOTAL_LOAD_PROC_TIME=");sb.append(this.totalLoadProcTime);
		sb.append(", FCM_SEND_WAIT_TIME=");sb.append(this.fcmSendWaitTime);
		sb.append(", FCM_RECV_WAIT_TIME=");sb.append(this.fcmRecvWaitTime);
		sb.append(", TOTAL_RQST_TIME=");sb.append(this.totalRqstTime);
		sb.append(", TOTAL_APP_RQST_TIME=");sb.append(this.totalAppRqstTime);
		sb.append(", ROWS_READ=");sb.append(this.rowsRead);
		sb.append(", TOTAL_COMPILATIONS=");sb.append(this.totalCompilations);
		sb.append(", TOTAL_IMPLICT=");sb.append(this.totalImplictCompilations);
		sb.append(", PKG_CACHE_LOOKUPS=");sb.append(this.pkgCacheLookups);
		sb.append(", PKG_CACHE_INSERTS=");sb.append(this.pkgCacheInserts);
		sb.append(", ACT_COMPLETED_TOTAL=");sb.append(this.actCompletedTotal);
		sb.append(", ACT_REJECTED_TOTAL=");sb.append(this.actRejectedTotal);
		sb.append(", ACT_ABORTED_TOTAL=");sb.append(this.actAbortedTotal);
		sb.append(", NUM_THRES_VIOLATIONS=");sb.append(this.numThreshViolations);
		sb.append(", WLM_QUEUE_ASSIGNMENT_TOTAL=");sb.append(this.wlmQueueAssignmentTotal);
		sb.append(", POST_TRESHOLD_SORTS=");sb.append(this.postThresholdSorts);
		sb.append(", POST_SHRTHRESHOLD_SORTS=");sb.append(this.postShrthresholdSorts);
		sb.append(", TOTAL_SORTS=");sb.append(this.totalSorts);
		sb.append(", SORT_OVERFLOWS=");sb.append(this.sortOverflows);
		sb.append(", TOTAL_ROUTINE_INVOCATIONS=");sb.append(this.totalRoutineInvocations);
		sb.append(", TOTAL_ROUTINE_TIME=");sb.append(this.totalRoutineTime);
		sb.append(", TOTAL_APP_COMMITS=");sb.append(this.totalAppCommits);
		sb.append(", INT_COMMITS=");sb.append(this.intCommits);
		sb.append(", TOTAL_APP_ROLLBACKS=");sb.append(this.totalAppRollbacks);
		sb.append(", INT_ROLLBACKS=");sb.append(this.intRollbacks);
		sb.append(", SUM_UOW_LOG_SPACE_USED=");sb.append(this.sumUowLogSpaceUsed);
		sb.append(", TOP_UOW_LOG_SPACE_USED=");sb.append(this.topUowLogSpaceUsed);
		sb.append(", NUM_LOG_BUFFER_FULL=");sb.append(this.numLogBufferFull);
		sb.append(", POOL_DATA_P_READS=");sb.append(this.poolDataPReads);
		sb.append(", POOL_TEMP_DATA_P_READS=");sb.append(this.poolTempDataPReads);
		sb.append(", POOL_INDEX_P_READS=");sb.append(this.poolIndexPReads);
		sb.append(", POOL_TEMP_INDEX_P_READS=");sb.append(this.poolTempIndexPReads);
		sb.append(", POOL_XDA_P_READS=");sb.append(this.poolXdaPReads);
		sb.append(", POOL_TEMP_XDA_P_READS=");sb.append(this.poolTempXdaPReads);
		sb.append(", POOL_DATA_READS=");sb.append(this.poolDataLReads);
		sb.append(", POOL_TEMP_DATA_READS=");sb.append(this.poolTempDataLReads);
		sb.append(", POOL_INDEX_L_READS=");sb.append(this.poolIndexLReads);
		sb.append(", POOL_TEMP_INDEX_L_READS=");sb.append(this.poolTempIndexLReads);
		sb.append(", POOL_XDA_READS=");sb.append(this.poolXdaLReads);
		sb.append(", POOL_TEMP_XDA_READS=");sb.append(this.poolTempXdaLReads);
		sb.append(", POOL_DATA_WRITES=");sb.append(this.poolDataWrites);
		sb.append(", POOL_INDEX_WRITES=");sb.append(this.poolIndexWrites);
		sb.append(", POOL_XDA_WRITES=");sb.append(this.poolXdaWrites);
		sb.append(", DIRECT_READS=");sb.append(this.directReads);
		sb.append(", DIRECT_WRITES=");sb.append(this.directWrites);
		sb.append(", DEADLOCKS=");sb.append(this.deadlocks);
		sb.append(", LOCK_TIMEOUTS=");sb.append(this.lockTimeouts);
		sb.append(", LW_THRESH_EXCEEDED=");sb.append(this.lwThreshExceeded);
		sb.append(", LOCK_ESCALS=");sb.append(this.lockEscals);
		sb.append(", FCM_SEND_VOLUME=");sb.append(this.fcmSendVolume);
		sb.append(", FCM_RECEIVED_VOLUME=");sb.append(this.fcmReceivedVolume);
		sb.append(", TOTAL_LOAD_TIME=");sb.append(this.totalLoadTime);
		sb.append(", TOTAL_REORG_TIME=");sb.append(this.totalReorgTime);
		sb.append(", TOTAL_RUNSTATS_TIME=");sb.append(this.totalRunstatsTime);
		sb.append(", TOTAL_RUNSTATS=");sb.append(this.totalRunstats);
		sb.append(", TOTAL_REORGS=");sb.append(this.totalReorgs);
		sb.append(", TOTAL_LOADS=");sb.append(this.totalLoads);
		sb.append(", AGENT_WAIT_TIME=");sb.append(this.agentWaitTime);
		sb.append(", TOTAL_SECTION_SORT_PROC_TIME=");sb.append(this.totalSectionSortProcTime);
		sb.append(", ROWS_MODIFIED=");sb.append(this.rowsModified);
		sb.append(", TOTAL_COMPILE_TIME=");sb.append(this.totalCompileTime);
		sb.append(", TOTAL_IMPLICITE_COMPILE_TIME=");sb.append(this.totalImpliciteCompileTime);

		// The volumes, server time, interval length and both execution counts come last, in an
		// order that differs from their field declarations.
		sb.append(", TCPIP_SEND_VOLUME=");sb.append(this.tcpipSendVolume);
		sb.append(", TCPIP_RECV_VOLUME=");sb.append(this.tcpipRecvVolume);
		sb.append(", IPC_SEND_VOLUME=");sb.append(this.ipcSendVolume);
		sb.append(", IPC_RECV_VOLUME=");sb.append(this.ipcRecvVolume);
		sb.append(", SUM_SERVER_TIME=");sb.append(this.sumServerTime);
		sb.append(", INTERVAL_LENGTH=");sb.append(this.intervalLength);
		sb.append(", NUMBER_OF_EXECUTIONS=");sb.append(this.numberOfExecutions); // we can type here directly: it's just a primitive
		sb.append(", SERVER_MONITORED_EXECUTIONS=");sb.append(this.serverMonitoredExecutions);


		// Appending the empty string adds nothing. The result ends with the
		// SERVER_MONITORED_EXECUTIONS value and has no closing delimiter.
		sb.append("");
		return sb.toString();
	}


	/**
	 * Two objects are equal when their client context, member ID and dimensions match. historyToc
	 * and every metric are ignored, so two samples for member 2 with the same context and
	 * dimensions but rowsRead of 10 and 500 compare equal.
	 */
	@Override
	@SuppressWarnings("nls")
	public boolean equals(Object fact) {
		// Same reference means equal at once, with no field comparisons or DimensionsTO
		// allocation.
		if (fact == this) return true;
		// instanceof is false for null, so a null argument returns false without a separate check.
		// An instance of a subclass of MemberTO still passes this test.
		if ( !(fact instanceof MemberTO) ) return false;

		MemberTO other = (MemberTO) fact;
		// Either side's clientContext may be null, since the field starts null. The comparison
		// therefore goes through TransferObjectTools.fieldsEquals instead of calling equals on
		// this.clientContext.
		if ( !TransferObjectTools.fieldsEquals(this.clientContext,other.clientContext) ) return false;
		// Compares the short member IDs by value.
		if ( this.memberID != other.memberID ) return false;
		// Builds a DimensionsTO for each side and relies on DimensionsTO.equals. It runs after the
		// cheaper checks, so the two allocations happen only when context and member ID already
		// match.
		if ( !this.getDimensions().equals(other.getDimensions()) ) return false;

		// Reached only when all three checks pass, so the metrics never affect the result.
		return true;
	}


	/**
	 * Draws on the same three inputs as equals: member ID, client context and dimensions.
	 * historyToc and the metrics have no effect on the hash.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		// Worked example: with memberID 4, a null client context and a dimensions hash of 100, the
		// result is 31 * 7 + 4 + 0 + 100 = 321. The sum uses int arithmetic and wraps silently on
		// overflow. getDimensions is called twice here, once for the null test and once for its
		// hash, so each call to hashCode builds two DimensionsTO objects.
		hash = 31 * hash + this.memberID
				+(this.clientContext == null ? 0 : this.clientContext.hashCode())
				+(this.getDimensions() == null ? 0 : this.getDimensions().hashCode());
		return hash;
	}

}
