package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.services.swing.text.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

/**
 * Helper panel for the definition of the output dataset for
 * the CRD run.
 */
public class CRDOutputDataPnl extends JPanel
{
	private static final long serialVersionUID = -6329706355476490973L;


	/**
	 * Ref. to the resource bundle for NLS support.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
			
	
	/**
	 * Ref. to a CRDConfiguration  which is displayed    
	 * with the criteria panel.  
	 */
	CRDConfiguration       oneCRDConfiguration = null;

	/**
	 * Static labels.
	 */
	JLabel                 outputOptionLbl     = null;
	JLabel                 outputNameLbl       = null;
	JLabel                 outputSizeLbl       = null;
	JLabel                 outputSizeDimLbl    = null;
	JLabel                 outputHelpLbl       = null;  
	JLabel                 dispositionLbl      = null;
	
	/**
	 * Entry field for the output data set name
	 */
	JTextField outputNameTF = null;

	
	/**
	 * Name of the entry field for the CRD output data set size.
	 */
	JTextField             outputSizeTF        = null;

	
	/**
	 * Radio buttons for the disposition of the CRD output
	 * data set.
	 */
	JRadioButton           appendRB            = null;
	JRadioButton           overwriteRB         = null;
	ButtonGroup            dispositionRBG      = null;
	
	
	/**
	 * Output data set group box.
	 */
	JPanel outputDatasetPnl           = null;
	
	/**
	 * Last name that passed validation; the name field reverts to it when an edit is rejected. It
	 * starts empty, and setDatasetName updates it.
	 */
	private String oldDatasetName = "";

	/**
	 * One handler instance serves all key events, and it only reacts to the name field.
	 */
	private DataSetEventHandler dsHandler = new DataSetEventHandler();

	/**
	 * Document that converts all inserted text to upper case.
	 */
	class UpperDokText extends PlainDocument
	{
		private static final long serialVersionUID = -7904814511124823395L;

		@Override
		public void insertString( int offs, String inStr, AttributeSet as )
		{
			// Upper-casing here lets lowercase typing pass the A-Z check in dataSetNameChanged. If
			// the insert fails, the text is dropped without notice.
			try { super.insertString(offs, NLSUtilities.toUpperCase(inStr), as);} catch ( Exception e ) {/*ignore*/ }
		}
	}

	
	/**
	 * Validation runs on key release, so the document already holds the typed character.
	 */
	class DataSetEventHandler implements java.awt.event.KeyListener
	{
		public void keyPressed( KeyEvent e ) { /*ignore event*/ }
		public void keyTyped( KeyEvent e )   { /*ignore event*/ }
		public void keyReleased( KeyEvent e )
		{
			if ( e.getSource() == getOutputNameTF() )
			{
				connectDataSetNameCheck();
			}
		}
	}

	
	/**
	 * Call the internally used method for validating the data set name.
	 */
	private void connectDataSetNameCheck()
	{
		// Any failure during validation is swallowed so that it cannot escape into the event
		// dispatch thread.
		try
		{
			dataSetNameChanged();
		}
		catch( Throwable e)
		{
			//throw away an exception as we are running in the AWTThread (!)
		}
	}
	

