/*
 * Runs configuration operations against the shared PEConfigModel on one background daemon thread
 * and returns their outcomes to the Swing event dispatch thread. The public start methods call
 * startOperation, which disables the owner frame's component tree, shows the progress dialog and
 * queues an OperationWork. The worker thread runs the matching model call, fills the caller's
 * ResultHandler and passes it to invokeLater. The handler then re-enables the recorded components,
 * stops the progress display and calls handleResult. Separately, model change events are relayed
 * to registered listeners on the dispatch thread, and a Swing timer queues a state check every 15
 * seconds without locking the frame.
 */
package com.ibm.db2pm.peconfig.frame;

import com.ibm.db2pm.peconfig.dialogs.ProgressDlg;
import com.ibm.db2pm.peconfig.model.MasterDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.PEConfigModel;
import com.ibm.db2pm.peconfig.model.PEConfigModelItem;
import com.ibm.db2pm.peconfig.model.PEConfigModelListener;
import com.ibm.db2pm.peconfig.model.PEServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Reacts on model change events and forces the Swing thread to 
 * run the listeners and to disable and re-enable GUI components as needed.
 */

class ModelSwingProxy {
	
	/**
	 * The refresh interval in milliseconds 
	 */
	
	private static final int REFRESH_INTERVAL = 15000;
    
    
	/**
	 * The owning Swing component
	 */
	
    private JFrame m_owner        = null;
    
	
	/**
	 * The progress dialog displayed on operations
	 */
    
    private ProgressDlg m_progressDialog = null;

    
    /**
     * The list of components disabled when an operation starts
     */
    
    protected ArrayList m_disabledItems = null;
    
    
    /** 
     * Forwards the events coming from PEConfigModel to the registered listeners
     * in the Swing thread and disables and re-enables Swing components as needed.
     */
    
    private ModelEventPropagator m_eventPropagator = null;
    
    
    /**
     * The registered listeners
     */
    
    protected ArrayList m_modelListeners = null;
    
    
   /**
    * The operation work queue
    */
   
   private OperationWorkQueue m_workQueue = null;
    
   
   /**
    * The periodic refresher 
    */
   
   private Refresher m_refresher = null;
    
    
    /**
     * The event propagator listens to the model and passes its events 
     * to the registered listeners in the Swing event dispatch thread.
     */
    
    private class ModelEventPropagator implements PEConfigModelListener { 
        
        /**
         * Called by the model on whatever thread fires the event. Each event gets its own Runnable
         * holding its three arguments, so events queued one after another do not overwrite each
         * other's data.
         */
        public void modelChanged(PEConfigModelItem oldOrParent, PEConfigModelItem newOrChild, int action) {
            Runnable runner = null;
            
            // pack the data into the worker instance and start the worker...
            runner = new Runnable() { 
                                        // These fields are written once by setData before the
                                        // runnable is scheduled, and read only in run.
                                        private PEConfigModelItem m_oldOrParent = null;
                                        private PEConfigModelItem m_newOrChild  = null;
                                        private int m_action                    = 0;
                                        
                                        // Listeners run while the components disabled by a pending
                                        // operation are enabled again for the moment, and those
                                        // components are disabled once more afterwards. Listeners
                                        // therefore update widgets in their normal state, and the
                                        // lock stays in place when they return. Holding the list's
                                        // monitor keeps disableOwner and ResultHandler.run from
                                        // changing the list meanwhile.
                                        public void run() { 
                                            // With no registered listeners (none added yet, or all
                                            // removed) the event is dropped and no component is
                                            // touched.
                                            if (m_modelListeners != null) {
                                                synchronized (getDisabledItems()) {
                                                    Component        comp       = null;
                                                    Iterator         it         = null;
                                                    PEConfigModelListener    listener = null;
                                                    
                                                    it = getDisabledItems().iterator();
                                                    while (it.hasNext()) { 
                                                        comp = (Component)it.next();
                                                        comp.setEnabled(true);
                                                    }

                                                    // The loop walks a clone, so a listener that calls
                                                    // addModelListener or removeModelListener during
                                                    // notification changes the real list and not the one
                                                    // being iterated. Changing an ArrayList during
                                                    // iteration would make its iterator throw
                                                    // ConcurrentModificationException.
                                                    it = ((ArrayList)m_modelListeners.clone()).iterator();
                                                    while (it.hasNext()) {
                                                        listener = (PEConfigModelListener)it.next();
                                                        listener.modelChanged(m_oldOrParent, m_newOrChild, m_action);
                                                    }
                                                    
                                                    // Only components in the list are disabled again;
                                                    // anything a listener enabled that is not in the
                                                    // list stays enabled.
                                                    it = getDisabledItems().iterator();
                                                    while (it.hasNext()) { 
                                                        comp = (Component)it.next();
                                                        comp.setEnabled(false);
                                                    }
                                                }    
                                            }
                                        }
                                     
                                        // Returns this so the anonymous instance can be created
                                        // and filled in a single expression and assigned to the
                                        // Runnable variable.
                                        public Runnable setData(PEConfigModelItem innerOldOrParent, 
                                                                PEConfigModelItem innerNewOrChild,
                                                                int innerAction)
                                        { 
                                            m_oldOrParent = innerOldOrParent;
                                            m_newOrChild  = innerNewOrChild;
                                            m_action      = innerAction;
                                        
                                            return this;
                                        }
                                     
                                    }.setData(oldOrParent, newOrChild, action);

            // start the worker...
            
            if (SwingUtilities.isEventDispatchThread()) { 
                // Already on the dispatch thread, so the event is handled at once, before
                // modelChanged returns to the model.
                runner.run();
            }
            else { 
                // From any other thread the event is queued; invokeLater runs runnables in the
                // order they were posted, so listeners see events in firing order.
                SwingUtilities.invokeLater(runner);
            }
        }
    }
    
    
    /**
     * The result handler which extends the Runnable interface in order
     * to be able to handle the result in the Swing thread.
     */
    
