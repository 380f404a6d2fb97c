package com.ibm.db2pm.server.base;

import java.util.HashMap;

/**
 * Cycle counter for four categories, on the same scheme as PEAgentThreadCategory. A category is
 * due on every factor-th doNext. Also offers lookup by name and forcing a category due.
 */
public class PECimCat
{

  private final static String COPYRIGHT = 
    "Licensed Materials - Property of Example\n"+
    "5724-F89\n"+
    "5724-F90\n"+
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n"+
    "(C) Copyright Example Corp. 1985, 2009.\n";

  public final static int NUMBER_CAT = 4;
  public final static int CAT_OSCFG = 0;
  public final static int CAT_FILESYSTEM = 1;
  public final static int CAT_PROCESSES = 2;
  public final static int CAT_OSSTATUS = 3;

  public final static String allIDs[] =
  {"OSCFG", "FILESYSTEM", "PROCESSES", "OSSTATUS"};
  private int factors[] = null;
  private int actual[] = null;
  private HashMap<String, Integer> ids = null;

  public PECimCat()
  {
    factors = new int[NUMBER_CAT];
    actual = new int[NUMBER_CAT];
    ids = new HashMap<String, Integer>();

    for (int i = 0; i < NUMBER_CAT; i++)
      ids.put(allIDs[i], new Integer(i));

    reset();
  }

  private synchronized void reset()
  {
    for (int i = 0; i < NUMBER_CAT; i++)
    {
      factors[i] = -1;
      actual[i] = 0;
    }
  }

  /**
   * Returns false and changes nothing for a null or unknown name.
   */
  public synchronized boolean setInterval(String categoryID, int interval)
  {
    // - Set active category to specified interval
    // - Set actual position in the cycle to zero to ensure that new interval is respected on first iteration
    if (categoryID == null)
      return false;
    Integer i = ids.get(categoryID);
    if (i == null)
      return false;
    // -- Delegate to the index-based method.
    setInterval(i.intValue(), interval);
    return true;
  }

  public synchronized void setInterval(int category, int interval)
  {

    if (category < 0 || category >= NUMBER_CAT)
      return;
    factors[category] = interval;
    actual[category] = 0;
  }

  public synchronized String getID(int category)
  {
    if (category < 0 || category >= NUMBER_CAT)
      return null;
    return allIDs[category];
  }

  synchronized private boolean isActive()
  {
    // - Just check if there is a category active for this iteration.
    for (int i = 0; i < NUMBER_CAT; ++i)
    {
      if (isActive(i))
      {
        return true;
      }
    }
    return false;
  }

  public synchronized boolean isActive(int category)
  {
    if (category < 0 || category >= NUMBER_CAT)
      return false;
    if (factors[category] > 0 && actual[category] == factors[category])
      return true;
    else
      return false;
  }

  /**
   * Marks the category due for the current cycle only. The next doNext wraps it back to 1.
   */
  public synchronized void setActive(int category)
  {
    if (category < 0 || category >= NUMBER_CAT)
      return;
    actual[category] = factors[category];
  }

  public synchronized String getActiveCategories()
  {
    // - Returns all active categories.
    String options = "";
    for (int i = 0; i < NUMBER_CAT; ++i)
    {
      if (isActive(i))
        options += (getID(i) + ",");
    }
    // - Remove the last comma.
    if (options.length() > 0)
      options = options.substring(0, options.length() - 1);
    return options;
  }

  /**
   * With factor 3, actual runs 1, 2, 3, 1, so the category is due on every third call. A factor of
   * -1 or 0 is never due.
   */
  public synchronized boolean doNext()
  {
    // - This method moves to next "collection cycle" and returns it actual status.
    for (int i = 0; i < NUMBER_CAT; ++i)
    {
      if (actual[i] >= factors[i])
        actual[i] = 0;
      actual[i]++;
    }
    return isActive();
  }

}
