/*
 * Describes one monitored DB2 instance: its name and node, host, port and service, operating
 * system, version, creation and modification data, partitions, flags and numeric ID. All of these
 * are set once in the constructor and then only read. The instance also collects its databases.
 * Each MonitoredDatabase adds itself through the package-private addMonitoredDatabase while it is
 * being constructed. Callers read the databases back through getDatabases, which hands out a
 * RemoveNotSupportedIterator over the list rather than the list itself.
 */
package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.services.util.RemoveNotSupportedIterator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class MonitoredInstance {

	private String mName;
	private String mNode;
	private String mDescription;
	private String mHostName;
	private int mPort;
	private String mService;
	private String mOS;
	private String mDB2Version;
	private String mPEDBName;
	private String mCreator;
	private Calendar mCreationTime;
	private String mModifier;
	private Calendar mModificationTime;
	private String mPartitionNumbers;
	private boolean mIsMultiNodeInst;
	private boolean mIsLocalInst;
	private boolean mIsActive;
	private int mInstanceID;
	
	/**
	 * Kept in registration order, with no check for duplicates. It grows only through
	 * addMonitoredDatabase.
	 */
	private List<MonitoredDatabase> mDBList;
	
	public MonitoredInstance(
			String name,
			String node,
			String description,
			String hostName,
			int port,
			String service,
			String os,
			String db2Version,
			String pedbName,
			String creator,
			Calendar creationTime,
			String modifier,
			Calendar modificationTime,
			String partitionNumbers,
			boolean isMultiNodeInst,
			boolean isLocalInst,
			boolean isActive,
			int instanceID) {
		mName = name;
		mNode = node;
		mDescription = description;
		mHostName = hostName;
		mPort = port;
		mService = service;
		mOS = os;
		mDB2Version = db2Version;
		mPEDBName = pedbName;
		mCreator = creator;
		mCreationTime = creationTime;
		mModifier = modifier;
		mModificationTime = modificationTime;
		mPartitionNumbers = partitionNumbers;
		mIsMultiNodeInst = isMultiNodeInst;
		mIsLocalInst = isLocalInst;
		mIsActive = isActive;
		mInstanceID = instanceID;
		// Starts empty, so getDatabases yields nothing until MonitoredDatabase objects are built
		// against this instance.
		mDBList = new ArrayList<MonitoredDatabase>();
	}
	
	public String getName() {
		return (mName);
	}
	
	public String getNode() {
		return (mNode);
	}
	
	public String getDescription() {
		return (mDescription);
	}
	
	public String getHostName() {
		return (mHostName);
	}
	
	public int getPort() {
		return (mPort);
	}
	
	public String getService() {
		return (mService);
	}
	
	public String getOS() {
		return (mOS);
	}
	
	public String getDB2Version() {
		return (mDB2Version);
	}
	
	public String getPEDBName() {
		return (mPEDBName);
	}
	
	public String getCreator() {
		return (mCreator);
	}
	
	public Calendar getCreationTime() {
		return (mCreationTime);
	}
	
	public String getModifier() {
		return (mModifier);
	}
	
	public Calendar getModificationTime() {
		return (mModificationTime);
	}
	
	public String getPartitionsNumbers() {
		return (mPartitionNumbers);
	}
	
	public boolean isMultiNodeInstance() {
		return (mIsMultiNodeInst);
	}
	
	public boolean isLocalInstance() {
		return (mIsLocalInst);
	}
	
	public boolean isActive() {
		return (mIsActive);
	}
	
	/**
	 * The wrapper is built on the live ArrayList iterator, which is fail-fast. Constructing a new
	 * MonitoredDatabase for this instance during an iteration can therefore make that iterator
	 * throw ConcurrentModificationException.
	 */
	@SuppressWarnings("unchecked")
	public Iterator<MonitoredDatabase> getDatabases() {
		return (new RemoveNotSupportedIterator<MonitoredDatabase>(mDBList.iterator()));
	}
	
	public int getInstanceID() {
		return mInstanceID;
	}
	
	/**
	 * Called from the MonitoredDatabase constructor. It appends without checking for null or
	 * duplicates.
	 */
	void addMonitoredDatabase(MonitoredDatabase monDB) {
		mDBList.add(monDB);
	}
	
	/**
	 * The database list is left out on purpose, so that MonitoredDatabase.toString can embed this
	 * text without recursing. From ModificationTime onward each value is written after a space,
	 * for example "IsActive=[ true]", while earlier values follow the bracket directly, as in
	 * "Port=[".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder(170);
		sb.append("Name=["); sb.append(mName);
		sb.append("]; Node=["); sb.append(mNode);
		sb.append("]; Description=["); sb.append(mDescription);
		sb.append("]; HostName=["); sb.append(mHostName);
		sb.append("]; Port=["); sb.append(mPort);
		sb.append("]; Service=["); sb.append(mService);
		sb.append("]; OS=["); sb.append(mOS);
		sb.append("]; DB2Version=["); sb.append(mDB2Version);
		sb.append("]; PE DB Name=["); sb.append(mPEDBName);
		sb.append("]; Creator=["); sb.append(mCreator);
		sb.append("]; CreationTime=["); sb.append(mCreationTime);
		sb.append("]; Modifier=["); sb.append(mModifier);
		sb.append("]; ModificationTime=[ "); sb.append(mModificationTime);
		sb.append("]; PartitonNumbers=[ "); sb.append(mPartitionNumbers);
		sb.append("]; IsMultiNodeInst=[ "); sb.append(mIsMultiNodeInst);
		sb.append("]; IsLocalInst=[ "); sb.append(mIsLocalInst);
		sb.append("]; IsActive=[ "); sb.append(mIsActive);
		sb.append("]; InstanceID=[ "); sb.append(mInstanceID);
		sb.append(']');
		return (sb.toString());
	}
}
