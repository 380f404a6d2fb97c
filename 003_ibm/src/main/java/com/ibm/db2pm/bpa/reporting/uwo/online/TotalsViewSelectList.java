/*
 * Holds one shared, lazily created store of select-clause strings indexed by table number, which
 * the setter fills and the getter reads back.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

/**
 * 
 * This Singleton is responsible for managing the Select-Clauses for the tables.
 * 
 */
public class TotalsViewSelectList {
	
	private TotalsViewSelectList() {};
	
	private static TotalsViewSelectList _instance = null;
	private String[] selectListsPerTable = null;
	
	public static TotalsViewSelectList getInstance() {
		if (_instance == null) {
			_instance = new TotalsViewSelectList(); 
		}
		return _instance;
	}
	
	public void setSelectListsPerTable(int table, String list) {
		if (selectListsPerTable == null) {
			// Allocated on the first set, so every read before any set returns null.
			selectListsPerTable = new String[CounterNameRetriever.TABLE_COUNT_PWH_TABLES];
		}
		// Table indexes out of range are silently ignored rather than raising an error.
		if (table >= 0 && table < CounterNameRetriever.TABLE_COUNT_PWH_TABLES) {
			selectListsPerTable[table] = list; 
		}
	}
	
	public String getSelectListsPerTable(int table) {
		if (selectListsPerTable != null && table >= 0 && table < CounterNameRetriever.TABLE_COUNT_PWH_TABLES) {
			return selectListsPerTable[table];
		}
		return null;
	}
}
