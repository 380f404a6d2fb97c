package com.ibm.db2pm.hostconnection.snapshot;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An instance of this class is utility for locating counters in
 * returned monitor data.
 */
public class StandardCounterLocator 
{
  /**
   * Caches the path array per counter name, filled lazily by getPathOf. It is not cleared by
   * setCounterTable, so later tables reuse the paths found in the first one scanned.
   */
  private HashMap pathDescriptors = null;
  /**
   * Parallel to qualCounterValues: the same length, and both null or both set. Entries are trimmed
   * and upper-cased by setQualifiers.
   */
  private String[] qualCounterNames = null;
  private String[] qualCounterValues = null;
  private CounterTable counterTable = null;
  /**
   * Set by setRecursiveSearchAlgorithmEnabled. By default the path scanning algorithm is used.
   */
  private boolean useRecursiveSearchAlgorithm = false; 
  
  
  /**
   * Constructs a StandardCounterLocator without a location base.
   */
  public StandardCounterLocator() {}
  
  
  /**
   * Constructs a StandardCounterLocator.
   * @param table The CounterTable as location base
   */
  public StandardCounterLocator( CounterTable table )
  {
    setCounterTable( table );
  } // StandardCounterLocator
  
  
  /**
   * Returns the Counter with the specified name.
   *
   * @param counterName The name of the Counter.
   *        The counter name is not case sensitive.
   * @return The Counter with the specified name.
   * @exception HostConnectionException 
   */
  public Counter getCounter( String counterName ) throws HostConnectionException
  {
    // A null member means the member is not used to choose among repetitions.
    return getCounter( null, counterName );
  } // getCounter

  
  /**
   * Builds the qualifier map from the parallel arrays. A name given twice keeps its last value.
   */
  private Counter getCounterRecursively( String member, String counterName ) throws HostConnectionException 
  {
    Map<String, String> initialQualifiers = new HashMap<String, String>();
    if( qualCounterNames != null && qualCounterValues != null )
    {
      for( int i = 0; i < qualCounterNames.length; i++ )
      {
        initialQualifiers.put( qualCounterNames[i], qualCounterValues[i] );
      }
    }
    return getCounterRecursivelyImpl( counterTable, member, initialQualifiers, counterName );
  }


