package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;

import java.awt.Window;
import java.net.URL;
import java.util.Locale;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class HelpFrame {
	private static HelpFrame _instance;
    private HelpSet hs = null;
    private DefaultHelpBrokerExt hb = null;
    private ImageIcon imageIcon = null;
    private boolean iconAlreadySet = false; 

	/**
	 * Sets the icon of the broker's help window. Until the broker has built its window, there is no
	 * window and setIcon does nothing.
	 */
	private class DefaultHelpBrokerExt extends DefaultHelpBroker {

		public void setIcon(ImageIcon imageIcon) {
			java.awt.Window frame = getWindowPresentation().getHelpWindow();
			if (frame != null)
				frame.setIconImage(imageIcon.getImage());
		}

	}

	/************************************************************
	 * default constructor                                      *
	 *    This is a singleton object.
	 *    The constructor is private, and the object can only
	 *    be accessed through getInstance().
	************************************************************/
	private HelpFrame() {
	}

	/************************************************************
	 * standard method to display help passing topic id         *
	************************************************************/
	@Deprecated
	public void displayHelp(String helpID) {
		// Failures are traced rather than thrown, so a help request never raises an exception to
		// the caller.
		try {
			JavaHelp.getHelp(helpID);
		} catch (Exception e) {
			TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
		}
	}
	@Deprecated
	public void displayHelpImpl(String helpID) {
		if (hs == null) {
			JOptionPane.showMessageDialog(null, "HelpSet not defined", "Help not available", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (hb != null) {
			hb.setCurrentID(NLSUtilities.toLowerCase(helpID));
			// Builds the presentation before showing it, so the frame exists when the icon is
			// applied.
			hb.initPresentation();
			hb.setDisplayed(true);
			// The icon is applied at most once. After that, later setIcon calls do not change the
			// help window.
			if (!iconAlreadySet && imageIcon != null) {
				hb.setIcon(imageIcon);
				iconAlreadySet = true;
			}
		}
	}

	/************************************************************
	 * where to get help when a modal window is in effect       *
	************************************************************/
	@Deprecated
	public void displayHelpFromModal(Window modal, String topic) {
		displayHelp(topic);
	}
	@Deprecated
	public void displayHelpFromModalImpl(Window modal, String helpId) {
		if (hb != null) {
			// The modal window is the activation window only for this call. It is then reset, so
			// later help requests are not tied to it.
			hb.setActivationWindow(modal);
			displayHelpImpl(helpId);
			hb.setActivationWindow(null);
		}
	}

	/************************************************************
	 * getInstance is the only way to get this object.          
	************************************************************/
	public static HelpFrame getInstance() {
		if (_instance == null) {
			HelpFrame frame = new HelpFrame();
			_instance = frame;
			// A help set is loaded only when JavaHelp is in use; otherwise hs and hb stay null.
			if (JavaHelp.isJavaHelp()) {
				frame.setHelpSet("db2pe");
			}
			return frame;
		}
		return _instance;
	}

	protected void setHelpSet(String hsName) {
		String hsDir  = "/help/";
		// Tries the language-specific file first, for example "/help/db2pe_de.hs" under a German
		// default locale, then falls back to "/help/db2pe.hs".
		String hsLang = "_" + Locale.getDefault().getLanguage();
		String hsExt  = ".hs";
		URL hsURL = this.getClass().getResource(hsDir + hsName + hsLang + hsExt);
		if (hsURL == null)
			hsURL = this.getClass().getResource(hsDir + hsName + hsExt);
		// When this is reached from getInstance, _instance is already assigned, so the call
		// returns the same object without recursing.
		getInstance().setHelpSet(hsURL);
	}

	protected void setHelpSet(URL hsURL) {
		try {	
			hs = new HelpSet(null, hsURL);
		} catch (Exception e) {
			String out = "Internal Error : HelpSet not found. ";
			if (hsURL != null)
				out += hsURL.toExternalForm();
			JOptionPane.showMessageDialog(null, out, "Help not available", JOptionPane.ERROR_MESSAGE);
			// Clearing the singleton leaves the getInstance call in progress returning an object
			// without a help set. The next call then retries loading.
			_instance = null;
			return;
		}
		// The broker is created only after the help set has loaded.
		hb = new DefaultHelpBrokerExt();
		hb.setHelpSet(hs);
	}

	/************************************************************
	 * setIcon allows an application to customize the Help icon *
	************************************************************/
	public void setIcon(ImageIcon imageIcon) {
		this.imageIcon = imageIcon;
	}
}
