package com.ibm.db2pm.pwh.facade.control;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;

/**
 * TransactionListener for changes of the ProcessExecutionModel<br/>
 * The ProcessExecutionListener is implemented by the GUI.
 * 
 */
public interface ProcessExecutionListener extends TransactionListener {
    
    /**
     * ProcessExecutionTransaction.broadcast() picks the callback from the transaction type, and
     * model initialization has no callback. processExecutionShutdown() is sent by the dispatcher's
     * shutdown() after the dispatcher has stopped.
     */
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of Acme Software\n" + 
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Acme Software Ltd. 1985, 2009.\n";

    /**
     * close the process execution
     */
    public void processExecutionShutdown();

    /**
     * called to signal that the process is finished / canceled
     * @param processExecutionEvent the on calling process execution transaction
     */
    public void processCanceled(ProcessExecutionEvent processExecutionEvent);    

    /**
     * called to signal that the process group has been deleted
     * @param processExecutionEvent the on calling process group transaction
     */
    public void processDeleted(ProcessExecutionEvent processExecutionEvent);

    /**
     * called to signal that the status of the process execution group has changed
     * @param processExecutionEvent the on calling process execution transaction
     */
    public void processStatusChanged(ProcessExecutionEvent processExecutionEvent);
    
    /**
     * called to signal that the step output has been retrieved
     * @param processExecutionEvent the on calling process execution retrieve step output transaction
     */
    public void stepOutputRetrieved(ProcessExecutionEvent processExecutionEvent);    
    
    /**
     * called to signal that the step has been stopped
     * @param processExecutionEvent the on calling process execution stop step transaction
     */
    public void stepStopped(ProcessExecutionEvent processExecutionEvent);    
}