  /**
   * Searches depth first for counterName. A match counts only once every qualifier has been met in
   * this table or an enclosing one, and once the member (if any) has been matched. Returns null
   * instead of throwing when nothing matches.
   */
  private Counter getCounterRecursivelyImpl( CounterTable table, String member, Map<String, String> qualifiers,
                                             String counterName ) throws HostConnectionException 
  {
    Hashtable<?,?> hashtable = table.getAsHashtable();
    Iterator<?> keyIterator = hashtable.keySet().iterator();
    Counter result = null;
    Counter possibleReturnValue = null;
    List<RepeatingBlock> repBlocks = new ArrayList<RepeatingBlock>();
    // This is a working copy, so removing the qualifiers matched at this level never changes the
    // map seen by sibling tables.
    Map<String, String> remQualifiers = new HashMap<String, String>();
    Iterator<String> qualifierIterator = qualifiers.keySet().iterator();
    
    
    // Both sides are upper-cased and trimmed (by getCounter and getMember), so plain equals is
    // enough. Once matched, the member is not checked again below this table.
    if( member != null && member.equals( this.getMember( table ) ) )
    {
      member = null;
    }
    
    while( qualifierIterator.hasNext() )
    {
      String key = qualifierIterator.next();
      remQualifiers.put( key, qualifiers.get( key ) );
    }
        
    
    while( keyIterator.hasNext() ) 
    {
      Object key = keyIterator.next();
      Object value = hashtable.get( key );
      if( value instanceof Counter )
      {
        Counter counter = (Counter) value;
        
        // Hashtable order is unspecified, so the target may be seen before or after its
        // qualifiers. The else branch below completes a match when the target came first.
        if( counterName.equals( counter.getName() ) )
        {
          possibleReturnValue = counter;
          if( member == null && remQualifiers.size() == 0  )
          {
            // All qualifiers satisfied
            result = possibleReturnValue;
            break;
          }
        }
        
        else if( remQualifiers.containsKey( counter.getName() ) && NLSUtilities.toUpperCase( counter.toString().trim() ).equals( remQualifiers.get( counter.getName() ) ) )
        {
          remQualifiers.remove( counter.getName() );
          if( member == null && remQualifiers.size() == 0 && possibleReturnValue != null )
          {
            result = possibleReturnValue; 
            break;
          }
        }
        
        // Repetitions are descended into only if this table gave no result.
        if( counter instanceof RepeatingBlock )
        {
          repBlocks.add( (RepeatingBlock) counter );
        }
      }
    }
    
    if( result == null ) 
    {
      for( RepeatingBlock block: repBlocks )
      {
        for( int i = 0; i < block.length(); i++ )
        {
          CounterTable next = block.getTableAt( i );
          // The search descends with only the qualifiers still unmatched. The first non-null
          // result ends both loops.
          result = getCounterRecursivelyImpl( next, member, remQualifiers, counterName );
          if( result != null )
          {
            break;
          }
        }
        if( result != null )
        {
          break;
        }
      }      
    }
    
    return result;
  }
  
  
  /**
   * Returns the Counter with the specified name.
   *
   * @param counterName The name of the Counter.
   *        The counter name is not case sensitive.
   * @return The Counter with the specified name.
   * @exception HostConnectionException 
   */
  public Counter getCounter( String member, String counterName ) throws HostConnectionException
  {
    // Throws IllegalStateException without a table. Missing repetitions or empty ones give code
    // 82, a missing qualifier counter gives 83, no table for the member gives 105, and no counter
    // gives 84.
    CounterTable current = counterTable;
    RepeatingBlock repetition = null;
    Counter found = null;
    String[] path = (String[])null;
    
    if( counterTable == null )
    {
       throw new IllegalStateException( "The counter table has to be set before" );
    }
    
    // Normalized so that case and surrounding blanks don't matter. A null counterName throws
    // NullPointerException here.
    counterName  = NLSUtilities.toUpperCase( counterName.trim() );
    if( member != null )
    {
      member = NLSUtilities.toUpperCase( member.trim() );
    }
    
    if( this.useRecursiveSearchAlgorithm ) 
    {
      found = this.getCounterRecursively( member, counterName );
    }
    else
    {   
      // Never null here: getPathOf either returns a path (outermost repetition first, empty for a
      // top-level counter) or throws 84.
      path = getPathOf( counterName );
      if( path != null )
      {
        for( int i = 0; i < path.length; i++ )
        {
          // Every name on the path must be a RepeatingBlock, or the cast fails.
          repetition = (RepeatingBlock)current.getCounterWithName( path[ i ] );
          if( repetition != null )
          {
            if( repetition.length() > 0 )
            {
              // Takes the first table whose member matches, or the first one that has no member
              // counter at all.
              if( member != null )
              {
                current = null;
                for( int j = 0; j < repetition.length(); j++ )
                {
                  CounterTable candidate  = repetition.getTableAt( j );
                  String memberName = this.getMember( candidate );
  
                  if( memberName == null || memberName.equalsIgnoreCase(member) )
                  {
                    current = candidate;
                    break;
                  }
                }
  
                if( current == null )
                {
                  throw new HostConnectionException( null, 105, "There is no repetition for member " + member );
                }
              }
              else
              {
                // Without a member, this always takes the first table, the same one getPathOf
                // scanned.
                current = repetition.getTableAt( 0 );
              }
            }
            else
            {
              throw new HostConnectionException( null, 82, "The repetition " + repetition.getName() + " has no data" );
            }
          }
          else
          {
            throw new HostConnectionException( null, 82, "The repetition for " + path[ i ] + " was not found" );
          }
        }
  
        // Qualifiers are applied only across the tables of the innermost repetition. Outer levels
        // were already fixed by the loop above.
        if( qualCounterNames != null && qualCounterValues != null &&
            repetition != null )
        {
          for( int j = 0; j < repetition.length(); j++ )
          {
            CounterTable table = repetition.getTableAt( j );
            Counter c;
            boolean matchQualifiers = true;
  
            for( int k = 0; k < qualCounterNames.length && matchQualifiers; k++ )
            {
              c = table.getCounterWithName( qualCounterNames[ k ] );
              if( c != null )
              {
                // The counter's text is trimmed and upper-cased to match the form stored by
                // setQualifiers.
                matchQualifiers = ( NLSUtilities.toUpperCase( c.toString().trim() ).equals( qualCounterValues[ k ] ) );
              }
              else
              {
                throw new HostConnectionException( null, 83, "The qualifier counter " + qualCounterNames[ k ] + " was not found" );
              }
            }
  
            if( matchQualifiers )
            {
              boolean rightRep = false;
  
              if( member != null )
              {
                String memberName = this.getMember( table );
  
                rightRep = ( memberName == null || memberName.equalsIgnoreCase( member ) );
              }
              else
              {
                rightRep = true;
              }
  
              if( rightRep )
              {
                // The first table that matches both the qualifiers and the member wins. If that
                // table lacks the counter, the lookup ends with code 84.
                found = table.getCounterWithName( counterName );
                break;
              }
            }
          }
        }
        else
        {
          // Without qualifiers, the member chooses the table within the innermost repetition.
          if( member != null && repetition != null )
          {
            found = null;
            for( int j = 0; j < repetition.length(); j++ )
            {
              current = repetition.getTableAt( j );
              String name = this.getMember( current );
  
              if( name == null || name.equalsIgnoreCase( member ) )
              {
                found = current.getCounterWithName( counterName );
                break;
              }
            }
          }
          else
          {
            // Reads from the top table when the path is empty. Otherwise it reads from the table
            // chosen in the innermost repetition.
            found = current.getCounterWithName( counterName );
          }
        }
      }
    }
    // Also reached when the recursive search returned null.
    if( found == null )
    {
      throw new HostConnectionException( null, 84, "The counter " + counterName + " was not found with " +
                                                              "these qualifiers in the data. (But generally existed)" );
    }
    return found;
  } // getCounter
  
  
  /**
   * Returns the path to the given counter from the location base. A String[] is returned
   * in which the whole path is devided in single counter names. (e.g. a counter which
   * is under two repetitions will return a path array with 2 ascendant elements, wherein
   * the last element always is the repetition name which contains the counter).
   *
   * @param counterName The name of the Counter.
   *        The counter name is not case sensitive.
   * @return An array with the repetition path.
   * @exception HostConnectionException Thrown if there was an error in data.
   */
  public String[] getPathOf( String counterName ) throws HostConnectionException
  {
    // The cache key is counterName exactly as passed. getCounter always passes it trimmed and
    // upper-cased.
    String[] result = (String[])null;

    if( counterName == null )
    {
      throw new IllegalArgumentException( "Counter name can't be null" );
    }

    if( this.pathDescriptors == null )
    {
      this.pathDescriptors = new HashMap();
    }
    
    result = (String[])(this.pathDescriptors.get( counterName ));
    if( result == null )
    {
      ArrayList target = new ArrayList();     
      TraceRouter.println( TraceRouter.HOSTCONN, TraceRouter.TRACE, "StandardCounterLocator: First time lookup of counter " + counterName + " in returned data tree" );
      
      if( this.scanRecursiveData( this.counterTable, target, counterName ) )
      {
        StringBuffer debugPath = new StringBuffer();
        
        // target holds the names innermost first, and they are reversed here. For example, a
        // counter in repetition B inside repetition A gives target [B, A], result [A, B] and trace
        // "A/B". A top-level counter gives an empty array.
        result = new String[ target.size() ];
        for( int i = 0; i < result.length; i++ )
        {
          result[ i ] = (String)(target.get( target.size() - 1 - i ));
          if( i != 0 )
          {
            debugPath.append( "/" );
          }
          debugPath.append( result[ i ] );
        }
        
        // Only hits are cached. A miss rescans on every call.
        this.pathDescriptors.put( counterName, result );
        TraceRouter.println( TraceRouter.HOSTCONN, TraceRouter.TRACE, "StandardCounterLocator: Found counter " + counterName + " at " + debugPath.toString() );
      }
      else
      {
        throw new HostConnectionException( null, 84, "The counter " + counterName + " was not found in " +
                                                              "the returned data" );
      }
    }
    return result;
  } // getPathOf
  
