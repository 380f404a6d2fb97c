package com.ibm.db2pm.pwh.facade.control;

import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEventId;

import java.io.File;

/**
 * 
 * ProcessExecutionEvent is triggered if the information in the ProcessExecutionModel 
 * has changed.
 * 
 */
public class ProcessExecutionEvent extends TransactionEvent implements TransactionEventId {
    
    private static final String COPYRIGHT = 
        "Licensed Materials - Property of Acme Software\n" + 
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Acme Software Ltd. 1985, 2009.\n";
    
    public static final int EVENT_SUCCESSFUL = 0;
    public static final int EVENT_STEP_NOT_FOUND = 1;
    public static final int EVENT_FILE_NOT_FOUND = 2;
    public static final int EVENT_PROCESS_ALREADY_FINSIHED = 3;
    public static final int EVENT_NO_PROCESSEXECUTION_EXISTS = 4;
    
    /* process status object */
    protected PWHProcessStatus processStatus = null;
    
    /* define the file path */
    protected File filePath = null;
	
    protected ProcessExecutionEvent(Object source) {
        // Events built without a transaction use the id 2001 and message id 0.
        super(source, 2001);
        msgId = 0;
    }

    protected ProcessExecutionEvent(Object source, int id) {
        super(source, id);
        msgId = 0;
    }

    public ProcessExecutionEvent(Object source, Transaction transaction, Exception transactionException) {
        super(source, transaction, transactionException);
        msgId = 0;
    }

    /**
     * Constructs a ProcessExecutionEvent object.
     * @param source The object on which the ProcessExecutionEvent occurred.
     * @param transaction Reference to the Tansaction entry.
     * @param transactionException Exception occur during transaction send.
     * @param msgId The MessageID of the occurred exception.
     */
    public ProcessExecutionEvent(Object source, Transaction transaction, Exception transactionException, int msgId) {
        super(source,  transaction, transactionException);
        // The message id is the value returned by the model call, such as cancelProcess() or
        // stopStep(). The other constructors leave it at 0.
        this.msgId = msgId;
    }    
    
    /**
     * returns the file path
     * 
     * @return the file path
     */
    public File getFilePath() {
        // Set only on events for a step output request; null otherwise.
        return filePath;
    }
    
    /**
     * returns the process status object
     *   
     * @return the process status object
     */
    public PWHProcessStatus getProcessStatus() {
        // Set only on events for a process status query; null otherwise.
        return processStatus;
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
     * sets the process status object
     * 
     * @param newProcessStatus the process status object
     */
    public void setProcessStatus(PWHProcessStatus newProcessStatus) {
        processStatus = newProcessStatus;
    }
}
