package com.ibm.db2pm.pwh.rot.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is the base for any dialog implementation for the GUI of the rule object tree.
 */
public class ROTDialog extends PWHDialog
{
  // Constants --------------------------------------------------------------

  private static final String COPYRIGHT = // -----------------
     "Licensed Materials - Property of IBM" +
     "\n5724-F89" +
     "\n5724-F90" +
     "\n5655-J49" +
     "\n5655-J50" +
     "\n5697-H82" +
     "\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  // Class's properties -----------------------------------------------------

  /**
   * holds the messages for the rule object tree dialogs.
   */
  protected static ResourceBundle resROT_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.rot.view.ROT_NLS_MSG");

  // Static initializer -----------------------------------------------------

  static
  {
    // Runs once when the class loads, after the bundle above. It logs the loaded bundle class and
    // the default locale at level 1.
    Dispatcher.sendToLog(1,
       "RotDialog.ROT_NLS_MSG    = " + resROT_NLS_MSG.getClass());

    Dispatcher.sendToLog(1,
       "RotDialog.Locale.lang    = " + Locale.getDefault().getLanguage());

    Dispatcher.sendToLog(1,
       "RotDialog.Locale.country = " + Locale.getDefault().getCountry());
  }

  // Constructors -----------------------------------------------------------

  /**
   * Default and only constructor of this class.
   * @param owner main frame from the PM GUI.
   */
  public ROTDialog(PMFrame owner)
  {
    super(owner);
  }

  // Class's methods ----------------------------------------------------

  @Override
  public ResourceBundle getMsgBundle()
  {
    // All instances share the one bundle loaded at class initialization; later changes of the
    // default locale do not affect it.
    return resROT_NLS_MSG;
  }

}
