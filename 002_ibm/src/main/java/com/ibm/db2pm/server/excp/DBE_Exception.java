/*
 * A checked exception that carries a detail message and, optionally, the exception that caused it,
 * and renders both as a bracketed multi-line block. The one-argument constructor leaves the nested
 * exception null, so toString then prints only the detail line.
 */
package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.common.sql.JDBCUtilities;

import java.sql.SQLException;

public class DBE_Exception extends Exception {
  private static final String COPYRIGHT = "Licensed Materials - " + "Property of Sample Vendor\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright Sample Vendor 1985, 2009.\n";

  // fields ...
  protected Exception nativeException;

  private static final String NEWLINE = System.getProperty("line.separator");

  /**
   * Create an exception with detailed information
   */
  public DBE_Exception(Exception aException, String detailInformation) {
    super(detailInformation);
    nativeException = aException;
  }

  /**
   * Create an exception with detailed information
   */
  public DBE_Exception(String detailInformation) {
    super(detailInformation);
  }

  /**
   * Get native exception
   * 
   * @return Exception
   */
  public Exception getNativeException() {
    return nativeException;
  }

  /**
   * Get the exception as text
   * 
   * @return String with exception text
   */
  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append(NEWLINE + "<<< DBE_Exception ---" + NEWLINE);
    result.append("detail   : " + getMessage() + NEWLINE);
    if (nativeException!=null) 
    {
      // Prints only the simple class name, which is the text after the last dot, or the whole name
      // when lastIndexOf returns -1; for example, java.sql.SQLException becomes SQLException.
      result.append(
      	"nested exception: " + 
      	nativeException.getClass().getName().substring(nativeException.getClass().getName().lastIndexOf(".")+1)  + NEWLINE);
      // SQL errors get the extended message built by JDBCUtilities instead of their plain
      // toString.
      if (nativeException instanceof SQLException)
      {
      	result.append(JDBCUtilities.getExtendedSQLErrorMessage((SQLException)nativeException));
      }
      else
      {
    	  result.append("message: " + nativeException.toString() + NEWLINE); 
      }
    }
    result.append("--- DBE_Exception >>>");
    return result.toString();
  }
}
