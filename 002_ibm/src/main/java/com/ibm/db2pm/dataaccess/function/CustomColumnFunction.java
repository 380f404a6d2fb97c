package com.ibm.db2pm.dataaccess.function;

import com.ibm.db2pm.dataaccess.counter.CounterTable;
import com.ibm.db2pm.dataaccess.counter.CounterTableList;

/**
 * This interface should be implemented by any custom column function.
 */
public interface CustomColumnFunction {

  /**
   * Every implementation of a custom column function has two tasks:<br>
   * 1. Create a functional result for the current report (placed to src)<br>
   * 2. Fill the (cluster) table with the values depending on the type of the counter in the columns.<br>
   * @param src This container receives the data to display for the report.
   * @param cluster The table to process.
   * @param customInfo Custom information for the function.
   */
  public void performClusterOperation(CounterTable src, CounterTableList cluster, final String[] customInfo);
}
