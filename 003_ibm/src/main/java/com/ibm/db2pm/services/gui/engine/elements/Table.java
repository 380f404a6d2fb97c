package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.framework.application.PrintableTable;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.gui.engine.tools.ElementConditions;
import com.ibm.db2pm.services.gui.engine.tools.ReferenceStep;
import com.ibm.db2pm.services.gui.engine.tools.TableConditions;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.dialogs.SetSelectionDlg;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.table.CrossTableHighlightingAdapter;
import com.ibm.db2pm.services.swing.table.DSGTableModel;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.table.TableColumnSorter;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


/**
 * Class to control a table.
 *
  */

public class Table extends JPanel implements PrintableTable {
	
	private static final String COPYRIGHT              = "Licensed Materials - Property of Sample Software Corp\n" //$NON-NLS-1$
	                                                    +"5724-F89\n" //$NON-NLS-1$
	                                                    +"5724-F90\n" //$NON-NLS-1$
	                                                    +"5655-J49\n" //$NON-NLS-1$
	                                                    +"5655-J50\n" //$NON-NLS-1$
	                                                    +"5697-H82\n\n" //$NON-NLS-1$
	                                                    +"(C) Copyright Sample Software Corp. 1985, 2009.\n"; //$NON-NLS-1$

	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

	private IFunctionLibrary functionLibrary          = null;

	private HashMap          evaluators               = null;
	    
    
    /**
     * Flag whether table settings are held for this table.
     */
    private boolean hasPersistData                 = false;
    
    private boolean tableSettingsLoaded            = false;
    
    
    /**
     * ActionListener.
     */
    protected transient ActionListener actionListener;
    
    
    /**
     * Flag to specify whether table is shown in design mode.
     */
    private boolean designMode;
    
    
    /**
     * Flag to specify whether table is shown in demo mode.
     */
    private boolean demoMode;

    
    /**
     * Flag to specify whether table is shown in development mode.
     */
    private boolean developmentMode;
    

    /**
     * Reference to the XML node.
     */
    private Element tableNode;
    
    
    /**
     * Reference to drilldown-Settings for this table.
     */
    private Vector drillDownConditions;

    
    /**
     * All cluster keys of the table, sorted.
     */
    private String[] allClusterKeysSorted                  = null;
    
    
    /**
     * Counter name of the DSG.
     */
    private String dsgCounter;
    
 
    /**
     * Counter description of the DSG.
     */
    private String dsgCounterDescription;
    
    
    /**
     * Members name of the DSG.
     */
    private String dsgMemberKey;     
    
    
    /**
     * First column name in case of DSG (static text specified in configuration).
     */
    private String dsgColumnName;

    
    /**
     * First column data in case  of DSG (static text specified in configuration).
     */
    private Vector dsgColumnData;
    
    
    /**
     * Stored table settings to be set when switching to DSG mode.  
     */
    private Object dsgTableSettings                = null;  
    
    
    /**
     * Vector containing [drilldown list, IS_WS_Calculated] pairs based on PMCounter nodes.
     *
     */
    private Vector counterAttributes;

    
    /**
     * Path of references from the table to the parent table
     */
    private ReferenceStep referenceStep                   = null;
    
    /*
     * all joinreferences with collection of references
     */    
    private Vector allJoinPaths                			  = null;
    

    /**
     * JTable.
     */
    private JTable table;


    /**
     * Table sorter.
     */
    private TableColumnSorter sorter                = null;


    /**
     * TableCellRenderer.
     */
    private CommonTableCellRenderer tableCellRenderer;


    /**
     * TableModel.
     */
    private SimpleTableModel tableModel;


    /**
     * JScrollPane.
     */
    private JScrollPane tableScroller;


    /**
     * JToolbar.
     */
    private JTableToolBar toolBar;
    
    
    /**
     * Flag to indicate whether table contains ws-calculated counters.
     */
    private boolean wsCalculated                   = false;
    
	
	/**
	 * Table conditions object . 
	 */
	private TableConditions m_tableConditions = null;

	/**
	 * Identifier counters of the row selected before the last removal,
	 * used to select that row again.
	 */
	private Counter[]	m_lastRowIdentifiers = null;

	// CROSS TABLE HIGHLIGHTING -------------------------
	/**
	 * Cross highlighting adapter, if not null it is installed between table and defined 
	 * cell renderer to have the chance to do customized highlighting.
	 */
	private CrossTableHighlightingAdapter m_crossTableHLAdapter = null;
	
	/**
	 * Flag to indicate whether table should become full width in the printout.
	 */
	private boolean m_fullWidthTable = false;
	
	/**
	 * Y-Position of this table (only filled if table is part of printing)
	 */
	private int yPos = Integer.MIN_VALUE;
	
	/**
	 * Number of columns of this table (only filled if table is part of printing)
	 */
	private int columnNumber = -1;
	
    /**
     * Constructor.
	 */
	public Table() {
		// With no layout manager, the scroller and toolbar are placed only by setLocation and
		// setSize, as in setDefaultSize.
		super(null);
		initialize(0);
	}


	public void setTableConditions(TableConditions tc) {
		m_tableConditions = tc;
	}
	
	
    /**
     * Constructor.
     * 
     * @param int tools
     */
    public Table(int tools) {
        super(null);
        initialize(tools);
    }


    /**
     * Adds the specified action listener.
     * 
     * @param newActionListener The ActionListener
     */
    public void addActionListener(ActionListener newActionListener) {
        actionListener = AWTEventMulticaster.add(actionListener, newActionListener);
    }
    

