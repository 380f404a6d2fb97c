/*
 * Builds and runs a modal dialog that collects the parameters for a buffer pool analysis report:
 * database, start and end time, report scope, partition filter and template. Building the content
 * pane fills the database list from the map that a ReportingConstraintChecker returns, which links
 * each database to a time stamp, and moves the time range to end at that time stamp. It also
 * restores earlier choices from the persistence handler. Pressing OK runs onOK, which checks the
 * inputs in order and persists the valid ones. Only when every check passes does it fill the
 * parameters map, set okPressed and dispose the dialog; callers then read getParameters and
 * isOkPressed.
 */
package com.ibm.db2pm.bpa.reporting.uwo;

import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMSubsystemDialog;
import com.ibm.db2pm.services.swing.model.date.PanelForDateAndTimeSelectionWithPopupDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JDialog;

public class UwoBpaReportParameterDlg extends PMSubsystemDialog implements ActionListener
{
	/**
	 * This field is the IBM copyright.
	 */
	protected final static String COPYRIGHT =
			"Licensed Materials - Property of IBM" + "\n" +
			"5724-F89" + "\n" +
			"5724-F90" + "\n" +
			"5655-J49" + "\n" +
			"5655-J50" + "\n" +
			"5697-H82" + "\n" + 
			"\n" +
			"(C) Copyright IBM Corp. 1985, 2009." + "\n";
	
		/**
		 * Maps a report scope combo box index to the byte stored under REPORT_SCOPE: index 0
		 * becomes 1 and index 1 becomes 2, so the stored value is never the raw index.
		 */
		private static byte[] INDICES_REPORT_SCOPE = new byte[]
                                                          	{
				1,					// 0	Global scope
				2					// 1	Single node scope
                                                          	};
	
	/**
	 * Preferred size shared by the combo boxes and text fields; the second size is used for every
	 * label in the left column.
	 */
	private static final Dimension DIM_PREFERRED_SIZE = new Dimension(500, 35);
	private static final Dimension DIM_PREFERRED_SIZE_LABELS = new Dimension(160, 35);

	private javax.swing.JPanel contentPane = null;

	private javax.swing.JLabel labelForDatabases = null;
	private javax.swing.JComboBox comboBoxForDatabases = null;

	private javax.swing.JLabel labelForTemplates = null;
	private javax.swing.JComboBox comboBoxForTemplates = null;
	
	/**
	 * Both arrays and the panel array are indexed by TIME_FROM (0) and TIME_TO (1), and each slot
	 * is created lazily by its getter.
	 */
	private javax.swing.JLabel[] labelsForTimeRange = new javax.swing.JLabel[2];
	private javax.swing.JTextField[] textFieldsForTimeRange = new javax.swing.JTextField[2];
	private com.ibm.db2pm.services.swing.model.date.PanelForDateAndTimeSelectionWithPopupDialog[] panelsForTimeRange = new com.ibm.db2pm.services.swing.model.date.PanelForDateAndTimeSelectionWithPopupDialog[2];

	private javax.swing.JLabel labelForPartitions = null;
	private javax.swing.JTextField textFieldForPartitions = null;

	private javax.swing.JLabel  labelForReportScopes = null;
	private javax.swing.JComboBox comboBoxForReportScopes = null;
	
	private javax.swing.JButton buttonOK = null;
	private javax.swing.JButton buttonHelp = null;
	private javax.swing.JButton buttonCancel = null;
	/**
	 * Used as array indices into the time range arrays and into the dates array built in onOK, so
	 * they must stay 0 and 1.
	 */
	private byte TIME_FROM = 0;
	private byte TIME_TO = 1;
	/**
	 * Created in initialize and filled only by a successful onOK, so it stays empty after Cancel,
	 * Escape or a failed check.
	 */
	private java.util.HashMap parameters = null;
	private int SIZE_CONTENT_PANE_X = 420;
	private int SIZE_CONTENT_PANE_Y = 336;
	/**
	 * Error dialogs are shown through a box owned by a new JDialog rather than by this dialog.
	 */
	private MessageBox messageBox = new MessageBox(new JDialog());
	/**
	 * Set by setStopParamOK on every OK attempt, so it holds whether the last attempt passed all
	 * checks, not just whether OK was clicked.
	 */
	private boolean okButtonPressed = false;
	/**
	 * Keeps the user's partition text while the global scope shows the read-only "GLOBAL"
	 * placeholder; null until the global scope is first chosen.
	 */
	private String lastValueForPartitions = null;
	/**
	 * Supplies the database-to-time-stamp map; assigned in fillDatabaseNamesIntoComboBox and read
	 * again by updateTimeBoundaries on every database selection.
	 */
	ReportingConstraintChecker rcs = null;
	
	/**
	 * Becomes true only right before onOK disposes the dialog, so Cancel and Escape leave it
	 * false.
	 */
	private boolean okPressed = false;
	
	/**
	 * Handles F1 (help) and Escape (close) in the input components.
	 */
	private class KeyEventHandler implements java.awt.event.KeyListener
	{
		
		/**
		 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(java.awt.event.KeyEvent e)
		{
			// Escape disposes directly, skipping onOK, so no parameters are stored and okPressed
			// stays false.
			if (e.getKeyCode() == java.awt.event.KeyEvent.VK_F1) onHelp();
			if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) dispose();
		}
		
		/**
		 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		public void keyReleased(java.awt.event.KeyEvent e)
		{
		}
		
		/**
		 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
		 */
		public void keyTyped(java.awt.event.KeyEvent e)
		{
		}
		
	}

	/**
	 * A single shared listener instance, added to the database, template and report scope combo
	 * boxes and to the partitions text field.
	 */
	private KeyEventHandler aKeyEventHandler = new KeyEventHandler();
	
