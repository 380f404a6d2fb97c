package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.E2EThresholdSeverity;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.services.swing.table.PropertyValues;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class is used by the workload cluster group editor to represent a workload cluster.
 * It extends the function of an E2EWorkloadCluster by adding metric values like average and maximum 
 * response time. Additionally it adds functions to support the user input table and needs properties
 * with setter methods to be used in the propertyTable.
 */
public class ClusterWithMetrics implements PropertyValues, Comparable{
	
	static private final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
		
	public static final String NAME 				= "name";
	public static final String WARNING_THRESHOLD 	= "warningThreshold";
	public static final String PROBLEM_THRESHOLD 	= "problemThreshold";
	public static final String E2ERESPONSE_TIME_AVG	= "e2EResponseTimeAvg";
	public static final String E2ERESPONSE_TIME_MAX	= "e2EResponseTimeMax";
	
	/**
	 * Every accepted property name: the five fixed names plus the string form of each user-visible
	 * AttributeType. getValue and setValue reject any other name.
	 */
	private static final Set<String> PROPERTIES = new HashSet<String>();
	static {
		PROPERTIES.add(NAME);
		PROPERTIES.add(WARNING_THRESHOLD);
		PROPERTIES.add(PROBLEM_THRESHOLD);
		PROPERTIES.add(E2ERESPONSE_TIME_AVG);
		PROPERTIES.add(E2ERESPONSE_TIME_MAX);
		// Attribute properties are keyed by AttributeType.toString(), but getValue maps them back
		// with AttributeType.valueOf, so both must agree on the same string.
		AttributeType[] attributes = AttributeType.getValuesForUser();
		for (int i=0;i<attributes.length;i++) {
			PROPERTIES.add(attributes[i].toString());
		}
	}
	
