/*
 * Loads the contacts dialog's display texts once, when the class is initialized, from one shared
 * resource bundle, and exposes each as a public constant. A missing bundle or key makes the lookup
 * throw MissingResourceException, so class initialization fails.
 */
package com.ibm.db2pm.exception.settings;

import java.util.ResourceBundle;

/**
 * Message keys used within ContactsDlg.java
 */
public class ContactsDlg_NLS
{
  // get message texts from resource bundle
  private static ResourceBundle messages = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");  //NLS_MARKER
  
  // message keys used by dialog ContactsDlg
  public static final String CONTACTS         = messages.getString("XPro_Contacts_1");
  /**
   * Each key must match a bundle entry exactly, including its trailing number.
   */
  public static final String INFO_TEXT        = messages.getString("XPro_Check_those_contacts_you_want_to_send_an_e-mail_notification_to._2");
  public static final String ACTIVE           = messages.getString("XPro_Active_3");
  public static final String NAME             = messages.getString("XPro_Name_4");
  public static final String E_MAIL_ADDRESS   = messages.getString("XPro_E-mail_Address_5");
  public static final String DESCRIPTION      = messages.getString("XPro_Description_6");
  /**
   * The trailing dots belong to the key itself and are not added here.
   */
  public static final String ADD_CONTACT      = messages.getString("XPro_Add_Contact..._7");
  public static final String CHANGE           = messages.getString("XPro_Change..._8");
  public static final String REMOVE           = messages.getString("XPro_Remove_9");
  
  
} // ContactsDlg_NLS
