package com.ibm.db2pm.server.pwh;

/********************************************************************************************************
 * Class defines PWHC object that gets results of process execution<p>
 * Allowed methods:<ul>
 *     <li>public PWHReturnResult()</li><ul>
 *       <li> Calls setErrorCode(0) and setReturnResult( null )</li>
 *    </ul>
 *     <li>protected void clearError()</li><ul>
 *       <li> Sets error code of the object to zero</li>
 *    </ul>
 *     <li>protected int getErrorCode()</li><ul>
 *       <li> Gets integer that defines the error</li>
 *    </ul>
 *     <li>protected String getErrorMessage()</li><ul>
 *       <li> Gets the message assotated with the error code</li>
 *    </ul>
 *     <li>protected Object getReturnResult()</li><ul>
 *       <li> If some result was saved during process execution it can be obtained here</li>
 *    </ul>
 *     <li>protected boolean isError()</li><ul>
 *       <li> Returns TRUE if during process execution error occured<p>
 *       (FALSE if everything was OK)</li>
 *    </ul>
 *     <li>protected boolean isSeverityError()</li><ul>
 *       <li> Returns TRUE if errorCode defines very severe error <p>
 *       (FALSE if occured error was just a warning)</li>
 *    </ul>
 *     <li>protected void logErrorMessage()</li><ul>
 *       <li> Logs error information if occured during last process execution </li>
 *    </ul>
 *     <li>protected void logImportantErrorMessage()</li><ul>
 *       <li> Writes error message to log regardless on Log settings</li>
 *    </ul>
 *     <li>public static void main(String[])</li><ul>
 *       <li> Displays error message which says that this object should not be executed directly</li>
 *    </ul>
 *     <li>protected void setError()</li><ul>
 *       <li> Sets error - 1100(generic error)</li>
 *    </ul>
 *     <li>protected void setErrorCode( int theErrorCode )</li><ul>
 *       <li> Sets error code to the parameter 'theErrorCode'</li>
 *    </ul>
 *     <li>protected void setErrorMessage( String theErrorMessage )</li><ul>
 *       <li> Sets error message attached to the object to 'theErrorMessage'</li>
 *    </ul>
 *     <li>protected void setReturnResult( Object theReturnResult )</li><ul>
 *       <li> Sets return result to object 'theReturnResult'</li>
 *    </ul></ul>         
 ********************************************************************************************************/
public class PWHReturnResult {
  
  /*---------------------------------------
   * Severe error codes
   --------------------------------------*/
  /*--- General error ---*/
  protected static final int ERROR_EXIT_CODE                        = -1100;
  /*--- No steps found for process record ---*/
  protected static final int ERROR_NO_STEPS_FOUND                   = -1101;
  /*--- Process record is corrupted or does not exist ---*/
  protected static final int ERROR_WRONG_PROCESS_RECORD             = -1102;
  /*--- Schedule string is wrong ---*/
  protected static final int ERROR_WRONG_SCHEDULE_STRING            = -1103;
  /*--- Error generating ID code ---*/
  protected static final int ERROR_GENERATING_ID                    = -1104;
  /*--- Error executing process step ---*/
  protected static final int ERROR_EXECUTING_STEP                   = -1105;
  /*--- Process step type not found ---*/
  protected static final int ERROR_STEP_TYPE_NOT_FOUND              = -1106;
  /*--- The database does not exist ---*/
  protected static final int ERROR_DB2PM_DOESNOT_EXIST              = -1107;
  /*--- PWH Properties are empty ---*/
  protected static final int ERROR_PWH_PROPERTIES_EMPTY             = -1108;
  /*---------------------------------------
   * Normal return code
   --------------------------------------*/
  /*--- Everything was OK ---*/
  protected static final int OK_EXIT_CODE                           =     0;
  
  /*---------------------------------------
   * Minor error codes
   --------------------------------------*/
  /*--- No predecessor found ---*/
  protected static final int ERROR_NO_PREDECESSOR_FOUND             = -1000;
  /*--- No process log filr found to append the message to ---*/
  protected static final int ERROR_NO_PROCESSLOG_FOUND              = -1001;
  /*--- No process found ---*/
  protected static final int ERROR_NO_PROCESS_FOUND                 = -1002;
  
  /*---------------------------------------
   * Instance variables
   --------------------------------------*/
  /*--- Error code of last process return result ---*/
  private int                   errorCode                       = OK_EXIT_CODE;
  /*--- Error message of last process run ---*/
  private String                errorMessage                    = "";
  /*--- Object used to return result(s) of the process run ---*/
  private Object                returnResult                    = null;

  /**************************************************************************************************
   * Constructor<ul>
   *     <li> Call setErrorCode(0) and setResturnResult( null )</li></ul>
   ************************************************************************************************ */
  public PWHReturnResult() {
    // The initial state is OK with the message "No errors".
    super();
    
    // If a caller later changes only the code, the logged text will still be "No errors".
    setErrorCode( OK_EXIT_CODE );
    setErrorMessage("No errors");
    setReturnResult( null );
  } // End default constructor

