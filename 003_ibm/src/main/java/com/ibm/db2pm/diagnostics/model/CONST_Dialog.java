/*
 * Holds constants for the dialogs: size divisors, control ids, address separator characters and
 * minimum part lengths.
 */
package com.ibm.db2pm.diagnostics.model;

public interface CONST_Dialog {
  
  public static final int WIDTH_PART  = 2;
  public static final int HEIGHT_PART = 2;

    // dialog and control IDs
  public static final String ID_DIAGNOSTICS  = "diagnostics";
  /**
   * These ids are built from ID_DIAGNOSTICS, so ID_SENDDIALOG is "diagnostics_senddialog".
   */
  public static final String ID_SENDDIALOG   = ID_DIAGNOSTICS   + "_senddialog";
  public static final String ID_SAVEDIALOG   = ID_DIAGNOSTICS   + "_savedialog";
  public static final String ID_DESCRIPTION  = ID_DIAGNOSTICS   + "_description";
  public static final String ID_SUBJECT      = ID_DIAGNOSTICS   + "_subject";
  public static final String ID_RECEPIENT    = ID_DIAGNOSTICS   + "_recepient";
  /**
   * The button ids below carry no "diagnostics" prefix.
   */
  public static final String ID_OK           = "_ok";
  public static final String ID_HELP         = "_help";
  public static final String ID_CANCEL       = "_cancel";

  /**
   * Characters separating the parts of an address string.
   */
  public static final String ADR_SEPARATOR = ",";
  public static final String DOT           = ".";
  public static final String AT            = "@";
  
  /**
   * Minimum lengths named for the alias, domain and top-level domain parts.
   */
  public final static int MIN_ALIAS           = 1;
  public final static int MIN_DOMAIN          = 3;
  public final static int MIN_TOPLEVEL_DOMAIN = 2;

}
