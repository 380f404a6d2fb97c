/*
 * Holds one transaction-execution record for a collection interval: a history table-of-contents
 * entry, a client context, four dimension references (accounting, application, application type,
 * user) and a long list of long-valued times, counts and byte volumes. Every long metric starts at
 * a shared TransferObjectTools marker and is read and written only through plain accessors, apart
 * from the byte-volume views that the remote flag splits into local and remote variants. Equality
 * and hashing depend only on the grouping of client context, dimensions and collection timestamp,
 * never on metric values. truncate forwards to nested histogram bins and members, and toString
 * renders everything on one line.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.cmx.monitor.mod.to.ITransactionExecutionMetrics;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalGrouping;
import com.ibm.db2pm.server.merger.algorithm.aggregation.IGroupingExpression;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.Collection;

public class TransactionExecutionTO implements IDimensionalTransactionExecution, ITransactionExecutionMetrics {

	private static final String COPYRIGHT =
			"Licensed Materials - Property of Example Corp\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * Supplies the collection timestamp. It must be set before getCollectionTimestamp, equals or
	 * hashCode is called, because each of them dereferences it.
	 */
	private HistoryTocTO historyToc;
	/**
	 * Is part of the identity used by equals and hashCode together with the dimensions and
	 * timestamp, but is kept apart from the four references that getDimensions bundles.
	 */
	private ClientContextTO clientContext;
	/**
	 * These four references are combined by getDimensions into a new DimensionsTO on every call.
	 * Replacing any of them therefore changes what equals and hashCode compute.
	 */
	private ApplicationTO application;
	private UserTO user;
	private AccountingTO accounting;
	private ApplTypeTO applType;
	
	/**
	 * Each long metric is initialised to the TransferObjectTools marker named for null primitives
	 * instead of Java's default. A new long field should use the same initialiser so that it reads
	 * like its neighbours when no setter has run.
	 */
	private long e2eElapsedTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Is a maximum, unlike the sums around it. toString prints it under MAX_E2E_ELAPSED_TIME while
	 * the neighbouring values appear under SUM_ keys.
	 */
	private long maxE2eElapsedTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long coreDriverTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long networkTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long serverTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long bytesSentToServer = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long bytesReceivedFromServer = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfRoundTrips = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfRowsReturned = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long applTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Is stored independently of the sent and received counters. No code here adds those two
	 * counters together to fill it.
	 */
	private long bytesTransfered = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long wasPoolConnectionWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfExecutions = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfNegSqlCodes = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numberOfStatements = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long firstNegSqlCode = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long intervalLength = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	/**
	 * Has no initialiser, so it is false until setRemote(true). While it is false, the ...Loc byte
	 * getters pass values through and the ...Rem getters return the marker.
	 */
	private boolean isRemote;
	/**
	 * These values appear in toString under SUM_ keys, in this declaration order. They are
	 * accessed only through the plain getters and setters further down.
	 */
	private long sumPoolReadTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumPoolWriteTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumClientIdleWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumDirectReadTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumDirectWriteTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumIpcSendWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumIpcRecvWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumLockWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumLockWaits = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumLogBufferWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumLogDiskWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumTcpipRecvWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumTcpipSendWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumWlmQueueTimeTotal = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumTotalCpuTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumTotalWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumDiaglogWriteWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumAuditFileWriteWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumAuditSubsystemWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumAuditSubsystemWaitsTotl = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumTotalSortTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	
	/**
	 * Both collections are kept exactly as passed to their setters, and each may be null. truncate
	 * and toString treat null and empty the same way and skip them.
	 */
	private Collection<IDimensionalHistogramBin> histograms;
	private Collection<MemberTO> members;
	/**
	 * These counters and the in-flight maximum sit outside the interface-annotated methods.
	 * toString prints them under their own keys, with the server count placed last among the
	 * scalar values.
	 */
	private long clientMonitoredExecutions = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long serverMonitoredExecutions = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long maxInflightE2eElapsedTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	
	/**
	 * Totals of processing time per kind of work. They start at the marker and change only through
	 * their setters, and toString prints them under TOTAL_..._PROC_TIME keys.
	 */
	private long totalCompileProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totaImplicitCompileProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalSectionProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRtnUserCodeProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCommitProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRollbackProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRunstatsProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalReorgProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalLoadProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	
	/**
	 * Communication waits, the request time, rows read and compilation counts. These fields stay
	 * at the marker until their setters run.
	 */
	private long fcmSendWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long fcmRecvWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRqstTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long rowsRead = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCompilations = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalImplictCompilations = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	
	/**
	 * Package cache, activity, threshold, sort, routine, commit, rollback, log, buffer pool,
	 * direct I/O, lock and FCM volume counters. Each one is a plain stored value with no
	 * derivation inside this class.
	 */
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
	private long totalAppCommits = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long intCommits = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalAppRollbacks = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long intRollbacks = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long sumUowLogSpaceUsed = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long topUowLogSpaceUsed = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long numLogBufferFull = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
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
	
	/**
	 * Utility times and counts, together with agent wait time and sort processing time. toString
	 * prints them after the lock and FCM values.
	 */
	private long totalLoadTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalReorgTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRunstatsTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalRunstats = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalReorgs = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalLoads = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long agentWaitTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalSectionSortProcTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	
	/**
	 * These three fields were declared last. In toString they still come before
	 * SERVER_MONITORED_EXECUTIONS and the collections.
	 */
	private long rowsModified = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalCompileTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	private long totalImpliciteCompileTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	
	/**
	 * Reads the timestamp from historyToc on every call instead of caching it. A
	 * NullPointerException is thrown if historyToc was never set, and equals and hashCode inherit
	 * that precondition.
	 */
	@Override
	public long getCollectionTimestamp() {
		return historyToc.getCollectionTimestamp();
	}

	/**
	 * Returns the stored reference itself. Changes made through it are seen by later calls to
	 * getCollectionTimestamp.
	 */
	public HistoryTocTO getHistoryToc() {
		return historyToc;
	}
	
	/**
	 * Replacing the entry changes the timestamp used by equals and hashCode. Do this before the
	 * record is placed in a hash-based collection, or it may not be found there again.
	 */
	@Override
	public void setHistoryToc(HistoryTocTO historyToc) {
		this.historyToc = historyToc;
	}
	
	public ClientContextTO getClientContext() {
		return clientContext;
	}
	
	/**
	 * Changes the identity of the record. As with the other identity fields, set it before storing
	 * the record in hashed collections.
	 */
	public void setClientContext(ClientContextTO clientContext) {
		this.clientContext = clientContext;
	}
	
	/**
	 * Returns the stored reference. getDimensions passes it on as the second constructor argument.
	 */
	public ApplicationTO getApplication() {
		return application;
	}
	
	/**
	 * Alters the dimensions and therefore the result of equals and hashCode. A DimensionsTO
	 * already returned by getDimensions keeps the earlier reference.
	 */
	@Override
	public void setApplication(ApplicationTO application) {
		this.application = application;
	}
	
	/**
	 * Returns the stored reference. getDimensions passes it on as the last constructor argument.
	 */
	public UserTO getUser() {
		return user;
	}
	
	/**
	 * Alters the dimensions and, through them, the record's identity.
	 */
	@Override
	public void setUser(UserTO user) {
		this.user = user;
	}
	
	/**
	 * Returns the stored reference. getDimensions passes it on as the first constructor argument.
	 */
	public AccountingTO getAccounting() {
		return accounting;
	}
	
	/**
	 * Alters the dimensions and, through them, the record's identity.
	 */
	@Override
	public void setAccounting(AccountingTO accounting) {
		this.accounting = accounting;
	}
	
	/**
	 * Returns the stored reference. getDimensions passes it on as the third constructor argument.
	 */
	public ApplTypeTO getApplType() {
		return applType;
	}
	
	/**
	 * Alters the dimensions and, through them, the record's identity.
	 */
	@Override
	public void setApplType(ApplTypeTO applType) {
		this.applType = applType;
	}
	
	/**
	 * Returns the stored value unchanged, which is the marker if the setter never ran. toString
	 * prints it as SUM_E2E_ELAPSED_TIME.
	 */
	@Override
	public long getE2eElapsedTime() {
		return e2eElapsedTime;
	}
	
	/**
	 * Stores the value without checking it. Negative numbers and the marker itself are accepted as
	 * they are.
	 */
	@Override
	public void setE2eElapsedTime(long elapsedTime) {
		this.e2eElapsedTime = elapsedTime;
	}
	
	/**
	 * Returns the stored maximum. No comparison with the summed elapsed time happens here, so the
	 * caller must supply a consistent value.
	 */
	@Override
	public long getMaxE2eElapsedTime() {
		return this.maxE2eElapsedTime;
	}
	
	/**
	 * Overwrites the value rather than keeping the larger one. Any max-tracking has to be done by
	 * the caller.
	 */
	@Override
	public void setMaxE2eElapsedTime(long maxE2eElapsedTime) {
		this.maxE2eElapsedTime = maxE2eElapsedTime;
	}
	
	@Override
	public long getCoreDriverTime() {
		return coreDriverTime;
	}
	
	@Override
	public void setCoreDriverTime(long coreDriverTime) {
		this.coreDriverTime = coreDriverTime;
	}
	
	@Override
	public long getNetworkTime() {
		return networkTime;
	}
	
	@Override
	public void setNetworkTime(long networkTime) {
		this.networkTime = networkTime;
	}
	
	@Override
	public long getServerTime() {
		return serverTime;
	}
	
	@Override
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
	
	/**
	 * Returns the raw counter regardless of the remote flag. The two getters below split this same
	 * value by that flag.
	 */
	@Override
	public long getBytesSentToServer() {
		return bytesSentToServer;
	}
	
	/**
	 * Yields the counter only for local records. For example, with 500 bytes stored and isRemote
	 * false this returns 500, and after setRemote(true) it returns the marker.
	 */
	public long getBytesSentToServerLoc()
	{
		return isRemote ? TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES : getBytesSentToServer();
	}

	/**
	 * Mirrors the getter above. With 500 bytes stored it returns the marker while isRemote is
	 * false and 500 once setRemote(true) has been called, so exactly one of the two views ever
	 * carries the value.
	 */
	public long getBytesSentToServerRem()
	{
		return isRemote ? getBytesSentToServer() : TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	}
	
	/**
	 * Stores the raw counter. Both the local and the remote view read this one field.
	 */
	@Override
	public void setBytesSentToServer(long bytesSentToServer) {
		this.bytesSentToServer = bytesSentToServer;
	}
	
	/**
	 * Returns the raw counter. The two getters below split it by the remote flag in the same way
	 * as the sent bytes.
	 */
	@Override
	public long getBytesReceivedFromServer() {
		return bytesReceivedFromServer;
	}
	
	/**
	 * Returns the counter when the record is local and the marker when it is remote.
	 */
	public long getBytesReceivedFromServerLoc()
	{
		return isRemote ? TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES : getBytesReceivedFromServer();
	}
	
	/**
	 * Returns the counter when the record is remote and the marker when it is local.
	 */
	public long getBytesReceivedFromServerRem()
	{
		return isRemote ? getBytesReceivedFromServer() : TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	}

	
	@Override
	public void setBytesReceivedFromServer(long bytesReceivedFromServer) {
		this.bytesReceivedFromServer = bytesReceivedFromServer;
	}
	
	@Override
	public long getNumberOfRoundTrips() {
		return numberOfRoundTrips;
	}
	
	@Override
	public void setNumberOfRoundTrips(long numberOfRoundTrips) {
		this.numberOfRoundTrips = numberOfRoundTrips;
	}
	
	@Override
	public long getNumberOfRowsReturned() {
		return numberOfRowsReturned;
	}
	
	@Override
	public void setNumberOfRowsReturned(long numberOfRowsReturned) {
		this.numberOfRowsReturned = numberOfRowsReturned;
	}
	@Override
	public long getApplTime() {
		return applTime;
	}
	
	@Override
	public void setApplTime(long applTime) {
		this.applTime = applTime;
	}
	
	/**
	 * Returns the stored value as set. It is not computed from the sent and received counters.
	 */
	@Override
	public long getBytesTransfered() {
		return this.bytesTransfered;
	}
	
	@Override
	public void setBytesTransfered(long bytes) {
		this.bytesTransfered = bytes;
	}

	/**
	 * Returns the stored wait time. toString prints it as SUM_WAS_POOL_CONN_WAIT_TIME.
	 */
	@Override
	public long getWasPoolConnectionWaitTime() {

		return this.wasPoolConnectionWaitTime;
	}

	@Override
	public void setWasPoolConnectionWaitTime(long value) {

		this.wasPoolConnectionWaitTime = value;
	}
	
	/**
	 * Returns the stored execution count. toString prints it as NUMBER_OF_EXECUTIONS.
	 */
	@Override
	public long getNumberOfExecutions() {
		return numberOfExecutions;
	}
	
	@Override
	public void setNumberOfExecutions(long numberOfExecutions) {
		this.numberOfExecutions = numberOfExecutions;
	}
	
	@Override
	public long getNumberOfNegSqlCodes() {
		return numberOfNegSqlCodes;
	}
	
	@Override
	public void setNumberOfNegSqlCodes(long numberOfNegSqlCodes) {
		this.numberOfNegSqlCodes = numberOfNegSqlCodes;
	}
	
	@Override
	public long getNumberOfStatements() {
		return numberOfStatements;
	}
	
	@Override
	public void setNumberOfStatements(long numberOfStatements) {
		this.numberOfStatements = numberOfStatements;
	}
	
	/**
	 * Returns the collection that was passed to the setter, or null. Changes made through it
	 * affect what truncate and toString see.
	 */
	@Override
	public Collection<IDimensionalHistogramBin> getHistograms() {
		return histograms;
	}
	
	/**
	 * Keeps the caller's collection rather than taking a copy of it, so the caller and this record
	 * share it.
	 */
	@Override
	public void setHistograms(Collection<IDimensionalHistogramBin> histograms) {
		this.histograms = histograms;
	}
	
	/**
	 * Returns the stored collection, or null. truncate iterates this same object.
	 */
	public Collection<MemberTO> getMembers() {
		return members;
	}
	
	/**
	 * Keeps the caller's collection as given, without copying it.
	 */
	public void setMembers(Collection<MemberTO> members) {
		this.members = members;		
	}
	
	/**
	 * Returns the stored code as set. Nothing here checks it against the negative-code count.
	 */
	@Override
	public long getFirstNegSqlCode() {
		return firstNegSqlCode;
	}

	@Override
	public void setFirstNegSqlCode(long firstNegSqlCode) {
		this.firstNegSqlCode = firstNegSqlCode;
	}
	
	/**
	 * Returns the stored length. No unit conversion happens here.
	 */
	@Override
	public long getIntervalLength() {
		return intervalLength;
	}

	@Override
	public void setIntervalLength(long intervalLength) {
		this.intervalLength = intervalLength;
	}

	/**
	 * Only switches which of the ...Loc and ...Rem views carries the byte counters. The stored
	 * counters themselves are left unchanged.
	 */
	@Override
	public void setRemote(boolean isRemote) {
		this.isRemote = isRemote;
	}

	/**
	 * Returns the flag, which is false unless setRemote(true) was called. toString does not print
	 * it.
	 */
	@Override
	public boolean isRemote() {
		return this.isRemote;
	}

	/**
	 * The sum accessors from here on store and return their fields directly, with no validation.
	 * They are printed by toString under SUM_ keys.
	 */
	public long getSumPoolReadTime() {
		return sumPoolReadTime;
	}

	public void setSumPoolReadTime(long sumPoolReadTime) {
		this.sumPoolReadTime = sumPoolReadTime;
	}

	public long getSumPoolWriteTime() {
		return sumPoolWriteTime;
	}

	public void setSumPoolWriteTime(long sumPoolWriteTime) {
		this.sumPoolWriteTime = sumPoolWriteTime;
	}

	public long getSumClientIdleWaitTime() {
		return sumClientIdleWaitTime;
	}

	public void setSumClientIdleWaitTime(long sumClientIdleWaitTime) {
		this.sumClientIdleWaitTime = sumClientIdleWaitTime;
	}

	public long getSumDirectReadTime() {
		return sumDirectReadTime;
	}

	public void setSumDirectReadTime(long sumDirectReadTime) {
		this.sumDirectReadTime = sumDirectReadTime;
	}

	public long getSumDirectWriteTime() {
		return sumDirectWriteTime;
	}

	public void setSumDirectWriteTime(long sumDirectWriteTime) {
		this.sumDirectWriteTime = sumDirectWriteTime;
	}

	public long getSumIpcSendWaitTime() {
		return sumIpcSendWaitTime;
	}

	public void setSumIpcSendWaitTime(long sumIpcSendWaitTime) {
		this.sumIpcSendWaitTime = sumIpcSendWaitTime;
	}

	public long getSumIpcRecvWaitTime() {
		return sumIpcRecvWaitTime;
	}

	public void setSumIpcRecvWaitTime(long sumIpcRecvWaitTime) {
		this.sumIpcRecvWaitTime = sumIpcRecvWaitTime;
	}

	public long getSumLockWaitTime() {
		return sumLockWaitTime;
	}

	public void setSumLockWaitTime(long sumLockWaitTime) {
		this.sumLockWaitTime = sumLockWaitTime;
	}

	public long getSumLockWaits() {
		return sumLockWaits;
	}

	public void setSumLockWaits(long sumLockWaits) {
		this.sumLockWaits = sumLockWaits;
	}

	public long getSumLogBufferWaitTime() {
		return sumLogBufferWaitTime;
	}

	public void setSumLogBufferWaitTime(long sumLogBufferWaitTime) {
		this.sumLogBufferWaitTime = sumLogBufferWaitTime;
	}

	public long getSumLogDiskWaitTime() {
		return sumLogDiskWaitTime;
	}

	public void setSumLogDiskWaitTime(long sumLogDiskWaitTime) {
		this.sumLogDiskWaitTime = sumLogDiskWaitTime;
	}

	public long getSumTcpipRecvWaitTime() {
		return sumTcpipRecvWaitTime;
	}

	public void setSumTcpipRecvWaitTime(long sumTcpipRecvWaitTime) {
		this.sumTcpipRecvWaitTime = sumTcpipRecvWaitTime;
	}

	public long getSumTcpipSendWaitTime() {
		return sumTcpipSendWaitTime;
	}

	public void setSumTcpipSendWaitTime(long sumTcpipSendWaitTime) {
		this.sumTcpipSendWaitTime = sumTcpipSendWaitTime;
	}

	public long getSumWlmQueueTimeTotal() {
		return sumWlmQueueTimeTotal;
	}

	public void setSumWlmQueueTimeTotal(long sumWlmQueueTimeTotal) {
		this.sumWlmQueueTimeTotal = sumWlmQueueTimeTotal;
	}

	public long getSumTotalCpuTime() {
		return sumTotalCpuTime;
	}

	public void setSumTotalCpuTime(long sumTotalCpuTime) {
		this.sumTotalCpuTime = sumTotalCpuTime;
	}

	public long getSumTotalWaitTime() {
		return sumTotalWaitTime;
	}

	public void setSumTotalWaitTime(long sumTotalWaitTime) {
		this.sumTotalWaitTime = sumTotalWaitTime;
	}

	public long getSumDiaglogWriteWaitTime() {
		return sumDiaglogWriteWaitTime;
	}

	public void setSumDiaglogWriteWaitTime(long sumDiaglogWriteWaitTime) {
		this.sumDiaglogWriteWaitTime = sumDiaglogWriteWaitTime;
	}

	public long getSumAuditFileWriteWaitTime() {
		return sumAuditFileWriteWaitTime;
	}

	public void setSumAuditFileWriteWaitTime(long sumAuditFileWriteWaitTime) {
		this.sumAuditFileWriteWaitTime = sumAuditFileWriteWaitTime;
	}

	public long getSumAuditSubsystemWaitTime() {
		return sumAuditSubsystemWaitTime;
	}

	public void setSumAuditSubsystemWaitTime(long sumAuditSubsystemWaitTime) {
		this.sumAuditSubsystemWaitTime = sumAuditSubsystemWaitTime;
	}

	public long getSumAuditSubsystemWaitsTotl() {
		return sumAuditSubsystemWaitsTotl;
	}

	public void setSumAuditSubsystemWaitsTotl(long sumAuditSubsystemWaitsTotl) {
		this.sumAuditSubsystemWaitsTotl = sumAuditSubsystemWaitsTotl;
	}

	/**
	 * The matching setter is declared near the end of the class, after
	 * setTotalImpliciteCompileTime.
	 */
	public long getSumTotalSortTime() {
		return sumTotalSortTime;
	}
	
	/**
	 * Returns the stored count. Nothing links it to the server-side count or to the number of
	 * executions.
	 */
	public long getClientMonitoredExecutions() {
		return clientMonitoredExecutions;
	}

	public void setClientMonitoredExecutions(long clientMonitoredExecutions) {
		this.clientMonitoredExecutions = clientMonitoredExecutions;
	}

	public long getServerMonitoredExecutions() {
		return serverMonitoredExecutions;
	}

	public void setServerMonitoredExecutions(long serverMonitoredExecutions) {
		this.serverMonitoredExecutions = serverMonitoredExecutions;
	}

	/**
	 * Returns the stored maximum for in-flight work. toString prints it as
	 * MAX_INFLIGHT_E2E_ELAPSED_TIME.
	 */
	public long getMaxInflightE2eElapsedTime() {
		return maxInflightE2eElapsedTime;
	}

	public void setMaxInflightE2eElapsedTime(long maxInflightE2eElapsedTime) {
		this.maxInflightE2eElapsedTime = maxInflightE2eElapsedTime;
	}
	
	/**
	 * The processing-time accessors from here on are plain pass-throughs. Their results stay at
	 * the marker until the matching setter is called.
	 */
	public long getTotalCompileProcTime() {
		return totalCompileProcTime;
	}

	public void setTotalCompileProcTime(long totalCompileProcTime) {
		this.totalCompileProcTime = totalCompileProcTime;
	}

	public long getTotaImplicitCompileProcTime() {
		return totaImplicitCompileProcTime;
	}

	public void setTotaImplicitCompileProcTime(long totaImplicitCompileProcTime) {
		this.totaImplicitCompileProcTime = totaImplicitCompileProcTime;
	}

	public long getTotalSectionProcTime() {
		return totalSectionProcTime;
	}

	public void setTotalSectionProcTime(long totalSectionProcTime) {
		this.totalSectionProcTime = totalSectionProcTime;
	}

	public long getTotalRtnUserCodeProcTime() {
		return totalRtnUserCodeProcTime;
	}

	public void setTotalRtnUserCodeProcTime(long totalRtnUserCodeProcTime) {
		this.totalRtnUserCodeProcTime = totalRtnUserCodeProcTime;
	}

	public long getTotalCommitProcTime() {
		return totalCommitProcTime;
	}

	public void setTotalCommitProcTime(long totalCommitProcTime) {
		this.totalCommitProcTime = totalCommitProcTime;
	}

	public long getTotalRollbackProcTime() {
		return totalRollbackProcTime;
	}

	public void setTotalRollbackProcTime(long totalRollbackProcTime) {
		this.totalRollbackProcTime = totalRollbackProcTime;
	}

	public long getTotalRunstatsProcTime() {
		return totalRunstatsProcTime;
	}

	public void setTotalRunstatsProcTime(long totalRunstatsProcTime) {
		this.totalRunstatsProcTime = totalRunstatsProcTime;
	}

	public long getTotalReorgProcTime() {
		return totalReorgProcTime;
	}

	public void setTotalReorgProcTime(long totalReorgProcTime) {
		this.totalReorgProcTime = totalReorgProcTime;
	}

	public long getTotalLoadProcTime() {
		return totalLoadProcTime;
	}

	public void setTotalLoadProcTime(long totalLoadProcTime) {
		this.totalLoadProcTime = totalLoadProcTime;
	}

	public long getFcmSendWaitTime() {
		return fcmSendWaitTime;
	}

	public void setFcmSendWaitTime(long fcmSendWaitTime) {
		this.fcmSendWaitTime = fcmSendWaitTime;
	}

	public long getFcmRecvWaitTime() {
		return fcmRecvWaitTime;
	}

	public void setFcmRecvWaitTime(long fcmRecvWaitTime) {
		this.fcmRecvWaitTime = fcmRecvWaitTime;
	}

	/**
	 * Returns the stored request time. toString prints it as TOTAL_RQST_TIME.
	 */
	public long getTotalRqstTime() {
		return totalRqstTime;
	}

	public void setTotalRqstTime(long totalRqstTime) {
		this.totalRqstTime = totalRqstTime;
	}

	public long getRowsRead() {
		return rowsRead;
	}

	public void setRowsRead(long rowsRead) {
		this.rowsRead = rowsRead;
	}

	public long getTotalCompilations() {
		return totalCompilations;
	}

	public void setTotalCompilations(long totalCompilations) {
		this.totalCompilations = totalCompilations;
	}

	public long getTotalImplictCompilations() {
		return totalImplictCompilations;
	}

	public void setTotalImplictCompilations(long totalImplictCompilations) {
		this.totalImplictCompilations = totalImplictCompilations;
	}

	/**
	 * The counter accessors from here down to the lock and FCM values are all direct field reads
	 * and writes, with no side effects.
	 */
	public long getPkgCacheLookups() {
		return pkgCacheLookups;
	}

	public void setPkgCacheLookups(long pkgCacheLookups) {
		this.pkgCacheLookups = pkgCacheLookups;
	}

	public long getPkgCacheInserts() {
		return pkgCacheInserts;
	}

	public void setPkgCacheInserts(long pkgCacheInserts) {
		this.pkgCacheInserts = pkgCacheInserts;
	}

	public long getActCompletedTotal() {
		return actCompletedTotal;
	}

	public void setActCompletedTotal(long actCompletedTotal) {
		this.actCompletedTotal = actCompletedTotal;
	}

	public long getActRejectedTotal() {
		return actRejectedTotal;
	}

	public void setActRejectedTotal(long actRejectedTotal) {
		this.actRejectedTotal = actRejectedTotal;
	}

	public long getActAbortedTotal() {
		return actAbortedTotal;
	}

	public void setActAbortedTotal(long actAbortedTotal) {
		this.actAbortedTotal = actAbortedTotal;
	}

	public long getNumThreshViolations() {
		return numThreshViolations;
	}

	public void setNumThreshViolations(long numThreshViolations) {
		this.numThreshViolations = numThreshViolations;
	}

	public long getWlmQueueAssignmentTotal() {
		return wlmQueueAssignmentTotal;
	}

	public void setWlmQueueAssignmentTotal(long wlmQueueAssignmentTotal) {
		this.wlmQueueAssignmentTotal = wlmQueueAssignmentTotal;
	}

	public long getPostThresholdSorts() {
		return postThresholdSorts;
	}

	public void setPostThresholdSorts(long postThresholdSorts) {
		this.postThresholdSorts = postThresholdSorts;
	}

	public long getPostShrthresholdSorts() {
		return postShrthresholdSorts;
	}

	public void setPostShrthresholdSorts(long postShrthresholdSorts) {
		this.postShrthresholdSorts = postShrthresholdSorts;
	}

	public long getTotalSorts() {
		return totalSorts;
	}

	public void setTotalSorts(long totalSorts) {
		this.totalSorts = totalSorts;
	}

	public long getSortOverflows() {
		return sortOverflows;
	}

	public void setSortOverflows(long sortOverflows) {
		this.sortOverflows = sortOverflows;
	}

	public long getTotalRoutineInvocations() {
		return totalRoutineInvocations;
	}

	public void setTotalRoutineInvocations(long totalRoutineInvocations) {
		this.totalRoutineInvocations = totalRoutineInvocations;
	}

	public long getTotalRoutineTime() {
		return totalRoutineTime;
	}

	public void setTotalRoutineTime(long totalRoutineTime) {
		this.totalRoutineTime = totalRoutineTime;
	}

	public long getTotalAppCommits() {
		return totalAppCommits;
	}

	public void setTotalAppCommits(long totalAppCommits) {
		this.totalAppCommits = totalAppCommits;
	}

	public long getIntCommits() {
		return intCommits;
	}

	public void setIntCommits(long intCommits) {
		this.intCommits = intCommits;
	}

	public long getTotalAppRollbacks() {
		return totalAppRollbacks;
	}

	public void setTotalAppRollbacks(long totalAppRollbacks) {
		this.totalAppRollbacks = totalAppRollbacks;
	}

	public long getIntRollbacks() {
		return intRollbacks;
	}

	public void setIntRollbacks(long intRollbacks) {
		this.intRollbacks = intRollbacks;
	}

	public long getSumUowLogSpaceUsed() {
		return sumUowLogSpaceUsed;
	}

	public void setSumUowLogSpaceUsed(long sumUowLogSpaceUsed) {
		this.sumUowLogSpaceUsed = sumUowLogSpaceUsed;
	}

	/**
	 * Returns whatever value was set. Nothing here compares it with the summed log space to keep
	 * it as a maximum.
	 */
	public long getTopUowLogSpaceUsed() {
		return topUowLogSpaceUsed;
	}

	public void setTopUowLogSpaceUsed(long topUowLogSpaceUsed) {
		this.topUowLogSpaceUsed = topUowLogSpaceUsed;
	}

	public long getNumLogBufferFull() {
		return numLogBufferFull;
	}

	public void setNumLogBufferFull(long numLogBufferFull) {
		this.numLogBufferFull = numLogBufferFull;
	}

	public long getPoolDataPReads() {
		return poolDataPReads;
	}

	public void setPoolDataPReads(long poolDataPReads) {
		this.poolDataPReads = poolDataPReads;
	}

	public long getPoolTempDataPReads() {
		return poolTempDataPReads;
	}

	public void setPoolTempDataPReads(long poolTempDataPReads) {
		this.poolTempDataPReads = poolTempDataPReads;
	}

	public long getPoolIndexPReads() {
		return poolIndexPReads;
	}

	public void setPoolIndexPReads(long poolIndexPReads) {
		this.poolIndexPReads = poolIndexPReads;
	}

	public long getPoolTempIndexPReads() {
		return poolTempIndexPReads;
	}

	public void setPoolTempIndexPReads(long poolTempIndexPReads) {
		this.poolTempIndexPReads = poolTempIndexPReads;
	}

	public long getPoolXdaPReads() {
		return poolXdaPReads;
	}

	public void setPoolXdaPReads(long poolXdaPReads) {
		this.poolXdaPReads = poolXdaPReads;
	}

	public long getPoolTempXdaPReads() {
		return poolTempXdaPReads;
	}

	public void setPoolTempXdaPReads(long poolTempXdaPReads) {
		this.poolTempXdaPReads = poolTempXdaPReads;
	}

	public long getPoolDataLReads() {
		return poolDataLReads;
	}

	public void setPoolDataLReads(long poolDataLReads) {
		this.poolDataLReads = poolDataLReads;
	}

	public long getPoolTempDataLReads() {
		return poolTempDataLReads;
	}

	public void setPoolTempDataLReads(long poolTempDataLReads) {
		this.poolTempDataLReads = poolTempDataLReads;
	}

	public long getPoolIndexLReads() {
		return poolIndexLReads;
	}

	public void setPoolIndexLReads(long poolIndexLReads) {
		this.poolIndexLReads = poolIndexLReads;
	}

	public long getPoolTempIndexLReads() {
		return poolTempIndexLReads;
	}

	public void setPoolTempIndexLReads(long poolTempIndexLReads) {
		this.poolTempIndexLReads = poolTempIndexLReads;
	}

	public long getPoolXdaLReads() {
		return poolXdaLReads;
	}

	public void setPoolXdaLReads(long poolXdaLReads) {
		this.poolXdaLReads = poolXdaLReads;
	}

	public long getPoolTempXdaLReads() {
		return poolTempXdaLReads;
	}

	public void setPoolTempXdaLReads(long poolTempXdaLReads) {
		this.poolTempXdaLReads = poolTempXdaLReads;
	}

	public long getPoolDataWrites() {
		return poolDataWrites;
	}

	public void setPoolDataWrites(long poolDataWrites) {
		this.poolDataWrites = poolDataWrites;
	}

	public long getPoolIndexWrites() {
		return poolIndexWrites;
	}

	public void setPoolIndexWrites(long poolIndexWrites) {
		this.poolIndexWrites = poolIndexWrites;
	}

	public long getPoolXdaWrites() {
		return poolXdaWrites;
	}

	public void setPoolXdaWrites(long poolXdaWrites) {
		this.poolXdaWrites = poolXdaWrites;
	}

	public long getDirectReads() {
		return directReads;
	}

	public void setDirectReads(long directReads) {
		this.directReads = directReads;
	}

	public long getDirectWrites() {
		return directWrites;
	}

	public void setDirectWrites(long directWrites) {
		this.directWrites = directWrites;
	}

	public long getDeadlocks() {
		return deadlocks;
	}

	public void setDeadlocks(long deadlocks) {
		this.deadlocks = deadlocks;
	}

	public long getLockTimeouts() {
		return lockTimeouts;
	}

	public void setLockTimeouts(long lockTimeouts) {
		this.lockTimeouts = lockTimeouts;
	}

	public long getLwThreshExceeded() {
		return lwThreshExceeded;
	}

	public void setLwThreshExceeded(long lwThreshExceeded) {
		this.lwThreshExceeded = lwThreshExceeded;
	}

	public long getLockEscals() {
		return lockEscals;
	}

	public void setLockEscals(long lockEscals) {
		this.lockEscals = lockEscals;
	}

	public long getFcmSendVolume() {
		return fcmSendVolume;
	}

	public void setFcmSendVolume(long fcmSendVolume) {
		this.fcmSendVolume = fcmSendVolume;
	}

	public long getFcmReceivedVolume() {
		return fcmReceivedVolume;
	}

	public void setFcmReceivedVolume(long fcmReceivedVolume) {
		this.fcmReceivedVolume = fcmReceivedVolume;
	}

	/**
	 * The utility time and count accessors are plain pass-throughs. The caller decides how each
	 * time pairs with its count.
	 */
	public long getTotalLoadTime() {
		return totalLoadTime;
	}

	public void setTotalLoadTime(long totalLoadTime) {
		this.totalLoadTime = totalLoadTime;
	}

	public long getTotalReorgTime() {
		return totalReorgTime;
	}

	public void setTotalReorgTime(long totalReorgTime) {
		this.totalReorgTime = totalReorgTime;
	}

	public long getTotalRunstatsTime() {
		return totalRunstatsTime;
	}

	public void setTotalRunstatsTime(long totalRunstatsTime) {
		this.totalRunstatsTime = totalRunstatsTime;
	}

	public long getTotalRunstats() {
		return totalRunstats;
	}

	public void setTotalRunstats(long totalRunstats) {
		this.totalRunstats = totalRunstats;
	}

	public long getTotalReorgs() {
		return totalReorgs;
	}

	public void setTotalReorgs(long totalReorgs) {
		this.totalReorgs = totalReorgs;
	}

	public long getTotalLoads() {
		return totalLoads;
	}

	public void setTotalLoads(long totalLoads) {
		this.totalLoads = totalLoads;
	}

	public long getAgentWaitTime() {
		return agentWaitTime;
	}

	public void setAgentWaitTime(long agentWaitTime) {
		this.agentWaitTime = agentWaitTime;
	}

	public long getTotalSectionSortProcTime() {
		return totalSectionSortProcTime;
	}

	public void setTotalSectionSortProcTime(long totalSectionSortProcTime) {
		this.totalSectionSortProcTime = totalSectionSortProcTime;
	}

	/**
	 * Returns the stored row count. toString prints it as ROWS_MODIFIED.
	 */
	public long getRowsModified() {
		return rowsModified;
	}

	public void setRowsModified(long rowsModified) {
		this.rowsModified = rowsModified;
	}

	public long getTotalCompileTime() {
		return totalCompileTime;
	}

	public void setTotalCompileTime(long totalCompileTime) {
		this.totalCompileTime = totalCompileTime;
	}

	public long getTotalImpliciteCompileTime() {
		return totalImpliciteCompileTime;
	}

	public void setTotalImpliciteCompileTime(long totalImpliciteCompileTime) {
		this.totalImpliciteCompileTime = totalImpliciteCompileTime;
	}

	/**
	 * Is the setter for the getter declared near the sum accessors. It stores the value as given.
	 */
	public void setSumTotalSortTime(long sumTotalSortTime) {
		this.sumTotalSortTime = sumTotalSortTime;
	}

	/**
	 * Propagates truncation to the nested collections only, and passes the same tracer to each
	 * element. The scalar fields and dimension references are left untouched.
	 */
	@Override
	public void truncate(ITracer tracer) {
		
		// The null check is required because the collection may never have been set. Iterating the
		// elements as TransferObject compiles only because IDimensionalHistogramBin is a subtype
		// of it.
		if (this.histograms!=null && this.histograms.size()>0)
			for (TransferObject to :this.histograms ) to.truncate(tracer);
		
		// Applies the same guard to the members, and each MemberTO is truncated in the
		// collection's iteration order.
		if (this.members!=null && this.members.size()>0)
			for (TransferObject to : this.members) to.truncate(tracer);
		
	}

	/**
	 * Builds a single line of KEY=value pairs. Metrics left unset print as the marker's numeric
	 * value, and the remote flag is not included.
	 */
	@Override
	public String toString() {
		
		final StringBuilder str = new StringBuilder();

		str.append("TransactionExecutionTO: ");
		
		// Appends the historyToc object itself rather than calling getCollectionTimestamp.
		// StringBuilder prints a missing entry as null, so toString does not throw where equals
		// would.
		str.append("COLLECTION_TIMESTAMP=").append(this.historyToc); 
		
		str.append(", CLIENT_CONTEXT=[").append(this.clientContext).append("]");
				
		// Calls getDimensions, which builds a new DimensionsTO even for printing.
		str.append(", DIMENSIONS=[").append(this.getDimensions()).append("]");
		
		// The scalar values follow in a fixed order that differs from the order in which the
		// fields are declared. Keep this order if any output parsing depends on it.
		str.append(", SUM_E2E_ELAPSED_TIME=").append(this.e2eElapsedTime);

		str.append(", MAX_E2E_ELAPSED_TIME=").append(this.maxE2eElapsedTime);
		
		str.append(", SUM_CORE_DRIVER_TIME=").append(this.coreDriverTime);
	
		str.append(", SUM_NETWORK_TIME=").append(this.networkTime);
		
		str.append(", SUM_SERVER_TIME=").append(this.serverTime);
		
		str.append(", SUM_BYTES_SENT_TO_SERVER=").append(this.bytesSentToServer);
		
		str.append(", SUM_BYTES_RECEIVED_FROM_SERVER=").append(this.bytesReceivedFromServer);
		
		str.append(", SUM_BYTES_TRANSFERRED=").append(this.bytesTransfered);

		str.append(", SUM_NUMBER_OF_ROUND_TRIPS=").append(this.numberOfRoundTrips);
		
		str.append(", SUM_NUMBER_OF_ROWS_RETURNED=").append(this.numberOfRowsReturned);
		
		str.append(", SUM_APPL_TIME=").append(this.applTime);

		str.append(", SUM_WAS_POOL_CONN_WAIT_TIME=").append(this.wasPoolConnectionWaitTime);

		str.append(", NUMBER_OF_EXECUTIONS=").append(this.numberOfExecutions);

		str.append(", NUMBER_OF_STMTS=").append(this.numberOfStatements);
		
		str.append(", NUMBER_OF_NEG_SQL_CODES=").append(this.numberOfNegSqlCodes);
		
		str.append(", FIRST_NEG_SQL_CODE=").append(this.firstNegSqlCode);
		
		str.append(", INTERVAL_LENGTH=").append(this.intervalLength);
		
		// The in-flight maximum and the client count are printed here, while the server count is
		// held back until after the compile times.
		str.append(", MAX_INFLIGHT_E2E_ELAPSED_TIME=").append(this.maxInflightE2eElapsedTime);
		
		str.append(", CLIENT_MONITORED_EXECUTIONS=").append(this.clientMonitoredExecutions);
		
		str.append(", SUM_POOL_READ_TIME=").append(sumPoolReadTime);
		
		str.append(", SUM_POOL_WRITE_TIME=").append(sumPoolWriteTime);
		
		str.append(", SUM_CLIENT_IDLE_WAIT_TIME=").append(sumClientIdleWaitTime);
		
		str.append(", SUM_DIRECT_READ_TIME=").append(sumDirectReadTime);
		
		str.append(", SUM_DIRECT_WRITE_TIME=").append(sumDirectWriteTime);
		
		str.append(", SUM_IPC_SEND_WAIT_TIME=").append(sumIpcSendWaitTime);
		
		str.append(", SUM_IPC_RECV_WAIT_TIME=").append(sumIpcRecvWaitTime);
		
		str.append(", SUM_LOCK_WAIT_TIME=").append(sumLockWaitTime);
		
		str.append(", SUM_LOCK_WAITS=").append(sumLockWaits);
		
		str.append(", SUM_LOG_BUFFER_WAIT_TIME=").append(sumLogBufferWaitTime);
		
		str.append(", SUM_LOG_DISK_WAIT_TIME=").append(sumLogDiskWaitTime);
		
		str.append(", SUM_TCPIP_RECV_WAIT_TIME=").append(sumTcpipRecvWaitTime);
		
		str.append(", SUM_TCPIP_SEND_WAIT_TIME=").append(sumTcpipSendWaitTime);
		
		str.append(", SUM_WLM_QUEUE_TIME_TOTAL=").append(sumWlmQueueTimeTotal);
		
		str.append(", SUM_TOTAL_CPU_TIME=").append(sumTotalCpuTime);
		
		str.append(", SUM_TOTAL_WAIT_TIME=").append(sumTotalWaitTime);
		
		str.append(", SUM_DIAGLOG_WRITE_WAIT_TIME=").append(sumDiaglogWriteWaitTime);
		
		str.append(", SUM_AUDIT_FILE_WRITE_WAIT_TIME=").append(sumAuditFileWriteWaitTime);
		
		str.append(", SUM_AUDIT_SUBSYSTEM_WAIT_TIME=").append(sumAuditSubsystemWaitTime);
		
		str.append(", SUM_AUDIT_SUBSYSTEM_WAITS_TOTL=").append(sumAuditSubsystemWaitsTotl);
		
		// The processing-time block starts here and follows the field declaration order from
		// compile to load.
		str.append(", SUM_TOTAL_SORT_TIME=").append(sumTotalSortTime);
		
		str.append(", TOTAL_COMPILE_PROC_TIME=").append(totalCompileProcTime);
		
		str.append(", TOTAL_IMPLICIT_COMPILE_PROC_TIME=").append(totaImplicitCompileProcTime);
		
		str.append(", TOTAL_SECTION_PROC_TIME=").append(totalSectionProcTime);
		
		str.append(", TOTAL_RTN_USER_CODE_PROC_TIME=").append(totalRtnUserCodeProcTime);
		
		str.append(", TOTAL_COMMIT_PROC_TIME=").append(totalCommitProcTime);
		
		str.append(", TOTAL_ROLLBACK_PROC_TIME=").append(totalRollbackProcTime);
		
		str.append(", TOTAL_RUNSTATS_PROC_TIME=").append(totalRunstatsProcTime);
		
		str.append(", TOTAL_REORG_PROC_TIME=").append(totalReorgProcTime);
		
		str.append(", TOTAL_LOAD_PROC_TIME=").append(totalLoadProcTime);

		str.append(", FCM_SEND_WAIT_TIME=").append(fcmSendWaitTime);
		
		str.append(", FCM_RECV_WAIT_TIME=").append(fcmRecvWaitTime);
				
		str.append(", TOTAL_RQST_TIME=").append(totalRqstTime);

		str.append(", ROWS_READ=").append(rowsRead);
		
		str.append(", TOTAL_COMPILATIONS=").append(totalCompilations);
		
		str.append(", TOTAL_IMPLICT=").append(totalImplictCompilations);
		
		str.append(", PKG_CACHE_LOOKUPS=").append(pkgCacheLookups);
		
		str.append(", PKG_CACHE_INSERTS=").append(pkgCacheInserts);
		
		str.append(", ACT_COMPLETED_TOTAL=").append(actCompletedTotal);
		
		str.append(", ACT_REJECTED_TOTAL=").append(actRejectedTotal);
		
		str.append(", ACT_ABORTED_TOTAL=").append(actAbortedTotal);
		
		str.append(", NUM_THRES_VIOLATIONS=").append(numThreshViolations);
		
		str.append(", WLM_QUEUE_ASSIGNMENT_TOTAL=").append(wlmQueueAssignmentTotal);
		
		str.append(", POST_TRESHOLD_SORTS=").append(postThresholdSorts);
		
		str.append(", POST_SHRTHRESHOLD_SORTS=").append(postShrthresholdSorts);
		
		str.append(", TOTAL_SORTS=").append(totalSorts);
		
		str.append(", SORT_OVERFLOWS=").append(sortOverflows);
		
		str.append(", TOTAL_ROUTINE_INVOCATIONS=").append(totalRoutineInvocations);
		
		str.append(", TOTAL_ROUTINE_TIME=").append(totalRoutineTime);
		
		str.append(", TOTAL_APP_COMMITS=").append(totalAppCommits);
		
		str.append(", INT_COMMITS=").append(intCommits);
		
		str.append(", TOTAL_APP_ROLLBACKS=").append(totalAppRollbacks);
		
		str.append(", INT_ROLLBACKS=").append(intRollbacks);
		
		str.append(", SUM_UOW_LOG_SPACE_USED=").append(sumUowLogSpaceUsed);
		
		str.append(", TOP_UOW_LOG_SPACE_USED=").append(topUowLogSpaceUsed);
		
		str.append(", NUM_LOG_BUFFER_FULL=").append(numLogBufferFull);
		
		str.append(", POOL_DATA_P_READS=").append(poolDataPReads);
		
		str.append(", POOL_TEMP_DATA_P_READS=").append(poolTempDataPReads);
		
		str.append(", POOL_INDEX_P_READS=").append(poolIndexPReads);
		
		str.append(", POOL_TEMP_INDEX_P_READS=").append(poolTempIndexPReads);
		
		str.append(", POOL_XDA_P_READS=").append(poolXdaPReads);
		
		str.append(", POOL_TEMP_XDA_P_READS=").append(poolTempXdaPReads);
		
		// The logical read values are printed under these keys, as written here.
		str.append(", POOL_DATA_READS=").append(poolDataLReads);
		
		str.append(", POOL_TEMP_DATA_READS=").append(poolTempDataLReads);
		
		str.append(", POOL_INDEX_L_READS=").append(poolIndexLReads);
		
		str.append(", POOL_TEMP_INDEX_L_READS=").append(poolTempIndexLReads);
		
		str.append(", POOL_XDA_READS=").append(poolXdaLReads);
		
		str.append(", POOL_TEMP_XDA_READS=").append(poolTempXdaLReads);
		
		str.append(", POOL_DATA_WRITES=").append(poolDataWrites);
		
		str.append(", POOL_INDEX_WRITES=").append(poolIndexWrites);
		
		str.append(", POOL_XDA_WRITES=").append(poolXdaWrites);
		
		str.append(", DIRECT_READS=").append(directReads);
		
		str.append(", DIRECT_WRITES=").append(directWrites);
		
		str.append(", DEADLOCKS=").append(deadlocks);
		
		str.append(", LOCK_TIMEOUTS=").append(lockTimeouts);
		
		str.append(", LW_THRESH_EXCEEDED=").append(lwThreshExceeded);
		
		str.append(", LOCK_ESCALS=").append(lockEscals);
		
		str.append(", FCM_SEND_VOLUME=").append(fcmSendVolume);
		
		str.append(", FCM_RECEIVED_VOLUME=").append(fcmReceivedVolume);
				
		str.append(", TOTAL_LOAD_TIME=").append(totalLoadTime);
		
		str.append(", TOTAL_REORG_TIME=").append(totalReorgTime);
				
		str.append(", TOTAL_RUNSTATS_TIME=").append(totalRunstatsTime);
		
		str.append(", TOTAL_RUNSTATS=").append(totalRunstats);
		
		str.append(", TOTAL_REORGS=").append(totalReorgs);
		
		str.append(", TOTAL_LOADS=").append(totalLoads);
		
		str.append(", AGENT_WAIT_TIME=").append(agentWaitTime);
		
		str.append(", TOTAL_SECTION_SORT_PROC_TIME=").append(totalSectionSortProcTime);
		
		str.append(", ROWS_MODIFIED=").append(rowsModified);
		
		str.append(", TOTAL_COMPILE_TIME=").append(totalCompileTime);
		
		str.append(", TOTAL_IMPLICITE_COMPILE_TIME=").append(totalImpliciteCompileTime);
		
		
		// Is the last scalar value, printed just before the two collections.
		str.append(", SERVER_MONITORED_EXECUTIONS=").append(this.serverMonitoredExecutions);
		
		// The label is always written. Its content is added only when the collection is non-null
		// and non-empty, so a null collection and an empty one both end the segment with nothing
		// after the equals sign.
		str.append(", HISTOGRAMs=");
		if (this.histograms!=null && this.histograms.size()>0){
			
			// Uses the collection's own toString, which in turn prints each bin's toString.
			str.append(this.histograms.toString()); 
		}
		str.append("");

		str.append(", MEMBERs=");
		// Applies the same rule as the histograms: a null or empty members collection contributes
		// only the label.
		if (this.members!=null && this.members.size()>0){
			
			str.append(this.members.toString()); 
		}
		str.append("");

		return str.toString();
	}
	
	/**
	 * Builds a new DimensionsTO from the current four references on every call. Accounting goes
	 * first, then application, application type and user.
	 */
	@Override
	public DimensionsTO getDimensions(){
		return new DimensionsTO(accounting, application, applType, user);		
	}
	
	/**
	 * Two records are equal when their client context, dimensions and collection timestamp group
	 * the same way, and metric values are ignored. For example, two records for the same group and
	 * time with summed elapsed times of 10 and 20 are still equal.
	 */
	@SuppressWarnings("boxing")
	@Override
	public boolean equals(Object fact) {
		
		// Returning early on identity skips building the two grouping objects.
		if (fact == this) return true;

		// instanceof is false for null, so equals(null) returns false without touching historyToc.
		if ((fact instanceof IDimensionalTransactionExecution) == false) return false;

		// The other object may be any implementation of the interface. Only its client context,
		// dimensions and timestamp are read.
		IDimensionalTransactionExecution other = (IDimensionalTransactionExecution)fact;
		
		// Calling getCollectionTimestamp here dereferences historyToc, so equals throws if this
		// record has no history entry.
		IGroupingExpression thisGroupingExpression = new DimensionalGrouping(this.getClientContext(), this.getDimensions(), 
				this.getCollectionTimestamp());
		
		// Reads the same three values through the other object's interface methods. Its timestamp
		// is fetched in the same way, so the same precondition applies to it.
		IGroupingExpression compareWithGroupingExpression = new DimensionalGrouping(other.getClientContext(), other.getDimensions(),
				other.getCollectionTimestamp());
		
		// Leaves the comparison itself to the grouping's equals, so the rule for matching
		// dimensions is defined by DimensionalGrouping and DimensionsTO.
		return thisGroupingExpression.equals(compareWithGroupingExpression);
	}
	
	/**
	 * Uses the same three inputs as equals, so equal records hash alike. Changing any identity
	 * field after a record is stored in a hashed collection changes its hash.
	 */
	@Override
	public int hashCode(){
		// Builds a new grouping on every call, and it needs historyToc to be set in the same way
		// that equals does.
		return new DimensionalGrouping(this.getClientContext(), this.getDimensions(), this.getCollectionTimestamp()).hashCode();
	}
	
}
