package com.ibm.db2pm.pwh.facade.control;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.facade.model.FCD_ProcessExecution;
import com.ibm.db2pm.pwh.framework.control.thread.Transaction;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionDispatcher;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionExecutor;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;
import com.ibm.db2pm.pwh.framework.db.DBConnectionPool;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Timer;

/**
 * ProcessExecutionDispatcher provides the GUI with the method to interact with the process execution.  
 * The GUI calls the methods stopStep(), getProcessStatus() and getStepOutput().<br/>
 * ProcessExecutionDispatcher creates a new instance of FCD_ProcessExecution.<br/>
 * ProcessExecutionDispatcher starts a period to call the getProcessStatus method of the 
 * ProcessExecution periodically.<br/>
 *
 */
public class ProcessExecutionDispatcher extends TransactionDispatcher implements ActionListener {

    private static final String COPYRIGHT = 
        "Licensed Materials - Property of Acme Software\n" + 
        "5724-F89\n" +
        "5724-F90\n" +
        "5655-J49\n" +
        "5655-J50\n" +
        "5697-H82\n\n" +
        "(C) Copyright Acme Software Ltd. 1985, 2009.\n";

    /**
     * Refresh period in milliseconds: 10 * 1000 = 10 seconds between status queries.
     */
    protected static final int PROCESS_STATUS_REFRESH_INTERVAL = 10 * 1000;

    /* processExecutionModel - the real logging model of the process execution - does not know about the swing timer */
    protected FCD_ProcessExecution processExecutionModel = null;
    /**
     * The timer is created in start(). deleteProcess(), stop() and stopAbort() call it directly,
     * so start() must have run before them.
     */
    protected Timer timerProcessStatus = null;
    protected ParentModel parent = null;

    /* reference to back-end model */
    protected Long pwhModelId = null;
    
    public ProcessExecutionDispatcher(ParentModel parent, 
                                                    DBConnectionPool dbConnectionPool, 
                                                    Long processId) throws PWH_Exception, LOG_Exception, DBE_Exception {
        // The executor built below uses the inherited transactionQueue. Its thread is started only
        // by start().
        super(dbConnectionPool);
        
        /* store the parent process model */
        this.parent = parent;      
        
        /* create the model for all the technical work */
        processExecutionModel = new FCD_ProcessExecution(parent, processId);        
        
        /* create the transaction executor */
        transactionExecutor = new TransactionExecutor(transactionQueue);      
    }
    
