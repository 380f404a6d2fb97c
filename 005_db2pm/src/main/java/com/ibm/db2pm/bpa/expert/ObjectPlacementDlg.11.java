package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.ValueTypeInformation;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public final class ObjectPlacementDlg extends JDialog implements ActionListener, ResultDispatcher, KeyListener {

	double totalVirtualPoolStorage = 0D;
	double totalHiperPoolStorage = 0D;

	double totalStorageForBufferPools = 0D;
	double currentVPSizeInMBytes = 0D;
	double currentHPSizeInMBytes = 0D;


	java.net.URL outputURL = null;

	/**
	 * The keys are the object names shown in the first column of the placement table.
	 */
	java.util.HashMap hashMapObjectNameToObjectRecord = null;

	private java.io.File patternFile = null;
	private Root rootPattern = null;
	private java.io.File currentlyOpenedOPLFile = null;

	/**
	 * Transfer table to rootPattern
	 */
	private void tableToRoot() {
		// allRules is replaced before the conversion. If the conversion fails, rootPattern becomes
		// null.
		allRules = transformTableContentToRuleSet();
		// update compound pattern file
		rootPattern = transformRuleSetToXML(allRules);
	}

	/**
	 * Vector of all patterns existing in current compound pattern file
	 */
	private java.util.Vector allRules = null;

	/**
	 * Display area for selected pattern file
	 */
	private JTable patternTable = null;

	/**
	 * Table for buffer pool placement in third tab.
	 */
	private SimpleTableModel modelReorganizePlacementTable = null;
	private JTable reorganizePlacementTable = null;
	
	private TableColumn[] tableColumnsReorganizePlacement = null;

	/**
	 * Index j is both table column j and the XML attribute name of that column. Each pattern row
	 * must have at least this many columns, in this order.
	 */
	private static final String[] COLUMN_XML_REFERENCES_PATTERN = {"RuleNumber", "BPName", "PageSize", "SequentialAccess", "ChangeRate", "Size", "Data", "Index", "LOB", "WorkFile", "Comment"};

	/**
	 * Each row is {x, y, width, height}. The rows map by index to the components in
	 * setBoundsForReorganizePlacementElements, so both lists must stay in the same order.
	 */
	private static final int[][] BOUNDS_TAB_2 = new int[][]
	{
		{10,10,430,25},
		{450,10,150,25},
		{610,10,150,25},
		{10,40,750,315},
		{10,360,750,25}
	};

	/**
	 * Each row is {column index, width}. Only the first nine pattern columns get a width; the
	 * others keep the default.
	 */
	private static final int[][] TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN = new int[][]
	{
		{0, 50},
		{1, 70},
		{2, 40},
		{3, 75},
		{4, 60},
		{5, 50},
		{6, 45},
		{7, 45},
		{8, 45}
	};

	private void setBoundsForContentPaneElements(int width, int height)
	{
		// This order must match the rows of bounds below. The four tab panels share one rectangle
		// and overlay each other.
		Component[] components = new Component[]
	    {
			getLabelInstructionCommon(),
			getPanelPatternSelect(),
			getPanelPattern(),
			getPanelReorganizePlacement(),
			getPanelCharacteristics(),
			getLabelBufferPoolData(),
			getLabelBufferPoolDataFileName(),
			getButtonBack(),
			getButtonNext(),
			getButtonCancel(),
			getButtonHelp()
	    };

		int buttonHeight = 25;
		int buttonWidth = 100;
		int buttonGap = 5;
		int labelBufferPoolDataFileNameHeight = 20;
		int heightOfStatusArea = 30;
		int offSetRightSide = 135;
		int heightOfButtonDivider = 3;
		int offsetTop = 10;
		int offsetRight = 10;
		int offsetBottom = 10;

		// Example: for 800 x 600, height becomes 570 and width becomes 794. Each panel is then 499
		// high, and the buttons sit at y = 542.
		height -= heightOfStatusArea;

		int offsetLeftRight = 3;

		width = width - (2 * offsetLeftRight);

		/*
		 * If the dialog gets enlarged, the tabs should grow
		 */
		int[][] bounds = new int[][]
		{
			{10,10,width - 20, 20},
			{10,33,width - 10 - offsetRight, height - offsetTop - 20 - heightOfButtonDivider - buttonHeight - heightOfButtonDivider - offsetBottom},
			{10,33,width - 10 - offsetRight, height - offsetTop - 20 - heightOfButtonDivider - buttonHeight - heightOfButtonDivider - offsetBottom},
			{10,33,width - 10 - offsetRight, height - offsetTop - 20 - heightOfButtonDivider - buttonHeight - heightOfButtonDivider - offsetBottom},
			{10,33,width - 10 - offsetRight, height - offsetTop - 20 - heightOfButtonDivider - buttonHeight - heightOfButtonDivider - offsetBottom},

			// Left
			{10,height - buttonHeight - heightOfButtonDivider - offsetBottom,(width / 2),labelBufferPoolDataFileNameHeight},
			{10,height - buttonHeight - heightOfButtonDivider + offsetBottom,350,labelBufferPoolDataFileNameHeight},

			// Right
			{width - 4*buttonWidth - 3*buttonGap - offsetRight, height - buttonHeight - heightOfButtonDivider,buttonWidth,buttonHeight},
			{width - 3*buttonWidth - 2*buttonGap - offsetRight, height - buttonHeight - heightOfButtonDivider,buttonWidth,buttonHeight},
			{width - 2*buttonWidth - buttonGap - offsetRight, height - buttonHeight - heightOfButtonDivider,buttonWidth,buttonHeight},
			{width - buttonWidth - offsetRight, height - buttonHeight - heightOfButtonDivider,buttonWidth,buttonHeight}
		};

		for (int i=0; i < components.length; i++)
			components[i].setBounds(bounds[i][0], bounds[i][1], bounds[i][2], bounds[i][3]);
	}

	private void setBoundsForPatternPaneElements()
	{
		// This order must match the rows of BOUNDS_TAB_1. The table is included so that its header
		// gets bounds.
		Component[] components = new Component[]
	    {
			getLabelInstructionPattern(),
			getLabelPatternFileDescription(),
			getLabelPatternFile(),
			getButtonSaveAsPatternFile(),
			getScrollPaneForPatternTable(),
			getTablePattern(), // needed for table header
			getButtonAddPatternEntry(),
			getButtonRemovePatternEntry(),
			getButtonMoveUpPatternEntry(),
			getButtonMoveDownPatternEntry(),
			getCheckBoxPlaceInactiveObjects(),
			getLabelHintCatalogObjects()
	    };

		for (int i=0; i < components.length; i++)
			components[i].setBounds(BOUNDS_TAB_1[i][0], BOUNDS_TAB_1[i][1], BOUNDS_TAB_1[i][2], BOUNDS_TAB_1[i][3]);
	}

	private void setBoundsForPatternSelectPaneElements()
	{
		// This order must match the rows of BOUNDS_TAB_0.
		Component[] components = new Component[]
	    {
			getLabelInstructionPatternSelection(),
			getLabelBufferPoolDataInformation(),
			getLabelTotalBufferPoolSize(),
			getTextFieldTotalBufferPoolSize(),
			getLabelTotalHiperPoolSize(),
			getTextFieldTotalHiperPoolSize(),
			getButtonApplyTotalBufferAndHiperPoolSizes(),
			getScrollPanePanelForInformationStripes(),
			getLabelPatternFileSelection(),
			getRadioButtonRecommended(),
			getListRecommended(),
			getRadioButtonUserDefined(),
			getScrollPaneForListUserDefined(),
			getButtonOpenAnotherPatternFile(),
	    };

		for (int i=0; i < components.length; i++)
			components[i].setBounds(BOUNDS_TAB_0[i][0], BOUNDS_TAB_0[i][1], BOUNDS_TAB_0[i][2], BOUNDS_TAB_0[i][3]);
	}

	private void setBoundsForReorganizePlacementElements()
	{
		Component[] components = new Component[]
	    {
			getLabelInstructionReorganizePlacement(),
			getButtonResetSelected(),
			getButtonResetAll(),
			getScrollPaneForReorganizePlacementTable(),
			getCheckBoxDisplayOnlyActiveObjects()
	    };

		for (int i=0; i < components.length; i++)
			components[i].setBounds(BOUNDS_TAB_2[i][0], BOUNDS_TAB_2[i][1], BOUNDS_TAB_2[i][2], BOUNDS_TAB_2[i][3]);
	}

	private void setColumnWidthsTablePattern()
	{

		int column = 0;

		for (int i = 0; i < TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN.length; i++)
		{
			column = TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][0];
			if (patternTable.getColumnModel().getColumn(column) == null)
				continue;

			// Both the preferred and the current width are set, so the width takes effect before
			// the next layout pass.
			patternTable.getColumnModel().getColumn(column).setPreferredWidth(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][1]);
			patternTable.getColumnModel().getColumn(column).setWidth(TABLE_COLUMN_PREFERRED_WIDTHS_PATTERN[i][1]);
		}

		if (PersistenceHandler.getPersistentObject("BPA.OBJECTPLACEMENT.PATTERN", "TABLESETTINGS") != null) {}
	}

	private void setColumnWidthTableReorganizePlacement() 
	{
		// Persisted settings take precedence over the default widths. The default loop expects the
		// table to have at least as many columns as the template array.
		Object persistentObjectPlacement = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT", "TABLESETTINGS-OPL");
		if (persistentObjectPlacement == null)
		{
			/*
			 * Set default column widths
			 */
			TableColumn[] tableColumnsReorganizePlacementTable = getTableColumnsReorganizePlacement();

			for (int i = 0; i < tableColumnsReorganizePlacementTable.length; i++)
			{
				getTableReorganizePlacement().getColumnModel().getColumn(i).setWidth(tableColumnsReorganizePlacementTable[i].getPreferredWidth());
				getTableReorganizePlacement().getColumnModel().getColumn(i).setPreferredWidth(tableColumnsReorganizePlacementTable[i].getPreferredWidth());
			}
		}
		else
		{
			modelReorganizePlacementTable.setTableSettings(persistentObjectPlacement);			
		}
	}

	/**
	 * Set the currently selected OPL file reference.
	 * @param currentlyOpenedOPLFile
	 */
	private void setCurrentlyOpenedFile(java.io.File currentlyOpenedOPLFile)
	{
		this.currentlyOpenedOPLFile = currentlyOpenedOPLFile;
	}

	private void setFocusOrder()
	{

	}

	private void setLabelComponentRelations()
	{
		// setLabelFor links each label to its component, so a label mnemonic moves focus there and
		// assistive tools can read the pairing.
		getLabelInstructionPatternSelection().setLabelFor(getPanelPatternSelect());
		getLabelTotalBufferPoolSize().setLabelFor(getTextFieldTotalBufferPoolSize());
		getLabelTotalHiperPoolSize().setLabelFor(getTextFieldTotalHiperPoolSize());
	}

	private void setOutputURL(URL outputURL)
	{
		this.outputURL = outputURL;
	}

	/**
	 * Store the user defined buffer pool of every row of the placement table in the object record
	 */
	private void transferBufferPoolMappingFromTableToHashMap()
	{
		int rows = reorganizePlacementTable.getModel().getRowCount();
		int columns = reorganizePlacementTable.getModel().getColumnCount();

		for (int i = 0; i < rows; i++)
		{
			// last column holds the buffer pool, first column the object name
			Object bufferPoolValue = reorganizePlacementTable.getModel().getValueAt(i, columns - 1);
			Object objectNameValue = reorganizePlacementTable.getModel().getValueAt(i, 0);
			if (bufferPoolValue == null || objectNameValue == null)
				continue;

			// Blank pool names and rows without an object name are skipped. Names are stored
			// trimmed and upper-cased.
			String bufferPoolName = bufferPoolValue.toString().trim().toUpperCase();
			if (bufferPoolName.length() == 0)
				continue;

			String objectName = objectNameValue.toString();
			// Only records held as a Hashtable are updated. This replaces any earlier user-defined
			// buffer pool for the object.
			Object objectRecord = hashMapObjectNameToObjectRecord.get(objectName);
			if (objectRecord instanceof Hashtable)
			{
				((Hashtable)objectRecord).put("calc_userdefined_bp", new ValueTypeInformation(bufferPoolName, BpaParser.TYPE_STRING));
				// The level check avoids building the trace text when tracing is off.
				if (TraceRouter.isTraceActive(16384, 3))
					TraceRouter.println(16384, 3, "hashMapObjectNameToObjectHashTable : Mapping object '" + objectName + "' to buffer pool '" + bufferPoolName + "'");
			}
		}
	}

	/**
	 * Derive the page size from a buffer pool name
	 * @param bpName buffer pool name
	 * @return page size, SIZE_INVALID if the name cannot be analysed
	 */
	private PageSize transformBPNameToPageSize(Object bpName)
	{
		if (bpName == null)
			return PageSize.SIZE_INVALID;

		String name = bpName.toString().trim();
		int indexUpper = name.indexOf("K");
		int indexLower = name.indexOf("k");

		// names without a page size suffix denote 4K buffer pools
		if (indexUpper < 0 && indexLower < 0)
			return PageSize.SIZE_4K;

		// Keeps the text before the later of 'K' and 'k'. For example, "BP8K0" gives "BP8" and
		// "BP32K" gives "BP32".
		String number = name.substring(0, indexUpper > indexLower ? indexUpper : indexLower);
		// strip the two character prefix
		if (number.length() > 2)
			number = number.substring(2, number.length());

		int size;
		try
		{
			size = Integer.parseInt(number);
		}
		catch (NumberFormatException exception)
		{
			// An empty or non-numeric prefix, such as the one from "K" or "BPXK", makes the page
			// size invalid.
			return PageSize.SIZE_INVALID;
		}

		switch (size)
		{
			case 4:
				return PageSize.SIZE_4K;
			case 8:
				return PageSize.SIZE_8K;
			case 16:
				return PageSize.SIZE_16K;
			case 32:
				return PageSize.SIZE_32K;
			default:
				return PageSize.SIZE_INVALID;
		}
	}

	/**
	 * Transform table content to XML
	 * @return the updated pattern root, null on error
	 */
	private Root transformRuleSetToXML(java.util.Vector rules)
	{
		Element elementPattern = null;

		// get a handle to the rule tree
		rootPattern.getName();
		ListIterator iteratorPattern = null;
		try
		{
			iteratorPattern = rootPattern.getElementsByTagName("bpa-object-placement-pattern");
		}
		catch (Exception e)
		{
			Utility.showError("Failed to load root node 'bpa-object-placement-pattern'" + File.separator + e.getMessage() + " (" + patternFile.getAbsolutePath() + ")");

			return null;
		}

		if (!iteratorPattern.hasNext())
		{
			Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found.");
			return null;
		}

		// If several pattern nodes exist, the last one receives the rules.
		while (iteratorPattern.hasNext())
		{
			elementPattern = (Element)iteratorPattern.next();
		}

		/*
		 * Remove all other old patterns
		 */
		elementPattern.removeChildren();

		// New IDs continue after the highest existing one. The pre-increment makes the first new
		// rule highest + 1.
		int idNewElement = rootPattern.getHighestSubTreeID();

		/*
		 * For every rule entry in vector create a new node.
		 * Take key as attributes, value as attribute values
		 */

		/*
		 * Hashmap of key,value pairs
		 */
		HashMap content = null;
		/*
		 * Key,Value entries of HashMap
		 */
		String key = null;
		String value = null;

		Element newChild = null;

		/*
		 * Walk over all elements of vector allRules
		 */
		Iterator iteratorVector = rules.iterator();
		while (iteratorVector.hasNext())
		{
			Object elementInVector = iteratorVector.next();
			// Entries that are not HashMaps are skipped without creating a node.
			if (elementInVector instanceof java.util.HashMap)
				content = (java.util.HashMap)elementInVector;
			else
				continue;

			newChild = new Element(elementPattern, "rule", ++idNewElement);
			elementPattern.addChild(newChild);

			Map.Entry entry = null;
			// for all attibutes of rule
			Set iteratorHashMap = content.entrySet();
			Iterator it = iteratorHashMap.iterator();
			while(it.hasNext())
			{
				entry = (Map.Entry)it.next();

				key = entry.getKey().toString();
				value = entry.getValue().toString();

				newChild.setAttribute(key, value);
			}
		}

		return rootPattern;
	}

	/**
	 * Read pattern as table and transform in vector
	 * @return vector holding one HashMap per table row
	 */
	private Vector transformTableContentToRuleSet()
	{
		int rows = getTablePattern().getModel().getRowCount();
		int columns = COLUMN_XML_REFERENCES_PATTERN.length;

		java.util.Vector ruleSet = new java.util.Vector();

		java.util.HashMap hashMap = null;
		String key = null;
		Object value = null;

		String valueString = null;

		// read all rows of current table
		for (int i=0; i < rows; i++)
		{
			hashMap = new java.util.HashMap();

			// read all columns
			for (int j=0; j < columns; j++)
			{
				key = COLUMN_XML_REFERENCES_PATTERN[j];

				// Every cell must be non-null, because its toString() value is stored.
				value = getTablePattern().getModel().getValueAt(i, j);

				if (value instanceof Boolean)
				{
					Boolean bool = (Boolean)value;

					if (bool.equals(Boolean.TRUE))
						valueString = "true";
					else
						valueString = "false";
				}
				else
					valueString = value.toString();

				hashMap.put(key, valueString);
			}
			// The vector keeps the table row order, which becomes the rule order in the XML. The
			// attribute order within a rule follows the HashMap.
			ruleSet.add(hashMap);
		}
		return ruleSet;	
	}

	private void transformUserDefinedBufferpoolFromTable()
	{

	}

	private void updateRecommandation()
	{
		// Check if the size input has been validated
		if (!isInputForSizesValid())
			return;

		double limitTypeSMALL = 100;
		double limitTypeMEDIUM = 250;
		double limitTypeLARGE = 500;

		double[] bufferBorder = {limitTypeSMALL, limitTypeMEDIUM, limitTypeLARGE};

		// After a recommendation is applied, the Apply button stays disabled until something
		// enables it again.
		getButtonApplyTotalBufferAndHiperPoolSizes().setEnabled(false);
		getRadioButtonRecommended().setSelected(true);

		boolean found = false;
		// The borders ascend and the first border above the total wins. For example, 180 MB stops
		// at i = 1 and selects list index 2. A total of 500 MB or more selects index 0.
		for (int i = 0; i < bufferBorder.length; i++)
		{
			if (totalStorageForBufferPools < bufferBorder[i])
			{
				found = true;
				// index of list is 0..3, value of array index is 0..2 + 1
				getListRecommended().setSelectedIndex(3 - i);
				break;
			}
		}

		if (!found)
			getListRecommended().setSelectedIndex(0);

	}

	/**
	 * Update text field in tab 0
	 */
	private void updateTotalBufferPoolStotagePlannedAndCurrent()
	{
		double roundedCurrent = Math.round((currentVPSizeInMBytes + currentHPSizeInMBytes) * 100) / 100.0;
		// The planned total is overwritten with its rounded value, so updateRecommandation
		// compares against the rounded figure. For example, 123.456 becomes 12345.6, then 12346,
		// then 123.46.
		totalStorageForBufferPools = Math.round(totalStorageForBufferPools * 100) / 100.0;

		// display current
		getTextFieldCurrentBufferPoolStorage().setText(Double.toString(roundedCurrent) + " MB");
		// The tooltips show the unrounded parts, so they may not add up exactly to the displayed
		// total.
		getTextFieldCurrentBufferPoolStorage().setToolTipText("<html>Total new buffer pool storage<p>virtual pool size " + Double.toString(currentVPSizeInMBytes) + " MB<p>hiper pool size " + Double.toString(currentHPSizeInMBytes) + " MB");

		// display planned
		getTextFieldPlannedBufferPoolStorage().setText(Double.toString(totalStorageForBufferPools) + " MB");
		getTextFieldPlannedBufferPoolStorage().setToolTipText("<html>Total planned buffer pool storage<p>virtual pool size " + Double.toString(totalVirtualPoolStorage) + " MB<p>hiper pool size " + Double.toString(totalHiperPoolStorage) + " MB");
	}
	/**
	 * Points a double value lies in range double1 (min) to double2 (max).
	 * @param value string representation of double value
	 * @param rangeName string reprentation of a range from double1 to double2 
	 * @return true / false
	 */
	private boolean valueInRange(Object value, Object rangeName)
	{
		// A range named exactly "all" accepts any value, even a null one. The trimmed,
		// case-insensitive check below covers the other spellings.
		if (rangeName.toString().equals("all"))
			return true;

		if (value == null || rangeName == null)
			return false;

		String stringRange = rangeName.toString().trim();

		if (stringRange.equalsIgnoreCase("all"))
			return true;

		String stringValue = value.toString().trim();
		double doubleValue = 0;

		/*
		 * Analyse the double value, return false on error
		 */
		try
		{
			doubleValue = Double.parseDouble(stringValue);			
		}
		catch (NumberFormatException exception)
		{
			return false;
		}
		/*
		 * Analyse range
		 */
		double bound1 = getBoundsValue(stringRange, 0);
		double bound2 = getBoundsValue(stringRange, 1);

        // The range is half-open, so a value equal to the upper bound falls into the next range.
        // The one exception is 100, which still matches a range whose upper bound is 100.
        if (
        ((doubleValue >= bound1) && (doubleValue < bound2))
        ||
        ((doubleValue == 100) && (doubleValue == bound2))
        )
		{
            return true;
        }
        else
        {
            return false;
        }

	};

	/**
	 * Verify the validity of a pattern file. Every file is accepted.
	 * @param file
	 * @return true
	 */
	private boolean verifyValidityOfPatternFile(File file)
	{
		return true;
	}
}
