/*
 * Modal tabbed dialog that edits one configured system entry, held in an Element whose "Type"
 * attribute ("zos", "uwo", "ims" or "gateway") decides which tabs show builds, which fields
 * checkFields requires and which attributes getNewElement writes. Panels and controls are created
 * lazily by getter methods and kept in fields. Three inner handler objects route tab changes,
 * button and check box actions, typed keys and focus gains back into setTabPanelState, doOKAction
 * and the logon flow. For a logged-on "uwo" entry, show reads backend parameters through a
 * UDBParmHandler on a locked session and records each value in a loaded_ field. doOKAction then
 * writes back changed values, notifies the registered listeners with an OK action event and
 * disposes. setLogStatus has to be called before show, because show reads logStatus to decide
 * which tabs are enabled and whether backend values are loaded.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbConfiguration;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog where the User can insert the System Name for the Subsystem to be
 * added or modified.
 */
public class PropertiesDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{

  /**
   * The copyright string.
   */
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * Owner frame. It is used to create message boxes, to centre the dialog in show and to receive
   * exceptions through handleException, so it must not be null.
   */
  private PMFrame parent = null;
  /**
   * Element being edited. Nearly every method calls equalsIgnoreCase on its "Type" attribute, so
   * the element must carry that attribute. Its "name" attribute is the key used to find the
   * logged-on Subsystem for all backend reads and writes.
   */
  private Element elem = null;
  private DbConfiguration dbConfiguration = null;

  private String productID = null;

  //Index of tab panels
  private int pmServerPanelNumber = 0;
  /**
   * Tab positions for the "uwo" layout, including pmServerPanelNumber above. show takes each from
   * the tab count just before inserting that tab, so they run from 0 to 5 in insertion order.
   * setTabPanelState compares the selected index against them to decide which control gets focus.
   */
  private int pmHistoryPanelNumber = 0;
  private int pmDiagnosticPanelNumber = 0;
  private int pmAgentPanelNumber = 0;
  private int pmPWHPanelNumber = 0;
  private int pmEventExceptPanelNumber = 0;

  /**
   * Tab positions for the "ims" layout, set to 0 and 1 by show. They stay 0 for other types, which
   * is harmless because setTabPanelState branches on the type before comparing indexes.
   */
  private int imsTcpipPanelNumber = 0;
  private int imsServerPanelNumber = 0;

  /**
   * Tab positions for the "zos" layout: data collector, subsystem and PWH tabs, set to 0, 1 and 2
   * by show.
   */
  private int tcpipPanelNumber = 0;
  private int dcPanelNumber = 0;
  private int pwhPanelNumber = 0;

  /**
   * Only tab of the "gateway" layout, so it is always 0 once show has run for that type.
   */
  private int gatewayPanelNumber = 0;

  /**
   * okButton is created first, by initialize. The rest are created while show builds the dialog
   * panel and the subsystem tab. show registers aLocalEventHandler on all six, and dispose removes
   * it again.
   */
  private JButton okButton = null, cancelButton = null, helpButton = null,
      retrieveButton = null, backButton = null, nextButton = null;
  /**
   * Holds the five bottom-row buttons; getSouthPanel fills it once.
   */
  private ButtonGroup buttonChoice = null;
  /**
   * Per-tab panels, each built once by its getter. tcpipPanel is cleared again by getImsTcpipPanel
   * after it has been handed over to imsTcpipPanel.
   */
  private JPanel dialogPanel = null, southPanel = null, tcpipPanel = null,
      imsTcpipPanel = null, db2SubsystemPanel = null, pwhPanel = null,
      pmServerPanel = null, imsServerPanel = null, gatewaysPanel = null;
  //PWH PanelFields
  private JTabbedPane mainPane = null;

  /**
   * Controls of the "uwo" PWH tab built by getUWO_PWHPanel. pwhServerCbx and pwhTraceCbx mirror
   * the PERFORMANCEWAREHOUSE and PWHTRACE backend parameters.
   */
  private JPanel pwhTabPnl = null;
  private JEditorPane pwhTraceEp = null;
  private JLabel pwhServerDesLbl = null;
  private JCheckBox pwhTraceCbx = null;

  private JCheckBox pwhServerCbx = null;

  /**
   * Controls of the event exception tab; eventExceptCbx mirrors the EVENTEXCEPTION backend
   * parameter.
   */
  private JPanel eventExceptPnl = null;

  private JLabel eventExceptLbl = null;
  private JCheckBox eventExceptCbx = null;

  //DB2 Subsystem Panel Fields
  private JLabel subsysNameLabel = null, portLabel = null, mvsSystLabel = null,
      memberLabel = null, jdbcDriverLabel = null, hostLabel = null,
      groupLabel = null, dbAliasLabel = null, pwhDBAliasLabel = null,
      descriptionLabel = null, pmServerJdbcLabel = null,
      pmServerDbInstanceLabel = null, pmServerDescriptionLabel = null,
      pmServerDbAliasLabel = null, imsServerGroupLabel = null,
      imsServerNameLabel = null, imsServerDescriptionLabel = null,
      gateDescriptionLabel = null, gateJdbcLabel = null,
      gateNameLabel = null, gateAliasLabel = null,
      gateDbAliasLabel = null;
  /**
   * Entry fields with fixed preferred and minimum sizes. Each one that has a getter gets
   * aKeyEventHandler there, so every typed key re-evaluates the tab and button state through
   * setTabPanelState.
   */
  private JTextField subsysNameField = null, portField = null,
      mvsSystField = null, memberField = null, jdbcDriverField = null,
      hostField = null, groupField = null, dbAliasField = null,
      pwhDBAliasField = null, descriptionField = null,
      pmServerJdbcField = null, pmServerDbInstanceField = null,
      pmServerDescriptionField = null, pmServerDbAliasField = null,
      imsServerGroupField = null, imsServerNameField = null,
      imsServerDescriptionField = null, gateDescriptionField = null,
      gateJdbcField = null, gateNameField = null, gateAliasField = null,
      gateDbAliasField = null;
  /**
   * Single handler instances shared by all components. dispose can therefore remove exactly the
   * listener objects that show and the getters registered, by reference.
   */
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
  private FocusEventHandler aFocusEventHandler = new FocusEventHandler();
  /**
   * Chain of external listeners built with AWTEventMulticaster. doOKAction sends it one OK action
   * event before disposing.
   */
  protected transient ActionListener aActionListener = null;

  /**
   * Latest logon dialog. Each openLogonDialog call recreates it, and LocalEventHandler reads it
   * back when that dialog fires its action event.
   */
  private LogonDialog logonDialog = null;
  /**
   * Values taken from an already logged-on subsystem or from a completed logon. They stay null
   * until then, and getNewElement then writes a placeholder text or the original element's user ID
   * instead.
   */
  private String dcVersion = null, db2Version = null, userID = null;
  /**
   * Sum of the "TCPIP SESSIONS" and "APPC SESSIONS" counts reported for the user whose ID matches
   * userID; getNewElement writes it for "zos" only when userID is set.
   */
  private int nbSessions = 0;

  //used to check if name duplicated
  private Vector confSystems = null;

  /*History panel components*/
  private javax.swing.JPanel diagnosticPnl = null, historyPnl = null,
      hCollectPnl = null, end2endPnl = null;

  //Check box for selecting diagnostics
  private javax.swing.JCheckBox snapTraceChck = null,
      exceptTraceChck = null, exTraceCbx = null, historyChck = null,
      hisLockConfCb = null;

  //History trace columns with edit
  private JCheckBox[] hisColCBx = null;

  /**
   * hisAppE2E is enabled only while the THREAD column box is checked, and hisSysE2E only while the
   * SYSTEM column box is checked. e2eAgentUpCbx mirrors the AUTOMATIC AGENT UPDATE parameter.
   */
  private JCheckBox hisAppE2E = null, hisSysE2E = null, e2eAgentUpCbx = null;

  //Labels
  private JLabel hisIntLbl = null, hisIntDimLbl = null, hisSizeLbl = null,
      hisSizeDimLbl = null;

  //Text fields
  private JTextField hisIntTxt = null, hisSizeTxt = null,
      hisThMultiTxtFld = null, hisLockConfTxtFld = null,
      hisStMultiTxtFld = null;

  //Button
  private JButton hisAdvanBtn = null;

  /**
   * Verifier collection bound to portField in getPortField. show also passes the stored port value
   * to it for the "zos" and "ims" types.
   */
  private InputVerifierCollection portVerifier = new InputVerifierCollection();

  //to check if the User has logged in the subsystem
  private boolean logStatus = false;

  //loaded history table parameters
  private int loaded_hisInt = 0, loaded_hisSize = 0, loaded_hisThMulti = 0,
      loaded_hisLockConf = 0, loaded_hisStMulti = 0;

  /**
   * These flags and the integer loaded_ values above are baselines captured by the get*Parameter
   * methods. The set*Parameter methods compare controls against them and skip writes for unchanged
   * values. The exception is setHisParameter, which writes the THREAD and SYSTEM column selections
   * on every OK.
   */
  private boolean loaded_hisCBApp = false, loaded_hisCBLockConf = false,
      loaded_hisCBE2Eapp = false, loaded_hisCBE2Esys = false,
      loaded_hisCBStat = false, loaded_hisCBSysParm = false,
      loaded_hisCBSysDSC = false;

  //loaded Diagnostics parameters
  private boolean loaded_CBHist = false, loaded_CBTrcSnap = false,
      loaded_CBTrcExcep = false;

  //e2eAgntCBupdate loaded parameter
  private boolean loaded_agentCBUpdate = false;

  //PWH loaded parameter
  private boolean loaded_pwhCBstart = false, loaded_pwhCBtrace = false;

  /**
   * Baseline of the EVENTEXCEPTION flag, read by getEventExceptParameter and compared in
   * setEventExceptionParameter.
   */
  private boolean loaded_xCBevent = false;

  /**
   * Stores the owner and the element, then runs initialize. No tab is laid out until show, which
   * builds the tabs that match the element's type.
   */
  public PropertiesDialog(PMFrame parent, Element elem)
  {
    super(parent);
    this.parent = parent;
    this.elem = elem;
    initialize();
  }

  /**
   * AWTEventMulticaster.add accepts a null chain for the first listener and combines later ones,
   * so each registered listener receives the OK event.
   */
  public void addActionListener(ActionListener l)
  {
    aActionListener = AWTEventMulticaster.add(aActionListener, l);
  }

  /**
   * Check if the Field are set correctly
   *  
   */
  private boolean checkFields(boolean errorFlag)
  {
    // Returns true only when every field required by the element's type is non-blank after
    // trimming and any alias length limit holds. errorFlag controls the message box: doOKAction
    // passes true, while setTabPanelStateDefault passes false on every tab change and keystroke,
    // just to enable or disable OK.
    MessageBox aMessageBox = null;

    // A "uwo" entry needs an instance name and a database alias of at most 8 characters. For
    // example, instance "INST1" with alias "SAMPLEDB" (8) passes, while alias "SAMPLEDB1" (9)
    // fails.
    if (elem.getAttributeValue("Type").equalsIgnoreCase("uwo"))
    {
      if ((getPmServerDbInstanceField().getText() != null)
          && (getPmServerDbInstanceField().getText().trim().length() > 0))
      {
        if ((getPmServerDbAliasField().getText() == null)
            || (getPmServerDbAliasField().getText().trim().length() <= 0))
        {
          return false;
        }
        else
        {
          // Length is measured after trim, so surrounding blanks never count against the
          // 8-character limit.
          if (getPmServerDbAliasField().getText().trim().length() <= 8)

          {
            return true;
          }
          else
          {
            // The message box object is always built on this path, but it is shown only when
            // errorFlag is true. Only then is the whole alias text selected and focused, so the
            // user can retype it at once.
            aMessageBox = new MessageBox(parent);
            aMessageBox.setThreadLess(true);
            if (errorFlag)
            {
              aMessageBox.showMessageBox(3608);
              // Select the text of the DB alias field.
              getPmServerDbAliasField().setSelectionStart(0);
              getPmServerDbAliasField().setSelectionEnd(
                  getPmServerDbAliasField().getText().length());
              getPmServerDbAliasField().requestFocus();
            }

            return false;
          }
        }
      }
      else
      {
        return false;
      }
    }
    else
    {
      // A "zos" entry needs host, port, subsystem name and database alias. No length limit applies
      // to the alias in this branch.
      if (elem.getAttributeValue("Type").equalsIgnoreCase("zos"))
      {
        if ((getHostField().getText() == null)
            || (getHostField().getText().trim().length() <= 0)
            || (getPortField().getText() == null)
            || (getPortField().getText().trim().length() <= 0))
        {
          return false;
        }
        else
        {
          if ((getSubsysNameField().getText() == null)
              || (getSubsysNameField().getText().trim().length() <= 0)
              || (getDBAliasField().getText() == null)
              || (getDBAliasField().getText().trim().length() <= 0))
          {
            return false;
          }

          else
          {
            return true;
          }
        }
      }
      else if (elem.getAttributeValue("Type").equalsIgnoreCase("ims"))
      {
        // An "ims" entry needs host, port, group name and server name; the description is
        // optional.
        if ((getHostField().getText() == null)
            || (getHostField().getText().trim().length() <= 0)
            || (getPortField().getText() == null)
            || (getPortField().getText().trim().length() <= 0))
        {
          return false;
        }
        else
        {
          if ((getImsServerGroupField().getText() == null)
              || (getImsServerGroupField().getText().trim().length() <= 0)
              || (getImsServerNameField().getText() == null)
              || (getImsServerNameField().getText().trim().length() <= 0))
          {
            return false;
          }
          else
          {
            return true;
          }
        }
      }
      else if (elem.getAttributeValue("Type").equalsIgnoreCase("gateway"))
      {
        // A "gateway" entry needs gateway name, gateway alias and database alias, checked in that
        // order, with the database alias again limited to 8 characters.
        if ((getGateNameField().getText() == null)
            || (getGateNameField().getText().trim().length() <= 0))
        {
          return false;
        }
        else
        {
          if ((getGateAliasField().getText() == null)
              || (getGateAliasField().getText().trim().length() <= 0))
          {
            return false;
          }
          else
          {
            if ((getGateDbAliasField().getText() == null)
                || (getGateDbAliasField().getText().trim().length() <= 0))
            {
              return false;
            }
            else
            {
              if (getGateDbAliasField().getText().trim().length() <= 8)

              {
                return true;
              }
              else
              {
                // In this branch only the message depends on errorFlag. The alias text is selected
                // and focused whether or not the flag is set.
                aMessageBox = new MessageBox(parent);
                aMessageBox.setThreadLess(true);
                if (errorFlag)
                {
                  aMessageBox.showMessageBox(3608);
                }

                // Select the text of the DB alias field.
                getGateDbAliasField().setSelectionStart(0);
                getGateDbAliasField().setSelectionEnd(
                    getGateDbAliasField().getText().length());
                getGateDbAliasField().requestFocus();
                return false;
              }
            }
          }
        }
      }
      // Reached for any Type other than the four handled ones, which keeps OK disabled for such
      // elements.
      return false;
    }
  }

  /**
   * @see java.awt.Window#dispose()
   */
  public void dispose()
  {
    // Remove all registered object.
    okButton.removeActionListener(aLocalEventHandler);
    // Removal is by reference to the shared handler objects. Most of these buttons and
    // dbAliasField are created during show, so dispose expects show to have run first.
    cancelButton.removeActionListener(aLocalEventHandler);
    helpButton.removeActionListener(aLocalEventHandler);
    retrieveButton.removeActionListener(aLocalEventHandler);
    nextButton.removeActionListener(aLocalEventHandler);
    backButton.removeActionListener(aLocalEventHandler);
    dbAliasField.removeFocusListener(aFocusEventHandler);

    // Call the superclass dispose method
    super.dispose();
  }

  /**
   * Do the OK Action of the dialog.
   */
  private void doOKAction()
  {

    //Call the checkfields method with message box 
    if (checkFields(true) == false) return;

    // Validation with messages runs first. For a logged-on "uwo" entry the five backend writers
    // then run in a fixed order. The first non-zero result stops the OK and leaves the dialog
    // open. Changes already written by earlier writers in the chain are not rolled back here.
    if (elem.getAttributeValue("Type").equalsIgnoreCase("uwo"))
    {
      if (logStatus == true)
      {
        if (setHisParameter() != 0) return;
        if (setStrdParameter() != 0) return;
        if (setEnd2EndParameter() != 0) return;
        if (setPWHParameter() != 0) return;
        if (setEventExceptionParameter() != 0) return;

        // Send an OK action to the listeners.
        if (aActionListener != null)
        {
          // Listeners receive this dialog as source and the localized OK text as command. They are
          // notified before dispose, so they can still read getNewElement from the fields.
          aActionListener.actionPerformed(new ActionEvent(this,
              ActionEvent.ACTION_PERFORMED, NLS_SYSOVW_DIALOG.OK));
        }

        this.dispose();
      }
      else
      {
        // Send an OK action to the listeners.
        if (aActionListener != null)
        {
          // Without a logon there are no backend parameters to write, so OK only notifies and
          // closes.
          aActionListener.actionPerformed(new ActionEvent(this,
              ActionEvent.ACTION_PERFORMED, NLS_SYSOVW_DIALOG.OK));
        }

        this.dispose();
      }

    }
    else
    {
      // Send an OK action to the listeners.
      if (aActionListener != null)
      {
        // The other types have no backend settings in this dialog, so OK notifies the listeners
        // and closes.
        aActionListener.actionPerformed(new ActionEvent(this,
            ActionEvent.ACTION_PERFORMED, NLS_SYSOVW_DIALOG.OK));
      }

      // Dismiss the dialog window...
      this.dispose();
    }

  }

  /**
   * Returns the backButton property
   * 
   * @return javax.swing.JButton
   */
  private javax.swing.JButton getBackButton()
  {
    // Starts disabled; setTabPanelStateDefault enables it on any tab after the first.
    // LocalEventHandler matches the "go.Back" command to select the previous tab.
    if (backButton == null)
    {
      backButton = new javax.swing.JButton();
      backButton.setName("backButton");
      backButton.setText(NLS_SYSOVW_DIALOG.BACK);
      backButton.setIcon(new ImageIcon(getClass().getResource(
          "/arrow-sort-left.gif")));
      backButton.setActionCommand("go.Back");
      backButton.setEnabled(false);
      backButton.setMnemonic('B');
    }
    return backButton;
  }

  /**
   * Returns the button group for the dialog buttons.
   * 
   * @return javax.swing.ButtonGroup
   */
  private ButtonGroup getButtonChoice()
  {
    // Created on first use; getSouthPanel adds the five bottom-row buttons to it.
    if (buttonChoice == null) buttonChoice = new ButtonGroup();
    return buttonChoice;
  }

  /**
   * Returns the cancelButton property value.
   * 
   * @return javax.swing.JButton
   */
  private JButton getCancelButton()
  {
    // The "Cancel" command makes LocalEventHandler dispose the dialog without notifying the action
    // listeners.
    if (cancelButton == null)
    {
      cancelButton = new javax.swing.JButton();
      cancelButton.setName("Cancel");
      cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
      cancelButton.setActionCommand("Cancel");
    }
    return cancelButton;
  }

