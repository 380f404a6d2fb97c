/*
 * Shows a modal dialog that asks for stop conditions: an elapsed time in hh:mm:ss and, optionally,
 * a count of records collected. initialize builds the layout and preloads both fields from values
 * stored under SQLACTIVITY. onOK checks the time through timeInSeconds and parses the count, then
 * writes the values back and closes the dialog. onCancel only closes it. After the dialog closes,
 * a caller reads isModeContinue to learn whether OK succeeded, and then uses the getters for the
 * parsed results.
 */
package com.ibm.db2pm.crd.activity;

import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMSubsystemDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;

public class ActivityParameters extends PMSubsystemDialog implements ActivityConstants
{

  // Varaiblen des Dialogs
  private boolean bModeContinue      = false;
  /**
   * Holds the checkbox state as read by onOK. It is set before the count is parsed, so it can be
   * true even when onOK then stops on a bad count.
   */
  private boolean bCritRecordsCollected;
  /**
   * Parsed record count. onOK resets it to 0 first, so it stays 0 when the checkbox is clear.
   */
  private int iRecordsCollected;
  /**
   * Holds the elapsed time in seconds, or the -1 or -2 code from timeInSeconds. timeInSeconds also
   * writes this field itself.
   */
  private int iSecondsTotal;
  /**
   * Raw text of the time field at the moment OK is pressed, for example "00:01:00".
   */
  private String sTotalTime;
  /**
   * Document that restricts textElapsed to the HH:MM:SS pattern set up in initialize.
   */
  private FormatCheckerDocument doc;
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1");
  /**
   * One constraints object is reused for every component. GridBagLayout.setConstraints stores a
   * copy, so later changes do not move components already placed. Any field set earlier, such as
   * ipady or fill, carries over to the next component unless it is reset.
   */
  private GridBagConstraints c;
  private javax.swing.JLabel labelTitle, labelAdvice, labelFormatHint, labelElapsed;
  private javax.swing.JCheckBox checkRecords;
  private javax.swing.JTextField textRecords, textElapsed;
  private javax.swing.JButton butOK, butCancel, butHelp;
  private MessageBox messageBox;

  /**
   * Sets the system look and feel before initialize creates any component, so all of them are
   * built with it. A failure is only printed, and the default look stays.
   */
  public ActivityParameters()
  {
    super();

      try {
          javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
      } catch (Exception e) {
          e.printStackTrace();
      }


    initialize();
  }

  protected void finalize() throws Throwable
  {
    super.finalize();
  }

  public final int getRecordsCollected() {
    return iRecordsCollected;
  }

  /**
   * Meaningful only after isModeContinue returns true. Otherwise it may still be 0 or hold -1 or
   * -2.
   */
  public final int getSecondsTotal() {
    return iSecondsTotal;
  }

  public final String getTimeString() {
    return sTotalTime;
  }

  /**
   * Must run at the end of initialize, because every field it touches is created there and would
   * be null earlier. It registers the dialog itself as key listener on each control. It also links
   * the label again, because textElapsed did not yet exist at the first setLabelFor call.
   */
  private void initComponents()
  {
    checkRecords.setName("CBRecord");
    textRecords.setName("EFRecords");
    textElapsed.setName("EFTime");
    butOK.setName("PBOk");
    butCancel.setName("PBCancel");
    butHelp.setName("PBHelp");

    checkRecords.addKeyListener(this);
    textRecords.addKeyListener(this);
    textElapsed.addKeyListener(this);
    butOK.addKeyListener(this);
    butCancel.addKeyListener(this);
    butHelp.addKeyListener(this);

    labelElapsed.setLabelFor(textElapsed);

  }// initComponents

