/*
 * Lets the user pick a report type, then one block or table of that type, and lists the columns of
 * that source in a table the Layouter manages. The selected row can be read back as a qualified
 * table or column name. The constructor builds the widgets and the layouter. The caller must set
 * theDispatcher before initReportTypes, initMetadata or any column lookup, because they all query
 * it. initReportTypes writes the MT_REPORTTYPES vector that initMetadata reads to choose which
 * categories to load into mapBlock, mapTable and the type combo box. From then on, actionPerformed
 * routes combo-box and radio-button events through fillSelectedReportType and showColumns.
 */
package com.ibm.db2pm.pwh.meta.view;

import com.ibm.db2pm.pwh.control.Dispatcher;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.meta.control.GUI_MtBlock;
import com.ibm.db2pm.pwh.meta.control.GUI_MtCategory;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableModel;

import org.xml.sax.SAXException;

/**
 * The panel providing the column assistant.<br>
 * The column assistant can be used to browse for completed column names 
 *
 */
public class PanelColumnAssist extends JPanel implements ActionListener
{
	// Constants/Attributes
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
	                                       "5724-F89\n" +
	                                       "5724-F90\n" +
	                                       "5655-J49\n" +
	                                       "5655-J50\n" +
	                                       "5697-H82\n" +
	                                       "\n" +
	                                       "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
	//
	private GUIEntity theGuiEntity = null;
	/**
	 * Created by initLayouter; owns the column table under the key COL_ASSIST_LAYOUT_TABLE, and
	 * must exist before init runs because init takes its scroll pane.
	 */
	private Layouter theLayouter = null;
	/**
	 * Null until setTheDispatcher is called; initMetadata, initReportTypes, showColumns and both
	 * getSelected methods call it.
	 */
	private PWHDispatcher theDispatcher = null;
	//
	private ButtonGroup radioButtonGroup = null;
	private JRadioButton radioButtonBlock = null;
	private JRadioButton radioButtonTable = null;
	/**
	 * These strings are set as the radio buttons' action commands and compared with the button
	 * group's selection in actionPerformed to decide between block mode and table mode.
	 */
	private String actionCommandBlock = "block";
	private String actionCommandTable = "table";
	//
	private JLabel labelType = null;
	/**
	 * Items of fieldType carry the report type name String in their object field, while items of
	 * fieldBlock and fieldTable carry the Long object id of a block or table.
	 */
	private JComboBox fieldType = null;
	private JLabel labelBlock = null;
	private JComboBox fieldBlock = null;
	private JLabel labelTable = null;
	private JComboBox fieldTable = null;
	private JLabel labelColumns = null;
	private JScrollPane paneColumns = null;
	/**
	 * Never added to the panel; its preferred size at five wrapped rows is used to size
	 * paneColumns, and it is included in setEnabled.
	 */
	private JTextArea fieldColumns = null;
	//
	private Vector vectorCategory = null;
	/**
	 * Both maps are keyed by report type name: mapBlock holds a Vector of GUI_MtBlock and mapTable
	 * a Vector of GUI_MtTable, both filled by initMetadata.
	 */
	private Hashtable mapBlock = null;
	private Hashtable mapTable = null;
	//
	private String schemaNamePWH = null;

	/**
	 * The constructor.
	 */
	public PanelColumnAssist( PWHDialog dialog
	                        , GUIEntity entity
	                        )
	{
		super();
		try
		{
			// The maps are created first so listener callbacks and getPosInListForTable never meet
			// a null map.
			mapBlock = new Hashtable(64);
			mapTable = new Hashtable(64);
			theGuiEntity = entity;
			// initLayouter must come before init, since init fetches the column scroll pane from
			// theLayouter.
			initLayouter( dialog );
			init();
			// Listeners are registered after init because the components only exist once init has
			// built them.
			radioButtonBlock.addActionListener( this );
			radioButtonTable.addActionListener( this );
			fieldType.addActionListener(this);
			fieldTable.addActionListener(this);
			fieldBlock.addActionListener(this);
		} catch( Exception e )
		{
			// Failures are only printed, so a panel whose construction failed can be left with
			// null fields.
			e.printStackTrace( );
		}
	} // end of method

