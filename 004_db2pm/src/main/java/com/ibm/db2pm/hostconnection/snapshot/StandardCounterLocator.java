package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

//-----------------------------------------------------------------------------------
/**
The StandardCounterLocator helps to find a counter object in a CounterTable
independent of the table structure. The counter is identified by its name, which
has to be unique within the table. The returned counters can be qualified
to set a counter equal to a specified value in the table. This value is the first
occurance that is treated as valid for the counter. The locator is able to retain
requests for names and it's related path.

@see     RepeatingBlock
@see     Counter
*/
public class StandardCounterLocator
{
  //---------------------------------------------------------------------------------
  /**
  Reference to a pool for counter descriptors - The pairs are (counter name,
  String[] with nodes to the counter in the table).
  */
  private HashMap<String,Object> pathDescriptors = null;
  //---------------------------------------------------------------------------------
  /**
   * a qualifier to limit the table rows to use for the next counter request passed on
   * to table.getCounterWithName(String name) the method checks if set and extracts
   * the table rows that contain that counter. THE given counter name MUST exist in
   * the rows belonging to the repetition block the counter was found in.
   */
  private String qualCounterName  = null;
  /**
   * The value of the qualifier counter to limit the results. The counter value must be
   * converted to uppercase with 'trim' removing spaces from left and right before setting
   * this value. The compare will be capital letters vs. capital letters, no regard to spaces.
   */
  private String qualCounterValue = null;
  //---------------------------------------------------------------------------------
  /**
      the defaultTable to work on. This table will be used as the top table */
  private CounterTable counterTable = null;
  //---------------------------------------------------------------------------------
  //constructor
  /**
      creates a new standard counter locator.
  */
  public StandardCounterLocator()
  {
    // nothing to do, just creating the object
  }
  //---------------------------------------------------------------------------------
   /**
    creates a new standard counter locator, and sets the rootchild.

    @param table the counter table to work on. this is the root node.*/
   public StandardCounterLocator(CounterTable table)
   {
     setCounterTable(table);
   }
  //---------------------------------------------------------------------------------
  /**
  get the counter with defined name from the table. 
  */
  public Counter getCounter(String counterName) throws HostConnectionException
  {
    RepeatingBlock repeat      = null;           //used for repetition path steps, and 
                                                 //after this for a repetition that contains
                                                 //data to be extracted
    CounterTable workTable     = counterTable;   //the table to work on
    Counter counter            = null;

    if (counterTable == null)
    {
      throw new IllegalStateException("The counter table has to be set before");
    }

    // Names are cached in upper case without surrounding blanks, so " name" and "NAME" share one
    // path entry.
    counterName = counterName.trim().toUpperCase();
    
    // A top-level counter gives a zero-length path, so the loop is skipped and the counter is read
    // from the root table.
    String[] pathToCounter = getPathOf(counterName);

    //if no path was returned then simply return null, don't try anything.
    if (pathToCounter!=null)
    {
      // Walks the path using row 0 of every block, the same row the path was found in. Afterwards
      // 'repeat' is the innermost block and workTable is its first row.
      for (int i=0; i<pathToCounter.length; i++)
      {
        // The cast holds because scanRecursiveData only records names of RepeatingBlock counters.
        repeat = (RepeatingBlock)workTable.getCounterWithName((String)pathToCounter[i]);
        
        // A path cached from earlier data can meet a block that is missing or has no rows now, so
        // such a block is reported as code 82 instead of being indexed.
        if ((repeat != null) && (repeat.length() > 0))
        {
          workTable = repeat.getTableAt(0);
        }
        else
        {
          throw new HostConnectionException(null, 82, "The repetition " + pathToCounter[i] + " has no data");
        }
      }

      // The qualifier is not cleared here, so it applies to every later call until
      // setQualifier(null, null) resets it.
      if ((qualCounterName != null) && (qualCounterValue != null) && (repeat != null))             //check if there is a qualifier
      {
        // Unlike the walk above, this loop checks all rows of the innermost block and takes the
        // first row whose qualifier value matches.
        for (int i=0; i<repeat.length(); i++)
        {
          workTable = repeat.getTableAt(i);                                                        //provide next table from repetition

          Counter count = workTable.getCounterWithName(qualCounterName);                           //try to get the qualifier counter

          if (count == null)
          {
            throw new HostConnectionException(null, 83, "The qualifier counter " + qualCounterName + " was not found");
          }
          
          // The value is normalized the same way as setQualifier stores qualCounterValue, so "
          // db1 " matches "DB1".
          String countVal = count.toString().trim().toUpperCase();                                 //get string value, remove leading / trailing spaces
          
          if (countVal.equals(qualCounterValue) == true)                                         //check if the value is the desired value
          {
            counter = workTable.getCounterWithName(counterName);                                   //...yes, get the counter
            
            break;                                                                                 //done, stop searching
          }
        }
      }
      else                                                                                         //there is no qualifier, take last counter path entry
      {
        counter = workTable.getCounterWithName(counterName);
      }

      // This covers both a counter missing from the chosen row and a qualifier that matched no
      // row.
      if (counter == null)
      {
        throw new HostConnectionException(null, 84, "The counter " + counterName + " was not found in the returned data");
      }
    }

    return counter;
  }
  //---------------------------------------------------------------------------------
  /**
      Determines the path to the requested counter. Each level is always a repetition
      block, the method searches only for repetition blocks that have data.

      @param counterName Name of the counter that should be located. The given name
      MUST be unique within the entire table.
      @return String[] with the names of the repetition blocks leading to the specified
      counter, starting at the top
      @see   #getCounter
  */
  public String[] getPathOf(String counterName)
  throws HostConnectionException
  {
    String[] path              = null;
    StringBuffer buffer        = null;
    ArrayList pathNodes        = null;
    
    if (counterName == null)
    {
      throw new IllegalArgumentException("Counter name can't be null");
    }

    // The pool is kept when setCounterTable is called, so a path found in one table is reused for
    // later tables.
    if (pathDescriptors == null)
    {
      pathDescriptors = new HashMap<>();
    }
    
    path = (String[])pathDescriptors.get(counterName);                 //First: get the path from pool

    if (path == null)
    {
      // A cache miss scans the whole tree, and only the first miss per name is traced.
      pathNodes = new ArrayList();                                     //Second: if not in pool then determine it from the table

      TraceRouter.println(2L,
                          3,
                          "StandardCounterLocator: First time lookup of counter " + counterName + " in returned data tree");

      if (scanRecursiveData(counterTable, pathNodes, counterName))     //Third: scan the table tree for the counter
      {
        buffer = new StringBuffer();
        path = new String[pathNodes.size()];

        for (int i=0; i< path.length; i++)
        {
          // scanRecursiveData adds the innermost block first. For A containing B containing the
          // counter, pathNodes is [B, A], so path becomes [A, B] and the trace shows "A/B".
          path[i] = (String)pathNodes.get(pathNodes.size()-1-i);       //reverse sort

          if (i != 0)                                                  //omit leading '/'
          {
            buffer.append("/");
          }

          buffer.append(path[i]);
        }

        // Only found paths are cached. A name that is not found is scanned again on every request.
        pathDescriptors.put(counterName, path);
        TraceRouter.println(2L,
                            3,
                            "StandardCounterLocator: Found counter " + counterName + " at " + buffer.toString());
      }
      else
      {
        throw new HostConnectionException(null, 84, "The counter " + counterName + " was not found in the returned data");
      }
    }


    return path;
  }
  //---------------------------------------------------------------------------------
  /**
      Recursively scans the <B>tree</B> for a path leading to a repetition block
      containing a counter with name 'name'. It will always use the first entry of
      every repetition block. The names of the blocks on the path are added to
      'pathNode', the innermost block first.

      @return true if the counter was found, false if not found
  */
  private boolean scanRecursiveData(CounterTable table, ArrayList pathNode, String counterName)
  {
    Enumeration elements = null;
    Counter     counter  = null;

    // A direct hit returns true while adding nothing. The caller appends the enclosing block's
    // name when the recursion returns.
    if (table.hasCounterWithName(counterName) == true)               //counter is directly in this table
    {
      return true;
    }
    else
    {
      elements = table.elements();

      while (elements.hasMoreElements())
      {
        counter = (Counter)elements.nextElement();

        if (counter instanceof RepeatingBlock)
        {
          // Blocks with no rows are skipped. Only row 0 of each block is searched, so a counter
          // that appears only in later rows is not found.
          if (((RepeatingBlock)counter).length() > 0)
          {
            if (scanRecursiveData(((RepeatingBlock)counter).getTableAt(0), pathNode, counterName) == true)
            {
              pathNode.add(counter.getName());
              // The first match wins and ends the search, so at most one name is added per level.
              break;
            }
          }
        }
      }
    }
    // A non-empty list means a deeper level found the counter. At the top level, a direct hit
    // already returned true above.
    return (pathNode.isEmpty()==false);
  }
  //---------------------------------------------------------------------------------
  /**
      set the root table, the table to start the search.

      @param  counterTable the CounterTable to start the search in, must not be null.
      The object must contain the real data structure returned by the host.
  */
  public void setCounterTable(CounterTable  counterTable)
  {
    if (counterTable == null)
    {
      throw new IllegalArgumentException("The table can't be null");
    }

    this.counterTable = counterTable;
  }
  //---------------------------------------------------------------------------------
  /**
      Sets a counter qualification. The next counter request will only look into the
      rows of the repeating block where the given counter has exactly the specified
      value. If a row has no counter with this name, or no row has a matching value,
      the method <B>getCounter(String countername)</B> throws a HostConnectionException.
      To reset the qualifier the parameters have to be null.
      
      @param  qualCountername the name of a counter that is present in the rows of the repetition
      block the requested counter must in. The name has to be unique. The string will be
      converted to uppercase before the compare
      @param  qualCounterValue the value of the counter as String. Converted to uppercase before 
      compare.
      @see    #getCounter
  */
  public void setQualifier(String qualCountername, String qualCounterValue)
  {
    if (qualCountername != null)
    {
      this.qualCounterName = qualCountername.trim().toUpperCase();
    }
    else
    {
      this.qualCounterName = null;
    }
    
    if (qualCounterValue != null)
    {
      this.qualCounterValue  = qualCounterValue.trim().toUpperCase();
    }
    else
    {
      this.qualCounterValue  = null;
    }
  }

  

  //---------------------------------------------------------------------------------

}
