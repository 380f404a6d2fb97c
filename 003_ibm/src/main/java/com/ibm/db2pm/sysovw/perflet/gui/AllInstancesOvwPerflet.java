package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.exception.model.log.ExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.ExceptionType;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The <i>AllInstancesOvwPerflet</i> extends the {@link OvwPerflet}. 
 * The class takes the exception log entries to check which of them are accepted for the snapshot
 */
public class AllInstancesOvwPerflet extends OvwPerflet implements EventExceptionLogListener
{
	/**
	 * Copyright notice
	 */
	private static final String COPYRIGHT =
		new String("Licensed Materials - Property of IBM\n"
		         + "5724-F89\n"
		         + "5724-F90\n" 
		         + "5655-J49\n"  
		         + "5655-J50\n"    
				 + "5697-H82\n\n"
		         + "(C) Copyright IBM Corp. 1985, 2009.\n");

	static
	{
		if(COPYRIGHT != COPYRIGHT)  System.out.println(COPYRIGHT);
	}	

	/**
	 * Retention period of entries to be accepted for the snapshot.
	 */
	protected final static long RETENTION_PERIOD = 1000 * 60 * 60 * 24; // = 86400000ms // 24 hours;
	
	/**
	 * Subsystem instance resolved from the logical subsystem name.
	 */
	private Subsystem subsystem = null;
	
	/**
	 * Managed session pool.
	 */
	private ManagedSessionPool managedSessionPool;


	/**
	 * Set of accepted deadlock exceptions.
	 */
	private HashSet eventSet = new HashSet();
	
	/**
	 * Set of accepted periodic exceptions.
	 */
	private HashSet periodicSet = new HashSet();
		
						
	/**
	 * Health counter name for the accepted deadlock exceptions.
	 */
	private final static String ID_DEADLOCK_EXCEPTIONS = "DLEXCEPTIONS";
	
	/**
	 * Health counter name for the accepted periodic exceptions.
	 */
	private final static String ID_PERIODIC_EXCEPTIONS = "PERXCEPTIONS";	


	/**
	 * Initiates <i>AllInstancesOvwPerflet</i>.
	 * 
	 * @param perfletCfg The related configuration of this perflet.
	 * @param subsystemLogicName The logic name (alias) of the subsystem.
	 */
	public AllInstancesOvwPerflet(PerfletConfiguration perfletCfg, String subsystemLogicName)
	{
		super(perfletCfg, subsystemLogicName);
	}

	
	/**
	 * <p>
	 * Is invoked when exception log entries have changed.
	 * The given log entry list is passed to {@link #updateEntryList(ArrayList)} which add only the entries satisfying all filters to the result lists.<br>
	 * 
	 * @param disappearedEntries The changed exception log entries.
	 */
	public void changedLogEntries(ArrayList disappearedEntries)
	{
		// Only the type of the first entry decides whether the superclass sees the list, so a list
		// starting with an event entry is kept from it entirely. An empty or null list is
		// forwarded.
		if (!isEventExceptionLogEntryList(disappearedEntries)) super.changedLogEntries(disappearedEntries);	
		// Runs for every list, event or not. updateEntryList needs a non-null list.
		this.updateEntryList(disappearedEntries);
	}

	
	/**
	 * <p>
	 * Is invoked when exception log entries have changed.
	 * The given log entry list is passed to {@link #updateEntryList(ArrayList)} if the subsystem
	 * is the one of this perflet.<br>
	 * 
	 * @param disappearedEntries The changed exception log entries.
	 */
	public void changedLogEntries(Subsystem subsystem,
								  TODCounter            timeOfError,
								  ArrayList             disappearedEntries)
	{
		if (!isEventExceptionLogEntryList(disappearedEntries)) super.changedLogEntries(subsystem, timeOfError, disappearedEntries);
		// The superclass call above happens for any subsystem. The result sets only take lists
		// reported for this perflet's own subsystem instance, compared by identity.
		if (subsystem == getSubsystem()) this.updateEntryList(disappearedEntries);
	}
	