	/**
	 * Listens to component action events
	 */
	public void actionPerformed(final ActionEvent event)
	{
		// The radio buttons switch which combo box is usable; the same event also reaches the
		// refresh branch further down.
		if (event.getSource() == radioButtonBlock)
		{
			fieldTable.setEnabled( false );
			fieldBlock.setEnabled( true );
		}
		if (event.getSource() == radioButtonTable)
		{
			fieldTable.setEnabled( true );
			fieldBlock.setEnabled( false );
		}
		// Refilling the block and table combo boxes fires their own action events, so the refresh
		// branch below runs again for each list that gets a first item.
		if (event.getSource() == fieldType)
		{
			Object selectedType = fieldType.getSelectedItem();
			if (selectedType instanceof GUIComboBoxItem)
			{
				GUIComboBoxItem item = (GUIComboBoxItem) selectedType;
				String category = (String) item.object;
				fillSelectedReportType(category);
			}
		}
		// Both selections are read, but only the one that matches the selected radio button is
		// shown.
		if (event.getSource() == fieldBlock || event.getSource() == fieldTable ||
		    event.getSource() == radioButtonBlock || event.getSource() == radioButtonTable)
		{
			// Never null: the block button is created selected, and a ButtonGroup keeps one of its
			// two buttons selected from then on.
			String selectedActionCommand = radioButtonGroup.getSelection().getActionCommand();
			Object selectedTable = fieldTable.getSelectedItem();
			Object selectedBlock = fieldBlock.getSelectedItem();
			GUIComboBoxItem item = null;
			Long tableObjectId = null;
			Long blockObjectId = null;
			// When a combo box is empty its selection is not a GUIComboBoxItem, so its id stays
			// null and the column table keeps its previous content.
			if (selectedTable instanceof GUIComboBoxItem)
			{
				item = (GUIComboBoxItem)selectedTable;
				tableObjectId = (Long)item.object;
			}
			if (selectedBlock instanceof GUIComboBoxItem)
			{
				item = (GUIComboBoxItem) selectedBlock;
				blockObjectId = (Long)item.object;
			}

			if (selectedActionCommand.equals(actionCommandBlock))
			{
				if (blockObjectId != null)
				{
					// showColumns takes the table id first and the block id second, and exactly
					// one is passed. The other combo box is disabled again because a refill may
					// have enabled it.
					showColumns(null, blockObjectId);
					fieldTable.setEnabled( false );
				}
			}
			else if (selectedActionCommand.equals(actionCommandTable))
			{
				if (tableObjectId != null)
				{
					showColumns(tableObjectId, null);
					fieldBlock.setEnabled( false );
				}
			}
		}
	} // end of method

	/**
	 * Fills selected report type
	 */
	private void fillSelectedReportType(String reportType)
	{
		try
		{
			// Clearing first stops items of the previous type from remaining; the event fired with
			// a null selection is ignored by actionPerformed.
			fieldBlock.removeAllItems();
			Vector vectorGuiMtBlock = (Vector)mapBlock.get(reportType);
			if (vectorGuiMtBlock != null)
			{
				Iterator blockIter = vectorGuiMtBlock.iterator();
				while (blockIter.hasNext())
				{
					GUI_MtBlock guiMtBlock = (GUI_MtBlock) blockIter.next();
					// Blocks are labeled by MB_DESCRIPTION, which initMetadata sets to
					// "(untitled)" when it is null.
					String name   = guiMtBlock.getString("MB_DESCRIPTION");
					Long mtObjectId = guiMtBlock.getObjectId();
					//
					GUIComboBoxItem guiComboBoxItem = new GUIComboBoxItem();
					guiComboBoxItem.object = mtObjectId;
					//
					guiComboBoxItem.name = name;
					fieldBlock.addItem(guiComboBoxItem);
				}
				// A type without blocks forces table mode. setSelected fires no action event, so
				// the columns are refreshed by the event the table combo box fires when its first
				// item is added below.
				if (vectorGuiMtBlock.size() == 0)
				{
					radioButtonBlock.setEnabled(false);
					fieldBlock.setEnabled(false);
					radioButtonTable.setSelected(true);
					fieldTable.setEnabled(true);
				}
				else
				{
					radioButtonBlock.setEnabled(true);
					fieldBlock.setEnabled(true);
				}
			}
			// Tables are filled after the block-mode decision, so the event from their first item
			// already sees the final radio selection.
			fieldTable.removeAllItems();
			Vector vectorGuiMtTable = (Vector)mapTable.get(reportType);
			if (vectorGuiMtTable != null)
			{
				Iterator tableIter = vectorGuiMtTable.iterator();
				while (tableIter.hasNext())
				{
					GUI_MtTable guiMtTable = (GUI_MtTable) tableIter.next();
					String name   = guiMtTable.getString("MT_TABLE_NAME");
					Long mtObjectId = guiMtTable.getObjectId();
					//
					GUIComboBoxItem guiComboBoxItem = new GUIComboBoxItem();
					guiComboBoxItem.object = mtObjectId;
					guiComboBoxItem.name = name;
					fieldTable.addItem(guiComboBoxItem);
				}
			}
		} catch( Exception e )
		{
			e.printStackTrace( );
		}
	} // end of method

