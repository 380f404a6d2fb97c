package com.ibm.db2pm.pwh.qre.view;

/**
 *
 * This class contains QRE XML constants.
 *
 */
public final class QRE_XML_CONST
{
  /**
   * Each value spells its own constant name.
   */
  public static final String QRE_RESULT_TABLE = "QRE_RESULT_TABLE";
  public static final String QRE_TEMP_TABLE   = "QRE_TEMP_TABLE";
}
