package com.ibm.db2pm.server.util;

/**
 * This exception subclass is used when PESetup requires further information 
 * on the product DB2 to which the local DB2 instance is bound to for CS  
 * (central server only), but it could not be found in the system views.
 *
 */


public class PESetupDB2ProductException extends Exception {



	/** 
	 * The serial version UID. 
	 */
	private static final long serialVersionUID = -4942244531358556730L;


	/** 
	 * Exception contructor. 
	 */
	public PESetupDB2ProductException() {
		super();
	}
	

	/** 
	 * Exception contructor. 
	 * 
	 * @param message A String message to better describe the problem. 
	 */		
	public PESetupDB2ProductException(String message) {
		super(message);
	}

	/**  
	 * Exception contructor. 
	 * 
	 * @param message A String message to better describe the problem. 
	 * @param cause A Throwable that actually caused the problem. 
	 */		
	public PESetupDB2ProductException(String message, Throwable cause) {
		super(message, cause);
	}

	/** 
	 * Exception contructor. 
	 * 
	 * @param cause A Throwable that actually caused the problem. 
	 */		
	public PESetupDB2ProductException(Throwable cause) {
		super(cause);
	}


	/** 
	 * Builds a proper error message for the problem, then returns it.
	 * 
	 * @return the proper error message
	 */
	@Override
	public String toString() {
		// The query that lists the installed DB2 products is appended, so every log or trace that
		// prints this exception shows where to look. getMessage() stays unchanged; only toString()
		// carries the hint.
		return super.toString() + 
			   " Please check: " + 
			   "\"SELECT INSTALLED_PROD, IS_LICENSED, PROD_RELEASE FROM TABLE(SYSPROC.ENV_GET_PROD_INFO()) AS PRODUCTINFO\"";
	}
	
	
} // end PESetupDB2ProductException
