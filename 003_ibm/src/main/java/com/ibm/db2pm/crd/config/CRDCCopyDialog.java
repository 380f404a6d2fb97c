/*
 * A dialog that copies a CRD configuration under a new name. The three-argument constructor
 * supplies the configuration manager and the source configuration; initialize builds the
 * components through lazy getters, wires one IvjEventHandler to the buttons, the text field and
 * the window, and pre-fills the field with the source name. checkName keeps OK disabled while the
 * name is blank or equal to the source name, and checkNameAndCopy asks before overwriting an
 * existing name, stores a copy under the new name, saves the whole configuration tree and closes
 * the dialog. Failures in the event paths go to the superclass's handleExceptionPublic.
 */
package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**POD Class <b><code>CRDCCopyDialog</code></b>
 *
 * <p><b>Description</b>
 *            <dl>
 *            <dd>Configurations of a <i>Contents Request Diagram</i> (CRD) are copied with this dialog. It
 *            asks for the name of the new configuration and stores the copy under that name.</dd>
 *            </dl>
 *         </p>
 */
@SuppressWarnings("serial")
public class CRDCCopyDialog extends PMDialog
{
  /** NLS representation */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * One handler instance receives every action, key and window event and dispatches by event
   * source.
   */
  CRDCCopyDialog.IvjEventHandler ivjEventHandler;

  private JButton ivjPBCancel;

  private JButton ivjPBHelp;

  /**
   * Set only by the three-argument constructor; checkName and checkNameAndCopy need both this and
   * iConfig to be non-null.
   */
  private CRDConfigurationManager iCManager = null;

  private CRDConfiguration iConfig = null;

  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

  private JLabel ivjLHeading;

  private JPanel ivjMainPanel;

  private JButton ivjPBOK;

  private JPanel ivjPButtons;

  private JTextField ivjTFNewName;

  /**
   * Default constructor
   */
  public CRDCCopyDialog()
  {
    super();
    this.ivjEventHandler = new CRDCCopyDialog.IvjEventHandler();
    // Each lazy getter builds its component only while the field is null, so these must be null
    // when initialize runs.
    this. ivjPBCancel = null;
    this. ivjPBHelp = null;
    this. iCManager = null;
    this. iConfig = null;
    this. ivjLHeading = null;
    this. ivjMainPanel = null;
    this. ivjPBOK = null;
    this. ivjPButtons = null;
    this. ivjTFNewName = null;
    this.initialize();
  }



  /**
   * Constructor
   */
  public CRDCCopyDialog(
		  JFrame aParent)
  {
    super(aParent);
    this.ivjEventHandler = new CRDCCopyDialog.IvjEventHandler();
    this. ivjPBCancel = null;
    this. ivjPBHelp = null;
    this. iCManager = null;
    this. iConfig = null;
    this. ivjLHeading = null;
    this. ivjMainPanel = null;
    this. ivjPBOK = null;
    this. ivjPButtons = null;
    this. ivjTFNewName = null;
    this.initialize();
  }


  /**
   * Constructor
   */
  public CRDCCopyDialog(
		  JFrame aParent,
          CRDConfigurationManager aCManager,
          CRDConfiguration aConfig)
  {
    super(aParent);
    this.ivjEventHandler = new CRDCCopyDialog.IvjEventHandler();
    this. ivjPBCancel = null;
    this. ivjPBHelp = null;
    this. iCManager = null;
    this. iConfig = null;
    this. ivjLHeading = null;
    this. ivjMainPanel = null;
    this. ivjPBOK = null;
    this. ivjPButtons = null;
    this. ivjTFNewName = null;
    // iConfig has to be assigned before initialize, because initialize pre-fills the name field
    // from it.
    this.setModal(true);
    this.iCManager = aCManager;
    this.iConfig = aConfig;
    this.initialize();
  }


  /**
   * Check the name in the dialog and eventually change button OK state
   */
  public void checkName()
  {
    // For a source named "Default": "   " trims to empty and "default" matches ignoring case, so
    // OK is disabled; "Default2" enables it. Only the emptiness test trims, so "Default " passes
    // and is later stored with its trailing space.
    if (ivjTFNewName.getText().trim().length() == 0
        || ivjTFNewName.getText().equalsIgnoreCase(this.iConfig.getName()))
    {
      this.ivjPBOK.setEnabled(false);
    }
    else
    {
      this.ivjPBOK.setEnabled(true);
    }
  }

