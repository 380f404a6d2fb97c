package com.ibm.db2pm.server.transactiontracker.to;

import com.ibm.db2pm.server.dataloader.to.AccountingTO;
import com.ibm.db2pm.server.dataloader.to.ApplTypeTO;
import com.ibm.db2pm.server.dataloader.to.ApplicationTO;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.DimensionsTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.IDimensionalMember;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dataloader.to.UserTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Transfer object for one member's share of a unit of work: identity (member ID plus
 * UowIdentifier), references to dimension objects, and a flat set of metric fields that are held,
 * printed and returned as they were set. Setters store values as given, with no range or null
 * checks. Only memberID and uowIdentifier take part in equals and hashCode, so two objects with
 * different metrics but the same identity are equal.
 */
public class UowMemberTO implements TimestampedTransferObject, IDimensionalMember, IDimensionalUow, IUowMetrics {

  private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft" //$NON-NLS-1$
    + "\n5724-F89" //$NON-NLS-1$
    + "\n5724-F90" //$NON-NLS-1$
    + "\n5655-J49" //$NON-NLS-1$
    + "\n5655-J50" //$NON-NLS-1$
    + "\n5697-H82\n\n(C) Copyright Examplesoft 1985, 2009.\n";//$NON-NLS-1$
  
  /**
   * Starts at the short null constant from TransferObjectTools rather than Java's default, so
   * callers test for "not set" against that same constant. This is one of the two fields that
   * define equality and the hash code.
   */
  private short memberID = TransferObjectTools.SHORT_NULL_VALUE_FOR_PRIMITIVES;
  public short getMemberID() {
    // Returns the null constant if setMemberID was never called.
    return memberID;
  }

  
  public void setMemberID(short memberID) {
    // Changing the member ID changes equals and hashCode, so don't call this while the object sits
    // in a hash-based set or map; the entry would no longer be found.
    this.memberID = memberID;
  }

  
  /**
   * Starts at the same short null constant as memberID. isCoordMember depends on both fields, so
   * the shared default matters there.
   */
  private short coordinateMemberID = TransferObjectTools.SHORT_NULL_VALUE_FOR_PRIMITIVES;
  public short getCoordinateMemberID() {
    return coordinateMemberID;
  }

  public void setCoordinateMemberID(short coordinateMemberID) {
    this.coordinateMemberID = coordinateMemberID;
  }

  /** Identifies whether this member is the coordinating member of the UOW */
  public boolean isCoordMember() {
    // This compares the raw shorts. Both fields start at the same null constant, so an object
    // where neither ID has been set also returns true. A caller that needs a real answer must set
    // both IDs first.
    if (memberID == coordinateMemberID) {
      return true;
    }
    return false;
  }
  
  /**
   * Every metric starts at the TransferObjectTools null constant of its own type (INT or LONG),
   * not at zero. To tell "never set" from a real value, compare against that constant, not against
   * 0. No setter converts or checks values, so the null constant, negative numbers and any int
   * value pass through unchanged.
   */
  private int sumPoolReadTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumPoolWriteTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumClientIdleWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumDirectReadTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumDirectWriteTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumIpcSendWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumIpcRecvWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumLockWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumLockWaits = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumLogBufferWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumLogDiskWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumTcpipRecvWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumTcpipSendWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumWlmQueueTimeTotal = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  /**
   * Unlike the other sums this one is a long and starts at the LONG null constant. If you change
   * its type, change the initializer, getter, setter and interface signature together.
   */
  private long sumTotalCpuTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
  private int sumTotalWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumDiaglogWriteWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumAuditFileWriteWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumAuditSubsystemWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumAuditSubsystemWaitsTotal = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumTotalSortTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sumNumberOfRowsReturned = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalRqstTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalAppRqstTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalCompileProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totaImplicitCompileProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalSectionProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalRtnUserCodeProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalCommitProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalRollbackProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalRunstatsProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalReorgProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalLoadProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int fcmSendWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int fcmRecvWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int rowsRead = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalCompilations = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalImplictCompilations = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int pkgCacheLookups = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int pkgCacheInserts = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int actCompletedTotal = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int actRejectedTotal = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int actAbortedTotal = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int numThreshViolations = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int wlmQueueAssignmentTotal = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int postThresholdSorts = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int postShrthresholdSorts = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalSorts = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int sortOverflows = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalRoutineInvocations = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalRoutineTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalAppCommits = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int intCommits = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalAppRollbacks = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int intRollbacks = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  /**
   * A long, like the volume fields below, so its unset default is the LONG null constant, not the
   * INT one used by most neighbours.
   */
  private long uowLogSpaceUsed = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
  private int numLogBufferFull = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolDataPReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolTempDataPReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolIndexPReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolTempIndexPReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolXdaPReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolTempXdaPReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolDataLReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolTempDataLReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolIndexLReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolTempIndexLReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolXdaLReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolTempXdaLReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolDataWrites = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolIndexWrites = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int poolXdaWrites = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int directReads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int directWrites = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int deadlocks = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int lockTimeouts = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int lwThreshExceeded = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int lockEscals = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  /**
   * The FCM send and receive volumes are longs. Their default follows the LONG null constant; keep
   * that in step if the type changes.
   */
  private long fcmSendVolume = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
  private long fcmReceivedVolume = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
  private int totalLoadTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalReorgTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalRunstats = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalRunstatsTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalReorgs = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalLoads = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int agentWaitTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalSectionSortProcTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int rowsModified = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalCompileTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  private int totalImpliciteCompileTime = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  /**
   * The TCP/IP and IPC volumes are longs as well and default to the LONG null constant.
   */
  private long tcpipSendVolume = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
  private long tcpipRecvVolume = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
  private long ipcSendVolume = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
  private long ipcRecvVolume = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;

  /**
   * Returns the collection timestamp of the history TOC entry
   */
  public long getCollectionTimestamp(){
    // Delegates with no null check. If setHistoryToc has not been called with a non-null value,
    // this throws NullPointerException. Set the history TOC before any code asks for the timestamp
    // through TimestampedTransferObject.
    return historyToc.getCollectionTimestamp();
  }  
  
  /**
   * Source of the collection timestamp; getCollectionTimestamp depends on it being non-null.
   * toString prints it under COLLECTION_TIMESTAMP through String.valueOf, so a null here prints as
   * "null" there instead of throwing.
   */
  private HistoryTocTO historyToc;
  /**
   * @return Returns the historyToc.
   * @see com.ibm.db2pm.server.dataloader.to.HistoryTocTO
   */
  public HistoryTocTO getHistoryToc() {
    return historyToc;
  }
  /**
   * @param historyToc The historyToc to set.
   * @see com.ibm.db2pm.server.dataloader.to.HistoryTocTO
   */
  public void setHistoryToc(HistoryTocTO historyToc) {
    this.historyToc = historyToc;
  }

  /**
   * Held by reference and printed by toString. It is not part of getDimensions, equals or
   * hashCode.
   */
  private ClientContextTO clientContext;
  /**
   * @return Returns the clientContext.
   * @see com.ibm.db2pm.server.dataloader.to.ClientContextTO
   */
  public ClientContextTO getClientContext() {
    return clientContext;
  }
  /**
   * @param clientContext The clientContext to set.
   * @see com.ibm.db2pm.server.dataloader.to.ClientContextTO
   */
  public void setClientContext(ClientContextTO clientContext) {
    this.clientContext = clientContext;
  }
  
