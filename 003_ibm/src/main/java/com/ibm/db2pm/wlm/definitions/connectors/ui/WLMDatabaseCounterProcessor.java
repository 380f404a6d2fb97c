package com.ibm.db2pm.wlm.definitions.connectors.ui;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractSnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.IWLMCounterNames;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Completes the DBASE tables of a response with a table for every database
 * that appears in one of the WLM tables.
 *
 */
public class WLMDatabaseCounterProcessor extends AbstractSnapshotProcessor implements IWLMCounterNames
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
	
	private static final String TB_DBASE = 				"DBASE";
	private static final String CN_MEMBER =				"MEMBER";

	/**
	 * Must keep the same length and order as CN_WLM_DBASE, because the two arrays are read by a
	 * shared index.
	 */
	private static final String[] TB_WLM = 
		new String[] { "SERVICECLASSES", "WORKLOADS", "WORKLOADCONNATTR", "WORKCLASSES",
			"WORKCLASSSETS", "WORKACTIONS", "WORKACTIONSETS", "THRESHOLDS",
			"WLSTATS", "WCSTATS", "SCSTATS", "HISTOGRAMBIN"
		};
	
	// Database name counter of the table at the same index in TB_WLM
	private static final String[] CN_WLM_DBASE = 
		new String[] { "SCD321", "WLD321", "WLATTRD321", "WCD321",
			"WCSD321", "WAD321", "WASD321", "TD321",
			"WLS321", "WCS321", "SCS321", "HIS321"
		};
	
	/**
	 * Adds a DBASE table for every database found in the WLM tables that is not
	 * yet contained in the DBASE list. If the list holds more than one table,
	 * all tables without a valid database name are removed afterwards.
	 * 
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractSnapshotProcessor#postProcessCounterMap(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
	 */
	public void postProcessCounterMap(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, Map<String, List<CounterTable>> counterMap, String[] parameters) 
	{
		Set<String> databaseNameSet = new HashSet<String>();
		
		// The map must contain a DBASE list; a missing one ends in a NullPointerException below.
		List<CounterTable> dbaseList = counterMap.get(WLMDatabaseCounterProcessor.TB_DBASE);
		
		// Names already present are collected first, so existing DBASE tables take precedence over
		// the generated ones.
		for(int i = 0; i < dbaseList.size(); i++)
		{
			CounterTable ct = dbaseList.get(i);
			StringCounter sc = (StringCounter)ct.getCounterWithName("DBSE321");
			if((sc != null) && sc.isValid())
				databaseNameSet.add(sc.getValue());
		}
		
		Map<String, CounterTable> dbMap = this.createDatabaseTables(counterMap);
		
		
		Iterator<String> dbases = dbMap.keySet().iterator();
		while(dbases.hasNext())
		{
			String dbname = dbases.next(); 
			// Only databases missing from DBASE get a generated table; the entry is the same
			// object held in dbMap.
			if(!databaseNameSet.contains(dbname))
			{
				dbaseList.add(dbMap.get(dbname));
				databaseNameSet.add(dbname);
			}
		}
		
		// Check DBASE, remove all tables where dbname was invalid
		if(dbaseList.size() > 1)
		{
			// Runs backwards so that removing by index does not shift entries not yet visited. A
			// lone table is kept even with an invalid name.
			for(int i = (dbaseList.size() - 1); i >= 0; i--)
			{
				CounterTable ct = dbaseList.get(i);
				StringCounter sc = (StringCounter)ct.getCounterWithName("DBSE321");
				if(sc == null || !sc.isValid())
					dbaseList.remove(i);
			}
		}
	}

	/**
	 * Creates one table per database name found in the WLM tables, holding
	 * copies of the database name and member counters.
	 */
	private Map<String, CounterTable> createDatabaseTables(Map<String, List<CounterTable>> counterMap)
	{
		Map<String, CounterTable> ctMap = new HashMap<String, CounterTable>();
		
		// The order of TB_WLM decides which row supplies the copied counters. For example, a
		// database found in both SERVICECLASSES and THRESHOLDS takes its member value from
		// SERVICECLASSES.
		for(int i = 0; i < TB_WLM.length; i++)
		{
			List<CounterTable> list = counterMap.get(TB_WLM[i]);
			if(list != null)
				for(int j = 0; j < list.size(); j++)
				{
					CounterTable ct = list.get(j);
					StringCounter dbc = (StringCounter)ct.getCounterWithName(CN_WLM_DBASE[i]);
					StringCounter memc = (StringCounter)ct.getCounterWithName(CN_MEMBER);
					
					// A row counts only when both its database name and member are valid.
					if((dbc != null) && dbc.isValid() &&
							(memc != null) && memc.isValid())
						if(!ctMap.containsKey(dbc.getValue()))
						{
							// The new table reuses the latest and stored data of the source row.
							CounterTable newCt = new CounterTable(ct.getLatest(), ct.getStored());
							StringCounter dbcopy = (StringCounter)this.createCounterCopy(dbc, "DBSE321");
							StringCounter member = (StringCounter)this.createCounterCopy(memc, CN_MEMBER);
							newCt.setCounter(dbcopy);
							newCt.setCounter(member);
							
							ctMap.put(dbc.getValue(), newCt);
						}
				}
		}
		
		return ctMap;
	}
	
	/** 
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractSnapshotProcessor#postProcessCounterTable(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, com.ibm.db2pm.hostconnection.snapshot.CounterTable, java.lang.String[])
	 */
	public void postProcessCounterTable(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, CounterTable input, String[] parameters) throws HostConnectionException 
	{
	}

	/** 
	 * @see com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractSnapshotProcessor#preProcessData(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
	 */
	public void preProcessData(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, Map<String, String> tableQualifierMap, String[] parameters) throws HostConnectionException 
	{
	}
}
