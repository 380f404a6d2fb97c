/*
 * Contract for looking up where and how a counter field is stored: its table, column, type,
 * category, dimension key and join key. initialize picks the collection mode and must run before
 * every lookup, and dispose releases what it acquired. HistoryTable resolves each requested field
 * through these lookups both to build its query and to read the results.
 */
package com.ibm.db2pm.server.pexp.sql;

import com.ibm.db2pm.dataaccess.MetaInfoContainer;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.pexp.PEXPProperties;

import java.sql.Connection;

public interface IMetaDataContainer {

	
	public void initialize(
			boolean isSqlBasedCollection,
			Connection connectionPassed,
			PEInstanceData instanceDataPassed,
			PEXPProperties propertiesPassed
			) throws Exception;
	
	public void dispose() throws Exception;
	
	public MetaInfoContainer getOldMetaInfoContainer() throws Exception;
	
	public String getColumnName(String passedFieldName) throws Exception;
	
	public String getDimensionKey(String passedFieldName) throws Exception;
	
	public String getCounterListName(String passedFieldName) throws Exception;
	
	public String getTableName(String passedFieldName) throws Exception;
	
	public int getMetricType(String passedFieldName) throws Exception;
	
	public String getCategoryName(String passedFieldName) throws Exception;
	
	public String getTableListName(String passedFieldName) throws Exception;
	
	public boolean isDeltaCapable(String passedFieldName) throws Exception;
	
	public boolean isCIMTable(String passedFieldName) throws Exception;
	
	public boolean isCIMEnabled() throws Exception;

	public boolean isDimension(String passedFieldName)  throws Exception;

	/**
	 * Unlike the other lookups it declares no checked exception, so a caller can test a name
	 * without a try block.
	 */
	public boolean isMetricCorrect(String fieldName);

	String getFactTableKey(String dimensionTableKeyName, String factTableName) throws Exception;
	
}