	/**
	 * Returns true only when OK closed the dialog after every check passed.
	 */
	boolean isOkPressed() {
		return okPressed;
	}
	
	public UwoBpaReportParameterDlg(javax.swing.JFrame aFrame, Subsystem subsystem)
	{
		// The subsystem goes to PMSubsystemDialog, which exposes it as iSubsystem; initialize
		// reads it while building the widgets, so the super call must come first.
		super(subsystem, aFrame, null, true);

		initialize();
	}

	/**
	 * Routes the commands set on the three buttons and on the report scope combo box; commands are
	 * matched ignoring case.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if (e.getActionCommand().equalsIgnoreCase("ok"))
		{
			onOK();
		}
		else if (e.getActionCommand().equalsIgnoreCase("cancel"))
		{
			// Closes without touching parameters or okPressed, so the caller sees a cancelled
			// dialog.
			super.dispose();
		}		
		else if (e.getActionCommand().equalsIgnoreCase("help"))
		{
			onHelp();
		}		
		else if (e.getActionCommand().equalsIgnoreCase("newReportScope"))
		{
			onReportScopeChanged();
		}		
	}
	
	
	
	/**
	 * Auxiliary method to get the selected database name from the associated combo box.
	 */
	private String getDatabaseName()
	{
		// Returns null when nothing is selected, which happens when the combo box stayed empty
		// because no subsystem or no time stamp map was available.
		Object object = getComboBoxDatabaseNames().getSelectedItem();
		
		return object == null ? null : object.toString().trim();
	}
	/**
	 * Auxiliary method to get the selected template name from the associated combo box.
	 */
	private String getTemplateName()
	{
		Object object = getComboBoxTemplates().getSelectedItem();
			
		return object == null ? null : object.toString().trim();
	}
	/**
	 * Validates the entered parameters, persists them and closes the dialog if they are valid.
	 */
	private void onOK()
	{
		// The wait pointer is reset at the end whether or not the checks pass.
		this.setWaitMousePointer(true);
		
		String partitions = null;
		boolean parametersValid = true;
		
		//get database name
		Object objectToCheck = getDatabaseName();
		
						
		
		// Each failed check shows its own error message and clears parametersValid; the database
		// and template checks both run, so the user may see two messages.
		if (objectToCheck == null || objectToCheck.toString().length() == 0)
		{
			messageBox.showMessageBox(5019, MessageBox.ICON_ERROR);
			
			parametersValid = false;
		}

		Object template = getTemplateName();
		
				
		if (template == null || template.toString().length() == 0)
		{
			messageBox.showMessageBox(5029, MessageBox.ICON_ERROR);
			
			parametersValid = false;
		}

		// The dates are read only when both names are present, so dates[] stays null otherwise;
		// every later use of dates is guarded by parametersValid.
		byte[] timesToCheck = { TIME_FROM,
								TIME_TO };
		Date[] dates = new Date[timesToCheck.length];
											 			
		DateFormat df = DateFormat.getDateTimeInstance();
		if (parametersValid)
		{
			// Database and template are persisted as soon as both are present, even if the time
			// range or partition check then fails.
			com.ibm.db2pm.services.model.persistence.PersistenceHandler.setPersistentObject( "BUFFERPOOLANALYSIS" , "REPORTPARAMETERS.DB", objectToCheck.toString());
			com.ibm.db2pm.services.model.persistence.PersistenceHandler.setPersistentObject( "BUFFERPOOLANALYSIS" , "REPORTPARAMETERS.TEMPLATE", template.toString());

			for (int i=0; parametersValid && i < timesToCheck.length; ++i)
			{
				Calendar calendar = getPanelsForTimeRange(timesToCheck[i]).getSelectedDateAndTimeAsCalendar();
				dates[i] = calendar.getTime();
			}
		}

		//check time interval
		if (parametersValid && dates[TIME_TO].before(dates[TIME_FROM]))
		{
			// Equal start and end times pass; only an end strictly before the start is rejected,
			// with both times formatted by the default date-time format.
			messageBox.showMessageBox(5028, MessageBox.ICON_ERROR, new Object[] { df.format(dates[TIME_TO]), df.format(dates[TIME_FROM]) });
			parametersValid = false;
		}
			
		if (parametersValid)
		{
			//Persist the time range for potential later use (default)
			
			long difference = dates[TIME_TO].getTime()-dates[TIME_FROM].getTime();
			// Persists the range length in milliseconds, for example 10:00 to 11:30 stores
			// 5400000, which updateTimeFrom later subtracts from the end time.
			com.ibm.db2pm.services.model.persistence.PersistenceHandler.setPersistentObject( "BUFFERPOOLANALYSIS" , "REPORTPARAMETERS.TIMERANGE.DIFFERENCE", Long.toString(difference));
		}
		
		
		// On a single-node subsystem the combo box holds only the single node entry at index 0, so
		// the index is forced to 1 to mean single node scope; an index of -1 (no selection) also
		// falls back to 1.
		int	reportScope = getComboBoxReportScopes().getSelectedIndex();
		if (iSubsystem != null && ! iSubsystem.isMultiNode())
			reportScope = 1;
		
		if (reportScope < 0 || reportScope > 1)
			reportScope = 1;
	
		boolean asterik = false;
		String result = "";
		// The partition filter is parsed only for the single node scope; the global scope skips it
		// and later sends -2 as the filter.
		if (parametersValid && reportScope != 0)
		{
			boolean firstItem = true;
			partitions = getTextFieldForPartitions().getText().trim();
			// An empty field or "*" means all partitions; asterik then skips the range expansion
			// below.
			if (partitions.length() == 0 ||
					partitions.equalsIgnoreCase("*"))
			{
				result = "*";
				asterik = true;
			}
			else
			{
				// Normalizes the comma list: single numbers are reparsed (so " 07" becomes "7")
				// and ranges are reordered, for example "3-1, 5" becomes "1-3,5". Empty tokens
				// from ",," are dropped by the tokenizer.
				java.util.StringTokenizer stringTokenizer = 
					new java.util.StringTokenizer(partitions, ",", false);
				String token = null;
				String leftSide = null;
				String rightSide = null;
				
				int indexOfHyphen = 0;
				int left = 0;
				int right = 0;
				int temp = 0;
				
				while (parametersValid && stringTokenizer.hasMoreTokens())
				{
					token = stringTokenizer.nextToken();
					token = token.trim();
					// A token such as "-5" has an empty left side and "1-2-3" has the right side
					// "2-3"; both fail parseInt and mark the filter invalid.
					indexOfHyphen = token.indexOf('-');
					
					if (indexOfHyphen < 0)
					{
						try
						{
							if (!firstItem)
								result += ",";
							else
								firstItem = false;

							// firstItem keeps the result free of a leading comma.
							result += Integer.parseInt(token);
						}
						catch (NumberFormatException numberFormatException)
						{
							parametersValid = false;
						}
					}
					else
					{
						leftSide = token.substring(0, indexOfHyphen);						
						rightSide = token.substring(indexOfHyphen+1, token.length());
						
						
						try
						{
							left = Integer.parseInt(leftSide);
							right = Integer.parseInt(rightSide);
							
							// Swapping makes a reversed range such as "9-4" valid as "4-9".
							if (left > right) {
								temp = left;
								left = right;
								right = temp;
							}
							
							
							if (!firstItem)
								result += ",";
							else
								firstItem = false;

							result += left + "-" + right;
						}
						catch (NumberFormatException e)
						{
							parametersValid = false;
						}
					}
				}
			}
				
				
			// On failure the message shows the user's raw text next to an example filter; on
			// success only the normalized text is persisted.
			if (! parametersValid)			
				messageBox.showMessageBox(5027, MessageBox.ICON_ERROR, new Object[] { partitions, "1-5,7,8-9" });
				
			else
				com.ibm.db2pm.services.model.persistence.PersistenceHandler.setPersistentObject( "BUFFERPOOLANALYSIS" , "REPORTPARAMETERS.PARTITIONS", result);
		}
		
			
		// Records the outcome of this attempt for isStopParamOK, before the parameters are stored.
		setStopParamOK(parametersValid);
		
		// -2 is the filter value sent for the global scope.
		if (reportScope == 0)
			result = "-2";
			
			
		if (parametersValid)
		{
			
			// Writes the normalized filter back into the field so the user sees the cleaned form.
			this.getTextFieldForPartitions().setText(result);
			if (reportScope > 0 && ! asterik)
			{
				// Expands ranges into single partitions, for example "1-3,5" becomes "1,2,3,5"; on
				// a null return an error is shown while the remaining parameters are still stored.
				result = this.getResolvedPartitionList(result);
				if (result == null)
					messageBox.showMessageBox(5027, MessageBox.ICON_ERROR, new Object[] { partitions, "1-5,7,8-9" });

			}
				
			// Keys read by the caller through getParameters; TIME_FROM and TIME_TO hold
			// java.util.Date objects and REPORT_SCOPE holds a Byte taken from
			// INDICES_REPORT_SCOPE.
			parameters.put("DB_NAME", getDatabaseName());
			parameters.put("TIME_FROM", dates[TIME_FROM]);
			parameters.put("TIME_TO", dates[TIME_TO]);
			parameters.put("FILTER_PARTITIONS", result);
			parameters.put("REPORT_SCOPE", new Byte(UwoBpaReportParameterDlg.INDICES_REPORT_SCOPE[reportScope]));
			
			// Template index 0 selects the buffer pool and table space template with snapshot
			// types "BP,TS"; any other index adds tables with "BP,TS,T".
			int index = this.getComboBoxTemplates().getSelectedIndex();
			if (index == 0)
			{
				parameters.put("TEMPLATE", com.ibm.db2pm.pwh.facade.control.uwo.UwoBufferPoolConfiguration.TEMPLATE_BP_TS);
				parameters.put("SNAPSHOTTYPES", "BP,TS");
			}
			else
			{
				parameters.put("TEMPLATE", com.ibm.db2pm.pwh.facade.control.uwo.UwoBufferPoolConfiguration.TEMPLATE_BP_TS_TB);
				parameters.put("SNAPSHOTTYPES", "BP,TS,T");
			}
				
			
			// okPressed must be set before dispose so a caller that resumes after the modal dialog
			// closes sees it.
			okPressed = true;
			dispose();
		}
		
		
		this.setWaitMousePointer(false);
	}
	

