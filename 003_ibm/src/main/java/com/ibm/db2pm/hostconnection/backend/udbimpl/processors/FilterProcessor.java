/*
 * Adds a caller-supplied filter condition to the selection text kept per table in a map from table
 * name to condition. Both post-processing methods do nothing, so all of the work happens in
 * preProcessData. That method reads the table key, the filter and an optional joining operator
 * from the parameters array. It then merges the filter with any condition already stored for that
 * table and writes the result back into the caller's map. The mode, field list, sort criteria,
 * time and session pool arguments do not affect the result.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl.processors;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

import java.util.List;
import java.util.Map;

/**
 * 
 * A Snapshot Processor to filter table querys
 * 
 */
public class FilterProcessor extends AbstractDebugPrintableObject implements ISnapshotProcessor {
	
    private final static String COPYRIGHT = new String("Licensed Materials - Property of IBM\n"+
                "5724-F89\n" +
                "5724-F90\n" +
                "5655-J49\n" +
                "5655-J50\n" +
                "5697-H82\n\n" +
                
                "(C) Copyright IBM Corp. 1985, 2009.\n");
    
     
    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#postProcessCounterMap(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
     */
    public void postProcessCounterMap(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, Map<String, List<CounterTable>> counterMap, String[] parameters) { /* nop */}
    
    
    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#postProcessCounterTable(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, com.ibm.db2pm.hostconnection.snapshot.CounterTable, java.lang.String[])
     */
    public void postProcessCounterTable(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, CounterTable input, String[] parameters) throws HostConnectionException { /* nop */}
	
    /* (non-Javadoc)
     * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#preProcessData(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
     */
    public void preProcessData(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, Map<String, String> tableQualifierMap, String[] parameters) throws HostConnectionException {
    	// Accepts only two or three entries: the table key, the filter text and an optional
    	// operator that defaults to "OR". A null array fails here with a NullPointerException
    	// instead of the HostConnectionException.
    	if (parameters.length < 2 || parameters.length > 3) throw new HostConnectionException(null, "FilterProcessor: Wrong number of arguments!");
    	String table = parameters[0];
    	String filter = parameters[1];
    	String concatOperator = "OR";
    	if (parameters.length > 2) concatOperator = parameters[2]; 
    	// These null checks run only when assertions are enabled; otherwise null entries reach the
    	// string building below.
    	assert(table != null);
    	assert(filter != null);
    	assert(concatOperator != null);
    	
    	// Check existence of table selection string 
        String tableString = tableQualifierMap.get(table);
        String s = filter;
        // Both sides are parenthesised so the operator cannot bind inside either condition. For
        // example, existing "A=1", filter "B=2" and "OR" give "(A=1) OR (B=2)". A further call
        // with "C=3" wraps that result again as "((A=1) OR (B=2)) OR (C=3)". A table with no entry
        // gets the bare filter text without parentheses.
        if (tableString != null) {
        	StringBuffer sb = new StringBuffer("(").append(tableString).append(')');
        	sb.append(' ');
        	sb.append(concatOperator);
        	sb.append(' ');
        	sb.append('(').append(filter).append(')');
        	s = sb.toString();
        } 
        // Overwrites the entry in the caller's map, so repeated calls for one table accumulate
        // conditions in call order.
        tableQualifierMap.put(table, s);
        if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED))
        	TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "FilterProcessor: Added filter statement for table <" + table + ">: <" + s + ">");
        System.out.println("FilterProcessor: Added filter statement for table <" + table + ">: <" + s + ">");
    }
   
}
