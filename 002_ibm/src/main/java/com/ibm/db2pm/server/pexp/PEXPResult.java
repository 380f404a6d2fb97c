package com.ibm.db2pm.server.pexp;

/**
 * Wrapper class for the return answer from a PE invocation
 *
 */
public final class PEXPResult {
  static final String CLASS_LOG_HEADER = "PEXPResult";

  private static final String COPYRIGHT="Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";  //$NON-NLS-1$

  /**
   * Codes from 1000 to 1099 are reported as errors by isError but are not severe. Only codes at or
   * above CODE_ERROR count for isSeverityError.
   */
  public static final int CODE_OK                           =    0; 
  public static final int CODE_NO_ID                        = 1000;  // there is not enough information for the given ID
  public static final int CODE_ERROR_CLOSE_STMT_RS          = 1001;	// closing the statement or result set failed
  public static final int CODE_ERROR_RELEASE_CONNECTION     = 1002;	// release of the connection failed
  public static final int CODE_NO_THRESHOLD_SETS                    = 1003; // there are no threshold set definitions for the given criteria
  public static final int CODE_NO_THRESHOLD_DEFINITIONS             = 1004; // the set definitions do exist, but threshold defintions are missing
  public static final int CODE_COUNTER_NOT_FOUND            = 1006;
  public static final int CODE_DETAILS_NOT_FOUND            = 1007;
  public static final int CODE_CRITERIA_INVALID             = 1008; // criteria made no sense
  public static final int CODE_USER_EXIT_ERROR              = 1009; // user exit error

  /**
   * This is the lower bound for isSeverityError, so any code added at 1100 or above is treated as
   * severe.
   */
  public static final int CODE_ERROR                        = 1100;  // there was an error which can not be handled
  public static final int CODE_CAN_NOT_CALL_SP              = 1102;  // the SP can not be called for the one reason or the other
  public static final int CODE_ERROR_ACCESS_DB              = 1103;  // there is a problem accesing a DB
                                                                     
  public static final int CODE_WRONG_PARAMETER_PASSED       = 1105;
  public static final int CODE_ERROR_INSERTING_LOG_ENTRY    = 1107;  // exception while writting out to the log
  public static final int CODE_ERROR_GENERATING_ID          = 1108;
  public static final int CODE_TABLE_DATA_INVALID          = 1109;
  
  private int errorCode=0;
  private String errorMessage="";
  
  private Object returnResult=null;
  
  /**
   * A new result starts out as a success: code 0, the message "No errors." and no payload.
   */
  PEXPResult() {
    setErrorCode(CODE_OK);
    setErrorMessage("No errors.");
    setReturnResult(null);
  }
  
  /**
   * @return Returns the errorCode.
   */
  int getErrorCode() {
    return errorCode;
  }
  /**
   * @return Returns the errorMessage.
   */
  String getErrorMessage() {
    return errorMessage;
  }

  /**
   * @return Returns the returnResult.
   */
  Object getReturnResult() {
    return returnResult;
  }
  
  /**
   * The check uses the number only. For example, 1009 gives false and 1103 gives true. Zero and
   * negative codes give false.
   */
  static boolean isSeverityError(int errorCode) {
   return errorCode>=PEXPResult.CODE_ERROR;
  }
  
  /**
   * Every non-zero code counts here, including the 1000-range codes that isSeverityError does not
   * treat as severe.
   */
  boolean isError() {
    return getErrorCode() != PEXPResult.CODE_OK;
  }
  
  /**
   * @param newErrorCode The errorCode to set.
   */
  void setErrorCode(int newErrorCode) {
    this.errorCode = newErrorCode;
  }
  
  /**
   * @param newErrorMessage The errorMessage to set.
   */
  void setErrorMessage(String newErrorMessage) {
    this.errorMessage = newErrorMessage;
  }
  
  /**
   * @param newReturnResult The returnResult to set.
   */
  void setReturnResult(Object newReturnResult) {
    this.returnResult = newReturnResult;
  }

}
