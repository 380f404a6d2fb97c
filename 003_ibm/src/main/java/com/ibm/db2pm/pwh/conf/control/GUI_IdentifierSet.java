/*
 * A GUI entity for an identifier set: it takes its attribute storage from GUIEntity and the batch
 * configuration constants from the interface it implements, and adds one key name.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;

public class GUI_IdentifierSet extends GUIEntity implements DBC_BatchConfiguration {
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

  /* The Registry within a Set */
  public final static String REGISTRY = "REGISTRY";
  
}
