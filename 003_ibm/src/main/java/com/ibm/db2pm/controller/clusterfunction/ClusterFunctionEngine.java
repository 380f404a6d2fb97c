/*
 * Runs the calculation blocks described by PMClusterFunctionBlock elements of an XML tree against
 * a table of counters, adding derived counters and variables to it. The constructor builds the
 * block tree, records the named blocks, and fixes one execution order: deeper blocks come first,
 * and every block comes after the blocks it names in DEPENDS ON. Each call to
 * calculateClusterFunctionsFor(CounterTable) follows every block's reference path down into
 * repeating blocks and runs that block's operations there, choosing a handler by operation code.
 * Identifiers starting with '$' are variables that the engine keeps in its own lists, keyed by the
 * table or block that holds them, and every run clears them. Other identifiers are counters
 * written into the tables themselves.
 */
package com.ibm.db2pm.controller.clusterfunction;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IVariableFactory;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This engine executes all the functions defined in XML files to
 * create additional counters that can't be done for example because of
 * inter counter dependencies or because of specifications how to find
 * repetibg blocks.
 *  
 *
 */
public class ClusterFunctionEngine
{

  /**
   * Lets an Evaluator resolve formula variables against one table, which is the current row for
   * most callers. Because it calls the outer engine's getValueOfCounterOrVariable, formulas get
   * the same rules as plain identifiers: the counter-to-Java conversion, the MEMBER lookup, and
   * the fallback from a missing counter to a '$' variable.
   */
  private class EvaluatorVariableAdapter implements IVariableFactory
  {
    private CounterTable m_sourceTable =  null ;
    
    public EvaluatorVariableAdapter(CounterTable source)
    {
      m_sourceTable = source ;
    }
    
    public Object getValueOf(String variableName)
    {
      return getValueOfCounterOrVariable(m_sourceTable, variableName) ;
    }
  }
 
  /**
   * Blocks with no enclosing PMClusterFunctionBlock; scanXMLDocument fills this list and
   * getBlocksSortedByInverseHirarchy starts from it.
   */
  private ArrayList       m_rootBlocks           = null ;
  /**
   * Execution order computed once in the constructor by queuePerformOrder; because a block already
   * in the list is skipped, each block appears at most once.
   */
  private ArrayList       m_orderedClusterBlocks = null ;  
  /**
   * Top table of the current run; doReference and doJoin start their non-relative paths here.
   */
  private CounterTable    m_rawData              = null ;
  
