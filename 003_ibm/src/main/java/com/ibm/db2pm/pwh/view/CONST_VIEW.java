package com.ibm.db2pm.pwh.view;

import java.awt.Color;

/**
 * The class contains the constants used in the PWH view.
 */
final public class CONST_VIEW
{
  //=========================================================================================
  //                                                                       Copyright notice
  //-----------------------------------------------------------------------------------------
  /**
   * The copyright notice.
   */
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM"
    + "\n5724-F89"
    + "\n5724-F90"
    + "\n5655-J49"
    + "\n5655-J50"
    + "\n5697-H82"
    + "\n"
    + "\n(C) Copyright IBM Corp. 1985, 2009.\n";

  //=========================================================================================
  //                                                                       Constructor
  //-----------------------------------------------------------------------------------------
  /**
   * Instantiates a new object. The constructor is private.
   */
  private CONST_VIEW()
  {
    // Constructor is private
  }

  //=========================================================================================
  //                                                                       Constants
  //-----------------------------------------------------------------------------------------

  /**
   * Color to hightlight selected format syntax
   */
  public final static Color FORMAT_SYNTAX_COLOR = new Color( 132, 132, 132 );

  /**
   * Dialog identifiers are kept as constants so every user of a dialog name shares one spelling.
   */
  public final static String  CONNECT_DIALOG_NAME       = "ConnectDialog";
  public final static String  ABOUT_DIALOG_NAME         = "AboutPwhDialog";
  public final static String  PWH_PROPERTY_DIALOG_NAME  = "PwhPropertyDialog";
  public final static String  NEW_PWH_DIALOG_NAME       = "PwhNewPwhDialog";

}
