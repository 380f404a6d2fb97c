/*
 * An empty GUIEntity subtype whose only additions are the members of the three DBC interfaces it
 * implements.
 */
package com.ibm.db2pm.pwh.log.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.db.log.DBC_DataSetIndex;
import com.ibm.db2pm.pwh.log.db.DBC_LogDataSet;
import com.ibm.db2pm.pwh.uwo.log.db.DBC_DataSetIndex_UWO;

public class GUI_LogDataSet extends GUIEntity implements
  DBC_DataSetIndex,
  DBC_LogDataSet,
  DBC_DataSetIndex_UWO
{
} // end GUI_LogDataSet
