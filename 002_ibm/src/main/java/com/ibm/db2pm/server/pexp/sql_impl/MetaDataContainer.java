/*
 * Answers field metadata lookups from one of two sources chosen at initialize. SQL-based
 * collection mode uses the DB2 LUW IMetaInfoService plugin; otherwise a MetaInfoContainer is built
 * from the instance data and connection. initialize must run before any lookup, since both sources
 * start null. Each lookup branches on the mode flag, and some return a fixed false or throw in the
 * mode that has no such data. SQL-mode lookups log null or false answers at level 2 and return
 * them unchanged.
 */
package com.ibm.db2pm.server.pexp.sql_impl;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.dataaccess.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.IMetaInfoService;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.pexp.PEXPProperties;
import com.ibm.db2pm.server.pexp.sql.IMetaDataContainer;

import java.sql.Connection;

public class MetaDataContainer implements IMetaDataContainer {

	
	static final String CLASS_LOG_HEADER = "PEXPMDCont"; //$NON-NLS-1$
	
	/**
	 * Set only by initialize; it selects which of the two source fields is in use, while the other
	 * stays null.
	 */
	private boolean sqlCollectionMode = false;

	private MetaInfoContainer metaInfoContainer = null;
	private IMetaInfoService metaInfoService = null;
	
	private PEXPProperties prop = null;
	
	public void initialize(
			boolean isSqlBasedCollection,
			Connection connectionPassed,
			PEInstanceData instanceDataPassed,
			PEXPProperties propertiesPassed
			) throws Exception {
		
		sqlCollectionMode = isSqlBasedCollection;
		prop = propertiesPassed;
		
		if (isSqlBasedCollection) {
			
			// Sql mode, get MetaInfoService
			prop.writeToLog(CLASS_LOG_HEADER, 5, "Initiating MetaInfoService...");
			// Only the SQL branch fetches the plugin; a null result is logged and aborts
			// initialize with an exception.
			metaInfoService = (IMetaInfoService)OPMPluginUtilities.getOPMPluginImplementation(IMetaInfoService.class, DatabaseType.DB2_LUW);
			if (metaInfoService == null) {
				prop.writeToLog(CLASS_LOG_HEADER, 5, "The MetaInfoService could not be initialized.");
				throw new Exception("The MetaInfoService could not be initialized.");
			}
			
		} else {

			// Snapshot mode, get MetaInfoContainer
			prop.writeToLog(CLASS_LOG_HEADER, 5, "Initiating MetaInfoContainer with InstanceData [" + instanceDataPassed + "], Tracerouter [" + instanceDataPassed.getTraceRouter() + "], Connection [" + prop.getCon() + "]...");
			metaInfoContainer = new MetaInfoContainer(instanceDataPassed, connectionPassed);
			if (metaInfoContainer == null) {
				prop.writeToLog(CLASS_LOG_HEADER, 5, "The MetaInfoContainer could not be initialized.");
				throw new Exception("The MetaInfoContainer could not be initialized.");
			}
			
		}
		
	}
	
	/**
	 * Releases the IMetaInfoService plugin in either mode; any exception from the release is
	 * ignored.
	 */
	public void dispose() {
		
		try {
			
			metaInfoContainer = null;
			
			OPMPluginUtilities.unGetOPMPluginImplementation(IMetaInfoService.class);
			
		} catch (Exception exc) {
			
		}
		
	}
	
	/**
	 * Only snapshot mode has this container; in SQL mode the method throws rather than returning
	 * null.
	 */
	public MetaInfoContainer getOldMetaInfoContainer() throws Exception {
		if (isSQLBasedSnapshots()) {
			throw new Exception("The method MetaInfoContainer.getOldMetaInfoContainer is not valid for SQL based collection mode.");
		} else {
			return metaInfoContainer;
		}
	}
	
	private boolean isSQLBasedSnapshots() {
		return sqlCollectionMode;
	}
	
	/**
	 * In snapshot mode, a field without an entry leaves getEntry returning null, and the chained
	 * call throws NullPointerException; isMetricCorrect tests for that case.
	 */
	public String getColumnName(String passedFieldName) {
		
		String out = null;
		
		if (isSQLBasedSnapshots()) {
			
			out = metaInfoService.getColumnName(passedFieldName, InflightMonitoringType.SQL_BASED);
			if (out == null) {
				prop.writeToLog(CLASS_LOG_HEADER, 2, "The method MetaDataContainer.getColumnName returns null for [" + passedFieldName + "] field name.");
			}
			return out;
			
		} else {
			
			return metaInfoContainer.getEntry(passedFieldName).getColumnName();
			
		}
		
	}
	
	public boolean isDeltaCapable(String passedFieldName) {
		
		if (isSQLBasedSnapshots()) {
			
			return metaInfoService.isCumulativeMetric(passedFieldName, InflightMonitoringType.SQL_BASED);
			
		} else {
			
			return metaInfoContainer.getEntry(passedFieldName).isDeltaCapable();
			
		}
		
	}
	
	/**
	 * Snapshot mode never reports dimensions. HistoryTable therefore adds no dimension joins in
	 * that mode and never calls getDimensionKey or getFactTableKey there.
	 */
	public boolean isDimension(String passedFieldName) {
		
		if (isSQLBasedSnapshots()) {
			
			return metaInfoService.isDimension(passedFieldName);
			
		} else {
			
			return false;
			
		}
		
	}
	