  /**
   * Works together with m_varValues as two parallel lists: entry i here is the table or block that
   * owns a set of variables, and entry i of m_varValues is its name-to-value HashMap. Owners are
   * matched by identity (==), not equals. Both lists are null until the first variable of a run is
   * set.
   */
  private ArrayList m_varKeys   = null ;
  private ArrayList m_varValues = null ;

  
  public ClusterFunctionEngine(Element xmlRoot)
  {
    // Maps each non-empty block name to its block; queuePerformOrder uses it to resolve DEPENDS ON
    // names, which it trims and uppercases before the lookup.
    HashMap namedBlocks = new HashMap() ;
    
    if(xmlRoot == null)
      throw new IllegalArgumentException("The root element can't ne null!") ;
    
    // Has to run first, because it fills the root block list and namedBlocks, and both the depth
    // sort and the dependency resolution below read them.
    scanXMLDocument(null, xmlRoot, namedBlocks) ;
    
    // Each block is queued with a fresh cycle list, and its dependencies are placed before it.
    // Example: roots A and C, where A has child B and B depends on C. The depth order is B, A, C.
    // Queuing B first adds C and then B, A follows, and C is already present, so the final order
    // is C, B, A.
    Iterator i = getBlocksSortedByInverseHirarchy().iterator() ;
    while(i.hasNext())
      queuePerformOrder(getOrderedClusterBlocks(), (ClusterFunctionBlock)i.next(), new ArrayList(), namedBlocks) ;
    
  }
  
    
  public void calculateClusterFunctionsFor(CounterTable rawData)
  {
    // Drops the variables from the previous run so that '$' lookups only see values set during
    // this run. Nulling both lists also sends the next setVariableValueOf into its branch that
    // creates new lists.
    if(m_varKeys != null)
    {
      m_varKeys.clear() ;
      m_varValues.clear() ;
      m_varValues = m_varKeys = null ;
    }
    
    // Kept as the starting point for absolute paths in doReference and doJoin.
    m_rawData = rawData ;
    
    Iterator i = getOrderedClusterBlocks().iterator() ;
    while(i.hasNext())
    {
      ClusterFunctionBlock block = (ClusterFunctionBlock)i.next() ;
      
      TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.CALL, "Handling ClusterFunctionBlock "
                                                   + ((block.getName().length() > 0) ? "with name " + block.getName() : "unknown name")) ;
      // This check is outside the per-block try, so a block with an empty path ends the whole run,
      // and the blocks after it do not run.
      if(block.getReferencePath().length <= 0)
        throw new IllegalArgumentException("PMClusterFunctionBlock outside any repetitive data found") ;
    
      // Any Throwable from a single block is traced here, and the loop continues with the next
      // block.
      try
      {
        calculateClusterFunctionsFor(rawData, block, 0) ;
      }
      catch(Throwable thr)
      {
        TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Unhandles exception in ClusterFunctionEngine:") ;
        TraceRouter.printStackTrace(131072, thr) ;
      }
    }
  }
  
  
  /**
   * Creates the list on first use and returns the live list, not a copy.
   */
  public List getRootBlocks()
  {
    if(m_rootBlocks == null)
      m_rootBlocks = new ArrayList() ;
    
    return m_rootBlocks ;
  }
  

  /**
   * Recursive descent along the block's reference path. The name at pathDimension is looked up in
   * rawData. If more names follow, the method recurses into every row of the block it found. At
   * the last name, it runs a fresh list from createListOfOperations on that block, with rawData as
   * the host table. Example: path {"A","B"} finds A in the top table, and then runs the operations
   * on B once for each row of A.
   */
  private void calculateClusterFunctionsFor(CounterTable rawData, ClusterFunctionBlock block, int pathDimension)
  {
    RepeatingBlock data = null ;

    try
    {
      // A name that is not present ends this branch without any message. A counter with that name
      // that is not a RepeatingBlock fails the cast, and the catch below traces it.
      if((data = (RepeatingBlock)rawData.getCounterWithName(block.getReferencePath()[pathDimension])) != null)
      {
        if((pathDimension + 1) < block.getReferencePath().length)
        {
          for(int i = 0 ; i < data.length() ; i++)
            calculateClusterFunctionsFor(data.getTableAt(i), block, pathDimension + 1) ;
        }
        else
          calculateClusterFunctionsFor(rawData, data, block.createListOfOperations()) ;
      }

    }
    catch(Throwable thr)
    {
      TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Failed to get repeating block with name "
                                                   + block.getReferencePath()[pathDimension]) ;
      TraceRouter.printStackTrace(131072, thr) ;
    }
  }


  /**
   * Runs the operations in list order on one host table and one repeating block. doGroup, doAdd,
   * doUse and doReference call it again with nested lists. The first operation that throws is
   * traced and stops the rest of this list, but not the enclosing lists.
   */
  private void calculateClusterFunctionsFor(CounterTable hostTable, RepeatingBlock rawData, List opList)
  {
    Iterator i = opList.iterator() ;

    while(i.hasNext())
    {
      ClusterFunctionBlock.Operation operation = (ClusterFunctionBlock.Operation)i.next() ;

      try
      {
        // Codes: 1 sum, 2 average, 3 minimum, 4 maximum, 5 count, 6 row index, 7 group, 8 store, 9
        // add row, 10 use, 11 reference, 12 join, 13 insert, 14 collect, 15 for each row, 16
        // custom.
        switch(operation.getOperationCode())
        {
          case 1:
                                                              doSummarize(hostTable, rawData, operation) ;
                                                              break ;
          case 2:
                                                              doAverage(hostTable, rawData, operation) ;
                                                              break ;
          case 3:
                                                              doMinMax(hostTable, rawData, operation, false) ;
                                                              break ;
          case 4:
                                                              doMinMax(hostTable, rawData, operation, true) ;
                                                              break ;
          case 5:
                                                              doCount(hostTable, rawData, operation) ;
                                                              break ;
          case 6:
                                                              doRowIndex(rawData, operation) ;
                                                              break ;
          case 7:
                                                              doGroup(hostTable, rawData, operation) ;
                                                              break ;
          case 8:
                                                              doStore(hostTable, rawData, operation) ;
                                                              break ;
          case 9:
                                                              doAdd(hostTable, rawData, operation) ;
                                                              break ;
          case 10:
                                                              doUse(rawData, operation) ;
                                                              break ;
          case 11:
                                                              doReference(hostTable, operation) ;
                                                              break ;
          case 12:
                                                              doJoin(hostTable, operation) ;
                                                              break ;
          case 13:
                                                              doInsert(rawData, operation) ;
                                                              break ;
          case 14:
                                                              doCollect(rawData, operation) ;
                                                              break ;
          case 15:
                                                              doForEachRow(rawData, operation) ;
                                                              break ;
          case 16:
                                                              doCustomOperation(hostTable, rawData, operation) ;
                                                              break ;
          // Any other code throws here; the catch below traces it, and the remaining operations in
          // the list do not run.
          default: throw new IllegalStateException("The operation with code "
                                                 + operation.getOperationCode()
                                                 + " is not implemented yet.") ;      
        }
      }
      catch(Throwable thr)
      {
        TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "The cluster function block execution stopped because of an exception:") ;
        TraceRouter.printStackTrace(131072, thr) ;
        // The break leaves the operation loop, so later operations that read results of the failed
        // one are not run on partial data.
        break ;
      }

    }
  }


  /**
   * Parameter 0 is the source identifier or Evaluator, and parameter 1 is the target. A '$' target
   * stores the BigDecimal sum as a Double. A counter target becomes a LongCounter when the sum is
   * whole, otherwise a DecimalCounter.
   */
  private void doSummarize(CounterTable hostTable, RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    setValueOfCounterorVariable(hostTable,
                                (String)operation.getParameters()[1],
                                createSum(rawData, operation.getParameters()[0])) ;
  }


  private void doAverage(CounterTable hostTable, RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    BigDecimal val = createSum(rawData, operation.getParameters()[0]) ;
    
    // Divides by the row count, keeping scale 4 and using rounding mode 4, which is
    // BigDecimal.ROUND_HALF_UP. Example: a sum of 10 over 3 rows gives 3.3333.
    val = val.divide(new BigDecimal(Integer.toString(rawData.length())), 4) ;
    
    setValueOfCounterorVariable(hostTable, (String)operation.getParameters()[1], val) ;
  }


  /**
   * Returns the smallest value, or the largest when max is true, read per row from parameter 0 and
   * written to the host table under parameter 1. Example: rows holding 5, 2 and 9 give 2 for
   * minimum and 9 for maximum. A row whose formula fails counts as 0.
   */
  private void doMinMax(CounterTable hostTable, RepeatingBlock rawData, ClusterFunctionBlock.Operation operation, boolean max)
  {
    Number     minMax      = null ;
    CounterTable repetition  = null ;
    Number     singleValue = null ;
    
    for(int i = 0 ; i < rawData.length() ; i++)
    {
      repetition = rawData.getTableAt(i) ;
      singleValue = null ;      
      
      // The Evaluator is one shared object, so its variable factory is pointed at the current row
      // before each evaluation.
      if(operation.getParameters()[0] instanceof Evaluator)
      {
        ((Evaluator)operation.getParameters()[0]).setVariableFactory(new EvaluatorVariableAdapter(repetition)) ;
        
        try
        { 
          singleValue = (Number) ( (Evaluator)operation.getParameters()[0]).evaluate() ;
        }
        catch(Throwable thr)
        {
          TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Evaluation of cluster formula failed") ;
          TraceRouter.printStackTrace(131072, thr) ;
          singleValue = new Integer(0) ;
        }
        
      }
      else
        singleValue = (Number)getValueOfCounterOrVariable(repetition, (String)operation.getParameters()[0]) ;

      // The first row only seeds the result, and later rows are compared against it through
      // Comparable.
      if(minMax == null)
      {
        minMax = singleValue ;
        continue ;
      }
      else if(minMax instanceof Comparable)
      {
        if(max)
        {
          if(((Comparable)minMax).compareTo(singleValue) < 0)
            minMax = singleValue ;
        }
        else
        {
          if(((Comparable)minMax).compareTo(singleValue) > 0)
            minMax = singleValue ;
        }
      }
    }

    // When the block has no rows, minMax stays null. A '$' target then keeps its old value,
    // because setVariableValueOf ignores null, and a counter target only logs an unsupported
    // format.
    setValueOfCounterorVariable(hostTable, (String)operation.getParameters()[1], minMax) ;
  }


  /**
   * Stores the number of rows as an Integer under parameter 1; parameter 0 is not read.
   */
  private void doCount(CounterTable hostTable, RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    setValueOfCounterorVariable(hostTable, (String)operation.getParameters()[1], new Integer(rawData.length())) ;  
  }


  /**
   * Writes each row's zero-based position into that row under parameter 1, so three rows receive
   * 0, 1 and 2.
   */
  private void doRowIndex(RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    String name       = null ;
    IntCounter index      = null ;
    CounterTable repetition  = null ;

    for(int i = 0 ; i < rawData.length() ; i++)
    {
      name = (String)operation.getParameters()[1] ;
      repetition = rawData.getTableAt(i) ;

      // The counter's own name drops a leading '$', but the identifier passed for storing keeps
      // it. For a '$' name, the whole IntCounter object is therefore stored as a variable of the
      // row.
      index = new IntCounter((name.charAt(0) != '$') ? name : name.substring(1),
                              0,
                              (short)64,
                              i,
                              5) ;

      setValueOfCounterorVariable(repetition, name, index) ;
    }
  }


  /**
   * Splits the rows by a key taken from parameter 0. Each distinct key gets a group table with a
   * <NAME>GROUP block holding its rows and a $GROUPKEY variable, and the nested operations in
   * parameter 2 run with that group table as host. Example: keys "A", "B", "A" make two groups,
   * and the "A" group holds rows 0 and 2.
   */
  private void doGroup(CounterTable hostTable, RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    // A HashMap groups keys by equals, so Integer 1 and Long 1 make separate groups, and the
    // groups come out in the map's iteration order, not in row order.
    HashMap  groupMap     = new HashMap() ;
    ArrayList  group        = null ;
    CounterTable repetition = null ;
    Iterator i           = null ;

    Object     singleKey  = null ;
    
    for(int r = 0 ;  r < rawData.length() ; r++)
    {
      repetition = rawData.getTableAt(r) ;
      singleKey  = null ;
      group = null ;
      
      if(operation.getParameters()[0] instanceof Evaluator)
      {
        ((Evaluator)operation.getParameters()[0]).setVariableFactory(new EvaluatorVariableAdapter(repetition)) ;
        
        try
        { 
          singleKey = ((Evaluator)operation.getParameters()[0]).evaluate() ;
        }
        catch(Throwable thr)
        {
          TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Evaluation of cluster formula failed") ;
          TraceRouter.printStackTrace(131072, thr) ;
          singleKey = new Integer(0) ;
        }
        
      }
      else
        singleKey = getValueOfCounterOrVariable(repetition, (String)operation.getParameters()[0]) ;

      // Rows with a null key belong to no group and do not appear in the result.
      if(singleKey != null)
      {
        if((group = (ArrayList)groupMap.get(singleKey)) == null)
          groupMap.put(singleKey, group = new ArrayList()) ;

        group.add(repetition) ;
      }
    }

    // No result block is stored when no row produced a key.
    if(!groupMap.isEmpty())
    {
      // The uppercased name is used for the block names only; the final store at the end uses
      // parameter 1 as given.
      String name = (String)operation.getParameters()[1] ;
      name = NLSUtilities.toUpperCase(name) ;

      RepeatingBlock result = new RepeatingBlock(hostTable, (name.charAt(0) == '$') ? name.substring(1) : name, 0, (short) 64) ;

      i = groupMap.keySet().iterator() ;

      while(i.hasNext())
      {
        singleKey = i.next() ;
        
        group = (ArrayList)groupMap.get(singleKey) ;

        // Each group table gets the host's latest and stored settings, like doAdd's new row.
        CounterTable groupTable = new CounterTable(hostTable.getLatest(), hostTable.getStored()) ;

        // Built from the uppercased name, so a leading '$' stays in it; for example "$x" becomes
        // "$XGROUP".
        RepeatingBlock groupBlock = new RepeatingBlock(name + "GROUP", 0, (short)64) ;
        result.addCounterTable(groupTable) ;

        groupTable.setCounter(groupBlock) ;

        Iterator j = group.iterator() ;
        while(j.hasNext())
          groupBlock.addCounterTable((CounterTable)j.next()) ;

        // Stored as a variable owned by groupTable, so the nested operations that use it as host
        // can read $GROUPKEY.
        setValueOfCounterorVariable(groupTable, "$GROUPKEY", singleKey) ;

        calculateClusterFunctionsFor(groupTable, groupBlock, (List)operation.getParameters()[2]) ;
      }

      setValueOfCounterorVariable(hostTable, (String)operation.getParameters()[1], result) ;
    }
  }


  /**
   * Reads one value from the host table, not from the rows, using parameter 0, and writes it under
   * parameter 1. When the Boolean in parameter 2 is true, the value goes into every row; when
   * false, it goes into the host table. A null value writes nothing, and a failed formula stores
   * 0.
   */
  private void doStore(CounterTable hostTable, RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    Object value = null ;
    
    if(operation.getParameters()[0] instanceof Evaluator)
    {
      ((Evaluator)operation.getParameters()[0]).setVariableFactory(new EvaluatorVariableAdapter(hostTable)) ;
      
      try
      { 
        value = ((Evaluator)operation.getParameters()[0]).evaluate() ;
      }
      catch(Throwable thr)
      {
        TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Evaluation of cluster formula failed") ;
        TraceRouter.printStackTrace(131072, thr) ;
        value = new Integer(0) ;
      }
      
    }
    else
      value = getValueOfCounterOrVariable(hostTable, (String)operation.getParameters()[0]) ;

    
    if(value != null)
    {
      if(((Boolean)operation.getParameters()[2]).booleanValue())
      {
        for(int row = 0 ; row < rawData.length() ; row++)
          setValueOfCounterorVariable(rawData.getTableAt(row), (String)operation.getParameters()[1], value) ;
      }
      else
        setValueOfCounterorVariable(hostTable, (String)operation.getParameters()[1], value) ;
    }
  }


  /**
   * For each row, gathers the rows of every block named by parameter 0 found below that row, and
   * stores them as a new block under parameter 1 in the same row. Example: two nested blocks with
   * that name holding 2 and 3 rows give a block of 5 rows.
   */
  private void doCollect(RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    RepeatingBlock target = null ;
    ArrayList      allRepBlocks ;

    for(int repetition = 0 ; repetition < rawData.length() ; repetition++)
    {
      CounterTable hostTable = rawData.getTableAt(repetition) ;
      // A new target is created for every row, so each row gets its own block, and the block is
      // stored even when it is empty.
      target = new RepeatingBlock((String)operation.getParameters()[1], 0, (short) 64) ;
      allRepBlocks = new ArrayList() ;

      scanForRepeatingBlocks(allRepBlocks, hostTable, (String)operation.getParameters()[0]) ;

      Iterator i = allRepBlocks.iterator() ;

      while(i.hasNext())
      {
        RepeatingBlock source = (RepeatingBlock)i.next() ;

        for(int row = 0 ; row < source.length() ; row++)
        {
          CounterTable tableCopy = source.getTableAt(row) ;
          // Each gathered row is wrapped in a new CounterTable built from the source's hashtable,
          // latest and stored settings, and its output formatter is carried over on the next line.
          CounterTable tableCopyToHandle = new CounterTable(tableCopy.getAsHashtable(), tableCopy.getLatest(), tableCopy.getStored()) ;
          tableCopyToHandle.setOutputFormater(tableCopy.getOutputFormater()) ;
          target.addCounterTable(tableCopyToHandle) ;
        }
      }
      setValueOfCounterorVariable(hostTable, (String)operation.getParameters()[1], target) ;
    }
  }


  /**
   * Searches a table depth-first, comparing block names case-insensitively. When a block matches,
   * it is added, its rows are not searched, and the scan of this table's remaining elements stops.
   * Blocks that do not match are searched row by row. As a result, each table yields at most its
   * first match in enumeration order, while matches in separate nested rows are all collected.
   */
  private void scanForRepeatingBlocks(ArrayList target, CounterTable scanStart, String repBlkName)
  {
    Enumeration e = scanStart.elements() ;
    while(e.hasMoreElements())
    {
      Object item = e.nextElement() ;

      if(!(item instanceof RepeatingBlock))
        continue ;

      RepeatingBlock blk = (RepeatingBlock)item ;

      if(blk.getName().equalsIgnoreCase(repBlkName))
      {
        target.add(item) ;
        break ;
      }

      for(int rep = 0 ; rep < blk.length() ; rep++)
      {
        CounterTable row = blk.getTableAt(rep) ;
        
        scanForRepeatingBlocks(target, row, repBlkName) ;
      }
    }
  }


  /**
   * Compared with doForEachRow the parameters are swapped: parameter 0 is the target and parameter
   * 1 the source. Each row is evaluated and written on its own.
   */
  private void doInsert(RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    for(int i = 0 ; i < rawData.length() ; i++)
    {
      CounterTable row = rawData.getTableAt(i) ;
      Object value = null ;
      
      if(operation.getParameters()[1] instanceof Evaluator)
      {
        ((Evaluator)operation.getParameters()[1]).setVariableFactory(new EvaluatorVariableAdapter(row)) ;
        
        try
        { 
          value = ((Evaluator)operation.getParameters()[1]).evaluate() ;
        }
        catch(Throwable thr)
        {
          TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Evaluation of cluster formula failed") ;
          TraceRouter.printStackTrace(131072, thr) ;
          value = new Integer(0) ;
        }
        
      }
      else
        value = getValueOfCounterOrVariable(row, (String)operation.getParameters()[1]) ;

      // A null value is passed on as is: a '$' target is left unchanged, and a counter target only
      // logs an unsupported format.
      setValueOfCounterorVariable(row, (String)operation.getParameters()[0], value) ;
    }
  }


  /**
   * Appends one extra row to the block, filled by the nested operations in parameter 0, which run
   * with the new row as host over the existing rows. The new row is appended only after they run,
   * so its own aggregates do not count it. Example: three rows summed into TOTAL give a fourth row
   * whose TOTAL is the sum of those three.
   */
  private void doAdd(CounterTable hostTable, RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    CounterTable newTable = new CounterTable(hostTable.getLatest(), hostTable.getStored()) ;

    calculateClusterFunctionsFor(newTable, rawData, (List)operation.getParameters()[0]) ;

    rawData.addCounterTable(newTable) ;
  }


  /**
   * Runs the nested operations on the repeating block that each row refers to.
   * 
   * @param rawData
   * @param operation
   */
  private void doUse(RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    RepeatingBlock repBlock  = null ;
    CounterTable repetition = null ;

    for(int i = 0 ; i < rawData.length() ; i++)
    {
      repetition = rawData.getTableAt(i) ;
      
      // Parameter 0 names the repeating block, or a '$' variable holding one, that each row points
      // to, and parameter 1 holds the operations that run on it with the row as host.
      repBlock = (RepeatingBlock)getValueOfCounterOrVariable(repetition, (String)operation.getParameters()[0]) ;

      calculateClusterFunctionsFor(repetition, repBlock, (List)operation.getParameters()[1]) ;
    }
  }


  /**
   * Parameter 0 selects a path relative to the host table when true, or from the run's top table
   * when false. Parameter 1 is the slash-separated path, parameter 2 the match map, and parameter
   * 3 the nested operations. The nested operations run on the filtered rows while the host table
   * stays the same. Nothing runs when no block is found.
   */
  private void doReference(CounterTable hostTable, ClusterFunctionBlock.Operation operation)
  {
    RepeatingBlock repBlock = null ;
    
    boolean relative = ((Boolean)operation.getParameters()[0]).booleanValue() ;
    String  path     = (String)operation.getParameters()[1] ;
    HashMap matches  = (HashMap)operation.getParameters()[2] ;

    String[] segements = path.split("/") ;
    
    repBlock = findFilteredData(hostTable, (relative) ? hostTable : m_rawData, segements, 0, matches) ;
    if(repBlock != null)
      calculateClusterFunctionsFor(hostTable, repBlock, (List)operation.getParameters()[3]) ;
  }


  /**
   * For each row, computes parameter 0 against that row and writes the result into the same row
   * under parameter 1; a failed formula writes 0.
   */
  private void doForEachRow(RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    CounterTable repetition = null ;
    Object value = null ;

    for(int i = 0 ; i < rawData.length() ; i++)
    {
      repetition = rawData.getTableAt(i) ;
      value = null ;

      if(operation.getParameters()[0] instanceof Evaluator)
      {
        ((Evaluator)operation.getParameters()[0]).setVariableFactory(new EvaluatorVariableAdapter(repetition)) ;
        
        try
        { 
          value = ((Evaluator)operation.getParameters()[0]).evaluate() ;
        }
        catch(Throwable thr)
        {
          TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Evaluation of cluster formula failed") ;
          TraceRouter.printStackTrace(131072, thr) ;
          value = new Integer(0) ;
        }
        
      }
      else
        value = getValueOfCounterOrVariable(repetition, (String)operation.getParameters()[0]) ;

      
      setValueOfCounterorVariable(repetition, (String)operation.getParameters()[1], value) ;
    }
  }

  // Parameters: the custom function instance and its string arguments
  private void doCustomOperation(CounterTable hostTable, RepeatingBlock rawData, ClusterFunctionBlock.Operation operation)
  {
    // Failures are caught here, and not in the operation loop, so a failing custom operation does
    // not stop the operations after it.
    try
    {
      ( (CustomClusterFunction)operation.getParameters()[0]).performClusterOperation(hostTable, rawData, (String[])operation.getParameters()[1]) ;
    }
    catch(Throwable thr)
    {
      TraceRouter.printStackTrace(131072, thr) ;
    }
  }


  /**
   * Follows a slash path and keeps only the rows that pass every entry of the match map. On the
   * last name, a new block with the same name, ID and attribute collects the matching rows. On
   * earlier names, each matching row is searched further with the next name, and the results are
   * merged. Returns null when a named block is not found.
   */
  private RepeatingBlock findFilteredData(CounterTable hostTable, CounterTable currentData, String[] path, int pathDimension, HashMap matches)
  {
    RepeatingBlock data     = (RepeatingBlock)currentData.getCounterWithName(path[pathDimension]) ;
    RepeatingBlock filteredData = null ;
    CounterTable row         = null ;
    boolean        leafData     = false ;

    if(data != null)
    {
      leafData = pathDimension == path.length -1 ;
      
      if(leafData)
        filteredData = new RepeatingBlock(data.getName(), data.getID(), data.getAttribute()) ;

      for(int i = 0 ; i < data.length() ; i++)
      {
        row = data.getTableAt(i) ;
        
        boolean found = true ;

        // With an empty match map, every row passes.
        Iterator keys = matches.keySet().iterator() ;
        while(keys.hasNext())
        {
          String key   = (String)keys.next() ;
          String value = (String)matches.get(key) ;
          
          Object v1 = null ;
          Object v2 = null ;

          // When the host table resolves the key, the host's key value is compared with the row's
          // value-named entry; otherwise the row's key value is compared with the host's
          // value-named entry. Example: {"DBNAME":"NAME"} with host DBNAME "DB1 " and row NAME
          // "DB1" passes after trimming.
          if((v1 = getValueOfCounterOrVariable(hostTable, key)) == null)
          {
            v1 = getValueOfCounterOrVariable(row, key) ;
            v2 = getValueOfCounterOrVariable(hostTable, value) ;
          }
          else 
            v2 = getValueOfCounterOrVariable(row, value) ;

          // A pair where either side resolves to null is skipped, so it does not reject the row.
          if((v1 != null) && (v2 != null))
          {
            if(v1 instanceof String)
              v1 = ((String)v1).trim() ;
            
            if(v2 instanceof String)
              v2 = ((String)v2).trim() ;
            
            // equals depends on the type, so Integer 5 and Long 5 do not match.
            if(!v1.equals(v2))
            {
              found = false ;
              break ;
            }
          }
        }

        if(found)
        {
          if(leafData)
            filteredData.addCounterTable(row) ;
          else
          {
            RepeatingBlock toAppend = findFilteredData(hostTable, row, path, pathDimension + 1, matches) ;
            
            // The first non-null result of a sub-search becomes the accumulator, and the rows of
            // later results are added to that same block.
            if(filteredData == null)
              filteredData = toAppend ;
            else if(toAppend != null)
              for(int copy = 0 ; copy < toAppend.length() ; copy++)
                filteredData.addCounterTable(toAppend.getTableAt(copy)) ;
          }
        }
      }
      
      return filteredData ;
    }

    return filteredData ;
  }


  /**
   * Parameters: 0 is the join mode passed to RepeatingBlock.join, 1 is the relative flag, 2 and 3
   * are the slash paths of the two blocks, 4 maps key names of the first block to key names of the
   * second, and 5 is the target name. The join result is copied row by row into a block named by
   * the target and stored in the host table.
   */
  private void doJoin(CounterTable hostTable, ClusterFunctionBlock.Operation operation)
  {
    RepeatingBlock rep1, rep2, result = null, endResult ;

    Integer mode = (Integer)operation.getParameters()[0] ;

    boolean relative = ((Boolean)operation.getParameters()[1]).booleanValue() ;

    String[] path1 = ((String)operation.getParameters()[2]).split("/") ;
    String[] path2 = ((String)operation.getParameters()[3]).split("/") ;

    HashMap matchList = (HashMap)operation.getParameters()[4] ;

    String target = (String)operation.getParameters()[5] ;

    // Both paths start from the same table; walkToBlock follows only the first row at each
    // intermediate step.
    rep1 = walkToBlock((relative) ? hostTable : m_rawData, path1, 0) ;
    rep2 = walkToBlock((relative) ? hostTable : m_rawData, path2, 0) ;

    // If either block is missing, the join is skipped and nothing is stored.
    if((rep1 == null) || (rep2 == null))
      return ;

    // Both arrays are filled in the same iteration, so keys1[i] and keys2[i] always belong to the
    // same pair.
    String[] keys1 = new String[matchList.size()] ;
    String[] keys2 = new String[matchList.size()] ;

    int pos = 0 ;
    Iterator i = matchList.keySet().iterator() ;

    while(i.hasNext())
    {
      keys1[pos] = (String)i.next() ;
      keys2[pos] = (String)matchList.get(keys1[pos]) ;
      pos++ ;
    }

    if((result = RepeatingBlock.join(rep1, keys1, rep2, keys2, mode.intValue())) != null)
    {
      endResult = new RepeatingBlock(target, result.getID(), result.getAttribute()) ;

      for(int copy = 0 ; copy < result.length() ; copy++)
        endResult.addCounterTable(result.getTableAt(copy)) ;

      setValueOfCounterorVariable(hostTable, target, endResult) ;
    }
  }


  /**
   * Resolves each name in turn. Example: "A/B" finds A in base and then B in A's row 0; any
   * missing name returns null.
   */
  private RepeatingBlock walkToBlock(CounterTable base, String[] path, int pathDimension)
  {
    RepeatingBlock ret ;

    ret = (RepeatingBlock)base.getCounterWithName(path[pathDimension]) ;

    if(ret != null)
    {
      if((pathDimension + 1) < path.length)
        ret = walkToBlock(ret.getTableAt(0), path, pathDimension + 1) ;
    }

    return ret ;
  }


  /**
   * Adds each row's value through new BigDecimal(toString()), so Integer, Long and Double values
   * add as their decimal text; for example 1, 2.5 and 3 give 6.5. A row whose formula fails adds
   * 0.
   */
  private BigDecimal createSum(RepeatingBlock rawData, Object identifierOrExpression)
  {
    BigDecimal     ret         = new BigDecimal("0") ;
    CounterTable repetition  = null ;
    Number     singleValue = null ;
  
    for(int i = 0 ; i < rawData.length() ; i++)
    {
      repetition  = rawData.getTableAt(i) ;
      singleValue = null ;
      
      if(identifierOrExpression instanceof Evaluator)
      {
        ((Evaluator)identifierOrExpression).setVariableFactory(new EvaluatorVariableAdapter(repetition)) ;
        
        try
        { 
          singleValue = (Number) ( (Evaluator)identifierOrExpression).evaluate() ;
        }
        catch(Throwable thr)
        {
          TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Evaluation of cluster formula failed") ;
          TraceRouter.printStackTrace(131072, thr) ;
          singleValue = new Integer(0) ;
        }
        
      }
      else
        singleValue = (Number)getValueOfCounterOrVariable(repetition, (String) identifierOrExpression) ;
  
      ret = ret.add(new BigDecimal(singleValue.toString())) ;
    }
     
    return ret ;
 }

  
  /**
   * Stores the value as variable when the identifier starts with '$',
   * otherwise as counter of a matching type in the table.
   * 
   * @param table
   * @param identifier
   * @param value
   */
  private void setValueOfCounterorVariable(CounterTable table, String identifier, Object value )
  {
    if(identifier.charAt(0) == '$')
    {
      // Variables never hold BigDecimal or BigInteger; they are converted to Double or Long first.
      if(value instanceof BigDecimal)
        value = new Double(((BigDecimal)value).doubleValue()) ;
      else if(value instanceof BigInteger)
        value = new Long(((BigInteger)value).longValue()) ;
      
      setVariableValueOf(table, identifier, value) ;
    }
    else
    {
      // The Java type chooses the counter class. Byte and Short become an IntCounter with type 4,
      // Integer an IntCounter with type 5, Double and Float a DecimalCounter, and Long and
      // BigInteger a LongCounter.
      if((value instanceof Byte) || (value instanceof Short))
        table.setCounter(new IntCounter(identifier, 0, (short)64, ((Number)value).shortValue(), 4)) ;
      else if(value instanceof Integer)
        table.setCounter(new IntCounter(identifier, 0, (short)64, ((Number)value).intValue(), 5)) ;
      else if((value instanceof Double) || (value instanceof Float))
        table.setCounter(new DecimalCounter(identifier, 0, (short)64, ((Number)value).doubleValue(), 2)) ;
      else if((value instanceof Long) || (value instanceof BigInteger))
        table.setCounter(new LongCounter(identifier, 0, (short)64, ((Number)value).longValue())) ;
      else if(value instanceof BigDecimal)
      {
        // Whole BigDecimals become LongCounters and fractional ones DecimalCounters; for example
        // 6.0 gives 6, while 6.5 truncates to 6, fails the comparison, and is stored as a decimal.
        if(((Number)value).longValue() != ((Number)value).doubleValue())
          table.setCounter(new DecimalCounter(identifier, 0, (short)64, ((Number)value).doubleValue(), 2)) ;
        else
          table.setCounter(new LongCounter(identifier, 0, (short)64, ((Number)value).longValue())) ;
      }
      else if(value instanceof String)
        table.setCounter(new StringCounter(identifier, 0, (short)64, (String)value, 3)) ;
      else if(value instanceof Counter)
        table.setCounter((Counter)value) ;
      else
        TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Unsupported data format for result") ;
     }
  }

  /**
   * A '$' identifier looks for variables starting at the given table, then climbing through its
   * host repeating block, that block's host table, and so on. A plain identifier reads a counter
   * and converts it to a Java value. When the counter is missing, MEMBER is handled on its own,
   * and every other name is retried as '$' plus the name, so "TOTAL" can find the variable
   * "$TOTAL". Because the method is protected, an override also changes how formula variables
   * resolve.
   */
  protected Object getValueOfCounterOrVariable(CounterTable table, String identifier)
  {
    Counter counter ;
    Object ret     = null ;

    if(identifier.charAt(0) == '$')
    {
      if(m_varKeys != null)
      {
        Object toScanIn = table ;

        // The loop stops at the first owner in the chain that has a non-null value for the name,
        // or when the chain ends.
        while((toScanIn != null) && ((ret = getVariableValueOf(toScanIn, identifier)) == null))
        {
          if(toScanIn instanceof CounterTable)
            toScanIn = ((CounterTable)toScanIn).getHostRepeatingBlock() ;
          else
            toScanIn = ((RepeatingBlock)toScanIn).getHostCounterTable() ;
        }

        // When no variable has been set in this run, the check above fails and the method returns
        // null.
        return ret ;
      }
    }
    else
    {
      if((counter = table.getCounterWithName(identifier)) != null)
      {
        if(counter instanceof DecimalCounter)
          ret = new Double(((DecimalCounter)counter).getValue()) ;
        else if(counter instanceof IntCounter)
        {
          // IntCounters whose host type is 0x0004 come back as Short; all other IntCounters come
          // back as Integer.
          if(counter.getHostType() == 0x0004)
            ret = new Short((short)((IntCounter)counter).getValue()) ;
          else
            ret = new Integer(((IntCounter)counter).getValue()) ;
        }
        else if(counter instanceof LongCounter)
        {
          ret = new Long(((LongCounter)counter).getValue()) ;
        }
        else if(counter instanceof TODCounter) 
        {
          // TOD counters are returned as a Long tick count converted by UtilityCollection.
          ret = new Long(UtilityCollection.convertTODtoTicks(((TODCounter)counter).getValue())) ;
        }
        else if(counter instanceof RepeatingBlock)
        {
          ret = counter ;
        }
        else if(counter instanceof StringCounter)
        {
          ret = ((StringCounter)counter).getValue() ;
        }
        else
          TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR, "Counter " + counter.getName() + " is of incompatible type.");
        
      }
      else
      {
        if(identifier.equalsIgnoreCase("MEMBER"))
          ret = getMemberCounterOf(table) ;
        else
        {
          StringBuffer buffer = new StringBuffer("$") ;
          buffer.append(identifier) ;

          ret = getValueOfCounterOrVariable(table, buffer.toString()) ;
        }
      }
    }

    return ret ;
  }

  /**
   * 
   * Looks up the MEMBER counter, walking up through the hosting
   * repeating blocks when the given table doesn't contain one.
   * 
   *   
   * @param source
   * @return
   */
  private String getMemberCounterOf(CounterTable source)
  {
    Counter memberCounter = null ;
    String  ret           = null ; 
    
    if((memberCounter = source.getCounterWithName("MEMBER")) == null)
    {
      RepeatingBlock rep = source.getHostRepeatingBlock() ;
      
      if(rep != null)
      {
        // Each step climbs two levels, from a table to its repeating block and then to that
        // block's host table, until a MEMBER counter is found or the chain ends with null.
        CounterTable repHost = rep.getHostCounterTable() ;
        
        if(repHost != null)
          ret = getMemberCounterOf(repHost) ;
      }
    }
    else
      ret = memberCounter.toString() ;
    
    return ret ;
  }
  
  
  /**
   * Scans the owner list linearly by identity, so the cost grows with the number of tables that
   * hold variables in this run. Returns null for an unknown owner or name.
   */
  private Object getVariableValueOf(Object attachedTo, String variablename)
  {
    Object ret = null ;

    if((attachedTo == null) || (variablename == null))
      return ret ;

    if(m_varKeys != null)
    {
      for(int i = 0 ; i < m_varKeys.size() ; i++)
      {
        if(m_varKeys.get(i) == attachedTo)
        {
          HashMap map = (HashMap)m_varValues.get(i) ;
          ret = map.get(variablename) ;
          break ;
        }
      }
    }

    return ret ;
  }


