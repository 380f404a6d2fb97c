package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.misc.PasswordScrambler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.misc.PMRecovery;
import com.ibm.db2pm.sysovw.common.SystemOverviewUtilities;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.main.V3MigrationController;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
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
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * DB2PM System Overview Logon Dialog.
 * 
 */
public class LogonDialog extends PMDialog implements CONST_SYSOVW_DIALOG {

    private static final long serialVersionUID = 3212315076775436903L;

    private static final String COPYRIGHT = 
          "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" +
          "\n(C) Copyright Sample Vendor 1985, 2009.\n";

    private javax.swing.JButton              okButton           = null;

    private javax.swing.JButton              cancelButton       = null;

    private javax.swing.JButton              helpButton         = null;

    private javax.swing.ButtonGroup          buttonChoice       = null;

    private javax.swing.JPanel               dialogPanel        = null;

    private javax.swing.JPanel               southPanel         = null;

    private javax.swing.JPanel               centerPanel        = null;

    private boolean                          logonSuccessfull   = false;

    private boolean                          authorizationFailed = false;
    
    private boolean                          catalogEntryMissing = false;
    
    private com.ibm.db2pm.services.model.Subsystem subsystem = null;

    private PMFrame                          parent             = null;

    private javax.swing.JLabel               userLabel          = null;

    private javax.swing.JLabel               passwordLabel      = null;

    private javax.swing.JLabel               groupLabel         = null;

    private javax.swing.JTextField           userField          = null;

    private javax.swing.JTextField           groupField         = null;

    private javax.swing.JPasswordField       passwordField      = null;

    private com.ibm.db2pm.services.model.xml.tree.Element userInfo          = null;

    private boolean                          okPressed          = false;

    private boolean                          doNotPerformLogon  = false;

    private boolean                          csDummyLogon       = false;

	/** x position of the upper left corner of the status window */
    private int statusX = 0;
    /** y position of the upper left corner of the status window */
    private int statusY = 0;

    /** width of the status window */
    private final int statusWidth;
    /** height of the status window */
    private final int statusHeight;    

	/** The status window containing the rotating wheels to reflect a running logon attempt */
    private final StatusWin status;
	/** The label to show the rotating wheels while a logon attempt is running */
	private final AnimatedLabel theWheels;
	/** Images for the rotating wheels */
	private final ImageIcon gears[];

    /** Listeners notified when a logon attempt has finished */
    protected transient ActionListener aActionListener = null;


    /**
     * Performs the Action handling for this class
     * 
     */
    private class LocalEventHandler implements java.awt.event.ActionListener, FocusListener {
      
      /** True at the time this instance of the logon dialog was created otherwise false
       */
      private boolean initialFocus = true;
    	
      /*
       * (non-Javadoc)
       * 
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
    	public void actionPerformed(java.awt.event.ActionEvent anActionEvent) {
        Object actionSrc = anActionEvent.getSource();
        String actionCde = anActionEvent.getActionCommand();
        
    		if (actionSrc instanceof javax.swing.JButton) {
    			if (actionCde.equalsIgnoreCase("OK")) {
    				LogonDialog.this.doOKAction();} 
    			else if (actionCde.equalsIgnoreCase("Cancel")) {
    				LogonDialog.this.dispose();} 
    			else if (actionCde.equalsIgnoreCase("Help")) {
    				try {
    					LogonDialog.this.getPanelHelp();
    				} catch (Exception exc) {
    					LogonDialog.this.handleException(exc);}
    			} // wenn Aktion gleich "Help"
    		} // wenn Quelle ein JButton
    	} // Ende actionPerformed

      /*
       * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
       */
      public void focusLost(FocusEvent aFocusEvent) {
      }