	/**
	 * <p>
	 * Is invoked when new exception log entries are available.
	 * The given log entry list is passed to {@link #updateEntryList(ArrayList)} which add only the entries satisfying all filters to the result lists.<br>
	 * 
	 * @param newEntries The new exception log entries.
	 */
	public void newLogEntries(ArrayList newEntries)
	{
		if (!isEventExceptionLogEntryList(newEntries)) super.newLogEntries(newEntries);
		this.updateEntryList(newEntries);
	}

	
	/**
	 * <p>
	 * Is invoked when new exception log entries are available.
	 * The given log entry list is passed to {@link #updateEntryList(ArrayList)} if the subsystem
	 * is the one of this perflet.<br>
	 * 
	 * @param newEntries The new exception log entries.
	 */
	public void newLogEntries(Subsystem subsystem,
							  TODCounter            timeOfError,
							  ArrayList             newEntries)
	{
		if (!isEventExceptionLogEntryList(newEntries)) super.newLogEntries(subsystem, timeOfError, newEntries);
		if (subsystem == getSubsystem()) this.updateEntryList(newEntries);
	}
	

	/**
	 * <p>
	 * Is invoked when exception log entries have been removed.
	 * The given entries are removed from the result sets.<br>
	 * 
	 * @param invalidEntries The removed exception log entries.
	 */
	public void removedLogEntries(ArrayList invalidEntries)
	{
		// Removal below does not check acceptance, subsystem or age. Any event or periodic entry
		// in the list leaves its set.
		if (!isEventExceptionLogEntryList(invalidEntries)) super.removedLogEntries(invalidEntries);

		for (int i = 0; i < invalidEntries.size(); i++)
		{
			ExceptionLogEntry e = (ExceptionLogEntry)invalidEntries.get(i);
			// Entries of any other type are not tracked by either set.
			if (e.getType() == ExceptionType.EXC_TYPE_EVENT)
			{
				eventSet.remove(e);
			}
			else
			if (e.getType() == ExceptionType.EXC_TYPE_PERIODIC)
			{
				periodicSet.remove(e);
			}
		}
	}


