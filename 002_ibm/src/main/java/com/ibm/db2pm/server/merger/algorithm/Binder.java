/*
 * Filters buffered CMX transaction executions and UOWs that expired without a partner and wraps
 * the rest into unmatched transfer objects; it also builds the matched CMX/UOW object for the
 * relation tracker. Each readExpired overload receives expired items grouped by timeslot (a
 * Calendar key) and skips empty groups. It then drops items the IDataChecker rejects for missing
 * mandatory attributes, truncates the survivors through adjustToDataModelFormat and appends to the
 * caller's collection. UOWs are first enriched with dimensions by the fact enricher fetched from
 * the dependency factory at construction. Filtering removes through the map's values view, so the
 * returned window maps themselves shrink.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionIdentifier;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.IFactsEnricher;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.merger.IDependencyFactory;
import com.ibm.db2pm.server.merger.to.MatchedTransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.MergedTransactionExecutionIdentifier;
import com.ibm.db2pm.server.merger.to.UnmatchedTransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.UnmatchedUowTOs;
import com.ibm.db2pm.server.transactiontracker.UowFacade;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * @(#) Binder.java
 *
 * Utils class for binding and expiring a Transaction Execution and a list of UoWs.
 * If there is no UoW on database which is possible to bind, they are splitted and put in 
 * unmatched set.
 * 
 */
public class Binder {
      
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";
    private final IDependencyFactory dependencyFactory;
    private final ITracer tracer;
    private final MonitorSettings settings;
    private final IDataChecker dataChecker;
    private final IFactsEnricher factEnricher;
    
    public Binder(IDataChecker dataChecker, IDependencyFactory dependencyFactory, ITracer tracer, MonitorSettings settings) {
        this.dataChecker = dataChecker;
        this.dependencyFactory =dependencyFactory;
        this.tracer = tracer;
        this.settings = settings;

		// Fetched once here, so the dependency factory must already supply a data loader facade;
		// only the UOW path uses the enricher.
		factEnricher = dependencyFactory.createDataLoaderFacade().getFactDAOFacade();
    }
    
    /**
     * Appends one unmatched object per CMX, in the collection's iteration order.
     */
    private void createUnmatchedCmxs(Collection<TransactionExecutionTO> cmxTransactionExecutions, Collection<UnmatchedTransactionExecutionTO> result) {
    	for (TransactionExecutionTO cmx : cmxTransactionExecutions) {
    		result.add(createUnmatchedCmx(cmx));
        }
    }

    public UnmatchedTransactionExecutionTO createUnmatchedCmx(TransactionExecutionTO cmx) {
		// A CMX without an identifier still yields an unmatched object, with a merged identifier
		// built from null.
		return new UnmatchedTransactionExecutionTO(new MergedTransactionExecutionIdentifier(cmx.getCmxIdentifier() != null ? cmx.getCmxIdentifier().getUowIdentifiers() : null),  cmx);

	}

	public MatchedTransactionExecutionTO createMatchedCmxAndUows(TransactionExecutionTO cmx, Collection<UowTO> uows) {
		// Unlike createUnmatchedCmx this dereferences the identifier directly, so the CMX must
		// carry one; the merged identifier is built from the same UOW identifier list in both
		// methods.
		return new MatchedTransactionExecutionTO(new MergedTransactionExecutionIdentifier(cmx.getCmxIdentifier().getUowIdentifiers()), cmx, uows);
	}

