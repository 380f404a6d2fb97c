/*
 * Handles the WLM definition snapshot through three hooks. preProcessData appends the parser's
 * required counter names to the caller's field list. postProcessCounterMap reshapes the per-table
 * row lists in place when member rows mix IN GROUP with other members. postProcessCounterTable
 * parses the resulting table into models and hands each one to ModelManager. Both preProcessData
 * and postProcessCounterTable build their own DefaultCounterTableParser, and each does nothing
 * unless the pool is a UDBSessionPoolV3. No instance state is shared; the static table-name set
 * and member constants are the only common data.
 */
package com.ibm.db2pm.wlm.definitions.connectors.hostconnection;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractSnapshotProcessor;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPoolV3;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.wlm.definitions.model.ModelManager;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.exceptions.CounterCalculatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is an implementation of a 
 * {@link com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor} 
 * being aware of the snapshot layout and contents of the counters contained in
 * the snapshot containing details of WLM definition objects.
 * Pre processing step takes the session pool it is given, creates a
 * {@link ICounterTableParser} implementation ({@link DefaultCounterTableParser})
 * and extracts the list of required proxy's counters from this parser's 
 * {@link ICounterTableParser#getRequiredCounters()} method.
 * Post processing step uses the {@link ICounterTableParser#parse(CounterTable)}
 * for the host data and hands the resulting models to the model manager.
 */
public class WLMDefinitionsProcessor extends AbstractSnapshotProcessor
{
  private static final String              COPYRIGHT              = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");
  
  /**
   * Name of the counter holding a row's member value. The two constants below are compared with
   * that value: IN GROUP by exact match, PART by prefix match.
   */
  private final static String              CN_MEMBER              = "MEMBER";
  private final static String              CN_MEM_IN_GROUP        = "IN GROUP";
  private final static String              CN_MEM_PART            = "PART";
  /**
   * Only counter map entries whose keys are in this set are inspected or rewritten by
   * postProcessCounterMap; all other tables pass through unchanged.
   */
  private final static Set<String>         DEFINITION_TABLES      = new HashSet<String>();
  static
  {
    WLMDefinitionsProcessor.DEFINITION_TABLES.add("SERVICECLASSES");
    WLMDefinitionsProcessor.DEFINITION_TABLES.add("WORKLOADS");
    WLMDefinitionsProcessor.DEFINITION_TABLES.add("WORKLOADCONNATTR");
    WLMDefinitionsProcessor.DEFINITION_TABLES.add("WORKCLASSSETS");
    WLMDefinitionsProcessor.DEFINITION_TABLES.add("WORKACTIONSETS");
    WLMDefinitionsProcessor.DEFINITION_TABLES.add("THRESHOLDS");
    WLMDefinitionsProcessor.DEFINITION_TABLES.add("WORKCLASSES");
    WLMDefinitionsProcessor.DEFINITION_TABLES.add("WORKACTIONS");
  }
  
  /**
   * Constructor.
   */
  protected WLMDefinitionsProcessor()
  {
    super();
  }
  
  /*
   * (non-Javadoc)
   * com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#postProcessCounterTable(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, com.ibm.db2pm.hostconnection.snapshot.CounterTable, java.lang.String[])
   */
  public void postProcessCounterTable(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, CounterTable input, String[] parameters) throws HostConnectionException
  {
    UDBSessionPoolV3 pool = null;
    ICounterTableParser parser = null;
    IModel[] models = null;
    try
    {
      // With any other pool type, the input is ignored and no models are stored.
      if (sessionPool instanceof UDBSessionPoolV3)
      {
        pool = (UDBSessionPoolV3)sessionPool;
        parser = this.createParser(pool);
        // A CounterCalculatorException from parse is thrown before the loop, so no model from this
        // snapshot reaches ModelManager.
        models = parser.parse(input);
        for (IModel m : models)
        {
          ModelManager.getInstance().setModel(m);
        }
      }
    }
    catch (CounterCalculatorException e)
    {
      // Rewraps the parser failure as the HostConnectionException this method declares, keeping
      // the cause and message.
      throw new HostConnectionException(e, e.getMessage());
    }
  }
  
  /*
   * (non-Javadoc)
   * com.ibm.db2pm.hostconnection.backend.udbimpl.ISnapshotProcessor#preProcessData(int, com.ibm.db2pm.hostconnection.snapshot.FieldList, com.ibm.db2pm.hostconnection.snapshot.SortCriteria, com.ibm.db2pm.hostconnection.counter.TODCounter, com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool, java.util.Map, java.lang.String[])
   */
  public void preProcessData(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, Map<String, String> tableQualifierMap, String[] parameters) throws HostConnectionException
  {
    UDBSessionPoolV3 pool = null;
    ICounterTableParser parser = null;
    Iterator<String> fieldIterator = null;
    if (sessionPool instanceof UDBSessionPoolV3)
    {
      pool = (UDBSessionPoolV3)sessionPool;
      parser = this.createParser(pool);
      // Appends each name from the parser's list, in iteration order, to the caller's fieldList,
      // which is modified in place.
      for (fieldIterator = parser.getRequiredCounters().getIterator(); fieldIterator.hasNext();)
      {
        fieldList.add(fieldIterator.next());
      }
    }
  }
  
  /**
   * Rewrites counterMap lists in place. The first pass collects each distinct valid MEMBER value
   * across all definition tables and remembers, per table, the rows whose member is IN GROUP. The
   * second pass runs only when IN GROUP appeared alongside another value. It drops PART rows and
   * adds one copy of each IN GROUP row for every other member value. Example: members {IN GROUP,
   * PART 1, PART 2} and two IN GROUP rows in WORKLOADS leave those two rows plus four copies.
   */
  public void postProcessCounterMap(int mode, FieldList fieldList, SortCriteria sortCriteria, TODCounter histTime, UDBSessionPool sessionPool, Map<String, List<CounterTable>> counterMap, String[] parameters)
  {
    Iterator<String> tables = null;
    String tableName = null;
    List<CounterTable> mapList = null;
    List<CounterTable> srcList = null;
    Set<String> partitionNames = new HashSet<String>();
    Map<String, List<CounterTable>> inGroupMap = new HashMap<String, List<CounterTable>>();
    for (tables = counterMap.keySet().iterator(); tables.hasNext();)
    {
      tableName = tables.next();
      if (WLMDefinitionsProcessor.DEFINITION_TABLES.contains(tableName))
      {
        List<CounterTable> ctList = counterMap.get(tableName);
        StringCounter mem = null;
        for (CounterTable ctable : ctList)
        {
          // The cast assumes MEMBER is a StringCounter. Rows lacking it, or holding an invalid
          // one, are skipped in both passes.
          mem = (StringCounter)ctable.getCounterWithName(WLMDefinitionsProcessor.CN_MEMBER);
          if ((mem != null) && mem.isValid())
          {
            partitionNames.add(mem.getValue());
            if (WLMDefinitionsProcessor.CN_MEM_IN_GROUP.equals(mem.getValue()))
            {
              mapList = inGroupMap.get(tableName);
              if (mapList == null)
              {
                mapList = new ArrayList<CounterTable>();
                inGroupMap.put(tableName, mapList);
              }
              mapList.add(ctable);
            }
          }
        }
      }
    }
    // If only IN GROUP was seen, or no IN GROUP row exists, the map is left untouched.
    if ((partitionNames.size() > 1) && (partitionNames.contains(WLMDefinitionsProcessor.CN_MEM_IN_GROUP)))
    {
      StringCounter mem = null;
      CounterTable ct = null;
      Iterator<String> partitions = null;
      String part;
      CounterTable copy = null;
      for (tables = counterMap.keySet().iterator(); tables.hasNext();)
      {
        tableName = tables.next();
        if (WLMDefinitionsProcessor.DEFINITION_TABLES.contains(tableName))
        {
          List<CounterTable> list = null;
          list = counterMap.get(tableName);
          // remove all (PART,n) records from list
          for (int i = list.size() - 1; i >= 0; i--)
          {
            // Walking from the end keeps the indexes of rows not yet visited valid while rows are
            // removed.
            ct = list.get(i);
            mem = (StringCounter)ct.getCounterWithName(WLMDefinitionsProcessor.CN_MEMBER);
            // Any member value beginning with PART matches, whatever follows it.
            if ((mem != null) && mem.isValid() && (mem.getValue().startsWith(WLMDefinitionsProcessor.CN_MEM_PART)))
            {
              list.remove(i);
            }
          }
          // A table without IN GROUP rows still loses its PART rows here but receives no copies.
          srcList = inGroupMap.get(tableName);
          if (srcList != null)
          {
            // copy each "IN GROUP" record once for every partition
            for (partitions = partitionNames.iterator(); partitions.hasNext();)
            {
              part = partitions.next();
              // Member values come from all definition tables, so a table gets copies even for
              // members seen only elsewhere. IN GROUP gets no copy, since the original rows stay
              // in the list. HashSet order decides the order of the appended copies.
              if (! WLMDefinitionsProcessor.CN_MEM_IN_GROUP.equals(part))
              {
                for (CounterTable ct1 : srcList)
                {
                  // Each copy is a new CounterTable built from the source's latest and stored
                  // parts and filled by copyAllCounters with an empty prefix. Only then is the
                  // partition name set under MEMBER, so the rows in srcList keep IN GROUP.
                  copy = new CounterTable(ct1.getLatest(), ct1.getStored());
                  this.copyAllCounters(ct1, copy, "");
                  this.addValueToTable(copy, WLMDefinitionsProcessor.CN_MEMBER, part);
                  list.add(copy);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * This method returns a new {@link DefaultCounterTableParser} instance.
   * @return a non null object.
   */
  private ICounterTableParser createParser(UDBSessionPoolV3 pool)
  {
    // Builds a fresh parser on every call from the pool's subsystem logic name and instance ID.
    // getSubsystem is dereferenced without a check, so the pool needs a subsystem.
    ICounterTableParser parser = null;
    String subsystemLogicName = pool.getSubsystem().getLogicName();
    int instanceID = pool.getInstanceID();
    parser = new DefaultCounterTableParser(subsystemLogicName, instanceID);
    return parser;
  }
}
