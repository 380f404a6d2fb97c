package com.ibm.db2pm.hostconnection.exception;

import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

/*
 * This class represents the data part of
 * a PeriodicICEVMLogTask.
 */
public class PeriodicLogRecord {

	/**
	 * Every field is set only by the constructor and there are no setters. No value is checked
	 * here, so any reference may be null.
	 */
	private TODCounter timeStamp 				= null;

	/**
	 * threshold and value are held as text exactly as given; nothing here parses or compares them.
	 */
	private String threshold					= null;
	private String name							= null;
	private String value 						= null;
	/**
	 * The thread and DB2 identification strings pass through unchanged; no length or format is
	 * enforced.
	 */
	private String threadInstanceNumber			= null;
	private String threadNetworkID 				= null;
	private String threadLUName 				= null;
	private String correlationNumber 			= null;
	private String correlationName 				= null;
	private String primaryAuthorization 		= null;
	private String requestLocation 				= null;
	private String connectionName 				= null;
	private String planName						= null;
	private boolean warning 					= false;
	/**
	 * luwID and ace are the counters passed in, and getLUWID and getACE hand back those same
	 * references.
	 */
	private BinaryCounter luwID		 			= null;
	private BinaryCounter ace			 		= null;
			
	/**
	 * Initializes a new instance.
	 */
	public PeriodicLogRecord(TODCounter timeStamp, String threshold, boolean warning, String name, String value, 
								String threadInstanceNumber, String threadNetworkID, String threadLUName,
								String correlationNumber, String correlationName, String primaryAuthorization,
								String requestLocation, String connectionName, String planName, 
								BinaryCounter luwID, BinaryCounter ace) {
		//
		// Store all the values 
		//
		this.timeStamp 				= timeStamp;
		this.threshold				= threshold;
		// The constructor takes warning third, between threshold and name, unlike the field order.
		// Many String parameters sit next to each other, so a swapped argument still compiles;
		// check call sites by position.
		this.warning 				= warning;
		this.name 					= name;
		this.value 					= value;
		this.threadInstanceNumber	= threadInstanceNumber;
		this.threadNetworkID 		= threadNetworkID;
		this.threadLUName 			= threadLUName;
		this.correlationNumber 		= correlationNumber;
		this.correlationName		= correlationName;
		this.primaryAuthorization	= primaryAuthorization;
		this.requestLocation 		= requestLocation;
		this.connectionName 		= connectionName;
		this.planName				= planName;
		this.luwID		 			= luwID;
		this.ace					= ace;
	}
	/**
	 * Get the ACE.
	 * @return The ACE.
	 */
	public BinaryCounter getACE() {
		return this.ace;
		
	}
	/**
	 * Get the connection name.
	 * @return The connection name.
	 */
	public String getConnectionName() {
		return this.connectionName;
	}
	/**
	 * Get the DB2 CORRNAME.
	 * @return The correlation name.
	 */
	public String getCorrelationName() {
		return this.correlationName;
	}
	/**
	 * Get the DB2 CORRNUM.
	 * @return The correlation number.
	 */
	public String getCorrelationNumber() {
		return this.correlationNumber;
	}
	/**
	 * Get the LUWID.
	 * @return The LUWID.
	 */
	public BinaryCounter getLUWID() {
		return this.luwID;
		
	}
	/**
	 * Get the name of the registered exception.
	 * @return The name of the exception.
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * Get the DB2 PLANNAME.
	 * @return The plan name.
	 */
	public String getPlanName() {
		return this.planName;
	}
	/**
	 * Get the DB2 AUTHID.
	 * @return The primary authorization id.
	 */
	public String getPrimaryAuthorization() {
		return this.primaryAuthorization;
	}
	/**
	 * Get the DB2 LOCATION.
	 * @return The request location.
	 */
	public String getRequestLocation() {
		return this.requestLocation;
	}
	/**
	 * Get the Thread Instance Number.
	 * @return The thread instance number.
	 */
	public String getThreadInstanceNumber() {
		return this.threadInstanceNumber;
	}
	/**
	 * Get the Thread LU Name.
	 * @return The LU Name.
	 */
	public String getThreadLUName() {
		return this.threadLUName;
	}
	/**
	 * Get the Thread Network ID.
	 * @return The network ID.
	 */
	public String getThreadNetworkID() {
		return this.threadNetworkID;
	}
	/**
	 * Get the exception threshold.
	 * @return The threshold.
	 */
	public String getThreshold() {
		return this.threshold;
	}
	/**
	 * Get the timestamp of the exception.
	 * @return The timestamp.
	 */
	public TODCounter getTimeStamp() {
		return this.timeStamp;
	}
	/**
	 * Get the exception value.
	 * @return The value.
	 */
	public String getValue() {
		return this.value;
	}
	/**
	 * Is warning exception.
	 * @return true, = Threshold Warning, otherwise Threshold Problem.
	 */
	public boolean isWarning() {
		return this.warning;
	}
}