  /**
   * One of the four references passed to DimensionsTO by getDimensions. It may be null; no check
   * is made here.
   */
  private ApplicationTO application;
  public ApplicationTO getApplication() {
    return application;
  }
  public void setApplication(ApplicationTO application) {
    this.application = application;
  }

  /**
   * Also one of the four dimension references; null passes through to DimensionsTO unchanged.
   */
  private UserTO user;
  public UserTO getUser() {
    return user;
  }
  public void setUser(UserTO user) {
    this.user = user;
  }

  /**
   * Also one of the four dimension references; it is passed first to the DimensionsTO constructor.
   */
  private AccountingTO accounting;
  public AccountingTO getAccounting() {
    return accounting;
  }
  public void setAccounting(AccountingTO accounting) {
    this.accounting = accounting;
  }

  /**
   * Also one of the four dimension references; null passes through unchanged.
   */
  private ApplTypeTO applType;
  public ApplTypeTO getApplType() {
    return applType;
  }

  public void setApplType(ApplTypeTO applType) {
    this.applType = applType;
  }

  /**
   * Second half of the identity used by equals and hashCode. Null is allowed and treated as a
   * value of its own: two objects with null identifiers and the same member ID are equal.
   */
  private UowIdentifier uowIdentifier;
  public UowIdentifier getUowIdentifier() {
    return uowIdentifier;
  }
  public void setUowIdentifier(UowIdentifier uowIdentifier) {
    // Replacing the identifier changes equals and hashCode, so don't call this while the object is
    // a key or element in a hashed collection.
    this.uowIdentifier = uowIdentifier;
  }

  
  
  /**
   * @return Returns the sumPoolReadTime.
   */
  public int getSumPoolReadTime() {
    return sumPoolReadTime;
  }

  /**
   * @param sumPoolReadTime The sumPoolReadTime to set.
   */
  public void setSumPoolReadTime(int sumPoolReadTime) {
    this.sumPoolReadTime = sumPoolReadTime;
  }

  /**
   * @return Returns the sumPoolWriteTime.
   */
  public int getSumPoolWriteTime() {
    return sumPoolWriteTime;
  }

  /**
   * @param sumPoolWriteTime The sumPoolWriteTime to set.
   */
  public void setSumPoolWriteTime(int sumPoolWriteTime) {
    this.sumPoolWriteTime = sumPoolWriteTime;
  }

  /**
   * @return Returns the sumClientIdleWaitTime.
   */
  public int getSumClientIdleWaitTime() {
    return sumClientIdleWaitTime;
  }

  /**
   * @param sumClientIdleWaitTime The sumClientIdleWaitTime to set.
   */
  public void setSumClientIdleWaitTime(int sumClientIdleWaitTime) {
    this.sumClientIdleWaitTime = sumClientIdleWaitTime;
  }

  /**
   * @return Returns the sumDirectReadTime.
   */
  public int getSumDirectReadTime() {
    return sumDirectReadTime;
  }

  /**
   * @param sumDirectReadTime The sumDirectReadTime to set.
   */
  public void setSumDirectReadTime(int sumDirectReadTime) {
    this.sumDirectReadTime = sumDirectReadTime;
  }

  /**
   * @return Returns the sumDirectWriteTime.
   */
  public int getSumDirectWriteTime() {
    return sumDirectWriteTime;
  }

  /**
   * @param sumDirectWriteTime The sumDirectWriteTime to set.
   */
  public void setSumDirectWriteTime(int sumDirectWriteTime) {
    this.sumDirectWriteTime = sumDirectWriteTime;
  }

  /**
   * @return Returns the sumIpcSendWaitTime.
   */
  public int getSumIpcSendWaitTime() {
    return sumIpcSendWaitTime;
  }

  /**
   * @param sumIpcSendWaitTime The sumIpcSendWaitTime to set.
   */
  public void setSumIpcSendWaitTime(int sumIpcSendWaitTime) {
    this.sumIpcSendWaitTime = sumIpcSendWaitTime;
  }

  /**
   * @return Returns the sumIpcRecvWaitTime.
   */
  public int getSumIpcRecvWaitTime() {
    return sumIpcRecvWaitTime;
  }

  /**
   * @param sumIpcRecvWaitTime The sumIpcRecvWaitTime to set.
   */
  public void setSumIpcRecvWaitTime(int sumIpcRecvWaitTime) {
    this.sumIpcRecvWaitTime = sumIpcRecvWaitTime;
  }

  /**
   * @return Returns the sumLockWaitTime.
   */
  public int getSumLockWaitTime() {
    return sumLockWaitTime;
  }

  /**
   * @param sumLockWaitTime The sumLockWaitTime to set.
   */
  public void setSumLockWaitTime(int sumLockWaitTime) {
    this.sumLockWaitTime = sumLockWaitTime;
  }

  /**
   * @return Returns the sumLockWaits.
   */
  public int getSumLockWaits() {
    return sumLockWaits;
  }

  /**
   * @param sumLockWaits The sumLockWaits to set.
   */
  public void setSumLockWaits(int sumLockWaits) {
    this.sumLockWaits = sumLockWaits;
  }

  /**
   * @return Returns the sumLogBufferWaitTime.
   */
  public int getSumLogBufferWaitTime() {
    return sumLogBufferWaitTime;
  }

  /**
   * @param sumLogBufferWaitTime The sumLogBufferWaitTime to set.
   */
  public void setSumLogBufferWaitTime(int sumLogBufferWaitTime) {
    this.sumLogBufferWaitTime = sumLogBufferWaitTime;
  }

  /**
   * @return Returns the sumLogDiskWaitTime.
   */
  public int getSumLogDiskWaitTime() {
    return sumLogDiskWaitTime;
  }

  /**
   * @param sumLogDiskWaitTime The sumLogDiskWaitTime to set.
   */
  public void setSumLogDiskWaitTime(int sumLogDiskWaitTime) {
    this.sumLogDiskWaitTime = sumLogDiskWaitTime;
  }

  /**
   * @return Returns the sumTcpipRecvWaitTime.
   */
  public int getSumTcpipRecvWaitTime() {
    return sumTcpipRecvWaitTime;
  }

  /**
   * @param sumTcpipRecvWaitTime The sumTcpipRecvWaitTime to set.
   */
  public void setSumTcpipRecvWaitTime(int sumTcpipRecvWaitTime) {
    this.sumTcpipRecvWaitTime = sumTcpipRecvWaitTime;
  }

  /**
   * @return Returns the sumTcpipSendWaitTime.
   */
  public int getSumTcpipSendWaitTime() {
    return sumTcpipSendWaitTime;
  }

  /**
   * @param sumTcpipSendWaitTime The sumTcpipSendWaitTime to set.
   */
  public void setSumTcpipSendWaitTime(int sumTcpipSendWaitTime) {
    this.sumTcpipSendWaitTime = sumTcpipSendWaitTime;
  }

  /**
   * @return Returns the sumWlmQueueTimeTotal.
   */
  public int getSumWlmQueueTimeTotal() {
    return sumWlmQueueTimeTotal;
  }

  /**
   * @param sumWlmQueueTimeTotal The sumWlmQueueTimeTotal to set.
   */
  public void setSumWlmQueueTimeTotal(int sumWlmQueueTimeTotal) {
    this.sumWlmQueueTimeTotal = sumWlmQueueTimeTotal;
  }

