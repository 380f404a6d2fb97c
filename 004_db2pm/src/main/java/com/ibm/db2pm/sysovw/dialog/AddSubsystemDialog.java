/*
 * Runs a modal wizard that collects connection details for a new monitored subsystem and returns
 * them to its caller as an Element. The tab pane holds either the TCP/IP panels (data collector
 * host and port, subsystem details, warehouse alias) or a single JDBC server panel. Which one
 * appears depends on the product id system property and, in the layout with a protocol tab, on the
 * radio button the user picks there. One inner handler serves buttons, radio buttons, tab changes
 * and the logon dialog's callback, and a key handler re-evaluates Next, OK and the later tabs
 * after every key release. Retrieve asks a ping utility for the subsystem name and opens a logon
 * dialog whose results feed the element that getNewElement builds once the "OK" event has fired.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * AddSubsystemDialog is used to add a new subsystem
 */
public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG {
   private final static String copyright = "(C) Copyright Acme Software 1985, 2002.\n";

   /**
    * Owner frame, used as parent for message boxes, as the target of handleException and as the
    * reference rectangle for centering in show; it stays null with the no-argument constructor.
    */
   private PMFrame parent = null;
   /**
    * Product id system property, read in initialize before any tab is built; null or the default
    * id gives the TCP/IP-only layout, while the alternative id puts a protocol tab at index 0.
    */
   private String productID = null;
   /**
    * Tab indexes of the data collector, subsystem and warehouse panels; they start at 1, 2 and 3
    * to leave index 0 for the protocol tab, and initialize lowers them to 0, 1 and 2 when no
    * protocol tab is used.
    */
   private int tcpipPanelNumber = 1;
   private int dcPanelNumber = 2;
   private int pwhPanelNumber = 3;
   private JButton cancelButton = null;
   private JButton helpButton = null;
   private JButton retrieveButton = null;
   private JButton okButton = null;
   private JButton backButton = null;
   private JButton nextButton = null;
   /**
    * Groups the five navigation and action buttons; filled in getSouthPanel.
    */
   private ButtonGroup buttonChoice = null;
   /**
    * Holds the two protocol radio buttons once getFirstPanel has run; show walks it to clear the
    * choice.
    */
   private ButtonGroup connectionChoice = null;
   /**
    * Created with the dialog rather than lazily, because getMainPane selects the TCP/IP button and
    * the handlers test isSelected on both even when the protocol panel was never built.
    */
   private JRadioButton jdbc = new JRadioButton(NLS_SYSOVW_DIALOG.JDBC);
   private JRadioButton tcpip = new JRadioButton(NLS_SYSOVW_DIALOG.TCPIP);

   private JPanel db2SubsystemPanel = null;
   private JPanel pmServerPanel = null;
   private JPanel dialogPanel = null;
   private JPanel firstPanel = null;
   private JPanel pwhPanel = null;
   private JPanel southPanel = null;
   private JPanel tcpipPanel = null;

   private JTabbedPane mainPane = null;

   private JTextField dbAliasField = null;
   private JTextField descriptionField = null;
   private JTextField groupField = null;
   private JTextField hostField = null;
   private JTextField memberField = null;
   private JTextField mvsSystField = null;
   private JTextField portField = null;
   private JTextField pwhDBAliasField = null;
   private JTextField pwhJdbcDriverField = null;
   private JTextField subsysNameField = null;

   private JLabel dbAliasLabel = null;
   private JLabel descriptionLabel = null;
   private JLabel groupLabel = null;
   private JLabel hostLabel = null;
   private JLabel memberLabel = null;
   private JLabel mvsSystLabel = null;
   private JLabel portLabel = null;
   private JLabel pwhDBAliasLabel = null;
   private JLabel pwhJdbcDriverLabel = null;
   private JLabel subsysNameLabel = null;

   private JLabel pmServerDescriptionLabel = null;
   private JTextField pmServerDescriptionField = null;
   private JLabel pmServerJdbcLabel = null;
   private JTextField pmServerJdbcField = null;
   private JLabel pmServerDbInstanceLabel = null;
   private JTextField pmServerDbInstanceField = null;
   private JLabel pmServerDbAliasLabel = null;
   private JTextField pmServerDbAliasField = null;

   /**
    * Single shared handler for buttons, radio buttons, tab changes and the logon dialog callback;
    * show adds it to the buttons and dispose removes it again.
    */
   private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
   private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
   private FocusEventHandler aFocusEventHandler = new FocusEventHandler();
   /**
    * Chain of external listeners built with AWTEventMulticaster; it receives one "OK" action event
    * from doOKAction with this dialog as source.
    */
   protected transient ActionListener aActionListener = null;
   /**
    * Replaced on every openLogonDialog call; its callback reaches
    * LocalEventHandler.actionPerformed as an event whose source is a LogonDialog.
    */
   private LogonDialog logonDialog = null;

   /**
    * Filled from a logon or from an already logged-on subsystem and copied into the element by
    * getNewElement, where a null version becomes the unknown text.
    */
   private String dcVersion = null;
   private String db2Version = null;
   /**
    * Stays null until a logon succeeds or a logged-on subsystem is found; getNewElement treats
    * null as collector and logon down with 0 sessions.
    */
   private String userID = null;
   /**
    * Sum of TCP/IP and APPC sessions of the matching user entry.
    */
   private int nbSessions = 0;
   private String crdStatus = null;
   private String operatingSystem = null;
   /**
    * True on the TCP/IP path and false once the JDBC radio button is chosen; it selects the
    * attribute set getNewElement writes and is what getNewType returns.
    */
   private boolean newDCSubsystem = true;
   /**
    * Set by openLogonDialog when the subsystem name was already in the logged-on list;
    * getNewElement then leaves that list untouched.
    */
   private boolean alreadyLoggedOn = false;
   /**
    * Names already configured, compared with the entered names by isDuplicateName.
    */
   private Vector confSystems = null;


/**
 * AddSubsystemDialog constructor
 */
public AddSubsystemDialog() {
   // Builds the whole dialog in one call; the component getters are lazy, so initialize creates
   // every panel the initial layout needs.
   this.initialize();
}

/**
 * AddSubsystemDialog constructor
 * @param parent com.ibm.db2pm.framework.basic.PMFrame
 */
public AddSubsystemDialog(PMFrame parent) {
   // parent is stored before initialize builds the panels, so it is available to every later
   // message box and to the centering in show.
   super(parent);
   this.parent = parent;
   initialize();
}

/**
 * Adds al to the multicaster chain; AWTEventMulticaster.add with a null listener returns the chain
 * unchanged.
 */
public void addActionListener(ActionListener al) {
   aActionListener = AWTEventMulticaster.add(aActionListener, al);
}

/**
 * Does nothing.
 */
public void blabla(){

}

/**
 * Validates the visible path before OK is acted on. Blank fields return false without any message,
 * and with neither protocol button selected the result is also false.
 */
private boolean checkFields() {
   if (jdbc.isSelected()) {
      if (getPmServerDbInstanceField().getText() == null || getPmServerDbInstanceField().getText().trim().length() <= 0) {
         return false;
      } else {
         if (getPmServerDbAliasField().getText() == null || getPmServerDbAliasField().getText().trim().length() <= 0) {
            return false;
         } else {
            // Only an over-long alias is reported: "MYDATABASE" trims to 10 characters and shows
            // message 3608, while "SAMPLE" (6) passes. Selecting all text and requesting focus
            // lets the user retype it at once.
            if (getPmServerDbAliasField().getText().trim().length() > 8) {
               MessageBox mb = new MessageBox(parent);
               mb.setThreadLess(true);
               mb.showMessageBox(3608);
               getPmServerDbAliasField().setSelectionStart(0);
               getPmServerDbAliasField().setSelectionEnd(getPmServerDbAliasField().getText().length());
               getPmServerDbAliasField().requestFocus();
               return false;
            } else {
               return true;
            }
         }
      }
   } else {
      // The TCP/IP path needs host, port, subsystem name and alias all non-blank after trimming,
      // checked in that order.
      if (tcpip.isSelected()) {
         if (getHostField().getText() == null || getHostField().getText().trim().length() <= 0) {
            return false;
         } else {
            if (getPortField().getText() == null || getPortField().getText().trim().length() <= 0) {
               return false;
            } else {
               if (getSubsysNameField().getText() == null || getSubsysNameField().getText().trim().length() <= 0) {
                  return false;
               } else {
                  if (getDBAliasField().getText() == null || getDBAliasField().getText().trim().length() <= 0) {
                     return false;

                  } else {
                     return true;
                  }
               }
            }
         }
      } else {
         // Reached when neither protocol button is selected, as in the layout with a protocol tab
         // before a choice is made.
         return false;
      }
   }
}

public static void main(java.lang.String[] args) {

}

/**
 * Auxiliary class to react on an event
 */
private class LocalEventHandler implements ActionListener, ChangeListener {

   /**
    * React on an event
    */
   public void actionPerformed(ActionEvent e) {
      // Dispatch is by source type first and then by action command, compared ignoring case:
      // buttons carry the commands set in their getters, radio buttons carry "tcpip" or "jdbc",
      // and a LogonDialog source means the logon has finished.
      Object source = e.getSource();
      String command = e.getActionCommand();

      if (source instanceof JButton) {
         // OK goes through the same doOKAction path as Enter in the key handler.
         if (command.equalsIgnoreCase("OK")) {
            doOKAction();
         } else if (command.equalsIgnoreCase("Retrieve")) {
            // Host and port are read untrimmed here; only null and zero length are rejected below.
            String host = getHostField().getText();
            String port = getPortField().getText();
            // Demo mode skips the network call: a fixed name fills the three alias fields, the
            // subsystem name is locked, OK is enabled and the logon dialog opens directly.
            if (isDemoMode()) {
               getSubsysNameField().setText("SUB0");
               getDBAliasField().setText("SUB0");
               getPWHDBAliasField().setText("SUB0");
               getSubsysNameField().setEnabled(false);
               getOKButton().setEnabled(true);
               openLogonDialog();
               return;
            }
            if ((host != null && host.length() > 0) && (port != null && port.length() > 0)) {
               // The values are joined as host:port, so "host1" and "5000" give "host1:5000"; a
               // null result leads to message 3601, the same message as for empty input.
               Properties props = UtilityCollection.ping(host + ":" + port);
               if (props != null) {
                  // DBNAME fills both the subsystem name and the alias and the warehouse alias is
                  // cleared; the alias field is locked only when DBNAME was present, so a missing
                  // value can still be typed.
                  getSubsysNameField().setText(props.getProperty("DBNAME"));
                  getDBAliasField().setText(props.getProperty("DBNAME"));
                  getPWHDBAliasField().setText("");
                  if (props.getProperty("DBNAME") != null) {
                     getDBAliasField().setEnabled(false);
                  }
                  // OK is enabled before the logon dialog opens, so adding the subsystem does not
                  // depend on the logon succeeding.
                  getOKButton().setEnabled(true);
                  openLogonDialog();
               } else {
                  MessageBox mb = new MessageBox(parent);
                  mb.showMessageBox(3601);
               }
            } else {
               MessageBox mb = new MessageBox(parent);
               mb.showMessageBox(3601);
            }
         } else if (command.equalsIgnoreCase("Cancel")) {
            // Cancel only disposes; no event reaches the external listeners.
            dispose();
         } else if (command.equalsIgnoreCase("Help")) {
            // Any failure while showing help goes to the parent frame's exception handling instead
            // of leaving the event handler.
            try { 
               getPanelHelp();
              
            } catch (Exception ex) {
               handleException(ex);
            }
         } else if (command.equalsIgnoreCase("go.Back")) {
            // retrieve tabPane index.
            int pane = getMainPane().getSelectedIndex();
            if (pane == getMainPane().getTabCount()) {
               getBackButton().setEnabled(true);
               getNextButton().setEnabled(true);
            }
            // From the second tab Back leads to the first, so Back is switched off here; the
            // stateChanged call fired by the index change below gives the same result.
            if (pane == 1) {
               getBackButton().setEnabled(false);
               getNextButton().setEnabled(true);
            }
            // Index 0 cannot go further back; each change of index also fires stateChanged, which
            // recomputes both buttons.
            if (pane > 0) {
               getMainPane().setSelectedIndex(pane - 1);
            }
         } else if (command.equalsIgnoreCase("go.Next")) {
            blabla();
            // retrieve tab number
            int pane = getMainPane().getSelectedIndex();
            // Move forward unless the last tab is already selected.
            if (pane < getMainPane().getTabCount() - 1) {
               // Changing the index fires stateChanged synchronously, so the checks below run
               // after it and override the button states it set.
               getMainPane().setSelectedIndex(pane + 1);
            }
            // Leaving the first tab with host and port both empty disables Next: on a three-tab
            // pane, Next on tab 0 moves to tab 1, stateChanged enables both buttons, and this
            // branch then turns Next off.
            if (pane == 0 && (getHostField().getText().length() < 1 && getPortField().getText().length() < 1)) {
               getBackButton().setEnabled(true);
               getNextButton().setEnabled(false);
            } else if ((pane == 0 && getHostField().getText().length() > 0) && getPortField().getText().length() > 0) {
               getBackButton().setEnabled(true);
               getNextButton().setEnabled(true);
            }
            // pane still holds the index before the move, so count - 2 means the last tab is now
            // shown; with four tabs, Next on index 2 moves to 3 and disables Next.
            if (pane == getMainPane().getTabCount() - 2) {
               getBackButton().setEnabled(true);
               getNextButton().setEnabled(false);
            }
         }
      } else if (source instanceof JRadioButton) {
         blabla();
         // Choosing TCP/IP drops tab 1 (the JDBC server panel if that path was shown) and inserts
         // the three TCP/IP panels at their fixed indexes.
         if (command.equalsIgnoreCase("tcpip")) {
            newDCSubsystem = true;
            if (getMainPane().getTabCount() > 1) {
               getMainPane().removeTabAt(1);
            }

            getMainPane().insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null, getTcpipPanel(), null, tcpipPanelNumber);
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.DB2SUB_TAB, null, getDB2SubsystemPanel(), null, dcPanelNumber);
            getMainPane().insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB, null, getPWHPanel(), null, pwhPanelNumber);

            // The subsystem and warehouse tabs open only when both host and port hold text, the
            // same rule the key handler applies on every key release.
            if ((getHostField().getText().length() > 0) && (getPortField().getText().length() > 0)) {
               getMainPane().setEnabledAt(dcPanelNumber, true);
               getMainPane().setEnabledAt(pwhPanelNumber, true);
            } else {
               getMainPane().setEnabledAt(dcPanelNumber, false);
               getMainPane().setEnabledAt(pwhPanelNumber, false);
            }
            getNextButton().setEnabled(true);
         } else
            if (command.equalsIgnoreCase("jdbc")) {
               // The three TCP/IP tabs are removed from the highest index down so the lower
               // indexes stay valid; removing index 1 first would shift the other two down one
               // place.
               newDCSubsystem = false;

               // More than two tabs means the TCP/IP panels are present: four tabs (protocol plus
               // three) shrink to one before the server panel goes in at index 1.
               if (getMainPane().getTabCount() > 2) {
                  getMainPane().removeTabAt(pwhPanelNumber);
                  getMainPane().removeTabAt(dcPanelNumber);
                  getMainPane().removeTabAt(tcpipPanelNumber);
               }

               getMainPane().insertTab(NLS_SYSOVW_DIALOG.PMSERVER_TAB, null, getPMServerPanel(), null, 1);

               getNextButton().setEnabled(true);
            }
      } else
         if (source instanceof LogonDialog) {
            blabla();
            HashMap dsInfo = logonDialog.getDataSourceInformation();
            HashMap dsgInfo = logonDialog.getDSGInformation();
            // Demo mode ignores the logon data and sets fixed versions, an unknown operating
            // system and a not-applicable trace status.
            if (isDemoMode()) {
               dcVersion = "V7";
               db2Version = "V7";
               operatingSystem = NLS_SYSOVW_DIALOG.UNKNOWN;
               crdStatus = NLS_SYSOVW_DIALOG.NOTAPPLIC;
            } else {
               // After a failed logon no field or value is touched, so what was there before
               // remains.
               if (((LogonDialog) source).isLogonSuccessfull()) {
                  dcVersion = (String) dsInfo.get("DATA SOURCE VERSION");
                  db2Version = (String) dsInfo.get("DB2 VERSION");
                  userID = logonDialog.getSubsystem().getUserID();
                  getGroupField().setText((String) dsInfo.get("GROUP NAME"));
                  // The data-sharing map may be null, in which case member and system name keep
                  // their text.
                  if (dsgInfo != null) {
                     getMemberField().setText((String) dsgInfo.get("MEMBER"));
                     getMVSSystField().setText((String) dsgInfo.get("SYSTEM NAME"));
                  }
                  // Scans the CRD entries for the first whose USERID equals the logged-on user
                  // ignoring case and keeps its STATUS; without a match crdStatus keeps its
                  // earlier value.
                  int i = 0;
                  ArrayList list = (ArrayList) dsInfo.get("CRD INFORMATION");
                  while (i < list.size()) {
                     HashMap info = (HashMap) list.get(i);
                     if (((String) info.get("USERID")).equalsIgnoreCase(userID)) {
                        String status = (String) info.get("STATUS");
                        crdStatus = status;
                        break;
                     }
                     i++;
                  }
                  // This loop has no break, so when several entries match, the last one sets
                  // nbSessions; 2 TCP/IP and 1 APPC sessions give 3.
                  list = (ArrayList) dsInfo.get("USER INFORMATION");
                  i = 0;
                  while (i < list.size()) {
                     HashMap info = (HashMap) list.get(i);
                     if (((String) info.get("USERID")).equalsIgnoreCase(userID)) {
                        nbSessions = ((Integer) info.get("TCPIP SESSIONS")).intValue() + ((Integer) info.get("APPC SESSIONS")).intValue();
                     }
                     i++;
                  }
                  operatingSystem = (String) dsInfo.get("OPERATING SYSTEM");
               }
            }
         }
   }

   /**
    * Runs on every selected-index change, including those made by Next, Back and show. Last tab:
    * Back on, Next off; first tab: Back off, Next on; any middle tab: both on. A single-tab pane
    * hits the first case, since index 0 equals count - 1.
    */
   public void stateChanged(ChangeEvent e) {
      if (e.getSource() instanceof javax.swing.JTabbedPane) {
         int pane = getMainPane().getSelectedIndex();
         if (pane == (getMainPane().getTabCount() - 1)) {
            getBackButton().setEnabled(true);
            getNextButton().setEnabled(false);
         } else if (pane == 0) {
            getBackButton().setEnabled(false);
            getNextButton().setEnabled(true);
         } else {
            getBackButton().setEnabled(true);
            getNextButton().setEnabled(true);
         }
      }
   }
}

