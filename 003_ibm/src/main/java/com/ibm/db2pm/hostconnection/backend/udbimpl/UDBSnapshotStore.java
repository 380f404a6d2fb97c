package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.DummyModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * This class is the actual snapshot store of a UDB/LUW database.
 */

public class UDBSnapshotStore extends SnapshotStore {

	/** The string that gets replaced by the schema to use */
	private final static String SCEMAPOSITION = "[#SCEMA#]";

	private static final String COL_MEMBER = "MEMBER";
	private static final String COL_MEMBER_ID = "MEMBER_ID";

	private static final String MEMBER_GLOBAL = "GLOBAL";
	private static final String MEMBER_PREFIX = "PART";

	private static final String SP_PMGET = "PMGET";
	private static final String SP_PMGETPS = "PMGETPS";

	private static final String INTERVAL_TO = "INTERVAL_TO = ?";

	/** Warning codes of the PMGET stored procedures that are ignored **/

	public static final int PMGET_WARN_CODE_GLOBAL_DISABLED = 11;
	public static final int PMGET_WARN_EMPTY_PARTITIONSET = 12;

	/** Category sets that have more than one "main" category */
	private final static Map<String, String[]> CATEGORYSETS = new HashMap<String, String[]>();

	static {
		// Each member of a set maps to the whole set, so requesting either one as main category
		// selects from both.
		CATEGORYSETS.put("WLM_DEFINITIONS", new String[] { "WLM_DEFINITIONS","WLM_STATS" });
		CATEGORYSETS.put("WLM_STATS", new String[] { "WLM_DEFINITIONS","WLM_STATS" });
	}

	/**
	 * The system-wide row limit used when the rowlimit property is missing or unusable.
	 */
	private final static int MAXROWS = 1000;

	private static Map<String, ISnapshotProcessorFactory> processorMap = new HashMap<String, ISnapshotProcessorFactory>();

	/** the number of times each processor factory was registered. */
	private static Map<String, Integer> processorRegisterCountMap = new HashMap<String, Integer>();

	/**
	 * the system-wide row limit, read once from a system property.
	 */
	private static int realMaxRows = -1;

	/** The pool of sessions that this snapshot store gets data from */
	private UDBSessionPool sourcePool = null;
	/** A hashMap of all actual counters and their counter tables */
	private HashMap defaultMap = null;
	/** When a user requests specific values this map will contain those */
	private HashMap userMap = null;
	/** A hashMap of query statements for the default tables */
	private HashMap defaultQueries = null;
	/** A hashMap of query statements for specific user use */
	private HashMap userQueries = null;
	/** A hashmap that contains qualifier lists for each table found to be part of the snapshot */
	private HashMap qualMap = null;
	/** Special qualifier statements per table */
	private Map<String,String> specQualifierStatements = new HashMap<String, String>();
	/** The last data retrieved */
	private HashMap storedBuffer = null;
	/** The data currently selected */
	private HashMap latestBuffer = null;
	/** The hash code of the current user field list */
	private int userHashCode = 0;
	/** The time of the last stored data */
	private TODCounter storedTime = null;
	/** the time of the latest data */
	private TODCounter latestTime = null;
	/** the partition/member that is monitored by this snapshot store */
	private AbstractModelObject monitoredObject = null;
	/** the query used for reading the history time of contents */
	private String historyQuery = null;
	/** true if this instance is valid and usable */
	private boolean valid = true;
	/** the last warning code that was received */
	private int lastWarningCode = 0;
	/** the message of the last warning code that was received */
	private String warningMessage = null;
	/** the major version for the database system this snapshot store connects to */
	private int db2Version = -1;
	/** indicates if cim access is enabled */
	private Boolean cimAccessEnabled = null;
	/** indicates if data has been truncated */
	private boolean dataTruncated = false;
	/** indicates if data was discarded due to a CIM error */
	private int cimDataDiscarded = 0;
	/** the main category identified for this store */
	private String mainCategory = null;
	/** true if using common categories is active */
	private boolean commonCategoryMode = false;
	/** the interval between two reads of the main category */
	private int mainInterval = -1;
	/** enlarge the time-out while reading the snapshot? */
	private boolean enlargeTimeOut = false;
	/**
	 * The field list that has been given by the user during the last call to
	 * {@link #receive(int, FieldList, SortCriteria, TODCounter)} (can be null when no list was given).
	 */
	private FieldList lastUserFieldList = null;
	/** constant for an unlimited amount of result rows for a user query on a specific table. */
	public final static int USER_QUERY_LIMIT_UNLIMITED = 0;
	/** table-specific query limits for user queries, maps tables to limits. */
	private Map<String, Integer> userQueryLimitsForTables = new HashMap<String, Integer>();

	/** The performance printer that should be used or null if no performance output is wanted */
	private final PerformancePrinter performancePrinter = new PerformancePrinter(2, UDBSnapshotStore.class);
	/**
	 * <p><code>Map&lt;String, TODCounter&gt;</code> that maps from a category to it's latest timestamp</p>
	 * <p>This Map gets cleared at {@link #receive(int, FieldList, SortCriteria, TODCounter)} in order to avoid time-expensives calls to {@link #getLatestTimestampOfCategory}.
	 */
	private final Map<String, TODCounter> latestTimestampToCategory = new HashMap<String, TODCounter>();
	/** the type of the data mode (online or historical) that should be forced. */
	private DataMode forcedDataMode = null;

	/** marker-constants used as mode of {@link #postOrPreProcess(int, FieldList, CounterTable, int, SortCriteria, TODCounter, Map, Map)}. */
	private static final int MODE_POST_TABLE= 0, MODE_POST_MAP= 1, MODE_PRE= 2;

	protected UDBSnapshotStore(UDBSessionPool pool, FieldList fields, QualifierList quals, String userData,
			String member) {
		sourcePool = pool;
		reqeList = fields;
		qualList = quals;
		this.userData = userData;
		if (member != null) {
			// Lookup order is unique id, then legacy member string, then a DummyModelObject, so
			// monitoredObject is never null once a member is given.
			monitoredObject = PartitionManager.getInstance().getModelObject(member);
			if (monitoredObject == null)
				monitoredObject = PartitionSetUtilities.getModelObjectFromLegacyString(member, pool);
			if (monitoredObject == null) {
				monitoredObject = new DummyModelObject(member);
				if (Debug.isDebugMode()) {
					System.out.println("Did not find any AbstractModelObject with unique id: " + member);
					Thread.dumpStack();
				}
			}
		}
		qualMap = createQualifierMap(quals);
		defaultMap = pool.getMetaInfoContainer().createTableMap(fields, quals);
	}

	/**
	 * Adds the repeating blocks of the children of the given node to the rows
	 * of target that belong to the same member.
	 * @param allBlocks maps "member:repeatingBlockName" to the repeating blocks
	 */
	protected void addDataOfChildren(RepeatingBlock target, IMetaInfoHierarchyNode node, HashMap allBlocks) {
		// Keys are split at the first colon. A block is attached to the first target row whose
		// MEMBER equals the key's member, and recursion attaches grandchildren to the child rows.
		MetaInfoContainer mic = sourcePool.getMetaInfoContainer();
		Iterator i = mic.getChildrenOf(node);
		while (i.hasNext()) {
			MetaInfoContainer.HirarchyNode child = (MetaInfoContainer.HirarchyNode) i.next();
			Iterator j = allBlocks.keySet().iterator();
			while (j.hasNext()) {
				String key = (String) j.next();
				String repName = key.substring(key.indexOf(":") + 1);
				String memb = key.substring(0, key.indexOf(":"));
				if (repName.equals(child.getRepeatingBlockName())) {
					RepeatingBlock rep = (RepeatingBlock) allBlocks.get(key);
					for (int k = 0; k < target.length(); k++) {
						CounterTable toAdd = target.getTableAt(k);
						StringCounter ident = (StringCounter) toAdd.getCounterWithName("MEMBER");
						if (ident != null && ident.getValue().equals(memb)) {
							toAdd.setCounter(rep);
							break;
						}
					}
					addDataOfChildren(rep, child, allBlocks);
				}
			}
		}
	}

	private TODCounter getLatestTimestampOfTable(UDBSession sess, String tableName, String schema) throws SQLException {
		MetaInfoContainer.HirarchyNode node = sourcePool.getMetaInfoContainer().getHirarchyNode(tableName);
		TODCounter ret = null;
		if (node != null)
			ret = getLatestTimestampOfCategory(sess, node.getCategory(), schema);
		return ret;
	}

	private TODCounter[] getTwoLatestTimestampOfTable(UDBSession sess, String tableName, String schema)
			throws SQLException {
		MetaInfoContainer.HirarchyNode node = sourcePool.getMetaInfoContainer().getHirarchyNode(tableName);
		TODCounter[] ret = null;
		if (node != null)
			ret = getTwoLatestTimestampsOfCategory(sess, node.getCategory(), schema);
		return ret;
	}

