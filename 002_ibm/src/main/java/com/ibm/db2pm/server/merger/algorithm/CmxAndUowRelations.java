/*
 * Pairs each CMX transaction execution with the UOWs it lists and puts complete pairs on the
 * matched blocking queue. The two buffers call insertTransactionExecution and insertUoW as items
 * arrive, in either order. Both methods meet in uowRelations, where every UOW identifier of one
 * CMX ends up pointing to one shared CmxAndUowEntry. Once an entry holds the CMX, as many UOWs as
 * the CMX lists, and all items pass the mergeable, flushable and mandatory-attribute checks, the
 * items are marked matched. The Binder then builds the pair, and every identifier of that CMX is
 * removed from the map.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionIdentifier;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.merger.to.MatchedTransactionExecutionTO;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

public class CmxAndUowRelations implements IMatchable {

    private final IDataChecker dataChecker;
    private final ITracer tracer;
    private final BlockingQueue<MatchedTransactionExecutionTO> matchedDestination;
    /**
     * Several keys may point to the same entry object: one per UOW identifier of the CMX that
     * entry collects.
     */
    private final Map<UowIdentifier, CmxAndUowEntry> uowRelations;
    private final Binder binder;

    public CmxAndUowRelations(IDataChecker dataChecker, Binder binder, BlockingQueue<MatchedTransactionExecutionTO> mergedDestination, ITracer tracer) {
        this.binder = binder;
        this.matchedDestination = mergedDestination;
        this.dataChecker = dataChecker;
		this.tracer =  tracer;
		this.uowRelations = Collections.synchronizedMap(new HashMap<UowIdentifier, CmxAndUowEntry>());
    }
	
    /**
     * A CMX has arrived, so try to build up a complete CMX/UOW
     * pair with its UOWs and move it to the matched destination afterwards
     */
    public boolean insertTransactionExecution(AutoAdaptiveWindowBuffer<TransactionExecutionIdentifier, TransactionExecutionTO>.DataWindow.BufferedItemDescriptor cmx) {
    	// Stays true only if every UOW identifier listed by the CMX already had an entry, meaning
    	// all its UOWs have arrived.
    	boolean hasAllUows = true;
        CmxAndUowEntry entry = null;  

    	// Example: the CMX lists A and B, A maps to entry E1 holding UOW A, and B maps to E2
    	// holding UOW B; A makes E1 current, B merges E2's UOWs into E1 and repoints B, leaving
    	// both keys on E1 with hasAllUows still true.
    	Iterator<UowIdentifier> it = cmx.getIdentifier().getUowIdentifiers().iterator();
		while (it.hasNext()) {
			UowIdentifier id = it.next();
			CmxAndUowEntry mapped = uowRelations.get(id);
			if (mapped == null) {
				// The first unknown identifier creates the entry holding this CMX; later unknown
				// identifiers share it.
				if (entry == null) {
					entry = new CmxAndUowEntry();
					entry.setCmx(cmx);
				}	
				uowRelations.put(id, entry);
				hasAllUows = false;
			} else if (entry == null) {
				entry = mapped;
			} else {
				// Folds the UOWs of a separate entry into the current one and repoints the key, so
				// that all identifiers of the CMX converge on one entry.
				entry.addUows(mapped.uows);
				uowRelations.put(id, entry);
			}
		}	
		// Needed when the entry was taken from the map and had no CMX yet; entry stays null only
		// if the CMX lists no UOW identifiers.
		if (entry != null) {
			entry.setCmx(cmx);
		}
		
	    // Hand the complete pair over to the matched destination
		if ( hasAllUows
		&& entry != null
		&& entry.isMergeable()) {
			try {
				// Both take calls run as arguments before put, so items are marked matched even if
				// put is interrupted; on interruption the identifiers stay mapped and true is
				// still returned.
				matchedDestination.put(binder.createMatchedCmxAndUows(entry.takeCmxMetrics(), entry.takeUowsMetrics()));
				release(entry.cmx.getIdentifier().getUowIdentifiers());
			} 
			catch (InterruptedException e) {
				if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
                    tracer.log(TraceLevel.TRACE, getClass(), "Interrupted, probably normal shutdown (nothing wrong)", e);
                }
			}
			return true;
		}
		
		return false;
    }
    
    /**
     * An UOW has arrived, so try to build up a complete CMX/UOW
     * pair with its CMX and move it to the matched destination afterwards
     */
	public boolean insertUoW(AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor uow) {
		 // An existing entry was created either by this UOW's CMX or by a merge during
		 // insertTransactionExecution.
		 CmxAndUowEntry mapped = uowRelations.get(uow.getIdentifier());

		 if (mapped != null) {
			// The UOW joins the shared entry, and the merge check repeats with the new member.
			mapped.addUow(uow);

		    if(mapped.isMergeable()) {
		    	try {
		    		matchedDestination.put(binder.createMatchedCmxAndUows(mapped.takeCmxMetrics(), mapped.takeUowsMetrics()));
		    		release(mapped.cmx.getIdentifier().getUowIdentifiers());
		    	}
		    	catch (InterruptedException e) {
					if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
		                tracer.log(TraceLevel.TRACE, getClass(), "Interrupted, probably normal shutdown (nothing wrong)", e);
		            }
				}
	    		return true;
		    }
		} else {
			// Unmatched uows are merged at the second step of flushing  
			CmxAndUowEntry unmatched = new CmxAndUowEntry();
			unmatched.addUow(uow);
			uowRelations.put(uow.getIdentifier(), unmatched);
		}
	    
	    return false;
	}
	
	/**
	 * Collects one CMX descriptor and the UOW descriptors belonging to it; cmx stays null until
	 * the CMX arrives, and uows until the first UOW or the CMX is added.
	 */
	private class CmxAndUowEntry {
		private Set<AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor> uows;
		private AutoAdaptiveWindowBuffer<TransactionExecutionIdentifier, TransactionExecutionTO>.DataWindow.BufferedItemDescriptor cmx;
		
		public CmxAndUowEntry() { }

		/**
		 * Marks every UOW descriptor as matched while copying its item into a new list, so taking
		 * is meant to happen once per completed pair.
		 */
		public Collection<UowTO> takeUowsMetrics() {
			Collection<UowTO> result = new LinkedList<UowTO>();
			Iterator<AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor> it = uows.iterator();
			while (it.hasNext()) {
				AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor uow = it.next();
				UowTO metrics = uow.getItem();
				uow.markAsMatched();
				result.add(metrics);
			}
			
		    return result;
		}

		public TransactionExecutionTO takeCmxMetrics() {
			TransactionExecutionTO metric =  cmx.getItem();
			cmx.markAsMatched();
		    return metric;
		}
		
		public void addUow(AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor uow) {
			if (uows == null) {
				// Created lazily with room for one, since a lone UOW entry may never get more.
				uows = createUowCollection(1);
			} 
			uows.add(uow);
		}

		public void addUows(Collection<AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor> relatedUows) {
			if (uows == null) {
				// Sized to the incoming UOWs when this entry had none yet.
				uows = createUowCollection(relatedUows.size());
			} 
			uows.addAll(relatedUows);
		}

		public AutoAdaptiveWindowBuffer<TransactionExecutionIdentifier, TransactionExecutionTO>.DataWindow.BufferedItemDescriptor getCmx() {
			return cmx;
		}	
		
		public void setCmx(AutoAdaptiveWindowBuffer<TransactionExecutionIdentifier, TransactionExecutionTO>.DataWindow.BufferedItemDescriptor cmx) {
			if (uows == null) {
				// Sized to the number of UOWs the CMX lists; an existing set is kept with its
				// contents.
				uows = createUowCollection(cmx.getIdentifier().getUowIdentifiers().size());
			} 
			
			this.cmx = cmx;
		}

		/**
		 * Two stages: the match condition checks counts and mergeability, then every item is
		 * marked matchable and must also be flushable and complete. The loop does not stop at the
		 * first failure, so all UOWs get marked even when the result is false.
		 */
		public boolean isMergeable() {
			if (!isMatchConditionFulfilled()) {
				return false;
			}
			
			boolean isReadyToBeTakenFromBuffer = true;
			cmx.markAsMatchable();
			if (!(cmx.isFlushable() && dataChecker.providesMandatoryAttributes(cmx.getItem(), tracer, TraceLevel.COMPLETE))) {
				isReadyToBeTakenFromBuffer = false;
				if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
					tracer.log(TraceLevel.COMPLETE, getClass(), "Extended Insight data is matchable but not flushable. Extended Insight part=[" + cmx + "]");
				}
			}

			Iterator<AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor> it = uows.iterator();
			while (it.hasNext()) {
				AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor uow = it.next();
				uow.markAsMatchable();
				if (!(uow.isFlushable() && dataChecker.providesMandatoryAttributes(uow.getItem(), tracer, TraceLevel.COMPLETE))) {
					isReadyToBeTakenFromBuffer = false;
					if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
						tracer.log(TraceLevel.COMPLETE, getClass(), "UOW data is matchable but not flushable. UOw part=[" + uow + "]");
					}
				}
			}

			return isReadyToBeTakenFromBuffer;
		}

		private boolean isMatchConditionFulfilled() {
			// There is just one condition to fulfill, to have full match 
			// between uows and cmx.
			if (uows == null  
			|| cmx == null
			|| uows.size() != cmx.getIdentifier().getUowIdentifiers().size()) {
				if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
					tracer.log(TraceLevel.COMPLETE, getClass(), "Lack of full match between Extended Insight and UOW. UOW part=[" + uows + "]");
				}
				return false;
			}
			
			// Both cmx and corresponding uows must be mergeable. 
			if(!cmx.isMergeable()) {
				if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
					tracer.log(TraceLevel.COMPLETE, getClass(), "Extended Insight data is still not valid to fulfill match condition. Extended Insight part=[" + cmx + "]");
				}
				return false;
			}
			Iterator<AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor> it = uows.iterator();
			while (it.hasNext()) {
				AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor uow = it.next();
				// A single UOW that is not yet mergeable blocks the whole pair.
				if (!uow.isMergeable()) {
					if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
						tracer.log(TraceLevel.COMPLETE, getClass(), "UOW data is still not valid to fulfill match condition. UOW part=[" + uow + "]");
					}
					return false;
				}
			}
			
			return true;
		}
		
		private Set<AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor> createUowCollection(int capaticty) {
			// Synchronized because the same entry can be reached from the CMX path and the UOW
			// path.
			return Collections.synchronizedSet(new HashSet<AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor>(capaticty));
		}
	}

	/**
	 * Removes one key; other keys sharing the same entry keep it alive.
	 */
	public void release(UowIdentifier id) {
		uowRelations.remove(id);
	}

	@Override
	public void release(Collection<UowIdentifier> uowIdentifiers) {
		Iterator<UowIdentifier> it = uowIdentifiers.iterator();
		while (it.hasNext()) {
			UowIdentifier uowIdentifier = it.next();
			uowRelations.remove(uowIdentifier);
		}
	}
}
