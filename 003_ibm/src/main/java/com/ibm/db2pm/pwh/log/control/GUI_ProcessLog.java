/*
 * Extends GUIEntity with the members of the process log, process group and process interfaces,
 * plus one private boolean multiplatform flag that the constructor sets to false and that only
 * setIsMultiplatform changes afterwards.
 */
package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.log.db.DBC_ProcessLog;

public class GUI_ProcessLog
extends GUIEntity
implements
DBC_ProcessLog,
DBC_ProcessGroup,
DBC_Process
{
  //-----------------------
  // --- class members ---
  //-----------------------

  private boolean isMultiplatform;

  //--------------------------
  // --- public inspectors ---
  //--------------------------

  public boolean isMultiplatform ()
  {
    return isMultiplatform;
  } // end isMultiplatform

  //------------------------
  // --- public modifiers ---
  //------------------------

  public void setIsMultiplatform (boolean newIsMultiplatform)
  {
    isMultiplatform = newIsMultiplatform;
  } // end setIsMultiplatform

  //----------------------------
  // --- public constructors ---
  //----------------------------

  public GUI_ProcessLog ()
  {
    super ();
    // This matches the default a boolean field already has, so each new instance starts as not
    // multiplatform.
    isMultiplatform = false;
  } // end GUI_ProcessLog

} // end GUI_ProcessLog
