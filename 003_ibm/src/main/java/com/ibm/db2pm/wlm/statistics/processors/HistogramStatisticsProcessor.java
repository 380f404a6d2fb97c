package com.ibm.db2pm.wlm.statistics.processors;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.RangeCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.HostConnectionToolkit;
import com.ibm.db2pm.wlm.definitions.connectors.ui.AbstractWLMModelProcessor;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class which can post-process Workload Statistics or Interval Statistics tables.
 * 
 */
public class HistogramStatisticsProcessor
    extends AbstractWLMModelProcessor
    implements IServiceClassStatisticCounterNames
{
  @SuppressWarnings("unused")
  private static final String COPYRIGHT = new String(
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n"
    );
  
  private static final String RB_HSSTATS = "HSSTATS"; //$NON-NLS-1$
  
  // Counter names
  /**
   * Histogram Statistics database name.
   */
  public static final String CN_HST_DBNAME = "HIS321"; //$NON-NLS-1$
  /**
   * Histogram Statistics service class id.
   */
  public static final String CN_HST_SRVCLASSID = "HIS5"; //$NON-NLS-1$
  /**
   * Histogram Statistics work action set id.
   */
  public static final String CN_HST_WASID = "HIS7"; //$NON-NLS-1$
  /**
   * Histogram Statistics work class id.
   */
  public static final String CN_HST_WCID = "HIS8"; //$NON-NLS-1$
  /**
   * Histogram Statistics histogram type.
   */
  private static final String CN_HST_TYPE = "HIS4"; //$NON-NLS-1$
  /**
   * Histogram Statistics member.
   */
  private static final String CN_HST_MEMBER = "HIS9"; //$NON-NLS-1$
  /**
   * Bin id.
   */
  public static final String CN_HST_BIN_ID = "HIS1"; //$NON-NLS-1$
  /**
   * Lower bound of a bin.
   */
  private static final String CN_HST_BIN_BOTTOM = "HIS2"; //$NON-NLS-1$
  /**
   * Upper bound of a bin.
   */
  private static final String CN_HST_BIN_TOP = "HIS6"; //$NON-NLS-1$
  /**
   * Number of elements in the bin.
   */
  public static final String CN_HST_BIN_COUNT = "HIS3"; //$NON-NLS-1$
  /**
   * Interval of a bin, generated from its lower and upper bound.
   */
  private static final String CN_HST_BIN_INTERVAL = "HIS.INTERVAL"; //$NON-NLS-1$
  /**
   * MEMBER column in top-level routines like MON_GET_WORKLOAD. <b>Please note:</b> This is not
   * the member of a particular histogram statistics table but the membership of all.
   */
  private static final String CN_MEMBER = "MEMBER"; //$NON-NLS-1$

  /**
   * Marker for WCSTATS repeating block.
   */
  private static final String RB_WCSTATS = "WCSTATS"; //$NON-NLS-1$
  
  /**
   * Work Class Statistics database name.
   */
  private static final String CN_WCS_DBNAME = "WCS321"; //$NON-NLS-1$
  /**
   * Work Class Statistics work class id.
   */
  private static final String CN_WCS_ID = "WCS8"; //$NON-NLS-1$
  /**
   * Work Class Statistics work action set id.
   */
  private static final String CN_WCS_WASID = "WCS6"; //$NON-NLS-1$

  // Counter names added by this post processor
  
  /**
   * Marker for RepeatingBlock which contains HistogramStatistics Overview.
   */
  public static final String RB_HSOVERVIEW = "HSOVERVIEW"; //$NON-NLS-1$
  /**
   * Name of the histogram type, i.e. CoordActQueueTime.
   */
  public static final String CN_HSNAME = "HS.NAME"; //$NON-NLS-1$
  /**
   * Average value of the histogram, copied from the average counter of the parent table.
   */
  public static final String CN_HSAVERAGE = "HS.AVERAGE"; //$NON-NLS-1$
  /**
   * Symbolic name of avg counter used in the avg snapshot stream. Please note: this might not be
   * present in every snapshot stream!
   */
  public static final String CN_HSAVGSYMBNAME = "HS.AVGSYMBNAME"; //$NON-NLS-1$
  /**
   * Internal name of histogram, used on the host for internal data processing.
   */
  public static final String CN_HSINTERNALNAME = "HS.INTERNALNAME"; //$NON-NLS-1$
  /**
   * Name of the service class in the Service Class mode, empty otherwise.
   */
  private static final String CN_HSSRVCLASSNAME = "HS.SRVCLASS"; //$NON-NLS-1$
  /**
   * Name of the parent service class in the Service Class mode, empty otherwise.
   */
  private static final String CN_HSSRVSUPERCLASS = "HS.SRVSUPERCLASS"; //$NON-NLS-1$
  /**
   * Name of the work class in Work Class Set mode, empty otherwise.
   */
  private static final String CN_HSWCNAME = "HS.WCNAME"; //$NON-NLS-1$
  /**
   * Name of the work action set in the Work Class Set mode, empty otherwise.
   */
  private static final String CN_HSWASNAME = "HS.WASNAME"; //$NON-NLS-1$

  /**
   * Repeating block id for HISTOGRAM block added by this STP.
   */
  public static final String RB_HISTOGRAM = "HISTOGRAM"; //$NON-NLS-1$

  // types of histograms
  private static final String[] HIST_TYPES_SRVCLASS = {
    "CoordActQueueTime", //$NON-NLS-1$
    "CoordActExecTime", //$NON-NLS-1$
    "CoordActLifetime", //$NON-NLS-1$
    "CoordActInterArrivalTime", //$NON-NLS-1$
    "CoordActEstCost", //$NON-NLS-1$
    "ReqExecTime" //$NON-NLS-1$
  };
  
  /**
   * Factors multiply the raw bin bounds, so a millisecond bound of 1500 becomes 1.5 seconds. Every
   * entry in HIST_TYPES_SRVCLASS needs a factor, or createOverviewBlock hits its assertion. The
   * static block must stay after HIST_TYPES_SRVCLASS, because static initializers run in textual
   * order and would otherwise read a null array.
   */
  private final static Map<String, Double> HIST_TYPE_INTERVAL_CORRECTION_FACTORS = new HashMap<String, Double>();
  static {
    // Correction factors are used to normalize the different value ranges of the raw data to a general unit (seconds).
    // Most of the histograms have a value range in milliseconds.
    HIST_TYPE_INTERVAL_CORRECTION_FACTORS.put(HIST_TYPES_SRVCLASS[0], 0.001);
    HIST_TYPE_INTERVAL_CORRECTION_FACTORS.put(HIST_TYPES_SRVCLASS[1], 0.001);
    HIST_TYPE_INTERVAL_CORRECTION_FACTORS.put(HIST_TYPES_SRVCLASS[2], 0.001);
    HIST_TYPE_INTERVAL_CORRECTION_FACTORS.put(HIST_TYPES_SRVCLASS[3], 0.001);
    HIST_TYPE_INTERVAL_CORRECTION_FACTORS.put(HIST_TYPES_SRVCLASS[4], 1d);    // histogram value range is given in timerons
    HIST_TYPE_INTERVAL_CORRECTION_FACTORS.put(HIST_TYPES_SRVCLASS[5], 0.001);
  }
  
  /**
   * The work class types are the first five service class types. ReqExecTime has no work class
   * histogram and no WCS average counter.
   */
  private final static String[] HIST_TYPES_WRKCLASS = {
    HIST_TYPES_SRVCLASS[0],
    HIST_TYPES_SRVCLASS[1],
    HIST_TYPES_SRVCLASS[2],
    HIST_TYPES_SRVCLASS[3],
    HIST_TYPES_SRVCLASS[4]
  };
  
  /**
   * Nested by database name, then member, then service class id, down to the list of bin tables
   * for that key. Both maps stay null until createHisStatsMaps runs.
   */
  private Map<String, Map<String, Map<Integer, List<CounterTable>>>> serviceClassHistStats = null;
  // hist stats for work class are stored using a concatenated string consisting of the work class id
  // and the work action id as key.
  private Map<String, Map<String, Map<String, List<CounterTable>>>> workClassHistStats = null;
  
  // nls ids for histogram types
  private static final Map<String, String> histogramNlsIdMap = new HashMap<String, String>();
  static {
    // Every type maps to itself by default. The three puts below override the types whose NLS id
    // differs from the type name.
    for (String type : HIST_TYPES_SRVCLASS) {
      histogramNlsIdMap.put(type, type);
    }
    histogramNlsIdMap.put(HIST_TYPES_SRVCLASS[3], "InterArrivalTime"); //$NON-NLS-1$
    histogramNlsIdMap.put(HIST_TYPES_SRVCLASS[4], "DmlEstimatedCost"); //$NON-NLS-1$
    histogramNlsIdMap.put(HIST_TYPES_SRVCLASS[5], "RequestExecTime"); //$NON-NLS-1$
  }
  
  
  // maps used to retrieve avg counters from (s|w)cstats tables
  
  private static final Map<String, String> SCS_AVGCOUNTER_MAP = new HashMap<String, String>();
  static {
    // Values are the names of the average counters in a service class statistics table, one per
    // histogram type. preProcessData requests all of them, so they are present when the overview
    // is built.
    SCS_AVGCOUNTER_MAP.put(HIST_TYPES_SRVCLASS[0], "SCS19"); //$NON-NLS-1$
    SCS_AVGCOUNTER_MAP.put(HIST_TYPES_SRVCLASS[1], "SCS16"); //$NON-NLS-1$
    SCS_AVGCOUNTER_MAP.put(HIST_TYPES_SRVCLASS[2], "SCS18"); //$NON-NLS-1$
    SCS_AVGCOUNTER_MAP.put(HIST_TYPES_SRVCLASS[3], "SCS17"); //$NON-NLS-1$
    SCS_AVGCOUNTER_MAP.put(HIST_TYPES_SRVCLASS[4], "SCS15"); //$NON-NLS-1$
    SCS_AVGCOUNTER_MAP.put(HIST_TYPES_SRVCLASS[5], "SCS20"); //$NON-NLS-1$
  }
  private static final Map<String, String> WCS_AVGCOUNTER_MAP = new HashMap<String, String>();
  static {
    WCS_AVGCOUNTER_MAP.put(HIST_TYPES_WRKCLASS[0], "WCS15"); //$NON-NLS-1$
    WCS_AVGCOUNTER_MAP.put(HIST_TYPES_WRKCLASS[1], "WCS12"); //$NON-NLS-1$
    WCS_AVGCOUNTER_MAP.put(HIST_TYPES_WRKCLASS[2], "WCS14"); //$NON-NLS-1$
    WCS_AVGCOUNTER_MAP.put(HIST_TYPES_WRKCLASS[3], "WCS13"); //$NON-NLS-1$
    WCS_AVGCOUNTER_MAP.put(HIST_TYPES_WRKCLASS[4], "WCS11"); //$NON-NLS-1$
  }

  // *****************************************************************************************
  // *****************************************************************************************
  // *****************************************************************************************
  // *****************************************************************************************
  
  private void createHisStatsMaps(RepeatingBlock[] blocks) {
    // These asserts allow only one call of postProcessCounterTable per instance when assertions
    // are enabled. With assertions disabled, the maps are simply replaced, and tables from an
    // earlier input are dropped.
    assert serviceClassHistStats == null;
    assert workClassHistStats == null;
    
    serviceClassHistStats = new HashMap<String, Map<String, Map<Integer, List<CounterTable>>>>();
    workClassHistStats = new HashMap<String, Map<String, Map<String, List<CounterTable>>>>();

    // create a hisStats map used internally to add history stats to (sub|super)service class stats tables
    for (int i = 0; i < blocks.length; i++) {
      RepeatingBlock rb = blocks[i];
      for (int j = 0; j < rb.length(); j++) {
        CounterTable hisTable = rb.getTableAt(j);
        // "NOMEMBER" is the fallback key when a table has no valid MEMBER counter.
        // addToServiceClassTable and addToWorkClassTable use the same literal, so all three must
        // change together or every lookup misses.
        String member = "NOMEMBER"; //$NON-NLS-1$
        StringCounter memCounter = (StringCounter)hisTable.getCounterWithName(CN_MEMBER);
        if (memCounter != null && memCounter.isValid())
          member = memCounter.getValue();
        StringCounter dbCounter = (StringCounter)hisTable.getCounterWithName(CN_HST_DBNAME);
        if (dbCounter != null && dbCounter.isValid()) {
          IntCounter scId, wcId, wasId;
          scId = (IntCounter)hisTable.getCounterWithName(CN_HST_SRVCLASSID);
          wcId = (IntCounter)hisTable.getCounterWithName(CN_HST_WCID);
          wasId = (IntCounter)hisTable.getCounterWithName(CN_HST_WASID);
          // A service class id of 0 counts as absent, and a work class or work action set id of -1
          // counts as absent. A table with a valid service class id is filed only under that
          // service class, even if it also carries work class ids. Tables with neither are dropped
          // and only traced.
          if (scId != null && scId.isValid() && scId.getValue() != 0) {
            // we retrieved a service class id, so store it by service class id
            addServiceClassHistogramTable(dbCounter.getValue(), member, scId.getValue(), hisTable);
          } else if (wcId != null && wcId.isValid() && wasId != null && wasId.isValid() &&
                     wcId.getValue() != -1 && wasId.getValue() != -1) {
            // we retrieved work class and work action set ids, so store them by work class id
            addWorkClassHistogramTable(dbCounter.getValue(), member, wcId.getValue(),
                                       wasId.getValue(), hisTable);
          } else {
            if (TraceRouter.isTraceActive(TraceRouter.WLM, TraceRouter.DETAILED)) {
              StringBuilder buf = new StringBuilder();
              buf.append("HistogramStatisticsProcessor: Ignoring HSSTATS table due to invalid IDs"); //$NON-NLS-1$
              buf.append("WorkClass ID: "); //$NON-NLS-1$
              buf.append(wcId);
              buf.append(", WorkActionSet ID: "); //$NON-NLS-1$
              buf.append(wasId);
              buf.append(", ServiceClass ID: "); //$NON-NLS-1$
              buf.append(scId);
              TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED,
                                  buf.toString());
            }
          }
        }
      }
    }
  }
  
  private void addServiceClassHistogramTable(String dbName, String member, int id, CounterTable ct) {
    assert dbName != null;
    assert id != 0;
    assert ct != null;
    assert member != null;

    Map<String, Map<Integer, List<CounterTable>>> map = serviceClassHistStats.get(dbName);
    if (map == null) {
      map = new HashMap<String, Map<Integer, List<CounterTable>>>();
      serviceClassHistStats.put(dbName, map);
    }
    Map<Integer, List<CounterTable>> memMap = map.get(member);
    if (memMap == null) {
      memMap = new HashMap<Integer, List<CounterTable>>();
      map.put(member, memMap);
    }
    List<CounterTable> l = memMap.get(id);
    if (l == null) {
      l = new ArrayList<CounterTable>();
      memMap.put(id, l);
    }
    l.add(ct);
  }
  
  private CounterTable[] getServiceClassHistogramTables(String dbName, String member, int id) {
    assert dbName != null;
    assert id != 0;
    assert member != null;
    
    // An empty array, never null, is returned when nothing matches, which createOverviewBlock
    // relies on in its assertion.
    CounterTable ret[] = new CounterTable[0];
    Map<String, Map<Integer, List<CounterTable>>> map = serviceClassHistStats.get(dbName);
    if (map != null) {
      Map<Integer, List<CounterTable>> memMap = map.get(member);
      if (memMap != null) {
        List<CounterTable> l = memMap.get(id);
        if (l != null) {
          ret = l.toArray(new CounterTable[l.size()]);
        }
      }
    }
    return ret;
  }
  
  /**
   * Method to create a string containing the work class id followed by an underscore
   * followed by the work action set id.
   * 
   * @param wcId work class id
   * @param wasId work action set id
   * @return work class id followed by an underscore followed by the work action set id
   */
  private String createWorkClassConcatenatedId(int wcId, int wasId) {
    // For wcId 3 and wasId 12 the key is "3_12". The underscore keeps pairs apart that would
    // otherwise collide: (1, 23) gives "1_23" and (12, 3) gives "12_3".
    StringBuffer concId = new StringBuffer();
    concId.append(wcId);
    concId.append('_');
    concId.append(wasId);
    return concId.toString();
  }
  
  private void addWorkClassHistogramTable(String dbName, String member, int wcId, int wasId,
                                          CounterTable ct) {
    assert dbName != null;
    assert wcId != -1;
    assert wasId != -1;
    assert ct != null;
    assert member != null;
    
    Map<String, Map<String, List<CounterTable>>> map = workClassHistStats.get(dbName);
    if (map == null) {
      map = new HashMap<String, Map<String, List<CounterTable>>>();
      workClassHistStats.put(dbName, map);
    }
    Map<String, List<CounterTable>> memMap = map.get(member);
    if (memMap == null) {
      memMap = new HashMap<String, List<CounterTable>>();
      map.put(member, memMap);
    }
    String concIdS = createWorkClassConcatenatedId(wcId, wasId);
    List<CounterTable> l = memMap.get(concIdS);
    if (l == null) {
      l = new ArrayList<CounterTable>();
      memMap.put(concIdS, l);
    }
    l.add(ct);
  }
  
  private CounterTable[] getWorkClassHistogramTables(String dbName, String member, int wcId,
                                                     int wasId) {
    assert dbName != null;
    assert wcId != -1;
    assert wasId != -1;
    
    CounterTable ret[] = new CounterTable[0];
    Map<String, Map<String, List<CounterTable>>> map = workClassHistStats.get(dbName);
    if (map != null) {
      Map<String, List<CounterTable>> memMap = map.get(member);
      if (memMap != null) {
        String id = createWorkClassConcatenatedId(wcId, wasId);
        List<CounterTable> l = memMap.get(id);
        if (l != null) {
          ret = l.toArray(new CounterTable[l.size()]);
        }
      }
    }
    return ret;
  }

  // *****************************************************************************************
  // *****************************************************************************************
  // *****************************************************************************************
  // *****************************************************************************************

  /**
   * Method to add histogram overview block to a Service Class Statistics table from a Service
   * Class Statistics block.
   * 
   * @param scstatsTable service class statistics table
   */
  private void addToServiceClassTable(CounterTable scstatsTable) {
    assert scstatsTable != null;

    StringCounter dbCounter = (StringCounter)scstatsTable.getCounterWithName("SCS321"); //$NON-NLS-1$
    IntCounter idCounter = (IntCounter)scstatsTable.getCounterWithName("SCS9"); //$NON-NLS-1$
    StringCounter memCounter = (StringCounter)scstatsTable.getCounterWithName(CN_MEMBER);
    String member = "NOMEMBER"; //$NON-NLS-1$
    if (memCounter != null && memCounter.isValid())
      member = memCounter.getValue();
    if (dbCounter != null && idCounter != null && dbCounter.isValid() && idCounter.isValid()) {
      CounterTable[] histTables = getServiceClassHistogramTables(dbCounter.getValue(), member, idCounter.getValue());
      // The overview rows and bin rows share the parent table's latest and stored buffers.
      byte[] latest = scstatsTable.getLatest();
      byte[] stored = scstatsTable.getStored();
      RepeatingBlock block = createOverviewBlock(dbCounter.getValue(), histTables, HIST_TYPES_SRVCLASS,
                                                 latest, stored, scstatsTable);
      // The overview is attached as a block counter on the parent table itself. Tables without a
      // valid database name or id get no HSOVERVIEW block at all.
      scstatsTable.setCounter(block);
    }
  }

  /**
   * Method to add histogram overview block to a Work Class Statistics table from a Work Class
   * Statistics block.
   * 
   * @param wcstatsTable work class statistics table
   */
  private void addToWorkClassTable(CounterTable wcstatsTable) {
    assert wcstatsTable != null;
    
    StringCounter dbCounter = (StringCounter) wcstatsTable.getCounterWithName(CN_WCS_DBNAME);
    IntCounter wcIdCounter = (IntCounter) wcstatsTable.getCounterWithName(CN_WCS_ID);
    IntCounter wasIdCounter = (IntCounter) wcstatsTable.getCounterWithName(CN_WCS_WASID);
    StringCounter memberCounter = (StringCounter) wcstatsTable.getCounterWithName(CN_MEMBER);
    String member = "NOMEMBER"; //$NON-NLS-1$
    if (memberCounter != null && memberCounter.isValid())
      member = memberCounter.getValue();
    // The same -1 rule applies here as when the histogram tables were filed, so only keys that
    // could exist are looked up.
    if (dbCounter != null && wcIdCounter != null && wasIdCounter != null && dbCounter.isValid() &&
        wcIdCounter.isValid() && wasIdCounter.isValid() && wcIdCounter.getValue() != -1 &&
        wasIdCounter.getValue() != -1) {
      CounterTable[] histTables = getWorkClassHistogramTables(dbCounter.getValue(), member,
                                                              wcIdCounter.getValue(), wasIdCounter.getValue());
      byte[] latest = wcstatsTable.getLatest();
      byte[] stored = wcstatsTable.getStored();
      RepeatingBlock block = createOverviewBlock(dbCounter.getValue(), histTables, HIST_TYPES_WRKCLASS,
                                                 latest, stored, wcstatsTable);
      wcstatsTable.setCounter(block);
    }
  }
  
  /**
   * Algorithm:
   *  - put all found CounterTables in a Map classified by hist type
   *  - for the hist types with no data generate tables with empty values
   *  - for hist types with data generate tables with data
   * 
   * @param dbName database name
   * @param histTables {@link CounterTable} array containing histogram block
   * @param types histogram types
   * @param latest byte array of latest data
   * @param stored byte array of stored data
   * @param parentTable parent {@link CounterTable} the table is added to
   * @return a RepeatingBlock containing one {@link CounterTable} per histogram type containing
   *         a RepeatingBlock with all datapoints for this type and the average
   */
  private RepeatingBlock createOverviewBlock(String dbName, CounterTable[] histTables, String[] types,
                                             byte[] latest, byte[] stored, CounterTable parentTable) {
    assert histTables != null;

    Map<String, List<CounterTable>> map = new HashMap<String, List<CounterTable>>();
    for (CounterTable ct : histTables) {
      StringCounter type = (StringCounter)ct.getCounterWithName(CN_HST_TYPE);
      if (type != null && type.isValid()) {
        List<CounterTable> l = map.get(type.getValue());
        if (l == null) {
          l = new ArrayList<CounterTable>();
          map.put(type.getValue(), l);
        }
        l.add(ct);
      } else {
        TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED,
                            "HistogramStatisticsProcessor: Ignoring histogram table due to invalid type counter."); //$NON-NLS-1$
      }
    }
    
    RepeatingBlock overviewBlock = createRepeatingBlock(RB_HSOVERVIEW);
    // One row is produced per entry in types, whether or not data exists. The overview therefore
    // always has 6 rows for service classes and 5 for work classes. Histogram tables whose type is
    // not in types are grouped above but never used.
    for (String t : types) {
      CounterTable newTable = new CounterTable(latest, stored);

      String transName = NLSManager.getInstance().getStringSafely(getNlsIdForHistogramType(t));
      // Falls back to the internal type name when no translation is returned.
      if (transName == null)
        transName = t;
      StringCounter name = createStringCounter(CN_HSNAME, transName);
      StringCounter internalName = createStringCounter(CN_HSINTERNALNAME, t);
      StringCounter dbNameCt = createStringCounter(CN_HST_DBNAME, dbName);
      newTable.setCounter(name);
      newTable.setCounter(internalName);
      newTable.setCounter(dbNameCt);
      
      List<CounterTable> lst = map.get(t);
      boolean histogramDataLoaded = false; // initialize flag which indicates whether we loaded any data for this histogram
      if (lst != null && lst.size() > 0) {
        CounterTable[] cts = lst.toArray(new CounterTable[lst.size()]);
        // test for histogramDataLoaded
        Counter idCounter;
        // Only the first table is inspected, because every table in a list was filed under the
        // same database, member and id key. The flag decides below whether the average counter is
        // attached.
        idCounter = cts[0].getCounterWithName(CN_HST_SRVCLASSID);
        if (idCounter != null && idCounter.isValid())
          histogramDataLoaded = true;
        if (!histogramDataLoaded) {
          idCounter = cts[0].getCounterWithName(CN_HST_WASID);
          if (idCounter != null && idCounter.isValid())
            histogramDataLoaded = true;
        }
        if (!histogramDataLoaded) {
          idCounter = cts[0].getCounterWithName(CN_HST_WCID);
          if (idCounter != null && idCounter.isValid())
            histogramDataLoaded = true;
        }
        // Identification counters are taken from the first table only, for the same reason.
        copyCounter(cts[0], newTable, CN_HST_SRVCLASSID, CN_HST_SRVCLASSID);
        copyCounter(cts[0], newTable, CN_HST_WASID, CN_HST_WASID);
        copyCounter(cts[0], newTable, CN_HST_WCID, CN_HST_WCID);
        copyCounter(cts[0], newTable, CN_HST_MEMBER, CN_HST_MEMBER);
        copyCounter(cts[0], newTable, CN_MEMBER, CN_MEMBER);
        // Names are resolved only when a model exists for this database; otherwise the row keeps
        // just the copied ids.
        IModel model = getModelForDatabase(dbName);
        if (model != null) {
          // store service class name (and parent service class) if id is present
          IntCounter srvId = (IntCounter)cts[0].getCounterWithName(CN_HST_SRVCLASSID);
          if (srvId != null && srvId.isValid()) {
            IServiceClass isc = model.getServiceClass(srvId.getValue());
            if (isc != null) {
              String srvName = isc.getName();
              // check for parent service class
              IServiceClass sclass = isc.getParentServiceClass();
              if (sclass != null) {
                // add parent service class name
                addValueToTable(newTable, CN_HSSRVSUPERCLASS, sclass.getName());
                // With a parent, HS.SRVSUPERCLASS holds the parent name and HS.SRVCLASS the
                // combined parent/child name. Without a parent, HS.SRVCLASS holds the plain name.
                srvName = createParentChildName(sclass.getName(), isc.getName());
              }
              addValueToTable(newTable, CN_HSSRVCLASSNAME, srvName);
            }
          }
          
          // store work class name if id is present
          IntCounter wcId = (IntCounter) cts[0].getCounterWithName(CN_HST_WCID);
          if (wcId != null && wcId.isValid()) {
            IWorkClass iwc = model.getWorkClass(wcId.getValue());
            if (iwc != null)
              addValueToTable(newTable, CN_HSWCNAME, iwc.getName());
          }
          
          // store work action set name if id is present
          IntCounter wasId = (IntCounter) cts[0].getCounterWithName(CN_HST_WASID);
          if (wasId != null && wasId.isValid()) {
            IWorkActionSet iwas = model.getWorkActionSet(wasId.getValue());
            if (iwas != null)
              addValueToTable(newTable, CN_HSWASNAME, iwas.getName());
          }
        }
        // The factor is looked up by internal type name, not by the translated name. An unknown
        // type trips the assertion; with assertions off, the factor 1.0 leaves raw values
        // unscaled.
        Double correctionFactor = HIST_TYPE_INTERVAL_CORRECTION_FACTORS.get(internalName.getValue());
        if (correctionFactor == null) {
          assert false : "correctionFactor is null => Unknown type of histogram."; //$NON-NLS-1$
          correctionFactor = 1.0;
        }
        newTable.setCounter(createHistogramBlock(dbName, cts, latest, stored, correctionFactor));
        Counter average = createCounterCopy(getHistogramAverageCounter(parentTable, t), CN_HSAVERAGE);
        // The average is attached only when an id was found and the parent table has a matching
        // average counter. Otherwise HS.AVERAGE is absent from the row, not empty.
        if (histogramDataLoaded && average != null)
          newTable.setCounter(average);
        String avgCounterName = null;
        avgCounterName = SCS_AVGCOUNTER_MAP.get(t);
        // The service class average counter name is preferred when the parent table holds it;
        // otherwise the work class name is tried. HS.AVGSYMBNAME is set only when the parent
        // really contains that counter.
        if (avgCounterName == null || parentTable.getCounterWithName(avgCounterName) == null) {
          avgCounterName = WCS_AVGCOUNTER_MAP.get(t);
          if (avgCounterName != null && parentTable.getCounterWithName(avgCounterName) == null)
            avgCounterName = null;
        }
        if (avgCounterName != null)
          addValueToTable(newTable, CN_HSAVGSYMBNAME, avgCounterName);
      }
      // A type without data still gets a row, holding only HS.NAME, HS.INTERNALNAME and the
      // database name.
      overviewBlock.addCounterTable(newTable);
    }
    return overviewBlock;
  }
  
  /**
   * Method used to transform internal histogram type to nls id.
   * 
   * @param type internal type, as provided by host
   * @return nls id
   */
  private static final String getNlsIdForHistogramType(String type) {
    return histogramNlsIdMap.get(type);
  }

  /**
   * Returns the average counter for the given histogram.
   * 
   * @param parentTable parent table containing all average counters
   * @param type histogram type.
   * @return average counter from parentTable
   */
  private Counter getHistogramAverageCounter(CounterTable parentTable, String type) {
    Counter ret = null;
    
    // Service class names are tried first, then work class names. A type in both maps resolves to
    // whichever counter the parent table actually holds, and null comes back when it holds
    // neither.
    String cName = SCS_AVGCOUNTER_MAP.get(type);
    if (cName != null)
      ret = parentTable.getCounterWithName(cName);
    
    if (ret == null) {
      cName = WCS_AVGCOUNTER_MAP.get(type);
      if (cName != null)
        ret = parentTable.getCounterWithName(cName);
    }
    return ret;
  }
  
  /**
   * Private method to create HISTOGRAM RepeatingBlock.
   */
  private RepeatingBlock createHistogramBlock(String dbName, CounterTable[] histTables,
                                              byte[] latest, byte[] stored, double correctionFactor) {
    assert dbName != null;
    assert histTables != null;
    assert latest != null;
    assert stored != null;

    RepeatingBlock block = createRepeatingBlock(RB_HISTOGRAM);
    for (CounterTable ct : histTables) {
      CounterTable newTable = new CounterTable(latest, stored);
      
      copyCounter(ct, newTable, CN_HST_BIN_ID, CN_HST_BIN_ID);
      copyCounter(ct, newTable, CN_HST_BIN_BOTTOM, CN_HST_BIN_BOTTOM);
      copyCounter(ct, newTable, CN_HST_BIN_TOP, CN_HST_BIN_TOP);
      copyCounter(ct, newTable, CN_HST_BIN_COUNT, CN_HST_BIN_COUNT);
      LongCounter bottom, top;
      // we generate HIS.INTERVAL counter here from CN_HST_BIN_BOTTOM and
      // CN_HST_BIN_TOP.
      // the correction factor encapsulates different units (ms vs timerons)
      bottom = (LongCounter)ct.getCounterWithName(CN_HST_BIN_BOTTOM);
      top = (LongCounter)ct.getCounterWithName(CN_HST_BIN_TOP);
      // Every bin row gets an HIS.INTERVAL counter. When either bound is missing or invalid, it
      // stays a range with no start and no end.
      RangeCounter interval = createRangeCounter(CN_HST_BIN_INTERVAL, null, null);
      if (bottom != null && top != null && bottom.isValid() && top.isValid()) {
        interval = createIntervalCounter(bottom.getValue(), top.getValue(), correctionFactor);
      }
      newTable.setCounter(interval);
      block.addCounterTable(newTable);
    }
    return block;
  }
  
  /**
   * Scales raw bin bounds by the type's factor. Bottom 500 and top 2000 with factor 0.001 give a
   * range of 0.5 to 2.0 seconds. With factor 1 for CoordActEstCost, the raw timeron values stay as
   * they are.
   */
  private RangeCounter createIntervalCounter(long bottom, long top, double correctionFactor) {
    Double start = new Double(bottom * correctionFactor);
    Double end = new Double(top * correctionFactor);
    // A top of -1 marks the open-ended last bin. The range then has no end and is shown with the
    // HIS_INTERVAL_INFINITE text.
    if (top == -1)
      end = null;
    RangeCounter ret = createRangeCounter(CN_HST_BIN_INTERVAL, start, end);
    ret.setUnboundString(NLSManager.getInstance().getString("HIS_INTERVAL_INFINITE")); //$NON-NLS-1$
    return ret;
  }
  
  private UDBSessionPool sessPool;
  private IModel getModelForDatabase(String dbName) {
    // Depends on sessPool, which postProcessCounterTable sets before any overview is built. That
    // assignment must stay ahead of the processing steps.
    Map<String, IModel> map = getModelsFor(sessPool);
    IModel ret = null;
    if(map != null) {
      ret = map.get(dbName);
    } 
    return ret;
  }
  
  /**
   * No-op; histograms are attached only in postProcessCounterTable.
   */
  public void postProcessCounterMap(int mode, FieldList fieldList, SortCriteria sortCriteria,
                                    TODCounter histTime, UDBSessionPool sessionPool,
                                    Map<String, List<CounterTable>> counterMap, String[] parameters) {
  }
  
  public void postProcessCounterTable(int mode, FieldList fieldList, SortCriteria sortCriteria,
                                      TODCounter histTime, UDBSessionPool sessionPool,
                                      CounterTable input, String[] parameters) throws HostConnectionException {
    sessPool = sessionPool;
    // HIS Stats must be available to be able to add counters in AddTo*ClassTable()
    // we must do this in PostProcessCounterTables cause we have to get access to a CounterTable
    RepeatingBlock hsBlocks[] = HostConnectionToolkit.getRepeatingBlocks(input, RB_HSSTATS);
    createHisStatsMaps(hsBlocks);
    
    // Sub and super service class blocks go through the same lookup. Work class tables are handled
    // afterwards, using the work class map.
    RepeatingBlock blocks[] = HostConnectionToolkit.getRepeatingBlocks(input, "SUBSCSTATS"); //$NON-NLS-1$
    RepeatingBlock rb;
    CounterTable ct;
    for (RepeatingBlock currentRb : blocks) {
      rb = currentRb;
      for (int j = 0; j < rb.length(); j++) {
        ct = rb.getTableAt(j);
        addToServiceClassTable(ct);
      }
    }

    blocks = HostConnectionToolkit.getRepeatingBlocks(input, "SUBSUPERSCSTATS"); //$NON-NLS-1$
    for (RepeatingBlock currentRb : blocks) {
      rb = currentRb;
      for (int j = 0; j < rb.length(); j++) {
        ct = rb.getTableAt(j);
        addToServiceClassTable(ct);
      }
    }
    
    blocks = HostConnectionToolkit.getRepeatingBlocks(input, RB_WCSTATS);
    for (RepeatingBlock currentRb : blocks) {
      rb = currentRb;
      for (int j = 0; j < rb.length(); j++) {
        ct = rb.getTableAt(j);
        addToWorkClassTable(ct);
      }
    }
  }
  
  public void preProcessData(int mode, FieldList fieldList, SortCriteria sortCriteria,
                             TODCounter histTime, UDBSessionPool sessionPool,
                             Map<String, String> tableQualifierMap, String[] parameters) throws HostConnectionException {
    // Requests the id and database counters that addToServiceClassTable and addToWorkClassTable
    // read, so their lookups can succeed.
    fieldList.add("SCS9"); //$NON-NLS-1$
    fieldList.add("SCS321"); //$NON-NLS-1$
    fieldList.add(CN_WCS_ID);
    fieldList.add(CN_WCS_WASID);
    fieldList.add("WCS9"); //$NON-NLS-1$
    fieldList.add(CN_WCS_DBNAME);
    
    // Also requests every average counter, so getHistogramAverageCounter and the HS.AVGSYMBNAME
    // check can find them in the parent tables.
    Iterator<String> iter = SCS_AVGCOUNTER_MAP.keySet().iterator();
    while (iter.hasNext()) {
      fieldList.add(SCS_AVGCOUNTER_MAP.get(iter.next()));
    }
    iter = WCS_AVGCOUNTER_MAP.keySet().iterator();
    while (iter.hasNext()) {
      fieldList.add(WCS_AVGCOUNTER_MAP.get(iter.next()));
    }
  }
}