    public static abstract class ResultHandler implements Runnable {
        /**
         * Written on the worker thread by OperationWork.run through the protected setters, then
         * read on the event dispatch thread once invokeLater runs this handler.
         */
        private Object m_result              = null;
        private Throwable m_throwable        = null;
        
        /**
         * The list the model call added its warnings to; it is passed even when the call failed.
         */
        private List m_warningsList         = null;
        
        /**
         * The proxy's shared disabled-component list itself, not a copy, because OperationWork.run
         * passes the reference returned by getDisabledItems.
         */
        private ArrayList m_disabledItems    = null;
        private ProgressDlg m_progressDialog = null;
        
        /**
         * The localized label from mapOperationToString, so handleResult can name the operation in
         * messages.
         */
        private String m_operationName       = null;
    
        public final String getOperationName() {
            return m_operationName;
        }
        
        /**
         * Final, so every subclass gets the same cleanup and supplies only handleResult. Runs on
         * the event dispatch thread because OperationWork.run schedules it with invokeLater.
         */
        public final void run() { 
            // The periodic refresher neither disabled components nor started the progress
            // display, so it must not undo those of a user-started operation.
            if (this instanceof Refresher) {
                // A Refresher's check was queued directly, so there is no progress display to stop
                // and no disabled list to empty; only the result is delivered.
                handleResult(m_result, m_throwable, m_warningsList);
                return;
            }
            
        	// disable progress indication...
        	
            m_progressDialog.stopDisplay();
            
            // re-enable all disabled components...
            
            synchronized (m_disabledItems) {
                Component c = null;
                Iterator  i = null;
            
                // The list is shared by all operations, so this enables every component recorded
                // so far, including ones recorded for operations still waiting in the queue.
                i = m_disabledItems.iterator();
                while (i.hasNext()) { 
                    c = (Component) i.next();
                    c.setEnabled(true);
                }
                
                // The shared list is emptied rather than replaced, so getDisabledItems keeps
                // returning this same instance for the next disableOwner call. Only the handler's
                // own reference is dropped.
                m_disabledItems.clear();
                m_disabledItems = null;
            }

            // The dialog itself stays owned by the proxy; the handler just lets go of its
            // reference.
            m_progressDialog = null;
            
            // Called last, after the frame is usable again, so a handler can start a follow-up
            // operation or show a dialog of its own.
            handleResult(m_result, m_throwable, m_warningsList);
        }
        
        /**
         * result is null for codes that set none, throwable is null on success, and warnings holds
         * whatever the model call added, possibly nothing. For example, after ADDALLDATABASES
         * succeeds, result is the Integer returned by addAllDatabases.
         */
        public abstract void handleResult(Object result, Throwable throwable, List warnings);
        
        /**
         * These setters are called only by OperationWork.run, before the handler is passed to
         * invokeLater.
         */
        protected final void setResult(Object result) { 
            m_result = result;
        }
        
        protected final void setThrowable(Throwable thr) {
            m_throwable = thr;
        }
        
        protected final void setDisabledItems(ArrayList items) {
            m_disabledItems = items;
        }
        
        protected final void setProgressDialog(ProgressDlg dialog) { 
            m_progressDialog = dialog;
        }
        
        protected final void setOperationName(String operationName) {
            m_operationName = operationName;
        }
        
        protected final void setWarnings(List warnings) {
            m_warningsList = warnings;
        }
    }
    

    /**
     * This class handles a single configuration operation.
     */
    
    private class OperationWork implements Runnable { 
        
    	// operation codes...
    	
    	public final static int GETPESERVERS        			   = 1;
        /**
         * Each code from 1 to 21 selects a model call in run and a label in mapOperationToString.
         * A code missing from mapOperationToString makes the constructor throw
         * IllegalArgumentException, and a code missing only from run is delivered as a throwable.
         */
        public final static int CONNECTSERVER       			   = 2;
        public final static int ADDALLDATABASES     			   = 3;
        public final static int ADDDATABASE         			   = 4;
        public final static int ADDINSTANCE         			   = 5;
        public final static int CHANGEINSTANCE      			   = 6;
        public final static int CREATEMASTERDB      			   = 7;
        public final static int RECREATEMASTERDB    			   = 8;
        public final static int REMOVEDATABASE      			   = 9;
        public final static int REMOVEINSTANCE      			   = 10;
        public final static int ENABLEEVENT         			   = 11;
        public final static int ENABLEINSTANCE      			   = 12;
        public final static int DEFAULTLINSTANCE               = 13;
        public final static int DEFAULTRINSTANCE               = 14;
        public final static int DEFAULTSERVER                  = 15;
        public final static int REMOVEALLDATABASES             = 16;
        public final static int RESTART_INSTANCE               = 17;
        public final static int REFRESH_SERVER                 = 18;
        public final static int REFRESH_ALL_SERVER             = 19;
        public final static int CHECK_SAI_STATES               = 20;
        public final static int CHECK_ALL_SAI_STATES           = 21;
        
