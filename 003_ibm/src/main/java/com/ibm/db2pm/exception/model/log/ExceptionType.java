package com.ibm.db2pm.exception.model.log;

/**
 * This is the description of the type of an exception.
 * 
 * 
 */
public class ExceptionType {
	
	private String enumName = "";
	
	/**
	 * The periodic exception type value.
	 */
    public static final ExceptionType
    	EXC_TYPE_PERIODIC  = new ExceptionType("PERIODIC");
    
	/**
	 * The event exception type value.
	 */
    public static final ExceptionType
    	EXC_TYPE_EVENT     = new ExceptionType("EVENT");

    // private constructor
    private ExceptionType(String name) {
    	// Only the two constants above can exist, so types can be compared with ==. toString
    	// returns this name.
    	enumName = name;
    }
    
    /**
     * This method returns a <code>String</code> description of an exception type object.
     *
     * @return The <code>String</code> representing an exception type.
     */
    public String toString() {
    	return enumName;
    }	
}
