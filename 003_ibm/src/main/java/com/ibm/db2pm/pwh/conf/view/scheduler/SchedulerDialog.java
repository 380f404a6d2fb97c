package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.view.CONFDialog;
import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.help.BadIDException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class represents a very simple dialog for the process scheduler functionality.
 * 
 */
public class SchedulerDialog extends CONFDialog {
	
	//Class Variables
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	//Event handler for various user interactions
	private class EventHandler implements ChangeListener {
		
		//Handle item state change
		public void stateChanged(ChangeEvent e) {
			
			// Button states are recomputed on every tab change. OK is enabled only when the whole
			// schedule is valid. The last-tab checks run after the tab-count check and decide
			// NEXT's final state; with one tab, that tab is also the last, so NEXT stays hidden.
			Object source = e.getSource();
			if (source == tabbedPane) {
				
				//Handle the OK button
				panelButton.buttonOk.setEnabled(tabbedPane.isScheduleValid());

				//One page schedule does not need the NEXT button
				if (tabbedPane.getTabCount() == 1){
					
					//Hide the NEXT button
					panelWizardButton.buttonNext.setVisible( false );
				
				} else {
					
					//Make the next button visible
					panelWizardButton.buttonNext.setVisible( true );
					
				}
				
				//Handle the BACK button
				if (tabbedPane.isFirstTabSelected()){
					
					//Deactivate the BACK button
					panelWizardButton.buttonBack.setEnabled( false );

				} else {
					
					//Activate the BACK button
					panelWizardButton.buttonBack.setEnabled( true );

				}
				
				//Handle the NEXT button
	        	if ( tabbedPane.isLastTabSelected()) {
	        		
        			//Hide the NEXT button
        			panelWizardButton.buttonNext.setVisible( false );

	        	} else {
	        		
        			//Make the next button visible
        			panelWizardButton.buttonNext.setVisible( true );

	        	}
				
	        	//Handle the NEXT button
	        	if ( tabbedPane.isLastTabSelected()) {

	        		//Disable the NEXT button, we are on the last page
					panelWizardButton.buttonNext.setEnabled( false );
					
				} else {

					//Enable the NEXT button
					panelWizardButton.buttonNext.setEnabled( true );

				}
	        	
	        	//Handle the BACK button
				if (tabbedPane.isFirstTabSelected()){
					
					//Deactivate the BACK button, we are on the first page
					panelWizardButton.buttonBack.setEnabled( false );

				} else {

					//Activate the BACK button
					panelWizardButton.buttonBack.setEnabled( true );

				}
				
		    } //End: if(tabbedPane)
	        
		} //End: stateChanged
	    
	} //End: EventHandler class

	//Instance Variables
	private SchedulerDialog.EventHandler theEventHandler = null;
	private SchedulerTabbedPane tabbedPane = null;
	private ScheduleTranslator theTranslator = null;
	/**
	 * This defaults to true, so create shows info message 1514 unless a caller turns it off.
	 */
	private boolean launchedFromProcessPropertyWindow = true;
	/**
	 * userId and subsystem only feed the key of the 1514 info message.
	 */
	private String userId = null;
	private String subsystem = null;
	
	//********************************* Constructor *********************************
	
	/**
	 * Class Constructor
	 * 
	 * @param parentFrame PMFrame
	 */
	public SchedulerDialog(PMFrame parentFrame) {
		
		// setupDialog uses panelUserDefined and the button panels, so it runs after the superclass
		// constructor.
		super(parentFrame);
		setupDialog();
		
	}

	/**
	 * Class Constructor
	 * 
	 * @param parentDialog PMDialog
	 */
	public SchedulerDialog(PMDialog parentDialog) {
		
		super(parentDialog);
		setupDialog();
		
	}
	
	//********************************* Support Methods *********************************
	
