package com.ibm.db2pm.pwh.facade.control;

import com.ibm.db2pm.pwh.facade.model.FCD_ProcessExecution;
import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.io.File;

/**
 * TransactionClass for the transaction between the FacadeSession and the 
 * ProcessExecutionModel
 *
 */
public class ProcessExecutionTransaction implements Transaction {

    private static final String COPYRIGHT = 
        "Licensed Materials - Property of Acme Software\n" + 
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Acme Software Ltd. 1985, 2009.\n";
        
    /* transaction types */
    protected static int TRANSACTION_UNKNOWN = 0;
    /**
     * These are the type codes set by the dispatcher. broadcast(), execute() and toString() each
     * branch on them with an if chain, so a new type needs a branch in every one of them.
     */
    public static int TRANSACTION_GET_PROCESS_STATUS = 1;
    public static int TRANSACTION_GET_STEP_OUTPUT = 2;
    public static int TRANSACTION_STOP_STEP = 3;
    public static int TRANSACTION_CANCEL_PROCESS = 4;
    public static int TRANSACTION_DELETE_PROCESS = 5;
    public static int TRANSACTION_INIT_MODEL = 6;      

    /* process execution model */
    protected FCD_ProcessExecution logProcessExecution = null;
    
    /* transaction type */
    protected int transactionType = TRANSACTION_UNKNOWN;
    
    /* transaction executor */
    protected TransactionExecutor executor = null;
    
    /* parameter */
    protected String stepName = null;
    /**
     * Defaults to 0. The dispatcher always sets it for step output and stop step requests.
     */
    protected int executionNumber = 0;
    protected String fileName = null;
    protected File filePath = null;
    protected boolean onDeleteCascade = false;

    /**
     * constructs the ProcessExecutionTransaction with a reference to the 
     * ProcessExecutionModel and the transaction type.
     * 
     * @param logProcessExecution
     * @param transactionType
     */
    public ProcessExecutionTransaction(FCD_ProcessExecution logProcessExecution, int transactionType) {

        /* store the model and the transaction type */
        this.logProcessExecution = logProcessExecution;
        this.transactionType = transactionType;
    }
    
    /**
     * broadcasts the event to a listener
     * 
     * @param listener the listener which should get the broadcasted event
     * @param event the event which should be broadcasted
     */
    public void broadcast(TransactionListener listener, TransactionEvent event) {

        /* recast the listener end event */
        ProcessExecutionListener processExecutionListener = (ProcessExecutionListener) listener;
        // Both casts throw ClassCastException unless the listener is a ProcessExecutionListener
        // and the event is a ProcessExecutionEvent.
        ProcessExecutionEvent processExecutionEvent = (ProcessExecutionEvent) event;

        /* distribute the event based on the transaction type */
        if (transactionType == TRANSACTION_CANCEL_PROCESS) {
            processExecutionListener.processCanceled(processExecutionEvent);
        } else if (transactionType == TRANSACTION_DELETE_PROCESS) {
            processExecutionListener.processDeleted(processExecutionEvent);            
        } else if (transactionType == TRANSACTION_GET_PROCESS_STATUS) {
           processExecutionListener.processStatusChanged(processExecutionEvent);
        } else if (transactionType == TRANSACTION_GET_STEP_OUTPUT) {
            processExecutionListener.stepOutputRetrieved(processExecutionEvent);
        } else if (transactionType == TRANSACTION_STOP_STEP) {
            // Any other type, including TRANSACTION_INIT_MODEL, notifies no listener.
            processExecutionListener.stepStopped(processExecutionEvent);
        }
    }

