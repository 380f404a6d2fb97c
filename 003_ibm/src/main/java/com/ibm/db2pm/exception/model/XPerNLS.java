/*
 * Loads one resource bundle when the class is initialized and exposes each localized text as a
 * public constant, read from the bundle by a fixed key so callers can use the text directly. All
 * lookups run once, in declaration order, during static initialization.
 */
package com.ibm.db2pm.exception.model;

import java.util.ResourceBundle;

/**
 * XPerNLS is the XPer NLS class that maps resources to variables
 *  
 */
public class XPerNLS {
  /**
   * ResourceBundle the texts are read from
   */

  private static final ResourceBundle resNLSB1 = ResourceBundle
      .getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * Static initializers run top to bottom, so resNLSB1 must stay declared above every constant
   * that reads from it; placed below them, it would still be null here. A key absent from the
   * bundle makes getString throw MissingResourceException, which fails the initialization of the
   * whole class, not just this constant.
   */
  public static final String XPERUNKNOWNLCKSTATE = resNLSB1.getString("Unknown_state");

  public static final String XPERERROR = resNLSB1.getString("*ERROR*"); //$NON-NLS-1$

  public static final String XPERUNPSHARE = resNLSB1.getString("Unprotected_share"); //$NON-NLS-1$

  public static final String XPERINTSHARE = resNLSB1.getString("Intented_share"); //$NON-NLS-1$

  public static final String XPERINTEXCLUSIVE = resNLSB1.getString("Intented_exclusive"); //$NON-NLS-1$

  public static final String XPERSHARED = resNLSB1.getString("Shared"); //$NON-NLS-1$

  public static final String XPERUPDATE = resNLSB1.getString("Update"); //$NON-NLS-1$

  public static final String XPERSHINTEXCLUSIVE = resNLSB1.getString("Shared_intented_exclusive");

  public static final String XPERNONSHARED = resNLSB1.getString("Non-shared_update"); //$NON-NLS-1$

  public static final String XPEREXCLUSIVE = resNLSB1.getString("Exclusive"); //$NON-NLS-1$

  public static final String XPERMANUAL = resNLSB1.getString("Manual"); //$NON-NLS-1$

  public static final String XPERMANUALPLUSONE = resNLSB1.getString("Manual+1"); //$NON-NLS-1$

  public static final String XPERCOMMIT = resNLSB1.getString("Commit"); //$NON-NLS-1$

  public static final String XPERCOMMITPLUSONE = resNLSB1.getString("Commit+1");

  public static final String XPERALLOCATION = resNLSB1.getString("Allocation"); //$NON-NLS-1$

  public static final String STATUS = resNLSB1.getString("crdSta"); //$NON-NLS-1$

  public static final String EXCEPTION_PROCESSING = resNLSB1.getString("Exception_Processing");

  public static final String EVENT_EXCEPTION_PROCESSING = resNLSB1
      .getString("Event_Exception_Processing");

  public static final String EVENT_EXCEPTIONS = resNLSB1.getString("Event_Exceptions");

  public static final String EVENT_EXCEPTION_LOG = resNLSB1.getString("Event_Exception_Log");

  public static final String PERIODIC_EXCEPTION_PROCESSING = resNLSB1
      .getString("Periodic_Exception_Process");

  public static final String THRESHOLD_SETS = resNLSB1.getString("Threshold_Sets");

  /**
   * The key here is literal punctuation rather than an identifier; like every key in this class,
   * it must match the bundle entry exactly, including case and symbols.
   */
  public static final String THREE_QUESTIONMARKS = resNLSB1.getString("???");

  public static final String PERIODIC_EXCEPTION_LOG = resNLSB1.getString("Periodic_Exception_Log");

  public static final String DELETE_THE_SELECTED_THRESHOLDSET = resNLSB1
      .getString("Delete_the_selected_Thresh");

  public static final String QUESTION = resNLSB1.getString("Question");

  /**
   * ResourceBundle keys are plain strings, so the apostrophe and exclamation mark are part of the
   * lookup key and must match the bundle entry.
   */
  public static final String ARGUMENT_CANNOT_BE_NULL = resNLSB1.getString("Argument_can't_be_null!");

  /**
   * The keys from here on use a different style, with a prefix and for some a numeric suffix; the
   * suffix is part of the key and must be kept.
   */
  public static final String MULTIPLATFORMS = resNLSB1.getString("XPro_Multiplatforms_1"); //$NON-NLS-1$
  public static final String ZOS = resNLSB1.getString("XPro_z/OS_2"); //$NON-NLS-1$

  public static final String THSETMIG_HEADER = resNLSB1.getString("XPRO_THSETMIG_HEADER"); //$NON-NLS-1$
  public static final String THSETMIG_THRESHOLD_SET = resNLSB1
      .getString("XPRO_THSETMIG_THRESHOLD_SET"); //$NON-NLS-1$
  public static final String THSETMIG_EXCP_FIELD = resNLSB1.getString("XPRO_THSETMIG_EXCP_FIELD"); //$NON-NLS-1$
  public static final String THSETMIG_EXCP_FIELD_CRIT = resNLSB1
      .getString("XPRO_THSETMIG_EXCP_FIELD_CRIT"); //$NON-NLS-1$
  public static final String THSETMIG_EXCP_FIELD_DELETED = resNLSB1
      .getString("XPRO_THSETMIG_EXCP_FIELD_DELETED"); //$NON-NLS-1$
}