	/**
	 * Expands ranges such as "1-3" into a comma separated list of single partitions.
	 * Returns <code>null</code> if a partition number cannot be parsed.
	 */
	String getResolvedPartitionList(String partitionString)
	{
		// Range tokens are split on "-" and the first two parts parsed as numbers; tokens without
		// a hyphen are copied as text without parsing. For example "2-4,7" gives "2,3,4,7".
		String result = null;
		StringBuffer temp = new StringBuffer(100);
		boolean firstItem = true;		
		
		try
		{
			java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(partitionString, ",");
			
			while (tokenizer.hasMoreElements())
			{
				String token = tokenizer.nextToken().trim();
				
				// A token like "5" gives one part and is copied as is; "5-" also gives one part,
				// so it is copied unchanged.
				java.util.StringTokenizer tokenizer2 = new java.util.StringTokenizer(token, "-");
				
				// Only the first two hyphen parts are used, so "1-3-9" expands to 1,2,3.
				if (tokenizer2.countTokens() > 1)
				{
					int intLow = Integer.parseInt(tokenizer2.nextToken().trim());				
					int intHigh = Integer.parseInt(tokenizer2.nextToken().trim());
					
					if (intLow > intHigh)
					{
						int intTemp = intLow;
						
						intLow = intHigh;
						intHigh = intTemp;						
					}
										
					
                    // Each number in the closed range is appended, so a range that spans n values
                    // adds n entries; "4-4" adds only 4.
                    for (int i=intLow; i <= intHigh; ++i)
                    {
        				if (!firstItem)
        					temp.append(",");
        				else
        					firstItem = false;

        				temp.append(i);
                    }
				}
				else
				{
					if (!firstItem)
						temp.append(",");
					else
						firstItem = false;
					
					temp.append(token);
				}
				
			}

			result = temp.toString();
			
			
		}
		catch (NumberFormatException e)
		{
			// Any unparsable range bound makes the whole list null, and the partial text built so
			// far is discarded.
			result = null;
		}
		
		
		return result;
		
	}