	/**
	 * Cached per category until the next receive clears the map. Null results are not cached, so
	 * such categories are queried again.
	 */
	private TODCounter getLatestTimestampOfCategory(UDBSession sess, String categoryName, String schema)
			throws SQLException {
		TODCounter ret = latestTimestampToCategory.get(categoryName);
		if (ret == null) {
			setPerformancePoint("getLatestTimestampOfCategory,SQL," + categoryName, true);
			StringBuffer buf = new StringBuffer("SELECT MAX ( HT_TIMESTAMP ) AS MAXTS FROM ");
			buf.append(schema);
			buf.append('.');
			buf.append("HISTORYTOC WHERE HT_DATA = ? ");
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				ps = sess.getDatabaseConnection().prepareStatement(buf.toString());
				ps.setString(1, categoryName);
				ps.execute();
				rs = ps.getResultSet();
				while (rs.next()) {
					Timestamp ts = rs.getTimestamp("MAXTS");
					if (!rs.wasNull() && ts != null) {
						ret = createTODCounterFromTimestamp(ts, sess);
						latestTimestampToCategory.put(categoryName, ret);
						ps.close();
						break;
					}
				}
			} finally {
				JDBCUtilities.closeSQLObjectSafely(rs);
				JDBCUtilities.closeSQLObjectSafely(ps);
			}
			setPerformancePoint("getLatestTimestampOfCategory,SQL," + categoryName, false);
		}
		return ret;
	}

	/**
	 * A null timestamp gives a null counter.
	 */
	private TODCounter createTODCounterFromTimestamp(Timestamp ts, UDBSession sess) {
		TODCounter ret = null;
		if (ts != null) {
			byte[] btod = null;
			btod = UDBToolBox.convertDateToTOD(sess.getSourcePool(), ts);
			ret = new TODCounter("SNAPTIME", 0, (short) 64, btod, 7);
		}
		return ret;
	}

	/**
	 * Index 0 holds the newest entry; missing entries stay null.
	 */
	private TODCounter[] getTwoLatestTimestampsOfCategory(UDBSession sess, String categoryName, String schema)
			throws SQLException {
		TODCounter[] ret = new TODCounter[2];
		setPerformancePoint("getSecondLatestTimestampOfCategory,SQL," + categoryName, true);
		StringBuffer buf = new StringBuffer("SELECT HT_TIMESTAMP FROM ");
		buf.append(schema);
		buf.append('.');
		buf.append("HISTORYTOC WHERE HT_DATA = ? ORDER BY HT_TIMESTAMP DESC FETCH FIRST 2 ROWS ONLY");
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = sess.getDatabaseConnection().prepareStatement(buf.toString());
			ps.setString(1, categoryName);
			ps.execute();
			rs = ps.getResultSet();
			for (int i = 0; rs.next() && i < 2; i++) {
				Timestamp ts = rs.getTimestamp("HT_TIMESTAMP");
				if (!rs.wasNull())
					ret[i] = createTODCounterFromTimestamp(ts, sess);
			}
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(ps);
		}
		return ret;
	}

	/**
	 * Creates the comma separated lists of snapshot categories (index 0) and
	 * CIM categories (index 1) needed for the given tables.
	 */
	private String[] createCategoryList(HashMap tableMap) {
		StringBuffer snapshotList = new StringBuffer();
		StringBuffer cimList = new StringBuffer();
		Iterator tableNames = tableMap.keySet().iterator();
		Iterator[] categories = sourcePool.getMetaInfoContainer().createCategoryList(tableNames);
		while (categories[0].hasNext()) {
			if (snapshotList.length() > 0)
				snapshotList.append(',');
			snapshotList.append((String) categories[0].next());
		}
		while (categories[1].hasNext()) {
			if (cimList.length() > 0)
				cimList.append(',');
			cimList.append((String) categories[1].next());
		}
		// Either list may be empty, but neither is ever null.
		return new String[] { snapshotList.toString(), cimList.toString() };
	}

	/**
	 * Groups the qualifiers by comparison kind and target counter. The keys
	 * have the form "kind:symbolicName" with kind E, G, NE or S.
	 */
	private HashMap<String, ArrayList<Counter>> createQualifierMap(QualifierList list) {
		HashMap<String, ArrayList<Counter>> ret = null;
		if (list != null) {
			MetaInfoContainer mic = sourcePool.getMetaInfoContainer();
			ret = new HashMap<String, ArrayList<Counter>>();
			Iterator i = list.iterator();
			while (i.hasNext()) {
				Counter qual = (Counter) i.next();
				MetaInfoContainer.Entry match = mic.getQualifierTarget(qual.getName());
				if (match == null)
					match = mic.getEntry(qual.getName());
				if (match != null) {
					String mode = null;
					String entryName = null;
					ArrayList<Counter> sortedList = null;
					// Modes 0 and 5 (=, or LIKE with '*') give E; 3 and 4 (>, >=) give G; 6 and 7
					// (<>, or NOT LIKE with '*') give NE; 1 and 2 (<, <=) fall to S. Qualifiers
					// without a known target are dropped.
					switch (list.getMode(qual)) {
					case 0:
					case 5:
						mode = "E";
						break;
					case 3:
					case 4:
						mode = "G";
						break;
					case 6:
					case 7:
						mode = "NE";
						break;
					default:
						mode = "S";
						break;
					}
					entryName = mode + ":" + match.getSymbolicName();
					if ((sortedList = ret.get(entryName)) == null) {
						sortedList = new ArrayList<Counter>();
						ret.put(entryName, sortedList);
					}
					sortedList.add(qual);
				}
			}
		}
		return ret;
	}

	/**
	 * Constraint:<br>
	 * All tables that do not have themselves parent tables
	 * create a parent, if the parent table is not in the list.
	 * They have single entries.
	 * All tables that have their own parent always have entries
	 * for all their parents available
	 * This method creates the repeating block structure in
	 * the fieldMap and the counter hirarchy in the counterTable.
	 *
	 * This method assumes that child tables of fake parents are ordered together
	 * @param fieldMap The result tables gotten from the data source. This Map will be modified by this method.
	 * @param toSet The resulting counter table that will get the repeating blocks added to.
	 */
	private void createRepeatingBlockHirarchy(HashMap fieldMap, CounterTable toSet) {
		MetaInfoContainer mic = sourcePool.getMetaInfoContainer();
		ArrayList rel = mic.getRelationCopy();
		ArrayList<String> done = new ArrayList<String>();
		// Tables sharing a repeating block name are joined first, so each block name is built from
		// a single table below.
		mergeParallelTables(fieldMap, rel);
		// Loops until every table has been handled, including parents made up from child data.
		// Made-up parents are added to fieldMap after each pass and handled in the next one.
		while (done.size() != fieldMap.size()) {
			HashMap<String, ArrayList> fakeTables = new HashMap<String, ArrayList>();
			// search for an open table
			Iterator i = fieldMap.keySet().iterator();
			while (i.hasNext()) {
				String tableName = (String) i.next();
				if (!done.contains(tableName)) {
					ArrayList table = (ArrayList) fieldMap.get(tableName);
					MetaInfoContainer.HirarchyNode hn = mic.getHirarchyNode(tableName);
					String parentName = findParentTableName(tableName, fieldMap);
					ArrayList parent = (ArrayList) fieldMap.get(parentName);
					HashMap joinCrit = mic.getMergeCounterNames(rel, tableName, parentName);
					// Tables directly under the root node become a block of toSet; all others are
					// grouped and hung into the matching parent row.
					if (hn.getParentNode() != mic.getRootNode()) {
						// create a hirarchy
						ArrayList groups = groupDataFor(fieldMap, tableName, rel);
						if (parent == null) {
							// create parent from data of childs
							if ((parent = fakeTables.get(parentName)) == null) {
								parent = createParentTable(parentName, tableName, groups, fieldMap, rel);
								fakeTables.put(parentName, parent);
							}
						}
						for (int j = 0; j < groups.size(); j++) {
							ArrayList group = (ArrayList) groups.get(j);
							RepeatingBlock rep = new RepeatingBlock(hn.getRepeatingBlockName(), 0, (short) 64);
							int pos = 0;
							for (int k = 0; k < group.size(); k++)
								rep.addCounterTable((CounterTable) group.get(k));
							// A group goes into the first parent row that matches its first row on
							// the join counters. Unmatched groups are dropped, and are only traced
							// when they hold read values (see isDataTable).
							if ((pos = UDBToolBox.findMatchingCounterTable(parent, (CounterTable) group.get(0), joinCrit, true)) != -1) {
								((CounterTable) parent.get(pos)).setCounter(rep);
							} else {
								if (isDataTable((CounterTable) group.get(0))) {
									TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
											"A child repetition of table " +
											tableName + " couldn't be " +
											"matched to a row of parent table " +
											parentName + " with join criterions " +
											joinCrit);
								}
							}
						}
					} else {
						// add data directly
						RepeatingBlock rep = new RepeatingBlock(hn.getRepeatingBlockName(), 0, (short) 64);
						for (int j = 0; j < table.size(); j++)
							rep.addCounterTable((CounterTable) table.get(j));
						toSet.setCounter(rep);
					}
					done.add(tableName);
				}
			}
			Iterator i1 = fakeTables.keySet().iterator();
			while (i1.hasNext()) {
				String tName = (String) i1.next();
				fieldMap.put(tName, fakeTables.get(tName));
			}
		}
		// The map is emptied on return; doReceive passes a copied or freshly computed map.
		fieldMap.clear();
		done.clear();
	}

	/**
	 * Every row of the first table must find a row in the second with equal join counters,
	 * otherwise IllegalStateException is thrown. Matched right rows are removed so each is used
	 * once, and right rows without a partner are dropped. Merging repeats until one table per
	 * block name is left.
	 */
	private void mergeParallelTables(HashMap fieldMap, ArrayList rel) {
		MetaInfoContainer mic = sourcePool.getMetaInfoContainer();
		HashMap repNameMap = new HashMap();
		Iterator i = fieldMap.keySet().iterator();
		while (i.hasNext()) {
			String tableName = (String) i.next();
			MetaInfoContainer.HirarchyNode node = mic.getHirarchyNode(tableName);
			// Tables without a hierarchy node are grouped under one shared key.
			String repName = "<ROOTNODE>";
			ArrayList tables = null;
			if (node != null)
				repName = node.getRepeatingBlockName();
			if ((tables = (ArrayList) repNameMap.get(repName)) == null) {
				tables = new ArrayList();
				repNameMap.put(repName, tables);
			}
			tables.add(tableName);
		}
		Iterator i1 = repNameMap.values().iterator();
		while (i1.hasNext()) {
			ArrayList tables = (ArrayList) i1.next();
			while (tables.size() > 1) {
				String tableName1 = (String) tables.get(0);
				String tableName2 = (String) tables.get(1);
				HashMap joinCriteria = mic.getMergeCounterNames(rel, tableName1, tableName2);
				ArrayList left = (ArrayList) fieldMap.get(tableName1);
				ArrayList right = (ArrayList) fieldMap.get(tableName2);
				for (int j = 0; j < left.size(); j++) {
					CounterTable ctLeft = (CounterTable) left.get(j);
					int pos = 0;
					if ((pos = UDBToolBox.findMatchingCounterTable(right, ctLeft, joinCriteria, true)) == -1) {
						throw new IllegalStateException("The tables " +
								tableName1 + " and " + tableName2 + " contain " +
								"unmatchable rows");
					} else {
						left.set(j, CounterTable.merge(ctLeft,((CounterTable) right.get(pos))));
						right.remove(pos);
					}
				}
				mic.mergeRelations(rel, tableName1, tableName2);
				fieldMap.remove(tableName2);
				tables.remove(1);
			}
		}
	}

	/**
	 * Builds one parent row per group, carrying only the join counters copied from the group's
	 * first row. Returns null when fieldMap already has the parent.
	 */
	private ArrayList createParentTable(String parentName, String tableName, ArrayList
			groups, HashMap fieldMap, ArrayList rel) {
		MetaInfoContainer mic = sourcePool.getMetaInfoContainer();
		ArrayList ret = null;
		if (!fieldMap.containsKey(parentName)) {
			ret = new ArrayList();
			for (Iterator j = groups.iterator(); j.hasNext();) {
				ArrayList group = (ArrayList) j.next();
				// create new parent
				CounterTable groupRep = (CounterTable) group.get(0);
				CounterTable parentRep = new CounterTable(groupRep.getLatest(),
						groupRep.getStored());
				HashMap joinCrit = mic.getMergeCounterNames(rel, parentName,
						tableName);
				insertParentCounters(parentRep, groupRep, joinCrit);
				ret.add(parentRep);
			}
		}
		return ret;
	}

	/**
	 * Constraint:
	 * The criterions are:
	 * Key : a counter name that must exist in the parent
	 * Value: a name in a child counter table that has a counter
	 * of the same type
	 * @param parentRep The counter table that will get the parent counters added
	 * @param groupRep A representative counter table of a group of child table rows
	 * @param joinCrit The names of the parent and child counters used for joining
	 */
	private void insertParentCounters(CounterTable parentRep, CounterTable groupRep, HashMap joinCrit) {
		// Only counters the parent doesn't have yet are added. Each is a copy of the child's
		// counter under the parent's name, keeping its type, attribute and value.
		Iterator k = joinCrit.keySet().iterator();
		while (k.hasNext()) {
			String parentCounterName = (String) k.next();
			String groupCounterName = (String) joinCrit.get(parentCounterName);
			Counter groupCounter = groupRep.getCounterWithName(groupCounterName);
			Counter parentCounter = parentRep.getCounterWithName(parentCounterName);
			if (parentCounter == null) {
				if (groupCounter != null) {
					if (groupCounter instanceof BinaryCounter)
						parentCounter = new BinaryCounter(parentCounterName, 0,
								groupCounter.getAttribute(), ((BinaryCounter)
										groupCounter).getValue());
					else if (groupCounter instanceof DecimalCounter)
						parentCounter = new DecimalCounter(parentCounterName, 0,
								groupCounter.getAttribute(), ((DecimalCounter)
										groupCounter).getValue(), ((DecimalCounter)
												groupCounter).getFormat());
					else if (groupCounter instanceof IntCounter)
						parentCounter = new IntCounter(parentCounterName, 0,
								groupCounter.getAttribute(), ((IntCounter)
										groupCounter).getValue(), groupCounter.
										getHostType());
					else if (groupCounter instanceof LongCounter)
						parentCounter = new LongCounter(parentCounterName, 0,
								groupCounter.getAttribute(), ((LongCounter)
										groupCounter).getValue());
					else if (groupCounter instanceof StringCounter)
						parentCounter = new StringCounter(parentCounterName, 0,
								groupCounter.getAttribute(), ((StringCounter)
										groupCounter).getValue(), groupCounter.
										getHostType());
					else if (groupCounter instanceof TODCounter)
						parentCounter = new TODCounter(parentCounterName, 0,
								groupCounter.getAttribute(), ((TODCounter)
										groupCounter).getValue(), groupCounter.
										getHostType());
					else
						throw new IllegalStateException("Unsupported counter match type");
				}
				parentRep.setCounter(parentCounter);
			}
		}
	}


	/**
	 * Rows are grouped by the toString of their grouping key counters, each followed by ":".
	 * Example: key values "PART0" and "7" give the key "PART0:7:". A missing key column throws,
	 * and groups come out in HashMap order, not row order.
	 */
	private ArrayList groupDataFor(HashMap fieldMap, String tableName, ArrayList rel) {
		ArrayList ret = new ArrayList();
		HashMap groups = new HashMap();
		ArrayList raw = (ArrayList) fieldMap.get(tableName);
		String[] keyNames = sourcePool.getMetaInfoContainer().getGroupingKeys(rel, tableName);
		if (raw != null) {
			for (int i = 0; i < raw.size(); i++) {
				CounterTable ct = (CounterTable) raw.get(i);
				StringBuffer key = new StringBuffer();
				ArrayList group = null;
				for (int j = 0; j < keyNames.length; j++) {
					Counter c = ct.getCounterWithName(keyNames[j]);
					if (c != null)
						key.append(c.toString()).append(":");
					else
						throw new IllegalStateException("The column " +
								keyNames[j] + " was not part of table " +
								tableName);
				}
				group = (ArrayList) groups.get(key.toString());
				if (group == null) {
					group = new ArrayList();
					groups.put(key.toString(), group);
				}
				group.add(ct);
			}
			Iterator i = groups.values().iterator();
			while (i.hasNext()) {
				ret.add(i.next());
			}
		}
		return ret;
	}

	/**
	 * Uses the parent node's table if fieldMap has it. Otherwise any table with the parent's
	 * repeating block name is used, which covers tables merged under another name by
	 * mergeParallelTables. Runtime errors are printed and rethrown.
	 */
	private String findParentTableName(String currentName, HashMap fieldMap) {
		try {
		MetaInfoContainer mic = sourcePool.getMetaInfoContainer();
		String ret = null;
		MetaInfoContainer.HirarchyNode ownNode = mic.getHirarchyNode(currentName);
		ret = ownNode.getParentNode().getTableName();
		if (ret == null || !fieldMap.containsKey(ret)) {
			// search for a table name
			for (Iterator i = fieldMap.keySet().iterator(); i.hasNext();) {
				String tableName = (String) i.next();
				MetaInfoContainer.HirarchyNode node = mic.getHirarchyNode(
						tableName);
				String repName = null;
				if (node != null) {
					repName = node.getRepeatingBlockName();
					if (repName.equals(ownNode.getParentNode().
							getRepeatingBlockName())) {
						ret = tableName;
						break;
					}
				}
			}
		}
		return ret;
		} catch (RuntimeException rte) {
			rte.printStackTrace();
			throw rte;
		}
	}

	private TODCounter[] doGetHistoryTOC(UDBSession sess, Timestamp from, Timestamp to) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList result = new ArrayList();
		TODCounter[] ret = null;
		String query = null;
		try {
			stmt = sess.getDatabaseConnection().prepareStatement(query = getHistoryQuery(sess));
			stmt.setTimestamp(1, from);
			stmt.setTimestamp(2, to);
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
					"UDBSnapshotStore executing History Query: " + query);
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
					"UDBSnapshotStore parameters: " + from + ", " + to);
			rs = stmt.executeQuery();
			while (rs.next()) {
				Timestamp ts = rs.getTimestamp(1);
				TODCounter histCounter = new TODCounter("HISTTIME", 0, (short) 64,
						UDBToolBox.convertDateToTOD(sourcePool,ts), 7);
				if (sourcePool != null)
					histCounter.setOutputFormater(sourcePool.getOutputFormater());
				result.add(histCounter);
			}
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
					"UDBSnapshotStore received TOC with size: " + result.size());
		} finally {
			UDBToolBox.secureClose(rs);
			UDBToolBox.secureClose(stmt);
		}
		ret = new TODCounter[result.size()];
		for (int copy = 0; copy < result.size(); copy++)
			ret[copy] = (TODCounter) result.get(copy);
		result.clear();
		return ret;
	}

	/**
	 * Makes sure the table maps and query statements for the given field list
	 * (or the default tables if the list is null) exist.
	 */
	private void ensureUserMaps(FieldList list, Map<String, String> specialQualifierMap) {
		// The user map and queries are only rebuilt when the field list's hash code changes. The
		// buffers are then dropped because they hold data for other columns. Default queries are
		// built once.
		if (list != null) {
			if (list.hashCode() == userHashCode) {
				if (userQueries == null)
					userQueries = createQueryStatements(userMap, specialQualifierMap);
			} else {
				userMap = sourcePool.getMetaInfoContainer().createTableMap(list, qualList);
				userHashCode = list.hashCode();
				userQueries = createQueryStatements(userMap, specialQualifierMap);
				latestTime = null;
				latestBuffer = null;
			}
		} else if (defaultQueries == null) {
			defaultQueries = createQueryStatements(defaultMap, specialQualifierMap);
		}
	}

	private HashMap createQueryStatements(HashMap tableMap, Map<String, String> specialQualifierMap) {
		HashMap ret = new HashMap();
		for (Iterator i = tableMap.keySet().iterator(); i.hasNext();) {
			String table = (String) i.next();
			ArrayList entries = (ArrayList) tableMap.get(table);
			StringWriter target = new StringWriter();
			PrintWriter writer = new PrintWriter(target);
			boolean cimTable = false;
			String memberColumn = null;
			int count = 0;

			if (sourcePool != null && sourcePool.getMetaInfoContainer() != null) {
				MetaInfoContainer.HirarchyNode node =
					sourcePool.getMetaInfoContainer().getHirarchyNode(table);

				memberColumn =
					sourcePool.getMetaInfoContainer().getMemberColumn(table);

				if (node != null) {
					cimTable = node.isCIMTable();
					if (cimTable)
					{
						memberColumn = "HOSTNAME";
					}
				}
			}

			writer.print("SELECT ");

			boolean containsIntervalTo = false;
			String intervalTo = "INTERVAL_TO";

			int counter = 0;
			// The SELECT list keeps the order of entries, because readCounterFromTable reads entry
			// n from column n+1. The member column and INTERVAL_TO are only appended after it, so
			// they never shift those positions.
			while (counter < entries.size()) {
				MetaInfoContainer.Entry entry = (MetaInfoContainer.Entry)
						entries.get(counter);

				String columnName = entry.getColumnName();

				if (columnName.trim().equalsIgnoreCase(intervalTo))
				{
					containsIntervalTo = true;
				}

				writer.print(columnName);
				if (counter + 1 < entries.size()) {
					writer.print(", ");
				}
				count++;
				// Breaks the column list after every eight columns; this only changes the layout
				// of the SQL text.
				if (count >= 8) {
					count = 0;
					writer.println();
					writer.print("       ");
				}

				counter++;
			}


			// Try to get the model object linked to the UDB session pool
			// by identifying the subsystem linked to this session pool
			// and retrieving the model object with the legacy string linked to it

			if (monitoredObject==null) {

				// If no member was given, this tries to find the monitored object through the
				// subsystem that owns this pool; once found, it is kept for this store.
				try {
					String memb = (String)sourcePool.getDataSourceInformation().get("MEMBER NAME");

					if (memb!=null)
					{
						Hashtable<String,Subsystem> map = Subsystem.getSubsystemList();
						Iterator<Subsystem> systems = map.values().iterator();
						while (systems.hasNext())
						{
							Subsystem system = systems.next();


							if (system.getSessionPool()==sourcePool)
							{
								monitoredObject = PartitionSetUtilities.getModelObjectFromLegacyString(memb, system);
								break;
							}
						}
					}
				} catch ( HostConnectionException e ) {
					TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
				}
			}

			// For a monitored member, the member column is added to the select list unless it was
			// already requested; CIM tables use HOSTNAME.
			if ((monitoredObject != null && memberColumn != null))
			{
				boolean memberFound = false;

				Iterator entryIterator = entries.iterator();
				while (!memberFound && entryIterator.hasNext())
				{
					String colName = ((MetaInfoContainer.Entry) entryIterator.next()).getColumnName();

					if (colName!=null)
					{
						memberFound = colName.equalsIgnoreCase(memberColumn);
					}
				}

				if (memberFound) {
					writer.println();
				} else {
					writer.println("," + memberColumn);
				}
			}
			else
			{
				writer.println();
			}


			// INTERVAL_TO is added to the select list when the fields don't contain it, so the row
			// loop in receiveDataTables can always find it with findColumn.
			if (!containsIntervalTo)
			{
				writer.println(new StringBuilder(", ").append(intervalTo).toString());
			}


			// The schema placeholder is left in the text and replaced per call by setSchemaName,
			// since the same query runs against SESSION for current data and against the history
			// schema otherwise.
			writer.println("FROM " + SCEMAPOSITION + table);
			// This is the first marker. The member condition and the special qualifier clauses
			// below are pasted in as literal SQL; receiveDataTables binds values only for this
			// marker and the qualifier markers.
			writer.println("WHERE INTERVAL_TO = ?");
			if (monitoredObject != null) {
				String membWhere = createMemberWhereStatement(table, cimTable);
				if (membWhere != null)
					writer.println(membWhere);
			}
			if (qualMap != null) {
				for (Iterator j = qualMap.keySet().iterator(); j.hasNext();) {
					String key = (String) j.next();
					ArrayList sortedList = (ArrayList) qualMap.get(key);
					if (sortedList.size() > 0) {
						Counter checkQual = (Counter) sortedList.get(0);
						MetaInfoContainer.Entry match = sourcePool.getMetaInfoContainer().getQualifierTarget(checkQual.getName());
						if (match == null)
							match = sourcePool.getMetaInfoContainer().getEntry(checkQual.getName());

						if (match != null && match.getTableName().equals(table)) {

							// Qualifier groups of kind E (modes 0 and 5) are joined with OR, all
							// other kinds with AND; see createQualifierMap.
							String qualSQL = createQualifierString(sortedList,
									key.charAt(0) != 'E');
							if (qualSQL != null) {
								writer.print("      AND ");
								writer.println(qualSQL);
							}
						}
					}
				}
			}

			if (specialQualifierMap!=null && specialQualifierMap.containsKey(table))
			{
				final String whereStmt = specialQualifierMap.get(table);
				writer.print("      AND ( ");
				writer.print(whereStmt);
				writer.println(" ) ");
			}
			final String specSQL = specQualifierStatements.get(table);
			if (specSQL!=null && specSQL.length() > 0)
			{
				writer.print("      AND ( ");
				writer.print(specSQL);
				writer.println(" ) ");
			}


			writer.close();
			ret.put(table, target.toString());
		}
		return ret;
	}

	private String addSortOrder(String statement, SortCriteria sort, String
			table) {
		String ret = statement;
		if (sort != null || "DYNSQL".equalsIgnoreCase(table) ||
				"STATEMENT".equalsIgnoreCase(table)) {
			StringBuffer orderClause = new StringBuffer();
			if (sort != null) {
				for (int i = 0; i < sort.getSize(); i++) {
					SortCriteria.SortEntry entry = sort.getEntryAt(i);
					MetaInfoContainer.Entry fieldEntry = sourcePool.
							getMetaInfoContainer().getEntry(NLSUtilities.
									toUpperCase(entry.getSymbName()).trim());
					if (fieldEntry != null && fieldEntry.getTableName().equals(
							table)) {
						if (orderClause.length() > 0)
							orderClause.append(", ");
						orderClause.append(fieldEntry.getColumnName());
						if (entry.isAscending())
							orderClause.append(" ASC");
						else
							orderClause.append(" DESC");
					}
				}
			}
			// DYNSQL and STATEMENT are always ordered by statement id and then chunk id, even
			// without sort criteria, because receiveDataTables joins text chunks by appending each
			// chunk to the row read just before it.
			if ("DYNSQL".equalsIgnoreCase(table) || "STATEMENT".equalsIgnoreCase(table)) {
				MetaInfoContainer.Entry STMT_ID = null;
				MetaInfoContainer.Entry STMT_TEXT_CHUNK_ID = null;
				if("DYNSQL".equalsIgnoreCase(table))
				{
					STMT_ID = sourcePool.getMetaInfoContainer().getEntry("DSQLID");
					STMT_TEXT_CHUNK_ID = sourcePool.getMetaInfoContainer().getEntry("DSQLCHID");
				} else {
					STMT_ID = sourcePool.getMetaInfoContainer().getEntry("STMT2002");
					STMT_TEXT_CHUNK_ID = sourcePool.getMetaInfoContainer().getEntry("STMTCHID");
				}

				if (STMT_ID != null && STMT_TEXT_CHUNK_ID != null) {
					if (orderClause.length() > 0) {
						orderClause.append(", ");
					}
					orderClause.append(STMT_ID.getColumnName());
					orderClause.append(" ASC, ");
					orderClause.append(STMT_TEXT_CHUNK_ID.getColumnName());
					orderClause.append(" ASC");
				}
			}
			if (orderClause.length() > 0 || (sort != null && sort.getTopValue() > 0)) {
				StringWriter target = new StringWriter();
				PrintWriter writer = new PrintWriter(target);
				writer.print(statement);
				// "ORDER BY" is appended without a leading blank. This relies on the statement
				// ending with a line break, which createQueryStatements always writes via println.
				if (orderClause.length() > 0) {
					writer.print("ORDER BY ");
					writer.println(orderClause.toString());
				}
				// A top value adds its own FETCH FIRST clause. receiveDataTables then skips its
				// row limit clause, since it only adds one when the query has no FETCH FIRST yet.
				if (sort != null && sort.getTopValue() > 0) {
					writer.print("FETCH FIRST ");
					writer.print(sort.getTopValue());
					writer.println(" ROWS ONLY");
				}
				writer.close();
				ret = target.toString();
			}
		}
		return ret;
	}

	/**
	 * Sets the main data category of this store.
	 * @param newCategory the new main category
	 */
	public void setMainCategory(String newCategory) {
		mainCategory = newCategory;
	}


	/**
	 * Picks the member with the smallest history interval as main category, while mainInterval
	 * gets the largest. Example: intervals 60 and 300 choose the 60 s category and a mainInterval
	 * of 300. Categories without an interval (-1) are ignored; if none has one, both fields are
	 * reset and common mode stays off.
	 */
	private void setCommonMainCategories(String[] mainCategories) {
		if (mainCategories==null)
			mainCategories = new String[0];

		mainCategory = null;
		mainInterval = -1;
		if (mainCategories.length > 0) {
			int smallestInterval = Integer.MAX_VALUE;
			UDBSession sess = null;
			try {
				sess = (UDBSession) sourcePool.lockSession();
				for (int i = 0; i < mainCategories.length; i++) {
					int interval = getHistoryInterval(sess, mainCategories[i]);
					if (interval != -1 && interval > mainInterval)
						mainInterval = interval;
					// use the smallest interval
					if (interval != -1 && interval < smallestInterval) {
						mainCategory = mainCategories[i];
						smallestInterval = interval;
					}
				}
			} catch (Exception e) {
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, e);
			} finally {
				if (sess != null) {
					try {
						sourcePool.releaseSession(sess);
					} catch (HostConnectionException hce) {
						TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, hce);
					}
					sess = null;
				}
			}
			if (mainCategory != null && mainInterval != -1)
				commonCategoryMode = true;
			else	{
				mainCategory = null;
				mainInterval = -1;
			}
		}
	}

	/**
	 * Returns the main category, the category which the user wants in the result set.
	 * The main category is determined by the most number of counters that the
	 * user wants to be in the result set.
	 * @return The main category for this result set.
	 */
	public String getMainCategory() {
		if (mainCategory == null) {
			MetaInfoContainer mic = sourcePool.getMetaInfoContainer();
			HashMap catMap = new HashMap();
			int max = 0;
			for (Iterator i = reqeList.iterator(); i.hasNext();) {
				String symbname = (String) i.next();
				MetaInfoContainer.Entry entry = mic.getEntry(symbname);
				if (entry != null) {
					String table = entry.getTableName();
					String category = mic.getHirarchyNode(table).getCategory();
					Integer count = null;
					if ((count = (Integer) catMap.get(category)) == null)
						count = new Integer(0);
					count = new Integer(count.intValue() + 1);
					catMap.put(category, count);
				}
			}
			// The category with the most requested counters wins; on a tie, the one seen first in
			// HashMap order stays.
			for (Iterator i = catMap.keySet().iterator(); i.hasNext();) {
				String category = (String) i.next();
				Integer count = (Integer) catMap.get(category);
				if (max < count.intValue()) {
					mainCategory = category;
					max = count;
				}
			}
			mainCategory = NLSUtilities.toUpperCase(mainCategory.trim());
			// For categories in a set, the main one is chosen from the whole set. If none of them
			// has a history interval, mainCategory ends up null and is computed again on the next
			// call.
			if (CATEGORYSETS.containsKey(mainCategory)) {
				setCommonMainCategories(CATEGORYSETS.get(mainCategory));
			}
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
					"The main data category is " +
					mainCategory);
		}
		return mainCategory;
	}

	private String createQualifierString(ArrayList sortedList, boolean
			linkMode) {
		MetaInfoContainer mic = sourcePool.getMetaInfoContainer();
		StringBuffer ret = new StringBuffer();
		boolean valAdded = false;
		// Example: two E qualifiers on one column give "( COL = ? OR COL = ? )"; a single
		// qualifier is written without parentheses. Returns null when every qualifier was skipped.
		if (sortedList.size() > 1)
			ret.append("( ");
		for (int i = 0; i < sortedList.size(); i++) {
			Counter qual = (Counter) sortedList.get(i);
			MetaInfoContainer.Entry match = mic.getQualifierTarget(qual.getName());
			if (match == null)
				match = mic.getEntry(qual.getName());
			if (! (match.getColumnName().equals("STMT_TEXT") &&
					mic.getEntry("DSQLID") != null)) {
			if (i != 0) {
				ret.append(linkMode ? "AND " : "OR ");
			}
			ret.append(match.getColumnName());
			valAdded = true;
			switch (qualList.getMode(qual)) {
			case 0: ret.append(" = ? "); break;
			case 1: ret.append(" < ? "); break;
			case 2: ret.append(" <= ? "); break;
			case 3: ret.append(" > ? "); break;
			case 4: ret.append(" >= ? "); break;
			case 5:
				// For modes 5 and 7 a '*' turns the comparison into LIKE or NOT LIKE; the value is
				// rewritten with '%' when it is bound.
				if (qual.toString().trim().indexOf("*") != -1)
					ret.append(" LIKE ? ");
				else
					ret.append(" = ? ");
				break;
			case 6: ret.append(" <> ? "); break;
			case 7:
				if (qual.toString().trim().indexOf("*") != -1)
					ret.append(" NOT LIKE ? ");
				else
					ret.append(" <> ? ");
				break;
			}
			}
		}
		if (sortedList.size() > 1)
			ret.append(")");
		return valAdded ? ret.toString() : null;
	}

	private String createMemberWhereStatement(String tableName, boolean cimTable)
	{
		return UtilityCollection.createMemberConditionStatement(monitoredObject, tableName, cimTable, sourcePool);
	}

	private int getHistoryIntervalMultiplier(UDBSession sess, String category,
			Connection conn) throws SQLException {
		int mult = -1;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			String schema = sess.getSchema("DB2PM");
			if (conn == null)
				conn = sess.getDatabaseConnection();
			pstmt = conn.prepareStatement("SELECT HD_MULTIPLIER, HD_FLAG " +
					"FROM " +
					schema + ".HISTORYDATA " +
					"WHERE HD_DATA = ?");
			pstmt.setString(1, category);
			String flag = "";
			// The multiplier only counts when HD_FLAG is y or Y; otherwise -1 is returned.
			if ((rs = pstmt.executeQuery()).next()) {
				flag = rs.getString(2);
				if (flag.equalsIgnoreCase("y"))
					mult = rs.getInt(1);
			}
		} finally {
			if (rs != null)
				UDBToolBox.secureClose(rs);
			if (pstmt != null)
				UDBToolBox.secureClose(pstmt);
		}
		return mult;
	}

	private int getBaseHistoryInterval(UDBSession sess, Connection conn) throws
			SQLException {
		int base = -1;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			String schema = sess.getSchema("DB2PM");
			StringBuffer stmtBuffer = new StringBuffer(60);
		    stmtBuffer.append("SELECT PA_INTVALUE FROM ")
		    			.append(schema)
		    			.append(".PARAMETER WHERE PA_KEY = 'HISTORYINTERVAL'");
			if (conn == null)
				conn = sess.getDatabaseConnection();
			pstmt = conn.prepareStatement(stmtBuffer.toString());
			if ((rs = pstmt.executeQuery()).next()) {
				base = rs.getInt(1);
			}
		} finally {
			if (rs != null)
				UDBToolBox.secureClose(rs);
			if (pstmt != null)
				UDBToolBox.secureClose(pstmt);
		}
		return base;
	}

	/**
	 * Example: base 60 with multiplier 5 gives 300. A base of 0 or less, or a multiplier of -1,
	 * gives -1.
	 */
	private int calculateHistoryInterval(int base, int multiplier) {
		int result = -1;
		if (base > 0 && multiplier != -1) {
			result = base * multiplier;
		}
		return result;
	}

	private int getHistoryInterval(UDBSession sess, String category) throws
			SQLException {
		Connection conn = sess.getDatabaseConnection();
		int sec = getBaseHistoryInterval(sess, conn);
		int mult = getHistoryIntervalMultiplier(sess, category, conn);
		return calculateHistoryInterval(sec, mult);
	}

	private int getMainHistoryInterval(UDBSession sess) throws SQLException {
		// -1 is not cached, so a missing interval is queried again on the next call.
		if (mainInterval == -1)
			mainInterval = getHistoryInterval(sess, getMainCategory());
		return mainInterval;
	}

	private String getHistoryQuery(UDBSession sess) {
		// Built once per store with the main category known at that time. The category is written
		// into the SQL text, while the time bounds are markers.
		if (historyQuery == null) {
			String schema = sess.getSchema("DB2PM");

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT HT_TIMESTAMP FROM ")
				.append(schema)
				.append(".HISTORYTOC WHERE ")
				.append("HT_TIMESTAMP >= ? AND ")
				.append("HT_TIMESTAMP <= ? AND ")
				.append("HT_DATA = '")
				.append(getMainCategory())
				.append('\'');

			historyQuery = sql.toString();
		}
		return historyQuery;
	}

	/**
	 * Returns the warning code which was received during the last receive call
	 * on the source.
	 * @return The last received warning code. If no warning was received during the
	 * 				  last receive call, the return code is 0.
	 */
	public int getLastWarningCode() {
		return lastWarningCode;
	}
	/**
	 * Returns the warning message of the last warning code
	 * which was received during the last receive call. If the last
	 * warning code is zero, this method will return null.
	 * @return The message of the last warning code or null if there was no warning code during the last receive call.
	 */
	public String getLastWarningMessage() {
		String ret = null;
		if (lastWarningCode != 0)
			ret = warningMessage;
		return ret;
	}

	/**
	 * Returns the time of contents available in the history of the main category.
	 * @return An array of TOD counters containing the times of all available
	 * 		   contents.
	 * @exception HostConnectionException will be thrown in case of
	 * 			  data access errors.
	 */
	public TODCounter[] getHistoryTOC() throws HostConnectionException {
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore->getHistoryTOC( )");
		UtilityCollection.checkSwingThread();
		return getHistoryTOC(null, null);
	}

	/**
	 * Returns the time of contents available in the history of the main category
	 * between from and to. If from is greater than to the returned array will
	 * have no entries.
	 * @param from the first timestamp of interval, or null for no lower bound
	 * @param to the last timestamp of interval, or null for no upper bound
	 * @return An array of TOD counters containing the times of all available
	 * 		   contents.
	 * @exception HostConnectionException will be thrown in case of
	 * 			  data access errors.
	 */
	public TODCounter[] getHistoryTOC(Calendar from, Calendar to) throws HostConnectionException {
		UDBSession sess = null;
		Timestamp tFrom = null, tTo = null;
		TODCounter[] ret = null;

		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSession->getHistoryTOC(...)");
		UtilityCollection.checkSwingThread();

		// Missing bounds are replaced by epoch 0 and a fixed upper value, so both markers of the
		// query are always set.
		if (from != null)
			tFrom = new Timestamp(extractPureTime(from));
		else
			tFrom = new Timestamp(0);
		if (to != null)
			tTo = new Timestamp(extractPureTime(to));
		else
			tTo = new Timestamp(8796093022207L);
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
				"getHistoryTOC: from=" + tFrom + ", to=" + tTo);
		try {
			sess = (UDBSession)sourcePool.lockSession();
			ret = doGetHistoryTOC(sess, tFrom, tTo);
		} catch (SQLException sqle) {
			HostConnectionException toThrow = null;
			if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) {
				throw toThrow;
			} else if (sqle.getErrorCode() == -30081) {
				assert sess != null;
				sess.reconnect();
				try {
					ret = doGetHistoryTOC(sess, tFrom, tTo);
				} catch (SQLException e) {
					toThrow = UDBToolBox.tryToMapError(sess, e);
					if (toThrow == null)
						toThrow = new HostConnectionException(e, e.getMessage());
				}
			} else
				toThrow = new HostConnectionException(sqle, sqle.getMessage());
			if (toThrow != null) {
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
						"Error in UDBSnapshotStore->getHistoryTOC: " +
						toThrow.getMessage());
				throw toThrow;
			}
		} finally {
			if (sess != null)
				sourcePool.releaseSession(sess);
		}
		return ret;
	}

	/**
	 * Copies the field values of from into a calendar of the default time zone, so the wall-clock
	 * time is kept whatever zone from has. The pool's time difference in seconds is then added.
	 * Example: a difference of 3600 adds 3 600 000 ms.
	 */
	private long extractPureTime(Calendar from) {
		Calendar cal = new GregorianCalendar();
		long time = 0;
		cal.set(Calendar.YEAR, from.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, from.get(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, from.get(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, from.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, from.get(Calendar.MINUTE));
		cal.set(Calendar.SECOND, from.get(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, from.get(Calendar.MILLISECOND));
		time = cal.getTime().getTime();
		time += sourcePool.getTimeDifference() * 1000L;
		return time;
	}

	/**
	 * Tells the caller if this store can be used.
	 * After the store has been released by release() it will
	 * be invalid and except for the isValid method all action
	 * requests on this object will give rise to exceptions.
	 * @return true if this store is valid.
	 */
	public boolean isValid() {
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore->isValid( )");
		return valid;
	}

	/**
	 * Detects if CIM access is enabled or not. The result is cached so: it will only query the source host the first time one calls this method per instance.
	 * @return true if the CIM access is enabled.
	 */
	private boolean isCIMAccessEnabled() {
		if (cimAccessEnabled == null) {
			try {
				final Boolean enabled = (Boolean) sourcePool.getDataSourceInformation().get("CIM ENABLED");
				if (enabled != null) {
					cimAccessEnabled = enabled;
				}
			} catch (HostConnectionException e) {
				// treated as disabled below
			}
			// A missing entry or a failed lookup counts as disabled, and that answer is cached
			// too.
			if (cimAccessEnabled == null) {
				cimAccessEnabled = new Boolean(false);
			}
		}
		return cimAccessEnabled;
	}

	public UDBServerStatusMessage[] readServerStatus(String category)
			throws HostConnectionException {
		return UDBToolBox.readServerStatus(sourcePool, category);
	}

	/**
	 * Builds a counter for column pos from the entry's type code: 1 binary, 2 and 3 string, 4
	 * short, 5 int, 6 microseconds, 7 timestamp, 9 long, 10 decimal. Any other code returns null.
	 */
	private Counter readCounterFromTable(ResultSet rs, MetaInfoContainer.Entry entry, int pos) throws SQLException {
		String symbName = entry.getSymbolicName();
		Counter ret = null;
		try {
			if (rs.getObject(pos) == null) {
				// For SQL NULL a typed placeholder is returned: attribute 195 for derived
				// counters, 215 when the counter exists in this DB2 version, and 193 when it
				// doesn't.
				short attribute = 0;
				if(entry.isDerived()) {
					attribute = 195;
				} else {
					if(isCounterAvailableInDB2(entry)) {
						// The counter is supported but currently null.
						attribute = 215;
					} else {
						// The counter isn't supported for the current db2 version.
						attribute = 193;
					}
				}
				switch (entry.getType()) {
				case 1: ret = new BinaryCounter(symbName, entry.getID(),
						attribute, new byte[0]); break;
				case 2:
				case 3:
					ret = new StringCounter(symbName, entry.getID(),
							attribute, "", entry.getType());
					break;
				case 6: ret = new TODCounter(symbName, entry.getID(), attribute,
						new byte[8], 6); break;
				case 7: ret = new TODCounter(symbName, entry.getID(), attribute,
						new byte[8], 7); break;
				case 4: ret = new IntCounter(symbName, entry.getID(), attribute,
						0, 4); break;

				case 5: ret = new IntCounter(symbName, entry.getID(), attribute,
                    0, 5); break;
				case 9: ret = new LongCounter(symbName, entry.getID(), attribute, 0L); break;
				case 10: ret = new DecimalCounter(symbName, entry.getID(), attribute, 0.0); break;
				}
			} else {
				switch (entry.getType()) {
				case 1:  ret = new BinaryCounter(symbName, entry.getID(),
						(short) 64, rs.getBytes(pos)); break;
				case 2:
				case 3:
				{
					// Blank strings become empty placeholders with attribute 215. Only DB_NAME is
					// trimmed; other values keep their blanks.
					if (rs.getString(pos).trim().length()>0)
					{
						if(entry.getColumnName().equalsIgnoreCase("DB_NAME")) {
							// Remove trailing whitespace.
							ret = new StringCounter(symbName, entry.getID(), (short) 64,
									rs.getString(pos).trim(), entry.getType());
						} else {
							ret = new StringCounter(symbName, entry.getID(), (short) 64, rs.getString(pos), entry.getType());
						}
					} else {
						ret = new StringCounter(symbName, entry.getID(), (short) 215, "", entry.getType());
					}

				} break;
				case 4: ret = new IntCounter(symbName, entry.getID(),
						(short) 64, rs.getShort(pos), 4); break;
				case 5: ret = new IntCounter(symbName, entry.getID(),
						(short) 64, rs.getInt(pos), 5); break;
				case 6:
				{
					long l = rs.getLong(pos);
					// Negative microsecond values give a 215 placeholder.
					if (l < 0)
						ret = new TODCounter(symbName, entry.getID(), (short) 215,
								new byte[8], 6);
					else
						ret = new TODCounter(symbName, entry.getID(),
							(short) 64, UDBToolBox.convertMicrosToTOD(rs.getLong(pos)), 6);
				} break;
				case 7:
				{
					// A null or epoch timestamp gives a 215 placeholder.
					if (isZeroTimestamp(rs.getTimestamp(pos)))
						ret = new TODCounter(symbName, entry.getID(), (short) 215, new byte[8],
								7);
					else
						ret = new TODCounter(symbName, entry.getID(), (short) 64,
								UDBToolBox.convertDateToTOD(sourcePool, rs.getTimestamp(pos)),
								7);
				} break;
				case 9: ret = new LongCounter(symbName, entry.getID(), (short) 64, rs.getLong(pos)); break;
				case 10: ret = new DecimalCounter(symbName, entry.getID(), (short) 64, rs.getBigDecimal(pos).doubleValue(), entry.getLength()); break;
				}
			}
		} catch (SQLException sqle) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
					"SQLException during reading counter <" + symbName + ">:" +
					" <" + JDBCUtilities.getExtendedSQLErrorMessage(sqle)
					+ ">");
			TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, sqle);
			if (JDBCUtilities.isConversionError(sqle))
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
						"The previous SQLException was caused by a conversion error, ignoring it due to settings.");

				// On a conversion error, numeric and time counters become 215 placeholders, while
				// strings get the value "INVALID" with attribute 64.
				short attribute = 215;

				switch (entry.getType())
				{
				case 1: ret = new BinaryCounter(symbName, entry.getID(),
						attribute, new byte[0]); break;
				case 2:
				case 3:
					ret = new StringCounter(symbName, entry.getID(),
						(short) 64, "INVALID", entry.getType()); break;
				case 6: ret = new TODCounter(symbName, entry.getID(), attribute,
						new byte[8], 6); break;
				case 7: ret = new TODCounter(symbName, entry.getID(), attribute,
						new byte[8], 7); break;
				case 4: ret = new IntCounter(symbName, entry.getID(), attribute,
						0, 4); break;
				case 5: ret = new IntCounter(symbName, entry.getID(), attribute,
                                  0, 5); break;
				case 9: ret = new LongCounter(symbName, entry.getID(), attribute, 0L); break;
				case 10: ret = new DecimalCounter(symbName, entry.getID(), attribute, 0.0); break;
				}
			}
			else if (sqle.getSQLState() != null && sqle.getSQLState().trim().equals("22003")) {
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
						"The previous SQLException was caused by a out of range counter, ignoring it.");
				// For SQLSTATE 22003, numeric counters get -1 with attribute 64; any other type
				// rethrows.
				switch (entry.getType()) {
					case 4:
						ret = new IntCounter(symbName, entry.getID(), (short) 64, -1, 4);
						break;
					case 5:
						ret = new IntCounter(symbName, entry.getID(), (short) 64, -1, 5);
						break;
					case 9:
						ret = new LongCounter(symbName, entry.getID(), (short) 64, -1L);
						break;
					case 10:
						ret = new DecimalCounter(symbName, entry.getID(), (short) 64, -1.0);
						break;
					default:
						throw sqle;
				}
			}
			else
			{
				throw sqle;
			}
		}

		return ret;
	}

	/**
	 * Tests if the given Timestamp is zero.
	 * @param ts The Timestamp to test
	 * @return true if the given Timestamp is null or 1970-01-01 00:00:00.0
	 */
	private boolean isZeroTimestamp(Timestamp ts) {
		boolean ret = true;
		if (ts != null){
			// Uses the default time zone, so the epoch is checked in local time.
			final Calendar cal = Calendar.getInstance();
			cal.setTime(ts);
			ret = (
					(cal.get(Calendar.YEAR) == 1970) &&
					(cal.get(Calendar.MONTH) == Calendar.JANUARY) &&
					(cal.get(Calendar.DAY_OF_MONTH) == 1) &&
					(cal.get(Calendar.HOUR_OF_DAY) == 0) &&
					(cal.get(Calendar.MINUTE) == 0) &&
					(cal.get(Calendar.SECOND) == 0) &&
					(cal.get(Calendar.MILLISECOND) == 0));
		}
		return ret;
	}

	/**
	 * Finds out if a counter for the corresponding entry is available in the current DB2 Version.
	 * @param entry The entry to find out.
	 * @return true if the counter for the corresponding entry is available in the current DB2 Version.
	 */
	private boolean isCounterAvailableInDB2(final MetaInfoContainer.Entry entry) {
		boolean ret = false;
		final int[] vers = entry.getVersions();
		// Two entries with -1 second mean the first version and all later ones; otherwise the
		// versions are an exact list. Example: {9, -1} holds for version 10, but {9, 11} does not.
		// No version list means unavailable.
		if (vers != null) {
			if((vers.length == 2) && (vers[1] == -1)) {
				ret = this.getDB2Version() >= vers[0];
			} else {
				for(int i = 0; ((i < vers.length) && (ret == false)); i++) {
					ret = this.getDB2Version() == vers[i];
				}
			}
		}
		return ret;
	}

	/**
	 * Try to retrieve the row limit for the given table.
	 * @param tableName the name of the table, which is queried.
	 * @return the row limit for this table, zero if no limit was set. If set to an integer > 0, this table is limited by this value or the system-wide limit. 
	 */
	private int getMaxRows(final String tableName) {
		final Integer tableLimit = this.userQueryLimitsForTables.get(tableName);
		// realMaxRows is static, so the property is read once for all stores. A missing,
		// unreadable or non-numeric value falls back to MAXROWS.
		if(realMaxRows ==-1) {
			// First initialization of the system-wide limit.
			try {
				final String value = System.getProperty("debug.hostconnection.rowlimit");
				if(value != null) {
					realMaxRows = Integer.parseInt(value);
				} else {
					// System property not set.
					realMaxRows = MAXROWS;
				}
			} catch (Throwable thr) {
				// Swallow:
				// SecurityException: The system property is not accessible.
				// NumberFormatException: The value is not an integer.
				realMaxRows = MAXROWS;
			}
		}
		// First assume the system-wide limit.
		int ret = realMaxRows;
		if(tableLimit != null) {
			// A table limit only wins when it is 0 (unlimited) or larger than the system-wide
			// limit. Example: with 1000, a table limit of 500 yields 1000, 5000 yields 5000, and 0
			// yields no limit.
			if((tableLimit == 0) || (tableLimit > ret)) {
				// User/table limit must be used.
				ret = tableLimit;
			}
		}
		return ret;
	}

	private int getDB2Version() {
		if (db2Version == -1) {
			// Set to 0 before the lookup, so a failed lookup leaves 0 and is not retried.
			db2Version = 0;
			try {
				String strDb2Version = (String) sourcePool.getDataSourceInformation().get("DB2 VERSION");
				db2Version = UDBToolBox.parseDB2Version(strDb2Version);
			} catch (HostConnectionException thr) {
				// swallow, db2Version will than remain 0.
				TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, thr);
			}
		}
		return db2Version;
	}

	/**
	 * Receives the counters of this store from the data source.
	 * @param mode The mode of this receive method (GET_LATEST, VIEW_STORED,
	 * 			   VIEW_LATEST, GET_INTERVAL, VIEW_INTERVAL, GET_DELTA or VIEW_DELTA).
	 * @return A CounterTable with the Counters for this store inside.
	 * @exception HostConnectionException When the server brings out an error
	 * 					  or does not send the requested data.
	 */
	public CounterTable receive(int mode)
	throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, (FieldList) null);
	}

	/**
	 * Receives the counters of this store from the data source at the given history time.
	 * @param mode The mode of this receive method.
	 * @param histTime The timestamp to use for historical data retrieval, may be null.
	 * @return A CounterTable with the Counters for this store inside.
	 * @exception HostConnectionException When the server brings out an error
	 * 					  or does not send the requested data.
	 */
	public CounterTable receive(int mode, TODCounter histTime)
	throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, (FieldList) null, histTime);
	}

	/**
	 * Enlarges the time-out used for calling the stored procedures.
	 * @param enlarge true to use a larger time-out
	 */
	public void setEnlargeTimeOut (boolean enlarge) {
		enlargeTimeOut = enlarge;
	}

	/**
	 * Receives the counters given in fieldList from the data source.
	 * @param mode The mode of this receive method.
	 * @param fieldList In this object all counters that are to be read with
	 * 				this call are specified.
	 * @return A CounterTable with the Counter for this store inside.
	 * @exception HostConnectionException When the server brings out an error
	 * 					  or does not send the requested data.
	 */
	public CounterTable receive(int mode, FieldList fieldList)
	throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, fieldList, (TODCounter) null);
	}

	/**
	 * Receives the counters given in fieldList from the data source.
	 * @param mode The mode of this receive method.
	 * @param fieldList In this object all counters that are to be read with
	 * 				this call are specified.
	 * @param histTime The timestamp to use for historical data retrieval, may be null.
	 * @return A CounterTable with the Counter for this store inside.
	 * @exception HostConnectionException When the server brings out an error
	 * 					  or does not send the requested data.
	 */
	public CounterTable receive(int mode, FieldList fieldList, TODCounter histTime) throws
	HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, fieldList, null, histTime);
	}

	/**
	 * Receives the counters given in fieldList from the data source, sorted
	 * at server level according to sortList.
	 * @param mode The mode of this receive method.
	 * @param fieldList In this object all counters that are to be read with
	 * 				this call are specified.
	 * @param sortList the sort criteria, may be null.
	 * @return A CounterTable with the Counter for this store inside.
	 * @exception HostConnectionException When queries cannot be prepared, an
	 * error has been detected by the jdbc driver or the data source.
	 */
	public CounterTable receive(int mode, FieldList fieldList, SortCriteria sortList)
	throws HostConnectionException	{
		UtilityCollection.checkSwingThread();
		return receive(mode, fieldList, sortList, null);
	}

	/**
	 * Receives the counters according to fieldList.
	 * @param mode The mode of this receive method:<br>
	 * 			   <code>VIEW_LATEST</code> returns the latest data.<br>
	 * 			   <code>VIEW_STORED</code> returns the stored data.<br>
	 * 			   <code>VIEW_DELTA</code> and <code>VIEW_INTERVAL</code> build the
	 * 			   difference between the stored and the latest data.<br>
	 * 			   <code>GET_LATEST</code> refreshes the latest data.<br>
	 * 			   <code>GET_DELTA</code> refreshes the latest data and calculates
	 * 			   the difference to the previous latest data.<br>
	 * 			   <code>GET_INTERVAL</code> refreshes the latest data and calculates
	 * 			   the difference to the stored data.
	 * @param fieldList The counters to receive; null for the counters of this store.
	 * 					Entries of the form "$factory$arg$" call registered snapshot processors.
	 * @param sortList A SortCriteria object that tells how the returned data
	 * 				   should be sorted at server level. May be null.
	 * @param histTime The timestamp to use for historical data retrieval, may be null.
	 * @return A CounterTable with the Counter for this store inside, or null
	 * 		   if the session pool is not logged on.
	 * @exception HostConnectionException When the server brings out an error
	 * 					  or does not send the requested data.
	 */
	public CounterTable receive(int mode, FieldList fieldList, SortCriteria
								sortList, TODCounter histTime) throws
	HostConnectionException	{
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore.receive -> entry");
		CounterTable ret = null;
		if (sourcePool.isLoggedOn())
		{
			setPerformancePoint("receive", true);
			String[] categoryLists = null;
			UDBSession sess = null;

			// If the main category changes, the latest timestamp becomes invalid too. So we need to clear the 'latestTimestampToCategory' Map in order to enforce a repolling.
			latestTimestampToCategory.clear();
			this.lastUserFieldList = fieldList;
			if (!valid)
				throw new IllegalStateException("This snapshot store was " +
												"released before");
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore->receive(...)");
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
				final String textFieldList = (fieldList!=null) ? "FieldList with " + fieldList.size() + " counters." :"N/P";
				String textMode = "";
				switch (mode) {
					case 68:	textMode = "GET_LATEST";	break;
					case 69:	textMode = "VIEW_STORED";	break;
					case 70:	textMode = "VIEW_LATEST";	break;
					case 71:	textMode = "GET_INTERVAL";	break;
					case 72:	textMode = "VIEW_INTERVAL";	break;
					case 73:	textMode = "GET_DELTA";		break;
					case 74:	textMode = "VIEW_DELTA";	break;
					default: textMode = "Invalid Mode!";					break;
				}
				// Example: mode 68 is traced as "GET_LATEST(44h)".
				textMode += "(" + Integer.toString(mode,16) +"h)";
				TraceRouter.printCallStack(TraceRouter.HOSTCONN, TraceRouter.DETAILED, new String[]{"mode", "fieldList", "sortList", "histTime"}, new Object[]{textMode, textFieldList, sortList, histTime});
			}
			UtilityCollection.checkSwingThread();
			final Map<String, String> tableQualifierMap = new HashMap<String, String>();
			setPerformancePoint("Preprocess", true);

			// Runs before the table maps and queries are built, so processors can add per-table
			// WHERE clauses to tableQualifierMap.
			this.postOrPreProcess(MODE_PRE, fieldList, null, mode, sortList, histTime, null, tableQualifierMap);


			setPerformancePoint("Preprocess", false);
			// A given field list also replaces defaultMap, so the category lists below and later
			// calls without a field list work on these tables.
			if (fieldList != null)
				defaultMap = sourcePool.getMetaInfoContainer().createTableMap(fieldList, qualList);
			// tableQualifierMap only takes effect when queries are created. An unchanged field
			// list with existing user queries keeps the clauses those queries were built with.
			ensureUserMaps(fieldList, tableQualifierMap);
			categoryLists = createCategoryList(defaultMap);

			try	{
				sess = (UDBSession)sourcePool.lockSession();
				setPerformancePoint("doReceive", true);
				ret = doReceive(sess, categoryLists, mode, histTime, (fieldList == null) ? defaultMap : userMap, sortList, fieldList);
				setPerformancePoint("doReceive", false);
				setPerformancePoint("postTableProcess", true);
				this.postOrPreProcess(MODE_POST_TABLE, fieldList, ret, mode, sortList, histTime, null, null);
				setPerformancePoint("postTableProcess", false);
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED) && ret != null) {
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Tracing CounterTable to return:");
					ret.debugOut(TraceRouter.getOutputStream());
				}

				// Set the warning code of this receive, CIM errors take precedence.
				if (cimDataDiscarded != 0) {
					// Example: PMCIMGET return code 9 gives 60000 + 4777 = 64777. Otherwise an
					// empty or null result gives 1, truncated rows give 2, and anything else gives
					// 0.
					lastWarningCode = 60000 + (cimDataDiscarded + 4768);
				} else {
					if ((ret == null) || (ret.size() == 0))
						lastWarningCode = 1;
					else
						lastWarningCode = dataTruncated ? 2 : 0;
				}
				if (lastWarningCode == 0){
					warningMessage = null;
				}
			} catch (final SQLException sqle) {
				HostConnectionException toThrow = null;
				if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) {
					throw toThrow;
				} else {
					TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, sqle);
					toThrow = new HostConnectionException(sqle, JDBCUtilities.getExtendedSQLErrorMessage(sqle));
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
										"Error in UDBSnapshotStore->receive: " +
										toThrow.getMessage());
					throw toThrow;
				}
			} finally {
				if (sess != null)
					sourcePool.releaseSession(sess);
			}
			setPerformancePoint("receive", false);
		}
        else {
		 	TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSnapshotStore.receive -> session pool is not logged on, canceling the receive");
        }
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore.receive -> exit");
		return ret;
	}

	public CounterTable receive(int mode, FieldList fieldList, SortCriteria
								sortList, TODCounter histTime, boolean
								needsLock) throws
	HostConnectionException	{
		UtilityCollection.checkSwingThread();
		return this.receive(mode, fieldList, sortList, histTime);
	}

	public CounterTable receive(int mode, SortCriteria sortList)
			throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, null, sortList, null);
	}

	public CounterTable receive(int mode, SortCriteria sortList,
			TODCounter histTime) throws HostConnectionException {
		UtilityCollection.checkSwingThread();
		return receive(mode, null, sortList, histTime);
	}

	/**
	 * For each expected member without a row, adds a row whose counters other than MEMBER are all
	 * 215 placeholders, so every member shows up. APPL and APPLINLOCKCONF get none, and the GLOBAL
	 * partition of a set is skipped.
	 */
	private void fillInFakeRepeitions(TODCounter from, TODCounter to,
			String tableName, ArrayList entries, ArrayList tableList) {
		ArrayList fakeMembers = new ArrayList();
		if (!tableName.equalsIgnoreCase("APPL") &&
				!tableName.equalsIgnoreCase("APPLINLOCKCONF"))
		{
			if (this.monitoredObject != null)
			{
				// We are monitoring one or more members.
				if (this.monitoredObject instanceof PartitionSet)
				{
					// For a PartitionSet create an entry for each member contained in the set.
					Partition[] p = ((PartitionSet)this.monitoredObject).getPartitions_2(true);
					for (Partition part : p)
					{
						if (part == Partition.GLOBAL)
						{
							continue;
						}

						String legacyMonitoredObject = PartitionSetUtilities.getLegacyMemberString(part);
						if (!hasMemberRepetition(tableList, legacyMonitoredObject))
						{
							fakeMembers.add(legacyMonitoredObject);
						}
					}
				}
				else
				{
					// Monitoring only one member.
					String legacyMonitoredObject = PartitionSetUtilities.getLegacyMemberString(this.monitoredObject);
					if (!hasMemberRepetition(tableList, legacyMonitoredObject))
					{
						fakeMembers.add(legacyMonitoredObject);
					}
				}
			}
			else
			{
				// The monitored object is the local system.
				// Add default member entry.
				if (!hasMemberRepetition(tableList, "LOCAL"))
				{
					fakeMembers.add("LOCAL");
				}
			}

			for (int mc = 0; mc < fakeMembers.size(); mc++)
			{
				String membEntry = (String) fakeMembers.get(mc);
				CounterTable fakeRep = null;
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Creating N/P fake repetition for table " + tableName + " and member " + membEntry);
				fakeRep = new CounterTable(to != null ? to.getValue() : null,
						from != null ? from.getValue() : null);
				fakeRep.setCounter(new StringCounter("MEMBER", 0, (short)64,
						membEntry, 2));
				for (int counter = 0; counter < entries.size(); counter++) {
					MetaInfoContainer.Entry entry = (MetaInfoContainer.Entry)
							entries.get(counter);
					if (entry != null) {
						String symbName = entry.getSymbolicName();
						Counter fake = null;
						if (!symbName.trim().equalsIgnoreCase("MEMBER")) {
							switch (entry.getType()) {
							case 1: fake = new BinaryCounter(symbName, entry.getID(),
									(short) 215, new byte[0]); break;
							case 2:
							case 3:
								fake = new StringCounter(symbName, entry.getID(),
									(short) 215, "", entry.getType()); break;
							case 4: fake = new IntCounter(symbName, entry.getID(),
									(short) 215, 0, 4); break;
							case 5: fake = new IntCounter(symbName, entry.getID(),
									(short) 215, 0, 5); break;
							case 6: fake = new TODCounter(symbName, entry.getID(),
									(short) 215, new byte[8], 6); break;
							case 7: fake = new TODCounter(symbName, entry.getID(),
									(short) 215, new byte[8], 7); break;
							case 9: fake = new LongCounter(symbName, entry.getID(),
									(short) 215, 0L); break;
							case 10: fake = new DecimalCounter(symbName, entry.getID(),
									(short) 215, 0.0); break;
							}
							fakeRep.setCounter(fake);
						}
					}
				}
				tableList.add(fakeRep);
			}
		}
	}

	private boolean hasMemberRepetition(ArrayList tableList, String memb) {
		boolean ret = false;
		if (tableList != null && memb != null)
			for (int i = 0; i < tableList.size() && !ret; i++) {
				CounterTable ct = (CounterTable) tableList.get(i);
				Counter mc = ct.getCounterWithName("MEMBER");
				if (mc != null && mc instanceof StringCounter) {
					String cmp = ((StringCounter) mc).getValue();
					// Members are compared as exact strings, so the format must match the MEMBER
					// values set in receiveDataTables.
					ret = cmp.equals(memb);
				}
			}
		return ret;
	}

	/**
	 * True when any counter other than MEMBER has attribute 64, so rows made only of placeholders,
	 * like those from fillInFakeRepeitions, count as no data.
	 */
	private boolean isDataTable(CounterTable ct) {
		boolean ret = false;
		if (ct != null) {
			Enumeration e = ct.elements();
			while (e.hasMoreElements() && !ret) {
				Counter c = (Counter) e.nextElement();
				if (!c.getName().equals("MEMBER"))
					ret = c.getAttribute() == 64;
			}
		}
		return ret;
	}

	/**
	 * Ends the usage of this store. After call of this method the store is
	 * invalid and further requests on it will give rise to exceptions.
	 * @exception HostConnectionException will be thrown when closing the store
	 * 			is not possible.
	 */
	public void release() throws HostConnectionException {
		if (!valid)
			throw new IllegalStateException("This snapshot store was " +
					"released before");
		UtilityCollection.checkSwingThread();
		sourcePool.removeSnapshotStore(this);
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore->release( )");
		valid = false;
		defaultMap = null;
		qualMap = null;
		userMap = null;
		storedTime = null;
		storedBuffer = null;
		latestBuffer = null;
		latestTime = null;
		reqeList = null;
		qualList = null;
	}

	/**
	 * Resets the interval data calculation to the current status of the data.
	 * @exception HostConnectionException will be thrown when requesting data
	 * 			  from the host in order to reset the interval fails.
	 */
	public void resetInterval() throws HostConnectionException {
		UDBSession sess = null;
		if (!valid)
			throw new IllegalStateException("This snapshot store was " +
					"released before");
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,  "UDBSnapshotStore->resetInterval( )");
		UtilityCollection.checkSwingThread();
		try	{
			sess = (UDBSession)sourcePool.lockSession();
			ensureUserMaps(null, null);
			// Reads current data for the default tables, so a following interval shows the change
			// since now.
			storedBuffer = retrieveAllData(sess, createCategoryList(defaultMap), null, null, defaultMap, null, null);
			if (storedBuffer != null)
				{
				storedTime = (TODCounter) storedBuffer.get("SNAPTIME");
				storedBuffer.remove("SNAPTIME");
				}
		} catch (SQLException sqle)	{
			HostConnectionException toThrow = null;
			if ((toThrow = UDBToolBox.tryToMapError(sess, sqle)) != null) {
				throw toThrow;
			} else {
				toThrow = new HostConnectionException(sqle, sqle.getMessage());
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error in UDBSnapshotStore->resetInterval: " + toThrow.getMessage());
				throw toThrow;
			}
		}	finally	{
			if (sess != null) {
				sourcePool.releaseSession(sess);
			}
		}
	}

	/**
	 * Resets the interval data calculation to the point in time histTime.
	 * The stored data is taken over from the latest data if the times match,
	 * otherwise it is discarded unless it already has that time.
	 * @param histTime The point in time to which to reset
	 * @exception HostConnectionException never thrown by this implementation.
	 */
	public void resetInterval(TODCounter histTime) throws
	HostConnectionException	{
		if (histTime == null)
			throw new IllegalArgumentException("The histTime can't be null");
		if (!valid)
			throw new IllegalStateException("This snapshot store was " +
					"released before");
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore->resetInterval( " + histTime + " )");
		UtilityCollection.checkSwingThread();
		// If the time matches neither buffer, the stored data is dropped but storedTime is kept,
		// and doReceive then reloads the data at that time.
		if (compareTimes(histTime, latestTime))
			storedBuffer = latestBuffer;
		else {
			if (!compareTimes(histTime, storedTime)) {
				storedBuffer = null;
			}
		}
		storedTime = histTime;
	}

	private void traceResultSetHeader(ResultSet rs) {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
			ResultSetMetaData rsmd = null;
			try {
				StringBuffer seperator = new StringBuffer("------+");
				StringBuffer headers = new StringBuffer("ROW # |");
                int size;
				rsmd = rs.getMetaData();
				for (int i = 0; i < rsmd.getColumnCount(); i++) {
					// Each column is 8 to 20 characters wide. Example: display size 4 gives 8, and
					// 50 gives 20.
					size = Math.max(8,Math.min(rsmd.getColumnDisplaySize(i + 1), 20));
					StringBuffer line = new StringBuffer();
					while (line.length() < size)
					{
						line.append('-');
					}
					seperator.append(line);
					if ((i + 1) < rsmd.getColumnCount())
						seperator.append('+');
				}
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, seperator.toString());
				for (int i = 0; i < rsmd.getColumnCount(); i++) {
					size = Math.max(8, Math.min(rsmd.getColumnDisplaySize(i + 1), 20));
					StringBuffer label = new StringBuffer(rsmd.getColumnLabel(i + 1));
					if (label.length() > size)
					{
						label.setLength(size);
					}
					while (label.length() < size)
					{
						label.append(' ');
					}
					headers.append(label);
					if ((i + 1) < rsmd.getColumnCount())
					{
						headers.append("|");
					}
				}
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, headers.toString());
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, seperator.toString());
			} catch (Throwable thr) {
				TraceRouter.printStackTrace(2, thr);
			}
		}
	}

	private void traceResultSetRow(ResultSet rs) {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
			StringBuffer line = new StringBuffer();
			ResultSetMetaData rsmd = null;
			int size;
			try {
				rsmd = rs.getMetaData();
				line.append(Integer.toString(rs.getRow()));
				while (line.length() < 6)
					line.append(' ');
				line.append('|');
				for (int i = 0; i < rsmd.getColumnCount(); i++) {
					size = Math.max(8, Math.min(rsmd.getColumnDisplaySize(i + 1), 20));
					String get = null;
					try {
						get = rs.getString(i + 1);
					} catch (SQLException sqlEx) {
						// A conversion error in one column is shown as text and the row is still
						// traced. Other errors end tracing of the row, and nothing here fails the
						// read.
						if (JDBCUtilities.isConversionError(sqlEx)) {
							get = "INVALID <-> CONVERSION ERROR";
							TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
												"Conversion error in " +
												"traceResultSetRow: " +
												JDBCUtilities.
												getExtendedSQLErrorMessage(
			sqlEx));
							TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED,
									sqlEx);
						} else {
							throw sqlEx;
						}
					}
					StringBuffer content = new StringBuffer(get != null ? get : "<NULL>");
					if (content.length() > size)
						content.setLength(size);
					while (content.length() < size)
						content.append(' ');
					line.append(content);
					if ((i + 1) < rsmd.getColumnCount())
						line.append('|');
				}
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, line.toString());
			} catch (Throwable thr) {
				TraceRouter.printStackTrace(2, thr);
			}
		}
	}

	private CounterTable doReceive(UDBSession sess, String[] categoryLists, int mode, TODCounter histTime, HashMap fieldMap, SortCriteria sortList, FieldList fieldList)
	throws HostConnectionException, SQLException {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore.doReceive -> entry");
		CounterTable result = null;
		if (sess.getSourcePool().isLoggedOn())
		{
		    TODCounter from = null, to = null;
			// Modes by the names used in receive: 68 GET_LATEST, 69 VIEW_STORED, 70 VIEW_LATEST,
			// 71 GET_INTERVAL, 72 VIEW_INTERVAL, 73 GET_DELTA, 74 VIEW_DELTA. A null to means read
			// current data; a null from means no stored side is needed.
			switch (mode) {
			case 68: to = histTime; break;
			case 69: to = storedTime; break;
			case 70: to = latestTime; break;
			case 71: from = storedTime; to = histTime; break;
			case 72: from = storedTime; to = latestTime; break;
			// For GET_DELTA the previous latest time becomes the stored side, so the delta is
			// taken against the previous refresh.
			case 73: from = latestTime; to = histTime; break;
			case 74: from = storedTime; to = latestTime; break;
			}

			boolean currentHistoryMode = false;
			// On a history-only source without histTime, the VIEW_ interval and delta modes become
			// GET_ modes. Both sides then come from the two latest history entries of each table,
			// and all buffers are discarded.
			if (this.isHistoryOnly() && histTime == null) {
				if (mode == 74) {
					mode = 73;
				} else if (mode == 72) {
					mode = 71;
				}
				if (mode == 73 || mode == 71) {
					currentHistoryMode = true;
					from = null;
					to = null;
					storedBuffer = null;
					storedTime = null;
					latestBuffer = null;
					latestTime = null;
				}
			}

			// The stored side is settled before the latest buffer is refreshed below. For
			// GET_DELTA it takes over the old latestBuffer, which would already be replaced if
			// this order were swapped.
			if (currentHistoryMode || from != null)	{
				if (!currentHistoryMode && !compareTimes(from, storedTime)) {
					// Reuses the latest buffer when it already holds the wanted time, instead of
					// reading it again.
					if (compareTimes(from, latestTime)) {
						storedBuffer = latestBuffer;
						storedTime = latestTime;
					} else {
						storedBuffer = retrieveAllData(sess, categoryLists, from, null, fieldMap, sortList, null);
						if (storedBuffer != null) {
								storedTime = (TODCounter) storedBuffer.get("SNAPTIME");
								storedBuffer.remove("SNAPTIME");
						}
					}
				} else {
					// Reloads the stored buffer when only its time is known, which is the state
					// resetInterval(TODCounter) leaves after dropping the data.
					if (currentHistoryMode || (storedTime != null && storedBuffer == null)) {
						Integer index = null;
						if (currentHistoryMode)
							index = new Integer(1);
						if (currentHistoryMode || !compareTimes(storedTime, latestTime)) {
							storedBuffer = retrieveAllData(sess, categoryLists, from, null, fieldMap, sortList, index);
							if (storedBuffer != null) {
								storedTime = (TODCounter) storedBuffer.get("SNAPTIME");
								storedBuffer.remove("SNAPTIME");
							}
						} else {
							storedBuffer = latestBuffer;
						}
					}
				}
			}

			// The latest buffer is reused only when a requested time equals latestTime; a null to
			// (current data) always reads again.
			if (currentHistoryMode || (to == null || !compareTimes(to, latestTime))) {
				Integer index = null;
				if (currentHistoryMode)
					index = new Integer(0);
				latestBuffer = retrieveAllData(sess, categoryLists, to, null, fieldMap, sortList, index);
				if (latestBuffer != null) {
					latestTime = (TODCounter) latestBuffer.get("SNAPTIME");
					latestBuffer.remove("SNAPTIME");
				}
			}
			byte[] ctTimeLatest = null;
			if (latestTime != null)
				ctTimeLatest = latestTime.getValue();
			byte[] ctTimeStored = null;
			// The stored time of the result is from; in current history mode and for GET_DELTA
			// without from, it is storedTime.
			if (from != null)
					ctTimeStored = from.getValue();
			else if (currentHistoryMode || (mode == 73 && storedTime != null))
					ctTimeStored = storedTime.getValue();

			result = new CounterTable(ctTimeLatest, ctTimeStored);
			HashMap tableData = null;
			if (mode == 73 || mode == 74 ||
				mode == 71 || mode == 72) {
				if (storedBuffer == null)
					throw new IllegalStateException("You tried to get Delta or Interval without the \"stored\" buffer being filled with data");
				else if (latestBuffer == null)
					throw new IllegalStateException("You tried to get Delta or Interval without the \"latest\" buffer being filled with data");
				// When to is earlier than from, the buffers swap roles, so the difference is
				// always the later data minus the earlier data.
				if (from != null && to != null && to.getValueAsCalendar().getTimeInMillis() < from.getValueAsCalendar().getTimeInMillis()) {
					tableData = calculateDeltas(latestBuffer, storedBuffer);
				} else {
					tableData = calculateDeltas(storedBuffer, latestBuffer);
				}
			} else if (!latestBuffer.isEmpty())
				tableData = cloneTableData(latestBuffer);
			if (tableData != null) {
				setPerformancePoint("postMapProcess", true);
				// Processors see the flat per-table rows before they are turned into repeating
				// blocks.
				this.postOrPreProcess(MODE_POST_MAP, fieldList, null, mode, sortList, histTime, tableData, null);
				setPerformancePoint("postMapProcess", false);
				createRepeatingBlockHirarchy(tableData, result);
			}
			if (sourcePool != null)
				result.setOutputFormater(sourcePool.getOutputFormater());
		}
        else {
		    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSnapshotStore.doReceive() -> SessionPool is not logged on, canceling the receive ");
        }
		return result;
	}


	private HashMap<String, ArrayList> cloneTableData(HashMap<String, ArrayList> source) {
		HashMap<String, ArrayList> ret = new HashMap<String, ArrayList>();
		if (source != null) {
			for (Iterator<String> i = source.keySet().iterator(); i.hasNext();) {
				String key = i.next();
				ArrayList data = source.get(key);
				ret.put(key, (ArrayList) data.clone());
			}
        }
		return ret;
	}


	/**
	 * Calls the PMCIMGET stored procedure for the given CIM categories if CIM access is enabled.
	 * @return the snapshot timestamp, or the given one if none was determined
	 */
	private TODCounter callCimGetStoredProcedure(final UDBSession sess, final String categoryList, TODCounter to, final boolean requiresInstanceID, final int instanceID)
			throws HostConnectionException, SQLException {
		Timestamp cimStamp = null;
		if (isCIMAccessEnabled()) {
			boolean isTimeout = false;
			short node = (short) -1;
			String host = null;
			String stamp = null;
			final int instanceIDPosition = (requiresInstanceID ? 1 : 0), categoryPosition = instanceIDPosition + 1, hostnamePosition = categoryPosition + 1, tempFlagPosition = hostnamePosition + 1, tsPosition = tempFlagPosition + 1, errorCodePosition = tsPosition + 1, messagePosition = errorCodePosition + 1;
			StringBuffer stmtBuffer = new StringBuffer(40);
			stmtBuffer.append("CALL ").append("DB2PM").append(".PMCIMGET(?, ?, ?, ?, ?, ?");
			if (requiresInstanceID) {
				stmtBuffer.append(",? ");
			}
			stmtBuffer.append(")");
			CallableStatement callStmt = null;
			try {
				callStmt = sess.getDatabaseConnection().prepareCall(stmtBuffer.toString());
				// Ordered by parameter index
				if (requiresInstanceID) {
					callStmt.setInt(instanceIDPosition, instanceID);
				}
				callStmt.setString(categoryPosition, categoryList);
				callStmt.setInt(tempFlagPosition, 1);
				// Node choice: LOCAL or no monitored object uses 0, GLOBAL and partition sets use
				// -1, and a Partition uses its id. Any other object's unique id is used directly
				// as the host name.
				if (this.monitoredObject != null && this.monitoredObject != Partition.LOCAL) {
					// Monitoring one or more DB2 members.
					if (this.monitoredObject == Partition.GLOBAL || this.monitoredObject instanceof PartitionSet) {
						node = -1;
					} else if (this.monitoredObject instanceof Partition) {
						node = (short) ((Partition) this.monitoredObject).getId();
					} else {
						host = this.monitoredObject.getUniqueIdentifier();
					}
				} else {
					// Monitoring the local system.
					node = 0;
				}
				// mapNodeToHost returns null for -1, so for GLOBAL and partition sets PMCIMGET is
				// prepared but never executed.
				if (host == null) {
					host = mapNodeToHost(node);
				}
				if (host != null) {
					// Use this only if you actually have an answer
					int retCode = 0;
					callStmt.setString(hostnamePosition, host);
					if (to == null) {
						callStmt.setString(tsPosition, "");
					} else {
						final Timestamp ts = UDBToolBox.convertTODToTimestamp(sess.getSourcePool(), to.getValue());
						callStmt.setString(tsPosition, ts.toString());
					}

					callStmt.registerOutParameter(tsPosition, java.sql.Types.VARCHAR);
					callStmt.registerOutParameter(errorCodePosition, java.sql.Types.INTEGER);
					callStmt.registerOutParameter(messagePosition, java.sql.Types.VARCHAR);

					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "UDBSnapshotStore: Calling PMCIMGET for following categories: " + categoryList + " on host " + host);

					// Time-out factor 2, or 6 with enlargeTimeOut.
					UDBToolBox.executeWithTimeout(sess.sourcePool, callStmt, enlargeTimeOut ? 3 * 2 : 2);
					retCode = callStmt.getInt(errorCodePosition);
					if (retCode != 0) {
						final String retMessage = callStmt.getString(messagePosition);
						final String err = "Call to PMCIMGET returned RC(" + retCode + "): " + retMessage;
						// A PMCIMGET error is only thrown when the system property
						// debug.hostconnection.cimexception starts with y in any case. Otherwise
						// it is traced and recorded in cimDataDiscarded and warningMessage, which
						// sets the warning code in receive and stops CIM tables from being read.
						final String throwError = System.getProperty("debug.hostconnection.cimexception", "no");
						if ((throwError != null) && NLSUtilities.toLowerCase(throwError).startsWith("y")) {
							if (retCode == 9 && retMessage.indexOf("timed out") != -1) {
								throw new HostConnectionException(null,
																  255,
																  13);
							}
							else if (retCode == 1 && retMessage != null && retMessage.indexOf("SQL30081N") != -1) {
								throw new HostConnectionException(new HostConnectionException(null, err), 254, 31);
							}
							throw new HostConnectionException(null, 253, retCode, err);
						}
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, err);
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "The exception due to the CIM error was suppressed.");
						this.cimDataDiscarded = retCode;
						this.warningMessage = retMessage;
					}

					// The CIM timestamp is ignored after an error, and it never replaces a
					// timestamp that PMGET already returned.
					if (this.cimDataDiscarded == 0 && (stamp = callStmt.getString(tsPosition)) != null) {
						stamp = stamp.trim();
						if (stamp.length() > 0) {
							cimStamp = parseTimestampString(stamp);
							if (to == null) {
								byte[] tod = null;
								tod = UDBToolBox.convertDateToTOD(sess.sourcePool, cimStamp);
								to = new TODCounter("SNAPTIME", 0, (short) 64, tod, 7);
							}
						}
					}
				}
			} catch (HostConnectionException hce) {
				isTimeout = UDBToolBox.isTimeout(hce);
				throw hce;
			} finally {
				if (!isTimeout)
					JDBCUtilities.closeSQLObjectSafely(callStmt);
			}
		} else {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "Don't call the PMCIMGET stored procedure because CIM is disabled!");
		}
		return to;
	}


	/**
	 * Calls PMGETPS for a partition set view (if supported) or PMGET otherwise, which fill
	 * the session tables with the snapshot data of the given categories.
	 * @return the snapshot timestamp, or the given one if none was returned
	 */
	private TODCounter callPmGetStoredProcedure(final UDBSession sess, final String categoryList, TODCounter to, final boolean requiresInstanceID, final int instanceID)
			throws HostConnectionException, SQLException {
		boolean isTimeout = false;
		short node = (short) -1;
		String ts2 = null;
		String stamp = null;
		String procName = null;

		final boolean supportsPartitionSets = PartitionSetUtilities.hasPartitionSetFeature((UDBSessionPool) sess.getSourcePool());
		final boolean groupView = this.monitoredObject instanceof PartitionSet;

		// PMGETPS is only used for a partition set when the data source has the partition set
		// feature; in every other case PMGET is called.
		if (supportsPartitionSets && groupView) {
			procName = UDBSnapshotStore.SP_PMGETPS;
		} else {
			procName = UDBSnapshotStore.SP_PMGET;
		}
		// Parameter positions shift by one when an instance id is passed. Without it: category 1,
		// flag 2, partition 3, timestamp 4, error code 5, message 6. With it, the id is 1 and the
		// rest move to 2 through 7, matching the extra marker added below.
		final int instanceIDPosition = (requiresInstanceID ? 1 : 0), categoryPosition = instanceIDPosition + 1, intoTmpTableFlagPosition = categoryPosition + 1, ppartitionPosition = intoTmpTableFlagPosition + 1, ts2Position = ppartitionPosition + 1, errorCodePosition = ts2Position + 1, messagePosition = errorCodePosition + 1;
		final StringBuffer stmtBuffer = new StringBuffer(40);
		stmtBuffer.append("CALL ").append("DB2PM").append(".");
		stmtBuffer.append(procName);
		stmtBuffer.append("(?, ?, ?, ?, ?, ?");
		if (requiresInstanceID) {
			stmtBuffer.append(",? ");
		}
		stmtBuffer.append(")");
		CallableStatement callStmt = null;
		try {
			callStmt = sess.getDatabaseConnection().prepareCall(stmtBuffer.toString());
			// Ordered by parameter index
			if (requiresInstanceID) {
				callStmt.setInt(instanceIDPosition, instanceID);
			}
			callStmt.setString(categoryPosition, categoryList);
			callStmt.setInt(intoTmpTableFlagPosition, 1);
			if (this.monitoredObject != null) {
				node = PartitionSetUtilities.getPartitionId(this.monitoredObject);
			}

			// With the partition set feature the partition parameter is bound as an int, otherwise
			// as a short.
			if (supportsPartitionSets) {
				callStmt.setInt(ppartitionPosition, (int) node);
			} else {
				callStmt.setShort(ppartitionPosition, node);
			}

			callStmt.registerOutParameter(ts2Position, java.sql.Types.VARCHAR);
			callStmt.registerOutParameter(errorCodePosition, java.sql.Types.INTEGER);
			callStmt.registerOutParameter(messagePosition, java.sql.Types.VARCHAR);

			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "UDBSnapshotStore: Calling " + procName + " for following categories: " + categoryList + " on node # " + node);

			if (groupView) {
				int timeOutMultiplier = 1;
				try {
					final HashMap dsi = this.sourcePool.getDataSourceInformation();
					// For a SYSPLEX source, a group view gets a time-out multiplier of one less
					// than the number of DSG INFORMATION entries, with a minimum of 1, and
					// enlargeTimeOut triples it. Example: 4 entries with an enlarged time-out give
					// 3 * 3 = 9.
					if (dsi.get("SYSPLEX") != null && ((String) dsi.get("SYSPLEX")).equals("TRUE")) {
						timeOutMultiplier = ((ArrayList) dsi.get("DSG INFORMATION")).size() - 1;
					}
				} catch (final Throwable thr) {
					// just continue here
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
						TraceRouter.println(TraceRouter.HOSTCONN,
											TraceRouter.DETAILED,
											"An error occured reading the datasource information in UDBSnapshotStore.callStoredProcedures: " + thr);
					}
				}
				UDBToolBox.executeWithTimeout(sess.getSourcePool(), callStmt, ((this.enlargeTimeOut ? 3 : 1) * (timeOutMultiplier > 0 ? timeOutMultiplier : 1)));
			} else {
				UDBToolBox.executeWithTimeout(sess.getSourcePool(), callStmt, this.enlargeTimeOut ? 3 : 1);
			}

			ts2 = callStmt.getString(ts2Position);
			final int errorCode = callStmt.getInt(errorCodePosition);
			if (errorCode != 0) {
				final String message = callStmt.getString(messagePosition);
				final String err = "Call to " + procName + " returned RC(" + errorCode + "): " + message;
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSnapshotStore.callPmGetStoredProcedure: " + err);
				// Return codes 11 and 12 are ignored and the timestamp is still used. -30081,
				// -1224, or RC 1 with SQL30081N set the server status NOT_STARTED. Every other
				// code fails the call.
				if ((errorCode == PMGET_WARN_CODE_GLOBAL_DISABLED) || (errorCode == PMGET_WARN_EMPTY_PARTITIONSET)) {
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSnapshotStore.callPmGetStoredProcedure: Call to <" + procName + "> returned warning code <" + errorCode + ">. This type of warning code is ignored. " + "Proceeding as usual.");
				} else if ((errorCode == -30081) || (errorCode == -1224) || (errorCode == 1 && message != null && message.indexOf("SQL30081N") != -1)) {
					// Partition fell off or communication error.
					final LUWHostConnectionException lhce = new LUWHostConnectionException(null, 254, 31);
					lhce.setServerStatus(UDBServerStatus.NOT_STARTED);
					throw lhce;
				} else {
					throw new HostConnectionException(null, err);
				}
			}
			stamp = ts2;
			// An empty or null timestamp leaves to as given, which for a current read is null;
			// callStoredProcedures then reads no tables.
			if (stamp != null) {
				stamp = stamp.trim();
				if (stamp.length() > 0) {
					final Timestamp tsParsed = parseTimestampString(stamp);
					byte[] tod = null;
					tod = UDBToolBox.convertDateToTOD(sess.getSourcePool(), tsParsed);
					to = new TODCounter("SNAPTIME", 0, (short) 64, tod, 7);
				}
			}

		} catch (final HostConnectionException hce) {
			isTimeout = UDBToolBox.isTimeout(hce);
			throw hce;
		} finally {
			// A statement that timed out is not closed here.
			if (!isTimeout) {
				JDBCUtilities.closeSQLObjectSafely(callStmt);
			}
		}
		return to;
	}

	private HashMap retrieveSQLData(UDBSession sess, TODCounter to, TODCounter from, HashMap fieldMap, SortCriteria sortList, Integer histOnlyTimestampIndex) throws SQLException {
		HashMap ret = null;
		String schema = null;
		schema = sess.getSchema("DB2PM");
		if (schema != null) {
			ret = receiveDataTables(fieldMap, sortList, sess, to, from, null, schema, histOnlyTimestampIndex);
		}

		if (ret == null)
		{
			ret = new HashMap();
		}
		return ret;
	}

	private String[][] splitCategories(final MetaInfoContainer metaInfo, final String[] categories) {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore.splitCategories -> entry");
		}
		final String[][] ret = new String[2][];
		final StringBuffer online = new StringBuffer();
		final StringBuffer history = new StringBuffer();

		// Only the snapshot list (index 0) is split. The CIM list stays with the online side, and
		// the history side gets an empty CIM list.
		final StringTokenizer tok = new StringTokenizer(categories[0], ",");

		while (tok.hasMoreTokens()) {
			final String category = tok.nextToken();
			final MetaInfoContainer.HirarchyNode[] hn = metaInfo.getHirarchyNodesForCategory(category);

			// A category counts as history when its first hierarchy node is HIST; in history-only
			// mode every category does.
			if (isHistoryOnly() || (hn.length != 0 && hn[0].getTableCategory() == MonitorTableCategory.HIST)) {
				if (history.length() != 0) {
					history.append(',');
				}
				history.append(category);
			} else {
				if (online.length() != 0) {
					online.append(',');
				}
				online.append(category);
			}
		}

		ret[0] = new String[] {
				online.toString(), categories[1]
		};
		ret[1] = new String[] {
				history.toString(), ""
		};

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore.splitCategories -> exit, returning " + ret);
		}

		return ret;
	}

	private HashMap filterFieldMap(final MetaInfoContainer metaInfo, final HashMap fieldMap, final MonitorTableCategory category) {
		// The default map is passed on unfiltered for both the online and the history call.
		if (fieldMap == defaultMap) {
			return fieldMap;
		}

		final Iterator kit = fieldMap.keySet().iterator();
		final HashMap ret = new HashMap();

		while (kit.hasNext()) {
			final String tName = (String) kit.next();
			final MetaInfoContainer.HirarchyNode hn = metaInfo.getHirarchyNode(tName);
			final MonitorTableCategory nodeCategory = hn.getTableCategory();

			// Keeps tables of the requested category. In history-only mode ONLN tables are kept
			// too, so they are read from history.
			if ((category != hn.getTableCategory()) && ! (isHistoryOnly() && nodeCategory == MonitorTableCategory.ONLN)) {
				continue;
			}
			ret.put(tName, fieldMap.get(tName));
		}

		return ret;
	}

	private HashMap retrieveAllData(UDBSession sess, String[] categoryLists, TODCounter to, TODCounter from, HashMap fieldMap, SortCriteria sortList, Integer histOnlyTimestampIndex)
			throws HostConnectionException, SQLException {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore.retrieveAllData -> entry");
		}

		final HashMap[] tempMap = new HashMap[2];
		HashMap ret = new HashMap();

		if (sess.getSourcePool().isLoggedOn()) {

			final String[][] cats = splitCategories(sourcePool.getMetaInfoContainer(), categoryLists);

			assert cats.length == 2;

			// In history-only mode splitCategories already put every snapshot category into the
			// history list, so the first concatenation adds an empty string. The CIM list is moved
			// over so it is read from history too.
			if (isHistoryOnly()) {
				// If the data source is history only, the online categories are read from the history too
				cats[1][0] += cats[0][0];
				cats[1][1] += cats[0][1];
			}

			TODCounter snaptimeCounter = null;

			final HashMap onlineMap = filterFieldMap(sourcePool.getMetaInfoContainer(), fieldMap, MonitorTableCategory.ONLN);

			// Retrieve data from online categories
			if (!isHistoryOnly() && onlineMap.size() > 0) {
				setPerformancePoint("callStoredProcedure", true);
				tempMap[0] = callStoredProcedures(sess, cats[0], to, from, onlineMap, sortList);
				setPerformancePoint("callStoredProcedure", false);
				if (tempMap[0].get("SNAPTIME") != null) {
					snaptimeCounter = (TODCounter)tempMap[0].get("SNAPTIME");
               	}
			}

			// If history OR common categories: collect History data, join results and return
			if (cats[1][0].length() > 0 || (isHistoryOnly() && cats[1][1].length() > 0)) {

				// Retrieve data from history categories
				final HashMap historyMap = filterFieldMap(sourcePool.getMetaInfoContainer(), fieldMap, MonitorTableCategory.HIST);
				if (historyMap.size() > 0) {
					setPerformancePoint("retrieveSQL", true);
					tempMap[1] = retrieveSQLData(sess, to, from, historyMap, sortList, histOnlyTimestampIndex);
					setPerformancePoint("retrieveSQL", false);

					// Without online categories the most recent history timestamp becomes the snapshot time.
					final TODCounter tod1 = (TODCounter) tempMap[1].get("SNAPTIME");
					if (cats[0][0].equals("") && tod1 != null) {
						if (snaptimeCounter == null || snaptimeCounter.getValueAsCalendar().getTimeInMillis() < tod1.getValueAsCalendar().getTimeInMillis()) {
							snaptimeCounter = tod1;
						}
					}
					// Map each category to the result map it was read into.
					final HashMap<String, Map> sMap = new HashMap<String, Map>();
					// Maps every category token to the map its tables were read into;
					// mergeResultTablesByCategory then takes each history table only from the map
					// of its own category.
					for (int i = 0; i < cats.length; i++) {
						for (int j = 0; j < cats[i].length; j++) {
							if (cats[i][j] == null || cats[i][j].length() <= 0)
							{
								continue;
							}
							final StringTokenizer st = new StringTokenizer(cats[i][j], ",");
							while (st.hasMoreTokens())
							{
								sMap.put(st.nextToken(), tempMap[i]);
							}
						}
					}
					// Starts from the online map and adds to it in place.
					ret = mergeResultTablesByCategory(tempMap[0], sMap, sourcePool.getMetaInfoContainer());
				} else
				{ // No history tables found to query
					ret = tempMap[0]; // same object
				}
			} else {
				ret = tempMap[0];
			}

			// Add the timestamp
			ret.put("SNAPTIME", snaptimeCounter);
		} else {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSnapshotStore.retrieveAllData() -> Session Pool is not logged on, canceling retrieve");
		}

		return ret;
	}

	/**
	 * <p>Adds the tables of the maps in sourceMap to defaultsMap if they belong to the category they are mapped from.</p>
	 * <p>Tables without a hierarchy node and non-String keys are always added.</p>
	 * @param defaultsMap the resulting Map; a new one is created if null.
	 * @param sourceMap maps category names to the result maps read for them.
	 * @param mic The MetaInfoContainer object that provides category for tables.
	 * @return The modified defaultsMap.
	 */
	private HashMap mergeResultTablesByCategory(final HashMap defaultsMap, final Map<String, Map> sourceMap, final MetaInfoContainer mic) {
		HashMap ret = defaultsMap;
		if (ret == null) {
			ret = new HashMap();
		}

		for (final Iterator<String> kit = sourceMap.keySet().iterator(); kit.hasNext();) {
			String category = kit.next();
			Map m = sourceMap.get(category);
			// Skips the map that is being filled.
			if (m == ret) {
				continue;
			}
			for (Iterator kit2 = m.keySet().iterator(); kit2.hasNext();) {
				final Object k = kit2.next();
				final Object v = m.get(k);

				// Non-String keys and tables without a hierarchy node, such as SNAPTIME, are
				// always copied; a later copy overwrites an earlier one.
				if (!(k instanceof String)) {
					ret.put(k, v);
				} else {
					final String tName = (String) k;
					final MetaInfoContainer.HirarchyNode hNode = mic.getHirarchyNode(tName);

					if (hNode != null) {
						if (category.equals(hNode.getCategory())) {
							ret.put(k, v);
						}
					} else {
						ret.put(k, v);
					}
				}
			}

		}

		return ret;
	}

	private HashMap callStoredProcedures(UDBSession sess, String[] catNameLists, TODCounter to, TODCounter from, HashMap fieldMap, SortCriteria sortList) throws
	HostConnectionException, SQLException
	{
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore.callStoredProcedures(sess, categoryLists, to, from, fieldMap, sortList) -> entry");
		}

		CallableStatement callStmt = null;
		HashMap ret = null;
		// Reset on each call, so the truncation and CIM state behind the warning code describe
		// only the last online read.
		this.dataTruncated = false;
		this.cimDataDiscarded = 0;

		try
		{
			String schema = null;
			Timestamp cimStamp = null;
			final int instanceID = sess.getInstanceID();
			// Integer.MIN_VALUE means the session has no instance id, and the procedures are then
			// called without that parameter.
			final boolean requiresInstanceID = instanceID != Integer.MIN_VALUE;


			// Only a current read (no to) calls the procedures; they fill the SESSION tables,
			// which are then queried. A given to reads the DB2PM schema at that time instead.
			if (to == null) {
				if (catNameLists[0] != null && catNameLists[0].length() > 0) {
					to = callPmGetStoredProcedure(sess, catNameLists[0], to, requiresInstanceID, instanceID);
				}

				if (catNameLists[1] != null && catNameLists[1].length() > 0) {
					to = callCimGetStoredProcedure(sess, catNameLists[1], to, requiresInstanceID, instanceID);
				}
				schema = "SESSION";
			} else {
				schema = sess.getSchema("DB2PM");
			}

			// Without a timestamp no table is read and an empty map is returned.
			if (schema != null && to != null) {
				ret = receiveDataTables(fieldMap, sortList, sess, to, from, cimStamp, schema, null);
				ret.put("SNAPTIME", to);
			}

			if (ret == null) {
				ret = new HashMap();
			}
		}
		finally
		{
			UDBToolBox.secureClose(callStmt);
		}

		return ret;
	}

	private String mapNodeToHost(int node) {
		String ret = null;
		// Negative nodes have no host, and a failed PARTITIONS lookup also gives null.
		if (node >= 0) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore.mapNodeToHost( "+node+" ) called.");
			try {
				final ArrayList partList = (ArrayList) sourcePool.getDataSourceInformation().get("PARTITIONS");
				if (partList != null) {
					final Iterator i = partList.iterator();
					while (i.hasNext()) {
						final HashMap pInfo = (HashMap) i.next();
						final Integer pNumb = (Integer) pInfo.get("PARTITION");
						if (pNumb != null && pNumb.intValue() == node) {
							ret = (String) pInfo.get("HOSTNAME");
							break;
						}
					}
				}
			} catch (Throwable thr) {
				TraceRouter.printStackTrace(2, thr);
			}
		}
		return ret;
	}

	private HashMap receiveDataTables(HashMap entryMap, SortCriteria sortList, UDBSession sess, TODCounter toCounter, TODCounter from, Timestamp cimStamp, String scema, Integer histOnlyTimestampIndex) throws SQLException {


		HashMap queries = null;
		final HashMap tableData = new HashMap();
		HashMap nearestHit = null;
		ArrayList<CounterTable> tableList = null;
		// The query set is chosen by identity: only the defaultMap object itself selects the
		// default queries. Any other map uses the user queries that ensureUserMaps built.
		if (entryMap == defaultMap)
		{
			queries = defaultQueries;
		} else
		{
			queries = userQueries;
		}

		for (final Iterator i = queries.keySet().iterator(); i.hasNext();) // loop on tables
		{
			final String table = (String) i.next();

			setPerformancePoint("receiveTable <"+table+">", true);
			String query;
			TODCounter to = toCounter;

			query = (String) queries.get(table);
			final MetaInfoContainer.HirarchyNode hnode = sourcePool.getMetaInfoContainer().getHirarchyNode(table);
			final boolean cimTable = hnode.isCIMTable();
			final boolean dcsTable = hnode.isDCSTable();
			final ArrayList entries = (ArrayList) entryMap.get(table);

			// Tables that have a query but no entries in this map are skipped.
			if (entries == null)
			{
				continue;
			}

			// MEMSTATPOOL rows are never limited, neither in the query nor in the row loop.
			final boolean ignoreRowCount = table.equalsIgnoreCase("MEMSTATPOOL");


			PreparedStatement pstmt = null;
			ResultSet rs = null;

			final String hnodeSchema = hnode.getSchema();  // Retrieves the schema of the hierarchy node
			String schemaToUse = scema;
			// The node's own schema is used unless it is a placeholder starting with "<" or is
			// SESSION; those keep the schema of this call.
			if (hnodeSchema != null && !hnodeSchema.startsWith("<") && !hnodeSchema.equals("SESSION"))
			{
				schemaToUse = hnodeSchema; // use the schema of the node unless it is a placeholder or "SESSION"
			}

			// In current history mode read the latest (index 0) or second latest (index 1) timestamp of the table.
			if (histOnlyTimestampIndex != null) {
				// In current history mode, index 0 gives the latest and index 1 the second latest
				// HISTORYTOC timestamp of the table's category, and both to and from are set to
				// it. Either may be null when the category has fewer entries; then the latest
				// timestamp or the current time below is used.
				assert histOnlyTimestampIndex.intValue() >= 0 && histOnlyTimestampIndex.intValue() < 2; // Just 2 is allowed
				final TODCounter[] tc = getTwoLatestTimestampOfTable(sess, table, schemaToUse);
				to = tc[histOnlyTimestampIndex.intValue()];
				from = tc[histOnlyTimestampIndex.intValue()];
			}


			if (to == null)
			{
				to = getLatestTimestampOfTable(sess, table, schemaToUse);

				if (to == null)
				{
					// Last resort when the category has no history entry at all: the current local
					// time as a type 6 counter.
					to = new TODCounter("", 1, (short) 64, UtilityCollection.convertCalendarToTOD(new GregorianCalendar()), 6);
				}
			}

			// Overwritten for each table, so the map ends up holding the timestamp of the table
			// processed last.
			tableData.put("SNAPTIME", to);
			TODCounter queryTOD = to;

			// CIM tables are only read when CIM access is on and the last PMCIMGET call recorded
			// no error. All other tables are always read.
			if ((isCIMAccessEnabled() && cimDataDiscarded == 0) || !cimTable) {
				final String theSchema = sess.getSchema("DB2PM");
				// The nearest-hit search runs only when reading the DB2PM schema and the table
				// belongs to a category other than the main one, or common category mode is on.
				if (to != null && theSchema != null && theSchema.equals(scema) && (!hnode.getCategory().equals(getMainCategory()) || commonCategoryMode)) {
					// Search the history timestamp of this category nearest to the one of the main category

					TODCounter bestHit = null;
					if (nearestHit == null)
					{
						nearestHit = new HashMap();
					}

					if ((bestHit = (TODCounter) nearestHit.get(hnode.getCategory())) == null) {
						try {
							// Searches half the main interval on either side of to. Example: base
							// 60 s with multiplier 5 gives 300 s, so 150 000 ms before and after;
							// both bounds are exclusive in the query below.
							final long mainIntervalHalf = (getMainHistoryInterval(sess) >> 1) * 1000; // Interval in ms
							final Timestamp tsBase = UDBToolBox.convertTODToTimestamp(sess.getSourcePool(), to.getValue());
							Timestamp tsFrom = null;
							Timestamp tsTo = null;
							Timestamp bestQuery = null;
							tsFrom = new Timestamp(tsBase.getTime() - mainIntervalHalf);
							tsTo = new Timestamp(tsBase.getTime() + mainIntervalHalf);
							// The window is shifted by whole seconds; copying the base nanos keeps
							// the sub-millisecond part of both bounds equal to the base's.
							tsFrom.setNanos(tsBase.getNanos());
							tsTo.setNanos(tsBase.getNanos());
							setPerformancePoint("TOCSearch for table <"+table+">", true);
							pstmt = sess.getDatabaseConnection().prepareStatement("SELECT HT_TIMESTAMP FROM " + schemaToUse + ".HISTORYTOC " + "WHERE HT_TIMESTAMP > ? " + "  AND HT_TIMESTAMP < ? " + "  AND HT_DATA = ?");
							pstmt.setTimestamp(1, tsFrom);
							pstmt.setTimestamp(2, tsTo);
							pstmt.setString(3, hnode.getCategory());
							rs = pstmt.executeQuery();
							setPerformancePoint("TOCSearch for table <"+table+">", false);
							while (rs.next()) {
								final Timestamp tsQuery = rs.getTimestamp(1);
								// Keeps the entry with the smallest absolute distance to the base
								// time; on a tie the entry read first stays.
								if (bestQuery == null) {
									bestQuery = tsQuery;
								} else {
									final long oldDiff = Math.abs(bestQuery.getTime() - tsBase.getTime());
									final long newDiff = Math.abs(tsQuery.getTime() - tsBase.getTime());
									if (newDiff < oldDiff) {
										bestQuery = tsQuery;
									}
								}
							}
							if (bestQuery != null) {
								queryTOD = new TODCounter(to, UDBToolBox.convertDateToTOD(sess.getSourcePool(), bestQuery));
								TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, MessageFormat.format("Using history timestamp {0} instead of {1} (nearest hit) for category {2}", queryTOD, to, hnode.getCategory()));
								// Cached per category for this call, so further tables of the same
								// category reuse the hit without a query.
								nearestHit.put(hnode.getCategory(), queryTOD);
							}
						}
						catch (Throwable thr) {
							TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Error getting nearest HistoryTOCHit: " + thr.getMessage());
							// On any failure the category is pinned to the original time, so the
							// search is not repeated for its other tables.
							nearestHit.put(hnode.getCategory(), to);
						}
						finally {
							UDBToolBox.secureClose(rs);
							UDBToolBox.secureClose(pstmt);
							rs = null;
							pstmt = null;
						}
					} else {
						// Reuse the nearest hit already found for this category
						queryTOD = bestHit;
					}
				}

				query = setSchemaName(query, schemaToUse, hnode);
				query = addSortOrder(query, sortList, table);
				final int maxRows = getMaxRows(table);

				// Asks for one row more than the limit, so the row loop can tell a result of
				// exactly maxRows rows from a longer one. Example: a limit of 1000 gives FETCH
				// FIRST 1001 ROWS ONLY; reading row 1001 sets dataTruncated and stops the loop.
				if ((query.indexOf("FETCH FIRST") == -1) && !ignoreRowCount && maxRows != 0) {
					// If the default row limit is not unlimited (= 0) apply it to the query.
					final StringBuffer buffer = new StringBuffer(query);
					buffer.append("\nFETCH FIRST ");
					buffer.append(maxRows + 1);
					buffer.append(" ROWS ONLY ");
					query = buffer.toString();
				}

				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSnapshotStore: Sending following query:");

					final StringTokenizer tokenizer = new StringTokenizer(query, "\n");
					while (tokenizer.hasMoreTokens()) {
						String line = tokenizer.nextToken();
						line = " > " + line.substring(0, line.length() - 1);
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, line);
					}
				}

				try {

					try {
						final Timestamp stmp;

						if (queryTOD != null) {
							stmp = cimTable && cimStamp != null ? cimStamp : UDBToolBox.convertTODToTimestamp(sess.getSourcePool(), queryTOD.getValue());
						} else {
							stmp = null;
						}
						
						setPerformancePoint("Prepare SELECT <"+table+">", true);
						pstmt = sess.getDatabaseConnection().prepareStatement( query);

						if (stmp !=null)
						{
							pstmt.setTimestamp(1, stmp);
						}

						setPerformancePoint("Prepare SELECT <"+table+">", false);
						if (qualMap != null) {
							// Parameter 1 is always the INTERVAL_TO marker, so qualifier values
							// start at 2. Values are bound by walking qualMap.values() in the same
							// map order that createQueryStatements used for qualMap.keySet() when
							// it wrote the markers. qualMap must not change between building the
							// queries and binding, or values land on the wrong markers.
							int pos = 2;
							for (final Iterator j = qualMap.values().iterator(); j.hasNext();) {
								ArrayList sortedList = (ArrayList) j.next();
								for(int k = 0; k < sortedList.size(); k++) {
									final Counter qual = (Counter) sortedList.get(k);
									MetaInfoContainer.Entry match = sourcePool.getMetaInfoContainer().getQualifierTarget(qual.getName());

									if (match == null)
									{
										match = sourcePool.getMetaInfoContainer().getEntry(qual.getName());
									}

									// This skip must stay identical to the one in
									// createQualifierString. A STMT_TEXT qualifier gets no marker
									// there when DSQLID is known, so binding it here would shift
									// every later position. Such qualifiers are applied in memory
									// by filterForStatements.
									if (!(match.getColumnName().equals("STMT_TEXT") && sourcePool.getMetaInfoContainer().getEntry("DSQLID") != null))
									{
										// Only qualifiers on this table wrote markers into its
										// query, matching the table test in createQueryStatements.
										if (match.getTableName().equals(table)) {
											switch (match.getType()) {
												case 1:
													pstmt.setBytes(pos++, ( (BinaryCounter) qual).getValue());
													break;
												case 2:
												case 3:
													// The '*' to '%' rewrite follows the same rule that
													// made createQualifierString write LIKE or NOT LIKE
													// (modes 5 and 7 with a '*'). A '*' under any other
													// mode is bound unchanged as a plain comparison
													// value.
													if ( ( qualList.getMode(qual) == 5 ||
														  qualList.getMode(qual) == 7) &&
														 qual.toString().trim().indexOf("*") != -1) {
														pstmt.setString(pos++, qual.toString().trim().replace('*', '%'));
													}
													else {
														pstmt.setString(pos++, ( (StringCounter) qual).getValue());
													}
													break;
												case 4:
													pstmt.setShort(pos++, (short) ( (IntCounter) qual).getValue());
													break;
												case 5:
													pstmt.setInt(pos++, ( (IntCounter) qual).getValue());
													break;
												case 6:
													pstmt.setTime(pos++, UDBToolBox.convertTODToTime(( (TODCounter) qual).getValue()));
													break;
												case 7:
													pstmt.setTimestamp(pos++, UDBToolBox.convertTODToTimestamp(sourcePool, ( (TODCounter) qual).getValue()));
													break;
												case 9:
													pstmt.setLong(pos++, ( (LongCounter) qual).getValue());
													break;
												case 10:
													pstmt.setDouble(pos++, ( (DecimalCounter) qual).getValue());
													break;
												}
											}
									}
								}
							}
						}
						setPerformancePoint("Executing Query <"+query+">.", true);
						rs = pstmt.executeQuery();
						setPerformancePoint("Executing Query <"+query+">.", false);
					} catch (SQLException sqld) {
						// SQLCODE -204 lets the table be treated as having no rows, so
						// fillInFakeRepeitions below still creates placeholder rows for it.
						if(sqld.getErrorCode() == -204) {
							// Undefined object: continue without a result set.
						} else {
							throw sqld;
						}
					}


					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "UDBSnapshotStore: Query data from table " + table);
					tableList = (ArrayList) tableData.get(table);
					if (tableList == null) {
						tableList = new ArrayList();
						tableData.put(table, tableList);
					}

					if (rs != null)
					{
						// The statement text of DYNSQL and STATEMENT may be split over several rows;
						// chunks with an id greater than 1 are appended to the statement of the previous row.
						boolean splitTableDynSql = "DYNSQL".equalsIgnoreCase(table);
						boolean splitTableStmt = "STATEMENT".equalsIgnoreCase(table);
						setPerformancePoint("Reading result set <"+table+">", true);
						if (rs.next()) {
							traceResultSetHeader(rs);
							rowLoop:
							while (true) {
								final CounterTable toAdd;
								String membCol = null;

								// rs.getRow() counts raw result rows, including statement chunks
								// that are later joined into a previous row.
								if (!ignoreRowCount && rs.getRow() > maxRows && maxRows != 0) {
									this.dataTruncated = true;
									TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "Data of table <" + table + "> truncated by client to limit memory usage!");
									break rowLoop;
								}
								traceResultSetRow(rs);
								try {
									// Member values are only derived per row for SYSPLEX data
									// sources. Any failure in this block is swallowed, including a
									// missing SYSPLEX entry, and leaves membCol null, so the
									// fallback below applies.
									if (sess.sourcePool.getDataSourceInformation().get("SYSPLEX").equals("TRUE")) {

										if (!(cimTable || dcsTable)) {
											// Read the member from the member column of the table
											final String memberColumnName = sourcePool.getMetaInfoContainer().getMemberColumn(table);
											if (memberColumnName != null) {
												if (memberColumnName.equals(COL_MEMBER)) {
													membCol = rs.getString(memberColumnName);
												} else if (memberColumnName.equals(COL_MEMBER_ID)) {
													int membId = rs.getInt(memberColumnName);
													if (!rs.wasNull()) {
														// Member ids map to member strings: -1 is read as 0,
														// -2 becomes GLOBAL, and others get the PART prefix.
														// Example: 3 gives "PART3" and -1 gives "PART0".
														if (membId == -1) {
															membId = 0;
														}
														if (membId == -2) {
															membCol = MEMBER_GLOBAL;
														} else {
															membCol = MEMBER_PREFIX + membId;
														}
													}
												}
											}
										} else if (this.monitoredObject != null) {
											final ArrayList partList = (ArrayList) sourcePool.getDataSourceInformation().get("PARTITIONS");

											// For CIM and DCS tables the member comes from the
											// monitored object instead of the row. A
											// DummyModelObject is matched by host name against the
											// PARTITIONS list.
											if (this.monitoredObject instanceof DummyModelObject) {
												// find the partition whose host name matches the monitored object
												Iterator partIter = partList.iterator();
												while (partIter.hasNext()) {
													HashMap hm = (HashMap) partIter.next();
													String name = hm.get("HOSTNAME").toString().trim();
													if (name.equalsIgnoreCase(this.monitoredObject.toString())) {
														membCol = MEMBER_PREFIX + hm.get("PARTITION");
														break;
													}
												}
											} else {
												membCol = PartitionSetUtilities.getLegacyMemberString(this.monitoredObject);
											}

										}
									}
									// Without a query timestamp, take the timestamp from the INTERVAL_TO column of the current row
									if (queryTOD == null) {
										final int ix = rs.findColumn("INTERVAL_TO");
										final Timestamp ts = rs.getTimestamp(ix);
										if (!isZeroTimestamp(ts)) {
											queryTOD = new TODCounter("", 1, (short) 64, UDBToolBox.convertDateToTOD(sourcePool, ts), 7);
											queryTOD.setOutputFormater(sess.getSourcePool().getOutputFormater());
										}
									}
								} catch (Throwable e) {
								}


								// Without a member from the row, the row is tagged with the
								// monitored object's member string, or LOCAL when no member was
								// given. fillInFakeRepeitions and addDataOfChildren match rows on
								// this value.
								if (membCol == null) {
									if (this.monitoredObject != null) {
										membCol = PartitionSetUtilities.getLegacyMemberString(this.monitoredObject);
									} else {
										membCol = "LOCAL";
									}
								}

								toAdd = new CounterTable(queryTOD != null ? queryTOD.getValue() : null, from != null ? from.getValue() : null);

								toAdd.setCounter(new StringCounter("MEMBER", 0, (short) 64, membCol, 2));
								tableList.add(toAdd);

								// Add counters
								for (int counter = 0; counter < entries.size(); counter++) {
									final MetaInfoContainer.Entry entry = (MetaInfoContainer.Entry) entries.get(counter);
									final Counter single;

									single = readCounterFromTable(rs, entry, counter + 1);
									// readCounterFromTable returns null for a type code it doesn't
									// handle; such a counter is left out of the row.
									if (single != null) {
										toAdd.setCounter(single);
									}
								}


								if (splitTableDynSql || splitTableStmt ) {
									Counter STMT_TEXT_CHUNK_ID = null;
									Counter STMT = null;

									if(splitTableDynSql)
									{
										STMT_TEXT_CHUNK_ID = toAdd.getCounterWithName("DSQLCHID");
										STMT = toAdd.getCounterWithName("DSQL312");
									} else {
										STMT_TEXT_CHUNK_ID = toAdd.getCounterWithName("STMTCHID");
										STMT = toAdd.getCounterWithName("STMT312");
									}

									if ( !(STMT_TEXT_CHUNK_ID == null || STMT == null)
											&& ( (IntCounter) STMT_TEXT_CHUNK_ID).getValue() >  1 )
									{
										// The current row was already appended, so size()-2 is the
										// previous row. A chunk with an id greater than 1 is added
										// to the previous row's text and its own row is dropped.
										// This relies on the statement id, chunk id ordering that
										// addSortOrder always adds for DYNSQL and STATEMENT.
										final CounterTable prevRow = tableList.get(tableList.size()-2);
										StringCounter prevStmt = (StringCounter) prevRow.getCounterWithName( splitTableDynSql ? "DSQL312" : "STMT312");
										if (prevStmt != null) {
											StringCounter newStmt = new StringCounter(prevStmt, prevStmt.toString()+STMT.toString());
											prevRow.setCounter(newStmt);
											tableList.remove(tableList.size()-1);  // removes the last element of the array list
										}
									}


								}
								if(!rs.next())
									break rowLoop;
							}
						}
						setPerformancePoint("Reading result set <"+table+">", false);
					}

					// Runs after all rows are read, so it only adds members that got no row at
					// all.
					fillInFakeRepeitions(from, to, table, entries, tableList);
					setPerformancePoint("receiveTable <"+table+">", false);
				} finally {
					UDBToolBox.secureClose(rs);
					UDBToolBox.secureClose(pstmt);
				}

				if ( qualMap != null ) {
					// Statement text qualifiers are applied in memory on the joined statement text
					if (("STATEMENT".equalsIgnoreCase(table) || "DYNSQL".equalsIgnoreCase(table))
					    && sourcePool.getMetaInfoContainer().getEntry("DSQLCHID") != null)
					{
						// Runs only after all chunks were merged above, since the patterns are
						// matched against the whole joined text.
						filterForStatements(tableList);
					}
				}

				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "UDBSnapshotStore: Query of table "+table+" finished.");
			}
			else
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "Skip query of table "+table+" because CIM is disabled or not available.");
			}
		}

		return tableData;
	}

	/**
	 * filterForStatements applies the qualifiers on the statement text (DSQL312 or STMT312)
	 * to the rows of the given list in memory. Rows that do not match are removed.
	 * @param tableList the rows of the DYNSQL or STATEMENT table
	 */
	private void filterForStatements(ArrayList<CounterTable> tableList) {
		ArrayList<CounterTable> positiveList = new ArrayList<CounterTable>();
		ArrayList<CounterTable> negativeList = new ArrayList<CounterTable>();
		boolean positiveFilter = false;
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "filterForStatements called.");
		for (Iterator j = qualMap.keySet().iterator(); j.hasNext();) {
			final String qualKey = (String) j.next();
			ArrayList sortedList = (ArrayList) qualMap.get(qualKey);

			// Only qualifiers on counters whose names end in "312" are handled here.
			if (qualKey.endsWith("312")) {
            	TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Handling filter entry " + qualKey);
            	positiveFilter |= qualKey.startsWith("E");
				for (int k = 0; k < sortedList.size(); k++) {
					final Counter qual = (Counter) sortedList.get(k);
					MetaInfoContainer.Entry match = sourcePool.getMetaInfoContainer().getQualifierTarget(qual.getName());
					int mode = qualList!=null ? qualList.getMode(qual) : 0;

					if (match == null)	{
						match = sourcePool.getMetaInfoContainer().getEntry(qual.getName());
					}
					if (match.getColumnName().equals("STMT_TEXT")) {
						// build the regular expression if needed
						final StringBuffer qualifier = new StringBuffer();
						boolean wildcardFound = false;
						Pattern patt = null;
						// For modes 5 and 7, '*' becomes ".*" and '?' becomes "."; the listed
						// regex characters are escaped and the pattern is anchored. Example:
						// "SELECT *" gives "^SELECT .*$". Without a wildcard the text must match
						// exactly.
						if (mode == 5 || mode == 7) {
							for (int scan = 0; scan < qual.toString().length(); scan++) {
								final char c = qual.toString().charAt(scan);
								if (c == '*') {
									wildcardFound = true;
									qualifier.append(".*");
								}
								else if (c == '?') {
									wildcardFound = true;
									qualifier.append(".");
								}
								else {
									switch (c) {
									case '\\':
									case '[':
									case ']':
									case '(':
									case ')':
									case '^':
									case '-':
									case '.':
									case '$':
									case '+':
									case '{':
									case '}':
										qualifier.append("\\");
										break;
									} // switch (c)
									qualifier.append(c);
								}
							}
							if (wildcardFound) {
								qualifier.insert(0, "^");
								qualifier.append("$");
								TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Using pattern " + qualifier + " to check statements.");
								patt = Pattern.compile(qualifier.toString());
							}
						}

						for (Iterator i = tableList.iterator(); i.hasNext(); ) {
							final CounterTable row = (CounterTable) i.next();
							StringCounter stmtCounter = (StringCounter) row.getCounterWithName("DSQL312");
							if (stmtCounter == null) {
								stmtCounter = (StringCounter) row.getCounterWithName("STMT312");
							}
							if (stmtCounter!=null) {

								boolean matches = false;
								if (wildcardFound) {
									if (patt != null && patt.matcher(stmtCounter.toString()).matches()) {
										matches = true;
									}
								} else if (stmtCounter.toString().equals(qual.toString())) {
									matches = true;
								}

								// For E keys, matching rows are marked positive; for other keys,
								// non-matching rows are. Rows without a statement counter are not
								// marked at all.
								if (qualKey.startsWith("E")) {
									if (matches) {
										positiveList.add(row);
									} else {
										negativeList.add(row);
									}
								} else {
									if (!matches) {
										positiveList.add(row);
									} else {
										negativeList.add(row);
									}
								}
							}
						}
					}
				}
			}
        }
        // When no row was marked, the list is left unchanged.
        if (positiveList.size()>0||negativeList.size()>0) {

            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Found "+positiveList.size()+" psotive and "+negativeList.size()+" revoke matches.");
			// With at least one E filter, only rows marked positive survive; with only negative
			// filters, all rows start out kept. A row marked negative by any qualifier is removed
			// either way.
			if (!positiveFilter) {
				// add things that werent named interesting (= negative filter only)
				positiveList.addAll(tableList);
			}
			for(Iterator i = negativeList.iterator(); i.hasNext(); ) {
				final CounterTable ct = (CounterTable) i.next();
				if (positiveList.contains(ct)) {
					positiveList.remove(ct);
				}
			}
			negativeList.clear();
			// recalculate the negative list
			for (Iterator i = tableList.iterator(); i.hasNext(); ) {
				final CounterTable ct = (CounterTable) i.next();
				if (!positiveList.contains(ct)) {
					negativeList.add(ct);
				}
			}

            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Reducing statement result list by "+negativeList.size()+" rows from "+tableList.size()+" rows to "+(tableList.size()-negativeList.size()));

			for (Iterator i = negativeList.iterator(); i.hasNext(); ) {
				final CounterTable item = (CounterTable) i.next();
				tableList.remove(item);
			}
        }
	}

	private String setSchemaName(final String query, String schema, final MetaInfoContainer.HirarchyNode hnode)	{
		String ret = null;
		int idx = 0;

		if (query == null || schema == null) {
			throw new IllegalArgumentException("The parameters can't be null");
		}

		// Tables of the DB2PM schema are always read from DB2PM
		if( hnode.getSchema().equalsIgnoreCase("DB2PM")) {
			schema = "DB2PM";
		}

		// Example: "SESSION" becomes "SESSION.", so "[#SCEMA#]APPL" turns into "SESSION.APPL".
		// Only the first placeholder is replaced.
		if (!schema.endsWith(".")) {
			schema = schema + ".";
		}

		if ((idx = query.indexOf(SCEMAPOSITION)) != -1) {
			final StringBuffer buffer = new StringBuffer();
			buffer.append(query.substring(0, idx));
			buffer.append(schema);
			buffer.append(query.substring(idx + SCEMAPOSITION.length()));
			ret = buffer.toString();
		} else
		{
			ret = query;
		}
		return ret;
	}

	/**
	 * Parses a Timestamp that is ready to send to DB2 or received from it.
	 * @param timestamp string composition for the DB2 Timestamp (YYYY-MM-DD-hh.mm.ss.NNNNNN)
	 * @return UDB timestamp
	 */
	private Timestamp parseTimestampString(final String timestamp) {

		final Calendar cal = new GregorianCalendar();
		int state = 0;
		final StringBuffer buffer = new StringBuffer();
		Timestamp ret = null;

		// Walks one position past the end with a blank so the last digit group is flushed. Each
		// non-digit ends a group: year, month, day, hour, minute, second, fraction. Fewer than
		// seven groups return null.
		for (int pos = 0; pos <= timestamp.length(); pos++) {
			char c = ' ';
			if (pos < timestamp.length()) {
				c = timestamp.charAt(pos);
			}

			if (Character.isDigit(c)) {
				buffer.append(c);
			}
			else if (buffer.length() > 0) {
				switch (state) {
				// Normal date entries
				case 0:
					cal.set(Calendar.YEAR, Integer.parseInt(buffer.toString()));
					break;
				case 1:
					cal.set(Calendar.MONTH, Integer.parseInt(buffer.toString()) - 1);
					break;		//calendar is starting with 0
				case 2:
					cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(buffer.toString()));
					break;
					// Time entries
				case 3:
					cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(buffer.toString()));
					break;
				case 4:
					cal.set(Calendar.MINUTE, Integer.parseInt(buffer.toString()));
					break;
				case 5:
					cal.set(Calendar.SECOND, Integer.parseInt(buffer.toString()));
					break;
				case 6:
					// in DB2 there are micro seconds; in
					// millisecond calendar we only know
					// milliseconds
					cal.set(Calendar.MILLISECOND, 0);

					// Milliseconds were zeroed, so the whole fraction comes from setNanos below.
					// Example: the fraction 123456 is padded to 123456000 ns.
					ret = new Timestamp(cal.getTime().getTime());

					// So we expand the fraction digits
					// to nanoseconds
					while (buffer.length() < 9)
					{
						buffer.append('0');
					}

					ret.setNanos(Integer.parseInt(buffer.toString()));
					break;
				}
				buffer.setLength(0);
				state++;
			}
		}
		return ret;
	}

	private HashMap calculateDeltas(HashMap stored, HashMap latest) {
		HashMap ret = new HashMap();
		for (Iterator i = latest.keySet().iterator(); i.hasNext();) { // loop table
			String identifier = (String) i.next();
			ArrayList latestList = (ArrayList) latest.get(identifier); // CounterTables of last row
			ArrayList storedList = (ArrayList) stored.get(identifier);
			/**
			 * A cloned StoredList shall avoid that an entry of the stored list could be considered
			 * more than once in the case of two or more latest rows are given for one stored row.
			 */
			ArrayList diffList = new ArrayList();
			ret.put(identifier, diffList);
			if (storedList == null) {
				// A table with no stored rows is passed through as latest data, replacing the
				// empty diff list put above.
				ret.put(identifier, latestList);
			}
			else {
				// The clone is consumed by findDeltaMatch, which sets used rows to null;
				// storedBuffer itself stays unchanged.
				storedList = (ArrayList) storedList.clone();
				// Every latest row is added: its delta to the matching stored row, or the row itself
				// when none matches (such as a row beyond the stored row count).
				for (int idx = 0; idx < latestList.size(); idx++) { // loop lines
						CounterTable latestTable = (CounterTable) latestList.get(idx); // row
						CounterTable storedTable = findDeltaMatch(identifier, latestTable, idx, storedList);
						if (storedTable != null) {
							CounterTable resultTable = new CounterTable(latestTable.getLatest(), latestTable.getStored());
							for (Enumeration e = latestTable.elements(); e.hasMoreElements();) { // iterate through counters
								Counter latestCounter = (Counter) e.nextElement();
								MetaInfoContainer.Entry entry = sourcePool.getMetaInfoContainer().getEntry(latestCounter.getName());
								if (latestCounter.getAttribute() != 64) {
									// counter is non available (null or defined), leave it untouched
									resultTable.setCounter(latestCounter);
								}
								else {
									// counter is available
									if (entry == null || !entry.hasDelta()) {
										// counter is not set to be used
										// into delta, so leave it
										// untouched
										resultTable.setCounter(latestCounter);
									}
									else {
										// counter is available and set to
										// be part of delta
										Counter storedCounter = storedTable.getCounterWithID(latestCounter.getID());
										if (storedCounter != null) {
											Counter res = null;
											if (storedCounter.getAttribute() != 64) {
												// keep the attribute that
												// no row was available
												resultTable.setCounter(storedCounter);
											}
											switch (latestCounter.getHostType()) {
												case 4:
												case 5:
													// Example: latest 150 and stored 100 give 50; latest
													// 90 and stored 100 give 0 with attribute 193.
													final int iv = ((IntCounter) latestCounter).getValue() - ((IntCounter) storedCounter).getValue();
													if (iv < 0) { // on overflow we set to 0
														res = new IntCounter(latestCounter.getName(),
																			 latestCounter.getID(),
																			 (short) 193,
																			 0,
																			 latestCounter.getHostType());
													}
													else {
														res = new IntCounter(latestCounter, iv);
													}
													break;
												case 6:
												case 7:
													// The TOD bytes are read as a signed big-endian
													// number, and a non-negative difference is
													// right-aligned into 8 bytes. Example: a difference
													// of 0x0102 becomes 00 00 00 00 00 00 01 02.
													BigInteger bigLatest = new BigInteger( ( (TODCounter) latestCounter).getValue());
													BigInteger bigStored = new BigInteger( ( (TODCounter) storedCounter).getValue());
													BigInteger diff = bigLatest.subtract(bigStored);
													if (diff.abs().equals(diff)) {
														// right-align the difference in an 8 byte array
														byte[] diffB1 = diff.toByteArray();
														byte[] diffB2 = new byte[8];
														System.arraycopy(diffB1, 0, diffB2, 8 - diffB1.length, diffB1.length);
														res = new TODCounter(latestCounter, diffB2); // create counter
													}
													else {
														res = new TODCounter(latestCounter.getName(),
																			 latestCounter.getID(),
																			 (short) 193,
																			 new byte[8],
																			 latestCounter.getHostType());
													}
													break;
												case 9:
													final long lv = ((LongCounter) latestCounter).getValue() - ((LongCounter) storedCounter).getValue();
													if (lv < 0) { // on overflow we set to 0
														res = new LongCounter(latestCounter.getName(),
																			  latestCounter.getID(),
																			  (short) 193,
																			  0L);
													}
													else {
														res = new LongCounter(latestCounter, lv);
													}
													break;
												case 10:
													final double dv = ((DecimalCounter) latestCounter).getValue() - ((DecimalCounter) storedCounter).getValue();
													if (dv < 0) { // on overflow we set to 0
														res = new DecimalCounter(latestCounter.getName(),
																				 latestCounter.getID(),
																				 (short) 193,
																				 0.0);
													}
													else {
														res = new DecimalCounter(latestCounter, dv);
													}
													break;

											}
											if (res != null) {
												resultTable.setCounter(res);
											}
											else {
												resultTable.setCounter(latestCounter);
											}
										}
										else {
											resultTable.setCounter(latestCounter);
										}
									}
								}
							}
							diffList.add(resultTable);
						}
						else {
							diffList.add(latestTable);
						}
				}
			}
		}

		return ret;
	}

	/**
	 * Finds the stored row for a latest row: first the row at the same index, then any other row
	 * with equal primary key counters. A matched row is set to null in pool so it is used only
	 * once. Without primary keys, rows match by position alone. When the latest row carries none
	 * of the key counters, no match is returned and the row passes through unchanged.
	 */
	private CounterTable findDeltaMatch(final String tableName, final CounterTable cmpSource, final int sourceIndex, final ArrayList pool) {
		final ArrayList primKeys = sourcePool.getMetaInfoContainer().getPrimaryKeysOfTable(tableName);
		CounterTable ret = null;
		if (primKeys.size() > 0) {
			final Counter[] sourceCounters = new Counter[primKeys.size()];
			int sourceAmount = 0;
			for (int i = 0; i < primKeys.size(); i++) {
				final MetaInfoContainer.Entry entry = (MetaInfoContainer.Entry) primKeys.get(i);
				final Counter c = cmpSource.getCounterWithName(entry.getSymbolicName());
				if (c != null) {
					sourceCounters[sourceAmount++] = c;
				}
			}

			if (sourceAmount > 0) {
				if (pool.size() > sourceIndex) {
					final CounterTable toCheck = (CounterTable) pool.get(sourceIndex);
					if (toCheck != null) {
						if (isPrimaryKeyMatch(toCheck, sourceCounters, sourceAmount)) {
							pool.set(sourceIndex, null);
							ret = toCheck;
						}
					}
				}
				if (ret == null) {
					for (int i = 0; i < pool.size(); i++) {
						if (i != sourceIndex) {
							final CounterTable toCheck = (CounterTable) pool.get(i);
							if (toCheck != null) {
								if (isPrimaryKeyMatch(toCheck, sourceCounters, sourceAmount)) {
									pool.set(i, null);
									ret = toCheck;
									break;
								}
							}
						}
					}
				}
			}
		}
		else if (pool.size() > sourceIndex) {
			ret = (CounterTable) pool.get(sourceIndex);
			pool.set(sourceIndex, null);
		}
		return ret;
	}

	/**
	 * Values are compared only when both counters have attribute 64, and differing attributes fail
	 * the match. The one exception is a key counter missing from toCheck whose name is in
	 * possibleNullPKs.
	 */
	private boolean isPrimaryKeyMatch(final CounterTable toCheck, final Counter[] sourceCounters, final int sourceAmount) {
		boolean ret = true;
		if (toCheck != null && sourceCounters != null) {
			for (int i = 0; i < sourceAmount; i++) {
				Counter cmpSourceCounter = sourceCounters[i];
				Counter checkCounter = toCheck.getCounterWithName(cmpSourceCounter.getName());
				if (checkCounter == null || checkCounter.getAttribute() != cmpSourceCounter.getAttribute()) {
					if (checkCounter != null || !possibleNullPKs.contains(cmpSourceCounter.getName())) {
						ret = false;
						break;
					}
				}
				else if (checkCounter.getAttribute() == 64 && checkCounter.compareTo(cmpSourceCounter) != 0) {
					ret = false;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Two nulls count as equal. Only the first 8 bytes are compared, so both values must have at
	 * least 8.
	 */
	private boolean compareTimes(TODCounter tc1, TODCounter tc2) {
		boolean ret = true;
		if ((tc1 == null && tc2 != null) || (tc1 != null && tc2 == null))
		{
			ret = false;
		} else if (tc1 != null)
		{
			byte[] val1 = tc1.getValue();
			byte[] val2 = tc2.getValue();
			for (int i = 0; i < 8 && ret; i++)
			{
				ret = val1[i] == val2[i];
			}
		}

		return ret;
	}

	/**
	 * Registers the given processor factory.
	 * <p>The factory is added if no factory with the same identifier is registered yet;
	 * every call increments the registration count of the identifier.</p>
	 * @param processorFactory the processorFactory instance (may not be null).
	 */
    public final static void registerProcessorFactory(final ISnapshotProcessorFactory processorFactory) {
		final String id = processorFactory.getIdentifier();
		// The first factory registered for an id is kept; later registrations with that id only
		// raise the count. Example: two registrations and one deregistration leave a count of 1
		// with the factory still registered.
		if (!(processorMap.containsKey(id))) {
			processorMap.put(id, processorFactory);
			processorRegisterCountMap.put(id, new Integer(0));
		}

		final int count = processorRegisterCountMap.get(id).intValue() + 1;
		processorRegisterCountMap.put(id, count);
	}

	/**
	 * <p>Deregisters the given processor factory by decreasing the internal count which is incremented whenever the same processor has been registered.</p>
	 * <p>If {@link #deregisterProcessorFactory(ISnapshotProcessorFactory)} has been called as often as
	 * {@link #registerProcessorFactory(ISnapshotProcessorFactory)} was, the factory with the same identifier as the one given here
	 * will be removed.</p>
	 * @param processorFactory the processorFactory instance (may not be null).
	 */
    public final static void deregisterProcessorFactory(final ISnapshotProcessorFactory processorFactory) {
		int count = 0;
		final String id = processorFactory.getIdentifier();
		if (processorRegisterCountMap.containsKey(id)) {
			count = processorRegisterCountMap.get(id).intValue() - 1;
		}

		// An unknown id counts as 0, so it is simply removed.
		if (count <= 0) {
			processorMap.remove(id);
			processorRegisterCountMap.remove(id);
		}
		else {
			processorRegisterCountMap.put(id, count);
		}
	}

	/**
	 * StringTokenizer skips empty tokens, so "$$" yields no tokens and createProcessor rejects it.
	 */
	private String[] parseProcessorDirectives(final String symbName) {
		final List<String> retList = new ArrayList<String>();
		final StringTokenizer st = new StringTokenizer(symbName, "$");
		while (st.hasMoreTokens()) {
			retList.add(st.nextToken());
		}
		return retList.toArray(new String[retList.size()]);
	}

	private boolean isProcessingDirective(final String symbName) {
		if (symbName.startsWith("$") && symbName.endsWith("$")) {
			return true;
		}
		return false;
	}

	private ISnapshotProcessor createProcessor(final String[] directive, final String symbName) {
		if (directive.length == 0) {
			throw new IllegalArgumentException("Invalid post processor directive (length 0): " + symbName);
		}

		final ISnapshotProcessorFactory factory = processorMap.get(directive[0]);
		if (factory == null) {
			throw new IllegalArgumentException("Invalid post processor directive (unknown factory): " + symbName);
		}
		// The factory gets the whole directive, not just its arguments.
		final ISnapshotProcessor processor = factory.createProcessor(symbName);
		if (processor == null) {
			throw new IllegalArgumentException("Invalid post processor directive (null post processor): " + symbName);
		}
		return processor;
	}

	/**
	 * Only field list entries of the form $...$ are handled, in list order. PRE runs before
	 * queries are built, POST_MAP runs on the flat table rows before the hierarchy, and POST_TABLE
	 * runs on the final table. No field list means no processing.
	 */
	private void postOrPreProcess(final int processingMode, final FieldList fieldList, final CounterTable table, final int mode, final SortCriteria sortCriteria, final TODCounter histTimestamp, final Map<String, List<CounterTable>> counterMap, final Map<String, String> tableQualifierMap)
			throws HostConnectionException {
		if (fieldList == null) {
			return;
		}
		final Iterator fieldIterator = fieldList.iterator();

		while (fieldIterator.hasNext()) {
			final String symbName = (String) fieldIterator.next();
			if (this.isProcessingDirective(symbName)) {
				final String[] directive = this.parseProcessorDirectives(symbName);
				final ISnapshotProcessor processor = this.createProcessor(directive, symbName);

				// The first token names the factory and the rest are passed as arguments. Example:
				// "$F$a$b$" gives factory F with args {a, b}.
				final String[] args = new String[directive.length - 1];
				System.arraycopy(directive, 1, args, 0, directive.length - 1);

				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Calling processor <"+processor.getClass().getName() + "> with directive <" + symbName+ ">, processingMode = <" + processingMode + ">.");

				if (processingMode == MODE_POST_TABLE) {
					assert table != null;
					processor.postProcessCounterTable(mode, fieldList, sortCriteria, histTimestamp, this.sourcePool, table, args);
				} else if (processingMode == MODE_POST_MAP) {
					assert counterMap != null;
					processor.postProcessCounterMap(mode, fieldList, sortCriteria, histTimestamp, this.sourcePool, counterMap, args);
				} else if (processingMode == MODE_PRE){
					processor.preProcessData(mode, fieldList, sortCriteria, histTimestamp, this.sourcePool, tableQualifierMap, args);
				} else {
					assert false : "Unknown type of snapshot processing!";
				}
			}
		}
	}

	/** Counters used for the primary key verification that are allowed to be missing in a row. */
	private final static Set<String> possibleNullPKs = new HashSet<String>();

	static {
		possibleNullPKs.add("TBL561");
		possibleNullPKs.add("TBL5562");
	}

	/**
	 * <p>Sets the special qualifier statement for the given table.</p>
	 * <p>The statement is added to the WHERE clause of the table query.</p>
	 * @param tableName the table the statement applies to.
	 * @param sqlClause may not be null; use an empty string to clear the statement.
	 */
	public void setSpecialQualifierStatement(final String tableName, final String sqlClause) {
		// An empty clause is removed again. Only user queries are rebuilt here; default queries
		// keep the clauses they were created with, and the rebuilt user queries carry no processor
		// table qualifiers.
		this.specQualifierStatements.put(tableName, sqlClause);
		if(sqlClause.length() == 0) {
			// No special statement used.
			removeSpecialQualifierStatement(tableName);
		} else {
			// Recreate the user queries.
			regenerateUserQueries();
		}
	}

	/**
	 * Discards the user queries and recreates them for the last user field list.
	 */
	private void regenerateUserQueries() {
		this.userQueries = null;
		// Without a last field list, the user queries stay null until the next receive builds
		// them.
		if (this.lastUserFieldList != null) {
			ensureUserMaps(this.lastUserFieldList, null);
		}
	}

	/**
	 * Get the special qualifier statement of the given table.
	 * @see #setSpecialQualifierStatement(String, String)
	 * @return the statement or null if none was specified yet.
	 */
	public String getSpecialQualifierStatement(final String tableName) {
		return specQualifierStatements.get(tableName);
	}

	/**
	 * Removes the special qualifier statement of the given table.
	 */
	public void removeSpecialQualifierStatement(final String tableName) {
		specQualifierStatements.remove(tableName);
		regenerateUserQueries();
	}

	/**
	 * <p>Sets the limit of the user query to the given table to the given limit.</p>
	 * <p>Set the limit to zero in order to remove any limit.</p>
	 * @param tableName may be not null.
	 * @param limit may not be negative.
	 */
	public void setUserTableQueryLimit(final String tableName, final int limit) {
		assert limit > 0 || limit == USER_QUERY_LIMIT_UNLIMITED;
		this.userQueryLimitsForTables.put(tableName, limit);
	}
	/**
	 * Removes the user query limit for this table.
	 * @param tableName may be not null.
	 */
	public void removeUserTableQueryLimit(final String tableName) {
		this.userQueryLimitsForTables.remove(tableName);
	}

	/**
	 * <p>Sets a start or end point at the {@link PerformancePrinter}, if any such printer is available.</p>
	 */
    private void setPerformancePoint(final String id, final boolean start) {
		if (this.performancePrinter != null) {
			if (start) {
				this.performancePrinter.setStartPoint(id);
			} else {
				this.performancePrinter.setEndPoint(id);
			}
		}
    }

	/**
	 * <p>Setter for the forced data mode.</p>
	 * @param newMode the new type of data mode that should be set. (may be null)
	 */
	public void forceDataMode(final DataMode newMode) {
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "UDBSnapshotStore.forceDataMode -> entry");
		}
		this.forcedDataMode = newMode;
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL)) {
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "enclosing_type.enclosing_method -> exit, forced mode is now " + newMode);
		}
	}

	/**
	 * Tells if the current snapshot store reads only historical data.
	 * @return true if this snapshot store is historical only.
	 */
	public boolean isHistoryOnly()
	{
		boolean result = false;

		// Only a forced ONLINE mode overrides the pool; any other forced mode, or none, defers to
		// the pool.
		if (this.forcedDataMode != null && this.forcedDataMode.equals(DataMode.ONLINE)) {
			result = false;
		} else {
			result = this.sourcePool.isHistoryOnly();
		}
		return result;
	}
}