  /**
   * Returns the JPanel db2SubsystemPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDB2SubsystemPanel()
  {
    // Builds the "zos" subsystem tab. It is a GridBagLayout panel wrapped in a left-aligned
    // FlowLayout panel, so the grid keeps its preferred size and sits at the top left instead of
    // stretching to the tab's size.
    if (db2SubsystemPanel == null)
    {
      JPanel panel2 = new JPanel();
      db2SubsystemPanel = new JPanel();
      db2SubsystemPanel.setName("db2SubsystemPanel");
      db2SubsystemPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      //Construct Panel 2
      panel2.setLayout(new GridBagLayout());
      // One constraints object is reused for every component. GridBagLayout stores a copy on each
      // add, so later changes to managerHelper affect only components added after them.
      GridBagConstraints managerHelper = new GridBagConstraints();

      //add subsysName Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 2;
      managerHelper.anchor = GridBagConstraints.WEST;
      managerHelper.gridwidth = 1;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      managerHelper.fill = GridBagConstraints.HORIZONTAL;
      panel2.add(getSubsysNameLabel(), managerHelper);

      //add subsysName field
      managerHelper.gridx = 3;
      panel2.add(getSubsysNameField(), managerHelper);

      //add DB2 Aliasfield Label
      managerHelper.gridx = 1;
      // gridy is incremented once per row, which gives rows 2 (name), 3 (alias), 4 (MVS system), 5
      // (data sharing caption), 6 (group), 7 (member) and 8 (description). Labels are in column 1
      // and fields in column 3.
      managerHelper.gridy++;
      managerHelper.gridwidth = 1;
      panel2.add(getDBAliasLabel(), managerHelper);

      //add DB2 Alias field
      managerHelper.gridx = 3;

      panel2.add(getDBAliasField(), managerHelper);

      //add MVSSystem field Label
      managerHelper.gridx = 1;
      managerHelper.gridy++;
      managerHelper.gridwidth = 1;
      panel2.add(getMVSSystLabel(), managerHelper);

      //add MVS System field
      managerHelper.gridx = 3;
      panel2.add(getMVSSystField(), managerHelper);

      //Add label Data Sharing
      managerHelper.gridx = 1;
      managerHelper.gridy++;
      managerHelper.gridwidth = 1;
      panel2.add(new javax.swing.JLabel(NLS_SYSOVW_DIALOG.DATASHARING),
          managerHelper);

      //Add group Label
      managerHelper.gridx = 2;
      // Group and member start in column 2, so they appear indented under the data sharing caption
      // in column 1.
      managerHelper.gridy++;
      managerHelper.gridwidth = 1;
      panel2.add(getGroupLabel(), managerHelper);

      //Add group field
      managerHelper.gridx++;
      panel2.add(getGroupField(), managerHelper);

      //Add Member Label
      managerHelper.gridx = 2;
      managerHelper.gridy++;
      managerHelper.gridwidth = 1;
      panel2.add(getMemberLabel(), managerHelper);

      //Add member field
      managerHelper.gridx++;
      panel2.add(getMemberField(), managerHelper);

      //Add description Label
      managerHelper.gridx = 1;
      managerHelper.gridy++;
      managerHelper.gridwidth = 1;
      panel2.add(getDescriptionLabel(), managerHelper);

      //Add description field
      managerHelper.gridx++;
      // The description field spans columns 2 and 3, so it starts left of the other fields and can
      // be wider.
      managerHelper.gridwidth = 2;
      panel2.add(getDescriptionField(), managerHelper);

      //Add Retrieve button
      managerHelper.gridx = 3;
      // Retrieve is added after the input rows but placed in row 1, above the name row. Its
      // 50-pixel left inset pushes it right inside column 3.
      managerHelper.gridy = 1;
      managerHelper.gridwidth = 1;
      managerHelper.insets = new Insets(5, 50, 10, 0); //top, left, bottom,
      // right side of panel
      panel2.add(getRetrieveButton(), managerHelper);

      //Add header label
      managerHelper.gridx = 1;
      // The header label occupies row 0 across all three columns, with a 10-pixel margin on every
      // side.
      managerHelper.gridy = 0;
      managerHelper.gridwidth = 3;
      managerHelper.insets = new Insets(10, 10, 10, 10);
      panel2.add(
          new JLabel(NLS_SYSOVW_DIALOG.HEADER_DB2SUB),
          managerHelper);

      //Add panel2 to mainPanel 1
      db2SubsystemPanel.add(panel2);
      // A key listener on the panel itself lets keys typed while the panel has focus also refresh
      // the tab state.
      db2SubsystemPanel.addKeyListener(aKeyEventHandler);
    }
    return db2SubsystemPanel;
  }

  /**
   * get field textDBAlias.
   * 
   * @return JTextField
   */

  private JTextField getDBAliasField()
  {
    // Starts disabled. show fills it from the element's "id", Retrieve fills it from the ping
    // result, and FocusEventHandler copies the subsystem name into it when it is empty.
    if (dbAliasField == null)
    {
      dbAliasField = new JTextField();
      dbAliasField.setName("dbAliasField");
      dbAliasField.setText("");
      dbAliasField.setPreferredSize(new Dimension(110, 25));
      dbAliasField.setMinimumSize(new Dimension(110, 25));
      dbAliasField.addKeyListener(aKeyEventHandler);
      dbAliasField.setEnabled(false);
    }
    return dbAliasField;
  }

  /**
   * get DBAliasLabel
   * 
   * @return JLabel
   */

  private JLabel getDBAliasLabel()
  {
    // setLabelFor links mnemonic 'D' to the alias field and, through the getter, creates that
    // field if it does not exist yet.
    if (dbAliasLabel == null)
    {
      dbAliasLabel = new JLabel();
      dbAliasLabel.setName("dbAliasLabel");
      dbAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
      dbAliasLabel.setLabelFor(getDBAliasField());
      dbAliasLabel.setDisplayedMnemonic('D');
    }
    return dbAliasLabel;
  }

  /**
   * get JtextField description
   * 
   * @return JTextField
   */

  private JTextField getDescriptionField()
  {
    // At 220 pixels it is twice as wide as the other "zos" fields and is placed across two grid
    // columns.
    if (descriptionField == null)
    {
      descriptionField = new JTextField();
      descriptionField.setName("descriptionField");
      descriptionField.setText("");
      descriptionField.setPreferredSize(new Dimension(220, 25));
      descriptionField.setMinimumSize(new Dimension(220, 25));
      descriptionField.addKeyListener(aKeyEventHandler);
    }
    return descriptionField;
  }

  /**
   * get DescriptionLabel
   * 
   * @return JLabel
   */

  private JLabel getDescriptionLabel()
  {
    // Uses mnemonic 'P' because 'D' is already taken by the alias label on the same tab.
    if (descriptionLabel == null)
    {
      descriptionLabel = new JLabel();
      descriptionLabel.setName("descriptionLabel");
      descriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      descriptionLabel.setLabelFor(getDescriptionField());
      descriptionLabel.setDisplayedMnemonic('P');
    }
    return descriptionLabel;
  }

  /**
   * Creates the Diagnostic collection panel for a given subsystem
   * 
   * @return javax.swing.JPanel
   */

  private JPanel getDiagnosticPanel()
  {
    // Builds the "uwo" diagnostics tab: an HTML header in row 0 spanning two columns, the snapshot
    // trace box in row 2 and the exception trace box in row 4. Rows 1 and 3 hold no component and
    // so take no height in GridBagLayout.
    if (diagnosticPnl == null)
    {
      diagnosticPnl = new JPanel();
      diagnosticPnl.setEnabled(false);
      diagnosticPnl.setName("diagnosticPnl");

      diagnosticPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints panelG = new GridBagConstraints();

      panelG.anchor = GridBagConstraints.WEST;
      panelG.gridwidth = 1;
      panelG.insets = new Insets(3, 10, 0, 0);
      panelG.fill = GridBagConstraints.HORIZONTAL;

      //Add HTML Hyperlink
      javax.swing.JEditorPane HTML = new JEditorPane();
      // A non-editable JEditorPane with text/html content renders the localized header as HTML.
      // setOpaque(false) lets the panel background show through, so it looks like a label.
      HTML.setName("HeaderHyperLink");
      HTML.setEditable(false);
      HTML.setContentType("text/html");
      HTML.setText(NLS_SYSOVW_DIALOG.HEADER_SNAPSHOT);
      HTML.setOpaque(false);
      panelG.gridx = 1;
      panelG.gridy = 0;
      panelG.gridwidth = 2;
      panelG.insets = new Insets(0, 10, 0, 10);
      panel.add(HTML, panelG);

      panelG.gridx = 2;
      panelG.gridy = 2;
      panelG.insets = new Insets(10, 30, 0, 10);
      // Both trace boxes use a 30-pixel left inset so they appear indented under the header.
      panel.add(getSnapTraceChck(), panelG);
      getSnapTraceChck().requestDefaultFocus();

      //add exception trace
      panelG.gridx = 2;
      panelG.gridy = 4;
      panelG.insets = new Insets(10, 30, 0, 10);
      panel.add(getExTraceCbx(), panelG);

      diagnosticPnl.add(panel);
    }
    return diagnosticPnl;
  }

  /**
   * Returns the dialogPanel property
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDialogPanel()
  {
    // The empty panels in the North, West and East regions act as margins around the tab pane. The
    // bottom button row sits in the South region.
    if (dialogPanel == null)
    {
      dialogPanel = new javax.swing.JPanel();
      dialogPanel.setName("DialogPanel");
      dialogPanel.setLayout(new BorderLayout());
      dialogPanel.add(new javax.swing.JPanel(), "North");
      dialogPanel.add(getMainPane(), "Center");
      dialogPanel.add(getSouthPanel(), "South");
      dialogPanel.add(new javax.swing.JPanel(), "West");
      dialogPanel.add(new javax.swing.JPanel(), "East");
    }
    return dialogPanel;
  }

  /**
   * Create the Automatic Agent Update check box for a given subsystem
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getE2EAgentUpdateCbx()
  {
    // Created unchecked. getEnd2EndParameter sets it from the backend, and setEnd2EndParameter
    // writes it back only if it differs from loaded_agentCBUpdate.
    if (e2eAgentUpCbx == null)
    {
      e2eAgentUpCbx = new JCheckBox(NLS_SYSOVW_DIALOG.E2EAUTOAGENTUP_CHECKBOX,
          false);
      e2eAgentUpCbx.setName("e2eAgentUpCbx");
      e2eAgentUpCbx.setMnemonic('U');
      e2eAgentUpCbx.setToolTipText(NLS_SYSOVW_DIALOG.E2EAGENTUPDATE_TOOLTIP);
      e2eAgentUpCbx.addKeyListener(aKeyEventHandler);

    }
    return e2eAgentUpCbx;
  }

  /**
   * Builds the event exception tab: the caption in row 1 and the EVENTEXCEPTION check box in row
   * 2, indented by a 30-pixel left inset.
   */
  private JPanel getEventExceptionPnl()
  {
    if (eventExceptPnl == null)
    {
      eventExceptPnl = new JPanel();
      eventExceptPnl.setEnabled(false);
      eventExceptPnl.setName("eventExceptionProcessPnl");
      eventExceptPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints panelG = new GridBagConstraints();

      panelG.anchor = GridBagConstraints.WEST;
      panelG.gridwidth = 1;
      panelG.fill = GridBagConstraints.HORIZONTAL;

      // add the event exception process  label
      panelG.gridx = 1;
      panelG.gridy = 1;
      panelG.gridwidth = 1;
      panelG.insets = new Insets(15, 10, 0, 10);
      panel.add(getEventExceptLbl(), panelG);

      //add the event exception process  checkbox
      panelG.gridx = 1;
      panelG.gridy = 2;
      panelG.insets = new Insets(10, 30, 0, 10);
      panel.add(getEventExceptionCbx(), panelG);

      eventExceptPnl.add(panel);
    }
    return eventExceptPnl;
  }

  /**
   * Create the end to end component panel for a given subsystem
   * 
   * @return javax.swing.JPanel
   */

  private JPanel getEnd2EndPanel()
  {
    // Builds the agent tab: a two-column caption in row 0 and the automatic agent update box in
    // column 2, row 2, with the same indent as the diagnostics boxes.
    if (end2endPnl == null)
    {
      end2endPnl = new JPanel();
      end2endPnl.setEnabled(false);
      end2endPnl.setName("end2endPnl");

      end2endPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints panelG = new GridBagConstraints();

      panelG.anchor = GridBagConstraints.WEST;
      panelG.gridwidth = 1;
      panelG.fill = GridBagConstraints.HORIZONTAL;

      JLabel label1 = new JLabel();
      panelG.gridx = 1;
      panelG.gridy = 0;
      panelG.gridwidth = 2;
      panelG.insets = new Insets(15, 10, 0, 10);
      label1.setText(NLS_SYSOVW_DIALOG.E2ESPECIFYOP_AGENTS);
      panel.add(label1, panelG);

      panelG.gridx = 2;
      panelG.gridy = 2;
      panelG.insets = new Insets(10, 30, 0, 10);
      panel.add(getE2EAgentUpdateCbx(), panelG);

      end2endPnl.add(panel);
    }
    return end2endPnl;
  }

  /**
   * get the parameter from the backend.
   *  
   */
  private void getEnd2EndParameter()
  {
    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;
    // Reads AUTOMATIC AGENT UPDATE for the logged-on subsystem named by the element into the agent
    // box and its baseline. show calls it only when logged on and not in demo mode.
    Object aResult = null;

    // Check if the logon was successfull.
    Session session = null;
    // Lookup, session locking and handler creation share one try. If the name is not in the
    // logged-on list, getSessionPool throws on the null result, the handler stays null and the
    // read is skipped. If only the handler constructor fails, the locked session is still released
    // below.
    try
    {
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // Create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // An exception has occured.
      // Do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // The
    // handler
    // has
    // been
    // created.
    {
      try
      {
        // Get the state of the "AUTOMATIC AGENT UPDATE" Parameter.
        aResult = aBackendHandler.getParameter("AUTOMATIC AGENT UPDATE")
            .getValue();
        // Only a Boolean value updates the box and the baseline. Boolean.toString yields exactly
        // "true" or "false", so the equals test covers both cases. Any other type leaves both as
        // they were.
        if (aResult instanceof Boolean) // The value is in the correct
                                        // format.
        {
          if (aResult.toString().equals("true")) //switched on
          {

            getE2EAgentUpdateCbx().setSelected(true);
            loaded_agentCBUpdate = true;
          }
          else
          {
            getE2EAgentUpdateCbx().setSelected(false);
            loaded_agentCBUpdate = false;
          }
        }

      }
      catch (Exception e)
      {
        //something is wrong - we print out the exception
        e.printStackTrace();
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        // The session goes back to the pool it came from. A failure here is ignored, because the
        // read has already finished.
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e2)
      {
      }
    }

  }

  /**
   * get the parameters for event exception process command
   * 
   * @return void
   */
  private void getEventExceptParameter()
  {
    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;

    Object aResult = null;

    // Check if the logon was successfull.
    Session session = null;
    try
    {
      // Same lookup and locking pattern as the other backend readers; on any failure the handler
      // stays null and nothing is read.
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // Create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // An exception has occured.
      // Do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // The
    // handler
    // has
    // been
    // created.
    {
      try
      {
        // Get the state of the "eventexception" process Parameter.
        aResult = aBackendHandler.getParameter("EVENTEXCEPTION").getValue();
        // A non-Boolean value leaves the check box and loaded_xCBevent unchanged, which is false
        // on a fresh dialog.
        if (aResult instanceof Boolean) // The value is in the correct
                                        // format.
        {
          if (aResult.toString().equals("true")) //switched on
          {

            getEventExceptionCbx().setSelected(true);
            loaded_xCBevent = true;
          }
          else
          {
            getEventExceptionCbx().setSelected(false);
            loaded_xCBevent = false;
          }
        }

      }
      catch (Exception e)
      {
        //something is wrong - we print out the exception
        e.printStackTrace();
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        // Release failures are ignored here, unlike in the writer methods, which report them
        // through handleException.
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e2)
      {
      }
    }
  }

  /**
   * Create Event exception process checkbox for a given subsystem
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getEventExceptionCbx()
  {
    // Created unchecked with no action listener. Its state matters only when
    // setEventExceptionParameter compares it on OK.
    if (eventExceptCbx == null)
    {
      eventExceptCbx = new JCheckBox(NLS_SYSOVW_DIALOG.EVENTEXCPT_CBX);
      eventExceptCbx.setName("eventExceptionCbx");
      eventExceptCbx.setMnemonic('E');
      eventExceptCbx.setToolTipText(NLS_SYSOVW_DIALOG.EVENTEXCPT_TOOLTIP);
      eventExceptCbx.addKeyListener(aKeyEventHandler);
    }
    return eventExceptCbx;
  }

  /**
   * Create exception trace checkbox for a given subsystem
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getExTraceCbx()
  {
    // Mirrors EXCEPTIONTRACE; getStrdParameter sets it and setStrdParameter writes it back when
    // changed.
    if (exTraceCbx == null)
    {
      exTraceCbx = new JCheckBox(NLS_SYSOVW_DIALOG.EXCP_TRACE_CHECKBOX);
      exTraceCbx.setName("exception_trace");
      exTraceCbx.setMnemonic('C');
      exTraceCbx.setToolTipText(NLS_SYSOVW_DIALOG.EXCP_TRACE_TOOLTIP);
    }
    return exTraceCbx;
  }

  /**
   * If building the layout throws, the error goes to the owner frame's handler and null is
   * returned, which setLayout accepts as "no layout manager".
   */
  private FlowLayout getFlowLayoutLeft()
  {
    FlowLayout layout = null;
    try
    {
      layout = new FlowLayout();
      layout.setAlignment(FlowLayout.LEFT);
    }
    catch (java.lang.Throwable ivjExc)
    {
      handleException(ivjExc);
    }
    return layout;
  }

  /**
   * Same as getFlowLayoutLeft but right-aligned; getSouthPanel uses it for the OK, Cancel and Help
   * group.
   */
  private FlowLayout getFlowLayoutRigth()
  {
    FlowLayout layout = null;
    try
    {
      layout = new FlowLayout();
      layout.setAlignment(FlowLayout.RIGHT);
    }
    catch (java.lang.Throwable ivjExc)
    {
      handleException(ivjExc);
    }
    return layout;
  }

  /**
   * get field gateway alias.
   * 
   * @return JTextField
   */

  private JTextField getGateAliasField()
  {
    // Holds the gateway alias, which getNewElement writes as the element's "name".
    if (gateAliasField == null)
    {
      gateAliasField = new JTextField();
      gateAliasField.setName("gateAliasField");
      gateAliasField.setText("");
      gateAliasField.setPreferredSize(new Dimension(220, 25));
      gateAliasField.setMinimumSize(new Dimension(220, 25));
      gateAliasField.addKeyListener(aKeyEventHandler);
    }
    return gateAliasField;
  }

  /**
   * get gateAliasLabel
   * 
   * @return JLabel
   */

  private JLabel getGateAliasLabel()
  {
    if (gateAliasLabel == null)
    {
      gateAliasLabel = new JLabel();
      gateAliasLabel.setName("gateAliasLabel");
      gateAliasLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_ALIAS);
      gateAliasLabel.setLabelFor(getGateAliasField());
      gateAliasLabel.setDisplayedMnemonic('A');
    }
    return gateAliasLabel;
  }

  /**
   * get field textDBAlias.
   * 
   * @return JTextField
   */

  private JTextField getGateDbAliasField()
  {
    // Starts disabled; show fills it from the element's "id". checkFields requires it to be
    // non-blank and at most 8 characters.
    if (gateDbAliasField == null)
    {
      gateDbAliasField = new JTextField();
      gateDbAliasField.setName("gateDbAliasField");
      gateDbAliasField.setText("");
      gateDbAliasField.setEnabled(false);
      gateDbAliasField.setPreferredSize(new Dimension(220, 25));
      gateDbAliasField.setMinimumSize(new Dimension(220, 25));
      gateDbAliasField.addKeyListener(aKeyEventHandler);
    }
    return gateDbAliasField;
  }

  /**
   * get DBAliasLabel
   * 
   * @return JLabel
   */

  private JLabel getGateDbAliasLabel()
  {
    if (gateDbAliasLabel == null)
    {
      gateDbAliasLabel = new JLabel();
      gateDbAliasLabel.setName("gateDbAliasLabel");
      // The label text is the database instance caption even though the field holds the value
      // saved as "id".
      gateDbAliasLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_INSTANCE);
      gateDbAliasLabel.setLabelFor(getGateDbAliasField());
      gateDbAliasLabel.setDisplayedMnemonic('D');
    }
    return gateDbAliasLabel;
  }

  /**
   * get JtextField Gateway description
   * 
   * @return JTextField
   */

  private JTextField getGateDescriptionField()
  {
    if (gateDescriptionField == null)
    {
      gateDescriptionField = new JTextField();
      gateDescriptionField.setName("gateDescriptionField");
      gateDescriptionField.setText("");
      gateDescriptionField.setPreferredSize(new Dimension(220, 25));
      gateDescriptionField.setMinimumSize(new Dimension(220, 25));
      gateDescriptionField.addKeyListener(aKeyEventHandler);
    }
    return gateDescriptionField;
  }

  /**
   * get gateDescriptionLabel
   * 
   * @return JLabel
   */

  private JLabel getGateDescriptionLabel()
  {
    if (gateDescriptionLabel == null)
    {
      gateDescriptionLabel = new JLabel();
      gateDescriptionLabel.setName("gateDescriptionLabel");
      gateDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      gateDescriptionLabel.setLabelFor(getGateDescriptionField());
      gateDescriptionLabel.setDisplayedMnemonic('P');
    }
    return gateDescriptionLabel;
  }

  /**
   * get field gateway name.
   * 
   * @return JTextField
   */

  private JTextField getGateNameField()
  {
    // Starts disabled; show fills it from the element's "Gateway_Name", and checkFields requires
    // it to be non-blank.
    if (gateNameField == null)
    {
      gateNameField = new JTextField();
      gateNameField.setName("gateNameField");
      gateNameField.setText("");
      gateNameField.setEnabled(false);
      gateNameField.setPreferredSize(new Dimension(220, 25));
      gateNameField.setMinimumSize(new Dimension(220, 25));
      gateNameField.addKeyListener(aKeyEventHandler);
    }
    return gateNameField;
  }

