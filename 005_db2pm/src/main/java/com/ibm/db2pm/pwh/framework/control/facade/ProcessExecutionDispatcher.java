package com.ibm.db2pm.pwh.framework.control.facade;

import com.ibm.db2pm.pwh.framework.control.thread.TransactionListener;

import java.io.File;

/**
 * The implementation of this interface controls the execution of a process
 * and provides the status of its steps.
 * @see ProcessExecutionListener
 */
public interface ProcessExecutionDispatcher {
			
	/**
	 * Add progress listener.
	 * Register TransactionListener to get different events. 
	 * @param transactionListener TransactionListener
	 */
	public abstract void addListener(TransactionListener transactionListener);
	
	/**
	 * Cancel the process.
	 */
	public abstract void cancelProcess();
	
	/**
	 * Delete the process.
	 * @param forced Force flag for deletion.
	 */
	public abstract void deleteProcess(boolean forced);
	
	/**
	 * Get overview of process steps status.
	 */
	public abstract void getProcessStatus();
	
	/**
	 * Get output for step instance.
	 * @param stepId Step id which contains the required output.
	 * @param stepInstance Current instance of the step.
	 * @param suffix Suffix of output file.
	 * @param stepOutputFile Step output file.
	 */
	public abstract void getStepOutput(
		String stepId,
    int stepInstance,
    String suffix,
    File stepOutputFile);
			
	/**
	 * Remove progress listener.
	 * Remove registered TransactionListener from active set of listener.
	 * @param transactionListener TransactionListener
	 * @return True if given listener removed successfully.
	 */
	public abstract boolean removeListener(TransactionListener transactionListener);
				
	/**
	 * Start the thread.
	 * The runnable object is executed in a thread.
	 */
	public abstract void start();
	
	/**
	 * Stop the thread.
	 */
	public abstract void stop();
	
	/**
	 * Abort the process.
	 */
	public abstract void stopAbort();
	
	/**
	 * Stop step instance processing.
	 * @param stepId Step id which is to stop.
	 * @param stepInstance Step instance which is to stop.
	 */
	public abstract void stopStep(String stepId, int stepInstance);
		
}
