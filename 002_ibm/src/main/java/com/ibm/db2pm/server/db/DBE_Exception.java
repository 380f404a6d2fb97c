/*
 * Wraps an underlying exception, which may be absent, together with a caller message as an
 * SQLException, keeping the wrapped one in its own field rather than passing it to the superclass.
 * getSQLState, getDatabaseErrorMessage and toString each look at that field first, give an
 * SQLException cause special treatment, and otherwise use the cause's text or this exception's own
 * message.
 */
package com.ibm.db2pm.server.db;

import java.sql.SQLException;

public class DBE_Exception extends SQLException {
 //-----< Copyright >------------------------------------------------------------------------------

 public static final String COPYRIGHT=
  "Licensed Materials - Property of Example Corp"+ //$NON-NLS-1$
  " 5655-I21"+ //$NON-NLS-1$
  " 5724-B92"+ //$NON-NLS-1$
  " 5655-E61"+ //$NON-NLS-1$
  " 5655-E54"+ //$NON-NLS-1$
  " 5724-F89"+ //$NON-NLS-1$
  " 5724-F90"+ //$NON-NLS-1$
  " 5655-J49"+ //$NON-NLS-1$
  " 5655-J50"+ //$NON-NLS-1$
  " 5697-H82\n"+ //$NON-NLS-1$
  "(C) Copyright Example Corp. 1985, 2004.\n"; //$NON-NLS-1$

 //-----< DBE_Exception >---------------------------------------------------------------------------

 // class data
 private static final String NEWLINE = System.getProperty("line.separator"); //$NON-NLS-1$
 
 /**
  * Wrapped failure; null when built from a message alone, which steers every accessor below to its
  * fallback branch.
  */
 protected Exception exception;

 //-----< DBE_Exception >--------------------------------------------------------------------------

 public DBE_Exception(Exception exception,
                      String    message) {
  super(message);
  this.exception=exception;
 }

 //-----< DBE_Exception >--------------------------------------------------------------------------

 public DBE_Exception(String message) {
  super(message);
  this.exception=null;
 }

 //-----< getSQLState >----------------------------------------------------------------------------

 public String getSQLState() {
  String   result=null;
  // Only an SQLException cause yields a state; a non-SQL cause or none returns null.
  if ((exception!=null)&&(exception instanceof SQLException)) {
   result=((SQLException)exception).getSQLState();
  }
  return(result);
 }

 //-----< getDatabaseErrorMessage >----------------------------------------------------------------

 public String getDatabaseErrorMessage() {
  // A header line always comes first, then one detail text: wrapping an SQLException with message
  // "X" gives the header, NEWLINE, then "X", and the caller message is dropped.
  String result=new String("An error in the database access layer occured:"+NEWLINE); //$NON-NLS-1$
  if (exception!=null) {
   if (exception instanceof SQLException) {
    result+=((SQLException)exception).getMessage();
   }
   else {
    result+=exception.toString();
   }
  }
  else {
   // The caller message appears here only when nothing was wrapped.
   result+=getMessage();
  }
  return(result);
 }

 //-----< toString >-------------------------------------------------------------------------------

 public String toString() {
  StringBuffer s=new StringBuffer("!!! DBE_Exception ---"+NEWLINE); //$NON-NLS-1$
  if (exception!=null) {
   if (exception instanceof SQLException) {
    s.append("error    : "+((SQLException)exception).getErrorCode()+NEWLINE); //$NON-NLS-1$
    s.append("sqlstate : "+((SQLException)exception).getSQLState()+NEWLINE); //$NON-NLS-1$
    s.append("sqlmsg   : "+((SQLException)exception).getMessage()+NEWLINE); //$NON-NLS-1$
   }
   else {
    // No NEWLINE is appended after a non-SQL cause, so the "detail" entry follows on the same
    // line.
    s.append(exception.toString());
   }
  }
  // The caller message is printed in every case, even when a cause exists.
  s.append("detail  : "+getMessage()+NEWLINE); //$NON-NLS-1$
  s.append("--- DBE_Exception !!!"+NEWLINE); //$NON-NLS-1$
  return(s.toString());
 }
}

// End of DBE_Exception.java