	/**
	 * Locks the partition field for the global scope and restores it otherwise.
	 */
	private void onReportScopeChanged()
	{
		// Index 0 is the global scope only on multi-node subsystems; on single-node ones index 0
		// is the single node entry, so the first branch is skipped.
		int itemIndex = this.getComboBoxReportScopes().getSelectedIndex();
		
		if (this.iSubsystem != null && this.iSubsystem.isMultiNode() && itemIndex == 0)
		{
			// The text is saved only while the field is editable, so choosing global twice does
			// not overwrite the saved filter with "GLOBAL".
			if (getTextFieldForPartitions().isEditable())
				lastValueForPartitions = getTextFieldForPartitions().getText().trim();
			getTextFieldForPartitions().setText("GLOBAL");
			getTextFieldForPartitions().setEditable(false);
		}
		else
		{
			// Without a saved value the field keeps its current text.
			if (lastValueForPartitions != null)
			getTextFieldForPartitions().setText(lastValueForPartitions);
			// Switching back restores the saved filter and makes the field editable again.
			getTextFieldForPartitions().setEditable(true);
		}
		
	}

	/**
	 * Customizer setup.
	 */
	private void initialize()
	{
		// The map must exist before any OK click, because onOK writes into it.
		parameters = new java.util.HashMap(20);
		// Building the content creates and fills every widget, including the persisted defaults
		// and the initial time range, so it precedes sizing and centering.
		setContentPane(getContent());
		setSize(SIZE_CONTENT_PANE_X, SIZE_CONTENT_PANE_Y);
		Utility.centralizeWindow(this);
		
		getComboBoxDatabaseNames().requestFocus();
		// Enter in the dialog presses OK; the text fields also forward Enter to the OK button.
		getRootPane().setDefaultButton(getButtonOK());

	}
    
