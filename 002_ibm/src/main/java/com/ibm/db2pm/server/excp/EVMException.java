/*
 * Checked exception that carries an error code with its message, plus an optional native error
 * code and native message, and a user action text that stays "n/a" until set. The three
 * constructors differ only in how many of these they fill; getters and setters expose the values
 * afterwards.
 */
package com.ibm.db2pm.server.excp;

/**
 ** This exception can be thrown from EVM libraries <br>
 **/


public class EVMException extends Exception {

private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Examplesoft Ltd. 1985, 2009.\n";

    /**
     * Set by every constructor and has no setter, so it is fixed once the exception is built.
     */
    private int EVMExceptionCode;
    /**
     * Stays 0 unless the four-argument constructor or setNativeErrorCode sets it.
     */
    private int nativeErrorCode;
    private String user_action = "n/a";
    /**
     * Null when the two-argument constructor is used and setNativeMessage has not been called.
     */
    private String nativeMessage = null;

    public EVMException(String reason, int ErrorCode) {
        super(reason);

        EVMExceptionCode = ErrorCode;
    }

    public EVMException(String reason, String nativeMsg, int ErrorCode) {

        super(reason);

        EVMExceptionCode = ErrorCode;
        nativeMessage = nativeMsg;
    }

    public EVMException(String reason, String nativeMsg, int ErrorCode, int nativeError) {

        super(reason);

        EVMExceptionCode = ErrorCode;
        nativeErrorCode = nativeError;
        nativeMessage = nativeMsg;
    }

    public int getErrorCode()  { return EVMExceptionCode; };

    public int getNativeErrorCode() {return nativeErrorCode;};

    public String getNativeMessage() { return nativeMessage; };

    /**
     * @return the user_action
     */

    public String getUser_action() {
        return user_action;
    }

    public void setNativeErrorCode(int newNativeErrorCode) {
        nativeErrorCode = newNativeErrorCode;
    }

    public void setNativeMessage(String newNativeMessage) {
        nativeMessage = newNativeMessage;
    }

    /**
     * @param newUser_action the user_action to set
     */

    public void setUser_action(String newUser_action) {
        user_action =newUser_action;
    }

}
