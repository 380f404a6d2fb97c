package com.ibm.db2pm.wlm.definitions.connectors.hostconnection;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class provides some static functions aimed at simplifying operations on
 * counters retrieved from the host.
 */
public class HostConnectionToolkit extends AbstractDebugPrintableObject
{
  private static final String              COPYRIGHT              = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");
  
  // Drill down hashtable encoding.
  private static final String              DDC_SYMBNAME_PARENT    = "symbnameParent"; // $NON-NLS-1$
  private static final String              DDC_SYMBNAME           = "symbname"; // $NON-NLS-1$
  
  /**
   * These entries steer the drill down rather than name counters. getCounterKeys drops them, so
   * they are never compared against row values.
   */
  private static final Set<String>         DDC_IGNOREKEYS         = new HashSet<String>();
  static
  {
    HostConnectionToolkit.DDC_IGNOREKEYS.add(HostConnectionToolkit.DDC_SYMBNAME_PARENT);
    HostConnectionToolkit.DDC_IGNOREKEYS.add("summaryRepetition");
    HostConnectionToolkit.DDC_IGNOREKEYS.add(HostConnectionToolkit.DDC_SYMBNAME);
  }
  
  /**
   * Identifies and retrieves the required CounterTable object within a tree
   * of CounterTables based on a drill down condition given as a list of
   * hashtables.<br/>
   * The first hashtable is mandatory and must contain a
   * {@link HostConnectionToolkit#DDC_SYMBNAME_PARENT} entry naming a
   * {@link RepeatingBlock} counter in the root table. Each row of that block is
   * searched in turn, starting with the first hashtable of the list, and the
   * first match found is returned.<br/>
   * Each hashtable contains a {@link HostConnectionToolkit#DDC_SYMBNAME} entry
   * naming the RepeatingBlock to search and counterkey=>value pairs a row must match.
   * @param root the starting table within the CounterTable tree structure.
   * @param drillDownConditions A list of hashtables containing key=>value pairs.
   * @return A valid CounterTable or null if no match was found.
   */
  public final static CounterTable getCounterTable(CounterTable root, List drillDownConditions)
  {
    CounterTable ret = null;
    CounterTable candidate = null;
    Hashtable table = null;
    Counter c = null;
    // This is only checked when assertions are enabled. Otherwise a null list fails at size().
    assert(drillDownConditions != null);
    if (drillDownConditions.size() > 0)
    {
      // hashtables only contain counterkey=>value pairs
      table = (Hashtable)drillDownConditions.get(0);
      // Without symbnameParent in the first condition nothing is searched and null is returned.
      if (table.get(HostConnectionToolkit.DDC_SYMBNAME_PARENT) != null)
      {
        String symbnameParent = table.get(HostConnectionToolkit.DDC_SYMBNAME_PARENT).toString();
        c = root.getCounterWithName(symbnameParent);
        // A missing counter, or one that is not a RepeatingBlock, also yields null.
        if (c instanceof RepeatingBlock)
        {
          RepeatingBlock block = (RepeatingBlock)c;
          for (int i = 0; i < block.length(); i++)
          {
            candidate = block.getTableAt(i);
            // Condition 0 is used twice: its symbnameParent picks the block in root, and inside
            // each row of that block its symbname picks the block to match. The first row whose
            // whole chain matches wins.
            ret = HostConnectionToolkit.getCounterTable(candidate, drillDownConditions, 0);
            if (ret != null)
            {
              break;
            }
          }
        }
      }
    }
    return ret;
  }
  
