package com.ibm.db2pm.e2e;

/*
    @(#) db2pm.e2e E2EResult.java

 *****************************************************************************
 *  File:   E2EResult.java
 *
 *  Source File Name =  E2EResult.java
 *
 *  Descriptive Name:   Encapsulates result of functional operations
 *
 *****************************************************************************
 */
public final class E2EResult 
	{
    //  Error codes
    //  -----------
    public static final int CODE_OK                             = 0;     //  successfull execution of operation
    /**
     * Error codes start at 1000. isError treats any value other than CODE_OK as an error, so a new
     * code only needs to be non-zero and distinct.
     */
    public static final int CODE_GENERAL_ERROR                 	= 1000;
    public static final int CODE_ERROR_INITIALIZE_PROPERTIES 	= 1001;
    public static final int CODE_ERROR_LOADING_LIBRARY        	= 1002;
    public static final int CODE_ERROR_LOADING_JDBC_DRIVER      = 1003;
    public static final int CODE_PASSED_PARAMETER_INVALID		= 1004;
    public static final int CODE_FIRST_STEPS_FAILED				= 1005;
    public static final int CODE_DUPLICATED_VALUE				= 1006;
    public static final int CODE_ERROR_REGISTER_DB2_CATALOGS	= 1007;
    public static final int CODE_ERROR_REGISTER_INI_FILE		= 1008;
    public static final int CODE_CONNECTION_FAILED				= 1009;
    public static final int CODE_CONNECTION_AUTHENTICATION_ERROR= 1010;
    public static final int CODE_ERROR_GETTING_HOSTS			= 1011;
    public static final int CODE_ERROR_SETTING_DB2INSTANCE      = 1012;
    /**
     * This is the code prepareNLS sets when either bundle cannot be loaded.
     */
    public static final int CODE_ERROR_INITIALIZING_NLS		    = 1013;
    
    /**
     * Warning codes share CODE_OK as their "none" value with error codes.
     */
    private int     errorCode               = CODE_OK;
    private int     warningCode             = CODE_OK;
    /**
     * These empty defaults are overwritten by the constructor with "Ok". A fresh result therefore
     * reports "Ok", not an empty string. The setters accept null, so the getters can return null.
     */
    private String  errorMessage            = "";
    private String  errorMessageEnglish     = "";
    private String  warnignMessage          = "";
    private String  warnignMessageEnglish   = "";
    /**
     * Holds the payload of a successful call. It is null both on error and when there is no
     * payload, so check isError before reading it.
     */
    private Object  returnResult            = null;

    
	// E2EResult
	/**
	  * The Class E2EResult constructor
	  * 
	  *  
	*/
    E2EResult()
		{
		// The constructor is package-private. The class is public, but only code in
		// com.ibm.db2pm.e2e can create results.
		super();
		// Every result begins as success, so a caller that never sets an error code reports
		// success.
		setErrorCode(CODE_OK);
		setWarningCode(CODE_OK);
		setErrorMessage("Ok");
		setErrorMessageEnglish("Ok");
		setWarningMessage("Ok");
		setWarningMessageEnglish("Ok");
		setReturnResult(null);
		}
		
	// g e t E r r o r C o d e
	/**
	* Returns the error code
	* @param	none
	* @return 	int	Error code
	*/
	public int getErrorCode() { return errorCode; }
	
	// g e t W a r n i n g C o d e
	/**
	* Returns the warning code
	* @param	none
	* @return 	int	Warning code
	*/
	public int getWarningCode() { return warningCode; }
	
	// g e t E r r o r M e s s a g e
	/**
	* Returns the error message
	* @param	none
	* @return 	String	Error message or null
	*/
	public String getErrorMessage() { return errorMessage; }
	
	// g e t E r r o r M e s s a g e E n g l i s h
	/**
	* Returns the English error message
	* @param	none
	* @return 	String	Error message or null
	*/
	public String getErrorMessageEnglish() { return errorMessageEnglish; }
	
	// g e t W a r n i n g M e s s a g e
	/**
	* Returns the warning message
	* @param	none
	* @return 	String	warning message or null
	*/
	public String getWarningMessage() { return warnignMessage; }
	
	// g e t W a r n i n g M e s s a g e E n g l i s h
	/**
	* Returns the English warning message
	* @param	none
	* @return 	String	warning message or null
	*/
	public String getWarningMessageEnglish() { return warnignMessageEnglish; }
	
	// g e t R e t u r n R e s u l t
	/**
	* Returns result (object or an object list) for the previously invoked E2E method
	* @param	none
	* @return 	Object or null
	*/
	public Object getReturnResult() { return returnResult; }

	// i s E r r o r
	/**
	* Returns true if errorCode is not zero. Otherwise, returns false.
	* @param	none
	* @return 	boolean	True if errorCode is not zero
	*/
	public boolean isError() { return getErrorCode() != CODE_OK; }
    
	// i s W a r n i n g
	/**
	* Returns true if warningCode is not zero. Otherwise, returns false.
	* @param	none
	* @return 	boolean	True if warningCode is not zero
	*/
	public boolean isWarning() { return getWarningCode() != CODE_OK; }

    
	// s e t E r r o r C o d e
	/**
	* Sets an error code for result object
	* @param	code
	* @return 	none
	*/
	public void setErrorCode(int code) { errorCode = code; }
		
	// s e t W a r n i n g C o d e
	/**
	* Sets an warning code for result object
	* @param	code
	* @return 	none
	*/
	public void setWarningCode(int code) { warningCode = code; }
	
	// s e t E r r o r M e s s a g e
	/**
	* Sets an error message for result object
	* @param	message
	* @return 	none
	*/
	public void setErrorMessage(String message) { errorMessage = message; }
	
	// s e t E r r o r M e s s a g e E n g l i s h
	/**
	* Sets an error English message for result object
	* @param	message
	* @return 	none
	*/
	public void setErrorMessageEnglish(String message) { errorMessageEnglish = message; }
	
	// s e t W a r n i n g M e s s a g e
	/**
	* Sets an warning message for result object
	* @param	message
	* @return 	none
	*/
	public void setWarningMessage(String message) { warnignMessage = message; }
	
	// s e t W a r n i n g M e s s a g e E n g l i s h 
	/**
	* Sets an warning English message for result object
	* @param	message
	* @return 	none
	*/
	public void setWarningMessageEnglish(String message) { warnignMessageEnglish = message; }
	
	// s e t R e t u r n R e s u l t
	/**
	* Sets an real end result for E2E method caller
	* @param	result
	* @return 	none
	*/
	public void setReturnResult(Object result) { returnResult = result; }

	}