  /**
   * Scans the data recursively for the given counter and collects the names of the
   * repetitions on the path to it, innermost first. Only the first table of each
   * repetition is searched.
   * 
   * @param where The CounterTable as location base.
   * @param target A list to return the path into.
   * @param counterName The name of the Counter.
   * 
   * @return A boolean which indicates if the counter was found or not
   */
  private boolean scanRecursiveData( CounterTable where, ArrayList target, String counterName )
  {
    boolean result = false;
    RepeatingBlock repBlock = null;
    Enumeration elements = null;
    Counter counter = null;
    CounterTable recTable = null;
    

    // check if were in the right table 
    if( where.hasCounterWithName( counterName ) )
    {
      result = true;
    }
    else
    {
      // if not, get all repetitions and dive into them recursively
      elements = where.elements();
      while( elements.hasMoreElements() )
      {
        counter = (Counter)(elements.nextElement());
        if( counter instanceof RepeatingBlock )
        {
          repBlock = (RepeatingBlock)counter;
          if( repBlock.length() > 0 )
          {
            recTable = repBlock.getTableAt( 0 );
            
            // The first repetition whose first table leads to the counter wins. Its name is added
            // after the recursive call returns, which yields innermost-first order.
            if( scanRecursiveData( recTable, target, counterName ) )
            {
              // if the scan was successful the repetition which correlates to the 
              // path to the counter is added  
              target.add( counter.getName() );
              result = true;
              break;
            }
          }
        }
      }
    }

    // return the boolean that inherits success or fail 
    // ( in case of fail this will roll back to the first level of recursion )
    return result;
  } // scanRecursiveData
  
  
  /**
   * Sets the location base for accessing the data.
   * @param table The CounterTable as location base.
   */
  public void setCounterTable( CounterTable table )
  {
    if( table == null )
    {
      throw new IllegalArgumentException( "The table can't be null" );
    }
    this.counterTable = table;
  } // setCounterTable
  
  
  /**
   * Sets whether the counter lookup works using the simple path scanning algorithm or using the recursive search algorithm. 
   *    
   * @param enabled indicates if the recursive algorithm should be used.
   */
  @Deprecated
  public final void setRecursiveSearchAlgorithmEnabled(boolean enabled)
  {
    this.useRecursiveSearchAlgorithm = enabled;
  }

