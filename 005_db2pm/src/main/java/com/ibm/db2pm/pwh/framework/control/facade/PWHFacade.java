package com.ibm.db2pm.pwh.framework.control.facade;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.util.Sequence;

import java.io.File;
import java.util.Hashtable;

/**
 * This abstract class provides a facade for PWH compound execution usecases. The facade provides 
 * classes, interfaces, and methods for the most common usecases in a PWH compound.
 * <P>
 * Each actor has to inherit from {@link PWHFacade} to implement the abstract methods.
 * <P>
 * Registers an actor. The compound is identified by an handle of type {@link PWHHandle}.
 * <P>
 * This interface is mainly for clients which want to control PWH compounds.
 * {@link PWHHandle} identifies the current controlled compound.
 * The usecases startProcess(), abortProcess() and ignoreProcess() 
 * control the asynchron execution of PWH processes.
 * @see PWHHandle
 * @see PWHDispatcher
 * @see ProcessExecutionDispatcher
 */
public abstract class PWHFacade {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$

	// PWH dispatcher to register actor and to acquire a pwh model id
	protected PWHDispatcher dispatcher = null;

	// Atomic counter for creation of pwh transaction dispatcher
	protected Sequence sequenceTransactionDispatcher = null;

	// Set of registered pwh transaction dispatcher, keyed by dispatcher id
	protected Hashtable transactionDispatcherSet = null;

	/**
	 * Create PWHFacade instance
	 */
	public PWHFacade() {
		// initDispatcher is called from this constructor, so an override runs before the
		// subclass's own field initializers and must not rely on them.
		this.dispatcher = initDispatcher();
		sequenceTransactionDispatcher = new Sequence();
		// Hashtable is synchronized, so concurrent lookups and puts do not need extra locking.
		// With capacity 16 and load factor 0.75 it rehashes when the 13th dispatcher is added (16
		// * 0.75 = 12).
		transactionDispatcherSet = new Hashtable(16, 0.75f);
	}

	/**
	 * Abort the process. Remove registered process execution 
	 * listener and abort execution of the process transaction.
	 * @param processHandle	Id the process which is to abort.
	 * @param processExecutionListener Process execution listener which will be removed.
	 * @throws DBE_Exception
	 * @throws PWH_Exception
	 */
	public void abortProcess(PWHProcessHandle processHandle, ProcessExecutionListener processExecutionListener)
	throws DBE_Exception, PWH_Exception {
			
		// The dispatcher must already be in transactionDispatcherSet under the handle's
		// dispatcherId. Otherwise get returns null and the next call throws NullPointerException.
		// A null dispatcherId makes Hashtable.get throw as well.
		ProcessExecutionDispatcher processExecutionDispatcher = 
		  (ProcessExecutionDispatcher)transactionDispatcherSet.get(processHandle.dispatcherId);
		// The listener is removed before the abort is requested. The boolean from removeListener
		// is ignored, so a listener that was never registered does not prevent the abort.
		processExecutionDispatcher.removeListener(processExecutionListener);
		processExecutionDispatcher.stopAbort();
	}

	/**
	 * Cancel the process.
	 * @param processHandle Id the process which is to cancel.
	 */
	public void cancelProcess(PWHProcessHandle processHandle) {
		((ProcessExecutionDispatcher)transactionDispatcherSet.get(processHandle.dispatcherId)).cancelProcess();
	}

	/**
	 * Delete the process.
	 * @param processHandle Id the process which is to delete.
	 * @param forced Force flag passed to the process execution dispatcher.
	 */
	public void deleteProcess(PWHProcessHandle processHandle, boolean forced) {
		((ProcessExecutionDispatcher)transactionDispatcherSet.get(processHandle.dispatcherId)).deleteProcess(forced);
	}

	/**
	 * Generates unique name for PWH artefacts. This base implementation returns null.
	 * @param processGroupId
	 * @return Unique name, null in this base implementation.
	 */
	protected String generateUniqueName(Long processGroupId) {
		// Subclasses override this to supply names. Callers of the base version must handle null.
		return null;
	}