  /**
   * @return Returns the sumTotalCpuTime.
   */
  public long getSumTotalCpuTime() {
    return sumTotalCpuTime;
  }

  /**
   * @param sumTotalCpuTime The sumTotalCpuTime to set.
   */
  public void setSumTotalCpuTime(long sumTotalCpuTime) {
    // Takes a long. The stored value is returned unchanged, including the LONG null constant if a
    // caller passes it back in.
    this.sumTotalCpuTime = sumTotalCpuTime;
  }

	/**
	 * @return Returns the sumTotalWaitTime.
	 */
	public int getSumTotalWaitTime() {
		return sumTotalWaitTime;
	}
	/**
	 * @param sumTotalWaitTime The sumTotalWaitTime to set.
	 */
	public void setSumTotalWaitTime(int sumTotalWaitTime) {
		this.sumTotalWaitTime = sumTotalWaitTime;
	}

	/**
	 * @return Returns the sumDiaglogWriteWaitTime.
	 */
	public int getSumDiaglogWriteWaitTime() {
		return sumDiaglogWriteWaitTime;
	}
	/**
	 * @param sumDiaglogWriteWaitTime The sumDiaglogWriteWaitTime to set.
	 */
	public void setSumDiaglogWriteWaitTime(int sumDiaglogWriteWaitTime) {
		this.sumDiaglogWriteWaitTime = sumDiaglogWriteWaitTime;
	}

  /**
   * @return Returns the sumAuditFileWriteWaitTime.
   */
  public int getSumAuditFileWriteWaitTime() {
    return sumAuditFileWriteWaitTime;
  }
  /**
   * @param sumAuditFileWriteWaitTime The sumAuditFileWriteWaitTime to set.
   */
  public void setSumAuditFileWriteWaitTime(int sumAuditFileWriteWaitTime) {
    this.sumAuditFileWriteWaitTime = sumAuditFileWriteWaitTime;
  }

  /**
   * @return Returns the sumAuditSubsystemWaitTime.
   */
  public int getSumAuditSubsystemWaitTime() {
    return sumAuditSubsystemWaitTime;
  }
  /**
   * @param sumAuditSubsystemWaitTime The sumAuditSubsystemWaitTime to set.
   */
  public void setSumAuditSubsystemWaitTime(int sumAuditSubsystemWaitTime) {
    this.sumAuditSubsystemWaitTime = sumAuditSubsystemWaitTime;
  }

  /**
   * @return Returns the sumAuditSubsystemWaitsTotal.
   */
  public int getSumAuditSubsystemWaitsTotal() {
    return sumAuditSubsystemWaitsTotal;
  }
  /**
   * @param sumAuditSubsystemWaitsTotal The sumAuditSubsystemWaitsTotal to set.
   */
  public void setSumAuditSubsystemWaitsTotal(int sumAuditSubsystemWaitsTotal) {
    this.sumAuditSubsystemWaitsTotal = sumAuditSubsystemWaitsTotal;
  }

  /**
   * @return Returns the sumTotalSortTime.
   */
  public int getSumTotalSortTime() {
    return sumTotalSortTime;
  }
  /**
   * @param sumTotalSortTime The sumTotalSortTime to set.
   */
  public void setSumTotalSortTime(int sumTotalSortTime) {
    this.sumTotalSortTime = sumTotalSortTime;
  }

  /**
   * @return Returns the sumNumberOfRowsReturned.
   */
  public int getSumNumberOfRowsReturned() {
    return sumNumberOfRowsReturned;
  }
  /**
   * @param sumNumberOfRowsReturned The sumNumberOfRowsReturned to set.
   */
  public void setSumNumberOfRowsReturned(int sumNumberOfRowsReturned) {
    this.sumNumberOfRowsReturned = sumNumberOfRowsReturned;
  }


	/**
	 * @param totalRqstTime The totalRqstTime to set.
	 */
	public void setTotalRqstTime(int totalRqstTime) {
		// Setter placed before its getter, unlike the surrounding pairs. It stores the value with
		// no conversion.
		this.totalRqstTime = totalRqstTime;
	}

	/**
	 * @return Returns the totalRqstTime.
	 */
	public int getTotalRqstTime() {
		return totalRqstTime;
	}

	/**
	 * @return Returns the totalAppRqstTime.
	 */
	public int getTotalAppRqstTime() {
		return totalAppRqstTime;
	}
	/**
	 * @param totalAppRqstTime The totalAppRqstTime to set.
	 */
	public void setTotalAppRqstTime(int totalAppRqstTime) {
		this.totalAppRqstTime = totalAppRqstTime;
	}
 
	/**
	 * @return Returns the totalCompileProcTime.
	 */
	public int getTotalCompileProcTime() {
		return totalCompileProcTime;
	}
	/**
	 * @param totalCompileProcTime The totalCompileProcTime to set.
	 */
	public void setTotalCompileProcTime(int totalCompileProcTime) {
		this.totalCompileProcTime = totalCompileProcTime;
	}

	/**
	 * @return Returns the totaImplicitCompileProcTime.
	 */
	public int getTotaImplicitCompileProcTime() {
		return totaImplicitCompileProcTime;
	}
	/**
	 * @param totaImplicitCompileProcTime The totaImplicitCompileProcTime to set.
	 */
	public void setTotaImplicitCompileProcTime(int totaImplicitCompileProcTime) {
		this.totaImplicitCompileProcTime = totaImplicitCompileProcTime;
	}

	/**
	 * @return Returns the totalSectionProcTime.
	 */
	public int getTotalSectionProcTime() {
		return totalSectionProcTime;
	}
	/**
	 * @param totalSectionProcTime The totalSectionProcTime to set.
	 */
	public void setTotalSectionProcTime(int totalSectionProcTime) {
		this.totalSectionProcTime = totalSectionProcTime;
	}

	/**
	 * @return Returns the totalRtnUserCodeProcTime.
	 */
	public int getTotalRtnUserCodeProcTime() {
		return totalRtnUserCodeProcTime;
	}
	/**
	 * @param totalRtnUserCodeProcTime The totalRtnUserCodeProcTime to set.
	 */
	public void setTotalRtnUserCodeProcTime(int totalRtnUserCodeProcTime) {
		this.totalRtnUserCodeProcTime = totalRtnUserCodeProcTime;
	}

	/**
	 * @return Returns the totalCommitProcTime.
	 */
	public int getTotalCommitProcTime() {
		return totalCommitProcTime;
	}
	/**
	 * @param totalCommitProcTime The totalCommitProcTime to set.
	 */
	public void setTotalCommitProcTime(int totalCommitProcTime) {
		this.totalCommitProcTime = totalCommitProcTime;
	}
	
	/**
	 * @return Returns the totalRollbackProcTime.
	 */
	public int getTotalRollbackProcTime() {
		return totalRollbackProcTime;
	}
	/**
	 * @param totalRollbackProcTime The totalRollbackProcTime to set.
	 */
	public void setTotalRollbackProcTime(int totalRollbackProcTime) {
		this.totalRollbackProcTime = totalRollbackProcTime;
	}

	/**
	 * @return Returns the totalRunstatsProcTime.
	 */
	public int getTotalRunstatsProcTime() {
		return totalRunstatsProcTime;
	}
	/**
	 * @param totalRunstatsProcTime The totalRunstatsProcTime to set.
	 */
	public void setTotalRunstatsProcTime(int totalRunstatsProcTime) {
		this.totalRunstatsProcTime = totalRunstatsProcTime;
	}

