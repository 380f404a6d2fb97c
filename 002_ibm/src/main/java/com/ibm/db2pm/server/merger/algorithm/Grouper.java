package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.mod.to.ITransactionExecutionMetrics;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.dataloader.to.MemberTO;
import com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalGrouping;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalMemberGrouping;
import com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric;
import com.ibm.db2pm.server.merger.algorithm.aggregation.IGroupingExpression;
import com.ibm.db2pm.server.merger.algorithm.aggregation.SumableMetric;
import com.ibm.db2pm.server.merger.to.IBindedUow;
import com.ibm.db2pm.server.merger.to.MergedTransactionExecutionIdentifier;
import com.ibm.db2pm.server.merger.to.UnmatchedUowTOs;
import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * This class groups the Transaction Tracker data and aggregates the items
 * belonging to the same group.
 * 
 */
public class Grouper {
    private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor" + "\n" + //$NON-NLS-1$
            "5724-F89" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
            "5724-F90" + "\n" + "5655-J49" + "\n" + "5655-J50" + "\n" + "5697-H82" + "\n\n"//$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-3$
            + "(C) Copyright Example Vendor Corp. 1985, 2009." + "\n" //$NON-NLS-1$
            ;

    /**
     * One minute in milliseconds (60 s × 1000). roundToWholeInterval uses it as the bucket width,
     * so changing it moves the boundary of every rounded timestamp.
     */
    public static final long INTERVAL_IN_MILLIS = 60000;

    /**
     * Receives diagnostic messages. Every log call in this class first asks isLevelEqualOrBroader,
     * so the message strings, which call toString on the records involved, are only built when
     * that level is enabled.
     */
    private final ITracer tracer;

    /**
     * Aggregators keyed by metric name, used for both kinds of transaction execution record and,
     * from SERVER_MONITORED_EXECUTIONS onward, for member records too. Each aggregator is fetched
     * with get and used without a null check, so every key named in the aggregate methods must be
     * present here, or the following putValue throws NullPointerException.
     */
    private final Map<String, IAggregatableMetric> aggregationsForTransactionExecutionsMetrics;
    /**
     * Aggregators for the first block of member metrics only, from SUM_NUMBER_OF_ROWS_RETURNED
     * through NUMBER_OF_EXECUTIONS. The remaining member fields draw on the transaction-execution
     * map above. The same rule holds: a missing key ends the member merge with a
     * NullPointerException.
     */
    private final Map<String, IAggregatableMetric> aggregationsForMembersMetrics;

    /**
     * Constructor.
     * @param aggregationsForTransactionExecutions the aggregations for Transaction Executions
     * @param aggregationsForMembers the aggregations for Members
     * @param tracer the tracer
     */
    public Grouper(Map<String, IAggregatableMetric> aggregationsForTransactionExecutions, Map<String, IAggregatableMetric> aggregationsForMembers,
                    ITracer tracer)

    {
        // The maps are stored by reference, not copied, so the aggregator objects inside them are
        // shared with the caller and with every call on this instance. Two threads merging through
        // one Grouper would feed values into the same aggregator objects.
        this.tracer = tracer;
        this.aggregationsForTransactionExecutionsMetrics = aggregationsForTransactionExecutions;
        this.aggregationsForMembersMetrics = aggregationsForMembers;
    }

