package com.ibm.db2pm.controller.clusterfunction;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;

/**
 * Designed for allowing an embedding application to
 * perform custom actions on clustered values, the created cluster counters
 * of which will be subsequently returned for storing in the store list.
 * This way, entries in the store list can be aggregated by the application.
 * Please note: AIX counters MUST NOT be part of custom cluster functions
 * 
 */
public interface CustomClusterFunction
{

	/**
	 * Will be used to perform custom application defined 
	 * cluster operations over some data delivered by the host.
	 * The data, the clusterOperations have to been worked out is located in the 
	 * fields of the passed objects. 
	 * The implementing application is responsible for creating the resulting counters
	 * and storing it in the <b>measuredData</b> table.
	 * 
	 * @param replaceablePairs Table containing pairs of SYMBNAME &lt;--&gt; COUNTER. COUNTER must be replaced by the result found in measuredData
	 * @param measuredData Data as supplied by the host requesting the application to perform some cluster operations
	 * @param symbNames Counter (counter names) involved in the operation
	 */
	public abstract void performClusterOperation(CounterTable replaceablePairs, RepeatingBlock measuredData, String[] symbNames);
}