	private void setStopParamOK(boolean value)
	{
		okButtonPressed = value;
	}

		    
	/**
	 * @return whether the entered parameters were valid when OK was pressed
	 */
	public boolean isStopParamOK()
	{
		// False after Cancel or Escape without an OK attempt, and false after an OK attempt that
		// failed a check.
		return okButtonPressed;
	}
	/**
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getContent()
	{
		// Builds a two-column grid: labels in column 0 and inputs in column 1, rows 0 to 5 for
		// database, start, end, report scope, partitions and template, and the button row at row
		// 6.
		if (contentPane == null)
		{
			contentPane = new javax.swing.JPanel();
			// Calling the getters here creates the widgets lazily, so this method sets the order
			// in which combo boxes are filled and defaults are loaded.
			contentPane.setLayout(new java.awt.GridBagLayout());
			
			java.awt.GridBagConstraints constraint = null;

			//define labelForDatabases
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
	
			constraint.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPane.add(getLabelForDatabases(), constraint);

			//define combo box for databases
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 1;
			constraint.gridy = 0;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(4, 0, 0, 0);
			contentPane.add(getComboBoxDatabaseNames(), constraint);
		
	// Time Range From

			//define label for time from
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = 1;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			// The negative top inset pulls the time labels up to line up with the date panels
			// beside them.
			constraint.insets = new java.awt.Insets(-2, 0, 0, 0);
			contentPane.add(getLabelForTimeRange(TIME_FROM), constraint);

			//define panel for time from
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 1;
			constraint.gridy = 1;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPane.add(getPanelsForTimeRange(TIME_FROM), constraint);
			// Time range To

						//define label for time to
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = 2;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(-2, 0, 0, 0);
			contentPane.add(getLabelForTimeRange(TIME_TO), constraint);

			//define panel for time to
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 1;
			constraint.gridy = 2;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPane.add(getPanelsForTimeRange(TIME_TO), constraint);
			
			// label for report scope
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = 3;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPane.add(getLabelForReportScopes(), constraint);

			//define combo box for report scopes
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 1;
			constraint.gridy = 3;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(4, 0, 0, 0);
			contentPane.add(getComboBoxReportScopes(), constraint);
			
			//define label for partitions
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = 4;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPane.add(getLabelForPartions(), constraint);

			//define text field for partitions
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 1;
			constraint.gridy = 4;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(4, 0, 0, 0);
			contentPane.add(getTextFieldForPartitions(), constraint);
				
			//define labelForTemplates
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = 5;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
	
			constraint.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPane.add(getLabelForTemplates(), constraint);

			//define combo box for templates
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 1;
			constraint.gridy = 5;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(4, 0, 0, 0);
			contentPane.add(getComboBoxTemplates(), constraint);
		


			//define a sub panel for putting buttonOK, buttonCancel and buttonHelp in
			//this sub panel a horizontal flow layout is simulated
			javax.swing.JPanel pnlButton = new javax.swing.JPanel();
			// A nested grid holds the three buttons in one row with 6 pixels between them.
			pnlButton.setLayout(new java.awt.GridBagLayout());

			//button OK
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(0, 6, 0, 0);
			pnlButton.add(getButtonOK(), constraint);


			//button Cancel
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 1;
			constraint.gridy = 0;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(0, 6, 0, 0);
			pnlButton.add(getButtonCancel(), constraint);

			//button Help
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 2;
			constraint.gridy = 0;
			constraint.ipady = 6;
			constraint.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(0, 6, 0, 0);
			pnlButton.add(getButtonHelp(), constraint);
		
			//insert pnlButton in contentPane as button panel
			constraint = new java.awt.GridBagConstraints();
			constraint.gridx = 1;
			constraint.gridy = 6;
			constraint.ipady = 6;
			// The button row sits in the input column and is pushed to its right edge.
			constraint.anchor = java.awt.GridBagConstraints.EAST;
			constraint.fill = java.awt.GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new java.awt.Insets(0, 0, 0, 0);
			contentPane.add(pnlButton, constraint);
		}
		return contentPane;
	}
	private javax.swing.JLabel getLabelForDatabases() {
	if (labelForDatabases == null) {
		labelForDatabases = new javax.swing.JLabel();
		labelForDatabases.setMinimumSize(DIM_PREFERRED_SIZE_LABELS);
		labelForDatabases.setPreferredSize(DIM_PREFERRED_SIZE_LABELS);
		labelForDatabases.setText(NLS.NLSB1.getString("BPA_UWO_REPORTING_PARAM_DB_NAME"));
		labelForDatabases.setDisplayedMnemonic('D');
		// setLabelFor calls the combo box getter, so the first call to this method is what creates
		// and fills the database combo box.
		labelForDatabases.setLabelFor(getComboBoxDatabaseNames());
		labelForDatabases.setName("ivjDatabaseName");
	}
	return labelForDatabases;
	}

	private javax.swing.JLabel getLabelForTemplates() 
	{
	if (labelForTemplates == null) 
	{
		labelForTemplates = new javax.swing.JLabel();
		labelForTemplates.setMinimumSize(DIM_PREFERRED_SIZE_LABELS);
		labelForTemplates.setPreferredSize(DIM_PREFERRED_SIZE_LABELS);
		labelForTemplates.setText(com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(32));
		labelForTemplates.setDisplayedMnemonic('n');
		labelForTemplates.setLabelFor(getComboBoxTemplates());
		labelForTemplates.setName("ivjTemplateName");
	}
	return labelForTemplates;
	}
	
	private javax.swing.JLabel getLabelForReportScopes() 
	{
	if (labelForReportScopes == null) 
	{
		labelForReportScopes = new javax.swing.JLabel();
		labelForReportScopes.setMinimumSize(DIM_PREFERRED_SIZE_LABELS);
		labelForReportScopes.setPreferredSize(DIM_PREFERRED_SIZE_LABELS);
		labelForReportScopes.setText(com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(26));
		labelForReportScopes.setDisplayedMnemonic('r');
		labelForReportScopes.setLabelFor(getComboBoxReportScopes());
		labelForReportScopes.setName("ivjTemplateName");
	}
	return labelForReportScopes;
	}
	

	private javax.swing.JLabel getLabelForPartions() 
	{
	if (labelForPartitions == null) 
	{
		labelForPartitions = new javax.swing.JLabel();
		labelForPartitions.setMinimumSize(DIM_PREFERRED_SIZE_LABELS);
		labelForPartitions.setPreferredSize(DIM_PREFERRED_SIZE_LABELS);
		labelForPartitions.setText(com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(27));
		labelForPartitions.setLabelFor(getTextFieldForPartitions());
		labelForPartitions.setDisplayedMnemonic('P');
		labelForPartitions.setName("partitions");
	}
	return labelForPartitions;
	}
	private 	javax.swing.JComboBox getComboBoxDatabaseNames() {
	if (comboBoxForDatabases == null) 
	{
		comboBoxForDatabases = new javax.swing.JComboBox();
		comboBoxForDatabases.setAlignmentX(javax.swing.JComponent.RIGHT_ALIGNMENT);
		comboBoxForDatabases.setPreferredSize(DIM_PREFERRED_SIZE);
		comboBoxForDatabases.setMinimumSize(new Dimension(200, 15));
		// Every selection change, including the one made while the list is filled, moves the time
		// range to the selected database's time stamp.
		comboBoxForDatabases.addActionListener(new ActionListener()
												{
													public void actionPerformed(ActionEvent e)
													{
														updateTimeBoundaries();
													}
												}
			);
		// The field is assigned before filling, so the getter calls made during filling return
		// this same instance instead of creating another.
		fillDatabaseNamesIntoComboBox();

		comboBoxForDatabases.addKeyListener(aKeyEventHandler);
	}
	return comboBoxForDatabases;
	}
	/**
	 * Sets the time range to end at the last time stamp of the selected database.
	 */
	private void updateTimeBoundaries()
	{
		//Get selected database and adjust time boundaries
		Object database = getComboBoxDatabaseNames().getSelectedItem();
				
		// Looks up the selected item in the map from rcs; if the database has no entry, both time
		// panels keep their current values.
		java.util.HashMap toTimeStamps = rcs.getDatabaseToTimeStamps();
		
		Object entry = toTimeStamps.get(database);
		
		if (entry != null)
		{
			//We got the entry successfully
			java.sql.Timestamp timestamp = (java.sql.Timestamp) entry;
			
			// Converts through epoch milliseconds, which drops the fractional seconds of the
			// Timestamp; the panel takes second precision anyway.
			Calendar timeStamp = new java.util.GregorianCalendar();
			timeStamp.setTime(new java.util.Date(timestamp.getTime()));
			// Calendar.MONTH is zero-based, hence the +1; all six fields are passed as strings.
			getPanelsForTimeRange(TIME_TO).setCurrentSelectedDateAndTime(timeStamp.get(Calendar.YEAR) + "",(timeStamp.get(Calendar.MONTH)+1) + "", timeStamp.get(Calendar.DAY_OF_MONTH) + "", timeStamp.get(Calendar.HOUR_OF_DAY) + "", timeStamp.get(Calendar.MINUTE) + "", timeStamp.get(Calendar.SECOND) + "");
		
			// The start time is derived from the same end time, so both panels stay consistent
			// after each database change.
			updateTimeFrom(timeStamp.getTime().getTime());
		}
		
		
		
		
	}
	/**
	 * Sets the start of the time range using the persisted range length (default one hour).
	 */
	private void updateTimeFrom(long time)
	{
		//Calculate alternative time from
		long diff = 3600000;
		// The stored value is the range length persisted by onOK; when missing or unparsable the
		// one-hour default in diff is kept.
		Object difference = 
		com.ibm.db2pm.services.model.persistence.PersistenceHandler.getPersistentObject( "BUFFERPOOLANALYSIS" , "REPORTPARAMETERS.TIMERANGE.DIFFERENCE");
		
		if (difference != null)
		{
			try
			{
				diff = Long.parseLong(difference.toString());
			}
			catch (NumberFormatException e)
			{
				// A corrupt stored value is only traced at detailed level and the default is used.
				TraceRouter.printStackTrace(TraceRouter.BPA, TraceRouter.DETAILED, e);
			}
		}
		
		
		Calendar timeStamp = new java.util.GregorianCalendar();
		// For example an end time of 14:30 with a stored length of 5400000 ms gives a start of
		// 13:00.
		timeStamp.setTime(new java.util.Date(time-diff));
		getPanelsForTimeRange(TIME_FROM).setCurrentSelectedDateAndTime(timeStamp.get(Calendar.YEAR) + "",(timeStamp.get(Calendar.MONTH)+1) + "", timeStamp.get(Calendar.DAY_OF_MONTH) + "", timeStamp.get(Calendar.HOUR_OF_DAY) + "", timeStamp.get(Calendar.MINUTE) + "", timeStamp.get(Calendar.SECOND) + "");
	
		
	}
	private javax.swing.JComboBox getComboBoxTemplates() 
	{
	if (comboBoxForTemplates == null) 
	{
		comboBoxForTemplates = new javax.swing.JComboBox();
		comboBoxForTemplates.setAlignmentX(javax.swing.JComponent.RIGHT_ALIGNMENT);
		comboBoxForTemplates.setPreferredSize(DIM_PREFERRED_SIZE);
		comboBoxForTemplates.setMinimumSize(new Dimension(200, 15));
		// The templates are filled before the key listener is attached; this combo box has no
		// action listener, so filling triggers nothing.
		fillTemplatesIntoComboBox();
		comboBoxForTemplates.addKeyListener(aKeyEventHandler);


	}
	return comboBoxForTemplates;
	}


