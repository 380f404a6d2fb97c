/*
 * Builds a GUIEntity that carries the DBC_LoadLog interface members and, once the superclass
 * constructor has run, sets the inherited domain to GE_DOMAIN_ROA.
 */
package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.log.db.DBC_LoadLog;

public class GUI_LoadLog extends GUIEntity implements DBC_LoadLog
{

  //----------------------------
  // --- public constructors ---
  //----------------------------

  public GUI_LoadLog ()
  {
    super ();
    // Set after super(), so this value replaces any domain the superclass constructor assigned.
    domain = GE_DOMAIN_ROA;
  } // end GUI_LoadLog

} // end GUI_LoadLog
