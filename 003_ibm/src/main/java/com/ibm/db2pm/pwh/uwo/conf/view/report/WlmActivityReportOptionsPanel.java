/*
 * Builds a Swing options panel for a report step, laid out as five GridBagLayout rows: category,
 * database name, report type, scope and report size. The report size field accepts integers from
 * 10 to 99. A document listener rechecks it on every edit and posts or clears an error in the
 * shared message area. assignFromGUI loads the interval timestamps, database name and
 * RC_MAXREPORTSIZE from a GUI_ReportStep_UWO, and assignToGUI writes them back. validateControls
 * relies on assignFromGUI having set databaseName first, and checks that name against the
 * databases passed to the constructor.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.report;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.framework.view.RestrictedIntegerTextField;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelErrorCode;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class WlmActivityReportOptionsPanel extends AbstractPwhReportOptionsPanel {

	private static final long serialVersionUID = -1351071315131177596L;
	
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Corp\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n"
					+ "\n" + "(C) Copyright Example Corp. 1985, 2009.\n";

	
	/**
	 * Sends all three document events to the same check, so typing, deleting or replacing text
	 * each revalidates the report size.
	 */
	private class EventHandler implements DocumentListener { 

		public void insertUpdate(DocumentEvent  e)  { 
			validateFieldReportSize();
		} 

		public void removeUpdate(DocumentEvent  e) { 
			validateFieldReportSize();
		} 

		public void changedUpdate(DocumentEvent  e) { 
			validateFieldReportSize();
		} 

		/**
		 * Reports or clears the report size error depending on the field content.
		 */
		public void validateFieldReportSize() { 

			// The valid branch clears the INVALID_HTML_REPORT_SIZE error that the else branch
			// raises, so a corrected value removes the earlier message.
			if (fieldReportSize.isIntegerValid()) {
				getTheMessageAreaHandler().errorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.
																		INVALID_HTML_REPORT_SIZE));
			} else {
				PwhMessagePanelError error = new PwhMessagePanelError(PwhMessagePanelErrorCode.
				                                                      INVALID_HTML_REPORT_SIZE);
				// Passes the field's bounds to the message as arguments; with the field built at
				// 116 these are 10 and 99.
				Object[] msgArgs = { new Integer(fieldReportSize.getMinimumValue()), 
						             new Integer(fieldReportSize.getMaximumValue()) };
				error.setMsgArgs(msgArgs);

				getTheMessageAreaHandler().errorOccurred(error);
			}
		} 
	} 
	
	
	// ----------------------------------------------------------------------------
	// Instance variables for GUI support.
	//
	private EventHandler theEventHandler = null;
	
	private PanelComboBoxLabel      fieldDatabaseName;
	private JLabel				    labelReportSize;
	private JLabel				    labelReportSizeUnit;
	private RestrictedIntegerTextField fieldReportSize;

	/**
	 * Null until assignFromGUI sets it; validateDatabaseName reads it, so validation must follow
	 * loading.
	 */
	private String databaseName;
	
	// ----------------------------------------------------------------------------
	// Constructors.
	public WlmActivityReportOptionsPanel(PWHDialog dialog, MonitoredDatabase[] databases) {
		super(dialog);
		// Kept for validateDatabaseName, which scans this array for the loaded database name.
		this.databases = databases;
		initialize();
	} 
	
	// ----------------------------------------------------------------------------
	// Methods to create/initialize the basic GUI.
	private void initialize() {
		// The handler must exist before createGuiControls registers it on the report size document
		// at 120, otherwise a null listener would be added.
		theEventHandler = new EventHandler();
		// Controls are created before layout because the layout methods add these instances to
		// contentPanel.
		createGuiControls();
		layoutGuiControls();
	} // initialize

	private void layoutGuiControls() {
		// Each row gets the next grid row. Only the report size row passes true, so only it
		// receives the bottom inset and the stretch weights.
		int gridy = 0;
		layoutLineReportCategory( gridy, false );
		gridy++;
		layoutLineDatabaseName( gridy, false );
		gridy++;
		layoutLineReportType( gridy, false );
		gridy++;
		layoutLineReportScope( gridy, false );
		gridy++;
		layoutLineReportSize( gridy, true );
	}
	

	private void createGuiControls() {
		
		fieldDatabaseName      = new AbstractPwhReportOptionsPanel.PanelComboBoxLabel();
		fieldDatabaseName.showTheLabel();

		getFieldReportScope().showTheLabel();

		labelReportSize       = new JLabel (CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SIZE);
		// Bounds 10 and 99 define what isIntegerValid accepts and appear in the error message.
		fieldReportSize       = new RestrictedIntegerTextField(10, 99);
		labelReportSize.setLabelFor(fieldReportSize);
		fieldReportSize.getAccessibleContext().setAccessibleDescription
			(CONF_NLS_CONST.ACC_UWO_DESC_REPORT_STEP_OPTION_LABEL_REPORT_SIZE);
		fieldReportSize.getDocument().addDocumentListener(theEventHandler);
		labelReportSizeUnit   = new JLabel (CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_REPORT_SIZE_UNIT);        
        
	} // private void createGuiControls

	
	private void layoutLineReportSize(int gridy, boolean lastLine) {
		
		// Adds a bottom margin of 10 only when this row is last, keeping space below the final
		// row.
		int insetBottom = lastLine ? 10 : 0;		
		
		// Label for report size 
		GridBagConstraints constraint = new GridBagConstraints();
		constraint.gridx     = 0;
		constraint.gridy     = gridy;
		constraint.ipady     = 6;		
		constraint.ipadx     = 0;
		constraint.gridwidth = 1;
		constraint.anchor    = GridBagConstraints.NORTHWEST;
		constraint.fill      = GridBagConstraints.NONE;
		constraint.weightx   = 0;
		constraint.weighty   = 0;
		constraint.insets    = new Insets(10, 5, insetBottom, 0);
		contentPanel.add(labelReportSize, constraint); 
		
		// Panel containing field for report size and label for unit
		JPanel reportSizePanel = new JPanel(new GridBagLayout()); // nested panel so field and unit share one GridBagLayout cell
		
		// Field for report size
		constraint = new GridBagConstraints();
		constraint.gridx     = 0;
		constraint.gridy     = 0;
		constraint.ipady     = 0;		
		// Internal horizontal padding of 10 widens the narrow integer field.
		constraint.ipadx     = 10;
		constraint.gridwidth = 1;
		constraint.anchor    = GridBagConstraints.NORTHWEST;
		constraint.fill      = GridBagConstraints.HORIZONTAL;
		constraint.weightx   = 1.0;
		constraint.weighty   = 0;
		constraint.insets    = new Insets(0, 0, 0, 0);
		reportSizePanel.add(fieldReportSize, constraint); 
		
		// Label for unit
		constraint = new GridBagConstraints();
		constraint.gridx     = 1;
		constraint.gridy     = 0;
		constraint.ipady     = 6;		
		constraint.ipadx     = 0;
		constraint.gridwidth = 1;
		constraint.anchor    = GridBagConstraints.NORTHWEST;
		constraint.fill      = GridBagConstraints.NONE;
		constraint.weightx   = 0;
		constraint.weighty   = 0;
		constraint.insets    = new Insets(0, 5, 0, 5);		
		reportSizePanel.add(labelReportSizeUnit, constraint); 

		constraint = new GridBagConstraints();
		constraint.gridx     = 1;
		constraint.gridy     = gridy;
		constraint.ipady     = 0;		
		constraint.ipadx     = 0;
		// Spans grid columns 1 and 2 so the field and its unit label sit to the right of the row
		// label.
		constraint.gridwidth = 2;
		constraint.anchor    = GridBagConstraints.NORTHWEST;
		constraint.fill      = GridBagConstraints.NONE;
		// On the last row, weights of 1 absorb the spare width and height, keeping all rows packed
		// at the top left.
		constraint.weightx   = (lastLine) ? 1 : 0;		
		constraint.weighty   = (lastLine) ? 1 : 0;		
		constraint.insets    = new Insets(10, 5, insetBottom, 5);		
		contentPanel.add(reportSizePanel, constraint);
		
	}
	

	// ----------------------------------------------------------------------------
	// Public methods.
	/** 
	 * Sets the enabled state of the components.
	 * 
	 * @param enableFlag true for enabling, false for disabling
	 */
	@Override
	public void setEnabled(boolean enableFlag) {
		// Disables or enables the inherited controls as well as the fields created here, so the
		// whole panel follows one flag.
		super.setEnabled(enableFlag);
		getFieldDatabaseName().setEnabled(enableFlag); 
		getFieldReportType().setEnabled(enableFlag);
		getFieldReportScope().setEnabled(enableFlag);
		fieldReportSize.setEnabled(enableFlag);
		fieldDatabaseName.setEnabled(enableFlag);
	}

	
	@Override
	protected void setupFieldReportType() {
		// Shows the report type as a label rather than a selectable control.
		getFieldReportType().showTheLabel();
	}

	/** 
	 * Assign the report size from the GUI_ReportStep_UWO.
	 * 
	 * @param guiReportStep
	 */	
	private void assignFromGuiReportSize(GUI_ReportStep_UWO guiReportStep) {

		// Missing key yields null and an empty field. setText fires the document listener, so the
		// loaded size is revalidated at once.
		Integer maxReportSize = guiReportStep.getInteger("RC_MAXREPORTSIZE");
		if ( maxReportSize != null ) {
			fieldReportSize.setText(maxReportSize.toString());
		} else {
			fieldReportSize.setText("");
		}
	}
		
	
	/**
		 * Assign the report size to the GUI_ReportStep_UWO.
		 * 
		 * @param guiReportStep
		 */		
		private void assignToGuiReportSize(GUI_ReportStep_UWO guiReportStep) {
			String strReportSize = fieldReportSize.getText();
			int reportSize = 0;
			// Null or empty text leaves RC_MAXREPORTSIZE in the step unchanged.
			if ( (strReportSize != null) && (strReportSize.equals("") == false) ) {
				try {
					// Text that does not parse, such as "abc", stores 30 instead of failing.
					reportSize = Integer.parseInt(strReportSize);
				} catch (NumberFormatException exc) {
					// fall back to the default report size
					reportSize = new Integer(30);
				}
				guiReportStep.setInteger("RC_MAXREPORTSIZE", new Integer(reportSize)); 
			}
		}	

	/**
	 * Assigns the dialog field values from a GUI entity object
	 * (here the {@link GUI_ReportStep_UWO GUI_ReportStep_UWO}).
	 * 
	 * @param guiReportStep the object to assign from
	 */
	@Override
	public void assignFromGUI(GUI_ReportStep_UWO guiReportStep) {
		super.assignFromGUI( guiReportStep );

		// Loads the interval start and then the end timestamps into the shared interval panel.
		getReportIntervalPanel().assignFromGuiFromTimestampPanel( guiReportStep );
		getReportIntervalPanel().assignFromGuiToTimestampPanel( guiReportStep );

		databaseName = guiReportStep.getString("RC_DBNAME");
		// These checks run only when assertions are enabled; otherwise a null name reaches
		// showTheLabel and later validateDatabaseName.
		assert(databaseName != null);
		assert(databaseName.equals("") == false);
		// Displays the name as a fixed label, since the database comes from the step and is not
		// chosen here.
		fieldDatabaseName.showTheLabel(databaseName);

		assignFromGuiReportSize( guiReportStep );
	}

	private void validateDatabaseName() {
		
		boolean databaseExists = false;
		// Linear, case-sensitive scan. For example, loaded "sample" does not match a monitored
		// "SAMPLE", and the error branch is taken.
		for (int i = 0; i < databases.length; i++) {
			if(databases[i].getName().equals(databaseName)) {
				databaseExists = true;
				break;
			}
		}
		
		// The error is built before the branch so the same code is used both to raise and to clear
		// it.
		PwhMessagePanelError error = new PwhMessagePanelError(
				PwhMessagePanelErrorCode.DB_SELECTED_IN_CRD_STEP_DOES_NOT_EXIST);		
		if (databaseExists == false) {
			// The message shows the name upper-cased, while the label keeps the stored spelling.
			error.setMsgArgs(new Object[]{ NLSUtilities.toUpperCase(databaseName) 
				});
			getTheMessageAreaHandler().errorOccurred(error);

			// Appends a marker to the displayed name so the missing database is also flagged in
			// the field itself.
			fieldDatabaseName.showTheLabel(databaseName + CONF_NLS_CONST.UWO_STEP_OPTION_DATABASE_NAME_POSTFIX);
		} else {
			getTheMessageAreaHandler().errorFixed(error);
			fieldDatabaseName.showTheLabel(databaseName);
		}
	}

	
	/**
     * Assigns the dialog field values to a GUI entity object
     * (here the {@link GUI_ReportStep_UWO GUI_ReportStep_UWO}).
     * 
     * @param guiReportStep the object to assign to
     */
	@Override
	public void assignToGUI(GUI_ReportStep_UWO guiReportStep) {
		// The base class writes its own fields first; this panel then adds the timestamps and
		// report size.
		super.assignToGUI (guiReportStep);

		getReportIntervalPanel().assignToGuiFromTimestampPanel( guiReportStep );
		getReportIntervalPanel().assignToGuiToTimestampPanel( guiReportStep );
		
		assignToGuiReportSize( guiReportStep );
	}


	@Override
	public void validateControls() {
		// Only the database name is checked here; the report size is validated live by the
		// document listener.
		validateDatabaseName();
	} // public void validateControls

	@Override
	protected void layoutLineDatabaseName(int gridy, boolean lastLine) {
		
		// Same row pattern as the report size row: label in column 0 and value in column 1, with a
		// bottom inset only when last.
		int insetBottom = lastLine ? 10 : 0;		

		// Line for the database name
		GridBagConstraints constraint = new GridBagConstraints();
		constraint.gridx     = 0;
		constraint.gridy     = gridy;
		constraint.ipady     = 6;		
		constraint.ipadx     = 0;
		constraint.gridwidth = 1;
		constraint.anchor    = GridBagConstraints.NORTHWEST;
		constraint.fill      = GridBagConstraints.NONE;
		constraint.weightx   = 0;
		constraint.weighty   = 0;
		constraint.insets    = new Insets(10, 5, insetBottom, 0);
		// The label comes from the inherited getter, while the value is this panel's own
		// fieldDatabaseName.
		contentPanel.add(getLabelDatabaseName(), constraint); 

		constraint = new GridBagConstraints();
		constraint.gridx     = 1;
		constraint.gridy     = gridy;
		constraint.ipady     = 0;		
		constraint.ipadx     = 0;
		constraint.gridwidth = 1;
		constraint.anchor    = GridBagConstraints.NORTHWEST;
		constraint.fill      = GridBagConstraints.NONE;
		constraint.weightx   = 0;
		constraint.weighty   = 0;
		constraint.insets    = new Insets(10, 5, insetBottom, 5);		
		contentPanel.add(fieldDatabaseName, constraint); 

	}
	
	@Override
	public void storePartitionTableSettings(String key) {
		// Table column settings are stored and restored by the inherited partition panel under the
		// caller's key.
		getPartitionPanel().storeTableSettings(key);
	}
		
	@Override
	public void restorePartitionTableSettings(String key) {
		getPartitionPanel().restoreTableSettings(key);
	}
}
