package com.ibm.db2pm.pwh.uwo.conf.view.wlm;

import com.ibm.db2pm.pwh.framework.view.event.ErrorMessageBroadcaster;
import com.ibm.db2pm.pwh.framework.view.event.IErrorMessageListener;
import com.ibm.db2pm.pwh.framework.view.event.IMonitoredDatabaseChangeListener;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelErrorCode;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionPanel;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableCellRenderer;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * GUI CLASS:
 * GUI Panel displays all selectable WLM objects (service classes / workloads),
 * with a toggle button to select the category of WLM objects (service classes / workloads).
 * Only the selected category is displayed. The panel allows selection of multiple WLM objects
 * of a category.
 *  
 */
public class WlmObjectsSelectionPanel extends JPanel implements IMonitoredDatabaseChangeListener  {
	/**
	 * the serial version UID as required by the java specification document
	 */
	private static final long serialVersionUID = -4647512582052031118L;

	/**
	 * This class is an internal helper to store the user's selection
	 * of WLM objects (service classes or workloads).
	 */
	private class SelectionMemento {
		/**
		 * Internal set for conserving the selected WLM objects.
		 */
		private HashSet selectedObjects = null;
		
		
		/**
		 * Returns the internal set (and creates it, if needed).
		 * @return WLM objects stored so far...
		 */
		private HashSet getSelectedObjects() {
			// The set is created lazily, so a memento that was never filled behaves like an empty
			// selection.
			if (selectedObjects == null) {
				selectedObjects = new HashSet();
			}
			return selectedObjects;
		}
		
		/**
		 * Adds a whole collection of objects to the internal selections.
		 * @param col containing the objects to be added.
		 */
		public void set(Collection col) {
			// This adds to whatever is already stored and does not clear it first, unlike
			// set(CheckboxSelectionTableModel).
			getSelectedObjects().addAll(col);
		}
		
		/**
		 * Replaces the stored objects with the selected objects from the given model.
		 * @param tableModel
		 */
		public void set(CheckboxSelectionTableModel tableModel) {
			// Clearing first makes the stored set exactly the rows selected now; with no selected
			// rows it ends up empty.
			getSelectedObjects().clear();
			int [] ix = tableModel.getSelectedRows();
			for (int i=0; i<ix.length; i++){
				// Objects are stored by the value in column 1, the same column restoreSelection
				// matches on, so both methods must keep using one column.
				getSelectedObjects().add(tableModel.getValueAt(ix[i], 1));
			}
		}
		
		/**
		 * Restores the selection for the given model.
		 * @param tableModel
		 */
		private void restoreSelection(CheckboxSelectionTableModel tableModel){
			// Rows whose value is not stored are left unchanged, not deselected, so the caller
			// clears the selection before restoring.
			for (int i=0; i<tableModel.getRowCount();i++){
				Object o = tableModel.getValueAt(i, 1);
				if (getSelectedObjects().contains(o)){
					tableModel.setSelected(i,true);
				}
			}
		}
		
		/**
		 * Removes all stored objects.
		 */
		public void reset() {
			getSelectedObjects().clear();
		}
		
	}	
	

	/**
	 * This class is an internal helper class that handles the radio button and table selection events.
	 */
	private class EventHandler implements ActionListener, ListSelectionListener {
		/**
		 * Called when a button is clicked. 
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == rbServiceClasses) {
				displayServiceClasses();
			} else if (source == rbWorkloads) {
				displayWorkloads();
			}

		}
		
		/**
		 * This method is called whenever a selection in a table or list changes. 
		 */
		public void valueChanged(ListSelectionEvent e) {
			Object source = e.getSource();
			// Validation runs only once a selection gesture has finished, not for every
			// intermediate event.
			if (!e.getValueIsAdjusting()) {
				if (source == tableModel) {
					validateControls();
				}
			}

		}
	}
	
	/**
	 * This class is an internal helper class to be utilized in order to avoid editing of the WML Object table.
	 */
	private class WlmOjectTableModel extends DefaultTableModel {

		/**
		 * the serial version UID as required by interface Serializable.
		 */
		private static final long serialVersionUID = 5676812746730604968L;

