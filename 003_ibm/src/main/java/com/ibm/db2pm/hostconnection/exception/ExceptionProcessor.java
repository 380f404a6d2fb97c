package com.ibm.db2pm.hostconnection.exception;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

/**
 * This is the base class for exception processing.
 * Hosttypes like UDB/DB2 will need this support. But we want to protect the support 
 * for other hosts that do not have to have this <code>Feature</code>.
 */
public abstract class ExceptionProcessor {

	/**
	 * An <code>ExceptionConsumer</code> will receive the forwarded Exceptions thru a different thread.
	 * This way we make sure that we don't block while forwarding the Exceptions.
	 */
	public class ConsumerNotifyThread extends Thread {
			
		/**
		 * Only one mode is set per thread. A non-null hce means a connection error is forwarded;
		 * otherwise timeStamp and records are forwarded.
		 */
		private HostConnectionException hce = null;
		private TODCounter timeStamp = null;
		private java.util.ArrayList records = null;
				
		public ConsumerNotifyThread(HostConnectionException hce) {
			super();
			this.hce = hce;
			initialize();
		}
				
		public ConsumerNotifyThread(TODCounter timeStamp, java.util.ArrayList records) {
			super();
			this.timeStamp = timeStamp;
			this.records = records;
			initialize();
		}
		
		private void initialize() {
			// Daemon, so a notification still running does not keep the JVM alive at exit.
			this.setDaemon(true);
			this.setName("ExceptionProcessor's Consumer Notify Thread");
		}
				
		public void run() {
			// Holds the list's own lock for the whole round, so add/removeExceptionConsumer on
			// other threads wait until every consumer has been called. Consumers must not add or
			// remove consumers from inside these callbacks, because the loop walks the live list.
			synchronized (ExceptionProcessor.this.getConsumers()) {
				java.util.Iterator i = ExceptionProcessor.this.getConsumers().iterator();
				while (i.hasNext()) {
					try {
						if (hce != null) {
							// Consumers are called in registration order. The first one that
							// returns true ends the round, and the consumers after it are not
							// called.
							if (((ExceptionConsumer)i.next()).handleHostConnectionException(hce)) {
								break;
							}
						} else {
							if (((ExceptionConsumer)i.next()).consumeExceptions(timeStamp, records)) {
								break;
							}
						}
					} catch (Exception e) {
						continue;
					}
				}
			}			
		}
		
	}
	
	/**
	 * Created lazily by getConsumers and never replaced afterwards. Every caller therefore
	 * synchronizes on the same list object.
	 */
	private java.util.ArrayList m_consumers = null;
	
	/**
	 * Returns the details of the event's exception
	 * @param eventPointer The pointer of the event to get the details from.
	 * @param filter Filter to get the details from. <code>null</code> and {@link java.lang.String#length}zero are equal.
	 * @return A table with the counters of the event exception.
	 * @throws HostConnectionException
	 */
	abstract public CounterTable getEventDetails(TODCounter eventPointer, String filter) throws HostConnectionException;
	
	/**
	 * Returns a list of <code>Event</code> exceptions that have occurred after a certain point in time.
	 * @param afterTime Start of timeframe to get exceptions from
	 * @param beforeTime End of timeframe
	 * @param count Maximray number of rows to return
	 * @return
	 * @throws HostConnectionException
	 */
	abstract public java.util.ArrayList getEventExceptionLog(TODCounter afterTime, TODCounter beforeTime, int count) throws HostConnectionException;

	/**
	 * Returns only new exceptions that have happend after {@link #startEventProcessing()} has been sent to the
	 * host.
	 * @return A list of HostConnection`Event` objects. 
	 * @throws HostConnectionException
	 */
	abstract public java.util.ArrayList getEventExceptionLogUpdate() throws HostConnectionException;
	

