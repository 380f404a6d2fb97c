/*
 * Adds the number of service classes, workloads, work classes, work actions and thresholds for
 * each database to that database's table. postProcessCounterTable collects the STDTDBSE repeating
 * blocks of the input table and fetches the WLM models for the session pool. For each table it
 * reads the database name from DBSE321 and, when a model exists for that name, writes the five
 * counts from the model. The other processing hooks do nothing.
 */
package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.HostConnectionToolkit;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.IWLMCounterNames;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;

import java.util.List;
import java.util.Map;

/**
 * Adds the number of WLM objects defined in each database to the database tables.
 *
 */
public class WLMObjectCountDefinitionProcessor extends AbstractWLMModelProcessor implements ISnapshotProcessor, IWLMCounterNames
{
	private static final String COPYRIGHT = new String(
	    		"Licensed Materials - Property of Example Systems\n" +
	    		"5724-F89\n" +
	    		"5724-F90\n" +
	    		"5655-J49\n" +
	    		"5655-J50\n" +
	    		"5697-H82\n" +
	    		"\n" +
	    		"(C) Copyright Example Systems 1985, 2009.\n" );
	
	/**
	 * Names of the five count counters that postProcessCounterTable adds to each matching database
	 * table.
	 */
	private static final String CN_WLMCOUNT_SRVCLASSES = "WLMCOUNT.SRVCLASSES";
	private static final String CN_WLMCOUNT_WORKLOAD = "WLMCOUNT.WORKLOAD";
	private static final String CN_WLMCOUNT_WORKCLASSES = "WLMCOUNT.WORKCLASSES";
	private static final String CN_WLMCOUNT_WORKACTIONS = "WLMCOUNT.WORKACTIONS";
	private static final String CN_WLMCOUNT_THRESHOLDS = "WLMCOUNT.THRESHOLDS";
	
	/** 
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#postProcessCounterMap(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
	 */
	public void postProcessCounterMap(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, Map<String, List<CounterTable>> counterMap, String[] parameters) 
	{	
	}

	/** 
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#postProcessCounterTable(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, com.ibm.db2pm.hostconnection.snapshot.CounterTable, java.lang.String[])
	 */
	public void postProcessCounterTable(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, CounterTable input, String[] parameters) throws HostConnectionException 
	{
		// A null input table is left alone and nothing is added.
		if(input != null)
		{
			// Count number of objects per database and add to table
			// For this repeating block STDTDBSE is taken, database name is taken from there
			RepeatingBlock[] blocks = HostConnectionToolkit.getRepeatingBlocks(input, "STDTDBSE");
			// The models come from the inherited getModelsFor and are looked up by database name;
			// a null map means no table receives counts.
			Map<String, IModel> modelMap = this.getModelsFor(sessionPool);
			
			// Iterate over all repeating blocks
			int workloadNumber = 0;
			// The counts are reassigned for every table that has a model and are only written in
			// that same case, so a table never receives values left over from an earlier one.
			int workclassNumber = 0;
			int serviceClassNumber = 0;
			int workactionNumber = 0;
			int thresholdNumber = 0;
			CounterTable dbtable;
			IModel model;
			StringCounter sc;
			for(RepeatingBlock b : blocks)
			{
				for(int j = 0; j < b.length(); j++)
				{
					dbtable = b.getTableAt(j);
					
					// The database name that keys the model lookup is read from the DBSE321
					// counter; a missing or invalid counter skips the table.
					sc = (StringCounter)dbtable.getCounterWithName("DBSE321");
					if(sc != null && sc.isValid())
					{
						// A database with no model in the map keeps its table unchanged, without
						// any WLMCOUNT counters.
						model = modelMap != null ? modelMap.get(sc.getValue()) : null;
						if(model != null)
						{
							serviceClassNumber = model.getNumberOfServiceClasses(); 
							workloadNumber = model.getNumberOfWorkloads();
							workclassNumber = model.getNumberOfWorkClasses();
							workactionNumber = model.getNumberOfWorkActions();
							thresholdNumber = model.getNumberOfThresholds();
							
							// Each count is boxed into an Integer before it is handed to the
							// inherited addValueToTable.
							this.addValueToTable(dbtable, CN_WLMCOUNT_SRVCLASSES, Integer.valueOf(serviceClassNumber));
							this.addValueToTable(dbtable, CN_WLMCOUNT_WORKLOAD, Integer.valueOf(workloadNumber));
							this.addValueToTable(dbtable, CN_WLMCOUNT_WORKCLASSES, Integer.valueOf(workclassNumber));
							this.addValueToTable(dbtable, CN_WLMCOUNT_WORKACTIONS, Integer.valueOf(workactionNumber));
							this.addValueToTable(dbtable, CN_WLMCOUNT_THRESHOLDS, Integer.valueOf(thresholdNumber));
						}
					}
				}
			}
		}
	}

	/** 
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#preProcessData(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
	 */
	public void preProcessData(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, Map<String, String> tableQualifierMap, String[] parameters) throws HostConnectionException 
	{
	}
}
