package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.DB2InactiveObject;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Dialog that checks the buffer pool chosen for each object, orders the required pools by page
 * size and exports the results as HTML files. Its key handlers do nothing.
 */
public final class ObjectPlacementDlg extends JDialog implements ResultDispatcher, KeyListener {

	private ObjectPlacementGUIElements gui = null;
	
	private boolean systemChanges = false;

	/**
	 * true if there are objects with an invalid buffer pool assignment which are not visible
	 * to the user (if only active objects are shown)
	 */
	boolean errorInNonVisiblePortion = false;
	
	/** number of output files */
	private int numberOfOutputFiles = 0;
	
	/** meta file of the export */
	private File meta = null;
	
	/** collection of all error messages */
	private Vector allErrors = null;

	/** maps the object names (key) to the DB2 Records */
	private HashMap hashMapObjectNameToObjectRecord = null;

	/**
	 * hashmap for mapping the object names (key) onto a boolean value showing if a valid buffer
	 * pool was assigned to the object.
	 */
	private HashMap hashMapObjectNameToBPValid = null;

	/** directory for saving exports */
	private File exportDirectory = null;
	
	/** current panel counter */
	private int currentPanelNo = 0;
	
	/** parser to load and work with a BPD file created by BPA */
	private BpaParser parser = null;
	
	/** used to fire an event to the main frame (BpaMainFrame) */
	private BpaMainFrame bpaMainFrame = null;
	
	/** reference to the input file */
	private File bpdFile = null;

	/** collection of buffer pools required according to user input */
	private Vector allRequiredBPs = null;
	
	/** Vector containing detailed information about deleted buffer pools */ 
	private Vector detailInfosForDeletedBufferpools = null;
	
	/** name of the subsystem (used for naming output files) */ 
	private String subSystem = null;

	
	/** contains the vps size for the storage info */
	Double originalVirtualPoolSize = null;
	
	/** contains the hps size for the storage info */
	Double originalHiperPoolSize = null;

	/** mode of start or stop database commands */
	private static int MODE_STOP;
	private static int MODE_START;

	/** scroll pane holding the panel with the information stripes */
	private JScrollPane scrollPanePanelForInformationStripes = null;
	
	/** model for the pattern table */
	private SimpleTableModel modelPatternTable = null;
	
	/** model for the object placement table */
	private SimpleTableModel modelReorganizePlacementTable = null;
	
	/** model for the table showing the characteristics */
	private SimpleTableModel modelCharacteristicsTable = null;

	/** true if hiperpools are supported by DB2, false if not */
	private boolean hiperpoolsSupportInDb2 = false;
	
