/*
 * Loads the NLSB1 resource bundle once, when the class initializes, and exposes four button labels
 * read from it as string constants.
 */
package com.ibm.db2pm.exception.base_dlg;

import java.util.ResourceBundle;

  /**
   * Localized button labels for {@link XProBaseDialog}.
   */
public class XProBaseDialog_NLS
{
/**
 * Uses the default locale and must stay above the constants, since static fields initialize in
 * order; a missing bundle or key fails class initialization.
 */
private static ResourceBundle messages = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

public static final String OK = messages.getString("XPro_OK_1");
public static final String CANCEL = messages.getString("XPro_Cancel_2");
public static final String CLOSE = messages.getString("XPro_Close_3");
public static final String HELP = messages.getString("XPro_Help_4");
}
