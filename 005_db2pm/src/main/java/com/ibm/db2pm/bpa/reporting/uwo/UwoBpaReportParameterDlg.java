/*
 * Modal dialog that gathers the buffer pool analysis report parameters: a database name, an
 * elapsed time and a flush interval, both entered as hh:mm:ss, and a choice between two event
 * options. All widgets are built lazily by their getters and placed at fixed positions on a
 * content pane with no layout manager. initialize installs a time-format document on both time
 * fields and then fills them from persisted values or defaults. OK validates both times and the
 * database name, stores the name and the digit-only times under the "BUFFERPOOLANALYSIS" key, sets
 * the OK flag and disposes. Callers read the getters and isStopParamOK after the dialog closes.
 */
package com.ibm.db2pm.bpa.reporting.uwo;

import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMSubsystemDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Dialog used for the parameters of the buffer pool analysis report.
 */
public class UwoBpaReportParameterDlg extends PMSubsystemDialog implements ActionListener
{
	/**
	 * Shared by every instance; supplies the localized texts of the labels and radio buttons.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	private FormatCheckerDocument docGeneric = null;
	private FormatCheckerDocument docElapsedTime = null;
	private FormatCheckerDocument docFlushRate = null;
	/**
	 * Shows the numbered error messages from onOK; the second argument differs between the time
	 * errors and the database-name errors.
	 */
	private MessageBox messageBox = new MessageBox();
	private JPanel ivjContentPane = null;
	private JPanel ivjJPanel = null;
	private JLabel ivjJLabel = null;
	private JLabel ivjJLabel1 = null;
	private JRadioButton ivjJRadioButton = null;
	private JRadioButton ivjJRadioButton1 = null;
	private JLabel ivjJLabel2 = null;
	private JTextField ivjJTextField = null;
	private JTextField ivjJTextField1 = null;
	private JTextField ivjJTextField2 = null;
	private JLabel ivjJLabel3 = null;
	private JLabel ivjJLabel4 = null;
	private JButton ivjJButton = null;
	private JButton ivjJButton1 = null;
	private JButton ivjJButton2 = null;
	private ButtonGroup ivjButtonGroup;
	/**
	 * Becomes true only after onOK has passed every check, so it stays false after Cancel, Help or
	 * closing the window.
	 */
	private boolean okButtonPressed = false;

	/**
	 * UwoBpaReportParameterDlg constructor.
	 */
	public UwoBpaReportParameterDlg()
	{
		// initialize must run after the superclass is set up because it sets the content pane,
		// size and default button of this dialog.
		super();
		initialize();
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		(new UwoBpaReportParameterDlg()).show();
	}

	/**
	 * actionPerformed method.
	 * @param e java.awt.event.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// The commands are the ones set on the OK, Cancel and Help buttons and are compared
		// case-insensitively; any other command is ignored. Cancel disposes without setting the OK
		// flag.
		if (e.getActionCommand().equalsIgnoreCase("ok"))
			onOK();
		else if (e.getActionCommand().equalsIgnoreCase("cancel"))
			super.dispose();
		else if (e.getActionCommand().equalsIgnoreCase("help"))
			onHelp();
				
	}

    public String getElapsedTime()
    {
        // Returns the formatted field text, such as "00:10:00", not the six-digit form that
        // persistTime stores.
        return this.getIvjJTextFieldElapsedTime().getText();
    }
    
    public String getFlushRate()
    {
        return this.getIvjJTextFieldFlushRate().getText();        
    }

    public String getDatabaseName()
    {
        return this.getIvjJTextFieldDatabaseName().getText();
    }

    /**
     * True when the second radio button is selected. The button group keeps the two buttons
     * exclusive, and the first one is selected by default.
     */
    public boolean isAllEventsDesired()
    {
        return this.getIvjJRadioButton1().isSelected();
    }
    
