/*
 * Builds AggregatedTransactionExecutionTOs from three kinds of input: CMX executions with no bound
 * UOWs, UOWs with no CMX execution, and matched pairs. Client-side fields are copied field by
 * field from the CMX execution. Server-side values go through the METRICS table, which ties each
 * column to its getter on the UOW member, its getter and setter on the aggregated member and,
 * where present, its setter on the transaction execution. takeServerMetrics makes two passes over
 * that table: first per member ID over the UOW members, then over the resulting members into the
 * transaction execution, weighted by request time. Members copy their dimensions from the
 * destination, so the destination's dimensions must be set before server metrics are taken.
 * Missing values travel as the TransferObjectTools null markers, not as Java nulls.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.MemberTO;
import com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric;
import com.ibm.db2pm.server.merger.algorithm.aggregation.SumableMetric;
import com.ibm.db2pm.server.merger.to.AggregatedMemberTO;
import com.ibm.db2pm.server.merger.to.AggregatedTransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.MatchedTransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.UnmatchedTransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.UnmatchedUowTOs;
import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.ObjLongConsumer;
import java.util.function.ToLongFunction;

/**
 * Turns bound data into aggregated transaction executions: the client metrics come from the CMX
 * transaction execution, the server metrics from the UOWs. The UOW members are aggregated per member
 * ID into {@link AggregatedMemberTO}s with the member metrics map; the transaction execution gets
 * each member aggregate once through putSingleMetric, weighted by the member's and the coordinate
 * member's total request time. The dimensions come from the CMX transaction execution or, for
 * unmatched UOWs, from the UOWs, which the Binder enriched through the fact facade.
 */
public class Aggregator {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * One server metric: its column (the key of the metrics maps), where it is read on a UOW member
	 * and on an aggregated member, and where it is written (null where the transaction execution
	 * has no such column).
	 */
	private static final class Metric {
		final String column;
		/**
		 * Reads the raw value from one UOW member. Int getters go through widen so that their null
		 * marker becomes the long one. Long getters, such as the CPU time and the volume columns,
		 * are used as they are.
		 */
		final ToLongFunction<UowMemberTO> fromUowMember;
		/**
		 * Reads back the per-member aggregate in the second pass of takeServerMetrics, after
		 * toMember has stored it on the member.
		 */
		final ToLongFunction<MemberTO> fromMember;
		final ObjLongConsumer<MemberTO> toMember;
		/**
		 * When null, the column is still aggregated per member but is skipped in the
		 * transaction-level pass. That holds for the rows-returned, application request time, top
		 * log space and TCPIP and IPC volume columns.
		 */
		final ObjLongConsumer<TransactionExecutionTO> toTransactionExecution;

		Metric(String column, ToLongFunction<UowMemberTO> fromUowMember, ToLongFunction<MemberTO> fromMember,
				ObjLongConsumer<MemberTO> toMember, ObjLongConsumer<TransactionExecutionTO> toTransactionExecution) {
			this.column = column;
			this.fromUowMember = fromUowMember;
			this.fromMember = fromMember;
			this.toMember = toMember;
			this.toTransactionExecution = toTransactionExecution;
		}
	}

