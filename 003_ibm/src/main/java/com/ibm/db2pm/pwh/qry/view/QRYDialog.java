package com.ibm.db2pm.pwh.qry.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Dialog base for query dialogs. Message numbers shown through it are resolved from the QRY
 * message bundle.
 */
public class QRYDialog extends PWHDialog {

  //QRY_NLS_MSG - Access to the message bundle QRY_NLS_MSG.properties
  protected static ResourceBundle resQRY_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.qry.view.QRY_NLS_MSG");
  //log the bundle class and the default locale for debugging
  static {
    Dispatcher.sendToLog(1,"QRYDialog.QRY_NLS_MSG    = "+resQRY_NLS_MSG.getClass());
    Dispatcher.sendToLog(1,"QRYDialog.Locale.lang    = "+Locale.getDefault().getLanguage());
    Dispatcher.sendToLog(1,"QRYDialog.Locale.country = "+Locale.getDefault().getCountry());
  }


  public QRYDialog(PMFrame owner) {
    super(owner);
  }

  /**
   * @return the resource bundle
   */
  @Override
  public ResourceBundle getMsgBundle() {
    // Message boxes built with this bundle take their texts from QRY_NLS_MSG.
    return resQRY_NLS_MSG;
  }

}
