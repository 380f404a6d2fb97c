package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * System Overview exit dialog
 * 
 */
public class ExitDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

  /*
   * definition of the constant strings
   */
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
          "5724-F89\n" + //$NON-NLS-1$
          "5724-F90\n" + //$NON-NLS-1$
          "5655-J49\n" + //$NON-NLS-1$
          "5655-J50\n" + //$NON-NLS-1$
          "5697-H82\n" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
          "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  private PMFrame parent = null; // the parent frame
  private int exitTypeChoice = 0; // 0 = disconnect, 1 = logoff

  /*
   * swing components
   */
  private JPanel dialogPanel = null;
  private JPanel centerPanel = null;
  private JPanel southPanel = null;
  private JScrollPane tasksPanel = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  private ButtonGroup buttonChoice = null;
  private ButtonGroup connectionChoice = null;
  private JList activeTasks = null;
  private JRadioButton logoff = null;
  private JRadioButton disconnect = null;

  /*
   * Event handling delegates
   */
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
  /**
   * Holds the multicaster chain of all registered listeners, or null when none are registered.
   */
  protected transient ActionListener aActionListener = null;

  /**
   * KeyEventHandler class implementation ***************************
   */
  private class KeyEventHandler implements KeyListener {
    /**
     * Key presses are passed on to the dialog's own keyPressed handling.
     */
    public void keyPressed(KeyEvent e) {
      ExitDialog.this.keyPressed(e);
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
      if (e.getKeyChar() == '\n') {
        // Enter goes through doOKAction, which only disposes and, unlike an OK button click, sends
        // no "Yes" event to the listeners.
        if (getOkButton().isEnabled() && getOkButton().hasFocus()) {
          doOKAction();
        } else if (getCancelButton().hasFocus()) {
          dispose();
        } else if (getOkButton().isEnabled()) {
          doOKAction();
        }
      }
    }
  }

  /**
   * LocalEventHandler class implementation ***************************
   */
  private class LocalEventHandler implements ActionListener {
    public void actionPerformed(ActionEvent anActionEvent) {

      Object actionSrc = anActionEvent.getSource();
      String actionCde = anActionEvent.getActionCommand();
      if (actionSrc instanceof JButton) {
        // OK or Cancel Button ActionPerformed *************

        if (actionCde.equalsIgnoreCase("OK")) { //$NON-NLS-1$
          // The listeners run before dispose, while the dialog still exists; they can read
          // getExitTypeChoice to learn which radio button was chosen.
          if (aActionListener != null) {
            // Message to Main the user answer OK
            aActionListener.actionPerformed(new ActionEvent(ExitDialog.this,
                ActionEvent.ACTION_PERFORMED, "Yes")); //$NON-NLS-1$
          }
          dispose();
        } else if (actionCde.equalsIgnoreCase("Cancel")) { //$NON-NLS-1$
          if (aActionListener != null) {
            // Message to Main the user said no
            aActionListener.actionPerformed(new ActionEvent(ExitDialog.this,
                ActionEvent.ACTION_PERFORMED, "No")); //$NON-NLS-1$
          }
          dispose();
        }
      } else if (actionSrc instanceof JRadioButton) {
        // Radio Choice ActionPerformed
        if (actionCde.equalsIgnoreCase("disconnect")) { //$NON-NLS-1$
          // 0 means disconnect and 1 means logoff, matching getExitTypeChoice.
          setExitTypeChoice(0);
        } else if (actionCde.equalsIgnoreCase("logoff")) { //$NON-NLS-1$
          setExitTypeChoice(1);
        }
      }
    }
  }

  /**
   * Constructor.
   * 
   * @param owner the parent frame which has invoked the dialog.
   */
  public ExitDialog(PMFrame owner) {
    super(owner);
    parent = owner;
    this.initialize();
  }

  /**
   * Adds the specified action listener to receive action events from this dialog.
   * 
   * @param aListener the action listener
   */
  public void addActionListener(java.awt.event.ActionListener aListener) {
    // AWTEventMulticaster chains listeners; adding to a null chain simply returns the new
    // listener.
    aActionListener = AWTEventMulticaster.add(aActionListener, aListener);
  }

  /**
   * This method was created to close this dialog and remove all listeners
   */
  public void dispose() {

    this.getCancelButton().removeActionListener(this.aLocalEventHandler);
    this.getOkButton().removeActionListener(this.aLocalEventHandler);
    this.removeKeyListener(this.aKeyEventHandler);

    // Nulling the buttons means a later getOkButton or getCancelButton call builds fresh, unwired
    // buttons rather than the ones shown in the south panel.
    this.okButton = null;
    this.cancelButton = null;
    if (this.activeTasks != null) {
      this.activeTasks.removeAll();
      this.activeTasks = null;
    }

    super.dispose();
  }

  /**
   * After the selection of the user, it is needed to call this method. Nothing to do but perform a
   * dispose().
   */
  private void doOKAction() {
    dispose();
  }

  /**
   * fillActiveTasks
   */
  public void fillActiveTasks(ExceptionController excpCtrl) {
    int i;
    Subsystem aSubsystem = null;
    boolean tasksRunning = false;
    HashMap dataSourceInfo = null;
    ArrayList crdInfoTab = null;
    HashMap crdInfo = null;
    DefaultListModel listModel = new DefaultListModel();

    for (Enumeration enumeration = Subsystem.getLoggedOnSubsystemList().elements(); enumeration
        .hasMoreElements();) {
      aSubsystem = (Subsystem) enumeration.nextElement();

      // Only z/OS and UWO subsystems are listed; any other type is skipped entirely.
      if (!(aSubsystem.isZOS() || aSubsystem.isUWO())) {
        continue;
      }

      // Reset per subsystem so one subsystem's running tasks do not get another listed.
      tasksRunning = false;

      // Define task string
      StringBuffer tasks = new StringBuffer();

      // logic name, group logic name if any, and ' :'
      tasks.append(aSubsystem.getLogicName());
      if (aSubsystem.getGroupLogicName() != null && aSubsystem.getGroupLogicName().length() > 0) {
        tasks.append(" ("); //$NON-NLS-1$
        tasks.append(aSubsystem.getGroupLogicName());
        tasks.append(") :"); //$NON-NLS-1$
      } else {
        tasks.append(" :"); //$NON-NLS-1$
      }

      // display "event" if an event is running for this subsystem
      if (excpCtrl.getStatusOf(aSubsystem) != null
          && (Boolean) excpCtrl.getStatusOf(aSubsystem).get("EVENTRUNNING")) { //$NON-NLS-1$
        tasks.append(" "); //$NON-NLS-1$
        tasks.append(NLS_SYSOVW.EXCEPTION_EVENT);
        tasksRunning = true;
      }

      // display "periodic" if the periodic exception is running
      if (excpCtrl.getStatusOf(aSubsystem) != null
          && (Boolean) excpCtrl.getStatusOf(aSubsystem).get("PERIODICRUNNING")) { //$NON-NLS-1$
        tasks.append(" "); //$NON-NLS-1$
        tasks.append(NLS_SYSOVW.EXCEPTION_PERIODIC);
        tasksRunning = true;
      }

      dataSourceInfo = aSubsystem.getDataSourceInformation();

      // test if is a running CRD task
      if (aSubsystem.isZOS() && dataSourceInfo != null) {
        // Only the first CRD entry whose USERID matches the subsystem user ID, ignoring case, is
        // shown. Every entry must carry a String USERID, or the comparison throws.
        for (i = 0, crdInfoTab = (ArrayList) dataSourceInfo.get("CRD INFORMATION"); (crdInfoTab != null) //$NON-NLS-1$
            && (i < crdInfoTab.size()); i++) {
          crdInfo = (HashMap) crdInfoTab.get(i);

          if (((String) crdInfo.get("USERID")).equalsIgnoreCase(aSubsystem //$NON-NLS-1$
              .getUserID())) {
            tasks.append(" CRD ("); //$NON-NLS-1$
            tasks.append((String) crdInfo.get("STATUS")); //$NON-NLS-1$
            tasks.append(")"); //$NON-NLS-1$

            tasksRunning = true;
            break;
          }
        }
      } // end-if (aSubsystem.isZOS() && dataSourceInfo != null)

      // is any task running concerning the current Subsystem ??
      if (tasksRunning) {
        // Add Subsystem to the (JList) list of logged on Subsystems
        listModel.addElement(tasks.toString());
      }
    }

    // A new model replaces the old one, so the list shows only the result of the latest call.
    this.getActiveTasks().setModel(listModel);
    this.getActiveTasks()
        .setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
  } // end fillActiveTasks

  private JList getActiveTasks() {
    if (activeTasks == null) {
      activeTasks = new JList();

    }
    return activeTasks;
  }

  /**
   * getButtonChoice
   * 
   * @return javax.swing.ButtonGroup
   */
  private javax.swing.ButtonGroup getButtonChoice() {
    if (buttonChoice == null) {
      buttonChoice = new javax.swing.ButtonGroup();
    }
    return buttonChoice;
  }

  /**
   * Return the panel in the middle of the dialog.
   * 
   * @return JPanel
   */
  private JPanel getCenterPanel() {

    if (centerPanel == null) {
      try {
        // The field is assigned first so the nested getCenterPanel() calls below return this panel
        // instead of recursing.
        centerPanel = new JPanel();
        centerPanel.setName("centerPanel"); //$NON-NLS-1$
        centerPanel.setLayout(new GridBagLayout());
        logoff = new JRadioButton(NLS_SYSOVW_DIALOG.EXIT_LOGOFFMSG);
        disconnect = new JRadioButton(NLS_SYSOVW_DIALOG.EXIT_DISCONNECTMSG);
        logoff.setActionCommand("logoff"); //$NON-NLS-1$
        logoff.setName("logoffChoice"); //$NON-NLS-1$
        logoff.addActionListener(this.aLocalEventHandler);
        logoff.addKeyListener(this.aKeyEventHandler);
        logoff.setMnemonic('L');

        disconnect.setActionCommand("disconnect"); //$NON-NLS-1$
        disconnect.setName("disconnectChoice"); //$NON-NLS-1$
        disconnect.addActionListener(this.aLocalEventHandler);
        disconnect.addKeyListener(this.aKeyEventHandler);
        disconnect.setMnemonic('D');
        // The group makes logoff and disconnect mutually exclusive; disconnect is preselected to
        // match exitTypeChoice's initial 0.
        getConnectionChoice().add(logoff);
        getConnectionChoice().add(disconnect);
        disconnect.setSelected(true);

        // One constraints object is reused for every row, so insets and fill carry over: row 3
        // keeps the (5,2,0,2) insets and HORIZONTAL fill set for row 2.
        GridBagConstraints constItem = new GridBagConstraints();

        constItem.gridx = 0;
        constItem.gridy = 0;
        constItem.anchor = GridBagConstraints.WEST;
        constItem.insets = new Insets(5, 2, 0, 2);
        getCenterPanel().add(
            new JLabel(NLS_SYSOVW_DIALOG.EXIT_MESSAGE),
            constItem);

        constItem.gridx = 0;
        constItem.gridy = 1;
        constItem.insets = new Insets(20, 2, 0, 2);
        getCenterPanel().add(
            new JLabel(NLS_SYSOVW_DIALOG.EXIT_NOTE),
            constItem);

        constItem.gridx = 0;
        constItem.gridy = 2;
        constItem.insets = new Insets(5, 2, 0, 2);
        constItem.fill = GridBagConstraints.HORIZONTAL;
        getCenterPanel().add(getTasksPanel(), constItem);

        constItem.gridx = 0;
        constItem.gridy = 3;
        getCenterPanel().add(disconnect, constItem);

        constItem.gridx = 0;
        constItem.gridy = 4;
        constItem.insets = new Insets(0, 2, 10, 2);
        getCenterPanel().add(logoff, constItem);

      } catch (java.lang.Throwable e) {
        this.handleException(e);
      }
    }

    return centerPanel;
  }

  /**
   * getConnectionChoice
   * 
   * @return javax.swing.ButtonGroup
   */
  private javax.swing.ButtonGroup getConnectionChoice() {
    if (connectionChoice == null) {
      connectionChoice = new javax.swing.ButtonGroup();
    }
    return connectionChoice;
  }

  /**
   * Get the main JPanel of the dialog.
   */
  private JPanel getDialogPanel() {

    if (this.dialogPanel == null) {
      try {
        this.dialogPanel = new JPanel();
        this.dialogPanel.setName("DialogPanel"); //$NON-NLS-1$
        this.dialogPanel.setLayout(new BorderLayout());

        this.dialogPanel.add(
            getCenterPanel(),
            "Center"); //$NON-NLS-1$
        this.dialogPanel.add(
            getSouthPanel(),
            "South"); //$NON-NLS-1$
        this.dialogPanel.add(new JPanel(), "West"); //$NON-NLS-1$
        this.dialogPanel.add(new JPanel(), "East"); //$NON-NLS-1$

      } catch (java.lang.Throwable e) {
        this.handleException(e);
      }
    }

    return this.dialogPanel;
  }

  /**
   * getExitTypeChoice Access method for property exitTypeChoice.
   * 
   * @return The current value of the property exitTypeChoice
   */
  public int getExitTypeChoice() {
    return exitTypeChoice;
  }

  /**
   * Get a FlowLayout.
   */
  private FlowLayout getFlowLayoutCenter() {

    FlowLayout aFlowLayout = null;

    try {
      aFlowLayout = new FlowLayout();
      aFlowLayout.setAlignment(FlowLayout.CENTER);

    } catch (java.lang.Throwable e) {
      this.handleException(e);
    }

    return aFlowLayout;
  }

  /**
   * getCancelButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getCancelButton() {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setName("cancelButton"); //$NON-NLS-1$
      cancelButton.setText(NLS.Cancel);
      cancelButton.setActionCommand("Cancel"); //$NON-NLS-1$
    }
    return cancelButton;
  }

  /**
   * Return the panel contained at the bottom of the dialog.
   */
  private JPanel getSouthPanel() {

    if (this.southPanel == null) {
      try {
        this.southPanel = new JPanel();
        this.southPanel.setName("southPanel"); //$NON-NLS-1$
        this.southPanel.setLayout(getFlowLayoutCenter());

        this.getSouthPanel().add(getOkButton());
        this.getSouthPanel().add(getCancelButton());
        this.getButtonChoice().add(getOkButton());
        this.getButtonChoice().add(getCancelButton());

      } catch (java.lang.Throwable e) {
        this.handleException(e);
      }
    }

    return this.southPanel;
  }

  private JScrollPane getTasksPanel() {
    if (this.tasksPanel == null) {
      this.tasksPanel = new JScrollPane();
      this.tasksPanel.setName("tasksPanel"); //$NON-NLS-1$
      this.tasksPanel
          .setViewportView(this.getActiveTasks());
      this.tasksPanel.getAccessibleContext().setAccessibleName("tasksPanel"); //$NON-NLS-1$
    }
    return this.tasksPanel;
  }

  /**
   * getOkButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getOkButton() {
    if (this.okButton == null) {
      this.okButton = new JButton();
      this.okButton.setName("okButton"); //$NON-NLS-1$
      this.okButton.setText(NLS.OK);
      this.okButton.setActionCommand("OK"); //$NON-NLS-1$
    }
    return this.okButton;
  }

  /**
   * Handle the exception.
   * 
   * @param throwable the Exception.
   */
  private void handleException(Throwable throwable) {

    // The owner passed to the constructor must be non-null, as must any frame this relies on;
    // initialize also reads its title.
    this.parent.handleExceptionPublic(throwable);
  }

  /**
   * This method was created to initialize the dialog.
   */
  protected void initialize() {

    // Basic initialization of dialog
    this.setModal(true);
    this.setResizable(false);
    this.setTitle(this.parent.getTitle());
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.setName("export_dialog"); //$NON-NLS-1$

    // Set focus to OK button
    this.getOkButton().requestDefaultFocus();
    // Making OK the default button lets Enter in the root pane click it, which does send "Yes"
    // through LocalEventHandler.
    this.rootPane.setDefaultButton(this.getOkButton());

  }

  /**
   * Remove the specified action listener so that it no longer receives events from this dialog.
   * 
   * @param aListener the action listener
   */
  public void removeActionListener(java.awt.event.ActionListener aListener) {
    // Removing a listener that was never added leaves the chain unchanged.
    aActionListener = AWTEventMulticaster.remove(aActionListener, aListener);
  }

  /**
   * This method was created to set the exit type choice
   */
  private void setExitTypeChoice(int type) {
    exitTypeChoice = type;
  }

  /**
   * Builds the dialog content and shows it centered over the parent frame.
   */
  public void show() {

    // Add the main dialog panel
    this.getContentPane().add(getDialogPanel());

    // Add the event listener
    this.getCancelButton().addActionListener(this.aLocalEventHandler);
    this.getOkButton().addActionListener(this.aLocalEventHandler);
    // setSelected fires no ActionEvent, so exitTypeChoice is not reset here; it stays consistent
    // with this default only while no radio button has been clicked.
    this.disconnect.setSelected(true);

    // Set focus to OK button
    this.getOkButton().requestDefaultFocus();
    this.rootPane.setDefaultButton(this.getOkButton());
    this.addKeyListener(this.aKeyEventHandler);

    /*
     * Get the current size of the dialog
     */
    int x = 0;
    int y = 0;
    int width = this.getPreferredSize().width;
    int height = this.getPreferredSize().height;

    /*
     * Center the dialog relatively to the size of the main frame
     */
    x = this.parent.getBounds().x + ((this.parent.getSize().width) / 2) - (width / 2);
    y = this.parent.getBounds().y + ((this.parent.getSize().height) / 2) - (height / 2);
    setBounds(x, y, width, height);
    validate();

    /*
     * Resize the dialog relatively to it's main content
     */
    this.pack();
    // The root pane's X and Y offsets stand in for the frame insets; width grows by both sides,
    // height by top plus one side.
    width += this.getRootPane().getX() * 2;
    height += (this.getRootPane().getY() + this.getRootPane().getX());
    // The cap applies before the extra 10 pixels below, so the dialog is at most 810 by 610.
    if (width > 800) {
      width = 800;
    }
    if (height > 600) {
      height = 600;
    }
    setBounds(
        x,
        y,
        width +10,
        height +10);
    validate();

    super.show();
  }
}