	/**
	 * Internally used method for validating the entered data set name. The name is rejected,
	 * if one of the following conditions is met.
	 * 
	 * <ul>
	 * <li> More than 44 characters are used in the data set name.
	 * <li> A not allowed character is used. Allowed are capital letters A-Z, numbers 0-9 or the 
	 *      special characters '.', '$', '#', '@' and '-'
	 * <li> A data set qualifier does not start with a capital letter, '@', '$' or '#'
	 * <li> A data set qualifier is longer than 8 characters 
	 * <li> A data set qualifier is missing. e.g. A..C
	 * </ul>
	 */
	private void dataSetNameChanged()
	{
		// The whole text is checked, so surrounding blanks are rejected like any other character.
		String checkVal   = getOutputNameTF().getText();
		boolean    error     = false;
		boolean    firstToken = true;
		
		// Keys that do not change the text end here, as does the key release after a revert. For
		// example, after 'AB' was accepted, an arrow key leaves 'AB' and returns.
		if ( checkVal.equals(oldDatasetName) == true ) return;		// Jump out when no change was applied.
		
		// 44 characters is the limit for the whole name including dots. Five 8-character
		// qualifiers with four dots is exactly 44.
		if ( checkVal.length() > 44 )    // Check maximum length of the data set name.
		{
			error = true;
		}     

		if ( error == false )     // Check for not allowed characters in the data set name.
		{
			for( int pos = 0; pos < checkVal.length(); pos++ )
			{
				char c = checkVal.charAt(pos);
				if ( (( c < 'A' ) || ( c > 'Z' )) &&
				     (( c < '0' ) || ( c > '9' )) && ( c != '.' ) && ( c != '$' ) && ( c != '#' ) && ( c != '@' ) && ( c != '-' ) )
				{
					error = true;
					break;
				}
			}
		}

		if ( error == false )		///  Check qualifiers in the data set name
		{
			// StringTokenizer skips empty qualifiers, so 'A..B' yields only A and B; the '..'
			// check further down covers that case. A single leading or trailing dot, as in 'A.'
			// while typing, passes.
			StringTokenizer tokenizer = new StringTokenizer(checkVal, ".");
			while ( tokenizer.hasMoreTokens() == true )
			{
				String token = tokenizer.nextToken();

				if ( token.length() > 8 )		// Is a data set qualifier longer than 8 characters.
				{
					error = true;
					break;
				}

				if ( token.length() > 0 )
				{
					if ( firstToken == true )
					{
						if ( ((token.charAt(0) >= 'A') && (token.charAt(0) <= 'Z'))         // A qualifier has to start with a
						     || (token.charAt(0) == '@') || (token.charAt(0) == '$')        // capital letter or one of @, $, #
						     || (token.charAt(0) == '#') )
						{
							firstToken = false;
							continue;
						}
						else
						{
							error = true;
							break;    
						}
					}
					else
					{
						// Later qualifiers follow the same start rule. Digits and '-' are allowed
						// only after the first character, so 'SYS1.2X' is rejected.
						if ( ((token.charAt(0) >= 'A') && (token.charAt(0) <= 'Z'))
						     || (token.charAt(0) == '@') || (token.charAt(0) == '$')
						     || (token.charAt(0) == '#') )
						{
							continue;
						}
						error = true;
						break;     
					}
				}
			}
		}

		// This check runs even when an earlier check already failed; it can only add an error.
		if ( checkVal.indexOf("..") != -1 )			// Check for a missing data set qualifier
		{
			error = true;
		}

		if ( error == true )
		{
			// Rejected input reverts the whole field to the last accepted name, not just the last
			// keystroke.
			getOutputNameTF().setText(oldDatasetName);
			Toolkit.getDefaultToolkit().beep();
		}
		else
		{
			oldDatasetName = checkVal;
		}
	}

	
	/**
	 * Constructor for the crate report specification wizard. 
	 * 
	 */
	public CRDOutputDataPnl(CRDConfiguration theConfigruation)
	{
		// The panel is built before the configuration is attached; restoreValues must be called to
		// show its values.
		initialize();

		setConfigurationObject(theConfigruation);
	}
	
	
	/**
	 * To apply all changes to the CRDconfiguration object.
	 * @return boolean  (ok/not-ok)
	 * @uml.property  name="oneCRDConfiguration"
	 * @uml.associationEnd  
	 */
	public boolean applyChanges()
	{
		// Returns false without touching the configuration when none is set or the size is not
		// positive. A non-numeric size text makes getOutputDatasetSize throw instead.
		boolean isUserInputOk   = false;
		
		if (oneCRDConfiguration != null)
		{
			if ( getOutputDatasetSize() <= 0 ) return false;		// Check if an output data set size was specified.
			
			oneCRDConfiguration.getDestination().setDatasetSize(getOutputDatasetSize());
			isUserInputOk = true;
			
			// A non-empty output name becomes the configuration name. With an empty output name,
			// an empty configuration name gets the fallback 'PWHCRD' and a non-empty one is kept.
			if (!(oneCRDConfiguration.getName().equals(getOutputName())) && (getOutputName().length() > 0)) {
				oneCRDConfiguration.setName(getOutputName());							// Default name of the CRD configuration 
			} else if(oneCRDConfiguration.getName().length() == 0) {					// identical with output data set name. 
				oneCRDConfiguration.setName("PWHCRD");                     				// Use default speaking name for data base update.
			}
			
			if(!getOutputName().equals(oneCRDConfiguration.getDestination().getDatasetName())) {
				oneCRDConfiguration.getDestination().setDatasetName(getOutputName());
			}
			// These are the same codes that restoreValues reads back.
			oneCRDConfiguration.getDestination().setDisposition(isAppend() ? 1 : 2);			// 1 = append, 2 = overwrite
		}		
		return isUserInputOk;
	}	