    /**
     * Adds the specified key listener.
     * 
     * @param keyListener
     */
    @Override
    public void addKeyListener(KeyListener keyListener) {
        // Key listeners go to the inner JTable, which has the focus, not to this panel.
        table.addKeyListener(keyListener);
    }
    
    
    /**
     * Fires an action event with the given command.
     */
    protected void fireActionCommand(String cmd) {
      fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cmd));
    }
    
    
    /**
     * Passes the action event to the registered listeners.
     */
    protected void fireActionPerformed(ActionEvent evt) {
        // The multicaster is null while no listener is registered.
        if ( actionListener == null ) return;
        actionListener.actionPerformed(evt);
    }
    
        
    public String[] getAllClusterKeysSorted() {
        return this.allClusterKeysSorted;
    }

    
    
    /**
     * Collects the cluster keys of every step after the first step of each non-optional join path,
     * in path order; duplicates are kept.
     */
    public String[] getAllJoinClusterKeys() {
        String [] refStepNextClusterKeys = null;
        ArrayList<String> allJoinClusterKeys = new ArrayList<String>();
        
        Enumeration enumeration = this.getAllJoinPaths();
        while (enumeration != null && enumeration.hasMoreElements()){
            ReferenceStep refStep = (ReferenceStep) enumeration.nextElement();
        	if (!refStep.isOptionalJoin()) // optional joins are skipped
            {
			    ReferenceStep refStepNext = refStep.getNextReferenceStep();
			    while (refStepNext != null)
	            {
	                refStepNextClusterKeys = refStepNext.getReferenceStepClusterKeysSorted();
	                if (refStepNextClusterKeys != null)
	                { 
					    for (int i = 0; i < refStepNextClusterKeys.length; i++)
					    {
					        allJoinClusterKeys.add(refStepNextClusterKeys[i]);
					    }
	                } 
			        refStepNext = refStepNext.getNextReferenceStep();
	            }
            }
        }
        // Returns null rather than an empty array when no join keys exist.
        if (!allJoinClusterKeys.isEmpty())
        { 
            refStepNextClusterKeys = new String[allJoinClusterKeys.size()];
		    for (int i = 0; i < allJoinClusterKeys.size(); i++)
		    {
		        refStepNextClusterKeys[i] = allJoinClusterKeys.get(i);
		    }
			return refStepNextClusterKeys;
        } 
        else
        {
        	refStepNextClusterKeys = (String [])null;
        	return refStepNextClusterKeys;
        }        
    }

   
    /**
     * This method returns the current selected rows counters of the table.
     * @return
     */
    public Counter[] getTableRowIdentifierCounters()
    {
        // Identifiers are listed as cluster keys first, then join keys; values that are missing or
        // not Counters are skipped.
        String[] clusterKeys = this.getAllClusterKeysSorted();
        
        String[] joinKeys  = this.getAllJoinClusterKeys();
        Hashtable selectedRow = this.getFirstSelectedHashRow();
        ArrayList<Counter> result =  new ArrayList<Counter>();
        Counter[] ret =  null;
        
        if (selectedRow != null)
        {
            if (clusterKeys != null)
            {
                for (int i=0;i<clusterKeys.length;i++)
                {
                	Object c = selectedRow.get(clusterKeys[i]);
        			if ((c != null) && (c instanceof Counter))
        			    result.add((Counter)c);
                }
            }
            if (joinKeys!=null)
            {                
            	for (int i =0;i<joinKeys.length;i++)
            	{
            		Object c = selectedRow.get(joinKeys[i]);
        			if ((c != null) && (c instanceof Counter))
        			    result.add((Counter)c);        			
            	}
            }
        }
        //copy to array
        ret = new Counter[result.size()];
        for (int copy=0;copy<result.size();copy++)
        {
            ret[copy] = result.get(copy);
        }           	
        return ret;
    }

    
    /**
     * @return A reference on all join paths or null 
     */
    public Enumeration getAllJoinPaths(){
    	if ( this.allJoinPaths != null ) {
    		return this.allJoinPaths.elements();
    	}
    	return null;
    }
    
    
    public Vector getCounterAttributes() { 
    	return this.counterAttributes;
    }
    
    
    /**
     * Gets the CounterTableModel instance.
     * 
     * @return CounterTableModel
     */
    private CounterTableModel getCounterTableModel() {
        
        // Creates and installs the model on first use; if a DSGTableModel is installed, the cast
        // below fails, so call only when the model is null or a CounterTableModel.
        if ( this.tableModel == null ) {
            this.tableModel = new CounterTableModel();
            this.table.setModel(this.tableModel);
            ((CounterTableModel) this.tableModel).setSortTable(this.table);
            
            if ( getAllClusterKeysSorted() != null )
                this.tableModel.setKeyCounterNames(getAllClusterKeysSorted());
            
            // Model events are passed on as commands fired from this Table.
            this.tableModel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireActionCommand(e.getActionCommand());
                }
            });
        }
        return (CounterTableModel) this.tableModel;
    }

    
    public Vector getDrillDownConditions() {
        return this.drillDownConditions;
    }
    
    
    /**
     * Gets the DSGTableModel instance.
     * 
     * @return DSGTableModel
     */
    private DSGTableModel getDSGTableModel() {
        
        // Same rule as for the counter model: the cast fails if a CounterTableModel is installed.
        if ( this.tableModel == null ) {
            this.tableModel = new DSGTableModel();
            this.table.setModel(this.tableModel);
            this.tableModel.setSortTable(this.table);

            this.tableModel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireActionCommand(e.getActionCommand());
                }
            });
        }
        return (DSGTableModel) this.tableModel;
    }
    
    
    /**
     * getter method for dsg counter.
     * @return  the dsg counter
     */
    public String getDSGCounter() {
    	 
    	return this.dsgCounter;
    }
    
    
    /**
     * getter method for dsg counter description.
     * @return  the dsg counter description
     */
	public String getDSGCounterDescription() {
		return this.dsgCounterDescription;
	}
    
    
    public String getDSGMemberKey() { 
    	return this.dsgMemberKey;
    }
    
    
    /**
     * Gets the first selected row of the table.
     * 
     * @return Hashtable
     */
    public Hashtable getFirstSelectedHashRow() {
        
        if ( this.tableModel instanceof CounterTableModel ) return ((CounterTableModel) this.tableModel ).getFirstSelectedHashRow();
        
        // For a DSG table the selected row is rebuilt as a one-entry row: the first cluster key
        // mapped to the value in the unique column. Needs cluster keys set; with no selection the
        // row index is -1.
        if ( this.tableModel instanceof DSGTableModel && dsgCounter != null ) {
            Counter counter = null;
            String counterValue = null;
            Hashtable ret = new Hashtable(10);
            DSGTableModel dsgtm = (DSGTableModel) tableModel;
            int selectedRowIdx = table.getSelectedRow();
            
            counterValue = (String) dsgtm.getValueAt(selectedRowIdx, dsgtm.getUniqueColumnIndex());
            String []keys = this.getAllClusterKeysSorted();
            counter = new StringCounter(keys[0], 0, (short) 64, counterValue, 2);        
            ret.put(keys[0], counter);
            return ret;
                
        }
        
        // A DSG table without a DSG counter yields null.
        return null;
    }
    
    
    public Element getNode(){
    	return this.tableNode;
    }
    
    
    /**
     * Returns the reference path.
     * @return ReferenceStep
     */
    public ReferenceStep getReferencePath() {
        return this.referenceStep;
    }
    
    
    /**
     * Returns the row key of the table.
     * 
     * @return The row key or null
     */
    @Deprecated  // only first cluster key is returned
    public String getRowKey() {
        
        // Only the first sorted cluster key is returned.
        if ( allClusterKeysSorted != null ) return allClusterKeysSorted[0];

        return null;
    }
    
    
    /**
     * Returns the JTable of this Table.
     * 
     * @return JTable
     */
    public JTable getTable() {
        return this.table;
    }
    
    public CommonTableCellRenderer getTableCellRenderer() {
        if (tableCellRenderer == null) {
            tableCellRenderer = new CommonTableCellRenderer();
            tableCellRenderer.setCharsPerToolTipLine(40);
        }        	
        return tableCellRenderer;
    }
    
    
    /**
     * Gets the Scrollpane.
     * 
     * @return JScrollPane
     */
    public JScrollPane getTableScroller() {
        return this.tableScroller;
    }
     
    public Object getTableSettings() {
    	
        // Stored DSG settings take precedence over the model's own settings; otherwise a model
        // must exist.
        if ( dsgTableSettings != null ) return dsgTableSettings;
        
        return this.tableModel.getTableSettings();
    }
    
    
    public JTableToolBar getToolBar() {
        return this.toolBar;
    }

    
    public boolean hasPersistData() {
        return this.hasPersistData;
    }

    
    /**
     * Initializes the table.
     * 
     * @param int tools 
     */
    private void initialize(int tools) {
        java.lang.String copyrightNotice = COPYRIGHT;
        copyrightNotice = copyrightNotice.trim();
        
        this.setOpaque(false);
        this.table = new JTable();
        this.table.setIntercellSpacing(new Dimension(2,2));
        // Row height follows the font height, so rows fit one line of text.
        this.table.setRowHeight(this.table.getFontMetrics(this.table.getFont()).getHeight());
        this.table.setShowGrid(false);
        this.table.setOpaque(true);
        
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Enable the tooltip for the table
        this.table.setToolTipText("");
        
        if (this.table.getAccessibleContext() != null) {
        	this.table.getAccessibleContext().setAccessibleName(resNLSB1.getString("LAYOUT_TABLE_ACC_NAME"));            //$NON-NLS-1$
        	this.table.getAccessibleContext().setAccessibleDescription(resNLSB1.getString("LAYOUT_TABLE_ACC_DESC")); //$NON-NLS-1$
        }
        
        this.tableScroller = new JScrollPane();
        this.tableScroller.setOpaque(true);
        this.tableScroller.setLocation(0, 0);
        this.tableScroller.setViewportView(this.table);

        /* Copy the setting from the background color of the table
         */
        this.setBackground(this.table.getBackground());
        /* Ensure that the table scroller gets a background
         * that looks like there´s no scrollpane at all */
        this.tableScroller.getViewport().setBackground(this.getBackground());
        this.add(this.tableScroller);
        
        // The toolbar is made 10 pixels taller only if it contains components.
        this.toolBar = new JTableToolBar(null, tools);
        
        // enlarge the toolbar height if it has any components
        if ( this.toolBar.getComponentCount() >= 1 ) this.toolBar.setSize(this.toolBar.getWidth(), this.toolBar.getHeight()+10);
        
        // Toolbar commands are passed on as commands fired from this Table.
        this.toolBar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionCommand(e.getActionCommand());
            }
        });
        AccessibilityHelper.addFocusBorderFocusAdapter(tableScroller);
        this.add(this.toolBar);
    }
     
    
    /**
     * Returns whether the table node is marked as display only.
     * @return if only for Display, so no rights to modify the object
     */    
    public boolean isDisplayOnly() { 
    	
    	if ( this.tableNode != null ) {
    		return ElementConditions.isDisplayOnly(this.tableNode);
    	}
		return false;
	}
    
    
    /**
     * Returns whether table contains WS-calculated counters.
     * 
     * @return Wether any table counters are based on WS-calculation
     */
    public boolean isWSCalculated() {
		return this.wsCalculated;
	}

   
    /**
     * Removes the specified actionListener.
     * 
     * @param oldActionListener The ActionListener
     */
    public void removeActionListener(ActionListener oldActionListener) {
        actionListener = AWTEventMulticaster.remove(actionListener, oldActionListener);
    }
    
	
    /**
     * Removes all rows from the table. 
     */
    public void removeAllRows() {
    	
    	// The panel is hidden while clearing and shown again at the end.
    	this.setVisible(false);
    	this.m_lastRowIdentifiers = null;
		// The sorted selection must be saved before the rows are cleared, since the model holds no
		// selection afterwards.
		this.tableModel.saveSortedTableSelection();
    	
        if ( this.tableModel instanceof CounterTableModel ) {
        	
			// Identifier counters are read while the old row still exists; setData later uses them
			// to find and select the same row.
			if(this.getFirstSelectedHashRow()!=null) {
				//keep selection: 
				//retrieve relevant identifier counters
				//for later search and selection of row (see setData(...))
				this.m_lastRowIdentifiers = getTableRowIdentifierCounters();
			}
        	
            ((CounterTableModel) this.tableModel).removeAllElements();
        }
        
        // A DSG table keeps its rows and columns; only the cell contents are blanked.
        if ( this.tableModel instanceof DSGTableModel ) {
            int cc;
            for ( int rc=0; rc<this.table.getRowCount(); rc++ ) {
                for ( cc=0; cc<this.table.getColumnCount(); cc++ )
                    this.table.setValueAt(" ", rc, cc); //$NON-NLS-1$
            }
        }
        this.setVisible(true);
    }
    
    
    /**
     * Removes a key listener.
     * 
     * @param keyListener
     */
    @Override
    public void removeKeyListener(KeyListener keyListener) {
        table.removeKeyListener(keyListener);
    }


    /**
     * set parameter clusterkey to repetitive structure.
     * 
     * @param tableNode
     */
    public void setAllClusterKeys(Element tableNode) throws PMInternalException
    {
        this.allClusterKeysSorted = ElementConditions.getAllClusterKeysSorted(tableNode);

        if ( this.allClusterKeysSorted != null && this.tableModel != null )
            this.tableModel.setKeyCounterNames(allClusterKeysSorted);
        
        // A table without cluster keys is rejected; keys found are passed on to an existing model
        // first.
        if ( this.allClusterKeysSorted == null )
            throw new PMInternalException("LayoutEngine: unable to set clusterkey to repetitive structure: " + tableNode.getAttributeValue("symbname")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    /**
     * set parameter allJoinPaths 
     * 
     * @param Vector containing multiple ReferenceStep objects from repetitive structure
     */
    public void setAllJoinPaths(Vector allJoinPaths) {
    	this.allJoinPaths = allJoinPaths;
    }
    
    /**
     * Sets the appearance parameter.
     * 
     * @param backTable     overall background color
     * @param backTableRows color for table rows
     * @param backTableScroller
     * @param backToolbar
     */
    public void setAppearance(Color backTable, Color backTableRows, Color backTableScroller, Color backToolbar) {
        this.setBackground(backTable);
        this.tableScroller.getViewport().setBackground(backTable);
        this.table.setBackground(backTableRows);
        this.tableScroller.setBackground(backTableScroller);
        this.toolBar.setBackground(backToolbar);
    }
    
    
    /**
     * Sets the data for the table.
     * 
     * @param allTableRows Vector containing the rows to be added to the data.
     */
    public void setData(Vector allTableRows) {
        
        Object newRow, aTableRow;
        
        // Only a CounterTableModel takes rows here; with a DSG model the call changes nothing.
        if ( this.tableModel instanceof CounterTableModel ) {
        	boolean foundSelected = false;
            for ( int i=0; i<allTableRows.size(); i++ ) {
                aTableRow = allTableRows.elementAt(i);
                // Entries that are not Hashtables are skipped.
                if ( aTableRow instanceof Hashtable == false ) continue;
                newRow = (Hashtable) aTableRow;
                ((CounterTableModel) this.tableModel).addRow((Hashtable) newRow);
                // Exceptions while matching are ignored so one bad row does not stop the remaining
                // rows from being added.
                try{
	                //search for selected row again?
	                if(this.tableModel.getSortTable()==null && !foundSelected
	                		&& this.m_lastRowIdentifiers!=null &&this.m_lastRowIdentifiers.length!=0){
	                	//compare lastRowIdentifiers with values in current row
	                	boolean contentEquals = true;
	                	// A row matches only if every saved identifier counter is present and
	                	// equal; the first match wins.
	                	for(int check=0;contentEquals && check<this.m_lastRowIdentifiers.length;check++){
	                		Counter toCheck = this.m_lastRowIdentifiers[check];
	                		Hashtable table = (Hashtable)newRow;
	                		Counter toCompare = (Counter)table.get(toCheck.getName());
	                		contentEquals = toCompare!=null;
	                		if(contentEquals){
	                			//second runs; compare (equals is significantly!)
	                			contentEquals = toCheck.equals(toCompare);
	                		}
	                	}
	                	if(contentEquals){
	                		foundSelected = true;
	                		this.table.setRowSelectionInterval(i,i);
	                	}
	                }
                }catch(Throwable t){}
            }
	        // If neither restoring nor matching selected a row, the first row is selected whenever
	        // rows exist.
	        if(!this.tableModel.restoreSortedTableSelection()){
				///no sorted table selection has been restored:
				if(!foundSelected && ((CounterTableModel) this.tableModel).getRowCount()>0){
					// default selection (no sort pref. but no selection found from before)
					this.table.setRowSelectionInterval(0,0);
				}
			}
        	return;
        }
        
    }
    
    
    /**
     * Columns before startIx keep their order; the rest are sorted by their first element, the
     * member name, compared as strings.
     */
    private void sortDataGroupView(Vector<Object> allTableColumns, int startIx) {
    	
        // Copy all member columns for later sorting...
        Vector memberColumns = new Vector(allTableColumns.size()-startIx);
        for (int i = startIx; i < allTableColumns.size(); i++)
        	memberColumns.add(allTableColumns.get(i));

        // sort vector
        Collections.sort(memberColumns, new Comparator<Object>()	{
			// Non-vectors or empty vectors compare as equal; Collections.sort is stable, so they
			// keep their relative order.
			public int compare(Object o1, Object o2) {
				int result = 0;
				// Vectors...
				if ( o1 instanceof Vector && o2 instanceof Vector )	{
					Vector v1 = (Vector)o1;
					Vector v2 = (Vector)o2;
					
					if ( v1.size() > 0 && v2.size() > 0 )
						result = v1.elementAt(0).toString().compareTo(v2.elementAt(0).toString());
				}
				return result;
			}
        });

        Object [] ignoreCols = new Object[startIx];
        for (int i = 0; i < startIx; i++) {
        	ignoreCols[i] = allTableColumns.get(i);
        }
        
        // The vector is rebuilt in place so callers that hold the same reference see the sorted
        // order.
        allTableColumns.clear();
        
        for (int i = 0; i < startIx; i++) {
        	allTableColumns.add(ignoreCols[i]);
        }
        
        for (int i = 0; i < memberColumns.size(); i++) {
        	allTableColumns.add(memberColumns.get(i));
        }
    }    
    
    
    /**
     * Sets the data group view.
     * 
     * @param allTableColumns
     */
    public void setDataGroupView(Vector allTableColumns) {
    	
    	// Settings are read before the model is dropped below, because getTableSettings asks the
    	// current model; only done when no stored DSG settings are waiting to be applied.
    	Object tableSettings = null;
        
        if ( this.hasPersistData() && dsgTableSettings == null )
            tableSettings = getTableSettings();
        
        tableModel.removeSortTableReferences();
        tableModel.setSortTable(null);
        // Clearing the model makes getDSGTableModel build and install a fresh DSGTableModel, so no
        // columns from the previous view remain.
        this.tableModel = null;
        
        if(dsgCounter != null) {
            // With a DSG counter, element 0 is the key column and stays first; only the member
            // columns after it are sorted.
            sortDataGroupView(allTableColumns, 1);
            getDSGTableModel().addColumn(dsgColumnName, allTableColumns.elementAt(0));
        } else {
            sortDataGroupView(allTableColumns, 0);
        	getDSGTableModel().addColumn((Object) dsgColumnName, (Object) dsgColumnData);
        }   
        
        for ( int i=0; i<allTableColumns.size(); i++ ) {
            Vector aTableColumn = (Vector) allTableColumns.elementAt(i);
            // The key column was already added above, so it is not added again as a member.
            if(dsgCounter != null && i == 0) 
            	continue;
            String memberName = (String) aTableColumn.elementAt(0);
            // The member name is taken out of the caller's vector, leaving only the cell data in
            // it.
            aTableColumn.removeElementAt(0);
            getDSGTableModel().addColumn((Object) memberName, (Object) aTableColumn);
        }
        
        getDSGTableModel().resetTableHeaderRenderer();
        getDSGTableModel().showData();
        // Assumes the new model has at least one row.
        this.table.setRowSelectionInterval(0,0);
        
        if ( this.hasPersistData() && tableSettings != null )
            this.setTableSettings(tableSettings);
        else {

            if (this.dsgTableSettings != null) {

                this.setTableSettings(this.dsgTableSettings);

            } else {
            	
            	String[] defWidth = new String[1];
            	if(this.dsgCounter != null) {
            	    // Default settings use the "name:width" form read by ensureColumnModel.
            	    // Example: a column "Counter" gives "Counter:120", or "Counter:220" without a
            	    // DSG counter.
            	    defWidth[0] = new String(this.dsgColumnName+":"+ "120");  //$NON-NLS-1$//$NON-NLS-2$
            	} else {
            		defWidth[0] = new String(this.dsgColumnName+":"+ "220");  //$NON-NLS-1$//$NON-NLS-2$
            	}
	            this.setTableSettings(defWidth);
            }
            
        }
        // Marks the table as having settings, so the next switch reads them back from the model
        // above.
        this.setPersistData(true);
    	// Stored DSG settings are applied once and then discarded.
    	this.dsgTableSettings = null;
        this.setTableCellRenderer();
    }

    
    /**
     * Sets the default size of the table.
     * 
     * @param width      Width
     * @param height     Height
     * @param sizeToFit  Wether to fit all columns into the available table width    
     */
    public void setDefaultSize(int width, int height, boolean sizeToFit) {
        
        int toolBarHeight = 0;
        
        // The toolbar sits below the scroller. Example: height 400 with a 30-pixel toolbar gives a
        // 370-pixel scroller and the toolbar at y 370.
        if ( this.toolBar != null ) {
            toolBarHeight = this.toolBar.getHeight();
            this.tableScroller.setSize(width, height - toolBarHeight);
            this.table.setSize(width, height - toolBarHeight);
            this.toolBar.setLocation(0, height - toolBarHeight);
            this.toolBar.setSize(width, toolBarHeight);
        }else{
            this.tableScroller.setSize(width, height);
            this.table.setSize(width, height);
        }
        
        super.setSize(width, height);        
        
        // Columns marked hideByDefault are removed only when no saved settings were loaded, so
        // saved settings decide visibility otherwise.
        if(!this.tableSettingsLoaded && this.tableNode != null && this.tableModel != null) {
        	if(this.tableModel instanceof CounterTableModel) {
        		Hashtable hashColumnNames = ((CounterTableModel)this.tableModel).getHashColumnName();
        		TableColumn tableColumn = null;
        		String columnIdentifer = "";
        		String symbName = null;
        		Enumeration e = this.tableNode.getChildren();
        		while(e.hasMoreElements()) {
        			Node node = (Node)e.nextElement();
        			if(node instanceof Element) {
        				Element child = (Element)node;
        				if(child.getName().equalsIgnoreCase("PMCounter") && //$NON-NLS-1$
        					   ElementConditions.isOptionEnabled(child, "hideByDefault", false)) { //$NON-NLS-1$
        					symbName = child.getAttributeValue("symbname"); //$NON-NLS-1$
        					if(symbName != null) {
        						symbName = symbName.trim();
        						// An "=data" counter is looked up as "=data:" plus its trimmed
        						// node data, the same key form setDSGCounter builds.
        						if(symbName.equalsIgnoreCase("=data")){ //$NON-NLS-1$
        							String data = child.getData();
        							if (data != null && (data = data.trim()).length() > 0) {
        								symbName += new String(":" + data); //$NON-NLS-1$
        							}
        						}
        					}
        				} else {
        					continue;
        				}
        			} else {
        				continue;
        			}
        			if(hashColumnNames != null) {
        				columnIdentifer = (String)hashColumnNames.get(symbName);
        				if(columnIdentifer == null) columnIdentifer = "";
        			}
        			Enumeration e1 = this.table.getColumnModel().getColumns();
        			while (e1.hasMoreElements()) {
        				tableColumn = (TableColumn)e1.nextElement();
        				Object ident = tableColumn.getIdentifier();
        				if(ident != null && ident.toString().equals(columnIdentifer)){
        					// removeColumn takes the column out of the view only; the model keeps
        					// its data.
        					this.table.removeColumn(tableColumn);
        					break;
        				}
        			}
        	    }
        	}
        }
        
        // Size the columns
        if ( sizeToFit ) ((SimpleTableModel) this.table.getModel()).sizeColumnWidthToFit();
    }
    
    
    /**
     * Sets whether the table is shown in demo mode.
     * 
     * @param demo
     */
    public void setDemoMode(boolean demo) {
		this.demoMode = demo;
	}

   
    /**
     * Sets whether the table is shown in design mode.
     * 
     * @param design
     */
    public void setDesignMode(boolean design) {
		this.designMode = design;
	}

  
    
    /**
     * Sets whether the table is shown in development mode.
     * 
     * @param devMode
     */
    public void setDevelopmentMode(boolean devMode){
        this.developmentMode = devMode;
    }
    
    
    /**
     * Sets the drilldown condition.
     * 
     * @param drillDownConditions
     */
    public void setDrillDownConditions(Vector drillDownConditions) {
        this.drillDownConditions = drillDownConditions;
    }
    
    public void setFunctionLibrary(IFunctionLibrary flib) {
    	this.functionLibrary = flib;
    }
    
    
    /**
     * set parameter dsgCounter
     * .
     * @param dsgTableNode reference to a DSG table node
     */
    public void setDSGCounter(Element dsgTableNode) {
        
        if ( dsgTableNode != null ) {
            this.dsgCounter = dsgTableNode.getAttributeValue("dsgcounter"); //$NON-NLS-1$

            // An "=data" counter gets its node data appended. Example: data "A+B" gives
            // "=data:A+B".
            if ((this.dsgCounter != null) && ((this.dsgCounter = this.dsgCounter.trim()).equals("=data"))) {

                String data = dsgTableNode.getData();

                if ((data != null) && ((data = data.trim()).length() > 0)) {
                    // append the node data to the "=data" counter name
                    this.dsgCounter += new String(":" + data); //$NON-NLS-1$
                }
            }
        }
    }
    
    
    public void setDSGCounterDescription(Element dsgTableNode, String dsgSymbname) {
    	Node next = null;
    	String attribValue = null;
    	
        if ( dsgTableNode != null && dsgSymbname == null) 
        	dsgSymbname=dsgTableNode.getAttributeValue("dsgcounter");
        
    	if (dsgTableNode != null) {
    		
    		for (int i = 0; i < dsgTableNode.getNumberOfChildren(); i++) {
    			next = dsgTableNode.getChildAt(i);
    			// The search stops once a description is set; pmcluster children are searched
    			// recursively. Element names are matched case-sensitively.
    			if ((next instanceof Element) && (this.dsgCounterDescription == null)) {
    				if ((((Element)next).getName().equals("pmcluster")) && (this.dsgCounterDescription == null)) {
    					this.setDSGCounterDescription((Element)next, dsgSymbname);
    				} 
    				if (((Element)next).getName().equals("pmcounter")) {
    					attribValue = (((Element)next).getAttributeValue("symbname"));
    					if ((attribValue != null) && (attribValue.equals(dsgSymbname))) {
    						// The short label wins over the long label.
    						String labelValue = (((Element)next).getAttributeValue("slabel"));
    						if (labelValue != null)
    							this.dsgCounterDescription = labelValue;
    						else 
    							this.dsgCounterDescription = (((Element)next).getAttributeValue("label"));
    					}
    				}
    			}
    		}
    	}
	}


	/**
     * Sets the DSG Member Key.
     * @param dsgTableNode
     * @throws PMInternalException 
     */
    public void setDSGMemberKey(Element dsgTableNode) throws PMInternalException {
        
        // Both a null node and a missing dsgMembers attribute throw; the message uses the label,
        // or "<NULL>" without a node.
        if ( dsgTableNode != null && dsgTableNode.getAttributeValue("dsgMembers")!=null ) 
        {        
        		this.dsgMemberKey = dsgTableNode.getAttributeValue("dsgMembers");
        }
        else {
            
            String attVal = "<NULL>"; //$NON-NLS-1$
            if ( dsgTableNode != null ) attVal = dsgTableNode.getAttributeValue("label"); //$NON-NLS-1$
            throw new PMInternalException("LayoutEngine: unable to set dsgMemberKey to repetitive structure: " + attVal); //$NON-NLS-1$
        }
    }
    

    
    /**
     * Stores the table settings for later restoring them (e.g. switch from status view to data group view)
     * @param tableSettings
     *
     */
    public void setDSGTableSettings(Object tableSettings) {
    	
    	this.dsgTableSettings = tableSettings;
    }    
    
    
    public void setNode(Element tableNode) {
        this.tableNode = tableNode;
        if ( tableNode == null ) return;

        // Names are set only when the node has a symbname.
        if ( tableNode.getAttributeValue("symbname") != null ) { //$NON-NLS-1$
            this.setName(tableNode.getAttributeValue("symbname")); //$NON-NLS-1$
            this.table.setName(tableNode.getAttributeValue("symbname")); //$NON-NLS-1$
            if (this.table.getAccessibleContext() != null) {
            	String label = tableNode.getAttributeValue("label");
            	// The label fills the placeholder in the accessible name and description patterns.
            	String accName = MessageFormat.format(resNLSB1.getString("LAYOUT_TABLE_ACC_NAME"), label); //$NON-NLS-1$ //$NON-NLS-2$
            	String accDesc = MessageFormat.format(resNLSB1.getString("LAYOUT_TABLE_ACC_DESC"), label); //$NON-NLS-1$ //$NON-NLS-2$
            	this.table.getAccessibleContext().setAccessibleDescription(accDesc);
            	this.table.getAccessibleContext().setAccessibleName(accName);
            }
        }
    }
    
    
    public void setPersistData(boolean hasPersistData) {
        this.hasPersistData = hasPersistData;
    }
    
    public void setTableSettingsLoaded(boolean b) {
        this.tableSettingsLoaded = b;
    }
    
    
    /**
     * Sets the reference path.
     * @param referenceStep The reference path of steps
     * @see com.ibm.db2pm.services.gui.engine.tools.ReferenceStep
     */
    public void setReferencePath(ReferenceStep referenceStep) {
        this.referenceStep = referenceStep;
    }
    
    /**
     * Sets the default cell renderer on all columns. If cross table
     * highlighting is enabled, the adapter is installed in front of
     * the default renderer.
     */
    private void setTableCellRenderer(){
    	TableColumnModel tcModel = null;

        if ( table == null ) return;
        
        tcModel = table.getColumnModel();
        
        Enumeration enumeration = tcModel.getColumns();
        
         
        TableCellRenderer toSet = getTableCellRenderer();
  
		// CROSS TABLE HIGHLIGHTING -------------------------
		if (m_crossTableHLAdapter != null) {
			/** replace the default renderer */
			m_crossTableHLAdapter.setDefaultRenderer(getTable(), toSet);
			toSet = m_crossTableHLAdapter;
		}

        while ( enumeration.hasMoreElements() ) {
            TableColumn aTabCol = (TableColumn) enumeration.nextElement();
            aTabCol.setCellRenderer(toSet);
        }
        
        // The sorter's first column gets the same renderer as all the others.
        if (sorter != null) sorter.setFirstColumnRenderer(toSet);          
    }

    
    public void setTableCellRenderer(CommonTableCellRenderer renderer) {
    	
    	if ( renderer == null ) return;
    	
        if ( this.table != null ) {
        	
        	TableCellRenderer toSet = renderer;
        	
        	// CROSS TABLE HIGHLIGHTING -------------------------
            if ( this.m_crossTableHLAdapter != null){
             	m_crossTableHLAdapter.setDefaultRenderer(getTable(), renderer);
             	toSet = m_crossTableHLAdapter;
            }

        	for (int i=0; i<this.table.getColumnModel().getColumnCount(); i++) {
                
                // With a sorter, column 0 gets its renderer through the sorter instead of
                // directly.
                if ((i == 0) && (this.sorter != null)) {
                	sorter.setFirstColumnRenderer(toSet);
                } else {                
                    this.table.getColumnModel().getColumn(i).setCellRenderer(toSet);                
                }
            }
        }
        
        // The renderer is stored even without a table, for later use by the no-argument method and
        // by new columns.
        this.tableCellRenderer = renderer;
    }
    
    
    public void setColumnSortable(boolean enabled) {
        
    	if ( enabled ) {
            // Enabling sets the row height to 20; disabling with no sorter sets it to 16, but
            // removing an existing sorter leaves the height as it is.
            if ( this.sorter == null ) {
                this.sorter = new TableColumnSorter(this.getTable());
                this.getTable().setRowHeight(20);
                this.sorter.registerListeners();
                if (tableCellRenderer != null) sorter.setFirstColumnRenderer(tableCellRenderer);
            }
        } else {    
            if ( this.sorter != null ) {
                this.sorter.deregisterListeners();
                this.sorter.resetFirstColumnRenderer();
                this.sorter = null;
            } else {
                this.getTable().setRowHeight(16);
            }
        }
    }

    public void setTableDescriptionColumn( Vector row) {

        String columnName;
        Vector columnData;
        Boolean hasTableWSCalculated = null;
        
        int size = row.size();
        columnData = new Vector(size/3);
        
        columnName = (String) row.elementAt(0);
        
        // counterAttributes holds two entries per counter, the drilldown list and then its
        // WS-calculated flag, so the size of 9 gives 4 entries.
        this.counterAttributes = new Vector((size/3)*2);

        // The row is read as a name in element 0 followed by triples from index 3 on: cell data,
        // drilldown list and a Boolean WS-calculated flag; elements 1 and 2 are not read. Example:
        // a row of size 9 holds two counters, at indexes 3 and 6. The size must be a multiple of
        // 3, or reading i+1 or i+2 runs past the end.
        for ( int i=3; i<size; i+=3 ) {
            columnData.addElement(row.elementAt(i));
            this.counterAttributes.addElement(row.elementAt(i+1)); /* Drilldown-List of the counter */
            hasTableWSCalculated = (Boolean) row.elementAt(i+2);
            
            if ( hasTableWSCalculated.booleanValue() ) {
            	this.wsCalculated = true; 
            }
            
            this.counterAttributes.addElement(hasTableWSCalculated); /* Is this counter based on WS-calculation? */
        }

        this.dsgColumnName = columnName;
        this.dsgColumnData = columnData;
        
        //Set Column Data
        getDSGTableModel().addColumn((Object) columnName, (Object) columnData);
     
        ((DSGTableModel) this.tableModel).resetTableHeaderRenderer();
        ((DSGTableModel) this.tableModel).showData();
        
        // load fake data for design mode and demo mode
        if(this.developmentMode || this.designMode || this.demoMode) {
            Vector aColumn;
            Vector allColumns = new Vector(3);        
            // Above 3 means at least one counter triple follows the name; with no counters only
            // the cluster key and the DSG counter are shown, and keys must be non-null for
            // keys[0].
            if(size > 3) {
                aColumn = new Vector();
                aColumn.addElement("DSG Member A"); //$NON-NLS-1$
                // Stepping by 2 visits only the drilldown-list entries of the pairs, one fake cell
                // per counter.
                for ( int k=0; k<this.getCounterAttributes().size(); k+=2 ) {
                	if(!this.designMode && !this.developmentMode) {
                		aColumn.addElement("demo"); //$NON-NLS-1$
                	} else {
                		aColumn.addElement(this.getCounterAttributes().elementAt(k));
                	}
                }
                allColumns.addElement(aColumn.clone());
                aColumn.setElementAt("DSG Member B", 0); //$NON-NLS-1$
                allColumns.addElement(aColumn.clone());
                this.setDataGroupView(allColumns);
            } else {
            	// The first vector built here is the key column, which setDataGroupView keeps in
            	// front when dsgCounter is set; each member vector starts with its member name.
            	String [] keys = this.getAllClusterKeysSorted();
                String data1,data2;
            	if(!this.designMode && !this.developmentMode){
            		data1 = data2 = "demo"; //$NON-NLS-1$
            	} else {
            		data1 = keys[0];
            		data2 = this.dsgCounter;
            	}
            	aColumn = new Vector();
            	aColumn.addElement(data1);
            	allColumns.addElement(aColumn.clone());
            	aColumn.removeAllElements();
            	aColumn.addElement("DSG Member A");  //$NON-NLS-1$
            	aColumn.addElement(data2);
            	allColumns.addElement(aColumn.clone());
            	aColumn.removeAllElements();
            	aColumn.addElement("DSG Member B"); //$NON-NLS-1$
            	aColumn.addElement(data2);
            	allColumns.addElement(aColumn.clone());
            	this.setDataGroupView(allColumns);
                this.getDSGTableModel().setClusterKeyCounter(new StringCounter(keys[0], 0, (short) 64, "", 2)); 
            }
    	} 
        
        this.setTableCellRenderer();
    }
    

    /**
     * Sets table header and fills them with demo data
     * if in development mode resp design mode .
     * 
     * @param columns Headers to be set
     * @param widthCntrValue value that is to be multiplied with width of column
     */
    public void setTableHeader(String[] columns, int widthCntrValue) {
    	// initialize table settings to default everywhere except
    	// for those counters whose width factor is not 1, these get
    	// their width from the factor multiplied with widthCntrValue
    	boolean sizeUp = false;
    	String initSetting[] = new String[columns.length / 3];
    	int i;
    	int s = 0;

        // Columns come in triples: header name, counter key and width factor. Example: factor "3"
        // with widthCntrValue 10 gives "Name:30"; factor "1" keeps the default width. A
        // non-numeric factor throws NumberFormatException.
        for (i=0; i < columns.length; i+=3) {
            getCounterTableModel().addColumn(columns[i], columns[i+1]);
        	if (columns[i+2].trim().equals("1")) {  //$NON-NLS-1$
 	    	   initSetting[s] = "default"; //$NON-NLS-1$
        	} else {
        		sizeUp = true;
        		initSetting[s] = new String(columns[i] +":"+ Integer.parseInt(columns[i+2].trim()) * widthCntrValue); //$NON-NLS-1$
        	}
        	s++;
        }

        // Update initial table settings
        if(sizeUp) {
        	((SimpleTableModel) this.table.getModel()).sizeColumnWidthToFit();
        	// The settings are assumed to be a String[] parallel to the columns, no longer than
        	// initSetting.
        	String[] defSettings = (String[])this.getTableSettings();
        	for (i=0; i<defSettings.length; i++) {
        		if (!initSetting[i].equals("default"))  //$NON-NLS-1$
        			defSettings[i] = initSetting[i];
            }
        	this.setTableSettings(defSettings);
        	this.setPersistData(true);
        }
        
        getCounterTableModel().resetTableHeaderRenderer();
        
    	// load fake data for design mode and demo mode
        if (this.developmentMode || this.designMode || this.demoMode) {
        	StringCounter demoData;
        	Vector allRows = new Vector(1);
        	Hashtable aRow = new Hashtable(columns.length/3);
        	for (i=0; i<columns.length; i+=3) {
        		if (!this.designMode && !this.developmentMode)
            		demoData = new StringCounter("demo", 0, (short) 64, "demo", 2); //$NON-NLS-1$ //$NON-NLS-2$
            	else
            		demoData = new StringCounter(columns[i+1], 0, (short) 64, columns[i+1], 2);               
                // Fake cells are keyed by counter key, matching the keys setData rows use.
                aRow.put(columns[i+1], demoData);
        	}
        	if (this.developmentMode) {
        		// Development mode adds the same row object 24 times; other modes add it once.
        		for (i=0; i<24; i++)
        			allRows.add(aRow);
        	} else
                allRows.add(aRow);
        	this.setData(allRows);     
        }
        this.setTableCellRenderer();
    } 
    
    /**
     * Sets the table settings.
     * 
     * @param tableSettings
     */
    public void setTableSettings(Object tableSettings) {
        this.tableModel.setTableSettings(tableSettings);
    }
    
    
    /**
     * Informs the table wether it contains any WS-calculated counters.
     * 
     * @param wsCalculated
     */
    public void setWSCalculated(boolean wsCalculated) {
		this.wsCalculated = wsCalculated;
	}
    
    
    /**
     * Shows the customize dialog.
     */
    public boolean showCustomizeDialog() {
        
    	TableColumnModel tcModel = null;
        String[] visibleColumns = null;
        String[] invisibleColumns = null;
        Hashtable columnBuffer = new Hashtable();
        Hashtable indexBuffer = new Hashtable();
        SetSelectionDlg dlg = null;
        Enumeration enumeration = null;
        int i = 0;
        int max = 0;
        String[] maxInv = null;
        int k = 0;
        Object[] invResult = null;
        TableColumn aTabCol;
        Component scanParent = this.getParent();
        
        // Only a counter model table can be customized; otherwise false is returned.
        if ( this.table != null && this.table.getModel() instanceof CounterTableModel) {
           tcModel = this.table.getColumnModel();

            visibleColumns = new String[tcModel.getColumnCount()];
          enumeration = tcModel.getColumns();
            
            while ( enumeration.hasMoreElements() ) {
                aTabCol = (TableColumn) enumeration.nextElement();
            	visibleColumns[i] = aTabCol.getIdentifier().toString();
                columnBuffer.put(visibleColumns[i], aTabCol);
                i++;
            }
            
            // collect the model columns that are not visible
            max          = this.table.getModel().getColumnCount();
            maxInv       = new String[max];
            k = 0;
            
            for ( i=0; i<max; i++ ) {
                String identifier = this.table.getModel().getColumnName(i);
                indexBuffer.put(identifier, new Integer(i));
                
                // Model columns with no view column are offered as hidden columns.
                if ( columnBuffer.containsKey(identifier) == false ) {
                    maxInv[k] = identifier;
                    k++;
                }
            }  
            
            invisibleColumns = new String[k];
           System.arraycopy(maxInv, 0, invisibleColumns, 0, k);

            
            // find the enclosing frame
            while(scanParent != null && ((scanParent instanceof javax.swing.JFrame) == false)) 
              scanParent = scanParent.getParent();
             
            dlg = new SetSelectionDlg((javax.swing.JFrame) scanParent, 
                    				   invisibleColumns,
                                       visibleColumns,
                                       resNLSB1.getString("Customize_Columns"),  //$NON-NLS-1$
                                       resNLSB1.getString("Hidden_columns"),  //$NON-NLS-1$
                                       resNLSB1.getString("Visible_columns"));  //$NON-NLS-1$
            dlg.pack();
            dlg.setVisible(true);
            
            if ( dlg.getResultState() ) {
                
                TableColumn aTableColumn = null;
                Object[] result = dlg.getResult();
                if ( result == null ) result = new Object[0];
                
                enumeration = columnBuffer.keys();
                
                // All current view columns are removed, then the chosen ones are added in the
                // dialog's order.
                while ( enumeration.hasMoreElements() ) {
                    String aKey = (String) enumeration.nextElement();
                    this.table.removeColumn((TableColumn) columnBuffer.get(aKey));
                }
                
                for ( i=0; i<result.length; i++ )
                {
                    aTableColumn = (TableColumn) columnBuffer.get(result[i]);
                    
                    if ( aTableColumn == null ) {
                        Integer modelIndex = (Integer) indexBuffer.get(result[i]);
                        FontMetrics fmHeader = this.table.getTableHeader().getFontMetrics(this.table.getTableHeader().getFont());
                        int width = fmHeader.stringWidth((String) result[i]);
                        // A column not shown before gets the header text width plus the header
                        // font height.
                        aTableColumn = new TableColumn(modelIndex.intValue(), width+fmHeader.getHeight());
                        aTableColumn.setCellRenderer(getTableCellRenderer());
                    }
                                
                   this.table.addColumn(aTableColumn);
                }             
                if(m_tableConditions!=null){
                	this.m_tableConditions.distributeColumnSettings(this);
                }
                ((SimpleTableModel) this.table.getModel()).resetTableHeaderRenderer();
            }
            
            invResult = dlg.getInverseResult();
            
            // Reports false when the dialog gives no inverse result, even if columns were changed
            // above.
            if ( invResult == null ) return false;
            
            return true;
        }
        
        return false;
    }
        
    
    /**
     * Rebuilds the column model from the given table settings.
     * 
     * All columns are removed; then the columns named in the settings
     * with a width given as "name:width" are added in the order of the settings.
     * 
     * @param tableSettings
     */
    public void ensureColumnModel( String[] tableSettings ) {
        
        TableColumnModel tcModel = this.table.getColumnModel();
        String identifier = null;
        Hashtable columnBuffer = new Hashtable();
        Hashtable indexBuffer = new Hashtable();
        Enumeration enumeration;
        TableColumn aTabCol;
        
        enumeration = tcModel.getColumns();
        
        while ( enumeration.hasMoreElements() ) {
            aTabCol = (TableColumn) enumeration.nextElement();
            columnBuffer.put(aTabCol.getIdentifier().toString(), aTabCol);
        }
        
        // All view columns are removed before re-adding, so the final order is the order of the
        // settings.
        enumeration = columnBuffer.elements();
        
        while ( enumeration.hasMoreElements() ) tcModel.removeColumn((TableColumn) enumeration.nextElement());
            
        for ( int i=0; i<this.table.getModel().getColumnCount(); i++ ) {
            identifier = this.table.getModel().getColumnName(i);
            indexBuffer.put(identifier, new Integer(i));
        }
        
        for ( int i=0; i<tableSettings.length; i++ ) {
            identifier = tableSettings[i];
            
            int width = -1;
            int idx = -1;
            // lastIndexOf lets identifiers that contain colons keep them. Example: "=data:x:80"
            // gives identifier "=data:x" and width 80.
            if ( (idx = identifier.lastIndexOf(":")) != -1 ) { //$NON-NLS-1$
                width = Integer.parseInt( identifier.substring(idx+1) );
                identifier = identifier.substring(0,idx);
            }
            
            // Entries without a width, such as "default", add no column, so that column stays
            // hidden.
            if ( width != -1 ) {
                aTabCol = (TableColumn) columnBuffer.get(identifier);
                
                if ( aTabCol == null ) {
                    // An identifier that is not a model column name has no index here and fails on
                    // intValue.
                    Integer modelIndex = (Integer) indexBuffer.get(identifier);
                    aTabCol = new TableColumn(modelIndex.intValue(), width);
                    aTabCol.setCellRenderer(getTableCellRenderer());
                }
                
                this.table.addColumn(aTabCol);
            }
        }
    }
    
    /**
     * @param expression
     * @return an evaluator object to calculate the expression 
     */
    public Evaluator getEvaluator(String expression) {
    	Evaluator ret = null;
    	// A null expression yields null; otherwise one Evaluator per distinct expression is built
    	// and reused.
    	if(expression!=null){
    		if(this.evaluators == null){
    			this.evaluators = new HashMap();
    		}else{
    			ret = (Evaluator) this.evaluators.get(expression);
    		}
    		if(ret==null){
    			String exp = expression;
    			// The standard library is used if none was set.
    			if(this.functionLibrary==null){
    				this.functionLibrary = new StandardFunctionsLibrary();
    			}
    			// "=data:" is 6 characters, so "=data:x*2" is evaluated as "x*2". The cache key
    			// stays the full expression.
    			if(exp.startsWith("=data:")){ //$NON-NLS-1$
    				exp = exp.substring(6);	
    			}
    	    	ret = new Evaluator(this.functionLibrary, null,exp);
    	    	this.evaluators.put(expression, ret);    	    	
    		}
    	}
		return ret;
    }
    
    public Iterator getAllExpressions(){
    	ArrayList<Evaluator> ret = new ArrayList<Evaluator>();
    	if(this.tableModel instanceof CounterTableModel){
			// Only columns whose counter key has the "=data:" prefix yield evaluators; failures
			// for a column are ignored.
			for(int i=0;i<getCounterTableModel().getColumnCount();i++){
			   try{				  
				   String key = (String) getCounterTableModel().getHashSymbname().get(getCounterTableModel().getColumnName(i));
				   if(key!=null&&key.startsWith("=data:")){ //$NON-NLS-1$
					    ret.add(getEvaluator(key));
				   }
			   }catch(Throwable t){
			   }
			}
    	}
    	return ret.iterator();
    }


    // CROSS TABLE HIGHLIGHTING -------------------------
    /**
	 * @param adapter
	 */
	public void setCrossTableHighlightingAdapter(CrossTableHighlightingAdapter adapter){
		this.m_crossTableHLAdapter = adapter;
	}
    // --------------------------------------------------
    
	/**
	 * @return Returns the full width table boolean.
	 */
	public boolean isFullWidthTable() {
		return m_fullWidthTable;
	}
	
	/**
	 * @param fullWidth whether the table shall become full width in the printout.
	 */
	public void setFullWidthTable(boolean fullWidth) {
		m_fullWidthTable = fullWidth;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.framework.application.PrintableTable#getYPosForPrint()
	 */
	public int getYPosForPrint() {
		// Integer.MIN_VALUE means no print position was set, so the current y position is used.
		if(yPos == Integer.MIN_VALUE) {
			return getY();
		} else {
			return yPos;
		}
	}
	
	/**
	 * @param theYPos the y position of the table
	 */
	public void setYPosForPrint(int theYPos) {
		this.yPos = theYPos;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.framework.application.PrintableTable#getColumnNumber()
	 */
	public int getColumnNumber() {
		return columnNumber;
	}
	
	/**
	 * @param columnNumber
	 */
	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}
}
