package com.ibm.db2pm.server.sp;

import java.util.ArrayList;

/**
 * A <code>SnapshotElementEntry</code> could be of two types.
 * It is possible to create a single entry or a list of entries.
 * It needs to be used from a <code>SnapshotElement</code> or
 * <code>SnapshotGroup</code>
 * @see SnapshotElement
 */

public class SnapshotElementEntry {
	
 /**
  * An entry holds either one object or a list; isList() tells which, and only the matching
  * accessor returns data.
  */
 private boolean bIsList = false;
 private ArrayList aList = null;
 private Object aObject = null;
  
  public SnapshotElementEntry(Object aObject) {
  	bIsList = false;
  	this.aObject = aObject; 		
  }
  
  public SnapshotElementEntry() {
	bIsList = true;
	if (aList == null)
		aList = new ArrayList();
  }
  	
  public void addToList(Object aObject) {
   	// Ignored on a single-object entry, whose list is null.
   	if (aList != null)
  		aList.add(aObject);
  }
  
  public boolean isList() {
    return bIsList;
  }
  
  /**
   * Always 0 for a single-object entry.
   */
  public int size() {
	if (bIsList)
		if (aList != null)
		  return aList.size();
	return 0;
  }
  
  public ArrayList getList() {
  	return aList;
  }

  public Object getElement() {
    return aObject;  
  }
}