	/**
	 * @return Returns the totalReorgProcTime.
	 */
	public int getTotalReorgProcTime() {
		return totalReorgProcTime;
	}
	/**
	 * @param totalReorgProcTime The totalReorgProcTime to set.
	 */
	public void setTotalReorgProcTime(int totalReorgProcTime) {
		this.totalReorgProcTime = totalReorgProcTime;
	}

	/**
	 * @return Returns the totalLoadProcTime.
	 */
	public int getTotalLoadProcTime() {
		return totalLoadProcTime;
	}
	/**
	 * @param totalLoadProcTime The totalLoadProcTime to set.
	 */
	public void setTotalLoadProcTime(int totalLoadProcTime) {
		this.totalLoadProcTime = totalLoadProcTime;
	}

	/**
	 * @return Returns the fcmSendWaitTime.
	 */
	public int getFcmSendWaitTime() {
		return fcmSendWaitTime;
	}
	/**
	 * @param fcmSendWaitTime The fcmSendWaitTime to set.
	 */
	public void setFcmSendWaitTime(int fcmSendWaitTime) {
		this.fcmSendWaitTime = fcmSendWaitTime;
	}

	/**
	 * @return Returns the fcmRecvWaitTime.
	 */
	public int getFcmRecvWaitTime() {
		return fcmRecvWaitTime;
	}
	/**
	 * @param fcmRecvWaitTime The fcmRecvWaitTime to set.
	 */
	public void setFcmRecvWaitTime(int fcmRecvWaitTime) {
		this.fcmRecvWaitTime = fcmRecvWaitTime;
	}

	/**
	 * @return Returns the rowsRead.
	 */
	public int getRowsRead() {
		return rowsRead;
	}
	/**
	 * @param rowsRead The rowsRead to set.
	 */
	public void setRowsRead(int rowsRead) {
		this.rowsRead = rowsRead;
	}

	/**
	 * @return Returns the totalCompilations.
	 */
	public int getTotalCompilations() {
		return totalCompilations;
	}
	/**
	 * @param totalCompilations The totalCompilations to set.
	 */
	public void setTotalCompilations(int totalCompilations) {
		this.totalCompilations = totalCompilations;
	}

	/**
	 * @return Returns the totalImplictCompilations.
	 */
	public int getTotalImplictCompilations() {
		return totalImplictCompilations;
	}
	/**
	 * @param totalImplictCompilations The totalImplictCompilations to set.
	 */
	public void setTotalImplictCompilations(int totalImplictCompilations) {
		this.totalImplictCompilations = totalImplictCompilations;
	}

	/**
	 * @return Returns the pkgCacheLookups.
	 */
	public int getPkgCacheLookups() {
		return pkgCacheLookups;
	}
	/**
	 * @param pkgCacheLookups The pkgCacheLookups to set.
	 */
	public void setPkgCacheLookups(int pkgCacheLookups) {
		this.pkgCacheLookups = pkgCacheLookups;
	}

	/**
	 * @return Returns the pkgCacheInserts.
	 */
	public int getPkgCacheInserts() {
		return pkgCacheInserts;
	}
	/**
	 * @param pkgCacheInserts The pkgCacheInserts to set.
	 */
	public void setPkgCacheInserts(int pkgCacheInserts) {
		this.pkgCacheInserts = pkgCacheInserts;
	}

	/**
	 * @return Returns the actCompletedTotal.
	 */
	public int getActCompletedTotal() {
		return actCompletedTotal;
	}
	/**
	 * @param actCompletedTotal The actCompletedTotal to set.
	 */
	public void setActCompletedTotal(int actCompletedTotal) {
		this.actCompletedTotal = actCompletedTotal;
	}

	/**
	 * @return Returns the actRejectedTotal.
	 */
	public int getActRejectedTotal() {
		return actRejectedTotal;
	}
	/**
	 * @param actRejectedTotal The actRejectedTotal to set.
	 */
	public void setActRejectedTotal(int actRejectedTotal) {
		this.actRejectedTotal = actRejectedTotal;
	}

	/**
	 * @return Returns the actAbortedTotal.
	 */
	public int getActAbortedTotal() {
		return actAbortedTotal;
	}
	/**
	 * @param actAbortedTotal The actAbortedTotal to set.
	 */
	public void setActAbortedTotal(int actAbortedTotal) {
		this.actAbortedTotal = actAbortedTotal;
	}

	/**
	 * @return Returns the numThreshViolations.
	 */
	public int getNumThreshViolations() {
		return numThreshViolations;
	}
	/**
	 * @param numThreshViolations The numThreshViolations to set.
	 */
	public void setNumThreshViolations(int numThreshViolations) {
		this.numThreshViolations = numThreshViolations;
	}

	/**
	 * @return Returns the wlmQueueAssignmentTotal.
	 */
	public int getWlmQueueAssignmentTotal() {
		return wlmQueueAssignmentTotal;
	}
	/**
	 * @param wlmQueueAssignmentTotal The wlmQueueAssignmentTotal to set.
	 */
	public void setWlmQueueAssignmentTotal(int wlmQueueAssignmentTotal) {
		this.wlmQueueAssignmentTotal = wlmQueueAssignmentTotal;
	}

	/**
	 * @return Returns the postThresholdSorts.
	 */
	public int getPostThresholdSorts() {
		return postThresholdSorts;
	}
	/**
	 * @param postThresholdSorts The postThresholdSorts to set.
	 */
	public void setPostThresholdSorts(int postThresholdSorts) {
		this.postThresholdSorts = postThresholdSorts;
	}

	/**
	 * @return Returns the postShrthresholdSorts.
	 */
	public int getPostShrthresholdSorts() {
		return postShrthresholdSorts;
	}
	/**
	 * @param postShrthresholdSorts The postShrthresholdSorts to set.
	 */
	public void setPostShrthresholdSorts(int postShrthresholdSorts) {
		this.postShrthresholdSorts = postShrthresholdSorts;
	}

	/**
	 * @return Returns the totalSorts.
	 */
	public int getTotalSorts() {
		return totalSorts;
	}
	/**
	 * @param totalSorts The totalSorts to set.
	 */
	public void setTotalSorts(int totalSorts) {
		this.totalSorts = totalSorts;
	}

	/**
	 * @return Returns the sortOverflows.
	 */
	public int getSortOverflows(){
		return sortOverflows;
	}
	/**
	 * @param sortOverflows The sortOverflows to set.
	 */
	public void setSortOverflows(int sortOverflows) {
		this.sortOverflows = sortOverflows;
	}

	/**
	 * @return Returns the totalRoutineInvocations.
	 */
	public int getTotalRoutineInvocations() {
		return totalRoutineInvocations;
	}
	/**
	 * @param totalRoutineInvocations The totalRoutineInvocations to set.
	 */
	public void setTotalRoutineInvocations(int totalRoutineInvocations) {
		this.totalRoutineInvocations = totalRoutineInvocations;
	}

	/**
	 * @return Returns the totalRoutineTime.
	 */
	public int getTotalRoutineTime() {
		return totalRoutineTime;
	}
	/**
	 * @param totalRoutineTime The totalRoutineTime to set.
	 */
	public void setTotalRoutineTime(int totalRoutineTime) {
		this.totalRoutineTime = totalRoutineTime;
	}
    
