/*
 * Edits a report filter's include and exclude lists as one dialog. A table lists the identifiers
 * that the z/OS dispatcher allows for the command. Each row is a Hashtable holding MPI_KEYWORD,
 * MPI_USAGE (one of three marker labels) and, once it has values, MPI_VALUE (a Vector of strings).
 * setupAlterControls loads these rows and parses the entity's BC_INCLUDE and BC_EXCLUDE strings
 * into them. The value list beside the table mirrors the selected row's vector through the list
 * data listener callbacks. alter joins every marked row back into the two strings.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to the table's selection model, the value list's selection and the value list's data
 * model. The data callbacks keep the selected row's MPI_VALUE vector in step with the visible
 * list.
 */
public class PWHIncludeExcludeFilterDialog
extends CONFDialog
implements ListSelectionListener, ListDataListener 
{
	private static final String COPYRIGHT =	"Licensed Materials - Property of Example Vendor\n" +	"5724-F89\n" +
			"5724-F90\n" + "5655-J49\n" + "5655-J50\n" +	"5697-H82\n\n" +
			"(C) Copyright Example Vendor Corp. 1985, 2009.\n";
	
	/**
	 * A label that identifies a usage state. Its tooltip holds the text and it may carry an icon.
	 * The table shows it in column 0, and it is also stored in MPI_USAGE.
	 */
	private class ComparableLabel
	extends JLabel
	implements Comparable
	{
		
		public ComparableLabel(	String name, 
		                      	ImageIcon icon) 
		{
			this.setToolTipText(name);
			this.setIcon(icon);
		}
	
		/**
		 * Orders labels by tooltip text, which gives the usage column a comparison order. A
		 * non-ComparableLabel argument throws ClassCastException at the cast.
		 */
		public int compareTo(Object o) 
		{
			return this.getToolTipText().compareTo(
			((ComparableLabel) o).getToolTipText());
		}
		
	};
	
	/**
	 * Key under which the layouter registers, and later returns, the single identifier table and
	 * its scroll pane.
	 */
	private final Short TABLE_KEY_AVAILABLE_IDENTIFIER = new Short((short) 0);

	/**
	 * Source and target of the BC_INCLUDE and BC_EXCLUDE filter strings. It is also passed to the
	 * registry's undoRegister and to the value dialog.
	 */
	private GUIEntity guiInitEntity = null;
	/**
	 * Within this class, the group and list entities are only handed on to the value dialog that
	 * Add and Modify open.
	 */
	private GUI_Group guiGroupEntity = null;
	private GUI_List guiListEntity = null;
	
	private String command = null;
	private String reportSet = null;
	private String subCommand = null;
	/**
	 * Default usage, "INCLUDE" or "EXCLUDE", for rows that are not yet used. setupAlterControls
	 * and valueChangedTable call equals on it, so showDialog must set it to a non-null value
	 * first.
	 */
	private String filter = null;
	
	/**
	 * Registry told through undoRegister whenever a value leaves a list. Add and Modify pass it to
	 * the value dialog.
	 */
	private CONF_IdentifierSetRegistry theIdentifierSetRegistry = null;
	
	// Widgets:
	private JLabel labelAvailableIdentifiers = null;
	/**
	 * The three usage labels act as identity markers. Rows are tested with == against these exact
	 * instances, so a copy of a label would match none of the branches.
	 */
	private ComparableLabel labelInclude = null;
	private ComparableLabel labelExclude = null;
	private ComparableLabel labelNotUsed = null;
	
	private JTable tableAvailableIdentifiers = null;
	private JScrollPane scrollPaneAvailableIdentifiers = null;
	
	private JPanel panelValueUsage = null;
	private JLabel labelValueUsage = null;
	private ButtonGroup buttonGroupValueUsage = null;
	private JRadioButton radioButtonInclude = null;
	private JRadioButton radioButtonExclude = null;
	
	private JList listValues = null;
	private JScrollPane scrollPaneValues = null;
	
	private JPanel panelAdminButton = null;
	private JButton buttonAdd = null;
	private JButton buttonModify = null;
	private JButton buttonRemove = null;
	private JButton buttonRemoveAll = null;
	
	// table:
	private Layouter tableLayouter = null;
	/**
	 * Model of the identifier table. getFirstSelectedHashRow returns the selected row's Hashtable,
	 * and getDataVector returns the displayed cells whose column 0 holds the usage label.
	 */
	private CounterTableModel tableAvailableIdentifiersModel = null;

	// list:
	private DefaultListModel listValuesModel = null;
	
	// Variables:
	private Hashtable tableIdentifierReference = null;
	/**
	 * Help topic shown by buttonHelpPressed; initialize sets it.
	 */
	private String helpId = null;
	
	// Constructor(s):
	public PWHIncludeExcludeFilterDialog(PMFrame frame) 
	{
		super(frame);

		// Builds every widget here, before any data exists. Rows are loaded only later, when
		// setupAlterControls runs.
		this.initialize();
	} // PWHIncludeExcludeFilterDialog

	public void actionPerformed(ActionEvent actionEvent) 
	{

		// The superclass sees every event first. The rest only dispatches this dialog's own
		// buttons and radio buttons by their source.
		super.actionPerformed(actionEvent);
		Object source = actionEvent.getSource();
		if (source == 	this.buttonAdd) 
		{
		    this.actionAdd();

		} 
		else if (source == this.buttonModify) 
		{
	    	this.actionModify();
	    
		} 
		else if (source == this.buttonRemove) 
		{
			
		    this.actionRemove();
		    
		} 
		else if (source == this.buttonRemoveAll) 
		{
		    this.actionRemoveAll();
		    
		} 
		else if (source == this.radioButtonExclude) 
		{
		    // A radio button switches the selected row's usage only when that row already has
		    // values (see actionUpdateUsage).
		    this.actionUpdateUsage(this.labelExclude);
		    
		} 
		else if (source == this.radioButtonInclude) 
		{
		    this.actionUpdateUsage(this.labelInclude);
		} // if
	}

	/**
	 * Opens the value dialog for the selected identifier, passing it the value list and 0. This
	 * relies on a selected row: valueChangedTable disables Add whenever getFirstSelectedHashRow
	 * returns null.
	 */
	private void actionAdd()
	{

	    String identifier = null;
	    Hashtable selectedRow = null;
	    int indexSelectedRow = 0;

	    // Remembers the row index so the same identifier can be reselected after the modal dialog
	    // closes.
	    indexSelectedRow = tableAvailableIdentifiers.getSelectedRow();
	    selectedRow = tableAvailableIdentifiersModel.getFirstSelectedHashRow();
	    identifier = (String) selectedRow.get("MPI_KEYWORD");
	    PWHAddIncludeExcludeValueDialog dlg =	new PWHAddIncludeExcludeValueDialog(this.theOwner);
	    dlg.showDialog(true, 0, identifier, this.listValues,
	           this.guiInitEntity, this.guiGroupEntity, this.guiListEntity, 
	           this.command, this.reportSet, this.subCommand, this.theIdentifierSetRegistry);
	    // If a first value arrived while the dialog was open, intervalAdded fired
	    // fireTableDataChanged, and a JTable clears its selection on that event. Reselecting the
	    // remembered row restores the selection and, through valueChangedTable, the list.
	    this.tableAvailableIdentifiers.setRowSelectionInterval(indexSelectedRow, indexSelectedRow);
	}
	
	/**
	 * Same flow as actionAdd, but passes 1 to the value dialog. Modify is only enabled while a
	 * list entry is selected (valueChangedList).
	 */
	private void actionModify() 
	{
		
		String identifier = null;
		Hashtable selectedRow = null;
		int indexSelectedRow = 0;
		
	    indexSelectedRow = this.tableAvailableIdentifiers.getSelectedRow();
		selectedRow = this.tableAvailableIdentifiersModel.getFirstSelectedHashRow();
		identifier = (String) selectedRow.get("MPI_KEYWORD");
		
		PWHAddIncludeExcludeValueDialog dlg = new PWHAddIncludeExcludeValueDialog(this.theOwner);
		dlg.showDialog(true, 1, identifier, this.listValues,
		         this.guiInitEntity, this.guiGroupEntity, this.guiListEntity,
		         this.command,	this.reportSet, this.subCommand, this.theIdentifierSetRegistry);
		this.tableAvailableIdentifiers.setRowSelectionInterval(indexSelectedRow, indexSelectedRow);
	} // actionModify

	/**
	 * Removes the selected value from the row's vector, from the list and from the registry, then
	 * moves the selection to a neighbouring entry.
	 */
	private void actionRemove() 
	{

		String value = null;
		Hashtable selectedRow = null;
		Vector vectorValues = null;
		int indexSelected = 0;

	    selectedRow = this.tableAvailableIdentifiersModel.getFirstSelectedHashRow();
	    vectorValues = (Vector) selectedRow.get("MPI_VALUE");
	    indexSelected = this.listValues.getSelectedIndex();
	    value = (String) this.listValues.getSelectedValue();
	    this.listValues.removeSelectionInterval(indexSelected, indexSelected);
	    // The vector must be edited directly before the list. intervalRemoved only reacts when the
	    // list becomes empty and never updates the vector itself.
	    vectorValues.remove(value);
	    this.listValuesModel.removeElement(value);
	    this.theIdentifierSetRegistry.undoRegister(this.guiInitEntity, value);
	 
		// The preceding entry is selected. For example, removing index 3 of 5 selects index 2, and
		// removing index 0 selects the new first entry at index 0. With nothing left, focus moves
		// to Add.
		int entryCount = this.listValuesModel.getSize();
		
		if (entryCount != 0) 
		{
		    int indexNewSelected = 0;
		    
		    // From the previous selected value, select the preceding
		    // entry in the list:
		    if (indexSelected >= 1) 
		    {
		    	indexNewSelected = indexSelected - 1;
		    } // if

		    this.listValues.setSelectedIndex(indexNewSelected);
		    this.buttonRemove.requestFocus();
		    
		} 
		else 
		{
	    this.buttonAdd.requestFocus();
		} // if
	} // actionRemove
	
	/**
	 * Clears every value of the selected identifier and unregisters each one first. It does this
	 * while the vector still holds them.
	 */
	private void actionRemoveAll() 
	{
	    
	    Hashtable selectedRow = null;
	    Vector vectorValues = null;
	    Iterator iterValue = null;
	    String value = null;

	    selectedRow = this.tableAvailableIdentifiersModel.getFirstSelectedHashRow();
	    vectorValues = (Vector) selectedRow.get("MPI_VALUE");
	    iterValue = vectorValues.iterator();
		
	    while (iterValue.hasNext()) 
	    {
	    	value = (String) iterValue.next();
	    	this.theIdentifierSetRegistry.undoRegister(this.guiInitEntity, value);
	    } // while

	    vectorValues.removeAllElements();
	    // Emptying the list fires intervalRemoved, which resets the row to not-used and disables
	    // Modify, Remove and Remove All.
	    this.listValuesModel.removeAllElements();
	    // Drops the key entirely, so assignToGUI sees a null vector for this row. intervalAdded
	    // creates a fresh vector when the next first value comes in.
	    selectedRow.remove("MPI_VALUE");
	    this.buttonAdd.requestFocus();
	} // actionRemoveAll

	/**
	 * Sets the selected row's usage to the given label. The row's Hashtable and the table's cell
	 * in column 0 must both change, because the table renders the data vector and not the
	 * Hashtable.
	 */
	private void actionUpdateUsage(ComparableLabel usage) 
	{
		
	    Hashtable selectedRow = null;

		selectedRow = this.tableAvailableIdentifiersModel.getFirstSelectedHashRow();
		
		Vector vectorRow = this.tableAvailableIdentifiersModel.getDataVector();
		
		// A row without values keeps its current usage. The radio choice is applied instead when
		// its first value is added (intervalAdded).
		if (this.listValuesModel.getSize() != 0) 
		{
		    Vector vectorColumn = null;
		    int index = this.tableAvailableIdentifiers.getSelectedRow();
		    vectorColumn = (Vector) vectorRow.get(index);
		    selectedRow.put("MPI_USAGE", usage);
		    vectorColumn.set(0, usage);
		    this.tableAvailableIdentifiersModel.fireTableDataChanged();
		    // fireTableDataChanged clears the JTable selection, so the row is selected again to
		    // keep the list and buttons bound to it.
		    this.tableAvailableIdentifiers.setRowSelectionInterval(index, index);
		} // if
	} // actionUpdateUsage

	/**
	 * Writes the edited rows back to the entity and always reports success.
	 */
	protected boolean alter() 
	{
		
	    assignToGUI();
	    return true; 
	} // alter

	/**
	 * Fetches the INCLUDE_EXCLUDE identifiers for the current model and command, then resets each
	 * one to not-used. It overlays the usage stored in the entity's strings and hands the rows to
	 * the table.
	 */
	private void assignFromGUI() 
	{

	    Vector vectorIdentifier = null;
	    Hashtable rowIdentifier = null;
	    Iterator iterIdentifier = null;
	    Exception myException = null;

	    try 
	    {

	    	// Each element is expected to be a Hashtable row with at least MPI_KEYWORD.
	    	vectorIdentifier = ((PWHMainWindow) this.theOwner).getZosDispatcher().getVectorDB2PmIdentifier(
	    			this.guiInitEntity.getPwhModelId(), 
	    			this.command,	this.reportSet, 
	    			this.subCommand,
	    			"INCLUDE_EXCLUDE");
	    	
		    if (vectorIdentifier != null && !vectorIdentifier.isEmpty()) 
		    {
		    	// Load factor 1.0 with capacity equal to the row count sizes the map for exactly
		    	// these rows.
		    	this.tableIdentifierReference = new Hashtable(vectorIdentifier.size(), 1.0f);

		    	iterIdentifier = vectorIdentifier.iterator();
		    	
		    	while (iterIdentifier.hasNext()) 
		    	{
		    		rowIdentifier = (Hashtable) iterIdentifier.next();
		    		// Every row starts as not-used, so only identifiers named in the stored
		    		// strings end up marked.
		    		rowIdentifier.put("MPI_USAGE", this.labelNotUsed);
		    		this.tableIdentifierReference.put(rowIdentifier.get("MPI_KEYWORD"), rowIdentifier);
		    	} // while
		    	
		    	// Include is parsed before exclude. If an identifier appears in both strings, its
		    	// usage ends as exclude, and its values come from the exclude part.
		    	this.parse(this.guiInitEntity.getString("BC_INCLUDE"), this.labelInclude);
		    	this.parse(this.guiInitEntity.getString("BC_EXCLUDE"), this.labelExclude);
		    	// The same Hashtable objects sit in this vector and in the keyword map. The usage
		    	// and values set by parse are therefore already in the rows given to the table.
		    	this.tableLayouter.getScrollPane(this.TABLE_KEY_AVAILABLE_IDENTIFIER, vectorIdentifier);
		    } 
		    else 
		    {
		    	// A null or empty identifier vector is reported like any other failure: it is
		    	// wrapped in PMInternalException and passed to the owner window, and the table
		    	// stays unfilled.
		    	myException = new CONF_Exception(null, "query meta model",	"pm identifier vector is null or empty");
		    	throw myException;
		    } // if
		    
	    } 
	    catch (Exception e) 
	    {
	    	((PWHMainWindow) this.theOwner).handleExceptionPublic(new PMInternalException(e));
	    } // try
	} // assignFromGUI

	/**
	 * Rebuilds BC_INCLUDE and BC_EXCLUDE as space-separated "KEYWORD(v1 v2)" groups. Rows marked
	 * not-used are left out. A string for which no row qualifies stays null, and null is what gets
	 * stored.
	 */
	private void assignToGUI() 
	{

	    Hashtable identifierRow = null;
	    Enumeration enumIdentifier = null;
	    String identifier = null;
	    Vector vectorValue = null;
	    Iterator iterValue = null;
	    String value = null;
	    ComparableLabel label = null;
	    String include = null;
	    String exclude = null;
	    String valueList = null;
		
	    // Hashtable enumeration order is unspecified, so the order of the groups in the result
	    // need not match the order that was parsed.
	    enumIdentifier = this.tableIdentifierReference.elements();
	    
	    while (enumIdentifier.hasMoreElements()) 
	    {
	    	valueList = null;
	    	identifierRow = (Hashtable) enumIdentifier.nextElement();
	    	label = (ComparableLabel) identifierRow.get("MPI_USAGE");
	    	identifier = (String) identifierRow.get("MPI_KEYWORD");
	    	vectorValue = (Vector) identifierRow.get("MPI_VALUE");
		
	    	if (vectorValue != null) 
	    	{
	    		iterValue = vectorValue.iterator();
	    		
	    		while (iterValue.hasNext()) 
	    		{
	    			value = (String) iterValue.next();
	    			
	    			// Values are joined with single spaces. For example, a vector [A, B] gives "A
	    			// B", and an include row with keyword PLAN becomes "PLAN(A B)".
	    			if (valueList == null) 
	    			{
	    				valueList = value;
	    				
	    			} 
	    			else 
	    			{
	    				valueList = valueList + " " + value;
	    			} // if
	    		} // while
	    	} // if
		
	    	// Identity comparison against the marker labels decides which string the group joins.
	    	if (label == this.labelInclude) 
	    	{
	    		
    			if (include == null) 
    			{
    				include = identifier + "(" + valueList + ")";
			    
    			} 
    			else 
    			{
    				include = include + " " + identifier + "(" + valueList+ ")";
    			} // if
    			
    		} 
	    	else if (label == this.labelExclude) 
	    	{
	    		if (exclude == null) 
	    		{
	    			exclude = identifier + "(" + valueList + ")";
	    			
	    		} 
	    		else 
	    		{
	    			exclude = exclude + " " + identifier + "(" + valueList+ ")";
	    		} // if
	    	} // if
	    } // while
	    
	    // Each string is set to "" before its real value. The new value, possibly null, is the one
	    // that remains.
	    this.guiInitEntity.setString("BC_INCLUDE", "");
	    this.guiInitEntity.setString("BC_INCLUDE", include);
	    this.guiInitEntity.setString("BC_EXCLUDE", "");
	    this.guiInitEntity.setString("BC_EXCLUDE", exclude);
	} // assignToGUI

	/**
	 * Help opens only after initialize has assigned a topic.
	 */
	protected void buttonHelpPressed() 
	{
		if (this.helpId != null)
		{
			HelpFrame.getInstance().displayHelpFromModal(this, this.helpId);
		}
	} // buttonHelpPressed

	/**
	 * Copies an edited list entry into the row's vector at the same index. This relies on the list
	 * and the vector holding the same values in the same order, and it reads only getIndex0.
	 */
	public void contentsChanged(ListDataEvent listDataEvent) 
	{
	    Hashtable selectedRow = null;
	    Vector vectorValues = null;
	    Object listEntry = null;
	    int listIndex = 0;

	    selectedRow = this.tableAvailableIdentifiersModel.getFirstSelectedHashRow();
	    vectorValues = (Vector) selectedRow.get("MPI_VALUE");
	    listIndex = listDataEvent.getIndex0();
	    listEntry = this.listValuesModel.getElementAt(listIndex);
	    vectorValues.setElementAt(listEntry, listIndex);
	} // contentsChanged

	/**
	 * Table settings such as column widths are persisted under dialogPersistenceKey before the
	 * window is released.
	 */
	public void dispose()
	{
		this.tableLayouter.makeTableSettingsPermanent();
		super.dispose();
	}

	/**
	 * Builds the dialog layout in a 3-column grid. The table spans column 0. Column 1 holds the
	 * usage panel above the value list, and column 2 holds the admin buttons.
	 */
	private void initialize() 
	{
		
	    // Assign the look&feel:
	    this.panelUserDefined.setLayout(new GridBagLayout());
	    this.setTitle(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_DIALOG_TITLE);
	    this.setName("IncludeExcludeFilterDialog");
	    // The key is set before initTable, because initTableLayouter passes it to the layouter.
	    this.dialogPersistenceKey = "PWH.CONF." + this.getName();
	    
	    // Initialize the widgets:
	    this.initTable();
	    this.initPanelValueUsage();
	    this.initList();
	    this.initPanelAdminButton();
	    
	    // Adjust the look:
	    this.panelButton.buttonApply.setVisible(false);
	    // The list gets 1.5 times the usage panel's width, for example 200 px becomes 300 px. The
	    // table gets 4 times its label's width. Both scroll panes share the list's preferred
	    // height.
	    double width = this.panelValueUsage.getPreferredSize().getWidth();
	    double height = this.scrollPaneValues.getPreferredSize().getHeight();
	    this.scrollPaneValues.setPreferredSize(new Dimension((int) (width *	1.5), (int) height));
	    width = this.labelAvailableIdentifiers.getPreferredSize().getWidth();
	    this.scrollPaneAvailableIdentifiers.setPreferredSize(new Dimension(
	    		(int) (width * 4.0), (int) height));
	    
	    // Assign other values:
	    this.helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_FILTER_INCLUDE_EXCLUDE_HTM;
		
	} // initialize

	/**
	 * Creates the value list, registering this dialog as the model's data listener and as the
	 * list's selection listener.
	 */
	private void initList() 
	{
	    GridBagConstraints constraint = null;

	    // Create the model, initialize the list, assign the model
	    // to the list and establish listeners:
	    this.listValuesModel = new DefaultListModel();
	    // This listener is what copies list changes into the selected row's MPI_VALUE vector.
	    // valueChangedTable detaches it while it refills the list.
	    this.listValuesModel.addListDataListener(this);
	    this.listValues = new JList(this.listValuesModel);
	    this.listValues.setVisibleRowCount(20);
	    // Single selection keeps actionRemove working on exactly one index.
	    this.listValues.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    this.listValues.addListSelectionListener(this);
	    
		// Create the encompassing object and place into panel:
		this.scrollPaneValues = new JScrollPane(this.listValues);
		
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.ipady = 0;
		constraint.ipadx = 0;
		constraint.gridwidth = 1;
		constraint.gridheight = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.weightx = 0.0;
		constraint.weighty = 1.0;
		constraint.insets = new Insets(5, 10, 0, 0);
		
		this.panelUserDefined.add(this.scrollPaneValues, constraint);
		
	} // initList

	/**
	 * Stacks the four admin buttons vertically in their own panel, placed right of the value list.
	 */
	private void initPanelAdminButton() 
	{
		
	    GridBagConstraints constraint = null;

	    // Initialize the widgets
	    this.panelAdminButton = new JPanel(new GridBagLayout());
	    this.buttonAdd = new JButton(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_ADD);
	    this.buttonModify = new JButton(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_MODIFY);
	    this.buttonRemove = new JButton(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_REMOVE);
	    this.buttonRemoveAll = new JButton(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_REMOVE_ALL);

	    // Only Add starts enabled. Table and list selection events enable the other buttons once a
	    // row with values is chosen.
	    this.buttonAdd.setEnabled(true);
	    this.buttonModify.setEnabled(false);
	    this.buttonRemove.setEnabled(false);
	    this.buttonRemoveAll.setEnabled(false);

	    this.buttonAdd.addActionListener(this);
	    this.buttonModify.addActionListener(this);
	    this.buttonRemove.addActionListener(this);
	    this.buttonRemoveAll.addActionListener(this);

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
	    constraint.insets = new Insets(0, 5, 0, 5);
	    this.panelAdminButton.add(this.buttonAdd, constraint);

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
	    constraint.insets = new Insets(5, 5, 0, 5);
	    this.panelAdminButton.add(this.buttonModify, constraint);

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
	    constraint.insets = new Insets(5, 5, 0, 5);
	    this.panelAdminButton.add(this.buttonRemove, constraint);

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
	    constraint.insets = new Insets(5, 5, 0, 5);
	    this.panelAdminButton.add(this.buttonRemoveAll, constraint);

	    constraint = new GridBagConstraints();
	    constraint.gridx = 2;
	    constraint.gridy = 1;
	    constraint.ipady = 0;
	    constraint.ipadx = 0;
	    constraint.gridwidth = 1;
	    constraint.gridheight = 1;
	    constraint.anchor = GridBagConstraints.NORTHWEST;
	    constraint.fill = GridBagConstraints.NONE;
	    constraint.weightx = 0.0;
	    constraint.weighty = 0.0;
	    constraint.insets = new Insets(5, 0, 0, 0);
	    this.panelUserDefined.add(this.panelAdminButton, constraint);
	
	} // initPanelAdminButton

	/**
	 * Builds the "values used" label with the include and exclude radio buttons, placed above the
	 * value list.
	 */
	private void initPanelValueUsage() 
	{
	    GridBagConstraints constraint = null;

		this.panelValueUsage = new JPanel(new GridBagLayout());

	    this.labelValueUsage = new JLabel(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_VALUES_USED_LABEL);
	    this.radioButtonInclude = new JRadioButton(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_VALUES_INCLUDED_LABEL);
	    this.radioButtonInclude.addActionListener(this);
	    this.radioButtonExclude = new JRadioButton(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_VALUES_EXCLUDED_LABEL);
	    this.radioButtonExclude.addActionListener(this);

	    // The group makes the two radio buttons mutually exclusive. Neither is selected until
	    // setupAlterControls or valueChangedTable picks one.
	    this.buttonGroupValueUsage = new ButtonGroup();
	    this.buttonGroupValueUsage.add(this.radioButtonInclude);
	    this.buttonGroupValueUsage.add(this.radioButtonExclude);

	    // Position the widgets:
	    constraint = new GridBagConstraints();
	    constraint.gridx = 0;
	    constraint.gridy = 0;
	    constraint.ipady = 6;
	    constraint.ipadx = 0;
	    constraint.gridwidth = 1;
	    constraint.gridheight = 1;
	    constraint.anchor = GridBagConstraints.NORTHWEST;
	    constraint.fill = GridBagConstraints.NONE;
	    constraint.weightx = 0.0;
	    constraint.weighty = 0.0;
	    constraint.insets = new Insets(0, 5, 0, 0);
	    this.panelValueUsage.add(this.labelValueUsage, constraint);

	    constraint = new GridBagConstraints();
	    constraint.gridx = 1;
	    constraint.gridy = 0;
	    constraint.ipady = 0;
	    constraint.ipadx = 0;
	    constraint.gridwidth = 1;
	    constraint.gridheight = 1;
	    constraint.anchor = GridBagConstraints.NORTHWEST;
	    constraint.fill = GridBagConstraints.NONE;
	    constraint.weightx = 0.0;
	    constraint.weighty = 0.0;
	    constraint.insets = new Insets(0, 5, 0, 0);
	    this.panelValueUsage.add(this.radioButtonInclude, constraint);

	    constraint = new GridBagConstraints();
	    constraint.gridx = 1;
	    constraint.gridy = 1;
	    constraint.ipady = 0;
	    constraint.ipadx = 0;
	    constraint.gridwidth = 1;
	    constraint.gridheight = 1;
	    constraint.anchor = GridBagConstraints.NORTHWEST;
	    constraint.fill = GridBagConstraints.NONE;
	    constraint.weightx = 0.0;
	    constraint.weighty = 0.0;
	    constraint.insets = new Insets(0, 5, 0, 0);
	    this.panelValueUsage.add(this.radioButtonExclude, constraint);

	    // The panel shares column 1 with the list and is anchored to the top right above it.
	    constraint = new GridBagConstraints();
	    constraint.gridx = 1;
	    constraint.gridy = 0;
	    constraint.ipady = 0;
	    constraint.ipadx = 0;
	    constraint.gridwidth = 1;
	    constraint.gridheight = 1;
	    constraint.anchor = GridBagConstraints.NORTHEAST;
	    constraint.fill = GridBagConstraints.NONE;
	    constraint.weightx = 0.0;
	    constraint.weighty = 0.0;
	    constraint.insets = new Insets(5, 0, 0, 0);
	    this.panelUserDefined.add(this.panelValueUsage, constraint);
	    
	} // initPanelValueUsage

	/**
	 * Creates the usage marker labels and obtains the identifier table from the layouter. It
	 * places the caption and the table in column 0.
	 */
	private void initTable() 
	{

		// Initialize the widgets:
	    GridBagConstraints constraint = null;
	    this.labelAvailableIdentifiers = new JLabel(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_AVAILABLE_IDENTIFIER_LABEL);
	    // The icons are loaded from the classpath root by resource name.
	    this.labelInclude = new ComparableLabel(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_INCLUDE,
	    		new ImageIcon(this.getClass().getResource("/include.gif")));
	    this.labelExclude = new ComparableLabel(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_EXCLUDE,
	    		new ImageIcon(this.getClass().getResource("/exclude.gif")));
	    // The not-used marker has no icon, only its tooltip text.
	    this.labelNotUsed =	new ComparableLabel(CONF_NLS_CONST.INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_NOT_USED,	null);
	    this.initTableLayouter();
	    this.scrollPaneAvailableIdentifiers = this.tableLayouter.getScrollPane(this.TABLE_KEY_AVAILABLE_IDENTIFIER);
	    this.tableAvailableIdentifiers = this.tableLayouter.getTable(this.TABLE_KEY_AVAILABLE_IDENTIFIER);
	    this.tableAvailableIdentifiersModel = (CounterTableModel) this.tableAvailableIdentifiers.getModel();
	    // Table selection changes drive valueChangedTable, which refills the list and enables or
	    // disables the editing widgets.
	    this.tableAvailableIdentifiers.getSelectionModel().addListSelectionListener(this);
	    
	    // Position the widget(s):
	    constraint = new GridBagConstraints();
	    constraint.gridx = 0;
	    constraint.gridy = 0;
	    constraint.ipady = 6;
	    constraint.ipadx = 0;
	    constraint.gridwidth = 1;
	    constraint.gridheight = 1;
	    constraint.anchor = GridBagConstraints.SOUTHWEST;
	    constraint.fill = GridBagConstraints.NONE;
	    constraint.weightx = 0.0;
	    constraint.weighty = 0.0;
	    constraint.insets = new Insets(0, 0, 0, 0);
	    this.panelUserDefined.add(this.labelAvailableIdentifiers, constraint);
	
	    constraint = new GridBagConstraints();
	    constraint.gridx = 0;
	    constraint.gridy = 1;
	    constraint.ipady = 0;
	    constraint.ipadx = 0;
	    constraint.gridwidth = 1;
	    constraint.gridheight = 1;
	    constraint.anchor = GridBagConstraints.NORTHWEST;
	    constraint.fill = GridBagConstraints.BOTH;
	    constraint.weightx = 1.0;
	    constraint.weighty = 1.0;
	    constraint.insets = new Insets(5, 0, 0, 0);
	    this.panelUserDefined.add(this.scrollPaneAvailableIdentifiers, constraint);

	} // initTable

	/**
	 * Registers the identifier table layout and its cell renderer under the persistence key. Any
	 * failure is handed to the owner window as PMInternalException.
	 */
	private void initTableLayouter() 
	{

	    // Instantiate the layouter:
	    try 
	    {
	    	this.tableLayouter = new Layouter(this, this);
	    	this.tableLayouter.setPersistenceKey(this.dialogPersistenceKey);
	
	    	// Add the table view(s):
	    	this.tableLayouter.addLayout(
	    			this.TABLE_KEY_AVAILABLE_IDENTIFIER, 
	    			CONF_XML_CONST.TABLE_INCLUDE_EXCLUDE_FILTER_AVAILABLE_IDENTIFIERS, 
	    			new PWHTableCellRenderer());
	    	
	    } 
	    catch (Exception e) 
	    {
	    	this.theOwner.handleExceptionPublic(new PMInternalException(e));
	    } // try
	} // initTableLayouter

	/**
	 * Appends each newly added list entry to the selected row's vector. Only getIndex0 is read, so
	 * each event is expected to carry a single element.
	 */
	public void intervalAdded(ListDataEvent listDataEvent) 
	{

		Hashtable selectedRow = null;
	    Vector vectorValues = null;
	    int listIndex = 0;
	    Object listEntry = null;

	    selectedRow = this.tableAvailableIdentifiersModel.getFirstSelectedHashRow();
	    Vector vectorRow = this.tableAvailableIdentifiersModel.getDataVector();
	    // A list size of 1 means this is the identifier's first value. The row takes its usage
	    // from the selected radio button and gets a fresh vector (capacity 5, growing by 5). Any
	    // earlier vector is replaced before the append below.
	    if (this.listValuesModel.getSize() == 1) 
	    {
	    	Vector vectorColumn = null;
	    	int index = this.tableAvailableIdentifiers.getSelectedRow();
	    	vectorColumn = (Vector) vectorRow.get(index);
	    	if (this.radioButtonExclude.isSelected()) 
	    	{
	    		selectedRow.put("MPI_USAGE", this.labelExclude);
	    		vectorColumn.set(0, this.labelExclude);
	    	} 
	    	else if (this.radioButtonInclude.isSelected()) 
	    	{
	    		selectedRow.put("MPI_USAGE", this.labelInclude);
	    		vectorColumn.set(0, this.labelInclude);
	    	} // if
	    	
	    	this.tableAvailableIdentifiersModel.fireTableDataChanged();
	    	selectedRow.put("MPI_VALUE", new Vector(5, 5));
	    } // if
	    
	    vectorValues = (Vector) selectedRow.get("MPI_VALUE");
	    
	    // The new entry is read back from the model at the event's index rather than assumed to be
	    // last.
	    listIndex = listDataEvent.getIndex0();
	    listEntry = this.listValuesModel.getElementAt(listIndex);
	    vectorValues.add(listEntry);
	    
	    // Any value in the list enables Remove All.
	    this.buttonRemoveAll.setEnabled(true);
	    
	} // intervalAdded

	/**
	 * Acts only when the last value is gone. The row reverts to not-used, and the buttons that
	 * need values are disabled.
	 */
	public void intervalRemoved(ListDataEvent listDataEvent) 
	{

		if (this.listValuesModel.getSize() == 0) 
		{
			Hashtable selectedRow = null;

			selectedRow = this.tableAvailableIdentifiersModel.getFirstSelectedHashRow();
			Vector vectorRow = this.tableAvailableIdentifiersModel.getDataVector();
			
			Vector vectorColumn = null;
			int index = this.tableAvailableIdentifiers.getSelectedRow();
			vectorColumn = (Vector) vectorRow.get(index);
			selectedRow.put("MPI_USAGE", this.labelNotUsed);
			vectorColumn.set(0, this.labelNotUsed);
			this.tableAvailableIdentifiersModel.fireTableDataChanged();

			this.buttonModify.setEnabled(false);
			this.buttonRemove.setEnabled(false);
			this.buttonRemoveAll.setEnabled(false);
			// fireTableDataChanged cleared the table selection. Reselecting keeps the same
			// identifier active.
			this.tableAvailableIdentifiers.setRowSelectionInterval(index, index);
		} // if
	} // intervalRemoved

	/**
	 * Parses strings like "PLAN(A B) CORRID(X)". It marks each named row with the given usage and
	 * stores its space-separated values. state counts open parentheses. The identifier is looked
	 * up among the rows built by assignFromGUI, so that map must exist first. A null input changes
	 * nothing.
	 */
	private void parse(	String input, 
			            JLabel usage) 
	{

		int state = 0;
		int start = 0;
		int i = 0;
		int inputLength = 0;
		
		Hashtable identifierRow = null;
		Vector vectorValues = null;
		String identifier = null;
		String valueList = null;

		if (input == null) 
		{
			return;
		} // if
		
		inputLength = input.length();
		
		for (i = 0; i < inputLength; i++) 
		{

			switch (input.charAt(i)) 
			{
			case '(':
				// Only a top-level '(' starts a group. The text since the last group end, trimmed,
				// is the identifier. In the example, the '(' at index 16 takes " CORRID" from
				// index 9 and trims it to "CORRID".
				if (state == 0) 
				{
					identifier = input.substring(start, i).trim();
					identifierRow = (Hashtable) this.tableIdentifierReference.get(identifier);
					identifierRow.put("MPI_USAGE", usage);
					start = i + 1;
					vectorValues = new Vector(5, 5);
				} // if
				state++;
				break;
			case ')':
				// Only the ')' that closes the top-level group ends it. Any nested parentheses
				// stay inside the value text.
				if (state == 1) 
				{

					valueList = input.substring(start, i);
					// Tokens are split on spaces only. Repeated spaces yield no empty values, so
					// "A  B" gives [A, B].
					StringTokenizer tokenizerList = new StringTokenizer(valueList, " ");
					String value = null;
					
					while (tokenizerList.hasMoreTokens()) 
	    			{
	    				value = tokenizerList.nextToken();
	    				vectorValues.add(value);
	    			} // while
	    			
					identifierRow.put("MPI_VALUE", vectorValues);
	    			start = i + 1;
					
				} // if
				// Depth is decremented on every ')'. An unbalanced ')' therefore makes state
				// negative, and no later '(' at depth 0 would start a group.
				state--;
				break;
			default:
				break;
			} // switch
		} // for
	} // parse

	/**
	 * Preselects the radio button matching the filter default, then loads the rows. Any value
	 * other than "INCLUDE" or "EXCLUDE" leaves both radio buttons unselected.
	 */
	protected void setupAlterControls() 
	{
	    if (this.filter.equals("INCLUDE")) 
	    {
	    	this.radioButtonInclude.setSelected(true);
	    	
	    } 
	    else if (this.filter.equals("EXCLUDE")) 
	    {
	    	this.radioButtonExclude.setSelected(true);
	    } // if
	    
	    this.assignFromGUI();
	    
	} // setupAlterControls

	/**
	 * Stores the context that the other methods read. This class never sets these fields
	 * elsewhere, so they must be assigned before the superclass shows the dialog.
	 */
	public void showDialog(	boolean isModal, 
							boolean isResizeable, 
							GUIEntity guiInitParameter, 
							GUI_Group guiGroupParameter,
	        				GUI_List guiListParmeter, 
	        				String command, 
	        				String reportSet, 
	        				String subCommand, 
	        				String filter,
	        				CONF_IdentifierSetRegistry identifierSetRegistry) 
	{

		// Save the identifier set registry reference
		this.theIdentifierSetRegistry = identifierSetRegistry;
		
	    this.dialogMode = 2;
	    this.transactionMode = 1;
	    this.command = command;
	    this.reportSet = reportSet;
	    this.subCommand = subCommand;
	    this.filter = filter;
	    this.guiInitEntity = guiInitParameter;
	    this.guiGroupEntity = guiGroupParameter;
	    this.guiListEntity = guiListParmeter;
	    
	    // Call the superclass method to show the dialog:
	    super.showDialog(isModal, isResizeable);
	    
	} // showDialog

	/**
	 * One listener serves two sources, told apart by identity: the value list itself and the
	 * table's selection model.
	 */
	public void valueChanged(ListSelectionEvent listSelectionEvent) 
	{

		if (listSelectionEvent.getSource() == this.listValues) 
		{
	    	this.valueChangedList(listSelectionEvent);
	    	
		} 
		else if (listSelectionEvent.getSource() ==	this.tableAvailableIdentifiers.getSelectionModel()) 
		{
			this.valueChangedTable(listSelectionEvent);
		} // if
	} // valueChanged

	/**
	 * Waits for the final event of a selection gesture. Remove and Modify are enabled exactly when
	 * a list entry is selected.
	 */
	public void valueChangedList(ListSelectionEvent listSelectionEvent) 
	{

		int index = 0;
	
		if (!listSelectionEvent.getValueIsAdjusting()) 
		{
		    index = this.listValues.getSelectedIndex();
		    this.buttonRemove.setEnabled(false);
		    this.buttonModify.setEnabled(false);
	
		    if (index != -1) 
		    {
		    	this.buttonRemove.setEnabled(true);
		    	this.buttonModify.setEnabled(true);
		    	
		    } // if
	    } // if
	} // valueChangedList

	/**
	 * On a selected row, it picks the radio button from the row's usage, falling back to the
	 * filter default for not-used rows. It then refills the list from the row's vector. The data
	 * listener is detached during the refill. Otherwise the refill's events would run
	 * intervalRemoved and intervalAdded, which would reset the row and replace its vector. With no
	 * row selected, it disables all editing widgets.
	 */
	public void valueChangedTable(ListSelectionEvent listSelectionEvent) 
	{

		Hashtable selectedRow = null;
		Object usage = null;
		Vector vectorValue = null;
		Iterator iterValue = null;

		selectedRow = this.tableAvailableIdentifiersModel.getFirstSelectedHashRow();
		
		if (selectedRow != null) 
		{
			// The table row is selected, set usage type selection and browse
			// the list:
			usage = selectedRow.get("MPI_USAGE");
	
			if (usage == this.labelInclude) 
			{
				this.radioButtonInclude.setSelected(true);
		    	
		    } 
			else if (usage == this.labelExclude) 
		    {
		    	this.radioButtonExclude.setSelected(true);
		    	
		    } 
			else if (this.filter.equals("INCLUDE")) 
		    {
		    	this.radioButtonInclude.setSelected(true);
		    	
		    } 
			else if (this.filter.equals("EXCLUDE")) 
		    {
		    	this.radioButtonExclude.setSelected(true);
		    } // if
	
		    // Update the list:
		    vectorValue = (Vector) selectedRow.get("MPI_VALUE");
			
		    // Remove the data listener:
		    this.listValuesModel.removeListDataListener(this);
			
		    // Remove all values:
		    this.listValuesModel.removeAllElements();

		    if (vectorValue != null) 
		    {

		    	iterValue = vectorValue.iterator();
		    	
		    	while (iterValue.hasNext()) 
		    	{
		    		this.listValuesModel.addElement(iterValue.next());
		    	} // while
		    } // if
		    
		    // Add the data listener again:
		    this.listValuesModel.addListDataListener(this);
	
		    this.radioButtonExclude.setEnabled(true);
		    this.radioButtonInclude.setEnabled(true);
		    this.buttonAdd.setEnabled(true);
	
		    if (this.listValuesModel.size() != 0) 
		    {
		    	// Publish that the list has at least one entry:
		    	this.buttonRemoveAll.setEnabled(true);
		    	// Selecting the first entry fires valueChangedList, which enables Remove and
		    	// Modify.
		    	this.listValues.getSelectionModel().setSelectionInterval(0, 0);
		    	
		    } 
		    else 
		    {
		    	// The list is empty, set the buttons disabled:
		    	this.buttonModify.setEnabled(false);
		    	this.buttonRemoveAll.setEnabled(false);
		    	this.buttonRemove.setEnabled(false);
		    } // if
		    
		} 
		else 
		{
			// The table row is not selected, disable the widgets for value
			// and list
			this.buttonAdd.setEnabled(false);
			this.buttonModify.setEnabled(false);
			this.buttonRemoveAll.setEnabled(false);
			this.buttonRemove.setEnabled(false);
			this.radioButtonExclude.setEnabled(false);
			this.radioButtonInclude.setEnabled(false);
		    // Clearing the list selection keeps Remove and Modify disabled through
		    // valueChangedList.
		    this.listValues.clearSelection();
		} // if
	} // valueChangedTable
}
