package com.ibm.db2pm.services.model;

public interface CONST
{

  static final String COPYR1 = "<!--\n******************************************\n";
  static final String COPYR2 = "Acme Database 2 Performance Expert for z/OS V1\n";
  static final String COPYR3 = "Licensed Materials - Property of Acme 5655-I21 5724-B92 5655-E61 5655-E54\n";
  static final String COPYR4 = "(C) Copyright Acme Ltd. 1985, 2002.\n";
  static final String COPYR5 = "All rights reserved.\n";
  static final String COPYR6 = "*******************************************\n-->\n";
  public static final String COPYRIGHT_FULL =
          COPYR2 +
          COPYR3 +
          COPYR4 +
          COPYR5;
  public static final String COPYRIGHT_SHORT = COPYR4;

  /**
   * COPYR1 and COPYR6 open and close a markup comment, so only this form can be embedded as a
   * comment in a markup file; the full and short forms stay plain text.
   */
  public static final String FILE_COPYRIGHT =
          COPYR1+COPYR2+COPYR3+COPYR4+COPYR5+COPYR6;
  public static final String DATE_DRIVERBUILT = "November 07, 2002 (L815)";

  public static final String DB2PM_SPLASHSCREEN = "db2pm_splash_screen.gif";
  public static final String DB2PE_SPLASHSCREEN = "db2pe_splash_screen.gif";
  public static final String IMSPM_SPLASHSCREEN = "imspm_splash_screen.gif";

}
