package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.xml.sax.SAXException;

/**
 * Panel to select a ROT rule from a table.<br>
 */
public class ROTSelectionPanel extends JPanel implements DBC_Cluster, ActionListener, KeyListener
{

    /** the copyright statement */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"  //$NON-NLS-1$
           + "5724-F89\n"  //$NON-NLS-1$
           + "5724-F90\n"  //$NON-NLS-1$
           + "5655-J49\n"  //$NON-NLS-1$
           + "5655-J50\n"  //$NON-NLS-1$
           + "5697-H82\n\n"  //$NON-NLS-1$
           + "(C) Copyright IBM Corp. 1985, 2009.\n";  //$NON-NLS-1$
	
    /** Persistence key, used to store table customizations */
    public static final String OPTIONS_SORT_SELECT_ROT_TABLE = "OPTIONS_SORT_SELECT_ROT_TABLE"; //$NON-NLS-1$

	
    /**
     * EventHandler, checks valueChanged events (table row selection) and delegates<br>
     * to handleValueChanged.<br>
     */
    private class EventHandler implements ListSelectionListener
    {
  
		/**
		 * Fires table selection changed.<br> 
		 * 
		 * @param listSelectionChangedEvent the generated selection event
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent listSelectionChangedEvent)
		{

			handleValueChanged(listSelectionChangedEvent);
		}
    }
    
    
    /**
     * Handles table selection changed.<br> 
     * Stores the selected row index and orders the filter page by the selected ROT.
     * 
     * @param listSelectionEvent the list selection event generated when the selection has changed
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void handleValueChanged(ListSelectionEvent listSelectionEvent)
    {
        try
        {
            	// Skips intermediate events while the selection is still changing; only the final
            	// selection is handled.
            	if (listSelectionEvent.getValueIsAdjusting()) 
            	{
            		return;
            	}           
  				ROA_Model.sendToLog(2,"ROTSelectionPanel.handleValueChanged entered");
                // receive selected line
                selectROTTable.setRequestFocusEnabled(true);
                // getSelectedRow is -1 when no row is selected, and that -1 is still passed to the
                // filter page.
                this.selectedRowIndex = selectROTTable.getSelectedRow();
                filterPage.selectedRotIndex = this.selectedRowIndex;
                boolean found = (selectROTTable.getRowCount() > 0);
						
                // data line found and can be processed if valid
                if (found && this.selectedRowIndex >= 0) 
                {
					// The ROT name is read from column 0 of the selected row.
					this.rotName = (String)selectROTTable.getValueAt(this.selectedRowIndex,0);
					// Ordering by expression value is switched on in both the filter page and its
					// dialog before the ROT is set. The reset button is enabled once a ROT has
					// been chosen.
					filterPage.setOrderByExprVal(true);
					filterPage.dialog.setOrderByExprVal(true);
					filterPage.setOrderByROT(rotName);
					filterPage.rightFilterPanel.filterButtons.buttonReset.setEnabled(true);
                }
        }
        catch(Exception exc)
        {
        	// A failure is printed and reported to the dialog owner instead of leaving the Swing
        	// listener; validate and repaint below still run.
        	exc.printStackTrace();
            ROA_Exception e = new ROA_Exception(exc, "ROTSelectionPanel$EventHandler", "handleValueChanged failed."); //$NON-NLS-1$ //$NON-NLS-2$
            filterPage.dialog.theOwner.handleExceptionPublic(new PMInternalException(e));		    	
        }
        validate();
        repaint();
    }

	/**
     * Force table settings into persistent customization storage<br> 
     * (user defined layout settings).
	 */
	public void makeTableSettingsPermanent()
	{
		this.tableSelectROTLayouter.makeTableSettingsPermanent();
	}	
	

    protected JTable     tableSelectROT            = null;
    
	protected Layouter   tableSelectROTLayouter    = null;
	
    protected PWHTableCellRenderer tableCellRenderer      = new PWHTableCellRenderer();
    
    protected JScrollPane   scrollPaneSelectROT       = null;
    
    protected JTable        selectROTTable            = null;
   
    protected EventHandler theEventHandler  = null;
	
    protected String        rotName                   = null;
	
    protected int           selectedRowIndex        = 0;
	
