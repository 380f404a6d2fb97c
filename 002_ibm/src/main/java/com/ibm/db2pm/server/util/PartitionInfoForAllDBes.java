package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Exception;

import java.util.Iterator;

/**
 * This classes' task is to find out number and ids of active partition(s) 
 * for all databases.
 */
public class PartitionInfoForAllDBes
{
  private static final String COPYRIGHT =
   "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 "
 + "5724-F90 5655-J49 5655-J50 5697-H82\n"
 + "(C) Copyright IBM Corp. 1985, 2004.\n";

  private static final String className = "PartitionInfoForAllDBes";
  protected String methodName = null;
  
  /**
   * The iterator is stored as given; iterate does not read it.
   */
  protected Iterator databases = null;
  protected TraceRouter2 trace;
  
  /**
   * C'tor
   * 
   * @param databases                  the list with all DBes
   * @param trace
   */
  PartitionInfoForAllDBes(Iterator $databases, TraceRouter2 $trace)
  {
    databases = $databases;
    trace = $trace;
  }//C'tor

  
  /**
   * Iterate through all DBes. Currently does nothing.
   * 
   * @throws DBE_Exception 
   */
  void iterate()
  throws DBE_Exception
  {}//iterate
  
  
}//class PartitionInfoForAllDBes