/**
 * Auxiliary class to react on a keypressed event
 */
private class KeyEventHandler implements KeyListener {
   /**
    * Forwards key presses to the enclosing dialog's keyPressed method.
    */
   public void keyPressed(java.awt.event.KeyEvent e) {
      AddSubsystemDialog.this.keyPressed(e);
   }

   public void keyTyped(java.awt.event.KeyEvent e) {
   }

   /**
    * Handles shortcuts first and otherwise recomputes enablement from the current field texts, so
    * buttons and tabs follow every edit. On a radio button only Escape is acted on, closing the
    * dialog; elsewhere Enter and Escape are handled before any field check.
    */
   public void keyReleased(java.awt.event.KeyEvent e) {
      if (e.getSource() instanceof JRadioButton) {
         if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
            dispose();
         }
      } else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
         // Enter picks by focus: an enabled, focused OK wins, then a focused Cancel or Help, and
         // only then the fallback to OK whenever it is enabled.
         if (getOKButton().isEnabled() && getOKButton().hasFocus()) {
            doOKAction();
         } else if (getCancelButton().hasFocus()) {
            dispose();
         } else if (getHelpButton().hasFocus()) {
            getPanelHelp();
         } else if (getOKButton().isEnabled()) {
            doOKAction();
         }
      } else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
         dispose();
      } else if (tcpip.isSelected()) {
         // Host and port, trimmed and non-empty, enable Next and the subsystem and warehouse tabs,
         // and OK additionally needs the subsystem name and alias; clearing host or port disables
         // all four again.
         if (((getHostField().getText() != null) && (getHostField().getText().trim().length() > 0)) && ((getPortField().getText() != null) && (getPortField().getText().trim().length() > 0))) {
            getNextButton().setEnabled(true);
            getMainPane().setEnabledAt(dcPanelNumber, true);
            getMainPane().setEnabledAt(pwhPanelNumber, true);
            if ((getSubsysNameField().getText() != null) && (getSubsysNameField().getText().trim().length() > 0) && ((getDBAliasField().getText() != null) && (getDBAliasField().getText().trim().length() > 0))) {
               getOKButton().setEnabled(true);
            } else {
               getOKButton().setEnabled(false);
            }
         } else {
            getNextButton().setEnabled(false);
            getOKButton().setEnabled(false);
            getMainPane().setEnabledAt(dcPanelNumber, false);
            getMainPane().setEnabledAt(pwhPanelNumber, false);
         }
      } else if (jdbc.isSelected()) {
         // OK needs driver, instance and alias non-blank; the driver field is prefilled and
         // disabled, so in practice instance and alias decide.
         if ((getPmServerJdbcField().getText().trim().length() > 0) && (getPmServerDbInstanceField().getText().trim().length() > 0) && (getPmServerDbAliasField().getText().trim().length() > 0)) {
            getOKButton().setEnabled(true);
         } else {
            getOKButton().setEnabled(false);
         }
      }
   }
}