  /**
   * Sets counter qualifier names and values which help to find counters
   * in the returned data.
   * @param counterName A qualifier counter name.
   * @param counterValue The value for the qualifier counter name to
   *        find the desired counter in the returned data.
   */
  public void setQualifier( String counterName, String counterValue )
  {
    // Both null clears the qualifiers. If only one is null, setQualifiers rejects the null
    // element.
    if( counterName != null || counterValue != null )
    {
      setQualifiers( new String[] {counterName},
                     new String[] {counterValue} );
    }
    else
    {
      this.qualCounterNames = null;
      this.qualCounterValues = null;
    }
  } // setQualifier
  
  
  /**
   * Sets counter qualifier names and values which help to find counters
   * in the returned data.
   * @param counterNames An array of qualifier counter names.
   * @param counterValues An array of values for the qualifier counter names to
   *        find the desired counter in the returned data.
   */
  public void setQualifiers( String[] counterNames, String[] counterValues )
  {
    // Both null or both empty clears the qualifiers. A null on one side only, unequal lengths or a
    // null element throw IllegalArgumentException.
    if( counterNames != null && counterValues != null )
    {
      if( counterNames.length == counterValues.length )
      {
        if( counterNames.length > 0 )
        {
          String[] newQualCounterNames = new String[ counterNames.length ];
          String[] newQualCounterValues = new String[ counterValues.length ];

          for( int i = 0; i < counterNames.length; i++ )
          {
            if( counterNames[ i ] != null && counterValues[ i ] != null )
            {
              newQualCounterNames[ i ] = NLSUtilities.toUpperCase( counterNames[ i ].trim() );
              newQualCounterValues[ i ] = NLSUtilities.toUpperCase( counterValues[ i ].trim() );
            }
            else
            {
              throw new IllegalArgumentException( "The string arrays can't contain null values. (Index " + i + ")" );
            }
          }

          // Assigned only after every entry passed the checks, so a failed call keeps the previous
          // qualifiers.
          this.qualCounterNames = newQualCounterNames;
          this.qualCounterValues = newQualCounterValues;
        }
        else
        {
          this.qualCounterNames = null;
          this.qualCounterValues = null;
        }
      }
      else
      {
        throw new IllegalArgumentException( "The amount of qualifier names doesn't match the amount of values" );
      }
    }
    else
    {
      if( !(counterNames == null && counterValues == null) )
      {
        throw new IllegalArgumentException( "One (but not both) parameters is null." );
      }
      else
      {

        this.qualCounterNames = null;
        this.qualCounterValues = null;
      }
    }
  } // setQualifiers
  
  
  /**
   * Returns the member of the given table.
   *
   * @param table The table to find the member counter within.
   * @return The value of the member counter in uppercase and trimmed
   *         or null if the table doesn't contain a member.
   */
  private String getMember( CounterTable table )
  {
    String result = null;
    Object value = null;

    // A MEMBER counter takes precedence. QWHAMEMN is read only when MEMBER is absent.
    if( (value = table.getCounterWithName( "MEMBER" )) != null )
    {
      result = NLSUtilities.toUpperCase( value.toString() ).trim();
    }
    else if( (value = table.getCounterWithName( "QWHAMEMN" )) != null )
    {
      result = NLSUtilities.toUpperCase( value.toString() ).trim();
    }
    return result;
  } // getMember
  
  
} // StandardCounterLocator