  /**
   * Caption above the event exception check box; it has no mnemonic and no labelled component.
   */
  private JLabel getEventExceptLbl()
  {
    if (eventExceptLbl == null)
    {
      eventExceptLbl = new JLabel();
      eventExceptLbl.setName("eventEceptionProcessLbl");
      eventExceptLbl.setText(NLS_SYSOVW_DIALOG.EVENTEXCPT_LBL);
    }
    return eventExceptLbl;
  }

  /**
   * get gateNameLabel
   * 
   * @return JLabel
   */

  private JLabel getGateNameLabel()
  {
    if (gateNameLabel == null)
    {
      gateNameLabel = new JLabel();
      gateNameLabel.setName("gateNameLabel");
      gateNameLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_NAME);
      gateNameLabel.setLabelFor(getGateNameField());
      gateNameLabel.setDisplayedMnemonic('N');
    }
    return gateNameLabel;
  }

  /**
   * Creates the Gateways panel for a given subsystem This panel only can be
   * seen by subsystems with gateway type
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getGatewayPanel()
  {
    // Builds the "gateway" tab. Rows are database alias (1), gateway name (2), gateway alias (3)
    // and description (4), with an HTML header in row 0 spanning both columns.
    if (gatewaysPanel == null)
    {
      JPanel panel2 = new JPanel();
      gatewaysPanel = new JPanel();
      gatewaysPanel.setName("gatewaysPanel");
      gatewaysPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      //Construct Panel 2
      panel2.setLayout(new GridBagLayout());
      GridBagConstraints managerHelper = new GridBagConstraints();

      // These first grid values are overwritten before any component is added; only the anchor
      // carries over.
      managerHelper.gridx = 1;
      managerHelper.gridy = 4;
      managerHelper.anchor = GridBagConstraints.WEST;
      managerHelper.insets = new Insets(3, 10, 0, 0);

      //add DB Alias Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 1;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getGateDbAliasLabel(), managerHelper);

      //add DB Alias field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      // Fields use a 30-pixel left inset against the labels' 10, which opens a gap between the two
      // columns.
      panel2.add(getGateDbAliasField(), managerHelper);

      //add Gateway Name Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 2;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getGateNameLabel(), managerHelper);

      //add Gateway Name field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      panel2.add(getGateNameField(), managerHelper);

      //add Gateway Alias Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 3;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getGateAliasLabel(), managerHelper);

      //add Gateway Alias field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      panel2.add(getGateAliasField(), managerHelper);

      //add description Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 4;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getGateDescriptionLabel(), managerHelper);

      //add description field
      managerHelper.gridx++;
      managerHelper.insets = new Insets(3, 30, 0, 0);
      panel2.add(getGateDescriptionField(), managerHelper);

      //Add HTML Box
      javax.swing.JEditorPane HTML = new JEditorPane();
      HTML.setName("GatewaysHeader");
      HTML.setEditable(false);
      HTML.setContentType("text/html");
      HTML.setText(NLS_SYSOVW_DIALOG.HEADER_GATEWAYSMODIFY);
      HTML.setOpaque(false);
      managerHelper.gridx = 1;
      managerHelper.gridy = 0;
      managerHelper.gridwidth = 2;
      managerHelper.insets = new Insets(0, 10, 0, 10);
      panel2.add(HTML, managerHelper);

      gatewaysPanel.add(panel2);
      gatewaysPanel.addKeyListener(aKeyEventHandler);
    }

    return gatewaysPanel;
  }

  /**
   * get field group.
   * 
   * @return JTextField
   */

  private JTextField getGroupField()
  {
    // Filled from the element's "group" in show, and replaced by the "GROUP NAME" value after a
    // logon or when the subsystem is already logged on.
    if (groupField == null)
    {
      groupField = new JTextField();
      groupField.setName("groupField");
      groupField.setText("");
      groupField.setPreferredSize(new Dimension(110, 25));
      groupField.setMinimumSize(new Dimension(110, 25));
      groupField.addKeyListener(aKeyEventHandler);

    }
    return groupField;
  }

  /**
   * get Label group
   * 
   * @return JLabel
   */

  private JLabel getGroupLabel()
  {
    if (groupLabel == null)
    {
      groupLabel = new JLabel();
      groupLabel.setName("groupLabel");
      groupLabel.setText(NLS_SYSOVW_DIALOG.GROUP);
      groupLabel.setLabelFor(getGroupField());
      groupLabel.setDisplayedMnemonic('G');
    }
    return groupLabel;
  }

  /**
   * Returns the javax.swing.JButton helpButton property
   * 
   * @see #getCancelButton
   */
  private javax.swing.JButton getHelpButton()
  {
    if (helpButton == null)
    {
      helpButton = new javax.swing.JButton();
      helpButton.setName("Help");
      helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
      // The "Help" command makes LocalEventHandler call the dialog's getPanelHelp. An exception
      // there goes to handleException.
      helpButton.setActionCommand("Help");
    }
    return helpButton;
  }

  /**
   * returns the check box for the application data gateway info.
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getHisAppE2eCBx()
  {
    if (hisAppE2E == null)
    {
      // Shares its localized text with hisSysE2E, so the two boxes are told apart by their grid
      // position and tooltips.
      hisAppE2E = new JCheckBox(NLS_SYSOVW_DIALOG.GATEWAYINFO, false);
      hisAppE2E.setName("hisAppE2E");
      hisAppE2E.setMnemonic('G');
      hisAppE2E.setToolTipText(NLS_SYSOVW_DIALOG.HISGATE_TOOLTIP);
      hisAppE2E.addKeyListener(aKeyEventHandler);
    }
    return hisAppE2E;
  }

  /**
   * returns the history major collect check box.
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getHisChck()
  {
    if (historyChck == null)
    {
      // Mirrors the HISTORY backend flag, which setStrdParameter writes, not setHisParameter.
      historyChck = new JCheckBox(NLS_SYSOVW_DIALOG.ENABLEHISTORY, false);
      historyChck.setName("historyChck");
      historyChck.setMnemonic('H');
      historyChck.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_TOOLTIP);
      historyChck.addKeyListener(aKeyEventHandler);
    }
    return historyChck;
  }

  /**
   * returns the history columns check box.
   * 
   * @return javax.swing.JCheckBox
   */

  private JCheckBox getHisColCBx(int col, String label)
  {
    // Lazily allocates a six-slot array. Each slot gets its box on first request, and the label
    // argument is used only at that moment, so later calls may pass "". getHistoryPanel must
    // therefore create the boxes with their labels before getHisParameter or the event handler
    // asks for them.
    if (hisColCBx == null)
    {
      hisColCBx = new JCheckBox[6];
    }

    if (hisColCBx[col] == null) //This Checkbox has not been created - so
                                // create it
    {
      hisColCBx[col] = new JCheckBox(label, false);

      // Column 0 is the THREAD box. Its "THREAD" command lets LocalEventHandler enable or disable
      // the thread multiplier and the application gateway box.
      if (col == 0)
      {
        hisColCBx[col].setMnemonic('A');
        hisColCBx[col].setToolTipText(NLS_SYSOVW_DIALOG.THREAD_TOOLTIP);
        //assigning a local action listener and key listener
        hisColCBx[col].setName("hisColCBx_Thread");
        hisColCBx[col].addActionListener(aLocalEventHandler);
        hisColCBx[col].setActionCommand("THREAD");
        hisColCBx[col].addKeyListener(aKeyEventHandler);
      }

      // Column 1 is the SYSTEM box. Its "STSYDSDSC" command makes LocalEventHandler check or
      // uncheck the dependent column boxes together.
      if (col == 1) //This is for SYSPARM, STAT AND DYNSTAT copy columns:
      {
        hisColCBx[col].setMnemonic('Y');
        hisColCBx[col].setToolTipText(NLS_SYSOVW_DIALOG.SYSTEM_TOOLTIP);
        //assigning a local action listener and key listener
        hisColCBx[col].setName("hisColCBx_Stat_SysP_DStmtC");
        hisColCBx[col].addActionListener(aLocalEventHandler);
        hisColCBx[col].setActionCommand("STSYDSDSC");
        hisColCBx[col].addKeyListener(aKeyEventHandler);
      }

      // Boxes from index 2 up are disabled and only follow the SYSTEM box, so the user cannot
      // select those columns individually.
      if (col > 1) //in this case the other columns get deactivated
      {
        hisColCBx[col].setEnabled(false);
      }

    }
    return hisColCBx[col];
  }

  /**
   * get the history interval dim lbl.
   * 
   * @return JLabel
   */
  private JLabel getHisIntDimLbl()
  {
    if (hisIntDimLbl == null)
    {
      hisIntDimLbl = new JLabel();
      hisIntDimLbl.setName("historyIntervalDimLbl");
      hisIntDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_SECOND);
    }
    return hisIntDimLbl;
  }

  /**
   * get the history interval lbl.
   * 
   * @return JLabel
   */
  private JLabel getHisIntLbl()
  {
    // Must be created before getHisIntTxtFld, which calls setLabelFor on this label directly
    // through the field.
    if (hisIntLbl == null)
    {
      hisIntLbl = new JLabel();
      hisIntLbl.setName("historyIntervalLbl");
      hisIntLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_INTERVAL);
      hisIntLbl.setDisplayedMnemonic('I');
      hisIntLbl.setEnabled(true);
    }
    return hisIntLbl;
  }

  /**
   * get the history interval field.
   * 
   * @return JTextField
   */
  private JTextField getHisIntTxtFld()
  {
    // getHistoryPanel adds the interval label before this field, so hisIntLbl is already set when
    // setLabelFor runs below.
    if (hisIntTxt == null)
    {
      hisIntTxt = new JTextField();
      hisIntTxt.setName("hisIntTxt");
      hisIntTxt.setText("");
      hisIntTxt.setPreferredSize(new Dimension(75, 25));
      hisIntTxt.setMinimumSize(new Dimension(75, 25));
      hisIntTxt.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_INTERVAL_TOOLTIP);
      hisIntTxt.addKeyListener(aKeyEventHandler);
      // setLabelFor uses the field directly, so hisIntLbl must already exist or this line throws.
      hisIntLbl.setLabelFor(getHisIntTxtFld());
    }
    return hisIntTxt;
  }

  /**
   * returns the check box for the locking conflicts history.
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getHisLockConfCb()
  {
    // The "LOCKINGCONFLICTS" command lets LocalEventHandler enable the multiplier field only while
    // this box is checked.
    if (hisLockConfCb == null)
    {
      hisLockConfCb = new JCheckBox(NLS_SYSOVW_DIALOG.HISLOCKCONF_CHECKBOX,
          false);
      hisLockConfCb.setName("hisLockConfCb");
      hisLockConfCb.setMnemonic('L');
      hisLockConfCb.setToolTipText(NLS_SYSOVW_DIALOG.HISLOCKCONF_TOOLTIP);
      hisLockConfCb.addActionListener(aLocalEventHandler);
      hisLockConfCb.setActionCommand("LOCKINGCONFLICTS");
      hisLockConfCb.addKeyListener(aKeyEventHandler);
    }
    return hisLockConfCb;
  }

  /**
   * return the multiplier field of the locking conflicts parameter.
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getHisLockConfTf()
  {
    // Enabled only while hisLockConfCb is checked. setHisParameter parses it on every OK, so blank
    // text raises the number format message.
    if (hisLockConfTxtFld == null)
    {
      hisLockConfTxtFld = new JTextField();
      hisLockConfTxtFld.setName("hisLockConfTxtFld");
      hisLockConfTxtFld.setText("");
      hisLockConfTxtFld.setPreferredSize(new Dimension(50, 25));
      hisLockConfTxtFld.setMinimumSize(new Dimension(50, 25));
      hisLockConfTxtFld.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
      hisLockConfTxtFld.addKeyListener(aKeyEventHandler);
    }
    return hisLockConfTxtFld;
  }

  /**
   * get the history parameters from backend.
   */
  private void getHisParameter()
  {
    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;

    // Loads the history settings: interval, archive size, and the selection and multiplier of the
    // history parameters. Each value is recorded in its loaded_ baseline. The text fields, check
    // boxes and their enabled states are set to match.
    Object aResult = null;

    Object aIntInteger = null;
    // check if the logon was successfull
    Session session = null;
    try
    {
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // an exception has occured.
      // do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // the
    // handler
    // has
    // been
    // created.
    {
      // All reads share one try. The first exception skips every read after it and leaves those
      // controls and baselines as they were.
      try
      {
        // get the state of the "historyinterval" Parameter.
        aIntInteger = aBackendHandler.getParameter("HISTORYINTERVAL")
            .getValue();
        if (aIntInteger instanceof Integer) { // the value is in the
          // correct format.
          Integer HisInt = (Integer) aIntInteger;
          loaded_hisInt = HisInt.intValue(); //save for later compare
          // The baseline is kept even when negative, but only a non-negative value is shown. For
          // example, an interval of -1 leaves the field as it was, usually empty.
          if (HisInt.intValue() >= 0)
          {
            getHisIntTxtFld().setText(HisInt.toString());
          }
        }

        // get the state of the "historysize" Parameter.
        aIntInteger = aBackendHandler.getParameter("HISTORYSIZE").getValue();
        if (aIntInteger instanceof Integer) { // the value is in the
          // correct format.
          Integer HisSize = (Integer) aIntInteger;
          loaded_hisSize = HisSize.intValue(); //save for later compare
          if (HisSize.intValue() >= 0)
          {
            getHisSizeTxtFld().setText(HisSize.toString());
          }
        }

        // Get the locking conflict parameter

        boolean HisLockConfState = aBackendHandler.getHistParameter(
            "LOCKINGCONFLICTS").isSelected();
        Integer hisLockConfMul = new Integer(aBackendHandler.getHistParameter(
            "LOCKINGCONFLICTS").getMultiplier());

        // For example, a multiplier of 4 shows "4", while -1 clears the field. The baseline
        // records the raw value either way.
        loaded_hisLockConf = hisLockConfMul.intValue(); //save for later compare
        if (hisLockConfMul.intValue() >= 0)
        {
          getHisLockConfTf().setText(hisLockConfMul.toString());
        }
        else
        {
          getHisLockConfTf().setText("");
        }

        //Set the selection of this check box -- save for later compare
        loaded_hisCBLockConf = HisLockConfState;
        // The multiplier field is enabled only with its box, matching what LocalEventHandler does
        // for later clicks.
        if (HisLockConfState)
        {
          getHisLockConfCb().setSelected(true);
          getHisLockConfTf().setEnabled(true);
        }
        else
        {
          getHisLockConfCb().setSelected(false);
          getHisLockConfTf().setEnabled(false);
        }

        //Check the state of the Application data gateway info check box.

        boolean HisAppE2eState = aBackendHandler.getHistParameter(
            "DB2C_APPLICATION").isSelected();
        loaded_hisCBE2Eapp = HisAppE2eState;
        if (HisAppE2eState)
        {
          getHisAppE2eCBx().setSelected(true);

        }
        else
        {
          getHisAppE2eCBx().setSelected(false);
        }

        //Check the state of the System data gateway info check box.

        boolean HisSysE2eState = aBackendHandler.getHistParameter(
            "DB2C_SYSTEM").isSelected();

        loaded_hisCBE2Esys = HisSysE2eState;
        if (HisSysE2eState)
        {
          getHisSysE2eCBx().setSelected(true);

        }
        else
        {
          getHisSysE2eCBx().setSelected(false);
        }

        //Check the state of the thread parameter
        boolean HisAppE2eThread = aBackendHandler.getHistParameter("THREAD")
            .isSelected();
        Integer hisAppMulti = new Integer(aBackendHandler.getHistParameter(
            "THREAD").getMultiplier());

        loaded_hisThMulti = hisAppMulti.intValue(); //save for later compare
        if (hisAppMulti.intValue() >= 0)
        {
          getHisThMultiTf().setText(hisAppMulti.toString());
        }
        else
        {
          getHisThMultiTf().setText("");
        }
        loaded_hisCBApp = HisAppE2eThread;
        // THREAD drives both the column box and the enabled state of its multiplier and
        // application gateway box. An unchecked THREAD greys them out even when DB2C_APPLICATION
        // is selected.
        if (HisAppE2eThread)
        {
          getHisColCBx(0, "").setSelected(true);
          getHisThMultiTf().setEnabled(true);
          getHisAppE2eCBx().setEnabled(true);
        }
        else
        {
          getHisColCBx(0, "").setSelected(false);
          getHisThMultiTf().setEnabled(false);
          getHisAppE2eCBx().setEnabled(false);
        }

        //Access the states of the multiplier parameters for SYSPARM, STAT,
        // and DYNSTMTC
        if (aBackendHandler.getHistParameter("SYSTEMPARAMETER").isSelected()
            && aBackendHandler.getHistParameter("STATISTICS").isSelected()
            && aBackendHandler.getHistParameter("DYNAMICSTATEMENTCACHE")
                .isSelected())
        {
          // Reached only when SYSTEMPARAMETER, STATISTICS and DYNAMICSTATEMENTCACHE are all
          // selected. If any one is off, all four boxes are unchecked. An OK with the SYSTEM box
          // still unchecked then makes setHisParameter deselect all three parameters.
          getHisColCBx(1, "").setSelected(true);
          getHisColCBx(2, "").setSelected(true);
          getHisColCBx(3, "").setSelected(true);
          getHisColCBx(4, "").setSelected(true);
          getHisStMultiTf().setEnabled(true);
          getHisSysE2eCBx().setEnabled(true);
        }
        else
        {
          getHisColCBx(1, "").setSelected(false);
          getHisColCBx(2, "").setSelected(false);
          getHisColCBx(3, "").setSelected(false);
          getHisColCBx(4, "").setSelected(false);
          getHisStMultiTf().setEnabled(false);
          getHisSysE2eCBx().setEnabled(false);
        }

        //Show the smallest multiplier of the three system parameters
        Integer hisMulti = new Integer(aBackendHandler.getHistParameter(
            "SYSTEMPARAMETER").getMultiplier());
        Integer saveValue = new Integer(aBackendHandler.getHistParameter(
            "STATISTICS").getMultiplier());

        // The lowest of the three multipliers is shown. For example, SYSTEMPARAMETER 3, STATISTICS
        // 2 and DYNAMICSTATEMENTCACHE 5 give 2. setHisParameter later writes a changed value to
        // all three and to DB2C_SYSTEM.
        if (hisMulti.intValue() > saveValue.intValue())
        {
          hisMulti = saveValue;
        }

        saveValue = new Integer(aBackendHandler.getHistParameter(
            "DYNAMICSTATEMENTCACHE").getMultiplier());

        if (hisMulti.intValue() > saveValue.intValue())
        {
          hisMulti = saveValue;
        }

        // The minimum becomes the baseline, so leaving the field at 2 causes no multiplier write,
        // even though other parameters hold 3 and 5.
        loaded_hisStMulti = hisMulti.intValue();
        if (hisMulti.intValue() >= 0)
        {
          getHisStMultiTf().setText(hisMulti.toString());
        }
        else
        {
          getHisStMultiTf().setText("");
        }
      }
      catch (Exception e)
      {
        //something is wrong - we print out the exception
        e.printStackTrace();
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        // The session is released even when a read failed, because the lock was taken before the
        // try that reads.
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e2)
      {
      }
    }

  }

  /**
   * get the history size dim Lbl.
   * 
   * @return JLabel
   */
  private JLabel getHisSizeDimLbl()
  {
    if (hisSizeDimLbl == null)
    {
      hisSizeDimLbl = new JLabel();
      hisSizeDimLbl.setName("historySizeDimLbl");
      hisSizeDimLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_MEGABYTE);
    }
    return hisSizeDimLbl;
  }

  /**
   * get the history size lbl.
   * 
   * @return JLabel
   */
  private JLabel getHisSizeLbl()
  {
    if (hisSizeLbl == null)
    {
      hisSizeLbl = new JLabel();
      hisSizeLbl.setName("historySizeLbl");
      hisSizeLbl.setText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE);
      hisSizeLbl.setDisplayedMnemonic('S');
    }
    return hisSizeLbl;
  }

  /**
   * get the history size field.
   * 
   * @return JTextField
   */
  private JTextField getHisSizeTxtFld()
  {
    // Holds the archive size in the unit shown by hisSizeDimLbl. setHisParameter requires it to
    // parse as an integer.
    if (hisSizeTxt == null)
    {
      hisSizeTxt = new JTextField();
      hisSizeTxt.setName("hisSizeTxt");
      hisSizeTxt.setText("");
      hisSizeTxt.setPreferredSize(new Dimension(75, 25));
      hisSizeTxt.setMinimumSize(new Dimension(75, 25));
      hisSizeTxt.setToolTipText(NLS_SYSOVW_DIALOG.HISTORY_ARCHIVE_TOOLTIP);
      hisSizeTxt.addKeyListener(aKeyEventHandler);
      // The size label has to exist first; getHistoryPanel adds it just before this field.
      hisSizeLbl.setLabelFor(getHisSizeTxtFld());
    }
    return hisSizeTxt;
  }

  /**
   * Return text field for the system data multiplier value
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getHisStMultiTf()
  {
    // Shared multiplier for the system data parameters. getHisParameter fills it with their
    // smallest value, and setHisParameter writes it to all of them.
    if (hisStMultiTxtFld == null)
    {
      hisStMultiTxtFld = new JTextField();
      hisStMultiTxtFld.setName("hisStMultiTxtFld");
      hisStMultiTxtFld.setText("");
      hisStMultiTxtFld.setPreferredSize(new Dimension(75, 25));
      hisStMultiTxtFld.setMinimumSize(new Dimension(75, 25));
      hisStMultiTxtFld.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
      hisStMultiTxtFld.addKeyListener(aKeyEventHandler);
    }
    return hisStMultiTxtFld;
  }

  /**
   * return the check box for the System Data gateway History setup.
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getHisSysE2eCBx()
  {
    if (hisSysE2E == null)
    {
      // Enabled only while the SYSTEM column box is checked; selected only if DB2C_SYSTEM was
      // selected in the backend.
      hisSysE2E = new JCheckBox(NLS_SYSOVW_DIALOG.GATEWAYINFO, false);
      hisSysE2E.setName("hisSysE2E");
      hisSysE2E.setMnemonic('T');
      hisSysE2E.setToolTipText(NLS_SYSOVW_DIALOG.HISGATE_TOOLTIP);
      hisSysE2E.addKeyListener(aKeyEventHandler);
    }
    return hisSysE2E;
  }

  /**
   * Return text field for multiplier value
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getHisThMultiTf()
  {
    // Multiplier shared by THREAD and DB2C_APPLICATION; enabled only while the THREAD box is
    // checked.
    if (hisThMultiTxtFld == null)
    {
      hisThMultiTxtFld = new JTextField();
      hisThMultiTxtFld.setName("hisThMultiTxtFld");
      hisThMultiTxtFld.setText("");
      hisThMultiTxtFld.setPreferredSize(new Dimension(50, 25));
      hisThMultiTxtFld.setMinimumSize(new Dimension(50, 25));
      hisThMultiTxtFld.setToolTipText(NLS_SYSOVW_DIALOG.MULTIPLIER_TOOLTIP);
      hisThMultiTxtFld.addKeyListener(aKeyEventHandler);
    }
    return hisThMultiTxtFld;
  }

  /**
   * Create the history panel for a given subsystem
   * 
   * @return
   *         javax.swing.JPanel
   */

  private JPanel getHistoryPanel()
  {
    // Builds the "uwo" history tab: a header, the enable-history box, and a titled inner panel
    // with interval, size, column boxes and multipliers. Calling the label getters before their
    // fields is required by getHisIntTxtFld and getHisSizeTxtFld.
    if (historyPnl == null)
    {
      historyPnl = new javax.swing.JPanel();
      historyPnl.setName("historyPnl");
      historyPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints panelG = new GridBagConstraints();

      panelG.anchor = GridBagConstraints.WEST;
      panelG.gridwidth = 1;
      panelG.fill = GridBagConstraints.HORIZONTAL;

      //add Historie Label
      panelG.gridx = 0;
      panelG.gridy = 0;
      panelG.insets = new Insets(0, 10, 0, 10);
      panelG.gridwidth = 3;
      panel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_HISTORY), panelG);

      //add history major collection check box

      panelG.gridx = 0;
      panelG.gridy = 2;
      panelG.gridwidth = 2;
      panel.add(getHisChck(), panelG);

      // this is the for the History settings outer panel

      panelG.insets = new Insets(0, 5, 0, 0);
      JPanel hisPan = new JPanel();
      hisPan.setLayout(new GridBagLayout());

      hisPan.setBorder(BorderFactory
          .createTitledBorder(NLS_SYSOVW_DIALOG.HISTORY_SETTINGS_BORDER));

      // add dummy to enable formating
      JLabel dummy = new JLabel();
      // An empty label in column 0 with a 35-pixel left inset indents the interval and size rows
      // inside the bordered panel.
      dummy.setText("");

      panelG.gridx = 0;
      panelG.gridy = 1;
      panelG.gridwidth = 1;

      panelG.insets = new Insets(0, 35, 0, 0);
      hisPan.add(dummy, panelG);

      //add history interval label

      panelG.gridx = 1;

      panelG.gridwidth = 1;

      panelG.insets = new Insets(2, 0, 0, 0);
      hisPan.add(getHisIntLbl(), panelG);

      //add history interval text field
      panelG.gridx++;
      hisPan.add(getHisIntTxtFld(), panelG);

      //add history interval dimension label
      panelG.gridx++;
      // The 80-pixel right inset on the unit label widens the inner panel so the later rows fit.
      panelG.insets = new Insets(2, 3, 0, 80);
      hisPan.add(getHisIntDimLbl(), panelG);

      // add the history size label
      panelG.insets = new Insets(2, 0, 0, 0);
      panelG.gridx = 1;
      panelG.gridy++;
      hisPan.add(getHisSizeLbl(), panelG);

      // add the history size field
      panelG.gridx++;
      hisPan.add(getHisSizeTxtFld(), panelG);

      //add the history size dimension label
      panelG.insets = new Insets(2, 3, 0, 0);
      panelG.gridx++;
      hisPan.add(getHisSizeDimLbl(), panelG);

      // add the multiplier label
      panelG.insets = new Insets(2, 0, 0, 0);
      panelG.gridx = 2;
      panelG.gridy = 6;
      // ipady adds 8 pixels of height to the multiplier caption only; it is reset to 0 at once,
      // because the constraints object is reused.
      panelG.ipady = 8;
      hisPan.add(new JLabel(NLS_SYSOVW_DIALOG.MULTIPLIER), panelG);
      panelG.ipady = 0;

      int rows = 5;
      String[] sesCol = new String[rows];
      sesCol[0] = NLS_SYSOVW_DIALOG.THREAD;
      sesCol[1] = NLS_SYSOVW_DIALOG.SYSTEM;
      sesCol[2] = NLS_SYSOVW_DIALOG.SYSPARMS;
      sesCol[3] = NLS_SYSOVW_DIALOG.STATISTICS;
      sesCol[4] = NLS_SYSOVW_DIALOG.DYNSTAT;

      //add the THREAD check box
      panelG.gridx = 1;
      panelG.gridy++;

      // With gridy back at 6 after the caption, the THREAD box goes to row 7, its gateway box to
      // row 8, locking conflicts to row 9 and SYSTEM to row 10. Their multiplier fields are placed
      // in column 2 of rows 7, 9 and 10.
      hisPan.add(getHisColCBx(0, sesCol[0]), panelG);

      //add End-2-End check box
      panelG.gridx = 1;
      panelG.gridy++;
      panelG.insets = new Insets(2, 30, 0, 0);
      hisPan.add(getHisAppE2eCBx(), panelG);
      panelG.insets = new Insets(2, 0, 0, 0);
      // Add history locking conflicts check box
      panelG.gridy = 9;
      hisPan.add(getHisLockConfCb(), panelG);

      //Add the SYSTEM Check box
      panelG.gridy++;
      hisPan.add(getHisColCBx(1, sesCol[1]), panelG);

      panelG.gridx = 2;
      panelG.gridy = 7;

      hisPan.add(getHisThMultiTf(), panelG);
      panelG.insets = new Insets(2, 0, 0, 0);
      panelG.gridy += 2;
      hisPan.add(getHisLockConfTf(), panelG);
      panelG.gridy++;
      hisPan.add(getHisStMultiTf(), panelG);

      // add the SYSPARMS and STATISTICS columns check box
      panelG.gridx = 1;
      panelG.gridy++;
      panelG.insets = new Insets(0, 30, 0, 0);

      // With rows = 5 the loop runs for indexes 2 and 3 only, placing them in column 1 of rows 11
      // and 12. Index 4 is placed by hand in column 2 of row 11, and the system gateway box goes
      // in column 2 of row 12.
      for (int i = 2; i < rows - 1; i++)
      {
        hisPan.add(getHisColCBx(i, sesCol[i]), panelG);
        panelG.gridy++;
      }

      panelG.gridx = 2;
      panelG.gridy = 11;
      panelG.gridwidth = 2;

      panelG.insets = new Insets(2, 0, 0, 0);
      hisPan.add(getHisColCBx(rows - 1, sesCol[rows - 1]), panelG);
      panelG.gridy += 1;
      hisPan.add(getHisSysE2eCBx(), panelG);

      //add the inner panel to the outer panel
      panelG.gridx = 0;
      panelG.gridy = 3;
      panelG.insets = new Insets(3, 10, 0, 10);
      // The bordered inner panel occupies row 3 of the outer grid, below the enable-history box in
      // row 2.
      panel.add(hisPan, panelG);

      //add this panel to the this history panel
      historyPnl.add(panel);
    }
    return historyPnl;
  }

  /**
   * get field host.
   * 
   * @return JTextField
   */

  private JTextField getHostField()
  {
    // Shared by the "zos" and "ims" layouts through the TCP/IP panel; checkFields and
    // setTabPanelState require it to be non-blank.
    if (hostField == null)
    {
      hostField = new JTextField();
      hostField.setName("hostField");
      hostField.setText("");
      hostField.setPreferredSize(new Dimension(110, 25));
      hostField.setMinimumSize(new Dimension(110, 25));
      hostField.addKeyListener(aKeyEventHandler);

    }
    return hostField;
  }

  /**
   * get display for label host
   * 
   * @return JLabel
   */

  private JLabel getHostLabel()
  {
    if (hostLabel == null)
    {
      hostLabel = new JLabel();
      hostLabel.setName("hostLabel");
      hostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
      hostLabel.setLabelFor(getHostField());
      hostLabel.setDisplayedMnemonic('H');
    }
    return hostLabel;
  }

  /**
   * get field IMS server description.
   * 
   * @return JTextField
   */

  private JTextField getImsServerDescriptionField()
  {
    // Written as the "description" attribute for "ims"; the field is optional.
    if (imsServerDescriptionField == null)
    {
      imsServerDescriptionField = new JTextField();
      imsServerDescriptionField.setName("imsServerDescriptionField");
      imsServerDescriptionField.setText("");
      imsServerDescriptionField.setPreferredSize(new Dimension(220, 25));
      imsServerDescriptionField.setMinimumSize(new Dimension(220, 25));
      imsServerDescriptionField.addKeyListener(aKeyEventHandler);
    }
    return imsServerDescriptionField;
  }

  /**
   * get imsServerDescriptionLabel
   * 
   * @return JLabel
   */

  private JLabel getImsServerDescriptionLabel()
  {
    if (imsServerDescriptionLabel == null)
    {
      imsServerDescriptionLabel = new JLabel();
      imsServerDescriptionLabel.setName("imsServerDescriptionLabel");
      imsServerDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      imsServerDescriptionLabel.setLabelFor(getImsServerDescriptionField());
      imsServerDescriptionLabel.setDisplayedMnemonic('P');
    }
    return imsServerDescriptionLabel;
  }

  /**
   * get field textImsGroup.
   * 
   * @return JTextField
   */

  private JTextField getImsServerGroupField()
  {
    // Required by checkFields for "ims". It is filled from the element's "group" and saved back as
    // "group".
    if (imsServerGroupField == null)
    {
      imsServerGroupField = new JTextField();
      imsServerGroupField.setName("imsServerGroupField");
      imsServerGroupField.setText("");
      imsServerGroupField.setPreferredSize(new Dimension(220, 25));
      imsServerGroupField.setMinimumSize(new Dimension(220, 25));
      imsServerGroupField.addKeyListener(aKeyEventHandler);
    }
    return imsServerGroupField;
  }

  /**
   * get imsServerGroupLabel
   * 
   * @return JLabel
   */

  private JLabel getImsServerGroupLabel()
  {
    if (imsServerGroupLabel == null)
    {
      imsServerGroupLabel = new JLabel();
      imsServerGroupLabel.setName("imsServerGroupLabel");
      imsServerGroupLabel.setText(NLS_SYSOVW_DIALOG.IMS_GROUP);
      imsServerGroupLabel.setLabelFor(getImsServerGroupField());
      imsServerGroupLabel.setDisplayedMnemonic('G');
    }
    return imsServerGroupLabel;
  }

  /**
   * get field IMS server name.
   * 
   * @return JTextField
   */

  private JTextField getImsServerNameField()
  {
    // Required by checkFields for "ims". It is filled from and saved to the element's "name".
    if (imsServerNameField == null)
    {
      imsServerNameField = new JTextField();
      imsServerNameField.setName("imsServerNameField");
      imsServerNameField.setText("");
      imsServerNameField.setPreferredSize(new Dimension(220, 25));
      imsServerNameField.setMinimumSize(new Dimension(220, 25));
      imsServerNameField.addKeyListener(aKeyEventHandler);
    }
    return imsServerNameField;
  }

  /**
   * get imsSERVERNameLabel
   * 
   * @return JLabel
   */

  private JLabel getImsServerNameLabel()
  {
    if (imsServerNameLabel == null)
    {
      imsServerNameLabel = new JLabel();
      imsServerNameLabel.setName("imsServerNameLabel");
      imsServerNameLabel.setText(NLS_SYSOVW_DIALOG.IMS_SERVER);
      imsServerNameLabel.setLabelFor(getImsServerNameField());
      imsServerNameLabel.setDisplayedMnemonic('S');
    }
    return imsServerNameLabel;
  }

  /**
   * Creates the IMS DB panel for a given subsystem This panel only can be seen
   * by subsystems with IMS Server type
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getImsServerPanel()
  {
    // Builds the "ims" server tab: group, server name and description rows, with a header label in
    // row 0 spanning both columns.
    if (imsServerPanel == null)
    {
      JPanel panel2 = new JPanel();
      imsServerPanel = new JPanel();
      imsServerPanel.setName("imsServerPanel");
      imsServerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      //Construct Panel 2
      panel2.setLayout(new GridBagLayout());
      GridBagConstraints managerHelper = new GridBagConstraints();

      //add group name Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 1;
      managerHelper.anchor = GridBagConstraints.WEST;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getImsServerGroupLabel(), managerHelper);

      //add group name field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      panel2.add(getImsServerGroupField(), managerHelper);

      //add server name Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 2;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getImsServerNameLabel(), managerHelper);

      //add server name field
      managerHelper.gridx++;
      managerHelper.insets = new Insets(3, 30, 0, 0);
      panel2.add(getImsServerNameField(), managerHelper);

      //add description Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 3;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getImsServerDescriptionLabel(), managerHelper);

      //add description field
      managerHelper.gridx++;
      managerHelper.insets = new Insets(3, 30, 0, 0);
      panel2.add(getImsServerDescriptionField(), managerHelper);

      //Add label
      managerHelper.gridx = 1;
      managerHelper.gridy = 0;
      managerHelper.gridwidth = 2;
      managerHelper.insets = new Insets(10, 10, 10, 10);
      panel2.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_IMSSERVER),
          managerHelper);

      //Add panel2 to mainPanel 1
      imsServerPanel.add(panel2);
      imsServerPanel.addKeyListener(aKeyEventHandler);
    }

    return imsServerPanel;
  }

  /**
   * Returns the TCP/IP panel property, this one shared by IMS panels
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getImsTcpipPanel()
  {
    // Takes the lazily built TCP/IP panel and clears tcpipPanel, so a later getTcpipPanel call
    // builds a new panel. The host and port fields inside are the same instances, and a Swing
    // component can have only one parent.
    imsTcpipPanel = getTcpipPanel();
    tcpipPanel = null;
    return imsTcpipPanel;
  }

  /**
   * get field Jdbc.
   * 
   * @return JTextField
   */

  private JTextField getJDBCDriverField()
  {
    // Disabled, showing a fixed driver class name; its text is never written into the element.
    if (jdbcDriverField == null)
    {
      jdbcDriverField = new JTextField();
      jdbcDriverField.setName("jdbcDriverField");
      jdbcDriverField.setText("com.ibm.db2.jdbc.app.DB2Driver");
      jdbcDriverField.setPreferredSize(new Dimension(220, 25));
      jdbcDriverField.setMinimumSize(new Dimension(220, 25));
      jdbcDriverField.setEnabled(false);
      jdbcDriverField.addKeyListener(aKeyEventHandler);
    }
    return jdbcDriverField;
  }

  /**
   * get the jdbcLabel
   * 
   * @return JLabel
   */

  private JLabel getJDBCDriverLabel()
  {
    if (jdbcDriverLabel == null)
    {
      jdbcDriverLabel = new JLabel();
      jdbcDriverLabel.setName("jdbcDriverLabel");
      jdbcDriverLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
      jdbcDriverLabel.setLabelFor(getJDBCDriverField());
      jdbcDriverLabel.setDisplayedMnemonic('J');
    }
    return jdbcDriverLabel;
  }

  /**
   * To check the User has logged into the Subsystem
   */
  public boolean getLogStatus()
  {
    // Set by the caller through setLogStatus. It decides whether show enables the settings tabs
    // and whether doOKAction writes backend parameters.
    return logStatus;
  }

  /**
   * Returns the mainPane property
   * 
   * @return javax.swing.JTabbedPane
   */
  private JTabbedPane getMainPane()
  {
    // The change listener makes every tab switch call setTabPanelState, and the key listener
    // provides F1 help for the selected tab. show clears this field before each build, so a new
    // pane is created.
    if (mainPane == null)
    {
      mainPane = new javax.swing.JTabbedPane();
      mainPane.setName("PropertiesPane");
      mainPane.addChangeListener(aLocalEventHandler);
      mainPane.addKeyListener(aKeyEventHandler);

    }

    return mainPane;
  }

  /**
   * get field textMember.
   * 
   * @return JTextField
   */

  private JTextField getMemberField()
  {
    // Shown in the data sharing section. A logon fills it from the "MEMBER" value when member
    // information is present.
    if (memberField == null)
    {
      memberField = new JTextField();
      memberField.setName("memberField");
      memberField.setText("");
      memberField.setPreferredSize(new Dimension(110, 25));
      memberField.setMinimumSize(new Dimension(110, 25));
      memberField.addKeyListener(aKeyEventHandler);
    }
    return memberField;
  }

  /**
   * get memberLabel
   * 
   * @return JLabel
   */

  private JLabel getMemberLabel()
  {
    if (memberLabel == null)
    {
      memberLabel = new JLabel();
      memberLabel.setName("memberLabel");
      memberLabel.setText(NLS_SYSOVW_DIALOG.MEMBER);
      memberLabel.setLabelFor(getMemberField());
      memberLabel.setDisplayedMnemonic('E');
    }
    return memberLabel;
  }

  /**
   * get field textMVSSyst.
   * 
   * @return JTextField
   */

  private JTextField getMVSSystField()
  {
    // A logon fills it from the "SYSTEM NAME" member value; getNewElement saves it as
    // "systemName".
    if (mvsSystField == null)
    {
      mvsSystField = new JTextField();
      mvsSystField.setName("mvsSystField");
      mvsSystField.setText("");
      mvsSystField.setPreferredSize(new Dimension(110, 25));
      mvsSystField.setMinimumSize(new Dimension(110, 25));
      mvsSystField.addKeyListener(aKeyEventHandler);
    }
    return mvsSystField;
  }

  /**
   * get mvsSystemLabel
   * 
   * @return JLabel
   */

  private JLabel getMVSSystLabel()
  {
    if (mvsSystLabel == null)
    {
      mvsSystLabel = new JLabel();
      mvsSystLabel.setName("mvsSystLabel");
      mvsSystLabel.setText(NLS_SYSOVW_DIALOG.MVSSYSTEM);
      mvsSystLabel.setLabelFor(getMVSSystField());
      mvsSystLabel.setDisplayedMnemonic('M');
    }
    return mvsSystLabel;
  }

  /**
   * Builds a new element from the values entered in the dialog.
   */
  public Element getNewElement()
  {
    // Builds a new "subsystem" element from the fields and logon data, leaving the original
    // element untouched. Text fields are trimmed. For a Type other than the four handled ones, the
    // element is returned with no attributes.
    Element elementNew = new Element(null, "subsystem", 1);

    // A "zos" entry saves all its fields plus the PWH alias. Its "Type" is written in lower case,
    // whatever case the original used.
    if (elem.getAttributeValue("Type").equalsIgnoreCase("zos"))
    {
      elementNew.setAttribute("description", getDescriptionField().getText()
          .trim());
      elementNew.setAttribute("port", getPortField().getText().trim());
      elementNew.setAttribute("host", getHostField().getText().trim());
      elementNew.setAttribute("dcVersion",
          ((dcVersion == null) ? NLS_SYSOVW_DIALOG.UNKNOWN : dcVersion));
      elementNew.setAttribute("db2version",
          ((db2Version == null) ? NLS_SYSOVW_DIALOG.UNKNOWN : db2Version));
      elementNew.setAttribute("memberName", getMemberField().getText().trim());
      elementNew.setAttribute("id", getDBAliasField().getText().trim());
      elementNew.setAttribute("name", getSubsysNameField().getText().trim());
      elementNew.setAttribute("group", getGroupField().getText().trim());
      // Without a logon in this dialog, userID is null and the original element's user ID is
      // carried over. dcstate becomes "wait" and the session count "0". After a logon they become
      // "up" and nbSessions.
      elementNew.setAttribute("userID",
          (userID == null ? elem.getAttributeValue("userID") : userID));
      elementNew.setAttribute("dcstate", (userID == null ? "wait" : "up"));
      elementNew.setAttribute("logonstate", "down");
      elementNew.setAttribute("nbSessions", (userID == null ? "0" : String
          .valueOf(nbSessions)));
      elementNew.setAttribute("systemName", getMVSSystField().getText().trim());
      //Before assigning the OS need to test if has any value
      if (elem.getAttributeValue("operatingSystem") == null)
      {
        // A missing operating system is replaced by the localized unknown text rather than left as
        // null.
        elementNew.setAttribute("operatingSystem", NLS_SYSOVW_DIALOG.UNKNOWN);
      }
      else
      {
        elementNew.setAttribute("operatingSystem", elem
            .getAttributeValue("operatingSystem"));
      }

      elementNew.setAttribute("pwhDbAlias", getPWHDBAliasField().getText()
          .trim());
      elementNew.setAttribute("Type", "zos");
    }
    else if (elem.getAttributeValue("Type").equalsIgnoreCase("uwo"))
    {
      //add PMS_dbInstance
      elementNew.setAttribute("PMS_dbInstance", getPmServerDbInstanceField()
          .getText().trim());
      // For "uwo", the alias becomes "id" and the instance name becomes both "PMS_dbInstance" and
      // "name". The version, group, user and system name attributes are copied unchanged from the
      // original element.
      elementNew.setAttribute("id", getPmServerDbAliasField().getText().trim());
      elementNew.setAttribute("name", getPmServerDbInstanceField().getText()
          .trim());
      elementNew.setAttribute("description", getPmServerDescriptionField()
          .getText().trim());
      elementNew.setAttribute("operatingSystem", elem
          .getAttributeValue("operatingSystem"));
      elementNew.setAttribute("dcVersion", elem
          .getAttributeValue("dcVersion"));
      elementNew.setAttribute("db2version", elem
          .getAttributeValue("db2version"));
      elementNew.setAttribute("group", elem.getAttributeValue("group"));
      elementNew.setAttribute("userID", elem.getAttributeValue("userID"));
      //empty fields
      elementNew.setAttribute("host", "");
      // Host and port are blanked, because a "uwo" entry is not reached through this dialog's
      // TCP/IP fields.
      elementNew.setAttribute("port", "");
      if (elem.getAttributeValue("nbSessions") != null)
      {
        elementNew.setAttribute("nbSessions", elem
            .getAttributeValue("nbSessions"));
      }
      else
      {
        elementNew.setAttribute("nbSessions", "0");
      }

      elementNew.setAttribute("systemName", elem
          .getAttributeValue("systemName"));
      elementNew.setAttribute("dcstate", "notdefined");
      // The original logon state is kept when present, otherwise "down", while dcstate is always
      // reset to "notdefined".
      if (elem.getAttributeValue("logonstate") != null)
      {
        elementNew.setAttribute("logonstate", elem
            .getAttributeValue("logonstate"));
      }
      else
      {

        elementNew.setAttribute("logonstate", "down");
      }

      elementNew.setAttribute("Type", "uwo");

    }
    else if (elem.getAttributeValue("Type").equalsIgnoreCase("ims"))
    {
      elementNew.setAttribute("port", getPortField().getText().trim());
      elementNew.setAttribute("host", getHostField().getText().trim());
      elementNew.setAttribute("name", getImsServerNameField().getText().trim());
      elementNew.setAttribute("group", getImsServerGroupField().getText()
          .trim());
      elementNew.setAttribute("description",
          getImsServerDescriptionField().getText()
              .trim());
      elementNew.setAttribute("operatingSystem", NLS_SYSOVW_DIALOG.UNKNOWN);
      elementNew.setAttribute("dcVersion",
          ((dcVersion == null) ? NLS_SYSOVW_DIALOG.UNKNOWN
              : dcVersion));
      elementNew.setAttribute("db2version",
          ((db2Version == null) ? NLS_SYSOVW_DIALOG.UNKNOWN
              : db2Version));
      // For "ims" the user ID is empty until a logon has set it, and dcstate and logonstate switch
      // together between "down" and "up".
      elementNew.setAttribute("userID", (userID == null ? "" : userID));
      elementNew.setAttribute("dcstate", (userID == null ? "down" : "up"));
      elementNew.setAttribute("logonstate", (userID == null ? "down" : "up"));
      elementNew.setAttribute("Type", "ims");

    }
    else if (elem.getAttributeValue("Type").equalsIgnoreCase("gateway"))
    {
      elementNew.setAttribute("Gateway_Name", getGateNameField().getText()
          .trim());
      // For "gateway", the database alias is saved as "id" and the gateway alias as "name", while
      // the gateway name goes into its own "Gateway_Name" attribute.
      elementNew
          .setAttribute("id", getGateDbAliasField().getText().trim());
      elementNew.setAttribute("name", getGateAliasField().getText().trim());
      elementNew.setAttribute("description", getGateDescriptionField()
          .getText().trim());
      elementNew.setAttribute("operatingSystem", (elem
          .getAttributeValue("operatingSystem")));
      elementNew.setAttribute("group", elem.getAttributeValue("group"));
      elementNew.setAttribute("userID", (elem.getAttributeValue("userID")));
      elementNew.setAttribute("dcstate", "notdefined");
      elementNew.setAttribute("logonstate", "down");

      if (elem.getAttributeValue("systemName") != null)
      {
        elementNew.setAttribute("systemName", elem
            .getAttributeValue("systemName"));
      }
      else
      {
        // A missing system name becomes the localized unknown text, as for the "zos" operating
        // system.
        elementNew.setAttribute("systemName", NLS_SYSOVW_DIALOG.UNKNOWN);
      }
      elementNew.setAttribute("Type", "gateway");

    }
    return elementNew;
  }

  /**
   * Return the nextButton property value.
   * 
   * @return javax.swing.JButton
   */
  private javax.swing.JButton getNextButton()
  {
    // The icon is placed to the right of the text. LocalEventHandler matches "go.Next" to select
    // the next tab, if one exists.
    if (nextButton == null)
    {
      nextButton = new javax.swing.JButton();
      nextButton.setName("nextButton");
      nextButton.setText(NLS_SYSOVW_DIALOG.NEXT);
      nextButton.setIcon(new ImageIcon(getClass().getResource(
          "/arrow-sort-right.gif")));
      nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
      nextButton.setActionCommand("go.Next");
      nextButton.setEnabled(false);
      nextButton.setMnemonic('N');
    }
    return nextButton;
  }

  /**
   * Returns the javax.swing.JButton okButton property. *
   * 
   * @see #getHelpButton
   */
  private JButton getOKButton()
  {
    if (okButton == null)
    {
      okButton = new javax.swing.JButton();
      okButton.setName("OK");
      okButton.setText(NLS_SYSOVW_DIALOG.OK);
      okButton.setActionCommand("OK");
      // Created disabled by initialize, but show enables it just before the dialog appears. After
      // that, setTabPanelStateDefault sets it from checkFields.
      okButton.setEnabled(false);
    }
    return okButton;
  }

  /**
   * Returns the original element.
   * 
   * @return Element
   */
  public Element getOldElement()
  {
    // Returns the element currently held, which setElement may have replaced since construction.
    return elem;
  }

  /**
   * get field textDBAlias.
   * 
   * @return JTextField
   */

  private JTextField getPmServerDbAliasField()
  {
    // The "uwo" database alias, limited to 8 characters by checkFields. show disables it when the
    // user is logged on.
    if (pmServerDbAliasField == null)
    {
      pmServerDbAliasField = new JTextField();
      pmServerDbAliasField.setName("pmServerDbAliasField");
      pmServerDbAliasField.setText("");
      pmServerDbAliasField.setPreferredSize(new Dimension(220, 25));
      pmServerDbAliasField.setMinimumSize(new Dimension(220, 25));
      pmServerDbAliasField.addKeyListener(aKeyEventHandler);
    }
    return pmServerDbAliasField;
  }

  /**
   * get DBAliasLabel
   * 
   * @return JLabel
   */

  private JLabel getPmServerDbAliasLabel()
  {
    if (pmServerDbAliasLabel == null)
    {
      pmServerDbAliasLabel = new JLabel();
      pmServerDbAliasLabel.setName("pmServerDbAliasLabel");
      pmServerDbAliasLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_ALIAS);
      pmServerDbAliasLabel.setLabelFor(getPmServerDbAliasField());
      pmServerDbAliasLabel.setDisplayedMnemonic('A');
    }
    return pmServerDbAliasLabel;
  }

  /**
   * get field DB instance.
   * 
   * @return JTextField
   */

  private JTextField getPmServerDbInstanceField()
  {
    // The "uwo" instance name. checkFields requires it, isDuplicateName compares it, and
    // getNewElement saves it as both "name" and "PMS_dbInstance".
    if (pmServerDbInstanceField == null)
    {
      pmServerDbInstanceField = new JTextField();
      pmServerDbInstanceField.setName("pmServerDbInstanceField");
      pmServerDbInstanceField.setText("");
      pmServerDbInstanceField.setPreferredSize(new Dimension(220, 25));
      pmServerDbInstanceField.setMinimumSize(new Dimension(220, 25));
      pmServerDbInstanceField.addKeyListener(aKeyEventHandler);
    }
    return pmServerDbInstanceField;
  }

  /**
   * get DBInstanceLabel
   * 
   * @return JLabel
   */

  private JLabel getPmServerDbInstanceLabel()
  {
    if (pmServerDbInstanceLabel == null)
    {
      pmServerDbInstanceLabel = new JLabel();
      pmServerDbInstanceLabel.setName("pmServerDbInstanceLabel");
      pmServerDbInstanceLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_INSTANCE);
      pmServerDbInstanceLabel.setLabelFor(getPmServerDbInstanceField());
      pmServerDbInstanceLabel.setDisplayedMnemonic('D');
    }
    return pmServerDbInstanceLabel;
  }

  /**
   * get JtextField description
   * 
   * @return JTextField
   */

  private JTextField getPmServerDescriptionField()
  {
    if (pmServerDescriptionField == null)
    {
      pmServerDescriptionField = new JTextField();
      pmServerDescriptionField.setName("pmServerDescriptionField");
      pmServerDescriptionField.setText("");
      pmServerDescriptionField.setPreferredSize(new Dimension(220, 25));
      pmServerDescriptionField.setMinimumSize(new Dimension(220, 25));
      pmServerDescriptionField.addKeyListener(aKeyEventHandler);

    }
    return pmServerDescriptionField;
  }

  /**
   * get pmServerDescriptionLabel
   * 
   * @return JLabel
   */

  private JLabel getPmServerDescriptionLabel()
  {
    if (pmServerDescriptionLabel == null)
    {
      pmServerDescriptionLabel = new JLabel();
      pmServerDescriptionLabel.setName("pmServerDescriptionLabel");
      pmServerDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
      pmServerDescriptionLabel.setLabelFor(getPmServerDescriptionField());
      pmServerDescriptionLabel.setDisplayedMnemonic('P');
    }
    return pmServerDescriptionLabel;
  }

  /**
   * get field Jdbc.
   * 
   * @return JTextField
   */

  private JTextField getPmServerJdbcField()
  {
    // Disabled and showing a fixed driver class name; show sets the same text again for "uwo" and
    // "gateway".
    if (pmServerJdbcField == null)
    {
      pmServerJdbcField = new JTextField();
      pmServerJdbcField.setName("pmServerJdbcField");
      pmServerJdbcField.setText("COM.ibm.db2.jdbc.app.DB2Driver");
      pmServerJdbcField.setPreferredSize(new Dimension(220, 25));
      pmServerJdbcField.setMinimumSize(new Dimension(220, 25));
      pmServerJdbcField.addKeyListener(aKeyEventHandler);
      pmServerJdbcField.setEnabled(false);
    }
    return pmServerJdbcField;
  }

  /**
   * get the jdbcLabel
   * 
   * @return JLabel
   */

  private JLabel getPmServerJdbcLabel()
  {
    if (pmServerJdbcLabel == null)
    {
      pmServerJdbcLabel = new JLabel();
      pmServerJdbcLabel.setName("pmServerJdbcLabel");
      pmServerJdbcLabel.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
      pmServerJdbcLabel.setLabelFor(getPmServerJdbcField());
      pmServerJdbcLabel.setDisplayedMnemonic('J');
    }
    return pmServerJdbcLabel;
  }

  /**
   * Creates the DB2 PMS panel for a given UWO subsystem This panel only can be
   * seen by subsystems with UWO type
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPMServerPanel()
  {
    // Builds the "uwo" server tab. The JDBC row is added first but placed in row 3, below instance
    // (1) and alias (2), with description in row 4 and an HTML header in row 0.
    if (pmServerPanel == null)
    {
      JPanel panel2 = new JPanel();
      pmServerPanel = new JPanel();
      pmServerPanel.setName("PMServerPanel");
      pmServerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      //Construct Panel 2
      panel2.setLayout(new GridBagLayout());
      GridBagConstraints managerHelper = new GridBagConstraints();

      //add Jdbc Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 3;
      managerHelper.anchor = GridBagConstraints.WEST;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getPmServerJdbcLabel(), managerHelper);

      //add Jdbc field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      panel2.add(getPmServerJdbcField(), managerHelper);

      //add DBInstance Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 1;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getPmServerDbInstanceLabel(), managerHelper);

      //add DBInstance field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      panel2.add(getPmServerDbInstanceField(), managerHelper);

      //add DB Alias Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 2;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getPmServerDbAliasLabel(), managerHelper);

      //add DB Alias field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      panel2.add(getPmServerDbAliasField(), managerHelper);

      //add description Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 4;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getPmServerDescriptionLabel(), managerHelper);

      //add description field
      managerHelper.gridx++;
      managerHelper.insets = new Insets(3, 30, 0, 0);
      panel2.add(getPmServerDescriptionField(), managerHelper);

      //Add HTML Box
      javax.swing.JEditorPane HTML = new JEditorPane();
      HTML.setName("PMServerHeader");
      HTML.setEditable(false);
      HTML.setContentType("text/html");
      HTML.setText(NLS_SYSOVW_DIALOG.HEADER_PMSERVER);
      HTML.setOpaque(false);
      managerHelper.gridx = 1;
      managerHelper.gridy = 0;
      managerHelper.gridwidth = 2;
      managerHelper.insets = new Insets(0, 10, 0, 10);
      panel2.add(HTML, managerHelper);

      //Add panel2 to mainPanel 1
      pmServerPanel.add(panel2);
      pmServerPanel.addKeyListener(aKeyEventHandler);
    }
    return pmServerPanel;
  }

  /**
   * get field textPort.
   * 
   * @return JTextField
   */

  private JTextField getPortField()
  {
    if (portField == null)
    {
      portField = new JTextField();
      portField.setName("portField");
      // The field starts with null text. checkFields, setTabPanelState and Retrieve all test for
      // null before measuring its length.
      portField.setText(null);
      DecimalNumberVerifier verifier = new DecimalNumberVerifier(10);
      // The decimal verifier is registered with portVerifier, which is then bound to this field
      // with automatic override switched on.
      portVerifier.add(verifier, 10);
      portVerifier.setTextField(portField);
      portVerifier.setAutoOverride(true);
      portField.setPreferredSize(new Dimension(110, 25));
      portField.setMinimumSize(new Dimension(110, 25));
      portField.addKeyListener(aKeyEventHandler);
      // The focus listener makes entering the field place the caret at position 0 with nothing
      // selected, and can copy the subsystem name into an empty alias.
      portField.addFocusListener(aFocusEventHandler);
    }
    return portField;
  }

  /**
   * get display for label port
   * 
   * @return JLabel
   */

  private JLabel getPortLabel()
  {
    if (portLabel == null)
    {
      portLabel = new JLabel();
      portLabel.setName("PortLabel");
      portLabel.setText(NLS_SYSOVW_DIALOG.PORT);
      portLabel.setLabelFor(getPortField());
      portLabel.setDisplayedMnemonic('P');
    }
    return portLabel;
  }

  /**
   * get field textDBAlias.
   * 
   * @return JTextField
   */

  private JTextField getPWHDBAliasField()
  {
    // Saved as "pwhDbAlias" for "zos". Retrieve clears it after a successful ping.
    if (pwhDBAliasField == null)
    {
      pwhDBAliasField = new JTextField();
      pwhDBAliasField.setName("pwhDBAliasField");
      pwhDBAliasField.setText("");
      pwhDBAliasField.setPreferredSize(new Dimension(220, 25));
      pwhDBAliasField.setMinimumSize(new Dimension(220, 25));
      pwhDBAliasField.addKeyListener(aKeyEventHandler);
    }
    return pwhDBAliasField;
  }

  /**
   * get DBAliasLabel
   * 
   * @return JLabel
   */

  private JLabel getPWHDBAliasLabel()
  {
    if (pwhDBAliasLabel == null)
    {
      pwhDBAliasLabel = new JLabel();
      pwhDBAliasLabel.setName("pwhDBAliasLabel");
      pwhDBAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
      pwhDBAliasLabel.setLabelFor(getPWHDBAliasField());
      pwhDBAliasLabel.setDisplayedMnemonic('D');
    }
    return pwhDBAliasLabel;
  }

  /**
   * Creates the PWH panel for a given subsystem This panel only can be seen by
   * subsystems with z/OS type
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getPWHPanel()
  {
    // Builds the "zos" PWH tab: alias and JDBC driver rows under a header label in row 0.
    if (pwhPanel == null)
    {
      JPanel panel2 = new JPanel();
      pwhPanel = new JPanel();
      pwhPanel.setName("PWHPanel");
      pwhPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      //Construct Panel 2
      panel2.setLayout(new GridBagLayout());
      GridBagConstraints managerHelper = new GridBagConstraints();

      //add DB Alias Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 1;
      managerHelper.anchor = GridBagConstraints.WEST;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getPWHDBAliasLabel(), managerHelper);

      //add DB Alias field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      panel2.add(getPWHDBAliasField(), managerHelper);

      //add Jdbc Label
      managerHelper.gridx = 1;
      managerHelper.gridy++;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      panel2.add(getJDBCDriverLabel(), managerHelper);

      //add Jdbc field
      managerHelper.gridx++;
      managerHelper.insets = new Insets(3, 30, 0, 0);
      panel2.add(getJDBCDriverField(), managerHelper);

      //Add label
      managerHelper.gridx = 1;
      managerHelper.gridy = 0;
      managerHelper.gridwidth = 2;
      managerHelper.insets = new Insets(10, 10, 10, 10);
      panel2.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_PWH),
          managerHelper);

      //Add panel2 to mainPanel 1
      pwhPanel.add(panel2);
      pwhPanel.addKeyListener(aKeyEventHandler);
    }
    return pwhPanel;
  }

  /**
   * get the PWH parameter from backend.
   *  
   */
  private void getPWHParameter()
  {
    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;

    // Reads PWHTRACE and PERFORMANCEWAREHOUSE into the two PWH boxes and their baselines. Both
    // reads share one try, so a failure on the first skips the second.
    Object aResult = null;
    Object aResult1 = null;

    // check if the logon was successful.
    Session session = null;
    try
    {
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // an exception has occured.
      // do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // the
    // handler
    // has
    // been
    // created.
    {
      try
      {
        // get the state of the "PWHTRACE" Parameter.
        aResult = aBackendHandler.getParameter("PWHTRACE").getValue();
        if (aResult instanceof Boolean) // the value is in the correct
                                        // format.
        {
          // Only an exact "true" string from a Boolean checks the box; "false" unchecks it and
          // clears the baseline.
          if (aResult.toString().equals("true")) //Trace switched on
          {

            getPwhTraceCbx().setSelected(true);
            loaded_pwhCBtrace = true;
          }
          else
          {
            getPwhTraceCbx().setSelected(false);
            loaded_pwhCBtrace = false;
          }
        }

        // get the state of the "PERFORMANCEWAREHOUSE" Parameter.
        aResult1 = aBackendHandler.getParameter("PERFORMANCEWAREHOUSE")
            .getValue();

        if (aResult1 instanceof Boolean)
        {
          if (aResult1.toString().equals("true")) //switched on
          {
            getPwhServerCbx().setSelected(true);
            loaded_pwhCBstart = true;
          }
          else
          {

            getPwhServerCbx().setSelected(false);
            loaded_pwhCBstart = false;
          }
        }

      }
      catch (Exception e)
      {
        //something is wrong - we print out the exception
        e.printStackTrace();
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        // The session is released after both reads, even if one of them threw.
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e2)
      {
      }
    }

  }

  /**
   * Disabled by getUWO_PWHPanel when the logged-on subsystem reports multi-node, so its state
   * cannot then be changed by the user.
   */
  private JCheckBox getPwhServerCbx()
  {
    if (pwhServerCbx == null)
    {
      pwhServerCbx = new JCheckBox(NLS_SYSOVW_DIALOG.PWHSERVER, false);
      pwhServerCbx.setName("pwhServer");
      pwhServerCbx.setMnemonic('P');
      pwhServerCbx.setToolTipText(NLS_SYSOVW_DIALOG.PWHSERVERLBL);
      pwhServerCbx.addKeyListener(aKeyEventHandler);
    }
    return pwhServerCbx;
  }

  /**
   * Caption shown above the server box; its text is the same localized string used as that box's
   * tooltip.
   */
  private JLabel getPwhServerLbl()
  {
    if (pwhServerDesLbl == null)
    {
      pwhServerDesLbl = new JLabel();
      pwhServerDesLbl.setName("PWHServerDescription");
      pwhServerDesLbl.setText(NLS_SYSOVW_DIALOG.PWHSERVERLBL);
    }
    return pwhServerDesLbl;
  }

  /**
   * Mirrors PWHTRACE; setPWHParameter writes it only when it differs from loaded_pwhCBtrace.
   */
  private JCheckBox getPwhTraceCbx()
  {
    if (pwhTraceCbx == null)
    {
      pwhTraceCbx = new JCheckBox(NLS_SYSOVW_DIALOG.PWHTRACE, false);
      pwhTraceCbx.setName("pwhTrace");
      pwhTraceCbx.setMnemonic('T');
      pwhTraceCbx.setToolTipText(NLS_SYSOVW_DIALOG.PWHTRACETOOLTIP);
      pwhTraceCbx.addKeyListener(aKeyEventHandler);

    }
    return pwhTraceCbx;
  }

  /**
   * Read-only HTML pane used as the caption above the trace box, transparent so it looks like a
   * label.
   */
  private JEditorPane getPwhTraceEp()
  {
    if (pwhTraceEp == null)
    {
      pwhTraceEp = new javax.swing.JEditorPane();
      pwhTraceEp.setName("PwhTrace");
      pwhTraceEp.setEditable(false);
      pwhTraceEp.setContentType("text/html");
      String pwhText = NLS_SYSOVW_DIALOG.PWHTRACELBL;
      pwhTraceEp.setText(pwhText);
      pwhTraceEp.setOpaque(false);

    }
    return pwhTraceEp;
  }

  /**
   * Returns the retrieveButton property
   * 
   * @return javax.swing.JButton
   */
  private JButton getRetrieveButton()
  {
    // Placed on the "zos" subsystem tab. Its "Retrieve" command pings host and port, fills name
    // and alias, and starts the logon.
    if (retrieveButton == null)
    {
      retrieveButton = new javax.swing.JButton();
      retrieveButton.setName("retrieveButtonZOS");
      retrieveButton.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
      retrieveButton.setIcon(new ImageIcon(getClass().getResource(
          "/details.gif")));
      retrieveButton.setActionCommand("Retrieve");
      retrieveButton.setMnemonic('R');
      retrieveButton.addKeyListener(aKeyEventHandler);
    }
    return retrieveButton;
  }

  /**
   * returns the snaptrace trace activation check box.
   * 
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getSnapTraceChck()
  {
    // Mirrors SNAPSHOTTRACE; getDiagnosticPanel also requests default focus for it while building
    // the tab.
    if (snapTraceChck == null)
    {
      snapTraceChck = new JCheckBox(NLS_SYSOVW_DIALOG.SNAP_TRACE_CHECKBOX,
          false);
      snapTraceChck.setName("snapTraceChck");
      snapTraceChck.setMnemonic('S');
      snapTraceChck.setToolTipText(NLS_SYSOVW_DIALOG.SNAP_TRACE_TOOLTIP);
      snapTraceChck.addKeyListener(aKeyEventHandler);

    }
    return snapTraceChck;
  }

  /**
   * Returns the southPanel property
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSouthPanel()
  {
    // Builds the bottom row: Back and Next on the left, OK, Cancel and Help on the right, in a
    // BorderLayout panel.
    if (southPanel == null)
    {
      javax.swing.JPanel southleftPanel = null;
      javax.swing.JPanel southrightPanel = null;
      southPanel = new javax.swing.JPanel();
      southPanel.setName("southPanel");
      southPanel.setLayout(new BorderLayout());

      southleftPanel = new javax.swing.JPanel();
      southleftPanel.setName("southleftPanel");
      southleftPanel.setLayout(getFlowLayoutLeft());
      southleftPanel.add(getBackButton());
      southleftPanel.add(getNextButton());
      southrightPanel = new javax.swing.JPanel();
      southrightPanel.setName("southrightPanel");
      southrightPanel.setLayout(getFlowLayoutRigth());
      southrightPanel.add(getOKButton());
      southrightPanel.add(getCancelButton());
      southrightPanel.add(getHelpButton());
      // These inner getSouthPanel calls just return the field assigned above, because it is no
      // longer null.
      getSouthPanel().add(southleftPanel, "West");
      getSouthPanel().add(southrightPanel, "East");

      // All five pushbuttons go into one ButtonGroup.
      getButtonChoice().add(getOKButton());

      getButtonChoice().add(getCancelButton());
      getButtonChoice().add(getHelpButton());
      getButtonChoice().add(getBackButton());
      getButtonChoice().add(getNextButton());
    }
    return southPanel;
  }

  /**
   * get the parameter from the backend.
   *  
   */
  private void getStrdParameter()
  {
    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;

    // Reads SNAPSHOTTRACE, EXCEPTIONTRACE and HISTORY into the diagnostics boxes, the history box
    // and their baselines.
    Object aResult = null;

    // check if the logon was successfull.
    Session session = null;
    try
    {
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // an exception has occured.
      // do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // the
    // handler
    // has
    // been
    // created.
    {
      try
      {
        // get the state of the "SNAPSHOTTRACE" Parameter.
        aResult = aBackendHandler.getParameter("SNAPSHOTTRACE").getValue();
        if (aResult instanceof Boolean) // the value is in the correct
                                        // format.
        {
          if (aResult.toString().equals("true")) //Trace switched on
          {

            getSnapTraceChck().setSelected(true);
            loaded_CBTrcSnap = true;
          }
          else
          {
            getSnapTraceChck().setSelected(false);
            loaded_CBTrcSnap = false;
          }
        }
        // get the state of the "EXCEPTIONTRACE" Parameter.
        aResult = aBackendHandler.getParameter("EXCEPTIONTRACE").getValue();

        if (aResult instanceof Boolean)
        {
          // equalsIgnoreCase gives the same result as the equals used elsewhere, because
          // Boolean.toString returns only lower-case "true" or "false".
          if (aResult.toString().equalsIgnoreCase("true")) //Trace switched
          // on
          {
            getExTraceCbx().setSelected(true);
            loaded_CBTrcExcep = true;
          }
          else
          {

            getExTraceCbx().setSelected(false);
            loaded_CBTrcExcep = false;
          }
        }
        //Get the history var state
        aResult = aBackendHandler.getParameter("HISTORY").getValue();
        if (aResult instanceof Boolean) // the value is in the correct
                                        // format.
        {
          // The history box lives on the history tab, but its flag is read here with the trace
          // flags, and setStrdParameter writes it back.
          if (aResult.toString().equals("true")) //History switched on
          {
            getHisChck().setSelected(true);
            loaded_CBHist = true;
          }
          else
          {
            getHisChck().setSelected(false);
            loaded_CBHist = false;
          }
        }
      }
      catch (Exception e)
      {
        //something is wrong - we print out the exception
        e.printStackTrace();
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e2)
      {
      }
    }

  }

  /**
   * get field subsystem name.
   * 
   * @return JTextField
   */

  private JTextField getSubsysNameField()
  {
    if (subsysNameField == null)
    {
      subsysNameField = new JTextField();
      subsysNameField.setName("subsysNameField");
      subsysNameField.setText("");
      subsysNameField.setPreferredSize(new Dimension(110, 25));
      subsysNameField.setMinimumSize(new Dimension(110, 25));
      subsysNameField.addKeyListener(aKeyEventHandler);

    }
    return subsysNameField;
  }

  /**
   * get subsysNameLabel
   * 
   * @return JLabel
   */

  private JLabel getSubsysNameLabel()
  {
    if (subsysNameLabel == null)
    {
      subsysNameLabel = new JLabel();
      subsysNameLabel.setName("subsysNameLabel");
      subsysNameLabel.setText(NLS_SYSOVW_DIALOG.SUBSYSNAME);
      subsysNameLabel.setLabelFor(getSubsysNameField());
      // Mnemonic 'a' leaves 'D' free for the alias label on the same tab.
      subsysNameLabel.setDisplayedMnemonic('a');
    }
    return subsysNameLabel;
  }

  /**
   * Returns the TCP/IP panel property
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getTcpipPanel()
  {
    // Builds the host and port tab shared by "zos" and "ims": host in row 1, port in row 2 and the
    // header in row 0.
    JPanel inputpanel = null;
    if (tcpipPanel == null)
    {
      inputpanel = new JPanel();
      tcpipPanel = new JPanel();
      tcpipPanel.setName("TcpIPPanel");
      tcpipPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      //Construct Panel 2
      inputpanel.setLayout(new GridBagLayout());
      GridBagConstraints managerHelper = new GridBagConstraints();

      //add host Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 1;

      managerHelper.anchor = GridBagConstraints.WEST;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      inputpanel.add(getHostLabel(), managerHelper);

      //add host field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      inputpanel.add(getHostField(), managerHelper);

      //add Port Label
      managerHelper.gridx = 1;
      managerHelper.gridy = 2;
      managerHelper.insets = new Insets(3, 10, 0, 0);
      inputpanel.add(getPortLabel(), managerHelper);

      //add Port field
      managerHelper.insets = new Insets(3, 30, 0, 0);
      managerHelper.gridx++;
      inputpanel.add(getPortField(), managerHelper);

      //Add label
      managerHelper.gridx = 1;
      managerHelper.gridy = 0;
      managerHelper.gridwidth = 2;
      managerHelper.insets = new Insets(10, 10, 10, 10);
      inputpanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DATACOLL),
          managerHelper);

      //Add input panel to mainPanel 1
      tcpipPanel.add(inputpanel);
      tcpipPanel.addKeyListener(aKeyEventHandler);
    }
    return tcpipPanel;
  }

  /**
   * Creates the PWH panel for a given UWO subsystem
   * 
   * @return javax.swing.JPanel
   */

  private JPanel getUWO_PWHPanel()
  {
    // Builds the "uwo" PWH tab. Its server box enablement depends on the logged-on subsystem, so
    // show must build this tab after the login state is known.
    if (pwhTabPnl == null)
    {
      pwhTabPnl = new javax.swing.JPanel();
      pwhTabPnl.setName("uwo_pwh");

      pwhTabPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints panelG = new GridBagConstraints();

      panelG.anchor = GridBagConstraints.WEST;
      panelG.gridwidth = 1;
      panelG.fill = GridBagConstraints.HORIZONTAL;

      //add PWH checkbox server label

      panelG.gridx = 0;
      panelG.gridy = 0;
      panelG.gridwidth = 2;
      panelG.insets = new Insets(15, 10, 0, 10);
      panel.add(getPwhServerLbl(), panelG);

      panelG.gridx = 0;
      panelG.gridy = 1;

      panelG.insets = new Insets(10, 30, 0, 10);
      panel.add(getPwhServerCbx(), panelG);

      //check if multi node is enabled - if yes - deactivate this
      //check box.

      Subsystem subsys = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"));
      // When the subsystem is not in the logged-on list, the box keeps its default enabled state.
      if (subsys != null)
      {
        if (subsys.isMultiNode())
        {
          getPwhServerCbx().setEnabled(false);
        }
        else
        {
          getPwhServerCbx().setEnabled(true);
        }
      }

      //add pwh Trace label
      panelG.gridx = 0;
      panelG.gridy = 2;
      panelG.insets = new Insets(15, 10, 0, 10);
      panel.add(getPwhTraceEp(), panelG);

      //add pwh trace checkbox
      panelG.gridx = 0;
      panelG.gridy = 3;
      panelG.insets = new Insets(5, 30, 0, 10);
      panel.add(getPwhTraceCbx(), panelG);

      //add the inner panel to the PWH tab panel
      pwhTabPnl.add(panel);

    }
    return pwhTabPnl;

  }

  /**
   * Handles exceptions.
   * 
   * @param anException
   *            <code>Throwable</code>
   */
  private void handleException(Throwable anException)
  {
    // Forwards to the owner frame's public handler, so parent must be set before any getter that
    // can fail runs.
    parent.handleExceptionPublic(anException);
  }

  /**
   * Initializes the connections
   */
  protected void initialize()
  {
    // Sets up only the window properties and the OK button. Tabs and listeners are added later by
    // show, once the element type is known.
    if (dbConfiguration == null) dbConfiguration = new DbConfiguration();
    this.setModal(true);
    this.setResizable(false);
    this.setTitle(NLS_SYSOVW_DIALOG.MODIFYPROP_TITLE);
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.setName("properties_dialog");
    getOKButton().requestDefaultFocus();
    // Making OK the root pane default button lets Enter trigger it while it is enabled.
    this.rootPane.setDefaultButton(getOKButton());
  }

  /**
   * Checks whether the demo mode is set.
   */
  private boolean isDemoMode()
  {

    // Check the global "mode" property first.
    if ((System.getProperty("mode") != null)
        && (System.getProperty("mode").equalsIgnoreCase("demo")))
    {
      // The global "mode" property is checked first. Only when it is absent is "db2pm.olm.mode"
      // consulted. A global "mode" with any other value returns false without looking at the
      // second property.
      return true;
    }

    // Is global demo off check the attached demo.
    else if (System.getProperty("db2pm.olm.mode") != null)
    {
      // use the db2pm.olm.mode property
      // to check for a demo mode
      if (System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo"))
      {
        return true;
      }
    }
    // No mode is set so return false
    return false;
  }

  /**
   * Check for uniqueness of the names.
   */
  private boolean isDuplicateName()
  {
    // Compares each configured name case-insensitively with both the "uwo" instance field and the
    // subsystem name field, and stops at the first match. confSystems must have been set through
    // setListOfConfiguredSystems, because a null vector would throw here.
    String aName = null;
    boolean abool = false;
    for (int i = 0; (abool == false) && (i < confSystems.size()); i++)
    {
      aName = (String) confSystems.elementAt(i);
      if (aName.equalsIgnoreCase(getPmServerDbInstanceField().getText())
          || aName.equalsIgnoreCase(getSubsysNameField().getText()))
        abool = true;
    }
    return abool;
  }

  /**
   * open the logondialog.
   *  
   */
  private void openLogonDialog()
  {
    // Called after a successful Retrieve ping. The wait cursor is set first and cleared on both
    // exit paths.
    setWaitMousePointer(true);

    logonDialog = null;

    if (logonDialog == null)
    {
      // Each call creates a new logon dialog with this dialog's handler registered, so completion
      // arrives in LocalEventHandler as an event whose source is a LogonDialog.
      logonDialog = new LogonDialog(parent);
      logonDialog.addActionListener(aLocalEventHandler);
    }

    Subsystem aSubsystem = null;

    HashMap dataSourceInformation = null;
    HashMap dsgInformation = null;
    HashMap aUserMap = null;
    ArrayList aUserList = null;

    // The logged-on list is keyed by the subsystem name field, which Retrieve has just set from
    // the ping result.
    aSubsystem = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(
        getSubsysNameField().getText());

    // When already logged on, versions, group, member, system name and user come straight from the
    // subsystem, and the method returns without showing the logon dialog.
    if (aSubsystem != null)
    {
      dataSourceInformation = aSubsystem.getDataSourceInformation();
      dsgInformation = aSubsystem.getDSGInformation();
      dcVersion = (String) dataSourceInformation
          .get("DATA SOURCE VERSION");
      db2Version = (String) dataSourceInformation.get("DB2 VERSION");
      getGroupField().setText(
          (String) dataSourceInformation.get("GROUP NAME"));
      if (dsgInformation != null)
      {
        getMemberField().setText((String) dsgInformation.get("MEMBER"));
        getMVSSystField().setText((String) dsgInformation.get("SYSTEM NAME"));
      }
      userID = aSubsystem.getUserID();

      // The user list must be present, because its size is read without a null check. When several
      // entries match the user, the last one sets nbSessions.
      aUserList = (ArrayList) dataSourceInformation.get("USER INFORMATION");
      for (int j = 0; j < aUserList.size(); j++)
      {
        aUserMap = (HashMap) aUserList.get(j);
        String aUID = (String) aUserMap.get("USERID");
        if (aUID.equalsIgnoreCase(userID))
        {
          // For example, 3 TCP/IP sessions plus 2 APPC sessions give nbSessions = 5.
          nbSessions = ((Integer) aUserMap.get("TCPIP SESSIONS")).intValue()
              + ((Integer) aUserMap.get("APPC SESSIONS")).intValue();
        }
      }
      setWaitMousePointer(false);

      return;
    }
    else
    {
      // In demo mode, fixed version strings are stored before the logon dialog is shown.
      if (isDemoMode())
      {
        dcVersion = "V7";
        db2Version = "V7";
      }

      aSubsystem = (Subsystem) Subsystem.getSubsystemList().get(
          getSubsysNameField().getText());

      // A subsystem not yet configured is wrapped in a temporary element that holds only port,
      // host, name and id, so the logon dialog has connection data.
      if (aSubsystem == null)
      {
        Element element = new Element(null, "subsystem", 1);
        element.setAttribute("port", getPortField().getText());
        element.setAttribute("host", getHostField().getText());
        element.setAttribute("name", getSubsysNameField().getText());
        element.setAttribute("id", getDBAliasField().getText());
        aSubsystem = new Subsystem(element);
      }

      logonDialog.setSubsystem(aSubsystem);

      logonDialog.setModal(true);
      // The logon dialog is modal, so this call blocks until it closes. Its completion event has
      // been handled before the cursor is reset below.
      logonDialog.setVisible(true);
    }
    setWaitMousePointer(false);
  }

  public void removeActionListener(ActionListener l)
  {
    // Removing a listener that was never added leaves the chain unchanged.
    aActionListener = AWTEventMulticaster.remove(aActionListener, l);
  }

  /**
   * set the element.
   * 
   * @param elementNew
   *            the element to be shown
   */
  public final void setElement(Element elementNew)
  {
    // Replaces the element read by show, checkFields and getNewElement. To affect the layout it
    // must be called before show, which builds the tabs from the element's type.
    elem = elementNew;
  }

  /**
   * Set the parameter into the backend.
   *  
   */
  private int setEnd2EndParameter()
  {

    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;

    // Check if the logon was successfull.
    Session session = null;
    // Writes AUTOMATIC AGENT UPDATE when the agent box differs from its baseline. Returns 0 on
    // success or when no handler could be created, and -2 after a failed write.
    try
    {
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // Create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // An exception has occured.
      // Do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // The
    // handler
    // has
    // been
    // created.
    {
      try
      {
        // Despite their names, these are just the true and false values written to the flag
        // parameter.
        Boolean THREAD = new Boolean(true);
        Boolean SYSTEM = new Boolean(false);

        //Check if any Check box has been changed on this panel
        //Changing End To End Integration

        if (loaded_agentCBUpdate != getE2EAgentUpdateCbx().isSelected())
        {
          if (getE2EAgentUpdateCbx().isSelected())
          {

            aBackendHandler.getParameter("AUTOMATIC AGENT UPDATE").setValue(
                THREAD);
          }
          else
          {
            aBackendHandler.getParameter("AUTOMATIC AGENT UPDATE").setValue(
                SYSTEM);
          }
        }
      }
      catch (IllegalArgumentException e)
      {
        //we catch the exception depending on the cause
        MessageBox aMessageBox = new MessageBox(parent);
        // An IllegalArgumentException from setValue is reported with a message box, and the
        // session is released before returning -2, so doOKAction stops.
        aMessageBox.setThreadLess(true);
        if (aMessageBox != null) aMessageBox.showMessageBox(3609);

        releaseLockedSession(session);
        return -2;
      }
      catch (Exception e)
      {
        // Any other exception goes to the owner frame's handler. It also returns -2, after
        // releasing the session.
        this.handleException(e);
        releaseLockedSession(session);
        return -2;
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        // A release failure after a successful write is reported but still returns 0, so OK
        // continues.
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e)
      {
        this.handleException(e);
      }
    }
    return 0;
  }

  /**
   * Set the parameter into the backend
   *  
   */
  private int setEventExceptionParameter()
  {
    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;

    // Check if the logon was successfull.
    Session session = null;
    try
    {
      // Same lookup and locking as the other writers; if it fails, the method writes nothing and
      // returns 0.
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // Create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // An exception has occurred.
      // Do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // The
    // handler
    // has
    // been
    // created.
    {
      try
      {
        Boolean THREAD = new Boolean(true);

        Boolean SYSTEM = new Boolean(false);

        //check if any check box has been changed on this panel

        if (loaded_xCBevent != getEventExceptionCbx().isSelected())
        {
          if (getEventExceptionCbx().isSelected())
          {

            aBackendHandler.getParameter("EVENTEXCEPTION").setValue(THREAD);
          }
          else
          {
            aBackendHandler.getParameter("EVENTEXCEPTION").setValue(SYSTEM);
          }
        }
      }
      catch (IllegalArgumentException e)
      {
        //we catch the exception depending on the cause
        MessageBox aMessageBox = new MessageBox(parent);
        aMessageBox.setThreadLess(true);
        if (aMessageBox != null) aMessageBox.showMessageBox(3609);

        releaseLockedSession(session);
        return -2;
      }
      catch (Exception e)
      {
        this.handleException(e);
        releaseLockedSession(session);
        return -2;
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e)
      {
        this.handleException(e);
      }
    }
    return 0;
  }

  /**
   * Set the parameter into the backend
   *  
   */
  private int setHisParameter()
  {
    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;

    // Check if the logon was successfull.
    Session session = null;
    // Writes the history settings. It returns -1 when a text field does not parse as an integer,
    // -2 for other failures, and 0 otherwise.
    try
    {
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // Create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // An exception has occurred.
      // Do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // The
    // handler
    // has
    // been
    // created.
    {
      // All five integer fields are parsed inside this try, so an empty or non-numeric field
      // aborts at that point. Writes made for earlier fields are not undone.
      try
      {
        // Check the history interval text field
        Integer HistoryInt = new Integer(Integer.parseInt(getHisIntTxtFld()
            .getText().trim()));

        if (loaded_hisInt != HistoryInt.intValue())
        {
          // Negative values are silently skipped without a message, so the backend keeps its
          // previous interval.
          if (HistoryInt.intValue() >= 0)
          {
            //set the parameter
            aBackendHandler.getParameter("HISTORYINTERVAL").setValue(
                HistoryInt);
          }
          else
          {
            //dont allow negative values for history interval
          }
        }

        //Check the history size text field
        Integer HistorySize = new Integer(Integer.parseInt(getHisSizeTxtFld()
            .getText().trim()));

        if (loaded_hisSize != HistorySize.intValue())
        {
          if (HistorySize.intValue() >= 0)
          {
            //set the parameter
            aBackendHandler.getParameter("HISTORYSIZE").setValue(HistorySize);
          }
          else
          {
            //dont allow negative values for the history size
          }
        }

        //History Locking conflicts check box and text field
        int hisLockConf = Integer.parseInt(getHisLockConfTf().getText().trim());

        // A changed locking conflicts multiplier is written even when its box is unchecked and the
        // field is disabled.
        if (loaded_hisLockConf != hisLockConf)
        {
          if (hisLockConf >= 0)
          {
            aBackendHandler.getHistParameter("LOCKINGCONFLICTS").setMultiplier(
                hisLockConf);
          }
          else
          {
            //do not allow negative values for this multiplier.
          }
        }
        // The locking conflicts selection is written only when it differs from
        // loaded_hisCBLockConf.
        if (loaded_hisCBLockConf != getHisLockConfCb().isSelected())
        {
          if (getHisLockConfCb().isSelected())
          {
            //set this parameter on this panel(locking conflicts) to be selected
            aBackendHandler.getHistParameter("LOCKINGCONFLICTS").setSelected(
                true);
          }
          else
          {
            //deselect locking conflicts check box
            aBackendHandler.getHistParameter("LOCKINGCONFLICTS").setSelected(
                false);
          }
        }

        //Application data check box and text field
        int hisMulti = 0;
        hisMulti = Integer.parseInt(getHisThMultiTf().getText().trim());

        if (loaded_hisThMulti != hisMulti)
        {
          // One value is written to both THREAD and DB2C_APPLICATION, so the two always share a
          // multiplier after a change.
          if (hisMulti >= 0)
          {
            //THREAD-APPLICATION have the same multiplier
            aBackendHandler.getHistParameter("THREAD").setMultiplier(hisMulti);
            aBackendHandler.getHistParameter("DB2C_APPLICATION").setMultiplier(
                hisMulti);
          }
          else
          {
            //do not allow negative values for this multiplier.
          }
        }

        // The THREAD and DB2C_APPLICATION selections are written on every OK, without a baseline
        // check. DB2C_APPLICATION can be selected only while THREAD is.
        if (getHisColCBx(0, "").isSelected()) //check if table column
        //selected
        {
          aBackendHandler.getHistParameter("THREAD").setSelected(true);
          //alter the selection of the Application data information check
          // box
          //This is only possible if the Application column is selected first
          if (getHisAppE2eCBx().isSelected())
          {
            aBackendHandler.getHistParameter("DB2C_APPLICATION").setSelected(
                true); //E2E Application
          }
          else
          {
            aBackendHandler
                .getHistParameter("DB2C_APPLICATION").setSelected(false);
          }
        }

        else
        //if the thread check box is deselected - this also deselects the
        // application data information
        {
          // Unchecking THREAD also deselects DB2C_APPLICATION, even if its greyed-out box still
          // shows a check.
          aBackendHandler.getHistParameter("THREAD").setSelected(false);
          aBackendHandler.getHistParameter("DB2C_APPLICATION")
              .setSelected(false); //E2E Application
        }

        //System data check box and text field
        int hisStatMulti = 0;
        hisStatMulti = Integer.parseInt(getHisStMultiTf().getText().trim());

        if (loaded_hisStMulti != hisStatMulti)
        {
          // For example, changing the field from 2 to 6 writes 6 to SYSTEMPARAMETER, STATISTICS,
          // DYNAMICSTATEMENTCACHE and DB2C_SYSTEM.
          if (hisStatMulti >= 0)
          {
            //STAT and SYSPARM and DYNSTAT have the same multiplier
            aBackendHandler.getHistParameter("SYSTEMPARAMETER").setMultiplier(
                hisStatMulti);
            aBackendHandler.getHistParameter("STATISTICS").setMultiplier(
                hisStatMulti);
            aBackendHandler.getHistParameter("DYNAMICSTATEMENTCACHE")
                .setMultiplier(hisStatMulti);
            aBackendHandler.getHistParameter("DB2C_SYSTEM").setMultiplier(
                hisStatMulti);
          }
          else
          {
            //do not allow negative values for this multiplier.
          }
        }

        //now check the selection of the SYSTEM, SYSPARMS, STATISTICS, and
        // DYNSTAT check boxes
        //STST-SysPar- DYNSTAT selection
        if (getHisColCBx(1, "").isSelected()) //check if table column
        //selected
        {
          // The SYSTEM box selects all three system parameters together, as getHisParameter
          // expects when it reads them back.
          aBackendHandler.getHistParameter("STATISTICS").setSelected(true);
          aBackendHandler.getHistParameter("SYSTEMPARAMETER").setSelected(true);
          aBackendHandler.getHistParameter("DYNAMICSTATEMENTCACHE")
              .setSelected(true);
          //alter the selection of System data information check box
          //This is only possible if the System column is selected first
          if (getHisSysE2eCBx().isSelected())
          {
            aBackendHandler.getHistParameter("DB2C_SYSTEM").setSelected(true); //E2E System
          }
          else
          {
            aBackendHandler.getHistParameter("DB2C_SYSTEM").setSelected(false); //E2E
            // System
          }
        }
        else
        //if the System check box is deselected - this will close down all
        // other check boxes of this type
        {
          // Unchecking SYSTEM deselects all three system parameters and DB2C_SYSTEM.
          aBackendHandler.getHistParameter("STATISTICS").setSelected(false);
          aBackendHandler.getHistParameter("SYSTEMPARAMETER").setSelected(
              false);
          aBackendHandler.getHistParameter("DYNAMICSTATEMENTCACHE")
              .setSelected(false);
          aBackendHandler.getHistParameter("DB2C_SYSTEM").setSelected(false); //E2E
          // System
        }
      }
      catch (NumberFormatException e)
      {
        //we catch the exception depending on the cause
        MessageBox aMessageBox = new MessageBox(parent);
        // This catch has to come before the IllegalArgumentException catch, because
        // NumberFormatException is a subclass of it. Input errors get their own message and a
        // distinct -1.
        aMessageBox.setThreadLess(true);
        if (aMessageBox != null) aMessageBox.showMessageBox(3605);
        releaseLockedSession(session);
        return -1;
      }
      catch (IllegalArgumentException e)
      {
        //we catch the exception depending on the cause
        MessageBox aMessageBox = new MessageBox(parent);
        // Other illegal values rejected by the handler's setters get a separate message and -2.
        aMessageBox.setThreadLess(true);
        if (aMessageBox != null) aMessageBox.showMessageBox(3607);

        releaseLockedSession(session);
        return -2;
      }
      catch (Exception e)
      {
        this.handleException(e);
        releaseLockedSession(session);
        return -2;
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        // A release failure after all writes is reported, and the method still returns 0.
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e)
      {
        this.handleException(e);
      }
    }
    return 0;
  }

  /**
   * Shared by the error paths of the writers. It reports a failed release through handleException
   * instead of ignoring it.
   */
  private void releaseLockedSession(Session session)
  {
    if (session != null)
    {
      try
      {
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e)
      {
        this.handleException(e);
      }
    }
  }

  /**
   * A null argument becomes an empty vector, so isDuplicateName then finds no duplicates instead
   * of throwing.
   */
  public void setListOfConfiguredSystems(Vector systems)
  {
    if (systems == null)
    {
      confSystems = new Vector();
    }
    else
    {
      confSystems = systems;
    }
  }

  /**
   * To set whether the user logged into the Subsystem
   */
  public void setLogStatus(boolean Status)
  {
    // show reads this flag, so it must be set before show for the settings tabs to be enabled and
    // filled.
    logStatus = Status;
  }

  /**
   * Set the parameter into the backend
   *  
   */
  private int setPWHParameter()
  {
    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;

    // Check if the logon was successfull.
    Session session = null;
    try
    {
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // Create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // An exception has occurred.
      // Do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // The
    // handler
    // has
    // been
    // created.
    {
      try
      {
        // Writes PERFORMANCEWAREHOUSE and PWHTRACE, each only when its box differs from the loaded
        // baseline. If the first write throws, the second is skipped.
        Boolean THREAD = new Boolean(true);

        Boolean SYSTEM = new Boolean(false);

        //Check if any Check box has been changed on this panel
        if (loaded_pwhCBstart != getPwhServerCbx().isSelected())
        {
          if (getPwhServerCbx().isSelected())
          {

            aBackendHandler.getParameter("PERFORMANCEWAREHOUSE").setValue(
                THREAD);
          }
          else
          {
            aBackendHandler.getParameter("PERFORMANCEWAREHOUSE").setValue(
                SYSTEM);
          }
        }

        // Changing PWH trace
        if (loaded_pwhCBtrace != getPwhTraceCbx().isSelected())
        {
          if (getPwhTraceCbx().isSelected())
          {

            aBackendHandler.getParameter("PWHTRACE").setValue(THREAD);
          }
          else
          {
            aBackendHandler.getParameter("PWHTRACE").setValue(SYSTEM);
          }
        }
      }
      catch (IllegalArgumentException e)
      {
        //we catch the exception depending on the cause
        MessageBox aMessageBox = new MessageBox(parent);
        aMessageBox.setThreadLess(true);
        if (aMessageBox != null) aMessageBox.showMessageBox(3609);

        releaseLockedSession(session);
        return -2;
      }
      catch (Exception e)
      {
        this.handleException(e);
        releaseLockedSession(session);
        return -2;
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e)
      {
        this.handleException(e);
      }
    }
    return 0;
  }

  /**
   * Set the parameter into the backend.
   *  
   */
  private int setStrdParameter()
  {
    // The handler for the external backend.
    UDBParmHandler aBackendHandler = null;

    // Check if the logon was successfull.
    Session session = null;
    try
    {
      session = ((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
          elem.getAttributeValue("name"))).getSessionPool().lockSession();

      // Create an instance of the backend handler class.
      aBackendHandler = new UDBParmHandler(session);
    }
    catch (Exception e)
    {
      // An exception has occured.
      // Do nothing; the handler stays null.
    }

    if (aBackendHandler != null) // The
    // handler
    // has
    // been
    // created.
    {
      try
      {
        // Writes SNAPSHOTTRACE, EXCEPTIONTRACE and HISTORY, each only when changed. An exception
        // stops the remaining writes and returns -2.
        Boolean THREAD = new Boolean(true);
        Boolean SYSTEM = new Boolean(false);

        //Check if any Check box has been changed on this panel
        //Changing Snapshot Trace
        if (loaded_CBTrcSnap != getSnapTraceChck().isSelected())
        {
          if (getSnapTraceChck().isSelected())
          {

            aBackendHandler.getParameter("SNAPSHOTTRACE").setValue(THREAD);
          }
          else
          {
            aBackendHandler.getParameter("SNAPSHOTTRACE").setValue(SYSTEM);
          }
        }

        //Changing exception trace
        if (loaded_CBTrcExcep != getExTraceCbx().isSelected())
        {
          if (getExTraceCbx().isSelected())
          {
            aBackendHandler.getParameter("EXCEPTIONTRACE").setValue(THREAD);
          }
          else
          {
            aBackendHandler.getParameter("EXCEPTIONTRACE").setValue(SYSTEM);
          }

        }

        //Changing the history trace on the backend
        if (loaded_CBHist != getHisChck().isSelected())
        {
          if (getHisChck().isSelected())
          {
            aBackendHandler.getParameter("HISTORY").setValue(THREAD);
          }
          else
          {
            aBackendHandler.getParameter("HISTORY").setValue(SYSTEM);
          }

        }
      }
      catch (IllegalArgumentException e)
      {
        //we catch the exception depending on the cause
        MessageBox aMessageBox = new MessageBox(parent);
        aMessageBox.setThreadLess(true);
        if (aMessageBox != null) aMessageBox.showMessageBox(3609);

        releaseLockedSession(session);
        return -2;
      }
      catch (Exception e)
      {
        this.handleException(e);
        releaseLockedSession(session);
        return -2;
      }
    }
    //release session
    if (session != null)
    {
      try
      {
        session.getSourcePool().releaseSession(session);
      }
      catch (Exception e)
      {
        this.handleException(e);
      }
    }
    return 0;
  }

  /**
   * Defines the completion status of the tab panel
   *  
   */
  private void setTabPanelState(int paneIndex)
  {
    // Runs on every tab change and every non-Enter typed key. It refreshes the button states and
    // moves focus to a sensible control on the selected tab.
    if (elem.getAttributeValue("Type").equalsIgnoreCase("zos"))
    {
      setTabPanelStateDefault(paneIndex);

      // On the "zos" host and port tab, a blank host or port disables Next and every later tab, so
      // the user cannot skip ahead without connection data.
      if (paneIndex == tcpipPanelNumber)

      {
        if ((getHostField().getText() == null)
            || (getHostField().getText().trim().length() <= 0)
            || (getPortField().getText() == null)
            || (getPortField().getText().trim().length() <= 0))
        {
          getNextButton().setEnabled(false);
          // For example, with three tabs and index 0, tabs 1 and 2 are disabled until both fields
          // have text.
          for (int i = paneIndex + 1; i < getMainPane().getTabCount(); i++)
          {
            getMainPane().setEnabledAt(i, false);
          }
        }
        else
        {
          getNextButton().setEnabled(true);
          for (int i = paneIndex + 1; i < getMainPane().getTabCount(); i++)
          {
            getMainPane().setEnabledAt(i, true);
          }
        }
      }

      // Set the focus.
      if (paneIndex == tcpipPanelNumber)
      {
        // Focus moves only when none of the tab's own fields has it. Because this method runs on
        // each typed key, moving it unconditionally would pull the cursor out of the field being
        // edited.
        if ((!getHostField().hasFocus()) && (!getPortField().hasFocus()))
        {
          getHostField().requestFocus();
          getHostField().grabFocus();
        }
      }
      else if (paneIndex == dcPanelNumber)

      {
        // On the subsystem tab, the name field gets focus unless one of the six entry fields
        // already has it.
        if ((!getSubsysNameField().hasFocus())
            && (!getDBAliasField().hasFocus())
            && (!getMVSSystField().hasFocus())
            && (!getGroupField().hasFocus())
            && (!getMemberField().hasFocus())
            && (!getDescriptionField().hasFocus()))
        {
          getSubsysNameField().requestFocus();
          getSubsysNameField().grabFocus();
        }
      }
      else if (paneIndex == pwhPanelNumber)
      {
        if (!getPWHDBAliasField().hasFocus())
        {
          getPWHDBAliasField().requestFocus();
          getPWHDBAliasField().grabFocus();
        }
      }
    }
    else if (elem.getAttributeValue("Type").equalsIgnoreCase("uwo"))
      //for general PMS system
    {
      setTabPanelStateDefault(paneIndex);

      // Without a logon, Next stays disabled on every "uwo" tab, overriding the default, because
      // the later tabs are disabled.
      if (logStatus == false) getNextButton().setEnabled(false);

      // Set the focus.
      if (paneIndex == pmServerPanelNumber)

      {

        // The instance field is the first entry field, so it receives focus on the server tab.
        if ((!getPmServerDbAliasField().hasFocus())
            && (!getPmServerDbInstanceField().hasFocus())
            && (!getPmServerDescriptionField().hasFocus()))
        {
          getPmServerDbInstanceField().requestFocus();
          getPmServerDbInstanceField().grabFocus();
        }
      }
      else if (paneIndex == pmHistoryPanelNumber)
      {
        // Lists the history controls that may hold focus while typing. Only if none of them has it
        // does the enable-history box take focus.
        if ((!getHisChck().hasFocus()) && (!getHisIntTxtFld().hasFocus())
            && (!getHisSizeTxtFld().hasFocus())
            && (!getHisThMultiTf().hasFocus())
            && (!getHisAppE2eCBx().hasFocus())
            && (!getHisLockConfCb().hasFocus())
            && (!getHisThMultiTf().hasFocus())
            && (!getHisColCBx(1, NLS_SYSOVW_DIALOG.SYSTEM).hasFocus())
            && (!getHisColCBx(0, NLS_SYSOVW_DIALOG.THREAD).hasFocus())
            && (!getHisSysE2eCBx().hasFocus()))
        {
          getHisChck().requestFocus();
          getHisChck().grabFocus();
        }
      }
      else if (paneIndex == pmDiagnosticPanelNumber)
      {
        // The diagnostics and agent tabs move focus unconditionally, because their check boxes
        // take no typed text.
        getSnapTraceChck().requestFocus();
        getSnapTraceChck().grabFocus();
      }
      else if (paneIndex == pmAgentPanelNumber)

      {
        getE2EAgentUpdateCbx().requestFocus();
        getE2EAgentUpdateCbx().grabFocus();
      }
      else if (paneIndex == pmPWHPanelNumber)
      {
        if ((!getPwhServerCbx().hasFocus())
            && (!getPwhTraceCbx().hasFocus()))
        {
          getPwhServerCbx().requestFocus();
          getPwhServerCbx().grabFocus();
        }
      }
    }

    else if (elem.getAttributeValue("Type").equalsIgnoreCase("ims"))
    {
      setTabPanelStateDefault(paneIndex);

      // For "ims", the host and port tab gates the later tab just as for "zos".
      if (paneIndex == imsTcpipPanelNumber)

      {
        if ((getHostField().getText() == null)
            || (getHostField().getText().trim().length() <= 0)
            || (getPortField().getText() == null)
            || (getPortField().getText().trim().length() <= 0))
        {
          getNextButton().setEnabled(false);
          for (int i = paneIndex + 1; i < getMainPane().getTabCount(); i++)
          {
            getMainPane().setEnabledAt(i, false);
          }
        }
        else
        {
          getNextButton().setEnabled(true);
          for (int i = paneIndex + 1; i < getMainPane().getTabCount(); i++)
          {
            getMainPane().setEnabledAt(i, true);
          }
        }
      }

      // Set the focus.
      if (paneIndex == imsTcpipPanelNumber)
      {
        if ((!getHostField().hasFocus()) && (!getPortField().hasFocus()))
        {
          getHostField().requestFocus();
          getHostField().grabFocus();
        }
      }
      else if (paneIndex == imsServerPanelNumber)

      {
        // On the server tab, the group field gets focus unless one of the three fields already has
        // it.
        if ((!getImsServerGroupField().hasFocus())
            && (!getImsServerNameField().hasFocus())
            && (!getImsServerDescriptionField().hasFocus()))
        {
          getImsServerGroupField().requestFocus();
          getImsServerGroupField().grabFocus();
        }
      }
    }
  }

  /**
   * Defines the common completion status of all tab panels (will be called by
   * setTabPanelState(int paneIndex))
   *  
   */
  private void setTabPanelStateDefault(int paneIndex)
  {
    // checkFields runs without messages here, so OK enablement follows the fields as they change.
    if (checkFields(false))
    {
      getOKButton().setEnabled(true);
    }
    else
    {
      getOKButton().setEnabled(false);
    }

    // For example, in the three-tab "zos" layout, index 2 enables Back and disables Next, while
    // index 0 does the reverse.
    if (paneIndex > 0)
    {
      getBackButton().setEnabled(true);
    }
    else
    {
      getBackButton().setEnabled(false);
    }
    if (paneIndex < getMainPane().getTabCount() - 1)
    {
      getNextButton().setEnabled(true);
    }
    else
    {
      getNextButton().setEnabled(false);
    }
  }

  /**
   * show the dialog.
   */
  public void show()
  {

    // Fills the fields for the element's type, rebuilds the tab pane, registers the button and
    // focus listeners, sizes and centres the dialog, then shows it. Being modal, super.show blocks
    // until the dialog closes.
    if (elem.getAttributeValue("Type").equalsIgnoreCase("zos"))
    {
      getHostField().setText(elem.getAttributeValue("host"));
      // The stored port goes both to portVerifier and, in this branch, straight into the port
      // field.
      portVerifier.setContent(elem.getAttributeValue("port"));
      getPortField().setText(elem.getAttributeValue("port"));
      getSubsysNameField().setText(elem.getAttributeValue("name"));
      getDBAliasField().setText(elem.getAttributeValue("id"));
      getMemberField().setText(elem.getAttributeValue("memberName"));
      getDescriptionField().setText(elem.getAttributeValue("description"));
      getGroupField().setText(elem.getAttributeValue("group"));

      getMVSSystField().setText(elem.getAttributeValue("systemName"));
      getPWHDBAliasField().setText(elem.getAttributeValue("pwhDbAlias"));

      // Clearing mainPane makes the next getMainPane call create a new tab pane with fresh
      // listeners, so the tab indexes below start at 0.
      mainPane = null;

      //Add data collector panel
      tcpipPanelNumber = getMainPane().getTabCount();
      // Each tab index is the count before insertion, so for "zos" the tabs become 0, 1 and 2 in
      // this order.
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null,
          getTcpipPanel(), null, tcpipPanelNumber);

      //Add DB2 PM Subsystem here
      dcPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.DB2SUB_TAB, null,
          getDB2SubsystemPanel(), null, dcPanelNumber);

      //Add PWH panel
      pwhPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB, null,
          getPWHPanel(), null, pwhPanelNumber);

      //Showpanel
      getMainPane().setSelectedIndex(0); //default

      // All three "zos" tabs start enabled. setTabPanelState disables the later ones as soon as a
      // tab change or a typed key finds host or port blank.
      getMainPane().setEnabledAt(0, true);
      getMainPane().setEnabledAt(1, true);
      getMainPane().setEnabledAt(2, true);

      //Set the button status

      getBackButton().setEnabled(false);

      getNextButton().setEnabled(true);

    }
    else if (elem.getAttributeValue("Type").equalsIgnoreCase("uwo"))
    {
      getPmServerDescriptionField().setText(
          elem.getAttributeValue("description"));
      getPmServerJdbcField().setText("COM.ibm.db2.jdbc.app.DB2Driver");
      getPmServerDbInstanceField().setText(elem.getAttributeValue("name"));
      getPmServerDbAliasField().setText(elem.getAttributeValue("id"));

      // Six tabs are inserted in a fixed order; the enable calls further down use the literal
      // indexes 0 to 5, which match that order.
      mainPane = null;

      //Add PMServer panel
      pmServerPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.PMSERVER_TAB, null,
          getPMServerPanel(), null, pmServerPanelNumber);

      //Add history panel
      pmHistoryPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.HISTORY_TAB, null,
          getHistoryPanel(), null, pmHistoryPanelNumber);

      //Add diagnostic panel
      pmDiagnosticPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.DIAGNOSTIC_TAB, null,
          getDiagnosticPanel(), null, pmDiagnosticPanelNumber);

      //Add agent panel
      pmAgentPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.AGENT, null,
          getEnd2EndPanel(), null, pmAgentPanelNumber);

      //Add PWH panel
      pmPWHPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB, null,
          getUWO_PWHPanel(), null, pmPWHPanelNumber);

      //Add Event exception panel
      pmEventExceptPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.EXCEPTIONPROCESS, null,
          getEventExceptionPnl(), null, pmEventExceptPanelNumber);

      //Showpanel
      getMainPane().setSelectedIndex(0); //default

      // Logged on: all six tabs are enabled and the server fields are frozen, so the entry's
      // identity cannot change while backend parameters are edited.
      if (logStatus == true)
      {
        getMainPane().setEnabledAt(0, true);
        getMainPane().setEnabledAt(2, true);
        getMainPane().setEnabledAt(1, true);
        getMainPane().setEnabledAt(3, true);
        getMainPane().setEnabledAt(4, true);
        getMainPane().setEnabledAt(5, true);
        getPmServerDbInstanceField().setEnabled(false);
        getPmServerDbAliasField().setEnabled(false);
        getPmServerDescriptionField().setEnabled(false);

        //only get the parameters from the backend if this dialog is not in
        // demo mode
        if (isDemoMode() == false)
        {
          // The history tab has already been built above, so getHisParameter finds the column
          // boxes with their labels. Each reader locks and releases its own session.
          getHisParameter();
          getStrdParameter();
          getEnd2EndParameter();
          getPWHParameter();
          getEventExceptParameter();
        }
        getNextButton().setEnabled(true);
      } //if(logStatus==true)
      else
      {
        // Not logged on: only the server tab is usable, and Next is disabled to match.
        getMainPane().setEnabledAt(0, true);
        getMainPane().setEnabledAt(2, false);
        getMainPane().setEnabledAt(1, false);
        getMainPane().setEnabledAt(3, false);
        getMainPane().setEnabledAt(4, false);
        getMainPane().setEnabledAt(5, false);

        getNextButton().setEnabled(false);
      }
      getBackButton().setEnabled(false);

    } //else if
    else if (elem.getAttributeValue("Type").equalsIgnoreCase("gateway"))
    {
      getGateDescriptionField()
          .setText(elem.getAttributeValue("description"));
      // The gateway tab has no JDBC field; this sets text on the "uwo" JDBC field, which is not
      // placed in this layout.
      getPmServerJdbcField().setText("COM.ibm.db2.jdbc.app.DB2Driver");
      getGateAliasField().setText(elem.getAttributeValue("name"));
      getGateNameField().setText(elem.getAttributeValue("Gateway_Name"));
      getGateDbAliasField().setText(elem.getAttributeValue("id"));

      mainPane = null;

      //Add Gateway panel
      gatewayPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.GATEWAYCONFIG_TAB, null,
          getGatewayPanel(), null, gatewayPanelNumber);

      //Showpanel
      getMainPane().setSelectedIndex(0); //default

      // A single tab leaves nowhere to go, so Back and Next both stay disabled.
      getNextButton().setEnabled(false);
      getBackButton().setEnabled(false);

    } //else if gateway
    else if (elem.getAttributeValue("Type").equalsIgnoreCase("ims"))
    {
      getHostField().setText(elem.getAttributeValue("host"));
      portVerifier.setContent(elem.getAttributeValue("port"));
      getImsServerGroupField().setText(elem.getAttributeValue("group"));
      getImsServerNameField().setText(elem.getAttributeValue("name"));
      getImsServerDescriptionField().setText(
          elem.getAttributeValue("description"));

      mainPane = null;

      //Remove all tabs from the tabbed panel
      while (getMainPane().getTabCount() > 0)
      {
        // Removes any tabs from the pane before the "ims" tabs are inserted, so the indexes start
        // at 0.
        getMainPane().removeTabAt(getMainPane().getTabCount() - 1);
      }

      //Add IMS panel
      imsTcpipPanelNumber = getMainPane().getTabCount();
      // The TCP/IP panel is handed over through getImsTcpipPanel, which clears tcpipPanel
      // afterwards.
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB, null,
          getImsTcpipPanel(), null, imsTcpipPanelNumber);

      //Add IMS server db panel
      imsServerPanelNumber = getMainPane().getTabCount();
      getMainPane().insertTab(NLS_SYSOVW_DIALOG.IMSSERVER_TAB, null,
          getImsServerPanel(), null, imsServerPanelNumber);

      //Showpanel
      getMainPane().setSelectedIndex(imsTcpipPanelNumber); //default

      getMainPane().setEnabledAt(imsTcpipPanelNumber, true);
      getMainPane().setEnabledAt(imsServerPanelNumber, true);

      //Set the button status
      getBackButton().setEnabled(false);
      getNextButton().setEnabled(true);

    }
    // Registers listeners for all present pushbuttons
    getOKButton().addActionListener(aLocalEventHandler);
    // Listeners are added here, not in the getters, and dispose removes the same handler objects
    // again.
    getCancelButton().addActionListener(aLocalEventHandler);
    getHelpButton().addActionListener(aLocalEventHandler);
    getRetrieveButton().addActionListener(aLocalEventHandler);
    getNextButton().addActionListener(aLocalEventHandler);
    getBackButton().addActionListener(aLocalEventHandler);
    getDBAliasField()
        .addFocusListener(aFocusEventHandler);

    // getDialogPanel now wraps the tab pane just built, because mainPane was cleared before the
    // tabs were inserted.
    getContentPane().add(getDialogPanel());

    // OK starts enabled whatever the field contents. checkFields still blocks an invalid OK in
    // doOKAction, and setTabPanelState disables it on the next tab change or typed key.
    getOKButton().setEnabled(true);

    // Center the dialog on the parent frame.
    int width = 470;
    int height = 440;
    // The 470 by 440 dialog is centred on the owner. For example, an owner at x 100 and 1000 wide
    // gives x = 100 + 500 - 235 = 365, and one at y 50 and 800 high gives y = 50 + 400 - 220 =
    // 230.
    int x = (this.parent.getBounds().x + (this.parent.getSize().width / 2)) - (width / 2);
    int y = this.parent.getBounds().y + (this.parent.getSize().height / 2) - (height / 2);

    this.setBounds(x, y, width, height);

    // Shows the modal window; this call returns only after the dialog has been hidden or disposed.
    super.show();
  }

  /**
   * Handles the focus events of the DB alias and port fields.
   *  
   */
  private class FocusEventHandler implements FocusListener
  {
    public FocusEventHandler()
    {
    }

    /**
     * Registered on the port field and the database alias field. On either gaining focus, an empty
     * alias is filled from a non-blank subsystem name. For example, name "DSNA" with a blank alias
     * makes the alias "DSNA" and enables OK.
     */
    public void focusGained(FocusEvent event)
    {
      if ((getDBAliasField().getText() == null)
          || (getDBAliasField().getText().trim().length() <= 0))
      {
        if ((getSubsysNameField().getText() != null)
            && (getSubsysNameField().getText().trim().length() > 0))
        {
          //Copy the subsystem name into the empty DB alias field.
          getDBAliasField().setText(getSubsysNameField().getText());
          getOKButton().setEnabled(true);
        }
      }

      // Entering the port field clears any selection and puts the caret at position 0, instead of
      // selecting the whole text.
      if (event.getSource().equals(getPortField()))
      {
        getPortField().setSelectionStart(0);
        getPortField().setSelectionEnd(0);
      }
    }

    public void focusLost(FocusEvent event)
    {
    }
  }

  /**
   * Class to get all kind of Events coming from this dialog.
   *  
   */
  private class KeyEventHandler implements KeyListener
  {
    public KeyEventHandler()
    {
    }

    /**
     * F1 on the tab pane opens help for the selected tab. Every other pressed key is passed on to
     * the dialog's own keyPressed method.
     */
    public void keyPressed(KeyEvent e)
    {
      if ((e.getSource().equals(getMainPane()))
          && (e.getKeyCode() == KeyEvent.VK_F1))
      {
        Component aComponent = getMainPane().getSelectedComponent();
        // The help id combines the dialog name with the selected panel's component name. For
        // example, "properties_dialog" and "TcpIPPanel" give "properties_dialog_TcpIPPanel".
        String aString = PropertiesDialog.this.getName() + "_"
            + aComponent.getName();

        try
        {
          JavaHelp.getHelpFromModal(PropertiesDialog.this, aString);
        }
        catch (Exception exception)
        {
          handleException(exception);
        }
      }
      else
        PropertiesDialog.this.keyPressed(e);

    }

    public void keyReleased(KeyEvent e)
    {

    }

    public void keyTyped(KeyEvent e)

    {
      // For Enter, the focused button decides: OK runs its action if enabled, Cancel disposes,
      // Help opens panel help. With focus elsewhere, an enabled OK runs.
      if (e.getKeyCode() == KeyEvent.VK_ENTER) //handle the enter key
      {
        if (getOKButton().isEnabled() && getOKButton().hasFocus())
        {
          doOKAction();
        }
        else if (getCancelButton().hasFocus())
        {
          PropertiesDialog.this.dispose();
        }
        else if (getHelpButton().hasFocus())
        {
          PropertiesDialog.this.getPanelHelp();
        }
        else if (getOKButton().isEnabled())
        {
          doOKAction();
        }
      }
      else
      {
        // Any other typed key recomputes the state of the selected tab, so OK, Next and the later
        // tabs follow the fields as the user types.
        setTabPanelState(getMainPane().getSelectedIndex());
      }

    }

  }

  /**
   * Handles the button, check box, logon dialog and tab change events.
   *  
   */
  private class LocalEventHandler implements ActionListener, ChangeListener
  {
    LocalEventHandler()
    {
    }

    /**
     * Fires when the selected tab changes, whether by clicking a tab or through Back and Next, and
     * refreshes the buttons and focus for the new tab.
     */
    public void stateChanged(ChangeEvent e)
    {
      //Set the tab button based on the tab you are on
      if (e.getSource() instanceof JTabbedPane)
      {
        setTabPanelState(getMainPane().getSelectedIndex());
      }
    }

    /**
     * Reacts on events.
     * 
     * @param theEvent
     *            an event
     */

    public void actionPerformed(ActionEvent theEvent)
    {
      // Check boxes, buttons and the logon dialog all report here. The source type chooses the
      // branch, and the action command chooses the step within it.
      Object sourceObj = theEvent.getSource();

      String sEventCmd = theEvent.getActionCommand();

      if (sourceObj instanceof JCheckBox)
      {
        // The THREAD box enables its multiplier and the application gateway box. It does not
        // change their values, so unchecking only greys them out.
        if (sEventCmd.equalsIgnoreCase("THREAD"))
        {
          if (getHisColCBx(0, "").isSelected())
          {
            getHisThMultiTf().setEnabled(true);
            getHisAppE2eCBx().setEnabled(true);
          }
          else
          {
            getHisThMultiTf().setEnabled(false);
            getHisAppE2eCBx().setEnabled(false);
          }
        }
        if (sEventCmd.equalsIgnoreCase("LOCKINGCONFLICTS"))
        {
          if (getHisLockConfCb().isSelected())
          {
            getHisLockConfTf().setEnabled(true);
          }
          else
          {
            getHisLockConfTf().setEnabled(false);
          }
        } //end outer if
        // The SYSTEM box enables its multiplier and the system gateway box, and checks or unchecks
        // boxes 2 to 5 along with itself.
        if (sEventCmd.equalsIgnoreCase("STSYDSDSC"))
        {
          if (getHisColCBx(1, "").isSelected())
          {
            getHisStMultiTf().setEnabled(true);

            //Set the selection of the Sysparms, Statistics, and Dyn stmt c
            // if the sys check box is selected
            getHisColCBx(2, "").setSelected(true);
            getHisColCBx(3, "").setSelected(true);
            getHisColCBx(4, "").setSelected(true);
            // Index 5 is created on demand by getHisColCBx with an empty label, since the six-slot
            // array allows it.
            getHisColCBx(5, "").setSelected(true);

            getHisSysE2eCBx().setEnabled(true);

          }
          else
          {
            getHisStMultiTf().setEnabled(false);

            //Clear the selection of the Sysparms, Statistics, and Dyn stmt c
            // if the sys check box is deselected
            getHisColCBx(2, "").setSelected(false);
            getHisColCBx(3, "").setSelected(false);
            getHisColCBx(4, "").setSelected(false);
            getHisColCBx(5, "").setSelected(false);
            getHisSysE2eCBx().setEnabled(false);

          }
        } //end outer if

      } //end of check box event check

      // If we get an button command...

      if (sourceObj instanceof JButton)
      {
        // The OK button and the Enter key both end up in doOKAction, so validation and backend
        // writes take the same path.
        if (sEventCmd.equalsIgnoreCase("OK"))
        {
          doOKAction();
        }

        else if (sEventCmd.equalsIgnoreCase("Retrieve"))
        {
          //If Host and Port fields != null

          String host = getHostField().getText();
          String port = getPortField().getText();

          // Unlike checkFields, these tests do not trim, so a host of only blanks still reaches
          // the ping.
          if ((host != null) && (host.length() > 0) && (port != null)
              && (port.length() > 0))
          {

            // The ping gets "host:port" and returns properties, or null when no answer was
            // obtained. A non-null result carries the remote database name under "DBNAME".
            Properties props = UtilityCollection
                .ping(host + ":" + port);

            if (props != null)
            {
              // The database name is copied into both the subsystem name and alias fields, and the
              // PWH alias is cleared, so values from an earlier connection do not remain.
              getSubsysNameField().setText(props.getProperty("DBNAME"));
              getDBAliasField().setText(props.getProperty("DBNAME"));
              getPWHDBAliasField().setText("");

              // The name field is frozen only when a name was actually returned, so it cannot
              // drift from the connected system.
              if (props.getProperty("DBNAME") != null)
              {
                getSubsysNameField().setEnabled(false);
              }
              getOKButton().setEnabled(true);
              // OK is enabled before the logon is attempted, so the user can save the entry even
              // if the logon is cancelled.
              openLogonDialog();
            }
            else
            {
              // A failed ping and empty host or port fields lead to the same message box.
              MessageBox aMessageBox = new MessageBox(parent);
              aMessageBox.setThreadLess(true);
              if (aMessageBox != null) aMessageBox.showMessageBox(3601);
            }
          }
          else
          {
            MessageBox aMessageBox = new MessageBox(parent);
            aMessageBox.setThreadLess(true);
            if (aMessageBox != null) aMessageBox.showMessageBox(3601);
          }
        }

        else if (sEventCmd.equalsIgnoreCase("Cancel"))
        {
          PropertiesDialog.this.dispose();
        }
        else if (sEventCmd.equalsIgnoreCase("Help"))

        {
          try
          {
            PropertiesDialog.this.getPanelHelp();
          }
          catch (Exception exception)
          {
            handleException(exception);
          }
        }
        else if (sEventCmd.equalsIgnoreCase("go.Back"))
        {
          // Moving the selection fires stateChanged, which refreshes the buttons for the new tab;
          // index 0 is the lower bound.
          int index = getMainPane().getSelectedIndex();
          if (index > 0) getMainPane().setSelectedIndex(index - 1);

        } //else if
        else if (sEventCmd.equalsIgnoreCase("go.Next"))
        {
          // The upper bound is the last tab, so Next on the final tab does nothing.
          int index = getMainPane().getSelectedIndex();
          if (index < (getMainPane().getTabCount() - 1)) getMainPane()
              .setSelectedIndex(index + 1);
        }
      }
      // Completion of the logon dialog: its data source and member information are copied as in
      // openLogonDialog's logged-on branch.
      if (sourceObj instanceof LogonDialog)
      {
        //take over the data source information of the logon
        HashMap dataSourceInformation = null;
        HashMap dsgInformation = null;
        HashMap aUserMap = null;
        ArrayList aUserList = null;

        // The data source information must be present, because it is read without a null check.
        // Member information is optional.
        dataSourceInformation = logonDialog.getDataSourceInformation();
        dsgInformation = logonDialog.getDSGInformation();
        dcVersion = (String) dataSourceInformation.get("DATA SOURCE VERSION");
        db2Version = (String) dataSourceInformation.get("DB2 VERSION");
        userID = logonDialog.getSubsystem().getUserID();

        getGroupField().setText((String) dataSourceInformation.get("GROUP NAME"));
        if (dsgInformation != null)
        {
          getMemberField().setText((String) dsgInformation.get("MEMBER"));
          getMVSSystField().setText((String)dsgInformation.get("SYSTEM NAME"));
        }
        //Get the number of sessions
        aUserList = (ArrayList) dataSourceInformation.get("USER INFORMATION");
        // The user list must be present. For example, a matching user with 4 TCP/IP and 1 APPC
        // sessions gives nbSessions = 5.
        for (int j = 0; j < aUserList.size(); j++)
        {
          aUserMap = (HashMap) aUserList.get(j);
          String aUID = (String) aUserMap.get("USERID");
          if (aUID.equalsIgnoreCase(userID))
          {
            nbSessions = ((Integer) aUserMap.get("TCPIP SESSIONS"))
                .intValue()
                + ((Integer) aUserMap.get("APPC SESSIONS")).intValue();
          }
        }

        // Returns at once, because a logon dialog source cannot match the check box or button
        // branches above.
        return;
      }
    }
  }
}
