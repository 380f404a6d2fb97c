package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.ObjectCategory;
import com.ibm.db2pm.bpa.definitions.ObjectType;
import com.ibm.db2pm.bpa.definitions.PageSize;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.BpaPreParser;
import com.ibm.db2pm.bpa.parser.DB2InactiveObject;
import com.ibm.db2pm.bpa.parser.DB2IndexNames;
import com.ibm.db2pm.bpa.parser.DB2Object;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

/**
 * A wizard dialog that steps through its panels one at a time. Panel 1 shows the pattern table,
 * panel 2 the placement table and panel 3 the characteristics table.
 */
public final class ObjectPlacementDlg extends JDialog
implements ResultDispatcher, KeyListener
{
	/** Number of objects whose size is unknown. */
	private int countObjectsWithUnknownSize;
	
	/** The GUI Elements */
	private ObjectPlacementGUIElements gui = null;
		
	/**
	 * A running total in MB, adjusted by the delta of each edit in column 1 of the characteristics
	 * table.
	 */
	private double currentVPSizeInMBytes = 0.00;
		
	/**
	 * A running total in MB, adjusted by the delta of each edit in column 2 of the characteristics
	 * table.
	 */
	private double currentHPSizeInMBytes = 0;
	
	/** Indicates that system changes are made. */
     private boolean systemChanges = false;
	
	boolean errorInNonVisiblePortion = false;
	
	/** Status variable - Indicates when the pattern table changed */
	private boolean patternTableChanged = false;
	
	/**
	 * Panels are numbered from 0 to totalPanelCount - 1, and the last one turns Next into Finish.
	 */
	private int totalPanelCount = 4;
	
	private int currentPanelNo = 0;
	
	private boolean initCharacteristicsTableDone = false;
	
	/** The array of all panels to be displayed in the dialog. */
    private JPanel[] allPanels = null; 
	
	private BpaPreParser preParser = null;
	private BpaParser parser = null;
	private TreeMap[] rowsOfData = null;
	private TreeMap treeMapSystem = null;
	private TreeMap treeMapObjects = null;
	private TreeMap treeMapBufferPools = null;
	private TreeMap treeMapIndexNames = null;
	
	/**
	 * Maps a trimmed object name to the quoted creator and long index name, for example
	 * "SYSADM"."IX1".
	 */
	HashMap pagesetQualifiersToNameForAlterIndexStmt = null;
	
	private File patternFile = null;
	private File desiredPattern = null;
	private Root rootPattern = null;
	
	private File bpdFile = null;
	
	/** 
	 * Vector of all the pattern rules defined in the current pattern file.
	 * Elements in this vector are instances of <code>HashMap</code>. Each element represents
	 * a pattern rule and contains a <code>HashMap</code> containing as key name - value pairs.
	 */
	private Vector allRules = null;
	
	/** 
	 * <code>HashMap</code> containing the defined buffer pool names with their details.
	 * Key is a <code>String</code> - the name of the buffer pool - and value is a 
	 * <code>HashMap</code> containing as key name - value pairs detailed information
	 * about the buffer pool.
	 */
	private HashMap bpNameToDetails = null;
	
	/** Selection points to the first row with an error. */
	int firstErrorRow = -1;
	
	/** Table model for the pattern table. */
	private SimpleTableModel modelPatternTable = null;
	
	/** Table showing the pattern rules as defined in the pattern file. */
	private JTable patternTable = null;
	
	/**
	 * Table listing the objects found in the buffer pool performance data
	 * preceded by predefined advice columns.
	 */
	private JTable reorganizePlacementTable = null;
	
	/** Table model for the buffer pool characteristics table - editable */
	private SimpleTableModel modelCharacteristicsTable = null;
	
	/** 
	 * XML references of columns for the pattern table.
	 * <i>Must</i> contain all columns in the order from left to right.
	 */
	private static final String[] COLUMN_XML_REFERENCES_PATTERN;
    
	/**
	 * Switches from the current panel to the neighbouring panel
	 * after checking the content of the current panel.
	 * 
	 * @param direction The direction for switching panel (+1 for forward and -1 for backward switching)
	 */
	private void onSwitch(int direction)
	{
		this.getContentPane().validate();

		if (TraceRouter.isTraceActive(16384, 3))
		{
			TraceRouter.println(16384, 3, 
					new StringBuilder("Switch panel request received.")
					.append(" : Current Panel Number = ")
					.append(this.currentPanelNo)
					.append(", direction = ")
					.append(direction).toString());
		}

		// stop editing in current rendered tables
		if (this.currentPanelNo == 1
			&& this.getTablePattern() != null
			&& this.getTablePattern().getCellEditor() != null) {
			// Committing the pending edit first makes the checks below see a value that is still
			// being typed.
			this.getTablePattern().getCellEditor().stopCellEditing();
		}
		if (this.currentPanelNo == 2
			&& this.getTableReorganizePlacement() != null
			&& this.getTableReorganizePlacement().getCellEditor() != null) {
			this.getTableReorganizePlacement().getCellEditor().stopCellEditing();
		}
		if (this.currentPanelNo == 3
			&& this.getTableCharacteristics() != null
			&& this.getTableCharacteristics().getCellEditor()!= null) {
			this.getTableCharacteristics().getCellEditor().stopCellEditing();
		}

		// checks for invalid BP characteristics, appropriate error message
		if (this.currentPanelNo == 1)
		{
			// An invalid buffer pool name on panel 1 blocks switching in either direction.
			String invalid = this.getInvalidBufferpoolNames();
			if (invalid != null)
			{
				this.getMessageBoxThreadLess().showMessageBox(5806, new Object[]{invalid});
				return;
			}
		}
		if (this.currentPanelNo != 2)
		{
			// The error row is kept only while on panel 2, so a stale selection does not carry
			// over to another visit.
			this.firstErrorRow = -1;
		}
		
		// checks the buffer pool assignment of each object,
		// appropriate error message put out in case of violation
		if (this.currentPanelNo == 2
			&& direction > 0
			&& !this.isObjectToBufferpoolAssignmentValid())
		{
			this.generateErrorList(5002);
			if (this.errorInNonVisiblePortion)
			{
				// show all columns
				((JCheckBox)this.gui.getJComponent(31)).doClick();
			}
			if (this.firstErrorRow >= 0)
			{
				// A failure while scrolling is ignored, and the switch is refused in any case.
				try
				{
					this.reorganizePlacementTable.scrollRectToVisible(
						this.reorganizePlacementTable.getCellRect(this.firstErrorRow, 0, true));
				}
				catch (Exception ex)
				{
					// do nothing
				}
			}
			return;
		}
		
		// The save prompt appears only when leaving panel 1 backwards. The changed flag is cleared
		// whatever the answer, and an answer of 0 saves first.
		if (this.currentPanelNo == 1
			&& this.patternTableChanged
			&& direction < 0)
		{
			int n = this.getMessageBoxThreadLess().showMessageBox(5014, 7, 1);
			if (n == 0)
			{
				onSaveAs();
			}
			
			this.patternTableChanged = false;
		}
		
		// Clamping keeps the index valid for allPanels before the current panel is removed.
		if (this.currentPanelNo < 0)
		{
			this.currentPanelNo = 0;
		}
		else if (this.currentPanelNo >= this.totalPanelCount)
		{
			this.currentPanelNo = this.totalPanelCount - 1;
		}
		
		this.allPanels[this.currentPanelNo].doLayout();
		
		// remove the old panel from the content pane
		if (this.currentPanelNo >= 0 && this.currentPanelNo < this.totalPanelCount)
		{
			this.allPanels[this.currentPanelNo].setVisible(false);
			if (TraceRouter.isTraceActive(16384, 3))
			{
				TraceRouter.println(16384, 3, 
						new StringBuilder("START : Removing panel ")
						.append(this.currentPanelNo)
						.append(" from content pane").toString());
			}
			this.getJDialogContentPane().remove(this.allPanels[this.currentPanelNo]);
			if (TraceRouter.isTraceActive(16384, 3))
			{
				TraceRouter.println(16384, 3, 
						new StringBuilder("END : Removing panel ")
						.append(this.currentPanelNo)
						.append(" from content pane").toString());
			}
		}
		
		this.currentPanelNo = this.currentPanelNo + direction;
		
		if (TraceRouter.isTraceActive(16384, 3))
		{
			TraceRouter.println(16384, 3, 
					new StringBuilder("New Panel Number = ").append(this.currentPanelNo).toString());
		}
			
		Rectangle bounds = this.allPanels[this.currentPanelNo].getBounds();

		if (this.currentPanelNo < 0)
		{
			this.currentPanelNo = 0;
		}
		
		if (TraceRouter.isTraceActive(16384, 3))
		{
			TraceRouter.println(16384, 3, 
					new StringBuilder("START : Adding panel ")
					.append(this.currentPanelNo)
					.append(" to content pane").toString());
			TraceRouter.println(16384, 3, 
					new StringBuilder("END : Adding panel ")
					.append(this.currentPanelNo)
					.append(" to content pane").toString());
		}
		
		this.allPanels[this.currentPanelNo].setBounds(bounds);
		this.allPanels[this.currentPanelNo].setVisible(true);
		this.allPanels[this.currentPanelNo].updateUI();
		this.allPanels[this.currentPanelNo].invalidate();
		
		this.getJDialogContentPane().updateUI();
		this.getJDialogContentPane().invalidate();
		
		this.allPanels[this.currentPanelNo].doLayout();
		this.getJDialogContentPane().doLayout();

		// enable / disable buttons according to the current panel number
		this.gui.enableButton(0, this.currentPanelNo > 0);
		// Next stays enabled on the last panel, where its label becomes Finish, its icon is
		// removed and its mnemonic becomes F. Button 4 is enabled only on the last panel.
		this.gui.enableButton(1, true);
		((JButton)this.gui.getJComponent(1)).setText(
			this.currentPanelNo < this.totalPanelCount - 1 ? NLS.NLSB1.getString("Next") : NLS.NLSB1.getString("Finish")
		);
		this.gui.enableButton(4, this.currentPanelNo >= this.totalPanelCount - 1);
		((JButton)this.gui.getJComponent(1)).setIcon(
			this.currentPanelNo < this.totalPanelCount - 1 ? BpaIcons.getInstance().getIcon(25) : null
		);
		((JButton)this.gui.getJComponent(1)).setMnemonic(
			this.currentPanelNo < this.totalPanelCount - 1 ? 'N' : 'F'
		);

		// onPanelActive runs before the new panel is added to the content pane. The wait cursor
		// covers only that call.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.onPanelActive(this.currentPanelNo, direction);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		this.getJDialogContentPane().add(this.allPanels[this.currentPanelNo]);
		this.getJDialogContentPane().doLayout();
	}
	
	/**
	 * Applies a changed buffer pool size to the buffer pool details
	 * and refreshes the storage totals.
	 * 
	 * @param e Table model event.
	 */
	private void onTableCharacteristicsChanged(TableModelEvent e)
	{
		// While systemChanges is set, model events are ignored, so updates made by the dialog
		// itself do not alter the totals.
		if (this.systemChanges)
		{
			// system changes: no change to be processed
			return;
		}
		if (!this.initCharacteristicsTableDone)
		{
			return;
		}
		
		int column = e.getColumn();
		
		// Column 1 maps to calc_vp_size_in_pages and column 2 to calc_hp_size_in_pages. Other
		// columns do not affect storage.
		if (column == 1
			|| column == 2)
		{
			int row = e.getFirstRow();
			
			Object data = this.modelCharacteristicsTable.getValueAt(row, column);
			String value = data.toString().trim();
			
			int newValue = 0;
			try
			{
				newValue = Integer.parseInt(value);
			}
			catch (NumberFormatException ex)
			{
				// Non-numeric input is ignored, and the details map and the totals keep the old
				// value.
				return;
			}
			
			Object bufferPool = this.modelCharacteristicsTable.getValueAt(row, 0);
			Object object = null;
			object = this.bpNameToDetails.get(bufferPool.toString().trim());
			if (object == null)
			{
				return;
			}
			if (!(object instanceof HashMap))
			{
				return;
			}
			
			HashMap hashMap = (HashMap)object;	
			Object oldValue = hashMap.get(column == 1 ? "calc_vp_size_in_pages" : "calc_hp_size_in_pages");
			if (oldValue == null)
			{
				return;
			}
			if (!(oldValue instanceof Integer))
			{
				return;
			}
			
			// The old page count is read before the map is overwritten, because the delta depends
			// on it.
			int oldAsInteger = ((Integer)oldValue).intValue();
			
			// apply value to the temporary map
			hashMap.put(column == 1 ? "calc_vp_size_in_pages" : "calc_hp_size_in_pages", new Integer(newValue));
			
			// Totals are adjusted by the delta rather than recomputed. For example, 4096-byte
			// pages changed from 1000 to 1500 add 2,048,000 bytes, about 1.95 MB.
			int newValueInBytes = newValue * Utility.transformBPNameToPageSize(bufferPool).getSizeInBytes();
			int oldValueInBytes = oldAsInteger * Utility.transformBPNameToPageSize(bufferPool).getSizeInBytes();
			
			// bytes processed
			double deltaBytes = newValueInBytes - oldValueInBytes;
			
			// mb storage processed
			double deltaInMBytes = deltaBytes / 1024 / 1024;
			
			String targetColumnBytes = column == 1 ? "calc_vp_size" : "calc_hp_size";
			
			// apply size in bytes  to the temporary map
			hashMap.put(targetColumnBytes, new Integer(newValueInBytes));

			if (column == 1)
			{
				this.currentVPSizeInMBytes = this.currentVPSizeInMBytes + deltaInMBytes;
			}
			else
			{
				this.currentHPSizeInMBytes = this.currentHPSizeInMBytes + deltaInMBytes;		
			}
			
			this.updateTotalBufferPoolStoragePlannedAndCurrent();
		}
	}

	/**
	 *  Refreshes the pattern file table.
	 * 
	 *  @param e Table model event.
	 */
	private void onTablePatternEditChanged(TableModelEvent e)
	{
		if (e.getColumn() == 1)
		{
			// column Buffer Pool was changed - update column Page Size
			int column = e.getColumn(); 
			int row = e.getFirstRow(); 

			Object data = this.modelPatternTable.getValueAt(row, column);
			
			// The page size column is derived from the buffer pool name and is overwritten on
			// every change of column 1.
			this.patternTable.setValueAt(Utility.transformBPNameToPageSize(data).toString(), row, 2);
		}

		// Any edit marks the pattern table changed, which triggers the save prompt when leaving
		// panel 1 backwards.
		this.patternTableChanged = true;
	}
	
	/**
	 * Checks whether the file is a valid multi section file or not.
	 * 
	 * @return true in case of a multi section file, false otherwise
	 */
	private boolean isValidMultiSectionFile()
	{
		boolean multiSectionFile = false;
		
		// A fresh pre-parser is made on every call. The file counts as multi-section only when it
		// is valid and has more than one create/load data section, so a single-section file
		// returns false.
		this.preParser = new BpaPreParser(this.bpdFile);
		this.preParser.preParse();
		if (this.preParser.isValid())
		{
			if (this.preParser.getNumberOfCreateLoadDataSections() > 1)
			{
				multiSectionFile = true;
			}
		}
		return multiSectionFile;
	}
	
	/**
	 * Starts parsing the bpd file.
	 * Fills in the tree maps for later processing.
	 * 
	 * @param startPosition Start position of current section within the file
	 * @param endPosition End position of current section within the file
	 * @return <code>true</code>, If the parsing of the import file is successfull,
	 * <code>false</code> otherwise
	 */
	private boolean parseData(long startPosition, long endPosition)
	{
		this.parser = new BpaParser(this.bpdFile, 2);
		this.parser.setSilent(true);
		this.parser.setStartPosition(startPosition);
		this.parser.setEndPosition(endPosition);
		
		if (this.parser.parse())
		{		
			this.rowsOfData = this.parser.getRowsOfData();
			// The positions in rowsOfData are fixed: 0 holds buffer pools, 1 objects, 2 system
			// data and 4 index names.
			this.treeMapSystem = this.rowsOfData[2];
			this.treeMapObjects = this.rowsOfData[1];
			this.treeMapBufferPools = this.rowsOfData[0];
			this.treeMapIndexNames = this.rowsOfData[4];	// the index names		
			
			// inits the mapping from the object name to the qualified index name
			this.buildNameMappingForIndices();	
			
			// The index name mapping is built before this check, so it is refreshed even when the
			// file has no objects and false is returned.
			if (this.treeMapObjects == null || this.treeMapObjects.size() == 0)
			{
				Utility.showError(5038);				
				return false;
			}
			
			boolean newColumnsPresent = this.checkExistenceIfNewColumns();
			if (!newColumnsPresent)
			{
				this.getMessageBox().showMessageBox(5000);	
				return false;
			}
	
			return true;
		}
		else
		{
			// Failed message box
			if (this.parser.getReasonForFailure() == 11)
			{
				// Failure reason 11 gets its own message. Every other reason shows the parser's
				// last error as detail.
				this.getMessageBox().showMessageBox(5033, 0);
			}
			else 
			{
				this.getMessageBox().showMessageBox(5034, 0, new Object[]{new StringBuilder(" Detail: ").append(parser.getLastError()).toString()});
			}
		}
		
		return false;
	}
	
	/**
	 * Builds the internal hash map used in alter index statement
	 * to change the index name based on the values in the 
	 * treeMapIndexNames.
	 */
	private void buildNameMappingForIndices()
	{
		if (this.treeMapIndexNames == null)
		{
			return;
		}
		
		// The map is replaced on each call. With no index names, the previous map is left as it
		// was.
		this.pagesetQualifiersToNameForAlterIndexStmt = new HashMap(20);
		
		Object object = null;
		DB2IndexNames db2IndexNames = null;
		
		String key = null;
		String value = null;
		
		Collection allRows = this.treeMapIndexNames.values();
		Iterator iterator = allRows.iterator();
		while (iterator.hasNext())
		{
			object = iterator.next();
			db2IndexNames = (DB2IndexNames)object;
			
			key = db2IndexNames.object_name;
			
			if (key != null)
			{
				key = key.trim();
				
				// For example, creator "SYSADM  " and long name "IX1" give "SYSADM"."IX1". The
				// creator is trimmed but the long name is not. Rows without an object name are
				// skipped, and a later duplicate name replaces the earlier entry.
				value = new StringBuilder("\"")
				.append(db2IndexNames.object_creator.trim())
				.append("\"")
				.append("." )
				.append("\"")
				.append(db2IndexNames.object_long_name)
				.append("\"").toString();
				
				this.pagesetQualifiersToNameForAlterIndexStmt.put(key, value);
			}
		}
	}
	
	/**
	 * Parses the desired pattern file.
	 * 
	 * @return <code>true</code> in case of a successful parsing, <code>false</code> otherwise.
	 * Error messages are being put out in case the file is not found, has a length
	 * of zero, is not a valid XML file or does not contain information about bpa pattern rules.
	 */
	private boolean parseDesiredPatternFile()
	{
		if (this.desiredPattern == null)
		{
			Utility.showError("No desired pattern file found."); 
			return false;
		}
		else
		if (this.desiredPattern.length() == 0)
		{
			Utility.showError(new StringBuilder("The file '")
			.append(this.desiredPattern.getAbsolutePath())
			.append("' has zero length.").toString()); 
			return false;
		}
		
		try
		{
			this.rootPattern = XMLHandler.loadFromFileSystem(this.desiredPattern.getAbsolutePath());
		}
		catch (MalformedURLException ex)
		{
			Utility.showError(new StringBuilder(String.valueOf(ex.getMessage()))
			.append(" ").append("(")
			.append(this.patternFile.getAbsolutePath())
			.append(")").toString());
			return false;
		}
		catch (Exception ex)
		{
			Utility.showError(new StringBuilder(String.valueOf(ex.getMessage()))
			.append(" ").append("(")
			.append(this.patternFile.getAbsolutePath())
			.append(")").toString());
			return false;
		}
		
		String name = this.rootPattern.getName();
		ListIterator children = null;
		try
		{
			children = this.rootPattern.getElementsByTagName("bpa-object-placement-pattern");
		}
		catch (Exception e)
		{
			Utility
			.showError(
					new StringBuilder("Failed to load root node 'bpa-object-placement-pattern'")
					.append(File.separator)
					.append(e.getMessage())
                    .append(" (").append(this.patternFile.getAbsolutePath())
                    .append(")").toString());
			return false;
		}
		
		Object object = null;
		Element child = null;
		
		// get the root node
		if (!children.hasNext())
		{
			Utility.showError("Invalid pattern file. Root node 'BPA-OBJECT-PLACEMENT-PATTERN' not found.");
			return false;
		}
		
		// If several pattern root nodes exist, only the last one is used.
		while (children.hasNext())
		{
			object = children.next();
			child = (Element)object;
		}
		
		ListIterator rules = null; 
		rules = child.getElementsByTagName("RULE");
		
		// The rule list is cleared only once the new file is known to have rules, so a file
		// without rules leaves the previous rules in place.
		if (rules != null && rules.hasNext())
		{
			// reuse the rule vector if it already exists
			if (this.allRules == null)
			{
				this.allRules = new Vector(20);
			}
			else
			{
				this.allRules.removeAllElements();
			}
		}
		else
		{
			Utility.showError("Invalid pattern file. No rules found.");
			return false;
		}
		
		Object value = null;
		Element rule = null;
		Enumeration attributeNames = null;
 		while (rules.hasNext())
 		{
 			HashMap hashMap = new HashMap(20);
 	
 			object = rules.next();
 			rule = (Element)object;
 
            attributeNames = rule.getAttributeNames(); 
 			while (attributeNames.hasMoreElements())
	        {
 				name = attributeNames.nextElement().toString();
	            value = rule.getAttributeValue(name);
 	            
	            try
	            {
	            	// The name is matched case-insensitively and the value is stored as an
	            	// Integer. All other attributes keep their String form.
	            	if (name.equalsIgnoreCase("rulenumber"))
	            	{
	            		value = new Integer(value.toString());
	            	}
	            }
	            catch (NumberFormatException ex)
	            {
	            	// not a decimal number: keep the attribute value as it is
	            	value = rule.getAttributeValue(name);
	            }
 	            
 	            hashMap.put(name, value);
	        }
 			
 			this.allRules.add(hashMap);
 		}
		
 		return true;
	}
	
	/**
	 * Calculates values carried out by the current analysis task.
	 * Writes values into the buffer pool performance data records.
	 * 
	 * @param records <code>TreeMap</code> to be processed.
	 * @param resultColumn Column where to store the calculation result.
	 * @param operand1 Reference name of the first operand.
	 * @param operand2 Reference name of the second operand to be applied to the first operand.
	 * @param operation Action to be done on the two operands.
	 */
	private void performCalculation(
		final TreeMap records, 
		final String operand1, 
		final String operand2, 
		final String operation, 
		final String resultColumn)
	{	
		Object object = null;
		DB2Record record = null;		
		Object data1 = null;
		Object data2 = null;
		Collection allRows = records.values();
		Iterator iterator = allRows.iterator();
		
		boolean operation_succeeded = false;
		Double d1 = null;
		Double d2 = null;
		double d3 = 0.0;
		Field field = null;

		// rows: iterates over all tree map records
		rows:while (iterator.hasNext())
		{
			object = iterator.next();
			if (!(object instanceof DB2Record))
			{
				// continue with the next entry in the tree map
				continue;
			}
			record = (DB2Record)object;
			
			// only require to fetch the field once
			try
			{
				if (field == null)
				{
					// The result field is looked up once, from the class of the first DB2Record,
					// and reused for every later record, so all records must expose a public field
					// of that name. If the lookup fails, that record is skipped and the lookup is
					// retried on the next one.
					field = object.getClass().getField(resultColumn);
				}
			}
			catch (Exception e)
			{
				// if the wrong column was addressed, the assignment of the result cannot be performed
				continue rows;
			}
			
			d1 = null;
			d2 = null;
			d3 = 0.0;
			String result = null;
			
			// get the values of the colums to be operated upon
			data1 = record.get(operand1);
			data2 = record.get(operand2);
			
			// Records with a missing operand are left untouched, so their result field keeps
			// whatever value it had.
			if (data1 == null
				|| data2 == null)
			{
				// no further processing in case that a value is null
				continue rows;
			}
			
			// transform the first integer or double value
			if (data1 instanceof Double)
			{
				d1 = (Double)data1;
			}
			else
			if (data1 instanceof Integer)
			{
				d1 = new Double(data1.toString());
			}
			else
			{
				// unexpected value type: cancel the operation for the current record immediately
				continue rows;
			}
		
			// transform the second integer or double value
			if (data2 instanceof Double)
			{
				d2 = (Double)data2;
			}
			else
			if (data2 instanceof Integer)
			{
				d2 = new Double(data2.toString());
			}
			else
			{
				// unexpected value type: cancel the operation for the current record immediately
				continue rows;
			}
			
			operation_succeeded = false;
			// Only "ratio_in_percent" is handled. For any other operation, nothing is written to
			// any record.
			if (operation.equals("ratio_in_percent"))
			{
				// ratio expressed as percent rounded to the nearest number
				if (d2.doubleValue() != 0)
				{
					// For example, 3 and 8 give 0.375, scaled to 37.5 and rounded to 38. That
					// formats as "38.0" and is stored as "38". A zero divisor stores "N/C"
					// instead.
					d3 = d1 / d2;
					d3 = Math.round(d3 * 100);
					result = Double.toString(d3);
					if (result.endsWith(".0"))
					{
						// strip off ".0" ending
						result = result.substring(0, result.length() - 2);
					}
				}
				else
				{
					result = "N/C";
				}
				
				operation_succeeded = true;
			}
			
			// write result of the calculation to the appropriate table column
			if (operation_succeeded)
			{
				try
				{
					// The result is a String, so the target field must accept a String.
					field.set(record, result);
				}
				catch (Exception e)
				{
					// in case of an error, do not write back result
					continue rows;
				}
			}
		}
	}

	/**
	 * Sets values carried out by the current analysis task.
	 * Writes values into the buffer pool performance data records.
	 * @param records <code>TreeMap</code> to be processed.
	 */
	private void performSettingValues(final TreeMap records)
	{
		ObjectType objectType = null;
		
		Object object = null;
		DB2Record record = null;		
		Object temp = null;
		Object infoDB = null;
		Object infoTS = null;
		Object infoPS = null;
		
		Iterator iterator = records.values().iterator();
		
		int index = 0;
		// This is reset on every call, so the count covers only the records processed before any
		// early return below.
		this.countObjectsWithUnknownSize = 0;
		String content = null;
		int objectPages = 0;
		PageSize pageSize = null;
		ObjectCategory objectCategory = null;
		boolean pageSizeValid = false;
		boolean pageNumbersValid = false;
		
		Object valueObjectSeqAcc = null;
		Object valueObjectChangeRate = null;		

		// rows: iterates over all tree map records
		rows:while (iterator.hasNext())
		{
			object = iterator.next();
			if (!(object instanceof DB2Record))
			{
				// continue with the next entry in the tree map
				continue;
			}
			record = (DB2Record)object;
			pageSizeValid = false;
			pageNumbersValid = false;

			temp = record.get("bufferpool_id");
			if (temp == null)
			{
				// A missing value here, like the other missing values checked below, ends
				// processing of all remaining records, not only this one, so later records get no
				// calculated values.
				return;
			}
			pageSize = Utility.transformBPNameToPageSize(temp);
			pageSizeValid = pageSize != PageSize.SIZE_INVALID;
			record.set("calc_page_size", pageSize);
			
			object = record.get("object_page");
			if (object == null || !(object instanceof Integer))
			{
				return;
			}
			try
			{
				objectPages = ((Integer)object).intValue();
				if (objectPages <= 0)
				{
					// the number of pages of the object is unknown
					++this.countObjectsWithUnknownSize;
					record.set("object_page", new Integer(0));
				}
				else
				{
					pageNumbersValid = true;
				}
			}
			catch (NumberFormatException nfe)
			{
				// keep processing the record
			}
			
			temp = record.get("pageset_qual");
			if (temp == null)
			{
				return;
			}
			content = temp.toString();
			// The database name is the part of the qualifier before the first dot. For example,
			// "DSNDB06.X" yields "DSNDB06" and therefore the catalog category.
			index = content.indexOf(".");
			if (index != -1)
			{
				content = content.substring(0, index);
			}
			
			content = content.trim();
			
			if (content.equalsIgnoreCase("DSNDB01"))
			{
				objectCategory = ObjectCategory.CATEGORY_DIRECTORY;
			}
			else
			if (content.equalsIgnoreCase("DSNDB06"))
			{
				objectCategory = ObjectCategory.CATEGORY_CATALOG;
			}
			else
			{
				objectCategory = ObjectCategory.CATEGORY_USER;
			}
			
			record.set("calc_catalog", objectCategory);
			
			// sets boolean value for the catalog column
			record.set("calc_dir_or_cat", objectCategory == ObjectCategory.CATEGORY_USER ? Boolean.FALSE : Boolean.TRUE);

			temp = record.get("qbpio_active");
			if (temp == null)
			{
				return;
			}
			// Active means the record is a DB2Object. qbpio_active is checked only for presence,
			// and its value is not used.
			record.set("calc_active", record instanceof DB2Object ? Boolean.TRUE : Boolean.FALSE);
			
			infoDB = record.get("db_type");
			infoTS = record.get("ts_type");
			infoPS = record.get("pageset_type");
			
			if (infoDB == null || infoTS == null || infoPS == null)
			{
				// necessary to process further, must be set
				break rows;
			}
			else
			{
				// The checks run in a fixed precedence. A ts_type of O (LOB) wins over a db_type
				// of T or W, and these win over a pageset_type of T or I. Anything else is
				// unknown.
				if (infoTS.toString().equals("O"))
				{
					// LOB object
					objectType = ObjectType.TYPE_LOB;
					record.set("calc_property_lob", Boolean.TRUE);
				}
				else
				if (infoDB.toString().equals("T"))
				{
					// TEMP
					objectType = ObjectType.TYPE_TEMP;
					// Temp and sort work object type contains only TEMP or WORK objects 
					record.set("calc_property_temp_sort_work", Boolean.TRUE);
				}
				else
				if (infoDB.toString().equals("W"))
				{
					// WORK
					objectType = ObjectType.TYPE_WORK_SORT;
					 // Temp and sort work object type contains only TEMP or WORK objects 
					record.set("calc_property_temp_sort_work", Boolean.TRUE);
				}
				else
				if (infoPS.toString().equals("T"))
				{
					// Tablespace
					objectType = ObjectType.TYPE_TABLESPACE;
				}
				else
				if (infoPS.toString().equals("I"))
				{
					// Index
					objectType = ObjectType.TYPE_INDEX;
				}
				else
				{
					objectType = ObjectType.TYPE_UNKNOWN;
				}
				
				record.set("calc_type", objectType);
				
				// An index with exactly zero pages was counted as unknown above and is uncounted
				// here, and it shows "0". An index with a negative page count stays counted and
				// shows the unknown label.
				if (objectType == ObjectType.TYPE_INDEX)
				{
					// an index with zero pages is not counted as unknown size
					record.set("calc_object_page", objectPages < 0 ? BpaNlsKeys.getString(131) : object.toString());
					if (objectPages == 0)
					{
						--this.countObjectsWithUnknownSize;
					}
				}
				else
				{
					// for tablespace, lob and all other objects than index use object page number only
					record.set("calc_object_page", objectPages <= 0 ? BpaNlsKeys.getString(131) : object.toString());
				}
				
				// The size is the page size times the page count, computed in long. For example,
				// 4096-byte pages and 250 pages give 1,024,000 bytes. It is stored as 0 unless
				// both the page size and the page count were valid.
				long op1 = pageSize.getSizeInBytes();
				long op2 = objectPages;
				
				long result = op1 * op2; 
				// record the size of the object in bytes - either 0 or a valid long
				record.set("calc_object_size_in_bytes", new Long(pageNumbersValid && pageSizeValid ? result : 0));
			}
			
			// inactive objects are always uncategorized
			if (record instanceof DB2InactiveObject)
			{
				record.set("calc_property_uncategorized", Boolean.TRUE);
				continue rows;
			}
			else
			{
				// are sequential access and change rate columns calculated and not set to N/C?
				valueObjectSeqAcc = record.get(
					NLSUtilities.toLowerCase(new StringBuilder("calc_").append(COLUMN_XML_REFERENCES_PATTERN[3]).toString()));
				valueObjectChangeRate = record.get(
					NLSUtilities.toLowerCase(new StringBuilder("calc_").append(COLUMN_XML_REFERENCES_PATTERN[4]).toString()));
				
				if (valueObjectSeqAcc == null
					|| valueObjectChangeRate == null)
				{
					// values missing: object is uncategorized
					record.set("calc_property_uncategorized", Boolean.TRUE);
				}
				else
				if (valueObjectSeqAcc.toString().equalsIgnoreCase("N/C")
					&& valueObjectChangeRate.toString().equalsIgnoreCase("N/C"))
				{
					// both values are not calculated, no further assessment is possible
					record.set("calc_property_uncategorized", Boolean.TRUE);
				}
			}
		} // end: iterate entries of the map
	} // performSettingValues
}