	/**
	 * Returns the selected column incl. table name in PWH catalog table format
	 * @return the selected column
	 * 
	 */
	public String getSelectedColumn() {
	      try {
		    String tableName="";
		    String columnName="";
		    
		    // Reads the first selected row of the layouter table as a Hashtable keyed by column
		    // name, which requires the model to be a CounterTableModel.
		    JTable table = theLayouter.getTable("COL_ASSIST_LAYOUT_TABLE");
		    TableModel tableModel = table.getModel();
		    Hashtable row =  ((CounterTableModel)tableModel).getFirstSelectedHashRow();
		    String domain = theGuiEntity.getString("MT_DOMAIN");
		    Long pwhModelId = theGuiEntity.getPwhModelId();
		    String operatingSystem = theDispatcher.getOperatingSystem(pwhModelId);
		    boolean collateNoCaseIfUnix = ("UNIX,LINUX,WINDOWS".equalsIgnoreCase(operatingSystem));
		  
		    // With no selected row the result is ""; any exception, such as a null domain, also
		    // yields "".
		    if (row != null)
		    {
		    	// put the table name in PWH catalog format together
		    	tableName = (String) row.get("MC_TABLE_NAME");
		    	// In the QRY domain the name is prefixed with the schema that initMetadata stored.
		    	// For schema S, table T1 and column C1 this gives "S.T1.C1"; in any other domain
		    	// it gives "T1.C1".
		    	if (domain.equals("QRY")) {
		    		tableName = schemaNamePWH + "." + tableName;
		    	}
		    	// put together column name in PWH catalog format from table name plus column name
		    columnName = (String) row.get("MC_COLUMN_NAME"); //$NON-NLS-1$
                columnName = tableName + "." + columnName;
		    }
			return columnName; //$NON-NLS-1$
	     } catch( Exception exc )
	     {
	          exc.printStackTrace();
	          return ""; //$NON-NLS-1$
	     }
		
	} // end of method getSelectedColumn

	/**
	 * Returns the selected table in PWH catalog name format
	 * @return the selected table name in PWH catalog name format
	 * 
	 */
	public String getSelectedTable() {
	      try {
		    String tableName="";
		    
		    JTable table = theLayouter.getTable("COL_ASSIST_LAYOUT_TABLE");
		    TableModel tableModel = table.getModel();
		    Hashtable row =  ((CounterTableModel)tableModel).getFirstSelectedHashRow();
		    String domain = theGuiEntity.getString("MT_DOMAIN");
		    Long pwhModelId = theGuiEntity.getPwhModelId();
		    String operatingSystem = theDispatcher.getOperatingSystem(pwhModelId);
		    boolean collateNoCaseIfUnix = ("UNIX,LINUX,WINDOWS".equalsIgnoreCase(operatingSystem));
		  
		    if (row != null)
		    {
		    	// Same lookup as getSelectedColumn without the column part: "S.T1" in the QRY
		    	// domain, otherwise "T1".
		    	tableName = (String) row.get("MC_TABLE_NAME");
		    	if (domain.equals("QRY")) {
		    		tableName = schemaNamePWH + "." + tableName;
		    	}		
		    }
			return tableName;
	     } catch( Exception exc )
	     {
	          exc.printStackTrace();
	          return "";
	     }
	} // end of method getSelectedTable

