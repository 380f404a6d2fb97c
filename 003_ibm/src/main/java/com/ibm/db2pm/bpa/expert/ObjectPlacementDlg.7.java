package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.BpaPreParser;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.Cursor;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;

/**
 * Dialog that lets the user pick a placement pattern, edit its rules and buffer pool
 * characteristics, and check them against the objects parsed from a bpd file. initialize() must
 * run before the dialog is used. validInstance becomes true only when initialize() runs to its
 * end.
 */
public final class ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener {
	
	/* placement of components */
	private ObjectPlacementGUIElements gui = null; // This class contains all components which go into this dialog
	
	private HashMap hashMapCharacteristicsTableHeaderToIdentifier = null; // Table headers are strings, identifier are objects
	
	/**
	 * Set only by isInputForSizesValid, together with the three storage totals below.
	 */
	private double ratioOfVirtualToTotal = 0d; // Ratio of virtual pool storage to total storage for buffer pools
	private double totalVirtualPoolStorage = 0d;
	private double totalHiperPoolStorage = 0d;
	private double totalStorageForBufferPools = 0d; // Total storage for virtual pools and hiperpools
	private boolean patternTableChanged = false;
	
	/* data found in the input bpd file */
	private Vector allErrors = null; // List of error message
	private boolean validInstance = false; // Flag indicating a valid instance of this dialogue
	
	/* elements for the content pane */
	private int totalPanelCount = 4; // Number of panels in this dialogue
	private JPanel allPanels[] = null; // contains the panels of this dialogue
	
	/* elements for the parser which is used */
	private BpaPreParser preParser = null;
	private BpaParser parser = null;
	private BpaMainFrame bpaMainFrame = null;
	
	/* elements for system record */
	private TreeMap treeMapSystem = null;
	/**
	 * Stays -1 until initialize() detects the version. -1 is also the value that stops
	 * initialization.
	 */
	private int db2Version = -1;
	
	/* elements for user data */
	private File desiredPattern = null;
	private Vector allRequiredBPs = null;
	
	private SimpleTableModel modelPatternTable = null;
	private JTable patternTable = null;
	private JTable characteristicsTable = null;
	private static final String[] COLUMN_XML_REFERENCES_PATTERN;	
	private static final String[] COLUMN_HEADERS_CHARACTERISTICS;
	
	private boolean hiperpoolsSupportInDb2 = false;
	
	/**
	 * This method is responsible for initializing the content of the frame.
	 * It calls the parser, fills data structures and organizes the content of the table.
	 * 
	 */
	public void initialize() {
	    
		// The wait cursor covers parsing and construction. Early returns leave it in place, and it
		// is reset only at the end.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); // according to the meaning of the property, this change lasts the whole time, unless its changed another time

		this.gui = new ObjectPlacementGUIElements();
		this.gui.setEventHandler( getEventHandler());

		int indexOfUserSelectedSection = 0;
		long startPosition = 0;
		// For a single-section file the whole file is parsed, from 0 up to Long.MAX_VALUE.
		long endPosition = Long.MAX_VALUE;

		/* Optionally force selection of a particular section */
		if (isValidMultiSectionFile()) {
			
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, "Multiple create/load/data sections detected.");
			}
			
			TreeMap systemRecords = this.preParser.getSystemRecords();

			if (systemRecords == null) {
				int error = this.preParser.getLastParserError();
				if (error == 11) {
					getMessageBox().showMessageBox(5033, 0);
				} else {
					getMessageBox().showMessageBox(5034, 
							0,
							new Object[] { " Detail: " + this.parser.getLastError() });
				}
				return;
			}

			indexOfUserSelectedSection = forceUserToSelectSpecificSection(systemRecords);

			// A negative index ends initialization. The dialog is then not marked valid.
			if (indexOfUserSelectedSection < 0) {
				return;
			}

			startPosition = this.preParser.getStartPositionOfSection(indexOfUserSelectedSection);
			// A section ends where the next one starts. The last section's end comes from asking
			// for the index after it.
			endPosition = this.preParser.getStartPositionOfSection(indexOfUserSelectedSection + 1);
			
