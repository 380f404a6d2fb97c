package com.ibm.db2pm.pwh.framework.control.facade;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionListener;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.util.Sequence;

import java.io.File;
import java.util.Hashtable;

/**
 * The interface to the dispatcher framework.<br>
 */
public abstract class PWHFacade {
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

    protected PWHDispatcher           dispatcher = null; // controller for all PWHware related functions
    protected Sequence                sequenceTransactionDispatcher = null; // global transaction identifier sequence
    /**
     * Values are cast to ProcessExecutionDispatcher on every lookup, so only instances of that
     * type may be stored here.
     */
    protected Hashtable               transactionDispatcherSet = null; // transaction dispatchers by dispatcher id

    /**
     * initDispatcher runs before the sequence and the dispatcher table are created. An override
     * that touches sequenceTransactionDispatcher or transactionDispatcherSet sees null.
     */
    public PWHFacade() {
       dispatcher = initDispatcher();
       sequenceTransactionDispatcher = new Sequence();
       transactionDispatcherSet = new Hashtable(16);
    }

  /**
   * Cancels the process
   */
  public void cancelProcess(
    PWHProcessHandle processHandle) {
    // This lookup is shared by all process operations below. A null dispatcherId makes
    // Hashtable.get throw NullPointerException. An id with no stored dispatcher yields null, and
    // the following call then throws NullPointerException.
    ProcessExecutionDispatcher transactionDispatcher =
      (ProcessExecutionDispatcher) transactionDispatcherSet.get(processHandle.dispatcherId);
    transactionDispatcher.cancelProcess();
  }

  /**
   * Deletes the process instance and removes all related file and records
   */
  public void deleteProcess(
    PWHProcessHandle processHandle, boolean withReports) {
    ProcessExecutionDispatcher transactionDispatcher =
      (ProcessExecutionDispatcher) transactionDispatcherSet.get(processHandle.dispatcherId);
    transactionDispatcher.deleteProcess(withReports);
  }

  /**
   * Returns a unique process name; this implementation returns null.
   */
  protected String generateUniqueName(Long pwhwareId) {
    // Callers get null unless a subclass overrides this.
    return null;
  }

  /**
   * Returns the id of the dispatcher or null, if the dispatcher id is not set
   */
  protected Long getHandleDispatcherId(PWHProcessHandle processHandle) {
    return processHandle.dispatcherId;
  }

  /**
   * Returns the model id. The model id can be used to access the <code>PWHware</code>
   * instance within the dispatcher.
   */
  protected Long getHandleModelId(PWHHandle handle) {
    return handle.pwhModelId;
  }

  /**
   * Returns the process group id.
   */
  protected Long getHandleProcessGroupId(PWHProcessHandle processHandle) {
    return processHandle.processGroupId;
  }

  /**
   * Returns the process id.
   */
  protected Long getHandleProcessId(PWHProcessHandle processHandle) {
    return processHandle.processId;
  }

  /**
   * Returns the process configuration for the given id.
   */
  public abstract PWHProcessConfiguration getProcessConfiguration(
    Long processConfigurationId) throws PWH_Exception;

  /**
   * Retrieves the output of a step into the given local path.
   */
  public void getStepOutput(
    PWHProcessHandle processHandle, String stepName, String copyListName, File localPath) {
    ProcessExecutionDispatcher transactionDispatcher =
      (ProcessExecutionDispatcher) transactionDispatcherSet.get(processHandle.dispatcherId);
    transactionDispatcher.getStepOutput(stepName, 1, copyListName, localPath);
  }


  /**
   * Removes the listener from the process dispatcher and stops the dispatcher.
   */
  public void ignoreProcess(
    PWHProcessHandle processHandle,
    ProcessExecutionListener listener) {
    // always immediately close the dispatcher
    ProcessExecutionDispatcher transactionDispatcher =
      (ProcessExecutionDispatcher) transactionDispatcherSet.get(processHandle.dispatcherId);
    // The listener is removed first, then the dispatcher is stopped even if other listeners
    // remain. The boolean result of removeListener is ignored. The entry stays in
    // transactionDispatcherSet.
    transactionDispatcher.removeListener(listener);
    transactionDispatcher.stop();
  }

    // ****************************
    // abstract methods
    // ****************************

    protected abstract PWHDispatcher initDispatcher(); // instantiate the controller for all PWHware related functions


  /**
   * Registers a new data model.
   * @param model the data model name
   * @param collectorDatabase the collector database alias name
   * @param synonym the synonym
   * @return a handle, identifying the registered model
   * @exception PWH_Exception in case of any processing problems
   */
  public PWHHandle register(
    String   model,
    String   collectorDatabase,
    String   synonym)   throws DBE_Exception, PWH_Exception {
	  PWHHandle handle = new PWHHandle();
	  // The handle carries only the model id, so registering the same model and synonym twice
	  // yields handles with equal ids.
	  handle.setPwhModelId(dispatcher.register(model, collectorDatabase, synonym, null));

	  return handle;
  }

  /**
   * Sets the dispatcher ID.
   */
  protected void setHandleDispatcherId(
    PWHProcessHandle processHandle, Long dispatcherId) {
    processHandle.dispatcherId = dispatcherId;
  }

  /**
   * Sets the model id.
   */
  protected void setHandleModelId(PWHHandle handle, Long modelId) {
	  handle.pwhModelId = modelId;
  }

  /**
   * Sets the process group id.
   */
  protected void setHandleProcessGroupId(
    PWHProcessHandle processHandle, Long processGroupId) {
    processHandle.processGroupId = processGroupId;
  }

  /**
   * Sets the process id.
   */
  protected void setHandleProcessId(
    PWHProcessHandle processHandle, Long processId) {
    processHandle.processId = processId;
  }

  public abstract PWHProcessHandle startProcess(
    PWHHandle handle,
    PWHProcessConfiguration configuration,
    ProcessExecutionListener listener) throws PWH_Exception, CONF_Exception, DBE_Exception;

  public void stopStep(
    PWHProcessHandle processHandle, String serverName) {
    ProcessExecutionDispatcher transactionDispatcher =
      (ProcessExecutionDispatcher) transactionDispatcherSet.get(processHandle.dispatcherId);
    // serverName is passed as the step argument of ProcessExecutionDispatcher.stopStep.
    transactionDispatcher.stopStep(serverName, 1);
  }
}
