package com.ibm.db2pm.server.excp;

/**
 * Exception class to be thrown by invoked EXCP systems. 
 * Extends java.lang.Exception 
 *
 */
public class EXCPException extends Exception
{
  
   /* native message of the underlying error */
   private String nativeMessage = "";
   
   /* error code set on initialization of the class */
   private int    errorCode     = 0;
   
   /**
    * Class constructor.
    *
    * @param reason   detail message 
    * @param errs     error code
    */
   public EXCPException(String reason, int errs) {
      // With this constructor nativeMessage keeps its empty-string default.
      super(reason);
      errorCode = errs;
   }
   
   /**
    * Class constructor
    * 
    * @param reason             detail message dependent on error code
    * @param native_message     native message of the underlying error
    */
   public EXCPException(String reason,
         String native_message) {
      // With this constructor errorCode stays 0, which cannot be told apart from an explicit code
      // of 0.
      super(reason);
      // Stored as given, so passing null replaces the empty-string default with null.
      nativeMessage = native_message;
   }
   
   /**
    * Class constructor
    * 
    * @param reason             detail message dependent on error code
    * @param native_message     native message of the underlying error
    * @param errs               error code
    */
   public EXCPException(String reason,
         String native_message,
         int errs) {
      super(reason);
      nativeMessage = native_message;
      errorCode     = errs;
   }
   
   
   /**
    * Retrieves the error code.
    *
    * @return  error code of this class instance    
    */
   public int getErrorCode() {
      return errorCode;
   }
   
   
   /**
    * Retrieves the native error message of the exception.
    *
    * @return  native message of this class instance
    */
   public String getNativeMessage() {
      return nativeMessage;
   }
   
   
   /**
    * Sets the error code.
    * 
    * @param  newErrorCode   the new error code             
    */
   public void setErrorCode(int newErrorCode) {
      // Both fields remain mutable after construction, so the code and message can change between
      // throw and catch.
      errorCode = newErrorCode;
   }
   
   
   /**
    * Sets the native message.
    * 
    * @param   newNativeMessage   the new native message
    */
   public void setNativeMessage(String newNativeMessage) {
      nativeMessage = newNativeMessage;
   }
}