    protected FilterPage filterPage               = null;
	           
	
    /**
     * Sets all parameters and initializes the instance.<br> 
     * 
     * @param filterPage the filter page instance
     * @param dbRotNames All names (and descriptions) of the ROT rules loaded from database
     * @throws PMInternalException
     * @throws SAXException
     */
    protected void init(FilterPage filterPage, Vector dbRotNames)
    throws PMInternalException, SAXException
    {
		this.filterPage = filterPage;	
   
    	//each entry of dbRotNames holds name and description separated by a tab
		Vector dbRotNames2 = new Vector();
		// Every entry must contain a tab, because indexOf returns -1 without one and substring(0,
		// -1) throws. Only the first tab splits: "R1\tHit ratio\tx" gives name "R1" and
		// description "Hit ratio\tx".
		Iterator li = dbRotNames.iterator();
		while (li.hasNext())
		{
			String inhalt = (String) li.next();
			
			Hashtable ht = new Hashtable();
			ht.put(ROA_NLS_CONST.ROT_NAME, inhalt.substring(0, inhalt.indexOf('\t')));
			ht.put(ROA_NLS_CONST.ROT_DESCRIPTION, inhalt.substring(inhalt.indexOf('\t') + 1));
			dbRotNames2.addElement(ht);
		}
		
        // Receive selection table layout and set and layout data
	    tableSelectROTLayouter = new Layouter(this, this);
		// The persistence key keeps this table's user column settings apart;
		// makeTableSettingsPermanent stores them.
		this.tableSelectROTLayouter.setPersistenceKey("PWH.ROA.ROTAnalysisDialog.OPTIONS_SORT_SELECT_ROT_TABLE"); //$NON-NLS-1$
		this.tableSelectROTLayouter.addLayout("SELECT_ROT_TABLE_KEY",ROA_XML_CONST.SELECT_ROT_TABLE,tableCellRenderer); //$NON-NLS-1$

		this.scrollPaneSelectROT = tableSelectROTLayouter.getScrollPane("SELECT_ROT_TABLE_KEY", dbRotNames2);

		// Sorting is then switched off and the sort arrow hidden, so the rows keep the order of
		// dbRotNames.
		this.selectROTTable = tableSelectROTLayouter.getTable("SELECT_ROT_TABLE_KEY");
	
		// switch off sorting
		((SimpleTableModel)this.selectROTTable.getModel()).sortSelectionChanged( this.selectROTTable.getColumnModel().getColumn(0),false);
		((SimpleTableModel)this.selectROTTable.getModel()).setSortTable(null);
		((SimpleTableModel)this.selectROTTable.getModel()).getSortHeader().setShowArrow(false);

		this.selectROTTable.setRequestFocusEnabled(true);
    
		// set event handling
		this.theEventHandler = new EventHandler();
		// One row at a time, no column selection and a fixed column order, because
		// handleValueChanged reads the name from column 0 of a single row.
		this.selectROTTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.selectROTTable.setColumnSelectionAllowed(false);
		this.selectROTTable.setRowSelectionAllowed(true);
		this.selectROTTable.getTableHeader().setReorderingAllowed(false);
		// The listener is added after the rows are loaded, so filling the table does not call
		// handleValueChanged.
		this.selectROTTable.getSelectionModel().addListSelectionListener(theEventHandler);

        // Adjust Main Panel Layout
        this.setLayout(new GridBagLayout());

        GridBagConstraints gbc = null;

		// add scroll pane table
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill=GridBagConstraints.BOTH;
        gbc.insets = new Insets(0,0,0,0);
        this.add(this.scrollPaneSelectROT, gbc);
   
		validate();
        repaint();
    }
      

    /**
     * Creates the panel with a table of the supplied ROT names and descriptions.<br> 
     * 
     * @param filterPage FilterPage instance
     * @param data names and descriptions of the ROT rules
     * @throws PMInternalException
     * @throws SAXException
     */
	public ROTSelectionPanel( FilterPage filterPage, Vector data )
	throws PMInternalException, SAXException
    {
	    super();
	    init(filterPage, data);
    }
	       

    /**
     * Fires the selection of a table row.<br> 
     * 
     * @param rowIndex row index to select
     */
	public void selectROT(int rowIndex)
	{
		// Selects the row on the panel held by the filter page, which need not be this instance;
		// its listener then runs handleValueChanged. rowIndex must be a valid row, otherwise
		// JTable throws IllegalArgumentException.
		filterPage.filterDetailsPanel.rotSelectionPanel.selectROTTable.setRowSelectionInterval(rowIndex, rowIndex);
	}

	
	/**
	 * @return the selected row index
	 */
	public int getSelectedRowIndex()
	{
		return this.selectedRowIndex;
	}

	
	/**
	 * @param selectedRowIndex sets the selected row index
	 */
	public void setSelectedRowIndex(int selectedRowIndex)
	{
		// Only stores the index; neither the table selection nor the filter page changes.
		this.selectedRowIndex = selectedRowIndex;
	}

	
	/**
	 * @return the table event handler
	 */
	public ROTSelectionPanel.EventHandler getTheEventHandler()
	{
		return this.theEventHandler;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent keyEvent)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent keyEvent)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent keyEvent)
	{
	}
	
}