      /*
       * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
       */
      public void focusGained(FocusEvent aFocusEvent) {
        if (aFocusEvent.getSource() == LogonDialog.this.getPasswordField()) {
          /*
           *  Fill the password field with the stored password.
           */
            if (LogonDialog.this.subsystem != null
                && 
                /*  the store password feature is enabled at system level and       */
                /*  a user ID has been entered and the password field is empty      */
                LogonDialog.this.isPasswordStored()
                && 
                LogonDialog.this.getUserField().getText() != null 
                && 
                LogonDialog.this.getUserField().getText().length() > 0 
                && 
                LogonDialog.this.getPasswordField().getPassword().length == 0) 
            { 
              /*
               *  If the persistent storage contains a user password for that user ID,
               *  the password field gets it.    
               */
              String retrievedPass =
                        (String) com.ibm.db2pm.services.model.persistence.PersistenceHandler.getPersistentObject(
                                     subsystem.getUrl() + LogonDialog.this.getUserField().getText(),
                                     "UserPassword");
              String uncryptedPass = null;
              try {
                uncryptedPass = com.ibm.db2pm.services.misc.PasswordScrambler.descramble(retrievedPass);
              } catch (IllegalArgumentException iaExc) {
                uncryptedPass = retrievedPass;
              }  

              if (uncryptedPass != null && uncryptedPass.length() > 0) {
                LogonDialog.this.getPasswordField().setText(uncryptedPass);
              }
            }
        } else if (aFocusEvent.getSource() == LogonDialog.this.getUserField()){
          if (this.initialFocus) {
            this.initialFocus = false;
            if(LogonDialog.this.getUserField().getText().trim().length() > 0) {
              // a user ID has already been set
              LogonDialog.this.getPasswordField().requestFocus();
            }
          }
        }
        
        if (LogonDialog.this.doNotPerformLogon) {
          LogonDialog.this.getPasswordField().setText("");
        }
        
        if (LogonDialog.this.getUserField().getText() != null 
            && 
            LogonDialog.this.getUserField().getText().length() > 0 
            &&
            LogonDialog.this.getPasswordField().getPassword() != null
            && 
            LogonDialog.this.getPasswordField().getPassword().length > 0) 
        {
          LogonDialog.this.getOKButton().setEnabled(true);
        }
        
      } // end of focusGained
    } // Ende LocalEventHandler

  /**
   * KeyEventHandler
   */
  private class KeyEventHandler implements KeyListener {

    /**
     * keyPressed
     */
    public void keyPressed(KeyEvent e) {
      LogonDialog.this.keyPressed(e);
    }

    /**
     * keyReleased
     */
    public void keyReleased(KeyEvent e) {
    	String user     = getUserField().getText();
    	String password = String.valueOf(passwordField.getPassword());
    
    	if(user == null || user.length() == 0 || password == null || password.length() == 0) {
    		getOKButton().setEnabled(false);}
    	else {
    		getOKButton().setEnabled(true);
    	}
    }