	/**
	 * Get the id of the pwh transaction dispatcher for query or process execution.
	 * @return Dispatcher id Unique id which identifies the transaction dispatcher
	 */
	protected Long getHandleDispatcherId(PWHProcessHandle processHandle) {
		return processHandle.dispatcherId;
	}

	/**
	 * Get the id of the pwh model the actor can identify in its pwh model instance set.
	 * @return Model Id 
	 */	
	protected Long getHandleModelId(PWHHandle pwhHandle) {
		// pwhModelId is protected in PWHHandle, so facade subclasses in other packages read and
		// write it through these accessors.
		return pwhHandle.pwhModelId;
	}

	/**
	 * Get the id of the process group stored in {@link PWHProcessHandle}.
	 * @return Process group id.
	 */
	protected Long getHandleProcessGroupId(PWHProcessHandle processHandle) {
		return processHandle.processGroupId;
	}

	/**
	 * Get the id of the process from {@link PWHProcessHandle}.
	 * It's the id of the current PWH process.
	 * @return Id of the current PWH process.
	 */
	protected Long getHandleProcessId(PWHProcessHandle processHandle) {
		return processHandle.processId;
	}

	/**
	 * Build process configuration object for the given process group.
	 * @param processGroupId Id of the process group
	 * @return Process configuration
	 * @throws PWH_Exception
	 */
	public abstract PWHProcessConfiguration getProcessConfiguration(Long processGroupId)
	 throws PWH_Exception;

	/**
	 * Get step output. Save step output into given file.
	 * The output of the first instance of the given step is returned.
	 * @param processHandle Id the process which contains the current step.
	 * @param stepName Name of the step which contains the required output.
	 * @param suffix Suffix of the output file
	 * @param outputFile Step output file to save into.
	 */
	public void getStepOutput(PWHProcessHandle processHandle, String stepName, String suffix, File outputFile) {
		// Step instances are numbered from 1 here, so 1 selects the first instance.
		getStepOutput(processHandle, stepName, 1, suffix, outputFile);
	}

	/**
	 * Get step output of given instance of step. Save step output into given file.
	 * @param processHandle Id the process which contains the current step.
	 * @param stepName Name of the step which contains the required output.
	 * @param stepInstance Instance of the required step.
	 * @param suffix Suffix of the output file
	 * @param outputFile Step output file to save into.
	 */
	public void getStepOutput(PWHProcessHandle processHandle, String stepName, int stepInstance, String suffix, File outputFile) {
		((ProcessExecutionDispatcher)transactionDispatcherSet.get(processHandle.dispatcherId))
			.getStepOutput(stepName, stepInstance, suffix, outputFile);
	}

	/**
	 * Ignore the process. Remove registered process execution 
	 * listener and stop the dispatcher.
	 * @param processHandle Id the process which is to ignore.
	 * @param processExecutionListener Process execution listener which will be removed.
	 */
	public void ignoreProcess(PWHProcessHandle processHandle, ProcessExecutionListener processExecutionListener) {
		// Same lookup rule as abortProcess: an unknown dispatcherId leads to NullPointerException.
		ProcessExecutionDispatcher processExecutionDispatcher = 
		  (ProcessExecutionDispatcher)transactionDispatcherSet.get(processHandle.dispatcherId);
		processExecutionDispatcher.removeListener(processExecutionListener);
		// Unlike abortProcess, this only stops the dispatcher (stop instead of stopAbort) after
		// the listener is detached.
		processExecutionDispatcher.stop();
	}

	/**
	 * Initialize a pwh dispatcher. Depending on usecase a subclass 
	 * of PWHDispatcher is available.
	 * @return PWHDispatcher
	 */
	protected abstract PWHDispatcher initDispatcher();