/**
 * A null owner, name or value is ignored, so a variable cannot be cleared, and a null result
 * leaves the earlier value in place. An owner seen for the first time is appended to both lists
 * together, which keeps the indices of the two lists aligned.
 */
private void setVariableValueOf(Object attachedTo, String variablename, Object value )
  {
    if((attachedTo == null) || (variablename == null) || (value == null))
      return ;

    if(m_varKeys != null)
    {
      boolean found = false ;
      
      for(int i = 0 ; i < m_varKeys.size() ; i++)
      {
        if(m_varKeys.get(i) == attachedTo)
        {
          ((HashMap)m_varValues.get(i)).put(variablename, value) ;
          found = true ;
          break ;
        }
      }

      if(!found)
      {
        HashMap newMap = new HashMap() ;
        m_varKeys.add(attachedTo) ;
        m_varValues.add(newMap) ;
        newMap.put(variablename, value) ;
      }
    }
    else
    {
      HashMap newMap = new HashMap() ;
      m_varKeys   = new ArrayList() ;
      m_varValues = new ArrayList() ;
      m_varKeys.add(attachedTo) ;
      m_varValues.add(newMap) ;

      newMap.put(variablename, value) ;
    }
  }


  /**
   * Walks the elements depth-first. Each PMClusterFunctionBlock, matched case-insensitively,
   * becomes a block whose parent is the nearest enclosing block. Other elements pass the parent
   * through, so blocks nested inside plain elements still attach to their enclosing block. A
   * repeated non-empty name throws; unnamed blocks are not registered and cannot be named in
   * DEPENDS ON.
   */
  private void scanXMLDocument(ClusterFunctionBlock parent, Element current, HashMap namedBlocks)
  {
    ClusterFunctionBlock newParent = parent ;

    if(current.getName().equalsIgnoreCase("PMClusterFunctionBlock"))
    {
      newParent = new ClusterFunctionBlock(parent, current) ;

      if(parent == null)
        getRootBlocks().add(newParent) ;

      if(newParent.getName().length() > 0)
      {
        if(namedBlocks.get(newParent.getName()) != null)
          throw new IllegalArgumentException("Two PMClusterFunctionBlock nodes with name " + newParent.getName() + " found.") ;

        namedBlocks.put(newParent.getName(), newParent) ;
      }
    }

    for(int child = 0 ;  child < current.getNumberOfChildren() ; child++)
    {
      Node node = current.getChildAt(child) ;

      if(node instanceof Element)
        scanXMLDocument(newParent, (Element)node, namedBlocks) ;
    }
  }


  /**
   * Recursive topological insertion: every dependency is queued before the block itself. Because
   * the performOrder check comes before the cycle check, a block reached twice through different
   * paths returns early instead of being reported as circular. Reaching a block that is still on
   * the current chain throws.
   */
  private void queuePerformOrder(ArrayList performOrder, ClusterFunctionBlock toAdd, ArrayList cicleList, HashMap namedBlocks)
  {
    if(performOrder.contains(toAdd))
      return ;
    
    if(cicleList.contains(toAdd))
      throw new IllegalStateException("Circular DEPENDS ON list found with block " + toAdd.getName()) ;
    else
      cicleList.add(toAdd) ;

    Iterator j = toAdd.createListOfDependencies().iterator() ;

    while(j.hasNext())
    {
      String name = (String)j.next() ;

      // An unknown name throws, and because the constructor calls this method, the exception ends
      // the engine's construction.
      ClusterFunctionBlock dependOnBlock = (ClusterFunctionBlock)namedBlocks.get(NLSUtilities.toUpperCase(name.trim())) ;
      
      if(dependOnBlock == null)
        throw new IllegalArgumentException("A block with the name "
                                         + name
                                         + " which is referenced in DEPENDS ON doesn't exist.") ;

      queuePerformOrder(performOrder, dependOnBlock, cicleList, namedBlocks) ;
    }

    performOrder.add(toAdd) ;
  }


  /**
   * Groups the blocks by nesting depth and lists the deepest group first, down to depth 0, keeping
   * scan order within each group. Example: roots A and D, where A contains B and B contains C,
   * give C, B, A, D. Nested blocks therefore enter the queue ahead of the blocks that enclose
   * them, unless DEPENDS ON pulls another block earlier.
   */
  private ArrayList getBlocksSortedByInverseHirarchy()
  {
    ArrayList ret          = new ArrayList() ;
    HashMap bucketSorted = new HashMap() ;
    ArrayList blockList    = null ;
    Iterator i           = null ;
    Iterator depthIterator = null ;
    
    int maxDepth = 0 ;
    
    i = getRootBlocks().iterator() ;
    while(i.hasNext())
      getBucketSortedDepth(bucketSorted, (ClusterFunctionBlock)i.next(), 0) ;
    
    for(depthIterator = bucketSorted.keySet().iterator() ; depthIterator.hasNext() ; )
    {
      Integer depth = (Integer)depthIterator.next() ;
      maxDepth = Math.max(maxDepth, depth.intValue()) ;
    }
    
    while(maxDepth >= 0)
    {
      // The post-decrement inside the lookup moves to the next lower depth; depths with no blocks
      // are skipped.
      blockList = (ArrayList)bucketSorted.get(new Integer(maxDepth--)) ;
      if(blockList != null)
        ret.addAll(blockList) ;
    }
  
    return ret ;
  }


  /**
   * Pre-order traversal: the block is added to its depth's list before its children are added at
   * depth + 1.
   */
  private void getBucketSortedDepth(HashMap target, ClusterFunctionBlock current, int depth)
  {
   Integer   depthIdent = new Integer(depth) ;
   ArrayList blockList   = null ;

    if((blockList = (ArrayList)target.get(depthIdent)) == null)
      target.put(depthIdent, blockList = new ArrayList()) ;

    blockList.add(current) ;

    Iterator i = current.getChildren().iterator() ;

    while(i.hasNext())
      getBucketSortedDepth(target, (ClusterFunctionBlock)i.next(), depth + 1) ;
  }


  /**
   * Created on first use; the constructor fills it and each run reads it.
   */
  private ArrayList getOrderedClusterBlocks()
  {
    if(m_orderedClusterBlocks == null)
      m_orderedClusterBlocks = new ArrayList() ;
    
    return m_orderedClusterBlocks ;
  }
  
}
