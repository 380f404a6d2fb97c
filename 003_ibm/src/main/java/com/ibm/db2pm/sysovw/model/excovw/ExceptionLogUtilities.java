/*
 * Static helpers that pick records out of exception log entries and turn their counters into
 * display strings. Most selectors scan the TIMESTAMP of each record and keep the largest value, or
 * the smallest by negating every value, so one loop serves both directions. Entry-level choices
 * build on record-level ones: an entry is ranked by its latest record, and detail lookups read the
 * DETAILS table of that latest record. Threshold helpers combine a max/min scan over MAXMINVALUE
 * with the criterion taken from an entry, and values that are not found come back as "N/P".
 */
package com.ibm.db2pm.sysovw.model.excovw;

import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class ExceptionLogUtilities implements ExceptionLogConstants {

	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * The field is compared with itself, which is never unequal, so the print never runs.
	 */
	static
	{
		if (ExceptionLogUtilities.COPYRIGHT != ExceptionLogUtilities.COPYRIGHT) //dead unused code - do not delete!
		{
			System.out.println(ExceptionLogUtilities.COPYRIGHT); 
		}
	}
	
	private ExceptionLogUtilities()
	{
		
	}
	
	/**
	 * Ranks each entry by the timestamp of its latest record and returns the newest entry, or the
	 * oldest when latest is false. For the oldest, times are negated and the start is
	 * -Long.MAX_VALUE, so the largest negated value is the smallest time: 100, 300 and 200 ms
	 * become -100, -300 and -200, and index 0 wins. Ties keep the earlier index because the test
	 * is strict. At least one element is needed, since the final en[0] is always read.
	 */
	public static final PeriodicExceptionLogEntry getFirstOrLatestEntryPeriodic(Object[] en, boolean latest)
	{
		long time = 0;
		if (!latest)
		{
			time = -Long.MAX_VALUE;
		}
		int ix = 0;
		long curtime = 0;
		for (int i = 0; i < en.length; i++)
		{
			TODCounter tod = (TODCounter)ExceptionLogUtilities.getFirstOrLatestLogRecord(
				(PeriodicExceptionLogEntry)(en[i]), true).get("TIMESTAMP");
			curtime = tod.getValueAsCalendar().getTimeInMillis();
			if (!latest)
			{
				curtime *= -1;
			}
			if (curtime > time)
			{
				time = curtime;
				ix = i;
			}			
		}
		return (PeriodicExceptionLogEntry)(en[ix]);	
	}
	
	/**
	 * Uses the same negate-and-maximize scan over the records of one entry and returns the record
	 * itself. With no records, the loop is skipped and record 0 is fetched.
	 */
	public static final HashMap getFirstOrLatestLogRecord(PeriodicExceptionLogEntry entry, boolean latest)
	{
		int no = entry.getAmountOfLogRecords();
		int ix = 0;
		long time = 0;
		if (!latest)
		{
			time = -Long.MAX_VALUE;
		}	
		long curtime = 0;
		for (int i = 0; i < no; i++)
		{
			HashMap map = entry.getLogRecord(i);
			TODCounter tod = (TODCounter)map.get("TIMESTAMP");
			curtime = tod.getValueAsCalendar().getTimeInMillis();
			if (!latest)
			{
				curtime *= -1;
			}
			if (curtime > time)
			{
				time = curtime;
				ix = i;
			}
		}
		
		return entry.getLogRecord(ix);
	}
	
	/**
	 * Each event entry has a single log record, so its TIMESTAMP ranks the entry directly, with
	 * the same sign trick for earliest versus latest.
	 */
	public static final EventExceptionLogEntry getFirstOrLatestEntryEvent(Object[] en, boolean latest)
	{
		long maxtime = 0;
		long curtime = 0;
		int maxix = 0;
		if (!latest)
		{
			maxtime = -Long.MAX_VALUE;
		}
		TODCounter tod = null;
		EventExceptionLogEntry e = null;
		
		for (int i = 0; i < en.length; i++)
		{
			e = (EventExceptionLogEntry)en[i];
			tod = (TODCounter)e.getLogRecord().get("TIMESTAMP");
			curtime = tod.getValueAsCalendar().getTimeInMillis();
			if (!latest)
			{
				curtime = -curtime;
			}
			if (curtime > maxtime)
			{
				maxtime = curtime;
				maxix = i;
			}
		}
		return (EventExceptionLogEntry)en[maxix];
	}

	public static final String getFirstOccurenceInDetails(PeriodicExceptionLogEntry entry, String[] keys)
	{
		return getFirstOccurenceInDetails(entry, keys, true);
	}

	/**
	 * Looks up the keys in order in the DETAILS table of the latest record. A string counter ends
	 * the search at once. An int or long match is formatted as an integer and a decimal match with
	 * the default number format, but neither stops the loop, so a later matching key replaces
	 * them. Other counter types, a missing table or no match at all leave "N/P".
	 */
	public static final String getFirstOccurenceInDetails(PeriodicExceptionLogEntry entry, String[] keys, boolean exactMatch)
	{
		HashMap logRecord = getFirstOrLatestLogRecord(entry, true);
		CounterTable ct = (CounterTable)logRecord.get("DETAILS");
		String ret = "N/P";
		Counter c = null;
		if (ct != null)
		{
			for (int i = 0; i < keys.length; i++)
			{										
				c = ExceptionLogUtilities.getCounter(ct, keys[i], exactMatch);
				if (c != null)
				{
					if (c instanceof StringCounter)
					{
						ret = ((StringCounter)c).getValue();
						break;
					}
					else if (c instanceof IntCounter || c instanceof LongCounter)
					{
						Long l = null;
						if (c instanceof IntCounter)
						{
							l = new Long(((IntCounter)c).getValue());
						}
						else
						{
							l = new Long(((LongCounter)c).getValue());
						}
						ret = NumberFormat.getIntegerInstance().format(l.longValue());
					}
					else if (c instanceof DecimalCounter)
					{
						Double d = new Double(((DecimalCounter)c).getValue());
						ret = NumberFormat.getInstance().format(d.doubleValue());
					}
				}	
			}
		}
		return ret;
	}

	/**
	 * With exactMatch, the table's own name lookup is used. Otherwise every key containing name is
	 * visited and the last one seen wins, so with several matches the choice follows Hashtable
	 * enumeration order.
	 */
	private static final Counter getCounter(CounterTable ct, String name, boolean exactMatch)
	{
		Counter c = null;
		if (!exactMatch)
		{
			Hashtable table = ct.getAsHashtable();
			Enumeration keys = table.keys();
			String k = null;
			while (keys.hasMoreElements())
			{
				k = keys.nextElement().toString();
				if (k.contains(name))
				{
					c = (Counter)table.get(k);
				}
			}
		}
		else
		{
			c = ct.getCounterWithName(name);
		}
		return c;
	}
	
	/**
	 * Returns the entry half of the max/min scan. It returns null when the array is empty or no
	 * record carries MAXMINVALUE.
	 */
	public static final PeriodicExceptionLogEntry getMaxMinEntry(PeriodicExceptionLogEntry[] e)
	{
		PeriodicExceptionLogEntry pele = null;
		Object[] o = ExceptionLogUtilities.getMaxMinEntryAndLogRecord(e);
		if (o != null && o.length > 1)
		{
			pele = (PeriodicExceptionLogEntry)o[0];
		}
		return pele;
	}
	
	public static final HashMap getMaxMinLogRecord(PeriodicExceptionLogEntry[] e)
	{
		HashMap m = null;
		Object[] o = ExceptionLogUtilities.getMaxMinEntryAndLogRecord(e);
		if (o != null && o.length > 1)
		{
			m = (HashMap)o[1];
		}
		return m;
		
	}
	
	/**
	 * Finds the record with the most extreme MAXMINVALUE across all entries and returns {entry,
	 * record}. The direction comes from the OPERAND of record 0 of entry 0: ">" or a missing
	 * operand means largest, and anything else means smallest. Example with "<" and the values 5,
	 * 9 and 3: these are negated to -5, -9 and -3, the largest is -3, so the record holding 3 is
	 * kept. Null is returned when no record has a value.
	 */
	private static final Object[] getMaxMinEntryAndLogRecord(PeriodicExceptionLogEntry[] e)
	{
		Object[] result = (Object[])null;
		
		if (e.length != 0)
		{
			boolean max = true;
			String o = (String)e[0].getLogRecord(0).get("OPERAND");			
			if (o != null)
			{
				if (o.equals(">"))
				{
					max = true;
				}
				else
				{
					max = false;
				}
			}
			int no = 0; 
			// Negative infinity lets the first present value win in either direction, because the
			// minimum case works on negated values.
			double value = Double.NEGATIVE_INFINITY;
			if (!max)
			{
				value = Double.NEGATIVE_INFINITY;
			}
			double v = 0;
			int j;
			HashMap cur;
			for (int i = 0; i < e.length; i++)
			{
				no = e[i].getAmountOfLogRecords();		
				for (j = 0; j < no; j++)
				{
					cur = e[i].getLogRecord(j);
					Double val = (Double)cur.get("MAXMINVALUE");
					if (val != null)
					{
						v = val.doubleValue();
						if (!max)
						{
							v = -v;
						}
						if (v > value)
						{
							value = v;						
							if (result == null)
							{
								result = new Object[2];
							}
							result[0] = e[i];
							result[1] = cur;
						}
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Tries the database-name detail keys exactly, then falls back to any detail key whose name
	 * contains "321".
	 */
	public static final String getDBName(PeriodicExceptionLogEntry entry)
	{		
		String dbName = ExceptionLogUtilities.getFirstOccurenceInDetails(entry, DB_NAME_COUNTERS);
		if ("N/P".equals(dbName))
		{
			dbName = ExceptionLogUtilities.getFirstOccurenceInDetails(entry, new String[] {"321"}, false);
		}
		return dbName;
	}
	
	public static final String getPartitionNumber(PeriodicExceptionLogEntry entry)
	{
		return ExceptionLogUtilities.getFirstOccurenceInDetails(entry, PARTITION_NUMBER_COUNTERS);
	}
	
	public static final String getDBPath(PeriodicExceptionLogEntry entry)
	{
		return ExceptionLogUtilities.getFirstOccurenceInDetails(entry, DB_PATH_COUNTERS);
	}
	
	/**
	 * Scans entries in array order and their records by index, and returns the first record whose
	 * value for key equals value. Value must be non-null because equals is called on it. Returns
	 * null when nothing matches.
	 */
	public static final HashMap getFirstLogRecordWithKeyValue(PeriodicExceptionLogEntry[] entry, String key, Object value)
	{					
		HashMap rec = null;
		int am;
		HashMap cur = null;
		Object curVal = null;
		for (int i = 0; i < entry.length; i++)
		{
			am = entry[i].getAmountOfLogRecords();
			for (int j = 0; j < am; j++)
			{
				cur = entry[i].getLogRecord(j);
				curVal = cur.get(key);
				if (value.equals(curVal))
				{
					rec = cur;
					return rec;
				}
			}			
		}
		return rec;
	}
	
	public static final String getDBName(EventExceptionLogEntry entry)
	{
		return entry.getDatabaseName();
	}

	
	/**
	 * Formats by counter subtype with the counter's own formatter. A subtype not listed here gives
	 * null.
	 */
	public static final String formatCounter(Counter c)
	{
		String ret = null;
		
		OutputFormater of = c.getOutputFormater();
		if (c instanceof IntCounter)
		{
			ret = of.formatNumber(((IntCounter)c).getValue());
		}
		else if (c instanceof DecimalCounter)
		{
			ret = of.formatNumber(((DecimalCounter)c).getValue(), 2);
		}
		else if (c instanceof LongCounter)
		{
			ret = of.formatNumber(((LongCounter)c).getValue());
		}
		else if (c instanceof BinaryCounter)
		{
			ret = of.formatBinary(((BinaryCounter)c).getValue());
		}
		else if (c instanceof StringCounter)
		{
			ret = ((StringCounter)c).getValue();
		}
		else if (c instanceof TODCounter)
		{
			ret = of.formatDate(((TODCounter)c).getValueAsCalendar());
		}
		
		return ret;
	}
	
	/**
	 * True only when the extreme MAXMINVALUE passes the problem threshold: mode 11 ("> " in
	 * getThresholds) needs a value above it, and mode 10 ("< ") a value below it. Example: in mode
	 * 11 with threshold 80, an extreme of 95 gives true, while 80 gives false. A NaN threshold, a
	 * missing value or any other mode gives false.
	 */
	public static final boolean isHistorySeverityProblem(PeriodicExceptionLogEntry[] pele)
	{
		boolean result = false;
		
		PeriodicExceptionLogEntry maxmin = ExceptionLogUtilities.getMaxMinEntry(pele);
		HashMap logRecord = ExceptionLogUtilities.getMaxMinLogRecord(pele);
		if (maxmin != null && logRecord != null)
		{
			Threshold.Criterion criterion = new Threshold.Criterion();
			// Only the criterion passed in is read afterwards; the boolean result is ignored.
			maxmin.isThresholdPossiblyInvalid(criterion);
			double pval = criterion.getProblemThreshold();
			Double maxVal = (Double)logRecord.get("MAXMINVALUE");
			if (!Double.isNaN(pval) && maxVal != null)
			{
				if (criterion.getCompareMode() == 11 && maxVal > pval)
				{
					result = true;
				}
				else if (criterion.getCompareMode() == 10 && maxVal < pval)
				{
					result = true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns {warning, problem} for display, each prefixed by the operand of the compare mode: "=
	 * " for 12, "> " for 11, "< " for 10, and nothing for other modes. An empty formatted
	 * threshold becomes "N/P".
	 */
	public static final String[] getThresholds(PeriodicExceptionLogEntry latestEntry)
	{
		String warning = null;
		String problem = null;
		Threshold.Criterion criterion = new Threshold.Criterion();
		latestEntry.isThresholdPossiblyInvalid(criterion);
		String operand = "";
		if (criterion.getCompareMode() == 12)
		{
			operand = "= ";
		}
		else if (criterion.getCompareMode() == 11)
		{
			operand = "> ";
		}
		
		if (criterion.getCompareMode() == 10)
		{
			operand = "< ";
		}
		
		warning = Threshold.LOCAL_DECIMAL_FORMAT.format(criterion.getWarningThreshold());
		problem = Threshold.LOCAL_DECIMAL_FORMAT.format(criterion.getProblemThreshold());
		
		if (warning != null && warning.length() != 0)
		{
			warning = operand + warning;
		}
		else
		{
			warning = "N/P";
		}
		
		if (problem != null && problem.length() != 0)
		{
			problem = operand + problem;
		}
		else
		{
			problem = "N/P";
		}
		
		
		return new String[] {warning, problem};
		
	}
}
