package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * GUI entity for the PWH model.
 */
public class GUI_PwhModel extends GUIEntity
{
  /**
   * Static but not final, so a reassignment is seen by every reader.
   */
  public static String PWH_PRODUCT_INFO = "PWH_PRODUCT_INFO";
}
