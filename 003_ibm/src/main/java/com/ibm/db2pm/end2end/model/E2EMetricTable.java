/*
 * Keeps the end-to-end metrics for one timeframe, each keyed by its metric definition. The metrics
 * sit in four groups: standard and top metrics, metrics per statement hash code, metrics per
 * client context id, and metrics per partition. The put methods rename a single-counter metric to
 * its definition's type before storing it. The getters never return null: a missing entry yields a
 * newly built not-present metric. joinTable fills this table's gaps from an older table, and the
 * top and non-top iterators filter the standard metrics by the category that E2EMetricType reports
 * for each definition.
 */
package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricSort;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.partitionsets.IPartition;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.rsapi.access.Timeframe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class E2EMetricTable
{
  private static final String COPYRIGHT =
      new String("Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                 "5724-F89\n" + //$NON-NLS-1$
                 "5724-F90\n" + //$NON-NLS-1$
                 "5655-J49\n" + //$NON-NLS-1$
                 "5655-J50\n" + //$NON-NLS-1$
                 "5697-H82\n\n" + //$NON-NLS-1$
                 "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

  private static final String TOPSTMT = "TOPSTMT";
  private static final String TOPCLIENT = "TOPCLIENT";
  private static final String TOPPARTITION = "TOPPARTITION";
  /**
   * Standard and top metrics by definition; being a HashMap, its iteration order is unspecified
   * and a second put for the same definition replaces the first.
   */
  private final Map<IE2EMetricDefinition, E2EMetric> metricTable = new HashMap<>();
  /**
   * Outer key is the statement hash code, inner map goes from definition to metric; inner maps are
   * created lazily by putMetricSafely.
   */
  private final Map<Long, Map<IE2EMetricDefinition, E2EMetric>> statementMetricTable = new HashMap<>();
  /**
   * Same two-level layout as the statement map, keyed by client context id.
   */
  private final Map<Integer, Map<IE2EMetricDefinition, E2EMetric>> clientMetricTable = new HashMap<>();
  /**
   * Same two-level layout, keyed by partition; joinTable does not copy this map.
   */
  private final Map<IPartition, Map<IE2EMetricDefinition, E2EMetric>> partitionMetricTable = new HashMap<>();
  /**
   * Fixed at construction; exposed through getDataTimeframe.
   */
  private final Timeframe dataTimeframe;

  public E2EMetricTable(Timeframe timeframe)
  {
    this.dataTimeframe = timeframe;
  }

  /**
   * Copies standard, client and statement metrics from oldTable only where this table has no entry
   * yet, so newer values always win; a null oldTable leaves the table unchanged.
   */
  public void joinTable(E2EMetricTable oldTable)
  {
    if (oldTable != null)
    {
      Map map;

      Iterator iter = oldTable.getMetricDefinitionIterator();
      IE2EMetricDefinition def;
      Integer clientContextId;
      Long stmtHash;

      while (iter.hasNext())
      {
        def = (IE2EMetricDefinition) iter.next();
        // An existing definition is kept, and the older table's metric is dropped.
        if (!metricTable.containsKey(def))
          metricTable.put(def, oldTable.getMetric(def));
      }

      Iterator clientIter = oldTable.getClientContextIdIterator();
      while (clientIter.hasNext())
      {
        clientContextId = (Integer) clientIter.next();
        iter = oldTable.getClientMetricDefinitionIterator(clientContextId);
        while (iter.hasNext())
        {
          def = (IE2EMetricDefinition) iter.next();
          // Example: if this table already holds client 7 with definition D, then D for client 7
          // is skipped; D for client 8, or a client absent here, is copied through
          // putClientMetric, which also creates the inner map.
          if (clientMetricTable.containsKey(clientContextId))
          {
            map = (Map) clientMetricTable.get(clientContextId);
            if (map.containsKey(def)) continue;
          }
          putClientMetric(clientContextId,def,oldTable.getClientMetric(clientContextId,def));
        }
      }

      Iterator stmtIter = oldTable.getStatementHashCodeIterator();
      while (stmtIter.hasNext())
      {
        stmtHash = (Long) stmtIter.next();
        iter = oldTable.getStatementMetricDefinitionIterator(stmtHash.longValue());
        while (iter.hasNext())
        {
          def = (IE2EMetricDefinition) iter.next();
          // Same gap-only rule as for clients, here keyed by the boxed statement hash.
          if (statementMetricTable.containsKey(stmtHash))
          {
            map = (Map) statementMetricTable.get(stmtHash);
            if (map.containsKey(def))
              continue;
          }
          putStatementMetric(stmtHash.longValue(),def,oldTable.getStatementMetric(stmtHash.longValue(),def));
        }
      }
    }
  }

  /**
   * Stores a standard or top metric, replacing any earlier metric for the same definition.
   */
  public void putMetric(IE2EMetricDefinition definition, E2EMetric metric)
  {
    // a metric counter must never be a repeating block
    assert !(metric.getCounter() instanceof RepeatingBlock);
    // Only a single-counter metric carries a counter to rename; data-series metrics are stored
    // unchanged.
    if (metric.isSingleMetric())
      metric.getCounter().setName(definition.getType());
    metricTable.put(definition, metric);
  }

  public void putStatementMetric(long stmtHashCode, IE2EMetricDefinition definition, E2EMetric metric)
  {
    // a metric counter must never be a repeating block
    assert !(metric.getCounter() instanceof RepeatingBlock);
    // The hash is boxed to Long so it equals the keys that the iterators and getters look up.
    putMetricSafely(new Long(stmtHashCode), statementMetricTable, definition, metric);
  }

  public void putClientMetric(Integer clientContextId, IE2EMetricDefinition definition, E2EMetric metric)
  {
    // a metric counter must never be a repeating block
    assert !(metric.getCounter() instanceof RepeatingBlock);  
    putMetricSafely(clientContextId, clientMetricTable, definition, metric);
  }

  public void putPartitionMetric(IPartition partition, IE2EMetricDefinition definition, E2EMetric metric)
  {
    // a metric counter must never be a repeating block
    assert !(metric.getCounter() instanceof RepeatingBlock);  
    putMetricSafely(partition, partitionMetricTable, definition, metric);
  }

  /**
   * Never returns null; an unknown definition yields a fresh placeholder that is not stored.
   */
  public E2EMetric getMetric(IE2EMetricDefinition definition)
  {
    E2EMetric m = metricTable.get(definition);
    if (m == null) m = createNPMetric(definition);
    return m;
  }

  /**
   * Empties only the standard and top metrics; the statement, client and partition maps keep their
   * entries.
   */
  public void clear()
  {
    metricTable.clear();
  }

  public Iterator<IE2EMetricDefinition> getMetricDefinitionIterator()
  {
    // A live keySet view: putting into metricTable while iterating makes the HashMap iterator
    // throw ConcurrentModificationException.
    return metricTable.keySet().iterator();
  }

  public Iterator<Long> getStatementHashCodeIterator()
  {
    return statementMetricTable.keySet().iterator();
  }

  public Iterator<IE2EMetricDefinition> getStatementMetricDefinitionIterator(long stmtHashCode)
  {
    return getIteratorSafely(new Long(stmtHashCode), statementMetricTable);
  }

  public E2EMetric getStatementMetric(long stmtHashCode, IE2EMetricDefinition definition)
  {
    return getMetricSafely(new Long(stmtHashCode), statementMetricTable, definition);
  }

  public Iterator<Integer> getClientContextIdIterator()
  {
    return clientMetricTable.keySet().iterator();
  }

  public Iterator<IE2EMetricDefinition> getClientMetricDefinitionIterator(Integer clientContextId)
  {
    return getIteratorSafely(clientContextId, clientMetricTable);
  }

  public Iterator<IE2EMetricDefinition> getPartitionMetricDefinitionIterator(IPartition partition)
  {
    return getIteratorSafely(partition, partitionMetricTable);
  }

  public E2EMetric getPartitionMetric(IPartition partition, IE2EMetricDefinition definition)
  {
    return getMetricSafely(partition, partitionMetricTable, definition);
  }

  public E2EMetric getClientMetric(Integer clientContextId, IE2EMetricDefinition definition)
  {
    return getMetricSafely(clientContextId, clientMetricTable, definition);
  }

  public Iterator<IE2EMetricDefinition> getTopStmtMetricDefinitonIterator()
  {
    return getTopMetricDefinitionIterator(TOPSTMT);
  }

  public Iterator<IE2EMetricDefinition> getTopClientMetricDefinitionIterator()
  {
    return getTopMetricDefinitionIterator(TOPCLIENT);
  }

  public Iterator<IE2EMetricDefinition> getTopPartitionMetricDefinitionIterator()
  {
    return getTopMetricDefinitionIterator(TOPPARTITION);
  }
  
  /**
   * Collects the standard definitions whose E2EMetricType belongs to the requested top category;
   * definitions without a type are skipped.
   */
  private Iterator<IE2EMetricDefinition> getTopMetricDefinitionIterator(String topCategory)
  {
    Iterator it = getMetricDefinitionIterator();
    IE2EMetricDefinition def;
    ArrayList<IE2EMetricDefinition> list = new ArrayList<>();
    E2EMetricType metricType;
    while (it.hasNext())
    {
      def = (IE2EMetricDefinition) it.next();
      metricType = E2EMetricType.getTypeForDefinition(def);
      // metricType may be null for some ids
      if (metricType == null) continue;
      // && binds tighter than ||, so each line pairs a category with its test; e.g. with
      // TOPCLIENT, only types whose isTopClientMetric is true are listed.
      if (topCategory.equalsIgnoreCase(TOPSTMT) && metricType.isTopStmtMetric() || 
          topCategory.equalsIgnoreCase(TOPCLIENT) && metricType.isTopClientMetric() || 
          topCategory.equalsIgnoreCase(TOPPARTITION) && metricType.isTopPartitionMetric())
      {
        list.add(def);
      }
    }
    // Iterates a new list, so later puts into the table neither show up in it nor disturb it.
    return list.iterator();
  }
  
  
  /**
   * Complement of the top filters: keeps typed definitions whose isTopMetric is false, while
   * untyped ones appear in neither set.
   */
  public Iterator<IE2EMetricDefinition> getNonTopMetricDefinitionIterator()
  {
    ArrayList<IE2EMetricDefinition> list = new ArrayList<>();
    Iterator it = getMetricDefinitionIterator();
    IE2EMetricDefinition def;
    E2EMetricType metricType;
    
    while (it.hasNext())
    {
      def = (IE2EMetricDefinition) it.next();
      metricType = E2EMetricType.getTypeForDefinition(def);
      // metricType may be null for some ids
      if(metricType == null) continue;
      if (!metricType.isTopMetric())
        list.add(def);
    }
    return list.iterator();
  }

  public Iterator<IPartition> getPartitionIterator()
  {
    return partitionMetricTable.keySet().iterator();
  }

  public int size()
  {
    return metricTable.size();
  }

  /**
   * A live values view of the standard metrics only, not a copy.
   */
  public Collection<E2EMetric> getMetrics()
  {
    return metricTable.values();
  }

  public final Timeframe getDataTimeframe()
  {
    return dataTimeframe;
  }

  /**
   * Shared store for the three keyed groups: renames a single metric's counter, creates the inner
   * map for a new key, then puts, replacing any metric already held for that definition.
   */
  private void putMetricSafely(Object key, Map map, IE2EMetricDefinition definition, E2EMetric metric)
  {
    if (metric.isSingleMetric())
      metric.getCounter().setName(definition.getType());

    Map m = (Map) map.get(key);
    if (m == null)
    {
      m = new HashMap();
      map.put(key, m);
    }
    m.put(definition, metric);
  }

  /**
   * An unknown key gives an empty iterator rather than null, so callers can loop without checks.
   */
  private Iterator<IE2EMetricDefinition> getIteratorSafely(Object key, Map map)
  {
    Iterator<IE2EMetricDefinition> iter;
    Map<IE2EMetricDefinition, E2EMetric> m = (Map) map.get(key);
    if (m != null)
      iter = m.keySet().iterator();
    else
      iter = new ArrayList<IE2EMetricDefinition>().iterator();
    return iter;
  }

  /**
   * Falls back to a not-present metric both when the key is unknown and when the key exists
   * without this definition.
   */
  private E2EMetric getMetricSafely(Object key, Map map, IE2EMetricDefinition definition)
  {
    E2EMetric metric = null;
    Map m = (Map) map.get(key);
    if (m != null)
      metric = (E2EMetric) m.get(definition);
    if (metric == null)
      metric = createNPMetric(definition);
    return metric;
  }

  /**
   * Builds an unstored placeholder whose shape matches the definition's type, so callers can
   * handle it like real data.
   */
  private E2EMetric createNPMetric(IE2EMetricDefinition definition)
  {
    E2EMetricType type = E2EMetricType.getTypeForDefinition(definition);
    E2EMetric m;
    // A missing type or a plain scalar type yields a single counter; histogram, time-series, top
    // and the three listed series sorts yield a data-series metric.
    if (type == null || !type.isHistogram() && !type.isTimeSeries() && 
        !type.isTopMetric() && 
        type.getSortOfMetric() != E2EMetricSort.ClientInformationSeries &&
        type.getSortOfMetric() != E2EMetricSort.TimeSeriesClient &&
         type.getSortOfMetric() != E2EMetricSort.TimeSeriesHistogramBased)      	
    {
      // The not-present counter is named after the definition's metric id.
      m = new E2EMetric(CounterUtilities.createNPCounter(definition.getMetricId(), 5));
    }
    else
    {
        Map dummy = new HashMap();
        dummy.put(CounterUtilities.createCounter("", 1), CounterUtilities.createNPCounter("", 5));
        // An empty series map with the type, so printMetric and other readers see a data series
        // with no points.
        m = new E2EMetric(new HashMap(), type);
    }
    return m;
  }

  
  /**
   * Dumps all four groups in order: standard, client, statement, partition, one line per metric.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    
    buf.append("\n--> Standard and top metrics: ");
    IE2EMetricDefinition def;
    
    Iterator defIter = getMetricDefinitionIterator();
    while (defIter.hasNext())
    {
      def = (IE2EMetricDefinition) defIter.next();
      buf.append(printMetric(def, getMetric(def)));
    }
   
    Iterator clientContextIdIterator = getClientContextIdIterator();
    while (clientContextIdIterator.hasNext())
    {
      int clientContextId = ((Integer) clientContextIdIterator.next()).intValue();
      buf.append("\n\n--> Client metrics for context id: " + clientContextId);
      defIter = getClientMetricDefinitionIterator(new Integer(clientContextId));      
      while (defIter.hasNext())
      {
        def = (IE2EMetricDefinition) defIter.next();
        buf.append(printMetric(def, getClientMetric(new Integer(clientContextId), def)));
      }
    }

    Iterator statementHashCodeIterator = getStatementHashCodeIterator();
    while (statementHashCodeIterator.hasNext())
    {
      long stmtHashCode = ((Long) statementHashCodeIterator.next()).longValue();
      buf.append("\n\n--> Statement metrics for hashcode: " + stmtHashCode);
      defIter = getStatementMetricDefinitionIterator(stmtHashCode);      
      while (defIter.hasNext())
      {
        def = (IE2EMetricDefinition) defIter.next();
        buf.append(printMetric(def, getStatementMetric(stmtHashCode, def)));
      }
    }
    
    Iterator partitionIterator = getPartitionIterator();
    while (partitionIterator.hasNext())
    {
      IPartition partition = (IPartition) partitionIterator.next();
      buf.append("\n\n--> Partition metrics for partition: " + partition);
      defIter = getPartitionMetricDefinitionIterator(partition);      
      while (defIter.hasNext())
      {
        def = (IE2EMetricDefinition) defIter.next();
        buf.append(printMetric(def, getPartitionMetric(partition, def)));
      }
    }
    
    return buf.toString();
  }

  private String printMetric(IE2EMetricDefinition def, E2EMetric metric)
  {
    StringBuffer buf = new StringBuffer();
    // A data series prints one line per key/value counter pair; a single metric prints its counter
    // on one line.
    if (!metric.isSingleMetric())
    {
      Counter k, v;
      Map series = metric.getDataSeries();
      buf.append("\n     --> DataSeries:   " + "<" + def.getMetricId() + ">" + "");
      for (Iterator seriesIter = series.keySet().iterator(); seriesIter.hasNext();)
      {
        k = (Counter) seriesIter.next();
        v = (Counter) series.get(k);
        buf.append("\n        " + k + " == " + v);
      }
    }
    else
    {
      Counter c = metric.getCounter();
      buf.append("\n     --> SingleCounter " + "<" + def.getMetricId() + ">: " + c);
    }
    return buf.toString();
  }
}
