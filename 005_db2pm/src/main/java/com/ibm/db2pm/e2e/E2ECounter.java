package com.ibm.db2pm.e2e;

/* Class for receiving, parsing and returning data from DB2
 *
 * - Returns parsed counter data
 **/


public class E2ECounter  
{
	
	
	// Definitions of data types in agents
	protected static final String TYPE_INTEGER = "I";
	/**
	 * Type codes are single characters to fit COUNTER_TYPE_SIZE of 1. Stored types are upper case,
	 * so comparisons against these codes are exact.
	 */
	protected static final String TYPE_SMALLINTEGER = "S";
	protected static final String TYPE_STRING = "C";
	protected static final String TYPE_VARCHAR = "V";	
	protected static final String TYPE_BYTE = "B";	
	protected static final String TYPE_ELAPSED_TIME = "E";
	protected static final String TYPE_DATE = "D";
	protected static final String TYPE_LONG = "L";
	/**
	 * Counter name
	 */
	private String counterName = null;
	
	/**
	 *  Counter data type
	*/
	private String counterType = null;
	
	/**
	 * Counter 32 characters long description
	 */
	private String counterDescription = null;
	
	/**
	 * Counter value
	 */
	private Object counterValue = null;
	
	//Counter transformation path
	private int counterPath[] = null;
	
	// Counter length - if counter has String or Byte data type
	private int counterLength = 0;
	
	// Array of bytes corresponding to counter name - 14 bytes length
	private byte[] counterByteName = null;
	
	// Array of bytes corresponding to counter type - single byte representing counter data type
	private byte[] counterByteType = null;
		
	// Array of bytes corresponding to counter description - 32 bytes length
	private byte[] counterByteDescription = null;	

	// Array of bytes corresponding to counter value - variable size 
	private byte[] counterByteValue = null;
	
	// Array of bytes used for determine the group path   
	private byte[] counterByteAttribute = null;

	
	/**
	 * Long data item in DB2 snapshot monitoring system has size of 8 bytes
	 */
	protected static final int SIZE_LONG = 8;
	/**
	 * Integer data item in DB2 snapshot monitoring system has size of 4 bytes
	 */
	protected static final int SIZE_INTEGER = 4;
	/**
	 * Counter name length defined in DB2 snapshot monitor system reserved to 14 bytes 
	 */
	protected static final int COUNTER_NAME_SIZE = 14;
	/**
	 * Counter type length defined in DB2 snapshot monitor system reserved to single bytes
	 */
	protected static final int COUNTER_TYPE_SIZE = 1;
	/**
	 * Counter description length defined in DB2 snapshot monitor system reserved to 32 bytes
	 */
	protected static final int COUNTER_DESCRIPTION_SIZE = 32;
	
	
	/**
	 * Constructs counter with name, description, type and path
	 * @param newCounterName
	 * @param newCounterDescription
	 * @param newCounterType
	 * @param newCounterPath
	 */
	public E2ECounter(String newCounterName, String newCounterDescription, String newCounterType, int newCounterPath[]){
	
		// Prepares fields of counter and fills them with whitespaces for the fixed length
		setCounterFields(newCounterName, newCounterDescription, newCounterType);
		
		// Counter path attribute is passed as array of integers
		setCounterPath(newCounterPath);	
	}
	
	/**
	 * Constructs counter with name, description, type, length and path
	 * @param newCounterName
	 * @param newCounterDescription
	 * @param newCounterType
	 * @param newCounterAttribute
	 * @param newCounterPath
	 */
	public E2ECounter(String newCounterName, String newCounterDescription, String newCounterType, int newCounterAttribute, int newCounterPath[]) {
		super();
		
		// Prepares fields of counter and fills them with whitespaces for the fixed length
		setCounterFields(newCounterName, newCounterDescription, newCounterType);
		
		// Counter length
		setCounterLength(newCounterAttribute);
		
		// Counter path attribute is passed as array of integers
		setCounterPath(newCounterPath);	
	}

	//  Constructs counter with name, description, type, length and value
	public E2ECounter(String newCounterName, String newCounterDescription, String newCounterType, int newCounterAttribute, Object newCounterValue) {
		super();
		
		// Prepares fields of counter and fills them with whitespaces for the fixed length
		setCounterFields(newCounterName, newCounterDescription, newCounterType);
		
		// Counter length
		setCounterLength(newCounterAttribute);
		
		// This constructor sets a value but no path, so counterPath stays null and isSolitary()
		// returns true.
		setCounterValue(newCounterValue);		

	}
	
	/**
	 * The byte getters return the stored arrays themselves, not copies.
	 */
	protected byte[] getCounterByteAttribute() {
		return counterByteAttribute;
	}


	protected byte[] getCounterByteDescription() {
		return counterByteDescription;
	}
	
	protected byte[] getCounterByteName() {
		return counterByteName;
	}


	protected byte[] getCounterByteType() {
		return counterByteType;
	}
	

	protected byte[] getCounterByteValue() {
		return counterByteValue;
	}
	
	protected String getCounterDescription() {
		return counterDescription;
	}
	
	protected int getCounterLength() {
		return counterLength;
	}

	protected String getCounterName() {
		return counterName;
	}


	protected int[] getCounterPath() {
		return counterPath;
	}
	
