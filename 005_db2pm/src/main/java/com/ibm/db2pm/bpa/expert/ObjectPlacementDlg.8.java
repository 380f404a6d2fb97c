package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaConstants;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This class is used to start the wizard to reorganize the object placement
 * into buffer pools.
 */
public final class ObjectPlacementDlg
	extends JDialog
	implements
		ActionListener,
		ResultDispatcher, KeyListener
{
	/**
	 * Order matters: isObjectFulfillingRule reads rule values by index (1 pool name, 3 to 5
	 * ranges, 6 to 9 type flags), and column 0 holds the 1-based rule number that
	 * insertRuleInTable renumbers.
	 */
	private static final String[] COLUMN_XML_REFERENCES_PATTERN =
	{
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
		"Comment"
	};


	JPanel allPanels[] = null;

	/**
	 * Instance of the BPA parser to exchange data within BPA.
	 */
	BpaParser parser = null;

	/**
	 * The scroll pane for the pattern table.
	 */
	private JScrollPane scrollPaneForPatternTable = null;

	/**
	 * The model for the pattern table.
	 */
	private SimpleTableModel modelPatternTable = null;

	/**
	 * The table showing the rules of a pattern.
	 */
	private JTable patternTable = null;

	/**
	 * The scroll pane for the reorganize placement table.
	 */
	private JScrollPane scrollPaneForReorganizePlacementTable = null;

	/**
	 * The table to reorganize the object placement.
	 */
	private JTable reorganizePlacementTable = null;

	/**
	 * The model for the reorganize placement table.
	 */
	private SimpleTableModel modelReorganizePlacementTable = null;

	/**
	 * The scroll pane for the characteristics table.
	 */
	private JScrollPane scrollPaneForCharacteristicsTable = null;

	/**
	 * The model for the characteristics table.
	 */
	private SimpleTableModel modelCharacteristicsTable = null;

	/**
	 * The table for the characteristics.
	 */
	private JTable characteristicsTable = null;
	
	/**
	 * The parent BPA main frame.
	 */
	BpaMainFrame parent = null;
	
	/**
	 *  Resource bundle for the NLS texts.
	 */
	static ResourceBundle  resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/**
	 * The desired pattern file to be used.
	 */
	private File desiredPattern = null;

	/**
	 * The list model holding the recommended patterns.
	 */
	private DefaultListModel defaultListModelForPattern = null;
	
	/**
	 * The list containing the required buffer pools after reorganizing the object placement.
	 */
	private Vector allRequiredBPs = null;

	/**
	 * The DB2 Subsystem for which BPA and OSR are called and for which objects are reorganized.
	 */
	private String subSystem = null;

	/**
	 * Set by isInputForSizesValid. The ratio is virtual storage divided by virtual plus hiper
	 * storage.
	 */
	double ratioOfVirtualToTotal = 0;     // ratio of virtual pool size to total storage
	double totalVirtualPoolStorage = 0;
	double totalHiperPoolStorage = 0;
	double totalStorageForBufferPools = 0;

	/**
	 *  Indicates changes of the pattern table.
	 */
	boolean patternTableChanged = false;
	
	/**
	 * List with all possible errors (strings) while changing the object placement.
	 */
	Vector allErrors = null;
	
	/**
	 * Maps the object names to their DB2 records.
	 */
	HashMap hashMapObjectNameToObjectRecord = null;

	/**
	 * Must equal the number of panels assigned in initialize.
	 */
	int totalPanelCount = 4;

	private boolean validInstance = false;

	/**
	 * Initialize the dialog.
	 */
	private void initialize()
	{
		this.setCursor(Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR) );
		
		// When parsing fails, the dialog gets no content and validInstance stays false.
		if (!parseData())
		{
			return;
		}

		addKeyListener(this);

		try
		{
			setName("Object Placement Dialogue");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(800, 500);
			setBoundsForContentPaneElements(800, 500);
			setBoundsForPatternSelectPaneElements();
			setBoundsForPatternPaneElements();
			setBoundsForReorganizePlacementElements();
			setBoundsForCharacteristicsElements();
			
			
			scrollPaneForPatternTable.getViewport().setView(patternTable);
			scrollPaneForReorganizePlacementTable.getViewport().setView(reorganizePlacementTable);
			scrollPaneForCharacteristicsTable.getViewport().setView(characteristicsTable);
			
			// The PE title is used only when a parent exists and runs within PE.
			this.setTitle( 	parent != null && parent.isRunningWithinPE() ?								   
							resNLSB1.getString("BPA_OPL_TITLE_PE")	:
							resNLSB1.getString("BPA_OPL_TITLE_BPA_ALONE") );
			
			// Sized by totalPanelCount, which must match the four slots filled below.
			allPanels = new JPanel[totalPanelCount];
			
			allPanels[0] = getPanelPatternSelect();
			allPanels[1] = getPanelPattern();
			allPanels[2] = getPanelReorganizePlacement();
			allPanels[3] = getPanelCharacteristics();
			
			
			this.setContentPane(getJDialogContentPane());
			
			Utility.centralizeWindow(this);
			
			this.setResizable(false);
			
			setLabelComponentRelations();
	
			loadRecommendedPattern();
			// Mode 1 is used here at start-up; onCancel and onFinish pass 2 when the dialog
			// closes.
			handlePersistenceOfUserPatternList(1);

			((SimpleTableModel)patternTable.getModel()).setColumnIdentifiers(getTableColumnsPattern() );

			setColumnWidthsTablePattern();
		}
		catch (Throwable e)
		{
			// Layout failures are only reported, and buffer pool data initialization below still
			// runs.
			handleException(e);
		}
		
		initBufferPoolDataInfo();
		
		selectUserDefinedIfApplicable();
		
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// The change flag is reset last, so edits made while loading patterns and column
		// identifiers do not count as user changes.
		this.validInstance = true;
		this.patternTableChanged = false;
	}

	
	
	/**
	 * Inserts the values of a rule as a new row at the given row and
	 * renumbers the following rules.
	 */
	private void insertRuleInTable (HashMap ruleValues, int rowNumber)
	{
		Object newValue = null;
		Object defaultValue = null;
		int insertAt = 0;

		Object values[] = new Object[COLUMN_XML_REFERENCES_PATTERN.length];
		for (int i=0; i < COLUMN_XML_REFERENCES_PATTERN.length; i++)
		{
			// Keys are looked up lower-cased, e.g. "bpname". A rule without a key leaves that cell
			// null.
			defaultValue = ruleValues.get( COLUMN_XML_REFERENCES_PATTERN[i].toLowerCase() );
			if ( defaultValue != null )
			{
				// Rule values of "true" or "false" in any case are stored as Boolean objects, not
				// strings.
				if ( defaultValue.toString().equalsIgnoreCase("true") )
				{
					defaultValue = Boolean.TRUE;
				}
				if ( defaultValue.toString().equalsIgnoreCase("false") )
				{
					defaultValue = Boolean.FALSE;
				}
				newValue = defaultValue;
				values[i] = newValue != null ? newValue : ""; // file may not contain all elements
			}
		}
		modelPatternTable.insertRow(rowNumber, values);

		// set new serial rule number at all following lines
		for (int i = rowNumber+1; i < modelPatternTable.getRowCount(); i++)
		{
			modelPatternTable.setValueAt( new Integer(i+1), i, 0);
		} // end for rows

		values = null;

	} // insertRuleInTable

	
	
	/**
	 * Check the validity of the characteristics data.
	 */
	private boolean isCharacteristicsDataValid()
	{
		if	(	TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
			  TraceRouter.println(16384, 3,
					"START of checking validity of characteristics");
			  TraceRouter.println(16384, 3,
					"--------------------------------------------------");
		}

		if (allErrors == null)
		{
			allErrors = new Vector();
		}
		else
		{
			allErrors.clear();
		}

		if (allRequiredBPs == null)
		{
			allRequiredBPs = new Vector();
		}
		else
		{
			// Cleared here too, so the list is left empty after this check.
			allRequiredBPs.clear();
		}

		int rowCount = characteristicsTable.getModel().getRowCount();
		int columnCount = characteristicsTable.getModel().getColumnCount();

		Object newValue      = null;
		Object bufferPool    = null;
		Object columnName    = null;
		int columnIndex0     = 0;
		int columnIndex1     = 0;
		int intNewValue       = 0;

		// Column 0 holds the pool name. A row with no name is skipped entirely, and each other
		// column j is checked against the minimum and maximum at index j.
		for (int i=0; i<rowCount; i++)
		{
			bufferPool = characteristicsTable.getValueAt(i, 0);
			if (bufferPool == null)
			{
				continue;
			}
			String strBufferPoolValue = bufferPool.toString();
			
			for (int j=1; j < columnCount; j++)
			{
				newValue = characteristicsTable.getValueAt(i, j);

				if (newValue == null)
				{
					allErrors.add(      "Invald entry in cell "
										+ " for buffer pool "
										+ bufferPool
										+ " in column "
										+ COLUMN_IDENTIFIERS_CHARACTERISTICS[j].toString()
									 );
				}
				else
				{
					try
					{
						// The trimmed text must be a whole number, so "12.5" and "" are rejected.
						// Both bounds are inclusive.
						intNewValue = Integer.parseInt( newValue.toString().trim() );
					}
					catch (NumberFormatException nfex)
					{
						allErrors.add( 		"Not a valid number "
											+ ". The value is "	+ newValue.toString()
											+ " for buffer pool " + bufferPool
											+ " in column "	+ COLUMN_IDENTIFIERS_CHARACTERISTICS[j].toString()
										);
						// Skips the range check for an unparsable cell. Checking goes on, so every
						// bad cell yields its own message.
						continue;
					}

					if (intNewValue < BpaConstants.COLUMN_MINIMUM_VALUES_CHARACTERISTICS[j] )
					{
						allErrors.add( 		"Value is less than minimum value "
											+ ". The minimum is "
											+ BpaConstants.COLUMN_MINIMUM_VALUES_CHARACTERISTICS[j]
											+ " while the new value is " + newValue.toString()
											+ " for buffer pool " + bufferPool
											+ " in column "
											+   COLUMN_IDENTIFIERS_CHARACTERISTICS[j].toString()
										 );
					}
					else if ( intNewValue > BpaConstants.COLUMN_MAXIMUM_VALUES_CHARACTERISTICS[j] )
					{
						allErrors.add( 		"Value is greater than maximum value "
											+ ". The maximum is "
											+ BpaConstants.COLUMN_MAXIMUM_VALUES_CHARACTERISTICS[j]
											+ " while the new value is " + newValue.toString()
											+ " for buffer pool "	+ bufferPool
											+ " in column "
											+ COLUMN_IDENTIFIERS_CHARACTERISTICS[j].toString()
										 );
					}
				}

				}// columns
			}// rows
		
		if (TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
			TraceRouter.println(16384, 3,
					"END of checking validity of buffer pool assignment");
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
		}

		return allErrors.isEmpty();
	}


	
	private boolean isConsistencyPatternSelectOkay()
	{
		int selectedIndex = -1;
		boolean recommendedEnabled = getRadioButtonRecommended().isSelected();

		JList patternList = recommendedEnabled ? getListRecommended() : getListUserDefined();

		if ( (selectedIndex = patternList.getSelectedIndex() ) < 0)
		{
			String s1 = recommendedEnabled ? "recommended" : "user-defined";
			Utility.showError(		"No entry from list of "
					+ s1 + " patterns is selected."
			);
			return false;
		}

		// desiredPattern is assigned before the existence check, so it is also set when false is
		// returned.
		desiredPattern = (File)patternList.getModel().getElementAt(selectedIndex);

		if (desiredPattern.getAbsoluteFile().exists() == false)
		{
			Utility.showError(		"The pattern file'"
					+ desiredPattern.getAbsolutePath()
					+ "' does not exist."
			);
			return false;
		}

		return true;
	}
	

	/**
	 * Check the validity of the entered sizes for the virtual pools and
	 * the hiper pools.
	 */
	private boolean isInputForSizesValid()
	{
		// The first field holds the virtual pool total and the second the hiper pool total.
		// Decimal values are accepted.
		String sPageSize       = getTextFieldTotalBufferPoolSize().getText().trim();
		String sHiperPoolSize  = getTextFieldTotalHiperPoolSize().getText().trim();

		double pageSize        = 0, hiperPoolSize = 0;
		int errorKey           = 0;

		try
		{
			pageSize = Double.parseDouble(sPageSize);
		}
		catch (NumberFormatException nfex)
		{
			getMessageBox().showMessageBox(5003, new Object[] { getTextFieldTotalBufferPoolSize().getName() }  );
			return false;
		}

		try
		{
			hiperPoolSize = Double.parseDouble(sHiperPoolSize);
		}
		catch (NumberFormatException nfex)
		{
			getMessageBox().showMessageBox(5003, new Object[] { getTextFieldTotalHiperPoolSize().getName() }  );
			return false;
		}

		if ( (pageSize < 0) || (hiperPoolSize < 0) )
		{
			getMessageBox().showMessageBox(5004);
			return false;
		}

		// Rejecting two zeros also keeps the total above zero for the division below. Example:
		// 3000 virtual and 1000 hiper give a total of 4000 and a ratio of 0.75.
		if ( (pageSize == 0) && (hiperPoolSize == 0) )
		{
			getMessageBox().showMessageBox(5005);
			return false;
		}

		// The fields change only when every check passes; a failed check keeps the earlier values.
		totalStorageForBufferPools = pageSize + hiperPoolSize;
		ratioOfVirtualToTotal   = pageSize      / totalStorageForBufferPools ;
		totalVirtualPoolStorage = pageSize;
		totalHiperPoolStorage   = hiperPoolSize;

		return true;
	} // isInputForSizesValid

	
	/**
	 * Checks whether the object fulfills the given rule of a pattern.
	 */
	private boolean isObjectFulfillingRule(DB2Record record, HashMap ruleNameValuePairs)
	{
		Object anObject             = null;
		Object tempPageSize         = null;
		Object bpPageSize           = null;
		Object bpValue              = null;

		// get buffer pool name and pageSize
		Object buffer_pool = record.get( "bufferpool_id" );
		// Here the rule map is read with the column names as spelled, e.g. "BPName", not
		// lower-cased.
		Object bpName      = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[1] );

		if (buffer_pool == null || bpName == null)
		{
			return false;
		}

		// Page sizes are compared by identity (!=), not equals(), so both names must map to the
		// same PageSize instance.
		if ( transformBPNameToPageSize (buffer_pool) !=
				transformBPNameToPageSize (bpName) )
		{
			return false;
		}
		
		// check number for sequential access
		if ( valueInRange( record.get( ("calc_" + COLUMN_XML_REFERENCES_PATTERN[3]).toLowerCase() ),
						   ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[3] ) ) ==  false )
		{
			return false;
		}

		if ( valueInRange( record.get( ("calc_" + COLUMN_XML_REFERENCES_PATTERN[4]).toLowerCase() ),
						   ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[4] ) ) ==  false )
		{
			return false;
		}
		
		if ( valueInRange( record.get( "object_page" ),
						   ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[5] ) ) ==  false )
		{
			return false;
		}

		// The three range checks must all pass first. After that, at least one type flag must
		// match, or the object does not fulfil the rule.
		Object tsType    = record.get("ts_type");
		Object lobValue  = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[8] );
		boolean typeEqualsO     = tsType != null && tsType.toString().equalsIgnoreCase("O");
		boolean ruleLobEnabled  = lobValue != null && lobValue.toString().equalsIgnoreCase("true");

		if ( typeEqualsO && ruleLobEnabled )
		{
			return true;
		}

		// work file objects have the DB type T or W
		Object db2_type       = record.get("db_type");
		Object tempObject     = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[9] );
		boolean typeEqualsT   = db2_type != null && ( db2_type.toString().equalsIgnoreCase("T") || db2_type.toString().equalsIgnoreCase("W") );
		boolean ruleWFEnabled = tempObject != null && tempObject.toString().equalsIgnoreCase("true");

		if ( typeEqualsT && ruleWFEnabled )
		{
			return true;
		}

		Object pagesetType    = record.get("pageset_type");
		Object dataValue      = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[6] );

		// LOB (ts_type O) and work file objects never count as data, even when their pageset type
		// is T. They can only match through their own flags.
		boolean pagesetEqualsT = pagesetType != null && pagesetType.toString().equalsIgnoreCase("T");
		// LOB and work file objects do not count as data
		if ( typeEqualsO || typeEqualsT )
		{
			pagesetEqualsT = false;
		}
		boolean ruleDataEnabled = dataValue != null && dataValue.toString().equalsIgnoreCase("true");

		if ( pagesetEqualsT && ruleDataEnabled )
		{
			return true;
		}

		Object indexValue   = ruleNameValuePairs.get( COLUMN_XML_REFERENCES_PATTERN[7] );

		boolean pagesetEqualsI   = pagesetType != null && pagesetType.toString().equalsIgnoreCase("I");
		boolean ruleIndexEnabled = indexValue != null && indexValue.toString().equalsIgnoreCase("true");

		if ( (pagesetEqualsI == true) && (ruleIndexEnabled == true) )
		{
			return true;
		}

		return false;
	}

	
	private boolean isObjectToBufferpoolAssignmentValid()
	{
		if	(TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
			  TraceRouter.println(16384, 3,
					"START of checking validity of buffer pool assignment");
			  TraceRouter.println(16384, 3,
					"--------------------------------------------------");
		}
		// Returns before the error and pool lists are cleared, so they keep the content of an
		// earlier call.
		if (hashMapObjectNameToObjectRecord == null)
		{
			if	(TraceRouter.isTraceActive(16384, 3) )
			{
				TraceRouter.println(16384, 1,
						"Empty hashMapObjectNameToObjectHashTable");
			}
			return false;
		}
		if (allErrors == null)
		{
			allErrors = new Vector();
		}
		else
		{
			allErrors.clear();
		}

		if (allRequiredBPs == null)
		{
			allRequiredBPs = new Vector();
		}
		else
		{
			allRequiredBPs.clear();
		}

		Iterator keys = hashMapObjectNameToObjectRecord.keySet().iterator();
		Object objectName       = null;
		Object anObject         = null;
		String dir_or_cat_flag_id  = null;
		String ts_type          = null;
		String db_type          = null;
		String db_name          = null;
		String buffpool_id         = null;

		boolean no_Obj_dir_or_cat = false;
		boolean tempBool = false;

		int firstPos = 0;

		Object tempRecord = null;
		PageSize pageSize = null;
		PageSize originalPageSize = null;

		// Per object, the checks run in this order: target present, not blank, valid name,
		// directory or catalog object unchanged, same page size. The first failure records one
		// message and skips the object.
		while (keys.hasNext() )
		{
			objectName = keys.next();
			if (objectName == null)
			{
				continue;
			}
			
			tempRecord = hashMapObjectNameToObjectRecord.get(objectName);
			
			if ( (tempRecord == null) || (tempRecord instanceof DB2Record == false) )
			{
				continue;
			}
			
			DB2Record record = (DB2Record)tempRecord;
			
			anObject = record.get("calc_userdefined_bp");
			String strObjectName = objectName.toString();

			if (anObject == null)
			{
				allErrors.add( "No target buffer pool specified for object " + strObjectName);
				continue;
			}
			
			String strAnObject = anObject.toString().trim().toUpperCase();
			if (strAnObject.length() == 0)
			{
				allErrors.add( "No target buffer pool specified for object " + strObjectName);
				continue;
			}
			
			if (isValidBPName(strAnObject) == false)
			{
				allErrors.add( "The buffer pool name is invalid : " + strAnObject);
				continue;
			}
			
			pageSize = transformBPNameToPageSize(strAnObject);
			
			// directory or catalog object
			Object dir_or_cat_flag = record.get("calc_dir_or_cat");
			// Only a Boolean.TRUE value marks a directory or catalog object; a string "true" does
			// not.
			boolean no_obj_dir_or_cat = dir_or_cat_flag != null  &&
			dir_or_cat_flag instanceof Boolean  &&
			dir_or_cat_flag.equals(Boolean.TRUE) ? true : false;

			anObject = record.get("bufferpool_id");

			// An object without an original buffer pool is skipped without an error and adds no
			// required pool.
			if (anObject == null)
			{
				continue;
			}

			if ( (no_obj_dir_or_cat == true) && 
				 (strAnObject.equalsIgnoreCase(anObject.toString().trim()) == false))
			{
				allErrors.add( "The object is a directory or catalog object and needs to remain in its original buffer pool" + " : " + strObjectName);
				continue;
			}

			originalPageSize = transformBPNameToPageSize(anObject.toString() );

			// page size must be the one of the original buffer pool
			if (pageSize != originalPageSize)
			{
				allErrors.add( "The object cannot be assigned to a buffer pool with another pageset size"
								+ " : " + strObjectName
								);
				continue;
			}

			// One entry is added per object, so a pool used by several objects appears several
			// times.
			allRequiredBPs.add(strAnObject);

			if	(TraceRouter.isTraceActive(16384, 3) )
			{
				TraceRouter.println(16384, 3,
						"Buffer Pool added to list of required buffer pools : "
						  + strAnObject.toString() );
			}

		}

		if	(TraceRouter.isTraceActive(16384, 3) )
		{
			TraceRouter.println(16384, 3,
					"--------------------------------------------------");
			  TraceRouter.println(16384, 3,
					"END of checking validity of buffer pool assignment");
			  TraceRouter.println(16384, 3,
					"--------------------------------------------------");
		}

		return allErrors.isEmpty();
	}


	private boolean isValidBPName(String bpName)
	{
		String strBPName = bpName.trim().toUpperCase();

		if ( strBPName.startsWith("BP") == false)
		{
			return false;
		}

		String sRemainder = strBPName.substring(2, strBPName.length() );
		int pos           = 0;
		int number        = 0;
		boolean isNumber  = true;

		try
		{
			number     = Integer.parseInt(sRemainder);
		}
		catch (NumberFormatException nfex)
		{
			isNumber  = false;
		}

		// A purely numeric suffix must be 0 to 49. Leading zeros pass ("BP07"); BP50 fails at once
		// without trying the page-size form.
		if ( (isNumber == true) && (number >= 0) && (number < 50) )
		{
			return true;
		}
		else if (isNumber == true)
		{
			return false;
		}
		else    // check Name with page size
		{
			pos           = sRemainder.indexOf("K");
			if ( (pos == -1) || (pos == 0) )
			{
				return false;
			}

			String prefix     = "";
			String suffix     = "";
			number        = 0;
			int unknown       = 0;

			prefix        = sRemainder.substring(0, pos);
			suffix        = sRemainder.substring(pos + 1, sRemainder.length() );

			try
			{
				number      = Integer.parseInt(prefix);
			}
			catch (NumberFormatException nfex)
			{
				return false;
			}

			if ( (number != 8) && (number != 16) && (number != 32) )
			{
				return false;
			}

			// Only 32K may omit the trailing digit. "BP8K" fails because an empty suffix does not
			// parse.
			if ( (suffix.length() == 0) && (number == 32) )  // BP32K alone is valid
			{
				suffix = "0";
			}

			try
			{
				unknown    = Integer.parseInt(suffix);
			}
			catch (NumberFormatException nfex)
			{
				return false;
			}

			// Accepted page-size forms are BP8K0 to BP8K9, BP16K0 to BP16K9, BP32K and BP32K0 to
			// BP32K9.
			if ( (unknown >= 0) && (unknown <= 9) )
			{
				return true;
			}
			else
			{
				return false;
			}
		} // end check page size

	}
	

	/**
	 * Implementation of the KeyListener methods.
	 */
	public void keyPressed(KeyEvent eve)
	{
		// F1 opens the help; this listener is registered on the dialog in initialize.
		if(eve.getKeyCode() == KeyEvent.VK_F1)
		{
			onHelp();
		}
	}


	public void keyReleased(KeyEvent arg0) {}

	public void keyTyped(KeyEvent arg0) {}


	/**
	 * Load the recommended patterns into the list.
	 */
	private void loadRecommendedPattern()
	{
		String[] 		patterns =
				{	"pattern_large.pat",
					"pattern_medium_large.pat",
					"pattern_medium_small.pat",
					"pattern_minimal.pat"
				};

		// Walks the array backwards and inserts each file at index 0, so the list ends up in array
		// order with "pattern_large.pat" first. A missing file is reported and skipped.
		for 	(int i = patterns.length - 1; i >= 0; i--)
		{
			File file = new File	(	"pattern/" + patterns[i]);

			if (file.getAbsoluteFile().exists() == false)
			{
				Utility.showError(				"File: "
						+ file.getAbsolutePath()
						+ " not found."
				);
				continue;
			}
			if (defaultListModelForPattern != null)
			{
                // The anonymous subclass only changes toString() so the list shows the bare file
                // name. It is still a File, which the cast in isConsistencyPatternSelectOkay
                // relies on.
                defaultListModelForPattern.add
                (
						0,
                    // the list shows only the name of the pattern file
                    new File(file.getAbsolutePath() )
                    {
                        public String toString()
                        {
                            return getName();
                        }
                    }
                );
			}
		}

	}

	
	/**
	 * Empty method required by the interface ResultDispatcher.
	 */
	public void newMethod() {}

	
	/**
	 * Switch back to the previous panel.
	 */
	private void onBack()
	{
		onSwitch(-1);
	}


	/**
	 * Process the cancel action and close the dialog.
	 */
	private void onCancel()
	{
		// Saves the user pattern list (mode 2) before closing, as onFinish does.
		ObjectPlacementDlg.this.handlePersistenceOfUserPatternList(2);
		this.dispose();
	}


	/**
	 * Process the onFinish action. The characteristics are checked, the
	 * results are exported to files and the dialog is closed.
	 */
	private void onFinish()
	{

		// On invalid characteristics the errors are listed under message 5015, nothing is exported
		// and the dialog stays open.
		if (isCharacteristicsDataValid() == false)
		{
			generateErrorList(5015);
			return;
		}
		
		setCursor(Cursor.getPredefinedCursor
					(Cursor.WAIT_CURSOR) );
		
		// Output names end with the subsystem, e.g. "ALTER_BUFFERPOOL_" followed by subSystem.
		exportToFile
		(
				generateAlterBufferpoolStatement(),
			"ALTER_BUFFERPOOL_" + subSystem,
			"ALTER BUFFERPOOL COMMANDS"
		);
		exportToFile
		(
				generateAlterTablespaceStatement(),
			"ALTER_TS_AND_INDEX_" + subSystem,
			"ALTER TABLESPACE AND ALTER INDEX STATEMENTS"
		);
		exportTableToFile
		(
				getTableReorganizePlacement (),
			"OBJECT_PLACEMENT_OVERVIEW_" + subSystem,
			"OBJECT PLACEMENT OVERVIEW (used objects and changed unused objects)"
		);

		if (modelReorganizePlacementTable != null)
		{
			PersistenceHandler.setPersistentObject( "BPA.OBJECT-PLACEMENT", "TABLESETTINGS-OPL", modelReorganizePlacementTable.getTableSettings() );
		}
		
		// Pattern table settings are stored only when present; the other two models are stored
		// whenever they exist.
		if (modelPatternTable != null && modelPatternTable.getTableSettings() != null)
		{
			PersistenceHandler.setPersistentObject( "BPA.OBJECT-PLACEMENT", "TABLESETTINGS-PAT", modelPatternTable.getTableSettings() );
		}

		
		if (modelCharacteristicsTable != null)
		{
			PersistenceHandler.setPersistentObject( "BPA.OBJECT-PLACEMENT", "TABLESETTINGS-CHA", modelCharacteristicsTable.getTableSettings() );
		}

		// Generate expert action for buffer pool reorganization in BPA results

		ActionEvent eventAction =
			new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
							"results.available");
		// The parent is notified only after all files and table settings are written.
		parent.actionPerformed(eventAction);

		handlePersistenceOfUserPatternList(2);
		
		// The parser data is cleared only after the parent was notified and the pattern list was
		// saved.
		if (parser != null)
		{
			parser.clearData();
			parser = null;
		}
		
		setCursor(Cursor.getPredefinedCursor
					(Cursor.DEFAULT_CURSOR) );
		
		this.dispose();
	}

	
	/**
	 * Show the help for the object placement.
	 */
	private void onHelp()
	{
		HelpFrame.getInstance().displayHelpFromModal(this, "object_placement_htm");
	}
	
	

}
