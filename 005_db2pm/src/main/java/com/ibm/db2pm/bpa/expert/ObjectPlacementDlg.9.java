package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.bpa.utils.JPureFileChooser;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

/**
 * Wizard dialog to select, edit and apply an object placement pattern.
 */
public final class ObjectPlacementDlg extends JDialog implements ActionListener, ResultDispatcher, KeyListener
{
	/**
	 * User may enter a file name using the file chooser. Indicator to add this file to the
	 * pattern list.
	 */
	private boolean addUserDefinedToList = false;

	/**
	 * New pattern needs to be applied.
	 */
	private boolean applyNewPattern = true;

	/**
	 * Current status of the approach if inactive objects shall be placed or not.
	 */
	private boolean statusOfPlaceInactiveObjectsApproach = true;

	/**
	 * File to be added to the pattern list. Only relevant if
	 * <code>addUserDefinedToList</code> is <b>true</b>
	 * 
	 * @see #addUserDefinedToList
	 */
	File addUserDefifinedFile = null;

	/**
	 * Current sum of all Virtual Pool sizes in MBytes
	 */
	double currentVPSizeInMBytes = 0;

	/**
	 * Current sum of all Hiperpool sizes in MBytes
	 */
	double currentHPSizeInMBytes = 0;

	/**
	 * Pattern table changed.
	 */
	boolean patternTableChanged = false;

	/**
	 * HashMap SQLObject.name -> ObjectRecord
	 */
	HashMap hashMapObjectNameToObjectRecord = null;

	/**
	 * Place objects which have not been used during accouting interval like used objects.
	 */
	boolean handleUnusedObjectsAsUsedOnes = false;

	/**
	 * show only objects that were active in a gives interval while characteristics timer is
	 * running
	 */
	boolean displayActiveObjectsOnly = true;

	/**
	 * Total number of panels
	 */
	int totalPanelCount = 4;

	/**
	 * Number of the Current panel. The first panel has the No.0
	 */
	int currentPanelNo = 0;

	/**
	 * Flag showing if table with BP characteristics values is already filled
	 */
	boolean initCharacteristicsTableDone = false;

	/**
	 * Array of all existing panels
	 */
	JPanel[] allPanels = null;

	/**
	 * All BP=Objects assignments.
	 */
	TreeMap treeMapObjects = null;

	/**
	 * Currently loaded pattern file changed inside pattern dialog.
	 */
	boolean currentPatternFileChanged = false;

	/**
	 * Resource handler to access resource bundle entries like GUI labels.
	 */
	static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	/**
	 * Last valid directory where the selected pattern file resides.
	 */
	private File patternDirectory = null;

	/**
	 * Last loaded pattern file.
	 */
	private File patternFile = null;

	/**
	 * currently desired pattern file
	 */
	private File desiredPattern = null;

	/**
	 * Root object of last loaded pattern file.
	 */
	private Root rootPattern = null;

	/**
	 * Vector containing all rules of the current pattern
	 */
	private Vector allRules = null;

	/**
	 * Attribute identifier for rule number.
	 */
	private static String COLUMN_RULE_NUMBER = "rulenumber"; //$NON-NLS-1$

	/**
	 * HashMap which contains for every BP name a Hashtable with the calculated, effective BP
	 * details (e.g. calc_vp_size).
	 */
	private HashMap bpNameToDetails = null;

	/**
	 * Pattern table model.
	 */
	private SimpleTableModel modelPatternTable = null;

	/**
	 * Pattern table, which allows user to create a pattern or to edit it.
	 */
	private JTable patternTable = null;

	/**
	 * Reorganization preview table showing where to place which object.
	 */
	private JTable reorganizePlacementTable = null;

	/**
	 * Characteristics table showing all buffer pools and their calculated values.
	 * User is able to alter the value for virtual and hiperpool. First column is the *BP NAME*
	 */
	private SimpleTableModel modelCharacteristicsTable = null;

	// -----------------------------------------------------------------------