  /**
   * Copy the config; if the name already exists, ask before overwriting it
   */
  public void checkNameAndCopy() throws Exception {
	CRDConfiguration newConfig;
	MessageBox msg;
	int answer;

	// An existing name raises a Yes/Cancel warning; only answer 0 goes on to overwrite, and any
	// other answer returns with the dialog still open.
	if(this.iCManager.hasConfiguration(this.ivjTFNewName.getText()))
	{
		msg = new MessageBox();
		answer = msg.showMessageBox(MessageBox.STYLE_YESCANCEL,MessageBox.ICON_WARNING,this.ivjTFNewName.getText() + resNLSB1.getString("crdCcexists"));
		if(answer!=0)
		{
			return;
		}
	}

	// create a volatile Copy
	newConfig = this.iCManager.createVolatile(this.iConfig);
	// change name and store the new config
	newConfig.setName(this.ivjTFNewName.getText());
	// The copy is stored in the manager before the root element is saved, so the saved XML
	// contains it.
	this.iCManager.store(newConfig);
	//save Config
	XMLHandler.save(this.iCManager.getRootElement(), "DGOKCRDC");
	// Reached only after a successful save; an exception skips this, goes to connEtoM2 or
	// connEtoM5 and leaves the dialog open.
	dispose();
  }


  /**
   * connEtoC1:  (CRDCCopyDialog.this.window.windowClosing --> CRDCCopyDialog.dispose())
   *
   * @param event java.awt.event.WindowEvent
   */
  private void connEtoC1(WindowEvent event) {
	  // Like the other connEto methods, catches every Throwable so no failure escapes the event
	  // dispatch.
	  try
	  {
		  dispose();
	  }
	  catch (Throwable ivjExc)
	  {
		  handleException(ivjExc);
	  }
  }



  /**
   * connEtoM1:  (PBCancel.action.actionPerformed(java.awt.event.ActionEvent) --> CRDCCopyDialog.dispose())
   *
   * @param event java.awt.event.ActionEvent
   */
  private void connEtoM1(ActionEvent event) {
	  try
	  {
		  dispose();
	  }
	  catch (Throwable ivjExc)
	  {
		  handleException(ivjExc);
	  }
  }



  /**
   * connEtoM2:  (PBOK.action.actionPerformed(java.awt.event.ActionEvent) --> CRDCCopyDialog.checkNameAndCopy())
   *
   * @param event java.awt.event.ActionEvent
   */
  private void connEtoM2(ActionEvent event) {
	  // Runs the copy when OK is pressed.
	  try
	  {
		  checkNameAndCopy();
	  }
	  catch (Throwable ivjExc)
	  {
		  handleException(ivjExc);
	  }
  }



  /**
   * connEtoM3:  (TFNewName.key.keyReleased(java.awt.event.KeyEvent) --> CRDCCopyDialog.checkName())
   *
   * @param event java.awt.event.KeyEvent
   */
  private void connEtoM3(KeyEvent event){
	  // Recomputes the OK state after each key released in the name field.
	  try
	  {
		  checkName();
	  }
	  catch (Throwable ivjExc)
	  {
		  handleException(ivjExc);
	  }
  }



  /**
   * connEtoM4:  (PBHelp.action.actionPerformed(java.awt.event.ActionEvent) --> CRDCCopyDialog.getPanelHelp())
   *
   * @param event java.awt.event.ActionEvent
   */
  private void connEtoM4(ActionEvent event) {
	  try
	  {
		  getPanelHelp();
	  }
	  catch (Throwable ivjExc)
	  {
		  handleException(ivjExc);
	  }
  }



  /**
   * connEtoM5:  (TFNewName.action.actionPerformed(java.awt.event.ActionEvent) --> CRDCCopyDialog.checkNameAndCopy())
   *
   * @param event java.awt.event.ActionEvent
   */
  private void connEtoM5(ActionEvent event) {
	  try
	  {
		  checkNameAndCopy();
	  }
	  catch (Throwable ivjExc)
	  {
		  handleException(ivjExc);
	  }
  }