	/**
	 * Initiates the GUI fields
	 */
	private void init()
	{
		GridBagConstraints c = null;
		// Grid columns: 0 holds labels, 1 the type combo box, 2 the radio buttons, and 3 the block
		// combo box above the table combo box. Rows 2 to 5 hold the column label and the column
		// table across all four grid columns.
		this.setLayout(new GridBagLayout());

		//
		// Row 0
		//
		labelType  = new JLabel( MT_NLS_CONST.COL_ASSIST_LABEL_TYPE );
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.ipady = 6;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(3, 10, 0, 0);
		add(labelType, c);

		fieldType  = new JComboBox();
		fieldType.getAccessibleContext().setAccessibleName( MT_NLS_CONST.ACC_PWH_COL_ASSIST_REPORT_TYPE );
        fieldType.getAccessibleContext().setAccessibleDescription( MT_NLS_CONST.ACC_PWH_COL_ASSIST_REPORT_TYPE );
        fieldType.setEditable( false );
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = new Insets(3, 10, 0, 10);
		add(fieldType, c);

		radioButtonGroup = new ButtonGroup();
		// The block button starts selected, so radioButtonGroup has a selection before any event
		// arrives.
		radioButtonBlock = new JRadioButton( MT_NLS_CONST.COL_ASSIST_LABEL_BLOCK, true );
		radioButtonBlock.setActionCommand(actionCommandBlock);
		radioButtonTable = new JRadioButton( MT_NLS_CONST.COL_ASSIST_LABEL_TABLE, false);
		radioButtonTable.setActionCommand(actionCommandTable);
		radioButtonGroup.add(radioButtonBlock);
		radioButtonGroup.add(radioButtonTable);
		
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(3, 5, 0, 5);
		add(radioButtonBlock, c);
		
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(3, 5, 3, 5);
		add(radioButtonTable, c);
		
		fieldBlock  = new JComboBox();
		fieldBlock.getAccessibleContext().setAccessibleName( MT_NLS_CONST.ACC_PWH_COL_ASSIST_REPORT_BLOCK );
		fieldBlock.getAccessibleContext().setAccessibleDescription( MT_NLS_CONST.ACC_PWH_COL_ASSIST_REPORT_BLOCK );
        fieldBlock.setEditable( false );
		c = new GridBagConstraints();
		c.gridx = 3;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = new Insets(3, 10, 0, 10);
		add(fieldBlock, c);

		// Placed under fieldBlock in grid column 3, on the same row as the table radio button.
		fieldTable  = new JComboBox();
		fieldTable.getAccessibleContext().setAccessibleName( MT_NLS_CONST.ACC_PWH_COL_ASSIST_TABLE );
		fieldTable.getAccessibleContext().setAccessibleDescription( MT_NLS_CONST.ACC_PWH_COL_ASSIST_TABLE );
        fieldTable.setEditable( false );
		c = new GridBagConstraints();
		c.gridx = 3;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.insets = new Insets(3, 10, 0, 10);
		add(fieldTable, c);

		//
		// Row 1
		//
		labelColumns  = new JLabel( MT_NLS_CONST.COL_ASSIST_LABEL_COLUMNS );
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.ipady = 6;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(3, 10, 0, 0);
		add(labelColumns, c);
		
		// Only this first pane from the layouter is added to the panel; showColumns later
		// reassigns the field from the layouter.
		paneColumns = theLayouter.getScrollPane("COL_ASSIST_LAYOUT_TABLE");
		paneColumns.getAccessibleContext().setAccessibleName( MT_NLS_CONST.ACC_PWH_COL_ASSIST_COLUMNS );
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.ipady = 6;
		c.gridheight = 3;
		c.gridwidth = 4;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		// Only this cell has a vertical weight, so extra height goes to the column list.
		c.weighty = 1.0;
		c.insets = new Insets(3, 10, 0, 10);
		fieldColumns = new JTextArea();
		fieldColumns.setRows(5);  
		fieldColumns.setWrapStyleWord(true);
		fieldColumns.setLineWrap(true);
		paneColumns.setPreferredSize(fieldColumns.getPreferredSize());
		add(paneColumns, c);

		setBorder(BorderFactory.createTitledBorder( MT_NLS_CONST.COL_ASSIST_BORDER_TITLE ));
	} // end of method

