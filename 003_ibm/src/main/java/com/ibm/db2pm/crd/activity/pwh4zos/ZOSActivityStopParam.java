/*
 * Shows a modal Swing dialog that collects the stop conditions and extra report options for an SQL
 * activity trace, then hands them back through getters. The constructor calls initialize, which
 * builds the title, the stop-condition panel, the report-content panel and the button row. It also
 * restores every input from PersistenceHandler under one group key. Pressing OK runs onOK, which
 * checks the elapsed time through verifyOkTime, copies widget states into plain fields, writes
 * them back to persistence and disposes the dialog. Cancel only disposes. Callers read the getters
 * after the modal dialog returns.
 */
package com.ibm.db2pm.crd.activity.pwh4zos;

import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMSubsystemDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;
import com.ibm.db2pm.services.swing.text.IntegerTextField;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Because initialize calls setModal(true), showing the dialog blocks the caller until onOK or
 * onCancel disposes it, and only then do the getters hold the outcome.
 */
public class ZOSActivityStopParam
extends PMSubsystemDialog
implements ZOSActivityConst{

  /**
   * Every visible text, tooltip and border title comes from this bundle, so a missing key fails
   * with MissingResourceException while the dialog is being built.
   */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1" );

  /**
   * Both constraint objects are reused and mutated between adds; GridBagLayout copies the
   * constraints on each add, so any value not reset carries over to the next component added with
   * the same object.
   */
  private GridBagConstraints c;
  private GridBagConstraints cc;

  private JLabel labelTitle;
  private JLabel labelAdvice;
  private JLabel labelFormatHint;
  private JLabel labelElapsed;
  private JTextField textElapsed;
  private JCheckBox checkRecords;

  private JTextField textRecords;
  private JLabel reportAdviceLbl = null;

  private JLabel workloadTitleLbl;
  private JCheckBox sqlStmtNegChBx;
  private JCheckBox highLiBlckChBx;
  private JCheckBox iOActivityChBx;
  private JCheckBox scanActivityChBx;
  private JCheckBox hostVariableChBx;


  /**
   * Group key shared by all reads in initialize and getAddReportContentPnl and all writes in onOK;
   * the keys below select one saved setting within that group.
   */
  private String keyFrameSQLActivity = "ZOSACTIVITYSTOPPARAM";
  private String keyElapsedTime = "ACTIVITYPARAMETERS.TIME";
  private String keyNumbRecordsChk = "ACTIVITYPARAMETERS.RECORDS";
  private String keyNumbRecords = "ACTIVITYPARAMETERS.RECORDSCOUNT";
  private String keySqlStmtNeg = "ACTIVITYPARAMETERS.SQLSTMTNEG";
  private String keyHighBlk = "ACTIVITYPARAMETERS.HIGHLIGHTBLK";
  private String keyIOActivity = "ACTIVITYPARAMETERS.IOACTIVITY";
  private String keyScanActivity = "ACTIVITYPARAMETERS.SCANACTIVITY";
  private String keyHostVariable = "ACTIVITYPARAMETERS.HOSTVARIABLE";


  private JButton butOK;
  private JButton butCancel;
  private JButton butHelp;
  /**
   * Set true only by a successful onOK and reset by onCancel, while okPressed below is set on
   * success but never cleared here.
   */
  private boolean bStopParamOk = false;

  /**
   * Stays null until onOK accepts a time, so a caller reading it after Cancel gets null.
   */
  private String pwhElapsedTime = null;


  /**
   * These plain fields mirror the widgets only after onOK succeeds; before that they keep their
   * false/0 defaults whatever the checkboxes show.
   */
  private int numRecordsCollected = 0;
  private boolean isNumRec = false;
  private boolean isSqlStmtNegRC = false;
  private boolean isWLHighlight = false;
  private boolean isWLIOActivity = false;
  private boolean isWLScanActivity = false;
  private boolean isWLHostVariable = false;

  /**
   * Reassigned from the text field's document at each use, so it always refers to the document
   * installed in initialize.
   */
  private FormatCheckerDocument doc;
  private MessageBox messageBox;

  private JPanel lowerPartPnl = null;
  public boolean okPressed = false;

  public ZOSActivityStopParam(JFrame parentFrame)
  {
    super(null,parentFrame, null);
    initialize();
  }


  @Override
  protected void finalize() throws Throwable
  {
    super.finalize();
  }

  public final String getPwhElaspedTime()
  {
    return this.pwhElapsedTime;
  }

  /**
   * Reads the three named fields of the formatted document and weighs them by 3600, 60 and 1; for
   * 01:30:15 it returns 1*3600 + 30*60 + 15 = 5415. A field that is not all digits makes parseInt
   * throw NumberFormatException, so callers should only use it after onOK has accepted the time.
   */
  public final int getSecondsTotal() {
    doc= (FormatCheckerDocument) textElapsed.getDocument(); //cast document
    doc.padNumbers(true);
    int elapsedTimeInSec = 0;

    String hh = doc.getContentOf("HH").trim();
    String mm = doc.getContentOf("MM").trim();
    String ss = doc.getContentOf("SS").trim();

    elapsedTimeInSec = Integer.parseInt(hh) * 3600;
    elapsedTimeInSec +=  Integer.parseInt(mm) * 60;
    elapsedTimeInSec +=  Integer.parseInt(ss);

    return elapsedTimeInSec;
  }

  public boolean getStopParamOK(){
    return this.bStopParamOk;
  }

  /**
  *Sets names and key listeners for the components of the window
  */
  private void initComponents()
  {
    textElapsed.setName("EFTime");

    butOK.setName("PBOk");
    butCancel.setName("PBCancel");
    butHelp.setName("PBHelp");

    // Must run after initialize has created these components, which is why initialize calls it
    // last; called earlier, each line here would hit a null field.
    textElapsed.addKeyListener(this);

    butOK.addKeyListener(this);
    butCancel.addKeyListener(this);
    butHelp.addKeyListener(this);

    labelElapsed.setLabelFor(textElapsed);

  }


  /**
   * Builds the report-content panel on the first call and returns the same instance on every later
   * call, which keeps the checkbox fields pointing at the widgets actually shown.
   */
  public JPanel getAddReportContentPnl(){

    if(lowerPartPnl == null){

   lowerPartPnl = new JPanel();
   cc = new GridBagConstraints();
   lowerPartPnl.setLayout(new GridBagLayout());
   lowerPartPnl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(resNLSB1.getString("AdditionalReortContent")),BorderFactory.createEmptyBorder(0,0,0,0)));

   // The cc settings made for this first row, such as the WEST anchor, stay in force for all later
   // rows because only gridy and insets are changed below.
   reportAdviceLbl = new JLabel(resNLSB1.getString("YouCanRequestFunctions"));
   cc.gridx = 0;
   cc.gridy = 0;
   cc.anchor = GridBagConstraints.WEST;
   cc.insets = new Insets(0,13,5,85);
   lowerPartPnl.add(reportAdviceLbl, cc);

   sqlStmtNegChBx = new JCheckBox();
   sqlStmtNegChBx.setText(resNLSB1.getString("SQLStatementNegReturn"));
   sqlStmtNegChBx.setToolTipText(resNLSB1.getString("SQLStatementNegReturnToolT"));
   // The mnemonics S, H, I, C, O here, plus E and N in initialize, are all distinct, so each Alt
   // shortcut reaches exactly one control.
   sqlStmtNegChBx.setMnemonic(KeyEvent.VK_S);
   // Restores the last saved state; when nothing is stored the lookup yields null and the box
   // keeps its unselected default.
   Boolean sqlStmtState = (Boolean) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,keySqlStmtNeg);
   if (sqlStmtState != null) {
     sqlStmtNegChBx.setSelected(sqlStmtState.booleanValue());
   }
   cc.insets = new Insets(0,15,5,75);
   cc.gridx = 0;
   cc.gridy = 1;
   lowerPartPnl.add(sqlStmtNegChBx, cc);

   cc.insets = new Insets(0, 15, 5, 85);
   workloadTitleLbl = new JLabel();
   workloadTitleLbl.setText(resNLSB1.getString("Workload"));
   cc.gridx = 0;
   cc.gridy = 2;
   lowerPartPnl.add(workloadTitleLbl, cc);

   highLiBlckChBx = new JCheckBox();
   highLiBlckChBx.setText(resNLSB1.getString("HighlightBlocks"));
   highLiBlckChBx.setToolTipText(resNLSB1.getString("HighlightBlocksToolT"));
   highLiBlckChBx.setMnemonic(KeyEvent.VK_H);
   Boolean highlightState = (Boolean) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,keyHighBlk);
   if (highlightState != null) {
     highLiBlckChBx.setSelected(highlightState.booleanValue());
   }
   cc.gridx = 0;
   cc.gridy = 3;
   lowerPartPnl.add(highLiBlckChBx, cc);

   iOActivityChBx = new JCheckBox();
   iOActivityChBx.setText(resNLSB1.getString("I/OActivity"));
   iOActivityChBx.setToolTipText(resNLSB1.getString("I/OActivityToolT"));
   iOActivityChBx.setMnemonic(KeyEvent.VK_I);
   Boolean ioActivityState = (Boolean) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,keyIOActivity);
   if (ioActivityState != null) {
     iOActivityChBx.setSelected(ioActivityState.booleanValue());
   }
   cc.gridx = 0;
   cc.gridy = 4;
   lowerPartPnl.add(iOActivityChBx, cc);

   scanActivityChBx = new JCheckBox();
   scanActivityChBx.setText(resNLSB1.getString("ScanActivity"));
   scanActivityChBx.setToolTipText(resNLSB1.getString("ScanActivityToolT"));
   scanActivityChBx.setMnemonic(KeyEvent.VK_C);
   Boolean scanActivityState = (Boolean) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,keyScanActivity);
   if (scanActivityState != null) {
     scanActivityChBx.setSelected(scanActivityState.booleanValue());
   }
   cc.gridx = 0;
   cc.gridy = 5;
   lowerPartPnl.add(scanActivityChBx,cc);

   hostVariableChBx = new JCheckBox();
   hostVariableChBx.setText(resNLSB1.getString("HostVariableData"));
   hostVariableChBx.setToolTipText(resNLSB1.getString("HostVariableDataToolT"));
   hostVariableChBx.setMnemonic(KeyEvent.VK_O);
   Boolean hostVariableState = (Boolean) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,keyHostVariable);
   if (hostVariableState != null) {
     hostVariableChBx.setSelected(hostVariableState.booleanValue());
   }
   cc.gridx = 0;
   cc.gridy = 6;
   lowerPartPnl.add(hostVariableChBx,cc);

    }
    return lowerPartPnl;
  }



  public void initialize()
  {
    // The message box is tied to this dialog so that validation warnings from onOK appear over it.
    setModal(true);
    messageBox = new MessageBox(this);

    this.setName("zosSQLActivityParms"); //$NON-NLS-1$
    Container contentPane = getContentPane();
    contentPane.setLayout(new GridBagLayout());
    setResizable(false);
    c = new GridBagConstraints();

    JPanel topPart = new JPanel(new GridBagLayout());


    //+++++++++  create title label and paste it to top part
    labelTitle = new JLabel(resNLSB1.getString("StartSQLActivity"));
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(0,0,0,0);


    topPart.add(labelTitle,c);


    //++++++++  create middle part which contains the stop condition entries

    JPanel middlePart = new JPanel( new GridBagLayout());
    middlePart.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(resNLSB1.getString("AdditionalStopCond")),BorderFactory.createEmptyBorder(0,0,0,0)));

    labelAdvice = new JLabel(resNLSB1.getString("AdditionalStopCondToolT"));
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    c.insets = new Insets(3,8,8,8);
    c.fill = GridBagConstraints.HORIZONTAL;
    middlePart.add(labelAdvice, c);

    //create middle entry part
    JPanel middleEntryPart = new JPanel(new GridBagLayout());
    labelElapsed = new JLabel(resNLSB1.getString("ElapsedTime"));
    labelElapsed.setLabelFor(textElapsed);
    labelElapsed.setToolTipText(resNLSB1.getString("ElapsedTomeToolT"));
    labelElapsed.setDisplayedMnemonic(KeyEvent.VK_E);

    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(3,10,3,3);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipady = 2;
    middleEntryPart.add(labelElapsed, c);


    textElapsed = new JTextField();
    // A monospaced font keeps the fixed-width digit fields of the time mask lined up under the
    // hh:mm:ss hint.
    textElapsed.setFont(new Font("Monospaced", 0, 12));
    textElapsed.setHorizontalAlignment(SwingConstants.RIGHT);
    labelElapsed.setLabelFor(textElapsed);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight= 1;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(3,3,3,3);

    textElapsed.setMargin(new Insets(1,2,1,2));
    Dimension inputTxtDim = new Dimension(75, 25);
    textElapsed.setPreferredSize(inputTxtDim);
    textElapsed.setMinimumSize(inputTxtDim);
    // defines the ENTER causes the Ok button pressed

    textElapsed.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed( java.awt.event.ActionEvent evt )
      {
        butOK.doClick();
      }
    });

    // On gaining or losing focus any selection is cleared and the caret set to the start, so
    // typing in overwrite mode begins at the hours digits.
    textElapsed.addFocusListener(new java.awt.event.FocusListener()
    {
      @Override
      public void focusGained(java.awt.event.FocusEvent evt)
      {
        textElapsed.setSelectionStart(0);
        textElapsed.setSelectionEnd(0);
      }

      @Override
      public void focusLost(java.awt.event.FocusEvent evt)
      {
        textElapsed.setSelectionStart(0);
        textElapsed.setSelectionEnd(0);
      }
    });



    // Mask of three named two-digit fields HH, MM and SS, separated by colons and typed in
    // overwrite mode; HH is capped at 12 and MM and SS at 59, and verifyOkTime reads the fields
    // back by these names.
    String timeFormat = "<FORMAT  overwrite=\"yes\">"
      +"<NUMBER length=\"2\" max=\"12\" fixedwidth=\"yes\" name=\"HH\"/>"
      +"<SEPERATOR value=\":\"/>"
      +"<NUMBER length=\"2\" max=\"59\" fixedwidth=\"yes\" name=\"MM\"/>"
      +"<SEPERATOR value=\":\"/>"
      +"<NUMBER length=\"2\" max=\"59\" fixedwidth=\"yes\" name=\"SS\"/>"
      +"</FORMAT>";


    // The formatted document must be installed before any setText so that both the default and the
    // stored value are parsed by the mask.
    doc = new FormatCheckerDocument(textElapsed,timeFormat);
    textElapsed.setDocument(doc);
    doc.padNumbers(true);
    textElapsed.setText("001000");

    textElapsed.setToolTipText(resNLSB1.getString("ElapsedTomeToolT"));
    String storedTime = (String) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,keyElapsedTime);
    if (storedTime != null) {
      textElapsed.setText(storedTime);
    }

    middleEntryPart.add(textElapsed, c);

    labelFormatHint = new JLabel(resNLSB1.getString("hhmmss"));
    labelFormatHint.setEnabled(true);
    labelFormatHint.setHorizontalAlignment(SwingConstants.RIGHT);
    labelFormatHint.setForeground(new Color(132,132,132));
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(3,3,3,3);
    middleEntryPart.add(labelFormatHint, c);

    // number of records collected
    Boolean recordsEnabled = (Boolean) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,keyNumbRecordsChk);
    checkRecords = new JCheckBox(resNLSB1.getString("NumberRecordsCollected"));
    checkRecords.setToolTipText(resNLSB1.getString("NumberRecordsCollectedToolT"));
    checkRecords.setEnabled(true);
    checkRecords.setMnemonic('N');
    if (recordsEnabled != null) {
      checkRecords.setSelected(recordsEnabled.booleanValue());
    }
    else {
      checkRecords.setSelected(false);
    }


    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight= 1;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(3,10,3,3);
    // The negative ipady shrinks the checkbox row slightly; it is reset to 0 before the next add
    // so that later components sharing c do not inherit it.
    c.ipady = -2;
    middleEntryPart.add(checkRecords, c);


    String recordsCount = (String) PersistenceHandler.getPersistentObject(keyFrameSQLActivity,keyNumbRecords);
    // Restores the saved count as text, or "0" when none is stored; onOK later parses this text
    // only when the checkbox is selected.
    textRecords = new IntegerTextField(recordsCount != null ? recordsCount : "0");
    textRecords.setToolTipText(resNLSB1.getString("NumberRecordsCollectedToolT"));
    textRecords.setHorizontalAlignment(SwingConstants.RIGHT);
    textRecords.setPreferredSize(inputTxtDim);
    textRecords.setMinimumSize(inputTxtDim);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight= 1;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(3,3,3,3);
    c.ipady = 0;
    middleEntryPart.add(textRecords,c);

    // Keeps the count field enabled only while its checkbox is selected.
    checkRecords.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent evt){
        if(checkRecords.isSelected()){
          textRecords.setEnabled(true);
        }
        else{
          textRecords.setEnabled(false);
        }
      }
    });
    // setSelected above fires no ActionEvent, so the enabled state has to be synchronised once by
    // hand for the restored checkbox state.
    if(checkRecords.isSelected()){
      textRecords.setEnabled(true);
    }
    else{
      textRecords.setEnabled(false);
    }

    // Consumes every typed character outside 0 to 9, so a minus sign or letter cannot be typed
    // into the count.
    textRecords.addKeyListener(new KeyAdapter(){
      @Override
      public void keyTyped(KeyEvent evt){
        char ch = evt.getKeyChar();
        if (ch < '0' || ch > '9')
        {
          evt.consume();
        }
      }
    });

    c.gridx = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.insets = new Insets(0,0,0,0);
    c.gridy= 1;
    c.anchor = GridBagConstraints.NORTH;
    c.fill = GridBagConstraints.HORIZONTAL;
    middlePart.add(middleEntryPart,c);

    JPanel lowerMidPart = new JPanel(new GridBagLayout());

    c.gridx = 0;
    c.insets = new Insets(0,0,0,0);
    c.anchor = GridBagConstraints.NORTH;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridy = 1;

    lowerMidPart.setBackground(Color.blue);
    lowerMidPart.add(getAddReportContentPnl(),c);

    //+++++++++++ OK-button + Cancel-button + Help-button in lower part
    butOK = new JButton(resNLSB1.getString("OK"));
    butCancel = new JButton(resNLSB1.getString("Cancel"));
    butHelp  = new JButton(resNLSB1.getString("Help"));

    JPanel bottomPart = new JPanel(new GridBagLayout());

    // setSizing PushButtons
    int iLengthForButtons = 73;
    // Widens all three buttons from 73 to 95 pixels when the localized Cancel text exceeds five
    // characters; a six-character label such as Cancel therefore gets 95.
    if( resNLSB1.getString("Cancel").length() > 5){

      iLengthForButtons = 95;
    }
    Dimension dim = new Dimension(iLengthForButtons, 27);
    butOK.setSize(dim);
    butCancel.setSize(dim);
    butHelp.setSize(dim);
    butOK.setPreferredSize(dim);
    butCancel.setPreferredSize(dim);
    butHelp.setPreferredSize(dim);

    butHelp.setName("PBHelp"); //$NON-NLS-1$
    butHelp.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed( ActionEvent e )
      {
        onHelp( e );
      }
    });

    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.insets = new Insets(3,3,3,3);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 0;

    bottomPart.add(butOK,c);
    butOK.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        onOK(e);
      }
    });

    butCancel.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed( ActionEvent e )
      {
        onCancel(e);
      }
    });

    c.gridx = 1;
    bottomPart.add(butCancel,c);
    c.gridx = 2;
    bottomPart.add(butHelp,c);



    // ++++++++++ paste into frame
    // paste upper part into frame
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(8,8,8,8);
    c.anchor = GridBagConstraints.WEST;
    // Equal weighty of .25 on the rows spreads any extra height of the fixed-size dialog evenly
    // between the four rows.
    c.weighty = .25;
    contentPane.add(topPart,c);

    // paste middle part into frame
    c.insets = new Insets(8,8,8,8);
    c.gridy = 1;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = .25;
    contentPane.add(middlePart,c);

    c.insets = new Insets(8,8,8,8);
    c.gridy = 2;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 0;
    c.weighty = 0;
    c.weighty = .25;
    contentPane.add(getAddReportContentPnl(),c);


    // paste bottom end into frame
    c.insets = new Insets(8,8,8,8);
    c.gridy = 3;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weighty = .25;
    contentPane.add(bottomPart,c);

    setTitle(resNLSB1.getString("Subsystem_-_SQL_Activity_T"));
    // Making OK the root pane's default button lets Enter trigger onOK from any focused control,
    // not just the time field.
    getRootPane().setDefaultButton(butOK);
    butOK.requestDefaultFocus();
    butOK.requestFocus();
    // The size is fixed at 410 by 480 and the dialog is not resizable, so the layout must fit in
    // this area.
    setSize(410,480);


    // Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    // Runs last because it needs the components created above.
    initComponents();
  }

  /**
   * Only sets the Windows look and feel and creates no dialog; on a runtime without that class the
   * exception is printed and the program ends.
   */
  public static void main(String[] args) {
      boolean DEBUG = true;
      if (DEBUG) {
          //When in debug mode, use the Windows Look and Feel:
          try {
              UIManager.setLookAndFeel(
                      "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

          } catch (Exception exc) {
              exc.printStackTrace();
          }
      }
  }


  /**
   * Leaves the result fields and persistence untouched, so callers should test getStopParamOK
   * before using any getter.
   */
  public void onCancel(ActionEvent e){
    this.bStopParamOk = false;
    this.dispose();
  }



  /**
   * Any exception from opening help is passed to handleExceptionPublic instead of reaching the
   * Swing event thread.
   */
  private void onHelp( ActionEvent e ){
    try
    {
      this.getPanelHelp();
    }
    catch (Exception x)
    {
      this.handleExceptionPublic(x);
    }

  }

  /**
   * Validates the elapsed time, and only on success fills the result fields, saves all inputs and
   * closes the dialog; on failure it warns and leaves the dialog open for correction.
   */
  private void onOK(ActionEvent e)
  {
    int isOkTime = 0;
    String totalTime = null;

    this.setWaitMousePointer(true);

    totalTime = this.textElapsed.getText();

    isOkTime = this.verifyOkTime(totalTime);

    // verifyOkTime returns -1 for a malformed field and -2 for a well-formed time outside the
    // allowed range, and each gets its own warning message ID.
    if (isOkTime == -1)
    {
      this.messageBox.showMessageBox(200, MessageBox.ICON_WARNING);
      this.setWaitMousePointer(false);
      return;
    }
    else if (isOkTime == -2)
    {
      this.messageBox.showMessageBox(221, MessageBox.ICON_WARNING);
      this.setWaitMousePointer(false);
      return;
    }

    if (isOkTime == 0)
    {
      setStopParamOK(true);
      // Stores the field's text as returned by getText, while the persisted copy below is rebuilt
      // from the three named fields alone.
      setPwhElapedTime(totalTime);

      // An empty or non-numeric count, or one too large for an int such as 99999999999, makes
      // valueOf throw NumberFormatException and is recorded as 0.
      if (checkRecords.isSelected()) {
        setIsNumOfRec(true);
        Integer numOfRec = null;
        try {
          numOfRec = Integer.valueOf(textRecords.getText().trim());
        }
        catch (NumberFormatException nfe) {
          numOfRec = null;
        }
        if (numOfRec != null) {
          setNumOfRec(numOfRec.intValue());
        }
        else
          setNumOfRec(0);
      }
      else
      {
        setIsNumOfRec(false);
        setNumOfRec(0);
      }
      // Copies the five report-content checkboxes into their result fields so the getters no
      // longer depend on the disposed widgets.
      setAdditionalReportContentPrm();

      doc= (FormatCheckerDocument) this.textElapsed.getDocument(); //cast document

      // Concatenates the trimmed fields, for example 01, 30 and 15 into "013015", the same form
      // that initialize feeds back through setText.
      String timeStr = doc.getContentOf("HH").trim()+ doc.getContentOf("MM").trim()+doc.getContentOf("SS").trim();
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity, keyElapsedTime, timeStr);

      // Saves the raw count text even when its checkbox is cleared, so the next dialog shows the
      // last typed value.
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity, keyNumbRecords,this.textRecords.getText());
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity, keyHighBlk,new Boolean(highLiBlckChBx.isSelected()));
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity,keyHostVariable,new Boolean(hostVariableChBx.isSelected()));
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity,keyIOActivity,new Boolean (iOActivityChBx.isSelected()));
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity,keyNumbRecordsChk, new Boolean(checkRecords.isSelected()));
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity, keyScanActivity,new Boolean (scanActivityChBx.isSelected()));
      PersistenceHandler.setPersistentObject(keyFrameSQLActivity,keySqlStmtNeg, new Boolean(sqlStmtNegChBx.isSelected()));

      // All results are set before dispose, so a caller waiting on the modal dialog sees complete
      // values as soon as it returns.
      okPressed = true;
      dispose();

    }
  }

  public void setStopParamOK(boolean bStopParam){
    bStopParamOk = bStopParam;
  }

  public int getNumOfRecCollected(){
    return this.numRecordsCollected;
  }
  public boolean getIsNumOfRec(){
    return this.isNumRec;
  }
  public boolean getIsSQLNegRC(){
    return this.isSqlStmtNegRC;
  }
  public boolean getIsWLHighlight(){
    return this.isWLHighlight;
  }
  public boolean getIsWLIOActiv(){
    return this.isWLIOActivity;
  }
  public boolean getIsWLScanActiv(){
    return this.isWLScanActivity;
  }

  private void setNumOfRec(int numberOfRecords){
    this.numRecordsCollected = numberOfRecords;
  }
  private void setIsNumOfRec(boolean isNumRecCB){
    this.isNumRec = isNumRecCB;
  }
  private void setIsSQLNegRC(boolean isSQLNegRC){
    this.isSqlStmtNegRC = isSQLNegRC;
  }
  private void setIsWLHighlight(boolean isWLHighlight){
    this.isWLHighlight = isWLHighlight;
  }
  private void setIsWLIOActiv(boolean isWLIOAct){
    this.isWLIOActivity = isWLIOAct;
  }
  private void setIsWLScanActiv(boolean isWLScanAct){
    this.isWLScanActivity = isWLScanAct;
  }
  private void setPwhElapedTime(String pet)
  {
    this.pwhElapsedTime = pet;
  }
  private void setAdditionalReportContentPrm(){
    this.setIsSQLNegRC(this.sqlStmtNegChBx.isSelected());
    this.setIsWLHighlight(this.highLiBlckChBx.isSelected());
    this.setIsWLIOActiv(this.iOActivityChBx.isSelected());
    this.setIsWLScanActiv(this.scanActivityChBx.isSelected());
    this.setIsWLHostVariable(this.hostVariableChBx.isSelected());
  }

  /**
   * Checks the three mask fields in order and returns 0 for a valid time, -1 for a badly formed
   * field and -2 for a range violation. padNumbers(true) is set before the fields are read.
   */
  private int verifyOkTime(String totalTime)
  {
    doc= (FormatCheckerDocument) this.textElapsed.getDocument(); //cast document
    doc.padNumbers(true);
    // Each field must hold at least two characters after trimming; an empty or half-typed minutes
    // field, for example, gives -1.
    if((doc.getContentOf("HH")).trim().length() < 2 ||
      (doc.getContentOf("MM")).trim().length() < 2 ||
      (doc.getContentOf("SS")).trim().length() < 2) {
      return -1; //not valid Time
    }
    //do not allow blanks
    if((doc.getContentOf("HH")).trim().indexOf(" ") > 0 ||
      (doc.getContentOf("MM")).trim().indexOf(" ") > 0 ||
      (doc.getContentOf("SS")).trim().indexOf(" ") > 0) {
      return -1; //not valid Time
    }
    //do not allow >12h
    if((doc.getContentOf("HH")).equalsIgnoreCase("12") &&
      (( !(doc.getContentOf("MM")).equalsIgnoreCase("00")) ||
          ( !(doc.getContentOf("SS")).equalsIgnoreCase("00"))  )) {
      return -2; //not allow is greater than 12h
    }
    //do not allow 00h00m00s, minimum is 1 sec
    if((doc.getContentOf("HH")).equalsIgnoreCase("00") &&
      (doc.getContentOf("MM")).equalsIgnoreCase("00") &&
      (doc.getContentOf("SS")).equalsIgnoreCase("00")) {
      return -2; //not allow is Zero
    }
    return 0; //valid DB2 Time
  }

  /**
   * Like the other result getters, this reflects the checkbox only after a successful onOK and is
   * false otherwise.
   */
  public boolean isWLHostVariable() {
    return isWLHostVariable;
  }

  private void setIsWLHostVariable(boolean isWLHostVariable) {
    this.isWLHostVariable = isWLHostVariable;
  }


}