    /**
     * Groups the collected TransactionExecutionTOs.
     * 
     * @param ungrouped the TransactionExecutionTOs to be grouped
     * @return a Collection of TransactionExecutionTOs belonging to the same group
     * @throws MatchingException in case of matching problems
     */
    public Collection<TransactionExecutionTO> groupAggregated(Collection<? extends TransactionExecutionTO> ungrouped) throws MatchingException {
        // A LinkedHashSet keeps the first occurrence of each group in input order and makes add
        // report a duplicate, using the equals and hashCode of TransactionExecutionTO. Example:
        // input A1, B, A2 with A1 equal to A2 gives the result A1, B. A1 then carries the combined
        // metrics of A1 and A2, and the A2 object itself is not returned.
        Set<TransactionExecutionTO> result = new LinkedHashSet<TransactionExecutionTO>();

        // Input order decides which equal record survives as the target. The earliest one stays in
        // the set, and every later equal record is folded into it. An empty input gives an empty
        // set, and a null input throws NullPointerException at the loop.
        for (TransactionExecutionTO fact : ungrouped) {
            //A new TransactionExecutionTO for which a entry with equals exists, should be aggregated
            if (!result.add(fact)) {
                //find the equal entry in result and aggregate them
                boolean merged = false;
                // A set offers no lookup that returns the stored element equal to a given one, so
                // the stored partner is found by a linear walk over the result. Each duplicate
                // therefore costs time proportional to the number of groups collected so far.
                Iterator<TransactionExecutionTO> it = result.iterator();
                // The merged flag ends the walk at the first match. Since the set never holds two
                // equal elements, at most one entry can match.
                while (!merged && it.hasNext()) {
                    TransactionExecutionTO mergeWith = it.next();
                    if (mergeWith.equals(fact)) {
                        if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
                            // fact is the incoming duplicate and mergeWith the entry already kept;
                            // both appear in the message through their toString.
                            tracer.log(TraceLevel.COMPLETE, this.getClass(), "Merging TransactionExecution " + fact + " with TransactionExecution "
                                            + mergeWith);
                        }
                        // The argument order matters: fact is the source and mergeWith the
                        // destination, so the record that stays in the set is the one whose fields
                        // receive the combined values. Swapping them would update the discarded
                        // object and leave the set entry unchanged.
                        aggregate(fact, mergeWith);
                        merged = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Groups the collected TransactionExecutionTOs.
     * 
     * @param ungrouped the TransactionExecutionTOs to be grouped
     * @return a Collection of TransactionExecutionTOs belonging to the same group
     * @throws MatchingException in case of matching problems
     */
    public Set<com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO> groupAggregatedClientTransactions(
                    Collection<? extends com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO> ungrouped) throws MatchingException {
        // Same dedupe-and-fold scheme as groupAggregated, applied to the client-side
        // TransactionExecutionTO type. Only the merge step differs: it also appends unit-of-work
        // identifiers to the kept record.
        Set<com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO> result = new LinkedHashSet<com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO>();

        // Records are visited in input order, so for each group the first record seen becomes the
        // one returned, and later equal records only contribute values to it.
        for (com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO fact : ungrouped) {
            //A new TransactionExecutionTO for which a entry with equals exists, should be aggregated
            if (!result.add(fact)) {
                //find the equal entry in result and aggregate them
                boolean merged = false;
                // Linear search for the stored element equal to fact, as in groupAggregated; the
                // walk stops once the merged flag is set.
                Iterator<com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO> it = result.iterator();
                while (!merged && it.hasNext()) {
                    com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO mergeWith = it.next();
                    if (mergeWith.equals(fact)) {
                        if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
                            tracer.log(TraceLevel.COMPLETE, this.getClass(), "Merging TransactionExecution " + fact + " with TransactionExecution "
                                            + mergeWith);
                        }
                        // Folds the later duplicate into the kept entry. Besides the metrics, this
                        // appends the duplicate's unit-of-work identifiers, so the kept record
                        // lists its own identifiers followed by those of each merged record, in
                        // merge order.
                        aggregateClientTransactionExecutions(fact, mergeWith);
                        merged = true;
                    }
                }
            }
        }

        // The declared Set type lets callers rely on no two returned records being equal under
        // equals. Records that were folded away are not returned, and their own fields are not
        // changed by the merge.
        return result;
    }

    /**
     * Aggregates the source client TransactionExecutionTO into the destination one.
     * 
     * @param source the TransactionExecutionTO to be merged
     * @param destination the resulting TransactionExecutionTO
     */
    private void aggregateClientTransactionExecutions(com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO source,
                    com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO destination) {
        // Metrics are combined first, then identifiers are appended. Setters and additions are
        // applied to destination only; source values are read.
        aggregateClientMetrics(source, destination);
        // The destination's identifier collection is modified in place, so it must accept
        // additions; the source's collection is only read.
        destination.getCmxIdentifier().getUowIdentifiers().addAll(source.getCmxIdentifier().getUowIdentifiers());
    }

    /**
     * Combines the metrics shared by both transaction execution types, which is why it takes the
     * common ITransactionExecutionMetrics interface; both aggregateClientTransactionExecutions and
     * the server-side aggregate start here. For each metric the source value is put before the
     * destination value, and the aggregated result then overwrites the destination field. Whether
     * two values are summed, maximised or combined another way is decided by the aggregator
     * registered under each key, not by this code.
     */
    private void aggregateClientMetrics(ITransactionExecutionMetrics source, ITransactionExecutionMetrics destination) {
        // SUM_CORE_DRIVER_TIME
        IAggregatableMetric aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_CORE_DRIVER_TIME");
        // Example, if the aggregator under this key sums: source 120 and destination 80 are put in
        // that order, 200 is read back, and 200 is written to destination.
        aggr.putValue(source.getCoreDriverTime());
        aggr.putValue(destination.getCoreDriverTime());
        // The result is read straight after the two puts for the same key. The same aggregator
        // object serves every merge, so no other value for this key may be put between the puts
        // and this read.
        destination.setCoreDriverTime(aggr.getAggregatedLongValue());

        // SUM_NETWORK_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_NETWORK_TIME");
        aggr.putValue(source.getNetworkTime());
        aggr.putValue(destination.getNetworkTime());
        destination.setNetworkTime(aggr.getAggregatedLongValue());

        // SUM_SERVER_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_SERVER_TIME");
        aggr.putValue(source.getServerTime());
        aggr.putValue(destination.getServerTime());
        destination.setServerTime(aggr.getAggregatedLongValue());

        // SUM_BYTES_SENT_TO_SERVER_LOC
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_BYTES_SENT_TO_SERVER_LOC");
        aggr.putValue(source.getBytesSentToServer());
        aggr.putValue(destination.getBytesSentToServer());
        destination.setBytesSentToServer(aggr.getAggregatedLongValue());

        // SUM_BYTES_RCVD_FROM_SERVER_LOC
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_BYTES_RCVD_FROM_SERVER_LOC");
        aggr.putValue(source.getBytesReceivedFromServer());
        aggr.putValue(destination.getBytesReceivedFromServer());
        destination.setBytesReceivedFromServer(aggr.getAggregatedLongValue());

        // SUM_NUMBER_OF_ROUND_TRIPS
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_NUMBER_OF_ROUND_TRIPS");
        aggr.putValue(source.getNumberOfRoundTrips());
        aggr.putValue(destination.getNumberOfRoundTrips());
        destination.setNumberOfRoundTrips(aggr.getAggregatedLongValue());

        // SUM_NUMBER_OF_ROWS_RETURNED
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_NUMBER_OF_ROWS_RETURNED");
        aggr.putValue(source.getNumberOfRowsReturned());
        aggr.putValue(destination.getNumberOfRowsReturned());
        destination.setNumberOfRowsReturned(aggr.getAggregatedLongValue());

        // NUMBER_OF_STMTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("NUMBER_OF_STMTS");
        aggr.putValue(source.getNumberOfStatements());
        aggr.putValue(destination.getNumberOfStatements());
        destination.setNumberOfStatements(aggr.getAggregatedLongValue());

        // FIRST_NEG_SQL_CODE
        aggr = aggregationsForTransactionExecutionsMetrics.get("FIRST_NEG_SQL_CODE");
        // The source goes in first and the destination second. An aggregator under this key whose
        // result depends on arrival order therefore sees the incoming record's code ahead of the
        // kept record's.
        aggr.putValue(source.getFirstNegSqlCode());
        aggr.putValue(destination.getFirstNegSqlCode());
        destination.setFirstNegSqlCode(aggr.getAggregatedLongValue());

        // NUMBER_OF_NEG_SQL_CODES
        aggr = aggregationsForTransactionExecutionsMetrics.get("NUMBER_OF_NEG_SQL_CODES");
        aggr.putValue(source.getNumberOfNegSqlCodes());
        aggr.putValue(destination.getNumberOfNegSqlCodes());
        destination.setNumberOfNegSqlCodes(aggr.getAggregatedLongValue());

        // NUMBER_OF_EXECUTIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("NUMBER_OF_EXECUTIONS");
        aggr.putValue(source.getNumberOfExecutions());
        aggr.putValue(destination.getNumberOfExecutions());
        destination.setNumberOfExecutions(aggr.getAggregatedLongValue());

        // SUM_E2E_ELAPSED_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_E2E_ELAPSED_TIME");
        aggr.putValue(source.getE2eElapsedTime());
        aggr.putValue(destination.getE2eElapsedTime());
        destination.setE2eElapsedTime(aggr.getAggregatedLongValue());

        // MAX_E2E_ELAPSED_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("MAX_E2E_ELAPSED_TIME");
        // This maximum goes through the same put-put-read sequence as the sums. A maximum results
        // only if the map registers a maximum-style aggregator under this key: then source 900 and
        // destination 400 give 900, while a summing aggregator would give 1300.
        aggr.putValue(source.getMaxE2eElapsedTime());
        aggr.putValue(destination.getMaxE2eElapsedTime());
        destination.setMaxE2eElapsedTime(aggr.getAggregatedLongValue());

        // SUM_WAS_POOL_CONN_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_WAS_POOL_CONN_WAIT_TIME");
        aggr.putValue(source.getWasPoolConnectionWaitTime());
        aggr.putValue(destination.getWasPoolConnectionWaitTime());
        destination.setWasPoolConnectionWaitTime(aggr.getAggregatedLongValue());

        // The remote flag combines as a logical AND: the merged record stays remote only while
        // every record folded into it is remote. Example: destination remote and source local
        // gives local. Destination local and source remote stays local, because nothing here sets
        // the flag back to true.
        if (!source.isRemote()) {
            destination.setRemote(false);
        }

        // SUM_APPL_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_APPL_TIME");
        aggr.putValue(source.getApplTime());
        aggr.putValue(destination.getApplTime());
        destination.setApplTime(aggr.getAggregatedLongValue());

        // SUM_BYTES_TRANSFERRED_LOC
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_BYTES_TRANSFERRED_LOC");
        aggr.putValue(source.getBytesTransfered());
        aggr.putValue(destination.getBytesTransfered());
        destination.setBytesTransfered(aggr.getAggregatedLongValue());

        // MAX_INFLIGHT_E2E_ELAPSED_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("MAX_INFLIGHT_E2E_ELAPSED_TIME");
        // Same pattern as MAX_E2E_ELAPSED_TIME: the kind of combination comes only from the
        // aggregator stored under this key.
        aggr.putValue(source.getMaxInflightE2eElapsedTime());
        aggr.putValue(destination.getMaxInflightE2eElapsedTime());
        destination.setMaxInflightE2eElapsedTime(aggr.getAggregatedLongValue());

        // Histogram bins are merged after all scalar metrics. This call resolves to the Collection
        // overload, which adds the counts of bins with equal IDs and appends bins the destination
        // lacks.
        aggregate(source.getHistograms(), destination.getHistograms());
    }

    /**
     * Aggregates the source TransactionExecutionTO into the destination one.
     * 
     * @param source the TransactionExecutionTO to be merged
     * @param destination the resulting TransactionExecutionTO
     */
    private void aggregate(TransactionExecutionTO source, TransactionExecutionTO destination) {

        // The shared metrics are combined first through the interface, which is possible because
        // this TransactionExecutionTO implements ITransactionExecutionMetrics. The server-only
        // metrics that follow use the same map and the same put-put-read pattern.
        aggregateClientMetrics(source, destination);
        // SUM_AUDIT_FILE_WRITE_WAIT_TIME
        IAggregatableMetric aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_AUDIT_FILE_WRITE_WAIT_TIME");
        aggr.putValue(source.getSumAuditFileWriteWaitTime());
        aggr.putValue(destination.getSumAuditFileWriteWaitTime());
        destination.setSumAuditFileWriteWaitTime(aggr.getAggregatedLongValue());

        // SUM_AUDIT_SUBSYSTEM_WAITS_TOTL
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_AUDIT_SUBSYSTEM_WAITS_TOTL");
        aggr.putValue(source.getSumAuditSubsystemWaitsTotl());
        aggr.putValue(destination.getSumAuditSubsystemWaitsTotl());
        destination.setSumAuditSubsystemWaitsTotl(aggr.getAggregatedLongValue());

        // SUM_AUDIT_SUBSYSTEM_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_AUDIT_SUBSYSTEM_WAIT_TIME");
        aggr.putValue(source.getSumAuditSubsystemWaitTime());
        aggr.putValue(destination.getSumAuditSubsystemWaitTime());
        destination.setSumAuditSubsystemWaitTime(aggr.getAggregatedLongValue());

        // SUM_CLIENT_IDLE_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_CLIENT_IDLE_WAIT_TIME");
        aggr.putValue(source.getSumClientIdleWaitTime());
        aggr.putValue(destination.getSumClientIdleWaitTime());
        destination.setSumClientIdleWaitTime(aggr.getAggregatedLongValue());

        // SUM_DIAGLOG_WRITE_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_DIAGLOG_WRITE_WAIT_TIME");
        aggr.putValue(source.getSumDiaglogWriteWaitTime());
        aggr.putValue(destination.getSumDiaglogWriteWaitTime());
        destination.setSumDiaglogWriteWaitTime(aggr.getAggregatedLongValue());

        // SUM_DIRECT_READ_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_DIRECT_READ_TIME");
        aggr.putValue(source.getSumDirectReadTime());
        aggr.putValue(destination.getSumDirectReadTime());
        destination.setSumDirectReadTime(aggr.getAggregatedLongValue());

        // SUM_DIRECT_WRITE_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_DIRECT_WRITE_TIME");
        aggr.putValue(source.getSumDirectWriteTime());
        aggr.putValue(destination.getSumDirectWriteTime());
        destination.setSumDirectWriteTime(aggr.getAggregatedLongValue());

        // SUM_IPC_RECV_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_IPC_RECV_WAIT_TIME");
        aggr.putValue(source.getSumIpcRecvWaitTime());
        aggr.putValue(destination.getSumIpcRecvWaitTime());
        destination.setSumIpcRecvWaitTime(aggr.getAggregatedLongValue());

        // SUM_IPC_SEND_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_IPC_SEND_WAIT_TIME");
        aggr.putValue(source.getSumIpcSendWaitTime());
        aggr.putValue(destination.getSumIpcSendWaitTime());
        destination.setSumIpcSendWaitTime(aggr.getAggregatedLongValue());

        // SUM_LOCK_WAITS
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_LOCK_WAITS");
        aggr.putValue(source.getSumLockWaits());
        aggr.putValue(destination.getSumLockWaits());
        destination.setSumLockWaits(aggr.getAggregatedLongValue());

        // SUM_LOCK_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_LOCK_WAIT_TIME");
        aggr.putValue(source.getSumLockWaitTime());
        aggr.putValue(destination.getSumLockWaitTime());
        destination.setSumLockWaitTime(aggr.getAggregatedLongValue());

        // SUM_LOG_BUFFER_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_LOG_BUFFER_WAIT_TIME");
        aggr.putValue(source.getSumLogBufferWaitTime());
        aggr.putValue(destination.getSumLogBufferWaitTime());
        destination.setSumLogBufferWaitTime(aggr.getAggregatedLongValue());

        // SUM_LOG_DISK_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_LOG_DISK_WAIT_TIME");
        aggr.putValue(source.getSumLogDiskWaitTime());
        aggr.putValue(destination.getSumLogDiskWaitTime());
        destination.setSumLogDiskWaitTime(aggr.getAggregatedLongValue());

        // SUM_POOL_READ_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_POOL_READ_TIME");
        aggr.putValue(source.getSumPoolReadTime());
        aggr.putValue(destination.getSumPoolReadTime());
        destination.setSumPoolReadTime(aggr.getAggregatedLongValue());

        // SUM_POOL_WRITE_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_POOL_WRITE_TIME");
        aggr.putValue(source.getSumPoolWriteTime());
        aggr.putValue(destination.getSumPoolWriteTime());
        destination.setSumPoolWriteTime(aggr.getAggregatedLongValue());

        // SUM_TCPIP_RECV_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_TCPIP_RECV_WAIT_TIME");
        aggr.putValue(source.getSumTcpipRecvWaitTime());
        aggr.putValue(destination.getSumTcpipRecvWaitTime());
        destination.setSumTcpipRecvWaitTime(aggr.getAggregatedLongValue());

        // SUM_TCPIP_SEND_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_TCPIP_SEND_WAIT_TIME");
        aggr.putValue(source.getSumTcpipSendWaitTime());
        aggr.putValue(destination.getSumTcpipSendWaitTime());
        destination.setSumTcpipSendWaitTime(aggr.getAggregatedLongValue());

        // SUM_TOTAL_CPU_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_TOTAL_CPU_TIME");
        aggr.putValue(source.getSumTotalCpuTime());
        aggr.putValue(destination.getSumTotalCpuTime());
        destination.setSumTotalCpuTime(aggr.getAggregatedLongValue());

        // SUM_TOTAL_SORT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_TOTAL_SORT_TIME");
        aggr.putValue(source.getSumTotalSortTime());
        aggr.putValue(destination.getSumTotalSortTime());
        destination.setSumTotalSortTime(aggr.getAggregatedLongValue());

        // SUM_TOTAL_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_TOTAL_WAIT_TIME");
        aggr.putValue(source.getSumTotalWaitTime());
        aggr.putValue(destination.getSumTotalWaitTime());
        destination.setSumTotalWaitTime(aggr.getAggregatedLongValue());

        // SUM_WLM_QUEUE_TIME_TOTAL
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_WLM_QUEUE_TIME_TOTAL");
        aggr.putValue(source.getSumWlmQueueTimeTotal());
        aggr.putValue(destination.getSumWlmQueueTimeTotal());
        destination.setSumWlmQueueTimeTotal(aggr.getAggregatedLongValue());

        // CLIENT_MONITORED_EXECUTIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("CLIENT_MONITORED_EXECUTIONS");
        // Executions counted by client-side monitoring are combined independently of
        // NUMBER_OF_EXECUTIONS, so the two counts can differ after a merge, just as they can
        // before one.
        aggr.putValue(source.getClientMonitoredExecutions());
        aggr.putValue(destination.getClientMonitoredExecutions());
        destination.setClientMonitoredExecutions(aggr.getAggregatedLongValue());
        
        // SERVER_MONITORED_EXECUTIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("SERVER_MONITORED_EXECUTIONS");
        // The server-side execution count is likewise kept apart from the client-side count. The
        // same aggregator key is used again when merging members, so both merges feed one
        // aggregator object.
        aggr.putValue(source.getServerMonitoredExecutions());
        aggr.putValue(destination.getServerMonitoredExecutions());
        destination.setServerMonitoredExecutions(aggr.getAggregatedLongValue());

        // TOTAL_COMPILE_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_COMPILE_PROC_TIME");
        aggr.putValue(source.getTotalCompileProcTime());
        aggr.putValue(destination.getTotalCompileProcTime());
        destination.setTotalCompileProcTime(aggr.getAggregatedLongValue());

        // TOTAL_IMPLICIT_COMPILE_PROC_TM
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_IMPLICIT_COMPILE_PROC_TM");
        aggr.putValue(source.getTotaImplicitCompileProcTime());
        aggr.putValue(destination.getTotaImplicitCompileProcTime());
        destination.setTotaImplicitCompileProcTime(aggr.getAggregatedLongValue());

        // TOTAL_SECTION_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_SECTION_PROC_TIME");
        aggr.putValue(source.getTotalSectionProcTime());
        aggr.putValue(destination.getTotalSectionProcTime());
        destination.setTotalSectionProcTime(aggr.getAggregatedLongValue());

        // TOTAL_RTN_USER_CODE_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RTN_USER_CODE_PROC_TIME");
        aggr.putValue(source.getTotalRtnUserCodeProcTime());
        aggr.putValue(destination.getTotalRtnUserCodeProcTime());
        destination.setTotalRtnUserCodeProcTime(aggr.getAggregatedLongValue());

        // TOTAL_COMMIT_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_COMMIT_PROC_TIME");
        aggr.putValue(source.getTotalCommitProcTime());
        aggr.putValue(destination.getTotalCommitProcTime());
        destination.setTotalCommitProcTime(aggr.getAggregatedLongValue());

        // TOTAL_ROLLBACK_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_ROLLBACK_PROC_TIME");
        aggr.putValue(source.getTotalRollbackProcTime());
        aggr.putValue(destination.getTotalRollbackProcTime());
        destination.setTotalRollbackProcTime(aggr.getAggregatedLongValue());

        // TOTAL_RUNSTATS_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RUNSTATS_PROC_TIME");
        aggr.putValue(source.getTotalRunstatsProcTime());
        aggr.putValue(destination.getTotalRunstatsProcTime());
        destination.setTotalRunstatsProcTime(aggr.getAggregatedLongValue());

        // TOTAL_REORG_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_REORG_PROC_TIME");
        aggr.putValue(source.getTotalReorgProcTime());
        aggr.putValue(destination.getTotalReorgProcTime());
        destination.setTotalReorgProcTime(aggr.getAggregatedLongValue());

        // TOTAL_LOAD_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_LOAD_PROC_TIME");
        aggr.putValue(source.getTotalLoadProcTime());
        aggr.putValue(destination.getTotalLoadProcTime());
        destination.setTotalLoadProcTime(aggr.getAggregatedLongValue());

        // FCM_SEND_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("FCM_SEND_WAIT_TIME");
        aggr.putValue(source.getFcmSendWaitTime());
        aggr.putValue(destination.getFcmSendWaitTime());
        destination.setFcmSendWaitTime(aggr.getAggregatedLongValue());

        // FCM_RECV_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("FCM_RECV_WAIT_TIME");
        aggr.putValue(source.getFcmRecvWaitTime());
        aggr.putValue(destination.getFcmRecvWaitTime());
        destination.setFcmRecvWaitTime(aggr.getAggregatedLongValue());

        // TOTAL_RQST_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RQST_TIME");
        aggr.putValue(source.getTotalRqstTime());
        aggr.putValue(destination.getTotalRqstTime());
        destination.setTotalRqstTime(aggr.getAggregatedLongValue());

        // ROWS_READ
        aggr = aggregationsForTransactionExecutionsMetrics.get("ROWS_READ");
        aggr.putValue(source.getRowsRead());
        aggr.putValue(destination.getRowsRead());
        destination.setRowsRead(aggr.getAggregatedLongValue());

        // TOTAL_COMPILATIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_COMPILATIONS");
        aggr.putValue(source.getTotalCompilations());
        aggr.putValue(destination.getTotalCompilations());
        destination.setTotalCompilations(aggr.getAggregatedLongValue());

        // TOTAL_IMPLICIT_COMPILATIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_IMPLICIT_COMPILATIONS");
        aggr.putValue(source.getTotalImplictCompilations());
        aggr.putValue(destination.getTotalImplictCompilations());
        destination.setTotalImplictCompilations(aggr.getAggregatedLongValue());

        // PKG_CACHE_LOOKUPS
        aggr = aggregationsForTransactionExecutionsMetrics.get("PKG_CACHE_LOOKUPS");
        aggr.putValue(source.getPkgCacheLookups());
        aggr.putValue(destination.getPkgCacheLookups());
        destination.setPkgCacheLookups(aggr.getAggregatedLongValue());

        // PKG_CACHE_INSERTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("PKG_CACHE_INSERTS");
        aggr.putValue(source.getPkgCacheInserts());
        aggr.putValue(destination.getPkgCacheInserts());
        destination.setPkgCacheInserts(aggr.getAggregatedLongValue());

        // ACT_COMPLETED_TOTAL
        aggr = aggregationsForTransactionExecutionsMetrics.get("ACT_COMPLETED_TOTAL");
        aggr.putValue(source.getActCompletedTotal());
        aggr.putValue(destination.getActCompletedTotal());
        destination.setActCompletedTotal(aggr.getAggregatedLongValue());

        // ACT_REJECTED_TOTAL
        aggr = aggregationsForTransactionExecutionsMetrics.get("ACT_REJECTED_TOTAL");
        aggr.putValue(source.getActRejectedTotal());
        aggr.putValue(destination.getActRejectedTotal());
        destination.setActRejectedTotal(aggr.getAggregatedLongValue());

        // ACT_ABORTED_TOTAL
        aggr = aggregationsForTransactionExecutionsMetrics.get("ACT_ABORTED_TOTAL");
        aggr.putValue(source.getActAbortedTotal());
        aggr.putValue(destination.getActAbortedTotal());
        destination.setActAbortedTotal(aggr.getAggregatedLongValue());

        // NUM_THRESH_VIOLATIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("NUM_THRESH_VIOLATIONS");
        aggr.putValue(source.getNumThreshViolations());
        aggr.putValue(destination.getNumThreshViolations());
        destination.setNumThreshViolations(aggr.getAggregatedLongValue());

        // WLM_QUEUE_ASSIGNMENTS_TOTAL
        aggr = aggregationsForTransactionExecutionsMetrics.get("WLM_QUEUE_ASSIGNMENTS_TOTAL");
        aggr.putValue(source.getWlmQueueAssignmentTotal());
        aggr.putValue(destination.getWlmQueueAssignmentTotal());
        destination.setWlmQueueAssignmentTotal(aggr.getAggregatedLongValue());

        // POST_THRESHOLD_SORTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POST_THRESHOLD_SORTS");
        aggr.putValue(source.getPostThresholdSorts());
        aggr.putValue(destination.getPostThresholdSorts());
        destination.setPostThresholdSorts(aggr.getAggregatedLongValue());

        // POST_SHRTHRESHOLD_SORTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POST_SHRTHRESHOLD_SORTS");
        aggr.putValue(source.getPostShrthresholdSorts());
        aggr.putValue(destination.getPostShrthresholdSorts());
        destination.setPostShrthresholdSorts(aggr.getAggregatedLongValue());

        // TOTAL_SORTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_SORTS");
        aggr.putValue(source.getTotalSorts());
        aggr.putValue(destination.getTotalSorts());
        destination.setTotalSorts(aggr.getAggregatedLongValue());

        // SORT_OVERFLOWS
        aggr = aggregationsForTransactionExecutionsMetrics.get("SORT_OVERFLOWS");
        aggr.putValue(source.getSortOverflows());
        aggr.putValue(destination.getSortOverflows());
        destination.setSortOverflows(aggr.getAggregatedLongValue());

        // TOTAL_ROUTINE_INVOCATIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_ROUTINE_INVOCATIONS");
        aggr.putValue(source.getTotalRoutineInvocations());
        aggr.putValue(destination.getTotalRoutineInvocations());
        destination.setTotalRoutineInvocations(aggr.getAggregatedLongValue());

        // TOTAL_ROUTINE_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_ROUTINE_TIME");
        aggr.putValue(source.getTotalRoutineTime());
        aggr.putValue(destination.getTotalRoutineTime());
        destination.setTotalRoutineTime(aggr.getAggregatedLongValue());

        // TOTAL_APP_COMMITS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_APP_COMMITS");
        aggr.putValue(source.getTotalAppCommits());
        aggr.putValue(destination.getTotalAppCommits());
        destination.setTotalAppCommits(aggr.getAggregatedLongValue());

        // INT_COMMITS
        aggr = aggregationsForTransactionExecutionsMetrics.get("INT_COMMITS");
        aggr.putValue(source.getIntCommits());
        aggr.putValue(destination.getIntCommits());
        destination.setIntCommits(aggr.getAggregatedLongValue());

        // TOTAL_APP_ROLLBACKS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_APP_ROLLBACKS");
        aggr.putValue(source.getTotalAppRollbacks());
        aggr.putValue(destination.getTotalAppRollbacks());
        destination.setTotalAppRollbacks(aggr.getAggregatedLongValue());

        // INT_ROLLBACKS
        aggr = aggregationsForTransactionExecutionsMetrics.get("INT_ROLLBACKS");
        aggr.putValue(source.getIntRollbacks());
        aggr.putValue(destination.getIntRollbacks());
        destination.setIntRollbacks(aggr.getAggregatedLongValue());

        // SUM_UOW_LOG_SPACE_USED
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_UOW_LOG_SPACE_USED");
        // The UOW log-space sum and the top value just below are two separate keys over related
        // data, so each can be combined differently.
        aggr.putValue(source.getSumUowLogSpaceUsed());
        aggr.putValue(destination.getSumUowLogSpaceUsed());
        destination.setSumUowLogSpaceUsed(aggr.getAggregatedLongValue());

        // TOP_UOW_LOG_SPACE_USED
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOP_UOW_LOG_SPACE_USED");
        // A top value is combined by whatever aggregator the key maps to. With a maximum
        // aggregator, 300 and 500 give 500; a summing one would give 800.
        aggr.putValue(source.getTopUowLogSpaceUsed());
        aggr.putValue(destination.getTopUowLogSpaceUsed());
        destination.setTopUowLogSpaceUsed(aggr.getAggregatedLongValue());

        // NUM_LOG_BUFFER_FULL
        aggr = aggregationsForTransactionExecutionsMetrics.get("NUM_LOG_BUFFER_FULL");
        aggr.putValue(source.getNumLogBufferFull());
        aggr.putValue(destination.getNumLogBufferFull());
        destination.setNumLogBufferFull(aggr.getAggregatedLongValue());

        // POOL_DATA_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_DATA_P_READS");
        aggr.putValue(source.getPoolDataPReads());
        aggr.putValue(destination.getPoolDataPReads());
        destination.setPoolDataPReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_DATA_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_DATA_P_READS");
        aggr.putValue(source.getPoolTempDataPReads());
        aggr.putValue(destination.getPoolTempDataPReads());
        destination.setPoolTempDataPReads(aggr.getAggregatedLongValue());

        // POOL_INDEX_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_INDEX_P_READS");
        aggr.putValue(source.getPoolIndexPReads());
        aggr.putValue(destination.getPoolIndexPReads());
        destination.setPoolIndexPReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_INDEX_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_INDEX_P_READS");
        aggr.putValue(source.getPoolTempIndexPReads());
        aggr.putValue(destination.getPoolTempIndexPReads());
        destination.setPoolTempIndexPReads(aggr.getAggregatedLongValue());

        // POOL_XDA_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_XDA_P_READS");
        aggr.putValue(source.getPoolXdaPReads());
        aggr.putValue(destination.getPoolXdaPReads());
        destination.setPoolXdaPReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_XDA_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_XDA_P_READS");
        aggr.putValue(source.getPoolTempXdaPReads());
        aggr.putValue(destination.getPoolTempXdaPReads());
        destination.setPoolTempXdaPReads(aggr.getAggregatedLongValue());

        // POOL_DATA_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_DATA_L_READS");
        aggr.putValue(source.getPoolDataLReads());
        aggr.putValue(destination.getPoolDataLReads());
        destination.setPoolDataLReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_DATA_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_DATA_L_READS");
        aggr.putValue(source.getPoolTempDataLReads());
        aggr.putValue(destination.getPoolTempDataLReads());
        destination.setPoolTempDataLReads(aggr.getAggregatedLongValue());

        // POOL_INDEX_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_INDEX_L_READS");
        aggr.putValue(source.getPoolIndexLReads());
        aggr.putValue(destination.getPoolIndexLReads());
        destination.setPoolIndexLReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_INDEX_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_INDEX_L_READS");
        aggr.putValue(source.getPoolTempIndexLReads());
        aggr.putValue(destination.getPoolTempIndexLReads());
        destination.setPoolTempIndexLReads(aggr.getAggregatedLongValue());

        // POOL_XDA_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_XDA_L_READS");
        aggr.putValue(source.getPoolXdaLReads());
        aggr.putValue(destination.getPoolXdaLReads());
        destination.setPoolXdaLReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_XDA_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_XDA_L_READS");
        aggr.putValue(source.getPoolTempXdaLReads());
        aggr.putValue(destination.getPoolTempXdaLReads());
        destination.setPoolTempXdaLReads(aggr.getAggregatedLongValue());

        // POOL_DATA_WRITES
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_DATA_WRITES");
        aggr.putValue(source.getPoolDataWrites());
        aggr.putValue(destination.getPoolDataWrites());
        destination.setPoolDataWrites(aggr.getAggregatedLongValue());

        // POOL_INDEX_WRITES
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_INDEX_WRITES");
        aggr.putValue(source.getPoolIndexWrites());
        aggr.putValue(destination.getPoolIndexWrites());
        destination.setPoolIndexWrites(aggr.getAggregatedLongValue());

        // POOL_XDA_WRITES
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_XDA_WRITES");
        aggr.putValue(source.getPoolXdaWrites());
        aggr.putValue(destination.getPoolXdaWrites());
        destination.setPoolXdaWrites(aggr.getAggregatedLongValue());

        // DIRECT_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("DIRECT_READS");
        aggr.putValue(source.getDirectReads());
        aggr.putValue(destination.getDirectReads());
        destination.setDirectReads(aggr.getAggregatedLongValue());

        // DIRECT_WRITES
        aggr = aggregationsForTransactionExecutionsMetrics.get("DIRECT_WRITES");
        aggr.putValue(source.getDirectWrites());
        aggr.putValue(destination.getDirectWrites());
        destination.setDirectWrites(aggr.getAggregatedLongValue());

        // DEADLOCKS
        aggr = aggregationsForTransactionExecutionsMetrics.get("DEADLOCKS");
        aggr.putValue(source.getDeadlocks());
        aggr.putValue(destination.getDeadlocks());
        destination.setDeadlocks(aggr.getAggregatedLongValue());

        // LOCK_TIMEOUTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("LOCK_TIMEOUTS");
        aggr.putValue(source.getLockTimeouts());
        aggr.putValue(destination.getLockTimeouts());
        destination.setLockTimeouts(aggr.getAggregatedLongValue());

        // LW_THRESH_EXCEEDED
        aggr = aggregationsForTransactionExecutionsMetrics.get("LW_THRESH_EXCEEDED");
        aggr.putValue(source.getLwThreshExceeded());
        aggr.putValue(destination.getLwThreshExceeded());
        destination.setLwThreshExceeded(aggr.getAggregatedLongValue());

        // LOCK_ESCALS
        aggr = aggregationsForTransactionExecutionsMetrics.get("LOCK_ESCALS");
        aggr.putValue(source.getLockEscals());
        aggr.putValue(destination.getLockEscals());
        destination.setLockEscals(aggr.getAggregatedLongValue());

        // FCM_SEND_VOLUME
        aggr = aggregationsForTransactionExecutionsMetrics.get("FCM_SEND_VOLUME");
        aggr.putValue(source.getFcmSendVolume());
        aggr.putValue(destination.getFcmSendVolume());
        destination.setFcmSendVolume(aggr.getAggregatedLongValue());

        // FCM_RECEIVED_VOLUME
        aggr = aggregationsForTransactionExecutionsMetrics.get("FCM_RECEIVED_VOLUME");
        aggr.putValue(source.getFcmReceivedVolume());
        aggr.putValue(destination.getFcmReceivedVolume());
        destination.setFcmReceivedVolume(aggr.getAggregatedLongValue());

        // TOTAL_LOAD_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_LOAD_TIME");
        aggr.putValue(source.getTotalLoadTime());
        aggr.putValue(destination.getTotalLoadTime());
        destination.setTotalLoadTime(aggr.getAggregatedLongValue());

        // TOTAL_REORG_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_REORG_TIME");
        aggr.putValue(source.getTotalReorgTime());
        aggr.putValue(destination.getTotalReorgTime());
        destination.setTotalReorgTime(aggr.getAggregatedLongValue());

        // TOTAL_RUNSTATS_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RUNSTATS_TIME");
        aggr.putValue(source.getTotalRunstatsTime());
        aggr.putValue(destination.getTotalRunstatsTime());
        destination.setTotalRunstatsTime(aggr.getAggregatedLongValue());

        // TOTAL_RUNSTATS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RUNSTATS");
        aggr.putValue(source.getTotalRunstats());
        aggr.putValue(destination.getTotalRunstats());
        destination.setTotalRunstats(aggr.getAggregatedLongValue());

        // TOTAL_REORGS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_REORGS");
        aggr.putValue(source.getTotalReorgs());
        aggr.putValue(destination.getTotalReorgs());
        destination.setTotalReorgs(aggr.getAggregatedLongValue());

        // TOTAL_LOADS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_LOADS");
        aggr.putValue(source.getTotalLoads());
        aggr.putValue(destination.getTotalLoads());
        destination.setTotalLoads(aggr.getAggregatedLongValue());

        // AGENT_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("AGENT_WAIT_TIME");
        aggr.putValue(source.getAgentWaitTime());
        aggr.putValue(destination.getAgentWaitTime());
        destination.setAgentWaitTime(aggr.getAggregatedLongValue());

        // TOTAL_SECTION_SORT_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_SECTION_SORT_PROC_TIME");
        aggr.putValue(source.getTotalSectionSortProcTime());
        aggr.putValue(destination.getTotalSectionSortProcTime());
        destination.setTotalSectionSortProcTime(aggr.getAggregatedLongValue());

        // ROWS_MODIFIED
        aggr = aggregationsForTransactionExecutionsMetrics.get("ROWS_MODIFIED");
        aggr.putValue(source.getRowsModified());
        aggr.putValue(destination.getRowsModified());
        destination.setRowsModified(aggr.getAggregatedLongValue());

        // TOTAL_COMPILE_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_COMPILE_TIME");
        aggr.putValue(source.getTotalCompileTime());
        aggr.putValue(destination.getTotalCompileTime());
        destination.setTotalCompileTime(aggr.getAggregatedLongValue());

        // TOTAL_IMPLICITE_COMPILE_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_IMPLICITE_COMPILE_TIME");
        aggr.putValue(source.getTotalImpliciteCompileTime());
        aggr.putValue(destination.getTotalImpliciteCompileTime());
        destination.setTotalImpliciteCompileTime(aggr.getAggregatedLongValue());

        // Before members are matched, every source member takes the destination's history TOC,
        // client context, accounting, application, application type and user. Client context is
        // part of the member grouping key in aggregateMembers, so this copy lets a source member
        // match a destination member that differs only in these attributes. Without it, members of
        // merged records with different client contexts would never combine.
        if (source.getMembers() != null) {
            // The member objects are modified in place, so after the merge the members still held
            // by the source record show the destination's descriptive values too.
            for (MemberTO member : source.getMembers()) {
                member.setHistoryToc(destination.getHistoryToc());
                member.setClientContext(destination.getClientContext());
                member.setAccounting(destination.getAccounting());
                member.setApplication(destination.getApplication());
                member.setApplType(destination.getApplType());
                member.setUser(destination.getUser());
            }
        }

        // Destination members are rewritten with the same values, so both lists share one client
        // context before aggregateMembers builds its grouping keys. This step must stay ahead of
        // that call. If destination has no member list, only the source members are rewritten.
        if (destination.getMembers() != null) {
            for (MemberTO member : destination.getMembers()) {
                member.setHistoryToc(destination.getHistoryToc());
                member.setClientContext(destination.getClientContext());
                member.setAccounting(destination.getAccounting());
                member.setApplication(destination.getApplication());
                member.setApplType(destination.getApplType());
                member.setUser(destination.getUser());
            }
        }

        // aggregateMembers returns the destination argument itself, extended in place, so
        // setMembers stores the destination's own collection again. When either list is null, the
        // destination list, null or not, is stored unchanged.
        destination.setMembers(aggregateMembers(source.getMembers(), destination.getMembers()));

    }

    /**
     * Merges the source collection of {@code MemberTO}s into the destination collection;
     * members with equal grouping expressions are aggregated.
     * 
     * @param source the collection of {@code MemberTO}s to be merged
     * @param destination the collection of {@code MemberTO}s where to merge the source items
     * @return the aggregated collection
     */
    public Collection<MemberTO> aggregateMembers(Collection<MemberTO> source, Collection<MemberTO> destination) {
        // Merging happens only when both collections are non-null. Otherwise destination is
        // returned untouched, so a null destination comes back null and a non-null destination
        // ignores a null source.
        if (source != null && destination != null) {
            // Each destination member is an anchor, and all remaining source members are scanned
            // against it. A matching source member is folded in and removed from source, so it
            // merges into at most one destination member: the first in destination order whose key
            // equals its own. Several source members with the same key all fold into that one
            // member. Example: destination [M1 member 0] and source [S1 member 0, S2 member 1]
            // give M1 with S1's values added, and destination becomes [M1, S2].
            for (MemberTO member : destination) {
                // The key is built from client context, dimensions, collection timestamp and
                // member ID; two members merge only when DimensionalMemberGrouping.equals holds
                // for these. The destination key is built once per outer iteration. aggregate only
                // changes metric fields, not these four attributes, so the key stays valid while
                // source members are folded in.
                IGroupingExpression factGroupingExpression = new DimensionalMemberGrouping(member.getClientContext(), member.getDimensions(), member.getCollectionTimestamp(), member.getMemberID());
                // An explicit Iterator is used so matched members can be removed during the scan.
                // Removing through the collection itself would make standard collections throw
                // ConcurrentModificationException. The source collection must support
                // Iterator.remove, and it loses every matched member, which changes the caller's
                // collection too.
                for (Iterator<MemberTO> it = source.iterator(); it.hasNext();) {
                    MemberTO toBeMerged = it.next();
                    // A fresh key is built for each candidate on every pass. The cost is about the
                    // product of the two member counts, with one key object per comparison.
                    IGroupingExpression mergeWithGroupingExpression = new DimensionalMemberGrouping(toBeMerged.getClientContext(), toBeMerged.getDimensions(), toBeMerged.getCollectionTimestamp(), toBeMerged.getMemberID());
                    if (mergeWithGroupingExpression.
                                    equals(factGroupingExpression)) {
						if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
							tracer.log(TraceLevel.COMPLETE, this.getClass(),
									"Merging Member "
											+ toBeMerged
											+ " with Member "
                                            + member);
						}
                        // toBeMerged is the source and member the destination, so the member
                        // already in destination receives the combined values.
                        aggregate(toBeMerged, member);
                        // Removing the merged member keeps it out of the addAll below. Without the
                        // removal, its data would appear twice: once folded into member and once
                        // as an entry of its own.
                        it.remove();
                    }
                }
            }

            // Only source members with no equal key in destination remain, and they are appended
            // as new entries, so destination must be modifiable. The returned collection is the
            // destination argument itself, not a new one.
            destination.addAll(source);
            return destination;
        }
        return destination;
    }

    /**
     * Aggregates the source MemberTO into the destination one.
     * 
     * @param source the MemberTO to be merged
     * @param destination the resulting MemberTO
     */
    private void aggregate(MemberTO source, MemberTO destination) {
        // Combines one member's metrics into another, using the same source-first,
        // destination-second, read-back pattern as the transaction merge; setters are called on
        // destination only. This first block draws its aggregators from the member map, starting
        // with the rows-returned count under SUM_NUMBER_OF_ROWS_RETURNED.
        IAggregatableMetric aggr = aggregationsForMembersMetrics.get("SUM_NUMBER_OF_ROWS_RETURNED");
        aggr.putValue(source.getNumberOfRowsReturned());
        aggr.putValue(destination.getNumberOfRowsReturned());
        destination.setNumberOfRowsReturned(aggr.getAggregatedLongValue());
        // SUM_AUDIT_FILE_WRITE_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_AUDIT_FILE_WRITE_WAIT_TIME");
        aggr.putValue(source.getSumAuditFileWriteWaitTime());
        aggr.putValue(destination.getSumAuditFileWriteWaitTime());
        destination.setSumAuditFileWriteWaitTime(aggr.getAggregatedLongValue());

        // SUM_AUDIT_SUBSYSTEM_WAITS_TOTL
        aggr = aggregationsForMembersMetrics.get("SUM_AUDIT_SUBSYSTEM_WAITS_TOTL");
        aggr.putValue(source.getSumAuditSubsystemWaitsTotl());
        aggr.putValue(destination.getSumAuditSubsystemWaitsTotl());
        destination.setSumAuditSubsystemWaitsTotl(aggr.getAggregatedLongValue());

        // SUM_AUDIT_SUBSYSTEM_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_AUDIT_SUBSYSTEM_WAIT_TIME");
        aggr.putValue(source.getSumAuditSubsystemWaitTime());
        aggr.putValue(destination.getSumAuditSubsystemWaitTime());
        destination.setSumAuditSubsystemWaitTime(aggr.getAggregatedLongValue());

        // SUM_CLIENT_IDLE_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_CLIENT_IDLE_WAIT_TIME");
        aggr.putValue(source.getSumClientIdleWaitTime());
        aggr.putValue(destination.getSumClientIdleWaitTime());
        destination.setSumClientIdleWaitTime(aggr.getAggregatedLongValue());

        // SUM_DIAGLOG_WRITE_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_DIAGLOG_WRITE_WAIT_TIME");
        aggr.putValue(source.getSumDiaglogWriteWaitTime());
        aggr.putValue(destination.getSumDiaglogWriteWaitTime());
        destination.setSumDiaglogWriteWaitTime(aggr.getAggregatedLongValue());

        // SUM_DIRECT_READ_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_DIRECT_READ_TIME");
        aggr.putValue(source.getSumDirectReadTime());
        aggr.putValue(destination.getSumDirectReadTime());
        destination.setSumDirectReadTime(aggr.getAggregatedLongValue());

        // SUM_DIRECT_WRITE_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_DIRECT_WRITE_TIME");
        aggr.putValue(source.getSumDirectWriteTime());
        aggr.putValue(destination.getSumDirectWriteTime());
        destination.setSumDirectWriteTime(aggr.getAggregatedLongValue());

        // SUM_IPC_RECV_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_IPC_RECV_WAIT_TIME");
        aggr.putValue(source.getSumIpcRecvWaitTime());
        aggr.putValue(destination.getSumIpcRecvWaitTime());
        destination.setSumIpcRecvWaitTime(aggr.getAggregatedLongValue());

        // SUM_IPC_SEND_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_IPC_SEND_WAIT_TIME");
        aggr.putValue(source.getSumIpcSendWaitTime());
        aggr.putValue(destination.getSumIpcSendWaitTime());
        destination.setSumIpcSendWaitTime(aggr.getAggregatedLongValue());

        // SUM_LOCK_WAITS
        aggr = aggregationsForMembersMetrics.get("SUM_LOCK_WAITS");
        aggr.putValue(source.getSumLockWaits());
        aggr.putValue(destination.getSumLockWaits());
        destination.setSumLockWaits(aggr.getAggregatedLongValue());

        // SUM_LOCK_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_LOCK_WAIT_TIME");
        aggr.putValue(source.getSumLockWaitTime());
        aggr.putValue(destination.getSumLockWaitTime());
        destination.setSumLockWaitTime(aggr.getAggregatedLongValue());

        // SUM_LOG_BUFFER_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_LOG_BUFFER_WAIT_TIME");
        aggr.putValue(source.getSumLogBufferWaitTime());
        aggr.putValue(destination.getSumLogBufferWaitTime());
        destination.setSumLogBufferWaitTime(aggr.getAggregatedLongValue());

        // SUM_LOG_DISK_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_LOG_DISK_WAIT_TIME");
        aggr.putValue(source.getSumLogDiskWaitTime());
        aggr.putValue(destination.getSumLogDiskWaitTime());
        destination.setSumLogDiskWaitTime(aggr.getAggregatedLongValue());

        // SUM_POOL_READ_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_POOL_READ_TIME");
        aggr.putValue(source.getSumPoolReadTime());
        aggr.putValue(destination.getSumPoolReadTime());
        destination.setSumPoolReadTime(aggr.getAggregatedLongValue());

        // SUM_POOL_WRITE_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_POOL_WRITE_TIME");
        aggr.putValue(source.getSumPoolWriteTime());
        aggr.putValue(destination.getSumPoolWriteTime());
        destination.setSumPoolWriteTime(aggr.getAggregatedLongValue());

        // SUM_TCPIP_RECV_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_TCPIP_RECV_WAIT_TIME");
        aggr.putValue(source.getSumTcpipRecvWaitTime());
        aggr.putValue(destination.getSumTcpipRecvWaitTime());
        destination.setSumTcpipRecvWaitTime(aggr.getAggregatedLongValue());

        // SUM_TCPIP_SEND_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_TCPIP_SEND_WAIT_TIME");
        aggr.putValue(source.getSumTcpipSendWaitTime());
        aggr.putValue(destination.getSumTcpipSendWaitTime());
        destination.setSumTcpipSendWaitTime(aggr.getAggregatedLongValue());

        // SUM_TOTAL_CPU_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_TOTAL_CPU_TIME");
        aggr.putValue(source.getSumTotalCpuTime());
        aggr.putValue(destination.getSumTotalCpuTime());
        destination.setSumTotalCpuTime(aggr.getAggregatedLongValue());

        // SUM_TOTAL_SORT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_TOTAL_SORT_TIME");
        aggr.putValue(source.getSumTotalSortTime());
        aggr.putValue(destination.getSumTotalSortTime());
        destination.setSumTotalSortTime(aggr.getAggregatedLongValue());

        // SUM_TOTAL_WAIT_TIME
        aggr = aggregationsForMembersMetrics.get("SUM_TOTAL_WAIT_TIME");
        aggr.putValue(source.getSumTotalWaitTime());
        aggr.putValue(destination.getSumTotalWaitTime());
        destination.setSumTotalWaitTime(aggr.getAggregatedLongValue());

        // SUM_WLM_QUEUE_TIME_TOTAL
        aggr = aggregationsForMembersMetrics.get("SUM_WLM_QUEUE_TIME_TOTAL");
        aggr.putValue(source.getSumWlmQueueTimeTotal());
        aggr.putValue(destination.getSumWlmQueueTimeTotal());
        destination.setSumWlmQueueTimeTotal(aggr.getAggregatedLongValue());

        // NUMBER_OF_EXECUTIONS
        aggr = aggregationsForMembersMetrics.get("NUMBER_OF_EXECUTIONS");
        aggr.putValue(source.getNumberOfExecutions());
        aggr.putValue(destination.getNumberOfExecutions());
        // The last metric taken from the member map. The record-level NUMBER_OF_EXECUTIONS is a
        // separate entry in the other map, so member and record execution counts may be combined
        // by different aggregators.
        destination.setNumberOfExecutions(aggr.getAggregatedLongValue());

        // SERVER_MONITORED_EXECUTIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("SERVER_MONITORED_EXECUTIONS");
        aggr.putValue(source.getServerMonitoredExecutions());
        aggr.putValue(destination.getServerMonitoredExecutions());
        destination.setServerMonitoredExecutions(aggr.getAggregatedLongValue());
        
        // TOTAL_COMPILE_PROC
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_COMPILE_PROC_TIME");
        aggr.putValue(source.getTotalCompileProcTime());
        aggr.putValue(destination.getTotalCompileProcTime());
        destination.setTotalCompileProcTime(aggr.getAggregatedLongValue());

        // TOTAL_IMPLICIT_COMPILE_PROC
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_IMPLICIT_COMPILE_PROC_TM");
        aggr.putValue(source.getTotaImplicitCompileProcTime());
        aggr.putValue(destination.getTotaImplicitCompileProcTime());
        destination.setTotaImplicitCompileProcTime(aggr.getAggregatedLongValue());

        // TOTAL_SECTION_PROC
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_SECTION_PROC_TIME");
        aggr.putValue(source.getTotalSectionProcTime());
        aggr.putValue(destination.getTotalSectionProcTime());
        destination.setTotalSectionProcTime(aggr.getAggregatedLongValue());

        // TOTAL_RTN_USER_CODE_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RTN_USER_CODE_PROC_TIME");
        aggr.putValue(source.getTotalRtnUserCodeProcTime());
        aggr.putValue(destination.getTotalRtnUserCodeProcTime());
        destination.setTotalRtnUserCodeProcTime(aggr.getAggregatedLongValue());

        // TOTAL_COMMIT_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_COMMIT_PROC_TIME");
        aggr.putValue(source.getTotalCommitProcTime());
        aggr.putValue(destination.getTotalCommitProcTime());
        destination.setTotalCommitProcTime(aggr.getAggregatedLongValue());

        // TOTAL_ROLLBACK_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_ROLLBACK_PROC_TIME");
        aggr.putValue(source.getTotalRollbackProcTime());
        aggr.putValue(destination.getTotalRollbackProcTime());
        destination.setTotalRollbackProcTime(aggr.getAggregatedLongValue());

        // TOTAL_RUNSTATS_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RUNSTATS_PROC_TIME");
        aggr.putValue(source.getTotalRunstatsProcTime());
        aggr.putValue(destination.getTotalRunstatsProcTime());
        destination.setTotalRunstatsProcTime(aggr.getAggregatedLongValue());

        // TOTAL_REORG_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_REORG_PROC_TIME");
        aggr.putValue(source.getTotalReorgProcTime());
        aggr.putValue(destination.getTotalReorgProcTime());
        destination.setTotalReorgProcTime(aggr.getAggregatedLongValue());

        // TOTAL_LOAD_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_LOAD_PROC_TIME");
        aggr.putValue(source.getTotalLoadProcTime());
        aggr.putValue(destination.getTotalLoadProcTime());
        destination.setTotalLoadProcTime(aggr.getAggregatedLongValue());

        // FCM_SEND_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("FCM_SEND_WAIT_TIME");
        aggr.putValue(source.getFcmSendWaitTime());
        aggr.putValue(destination.getFcmSendWaitTime());
        destination.setFcmSendWaitTime(aggr.getAggregatedLongValue());

        // FCM_RECV_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("FCM_RECV_WAIT_TIME");
        aggr.putValue(source.getFcmRecvWaitTime());
        aggr.putValue(destination.getFcmRecvWaitTime());
        destination.setFcmRecvWaitTime(aggr.getAggregatedLongValue());

        // TOTAL_RQST_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RQST_TIME");
        aggr.putValue(source.getTotalRqstTime());
        aggr.putValue(destination.getTotalRqstTime());
        destination.setTotalRqstTime(aggr.getAggregatedLongValue());

        // TOTAL_RQST_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RQST_TIME");
        aggr.putValue(source.getTotalAppRqstTime());
        aggr.putValue(destination.getTotalAppRqstTime());
        destination.setTotalAppRqstTime(aggr.getAggregatedLongValue());

        // ROWS_READ
        aggr = aggregationsForTransactionExecutionsMetrics.get("ROWS_READ");
        aggr.putValue(source.getRowsRead());
        aggr.putValue(destination.getRowsRead());
        destination.setRowsRead(aggr.getAggregatedLongValue());

        // TOTAL_COMPILATIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_COMPILATIONS");
        aggr.putValue(source.getTotalCompilations());
        aggr.putValue(destination.getTotalCompilations());
        destination.setTotalCompilations(aggr.getAggregatedLongValue());

        // TOTAL_IMPLICIT_COMPILATIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_IMPLICIT_COMPILATIONS");
        aggr.putValue(source.getTotalImplictCompilations());
        aggr.putValue(destination.getTotalImplictCompilations());
        destination.setTotalImplictCompilations(aggr.getAggregatedLongValue());

        // PKG_CACHE_LOOKUPS
        aggr = aggregationsForTransactionExecutionsMetrics.get("PKG_CACHE_LOOKUPS");
        aggr.putValue(source.getPkgCacheLookups());
        aggr.putValue(destination.getPkgCacheLookups());
        destination.setPkgCacheLookups(aggr.getAggregatedLongValue());

        // PKG_CACHE_INSERTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("PKG_CACHE_INSERTS");
        aggr.putValue(source.getPkgCacheInserts());
        aggr.putValue(destination.getPkgCacheInserts());
        destination.setPkgCacheInserts(aggr.getAggregatedLongValue());

        // ACT_COMPLETED_TOTAL
        aggr = aggregationsForTransactionExecutionsMetrics.get("ACT_COMPLETED_TOTAL");
        aggr.putValue(source.getActCompletedTotal());
        aggr.putValue(destination.getActCompletedTotal());
        destination.setActCompletedTotal(aggr.getAggregatedLongValue());

        // ACT_REJECTED_TOTAL
        aggr = aggregationsForTransactionExecutionsMetrics.get("ACT_REJECTED_TOTAL");
        aggr.putValue(source.getActRejectedTotal());
        aggr.putValue(destination.getActRejectedTotal());
        destination.setActRejectedTotal(aggr.getAggregatedLongValue());

        // ACT_ABORTED_TOTAL
        aggr = aggregationsForTransactionExecutionsMetrics.get("ACT_ABORTED_TOTAL");
        aggr.putValue(source.getActAbortedTotal());
        aggr.putValue(destination.getActAbortedTotal());
        destination.setActAbortedTotal(aggr.getAggregatedLongValue());

        // NUM_THRESH_VIOLATIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("NUM_THRESH_VIOLATIONS");
        aggr.putValue(source.getNumThreshViolations());
        aggr.putValue(destination.getNumThreshViolations());
        destination.setNumThreshViolations(aggr.getAggregatedLongValue());

        // WLM_QUEUE_ASSIGNMENTS_TOTAL
        aggr = aggregationsForTransactionExecutionsMetrics.get("WLM_QUEUE_ASSIGNMENTS_TOTAL");
        aggr.putValue(source.getWlmQueueAssignmentTotal());
        aggr.putValue(destination.getWlmQueueAssignmentTotal());
        destination.setWlmQueueAssignmentTotal(aggr.getAggregatedLongValue());

        // POST_THRESHOLD_SORTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POST_THRESHOLD_SORTS");
        aggr.putValue(source.getPostThresholdSorts());
        aggr.putValue(destination.getPostThresholdSorts());
        destination.setPostThresholdSorts(aggr.getAggregatedLongValue());

        // POST_SHRTHRESHOLD_SORTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POST_SHRTHRESHOLD_SORTS");
        aggr.putValue(source.getPostShrthresholdSorts());
        aggr.putValue(destination.getPostShrthresholdSorts());
        destination.setPostShrthresholdSorts(aggr.getAggregatedLongValue());

        // TOTAL_SORTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_SORTS");
        aggr.putValue(source.getTotalSorts());
        aggr.putValue(destination.getTotalSorts());
        destination.setTotalSorts(aggr.getAggregatedLongValue());

        // SORT_OVERFLOWS
        aggr = aggregationsForTransactionExecutionsMetrics.get("SORT_OVERFLOWS");
        aggr.putValue(source.getSortOverflows());
        aggr.putValue(destination.getSortOverflows());
        destination.setSortOverflows(aggr.getAggregatedLongValue());

        // TOTAL_ROUTINE_INVOCATIONS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_ROUTINE_INVOCATIONS");
        aggr.putValue(source.getTotalRoutineInvocations());
        aggr.putValue(destination.getTotalRoutineInvocations());
        destination.setTotalRoutineInvocations(aggr.getAggregatedLongValue());

        // TOTAL_ROUTINE_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_ROUTINE_TIME");
        aggr.putValue(source.getTotalRoutineTime());
        aggr.putValue(destination.getTotalRoutineTime());
        destination.setTotalRoutineTime(aggr.getAggregatedLongValue());

        // TOTAL_APP_COMMITS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_APP_COMMITS");
        aggr.putValue(source.getTotalAppCommits());
        aggr.putValue(destination.getTotalAppCommits());
        destination.setTotalAppCommits(aggr.getAggregatedLongValue());

        // INT_COMMITS
        aggr = aggregationsForTransactionExecutionsMetrics.get("INT_COMMITS");
        aggr.putValue(source.getIntCommits());
        aggr.putValue(destination.getIntCommits());
        destination.setIntCommits(aggr.getAggregatedLongValue());

        // TOTAL_APP_ROLLBACKS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_APP_ROLLBACKS");
        aggr.putValue(source.getTotalAppRollbacks());
        aggr.putValue(destination.getTotalAppRollbacks());
        destination.setTotalAppRollbacks(aggr.getAggregatedLongValue());

        // INT_ROLLBACKS
        aggr = aggregationsForTransactionExecutionsMetrics.get("INT_ROLLBACKS");
        aggr.putValue(source.getIntRollbacks());
        aggr.putValue(destination.getIntRollbacks());
        destination.setIntRollbacks(aggr.getAggregatedLongValue());

        // SUM_UOW_LOG_SPACE_USED
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_UOW_LOG_SPACE_USED");
        aggr.putValue(source.getSumUowLogSpaceUsed());
        aggr.putValue(destination.getSumUowLogSpaceUsed());
        destination.setSumUowLogSpaceUsed(aggr.getAggregatedLongValue());

        // TOP_UOW_LOG_SPACE_USED
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOP_UOW_LOG_SPACE_USED");
        aggr.putValue(source.getTopUowLogSpaceUsed());
        aggr.putValue(destination.getTopUowLogSpaceUsed());
        destination.setTopUowLogSpaceUsed(aggr.getAggregatedLongValue());

        // NUM_LOG_BUFFER_FULL
        aggr = aggregationsForTransactionExecutionsMetrics.get("NUM_LOG_BUFFER_FULL");
        aggr.putValue(source.getNumLogBufferFull());
        aggr.putValue(destination.getNumLogBufferFull());
        destination.setNumLogBufferFull(aggr.getAggregatedLongValue());

        // POOL_DATA_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_DATA_P_READS");
        aggr.putValue(source.getPoolDataPReads());
        aggr.putValue(destination.getPoolDataPReads());
        destination.setPoolDataPReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_DATA_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_DATA_P_READS");
        aggr.putValue(source.getPoolTempDataPReads());
        aggr.putValue(destination.getPoolTempDataPReads());
        destination.setPoolTempDataPReads(aggr.getAggregatedLongValue());

        // POOL_INDEX_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_INDEX_P_READS");
        aggr.putValue(source.getPoolIndexPReads());
        aggr.putValue(destination.getPoolIndexPReads());
        destination.setPoolIndexPReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_INDEX_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_INDEX_P_READS");
        aggr.putValue(source.getPoolTempIndexPReads());
        aggr.putValue(destination.getPoolTempIndexPReads());
        destination.setPoolTempIndexPReads(aggr.getAggregatedLongValue());

        // POOL_XDA_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_XDA_P_READS");
        aggr.putValue(source.getPoolXdaPReads());
        aggr.putValue(destination.getPoolXdaPReads());
        destination.setPoolXdaPReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_XDA_P_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_XDA_P_READS");
        aggr.putValue(source.getPoolTempXdaPReads());
        aggr.putValue(destination.getPoolTempXdaPReads());
        destination.setPoolTempXdaPReads(aggr.getAggregatedLongValue());

        // POOL_DATA_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_DATA_L_READS");
        aggr.putValue(source.getPoolDataLReads());
        aggr.putValue(destination.getPoolDataLReads());
        destination.setPoolDataLReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_DATA_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_DATA_L_READS");
        aggr.putValue(source.getPoolTempDataLReads());
        aggr.putValue(destination.getPoolTempDataLReads());
        destination.setPoolTempDataLReads(aggr.getAggregatedLongValue());

        // POOL_INDEX_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_INDEX_L_READS");
        aggr.putValue(source.getPoolIndexLReads());
        aggr.putValue(destination.getPoolIndexLReads());
        destination.setPoolIndexLReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_INDEX_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_INDEX_L_READS");
        aggr.putValue(source.getPoolTempIndexLReads());
        aggr.putValue(destination.getPoolTempIndexLReads());
        destination.setPoolTempIndexLReads(aggr.getAggregatedLongValue());

        // POOL_XDA_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_XDA_L_READS");
        aggr.putValue(source.getPoolXdaLReads());
        aggr.putValue(destination.getPoolXdaLReads());
        destination.setPoolXdaLReads(aggr.getAggregatedLongValue());

        // POOL_TEMP_XDA_L_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_TEMP_XDA_L_READS");
        aggr.putValue(source.getPoolTempXdaLReads());
        aggr.putValue(destination.getPoolTempXdaLReads());
        destination.setPoolTempXdaLReads(aggr.getAggregatedLongValue());

        // POOL_DATA_WRITES
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_DATA_WRITES");
        aggr.putValue(source.getPoolDataWrites());
        aggr.putValue(destination.getPoolDataWrites());
        destination.setPoolDataWrites(aggr.getAggregatedLongValue());

        // POOL_INDEX_WRITES
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_INDEX_WRITES");
        aggr.putValue(source.getPoolIndexWrites());
        aggr.putValue(destination.getPoolIndexWrites());
        destination.setPoolIndexWrites(aggr.getAggregatedLongValue());

        // POOL_XDA_WRITES
        aggr = aggregationsForTransactionExecutionsMetrics.get("POOL_XDA_WRITES");
        aggr.putValue(source.getPoolXdaWrites());
        aggr.putValue(destination.getPoolXdaWrites());
        destination.setPoolXdaWrites(aggr.getAggregatedLongValue());

        // DIRECT_READS
        aggr = aggregationsForTransactionExecutionsMetrics.get("DIRECT_READS");
        aggr.putValue(source.getDirectReads());
        aggr.putValue(destination.getDirectReads());
        destination.setDirectReads(aggr.getAggregatedLongValue());

        // DIRECT_WRITES
        aggr = aggregationsForTransactionExecutionsMetrics.get("DIRECT_WRITES");
        aggr.putValue(source.getDirectWrites());
        aggr.putValue(destination.getDirectWrites());
        destination.setDirectWrites(aggr.getAggregatedLongValue());

        // DEADLOCKS
        aggr = aggregationsForTransactionExecutionsMetrics.get("DEADLOCKS");
        aggr.putValue(source.getDeadlocks());
        aggr.putValue(destination.getDeadlocks());
        destination.setDeadlocks(aggr.getAggregatedLongValue());

        // LOCK_TIMEOUTS
        aggr = aggregationsForTransactionExecutionsMetrics.get("LOCK_TIMEOUTS");
        aggr.putValue(source.getLockTimeouts());
        aggr.putValue(destination.getLockTimeouts());
        destination.setLockTimeouts(aggr.getAggregatedLongValue());

        // LW_THRESH_EXCEEDED
        aggr = aggregationsForTransactionExecutionsMetrics.get("LW_THRESH_EXCEEDED");
        aggr.putValue(source.getLwThreshExceeded());
        aggr.putValue(destination.getLwThreshExceeded());
        destination.setLwThreshExceeded(aggr.getAggregatedLongValue());

        // LOCK_ESCALS
        aggr = aggregationsForTransactionExecutionsMetrics.get("LOCK_ESCALS");
        aggr.putValue(source.getLockEscals());
        aggr.putValue(destination.getLockEscals());
        destination.setLockEscals(aggr.getAggregatedLongValue());

        // FCM_SEND_VOLUME
        aggr = aggregationsForTransactionExecutionsMetrics.get("FCM_SEND_VOLUME");
        aggr.putValue(source.getFcmSendVolume());
        aggr.putValue(destination.getFcmSendVolume());
        destination.setFcmSendVolume(aggr.getAggregatedLongValue());

        // FCM_RECEIVED_VOLUME
        aggr = aggregationsForTransactionExecutionsMetrics.get("FCM_RECEIVED_VOLUME");
        aggr.putValue(source.getFcmReceivedVolume());
        aggr.putValue(destination.getFcmReceivedVolume());
        destination.setFcmReceivedVolume(aggr.getAggregatedLongValue());

        // TOTAL_LOAD_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_LOAD_TIME");
        aggr.putValue(source.getTotalLoadTime());
        aggr.putValue(destination.getTotalLoadTime());
        destination.setTotalLoadTime(aggr.getAggregatedLongValue());

        // TOTAL_REORG_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_REORG_TIME");
        aggr.putValue(source.getTotalReorgTime());
        aggr.putValue(destination.getTotalReorgTime());
        destination.setTotalReorgTime(aggr.getAggregatedLongValue());

        // TOTAL_RUNSTATS_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RUNSTATS_TIME");
        aggr.putValue(source.getTotalRunstatsTime());
        aggr.putValue(destination.getTotalRunstatsTime());
        destination.setTotalRunstatsTime(aggr.getAggregatedLongValue());

        // TOTAL_RUNSTATS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_RUNSTATS");
        aggr.putValue(source.getTotalRunstats());
        aggr.putValue(destination.getTotalRunstats());
        destination.setTotalRunstats(aggr.getAggregatedLongValue());

        // TOTAL_REORGS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_REORGS");
        aggr.putValue(source.getTotalReorgs());
        aggr.putValue(destination.getTotalReorgs());
        destination.setTotalReorgs(aggr.getAggregatedLongValue());

        // TOTAL_LOADS
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_LOADS");
        aggr.putValue(source.getTotalLoads());
        aggr.putValue(destination.getTotalLoads());
        destination.setTotalLoads(aggr.getAggregatedLongValue());

        // AGENT_WAIT_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("AGENT_WAIT_TIME");
        aggr.putValue(source.getAgentWaitTime());
        aggr.putValue(destination.getAgentWaitTime());
        destination.setAgentWaitTime(aggr.getAggregatedLongValue());

        // TOTAL_SECTION_SORT_PROC_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_SECTION_SORT_PROC_TIME");
        aggr.putValue(source.getTotalSectionSortProcTime());
        aggr.putValue(destination.getTotalSectionSortProcTime());
        destination.setTotalSectionSortProcTime(aggr.getAggregatedLongValue());

        // ROWS_MODIFIED
        aggr = aggregationsForTransactionExecutionsMetrics.get("ROWS_MODIFIED");
        aggr.putValue(source.getRowsModified());
        aggr.putValue(destination.getRowsModified());
        destination.setRowsModified(aggr.getAggregatedLongValue());

        // TOTAL_COMPILE_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_COMPILE_TIME");
        aggr.putValue(source.getTotalCompileTime());
        aggr.putValue(destination.getTotalCompileTime());
        destination.setTotalCompileTime(aggr.getAggregatedLongValue());

        // TOTAL_IMPLICITE_COMPILE_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("TOTAL_IMPLICITE_COMPILE_TIME");
        aggr.putValue(source.getTotalImpliciteCompileTime());
        aggr.putValue(destination.getTotalImpliciteCompileTime());
        destination.setTotalImpliciteCompileTime(aggr.getAggregatedLongValue());

        // SUM_SERVER_TIME
        aggr = aggregationsForTransactionExecutionsMetrics.get("SUM_SERVER_TIME");
        aggr.putValue(source.getSumServerTime());
        aggr.putValue(destination.getSumServerTime());
        destination.setSumServerTime(aggr.getAggregatedLongValue());

    }

    /**
     * Aggregates a collection of histograms.
     * 
     * @param source the source histograms
     * @param destination the destination histograms
     */
    private void aggregate(Collection<IDimensionalHistogramBin> source, Collection<IDimensionalHistogramBin> destination) {
        // Merges bins by ID. A source bin whose ID is already present adds its count to that
        // destination bin; any other source bin is appended to destination. Example: destination
        // {1:5, 2:3} and source {2:4, 7:1} give {1:5, 2:7, 7:1}. Nothing happens when either
        // collection is null, so a record without histograms gains none from the source.
        if (source != null && destination != null) {
            for (IDimensionalHistogramBin src : source) {
                // Reset for every source bin, so an earlier match cannot stop a later bin from
                // being appended.
                boolean exists = false;
                // Linear scan for each source bin, so the cost grows with the product of the two
                // bin counts. The break stops at the first destination bin with the same ID.
                for (IDimensionalHistogramBin dest : destination) {
                    // Bins are matched on ID alone. The destination bin keeps all its other
                    // attributes; only its count changes.
                    if (dest.getBinID() == src.getBinID()) {
                        // A fresh SumableMetric is created for each matching bin instead of an
                        // aggregator from the maps. Bin counts are therefore combined by
                        // SumableMetric whatever the maps hold, and no state carries over between
                        // bins.
                        IAggregatableMetric aggr = new SumableMetric(tracer);
                        aggr.putValue(src.getCount());
                        aggr.putValue(dest.getCount());
                        // The total is read back through getAggregatedIntegerValue, the integer
                        // form of the aggregated value, and written into the destination bin.
                        dest.setCount(aggr.getAggregatedIntegerValue());
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    // The source bin object itself is appended, not a copy, so both records then
                    // refer to the same bin. A later source bin with the same ID, or a later merge
                    // into destination, adds its count into this shared object, and the source
                    // record sees that change too.
                    destination.add(src);
                }
            }
        }
    }

    /**
     * This method groups the Members data coming from the Transaction Tracker
     * based on their common dimensional attributes.
     * 
     * A HashMap of TxT Monitoring Data Groups is returned; the key element of the HashMap is of
     * type {@link DimensionalMemberGrouping} and the value is a collection
     * of all the TxT member data having the same dimensional attributes. Note the
     * ordering is not necessarily preserved.
     * 
     * @param ungrouped the Collection of UowMemberTO instances to be grouped
     * @return a map where the key is a {@link DimensionalMemberGrouping} and the value is
     * a collection of all the TxT member data having the same dimensional attributes
     */
    public Map<DimensionalMemberGrouping, Collection<UowMemberTO>> groupMembers(Collection<UowMemberTO> ungrouped) {
        // One entry message at TRACE level. The per-item messages below use the finer COMPLETE
        // level.
        if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
            tracer.log(TraceLevel.TRACE, this.getClass(), "Grouping Members data..."); //$NON-NLS-1$
        }
        // A HashMap keyed by DimensionalMemberGrouping, so groups are found through its equals and
        // hashCode, and the map's iteration order is unrelated to input order. Each value list
        // keeps its members in input order.
        Map<DimensionalMemberGrouping, Collection<UowMemberTO>> result = new HashMap<DimensionalMemberGrouping, Collection<UowMemberTO>>();
        // A null collection makes this loop throw NullPointerException, and null elements fail at
        // the first getter. An empty collection gives an empty map.
        for (UowMemberTO uowMemberTO : ungrouped) {

            // The key combines client context, dimensions, collection timestamp and member ID: the
            // same four attributes aggregateMembers matches on.
            DimensionalMemberGrouping key = new DimensionalMemberGrouping(uowMemberTO.getClientContext(), uowMemberTO.getDimensions(), uowMemberTO
                            .getCollectionTimestamp(), uowMemberTO.getMemberID());
            // Only non-null lists are ever stored as values, so a null result here means no group
            // exists yet for this key.
            Collection<UowMemberTO> alreadyGrouped = result.get(key);
            if (alreadyGrouped != null) {
                alreadyGrouped.add(uowMemberTO);
                if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
                    tracer.log(TraceLevel.COMPLETE, this.getClass(), "Grouping Members data. Item added to the existing group with key=" + key); //$NON-NLS-1$
                }
            } else {
                // A LinkedList keeps arrival order within the group. Example: inputs m1 (key K),
                // m2 (key L), m3 (key K) give K → [m1, m3] and L → [m2].
                Collection<UowMemberTO> nextGroup = new LinkedList<UowMemberTO>();
                nextGroup.add(uowMemberTO);
                result.put(key, nextGroup);
                if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
                    tracer.log(TraceLevel.COMPLETE, this.getClass(), "Grouping TxT data. Created new group with key=" + key); //$NON-NLS-1$
                }
            }
        }

        // Records are neither merged nor copied; each list holds the caller's original objects.
        return result;
    }

