/*
 * Modal dialog that collects the stop condition for a UWO SQL activity report: an elapsed time as
 * hh:mm:ss plus two check boxes, one for retrieving SQL and one for deleting LOAD data. initialize
 * builds the whole layout, restores the last accepted entries from PersistenceHandler under the
 * UWOACTIVITYSTOPPARAM key, sizes and centres the dialog and wires the buttons. onOK validates the
 * time through verifyOkTime, converts it to seconds, writes the entries back and closes the
 * dialog; onCancel only closes it. The getters expose the outcome once the dialog has closed.
 */
package com.ibm.db2pm.crd.activity.uwo;

import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMSubsystemDialog;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

public class UwoActivityStopParam extends PMSubsystemDialog implements UwoActivityConst
{
  private static ResourceBundle resNLSB1 = ResourceBundle
      .getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

  /**
   * This one constraints object is shared by every GridBagLayout in initialize. Each section
   * overwrites only some of its fields, so values such as weightx or fill carry over into later
   * sections unless they are reset.
   */
  private GridBagConstraints c;
  private JLabel labelTitle;
  private JLabel labelAdvice;
  private JLabel labelFormatHint;
  private JLabel labelElapsed;
  private JTextField textElapsed;
  private JButton butOK;
  private JButton butCancel;
  private JButton butHelp;
  /**
   * Set to true only by onOK after a valid time, and reset by onCancel.
   */
  private boolean bStopParamOk = false;
  /**
   * Total elapsed time in seconds, computed in onOK; it stays 0 until OK succeeds.
   */
  private int iSecondsTotal;
  private String sTotalTime;
  /**
   * Field text with colons, e.g. "01:30:15". It stays null until OK succeeds, and sTotalTime
   * receives the same value.
   */
  private String elapsedTime2 = null;

  private MessageBox messageBox;

  private JCheckBox retrieveSQLCheckbox = null;
  private JCheckBox deleteLOADDataCheckbox = null;

  /**
   * Splits textElapsed into hour, minute and second segments of two digits each, separated by
   * colons. verifyOkTime and onOK read the segments through it.
   */
  private InputVerifierCollection timeVerifier = new InputVerifierCollection();
  private JFrame parentFrame = null;

  /**
   * Persistence frame key; the three keys below name the stored elapsed time and the two check-box
   * states under it.
   */
  private String keyFrameSQLActivity = "UWOACTIVITYSTOPPARAM"; //$NON-NLS-1$
  private String keyRetrieveSQL = "ACTIVITYPARAMETERS.RETRIEVESQL"; //$NON-NLS-1$
  private String keyDeleteLOAD = "ACTIVITYPARAMETERS.DELETELOAD"; //$NON-NLS-1$
  private String keyElapsedTime = "ACTIVITYPARAMETERS.TIME";//$NON-NLS-1$

  /**
   * Public counterpart of bStopParamOk. Only a successful OK sets it, and nothing resets it.
   */
  public boolean okPressed = false;

  /**
   * Constructs the dialog for the SQL activity 'Stop Parameter'
   */