	/**
	 * The order of the rows sets the order in which columns are aggregated, per member and then
	 * per transaction execution. TOTAL_RQST_TIME must stay in the table, since the second pass
	 * weights each member by the value this row writes onto it. SUM_UOW_LOG_SPACE_USED and
	 * TOP_UOW_LOG_SPACE_USED read the same UOW member value and differ only in the aggregation
	 * their column selects from the members map.
	 */
	private static final Metric[] METRICS = {
		new Metric("SUM_NUMBER_OF_ROWS_RETURNED", m -> widen(m.getSumNumberOfRowsReturned()), MemberTO::getNumberOfRowsReturned, MemberTO::setNumberOfRowsReturned, null),
		new Metric("SUM_AUDIT_FILE_WRITE_WAIT_TIME", m -> widen(m.getSumAuditFileWriteWaitTime()), MemberTO::getSumAuditFileWriteWaitTime, MemberTO::setSumAuditFileWriteWaitTime, TransactionExecutionTO::setSumAuditFileWriteWaitTime),
		new Metric("SUM_AUDIT_SUBSYSTEM_WAITS_TOTL", m -> widen(m.getSumAuditSubsystemWaitsTotal()), MemberTO::getSumAuditSubsystemWaitsTotl, MemberTO::setSumAuditSubsystemWaitsTotl, TransactionExecutionTO::setSumAuditSubsystemWaitsTotl),
		new Metric("SUM_AUDIT_SUBSYSTEM_WAIT_TIME", m -> widen(m.getSumAuditSubsystemWaitTime()), MemberTO::getSumAuditSubsystemWaitTime, MemberTO::setSumAuditSubsystemWaitTime, TransactionExecutionTO::setSumAuditSubsystemWaitTime),
		new Metric("SUM_CLIENT_IDLE_WAIT_TIME", m -> widen(m.getSumClientIdleWaitTime()), MemberTO::getSumClientIdleWaitTime, MemberTO::setSumClientIdleWaitTime, TransactionExecutionTO::setSumClientIdleWaitTime),
		new Metric("SUM_DIAGLOG_WRITE_WAIT_TIME", m -> widen(m.getSumDiaglogWriteWaitTime()), MemberTO::getSumDiaglogWriteWaitTime, MemberTO::setSumDiaglogWriteWaitTime, TransactionExecutionTO::setSumDiaglogWriteWaitTime),
		new Metric("SUM_DIRECT_READ_TIME", m -> widen(m.getSumDirectReadTime()), MemberTO::getSumDirectReadTime, MemberTO::setSumDirectReadTime, TransactionExecutionTO::setSumDirectReadTime),
		new Metric("SUM_DIRECT_WRITE_TIME", m -> widen(m.getSumDirectWriteTime()), MemberTO::getSumDirectWriteTime, MemberTO::setSumDirectWriteTime, TransactionExecutionTO::setSumDirectWriteTime),
		new Metric("SUM_IPC_RECV_WAIT_TIME", m -> widen(m.getSumIpcRecvWaitTime()), MemberTO::getSumIpcRecvWaitTime, MemberTO::setSumIpcRecvWaitTime, TransactionExecutionTO::setSumIpcRecvWaitTime),
		new Metric("SUM_IPC_SEND_WAIT_TIME", m -> widen(m.getSumIpcSendWaitTime()), MemberTO::getSumIpcSendWaitTime, MemberTO::setSumIpcSendWaitTime, TransactionExecutionTO::setSumIpcSendWaitTime),
		new Metric("SUM_LOCK_WAITS", m -> widen(m.getSumLockWaits()), MemberTO::getSumLockWaits, MemberTO::setSumLockWaits, TransactionExecutionTO::setSumLockWaits),
		new Metric("SUM_LOCK_WAIT_TIME", m -> widen(m.getSumLockWaitTime()), MemberTO::getSumLockWaitTime, MemberTO::setSumLockWaitTime, TransactionExecutionTO::setSumLockWaitTime),
		new Metric("SUM_LOG_BUFFER_WAIT_TIME", m -> widen(m.getSumLogBufferWaitTime()), MemberTO::getSumLogBufferWaitTime, MemberTO::setSumLogBufferWaitTime, TransactionExecutionTO::setSumLogBufferWaitTime),
		new Metric("SUM_LOG_DISK_WAIT_TIME", m -> widen(m.getSumLogDiskWaitTime()), MemberTO::getSumLogDiskWaitTime, MemberTO::setSumLogDiskWaitTime, TransactionExecutionTO::setSumLogDiskWaitTime),
		new Metric("SUM_POOL_READ_TIME", m -> widen(m.getSumPoolReadTime()), MemberTO::getSumPoolReadTime, MemberTO::setSumPoolReadTime, TransactionExecutionTO::setSumPoolReadTime),
		new Metric("SUM_POOL_WRITE_TIME", m -> widen(m.getSumPoolWriteTime()), MemberTO::getSumPoolWriteTime, MemberTO::setSumPoolWriteTime, TransactionExecutionTO::setSumPoolWriteTime),
		new Metric("SUM_TCPIP_RECV_WAIT_TIME", m -> widen(m.getSumTcpipRecvWaitTime()), MemberTO::getSumTcpipRecvWaitTime, MemberTO::setSumTcpipRecvWaitTime, TransactionExecutionTO::setSumTcpipRecvWaitTime),
		new Metric("SUM_TCPIP_SEND_WAIT_TIME", m -> widen(m.getSumTcpipSendWaitTime()), MemberTO::getSumTcpipSendWaitTime, MemberTO::setSumTcpipSendWaitTime, TransactionExecutionTO::setSumTcpipSendWaitTime),
		new Metric("SUM_TOTAL_CPU_TIME", UowMemberTO::getSumTotalCpuTime, MemberTO::getSumTotalCpuTime, MemberTO::setSumTotalCpuTime, TransactionExecutionTO::setSumTotalCpuTime),
		new Metric("SUM_TOTAL_SORT_TIME", m -> widen(m.getSumTotalSortTime()), MemberTO::getSumTotalSortTime, MemberTO::setSumTotalSortTime, TransactionExecutionTO::setSumTotalSortTime),
		new Metric("SUM_TOTAL_WAIT_TIME", m -> widen(m.getSumTotalWaitTime()), MemberTO::getSumTotalWaitTime, MemberTO::setSumTotalWaitTime, TransactionExecutionTO::setSumTotalWaitTime),
		new Metric("SUM_WLM_QUEUE_TIME_TOTAL", m -> widen(m.getSumWlmQueueTimeTotal()), MemberTO::getSumWlmQueueTimeTotal, MemberTO::setSumWlmQueueTimeTotal, TransactionExecutionTO::setSumWlmQueueTimeTotal),
		new Metric("TOTAL_COMPILE_PROC_TIME", m -> widen(m.getTotalCompileProcTime()), MemberTO::getTotalCompileProcTime, MemberTO::setTotalCompileProcTime, TransactionExecutionTO::setTotalCompileProcTime),
		new Metric("TOTAL_IMPLICIT_COMPILE_PROC_TM", m -> widen(m.getTotaImplicitCompileProcTime()), MemberTO::getTotaImplicitCompileProcTime, MemberTO::setTotaImplicitCompileProcTime, TransactionExecutionTO::setTotaImplicitCompileProcTime),
		new Metric("TOTAL_SECTION_PROC_TIME", m -> widen(m.getTotalSectionProcTime()), MemberTO::getTotalSectionProcTime, MemberTO::setTotalSectionProcTime, TransactionExecutionTO::setTotalSectionProcTime),
		new Metric("TOTAL_RTN_USER_CODE_PROC_TIME", m -> widen(m.getTotalRtnUserCodeProcTime()), MemberTO::getTotalRtnUserCodeProcTime, MemberTO::setTotalRtnUserCodeProcTime, TransactionExecutionTO::setTotalRtnUserCodeProcTime),
		new Metric("TOTAL_COMMIT_PROC_TIME", m -> widen(m.getTotalCommitProcTime()), MemberTO::getTotalCommitProcTime, MemberTO::setTotalCommitProcTime, TransactionExecutionTO::setTotalCommitProcTime),
		new Metric("TOTAL_ROLLBACK_PROC_TIME", m -> widen(m.getTotalRollbackProcTime()), MemberTO::getTotalRollbackProcTime, MemberTO::setTotalRollbackProcTime, TransactionExecutionTO::setTotalRollbackProcTime),
		new Metric("TOTAL_RUNSTATS_PROC_TIME", m -> widen(m.getTotalRunstatsProcTime()), MemberTO::getTotalRunstatsProcTime, MemberTO::setTotalRunstatsProcTime, TransactionExecutionTO::setTotalRunstatsProcTime),
		new Metric("TOTAL_REORG_PROC_TIME", m -> widen(m.getTotalReorgProcTime()), MemberTO::getTotalReorgProcTime, MemberTO::setTotalReorgProcTime, TransactionExecutionTO::setTotalReorgProcTime),
		new Metric("TOTAL_LOAD_PROC_TIME", m -> widen(m.getTotalLoadProcTime()), MemberTO::getTotalLoadProcTime, MemberTO::setTotalLoadProcTime, TransactionExecutionTO::setTotalLoadProcTime),
		new Metric("FCM_SEND_WAIT_TIME", m -> widen(m.getFcmSendWaitTime()), MemberTO::getFcmSendWaitTime, MemberTO::setFcmSendWaitTime, TransactionExecutionTO::setFcmSendWaitTime),
		new Metric("FCM_RECV_WAIT_TIME", m -> widen(m.getFcmRecvWaitTime()), MemberTO::getFcmRecvWaitTime, MemberTO::setFcmRecvWaitTime, TransactionExecutionTO::setFcmRecvWaitTime),
		new Metric("TOTAL_RQST_TIME", m -> widen(m.getTotalRqstTime()), MemberTO::getTotalRqstTime, MemberTO::setTotalRqstTime, TransactionExecutionTO::setTotalRqstTime),
		new Metric("TOTAL_APP_RQST_TIME", m -> widen(m.getTotalAppRqstTime()), MemberTO::getTotalAppRqstTime, MemberTO::setTotalAppRqstTime, null),
		new Metric("ROWS_READ", m -> widen(m.getRowsRead()), MemberTO::getRowsRead, MemberTO::setRowsRead, TransactionExecutionTO::setRowsRead),
		new Metric("TOTAL_COMPILATIONS", m -> widen(m.getTotalCompilations()), MemberTO::getTotalCompilations, MemberTO::setTotalCompilations, TransactionExecutionTO::setTotalCompilations),
		new Metric("TOTAL_IMPLICIT_COMPILATIONS", m -> widen(m.getTotalImplictCompilations()), MemberTO::getTotalImplictCompilations, MemberTO::setTotalImplictCompilations, TransactionExecutionTO::setTotalImplictCompilations),
		new Metric("PKG_CACHE_LOOKUPS", m -> widen(m.getPkgCacheLookups()), MemberTO::getPkgCacheLookups, MemberTO::setPkgCacheLookups, TransactionExecutionTO::setPkgCacheLookups),
		new Metric("PKG_CACHE_INSERTS", m -> widen(m.getPkgCacheInserts()), MemberTO::getPkgCacheInserts, MemberTO::setPkgCacheInserts, TransactionExecutionTO::setPkgCacheInserts),
		new Metric("ACT_COMPLETED_TOTAL", m -> widen(m.getActCompletedTotal()), MemberTO::getActCompletedTotal, MemberTO::setActCompletedTotal, TransactionExecutionTO::setActCompletedTotal),
		new Metric("ACT_REJECTED_TOTAL", m -> widen(m.getActRejectedTotal()), MemberTO::getActRejectedTotal, MemberTO::setActRejectedTotal, TransactionExecutionTO::setActRejectedTotal),
		new Metric("ACT_ABORTED_TOTAL", m -> widen(m.getActAbortedTotal()), MemberTO::getActAbortedTotal, MemberTO::setActAbortedTotal, TransactionExecutionTO::setActAbortedTotal),
		new Metric("NUM_THRESH_VIOLATIONS", m -> widen(m.getNumThreshViolations()), MemberTO::getNumThreshViolations, MemberTO::setNumThreshViolations, TransactionExecutionTO::setNumThreshViolations),
		new Metric("WLM_QUEUE_ASSIGNMENTS_TOTAL", m -> widen(m.getWlmQueueAssignmentTotal()), MemberTO::getWlmQueueAssignmentTotal, MemberTO::setWlmQueueAssignmentTotal, TransactionExecutionTO::setWlmQueueAssignmentTotal),
		new Metric("POST_THRESHOLD_SORTS", m -> widen(m.getPostThresholdSorts()), MemberTO::getPostThresholdSorts, MemberTO::setPostThresholdSorts, TransactionExecutionTO::setPostThresholdSorts),
		new Metric("POST_SHRTHRESHOLD_SORTS", m -> widen(m.getPostShrthresholdSorts()), MemberTO::getPostShrthresholdSorts, MemberTO::setPostShrthresholdSorts, TransactionExecutionTO::setPostShrthresholdSorts),
		new Metric("TOTAL_SORTS", m -> widen(m.getTotalSorts()), MemberTO::getTotalSorts, MemberTO::setTotalSorts, TransactionExecutionTO::setTotalSorts),
		new Metric("SORT_OVERFLOWS", m -> widen(m.getSortOverflows()), MemberTO::getSortOverflows, MemberTO::setSortOverflows, TransactionExecutionTO::setSortOverflows),
		new Metric("TOTAL_ROUTINE_INVOCATIONS", m -> widen(m.getTotalRoutineInvocations()), MemberTO::getTotalRoutineInvocations, MemberTO::setTotalRoutineInvocations, TransactionExecutionTO::setTotalRoutineInvocations),
		new Metric("TOTAL_ROUTINE_TIME", m -> widen(m.getTotalRoutineTime()), MemberTO::getTotalRoutineTime, MemberTO::setTotalRoutineTime, TransactionExecutionTO::setTotalRoutineTime),
		new Metric("TOTAL_APP_COMMITS", m -> widen(m.getTotalAppCommits()), MemberTO::getTotalAppCommits, MemberTO::setTotalAppCommits, TransactionExecutionTO::setTotalAppCommits),
		new Metric("INT_COMMITS", m -> widen(m.getIntCommits()), MemberTO::getIntCommits, MemberTO::setIntCommits, TransactionExecutionTO::setIntCommits),
		new Metric("TOTAL_APP_ROLLBACKS", m -> widen(m.getTotalAppRollbacks()), MemberTO::getTotalAppRollbacks, MemberTO::setTotalAppRollbacks, TransactionExecutionTO::setTotalAppRollbacks),
		new Metric("INT_ROLLBACKS", m -> widen(m.getIntRollbacks()), MemberTO::getIntRollbacks, MemberTO::setIntRollbacks, TransactionExecutionTO::setIntRollbacks),
		new Metric("SUM_UOW_LOG_SPACE_USED", UowMemberTO::getUowLogSpaceUsed, MemberTO::getSumUowLogSpaceUsed, MemberTO::setSumUowLogSpaceUsed, TransactionExecutionTO::setSumUowLogSpaceUsed),
		new Metric("TOP_UOW_LOG_SPACE_USED", UowMemberTO::getUowLogSpaceUsed, MemberTO::getTopUowLogSpaceUsed, MemberTO::setTopUowLogSpaceUsed, null),
		new Metric("NUM_LOG_BUFFER_FULL", m -> widen(m.getNumLogBufferFull()), MemberTO::getNumLogBufferFull, MemberTO::setNumLogBufferFull, TransactionExecutionTO::setNumLogBufferFull),
		new Metric("POOL_DATA_P_READS", m -> widen(m.getPoolDataPReads()), MemberTO::getPoolDataPReads, MemberTO::setPoolDataPReads, TransactionExecutionTO::setPoolDataPReads),
		new Metric("POOL_TEMP_DATA_P_READS", m -> widen(m.getPoolTempDataPReads()), MemberTO::getPoolTempDataPReads, MemberTO::setPoolTempDataPReads, TransactionExecutionTO::setPoolTempDataPReads),
		new Metric("POOL_INDEX_P_READS", m -> widen(m.getPoolIndexPReads()), MemberTO::getPoolIndexPReads, MemberTO::setPoolIndexPReads, TransactionExecutionTO::setPoolIndexPReads),
		new Metric("POOL_TEMP_INDEX_P_READS", m -> widen(m.getPoolTempIndexPReads()), MemberTO::getPoolTempIndexPReads, MemberTO::setPoolTempIndexPReads, TransactionExecutionTO::setPoolTempIndexPReads),
		new Metric("POOL_XDA_P_READS", m -> widen(m.getPoolXdaPReads()), MemberTO::getPoolXdaPReads, MemberTO::setPoolXdaPReads, TransactionExecutionTO::setPoolXdaPReads),
		new Metric("POOL_TEMP_XDA_P_READS", m -> widen(m.getPoolTempXdaPReads()), MemberTO::getPoolTempXdaPReads, MemberTO::setPoolTempXdaPReads, TransactionExecutionTO::setPoolTempXdaPReads),
		new Metric("POOL_DATA_L_READS", m -> widen(m.getPoolDataLReads()), MemberTO::getPoolDataLReads, MemberTO::setPoolDataLReads, TransactionExecutionTO::setPoolDataLReads),
		new Metric("POOL_TEMP_DATA_L_READS", m -> widen(m.getPoolTempDataLReads()), MemberTO::getPoolTempDataLReads, MemberTO::setPoolTempDataLReads, TransactionExecutionTO::setPoolTempDataLReads),
		new Metric("POOL_INDEX_L_READS", m -> widen(m.getPoolIndexLReads()), MemberTO::getPoolIndexLReads, MemberTO::setPoolIndexLReads, TransactionExecutionTO::setPoolIndexLReads),
		new Metric("POOL_TEMP_INDEX_L_READS", m -> widen(m.getPoolTempIndexLReads()), MemberTO::getPoolTempIndexLReads, MemberTO::setPoolTempIndexLReads, TransactionExecutionTO::setPoolTempIndexLReads),
		new Metric("POOL_XDA_L_READS", m -> widen(m.getPoolXdaLReads()), MemberTO::getPoolXdaLReads, MemberTO::setPoolXdaLReads, TransactionExecutionTO::setPoolXdaLReads),
		new Metric("POOL_TEMP_XDA_L_READS", m -> widen(m.getPoolTempXdaLReads()), MemberTO::getPoolTempXdaLReads, MemberTO::setPoolTempXdaLReads, TransactionExecutionTO::setPoolTempXdaLReads),
		new Metric("POOL_DATA_WRITES", m -> widen(m.getPoolDataWrites()), MemberTO::getPoolDataWrites, MemberTO::setPoolDataWrites, TransactionExecutionTO::setPoolDataWrites),
		new Metric("POOL_INDEX_WRITES", m -> widen(m.getPoolIndexWrites()), MemberTO::getPoolIndexWrites, MemberTO::setPoolIndexWrites, TransactionExecutionTO::setPoolIndexWrites),
		new Metric("POOL_XDA_WRITES", m -> widen(m.getPoolXdaWrites()), MemberTO::getPoolXdaWrites, MemberTO::setPoolXdaWrites, TransactionExecutionTO::setPoolXdaWrites),
		new Metric("DIRECT_READS", m -> widen(m.getDirectReads()), MemberTO::getDirectReads, MemberTO::setDirectReads, TransactionExecutionTO::setDirectReads),
		new Metric("DIRECT_WRITES", m -> widen(m.getDirectWrites()), MemberTO::getDirectWrites, MemberTO::setDirectWrites, TransactionExecutionTO::setDirectWrites),
		new Metric("DEADLOCKS", m -> widen(m.getDeadlocks()), MemberTO::getDeadlocks, MemberTO::setDeadlocks, TransactionExecutionTO::setDeadlocks),
		new Metric("LOCK_TIMEOUTS", m -> widen(m.getLockTimeouts()), MemberTO::getLockTimeouts, MemberTO::setLockTimeouts, TransactionExecutionTO::setLockTimeouts),
		new Metric("LW_THRESH_EXCEEDED", m -> widen(m.getLwThreshExceeded()), MemberTO::getLwThreshExceeded, MemberTO::setLwThreshExceeded, TransactionExecutionTO::setLwThreshExceeded),
		new Metric("LOCK_ESCALS", m -> widen(m.getLockEscals()), MemberTO::getLockEscals, MemberTO::setLockEscals, TransactionExecutionTO::setLockEscals),
		new Metric("FCM_SEND_VOLUME", UowMemberTO::getFcmSendVolume, MemberTO::getFcmSendVolume, MemberTO::setFcmSendVolume, TransactionExecutionTO::setFcmSendVolume),
		new Metric("FCM_RECEIVED_VOLUME", UowMemberTO::getFcmReceivedVolume, MemberTO::getFcmReceivedVolume, MemberTO::setFcmReceivedVolume, TransactionExecutionTO::setFcmReceivedVolume),
		new Metric("TOTAL_LOAD_TIME", m -> widen(m.getTotalLoadTime()), MemberTO::getTotalLoadTime, MemberTO::setTotalLoadTime, TransactionExecutionTO::setTotalLoadTime),
		new Metric("TOTAL_REORG_TIME", m -> widen(m.getTotalReorgTime()), MemberTO::getTotalReorgTime, MemberTO::setTotalReorgTime, TransactionExecutionTO::setTotalReorgTime),
		new Metric("TOTAL_RUNSTATS_TIME", m -> widen(m.getTotalRunstatsTime()), MemberTO::getTotalRunstatsTime, MemberTO::setTotalRunstatsTime, TransactionExecutionTO::setTotalRunstatsTime),
		new Metric("TOTAL_RUNSTATS", m -> widen(m.getTotalRunstats()), MemberTO::getTotalRunstats, MemberTO::setTotalRunstats, TransactionExecutionTO::setTotalRunstats),
		new Metric("TOTAL_REORGS", m -> widen(m.getTotalReorgs()), MemberTO::getTotalReorgs, MemberTO::setTotalReorgs, TransactionExecutionTO::setTotalReorgs),
		new Metric("TOTAL_LOADS", m -> widen(m.getTotalLoads()), MemberTO::getTotalLoads, MemberTO::setTotalLoads, TransactionExecutionTO::setTotalLoads),
		new Metric("AGENT_WAIT_TIME", m -> widen(m.getAgentWaitTime()), MemberTO::getAgentWaitTime, MemberTO::setAgentWaitTime, TransactionExecutionTO::setAgentWaitTime),
		new Metric("TOTAL_SECTION_SORT_PROC_TIME", m -> widen(m.getTotalSectionSortProcTime()), MemberTO::getTotalSectionSortProcTime, MemberTO::setTotalSectionSortProcTime, TransactionExecutionTO::setTotalSectionSortProcTime),
		new Metric("ROWS_MODIFIED", m -> widen(m.getRowsModified()), MemberTO::getRowsModified, MemberTO::setRowsModified, TransactionExecutionTO::setRowsModified),
		new Metric("TOTAL_COMPILE_TIME", m -> widen(m.getTotalCompileTime()), MemberTO::getTotalCompileTime, MemberTO::setTotalCompileTime, TransactionExecutionTO::setTotalCompileTime),
		new Metric("TOTAL_IMPLICITE_COMPILE_TIME", m -> widen(m.getTotalImpliciteCompileTime()), MemberTO::getTotalImpliciteCompileTime, MemberTO::setTotalImpliciteCompileTime, TransactionExecutionTO::setTotalImpliciteCompileTime),
		new Metric("TCPIP_SEND_VOLUME", UowMemberTO::getTcpipSendVolume, MemberTO::getTcpipSendVolume, MemberTO::setTcpipSendVolume, null),
		new Metric("TCPIP_RECV_VOLUME", UowMemberTO::getTcpipRecvVolume, MemberTO::getTcpipRecvVolume, MemberTO::setTcpipRecvVolume, null),
		new Metric("IPC_SEND_VOLUME", UowMemberTO::getIpcSendVolume, MemberTO::getIpcSendVolume, MemberTO::setIpcSendVolume, null),
		new Metric("IPC_RECV_VOLUME", UowMemberTO::getIpcRecvVolume, MemberTO::getIpcRecvVolume, MemberTO::setIpcRecvVolume, null)
	};

