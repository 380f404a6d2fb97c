package com.ibm.db2pm.server.pwh;

/**
 * Result of a PWH method: an error code, a message prefixed with the source class name, and an
 * optional result value. Code 0 means success. Codes from -1000 down to -1099 are logged as
 * warnings; any other nonzero code is logged as an error.
 */
public final class PWHReturnResult
{ //Begin of class PWHReturnResult
  
  //****************************************************************************
  // Defines section
  //****************************************************************************
  
  /** COPYRIGHT field. */
  @SuppressWarnings("unused")
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM " +
                                          "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 " +
                                          "5724-F90 5655-J49 5655-J50 5697-H82\n" +
                                          "(C) Copyright IBM Corp. 1985, 2004.\n";
 
  //Defines dealing with ERROR CODE
  /** ERROR EXIT code. General error of module execution.*/
  protected static final int      ERROR_EXIT_CODE = -1100;
  
  /** ERROR NO STEPS FOUND. Generated when no steps found in database.*/
  protected static final int      ERROR_NO_STEPS_FOUND = -1101;
  
  /** ERROR WRONG PROCESS RECORD. Generated when wrong process record.*/
  protected static final int      ERROR_WRONG_PROCESS_RECORD = -1102;
  
  /** ERROR WRONG SCHEDULE STRING. Generated when not recognized schedule string.*/
  protected static final int      ERROR_WRONG_SCHEDULE_STRING = -1103;
  
  /** ERROR GENERATING ID. Generated when some error in ID generating algorythm take place.*/
  protected static final int      ERROR_GENERATING_ID = -1104;
  
  /** ERROR EXECUTING STEP. Generated when any error during step execution.*/
  protected static final int      ERROR_EXECUTING_STEP = -1105;
  
  /** ERROR STEP TYPE NOT FOUND. Generated when type of step was not found.*/
  protected static final int      ERROR_STEP_TYPE_NOT_FOUND = -1106; 
  
  /** ERROR DB2PM DOESNOT EXIST. Generated when DB2PM does not exists in database.*/
  protected static final int      ERROR_DB2PM_DOESNOT_EXIST = -1107;
  
  /** ERROR PWH PROPERTIES EMPTY. Generated when PWH properties file is empty.*/
  protected static final int      ERROR_PWH_PROPERTIES_EMPTY = -1108;
  
  /** OK EXIT code. General ok of module execution.*/
  protected static final int      OK_EXIT_CODE = 0;
  
  //Defines dealing with SEVERITY of ERROR CODE
  /** ERROR NO PREDECESSOR FOUND. */
  protected static final int      ERROR_NO_PREDECESSOR_FOUND = -1000;  
 
  /** ERROR NO PROCESSLOG FOUND.*/
  protected static final int      ERROR_NO_PROCESSLOG_FOUND = -1001;
  
  /** ERROR NO PROCESS FOUND.*/
  protected static final int      ERROR_NO_PROCESS_FOUND = -1002;
  
  //****************************************************************************
  // Field section
  //****************************************************************************
  
  /** ERROR CODE field of execution of module. Any error is inicated by this
    * code.*/
  private int                    errorCode = 0;
  
  /** ERROR MESSAGE field. Contains message describing type of error. */
  private String                 errorMessage = "";
  
  /** CLASS NAME field. Contains message name of class that generates error. */
  private String                 className = "";
  
  /** RETURN RESULT value. Contains the return result value related to method 
    * in which the return result object has been returned. */
  private Object                 returnResult = null;
  
  /** PWH PROPERTIES object. Used for writing to the error log. */
  private PWHProperties          pwhProp = null;
  
  /** Class version field. Version of releases. */
  protected static final String   CLASS_VERSION = "2";
  
  //****************************************************************************
  // Constructor section
  //****************************************************************************
  
  /***************************************************************************
   * Default constructor.
   * @param PWHProperties pwhProperties 
   */
  
  public PWHReturnResult(PWHProperties pwhProperties)
  { //Begin of method PWHReturnResult
	
	//Assign properties
	pwhProp = pwhProperties;
	
	//Set values to error
	setErrorCode(OK_EXIT_CODE);
	// The stored message becomes " No errors", with a leading space because the class name is
	// empty. clearError resets only the code, so this text can survive alongside later codes.
	setErrorMessage("", "No errors");
	setReturnResult(null); 
	
  } //End of method PWHReturnResult
  
  /***************************************************************************
   * Copy constructor.
   * @param PWHReturnResult
   */
  
  public PWHReturnResult(PWHReturnResult returnResultCopy)
  { //Begin of method PWHReturnResult
	  
	//Copy fields
	pwhProp = returnResultCopy.pwhProp;
	// The code, message and class name are copied as values, and pwhProp is shared.
	setErrorCode(returnResultCopy.getErrorCode());
	errorMessage = new String(returnResultCopy.errorMessage);
	className = new String(returnResultCopy.className);
	// The result object itself is shared by reference, not duplicated.
	setReturnResult(returnResultCopy.getReturnResult());
    
  } //End of method PWHReturnResult
  
  //****************************************************************************
  // Method section
  //****************************************************************************
  
