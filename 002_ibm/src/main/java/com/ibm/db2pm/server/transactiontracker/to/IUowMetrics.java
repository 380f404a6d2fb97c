/*
 * Declares the metric set of one unit of work as matching get/set pairs over primitive values,
 * with no behaviour of its own. An implementation stores the values, and callers read them back
 * through the same names. Most pairs use int and eight use long. The interface fixes no units,
 * ranges, defaults or relations between values, so any such rule belongs to the implementing
 * class, including whether a total equals the sum of its parts.
 */
package com.ibm.db2pm.server.transactiontracker.to;

/**
 * Metrics of a unit of work.
 */
public interface IUowMetrics
{
  /**
   * The getter and setter of each pair share one type, so a value is read back unchanged if the
   * implementation stores it as given; nothing here rejects negative values.
   */
  int getSumWlmQueueTimeTotal();
  void setSumWlmQueueTimeTotal (int val);

  int getWlmQueueAssignmentTotal();
  void setWlmQueueAssignmentTotal (int val);

  int getAgentWaitTime();
  void setAgentWaitTime (int val);

  int getSumLockWaitTime();
  void setSumLockWaitTime (int val);

  int getSumLockWaits();
  void setSumLockWaits (int val);

  int getSumDirectReadTime();
  void setSumDirectReadTime (int val);

  int getSumDirectWriteTime();
  void setSumDirectWriteTime (int val);

  int getSumLogBufferWaitTime();
  void setSumLogBufferWaitTime (int val);

  int getNumLogBufferFull();
  void setNumLogBufferFull (int val);

  int getSumLogDiskWaitTime();
  void setSumLogDiskWaitTime (int val);

  int getSumTcpipRecvWaitTime();
  void setSumTcpipRecvWaitTime (int val);

  int getSumClientIdleWaitTime();
  void setSumClientIdleWaitTime (int val);

  int getSumIpcRecvWaitTime();
  void setSumIpcRecvWaitTime (int val);

  int getSumIpcSendWaitTime();
  void setSumIpcSendWaitTime (int val);

  int getSumTcpipSendWaitTime();
  void setSumTcpipSendWaitTime (int val);

  int getSumPoolWriteTime();
  void setSumPoolWriteTime (int val);

  int getSumPoolReadTime();
  void setSumPoolReadTime (int val);

  int getSumAuditFileWriteWaitTime();
  void setSumAuditFileWriteWaitTime (int val);

  int getSumAuditSubsystemWaitTime();
  void setSumAuditSubsystemWaitTime (int val);

  int getSumAuditSubsystemWaitsTotal();
  void setSumAuditSubsystemWaitsTotal (int val);

  int getSumDiaglogWriteWaitTime();
  void setSumDiaglogWriteWaitTime (int val);

  int getFcmRecvWaitTime();
  void setFcmRecvWaitTime (int val);

  int getFcmSendWaitTime();
  void setFcmSendWaitTime (int val);

  /**
   * Nothing in this interface derives this total from the individual wait-time pairs above, so a
   * caller that needs them to agree must set both.
   */
  int getSumTotalWaitTime();
  void setSumTotalWaitTime (int val);
  
  int getTotalRqstTime();
  void setTotalRqstTime (int val);

  int getTotalSectionSortProcTime();
  void setTotalSectionSortProcTime (int val);

  int getSumTotalSortTime();
  void setSumTotalSortTime (int val);

  /**
   * Row counts are int, so each tops out at 2,147,483,647. Passing a larger long needs a narrowing
   * cast, and Java's (int) cast wraps, turning 2,147,483,648L into -2,147,483,648.
   */
  int getRowsRead();
  void setRowsRead (int val);

  int getRowsModified();
  void setRowsModified (int val);

  int getPoolDataLReads();
  void setPoolDataLReads (int val);

  int getPoolIndexLReads();
  void setPoolIndexLReads (int val);

  int getPoolTempDataLReads();
  void setPoolTempDataLReads (int val);

  int getPoolTempIndexLReads();
  void setPoolTempIndexLReads (int val);

  int getPoolXdaLReads();
  void setPoolXdaLReads (int val);

  int getPoolTempXdaLReads();
  void setPoolTempXdaLReads (int val);

  /**
   * CPU time is the only time sum declared long; every other time pair in this interface is int.
   */
  long getSumTotalCpuTime();
  void setSumTotalCpuTime (long val);

  int getActCompletedTotal();
  void setActCompletedTotal (int val);

  /**
   * The six physical-read pairs cover the same pool kinds as the six logical-read pairs above, but
   * in a different order, so any mapping between them must go by name, not position.
   */
  int getPoolDataPReads();
  void setPoolDataPReads (int val);