	/**
	 * Keyed by Metric.column. It must hold an aggregation for every column whose Metric has a
	 * transaction execution setter, since takeServerMetrics uses the lookup without a null check.
	 * The same map is also handed to the Grouper.
	 */
	private final Map<String, IAggregatableMetric> aggregationsForTransactionExecutionsMetrics;
	/**
	 * Keyed by Metric.column. It must hold an aggregation for every column in METRICS; a missing
	 * entry leaves aggr null in takeServerMetrics and the following putValue throws
	 * NullPointerException. The same stored object is fetched for every member group and every
	 * call.
	 */
	private final Map<String, IAggregatableMetric> aggregationsForMembersMetrics;
	private final ITracer tracer;
	/**
	 * Splits unmatched UOWs into groups before aggregation; it is built from the same two maps and
	 * the same tracer.
	 */
	private final Grouper grouper;

	public Aggregator(Map<String, IAggregatableMetric> aggregationsForTransactionExecutionsMetrics,
			Map<String, IAggregatableMetric> aggregationsForMembersMetrics, FactFacade factFacade, ITracer tracer) {
		this.aggregationsForTransactionExecutionsMetrics = aggregationsForTransactionExecutionsMetrics;
		this.aggregationsForMembersMetrics = aggregationsForMembersMetrics;
		this.tracer = tracer;
		this.grouper = new Grouper(aggregationsForTransactionExecutionsMetrics, aggregationsForMembersMetrics, tracer);
	}