	/**
	 * <p>
	 * Checks whether the given exception list contains event exception log entries.
	 * 
	 * @param list The given {@link ArrayList} of entries.
	 * @return <code>true</code> if the first entry of the given list is an event exception log entry.
	 */
	private boolean isEventExceptionLogEntryList(ArrayList list)
	{
		boolean res = false;
		// Only index 0 is inspected; later entries of a mixed list are not checked.
		if (list != null && list.size() > 0) res = ((ExceptionLogEntry)list.get(0)).getType() == ExceptionType.EXC_TYPE_EVENT; 
		return res;
	}
	
	
	/**
	 * <p>
	 * Updates the result sets with each entry of the given list.
	 */
	protected void updateEntryList(ArrayList list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			this.updateEntry((ExceptionLogEntry)list.get(i));			
		}
	}

	
	/**
	 * <p>
	 * Adds the given entry to the event or periodic set if it is accepted, otherwise removes it.
	 */
	protected void updateEntry(ExceptionLogEntry entry)
	{
		// Each report re-evaluates the entry, so one that is older than RETENTION_PERIOD when
		// reported again is dropped. Set membership uses the entry's equals and hashCode, so
		// re-adding an equal entry leaves the count unchanged.
		if (acceptEntry(entry))
		{
			if (entry.getType() == ExceptionType.EXC_TYPE_EVENT) 
			{
				eventSet.add(entry);
			}
			else
			if (entry.getType() == ExceptionType.EXC_TYPE_PERIODIC) 
			{
				periodicSet.add(entry);
			}
		}
		else
		{
			if (entry.getType() == ExceptionType.EXC_TYPE_EVENT) 
			{
				eventSet.remove(entry);
			}
			else
			if (entry.getType() == ExceptionType.EXC_TYPE_PERIODIC) 
			{
				periodicSet.remove(entry);
			}
		}
	}
	

	/**
	 * <p>
	 * Accepts entries of this perflet's subsystem which are not older than RETENTION_PERIOD.
	 */
	protected boolean acceptEntry(ExceptionLogEntry entry)
	{
		// An entry is accepted only when it passes both the age test and the subsystem test.
		if (isNewerThan(entry, RETENTION_PERIOD) && isSameSubsystem(entry, getSubsystem()))
			return true;
		else
			return false;
	}
	

	/**
	 * <p>
	 * Checks whether the given exception entry is newer than the retentionTimeInMills period.
	 * @param entry The given exception entry.
	 * @param retentionTimeInMs The retention time in ms.
	 * @return <code>true</code> if the given entry is newer.
	 */
	private boolean isNewerThan(ExceptionLogEntry entry,
								long retentionTimeInMs)
	{
		boolean newer = false;
		TODCounter todc = entry.getTimeStampOfLastChange();
		// Falls back to the first log record's TIMESTAMP. An entry with neither timestamp stays
		// not newer and is rejected.
		if (todc == null && entry.getAmountOfLogRecords() > 0) todc = (TODCounter)entry.getLogRecord(0).get("TIMESTAMP");
		
		if (todc != null)
		{
			long curTime = System.currentTimeMillis();
			Timestamp con = UDBToolBox.convertTODToTimestamp(getManagedSessionPool(), todc.getValue());
			// Age is measured against the local clock. An entry 23 hours old gives 82,800,000 <=
			// 86,400,000 and is accepted. A timestamp in the future gives a negative age and is
			// also accepted.
			newer = (curTime - con.getTime() <= retentionTimeInMs);
		}
		return newer;
	}
	

	/**
	 * <p>
	 * Checks whether the given exception entry belongs to the given subsystem.
	 * 
	 * @param entry The given exception entry.
	 * @param candidate The given subsystem.
	 * @return <code>true</code> if the entry belongs to the given subsystem.
	 */
	private boolean isSameSubsystem(ExceptionLogEntry entry, Subsystem candidate)
	{
		// Identity comparison, so only the same Subsystem instance matches, not an equal one.
		if (entry.getSubsystem() == candidate)
			return true;
		else
			return false;
	}
	
	
	/**
	 * <p>
	 * Returns the managed session of the subsystem instance.
	 * 
	 * @return The managed session.
	 */
	private ManagedSessionPool getManagedSessionPool()
	{
		// Cached after the first successful lookup. While the subsystem is unresolved it stays
		// null and the lookup is retried on the next call.
		if (this.managedSessionPool == null && getSubsystem() != null) this.managedSessionPool = getSubsystem().getSessionPool();
		return this.managedSessionPool;
	}	

	
	/**
	 * <p>
	 * Returns the related subsystem instance.
	 * 
	 * @return The current subsystem instance.
	 */
	protected Subsystem getSubsystem()
	{
		// The lookup by logic name is repeated on every call until it succeeds. After that the
		// instance is kept for the life of this perflet.
		if (subsystem == null)
		{
			String nm = getSubsystemLogicName();
			subsystem = Subsystem.getSubsystemList().get(nm);
		}
		return subsystem;
	}
	
	
	/**
	 * <p>
	 * Adds health counter data to a given HealthSnapshot.
	 * 
	 * @param snapshot A <i>health</i> snapshot object.
	 */
	public void addSnapshotData(DataSnapshot snapshot)
	{   
		// The counters are the set sizes at snapshot time. An entry that has aged past the
		// retention period still counts until a later update or removal touches it.
		snapshot.getData().put(ID_DEADLOCK_EXCEPTIONS, new IntCounter(ID_DEADLOCK_EXCEPTIONS, 999, (short)64, eventSet.size(), 5));   
		snapshot.getData().put(ID_PERIODIC_EXCEPTIONS, new IntCounter(ID_PERIODIC_EXCEPTIONS, 998, (short)64, periodicSet.size(), 5));   		
		super.addSnapshotData(snapshot);		
	}

}
