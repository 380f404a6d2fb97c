package com.ibm.db2pm.hostconnection.exception;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Base for exception sources. The abstract methods talk to the host; the consumer list and its
 * notification are handled here.
 */
public abstract class ExceptionProcessor {

	private ArrayList m_consumers = null;
	
    public abstract CounterTable getEventDetails(TODCounter when, String applName) throws HostConnectionException;
    public abstract ArrayList getEventExceptionLog(TODCounter from, TODCounter to, int lastN) throws HostConnectionException;
    public abstract ArrayList getEventExceptionLogUpdate() throws HostConnectionException;
    public abstract ArrayList getPeriodicExceptionLog(TODCounter from, TODCounter to, int lastN) throws HostConnectionException;
    public abstract ArrayList getPeriodicExceptionLogUpdate() throws HostConnectionException;
    public abstract void modifyPeriodicProcessing(ArrayList determinators, int frequency, boolean logException) throws HostConnectionException;
    public abstract HashMap receiveStatus()  throws HostConnectionException;
    public abstract void startEventProcessing() throws HostConnectionException;
    public abstract void startFetchExceptions(int len) throws HostConnectionException;
    public abstract void startPeriodicProcessing(ArrayList determinators, int frequency, boolean logException) throws HostConnectionException;
    public abstract void stopFetchExceptions() throws HostConnectionException;
    public abstract void stopProcessing(boolean events,	boolean periodic) throws HostConnectionException;
        
    
    /**
     * Registers an object as a Exception Consumer.
     * A consumer already registered is not added a second time.
     * @param consumer the object who wants to be notified on new exceptions produced by this object
     */
    public void addExceptionConsumer(ExceptionConsumer consumer){
    	if(consumer!=null){
    		// Lock on the list itself, the same monitor ConsumerNotifyThread.run holds, so
    		// registration waits until a running notification pass has finished.
    		synchronized(getConsumers()){
            	if(!getConsumers().contains(consumer)){
                	getConsumers().add(consumer);
                }
    		}
    	}
    }
    
    /**
     * Removes an object as a Exception Consumer
     * The consumer's registration will be removed from this object's list of consumers
     * @param consumer the object to be removed from the consumers list
     */
    public void removeExceptionConsumer(ExceptionConsumer consumer){
    	if(consumer!=null){
    		// Removing an unregistered consumer leaves the list unchanged.
    		synchronized(getConsumers()){
                getConsumers().remove(consumer);    			
    		}
    	}
    }
    
    /**
     * Lazy init for the internal list of ExceptionConsumers
     */
    protected synchronized ArrayList getConsumers(){
    	if(m_consumers==null){
    		m_consumers=new ArrayList();
    	}
    	
    	return m_consumers;
    }
    
    /**
     * This class will be used as the thread that notifies all the registered consumers of this ExceptionProcessor
     * either of new exception records or of an error that occurred while processing exceptions.
     * Notification stops at the first consumer that returns true.
     */
    public static class ConsumerNotifyThread extends Thread{
    	
    	private final ExceptionProcessor exceptionProcessor;
    	private HostConnectionException hce = null;
    	private TODCounter timeStamp = null;
    	private ArrayList records = null;
    	
    	
    	public ConsumerNotifyThread(ExceptionProcessor excProc, HostConnectionException hce){
    		this.exceptionProcessor = excProc;
    		this.hce = hce;
    		// Both constructors share this setup.
    		this.initialize();
    	}
    	
    	public ConsumerNotifyThread(ExceptionProcessor excProc, TODCounter timeStamp, ArrayList records){
    		this.exceptionProcessor = excProc;
    		this.timeStamp = timeStamp;
    		this.records = records;
    		this.initialize();
    	}
    	
    	private void initialize(){    		
    		// Daemon, so a notification still running does not keep the JVM alive.
    		this.setDaemon(true);
    		this.setName("ExceptionProcessor's Consumer Notify Thread");
    	}
    	
    	public void run(){
    		// The lock is held for the whole pass so add and remove from other threads cannot
    		// change the list while it is iterated.
    		synchronized(exceptionProcessor.getConsumers()){
        		for(Iterator it= exceptionProcessor.getConsumers().iterator(); it.hasNext();){
        			try{
        				// A non-null hce selects the error path. The first constructor with a null
        				// hce falls through to consumeExceptions with null timeStamp and records.
        				if(hce!=null){
        					if(((ExceptionConsumer)it.next()).handleHostConnectionException(hce)){
        		    			break;
        		    		}
        				} else {
        					if(((ExceptionConsumer)it.next()).consumeExceptions(timeStamp, records)){
        		    			break;
        		    		}	
        				}
        				
            		} catch (Exception e){
            		   	//ignore this exception
            		}
        		}
    		}
    	}
    }
}
