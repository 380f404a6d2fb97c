package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.crd.model.TraceCommandGenerator;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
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

/** Class: DB2Command This class represents the Notebook Card where the user has the
 * opportunity to change the DB2-START TRACE command generated from the CRD Config Tool. 
 * The CRD Config Tool generates a DB2 Trace Command from the information the user
 * defined in the CRD configuration tool.
 * The user has the opportunity to change that command manually to adjust to some more-or-less
 * individual special requirements.
 */
public class DB2Command extends JPanel implements ConfigurationPanel, CRDConst {
  /**
   * Loaded once when the class is initialized. A missing bundle makes getBundle throw, and the
   * class then fails to load.
   */
  private static ResourceBundle resNLSB1
                                        = ResourceBundle
                                            .getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  private ButtonGroup
      mainGroup               = null; // shares the two RadioButtons
  private JTextArea
      ivjTextAreaDefined         = null,
      ivjTextAreaModified        = null;
  private CRDConfiguration
      aConfiguration = null; 
  private static final String COPYRIGHT = 
     "(C) Copyright IBM Corp. 1985, 2006"; //$NON-NLS-1$
  /**
   * One handler serves the Reset button and both radio buttons and dispatches by event source.
   */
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
//--------------------------------------------------------------------- 
//
//Method: DB2Command
//
/** Initializes a new instance of the DB2Command class. It
 * calls the initialize method.
 */    
  public DB2Command() {
    super();
    initialize();
  }
//--------------------------------------------------------------------- 
//
//Method: DB2Command
//
/** Initializes a new instance of the DB2Command class. It
 * calls the initialize method and sets the configuration
 * object reference to the panel.
 * @param aConfig CRDConfiguration
 *                a configuration object from the calling <CODE>CRDConfigWindow</CODE><br>
 */    
  public DB2Command(CRDConfiguration aConfig) {
    super();
    initialize();
    // initialize must come first, because restoreValues writes into the text areas and radio
    // buttons it creates.
    setConfigurationObject(aConfig);
  }
//--------------------------------------------------------------------- 
//
//Method: DB2Command
//
/** Initializes a new instance of the DB2Command class with the
 * specified layout manager. This constructor does not call initialize. 
 * @param layout LayoutManager
 *               a <CODE>LayoutManager</CODE> object 
 */    
  public DB2Command(LayoutManager layout) {
    // Builds no components and registers no listeners, so all component fields stay null.
    super(layout);
  }
//--------------------------------------------------------------------- 
//
//Method: applyChanges
//
/** method public applyChanges()<br>
 * Calling the applyChanges method will result in any changes
 * entered by the user getting applied to the
 * <code>CRDConfiguration</code> object passed to the object
 * via the setConfigurationObject method on this class.
 * The trace commands are regenerated from the current configuration.
 */    
  public void applyChanges() {
    int
        tokenIdx                 = 0;
    String[] 
        stmtArray  = null;
    String
        stmt    = "",
        modifiedTxt = null;
    StringTokenizer
        strTok  = null;
    String[]
        tokens  = null;
    Vector<String>
        statements  = null;
    Element
        element         = null;
    boolean
        changeModified  = false;
    Container
        parent          = null;
    
    parent = this.getParent();    
    // The text is parsed and stored even while "Use Generated" is selected. The area is then
    // read-only, so it holds what restoreValues last put there.
    modifiedTxt = getTextAreaModified().getText();
    if ( modifiedTxt != null && modifiedTxt != "" ){
      Trace.outLev(10, modifiedTxt);
      strTok = new StringTokenizer(modifiedTxt);
      // countTokens does not advance the tokenizer, so both sizes equal the number of tokens the
      // loop below reads.
      tokens = new String[strTok.countTokens()];
      statements = new Vector<String>(strTok.countTokens());
      while (strTok.hasMoreTokens()){
        tokens[tokenIdx] = strTok.nextToken();
        tokenIdx++;
      }
      // split the token list into statements, each beginning with "Start" or "-Start"
      for (int idx = 0; idx < tokens.length; idx++){
        // A token equal to "Start" or "-Start", in any case, closes the statement collected so far
        // and opens a new one. For example, "-START TRACE(A) CLASS(30)" followed by "START
        // TRACE(B)" on the next line gives two statements. Tokens before the first Start form a
        // statement of their own.
        if ((tokens[idx].equalsIgnoreCase("Start") || 
            tokens[idx].equalsIgnoreCase(("-Start")))
            && 
        stmt != "" ){
          statements.addElement(stmt.trim());
          stmt = "";
        }
        // Tokens are rejoined with single spaces, so line breaks and runs of blanks inside a
        // command collapse to one space.
        stmt += tokens[idx] + " ";
      }
      if (stmt != ""){
        statements.addElement(stmt.trim());
      }
      stmtArray = new String[statements.size()];
      for (int idx = 0; idx < stmtArray.length; idx++){
        stmtArray[idx] = statements.elementAt(idx);
      }
      // The user's text is stored before the decision below, so that decision compares the current
      // edit with the commands generated on the previous pass, before they are replaced. The
      // modified commands follow the new generation only if they are empty, or if they match the
      // old ones one by one while "Use Modified" is off. A different count, any differing command,
      // or the "Use Modified" selection keeps them. A text with no tokens stores an empty array
      // and is therefore refilled with the generated commands.
      aConfiguration.getTraceCommands().setModified(stmtArray);
    }
    
    // Check first if a user has written some stuff in the modified data
    if (  aConfiguration.getTraceCommands().getModified().length == 0 ){
      // No modified commands exist, so they will be replaced by the
      // newly generated ones
      changeModified = true;
    }
    // Check if the generated commands differ from the modified commands
    else if ( aConfiguration.getTraceCommands().getGenerated().length ==
        aConfiguration.getTraceCommands().getModified().length ){
      // Search through all generated commands ...
      for ( int traceIdx = 0; 
            traceIdx < aConfiguration.getTraceCommands().getGenerated().length;
            traceIdx++){
        // if one of the modified and generated command differ
        // or the "Use Modified" is active ... 
        if ( !aConfiguration.getTraceCommands().getModified()[traceIdx]
            .equals(aConfiguration.getTraceCommands().getGenerated()[traceIdx])
       ||
       useModified() ){
          // ... keep the modified commands ...
          changeModified = false;
          // ... and leave the loop.
          break;
        }
        // identical so far, the modified commands follow the generated ones
        changeModified = true;
      }
    }
    
    // First, treat all the IFCIDs the user should have defined
    int
        ifcids[] = this.aConfiguration.getDataGroups().getIFCIDs();
    
    // create the element for the new DB2-Command
    try{
    // If the command template cannot be loaded, the method returns quietly. The modified commands
    // stored above stay, but the generated commands and the "Use Modified" state are not updated.
    element = (Element)XMLHandler.load("DGOKIFCI").getChildAt(0);
    } catch (Exception e) {
      // there should nothig go wrong
      return;
    }
    String
        authlist[] = this.aConfiguration.getQualifications().getPrimAuths(), 
        planlist[] = this.aConfiguration.getQualifications().getPlanNames(),
        loclist[] = this.aConfiguration.getQualifications().getReqLocations();
    // Create a new DB2-Command from the user properties ...
    TraceCommandGenerator generator =
        new TraceCommandGenerator(element);
    // get parent for access to "TData-Tag"
    while (! (parent instanceof CRDConfigWindow)){
      // Requires the panel to sit inside a CRDConfigWindow, whose IFCID panel decides the
      // TData-Tag argument below.
      parent = parent.getParent();
    }
    // The generated commands are always replaced. The modified ones are replaced only when the
    // decision above allows it.
    String[] commands =
          generator.createTraceCommands(
              ifcids, 
              ((CRDConfigWindow)parent).iIFCIDPanel.needsTDataTag(), 
              aConfiguration.getDestination().getOPBufferSize(),
              authlist,
              planlist,
              loclist
              );
    // set the new DB2-Command to the configuration.
    aConfiguration.getTraceCommands().setGenerated(commands);
    // Now, store the generated command to the modified buffer, if
    // the modified flag is still "true"
    if ( changeModified )
        aConfiguration.getTraceCommands().setModified(commands);
    // Set the state of "Use Modified Command"
    aConfiguration.getTraceCommands().setModifiedSelected(
        this.ivjRBUseModified.isSelected());
  }
//------------------------------------------------------------
/** this method is called once during initialization  */
//------------------------------------------------------------
  private void connEtoC1() {
    try {
        this.dB2Command_Initialize();    // initialize texts
    } catch (java.lang.Throwable ivjExc) {
        // Any throwable is discarded, so a failure leaves the modified area in whatever state it
        // had without notice.
        handleException(ivjExc);
    }
  }
  private void connEtoC2(java.awt.event.ItemEvent arg1) {
    try {
    this.rB_ItemStateChanged(arg1); 
    } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
    }
  }
  private void connEtoC4(java.awt.event.ItemEvent arg1) {
    try {
    this.rB_ItemStateChanged(arg1); 
    } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
    }
  }
  private void connEtoC5(java.awt.event.ActionEvent arg1) {
    try {
    this.resetModifier_ActionPerformed(arg1); 
    } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
    }
  }
  private void connEtoM2(java.awt.event.ItemEvent arg1) {
    try {
    this.getTextAreaModified().setEditable(getRBUseModified().isSelected()); 
    } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
    }
  }
  private void connEtoM3(java.awt.event.ItemEvent arg1) {
    try {
    this.getTextAreaModified().setEnabled(getRBUseModified().isSelected());
    } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
    }
  }
  private void connEtoM4(java.awt.event.ItemEvent arg1) {
    try {
    this.getTextAreaModified().setEditable(getRBUseModified().isSelected());
    } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
    }
  }
  private void connEtoM5(java.awt.event.ItemEvent arg1) {
    try {
    this.getTextAreaModified().setEnabled(getRBUseModified().isSelected());
    } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
    }
  }
  /**
   * Disables the modified command text area.
   */
  public void dB2Command_Initialize() {
    ivjTextAreaModified.setEditable(false);
    ivjTextAreaModified.setEnabled(false);
    return;
  }
