package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

/**
 * This interface is the definition of data panel used by users of the Java GUI classes.
 * They must implement the specified methods of this classes to get the Java GUI classes to
 * run correctly.
 */
public interface DataReceiverPanel
{

  /**
   * Set the counter table (result of fetch with snapshot interface) providing the datas
   * of the panel.
   * 
   * @param ct
   *          The counter table for the data panel.
   */
  public void setCounterTable(CounterTable ct);

  /**
   * Which view of the datas do the callers want to be displayed?
   * 
   * @param isGroupView
   *          Will be executed when the user selects a view, can be used to react on such
   *          an event.
   */
  public void setGroupView(boolean isGroupView);
}