  /**
   * Returns the label object
   */
  private JLabel getLHeading() {
	  // Built once on first call; a failure is reported through handleException and leaves the
	  // field null, so a later call tries again.
	  if (ivjLHeading == null)
	  {
		  try
		  {
			  ivjLHeading = new javax.swing.JLabel();
			  ivjLHeading.setName("LHeading");
			  ivjLHeading.setText(resNLSB1.getString("crdConfName"));

		  }
		  catch (Throwable ivjExc)
		  {
			  handleException(ivjExc);
		  }
	  }
	  return ivjLHeading;
  }



  /**
   * Return the MainPanel property value.
   */
  private JPanel getMainPanel()
  {
	  if (ivjMainPanel == null)
	  {
		  try
		  {
			  ivjMainPanel = new javax.swing.JPanel();
			  ivjMainPanel.setName("MainPanel");
			  ivjMainPanel.setLayout(new GridBagLayout());
			  // Uses the same 292 by 97 size that initialize sets for the dialog.
			  ivjMainPanel.setBounds(241, 235, 292, 97);

			  java.awt.GridBagConstraints constraintsLHeading = new GridBagConstraints();
			  constraintsLHeading.gridx = 1; constraintsLHeading.gridy = 1;
			  constraintsLHeading.anchor = java.awt.GridBagConstraints.NORTHWEST;
			  constraintsLHeading.ipady = 4;
			  constraintsLHeading.insets = new java.awt.Insets(10, 10, 0, 0);
			  // The recursive getMainPanel call returns the field just assigned, so it does not
			  // loop.
			  getMainPanel().add(getLHeading(), constraintsLHeading);

			  java.awt.GridBagConstraints constraintsTFNewName = new GridBagConstraints();
			  constraintsTFNewName.gridx = 1; constraintsTFNewName.gridy = 2;
			  constraintsTFNewName.fill = java.awt.GridBagConstraints.HORIZONTAL;
			  constraintsTFNewName.anchor = java.awt.GridBagConstraints.WEST;
			  constraintsTFNewName.weightx = 1.0;
			  // The internal padding widens the text field beyond its preferred width.
			  constraintsTFNewName.ipadx = 268;
			  constraintsTFNewName.insets = new java.awt.Insets(3, 10, 0, 10);
			  getMainPanel().add(getTFNewName(), constraintsTFNewName);

			  java.awt.GridBagConstraints constraintsPButtons = new GridBagConstraints();
			  constraintsPButtons.gridx = 1; constraintsPButtons.gridy = 3;
			  constraintsPButtons.anchor = java.awt.GridBagConstraints.EAST;
			  constraintsPButtons.insets = new java.awt.Insets(10, 0, 10, 10);
			  getMainPanel().add(getPButtons(), constraintsPButtons);

		  }
		  catch (Throwable ivjExc)
		  {
			  handleException(ivjExc);
		  }
	  }
	  return ivjMainPanel;
  }



  /**
   * Returns the Cancel button
   */
  private JButton getPBCancel()
  {
	  if (ivjPBCancel == null)
	  {
		  try
		  {
			  ivjPBCancel = new javax.swing.JButton();
			  ivjPBCancel.setName("PBCancel");
			  ivjPBCancel.setToolTipText(resNLSB1.getString("PBCancel_toolTipText"));
			  ivjPBCancel.setText(resNLSB1.getString("Cancel"));
			  ivjPBCancel.setActionCommand("Cancel");
		  }
		  catch (Throwable ivjExc)
		  {
			  handleException(ivjExc);
		  }
	  }
	  return ivjPBCancel;
  }



  /**
   * Returns the Help button
   */
  private JButton getPBHelp()
  {
	  if (ivjPBHelp == null)
	  {
		  try
		  {
			  ivjPBHelp = new javax.swing.JButton();
			  ivjPBHelp.setName("PBHelp");
			  ivjPBHelp.setToolTipText(resNLSB1.getString("PBHelp_toolTipText"));
			  ivjPBHelp.setText(resNLSB1.getString("Help"));
			  ivjPBHelp.setActionCommand("Help");
		  }
		  catch (Throwable ivjExc)
		  {
			  handleException(ivjExc);
		  }
	  }
	  return ivjPBHelp;
  }



