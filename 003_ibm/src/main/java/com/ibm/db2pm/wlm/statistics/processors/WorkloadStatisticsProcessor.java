/*
 * Supplies the workload-specific names that the inherited statistics processing uses for workload
 * snapshot data: a repeating block name and the counter names for the database and the ID. It also
 * adds one counter holding the service class name of each workload. createCounterTableFor looks up
 * the workload by its id in the model. It then writes the name of the workload's associated
 * service class into the given source table. A subclass is written as a combined parent and child
 * name.
 */
package com.ibm.db2pm.wlm.statistics.processors;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkload;

/**
 * Algorithm for processing workload snapshot data.
 */
public class WorkloadStatisticsProcessor extends AbstractStatisticsProcessor {
	private static final java.lang.String COPYRIGHT = new String(
			"Licensed Materials - Property of IBM"   //$NON-NLS-1$
			+ "\n5724-F89"   //$NON-NLS-1$
			+ "\n5724-F90"   //$NON-NLS-1$
			+ "\n5655-J49"   //$NON-NLS-1$
			+ "\n5655-J50"   //$NON-NLS-1$
			+ "\n5697-H82"   //$NON-NLS-1$
			+ "\n\n(C) Copyright IBM Corp. 1985, 2009."   //$NON-NLS-1$
			+ "\n" ); //$NON-NLS-1$

	private static final String RB_WLSTATS = "WLSTATS";   //$NON-NLS-1$
	private static final String CN_WL_ID = "WLS7";   //$NON-NLS-1$
	private static final String CN_WL_DBASE = "WLS321";   //$NON-NLS-1$
	
	/**
	 * Counter added by createCounterTableFor from the model.
	 */
	private static final String CN_WL_SRVCLASS = "WLS.SRVCLASS"; //$NON-NLS-1$
	
	/**
	 * @see com.ibm.db2pm.wlm.statistics.processors.AbstractStatisticsProcessor#getInfoRepeatingBlockName()
	 */
	protected String getInfoRepeatingBlockName() {
		
		return RB_WLSTATS;
	}

	/**
	 * @see com.ibm.db2pm.wlm.statistics.processors.AbstractStatisticsProcessor#getDatabaseCounterSymbname()
	 */
	protected String getDatabaseCounterSymbname() {
		
		return CN_WL_DBASE;
	}

	/**
	 * @see com.ibm.db2pm.wlm.statistics.processors.AbstractStatisticsProcessor#getIDCounterSymbname()
	 */
	protected String getIDCounterSymbname() {
		
		return CN_WL_ID;
	}

	/**
	 * @see com.ibm.db2pm.wlm.statistics.processors.AbstractStatisticsProcessor#addRepeatingBlocksTo(com.ibm.db2pm.hostconnection.snapshot.CounterTable)
	 */
	protected void addRepeatingBlocksTo(CounterTable input) {
		
		// nothing to do here
	}

	/**
	 * @see com.ibm.db2pm.wlm.statistics.processors.AbstractStatisticsProcessor#createCounterTableFor(java.lang.String, int, com.ibm.db2pm.wlm.definitions.model.interfaces.IModel, byte[], byte[], com.ibm.db2pm.hostconnection.snapshot.CounterTable)
	 */
	protected void createCounterTableFor(String dbName, int id, IModel model, byte[] latest, byte[] stored, CounterTable sourceTable) {
		
    	// service class
    	IWorkload iwl = model.getWorkload(id);
    	// A workload id unknown to the model adds nothing to the table.
    	if (iwl != null) {
    		IServiceClass isc = iwl.getAssociatedServiceClass();
    		// Stays null when the workload has no associated service class, and the null is still
    		// passed to addValueToTable.
    		String srvClassName = null;
    		if (isc != null) {
    			if (isc.isSubClass()) {
    				// Empty parent name, so a subclass without a parent still gets a combined name
    				// from createParentChildName.
    				String supName = "";   //$NON-NLS-1$
    				IServiceClass supClass = isc.getParentServiceClass();
    				if (supClass != null) {
    					supName = supClass.getName();
    				}
    				srvClassName = createParentChildName(supName, isc.getName());
    			} else {
    				srvClassName = isc.getName();
    			}
    		}
            // Writes into sourceTable itself; dbName, latest and stored are not read here.
            addValueToTable( sourceTable, CN_WL_SRVCLASS, srvClassName);
    	}
	}
}