  /**
   * Builds three stacked rows in the content pane: title, a bordered panel with the stop
   * conditions, and the button row. It then sizes and centers the dialog. All components are
   * created here, so initComponents and every handler depend on it having run.
   */
  public void initialize()
  {
      setModal(true);
      messageBox = new MessageBox();
      setName("SQLActParms");
      java.awt.Container contentPane = getContentPane();
      setResizable(false);
      c = new java.awt.GridBagConstraints(); // layout constraints
      java.awt.Insets insets = new java.awt.Insets(3,3,3,3); // standard space between components
      c.insets = insets;
      java.awt.GridBagLayout bag = new java.awt.GridBagLayout(); // overall layout
      java.awt.GridBagLayout bagTitle = new java.awt.GridBagLayout(); // title label layout
      java.awt.GridBagLayout bagAdvice = new java.awt.GridBagLayout(); // advice label layout
      java.awt.GridBagLayout bagBut = new java.awt.GridBagLayout(); // OK/Cancel buttons layout

      contentPane.setLayout(bag);

      c.fill = java.awt.GridBagConstraints.HORIZONTAL;

      /*
       *
       *  TITLE LABEL
       *
       */
      java.awt.Container panelTitle = new javax.swing.JPanel();
      panelTitle.setLayout(bagTitle);
      labelTitle = new javax.swing.JLabel(resNLSB1.getString("Start_Report"));
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = java.awt.GridBagConstraints.NORTH;
      // The title uses no insets, which overrides the 3-pixel default set above.
      c.insets = new java.awt.Insets(0,0,0,0);
      bagTitle.setConstraints(labelTitle, c);
      panelTitle.add(labelTitle); // title label panel complete

      /*
       *
       *   PANEL FOR LABELS SAYING THE CONDITIONS
       *
       */
      javax.swing.JPanel panel = new javax.swing.JPanel();
      panel.setLayout(bagAdvice);
          panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(resNLSB1.getString("Additional_Stop_Conditions")),
                  BorderFactory.createEmptyBorder(0,0,0,0))
          );

      labelAdvice = new javax.swing.JLabel(resNLSB1.getString("You_can_specify_the_follow"));
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = java.awt.GridBagConstraints.WEST;
      c.insets = new java.awt.Insets(3,8,8,8);
      c.fill = java.awt.GridBagConstraints.HORIZONTAL;
      // A negative ipady makes the label two pixels shorter than its preferred height.
      c.ipady = -2;
      bagAdvice.setConstraints(labelAdvice, c);
      panel.add(labelAdvice);
    // separate panel for the next two rows
          java.awt.Container panel1 = new javax.swing.JPanel();
          java.awt.GridBagLayout bagAdvice1 = new java.awt.GridBagLayout(); // elapsed time and records rows layout

          panel1.setLayout(bagAdvice1);

    // elapsed time
      labelElapsed = new javax.swing.JLabel(resNLSB1.getString("Elapsed_time_"));
    labelElapsed.setLabelFor(textElapsed);
    labelElapsed.setDisplayedMnemonic('E');
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = java.awt.GridBagConstraints.WEST;
      c.insets = new java.awt.Insets(3,10,3,3);
      c.fill = java.awt.GridBagConstraints.HORIZONTAL;
      c.ipady = +2;
      bagAdvice1.setConstraints(labelElapsed, c);
      panel1.add(labelElapsed);
      textElapsed = new javax.swing.JTextField();
    textElapsed.setFont(new java.awt.Font("Monospaced", 0, 12));
    textElapsed.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = java.awt.GridBagConstraints.EAST;
      c.insets = new java.awt.Insets(3,3,3,3);
    textElapsed.setMargin(new java.awt.Insets(1,2,1,2));
      bagAdvice1.setConstraints(textElapsed, c);
      // Enter in the time field clicks OK, so it takes the same validation path as the button.
      textElapsed.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent ev)
        {
          // entspricht der Wirkung der Taste Enter
          butOK.doClick();
        }
      });

    textElapsed.addFocusListener(new java.awt.event.FocusListener()
    {
      // Setting both selection ends to 0 clears any selection and puts the caret before the first
      // character, so typing starts at the hours.
      public void focusGained(java.awt.event.FocusEvent e)
      {
        textElapsed.setSelectionStart(0);
        textElapsed.setSelectionEnd(0);
      }

      public void focusLost(java.awt.event.FocusEvent e)
      {
        textElapsed.setSelectionStart(0);
        textElapsed.setSelectionEnd(0);
      }

    });

    // Hours may be two digits up to 99. Minutes and seconds are two digits up to 59. Colons
    // separate the parts, and overwrite is set to yes.
    doc = new FormatCheckerDocument(textElapsed,"<FORMAT  overwrite=\"yes\"><NUMBER length=\"2\" max=\"99\" name=\"HH\"/><SEPERATOR value=\":\"/><NUMBER length=\"2\" max=\"59\" name=\"MM\"/><SEPERATOR value=\":\"/><NUMBER length=\"2\" max=\"59\" name=\"SS\"/></FORMAT>");
    textElapsed.setDocument(doc);

    // The stored value is the digits-only form that onOK writes. Without one, the field starts at
    // 000100, which is the same form.
    String defaultTime = (String)PersistenceHandler.getPersistentObject ("SQLACTIVITY", "ACTIVITYPARAMETERS.TIME");
    if (defaultTime != null){
        textElapsed.setText(defaultTime);
    } else {
        textElapsed.setText("000100");
    }

      panel1.add(textElapsed);
      labelFormatHint = new javax.swing.JLabel(resNLSB1.getString("hh_mm_ss"));
      labelFormatHint.setEnabled(true);
    labelFormatHint.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
    labelFormatHint.setForeground(new java.awt.Color(132,132,132));

      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = java.awt.GridBagConstraints.EAST;
      c.insets = new java.awt.Insets(3,3,3,3);
      bagAdvice1.setConstraints(labelFormatHint, c);
      panel1.add(labelFormatHint);

    // Records collected
    String critRecords = (String)PersistenceHandler.getPersistentObject ("SQLACTIVITY", "ACTIVITYPARAMETERS.RECORDS");
      checkRecords = new javax.swing.JCheckBox(resNLSB1.getString("Number_of_records_collecte"));
      checkRecords.setEnabled(true);
    checkRecords.setMnemonic('N');
    if (critRecords != null){
        checkRecords.setSelected(critRecords.equals ("TRUE"));
    } else {
        checkRecords.setSelected (false);
    }

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = java.awt.GridBagConstraints.WEST;
      c.insets = new java.awt.Insets(3,10,3,3);
      c.ipady = -2;
      bagAdvice1.setConstraints(checkRecords, c);
      panel1.add(checkRecords);
    String critRecordsCount = (String)PersistenceHandler.getPersistentObject ("SQLACTIVITY", "ACTIVITYPARAMETERS.RECORDSCOUNT");
    // The last saved count is used when present, otherwise "0".
    textRecords = new javax.swing.JTextField((critRecordsCount != null)?critRecordsCount:"0");
    textRecords.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = java.awt.GridBagConstraints.EAST;
      c.insets = new java.awt.Insets(3,3,3,3);
      c.ipady = 0;
      bagAdvice1.setConstraints(textRecords, c);
      panel1.add(textRecords);
      // Enables the count field only while the box is ticked, so the count is edited only when the
      // criterion applies.
      checkRecords.addActionListener (new java.awt.event.ActionListener () {
      public void actionPerformed(java.awt.event.ActionEvent e) {
          if (checkRecords.isSelected()){

              textRecords.setEnabled(true);
          } else{
              textRecords.setEnabled(false);
          }
      }
    });

    // Matches the field to the preloaded checkbox state, because the listener above reacts only to
    // later clicks.
    if (checkRecords.isSelected()){

        textRecords.setEnabled (true);
    }else {
        textRecords.setEnabled (false);
    }
    // Drops every typed character that is not a digit, so letters or a minus sign never enter by
    // typing. The field can still be left empty, and onOK rejects that.
    textRecords.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyTyped(java.awt.event.KeyEvent ev)
      {
        char keyChar = ev.getKeyChar();
        if ("0123456789".indexOf(keyChar) < 0) ev.consume();
      } // end keyTyped
    });


      // The nested two-row panel spans three columns in row 1 of the advice panel, below
      // labelAdvice. fill NONE keeps it at its preferred width.
      c.gridx = 0;
      c.gridwidth = 3;
      c.gridheight = 1;
      c.insets = new java.awt.Insets(0,0,0,0);
      c.fill = java.awt.GridBagConstraints.NONE;
      c.gridy = 1;
      c.anchor = java.awt.GridBagConstraints.WEST;
      bagAdvice.setConstraints(panel1, c);
      panel.add(panel1);

      butOK = new javax.swing.JButton(resNLSB1.getString("OK"));
      butCancel = new javax.swing.JButton(resNLSB1.getString("Cancel"));
      butHelp = new javax.swing.JButton(resNLSB1.getString("Help"));

      // separate panel for the buttons
      java.awt.Container panelBut = new javax.swing.JPanel();
      panelBut.setLayout(bagBut);

      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.insets = new java.awt.Insets(3,3,3,3);
      c.fill = java.awt.GridBagConstraints.NONE;
      c.anchor = java.awt.GridBagConstraints.EAST;

      c.gridx = 0;
      bagBut.setConstraints(butOK, c);
      c.gridx = 1;
      bagBut.setConstraints(butCancel, c);
      c.gridx = 2;
      bagBut.setConstraints(butHelp, c);

    // All three buttons share one fixed size. They are 73 by 27 pixels, or 95 wide when the
    // localized Cancel text has more than five characters; for example, a seven-letter label gives
    // 95.
    int buttonWidth=73;
    if (resNLSB1.getString("Cancel").length()>5) buttonWidth=95;  // wider buttons for longer labels
    java.awt.Dimension butDim = new java.awt.Dimension(buttonWidth,27);
      butOK.setSize(butDim);
      butCancel.setSize(butDim);
      butHelp.setSize(butDim);
      butOK.setPreferredSize(butDim);
      butCancel.setPreferredSize(butDim);
      butHelp.setPreferredSize(butDim);
      butHelp.setName("PBHelp");

    butHelp.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent ev)
      {
        onHelp(ev);
      }
    });
      panelBut.add(butOK);
    butOK.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent ev)
      {
        onOK(ev);
      }
    });
    butCancel.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent ev)
      {
        onCancel(ev);
      }
    });
      panelBut.add(butCancel);
      panelBut.add(butHelp);

      /*
       *
       *  Compose it with to the JDialog
       *
       */

      c.gridx = 0;
      c.gridwidth = 3;
      c.gridheight = 1;
      c.fill = java.awt.GridBagConstraints.NONE;
      c.insets = new java.awt.Insets(0,0,0,0);
      // Title row: 8 pixels above and to the left, placed in column 0 of row 0.
      c.insets = new java.awt.Insets(8,8,0,0); //top, left, bottom, right
      c.gridy = 0;
      c.anchor = java.awt.GridBagConstraints.WEST;
      bag.setConstraints(panelTitle, c);
      contentPane.add(panelTitle);

      c.insets = new java.awt.Insets(8,8,8,8); //top, left, bottom, right
      c.gridy = 1;
      c.anchor = java.awt.GridBagConstraints.WEST;
      bag.setConstraints(panel, c);
      contentPane.add(panel);

      c.insets = new java.awt.Insets(8,8,8,8); //top, left, bottom, right
      c.gridy = 2;
      c.anchor = java.awt.GridBagConstraints.EAST;
      bag.setConstraints(panelBut, c);
      setTitle (resNLSB1.getString("Subsystem_-_SQL_Activity_T"));
      // Pressing Enter anywhere in the dialog triggers OK.
      getRootPane().setDefaultButton (butOK);
      butOK.requestDefaultFocus();
      butOK.requestFocus();
      contentPane.add(panelBut);

      setSize(390, 240);

      // Bildschirm mittig ausrichten
      java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
      // The size is clamped to the screen before centering, so the origin is never negative. For
      // example, a 1024x768 screen places the 390x240 dialog at (317, 264).
      java.awt.Dimension ds = toolkit.getScreenSize();
      java.awt.Dimension df = this.getSize();
      if ((df.height) > ds.height)
          df.height = ds.height;
      if ((df.width) > ds.width)
          df.width = ds.width;
      this.setLocation((ds.width - df.width) / 2, (ds.height - df.height) / 2);

      // Runs last, because it needs every component created above.
      initComponents();
  }

  /**
   * True only after onOK has passed all checks and saved the values. onCancel sets it false.
   */
  public final boolean isModeContinue() {
    return bModeContinue;
  }

  public final boolean isRecordsCollected() {
    return bCritRecordsCollected;
  }

  public static void main(String[] args)
  {
  }

  /**
   * Closes without reading or saving any field. Callers see isModeContinue return false.
   */
  public void onCancel(java.awt.event.ActionEvent ev)
  {
    bModeContinue = false;
    dispose();
  }//onCancel

  /**
   * Help is delegated to getPanelHelp. Any exception goes to handleExceptionPublic, so the dialog
   * stays open.
   */
  private void onHelp(java.awt.event.ActionEvent ev)
  {
    try   {
      getPanelHelp();
    }catch(Exception e)  {
      this.handleExceptionPublic(e);
    }
  }//onHelp

  /**
   * Checks in a fixed order. First the time format: -1 shows message 200. Then the time range: -2
   * shows message 201. Last, if the box is ticked, the record count: message 202 when parseInt
   * fails, for example on empty text or on digits above 2147483647. Each failure restores the
   * normal pointer and returns with the dialog open and bModeContinue unchanged.
   */
  private void onOK(java.awt.event.ActionEvent ev)
  {
    setWaitMousePointer(true);

    String testString;
    sTotalTime = textElapsed.getText();
    iSecondsTotal = timeInSeconds(sTotalTime);

    if (iSecondsTotal == -1) {
      messageBox.showMessageBox(200,javax.swing.JOptionPane.WARNING_MESSAGE);
      setWaitMousePointer(false);
      return;
    }

    if (iSecondsTotal == -2) {
      messageBox.showMessageBox(201,javax.swing.JOptionPane.WARNING_MESSAGE);
      setWaitMousePointer(false);
      return;
    }

    iRecordsCollected = 0;
    bCritRecordsCollected = checkRecords.isSelected();
    if (bCritRecordsCollected) {
      testString = textRecords.getText();
      try {
        iRecordsCollected = Integer.parseInt(testString);
      } catch (java.lang.NumberFormatException e) {
        messageBox.showMessageBox(202,javax.swing.JOptionPane.WARNING_MESSAGE);
        setWaitMousePointer(false);
        return;
      }
    }

    bModeContinue = true;
    String s1 = "";
    // Keeps only the digits and left-pads them to six. For example, "00:01:00" is stored as
    // "000100", the same form used as the field default.
    for ( int i=0; i<sTotalTime.length(); i++ )
     {
        if ( (sTotalTime.charAt(i) >= '0' ) && (sTotalTime.charAt(i) <= '9'))
           s1 = s1 + sTotalTime.charAt(i);
     }
    testString = s1;

  while ( testString.length() < 6)
  {
  testString="0"+testString;
  }
  //updating default value for the time
  PersistenceHandler.setPersistentObject (resNLSB1.getString("SQLACTIVITY"), "ACTIVITYPARAMETERS.TIME", testString);
    PersistenceHandler.setPersistentObject ("SQLACTIVITY", "ACTIVITYPARAMETERS.RECORDS", bCritRecordsCollected?"TRUE":"FALSE");
    PersistenceHandler.setPersistentObject ("SQLACTIVITY", "ACTIVITYPARAMETERS.RECORDSCOUNT", Integer.toString (iRecordsCollected));

    dispose();
  }//onOK

  /**
   * Accepts exactly eight characters: digits at positions 0, 1, 3, 4, 6 and 7, and colons at 2 and
   * 5. For example, "01:02:03" gives 3600 + 120 + 3 = 3723. It returns -1 when bNotValid is set,
   * otherwise -2 when toBIG is set, otherwise the seconds. A successful result is also stored in
   * iSecondsTotal.
   */
  protected int timeInSeconds(String sInHHMMSS) {
    // Validate ...
    int iMyHH;
    int iMyMM;
    int iMySS;
    boolean bNotValid = false;
    boolean toBIG = false;

    //not 8 long
    if (sInHHMMSS.length() != 8)
      bNotValid = true;

    //non number spots
    int i;
    // The length check runs first, so the loop reads only existing positions. It stops at the
    // first bad character.
    for (i=0;i<sInHHMMSS.length() && bNotValid==false ;i++ ) {
      if ((i==0) || (i==1) || (i==3) || (i==4) || (i==6) || (i==7))
        if (!Character.isDigit(sInHHMMSS.charAt(i))){
          bNotValid = true;
        }
      if ((i==2) || (i==5))
        if (sInHHMMSS.charAt(i)!=':'){
          bNotValid = true;
        }

    }
    // MM or SS > 59 out of range
    if (bNotValid==false){
	// Only the tens digit of minutes and seconds is tested. Any value above 5, as in "00:75:00",
	// sets both flags, so 59 is the highest value that passes.
	if ((Character.digit(sInHHMMSS.charAt(3), 10) > 5) ||
            (Character.digit(sInHHMMSS.charAt(6), 10)) > 5){
	bNotValid = true;
        toBIG=true;
}
}

    // convert into seconds
if ( bNotValid==false)
{
        iMyHH =
            (Character.digit(sInHHMMSS.charAt(0), 10) * 10) +
            (Character.digit(sInHHMMSS.charAt(1), 10));
        iMyMM =
            (Character.digit(sInHHMMSS.charAt(3), 10) * 10) +
            (Character.digit(sInHHMMSS.charAt(4), 10));
        iMySS =
            (Character.digit(sInHHMMSS.charAt(6), 10) * 10) +
            (Character.digit(sInHHMMSS.charAt(7), 10));
        iSecondsTotal =
            (iMyHH * 60 * 60) + (iMyMM * 60) + iMySS;
}
// 359999 seconds equals 99:59:59, the largest time that two-digit fields can express.
if (iSecondsTotal > 359999){
toBIG = true;
}

    // This is tested before toBIG, so input that set both flags returns -1.
    if (bNotValid)
      {
        return -1;
      }

if (toBIG){
        return -2;
}
      return iSecondsTotal;
    }
}