	/**
	 * Clears all values of the panel.
	 */
	public void clearValues()
	{
		setDatasetName( "" );
		// Zero shows an empty size field, which applyChanges rejects until a size is entered.
		setDatasetSize( 0  );
		setAppend(     true );
		setOverwrite(  false );
	}
	

	/**
	 * Restores persistent values of the panel.
	 */
	public void restoreValues()
	{
		if ( oneCRDConfiguration != null )
		{
			setDatasetName( oneCRDConfiguration.getDestination().getDatasetName() );
			setDatasetSize( oneCRDConfiguration.getDestination().getDatasetSize() );
			
			// Code 3 is shown like append, although applyChanges only ever stores 1 or 2. Other
			// codes leave the buttons as they were.
			switch ( oneCRDConfiguration.getDestination().getDisposition() )
			{
				case 1:
				case 3:
					setAppend(     true );
					setOverwrite(  false );					
					break;
					
				case 2:
					setAppend(     false );
					setOverwrite(  true );					
					break;				
				
				default:
					break;
			}
		}
	}
	
	
	/**
	 * Sets the data set name to the given value.
	 * @uml.property  name="outputNameTF"
	 * @uml.associationEnd  
	 */
	public void setDatasetName(String name)
	{
		// Setting text from code fires no key event, so the name is not validated; it is stored
		// as the last accepted name.
		getOutputNameTF().setText( name );
		oldDatasetName = getOutputNameTF().getText();
	}
	

	/**
	 * Displays the given data set size.
	 * @uml.property  name="outputSizeTF"
	 * @uml.associationEnd  
	 */
	public void setDatasetSize(int datasetSize)
	{
		// Zero or negative sizes show as an empty field rather than a number.
		if ( datasetSize > 0 )
		{
			String dsSize = Integer.toString(datasetSize);
			getOutputSizeTF().setText( dsSize );
		}
		else
		{
			getOutputSizeTF().setText( "" );
		}
	}

	
	/**
	 * When set to true, the disposition of the data
	 * set will be appended , or overwritten when setting
	 * to false.
	 * 
	 */
	public void setAppend(boolean b)
	{
		getAppendRB().setSelected(b);
	}
	
	
	/**
	 * When set to true, the disposition of the data
	 * set will be overwritten , or appended when setting
	 * to false.
	 * 
	 */
	public void setOverwrite(boolean b)
	{
		getOverwriteRB().setSelected(b);
	}
	
	
	/**
	 * Check disposition of the data set is 
	 * to be appended or overwritten.
	 * @return  true if the data set is to be appended
	 *          false is the data set is to be overwritten.
	 */
	public boolean isAppend()
	{
		return getAppendRB().isSelected();
	}
	