	/**
	 * Initiates the layout manager
	 */
	private void initLayouter( PWHDialog dialog )
		throws PMInternalException, SAXException
	{
		theLayouter = new Layouter( dialog, dialog);
		String persistenceKey = dialog.getDialogPersistenceKey();
		// The key includes the dialog's persistence key, so each dialog keeps its own stored table
		// settings, which makeTableSettingsPermanent saves.
		theLayouter.setPersistenceKey("PWH.META.COL_ASSIST_LAYOUT_TABLE." + persistenceKey);
		
        PWHTableCellRenderer tableCellRenderer = new PWHTableCellRenderer();
				
		// The table layout comes from the XML constant TABLE_COL_ASSIST, so parsing it can throw
		// the SAXException this method declares.
		theLayouter.addLayout( "COL_ASSIST_LAYOUT_TABLE"
		                     , MT_XML_CONST.TABLE_COL_ASSIST
		                     , tableCellRenderer);
	} // end of method

	/**
	 * Initiates the (WH meta data)
	 */
	public void initMetadata() throws MT_Exception
	{
		try
		{
		    // Checked explicitly so a missing entity is reported through the MT_Exception wrapper
		    // below, with its context.
		    if( theGuiEntity == null )
		    {
		        throw new NullPointerException( "GUI entity not initialized" );
		    }
		    
		    String nextReportType = null;
		    
		    Long pwhModelId   = theGuiEntity.getPwhModelId();
		    Long childModelId = Dispatcher.META_MODEL_ID;
			
		    // load the categories (query / history report types) from the catalog
		    Long objectId = new Long(0);
		    // Object id 0 with the MT_CATEGORY view loads the list of categories.
		    Vector vectorGuiMtCategory = 
		    	theDispatcher.retrieve( pwhModelId, childModelId, objectId, MT_CONST_VIEW.MT_CATEGORY);
			
		    // get the name of the PWH schema
	    	schemaNamePWH  = theDispatcher.getSchemaPWH(pwhModelId);
		    // for each category loaded from the repository
		    Iterator categoryIter = vectorGuiMtCategory.iterator();
			// Each category is kept only if its MC_CATEGORY_NAME appears in MT_REPORTTYPES. The
			// inner loop stops at the first match, so nextReportType then equals the category
			// name. Example: for types [A, B] and category B, A is checked, then B matches and
			// nextReportType is B.
			while (categoryIter.hasNext())
			{
				GUI_MtCategory guiMtCategory = (GUI_MtCategory) categoryIter.next();
			    // get the report types (query / history) of the GUI entity
			    Vector reportTypes = theGuiEntity.getVector( "MT_REPORTTYPES" );
			    Iterator typeIter = reportTypes.iterator();
			    boolean isCategoryNeeded = false;
			    while (typeIter.hasNext() && !isCategoryNeeded)
				{
					// report from report type list
			    	nextReportType = (String) typeIter.next();
			    	if (nextReportType.equals(guiMtCategory.getString("MC_CATEGORY_NAME")))
				    {
				       // loaded category is one of the report types
			    	   isCategoryNeeded = true;
				    }
				}
			    if(isCategoryNeeded) {
			    	// put the category we found into the combobox
				    GUIComboBoxItem itemCategory = new GUIComboBoxItem();
				    itemCategory.object = nextReportType;
				    itemCategory.name  = guiMtCategory.getString("MC_CATEGORY_DESCRIPTION"); //$NON-NLS-1$
				    // Adding the first item to the empty box selects it and fires actionPerformed,
				    // so the item is added below, once mapBlock and mapTable hold this type.
			    
			    // look for the block names for this category
			    
			    Vector vectorCategoryBlocks = theDispatcher.getReportBlocks(pwhModelId, childModelId, nextReportType);
	            // Blocks without a description get "(untitled)" so the combo box shows a label;
	            // the entities stored in mapBlock carry this changed value.
	            Iterator iter = vectorCategoryBlocks.iterator();
	            while( iter.hasNext() )
	            {
	               GUI_MtBlock mtBlock = (GUI_MtBlock) iter.next();
	               if( mtBlock.getString( "MB_DESCRIPTION" ) == null )
	               {
	                   mtBlock.setString( "MB_DESCRIPTION", "(untitled)" );
	               }
	            }
	            // Keyed by the same string that is stored in the combo box item, which is the key
	            // fillSelectedReportType looks up.
	            mapBlock.put(nextReportType, vectorCategoryBlocks);
			    
	            
	            // look for the tables for this category
	            Vector vectorCategoryTables = new Vector();
	            // objectId now holds the category's own id, and retrieving without a view returns
	            // its children, which are treated as GUI_MtTable.
	            objectId = guiMtCategory.getObjectId();
	            Vector vectorGuiMtTable = theDispatcher.retrieve( pwhModelId, childModelId, objectId);	            
	            
	            Iterator tableIter = vectorGuiMtTable.iterator();
	            while (tableIter.hasNext())
	            {
	            	GUI_MtTable guiMtTable = (GUI_MtTable) tableIter.next();	            	
	            	vectorCategoryTables.addElement(guiMtTable);
	            }
	            mapTable.put(nextReportType, vectorCategoryTables);
	            fieldType.addItem(itemCategory);
			    }
			}
		} 
		catch( Exception e )
		{
		    // Any failure, including the null-entity check, becomes an MT_Exception; entries
		    // stored before the failure stay in the maps and the combo box.
		    throw new MT_Exception( e, "column assist - initialize meta data", "" );
		}
	} // end of method

