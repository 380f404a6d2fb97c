/*
 * Table model for periodic exceptions: the base model hands each row a group of log entries as
 * Object[], and these hooks turn the group into a key, column values and a severity. Most column
 * getters first pick the group entry whose latest record is newest, then read from it through
 * ExceptionLogUtilities. Object and partition names depend on the entry subtype: UWO entries are
 * read from record details, z/OS entries from record fields and the subsystem. Severity is problem
 * when the historic extreme crosses the problem threshold or any record has ERRORLEVEL "PROBLEM",
 * and warning otherwise.
 */
package com.ibm.db2pm.sysovw.model.excovw;

import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.UWOPeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.ZOSPeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.sysovw.common.Icons;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;

public class PeriodicExceptionLogTableModel extends ExceptionLogTableModel implements ExceptionLogConstants
{
	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

	static
	{
		if (PeriodicExceptionLogTableModel.COPYRIGHT != PeriodicExceptionLogTableModel.COPYRIGHT) //dead unused code - do not delete!
		{
			System.out.println(PeriodicExceptionLogTableModel.COPYRIGHT); 
		}
	}

	/**
	 * Written by getZObjectName: after a lookup it holds one past the index of the matching z/OS
	 * key, or the key count plus one when no key matched.
	 */
	private int keyIndexZOs = 0;
	
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#createKey(java.lang.Object[])
	 */
	protected String createKey(Object[] sourceEntries)
	{
		return createEntryKey((PeriodicExceptionLogEntry)sourceEntries[0]);
	}
		
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#filterOldSourceEntries(java.lang.Object[], long)
	 */
	protected Object[] filterOldSourceEntries(Object[] sourceEntries, long timestamp)
	{
		PeriodicExceptionLogEntry[] result = (PeriodicExceptionLogEntry[])null;
		ArrayList al = new ArrayList();
		TODCounter tod = null;
		HashMap map = null;
		for (int i = 0; i < sourceEntries.length; i++)
		{
			map = ExceptionLogUtilities.getFirstOrLatestLogRecord((PeriodicExceptionLogEntry)sourceEntries[i], true);
			tod = (TODCounter)map.get("TIMESTAMP");
			if (tod.getValueAsCalendar().getTimeInMillis() > timestamp)
			{
				al.add(sourceEntries[i]);
			}
		}
		result = (PeriodicExceptionLogEntry[])al.toArray(new PeriodicExceptionLogEntry[al.size()]); 
		return result;
	}

