package com.ibm.db2pm.pwh.qry.util;

/**
 * QRY_CONST is a container for the object and folder type
 * constants of the query model.
 */
public final class QRY_CONST
{
  // static string constants
  public static final String OBJECT_TYP_MODEL = "QRY_M_E";

  /**
   * Object types end in _E and folder types in _F.
   */
  public static final String OBJECT_TYP_QG = "QRY_QG_E";

  public static final String OBJECT_TYP_Q  = "QRY_Q_E";

  public static final String FOLDER_TYP_QG = "QRY_QG_F";

  public static final String FOLDER_TYP_Q  = "QRY_Q_F";


  /**
   * The read-only variants append _RO to the matching type string.
   */
  public static final String OBJECT_TYP_QG_RO = "QRY_QG_E_RO";

  public static final String OBJECT_TYP_Q_RO  = "QRY_Q_E_RO";

  public static final String FOLDER_TYP_QG_RO = "QRY_QG_F_RO";

  public static final String FOLDER_TYP_Q_RO  = "QRY_Q_F_RO";

} // QRY_CONST