/**
 * Removes the handlers that show added, so a dialog shown again does not get the same handler
 * twice; the external listener chain stays in place.
 */
public void dispose() {
   okButton.removeActionListener(aLocalEventHandler);
   cancelButton.removeActionListener(aLocalEventHandler);
   helpButton.removeActionListener(aLocalEventHandler);
   retrieveButton.removeActionListener(aLocalEventHandler);
   nextButton.removeActionListener(aLocalEventHandler);
   backButton.removeActionListener(aLocalEventHandler);
   dbAliasField.removeFocusListener(aFocusEventHandler);
   super.dispose();
}

/**
 * Order is field validation, duplicate-name check, OK event, dispose. A duplicate shows message
 * 3604 and keeps the dialog open with its fields intact.
 */
private void doOKAction() {
   if(!checkFields()){
      return;
   }
   if (!isDuplicateName()) {
      if (aActionListener != null) {
         // Listeners get an event with this dialog as source and command "OK" before the dialog
         // closes.
         aActionListener.actionPerformed(new java.awt.event.ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));
      }
      this.dispose();
   } else {
      MessageBox mb = new MessageBox(parent);
      mb.showMessageBox(3604);
   }
}

/**
 * Back starts disabled; stateChanged and the Next and Back branches switch it as the selected tab
 * moves.
 */
private JButton getBackButton() {
   if (backButton == null) {
      backButton = new javax.swing.JButton();
      backButton.setName("backButton");
      backButton.setText(NLS_SYSOVW_DIALOG.BACK);
      // The icon is looked up at the root of the class path; getResource returns null when it is
      // missing, and ImageIcon then fails on the null URL.
      backButton.setIcon(new ImageIcon(getClass().getResource("/arrow-sort-left.gif")));
      backButton.setActionCommand("go.Back");
      backButton.setEnabled(false);
      backButton.setMnemonic('B');
   }
   return backButton;
}

private ButtonGroup getButtonChoice() {
   if (buttonChoice == null) {
      buttonChoice = new ButtonGroup();
   }
   return buttonChoice;
}

private JButton getCancelButton() {
   if (cancelButton == null) {
      cancelButton = new javax.swing.JButton();
      cancelButton.setName("Cancel");
      cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
      cancelButton.setActionCommand("Cancel");
   }
   return cancelButton;
}

private ButtonGroup getConnectionChoice() {
   if (connectionChoice == null) {
      connectionChoice = new ButtonGroup();
   }
   return connectionChoice;
}

/**
 * Subsystem tab grid: header in row 0 across three columns, Retrieve in row 1 at column 3, name,
 * alias and system name in rows 2 to 4 with labels in column 1 and fields in column 3, the
 * data-sharing caption in row 5, group and member in rows 6 and 7, and description in row 8 across
 * columns 2 and 3.
 */