	/**
	 * One aggregated transaction execution per CMX transaction execution, with client metrics only.
	 */
	public Collection<AggregatedTransactionExecutionTO> processUnmatchedCmx(Collection<UnmatchedTransactionExecutionTO> unmatchedCmx)
			throws DataMergingException {
		Collection<AggregatedTransactionExecutionTO> result = new LinkedList<AggregatedTransactionExecutionTO>();
		// Each input yields exactly one result that carries client data only, so no members,
		// server metrics or server-monitored count are set on it here.
		for (UnmatchedTransactionExecutionTO unmatched : unmatchedCmx) {
			AggregatedTransactionExecutionTO aggregated = new AggregatedTransactionExecutionTO();
			takeClientMetrics(unmatched.getCmxTransactionExecutionTO(), aggregated);
			result.add(aggregated);
		}
		trace(result);
		return result;
	}

	/**
	 * The UOWs of each collection are grouped by client context, dimensions and collection
	 * timestamp; each group gives one aggregated transaction execution with server metrics only.
	 */
	public Collection<AggregatedTransactionExecutionTO> processUnmatchedUow(Collection<UnmatchedUowTOs> unmatchedUows)
			throws DataMergingException {
		Collection<AggregatedTransactionExecutionTO> result = new LinkedList<AggregatedTransactionExecutionTO>();
		for (UnmatchedUowTOs unmatched : unmatchedUows) {
			// The Grouper splits each UnmatchedUowTOs, and every group it returns becomes one
			// result, so a single input can yield several aggregated executions.
			for (UnmatchedUowTOs group : grouper.groupUows(unmatched.getTransactionTrackerTransactionExecutionTOs())) {
				Collection<UowTO> uows = group.getTransactionTrackerTransactionExecutionTOs();
				// The group's first UOW supplies the history timestamp and the dimensions. An
				// empty group would make next() throw NoSuchElementException, so every group must
				// hold at least one UOW.
				UowTO first = uows.iterator().next();
				AggregatedTransactionExecutionTO aggregated = new AggregatedTransactionExecutionTO();
				aggregated.setHistoryToc(first.getHistoryToc());
				aggregated.setClientContext(first.getClientContext());
				aggregated.setApplication(first.getApplication());
				aggregated.setUser(first.getUser());
				aggregated.setAccounting(first.getAccounting());
				aggregated.setApplType(first.getApplType());
				// Without a CMX execution, the execution count is the number of UOWs in the group;
				// for example, a group of three UOWs counts as three executions.
				aggregated.setNumberOfExecutions(uows.size());
				// Runs after the dimensions are set, because takeServerMetrics copies them from
				// this object onto each member.
				takeServerMetrics(uows, aggregated);
				// without a CMX execution the rows returned to the client are those the members returned
				long rowsReturned = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
				for (MemberTO member : aggregated.getMembers()) {
					if (member.getNumberOfRowsReturned() != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES)
						rowsReturned = (rowsReturned == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES ? 0 : rowsReturned) + member.getNumberOfRowsReturned();
				}
				aggregated.setNumberOfRowsReturned(rowsReturned);
				result.add(aggregated);
			}
		}
		trace(result);
		return result;
	}

