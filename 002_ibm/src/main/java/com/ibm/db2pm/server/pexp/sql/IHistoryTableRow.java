/*
 * One result row, mapping each counter field name to its value.
 */
package com.ibm.db2pm.server.pexp.sql;

public interface IHistoryTableRow {

	public Object getCounterValue(String counterFieldName);
	

	public void addCounterValue(String counterFieldName, Object counterValue);
}
