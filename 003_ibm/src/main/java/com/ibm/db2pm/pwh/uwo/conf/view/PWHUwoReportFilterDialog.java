/*
 * Lets the user edit a report step's filter: a left table lists the columns available for the
 * step's report category, a right table lists the restrictions on the selected column, and four
 * buttons add, modify, remove or clear restrictions. The shared ReportFilterDialogModel holds both
 * table models; picking a column calls setState, and the buttons act on the model, whose table
 * events then switch the buttons on or off. showDialog must be called with the step entity so its
 * filter data, dispatcher and alter mode are set before setupControls loads columns from the
 * dispatcher. alter writes the model's data back to the entity under "RF_VECTOR", and dispose
 * saves the table layouts.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

// ****************************************************************************
public class PWHUwoReportFilterDialog extends CONFDialogUwo
{

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * One listener instance serves both tables' selection models, all four buttons and the
	 * restriction table model, so each method tells events apart by comparing the event source by
	 * identity.
	 */
	private class DialogController implements ListSelectionListener, ActionListener, TableModelListener
	{

		/*
		 * (non-Javadoc)
		 * @see
		 * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent e)
		{

			// Both selection models report to this same listener, so the source decides which
			// branch runs.
			Object observable = e.getSource();

			// Intermediate events fired while the user is still dragging the selection are
			// skipped; only the final selection is acted on.
			if (!e.getValueIsAdjusting())
			{
				// available column
				if( observable == tableAvailableColumn.getSelectionModel() )
				{
					// The selected row comes back as a Hashtable keyed by column name; a null
					// result is treated as no selection.
					Hashtable newSelectedRow = tableModelAvailableColumn.getFirstSelectedHashRow();
					if( newSelectedRow != null )
					{
						buttonAdd.setEnabled(true);
						String table = (String)newSelectedRow.get("MC_TABLE_NAME");
						String column = (String)newSelectedRow.get("MC_COLUMN_NAME");
						// Handing the chosen table and column names to the model selects which
						// column's restrictions it works on; if any exist, row 0 is selected,
						// which re-enters this method through the restriction branch and enables
						// the buttons.
						dialogModel.setState(table, column);
						if( dialogModel.getRestrictionCount() != 0 )
							tableColumnRestriction.setRowSelectionInterval(0,0);
					}
					else
					{	// disable buttonGroup3 (Add, Modify, Remove and Remove ALL)
						// This also disables Add, so nothing can be added until an available
						// column is selected again.
						enableButtonGroup(false);
						tableColumnRestriction.getSelectionModel().clearSelection();	        		
					}	        		
				}
			}			
			// A single event comes from only one selection model, so at most one of the two
			// branches acts.
			if (!e.getValueIsAdjusting())
			{
				// restriction column
				if( observable == tableColumnRestriction.getSelectionModel() )
				{
					Hashtable newSelectedRestriction = tableModelColumnRestriction.getFirstSelectedHashRow();
					// Clearing the restriction selection disables all four buttons, Add included,
					// through enableButtonGroup.
					if( newSelectedRestriction != null )
					{

						// enable buttonGroup3 (Add, Modify, Remove and Remove ALL)
						enableButtonGroup(true);
					}
					else
					{
						// disable buttonGroup3 (Add, Modify, Remove and Remove ALL)
						enableButtonGroup(false);
					}

				}					
			}
		}


		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent e)
		{
			// The restrict dialog is created fresh for each Add or Modify click, with this
			// dialog's owner as its parent.
			PWHUwoColumnRestrictDialog columnRestrictDialog = null;
			int indexNewRow, indexSelectedRow;
			if( e.getSource() == buttonRemove )
			{
				// The index is read before removal so a neighbour can be selected afterwards:
				// removing row 3 selects row 2, and removing row 0 selects the new row 0.
				indexSelectedRow = tableColumnRestriction.getSelectedRow();
				dialogModel.removeCurrentRestriction();
				if( dialogModel.getRestrictionCount() != 0 )
				{
					indexNewRow = indexSelectedRow-1;
					if( indexNewRow == -1 )
						indexNewRow = 0;
					tableColumnRestriction.setRowSelectionInterval(indexNewRow, indexNewRow);
				}
				else
				{ // last row removed from table
					// With no row left to act on, focus moves to Add.
					buttonAdd.requestFocus();
				}
				// The available-column table is repainted so its cells are redrawn after the
				// restriction change.
				tableAvailableColumn.repaint();
			}
			else if( e.getSource() == buttonRemoveAll )
			{
				dialogModel.removeAll();
				// Focus goes to Add because no restriction is selected after clearing.
				buttonAdd.requestFocus();
				tableAvailableColumn.repaint();
			}
			else if( e.getSource() == buttonAdd )
			{
				// The index is taken before the add dialog runs, because the INSERT event it
				// causes selects row 0 in tableChanged; the old index is re-applied afterwards.
				indexSelectedRow = tableColumnRestriction.getSelectedRow();
				columnRestrictDialog = new PWHUwoColumnRestrictDialog(getTheOwner());
				columnRestrictDialog.showAddDialog(dialogModel);

				// Example: with no row selected (-1) and one restriction now present, row 0 is
				// selected; with row 2 selected, row 2 is selected again.
				if( indexSelectedRow != -1 )
					tableColumnRestriction.setRowSelectionInterval(indexSelectedRow, indexSelectedRow);
				else if( dialogModel.getRestrictionCount() != 0 )
					tableColumnRestriction.setRowSelectionInterval(0,0);
				tableAvailableColumn.repaint();
			}
			else if( e.getSource() == buttonModify )
			{
				// The modify dialog edits the model's current restriction; the earlier selection
				// is then restored so the same row stays selected.
				indexSelectedRow = tableColumnRestriction.getSelectedRow();
				columnRestrictDialog = new PWHUwoColumnRestrictDialog(getTheOwner());
				columnRestrictDialog.showModifyDialog(dialogModel);
				if( indexSelectedRow != -1 )
					tableColumnRestriction.setRowSelectionInterval(indexSelectedRow, indexSelectedRow);				
			}
		}

		/*
		 * (non-Javadoc)
		 * @see 
		 * javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
		 */
		public void tableChanged(TableModelEvent e) {
			// Only INSERT and DELETE events change the buttons; other event types, such as
			// updates, are ignored.
			if( e.getType() == TableModelEvent.INSERT )
			{
				buttonRemove.setEnabled(true);
				buttonRemoveAll.setEnabled(true);
				buttonModify.setEnabled(true);
				// Each insert selects the first row, so Modify and Remove always have a target
				// once a restriction exists.
				tableColumnRestriction.setRowSelectionInterval(0,0);
			}
			else if( e.getType() == TableModelEvent.DELETE )
			{	
				// After a delete the buttons stay enabled while at least one restriction remains.
				if( dialogModel.getRestrictionCount() == 0 ){					
					buttonRemove.setEnabled(false);
					buttonRemoveAll.setEnabled(false);
					buttonModify.setEnabled(false);
				}
			}
		}		
	}


	// controllers
	private DialogController dialogController = null;

	// model
	private UwoDispatcher theDispatcher = null;
	/**
	 * Created in init once both tables exist, because its constructor takes both table models.
	 */
	private ReportFilterDialogModel dialogModel = null;

	// gui entity
	private GUI_ReportStep_UWO guiInitEntity = null;

	// model for the tables
	private CounterTableModel tableModelAvailableColumn = null;
	private CounterTableModel tableModelColumnRestriction = null;

	// table layouter
	private Layouter tableLayouter = null;
	/**
	 * These keys name the two table layouts inside the Layouter; the same keys are used with
	 * getTable and getScrollPane.
	 */
	private Long TABLE_KEY_AVAIL_COL = new Long(1);
	private Long TABLE_KEY_COL_RESTRICT = new Long(2);

	// user defined panel controls
	private JLabel labelAvailableColumn = null;
	private JTable tableAvailableColumn = null;
	private JLabel labelColumnRestriction = null;
	private JTable tableColumnRestriction = null;
	private JPanel panelAdminButton = null;
	private JButton buttonAdd = null;
	private JButton buttonModify = null;
	private JButton buttonRemove = null;
	private JButton buttonRemoveAll = null;

	// *************************************************************************

	/**
	 * Creates an object of type <code>PWHUwoReportFilterDialog</code>
	 * 
	 */
	public PWHUwoReportFilterDialog(PMFrame owner)
	{
		// init builds every control here, so all fields are set before showDialog is called.
		super(owner);
		init();
	}

	/**
	 * call at main window
	 * 
	 */
	public void showDialog(boolean isModel, boolean isResizeable, GUI_ReportStep_UWO guiReportStep)
	{	
		// These steps must come before super.showDialog, because setupControls reads guiInitEntity
		// and theDispatcher; theOwner must be a PWHMainWindow or the cast fails.
		this.guiInitEntity = guiReportStep;
		// call the model's set method for data transfer (attribute ReportFilterDialogModelData)
		this.dialogModel.setData( guiInitEntity.getReportFilterDialogModelData() );

		this.theDispatcher = ((PWHMainWindow)theOwner).getUwoDispatcher();
		// alter mode
		this.dialogMode = 2;
		super.showDialog(isModel, isResizeable);
	}

	/**
	 * Method to init the dialog controller.
	 * 
	 */
	private void init()
	{
		setTitle(CONF_NLS_CONST.UWO_REPORT_FILTER_DIALOG_TITLE);
		// The persistence key built next joins the prefix and this name with no separator, giving
		// "PWH.CONF.UWOUwoReportFilterDialog".
		setName("UwoReportFilterDialog");		
		// create and set a persitence key for the dialog
		dialogPersistenceKey = new StringBuilder("PWH.CONF.UWO").append(this.getName()).toString();

		// create dialog controller
		dialogController = new DialogController();

		// This must follow the persistence-key assignment, because the layouter takes the key, and
		// it must precede the getTable calls that read tables from the layouter.
		initTableLayouter();

		/* 
		create controls
		 */
		//  first row of panelUserDefined : column labels
		labelAvailableColumn = new JLabel(CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_AVAILABLE_COL);
		// The tables come from the layouter, built from the XML layout definitions, and their
		// models are cast to CounterTableModel for the row-as-Hashtable access used by the
		// controller.
		this.tableAvailableColumn = this.tableLayouter.getTable( TABLE_KEY_AVAIL_COL );		
		this.tableAvailableColumn.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // single row selection
		this.tableModelAvailableColumn = (CounterTableModel) this.tableAvailableColumn.getModel();
		this.tableAvailableColumn.getSelectionModel().addListSelectionListener(dialogController);
		labelColumnRestriction = new JLabel(CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_COL_RESTRICT);
		tableColumnRestriction = this.tableLayouter.getTable( TABLE_KEY_COL_RESTRICT );
		this.tableColumnRestriction.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // single row selection
		this.tableColumnRestriction.getSelectionModel().addListSelectionListener(dialogController);
		this.tableModelColumnRestriction = (CounterTableModel) this.tableColumnRestriction.getModel();

		// create model and register table models
		this.dialogModel = new ReportFilterDialogModel(this.tableModelAvailableColumn,this.tableModelColumnRestriction);			


		// second row of panelUserDefined : buttons Add, Modify, Remove, and Remove ALL
		panelAdminButton = new JPanel();

		buttonAdd = new JButton( CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_BUTTON_ADD );
		buttonModify = new JButton( CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_BUTTON_MODIFY );		
		buttonRemove = new JButton( CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_BUTTON_REMOVE );
		buttonRemoveAll = new JButton( CONF_NLS_CONST.UWO_REPORT_FILTER_LABEL_BUTTON_REMOVE_ALL);

		// Layout needs the buttons and the layouter's scroll panes to exist already.
		layoutControls();
		panelButton.buttonApply.setVisible(false); // Dont need Apply Button

		/* 
		Add listeners
		 */
		this.buttonAdd.addActionListener(dialogController);
		this.buttonModify.addActionListener(dialogController);
		this.buttonRemove.addActionListener(dialogController);
		this.buttonRemoveAll.addActionListener(dialogController);
		// The restriction model listener drives button state on inserts and deletes; at start
		// Modify, Remove and Remove All are disabled while Add keeps its default enabled state.
		tableModelColumnRestriction.addTableModelListener(dialogController);

		// disable all column restriction buttons
		buttonRemove.setEnabled(false);
		buttonRemoveAll.setEnabled(false);
		buttonModify.setEnabled(false);
	}	


	/**
	 * Frees allocated system resources which are (now) no longer necessary.
	 * 
	 * @see java.awt.Window#dispose()
	 */
	public void dispose() {
		// Column settings are stored under the dialog's persistence key before the base class
		// frees the window.
		this.tableLayouter.makeTableSettingsPermanent();
		super.dispose();
	}


	/**
	 * Initializes the table layouter
	 *
	 */
	private void initTableLayouter() {

		// A failure while building the layouts is passed to the owner's exception handler instead
		// of being thrown from the constructor.
		try {
			PWHTableCellRenderer tableCellRenderer = new PWHTableCellRenderer();

	        // init table layouter
	        this.tableLayouter = new Layouter(this, this );            
	        this.tableLayouter.setPersistenceKey(this.dialogPersistenceKey);
			// Both layouts share one cell renderer instance.
			this.tableLayouter.addLayout(	this.TABLE_KEY_AVAIL_COL,
					CONF_XML_CONST.TABLE_REPORT_FILTER_AVAILABLE_COLUMNS,
					tableCellRenderer);
			this.tableLayouter.addLayout(	this.TABLE_KEY_COL_RESTRICT,
					CONF_XML_CONST.TABLE_REPORT_FILTER_COLUMN_RESTRICTIONS,
					tableCellRenderer);

	    } catch (Exception e) {
			this.theOwner.handleExceptionPublic(e);
		}
	}


	/**
	 * Layout the controls located on panelUserDefined
	 * and the buttons located on panlAdminButton
	 *
	 */
	private void layoutControls(){

		GridBagConstraints constraint = null;
		JScrollPane aScrollPane = null;

		// panelUserDefined uses three grid columns: the available table in column 0, the
		// restriction table in column 1 (each under its label in row 0), and the button panel in
		// column 2 of row 1; panelAdminButton stacks the buttons vertically in rows 0 to 3.
		panelUserDefined.setLayout(new GridBagLayout());
		panelAdminButton.setLayout(new GridBagLayout());

		// row 1
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.gridheight = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 0, 0);
		panelAdminButton.add(buttonAdd, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.gridheight = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		// Every button after the first gets 5 pixels of space above it.
		constraint.insets = new Insets(5, 5, 0, 0);
		panelAdminButton.add(buttonModify, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 2;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.gridheight = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(5, 5, 0, 0);
		panelAdminButton.add(buttonRemove, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 3;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.gridheight = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(5, 5, 0, 0);
		panelAdminButton.add(buttonRemoveAll, constraint);

		// row 1
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.ipady = 6;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 0, 0, 0);
		panelUserDefined.add(labelAvailableColumn, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.BOTH;
		// Column 0 has weightx 1.0 and column 1 has 0.5, so extra width is split 2:1 between the
		// available table and the restriction table.
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.insets = new Insets(5, 0, 0, 0);
		aScrollPane = this.tableLayouter.getScrollPane( this.TABLE_KEY_AVAIL_COL );
		// Setting the scroll pane's preferred size to the label's size stops the table's content
		// from setting it, so the space it gets comes from the weights and the dialog's minimum
		// size.
		aScrollPane.setPreferredSize(labelAvailableColumn.getPreferredSize());
		panelUserDefined.add(aScrollPane, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.ipady = 6;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 10, 0, 0);
		panelUserDefined.add(labelColumnRestriction, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.weightx = 0.5;
		constraint.weighty = 0.5;
		constraint.insets = new Insets(5, 10, 0, 0);
		aScrollPane = this.tableLayouter.getScrollPane( this.TABLE_KEY_COL_RESTRICT );
		aScrollPane.setPreferredSize(labelColumnRestriction.getPreferredSize());
		panelUserDefined.add(aScrollPane, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 1;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(5, 5, 0, 0);
		panelUserDefined.add(panelAdminButton, constraint);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see CONFDialogUwo#setupAlterControls()
	 */
	protected void setupAlterControls()
	{
		// Alter mode loads its controls the same way as setupControls.
		setupControls();
	}

	/*
	 * Loads the report columns of the step's report category
	 * into the available column table and selects its first row.
	 */
	protected void setupControls()
	{
		try
		{
			// call dispatcher to request all columns
			Long pwhModelId = this.guiInitEntity.getPwhModelId();
			Long childModelId = PWH_Model.PWH_META_MODEL_ID;

			String reportCategory = this.guiInitEntity.getString("RC_CATEGORY");

			String metaCategory = null;

			// Only BP, SQL and DB are mapped, each to the same string; any other category leaves
			// metaCategory null, and a null category throws here and is reported by the catch
			// below.
			if( reportCategory.equals("BP") )
				metaCategory = "BP";
			else if( reportCategory.equals("SQL") )
				metaCategory = "SQL";
			else if( reportCategory.equals("DB") )
				metaCategory = "DB"; 

			// Selecting row 0 afterwards fires the selection listener, which loads that column's
			// restrictions; if the returned vector is empty, the selection call throws and the
			// catch below reports it.
			Vector vectorGuiMtColumn = this.theDispatcher.getReportColumns( pwhModelId, childModelId, metaCategory );

			// call the model's reset in order to reset available column table model
			this.dialogModel.setDataTableAvailableColumn( vectorGuiMtColumn );
			// set selection to the first row
			this.tableAvailableColumn.setRowSelectionInterval(0,0);			
		}
		catch (Exception e)
		{
			handleExceptionPublic(e);
		}	    
	}


	/**
	 * Hook to perform the actions of the Dialog
	 * controller. Transfer the user input model data to 
	 * its GUIEntity.  
	 * 
	 * @return whether the action was successful
	 * 
	 */
	protected boolean alter()
	{
		try
		{
			// The model's current restrictions replace the entity's "RF_VECTOR" value; returning
			// false on an exception tells the caller the action failed.
			this.guiInitEntity.setVector("RF_VECTOR", this.dialogModel.getData() );
			return true;
		}
		catch (Exception e) 
		{
			handleExceptionPublic(e);
			return false;
		}
	}		


	protected void buttonHelpPressed()
	{
		// Help is shown for this dialog's help topic through the call meant for modal dialogs.
		HelpFrame.getInstance().displayHelpFromModal(this, CONF_HELP_CONST.PWH_CONF_UWO_STEP_REPORT_FILTER);		
	}


	/*
	 * sets the minimum size of the dialog
	 */
	protected void initMinimumSize()
	{
		this.minimumWidth  = 750.0;
		this.minimumHeight = 440.0;
	}


	/*
	 * enable or diable the button groups (3) included buttons: 
	 * ADD...
	 * MODIFY...
	 * REMOVE
	 * REMOVE ALL
	 */
	protected void enableButtonGroup(boolean enabled){
		// All four buttons, Add included, are set to the same state.
		this.buttonAdd.setEnabled(enabled);
		this.buttonModify.setEnabled(enabled);
		this.buttonRemove.setEnabled(enabled);
		this.buttonRemoveAll.setEnabled(enabled);		
	}

} // end of class PWHUwoReportFilterDialog