	/**
	 * Returns a list of <code>Periodic</code> exceptions that have occurred after a certain point in time.
	 * @param afterTime Start of timeframe to get exceptions from
	 * @param beforeTime End of timeframe
	 * @param count Maximray number of rows to return
	 * @return
	 * @throws HostConnectionException
	 */
	abstract public java.util.ArrayList getPeriodicExceptionLog(TODCounter afterTime, TODCounter beforeTime, int count) throws HostConnectionException;

	/**
	 * Returns only new exceptions that have happend after {@link #startPeriodicProcessing(java.util.ArrayList, int, boolean)} has been sent to the
	 * host.
	 * @return An ArrayList of PeriodicRounds (HostConnection-Event).
	 * @throws HostConnectionException
	 */
	abstract public java.util.ArrayList getPeriodicExceptionLogUpdate() throws HostConnectionException;

	/**
	 * Modifies the currently active periodic threshold set
	 * <p>
	 * <b>Note:</b>This method should be used only if there aren't any modifications done to the
	 * <code>EMailNotificationConfiguration</code> of the current period processing since the last
	 * call to this method or the startPeriodicProcessing call that started the processing.
	 * If modifications had been done, a call of stopProcessing/startPeriodicProcessing will have 
	 * to be used in order to pass the modified EMailNotificationConfiguration parameters on to 
	 * the E-Mail notification task.
	 * </p> 
	 * 
	 * @param thresholdList List of Thresholds to control
	 * @param samplingInterval the sampling interval in seconds. Values other than 1,5,10,15,30,60 seconds are illegal.
	 * @param emailFinalRound Indicates if an e-mail notification will have to be sent after the snapshot that causes the stop.
	 * @throws HostConnectionException Thrown if the connection is not opened yet,
	 * Thresholds could not be set
	 */
	abstract public void modifyPeriodicProcessing(java.util.ArrayList thresholdList, int samplingInterval, boolean emailFinalRound) throws HostConnectionException;

	/**
	 * Modifies the currently active periodic threshold set
	 * <p>
	 * <b>Note:</b>This method should be used only if there aren't any modifications done to the
	 * <code>EMailNotificationConfiguration</code> of the current period processing since the last
	 * call to this method or the startPeriodicProcessing call that started the processing.
	 * If modifications had been done, a call of stopProcessing/startPeriodicProcessing will have 
	 * to be used in order to pass the modified EMailNotificationConfiguration parameters on to 
	 * the E-Mail notification task.
	 * </p> 
	 * @param thresholdList List of Thresholds to control
	 * @param samplingInterval the sampling interval in seconds. Values other than 1,5,10,15,30,60 seconds are illegal.
	 * @param emailFinalRound Indicates if an e-mail notification will have to be sent after the snapshot that causes the stop.
	 * @param config A <code>EMailNotificationConfiguration</code> instance to pass the e-mail notification parameters to. Only used if <code>emailFinalRound</code> is <code>true</code>. <code>null</code> will be tolerated.
	 * @throws HostConnectionException Thrown if the connection is not opened yet,
	 * Thresholds could not be set
	 */
	abstract public void modifyPeriodicProcessing(java.util.ArrayList thresholdList, int samplingInterval, boolean emailFinalRound, EMailNotificationConfiguration config) throws HostConnectionException;

	/**
	 * Returns the which indicate which protocoll implementations are active at this moment.
	 * @return A Map monitoring the active protocolls
	 * @throws HostConnectionException
	 */
	abstract public java.util.HashMap receiveStatus() throws HostConnectionException;
		
	
	/**
	 * Starts the eventprocessing.
	 * @throws HostConnectionException Thrown if the connection is not opened yet
	 */
	abstract public void startEventProcessing() throws HostConnectionException;
		
