package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;

import java.util.Calendar;

/**
 * Callbacks for loading the history TOC. The consumer supplies the store and an age limit, and is
 * told when loading starts and stops, about errors, and the loaded counters.
 */
public interface HistoryTOCConsumer {

  /**
   * Retrieves the Snapshot Store for the history TOC
   */
  public SnapshotStore getSnapshotStore();

  /**
   * Retrieves the age limit for the history TOC.
   */
  public Calendar getMinimumTOCAge();

  /**
   * Updates the history TOC
   */
  public void historyTOCUpdated(TODCounter[] counters);

  /**
   * Indicates, that when loading the TOC one error has occurred.
   */
  public void errorHappened(Throwable t);

  /**
   * indicates the beginning of retrieving the history TOC
   */
  public void startToUpdate();

  /**
   * indicates the end of retrieving the history TOC
   */
  public void stopToUpdate();


}

//end of file