	/**
	 * @return Returns the totalAppCommits.
	 */
	public int getTotalAppCommits() {
		return totalAppCommits;
	}
	/**
	 * @param totalAppCommits The totalAppCommits to set.
	 */
	public void setTotalAppCommits(int totalAppCommits) {
		this.totalAppCommits = totalAppCommits;
	}

	/**
	 * @return Returns the intCommits.
	 */
	public int getIntCommits() {
		return intCommits;
	}
	/**
	 * @param intCommits The intCommits to set.
	 */
	public void setIntCommits(int intCommits) {
		this.intCommits = intCommits;
	}

	/**
	 * @return Returns the totalAppRollbacks.
	 */
	public int getTotalAppRollbacks() {
		return totalAppRollbacks;
	}
	/**
	 * @param totalAppRollbacks The totalAppRollbacks to set.
	 */
	public void setTotalAppRollbacks(int totalAppRollbacks) {
		this.totalAppRollbacks = totalAppRollbacks;
	}

	/**
	 * @return Returns the intRollbacks.
	 */
	public int getIntRollbacks() {
		return intRollbacks;
	}
	/**
	 * @param intRollbacks The intRollbacks to set.
	 */
	public void setIntRollbacks(int intRollbacks) {
		this.intRollbacks = intRollbacks;
	}

	/**
	 * @return Returns the uowLogSpaceUsed.
	 */
	public long getUowLogSpaceUsed() {
		return uowLogSpaceUsed;
	}
	/**
	 * @param uowLogSpaceUsed The uowLogSpaceUsed to set.
	 */
	public void setUowLogSpaceUsed(long uowLogSpaceUsed) {
		// Stored as a long with no bounds check; values beyond the int range are kept in full.
		this.uowLogSpaceUsed = uowLogSpaceUsed;
	}
    
	/**
	 * @return Returns the numLogBufferFull.
	 */
	public int getNumLogBufferFull() {
		return numLogBufferFull;
	}
	/**
	 * @param numLogBufferFull The numLogBufferFull to set.
	 */
	public void setNumLogBufferFull(int numLogBufferFull) {
		this.numLogBufferFull = numLogBufferFull;
	}


	/**
	 * @return Returns the poolDataPReads.
	 */
	public int getPoolDataPReads() {
		return poolDataPReads;
	}
	/**
	 * @param poolDataPReads The poolDataPReads to set.
	 */
	public void setPoolDataPReads(int poolDataPReads) {
		this.poolDataPReads = poolDataPReads;
	}

	/**
	 * @return Returns the poolTempDataPReads.
	 */
	public int getPoolTempDataPReads() {
		return poolTempDataPReads;
	}
	/**
	 * @param poolTempDataPReads The poolTempDataPReads to set.
	 */
	public void setPoolTempDataPReads(int poolTempDataPReads) {
		this.poolTempDataPReads = poolTempDataPReads;
	}

	/**
	 * @return Returns the poolIndexPReads.
	 */
	public int getPoolIndexPReads() {
		return poolIndexPReads;
	}
	/**
	 * @param poolIndexPReads The poolIndexPReads to set.
	 */
	public void setPoolIndexPReads(int poolIndexPReads) {
		this.poolIndexPReads = poolIndexPReads;
	}

	/**
	 * @return Returns the poolTempIndexPReads.
	 */
	public int getPoolTempIndexPReads() {
		return poolTempIndexPReads;
	}
	/**
	 * @param poolTempIndexPReads The poolTempIndexPReads to set.
	 */
	public void setPoolTempIndexPReads(int poolTempIndexPReads) {
		this.poolTempIndexPReads = poolTempIndexPReads;
	}

	/**
	 * @return Returns the poolXdaPReads.
	 */
	public int getPoolXdaPReads() {
		return poolXdaPReads;
	}
	/**
	 * @param poolXdaPReads The poolXdaPReads to set.
	 */
	public void setPoolXdaPReads(int poolXdaPReads) {
		this.poolXdaPReads = poolXdaPReads;
	}

	/**
	 * @return Returns the poolTempXdaPReads.
	 */
	public int getPoolTempXdaPReads() {
		return poolTempXdaPReads;
	}
	/**
	 * @param poolTempXdaPReads The poolTempXdaPReads to set.
	 */
	public void setPoolTempXdaPReads(int poolTempXdaPReads) {
		this.poolTempXdaPReads = poolTempXdaPReads;
	}

	/**
	 * @return Returns the poolDataLReads.
	 */
	public int getPoolDataLReads() {
		return poolDataLReads;
	}
	/**
	 * @param poolDataLReads The poolDataLReads to set.
	 */
	public void setPoolDataLReads(int poolDataLReads) {
		this.poolDataLReads = poolDataLReads;
	}

	/**
	 * @return Returns the poolTempDataLReads.
	 */
	public int getPoolTempDataLReads() {
		return poolTempDataLReads;
	}
	/**
	 * @param poolTempDataLReads The poolTempDataLReads to set.
	 */
	public void setPoolTempDataLReads(int poolTempDataLReads) {
		this.poolTempDataLReads = poolTempDataLReads;
	}

	/**
	 * @return Returns the poolIndexLReads.
	 */
	public int getPoolIndexLReads() {
		return poolIndexLReads;
	}
	/**
	 * @param poolIndexLReads The poolIndexLReads to set.
	 */
	public void setPoolIndexLReads(int poolIndexLReads) {
		this.poolIndexLReads = poolIndexLReads;
	}

	/**
	 * @return Returns the poolTempIndexLReads.
	 */
	public int getPoolTempIndexLReads() {
		return poolTempIndexLReads;
	}
	/**
	 * @param poolTempIndexLReads The poolTempIndexLReads to set.
	 */
	public void setPoolTempIndexLReads(int poolTempIndexLReads) {
		this.poolTempIndexLReads = poolTempIndexLReads;
	}

	/**
	 * @return Returns the poolXdaLReads.
	 */
	public int getPoolXdaLReads() {
		return poolXdaLReads;
	}
	/**
	 * @param poolXdaLReads The poolXdaLReads to set.
	 */
	public void setPoolXdaLReads(int poolXdaLReads) {
		this.poolXdaLReads = poolXdaLReads;
	}

	/**
	 * @return Returns the poolTempXdaLReads.
	 */
	public int getPoolTempXdaLReads() {
		return poolTempXdaLReads;
	}
	/**
	 * @param poolTempXdaLReads The poolTempXdaLReads to set.
	 */
	public void setPoolTempXdaLReads(int poolTempXdaLReads) {
		this.poolTempXdaLReads = poolTempXdaLReads;
	}

	/**
	 * @return Returns the poolDataWrites.
	 */
	public int getPoolDataWrites() {
		return poolDataWrites;
	}
	/**
	 * @param poolDataWrites The poolDataWrites to set.
	 */
	public void setPoolDataWrites(int poolDataWrites) {
		this.poolDataWrites = poolDataWrites;
	}

	/**
	 * @return Returns the poolIndexWrites.
	 */
	public int getPoolIndexWrites() {
		return poolIndexWrites;
	}
	/**
	 * @param poolIndexWrites The poolIndexWrites to set.
	 */
	public void setPoolIndexWrites(int poolIndexWrites) {
		this.poolIndexWrites = poolIndexWrites;
	}