	// { row get method(s)
	
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#getDescription(java.lang.Object[])
	 */
	protected String getDescription(Object[] sourceEntries)
	{
		PeriodicExceptionLogEntry pele = ExceptionLogUtilities.getFirstOrLatestEntryPeriodic(sourceEntries, true);
		return pele.getThresholdCounter().getLabel();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#getLatestTimeStamp(java.lang.Object[])
	 */
	protected TODCounter getLatestTimeStamp(Object[] sourceEntries)
	{
		// The newest entry is chosen first, then its newest record, so the stamp is the latest one
		// across the whole group.
		PeriodicExceptionLogEntry pele = ExceptionLogUtilities.getFirstOrLatestEntryPeriodic(sourceEntries, true);
		return (TODCounter)ExceptionLogUtilities.getFirstOrLatestLogRecord(pele, true).get("TIMESTAMP");
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#getObjectName(java.lang.Object[])
	 */
	protected String getObjectName(Object[] sourceEntries)
	{		
		PeriodicExceptionLogEntry pele = ExceptionLogUtilities.getFirstOrLatestEntryPeriodic(sourceEntries, true);
		return getObjectName(pele);
	}
	
	/**
	 * Turns the "N/A" and "N/P" placeholders into null, so z/OS entries, whose partition name is
	 * always "N/A", give no member name.
	 */
	protected String getMemberName(Object[] sourceEntries)
	{
		String ret = this.getSecondObjectName(sourceEntries);
		if ("N/A".equals(ret) || "N/P".equals(ret))
		{
			ret = null;
		}
		return ret;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#getSecondObjectName(java.lang.Object[])
	 */
	protected String getSecondObjectName(Object[] sourceEntries) {
		PeriodicExceptionLogEntry pele = ExceptionLogUtilities.getFirstOrLatestEntryPeriodic(sourceEntries, true);		
		return getPartitionName(pele);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#getSeverityIcon(java.lang.Object[])
	 */
	protected Icon getSeverityIcon(Object[] sourceEntries)
	{
		return this.getSeverityIconImpl(sourceEntries);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#getSubsystem(java.lang.Object[])
	 */
	protected Subsystem getSubsystem(Object[] sourceEntries)
	{
		PeriodicExceptionLogEntry pele = ExceptionLogUtilities.getFirstOrLatestEntryPeriodic(sourceEntries, true);
		return pele.getSubsystem();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#getDatabaseName(java.lang.Object[])
	 */
	protected String getDatabaseName(Object[] sourceEntries)
	{
		PeriodicExceptionLogEntry pele = ExceptionLogUtilities.getFirstOrLatestEntryPeriodic(sourceEntries, true);
		return ExceptionLogUtilities.getDBName(pele);
	}
	
	/**
	 * Joins counter name, subsystem logic name, database name, object name, partition name and
	 * category name with no separator. A change to any of these lookups changes which entries
	 * share a row.
	 */
	private String createEntryKey(PeriodicExceptionLogEntry entry)
	{
		ThresholdCounter tc = entry.getThresholdCounter();
		StringBuffer buf = new StringBuffer();
		buf.append(tc.getName());
		buf.append(entry.getSubsystem().getLogicName());
		buf.append(ExceptionLogUtilities.getDBName(entry));
		buf.append(this.getObjectName(entry));
		buf.append(this.getPartitionName(entry));
		buf.append(tc.getSubcategory().getCategory().getName());
						
		return buf.toString();
	}
	
	
	/**
	 * Copies the group into a typed array because isHistorySeverityProblem takes
	 * PeriodicExceptionLogEntry[].
	 */
	private Icon getSeverityIconImpl(Object[] entry)
	{
		
		PeriodicExceptionLogEntry[] pelearr = new PeriodicExceptionLogEntry[entry.length];
		for (int i = 0; i < pelearr.length; i++)
		{
			pelearr[i] = (PeriodicExceptionLogEntry)entry[i];
		}
		
		Icon icon = Icons.WARNING_EXCP_ICON;	
		if (ExceptionLogUtilities.isHistorySeverityProblem(pelearr))
		{
			icon = Icons.PROBLEM_EXCP_ICON;
		}
		else
		{
			//check if log record contains ERRORLEVEL == PROBLEM
			int no;
			String s;
			PeriodicExceptionLogEntry pele = null;
			// The break leaves only the inner loop, so later entries are still scanned, but the
			// icon stays problem once it is set.
			for (int j = 0; j < entry.length; j++)
			{
				pele = (PeriodicExceptionLogEntry)entry[j];
				no = pele.getAmountOfLogRecords();		
				HashMap map = null;
				for (int i = 0; i < no; i++)
				{
					map = pele.getLogRecord(i);
					s = (String)map.get("ERRORLEVEL");
					if ("PROBLEM".equals(s))
					{
						icon = Icons.PROBLEM_EXCP_ICON; 
						break;
					}
				}				
			}
		}
		
		return icon;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableModel#getSeverityName(java.lang.Object[])
	 */
	protected String getSeverityName(Object[] sourceEntries)
	{
		// Compares by identity, which works because getSeverityIconImpl returns one of the two
		// shared Icons constants.
		Icon ic = this.getSeverityIconImpl(sourceEntries);
		String name;
		if (ic == Icons.PROBLEM_EXCP_ICON)
		{
			name = AccessibilityHelper.getTranslatedAccString("EXC_SEV_PROBLEM"); 
		}
		else
		{
			name = AccessibilityHelper.getTranslatedAccString("EXC_SEV_WARNING"); 
		}
		return name;
	}
	
	// { help functions
	private String getObjectName(PeriodicExceptionLogEntry entry)
	{
		String ret = "N/P";
		if (entry instanceof UWOPeriodicExceptionLogEntry) {
			ret = getUWOObjectName((UWOPeriodicExceptionLogEntry)entry);
		} else if (entry instanceof ZOSPeriodicExceptionLogEntry) {
			ret = getZObjectName((ZOSPeriodicExceptionLogEntry)entry);
		}
		return ret;
	}
	private String getPartitionName(PeriodicExceptionLogEntry entry)
	{
		String ret = "N/P";
		if (entry instanceof UWOPeriodicExceptionLogEntry) {
			ret = getUWOPartitionName((UWOPeriodicExceptionLogEntry)entry);
		} else if (entry instanceof ZOSPeriodicExceptionLogEntry) {
			ret = "N/A";
		}	
		return ret;
	}
	/**
	 * Tries the UWO object-name detail keys exactly, then any detail key containing "321".
	 */
	private String getUWOObjectName(UWOPeriodicExceptionLogEntry entry)
	{
		String objName = ExceptionLogUtilities.getFirstOccurenceInDetails(entry, ExceptionLogConstants.PERIODIC_KEYS_UWO_OBNAME);
		if ("N/P".equals(objName)) {
			objName = ExceptionLogUtilities.getFirstOccurenceInDetails(entry, new String[] {"321"}, false);
		}
		return objName;
	}
	/**
	 * Same pattern for the partition, with a fallback to any detail key containing "5152".
	 */
	private String getUWOPartitionName(UWOPeriodicExceptionLogEntry entry)
	{
		String partName = ExceptionLogUtilities.getFirstOccurenceInDetails(entry, ExceptionLogConstants.PERIODIC_KEYS_UWO_PARTNAME);
		if ("N/P".equals(partName)) {
			partName = ExceptionLogUtilities.getFirstOccurenceInDetails(entry, new String[] {"5152"}, false);
		}
		return partName;
	}
	/**
	 * Reads fields of the latest record itself, not its DETAILS table, and takes the first key in
	 * PERIODIC_KEYS_ZOS order whose value is present and not "N/P". If none qualifies, it uses the
	 * subsystem's member name, or "N/P" when that is null.
	 */
	private String getZObjectName(ZOSPeriodicExceptionLogEntry entry)
	{
		HashMap logRecord = ExceptionLogUtilities.getFirstOrLatestLogRecord(entry, true);
		String ret = "N/P";
		String buf = null;
		for (keyIndexZOs = 0; keyIndexZOs < ExceptionLogConstants.PERIODIC_KEYS_ZOS.length; keyIndexZOs++) {
			buf = (String)logRecord.get(ExceptionLogConstants.PERIODIC_KEYS_ZOS[keyIndexZOs]);
			if (buf != null && !"N/P".equals(buf))
			{
				ret = buf;
				break;
			}
		}
		// Example: with three keys and a match at index 1, the loop stops at 1 and this step makes
		// it 2; with no match the loop ends at 3 and this makes it 4.
		keyIndexZOs++;
		if ("N/P".equals(ret))
		{
			ret = entry.getSubsystem().getMemberName();
			if (ret == null)
			{
				ret = "N/P";
			}
		}
		return ret;
	}
		
	// }

} // end of class PeriodicExceptionLogTableModel