	/**
	 * To set up the button for the disposition append.
	 * @return  JRadioButton
	 * @uml.property  name="appendRB"
	 * @uml.associationEnd  
	 */
	private JRadioButton getAppendRB()
	{
		// Created once on first call; later calls return the same button. Append starts selected,
		// so a disposition is chosen before any restore.
		if ( appendRB == null )
		{
			try 
			{
				appendRB = new JRadioButton();
				appendRB.setName("appendDispositionRB");
				appendRB.setText(resNLSB1.getString("CRDPWHAppend"));
				appendRB.setSelected( true );
				appendRB.setToolTipText(resNLSB1.getString("CRDPWHRadButTT"));
				appendRB.setMnemonic( java.awt.event.KeyEvent.VK_A );
			} 
			catch ( java.lang.Exception e ) { /*ignore event*/ }
		}
		return appendRB;
	}
	
	
	/**
	 * Checks if the output data set name is filled.
	 * @return  boolean
	 * 
	 */
	public boolean isConsistent()
	{
		// getOutputNameTF creates the field on demand and so never returns null. Text of only
		// blanks counts as filled, since the length is taken untrimmed.
		if ( (getOutputNameTF() != null) && (getOutputName().length() > 0)  )
		{
			return true;
		}
		
		return false;
	}	
	

	/**
	 * Set a reference to a CRDConfiguration object
	 * to the panel.
	 * @param newConf
	 * @uml.property  name="oneCRDConfiguration"
	 * @uml.associationEnd  
	 */
	public void setConfigurationObject(CRDConfiguration newConf)
	{
		oneCRDConfiguration = newConf;
	}


	/**
	 * This method initializes the output data set group box.
	 */
	public void initialize()
        {
                // A failure part way leaves the panel partly built; the exception is discarded.
                try
                {
			setName("Output dataset options");
			setToolTipText( resNLSB1.getString("CRD_CONFIG_PWH_DATAPANEL_TOOLTIP") );
			this.setLayout(new BorderLayout());
			this.add(getOutputDatasetPnl(), BorderLayout.NORTH);
			// Validation runs only on key releases in this field. Text set by code or pasted with
			// the mouse is not checked.
			getOutputNameTF().addKeyListener( dsHandler );
                }
                catch(Exception e)
                {
                	//throw away an exception as we are running in the AWTThread (!)
                }
        }



