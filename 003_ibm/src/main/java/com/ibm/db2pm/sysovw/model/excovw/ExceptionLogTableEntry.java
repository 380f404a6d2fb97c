package com.ibm.db2pm.sysovw.model.excovw;

import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;

import javax.swing.Icon;

/**
 * Represents an entry in the {@link ExceptionLogTable}
 */
public class ExceptionLogTableEntry 
{
	private static final String  COPYRIGHT = new String
	("Licensed Materials - Property of Acme Software\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			"\n(C) Copyright Acme Software 1985, 2009.\n"); //$NON-NLS-1$
	
	private Icon severityIcon;
	private String severityName;
	private String description;
	private String databaseName;
	private String objectName;
	private String secondObjectName;
	private String memberName;
	private TODCounter timestamp;
	private Subsystem subsystem;
	private String id;
	private ExceptionType type;
	/**
	 * 0 means not visited. Otherwise this holds the entry timestamp in milliseconds from the last
	 * setVisited(true).
	 */
	private long visitingTimestamp = 0l;


	private Object[] sourceEntries;

	static {
		if (COPYRIGHT != COPYRIGHT) {
			System.out.println(COPYRIGHT);
		}
	}

	/**
	 * creates a new {@link ExceptionLogTableEntry}
	 * @param severityIcon the severity icon to use
	 * @param description the description to use
	 * @param objectName the object name to use
	 * @param dbName the database name to use
	 * @param secondObjectName the second object name
	 * @param timestamp the timestamp to use
	 * @param subsystem the subsystem to use 
	 * @param id the exception id
	 * @param sourceEntries the source entries of this {@link ExceptionLogTableEntry}
	 * @param severityName the severity name to use
	 */
	public ExceptionLogTableEntry(Icon severityIcon, String description,
			String objectName, String dbName, String secondObjectName, TODCounter timestamp,
			Subsystem subsystem, String id, 
			Object[] sourceEntries, String severityName) { 
		
		// Type, frequency and the typed accessors all depend on at least one source entry. Only
		// the first element decides the type, but the accessors cast every element.
		if(sourceEntries.length == 0) { 
			throw new IllegalArgumentException("sourceEntries cannot be empty.");
		}
		
		if(sourceEntries[0] instanceof EventExceptionLogEntry) { 
			type = ExceptionType.EVENT_EXCEPTION;
		} else if(sourceEntries[0] instanceof PeriodicExceptionLogEntry) { 
			type = ExceptionType.PERIODIC_EXCEPTION;
		} else { 
			throw new IllegalArgumentException("Wrong type of sourceEntries.");
		}
		
		this.severityIcon = severityIcon;
		this.description = description;
		this.objectName = objectName;
		this.secondObjectName = secondObjectName;
		this.timestamp = timestamp;
		this.subsystem = subsystem;
		this.id = id;
		this.sourceEntries = sourceEntries; 
		this.severityName = severityName; 
		this.databaseName = dbName;
	}
	
	/**
	 * returns the memberName
	 * @return A string with memberName
	 */
	public final String getMemberName() {
		return this.memberName;
	}

	/**
	 * set memberName to strMemberName
	 * @param strMemberName A string with memberName to set
	 */
	protected final void setMemberName(String strMemberName) {
		this.memberName = strMemberName;
	}

	
	/**
	 * returns the severity icon of this {@link ExceptionLogTableEntry}
	 * @return the severity icon
	 */
	public Icon getSeverityIcon() {
		return severityIcon;
	}

	/**
	 * Returns the severity name of this {@link ExceptionLogTableEntry}
	 * @return the severity name
	 */
	public final String getSeverityName() { 
		return severityName; 
	}

	/**
	 * returns the description of this {@link ExceptionLogTableEntry}
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * returns the database name of this {@link ExceptionLogTableEntry}
	 * @return the database name
	 */
	public String getDatabaseName() {
		return databaseName;
	}

	
	
	/**
	 * returns the object name of this {@link ExceptionLogTableEntry}
	 * @return the object name
	 */
	public String getObjectname() {
		return objectName;
	}

	/**
	 * returns the second object name of this {@link ExceptionLogTableEntry}
	 * @return the second object name
	 */
	public String getSecondObjectName() {
		return secondObjectName;
	}

	/**
	 * returns the frequency of this {@link ExceptionLogTableEntry}
	 * @return the frequency
	 */
	public int getFrequency() {
		// Number of grouped source entries, always at least 1.
		return this.sourceEntries.length;
	}

	/**
	 * returns the timestamp of this {@link ExceptionLogTableEntry}
	 * @return the timestamp
	 */
	public TODCounter getTimestamp() {
		return timestamp;
	}

	/**
	 * returns the source subsystem of this {@link ExceptionLogTableEntry}
	 * @return the source subsystem
	 */
	public Subsystem getSubsystem() {
		return subsystem;
	}

	/**
	 * Returns the Exception id 
	 * @return the Exception id
	 */
	public String getId() { 
		return id; 
	}


	/**
	 * Returns the type of this {@link ExceptionLogTableEntry} 
	 * @return the type of this {@link ExceptionLogTableEntry} 
	 */
	public ExceptionType getType() { 
		return type; 
	}
	
	
	/**
	 * Returns the source {@link EventExceptionLogEntry}s of this {@link ExceptionLogTableEntry}
	 * @return the source {@link EventExceptionLogEntry}s of this {@link ExceptionLogTableEntry}
	 */
	public EventExceptionLogEntry[] getSourceEventExceptions() { 
		// Asking for the other kind's sources throws, so callers must check getType first. Each
		// call returns a new typed array holding the same entry objects.
		if(type != ExceptionType.EVENT_EXCEPTION) { 
			throw new IllegalArgumentException("Wrong type of source exception");
		}
		
		EventExceptionLogEntry[] ret = new EventExceptionLogEntry[sourceEntries.length]; 
		for(int i = 0; i < sourceEntries.length; ++i) {
			ret[i] = (EventExceptionLogEntry)sourceEntries[i]; 
		}
		return ret;
	}
	
	/**
	 * Returns the {@link PeriodicExceptionLogEntry}s of this {@link ExceptionLogTableEntry}
	 * @return the {@link PeriodicExceptionLogEntry}s of this {@link ExceptionLogTableEntry}
	 */
	public PeriodicExceptionLogEntry[] getSourcePeriodicExceptions() {
		if(type != ExceptionType.PERIODIC_EXCEPTION) { 
			throw new IllegalArgumentException("Wrong type of source exception");
		}
		
		PeriodicExceptionLogEntry[] ret = new PeriodicExceptionLogEntry[sourceEntries.length]; 
		for(int i = 0; i < sourceEntries.length; ++i) {
			ret[i] = (PeriodicExceptionLogEntry)sourceEntries[i]; 
		}
		return ret;
	}
	
	/**
	 * returns the tiemstamp when this {@link ExceptionLogTableEntry} has been visited
	 * @return the timestamp 
	 */
	protected long getVisitingTimestamp() {
		return visitingTimestamp;
	}
	
	/**
	 * sets the visiting timestamp of this {@link ExceptionLogTableEntry}
	 * @param ts the timestamp of the visiting
	 */
	protected void setVisitingTimestamp(long ts) {
		this.visitingTimestamp = ts;
	}
	
	/**
	 * checks whether this {@link ExceptionLogTableEntry} has been visited
	 * @return true if yes, false otherwise
	 */
	public boolean hasBeenVisited() {
		// Visited means the stored mark is at or after the entry timestamp in milliseconds. The
		// initial 0 never qualifies for timestamps after the epoch.
		if(visitingTimestamp >= getTimestamp().getValueAsCalendar().getTimeInMillis()) {
			return true; 
		}
		return false;
	}
	
	/**
	 * sets an internal flag that this {@link ExceptionLogTableEntry} has been visited.
	 * @param visited
	 */
	public void setVisited(boolean visited) { 
		if(visited) {
			// Marks with the entry's own timestamp rather than the current time, so hasBeenVisited
			// then returns true.
			visitingTimestamp = getTimestamp().getValueAsCalendar().getTimeInMillis();
		} else {
			visitingTimestamp = 0l;
		}
	}
}
