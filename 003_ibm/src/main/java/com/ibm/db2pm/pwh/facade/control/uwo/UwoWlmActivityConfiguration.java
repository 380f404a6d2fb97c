package com.ibm.db2pm.pwh.facade.control.uwo;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;

import java.util.Date;
import java.util.Vector;

/**
 * The class contains the data required
 * to configure a UWO WLM activity
 * data collection.
 */
public class UwoWlmActivityConfiguration extends UwoProcessConfiguration {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	
	/**
	 * The duration of the data collection
	 * to be specified via the
	 * setElapsedTime method
	 */
	protected String elapsedTime = null;
	
	
	/**
	 * ResError code returned by the verify method
	 * in case the elapsed time is missing, does
	 * not have a correct format or is out of range.
	 */
	public static final int VERIFY_ERROR_ELAPSED_TIME = -1;
	
	
	/**
	 * ResError code returned by the verify method
	 * in case the monitor scope value was
	 * specified wrong.
	 */
	public static final int VERIFY_ERROR_MONITOR_SCOPE = -2;
	
	
	/**
	 * ResError code returned by the verify method
	 * in case neither a service class nor a workload
	 * filter were specified.
	 */
	public static final int VERIFY_ERROR_WLM_FILTER = -3;
	
	
	/**
	 * The name prefix of the event monitor to be created
	 */
	private static final String EVENTMONITOR_NAME = "WLM_";
	
	
	/**
	 * Monitor scope for retrieving data about
	 * all partitions. Applicable for partitioned 
	 * databases.
	 */
	public static final String MONITOR_SCOPE_ALL_PARTITIONS = "*";
	
	
	/**
	 * Monitor scope for retrieving data about
	 * the coordinator partition only.
	 * Applicable for partitioned 
	 * databases.
	 */
	public static final String MONITOR_SCOPE_COORDINATOR_PARTITIONS = "C";
	
	
	/**
	 * Monitor scope to be used for limiting
	 * the amount of data to be collected.
	 * 
	 * For instance, the scope value may be
	 * {@value MONITOR_SCOPE_ALL_PARTITIONS}
	 */
	protected String monitorScope = MONITOR_SCOPE_ALL_PARTITIONS;
	
	
	/**
	 * Acting as working area where
	 * service classes or workloads identifiers
	 * to be used for data collection are
	 * stored.
	 */
	protected String[][] filterArrays = new String[2][];
	
	
	/**
	 * Item index for the service classes
	 * filter
	 */
	protected int indexServiceClass = 0; 
	
	
	/**
	 * Item index for the workloads
	 * filter
	 */
	protected int indexWorkload = 1;
	
	
	/**
	 * Fallback template id, used when the system property is absent or its value does not parse as
	 * a long.
	 */
	private static final long DEFAULT_TEMPLATE_ACTIVITY_SUM_RPT_ID = -713L;
	
	private static long templateSqlId;
	
	
	/**
	 * Template id of the activity summary report,
	 * can be overridden by the system property
	 * pwh.templateActSumRpt
	 */
	public static final Long TEMPLATE_ACTIVITY_SUM_RPT;
	