	/**
	 * Starts the eventprocessing with NO, an e-mail or user exit notification.
	 * <p>
	 * If a user exit shall be used, then an <code>ExceptionConsumer</code> object has to be registered
	 * by calling the <code>addExceptionConsumer</code> method before this 
	 * method is called.
	 * </p>
	 * @param config Instance of {@link com.ibm.db2pm.hostconnection.exception.EMailNotificationConfiguration} 
	 * 				 that contains the required parameters for e-mail notification, if required. Otherwise <code>null</code>.
	 * @param userExitEnable <code>true</code>, if an user exit notification is required, otherwise <code>false</code>
	 * @throws HostConnectionException Thrown if the connection is not opened yet
	 */
	abstract public void startEventProcessing(EMailNotificationConfiguration config, boolean userExitEnable) throws HostConnectionException;

	/**
	 * Retrieves the categories and subcategories for which thresholds can be defined.
	 * 
	 * @return String array; metadata of the counterlabels of all categories
	 * @throws HostConnectionException
	 */
	public abstract String[][] getCategoryNames()throws HostConnectionException;
	
	/**
	 * Checks if this host connecton supports ThresholdSets.
	 * 
	 * @return <code>boolean</code>; true if the host-types supports ThresholdSets
	 */
	abstract public boolean hasThresholdSetSupport();

	/**
	 * Checks if this host connecton supports E-Mail Notification.
	 * 
	 * @return <code>boolean</code>; true if the host-types supports E-Mail Notification
	 */
	abstract public boolean hasEMailNotificationSupport();
	
	/**
	 * Checks if this host type supports the user exit notification mechanism for the periodic exception processing.
	 *  
	 * @return <code>true</code>, if a user exit is supported, <code>false</code> otherwise.
	 */
	abstract public boolean hasPeriodicUserExitSupport();

	/**
	 * Checks if this host type supports the user exit notification mechanism for the event exception processing.
	 * @return <code>true</code>, if a user exit is supported, <code>false</code> otherwise.
	 */
	abstract public boolean hasEventUserExitSupport();

	/**
	 * Stops the currently active processing of exceptions
	 * @param finalNotify Indicates whether the <code>ExceptionConsumer</code>s have to be informed before stopping the processing of events/exceptions
	 * @param sendFinalEmail Indicates if an e-mail notification will have to be sent with the exception processing ends.
	 * @throws HostConnectionException Sending the stop command failed
	 */
	abstract public void stopProcessing(boolean finalNotify, boolean sendFinalEmail)throws HostConnectionException;

	/**
	 * Checks if the ExceptionProcessor is currently fetching records thru the
	 * <code>getPeriodicExceptionLogUpdate</code> call
	 * @return Flag indicating if the processor is currently fetching records
	 */
	abstract public boolean isFetching();

	/**
	 * Starts the fetching of exceptions every x seconds
	 * @param checkInterval Fetch interval in seconds.
	 * @throws HostConnectionException Strating failed, <code>ExceptionConsumer</code> registered?
	 */
	abstract public void startFetchExceptions(int checkInterval) throws HostConnectionException;
	
	/**
	 * Starts the periodic processing of exceptions according threshold values.
	 * @param thresholdList List of Thresholds to control
     * @param samplingInterval the sampling interval in seconds.
	 * @param finalMail Indicates if an e-mail notification will have to be sent after a
	 * period when an exception has been detected.
	 * @throws HostConnectionException
	 */
	abstract public void startPeriodicProcessing(java.util.ArrayList thresholdList, int samplingInterval, boolean finalMail) throws HostConnectionException;
	
	/**
	 * Starts the periodic processing of exceptions according threshold values.
	 * @param thresholdList List of Thresholds to control
     * @param samplingInterval the sampling interval in seconds.
	 * @param finalMail Indicates if an e-mail notification will have to be sent after a
	 * period when an exception has been detected.
     * @param config A <code>EMailNotificationConfiguration</code> instance to pass the e-mail notification parameters.
	 * @throws HostConnectionException
	 */
	abstract public void startPeriodicProcessing(java.util.ArrayList thresholdList, int samplingInterval, boolean finalMail, EMailNotificationConfiguration config) throws HostConnectionException;
	