	/**
	 * To set up the output data set group box.
	 * @return  JPanel
	 * @uml.property  name="outputDatasetPnl"
	 * @uml.associationEnd  
	 */
	private JPanel getOutputDatasetPnl()
	{
		if (outputDatasetPnl == null)
		{
			try
			{
				outputDatasetPnl = new JPanel();
				outputDatasetPnl.setName("OutputDatasetPnlHlp");
				outputDatasetPnl.setLayout( new GridBagLayout() );
				
				// One constraints object is reused for every cell, so values set for an earlier
				// cell (weights, fill, ipady) carry over unless reset.
				GridBagConstraints constItem = new GridBagConstraints();
				
				//-----------------------------
				// Begin of the first line of the output group box with the label
				// for the data set options.
				//-----------------------------
				
				constItem.ipady  = 6;    
				constItem.fill   = GridBagConstraints.HORIZONTAL;
				constItem.anchor = GridBagConstraints.WEST;
				constItem.gridx  = 0;
				constItem.gridy  = 0;
				// The option label spans the label and field columns. gridwidth goes back to 1 so
				// later cells take one column.
				constItem.gridwidth = 2;
				constItem.insets = new java.awt.Insets(10, 10, 0, 0);
				outputDatasetPnl.add(getOutputOptionLbl(), constItem);
				constItem.gridwidth = 1;
				
				//-----------------------------
				// End of the first line of the output group box.
				//-----------------------------

				//-----------------------------
				// Begin of the second line of the output group box with the label
				// for the output data set name and the text field with the name.
				//-----------------------------
				
				constItem.gridx  = 0;
				constItem.gridy  = 1;
				constItem.insets = new java.awt.Insets(5, 10, 0, 5);
				outputDatasetPnl.add(getOutputNameLbl(), constItem);
				
				constItem.gridx   = 1;
				// These weights stay 1.0 for every later cell as well.
				constItem.weightx = 1.0;
				constItem.weighty = 1.0;
				constItem.insets  = new java.awt.Insets(5, 0, 0, 5);
				outputDatasetPnl.add( getOutputNameTF() , constItem );
			
				//-----------------------------
				// End of the second line of the output group box.
				//-----------------------------
				
				//-----------------------------
				// Begin of the third line of the output group box with the Help label.
				//-----------------------------

				constItem.gridy  = 2;
				// gridx is still 1, so the help text sits under the name field and spans two
				// columns.
				constItem.gridwidth = 2;
				outputDatasetPnl.add(getOutputHelpLbl(), constItem );
				constItem.gridwidth = 1;
				
				//-----------------------------
				// End of the third line of the output data set group box.
				//-----------------------------


				//-----------------------------
				// Begin of the fourth line of the output group box with the static label
				// Output data set size
				//-----------------------------
				
				constItem.gridx  = 0;
				constItem.gridy  = 3;
				constItem.insets = new java.awt.Insets(5, 10, 0, 5);
				outputDatasetPnl.add(getOutputSizeLbl(), constItem);
				constItem.gridx  = 1;		
				constItem.insets = new java.awt.Insets(5, 0, 0, 5);
				outputDatasetPnl.add( getOutputSizeTF() , constItem );
				// The third column holds the unit label next to the size field.
				constItem.gridx  = 2;		
				outputDatasetPnl.add( getSizeDimLbl() , constItem );

				//-----------------------------
				// End of the fourth line of the output data set group box.
				//-----------------------------

				//-----------------------------
				// Begin of the fifth line of the output data set group box with the label Disposition,
				// followed by a radio button group in the second column.
				//-----------------------------
				
				constItem.gridx  = 0;
				constItem.gridy  = 4;
				constItem.insets = new java.awt.Insets(5, 10, 0, 5);
				outputDatasetPnl.add(getDispositionLbl(), constItem);
				constItem.gridx  = 1;
				constItem.insets = new java.awt.Insets(5, 0, 0, 5);
				outputDatasetPnl.add(getAppendRB(), constItem);
				
				constItem.gridx  = 1;
				constItem.gridy  = 5;
				outputDatasetPnl.add(getOverwriteRB(), constItem);
				// The group makes append and overwrite mutually exclusive; each button joins it
				// only once.
				if (dispositionRBG == null)
				{
					dispositionRBG = new ButtonGroup();
					dispositionRBG.add(getAppendRB());
					dispositionRBG.add(getOverwriteRB());
				}
				
				//-----------------------------
				// "End" of the fifth line of the output data set group box.
				//-----------------------------

				//-----------------------------
				// Begin of setting accessibility information.
				//-----------------------------
				
				outputDatasetPnl.getAccessibleContext().setAccessibleName( "Output dataset options" );
				outputDatasetPnl.getAccessibleContext().setAccessibleDescription( "Enables a user to specify an output dataset name and the disposition." );	
				
				//-----------------------------
				// End of setting accessibility information.
				//-----------------------------
			}				
			catch ( java.lang.Exception e )
			{
				//throw away an exception as we are running in the AWTThread (!)
			}
		}
		return outputDatasetPnl;
	}


	/**
	 * To set up the label output option.
	 * @return   JLabel
	 * @uml.property  name="outputOptionLbl"
	 * @uml.associationEnd  
	 */
	private JLabel getOutputOptionLbl()
	{
		if (outputOptionLbl == null)
		{
			try
			{
				outputOptionLbl = new JLabel();
				outputOptionLbl.setName("OutputOptionLbl");
				outputOptionLbl.setText(resNLSB1.getString("CRDPWHDatasetOptions"));
				// outputDatasetPnl is already assigned while it is being filled, so this call
				// returns it rather than building it again.
				outputOptionLbl.setLabelFor(getOutputDatasetPnl() );
			}
			catch ( java.lang.Exception e ){/*ignore event*/}
		}
		return outputOptionLbl;
	}


