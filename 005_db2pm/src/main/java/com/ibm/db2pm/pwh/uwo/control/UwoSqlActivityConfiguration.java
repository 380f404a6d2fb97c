package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;

import java.util.Date;

/**
*
* This class contains additional configuration specific to the UWO SQL Activity
*
*/
public class UwoSqlActivityConfiguration extends UwoProcessConfiguration {

  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /** prefix for the event monitor name */
  public static final String EVENTMONITOR_NAME = "STMT_";
public UwoSqlActivityConfiguration() {
  super();
}
/**
 * Replaces the CRD event type with the given one.
 * @param eventType
 * @param whereClause
 */
public void addCRDEventType(String eventType, String whereClause) {

  /** remove old entry. add the specified event */
  vectorCRDEventType.removeAllElements();
  // The vector is cleared first, so it holds at most one event type and getFilter always sees the
  // latest one.
  CRDEventType crdEventType = new CRDEventType(eventType, whereClause);
  vectorCRDEventType.add(crdEventType);
  return;
}
/**
 * Stores the SQL Activity configuration to the given GUI entity.
 * @param guiEntity
 */
public void assignToGUI(GUIEntity guiEntity) {

  /** store UWO configuration specific data to the corresponding GUI entity */
  long ident = new Date().getTime();
  // Each step gets an event monitor name made of the prefix and the current milliseconds. For
  // example, 1700000000000 gives STMT_1700000000000.
  if ( guiEntity instanceof GUI_CRDStep_UWO )
  {
    guiEntity.setString("CRDC_DBINSTANCE", dbInstance);
    guiEntity.setString("CRDC_DBNAME", dbName);
    guiEntity.setString("CRDC_ELAPSED_TIME", elapsedTime);
    guiEntity.setString("CRDC_EVMONNAME", new StringBuffer().append(EVENTMONITOR_NAME).append(ident).toString());
  }
  // This is not an else branch, so an entity of both types receives both sets of values.
  if ( guiEntity instanceof GUI_CRDStepTrace_UWO )
  {
    // Only STATEMENTS traces receive the filter. Other trace types are left unchanged.
    if ( guiEntity.getString("CRDCT_EVENTTYPE").equals(UwoProcessConfiguration.EVENT_TYPE_STATEMENTS) )
    {
      guiEntity.setString("CRDCT_FILTER", this.getFilter());
    }
  }
}
/**
 * Returns the filter.
 * @return String
 */
public String getFilter() {
  // Throws NoSuchElementException while no event type has been added. startProcess runs verify
  // before any assignToGUI, and verify reports that case.
  return  ((CRDEventType)vectorCRDEventType.firstElement()).getFilter();
}
/**
 * Sets the filter.
 * @param filter The filter to set
 */
public void setFilter(String filter) {
  // Always makes STATEMENTS the single CRD event type, replacing any earlier one.
  this.addCRDEventType(EVENT_TYPE_STATEMENTS, filter);
}
/**
 * Returns VERIFY_OK or the name of the missing required value.
 */
public String verify() {

  /** verify that the required parameter are not NULL */
  if (dbInstance == null)
  {
    // Checks run in this order, and only the first missing value is reported.
    return UwoProcessConfiguration.DBINSTANCE_NAME;
  }
  else if (dbName == null)
  {
    return UwoProcessConfiguration.DB_NAME;
  }
  else if (elapsedTime == null)
  {
    return UwoProcessConfiguration.ELAPSED_TIME;
  }
  else if (vectorCRDEventType.isEmpty())
  {
    // A null filter still counts as present. Only the existence of an event type is checked.
    return UwoProcessConfiguration.CRD_EVENT_TYPE;
  }
  return UwoProcessConfiguration.VERIFY_OK;
}
}
