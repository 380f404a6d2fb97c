package com.ibm.db2pm.controller.application;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

import java.util.Vector;

/**
 * Declares an interface for CounterCalculator specific external data
 * extension used from DataController. This type of external data is used when calculating
 * function evaluator results during the absence of any snapshot store presence.
 *
 */
public interface CounterCalculatorDataExtension {

  // Extensions for function counter model update.
  
  /**
   * Sets the root counter table to be used as raw data source.
   * @param rootCounterTable a CounterTable instance which can be used as raw data source for CounterCalculator
   */
  public abstract void setRootCounterTable(CounterTable rootCounterTable);

  /**
   * Sets the additional needed parameter list for correct preparation of rootCounterTable.
   * @param drillDownConditionVector the atttributes and qualifiers nedded to access data from rootCounterTable
   */
  public abstract void setDrillDownConditions(Vector drillDownConditionVector);

}