	/**
	 * To set up the label output name with the mnemonic Alt + N.
	 * @return  JLabel
	 * @uml.property  name="outputNameLbl"
	 * @uml.associationEnd  
	 */
	private JLabel getOutputNameLbl()
	{
		if (outputNameLbl == null)
		{
			try
			{
				outputNameLbl = new JLabel();
				outputNameLbl.setName("OutputNameLbl");
				outputNameLbl.setText(resNLSB1.getString("CRDPWHDatasetName"));
				outputNameLbl.setLabelFor(getOutputNameTF());
				outputNameLbl.setDisplayedMnemonic(java.awt.event.KeyEvent.VK_N);
			}
			catch ( java.lang.Exception e ) {/*ignore event*/}
		}
		return outputNameLbl;
	}

	
	/**
	 * To set up the help label for input name fields.
	 * @return  JLabel
	 * @uml.property  name="outputHelpLbl"
	 * @uml.associationEnd  
	 */
	private JLabel getOutputHelpLbl()
	{
		if ( outputHelpLbl == null )
		{
			try
			{
				outputHelpLbl = new JLabel();
				outputHelpLbl.setName("OutputHelpLbl");
				outputHelpLbl.setText(resNLSB1.getString("CRDPWHAllocateDataset"));
			}
			catch ( java.lang.Exception e )
			{
				/* ignore event*/
			}
		}
		return outputHelpLbl;
	}
	
	
	/**
	 * To set up the lable output disposition.
	 * @return  JLabel
	 * @uml.property  name="dispositionLbl"
	 * @uml.associationEnd  
	 */
	private JLabel getDispositionLbl()
	{
		if (dispositionLbl == null)
		{
			try
			{
				dispositionLbl = new JLabel();
				dispositionLbl.setName("OutputDispositionLbl");
				dispositionLbl.setText(resNLSB1.getString("CRDPWHDisposition"));
			}
			catch ( java.lang.Exception e )
			{
				/*ignore event*/
			}
		}
		return dispositionLbl;
	}
	
	
	/**
	 * To set up the text field with the name of the data set.
	 * @return  JTextField
	 * @uml.property  name="outputNameTF"
	 * @uml.associationEnd  
	 */
	private JTextField getOutputNameTF()
	{
		if ( outputNameTF == null )
		{
			outputNameTF = new JTextField();
			outputNameTF.setName("OutputNameTF");
			// This upper-casing document pairs with the A-Z check in dataSetNameChanged.
			UpperDokText datasetNmDok = new UpperDokText();
			outputNameTF.setDocument(datasetNmDok);		
		}
		return outputNameTF;
	}


	/**
	 * Returns the entry field for the output data set size.
	 * @return  JTextField
	 * @uml.property  name="outputSizeTF"
	 * @uml.associationEnd  
	 */
	public JTextField getOutputSizeTF()
	{
		if ( outputSizeTF == null )
		{
			try
			{
				outputSizeTF = new IntegerTextField();
				outputSizeTF.setName("OutputSizeTF");
			}
			catch ( java.lang.Exception e )
			{
				/* hide exception (don't care this time) */
			}
		}
		return outputSizeTF;
	}
	
	
	/**
	 * Returns a label for the string CRDPWHDatasetSize.
	 * @return  JLabel
	 */
	private JLabel getOutputSizeLbl()
	{
		if ( outputSizeLbl == null )
		{
			try
			{
				outputSizeLbl = new JLabel();				
				outputSizeLbl.setName("OutputSizeLbl");
				outputSizeLbl.setText(resNLSB1.getString("CRDPWHDatasetSize"));
				outputSizeLbl.setLabelFor( getOutputSizeTF() );
				outputSizeLbl.setDisplayedMnemonic( java.awt.event.KeyEvent.VK_S );
			}
			catch ( java.lang.Exception e )
			{
				/* hide exception (don't care this time) */
			}
		}
		return outputSizeLbl;
	}
	
	
	/**
	 * To set up the label for the dimension of the data set size.
	 * @return  JLabel
	 * @uml.property  name="outputSizeDimLbl"
	 * @uml.associationEnd  
	 */
	private JLabel getSizeDimLbl()
	{
		if ( outputSizeDimLbl == null )
		{
			try
			{
				outputSizeDimLbl = new JLabel();
				outputSizeDimLbl.setName("OutputSizeDimLbl");
				outputSizeDimLbl.setText(resNLSB1.getString("CRDPWHMegabyte"));
			}
			catch ( java.lang.Exception e )
			{
				/*ignore event*/
			}
		}
		return outputSizeDimLbl;
	}