	/**
	 * This method checks the new thresholdlist from a given threshold
	 * 
	 * @param thresholdList the list of all DefaultCounte
	 * @return a list from tresholdobjects
	 */
	abstract public java.util.ArrayList checkThresholdList(java.util.ArrayList thresholdList);
	
	/**
	 * Stops the fetching of exceptions
	 * @throws HostConnectionException Sending the stop command failed
	 */
	abstract public void stopFetchExceptions() throws HostConnectionException;

	/**
	 * Stores the set to the Hostsystem for later use.
	 * @param thresholdSet ThresholdSet to store
	 * @throws HostConnectionException Thrown if the transmission fails
	 * @return <code>ThresholdSet</code>; object saved on the host system		
	 */
	abstract public ThresholdSet setThresholdSet(ThresholdSet thresholdSet) throws HostConnectionException;
	
	/**
	 * Deletes the provided <code>ThreesholdSet</code>.
	 * @param name Name of the threshold set to delete
	 * @param defaultSet_flag indicate the list where to delete the threshold
	 * @param personalSet_flag indicate the list where to delete the threshold
	 * @throws HostConnectionException Thrown if the transmission fails
	 */
	abstract public void deleteThresholdSet(String name, boolean defaultSet_flag, boolean personalSet_flag) throws HostConnectionException;

    /**
     * Deletes the provided <code>ThreesholdSet</code>.
     * @param thresholdSet threshold to delete form the host
     * @throws HostConnectionException Thrown if the transmission fails
     */
    abstract public void deleteThresholdSet(ThresholdSet thresholdSet) throws HostConnectionException;
	
	/**
	 * Gets all <code>ThresholdSet</code>names from the host.
     * 
	 * @param defaultSet_flag indicate the list for getting threshold
	 * @param personalSet_flag indicate the list for getting threshold
	 * @return a List of <code>ThresholdSet</code>name
	 * @throws HostConnectionException Thrown if the transmission fails
	 */
	abstract public String[] getThresholdSetNames(boolean defaultSet_flag, boolean personalSet_flag) throws HostConnectionException;	
	
	/**
	 * Gets the <code>ThresholdSet</code> with the given name from the host.
	 * 	 
	 * @param name the name of the threshold set to get
	 * @param defaultSet_flag indicate the list for getting threshold
	 * @param personalSet_flag indicate the list for getting threshold
	 * @return <code>ThresholdSet</code> object from the host.
	 * @throws HostConnectionException Thrown if the transmission fails
	 */
	abstract public ThresholdSet getThresholdSet(String name, boolean defaultSet_flag, boolean personalSet_flag) throws HostConnectionException;

	/**
	 * Adds an <code>ExceptionConsumer</code> to be notified of new exceptions
	 * @param consumer
	 */
	public void addExceptionConsumer(ExceptionConsumer consumer) {
		// Null consumers are ignored. A consumer already in the list is not added twice, so it is
		// notified only once per round.
		if (consumer != null) {
			synchronized (getConsumers()) {		
				if (!getConsumers().contains(consumer)) {
					getConsumers().add(consumer);
				}
			}
		}
	}
	
	/**
	 * Removes a <code>ExceptionConsumer</code>
	 * @param consumer
	 */
	public void removeExceptionConsumer(ExceptionConsumer consumer) {
		if (consumer != null) {
			synchronized (getConsumers()) {		
				// Removing a consumer that is not registered does nothing.
				getConsumers().remove(consumer);
			}
		}		
	}
	
	/**
	 * The method is synchronized so that two first callers cannot each create their own list and
	 * end up locking different objects.
	 */
	protected synchronized java.util.ArrayList getConsumers() {
		if (m_consumers == null) {
			m_consumers = new java.util.ArrayList();
		}
		return m_consumers;
	}
	
}
