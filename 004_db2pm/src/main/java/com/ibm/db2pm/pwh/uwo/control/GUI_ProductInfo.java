package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.uwo.db.DBC_Version;

/**
 * Responsible for providing facade interaction for product information.
 *
 */
public class GUI_ProductInfo
  extends GUIEntity
  implements DBC_Version
{
} // end class GUI_ProductInfo
