package com.ibm.db2pm.controller;

/**
 * This interface defines allowed constants for the java packages <b>com.ibm.db2pm.controller</b>
 * und <b>com.ibm.db2pm.controller.calculate</b>.<br>
 * 
 */
public interface CONST_CONTROLLER 
{
  final static String COPYRIGHT = 
    "Licensed Materials - Property of Example Corp\n" + 
    "5724-F89\n" + 
    "5724-F90\n" + 
    "5655-J49\n" + 
    "5655-J50\n" + 
    "5697-H82\n\n" + 
    "(C) Copyright Example Corp. 1985, 2006.\n";

  final static String empty = "N/P CTRL";  //defining constant for the case if no data is available
  /**
   * The leading blanks are part of the value, so code that compares or shows it gets them too.
   */
  final static String Quiesced = "   QUIESCED";
  final static String NP = "N/P";

  /**
   * this string is the first activity of the data transfer <br>
   */
  public final static String DataTransferStart = "dataTransferStart";

  /**
   * this string is the last activity of the data transfer <br>
   */
  public final static String DataTransferReady = "dataTransferReady";

  /**
   * this string is an additional state information <br>
   * 
   * @deprecated
   */
  @Deprecated
  public final static String NoDataAvailable = "noDataAvailable";
  
  /**
   * this string is an additional state information for exceptions<br>
   */
  public final static String DataTransferError = "dataTransferError";

  /**
   * this string is an additional state information for a warning<br>
   */
  public final static String DataTransferWarning = "dataTransferWarning";
}
