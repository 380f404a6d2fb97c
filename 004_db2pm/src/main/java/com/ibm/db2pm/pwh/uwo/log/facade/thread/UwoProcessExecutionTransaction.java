/*
 * Wraps one queued operation on a LOG_ProcessExecution model, chosen by an integer type code. A
 * caller builds one per request and fills in the step name, file type, file path or cascade flag
 * through the setters before execution, because execute reads those fields. execute performs the
 * matching model call and packs the outcome into a ProcessExecutionEvent. broadcast then routes
 * that event to the listener callback for the same type code.
 */
package com.ibm.db2pm.pwh.uwo.log.facade.thread;

import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessStatus;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionEvent;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionListener;
import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;
import com.ibm.db2pm.pwh.uwo.log.facade.model.LOG_ProcessExecution;

import java.io.File;

public class UwoProcessExecutionTransaction
  implements Transaction {

  private final static String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";

  // Process execution transaction type values
  protected static int           TRANSACTION_UNKNOWN      = 0;
  /**
   * Type codes are compared with == in execute, broadcast and toString. INIT_MODEL has a branch
   * only in execute, so it never reaches a listener callback; 0 is the default for an unset type.
   */
  public static int           TRANSACTION_GET_PROCESS_STATUS = 1;
  public static int           TRANSACTION_GET_STEP_OUTPUT = 2;
  public static int           TRANSACTION_STOP_STEP = 3;
  public static int           TRANSACTION_CANCEL_PROCESS = 4;
  public static int           TRANSACTION_DELETE_PROCESS = 5;
  public static int           TRANSACTION_INIT_MODEL = 6;

  protected LOG_ProcessExecution logProcessExecution = null;
  protected int transactionType = TRANSACTION_UNKNOWN;
  /**
   * Used only as the source of every event built in execute, so it stays null there unless
   * setExecutor ran first.
   */
  protected TransactionExecutor executor = null;
  /**
   * Read by the get-step-output and stop-step branches; the other types ignore it.
   */
  protected String stepName = null;
  protected String fileType = null;
  protected File filePath = null;
  /**
   * Read only by the delete branch; false unless setOnDeleteCascade(true) is called.
   */
  protected boolean onDeleteCascade = false;

  /**
   * Transaction constructor
   *
   * @param logProcessExecution
   * @param transactionType
   */
  public UwoProcessExecutionTransaction(LOG_ProcessExecution logProcessExecution,
                                     int transactionType) {

    this.logProcessExecution = logProcessExecution;
    this.transactionType = transactionType;
  }

  /**
   * Notifies listener about transaction event
   *
   * @param listener
   * @param event
   */
  public void broadcast(TransactionListener listener, TransactionEvent event) {

    // Both casts throw ClassCastException unless the listener is a ProcessExecutionListener and
    // the event a ProcessExecutionEvent.
    ProcessExecutionListener listenerUwoProcessExecution = (ProcessExecutionListener) listener;
    ProcessExecutionEvent eventUwoProcessExecution = (ProcessExecutionEvent) event;
    // Exactly one callback fires for types 1 to 5; for INIT_MODEL or an unknown code nothing is
    // called.
    if (transactionType == TRANSACTION_CANCEL_PROCESS)
      listenerUwoProcessExecution.processCanceled(eventUwoProcessExecution);
    else if (transactionType == TRANSACTION_DELETE_PROCESS)
      listenerUwoProcessExecution.processDeleted(eventUwoProcessExecution);
    else if (transactionType == TRANSACTION_GET_PROCESS_STATUS)
      listenerUwoProcessExecution.processStatusChanged(eventUwoProcessExecution);
    else if (transactionType == TRANSACTION_GET_STEP_OUTPUT)
      listenerUwoProcessExecution.stepOutputRetrieved(eventUwoProcessExecution);
    else if (transactionType == TRANSACTION_STOP_STEP)
      listenerUwoProcessExecution.stepStopped(eventUwoProcessExecution);
  }

   /**
   * Executes the Transaction
   *
   * @return TransactionEvent
   */
  public TransactionEvent execute() throws Exception {

    // Stays null, so execute returns null, after a successful INIT_MODEL, after a status query
    // that yields null, or for an unknown type code.
    ProcessExecutionEvent event = null;
    try {
       // cancel process
       if (transactionType == TRANSACTION_CANCEL_PROCESS) {
         // Any exception from these model calls skips the rest of the branch and is caught below.
         logProcessExecution.cancelProcess();
         event = new ProcessExecutionEvent(executor, this, null);
       }
       // delete process
       else if (transactionType == TRANSACTION_DELETE_PROCESS) {
         logProcessExecution.deleteProcessGroup(onDeleteCascade);
         event = new ProcessExecutionEvent(executor, this, null);
       }
       // get process status
       else if (transactionType == TRANSACTION_GET_PROCESS_STATUS) {
         // Only a non-null status produces an event; for example, a null result on a poll makes
         // execute return null with no error.
         PWHProcessStatus processStatus = logProcessExecution.getProcessStatus();
         if (processStatus != null) {
            event = new ProcessExecutionEvent(executor, this, null);
            event.setProcessStatus(processStatus);
         }
       }
       // get step output
       else if (transactionType == TRANSACTION_GET_STEP_OUTPUT) {
         // The same filePath is copied into the event, so the listener learns where the output was
         // written without keeping the request.
         logProcessExecution.getStepOutput(stepName, fileType, filePath);
         event = new ProcessExecutionEvent(executor, this, null);
         event.setFilePath(filePath);
       }
       // stop step
       else if (transactionType == TRANSACTION_STOP_STEP) {
         logProcessExecution.stopStep(stepName);
         event = new ProcessExecutionEvent(executor, this, null);
       }
       else if (transactionType == TRANSACTION_INIT_MODEL) {
          // A successful initialization creates no event; only a failure produces one, through the
          // catch block.
          logProcessExecution.initialize();
       }
     }
     catch(Exception exception) {
       // Model failures are returned inside the event, not thrown, so a listener must check the
       // event for an exception; this also replaces any event already built in the branch.
       event = new ProcessExecutionEvent(executor, this, exception);
     }

     return event;
  }

  /**
   * returns path to which the step output will be written
   *
   * @return filePath
   */
  public File getFilePath() {
    return filePath;
  }

  public String getFileType() {
    return fileType;
  }

  /**
   * returns step name
   *
   * @return stepName
   */
  public String getStepName() {
    return stepName;
  }

  /**
   * returns transaction type
   *
   * @return transactionType
   */
  public int getTransactionType() {
    return transactionType;
  }

  /**
   * is process to be deleted on cascade ?
   *
   * @return onDeleteCascade
   */
  public boolean isOnDeleteCascade() {
    return onDeleteCascade;
  }

  /**
   * sets transaction executor
   *
   * @param executor
   */
  public void setExecutor(TransactionExecutor executor) {
    // Must be called before execute for events to carry a non-null source.
    this.executor = executor;
  }

  /**
   * Specifies the path to which the step output will be written.
   *
   * @param filePath
   */
  public void setFilePath(File filePath) {
    this.filePath = filePath;
  }

  public void setFileType(String fileType) {
    this.fileType = fileType;
  }

  /**
   * Specifies whether the process shall be deleted on cascade or not.
   *
   * @param onDeleteCascade
   */
  public void setOnDeleteCascade(boolean onDeleteCascade) {
    this.onDeleteCascade = onDeleteCascade;
  }

  /**
   * Specifies the name of the step the transaction refers to.
   *
   * @param stepName
   */
  public void setStepName(String stepName) {
    this.stepName = stepName;
  }

  /**
   * returns transaction type string
   *
   * @return String
   */
  public String toString() {

    // Appends the model's string form after a label; for example, INIT_MODEL (6) matches no branch
    // and prints as an unknown transaction.
    if (transactionType == TRANSACTION_CANCEL_PROCESS)
      return "\nprocess execution: cancel process\n" + logProcessExecution;
    else if (transactionType == TRANSACTION_DELETE_PROCESS)
      return "\nprocess execution: delete process\n" + logProcessExecution;
    else if (transactionType == TRANSACTION_GET_PROCESS_STATUS)
      return "\nprocess execution: get process status\n" + logProcessExecution;
    else if (transactionType == TRANSACTION_GET_STEP_OUTPUT)
      return "\nprocess execution: get step output\n" + logProcessExecution;
    else if (transactionType == TRANSACTION_STOP_STEP)
      return "\nprocess execution: stop step\n" + logProcessExecution;
    else
      return "\nprocess execution: unknown transaction\n" + logProcessExecution;
  }
}