//--------------------------------------------------------------------- 
//
//Method: defined_ItemStateChanged
//
//Description:
//  Makes the modified text area editable when "Use Modified" is not selected.
//Parameters:
//  ItemEvent - Item event
//-----------------------------------------------------------------
  public void defined_ItemStateChanged(java.awt.event.ItemEvent itemEvent){
     ivjTextAreaModified.setEditable(!ivjRBUseModified.isSelected());     
  }
//--------------------------------------------------------------------- 
//
//Method: getConfigurationObject
//
/** method public getConfigurationObject()<br>
 * This panel does not return its configuration object.
 * @return always null
 */
//----------------------------------------------------------------------
  public CRDConfiguration getConfigurationObject() {
       return null;
  }
//--------------------------------------------------------------------- 
//
//Method: getConsistentErr
//
/** This method is defined in the implemented interface but need not
 * handled here becouse we always have consistenz in this panel.
 * @return int
 */
//--------------------------------------------------------------------- 
  public int getConsistentErr(){
    // Returns the fixed code 9. isConsistent in this panel always returns true.
    return 9; // invent a new error number - should never happen
  }
//---------------------------------------------------- 
/** Returns an instance of the "PBReset" button used in this panel.
 *  @return JButton an instance
 *  @see #ivjPBReset
 */
  private JButton getPBReset() {
    if (ivjPBReset == null) {
      try {
        ivjPBReset = new JButton();
        ivjPBReset.setName("PBReset");  //$NON-NLS-1$
        ivjPBReset.setToolTipText(resNLSB1.getString("PBReset_toolTipText")); //$NON-NLS-1$
        ivjPBReset.setText(resNLSB1.getString("Reset")); //$NON-NLS-1$
       } catch (java.lang.Throwable ivjExc) {
        // handleException ignores the throwable. The getter then returns whatever was built up to
        // the failure, or null if the button itself could not be created.
        handleException(ivjExc);
      }
    }
    return ivjPBReset;
  }
