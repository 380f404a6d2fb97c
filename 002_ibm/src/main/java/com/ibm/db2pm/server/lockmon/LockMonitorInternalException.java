/*
 * Checked exception thrown by the lock monitor for database, connection and catalog lookup
 * failures. It carries a message, a cause, or both.
 */
package com.ibm.db2pm.server.lockmon;

/**
 * Generic exception class for lock monitor internal problems
 * @see LockEventHandler
 */
public class LockMonitorInternalException extends Exception {

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Acme\n" //$NON-NLS-1$
         + "5724-Y94\n" //$NON-NLS-1$
         + " Copyright Acme Corp. 2009 All Rights Reserved.\n" //$NON-NLS-1$
         + "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
         + "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
         + "Acme Corp."; //$NON-NLS-1$

   private static final long serialVersionUID = 1L;

   /**
    * Only the message-and-cause constructor is public; the other three can be used only from
    * classes in this package.
    */
   LockMonitorInternalException() {

   }

   public LockMonitorInternalException(final String message, final Throwable cause) {
      super(message, cause);
   }

   LockMonitorInternalException(final String message) {
      super(message);
   }

   LockMonitorInternalException(final Throwable cause) {
      super(cause);
   }

}