    /**
     * This method groups the UOWs data coming from the Transaction Tracker
     * based on their common dimensional attributes.
     * 
     * A collection of Transaction Monitoring Data {@link UnmatchedUowTOs Groups} is returned.
     * 
     * @param ungrouped the Collection of UowTO instances to be grouped
     * @return a Collection of {@link UnmatchedUowTOs Group} instances each instance
     * represents a group of Unit Of Works that have the same dimensional attributes
     * @throws AggregationException if a problem occurs during the grouping
     */
    public Collection<UnmatchedUowTOs> groupUows(Collection<UowTO> ungrouped) throws AggregationException {
        // One entry message at TRACE level. Per-UOW messages below are logged only at COMPLETE
        // level.
        if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
            tracer.log(TraceLevel.TRACE, this.getClass(), "Grouping TxT data..."); //$NON-NLS-1$
        }
        // result keeps the groups in the order of their first UOW, and mapped records which merged
        // identifier belongs to which dimensional key. As a LinkedHashMap, mapped also keeps
        // insertion order.
        Collection<UnmatchedUowTOs> result = new LinkedList<UnmatchedUowTOs>();
        Map<DimensionalGrouping, MergedTransactionExecutionIdentifier> mapped = new LinkedHashMap<DimensionalGrouping, MergedTransactionExecutionIdentifier>();

