package com.ibm.db2pm.api;

/**
 * An exception to be thrown by the API client if an error has occurred.
 */
class ApiServerException extends Throwable {
   
   private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +  //$NON-NLS-1$
      "5724-F89\n" +  //$NON-NLS-1$
      "5724-F90\n" +  //$NON-NLS-1$
      "5655-J49\n" +  //$NON-NLS-1$
      "5655-J50\n" +  //$NON-NLS-1$
      "5697-H82\n" +  //$NON-NLS-1$
      "\n" +  //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n";  //$NON-NLS-1$
   
   /**
    * Construct a new API Exception with no message
    */
   public ApiServerException() {
   }
   
   /**
    * Construct a new API Exception with a message
    */
   public ApiServerException (String message) {
      // This extends Throwable directly, so catch (Exception) blocks do not catch it; callers must
      // catch or declare it.
      super(message);
   }
}