    	/**
    	 * The shape of m_parameter depends on the code: a single model object, null, or an
    	 * Object[] whose element order must match the casts in run. ENABLEINSTANCE, for example,
    	 * expects {MonitoredInstance, Boolean enable, Boolean forceRecreatePDB}.
    	 */
    	private int m_operation                               = 0;
        private Object m_parameter                            = null;
        private ResultHandler m_resultHandler                 = null;
 
        /**
         * Used as the worker thread's name while this work runs.
         */
        private String m_name                                 = null;
        
        public OperationWork(int operation, Object parameter, ResultHandler resultHandler) { 
            m_operation     = operation;
            m_parameter     = parameter;
            m_resultHandler = resultHandler;
        
            // Keeps the text after the last dot of the class name and appends the label. For this
            // inner class the name is com.ibm.db2pm.peconfig.frame.ModelSwingProxy$OperationWork,
            // so the result is ModelSwingProxy$OperationWork(label).
            m_name = new StringBuilder(getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1)).append("(").append(mapOperationToString(operation)).append(")").toString();
        }
        
        /**
         * Runs on the queue thread and calls the model synchronously. Every Throwable, errors
         * included, is captured, so the handler is still filled and scheduled after a failing
         * call.
         */
        public void run() {  
            PEConfigModel model   = null;
            // A fresh list per operation; the model methods append warnings to it and it reaches
            // the handler unchanged.
            List warnings         = new LinkedList();             
        
            model = PEConfigModel.getModel();

            try {
                switch (m_operation) {
                
                	// The model's iterator is drained into a new ArrayList, so the handler gets a
                	// complete list to use on the dispatch thread.
                	case GETPESERVERS:
                	    {
                	        ArrayList  servers = null;
                	        Iterator   it      = null;
                	        
                	        servers = new ArrayList();
                	        
                	        it = model.getPEServers();
                	        while (it.hasNext()) { 
                	            servers.add(it.next());
                	        }
                	        
                	        m_resultHandler.setResult(servers);
                	    }
                	    break;
                	    
                    case ADDALLDATABASES:
                        // The int returned by addAllDatabases is boxed and becomes the handler's
                        // result; the operations without a setResult call leave the result null.
                        m_resultHandler.setResult(new Integer(model.addAllDatabases((MonitoredInstance)m_parameter, warnings)));
                        break;
                        
                    case ADDDATABASE:
                        // The Object[] is built by addDatabase as {instance, database}; a
                        // different order or length fails the cast or indexing and is reported as
                        // the throwable.
                        model.addDatabase((MonitoredInstance)(((Object[])m_parameter)[0]), (MonitoredDatabase)(((Object[])m_parameter)[1]), warnings);
                        break;
                        
                    case ADDINSTANCE:
                        model.addInstance((PEServer)(((Object[])m_parameter)[0]), (MonitoredInstance)(((Object[])m_parameter)[1]), warnings);
                        break;
                        
                    case CHANGEINSTANCE:
                        model.changeInstance((MonitoredInstance)(((Object[])m_parameter)[0]), (MonitoredInstance)(((Object[])m_parameter)[1]), warnings);
                        break;
                        
                    case CREATEMASTERDB:
                        model.createMasterDatabase((PEServer)(((Object[])m_parameter)[0]), (MasterDatabase)(((Object[])m_parameter)[1]), warnings);
                        break;
                        
                    case RECREATEMASTERDB:
                        model.reCreateMasterDatabase((PEServer)(((Object[])m_parameter)[0]), (MasterDatabase)(((Object[])m_parameter)[1]), warnings);
                        break;
                        
                    case REMOVEDATABASE:
                        // The second element is the Boolean built from keepCatalogEntries in
                        // removeDatabase.
                        model.removeDatabase((MonitoredDatabase)(((Object[])m_parameter)[0]), ((Boolean)(((Object[])m_parameter)[1])).booleanValue(), warnings);
                        break;
                         
                    case REMOVEALLDATABASES:
                        model.removeAllDatabases((MonitoredInstance)(((Object[])m_parameter)[0]), ((Boolean)(((Object[])m_parameter)[1])).booleanValue(), warnings);
                        break;
                        
                    case REMOVEINSTANCE:
                        model.removeInstance((MonitoredInstance)(((Object[])m_parameter)[0]), ((Boolean)(((Object[])m_parameter)[1])).booleanValue(), warnings);
                        break;
                    
                    case RESTART_INSTANCE:
                        model.restartInstance((MonitoredInstance)m_parameter, warnings);
                        break;
                        
                    case REFRESH_SERVER:
                        model.refreshServer((PEServer)m_parameter, warnings);
                        break;
                        
                    case REFRESH_ALL_SERVER:
                        model.refreshAllServer(warnings);
                        break;
                        
                    case ENABLEEVENT: 
                        // The second element is the Integer event type built in
                        // setEventMonitoringEnable and unboxed here.
                        model.setEventMonitoringEnable((MonitoredDatabase)(((Object[])m_parameter)[0]), ((Integer)(((Object[])m_parameter)[1])).intValue(), warnings);
                        break;
                        
                    case ENABLEINSTANCE:
                        // Three elements: the instance, then the enable flag, then the
                        // force-recreate flag, in the order setInstanceEnable builds them.
                        model.setInstanceEnable((MonitoredInstance)(((Object[])m_parameter)[0]), ((Boolean)(((Object[])m_parameter)[1])).booleanValue(), ((Boolean)(((Object[])m_parameter)[2])).booleanValue(), warnings);
                        break;
                        
                    case CHECK_SAI_STATES:
                        model.checkServerAndInstanceStates((PEServer)m_parameter, warnings);
                        break;
                        
                    case CHECK_ALL_SAI_STATES:
                        model.checkAllServerAndInstanceStates(warnings);
                        break;
                    
                    case DEFAULTLINSTANCE:
                        // The three default lookups return their values as the handler's result.
                        m_resultHandler.setResult(model.getDefaultsForAddLocalInstance((PEServer)m_parameter, warnings));
                        break;
                    
                    case DEFAULTRINSTANCE:
                        m_resultHandler.setResult(model.getDefaultsForAddRemoteInstance((PEServer)m_parameter, warnings));
                        break;
                    
                    case DEFAULTSERVER:
                        m_resultHandler.setResult(model.getDefaultsForMasterDB((PEServer)m_parameter, warnings));
                        break;
                        
                    case CONNECTSERVER:
                        model.connectToServer((PEServer)m_parameter, warnings);
                        break;
                        
                    default:
                    	// Thrown inside the try, so an unknown code reaches the handler as its
                    	// throwable rather than stopping the queue thread.
                    	throw new IllegalArgumentException("The specified operation code is not supported");
                }
            }
            catch (Throwable thr) {
                // If the call fails partway, the result stays as it was, normally null.
                m_resultHandler.setThrowable(thr);
                
                // An AssertionError is also printed to standard error, in addition to being handed
                // to the handler.
                if (thr instanceof AssertionError) {
                    thr.printStackTrace();
                }
            }
            
            // These run after the model call, whether it succeeded or not. They take the proxy's
            // shared list and dialog through the lazy getters, so both already exist once
            // startOperation has run for any operation.
            m_resultHandler.setDisabledItems(getDisabledItems());
            m_resultHandler.setProgressDialog(getProgressDialog());
            m_resultHandler.setOperationName(mapOperationToString(m_operation));
    		m_resultHandler.setWarnings(warnings);
            
            // Moves the handler to the event dispatch thread, where ResultHandler.run does the
            // cleanup and then calls handleResult.
            SwingUtilities.invokeLater(m_resultHandler);
        }
        