    private void onOK()
    {
    	// Every failing check below restores the normal pointer before returning, so the dialog
    	// stays usable after an error message.
    	setWaitMousePointer(true);
		
		// check input
		String strTimeStart = getIvjJTextFieldElapsedTime().getText();
		String strTimeEnd = getIvjJTextFieldFlushRate().getText();
					
		// Index 0 is the elapsed-time field and index 1 the flush-rate field; verifyOkTime and the
		// message numbers below depend on this order.
		String[] strTime = {strTimeStart, strTimeEnd};
		
		for(int i = 0; i < strTime.length; i++)
		{
			int eRet = verifyOkTime(strTime[i], i);
			if(eRet == -1) // incomplete time, length < 8 or contains " "
			{
                // An incomplete time shows message 200 for the elapsed time or 223 for the flush
                // rate.
                messageBox.showMessageBox((i == 0 ? 200 : 223), 2);
                setWaitMousePointer(false);
				return;
			}
			else if(eRet == -2) // time is all zeros or exceeds 12:00:00
			{
                // A zero time or one beyond 12:00:00 shows message 221 for the elapsed time or 224
                // for the flush rate.
                messageBox.showMessageBox((i == 0 ? 221 : 224), 2);
                setWaitMousePointer(false);
				return;
			}
		}
		
		// check database name
		String db = getIvjJTextFieldDatabaseName().getText();
		// Surrounding blanks are dropped, so "  SAMPLE " is checked and stored as "SAMPLE".
		db = db.trim();
		if(db == null || db.length() == 0)
		{
			// An empty name, including one made only of blanks, shows message 5019.
			messageBox.showMessageBox(5019, 0);
			setWaitMousePointer(false);						
			return;
		}
		else if(db.length() > 8)
		{
			// Names longer than 8 characters show message 5020. For example, "SAMPLEDB1" has nine
			// characters and is rejected.
			messageBox.showMessageBox(5020, 0);
			setWaitMousePointer(false);						
			return;
		}
		else
		{
			setStopParamOK(true);
			// Nothing is persisted until every check has passed, so a rejected input never
			// overwrites the stored values.
			PersistenceHandler.setPersistentObject("BUFFERPOOLANALYSIS", "REPORTPARAMETERS.DB", db);
			
			persistTime(strTimeStart, "REPORTPARAMETERS.TIME");
			persistTime(strTimeEnd, "REPORTPARAMETERS.FLUSH");
			dispose();
		}
    }

	/**
	 * Initializes the dialog.
	 */
    private void initialize()
	{
		// Building the content pane runs every component getter, so all fields exist before the
		// documents and texts below are set on them.
		setContentPane(getIvjContentPane());
		
		setResizable(false);
		setSize(452, 299);

		// The format documents are installed before the texts are set, so both the defaults and
		// the persisted six-digit values go through the hh:mm:ss format.
		initTextFieldDocument(docElapsedTime, getIvjJTextFieldElapsedTime());					
		initTextFieldDocument(docFlushRate, getIvjJTextFieldFlushRate());

		String elapsedTime = (String) PersistenceHandler.getPersistentObject("BUFFERPOOLANALYSIS", "REPORTPARAMETERS.TIME");
		// With no stored value the elapsed time defaults to "001000", which is ten minutes, and
		// the flush rate defaults to "000030", which is thirty seconds.
		if(elapsedTime == null)	this.getIvjJTextFieldElapsedTime().setText("001000");
		else this.getIvjJTextFieldElapsedTime().setText(elapsedTime);
		
		String flushRate = (String) PersistenceHandler.getPersistentObject("BUFFERPOOLANALYSIS", "REPORTPARAMETERS.FLUSH");
		if(flushRate == null) this.getIvjJTextFieldFlushRate().setText("000030");
		else this.getIvjJTextFieldFlushRate().setText(flushRate);
		
		Utility.centralizeWindow(this);		
		getIvjJTextFieldDatabaseName().requestFocus();
		// Makes Enter trigger OK anywhere in the dialog.
		getRootPane().setDefaultButton(this.getIvjJButton());
		getIvjJButton().requestDefaultFocus();
	}
	
