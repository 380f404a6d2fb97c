/*
 * Edits a step that creates an event monitor, adding monitor settings and an event type list to
 * the inherited option tab. assignFromGUI fills the widgets from a GUI_CRDStep_UWO and assignToGUI
 * writes them back; verifyUserInput must pass first, since the write-back parses the file size
 * field. The event type list only shows five GUIListItem instances built once in
 * initPanelEventType and reused on every load, so each item also stores its condition text.
 * focusLost and valueChanged copy the text area into the selected item, and only the STATEMENTS
 * item enables that text area. The constructor runs init, which builds the panels and installs
 * length-limited and format-checking documents before any text is set.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.conf.view.CONF_HELP_CONST;
import com.ibm.db2pm.pwh.conf.view.PanelStepProperty;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own listener: init registers it for selection changes on listEventType and for focus
 * changes on fieldEventCondition.
 */
public class PanelUwoCrdStepProperty extends PanelStepProperty
implements ListSelectionListener, FocusListener {

	/**
	 * inner class representing an item in the list of event types
	 */
	class GUIListItem {
		/**
		 * Display text, taken from a localized constant in initPanelEventType; toString returns it
		 * so the JList shows it.
		 */
		public String name;
		/**
		 * Code written back as CRDCT_EVENTTYPE and matched against the same codes when loading.
		 */
		public String eventType;
		/**
		 * Filter text written back as CRDCT_FILTER; null until a load or the text area sets it,
		 * and kept across loads because the items are reused.
		 */
		public String eventCondition;

		/**
		 * 
		 * @return name of this list item
		 */
		public String toString() {
			// JList renders each entry with toString, so this decides what the user sees.
			return name;
		}
	}

	private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	private JPanel panelEventMonitor = null;
	private JLabel labelDbName, labelEvmName, labelEvmFileSize, labelElapsedTime, labelFlushInterval;
	private JTextField fieldDbName, fieldEvmName, fieldEvmFileSize, fieldElapsedTime, fieldFlushInterval;
	
	public JPanel panelEventType = null;
	public JLabel labelEventType, labelEventCategory;
	/**
	 * Single-selection list whose model is listEventTypeModel, set in init.
	 */
	public JList listEventType;
	public JScrollPane scrollPaneEventType;

	// known event types
	public GUIListItem itemEventTypeBP, itemEventTypeDB, itemEventTypeSTMT, itemEventTypeTS, itemEventTypeTB;

	private JPanel panelEventCondition = null;
	private JLabel labelEventCondition;
	private JTextArea fieldEventCondition;
	private JScrollPane scrollPaneEventCondition;
	
	private JPanel panelEventTypeAndCondition = null;
	/**
	 * Filled only by assignFromGuiEventType, which clears it first; its order is the order
	 * assignToGuiEventType writes back.
	 */
	private DefaultListModel listEventTypeModel = null;
	/**
	 * The entry valueChanged last handled, so its typed condition can be saved before another
	 * entry replaces it in the text area.
	 */
	private GUIListItem itemSelected = null;
	private String strEventCategory = null;
	
	// document for user input verification
    SizeLimitedStringDocument documentEventCondition = null;
    SizeLimitedStringDocument documentDbName = null;
    SizeLimitedStringDocument documentEvmName = null;
    /**
     * Splits the field into named parts HH, MM and SS, which assignToGuiTimeValue and
     * isElapsedTimeValid read one by one.
     */
    FormatCheckerDocument formatCheckerElapsedTime = null;
    FormatCheckerDocument formatCheckerFlushInterval = null;
    FormatCheckerDocument formatCheckerEvmFileSize = null;

	/**
	 * Constructor
	 */
	public PanelUwoCrdStepProperty(PWHDialog theDialog) {
		// init uses the inherited tabbedPane, panelCommand and panelOption, so it runs after the
		// base constructor.
		super(theDialog);
		init();
	}
	
	/**
	 * Runs the base class first, then the monitor fields, then category and event types; loading
	 * the event types ends by selecting the first entry, which sets the state of the condition
	 * area through valueChanged.
	 */
	public void assignFromGUI(GUI_CRDStep_UWO theGUIObject)
	{
		super.assignFromGUI(theGUIObject);

		// monitor tab
		fieldDbName.setText(theGUIObject.getString("CRDC_DBNAME"));
		fieldEvmName.setText(theGUIObject.getString("CRDC_EVMONNAME"));
		// The field shows one size computed from two stored values, see assignFromGuiEvmFileSize.
		assignFromGuiEvmFileSize(theGUIObject);		
		assignFromGuiTimeValue(fieldElapsedTime, theGUIObject.getString("CRDC_ELAPSED_TIME"));
		assignFromGuiTimeValue(fieldFlushInterval, theGUIObject.getString("CRDC_FLUSH_INTERVAL"));

		// get event category and event types from the UWO
		assignFromGuiEventCategory(theGUIObject);
		assignFromGuiEventType(theGUIObject);
	}

	/**
	 * show the event category and enable/disable flush interval field and label
	 * 
	 * @param theGUIObject CREATE EVENT MONITOR step UWO
	 */
	private void assignFromGuiEventCategory(GUI_CRDStep_UWO theGUIObject)
	{
		// get the (one and only) event category from the GUI object and set it in gui
		String strCategory = theGUIObject.getString("CRDC_CATEGORY");
		
		// With no category stored, the category label, strEventCategory and the flush interval
		// state keep whatever they held before.
		if(strCategory == null)
			return;
		
		// Four codes are recognized; flush interval is enabled for BP_TS_TB, BP_TS and DB and
		// disabled for STMT, and an unknown code changes nothing.
		if(strCategory.equals("BP_TS_TB"))
		{
			labelEventCategory.setText(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_BP_TS_TB);
			strEventCategory = "BP_TS_TB";
			setEnabledFlushInterval(true);
		}
		else if (strCategory.equals("BP_TS"))
		{
			labelEventCategory.setText(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_BP_TS);
			strEventCategory = "BP_TS";
			setEnabledFlushInterval(true);
		}
		else if (strCategory.equals("DB"))
		{
			labelEventCategory.setText(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_DB);
			strEventCategory = "DB";
			setEnabledFlushInterval(true);
		}
		else if (strCategory.equals("STMT"))
		{
			labelEventCategory.setText(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_STMT);
			strEventCategory = "STMT";
			setEnabledFlushInterval(false);
		}
	}
	
	/**
	 * add event types to the list model and option pane
	 *
	 * @param theGUIObject
	 */
	private void assignFromGuiEventType(GUI_CRDStep_UWO theGUIObject)
	{
		// clear all entries from event type list box
		listEventTypeModel.removeAllElements();
		
		// One GUI_CRDStepTrace_UWO per event type, each holding the type code and its filter.
		Vector vCRDStepTrace = theGUIObject.getVector("CRDCT_VECTOR");
		
		// The model was cleared above, so a missing vector leaves the list empty.
		if (vCRDStepTrace == null)
		{
			return;
		}
		
		int iNumOfEventTypes = vCRDStepTrace.size();
		for (int i=0; i<iNumOfEventTypes; ++i)
		{
			// get e single event entry
			GUI_CRDStepTrace_UWO guiElem = (GUI_CRDStepTrace_UWO)vCRDStepTrace.elementAt(i);
			// Each entry must carry a type code; a null here throws NullPointerException at the
			// first equals below.
			String strEventType = guiElem.getString("CRDCT_EVENTTYPE");
			String strEventCondition = guiElem.getString("CRDCT_FILTER");
			
			// add the event type to the model
			GUIListItem itemInstance = null;
			
			// Codes map to the shared item instances, so a code listed twice adds the same item
			// twice and the later filter replaces the earlier one; unknown codes are skipped.
			if(strEventType.equals("BUFFERPOOLS")) {
				itemInstance = itemEventTypeBP;
			}
			else if(strEventType.equals("TABLESPACES")) {
				itemInstance = itemEventTypeTS;
			}
			else if(strEventType.equals("TABLES")) {
				itemInstance = itemEventTypeTB;
			}
			else if(strEventType.equals("DATABASE")) {
				itemInstance = itemEventTypeDB;
			}
			else if(strEventType.equals("STATEMENTS")) {
				itemInstance = itemEventTypeSTMT;
			}
			
			if (itemInstance != null)
			{
				// add the event condition
				itemInstance.eventCondition = strEventCondition;

				// add the item to the model
				listEventTypeModel.addElement(itemInstance);				
			}
		}
		
		// select the first element - it should not be null - 
		// to trigger enable/disable state for the condition field
		if(listEventTypeModel.getSize() != 0)
		{
			// Selecting index 0 fires valueChanged, which fills and enables the condition area
			// only if that entry is STATEMENTS; an empty list fires nothing and the area keeps its
			// previous state.
			listEventType.setSelectedIndex(0);
		}
	}

	private void assignFromGuiEvmFileSize(GUI_CRDStep_UWO theGUIObject)
	{
		// Either value missing leaves the field unchanged.
		Long MaxFiles = theGUIObject.getLong("CRDC_MAX_FILES");
		Long MaxFileSize = theGUIObject.getLong("CRDC_MAXFILESIZE");
		
		if( MaxFiles == null || MaxFileSize == null ) return;
		
		long value1 = MaxFiles.longValue();
		long value2 = MaxFileSize.longValue();
		
		long nLogFileSize;
		// If either value is -1 the field shows 250, the largest value its format accepts;
		// otherwise it shows the product, e.g. 2 files of 100 show 200, which
		// assignToGuiEvmFileSize later stores back as 1 file of 200.
		if( value1 == -1 || value2 == -1 )
        {
			nLogFileSize = 250;
        }
		else
			nLogFileSize = value1 * value2;
		
		fieldEvmFileSize.setText(String.valueOf(nLogFileSize));
	}
	
	/**
	 * The stored value must hold two colons; with none, or only one, the substring calls throw
	 * StringIndexOutOfBoundsException.
	 */
	private void assignFromGuiTimeValue(JTextField t, String elapsedTime)
	{
		if(elapsedTime == null)
			return;
		
		int i = elapsedTime.indexOf(':');
		int j = elapsedTime.lastIndexOf(':');
		
		String hh = elapsedTime.substring(0, i);
		String mm = elapsedTime.substring(i + 1, j);
		String ss = elapsedTime.substring(j + 1, elapsedTime.length());
		// Only the digits are set, e.g. "01:30:00" is set as "013000"; a null value leaves the
		// field as it was.
		t.setText(hh+mm+ss);		
	}

	/**
	 * Mirrors assignFromGUI; the stored values come from the widgets as they are, so
	 * verifyUserInput is expected to have passed.
	 */
	public void assignToGUI(GUI_CRDStep_UWO theGUIObject)
	{
		super.assignToGUI(theGUIObject);

		// get values from monitor tab
		theGUIObject.setString("CRDC_DBNAME", fieldDbName.getText());
		// The monitor name is stored upper-cased, e.g. "myMon" becomes "MYMON".
		theGUIObject.setString("CRDC_EVMONNAME", fieldEvmName.getText().toUpperCase());
		assignToGuiTimeValue(fieldElapsedTime, "CRDC_ELAPSED_TIME", theGUIObject);
		assignToGuiTimeValue(fieldFlushInterval, "CRDC_FLUSH_INTERVAL", theGUIObject);
		assignToGuiEvmFileSize(theGUIObject);
		assignToGuiEventCategory(theGUIObject);
		assignToGuiEventType(theGUIObject);
	}

    private void assignToGuiEventCategory(GUI_CRDStep_UWO theGUIObject)
    {
    }
	
	/**
	 * Builds a new vector and replaces the stored one, so the stored event types always match the
	 * list exactly, in list order.
	 */
	private void assignToGuiEventType(GUI_CRDStep_UWO theGUIObject)
	{
		// prepare new GUI vector
		Vector newCRDStepTraceVector = new Vector(listEventTypeModel.size());

		// iterate through all selected event types
		GUIListItem theItem;
		GUI_CRDStepTrace_UWO guiItem;
		
		Enumeration listEnumeration = listEventTypeModel.elements();
		
		while (listEnumeration.hasMoreElements() == true)
		{
			theItem = (GUIListItem) listEnumeration.nextElement();
			
			guiItem = new GUI_CRDStepTrace_UWO();
			guiItem.setString("CRDCT_EVENTTYPE", theItem.eventType);
			// The filter is copied as held in the item, for any type and possibly null; the
			// STATEMENTS text is only in the item once focusLost or valueChanged has copied it.
			guiItem.setString("CRDCT_FILTER", theItem.eventCondition);
			
			newCRDStepTraceVector.add(guiItem);			
		}
		
		theGUIObject.setVector("CRDCT_VECTOR", newCRDStepTraceVector);
		
	}
	
	private void assignToGuiEvmFileSize(GUI_CRDStep_UWO theGUIObject)
	{
		// Stored as a single file of the entered size; empty text makes the Long constructor throw
		// NumberFormatException, which verifyUserInput prevents by rejecting an empty field.
		String strEvmFileSize = fieldEvmFileSize.getText().trim();
		theGUIObject.setLong("CRDC_MAX_FILES", new Long(1));
		theGUIObject.setLong("CRDC_MAXFILESIZE", new Long(strEvmFileSize));
	}
	
	private void assignToGuiTimeValue(JTextField f, java.lang.String AttributeName, GUI_CRDStep_UWO theGUIObject)
	{
		// The cast requires the FormatCheckerDocument installed by setupUserInputVerification.
		FormatCheckerDocument theDocument = (FormatCheckerDocument)f.getDocument();
		String HH, MM, SS;
		HH = theDocument.getContentOf("HH").trim();
		MM = theDocument.getContentOf("MM").trim();
		SS = theDocument.getContentOf("SS").trim();
		boolean flag1 = HH.length() == 0;
		boolean flag2 = MM.length() == 0;
		boolean flag3 = SS.length() == 0;
		boolean flag0 = flag1 && flag2 && flag3;
		
		// With all three parts empty a default is stored: "00:01:00" for elapsed time, "00:00:00"
		// for flush interval, and nothing for any other attribute name.
		if (flag0)
		{
			if(AttributeName.equals("CRDC_ELAPSED_TIME"))
				theGUIObject.setString(AttributeName, "00:01:00");
			else if(AttributeName.equals("CRDC_FLUSH_INTERVAL"))
				theGUIObject.setString(AttributeName, "00:00:00");
		}
		else
		{
			// Empty parts become "00" and filled parts go through insertLeadingZero, which changes
			// the visible field; e.g. MM "5" with HH and SS empty sets HH and SS to "00" before
			// the whole field text is stored.
			if (flag1)
				theDocument.setContentOf("HH", "00");
			else
				insertLeadingZero(theDocument, "HH", theDocument.getContentOf("HH").trim());

			if (flag2)
				theDocument.setContentOf("MM", "00");
			else
				insertLeadingZero(theDocument, "MM", theDocument.getContentOf("MM").trim());

			if (flag3)
				theDocument.setContentOf("SS", "00");
			else
				insertLeadingZero(theDocument, "SS", theDocument.getContentOf("SS").trim());

			theGUIObject.setString(AttributeName, f.getText().trim());
		}
	}
	
	// from FocusListener
	public void focusGained(FocusEvent theFocusEvent)
	{
	}
	
	/**
	 * Stores the typed condition on the selected item when the text area loses focus, so
	 * assignToGuiEventType sees it even if the selection never changes; with no selection nothing
	 * is stored.
	 */
	public void focusLost(FocusEvent theFocusEvent)
	{	
		GUIListItem theItem;
		// get the currently selected entry
		theItem = (GUIListItem) listEventType.getSelectedValue();
		if(theItem == null)
			return;

		// update event condition
		String strEventCondition = fieldEventCondition.getText();
		if(strEventCondition != null)
			theItem.eventCondition = strEventCondition;	
	}
	
	/**
	 * Empty body; init removes the command tab from tabbedPane.
	 */
	protected void generateCommandText()
	{
	}

	/**
	 * Order matters: the sub-panels must exist before initPanelOption places them, listEventType
	 * must exist before its model is set, and the documents are swapped before the listeners are
	 * added and before assignFromGUI sets any text.
	 */
	private void init()
	{
		// set panel help ID
		helpIdOption = CONF_HELP_CONST.PWH_CONF_UWO_STEP_CRD_OPTION;

		// remove command tab
		tabbedPane.remove(this.panelCommand);
		
		// init helper panels
		initPanelEventMonitor();
		// Also creates the five shared event type items used by the load and selection code.
		initPanelEventType();
		initPanelEventCondition();
		
		// layout panel option
		initPanelOption();
		
		// create event type list model
		listEventTypeModel = new DefaultListModel();
		listEventType.setModel(listEventTypeModel);
		
		// install input verification and listeners
		setupUserInputVerification();
		listEventType.addListSelectionListener(this);
		fieldEventCondition.addFocusListener(this);

		return;
	}

	/* event condition:
	 *	
	 *	_____________
	 *	| Condition |
	 *	-------------
	 *	|           |
	 *	|           |
	 *	|           |
	 *	|           |
	 *	-------------
	 * 
	 */
	private void initPanelEventCondition()
	{
		// Built disabled; valueChanged enables it when STATEMENTS is selected.
		panelEventCondition = new JPanel(new GridBagLayout());
		labelEventCondition = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_EVENT_CONDITION);
		fieldEventCondition = new JTextArea();
		scrollPaneEventCondition = new JScrollPane(fieldEventCondition);
		setEnabledEventCondition(false);
		
		GridBagConstraints gridBagConstraints = null;

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 6;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		panelEventCondition.add(labelEventCondition, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		// The scroll pane takes all extra width and height below the label.
		panelEventCondition.add(scrollPaneEventCondition, gridBagConstraints);
	}

	/* event monitor options:
	 *	
	 *	database name:        [        ]   events end time: [00:00:00]
	 *	event monitor name:   [        ]   flush interval:  [00:00:00]
	 *	max size of evm file: [250]
	 * 
	 */
	private void initPanelEventMonitor()
	{
		// Four-column grid: labels and fields for name settings in columns 0 and 1, time labels
		// and fields in columns 2 and 3.
		panelEventMonitor = new JPanel(new GridBagLayout());
		labelDbName = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_DB_NAME);
		fieldDbName = new JTextField();
		// Sized for 8 wide characters, matching the 8-character limit installed in
		// setupUserInputVerification.
		String tmp = VWTool.getStringPattern(8, 'W');
		fieldDbName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldDbName, tmp));
		
		labelEvmName = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_EVM_NAME);
		fieldEvmName = new JTextField();
		// Sized for 18 characters, matching the 18-character limit on the monitor name.
		tmp = VWTool.getStringPattern(18, 'W');
		fieldEvmName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldEvmName, tmp));
		labelElapsedTime = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_ELAPSED_TIME);
		fieldElapsedTime = new JTextField();
		fieldElapsedTime.setHorizontalAlignment(JTextField.CENTER);
		// Wide enough for the formatted hh:mm:ss text the format document produces.
		fieldElapsedTime.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldElapsedTime, "00:00:00"));
		fieldElapsedTime.setToolTipText("hh:mm:ss");
		
		labelFlushInterval = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_FLUSH_INTERVAL);
		fieldFlushInterval = new JTextField();
		fieldFlushInterval.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldFlushInterval, "00:00:00"));
		fieldFlushInterval.setHorizontalAlignment(JTextField.CENTER);
		fieldFlushInterval.setToolTipText("hh:mm:ss");
				
		labelEvmFileSize = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_EVM_FILE_SIZE);
		fieldEvmFileSize = new JTextField();
		// Sized for three digits, the length allowed by the file size format.
		tmp = VWTool.getStringPattern(3, '9');
		fieldEvmFileSize.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldEvmFileSize, tmp));
		
		// disabled by default
		setEnabledFlushInterval(false);
		
		GridBagConstraints gridBagConstraints = null;
		
		// Labels get ipady 6 while fields get 0, and the 10-pixel left inset separates the second
		// label/field pair from the first.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 6;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		panelEventMonitor.add(labelDbName, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		panelEventMonitor.add(fieldDbName, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 6;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		panelEventMonitor.add(labelElapsedTime, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		panelEventMonitor.add(fieldElapsedTime, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 6;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		panelEventMonitor.add(labelEvmName, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		panelEventMonitor.add(fieldEvmName, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 6;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(5, 10, 0, 0);
		panelEventMonitor.add(labelFlushInterval, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		panelEventMonitor.add(fieldFlushInterval, gridBagConstraints);
		
		// The last row holds only the file size pair; columns 2 and 3 stay empty.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.ipady = 6;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		panelEventMonitor.add(labelEvmFileSize, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		panelEventMonitor.add(fieldEvmFileSize, gridBagConstraints);
	}

	private void initPanelEventType()
	{
		// The five items are created once; their eventType codes are the same strings
		// assignFromGuiEventType matches.
		itemEventTypeBP = new GUIListItem();
		itemEventTypeBP.name = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_BP;
		itemEventTypeBP.eventType = "BUFFERPOOLS";
		
		itemEventTypeDB = new GUIListItem();
		itemEventTypeDB.name = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_DB;
		itemEventTypeDB.eventType = "DATABASE";
		
		itemEventTypeSTMT = new GUIListItem();
		itemEventTypeSTMT.name = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_STMT;
		itemEventTypeSTMT.eventType = "STATEMENTS";
		
		itemEventTypeTS = new GUIListItem();
		itemEventTypeTS.name = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TS;
		itemEventTypeTS.eventType = "TABLESPACES";
		
		itemEventTypeTB = new GUIListItem();
		itemEventTypeTB.name = CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TB;
		itemEventTypeTB.eventType = "TABLES";
		
		panelEventType = new JPanel(new GridBagLayout());
		labelEventType = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_EVENT_TYPE);
		listEventType = new JList();
		// Single selection keeps one condition in the text area at a time.
		listEventType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		labelEventCategory = new JLabel();
		// Opaque and painted with the look and feel's "window" colour so the category text has a
		// filled background.
		labelEventCategory.setOpaque(true);
		labelEventCategory.setEnabled(true);
		labelEventCategory.setBackground(UIManager.getColor("window"));
		scrollPaneEventType = new JScrollPane(listEventType);
		
		GridBagConstraints gridBagConstraints = null;
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 6;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		panelEventType.add(labelEventType, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 6;
		gridBagConstraints.ipadx = 6;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		panelEventType.add(labelEventCategory, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		// The list spans both columns and takes all extra space, below the label and category
		// text.
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		panelEventType.add(scrollPaneEventType, gridBagConstraints);
	}
	
	/*
	 * main panel containing the event monitor panel and
	 * a panel for the event type selection and condition
	 * 
	 * [event monitor options]
	 * [panel group: event type & event condition]
	 */
	private void initPanelOption()
	{
		
		// Places the monitor panel in row 0 and the combined type/condition panel in row 1 of
		// panelOption.
		GridBagConstraints gridBagConstraints = null;
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(10, 10, 0, 10);
		// Anchored top-left with no fill and no weight, so it keeps its preferred size.
		panelOption.add(panelEventMonitor, gridBagConstraints);
		
		panelEventTypeAndCondition = new JPanel(new GridBagLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The type list panel stretches only vertically, leaving the extra width to the condition
		// panel next to it.
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		panelEventTypeAndCondition.add(panelEventType, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 15, 0, 0);
		panelEventTypeAndCondition.add(panelEventCondition, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		// Row 1 gets all the weight, so it takes the remaining height of the tab.
		panelOption.add(panelEventTypeAndCondition, gridBagConstraints);
	}

	/**
	 * enable/disable user input fields
	 */
	public void setEnabled(boolean bEnabled)
	{
		// Enables every field regardless of category or selected type; the labels and the editable
		// flags set by setEnabledFlushInterval and setEnabledEventCondition are left untouched.
		super.setEnabled(bEnabled);
		
		// monitor tab
		fieldDbName.setEnabled(bEnabled);
		fieldEvmName.setEnabled(bEnabled);
		fieldElapsedTime.setEnabled(bEnabled);
		fieldFlushInterval.setEnabled(bEnabled);
		fieldEvmFileSize.setEnabled(bEnabled);
		
		listEventType.setEnabled(bEnabled);
		fieldEventCondition.setEnabled(bEnabled);
	}

	/**
	 * Sets both enabled and editable, together with the label, so the area is greyed and read-only
	 * at once.
	 */
	private void setEnabledEventCondition(boolean bEnabled)
	{
		// enable/disable event condition label and text area
		labelEventCondition.setEnabled(bEnabled);
		fieldEventCondition.setEnabled(bEnabled);
		fieldEventCondition.setEditable(bEnabled);
	}
	
	private void setEnabledFlushInterval(boolean theBool)
	{
		labelFlushInterval.setEnabled(theBool);
		fieldFlushInterval.setEnabled(theBool);
		fieldFlushInterval.setEditable(theBool);
	}

	/**
	 * Replacing a document discards the field's text, so this must run before any text is set;
	 * init calls it from the constructor.
	 */
	private void setupUserInputVerification()
	{
		// create size-limited documents for input validation
	    documentDbName = new SizeLimitedStringDocument(8);
        fieldDbName.setDocument(documentDbName);
        
        documentEvmName = new SizeLimitedStringDocument(18);
        fieldEvmName.setDocument(documentEvmName);
        
        // event condition limited to 32000 characters
        documentEventCondition = new SizeLimitedStringDocument(32000);
        fieldEventCondition.setDocument(documentEventCondition);
        
		//FormatCheckerDocument objects
        formatCheckerElapsedTime = new FormatCheckerDocument(fieldElapsedTime, "<FORMAT overwrite=\"yes\"><NUMBER length=\"2\" max=\"99\" name=\"HH\" /><SEPERATOR value=\":\" name=\"H_SEP_M\" /><NUMBER length=\"2\" max=\"59\" name=\"MM\" /><SEPERATOR value=\":\" name=\"M_SEP_S\" /><NUMBER length=\"2\" max=\"59\" name=\"SS\" /></FORMAT>");
		fieldElapsedTime.setDocument(formatCheckerElapsedTime);
	
		formatCheckerFlushInterval = new FormatCheckerDocument(fieldFlushInterval, "<FORMAT overwrite=\"yes\"><NUMBER length=\"2\" max=\"99\" name=\"HH\" /><SEPERATOR value=\":\" name=\"H_SEP_M\" /><NUMBER length=\"2\" max=\"59\" name=\"MM\" /><SEPERATOR value=\":\" name=\"M_SEP_S\" /><NUMBER length=\"2\" max=\"59\" name=\"SS\" /></FORMAT>");
		fieldFlushInterval.setDocument(formatCheckerFlushInterval);
		
		// Up to three digits in the range 1 to 250.
		formatCheckerEvmFileSize = new FormatCheckerDocument(fieldEvmFileSize, "<FORMAT><NUMBER length=\"3\" min=\"1\" max=\"250\"/></FORMAT>");
		fieldEvmFileSize.setDocument(formatCheckerEvmFileSize);
	}

	// from ListSelectionListener
	public void valueChanged(ListSelectionEvent evt)
	{
		// drop all but the last selection event
		if (evt.getValueIsAdjusting())
		{
			return;
		}
		
		GUIListItem theItem;
		int iIndex = 0;
		iIndex = listEventType.getSelectedIndex();
		// A cleared selection forgets itemSelected but leaves the text area as it is.
		if (iIndex < 0)
		{
			itemSelected = null;
			return;
		}
		// keep the condition typed for the previously selected entry
		if (itemSelected != null && itemSelected.equals(itemEventTypeSTMT))
			itemSelected.eventCondition = fieldEventCondition.getText();
		// Read through the model, which holds the shared items.
		theItem = (GUIListItem) listEventTypeModel.getElementAt(iIndex);
		itemSelected = theItem;
		
		// enable/disable event condition according to the currently selected
		// event type, i.e. only enabled for event type "STATEMENT"
		if(theItem.equals(itemEventTypeSTMT))
		{
			// get any existing condition id selected entry and display it
			String strEventCondition = theItem.eventCondition;
			if(strEventCondition != null)
			{
				// update event condition text area
				fieldEventCondition.setText(strEventCondition);
			}
			else
			{
				// no stored event condition - clear text area
				fieldEventCondition.setText("");	
			}
			
			// enable condition entry field
			setEnabledEventCondition(true);
		}
		else
		{
			// clear condition text area
			fieldEventCondition.setText("");
			
			// disable condition entry field
			setEnabledEventCondition(false);
		}
	}

	/**
	 * validates all user input and shows error message if required
	 * 
	 * @return true - if all user input is verified, false otherwise
	 */
	public boolean verifyUserInput()
    {
        // Checks run in order and stop at the first failure, which shows the message, switches to
        // the option tab and focuses the field.
        if (!super.verifyUserInput())
        {
            return false;
        }
        
        // monitor tab

        if (theDialog.isStringNull(fieldDbName.getText()) == true)
        {
            theDialog.showErrorMessageBox(8001);
            this.tabbedPane.setSelectedComponent(this.panelOption);
            fieldDbName.requestFocus();
            return false;
        }
        
        if (theDialog.isStringNull(fieldEvmName.getText()) == true)
        {
            theDialog.showErrorMessageBox(8002);
            this.tabbedPane.setSelectedComponent(this.panelOption);
            fieldEvmName.requestFocus();
            return false;
        }
        
        // Must not be empty, because assignToGuiEvmFileSize parses this text as a number.
        if (theDialog.isStringNull(fieldEvmFileSize.getText()) == true)
        {
            theDialog.showErrorMessageBox(8005);
            this.tabbedPane.setSelectedComponent(this.panelOption);
            fieldEvmFileSize.requestFocus();
            return false;
        }
        
        // Only elapsed time is checked; flush interval may be empty or zero.
        if (isElapsedTimeValid() == false)
        {
            theDialog.showErrorMessageBox(8009);
            this.tabbedPane.setSelectedComponent(this.panelOption);
            fieldElapsedTime.requestFocus();
            return false;
        }
        	
        // no event types need to be selected        
        // having no event conditions is also fine. 
        
        return true;
    }

	/**
	 * True if at least one of hours, minutes or seconds is filled and not "0" or "00"; e.g.
	 * "00:00:30" passes, while "00:00:00" or an empty field fails.
	 */
	private boolean isElapsedTimeValid()
    {
        String HH = formatCheckerElapsedTime.getContentOf ("HH").trim();
        String MM = formatCheckerElapsedTime.getContentOf ("MM").trim();
        String SS = formatCheckerElapsedTime.getContentOf ("SS").trim();
        boolean flag4= true;
        boolean flag5= true;
        boolean flag6= true;
        if (HH.length()==0 || HH.equals("0") || HH.equals("00")) flag4=false;
        if (MM.length()==0 || MM.equals("0") || MM.equals("00")) flag5=false;
        if (SS.length()==0 || SS.equals("0") || SS.equals("00")) flag6=false;
        
        // The sum is at least 1 exactly when any part is non-zero.
        if ((flag4 ? 1 : 0) + (flag5 ? 1 : 0) + (flag6 ? 1 : 0) >= 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
	
}
