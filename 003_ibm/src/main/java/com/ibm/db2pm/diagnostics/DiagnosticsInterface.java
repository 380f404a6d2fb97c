package com.ibm.db2pm.diagnostics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;

/**
 * This interface contains ids that are used in the diagnostic tool.
 */
public interface DiagnosticsInterface extends ActionListener, KeyListener
{

    // this constant is used for identifying the connection between Diagnostics and Help
	final public static String ID_DIAGNOSTICS = "diagnostics";
    /**
	 * This constant is used for starting the recording or trace records.
	 */
    final public static String ID_STARTTRACE = "diagnostics_starttrace";
    /**
	 * This constant is used for stopping the recording or trace records.
	 */
    final public static String ID_STOPTRACE = "diagnostics_stoptrace";
    /**
	 * This constant is used for indicating the storage of the trace records as a file.
	 */
    final public static String ID_SAVEDIALOG = "diagnostics_savedialog";
    /**
	 * This constant is used for indicating the storage of the trace records as a Email.
	 */
    final public static String ID_SENDDIALOG = "diagnostics_senddialog";

    /**
     * Used as okAction or cancelAction in Diagnostics.showMessage, which compares with equals, so
     * callers may pass the same literal text instead.
     */
    final public static String ID_SENDREPORT = "diagnostics_sendreport";
    /**
     * Dialog commands are built by appending "_ok", "_cancel" or "_help" to ID_SAVEDIALOG or
     * ID_SENDDIALOG. "diagnostics_savedialog_ok" is therefore the same text as
     * HELP_ID_DIAGNOSTICS_SAVEDIALOG_OK.
     */
    final public static String ID_SAVEREPORT = "diagnostics_savereport";
    /**
     * Diagnostics passes "diagnostics_deletetrace" as a literal to showMessage, so this value and
     * that text must stay identical.
     */
    final public static String ID_DELETETRACE = "diagnostics_deletetrace";
    /**
	 * This constant is used for closing the diagnostic tool.
	 */
    final public static String ID_DISPOSE = "diagnostics_dispose";
    /**
	 * This constant is used for showing the diagnostic tool.
	 */
    final public static String ID_SHOW = "diagnostics_show"; 

    /**
     * These three are matched with equalsIgnoreCase against the menu action commands, so
     * "Help.Using" triggers the same handler.
     */
    final public static String USINGHELP = "help.using";
    /**
     * Opens the product information status window in its own thread.
     */
    final public static String PRODINFO = "help.information";
    /**
     * Opens the help page registered under ID_DIAGNOSTICS.
     */
    final public static String GENERALHELP = "help.general";

  /** this constant is used for identifying the connection between Diagnostics and Help
   */
    final public static String HELP_ID_DIAGNOSTICS = "diagnostics";
  /** this constant is used for identifying the connection between Diagnostics and Help
   */
    final public static String HELP_ID_DIAGNOSTICS_STARTTRACE = "diagnostics_starttrace";
  /** this constant is used for identifying the connection between Diagnostics and Help
   */
    final public static String HELP_ID_DIAGNOSTICS_STOPTRACE = "diagnostics_stoptrace";
  /** this constant is used for identifying the connection between Diagnostics and Help
   */
    final public static String HELP_ID_DIAGNOSTICS_SAVEDIALOG = "diagnostics_savedialog";
  /** this constant is used for identifying the connection between Diagnostics and Help
   */
    final public static String HELP_ID_DIAGNOSTICS_SENDDIALOG = "diagnostics_senddialog";
  /** this constant is used for identifying the connection between Diagnostics and Help
   */
    final public static String HELP_ID_DIAGNOSTICS_SAVEDIALOG_DIAGNOSTIC = "diagnostics_savedialog_diagnostic";
  /** this constant is used for identifying the connection between Diagnostics and Help
   */
    final public static String HELP_ID_DIAGNOSTICS_SAVEDIALOG_SCEANRIO = "diagnostics_savedialog_sceanrio";
    /** this constant is used for identifying the connection between Diagnostics and Help
    */
    final public static String HELP_ID_DIAGNOSTICS_SAVEDIALOG_OK = "diagnostics_savedialog_ok";
    /** this constant is used for identifying the connection between Diagnostics and Help
    */
    final public static String HELP_ID_DIAGNOSTICS_SAVEDIALOG_CANCEL = "diagnostics_savedialog_cancel";
    /** this constant is used for identifying the connection between Diagnostics and Help
    */
    final public static String HELP_ID_DIAGNOSTICS_SAVEDIALOG_HELP = "diagnostics_savedialog_help";
  /** this constant is used for identifying the connection between Diagnostics and Help
   */
    final public static String HELP_ID_DIAGNOSTICS_SENDDIALOG_DIAGNOSTIC = "diagnostics_senddialog_diagnostic";
  /** this constant is used for identifying the connection between Diagnostics and Help
   */
    final public static String HELP_ID_DIAGNOSTICS_SENDDIALOG_SCENARIO = "diagnostics_senddialog_scenario";
    /** this constant is used for identifying the connection between Diagnostics and Help
    */
    final public static String HELP_ID_DIAGNOSTICS_SENDDIALOG_SUBJECT = "diagnostics_senddialog_subject";
    /** this constant is used for identifying the connection between Diagnostics and Help
    */
    final public static String HELP_ID_DIAGNOSTICS_SENDDIALOG_TO = "diagnostics_senddialog_to";
    /** this constant is used for identifying the connection between Diagnostics and Help
    */
    final public static String HELP_ID_DIAGNOSTICS_SENDDIALOG_OK = "diagnostics_senddialog_ok";
    /** this constant is used for identifying the connection between Diagnostics and Help
    */
    final public static String HELP_ID_DIAGNOSTICS_SENDDIALOG_CANCEL = "diagnostics_senddialog_cancel";
    /** this constant is used for identifying the connection between Diagnostics and Help
    */
    final public static String HELP_ID_DIAGNOSTICS_SENDDIALOG_HELP = "diagnostics_senddialog_help";


  /**
	 * This function handle users input.
	 */
	public void actionPerformed( ActionEvent event );
	/**
	 * Dispose the Diagnostic windows
	 */
	public void dispose();
    
    /**
     * Returns the parent ancestor for this window.
     *
     * @return ancestor bounding frame
     */
    JFrame getAncestor();
    
    /**
     * This function determines if the trace should be send for report as email or saved in the local drive
     */
    public boolean isMail();
    /**
     * Handles a key press
     */
	public void keyPressed(KeyEvent event);
    /**
     * Handles a key release
     */
	public void keyReleased(KeyEvent event);
    /**
     * Handles a typed key
     */
	public void keyTyped( KeyEvent event );
}