	protected String getCounterType() {
		return counterType;
	}

	
	protected Object getCounterValue() {
		return counterValue;
	}

	// Determines if counter group contains child groups
	// Counter is solitary if its path has at most one element
	protected boolean isSolitary() {
		boolean returnResult = true;
		// A null path, or one with zero or one entries, is solitary. For example, path {3} is
		// solitary and {3,7} is not.
		if(getCounterPath() != null && getCounterPath().length>1) returnResult = false;
		return returnResult;
	}	
	
	// Check if counter is timestamp or elapsed time (prepared for interval calculation)
	protected boolean isTimestampCounter() {
		// The type is padded to one character and upper-cased in setCounterFields, so only "D" and
		// "E" count here; a type given as "d" still matches.
		if(!getCounterType().equals(TYPE_DATE) && !getCounterType().equals(TYPE_ELAPSED_TIME)) {
			return false;
		}
		return true;
	}
	

	public static void main(String[] args)
	{
		
		System.out.println(E2EProperties.MAIN_METHOD_MESSAGE);
		
	}
	
	
	protected void setCounterByteAttribute(byte[] newCounterByteAttribute) {
		counterByteAttribute = newCounterByteAttribute;
	}
	

	protected void setCounterByteDescription(byte[] newCounterByteDescription) {
		counterByteDescription = newCounterByteDescription;
	}
	
	protected void setCounterByteName(byte[] newCounterByteName) {
		counterByteName = newCounterByteName;
	}	
	

	protected void setCounterByteType(byte[] newCounterByteType) {
		counterByteType = newCounterByteType;
	}

	protected void setCounterByteValue(byte[] newCounterByteValue) {
		counterByteValue = newCounterByteValue;
	}	

	protected void setCounterDescription(String newCounterDescription) {
		if(newCounterDescription == null) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setCounterDescription module.");
			// A null description becomes blanks of COUNTER_DESCRIPTION_SIZE, so the field keeps
			// its 32-character width.
			newCounterDescription = E2EProperties.prepareStringLength(" " ," ",COUNTER_DESCRIPTION_SIZE, true);
		}
		counterDescription = newCounterDescription;
		
	}


	//  Prepares fields of counter and fills them with whitespaces for the fixed length
	private void setCounterFields(String newCounterName, String newCounterDescription, String newCounterType) {
		// Counter name
		newCounterName = E2EProperties.prepareStringLength(newCounterName, " " , COUNTER_NAME_SIZE, true);
		// Upper-casing is done after padding, so stored names, types and descriptions are always
		// upper case.
		newCounterName = newCounterName.toUpperCase();
		setCounterName(newCounterName);
		
		newCounterType = E2EProperties.prepareStringLength(newCounterType, " " , COUNTER_TYPE_SIZE, true);
		newCounterType = newCounterType.toUpperCase();
		setCounterType(newCounterType);
		
		// Description is padded with blanks to the fixed length
		newCounterDescription = E2EProperties.prepareStringLength(newCounterDescription, " " , COUNTER_DESCRIPTION_SIZE, true);
		newCounterDescription = newCounterDescription.toUpperCase();
		setCounterDescription(newCounterDescription);

	}
	
	protected void setCounterLength(int newCounterLength) {
		counterLength = newCounterLength;
	}
	
	protected void setCounterName(String newCounterName) {
		if(newCounterName == null) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setCounterName module.");
			// A null name becomes blanks of COUNTER_NAME_SIZE, keeping the 14-character width.
			newCounterName = E2EProperties.prepareStringLength(" ", " ", COUNTER_NAME_SIZE , true);
		}
		counterName = newCounterName;
	}
	
	
	
	protected void setCounterPath(int newCounterPath[]) {
		// The caller's array itself is stored, so later changes to it show in this counter.
		counterPath = newCounterPath;
	}
	
	protected void setCounterType(String newCounterType) {
		if(newCounterType == null) {
			if(E2EProperties.isLogDebugInformation()) E2EProperties.writeToLog("<!> ERROR: Wrong parameter passed to setCounterType module.");
			// A null type becomes a single blank, so it matches none of the type codes.
			newCounterType = E2EProperties.prepareStringLength(" ", " ", COUNTER_TYPE_SIZE, true);
		}
		counterType = newCounterType;		
	}

	
	protected void setCounterValue(Object newCounterValue) {
		counterValue = newCounterValue;
	}
	
	
	//  Sets dummy value to the counter depending on counter type
	protected void setDummyValue() {
		// Each type is tested on its own. Types "B" and "S" and any other code get no dummy and
		// keep their current value.
		if(getCounterType().equals(E2ECounter.TYPE_STRING))			
			setCounterValue(" ");		
		if(getCounterType().equals(E2ECounter.TYPE_VARCHAR))
			setCounterValue(E2EProperties.prepareStringLength(" ", " ", getCounterLength(), true));
		if(getCounterType().equals(E2ECounter.TYPE_LONG) || getCounterType().equals(E2ECounter.TYPE_ELAPSED_TIME))
			setCounterValue(new Long(0));
		if(getCounterType().equals(E2ECounter.TYPE_DATE))
			setCounterValue(E2EProperties.convertToMainframeTimestamp(new Long(0), new Long(0), null));
		if(getCounterType().equals(E2ECounter.TYPE_INTEGER))
			setCounterValue(new Integer(0));
							
		}

	
	
}