	/**
	 * Set true, when stoparameter ok is pressed.
	 * @param okButtonPressed_ 
	 */
	
	private void setStopParamOK(boolean okButtonPressed_)
	{
		okButtonPressed= okButtonPressed_;
	}
    
    /**
     * Signals state of stopparameter.
     * @return true, if ok button was pressed 
     */
    public boolean isStopParamOK()
	{
		return okButtonPressed;
	}    
    
	/**
     * Return the JPanel property value.
     * @return JPanel, Contentpane of the application
     */
    private JPanel getIvjContentPane()
	{
		if (ivjContentPane == null)
		{
			ivjContentPane = new JPanel();
			// Absolute layout: each getter sets the size and location of its own component.
			ivjContentPane.setLayout(null);
			ivjContentPane.add(getIvjJLabel(), null);
			ivjContentPane.add(getIvjJTextFieldDatabaseName(), null);
			ivjContentPane.add(getIvjJLabel1(), null);
			ivjContentPane.add(getIvjJTextFieldElapsedTime(), null);
			ivjContentPane.add(getIvjJLabel2(), null);
			ivjContentPane.add(getIvjJTextFieldFlushRate(), null);

			// Creates the group before the radio buttons are added, so they are already exclusive
			// when shown.
			getIvjButtonGroup();
			ivjContentPane.add(getIvjJRadioButton(), null);
			ivjContentPane.add(getIvjJRadioButton1(), null);
			ivjContentPane.add(getIvjJLabel3(), null);
			ivjContentPane.add(getIvjJLabel4(), null);
			ivjContentPane.add(getIvjJButton(), null);
			ivjContentPane.add(getIvjJButton1(), null);
			ivjContentPane.add(getIvjJButton2(), null);
			
			 getIvjJButton().requestDefaultFocus();
		
		}
		return ivjContentPane;
	}

    private ButtonGroup getIvjButtonGroup()
	{
		// Unlike the other getters, this one builds a new group on every call, so it is called
		// only once, while the content pane is built.
		ivjButtonGroup = new ButtonGroup(); 
		ivjButtonGroup.add( getIvjJRadioButton() );
		ivjButtonGroup.add( getIvjJRadioButton1() );
		return ivjButtonGroup;
	}

    /**
     * Return the JLabel property
     * @return JLabel
     */
    private javax.swing.JLabel getIvjJLabel()
    {
        if (ivjJLabel == null)
        {
            ivjJLabel = new javax.swing.JLabel();
            ivjJLabel.setSize(150, 30);
            ivjJLabel.setText(resNLSB1.getString("BPA_UWO_REPORTING_PARAM_DB_NAME"));
            // Links the label to the database-name field, so the D mnemonic moves the focus there.
            ivjJLabel.setLabelFor(getIvjJTextFieldDatabaseName());
            ivjJLabel.setDisplayedMnemonic('D');
            ivjJLabel.setLocation(10, 10);
            ivjJLabel.setName("ivjDatabaseName");
        }
        return ivjJLabel;
    }

    /**
     * Return the JLabel property
     * @return JLabel
     */
    private javax.swing.JLabel getIvjJLabel1()
    {
        if (ivjJLabel1 == null)
        {
            ivjJLabel1 = new javax.swing.JLabel();
            ivjJLabel1.setSize(150, 30);
            ivjJLabel1.setText(resNLSB1.getString("BPA_UWO_REPORTING_PARAM_FLUSH_INTERVAL"));
            // This label reads as the flush interval and sits at y=90, beside the flush-rate
            // field, even though its field name numbers it before the elapsed-time label.
            ivjJLabel1.setLabelFor(getIvjJTextFieldFlushRate());
            ivjJLabel1.setDisplayedMnemonic('F');
            ivjJLabel1.setLocation(10, 90);
        }
        return ivjJLabel1;
    }

