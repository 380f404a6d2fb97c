package com.ibm.db2pm.pwh.uwo.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds one database of an instance, identified by instance id and name, with its partition ids,
 * workloads and service classes. Each collection is created on first access by its getter.
 */
public class MonitoredDatabase {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	private int			instanceId	= 0;
	private String      name = null;
	private boolean     exists = true;
	private HashSet<Integer> partitions = null;
	
	private Vector<String>  workloads = null;
	private Vector<String>  serviceClasses = null;
	
	public MonitoredDatabase(String name, int instanceId) {
		super(); 
		this.name = name;
		this.instanceId = instanceId;
	}


	/**
	 * toString() method
	 */
	@Override
	public String toString () {
		return name;
	}
	
	/**
	 * @return list of workloads, created on first access
	 */
	public final Vector<String> getWorkloads() {
		// Returns the live vector, so elements added through it are kept in this object.
		if (workloads == null)
			workloads = new Vector<String>(16);
		return workloads;
	}

	
	/**
	 * @return list of service classes, created on first access
	 */
	public final Vector<String> getServiceClasses() {
		if (serviceClasses == null)
			serviceClasses = new Vector<String>(16);
		return serviceClasses;
	}
	

	/**
	 * check if the database still exists
	 */
	public boolean exists() {
		return exists;
	}
	/**
	 * set existence flag
	 */
	public void setExists(boolean exists) {
		this.exists = exists;
		if (!exists) {
			// A database marked as not existing still gets partition 0, so its partition set is
			// never empty. Repeated calls add 0 only once because it is a set.
			getPartitions().add(new Integer(0));
		}
	}
	/**
	 * set list of partition data
	 * @param partitions list containing partition id's
	 */
	public void setPartitions(HashSet<Integer> partitions) {
		// The given set is stored as is, so later changes by the caller show through. Null is
		// allowed and is replaced by an empty set on the next getPartitions call.
		this.partitions = partitions;
	}
	/**
	 * add a service class
	 * @param serviceClass
	 */
	public void addServiceClass(String serviceClass){
		getServiceClasses().add(serviceClass);
	}
	
	/**
	 * add all given service classes
	 * @param serviceClass
	 */
	public void addAllServiceClasses(Vector<String> serviceClass){
		for (Iterator iter = serviceClass.iterator(); iter.hasNext();) {
			String serviceClassName = (String) iter.next();
			addServiceClass(serviceClassName);
		}
	}

	/**
	 * add a workload
	 * @param workload
	 */
	public void addWorkload(String workload){
		getWorkloads().add(workload);
	}
	/**
	 * add all given workloads
	 * @param workload
	 */
	public void addAllWorkloads(Vector<String> workload){
		for (Iterator iter = workload.iterator(); iter.hasNext();) {
			String workloadName = (String) iter.next();
			addWorkload(workloadName);
		}
	}
	
	/**
	 * @return set of partition id's, created on first access
	 */
	public final HashSet<Integer> getPartitions() {
		if (partitions == null)
			partitions = new HashSet<Integer>(16);
		return partitions;
	}

	/*
	 * Redefined equals() method
	 */
	@Override
	public boolean equals(Object o) {
		// test object type
		if (o instanceof MonitoredDatabase) {
			MonitoredDatabase monDB = (MonitoredDatabase) o;
			// Equality needs both the same instance id and the same name. A null name on this
			// object throws NullPointerException.
			if (this.instanceId == monDB.instanceId && this.name.equals(monDB.name))
				return true;
			return false;
		}
		return false;
	}

	/*
	 * hashCode() consistent with equals()
	 */
	@Override
	public int hashCode() {
		return 31 * instanceId + (name == null ? 0 : name.hashCode());
	}

	public int getInstanceId() {
		return instanceId;
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Get a sorted Array of Partition Id's by use of Vector Sort.
	 * @return sorted Array of Partition Id's
	 */
	public final int [] getSortedPartitionArray() {
		// Copies the set into a vector so it can be sorted ascending. For example, {5, 0, 2} gives
		// [0, 2, 5], and an empty set gives an empty array.
		Vector<Integer> vectorPartitionId = new Vector<Integer>(this.getPartitions().size());
		vectorPartitionId.addAll(this.getPartitions());
		Collections.sort(vectorPartitionId);
		int [] pids = new int[vectorPartitionId.size()];
		for (int i = 0; i < pids.length; i++) {
			pids[i] = vectorPartitionId.get(i).intValue();
		}
		return pids;
	}
	
	public boolean hasSinglePartition()	{
		assert(partitions != null);
		// Also true for an empty set, since only more than one id counts as multiple partitions.
		if (getPartitions().size() > 1) {
			return false;
		}
		return true;
	}
}