	/**
	 * Method called to construct the dialog.
	 */
	private void setupDialog() {
		
		//Set the name of the dialog
		this.setName("ProcessSchedulerDialog"); //$NON-NLS-1$
		
		//Set the dialog title
		this.setTitle( CONF_NLS_CONST.PROCESS_SCHEDULER_DIALOG_TITLE );
		
		//Set the persistence key
		this.dialogPersistenceKey = new StringBuilder("PWH.").append(this.getName()).toString(); //$NON-NLS-1$
		
		//Instantiate the event handler
		theEventHandler = new SchedulerDialog.EventHandler();

		//Set the layout for the dialog
		this.panelUserDefined.setLayout(new GridBagLayout());
		
		//Setup the tabbed pane object
		tabbedPane = new SchedulerTabbedPane(this);
		
		//Register the even listener for state changes
		tabbedPane.addChangeListener(theEventHandler);
		
		//Make the 'Wizard' buttons visible
		this.panelWizardButton.setVisible( true );
		
		//Change the OK button label
		this.panelButton.buttonOk.setText( CONF_NLS_CONST.PROCESS_SCHEDULER_DIALOG_LABEL_BUTTON_FINISH );

        // Setup the accessibility information for the OK button
        this.panelButton.buttonOk.getAccessibleContext().setAccessibleName( CONF_NLS_CONST.PROCESS_SCHEDULER_DIALOG_LABEL_BUTTON_FINISH );
        this.panelButton.buttonOk.getAccessibleContext().setAccessibleDescription( CONF_NLS_CONST.PWH_ACC_PROCESS_SCHEDULER_DIALOG_BUTTON_FINISH_DESC );

        // Hide the Apply button
		this.panelButton.buttonApply.setVisible( false );
		
        // Setup the accessibility information for the Cancel button
        this.panelButton.buttonCancel.getAccessibleContext().setAccessibleDescription( CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_DIALOG_BUTTON_CANCEL_DESC );

        // Setup the accessibility information for the Help button
        this.panelButton.buttonHelp.getAccessibleContext().setAccessibleDescription( CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_DIALOG_BUTTON_HELP_DESC );

        //Turn off the BACK button
		this.panelWizardButton.buttonBack.setEnabled( false );
		
		//Do not show the NEXT button
		this.panelWizardButton.buttonNext.setVisible( false);
		
		// Ensure that the user will not be able to shrink the dialog
		restrictToMinimumSize = true;
		
	} //End: setupDialog
	
	/**
	 * This method gets invoked when the user presses the Back button.
	 */
	protected void buttonBackPressed() {
		
		//Shift to the previous tab from within the tabbed pane
		tabbedPane.displayPreviousTab();

	}

	/**
	 * This method gets invoked when the user presses the Next button.
	 */
	protected void buttonNextPressed() {
		
		//Shift to the next tab from within the tabbed pane
		tabbedPane.displayNextTab();
		
	}
	
	/**
	 * This method gets invoked when the user presses the Ok button.
	 */
	protected boolean create() {
		
		//Save the current setting in case we have to revert
		theTranslator.createMemento();
		
		//Go and ask the tabbed pane to provide the values
		tabbedPane.collect(theTranslator);
		
		//Check the schedule
		int rc = theTranslator.verify();
		
		//Check the return code of verify function
		if (rc!=0) {
			
			//Inform the user about the problem
			showErrorMessage(rc,theTranslator.getVerifyDetails());
			
			//Restore the memento if we have an error
			theTranslator.restoreMemento();
			
		}
		
		// This block runs only when verify succeeded, so a failed verify shows only the error
		// message.
		if ( rc == 0 && launchedFromProcessPropertyWindow ) {

			Object[] arguments = { PWH_CONST.PWH_NL_STR };

			MessageBox msgBox = new MessageBox( this, this.getMsgBundle() );
			msgBox.setCheckboxItem(  MessageBox.NOTSHOWMSG_STRING);
			
			// The key combines user ID, subsystem and message number 1514. It is handed to the
			// message box together with the "do not show" checkbox.
			String uniqueKey = PWH_CONST.getInfoMsgBsfKey( userId, subsystem, 1514 );

			msgBox.setUniqueKey( uniqueKey );
			msgBox.showMessageBox( 1514, MessageBox.ICON_INFORMATION, arguments );

		}
		
		// On failure the translator has already been restored from the memento, so it holds its
		// state from before collect.
		if (rc==0){
			
			return true;
			
		} else {
			
			return false;
			
		}
		
	} //End: create
	