    /**
     * Return the JRadioButton property
     * @return JRadioButton
     */
    private javax.swing.JRadioButton getIvjJRadioButton()
    {
        if (ivjJRadioButton == null)
        {
            ivjJRadioButton = new javax.swing.JRadioButton();
            ivjJRadioButton.setSize(428, 30);
            ivjJRadioButton.setLocation(10, 130);
            ivjJRadioButton.setText(resNLSB1.getString("BPA_UWO_REPORTING_PARAM_EVENTS_BP_TS"));
            ivjJRadioButton.setMnemonic('C');
            // Preselected, so isAllEventsDesired returns false unless the user picks the other
            // option.
            ivjJRadioButton.setSelected(true);
        }
        return ivjJRadioButton;
    }

    /**
     * Return the JRadioButton property.
     * @return JRadioButton
     */
    private javax.swing.JRadioButton getIvjJRadioButton1()
    {
        if (ivjJRadioButton1 == null)
        {
			ivjJRadioButton1 = new javax.swing.JRadioButton();
			ivjJRadioButton1.setSize(428, 30);
			ivjJRadioButton1.setText(resNLSB1.getString("BPA_UWO_REPORTING_PARAM_EVENTS_BP_TS_T"));
            ivjJRadioButton1.setMnemonic('o');
			ivjJRadioButton1.setLocation(10, 160);
        }
        return ivjJRadioButton1;
    }

    /**
     * Return the JLabel property
     * @return JLabel
     */
    private javax.swing.JLabel getIvjJLabel2()
    {
        if (ivjJLabel2 == null)
        {
			ivjJLabel2 = new javax.swing.JLabel();
			ivjJLabel2.setSize(150, 30);
            ivjJLabel2.setText(resNLSB1.getString("BPA_UWO_REPORTING_PARAM_ELAPSED_TIME"));
			ivjJLabel2.setLabelFor(getIvjJTextFieldElapsedTime());
			ivjJLabel2.setDisplayedMnemonic('E');
			ivjJLabel2.setLocation(10, 50);
			ivjJLabel2.setName("ivjLabelElapsedTime");
        }
        return ivjJLabel2;
    }

    /**
     * Return the JTextField property
     * @return JTextField
     */
    private javax.swing.JTextField getIvjJTextFieldDatabaseName()
    {
        if (ivjJTextField == null)
        {
            ivjJTextField = new javax.swing.JTextField();
            ivjJTextField.setSize(150, 23);
            ivjJTextField.setLocation(180, 10);
            // Prefills the last accepted database name; with no stored name the field starts
            // empty.
            String db = (String) PersistenceHandler.getPersistentObject("BUFFERPOOLANALYSIS", "REPORTPARAMETERS.DB");
            if(db == null)
                ivjJTextField.setText("");
            else 
                ivjJTextField.setText(db);
        }
        return ivjJTextField;
    }