	/**
	 * User selected "Next >"
	 */
	private void onNext()
	{
		if (this.currentPanelNo == 0)
		{
			// Invalid sizes keep panel 0 and skip persistence.
			if (!isInputForSizesValid())
				return;
			// Persistence is queued to run after the current event. It runs even when the
			// consistency check below keeps the wizard on panel 0.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run() { handlePersistenceOfUserPatternList(2); }
			});
			if (!isConsistencyPatternSelectOkay())
			{
				return;
			}
		}
		else if (this.currentPanelNo == 1)
		{
			handlePersistenceOfSubsystemToLastUsedPatternFile();
		}
		else if (this.currentPanelNo == 3)
		{
			// Panel 3 is the last of totalPanelCount. Next acts as Finish there and does not
			// switch.
			onFinish();
			return;
		}

		onSwitch(+1);
	}

	/**
	 * In the first panel "Select Pattern", user is able to select a pattern on file system not
	 * included in prescribed directory.
	 */
	private void onOpenAnotherPatternFile()
	{
		// try to retrieve persistent pattern file directory
		Object persistentLocation = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY"); //$NON-NLS-1$ //$NON-NLS-2$
		// Only a stored File is used; anything else keeps the current directory.
		if (persistentLocation != null && persistentLocation instanceof File)
		{
			this.patternDirectory = (File)persistentLocation;
		}

		// create the fileChooser
		JFileChooser fileChooser = new JPureFileChooser();
		// Without a stored directory that still exists, the chooser opens in the absolute parent
		// of the working directory.
		fileChooser.setCurrentDirectory(this.patternDirectory != null && this.patternDirectory.exists() ? this.patternDirectory : new File("..").getAbsoluteFile()); //$NON-NLS-1$

		fileChooser.addChoosableFileFilter(new GeneralFilter(".PAT".toUpperCase(), "Pattern Files (*.pat)")); //$NON-NLS-1$ //$NON-NLS-2$

		// open the fileChooser
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;

		// remember the chosen directory for a next call
		this.patternDirectory = fileChooser.getSelectedFile().getParentFile();
		// The directory is stored before the file is checked, so it is remembered even for a
		// rejected file.
		PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY", this.patternDirectory); //$NON-NLS-1$ //$NON-NLS-2$

		// at first, check file size.
		this.patternFile = fileChooser.getSelectedFile();
		// File.length() is 0 for a missing file too, so both empty and absent files are rejected.
		if (this.patternFile.length() == 0)
		{
			Utility.showError(resNLSB1.getString("File_has_zero_length._Simu")); //$NON-NLS-1$
			return;
		}

		// now, add the chosen entry to list
		addEntryToUserList(this.patternFile);

		// activate Radio button "user defined ..."
		getRadioButtonUserDefined().setSelected(true);
	}

	/**
	 * Opens a pattern file and stores its rules in the pattern table.
	 */
	private void onOpenPatternFile()
	{
		if (this.currentPatternFileChanged)
		{
			Object options[] =
			{ resNLSB1.getString("Yes"), resNLSB1.getString("No") }; //$NON-NLS-1$ //$NON-NLS-2$
			int result = JOptionPane.showOptionDialog(this,
					"Your currently opened pattern file has been changed but not saved." + File.separator + "Do you want to discard these changes and open another pattern file ?", //$NON-NLS-1$ //$NON-NLS-2$
					"Message", //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null,
					options,
					options[0]);

			// Closing the prompt returns CLOSED_OPTION, which is not NO_OPTION, so it proceeds as
			// if Yes was chosen.
			if(result == JOptionPane.NO_OPTION)
			{
				return;
			}
		}

		// try to retrieve persistent pattern file directory
		Object persistentLocation = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY"); //$NON-NLS-1$ //$NON-NLS-2$
		if (persistentLocation != null && persistentLocation instanceof File)
		{
			this.patternDirectory = (File)persistentLocation;
		}

		// create the fileChooser
		JFileChooser fileChooser = new JPureFileChooser();
		fileChooser.setCurrentDirectory(this.patternDirectory != null && this.patternDirectory.exists() ? this.patternDirectory : new File("..").getAbsoluteFile()); //$NON-NLS-1$

		fileChooser.addChoosableFileFilter(new GeneralFilter(".PAT".toUpperCase(), "Pattern Files (*.pat)")); //$NON-NLS-1$ //$NON-NLS-2$

		// open the fileChooser
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;

		// remember the chosen directory for a next call
		this.patternDirectory = fileChooser.getSelectedFile().getParentFile();
		PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.OPEN.DIRECTORY", this.patternDirectory); //$NON-NLS-1$ //$NON-NLS-2$

		// at first, check file size.
		this.patternFile = fileChooser.getSelectedFile();
		if (this.patternFile.length() == 0)
		{
			Utility.showError(resNLSB1.getString("File_has_zero_length._Simu")); //$NON-NLS-1$
			return;
		}

		try
		{
			this.rootPattern = Utility.loadXML(this.patternFile.getPath());
		}
		catch (Throwable t)
		{
			// Any load failure, including errors, is reported with the exception message followed
			// by the file path. The current table stays as it was.
			Utility.getMessageBox().showMessageBox(t.getMessage() + this.patternFile.toString());
			return;
		}
		this.rootPattern.getName();
		ListIterator allRoots = null;
		try
		{
			allRoots = this.rootPattern.getElementsByTagName( "bpa-object-placement-pattern" ); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			Utility.showError("Failed to load root node 'bpa-object-placement-pattern'" + File.separator + e.getMessage() + //$NON-NLS-1$
					" (" + this.patternFile.getAbsolutePath() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		ListIterator allRules = null;

		Element curRoot = null;
		if (!allRoots.hasNext())
		{
			Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found."); //$NON-NLS-1$
			return;
		}
		// the last root node is used
		while (allRoots.hasNext())
		{
			curRoot = (Element)allRoots.next();
		}

		allRules = curRoot.getElementsByTagName( "RULE" ); //$NON-NLS-1$

		if (allRules != null && allRules.hasNext())
		{
			// Vector containing for every rule a HashMap with attributes and values

			Vector vectorOfRules = new Vector();
			vectorOfRules.removeAllElements();

			String currentAttribute = null;
			Object currentCastedValue = null;
			while (allRules.hasNext())
			{
				HashMap currentRule = new HashMap();
				Element currentElementRule = (Element)allRules.next();
				Enumeration enRules = currentElementRule.getAttributeNames();

				while (enRules.hasMoreElements())
				{
					currentAttribute = enRules.nextElement().toString();
					currentCastedValue = currentElementRule.getAttributeValue(currentAttribute);

					// The rule number attribute is matched ignoring case and stored as an Integer
					// when numeric. Otherwise the original value is kept.
					if (currentAttribute.equalsIgnoreCase(COLUMN_RULE_NUMBER))
					{
						// number of the rule should be a Integer
						try { currentCastedValue = new Integer(currentCastedValue.toString()); }
						catch (NumberFormatException e){ currentCastedValue = currentElementRule.getAttributeValue(currentAttribute); }
					}
					// The key keeps the attribute name's case as written in the file.
					currentRule.put(currentAttribute, currentCastedValue);

				}
				// place one element into vector
				vectorOfRules.add(currentRule);
			}
			// vectorOfRules is complete, fill table
			fillTable(vectorOfRules );

			// The table has already been filled here. An invalid file's rules therefore stay in
			// the table, while the label, persisted file and change flags keep their previous
			// values.
			if (!verifyValidityOfPatternFile(fileChooser.getSelectedFile()))
			{
				Utility.showError("The pattern file is not valid : '" + fileChooser.getSelectedFile().getAbsolutePath() + "'"); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}

			this.patternFile = fileChooser.getSelectedFile();

			getLabelPatternFile().setText(this.patternFile.getAbsolutePath());
			getLabelPatternFile().setToolTipText(this.patternFile.getAbsolutePath());

			// store desired pattern file
			PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.OPEN.FILE", this.patternFile); //$NON-NLS-1$ //$NON-NLS-2$
			// Both change flags are cleared only after a successful load.
			this.currentPatternFileChanged = false;
			this.patternTableChanged = false;
		}
		else
		{
			// Also reached when the root node has no RULE children.
			Utility.showError("Invalid pattern file. No rules found."); //$NON-NLS-1$
		}
	}

	/**
	 * Switched to panel No. <code>dedicatedPanelNo</code>. Every reaction to change of panel
	 * should be defined here.
	 * 
	 * @param dedicatedPanelNo
	 * @see #onSwitch(int)
	 */
	private void onPanelActive(int dedicatedPanelNo, int switchStep)
	{
		if (dedicatedPanelNo == 0)
		{
			// A file saved in onSaveAs is added to the user list here, and only once, since both
			// fields are reset afterwards.
			if (this.addUserDefinedToList && this.addUserDefifinedFile != null)
			{
				// add last saved pattern to prescribed list and update also the radio button
				addEntryToUserList(this.addUserDefifinedFile);
				getRadioButtonUserDefined().setSelected(true);
				// reset flags
				this.addUserDefinedToList = false;
				this.addUserDefifinedFile = null;
			}
		}
		else if (dedicatedPanelNo == 1)
		{
			// only reload new pattern by addition with Next button
			if (!(switchStep > 0))
				return;

			// A failed parse leaves the previous rules in the table and applyNewPattern unchanged.
			if (!parseDesiredPatternFile())
				return;

			// Forces panel 2 to reapply the pattern even if the table is never edited.
			this.applyNewPattern = true;

			getLabelPatternFile().setText(this.desiredPattern.getAbsolutePath());
			getLabelPatternFile().setToolTipText("<html>Loaded pattern :<p>" + this.desiredPattern.getAbsolutePath()); //$NON-NLS-1$

			// put all rules to main table
			fillTable(this.allRules);
			// pattern not changed so far
			this.patternTableChanged = false;
			// no selection while just navigating between panels
			this.patternTable.clearSelection();
		}
		else if (dedicatedPanelNo == 2)
		{
			// only reapply the pattern by addition with Next button
			if (!(switchStep > 0))
				return;

			// if nothing has changed but placement of inactive objects approach changes, the table has to
			// be updated
			if (this.patternTableChanged || this.applyNewPattern || this.statusOfPlaceInactiveObjectsApproach != getCheckBoxPlaceInactiveObjects().isSelected())
			{
				// Recomputation happens only when the table changed, a new pattern was loaded, or
				// the inactive-objects checkbox differs from the last run. The state is recorded
				// before any early return.
				this.statusOfPlaceInactiveObjectsApproach = getCheckBoxPlaceInactiveObjects().isSelected();

				getTableReorganizePlacement().removeAll();

				// The map may not exist before the first placement.
				if (this.hashMapObjectNameToObjectRecord != null)
					this.hashMapObjectNameToObjectRecord.clear();

				// table to root object
				tableToRoot();

				if (this.allRules == null || this.allRules.size() == 0)
				{
					// Returning here leaves applyNewPattern set, so the next forward entry
					// recomputes again.
					return;
				}
				// preplace all objects inside given box
				this.handleUnusedObjectsAsUsedOnes = getCheckBoxPlaceInactiveObjects().isSelected();
				// The choice is persisted first. Dependent values are then calculated before
				// objects are placed, and placement happens before the reorganize table is filled
				// from the same map.
				PersistenceHandler.setPersistentObject("BPA", "PLACE_INACTIVE_OBJECTS", new Boolean(this.handleUnusedObjectsAsUsedOnes)); //$NON-NLS-1$ //$NON-NLS-2$

				// calculate values, like element.MIN_VP_SIZE etc..
				calculateAndSetDependendValues(this.treeMapObjects);

				// place objects including possible reorganizing BP sizes and place
				placeObjects(this.treeMapObjects);

				// treeMapObjects -> fill table
				fillTableReorganize(this.treeMapObjects);

				// reset flag: new pattern not applied
				this.applyNewPattern = false;
			}
		}
		else if (dedicatedPanelNo == 3)
		{
			// Panel 3 is recalculated on every entry, forward or back. The order is: mapping from
			// table, planned values, object counts, formulas, totals, then display.
			PersistenceHandler.setPersistentObject("BPA", "DISPLAY_ACTIVE_OBJECTS_ONLY", new Boolean(this.displayActiveObjectsOnly)); //$NON-NLS-1$ //$NON-NLS-2$
			// insert buffer pool assignments from table to HashMap (necessary to apply recalc on
			// it)
			transferBufferPoolMappingFromTableToHashMap();

			// recalculate BP PLANNED values, that user is able to alter
			fillBPCharacteristicsData();
			// generate object counts on all bps
			generateObjectCounts();
			// apply all formulas on them
			applyFormulas();

			// remember the total sizes
			updateTotalBufferPoolStotagePlannedAndCurrent();

			// display these values in panel 3
			fillTableCharacteristics();
		}
	}

	/**
	 * Reset selected rows or whol table.
	 * 
	 * @param selectedOrAll specifies if only selected rows are to reset (2) or the whole table
	 * has to be resetted (1).
	 */
	private void onReset(int selectedOrAll)
	{

		// 2 resets the selected rows and 1 resets all rows; any other value does nothing.
		if (selectedOrAll == 2)
		{

			int selectedRows[] = this.reorganizePlacementTable.getSelectedRows();
			for (int i = 0; i < selectedRows.length; i++)
				resetRow(selectedRows[i]);
		}
		else if (selectedOrAll == 1)
		{
			for (int i = 0; i < this.reorganizePlacementTable.getModel().getRowCount(); i++)
				resetRow(i);

		}
	}

	/**
	 * Adds a default rule after the selected row, or at the end if no row is selected, and
	 * selects the new rule.
	 */
	private void onRuleAdd()
	{

		int rowCount = this.patternTable.getModel().getRowCount();
		int selectedRow = this.patternTable.getSelectedRow();
		// no selection, position at the end
		if (selectedRow < 0)
			selectedRow = rowCount - 1;
		// An empty table always inserts at row 0.
		if (rowCount == 0)
			selectedRow = -1;

		// The rule number passed is the 1-based position of the new row. With 5 rows and none
		// selected, the rule goes to index 5 as number 6. With row 1 selected, it goes to index 2
		// as number 3. On an empty table it goes to index 0 as number 1.
		insertRuleInTable(getDefaultRule(selectedRow + 2), selectedRow + 1);

		this.patternTable.getSelectionModel().setSelectionInterval(selectedRow + 1, selectedRow + 1);

	}

	/**
	 * Move rule from selected row one line up or down.
	 * 
	 * @param direction 1 if move down, -1 if move up.
	 */
	private void onRuleMove(int direction)
	{

		// return selected
		int selectedRow = this.patternTable.getSelectedRow();
		if (selectedRow < 0)
			return;

		// up is not possible.
		if (direction == -1 && selectedRow == 0)
			return;

		// down is not possible
		int rowCount = this.patternTable.getModel().getRowCount();
		if (direction == 1 && selectedRow == rowCount - 1)
			return;

		// if current cell in edit mode: finish editing
		if (this.patternTable.getCellEditor() != null)
			this.patternTable.getCellEditor().stopCellEditing();

		// all moves here are one row distance
		Object tempCurrent = null;
		Object tempNext = null;
		// Column 0 is skipped, so rule numbers stay with their row positions while the rest of the
		// two rows swap. A running edit was stopped first so its value is in the model before the
		// swap.
		for (int i = COLUMN_IDENTIFIERS_PATTERN.length - 1; i >= 1; i--)
		{
			tempNext = this.patternTable.getModel().getValueAt(selectedRow + direction, i);
			tempCurrent = this.patternTable.getModel().getValueAt(selectedRow, i);
			this.patternTable.getModel().setValueAt(tempCurrent, selectedRow + direction, i);
			this.patternTable.getModel().setValueAt(tempNext, selectedRow, i);
		}

		this.patternTable.clearSelection();
		// The selection follows the moved rule.
		this.patternTable.getSelectionModel().setSelectionInterval(selectedRow + direction, selectedRow + direction);
	}

	/**
	 * User asks to move rule DOWN
	 */
	private void onRuleMoveDown()
	{
		onRuleMove(+1);
	}

	/**
	 * User asks to move rule UP.
	 */
	private void onRuleMoveUp()
	{
		onRuleMove(-1);
	}

	/**
	 * Removes selected row, renumbers the following rules and selects the previous row.
	 */
	private void onRuleRemove()
	{
		// rows in pattern table
		int rowCount = this.patternTable.getModel().getRowCount();
		// current selected row
		int selectedRow = this.patternTable.getSelectedRow();
		// row in matrix has to be selected.
		if (selectedRow < 0 || rowCount == 0)
			return;

		// Rows after the removed one get their future 1-based numbers before the removal shifts
		// them up. Removing index 2 of 5 sets rows 3 and 4 to numbers 3 and 4, which then sit at
		// indices 2 and 3.
		for (int i = selectedRow + 1; i < rowCount; i++)
		{
			this.modelPatternTable.setValueAt(new Integer(i), i, 0);
		}

		this.modelPatternTable.removeRow(selectedRow);
		// The previous row is selected. When the first row was removed, the new first row is
		// selected.
		if (selectedRow > 0)
			selectedRow--;
		this.patternTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
	}

	/**
	 * User selected save action to store edited patter file. 1. Retrieve persistent save
	 * directory. 2. Create file chooser. 3. Show dialog. (Chance: Cancel) If yes: 4. Save the
	 * pattern and reset the changed flag.
	 */
	private void onSaveAs()
	{

		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "START of saving pattern file to "); //$NON-NLS-1$

		// try to retrieve persistent pattern file directory
		Object persistentObject = PersistenceHandler.getPersistentObject("BPA", "PATTERN.SAVE"); //$NON-NLS-1$ //$NON-NLS-2$
		// The save directory is remembered under its own key, separate from the open directory.
		if (persistentObject != null && persistentObject instanceof File)
		{
			this.patternDirectory = (File)persistentObject;
		}
		else
		// 1. set default directory: "pattern", otherwise the parent directory
		{
			// The default is "pattern" under the working directory, or else its parent. Here ".."
			// is not made absolute.
			this.patternDirectory = new File("pattern"); //$NON-NLS-1$
			this.patternDirectory = this.patternDirectory.getAbsoluteFile();
			if (!this.patternDirectory.exists() || !this.patternDirectory.isDirectory())
			{
				this.patternDirectory = new File(".."); //$NON-NLS-1$
			}
		}

		// 2. Create file chooser
		JFileChooser fileChooser = new JPureFileChooser();
		fileChooser.setCurrentDirectory(this.patternDirectory);

		fileChooser.addChoosableFileFilter(new GeneralFilter(".PAT".toUpperCase(), "Pattern Files (*.pat)")); //$NON-NLS-1$ //$NON-NLS-2$

		// 3. show dialog
		if (fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}

		File saveFile = fileChooser.getSelectedFile();
		String saveFileName = saveFile.getAbsolutePath();

		// 3.1 remember last choosen directory for a new call
		this.patternDirectory = fileChooser.getSelectedFile().getParentFile();
		PersistenceHandler.setPersistentObject("BPA", "PATTERN.SAVE", this.patternDirectory); //$NON-NLS-1$ //$NON-NLS-2$

		// 3.2 Add extension, if not already set
		if (!saveFileName.endsWith(".pat")) //$NON-NLS-1$
		{
			saveFileName = saveFileName + ".pat"; //$NON-NLS-1$
			saveFile = new File(saveFileName);
		}

		// tableToRoot rebuilds rootPattern from the table. Nothing is written when it stays null.
		tableToRoot();

		if (this.rootPattern == null)
		{
			if (TraceRouter.isTraceActive(16384, 3))
				TraceRouter.println(16384, 3, "Invalid root pattern"); //$NON-NLS-1$
			return;
		}

		// 4. Write down all changes
		try
		{
			XMLHandler.saveToFileSystem(this.rootPattern, saveFileName);
		}
		catch (Exception e)
		{
			if (TraceRouter.isTraceActive(16384, 3))
				TraceRouter.println(16384, 3, e.getMessage());
			Utility.getMessageBox().showMessageBox(e.getMessage());
			return;
		}

		// The labels change only after a successful write.
		getLabelPatternFile().setText(saveFileName);
		getLabelPatternFile().setToolTipText("<html>Pattern file : <p>" + saveFileName); //$NON-NLS-1$

		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "Start Updating user list box and radio button in panel 0"); //$NON-NLS-1$
		// 5. Update user list box and radio button in panel 0
		// will be done in onPanelActive()
		this.addUserDefinedToList = true;
		this.addUserDefifinedFile = saveFile;
		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "End Updating user list box in panel 0"); //$NON-NLS-1$
		// 6. Mark this pattern as loaded pattern
		this.desiredPattern = saveFile;

		// 7. Reset flag indicating that the table has changed
		this.patternTableChanged = false;

		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "END of saving pattern file to " + saveFileName); //$NON-NLS-1$
	}

	/**
	 * User selected to show next/previous panel
	 * 
	 * @param vonNaher - 1 next panel; -1 previous panel
	 */
	private void onSwitch(int vonNaher)
	{
		getContentPane().validate();
		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "Switch panel request received. : Current Panel Number = " + this.currentPanelNo + //$NON-NLS-1$
					", direction = " + vonNaher); //$NON-NLS-1$

		// Leaving panel 2 forward requires a valid object-to-buffer-pool assignment. Otherwise the
		// error list is shown and the panel stays.
		if (this.currentPanelNo == 2 && vonNaher > 0)
		{
			// if it is not allowed to go to next panel, generate error list and stay
			if (!isObjectToBufferpoolAssignmentValid())
			{
				generateErrorList(5002);
				return;
			}
		}
		// going back from the pattern panel: offer to save the changed pattern
		if (this.currentPanelNo == 1 && this.patternTableChanged && vonNaher < 0)
		{
			// A return of 0 saves the pattern. Either way the changed flag is cleared, so the
			// question is asked only once. Declined edits are lost when panel 1 is next entered
			// with Next, because that reloads the desired pattern.
			if (this.getMessageBoxThreadLess().showMessageBox(5014, 7, 1) == 0)
				onSaveAs();

			this.patternTableChanged = false;
		}

		// Clamping keeps the index usable for allPanels even if it was left out of range.
		if (this.currentPanelNo < 0)
			this.currentPanelNo = 0;
		else if (this.currentPanelNo >= this.totalPanelCount)
			this.currentPanelNo = this.totalPanelCount - 1;

		this.allPanels[this.currentPanelNo].doLayout();

		// hide panel
		if (this.currentPanelNo >= 0 && this.currentPanelNo < this.totalPanelCount)
		{
			this.allPanels[this.currentPanelNo].setVisible(false);

			if (TraceRouter.isTraceActive(16384, 3))
				TraceRouter.println(16384, 3, "START : Removing panel " + this.currentPanelNo + " from content pane"); //$NON-NLS-1$ //$NON-NLS-2$
			getJDialogContentPane().remove(this.allPanels[this.currentPanelNo]);
			if (TraceRouter.isTraceActive(16384, 3))
				TraceRouter.println(16384, 3, "END : Removing panel " + this.currentPanelNo + " from content pane"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// new panel number
		this.currentPanelNo += vonNaher;

		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "New Panel Number = " + this.currentPanelNo); //$NON-NLS-1$
		// retrieve the bounds to keep the available rectangle
		Rectangle aRect = this.allPanels[this.currentPanelNo].getBounds();

		// show panel
		if (this.currentPanelNo < 0)
			this.currentPanelNo = 0;
		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "START : Adding panel " + this.currentPanelNo + " to content pane"); //$NON-NLS-1$ //$NON-NLS-2$
		if (TraceRouter.isTraceActive(16384, 3))
			TraceRouter.println(16384, 3, "END : Adding panel " + this.currentPanelNo + " to content pane"); //$NON-NLS-1$ //$NON-NLS-2$

		// the panel has to have the identical bounds as its former, not visible counterpart
		this.allPanels[this.currentPanelNo].setBounds(aRect);

		// make it visible
		this.allPanels[this.currentPanelNo].setVisible(true);
		this.allPanels[this.currentPanelNo].updateUI();
		this.allPanels[this.currentPanelNo].invalidate();

		getJDialogContentPane().updateUI();
		getJDialogContentPane().invalidate();

		this.allPanels[this.currentPanelNo].doLayout();
		getJDialogContentPane().doLayout();

		// On the last panel, Next turns into Finish with no icon and mnemonic F.
		getButtonBack().setEnabled(this.currentPanelNo > 0);
		getButtonNext().setEnabled(true);

		// change the "Finish" function from last panel
		getButtonNext().setText(this.currentPanelNo < this.totalPanelCount - 1 ? resNLSB1.getString("Next") : resNLSB1.getString("Finish")); //$NON-NLS-1$ //$NON-NLS-2$
		getButtonNext().setIcon(this.currentPanelNo < this.totalPanelCount - 1 ? new ImageIcon(this.getClass().getResource("/gif/arrow-right-set.gif")) : null); //$NON-NLS-1$

		getButtonNext().setMnemonic(this.currentPanelNo < this.totalPanelCount - 1 ? KeyEvent.VK_N : KeyEvent.VK_F);

		// if there is something special, do this
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Panel-specific work runs under a wait cursor, before the panel is added back to the
		// content pane.
		onPanelActive(this.currentPanelNo, vonNaher);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// add the current panel to the content pane
		getJDialogContentPane().add(this.allPanels[this.currentPanelNo]);
		getJDialogContentPane().doLayout();

	}

	/**
	 * A value in table containing characteristics data changed. The new VP or HP size in pages
	 * is stored for the buffer pool and the total sizes are updated.
	 * 
	 * @param tableModelEvent
	 */
	private void onTableCharacteristicsChanged(TableModelEvent tableModelEvent)
	{

		// assert: content for source column has been changed
		if (!this.initCharacteristicsTableDone)
		{
			// Events fired while the table is first being filled are ignored until this flag is
			// set.
			return;
		}

		// Only columns 1 (VP) and 2 (HP) are handled. Structural events report
		// TableModelEvent.ALL_COLUMNS (-1) and end here as well.
		int toColumn = tableModelEvent.getColumn();

		// field for VP and HP modifiable. all other fields hold always calculated values.
		if (toColumn == 1 || toColumn == 2)
		{
			// editable vp and hp columns
		}
		else
		{
			// characteristics table values are not modifiable.
			return;
		}

		// row of the modified field; value and column of modified field
		int rowNo = tableModelEvent.getFirstRow();
		// Only the first row named by the event is processed.
		String modifiedValue = this.modelCharacteristicsTable.getValueAt(rowNo, toColumn).toString().trim();
		// modified value casted
		int modifiedValueAsInt = -1;
		// try to parse value as an int (size in pages)
		try
		{
			// Text that is not an integer is ignored. The cell keeps the typed text, but the
			// stored details and totals stay unchanged.
			modifiedValueAsInt = Integer.parseInt(modifiedValue);
		}
		catch (NumberFormatException e)
		{
			return;
		}

		// bp in actual row
		Object bpname = this.modelCharacteristicsTable.getValueAt(rowNo, 0);
		// Details are keyed by the trimmed buffer pool name from column 0. An unknown name, or an
		// entry that is not a Hashtable, ends handling.
		Object objectCurrentBP = this.bpNameToDetails.get(bpname.toString().trim());
		if (objectCurrentBP == null)
			return;
		if (!(objectCurrentBP instanceof Hashtable))
			return;
		Hashtable hashtableCurrentBP = (Hashtable)objectCurrentBP;

		int oldValueVPInPages = 0;

		Object objectOldValueInPages = hashtableCurrentBP.get(toColumn == 1 ? "calc_vp_size_in_pages" : "calc_hp_size_in_pages"); //$NON-NLS-1$ //$NON-NLS-2$

		if (objectOldValueInPages == null)
			return;
		if (!(objectOldValueInPages instanceof Integer))
			return;

		// Despite its name, this holds the old hiperpool page count when column 2 was edited.
		oldValueVPInPages = ((Integer)objectOldValueInPages).intValue();

		// update size in pages
		hashtableCurrentBP.put(toColumn == 1 ? "calc_vp_size_in_pages" : "calc_hp_size_in_pages", new Integer(modifiedValueAsInt)); //$NON-NLS-1$ //$NON-NLS-2$

		// Because field calc_vp_size and calc_hp_size are hidden, the modified value of field vp in (pages!)
		// has to be multiplied with pagesize and updated to resp. calc_vp_size/calc_hp_size
		int oldBPOldValue = transformBPNameToPageSize(bpname).getSizeInBytes() * modifiedValueAsInt;

		double oldBPInMB = 0;
		// The change in megabytes is new bytes minus old bytes, divided by 1024 twice. With
		// 4096-byte pages, going from 1000 to 1256 pages gives (5,144,576 - 4,096,000) / 1,048,576
		// = 1.0 MB.
		oldBPInMB = (oldBPOldValue - transformBPNameToPageSize(bpname).getSizeInBytes() * oldValueVPInPages) / 1024. / 1024.;
		hashtableCurrentBP.put(toColumn == 1 ? "calc_vp_size" : "calc_hp_size", new Integer(oldBPOldValue)); //$NON-NLS-1$ //$NON-NLS-2$

		// The running totals are adjusted by the difference rather than summed again. They stay
		// correct only if every VP or HP edit passes through here.
		if (toColumn == 1)
			this.currentVPSizeInMBytes += oldBPInMB;
		else
			this.currentHPSizeInMBytes += oldBPInMB;

		updateTotalBufferPoolStotagePlannedAndCurrent();
	}
}
