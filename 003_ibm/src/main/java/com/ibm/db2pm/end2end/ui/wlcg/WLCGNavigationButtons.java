package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.db2pm.end2end.nls.NLSMgr;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class represents the button area on the dialog to create/edit a
 * workload group.
 * The area contains the back/next/finish/cancel/help buttons.
 * 
 */
public class WLCGNavigationButtons extends JPanel {

	private static final long serialVersionUID = 1L;
	
	// UI Elements
	private JLabel emptyLabel;
	private JButton backButton;
	private JButton nextButton;
	private JButton finishButton;
	private JButton cancelButton;
	private JButton helpButton;

	private WLCGController controller;
	
	/**
	 * Construct a new instance.
	 * @param controller controller to be registered with this tab
	 * @param dialogModel the model
	 */
	public WLCGNavigationButtons( WLCGController controller, WLCGDialogModel dialogModel ) {
		// This must be set before initButtonPanel, because the button getters attach it as their
		// action listener. Otherwise the buttons would be created with no controller attached.
		this.controller = controller;
		initButtonPanel();
		setupDialogModel( dialogModel );
	}

	private void setupDialogModel( WLCGDialogModel dialogModel ) {
		// Only back, next and finish are handed to the model; cancel and help are never passed to
		// it.
		dialogModel.setBackButtonModel( getBackButton().getModel() );
		dialogModel.setNextButtonModel( getNextButton().getModel() );
		dialogModel.setFinishButtonModel( getFinishButton().getModel() );
	}
	
	private void initButtonPanel() {
		
		setLayout(new GridBagLayout());
		// All buttons sit in row 0. The weighted filler in column 2 pushes back and next to the
		// left edge and finish, cancel and help to the right edge.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		
		// Add the back button to the panel
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		// The 10-pixel left inset here and the 10-pixel right inset on help are the only
		// horizontal margins, keeping the row off the dialog edges.
		gridBagConstraints.insets = new Insets( 5, 10, 5, 0 );
		add(getBackButton(), gridBagConstraints);
		
		// Add the next button to the panel
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.insets = new Insets( 5, 0, 5, 0);
		add(getNextButton(), gridBagConstraints);
		
		
		// add empty label to use extra free space
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 2;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets( 5, 0, 5, 0);
		add( getEmtpyLabel(), gridBagConstraints );
		
		// Add the finish button to the panel
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 3;
		gridBagConstraints.insets = new Insets( 5, 0, 5, 0);
		add(getFinishButton(), gridBagConstraints);
		
		// Add the cancel button to the panel
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 4;
		gridBagConstraints.insets = new Insets( 5, 0, 5, 0);
		add(getCancelButton(), gridBagConstraints);
		
		// Add the help button to the panel
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridx = 5;
		gridBagConstraints.insets = new Insets( 5, 0, 5, 10);
		add(getHelpButton(), gridBagConstraints);

	}
	
	/**
	 * This method initializes emptyLabel	
	 * @return  JLabel
	 */
	private JLabel getEmtpyLabel() {
		if( emptyLabel == null ) {
			emptyLabel = new JLabel();
			emptyLabel.setText( " " );
		}
		return emptyLabel;
	}

	/**
	 * The path resolves against BasicWLCGDialog's class; a leading "/" means from the classpath
	 * root. It returns null when the resource is absent, and the button then shows only its text.
	 */
	protected static ImageIcon createImageIcon( String path) {
		URL imgURL = BasicWLCGDialog.class.getResource( path );
		if( imgURL != null ) {
			return new ImageIcon(imgURL);
		}
		return null;
	}
	
	/**
	 * @return back button
	 */
	public JButton getBackButton() {
		
		if (backButton == null) {
			ImageIcon icon = createImageIcon( "/arrow-left-set.gif" );
			backButton = new JButton( NLSMgr.get().getString( "BACK" ), icon );
			backButton.addActionListener(controller);
			// The shared controller identifies each button only by its command string.
			backButton.setActionCommand("Back");
		}
		return backButton;
	}
	
	
	/**
	 * @return next button
	 */
	public JButton getNextButton() {
		if( nextButton == null ) {
			ImageIcon icon = createImageIcon("/arrow-right-set.gif");
			nextButton = new JButton( NLSMgr.get().getString( "NEXT" ), icon );
			// Puts the text before the icon so the right arrow sits on the outer side of the
			// button.
			nextButton.setHorizontalTextPosition(JLabel.LEADING);
			nextButton.addActionListener(controller);
			nextButton.setActionCommand("Next");
		}
		return nextButton;
	}
	
	
	/**
	 * @return finish button
	 */
	public JButton getFinishButton() {
		if (finishButton == null) {
			finishButton = new JButton( NLSMgr.get().getString( "FINISH" ) );
			finishButton.addActionListener(controller);
			finishButton.setActionCommand("Finish");
		}
		return finishButton;
	}
	
	
	/**
	 * @return cancel button
	 */
	public JButton getCancelButton() {
		
		if (cancelButton == null) {
			cancelButton = new JButton( NLSMgr.get().getString( "CANCEL" ) );
			cancelButton.addActionListener(controller);
			cancelButton.setActionCommand("Cancel");
		}
		return cancelButton;
	}
	
	
	/**
	 * @return help button
	 */
	public JButton getHelpButton() {
		
		if (helpButton == null) {
			helpButton = new JButton( NLSMgr.get().getString( "HELP" ) );
			helpButton.addActionListener(controller);
			helpButton.setActionCommand("Help");
		}
		return helpButton;
	}
	
}