	/**
	 * One aggregated transaction execution with the client metrics of the CMX transaction execution
	 * and the server metrics of the UOWs bound to it.
	 */
	public Collection<AggregatedTransactionExecutionTO> processMatched(MatchedTransactionExecutionTO matched)
			throws DataMergingException {
		Collection<AggregatedTransactionExecutionTO> result = new LinkedList<AggregatedTransactionExecutionTO>();
		AggregatedTransactionExecutionTO aggregated = new AggregatedTransactionExecutionTO();
		// Client metrics must go first: takeServerMetrics copies the destination's dimensions onto
		// each member, so swapping these two calls would leave the members without them.
		takeClientMetrics(matched.getCmxTransactionExecutionTO(), aggregated);
		// Rows returned stay those of the CMX execution, because the member sums of that column
		// are never written to the transaction execution.
		takeServerMetrics(matched.getTransactionTrackerTransactionExecutionTOs(), aggregated);
		result.add(aggregated);
		trace(result);
		return result;
	}

	/**
	 * Copies the client-side fields one to one from the CMX transaction execution, which is a
	 * different TransactionExecutionTO type from the destination's. It also sets the dimensions
	 * that takeServerMetrics later copies onto the members.
	 */
	private void takeClientMetrics(com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO cmx, TransactionExecutionTO destination) {
		destination.setHistoryToc(cmx.getHistoryToc());
		destination.setClientContext(cmx.getClientContext());
		destination.setApplication(cmx.getApplication());
		destination.setUser(cmx.getUser());
		destination.setAccounting(cmx.getAccounting());
		destination.setApplType(cmx.getApplType());
		destination.setCoreDriverTime(cmx.getCoreDriverTime());
		destination.setNetworkTime(cmx.getNetworkTime());
		destination.setServerTime(cmx.getServerTime());
		destination.setBytesSentToServer(cmx.getBytesSentToServer());
		destination.setBytesReceivedFromServer(cmx.getBytesReceivedFromServer());
		destination.setNumberOfRoundTrips(cmx.getNumberOfRoundTrips());
		destination.setNumberOfRowsReturned(cmx.getNumberOfRowsReturned());
		destination.setNumberOfStatements(cmx.getNumberOfStatements());
		destination.setFirstNegSqlCode(cmx.getFirstNegSqlCode());
		destination.setNumberOfNegSqlCodes(cmx.getNumberOfNegSqlCodes());
		destination.setNumberOfExecutions(cmx.getNumberOfExecutions());
		// The CMX execution count is written twice, both as the total count and as the
		// client-monitored count.
		destination.setClientMonitoredExecutions(cmx.getNumberOfExecutions());
		destination.setE2eElapsedTime(cmx.getE2eElapsedTime());
		destination.setMaxE2eElapsedTime(cmx.getMaxE2eElapsedTime());
		destination.setMaxInflightE2eElapsedTime(cmx.getMaxInflightE2eElapsedTime());
		destination.setWasPoolConnectionWaitTime(cmx.getWasPoolConnectionWaitTime());
		destination.setApplTime(cmx.getApplTime());
		destination.setBytesTransfered(cmx.getBytesTransfered());
		destination.setIntervalLength(cmx.getIntervalLength());
		destination.setRemote(cmx.isRemote());
		destination.setHistograms(cmx.getHistograms());
	}

