package com.ibm.db2pm.pwh.framework.control.facade;

import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEventId;

import java.io.File;

/**
 * Event sent by the process execution dispatchers.
 * @see PWHFacade
 */
public class ProcessExecutionEvent extends TransactionEvent implements TransactionEventId {
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  protected PWHProcessStatus   processStatus = null;
  /**
   * filePath and processStatus stay null unless their setters are called.
   */
  protected File filePath = null;


  /**
   * Constructor.
   *
   * @param source that object, which caused the event
   */
  protected ProcessExecutionEvent(Object source) {
    // Every event built this way gets event id 2001. Use the two-argument constructor for any
    // other id.
    super(source, 2001);
  }

  /**
   * Constructor.
   *
   * @param source that object, which caused the event
   * @param id the event id
   */
  protected ProcessExecutionEvent(Object source, int id) {
    super(source, id);
  }


  /**
   * Constructor.
   *
   * @param source that object, which caused the event
   * @param transaction the transaction
   * @param e the exception
   */
  public ProcessExecutionEvent(Object source, Transaction transaction, Exception e) {
    // Carries the transaction and exception. The process status and file path are not set by this
    // constructor.
    super (source, transaction, e);
  }

    public File getFilePath() {
      return filePath;
    }

    public PWHProcessStatus getProcessStatus() {
      return processStatus;
    }

  public void setFilePath(
    File filePath) {
    this.filePath = filePath;
   }
   public void setProcessStatus(PWHProcessStatus processStatus) {
      this.processStatus = processStatus;
   }
}