	/**
	 * SQL mode has no CIM tables; snapshot mode asks the hierarchy node of the field's table.
	 */
	public boolean isCIMTable(String passedFieldName) {
		
		if (isSQLBasedSnapshots()) {
			
			return false;
			
		} else {
			
			return metaInfoContainer.getHirarchyNode(metaInfoContainer.getEntry(passedFieldName).getTableName()).isCIMTable();
			
		}
		
	}
	
	public boolean isCIMEnabled() {
		
		if (isSQLBasedSnapshots()) {
			
			return false;
			
		} else {
			
			return metaInfoContainer.isCIMAccessEnabled();
			
		}
		
	}
	
	public String getTableName(String passedFieldName) {
		
		String out = null;
		
		if (isSQLBasedSnapshots()) {
			
			out = metaInfoService.getTableName(passedFieldName, InflightMonitoringType.SQL_BASED);
			if (out == null) {
				prop.writeToLog(CLASS_LOG_HEADER, 2, "The method MetaDataContainer.getTableName returns null for [" + passedFieldName + "] field name.");
			}
			return out;
			
		} else {
			
			return metaInfoContainer.getEntry(passedFieldName).getTableName();
			
		}
		
	}

	/**
	 * Valid only in SQL mode; snapshot mode throws.
	 */
	public String getDimensionKey(String passedFieldName) throws Exception{
		
		String out = null;
		
		if (isSQLBasedSnapshots()) {
			
			out = metaInfoService.getDimensionKey(passedFieldName);
			if (out == null) {
				prop.writeToLog(CLASS_LOG_HEADER, 2, "The method MetaDataContainer.getDimensionKey returns null for [" + passedFieldName + "] field name.");
			}
			return out;
			
		} else {
			
			throw new Exception("The method MetaInfoContainer.getDimensionKey is not valid for snapshot based collection mode.");
			
		}
		
	}
	
	public int getMetricType(String passedFieldName) {
		
		if (isSQLBasedSnapshots()) {
			
			return metaInfoService.getCounterType(passedFieldName, InflightMonitoringType.SQL_BASED);
			
		} else {
			
			return metaInfoContainer.getEntry(passedFieldName).getType();
			
		}
		
	}
	
	/**
	 * SQL mode resolves the category in two steps: field to table name, then table to SQL
	 * category.
	 */
	public String getCategoryName(String passedFieldName) {
		
		String out = null;
		
		if (isSQLBasedSnapshots()) {
			
			out = metaInfoService.getSqlCategoryForTable(metaInfoService.getTableName(passedFieldName, InflightMonitoringType.SQL_BASED));
			if (out == null) {
				prop.writeToLog(CLASS_LOG_HEADER, 2, "The method MetaDataContainer.getCategoryName returns null for [" + passedFieldName + "] field name.");
			}
			return out;
			
		} else {
			
			return metaInfoContainer.getHirarchyNode(metaInfoContainer.getEntry(passedFieldName).getTableName()).getCategory();
			
		}
	}
	
	/**
	 * Valid only in snapshot mode, where it reads the counter list name from the hierarchy node of
	 * the field's table.
	 */
	public String getCounterListName(String passedFieldName) throws Exception {
		
		if (isSQLBasedSnapshots()) {
			
			throw new Exception("The method MetaInfoContainer.getCounterListName is not valid for SQL based collection mode.");
			
		} else {
			
			return metaInfoContainer.getHirarchyNode(metaInfoContainer.getEntry(passedFieldName).getTableName()).getCounterListName();
		
		}
		
	}
	
	/**
	 * Here the argument is looked up as a list name, not a field name, and the node's table name
	 * is returned.
	 */
	public String getTableListName(String passedFieldName) throws Exception {
		
		if (isSQLBasedSnapshots()) {
			
			throw new Exception("The method MetaInfoContainer.getTableListName is not valid for SQL based collection mode.");
			
		} else {
			
			return metaInfoContainer.getHirarchyNodeForListName(passedFieldName).getTableName();
			
		}
		
	}
	
	/**
	 * Maps a dimension key field to the fact table field that joins to it; HistoryTable then turns
	 * both into column names. The result is logged at level 2 whether or not it is null.
	 */
	public String getFactTableKey(String dimensionTableKeyName, String factTableName) throws Exception {
		
		String out = null;
		
		if (isSQLBasedSnapshots()) {
			
			out = metaInfoService.getFactTableMetric(dimensionTableKeyName, factTableName);
			prop.writeToLog(CLASS_LOG_HEADER, 2, "The method MetaDataContainer.getFactTableKey returns [" + out + "] for [" + dimensionTableKeyName + "] field name and [" + factTableName + "] fact table name.");
			return out;
			
		} else {
			
			throw new Exception("The method MetaInfoContainer.getTableListName is not valid for SQL based collection mode.");
			
		}
		
	}

	/**
	 * SQL mode asks the service whether the name is a metric; snapshot mode counts any non-null
	 * entry as correct.
	 */
	public boolean isMetricCorrect(String fieldName) {
		
		if (isSQLBasedSnapshots()) {
			
			boolean out = false;
			
			out = metaInfoService.isMetric(fieldName, InflightMonitoringType.SQL_BASED);
			if (!out) {
				prop.writeToLog(CLASS_LOG_HEADER, 2, "The method MetaDataContainer.isMetricCorrect returns 'false' for [" + fieldName + "] field name in SQL collection mode.");
			}
			return out;
			
		} else {
			
			Object out = metaInfoContainer.getEntry(fieldName);
			if (out == null) {
				prop.writeToLog(CLASS_LOG_HEADER, 2, "The method MetaDataContainer.isMetricCorrect received an empty entry for [" + fieldName + "] field name in snapshot collection mode. Returning 'false'.");
				return false;
			} else {
				return true;
			}
			
		}
		
	}

}
