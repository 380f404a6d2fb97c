package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.definitions.ObjectCategory;
import com.ibm.db2pm.bpa.definitions.ObjectType;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.DB2InactiveObject;
import com.ibm.db2pm.bpa.parser.DB2Object;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.parser.ValueTypeInformation;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

/**
 * Expert analysis for object placement
 */
public final class ObjectPlacementDlg extends javax.swing.JDialog
						implements ActionListener, ResultDispatcher, KeyListener
{
	/**
	 * This counts the entries written to the meta file and numbers the next one.
	 */
	int numberOfOutputFiles = 0;
	
	// true if a cell of the pattern table has been changed
	boolean patternTableChanged = false;
	
	private String subSystem = null;
	
	// Stores the data from the pattern file.
	// The order of the rules is the same as in the file
	private static String COLUMN_RULE_NUMBER = "rulenumber";
	/**
	 * Each element is a HashMap of one RULE element's attributes.
	 */
	private Vector allRules = null;
	
	private File patternFile = null;
	private File desiredPattern = null;
	private Root rootPattern = null;
	
	// Maps an object name to it's record
	HashMap hashMapObjectNameToObjectRecord = null;
	
	File exportDirectory = null;
	
	// true until the user defined buffer pools have been filled once
	private boolean fillUserdefined = true;
	
	// the var is true if "not enough data in statistics" was displayed
	boolean isDisplayedBeforeRUNSTATSinfo = false;
	
	BpaParser parser = null;
	TreeMap[] rowsOfData = null;
	TreeMap treeMapSystem = null;
	TreeMap treeMapObjects = null;
	TreeMap treeMapBufferPools = null;
	
	private static String OPERATION_RATION_IN_PERCENT = "ratio_in_percent";
	
	static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	
	
	
	/**
	 * Invoked if a cell in the table "tablePattern" is changed
	 * @param	- the evoking TableModelEvent
	 */
	private void onTablePatternEditChanged(TableModelEvent event) {
		// If the change happens in the column 'BPName', then update the PageSize-column
		if (event.getColumn() == 1) {
			// Column 1 holds the buffer pool name and column 2 its page size. Writing column 2
			// fires another change event, which only sets the flag because its column is not 1.
			int col = event.getColumn();
			int row = event.getFirstRow();
			// Get the entry from the bpname-column
			Object bpName = modelPatternTable.getValueAt(row, col);
			// Get and set the responsible pagesize
			patternTable.setValueAt(transformBPNameToPageSize(bpName).toString(), row, 2);
		}
		
		// Every edit marks the table as changed, including the page size update made above.
		patternTableChanged = true;
	}
	/**
	 * Parses the currently selected input file
	 * @return <code>false</code> if the prerequisites for things to come are not fulfilled
	 */
	private boolean parseData() {
		parser = new BpaParser(getCurrentlyOpenedFile(), 2);
		if (parser.parse()) {
			rowsOfData = parser.getRowsOfData();
			// Get the data objects
			treeMapSystem = rowsOfData[2];
			treeMapObjects = rowsOfData[1];
			treeMapBufferPools = rowsOfData[0];
			// objects found?
			if (treeMapObjects.size() == 0) {
				JOptionPane.showMessageDialog(null, resNLSB1.getString("No objects in input file"));
				return false;
			}
			// check existence and correctness of columns
			if (!checkExistenceIfNewColumns()) {
				getMessageBox().showMessageBox(5000);
				return false;
			}
		} else {
			JOptionPane.showMessageDialog(null, resNLSB1.getString("Parsing_failed._Input_file"));
			return false;
		}
		return true;
	}
	/**
	 * Parses the desired pattern file
	 * @return <code>false</code> if the file is invalid
	 */
	private boolean parseDesiredPatternFile() {
		// Check that a pattern file was chosen
		if (desiredPattern == null) {
			Utility.showError("No desired pattern file found.");
			return false;
		}
		// Is file length > 0 ?
		if (desiredPattern.length() == 0) {
			Utility.showError("The file '" + patternFile.getAbsolutePath() + "' has zero length.");
			return false;
		}
		// Load root node
		try {
			rootPattern = XMLHandler.loadFromFileSystem (desiredPattern.getAbsolutePath());
		} catch (MalformedURLException mue) {
			Utility.showError(mue.getMessage() + " (" + patternFile.getAbsolutePath() + ")");
			return false;
		} catch (Exception exc) {
			Utility.showError(exc.getMessage() + " (" + patternFile.getAbsolutePath() + ")");
			return false;
		}
		rootPattern.getName();
		ListIterator listIt = null;
		try {
		  listIt = rootPattern.getElementsByTagName("bpa-object-placement-pattern");
		} catch (Exception exc)
		{
		  Utility.showError(
			"Failed to load root node 'bpa-object-placement-pattern'" + 
			File.separator + exc.getMessage() + " (" + patternFile.getAbsolutePath() + ")");
			return false;
		}
		Element elem = null;
		if (listIt.hasNext() == false) {
		  Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found.");
			return false;
		}
		// If several root nodes match, only the last one is used for the rules.
		while (listIt.hasNext()) {
			elem = (Element)listIt.next();
		}
		// Get rules
		listIt = null;
		listIt = elem.getElementsByTagName("RULE");
		if (listIt == null || listIt.hasNext() == false)
		{
			Utility.showError("Invalid pattern file. No rules found.");
			return false;
		}
		// Rules are replaced, not merged, when the file is parsed again.
		if (allRules == null) {
			allRules = new Vector();
		} else {
			allRules.removeAllElements();
		}
		HashMap hashmFound = null;
		Object key = null;
		Object value = null;
		while (listIt.hasNext()) {
			hashmFound = new HashMap();
			elem = (Element)listIt.next();
			Enumeration attribs = elem.getAttributeNames();
			while (attribs.hasMoreElements()) {
				key = attribs.nextElement().toString();
				value = elem.getAttributeValue(key.toString());
				try {
					if (key.toString().equalsIgnoreCase(COLUMN_RULE_NUMBER)) {
						// Rule numbers are stored as Integer so they compare numerically. A value
						// that is not a number is kept as its original string.
						value = Integer.valueOf(value.toString());
					}
				} catch (NumberFormatException ne) {
					value = elem.getAttributeValue(key.toString());
				}
				hashmFound.put(key, value);
			}
			allRules.add((HashMap)hashmFound);
		}
		return true;
	}
	
	
	/**
	 * Performs a calculation on the fields 'factorA' and 'factorB' and the operation
	 * 'operation' with the given 'treeMap' and saves the result to the field 'targetField'
	 * <b>Note</b> that targetField has to be a String!
	 * @param treeMap - the treeMap on which to perform the operations
	 * @param factorA, factorB - denotes the field names e.g.:
	 *                     'argumentA' , 'argumentB', 'result = argumentA / argumentB'.
	 * @param operation - the operation to apply to factorA and factorB... may be:
	 * 						e.g. <code>OPERATION_RATION_IN_PERCENT</code>
	 *
	 */
	private void performCalculation(TreeMap treeMap, String factorA, String factorB,String operation, String targetField) {
		    DB2Record record = null;
			Object objA = null;
		    Object objB = null;
		    Object objTargetField = null;
		    
			Double valDoubleA = null;
			Double valDoubleB = null;
			
			String newFieldValueString = null;
			boolean hasChanged = false;
		
			Field fieldTargetField = null;
			for(Iterator entryIt = treeMap.values().iterator(); entryIt.hasNext();) {
				objTargetField = entryIt.next();
				if (objTargetField instanceof DB2Record) {
					record = (DB2Record)objTargetField;
				} else {
					continue;
				}
				try {
					// The field is looked up once, on the first DB2Record, and reused for every
					// later record. All records in the map must therefore share that class or a
					// compatible one.
					if (fieldTargetField == null)
						fieldTargetField = objTargetField.getClass().getField(targetField);
				} catch (Exception ex) {
					continue;
				}
				newFieldValueString = null;
				hasChanged = false;
				objA = record.get(factorA);
				objB = record.get(factorB);
				if (objA == null || objB == null) {
					continue;
				}
				if (objA instanceof Double) {
					valDoubleA = (Double)objA;
				} else if (objA instanceof Integer) {
					valDoubleA = new Double(objA.toString());
				} else {
					continue;
				}
				if (objB instanceof Double) {
					valDoubleB = (Double)objB;
				} else if (objB instanceof Integer) {
					valDoubleB = new Double(objB.toString());
				} else {
					continue;
				}
				if (operation.equals(OPERATION_RATION_IN_PERCENT)) {
					if (valDoubleB.doubleValue() != 0.0) {
						// Math.round yields a long, which Double.toString widens back to a double.
						// For example, A = 3 and B = 8 give 37.5, which rounds to 38 and prints as
						// "38.0" before the suffix is cut.
						newFieldValueString = Double.toString(
								Math.round(valDoubleA.doubleValue() / valDoubleB.doubleValue() * 100.0));
						// show whole numbers without decimal places
						if (newFieldValueString.endsWith(".0")) {
							newFieldValueString = newFieldValueString.substring(0, newFieldValueString.length() - 2);
						}
					} else {
						// A zero divisor yields "N/C". performSettingValues treats a record whose
						// sequential access and change rate are both "N/C" as uncategorized.
						newFieldValueString = "N/C";
					}
					hasChanged = true;
				}
				if (hasChanged) {
					try {
						fieldTargetField.set(record, newFieldValueString);
					} catch (Exception ex) {
						// the field keeps its previous value
					}
				}
			}
	}
	
	/**
	 * Sets the calculated values (page size, object size, category, type and
	 * properties) of the records in the given map
	 * @param treeMap - the records to complete
	 */
	private void performSettingValues(TreeMap treeMap) {
		DB2Record record = null;
		Object objEntry = null;
		int pages = 0;
		// number of objects without page information
		int objectsWithoutPages = 0;
		for (Iterator entryIt = treeMap.values().iterator(); entryIt.hasNext();) {
			objEntry = entryIt.next();
			if (!(objEntry instanceof DB2Record)) {
				continue;
			}
			record = (DB2Record)objEntry;
			boolean hasPages = false;
			Object bufferPoolId = record.get("bufferpool_id");
			if (bufferPoolId == null) {
				// A record without a buffer pool id ends the whole pass rather than skipping the
				// record. Later records keep their old calculated values and the RUNSTATS message
				// at the end is not shown. The same holds for the other returns in this loop.
				return;
			}
			PageSize pageSize = transformBPNameToPageSize(bufferPoolId);
			boolean isValidPageSize = pageSize != PageSize.SIZE_INVALID;
			record.set("calc_page_size", pageSize);
			Object objectPage = record.get("object_page");
			if (objectPage == null || !(objectPage instanceof Integer)) {
				return;
			}
			try {
				pages = ((Integer)objectPage).intValue();
				if (pages <= 0) {
					objectsWithoutPages++;
					record.set("object_page", new Integer(0));
				} else {
					hasPages = true;
				}
			} catch (NumberFormatException ne) {
				// pages keeps its previous value
			}
			// objectPage still holds the value read before the reset to 0, but for pages <= 0 the
			// shown text is "?" anyway.
			record.set("calc_object_page", pages <= 0 ? "?" : objectPage.toString());
			record.set("calc_object_size_in_bytes",
					new Long(hasPages && isValidPageSize ? pageSize.getSizeInBytes() * pages : 0L));
			Object pagesetQual = record.get("pageset_qual");
			if (pagesetQual == null) {
				return;
			}
			// the database name is the part before the first dot
			String databaseName = pagesetQual.toString();
			int dotIndex = databaseName.indexOf(".");
			if (dotIndex != -1) {
				databaseName = databaseName.substring(0, dotIndex);
			}
			databaseName = databaseName.trim();
			ObjectCategory category;
			if (databaseName.equalsIgnoreCase("DSNDB01")) {
				category = ObjectCategory.CATEGORY_DIRECTORY;
			} else if (databaseName.equalsIgnoreCase("DSNDB06")) {
				category = ObjectCategory.CATEGORY_CATALOG;
			} else {
				category = ObjectCategory.CATEGORY_USER;
			}
			record.set("calc_catalog", category);
			record.set("calc_dir_or_cat", category == ObjectCategory.CATEGORY_USER ? Boolean.FALSE : Boolean.TRUE);
			if (record.get("qbpio_active") == null) {
				return;
			}
			record.set("calc_active", record instanceof DB2Object ? Boolean.TRUE : Boolean.FALSE);
			Object dbType = record.get("db_type");
			Object tsType = record.get("ts_type");
			Object pagesetType = record.get("pageset_type");
			if (dbType == null || tsType == null || pagesetType == null) {
				return;
			}
			ObjectType type;
			// The checks run in priority order. A LOB table space wins over a temp or work
			// database type, and the pageset type decides only when none of these match.
			if (tsType.toString().equals("O")) {
				type = ObjectType.TYPE_LOB;
				record.set("calc_property_lob", Boolean.TRUE);
			} else if (dbType.toString().equals("T")) {
				type = ObjectType.TYPE_TEMP;
				record.set("calc_property_temp_sort_work", Boolean.TRUE);
			} else if (dbType.toString().equals("W")) {
				type = ObjectType.TYPE_WORK_SORT;
				record.set("calc_property_temp_sort_work", Boolean.TRUE);
			} else if (pagesetType.toString().equals("T")) {
				type = ObjectType.TYPE_TABLESPACE;
			} else if (pagesetType.toString().equals("I")) {
				type = ObjectType.TYPE_INDEX;
			} else {
				type = ObjectType.TYPE_UNKNOWN;
			}
			record.set("calc_type", type);
			// Inactive objects are always uncategorized and skip the access checks.
			if (record instanceof DB2InactiveObject) {
				record.set("calc_property_uncategorized", Boolean.TRUE);
				continue;
			}
			// These keys come from the pattern attribute names and resolve to
			// "calc_sequentialaccess" and "calc_changerate".
			Object sequentialAccess = record.get(("calc_" + COLUMN_XML_REFERENCES_PATTERN[3]).toLowerCase());
			Object changeRate = record.get(("calc_" + COLUMN_XML_REFERENCES_PATTERN[4]).toLowerCase());
			// If both values exist, the record is uncategorized only when both are "N/C". If
			// either is missing, the record is always uncategorized.
			if (sequentialAccess != null && changeRate != null) {
				if (sequentialAccess.toString().equalsIgnoreCase("N/C") && changeRate.toString().equalsIgnoreCase("N/C")) {
					record.set("calc_property_uncategorized", Boolean.TRUE);
				}
				continue;
			}
			record.set("calc_property_uncategorized", Boolean.TRUE);
		}
		// inform only once about objects without page information
		if (objectsWithoutPages > 0 && !isDisplayedBeforeRUNSTATSinfo) {
			getMessageBox().showMessageBox(5001, 1);
			isDisplayedBeforeRUNSTATSinfo = true;
		}
	}
	
	/**
	 * Sets the recommended (and, the first time, the user defined) buffer pool of each record
	 * @param treeMap - the records to place
	 * @return the number of records for which no target buffer pool was found
	 */
	private int placeObjects(TreeMap treeMap) {
		DB2Record record = null;
		Object objEntry = null;
		int notPlaced = 0;
		for (Iterator entryIt = treeMap.values().iterator(); entryIt.hasNext();) {
			objEntry = entryIt.next();
			if (!(objEntry instanceof DB2Record)) {
				continue;
			}
			record = (DB2Record)objEntry;
			String targetBufferPool = getTargetBufferPool(record);
			if (targetBufferPool == null || targetBufferPool.length() == 0) {
				notPlaced++;
				// A blank stands in for a missing target, and the record is counted as not placed.
				targetBufferPool = " ";
			}
			// This key must stay identical to the one read in resetRow.
			record.set("calc_remommended_bp", targetBufferPool);
			// Only the first placement copies the recommendation into the user defined column.
			// Later calls refresh the recommendation but keep the user's edits.
			if (fillUserdefined) {
				record.set("calc_userdefined_bp", targetBufferPool);
			}
		}
		fillUserdefined = false;
		return notPlaced;
	}
	
	/**
	 * Updates the purity info of the given buffer pool with the properties of the record
	 * @param record - the record placed in the buffer pool
	 * @param bpName - the name of the buffer pool
	 */
	private void recalculateObjectPurityInfo(DB2Record record, String bpName) {
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "Recalculating purity info for buffer pool " + bpName);
		}
		if (bpNameToDetails == null) {
			return;
		}
		Object details = bpNameToDetails.get(bpName);
		if (details == null) {
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, "No bp details entry for " + bpName);
			}
			return;
		}
		if (!(details instanceof Hashtable)) {
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, "No hashtable for bp details object " + bpName);
			}
			return;
		}
		Hashtable detailsTable = (Hashtable)details;
		// A flag missing from the details is initialised to TRUE. After that, any record whose
		// value is Boolean FALSE turns it FALSE, and nothing here turns it back.
		for (int i = 0; i < BpaConstants.FIELDS_FOR_PURITY_INFO.length; i++) {
			Object bpValue = detailsTable.get(BpaConstants.FIELDS_FOR_PURITY_INFO[i]);
			Object recordValue = record.get(BpaConstants.FIELDS_FOR_PURITY_INFO[i]);
			if (bpValue == null) {
				detailsTable.put(BpaConstants.FIELDS_FOR_PURITY_INFO[i], Boolean.TRUE);
			} else if (recordValue != null && recordValue instanceof Boolean && !((Boolean)recordValue).booleanValue()) {
				detailsTable.put(BpaConstants.FIELDS_FOR_PURITY_INFO[i], Boolean.FALSE);
			}
		}
	}
	
	/**
	 * Appends an entry for an output file to the meta file
	 * @param metaFile - the meta file, or <code>null</code> for the default one in the export directory
	 * @param relatedFile - not used
	 * @param outputFile - the output file to register
	 * @param description - the description of the output file
	 */
	private void registerMetaFileEntry(File metaFile, File relatedFile, File outputFile, String description) {
		try {
			if (metaFile == null) {
				metaFile = new File(exportDirectory.getAbsolutePath() + File.separator + "OPL_RESULTS.meta");
			}
			boolean isAvailable;
			if (!metaFile.exists()) {
				isAvailable = metaFile.createNewFile();
			} else {
				isAvailable = true;
			}
			if (!isAvailable) {
				if (TraceRouter.isTraceActive(16384, 3)) {
					TraceRouter.println(16384, 1, "Failed to create " + metaFile.getAbsolutePath());
				}
				return;
			}
			// The counter numbers the entries File1/Description1, File2/Description2 and so on. It
			// only advances once the meta file exists, and the file is opened for appending.
			numberOfOutputFiles++;
			FileWriter fileWriter = new FileWriter(metaFile.getAbsolutePath(), true);
			BufferedWriter writer = new BufferedWriter(fileWriter);
			writer.write("File" + numberOfOutputFiles);
			writer.write("=");
			// backslashes in the path are escaped
			for (int i = 0; i < outputFile.getAbsolutePath().length(); i++) {
				writer.write(outputFile.getAbsolutePath().charAt(i) == '\\' ? "\\\\"
						: outputFile.getAbsolutePath().substring(i, i + 1));
			}
			writer.write("\r\n");
			writer.write("Description" + numberOfOutputFiles);
			writer.write("=" + description);
			writer.write("\r\n");
			writer.close();
		} catch (IOException ioe) {
			getMessageBox().showMessageBox(ioe.getMessage());
		}
	}
	
	/**
	 * Resets the user defined buffer pool of the given row to the recommended one
	 * @param row - the row in the placement table
	 */
	private void resetRow(int row) {
		Object objectName = reorganizePlacementTable.getModel().getValueAt(row, 0);
		if (objectName == null) {
			return;
		}
		Object objRecord = hashMapObjectNameToObjectRecord.get(objectName);
		if (objRecord != null && objRecord instanceof DB2Record) {
			Object recommended = ((DB2Record)objRecord).get("calc_remommended_bp");
			if (recommended == null) {
				return;
			}
			// the user defined buffer pool is shown in the last column
			int lastColumn = reorganizePlacementTable.getModel().getColumnCount() - 1;
			((DB2Record)objRecord).set("calc_userdefined_bp", new String(recommended.toString()));
			reorganizePlacementTable.getModel().setValueAt(recommended.toString(), row, lastColumn);
		}
	}
	
	/**
	 * Lays out the information stripes of the given definition and fills in the values
	 * @param values - maps counter names to their value information
	 * @param element - the XML definition of the stripes
	 * @return the scroll pane holding the stripes
	 */
	private JScrollPane scrollPanePanelForInformationStripes(HashMap values, Element element) {
		// The pane is built only once. Later calls return the cached pane whatever values and
		// element are passed.
		if (scrollPanePanelForInformationStripes == null) {
			try {
				LayoutEngine engine = new LayoutEngine(null, null);
				engine.setVersion(Integer.MAX_VALUE);
				if (element == null) {
					Utility.showError(resNLSB1.getString("No_Xml_Definition_found_fo") + element);
					return null;
				}
				ListIterator pages = element.getElementsByTagName("PMPage");
				// Each PMPage replaces the pane, so the last page laid out is the one returned.
				while (pages.hasNext()) {
					Element page = (Element)pages.next();
					try {
						scrollPanePanelForInformationStripes = (JScrollPane)engine.layoutNode(page);
					} catch (Exception exc) {
						exc.printStackTrace();
					}
					// fill the counter values with the matching data
					Component[] comps = ((JPanel)scrollPanePanelForInformationStripes.getViewport().getView())
							.getComponents();
					for (int i = 0; i < comps.length; i++) {
						Component comp = comps[i];
						if (comp instanceof CounterValue) {
							// A counter component's name is its key into values. Counters without
							// a matching entry keep their content.
							Object info = values.get(comp.getName());
							if (info != null) {
								((CounterValue)comp).setData(((ValueTypeInformation)info).getValue().trim());
							}
						}
					}
				}
			} catch (Throwable t) {
				handleException(t);
			}
		}
		return scrollPanePanelForInformationStripes;
	}
	
	/**
	 * Selects the most recently used user defined pattern file of the subsystem, if it still exists
	 */
	private void selectUserDefinedIfApplicable() {
		if (subSystem != null) {
			// The recent pattern file is stored per subsystem, and it is selected only if the file
			// still exists.
			Object recentFile = PersistenceHandler.getPersistentObject("BPA",
					"PATTERNFILE.RECENT.USERDEFINDED_" + subSystem);
			if (recentFile != null) {
				File file = new File(recentFile.toString());
				if (file.exists()) {
					addEntryToUserList(file);
					getRadioButtonUserDefined().setSelected(true);
				}
			}
		}
	}
	
	// Maps a buffer pool name to its details
	private HashMap bpNameToDetails = null;
	
	private JScrollPane scrollPanePanelForInformationStripes = null;
		
	private SimpleTableModel modelPatternTable = null;
	private JTable patternTable = null;
		
	private JTable reorganizePlacementTable = null;
	
	/* Attribute names used in the pattern file */
    private static final String[] COLUMN_XML_REFERENCES_PATTERN = {
        "RuleNumber",
        "BPName",
        "PageSize",
        "SequentialAccess",
        "ChangeRate",
        "Size",
        "Data",
        "Index",
        "LOB",
        "WorkFile",
        "Comment"};
    
	/**
	 * Each row is x, y, width, height. Row i belongs to the i-th component in
	 * setBoundsForCharacteristicsElements, so both lists must keep the same order and length.
	 */
	private static final int[][] BOUNDS_TAB_3 = {
		/* Characteristics */
		/* label for the bufferpool size's */
		{10, 10, 680, 25}, // label instructions characteristics
		/* label for the three columns */
		{10, 40, 100, 20}, // label total sizes
		{120, 40, 70, 20}, // label planned
		{200, 40, 110, 20}, // textfield planned
		{320, 40, 70, 20}, // label current
		{400, 40, 110, 20}, // textfield current
		/* tables */
		/* scrollpane */
		{10, 70, 720, 315}, // table scrollpane characteristics stripes
		/* table characteristics stripes */
		{10, 70, 720, 315}, // table characteristics stripes
};
	private void setBoundsForCharacteristicsElements () {
		Component[] comps = {
			/* label for the bufferpool size's */
			// label instructions characteristics
			getLabelInstructionCharacteristics(),
			// label total sizes
			getLabelTotalSizes (),
			// label planned
			getLabelPlanned (),
			// textfield planned
			getTextFieldPlannedBufferPoolStorage (),
			// label current
			getLabelCurrent(),
			getTextFieldCurrentBufferPoolStorage(),
			
			/* tables */
			/* scrollpane characteristics stripes */
			getScrollPaneForCharacteristicsTable(),
			/* table characteristics stripes */
			getTableCharacteristics ()
		};
		// The loop pairs components and bounds by index. Adding a component without a bounds row
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < comps.length; i++) {
			comps[i].setBounds (BOUNDS_TAB_3[i][0], BOUNDS_TAB_3[i][1], 
					BOUNDS_TAB_3[i][2], BOUNDS_TAB_3[i][3]);
		}
	}
}
