/*
 * Holds the catalog attributes of one monitored database and links it to the MonitoredInstance
 * that owns it. The constructor stores the values as given, except the event monitor setting,
 * which it decodes from a code string into EventMonitorType. As its last step the constructor
 * registers the new object with its instance, so building a MonitoredDatabase is what fills that
 * instance's database list.
 */
package com.ibm.db2pm.hostconnection;

import java.util.Calendar;

public class MonitoredDatabase {

	/**
	 * Levels that the constructor decodes from a one-character code; OFF is the fallback for any
	 * code it does not recognize.
	 */
	public enum EventMonitorType {
		OFF,
		ON_WITH_DETAILS,
		ON_WITH_DETAILS_HISTORY,
		ON_WITH_DETAILS_HISTORY_VALUES
	}
	
	private String mDBName;
	private String mDBAlias;
	private String mCreator;
	private String mModifier;
	private String mPartitionNumbers;
	private EventMonitorType mEventMonitorType;
	private Calendar mCreationTime;
	private Calendar mModificationTime;
	private MonitoredInstance mMonitoredInstance;
	
	public MonitoredDatabase(
			String dbName,
			String dbAlias,
			String creator,
			String modifier,
			String partitionNumbers,
			String eventMonitorType,
			Calendar creationTime,
			Calendar modificationTime,
			MonitoredInstance monInst) {
		mDBName = dbName;
		mDBAlias = dbAlias;
		mCreator = creator;
		mModifier = modifier;
		mPartitionNumbers = partitionNumbers;
		mCreationTime = creationTime;
		mModificationTime = modificationTime;
		// OFF stays in place for a null code, an all-blank code, or an unrecognized first
		// character such as "0" or "N".
		mEventMonitorType = EventMonitorType.OFF;
		if (eventMonitorType != null) {
			eventMonitorType = eventMonitorType.trim();
			if (eventMonitorType.length() > 0) {
				// Only the first character after trimming counts. For example, " 2x" is trimmed to
				// "2x", cut to "2", and gives ON_WITH_DETAILS_HISTORY.
				eventMonitorType = eventMonitorType.substring(0, 1);
				if ("3".equalsIgnoreCase(eventMonitorType)) {
					mEventMonitorType = EventMonitorType.ON_WITH_DETAILS_HISTORY_VALUES;
				} else if ("2".equalsIgnoreCase(eventMonitorType)) {
					mEventMonitorType = EventMonitorType.ON_WITH_DETAILS_HISTORY;
				} else if ("1".equalsIgnoreCase(eventMonitorType)) {
					mEventMonitorType = EventMonitorType.ON_WITH_DETAILS;
				} else if ("Y".equalsIgnoreCase(eventMonitorType)) {
					mEventMonitorType = EventMonitorType.ON_WITH_DETAILS;
				}
			}
		}
		// monInst must be non-null, or the next line throws a NullPointerException after every
		// field is already set. Each construction adds one more entry, so building the same
		// database twice lists it twice.
		mMonitoredInstance = monInst;
		mMonitoredInstance.addMonitoredDatabase(this);
	}
	
	public String getDBName() {
		return (mDBName);
	}
	
	public String getDBAlias() {
		return (mDBAlias);
	}
	
	public String getCreator() {
		return (mCreator);
	}
	
	public String getModifier() {
		return (mModifier);
	}
	
	public String getPartitionNumbers() {
		return (mPartitionNumbers);
	}
	
	public EventMonitorType getEventMonitorType() {
		return (mEventMonitorType);
	}
	
	public Calendar getCreationTime() {
		return (mCreationTime);
	}
	
	public Calendar getModificationTime() {
		return (mModificationTime);
	}
	
	public MonitoredInstance getInstance() {
		return (mMonitoredInstance);
	}
	
	/**
	 * Embedding the instance is fine here because MonitoredInstance.toString leaves out its
	 * database list, so the two toString methods do not call each other in a loop.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder(250);
		sb.append("DBName=["); sb.append(mDBName);
		sb.append("]; DBAlias=["); sb.append(mDBAlias);
		sb.append("]; Creator=["); sb.append(mCreator);
		sb.append("]; Modifier=["); sb.append(mModifier);
		sb.append("]; PartNo=["); sb.append(mPartitionNumbers);
		sb.append("]; CreationTime=["); sb.append(mCreationTime);
		sb.append("]; ModificationTime=["); sb.append(mModificationTime);
		sb.append("]; EventMonitorType=["); sb.append(mEventMonitorType);
		sb.append("]; Instance=["); sb.append(mMonitoredInstance);
		sb.append(']');
		return (sb.toString());
	}
}