	static {
		// The default is assigned first so the final constant always receives a value, whatever
		// the property holds.
		templateSqlId = DEFAULT_TEMPLATE_ACTIVITY_SUM_RPT_ID;
		String strTemplateSql = System.getProperty("pwh.templateActSumRpt");
		if (strTemplateSql != null) {
			try {
				// Surrounding whitespace in the property is tolerated, so " 42 " parses as 42.
				templateSqlId = Long.parseLong(strTemplateSql.trim());
			} catch (Exception e) {
				// Any parse failure, such as "abc" or a number beyond the long range, falls back
				// to the default instead of failing class initialisation.
				templateSqlId = DEFAULT_TEMPLATE_ACTIVITY_SUM_RPT_ID;
			}
		}
		TEMPLATE_ACTIVITY_SUM_RPT = new Long(templateSqlId);
	}
	
	
	/**
	 * The constructor
	 */
	public UwoWlmActivityConfiguration() throws PWH_Exception {
		// Every instance is bound to the activity summary report template, the same constant
		// verifyTemplateId compares against.
		super(TEMPLATE_ACTIVITY_SUM_RPT);
		
	}

	
	/**
	 * Assigns the custom object data to a {@link GUIEntity} object. 
	 * 
	 * @param guiEntity A {@link GUIEntity} object
	 */
	public void assignToGUI(GUIEntity guiEntity) {
		
		if (guiEntity instanceof GUI_CRDStep_UWO) {
			guiEntity.setString("CRDC_DBINSTANCE", dbInstance);
			guiEntity.setString("CRDC_DBNAME", dbName);
			guiEntity.setString("CRDC_ELAPSED_TIME", elapsedTime);
			guiEntity.setString("CRDC_DBPARTITION", partitionSet);
			guiEntity.setString("CRDC_MONSCOPE", monitorScope);

			// The event monitor name is the prefix plus the current time in milliseconds, e.g.
			// 1234567890123 gives "WLM_1234567890123", so each assignment normally yields a new
			// name.
			Date date = new Date();
		    long time = date.getTime();
		    String newEvmonName = EVENTMONITOR_NAME + time;
			guiEntity.setString("CRDC_EVMONNAME", newEvmonName);
		}
		
		// Trace steps of any event type other than ACTIVITIES receive no filters.
		if (guiEntity instanceof GUI_CRDStepTrace_UWO) {
			// only the activities event type gets the filters
			if (guiEntity.getString("CRDCT_EVENTTYPE").equals("ACTIVITIES")) {

				Vector filter = null;
				
				// A null result means the filter was never set, and the entity's vector is then
				// left untouched.
				filter = convertFilterArrayToVector(filterArrays[indexServiceClass]);
				if (filter != null)
					guiEntity.setVector("CTF_VECTOR_SERVICECLASS", filter);

				filter = convertFilterArrayToVector(filterArrays[indexWorkload]);
				if (filter != null)
					guiEntity.setVector("CTF_VECTOR_WORKLOAD", filter);
			}
		}
		
		if (guiEntity instanceof GUI_LoadStep_UWO) {
			guiEntity.setString("LC_DBPARTITION", partitionSet);
		}
		
		if (guiEntity instanceof GUI_ReportStep_UWO) {
			guiEntity.setString("RC_DBINSTANCE", dbInstance);
			guiEntity.setString("RC_DBNAME", dbName);
			guiEntity.setString("RC_DBPARTITION", partitionSet);
			guiEntity.setLong("RC_MAXREPORTSIZE", new Long(maximumReportSize)); 
		}
		
	}
	
	
	/**
	 * Validates the custom object data against some predefined rules.
	 * 
	 * @return An integer value representing the verification result:
	 * If the return code is 0, no error occurred. Errors are either
	 * codes coming from a {@link GUIEntity} object or otherwise from
	 * the methods and constants of this class
	 */
	public int verify() {
		
		// Superclass checks run first and any non-zero code is returned unchanged, so its errors
		// take precedence over this class's codes.
		int res = super.verify();
		
		if (res == 0) {
			if (elapsedTime == null || "".equals(elapsedTime))
				return VERIFY_ERROR_ELAPSED_TIME;
			
			// Strings longer than ten characters are rejected before the format check runs.
			if (elapsedTime != null && elapsedTime.length()>10)
				return VERIFY_ERROR_ELAPSED_TIME;
			
			if (Utilities.validateTimeString(elapsedTime) == false)
				return VERIFY_ERROR_ELAPSED_TIME;

			// The format has already been validated here, so this only enforces the range of one
			// second up to twelve hours.
			if (Utilities.isTimeBetween(elapsedTime, "00:00:01", "12:00:00") == false)
				return VERIFY_ERROR_ELAPSED_TIME;
			
			// Only "*" and "C" are accepted, compared case-sensitively, so "c" fails.
			if (MONITOR_SCOPE_ALL_PARTITIONS.equals(monitorScope) == false 
					&& MONITOR_SCOPE_COORDINATOR_PARTITIONS.equals(monitorScope) == false) {
				return VERIFY_ERROR_MONITOR_SCOPE;
			}
			
			// Because setFilterArray clears both filters before storing one, at most one is
			// non-null, so this requires exactly one filter.
			if (filterArrays[0] == null && filterArrays[1] == null)
				return VERIFY_ERROR_WLM_FILTER;
			
		}
		else
			return res;
		
		return 0;
	}
	
	
	/**
	 * Returns the elapsed time
	 * 
	 * @return The elapsed time
	 */
	public String getElapsedTime() {
		return elapsedTime;
	}
	
	
	/**
	 * Sets the elapsed time for data collection purposes
	 * 
	 * @param newElapsedTime The elapsed time
	 */
	public void setElapsedTime(String newElapsedTime) {
		elapsedTime = newElapsedTime;
	}
	
	
	/**
	 * Checks whether the template id is the
	 * activity summary report template id.
	 * 
	 * @return The result 
	 */
	protected boolean verifyTemplateId() {
		if (templateId == null)
			return false;
		
		// Compared by value through Long.equals, so a different Long object holding the same
		// number matches.
		if (TEMPLATE_ACTIVITY_SUM_RPT.equals(templateId))
			return true;
		
		return false;
	}
	
	
	/**
	 * Returns the recommended monitor scope for the
	 * data collection process.
	 * 
	 * For an overview of the possible monitor scopes, refer to the 
	 * Constants of this class
	 * 
	 * @return The monitor scope value
	 */
	public String getMonitorScope() {
		return monitorScope;
	}
	
	
	/**
	 * Sets the recommended monitor scope to be used 
	 * for the data collection process.
	 * 
	 * For an overview of the possible monitor scopes, refer to the 
	 * UwoWlmActivityConfiguration class
	 * 
	 * @param monitorScope The monitor scope value
	 */
	public void setMonitorScope(String monitorScope) {
		// Not checked here; verify rejects anything other than the two scope constants.
		this.monitorScope = monitorScope;
	}
	
	
	/**
	 * Returns the list of service classes
	 * to be used for filtering purposes during
	 * the data collection process.
	 * 
	 * @return The service classes filter as an array of Strings
	 * to be used by the UWO collector. The service classes filter
	 * can be null to indicate that the filter was not set
	 */
	public String[] getServiceClassFilter() {
		return getFilterArray(indexServiceClass);
	}
	
