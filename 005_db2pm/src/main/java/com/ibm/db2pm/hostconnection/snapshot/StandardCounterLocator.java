/*
 * Finds a counter by name in a nested CounterTable tree, where RepeatingBlock counters hold rows
 * that are further tables. getPathOf finds the chain of block names leading to the counter by a
 * depth-first search through the first row of each block, and caches that chain per name.
 * getCounter walks the chain from the set table, then reads the counter from the last table
 * reached. If a qualifier is set, it instead reads from the first row of the innermost block whose
 * qualifier counter matches. A table must be set, through the constructor or setCounterTable,
 * before getCounter is called.
 */
package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

public class StandardCounterLocator {

	/**
	 * Caches each upper-cased counter name against its path of block names, outermost first; the
	 * map is created on first lookup.
	 */
	private HashMap pathDescriptors = null;
	private String qualCounterName = null;
	private String qualCounterValue = null;
	private CounterTable counterTable = null;
	
	public StandardCounterLocator() {
		super();
	}

	public StandardCounterLocator(CounterTable counterTable) {
		super();
		this.setCounterTable(counterTable);
	}
	
	public Counter getCounter(String counterName) throws HostConnectionException  {
		CounterTable runTable = counterTable;
		RepeatingBlock runRep = null;
		Counter retCtr = null;
		
		if(counterTable==null) {
			throw new java.lang.IllegalStateException("The counter table has to be set before");
		}
		
		// The name is normalized before getPathOf sees it, so " cpu " and "CPU" share one cache
		// entry.
		counterName = counterName.trim().toUpperCase();

		String pathDescriptor[] = getPathOf(counterName);
		if(pathDescriptor != null) {
			for(int run = 0;run < pathDescriptor.length;run++) {
				// Each path element names a RepeatingBlock in the current table, and the walk
				// enters that block's first row, the same row scanRecursiveData searched.
				runRep = (RepeatingBlock)runTable.getCounterWithName(pathDescriptor[run]);
				if(runRep.length() > 0) {
					runTable = runRep.getTableAt(0);
				}
				else {
					// Wrong parameterization can cause this
					throw new HostConnectionException(null,82,
							"The repetition "+runRep.getName()+" has no data");
				}
			}	
			// With a qualifier, rows of the innermost block are checked in order, and the first
			// row whose qualifier counter, as a trimmed upper-case string, equals the qualifier
			// value supplies the result; if no row matches, retCtr stays null and error 84
			// follows.
			if(runRep != null && qualCounterName != null && qualCounterValue != null) {
				for(int run = 0;run < runRep.length();run++) {
					runTable = runRep.getTableAt(run);
					Counter comCtr = runTable.getCounterWithName(qualCounterName);
					if(comCtr != null) {
						if(comCtr.toString().trim().toUpperCase().equals(qualCounterValue)) {
							retCtr = runTable.getCounterWithName(counterName);	
							break;
						}
					}
					else {
						// One row without the qualifier counter stops the whole scan, even if a
						// later row would match.
						throw new HostConnectionException(null,83,
								"The qualifier counter "+qualCounterName+" was not found");
					}
				}
			}
			else {
				retCtr = runTable.getCounterWithName(counterName); 	
			}
			if(retCtr == null) {
				throw new HostConnectionException(null,84,
						"The counter "+counterName+" was not found in "+
						"the returned data");
			}
		}
		return retCtr;
	}
	public String[] getPathOf(String counterName) throws HostConnectionException {
		String pathDescriptor[] = null;
		
		if(counterName== null) {
			throw new IllegalArgumentException("Counter name can't be null");
		}
		
		if(pathDescriptors==null){ 
			pathDescriptors=new HashMap();
		}
		
		pathDescriptor=(String[])pathDescriptors.get(counterName);
		// Path lookup was not done recently
		if(pathDescriptor == null) {
			ArrayList pathVector = new ArrayList();
			TraceRouter.println(2,
								3, 
								"StandardCounterLocator: First time lookup of counter "+counterName+" in returned data tree");
			// The tree is searched only on a cache miss, and only found paths are cached, so a
			// missing counter is searched again on every call.
			if(scanRecursiveData(counterTable, pathVector, counterName)) {
				StringBuffer buildPath = new StringBuffer();
				// The counter has been found within the returned data structure.
				pathDescriptor = new String[pathVector.size()];
				for(int run = 0;run < pathDescriptor.length;run++) {
					// pathVector was filled innermost first while the recursion unwound, so
					// reading it backwards gives outermost first; for example, collected [B, A]
					// becomes the path A/B.
					pathDescriptor[run] = (String)pathVector.get((pathVector.size() - 1) - run);
					if(run != 0) {
						buildPath.append("/");						
					}
					buildPath.append(pathDescriptor[run]);
				}
				pathDescriptors.put(counterName,pathDescriptor);
				TraceRouter.println(2,3,
									"StandardCounterLocator: Found counter "+counterName+" at "+buildPath.toString());
				return pathDescriptor;
			}
			else {
				throw new HostConnectionException(null,84,
						"The counter "+counterName+" was not found in "+
						"the returned data");
			}
		}
		else {
			return pathDescriptor;
		}
	}
	/**
	 * Searches the counter depth first through the first table of each repeating block
	 * and collects the names of the blocks on the way, innermost first.
	 */
	private boolean scanRecursiveData(CounterTable counterTable, ArrayList path, String counterName) {
		if(counterTable.hasCounterWithName(counterName))
			return true;
		
		for(Enumeration e = counterTable.elements(); e.hasMoreElements();) {
			Counter counter = (Counter) e.nextElement();
			if((counter instanceof RepeatingBlock) && (((RepeatingBlock)counter).length() > 0)) {
				CounterTable recTable = ((RepeatingBlock)counter).getTableAt(0);
				// The block name is added only after the inner search succeeds, which puts the
				// deepest block first in the list.
				if(scanRecursiveData(recTable,path,counterName)) {
					path.add(counter.getName());
					return true;
				}
			}
		}
		return false;
	}   
	public void setCounterTable(CounterTable ct) {
		if(ct == null) {
			throw new IllegalArgumentException("The table can't be null");
		}
		this.counterTable = ct;
	}
	/**
	 * Sets a Qualifier which will be used to Test the data received
	 * from an repeatingblock fopr equality with the values passed in
	 * the parameters qualfierName as CounterName and qualifierValue as
	 * string representation of CounterValue.
	 */
	public void setQualifier(String qualifierName,String qualifierValue) {
	    // A null name or value leaves that part of the qualifier null, which turns off qualifier
	    // matching in getCounter.
	    if(qualifierName != null) qualCounterName = qualifierName.trim().toUpperCase();
		else qualCounterName = null;
	    if(qualifierValue != null) qualCounterValue = qualifierValue.trim().toUpperCase();
	    else qualCounterValue = null;
	}
}