    public void readExpired(CmxBuffer cmxBuffer, Collection<UnmatchedTransactionExecutionTO> result) {
        // Null means no expired windows, and the method then adds nothing to the result.
        Map<Calendar, Map<TransactionExecutionIdentifier, TransactionExecutionTO>> expired = cmxBuffer.removeExpired();
        if (expired != null) {
        	for (Entry<Calendar, Map<TransactionExecutionIdentifier, TransactionExecutionTO>> entry : expired.entrySet()) {
        		final Map<TransactionExecutionIdentifier, TransactionExecutionTO> window = entry.getValue();
        		// Empty timeslots are skipped before tracing, so only non-empty groups are logged.
        		if (window.values().size() > 0) {
        			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
        				tracer.log(TraceLevel.TRACE, getClass(), 
        					new StringBuilder("Expired CMXs [size: ").append(window.values().size()).
        					append("] for timeslot [").append(entry.getKey().getTimeInMillis()).
        					append("] provided by ").append(cmxBuffer.getClass().getSimpleName()).toString());
        			}
        			
		            // Rejected CMXs are removed through the values view and so disappear from the
		            // window map itself before conversion.
		            removeMalformedTransactionExecutions(window.values());
					if(window.values().size() > 0) {
						createUnmatchedCmxs(window.values(), result);
					}
        		}
        	}
        }
    }
    
	public void readExpired(UowFacade uowSource, Collection<UnmatchedUowTOs> result) {
		// Default request arguments; the facade decides which UOWs count as expired.
		Map<Calendar, Map<UowIdentifier, UowTO>> expired =  uowSource.getExpiredUows(new UowFacade.ExpiredUowRequestArgs());
		if (expired != null) {
			for (Entry<Calendar, Map<UowIdentifier, UowTO>> entry : expired.entrySet()) {
				final Map<UowIdentifier, UowTO> window = entry.getValue();
				if (window.values().size() > 0) {
					if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
						tracer.log(TraceLevel.TRACE, getClass(), 
								new StringBuilder("Expired UOWs [size: ").append(window.values().size()).
								append("] for timeslot [").append(entry.getKey().getTimeInMillis()).
								append("] provided by ").append(uowSource.getClass().getSimpleName()).toString());
					}
					//In this case historyToc is not available
					RawHistoryTocData rawHistoryToc = new RawHistoryTocData(true, false, false);
					// Each timeslot gets its own history data stamped with that slot's time in
					// milliseconds, which is also the fallback timestamp if enrichment fails.
					rawHistoryToc.setCollectionTimestamp(entry.getKey().getTimeInMillis());
					// Example: a slot with three UOWs, one lacking mandatory attributes, leaves
					// two, which become a single UnmatchedUowTOs below.
					removeMalformedUows(window.values(), rawHistoryToc);
					if(window.values().size() > 0) {
						// Unlike the CMX path, all surviving UOWs of one timeslot are grouped into
						// one result object.
						result.add(new UnmatchedUowTOs(window.values()));
					}
				}
			}
		}
		
    }
    
    private void removeMalformedUows(Collection<UowTO> input, RawHistoryTocData rawHistoryTocData) {
		Iterator<UowTO> iterateInput = input.iterator();

		while (iterateInput.hasNext()) {
            UowTO uow = iterateInput.next();

            // Enrichment runs only when history data is supplied; the attribute check below runs
            // either way.
            if(rawHistoryTocData != null) {
            	try {
					factEnricher.enrichWithDimensions(uow, rawHistoryTocData);
				} catch(BuilderException e) {
					// On a builder failure the UOW still receives a history record with the slot
					// timestamp and the same three flags, then continues to the attribute check
					// instead of being dropped here.
					uow.setHistoryToc(new HistoryTocTO(rawHistoryTocData.getCollectionTimestamp(), true, false, false));
				}
            }

            // skip incomplete UOWs
            if (!dataChecker.providesMandatoryAttributes(uow, tracer)) {
				if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, getClass(), "Incomplete UOW excluded from result set " + " Identifier: " + uow.getUowIdentifier());
				}
				// Removing through the iterator keeps the loop valid; removing from the collection
				// directly while iterating would break the iteration.
				iterateInput.remove();
				continue;
			}
            
            // Truncation runs after enrichment and only on UOWs that passed the check.
            adjustToDataModelFormat(uow);
		}
	}
    
    /**
     * Same filtering as for UOWs, but without enrichment, since CMXs get no history data here.
     */
    private void removeMalformedTransactionExecutions(Collection<TransactionExecutionTO> input) {
		Iterator<TransactionExecutionTO> iterateInput = input.iterator();

		while (iterateInput.hasNext()) {
			TransactionExecutionTO transactionExecution = iterateInput.next();

			// skip incomplete Transaction Executions
			if (!dataChecker.providesMandatoryAttributes(transactionExecution, tracer)) {
				if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, getClass(), "Incomplete TransactionExecution excluded from result set " + " Identifier: "
							+ transactionExecution.getCmxIdentifier());
				}
				iterateInput.remove();
				continue;
			}
			adjustToDataModelFormat(transactionExecution);
		}
	}

    /**
     * Trims each nested part and then the UOW itself; each getter must return a non-null part, or
     * a NullPointerException ends the whole filtering loop.
     */
    private void adjustToDataModelFormat(UowTO uowTO) {
		uowTO.getAccounting().truncate(tracer);
        uowTO.getApplication().truncate(tracer);
        uowTO.getApplType().truncate(tracer);
        uowTO.getClientContext().truncate(tracer);
        uowTO.getUser().truncate(tracer);
        uowTO.truncate(tracer);
    }
    
    /**
     * Mirrors the UOW variant for the same nested parts of a transaction execution.
     */
    private void adjustToDataModelFormat(TransactionExecutionTO transactionExecution) {
    	transactionExecution.getAccounting().truncate(tracer);
		transactionExecution.getApplication().truncate(tracer);
		transactionExecution.getApplType().truncate(tracer);
		transactionExecution.getClientContext().truncate(tracer);
		transactionExecution.getUser().truncate(tracer);
		transactionExecution.truncate(tracer);
    }
}
