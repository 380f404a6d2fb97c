package com.ibm.db2pm.statistics.detail;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.awt.Container;

/**
 * Per-page hook; implementations receive the page's panel and all of its counters.
 */
public interface SubGenericProcessor {

  /**
  * The subprocessor gets called on each page creation giving the
  * processor the chance to ammend the GUI or change the data
  */
  public void pageCreated(String pageName, Container levelPanel, Counter[] allCounters);


}
