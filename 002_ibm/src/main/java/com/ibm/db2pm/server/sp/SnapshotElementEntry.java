package com.ibm.db2pm.server.sp;

import java.util.ArrayList;

/**
 * Container for interface element data, either single or in lists (containing again both single or lists).
 * 
 */
public class SnapshotElementEntry {

  private  final static  String  COPYRIGHT                                          = "Licensed Materials - Property of Examplesoft 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" + "(C) Copyright Examplesoft 1985, 2004.\n";
  
  /**
   * The constructor fixes the mode. A list entry has aList set and aObject null; a single entry
   * has aObject set and aList null.
   */
  private boolean bIsList = false;
  private ArrayList aList = null;
  private Object aObject = null;

  /**
   * Constructor for single object (not a list).
   * @param pObject	Object
   */
  public SnapshotElementEntry(Object pObject)  {
    bIsList = false;
    aObject = pObject;
  }
    
  /**
   * Constructor for list - empty, objects to be added later.
   */
  public SnapshotElementEntry()  {
    bIsList = true;
    if ( aList == null )  {
      aList = new ArrayList();
    }
  }
    
  /**
   * Adds an entry to the list
   * @param aEntry Object
   */
  public void addToList (Object aEntry)  {
    // For a single entry aList is null, so the entry is dropped without notice.
    if (aList != null )  {
      aList.add(aEntry);
    }
  }
  
  /**
   * Query whether list or single object.
   * 
   * @return boolean
   */
  public boolean isList()  {
    return bIsList;
  }

  /**
   * Query size of list.
   * 
   * @return int
   */
  public int size ()  {
    int rc = 0;
    // A single entry reports size 0.
    if ( bIsList && ( aList != null ) )  {
      rc = aList.size ();
    }
    return rc;
  }
  
  /**
   * 
   * @return list
   */
  public ArrayList getList()  {
    // Returns the internal list itself, or null for a single entry.
    return aList;
  }
  
  /**
   * 
   * @return object
   */
  public Object getElement()  {
    return aObject;
  }
}