	/**
	 * @return Returns the poolXdaWrites.
	 */
	public int getPoolXdaWrites() {
		return poolXdaWrites;
	}
	/**
	 * @param poolXdaWrites The poolXdaWrites to set.
	 */
	public void setPoolXdaWrites(int poolXdaWrites) {
		this.poolXdaWrites = poolXdaWrites;
	}

	/**
	 * @return Returns the directReads.
	 */
	public int getDirectReads() {
		return directReads;
	}
	/**
	 * @param directReads The directReads to set.
	 */
	public void setDirectReads(int directReads) {
		this.directReads = directReads;
	}

	/**
	 * @return Returns the directWrites.
	 */
	public int getDirectWrites() {
		return directWrites;
	}
	/**
	 * @param directWrites The directWrites to set.
	 */
	public void setDirectWrites(int directWrites) {
		this.directWrites = directWrites;
	}

	/**
	 * @return Returns the deadlocks.
	 */
	public int getDeadlocks() {
		return deadlocks;
	}
	/**
	 * @param deadlocks The deadlocks to set.
	 */
	public void setDeadlocks(int deadlocks) {
		this.deadlocks = deadlocks;
	}

	/**
	 * @return Returns the lockTimeouts.
	 */
	public int getLockTimeouts() {
		return lockTimeouts;
	}
	/**
	 * @param lockTimeouts The lockTimeouts to set.
	 */
	public void setLockTimeouts(int lockTimeouts) {
		this.lockTimeouts = lockTimeouts;
	}

	/**
	 * @return Returns the lwThreshExceeded.
	 */
	public int getLwThreshExceeded() {
		return lwThreshExceeded;
	}
	/**
	 * @param lwThreshExceeded The lwThreshExceeded to set.
	 */
	public void setLwThreshExceeded(int lwThreshExceeded) {
		this.lwThreshExceeded = lwThreshExceeded;
	}

	/**
	 * @return Returns the lockEscals.
	 */
	public int getLockEscals() {
		return lockEscals;
	}
	/**
	 * @param lockEscals The lockEscals to set.
	 */
	public void setLockEscals(int lockEscals) {
		this.lockEscals = lockEscals;
	}

	/**
	 * @return Returns the fcmSendVolume.
	 */
	public long getFcmSendVolume() {
		return fcmSendVolume;
	}
	/**
	 * @param fcmSendVolume The fcmSendVolume to set.
	 */
	public void setFcmSendVolume(long fcmSendVolume) {
		this.fcmSendVolume = fcmSendVolume;
	}

	/**
	 * @return Returns the fcmReceivedVolume.
	 */
	public long getFcmReceivedVolume() {
		return fcmReceivedVolume;
	}
	/**
	 * @param fcmReceivedVolume The fcmReceivedVolume to set.
	 */
	public void setFcmReceivedVolume(long fcmReceivedVolume) {
		this.fcmReceivedVolume = fcmReceivedVolume;
	}

	/**
	 * @return Returns the totalLoadTime.
	 */
	public int getTotalLoadTime() {
		return totalLoadTime;
	}
	/**
	 * @param totalLoadTime The totalLoadTime to set.
	 */
	public void setTotalLoadTime(int totalLoadTime) {
		this.totalLoadTime = totalLoadTime;
	}

	/**
	 * @return Returns the totalReorgTime.
	 */
	public int getTotalReorgTime() {
		return totalReorgTime;
	}
	/**
	 * @param totalReorgTime The totalReorgTime to set.
	 */
	public void setTotalReorgTime(int totalReorgTime) {
		this.totalReorgTime = totalReorgTime;
	}

	/**
	 * @return Returns the totalRunstatsTime.
	 */
	public int getTotalRunstatsTime() {
		return totalRunstatsTime;
	}
	/**
	 * @param totalRunstatsTime The totalRunstatsTime to set.
	 */
	public void setTotalRunstatsTime(int totalRunstatsTime) {
		this.totalRunstatsTime = totalRunstatsTime;
	}

	/**
	 * @return Returns the totalRunstats.
	 */
	public int getTotalRunstats() {
		return totalRunstats;
	}
	/**
	 * @param totalRunstats The totalRunstats to set.
	 */
	public void setTotalRunstats(int totalRunstats) {
		this.totalRunstats = totalRunstats;
	}

	/**
	 * @return Returns the totalReorgs.
	 */
	public int getTotalReorgs() {
		return totalReorgs;
	}
	/**
	 * @param totalReorgs The totalReorgs to set.
	 */
	public void setTotalReorgs(int totalReorgs) {
		this.totalReorgs = totalReorgs;
	}

	/**
	 * @return Returns the totalLoads.
	 */
	public int getTotalLoads() {
		return totalLoads;
	}
	/**
	 * @param totalLoads The totalLoads to set.
	 */
	public void setTotalLoads(int totalLoads) {
		this.totalLoads = totalLoads;
	}

	/**
	 * @return Returns the agentWaitTime.
	 */
	public int getAgentWaitTime() {
		return agentWaitTime;
	}
	/**
	 * @param agentWaitTime The agentWaitTime to set.
	 */
	public void setAgentWaitTime(int agentWaitTime) {
		this.agentWaitTime = agentWaitTime;
	}

	/**
	 * @return Returns the totalSectionSortProcTime.
	 */
	public int getTotalSectionSortProcTime() {
		return totalSectionSortProcTime;
	}
	/**
	 * @param totalSectionSortProcTime The totalSectionSortProcTime to set.
	 */
	public void setTotalSectionSortProcTime(int totalSectionSortProcTime) {
		this.totalSectionSortProcTime = totalSectionSortProcTime;
	}

	/**
	 * @return Returns the rowsModified.
	 */
	public int getRowsModified() {
		return rowsModified;
	}
	/**
	 * @param rowsModified The rowsModified to set.
	 */
	public void setRowsModified(int rowsModified) {
		this.rowsModified = rowsModified;
	}

	/**
	 * @return Returns the totalCompileTime.
	 */
	public int getTotalCompileTime()  {
		return totalCompileTime;
	}
	/**
	 * @param totalCompileTime The totalCompileTime to set.
	 */
	public void setTotalCompileTime(int totalCompileTime) {
		this.totalCompileTime = totalCompileTime;
	}

	/**
	 * @return Returns the totalImpliciteCompileTime.
	 */
	public int getTotalImpliciteCompileTime() {
		return totalImpliciteCompileTime;
	}
	/**
	 * @param totalImpliciteCompileTime The totalImpliciteCompileTime to set.
	 */
	public void setTotalImpliciteCompileTime(int totalImpliciteCompileTime) {
		this.totalImpliciteCompileTime = totalImpliciteCompileTime;
	}

	/**
	 * @return Returns the tcpipSendVolume.
	 */
	public long getTcpipSendVolume() {
		return tcpipSendVolume;
	}
	/**
	 * @param tcpipSendVolume The tcpipSendVolume to set.
	 */
	public void setTcpipSendVolume(long tcpipSendVolume) {
		this.tcpipSendVolume = tcpipSendVolume;
	}

	/**
	 * @return Returns the tcpipRecvVolume.
	 */
	public long getTcpipRecvVolume() {
		return tcpipRecvVolume;
	}
	/**
	 * @param tcpipRecvVolume The tcpipRecvVolume to set.
	 */
	public void setTcpipRecvVolume(long tcpipRecvVolume) {
		this.tcpipRecvVolume = tcpipRecvVolume;
	}

