/*
 * Reports failures of the event-table access layer as an SQLException. Its message is the detail
 * trail, and it can keep the underlying exception for the two formatting methods.
 */
package com.ibm.db2pm.server.excp;

import java.sql.SQLException;

public class DBE_Exception
extends SQLException {
  private static final String COPYRIGHT =
    "(C) Copyright Example Corp. 1985, 2002.\n";
  
  protected Exception exception;
  
  public DBE_Exception(Exception exception, String detail) {
    super(detail);
    this.exception = exception;
  }
  
  public DBE_Exception(String detail) {
    super(detail);
  }
  
  public String getDatabaseErrorMessage() {
    String mmsg = "An error in the database access layer occured:\n";
    String msg = "";
    
    // A wrapped SQLException's own message is returned alone. Any other wrapped exception, or no
    // wrapped exception at all, gets the generic heading first, followed by that exception's
    // toString or by this exception's detail.
    if (exception != null) {
      if (exception instanceof SQLException) {
        msg += ((SQLException)exception).getMessage();
      }
      else {
        msg += mmsg;
        msg += exception.toString();
      }
    }
    else {
      msg += mmsg;
      msg += getMessage();
    }
    return msg;
  }
  
  public String toString() {
    String buffer;
    
    buffer = "!!! DBE_Excpetion ---\n";
    // Error code, SQL state and message are listed only for a wrapped SQLException. Other causes
    // add their toString without a trailing newline.
    if ( exception != null ) {
      if ( exception instanceof SQLException ) {
        buffer += "error    : "+((SQLException)exception).getErrorCode()+"\n";
        buffer += "sqlstate : "+((SQLException)exception).getSQLState()+"\n";
        buffer += "sqlmsg   : "+((SQLException)exception).getMessage()+"\n";
      }
      else
        buffer += exception.toString();
    }
    buffer += "detail  : "+getMessage()+"\n";
    buffer += "--- DBE_Excpetion !!!\n";
    return buffer;
  }
}