private JPanel getDB2SubsystemPanel() {
   if (db2SubsystemPanel == null) {
      JPanel wPanel = new JPanel();

      db2SubsystemPanel = new javax.swing.JPanel();
      db2SubsystemPanel.setName("db2SubsystemPanel");
      // Wrapping the grid panel in a left-aligned flow panel keeps the grid at its preferred size
      // in the top left of the tab instead of stretching it; the other tabs use the same pattern.
      db2SubsystemPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

      wPanel.setLayout(new GridBagLayout());

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.anchor = java.awt.GridBagConstraints.WEST;
      // gbc is reused for every cell, so weightx, fill and anchor set here carry over to all later
      // cells unless changed.
      gbc.weightx = 1;
      gbc.gridwidth = 1;
      gbc.insets = new Insets(3, 10, 0, 0);
      gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
      wPanel.add(getSubsysNameLabel(), gbc);
      gbc.gridx = 3;
      wPanel.add(getSubsysNameField(), gbc);

      gbc.gridx = 1;
      gbc.gridy++;
      gbc.gridwidth = 1;
      wPanel.add(getDBAliasLabel(), gbc);
      gbc.gridx = 3;
      wPanel.add(getDBAliasField(), gbc);

      gbc.gridx = 1;
      gbc.gridy++;
      gbc.gridwidth = 1;
      wPanel.add(getMVSSystLabel(), gbc);
      gbc.gridx = 3;
      wPanel.add(getMVSSystField(), gbc);

      gbc.gridx = 1;
      gbc.gridy++;
      gbc.gridwidth = 1;
      wPanel.add(new JLabel(NLS_SYSOVW_DIALOG.DATASHARING), gbc);

      // Starting at column 2 indents the group and member rows one column under the data-sharing
      // caption.
      gbc.gridx = 2;
      gbc.gridy++;
      gbc.gridwidth = 1;
      wPanel.add(getGroupLabel(), gbc);
      gbc.gridx++;
      wPanel.add(getGroupField(), gbc);

      gbc.gridx = 2;
      gbc.gridy++;
      gbc.gridwidth = 1;
      wPanel.add(getMemberLabel(), gbc);
      gbc.gridx++;
      wPanel.add(getMemberField(), gbc);

      gbc.gridx = 1;
      gbc.gridy++;
      gbc.gridwidth = 1;
      wPanel.add(getDescriptionLabel(), gbc);
      gbc.gridx++;
      gbc.gridwidth = 2;
      wPanel.add(getDescriptionField(), gbc);

      gbc.gridx = 3;
      gbc.gridy = 1;
      gbc.gridwidth = 1;
      // The 50-pixel left inset pushes Retrieve away from the left edge of column 3; the header
      // below sets its own insets.
      gbc.insets = new Insets(5, 50, 10, 0);

      wPanel.add(getRetrieveButton(), gbc);

      JEditorPane jep = new JEditorPane();
      jep.setName("PMServerHeader");
      jep.setEditable(false);
      jep.setContentType("text/html");
      jep.setText(NLS_SYSOVW_DIALOG.HEADER_DB2SUB);
      jep.setOpaque(false);
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 3;
      gbc.insets = new Insets(0, 10, 0, 10);
      gbc.weightx = 1;
      gbc.weighty = 0;
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 3;
      gbc.insets = new Insets(10, 10, 10, 10);
      wPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DB2SUB), gbc);

      db2SubsystemPanel.add(wPanel);
      db2SubsystemPanel.addKeyListener(aKeyEventHandler);
   }
   return db2SubsystemPanel;
}

/**
 * Also watched by FocusEventHandler, which copies the subsystem name in when this field gains
 * focus while empty.
 */
private JTextField getDBAliasField() {
   if (dbAliasField == null) {
      dbAliasField = new JTextField();
      dbAliasField.setName("dbAliasField");
      dbAliasField.setText("");
      dbAliasField.setPreferredSize(new java.awt.Dimension(110, 25));
      dbAliasField.setMinimumSize(new java.awt.Dimension(110, 25));
      dbAliasField.addKeyListener(aKeyEventHandler);
   }
   return dbAliasField;
}

private JLabel getDBAliasLabel() {
   if (dbAliasLabel == null) {
      dbAliasLabel = new JLabel();
      dbAliasLabel.setName("dbAliasLabel");
      dbAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
      // setLabelFor ties the label's mnemonic to the field, so the displayed letter moves focus
      // there; letters such as 'D' and 'P' are reused by labels on different tabs.
      dbAliasLabel.setLabelFor(getDBAliasField());
      dbAliasLabel.setDisplayedMnemonic('D');
   }
   return dbAliasLabel;
}

private JTextField getDescriptionField() {
   if (descriptionField == null) {
      descriptionField = new JTextField();
      descriptionField.setName("descriptionField");
      descriptionField.setText("");
      descriptionField.setPreferredSize(new java.awt.Dimension(220, 25));
      descriptionField.setMinimumSize(new java.awt.Dimension(220, 25));
      descriptionField.addKeyListener(aKeyEventHandler);
   }
   return descriptionField;
}

private JLabel getDescriptionLabel() {
   if (descriptionLabel == null) {
      descriptionLabel = new JLabel();
      descriptionLabel.setName("descriptionLabel");
      descriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      descriptionLabel.setLabelFor(getDescriptionField());
      descriptionLabel.setDisplayedMnemonic('P');
   }
   return descriptionLabel;
}

/**
 * BorderLayout with empty panels north, west and east as margins around the tab pane, and the
 * button bar to the south.
 */
private JPanel getDialogPanel() {
   if (dialogPanel == null) {
      dialogPanel = new JPanel();
      dialogPanel.setName("DialogPanel");
      dialogPanel.setLayout(new BorderLayout());

      JPanel blank = new JPanel();
      dialogPanel.add(blank, BorderLayout.NORTH);
      dialogPanel.add(getMainPane(), BorderLayout.CENTER);
      dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
      dialogPanel.add(new JPanel(), BorderLayout.WEST);
      dialogPanel.add(new JPanel(), BorderLayout.EAST);
   }
   return dialogPanel;
}

/**
 * Protocol tab, built only in the layout with a protocol tab: TCP/IP button in row 1, JDBC button
 * in row 2, header in row 0 across two columns.
 */
private JPanel getFirstPanel() {
   if (firstPanel == null) {
      JPanel wrappingPanel = new JPanel();

      firstPanel = new javax.swing.JPanel();
      firstPanel.setName("FirstPanel");
      firstPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

      // for the protocole part
      wrappingPanel.setLayout(new GridBagLayout());

      // The action commands "tcpip" and "jdbc" are the values LocalEventHandler tests to rebuild
      // the tabs.
      tcpip.setActionCommand("tcpip");
      tcpip.setName("zosChoice");
      tcpip.addActionListener(aLocalEventHandler);
      tcpip.addKeyListener(aKeyEventHandler);
      tcpip.setMnemonic('Z');

      jdbc.setActionCommand("jdbc");
      jdbc.setName("uwoChoice");
      jdbc.addActionListener(aLocalEventHandler);
      jdbc.addKeyListener(aKeyEventHandler);
      jdbc.setMnemonic('M');

      //add the radioButtons to the group
      getConnectionChoice().add(tcpip);
      // One group for both buttons makes the protocol choice exclusive.
      getConnectionChoice().add(jdbc);

      // set the GridBagLayout
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.anchor = java.awt.GridBagConstraints.WEST;
      gbc.insets = new Insets(3, 15, 0, 0);

      // add the following panel in the GridBagLayout
      wrappingPanel.add(tcpip, gbc);
      gbc.gridx = 1;
      gbc.gridy = 2;
      wrappingPanel.add(jdbc, gbc);

      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      gbc.insets = new Insets(10, 10, 10, 10);
      wrappingPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_PROTOCOL), gbc);

      firstPanel.add(wrappingPanel);
   }
   return firstPanel;
}

/**
 * Returns a new left-aligned flow layout on each call; if construction throws, the error goes to
 * the parent frame and null is returned.
 */
private java.awt.FlowLayout getFlowLayoutLeft() {

   java.awt.FlowLayout flLayout = null;

   try {
      flLayout = new java.awt.FlowLayout();
      flLayout.setAlignment(java.awt.FlowLayout.LEFT);
   } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
   }
   return flLayout;
}

/**
 * Right-aligned counterpart of getFlowLayoutLeft, used for the OK, Cancel and Help bar.
 */
private java.awt.FlowLayout getFlowLayoutRigth() {

   java.awt.FlowLayout flLayout = null;

   try {
      flLayout = new java.awt.FlowLayout();
      flLayout.setAlignment(java.awt.FlowLayout.RIGHT);
   } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
   }
   return flLayout;
}

private JTextField getGroupField() {
   if (groupField == null) {
      groupField = new JTextField();
      groupField.setName("groupField");
      groupField.setText("");
      groupField.setPreferredSize(new java.awt.Dimension(110, 25));
      groupField.setMinimumSize(new java.awt.Dimension(110, 25));
      groupField.addKeyListener(aKeyEventHandler);
   }
   return groupField;
}

private JLabel getGroupLabel() {
   if (groupLabel == null) {
      groupLabel = new JLabel();
      groupLabel.setName("groupLabel");
      groupLabel.setText(NLS_SYSOVW_DIALOG.GROUP);
      groupLabel.setLabelFor(getGroupField());
      groupLabel.setDisplayedMnemonic('G');
   }
   return groupLabel;
}