    /**
     *  Invoked when an action occurs on the timer - start process status query at defined rate
     *  
     *  @param e - ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
       
        /* initiate a process status refresh */
        if (e.getSource() == timerProcessStatus) 
            getProcessStatus();
    }

    /**
     * adds a new transaction to the transaction queue
     * @param transactionType the type of the transaction which should be placed in the transaction queue
     */
    protected void addTransaction(int transactionType) {
        
        /* create the transaction */
        ProcessExecutionTransaction processExecutionTransaction = new ProcessExecutionTransaction(processExecutionModel, transactionType);      
                
        /* set the transaction */
        addTransaction(processExecutionTransaction);
    }

    /**
     * cancel the logging process
     */
    public void cancelProcess() {                
        addTransaction(ProcessExecutionTransaction.TRANSACTION_CANCEL_PROCESS);
    }
    
    /**
     * delete the logging process
     * @param onDeleteCascade whether to delete also documents, documentation, comments and the variable definitions
     */
    public void deleteProcess(boolean onDeleteCascade) { 

        /* stop the process status timer */
        timerProcessStatus.stop();
        
        /* create the transaction */
        int transactionType = ProcessExecutionTransaction.TRANSACTION_DELETE_PROCESS;
        // The timer was stopped above, so no further status query is queued behind the delete.
        ProcessExecutionTransaction processExecutionTransaction = new ProcessExecutionTransaction(processExecutionModel, transactionType);
        processExecutionTransaction.setOnDeleteCascade(onDeleteCascade);
        
        /* set the transaction */
        addTransaction(processExecutionTransaction);
    }

    /**
     * gets the process status
     */
    public void getProcessStatus() {        
        
        /* get the last transaction */
        Transaction transaction = getLastTransaction();
        
        /* add a new transaction in case that there is none or in case that the last was not about process status query */
        if ((transaction == null) || (((ProcessExecutionTransaction) transaction).getTransactionType() != ProcessExecutionTransaction.TRANSACTION_GET_PROCESS_STATUS)) {
            // A status query that is already last in line is not queued again, so ticks that pile
            // up while the backend is slow add at most one query. The cast above assumes every
            // queued transaction is a ProcessExecutionTransaction, which holds for all
            // transactions this class creates.
            addTransaction(ProcessExecutionTransaction.TRANSACTION_GET_PROCESS_STATUS);
        }
    }     

    /**
     * reads the output of a process step from the backend and saves it in the fileName
     * @param stepName the name of the process step
     * @param executionNumber a number of the execution
     * @param fileName the name of the old protocol file
     * @param filePath the path of the old protocol file
     */
    public void getStepOutput(String stepName, int executionNumber, String fileName, File filePath) {
        
        /* create the transaction */
        int transactionType = ProcessExecutionTransaction.TRANSACTION_GET_STEP_OUTPUT;
        ProcessExecutionTransaction processExecutionTransaction = new ProcessExecutionTransaction(processExecutionModel, transactionType);
        processExecutionTransaction.setStepName(stepName);
        processExecutionTransaction.setExecutionNumber(executionNumber);
        processExecutionTransaction.setFileName(fileName);
        processExecutionTransaction.setFilePath(filePath);
        
        /* set the transaction */
        addTransaction(processExecutionTransaction);
    }

    /**
     * reads the output of a process step from the backend and saves it in the fileName
     * @param stepName the name of the process step
     * @param fileName the name of the old protocol file
     * @param filePath the path of the old protocol file
     */
    public void getStepOutput(String stepName, String fileName, File filePath) {
        // The execution number defaults to 1.
        getStepOutput(stepName, 1, fileName, filePath);
    }
     
    /**
     * starts the process execution dispatching mechanism which forwards all add-transaction calls
     * to the transaction executor and broadcasts all responses
     */
    public void start() {
        
        /* start the transaction executor thread */
        super.start(transactionExecutor);
        
        /* initiate the model to get all childs */
        addTransaction(ProcessExecutionTransaction.TRANSACTION_INIT_MODEL);

        /* create the swing timer for process status activities */
        timerProcessStatus = new Timer(PROCESS_STATUS_REFRESH_INTERVAL, this);
        // With coalescing off, ticks delayed on the event dispatch thread are all delivered rather
        // than merged. getProcessStatus() drops the duplicates.
        timerProcessStatus.setCoalesce(false);
        // The init transaction was queued before the timer existed, so it always precedes the
        // first status query. The first tick comes one full interval after this call.
        timerProcessStatus.start();
    }

    /**
     * stops the process execution dispatching mechanism
     */
    public void stop() {

        /* stop the transaction executor thread */
        super.stop();
        
        /* stop the process status timer */
        timerProcessStatus.stop();
    }
    
    /**
     * stops the process execution
     * @throws DBE_Exception if a back-end build error or a database exception occurs
     */
    public void stopAbort() throws DBE_Exception {
        
        /* trace */
        ParentModel.sendToLog(5, "ProcessExecutionDispatcher.stopAbort(): *** begin ***");
        
        /* stop the transaction executor thread */
        super.stop();

        /* stop the process status timer */
        timerProcessStatus.stop();
        
        /* check whether the transaction executing thread is still alive */
        boolean interrupted = false;
        while(transactionThread.isAlive()) {

            /* trace */
            ParentModel.sendToLog(5, "ProcessExecutionDispatcher.stopAbort(): transaction executing thread is still alive.");
            
            /* wait for one second */
            try {
                // Polls once per second until the executor thread has ended. This way the direct
                // cancel below never runs while that thread is still executing a transaction.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Remembers the interrupt and restores the flag for the caller after the loop.
                interrupted = true;
            }
        }
        
        if (interrupted) {
            Thread.currentThread().interrupt();
        }

        /* cancel the process execution */
        processExecutionModel.cancelProcess();
        // The cancel runs directly on the calling thread because the executor has been stopped.
        // Its returned message id is not used.
        ParentModel.sendToLog(5, "ProcessExecutionDispatcher.stopAbort(): process execution cancelled");
                
        /* trace */
        ParentModel.sendToLog(5, "ProcessExecutionDispatcher.stopAbort(): *** end ***");
    }

    /**
     * stops the execution of the step name
     * @param stepName the name of the step which should be stopped
     * @param executionNumber a number of the execution
     */
    public void stopStep(String stepName, int executionNumber) {
        
        /* create the transaction */
        int transactionType = ProcessExecutionTransaction.TRANSACTION_STOP_STEP;
        ProcessExecutionTransaction processExecutionTransaction = new ProcessExecutionTransaction(processExecutionModel, transactionType);
        processExecutionTransaction.setStepName(stepName);
        processExecutionTransaction.setExecutionNumber(executionNumber);
        
        /* set the transaction */
        addTransaction(processExecutionTransaction);
    }     

    /**
     * break the link to the parent model
     */
    public void breakLinkToParent() {
        parent = null;
        // The model keeps running and only loses its link. Both references can no longer reach the
        // parent after this call.
        processExecutionModel.breakLinkToModel();
    }

    /**
     * destruct the model
     */
    public void destructModel() {
    	// After this the model field is null. Transactions created later carry a null model, and
    	// their execute() reports the resulting exception in the event.
    	processExecutionModel.removeChilds();
    	processExecutionModel = null;
    }

    /**
     * returns the pwh model id
     * @return the pwh model id
     */
    public Long getPwhModelId() {
        return pwhModelId;
    }

    /**
     * sets the pwh model id
     * @param pwhModelId
     */
    public void setPwhModelId(Long pwhModelId) {
        this.pwhModelId = pwhModelId;
    }

    /**
     * removes all listeners, stops and notifies the removed process execution listeners about the shutdown
     */
    public void shutdown() {

        /* save a reference to the listener */
        Vector vectorListener = transactionExecutor.removeAllListener();

        /* stop the dispatcher */
        stop();

        /* send a shutdown to the listeners */
        try {
            // Listeners are removed before stop() and notified afterwards. Only
            // ProcessExecutionListener instances are told. An exception from one listener skips
            // the remaining ones and is not rethrown.
            Iterator iter = vectorListener.iterator();
            while (iter.hasNext()) {
                TransactionListener listener = (TransactionListener) iter.next();
                if (listener instanceof ProcessExecutionListener) {
                    ((ProcessExecutionListener) listener).processExecutionShutdown();
                }
            }
        } catch (Exception e) {}
    }
}
