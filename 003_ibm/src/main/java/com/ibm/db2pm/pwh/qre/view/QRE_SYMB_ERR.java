package com.ibm.db2pm.pwh.qre.view;

/**
 *
 * The constants contained in this class are used for (symbolic) error handling
 * in the package "com.ibm.db2pm.pwh.qre.view".
 *
 */
public final class QRE_SYMB_ERR
{
  /**
   * Codes for this package run from 6501 to 6506; a new code needs an unused number.
   */
  public static final int ACTION_NOT_SUPPORTED_YET = 6501;
  public static final int FILE_NOT_FOUND_EXCEPTION = 6502;
  public static final int FILE_IO_EXCEPTION        = 6503;
  public static final int FILE_COULD_NOT_BE_CREATED= 6504;
  public static final int FILE_ALREADY_EXISTS      = 6505;
  public static final int USE_ORDER_BY             = 6506;
}