  public UwoActivityStopParam(JFrame owner)
  {
    super(null, owner, null);
    parentFrame = owner;

    // The whole dialog is built here, so the check-box getters work right after construction.
    initialize();

  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#finalize()
   */
  protected void finalize() throws Throwable
  {

    super.finalize();
  }

  public boolean getDeleteFlag()
  {
    // Reports the selection even when the box is disabled.
    return deleteLOADDataCheckbox.isSelected();
  }

  /**
   * @return Elapsed Time as entered in 'Elapsed Time' field in format 'hh:mm:ss'
   */
  public final String getElaspedTime()
  {
    return elapsedTime2;
  }

  /**
   * @return Seconds total
   */
  public final int getSecondsTotal()
  {
    return iSecondsTotal;
  }

  /**
   * @return Value of Checkbox for Retrieve SQL
   */
  public boolean getRetrieveSQLCheckbox()
  {
    // Unlike isRetrieveSQLChecked, this ignores whether the box is enabled.
    return retrieveSQLCheckbox.isSelected();
  }

  public void disableRetrieveSQLCheckbox()
  {
    // Once the box is disabled, onOK no longer stores the retrieve-SQL state, so the previously
    // saved choice survives for the next dialog.
    this.retrieveSQLCheckbox.setSelected(false);
    this.retrieveSQLCheckbox.setEnabled(false);
  }

  /**
   * @return true if Ok pressed, otherwise false
   */
  public boolean getStopParamOK()
  {
    return bStopParamOk;
  }

  /**
   * @return Total time string
   */
  public final String getTimeString()
  {
    return sTotalTime;
  }

  private void initComponents()
  {
    //sets the Name to the Components
    textElapsed.setName("EFTime"); //$NON-NLS-1$
    // Must run after initialize has created the field and buttons, or these calls hit null
    // references. It also links the label to the field, which initialize attempts before the field
    // exists.
    butOK.setName("PBOk"); //$NON-NLS-1$
    butCancel.setName("PBCancel"); //$NON-NLS-1$
    butHelp.setName("PBHelp"); //$NON-NLS-1$

    //registers the dialog as key listener of the components
    textElapsed.addKeyListener(this);
    butOK.addKeyListener(this);
    butCancel.addKeyListener(this);
    butHelp.addKeyListener(this);

    //sets the label for Edit text
    labelElapsed.setLabelFor(textElapsed);

  }

  /**
   * Initializes the components of the panel.
   */

  public void initialize()
  {
    // Being modal, the dialog blocks the showing thread until onOK or onCancel disposes it.
    setModal(true);
    messageBox = new MessageBox(this.parentFrame);
    setName("SQLActParms"); //$NON-NLS-1$
    JPanel mainStopParamPnl = new JPanel();

    setResizable(false);

    c = new GridBagConstraints();

    Insets insets = new Insets(3, 3, 3, 3);

    c.insets = insets;

    GridBagLayout gridbagTotal = new GridBagLayout();
    GridBagLayout gridbagTop = new GridBagLayout();
    GridBagLayout gridbagMiddle = new GridBagLayout();
    GridBagLayout gridbagBottom = new GridBagLayout();

    mainStopParamPnl.setLayout(gridbagTotal);

    c.fill = GridBagConstraints.HORIZONTAL;
    JPanel topPart;

    //--- Title
    topPart = new JPanel();
    topPart.setLayout(gridbagTop);

    labelTitle = new JLabel(resNLSB1.getString("Start_Report")); //$NON-NLS-1$

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(0, 0, 0, 0);

    gridbagTop.setConstraints(labelTitle, c);

    topPart.add(labelTitle);

    JPanel middlePart;

    //--- Additional Stop Condition
    middlePart = new JPanel();
    middlePart.setLayout(gridbagMiddle);
    middlePart.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(resNLSB1.getString("Uwo_Additional_Stop_Condition")), //$NON-NLS-1$
        BorderFactory.createEmptyBorder(0, 0, 0, 0)));

    labelAdvice = new JLabel(resNLSB1.getString("Specify_the_stopCriterion")); //$NON-NLS-1$

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(3, 8, 8, 8);
    c.fill = GridBagConstraints.HORIZONTAL;
    // A negative ipady shrinks the advice label by two pixels; the next section sets ipady back to
    // 2.
    c.ipady = -2;
    middlePart.add(labelAdvice, c);

    JPanel middleEntryPart;

    //--- Elapsed Time entry
    middleEntryPart = new JPanel();

    GridBagLayout gridbagMiddleEntry = new GridBagLayout();

    middleEntryPart.setLayout(gridbagMiddleEntry);

    labelElapsed = new JLabel(resNLSB1.getString("ElapsedTimeMAX")); //$NON-NLS-1$
    // textElapsed is still null at this point, so initComponents repeats this link once the field
    // exists.
    labelElapsed.setLabelFor(textElapsed);
    labelElapsed.setToolTipText(resNLSB1.getString("ElapsedTimeToolTip")); //$NON-NLS-1$
    labelElapsed.setDisplayedMnemonic(KeyEvent.VK_E);

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(3, 10, 3, 3);
    c.fill = GridBagConstraints.NONE;
    c.ipady = 2;
    gridbagMiddleEntry.setConstraints(labelElapsed, c);
    middleEntryPart.add(labelElapsed);

