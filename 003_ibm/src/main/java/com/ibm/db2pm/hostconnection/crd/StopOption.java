package com.ibm.db2pm.hostconnection.crd;

/**
 * This class describes the different stop options with conditions. It defines a stop options object with all available stop conditions for
 * the stop request. Stops can be defined by a combination of stop options.
 */
public class StopOption {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
	
	/**
	 * The constructor keeps both values at 0 or above, with at least one of them positive.
	 */
	private int elapsedTime					= 0;					// Elapsed time in seconds
	private int numberOfRecords 			= 0;
	private CompoundOptionalCriteria optionalStopCriteria 	= null;
	private CompoundExceptionCriteria exceptionStopCriteria	= null;
	
	
	
	/**
	 * This holder is created lazily by getOptionalStopCriteria. A zero field means that criterion
	 * is unset.
	 */
	protected class CompoundOptionalCriteria{
		protected int threadTerminate = 0;
		protected int recordsCollected = 0;			// Number of records to collect.
		protected int forIFCID = 0;					// IFCID for which to count records
	}

	/**
	 * The setters never let the periodic ID and the event IDs both be non-null.
	 */
	protected class CompoundExceptionCriteria{
		protected String periodicExceptionID = null;
		protected String[] exceptionEventIDs = null;
	}

		
	/**
	 * This constructor creates a new StopOption instance with the given values. At least one parameter has to be not zero (0).
	 * @param elapsedTime The elapsed time in seconds. Min 0.
	 * @param numberOfRecords The number of records to collect. Min 0.
	 * @throws IllegalArgumentException If both element are zero OR if any element is less than zero.
	 */
	public StopOption(int elapsedTime, int numberOfRecords){
		if(elapsedTime < 0 || numberOfRecords < 0)
			throw new IllegalArgumentException("Values must be higher or equal zero.");
		if(elapsedTime == 0 && numberOfRecords == 0)
			throw new IllegalArgumentException("At least one parameter has to be specified (non zero)");

		this.elapsedTime = elapsedTime; 
		this.numberOfRecords = numberOfRecords; 
	}
	
	protected	int	getElapsedTime(){
		return elapsedTime;
	}

	/**
	 * The holder is created on first use, so callers never get null.
	 */
	protected CompoundExceptionCriteria getExceptionStopCriteria(){
		if(exceptionStopCriteria == null)
			exceptionStopCriteria = new CompoundExceptionCriteria();
		return exceptionStopCriteria;
	}
	
	protected	int getNumberOfRecords(){
		return numberOfRecords;
	}
	
	protected 	CompoundOptionalCriteria getOptionalStopCriteria(){
		if(optionalStopCriteria == null)
			optionalStopCriteria = new CompoundOptionalCriteria();
		return optionalStopCriteria;
	}

	/**
	 * This sets one ore more exception event IDs as stop criteria. The data collection stops when one of these events occurs.
	 * @param ids An one dimensional array with exception IDs, or null to remove the exception event.
	 * @throws IllegalArgumentException If any of the specified IDs is <code>null</code> or an empty String, or a periodic exception ID is already set.
	 */
	public void setExceptionEventIDs(String[] ids){
		
		// A null array skips every check and clears the event IDs. An empty array passes the
		// checks and still counts as set, which blocks a periodic ID.
		if(ids != null){
			for(int i = 0; i < ids.length; i++){
				if(ids[i] == null)
					throw new IllegalArgumentException("The id at position "+i+" (zero based) can't be null");
				if(ids[i].trim().length() == 0)
					throw new IllegalArgumentException("The id at position "+i+" (zero based) can't be empty");
			}
			// This conflict is tested only after every ID is valid, so a bad ID is reported first.
			if(getExceptionStopCriteria().periodicExceptionID != null)
				throw new IllegalArgumentException("There is already a periodic exception ID specified. Can't have periodic and exception event IDs at same time.");
		
		}
		
		// The array is stored by reference, not copied.
		getExceptionStopCriteria().exceptionEventIDs = ids;
	}
	
	/**
	 * This sets a periodic exception ID as stop condition. When that exception occurs, the traces stop.
	 * @param ID A String with the ID of the periodic exception. To remove an exception ID, choose <code>null</code> or an empty String as parameter.
	 * @throws IllegalArgumentException If the specified ID is not <code>null</code> or an empty String, and there is the exception event IDs already set.
	 */
	public void setPeriodicExceptionID(String ID){
		// Blank IDs are turned into null, so they clear the periodic ID instead of setting it.
		if(ID != null && ID.trim().length() == 0)
			ID = null; 
		// Clearing the periodic ID is always allowed, even while event IDs are set.
		if(ID != null && getExceptionStopCriteria().exceptionEventIDs != null)
			throw new IllegalArgumentException("There was already a event exception ID specified." +
					"Can't have pariodic and exception event IDs at same time.");
		getExceptionStopCriteria().periodicExceptionID = ID;
	}
	
	/**
	 * This sets the stop options on IFCID records. A specified number of records of this type terminates
	 * data collection. Both values have to be zero or both non zero.
	 * @param amount The amount of records.
	 * @param IFCID The IFCID of the records to count.
	 */
	public void setRecordsCollectedForIFCID(int amount, int IFCID){
		if(amount < 0 || IFCID < 0)
			throw new IllegalArgumentException("Values can't be less than zero");
		// Both zero clears the criterion. Both positive sets it, so (100, 3) stops after 100
		// records of IFCID 3.
		if( (amount == 0 && IFCID != 0) || (amount != 0 && IFCID == 0) )
			throw new IllegalArgumentException("Zero as parameter is only valid if both values are set to zero.");
		
		getOptionalStopCriteria().recordsCollected = amount;
		getOptionalStopCriteria().forIFCID = IFCID;
	}
	
	
	/**
	 * This method defines the thread termination value.
	 * @param value The thread termination value. MIN: 0, MAX: 255
	 */
	public void setThreadTermination( int value ){
		if(value < 0 || value > 255)
			throw new IllegalArgumentException("ThreadTermination value must be between 0 and 255");
		
		getOptionalStopCriteria().threadTerminate = value;
	}
	
	
}
