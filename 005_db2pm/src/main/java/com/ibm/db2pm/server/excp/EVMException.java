package com.ibm.db2pm.server.excp;

/**
 * Exceptions to signal the errors that occurred in Event Monitor System.
 *
 */

public class EVMException extends Exception {

  /**
   * nativeErrorCode stays 0 unless a constructor or setter sets it.
   */
  private int EVMExceptionCode;
  private int nativeErrorCode;
  /**
   * user_action stays "n/a" unless setUser_action is called.
   */
  private String user_action = "n/a";
  private String nativeMessage = null;

  
/**
 * This constructor should be used by all functions that encounter
 * an error, but have no native error message to report.
 *
 * @param reason a description of the Exception.
 * @param ErrorCode the error code of the Exception.
 */

public EVMException(String reason, int ErrorCode) {
	super(reason);
  
  EVMExceptionCode = ErrorCode;
}


/**
 * This constructor should be used by all functions that encounter
 * an error, and need to specify a native error message.
 * 
 * @param reason a description of the Exception.
 * @param nativeMsg the native error message to report
 * @param ErrorCode the error code of the Exception.
 */

public EVMException(String reason, String nativeMsg, int ErrorCode) {
	super(reason);
  
  EVMExceptionCode = ErrorCode;
  // nativeErrorCode stays 0 with this constructor.
  nativeMessage = nativeMsg;
}

/**
 * This constructor should be used by all functions that encounter
 * an error, and need to specify a native error message and a native
 * error code.
 * 
 * @param reason a description of the Exception.
 * @param nativeMsg the native error message to report
 * @param ErrorCode the error code of the Exception.
 * @param nativeError the native error code to report
 */

public EVMException(String reason, String nativeMsg, int ErrorCode, int nativeError) {
	super(reason);
  
  EVMExceptionCode = ErrorCode;
  nativeErrorCode = nativeError;
  nativeMessage = nativeMsg;
}

public int getErrorCode() {
  return EVMExceptionCode;
}

public int getNativeErrorCode() {
  return nativeErrorCode;
}


public String getNativeMessage() {
  return nativeMessage;
}

public String getUser_action() {
  return user_action;
}


/**
 * The setters let a handler add native details after the exception was created.
 */
public void setNativeErrorCode(int newNativeErrorCode) {
  nativeErrorCode = newNativeErrorCode;
}


public void setNativeMessage(String newNativeMessage) {
  nativeMessage = newNativeMessage;
}


public void setUser_action(String newUser_action) {
  user_action = newUser_action;
}

}
