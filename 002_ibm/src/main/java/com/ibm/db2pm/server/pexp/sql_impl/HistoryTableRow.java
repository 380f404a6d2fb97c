/*
 * Holds one result row in a name-to-value map that the first addCounterValue creates.
 */
package com.ibm.db2pm.server.pexp.sql_impl;

import com.ibm.db2pm.server.pexp.sql.IHistoryTableRow;

import java.util.HashMap;

public class HistoryTableRow implements IHistoryTableRow {

	HashMap<String, Object> rowCounters = null;
	
	/**
	 * Throws NullPointerException if nothing was added yet; a name never added returns null.
	 */
	public Object getCounterValue(String counterFieldName) {
		return rowCounters.get(counterFieldName);
	}
	
	public void addCounterValue(String counterFieldName, Object counterValue) {
		if (rowCounters == null) {
			rowCounters = new HashMap<String, Object>();
		}
		
		rowCounters.put(counterFieldName, counterValue);
	}

}