    textElapsed = new JTextField();
    textElapsed.setFont(new Font("Monospaced", Font.PLAIN, 12)); //$NON-NLS-1$
    textElapsed.setHorizontalAlignment(JTextField.RIGHT);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(3, 3, 3, 3);
    textElapsed.setMargin(new Insets(1, 2, 1, 2));
    // sets the dimension of the Edit Field
    Dimension inputTxtDim = new Dimension(75, 25);
    // Fixed at 75 by 25 pixels, enough for the eight characters of hh:mm:ss in the 12-point
    // monospaced font.
    textElapsed.setPreferredSize(inputTxtDim);
    textElapsed.setMinimumSize(inputTxtDim);
    gridbagMiddleEntry.setConstraints(textElapsed, c);

    textElapsed.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // Pressing Enter in the time field behaves like pressing OK, so the same validation runs.
        butOK.doClick();
      }
    });

    /**
     * Add focus listener.
     */
    textElapsed.addFocusListener(new FocusListener()
    {

      public void focusGained(FocusEvent evt)
      {
        // On both focus gain and focus loss, any selection collapses to position 0.
        textElapsed.setSelectionStart(0);
        textElapsed.setSelectionEnd(0);
      }

      public void focusLost(FocusEvent evt)
      {
        textElapsed.setSelectionStart(0);
        textElapsed.setSelectionEnd(0);
      }
    });

    DecimalNumberVerifier hh = new DecimalNumberVerifier(2);
    DecimalNumberVerifier mm = new DecimalNumberVerifier(2);
    DecimalNumberVerifier ss = new DecimalNumberVerifier(2);

    // Hours are capped at 12 and minutes and seconds at 59. verifyOkTime narrows the hour-12 case
    // further, to exactly 12:00:00.
    hh.setMaximum(new BigDecimal(12));
    mm.setMaximum(new BigDecimal(59));
    ss.setMaximum(new BigDecimal(59));

    timeVerifier.setTextField(textElapsed);
    timeVerifier.setAutoOverride(true);
    timeVerifier.add("hour", hh, 2); //$NON-NLS-1$
    timeVerifier.add(":"); //$NON-NLS-1$
    timeVerifier.add("minute", mm, 2); //$NON-NLS-1$
    timeVerifier.add(":"); //$NON-NLS-1$
    timeVerifier.add("second", ss, 2); //$NON-NLS-1$
    // Default digits in the same colon-free six-digit form that onOK persists. A stored value read
    // below replaces them.
    timeVerifier.setContent("001000"); //$NON-NLS-1$

    textElapsed.setToolTipText(resNLSB1.getString("ElapsedTimeToolTip")); //$NON-NLS-1$

    // Restores the last accepted time as saved by onOK, for example "013015".
    String storedTime = (String) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,
        keyElapsedTime);

    if (storedTime != null)
    {
      textElapsed.setText(storedTime);
    }
    middleEntryPart.add(textElapsed);

    labelFormatHint = new JLabel(resNLSB1.getString("hh_mm_ss")); //$NON-NLS-1$
    labelFormatHint.setEnabled(true);
    labelFormatHint.setHorizontalAlignment(JLabel.RIGHT);
    labelFormatHint.setForeground(new Color(132, 132, 132));
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(3, 3, 3, 3);
    gridbagMiddleEntry.setConstraints(labelFormatHint, c);

    middleEntryPart.add(labelFormatHint);

    //-----Retrieve SQL
    retrieveSQLCheckbox = new JCheckBox(resNLSB1.getString("SQLStopParamRetrieve"));
    retrieveSQLCheckbox.setName("retrieveSQLCheckbox");
    retrieveSQLCheckbox.setSelected(false);
    retrieveSQLCheckbox.setMnemonic('R');
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 3;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(3, 13, 3, 3);
    gridbagMiddleEntry.setConstraints(retrieveSQLCheckbox, c);
    middleEntryPart.add(retrieveSQLCheckbox);

    //-----Delete LOAD Data
    deleteLOADDataCheckbox = new JCheckBox(resNLSB1.getString("SQLStopParamDeleteData"));
    deleteLOADDataCheckbox.setName("deleteLOADDataCheckbox");
    deleteLOADDataCheckbox.setSelected(false);
    deleteLOADDataCheckbox.setMnemonic('D');
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 3;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(3, 13, 3, 3);
    gridbagMiddleEntry.setConstraints(deleteLOADDataCheckbox, c);
    middleEntryPart.add(deleteLOADDataCheckbox);

    // Each value is null when it was never saved, and the matching box then keeps its unchecked
    // default.
    Boolean retrieveState = (Boolean) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,
        keyRetrieveSQL);
    Boolean deleteState = (Boolean) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,
        keyDeleteLOAD);

    if (retrieveState != null)
    {
      this.retrieveSQLCheckbox.setSelected(retrieveState.booleanValue());
    }

    if (deleteState != null)
    {
      this.deleteLOADDataCheckbox.setSelected(deleteState.booleanValue());
    }

    c.gridx = 0;
    c.gridwidth = 3;
    c.gridheight = 1;
    c.insets = new Insets(0, 0, 0, 0);
    c.fill = GridBagConstraints.NONE;
    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    // weightx stays 1.0 on c for everything laid out after this point, including the outer panels.
    c.weightx = 1.0;

    gridbagMiddle.setConstraints(middleEntryPart, c);
    middlePart.add(middleEntryPart);

    butOK = new JButton(resNLSB1.getString("OK")); //$NON-NLS-1$
    butCancel = new JButton(resNLSB1.getString("Cancel")); //$NON-NLS-1$
    butHelp = new JButton(resNLSB1.getString("Help")); //$NON-NLS-1$

    JPanel bottomPart = new JPanel();
    bottomPart.setLayout(gridbagBottom);

    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.insets = new Insets(3, 3, 3, 3);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.EAST;

    c.gridx = 0;
    gridbagBottom.setConstraints(butOK, c);

    c.gridx = 1;
    gridbagBottom.setConstraints(butCancel, c);

    c.gridx = 2;
    gridbagBottom.setConstraints(butHelp, c);

    int iLengthForButtons = 73;
    // OK and Help get their label's preferred width plus 10 pixels, with a minimum of 73.
    int okBtnWidth = (int) new JLabel(resNLSB1.getString("OK")).getPreferredSize().getWidth() + 10;
    if (okBtnWidth < iLengthForButtons)
    {
      okBtnWidth = iLengthForButtons;
    }
    int helpBtnWidth = (int) new JLabel(resNLSB1.getString("Help")).getPreferredSize().getWidth() + 10;

    if (helpBtnWidth < iLengthForButtons)
    {
      helpBtnWidth = iLengthForButtons;
    }
    // Cancel gets at least 73 pixels, or 95 when its translated text is longer than five
    // characters. It grows further if its label plus 10 is wider; for example, a 100-pixel label
    // gives 110.
    if (resNLSB1.getString("Cancel").length() > 5)
    {
      iLengthForButtons = 95;
    }
    double cancleBtnWidth = new JLabel(resNLSB1.getString("Cancel")).getPreferredSize().getWidth() + 10;
    if ((int) cancleBtnWidth > iLengthForButtons)
    {
      iLengthForButtons = (int) cancleBtnWidth;
    }

    Dimension okDim = new Dimension(okBtnWidth, 27);
    Dimension cancelDim = new Dimension(iLengthForButtons, 27);
    Dimension helpDim = new Dimension(helpBtnWidth, 27);

    butOK.setSize(okDim);
    butCancel.setSize(cancelDim);
    butHelp.setSize(helpDim);

    butOK.setPreferredSize(okDim);
    butCancel.setPreferredSize(cancelDim);
    butHelp.setPreferredSize(helpDim);

    butOK.setMinimumSize(okDim);
    butCancel.setMinimumSize(cancelDim);
    butHelp.setMinimumSize(helpDim);

    butOK.setMargin(new Insets(0, 0, 0, 0));
    butCancel.setMargin(new Insets(0, 0, 0, 0));
    butHelp.setMargin(new Insets(0, 0, 0, 0));

    butHelp.setName("PBHelp"); //$NON-NLS-1$
    butHelp.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        onHelp(e);
      }
    });
    bottomPart.add(butOK);
    butOK.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        onOK(e);
      }
    });
    butCancel.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        onCancel(e);
      }
    });
    bottomPart.add(butCancel);
    bottomPart.add(butHelp);

    c.gridx = 0;
    c.gridwidth = 3;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 0, 0, 0);
    c.insets = new Insets(8, 8, 0, 0);
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    mainStopParamPnl.add(topPart, c);
    c.insets = new Insets(8, 8, 8, 8);
    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    mainStopParamPnl.add(middlePart, c);
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(8, 8, 8, 8);
    c.gridy = 2;
    c.anchor = GridBagConstraints.EAST;
    setTitle(resNLSB1.getString("Subsystem_-_SQL_Activity_T")); //$NON-NLS-1$

    // Makes Enter anywhere in the dialog trigger OK.
    getRootPane().setDefaultButton(butOK);
    // request the default focus for the OK-Button
    butOK.requestDefaultFocus();
    butOK.requestFocus();

    mainStopParamPnl.add(bottomPart, c);
    setContentPane(mainStopParamPnl);
    pack();

    GUIUtilities.makeSamePreferredSize(new Component[] { butOK, butCancel, butHelp });

    Dimension max = GUIUtilities.getMaximumPreferredSizeOfChildren(this);

    int frmWidth = 0;

    // The width is the larger of the widest child's preferred width and the three button widths
    // plus 70, but at least 420. For example, 73 + 95 + 73 + 70 = 311 against a 380-pixel child
    // gives 380, which is raised to 420.
    int btnWidth = (int) (butOK.getSize().getWidth() + butCancel.getSize().getWidth() + butHelp
        .getSize().getWidth()) + 70;

    int titleWidth = max.width;
    if (btnWidth < titleWidth)
    {
      frmWidth = titleWidth;
    }
    else
    {
      frmWidth = btnWidth;
    }
    if (frmWidth < 420)
    {
      frmWidth = 420;
    }
    // The height is the packed preferred height, raised to at least 277.
    int frmHeight = (int) getPreferredSize().getHeight();
    if (frmHeight < 277)
    {
      frmHeight = 277;
    }
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // get size of this frame and set max height and width the screen size
    Dimension frameSize = new Dimension(frmWidth, frmHeight);

    // Centring uses the size clamped to the screen, so the computed origin is never negative.
    if (frameSize.height > screenSize.height)
    {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width)
    {
      frameSize.width = screenSize.width;
    }

    setLocation((screenSize.width - frameSize.width) / 2,
        (screenSize.height - frameSize.height) / 2);

    // Called only here, once every component it touches exists.
    initComponents();

    Component component = getGlassPane();

    if (component instanceof JComponent)
    {
      JComponent jcomponent = (JComponent) component;
      jcomponent.setVisible(true);
      // F1 opens help while the dialog window has focus, whichever component holds it.
      jcomponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
          "help"); //$NON-NLS-1$
      jcomponent.getActionMap().put("help", new AbstractAction() { //$NON-NLS-1$
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e)
        {
          onHelp(e);
        }

      });
    }

    // Applied last, so this size replaces the one set by pack.
    setSize(frmWidth, frmHeight);

  }

  /**
   * @return true if Retrieve SQL ist checked, false otherwise
   */
  public boolean isRetrieveSQLChecked()
  {
    // Returns false when disableRetrieveSQLCheckbox has disabled the box, even if it is still
    // selected.
    if (this.retrieveSQLCheckbox.isEnabled() && this.retrieveSQLCheckbox.isSelected())
    {
      return true;
    }
    return false;
  }

  /**
   * @return true if Delete Data ist selected, false otherwise
   */
  public boolean isDeleteDataSelected()
  {

    return deleteLOADDataCheckbox.isSelected();
  }

  /**
   * Main entry of the class. Sets the look and feel.
   */

  public static void main(String args[])
  {
    // Only sets the Windows look and feel and prints the stack trace if that fails; no dialog is
    // created.
    boolean DEBUG = true;

    if (DEBUG)
    {

      try
      {
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

  }

  /**
   * Resets the stop parameter OK flag and closes the dialog.
   */
  public void onCancel(ActionEvent e)
  {
    // Leaves okPressed and the stored settings untouched.
    bStopParamOk = false;
    this.dispose();
  }

  /**
   * Shows the help for the dialog.
   */
  private void onHelp(ActionEvent e)
  {
    try
    {
      // Any exception from opening help is passed to handleExceptionPublic instead of escaping the
      // listener.
      getPanelHelp();
    }
    catch (Exception x)
    {
      handleExceptionPublic(x);
    }
  }

  /**
   * Verifies the entered time; if it is valid, sets the stop parameter OK flag, stores the
   * settings and closes the dialog.
   */
  private void onOK(ActionEvent e)
  {
    int isOkTime = 0;

    setWaitMousePointer(true);

    isOkTime = verifyOkTime();

    // -1 means an incomplete or malformed segment and -2 a duration out of range. Each shows its
    // own message box id, restores the pointer and keeps the dialog open for correction.
    if (isOkTime == -1)
    {
      messageBox.showMessageBox(200, MessageBox.ICON_WARNING);
      setWaitMousePointer(false);

      return;
    }
    else if (isOkTime == -2)
    {
      messageBox.showMessageBox(221, MessageBox.ICON_WARNING);
      setWaitMousePointer(false);

      return;
    }
    else if (isOkTime == 0)
    {
      setStopParamOK(true);

      //        textElapsed.getText() should be in format 'hh:mm:ss' and values for
      //        hours, minutes and seconds have been verified already, i.e.
      //        2 digits have been entered for each
      this.elapsedTime2 = textElapsed.getText();
      String hourStr = this.timeVerifier.getContentOf("hour"); //$NON-NLS-1$
      String minuteStr = this.timeVerifier.getContentOf("minute"); //$NON-NLS-1$
      String secondStr = this.timeVerifier.getContentOf("second"); //$NON-NLS-1$
      this.sTotalTime = this.elapsedTime2;
      // Example: 01:30:15 gives 1*3600 + 30*60 + 15 = 5415 seconds; the largest accepted value,
      // 12:00:00, gives 43200.
      this.iSecondsTotal = Integer.parseInt(hourStr) * 3600 + Integer.parseInt(minuteStr) * 60
          + Integer.parseInt(secondStr);

      // Stored without colons, e.g. "013015"; initialize writes this back into the field the next
      // time the dialog opens.
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity, keyElapsedTime, hourStr
          + minuteStr + secondStr);

      // Skipped when the box is disabled, so the forced-off state never overwrites the user's
      // saved choice.
      if (this.retrieveSQLCheckbox.isEnabled())
      {
        PersistenceHandler.setPersistentObject(keyFrameSQLActivity, keyRetrieveSQL, new Boolean(
            this.retrieveSQLCheckbox.isSelected()));
      }
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity, keyDeleteLOAD, new Boolean(
          this.deleteLOADDataCheckbox.isSelected()));
      this.okPressed = true;
      this.dispose();
    }
  }

  /**
   * Sets the stop parameter OK flag.
   * 
   * @param bStopParam true if Ok pressed, otherwise false
   */
  public void setStopParamOK(boolean bStopParam)
  {
    bStopParamOk = bStopParam;
  }

  /**
   * Validates the period.
   */

  private int verifyOkTime()
  {

    // Returns -1 when any segment has fewer than two non-blank characters.
    if (timeVerifier.getContentOf("hour").trim().length() < 2
        || timeVerifier.getContentOf("minute").trim().length() < 2
        || timeVerifier.getContentOf("second").trim().length() < 2)
    {
      return -1;
    }

    // Also returns -1 when a trimmed segment still contains an inner blank. A blank at position 0
    // cannot remain after trim, so indexOf > 0 covers every remaining case.
    if (timeVerifier.getContentOf("hour").trim().indexOf(" ") > 0
        || timeVerifier.getContentOf("minute").trim().indexOf(" ") > 0
        || timeVerifier.getContentOf("second").trim().indexOf(" ") > 0)
    {
      return -1;
    }
    else if (timeVerifier.getContentOf("hour").equalsIgnoreCase("12")
        && (!timeVerifier.getContentOf("minute").equalsIgnoreCase("00") || !timeVerifier
            .getContentOf("second").equalsIgnoreCase("00")))
    {
      // Hour 12 is accepted only as 12:00:00, so 12:00:01 gives -2. Together with the zero check
      // below, the accepted range runs from 00:00:01 to 12:00:00.
      return -2;

    }
    else if (timeVerifier.getContentOf("hour").equalsIgnoreCase("00")
        && timeVerifier.getContentOf("minute").equalsIgnoreCase("00")
        && timeVerifier.getContentOf("second").equalsIgnoreCase("00"))
    {
      // A zero duration, 00:00:00, is rejected with -2.
      return -2;
    }
    else
    {
      return 0;
    }

  }

}
