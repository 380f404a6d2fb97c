/*
 * Keeps the metadata for monitoring counters: one entry per counter, the table and column that
 * hold it, the tree of tables, and the key columns that join a child table to its parent. A loader
 * fills it in a fixed order. All addEntry calls come first, then addHirarchy and addRelation, then
 * one processHirarchy call, which links every node to its parent and re-keys the node map by table
 * name. After that, callers read it. createTableMap turns a requested field list into per-table
 * column lists, adding primary keys, join keys and qualifiers. getGroupingKeys,
 * getMergeCounterNames and mergeRelations give the join columns used to combine tables. Entries of
 * SQL-based tables are handed to a separate SQLBasedMetaInfoContainer and are not kept in the
 * entry map.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFunction;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MetaInfoContainer implements IMetaInfoContainer
{
  /**
   * Repeating-block name of the synthetic root node. It is also stored in the unprocessed node map
   * as the parent value of nodes that were added without a parent block.
   */
  private static final String ROOT_NODE = "<-<RootNode>->";

  /**
   * Metadata for one counter: its symbolic name, where it is stored (table and column), its data
   * type and length, its flags and its aggregation defaults.
   */
  public class Entry implements IMetaInfoEntry
  {
    /**
     * Possible values of iElementType; the constructor stores whatever int it is given without
     * checking it against this list.
     */
    public static final int ELEMENT_TYPE_INVALID        = -1;
    public static final int ELEMENT_TYPE_COUNTER        = 0;
    public static final int ELEMENT_TYPE_GAUGE          = 1;
    public static final int ELEMENT_TYPE_WATERMARK_LOW  = 2;
    public static final int ELEMENT_TYPE_WATERMARK_HIGH = 3;
    public static final int ELEMENT_TYPE_DBM_CFG        = 4;
    public static final int ELEMENT_TYPE_DB_CFG         = 5;
    public static final int ELEMENT_TYPE_INFORMATION    = 6;
    public static final int ELEMENT_TYPE_TIME           = 7;
    
    
    private String sColumnName   = null;
    private String sTableName    = null;
    private String sSymbolicName = null;
    private String sQualifierName = null;
    /**
     * The array passed to the constructor is stored and returned by getVersions as the same
     * reference.
     */
    private int[] iVersions      = null;
    private boolean bDerived     = false;
    private boolean bDelta       = false;
    private boolean bIsDelta     = false;
    private boolean bPrimary     = false;
    private RsApiGroupKey rsapiGroupkey = RsApiGroupKey.NONE;
    /**
     * This initializer never survives construction: the constructor always sets the field, either
     * to null or to a parsed constant.
     */
    private MetricAggregationFunction defaultAggrFunction = MetricAggregationFunction.MAX;
    private int iType            = 0;
    private String  sRawDataType = null;
    private int iLength          = 0;
    /**
     * Taken from the container's idCounter, so snapshot and SQL-based entries share one increasing
     * sequence in the order addEntry created them.
     */
    private int iID              = 0;
    private int iElementType          = ELEMENT_TYPE_INVALID;
    private boolean bNullable    = false;

    /**
     * Starts false and is switched on per table by enablePWHForTable.
     */
    private boolean bPwhSupport  = false;
    
    /**
     * Converts the two string-coded enum arguments while it stores the rest as given. Unknown enum
     * names make construction throw, which aborts the addEntry call that created this entry.
     */
    protected Entry(String columnName, String tableName, String symbolicName, int[] versions, String qualifier,
                    boolean derived, boolean delta, boolean isDelta, boolean primary, int type, String rawDataType,
                    int length, int id, int elementType, String sRsapiGroupkey, String sDefaultAggFunc, boolean nullable)
    {
      this.sColumnName   = columnName;
      this.sTableName    = tableName;
      this.sSymbolicName = symbolicName;
      this.sQualifierName = qualifier;
      this.iVersions     = versions;
      this.bDerived      = derived;
      this.bDelta        = delta;
      this.bIsDelta      = isDelta;
      this.bPrimary      = primary;
      this.iType         = type;
      this.sRawDataType  = rawDataType;
      this.iLength       = length;
      this.iID           = id;
      this.iElementType  = elementType;
      this.bNullable     = nullable;

      if (sRsapiGroupkey == null)
      {
        this.rsapiGroupkey = RsApiGroupKey.NONE;
      }
      else
      {
        // Enum.valueOf needs the exact constant name and throws IllegalArgumentException
        // otherwise; a null key falls back to NONE above.
        this.rsapiGroupkey = Enum.valueOf(RsApiGroupKey.class, sRsapiGroupkey);
      }
      
      // Null, "N/A" and the empty string all mean there is no default aggregation. In these cases
      // getDefaultAggregationFunction returns null rather than MAX.
      if (sDefaultAggFunc == null || sDefaultAggFunc.equals("N/A") || sDefaultAggFunc.equals(""))
      {
        this.defaultAggrFunction = null;
      }
      else
      {
        this.defaultAggrFunction = Enum.valueOf(MetricAggregationFunction.class, sDefaultAggFunc);
      }
    }
    
    public String getColumnName()
    {
      return this.sColumnName;
    }
    
    public String getTableName()
    {
      return this.sTableName;
    }
    
    public String getSymbolicName()
    {
      return this.sSymbolicName;
    }
    
    public String getQualifierName()
    {
      return this.sQualifierName;
    }
    
    public int getID()
    {
      return this.iID;
    }
    
    public int[] getVersions()
    {
      return this.iVersions;
    }
    
    public boolean isDerived()
    {
      return this.bDerived;
    }
    
    public boolean hasDelta()
    {
      return this.bDelta;
    }
    public boolean isNullable()
    {
      return bNullable;
    }
    
    public boolean alreadyDeltaConverted()
    {
      return this.bIsDelta;
    }
    
    public boolean isPrimaryKey()
    {
      return this.bPrimary;
    }
    
    public RsApiGroupKey getRsApiGroupKey()
    {
      return this.rsapiGroupkey;
    }
    
    public MetricAggregationFunction getDefaultAggregationFunction()
    {
      return defaultAggrFunction;
    }
    
    protected void markAsPrimaryKey()
    {
      this.bPrimary = true;
    }
    
    /**
     * Names listed in COUNTERNAME_COUNTERTYPE_MAP override the stored type. For example, an entry
     * named "SCS16" reports 6 whatever type it was created with, while other names return iType
     * unchanged.
     */
    public int getType()
    {
      int type = this.iType;
      
      Integer t = COUNTERNAME_COUNTERTYPE_MAP.get(getSymbolicName());
      if (t != null)
      {
        type = t.intValue();
      }
      return type;
    }
    
    public String getRawDataType()
    {
      return this.sRawDataType;
    }

    /**
     * Returns null for every symbolic name not listed in COUNTERNAME_NPVALUE_MAP, so callers must
     * treat null as "no such value".
     */
    public Integer getNPValue()
    {
      return COUNTERNAME_NPVALUE_MAP.get(getSymbolicName());
    }
    
    public int getElementType()
    {
      return this.iElementType;
    }
    
    public boolean hasPWHSupport()
    {
      return this.bPwhSupport;
    }
    
    protected void setPWHSupport(boolean newVal)
    {
      bPwhSupport = newVal;
    }
    
    public int getLength()
    {
      return this.iLength;
    }
    
    /**
     * Two entries are equal when both have a non-null symbolic name and the names match, whatever
     * their table or column. The contains checks on the primary-key and table lists rely on this,
     * so they reject a second entry with the same name. An entry with a null name equals nothing,
     * not even itself.
     */
    @Override
    public boolean equals(Object obj)
    {
      boolean ret = false;
      
      if (obj instanceof Entry)
      {
        Entry cmp = (Entry) obj;
        if (cmp.sSymbolicName != null && this.sSymbolicName != null)
          ret = cmp.sSymbolicName.equals(this.sSymbolicName);
      }
      
      return ret;
    }
    
    /**
     * Builds a debug string from the stored iType, not from getType, so a type override from the
     * static map does not show here.
     */
    public String toString()
    {
      String ret = "Entry <" + this.sSymbolicName + ",";
      
      switch (this.iType)
      {
        case 1:
          ret += "BINARY,";
          break;
        case 2:
          ret += "STRING,";
          break;
        case 3:
          ret += "VARCHAR,";
          break;
        case 4:
          ret += "SHORT,";
          break;
        case 5:
          ret += "INTEGER,";
          break;
        case 9:
          ret += "LONG";
          break;
        case 10:
          ret += "DECIMAL";
          break;
        case 6:
          ret += "TIME,";
          break;
        case 7:
          ret += "DATE,";
          break;
        default:
          ret += "UNKNOWN,";
          break;
      }
      
      ret += this.iLength;
      ret += "> mapped on ";
      ret += this.sColumnName;
      ret += " of ";
      ret += this.sTableName;
      ret += "> is element type " + this.iElementType;
      ret += "> hasPwhSupport " + this.bPwhSupport;
      return ret;
    }
  }
  
  /**
   * One table in the monitoring tree. It is identified by its table name plus repeating-block
   * name, and it is linked to its parent only when processHirarchy runs.
   */
  public class HirarchyNode implements IMetaInfoHierarchyNode
  {
    private String m_tableName = null;
    private String m_repBlkName = null;
    private String m_category = null;
    private boolean m_cimTable = false;
    private HirarchyNode m_parentNode = null;
    private String m_schema = null;
    private MonitorTableCategory m_tableCategory = null;
    private InflightMonitoringType monitoringType = null;
    
    public InflightMonitoringType getMonitoringType()
    {
      return monitoringType;
    }

    /**
     * The table category string is converted once here; the raw string is not kept.
     */
    protected HirarchyNode(String tableName, String category, boolean cimTable, String repBlkName, String tableCategory, String schema, InflightMonitoringType monitoringType)
    {
      this.m_tableName = tableName;
      this.m_category = category;
      this.m_cimTable = cimTable;
      this.m_repBlkName = repBlkName;
      this.m_tableCategory = MonitorTableCategory.getMonitorTableCategory(tableCategory);
      this.m_schema = schema;
      this.monitoringType = monitoringType;
    }
    
    public MonitorTableCategory getTableCategory()
    {
      return this.m_tableCategory;
    }
    
    public String getTableName()
    {
      return this.m_tableName;
    }
    
    public boolean isCIMTable()
    {
      return this.m_cimTable;
    }
    
    /**
     * Prefix test is case-sensitive and needs a non-null table name.
     */
    public boolean isDCSTable()
    {
      return this.m_tableName.startsWith("DCS");
    }
    
    public String getCategory()
    {
      return this.m_category;
    }
    
    public String getSchema()
    {
      return this.m_schema;
    }
    
    public String getRepeatingBlockName()
    {
      return this.m_repBlkName;
    }
    
    /**
     * Null until processHirarchy has run; afterwards every node in the map has a parent, at least
     * the root.
     */
    public HirarchyNode getParentNode()
    {
      return this.m_parentNode;
    }
    
    protected void setParentNode(HirarchyNode parent)
    {
      m_parentNode = parent;
    }
    
    /**
     * Both the table name and the repeating-block name must match, where two nulls count as equal.
     * addHirarchy uses this through containsKey, so a second node with the same table and block
     * name is dropped.
     */
    @Override
    public boolean equals(Object obj)
    {
      boolean ret = false;

      if (obj != null && obj instanceof HirarchyNode)
      {
        HirarchyNode cmp = (HirarchyNode)obj;
        if (this.m_tableName != null && cmp.m_tableName != null)
        {
          ret = this.m_tableName.equals(cmp.m_tableName);
        }
        else
        {
          if (this.m_tableName == cmp.m_tableName)
          {
            ret = true;
          }
        }

        if (ret)
        {
          if (this.m_repBlkName != null && cmp.m_repBlkName != null)
          {
            ret = this.m_repBlkName.equals(cmp.m_repBlkName);
          }
          else
          {
            if (this.m_repBlkName != cmp.m_repBlkName)
            {
              ret = false;
            }
          }
        }
      }

      return ret;
    }
    
    /**
     * Sums the hashes of the same two fields that equals compares, so equal nodes always hash
     * alike; a null field adds 0.
     */
    @Override
    public int hashCode()
    {
      int ret = 0;
      
      if (this.m_tableName != null)
      {
        ret = this.m_tableName.hashCode();
      }
      
      if (this.m_repBlkName != null)
      {
        ret+= this.m_repBlkName.hashCode();
      }
      
      return ret;
    }
    
    /**
     * Shows the parent only by its repeating-block name; the root shows up as ROOT_NODE.
     */
    @Override
    public String toString()
    {
      String ret = "HirarchyNode<";
      ret += this.m_repBlkName;
      ret += ",";
      ret += this.m_tableName;
      ret += "> has ";
      
      if (this.m_parentNode != null)
      {
        ret += this.m_parentNode.getRepeatingBlockName();
        ret += " as parent.";
      }
      
      return ret;
    }

    /**
     * True only for the node created by processHirarchy, or for any node whose block name is
     * exactly ROOT_NODE.
     */
    public boolean isRootNode()
    {
      return ROOT_NODE.equals(m_repBlkName);
    }
  }
  
  /**
   * Join information between one parent table and one child table. counterMappings maps each
   * parent counter name to the matching child counter name. Table names are stored upper-cased and
   * trimmed by addRelation.
   */
  private class NodeRelation
  {
    protected String parentTableName = null;
    protected String childTableName  = null;
    protected HashMap<String, String> counterMappings = null;
    
    protected NodeRelation(String parent, String child)
    {
      this.parentTableName = parent;
      this.childTableName  = child;
      
      this.counterMappings = new HashMap<String, String>();
    }
    
    /**
     * A repeated parent counter replaces its earlier child counter, because the mapping is a plain
     * HashMap.
     */
    protected void addNodeRelation(String parentCounterName, String childCounterName)
    {
      this.counterMappings.put(parentCounterName, childCounterName);
    }
  }

  /**
   * Symbolic names whose type getType replaces with the mapped value.
   */
  private static final Map<String, Integer> COUNTERNAME_COUNTERTYPE_MAP = new HashMap<String, Integer>();
  static
  {
    COUNTERNAME_COUNTERTYPE_MAP.put("WCS1", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("WCS12", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("WCS13", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("WCS14", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("WCS15", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("SCS5", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("SCS16", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("SCS17", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("SCS18", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("SCS19", 6);
    COUNTERNAME_COUNTERTYPE_MAP.put("SCS20", 6);
  };

  /**
   * Symbolic names for which getNPValue returns a value; all other names give null.
   */
  private static final Map<String, Integer> COUNTERNAME_NPVALUE_MAP = new HashMap<String, Integer>();
  static
  {
    COUNTERNAME_NPVALUE_MAP.put("WCS1", -1000);
    COUNTERNAME_NPVALUE_MAP.put("WCS12", -1000);
    COUNTERNAME_NPVALUE_MAP.put("WCS13", -1000);
    COUNTERNAME_NPVALUE_MAP.put("WCS14", -1000);
    COUNTERNAME_NPVALUE_MAP.put("WCS15", -1000);
    COUNTERNAME_NPVALUE_MAP.put("SCS5", -1000);
    COUNTERNAME_NPVALUE_MAP.put("SCS16", -1000);
    COUNTERNAME_NPVALUE_MAP.put("SCS17", -1000);
    COUNTERNAME_NPVALUE_MAP.put("SCS18", -1000);
    COUNTERNAME_NPVALUE_MAP.put("SCS19", -1000);
    COUNTERNAME_NPVALUE_MAP.put("SCS20", -1000);
  };
  
  /**
   * Fallback names for getEntry: when a listed name has no entry of its own, the entry of the
   * mapped name is returned instead.
   */
  private static final Map<String, String> LEGACY_REPLACEMENT_COUNTER_MAP = new HashMap<String, String>();
  static
  {
    LEGACY_REPLACEMENT_COUNTER_MAP.put("E2E_TRXX_CLI_EXC", "E2ETRXX_NUMEX");
    LEGACY_REPLACEMENT_COUNTER_MAP.put("E2E_TRXX_SRV_EXC", "E2ETRXX_NUMEX");
  }
  
  /**
   * Upper-cased, trimmed symbolic name to Entry, for snapshot-based tables only. Most accesses
   * lock on this map.
   */
  private Map entryMap = null;
  /**
   * Upper-cased, trimmed table name to the set of its column names, for snapshot and SQL-based
   * tables alike.
   */
  private Map<String, Set<String>> columnMap = null;
  /**
   * Upper-cased, trimmed qualifier name to the entry that carries it; the value is null for a row
   * without a symbolic name.
   */
  private Map<String, Entry> qualMap = null;
  /**
   * Has two phases. Before processHirarchy it maps each HirarchyNode to its parent block name
   * (LinkedHashMap, so insertion order is kept). After it, it maps the upper-cased, trimmed table
   * name to its node. The type of the first key tells the phases apart.
   */
  private Map nodeMap = null;
  /**
   * Upper-cased, trimmed table name to its primary-key entries, in the order they were marked.
   */
  private Map<String, ArrayList<Entry>> primaryKeyMap = null;
  /**
   * Table name to grouping key to the symbolic names in that group. addEntry keys it by the
   * entry's table name as stored, while getRsApiKeysOfTable looks it up upper-cased and trimmed.
   */
  private Map<String, Map<RsApiGroupKey, Set<String>>> rsapiKeyMap = null;
  /**
   * Created by processHirarchy; null before that.
   */
  private HirarchyNode rootNode = null;
  private int idCounter = 0;
  /**
   * Parent/child table relations added by addRelation; null until the first one.
   */
  private ArrayList<NodeRelation> relations = null;

  /**
   * Upper-cased table name to the upper-cased name of its member column, MEMBER or MEMBER_ID.
   */
  private Map<String, String> memberColumnToTableName = new Hashtable<String, String> ();
  /**
   * Lazily built and cached by getAllCounterMappings.
   */
  private Map<String, Set<String>> allCounterMappings;

  private static final String COL_MEMBER = "MEMBER";
  private static final String COL_MEMBER_ID = "MEMBER_ID";
  
  private SQLBasedMetaInfoContainer sqlBasedMetaInfoContainer = null;
  
  /**
   * Registers one metadata row and updates every lookup map from it. Rows of excluded tables are
   * ignored. Column names and table names must be non-null. All rows must arrive before the first
   * addHirarchy call, or IllegalStateException is thrown. A row with a null symbolic name still
   * records its column and member column, but creates no entry.
   */
  protected void addEntry(String columnName, String tableName, String symbolicName, String qualifierName,
                          int[] versions, boolean derived, boolean delta, boolean isDelta, boolean primary,
                          int type, String rawDataType, int length, int elementType, String rsapiGroupkey, String defaultAggFunc,boolean nullable)
  {
    Entry newEntry = null;

    // Checked before the null checks, so an excluded table returns quietly even with null
    // arguments.
    if (SQLBasedMetaInfoContainer.excludeHigherAggregationTables(tableName))
    {
      return;
    }

    if (columnName == null || tableName == null)
    {
      throw new IllegalArgumentException("The values can't be null");
    }
    
    if (this.nodeMap != null)
    {
      throw new IllegalStateException("Can't add entries after having added hirarchy nodes");
    }
    
    if (this.entryMap == null)
    {
      this.entryMap = new HashMap();
    }
    
    if (this.columnMap == null)
    {
      this.columnMap = new HashMap();
    }
    
    if (this.primaryKeyMap == null)
    {
      this.primaryKeyMap = new HashMap<String, ArrayList<Entry>>();
    }
    
    if (rsapiKeyMap == null)
    {
      rsapiKeyMap = new HashMap<String, Map<RsApiGroupKey, Set<String>>>();
    }
    
    if (qualifierName != null)
    {
      qualifierName = NLSUtilities.toUpperCase(qualifierName.trim());
    }
    
    if (symbolicName != null)
    {
      // Upper-cases before trimming, while qualifiers trim first; both end in the same key form
      // that getEntry uses.
      String symbName = NLSUtilities.toUpperCase(symbolicName).trim();
      
      // SQL-based tables keep their entries in the separate container. Such entries still get an
      // ID and still feed the column, primary-key and RS API maps below, but getEntry cannot find
      // them.
      if (getSqlBasedMetaInfoContainer() != null && getSqlBasedMetaInfoContainer().isSqlBaseMetricTable(tableName))
      {
        newEntry = new Entry(columnName, tableName, symbName, versions, qualifierName,
            derived, delta, isDelta, primary, type, rawDataType, length, this.idCounter++, elementType, rsapiGroupkey, defaultAggFunc, nullable);
        
        getSqlBasedMetaInfoContainer().addEntry(newEntry);
        
      }
      else {
        synchronized(this.entryMap)
        {
          // The first row for a symbolic name wins. A later row with the same name leaves the
          // stored entry in place, but that entry is still used for the maps below.
          newEntry = (Entry) this.entryMap.get(symbName);
          if (newEntry == null)
          {
            newEntry = new Entry(columnName, tableName, symbName, versions, qualifierName,
                                  derived, delta, isDelta, primary, type, rawDataType, length, this.idCounter++, elementType, rsapiGroupkey, defaultAggFunc, nullable);
            if (this.entryMap.containsKey(symbName))
            {
              throw new IllegalArgumentException("Duplicate snapshot-based entry in MT_COLUMN: " + symbName);

            }
            else
            {
              this.entryMap.put(symbName, newEntry);
            }
          }
        }
      }
    }
    
    synchronized(this.columnMap)
    {
      // Column sets are keyed by the upper-cased, trimmed table name, so getColumnsOfTable needs
      // its key in that form.
      Set<String> columns = this.columnMap.get(NLSUtilities.toUpperCase(tableName.trim()));
      if (columns == null)
      {
        columns = new HashSet<String>();
        columnMap.put(NLSUtilities.toUpperCase(tableName.trim()), columns);
      }
      columns.add(columnName);
    }
    
    // The primary flag only adds the entry to the list here; the entry object already carries the
    // flag from its constructor.
    if (primary && newEntry != null)
    {
      synchronized(this.primaryKeyMap)
      {
        ArrayList<Entry> primKeyList = this.primaryKeyMap.get(NLSUtilities.toUpperCase(tableName.trim()));
        
        if (primKeyList == null)
        {
          primKeyList = new ArrayList<Entry>();
          this.primaryKeyMap.put(NLSUtilities.toUpperCase(tableName.trim()), primKeyList);
        }
        
        if (!primKeyList.contains(newEntry))
        {
          primKeyList.add(newEntry);        
        }
      }
    }
    
    if (symbolicName != null && newEntry != null)
    {
      synchronized(rsapiKeyMap)
      {
        Map<RsApiGroupKey, Set<String>> tableMap = rsapiKeyMap.get(newEntry.getTableName());
        
        if (tableMap == null)
        {
          tableMap = new HashMap<RsApiGroupKey, Set<String>>();
          rsapiKeyMap.put(newEntry.getTableName(), tableMap);
        }
        
        Set<String> keySet = tableMap.get(newEntry.getRsApiGroupKey());
        if (keySet == null)
        {
          keySet = new HashSet<String>();
          tableMap.put(newEntry.getRsApiGroupKey(), keySet);
        }
        
        keySet.add(newEntry.getSymbolicName());
      }
    }
    
    // Qualifiers that are empty after trimming are not registered; a later row with the same
    // qualifier replaces the earlier target.
    if (qualifierName != null)
    {
      qualifierName = NLSUtilities.toUpperCase(qualifierName.trim());
      if (qualifierName.length() > 0)
      {
        if (this.qualMap == null)
        {
          this.qualMap = new HashMap<String, Entry>();
        }
        
        this.qualMap.put(qualifierName, newEntry);
      }
    }

    // MEMBER_ID always replaces the mapping for its table. MEMBER is stored only when no mapping
    // exists under the table name as passed. So with upper-case table names, MEMBER_ID wins
    // whichever row comes first.
    if (columnName.equalsIgnoreCase(COL_MEMBER_ID) || columnName.equalsIgnoreCase(COL_MEMBER))
    {
      if ((columnName.equalsIgnoreCase(COL_MEMBER))&&(!(memberColumnToTableName.containsKey(tableName))))
      {
          memberColumnToTableName.put(NLSUtilities.toUpperCase(tableName), NLSUtilities.toUpperCase(columnName));
      }
      else if (columnName.equalsIgnoreCase(COL_MEMBER_ID))
      {
        memberColumnToTableName.put(NLSUtilities.toUpperCase(tableName), NLSUtilities.toUpperCase(columnName));
        
      }
    }
    
  }
  
  /**
   * True when addEntry saw a MEMBER or MEMBER_ID column for this table, with the table name
   * compared case-insensitively.
   */
  public boolean hasMemberInfo(String tableName){
    if (getMemberColumn(tableName) != null) {
      return true;
    }
    
    return false;
  }

  public String getMemberColumn(String tableName){
    return memberColumnToTableName.get(NLSUtilities.toUpperCase(tableName));
  }

  /**
   * Only snapshot-based entries are scanned, and the table name must match exactly, including
   * case.
   */
  protected void enablePWHForTable(String tableName)
  {
    if (tableName != null && entryMap != null)
    {
      Iterator i = entryMap.values().iterator();
      while (i.hasNext())
      {
        Entry entry = (Entry) i.next();
        
        if (entry.getTableName().equals(tableName))
        {
          entry.setPWHSupport(true);
        }
      }
    }
  }
  
  /**
   * Queues one table node together with its parent block name; processHirarchy resolves the names
   * into links later. Once addHirarchy has been called, addEntry refuses further rows. A node
   * equal to one already queued, with the same table and block name, is ignored, so the first
   * parent given for it is kept.
   */
  protected void addHirarchy(String tableName, String category, boolean cimCategory,
      String repBlkName, String parentBlkName, String tableCategory, String schema)
  {
    if (SQLBasedMetaInfoContainer.excludeHigherAggregationTables(tableName))
    {
      return;
    }

    // The node's monitoring type follows whether its table is SQL-based; processHirarchy prefers
    // parents of the same type.
    InflightMonitoringType monType = InflightMonitoringType.SNAPSHOT_API_BASED;
    if (getSqlBasedMetaInfoContainer() != null && getSqlBasedMetaInfoContainer().isSqlBaseMetricTable(tableName)) {
      monType = InflightMonitoringType.SQL_BASED;
    }
    IMetaInfoHierarchyNode newNode = new HirarchyNode(tableName, category, cimCategory, repBlkName, tableCategory, schema, monType);
 
    String parent = null;
    if (parentBlkName != null)
    {
      parent = parentBlkName;
    }
    else
    {
      parent = ROOT_NODE;
    }
    if (this.nodeMap == null)
    {
      this.nodeMap = new LinkedHashMap<HirarchyNode, String>();
    }
    
    synchronized(this.nodeMap)
    {
      // After processHirarchy the keys are table-name strings, so this detects a late call and
      // rejects it.
      if (this.nodeMap.size() > 0)
      {
        if (!(this.nodeMap.keySet().iterator().next() instanceof HirarchyNode))
        {
          throw new IllegalStateException("Can't add hirarchy after having processed the information");
        }
      }

      if (!this.nodeMap.containsKey(newNode))
      {
        this.nodeMap.put(newNode, parent);
      }
    }
  }
  
  /**
   * Records that the child table joins the parent table on parentField = childField. All four
   * values are trimmed and upper-cased, so none may be null. Several calls for the same table pair
   * add further column pairs to one shared relation.
   */
  protected void addRelation(String parentTable, String parentField, String childTable, String childField)
  {
    NodeRelation rel = null;
    
    if (this.relations == null)
    {
      this.relations = new ArrayList<NodeRelation>();
    }
    
    parentTable = NLSUtilities.toUpperCase(parentTable.trim());
    childTable = NLSUtilities.toUpperCase(childTable.trim());
    parentField = NLSUtilities.toUpperCase(parentField.trim());
    childField = NLSUtilities.toUpperCase(childField.trim());
    
    Iterator<NodeRelation> i = this.relations.iterator();
    while (i.hasNext())
    {
      NodeRelation nr = i.next();
      if (nr.parentTableName.equals(parentTable) &&
          nr.childTableName.equals(childTable))
      {
        rel = nr;
        break;
      }
    }
    
    if (rel == null)
    {
      rel = new NodeRelation(parentTable, childTable);
      this.relations.add(rel);
    }
    
    rel.addNodeRelation(parentField, childField);
  }
  
  /**
   * Marks an existing entry as a primary key and adds it to its table's key list. A name that
   * getEntry cannot resolve, including names of SQL-based tables, is ignored.
   */
  protected void markEntryPrimary(String fieldName)
  {
    ArrayList<Entry> keyList = null;
    
    if (fieldName != null)
    {
      Entry entry = this.getEntry(fieldName.trim());
      if (entry != null)
      {
        entry.markAsPrimaryKey();

        if (primaryKeyMap == null)
        {
          primaryKeyMap = new HashMap<String, ArrayList<Entry>>();
        }
        
        // Keyed by the upper-cased, trimmed table name, as addEntry and getPrimaryKeysOfTable use it.
        keyList = primaryKeyMap.get(NLSUtilities.toUpperCase(entry.getTableName().trim()));
        if (keyList == null)
        {
          keyList = new ArrayList<Entry>();
          primaryKeyMap.put(NLSUtilities.toUpperCase(entry.getTableName().trim()), keyList);
        }
        
        if (!keyList.contains(entry))
        {
          keyList.add(entry);        
        }
      }
    }
  }
  
  /**
   * Adds every snapshot-based entry stored in a MEMBER column, compared case-insensitively, to its
   * table's primary keys, unless the entry was already marked. Entries already marked are skipped
   * even if they are not yet in a key list.
   */
  protected void setMemberAsPrimary()
  {
    if (this.entryMap != null)
    {
      Iterator i = this.entryMap.values().iterator();
      while (i.hasNext())
      {
        Entry entry = (Entry) i.next();
        
        if (!entry.isPrimaryKey() && entry.getColumnName().equalsIgnoreCase(COL_MEMBER))
        {
          ArrayList<Entry> primKeyList = null;
          if (primaryKeyMap == null)
          {
            primaryKeyMap = new HashMap<String, ArrayList<Entry>>();
          }
          
          primKeyList = primaryKeyMap.get(NLSUtilities.toUpperCase(entry.getTableName().trim()));
          if (primKeyList == null)
          {
            primKeyList = new ArrayList<Entry>();
            primaryKeyMap.put(NLSUtilities.toUpperCase(entry.getTableName().trim()), primKeyList);
          }
          
          entry.markAsPrimaryKey();
          
          if (!primKeyList.contains(entry))
          {
            primKeyList.add(entry);        
          }
        }
      }
    }
    
  }
  
  /**
   * Maps requested table names to the distinct categories their tables belong to. It returns two
   * iterators: snapshot categories at index 0 and CIM categories at index 1, each in first-seen
   * order. The table names are used as map keys as given, so processHirarchy must have run and the
   * names must be upper-case. Unknown tables and nodes without a category add nothing.
   */
  public Iterator[] createCategoryList(Iterator<String> tables)
  {
    ArrayList<String> snapshotCategories = new ArrayList<String>();
    ArrayList<String> cimCategories = new ArrayList<String>();
    
    if (tables == null || this.nodeMap == null)
    {
      return new Iterator[] {snapshotCategories.iterator(), cimCategories.iterator()};
    }
    
    synchronized(this.nodeMap)
    {
      boolean tableMEMSTATPOOLrequested = false;
      while (tables.hasNext())
      {
        String table  = tables.next();
        
        // MEMSTATPOOL is not looked up as a table; it only makes sure a category that covers it is
        // requested afterwards.
        if (table.equalsIgnoreCase("MEMSTATPOOL"))
        {
          tableMEMSTATPOOLrequested = true;
          continue;
        }
        
        HirarchyNode node = (HirarchyNode) this.nodeMap.get(table);
        if (node != null)
        {
          String category = node.getCategory();
          
          if (category != null)
          {
            if (node.isCIMTable())
            {
              if (!cimCategories.contains(category))
              {
                cimCategories.add(category);
              }
            }
            else
            {
              if (!snapshotCategories.contains(category))
              {
                snapshotCategories.add(category);
              }
            }
          }
        }
      }
      
      // For example, the tables ["MEMSTATPOOL", "APPL"] add STATISTICS unless APPL's category is
      // THREAD or STATISTICS already. MEMSTATPOOL alone gives ["STATISTICS"].
      if (tableMEMSTATPOOLrequested)
      {
    	if (!snapshotCategories.contains("THREAD") && !snapshotCategories.contains("STATISTICS"))
    	{
			  snapshotCategories.add("STATISTICS");
    	}
      }
    }
    
    return new Iterator[] {snapshotCategories.iterator(), cimCategories.iterator()};
  }
  
  /**
   * This method returns a hashmap where keys are all table names whereat the
   * values are list of all columns of this table that appeared in the fieldlists
   * of the statements.
   */
  public HashMap createTableMap(FieldList source, QualifierList quals)
  {
    // Result keyed by the entry's table name. Each list starts with the table's grouping-key
    // entries, followed by the requested entries in order. The method reads primaryKeyMap and
    // relations without null checks, so entries and relations must both have been loaded first.
    HashMap<String, ArrayList<Entry>> ret = new HashMap<String, ArrayList<Entry>>();
    ArrayList<String> addPrimaryKeys = new ArrayList<String>();
    
    Iterator<String> i = source.iterator();

    while (i.hasNext())
    {
      String name = i.next();
      addToTableMap(ret, name,false);
    }
      
    Iterator<String> i1 = ret.keySet().iterator();
    
    while (i1.hasNext())
    {
      String tableName = i1.next();
      // Primary-key names are only collected here and added after the loop, because adding them
      // now would change the key set that is being iterated.
      ArrayList<Entry> primKeys = this.primaryKeyMap.get(NLSUtilities.toUpperCase(tableName.trim()));
      
      if (primKeys != null)
      {
        Iterator<Entry> j = primKeys.iterator();
        
        while (j.hasNext())
        {
          IMetaInfoEntry primKeyEntry = (IMetaInfoEntry) j.next();
          addPrimaryKeys.add(primKeyEntry.getSymbolicName()); 
        }
      }
      
      // Special handling for DYNSQL and STATEMENT table
      if("DYNSQL".equalsIgnoreCase(tableName) || "STATEMENT".equalsIgnoreCase(tableName))
      {
        // For DYNSQL and STATEMENT, the statement ID and text chunk ID are added as well, but only
        // when both entries exist. Because the table came from the result's keys, its list is
        // always present here.
        Entry STMT_ID = null;
        Entry STMT_TEXT_CHUNK_ID = null;
        
        if("DYNSQL".equalsIgnoreCase(tableName))
        {
          STMT_ID = getEntry("DSQLID");
          STMT_TEXT_CHUNK_ID = getEntry("DSQLCHID");
        }
        else
        {
          STMT_ID = getEntry("STMT2002");
          STMT_TEXT_CHUNK_ID = getEntry("STMTCHID");
        }
        
        if(STMT_ID != null && STMT_TEXT_CHUNK_ID != null)
        {
          ArrayList<Entry> list = ret.get(tableName);
          if(list == null)
          {
            list = new ArrayList<Entry>();
            ret.put(tableName, list);
          }
          if(!list.contains(STMT_ID))
            list.add(STMT_ID);
          if(!list.contains(STMT_TEXT_CHUNK_ID))
            list.add(STMT_TEXT_CHUNK_ID);
        }
      }
    }
      
    // Join columns are added only for relations whose parent table and child table were both
    // requested, compared case-insensitively. Both sides of every column pair are queued, so that
    // the two tables can later be joined.
    Iterator<NodeRelation> i2 = this.relations.iterator();

    nodeRelationLoop: while (i2.hasNext())
    {
      NodeRelation nr = i2.next();
      boolean foundParent = false;
      boolean foundChild = false;

      Iterator<String> tableIterator = ret.keySet().iterator();
      while (tableIterator.hasNext())
      {
        String tableName = tableIterator.next();

        if (tableName.equalsIgnoreCase(nr.parentTableName))
        {
          foundParent = true;
        }
        else if (tableName.equalsIgnoreCase(nr.childTableName))
        {
          foundChild = true;
        }

        if (foundParent && foundChild)
        {
          break;
        }
      }

      if (!(foundParent && foundChild))
      {
        continue nodeRelationLoop;
      }
      Iterator<String> mappingIterator = nr.counterMappings.keySet().iterator();
      while(mappingIterator.hasNext())
      {
        String sourceMap = mappingIterator.next();
        String targetMap = nr.counterMappings.get(sourceMap);
        
        if (sourceMap != null && !addPrimaryKeys.contains(sourceMap))
        {
          addPrimaryKeys.add(sourceMap);
        }

        if (targetMap != null && !addPrimaryKeys.contains(targetMap))
        {
          addPrimaryKeys.add(targetMap);
        }
      }
    }
    
    // Queued names may create new table lists with their grouping keys. A name whose entry is
    // already in its list only produces a trace message.
    Iterator<String> i3 = addPrimaryKeys.iterator();
    while(i3.hasNext())
    {
      String counterName = i3.next();
      addToTableMap(ret, counterName, false);
    }
      
    // Qualifiers are added with qualifier=true, so they only join tables that are already in the
    // result; a qualifier of a table that was not requested is dropped silently.
    if (quals != null)
    {
    	String qualName;
    	Counter qualCounter;
        Iterator<Counter> i4 = quals.iterator();

        while (i4.hasNext())
        {
          qualCounter = i4.next();
          qualName = qualCounter.getName();
          addToTableMap(ret, qualName, true);
        }
    }
    
    return ret;
  }
  
  /**
   * Compares parents by identity and reads the map values as nodes, so this only works after
   * processHirarchy; before that, the values are parent-name strings.
   */
  public Iterator<HirarchyNode> getChildrenOf(IMetaInfoHierarchyNode node)
  {
    ArrayList<HirarchyNode> ret = new ArrayList<HirarchyNode>();
    
    if (this.nodeMap != null && node != null)
    {
      synchronized(this.nodeMap)
      {
        Iterator<HirarchyNode> i = this.nodeMap.values().iterator();
        while (i.hasNext())
        {
          HirarchyNode scan = i.next();
          
          if (scan.getParentNode() == node)
          {
            ret.add(scan);
          }
        }
      }
    }
    
    return ret.iterator();
  }
  
  /**
   * Looks up the upper-cased, trimmed name. If nothing is found and the raw name is in the legacy
   * table, the replacement is tried. For example, "E2E_TRXX_CLI_EXC" resolves to the entry of
   * "E2ETRXX_NUMEX" when it has none of its own. The legacy lookup uses the name exactly as
   * passed.
   */
  public Entry getEntry(String symbolicName)
  {
    Entry ret = null;
    
    if (this.entryMap != null && symbolicName != null)
    {
      synchronized(this.entryMap)
      {
        ret = (Entry) this.entryMap.get(NLSUtilities.toUpperCase(symbolicName).trim());
        if (ret == null)
        {
          String replacementSymbolicName = LEGACY_REPLACEMENT_COUNTER_MAP.get(symbolicName);
          if (replacementSymbolicName != null)
          {
            ret = (Entry) this.entryMap.get(NLSUtilities.toUpperCase(replacementSymbolicName).trim());
          }
        }
      }
    }
    
    return ret;
  }
  
  /**
   * Returns the stored list itself, so changes by the caller affect the container. When the table
   * has no keys, a new empty list is returned instead.
   */
  public ArrayList<Entry> getPrimaryKeysOfTable(String tableName)
  {
    ArrayList<Entry> ret = null;
    
    if (tableName == null)
    {
      throw new IllegalArgumentException("The tableName can't be null");
    }
    
    if (this.primaryKeyMap == null ||
        (ret = this.primaryKeyMap.get(NLSUtilities.toUpperCase(tableName.trim()))) == null)
    {
      ret = new ArrayList<Entry>();
    }
    
    return ret;
  }
  
  /**
   * Returns the stored set for the table and grouping key, or a new empty set when either level is
   * missing.
   */
  public Collection<String> getRsApiKeysOfTable(String tableName, RsApiGroupKey groupingKey)
  {
    if (tableName == null)
      throw new IllegalArgumentException("The tableName can't be null");
    
    Map<RsApiGroupKey, Set<String>> map = null;
    if (rsapiKeyMap == null || ((map = rsapiKeyMap.get(NLSUtilities.toUpperCase(tableName.trim()))) == null))
      return new HashSet<String>();
    
    Set<String> ret = map.get(groupingKey);
    if (ret == null)
      ret = new HashSet<String>();
    
    return ret;
  }

  /**
   * Valid after processHirarchy only; the name is upper-cased and trimmed to match the re-keyed
   * map. When several nodes share a table name, the last one processed is returned.
   */
  public HirarchyNode getHirarchyNode(String tableName)
  {
    HirarchyNode ret = null;
    
    if (this.nodeMap != null && tableName != null)
    {
      synchronized (this.nodeMap)
      {
        ret = (HirarchyNode) this.nodeMap.get(NLSUtilities.toUpperCase(tableName).trim());
      }
    }
    
    return ret;
  }
  
  /**
   * Collects every node whose category equals the argument exactly. Map values are cast to
   * HirarchyNode, so this needs the processed map.
   */
  public HirarchyNode[] getHirarchyNodesForCategory(String category)
  {
    List<HirarchyNode> retList = new ArrayList<HirarchyNode>();
    
    if ((this.nodeMap != null) && (category != null))
    {
      synchronized(this.nodeMap)
      {
        Iterator kit = this.nodeMap.keySet().iterator();
        while (kit.hasNext())
        {
          Object k = kit.next();
          HirarchyNode hn = (HirarchyNode)this.nodeMap.get(k);
          if (category.equals(hn.getCategory()))
          {
            retList.add(hn);
          }
        }
      }
    }
    
    return retList.toArray(new HirarchyNode[retList.size()]);
  }
  
  /**
   * Case-insensitive, trimmed match on the repeating-block name. The first match in insertion
   * order is returned. The scan works in either phase, because both key and value iteration reach
   * nodes: keys before processing and values after it.
   */
  public IMetaInfoHierarchyNode getHirarchyNodeForRepName(String repName)
  {
    IMetaInfoHierarchyNode ret = null;
    
    if (this.nodeMap != null && repName != null)
    {
      String search = NLSUtilities.toUpperCase(repName).trim();
      synchronized (this.nodeMap)
      {
        Iterator<HirarchyNode> i = this.nodeMap.values().iterator();
        while (i.hasNext())
        {
          HirarchyNode node = i.next();
          String find = node.getRepeatingBlockName();
          if (find != null && NLSUtilities.toUpperCase(find.trim()).equals(search))
          {
            ret = node;
            break;
          }
        }
      }
    }
    
    return ret;
  }
  
  /**
   * Null both for an unknown qualifier and for a qualifier whose row had no symbolic name.
   */
  public Entry getQualifierTarget(String symbolicName)
  {
    Entry ret = null;
    
    if (symbolicName != null && this.qualMap != null)
    {
      ret = this.qualMap.get(NLSUtilities.toUpperCase(symbolicName).trim());
    }
    
    return ret;
  } 

  public IMetaInfoHierarchyNode getRootNode()
  {
    return this.rootNode;
  }
  
/**
 * Merge two tables of HashMaps, and create a joincode(the key fields).
 * @param rel,tableName1,tableName2
 * @return void
 * @exception IllegalStateException if the tables don't meet the preconditions.
 */
  public void mergeRelations(ArrayList<NodeRelation> rel, String tableName1, String tableName2)
  {
    // Folds the join columns of child table2 into those of child table1 inside the given list,
    // usually a copy from getRelationCopy. Relations whose parent was table2 are re-parented to
    // table1. If either child has no relation, nothing happens.
    NodeRelation n1 = null;
    NodeRelation n2 = null;
        
    //convert all given Tables to uppercase.
    tableName1 = NLSUtilities.toUpperCase(tableName1.trim());
    tableName2 = NLSUtilities.toUpperCase(tableName2.trim());
    
    Iterator<NodeRelation> i = rel.iterator();
    
    while (i.hasNext())
    {
      NodeRelation nr = i.next();
      // If a table appears as the child of several relations before both tables are found, the
      // later match replaces the earlier one.
      if (nr.childTableName.equals(tableName1))
      {
        n1 = nr;
      }
      else if (nr.childTableName.equals(tableName2))
      {
        n2 = nr;
      }
      
      if (n1 != null && n2 != null)
      {
        break;
      }
    }
    
    if (n1 == null || n2 == null)
    {
      return;
    }
    
    // The two tables can only be merged when both hang under the same parent; otherwise this
    // throws.
    if (!n1.parentTableName.equals(n2.parentTableName))
    {
      throw new IllegalStateException("Tables keys of " + tableName1 + " and " + tableName2 +
                                      " should be megerd but don't have the same parent.");
    }
    
    // Columns of table1 take precedence. For example, n1 {ID→A} merged with n2 {ID→B, TS→C} gives
    // n1 {ID→A, TS→C}.
    Iterator<String> j = n2.counterMappings.keySet().iterator();
    while (j.hasNext())
    {
      String parentCol =  j.next();
      String childCol  =  n2.counterMappings.get(parentCol);
      
      if (!n1.counterMappings.containsKey(parentCol))
      {
        n1.counterMappings.put(parentCol, childCol);
      }
    }
   
    // After removal, relations that had table2 as parent now point at table1. For example, a
    // relation table2→X becomes table1→X.
    rel.remove(n2);
    
    i = rel.iterator();
    while (i.hasNext())
    {
      NodeRelation ns = i.next();
      
      if (ns.parentTableName.equals(tableName2))
      {
        ns.parentTableName = tableName1;
      }
    }
  }
  
  /**
   * Gives new NodeRelation objects with their own cloned maps. The copies can be merged or edited
   * without touching the container's relations; the map's String keys and values are shared, but
   * strings are immutable.
   */
  public ArrayList<NodeRelation> getRelationCopy()
  {
    ArrayList<NodeRelation> ret = new ArrayList<NodeRelation>();
    
    if (this.relations != null)
    {
      Iterator<NodeRelation> i = this.relations.iterator();
      
      while (i.hasNext())
      {
        NodeRelation nr = i.next();
        NodeRelation nc = new NodeRelation(nr.parentTableName, nr.childTableName);
        nc.counterMappings = (HashMap<String, String>)nr.counterMappings.clone();
        ret.add(nc);
      }
    }
    
    return ret;
  }

  /**
   * Returns a map where the counter names are the keys and values are corresponding related counter names.
   * Mappings are stored in both directions: {COUNTERX, COUNTERY} and {COUNTERY, COUNTERX}
   * @return once created and afterwards only the map of all counter mappings. Counters without mappings are not listed here.
   */
  public Map<String, Set<String>> getAllCounterMappings()
  {
    // Built only on the first call. A relation mapping A→B gives {A:[B], B:[A]}, and a counter
    // that is joined to several others collects all of them.
    if (allCounterMappings == null && relations != null)
    {
      allCounterMappings = new HashMap<String, Set<String>>();

      Iterator<NodeRelation> i = this.relations.iterator();

      while(i.hasNext())
      {
        NodeRelation nr = i.next();

        Iterator<String> iter = nr.counterMappings.keySet().iterator();
        while (iter.hasNext()){
          String key = iter.next();
          String value = nr.counterMappings.get(key);
          Set<String> valueSet1 = allCounterMappings.get(key);
          if (valueSet1 == null){
            valueSet1 = new HashSet<String>();
            allCounterMappings.put(key, valueSet1);
          }
          valueSet1.add(value);
          Set<String> valueSet2 = allCounterMappings.get(value);
          if (valueSet2 == null){
            valueSet2 = new HashSet<String>();
            allCounterMappings.put(value, valueSet2);
          }
          valueSet2.add(key);
        }

      }
    }
    // If relations were still null on the first call, an empty map is cached and later calls keep
    // returning it.
    if (allCounterMappings == null){
      allCounterMappings = new HashMap<String, Set<String>>();
    }
    return allCounterMappings;
  }
  /**
   * Return all key fields for a certain table mappings.
   * @param rel
   * @param tableName1
   * @param tableName2
   * @return normalized Hashmap.
   */
  public HashMap getMergeCounterNames(ArrayList<NodeRelation> rel, String tableName1, String tableName2)
  {
    // Returns the join columns between the two tables, with keys always on the tableName1 side and
    // values on the tableName2 side. It is a new map, so the caller may change it. A null rel uses
    // the container's own relations. If the tables are not related, only MEMBER→MEMBER is
    // returned.
    HashMap<String, String> ret = null;
    
    //uppercase all specified Tablenames.
    tableName1 = NLSUtilities.toUpperCase(tableName1.trim());
    tableName2 = NLSUtilities.toUpperCase(tableName2.trim());
    
    //if not set, get the relation from the already loaded metadata.
    if (rel == null) 
    {
      rel = this.relations;
    }

    Iterator<NodeRelation> i = rel.iterator();
    
    while (i.hasNext())
    {
      NodeRelation nr = i.next();
      boolean found = false;
      boolean swap  = false;
      
      if (nr.parentTableName.equals(tableName1) &&
          nr.childTableName.equals(tableName2))
      {
        found = true;
      }
      else if (nr.parentTableName.equals(tableName2) &&
               nr.childTableName.equals(tableName1))
      {
        found = true;
        swap  = true;
      }
      
      if (found)
      {
        // Table1 is the child here, so parent→child pairs are inverted. For example, a relation
        // PARENT→CHILD {ID→PID} asked as (CHILD, PARENT) gives {PID→ID}.
        if (swap)
        {
          ret = new HashMap<String, String>();
          Iterator<String> j = nr.counterMappings.keySet().iterator();
          
          while (j.hasNext())
          {
            String key = j.next();
            String val = nr.counterMappings.get(key);
            
            ret.put(val, key);
          }
        }
        else
        {
          ret = (HashMap<String, String>)nr.counterMappings.clone();
        }
        
        break;
      }
    }
    
    if (ret == null)
    {
      ret = new HashMap<String, String>();
    }
    
    //always include the member column.
    if (!ret.containsKey(COL_MEMBER))
    {
      // Added only when no MEMBER key exists yet, so a relation that already maps MEMBER is not
      // overwritten.
      ret.put(COL_MEMBER, COL_MEMBER);
    }
    return ret;
  }
  
  /**
   * Returns the child-side columns of the first relation that has this table as child, plus MEMBER
   * at the end if it is missing. For example, {P1→C1, P2→C2} gives C1 and C2 in HashMap order,
   * then MEMBER. A table with no parent relation gives just MEMBER. A null rel works on a fresh
   * copy of the container's relations.
   */
  public String[] getGroupingKeys(ArrayList<NodeRelation> rel, String tableName)
  {
    String[] ret = null;
    
    tableName = NLSUtilities.toUpperCase(tableName.trim());
    
    if (rel == null) 
    {
      rel = this.getRelationCopy();
    }

    Iterator<NodeRelation> i = rel.iterator();
    
    while (i.hasNext())
    {
      NodeRelation nr = i.next();
      
      if (nr.childTableName.equals(tableName))
      {
        String[] src = nr.counterMappings.values().toArray(new String[nr.counterMappings.size()]);
        boolean memb = false;
        
        ret = new String[src.length];
        
        for (int j = 0; j < ret.length; j++)
        {
          String counterName = src[j];
          ret[j] = counterName;
          
          if (counterName.equals(COL_MEMBER))
          {
            memb = true;
          }
        }
        
        if (!memb)
        {
          String[] withMember = new String[ret.length + 1];
          System.arraycopy(ret, 0, withMember, 0, ret.length);
          withMember[ret.length] = COL_MEMBER;
          
          ret = withMember;
        }
        
        break;
      }
    }
    
    if (ret == null)
    {
      ret = new String[] {COL_MEMBER};
    }
    
    return ret;
  }
  
  /**
   * Must be called once, after all addHirarchy calls. It creates the root node, links each queued
   * node to its parent, and then re-keys nodeMap by upper-cased, trimmed table name. Calling it a
   * second time, or with no nodes added, throws IllegalStateException.
   */
  public void processHirarchy()
  {
    ArrayList dummyList = null;
    
    if (this.nodeMap == null)
    {
      throw new IllegalStateException("There is no hirachy information to process");
    }
    
    synchronized(this.nodeMap)
    {
      if (this.nodeMap.size() > 0)
      {
        if (!(this.nodeMap.keySet().iterator().next() instanceof HirarchyNode))
        {
          throw new IllegalStateException("The node hirarchy is already processed");
        }
      }
  
      // The root node is not put into nodeMap, so it never matches a parent name and is reachable
      // only through rootNode and getChildrenOf.
      this.rootNode =  new HirarchyNode("", "", false, ROOT_NODE, "", "", null);
  
      Iterator i = this.nodeMap.keySet().iterator();
      while (i.hasNext())
      {
        HirarchyNode node = (HirarchyNode) i.next();
        String parent = ((String)this.nodeMap.get(node)).trim();
        
        if (parent != null)
        {
          if (parent.equals(ROOT_NODE))
          {
            node.setParentNode(this.rootNode);
          }
          else
          {
            boolean found = false;
            
            // Looking for parent nodes without the same monitoring type is no good
            Iterator j = this.nodeMap.keySet().iterator();
            // Parent names match block names case-insensitively after trimming. A node never
            // becomes its own parent. The first queued node with the same monitoring type wins, so
            // a snapshot table stays under a snapshot parent even if an SQL-based block has the
            // same name.
            while (j.hasNext())
            {
              HirarchyNode scan = (HirarchyNode) j.next();
              
              if (node != scan)
              {
                if (scan.getRepeatingBlockName() != null && scan.getRepeatingBlockName().trim().equalsIgnoreCase(parent))
                {
                  if (scan.getMonitoringType().equals(node.getMonitoringType()))
                  {
                    node.setParentNode(scan);
                    found = true;
                    break;
                  }
                  else
                  {
                    // Remember the first parent with another monitoring type
                    if (node.getParentNode() == null)
                      node.setParentNode(scan);
                  }
                }
              }
            }
            // When no parent of the same monitoring type exists, the node is traced as an error
            // and placed under the root. This also replaces any parent of another type that was
            // set tentatively above.
            if (!found)
            {
              TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "MetaInfoTable: Node with name " + node.getRepeatingBlockName() + " has no valid parent node");
              node.setParentNode(rootNode);
            }
          }
        }
      }
  
      // recreate nodemap in order to change the key semantics
      dummyList = new ArrayList();
      
      // The nodes are collected first, because the map has to be cleared before the new string
      // keys go in. Nodes that share a table name collapse into one, and the last one in insertion
      // order stays.
      i = this.nodeMap.keySet().iterator();
      while (i.hasNext())
      {
        dummyList.add((IMetaInfoHierarchyNode)i.next());
      }
  
      this.nodeMap.clear();
      
      i = dummyList.iterator();
      while (i.hasNext())
      {
        IMetaInfoHierarchyNode node = (IMetaInfoHierarchyNode)i.next();
        this.nodeMap.put(NLSUtilities.toUpperCase(node.getTableName()).trim(), node);
      }
    }
  }

  /**
   * Counts only snapshot-based entries; entries sent to the SQL-based container are not included.
   */
  public int size()
  {
    int ret = 0;
    
    if (this.entryMap != null)
    {
      synchronized(this.entryMap)
      {
        ret = this.entryMap.size();
      }
    }
    
    return ret;
  }
  
  /**
   * After processHirarchy the node count is the number of distinct table names, which can be
   * smaller than the number of nodes added.
   */
  public String toString()
  {
    String ret = "MetaInfoContainer with ";
    
    if (this.entryMap != null)
    {
      ret+= this.entryMap.size();
    }
    else
    {
      ret+= 0;
    }
    
    ret+= " entries and ";
    
    if (this.nodeMap != null)
    {
      ret+= this.nodeMap.size();
    }
    else
    {
      ret+= 0;
    }
    
    ret+= " nodes.";
    
    return ret;
  }
  
  /**
   * Adds the entry of a counter to the column list of its table in the given map.
   * For a new non-qualifier table, the grouping key entries are added first.
   * 
   * @param map
   * @param counterName
   * @param qualifier
   */
  private void addToTableMap(HashMap<String, ArrayList<Entry>> map, String counterName, boolean qualifier)
  {
    // Resolves through getEntry, so legacy names also work. Unknown names and names of SQL-based
    // tables are traced as errors and skipped.
    Entry entry = this.getEntry(counterName);
    
    if (entry != null)  
    {
      ArrayList<Entry> entryList = map.get(entry.getTableName());
      
      // For the first entry of a table, the list is seeded with the table's grouping-key entries,
      // leaving out MEMBER, so join columns come first. Qualifiers never open a new table list.
      if (entryList == null && !qualifier)
      {
        String[] groupingKeys = getGroupingKeys(null ,entry.getTableName());
        entryList = new ArrayList<Entry>();
        
        for(int j=0; j<groupingKeys.length; j++){ 
          if (!groupingKeys[j].equals(COL_MEMBER))
          {
            Entry groupingEntry = this.getEntry(groupingKeys[j]);
            if (!entryList.contains(groupingEntry))
            {
              entryList.add(groupingEntry);
            }
          }
        }
        
        map.put(entry.getTableName(), entryList); 
      }     
      
      // A second request for the same symbolic name is not added again; it only produces a trace
      // message.
      if (entryList != null) 
        if (!entryList.contains(entry))
          entryList.add(entry);
        else
        {
          TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "createTableMap found duplicate entry for " + entry.getSymbolicName());
        }
    }
    else
    {
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "createTableMap didn't find entry for " + counterName);      
    }
    
    
  }

  /**
   * Returns the columns of a specified table
   */
  public Set<String> getColumnsOfTable(String tableName)
  {
    // Plain lookup: the table name must already be upper-cased and trimmed. columnMap is null
    // until addEntry has stored a row.
    return columnMap.get(tableName);
  }

  /**
   * Lists every table that had at least one row added, snapshot or SQL-based, under its
   * upper-cased, trimmed name.
   */
  public String[] getAllTableNames()
  {
    String[] tables = new String[columnMap.keySet().size()];

    tables = columnMap.keySet().toArray(tables);    

    return tables;
  }
  

  

  /**
   * When this is null, addEntry and addHirarchy treat every table as snapshot-based.
   */
  public SQLBasedMetaInfoContainer getSqlBasedMetaInfoContainer() {
    return sqlBasedMetaInfoContainer;
  }

  /**
   * Must be set before entries and hierarchy are added, because addEntry and addHirarchy ask it
   * which tables are SQL-based at the time of each call.
   */
  public void setSqlBasedMetaInfoContainer(SQLBasedMetaInfoContainer sqlBaseMetaInfoContainer) {
    this.sqlBasedMetaInfoContainer = sqlBaseMetaInfoContainer;
  }
  

  

  
}
