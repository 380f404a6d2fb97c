/*
 * Hands a LongTermAnalysisDlg task to a SwingWorker, whose construct step creates that task's
 * TaskForParsing and returns it as the worker's value.
 */
package com.ibm.db2pm.bpa.longterm;

import com.ibm.db2pm.bpa.utils.SwingWorker;

class ParsingWorker extends SwingWorker {

  private final LongTermAnalysisDlg.LongTask task;

  // ****************************************************
  // Constructor
  // ****************************************************
  ParsingWorker( LongTermAnalysisDlg.LongTask task ) {

    this.task = task;
  }


  // *****************************************************************************************
  // Instantiation of the worker for the parsing of the BPDs
  // *****************************************************************************************
  public Object construct() {

    // The qualified new binds the TaskForParsing to this stored task instance, so it works on that
    // task's state.
    return task.new TaskForParsing();
  }

}