	/**
	 * Checks if the BP assignment for each object is valid. Error messages are collected in allErrors.
	 * <br>Invalid assignments are:
	 * <br>- Missing BP assignment at all
	 * <br>- Invalid buffer pool name
	 * <br>- Changed buffer pool of a catalog or directory object
	 * <br>- Differing page size from original assignment
	 * <br>Valid buffer pool names are:
	 * <br>- BP0-BP49 (4K)
	 * <br>- BP8K0-BP8K9 (8K)
	 * <br>- BP16K0-BP16K9 (16K)
	 * <br>- BP32K, BP32K0-BP32K9 (32K)
	 * <br>Valid BPs will be stored separately in the all required BPs list!
	 * 
	 * @return true if no errors were found, false otherwise
	 */
	private boolean isObjectToBufferpoolAssignmentValid() {
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "--------------------------------------------------");
			TraceRouter.println(16384, 3, "START of checking validity of buffer pool assignment");
			TraceRouter.println(16384, 3, "--------------------------------------------------");
		}

		if (hashMapObjectNameToObjectRecord == null) {
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 1, "Empty hashMapObjectNameToObjecthashMap");
			}
			return false;
		}

		// All three collections are rebuilt on each call, so the results reflect only the current
		// assignments.
		allErrors = Utility.resetVector(allErrors);
		allRequiredBPs = Utility.resetVector(allRequiredBPs);
		hashMapObjectNameToBPValid = Utility.resetHashMap(hashMapObjectNameToBPValid);

		Collection objectCollection = hashMapObjectNameToObjectRecord.keySet();
		Iterator iter = objectCollection.iterator();
		Object objectForhashMap = null;
		DB2Record record = null;
		Object valueObjectName = null;
		Object valueBP = null;
		String bufferPool = null;
		String objectName = null;
		boolean catalogOrDirectory = false;
		Object oldBP = null;
		Object object = null;
		PageSize pageSetSizeBP = null;
		PageSize pageSetSizeOldBP = null;
		// Reset on each call so that a hidden error from an earlier check does not carry over.
		this.errorInNonVisiblePortion = false;
		boolean displayActiveOnly = gui.isCheckBoxSelected(31);
		String nameForErrorMessage = null;
		
		while (iter.hasNext()) {
			valueObjectName = iter.next();

			if (valueObjectName == null) {
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				continue;
			}

			objectForhashMap = hashMapObjectNameToObjectRecord.get(valueObjectName);

			if (objectForhashMap == null || !(objectForhashMap instanceof DB2Record)) {
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				continue;
			}

			record = (DB2Record) objectForhashMap;
			
			/* check if not assigned by user or read from assignment -> error */
			valueBP = record.get("calc_userdefined_bp");
			objectName = valueObjectName.toString();
			// Only the message text loses the last character of the trimmed name. The map keys
			// keep the full, untrimmed name.
			nameForErrorMessage = objectName.trim();
			
			/* reduce the object name by the last character */
			nameForErrorMessage = nameForErrorMessage.substring(0, nameForErrorMessage.length() - 1);
			
			if (valueBP == null) {
				allErrors.add(BpaNlsKeys.getString(120) + " " + nameForErrorMessage);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				// errorInNonVisiblePortion is raised only for inactive records while only active
				// objects are shown. The same rule applies in every failure branch below.
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}

			// The name is trimmed and uppercased once, so every later check and the required list
			// use one form, e.g. " bp8k0" becomes "BP8K0".
			bufferPool = NLSUtilities.toUpperCase(valueBP.toString().trim());

			if (bufferPool.length() == 0) {
				allErrors.add(BpaNlsKeys.getString(120) + " " + nameForErrorMessage);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}

			if (!isValidBPName(bufferPool)) {
				allErrors.add(BpaNlsKeys.getString(117) + " " + bufferPool);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}
			pageSetSizeBP = Utility.transformBPNameToPageSize(bufferPool);
			object = record.get("calc_dir_or_cat");
			// Only a Boolean TRUE marks a catalog or directory object. A missing value or any
			// other type counts as a normal object.
			catalogOrDirectory = object != null && object instanceof Boolean && object.equals(Boolean.TRUE); 
			oldBP = record.get("bufferpool_id");

			// Here the object is marked invalid in the map, but no message is added to allErrors.
			if (oldBP == null) {
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}

			// A catalog or directory object must keep its current pool. The comparison ignores
			// case and surrounding blanks, so "bp0 " matches BP0.
			if (catalogOrDirectory && !bufferPool.equalsIgnoreCase(oldBP.toString().trim()) ) {
				allErrors.add(BpaNlsKeys.getString(119) + " " + nameForErrorMessage);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}
			pageSetSizeOldBP = Utility.transformBPNameToPageSize(oldBP.toString());

			// The new pool must keep the page size of the current one. Moving an object from BP0
			// to BP8K0 fails here.
			if (pageSetSizeBP != pageSetSizeOldBP) {
				allErrors.add(BpaNlsKeys.getString(118) + " " + nameForErrorMessage);
				hashMapObjectNameToBPValid.put(objectName, Boolean.FALSE);
				if (displayActiveOnly && record instanceof DB2InactiveObject) {
					this.errorInNonVisiblePortion = true;
				}
				continue;
			}

			hashMapObjectNameToBPValid.put(objectName, Boolean.TRUE);
			// One entry is added per valid object, so the same pool name can appear many times.
			allRequiredBPs.add(bufferPool);
			
			if (TraceRouter.isTraceActive(16384, 3)) {
				TraceRouter.println(16384, 3, "Buffer Pool added to list of required buffer pools : " + bufferPool.toString());
			}
		}

		// The hint about hidden errors is added once, after the loop, preceded by a blank-line
		// entry.
		if (this.errorInNonVisiblePortion) {
			allErrors.add("\n"); // empty line
			allErrors.add(BpaNlsKeys.getString(135)); 
		}
		
		if (TraceRouter.isTraceActive(16384, 3)) {
			TraceRouter.println(16384, 3, "--------------------------------------------------");
			TraceRouter.println(16384, 3, "END of checking validity of buffer pool assignment");
			TraceRouter.println(16384, 3, "--------------------------------------------------");
		}

		// The result depends only on allErrors. An object marked invalid without a message does
		// not make it false.
		return allErrors.isEmpty();
	}	

	/**
	 * Sorts all required buffer pools for their size:
	 * 4k first, then 8k, then 16k and then 32k
	 */
	private void sortRequiredBufferpools(Vector bufferpools) {
		Collections.sort(bufferpools, new Comparator() {
			
			/**
			 * Comparison rules: compare page size first.
			 * For BPx format, compare x (smaller values first) 
			 * For BPyKx format, compare y first, then x smaller values first.
			 * 
			 * @param o1 first object
			 * @param o2 second object
			 */
			public int compare(Object o1, Object o2) {
				// Names are expected here in validated, uppercased form, so a missing "K" marks a
				// 4K pool and the digits start at index 2. 4K pools sort before all others.
				int k0 = o1.toString().indexOf("K");
				int k1 = o2.toString().indexOf("K");
				boolean k4arg0 = (k0 == -1);
				boolean k4arg1 = (k1 == -1);
				
				if (k4arg0 && !k4arg1) {
					return -1;
				}
				if (!k4arg0 && k4arg1) {
					return 1;
				}
				
				if (k4arg0) {
					// 4K pools compare by number, so BP2 sorts before BP10, although as text it
					// would sort after it.
					int int0 = Integer.parseInt(o1.toString().substring(2)); 
					int int1 = Integer.parseInt(o2.toString().substring(2));
					return (int0 < int1 ? -1 : 1);
				} else {
					// For BPyKx the digits between "BP" and "K" give the page size, e.g. 8 from
					// BP8K1 and 32 from BP32K, so BP8K9 sorts before BP16K0.
					int page0 = Integer.parseInt(o1.toString().substring(2, k0));
					int page1 = Integer.parseInt(o2.toString().substring(2, k1));
					if (page0 < page1) {
						return -1;
					}
					
					if (page1 < page0) {
						return 1;
					}

					int r0 = 0;
					int r1 = 0;
					// A name ending in "K", such as BP32K, counts as number 0 here, so BP32K sorts
					// before BP32K1.
					if (k0 == o1.toString().length() - 1) {
						r0 = 0;
					} else {
						r0 = Integer.parseInt(o1.toString().substring(k0+1)); 
					}
					
					if (k1 == o2.toString().length() - 1) {
						r1 = 0;
					} else {
						r1 = Integer.parseInt(o2.toString().substring(k1+1)); 
					}
					return (r0 < r1 ? -1 : 1);
				}
			
			}
		});
		
	}
	
	
	/**
	 * Checks if the user specified buffer pool of the given record is valid.
	 * It is invalid if it is missing, has an invalid name, changes the buffer pool
	 * of a catalog or directory object or differs in page size from the original
	 * buffer pool (field value bufferpool_id).
	 * 
	 * @param record record affected by the given user data
	 * @return true for valid assignment, false for invalid
	 */
	private boolean isUserBPValueValid(DB2Record record) {
		/* check if not assigned by user or read from assignment -> error */
		Object valueBP = record.get("calc_userdefined_bp");
		// Same checks in the same order as isObjectToBufferpoolAssignmentValid, but without
		// messages or map updates. The two must change together.
		if (valueBP == null) {
			return false;
		}
		String bufferPool = NLSUtilities.toUpperCase(valueBP.toString().trim());
		
		if (bufferPool.length() == 0) {
			return false;
		}

		if (!isValidBPName(bufferPool)) {
			return false;
		}

		PageSize pageSetSizeBP = Utility.transformBPNameToPageSize(bufferPool);
		Object object = record.get("calc_dir_or_cat");
		boolean catalogOrDirectory = object != null && object instanceof Boolean && object.equals(Boolean.TRUE); 
		Object oldBP = record.get("bufferpool_id");

		if (oldBP == null) {
			return false;
		}
		
		if (catalogOrDirectory && !bufferPool.equalsIgnoreCase(oldBP.toString().trim()) ) {
			return false;
		}
		
		PageSize pageSetSizeOldBP = Utility.transformBPNameToPageSize(oldBP.toString());

		if (pageSetSizeBP != pageSetSizeOldBP) {
			return false;
		}
		
		return true;	 
	}
	/**
	 * Checks if the given BP is a valid name. Returns true if valid and false if invalid.
	 * 
	 * @param name name of the buffer pool to be checked.
	 */
	private boolean isValidBPName(String name) {
		String temp = name.trim();
		temp = NLSUtilities.toUpperCase(temp);
		if (!temp.startsWith("BP")) {
			return false;
		}
		// temp now holds only what follows "BP", e.g. "8K0" for BP8K0.
		temp = temp.substring(2, temp.length());
		int value = 0;
		boolean fourK = true;
		
		/* try to parse the string as 4kb size first */
		try {
			value = Integer.parseInt(temp);
		} catch (NumberFormatException e) {
			fourK = false;
		}
	
		// A plain number is a 4K pool and must lie in 0..49. BP50 fails here and is not tried as a
		// K form.
		if (fourK && value >= 0 && value < 50) {
			return true;
		}

		if (fourK) {
			return false;
		}

		int k = temp.indexOf("K");
		
		// k == 0 means there is no page size before "K", as in "BPK1".
		if (k == -1 || k == 0) {
			return false;
		}
		
		int pageSetSize = 0;
		String left = temp.substring(0, k);
		String right = temp.substring(k + 1, temp.length());

		try {
			pageSetSize = Integer.parseInt(left);
		} catch (NumberFormatException e) {
			return false;
		}

		// Only 8, 16 and 32 are accepted as page sizes with a K suffix.
		if (pageSetSize != 8 && pageSetSize != 16 && pageSetSize != 32) {
			return false;
		}

		// Only the 32K size may leave out the number: BP32K is read as BP32K0, while BP8K fails.
		if (right.length() == 0 && pageSetSize == 32) {
			right = "0";
		}
		
		int bpNumber = 0;
		try {
			bpNumber = Integer.parseInt(right);
		} catch (NumberFormatException e) {
			return false;	
		}
		
		// The number after "K" must be 0..9, so BP16K10 fails.
		if (bpNumber < 0 || bpNumber > 9) {
			return false;
		}
		return true;
	}
	
	
	// implement KeyListener

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
	}
	
	/**
	 * Adds the recommended pattern files to the list of user patterns.
	 */
	private void loadRecommendedPattern() {
		String[] data = { "pattern_large.pat", "pattern_medium_large.pat", "pattern_medium_small.pat", "pattern_minimal.pat" };
		File file = null;

		/* store file objects in the list gui element in alphabetical order (reverse the order in loop) */
		for(int i = data.length - 1; i >= 0; i--) {
			// The path is relative, so it resolves against the working directory. A missing file
			// reports an error and the loop goes on with the next one.
			file = new File("pattern" + '/' + data[i]);
			if (file.getAbsoluteFile().exists() == false) {
				Utility.showError("File: " + file.getAbsolutePath() + " not found."); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				if (((JList)gui.getJComponent(42)).getModel() != null) {
					((DefaultListModel)((JList)gui.getJComponent(42)).getModel()).add(0, new File(file.getAbsolutePath()) {
						// The list shows only the file name, while the entry still holds the
						// absolute path.
						public String toString() {
							return getName();
						}
					});
				}
			}
		}
		
	}
	
	/**
	 * Switches back to the previous panel. systemChanges is set while switching.
	 */
	private void onBack() {
		// systemChanges is true only while onSwitch(-1) runs.
		this.systemChanges = true;
		onSwitch(-1);
		this.systemChanges = false;
	}
	
	/**
	 * Handles the persistence of the user pattern list and closes the dialog.
	 */
	private void onCancel() {
		handlePersistenceOfUserPatternList(2);

		dispose();
	}
	
	/**
	 * Last method which is called for generation of output after successful calculation.
	 * This involves the export of all result files and the persistence of the table settings.
	 * If disposeWindow is false, the export state is reset and the window stays open.
	 * 
	 * @param disposeWindow true for disposing window, false for not 
	 */
	private void onFinish(boolean disposeWindow) {

		// Ends any open cell edit, so the value being typed in the characteristics table is
		// committed before it is validated.
		if (this.currentPanelNo == 3 && getTableCharacteristics() != null && getTableCharacteristics().getCellEditor() != null) {
			getTableCharacteristics().getCellEditor().stopCellEditing();
		}

		// When the window stays open, the export state is cleared, so a further export starts from
		// zero files and no directory.
		if (!disposeWindow) {
			this.numberOfOutputFiles = 0;
			this.exportDirectory = null;
			this.meta = null;
		}

		boolean characteristicsDataValid = this.isCharacteristicsDataValid();
		
		// The check runs before the wait cursor is set, so returning here leaves the cursor
		// unchanged.
		if (!characteristicsDataValid) {
			this.generateErrorList(5015);
			return;
		}
		/* show the wait cursor during the export */
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Vector vector = null;
		
		/** export the report creation info */
		vector = this.generateReportCreationInfos();
		// Every output file name ends with the subsystem name, so runs for the same subsystem
		// write to the same file names.
		this.exportToFile(vector, "REPORT_CREATION_" + this.subSystem + ".html", "REPORT CREATION INFORMATION", null, null); //$NON-NLS-1$

		/** export the panel showing the input buffer pool data */
		JPanel panel = (JPanel) scrollPanePanelForInformationStripes.getViewport().getView();
		this.exportToFile(null, "INPUT_FILE_" + subSystem + ".html", "INPUT BUFFER POOL DATA FILE", panel, "INPUT BUFFER POOL DATA FILE: " + this.bpdFile.getName() + " in folder " + this.bpdFile.getParent()); //$NON-NLS-1$
		
		/** export the pattern table */
		String title = "pattern file: " + ((JLabel)gui.getJComponent(23)).getText(); //$NON-NLS-1$
		this.exportTableToFile(this.getTablePattern(), "PATTERN_" + this.subSystem + ".html", "PATTERN (rule set for assigning objects to bufferpools)", title); //$NON-NLS-1$
		
		/* export the options specified by the user */
		this.exportToFile(generateListOfUserOptions(), "USER_OPTIONS_" + this.subSystem + ".html", "USER OPTIONS", null, null);

		/** alter bpool commands */
		this.exportToFile(generateAlterBufferpoolStatement(), "ALTER_BUFFERPOOL_" + this.subSystem + ".html", "ALTER BUFFERPOOL COMMANDS", null, null);

		/* stop database commands for DSG */
		this.exportToFile(generatePageSetCommandsDSG(MODE_STOP), "STOP_DB_" + this.subSystem + ".html", "STOP DATABASE COMMANDS (REQUIRED ONLY IN DATA SHARING ENVIRONMENTS)", null, null);
		
		/* alter command for tablespaces and indexes */ 
		vector = generateAlterTablespaceAndAlterIndexStatements();
		this.exportToFile(vector, "ALTER_TS_AND_INDEX_" + this.subSystem + ".html", "ALTER TABLESPACE AND ALTER INDEX STATEMENTS", null, null);

		/* start database commands for DSG */
		this.exportToFile(generatePageSetCommandsDSG(MODE_START), "START_DB_" + this.subSystem + ".html", "START DATABASE COMMANDS (REQUIRED ONLY IN DATA SHARING ENVIRONMENTS)", null, null);
		
		/* write reorg object placement table */
		this.exportReorgObjectPlacementTableToFile("OBJECT_PLACEMENT_OVERVIEW_" + this.subSystem + ".html", "OBJECT PLACEMENT OVERVIEW (used objects and changed unused objects)"); //$NON-NLS-1$

		// title is reused as the heading of the characteristics export.
		title = getStorageInfo();
		
		/** export the table showing the original and calculated sizes of buffer pools */
		this.exportTableToFile(this.getExtendedTable(this.getTableCharacteristics()), "CHARACTERISTICS_" + this.subSystem + ".html", "CHARACTERISTICS OF BUFFERPOOLS", title); //$NON-NLS-1$

		/* write deleted buffer pools list */
		this.exportToFile(this.detailInfosForDeletedBufferpools, "DELETED_BUFFERPOOLS_" + this.subSystem + ".html", "DELETED BUFFERPOOLS", null, null);

		if (modelReorganizePlacementTable != null) {
			PersistenceHandler.setPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-OPL", modelReorganizePlacementTable.getTableSettings());
		}

		// Pattern table settings are stored only if they exist. The other two models store theirs
		// without that check.
		if (modelPatternTable != null && modelPatternTable.getTableSettings() != null) {
			PersistenceHandler.setPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-PAT", modelPatternTable.getTableSettings());
		}
		
		if (modelCharacteristicsTable != null) {
			PersistenceHandler.setPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-CHA-NEW", modelCharacteristicsTable.getTableSettings());
		}

		/** notify that results are now available */ 
		java.awt.event.ActionEvent theEvent = new java.awt.event.ActionEvent(this, ActionEvent.ACTION_PERFORMED, "results.available");	// do NOT localize! //$NON-NLS-1$
		this.bpaMainFrame.actionPerformed(theEvent);
		
		/** handle the persistence of the user pattern list */
		this.handlePersistenceOfUserPatternList(2);
		
		// The parser data is released only when the dialog closes. A dialog that stays open keeps
		// it for another export.
		if (disposeWindow && this.parser != null) { 
			this.parser.clearData(); 
			this.parser = null;
		}
		
		/** change the cursor to default and dispose the dialog */
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (disposeWindow) {
			this.dispose();
		}
		
	}	
	
	/**
	 * Builds the heading for the characteristics export, e.g. "original and recommended values
	 * (storage: original=100.0 MB, <label>=<value>, <label>=<value>)". With hiperpool support,
	 * both the VP and HP sizes appear.
	 */
	private String getStorageInfo() {
		StringBuffer result = new StringBuffer(200);
		result.append("original and recommended values (storage: original="); 
		
		if (this.hiperpoolsSupportInDb2) {
			result.append(" VP: " + this.originalVirtualPoolSize + " MB, HP: " + this.originalHiperPoolSize + " MB, "); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			result.append(this.originalVirtualPoolSize + " MB, "); //$NON-NLS-1$
		}
		result.append(((JLabel)gui.getJComponent(26)).getText());
		result.append("="); //$NON-NLS-1$
		result.append(((JTextField)gui.getJComponent(35)).getText());
		result.append(","); //$NON-NLS-1$
		result.append(" "); //$NON-NLS-1$
		result.append(((JLabel)gui.getJComponent(16)).getText());
		result.append("="); //$NON-NLS-1$
		result.append(((JTextField)gui.getJComponent(34)).getText());
		result.append(")"); //$NON-NLS-1$
		
		return result.toString();
	}
	
	

}
