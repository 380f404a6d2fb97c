package com.ibm.db2pm.sysovw.model.excovw;

import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.exception.model.log.ExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Table model that merges source log entries into one row per key from createKey. It hides rows
 * the user deleted until a newer occurrence arrives, and shows at most MAX_LOG_SIZE rows from the
 * last MAX_RETENTION_TIME. Shown rows are cached in entries until invalidateEntryCache.
 */
public abstract class ExceptionLogTableModel extends AbstractTableModel
implements EventExceptionLogListener,PeriodicExceptionLogListener,
SortedTableHeaderListener, ExceptionLogConstants
{

	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Example Vendor 1985, 2009.\n");
	
	/**
	 * Delimiter used to store a HashMap in a Sting-Structure.
	 */
	private static final String TIMESTAMP_DELIMITER = "__TIMESTAMP__";
	
	//maximum number of entries
	private static final int MAX_LOG_SIZE = 10;
	
	//max retention time for display 1 week = 24*60*60*1000*7 = 604800000 milliseconds
	private static final long MAX_RETENTION_TIME = 604800000;
	
	//length of time (deletion settings will be delete from persistence file)
	// 14 days = 24*60*60*1000*14 = 1.209.600.000 milliseconds
	private static final long SETTINGS_DELETION_TIME = 1209600000;
	
	private static final String[] COLUMNTITLES;
	
	/**
	 * These three are compared by identity (==) in createCombinedEntryMap, and the private
	 * ChangeType constructor keeps them the only instances.
	 */
	protected static final ChangeType CHG_TYPE_NEW;
	protected static final ChangeType CHG_TYPE_CHANGED;
	protected static final ChangeType CHG_TYPE_REMOVED;
	
	private static final String KEY_DELETEDENTRIES = "DELETEDENTRIES";
	private static final String KEY_VISITEDENTRIES = "VISITEDENTRIES";
	private static final String KEY_LASTOCCURENCE = "LASTOCCURENCE";
	
	static {
		if (COPYRIGHT != COPYRIGHT)
			System.out.println(COPYRIGHT);
			
		COLUMNTITLES = new String[] {
			"",
			ExceptionLogConstants.RESNLB1.getString("X_TAB_COL_HEADER_NAME"),
			ExceptionLogConstants.RESNLB1.getString("BPA_OPL_1_OBJECT_PLACEMENT_TABLE_HEADER"),
			ExceptionLogConstants.RESNLB1.getString("BP5152"),
			ExceptionLogConstants.RESNLB1.getString("SYSOVW_EXCP_FREQUENCY"),
			ExceptionLogConstants.RESNLB1.getString("Timestamp"),
			"",
		};
		
		CHG_TYPE_NEW = new ChangeType("NEW");
		CHG_TYPE_CHANGED = new ChangeType("CHANGED");
		CHG_TYPE_REMOVED = new ChangeType("REMOVED");
	}
	
	/**
	 * Keyed by entry id, which is the createKey value, so there is one row per key.
	 */
	private HashMap<String,ExceptionLogTableEntry> entryMap;
	private ArrayList<ExceptionLogTableModelChangedListener> listenerList = new ArrayList<ExceptionLogTableModelChangedListener>();
	/**
	 * Cached view after filtering, time limiting and sorting; null means the next getEntries
	 * rebuilds it.
	 */
	private ExceptionLogTableEntry entries[];
	private ExceptionLogTableEntryFilter mFilter;
	private ExceptionLogTableEntryComparator mComparator;
	private TODCounter timestampOfLastChange = null;
	private TimeZone serverTimeZone = TimeZone.getDefault();
	
	//contains all deleted entries and the timestamps for deletion 
	private HashMap<String,Long> deletedEntriesMap;
	//contains all visited entries and the timestamps for visiting
	private HashMap<String,Long> visitedEntriesMap;
	
	//contain group keys with "last occurence" timestamp
	private HashMap<String,Long> lastOccurenceOfEntriesMap;
	
	public ExceptionLogTableModel() {
		entryMap = new HashMap<String,ExceptionLogTableEntry>();
		mComparator = null;
		deletedEntriesMap = new HashMap<String, Long>();
		visitedEntriesMap = new HashMap<String,Long>();
		lastOccurenceOfEntriesMap = new HashMap<String,Long>();
	}

	public void addChangeListener(ExceptionLogTableModelChangedListener listener) {
		listenerList.add(listener);
	}

	public void removeChangeListener(ExceptionLogTableModelChangedListener listener) {
		listenerList.remove(listener);
	}

	public void sortSelectionChanged(TableColumn column, boolean down) {
		// The cache is dropped first, so the rebuild inside setSortComparator runs with the null
		// comparator and keeps the order left by filterEntriesByTime.
		if (column==null) {
			invalidateEntryCache();
			setSortComparator(null);
		} else {
			int ix = column.getModelIndex();
			setSortComparator(new ExceptionLogTableEntryComparator(ix, !down));
		}
	}

	public int getRowCount() {
		int cnt = 0;
		ExceptionLogTableEntry e[] = getEntries();
		if (e!=null) cnt = e.length;
		return cnt;
	}

	public int getColumnCount() {
		return COLUMNTITLES.length;
	}

	public Object getValueAt(int row, int col) {
		ExceptionLogTableEntry[] ents = getEntries();
		ExceptionLogTableEntry ret = null;
		// A row past the end yields null instead of throwing; col is ignored because every column
		// shows the whole entry.
		if (row < ents.length)
			ret = ents[row];
		return ret;
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return ExceptionLogTableEntry.class;
	}
	
	@Override
	public String getColumnName(int col) {
		return COLUMNTITLES[col];
	}

	public void changedLogEntries(ArrayList logEntries) {
		processEntries(logEntries, CHG_TYPE_CHANGED);
	}

	public void changedLogEntries(Subsystem subsystem, TODCounter when, ArrayList logEntries) {
		processEntries(logEntries, CHG_TYPE_CHANGED);
	}
	
	public void newLogEntries(ArrayList logEntries) {
		processEntries(logEntries, CHG_TYPE_NEW);
	}

	public void newLogEntries(Subsystem subsystem, TODCounter when, ArrayList logEntries) {
		processEntries(logEntries, CHG_TYPE_NEW);
	}

	public void removedLogEntries(ArrayList logEntries) {
		processEntries(logEntries, CHG_TYPE_REMOVED);
	}
	
	/**
	 * Finds the newest latest-timestamp over the shown rows, or null if there is none. A row of
	 * unknown type stops the scan and keeps what was found so far.
	 */
	private void updateTimeStamp() {
		timestampOfLastChange = null;
		
		if (getEntries() != null) {
			for (ExceptionLogTableEntry elte : getEntries()) {
				ExceptionLogEntry sourceEntries[] = null;
				if (elte.getType() == ExceptionType.EVENT_EXCEPTION)
					sourceEntries = elte.getSourceEventExceptions();
				else if (elte.getType() == ExceptionType.PERIODIC_EXCEPTION)
					sourceEntries = elte.getSourcePeriodicExceptions();
				else {
					assert false : "Unsupported type of exception.";
					return;
				}
				TODCounter tod = getLatestTimeStamp(sourceEntries);
				if (tod != null) {
					if (timestampOfLastChange == null)
						timestampOfLastChange = tod;
					else if (tod.getValueAsCalendar().after(timestampOfLastChange.getValueAsCalendar()))
						timestampOfLastChange = tod;
				}
			}
		}
	}
	
	public void setFilter(ExceptionLogTableEntryFilter filter) {
		mFilter = filter;
		invalidateEntryCache();
	}

	public void setSortComparator(ExceptionLogTableEntryComparator comparator) {
		mComparator = comparator;
		sortEntries(getEntries());
	}

	/**
	 * The deletion stamp is the entry's own latest timestamp, not the current time. createEntry
	 * shows the id again only if a source entry is newer than that stamp.
	 */
	public void deleteEntry(ExceptionLogTableEntry entry) {
		/*
		 * The deletion time is remembered, so the entry stays hidden until 
		 * an entry with the same id occurs again with a newer timestamp.
		 */
		String id = entry.getId();
		deletedEntriesMap.put(id, Long.valueOf(entry.getTimestamp().getValueAsCalendar().getTimeInMillis()));
		
		if(entryMap.containsKey(id)) {
			entryMap.remove(id);
			invalidateEntryCache();
		}
	}

	public TODCounter getTimeStampofLastChange() {
		// Null means not computed since the last invalidation; computing it may rebuild the row
		// cache.
		if (timestampOfLastChange == null)
			updateTimeStamp();
		
		return timestampOfLastChange;
	}
	
	public TimeZone getTimeZone() {
		return serverTimeZone;
	}
	
	/**
	 * Sets the deleted entries with the delivered Strings.
	 * The delimiter is {@link #TIMESTAMP_DELIMITER}.
	 * @param delIds
	 */
	private void setDeletedEntries(String[] delIds) {
		decodeSettings(deletedEntriesMap, delIds);
	}
	
	/**
	 * Returns the Strings of the Ids of deleted entries plus the deletion stamp
	 * with the Format [id+delimiter+deletionStamp]
	 */
	private String[] getDeletedEntries() {
		return encodeSettings(deletedEntriesMap);
	}
	
	/**
	 * Returns the Strings of the Ids of visited entries with the Format: 
	 * [id+delimiter+visitStamp]
	 */
	private String[] getVisitedEntries() {
		// Only rows currently shown are saved, after filter, retention and size limits; a visiting
		// stamp of 0 counts as not visited.
		ArrayList<String> al = new ArrayList<String>();
		ExceptionLogTableEntry [] en = this.getEntries();
		for(int i=0; i < en.length; i++){
			String id = en[i].getId();
			long l = en[i].getVisitingTimestamp();
			if(l != 0)
				al.add(id + TIMESTAMP_DELIMITER + l);
		}
		return al.toArray(new String[al.size()]);
	}
	
	/**
	 * Sets the visited entries with the delivered Strings.
	 * The delimiter is {@link #TIMESTAMP_DELIMITER}.
	 * @param ids
	 */
	private void setVisitedEntries(String[] ids) {
		decodeSettings(visitedEntriesMap, ids);
	}
	
	/**
	 * Sets the last occurences for each group key with the last timestamp for
	 * this group.
	 * @param ids
	 */
	private void setLastOccurenceOfEntries(String[] ids) {
		decodeSettings(lastOccurenceOfEntriesMap, ids);
	}
	
	/**
	 * Returns all group keys of this table model with its last occurence timestamp
	 * as String Arrays.
	 */
	private String[] getLastOccurenceOfEntries() {
		return encodeSettings(lastOccurenceOfEntriesMap);
	}
	
	public void storeSettings(String persistenceKey) {
		// Expired keys are purged before writing so they are not persisted again.
		cleanSettingsMap();
		storeSetting(persistenceKey, KEY_DELETEDENTRIES, getDeletedEntries());
		storeSetting(persistenceKey, KEY_VISITEDENTRIES, getVisitedEntries());
		storeSetting(persistenceKey, KEY_LASTOCCURENCE, getLastOccurenceOfEntries());
	}
	
	public void restoreSettings(String persistenceKey) {
		// decodeSettings adds into the existing maps without clearing them, so restored stamps
		// overwrite same keys and keep others.
		setDeletedEntries(loadSettings(persistenceKey, KEY_DELETEDENTRIES));
		setVisitedEntries(loadSettings(persistenceKey, KEY_VISITEDENTRIES));
		setLastOccurenceOfEntries(loadSettings(persistenceKey, KEY_LASTOCCURENCE));
	}
	
	
	// loads the settings stored for the key and returns them as Strings
	private String[] loadSettings(String persistenceKey, String key) {
		Object obj = PersistenceHandler.getPersistentObject(persistenceKey,key);
		String s[] = new String[0];
		if(obj != null ) {
			// The stored object must be an Object[]; each element is turned into a String with
			// toString. A missing setting gives an empty array.
			Object[] arr = (Object[])obj;
			s = new String[arr.length];
			for(int i=0; i<arr.length; i++){
				s[i] = arr[i].toString();
			}
			return s;
		}
		return s;
	}
	
	// stores the settings for the key, or deletes them if there are none
	private void storeSetting(String persistenceKey, String key, String[] settings) {
		// An empty setting removes the stored key so old values do not come back on restore.
		if(settings == null || settings.length == 0)
			PersistenceHandler.deletePersistentObject(persistenceKey, key);
		else
			PersistenceHandler.setPersistentObject(persistenceKey, key, settings);
	}
	
	
	/*
	 * Clean up the stored settings:
	 * If the lastOccurenceTS of an entry is older than 14 days (SETTINGS_DELETION_TIME),
	 * all map entries of this group key will deleted.
	 */
	private void cleanSettingsMap() {
		// Keys are copied because the loop removes from the map; removing during keySet iteration
		// would throw ConcurrentModificationException.
		Iterator<String> it = lastOccurenceOfEntriesMap.keySet().iterator();
		ArrayList<String> keys = new ArrayList<String>();
		while(it.hasNext())
			keys.add(it.next());
		long curTS = System.currentTimeMillis();
		String id;
		Long lastOccurenceTS;
		for(int i=0; i<keys.size(); ++i){
			id = keys.get(i);
			lastOccurenceTS = lastOccurenceOfEntriesMap.get(id);
			if (lastOccurenceTS == null)
				continue;
			// Example: last seen 15 days ago is 1,296,000,000 ms, which exceeds 1,209,600,000, so
			// the id leaves all three maps. Ids with no last-occurrence stamp are never purged
			// here.
			if(curTS - lastOccurenceTS > SETTINGS_DELETION_TIME){
				deletedEntriesMap.remove(id);
				visitedEntriesMap.remove(id);
				lastOccurenceOfEntriesMap.remove(id);
			}
		}
	}
	
	/**
	 * Updates the HashMap using the Strings of the delivered String-Array.
	 * The format of the String is specified as followed: 
	 * [key + delimiter + stamp]
	 * The delimiter is {@link #TIMESTAMP_DELIMITER}.
	 * @param map
	 * @param settings
	 */
	private void decodeSettings(HashMap<String,Long> map, String[] settings) {
		String[] st;
		if(settings != null && settings.length > 0){
			for(int i=0; i < settings.length; i++) {
				// split takes a regex; the delimiter holds only letters and underscores, so it
				// matches literally. "ABC__TIMESTAMP__12345" gives "ABC" and 12345. An id
				// containing the delimiter, or an empty stamp, gives other than two parts and is
				// skipped. A bad number is ignored.
				st = settings[i].split(TIMESTAMP_DELIMITER);
				if(st.length == 2){
					try{
						long l = Long.parseLong(st[1]);
						map.put(st[0], new Long(l));
					} catch (NumberFormatException nfe){} 
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private String[] encodeSettings(HashMap map){
		ArrayList<String> al = new ArrayList<String>();
		Iterator i = map.keySet().iterator();
		String k;
		Long l;
		while(i.hasNext()){
			k = (String)i.next(); l = (Long)map.get(k);
			al.add(k + TIMESTAMP_DELIMITER + l);
		}
		return al.toArray(new String[al.size()]);
	}
	
	protected ExceptionLogTableEntry getEntry(String id) {
		return entryMap.get(id);
	}

	private void setEntry(ExceptionLogTableEntry entry) {
		entryMap.put(entry.getId(), entry);
		// The entry's latest timestamp becomes its last occurrence, which cleanSettingsMap uses
		// for expiry.
		lastOccurenceOfEntriesMap.put(entry.getId(), Long.valueOf(entry.getTimestamp().getValueAsCalendar().getTimeInMillis()));
	}
	
	protected void removeEntry(ExceptionLogTableEntry entry) {
		entryMap.remove(entry.getId());
	}

	private void processEntries(ArrayList list, ChangeType type) {
		
		if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.DETAILED))
			TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "ExceptionLogTableModel: Processing <" + list.size() + "> new or changed log (source) entries.");
		
		// Order matters: merge first, then apply stored deletion and visited stamps to the new
		// rows, then rebuild the view.
		updateEntrySet(list, type);
		restoreDeletionAndVisitingSettings();
		invalidateEntryCache();
	}
	
	public void invalidateEntryCache() {
		// Listeners are notified only if a cache existed. modelAboutToChange fires before the
		// cache is cleared, and the table event fires after.
		if (entries!=null) {
			fireModelAboutToChange();
			entries = null;
			timestampOfLastChange = null;
			fireTableDataChanged();
		}
	}
	
	/**
	 * Build order: custom filter, then the time filter, which sorts by timestamp and truncates,
	 * then the user sort. The user sort therefore orders only the retained rows.
	 */
	private synchronized ExceptionLogTableEntry[] getEntries() {
		if (entries==null) {
			entries = entryMap.values().toArray(new ExceptionLogTableEntry[entryMap.size()]);
			if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.DETAILED))
				TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "ExceptionLogTableModel.getEntries: Checking <" + entries.length + "> summary entries.");

			entries = filterEntries(entries);
			if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.DETAILED))
				TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "ExceptionLogTableModel.getEntries: Checking <" + entries.length + "> summary entries after custom filtering.");

			entries = filterEntriesByTime(entries);
			if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.DETAILED))
				TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "ExceptionLogTableModel.getEntries: Checking <" + entries.length + "> summary entries after time filtering.");

			sortEntries(entries);
			fireModelChanged();
		}
		
		return entries;
	}

	/*
	 * Sort entries depending on the creation time.
	 * Entries from the first one older than MAX_RETENTION_TIME on are dropped,
	 * and at most MAX_LOG_SIZE entries are returned.
	 */
	private ExceptionLogTableEntry[] filterEntriesByTime(ExceptionLogTableEntry[] all) {
		// Sorts by column 5 (timestamp). Cutting at the first over-age row relies on this order
		// putting newer rows first.
		Arrays.sort(all, new ExceptionLogTableEntryComparator(5, false));
		long curtime = System.currentTimeMillis();
		int ix = -1;
		for(int i = 0; i < all.length; i++){
			long eTime = all[i].getTimestamp().getValueAsCalendar().getTimeInMillis();
			//check if entry is older than the defined MAX_RETENTIONTIME
			if(curtime - eTime > MAX_RETENTION_TIME){
				ix = i;
				break;
			}
		}
		if(ix != -1){
			// ix of 0 leaves an empty array.
			ExceptionLogTableEntry e[] = new ExceptionLogTableEntry[ix];
			System.arraycopy(all, 0, e, 0, ix);
			all = e;
		}
		//show only the first x entries
		if(all.length > MAX_LOG_SIZE){
			ExceptionLogTableEntry e[] = new ExceptionLogTableEntry[MAX_LOG_SIZE];
			System.arraycopy(all, 0, e, 0, 10);
			all = e;
		}
		return all;
	}

	private void sortEntries(ExceptionLogTableEntry[] unsorted) {
		// Sorts in place; from setSortComparator this reorders the cached array itself.
		if (mComparator != null)
			Arrays.sort(unsorted, mComparator);
	}

	private ExceptionLogTableEntry[] filterEntries(ExceptionLogTableEntry[] all) {
		// A null filter returns the same array unchanged.
		ExceptionLogTableEntry ret[] = all;
		if (mFilter != null) {
			ArrayList<ExceptionLogTableEntry> list = new ArrayList<ExceptionLogTableEntry>();
			for (int i=0; i<all.length; i++)
				if (mFilter.accepts(all[i]))
					list.add(all[i]);
			
			ret = list.toArray(new ExceptionLogTableEntry[list.size()]);
			return ret;
		} else
			return ret;
	}
	
	/* 
	 * For each entry in entryMap:
	 * Check if this entry is a deleted (deleted by the user) entry:
	 * 	If yes and its creation timestamp is not newer than its deletion timestamp,
	 * 	the entry is removed from entryMap.
	 *  Otherwise, check whether this entry was visited previously and restore timestamp
	 */
	private void restoreDeletionAndVisitingSettings() {
		boolean changed = false;
		// Keys are copied because checkEntryDeletion removes from entryMap inside the loop.
		Iterator<String> k = entryMap.keySet().iterator();
		ArrayList<String> keys = new ArrayList<String>();

		while(k.hasNext()){
			keys.add(k.next());
		}
		
		for(int i=0; i<keys.size(); i++){
			String id = keys.get(i);
			ExceptionLogTableEntry e = entryMap.get(id);
			// A removed row is skipped for visited-stamp restore.
			if(checkEntryDeletion(e))
				changed = true;
			else {
				//restore visited timestamps
				Long vt = visitedEntriesMap.get(e.getId());
				if(vt != null)
					e.setVisitingTimestamp(vt);
			}
		}
		if(changed)
			invalidateEntryCache();
	}
	
	/*
	 * Returns true if the entry was deleted previously by the user and has been removed again.
	 */
	private boolean checkEntryDeletion(ExceptionLogTableEntry entry){
		// Removes the row when its timestamp is not newer than the deletion stamp, as in
		// createEntry.
		boolean ret = false;
		Long dtime = deletedEntriesMap.get(entry.getId());
		if(dtime != null){
			long etime = entry.getTimestamp().getValueAsCalendar().getTimeInMillis();
			if(etime <= dtime) {
				long ltime = etime > dtime.longValue() ? etime : dtime.longValue();
				deletedEntriesMap.put(entry.getId(), Long.valueOf(ltime));
				entryMap.remove(entry.getId());
				ret = true;
			}
		}
		return ret;
	}
	
	
	/**
	 * Hooks for subclasses; sourceEntries are the merged source log entries of one key.
	 */
	protected abstract TODCounter getLatestTimeStamp(Object[] sourceEntries);
	protected abstract String createKey(Object[] sourceEntries);
	/**
	 * Gets the deletion stamp in milliseconds. A null or empty result means nothing newer remains,
	 * and no row is created.
	 */
	protected abstract Object[] filterOldSourceEntries(Object[] sourceEntries, long deletionTime);
	protected abstract Icon getSeverityIcon(Object[] sourceEntries);
	protected abstract String getSeverityName(Object[] sourceEntries);
	protected abstract String getDescription(Object[] sourceEntries);
	protected abstract String getObjectName(Object[] sourceEntries); 
	protected abstract String getSecondObjectName(Object[] sourceEntries);
	protected abstract String getMemberName(Object[] sourceEntries);
	protected abstract Subsystem getSubsystem(Object[] sourceEntries);
	protected abstract String getDatabaseName(Object[] sourceEntries);
	
	/**
	 * Returns null while the key is deleted and no newer source exists. getLatestTimeStamp must
	 * not return null here. Display fields use all sources, but the row keeps only those left
	 * after filterOldSourceEntries.
	 */
	protected ExceptionLogTableEntry createEntry(Object[] sourceEntries) {
		ExceptionLogTableEntry en = null;
		
		TODCounter timestamp = getLatestTimeStamp(sourceEntries);
		long ltimestamp = timestamp.getValueAsCalendar().getTimeInMillis();
		String id = createKey(sourceEntries);
		Long delTs = deletedEntriesMap.get(id);
		
		/*
		 * Check if this entry is a deleted entry.
		 * Check if the entries has an newer creation timestamp than its deletion timestamp.
		 * If there are newer Exceptions, the Exception entry is no longer marked as deleted and will be added to the model.
		 * (otherwise return null)
		 */
		if(delTs == null || delTs < ltimestamp){
			Object[] sE = sourceEntries;
			if (delTs != null) {
				sE = filterOldSourceEntries(sourceEntries, delTs);
			}
			if (sE != null && sE.length > 0) {
				Icon icon = getSeverityIcon(sourceEntries);
				String sevName = getSeverityName(sourceEntries);
				String description = getDescription(sourceEntries);			
				String objectname = getObjectName(sourceEntries);
				String dbname = getDatabaseName(sourceEntries);
				String secondobjectname = getSecondObjectName(sourceEntries);
				String memName = getMemberName(sourceEntries);
				Subsystem subsystem = getSubsystem(sourceEntries);
				en = new ExceptionLogTableEntry(icon, description, objectname, dbname, secondobjectname, timestamp, subsystem, id, sE, sevName);
				if (memName != null)
					en.setMemberName(memName);
			}
		}
		return en;
	}

	@SuppressWarnings("unchecked")
	private void updateEntrySet(ArrayList newOrChangedEntries, ChangeType type) {
		HashMap<String,HashSet<Object>> combined = createCombinedEntryMap(newOrChangedEntries,type);
		ArrayList<ExceptionLogTableEntry> ale = new ArrayList<ExceptionLogTableEntry>();
				
		Iterator ki = combined.keySet().iterator();
		while(ki.hasNext()) {
			String k = (String)ki.next();
			HashSet<Object> s = combined.get(k);
			Object[] ob = s.toArray(new Object[s.size()]);
			ExceptionLogTableEntry newEn = createEntry(ob);
			if (newEn!= null) 
				ale.add(newEn);
		}
		
		for(int i=0; i<ale.size();i++) {
			ExceptionLogTableEntry elte = ale.get(i);
			setEntry(elte);
		}
		
		if (type == CHG_TYPE_REMOVED) {
			for(int i=0; i<newOrChangedEntries.size();i++) {
				String k = createKey(new Object[] {newOrChangedEntries.get(i)});
				if (!combined.containsKey(k))
					entryMap.remove(k);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private HashMap<String,HashSet<Object>> createCombinedEntryMap(ArrayList newOrChanged, ChangeType type) {
		HashSet<String> keys = new HashSet<String>();
		for(int i=0; i<newOrChanged.size();i++) {
			Object e = newOrChanged.get(i);
			// The key is computed per single source, so all sources of one group must yield the
			// same createKey.
			keys.add(createKey(new Object[] {e}));
		}
		
		HashMap<String,HashSet<Object>> map = new HashMap<String,HashSet<Object>>();
		Iterator ki = keys.iterator();
		while (ki.hasNext()) {
			String k = (String)ki.next();
			ExceptionLogTableEntry le = getEntry(k);
			if (le!=null) {
				Object old[];
				if (le.getType()==ExceptionType.EVENT_EXCEPTION)
					old = le.getSourceEventExceptions();
				else if (le.getType()==ExceptionType.PERIODIC_EXCEPTION)
					old = le.getSourcePeriodicExceptions();
				else
					throw new IllegalArgumentException("Unsupported type of exception.");

				HashSet<Object> s = map.get(k);
				if (s==null) {
					s = new HashSet<Object>();
					map.put(k,s);
				}
				
				for (int i=0; i<old.length; i++)
					s.add(old[i]);
			}
		}
		
		for(int i=0; i<newOrChanged.size();i++) {
			Object e = newOrChanged.get(i);
			String k = createKey(new Object[] {e});
			HashSet<Object> s = map.get(k);
			if (s==null) {
				s = new HashSet<Object>();
				map.put(k,s);
			}
			
			if (type == CHG_TYPE_REMOVED)
				s.remove(e);
			else
				s.add(e);
		}
		
		// A key whose set ends empty, for example after removing its last source, gets no entry
		// from this pass.
		ki = map.keySet().iterator();
		while (ki.hasNext()) {
			Object k = ki.next();
			HashSet<Object> s = map.get(k);
			if (s.isEmpty())
				ki.remove();
		}
		
		return map;
	}

	private void fireModelChanged() {
		// Iterates from the end so a listener can remove itself during the callback without
		// another listener being skipped.
		for (int i=listenerList.size()-1; i>=0; i--)
			listenerList.get(i).modelChanged(this);
	}
	
	private void fireModelAboutToChange() {
		for (int i=listenerList.size()-1; i>=0; i--)
			listenerList.get(i).modelAboutToChange(this);
	}

	/**
	 * Fixed set of constants; the private constructor allows only the static instances.
	 */
	protected static class ChangeType {
		private String enumName;
		
		private ChangeType(String name) {
			this.enumName = name;
		}
		
		@Override
		public String toString() {
			return enumName;
		}
	}
	

}
