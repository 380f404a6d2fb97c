/*
 * Exports client-side transaction executions with no unit-of-work matching: each call to
 * insertTransactionExecutions runs validation, aggregation, grouping and distribution
 * synchronously on the caller's thread. It uses the same metric maps, Aggregator, Grouper and
 * DataDistributor stages as the matching facade, but with a SimpleBinder. It holds no buffer,
 * queue or thread, so release and close have nothing to free, and UOW input is rejected outright.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric;
import com.ibm.db2pm.server.merger.algorithm.aggregation.MetricsMap;
import com.ibm.db2pm.server.merger.algorithm.matching.DataCheckers;
import com.ibm.db2pm.server.merger.to.AggregatedTransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.UnmatchedTransactionExecutionTO;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Collection;
import java.util.Map;

/**
 * Implementation for DB2 versions before 9.7.<br>
 * Any data of CMX clients are exported without UOW data processing. 
 */
public class PreDB297MergingFacadeImpl implements MergingFacade {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	private final DataLoaderFacade						destination;
	private final ITracer								tracer;
	
	private final SimpleBinder							binder;
	private final Aggregator							aggregator;
	private final Grouper								grouper;
	private final DataDistributor						distributor;
	
	/**
	 * Builds every stage once; aggregator and grouper share the two metric map instances.
	 */
	public PreDB297MergingFacadeImpl(DataLoaderFacade mergingDestination,
							  ITracer tracer,
							  MonitorSettings settings,
							  IConnectionPool connectionPool,
							  String schemaName
							  ) {
		destination = mergingDestination;
		this.tracer = tracer;		

		Map<String, IAggregatableMetric> aggregationsForTransactionExecutionsMetrics = new MetricsMap(schemaName,
				"E2E_TRANSACTION_EXECUTIONS_1", connectionPool, this.tracer);

		Map<String, IAggregatableMetric> aggregationsForMembersMetrics = new MetricsMap(schemaName, 
				"E2E_TRANSACTION_EXECUTIONS_M_1", connectionPool, this.tracer);
		
		binder = new SimpleBinder(new IDataChecker() {

			// Always passes, as UOW data never reaches this facade because insertUoW throws.
			public boolean providesMandatoryAttributes (UowTO uowTO, ITracer trace, TraceLevel traceLevel) {
			
				return true;
			}
			
			// Executions still need collection timestamp, client context and dimensions, checked
			// in that order and stopping at the first failure.
			public boolean providesMandatoryAttributes (TransactionExecutionTO transactionExecution, ITracer trace, TraceLevel traceLevel) {
			
				if (DataCheckers.providesCollectionTimestamp(transactionExecution, trace, traceLevel) == false) {
					return false;
				}
				if (DataCheckers.providesClientContext(transactionExecution, trace, traceLevel) == false) {
					return false;
				}
				if (DataCheckers.providesDimensions(transactionExecution, trace, traceLevel) == false) {
					return false;
				}
				return true;
			}

			// Two-argument forms trace at ERROR level; SimpleBinder uses these.
			public boolean providesMandatoryAttributes(UowTO uowTO, ITracer trace) {
				return providesMandatoryAttributes(uowTO, trace, TraceLevel.ERROR);
			}

			public boolean providesMandatoryAttributes(
					TransactionExecutionTO transactionExecution, ITracer trace) {
				return providesMandatoryAttributes(transactionExecution, trace, TraceLevel.ERROR);
				
			}
		}, tracer, settings);
		aggregator = new Aggregator(aggregationsForTransactionExecutionsMetrics, aggregationsForMembersMetrics, mergingDestination.getFactDAOFacade(), tracer);
		grouper = new Grouper(aggregationsForTransactionExecutionsMetrics, aggregationsForMembersMetrics, tracer);
		distributor = new DataDistributor(destination, tracer);
	}

	/**
	 * Always throws UnsupportedOperationException, so callers must not route UOW data to this
	 * facade.
	 */
	public boolean insertUoW(AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor uow) {
		throw new UnsupportedOperationException (getClass().getSimpleName() + " do not support UOW data.");
	}

	/**
	 * No null or empty guard is needed here because SimpleBinder returns an empty collection for
	 * either; invalid executions are removed from the passed collection itself.
	 */
	public void insertTransactionExecutions(
			Collection<TransactionExecutionTO> cmxTransactionExecutions) throws DataMergingException {

		try {
			// Create unmatched CMXs
			Collection<UnmatchedTransactionExecutionTO> merged = binder.createUnmatchedCmxs(cmxTransactionExecutions);
			// Aggregate the unmatched transaction executions
			Collection<AggregatedTransactionExecutionTO> aggregated = aggregator.processUnmatchedCmx(merged);
			// Group the aggregated transaction executions
			Collection<com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO> grouped = grouper.groupAggregated(aggregated);
			// Hand the grouped data over to the destination
			Collection<com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO> result = distributor.perform(grouped);
			if (result != null  &&  result.size() > 0  &&  tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE) == true) {
				tracer.log(TraceLevel.COMPLETE, getClass(), "Data successfully merged.");
			}
		}
		catch (DataMergingException e) {
			// Unlike the matching facade, failures are wrapped with their cause and rethrown to
			// the caller instead of going to a handler.
			throw new DataMergingException ("Merger cannot process CMX data", e);
		}
	}

	/**
	 * No UOW state is held, so there is nothing to release.
	 */
	public void release(UowIdentifier id) {
		// Nothing to do
	}

	/**
	 * Only logs, since no thread or buffer exists to shut down.
	 */
	public void close() throws DataMergingException {
		if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE) == true)
			tracer.log(TraceLevel.COMPLETE, getClass(), getClass().getSimpleName() + " closed.");
	}
	
	
}