			// The pre-parser is no longer needed once the section bounds are known.
			this.preParser = null; // help GC to collect it
		} // End optional section selection

		if (!parseData(startPosition, endPosition)) {
			
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, "Parsing the bpd file failed.");
			}
			
			return;
		}
		
		this.db2Version = Utility.getDB2Version(this.treeMapSystem.values());
		
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "DB2VERSION detected : " + this.db2Version);
		}
		
		// Initialization stops without a usable version, because constraint lookups are keyed by
		// it.
		if (this.db2Version == -1) { // Version information has to start with a hex digit 
			
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, 
						"The version information in the system record did not start with a character representing a hex digit.");
			}			
			return; 
		}
		
		// Hiperpools are treated as supported only up to version 7. This controls whether the
		// hiperpool size is read.
		this.hiperpoolsSupportInDb2 = this.db2Version <= 7;
		
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, 
					"HIPERPOOLS SUPPORTED : " + this.hiperpoolsSupportInDb2);
		}
		
		initKeyListenerForInternalFrames();
		addKeyListener(this);

		// Run through the dialog construction sequence
		try {
			setName("Object Placement Dialogue");
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

			setSize(800, 530);
			
	        setBoundsForContentPaneElements(800, 520);
	        setBoundsForPatternSelectPaneElements();
	        setBoundsForPatternPaneElements();	        
	        setBoundsForReorganizePlacementElements();
	        setBoundsForCharacteristicsElements();
	        
	        
			// Assign scroll-able components to their scroll panes
			((JScrollPane) this.gui.getJComponent(40)).setViewportView(getTablePattern());
			((JScrollPane) this.gui.getJComponent(41)).setViewportView(getTableReorganizePlacement());
			((JScrollPane) this.gui.getJComponent(38)).setViewportView(getTableCharacteristics());

			/* Set title */
			this.setTitle((this.bpaMainFrame != null && this.bpaMainFrame.isRunningWithinPE()) ? NLS.NLSB1.getString("BPA_OPL_TITLE_PE") : NLS.NLSB1.getString("BPA_OPL_TITLE_BPA_ALONE"));

			// The panel order fixes the index of each page: pattern select, pattern, reorganize
			// placement, characteristics.
			this.allPanels = new JPanel[this.totalPanelCount];
			this.allPanels[0] = getPanelPatternSelect();
			this.allPanels[1] = getPanelPattern();
			this.allPanels[2] = getPanelReorganizePlacement();
			this.allPanels[3] = getPanelCharacteristics();

			setContentPane(getJDialogContentPane());

			/* Center the dialog window */
			Utility.centralizeWindow(this);

			setResizable(false);

			setLabelComponentRelations();
			/* End placement of components */
			
			/* preload recommended pattern */
			loadRecommendedPattern();
			/* handle persistence of list with user-defined patterns */
			handlePersistenceOfUserPatternList(1);
			
			// must be placed after I set the model manually
			((SimpleTableModel) this.patternTable.getModel()).setColumnIdentifiers(getTableColumnsPattern());
			// Column widths are applied after the column identifiers are set on the model.
			setColumnWidthsTablePattern();

		} catch (Throwable ex) {
			handleException(ex);
		} // End try ... catch

		initBufferPoolDataInfo();

		/* Select the user-defined pattern if applicable */
		selectUserDefinedIfApplicable();

	    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
		
	    this.validInstance = true;
	    // This flag is cleared last, so rows loaded while initializing are not counted as user
	    // changes.
	    this.patternTableChanged  = false;
	} // End method initialize
	
	/**
	 * This method is responsible for adding a rule to the table.
	 * 
	 * @param attributes which contains all values to insert
	 * @param row to insert at
	 */
	private void insertRuleInTable(HashMap attributes, int row) {
		Object value = null;
		String name = null;
		int i = 0;
		Object[] objects = new Object[COLUMN_XML_REFERENCES_PATTERN.length];

		for (i = 0; i < COLUMN_XML_REFERENCES_PATTERN.length; i++) {
			// Rule attributes are keyed by the lower-case column reference. A missing attribute
			// leaves that cell null.
			name = NLSUtilities.toLowerCase(COLUMN_XML_REFERENCES_PATTERN[i]);
			value = attributes.get(name);
			if (value != null) {
				/* Convert String 'true' or 'false' to boolean value */
				if ("true".equalsIgnoreCase(value.toString())) {
					value = Boolean.TRUE;
				}
				if ("false".equalsIgnoreCase(value.toString())) {
					value = Boolean.FALSE;
				}
				objects[i] = (value != null ? value : "");
			} // End if
		} // End for each column name

		// Pass the whole object array at once with specified position
		this.modelPatternTable.insertRow(row, objects);

		// Update row numbers 'by hand'
		int rowCount = this.modelPatternTable.getRowCount();
		// Column 0 holds the 1-based row number. Rows after the inserted one are renumbered. For
		// example, inserting at row 2 of 5 rows gives rows 3 to 5 the numbers 4 to 6.
		for (i = row + 1; i < rowCount; i++) {
			this.modelPatternTable.setValueAt(new Integer(i + 1), i, 0);
		} // End for each remaining row
		
		objects = null; 
	} // End method insertRuleInTable
	
	
	
	/**
	 * This method checks if buffer pool parameters' values from the characteristics table are valid.
	 * It checks if the given value is in range (min...max).
	 * 
	 * @return boolean value switched to reflect if check was successful.
	 */
	private boolean isCharacteristicsDataValid() {

		if (TraceRouter.isTraceActive(16384, 3))
		{
			TraceRouter.println(16384, 3, "--------------------------------------------------");
			TraceRouter.println(16384, 3, "START of checking validity of characteristics");
			TraceRouter.println(16384, 3, "--------------------------------------------------");
		}
		
		// Both vectors are reset on every call, so errors from an earlier check never carry over.
		// The method returns true only when this run found no error.
		if (this.allErrors == null)
		{
			this.allErrors = new Vector(20);
		} else {
			this.allErrors.clear(); // reuse
		}
		
		if (this.allRequiredBPs == null)
		{
			this.allRequiredBPs = new Vector(20);
		} else {
			this.allRequiredBPs.clear(); // reuse
		}
		
		int rowCount = this.characteristicsTable.getModel().getRowCount();
		int columnCount = this.characteristicsTable.getColumnModel().getColumnCount();
		
		int modelIndex = 0;
		for (int z=0;z<columnCount;z++)
		{
			if (TraceRouter.isTraceActive(16384, 3))
			{
				TraceRouter.println(16384, 3, "-----------");
				TraceRouter.println(16384, 3, this.characteristicsTable.getColumnModel().getColumn(z).getHeaderValue().toString());
				TraceRouter.println(16384, 3, new Integer(this.characteristicsTable.getColumnModel().getColumn(z).getModelIndex()).toString());
			} 
		}
		
		CommandConstraints commandConstraints = CommandConstraints.getInstance();
		
		Object value = null, bufferPool = null;
		int i = 0, j = 0, integerValue = 0; 
		TableColumn tableColumn = null;
		Object objectForIdentifier = null; 
		PageSize pageSetSizeBP = null;
		int min = 0, max = 0, index = 0;
		
		String additionalInfo = null;

		// Check integer columns only
		for (i = 0; i < rowCount; i++) {
			
			index = this.characteristicsTable.getColumnModel().getColumnIndex(COLUMN_HEADERS_CHARACTERISTICS[0]);
			bufferPool = this.characteristicsTable.getValueAt(i, index);

			if (TraceRouter.isTraceActive(16384, 3))
			{
				TraceRouter.println(16384, 3, "Bufferpool = " + bufferPool);
			}	    		

			if (bufferPool != null) { // Row from table must contain a bufferpool value

				// The constraint lookup is keyed by "bp0" for that pool and by the page size for
				// every other pool. The same column can therefore have different limits per pool.
				if (bufferPool.toString().equalsIgnoreCase("bp0")) {
					additionalInfo = "bp0";
				} else {
					pageSetSizeBP = Utility.transformBPNameToPageSize(bufferPool);
		
					additionalInfo = pageSetSizeBP.toString();
				}

				columnCount = this.characteristicsTable.getColumnModel().getColumnCount();
				
				for (j = 0; j < columnCount; j++) {
					tableColumn = this.characteristicsTable.getColumnModel().getColumn(j);

					modelIndex = tableColumn.getModelIndex();

					// Model column 0 is skipped. The buffer pool column is located by its header
					// and read separately.
					if (modelIndex != 0) {

						objectForIdentifier = null;

						if (this.hashMapCharacteristicsTableHeaderToIdentifier != null)
						{
							// Columns are looked up by header text. A column whose header is not
							// in the map is not validated.
							objectForIdentifier = this.hashMapCharacteristicsTableHeaderToIdentifier.get(tableColumn.getHeaderValue().toString());
						}

						if (objectForIdentifier != null)
						{
							// getValueAt takes a view column index, and j is a view index, so this
							// stays correct after the user reorders columns.
							value = this.characteristicsTable.getValueAt(i, j);

							if (TraceRouter.isTraceActive(16384, 3))
							{
								TraceRouter.println(16384, 3, "objectIdentifier=" + objectForIdentifier + " value=" + value);
							}

							if (value == null) {
								
								this.allErrors.add(new StringBuilder(String.valueOf(BpaNlsKeys.getString(121))).append(" ")
										.append(" for buffer pool ")
										.append(bufferPool)
										.append(" in column ")
										.append(objectForIdentifier).toString());

							} else { // Start of check for lower and upper bound
								
								// Values that are no integers are reported and the cell is skipped
								try {
									integerValue = Integer.parseInt(value.toString().trim());
								} catch (NumberFormatException notAnInt) {
									
									// Now we can show the message and continue with the next loop cycle.
									this.allErrors.add(new StringBuilder(String.valueOf(BpaNlsKeys.getString(122))).append(".").append(" ")
											.append("The value is ").append(value.toString())
											.append(" for buffer pool ")
											.append(bufferPool).append(" in column ")
											.append(objectForIdentifier).toString());
									// A non-integer cell is reported once, and the range checks
									// for that cell are skipped.
									continue;
								} 
								
								min = commandConstraints.getIntegerConstraintValue(this.db2Version, "alterbufferpool", 
										NLSUtilities.toLowerCase(objectForIdentifier.toString()) /* column name */, "min", additionalInfo);
								
								if (integerValue < min) {

									this.allErrors.add(new StringBuilder(String.valueOf(BpaNlsKeys.getString(123))).append(".").append(" ")
											.append("The minimum is ").append(min).append(" while the new value is ").append(value.toString())
											.append(" for buffer pool ")
											.append(bufferPool).append(" in column ")
											.append(objectForIdentifier).toString());
								} else {
									max = commandConstraints.getIntegerConstraintValue(this.db2Version, "alterbufferpool", 
											NLSUtilities.toLowerCase(objectForIdentifier.toString()) /* column name */, "max", additionalInfo);
									if (integerValue > max) {
										this.allErrors.add(new StringBuilder(String.valueOf(BpaNlsKeys.getString(124))).append(" ")
												.append(". The maximum is ").append(max).append(" while the new value is ").append(value.toString())
												.append(" for buffer pool ").append(bufferPool).append(" in column ").append(objectForIdentifier).toString());
									} // End if integerValue > maximum
								} // End if integerValue < minimum
							} // End test for upper and lower bound
						} // End if objectForIdentifier != null
					} // End if modelIndex != 0
				} // End for each column
			} // End if bufferPool != null
		} // End for each row
		
		if (TraceRouter.isTraceActive(16384, 3))
		{
			TraceRouter.println(16384, 3, "--------------------------------------------------");
			TraceRouter.println(16384, 3, "END of checking validity of buffer pool assignment");
			TraceRouter.println(16384, 3, "--------------------------------------------------");
		}
		
		return this.allErrors.isEmpty();
	} // End method isCharacteristicsDataValid
	
	/**
	 * This method checks that a pattern is selected in the active list and that its file exists.
	 * 
	 * @return boolean value
	 */
	private boolean isConsistencyPatternSelectOkay() {

		// The radio button decides which list is read, the recommended list or the user-defined
		// list. The error message shown also depends on it.
		boolean recommended = ((JRadioButton) this.gui.getJComponent(32)).isSelected();
		
		JList list;
		
		if (recommended)
		{
			list = (JList) this.gui.getJComponent(42);
		} else
		{
			list = (JList) this.gui.getJComponent(43);
		}
		
		int index = list.getSelectedIndex();
		
		if (index < 0)
		{
			getMessageBox().showMessageBox(recommended ? 5035 : 5036, 0);
			return false;
		}
		this.desiredPattern = (File) list.getModel().getElementAt(index); // Get selected pattern from list
		
		// The file can vanish after the list was filled, so its existence is checked at selection
		// time.
		if (!this.desiredPattern.getAbsoluteFile().exists()) { // Observable in case of manually deleted pattern file
			
			Utility.showError(NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_PAGE_1_NOT_EXIST") + " " + this.desiredPattern.getAbsolutePath());
			return false;
		} // End if selected desired file does not exist
		
		return true;
	} // End method isConsistencyPatternSelectOkay
	
	/**
	 * This method checks for the values input in the sizes pane.
	 * 
	 * @return boolean value
	 */
	private boolean isInputForSizesValid() {
		String bp = ((JTextField) this.gui.getJComponent(36)).getText().trim();
		String hp = ((JTextField) this.gui.getJComponent(37)).getText().trim();
		double dBP = 0d;
		double dHP = 0d;
		
		try {
			dBP = Double.parseDouble(bp);
		} catch (NumberFormatException nfe) {
			getMessageBox().showMessageBox(5003, new Object[] { this.gui.getJComponent(36).getName() });
			return false;
		}
		
		// The hiperpool field is parsed only when the DB2 version supports hiperpools. Otherwise
		// its text is ignored and dHP stays 0.
		if (this.hiperpoolsSupportInDb2) {
			try {
				dHP = Double.parseDouble(hp);
			} catch (NumberFormatException nfe) {
				getMessageBox().showMessageBox(5003, new Object[] { this.gui.getJComponent(37).getName() });
				return false;
			}
		}
		
		if (dBP < 0d || dHP < 0d) {
			getMessageBox().showMessageBox(5004); // may not be < 0
			return false;
		} else if (dBP == 0d && dHP == 0d) {
			getMessageBox().showMessageBox(5005); // at least one is to be > 0
			return false;
		}
		
		this.totalStorageForBufferPools = dBP + dHP;
		// When hiperpools are not supported, dHP stays 0 and the ratio is 1. For example, 300
		// virtual and 100 hiper give a total of 400 and a ratio of 0.75. The check above keeps the
		// total from being zero.
		this.ratioOfVirtualToTotal = dBP / this.totalStorageForBufferPools;
		this.totalVirtualPoolStorage = dBP;
		this.totalHiperPoolStorage = dHP;
		
		return true;
	} // End method isInputForSizesValid

	/**
	 * This method checks for a given object and rule, if the rule applies to the object.
	 * It returns true when page size and ranges match and the rule filters the object's type, otherwise false.
	 * 
	 * @param objectFromParsedBPD needed for the object
	 * @param objectFromRule needed by the object to find out if the rule applies 
	 * 
	 * @return boolean value
	 */
	private boolean isObjectFulfillingRule(DB2Record objectFromParsedBPD, HashMap objectFromRule) {
		Object valueObject = null, valueRule = null;
		PageSize pageSizeObject = null, pageSizeRule = null;
		
		valueObject = objectFromParsedBPD.get("bufferpool_id");
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[1]);
		
		// Both the object and the rule need a buffer pool id. Without one there is no page size to
		// compare, so the rule never applies.
		if (valueObject == null || valueRule == null) {
			return false;
		} // Dismiss objects without bpid and rules without bpid
		
		// Page sizes of object and rule have to match
		pageSizeObject = Utility.transformBPNameToPageSize(valueObject);
		pageSizeRule = Utility.transformBPNameToPageSize(valueRule);
		if (pageSizeObject != pageSizeRule) {
			return false;
		} // End if page sizes of object and rule do not match
		
		// The object's values have to lie in the ranges given by the rule
		valueObject = objectFromParsedBPD.get(NLSUtilities.toLowerCase("calc_" + COLUMN_XML_REFERENCES_PATTERN[3]));
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[3]);
		if (!valueInRange(valueObject, valueRule)) {
			return false;
		} // End if value not in range
		
		valueObject = objectFromParsedBPD.get(NLSUtilities.toLowerCase("calc_" + COLUMN_XML_REFERENCES_PATTERN[4]));
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[4]);
		if (!valueInRange(valueObject, valueRule)) {
			return false;
		} // End if value not in range
		
		valueObject = objectFromParsedBPD.get("object_page");
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[5]);
		if (!valueInRange(valueObject, valueRule)) {
			return false;
		} // End if number of pages of object not in range of rule

		/* LOB handling */
		// Get value from object
		valueObject = objectFromParsedBPD.get("ts_type"); // Here, a value is: 'O'
		
		// Get value from rule
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[8]);
		
		// LOB and temp/sort work filters come first, so such objects match through these filters
		// alone.
		boolean isObjectLOB = valueObject != null && "O".equalsIgnoreCase(valueObject.toString());
		boolean isRuleFilteringLOBs = valueRule != null && "true".equalsIgnoreCase(valueRule.toString());
		
		if (isObjectLOB && isRuleFilteringLOBs) {
			
			return true;
		}		
		
		
		/* Temp Sort Work file handling */
		// Get value from object
		valueObject = objectFromParsedBPD.get("db_type"); // Here, a value is: 'W' or 'T'
		
		// Get value from rule
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[9]); 
		
		boolean isObjectTempSortWork = valueObject != null && ("T".equalsIgnoreCase(valueObject.toString()) || "W".equalsIgnoreCase(valueObject.toString()));
		boolean isRuleFilteringTempSortWork = valueRule != null && "true".equalsIgnoreCase(valueRule.toString());
		
		if (isObjectTempSortWork && isRuleFilteringTempSortWork) {
			
			return true;
		}		
		
		
		
		valueObject = objectFromParsedBPD.get("pageset_type"); // table = T
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[6]); 
		
		// Objects of type O (LOB), W (Work) or T (temp) are not treated as tablespaces
		boolean isObjectTablespace = valueObject != null && "T".equalsIgnoreCase(valueObject.toString());
		// A LOB or temp/sort work object never counts as a tablespace, even when its pageset_type
		// is 'T'. This keeps the tablespace filter from matching it.
		if (isObjectLOB || isObjectTempSortWork) {
			
			isObjectTablespace = false;
		} // End if object either is a LOB or holds temp or sort work files
		
		boolean isRuleFilteringTablespaces = valueRule != null && "true".equalsIgnoreCase(valueRule.toString());
		if (isObjectTablespace && isRuleFilteringTablespaces) { // if fulfilling both, the rule applies
			
			return true;
		} // End if either not a tablespace or tablespaces not filtered by the rule		


		// valueObject still holds pageset_type from above, so the index test reads the same
		// attribute as the tablespace test.
		valueRule = objectFromRule.get(COLUMN_XML_REFERENCES_PATTERN[7]); // index = I
		
		boolean isObjectIndex = valueObject != null && "I".equalsIgnoreCase(valueObject.toString());
		boolean isRuleFilteringIndexes = valueRule != null && "true".equalsIgnoreCase(valueRule.toString());
		
		if (isObjectIndex && isRuleFilteringIndexes) { // if fulfilling both, the rule applies
			
			return true;
		} // End if either not an index or indexes not filtered by the rule		
		
		/* No type filter of the rule applies to the current object */
		return false;

	} // End method isObjectFulfillingRule

	
} // End class ObjectPlacementDlg