  /***************************************************************************
   * This method clear the ERROR value.
   */
  
  void clearError()
  { //Begin of method clearError
	
	//Clear error
	setErrorCode(OK_EXIT_CODE);
	
  } //End of method clearError

  /***************************************************************************
   * This method returns for other classes value of ERROR CODE field
   * of returning result object.  
   * @return int 
   */
  
  int getErrorCode()
  { //Begin of method getErrorCode
	
	return errorCode; 
	
  } //End of method getErrorCode
  
  /***************************************************************************
   * This method returns for other classes value of ERROR MESSAGE field
   * of returning result object. 
   * @return String  
   */
  
  String getErrorMessage()
  { //Begin of method getErrorMessage
	
	// Already prefixed by the class name given to setErrorMessage.
	return errorMessage; 
	
  } //End of method getErrorMessage
  
  /***************************************************************************
   * This method returns for other classes value of RETURN RESULT value field
   * of returning result object. 
   * @return Object  
   */
  
  Object getReturnResult()
  { //Begin of method getReturnResult
	
	// Null unless a method stored a value, e.g. the Integer from generateID.
	return returnResult; 
	
  } //End of method getReturnResult
  
  /***************************************************************************
   * This method returns for other classes value of ERROR flag.
   * @return boolean 
   */
  
  boolean isError()
  { //Begin of method isError
	
	// Any nonzero code counts as an error, including positive ones and the warning-range codes.
	boolean checkError = true;
	  
	//If error code is not 0 - so error exists
	if (getErrorCode()==0) checkError = false;
	
	//Set error and return result of operation
	return checkError;
	
  } //End of method isError 
  
  /***************************************************************************
   * This method returns true if the error is severe, i.e. the code is not in the
   * warning range (ERROR_EXIT_CODE, ERROR_NO_PREDECESSOR_FOUND].
   * @return boolean  
   */
  
  private boolean isSeverityError ()
  { //Begin of method isSeverityError
	  
	//Codes in the warning range are not severe
	return !((getErrorCode()<=ERROR_NO_PREDECESSOR_FOUND) & (getErrorCode()>ERROR_EXIT_CODE));
	
  } //End of method isSeverityError 
  
  /***************************************************************************
   * This method logs error message into the PWH error log.
   */
  
  void logErrorMessage ()
  { //Begin of method logErrorMessage
	
	//If error exists - write message to default error console
	if(isError() & getErrorMessage()!=null & !"".equals(getErrorMessage()))
    { //Begin of if-then

	  //Write message to error log
	  pwhProp.writeToErrorLog(className, (isSeverityError() ? PWHProperties.ERROR_LOG_MESSAGE : PWHProperties.WARNING_LOG_MESSAGE) 
	                                  + "(Error code " + getErrorCode() + ") "  
						              + getErrorMessage());
	  
    } //End of if-then
	
  } //End of method logErrorMessage
  
  /***************************************************************************
  * MAIN METHOD. In case of start module without PWH thread. MAIN METHOD will only print
  * comunnicate that system can not be started without PWH.
  * @param String [] args - startup parameters. 
  */
  
  public static void main(String[] args)
  { //Begin of method main
	
	 //Print comunnicate
	  System.out.println(PWHProperties.MAIN_METHOD_MESSAGE);
	  
  } //End of method main  
  
  /***************************************************************************
   * This method sets the ERROR value to the general error code.
   */
  
  void setError()
  { //Begin of method setError
	
	//Set error
	setErrorCode(ERROR_EXIT_CODE);
	
  } //End of method setError

  /***************************************************************************
   * This method sets value of ERROR CODE field
   * of returning result object.  
   * @param int 
   */
  
  void setErrorCode(int code)
  { //Begin of method setErrorCode
	
	// Any int is accepted. The value also picks the log prefix: -1001 is logged as a warning,
	// -1104 as an error.
	errorCode = code; 
	
  } //End of method setErrorCode
  
  /***************************************************************************
   * This method sets value of ERROR MESSAGE field
   * of returning result object. 
   * @param String classNameValue
   * @param String messageValue
   */
  
  void setErrorMessage(String classNameValue, String messageValue)
  { //Begin of method setErrorMessage
	
	// Result is "className message", e.g. "PWHProperties Error ...". classNameValue must not be
	// null because StringBuffer rejects a null String; a null messageValue appends "null".
	errorMessage = new StringBuffer(classNameValue).append(' ').append(messageValue).toString();
	
	//Set class name
	className= classNameValue;
	
  } //End of method setErrorMessage
  
  /***************************************************************************
   * This method sets value of RETURN RESULT value field
   * of returning result object. 
   * @param Object  
   */
  
  void setReturnResult(Object object)
  { //Begin of method setReturnResult
	
	returnResult = object; 
	
  } //End of method setReturnResult
  
  /***************************************************************************
   * This method returns to other classes class name and version of release.
   * @return String                   
   */
  
  public String toString()
  { //Begin of method toString
	  
	//Return class name and version of release
	return "IBM Performance Expert Server. Performance Warehouse. Class version : " + CLASS_VERSION;
	  
  } //End of method toString  

} //End of class PWHReturnResult