	/**
	 * Aggregates the UOW members per member ID into members of the destination, then puts each
	 * member aggregate into the destination's metrics, weighted by request time.
	 */
	private void takeServerMetrics(Collection<UowTO> uows, TransactionExecutionTO destination) {
		// Groups the UOW members of all UOWs by member ID. LinkedHashMap keeps the order in which
		// IDs first appear, and that order becomes the order of the destination's members.
		Map<Short, Collection<UowMemberTO>> byMember = new LinkedHashMap<Short, Collection<UowMemberTO>>();
		// Sum of the coordinate members' request times over all UOWs, kept null-aware. Coordinate
		// times of 5, null and 7 give 12. If none has a value, the sum stays the null marker, and
		// that marker is then passed as the second weight argument.
		long coordTotalRqstTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
		for (UowTO uow : uows) {
			if (uow.getCoordinateMember() != null) {
				long rqst = widen(uow.getCoordinateMember().getTotalRqstTime());
				if (rqst != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES)
					coordTotalRqstTime = (coordTotalRqstTime == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES ? 0 : coordTotalRqstTime) + rqst;
			}
			// Checked only after the coordinate time has been added, so a UOW without members
			// still counts toward that sum and toward the server-monitored count, but adds no
			// member.
			if (uow.getMembers() == null)
				continue;
			for (UowMemberTO uowMember : uow.getMembers()) {
				// Entries with the same member ID, whether within one UOW or across UOWs, land in
				// the same group.
				Collection<UowMemberTO> group = byMember.get(uowMember.getMemberID());
				if (group == null) {
					group = new LinkedList<UowMemberTO>();
					byMember.put(uowMember.getMemberID(), group);
				}
				group.add(uowMember);
			}
		}

		Collection<MemberTO> members = new LinkedList<MemberTO>();
		// Each member ID becomes one AggregatedMemberTO, in first-seen order.
		for (Map.Entry<Short, Collection<UowMemberTO>> group : byMember.entrySet()) {
			AggregatedMemberTO member = new AggregatedMemberTO();
			member.setMemberID(group.getKey());
			// The dimensions come from the destination, so the caller must have set them before
			// this method runs.
			member.setHistoryToc(destination.getHistoryToc());
			member.setClientContext(destination.getClientContext());
			member.setApplication(destination.getApplication());
			member.setUser(destination.getUser());
			member.setAccounting(destination.getAccounting());
			member.setApplType(destination.getApplType());
			// Counts the UOW member entries for this ID; for example, member 2 appearing in four
			// UOWs gives 4.
			member.setServerMonitoredExecutions(group.getValue().size());
			// First pass: for each column, every UOW member of the group is fed into that column's
			// member aggregation, and the aggregated value is stored on the member.
			for (Metric metric : METRICS) {
				IAggregatableMetric aggr = aggregationsForMembersMetrics.get(metric.column);
				for (UowMemberTO uowMember : group.getValue())
					aggr.putValue(metric.fromUowMember.applyAsLong(uowMember));
				// This write is also what the second pass reads through fromMember, including the
				// total request time it uses as the weight.
				metric.toMember.accept(member, aggr.getAggregatedLongValue());
			}
			members.add(member);
		}
		destination.setMembers(members);
		// Counts all UOWs, including those without members.
		destination.setServerMonitoredExecutions(uows.size());

		// Second pass: it runs only after every member is built, because each putSingleMetric call
		// needs the member's finished request time.
		for (Metric metric : METRICS) {
			if (metric.toTransactionExecution == null)
				continue;
			IAggregatableMetric aggr = aggregationsForTransactionExecutionsMetrics.get(metric.column);
			for (MemberTO member : members) {
				// Each member's value is wrapped in a fresh SumableMetric that holds just that
				// value, so the transaction aggregation receives one single metric per member.
				IAggregatableMetric memberMetric = new SumableMetric(tracer);
				memberMetric.putValue(metric.fromMember.applyAsLong(member));
				// The weight arguments are the member's own TOTAL_RQST_TIME and the summed
				// coordinate request time. For example, with members at 30 and 70 and a coordinate
				// sum of 100, the call gets 30 and 100 for the first member and 70 and 100 for the
				// second. The last argument is always null.
				aggr.putSingleMetric(memberMetric, member.getTotalRqstTime(), coordTotalRqstTime, null);
			}
			// Read once all members have been put; with no members, the loop has put nothing
			// before this read.
			metric.toTransactionExecution.accept(destination, aggr.getAggregatedLongValue());
		}
	}

	/**
	 * The int getters of UowMemberTO mark a missing value with the int null value; it stays a
	 * missing value as long.
	 */
	private static long widen(int value) {
		// Any other int is widened unchanged, so 42 becomes 42L. Only the int null marker is
		// mapped to the long null marker, which keeps later checks against the long marker
		// working.
		return value == TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES ? TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES : value;
	}

	private void trace(Collection<AggregatedTransactionExecutionTO> aggregated) {
		// The level check keeps the message from being built when COMPLETE tracing is off.
		if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE))
			tracer.log(TraceLevel.COMPLETE, getClass(), "Aggregated " + aggregated.size() + " transaction executions."); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
