package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;

import java.util.Calendar;

/**
 * Only getSnapshotStore must be implemented. The notifications do nothing by default, so
 * subclasses override just the callbacks they need.
 */
public abstract class HistoryTOCConsumerAdapter implements HistoryTOCConsumer {


  /**
   * Retrieves the Snapshot Store for the history TOC
   */
  public abstract SnapshotStore getSnapshotStore();

  /**
   * Retrieves the age limit for the history TOC; none by default.
   */
  public Calendar getMinimumTOCAge() {

    return null;

  } // getMinimumTOCAge

  /**
   * Updates the history TOC
   */
  public void historyTOCUpdated(TODCounter[] counters) {}

  /**
   * Indicates, that when loading the TOC one error has occurred.
   */
  public void errorHappened(Throwable t) {}

  /**
   * indicates the beginning of retrieving the history TOC
   */
  public void startToUpdate() {}


  /**
   * indicates the end of retrieving the history TOC
   */
  public void stopToUpdate() {}


}

//end of file
