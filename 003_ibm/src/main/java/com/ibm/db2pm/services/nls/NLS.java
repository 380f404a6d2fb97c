/*
 * Loads three resource bundles when the class initializes and exposes them as public static
 * fields. It also copies a fixed set of common messages and GUI labels out of NLSB0 into string
 * constants. Because every lookup runs during static initialization, the constants keep the text
 * for whichever locale was the default at that moment.
 */
package com.ibm.db2pm.services.nls;

import com.ibm.db2pm.services.model.CONST;

import java.util.ResourceBundle;

/**
 * This class contains all NLS constants
 */
public class NLS implements CONST {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM" +
                                          "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82" +
                                          "\n" +
                                          "\n(C) Copyright IBM Corp. 1985, 2009." +
                                          "\n";

  // use the NLS constants from local ResourceBundle
  private static ResourceBundle resNLSB0 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0");


  // Resource bundles to be static accessible from other classes
  public static
  ResourceBundle NLSB0 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0");

  /**
   * NLSB1 is not read here. AccessibilityHelper looks up its "acc.name."-prefixed keys in it when
   * they are requested.
   */
  public static
  ResourceBundle NLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * The base name is spelled NLSBMsg, unlike the field name, and it must match the bundle's name
   * on the class path exactly.
   */
  public static
  ResourceBundle NLSBMSG = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");

  // several generic constants
  public final static String CONTACTADM = resNLSB0.getString("nls_m_adm");
  /**
   * These constants read the private resNLSB0, which works only because static fields initialize
   * in textual order. A key missing from NLSB0 throws MissingResourceException here, and NLS then
   * fails to initialize.
   */
  public final static String CONTACTIBM = resNLSB0.getString("nls_m_pers");
  public final static String CONTACTADMORRETRY = resNLSB0.getString("nls_m_tryl");
  public final static String CHECKDC = resNLSB0.getString("nls_m_dc");
  public final static String TRYLATER = resNLSB0.getString("nls_m_later");
  /**
   * Keys are case-sensitive: "Yes", "No" and "OK" differ from the lowercase keys above.
   * Reassigning the public NLSB0 field later does not change these constants.
   */
  public final static String YES = resNLSB0.getString("Yes");
  public final static String NO = resNLSB0.getString("No");
  public final static String OK = resNLSB0.getString("OK");

  // common GUI
  public final static String Cancel = resNLSB0.getString("Cancel");
  public final static String Help = resNLSB0.getString("Help");
  public final static String Close = resNLSB0.getString("Close");
  public final static String Error = resNLSB0.getString("Error");
  public final static String Sort = resNLSB0.getString("Sort");
  public final static String SortBy = resNLSB0.getString("Sort_by");
  public final static String Ascending = resNLSB0.getString("ascending");
  public final static String Descending = resNLSB0.getString("descending");
  public final static String ReorderColumns = resNLSB0.getString("reorder");
  public final static String HelpIndex = resNLSB0.getString("helpi");
  public final static String GeneralHelp = resNLSB0.getString("helpg");
  public final static String UsingHelp = resNLSB0.getString("helpu");
  public final static String ProductInfo = resNLSB0.getString("prodi");
  public final static String Snapshot = resNLSB0.getString("Snapshot");
  public final static String Current = resNLSB0.getString("Current");
  public final static String PrintExport = resNLSB0.getString("printex");
  public final static String RetrieveDSG = resNLSB0.getString("retdsg");
  public final static String DataTransfer = resNLSB0.getString("inprog");
  public final static String PleaseWait = resNLSB0.getString("wait");
  public final static String NotFound = resNLSB0.getString("notfou");
  public final static String Status = resNLSB0.getString("Status");
  public final static String Details = resNLSB0.getString("Details");
  public final static String History = resNLSB0.getString("Hist");

}