private JButton getHelpButton() {
   if (helpButton == null) {
      helpButton = new JButton();
      helpButton.setName("Help");
      helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
      helpButton.setActionCommand("Help");
   }
   return helpButton;
}

private JTextField getHostField() {
   if (hostField == null) {
      hostField = new JTextField();
      hostField.setName("hostField");
      hostField.setText("");
      hostField.setPreferredSize(new java.awt.Dimension(110, 25));
      hostField.setMinimumSize(new java.awt.Dimension(110, 25));
      hostField.addKeyListener(aKeyEventHandler);
   }
   return hostField;
}

private JLabel getHostLabel() {
   if (hostLabel == null) {
      hostLabel = new JLabel();
      hostLabel.setName("hostLabel");
      hostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
      hostLabel.setLabelFor(getHostField());
      hostLabel.setDisplayedMnemonic('H');
   }
   return hostLabel;
}

/**
 * Builds the tab pane once. With the alternative product id only the protocol tab exists at first
 * and the rest arrive when a protocol is chosen; with no id or the default id TCP/IP is
 * preselected and its tabs go at indexes 0 to 2, the subsystem and warehouse tabs disabled until
 * host and port are filled.
 */
private JTabbedPane getMainPane() {
   if (mainPane == null) {
      mainPane = new JTabbedPane();
      mainPane.setName("mainPane");
      if (productID != null && productID.equalsIgnoreCase("db2pe")) {
         // for db2pe the user first chooses the protocol (tcpip or jdbc)
         mainPane.insertTab(NLS_SYSOVW_DIALOG.PROTOCOL_TAB, null, getFirstPanel(), null, 0);
      }
      // by default, for db2pm we use the tcpip connection
      if (productID == null || productID.equalsIgnoreCase("db2pm")) {
         tcpip.setSelected(true);
         mainPane.insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null, getTcpipPanel(), null, tcpipPanelNumber);
         mainPane.insertTab(NLS_SYSOVW_DIALOG.DB2SUB_TAB, null, getDB2SubsystemPanel(), null, dcPanelNumber);
         mainPane.insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB, null, getPWHPanel(), null, pwhPanelNumber);
         mainPane.setEnabledAt(dcPanelNumber, false);
         mainPane.setEnabledAt(pwhPanelNumber, false);
      }

      // The change listener is added after the tabs and the first selection are set, so building
      // the pane does not touch the navigation buttons.
      mainPane.setSelectedIndex(0);
      mainPane.addChangeListener(aLocalEventHandler);
      mainPane.addKeyListener(aKeyEventHandler);
   }
   return mainPane;
}

private JTextField getMemberField() {
   if (memberField == null) {
      memberField = new JTextField();
      memberField.setName("memberField");
      memberField.setText("");
      memberField.setPreferredSize(new java.awt.Dimension(110, 25));
      memberField.setMinimumSize(new java.awt.Dimension(110, 25));
      memberField.addKeyListener(aKeyEventHandler);
   }
   return memberField;
}

private JLabel getMemberLabel() {
   if (memberLabel == null) {
      memberLabel = new JLabel();
      memberLabel.setName("memberLabel");
      memberLabel.setText(NLS_SYSOVW_DIALOG.MEMBER);
      memberLabel.setLabelFor(getMemberField());
      memberLabel.setDisplayedMnemonic('E');
   }
   return memberLabel;
}

private JTextField getMVSSystField() {
   if (mvsSystField == null) {
      mvsSystField = new JTextField();
      mvsSystField.setName("mvsSystField");
      mvsSystField.setText("");
      mvsSystField.setPreferredSize(new java.awt.Dimension(110, 25));
      mvsSystField.setMinimumSize(new java.awt.Dimension(110, 25));
      mvsSystField.addKeyListener(aKeyEventHandler);
   }
   return mvsSystField;
}

private JLabel getMVSSystLabel() {
   if (mvsSystLabel == null) {
      mvsSystLabel = new JLabel();
      mvsSystLabel.setName("mvsSystLabel");
      mvsSystLabel.setText(NLS_SYSOVW_DIALOG.MVSSYSTEM);
      mvsSystLabel.setLabelFor(getMVSSystField());
      mvsSystLabel.setDisplayedMnemonic('M');
   }
   return mvsSystLabel;
}

/**
 * TCP/IP entries take host, port, names and data-sharing fields from the form and versions, user,
 * sessions, trace and operating system from the logon. JDBC entries use the instance text as both
 * instance and name and the alias as id, with an unknown operating system and empty group and
 * user.
 */
public Element getNewElement() {
   Element dataSource = null;
   // information for a z/OS subsystem
   if (newDCSubsystem) {
      dataSource = new Element(null, "subsystem", 1);
      dataSource.setAttribute("description", getDescriptionField().getText().trim());
      dataSource.setAttribute("port", getPortField().getText().trim());
      dataSource.setAttribute("host", getHostField().getText().trim());
      dataSource.setAttribute("dcVersion", (dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion));
      dataSource.setAttribute("db2version", (db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version));
      dataSource.setAttribute("memberName", getMemberField().getText().trim());
      dataSource.setAttribute("id", getDBAliasField().getText().trim());
      dataSource.setAttribute("name", getSubsysNameField().getText().trim());
      dataSource.setAttribute("group", getGroupField().getText().trim());
      dataSource.setAttribute("userID", (userID == null ? "" : userID));
      // userID decides three states at once: any value gives "up" for collector and logon state
      // and the real session count, null gives "down" and "0".
      dataSource.setAttribute("dcstate", (userID == null ? "down" : "up"));
      dataSource.setAttribute("logonstate", (userID == null ? "down" : "up"));
      dataSource.setAttribute("nbSessions", (userID == null ? "0" : String.valueOf(nbSessions)));
      dataSource.setAttribute("systemName", getMVSSystField().getText().trim());
      // Trace status is empty without a logon, the not-applicable text when no CRD entry matched,
      // and otherwise the matched status.
      dataSource.setAttribute("traceStatus", (userID == null ? "" : (crdStatus == null ? NLS_SYSOVW_DIALOG.NOTAPPLIC : crdStatus)));
      dataSource.setAttribute("operatingSystem", (userID == null ? NLS_SYSOVW_DIALOG.UNKNOWN : (operatingSystem == null ? NLS_SYSOVW_DIALOG.UNKNOWN : operatingSystem)));
      dataSource.setAttribute("pwhDbAlias", getPWHDBAliasField().getText().trim());
      dataSource.setAttribute("Type", "zos");
   } else {
      // information for a uwo subsystem
      dataSource = new Element(null, "subsystem", 1);
      dataSource.setAttribute("PMS_dbInstance", getPmServerDbInstanceField().getText().trim());
      dataSource.setAttribute("id", getPmServerDbAliasField().getText().trim());
      dataSource.setAttribute("name", getPmServerDbInstanceField().getText().trim());
      dataSource.setAttribute("description", getPmServerDescriptionField().getText().trim());
      dataSource.setAttribute("operatingSystem", NLS_SYSOVW_DIALOG.UNKNOWN);
      dataSource.setAttribute("Type", "uwo");
      dataSource.setAttribute("dcVersion", (dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion));
      dataSource.setAttribute("db2version", (db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version));
      dataSource.setAttribute("group", "");
      dataSource.setAttribute("userID", "");
   }
   // A Subsystem is also built from the entered connection values, and unless alreadyLoggedOn is
   // set the entry under the trimmed alias is removed from the shared logged-on list, so calling
   // this method changes shared state.
   if(newDCSubsystem) {
      Element elt = new Element(null, "subsystem", 1);
      String dcCriteria = null;
      elt.setAttribute("port", getPortField().getText().trim());
      elt.setAttribute("host", getHostField().getText().trim());
      elt.setAttribute("name", getSubsysNameField().getText().trim());
      elt.setAttribute("id", getDBAliasField().getText().trim());
      Subsystem ds = new Subsystem(elt);
      if(!alreadyLoggedOn)Subsystem.getLoggedOnSubsystemList().remove(getDBAliasField().getText().trim());
   }
   return dataSource;
}

/**
 * True when getNewElement builds a TCP/IP entry, false for a JDBC one.
 */
public boolean getNewType() {
   return newDCSubsystem;
}

/**
 * Next starts disabled; the key handler enables it once host and port hold text, and a protocol
 * choice enables it too.
 */