	/**
	 * Sets the list of service classes
	 * to be used for filtering purposes during
	 * the data collection process.
	 * 
	 * @param newConstraints The service classes filter to
	 * be considered during data collection for reporting
	 * purposes
	 */
	public void setServiceClassFilter(String[] newConstraints) {
		setFilterArray(indexServiceClass, newConstraints);
	}
	
	
	/**
	 * Returns the list of workloads
	 * to be used for filtering purposes during
	 * the data collection process.
	 * 
	 * @return The list of workloads identifiers
	 * to be used by the UWO collector. The
	 * workloads list can be null to indicate that
	 * it was not set
	 */
	public String[] getWorkloadFilter() {
		return getFilterArray(indexWorkload);		
	}
	
	
	/**
	 * Sets the list of workloads to be used for
	 * data collection filtering purposes.
	 * 
	 * @param newConstraints The workload filter to
	 * be considered during data collection.
	 */
	public void setWorkloadFilter(String[] newConstraints){
		setFilterArray(indexWorkload, newConstraints);
	}
	
	
	/**
	 * Resets the service classes filter used
	 * during data collection
	 */
	public void resetServiceClassFilter() {
		resetFilterArray(indexServiceClass);
	}
	
	
	/**
	 * Resets the workload filter used
	 * during data collection
	 */
	public void resetWorkloadFilter() {
		resetFilterArray(indexWorkload);
	}
	
	
	/**
	 * Returns a filter array
	 * 
	 * @param index The index to the filter array
	 * 
	 * @return The filter array as an array of String objects
	 */
	private String[] getFilterArray(int index) {
		
		// A copy is returned so callers cannot change the stored filter; null means the filter is
		// not set.
		if (filterArrays[index] == null)
			return null;
		
		String[] result = new String[filterArrays[index].length];
		System.arraycopy(filterArrays[index], 0, result, 0, filterArrays[index].length);
		
		return result;
	}
	
	
	/**
	 * Replaces a filter array. Both filters are reset
	 * beforehand, so only one filter is kept at a time.
	 * 
	 * @param index Identifies the filter array
	 * @param newConstraints The array of string
	 * that the filter array will hold
	 */
	private void setFilterArray(int index, String[] newConstraints){
		// A null argument leaves both filters as they are, whereas an empty array clears both.
		if (newConstraints == null)
			return;
		
		// Null and empty entries are dropped before anything is stored.
		Vector filter = convertFilterArrayToVector(newConstraints);
		
		// Both filters are cleared, so setting one discards the other; service class and workload
		// filters are never held together.
		resetServiceClassFilter();
		resetWorkloadFilter();
		
		int nofConstraints = filter.size();
		
		// If no entry survives, e.g. {"", null}, both filters stay null and verify returns
		// VERIFY_ERROR_WLM_FILTER.
		if (nofConstraints == 0)
			return;
		
		filterArrays[index] = new String[nofConstraints];
		// Example: {"A", "", null, "B"} is stored as {"A", "B"}.
		System.arraycopy(filter.toArray(), 0, filterArrays[index], 0, nofConstraints);
	}
	
	
	/**
	 * Deallocates the filter array
	 * 
	 * @param index Identifies the filter array
	 */
	private void resetFilterArray(int index) {
		if (filterArrays[index] == null)
			return;
		
		// Callers only ever receive copies from getFilterArray, so clearing the stored entries
		// does not affect them.
		for (int i=0; i < filterArrays[index].length; i++)
			filterArrays[index][i] = null;
		
		filterArrays[index] = null;
	}
		
		
	/**
	 * Converts a filter array into a vector
	 * 
	 * @param filterArray The array to convert
	 * 
	 * @return The converted array as a vector
	 */
	private Vector convertFilterArrayToVector(String[] filterArray) {
		
		if (filterArray == null)
			return null;
		
		Vector filter = new Vector(filterArray.length);
		
		// Order and duplicates are kept; only null and empty entries are skipped.
		for (int i=0; i<filterArray.length; i++)
			if (filterArray[i] != null && "".equals(filterArray[i]) == false)
				filter.add(filterArray[i]);
		
		return filter;
	}
	
}