  /**
   * This recursive method processes the drilldown list of hashtable entries
   * starting from the one at position drillDownIndex and with a root CounterTable object.
   * The first row of the named RepeatingBlock that matches all key=>value pairs
   * is taken: if it is the last condition it is returned, otherwise the search
   * continues in that row with the next condition.
   * @param root the starting table within the CounterTable tree structure.
   * @param drillDownConditions A list of hashtables containing key=>value pairs.
   * @param drillDownIndex the position in the list of hashtables to be processed.
   * @return the matching CounterTable, or null if no match found.
   */
  private final static CounterTable getCounterTable(CounterTable root, List drillDownConditions, int drillDownIndex)
  {
    Object[] keys = null;
    CounterTable ret = null;
    CounterTable currentTable = null, candidate = null;
    String symbname = null;
    String cValue = null;
    Hashtable tb = null;
    boolean foundIt = false;
    Counter c = null, cac = null;
    // hashtables only contain counterkey=>value pairs
    tb = (Hashtable)drillDownConditions.get(drillDownIndex);
    // A condition without symbname matches nothing, so this branch returns null.
    if (tb.get(HostConnectionToolkit.DDC_SYMBNAME) != null)
    {
      symbname = tb.get(HostConnectionToolkit.DDC_SYMBNAME).toString();
      currentTable = root;
      c = currentTable.getCounterWithName(symbname);
      if (c instanceof RepeatingBlock)
      {
        RepeatingBlock block = (RepeatingBlock)c;
        // this call performs copies/allocations, but to get a single method should be ok...
        keys = HostConnectionToolkit.getCounterKeys(tb);
        for (int i = 0; i < block.length(); i++)
        {
          candidate = block.getTableAt(i);
          // A row matches until one key fails. If all entries of the condition are ignored keys,
          // the first row matches.
          foundIt = true;
          for (Object k : keys)
          {
            // Values are compared by string form, so a condition value Integer 5 matches any
            // counter whose value prints as "5". A Hashtable never holds null values.
            cValue = tb.get(k).toString();
            cac = candidate.getCounterWithName(k.toString());
            // A row that lacks the counter, or holds an invalid one, is rejected.
            if ((cac != null) && cac.isValid())
            {
              if (! cValue.equals(cac.getValueAsObject().toString()))
              {
                foundIt = false;
                break;
              }
            }
            else
            {
              foundIt = false;
              break;
            }
          }
          if (foundIt)
          {
            // Recurse into the matching row with the next condition.
            if (drillDownIndex + 1 < drillDownConditions.size())
            {
              // go on with the next drill down condition
              ret = HostConnectionToolkit.getCounterTable(candidate, drillDownConditions, drillDownIndex + 1);
            }
            else
            {
              // stop searching!
              ret = candidate;
            }
            // Stops at the first row matching this condition even when the deeper search returned
            // null. Sibling rows are not tried.
            break;
          }
        }
      }
    }
    return ret;
  }
  
  /**
   * This method retrieves a list of keys to be used to determine the value of
   * counters using their keys. See the drill down condition specification in
   * {@link #getCounterTable(CounterTable, List)} to review the concepts of key=>value
   * pairs.
   * Counters with keys contained in {@link #DDC_IGNOREKEYS} are ignored and not
   * returned in the result list.
   * @param drillDownTable the hashtable contained in the drillDownConditions
   * parameter of {@link #getCounterTable(CounterTable, List)}.
   * @return an non-null array of Objects, each being a counter key.
   */
  private final static Object[] getCounterKeys(Hashtable drillDownTable)
  {
    // Result order follows the enumeration and only decides which mismatch is hit first.
    Enumeration keys = drillDownTable.keys();
    List<Object> retList = new ArrayList<Object>();
    Object k = null;
    while (keys.hasMoreElements())
    {
      k = keys.nextElement();
      // Matched by toString, so a non-String key with the same text is also ignored.
      if (! HostConnectionToolkit.DDC_IGNOREKEYS.contains(k.toString()))
      {
        retList.add(k);
      }
    }
    return retList.toArray(new Object[retList.size()]);
  }
  