	/**
	 * @return Returns the ipcSendVolume.
	 */
	public long getIpcSendVolume() {
		return ipcSendVolume;
	}
	/**
	 * @param ipcSendVolume The ipcSendVolume to set.
	 */
	public void setIpcSendVolume(long ipcSendVolume) {
		this.ipcSendVolume = ipcSendVolume;
	}
	
	/**
	 * @return Returns the ipcRecvVolume.
	 */
	public long getIpcRecvVolume() {
		return ipcRecvVolume;
	}
	/**
	 * @param ipcRecvVolume The ipcRecvVolume to set.
	 */
	public void setIpcRecvVolume(long ipcRecvVolume) {
		this.ipcRecvVolume = ipcRecvVolume;
	}

	/**
	 * Leaves every field unchanged and never uses the tracer. Callers of truncate through
	 * TimestampedTransferObject get the object back exactly as it was.
	 */
	public void truncate(ITracer tracer){
  }
  
  
  

  public DimensionsTO getDimensions() {
    // Builds a new DimensionsTO on every call from the four references as they are at that moment.
    // Later setter calls do not update an instance returned earlier. The argument order
    // (accounting, application, applType, user) must match the DimensionsTO constructor. Any of
    // the four may be null here.
    return new DimensionsTO(accounting, application, applType, user);
  }
 
  
  public String toString() {

    // Every reference field goes through String.valueOf, so this never dereferences a null field
    // and works on a partly filled object. Metric fields print their raw stored value, which is
    // the null constant for anything never set.
    final StringBuilder sb = new StringBuilder();
    sb.append("UowMemberTO: ");
    // Prints the whole history TOC object, not the long from getCollectionTimestamp, so this line
    // works even when historyToc is null.
    sb.append("COLLECTION_TIMESTAMP=").append(String.valueOf(historyToc));
    sb.append(", CLIENT_CONTEXT=[").append(String.valueOf(clientContext)).append("]");
    sb.append(", USERID=[").append(String.valueOf(user)).append("]");
    sb.append(", ACCOUNTING=[").append(String.valueOf(accounting)).append("]");
    sb.append(", APPL_TYPE=[").append(String.valueOf(applType)).append("]");
    sb.append(", APPLICATION=[").append(String.valueOf(application)).append("]");
    sb.append(", UOW_IDENTIFIER=[").append(String.valueOf(uowIdentifier)).append("]");
    sb.append(", MEMBER_ID=").append(String.valueOf(memberID)).append("]");
    
    // From here on the metrics are printed in a fixed order that does not follow field declaration
    // order. Anything parsing this text relies on the labels, not on positions.
    sb.append(", SUM_POOL_READ_TIME=").append(String.valueOf(sumPoolReadTime));
    sb.append(", SUM_POOL_WRITE_TIME=").append(String.valueOf(sumPoolWriteTime));
    sb.append(", SUM_CLIENT_IDLE_WAIT_TIME=").append(String.valueOf(sumClientIdleWaitTime));
    sb.append(", SUM_DIRECT_READ_TIME=").append(String.valueOf(sumDirectReadTime));
    sb.append(", SUM_DIRECT_WRITE_TIME=").append(String.valueOf(sumDirectWriteTime));
    sb.append(", SUM_IPC_SEND_WAIT_TIME=").append(String.valueOf(sumIpcSendWaitTime));
    sb.append(", SUM_IPC_RECV_WAIT_TIME=").append(String.valueOf(sumIpcRecvWaitTime));
    sb.append(", SUM_LOCK_WAIT_TIME=").append(String.valueOf(sumLockWaitTime));
    sb.append(", SUM_LOCK_WAITS=").append(String.valueOf(sumLockWaits));
    sb.append(", SUM_LOG_BUFFER_WAIT_TIME=").append(String.valueOf(sumLogBufferWaitTime));
    sb.append(", SUM_LOG_DISK_WAIT_TIME=").append(String.valueOf(sumLogDiskWaitTime));
    sb.append(", SUM_TCPIP_RECV_WAIT_TIME=").append(String.valueOf(sumTcpipRecvWaitTime));
    sb.append(", SUM_TCPIP_SEND_WAIT_TIME=").append(String.valueOf(sumTcpipSendWaitTime));
    sb.append(", SUM_WLM_QUEUE_TIME_TOTAL=").append(String.valueOf(sumWlmQueueTimeTotal));
    sb.append(", SUM_TOTAL_CPU_TIME=").append(String.valueOf(sumTotalCpuTime));
    sb.append(", SUM_TOTAL_WAIT_TIME=").append(String.valueOf(sumTotalWaitTime));
    sb.append(", SUM_DIAGLOG_WRITE_WAIT_TIME=").append(String.valueOf(sumDiaglogWriteWaitTime));
    sb.append(", SUM_AUDIT_FILE_WRITE_WAIT_TIME=").append(String.valueOf(sumAuditFileWriteWaitTime));
    sb.append(", SUM_AUDIT_SUBSYSTEM_WAIT_TIME=").append(String.valueOf(sumAuditSubsystemWaitTime));
    sb.append(", SUM_AUDIT_SUBSYSTEM_WAITS_TOTAL=").append(String.valueOf(sumAuditSubsystemWaitsTotal));
    sb.append(", SUM_TOTAL_SORT_TIME=").append(String.valueOf(sumTotalSortTime));
    sb.append(", SUM_NUMBER_OF_ROWS_RETURNED=").append(String.valueOf(sumNumberOfRowsReturned));
    
    sb.append(", TOTAL_COMPILE_PROC_TIME=").append(String.valueOf(totalCompileProcTime));
    sb.append(", TOTAL_IMPLICIT_COMPILE_PROC_TIME=").append(String.valueOf(totaImplicitCompileProcTime));
    sb.append(", TOTAL_SECTION_PROC_TIME=").append(String.valueOf(totalSectionProcTime));
    sb.append(", TOTAL_RTN_USER_CODE_PROC_TIME=").append(String.valueOf(totalRtnUserCodeProcTime));
    sb.append(", TOTAL_COMMIT_PROC_TIME=").append(String.valueOf(totalCommitProcTime));
    sb.append(", TOTAL_ROLLBACK_PROC_TIME=").append(String.valueOf(totalRollbackProcTime));
    sb.append(", TOTAL_RUNSTATS_PROC_TIME=").append(String.valueOf(totalRunstatsProcTime));
    sb.append(", TOTAL_REORG_PROC_TIME=").append(String.valueOf(totalReorgProcTime));
    sb.append(", TOTAL_LOAD_PROC_TIME=").append(String.valueOf(totalLoadProcTime));
    sb.append(", FCM_SEND_WAIT_TIME=").append(String.valueOf(fcmSendWaitTime));
    sb.append(", FCM_RECV_WAIT_TIME=").append(String.valueOf(fcmRecvWaitTime));
    // TOTAL_RQST_TIME and TOTAL_APP_RQST_TIME appear after the FCM wait times here, although their
    // fields are declared earlier.
    sb.append(", TOTAL_RQST_TIME=").append(String.valueOf(totalRqstTime));
    sb.append(", TOTAL_APP_RQST_TIME=").append(String.valueOf(totalAppRqstTime));
    sb.append(", ROWS_READ=").append(String.valueOf(rowsRead));
    sb.append(", TOTAL_COMPILATIONS=").append(String.valueOf(totalCompilations));
    sb.append(", TOTAL_IMPLICT=").append(String.valueOf(totalImplictCompilations));
    sb.append(", PKG_CACHE_LOOKUPS=").append(String.valueOf(pkgCacheLookups));
    sb.append(", PKG_CACHE_INSERTS=").append(String.valueOf(pkgCacheInserts));
    sb.append(", ACT_COMPLETED_TOTAL=").append(String.valueOf(actCompletedTotal));
    sb.append(", ACT_REJECTED_TOTAL=").append(String.valueOf(actRejectedTotal));
    sb.append(", ACT_ABORTED_TOTAL=").append(String.valueOf(actAbortedTotal));
    sb.append(", NUM_THRES_VIOLATIONS=").append(String.valueOf(numThreshViolations));
    sb.append(", WLM_QUEUE_ASSIGNMENT_TOTAL=").append(String.valueOf(wlmQueueAssignmentTotal));
    sb.append(", POST_TRESHOLD_SORTS=").append(String.valueOf(postThresholdSorts));
    sb.append(", POST_SHRTHRESHOLD_SORTS=").append(String.valueOf(postShrthresholdSorts));
    sb.append(", TOTAL_SORTS=").append(String.valueOf(totalSorts));
    sb.append(", SORT_OVERFLOWS=").append(String.valueOf(sortOverflows));
    sb.append(", TOTAL_ROUTINE_INVOCATIONS=").append(String.valueOf(totalRoutineInvocations));
    sb.append(", TOTAL_ROUTINE_TIME=").append(String.valueOf(totalRoutineTime));
    sb.append(", TOTAL_APP_COMMITS=").append(String.valueOf(totalAppCommits));
    sb.append(", INT_COMMITS=").append(String.valueOf(intCommits));
    sb.append(", TOTAL_APP_ROLLBACKS=").append(String.valueOf(totalAppRollbacks));
    sb.append(", INT_ROLLBACKS=").append(String.valueOf(intRollbacks));
    sb.append(", UOW_LOG_SPACE_USED=").append(String.valueOf(uowLogSpaceUsed));
    sb.append(", NUM_LOG_BUFFER_FULL=").append(String.valueOf(numLogBufferFull));
    sb.append(", POOL_DATA_P_READS=").append(String.valueOf(poolDataPReads));
    sb.append(", POOL_TEMP_DATA_P_READS=").append(String.valueOf(poolTempDataPReads));
    sb.append(", POOL_INDEX_P_READS=").append(String.valueOf(poolIndexPReads));
    sb.append(", POOL_TEMP_INDEX_P_READS=").append(String.valueOf(poolTempIndexPReads));
    sb.append(", POOL_XDA_P_READS=").append(String.valueOf(poolXdaPReads));
    sb.append(", POOL_TEMP_XDA_P_READS=").append(String.valueOf(poolTempXdaPReads));
    sb.append(", POOL_DATA_READS=").append(String.valueOf(poolDataLReads));
    sb.append(", POOL_TEMP_DATA_READS=").append(String.valueOf(poolTempDataLReads));
    sb.append(", POOL_INDEX_L_READS=").append(String.valueOf(poolIndexLReads));
    sb.append(", POOL_TEMP_INDEX_L_READS=").append(String.valueOf(poolTempIndexLReads));
    sb.append(", POOL_XDA_READS=").append(String.valueOf(poolXdaLReads));
    sb.append(", POOL_TEMP_XDA_READS=").append(String.valueOf(poolTempXdaLReads));
    sb.append(", POOL_DATA_WRITES=").append(String.valueOf(poolDataWrites));
    sb.append(", POOL_INDEX_WRITES=").append(String.valueOf(poolIndexWrites));
    sb.append(", POOL_XDA_WRITES=").append(String.valueOf(poolXdaWrites));
    sb.append(", DIRECT_READS=").append(String.valueOf(directReads));
    sb.append(", DIRECT_WRITES=").append(String.valueOf(directWrites));
    sb.append(", DEADLOCKS=").append(String.valueOf(deadlocks));
    sb.append(", LOCK_TIMEOUTS=").append(String.valueOf(lockTimeouts));
    sb.append(", LW_THRESH_EXCEEDED=").append(String.valueOf(lwThreshExceeded));
    sb.append(", LOCK_ESCALS=").append(String.valueOf(lockEscals));
    sb.append(", FCM_SEND_VOLUME=").append(String.valueOf(fcmSendVolume));
    sb.append(", FCM_RECEIVED_VOLUME=").append(String.valueOf(fcmReceivedVolume));
    sb.append(", TOTAL_LOAD_TIME=").append(String.valueOf(totalLoadTime));
    sb.append(", TOTAL_REORG_TIME=").append(String.valueOf(totalReorgTime));
    sb.append(", TOTAL_RUNSTATS_TIME=").append(String.valueOf(totalRunstatsTime));
    sb.append(", TOTAL_RUNSTATS=").append(String.valueOf(totalRunstats));
    sb.append(", TOTAL_REORGS=").append(String.valueOf(totalReorgs));
    sb.append(", TOTAL_LOADS=").append(String.valueOf(totalLoads));
    sb.append(", AGENT_WAIT_TIME=").append(String.valueOf(agentWaitTime));
    sb.append(", TOTAL_SECTION_SORT_PROC_TIME=").append(String.valueOf(totalSectionSortProcTime));
    sb.append(", ROWS_MODIFIED=").append(String.valueOf(rowsModified));
    sb.append(", TOTAL_COMPILE_TIME=").append(String.valueOf(totalCompileTime));
    sb.append(", TOTAL_IMPLICITE_COMPILE_TIME=").append(String.valueOf(totalImpliciteCompileTime));
    sb.append(", IPC_SEND_VOLUME=").append(String.valueOf(ipcSendVolume));
    sb.append(", IPC_RECV_VOLUME=").append(String.valueOf(ipcRecvVolume));
    sb.append(", TCPIP_SEND_VOLUME=").append(String.valueOf(tcpipSendVolume));
    sb.append(", TCPIP_RECV_VOLUME=").append(String.valueOf(tcpipRecvVolume));
    
    
    return sb.toString();
  }
  