	public static final IE2EMetricDefinition[] METRICS = {E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg),
											E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeMax)};
	
	/**
	 * Shown for an attribute that neither the cluster nor the wildcard map defines.
	 */
	private static final String EMPTY_CLUSTER_ATTRIBUTE_STRING = "*"; //$NON-NLS-1$
	private static final E2EResponseTimeHistogramBinWithDefault DEFAULT_THRESHOLD = E2EResponseTimeHistogramBinWithDefault.DEFAULT;
		
	/**
	 * Pending user edits keyed by property name. Any key counts as a modification, even one whose
	 * value is null or equals the original. A null NAME entry stands for a blank or system
	 * generated name.
	 */
	private Map<String, Object> modifiedPropertyValues = new HashMap<String, Object>();
	private WorkloadCluster			cluster = null;
	private E2EMetricTable 	metric 									= null;
	private Map<AttributeType, String> attributeMap 				= null;
	private Map<AttributeType, String> wildCardMap 					= null;
	
	
	/**
	 * The cluster must not be null. Its attributes are copied into attributeMap only here, so
	 * later attribute changes on the cluster are not seen. metric is read only for the response
	 * time properties.
	 */
	public ClusterWithMetrics(WorkloadCluster cluster, E2EMetricTable metric ) {

		this.cluster 						= cluster;
		this.metric 						= metric;

		attributesToMap(cluster.getAttributes());
	}

	
	/**
	 * Transfers the attributes of a cluster to a class based HashMap
	 * @param attributes
	 */
	private void attributesToMap(Attribute[] attributes) {
		// If two attributes share a type, the later one wins.
		attributeMap = new HashMap<AttributeType, String>();
		for (int j=0;j<attributes.length;j++) {
			attributeMap.put(attributes[j].getType(), attributes[j].getValue());
		}
	}
	
	
	/**
	 * Returns the clusters problem threshold. Returns DEFAULT_THRESHOLD if there isn't
	 * a problem threshold set in the cluster
	 */
	private E2EResponseTimeHistogramBinWithDefault getClustersProblemThreshold() {
		// A cluster on the default threshold yields DEFAULT_THRESHOLD even if it still holds a
		// threshold object.
		if (cluster.isDefaultTreshold()) {
			return DEFAULT_THRESHOLD;
		} else {
			E2EThreshold threshold = cluster.getThreshold();
			if ( threshold != null) {
				Integer t = threshold.getThresholdValue(E2EThresholdSeverity.PROBLEM);
				return (t == null) ? DEFAULT_THRESHOLD : E2EResponseTimeHistogramBinWithDefault.getValueForMilliseconds(t);
			} else {
				return DEFAULT_THRESHOLD;
			}
		}
	}

	
	/**
	 * Returns the clusters warning threshold. Returns DEFAULT_THRESHOLD if there isn't
	 * a warning threshold set in the cluster
	 */
	private E2EResponseTimeHistogramBinWithDefault getClustersWarningThreshold() {
		if (cluster.isDefaultTreshold()) {
			return DEFAULT_THRESHOLD;
		} else {
			E2EThreshold threshold = cluster.getThreshold();
			if ( threshold != null) {
				Integer t = cluster.getThreshold().getThresholdValue(E2EThresholdSeverity.WARNING);
				return (t == null) ? DEFAULT_THRESHOLD : E2EResponseTimeHistogramBinWithDefault.getValueForMilliseconds(t);
			} else {
				return DEFAULT_THRESHOLD;
			}
			
		}
	}


	private String getE2EResponseTimeAvg() {
		IE2EMetricDefinition metricDef = E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg);
		// The counter is returned as its string form, so the table shows it as text.
		return metric.getMetric(metricDef).getCounter().toString();
	}
	
	private String getE2EResponseTimeMax() {
		IE2EMetricDefinition metricDef = E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeMax);
		return metric.getMetric(metricDef).getCounter().toString();
	}
	

	/**
	 * 
	 *  Returns true if the cluster is modified by the user via the editor or by changes 
	 *  in for instance a dialog triggered by the editors add workload cluster function. 
	 *  Modifications with values equal to the clusters original values will not be ignored.
	 *   
	 * @return true or false
	 */
	boolean isClusterModified() {
		// A key with a null value also counts, so resetting the name to the system generated name
		// still marks the cluster as modified.
		if (modifiedPropertyValues.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Detects hidden modifications as for example a button pressed to change an property value
	 * to set it to the original or the system generated name value.
	 * 
	 * _Without_ using this function the methods isClusterModified() will return false instead of true!  
	 * 
	 * Note: Modification via using getValue-setValue will always be detected, even if the new value equals 
	 * the original value. 
	 */
	public void detectHiddenModifications() {
		// Re-sets a custom name and any non-default threshold so these count as modified without
		// being edited. A name equal to the system generated name is skipped, since setValue would
		// store null for it anyway.
		String name = (String) getValue(ClusterWithMetrics.NAME);
		if (!name.equals(cluster.getSystemGeneratedName())) {
			setValue(ClusterWithMetrics.NAME, name);
		}
		E2EResponseTimeHistogramBinWithDefault wt = (E2EResponseTimeHistogramBinWithDefault) getValue(ClusterWithMetrics.WARNING_THRESHOLD);
		if (!wt.isDefaultValue()) {
			setValue(ClusterWithMetrics.WARNING_THRESHOLD, wt);
		}
		E2EResponseTimeHistogramBinWithDefault pt = (E2EResponseTimeHistogramBinWithDefault) getValue(ClusterWithMetrics.PROBLEM_THRESHOLD);
		if (!pt.isDefaultValue()) {
			setValue(ClusterWithMetrics.PROBLEM_THRESHOLD, pt);
		}
	}
	
	
	@Override
	public Object getValue(String propertyName) {
		if (!PROPERTIES.contains(propertyName)) {
			throw new IllegalArgumentException("Unsupported property '" + propertyName + "' requested.");
		}
		// A null entry, which is a reset name, falls through to the cluster's own value.
		Object value = modifiedPropertyValues.get(propertyName);
		if (value != null) {
			return value;
		} else {
			try {
				// valueOf throws IllegalArgumentException for the five fixed names, which sends
				// them to the catch branch. For attributes the order is user edit, then cluster
				// attribute, then wildcard map, then "*".
				AttributeType type = AttributeType.valueOf(propertyName);
				if (attributeMap.containsKey(type)) {
					return attributeMap.get(type);
				} else if (wildCardMap != null && wildCardMap.containsKey(type)) {
					return wildCardMap.get(type);
				} else {
					return EMPTY_CLUSTER_ATTRIBUTE_STRING;
				}
			} catch (IllegalArgumentException e) {
				if (propertyName.equals(ClusterWithMetrics.NAME)) {
					return cluster.getName();
				} else if (propertyName.equals(ClusterWithMetrics.WARNING_THRESHOLD)) {
					return getClustersWarningThreshold();
				} else if (propertyName.equals(ClusterWithMetrics.PROBLEM_THRESHOLD)) {
					return getClustersProblemThreshold();
				} else if (propertyName.equals(ClusterWithMetrics.E2ERESPONSE_TIME_AVG)) {
					return getE2EResponseTimeAvg();
				} else if (propertyName.equals(ClusterWithMetrics.E2ERESPONSE_TIME_MAX)) {
					return getE2EResponseTimeMax();
				} else {
					// Reached only by a name that is in PROPERTIES, that valueOf rejects, and that
					// is none of the fixed names.
					throw new IllegalArgumentException("Unsupported property '" + propertyName + "' requested.");
				}
			}
		}
	}

	@Override
	public void setValue(String propertyName, Object value) {
		if (!PROPERTIES.contains(propertyName)) {
			throw new IllegalArgumentException("Trying to set unsupported property '" + propertyName + "'.");
		}
		// Removing the key lets getValue fall back to the cluster value.
		if (value == null) {
			//we may need this if a user hit the undo button in the propertyTable
			modifiedPropertyValues.remove(propertyName);
		} else if (propertyName.equals(ClusterWithMetrics.NAME) && value instanceof String && ((String)value).trim().length() == 0) {
			//an user deleted the name -> we put null into the modifiedProperty HashMap as flag that the original values are used.
			//However, the new name string does _not_ equal the clusters name.
			//It is of no use to check how the users name changes the clusters name, since we detect
			//if a cluster has been modified not how it has been modified
			modifiedPropertyValues.put(propertyName, null );
		} else if (propertyName.equals(ClusterWithMetrics.NAME) && value instanceof String && ((String)value).trim().equals(getCluster().getSystemGeneratedName())) {
			//the user set the system generated name: as for an empty name, null flags that the
			//system generated name is used. This will happen for instance via the add workload button of the editor
			modifiedPropertyValues.put(propertyName, null );
		} else {
			// Stored as given, even when equal to the original, so isClusterModified() becomes
			// true.
			modifiedPropertyValues.put(propertyName, value);
		}
	}
	
	public WorkloadCluster getCluster() {
		return cluster;
	}

	/**
	 * Transfer modified properties to the represented clusters
	 */
	public void acceptModifications() {
		// A null entry from a blank or system generated name is passed to setName as null.
		if (modifiedPropertyValues.containsKey(ClusterWithMetrics.NAME)) {
			cluster.setName((String) modifiedPropertyValues.get(ClusterWithMetrics.NAME));
		} 
		// Warning and problem are rebuilt together into one E2EThreshold. A null result, meaning
		// both are default, is passed to setThreshold as it is.
		if (modifiedPropertyValues.containsKey(ClusterWithMetrics.WARNING_THRESHOLD) ||
			modifiedPropertyValues.containsKey(ClusterWithMetrics.PROBLEM_THRESHOLD) 	) {
			E2EThreshold t = getModifiedThreshold();
			cluster.setThreshold(t);
		} 
	}


	
	/**
	 * Undo all attribute changes.
	 */
	public void clearModifications() {
		// After this, isClusterModified() is false and getValue returns the cluster's values
		// again.
		modifiedPropertyValues.clear();
	}
	

	/**
	 * Builds the threshold one severity at a time. An edited value wins; otherwise the cluster's
	 * current non-default value is kept. For example, warning edited to Default with the problem
	 * threshold untouched keeps only the cluster's PROBLEM value. Returns null when neither
	 * severity ends up set.
	 */
	private E2EThreshold getModifiedThreshold() {
		E2EThreshold t = new E2EThreshold();
		boolean anyThresholdSet = false;
		if ( modifiedPropertyValues.containsKey(ClusterWithMetrics.WARNING_THRESHOLD)) {
			
			E2EResponseTimeHistogramBinWithDefault modThresh = (E2EResponseTimeHistogramBinWithDefault) modifiedPropertyValues.get(ClusterWithMetrics.WARNING_THRESHOLD);
			// A Default edit leaves this severity unset rather than storing the -1 from
			// getMilliseconds().
			if (modThresh.isDefaultValue()) {
				//take no value on this threshold type
			} else {
				t.setThresholdValue(E2EThresholdSeverity.WARNING, modThresh.getMilliseconds());
				anyThresholdSet = true;
			}
			
		} else if ( !getClustersWarningThreshold().isDefaultValue() ) {
			t.setThresholdValue(E2EThresholdSeverity.WARNING, getClustersWarningThreshold().getMilliseconds());
			anyThresholdSet = true;
		}
		
		if ( modifiedPropertyValues.containsKey(ClusterWithMetrics.PROBLEM_THRESHOLD)) {
			
			E2EResponseTimeHistogramBinWithDefault modThresh = (E2EResponseTimeHistogramBinWithDefault) modifiedPropertyValues.get(ClusterWithMetrics.PROBLEM_THRESHOLD);
			if (modThresh.isDefaultValue()) {
				//take no value on this threshold type
			} else {
				t.setThresholdValue(E2EThresholdSeverity.PROBLEM, modThresh.getMilliseconds());
				anyThresholdSet = true;
			}
			
		} else if ( !getClustersProblemThreshold().isDefaultValue() ) {
			t.setThresholdValue(E2EThresholdSeverity.PROBLEM, getClustersProblemThreshold().getMilliseconds());
			anyThresholdSet = true;
		}
		
		if (anyThresholdSet) {
			return t;
		} else {
			return null;
		}

	}


	/**
	 * The map is kept as given, not copied. It is consulted only for attribute types the cluster
	 * itself lacks.
	 */
	public void setWildCardMap(Map<AttributeType, String> wildCardMap) {
		this.wildCardMap = wildCardMap;
	}

	
	/**
	 * Compares the wrapped workload clusters (if the other Object wraps a WorkloadCluster).
	 */
	@Override
	public int compareTo(Object o) {
		// Any object that is not a ClusterWithMetrics compares as equal (0).
		if (o instanceof ClusterWithMetrics) {
			return getCluster().compareTo(((ClusterWithMetrics)o).getCluster());
		} else {
			return 0;
		}
	}

}