        for (UowTO uowTO : ungrouped) {

            // Unlike members, UOWs are keyed without a member ID, on client context, dimensions
            // and collection timestamp only. UOWs whose three attributes are equal share a group
            // even when they come from different members.
            DimensionalGrouping key = new DimensionalGrouping(uowTO.getClientContext(), uowTO.getDimensions(), uowTO.getCollectionTimestamp());
            // mapped is the only place a key is kept; groups hold no key. This check alone decides
            // between extending an existing group and starting a new one.
            if (mapped.containsKey(key)) {
                MergedTransactionExecutionIdentifier existingMergedId = mapped.get(key);
                // The map yields the identifier, not the group, so the group is found by walking
                // result and comparing identifiers with equals. For each UOW whose key was seen
                // before, the cost grows with the number of groups.
                Iterator<UnmatchedUowTOs> resultIterator = result.iterator();
                while (resultIterator.hasNext()) {
                    IBindedUow existingGroup = resultIterator.next();
                    // The group whose identifier equals the one recorded for this key is the
                    // target; the break stops at the first such group.
                    if (existingGroup.getIdentifier().equals(existingMergedId)) {
                        // The UOW's identifier and the UOW itself are appended together, so the
                        // identifier list and the UOW list grow in step and keep the same order.
                        existingGroup.getIdentifier().getUowIdentifiers().add(uowTO.getUowIdentifier());
                        existingGroup.getTransactionTrackerTransactionExecutionTOs().add(uowTO);
                        break;
                    }
                }

                if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
                    tracer.log(TraceLevel.COMPLETE, this.getClass(), "Grouping TxT data. Item added to the existing group with key=" + key + " Identifier: " //$NON-NLS-1$ //$NON-NLS-2$
                                    + uowTO.getUowIdentifier());
                }
            } else {
                // A new identifier with an empty list is created for each new key and stored in
                // mapped, so later UOWs with the same key can locate their group through it.
                MergedTransactionExecutionIdentifier id = new MergedTransactionExecutionIdentifier(new LinkedList<>());
                mapped.put(key, id);
                // The group is built around that identifier and starts with this UOW and its
                // identifier, matching the two appends in the branch above.
                UnmatchedUowTOs nextGroup = new UnmatchedUowTOs(id, new LinkedList());
                nextGroup.getIdentifier().getUowIdentifiers().add(uowTO.getUowIdentifier());
                nextGroup.getTransactionTrackerTransactionExecutionTOs().add(uowTO);
                // Groups are appended in order of first appearance. Example: UOWs u1 (key K1), u2
                // (K2), u3 (K1) give a K1 group holding u1 and u3, followed by a K2 group holding
                // u2.
                result.add(nextGroup);
                if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
                    tracer.log(TraceLevel.COMPLETE, this.getClass(), "Grouping TxT data. Created new group with key=" + key + " Identifier: " //$NON-NLS-1$ //$NON-NLS-2$
                                    + uowTO.getUowIdentifier());
                }
            }

        }

        // An empty input gives an empty list. The UOW objects in the groups are the caller's
        // originals, not copies.
        return result;
    }

    /**
     * Rounds the input timestamp to the largest multiple of {@link #INTERVAL_IN_MILLIS}
     * that is less than or equal to {@code timestamp}.
     * 
     * @param timestamp the timestamp to be normalized
     * @return a timestamp normalized to the specified rounding interval
     */
    public static long roundToWholeInterval(long timestamp) {
        // Subtracting the remainder truncates to a whole multiple of INTERVAL_IN_MILLIS. Example:
        // 125000 % 60000 = 5000, so 125000 becomes 120000; 180000 has remainder 0 and is returned
        // unchanged.
        return (timestamp - (timestamp % INTERVAL_IN_MILLIS));
    }
}