  /**
   * Returns the OK button
   */
  private JButton getPBOK()
  {
	  if (ivjPBOK == null)
	  {
		  try
		  {
			  ivjPBOK = new javax.swing.JButton();
			  ivjPBOK.setName("PBOK");
			  ivjPBOK.setToolTipText(resNLSB1.getString("PBOK_toolTipText"));
			  ivjPBOK.setText(resNLSB1.getString("OK"));
			  ivjPBOK.setActionCommand("OK");
		  }
		  catch (Throwable ivjExc)
		  {
			  handleException(ivjExc);
		  }
	  }
	  return ivjPBOK;
  }



  private JPanel getPButtons()
  {
	  if (ivjPButtons == null)
	  {
		  try
		  {
			  ivjPButtons = new javax.swing.JPanel();
			  ivjPButtons.setName("PButtons");
			  ivjPButtons.setFont(new java.awt.Font("Arial", 1, 12));
			  ivjPButtons.setLayout(new GridBagLayout());
			  ivjPButtons.setBackground(new Color(204, 204, 204));
			  ivjPButtons.setForeground(SystemColor.controlText);

			  java.awt.GridBagConstraints constraintsPBOK = new GridBagConstraints();
			  constraintsPBOK.gridx = 0; constraintsPBOK.gridy = 0;
			  // The negative vertical padding makes each button slightly shorter than its
			  // preferred height.
			  constraintsPBOK.ipady = -2;
			  getPButtons().add(getPBOK(), constraintsPBOK);

			  java.awt.GridBagConstraints constraintsPBCancel = new GridBagConstraints();
			  constraintsPBCancel.gridx = 1; constraintsPBCancel.gridy = 0;
			  constraintsPBCancel.ipady = -2;
			  constraintsPBCancel.insets = new java.awt.Insets(0, 5, 0, 0);
			  getPButtons().add(getPBCancel(), constraintsPBCancel);

			  java.awt.GridBagConstraints constraintsPBHelp = new GridBagConstraints();
			  constraintsPBHelp.gridx = 2; constraintsPBHelp.gridy = 0;
			  constraintsPBHelp.ipady = -2;
			  constraintsPBHelp.insets = new java.awt.Insets(0, 5, 0, 0);
			  getPButtons().add(getPBHelp(), constraintsPBHelp);

		  }
		  catch (Throwable ivjExc)
		  {
			  handleException(ivjExc);
		  }
	  }
	  return ivjPButtons;
  }



  /**
   * Return the TFNewName property value.
   */
  private JTextField getTFNewName()
  {
	  if (ivjTFNewName == null)
	  {
		  try
		  {
			  ivjTFNewName = new javax.swing.JTextField();
			  ivjTFNewName.setName("TFNewName");
		  }
		  catch (Throwable ivjExc)
		  {
			  handleException(ivjExc);
		  }
	  }
	  return ivjTFNewName;
  }



  /**
   * Handle thrown exceptions
   *
   * @param exception java.lang.Throwable
   */
  private void handleException(Throwable exception)
  {
	  super.handleExceptionPublic(exception);
  }



  /**
   * Initialize connections
   */
  private void initConnections() throws Exception {
    // The getters here create the components, and getMainPanel later lays out these same
    // instances.
    this.addWindowListener(this.ivjEventHandler);
    this.getPBCancel().addActionListener(this.ivjEventHandler);
    this.getPBOK().addActionListener(this.ivjEventHandler);
    this.getPBHelp().addActionListener(this.ivjEventHandler);
    this.getTFNewName().addKeyListener(this.ivjEventHandler);
    this.getTFNewName().addActionListener(this.ivjEventHandler);
  }

  /**
   * Initialize the CRDCCopyDialog.
   */
  private void initialize()
  {
	  try
	  {
		  this.setName("CRDCC");
		  this.setResizable(false);
		  this.setBackground(SystemColor.control);
		  this.setSize(292, 97);
		  this.setTitle(resNLSB1.getString("Copy"));

		  this.initConnections();
	  } catch (Throwable ivjExc)
	  {
		  handleException(ivjExc);
	  }

	  // Runs outside the try above, so the panel is still added if the title or listener setup
	  // failed.
	  this.getContentPane().add(this.getMainPanel());

		// Bounds cached by PMDialog take precedence; otherwise a default of 292 by 120 at 100,100
		// replaces the earlier setSize.
		Rectangle r = this.getCachedWindowBounds();
		this.setBounds( r!=null ? r : new Rectangle(100, 100, 292, 120) );


	  // Without a source configuration (as in main) the field stays empty and checkName is not
	  // called, so OK keeps its default enabled state.
	  if (this.iConfig != null)
	  {
	  // With the source name pre-filled, checkName disables OK until the name differs; selectAll
	  // lets typing replace it.
	  this.ivjTFNewName.setText(this.iConfig.getName());
	  this.ivjTFNewName.selectAll();
	  this.checkName();
	  }

	  // The dialog itself listens on the buttons, so Enter on a focused button goes to keyPressed
	  // below.
	  this.ivjPBCancel.addKeyListener(this);
	  this.ivjPBHelp.addKeyListener(this);
	  this.ivjPBOK.addKeyListener(this);
  }