  /**
   * This method retrieves starting from a root CounterTable object, the
   * CounterTable objects contained in a {@link RepeatingBlock} counter named
   * repeatingBlockName. Each row in the RepeatingBlock is evaluated against the
   * {@link Counter}s contained in idCounters: each valid counter in idCounters
   * is compared and the evaluation fails whenever the row lacks a valid counter
   * with the same name or its value does not match the one in idCounters.
   * @param rootTable the root of the CounterTable tree.
   * @param idCounters a list of Counter instances used to identify a row within
   * a {@link RepeatingBlock} contained in the rootTable CounterTable object.
   * @param repeatingBlockName the name of the RepeatingBlock within the rootTable CounterTable
   * object.
   * @return the first matching CounterTable object, null otherwise.
   */
  public final static CounterTable getCounterTable(CounterTable rootTable, Counter[] idCounters, String repeatingBlockName)
  {
    CounterTable table = null;
    RepeatingBlock[] rb = null;
    CounterTable ct = null;
    RepeatingBlock block = null;
    Counter cnt = null;
    boolean match = false;
    // Blocks from every depth of the tree are searched, in the order getRepeatingBlocks returns
    // them.
    rb = HostConnectionToolkit.getRepeatingBlocks(rootTable, repeatingBlockName);
    for (RepeatingBlock element : rb)
    {
      block = element;
      for (int i = 0; i < block.length(); i++)
      {
        ct = block.getTableAt(i);
        match = true;
        for (int j = 0; j < idCounters.length; j++)
        {
          // Invalid id counters are skipped. If none is valid, or the array is empty, the first
          // row of the first block matches.
          if (idCounters[j].isValid())
          {
            cnt = ct.getCounterWithName(idCounters[j].getName());
            if ((cnt != null) && cnt.isValid())
            {
              // Here values are compared with equals, not by string form as in the drill down
              // search, so Integer 5 does not match Long 5.
              if (! cnt.getValueAsObject().equals(idCounters[j].getValueAsObject()))
              {
                match = false;
                break;
              }
            }
            else
            {
              match = false;
              break;
            }
          }
        }
        if (match)
        {
          // found a matching ct
          table = ct;
          break;
        }
      }
      if (table != null)
      {
        break;
      }
    }
    return table;
  }
  
  /**
   * This method recursively visits the root CounterTable tree structure and
   * collects all occurrences of Counters of type {@link RepeatingBlock} whose
   * name matches name.
   * @param table the current node in the CounterTable tree.
   * @param name the name of the RepeatingBlocks to be searched for.
   * @param blocks a non-null list to collect RepeatingBlock instances.
   */
  private final static void getRepeatingBlocksImpl(CounterTable table, String name, List<RepeatingBlock> blocks)
  {
    // Visit order follows the key set of the hashtable, which is unspecified.
    Hashtable ht = table.getAsHashtable();
    Iterator kit = ht.keySet().iterator();
    String key = null;
    Object v = null;
    RepeatingBlock rb = null;
    while (kit.hasNext())
    {
      // Keys must be Strings; any other key type fails this cast.
      key = (String)kit.next();
      v = ht.get(key);
      // A block matching name is collected, but its rows are not descended into, so a same-named
      // block nested inside it is not collected. Without assertions enabled, a non-block under
      // this name throws ClassCastException at the cast.
      if (key.equals(name))
      {
        assert(v instanceof RepeatingBlock);
        blocks.add((RepeatingBlock)v);
      }
      else if (v instanceof RepeatingBlock)
      {
        rb = (RepeatingBlock)v;
        for (int i = 0; i < rb.length(); i++)
        {
          HostConnectionToolkit.getRepeatingBlocksImpl(rb.getTableAt(i), name, blocks);
        }
      }
    }
  }
  
  /**
   * This method recursively visits the root CounterTable tree structure and
   * collects all occurrences of Counters of type {@link RepeatingBlock} whose
   * name matches name.
   * @param root the root node of the CounterTable tree.
   * @param name the name of the RepeatingBlocks to be searched for.
   * @return returns the array list of contained RepeatingBlocks which have the specified name
   *         An empty array will be returned if no block was found.
   */
  public final static RepeatingBlock[] getRepeatingBlocks(CounterTable root, String name)
  {
    List<RepeatingBlock> retList = new ArrayList<RepeatingBlock>();
    HostConnectionToolkit.getRepeatingBlocksImpl(root, name, retList);
    // Returns an empty array, never null, when nothing matches.
    return retList.toArray(new RepeatingBlock[retList.size()]);
  }
  
  /**
   * Place holder constructor. The class contains only static methods and
   * should not be instantiated.
   */
  private HostConnectionToolkit()
  {
    super();
  }
}
