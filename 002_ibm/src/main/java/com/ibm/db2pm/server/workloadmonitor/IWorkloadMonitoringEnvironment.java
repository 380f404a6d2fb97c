package com.ibm.db2pm.server.workloadmonitor;

import com.ibm.db2pm.server.merger.algorithm.CmxBuffer;
import com.ibm.db2pm.server.transactiontracker.UoWBuffer;

/**
 * Buffers added through a register method are removed by passing the same object to the matching
 * deregister method.
 */
public interface IWorkloadMonitoringEnvironment
{
  /**
   * @return true if the Advanced Workload Analysis feature is enabled.
   */
  boolean isCmxEnabled();
  
  /**
   * @return true if the Unit of Work tracking is enabled.
   */
  boolean isTransactionTrackerEnabled();
    
  /**
   * Is the instance being monitored partitioned or not?
   * @return true if the database instance is partitioned, false if it is not.
   */
  boolean isDPFBeingMonitored();
  
  /**
   * Register an additional AWA buffer.
   * The buffers are merged to generate the {@link AWASqlStatementMetrics}.
   * @param cmxBuffer
   */
  void registerCmxBuffering(CmxBuffer cmxBuffer);
  
  /**
   * The variant without an argument pairs with deregisterCmxBuffering(), which removes the buffer
   * from the main pool.
   */
  void registerCmxBuffering();
  
  /**
   * Deregister an additional AWA buffer.
   * The buffers are merged to generate the {@link AWASqlStatementMetrics}.
   * @param cmxBuffer
   */
  void deregisterCmxBuffering(CmxBuffer cmxBuffer);
  
  /**
   * Deregister the AWA buffer from the main pool.
   */
  void deregisterCmxBuffering();
  
  /**
   * Register an additional Unit of Work buffer.
   * @param txtBuffer
   */
  void registerTxTBuffering(UoWBuffer txtBuffer);
  
  /**
   * Deregister an additional Unit of Work buffer.
   * @param txtBuffer
   */
  void deregisterTxTBuffering(UoWBuffer txtBuffer);
}