    /**
     * executes the transaction and returns a ProcessExecutionEvent
     * 
     * @return the log model event
     * @throws Exception thrown in case of the execution
     */
    public TransactionEvent execute() throws Exception {
        
        /* set the event */
        ProcessExecutionEvent processExecutionEvent = null;
        
        /* execute the transaction based on the transaction type */
        try {

            // Errors from the model are caught and returned as an event that carries the
            // exception, rather than thrown. The executor is used as the event source and stays
            // null unless setExecutor() was called before.
            if (transactionType == TRANSACTION_CANCEL_PROCESS) {
                int msgId = logProcessExecution.cancelProcess();
                processExecutionEvent = new ProcessExecutionEvent(executor, this, null, msgId);
            } else if (transactionType == TRANSACTION_DELETE_PROCESS) {
                logProcessExecution.deleteProcessGroup(onDeleteCascade);
                processExecutionEvent =  new ProcessExecutionEvent(executor, this, null);
            } else if (transactionType == TRANSACTION_GET_PROCESS_STATUS) {
                PWHProcessStatus processStatus = logProcessExecution.getProcessStatus();
                // No status means no event. execute() then returns null, as it also does after
                // TRANSACTION_INIT_MODEL.
                if (processStatus != null) {
                    processExecutionEvent =  new ProcessExecutionEvent(executor, this, null);
                    processExecutionEvent.setProcessStatus(processStatus);
                }
            } else if (transactionType == TRANSACTION_GET_STEP_OUTPUT) {
                int msgId = logProcessExecution.getStepOutput(stepName, executionNumber, fileName, filePath);
                processExecutionEvent = new ProcessExecutionEvent(executor, this, null, msgId);
                // The path is copied to the event so the listener can locate the saved step
                // output.
                processExecutionEvent.setFilePath(filePath);
            } else if (transactionType == TRANSACTION_STOP_STEP) {
                int msgId = logProcessExecution.stopStep(stepName, executionNumber);
                processExecutionEvent = new ProcessExecutionEvent(executor, this, null, msgId);
            } else if (transactionType == TRANSACTION_INIT_MODEL) {
            	// Initialization produces no event, so a successful init returns null.
            	logProcessExecution.initialize();
            }
        } catch (Exception e) {
            processExecutionEvent = new ProcessExecutionEvent(executor, this, e);
        }

        /* return the brodcast event */
        return processExecutionEvent;
    }
    
    /**
     * returns the file path
     * 
     * @return the file path
     */
    public File getFilePath() {
        return filePath;
    }
    
    /**
     * returns the file name
     * 
     * @return the file name
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * returns the step name
     * 
     * @return the step name
     */
    public String getStepName() {
        return stepName;
    }

    /**
     * returns the transaction type
     * 
     * @return the transaction type
     */
    public int getTransactionType() {
        return transactionType;
    }
        
    /**
     * returns a flag whether to delete a process group with theirs documents, documentation, comments 
     * and the variable definitions 
     * 
     * @return a flag whether to delete a process group with theirs documents, documentation, comments 
     * and the variable definitions 
     */
    public boolean isOnDeleteCascade() {
        return onDeleteCascade;
    }
        
    /**
     * sets the transaction executor
     * 
     * @param newExecutor the transaction executor
     */
    public void setExecutor(TransactionExecutor newExecutor) {
        // This executor becomes the source of every event that execute() creates.
        executor = newExecutor;
    }
    
    /**
     * sets the file path
     * 
     * @param newFilePath the file path
     */
    public void setFilePath(File newFilePath) {
        filePath = newFilePath;
    }
    
    /**
     * sets the file name
     * 
     * @param newFileName the file name
     */
    public void setFileName(String newFileName) {
        fileName = newFileName;
    }
        
    /**
     * sets the flag whether to delete a process group with theirs documents, documentation, comments 
     * and the variable definitions
     * 
     * @param newOnDeleteCascade the flag whether to delete a process group with theirs documents, documentation, comments 
     * and the variable definitions
     */
    public void setOnDeleteCascade(boolean newOnDeleteCascade) {
        onDeleteCascade = newOnDeleteCascade;
    }

    /**
     * sets the step name
     * 
     * @param newStepName to step name
     */
    public void setStepName(String newStepName) {
        stepName = newStepName;
    }    
    
    /**
     * returns a string representation of the transaction
     * 
     * @return a string representation of the transaction
     */
    public String toString() {     
        
        /* set the result */
        if (transactionType == TRANSACTION_CANCEL_PROCESS) {
            return PWH_CONST.PWH_NL_STR + "process execution: cancel process" + PWH_CONST.PWH_NL_STR + logProcessExecution;
        } else if (transactionType == TRANSACTION_DELETE_PROCESS) {
            return PWH_CONST.PWH_NL_STR + "process execution: delete process" + PWH_CONST.PWH_NL_STR + logProcessExecution;            
        } else if (transactionType == TRANSACTION_GET_PROCESS_STATUS) {
            return PWH_CONST.PWH_NL_STR + "process execution: get process status" + PWH_CONST.PWH_NL_STR + logProcessExecution;
        } else if (transactionType == TRANSACTION_GET_STEP_OUTPUT) {
            return PWH_CONST.PWH_NL_STR + "process execution: get step output" + PWH_CONST.PWH_NL_STR + logProcessExecution;
        } else if (transactionType == TRANSACTION_STOP_STEP) {
            return PWH_CONST.PWH_NL_STR + "process execution: stop step" + PWH_CONST.PWH_NL_STR + logProcessExecution;
        } else {
            return PWH_CONST.PWH_NL_STR + "process execution: unknown transaction" + PWH_CONST.PWH_NL_STR + logProcessExecution;
        }            
    }

    public int getExecutionNumber() {
        return executionNumber;
    }

    public void setExecutionNumber(int executionNumber) {
        this.executionNumber = executionNumber;
    }
}