    /**
     * Return the JTextField property
     * @return JTextField
     */
    private javax.swing.JTextField getIvjJTextFieldElapsedTime()
    {
        if (ivjJTextField1 == null)
        {
			ivjJTextField1 = new javax.swing.JTextField();
			ivjJTextField1.setSize(150, 23);
			ivjJTextField1.setLocation(180, 50);
			ivjJTextField1.setFont(new Font("Monospaced", Font.PLAIN, 12));
			ivjJTextField1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			// Enter in this field clicks OK, which runs the same validation path as the button.
			ivjJTextField1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				getIvjJButton().doClick();
			}
		}); 

			// add focus listener
			ivjJTextField1.addFocusListener(new FocusListener()
		{

			public void focusGained(FocusEvent e)
			{
				// Collapses any selection to position 0 when the field gains or loses focus, so no
				// digits are left selected in the overwrite-mode time field.
				ivjJTextField1.setSelectionStart(0);
				ivjJTextField1.setSelectionEnd(0);
			}

			public void focusLost(FocusEvent e)
			{
				ivjJTextField1.setSelectionStart(0);
				ivjJTextField1.setSelectionEnd(0);
			}
		}

			);
		}
        return ivjJTextField1;
    }

    /**
     * Return the JTextField property
     * @return JTextField
     */
    private javax.swing.JTextField getIvjJTextFieldFlushRate()
    {
        if(ivjJTextField2 == null)
        {
			ivjJTextField2 = new javax.swing.JTextField();
			ivjJTextField2.setSize(150, 23);
			ivjJTextField2.setLocation(180, 90);
			ivjJTextField2.setFont(new Font("Monospaced", Font.PLAIN, 12));
			ivjJTextField2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

			// Only focus handling is added here; Enter in this field relies on the dialog's
			// default button.
			ivjJTextField2.addFocusListener(new FocusListener()
			{
				public void focusGained(FocusEvent e)
				{
					ivjJTextField2.setSelectionStart(0);
					ivjJTextField2.setSelectionEnd(0);
				}

				public void focusLost(FocusEvent e)
				{
					ivjJTextField2.setSelectionStart(0);
					ivjJTextField2.setSelectionEnd(0);
				}

			}
			);

       }
       return ivjJTextField2;
    }

    /**
     * Return the JLabel property
     * @return JLabel
     */
    private javax.swing.JLabel getIvjJLabel3()
    {
        if (ivjJLabel3 == null)
        {
            ivjJLabel3 = new javax.swing.JLabel();
            ivjJLabel3.setSize(91, 30);
            // Grey format hint placed to the right of the elapsed-time field; the label below does
            // the same for the flush-rate field.
            ivjJLabel3.setText(resNLSB1.getString("hh_mm_ss"));
            ivjJLabel3.setEnabled(true);
			ivjJLabel3.setForeground(new java.awt.Color(132, 132, 132));
            ivjJLabel3.setLocation(350, 50);
        }
        return ivjJLabel3;
    }

    /**
     * Return the JLabel property
     * @return JLabel
     */
    private javax.swing.JLabel getIvjJLabel4()
    {
        if (ivjJLabel4 == null)
        {
			ivjJLabel4 = new javax.swing.JLabel();
            ivjJLabel4.setSize(91, 30);
            ivjJLabel4.setText(resNLSB1.getString("hh_mm_ss"));
            ivjJLabel4.setEnabled(true);
			ivjJLabel4.setForeground(new java.awt.Color(132, 132, 132));
            ivjJLabel4.setLocation(350, 90);
        
        }
        return ivjJLabel4;
    }

    /**
     * Return the JButton property
     * @return JButton
     */
    private javax.swing.JButton getIvjJButton()
    {
        if (ivjJButton == null)
        {
            ivjJButton = new javax.swing.JButton();
            ivjJButton.setSize(130, 30);
			ivjJButton.setLocation(10, 210);
            ivjJButton.setText(NLS.OK);
            ivjJButton.setActionCommand("ok");
            // All three buttons report to this dialog's actionPerformed, which dispatches on their
            // action commands.
            ivjJButton.addActionListener(this);
        }
        return ivjJButton;
    }

    /**
     * Return the JButton property
     * @return JButton
     */
    private javax.swing.JButton getIvjJButton1()
    {
        if (ivjJButton1 == null)
        {
			ivjJButton1 = new javax.swing.JButton();
			ivjJButton1.setSize(130, 30);
			ivjJButton1.setLocation(150, 210);
			ivjJButton1.setText(NLS.Cancel);
            ivjJButton1.setActionCommand("cancel");
			ivjJButton1.addActionListener(this);
        }
        return ivjJButton1;
    }

    /**
     * Return the JButton property
     * @return JButton
     */
    private javax.swing.JButton getIvjJButton2()
    {
        if (ivjJButton2 == null)
        {
			ivjJButton2 = new javax.swing.JButton();
			ivjJButton2.setSize(130, 30);
			ivjJButton2.setLocation(290, 210);
			ivjJButton2.setText(NLS.Help);
			ivjJButton2.setActionCommand("help");
			ivjJButton2.addActionListener(this);
        }
        return ivjJButton2;
    }

	private int verifyOkTime(String strTime, int i)
	{
		// An index outside 0 and 1 skips every check and counts as valid.
		if(i < 0 || i > 1) return 0;
				
		// Reads the named HH, MM and SS parts from the format document of the chosen field instead
		// of parsing the raw text.
		docGeneric = (FormatCheckerDocument) (i == 0 ? getIvjJTextFieldElapsedTime().getDocument() : getIvjJTextFieldFlushRate().getDocument());
		docGeneric.padNumbers(true);

		// Each part needs two characters after trimming; "1 :05:00" fails here with -1.
		if (docGeneric.getContentOf("HH").trim().length() < 2 
			|| docGeneric.getContentOf("MM").trim().length() < 2 
			|| docGeneric.getContentOf("SS").trim().length() < 2)
		{					
			return -1;
		}
		
		// Hours are limited to 12 by the format, so only 12 with non-zero minutes or seconds can
		// exceed the limit. "12:00:01" returns -2, while "12:00:00" is accepted.
		if (docGeneric.getContentOf("HH").equalsIgnoreCase("12") 
			&& (!docGeneric.getContentOf("MM").equalsIgnoreCase("00") 
			|| !docGeneric.getContentOf("SS").equalsIgnoreCase("00")) )
		{
			return -2;
		}
			
		// A duration of "00:00:00" is rejected with -2.
		if (docGeneric.getContentOf("HH").equalsIgnoreCase("00") 
			&& docGeneric.getContentOf("MM").equalsIgnoreCase("00") 
			&& docGeneric.getContentOf("SS").equalsIgnoreCase("00"))
		{
			return -2;
		}
			
		// The raw text must be the full eight characters hh:mm:ss with no blanks, for example
		// "00:10:00"; otherwise the result is -1.
		if (strTime.length() < 8)	return -1;
			
		if (strTime.indexOf(" ") >= 0) return -1;
				
		return 0;
	}


	private void persistTime(String strTime, String regExtension)
	{
		String strTimeClean = "";
		
		// keep digits only
		for(int j = 0; j < strTime.length(); j++)
		{
			// Keeps only the characters '0' to '9', so the separators are dropped: "00:10:00"
			// becomes "001000".
			if(strTime.charAt(j) >= 48 && strTime.charAt(j) <= 57)
			{
			  strTimeClean += strTime.charAt(j);
			}
		}
		
		// Left-pads to six digits, so a cleaned "15" is stored as "000015". Longer strings are
		// kept as they are.
		while(strTimeClean.length() < 6)
		{
			strTimeClean = "0" + strTimeClean;
		}
				
		PersistenceHandler.setPersistentObject("BUFFERPOOLANALYSIS", regExtension, strTimeClean);
	}
	
	private void initTextFieldDocument(FormatCheckerDocument fchkDoc, JTextField textField)
	{
		// Two-digit hours up to 12 and minutes and seconds up to 59, split by colons, in overwrite
		// mode; the names HH, MM and SS are the ones verifyOkTime reads.
		FormatCheckerDocument doc = new FormatCheckerDocument(textField, "<FORMAT  overwrite=\"yes\">" +
				"<NUMBER length=\"2\" max=\"12\" fixedwidth=\"yes\" name=\"HH\"/>" +
				"<SEPERATOR value=\":\"/>" +
				"<NUMBER length=\"2\" max=\"59\" fixedwidth=\"yes\" name=\"MM\"/>" +
				"<SEPERATOR value=\":\"/>" +
				"<NUMBER length=\"2\" max=\"59\" fixedwidth=\"yes\" name=\"SS\"/>" +
		"</FORMAT>");
		
		// Replaces the field's default document, so from now on all input and setText calls are
		// checked against this format.
		textField.setDocument(doc);
		
	}	

		
	private void onHelp()
	{
		// Shows the buffer pool analyzer help topic relative to this modal dialog; the dialog
		// stays open.
		HelpFrame.getInstance().displayHelpFromModal(this, "overview_of_buffer_pool_analyzer_htm" );
	}
}
