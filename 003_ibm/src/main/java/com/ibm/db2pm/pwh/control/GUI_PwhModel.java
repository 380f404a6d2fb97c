/*
 * GUIEntity subclass whose only addition is one shared string key.
 */
package com.ibm.db2pm.pwh.control;

public class GUI_PwhModel extends GUIEntity
{
  /**
   * Static, so all instances share one value, which equals the field's name.
   */
  public static String PWH_PRODUCT_INFO = "PWH_PRODUCT_INFO";
}
