/*
 * Loads the NLSB1 resource bundle for the default locale once, at class initialization, and
 * exposes localized locking-view strings as constants; a missing bundle or key throws while the
 * class loads.
 */
package com.ibm.db2pm.locking.model;

import java.util.ResourceBundle;

/**
 *   Locking specific NLS constants.
 */

public final class NLS_LOCK
 {

  ///////////////////////////////// <<< Resource Bundle >>> ////////////////////////////


  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * Each value is fixed when the class loads, so a later default-locale change does not alter it.
   */
  public final static String ALLTHDLCKTITLE = resNLSB1.getString("_-_Threads_in_Lock_Conflic");
  public final static String LCKCONFTITLE = resNLSB1.getString("_-_Locking_Conflicts");
  public final static String THDLCKCONFTITLE = resNLSB1.getString("_-_Threads_in_Lock_Conflic1");
  public final static String THDLCKCONFTITLEEND = resNLSB1.getString(")");
  public final static String MSGCANCEL = resNLSB1.getString("Are_you_sure_you_want_to_c");

 }
