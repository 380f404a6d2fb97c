/*
 * Turns one exception log table entry into a flat, capped list of label/value pairs for display.
 * parseDetails dispatches on the entry's type to an event or a periodic path. Each path takes the
 * latest and oldest source entries and stores the subsystem's isZOS flag in a field. It then
 * appends fixed rows, followed by rows for the counters in the latest log record. Counter labels
 * come from per-platform tables loaded from XML on first use and cached in static fields shared by
 * all instances, with RESNLB1 keys as the fallback. isZOS must be set before any counter is
 * translated, because it selects which table is used.
 */
package com.ibm.db2pm.sysovw.model.excovw;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCategory;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdSubcategory;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This class parses {@link ExceptionLogTableEntry}s to detailed info.
 */
public class ExceptionLogDetailParser implements ExceptionLogConstants
{
	private static final String  COPYRIGHT = new String
	("Licensed Materials - Property of Acme Software\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			"\n(C) Copyright Acme Software 1985, 2009.\n"); //$NON-NLS-1$
	
	
	/**
	 * Both files of a pair are loaded into one translation table: event details first, then
	 * periodic details.
	 */
	private final String[]   ZOS_DETAILS_XML_FILE_NAME = new String[] {"db2_zos_xeventdetails", "db2_zos_xperdetails"}; //$NON-NLS-1$ //$NON-NLS-2$
	private final String[]   UWO_DETAILS_XML_FILE_NAME = new String[] {"db2_uwo_xeventdetails", "db2_uwo_xperdetails"}; //$NON-NLS-1$ //$NON-NLS-2$
	private static final String N_P = "N/P"; //$NON-NLS-1$
	/**
	 * Counter names skipped in event details, because the event path already shows the database
	 * name and the occurrence times in fixed rows.
	 */
	private static final HashSet<String> IGNOREKEYSEVENT;
	/**
	 * Filled by the static block below. Both periodic sets share the database name, path and
	 * partition number counters, which the periodic path shows in its own rows.
	 */
	private static final HashSet<String> IGNOREKEYSPERIODICUWO;
	private static final HashSet<String> IGNOREKEYSPERIODICZOS;
	/**
	 * Cap applied by parseDetails. With the table model's three column pairs, 18 details fill
	 * exactly 6 rows.
	 */
	private static final int MAX_NUMBER_OF_DETAILS = 18;
	public static final String PART_PREFIX = "PART"; //$NON-NLS-1$
	
	private ExceptionLogTableEntry logEntry;
	/**
	 * Set on each parse by addEventDetails or addPeriodicDetails before any counter is translated;
	 * getCounterTranslationTable reads it to choose the table.
	 */
	private boolean isZOS = false;
	
	/**
	 * Loaded only while null and then kept for all parsers. A map left empty or partial by a
	 * failed load is therefore never reloaded.
	 */
	private  static HashMap counterTranslationTableZOS;
	private  static HashMap counterTranslationTableUWO;
	/**
	 * All RESNLB1 keys, so a counter name is looked up in RESNLB1 only when it is one of its keys.
	 */
	private static HashSet<String> nlbKeys;
	
	static { 
		if (COPYRIGHT != COPYRIGHT) {
			System.out.println(COPYRIGHT);
		}
		IGNOREKEYSEVENT = new HashSet<>(); 
		IGNOREKEYSEVENT.add("TIMESTAMP"); //$NON-NLS-1$
		IGNOREKEYSEVENT.add("DB_NAME"); //$NON-NLS-1$
		
		IGNOREKEYSPERIODICUWO = new HashSet<>();
		for(int i = 0; i < PERIODIC_KEYS_UWO_OBNAME.length; ++i) {
			IGNOREKEYSPERIODICUWO.add(PERIODIC_KEYS_UWO_OBNAME[i]);
		}
		for(int i = 0; i < PERIODIC_KEYS_UWO_PARTNAME.length; ++i) {
			IGNOREKEYSPERIODICUWO.add(PERIODIC_KEYS_UWO_PARTNAME[i]);
		}
		
		IGNOREKEYSPERIODICZOS = new HashSet<>(); 
		for(int i = 0; i < PERIODIC_KEYS_ZOS.length; ++i) {
			IGNOREKEYSPERIODICZOS.add(PERIODIC_KEYS_ZOS[i]);
		}
		
		for(int i = 0; i < DB_NAME_COUNTERS.length; ++i) {
			IGNOREKEYSPERIODICUWO.add(DB_NAME_COUNTERS[i]);
			IGNOREKEYSPERIODICZOS.add(DB_NAME_COUNTERS[i]);
		}
		
		for(int i = 0; i < DB_PATH_COUNTERS.length; ++i) {
			IGNOREKEYSPERIODICUWO.add(DB_PATH_COUNTERS[i]);
			IGNOREKEYSPERIODICZOS.add(DB_PATH_COUNTERS[i]);
		}
		
		for(int i = 0; i < PARTITION_NUMBER_COUNTERS.length; ++i) {
			IGNOREKEYSPERIODICUWO.add(PARTITION_NUMBER_COUNTERS[i]);
			IGNOREKEYSPERIODICZOS.add(PARTITION_NUMBER_COUNTERS[i]);
		}
		
		nlbKeys = new HashSet<>();
		for(Enumeration<String> nlbk = RESNLB1.getKeys(); nlbk.hasMoreElements();)
			nlbKeys.add(nlbk.nextElement());
	}
	
	
	/**
	 * Creates a new parser for the given {@link ExceptionLogTableEntry}
	 * 
	 * @param entry the {@link ExceptionLogTableEntry}
	 */
	public ExceptionLogDetailParser(ExceptionLogTableEntry entry) { 
		// Only stores the entry; nothing is parsed until parseDetails runs.
		this.logEntry = entry; 
	}
	
	/**
	 * parses the {@link ExceptionLogTableEntry}s to an array of {@link ExceptionLogDetailInfo}s.
	 * @return the {@link ExceptionLogDetailInfo} which contains the detailed infos.
	 */
	public ExceptionLogDetailInfo[] parseDetails() {
		ArrayList<ExceptionLogDetailInfo> list = new ArrayList<>();
		addDetails(logEntry,list);
		
		// Removing from the end keeps the first 18 details, so the fixed rows, which are added
		// before the counter rows, survive. With 25 details, indexes 24 down to 18 are removed and
		// 0 to 17 remain.
		if(list.size() > MAX_NUMBER_OF_DETAILS) {
			for(int i = (list.size() - 1); i >= MAX_NUMBER_OF_DETAILS; --i) {
				list.remove(i);
			}
		}
		return list.toArray(new ExceptionLogDetailInfo[list.size()]);
	}
	
	private void addDetails(ExceptionLogTableEntry entry,ArrayList<ExceptionLogDetailInfo> list) {
		
		// The entry's type is fixed by its constructor from its first source entry. Any other
		// value throws, so no partial list is returned.
		if(entry.getType() == ExceptionType.PERIODIC_EXCEPTION) {
			addPeriodicDetails(list);
		} else if(entry.getType() == ExceptionType.EVENT_EXCEPTION) {
			addEventDetails(list);
		} else {
			throw new IllegalArgumentException("Unknown exception type.");
		}
	}
	
 
	private void addEventDetails(ArrayList<ExceptionLogDetailInfo> list) {
		// The flags true and false select the two ends of the source entries; their results are
		// used as latest and oldest.
		EventExceptionLogEntry latest = ExceptionLogUtilities.getFirstOrLatestEntryEvent(logEntry.getSourceEventExceptions(),true);
		EventExceptionLogEntry oldest = ExceptionLogUtilities.getFirstOrLatestEntryEvent(logEntry.getSourceEventExceptions(),false);
				
		// Must run before addCounterDetails below, since counter translation depends on this flag.
		isZOS = latest.getSubsystem().isZOS();
		
		addDetail(list, RESNLB1.getString("Event"), latest.getEventLabel()); //$NON-NLS-1$
		
		
		Subsystem sys = latest.getSubsystem();
		String dbname = ExceptionLogUtilities.getDBName(latest);
		String dsgName = sys.getGroupLogicName(); 
		String member = sys.getMemberName();
		// A partition id replaces the member name; for example, partition id 3 is shown as
		// "PART3".
		if(latest.getPartitionId() != null) {
			member = new StringBuilder(PART_PREFIX).append(latest.getPartitionId()).toString();
		}
		String hostName = sys.getHost();
		
		addDetail(list, RESNLB1.getString("BPA_UWO_REPORTING_PARAM_DB_NAME"), dbname); //$NON-NLS-1$
		addDetail(list, RESNLB1.getString("Group_name"), dsgName); //$NON-NLS-1$
		addDetail(list, RESNLB1.getString("Member_name"), member); //$NON-NLS-1$
		addDetail(list, RESNLB1.getString("SYSOVW_Host"), hostName); //$NON-NLS-1$
		
		HashMap oldR = oldest.getLogRecord();
		HashMap latR = latest.getLogRecord();
		
		// Stays "N/P" when the record or its TIMESTAMP counter is missing.
		String firstOccurence = N_P;
		String latestOccurence = N_P;
		if(oldR != null) {
			TODCounter tod =(TODCounter)oldR.get("TIMESTAMP"); //$NON-NLS-1$
			if(tod != null) {
				firstOccurence =tod.getOutputFormater().formatDate(tod.getValueAsCalendar());
			}	
		}
		if(latR != null) {
			TODCounter tod = (TODCounter)latR.get("TIMESTAMP"); //$NON-NLS-1$
			if(tod != null) {
				latestOccurence = tod.getOutputFormater().formatDate(tod.getValueAsCalendar());
			}
		}
		
		addDetail(list, RESNLB1.getString("SYSOVW_EXCP_FIRST_OCCURENCE"), firstOccurence); //$NON-NLS-1$
		addDetail(list, RESNLB1.getString("SYSOVW_EXCP_LATEST_OCCURENCE"), latestOccurence); //$NON-NLS-1$
		
		String specInfo = latest.getSpecificInformation();
		addDetail(list, RESNLB1.getString("Specific_Information"), specInfo); //$NON-NLS-1$
		
		
		// In event records DETAILS holds an ArrayList of counters, whereas the periodic path reads
		// a CounterTable under the same key.
		ArrayList clist = latR != null ? (ArrayList)latR.get("DETAILS") : null; //$NON-NLS-1$
		if(clist != null) {
			addCounterDetails(list, clist, IGNOREKEYSEVENT);
		}
	}
	
	/**
	 * A null table adds nothing.
	 */
	private void addCounterTableDetails(ArrayList<ExceptionLogDetailInfo> list, CounterTable table, HashSet ignoreKeys) {
	
		if(table != null) {
			for(Enumeration enumeration = table.elements();enumeration.hasMoreElements();) {
				Counter c = (Counter)enumeration.nextElement();
				addCounterDetails(list, c, ignoreKeys);
			}
		} //else do nothing
	}
	
	private void addCounterDetails(ArrayList<ExceptionLogDetailInfo> list, ArrayList counterList, HashSet ignoreKeys) {
		if(counterList != null) {
			for(int i = 0; i < counterList.size(); ++i) {
				Counter c = (Counter)counterList.get(i);
				addCounterDetails(list, c, ignoreKeys);
			}
		}
	}
	
	/**
	 * Filters run in order: ignored name, then empty formatted value, then missing label. A
	 * counter failing any of them produces no row at all rather than an "N/P" row.
	 */
	private void addCounterDetails(ArrayList<ExceptionLogDetailInfo> list, Counter counter, HashSet ignoreKeys) {
		String name = counter.getName(); 
		if(ignoreKeys.contains(name)) {
			return;
		}
		
		String value = ExceptionLogUtilities.formatCounter(counter); 
		if(value == null || value.length() == 0) {
			return;
		}

		String cTranslation = translateCounterName(counter);
		if(cTranslation != null) { 
			addDetail(list, cTranslation, value);
		}
	}
	
	/**
	 * Looks in the platform's XML table first, then falls back to RESNLB1. It returns null when
	 * neither knows the name, and the caller then drops the counter.
	 */
	private String translateCounterName(Counter c) {
		String label = null;
		HashMap m = getCounterTranslationTable();
		if(m!= null) {
			String tlabel = (String)m.get(c.getName()); 
			if(tlabel != null) {
				label = tlabel ;
			} else if(nlbKeys.contains(c.getName())){
				label = RESNLB1.getString(c.getName());
			}
		}
		
		return label;
	}
	
	
	
	
	/**
	 * Maps the symbname attribute of each PMCounter element to its label attribute, skipping
	 * elements that lack either one. A name present in both files keeps the label from the later
	 * file. Any exception stops loading and returns what was collected so far.
	 */
	private  HashMap<String, String> loadCounterTranslationTable(String[] filename) {
		HashMap<String, String> m = new HashMap<>();
		try {
			for(int i = 0; i < filename.length; ++i) {
				Root xmlRoot = XMLHandler.load(filename[i]); 
				for(Iterator elems = xmlRoot.getElementsByTagName("PMCounter"); elems.hasNext();) { //$NON-NLS-1$
					Element cur = (Element)elems.next();
					String sname = cur.getAttributeValue("symbname"); //$NON-NLS-1$
					String slabel = cur.getAttributeValue("label");  //$NON-NLS-1$
					if(sname != null && slabel != null) {
						m.put(sname, slabel);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return m;
	}
	
	/**
	 * Chooses the z/OS or UWO table by isZOS and loads it once, on the first call that finds it
	 * null.
	 */
	private  HashMap getCounterTranslationTable() {
		HashMap m = null;
		if(isZOS) {
			if(counterTranslationTableZOS == null) { 
				counterTranslationTableZOS = loadCounterTranslationTable(ZOS_DETAILS_XML_FILE_NAME);
			}
			m = counterTranslationTableZOS;
		} else {
			if(counterTranslationTableUWO == null) { 
				counterTranslationTableUWO = loadCounterTranslationTable(UWO_DETAILS_XML_FILE_NAME);
			}
			m = counterTranslationTableUWO;
		}
		
		return m;
	}
	
	

	
	/**
	 * Appends rows in a fixed order: threshold set; category, subcategory and field; warning and
	 * problem levels; UWO-only location rows; current value; UWO-only max/min, start and stop; and
	 * finally counters. Earlier rows are the ones kept when parseDetails trims the list to 18.
	 */
	private void addPeriodicDetails(ArrayList<ExceptionLogDetailInfo> list) {
		PeriodicExceptionLogEntry latestEntry =
				ExceptionLogUtilities.getFirstOrLatestEntryPeriodic(logEntry.getSourcePeriodicExceptions(), true);
		
		PeriodicExceptionLogEntry oldestEntry =
				ExceptionLogUtilities.getFirstOrLatestEntryPeriodic(logEntry.getSourcePeriodicExceptions(), false);
		
		isZOS = latestEntry.getSubsystem().isZOS();
		
		ThresholdConfigurationModel tcm = latestEntry.getThresholdSet();
		addPerThresholdConfModelDetails(tcm, list);
		
		ThresholdCounter tc = latestEntry.getThresholdCounter();
		addPerThresholdCounterDetails(tc, list);
		
		// The true and false flags select the two records used as latest and oldest. The start
		// value/time is read from the oldest record and the stop value/time from the latest.
		HashMap latestLogRecord =
				ExceptionLogUtilities.getFirstOrLatestLogRecord(latestEntry, true);
		HashMap oldestLogRecord =
				ExceptionLogUtilities.getFirstOrLatestLogRecord(oldestEntry, false);
		
		// Computed over all source entries, not only the latest one.
		HashMap maxRecord =
				ExceptionLogUtilities.getMaxMinLogRecord(this.logEntry.getSourcePeriodicExceptions());
		
		Double  curVal = null;
		TODCounter curTod = null;
		
		Double  maxVal = null;
		TODCounter maxTod = null;
		
		Double  startVal = null;
		TODCounter startTod = null;
		
		Double  stopVal = null;
		TODCounter stopTod = null;
		
		// Without a latest record, every value/time pair stays null and shows as "N/P ( N/P )".
		// Start values are also read only when a latest record exists.
		if(latestLogRecord != null) {
			curVal = (Double)latestLogRecord.get("VALUE"); //$NON-NLS-1$
			curTod = (TODCounter)latestLogRecord.get("TIMESTAMP"); //$NON-NLS-1$
			if(oldestLogRecord != null) {
				startVal = (Double)oldestLogRecord.get("STARTVALUE"); //$NON-NLS-1$
				startTod = (TODCounter)oldestLogRecord.get("STARTTIME"); //$NON-NLS-1$
			}
			stopVal = (Double)latestLogRecord.get("STOPVALUE"); //$NON-NLS-1$
			stopTod = (TODCounter)latestLogRecord.get("STOPTIME"); //$NON-NLS-1$
		}
		
		if(maxRecord != null) {
			maxVal = (Double)maxRecord.get("MAXMINVALUE"); //$NON-NLS-1$
			maxTod = (TODCounter)maxRecord.get("MAXMINTIME"); //$NON-NLS-1$
		}
		
		// Index 0 holds the warning level and index 1 the problem level.
		String[] thres = ExceptionLogUtilities.getThresholds(latestEntry);
		addDetail(list, RESNLB1.getString("Warning_Level"), thres[0]);
		addDetail(list, RESNLB1.getString("Problem_Level"), thres[1]);
		
		if(!isZOS) {
			addDetail(list, RESNLB1.getString("BP322"), ExceptionLogUtilities.getDBPath(latestEntry)); //$NON-NLS-1$
			addDetail(list, RESNLB1.getString("BP321"), ExceptionLogUtilities.getDBName(latestEntry)); //$NON-NLS-1$
			String partname = N_P;
			partname = logEntry.getSecondObjectName();
			addDetail(list, RESNLB1.getString("BP5152"), partname); //$NON-NLS-1$
			addDetail(list, RESNLB1.getString("TBL863"), ExceptionLogUtilities.getPartitionNumber(latestEntry)); //$NON-NLS-1$
		}
		
		// Shown on every platform, whereas the rows below appear only when isZOS is false.
		addDetail(list,RESNLB1.getString("VALUE"), curVal, curTod);
		
		if(!isZOS) {
			addDetail(list,RESNLB1.getString("DATASETTER_EXPMINMAX"), maxVal, maxTod);
			addDetail(list,RESNLB1.getString("crdSti"), startVal, startTod);
			addDetail(list,RESNLB1.getString("crdSto"), stopVal, stopTod);
		}
		
		
		if(latestLogRecord != null) {
			CounterTable ct = (CounterTable) latestLogRecord.get("DETAILS"); //$NON-NLS-1$
			if(ct != null) {
				// The ignore set matches the platform, so counters already shown in fixed rows are
				// not repeated.
				HashSet ignoreMap = IGNOREKEYSPERIODICUWO;
						
				if(isZOS) {
					ignoreMap = IGNOREKEYSPERIODICZOS;
				} 
				
				addCounterTableDetails(list, ct, ignoreMap);
			}
		}
	}
	
	private void addPerThresholdConfModelDetails(ThresholdConfigurationModel tcm,
			                                     ArrayList<ExceptionLogDetailInfo> list)  { 
		
		// Stays "N/P" when the entry has no threshold set.
		String thresset = N_P; 
		if(tcm != null) {
			thresset = tcm.getThresholdName(); 
		}
		addDetail(list, RESNLB1.getString("XPRO_Threshold_set_1"), thresset);
	}
	
	private void addPerThresholdCounterDetails(ThresholdCounter tc,
			                                   ArrayList<ExceptionLogDetailInfo> list) { 
		
		String category = N_P; 
		String subcategory = N_P; 
		String field = N_P; 
		
		// Each of category, subcategory and field keeps "N/P" when its part of the chain from
		// counter to subcategory to category is null.
		if(tc != null) {
			ThresholdSubcategory subcat = tc.getSubcategory(); 
			if(subcat != null) {
				ThresholdCategory cat = subcat.getCategory();
				if(cat != null) {
					category = cat.getLabel(); 
				}
				subcategory = subcat.getLabel(); 
			}
			field = tc.getLabel();
		}
		
		addDetail(list, RESNLB1.getString("SYSHLTH_CATEGORY"), category);
		addDetail(list, RESNLB1.getString("SYSHLTH_COLSUBCAT"), subcategory);
		addDetail(list, RESNLB1.getString("Exception_Field"), field);
	}
	
	private void addDetail(ArrayList<ExceptionLogDetailInfo> list, String label, String value) {
		value = replaceEmptyStrings(value); 
		list.add(new ExceptionLogDetailInfo(label, value)); 
	}
	
	/**
	 * Builds "value ( time )" with the number formatted by formatNumber with argument 2. A missing
	 * part shows as "N/P", so a value without a timestamp gives "<number> ( N/P )".
	 */
	private void addDetail(ArrayList<ExceptionLogDetailInfo> list, String label, Double value, TODCounter timestamp) {
		
		MessageFormat mf = new MessageFormat( ("{0} ( {1} )")); 
		
		String dval = N_P; 
		String tval = N_P; 
		
		if(value != null) {
			OutputFormater of = new OutputFormater();
			dval = of.formatNumber(value.doubleValue(), 2);
		}
		
		if(timestamp != null) {
			tval = timestamp.getOutputFormater().formatDate(timestamp.getValueAsCalendar());
		} 
		
		String val = mf.format(new Object[] {dval,tval});
		
		addDetail(list, label, val); 
	}
	
	/**
	 * Maps null and whitespace-only input to "N/P" and returns any other input unchanged, without
	 * trimming it.
	 */
	private String replaceEmptyStrings(String input) {
		String ret = N_P; 
		if(input != null && input.trim().length() > 0) {
			ret = input;
		}
		
		return ret;
	}
	
}
