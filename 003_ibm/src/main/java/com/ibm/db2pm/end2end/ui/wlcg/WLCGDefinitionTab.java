/*
 * Builds and lays out the definition tab of the workload cluster dialog. Each attribute type from
 * AttributeType.getValuesForUser gets a row of controls: an attribute checkbox, a filter checkbox,
 * an operator combo, a value combo and a browse button. Below the rows sit a time range selector,
 * a refresh button and a sortable cluster table. Every widget is created lazily by its getter and
 * kept in a field or a per-type map, so repeated getter calls return the same instance.
 * createContentPanel creates one AttributeModel per type and binds that row's widgets to it. The
 * constructor then registers the controller on those widgets and hands the shared models, the
 * cluster count label and the time range model to the dialog model, which requires attributeModels
 * to be filled first.
 */
package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.end2end.util.E2ENLSHelper;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.html.HTMLBuffer;
import com.ibm.db2pm.services.swing.html.HTMLTag;
import com.ibm.db2pm.services.swing.sortedtable.AbstractSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;
import com.ibm.db2pm.services.swing.table.PropertyValuesTableModel;
import com.ibm.db2pm.services.swing.table.TableColumnPropertyManager;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBarListCellRenderer;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;

/**
 * Contains the logic to configure workload clusters and manages all corresponding GUI components. 
 *
 */
public class WLCGDefinitionTab extends WLCGDialogTab {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * Returned by getHelpId for the matching dialog mode; the CREATE id is also the fallback for
	 * any other mode.
	 */
	public static final String CREATE_WCG_HELP_ID = "olm_uwo_e2e_group_create_definition";
	public static final String EDIT_WCG_HELP_ID = "olm_uwo_e2e_group_edit_definition";
	public static final String COPY_WCG_HELP_ID = "olm_uwo_e2e_group_copy_definition";
	
	/**
	 * Returned by getFieldHelpId for the matching dialog mode, with the CREATE id as fallback.
	 */
	public static final String CREATE_WCG_FIELD_HELP_ID = "olm_uwo_e2e_group_create_definition_fields";
	public static final String EDIT_WCG_FIELD_HELP_ID = "olm_uwo_e2e_group_edit_definition_fields";
	public static final String COPY_WCG_FIELD_HELP_ID = "olm_uwo_e2e_group_copy_definition_fields";

	private JLabel emptyLabelRight;

	private JLabel selectAttributesLabel;

	private JLabel specifyFilterLabel;

	/**
	 * Per-type widget caches, filled on first request by the matching getter and never cleared.
	 * The component stored for a type stays bound to the model it was created with.
	 */
	private Map<AttributeType , JCheckBox> attributeCheckboxes;

	private Map<AttributeType, JCheckBox> filterCheckboxes;

	private Map<AttributeType, JComboBox> attributeFilterOperators;

	private Map<AttributeType, JComboBox> attributeFilterValues;

	private Map<AttributeType, JButton> attributeFilterBrowseButtons;

	private JLabel resultingClustersLabel;

	private JButton refreshButton;

	private JLabel workloadClustersLabel;

	private JTable clusterTable;

	private JLabel definitionInstructionLabel;

	private JScrollPane clusterTableScrollPane;

	private JTextArea definitionInstructionTextArea;

	private JComboBox timeRangeCombo;
	
	private JLabel lastLabel;

	/**
	 * One model per attribute type, created in createContentPanel and handed to the dialog model.
	 * setupListeners and the add/remove listener methods look models up here, so the map must be
	 * filled before they run.
	 */
	private Map<AttributeType , AttributeModel> attributeModels;

	private JLabel emptyLabelBottom;

	/**
	 * Registered as action, key and table model listener on this tab's widgets.
	 */
	private WLCGController controller;


	/**
	 * The controller is stored first because setupListeners registers it. Both setup steps fetch
	 * widgets through the lazy getters, so once createContentPanel has run they find the instances
	 * already placed in the layout rather than creating new ones.
	 */
	public WLCGDefinitionTab(WLCGController controller, WLCGDialogModel dialogModel) {
		this.controller = controller;
		
		setupListeners();
		setupDialogModel(dialogModel);
	}


