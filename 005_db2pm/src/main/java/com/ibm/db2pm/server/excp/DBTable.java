/*
 * Holds the list of row entities that subclasses load, and renders the list by joining each
 * entity's toString.
 */
package com.ibm.db2pm.server.excp;

import java.util.Iterator;
import java.util.Vector;

public abstract class DBTable {
  private static final String COPYRIGHT =
    "(C) Copyright Example Corp. 1985, 2002.\n";
  
  protected Vector rows = null;
  
  public DBTable()
  throws DBE_Exception {
    // Starts with room for 64 entities and grows by 32 at a time.
    rows = new Vector(64, 32);
  }

  protected abstract void prepareSelect()
  throws DBE_Exception;
  
  public Iterator rows() {
    return rows.iterator();
  }
  
  public String toString() {
    Iterator rows = null;
    String buffer = "";
    DBEntity entity = null;
    
    rows = this.rows.iterator();
    while (rows.hasNext()) {
      entity = (DBEntity)rows.next();
      buffer += entity.toString();
    }
    return buffer;
  }
}