	/**
	 * To set up the radio button overwrite the disposition 
	 * of the output data set.
	 * @return  JRadioButton
	 * @uml.property  name="overwriteRB"
	 * @uml.associationEnd  
	 */
	private JRadioButton getOverwriteRB()
	{
		if ( overwriteRB == null )
		{
			try {
				overwriteRB = new JRadioButton();
				overwriteRB.setName("overviewDispositionRB");
				overwriteRB.setText(resNLSB1.getString("CRDPWHOverwrite"));
				overwriteRB.setToolTipText(resNLSB1.getString("CRDPWHRadButTT"));
				overwriteRB.setMnemonic( java.awt.event.KeyEvent.VK_O );
			} 
			catch ( java.lang.Exception e ) { /*ignore event*/ }
		}
		return overwriteRB;
	}
	

	/**
	 * Returns the name of output data set
	 * @return  String
	 */
	public String getOutputName()
	{
		return getOutputNameTF().getText();
	}
	

	/**
	 * Internally used method for recursive applying the state of the panel down to each component. 
	 */
	private void setCompEnabled( Component[] allComps, boolean enableIt )
	{
		// Every Swing component is a Container, so leaves reach the inner else branch. Containers
		// with children are recursed into but are not themselves enabled or disabled.
		// Non-Container AWT components are skipped here.
		for ( int i = 0; i < allComps.length; i++ )
		{
			if ( allComps[i] instanceof Container )
			{
				Component[] nextComp = ((Container)allComps[i]).getComponents();
	
				if ( nextComp.length > 0 )
				{ 
					setCompEnabled(nextComp, enableIt ); 
				}
				else
				{
					allComps[i].setEnabled(enableIt);
				}
			}
		}					
	}
	
	
	/**
	 * Enables/disables the output data set panel
	 * 
	 * @param enableDataSetPnl  true on enable, false for disable
	 */
	public void setDataSetPnlEnabled( boolean enableDataSetPnl )
	{
		// This is the same walk as setCompEnabled, except that top-level non-Container components
		// are also switched.
		Component[] listAllComps = getComponents();
	
		for ( int i = 0; i < listAllComps.length; i++ )
		{
			if ( listAllComps[i] instanceof Container )
			{
				Component[] moreComps = ((Container)listAllComps[i]).getComponents();
	
				if ( moreComps.length > 0 )
				{ 
					setCompEnabled(moreComps, enableDataSetPnl ); 
				}
				else
				{
					listAllComps[i].setEnabled(enableDataSetPnl);
				}	
			}
			else
			{
				listAllComps[i].setEnabled(enableDataSetPnl);
			}
		}
	}
	
	
	/**
	 * Return the output data set size. 
	 */
	public int getOutputDatasetSize()
	{
		int dsSize = 0;
		
        // An empty field gives 0. Text of only blanks passes the length check and then fails to
        // parse. Integer.parseInt throws NumberFormatException for non-integer or out-of-range
        // text, and that is not caught here.
        if ( (getOutputSizeTF().getText() != null) && (getOutputSizeTF().getText().length() != 0) ) 
        {
    		dsSize = Integer.parseInt(getOutputSizeTF().getText().trim() );
        }
		
		return dsSize;
	}	
	
	
	/**
	 * Returns the disposition of the output data set.
	 * @return  String
	 */
	public String getOutputDispostion()
	{
		String disposition;
		
		// 'ERROR' is returned only when neither button is selected.
		if ( getAppendRB().isSelected() )
		{
			disposition = "APPEND";
		}
		else
		{
			if ( getOverwriteRB().isSelected() )
			{
				disposition = "OVERWRITE";
			}
			else
			{
				disposition = "ERROR";
			}
		}
		
		return disposition;
	}
}