  int getPoolTempDataPReads();
  void setPoolTempDataPReads (int val);

  int getPoolXdaPReads();
  void setPoolXdaPReads (int val);

  int getPoolTempXdaPReads();
  void setPoolTempXdaPReads (int val);

  int getPoolIndexPReads();
  void setPoolIndexPReads (int val);

  int getPoolTempIndexPReads();
  void setPoolTempIndexPReads (int val);

  /**
   * Writes have three pairs (data, XDA, index); there is no temporary-pool write pair.
   */
  int getPoolDataWrites();
  void setPoolDataWrites (int val);

  int getPoolXdaWrites();
  void setPoolXdaWrites (int val);

  int getPoolIndexWrites();
  void setPoolIndexWrites (int val);

  int getDirectReads();
  void setDirectReads (int val);

  int getDirectWrites();
  void setDirectWrites (int val);

  int getSumNumberOfRowsReturned();
  void setSumNumberOfRowsReturned (int val);

  int getDeadlocks();
  void setDeadlocks (int val);

  int getLockTimeouts();
  void setLockTimeouts (int val);

  int getLockEscals();
  void setLockEscals (int val);

  /**
   * This pair and the five after it carry communication volumes as long, so volumes beyond the int
   * range fit without a cast.
   */
  long getFcmSendVolume();
  void setFcmSendVolume (long val);

  long getFcmReceivedVolume();
  void setFcmReceivedVolume (long val);

  long getTcpipSendVolume();
  void setTcpipSendVolume (long val);

  long getTcpipRecvVolume();
  void setTcpipRecvVolume (long val);

  long getIpcSendVolume();
  void setIpcSendVolume (long val);

  long getIpcRecvVolume();
  void setIpcRecvVolume (long val);

  int getPostThresholdSorts();
  void setPostThresholdSorts (int val);

  int getPostShrthresholdSorts();
  void setPostShrthresholdSorts (int val);

  int getSortOverflows();
  void setSortOverflows (int val);

  int getActRejectedTotal();
  void setActRejectedTotal (int val);

  int getActAbortedTotal();
  void setActAbortedTotal (int val);

  int getTotalSorts();
  void setTotalSorts (int val);

  int getTotalRoutineTime();
  void setTotalRoutineTime (int val);

  int getTotalCompileProcTime();
  void setTotalCompileProcTime (int val);

  int getTotalCompileTime();
  void setTotalCompileTime (int val);

  int getTotalCompilations();
  void setTotalCompilations (int val);

  int getTotaImplicitCompileProcTime();
  void setTotaImplicitCompileProcTime (int val);

  int getTotalImpliciteCompileTime();
  void setTotalImpliciteCompileTime (int val);

  int getTotalImplictCompilations();
  void setTotalImplictCompilations (int val);

  int getTotalRunstatsProcTime();
  void setTotalRunstatsProcTime (int val);

  int getTotalRunstatsTime();
  void setTotalRunstatsTime (int val);

  int getTotalRunstats();
  void setTotalRunstats (int val);

  int getTotalReorgProcTime();
  void setTotalReorgProcTime (int val);

  int getTotalReorgTime();
  void setTotalReorgTime (int val);

  int getTotalReorgs();
  void setTotalReorgs (int val);

  int getTotalLoadProcTime();
  void setTotalLoadProcTime (int val);

  int getTotalLoadTime();
  void setTotalLoadTime (int val);

  int getTotalLoads();
  void setTotalLoads (int val);

  int getTotalSectionProcTime();
  void setTotalSectionProcTime (int val);

  int getTotalCommitProcTime();
  void setTotalCommitProcTime (int val);

  int getTotalAppCommits();
  void setTotalAppCommits (int val);

  int getTotalRollbackProcTime();
  void setTotalRollbackProcTime (int val);

  int getTotalAppRollbacks();
  void setTotalAppRollbacks (int val);

  int getTotalRtnUserCodeProcTime();
  void setTotalRtnUserCodeProcTime (int val);

  int getNumThreshViolations();
  void setNumThreshViolations (int val);

  int getLwThreshExceeded();
  void setLwThreshExceeded (int val);

  int getTotalRoutineInvocations();
  void setTotalRoutineInvocations (int val);

  int getIntCommits();
  void setIntCommits (int val);

  int getIntRollbacks();
  void setIntRollbacks (int val);

  int getPkgCacheInserts();
  void setPkgCacheInserts (int val);

  int getPkgCacheLookups();
  void setPkgCacheLookups (int val);

  /**
   * Log space used is the eighth and last long pair; its setter takes long, so large log usage
   * needs no narrowing.
   */
  long getUowLogSpaceUsed();
  void setUowLogSpaceUsed (long val);


} // IUowMetrics