	/**
	 * Register the actor. The instance of PWHHandle carries the pwh model id
	 * returned by the dispatcher.
	 * @param domainUserId Domain user id.
	 * @param domainUserPassword Domain user password.
	 * @param databaseURLProvider URL of the PWH database incl. driver type,
	 *                            e.g. jdbc:db2:pwhdb
	 * @return The PWH handle which identifies the registered actor.
	 */
	public PWHHandle register(String domainUserId, String domainUserPassword, String databaseURLProvider)
	 throws DBE_Exception, PWH_Exception {
		String warningDBE_Exception = ""; //$NON-NLS-1$
		PWHHandle pwhHandle = new PWHHandle();

		// Prefix the URL with the DB2 JDBC driver type if missing
		String databaseURL = null;
		// The check is case-sensitive. "pwhdb" becomes "jdbc:db2:pwhdb", "jdbc:db2:pwhdb" is kept
		// as is, and "JDBC:DB2:pwhdb" becomes "jdbc:db2:JDBC:DB2:pwhdb". A null URL throws
		// NullPointerException.
		if (!databaseURLProvider.startsWith("jdbc:db2:")) { //$NON-NLS-1$
			StringBuffer _databaseURL = new StringBuffer();
			_databaseURL.append("jdbc:db2:"); //$NON-NLS-1$
			_databaseURL.append(databaseURLProvider);
			databaseURL = _databaseURL.toString();
		} else {
			databaseURL = databaseURLProvider;
		}
		
		// The handle only gets its model id if dispatcher.register succeeds. If register throws,
		// the exception propagates and no handle is returned.
		pwhHandle.setPwhModelId(dispatcher.register(domainUserId, domainUserPassword, databaseURL));

		return pwhHandle;
	}

	/**
	 * Set pwh transaction dispatcher id.
	 * @see #getHandleDispatcherId(PWHProcessHandle)
	 */
	protected void setHandleDispatcherId(PWHProcessHandle processHandle, Long dispatcherId) {
		processHandle.dispatcherId = dispatcherId;
	}

	/**
	 * Set pwh model id.
	 * @see #getHandleModelId(PWHHandle)
	 */
	protected void setHandleModelId(PWHHandle pwhHandle, Long pwhModelId) {
		pwhHandle.pwhModelId = pwhModelId;
	}

	/**
	 * Set process group id.
	 * @see #getHandleProcessGroupId(PWHProcessHandle)
	 */
	protected void setHandleProcessGroupId(PWHProcessHandle processHandle, Long processGroupId) {
		processHandle.processGroupId = processGroupId;
	}

	/**
	 * Set process id.
	 * @see #getHandleProcessId(PWHProcessHandle)
	 */
	protected void setHandleProcessId(PWHProcessHandle processHandle, Long processId) {
		processHandle.processId = processId;
	}

	/**
	 * Start root process. A subscriber of process events is a registered {@link ProcessExecutionListener}.
	 * @param pwhHandle Handle of the registered actor
	 * @param processConfiguration Configuration of the process to start
	 * @param processExecutionListener Listener for process execution events
	 * @throws PWH_Exception
	 * @throws CONF_Exception
	 * @throws DBE_Exception
	 * @return The PWH process handle which allow to control started process, e.g. stop execution of it.
	 * @see PWHDispatcher
	 * @see ProcessExecutionDispatcher
	 * @see ProcessExecutionListener
	 * @see PWHProcessHandle
	 * @see PWHProcessConfiguration
	 */
	public abstract  PWHProcessHandle startProcess(
		PWHHandle pwhHandle,
		PWHProcessConfiguration processConfiguration,
	  ProcessExecutionListener processExecutionListener) throws PWH_Exception, CONF_Exception, DBE_Exception;
	
	/**
	 * Stop step processing in the process. The first instance of the step is stopped.
	 * @param processHandle Id of the process which contains the current step
	 * @param stepId Id of the current step
	 */
	public void stopStep(PWHProcessHandle processHandle, String stepId) {
		// 1 selects the first instance of the step.
		stopStep(processHandle, stepId, 1);
	}
	
	/**
	 * Stop step instance processing.
	 * @param processHandle Id of the process which is to stop
	 * @param stepId Id of the current step
	 * @param stepInstance Instance of the step
	 */
	public void stopStep(PWHProcessHandle processHandle, String stepId, int stepInstance) {
		((ProcessExecutionDispatcher)transactionDispatcherSet.get(processHandle.dispatcherId))
			.stopStep(stepId, stepInstance);
	}	

}