	/**
	 * Hands the tab's shared state to the dialog model. The cluster table's model is the sorting
	 * wrapper built in getClusterTable, so it is unwrapped with getOriginalTableModel and the
	 * dialog model receives the unsorted PropertyValuesTableModel. Both casts rely on
	 * getClusterTable and getTimeRangeCombo having built exactly those model types.
	 */
	private void setupDialogModel(WLCGDialogModel dialogModel) {
		dialogModel.setAttributeModels(attributeModels);
		dialogModel.setRefreshModel(getRefreshButton().getModel());
		AbstractSortedTableModel sortedTableModel =  (AbstractSortedTableModel) getClusterTable().getModel();
		dialogModel.setClusterTableModel((PropertyValuesTableModel)sortedTableModel.getOriginalTableModel() );
		dialogModel.setWorkloadClusterNumberLabel(this.workloadClustersLabel);
		DefaultComboBoxModel timeRangeModel = (DefaultComboBoxModel) getTimeRangeCombo().getModel();
		dialogModel.setTimeRangeComboModel(timeRangeModel);
	}

	
	@Override
	public WLCGDialogModel.TAB_ID getTabId() {
		return WLCGDialogModel.TAB_ID.DEFINITION;
	}


	/**
	 * Maps the dialog mode to a context help id. An unhandled mode is traced as an error and falls
	 * through to the CREATE id, so the method never returns null.
	 */
	@Override
	public String getHelpId(WLCGDialogModel.DialogMode dialogMode) {
		switch (dialogMode) {
		case CREATE:
			return CREATE_WCG_HELP_ID;
		case EDIT:
			return EDIT_WCG_HELP_ID;
		case COPY:
			return COPY_WCG_HELP_ID;
		default:
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR, "help id is missing for given dialog mode: " + dialogMode);
		}
		return CREATE_WCG_HELP_ID;
	}


	/**
	 * Same mapping as getHelpId, for field-level help ids, with the same trace and CREATE
	 * fallback.
	 */
	@Override
	public String getFieldHelpId(WLCGDialogModel.DialogMode dialogMode) {
		switch (dialogMode) {
		case CREATE:
			return CREATE_WCG_FIELD_HELP_ID;
		case EDIT:
			return EDIT_WCG_FIELD_HELP_ID;
		case COPY:
			return COPY_WCG_FIELD_HELP_ID;
		default:
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR, "help id is missing for given dialog mode: " + dialogMode);
		}
		return CREATE_WCG_FIELD_HELP_ID;
	}	
	
	/**
	 * Walks the attribute types in getValuesForUser order and attaches the controller to each
	 * row's widgets. The value combo is editable, so its key listener goes on the editor component
	 * to see keystrokes as they are typed; its action listener is managed separately by the
	 * add/remove methods below. The table model listener sits on the sorted wrapper returned by
	 * getModel, not on the unsorted model given to the dialog model.
	 */
	private void setupListeners() {
		for (int i = 0; i<AttributeType.getValuesForUser().length; i++) {
			AttributeType type = AttributeType.getValuesForUser()[i];
			// A type missing from attributeModels yields null here and the following calls fail,
			// so the map must hold every user attribute type.
			AttributeModel model = attributeModels.get(type);
			getAttributeEnabledCheckbox(model.getAttributeEnabledModel()).addActionListener(controller);
			getFilterEnabledCheckbox(model.getFilterEnabledModel()).addActionListener(controller);
			getAttributeFilterOperatorComboBox(model.getFilterOperatorModel()).addActionListener(controller);
			getAttributeFilterValueComboBox(model.getFilterValueModel()).getEditor().getEditorComponent().addKeyListener(controller);
			getAttributeFilterBrowseButton(model.getFilterValueBrowseModel()).addActionListener(controller);
		}
		getRefreshButton().addActionListener(controller);
		getClusterTable().getModel().addTableModelListener(controller);
	}


	/**
	 * Detaches the controller as action listener from every filter value combo. Pair it with
	 * addAttributeFilterValueComboBoxActionListener: each add call registers the controller once
	 * more, and each remove call takes off one registration.
	 */
	public void removeAttributeFilterValueComboBoxActionListener() {
		for (int i = 0; i<AttributeType.getValuesForUser().length; i++) {
			AttributeType type = AttributeType.getValuesForUser()[i];
			AttributeModel model = attributeModels.get(type);
			getAttributeFilterValueComboBox(model.getFilterValueModel()).removeActionListener(controller);
		}
	}
	
	
	/**
	 * Reattaches the controller as action listener on every filter value combo. The controller
	 * sees these events with the action command AttributeFilterValue.
	 */
	public void addAttributeFilterValueComboBoxActionListener() {
		for (int i = 0; i<AttributeType.getValuesForUser().length; i++) {
			AttributeType type = AttributeType.getValuesForUser()[i];
			AttributeModel model = attributeModels.get(type);
			getAttributeFilterValueComboBox(model.getFilterValueModel()).addActionListener(controller);
		}
	}
	
	
	/**
	 * Lays the tab out on a GridBagLayout whose row counter line grows by one per visual row. Row
	 * 0 holds the instruction text and a spacer, row 1 the instruction label and row 2 the two
	 * column headers. One row per attribute type follows, then the clusters label, the time range
	 * row, the table and an empty bottom row. With three attribute types, for example, the
	 * attribute rows are 3 to 5, the clusters label is row 6, the time range row 7, the table row
	 * 8 and the bottom label row 9.
	 */
	@Override
	protected JPanel createContentPanel() {
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());

		int line = 0;
		
		// workload instruction text area
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(10, 5, 0, 10);
		contentPanel.add(getDefinitionInstructionTextArea(), gridBagConstraints);
		
		// component that pushes instruction text area to the left
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 6;
		// weightx 0.5 lets column 6 absorb part of the spare width beside the instruction text.
		gridBagConstraints.weightx = 0.5;
		contentPanel.add(getEmtpyLabelRight(), gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		
		// workload instruction label
		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		contentPanel.add(getDefinitionInstructionLabel(), gridBagConstraints);
		
		// attributes label
		gridBagConstraints = new GridBagConstraints();
		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(30, 5, 10, 25);
		contentPanel.add(getSelectAttributeLabel(), gridBagConstraints);
		
		// filter label
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(30, 0, 10, 0);
		contentPanel.add(getSpecifyFilterLabel(), gridBagConstraints);

		// A fresh map is built on each layout pass. The widget getters still return the components
		// cached for each type, and those stay bound to the models from the first pass.
		attributeModels = new HashMap<AttributeType, AttributeModel>();
		// attribute and filter checkboxes
		for (int i = 0; i<AttributeType.getValuesForUser().length; i++) {
			AttributeType type = AttributeType.getValuesForUser()[i];
			// i is always in range here, so getAttribute(i) yields the same type as the line
			// above.
			AttributeModel model = new AttributeModel(getAttribute(i)); 
			attributeModels.put(type, model);
			gridBagConstraints = new GridBagConstraints();
			line++;
			gridBagConstraints.gridy = line;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(0, 5, 0, 0);
			// Each getter both creates and caches the row's widget, so these calls are what make
			// the later lookups in setupListeners return components already in the panel.
			contentPanel.add(getAttributeEnabledCheckbox(model.getAttributeEnabledModel()), gridBagConstraints);
			
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = line;
			gridBagConstraints.gridx = 2;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			contentPanel.add(getFilterEnabledCheckbox(model.getFilterEnabledModel()), gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = line;
			gridBagConstraints.gridx = 3;
			gridBagConstraints.insets = new Insets(0,10,0,10);
			contentPanel.add(getAttributeFilterOperatorComboBox(model.getFilterOperatorModel()), gridBagConstraints);
			
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = line;
			gridBagConstraints.gridx = 4;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			// weightx 1 with horizontal fill lets the value combo grow with spare width.
			gridBagConstraints.weightx = 1;
			contentPanel.add(getAttributeFilterValueComboBox(model.getFilterValueModel()), gridBagConstraints);
			
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = line;
			gridBagConstraints.gridx = 5;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			gridBagConstraints.insets = new Insets(0,10,0,10);
			contentPanel.add(getAttributeFilterBrowseButton(model.getFilterValueBrowseModel()), gridBagConstraints);
		}
		
		// cluster table label
		gridBagConstraints = new GridBagConstraints();
		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(30, 5, 0, 0);
		contentPanel.add(getResultingClustersLabel(), gridBagConstraints);
		
		// label for time range combo box
		gridBagConstraints = new GridBagConstraints();
		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 0, 0);
		contentPanel.add(getLastLabel(), gridBagConstraints);
		
		// time range combo
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = new Insets(5, 10, 0, 0);
		contentPanel.add(getTimeRangeCombo(), gridBagConstraints);
		
		// refresh button
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = new Insets(5, 30, 0, 0);
		contentPanel.add(getRefreshButton(), gridBagConstraints);

		
		
		// workload clusters label
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 30, 0, 10);
		contentPanel.add(getWorkloadClustersLabel(), gridBagConstraints);

		// cluster table scroll pane
		gridBagConstraints = new GridBagConstraints();
		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.weightx = 1;
		// weighty 1 on the table is the only vertical weight in the layout, so the table takes all
		// extra height.
		gridBagConstraints.weighty = 1;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(10, 5, 0, 10);
		contentPanel.add(getClusterTableScrollPane(), gridBagConstraints);
		
		// empty label in the bottom row
		gridBagConstraints = new GridBagConstraints();
		line++;
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		contentPanel.add(getEmtpyLabelBottom(), gridBagConstraints);

		
		return contentPanel;
	}


	/**
	 * Read-only, non-opaque text area in the label font, so the wrapped instruction text looks
	 * like a label while still wrapping at word boundaries.
	 */
	private JTextArea getDefinitionInstructionTextArea() {
		if (definitionInstructionTextArea == null) {
			definitionInstructionTextArea = new JTextArea();
			definitionInstructionTextArea.setText(NLSMgr.get().getString("E2E_WCG_DEF_DESCR_1A"));
			definitionInstructionTextArea.setLineWrap(true);
			definitionInstructionTextArea.setWrapStyleWord(true);
			definitionInstructionTextArea.setEditable(false);
			definitionInstructionTextArea.setOpaque(false);
			
			Font font = UIManager.getFont("Label.font");
			definitionInstructionTextArea.setFont(font);
			
			AccessibilityHelper.addFocusBorderFocusAdapter(definitionInstructionTextArea);
		}
		return definitionInstructionTextArea;
	}
	
	
	private JLabel getDefinitionInstructionLabel() {
		if (definitionInstructionLabel == null) {
			definitionInstructionLabel = new JLabel();
			definitionInstructionLabel.setText(NLSMgr.get().getString("E2E_WCG_DEF_DESCR_1B"));
			// Made focusable with a focus border so keyboard users can reach this static text; the
			// other focusable labels below follow the same pattern.
			definitionInstructionLabel.setFocusable(true);
   			AccessibilityHelper.addFocusBorderFocusAdapter(definitionInstructionLabel);
		}
		return definitionInstructionLabel;
	}
	
	
	/**
	 * A single space rather than empty text gives the spacer label a text height.
	 */
	private JLabel getEmtpyLabelRight() {
		if (emptyLabelRight == null) {
			emptyLabelRight = new JLabel();
			emptyLabelRight.setText(" ");
		}
		return emptyLabelRight;
	}
	

	private JLabel getEmtpyLabelBottom() {
		if (emptyLabelBottom == null) {
			emptyLabelBottom = new JLabel();
			emptyLabelBottom.setText(" ");
		}
		return emptyLabelBottom;
	}
	

	/**
	 * The header text is appended with HTMLTag.BOLD through HTMLBuffer before being set on the
	 * label.
	 */
	private JLabel getSelectAttributeLabel() {
		if (selectAttributesLabel == null) {
			selectAttributesLabel = new JLabel();
			HTMLBuffer htmlText = new HTMLBuffer();
			htmlText.append(NLSMgr.get().getString("E2E_WCG_DEF_HEADER_LABEL_1"), HTMLTag.BOLD);
			selectAttributesLabel.setText(htmlText.toString());
		}
		return selectAttributesLabel;
	}

	
	private JLabel getSpecifyFilterLabel() {
		if (specifyFilterLabel == null) {
			specifyFilterLabel = new JLabel();
			HTMLBuffer htmlText = new HTMLBuffer();
			htmlText.append(NLSMgr.get().getString("E2E_WCG_DEF_HEADER_LABEL_2"), HTMLTag.BOLD);
			specifyFilterLabel.setText(htmlText.toString());
		}
		return specifyFilterLabel;
	}

	
	/**
	 * Returns the attribute checkbox for the model's attribute type, creating it on the first
	 * call. The map is keyed by type only, so a later call with a different model of the same type
	 * returns the existing checkbox, still bound to the first model. The action command
	 * AttributeEnable lets the shared controller tell its events apart from those of the filter
	 * checkbox.
	 */
	private JCheckBox getAttributeEnabledCheckbox(AttributeCheckBoxModel model) {
		if (attributeCheckboxes == null) {
			attributeCheckboxes = new HashMap<AttributeType, JCheckBox>();
		}
		if (!attributeCheckboxes.containsKey(model.getAttributeType()) ) {
			JCheckBox cb = new JCheckBox();
			cb.setModel(model);
			cb.setText(E2ENLSHelper.getNLSString(model.getAttributeType()));
			cb.setActionCommand("AttributeEnable");
			BasicWLCGDialog.setTooltipAndAccessibility(cb, NLSMgr.get().getString("E2E_WCG_DEF_HEADER_LABEL_1") + " " + E2ENLSHelper.getNLSString(model.getAttributeType()));
			attributeCheckboxes.put(model.getAttributeType(), cb);
		}
			
		return attributeCheckboxes.get(model.getAttributeType());
	}

	
	/**
	 * Same caching rule as getAttributeEnabledCheckbox. Both checkboxes in a row show the same
	 * attribute text and differ only in the action command FilterEnable and in the header named in
	 * the tooltip.
	 */
	private JCheckBox getFilterEnabledCheckbox(AttributeCheckBoxModel model) {
		if (filterCheckboxes == null) {
			filterCheckboxes = new HashMap<AttributeType, JCheckBox>();
		}
		if (!filterCheckboxes.containsKey(model.getAttributeType()) ) {
			JCheckBox cb = new JCheckBox();
			cb.setModel(model);
			cb.setText(E2ENLSHelper.getNLSString(model.getAttributeType()));
			cb.setActionCommand("FilterEnable");
			BasicWLCGDialog.setTooltipAndAccessibility(cb, NLSMgr.get().getString("E2E_WCG_DEF_HEADER_LABEL_2") + " " + E2ENLSHelper.getNLSString(model.getAttributeType()));
			
			filterCheckboxes.put(model.getAttributeType(), cb);
		}

		return filterCheckboxes.get(model.getAttributeType());
	}


	/**
	 * Returns the attribute type at the given index of getValuesForUser, or null when the index is
	 * at or past the end.
	 */
	private AttributeType getAttribute(int lineNumber) {
		if (lineNumber >= AttributeType.getValuesForUser().length) {
			return null;
		}
		
		return AttributeType.getValuesForUser()[lineNumber];
	}


	/**
	 * The operator combo takes its items from the row's model and starts disabled; it is cached
	 * per type like the checkboxes.
	 */
	private JComboBox getAttributeFilterOperatorComboBox(AttributeComboBoxModel model) {
		if (attributeFilterOperators == null) {
			attributeFilterOperators = new HashMap<AttributeType, JComboBox>();
		}
		if (!attributeFilterOperators.containsKey(model.getAttributeType()) ) {
			JComboBox cb = new JComboBox(model);
			cb.setActionCommand("AttributeFilterOperator");
			cb.setEnabled(false);
			BasicWLCGDialog.setTooltipAndAccessibility(cb, NLSMgr.get().getString("E2E_WCG_DEF_FILTER_OP_TOOLTIP") + ": " + E2ENLSHelper.getNLSString(model.getAttributeType()));
			
			attributeFilterOperators.put(model.getAttributeType(), cb);
		}
			
		return attributeFilterOperators.get(model.getAttributeType());
	}

	
	/**
	 * The value combo is editable so a filter value can be typed, and it starts disabled. Its
	 * prototype display value fixes the preferred width from a 30-character string instead of from
	 * the current items, so the width does not change as the model's contents change.
	 */
	private JComboBox getAttributeFilterValueComboBox(AttributeComboBoxModel model) {
		if (attributeFilterValues == null) {
			attributeFilterValues = new HashMap<AttributeType, JComboBox>();
		}
		if (!attributeFilterValues.containsKey(model.getAttributeType()) ) {
			JComboBox cb = new JComboBox(model);
			cb.setActionCommand("AttributeFilterValue");
			cb.setEditable(true);
			cb.setEnabled(false);
			String placeHolder = generateComboBoxPlaceHolder(30);
			cb.setPrototypeDisplayValue(placeHolder);
			BasicWLCGDialog.setTooltipAndAccessibility(cb, NLSMgr.get().getString("E2E_WCG_DEF_FILTER_CRIT_TOOLTIP") + ": " + E2ENLSHelper.getNLSString(model.getAttributeType()));
			
			
			attributeFilterValues.put(model.getAttributeType(), cb);
		}
			
		return attributeFilterValues.get(model.getAttributeType());
	}


	/**
	 * Builds a string of length copies of m; length 3 gives mmm. The letter m serves as a wide
	 * glyph for width sizing.
	 */
	private String generateComboBoxPlaceHolder(int length) {
		StringBuffer b = new StringBuffer(length);
		for (int i = 0; i<length; i++) {
			b.append("m");
		}
		return b.toString();
	}
	
	
	/**
	 * The browse button uses the row's AttributeButtonModel as its ButtonModel, which holds its
	 * enabled and pressed state; it is cached per type.
	 */
	private JButton getAttributeFilterBrowseButton(AttributeButtonModel model) {
		if (attributeFilterBrowseButtons == null) {
			attributeFilterBrowseButtons = new HashMap<AttributeType, JButton>();
		}
		if (!attributeFilterBrowseButtons.containsKey(model.getAttributeType()) ) {
			JButton button = new JButton();
			button.setModel(model);
			button.setText(NLSMgr.get().getString("PERIOD"));
			button.setActionCommand("AttributeBrowse");
			BasicWLCGDialog.setTooltipAndAccessibility(button, NLSMgr.get().getString("E2E_WCG_DEF_FILTER_CRIT_SEL_TOOLTIP") + ": " + E2ENLSHelper.getNLSString(model.getAttributeType()));
			
			attributeFilterBrowseButtons.put(model.getAttributeType(), button);
		}
		
		return attributeFilterBrowseButtons.get(model.getAttributeType());
	}
	
	
	/**
	 * A bold first part followed by a plain second part, joined by a space.
	 */
	private JLabel getResultingClustersLabel() {
		if (resultingClustersLabel == null) {
			resultingClustersLabel = new JLabel();
			HTMLBuffer htmlText = new HTMLBuffer();
			htmlText.append(NLSMgr.get().getString("E2E_WCG_DEF_CLUSTER_TABLE_HEADER1"), HTMLTag.BOLD);
			htmlText.append(" " + NLSMgr.get().getString("E2E_WCG_DEF_CLUSTER_TABLE_HEADER2"));
			resultingClustersLabel.setText(htmlText.toString());
			resultingClustersLabel.setFocusable(true);
   			AccessibilityHelper.addFocusBorderFocusAdapter(resultingClustersLabel);
		}
		return resultingClustersLabel;
	}

	
	/**
	 * The action command Refresh identifies this button to the controller. Its ButtonModel is also
	 * passed to the dialog model in setupDialogModel.
	 */
	private JButton getRefreshButton() {
		if (refreshButton == null) {
			refreshButton = new JButton(NLSMgr.get().getString("E2E_REFRESH")); 
			refreshButton.setActionCommand("Refresh");
			BasicWLCGDialog.setTooltipAndAccessibility(refreshButton, NLSMgr.get().getString("E2E_WCG_DEF_REFRESH_TOOLTIP"));
		}
		return refreshButton;
	}
	
	
	/**
	 * This label instance is handed to the dialog model in setupDialogModel as the workload
	 * cluster number label.
	 */
	private JLabel getWorkloadClustersLabel() {
		if (workloadClustersLabel == null) {
			workloadClustersLabel = new JLabel();
			workloadClustersLabel.setText(NLSMgr.get().getString("E2E_WCG_DEF_WC_LABEL"));
			workloadClustersLabel.setFocusable(true);
   			AccessibilityHelper.addFocusBorderFocusAdapter(workloadClustersLabel);
		}
		return workloadClustersLabel;
	}
	
	
	/**
	 * Creating the scroll pane also forces creation of the cluster table through getClusterTable.
	 */
	private JScrollPane getClusterTableScrollPane() {
		if (clusterTableScrollPane == null) {
			clusterTableScrollPane = new JScrollPane(getClusterTable());
		}
		return clusterTableScrollPane;
	}

	
	/**
	 * Builds the table on two model layers: a PropertyValuesTableModel with one column per
	 * property and heading, wrapped by a DefaultSortedTableModel for sorting. The editable flags
	 * array has a single entry, for the name column at index 0. setupDialogModel and
	 * setupListeners both rely on this pairing.
	 */
	private JTable getClusterTable() {
		if (clusterTable == null) {
			PropertyValuesTableModel clusterTableModel = new PropertyValuesTableModel(getClusterTableColumnProperties(), getClusterTableHeadings());
			
			clusterTableModel.setColumnEditable( new boolean[] {true});
			
			DefaultSortedTableModel sortedClusterTableModel = new DefaultSortedTableModel(clusterTableModel);
			clusterTable = new TooltipEnabledSortedClusterTable(sortedClusterTableModel);
			clusterTable.setModel(sortedClusterTableModel );
			clusterTable.setName("ClusterDefinitionTable");
		}

		return clusterTable;
	}


	/**
	 * Column 0 is the cluster name and column i+1 the headline text of attribute i, so three user
	 * attribute types give four headings. The order must match getClusterTableColumnProperties
	 * index for index.
	 */
	private String[] getClusterTableHeadings() {
		AttributeType[] attrValues = AttributeType.getValuesForUser();
		String[] tableHeadings = new String[attrValues.length + 1];
		tableHeadings[0] = NLSMgr.get().getString("E2E_WORKLOAD_CLUSTER_NAME");
		for (int i = 0; i<attrValues.length; i++) {
			tableHeadings[i+1] =  E2ENLSHelper.getNLSStringHeadlineStyle(attrValues[i]);
		}
		return tableHeadings;
	}


	/**
	 * Property keys in the same order as the headings: name first, then the toString value of each
	 * attribute type.
	 */
	private String[] getClusterTableColumnProperties() {
		AttributeType[] attrValues = AttributeType.getValuesForUser();
		String[] columnProperties = new String[attrValues.length + 1];
		columnProperties[0] = "name";

		for (int i = 0; i<attrValues.length; i++) {
			columnProperties[i+1] =  attrValues[i].toString();
		}
		
		return columnProperties;
	}


	/**
	 * Delegates to the shared TableColumnPropertyManager to store this table's column widths and
	 * order.
	 */
	public void saveClusterTableWidthsAndPosition() {
		TableColumnPropertyManager.getInstance().saveClusterTableWidthsAndPosition(getClusterTable());
	}
	

	/**
	 * Applies the stored column widths and order back onto the table through the same manager.
	 */
	public void recallClusterTableWidthsAndPosition() {
		TableColumnPropertyManager.getInstance().recallClusterTableWidthsAndPosition(getClusterTable());
		
	}

	
	/**
	 * Ends an active cell edit so the typed value goes through the editor's stopCellEditing. If
	 * the editor rejects the value it returns false, which is ignored here, and editing stays
	 * active.
	 */
	public void stopEditingClusterTableCells() {
		if (getClusterTable().isEditing()) {
			TableCellEditor ce = getClusterTable().getCellEditor();
			ce.stopCellEditing();
		}
	}


	private JLabel getLastLabel() {
		if (lastLabel == null) {
			lastLabel = new JLabel();
			lastLabel.setText(NLSMgr.get().getString("MONITORING_PERIOD_LAST"));
			lastLabel.setFocusable(true);
   			AccessibilityHelper.addFocusBorderFocusAdapter(lastLabel);
   			// setLabelFor ties this label to the time range combo for accessibility.
   			lastLabel.setLabelFor(getTimeRangeCombo());
		}
		return lastLabel;
	}
	
	
	/**
	 * The field is set before fillTimeRangeCombo runs, so the getter calls inside it return this
	 * combo instead of recursing. The combo holds Integer minute values from the E2EFrame period
	 * list, drawn by the toolbar list renderer, and preselects the entry nearest to 180 minutes.
	 */
	private JComboBox getTimeRangeCombo() {
		if (timeRangeCombo == null) {
			timeRangeCombo = new JComboBox();
			BasicWLCGDialog.setTooltipAndAccessibility(timeRangeCombo, NLS_TOOLBAR.LAST);
			
			DefaultComboBoxModel model = new DefaultComboBoxModel();
			timeRangeCombo.setModel(model);
			timeRangeCombo.setRenderer(new XMLToolBarListCellRenderer());
			fillTimeRangeCombo(E2EFrame.TIME_PERIOD_LENGTHS_MINS, 180);
		}
		return timeRangeCombo;
	} 
	
	
	/**
	 * Replaces the combo's items with the given minute values in ascending order and selects the
	 * value nearest to selectionMinutes. Arrays.sort reorders the caller's array in place, so the
	 * passed array is left sorted. A null array leaves the combo unchanged.
	 */
	private void fillTimeRangeCombo(int[] minutes, int selectionMinutes) 
	{
		if (!(minutes == null || getTimeRangeCombo() == null)) {
			
			Arrays.sort(minutes);
			
			getTimeRangeCombo().removeAllItems();
			
	    
			for (int i = 0; i<minutes.length; i++) {
				getTimeRangeCombo().addItem(minutes[i]);
	    	}
	      
			// Nearest-value search: ix moves only on a strictly smaller distance, so on a tie the
			// earlier, smaller value wins. For example, with 60, 120 and 240 and a target of 180,
			// the distances are 120, 60 and 60, so index 1 (120) is selected.
			int diff = Integer.MAX_VALUE; 
			int ix = -1;
			for (int i = 0; i<minutes.length; i++) {
				int d = Math.abs(selectionMinutes - minutes[i]);
	
				if (d < diff)
				{
					diff = d;
					ix = i;
				}
			}
			
			// if there's no time range defined set by default to first value  
			if (ix == -1) {
				ix = 0;
			}
			
			getTimeRangeCombo().setSelectedIndex(ix);
		} 
	}
}
