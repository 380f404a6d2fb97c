package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.bpa.utils.JPureFileChooser;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.event.KeyListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Wizard dialog with panels 0 to 3: start page, pattern selection, reorganize placement and
 * preview.
 */
public final class ObjectPlacementDlg extends JDialog
	implements ResultDispatcher, KeyListener
{
	private ObjectPlacementGUIElements gui = null;

	/**
	 * Set by a save on a later panel and consumed when panel 0 becomes active.
	 */
	private boolean addUserDefinedToList = false;
	private boolean applyNewPattern = true;
	private boolean statusOfPlaceInactiveObjectsApproach = true;
	private File addUserDefifinedFile = null;
	private boolean systemChanges = false;
	private boolean patternTableChanged = false;
	private boolean displayActiveObjectsOnly = true;

	/**
	 * Ranges over 0 to 3; panel 3 is the last, where Next finishes the dialog.
	 */
	private int currentPanelNo = 0;
	private TreeMap[] rowsOfData = null;

	/* *********************** start of panel 1 declarations *********************** */
	private File patternDirectory = null;
	private File patternFile = null;
	/**
	 * The pattern parsed when moving onto panel 1.
	 */
	private File desiredPattern = null; // either patternFile or newly created pattern via saveAs

	private Root rootPattern = null;
	private Vector allRules = null;

	private static final String[] BP_FIELDS_V7;

	private static final String[] BP_FIELDS_V8;

	private SimpleTableModel modelPatternTable = null; // pattern table (contains the desired pattern structure)
	private JTable patternTable = null;
	private JTable reorganizePlacementTable = null;

	private static final String[] COLUMN_IDENTIFIERS_PATTERN;
	
	private boolean hiperpoolsSupportInDb2 = false;

	/* *********************** end of panel 1 declarations ************************* */

	private JTable getExtendedTable(JTable tableWithRecommendedValues) {
		
		int originalColumns = tableWithRecommendedValues.getColumnModel().getColumnCount();
		int rows = tableWithRecommendedValues.getRowCount();
		// Assumes exactly two key columns (characteristics and BP ID); every other column becomes
		// an "original" and a "recommended" column. Example: 5 source columns give 2 + 3 * 2 = 8
		// columns.
		int allColumns = 2 * originalColumns - 2; // the two key columns are not duplicated in the new table
		Object[] columnNames = new Object[allColumns];
		
		int index = 0; // for iterating over original table and extended columns
		
		int masterColumnInOriginalTable = -1; // the column containing the characteristics header
		int masterColumnInOverallTable = -1;
		
		int masterColumn2InOriginalTable = -1; // the column containing the BP ID
		int masterColumn2InOverallTable = -1;
		
		// maps from the model index to the "original" column in the new table
		HashMap modelIndexToOverallColumnIndex = new HashMap(20);
		int modelIndex = 0;
		
		// generating column headers for the new table
		for (int col = 0; col < originalColumns; col++) {
			// keep the characteristics column once
			if (tableWithRecommendedValues.getColumnModel().getColumn(col).getHeaderValue().toString().equals(NLS.NLSB1.getString("BPA_OPL_1_CHARACTERISTICS_TABLE_HEADER"))) {
				columnNames[index++] = tableWithRecommendedValues.getColumnModel().getColumn(col).getHeaderValue();
				masterColumnInOriginalTable = col;
				masterColumnInOverallTable = index-1;
				
			// keep the BP ID column once
			} else if (tableWithRecommendedValues.getColumnModel().getColumn(col).getHeaderValue().toString().equals("BP ID")) {
				columnNames[index++] = tableWithRecommendedValues.getColumnModel().getColumn(col).getHeaderValue();
				masterColumn2InOriginalTable = col;
				masterColumn2InOverallTable = index-1;
				
			// duplicate: original and recommended
			} else {
				// original columns
				columnNames[index++] = tableWithRecommendedValues.getColumnModel().getColumn(col).
				getHeaderValue() + "\n      original\n";
				modelIndex = tableWithRecommendedValues.getColumnModel().getColumn(col).getModelIndex();
				// Only the "original" slot is recorded, keyed by model index; it is filled later
				// from the DB2 records, not from the source table.
				modelIndexToOverallColumnIndex.put(new Integer(modelIndex), new Integer(index - 1));
				
				// recommended columns
				columnNames[index++] = tableWithRecommendedValues.getColumnModel().getColumn(col).
				getHeaderValue() + "\n   recommended\n";
			}
		} // generate column headers
		
		SimpleTableModel model = new SimpleTableModel(rows, allColumns);
		model.addColumn(columnNames);
		JTable table = new JTable(rows, allColumns);

		model.setColumnIdentifiers(columnNames);
		table.setModel(model);
		
		// now transfer data from original table
		HashMap nameToRow = new HashMap(20); // maps key value to row in new table and model
		Object value = null;
		int correction = 0;
		
		for (int col = 0; col < originalColumns; col++) {
			for (int row = 0; row < rows; row++) {
				correction = 0;
				// first key column
				if (col == masterColumnInOriginalTable) {
			
					value = tableWithRecommendedValues.getValueAt(row, masterColumnInOriginalTable);
					
					if (value != null) {
						// set value and remember its row
						table.setValueAt(value, row, masterColumnInOverallTable);
						// Both key columns share this map, keyed by toString(), so a buffer pool
						// ID found later must match the cell text exactly.
						nameToRow.put(value.toString(), new Integer(row));
					}
					
				// second key column
				} else if (col == masterColumn2InOriginalTable) {
					
					value = tableWithRecommendedValues.getValueAt(row, masterColumn2InOriginalTable);
					
					if (value != null) {
						// set value and remember its row
						table.setValueAt(value, row, masterColumn2InOverallTable);
						nameToRow.put(value.toString(), new Integer(row));
					}
					
				// other columns
				} else {
					/* transfer table data, but multiply col with 2;
					 * each key column before col reduces the target index by one
					 */
					if (col > masterColumnInOriginalTable) {
						correction--;
					}
					
					if (col > masterColumn2InOriginalTable) {
						correction--;
					}
					
					// Data values from the source table land in the "recommended" half of each
					// pair; each key column before col takes one slot, each data column two.
					// Example: keys at columns 0 and 1, col 3 goes to 1 + 6 - 2 = 5, while its
					// "original" header sits at 4.
					table.setValueAt(tableWithRecommendedValues.getValueAt(row, col), row, 1 + col * 2 + correction);
				}
			}
		}

		// Requires rowsOfData to hold at least one map; only DB2Record values with a bufferpool_id
		// that matches a row are used.
		TreeMap allRecordsOfTypeRecordType = rowsOfData[0];
		Collection allHashtables = allRecordsOfTypeRecordType.values();

		// iteration variables
		Iterator iter = allHashtables.iterator();
		Object object = null;
		Object target = null;
		Object rowObject = null;
		
		DB2Record record = null;
		// With hiperpool support the V7 field list is used, otherwise the V8 one.
		String[] infos = (hiperpoolsSupportInDb2 ? BP_FIELDS_V7 : BP_FIELDS_V8);
		int infoSize = infos.length;
		Object overallColumnIndex = null;
		
		// row of the table we want to fill with values
		int row = 0;
		
		while (iter.hasNext()) {
			object = iter.next();
			
			if (!(object instanceof DB2Record)) {
				continue;
			}
			
			record = (DB2Record)object;
			
			target = record.get("bufferpool_id");
			
			if (target == null) {
				continue;
			}
			
			
			// find the row number
			rowObject = nameToRow.get(target.toString());
			
			if (rowObject == null) {
				continue;
			}
			
			row = ((Integer)rowObject).intValue();
			
			// transfer data
			for (int i = 0; i < infoSize; i++) {
				// Field i of the BP field list belongs to model column i + 2; fields whose model
				// column was not shown or is a key column have no entry and are skipped.
				overallColumnIndex = modelIndexToOverallColumnIndex.get(new Integer(i + 2)); // model offset of 2
				
				if (overallColumnIndex == null || !(overallColumnIndex instanceof Integer)) {
					continue;
				}
				
				target = record.get(infos[i]);
				
				if (target == null) {
					continue;
				}
				
				table.setValueAt(target.toString(), row,
						((Integer)overallColumnIndex).intValue());
			}
		}
		
		return table;
	}
	
	/**
	 * Generate a list of options chosen by the user in the first frontend panel
	 * @return a vector of strings
	 */
	private Vector generateListOfUserOptions() {
		Vector userOptions = new Vector(20);
		
		// total virtual pool size - toolTipText contains detailed allocation information
		userOptions.add(NLS.NLSB1.getString("Total_virtual_pool_size_(i") + ": " +
				((JTextField)gui.getJComponent(36)).getText());
		// The tooltip holds the allocation details and is listed as its own line in parentheses.
		userOptions.add("(" + gui.getJComponent(36).getToolTipText() + ")");		
		
		// total hiper pool size - toolTipText contains detailed allocation information
		userOptions.add(NLS.NLSB1.getString("Total_hiper_pool_size_(in_") + ": " +
			((JTextField)gui.getJComponent(37)).getText());
		userOptions.add("(" + gui.getJComponent(37).getToolTipText() + ")");
		
		// place inactive objects
		userOptions.add(((JCheckBox)gui.getJComponent(30)).getText()
				+ ": " + (((JCheckBox)gui.getJComponent(30)).isSelected() ?
								BpaNlsKeys.getString(129) :
								BpaNlsKeys.getString(130)));
		return userOptions;
	}

	private Vector generateReportCreationInfos() {
		Vector allInfos = new Vector(20);
		// The user line is added only when user.name is set; the timestamp uses the default locale
		// in long format.
		if (System.getProperty("user.name") != null) {
			allInfos.add("report created by user: " + System.getProperty("user.name"));
		}
		Calendar calendar = new GregorianCalendar();
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
		allInfos.add("report creation timestamp: " + df.format(calendar.getTime()));
		return allInfos;
	}

	/**
	 * Opens the help for this dialog.
	 */
	private void onHelp() {
		HelpFrame.getInstance().displayHelpFromModal(this, "bpa_op");
	}
	
	private void onNext() {
		if (currentPanelNo == 0) { // start page
			if (isInputForSizesValid() == false) {
				return;
			}

			Runnable runnable = new Runnable() {
				public void run() {
					handlePersistenceOfUserPatternList(2);
				}
			};
			// Queued before the consistency check, so the user pattern list is persisted even when
			// the check below stops the switch.
			SwingUtilities.invokeLater(runnable);

			if (isConsistencyPatternSelectOkay() == false) {
				return;
			}
		} else if (currentPanelNo == 1) { // pattern select
			handlePersistenceOfSubsystemToLastUsedPatternFile();
		} else if (currentPanelNo == 3) { // last page
			onFinish(true); // finish and close the dialog
			return;
		}

		// Set only around onSwitch so that handlers can tell panel changes made by the wizard from
		// user edits.
		systemChanges = true; // This is the flag used to distinct between system and human changes.
		onSwitch(1);
		systemChanges = false;
	}

	private void onOpenAnotherPatternFile() {
		Object obj = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY");
		if (obj != null && obj instanceof File) {
			patternDirectory = (File)obj;
		}

		JPureFileChooser fc = new JPureFileChooser();
		fc.setCurrentDirectory((patternDirectory != null && patternDirectory.exists() ?
				patternDirectory :
					new File("..").getAbsoluteFile())); // set current dir for file chooser
		fc.addChoosableFileFilter(new GeneralFilter(NLSUtilities.toUpperCase(".PAT"),
				NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_PATTERN")));
		if (fc.showOpenDialog(this) != 0) { // 0: file approved
			return;
		}

		patternDirectory = fc.getSelectedFile().getParentFile();
		PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY", patternDirectory);

		patternFile = fc.getSelectedFile();

		// An empty file is reported and not added to the list, but patternFile already refers to
		// it.
		if (patternFile.length() == 0) { // check for empty file
			Utility.showError(NLS.NLSB1.getString("File_has_zero_length._Simu"));
			return;
		} else {
			addEntryToUserList(patternFile); // insert item into user pattern file list
			((JRadioButton)gui.getJComponent(33)).setSelected(true);
		}
	}
	
	private void onPanelActive(int panelNumber, int direction) {
		
		if (panelNumber == 0) { // front page
			
			// if a user defined file was saved and is still to be put into the list box
			if (addUserDefinedToList == true && addUserDefifinedFile != null) { 
				
				addEntryToUserList(addUserDefifinedFile);
				((JRadioButton)gui.getJComponent(33)).setSelected(true);
				
				addUserDefinedToList = false;
				addUserDefifinedFile = null; // free memory
			}
			
		} else if (panelNumber == 1) { // pattern selection page
			if (direction > 0) { // next button was pushed
				if (parseDesiredPatternFile() == false) {
					return;
				}
				
				applyNewPattern = true;
				((JLabel)gui.getJComponent(23)).setText(desiredPattern.getAbsolutePath());
				gui.getJComponent(23).setToolTipText("<html>" +
						NLS.NLSB1.getString("BPA_OPL_LOADED_PATTERN") +
						"<p>" +
						desiredPattern.getAbsolutePath());
				
				fillTable(allRules); // create table model
				// A freshly loaded pattern counts as unedited; applyNewPattern alone triggers the
				// placement on panel 2.
				patternTableChanged = false;
				
				patternTable.clearSelection();
			}
			
		} else if (panelNumber == 2) { // reorg placement page
			
			// place the objects again only if the pattern or the inactive objects option changed
			if (direction > 0 && (patternTableChanged || applyNewPattern || statusOfPlaceInactiveObjectsApproach != gui.isCheckBoxSelected(30))) {
				assignObjectsToBufferpoolsThreaded();
			}
			
		} else if (panelNumber == 3) { // preview page
			
			PersistenceHandler.setPersistentObject("BPA", "DISPLAY_ACTIVE_OBJECTS_ONLY",
					new Boolean(displayActiveObjectsOnly));
			// Order matters: the mapping must be in the map before characteristics are filled, and
			// object counts must exist before the formulas use them; totals are summed from the
			// formula results.
			transferBufferPoolMappingFromTableToHashMap();
			
			fillBPCharacteristicsData();
			generateObjectCounts(); // count objects needed during formula application
			applyFormulas();
			updateTotalBufferPoolStoragePlannedAndCurrent();
			fillTableCharacteristics();
		}
	}

	/**
	 * Executes a reset of the placement in the final placement panel
	 * @param amount 2 resets the selected rows, 1 resets all rows
	 */
	private void onReset(int amount) {
		// Any other amount does nothing.
		if (amount == 2) { // reset the selected rows
			int[] selected = reorganizePlacementTable.getSelectedRows();

			for (int i = 0; i < selected.length; i++) {
				resetRow(selected[i]);
			}

		} else if (amount == 1) { // reset all rows
			for (int i = 0; i < reorganizePlacementTable.getModel().getRowCount(); i++) {
				resetRow(i);
			}
		}
	}

	/**
	 * User has requested that a rule row should be added into the
	 * pattern definition table
	 */
	private void onRuleAdd() {
		int size = patternTable.getModel().getRowCount(); // get row count before modification
		int row = patternTable.getSelectedRow(); // get selected row for insert position

		if (row < 0) { // if no row is selected, append after last row
			row = size - 1;
		}

		if (size == 0) { // if there are no rows in table, set -1 as row to find
			row = -1;
		}

		// Column 0 holds the 1-based rule number, so the new rule at index row + 1 gets number row
		// + 2. Example: 5 rows, none selected, appends at index 5 as rule 6; an empty table
		// inserts at 0 as rule 1.
		insertRuleInTable(getDefaultRule(row + 2), row + 1); // insert after the selected row

		patternTable.getSelectionModel().setSelectionInterval(row + 1, row + 1); // select inserted row
		patternTable.scrollRectToVisible(patternTable.getCellRect(row + 1, -1, true)); // make sure added row is visible

		((JButton)gui.getJComponent(13)).setEnabled(true); // enable remove button
	}

	/**
	 * User has requested that a rule row should be moved up or down in the
	 * pattern definition table
	 * @param direction -1 for up movement, 1 for down movement
	 */
	private void onRuleMove(int direction) {
		int row = patternTable.getSelectedRow(); // get selected row!

		if (row < 0 || (direction == -1 && row == 0)) {
			return; // no row is highlighted or topmost row is selected!
		}

		int max = patternTable.getModel().getRowCount(); // get the total number of rows

		if (direction == 1 && row == max - 1) {
			return; // bottom most row is selected!
		}

		// Commits a pending edit first, otherwise the edited value would stay at the old row after
		// the swap.
		if (patternTable.getCellEditor() != null) {
			patternTable.getCellEditor().stopCellEditing();
		}

		// Now, iterate over all cells in selected row and swap with
		// next row up or down. Start with index 1 since 0 contains index
		// and is always sorted
		Object up = null;
		Object down = null;
		
		// Column 0 is skipped so rule numbers stay in row order while the contents move.
		for (int j = COLUMN_IDENTIFIERS_PATTERN.length - 1; j >= 1; j--) {
			up = patternTable.getModel().getValueAt(row + direction, j);
			down = patternTable.getModel().getValueAt(row, j);
			
			patternTable.getModel().setValueAt(down, row + direction, j);
			patternTable.getModel().setValueAt(up, row, j);
		}

		patternTable.clearSelection();
		patternTable.getSelectionModel().setSelectionInterval(row + direction, row + direction);
	}

	/**
	 * User has requested that a rule row should be removed from the
	 * pattern definition table
	 */
	private void onRuleRemove() {
		int size = patternTable.getModel().getRowCount(); // get row count before modification
		int row = patternTable.getSelectedRow(); // get selected row for desired removal

		if (row < 0 || size == 0) { // if no row is selected or table is empty, do nothing
			return;
		}

		// renumber the following rows
		for (int i = row + 1; i < size; i++) {
			modelPatternTable.setValueAt(new Integer(i), i, 0); // row index shift
		}

		modelPatternTable.removeRow(row); // remove rule row

		// Selects the previous row; after removing the first row the selection stays at index 0.
		if (row > 0) {
			row--;
		}

		patternTable.getSelectionModel().setSelectionInterval(row, row); // select previous row after removal
		
		size--;

		if (size <= 0) {
			((JButton)gui.getJComponent(13)).setEnabled(false); // disable remove button
		}
	}

	/**
	 * save the current state of the pattern definition into a file
	 */
	private void onSaveAs() {
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3,
					"START of saving pattern file to ");
		}

		// refuse to save while buffer pool names are invalid
		String invalid = getInvalidBufferpoolNames();
		// A pattern with invalid buffer pool names is never written.
		if (invalid != null) {
			getMessageBoxThreadLess().showMessageBox(5806, new Object[] {invalid});
			return;
		}

		// Get the pattern directory from persistence handling, or use
		// the default pattern directory
		Object obj = PersistenceHandler.getPersistentObject("BPA", "PATTERN.SAVE"); // get the last path
		// Falls back to "pattern" under the working directory, or its parent when that is not a
		// directory.
		if (obj != null && obj instanceof File) {
			patternDirectory = (File)obj;
		} else {
			// set current dir for file chooser
			patternDirectory = new File("pattern");
			patternDirectory = patternDirectory.getAbsoluteFile();
			if (!patternDirectory.exists() || !patternDirectory.isDirectory()) {
				patternDirectory = new File("..");
			}
		}
		
		JPureFileChooser fc = new JPureFileChooser();
		fc.setCurrentDirectory(patternDirectory);
		fc.addChoosableFileFilter(new GeneralFilter(NLSUtilities.toUpperCase(".PAT"),
				NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_PATTERN")));

		if (fc.showSaveDialog(this) != 0) { // 0: file approved
			return;
		}
		
		// fetch the file selected to the target
		File target = fc.getSelectedFile();
		String targetFileName = target.getAbsolutePath();
		
		// extract the directory of the selected file and store it
		patternDirectory = fc.getSelectedFile().getParentFile();
		PersistenceHandler.setPersistentObject("BPA", "PATTERN.SAVE", patternDirectory);


		// Case-sensitive check, so "a.PAT" is saved as "a.PAT.pat".
		if (!targetFileName.endsWith(".pat")) {
			targetFileName = targetFileName + ".pat";
			target = new File(targetFileName);
		}

		// on Windows the name must have exactly one colon, directly followed by the first backslash
		boolean okay = true;
		String os = System.getProperty("os.name");

		if (os != null) {
			if ((os.indexOf("win") >= 0) || (os.indexOf("Win") >= 0)) {
				int indexColon = targetFileName.indexOf(":");
				if (indexColon < 0) {
					okay = false;
				} else {
					int secondColon = targetFileName.indexOf(":", indexColon + 1);
					if (secondColon >= 0) {
						okay = false;
					} else {
						int backSlash = targetFileName.indexOf("\\");
						if (backSlash < 0) {
							okay = false;
						} else {
							if (backSlash != indexColon + 1) {
								okay = false;
							}
						}
					}
				}
			}
		}

		if (okay == false) {
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3,
						"Pattern Save, Windows, Invalid file name: " + targetFileName);
			}
			Utility.getMessageBox().showMessageBox(5032, new Object[] { targetFileName });

			return;
		}

		// An existing read-only file is refused; an existing writable file needs confirmation,
		// where 1 means the user declined.
		if (target.exists() && !target.canWrite()) {
			MessageBox mb = new MessageBox(this);
			mb.showMessageBox(5037, new Object[] { target.getAbsolutePath() }); // display access denied and return
			return;
		} else if (target.exists()) {
			MessageBox mb = new MessageBox(this);
			int retCode = mb.showMessageBox(7, 1, target.getAbsolutePath() + " " + NLS_SYSOVW_DIALOG.EXPORT_REPLACEFILE); // ask whether to replace
			
			// user does not want to replace
			if (retCode == 1) {
				return;
			}
		}

		tableToRoot(); // update or create the root

		// tableToRoot may leave no root; the save then stops with only a trace entry.
		if (rootPattern == null) {
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3,
						"Invalid root pattern");
			}
			return;
		}

		// Creates missing parent directories, since the chosen name may point to a directory that
		// does not exist.
		if (!target.getParentFile().exists()) {
			target.getParentFile().mkdirs();
		}

		try {
			XMLHandler.saveToFileSystem(rootPattern, targetFileName);
		} catch (Exception e) {
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, e
						.getMessage());
			}
			Utility.getMessageBox().showMessageBox(e.getMessage());
			return;
		}

		((JLabel)gui.getJComponent(23)).setText(targetFileName); // update label showing the used pattern
		gui.getJComponent(23).setToolTipText(targetFileName);

		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(
					16384, 3,
					"Start Updating user list box and radio button in panel 0");
		}

		// The list box on panel 0 is updated only when that panel becomes active again.
		addUserDefinedToList = true; // added to the list when panel 0 becomes active
		addUserDefifinedFile = target;
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(
					16384, 3,
					"End Updating user list box in panel 0");
		}
	
		// Later parsing on panel 1 reads the saved file, and the table now matches it, so it
		// counts as unedited.
		desiredPattern = target;
		patternTableChanged = false;
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3,
					"END of saving pattern file to " + targetFileName);
		}
	}
	

}