	/**
	 * @return javax.swing.JComboBox
	 */
	private javax.swing.JComboBox getComboBoxReportScopes() 
	{
	if (comboBoxForReportScopes == null) 
	{
		comboBoxForReportScopes = new javax.swing.JComboBox();
		comboBoxForReportScopes.setAlignmentX(javax.swing.JComponent.RIGHT_ALIGNMENT);
		comboBoxForReportScopes.setPreferredSize(DIM_PREFERRED_SIZE);
		comboBoxForReportScopes.setMinimumSize(new Dimension(200, 15));
		// Filling happens before the action command and listener are set, so the selections made
		// while filling do not call onReportScopeChanged.
		fillReportScopesIntoComboBox();
		// This command makes actionPerformed route every selection change to onReportScopeChanged.
		comboBoxForReportScopes.setActionCommand("newReportScope");
		comboBoxForReportScopes.addActionListener(this);
		comboBoxForReportScopes.addKeyListener(aKeyEventHandler);
	}
	return comboBoxForReportScopes;
	}
	private javax.swing.JLabel getLabelForTimeRange(byte fromOrTo)
	{
		// Only the upper bound is checked; callers pass TIME_FROM or TIME_TO.
		if (fromOrTo >= labelsForTimeRange.length) return null;

		if (labelsForTimeRange[fromOrTo] == null)
		{
			// The slot is stored before initLabel runs, because the nested
			// getTextFieldForTimeRange call asks for this label again and must find it instead of
			// recursing.
			labelsForTimeRange[fromOrTo] = new javax.swing.JLabel();
			// The two NLS keys for text and tooltip and the mnemonic S or E are chosen by whether
			// the index is TIME_FROM.
			initLabel(labelsForTimeRange[fromOrTo],
					  UwoBpaReportParameterDlg.DIM_PREFERRED_SIZE_LABELS,
					  UwoBpaReportParameterDlg.DIM_PREFERRED_SIZE_LABELS,
					  com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(
							  (fromOrTo == TIME_FROM ? 28 : 29)),
					  com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(
							  (fromOrTo == TIME_FROM ? 30 : 31)),
					    (fromOrTo == TIME_FROM ? 'S' : 'E'),
					  getTextFieldForTimeRange(fromOrTo),
					  (fromOrTo == TIME_FROM ? "labelFrom" : "labelTo"));

			labelsForTimeRange[fromOrTo].setHorizontalAlignment(javax.swing.JLabel.LEFT);
		}

		return labelsForTimeRange[fromOrTo];
	}
	/**
	 * This method initalizes the visual attributes and properties
	 * of a label.
	 *
	 * @param label the label to initialize.
	 * @param minimumSize the minimum size of the label.
	 * @param preferredSize the preferred size for the label.
	 * @param text the text of the label.
	 * @param toolTipText the tool tip text for the label.
	 * @param displayedMnemonic the key code of the mnemonic.
	 * Can be {@link java.awt.event.KeyEvent#VK_UNDEFINED}.
	 * @param labelFor the component to be associated with the label
	 * if the mnemonic character is pressed. Can be <code>null</code>.
	 * @param name the name of the label.
	 */
	private static void initLabel(javax.swing.JLabel label,
								  java.awt.Dimension minimumSize,
								  java.awt.Dimension preferredSize,
								  String text,
								  String toolTipText,
								  int displayedMnemonic,
								  java.awt.Component labelFor,
								  String name)
	{
		// Null arguments are skipped one by one, so callers may set only some properties; the
		// mnemonic is skipped when it equals VK_UNDEFINED.
		if (label == null) return;
		if (minimumSize != null) label.setMinimumSize(minimumSize);
		if (preferredSize != null) label.setPreferredSize(preferredSize);
		if (text != null) label.setText(text);
		if (displayedMnemonic != java.awt.event.KeyEvent.VK_UNDEFINED) label.setDisplayedMnemonic(displayedMnemonic);
		if (labelFor != null) label.setLabelFor(labelFor);
		if (name != null) label.setName(name);
		if (toolTipText != null) label.setToolTipText(toolTipText);
	}

	
	
