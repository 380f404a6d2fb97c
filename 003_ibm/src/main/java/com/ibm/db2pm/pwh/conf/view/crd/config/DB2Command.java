package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.pwh.conf.view.crd.model.TraceCommandGenerator;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Panel showing the defined and the modified DB2 trace commands.
 */


public class DB2Command extends JPanel implements ConfigurationPanel, CRDConst {
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  // Button-group
  private ButtonGroup mainGroup = null;

  private JTextArea ivjTextAreaDefined = null;
  private JTextArea ivjTextAreaModified = null;
  private CRDConfiguration aConfiguration = null;

  @SuppressWarnings("unused")
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2006";
	  
  class IvjEventHandler implements ActionListener, ItemListener {
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == DB2Command.this.getPBReset())
        connEtoC5(e);
    }

    public void itemStateChanged(ItemEvent e) {

      // Selecting one radio button deselects the other in the ButtonGroup, so one switch fires
      // events for both buttons and these handlers run twice. Every run reads RBUseModified and
      // sets the same state, so the outcome does not depend on which button fired.
      if (e.getSource() == DB2Command.this.getRBUseModified())
        connEtoM2(e);
      if (e.getSource() == DB2Command.this.getRBUseModified())
        connEtoM3(e);
      if (e.getSource() == DB2Command.this.getRBUseDefined())
        connEtoM4(e);
      if (e.getSource() == DB2Command.this.getRBUseDefined())
        connEtoM5(e);
      if (e.getSource() == DB2Command.this.getRBUseModified())
        connEtoC2(e);
      if (e.getSource() == DB2Command.this.getRBUseDefined())
        connEtoC4(e);
    }
  };

  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private JLabel ivjLHeading1 = null;
  private JLabel ivjLHeading2 = null;
  private JLabel ivjLNote1 = null;
  private JLabel ivjLNote2 = null;
  private JRadioButton ivjRBUseDefined = null;
  private JRadioButton ivjRBUseModified = null;
  private JButton ivjPBReset = null;
  private JPanel ivjPGenerated = null;
  private JPanel ivjPModified = null;
  private JScrollPane ivjSPGenerated = null;
  private JScrollPane ivjSPModified = null;
  private String helpIDVal = null;

  /**
   * DB2Command constructor comment.
   */
  public DB2Command() {
    super();
    initialize();
    if (aConfiguration != null) {
      restoreValues();
    }
  }


  /**
    * DB2Command constructor comment.
    */
   public DB2Command(CRDConfiguration aConfig) {
     super();
     initialize();
     setConfigurationObject(aConfig);
   }


  /**
   * DB2Command constructor comment.
   */
  public DB2Command(LayoutManager layout) {
    super(layout);
  }


  /**
   * Empties both areas and selects "use defined". The configuration object is not touched.
   */
  public void clearValues() {

    this.getTextAreaDefined().setText("");
    this.getTextAreaDefined().setEditable(true);
    this.getRBUseDefined().setSelected(true);
    this.getTextAreaModified().setText("");
    this.getTextAreaModified().setEditable(false);
    this.getRBUseModified().setSelected(false);
  }


  /*
   * Call this method if the data shall be written back to the configuration
   * object
   *
   */
  public boolean applyChanges() {
    int idxStr = 0;
    String oneStmt = "";
    boolean changeMod = false;
    Element rootElement        = null;
    boolean isTraceOk = false;

    Container parent = this.getParent();

    // Split the text of the modified area into single statements, each one
    // beginning with START or -START.

    String modifiedTxt = getTextAreaModified().getText();
    if ( (modifiedTxt != null) && (modifiedTxt != "") ) {
      Trace.outLev(10, modifiedTxt);

      StringTokenizer strTok = new StringTokenizer( modifiedTxt );

      String[] returnArr   = new String [ strTok.countTokens() ];
      Vector   allStmt     = new Vector   ( strTok.countTokens() );

      while ( strTok.hasMoreTokens() ) {
        returnArr[ idxStr ] = strTok.nextToken();
        ++idxStr;
      }

      // A token equal to START or -START, in any case, closes the statement collected so far and
      // opens a new one. Tokens are split on any whitespace and rejoined with single spaces.
      // Example: "-START TRACE(P)\n  CLASS(1) start TRACE(A)" gives {"-START TRACE(P) CLASS(1)",
      // "start TRACE(A)"}. Tokens before the first START form a statement of their own.
      for (int idxArr = 0; idxArr < returnArr.length; idxArr++) {
        if ( ( returnArr[idxArr].equalsIgnoreCase ( "Start" ) ) ||
                 ( returnArr[idxArr].equalsIgnoreCase ( "-Start" ) ) ) {
          if ( oneStmt != "" ) {
            allStmt.addElement( oneStmt.trim() );
            oneStmt = "";
          }
        }
        oneStmt = oneStmt + returnArr[idxArr] + " ";
      }
      if ( oneStmt != "" ) {
        allStmt.addElement( oneStmt.trim() );
      }

      String[] returnString = new String[ allStmt.size() ];
      for (int idxArr = 0; idxArr < returnString.length; idxArr++) {
        returnString [ idxArr ] = ( String )allStmt.elementAt( idxArr );
      }

      // The parsed statements replace the modified commands before any check below, so they stay
      // stored even if this method later returns false.
      aConfiguration.getTraceCommands().setModified( returnString );
    }

    // If this method is called the first time for an edit-job, the arrays for the generated
    // and the modified commands might be empty.


    // First check, if the modified trace commands already have been modified!
    // If no modification could be determined, the modified trace commands are replaced
    // by the newly generated ones.
    if ( aConfiguration.getTraceCommands().getModified().length == 0 ) {
      changeMod = true;
    }
    else {
      // The modified commands are replaced by the new ones only if they were empty, or if they
      // have the same count as the stored generated commands and match them one by one while "use
      // modified" is not selected. Any difference keeps the edited commands.
      if (  aConfiguration.getTraceCommands().getGenerated().length == aConfiguration.getTraceCommands().getModified().length )
      {
        for (int idxTrace = 0; idxTrace < (aConfiguration.getTraceCommands().getGenerated().length); idxTrace++) {
          if ( ( aConfiguration.getTraceCommands().getModified()[ idxTrace ].equals( aConfiguration.getTraceCommands().getGenerated()[ idxTrace ] ) ) && !useModified() ) {
            changeMod = true;
          }
          else {
            changeMod = false;
            break;
          }
        }
      }
      else {
        changeMod = false;
      }
    }

    // Get the user settings regarding the IFCIDs, which shall be traced.
    int[] ifcids = aConfiguration.getDataGroups().getIFCIDs();

    // Load the XML-Data for the IFCIDs
    try {
      // Any failure loading the IFCID description returns false at once, before the generated
      // commands or the selection are stored.
      rootElement = ( Element )XMLHandler.load( "DGOKIFCI" ).getChildAt( 0 );
    }
    catch ( Exception e ) {
      return false;
    }

    // get the filter settings
    String[] primAuths = aConfiguration.getQualifications().getPrimAuths();
    String[] planNames = aConfiguration.getQualifications().getPlanNames();
    String[] reqLocations = aConfiguration.getQualifications().getReqLocations();

    TraceCommandGenerator generator = new TraceCommandGenerator( rootElement );

    SwingUtilities.getWindowAncestor(this);
    SwingUtilities.getWindowAncestor(this);

    // Walks up to the enclosing CRDOptionConf, whose data card panel supplies the needsTDataTag
    // argument. The panel must sit inside one; otherwise the walk reaches null and throws
    // NullPointerException.
    while (!(parent instanceof CRDOptionConf)) {
      parent = parent.getParent();
    }

    // Create now the command for tracing.
    String[] commands = generator.createTraceCommands( ifcids, ((CRDOptionConf)parent).crdDataCardPnl.needsTDataTag(),
        aConfiguration.getDestination().getOPBufferSize(), primAuths, planNames, reqLocations );
    int amountTraces = commands.length;

    String pnlCRDTrace = getTextAreaDefined().getText();

    // The lines shall be taken from the text area, at most as many lines as
    // commands were generated.
    String[] ss = new String[amountTraces];
    String[] nxtGenTrace = new String[amountTraces];
    int endPos = 0;
    int i = 0;
    endPos = pnlCRDTrace.indexOf('\n');

    // Get the trace commands from the text area.
    while ( (endPos > 0) && (i < amountTraces)) {
      nxtGenTrace[i] = pnlCRDTrace.substring(0,endPos);
      pnlCRDTrace    = pnlCRDTrace.substring(endPos+1);
      endPos = pnlCRDTrace.indexOf('\n');
      i++;
    }
    // Only the lines found are kept, so fewer lines give fewer generated commands, never null ones.
    nxtGenTrace = Arrays.copyOf(nxtGenTrace, i);

    // The generated commands are stored from the lines of the defined text area, not from the
    // generator output. The generator output is stored only as the modified commands, and only
    // when changeMod is set.
    aConfiguration.getTraceCommands().setGenerated( nxtGenTrace );

    if (changeMod) {
      aConfiguration.getTraceCommands().setModified( commands );
    }
    // The radio selection is stored on every call, whether or not the modified commands were
    // replaced.
    aConfiguration.getTraceCommands().setModifiedSelected( ivjRBUseModified.isSelected() );

    // The result is true only when the defined area gave at least one line and the generator
    // returned at least one command.
    if (   (nxtGenTrace != null)
        && (nxtGenTrace.length > 0)
        && (commands != null)
        && (commands.length > 0) ) {
      isTraceOk = true;
    }
    else {
      isTraceOk = false;
    }

    return isTraceOk;
  }


  /**
   * connEtoC1:  (DB2Command.initialize() --> DB2Command.dB2Command_Initialize()V)
   */
  private void connEtoC1() {
    /* Call-through method */
    try {
      dB2Command_Initialize();
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * connEtoC2:  (RBUseModified.item.itemStateChanged(java.awt.event.ItemEvent) --> DB2Command.rB_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
   */
  private void connEtoC2(ItemEvent setEnabled) {
    try {
      rB_ItemStateChanged(setEnabled);
    }
    catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * connEtoC4:  (RBUseDefined.item.itemStateChanged(java.awt.event.ItemEvent) --> DB2Command.rB_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
   */
  private void connEtoC4(ItemEvent setEnabled) {
    try {
      rB_ItemStateChanged(setEnabled);
    }
    catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * connEtoC5:  (PBReset.action.actionPerformed(java.awt.event.ActionEvent) --> DB2Command.resetModifier_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
   */
  private void connEtoC5(java.awt.event.ActionEvent arg1) {
    try {
      resetModifier_ActionPerformed(arg1);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * connEtoM2:  (RBUseModified.itemState.itemStateChanged(java.awt.event.ItemEvent) --> TextAreaModified.editable)
   */
  private void connEtoM2(java.awt.event.ItemEvent arg1) {
    try {
      // Shared by both radio buttons: the modified area is editable only while "use modified" is
      // selected, whichever button fired.
      getTextAreaModified().setEditable(getRBUseModified().isSelected());
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * connEtoM3:  (RBUseModified.itemState.itemStateChanged(java.awt.event.ItemEvent) --> TextAreaModified.enabled)
   */
  private void connEtoM3(java.awt.event.ItemEvent arg1) {
    try {
      // Enabled state follows the same rule as editability, so the modified area is greyed out
      // while "use defined" is selected.
      getTextAreaModified().setEnabled(getRBUseModified().isSelected());
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * connEtoM4:  (RBUseDefined.itemState.itemStateChanged(java.awt.event.ItemEvent) --> TextAreaModified.editable)
   */
  private void connEtoM4(java.awt.event.ItemEvent arg1) {
    try {
      getTextAreaModified().setEditable(getRBUseModified().isSelected());
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * connEtoM5:  (RBUseDefined.itemState.itemStateChanged(java.awt.event.ItemEvent) --> TextAreaModified.enabled)
   */
  private void connEtoM5(java.awt.event.ItemEvent arg1) {
    try {
      getTextAreaModified().setEnabled(getRBUseModified().isSelected());
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * Disables the text area of the modified commands.
   */
  public void dB2Command_Initialize() {
    // Matches the initial "use defined" selection made in initialize.
    ivjTextAreaModified.setEditable(false);
    ivjTextAreaModified.setEnabled(false);
    return;
  }


  /**
   * Makes the modified text area editable, if the modified commands are not selected.
   */
  public void defined_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
    ivjTextAreaModified.setEditable(!ivjRBUseModified.isSelected());
  }


  /**
   * @return com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration
   */
  public CRDConfiguration getConfigurationObject() {
    /*
     *  The CRDConfigWindow uses only one object with all relevant members! No getters and setters needed
     */
    return null;
  }


  /*
   * Method used in connection with CRDConfigurationDialog
   * The method supplies a feedback to the panel that is switched to next or back.
   * RC may be used by the creator programme of the panel
   */
  public int getConsistentErr() {
    return 9;
  }


  /**
   * Return the LHeading1 property value.
   *
   * @return javax.swing.JLabel
   */
  private JLabel getLHeading1() {
    if (ivjLHeading1 == null) {
      try {
        ivjLHeading1 = new JLabel();
        ivjLHeading1.setName("LHeading1");
        ivjLHeading1.setText(resNLSB1.getString("CRD_CONFIG_PWH_DB2COMMAND_TRACE"));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLHeading1;
  }


  /**
   * Return the LHeading2 property value.
   *
   * @return javax.swing.JLabel
   */
  private JLabel getLHeading2() {
    if (ivjLHeading2 == null) {
      try {
        ivjLHeading2 = new JLabel();
        ivjLHeading2.setName("LHeading2");
        ivjLHeading2.setText(resNLSB1.getString("CRD_CONFIG_PWH_DB2COMMAND_HEADING"));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLHeading2;
  }


  /**
   * Return the LNote1 property value.
   *
   * @return javax.swing.JLabel
   */
  private JLabel getLNote1() {
    if (ivjLNote1 == null) {
      try {
        ivjLNote1 = new JLabel();
        ivjLNote1.setName("LNote1");
        // The literal "MODIFIED" is appended to the localized text.
        ivjLNote1.setText(resNLSB1.getString("crdDB2LT4") + "MODIFIED");
        ivjLNote1.setEnabled(false);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLNote1;
  }


  /**
   * Return the LNote2 property value.
   *
   * @return javax.swing.JLabel
   */
  private JLabel getLNote2() {
    if (ivjLNote2 == null) {
      try {
        ivjLNote2 = new JLabel();
        ivjLNote2.setName("LNote2");
        ivjLNote2.setText(resNLSB1.getString("crdDB2LT5"));
        ivjLNote2.setEnabled(false);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLNote2;
  }


  /**
   * Return the PBReset property value.
   *
   * @return javax.swing.JButton
   */
  private JButton getPBReset() {
    if (ivjPBReset == null) {
      try {
        ivjPBReset = new JButton();
        ivjPBReset.setName("PBReset");
        ivjPBReset.setToolTipText(resNLSB1.getString("PBReset_toolTipText"));
        ivjPBReset.setText(resNLSB1.getString("Reset"));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPBReset;
  }


  /**
   * Return the PGenerated property value.
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPGenerated() {
    if (ivjPGenerated == null) {
      try {
        ivjPGenerated = new JPanel();
        ivjPGenerated.setName("PGenerated");
        ivjPGenerated.setAlignmentX(0.5F);
        ivjPGenerated.setLayout(new GridBagLayout());
        GridBagConstraints constraintsSPGenerated = new GridBagConstraints();
        constraintsSPGenerated.gridx = 1; constraintsSPGenerated.gridy = 1;
        constraintsSPGenerated.fill = java.awt.GridBagConstraints.BOTH;
        constraintsSPGenerated.weightx = 1.0;
        constraintsSPGenerated.weighty = 1.0;
        getPGenerated().add(getSPGenerated(), constraintsSPGenerated);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPGenerated;
  }


  /**
   * Return the PModified property value.
   *
   * @return javax.swing.JPanel
   */
  private JPanel getPModified() {
    if (ivjPModified == null) {
      try {
        ivjPModified = new JPanel();
        ivjPModified.setName("PModified");
        ivjPModified.setLayout(new GridBagLayout());
        GridBagConstraints constraintsSPModified = new GridBagConstraints();
        constraintsSPModified.gridx = 1; constraintsSPModified.gridy = 1;
        constraintsSPModified.fill = java.awt.GridBagConstraints.BOTH;
        constraintsSPModified.weightx = 1.0;
        constraintsSPModified.weighty = 1.0;
        getPModified().add(getSPModified(), constraintsSPModified);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPModified;
  }


  /**
   * Return the RBUseDefined property value.
   *
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getRBUseDefined() {
    if (ivjRBUseDefined == null) {
      try {
        ivjRBUseDefined = new JRadioButton();
        ivjRBUseDefined.setName("RBUseDefined");
        ivjRBUseDefined.setText(resNLSB1.getString("CRD_CONFIG_PWH_STARTTRACE"));
        ivjRBUseDefined.setActionCommand("UseDefined");
        ivjRBUseDefined.setMnemonic('S');
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRBUseDefined;
  }


  /**
   * Return the RBUseModified property value.
   *
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getRBUseModified() {
    if (ivjRBUseModified == null) {
      try {
        ivjRBUseModified = new JRadioButton();
        ivjRBUseModified.setName("RBUseModified");
        ivjRBUseModified.setText(resNLSB1.getString("CRD_CONFIG_PWH_MODIFIED_CDE"));
        ivjRBUseModified.setActionCommand("UseModified");
        ivjRBUseModified.setMnemonic('M');
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRBUseModified;
  }


  /**
   * Return the SPGenerated property value.
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getSPGenerated() {
    if (ivjSPGenerated == null) {
      try {
        ivjSPGenerated = new JScrollPane();
        ivjSPGenerated.setName("SPGenerated");

        getSPGenerated().setViewportView(getTextAreaDefined());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSPGenerated;
  }


  /**
   * Return the SPModified property value.
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getSPModified() {
    if (ivjSPModified == null) {
      try {
        ivjSPModified = new JScrollPane();
        ivjSPModified.setName("SPModified");
        getSPModified().setViewportView(getTextAreaModified());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSPModified;
  }


  /**
   * Return the TextAreaDefined property value.
   *
   * @return javax.swing.JTextArea
   */
  private JTextArea getTextAreaDefined() {
    if (ivjTextAreaDefined == null) {
      try {
        ivjTextAreaDefined = new JTextArea();
        ivjTextAreaDefined.setName("TextAreaDefined");
        ivjTextAreaDefined.setToolTipText(resNLSB1.getString("TextAreaDefined_toolTipText"));
        ivjTextAreaDefined.setWrapStyleWord(true);
        ivjTextAreaDefined.setBounds(0, 0, 524, 144);
        ivjTextAreaDefined.setEditable(false);
        ivjTextAreaDefined.setLineWrap(true);
        ivjTextAreaDefined.setEnabled(false);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTextAreaDefined;
  }


  /**
   * Return the TextAreaModified property value.
   *
   * @return javax.swing.JTextArea
   */
  private JTextArea getTextAreaModified() {
    if (ivjTextAreaModified == null) {
      try {
        ivjTextAreaModified = new JTextArea();
        ivjTextAreaModified.setName("TextAreaModified");
        ivjTextAreaModified.setToolTipText(resNLSB1.getString("TextAreaModified_toolTipText"));
        ivjTextAreaModified.setWrapStyleWord(true);
        ivjTextAreaModified.setCaretColor(Color.black);
        ivjTextAreaModified.setBounds(0, 0, 524, 144);
        ivjTextAreaModified.setEditable(false);
        ivjTextAreaModified.setLineWrap(true);
        ivjTextAreaModified.setEnabled(false);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTextAreaModified;
  }


  /**
   * Called whenever a part throws an exception; exceptions are ignored.
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {
  }


  /**
   * Implementation method
   */
  private void initConnections() throws java.lang.Exception {
    getRBUseModified().addItemListener(ivjEventHandler);
	getRBUseDefined().addItemListener(ivjEventHandler);
    getPBReset().addActionListener(ivjEventHandler);
  }


  /**
   * Implementation constructor
   */
  private void initialize() {
    try {
      setName("CRDTrcCmd");
      setLayout(new java.awt.GridBagLayout());
      setSize(554, 461);
      GridBagConstraints constraintsLHeading1 = new GridBagConstraints();
      constraintsLHeading1.gridx = 1; constraintsLHeading1.gridy = 1;
      constraintsLHeading1.anchor = java.awt.GridBagConstraints.WEST;
      constraintsLHeading1.ipady = 6;
      constraintsLHeading1.insets = new java.awt.Insets(10, 10, 0, 0);
      add(getLHeading1(), constraintsLHeading1);

      GridBagConstraints constraintsLHeading2 = new GridBagConstraints();
      constraintsLHeading2.gridx = 1; constraintsLHeading2.gridy = 2;
      constraintsLHeading2.anchor = java.awt.GridBagConstraints.WEST;
      constraintsLHeading2.ipady = 6;
      constraintsLHeading2.insets = new java.awt.Insets(3, 10, 0, 0);
      add(getLHeading2(), constraintsLHeading2);

      GridBagConstraints constraintsRBUseDefined = new GridBagConstraints();
      constraintsRBUseDefined.gridx = 1; constraintsRBUseDefined.gridy = 3;
      constraintsRBUseDefined.anchor = java.awt.GridBagConstraints.WEST;
      constraintsRBUseDefined.ipady = -2;
      constraintsRBUseDefined.insets = new java.awt.Insets(3, 10, 0, 0);
      add(getRBUseDefined(), constraintsRBUseDefined);

      GridBagConstraints constraintsPGenerated = new GridBagConstraints();
      constraintsPGenerated.gridx = 1; constraintsPGenerated.gridy = 4;
      constraintsPGenerated.gridwidth = 2;
      constraintsPGenerated.fill = java.awt.GridBagConstraints.BOTH;
      constraintsPGenerated.anchor = java.awt.GridBagConstraints.WEST;
      constraintsPGenerated.weightx = 1;
      constraintsPGenerated.weighty = 1;
      constraintsPGenerated.insets = new java.awt.Insets(3, 20, 0, 10);
      add(getPGenerated(), constraintsPGenerated);

      GridBagConstraints constraintsRBUseModified = new GridBagConstraints();
      constraintsRBUseModified.gridx = 1; constraintsRBUseModified.gridy = 5;
      constraintsRBUseModified.anchor = java.awt.GridBagConstraints.WEST;
      constraintsRBUseModified.ipady = -2;
      constraintsRBUseModified.insets = new java.awt.Insets(3, 10, 0, 0);
      add(getRBUseModified(), constraintsRBUseModified);

      GridBagConstraints constraintsPModified = new GridBagConstraints();
      constraintsPModified.gridx = 1; constraintsPModified.gridy = 6;
      constraintsPModified.gridwidth = 2;
      constraintsPModified.fill = java.awt.GridBagConstraints.BOTH;
      constraintsPModified.anchor = java.awt.GridBagConstraints.WEST;
      constraintsPModified.weightx = 1;
      constraintsPModified.weighty = 1;
      constraintsPModified.insets = new java.awt.Insets(3, 20, 0, 10);
      add(getPModified(), constraintsPModified);

      GridBagConstraints constraintsPBReset = new GridBagConstraints();
      constraintsPBReset.gridx = 2; constraintsPBReset.gridy = 7;
      constraintsPBReset.anchor = java.awt.GridBagConstraints.EAST;
      constraintsPBReset.insets = new java.awt.Insets(5, 0, 0, 10);
      add(getPBReset(), constraintsPBReset);

      GridBagConstraints constraintsLNote1 = new GridBagConstraints();
      constraintsLNote1.gridx = 1; constraintsLNote1.gridy = 7;
      constraintsLNote1.anchor = java.awt.GridBagConstraints.WEST;
      constraintsLNote1.ipadx = 2;
      constraintsLNote1.ipady = 6;
      constraintsLNote1.insets = new java.awt.Insets(5, 20, 0, 0);
      add(getLNote1(), constraintsLNote1);

      GridBagConstraints constraintsLNote2 = new GridBagConstraints();
      constraintsLNote2.gridx = 1; constraintsLNote2.gridy = 8;
      constraintsLNote2.anchor = java.awt.GridBagConstraints.WEST;
      constraintsLNote2.ipady = 6;
      constraintsLNote2.insets = new java.awt.Insets(3, 20, 10, 0);
      add(getLNote2(), constraintsLNote2);
      initConnections();
      connEtoC1();
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }


    /* The following initializations are necessary to handle the radio button */

    ivjRBUseDefined.setSelected ( true );

    // When setSelected(true) above runs, initConnections has already attached the listeners, but
    // the panel has no parent yet, so the tab handler returns at once. The group makes the two
    // buttons mutually exclusive.
    mainGroup = new ButtonGroup();
    mainGroup.add ( ivjRBUseDefined  );
    mainGroup.add ( ivjRBUseModified );

  }


  /*
   * Method used in connection with CRDConfigurationDialog
   * The method supplies a feedback to the panel that is of interest to
   * check for consistency!
   */
  public boolean isConsistent() {
    return true;
  }


  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main(java.lang.String[] args) {
    try {
      Frame frame = new Frame();
      DB2Command aDB2Command = new DB2Command();
      frame.add("Center", aDB2Command);

      frame.setSize(aDB2Command.getSize());
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        };
      });
      frame.setVisible(true);
    }
    catch (Throwable exception) {
      exception.printStackTrace(System.out);
    }
  }


  /**
   * Disables the tabs 1 and 2 of the configuration window, if the
   * modified commands are selected.
   */
  public void modified_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {

    if( this.ivjRBUseModified.isSelected() ) {
      Container parent = this.getParent();

      // Needs a CRDConfigWindow ancestor; without one the walk reaches null and throws
      // NullPointerException. This method only disables the tabs and never enables them again.
      while ( !( parent instanceof CRDConfigWindow ) ) {
        parent = parent.getParent();
      }

      ( ( CRDConfigWindow )parent ).getTabPublic().setEnabledAt ( 2, false );
      ( ( CRDConfigWindow )parent ).getTabPublic().setEnabledAt ( 1, false );

    }

  }


  /**
   * Enables the tabs 1 and 2 of the configuration window for the defined
   * commands and disables them for the modified commands.
   */
  public void rB_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
      // Before the panel is added to a container nothing happens. Once added, it needs a
      // CRDConfigWindow ancestor, since the walk otherwise reaches null. Exceptions from here are
      // swallowed by connEtoC2 and connEtoC4.
      Container parent = this.getParent();
      if( parent == null ){
        return;
      }
      while ( !( parent instanceof CRDConfigWindow ) ) {
          parent = parent.getParent();
      }
      // Tabs 1 and 2 are disabled while "use modified" is selected and enabled again while "use
      // defined" is selected.
      if( this.ivjRBUseModified.isSelected() ) {
          (( CRDConfigWindow )parent).getTabPublic().setEnabledAt( 2, false );
          (( CRDConfigWindow )parent).getTabPublic().setEnabledAt( 1, false );
      }

      if( this.ivjRBUseDefined.isSelected() ) {
          (( CRDConfigWindow )parent).getTabPublic().setEnabledAt( 2, true );
          (( CRDConfigWindow )parent).getTabPublic().setEnabledAt( 1, true );
      }
      (( CRDConfigWindow )parent).getNotebook().repaint();
  }


  /**
   * Replaces the modified commands by the generated ones.
   */
  public void resetModifier_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

    // Copies the generated commands into the modified ones and redisplays both areas. The radio
    // selection is reloaded from the configuration, not changed.
    aConfiguration.getTraceCommands().setModified( aConfiguration.getTraceCommands().getGenerated() );

    restoreValues();

  }


  /**
   * This method is used to enable / disable all subcomponents of a panel.
   * @param java.awt.Component[] allComps - contains all components to enable /disable
   * @param boolean enableIt - if true, the component will be enabled, otherwise disabled
   */

  private void setCompEnabled( java.awt.Component[] allComps, boolean enableIt ) {
    // Only leaves are switched: a container with children is left unchanged and its children are
    // handled instead. Components that are not Containers are skipped here, but every Swing
    // component is a Container.
    for( int i=0; i<allComps.length; i++ ) {
      // If a component is at the current position and is a container
      if ( allComps[i] instanceof java.awt.Container ) {
        Component[] nextComp = ( ( java.awt.Container )allComps[i] ).getComponents();
        // If one or more components are within the container
        if( nextComp.length > 0 ) {
          setCompEnabled( nextComp, enableIt );
            }
            // If no more components are within the container, the current component
            // will be enabled / disabled
        else {
          allComps[i].setEnabled( enableIt );
        }
      }
    }
  }


  /**
   * This method will enable/disable all components of the trace panel.
   * @param boolean enableTracePnl - if true, enables all contents of the db2 trace page
   *                                 otherwise, all components will be disabled
   */
  public void setTracePnlEnabled( boolean enableTracePnl ) {
    Component[] listAllComps = this.getComponents();

    // Same rule as setCompEnabled for the panel's direct children, except that a plain
    // non-Container component is switched too.
    for( int i=0; i<listAllComps.length; i++ ) {
      // If a component is at the current position and is a container
      if ( listAllComps[i] instanceof java.awt.Container ) {
        Component[] moreComps = ( ( java.awt.Container )listAllComps[i] ).getComponents();
        // If one or more components are within the container
        if( moreComps.length > 0 ) {
          setCompEnabled( moreComps, enableTracePnl );
            }
            // If no more components are within the container, the current component
            // will be enabled/disabled
        else {
          listAllComps[i].setEnabled( enableTracePnl );
        }
      }
      else {
        listAllComps[i].setEnabled( enableTracePnl );
      }
    }
  }


  /**
   * Format the trace command string with the string extension "BUFSIZE(...)"
   * and set each trace command a NEW LINE character to it.
   * @return String - the trace command string
   * @param String[] trcCommands
   */
  public String formatTrcCommand( String[] trcCommands ) {
    // Each command becomes one line ending in '\n', and an empty array gives "". applyChanges
    // relies on this one-line-per-command layout when it reads the defined area back.
    String[] tmpTrcCommands = trcCommands;
    String areaString = "";
    int bufPos = 0;
    int rBracketPos = 0;
    if (tmpTrcCommands.length > 0) {
      for (int i = 0 ; i < tmpTrcCommands.length ; i++) {
        // Position 0 does not count, so a command starting with BUFSIZE keeps it. Example: "-START
        // TRACE(P) BUFSIZE(1024) DEST(OPX)" becomes "START TRACE(P) DEST(OPX)" once the leading
        // '-' is also dropped below.
        bufPos = tmpTrcCommands[i].indexOf("BUFSIZE");
        if (bufPos > 0) {
          // remove the 'BUFSIZE' string
          String tmpBufTrace = tmpTrcCommands[i].substring(bufPos);
          rBracketPos = tmpBufTrace.indexOf(")");
          // If anything follows the closing bracket, the clause is cut out and the two remaining
          // parts are joined with one space. Otherwise everything from BUFSIZE on is dropped.
          if ( tmpBufTrace.trim().length() > rBracketPos + 1 ) {
            rBracketPos = rBracketPos + bufPos + 1;
            String beforeBuf = tmpTrcCommands[i].substring(0,bufPos).trim();
            String afterBuf = " " + tmpTrcCommands[i].substring(rBracketPos).trim();
            // The result is written back into the array passed in, so the caller's elements lose
            // their BUFSIZE clause too.
            tmpTrcCommands[i] = beforeBuf + afterBuf;
          }
          else {
            tmpTrcCommands[i] = tmpTrcCommands[i].substring(0,bufPos);
          }
        }
        // A leading '-' is dropped for display. applyChanges accepts both START and -START, so
        // edited text still splits into statements.
        if( tmpTrcCommands[i].startsWith( "-" ) ) {
          areaString += tmpTrcCommands[i].substring( 1 ).trim()+'\n';
        }
        else {
          areaString += tmpTrcCommands[i].trim()+'\n';
        }
      }
      return areaString;
    }
    return areaString;
  }


  /**
   * This method is used to set the contents of the text areas and the
   * buttons from the configuration object
   */
  public void restoreValues() {

    String areaString = "";

    Trace.outLev(10, "-=#* DB2Command.restoreValues: Start *#=-" + '\n');

    // Needs a configuration object to be set. Each call rewrites both text areas and sets the
    // radio buttons and the modified area's state from isModifiedSelected.
    areaString = formatTrcCommand( aConfiguration.getTraceCommands().getGenerated() );
    ivjTextAreaDefined.setText( areaString );

    areaString = "";
    areaString = formatTrcCommand( aConfiguration.getTraceCommands().getModified() );
    ivjTextAreaModified.setText( areaString );


    // Both buttons are set explicitly. With the listeners attached, a change fires the item
    // handlers, which also update the modified area and the tabs.
    ivjRBUseDefined.setSelected ( !aConfiguration.getTraceCommands().isModifiedSelected() );
    ivjRBUseModified.setSelected( aConfiguration.getTraceCommands().isModifiedSelected() );

    getTextAreaModified().setEnabled( aConfiguration.getTraceCommands().isModifiedSelected() );
    getTextAreaModified().setEditable( aConfiguration.getTraceCommands().isModifiedSelected() );


    Trace.outLev(10, "-=#* restoreValues: End *#=-" + '\n');

  }


  /**
   * @param newConfiguration com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration
   */
  public void setConfigurationObject(CRDConfiguration newConfiguration) {
    // Setting the configuration immediately refreshes all fields from it, so a null value makes
    // restoreValues throw.
    aConfiguration = newConfiguration;
    restoreValues();
    return;
  }


  /**
   * Returns the defined area's text with surrounding whitespace trimmed.
   */
  public String supplyDefinedTraceCommand() {
    /*
     * The CRDConfigWindow needs an access to
     * the DEFINED TRACE COMMAND INFORMATION
     */
    return ivjTextAreaDefined.getText().trim();
  }


  public void setModifiedTraceCommandTA( String traceCommands ) {
    this.ivjTextAreaModified.setText( traceCommands );
  }

  public void setDefinedTraceCommandTA( String traceCommands ) {
    this.ivjTextAreaDefined.setText( traceCommands );
  }


  public void setFocusToError(int errorCode) {

  }


  /**
   * Reads the radio button directly, so it also reflects a selection not yet written back by
   * applyChanges.
   */
  public boolean useModified() {
    return ivjRBUseModified.isSelected();
  }

}
