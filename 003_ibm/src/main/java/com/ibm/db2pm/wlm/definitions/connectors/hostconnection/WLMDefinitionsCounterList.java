package com.ibm.db2pm.wlm.definitions.connectors.hostconnection;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a copy of the names taken from the array at construction. Callers only get iteration, and
 * a null array throws in the constructor.
 */
public class WLMDefinitionsCounterList extends AbstractDebugPrintableObject
{
  private static final String              COPYRIGHT              = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");
  
  // list of counter names to be requested to proxy
  private List<String> counterNames     = new ArrayList<String>();
  
  /**
   * Constructor.
   */
  protected WLMDefinitionsCounterList(String[] counters)
  {
    super();
    for (String c : counters)
    {
      this.counterNames.add(c);
    }
  }
  
  /**
   * Returns an iterator to traverse the internal list of counter names.
   * @return a non-null Iterator object.
   */
  public Iterator<String> getIterator()
  {
    return this.counterNames.iterator();
  }
}