		@Override
		public boolean isCellEditable(int row, int col) {
			// No cell is editable, so rows can only be selected, never changed in the table.
			return false;
		}	
		
	}
	
	/**
	 * the copyright notice
	 */
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Sample Vendor\n"+
			"5724-F89\n"+
			"5724-F90\n"+
			"5655-J49\n"+
			"5655-J50\n"+
			"5697-H82\n\n"+
			"(C) Copyright Sample Vendor 1985, 2009.\n");

	/**
	 * the toggle button for service class selection
	 */
	private JRadioButton rbServiceClasses;
	/**
	 * the toggle button for workload selection
	 */
	private JRadioButton rbWorkloads;
	/**
	 * the button group for the toggle buttons
	 */
	private ButtonGroup rbgWlmObjects;

	/**
	 * the wml objects selection panel to be displayed.
	 */
	private CheckboxSelectionPanel wlmObjectsSelectionPanel = null;
	
	/**
	 * the check box table model.
	 */
	private CheckboxSelectionTableModel tableModel;
	
	/**
	 * the content model of the table.
	 */
	private DefaultTableModel contentModel;
	/**
	 * the renderer for the check box table.
	 */
	private CheckboxSelectionTableCellRenderer tableCellRenderer;
	
	/**
	 * a vector that contains all available workloads for the selected system
	 */
	private Vector<String> allWorkloads;
	/**
	 * a vector that contains all available service classese for the selected system
	 */
	private Vector<String> allServiceClasses;

	/**
	 * the event handler handles the GUI's user events
	 */
	private EventHandler theEventHandler;
	
	/**
	 * the error message broadcaster
	 */
	private ErrorMessageBroadcaster theErrorMessageBroadcaster;
	
	/**
	 * This field contains the user selected service classes.
	 */
	private SelectionMemento serviceClassMemento;

	/**
	 * This field contains the user selected workloads.
	 */
	private SelectionMemento workloadMemento;

	/**
	 * This field contains the memento of the category shown; it holds only names added while shown.
	 */
	private SelectionMemento shownMemento;

	/**
	 * Constructor 
	 */
	public WlmObjectsSelectionPanel() {
		super();
		
		// create and layout all GUI controls
		createGuiControls();
		layoutGuiControls();
		

		// The mementos must exist before displayServiceClasses below, which reads and writes both
		// of them.
		theEventHandler = new EventHandler();
		theErrorMessageBroadcaster = new ErrorMessageBroadcaster();
		serviceClassMemento = new SelectionMemento();
		workloadMemento = new SelectionMemento();
		shownMemento = serviceClassMemento;

		
		// preset toggle buttons
		rbServiceClasses.setSelected(true);
		displayServiceClasses();

		// register listeners
		rbServiceClasses.addActionListener(theEventHandler);
		rbWorkloads.addActionListener(theEventHandler);
		// Listeners are added only after the first display, so filling the table during
		// construction fires no validation.
		tableModel.addListSelectionListener(theEventHandler);
		
				
		// fixed preferred and minimum size of the panel
		int w = 215; 
		int h = 255;
		// Preferred and minimum size are the same, so the layout never shrinks the panel below 215
		// x 255.
		setPreferredSize( new Dimension(w, h));
		setMinimumSize( new Dimension(w, h));
	}
	
	/**
	 * Create all GUI Controls.
	 */
	private void createGuiControls() {
		rbServiceClasses = new JRadioButton(CONF_NLS_CONST.WLM_OBJ_SC);
		rbWorkloads = new JRadioButton(CONF_NLS_CONST.WLM_OBJ_WKLD);
		
		rbServiceClasses.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.WLM_OBJ_SC);
		rbWorkloads.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.WLM_OBJ_WKLD);
		rbServiceClasses.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.WLM_OBJ_CATEGORY);
		rbWorkloads.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.WLM_OBJ_CATEGORY);
		
		rbgWlmObjects = new ButtonGroup();
		rbgWlmObjects.add(rbServiceClasses);
		rbgWlmObjects.add(rbWorkloads);
		rbServiceClasses.setSelected(true);
		
		contentModel = new WlmOjectTableModel();
		contentModel.addColumn(CONF_NLS_CONST.WLM_OBJECT);
		
		tableModel = new CheckboxSelectionTableModel(contentModel);
		tableCellRenderer = new CheckboxSelectionTableCellRenderer(new DefaultCellEditor(new JTextField()),new DefaultTableCellRenderer());
		wlmObjectsSelectionPanel = new CheckboxSelectionPanel( tableModel, tableCellRenderer);
		
		setBorder( BorderFactory.createTitledBorder(CONF_NLS_CONST.WLM_OBJ_SLCTN_PNL_TTL));
	}
	
	/**
	 * Adds and lays out all GUI Controls in the correct order.
	 */
	private void layoutGuiControls() {
		this.setLayout( new GridBagLayout());

		GridBagConstraints constraints = null;
		// The radio buttons take rows 0 and 1 with no weight; only the table in row 2 grows with
		// the panel.
		constraints = Utilities.createGridBagConstraints(0, 0, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0.0, 0.0, new Insets( 5, 5, 0, 5));
		this.add( rbServiceClasses, constraints);
		
		constraints = Utilities.createGridBagConstraints(0, 1, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0.0, 0.0, new Insets( 0, 5, 0, 5));
		this.add( rbWorkloads, constraints);
		
		constraints = Utilities.createGridBagConstraints(0, 2, 0, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 1.0, 1.0, new Insets( 10, 5, 5, 5));
		this.add( wlmObjectsSelectionPanel, constraints);
	}
	
	/**
	 * Copies the elements from a Vector to the TableModel.
	 * @param allWlmObjects Vector that contains all WLM Objects (service classes or workloads)
	 */
	private void copyVectorToContentModel(Vector allWlmObjects ) {
		// The selection is cleared before rows are removed so no selected index refers to a
		// removed row.
		tableModel.setAllSelection(false);
		Vector<String> row = null;
		// Rows are removed one at a time from the front until the model is empty.
		while (contentModel.getRowCount()>0) {
			contentModel.removeRow(0);
		}
		// A null vector leaves the table empty; any element that is not a String throws
		// ClassCastException.
		if (allWlmObjects != null) {
			Iterator wlmObjIter = allWlmObjects.iterator();
			while (wlmObjIter.hasNext()) {
				String wlmObj = (String) wlmObjIter.next();
				row = new Vector<String>(1);
				row.add(wlmObj);
				contentModel.addRow(row);
			}
		}
	}
	
	/**
	 * Adds the given error message listener to this panel's error message broadcaster.
	 * @param listener the error message listener to be added
	 */
	public void addErrorMessageListener(IErrorMessageListener listener) {
		assert (listener != null);

		theErrorMessageBroadcaster.addErrorMessageListener(listener);
	}

	/**
	 * Removes the given error message listener from this panel's error message broadcaster.
	 * @param listener the error message listener to be removed
	 */
	public void removeErrorMessageListener(IErrorMessageListener listener) {
		assert (listener != null);

		theErrorMessageBroadcaster.removeErrorMessageListener(listener);
	}

	/**
	 *  Validates all editable controls and presents occurred errors and fixed errors at each validation cycle.
	 */
	public void validateControls() {
		
		// Both error codes are fired on every call, as occurred or as fixed, so listeners always
		// see the current state.
		int [] selectedWlmObjects = tableModel.getSelectedRows();
		
		boolean serviceClassesAvailable = (allServiceClasses != null) && (allServiceClasses.size() > 0 );
		boolean workloadsAvailable = (allWorkloads != null) && (allWorkloads.size() > 0 );
		boolean wlmObjectsAvailable = serviceClassesAvailable || workloadsAvailable;
		if (wlmObjectsAvailable ) {
			theErrorMessageBroadcaster.fireErrorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_WLM_OBJECTS_AVAILABLE));
		} else {
			theErrorMessageBroadcaster.fireErrorOccurred(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_WLM_OBJECTS_AVAILABLE));
		}
		// A missing selection is reported only when some object exists; otherwise only
		// NO_WLM_OBJECTS_AVAILABLE is shown.
		if (selectedWlmObjects.length == 0 && wlmObjectsAvailable) {
			theErrorMessageBroadcaster.fireErrorOccurred(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_WLM_OBJECT_SELECTED));
		} else {
			theErrorMessageBroadcaster.fireErrorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_WLM_OBJECT_SELECTED));
		}
	}
	
	/**
	 * Pre-selects the given service classes and displays the service classes.
	 * @param selectedServiceClasses Vector that contains a set of service classes to be selected 
	 */
	public void setSelectedServiceClasses(Vector<String> selectedServiceClasses) { 
		
		// A null or empty vector leaves the stored selection and the displayed category unchanged.
		if (selectedServiceClasses == null || selectedServiceClasses.size() == 0) {
			return;
		}
		// The given names are added to any names already stored for service classes.
		serviceClassMemento.set(selectedServiceClasses);
		rbServiceClasses.setSelected(true);
		displayServiceClasses();
	}	
	
	/**
	 * Pre-selects the given workloads and displays the workloads.
	 * @param selectedWorkloads Vector that contains a set of workloads to be selected 
	 */
	public void setSelectedWorkloads(Vector<String> selectedWorkloads) { 
		
		if (selectedWorkloads == null || selectedWorkloads.size() == 0) {
			return;
		}
		workloadMemento.set(selectedWorkloads);
		rbWorkloads.setSelected(true);
		displayWorkloads();
	}
	
	/**
	 * Stores the current selection for the shown category, displays all service classes and restores their selection.
	 */
	private void displayServiceClasses() {
		
		// The table is saved for the category it shows before its rows are replaced, because
		// copyVectorToContentModel clears the selection; the order of these calls matters.
		shownMemento.set(getSelectedWlmObjects());
		copyVectorToContentModel(allServiceClasses);
		serviceClassMemento.restoreSelection(tableModel);
		// The table holds the restored names now, so the memento is emptied while shown.
		serviceClassMemento.reset();
		shownMemento = serviceClassMemento;
	}
	
	/**
	 * Stores the current selection for the shown category, displays all workloads and restores their selection.
	 */
	private void displayWorkloads() {
		// The table is saved for the category it shows before its rows are replaced;
		// reversing the order would lose it.
		shownMemento.set(getSelectedWlmObjects());
		copyVectorToContentModel(allWorkloads);
		workloadMemento.restoreSelection(tableModel);
		workloadMemento.reset();
		shownMemento = workloadMemento;
	}

	/**
	 * This method returns the list of selected service classes.
	 * @return Vector contains the list of selected service classes, or null if service classes are not displayed.
	 */
	public Vector<String> getServiceClasses() {
		Vector<String> result = null;
		// The result depends only on the radio button: null while workloads are chosen, an empty
		// vector when nothing is selected.
		if (rbServiceClasses.isSelected()) {
			result = getSelectedWlmObjects();
		}
		return result;
	}
	
	/**
	 * This method returns the list of selected service classes.
	 * @return an array of Strings that contains the list of selected service classes, or null if service classes are not displayed.
	 */
	public String [] getServiceClassArray() {
		// Same rule as getServiceClasses, but as an array: null while workloads are chosen, length
		// 0 when nothing is selected.
		String [] result = (String []) null;
		if (rbServiceClasses.isSelected()) {
			result = getSelectedWlmObjectArray();
		}
		return result;
	}
	
	/**
	 * This method returns the list of selected WorkLoads.
	 * @return Vector contains the list of selected WorkLoads, or null if workloads are not displayed.
	 */
	public Vector<String> getWorkloads() {
		Vector<String> result = null;
		if (rbWorkloads.isSelected()) {
			result = getSelectedWlmObjects();
		}
		return result;
	}
	
	/**
	 * This method returns the list of selected WorkLoads.
	 * @return an array of Strings that contains the list of selected WorkLoads, or null if workloads are not displayed.
	 */
	public String[] getWorkloadArray() {
		String[] result = (String[]) null;
		if (rbWorkloads.isSelected()) {
			result = getSelectedWlmObjectArray();
		}
		return result;
	}
	
	/**
	 * This method returns the selected service classes / workloads within the list of workloads / service classes in an Array 
	 * @return String[] List of selected WLM Objects
	 */
	private String[] getSelectedWlmObjectArray() {
		
		String[] selectedObjects = (String []) null;
		
		// get the selected rows within the table
		int [] index = tableModel.getSelectedRows();
		// Extract the selected WLM Objects from the selected rows
		selectedObjects = new String[index.length];
		// The array keeps table row order, not the order in which rows were selected.
		for (int i=0; i<index.length; i++) {
				selectedObjects[i] = (String) tableModel.getValueAt(index[i],1);
		}
		return selectedObjects;
	}
	
	
	/**
	 * This method returns the selected workloads / service classes within the list of service classes / workloads
	 * @return Vector List of selected WLM Objects
	 */
	private Vector<String> getSelectedWlmObjects() {
		
		Vector<String> selectedObjects = null;
		
		// get the selected rows within the table
		int [] index = tableModel.getSelectedRows();
		// Extract the selected WLM Objects from the selected rows
		selectedObjects = new Vector<String>(index.length);
		for (int i=0; i<index.length; i++) {
				selectedObjects.add((String) tableModel.getValueAt(index[i],1));
		}
		return selectedObjects;
	}
	
	/**
	 * Method enables / disables all GUI elements as required by enablement status
	 */
	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		rbWorkloads.setEnabled(flag);
		rbServiceClasses.setEnabled(flag);
		wlmObjectsSelectionPanel.setEnabled(flag);
	}
	
	/**
	 * Method receives notification, if the user choses another database
	 * 
	 * @see com.ibm.db2pm.pwh.framework.view.event.IMonitoredDatabaseChangeListener#databaseChanged(com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase)
	 */
	public void databaseChanged(MonitoredDatabase database) {
		
			// set all service classes and all workloads for the new monitored database 
			allServiceClasses = database.getServiceClasses(); 
			// Either vector may be null; the availability checks below treat null like an empty
			// vector.
			allWorkloads = database.getWorkloads();
		
			// reset table selections
			tableModel.setAllSelection(false);
			
			// Both mementos are cleared so that nothing selected for the previous database is
			// restored for the new one.
			serviceClassMemento.reset();
			// Together with clearing the table selection just above, this means the display call
			// below saves an empty selection instead of rows from the old database.
			workloadMemento.reset();
			
			boolean serviceClassesAvailable = (allServiceClasses != null) && (allServiceClasses.size() > 0 );
    		boolean workloadsAvailable = (allWorkloads != null) && (allWorkloads.size() > 0 );

			
			//At first disable the WLM radio buttons
    		rbServiceClasses.setEnabled(false);
    		// Everything is disabled first, and only the categories with at least one element are
    		// enabled again below.
    		rbWorkloads.setEnabled(false);
			wlmObjectsSelectionPanel.setEnabled(false);
			
	
			// If the database does not exist, the selections of this panel stay disabled
			if (database.exists()) {
				// The table is enabled for any existing database, even when both categories are
				// empty.
				wlmObjectsSelectionPanel.setEnabled(true);
				// enable each radio button whose category has at least one element
	    		if (serviceClassesAvailable) {
	    			rbServiceClasses.setEnabled(true);
	    		} 
	    		
	    		if (workloadsAvailable) {
	    			rbWorkloads.setEnabled(true);
	    		}

	    		// preselect the service classes if available, otherwise the workloads

	    		if (rbServiceClasses.isEnabled()) {
	    			rbServiceClasses.setSelected(true);
	    			displayServiceClasses();
	    		} else if (rbWorkloads.isEnabled()) {
	    			rbWorkloads.setSelected(true);
	    			displayWorkloads();
	    		} else {
	    			// both radiobuttons are disabled:
	    			// do only reset the Radio buttons:
	    			rbServiceClasses.setSelected(true);
	    			displayServiceClasses();
	    		}
			} else {
				// no monitored database: display standard view
    			rbServiceClasses.setSelected(true);
    			displayServiceClasses();
			}
		}
	
	/**
	 * Allows for setting the new model of the panel
	 * 
	 * @param database
	 */
	public void setModel(MonitoredDatabase database) {
		// set new database and validate controls
		databaseChanged(database);
		// Validation normally runs only on selection events, so it is called here to report the
		// availability state of the new database.
		validateControls();		
	}
}