        /**
         * Read by OperationWorkQueue.run to rename its thread before running this work.
         */
        public String getName() {
            return m_name;
        }
    }
    
    
    /**
     * this class handles the operation work queue
     */
    
    private class OperationWorkQueue extends Thread { 
        /**
         * Written in shutdown while both this and m_queue are locked; run reads it under this at
         * the end of each pass and under m_queue before waiting.
         */
        private boolean m_shutdown = false;
        
        /**
         * Pending work in arrival order, guarded by its own monitor and shared by addWork and run.
         */
        private List m_queue    = null;
        
        public OperationWorkQueue() { 
            m_queue = new LinkedList();
            
            // A daemon thread, so a worker blocked in wait does not keep the JVM running.
            setDaemon(true);
        }
        
        /**
         * Sets the flag and wakes the queue if it is waiting. The loop sees the flag after the
         * current work finishes, or at once when it is waiting for work.
         */
        public synchronized void shutdown() { 
            // Setting the flag under the queue lock and notifying wakes a loop blocked in wait,
            // and a loop about to wait sees the flag in its own check.
            synchronized (m_queue) {
                m_shutdown = true;
                m_queue.notifyAll();
            }
        }
        
        /**
         * Called from startOperation and from the Refresher's timer callback. notifyAll wakes the
         * worker if it is waiting on an empty queue.
         */
        public void addWork(OperationWork work) { 
            synchronized (m_queue) {
                m_queue.add(work);
                m_queue.notifyAll();
            }
        }
        
        /**
         * Takes one work item at a time, oldest first, and runs it outside the queue lock, so
         * addWork does not block during a long model call.
         */
        public void run() { 
            boolean shutdown        = false;
            OperationWork work      = null;
            
            synchronized (this) {
                shutdown = m_shutdown;
            }
            
            while (!shutdown) {  
                synchronized (m_queue) {
                	work = null;
                	
                    // Taking index 0 from the LinkedList keeps first-in, first-out order.
                    if (m_queue.size() > 0) {
                        work = (OperationWork)m_queue.remove(0);
                    } 
                    else {
                        work = null;
                        
                        try {
                            // The flag is checked again under the queue lock because shutdown sets
                            // it under that lock. The flag therefore cannot be set between this
                            // check and wait without the notify reaching the waiting thread.
                            if (!m_shutdown) {
                                m_queue.wait();
                            }
                        } 
                        catch (InterruptedException ie) {}
                    }
                }
                
                if (work != null) {
                	// The thread name shows the current operation, for example
                	// ModelSwingProxy$OperationWork(label).
                	setName(work.getName());
                    // OperationWork.run catches failures of the model call itself, so one failing
                    // operation does not end the loop.
                    work.run();
                }
                
                // A shutdown request takes effect here after the current work. Items still queued
                // are not run: with three items queued, the running one finishes and the other two
                // are dropped.
                synchronized (this) {
                    shutdown = m_shutdown;
                }
            }
        }
    }
    
    
    /**
     * This class handles the refresh of the displayed data.
     */
    
    private class Refresher extends ResultHandler implements ActionListener { 
    	
    	/**
    	 * The same queue the proxy's operations use, so checks run in turn with user operations
    	 * and never at the same time.
    	 */
    	private OperationWorkQueue m_wq = null;
    	private Timer m_timer           = null;
    	/**
    	 * Set when a check is queued and cleared in handleResult, so at most one periodic check is
    	 * pending. Timer ticks that arrive while it is set are skipped. Both methods run on the
    	 * dispatch thread, so no lock is needed.
    	 */
    	private boolean m_isRunning     = false;
    	
    	public Refresher(OperationWorkQueue workQueue) { 
    		super();
    		
    		m_wq    = workQueue;
    		// A Swing timer fires on the event dispatch thread and repeats by default. Its first
    		// tick comes after the same 15000 ms as the later ones.
    		m_timer = new Timer(REFRESH_INTERVAL, this);
    	}
    	
    	/**
    	 * If a check takes 40 seconds, the ticks at 15 and 30 seconds after it starts find the
    	 * flag set and queue nothing.
    	 */
    	public void actionPerformed(ActionEvent ev) { 
    		if (!m_isRunning) { 
    			m_isRunning = true;
    		
    			// Goes straight to the queue instead of through startOperation, so nothing is
    			// disabled and no progress display starts. When the check completes,
    			// ResultHandler.run leaves the progress display and the shared list untouched.
    			m_wq.addWork(new OperationWork(OperationWork.CHECK_ALL_SAI_STATES, null, this));
    		}
    	}
    	
    	/**
    	 * The flag is cleared whether or not the check failed, so the next tick queues a new
    	 * check.
    	 */
    	public void handleResult(Object result, Throwable throwable, List warnings) {
    	    // currently we ignore warnings
    	    
    		m_isRunning = false;
    	}
    	
    	/**
    	 * start, stop and isRunning delegate to the timer. isRunning reports whether the timer is
    	 * active, not whether a check is pending.
    	 */
    	public synchronized void start() { 
    		m_timer.start();
    	}
    	
    	public synchronized void stop() {
    		m_timer.stop();
    	}
    	
    	public synchronized boolean isRunning() { 
    		return m_timer.isRunning();
    	}
    }
    
    
    /**
     * The constructor
     */
    
    public ModelSwingProxy(JFrame owner) { 
        // The worker thread and the refresh timer both start here, so the first periodic check is
        // queued about 15 seconds after construction.
        super();
        
        m_owner = owner;
        
        m_workQueue = new OperationWorkQueue();
        m_workQueue.start();
    
    	m_refresher = new Refresher(m_workQueue);
    	m_refresher.start();
    }
    
    
    /**
     * Adds the specified listener to the list of listeners
     * @param listener the listener to be added
     */
    
    public synchronized void addModelListener(PEConfigModelListener listener)
    {
        // A null listener is ignored, and adding the same listener twice leaves a single entry.
        if (listener != null) 
        {
            // lazy instantiate the propagator...
            
            if (m_eventPropagator == null) { 
                m_eventPropagator = new ModelEventPropagator();
            }
            
            // lazy instantiate the listener list...
        
            if (m_modelListeners == null) 
            {
                m_modelListeners = new ArrayList();
                // The propagator is registered with the model only when the list is first created.
                // Later additions just join the list.
                PEConfigModel.getModel().addListener(m_eventPropagator);    
            }
            
            if (!m_modelListeners.contains(listener))
            {
                m_modelListeners.add(listener);
            }
        }
    }

    
    /**
     * Removes the specified listener from the list of listeners
     * @param listener the listener to be removed
     */
    
    public synchronized void removeModelListener(PEConfigModelListener listener)
    {
        // When the last listener goes, the propagator is unregistered and both fields are cleared,
        // so the next addModelListener registers a fresh propagator.
        if (m_modelListeners != null)
        {
            m_modelListeners.remove(listener);
            
            // remove ourselves if we're no longer needed
        
            if (m_modelListeners.isEmpty())
            {
                if (m_eventPropagator != null) { 
                    PEConfigModel.getModel().removeListener(m_eventPropagator);
                    m_eventPropagator = null;
                }
    
                m_modelListeners = null;
            }
        }    
    }
    
    
    /**
     * starts an operation to get the list of remote PE Servers
     */
    
    public void getPEServers(ResultHandler resultHandler) { 
    	// GETPESERVERS delivers an ArrayList of the model's servers as the result.
    	startOperation(OperationWork.GETPESERVERS, null, resultHandler);
    }

    
    /**
     * starts an operation to connect to the specified remote PE Server
     */
    
    public void connectServer(ResultHandler resultHandler, PEServer serverToConnect) { 
        startOperation(OperationWork.CONNECTSERVER, serverToConnect, resultHandler);
    }
    
    /**
     * Starts an operation to add all available databases of the specified instance
     * 
     * {@link PEConfigModel#addAllDatabases(MonitoredInstance, List)}
     */
    
    public void addAllDatabases(ResultHandler resultHandler, MonitoredInstance instance)
    {
        startOperation(OperationWork.ADDALLDATABASES, instance, resultHandler);
    }
    
    
    /**
     * Starts an operation to remove all databases of the specified instance 
     * 
     * {@link PEConfigModel#removeAllDatabases(MonitoredInstance, List)}
     */
    
    public void removeAllDatabases(ResultHandler resultHandler, MonitoredInstance instance, boolean keepCatalogEntries)
    {
        // The boolean is boxed because the parameter travels as Object[]; run unboxes it at index
        // 1.
        startOperation(OperationWork.REMOVEALLDATABASES, new Object[] {instance, keepCatalogEntries ? Boolean.TRUE : Boolean.FALSE}, resultHandler);
    }
    
    
    /**
     * Starts an operation to add a monitored database to an existing monitored 
     * instance
     * 
     * {@link PEConfigModel#addDatabase(MonitoredInstance, MonitoredDatabase, List)}
     */
    
    public void addDatabase(ResultHandler resultHandler, MonitoredInstance instance, MonitoredDatabase database)
    {
        // Element order {instance, database} must match the casts in OperationWork.run.
        startOperation(OperationWork.ADDDATABASE, new Object[] {instance, database}, resultHandler);
    }
    
    
    /**
     * Starts an operation to add a monitored instance to the specified Performance
     * Expert Server object
     * 
     * {@link PEConfigModel#addInstance(PEServer, MonitoredInstance, List)}
     */
    
    public void addInstance(ResultHandler resultHandler, PEServer server, MonitoredInstance instance)
    {
        startOperation(OperationWork.ADDINSTANCE, new Object[] {server, instance}, resultHandler);
    }
    
    
    /**
     * Starts an operation to change an existing monitored instance 
     * 
     * {@link PEConfigModel#changeInstance(MonitoredInstance, MonitoredInstance, List)}
     */
    
    public void changeInstance(ResultHandler resultHandler, MonitoredInstance oldInstance, MonitoredInstance newInstance)
    {
        startOperation(OperationWork.CHANGEINSTANCE, new Object[] {oldInstance, newInstance}, resultHandler);
    }
    
    
    /**
     * Starts an operation to create a new master database
     * 
     * {@link PEConfigModel#createMasterDatabase(PEServer, MasterDatabase, List)}
     */
    
    public void createMasterDatabase(ResultHandler resultHandler, PEServer server, MasterDatabase masterDatabase)
    {
        startOperation(OperationWork.CREATEMASTERDB, new Object[] {server, masterDatabase}, resultHandler);
    }
    
    
    /**
     * Starts an operation to recreate an existing master database
     * 
     * {@link PEConfigModel#reCreateMasterDatabase(PEServer, MasterDatabase, List)}
     */
    
    public void reCreateMasterDatabase(ResultHandler resultHandler, PEServer server, MasterDatabase masterDatabase)
    {
        startOperation(OperationWork.RECREATEMASTERDB, new Object[] {server, masterDatabase}, resultHandler);
    }
    
    
    /**
     * Starts an operation to remove the specified monitored database
     * 
     * {@link PEConfigModel#removeDatabase(MonitoredDatabase, boolean, List)}
     */
    
    public void removeDatabase(ResultHandler resultHandler, MonitoredDatabase database, boolean keepCatalogEntries)
    {
        startOperation(OperationWork.REMOVEDATABASE, new Object[] {database, keepCatalogEntries ? Boolean.TRUE : Boolean.FALSE}, resultHandler);
    }
    
    
    /**
     * Starts an operation to remove the specified monitored instance from the 
     * Performance Expert database 
     * 
     * {@link PEConfigModel#removeInstance(MonitoredInstance, boolean, List)}
     */
    
    public void removeInstance(ResultHandler resultHandler, MonitoredInstance instance, boolean keepCatalogEntries)
    {
        startOperation(OperationWork.REMOVEINSTANCE, new Object[] {instance, keepCatalogEntries ? Boolean.TRUE : Boolean.FALSE}, resultHandler);
    }
    
    
    /**
     * Starts an operation to enable/disable DB2 event monitoring
     * 
     * {@link PEConfigModel#setEventMonitoringEnable(MonitoredDatabase, int, List)}
     */
    
    public void setEventMonitoringEnable(ResultHandler resultHandler, MonitoredDatabase database, int eventType)
    {
        // The int is boxed into an Integer so it can travel in the Object[].
        startOperation(OperationWork.ENABLEEVENT, new Object[] {database, new Integer(eventType)}, resultHandler);
    }
    
    /**
     * Starts an operation to enable/disable an instance.
     * 
     * {@link PEConfigModel#setInstanceEnable(MonitoredInstance, boolean, boolean, List)}
     */
    
    public void setInstanceEnable(ResultHandler resultHandler, MonitoredInstance instance, boolean enable, boolean forceRecreatePDB)
    {
        // Both flags are boxed, enable at index 1 and forceRecreatePDB at index 2.
        startOperation(OperationWork.ENABLEINSTANCE, new Object[] {instance, new Boolean(enable), new Boolean(forceRecreatePDB)}, resultHandler);
    }
    
    
    /**
     * Starts an operation to restart an instance
     * 
     * {@link PEConfigModel#restartInstance(MonitoredInstance, List)}
     */
    
    public void restartInstance(ResultHandler resultHandler, MonitoredInstance instance)
    {
        startOperation(OperationWork.RESTART_INSTANCE, instance, resultHandler);
    }
    
    
    /**
     * Starts an operation to refresh the data of the specified server
     * 
     * {@link PEConfigModel#refreshServer(PEServer, List)}
     */
    
    public void refreshServer(ResultHandler resultHandler, PEServer server)
    {
        startOperation(OperationWork.REFRESH_SERVER, server, resultHandler);
    }
    
    
    /**
     * Starts an operation which refreshes the data of all servers
     * 
     * {@link PEConfigModel#refreshAllServer(List)}
     */
    
    public void refreshAllServer(ResultHandler resultHandler)
    {
        startOperation(OperationWork.REFRESH_ALL_SERVER, null, resultHandler);
    }
    
    
    /**
     * Starts an operation which checks the MasterDatabase and|or instance states
     * 
     * {@link PEConfigModel#checkServerAndInstanceStates(PEServer, List)}
     */
    
    public void checkServerAndInstanceStates(ResultHandler resultHandler, PEServer server)
    {
        startOperation(OperationWork.CHECK_SAI_STATES, server, resultHandler);
    }
    
    
    /**
     * Starts an operation which checks all MasterDatabases and|or instance states
     * 
     * {@link PEConfigModel#checkAllServerAndInstanceStates(List)}
     */
    
    public void checkAllServerAndInstanceStates(ResultHandler resultHandler)
    {
        // Same work as the periodic refresh, but started through startOperation, so the frame is
        // locked and the progress display shown.
        startOperation(OperationWork.CHECK_ALL_SAI_STATES, null, resultHandler);
    }
    
    
    /**
     * Starts an operation to get default values for adding a local instance 
     */
    
    public void getDefaultsForAddLocalInstance(ResultHandler resultHandler, PEServer server)
    {
        startOperation(OperationWork.DEFAULTLINSTANCE, server, resultHandler);
    }
    
    
    /**
     * Starts an operation to get default values for adding a remote instance 
     */
    
    public void getDefaultsForAddRemoteInstance(ResultHandler resultHandler, PEServer server)
    {
        startOperation(OperationWork.DEFAULTRINSTANCE, server, resultHandler);
    }
    
    
    /**
     * Starts an operation to get the master database defaults of the specified server
     */
    
    public void getDefaultsForMasterDB(ResultHandler resultHandler, PEServer server)
    {
        startOperation(OperationWork.DEFAULTSERVER, server, resultHandler);
    }
    
    
    /**
     * Creates and starts an operation based on the specified data
     * 
     * @param code          the operation code
     * @param parameter     the operation parameter
     * @param resultHandler the result handler
     */
    
    private synchronized void startOperation(int code, Object parameter, ResultHandler resultHandler)
    {
        // Synchronized on the proxy, so two calls cannot interleave their disabling, progress
        // start and queueing.
        OperationWork work = null;
        
        if (resultHandler == null)
        {
            // Thrown before anything is disabled or queued, so a rejected call leaves the frame
            // untouched.
            throw new IllegalArgumentException("The resultHandler can't be null");
        }
        
        // The constructor looks up the label, so an unsupported code throws here, also before
        // anything is disabled.
        work = new OperationWork(code, parameter, resultHandler);
        
        // The frame is locked before the work is queued, so it is disabled even if the worker
        // finishes immediately; the handler's cleanup runs later on the dispatch thread.
        disableOwner(m_owner);

        // The dialog is stopped by ResultHandler.run when the result comes back.
        getProgressDialog().startDisplay(mapOperationToString(code));
        
        m_workQueue.addWork(work);
    }
    
    
    /**
     * Disables the given container and its subordinated components
     */
    
    private void disableOwner(Container startPoint)
    {
        Component    comp  = null;
        
        // Walks the container tree depth-first from the given node; a null start does nothing.
        if (startPoint != null)
        {
            // The monitor is reentrant, so the recursive calls can lock the same list again from
            // this thread.
            synchronized (getDisabledItems()) 
            {
                // Only components that are enabled now are recorded. A component the application
                // had already disabled is not added, so the later re-enable leaves it disabled.
                if (startPoint.isEnabled())
                {
                    // Prevents duplicate entries when a second operation starts while the first
                    // still has entries recorded.
                    if (!getDisabledItems().contains(startPoint))
                    {
                        getDisabledItems().add(startPoint);
                    }
                
                    startPoint.setEnabled(false);
                }
                
                // Children are visited even when the parent was already disabled, so enabled
                // components under a disabled parent are still locked.
                for (int i = 0; i < startPoint.getComponentCount(); i++)
                {
                    comp = startPoint.getComponent(i);
                    
                    // Only Container children are descended into and recorded; a plain Component
                    // child is left as it is.
                    if (comp instanceof Container)
                    {
                        disableOwner((Container)comp);
                    }
                }
            }
        }    
    }
    
    
    /**
     * Returns the appropriate string description for the specified operation code
     */
    
    protected String mapOperationToString(int code)
    {
        String action = null;
        
        // NLS.get returns the message for the key, or the key wrapped in '!' characters when the
        // bundle lacks it.
        switch(code)
        {
            case OperationWork.GETPESERVERS:
                action = NLS.get("MSP_RECSERVERLIST");
                break;
                
            case OperationWork.CONNECTSERVER:
                action = NLS.get("MSP_CONNECT");
                break;
                
            case OperationWork.ADDALLDATABASES:
                action = NLS.get("MSP_ADDALLDBS");
                break;
                
            case OperationWork.ADDDATABASE:
                action = NLS.get("MSP_ADDDB");
                break;
                
            case OperationWork.ADDINSTANCE:
                action = NLS.get("MSP_ADDINST");
                break;
                
            case OperationWork.CHANGEINSTANCE:
                action = NLS.get("MSP_CHANGEINST");
                break;
                
            case OperationWork.CREATEMASTERDB:
                action = NLS.get("MSP_CREATEMDB");
                break;
                
            case OperationWork.RECREATEMASTERDB:
                action = NLS.get("MSP_RECREATE");
                break;
                
            case OperationWork.REMOVEDATABASE:
                action = NLS.get("MSP_REMDB");
                break;
                
            case OperationWork.REMOVEALLDATABASES:
                action = NLS.get("MSP_REMALLDBS");
                break;
                
            case OperationWork.REMOVEINSTANCE:
                action = NLS.get("MSP_REMINST");
    
                break;
                
            case OperationWork.ENABLEEVENT:
                action = NLS.get("MSP_EVENT");
                break;
                
            case OperationWork.ENABLEINSTANCE:
                action = NLS.get("MSP_ENABLE");
                break;
    
            case OperationWork.REFRESH_SERVER:
                action = NLS.get("MSP_REFRESH");
                break;
                
            case OperationWork.REFRESH_ALL_SERVER:
                action = NLS.get("MSP_REFRESH_ALL");
                break;
                
            case OperationWork.CHECK_SAI_STATES:
                action = NLS.get("MSP_CHECK_SAI_STATES");
                break;
    
            case OperationWork.CHECK_ALL_SAI_STATES:
                action = NLS.get("MSP_CHECK_ALL_SAI_STATES");
                break;
            
            case OperationWork.DEFAULTLINSTANCE:
                action = NLS.get("MSP_DEFLINST");
                break;
                
            case OperationWork.DEFAULTRINSTANCE:
                action = NLS.get("MSP_DEFRINST");
                break;
                
            case OperationWork.DEFAULTSERVER:
                action = NLS.get("MSP_DEFPATH");
                break;
                
        	case OperationWork.RESTART_INSTANCE:
        	    action = NLS.get("MSP_RESTART_INSTANCE");
        	    break;
                
            default:
                // The constructor of OperationWork calls this method, so an unknown code is
                // rejected before the work is created.
                throw new IllegalArgumentException("The specified operation code is not supported");
        }
        
        return action;
    }
    

    /**
     *  lazy instantiates and returns the list of components 
     *  to enable as soon as an operation completes
     */
    
    protected ArrayList getDisabledItems() {
        // Created on first use and kept afterwards, because ResultHandler.run empties this
        // instance instead of replacing it.
        if (m_disabledItems == null) {
            m_disabledItems = new ArrayList();
        }
        
        return m_disabledItems;
    }
    
    
    /**
     *  lazy instantiates and returns the progress dialog
     */

    protected ProgressDlg getProgressDialog() { 
        // One dialog per proxy, owned by the frame passed to the constructor and reused by every
        // operation.
        if (m_progressDialog == null) {
            m_progressDialog = new ProgressDlg(m_owner);
        }
         
        return m_progressDialog;
    } 


    /**
     * Stops the periodic timer first so no new check is queued, then asks the worker thread to end
     * after its current item. Both fields are then dropped.
     */
    public void cleanUp() {
    	if (m_refresher != null) { 
    		
    		// The timer is stopped only if it is running; a stopped timer is just dropped.
    		if (m_refresher.isRunning()) {
    			m_refresher.stop();
    		}
    		
    		m_refresher = null;
    	}
    	
        if (m_workQueue != null) {
            
            if (m_workQueue.isAlive()) {
                // shutdown does not wait for the thread; the current model call still completes
                // and its handler is still scheduled.
                m_workQueue.shutdown();
            }
            
            m_workQueue = null;
        }
    }
}