  /**
   * Enter on a button triggers that button's action
   */
  @Override
public void keyPressed(KeyEvent keyEvent)
  {
    if((keyEvent.getKeyCode()==KeyEvent.VK_ENTER))
    {
      // Builds an ActionEvent whose source is the focused button and whose command is its
      // component name, then dispatches it as a click: Enter on OK runs the copy through
      // connEtoM2.
      this.ivjEventHandler.actionPerformed(new ActionEvent(keyEvent.getSource(),1,((JComponent)keyEvent.getSource()).getName()));
    }
  }



  /**
   * Main test method
   *
   * @param args java.lang.String[]
   */
  public static void main(String[] args)  {
	  try
	  {
		  // Test harness: configures XMLHandler, loads the configuration tree and opens the dialog
		  // with no source configuration.
		  XMLHandler.configure("f", "f:\\pm\\pod runtime\\");
		  CRDCCopyDialog aCRDCCopyDialog = new CRDCCopyDialog(
				  new JFrame(), new CRDConfigurationManager((Element) XMLHandler.load("DGOKCRDC")
						  .getChildren()), null);
		  aCRDCCopyDialog.addWindowListener( new WindowAdapter() {
							  @Override
							public void windowClosing(WindowEvent e) {
								  System.exit(0);
							  }});
		  aCRDCCopyDialog.setVisible(true);
	  }
	  catch (Throwable exception)
	  {
		  System.err.println("Exception occurred in main() of CRDCCopyDialog");
		  exception.printStackTrace(System.out);
	  }

  }



  class IvjEventHandler implements ActionListener,
  KeyListener,
  WindowListener
  {

    @Override
	public void actionPerformed(java.awt.event.ActionEvent e)
    {
      // Independent checks, one per source; at most one matches a given event.
      if (e.getSource() == CRDCCopyDialog.this.getPBCancel()) {
		  CRDCCopyDialog.this.connEtoM1(e);
	  }
      if (e.getSource() == CRDCCopyDialog.this.getPBOK()) {
		  CRDCCopyDialog.this.connEtoM2(e);
	  }
      if (e.getSource() == CRDCCopyDialog.this.getPBHelp()) {
		  CRDCCopyDialog.this.connEtoM4(e);
	  }
      // Enter in the text field runs the copy directly, but only while OK is enabled.
      if (e.getSource() == CRDCCopyDialog.this.getTFNewName() && CRDCCopyDialog.this.getPBOK().isEnabled()) {
		  CRDCCopyDialog.this.connEtoM5(e);
	  }
    }



    @Override
	public void keyPressed(KeyEvent event) {}



    @Override
	public void keyReleased(KeyEvent event)
    {
      // Only releases in the name field update the OK button, which also covers text that is
      // deleted or pasted.
      if (event.getSource() == CRDCCopyDialog.this.getTFNewName()) {
		  CRDCCopyDialog.this.connEtoM3(event);
	  }
    }



    @Override
	public void keyTyped(KeyEvent event) {}



    @Override
	public void windowActivated(java.awt.event.WindowEvent e) {}



    @Override
	public void windowClosed(java.awt.event.WindowEvent e) {}



    @Override
	public void windowClosing(java.awt.event.WindowEvent e)
    {
      // Closing the dialog window disposes it through connEtoC1.
      if (e.getSource() == CRDCCopyDialog.this) {
		  CRDCCopyDialog.this.connEtoC1(e);
	  }
    }



    @Override
	public void windowDeactivated(java.awt.event.WindowEvent e) {}



    @Override
	public void windowDeiconified(java.awt.event.WindowEvent e) {}



    @Override
	public void windowIconified(java.awt.event.WindowEvent e) {}



    @Override
	public void windowOpened(java.awt.event.WindowEvent e) {}
  }
}
