package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.framework.view.event.IPwhMessagePanelListener;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Provides all common functionality that is shared by the
 * UWO configuration dialog properties
 *
 */
public class CONFDialogUwo extends PWHDialog implements IPwhMessagePanelListener
{

  /**
   * Keep this value unchanged while serialized instances of this dialog must remain readable.
   */
  private static final long serialVersionUID = 5904525388794239999L;

  // Copyright
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n"                      //$NON-NLS-1$
      + "5724-F89\n"                                                //$NON-NLS-1$
      + "5724-F90\n"                                                //$NON-NLS-1$
      + "5655-J49\n"                                                //$NON-NLS-1$
      + "5655-J50\n"                                                //$NON-NLS-1$
      + "5697-H82\n"                                                //$NON-NLS-1$
      + "\n"                                                        //$NON-NLS-1$
      + "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /** related resource bundle */
  protected static ResourceBundle resCONF_NLS_MSG = ResourceBundle.getBundle("com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG"); //$NON-NLS-1$

  static {
    // Test class loading:
    // log the loaded NLS messages bundle and the default locale.
    Dispatcher.sendToLog(1, "CONFDialogUwo.CONF_UWO_NLS_MSG    = " + resCONF_NLS_MSG.getClass()); //$NON-NLS-1$
    // Runs once, when the class is loaded, so the locale logged is the default at that moment. If
    // the bundle lookup above fails, the class cannot be loaded at all.
    Dispatcher.sendToLog(1, "CONFDialogUwo.Locale.lang    = " + Locale.getDefault().getLanguage()); //$NON-NLS-1$
    Dispatcher.sendToLog(1, "CONFDialogUwo.Locale.country = " + Locale.getDefault().getCountry()); //$NON-NLS-1$
  }
  
  /**
   * Creates a UWO configuration dialog.
   *
   * @param owner                    the parent frame
   */
  public CONFDialogUwo(
      PMFrame owner)
  {
    super(owner);
    this.restrictToMinimumSize = true;
  }

	/**
	 * @return Returns the resCONF_NLS_MSG.
	 */
	@Override
	public ResourceBundle getMsgBundle()
	{
		// All dialogs of this class share the one bundle that was loaded statically.
		return resCONF_NLS_MSG;
	}

	/**
	 * Receives a message if the message area of the dialog is updated
	 * by a panel of the dialog. The dispatched message is a specification 
	 * of the update.
	 * 
	 * @param error
	 * 	error message object
	 */
	public void messageAreaUpdated(PwhMessagePanelError error)
	{
		// Any update to the message area disables Apply and OK, whatever error is passed. A dialog
		// with a pending error therefore cannot be confirmed.
		this.panelButton.buttonApply.setEnabled(false); 
		this.panelButton.buttonOk.setEnabled(false); 
	}

	/**
	 * Receives a message if the message area of the dialog is cleared
	 * by a panel of the dialog. The message area of the dialog is cleared
	 * if a specific validation of the panel was valid. The dialog should 
	 * update the corresponding GUI control Elements.
	 */
	public void messageAreaCleared()
	{
		// Both buttons are re-enabled unconditionally. No count of outstanding errors is kept
		// here, so this relies on the area being cleared only once nothing invalid remains.
		this.panelButton.buttonApply.setEnabled(true); 
		this.panelButton.buttonOk.setEnabled(true); 
	}	


}