  /**************************************************************************************************
   * The method sets the error code to zero
   ************************************************************************************************* */
  protected void clearError() {
    // Only the code is reset; the error message remains and is still returned by getErrorMessage.
    setErrorCode( OK_EXIT_CODE );
  } // End clearError
  
  /**************************************************************************************************
   * The method returns the error code of last process run
   * 
   * @return int      -   error code of last process run
   ************************************************************************************************* */
  protected int getErrorCode(){
    return errorCode;
  } // end getErrorCode()
  
  /**************************************************************************************************
   * The method returns the error message of last process run
   * 
   * @return String   -   error message of last process run
   ************************************************************************************************* */
  protected String getErrorMessage(){
    return errorMessage;
  } // end getErrorMessage()
  
  /**************************************************************************************************
   * The method returns the result of process run
   * 
   * @return Object    -  process return object
   ************************************************************************************************* */
  protected Object getReturnResult(){
    return returnResult;
  } // end getReturnResult()
  
  /**************************************************************************************************
   * The method returns TRUE if during process run occured an error
   * 
   * @return boolean   -  
   *          <ul><li> TRUE id error occured </li>
   *              <li> FALSE if no error occurred </li>
   *          </ul>
   ************************************************************************************************* */
  protected boolean isError(){
    // Any non-zero code counts as an error, positive values included.
    return ( getErrorCode() != OK_EXIT_CODE );
  } // end isError
  
  /**************************************************************************************************
   * The method returns TRUE if error code belongs to severe error
   * 
   * @return boolean   -  
   *          <ul><li> TRUE id error code belongs to severe error group </li>
   *              <li> FALSE if error code does not belong to severe error group </li>
   *          </ul>
   ************************************************************************************************* */
  protected boolean isSeverityError(){
    // Codes from -1000 down to -1099 are warnings; everything else counts as severe, including
    // -1100 itself and any positive code. For example, -1001 is a warning, while -1100 and -1104
    // are severe.
    return  ( !( ( ( getErrorCode() <= ERROR_NO_PREDECESSOR_FOUND )
               & ( getErrorCode() > ERROR_EXIT_CODE ) ) ) );
  } // end isSeverityError
  
  /**************************************************************************************************
   * The method writes error message to log file if program should write debug information to log
   ************************************************************************************************* */
  protected void logErrorMessage() {
    // Nothing is written below trace level 1 or when the message is empty.
    if( isError()
        && getErrorMessage() != null
        && !"".equals( getErrorMessage() )
        && PWHProperties.isLogDebugInformation() )
      PWHProperties.writeToLog(
        new StringBuffer()
          .append( isSeverityError() ? PWHProperties.ERROR_LOG_MESSAGE : PWHProperties.WARNING_LOG_MESSAGE )
          .append( "(Error code " )
          .append( getErrorCode() )
          .append( ") " )
          .append( getErrorMessage() )
          .toString() );
  } // End logErrorMessage

  /**************************************************************************************************
   * The method writes error message to log file regardless of the log settings
   ************************************************************************************************* */
  protected void logImportantErrorMessage() {
    // This ignores the trace level, but writeToLog still sends the text to the console when file
    // logging is off.
    if( isError()
        && getErrorMessage() != null
        && !"".equals( getErrorMessage() ) )
      PWHProperties.writeToLog(
          new StringBuffer()
            .append( isSeverityError() ? PWHProperties.ERROR_LOG_MESSAGE : PWHProperties.WARNING_LOG_MESSAGE )
            .append( "(Error code " )
            .append( getErrorCode() )
            .append( ") " )
            .append( getErrorMessage() )
            .toString() );
    } // end logImportantErrorMessage
  
  /**************************************************************************************************
   * The method displays the message that defines that the program should not be run separately
   * 
   * @param args   -  not used
   ************************************************************************************************* */
  public static void main( String[] args ) {
    System.out.println( PWHProperties.MAIN_METHOD_MESSAGE );
  } // End main
  
  /**************************************************************************************************
   * The method sets returned error code to "Error exit".
   * That means error code would have value -1100
   ************************************************************************************************* */
  protected void setError() {
    // Use this for the generic -1100 code, which isSeverityError treats as severe.
    setErrorCode( ERROR_EXIT_CODE );
  } // end setError
  
  /**************************************************************************************************
   * The method sets the error code
   * 
   * @param theErrorCode       int - error code
   ************************************************************************************************* */
  protected void setErrorCode( int theErrorCode ){
    errorCode = theErrorCode;
  } // End setErrorCode
  
  /**************************************************************************************************
   * The method sets the error message
   * 
   * @param theErrorMessage       String - error message
   ************************************************************************************************* */
  protected void setErrorMessage( String theErrorMessage ){
    errorMessage = theErrorMessage;
  } // End setErrorMessage
  
  /**************************************************************************************************
   * The method sets the return result object
   * 
   * @param theReturnResult       Object - return result
   ************************************************************************************************* */
  protected void setReturnResult( Object theReturnResult ){
    returnResult = theReturnResult;
  } // End setReturnResult
} // End class PWHReturnResult
