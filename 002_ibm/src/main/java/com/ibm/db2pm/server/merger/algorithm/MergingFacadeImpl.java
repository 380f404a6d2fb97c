/*
 * Merges client-side transaction executions with unit-of-work data and writes the results to the
 * data loader. Incoming executions are grouped and checked. Those with a cmx identifier go to
 * cmxBuffer, which is built over relations; relations also receives units of work and holds the
 * readyToMerged queue. One background thread takes matched records from that queue. At a set
 * interval the same thread also reads expired units of work and expired buffered executions and
 * processes them as unmatched. Every path ends in processAggregatedData, which groups aggregated
 * records and hands them to the distributor, and close stops the thread and processes what is
 * still queued.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.dataloader.dao.DAOExceptionHandler;
import com.ibm.db2pm.server.merger.IDependencyFactory;
import com.ibm.db2pm.server.merger.algorithm.aggregation.IAggregatableMetric;
import com.ibm.db2pm.server.merger.algorithm.aggregation.MetricsMap;
import com.ibm.db2pm.server.merger.algorithm.matching.DataCheckers;
import com.ibm.db2pm.server.merger.to.AggregatedTransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.MatchedTransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.UnmatchedTransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.UnmatchedUowTOs;
import com.ibm.db2pm.server.transactiontracker.UowFacade;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.IWorkloadMonitoringEnvironment;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class MergingFacadeImpl implements MergingFacade {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	/**
	 * Data loader that supplies the fact DAO facade to the aggregator and is also given to the
	 * distributor and the IP resolver.
	 */
	private final DataLoaderFacade						destination;
	private final ITracer								tracer;
	
	private final Binder								binder;
	private final Aggregator							aggregator;
	private final Grouper								grouper;
	private final DataDistributor						distributor;
	
	private final CmxBuffer								cmxBuffer;	
	
	/**
	 * Unbounded queue that nothing in this class adds to; relations is given it at construction,
	 * and only the worker thread and close take from it.
	 */
	private final BlockingQueue<MatchedTransactionExecutionTO> readyToMerged;	
	private final CmxAndUowRelations					relations;
	
	/**
	 * Single worker thread, started in the constructor, that runs the polling loop until
	 * interrupted.
	 */
	private final ExecutorService						executor;
	/**
	 * Mandatory-attribute rules shared by binder, relations and insertTransactionExecutions, so
	 * all three judge completeness the same way.
	 */
	private final IDataChecker							dataChecker;

	private final static String DATA_PROCESSING_THREAD_NAME_PREFIX = "MatchCons-";
	
	private final DataMergingException.IDataMergingExceptionHandler	exceptionHandler;

	private final IPResolver							ipResolver;
	
	public MergingFacadeImpl (IDependencyFactory dependencyFactory,  
							  DataLoaderFacade dataloaderFacade,
							  IWorkloadMonitoringEnvironment monitoringEnviroment,
							  ITracer tracer,
							  MonitorSettings settings,
							  IConnectionPool connectionPool,
							  String schemaName,
							  Long instanceId
							  ) {
		destination = dataloaderFacade;
		this.tracer = tracer;		
		
		// Every DataMergingException raised on the worker thread or in insertTransactionExecutions
		// goes to this handler instead of being thrown to the caller.
		exceptionHandler = new DataMergingExceptionHandler(new DAOExceptionHandler(tracer), tracer);
		
		// Aggregator and Grouper receive these same two map instances, one per table name, so both
		// stages work from the same metric definitions.
		Map<String, IAggregatableMetric> aggregationsForTransactionExecutionsMetrics = new MetricsMap(schemaName,
				"E2E_TRANSACTION_EXECUTIONS_1", connectionPool, this.tracer);

		Map<String, IAggregatableMetric> aggregationsForMembersMetrics = new MetricsMap(schemaName, 
				"E2E_TRANSACTION_EXECUTIONS_M_1", connectionPool, this.tracer);
		
		dataChecker = new IDataChecker() {

			// Checks run in order and stop at the first failure, so only the first missing
			// attribute is traced; a UOW needs all five, an execution (below) needs only the last
			// three.
			public boolean providesMandatoryAttributes (UowTO uowTO, ITracer trace, TraceLevel traceLevel) {
			
				if (DataCheckers.providesUowIdentifier(uowTO, trace, traceLevel) == false) {
					return false;
				}
				if (DataCheckers.providesCoordinateMember(uowTO, trace, traceLevel) == false) {
					return false;
				}
				if (DataCheckers.providesCollectionTimestamp(uowTO, trace, traceLevel) == false) {
					return false;
				}
				if (DataCheckers.providesClientContext(uowTO, trace, traceLevel) == false) {
					return false;
				}
				if (DataCheckers.providesDimensions(uowTO, trace, traceLevel) == false) {
					return false;
				}
				return true;
			}
			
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

			// Two-argument overloads trace failures at ERROR level; insertTransactionExecutions
			// uses this form.
			public boolean providesMandatoryAttributes(UowTO uowTO, ITracer trace) {
				return providesMandatoryAttributes(uowTO, trace, TraceLevel.ERROR);
			}

			public boolean providesMandatoryAttributes(
					TransactionExecutionTO transactionExecution, ITracer trace) {
				return providesMandatoryAttributes(transactionExecution, trace, TraceLevel.ERROR);
				
			}
		};
		
		binder = new Binder(dataChecker, dependencyFactory, tracer, settings);
		aggregator = new Aggregator(aggregationsForTransactionExecutionsMetrics, aggregationsForMembersMetrics, destination.getFactDAOFacade(), tracer);
		grouper = new Grouper(aggregationsForTransactionExecutionsMetrics, aggregationsForMembersMetrics, tracer);
		distributor = new DataDistributor(destination, tracer);
		
		readyToMerged = new LinkedBlockingQueue<MatchedTransactionExecutionTO>();
		
		relations = new CmxAndUowRelations(dataChecker, binder, readyToMerged, this.tracer);
		
		cmxBuffer = new CmxBuffer(relations, settings, this.tracer, monitoringEnviroment);
		
		
		// Both timeouts are read once here and captured by the worker, so later changes to
		// settings do not reach the running loop.
		final long MAX_WAIT_TIME					= settings.getMatchedPollingTimeoutInMillis();
		final long MIN_EXPIRED_REQUESTING_INTERVAL	= settings.getExpiredPollingTimeoutInMillis();
		
		final IDependencyFactory dependency = dependencyFactory;
		
		// Worker name is the prefix plus the instance id, e.g. id 7 gives MatchCons-7, so workers
		// of different instances can be told apart.
		executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			public Thread newThread (Runnable runnable) {
				Thread newThread = new Thread(runnable);
				newThread.setName(DATA_PROCESSING_THREAD_NAME_PREFIX + instanceId);
				return newThread;
			}
		});
		
		executor.execute(new Runnable() {
			// Starts at construction time, so the first expired-data scan happens only after one
			// full interval has passed.
			long lastExpiredRequest = System.currentTimeMillis();
			public void run() {
				try {
					do {
						// The timed poll bounds each pass to MAX_WAIT_TIME, so the expired check
						// below still runs when no matched data arrives; an interrupt during the
						// wait throws InterruptedException and ends the loop.
						MatchedTransactionExecutionTO merged = readyToMerged.poll(MAX_WAIT_TIME, TimeUnit.MILLISECONDS);
						if (merged != null)
							processMatchedData(merged, exceptionHandler);

						// Requesting of expired data - BEGIN
						long currentTimestamp = System.currentTimeMillis();
						// Strictly greater: with an interval of 5000 ms, a pass at 5000 ms skips
						// and one at 5001 ms scans; since the poll may block first, the real gap
						// can exceed the interval by up to MAX_WAIT_TIME plus processing time.
						if (currentTimestamp - lastExpiredRequest > MIN_EXPIRED_REQUESTING_INTERVAL) {
							// Timestamp is taken before the scan, so time spent scanning counts
							// toward the next interval.
							lastExpiredRequest = currentTimestamp;

							UowFacade uowFacade = dependency.createUowFacade();
							// A null facade skips only the UOW scan; expired executions in
							// cmxBuffer are still read.
							if (uowFacade != null) {
								Collection<UnmatchedUowTOs> expiredUows = new LinkedList<UnmatchedUowTOs>();
								binder.readExpired(uowFacade, expiredUows);
								processUnmatchedTxTData(expiredUows, exceptionHandler);
							}

							Collection<UnmatchedTransactionExecutionTO> expiredCmx = new LinkedList<UnmatchedTransactionExecutionTO>();
							binder.readExpired(cmxBuffer, expiredCmx);
							processUnmatchedCmxData(expiredCmx, exceptionHandler);
						}
						// Requesting of expired data - END
					} while (Thread.currentThread().isInterrupted() == false);
				}
				catch (InterruptedException e) {
					if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE) == true)
						tracer.log(TraceLevel.TRACE, getClass(), "Interrupted, probably normal shutdown (nothing wrong)", e);
				}
				catch (RuntimeException e) {
					// Any unchecked exception ends the loop and the thread; after that nothing
					// takes from readyToMerged until close drains it.
					if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR) == true)
						tracer.log(TraceLevel.ERROR, getClass(), "Exception is stopping thread's main loop", e);
				}
			}
		});
		ipResolver = new IPResolver(destination, tracer);
	}

	
	private void processUnmatchedTxTData(Collection<UnmatchedUowTOs> unmatchedUows,
			DataMergingException.IDataMergingExceptionHandler dataMergingExceptionHandler) {
		// Null or empty input returns before the aggregator is called.
		if (unmatchedUows == null || unmatchedUows.size() <= 0) {
			return;
		}

		try {
			Collection<AggregatedTransactionExecutionTO> aggregated = aggregator.processUnmatchedUow(unmatchedUows);
			
			//
			//	Hand the client contexts over to the IP resolver
			//
			for (AggregatedTransactionExecutionTO executionTO : aggregated) {
				// Only this UOW path feeds client contexts to the IP resolver; matched and
				// execution-only records do not.
				ipResolver.addClientContext(executionTO.getClientContext());
			}
			
			// processAggregatedData handles its own DataMergingException, so the catch below only
			// sees failures from aggregation.
			processAggregatedData(aggregated, dataMergingExceptionHandler);
		}
		catch (DataMergingException e) {
			dataMergingExceptionHandler.handleException(e);
		}
	}
	
	private void processUnmatchedCmxData(Collection<UnmatchedTransactionExecutionTO> unmatchedCmx,
			DataMergingException.IDataMergingExceptionHandler dataMergingExceptionHandler) {
		if (unmatchedCmx == null || unmatchedCmx.size() <= 0) {
			return;
		}

		try {
			Collection<AggregatedTransactionExecutionTO> aggregated = aggregator.processUnmatchedCmx(unmatchedCmx);
			processAggregatedData(aggregated, dataMergingExceptionHandler);
		}
		catch (DataMergingException e) {
			dataMergingExceptionHandler.handleException(e);
		}
	}
		
	private void processMatchedData(MatchedTransactionExecutionTO merged,
			DataMergingException.IDataMergingExceptionHandler dataMergingExceptionHandler) {
		try {
			Collection<AggregatedTransactionExecutionTO> aggregated = aggregator.processMatched(merged);
			processAggregatedData(aggregated, dataMergingExceptionHandler);
		}
		catch (DataMergingException e) {
			dataMergingExceptionHandler.handleException(e);
		}
	}

	private void processAggregatedData(Collection<AggregatedTransactionExecutionTO> aggregated,
			DataMergingException.IDataMergingExceptionHandler dataMergingExceptionHandler) {
		try {
			// Grouping comes before distribution; the COMPLETE message is logged only when the
			// distributor returns a non-empty collection.
			Collection<com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO> grouped = grouper.groupAggregated(aggregated);
			Collection<com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO> result = distributor.perform(grouped);
			if (result != null && result.size() > 0 && tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE) == true) {
				tracer.log(TraceLevel.COMPLETE, getClass(), "Data successfully merged.");
			}
		}
		catch (DataMergingException e) {
			dataMergingExceptionHandler.handleException(e);
		}
	}
	
	/**
	 * Delegates to relations and returns its result unchanged.
	 */
	public boolean insertUoW(AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor uow) {
		return relations.insertUoW(uow);
	}

	/**
	 * Runs on the caller's thread, so aggregator, grouper and distributor are used from both this
	 * thread and the worker.
	 */
	public void insertTransactionExecutions(
			Collection<TransactionExecutionTO> cmxTransactionExecutions) throws DataMergingException {
		if (cmxTransactionExecutions == null || cmxTransactionExecutions.size() == 0) {
			return;
		}
		
		Collection<UnmatchedTransactionExecutionTO> expiredCmx = new LinkedList<UnmatchedTransactionExecutionTO>();
		
		// Grouping happens before any check, so validation and buffering apply to the grouped
		// records, not the raw input.
		Collection<TransactionExecutionTO> groupedTransactionExecutions = grouper.groupAggregatedClientTransactions(cmxTransactionExecutions);
		
		for (TransactionExecutionTO transactionExecution : groupedTransactionExecutions) {
			if (dataChecker.providesMandatoryAttributes(transactionExecution, tracer) == true) {
				// A missing identifier is traced only at COMPLETE level, since such an execution
				// is still exported, as unmatched.
				if (DataCheckers.providesCmxIdentifier(transactionExecution, tracer, TraceLevel.COMPLETE) == true) {
					// Buffered under its identifier; the worker's expired scan later reads from
					// this same buffer.
					cmxBuffer.put(transactionExecution.getCmxIdentifier(), transactionExecution);
				}
				else {
					expiredCmx.add(binder.createUnmatchedCmx(transactionExecution));
				}
			}
			else {
				// Incomplete executions are dropped after logging; they reach neither the buffer
				// nor the unmatched list.
				if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR) == true)
					tracer.log(TraceLevel.ERROR, getClass(), "Incomplete TransactionExecution excluded from result set "
							+ " Identifier: " + transactionExecution.getCmxIdentifier());
			}
		}

		// Failures here go to exceptionHandler rather than being thrown to the caller.
		processUnmatchedCmxData(expiredCmx, exceptionHandler);		
	}

	public void release(UowIdentifier id) {
		relations.release(id);
	}

	/**
	 * shutdownNow interrupts the worker and close waits for it to finish. Matched data still in
	 * the queue is then processed on the caller's thread before cmxBuffer is closed.
	 */
	public void close() throws DataMergingException {
		// Logged at ERROR so the shutdown shows whenever ERROR tracing is on.
		if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR) == true)
			tracer.log(TraceLevel.ERROR, getClass(), "Executing shutdown...");
		executor.shutdownNow();
		try {
			// Long.MAX_VALUE milliseconds makes the wait effectively unbounded; the drain below
			// starts only after the worker has stopped, so no record is taken by both threads.
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
			MatchedTransactionExecutionTO merged;
			while ((merged = readyToMerged.poll()) != null)
				processMatchedData(merged, exceptionHandler);
		}
		catch (InterruptedException e) {
			// If interrupted while waiting, the drain is skipped and the interrupt flag restored;
			// cmxBuffer and ipResolver are still closed.
			Thread.currentThread().interrupt();
		}
		cmxBuffer.close();
		if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE) == true)
			tracer.log(TraceLevel.COMPLETE, getClass(), getClass().getSimpleName() + " closed.");
		// Closed last, after all processing that can feed it has finished.
		ipResolver.close();
	}
	
	
}