  public boolean equals(Object fact){
    // Shortcut for the same instance; it also guarantees reflexivity without touching any field.
    if (fact == this) {
      return true;
    }
    // Returns false for null, because instanceof is false for null. Subclass instances are
    // accepted and compared by the same two fields.
    if (!(fact instanceof UowMemberTO)){
      return false;
    }
    UowMemberTO other = (UowMemberTO) fact;
    // Only memberID and uowIdentifier decide equality; every metric and dimension reference is
    // ignored. Keep this in step with hashCode, which uses the same two fields.
    if (memberID == other.memberID){
      // Null-safe comparison: two null identifiers count as equal. A non-null identifier is
      // compared with its own equals method.
      if (uowIdentifier == null ? other.uowIdentifier == null : uowIdentifier.equals(other.uowIdentifier)) {
        return true;
      }      
    }
    return false;
  }
  

  public int hashCode(){
    // Uses the same two fields as equals, so equal objects always get equal hashes. The short
    // memberID is widened to int and added directly, so a negative ID lowers the result. Overflow
    // wraps silently under int arithmetic. Worked example: memberID 3 with a null identifier gives
    // 31 * 7 + 3 + 0 = 220; memberID 4 gives 221.
    int hash = 7;
    hash = 31* hash + memberID +
      ((uowIdentifier == null) ? 0 : uowIdentifier.hashCode());
    return hash;
  }
}