	/**
	 * Stores the names of all categories as report types of the GUI entity
	 */
	public void initReportTypes() {
	      try {
		    Vector reportTypes = new Vector();
		    // Every category is taken, whatever was stored before, and the vector on the entity is
		    // replaced; initMetadata run afterwards therefore loads all categories.
		    Long pwhModelId = theGuiEntity.getPwhModelId();
		    Long childModelId = Dispatcher.META_MODEL_ID;
		    Long objectId = new Long(0);
		    Vector vectorGuiMtCategory = theDispatcher.retrieve( pwhModelId, childModelId, objectId, MT_CONST_VIEW.MT_CATEGORY);
		    Iterator categoryIter = vectorGuiMtCategory.iterator();
		    while (categoryIter.hasNext())
		    {
		       GUI_MtCategory guiMtCategory = (GUI_MtCategory) categoryIter.next(); 
		       reportTypes.addElement(guiMtCategory.getString("MC_CATEGORY_NAME"));
		    }
		    theGuiEntity.setVector("MT_REPORTTYPES", reportTypes);
	     } catch( Exception e )
	     {
	          e.printStackTrace( );
	     }

	} // end of method

	/**
	 * Stores the setting of the table layout table
	 */
	public void makeTableSettingsPermanent()
	{
		// Delegates to the layouter, which stores under the persistence key set in initLayouter.
		theLayouter.makeTableSettingsPermanent();
	} // end of method

	/**
	 * Sets the enabling state of the parameter input field
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// Passes the state to the child components only; super.setEnabled is not called, so the
		// panel itself keeps its own flag.
		radioButtonBlock.setEnabled(enabled);
		radioButtonTable.setEnabled(enabled);
		fieldType.setEnabled(enabled);
		fieldBlock.setEnabled(enabled);
		fieldTable.setEnabled(enabled);
		fieldColumns.setEnabled(enabled);
		paneColumns.setEnabled(enabled);
	} // end of method

	/**
	 * Sets the next focusable component
	 */
	public void setNextFocusableComponent(JComponent component)
	{
		theLayouter.getTable("COL_ASSIST_LAYOUT_TABLE").setNextFocusableComponent(component);
	} // end of method

	/**
	 * Sets the selected type index
	 */
	public void setSelectedIndex(int i)
	{
		// Changing the selection goes through the action listener, which refills the block and
		// table lists for that type.
		fieldType.setSelectedIndex(i);
	} // end of method

