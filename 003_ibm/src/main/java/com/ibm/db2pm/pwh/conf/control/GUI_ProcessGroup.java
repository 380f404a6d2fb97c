/*
 * A GUI entity for a process group; the constructor places it in the configuration domain and
 * presets its facade flag to PG_FACADE_NO, and toString wraps the inherited text in begin and end
 * markers.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIEntity;

public class GUI_ProcessGroup extends GUIEntity implements DBC_ProcessGroup {
  private static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM"+
    "\n"+
    "5724-F89"+
    "\n"+
    "5724-F90"+
    "\n"+
    "5655-J49"+
    "\n"+
    "5655-J50"+
    "\n"+
    "5697-H82"+
    "\n"+
    "\n"+
    "(C) Copyright IBM Corp. 1985, 2009."+
    "\n";

  public GUI_ProcessGroup() {
    // Sets the inherited domain field so that this entity is marked as configuration data.
    domain = GE_DOMAIN_CONF;
    setCharacter("PG_FACADE", PG_FACADE_NO);
  }

  /////////////////////////////////////////////////////////////////////////////

public String toString() {
      // The markers show where this group's inherited attribute text starts and ends when it
      // appears inside a larger dump.
      return new StringBuilder("*** GUI_ProcessGroup ---\n").append(super.toString())
    		  .append("--- GUI_ProcessGroup ***\n").toString();
      } 


  /////////////////////////////////////////////////////////////////////////////
}