	/**
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTextFieldForTimeRange(byte fromOrTo)
	{
		// Created lazily and used as the component that the time label's mnemonic points to.
		if (fromOrTo >= textFieldsForTimeRange.length) return null;

		if (textFieldsForTimeRange[fromOrTo] == null)
		{
			textFieldsForTimeRange[fromOrTo] = new javax.swing.JTextField();
			textFieldsForTimeRange[fromOrTo].setHorizontalAlignment(javax.swing.JTextField.LEFT);
			textFieldsForTimeRange[fromOrTo].setPreferredSize(DIM_PREFERRED_SIZE);
			textFieldsForTimeRange[fromOrTo].setMaximumSize(DIM_PREFERRED_SIZE);
			// Enter in the field clicks OK, which runs the same validation as the button.
			textFieldsForTimeRange[fromOrTo].addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent evt)
					{
						getButtonOK().doClick();
					}
				});
			// Reads the label for this index, which getLabelForTimeRange has already stored in its
			// slot before this call.
			textFieldsForTimeRange[fromOrTo].getAccessibleContext().setAccessibleName("Selected date and time" + getLabelForTimeRange(fromOrTo).getText());
		}

		return textFieldsForTimeRange[fromOrTo];
	}
	
	/**
	 * @param fromOrTo TIME_FROM or TIME_TO
	 * @return the date and time selection panel, or <code>null</code> for an invalid index
	 */
	private PanelForDateAndTimeSelectionWithPopupDialog getPanelsForTimeRange(byte fromOrTo)
	{
		// Creating a panel also creates the matching label; the code after the if block expects
		// the database combo box to exist, which holds because getContent creates it first.
		if (fromOrTo >= panelsForTimeRange.length) return null;

		if (panelsForTimeRange[fromOrTo] == null)
		{
			// Each panel gets this dialog as its owner.
			panelsForTimeRange[fromOrTo] = new com.ibm.db2pm.services.swing.model.date.PanelForDateAndTimeSelectionWithPopupDialog(this, false);
			panelsForTimeRange[fromOrTo].getAccessibleContext().setAccessibleName("Time range panel");
			panelsForTimeRange[fromOrTo].setAccessibleNameForCalendarButton("Calender button" + getLabelForTimeRange(fromOrTo).getText());
			panelsForTimeRange[fromOrTo].setAccessibleNameForTfSelectedDateAndTime("Selected date and time" + getLabelForTimeRange(fromOrTo).getText());
			
		}
		//Reset length
		comboBoxForDatabases.setMinimumSize(new Dimension(200, 15));
		return panelsForTimeRange[fromOrTo];
	}
	