	/**
	 * Sets the selected report type
	 */
	public void setSelectedReportType(String reportType)
	{
	    try
	    {
	        // Items are matched by their displayed name, the category description, not by the
	        // report type key. If several match, the last one wins; if none matches, the current
	        // selection stays. The combo box is always left disabled.
	        fieldType.setEnabled(true);
	        int count = fieldType.getItemCount();
	        for ( int i = 0; i < count; i++) 
	        {
	            GUIComboBoxItem item = (GUIComboBoxItem) fieldType.getItemAt(i);
	            if (item.name.equals(reportType)) 
	            {
	                fieldType.setSelectedIndex(i);
	            }
	        }
	        fieldType.setEnabled(false);
	    } 
	    catch( Exception e )
	    {
	        e.printStackTrace( );
	    }
	} // end of method

	/**
	 * Sets the access to the result of the queries
	 */
	public void setTheDispatcher(PWHDispatcher theDispatcher)
	{
		this.theDispatcher = theDispatcher;
	} // end of method

	/**
	 * Shows the columns of the selected block or table
	 */
	private void showColumns( Long tableObjectId, Long blockObjectId)
	{
		try
		{
			Vector tableData = new Vector(64, 32);
			Vector vectorGuiEntity = null;
			Iterator iterator = null;
			Long pwhModelId = theGuiEntity.getPwhModelId();
			Long childModelId = Dispatcher.META_MODEL_ID;
			// A table id takes precedence over a block id; both are resolved by the same retrieve
			// call, which returns the column entities below that object.
			if( tableObjectId != null )
			{
			    vectorGuiEntity = theDispatcher.retrieve( pwhModelId, childModelId, tableObjectId);
			}
			else if (blockObjectId != null )
			{
			    vectorGuiEntity = theDispatcher.retrieve( pwhModelId, childModelId, blockObjectId);
			}
			if( vectorGuiEntity != null )
			{
			    iterator = vectorGuiEntity.iterator();
			    while ( iterator.hasNext())
			    {
			        GUIEntity guiEntity = (GUIEntity) iterator.next();
			        // Each row is an entity's attribute map, the same Hashtable form that
			        // getSelectedColumn reads from the selected row.
			        tableData.add( guiEntity.getAttributes());
			    }
			    paneColumns = theLayouter.getScrollPane("COL_ASSIST_LAYOUT_TABLE", tableData);
				theLayouter.getTable("COL_ASSIST_LAYOUT_TABLE").getAccessibleContext().setAccessibleName( MT_NLS_CONST.ACC_PWH_COL_ASSIST_COLUMNS );
		        theLayouter.getTable("COL_ASSIST_LAYOUT_TABLE").getAccessibleContext().setAccessibleDescription( MT_NLS_CONST.ACC_PWH_COL_ASSIST_COLUMNS );
			    JTable table  = theLayouter.getTable("COL_ASSIST_LAYOUT_TABLE");
				// The first row is preselected so getSelectedColumn has a value right away; an
				// empty table is skipped because the interval 0..0 would not exist.
				if (table.getRowCount() != 0) {
				   table.setRowSelectionInterval(0,0);
				}
			}
		}
		catch( Exception e )
		{
			e.printStackTrace( );
		}
	} // end of method

	/**
	 * Returns the 1-based position of the first report type containing the table, 1 if none does
	 */
	public int getPosInListForTable(String tableName) {
		// Positions follow the order of MT_REPORTTYPES and names are compared ignoring case.
		// Example: for types [A, B, C] with the table listed under B and C, the result is 2.
		Vector reportTypes = theGuiEntity.getVector("MT_REPORTTYPES");
	    Iterator typeIter = reportTypes.iterator();
	    int pos = 0;
	    while (typeIter.hasNext())
		{
	    	++pos;
	    	String reportType = (String) typeIter.next();
	    	Vector vectorGuiMtTable = (Vector)mapTable.get(reportType);
	    	if (vectorGuiMtTable != null)
	    	{
	    		Iterator tableIter = vectorGuiMtTable.iterator();
	    		while (tableIter.hasNext())
	    		{
	    			GUI_MtTable guiMtTable = (GUI_MtTable) tableIter.next();
	    			String name   = guiMtTable.getString("MT_TABLE_NAME");
	    			if (tableName.equalsIgnoreCase(name))
	    			{
	    				return pos;
	    			}

	    		}
	    	}
		}
	    return 1;
	}
	
} // end of class