    /** keyTyped
     * 
     */
    public void keyTyped(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        if (getOKButton().isEnabled() && getOKButton().hasFocus()) {
          doOKAction();
        }
        else if (getCancelButton().hasFocus()) {
          dispose();
        } else if (getHelpButton().hasFocus()) {
          getPanelHelp();
        } else if (getOKButton().isEnabled()) {
          doOKAction();
        }
      }
    }
  }
    
 
  /**
   * Performs the logon to a subsystem in another thread than the calling thread.
   * 
   */
  private class LogonThread extends Thread {
	  
	private Subsystem sub;

	public LogonThread(Subsystem s) {
		super("LogonThread");
	    this.sub = s;
	  }
	  
	  @Override
	public void run() {
		  

   	  try {
   		  

   		  LogonDialog.this.logonSuccessfull   = false;
   		  LogonDialog.this.authorizationFailed = false;
   		  LogonDialog.this.catalogEntryMissing = false;
   		  if (!doNotPerformLogon) {
   			  if (LogonDialog.isDemoMode()) {
   				  // in demo mode just simulate a successful logon attempt
   				  Subsystem.getLoggedOnSubsystemList().put(getSubsystem().getLogicName(), getSubsystem());
   			  } else {
   				  // perform the logon
   				  try {
   					  sub.logon();
   				  } catch(HostConnectionException ex) {
   					  // check for exceptions that require to migrate the catalog
   					  // tables to the new data model
   					  boolean exceptionHandled = false;
   					  if(  ex.getReturnCode() == 254 && ex.getReasonCode() == 41   // migration necessary
   							  && getOwner() instanceof SystemOverview                  // otherwise migration would be impossible...
   							  ) {
   						  exceptionHandled = true;
   						  // create the migration controller
   						  V3MigrationController v3mc = new V3MigrationController((SystemOverview)getOwner(), sub);
   						  v3mc.run();

   						  // If catalog migration was successful, log on again!
   						  if(v3mc.getStep() != V3MigrationController.Step.END_MIGRATED) {
   							  // user cancelled the migration or a problem occurred!
   							  sub.logoffOrDisconnect(true);
   							  sub.setLogonInProgress(false);
   							  status.setShowStatus(false);
   							  if(aActionListener != null) {
   								  aActionListener.actionPerformed(new ActionEvent(LogonDialog.this, ActionEvent.ACTION_PERFORMED,
   										  NLS_SYSOVW_DIALOG.OK));
   							  }
   							  return;}
   						  sub = v3mc.getSubsystem();
   						  subsystem = v3mc.getSubsystem();
   						  sub.logon();
   					  }
   					  if (!exceptionHandled) {
   						  // rethrow exception if it has not been handled!
   						  throw ex;
   					  }
   				  }
   			  }    
   		  }

   		  LogonDialog.this.logonSuccessfull = true;



   		  if(LogonDialog.this.isPasswordStored() 
   				  && 
   				  LogonDialog.this.getUserField().getText()         != null
   				  &&
   				  LogonDialog.this.getPasswordField().getPassword() != null) {
   			  // the used password logged on successfully => store it
   			  PersistenceHandler.setPersistentObject(subsystem.getUrl() + LogonDialog.this.getUserField().getText(),
   					  "UserPassword",
   					  com.ibm.db2pm.services.misc.PasswordScrambler.
   					  scramble(String.valueOf(LogonDialog.this.getPasswordField().getPassword())));
   		  }
   		  status.setShowStatus(false);
   		  LogonDialog.this.dispose();

   	  } catch (Exception e) {


   		  boolean exceptionHandled = false;
   		  sub.logoffOrDisconnect(true);
   		  sub.setLogonInProgress(false);
   		  status.setShowStatus(false);
   		  
   		  boolean blockLogonCheckFunction = (e instanceof HostConnectionException);

		  // blockLogonCheckFunction: Exception was raised by the host connection
		  if(blockLogonCheckFunction) {
			  HostConnectionException ex = (HostConnectionException)e;
			  /*
			   * Check exception for issues that can be handled automatically
			   */
			  SystemOverviewUtilities.CheckExceptionResult result = SystemOverviewUtilities.checkHostConnectionExceptionForHistoryOnly(sub, ex);
			  exceptionHandled = result.isExceptionHandled();
			  if(result.isTryNewLogonSet()) {
				  // Logon has to be retried immediately
				  run();
				  return;
			  }
		  }

		  // Exception was caused by a wrong user ID or password
		  // only handle Error 8/2: Get the cause from the exception and display it to the user
		  if(!exceptionHandled &&
				  e instanceof HostConnectionException && ((HostConnectionException)e).getReturnCode() == 8
				  && ((HostConnectionException)e).getReasonCode() == 2) {
			  HostConnectionException myHostErr = (HostConnectionException)e;
			  MessageBox msgBox = new MessageBox(parent);
			  msgBox.setThreadLess(true);
			  if (myHostErr.getCause() != null && myHostErr.getCause() instanceof SQLException) {
				  msgBox.setSQLErrorException((SQLException)myHostErr.getCause());}

			  if (myHostErr.getCause() != null && myHostErr.getCause() instanceof HostConnectionException) {
				  PMRecovery pmrecov = new PMRecovery((HostConnectionException)myHostErr.getCause());
				  msgBox.showMessageBox(pmrecov.getErrorID());}
			  else {
				  msgBox.showMessageBox(1409);}

			  // finally handled!
			  exceptionHandled = true;
			  authorizationFailed = true;

			  // Exception was caused by a missing catalog entry
			  // handle Error 254/12
		  } else if(!exceptionHandled && !isCatalogEntryMissing() && e instanceof HostConnectionException
				  && ((HostConnectionException)e).getReturnCode() == 254
				  && ((HostConnectionException)e).getReasonCode() == 12) {
			  // catalog entry missing detected
			  TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Logon: HostConnExcp (Fe/0c), catalog entry missing.");
			  catalogEntryMissing = true;
			  // finally handled!
			  exceptionHandled = true;
			  
		  } else if (!exceptionHandled && e.getCause() != null && e.getCause() instanceof SQLException) {
			  SQLException mySQLErr = (SQLException)e.getCause();
			  if (mySQLErr.getErrorCode() == -805) { // DB2
				  MessageBox msgBox = new MessageBox(parent);
				  msgBox.setThreadLess(true);
				  msgBox.setSQLErrorException(mySQLErr);
				  msgBox.showMessageBox(3633);
				  // finally handled!
				  exceptionHandled = true;}
			  else {
				  // unknown data server error
				  handleException(e);
				  // finally handled!
				  exceptionHandled = true;
			  }
		  } 

		  // check for any other exception that has not yet been handled
		  if(!exceptionHandled) {
			  handleException(e);
		  }
	  }
	  
		if(aActionListener != null) {
			aActionListener.actionPerformed(new ActionEvent(LogonDialog.this, ActionEvent.ACTION_PERFORMED,
					NLS_SYSOVW_DIALOG.OK));
		}
	  }
	  
  }
  
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

  private KeyEventHandler   aKeyEventHandler   = new KeyEventHandler();


  /**
   * LogonDialog constructor
   * 
   */
  public LogonDialog(PMFrame owner) {

    this(owner, null);
    
  } 

  /** LogonDialog constructor with subsystem
   * 
   */
  public LogonDialog(PMFrame owner, com.ibm.db2pm.services.model.Subsystem subsys) {
    super(owner);

    this.parent = owner;

    if (subsys != null) {
      setSubsystem(subsys);
    }
    
    this.gears   = new ImageIcon[4];

    this.gears[0] = new ImageIcon(this.getClass().getResource("/cp40g1.gif"),   "Wheel Image1");
    this.gears[1] = new ImageIcon(this.getClass().getResource("/cp40g2.gif"),   "Wheel Image2");
    this.gears[2] = new ImageIcon(this.getClass().getResource("/cp40g3.gif"),   "Wheel Image3");
    this.gears[3] = new ImageIcon(this.getClass().getResource("/cp40g4.gif"),   "Wheel Image4");

    this.theWheels = new AnimatedLabel(this.gears);
    this.theWheels.setName("AnimatedLabel");
    this.status    = new StatusWin(this.parent, this.theWheels);
    
    this.statusWidth  = this.gears[0].getIconWidth()  + 10; // plus 5 pixel border
    this.statusHeight = this.gears[0].getIconHeight() + 10; // on top and at the bottom
    
    initialize();
  }

  public void addActionListener(ActionListener aListener) {
    aActionListener = AWTEventMulticaster.add(aActionListener, aListener);
  }

  /**
   * Checks if the group and password fields contain valid lengths.
   * 
   * @return <code>true</code> if the group and password fields contain valid lengths
   *         otherwise <code>false</code>.
   */
  private boolean checkfields() {

    if (!(this.getGroupField().isEnabled()) 
        &&
        (this.subsystem == null || !this.subsystem.isZOS()) 
        || 
        (this.getPasswordField().getPassword().length >= 1
            && this.getPasswordField().getPassword().length <= 8 
            && this.getGroupField().getText().length() <= 8)) {
      return true;
    } else {
      MessageBox msgBox = new MessageBox(this.parent);
      if (this.getPasswordField().getPassword().length > 8) {
        this.getPasswordField().setSelectionStart(0);
        this.getPasswordField().setSelectionEnd(this.getPasswordField().getPassword().length);
        this.getPasswordField().requestFocus();
      } else if (this.getGroupField().getText().length() > 8) {
        this.getGroupField().setSelectionStart(0);
        this.getGroupField().setSelectionEnd(this.getGroupField().getText().length());
        this.getGroupField().requestFocus();
      }
      msgBox.setThreadLess(true);
      msgBox.showMessageBox(3613);
    }
    return false;
  }

  public void dispose() {

    this.getOKButton().removeActionListener(aLocalEventHandler);
    this.getCancelButton().removeActionListener(aLocalEventHandler);
    this.getHelpButton().removeActionListener(aLocalEventHandler);
    
    this.theWheels.stopTurning();
    this.status.setShowStatus(false);
    
    this.okButton = null;
    this.cancelButton = null;
    this.helpButton = null;
    super.dispose();
  }

  /**
   * Method for OK Button Action.
   * 
   */
  public void doOKAction() {

    Element info = null;

    if (!checkfields()) {
      return;
    }

    info = new Element(null, "userInfo", 1);
    info.setAttribute("userid", this.getUserField().getText());
    info.setAttribute("group", this.getGroupField().getText());
    info.setAttribute("password", String.valueOf(this.getPasswordField().getPassword()));
    this.setUserInfo(info);

    if (this.subsystem != null) {
      this.subsystem.setIUserID(this.userField.getText());
      this.subsystem.setPassword( String.valueOf(this.passwordField.getPassword()));
      this.subsystem.setIRACFGroup(this.groupField.getText());
      this.setVisible(false);

      this.theWheels.startTurning();
      this.status.setShowStatus(true);
      
  	  this.statusX = this.parent.getBounds().x + 
                     this.parent.getSize().width  / 2 -  this.status.getWidth() / 2;
      this.statusY = this.parent.getBounds().y + 
                     this.parent.getSize().height / 2 -  this.status.getHeight() / 2;
  	  
      this.status.setBounds(this.statusX, this.statusY, this.statusWidth, this.statusHeight);

      Thread t = new Thread(this.status);
      t.start();
      
      // now all fields are correctly filled =>
      // perform the logon to the specified subsystem

      this.logonSuccessfull   = false;
      LogonThread logonThd = null;
      logonThd = new LogonThread(this.subsystem);
      logonThd.start();

    } else {
      this.dispose();
    }
    
    this.okPressed = true;
  }

  /**
   * @return Returns the buttonChoice.
   */
  private ButtonGroup getButtonChoice() {
    if (this.buttonChoice == null) {
      this.buttonChoice = new ButtonGroup();
    }
    return this.buttonChoice;
  }

  /**
   * Return the Cancel button
   * 
   * @return javax.swing.JButton
   */
  private javax.swing.JButton getCancelButton() {
    if (this.cancelButton == null) {
      try {
        this.cancelButton = new javax.swing.JButton();
        this.cancelButton.setName("Cancel");
        this.cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
        this.cancelButton.setActionCommand("Cancel");
        this.cancelButton.setNextFocusableComponent(getHelpButton());
      } catch (java.lang.Throwable e) {
        handleExceptionPublic(e);
      }
    }
    return this.cancelButton;
  }

  /**
   * Return the centerPanel
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getCenterPanel() {
    
    if (this.centerPanel == null) {
      
      this.centerPanel = new javax.swing.JPanel();
      this.centerPanel.setName("centerPanel");
      this.centerPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      
      constraints.gridx  = 1;
      constraints.gridy  = 2;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(10, 10, 0, 10);   

      this.centerPanel.add(getUserLabel(), constraints);
      
      constraints.gridx  = 2;
      this.centerPanel.add(getUserField(), constraints);

      constraints.insets = new Insets(5, 10, 0, 10);
      constraints.gridx  = 1;
      constraints.gridy++;
      this.centerPanel.add(getPasswordLabel(), constraints);
      constraints.gridx = 2;
      this.centerPanel.add(getPasswordField(), constraints);
      
      constraints.gridx = 1;
      constraints.gridy++;
      constraints.insets = new Insets(5, 10, 10, 10);
      this.centerPanel.add(getGroupLabel(), constraints);
      constraints.gridx = 2;
      this.centerPanel.add(getGroupField(), constraints);      
    }
    return this.centerPanel;
  }

  /**
   * @return HashMap containing the datasource information neccessary to create an connection
   */
  public final HashMap getDataSourceInformation() {
    return this.subsystem.getDataSourceInformation();
  }

  /**
   * Return the DialogPanel property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getDialogPanel() {
    
    if (this.dialogPanel == null) {
      
      try {
        this.dialogPanel = new javax.swing.JPanel();
        this.dialogPanel.setName("DialogPanel");
        this.dialogPanel.setLayout(new BorderLayout());
        this.dialogPanel.add(getCenterPanel(), "Center");
        this.dialogPanel.add(getSouthPanel(), "South");
      } catch (java.lang.Throwable e) {
        handleException(e);
      }
    }
    return this.dialogPanel;
  }

  /**
   * @return HashMap containing the DSG information neccessary to collect data
   */
  public final HashMap getDSGInformation() {
    return this.subsystem.getDSGInformation();
  }

  /**
   * Return a flowLayout object aligned right.
   * 
   * @return java.awt.FlowLayout
   */
  private java.awt.FlowLayout getFlowLayoutRigth() {
    java.awt.FlowLayout aFlowLayout = null;
    try {
      aFlowLayout = new java.awt.FlowLayout();
      aFlowLayout.setAlignment(FlowLayout.RIGHT);
    } catch (java.lang.Throwable e) {
      handleException(e);
    }
    return aFlowLayout;
  }

  /**
   * Return the GroupField object.
   * 
   * @return javax.swing.JTextField
   */
  private javax.swing.JTextField getGroupField() {

    if (this.groupField == null) {
      this.groupField = new javax.swing.JTextField();
      this.groupField.setName("GroupField");
      this.groupField.setText("");
      this.groupField.setPreferredSize(new Dimension(150, 25));
      this.groupField.setMinimumSize(new Dimension(150, 25));
      this.groupField.addKeyListener(aKeyEventHandler);
      this.groupField.setNextFocusableComponent(getOKButton());
    }
    return this.groupField;
  }

  /**
   * Return the groupLabel object.
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getGroupLabel() {
    if (this.groupLabel == null) {
      this.groupLabel = new javax.swing.JLabel();
      this.groupLabel.setName("Description");
      this.groupLabel.setText(NLS_SYSOVW_DIALOG.LOGON_GROUP);
      this.groupLabel.setLabelFor(getGroupField());
      this.groupLabel.setDisplayedMnemonic('G');
    }
    return this.groupLabel;
  }

  /**
   * Return the HelpButton.
   * 
   * @return javax.swing.JButton
   */
  private javax.swing.JButton getHelpButton() {
    if (this.helpButton == null) {
      try {
        this.helpButton = new javax.swing.JButton();
        this.helpButton.setName("Help");
        this.helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
        this.helpButton.setActionCommand("Help");
        this.helpButton.setNextFocusableComponent(getUserField());
      } catch (java.lang.Throwable e) {
        handleExceptionPublic(e);
      }
    }
    return this.helpButton;
  }

  /**
   * Return the OKButton object.
   * 
   * @return javax.swing.JButton
   */
  private javax.swing.JButton getOKButton() { 
    if (this.okButton == null) {
      try {
        this.okButton = new javax.swing.JButton();
        this.okButton.setName("OK");
        this.okButton.setText(NLS_SYSOVW_DIALOG.OK);
        this.okButton.setActionCommand("OK");
        this.okButton.setEnabled(false);
        this.okButton.setNextFocusableComponent(getCancelButton());
     } catch (java.lang.Throwable e) {
        handleExceptionPublic(e);
      }
    }
    return this.okButton;
  }

  /**
   * Return the PasswordField property value.
   * 
   * @return javax.swing.JPasswordField
   */
  public javax.swing.JPasswordField getPasswordField() {
    if (this.passwordField == null) {
      this.passwordField = new javax.swing.JPasswordField();
      this.passwordField.setName("PasswordField");
      this.passwordField.setText(""); 
      this.passwordField.setPreferredSize(new Dimension(150, 25));
      this.passwordField.setMinimumSize(new Dimension(150, 25));
      this.passwordField.setEchoChar('*');
      this.passwordField.addKeyListener(aKeyEventHandler);
      this.passwordField.addFocusListener(this.aLocalEventHandler);
      this.passwordField.setNextFocusableComponent(getGroupField());
    }
    return this.passwordField;
  }

  /**
   * Return the passwordLabel object.
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getPasswordLabel() {
    if (this.passwordLabel == null) {
      this.passwordLabel = new javax.swing.JLabel();
      this.passwordLabel.setName("Description");
      this.passwordLabel.setText(NLS_SYSOVW_DIALOG.LOGON_PASS);
      this.passwordLabel.setLabelFor(getPasswordField());
      this.passwordLabel.setDisplayedMnemonic('P');
    }
    return this.passwordLabel;
  }

  /**
   * Return the SouthPanel
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getSouthPanel() {
    if (this.southPanel == null) {
      try {
        this.southPanel = new javax.swing.JPanel();
        this.southPanel.setName("southPanel");
        this.southPanel.setLayout(getFlowLayoutRigth());
        getSouthPanel().add(getOKButton());
        getSouthPanel().add(getCancelButton());
        getSouthPanel().add(getHelpButton());
        getButtonChoice().add(getOKButton());
        getButtonChoice().add(getCancelButton());
        getButtonChoice().add(getHelpButton());
      } catch (java.lang.Throwable e) {
        handleExceptionPublic(e);
      }
    }
    return this.southPanel;
  }

  /**
   * Gets the subsystem object.
   * 
   * @return the subsystem object.
   */
  public final com.ibm.db2pm.services.model.Subsystem getSubsystem() {
    return this.subsystem;
  }

  /**
   * Return the UserField property value.
   * 
   * @return javax.swing.JTextField
   */
  public javax.swing.JTextField getUserField() {
    if (this.userField == null) {
      this.userField = new javax.swing.JTextField();
      this.userField.setName("UserField");
      this.userField.setText("");
      this.userField.setPreferredSize(new Dimension(150, 25));
      this.userField.setMinimumSize(new Dimension(150, 25));
      this.userField.addKeyListener(aKeyEventHandler);
      this.userField.addFocusListener(this.aLocalEventHandler);
      this.userField.setNextFocusableComponent(getPasswordField());
    }
    return this.userField;
  }

  /**
   * Return the UserInfo property value
   * 
   * @return com.ibm.db2pm.services.model.xml.tree.Element
   */
  public com.ibm.db2pm.services.model.xml.tree.Element getUserInfo() {
    if (this.userInfo == null) {
      this.userInfo = new Element(null, "userInfo", 1);
    }
    return this.userInfo;
  }

  /**
   * Return the userLabel object.
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getUserLabel() {
    if (this.userLabel == null) {
      this.userLabel = new javax.swing.JLabel();
      this.userLabel.setName("userLabel");
      this.userLabel.setText(NLS_SYSOVW_DIALOG.LOGON_USER);
      this.userLabel.setLabelFor(getUserField());
      this.userLabel.setDisplayedMnemonic('U');
    }
    return this.userLabel;
  }

  /**
   * Handle the exception.
   * 
   * @param exception
   */
  private void handleException(java.lang.Throwable exception) {
    this.parent.handleExceptionPublic(exception);
  }

  /**
   * Initializes connections
   */
  private void initialize() {
    
    this.setModal(true);
    this.setResizable(false);
    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    this.setName("logon_dialog");
    this.updateTitle();
    this.getContentPane().add(getDialogPanel());
    this.getOKButton().requestDefaultFocus();
    this.rootPane.setDefaultButton(getOKButton());
    this.getUserField().setNextFocusableComponent(getPasswordField());
    this.getPasswordField().setNextFocusableComponent(getGroupField());
    this.getGroupField().setNextFocusableComponent(getOKButton());
    this.getOKButton().setNextFocusableComponent(getCancelButton());
    this.getCancelButton().setNextFocusableComponent(getHelpButton());
    this.getHelpButton().setNextFocusableComponent(getUserField());
  }

  /**
   * @return <code>true</code> if an error concerning an user ID and its password
   *         occurred during previous attempted logon to DB2PM, otherwise 
   *         <code>false</code>. 
   */  
  public final boolean isAuthorizationFailed() {
    return this.authorizationFailed;
  }

  /**
   * @return the value of the field <code>catalogEntryMissing</code>
   */
  public final boolean isCatalogEntryMissing() {
	  return catalogEntryMissing;
  }
  
  /*
   * @return true if demo mode is active.
   */
  private static boolean isDemoMode() {
	          if (    java.lang.System.getProperty("mode") != null
				      &&
				      "demo".equalsIgnoreCase(java.lang.System.getProperty("mode")) ) {
		          return true;
	          }
	          if (    java.lang.System.getProperty("db2pm.olm.mode") == null) {
		          return false;
	          }
	          return "demo".equalsIgnoreCase(java.lang.System.getProperty("db2pm.olm.mode"));
  }

  /** 
   * @return <code>true</code> if the store password feature
   * is enabled at system level. Otherwise the returned value would be <code>false</code>.
   */
  private boolean isPasswordStored() {

    /*
     *  If the following system property is set, the storepassword feature is enabled.
     */
    if (
           java.lang.System.getProperty("storepassword") != null
           && 
           "true".equalsIgnoreCase(java.lang.System.getProperty("storepassword")) 
       )
    {
      return true;
    }
    
    return false;
  }

  /**
   * @return true, if a successfull logon attempt has been performed thru the last doOKAction() call
   */
  public final boolean isLogonSuccessfull() {
    return this.logonSuccessfull;
  }

  /**
   * Returns true if the user has advised the dialog that he has finished using it
   * by pressing the OK button. Otherwise it returns false.
   * 
   * @return true if the OK button was pressed otherwise false.
   */
  public boolean isOKPressed() {
    return this.okPressed;
  }

  /**
   * @parameter evt
   *  
   */
  protected final void processFocusEvent(java.awt.event.FocusEvent evt) {

    int id = evt.getID();
    
    switch (id) {
      case java.awt.event.FocusEvent.FOCUS_GAINED:
        this.getUserField().requestFocus();
        // Ignore events happening during field exits
    }
  }
  
  public void removeActionListener(ActionListener aListener) {
    aActionListener = AWTEventMulticaster.remove(aActionListener, aListener);
  }

  /**
   * Helper function used to show the 'CSDummyLogon' title
   * instead of the default 'logon' text in this windows title
   *  
   * @param newValue
   */
  public void setCsDummyLogon(boolean newValue) {
    
    this.csDummyLogon = newValue;
    updateTitle();
    
  }
  
  /**
   * Helper function to suppress the actual logon function. This is used to do
   * a default dummy logon (as long as no password is required)
   *
   *  @param newValue
   */
  public void setDoNotPerformLogon(boolean newValue) {
    this.doNotPerformLogon = newValue;
    
  }
  /**
   * Updates the standard title of the logon dialog depending on the current logon mode.
   * 
   */
  private void updateTitle() {
    
    if (subsystem != null) {
      
      if (this.csDummyLogon) {
        this.setTitle(NLS_SYSOVW_DIALOG.PERFORMANCE_EXPERT_SERVER +
                      " '" +
                      subsystem.getHost() +
                      "' - " +
                      NLS_SYSOVW_DIALOG.LOGON_TITLE); 
      } else {
        String title = NLS_SYSOVW_DIALOG.LOGON_TITLE;
        if (subsystem.getLogonMode() == DataMode.HISTORY_ONLY) {
          title = NLS_SYSOVW_DIALOG.LOGON_IN_HIST_ONLY_MODE;
        }
        this.setTitle(subsystem.getLogicName() +
            " - " +
            title); 
      }
    }
    else {
      this.setTitle(NLS_SYSOVW_DIALOG.LOGON_TITLE); //$NON-NLS-1$
    }
  }
  
  /**
   * Sets the subsystem object to be logged on.
   * 
   * @param subsys
   */
  public void setSubsystem(com.ibm.db2pm.services.model.Subsystem subsys) {
    this.subsystem = subsys;
    this.updateTitle();
    
    /* fill in the password field and the user ID field */
    getPasswordField().setText(subsys.getPassword());
    
    if (subsys.getUserID() == null 
        || 
        subsys.getUserID().length() == 0 
        ||
        subsys.getXMLElement().getAttribute("userid").length() == 0 
        || 
        subsys.getXMLElement().getAttribute("userid").compareToIgnoreCase(subsys.getUserID()) != 0)
    {
      getPasswordField().setText("");
    }

    getGroupField().setText("");
    
    if (subsys.getUserID() == null || subsys.getUserID().trim().length() == 0) {
      this.getUserField().setText(subsys.getXMLElement().getAttribute("userid"));}
    else {
      this.getUserField().setText(subsys.getUserID());
    }
    
//  Fill in the password field with the stored password only in case the store passwords
//  function has been enabled.   
    if (this.getUserField().getText() != null 
        && 
        this.getUserField().getText().length() > 0 
        && 
        this.getPasswordField().getPassword().length == 0
        && this.isPasswordStored())
    {
      String uncryptedPass = null;
      String retrievedPass =
                (String) com.ibm.db2pm.services.model.persistence.PersistenceHandler.getPersistentObject(
                             subsys.getUrl() + this.getUserField().getText(),
                             "UserPassword");
      try {
        uncryptedPass = com.ibm.db2pm.services.misc.PasswordScrambler.descramble(retrievedPass);
      } catch (IllegalArgumentException iaExc) {
        uncryptedPass = retrievedPass;
      }

      if (uncryptedPass != null && uncryptedPass.length() > 0) {
        this.getPasswordField().setText(uncryptedPass);
      }
    }
    
    getGroupLabel().setEnabled(subsys.isZOS() || subsys.isZosGateway());
    getGroupField().setEnabled(subsys.isZOS() || subsys.isZosGateway());
    
    if (subsys.isZOS() || subsys.isZosGateway()) {
      getGroupField().setBackground(UIManager.getColor("window"));
    } else {
      getGroupField().setBackground(UIManager.getColor("inactiveCaptionBorder"));
    }
  }
  
  /** Set method for the userInfo field
   * @param newUserInfo com.ibm.db2pm.services.model.xml.tree.Element
   */
  private void setUserInfo(com.ibm.db2pm.services.model.xml.tree.Element newUserInfo) {
    this.userInfo = newUserInfo;
  }

  public void setVisible(boolean b) {

    if (b) {
      this.okPressed = false;
      this.getUserField().transferFocus();                  
      this.getOKButton().removeActionListener(aLocalEventHandler);
      this.getCancelButton().removeActionListener(aLocalEventHandler);
      this.getHelpButton().removeActionListener(aLocalEventHandler);
      this.getOKButton().addActionListener(aLocalEventHandler);                  
      this.getCancelButton().addActionListener(aLocalEventHandler);     
      this.getHelpButton().addActionListener(aLocalEventHandler);   
      this.getButtonChoice().setSelected(getOKButton().getModel(), true);
      this.getButtonChoice().setSelected(getCancelButton().getModel(), false);  
      this.getButtonChoice().setSelected(getHelpButton().getModel(), false);
      
      if (    getUserField() != null  
              && 
              getUserField().getText().length() != 0 
              && 
              getPasswordField() != null
              &&
              String.valueOf(getPasswordField().getPassword()).length() != 0) 
      {
        getOKButton().setEnabled(true);   
      } else {
        getOKButton().setEnabled(false);
      }
      
      /* set the window size and position  */      
      int width  = this.getPreferredSize().width;
      int height = this.getPreferredSize().height;      
  	  int x = this.parent.getBounds().x + this.parent.getSize().width / 2 - width / 2;
  	  int y = this.parent.getBounds().y + this.parent.getSize().height / 2 - height / 2;
      
      this.setBounds(x, y, width, height);   
      this.validate();
      this.pack();
      
      /*   add the borders and a little bit of extra space  */
      width = width + this.getRootPane().getX() * 2 + 30;
     
      height = height + this.getRootPane().getY() + this.getRootPane().getX();
      
      // limit the dialog size to 800 x 600
      if (width  > 800) { width  = 800; }
      if (height > 600) { height = 600; }
      
      this.setBounds(x, y, width, height);
      this.validate();    
    }
    
    super.setVisible(b);

  }

    /**
     * Sets the GroupField and its corrsponding label in an enabld or disabled state.
     * @param enabled enable or disable GroupField
     */
    public void setGroupFieldEnabled(boolean enabled) {
      getGroupLabel().setEnabled(enabled);
      getGroupField().setEnabled(enabled);
      if (enabled) {
        getGroupField().setBackground(UIManager.getColor("window"));
      } else {
        getGroupField().setBackground(UIManager.getColor("inactiveCaptionBorder"));
      }
    }

}
