package com.ibm.db2pm.services.swing.dialogs;

import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.math.BigDecimal;

import javax.swing.WindowConstants;

/**
 * Dialog to specify the auto refresh time interval.
 */
public class AutoRefreshIntervalDialog extends com.ibm.db2pm.services.swing.misc.PMDialog
implements com.ibm.db2pm.services.swing.dialogs.CONST_SWING_DIALOGS {

  /** The Constant serialVersionUID. */
private static final long serialVersionUID = 6322078424859256352L;
  
  /** The res nls b1. */
  private static java.util.ResourceBundle resNLSB1 =
    java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /** The ivj heading. */
  private javax.swing.JLabel ivjLHeading = null;

  /** The ivj interval. */
  private javax.swing.JLabel ivjLInterval = null;

  /** The ivj button cancel. */
  private javax.swing.JButton ivjPBCancel = null;

  /** The ivj button help. */
  private javax.swing.JButton ivjPBHelp = null;

  /** The ivj button ok. */
  private javax.swing.JButton ivjPBOK = null;

  /** The ivj buttons. */
  private javax.swing.JPanel ivjPButtons = null;

  /** The ivj pm dialog content pane. */
  private javax.swing.JPanel ivjPMDialogContentPane = null;

  /**
   * A single handler serves all three buttons and the window, telling them apart by identity of
   * the event source.
   */
  class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // The getters return the same lazily built buttons that initConnections registered this
      // handler on, so identity comparison matches.
      if (e.getSource() == AutoRefreshIntervalDialog.this.getPBCancel())
        AutoRefreshIntervalDialog.this.disposeWindow();
      if (e.getSource() == AutoRefreshIntervalDialog.this.getPBOK())
        AutoRefreshIntervalDialog.this.ApplyChanges();
      if (e.getSource() == AutoRefreshIntervalDialog.this.getPBHelp())
        AutoRefreshIntervalDialog.this.getPanelHelp();
    }

    public void windowActivated(java.awt.event.WindowEvent e) {
    }

    public void windowClosed(java.awt.event.WindowEvent e) {
    }

    /**
     * Closing from the window frame disposes without validating or notifying listeners.
     */
    public void windowClosing(java.awt.event.WindowEvent e) {
      if (e.getSource() == AutoRefreshIntervalDialog.this)
        AutoRefreshIntervalDialog.this.CloseDialog();
    }

    public void windowDeactivated(java.awt.event.WindowEvent e) {
    }

    public void windowDeiconified(java.awt.event.WindowEvent e) {
    }

    public void windowIconified(java.awt.event.WindowEvent e) {
    }

    public void windowOpened(java.awt.event.WindowEvent e) {
    }
  };

  /** The Ivj event handler. */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  /** The ivj TFTime. */
  private javax.swing.JTextField ivjTFTime = null;

  /** The ivj PTime. */
  private javax.swing.JPanel ivjPTime = null;

  /** The min time. */
  private String minTime = null;
  
  /** The current time. */
  private String currentTime = null;
  
  /** The a action listener. */
  protected transient java.awt.event.ActionListener aActionListener = null;

  /** The Constant OKACOMMAND. */
  public final static String OKACOMMAND = "OK"; //$NON-NLS-1$
  
  /** The time interval text. */
  private String timeIntervalText = resNLSB1.getString("Time_Interval"); //$NON-NLS-1$

  /** The parent window. */
  private javax.swing.JFrame parentWindow = null;

  /** The a key event handler. */
  private KeyEventHandler aKeyEventHandler = new KeyEventHandler();

  /** The a focus event handler. */
  private FocusEventHandler aFocusEventHandler = new FocusEventHandler();

  /** The time verifier. */
  private com.ibm.db2pm.services.swing.verifier.InputVerifierCollection timeVerifier =
    new com.ibm.db2pm.services.swing.verifier.InputVerifierCollection();
  
  /**
   * Creates the dialog without an owner frame.
   * 
   * @deprecated A frame has to be passed to this window.
   */
  @Deprecated
  public AutoRefreshIntervalDialog() {
    // parentWindow stays null here and is passed as the parent of the message boxes raised in
    // apply.
    super();
    this.initialize();
  }

  /**
   * AutoRefreshIntervalDialog constructor.
   * 
   * @param owner
   *            javax.swing.JFrame
   */
  public AutoRefreshIntervalDialog(javax.swing.JFrame owner) {
    super(owner);
    // Kept so the message boxes raised in apply get this frame as their parent.
    this.parentWindow = owner;
    this.initialize();
  }

  /**
   * AutoRefreshIntervalDialog constructor.
   * 
   * @param owner
   *            JFrame the owner JFrame.
   * @param title
   *            String the dialog title.
   */
  public AutoRefreshIntervalDialog(javax.swing.JFrame owner, String title) {
    super(owner, title);
    this.parentWindow = owner;
    this.initialize();
  }

  /**
   * AutoRefreshIntervalDialog constructor.
   * 
   * @param owner
   *            JFrame the owner JFrame.
   * @param title
   *            String the dialog title.
   * @param modal
   *            the true if the dialog is modal, false otherwise.
   */
  public AutoRefreshIntervalDialog(javax.swing.JFrame owner, String title, boolean modal) {
    super(owner, title, modal);
    this.parentWindow = owner;
    this.initialize();
  }

  /**
   * addActionListener method.
   * 
   * @param aListener
   *            the ActionListener.
   */
  @Override
  public void addActionListener(java.awt.event.ActionListener aListener) {
    // The multicaster chains listeners; adding null leaves the chain unchanged, and every listener
    // in the chain receives the OK event.
    aActionListener = java.awt.AWTEventMulticaster.add(aActionListener, aListener);
  }

  /**
   * Validates the entered interval against the minimum time, stores it and notifies the listener.
   */
  protected void apply() {

    String time = null;

    minTime = "00006";

    // A null or blank entry shows message 1000 and returns; the dialog stays open and no listener
    // is notified.
    if ((getTFTime().getText() == null)
      || (getTFTime().getText().trim().equals(""))) { //$NON-NLS-1$
      com.ibm.db2pm.services.swing.misc.MessageBox msgBox =
        new com.ibm.db2pm.services.swing.misc.MessageBox(this.parentWindow);
      msgBox.setThreadLess(true);
      msgBox.showMessageBox(1000);
      return;
    }

    // Colons only separate; because the verifier fixes the widths at 1, 2 and 2 digits,
    // concatenating the parts yields hmmss, e.g. "1:02:03" becomes "10203".
    java.util.StringTokenizer strTokenizer = new java.util.StringTokenizer(getTFTime().getText(),
                                                                           ":"); //$NON-NLS-1$
    time = ""; //$NON-NLS-1$
    while (strTokenizer.hasMoreElements()) {
      time = time + (String) strTokenizer.nextElement();
    }

    if (this.minTime != null) {
      try {
        // Integer comparison of fixed-width hmmss orders the same as the times themselves: 10203
        // (1:02:03) > 5959 (0:59:59). With minTime "00006", input "0:00:05" gives 5 < 6 and shows
        // message 1000.
        if (Integer.valueOf(time).intValue() < Integer.valueOf(minTime).intValue()) {
          com.ibm.db2pm.services.swing.misc.MessageBox msgBox =
            new com.ibm.db2pm.services.swing.misc.MessageBox(this.parentWindow);
          msgBox.setThreadLess(true);
          msgBox.showMessageBox(1000);
          return;
        }
      } catch (Exception aExcp) {
        // Text that still does not parse as an int after removing colons shows message 1001 and
        // keeps the dialog open.
        if (aExcp instanceof NumberFormatException) {
          com.ibm.db2pm.services.swing.misc.MessageBox msgBox =
            new com.ibm.db2pm.services.swing.misc.MessageBox(this.parentWindow);
          msgBox.setThreadLess(true);
          msgBox.showMessageBox(1001);
          return;
        }
      }

    }

    // Stored only after the checks pass, so getCurrentTime reflects the last accepted value, and
    // listeners notified below can read it.
    this.currentTime = time;

    //
    // Notify the listener
    //
    if (aActionListener != null)
      aActionListener.actionPerformed(new java.awt.event.ActionEvent(this,
                                                                     java.awt.event.ActionEvent.ACTION_PERFORMED,
                                                                     OKACOMMAND));

    this.dispose();
  }

  /**
   * Applies the changes.
   */
  private void ApplyChanges() {
    // Exceptions from apply, including from listeners notified in it, go to handleException
    // instead of the event thread.
    try {
      apply();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Closes the dialog.
   */
  private void CloseDialog() {
    try {
      dispose();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Disposes the window.
   */
  private void disposeWindow() {
    try {
      dispose();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Returns the current refresh time.
   * 
   * @return the refresh time string (hmmss)
   */
  public String getCurrentTime() {

    // Defaults to twenty seconds, hmmss "00020"; the default is stored, so later calls return the
    // same value.
    if (this.currentTime == null)
      this.currentTime = "00020"; //$NON-NLS-1$

    return this.currentTime;
  }

  /**
   * Returns the current refresh time in JDBC syntax.
   * 
   * @return java.lang.String
   */
  public String getCurrentTimeAsJDBCString() {
    if (this.currentTime == null) {
      this.currentTime = "00:00:20.000000000"; //$NON-NLS-1$
    }

    // Expects the five-character hmmss form: "10203" becomes "01:02:03.000000000". The hour always
    // gets a leading zero and the nanoseconds are always zero.
    return "0" + this.currentTime.substring(0, 1) + ":" + this.currentTime.substring(1, 3) + ":" +
           this.currentTime.substring(3) + ".000000000";
  }

  /**
   * Return the LHeading property value.
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getLHeading() {
    if (ivjLHeading == null) {
      try {
        ivjLHeading = new javax.swing.JLabel();
        ivjLHeading.setName("LHeading"); //$NON-NLS-1$
        ivjLHeading.setText(resNLSB1.getString("Specify_a_time_interval_fo")); //$NON-NLS-1$
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLHeading;
  }

  /**
   * Returns the LInterval property value.
   * 
   * @return LInterval javax.swing.JLabel
   */
  private javax.swing.JLabel getLInterval() {
    if (ivjLInterval == null) {
      try {
        ivjLInterval = new javax.swing.JLabel();
        ivjLInterval.setName("LInterval"); //$NON-NLS-1$
        ivjLInterval.setText("Time Interval"); //$NON-NLS-1$
        ivjLInterval.setText(this.timeIntervalText);
        // Pairing the label with the field lets the mnemonic T move focus to the time field.
        ivjLInterval.setLabelFor(getTFTime());
        ivjLInterval.setDisplayedMnemonic('T');
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLInterval;
  }

  /**
   * getter method for the minimum time value.
   * 
   * @return String minimum time value (format = "hmmss")
   */
  public String getMinTime() {
    return this.minTime;
  }

  /**
   * Return the PBCancel property value.
   * 
   * @return javax.swing.JButton
   */
  private javax.swing.JButton getPBCancel() {
    if (ivjPBCancel == null) {
      try {
        ivjPBCancel = new javax.swing.JButton();
        ivjPBCancel.setName("PBCancel"); //$NON-NLS-1$
        ivjPBCancel.setText(resNLSB1.getString("Cancel")); //$NON-NLS-1$
        ivjPBCancel.setActionCommand("Cancel"); //$NON-NLS-1$
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPBCancel;
  }

  /**
   * Return the PBHelp property value.
   * 
   * @return javax.swing.JButton
   */
  private javax.swing.JButton getPBHelp() {
    if (ivjPBHelp == null) {
      try {
        ivjPBHelp = new javax.swing.JButton();
        ivjPBHelp.setName("PBHelp"); //$NON-NLS-1$
        ivjPBHelp.setText(resNLSB1.getString("Help")); //$NON-NLS-1$
        ivjPBHelp.setActionCommand("Help"); //$NON-NLS-1$
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPBHelp;
  }

  /**
   * Return the PBOK property value.
   * 
   * @return javax.swing.JButton
   */
  private javax.swing.JButton getPBOK() {
    if (ivjPBOK == null) {
      try {
        ivjPBOK = new javax.swing.JButton();
        ivjPBOK.setName("PBOK"); //$NON-NLS-1$
        ivjPBOK.setText(resNLSB1.getString("OK")); //$NON-NLS-1$
        ivjPBOK.setActionCommand("OK"); //$NON-NLS-1$
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPBOK;
  }

  /**
   * Return the PButtons property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getPButtons() {
    if (ivjPButtons == null) {
      try {
        ivjPButtons = new javax.swing.JPanel();
        ivjPButtons.setName("PButtons"); //$NON-NLS-1$
        ivjPButtons.setLayout(new java.awt.GridBagLayout());
        ivjPButtons.setAlignmentX(0.5f);

        java.awt.GridBagConstraints constraintsPBOK = new java.awt.GridBagConstraints();
        constraintsPBOK.gridx = 1;
        constraintsPBOK.gridy = 1;
        constraintsPBOK.anchor = java.awt.GridBagConstraints.WEST;
        // A negative ipady makes each button two pixels shorter than its minimum height.
        constraintsPBOK.ipady = -2;
        // Calling the getter inside its own builder is safe because the field was assigned above,
        // so the null check stops recursion.
        getPButtons().add(getPBOK(), constraintsPBOK);

        java.awt.GridBagConstraints constraintsPBCancel = new java.awt.GridBagConstraints();
        constraintsPBCancel.gridx = 2;
        constraintsPBCancel.gridy = 1;
        constraintsPBCancel.anchor = java.awt.GridBagConstraints.WEST;
        constraintsPBCancel.ipady = -2;
        constraintsPBCancel.insets = new java.awt.Insets(0, 5, 0, 0);
        getPButtons().add(getPBCancel(), constraintsPBCancel);

        java.awt.GridBagConstraints constraintsPBHelp = new java.awt.GridBagConstraints();
        constraintsPBHelp.gridx = 3;
        constraintsPBHelp.gridy = 1;
        constraintsPBHelp.anchor = java.awt.GridBagConstraints.WEST;
        constraintsPBHelp.ipady = -2;
        constraintsPBHelp.insets = new java.awt.Insets(0, 5, 0, 0);
        getPButtons().add(getPBHelp(), constraintsPBHelp);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPButtons;
  }

  /**
   * Return the PMDialogContentPane property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getPMDialogContentPane() {
    if (ivjPMDialogContentPane == null) {
      try {
        ivjPMDialogContentPane = new javax.swing.JPanel();
        ivjPMDialogContentPane.setName("PMDialogContentPane"); //$NON-NLS-1$
        ivjPMDialogContentPane.setLayout(new java.awt.GridBagLayout());
        ivjPMDialogContentPane.setBounds(32, 213, 314, 96);

        java.awt.GridBagConstraints constraintsLHeading = new java.awt.GridBagConstraints();
        constraintsLHeading.gridx = 1;
        constraintsLHeading.gridy = 1;
        constraintsLHeading.gridwidth = 2;
        constraintsLHeading.anchor = java.awt.GridBagConstraints.WEST;
        constraintsLHeading.ipady = 6;
        constraintsLHeading.insets = new java.awt.Insets(10, 10, 0, 10);
        getPMDialogContentPane().add(getLHeading(), constraintsLHeading);

        java.awt.GridBagConstraints constraintsPTime = new java.awt.GridBagConstraints();
        constraintsPTime.gridx = 2;
        constraintsPTime.gridy = 2;
        constraintsPTime.anchor = java.awt.GridBagConstraints.WEST;
        constraintsPTime.insets = new java.awt.Insets(3, 10, 0, 0);
        getPMDialogContentPane().add(getPTime(), constraintsPTime);

        java.awt.GridBagConstraints constraintsLInterval = new java.awt.GridBagConstraints();
        constraintsLInterval.gridx = 1;
        constraintsLInterval.gridy = 2;
        constraintsLInterval.ipady = 6;
        constraintsLInterval.insets = new java.awt.Insets(3, 10, 0, 0);
        getPMDialogContentPane().add(getLInterval(), constraintsLInterval);

        java.awt.GridBagConstraints constraintsPButtons = new java.awt.GridBagConstraints();
        constraintsPButtons.gridx = 2;
        constraintsPButtons.gridy = 3;
        constraintsPButtons.anchor = java.awt.GridBagConstraints.EAST;
        // These weights hand all extra space to the button row, keeping the heading and time rows
        // at their preferred sizes and the buttons at the right edge.
        constraintsPButtons.weightx = 1.0D;
        constraintsPButtons.weighty = 1.0D;
        constraintsPButtons.insets = new java.awt.Insets(10, 0, 10, 10);
        getPMDialogContentPane().add(getPButtons(), constraintsPButtons);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPMDialogContentPane;
  }

  /**
   * Returns the PTime property value.
   * 
   * @return PTime javax.swing.JPanel
   */
  private javax.swing.JPanel getPTime() {
    if (ivjPTime == null) {
      try {
        ivjPTime = new javax.swing.JPanel();
        ivjPTime.setName("PTime"); //$NON-NLS-1$
        ivjPTime.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsTFTime = new java.awt.GridBagConstraints();
        constraintsTFTime.gridx = 1;
        constraintsTFTime.gridy = 1;
        constraintsTFTime.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsTFTime.anchor = java.awt.GridBagConstraints.WEST;
        constraintsTFTime.weightx = 1.0D;
        getPTime().add(getTFTime(), constraintsTFTime);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPTime;
  }

  /**
   * Returns the TFTime property value.
   * 
   * @return TFTime javax.swing.JTextField
   */
  private javax.swing.JTextField getTFTime() {
    if (ivjTFTime == null) {
      try {
        ivjTFTime = new javax.swing.JTextField();
        ivjTFTime.setName("TFTime"); //$NON-NLS-1$
        ivjTFTime.setText(""); //$NON-NLS-1$

        // Registered inside the getter, which builds the field only once, so the listener is added
        // exactly once.
        ivjTFTime.addKeyListener(this.aKeyEventHandler);

      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTFTime;
  }

  /**
   * handleException method.
   * 
   * @param exception
   *            a Throwable()
   */
  private void handleException(Throwable exception) {
	super.handleExceptionPublic(exception);
  }

  /**
   * initConnections method.
   * 
   * @exception java.lang.Exception
   *                the exception description.
   */
  private void initConnections() throws java.lang.Exception {
    getPBHelp().addActionListener(ivjEventHandler);
    getPBCancel().addActionListener(ivjEventHandler);
    addWindowListener(ivjEventHandler);
    getPBOK().addActionListener(ivjEventHandler);
  }

  /**
   * initialize method.
   */
  private void initialize() {
    try {
      setName("AutoRefreshIntervalDialog"); //$NON-NLS-1$
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setSize(321, 127);
      // Building the listeners first creates the buttons through their getters; the content pane
      // added below reuses those same instances.
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
    	handleException(ivjExc);
    }

    getContentPane().add(getPMDialogContentPane());
    this.setTitle(resNLSB1.getString("AutoRefreshIntervalDialogTitel")); //$NON-NLS-1$
    this.setResizable(false);

    // create the data entry verifier (h:mm:ss)
    DecimalNumberVerifier hh = new DecimalNumberVerifier(1);
    DecimalNumberVerifier mm = new DecimalNumberVerifier(2);
    DecimalNumberVerifier ss = new DecimalNumberVerifier(2);
    // Maxima of 9, 59 and 59 cap the entry at 9:59:59, which is hmmss 95959, so the hour always
    // fits one digit.
    hh.setMaximum(new BigDecimal(9));
    mm.setMaximum(new BigDecimal(59));
    ss.setMaximum(new BigDecimal(59));
    // The order of these calls defines the field layout h:mm:ss, which must match the substring
    // positions (0,1), (1,3) and (3) used for the hmmss string.
    this.timeVerifier.add("hour", hh, 1); //$NON-NLS-1$
    this.timeVerifier.add(":"); //$NON-NLS-1$
    this.timeVerifier.add("minute", mm, 2); //$NON-NLS-1$
    this.timeVerifier.add(":"); //$NON-NLS-1$
    this.timeVerifier.add("second", ss, 2); //$NON-NLS-1$
    this.timeVerifier.setTextField(this.getTFTime());
    // Given the hmmss form, the same five digits that apply rebuilds from the field.
    this.timeVerifier.setContent(this.getCurrentTime());
    this.timeVerifier.setAutoOverride(true);
    this.getTFTime().setPreferredSize(new Dimension(this.getTFTime()
                                                        .getPreferredSize().width + 5,
                                                    this.getTFTime()
                                                        .getPreferredSize().height));
    this.getTFTime().addFocusListener(this.aFocusEventHandler);

    //
    // Handle tooltips
    //
    this.getTFTime().setToolTipText(com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR.REFRESHRATETOOLTIP);

    //
    // Set the defaultbutton
    //
    this.getPBOK().requestDefaultFocus();
    // The time field has no action listener of its own, so Enter typed there presses OK through
    // the root pane.
    this.rootPane.setDefaultButton(this.getPBOK());

    //
    // Use the cached bounds or a default position
    //
    Insets insets = this.getInsets();
    // Cached bounds take precedence; otherwise the window goes to 50,50 with its size enlarged by
    // the left, right and top insets.
    Rectangle r = this.getCachedWindowBounds();
    this.setBounds(r != null
          ? r
          : new Rectangle(50, 50, this.getWidth() + insets.left + insets.right,
                          this.getHeight() + insets.top));

    // pack runs last, so the final size is the content's preferred size; only the location from
    // setBounds remains.
    this.pack();
  }

  /**
   * removeActionListener method.
   * 
   * @param aListener
   *            a ActionListener.
   */
  @Override
  public void removeActionListener(java.awt.event.ActionListener aListener) {
    aActionListener = java.awt.AWTEventMulticaster.remove(aActionListener, aListener);
  }

  /**
   * setter method for the current refresh time.
   * 
   * @param newCurrentTime
   *            String the current refresh time (format = "hmmss").
   */
  public void setCurrentTime(String newCurrentTime) {
  	// Expects hmmss; the value is neither validated nor checked against the minimum here.
  	this.currentTime = newCurrentTime;
    this.timeVerifier.setContent(this.currentTime);
  }

  /**
   * setter method for the refresh time which is has a syntax compatible with JDBC methods.
   * 
   * @param newCurrentTime
   *            String the refresh time (format = "hh:mm:ss").
   */
  public void setCurrentTimeAsJDBCString(String newCurrentTime) {
    // Expects at least eight characters "hh:mm:ss"; "00:01:30" becomes "00130". Only the ones
    // digit of the hour is kept, so hours 00 to 09 are the meaningful range.
    this.currentTime = newCurrentTime.substring(1, 2) + newCurrentTime.substring(3, 5)
                       + newCurrentTime.substring(6, 8);

    this.timeVerifier.setContent(this.currentTime);
  }

  /**
   * setter method for the minimum time value.
   * 
   * @param newMinTime
   *            String the minimum time value (format = "hmmss").
   */
  public void setMinTime(String newMinTime) {
    this.minTime = newMinTime;
  }


  /**
   * This method sets the minTime. the minimum time is passed as JDBC syntax (hh:mm:ss.mmmmmmmmm)
   * 
   * @param newMinTime
   *            String
   */
  public void setMinTimeAsJDBCString(String newMinTime) {

    // Anything after the seconds is ignored: "00:00:06.000000000" becomes "00006". As with the
    // current time, only the ones digit of the hour is kept.
    this.minTime = newMinTime.substring(1, 2) + newMinTime.substring(3, 5)
                   + newMinTime.substring(6, 8);
  }

  /** The Class FocusEventHandler. */
  private class FocusEventHandler implements java.awt.event.FocusListener
  {

    /**
     * The Focus has been lost.
     * 
     * @param e
     *            FocusEvent
     */
    public void focusLost(java.awt.event.FocusEvent e) {
    }

    /**
     * The Focus has been gained.
     * 
     * <p>
     * This implementation moves the caret to the first position of the TextField.
     * 
     * @param e
     *            FocusEvent
     */
    public void focusGained(java.awt.event.FocusEvent e) {
      // Start and end both at 0 leave nothing selected and put the caret before the hour digit.
      getTFTime().setSelectionStart(0);
      getTFTime().setSelectionEnd(0);
    }
  } // end class FocusEventHandler

  /** The Class KeyEventHandler. */
private class KeyEventHandler implements java.awt.event.KeyListener
  {

    /**
     * keyPressed method, forwarded to the dialog.
     * 
     * @param event
     *            KeyEvent
     */
    public void keyPressed(java.awt.event.KeyEvent event) {

      // Presses in the text field are handed to the dialog, so its own key handling also applies
      // while the field has focus.
      AutoRefreshIntervalDialog.this.keyPressed(event);
    }

    /**
     * keyReleased method.
     * 
     * @param event
     *            KeyEvent
     */
    public void keyReleased(java.awt.event.KeyEvent event) {
    }

    /**
     * keyTyped method.
     * 
     * @param event
     *            KeyEvent
     */
    public void keyTyped(java.awt.event.KeyEvent event) {
      if (event.getKeyCode() == 10) {
        if (getPBOK().isEnabled() && getPBOK().hasFocus()) {
          apply();
        } else if (getPBCancel().hasFocus()) {
          dispose();
        } else if (getPBHelp().hasFocus()) {
          getPanelHelp();
        } else if (getPBOK().isEnabled()) {
          apply();
        }
      }
    }
  }

}
