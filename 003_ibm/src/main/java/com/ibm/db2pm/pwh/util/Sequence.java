package com.ibm.db2pm.pwh.util;

/**
 * Title        Sequence.java
 * Description  Generates ascending ids, starting with 1
 */
 public final class Sequence {
 //--------------------------

	 
	 private long currentID = 0;

  /**
   * Constructor
   */
  public Sequence() {
  }

  /**
   * The first call returns 1. The method is synchronized, so concurrent callers never receive the
   * same id.
   */
  public synchronized Long getNextId(){
    currentID++;
    return new Long(currentID);
  }

} // end class Sequence