	/**
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTextFieldForPartitions() {
	if (textFieldForPartitions == null) 
	{
		textFieldForPartitions = new javax.swing.JTextField();
		textFieldForPartitions.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		textFieldForPartitions.setPreferredSize(DIM_PREFERRED_SIZE);
		textFieldForPartitions.setMaximumSize(DIM_PREFERRED_SIZE);
		
		textFieldForPartitions.addActionListener(new java.awt.event.ActionListener() 
													{
		public void actionPerformed(java.awt.event.ActionEvent evt) 
		{
			getButtonOK().doClick();
		}
	});
		// Starts from the last normalized filter that onOK persisted, or "*" for all partitions.
		Object partitions = com.ibm.db2pm.services.model.persistence.PersistenceHandler.getPersistentObject( "BUFFERPOOLANALYSIS" , "REPORTPARAMETERS.PARTITIONS"); 
		textFieldForPartitions.setText(partitions != null ? partitions.toString() : "*");
		textFieldForPartitions.setToolTipText("enter partition filter as regular expression : \"(n|n-n)[,(n|n-n)]*\" or '*' for all paritions");
		textFieldForPartitions.addKeyListener(aKeyEventHandler);
		textFieldForPartitions.setMinimumSize(new Dimension(200, 15));

		
	}
	return textFieldForPartitions;
	}
	/**
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getButtonOK() {
	if (buttonOK == null)
	{
		buttonOK = new javax.swing.JButton();
		buttonOK.setText(NLS.OK);
		// The action commands set on the three buttons are the strings that actionPerformed
		// matches.
		buttonOK.setActionCommand("ok");
		buttonOK.addActionListener(this);
	}
	return buttonOK;
	}
	/**
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getButtonCancel() {
	if (buttonCancel == null)
	{
		buttonCancel = new javax.swing.JButton();
		buttonCancel.setText(NLS.Cancel);
		buttonCancel.setActionCommand("cancel");
		buttonCancel.addActionListener(this);
	}
	return buttonCancel;
	}
	/**
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getButtonHelp() {
	if (buttonHelp == null) {
		buttonHelp = new javax.swing.JButton();
		buttonHelp.setText(NLS.Help);
		buttonHelp.setActionCommand("help");
		buttonHelp.addActionListener(this);
	}
	return buttonHelp;
	}
	/**
	 * Fills the template combo box and selects the persisted template.
	 */
	private void fillTemplatesIntoComboBox()
	{
		getComboBoxTemplates().addItem(com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(125));
		getComboBoxTemplates().addItem(com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(126));
		
		int index = 0;
		// The stored value is the display text that onOK persisted, so it is matched against the
		// second entry's text ignoring case and case of surrounding blanks.
		String storedValue = (String)com.ibm.db2pm.services.model.persistence.PersistenceHandler.getPersistentObject( "BUFFERPOOLANALYSIS" , "REPORTPARAMETERS.TEMPLATE"); 
		if (storedValue != null) 
		{
			storedValue = storedValue.trim();
			
			// Anything else, including a stored first entry or an unknown value, selects index 0.
			if (storedValue.equalsIgnoreCase(com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(126)))
				index = 1;
		}
		
		getComboBoxTemplates().setSelectedIndex(index);
	}
	
	
	/**
	 * Fills the report scope combo box; single node systems only get the single node scope.
	 */
	private void fillReportScopesIntoComboBox()
	{
		getComboBoxReportScopes().addItem(com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(127));
		getComboBoxReportScopes().addItem(com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(128));
		// Index 1, the single node scope, is the default on multi-node subsystems.
		getComboBoxReportScopes().setSelectedIndex(1);

		// A single-node subsystem loses the global entry, so only one entry remains at index 0.
		if (this.iSubsystem != null && ! this.iSubsystem.isMultiNode())
		{
			getComboBoxReportScopes().removeItem(com.ibm.db2pm.bpa.definitions.BpaNlsKeys.getString(127));
			getComboBoxReportScopes().setSelectedIndex(0);
			// The partition filter is fixed to all partitions and locked, overriding any persisted
			// filter.
			getTextFieldForPartitions().setText("*");
			getTextFieldForPartitions().setEditable(false);
		}
	}
	
	
	/**
	 * Fills the database combo box and selects the persisted database.
	 */
	private void fillDatabaseNamesIntoComboBox()
	{
		// Without a subsystem no checker is created and the list stays empty, so onOK later
		// reports the missing database.
		if (iSubsystem == null)
		{
			if ( TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
					TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "iSubsystem==null in fillDatabaseNamesIntoComboBox()");
		
			return;
		}
		
		// rcs must be assigned before any item is added, since adding the first item selects it
		// and the combo box listener then calls updateTimeBoundaries, which reads rcs.
		rcs = new com.ibm.db2pm.bpa.reporting.uwo.ReportingConstraintChecker(iSubsystem);
			
			
		java.util.HashMap toTimeStamps = rcs.getDatabaseToTimeStamps();
		
		// A null map leaves the combo box empty and the time panels unchanged.
		if (toTimeStamps == null)
			return;
				
		
		
		String storedValue = (String)com.ibm.db2pm.services.model.persistence.PersistenceHandler.getPersistentObject( "BUFFERPOOLANALYSIS" , "REPORTPARAMETERS.DB"); 
		
		if (storedValue != null)
			storedValue = storedValue.trim();
			
		// Names are sorted with their natural ordering and added in that order, so the combo box
		// index equals the sorted array index.
		Object[] allDatabases = toTimeStamps.keySet().toArray();
		
		//Sort database names
		java.util.Arrays.sort(allDatabases);
		boolean storedValueFound = false;		
		int index = -1;
		
		
		for (int i=0; i < allDatabases.length; ++i)
		{
			// The first case-insensitive match of the stored name wins; later duplicates differing
			// only in case are ignored.
			getComboBoxDatabaseNames().addItem(allDatabases[i].toString());
			
			if (!storedValueFound && storedValue != null)
			{
				if (allDatabases[i].toString().equalsIgnoreCase(storedValue))
				{
					storedValueFound = true;
					index = i;
				}				
			}
		}
				
		// Without a match no explicit selection is made and the first item, selected when it was
		// added, stays selected; the call after this block then updates the time range for the
		// final selection.
		if (index >= 0)
		{
			getComboBoxDatabaseNames().setSelectedIndex(index);
		}
		else
			index = 0;
	
		//Adjust time boundaries
		this.updateTimeBoundaries();
		
	}
	
	/**
	 * Shows the help for this dialog.
	 */
	private void onHelp()
	{
		
		try
		{
			// Any failure to show help is traced and otherwise ignored, leaving the dialog open.
			com.ibm.db2pm.services.model.JavaHelp.getHelpFromModal(this, "bpa_luw_report_parameter_dialog");
		}
		catch (Exception e)
		{
			TraceRouter.printStackTrace(TraceRouter.BPA, TraceRouter.DETAILED, e);
		}
	}
	
	/**
	 * @return the report parameters collected when OK was pressed
	 */
	public HashMap getParameters()
	{
		// Returns the same map instance the dialog fills, which is empty unless OK passed every
		// check.
		return this.parameters;
	}
}
