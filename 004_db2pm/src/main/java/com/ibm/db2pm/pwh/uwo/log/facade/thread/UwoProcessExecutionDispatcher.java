package com.ibm.db2pm.pwh.uwo.log.facade.thread;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionDispatcher;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.db.DBConnectionPool;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.uwo.log.facade.model.LOG_ProcessExecution;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;

import javax.swing.Timer;

public class UwoProcessExecutionDispatcher extends TransactionDispatcher
  implements ActionListener, ProcessExecutionDispatcher {

  private final static String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";

  protected LOG_ProcessExecution logProcessExecution = null;
  protected Timer timerProcessStatus = null;

  Connection connection = null;

  /**
   * The UwoProcessExecutionDispatcher constructor gets a database connection and
   * creates an instance of the related LOG_ProcessExecution model
   *
   * @param   dbConnectionPool
   * @param   processId
   * @throws  PWH_Exception
   * @throws  LOG_Exception
   * @throws  DBE_Exception
   */
  public UwoProcessExecutionDispatcher(DBConnectionPool dbConnectionPool, Long processId)
    throws PWH_Exception, LOG_Exception, DBE_Exception {

    super(dbConnectionPool);

    // get a connection
    connection = dbConnectionPool.requestConnection();

    // create the related LOG_ProcessExecution model
    if (connection != null) {
      boolean created = false;
      try {
        logProcessExecution = new LOG_ProcessExecution(connection, processId);
        transactionExecutor = new TransactionExecutor(transactionQueue);
        created = true;
      }
      finally {
        if (!created) {
          // release connection
          dbConnectionPool.releaseConnection(connection);
          connection = null;
        }
      }
    }
    else {
      throw new LOG_Exception(null, "No jdbc connection available in connection pool");
    }
  }

  /**
   *  Implements java.awt.event.ActionListener
   *  Invoked when an action occurs (this is related to timer events)
   *
   * @param  event
   */
  public void actionPerformed(ActionEvent event) {

    // check the origin of the event
    // add transaction that retrieves the process status
    if (event.getSource() == timerProcessStatus)
      getProcessStatus();
  }

  /**
   *  Add a process execution transaction of a given type to the queue
   *
   * @param transactionType
   */
  protected void addTransaction(int transactionType) {

    // add to transaction queue
    addTransaction(new UwoProcessExecutionTransaction(logProcessExecution,
                                                   transactionType) );
  }

  
  /**
   * cancel process execution
   */
  public void cancelProcess() {

    // add transaction to queue
    addTransaction(UwoProcessExecutionTransaction.TRANSACTION_CANCEL_PROCESS);
  }

  /**
   *  delete process execution
   *
   * @param   onDeleteCascade
   */
  public void deleteProcess(boolean onDeleteCascade) {

    timerProcessStatus.stop();

    // add transaction to queue
    int transactionType = UwoProcessExecutionTransaction.TRANSACTION_DELETE_PROCESS;
    UwoProcessExecutionTransaction transaction =
      new UwoProcessExecutionTransaction(logProcessExecution, transactionType);
    transaction.setOnDeleteCascade(onDeleteCascade);
    addTransaction(transaction);
  }

  /**
   *  gets process execution status
   */
  public void getProcessStatus() {

    // add transaction to queue
    addTransaction(UwoProcessExecutionTransaction.TRANSACTION_GET_PROCESS_STATUS);
  }

  /**
   *  gets step output
   *
   * @param   stepName
   * @param   fileType
   * @param   filePath
   */
  public void getStepOutput(String stepName, String fileType, File filePath) {

    int transactionType = UwoProcessExecutionTransaction.TRANSACTION_GET_STEP_OUTPUT;
    UwoProcessExecutionTransaction transaction = new UwoProcessExecutionTransaction(
                                                logProcessExecution, transactionType);
    transaction.setStepName(stepName);
    transaction.setFileType(fileType);
    transaction.setFilePath(filePath);

    // add transaction to queue
    addTransaction(transaction);
  }

  /**
   * start the dispatcher
   */
  public void start() {

    // start transaction dispatcher and executor
    super.start(transactionExecutor);

    addTransaction(UwoProcessExecutionTransaction.TRANSACTION_INIT_MODEL);

    // start timer that retrieves the process status
    timerProcessStatus = new Timer(10000, this);
    timerProcessStatus.setCoalesce(false);
    timerProcessStatus.start();
  }

  /**
   * Dispatcher is going to be stopped (shutdown)
   */
  public void stop() {

    // stop dispatcher
    super.stop();

    // stop timer that retrieves the process status
    timerProcessStatus.stop();

    if (connection != null) {
      // release connection
      dbConnectionPool.releaseConnection(connection);
    }
  }

  /**
   *  stops a running step
   *
   * @param   stepName
   */
  public void stopStep(String stepName) {

    // set transaction data
    int transactionType = UwoProcessExecutionTransaction.TRANSACTION_STOP_STEP;
    UwoProcessExecutionTransaction transaction = new UwoProcessExecutionTransaction(
                                                logProcessExecution, transactionType);
    transaction.setStepName(stepName);

    // add transaction to queue
    addTransaction(transaction);
  }
}