private JButton getNextButton() {
   if (nextButton == null) {
      nextButton = new javax.swing.JButton();
      nextButton.setName("nextButton");
      nextButton.setText(NLS_SYSOVW_DIALOG.NEXT);
      nextButton.setIcon(new ImageIcon(getClass().getResource("/arrow-sort-right.gif")));
      nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
      nextButton.setActionCommand("go.Next");
      nextButton.setEnabled(false);
      nextButton.setMnemonic('N');
   }
   return nextButton;
}

/**
 * OK starts disabled and is the root pane's default button, so Enter triggers it only after the
 * fields have enabled it.
 */
private JButton getOKButton() {
   if (okButton == null) {
      okButton = new javax.swing.JButton();
      okButton.setName("OK");
      okButton.setText(NLS_SYSOVW_DIALOG.OK);
      okButton.setActionCommand("OK");
      okButton.setEnabled(false);
   }
   return okButton;
}

private JTextField getPmServerDbAliasField() {
   if (pmServerDbAliasField == null) {
      pmServerDbAliasField = new JTextField();
      pmServerDbAliasField.setName("pmServerDbAliasField");
      pmServerDbAliasField.setText("");
      pmServerDbAliasField.setPreferredSize(new java.awt.Dimension(220, 25));
      pmServerDbAliasField.setMinimumSize(new java.awt.Dimension(220, 25));
      pmServerDbAliasField.addKeyListener(aKeyEventHandler);
   }
   return pmServerDbAliasField;
}

private JLabel getPmServerDbAliasLabel() {
   if (pmServerDbAliasLabel == null) {
      pmServerDbAliasLabel = new JLabel();
      pmServerDbAliasLabel.setName("pmServerDbAliasLabel");
      pmServerDbAliasLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_ALIAS);
      pmServerDbAliasLabel.setLabelFor(getPmServerDbAliasField());
      pmServerDbAliasLabel.setDisplayedMnemonic('A');
   }
   return pmServerDbAliasLabel;
}

private JTextField getPmServerDbInstanceField() {
   if (pmServerDbInstanceField == null) {
      pmServerDbInstanceField = new JTextField();
      pmServerDbInstanceField.setName("pmServerDbInstanceField");
      pmServerDbInstanceField.setText("");
      pmServerDbInstanceField.setPreferredSize(new java.awt.Dimension(220, 25));
      pmServerDbInstanceField.setMinimumSize(new java.awt.Dimension(220, 25));
      pmServerDbInstanceField.addKeyListener(aKeyEventHandler);
   }
   return pmServerDbInstanceField;
}

private JLabel getPmServerDbInstanceLabel() {
   if (pmServerDbInstanceLabel == null) {
      pmServerDbInstanceLabel = new JLabel();
      pmServerDbInstanceLabel.setName("pmServerDbInstanceLabel");
      pmServerDbInstanceLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_INSTANCE);
      pmServerDbInstanceLabel.setLabelFor(getPmServerDbInstanceField());
      pmServerDbInstanceLabel.setDisplayedMnemonic('D');
   }
   return pmServerDbInstanceLabel;
}

private JTextField getPmServerDescriptionField() {
   if (pmServerDescriptionField == null) {
      pmServerDescriptionField = new JTextField();
      pmServerDescriptionField.setName("pmServerDescriptionField");
      pmServerDescriptionField.setText("");
      pmServerDescriptionField.setPreferredSize(new java.awt.Dimension(220, 25));
      pmServerDescriptionField.setMinimumSize(new java.awt.Dimension(220, 25));
      pmServerDescriptionField.addKeyListener(aKeyEventHandler);
   }
   return pmServerDescriptionField;
}

private JLabel getPmServerDescriptionLabel() {
   if (pmServerDescriptionLabel == null) {
      pmServerDescriptionLabel = new JLabel();
      pmServerDescriptionLabel.setName("pmServerDescriptionLabel");
      pmServerDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      pmServerDescriptionLabel.setLabelFor(getPmServerDescriptionField());
      pmServerDescriptionLabel.setDisplayedMnemonic('P');
   }
   return pmServerDescriptionLabel;
}

/**
 * Prefilled with a fixed driver class name and disabled, so the user cannot change it and the JDBC
 * check in keyReleased sees it as filled.
 */
private JTextField getPmServerJdbcField() {
   if (pmServerJdbcField == null) {
      pmServerJdbcField = new JTextField();
      pmServerJdbcField.setName("pmServerJdbcField");
      pmServerJdbcField.setText("COM.ibm.db2.jdbc.app.DB2Driver");
      pmServerJdbcField.setPreferredSize(new java.awt.Dimension(220, 25));
      pmServerJdbcField.setMinimumSize(new java.awt.Dimension(220, 25));
      pmServerJdbcField.addKeyListener(aKeyEventHandler);
      pmServerJdbcField.setEnabled(false);
   }
   return pmServerJdbcField;
}

private JLabel getPmServerJdbcLabel() {
   if (pmServerJdbcLabel == null) {
      pmServerJdbcLabel = new JLabel();
      pmServerJdbcLabel.setName("pmServerJdbcLabel");
      pmServerJdbcLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
      pmServerJdbcLabel.setLabelFor(getPmServerJdbcField());
      pmServerJdbcLabel.setDisplayedMnemonic('J');
   }
   return pmServerJdbcLabel;
}

/**
 * Server tab grid: header in row 0 across two columns, then instance, alias, driver and
 * description in rows 1 to 4. Cells are added out of row order, but gridy alone decides placement;
 * labels sit 10 pixels in and fields 30 pixels from their labels.
 */