//--------------------------------------------------------- 
/** Returns an instance of the "PGenerated" panel used in this window.
 *  @return JPanel the new instance
 *  @see #ivjPGenerated
 */
  private JPanel getPGenerated() {
    GridBagConstraints
        constraintsSPGenerated = null;
    if (ivjPGenerated == null) {
      try {
        ivjPGenerated = new JPanel();
        ivjPGenerated.setName("PGenerated");  //$NON-NLS-1$
        ivjPGenerated.setAlignmentX(0.5F);
        ivjPGenerated.setLayout(new GridBagLayout());
        
      constraintsSPGenerated = new GridBagConstraints();
      constraintsSPGenerated.gridx = 1;
      constraintsSPGenerated.gridy = 1;
      constraintsSPGenerated.fill = GridBagConstraints.BOTH;
      constraintsSPGenerated.weightx = 1.0;
      constraintsSPGenerated.weighty = 1.0;
      // The field is assigned before this getter calls itself, so the inner call returns the same
      // panel instead of building another.
      getPGenerated().add(getSPGenerated(), constraintsSPGenerated);
       } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPGenerated;
  }
//--------------------------------------------------------------------- 
/** Returns an instance of the "PModified" panel used in this window.
 *  @return JPanel the new instance
 *  @see #ivjPModified
 */
  private JPanel getPModified() {
    GridBagConstraints constraintsSPModified = null;
    if (ivjPModified == null) {
      try {
        ivjPModified = new JPanel();
        ivjPModified.setName("PModified");  //$NON-NLS-1$
        ivjPModified.setLayout(new GridBagLayout());
        
        constraintsSPModified = new GridBagConstraints();
        constraintsSPModified.gridx = 1;
        constraintsSPModified.gridy = 1;
        constraintsSPModified.fill = GridBagConstraints.BOTH;
        constraintsSPModified.weightx = 1.0;
        constraintsSPModified.weighty = 1.0;
        // As in getPGenerated, the field is set before the self call, so the same panel is
        // returned.
        getPModified().add(getSPModified(), constraintsSPModified);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPModified;
  }
//---------------------------------------------------- 
  /** Returns an instance of the first radio button used in this window.
   *  @return JRadioButton the first new instance
   *  @see #ivjRBUseDefined
   */
  private JRadioButton getRBUseDefined() {
    if (ivjRBUseDefined == null) {
      try {
        ivjRBUseDefined = new JRadioButton();
        ivjRBUseDefined.setName("RBUseDefined");  //$NON-NLS-1$
        ivjRBUseDefined.setText(resNLSB1.getString("crdDB2Gen")); //$NON-NLS-1$
        ivjRBUseDefined.setActionCommand("UseDefined"); //$NON-NLS-1$
       } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRBUseDefined;
  }
//----------------------------------------------------- 
  /** Returns an instance of the "RBUseModified" button used in this panel.
   *  @return JRadioButton the new instance
   *  @see #ivjRBUseModified
   */
  private JRadioButton getRBUseModified() {
    if (ivjRBUseModified == null) {
      try {
        ivjRBUseModified = new JRadioButton();
        ivjRBUseModified.setName("RBUseModified");  //$NON-NLS-1$
        ivjRBUseModified.setText(resNLSB1.getString("crdDB2Mod")); //$NON-NLS-1$
        ivjRBUseModified.setActionCommand("UseModified"); //$NON-NLS-1$
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRBUseModified;
  }
//-------------------------------------------------------------- 
/** Returns an instance of the "SPGenerated" scroll pane used in this panel.
 *  @return JScrollPane a new instance
 *  @see #ivjSPGenerated
 */
  private JScrollPane getSPGenerated() {
    if (ivjSPGenerated == null) {
      try {
        ivjSPGenerated = new JScrollPane();
        ivjSPGenerated.setName("SPGenerated");  //$NON-NLS-1$
        // The field is set first, so the self call returns this scroll pane.
        getSPGenerated().setViewportView(getTextAreaDefined());
       } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSPGenerated;
  }
//-------------------------------------------------------------- 
  /** Returns an instance of the "SPModified" scroll pane used in this panel.
   *  @return JScrollPane a new instance
   *  @see #ivjSPModified
   */
  private JScrollPane getSPModified() {
    if (ivjSPModified == null) {
      try {
        ivjSPModified = new JScrollPane();
        ivjSPModified.setName("SPModified");  //$NON-NLS-1$
        // The field is set first, so the self call returns this scroll pane.
        getSPModified().setViewportView(getTextAreaModified());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSPModified;
  }
//---------------------------------------------------- 
  /** Returns an instance of the "TextAreaDefined" text field used in this panel.
   *  @return JTextArea an instance
   *  @see #ivjTextAreaDefined
   */
  private JTextArea getTextAreaDefined() {
    if (ivjTextAreaDefined == null) {
      try {
        ivjTextAreaDefined = new JTextArea();
        ivjTextAreaDefined.setName("TextAreaDefined");  //$NON-NLS-1$
        ivjTextAreaDefined.setToolTipText(resNLSB1.getString("TextAreaDefined_toolTipText")); //$NON-NLS-1$
        ivjTextAreaDefined.setWrapStyleWord(true);
        ivjTextAreaDefined.setBounds(0, 0, 524, 144);
        ivjTextAreaDefined.setEditable(false);
        ivjTextAreaDefined.setLineWrap(true);
        // The generated area is never enabled or made editable in this class; it only shows the
        // commands.
        ivjTextAreaDefined.setEnabled(false);
        ivjTextAreaDefined.getAccessibleContext().setAccessibleName(
            resNLSB1.getString("ACC_CRD_TRC_CONF_STARTTRACECOM") );  //$NON-NLS-1$
       } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTextAreaDefined;
  }
  /** Returns an instance of the "TextAreaModified" text field used in this panel.
   *  @return JTextArea an instance
   *  @see #ivjTextAreaModified
   */
  private JTextArea getTextAreaModified() {
    if (ivjTextAreaModified == null) {
      try {
        ivjTextAreaModified = new JTextArea();
        ivjTextAreaModified.setName("TextAreaModified");  //$NON-NLS-1$
        ivjTextAreaModified.setToolTipText(resNLSB1.getString("TextAreaModified_toolTipText")); //$NON-NLS-1$
        ivjTextAreaModified.setWrapStyleWord(true);
        ivjTextAreaModified.setCaretColor(java.awt.Color.black);
        ivjTextAreaModified.setBounds(0, 0, 524, 144);
        // Starts disabled and read-only. The radio handlers and restoreValues enable it only while
        // "Use Modified" is selected.
        ivjTextAreaModified.setEditable(false);
        ivjTextAreaModified.setLineWrap(true);
        ivjTextAreaModified.setEnabled(false);
        ivjTextAreaModified.getAccessibleContext().setAccessibleName(
            resNLSB1.getString("ACC_CRD_TRC_CONF_STARTTRACECOMMOD") );  //$NON-NLS-1$
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTextAreaModified;
  }
  /** 
   * Called whenever the part throws an exception; exceptions are ignored.
   * @param exception java.lang.Throwable
   */
  private void handleException(Throwable exception) {
  }
//------------------------------------------------------------------ 
  /** 
   * Initializes connections
   */
  private void initConnections() throws Exception {
    getRBUseModified().addItemListener(ivjEventHandler);
    getRBUseDefined().addItemListener(ivjEventHandler);
    getPBReset().addActionListener(ivjEventHandler);
  }
//----------------------------------------------------------- 
/** Initializes the layout, the components and the connections  */
  private void initialize() {
    GridBagConstraints constraintsLHeading1 = null;
    GridBagConstraints constraintsLHeading2 = null;
    GridBagConstraints constraintsRBUseDefined = null;
    GridBagConstraints constraintsPGenerated = null;
    GridBagConstraints constraintsRBUseModified = null;
    GridBagConstraints constraintsPModified = null;
    GridBagConstraints constraintsPBReset = null;
    GridBagConstraints constraintsLNote1 = null;
    GridBagConstraints constraintsLNote2 = null;
    try {
      setName("CRDTrcCmd");  //$NON-NLS-1$
      setLayout(new GridBagLayout());
      // This size is also used by main for the test frame.
      setSize(554, 461);
      
      constraintsLHeading1 = new GridBagConstraints();
      constraintsLHeading1.gridx = 1;
      constraintsLHeading1.gridy = 1;
      constraintsLHeading1.anchor = GridBagConstraints.WEST;
      constraintsLHeading1.ipady = 6;
      constraintsLHeading1.insets = new Insets(10, 10, 0, 0);
      add(getLHeading1(), constraintsLHeading1);
      
      constraintsLHeading2 = new GridBagConstraints();
      constraintsLHeading2.gridx = 1;
      constraintsLHeading2.gridy = 2;
      constraintsLHeading2.anchor = GridBagConstraints.WEST;
      constraintsLHeading2.ipady = 6;
      constraintsLHeading2.insets = new Insets(3, 10, 0, 0);
      add(getLHeading2(), constraintsLHeading2);
      
      constraintsRBUseDefined = new GridBagConstraints();
      constraintsRBUseDefined.gridx = 1;
      constraintsRBUseDefined.gridy = 3;
      constraintsRBUseDefined.anchor = GridBagConstraints.WEST;
      constraintsRBUseDefined.ipady = -2;
      constraintsRBUseDefined.insets = new Insets(3, 10, 0, 0);
      add(getRBUseDefined(), constraintsRBUseDefined);
      
      constraintsPGenerated = new GridBagConstraints();
      constraintsPGenerated.gridx = 1;
      constraintsPGenerated.gridy = 4;
      constraintsPGenerated.gridwidth = 2;
      constraintsPGenerated.fill = GridBagConstraints.BOTH;
      constraintsPGenerated.anchor = GridBagConstraints.WEST;
      constraintsPGenerated.weightx = 1.0;
      constraintsPGenerated.weighty = 1.0;
      constraintsPGenerated.insets = new Insets(3, 20, 0, 10);
      // Both command panels have weighty 1.0, so extra height is split equally between them.
      // gridwidth 2 lets them span the Reset button's column.
      add(getPGenerated(), constraintsPGenerated);
      
      constraintsRBUseModified = new GridBagConstraints();
      constraintsRBUseModified.gridx = 1;
      constraintsRBUseModified.gridy = 5;
      constraintsRBUseModified.anchor = GridBagConstraints.WEST;
      constraintsRBUseModified.ipady = -2;
      constraintsRBUseModified.insets = new Insets(3, 10, 0, 0);
      add(getRBUseModified(), constraintsRBUseModified);
      
      constraintsPModified = new GridBagConstraints();
      constraintsPModified.gridx = 1;
      constraintsPModified.gridy = 6;
      constraintsPModified.gridwidth = 2;
      constraintsPModified.fill = GridBagConstraints.BOTH;
      constraintsPModified.anchor = GridBagConstraints.WEST;
      constraintsPModified.weightx = 1.0;
      constraintsPModified.weighty = 1.0;
      constraintsPModified.insets = new Insets(3, 20, 0, 10);
      add(getPModified(), constraintsPModified);
      
      constraintsPBReset = new GridBagConstraints();
      constraintsPBReset.gridx = 2;
      constraintsPBReset.gridy = 7;
      constraintsPBReset.anchor = GridBagConstraints.EAST;
      constraintsPBReset.insets = new Insets(5, 0, 0, 10);
      // The Reset button shares row 7 with the first note, in column 2.
      add(getPBReset(), constraintsPBReset);
      
      constraintsLNote1 = new GridBagConstraints();
      constraintsLNote1.gridx = 1;
      constraintsLNote1.gridy = 7;
      constraintsLNote1.anchor = GridBagConstraints.WEST;
      constraintsLNote1.ipadx = 2;
      constraintsLNote1.ipady = 6;
      constraintsLNote1.insets = new Insets(5, 20, 0, 0);
      add(getLNote1(), constraintsLNote1);
      
      constraintsLNote2 = new GridBagConstraints();
      constraintsLNote2.gridx = 1;
      constraintsLNote2.gridy = 8;
      constraintsLNote2.anchor = GridBagConstraints.WEST;
      constraintsLNote2.ipady = 6;
      constraintsLNote2.insets = new Insets(3, 20, 10, 0);
      add(getLNote2(), constraintsLNote2);
      
      initConnections();
      // dB2Command_Initialize uses the text-area field directly, so it must run after getPModified
      // above has created that area.
      connEtoC1();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    // Selected after initConnections, so the item event already reaches the handler. The modified
    // area stays disabled, and rB_ItemStateChanged returns early because the panel has no parent
    // yet.
    ivjRBUseDefined.setSelected(true);
    
    //Creating a ButtonGroup and setting its two Radio Buttons to the Group.
    mainGroup = new ButtonGroup();
    // Grouped only after the initial selection. From here on, selecting one button deselects the
    // other.
    mainGroup.add(ivjRBUseDefined);
    mainGroup.add(ivjRBUseModified);
}
//------------------------------------------------- 
/** public isConsistent()<br>
 * This method is called to determine if the user interface is in
 * a consistent state.
 * @return boolean
 */
  public boolean isConsistent() {
    // Since we use the modified command, or the GUI does NOT allow
    // any change, because the "use generated" option is still active,
    // this card is always in a consistent state
    return true;
  }
//--------------------------------------------------------------------- 
  /** 
   * Shows this panel in a frame for testing.
   */
  public static void main(java.lang.String[] args) {
    try {
        Frame frame = new java.awt.Frame();
        DB2Command aDB2Command;
        // Shown without a configuration, so restoreValues is not called and both areas stay empty.
        aDB2Command = new DB2Command();
        frame.add("Center", aDB2Command); //$NON-NLS-1$
        frame.setSize(aDB2Command.getSize());
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosing(java.awt.event.WindowEvent e) {
             System.exit(0);
          }
        });
        frame.setVisible(true);
    } catch (Throwable exception) {
        System.err.println("Exception occurred in main() of java.awt.Panel"); //$NON-NLS-1$
        exception.printStackTrace(System.out);
    }
  }
//--------------------------------------------------------------------- 
//
//Method: modified_ItemStateChanged
//
//Description:
//  Disables the tabs 1 and 2 of the configuration window when the
//modified command is selected.
//Parameters:
//  ItemEvent - Item event
//-----------------------------------------------------------------
    public void modified_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {

     // Only disables tabs 1 and 2; it never enables them again.
     if (ivjRBUseModified.isSelected() ){
      Container
            parent = null;
        parent = this.getParent();
      while (!(parent instanceof CRDConfigWindow))
          parent = parent.getParent();
      ((CRDConfigWindow)parent)
            .getTabPublic().setEnabledAt(2, false);
      ((CRDConfigWindow)parent)
            .getTabPublic().setEnabledAt(1, false);
    }
  }
//--------------------------------------------------------------------- 
//
//Method: rB_ItemStateChanged
//
//Description:
//  Handles the itemStateChanged events from the two dependent
//  radio buttons on this panel: the tabs 1 and 2 of the configuration
//  window are disabled while the modified command is selected and
//  enabled while the generated command is selected
//
//Parameters:
//  ItemEvent - specifies the source radio button in e.getSource
//
//-----------------------------------------------------------------
  public void rB_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
    Container
        parent = this.getParent();
    // Without a parent, as during construction, the tab states are left alone.
    if ( parent == null ) return;
    while (!(parent instanceof CRDConfigWindow))
      parent = parent.getParent();
    // Each toggle fires this twice, once for the button losing and once for the one gaining
    // selection. Both calls produce the same tab state. Tabs 1 and 2 stay disabled while the
    // modified command is in use and are enabled again with the generated one.
    if (ivjRBUseModified.isSelected() ){
      ((CRDConfigWindow)parent)
          .getTabPublic().setEnabledAt(2, false);
      ((CRDConfigWindow)parent)
          .getTabPublic().setEnabledAt(1, false);
    } 
    if (ivjRBUseDefined.isSelected()){
      ((CRDConfigWindow)parent)
          .getTabPublic().setEnabledAt(2, true);
      ((CRDConfigWindow)parent)
          .getTabPublic().setEnabledAt(1, true);
    }
    ((CRDConfigWindow)parent).getNotebook().repaint();
  }
//--------------------------------------------------------------------- 
//
//Method: resetModifier_ActionPerformed
//
/**
 *  Called from the action listener when the
 *  "Reset" button is pressed
 */    
  public void resetModifier_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    // read again the generated command and store it to
    // the modified area in the text object, then, recall the
    // restoreValues() method
    aConfiguration.getTraceCommands().setModified(aConfiguration.getTraceCommands().getGenerated());
    // Besides the text, restoreValues reloads the radio buttons from the configuration. Reset
    // therefore also undoes an unapplied switch to "Use Modified", and it changes the stored
    // modified commands at once, not at the next applyChanges.
    restoreValues();
    return;
  }
//---------------------------------------------------- 
//
//Method: restoreValues
//
//Description:
//  Transfers the configuration information from the referenceed CRDConfiguration
//to the display objects on the form
//
    @SuppressWarnings("nls")
	public void restoreValues() {
    // aConfiguration is used without a check. After the no-argument or layout constructor it stays
    // null until setConfigurationObject is called.
    String 
        areaString = "";
    Trace.outLev(10, 
        "-=#* DB2Command.restoreValues: Start *#=-\n");
    // copy the generated commands from the configuration
    for (int counter = 0; 
        counter < aConfiguration.getTraceCommands().getGenerated().length;
        counter++){
    // Each command is trimmed and ends with a newline, so {"-START TRACE(A)", "START TRACE(B)"}
    // shows as two lines. applyChanges splits the text back at each Start token, so commands
    // round-trip as long as each begins with Start and holds no other standalone Start token.
    areaString += aConfiguration.getTraceCommands().getGenerated()[counter].trim() + "\n";
    }
    ivjTextAreaDefined.setText(areaString);
    areaString = "";
    // copy the modified comamnds frow the configuration
    for (int counter = 0; 
        counter < aConfiguration.getTraceCommands().getModified().length;
        counter++){
      areaString += aConfiguration.getTraceCommands().getModified()[counter].trim() + "\n";
    }
    ivjTextAreaModified.setText(areaString);
    // The radio buttons and the modified area's state are taken from the configuration, so any
    // selection change not yet applied is undone.
    ivjRBUseDefined.setSelected(aConfiguration.getTraceCommands().isModifiedSelected() == false);
    ivjRBUseModified.setSelected(aConfiguration.getTraceCommands().isModifiedSelected());
    getTextAreaModified().setEnabled(aConfiguration.getTraceCommands().isModifiedSelected());
    getTextAreaModified().setEditable(aConfiguration.getTraceCommands().isModifiedSelected());
    Trace.outLev(10, "-=#* restoreValues: End *#=-\n");
  }
//---------------------------------------------------- 
//
//Method: setConfigurationObject
//
//Description:
//  Sets the <CODE>CRDConfiguration</CODE> object to be saved to this panel
//-----------------------------------------------------------------
  public void setConfigurationObject(CRDConfiguration newConfiguration) {
    aConfiguration = newConfiguration;
    restoreValues();
    return;
  }
//--------------------------------------------------------------------------------
//
//Method: setFocusToError
//
/** public setFocusToError(int Error)<br>
 * In the event a consistency problem occurs based on values in a tab,
 * the CRDConfigWindow will interogate the tab using this method to
 * determine which item has the consistency problem. An integer value
 * is passed in which was originally passed back from the getConsistentErr
 * method.
 * @param ErrorCode to identify the error 
 */
//----------------------------------------------------------------------
// interface implementation
  public void setFocusToError(int ErrorCode){
    // don't care at this time
    return;
  }
//---------------------------------------------------- 
//
//Method: useModified
//
/**  This method checks if the DB2-Command have to be used, which
 * the user modified manualy.
 * @return {@code true}, if the modified command have to be used, 
 * {@code false} if not.
 */    
  public boolean useModified(){
    // Reads the live radio state, not the configuration. applyChanges calls it before storing that
    // state.
    return ivjRBUseModified.isSelected();
  }
//---------------------------------------------------- 
//
//Method: getLHeading1
//
/**   Returns an instance of the first heading label used in this panel.
 * @return JLabel a JLabel instance
 *  @see #ivjLHeading1
 */
  private JLabel getLHeading1() {
    if (ivjLHeading1 == null) {
    try {
      ivjLHeading1 = new JLabel();
      ivjLHeading1.setName("LHeading1"); //$NON-NLS-1$
      ivjLHeading1.setText(resNLSB1.getString("crdDB2L3")); //$NON-NLS-1$
     } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    }
    return ivjLHeading1;
  }
//--------------------------------------------------------------------- 
//
//Method: getLHeading2
//
/**   Returns an instance of the second heading label used in this panel.
 *  @return JLabel a JLabel instance
 *  @see #ivjLHeading2
 */  
  private JLabel getLHeading2() {
    if (ivjLHeading2 == null) {
    try {
      ivjLHeading2 = new JLabel();
      ivjLHeading2.setName("LHeading2"); //$NON-NLS-1$
      ivjLHeading2.setText(resNLSB1.getString("crdDB2L4")); //$NON-NLS-1$
     } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    }
    return ivjLHeading2;
  }
//--------------------------------------------------------------------- 
//
//Method: getLNote1
//
/**   Returns an instance of the first Note label used in this panel.
 *  @return JLabel a JLabel instance
 *  @see #ivjLNote1
 */  
  private JLabel getLNote1() {
    if (ivjLNote1 == null) {
    try {
      ivjLNote1 = new JLabel();
      ivjLNote1.setName("LNote1"); //$NON-NLS-1$
      ivjLNote1.setText(resNLSB1.getString("crdDB2LT4")); //$NON-NLS-1$
      ivjLNote1.setEnabled(false);
     } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    }
    return ivjLNote1;
  }
//--------------------------------------------------------------------- 
//
//Method: getLNote2
//
/**   Returns an instance of the second Note label used in this panel.
 *  @return JLabel instance
 *  @see #ivjLNote2
 */  
  private JLabel getLNote2() {
    if (ivjLNote2 == null) {
    try {
      ivjLNote2 = new JLabel();
      ivjLNote2.setName("LNote2"); //$NON-NLS-1$
      ivjLNote2.setText(resNLSB1.getString("crdDB2LT5")); //$NON-NLS-1$
      ivjLNote2.setEnabled(false);
     } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    }
    return ivjLNote2;
  }
//--------------------------------------------------------------------- 
  /**
 * Inner class to handle events
 */
  class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == DB2Command.this.getPBReset()) 
        connEtoC5(e);
    };
    public void itemStateChanged(java.awt.event.ItemEvent e) {
      // Both radio buttons drive the same text area from the state of "Use Modified". After either
      // event, the area is enabled and editable exactly when that button is selected.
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
    };
  }
}