	/**
	 * Method to display the dialog on screen.
	 * 
	 * @param schedule ScheduleTranslator
 	 */	
	public void showDialog(ScheduleTranslator schedule) {
		
		// setupCreateControls passes theTranslator to tabbedPane.init, so the translator is stored
		// here before the superclass builds the dialog.
		try {
			
			//Store the type of dialog to be shown
			dialogMode = 1;
			
			//Set the Transaction mode for CONFDialog
			transactionMode = 1;
			
			//Store a reference for later use
			theTranslator = schedule;
			
			//Inform tabbed pane about the environment type
			tabbedPane.setEnvironment(schedule.getEnvironment());
			
			//Call superclass method for creation
			super.showDialog(true,true);
			
		} catch(Exception e){
			
			//Handle any uncaught exception
			handleExceptionPublic( e );
			
		}
		
	} //End: showDialog
	
	/**
	 * Method to compute the minimum dimension of the dialog.
	 */
	protected void initMinimumSize() {
		
		//Set minimum height of the dialog
		minimumHeight = 549;
		
		//Set minimum width of the dialog
		minimumWidth = 617;
		
	} //End: initMinimumSize
	
	/**
	 * Method called for display of detailed schedule view.
	 */
	protected void setupCreateControls() {

		//Setup the translator for later use
		tabbedPane.init(theTranslator);

		//Setup grid bag constraints for the embedded panel
		GridBagConstraints constraint = new GridBagConstraints();
		
		//Setup the starting column of the dynamic part of the view
		constraint.gridx=0;

		//Setup the starting row of the dynamic part of the view
		constraint.gridy=0;
		
		//Setup the column span
		constraint.gridwidth=1;
		
		//Setup the anchor
		constraint.anchor=GridBagConstraints.NORTHWEST;

		//Setup the weight for horizontal resizing
		constraint.weightx=1.0;
		
		//Setup the weight for vertical resizing
		constraint.weighty=1.0;
		
		//Setup the type of GUI element fill
		constraint.fill=GridBagConstraints.BOTH;		
		
		//Now add the detail view panel to the layout
		this.panelUserDefined.add(this.tabbedPane, constraint);
		
	} //End: setupCreateControls
	
	/*********************************************************************
     * Tells this <CODE>SchedulerDialog</CODE> whether the user has
     * launched the dialog from the process property window (GUI).
     */
	public void setLaunchedFromProcessPropertyWindow( boolean newValue ) {

		// False suppresses info message 1514 in create.
		launchedFromProcessPropertyWindow = newValue;

	} //End: setLaunchedFromProcessPropertyWindow

	/*********************************************************************
     * Sets this <CODE>SchedulerDialog</CODE> user ID.
     */
	public void setUserId( String newValue ) {

		userId = newValue;

	} //End: setUserId

	/*********************************************************************
     * Sets this <CODE>SchedulerDialog</CODE> subsystem type.
     */
	public void setSubsystem( String newValue ) {

		subsystem = newValue;

	} //End: setSubsystem
	
	/**
	 * Shows the help topic of the currently selected tab. Falls back to the
	 * default help handling if the help ID is unknown.
	 */
    protected void buttonHelpPressed() {

		// BadIDException means the selected tab's help ID is unknown to the help system; default
		// help is shown instead. Any other exception goes to the common handler.
		try {
			
			//Get the reference to the help manager and display the topic
			HelpFrame.getInstance().displayHelpFromModal(this, tabbedPane.getHelpId());
			
		} catch (BadIDException bide) {

			super.buttonHelpPressed();

		} catch (Exception e) {

			handleExceptionPublic( e );

		}

    } //End: buttonHelpPressed
    
} //End: SchedulerDialog