private JPanel getPMServerPanel() {
   if (pmServerPanel == null) {
      JPanel wPanel = new JPanel();

      pmServerPanel = new javax.swing.JPanel();
      pmServerPanel.setName("PMServerPanel");
      pmServerPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

      wPanel.setLayout(new GridBagLayout());

      GridBagConstraints gbc = new GridBagConstraints();

      gbc.gridx = 1;
      gbc.gridy = 3;
      gbc.anchor = java.awt.GridBagConstraints.WEST;
      gbc.insets = new Insets(3, 10, 0, 0);
      wPanel.add(getPmServerJdbcLabel(), gbc);
      gbc.insets = new Insets(3, 30, 0, 0);
      gbc.gridx++;
      wPanel.add(getPmServerJdbcField(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.insets = new Insets(3, 10, 0, 0);
      wPanel.add(getPmServerDbInstanceLabel(), gbc);
      gbc.insets = new Insets(3, 30, 0, 0);
      gbc.gridx++;
      wPanel.add(getPmServerDbInstanceField(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.insets = new Insets(3, 10, 0, 0);
      wPanel.add(getPmServerDbAliasLabel(), gbc);
      gbc.insets = new Insets(3, 30, 0, 0);
      gbc.gridx++;
      wPanel.add(getPmServerDbAliasField(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 4;
      gbc.insets = new Insets(3, 10, 0, 0);
      wPanel.add(getPmServerDescriptionLabel(), gbc);
      gbc.gridx++;
      gbc.insets = new Insets(3, 30, 0, 0);
      wPanel.add(getPmServerDescriptionField(), gbc);

      JEditorPane jep = new JEditorPane();
      jep.setName("PMServerHeader");
      jep.setEditable(false);
      // The header is rendered as HTML in a read-only, transparent editor pane so it shows on the
      // panel background.
      jep.setContentType("text/html");
      jep.setText(NLS_SYSOVW_DIALOG.HEADER_PMSERVER);
      jep.setOpaque(false);
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      gbc.insets = new Insets(0, 10, 0, 10);
      wPanel.add(jep, gbc);

      pmServerPanel.add(wPanel);

      pmServerPanel.addKeyListener(aKeyEventHandler);
   }
   return pmServerPanel;
}

private JTextField getPortField() {
   if (portField == null) {
      portField = new JTextField();
      portField.setName("portField");
      // A null text leaves the field empty, since JTextComponent treats null like the empty
      // string.
      portField.setText(null);
      portField.setPreferredSize(new java.awt.Dimension(110, 25));
      portField.setMinimumSize(new java.awt.Dimension(110, 25));
      portField.addKeyListener(aKeyEventHandler);
   }
   return portField;
}

private JLabel getPortLabel() {
   if (portLabel == null) {
      portLabel = new JLabel();
      portLabel.setName("PortLabel");
      portLabel.setText(NLS_SYSOVW_DIALOG.PORT);
      portLabel.setLabelFor(getPortField());
      portLabel.setDisplayedMnemonic('P');
   }
   return portLabel;
}

/**
 * Warehouse alias; Retrieve overwrites it with the demo name or with an empty string, and
 * getNewElement stores its trimmed text.
 */
private JTextField getPWHDBAliasField() {
   if (pwhDBAliasField == null) {
      pwhDBAliasField = new JTextField();
      pwhDBAliasField.setName("pwhDBAliasField");
      pwhDBAliasField.setText("");
      pwhDBAliasField.setPreferredSize(new java.awt.Dimension(220, 25));
      pwhDBAliasField.setMinimumSize(new java.awt.Dimension(220, 25));
      pwhDBAliasField.addKeyListener(aKeyEventHandler);
   }
   return pwhDBAliasField;
}

private JLabel getPWHDBAliasLabel() {
   if (pwhDBAliasLabel == null) {
      pwhDBAliasLabel = new JLabel();
      pwhDBAliasLabel.setName("pwhDBAliasLabel");
      pwhDBAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
      pwhDBAliasLabel.setLabelFor(getPWHDBAliasField());
      pwhDBAliasLabel.setDisplayedMnemonic('D');
   }
   return pwhDBAliasLabel;
}

private JTextField getPWHJDBCDriverField() {
   if (pwhJdbcDriverField == null) {
      pwhJdbcDriverField = new JTextField();
      pwhJdbcDriverField.setName("pwhJdbcDriverField");
      pwhJdbcDriverField.setText("COM.ibm.db2.jdbc.app.DB2Driver");
      pwhJdbcDriverField.setPreferredSize(new java.awt.Dimension(220, 25));
      pwhJdbcDriverField.setMinimumSize(new java.awt.Dimension(220, 25));
      pwhJdbcDriverField.setEnabled(false);
      pwhJdbcDriverField.addKeyListener(aKeyEventHandler);
   }
   return pwhJdbcDriverField;
}

private JLabel getPWHJDBCDriverLabel() {
   if (pwhJdbcDriverLabel == null) {
      pwhJdbcDriverLabel = new JLabel();
      pwhJdbcDriverLabel.setName("pwhJdbcDriverLabel");
      pwhJdbcDriverLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
      pwhJdbcDriverLabel.setLabelFor(getPWHJDBCDriverField());
      pwhJdbcDriverLabel.setDisplayedMnemonic('J');
   }
   return pwhJdbcDriverLabel;
}

/**
 * Warehouse tab grid: header in row 0 across two columns, alias in row 1, driver in row 2.
 */
private JPanel getPWHPanel() {
   if (pwhPanel == null) {
      JPanel wPanel = new JPanel();

      pwhPanel = new JPanel();
      pwhPanel.setName("PWHPanel");
      pwhPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

      wPanel.setLayout(new GridBagLayout());

      GridBagConstraints gbc = new GridBagConstraints();

      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.anchor = java.awt.GridBagConstraints.WEST;
      gbc.insets = new Insets(3, 10, 0, 0);
      wPanel.add(getPWHDBAliasLabel(), gbc);
      gbc.insets = new Insets(3, 30, 0, 0);
      gbc.gridx++;
      wPanel.add(getPWHDBAliasField(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.insets = new Insets(3, 10, 0, 0);
      wPanel.add(getPWHJDBCDriverLabel(), gbc);
      gbc.gridx++;
      gbc.insets = new Insets(3, 30, 0, 0);
      wPanel.add(getPWHJDBCDriverField(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      gbc.insets = new Insets(10, 10, 10, 10);
      wPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_PWH), gbc);

      pwhPanel.add(wPanel);

      pwhPanel.addKeyListener(aKeyEventHandler);
   }
   return pwhPanel;
}

/**
 * Retrieve sits on the subsystem tab; show registers the action handler on it and dispose removes
 * it.
 */
private JButton getRetrieveButton() {
   if (retrieveButton == null) {
      retrieveButton = new javax.swing.JButton();
      retrieveButton.setName("retrieve");
      retrieveButton.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
      retrieveButton.setIcon(new ImageIcon(getClass().getResource("/details.gif")));
      retrieveButton.setActionCommand("Retrieve");
      retrieveButton.setMnemonic('R');
      retrieveButton.addKeyListener(aKeyEventHandler);
   }
   return retrieveButton;
}

/**
 * Button bar: Back and Next left-aligned on the west side, OK, Cancel and Help right-aligned on
 * the east.
 */
private JPanel getSouthPanel() {
   if (southPanel == null) {
      JPanel leftPanel = null;
      JPanel rightPanel = null;
      southPanel = new JPanel();
      southPanel.setName("southPanel");
      southPanel.setLayout(new BorderLayout());

      leftPanel = new JPanel();
      leftPanel.setName("southleftPanel");
      leftPanel.setLayout(getFlowLayoutLeft());
      // add back and next button
      leftPanel.add(getBackButton());
      leftPanel.add(getNextButton());

      rightPanel = new JPanel();
      rightPanel.setName("southrightPanel");
      rightPanel.setLayout(getFlowLayoutRigth());
      rightPanel.add(getOKButton());
      rightPanel.add(getCancelButton());
      rightPanel.add(getHelpButton());

      // southPanel is already assigned above, so these calls return the panel under construction
      // instead of entering the build branch again.
      getSouthPanel().add(leftPanel, BorderLayout.WEST);
      getSouthPanel().add(rightPanel, BorderLayout.EAST);

      getButtonChoice().add(getOKButton());
      getButtonChoice().add(getCancelButton());
      getButtonChoice().add(getHelpButton());
      getButtonChoice().add(getBackButton());
      getButtonChoice().add(getNextButton());
   }
   return southPanel;
}

/**
 * openLogonDialog uses this field's untrimmed text as the key into both subsystem lists, and
 * isDuplicateName compares its trimmed text.
 */
private JTextField getSubsysNameField() {
   if (subsysNameField == null) {
      subsysNameField = new JTextField();
      subsysNameField.setName("subsysNameField");
      subsysNameField.setText("");
      subsysNameField.setPreferredSize(new java.awt.Dimension(110, 25));
      subsysNameField.setMinimumSize(new java.awt.Dimension(110, 25));
      subsysNameField.addKeyListener(aKeyEventHandler);
   }
   return subsysNameField;
}

private JLabel getSubsysNameLabel() {
   if (subsysNameLabel == null) {
      subsysNameLabel = new JLabel();
      subsysNameLabel.setName("subsysNameLabel");
      subsysNameLabel.setText(NLS_SYSOVW_DIALOG.SUBSYSNAME);
      subsysNameLabel.setLabelFor(getSubsysNameField());
      subsysNameLabel.setDisplayedMnemonic('a');
   }
   return subsysNameLabel;
}

/**
 * Data collector tab grid: header in row 0 across two columns, host in row 1, port in row 2.
 */
private JPanel getTcpipPanel() {
   if (tcpipPanel == null) {
      JPanel wPanel = new JPanel();

      tcpipPanel = new JPanel();
      tcpipPanel.setName("TcpIPPanel");
      tcpipPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

      wPanel.setLayout(new GridBagLayout());

      GridBagConstraints gbc = new GridBagConstraints();

      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.anchor = java.awt.GridBagConstraints.WEST;
      gbc.insets = new Insets(3, 10, 0, 0);
      wPanel.add(getHostLabel(), gbc);
      gbc.insets = new Insets(3, 30, 0, 0);
      gbc.gridx++;
      wPanel.add(getHostField(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.insets = new Insets(3, 10, 0, 0);
      wPanel.add(getPortLabel(), gbc);
      gbc.insets = new Insets(3, 30, 0, 0);
      gbc.gridx++;
      wPanel.add(getPortField(), gbc);

      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridwidth = 2;
      gbc.insets = new Insets(10, 10, 10, 10);
      wPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DATACOLL), gbc);

      tcpipPanel.add(wPanel);

      tcpipPanel.addKeyListener(aKeyEventHandler);
   }
   return tcpipPanel;
}

/**
 * Handle exceptions
 * @param e java.lang.Throwable
 */
private void handleException(Throwable e) {
   // Delegates to the parent frame's public handler; no recovery happens locally.
   parent.handleExceptionPublic(e);
}

/**
 * Initialize the class
 */
protected void initialize() {
   
   // The product id must be known before getDialogPanel builds the tab pane at the end of this
   // method, because it decides which tabs exist and their indexes.
   productID = System.getProperty("db2pm.product.id");
   if (productID != null && !productID.equalsIgnoreCase("db2pm")) {
      // do nothing 
   } else {
   // Without a protocol tab every TCP/IP tab moves one place left: 1, 2 and 3 become 0, 1 and 2.
   tcpipPanelNumber = tcpipPanelNumber - 1;
   dcPanelNumber = dcPanelNumber - 1;
   pwhPanelNumber = pwhPanelNumber - 1;
   }

   // set the modal
   setModal(true);
   // do not allow to resize the dialog
   setResizable(false);
   // set title for dialog
   setTitle(NLS_SYSOVW_DIALOG.ADDSUBSYS_TITLE);
   // set close operation for dialog (always dispose)
   setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
   // set name for dialog
   setName("addsubsystem_dialog");
   // set default focus
   getOKButton().requestDefaultFocus();
   // set default button to OK
   getRootPane().setDefaultButton(getOKButton());
   // build content pane
   getContentPane().add(getDialogPanel());
}

/**
 * Demo mode is on when the "mode" system property equals demo ignoring case; otherwise a second
 * system property decides the same way, and an absent one means off.
 */
private boolean isDemoMode() {
   if (System.getProperty("mode") != null)
      if (System.getProperty("mode").equalsIgnoreCase("demo"))
         return true;
   if (System.getProperty("db2pm.olm.mode") == null)
      return false;
   return (System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo"));
}

/**
 * Each configured name is compared, ignoring case, with the trimmed text of both the instance
 * field and the subsystem name field, whatever the connection type; "sub1" matches "SUB1". The
 * loop stops at the first match. confSystems must be set through setListOfConfiguredSystems before
 * OK is pressed.
 */
private boolean isDuplicateName() {
   boolean duplicate = false;
   int i = 0;
   // With an empty list the loop never runs and false is returned, so OK proceeds.
   while (!duplicate && i < confSystems.size()) {
      String confSystem = (String) confSystems.elementAt(i);
      if ((confSystem.equalsIgnoreCase(getPmServerDbInstanceField().getText().trim())) || confSystem.equalsIgnoreCase(getSubsysNameField().getText().trim())) {
         duplicate = true;
      }
      i++;
   }
   return duplicate;
}

/**
 * If the entered name is already in the logged-on list outside demo mode, its stored information
 * fills versions, group, member, system name, user and session count and no logon dialog is shown.
 * Otherwise a configured subsystem, or one built from the raw field texts, goes to a new modal
 * logon dialog. The wait pointer is switched on first and off on both exits.
 */
private void openLogonDialog() {
   setWaitMousePointer(true);
   blabla();

    // A fresh LogonDialog is created for this call and the shared handler is registered on it.
    logonDialog = null;
   if (logonDialog == null) {
      logonDialog = new LogonDialog(parent);
      logonDialog.addActionListener(aLocalEventHandler);
   }
   // The lookup key is the untrimmed subsystem name; alreadyLoggedOn records the result for
   // getNewElement.
   Subsystem ds = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(getSubsysNameField().getText());
   if (ds != null) {
      alreadyLoggedOn = true;
   } else {
      alreadyLoggedOn = false;
   }
   // Only in this branch are values copied from an existing session instead of from a new logon.
   if (!isDemoMode() && (ds != null)) {
      HashMap dsInfo = ds.getDataSourceInformation();
      HashMap dsgInfo = ds.getDSGInformation();
      dcVersion = (String) dsInfo.get("DATA SOURCE VERSION");
      db2Version = (String) dsInfo.get("DB2 VERSION");
      getGroupField().setText((String) dsInfo.get("GROUP NAME"));
      if (dsgInfo != null) {
         getMemberField().setText((String) dsgInfo.get("MEMBER"));
         getMVSSystField().setText((String) dsgInfo.get("SYSTEM NAME"));
      }
      int i = 0;
      userID = ds.getUserID();
      ArrayList list = (ArrayList) dsInfo.get("USER INFORMATION");
      // As in the logon callback, USERID is matched ignoring case and the last match sets the
      // session sum.
      while (i < list.size()) {
         HashMap info = (HashMap) list.get(i);
         if (((String) info.get("USERID")).equalsIgnoreCase(userID)) {
            nbSessions = ((Integer) info.get("TCPIP SESSIONS")).intValue() + ((Integer) info.get("APPC SESSIONS")).intValue();
         }
         i++;
      }
      setWaitMousePointer(false);
      return;
   }
   if (isDemoMode()) {
      dcVersion = "V7";
      db2Version = "V7";
   }
   // use the configured subsystem, or build one from the entered fields
   Subsystem subsystem = (Subsystem) Subsystem.getSubsystemList().get(getSubsysNameField().getText());
   // Built from the untrimmed texts of port, host, name and alias when the name is not in the
   // configured list.
   if (subsystem == null) {
      Element elt = new Element(null, "subsystem", 1);
      elt.setAttribute("port", getPortField().getText());
      elt.setAttribute("host", getHostField().getText());
      elt.setAttribute("name", getSubsysNameField().getText());
      elt.setAttribute("id", getDBAliasField().getText());
      subsystem = new Subsystem(elt);
   }
   logonDialog.setSubsystem(subsystem);
   logonDialog.setModal(true);
   // setVisible on a modal dialog blocks until it closes, so the wait pointer is cleared only
   // after the logon dialog is gone.
   logonDialog.setVisible(true);
   setWaitMousePointer(false);
}

/**
 * Removes al from the multicaster chain; removing a listener that was never added leaves the chain
 * unchanged.
 */
public void removeActionListener(ActionListener al) {
   aActionListener = AWTEventMulticaster.remove(aActionListener, al);
}
/**
 * Set the list of configured systems
 */
public void setListOfConfiguredSystems(Vector list) {
   // A null list becomes an empty Vector so isDuplicateName can loop without a null check; a
   // non-null list is kept by reference, so later changes by the caller are seen.
   if (list == null) {
      confSystems = new Vector();
   } else {
      confSystems = list;
   }
}
/**
 * Make the designated AddSubsystemDialog instance visible
 */
public void show() {
   // Clears the TCP/IP fields on each show so a reused dialog starts empty; the server panel
   // fields keep their text.
   getHostField().setText("");
   getPortField().setText("");
   getSubsysNameField().setText("");
   getDBAliasField().setText("");
   getMemberField().setText("");
   getDescriptionField().setText("");
   getGroupField().setText("");
   getMVSSystField().setText("");
   getPWHDBAliasField().setText("");

   //Add action listeners
   getOKButton().addActionListener(aLocalEventHandler);
   // Listeners are added here rather than at construction and removed again in dispose, so each
   // show registers them once.
   getCancelButton().addActionListener(aLocalEventHandler);
   getHelpButton().addActionListener(aLocalEventHandler);
   getRetrieveButton().addActionListener(aLocalEventHandler);
   getNextButton().addActionListener(aLocalEventHandler);
   getBackButton().addActionListener(aLocalEventHandler);
   // The field is used directly; getDBAliasField above has already created it.
   dbAliasField.addFocusListener(aFocusEventHandler);
   // initial state
   getMainPane().setSelectedIndex(0);
   // Starting state: first tab, with Back, Next and OK off until the key handler, a protocol
   // choice or Retrieve turns them on.
   getMainPane().setEnabledAt(0, true);
   getBackButton().setEnabled(false);
   getNextButton().setEnabled(false);
   getOKButton().setEnabled(false);

   // The group holds the protocol buttons only when getFirstPanel was built; in the TCP/IP-only
   // layout it is empty and the loop does nothing.
   Enumeration e = getConnectionChoice().getElements();
   while (e.hasMoreElements()) {
      ((JRadioButton) e.nextElement()).setSelected(false);
   }
   // Centers a 470 x 440 dialog on the parent: a parent at x 100 with width 800 gives x = 100 +
   // 400 - 235 = 265, and y 50 with height 600 gives y = 50 + 300 - 220 = 130.
   int w = 470;
   int h = 440;
   setBounds(parent.getBounds().x + (parent.getSize().width / 2) - (w / 2), parent.getBounds().y + (parent.getSize().height / 2) - (h / 2), w, h);

   // On a modal dialog super.show blocks the caller until the dialog is disposed.
   super.show();
}

// handle FocusEvent for the get/lost focus

private class FocusEventHandler implements java.awt.event.FocusListener {
   public void focusLost(java.awt.event.FocusEvent e) {

   }

   /**
    * When the alias field gains focus while blank and the subsystem name holds text, the untrimmed
    * name is copied in and OK is enabled; name "SUB1" with an empty alias gives alias "SUB1".
    */
   public void focusGained(java.awt.event.FocusEvent e) {
      if ((getDBAliasField().getText() == null || getDBAliasField().getText().trim().length() == 0) && (getSubsysNameField().getText() != null && getSubsysNameField().getText().trim().length() > 0)) {
         getDBAliasField().setText(getSubsysNameField().getText());
         getOKButton().setEnabled(true);
      }
   }
}

}
