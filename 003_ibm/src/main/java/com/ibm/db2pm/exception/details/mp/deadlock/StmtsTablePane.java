package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.swing.table.LeftColumnLockedTable;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Statements table of the deadlock details dialog. One cell renderer is shared by the locked left
 * column and the main table, so both halves render alike.
 */
public class StmtsTablePane extends LeftColumnLockedTable {

	// ==================================================================================
	// Private
	// ==================================================================================
	
	// The dialog the table is shown in.
    private DeadlockDetailsDlg mDlg = null;
    
    // Table model.
    private StmtsTableModel mModel = null;

    // ==================================================================================
    // Public methods
    // ==================================================================================
    
    // Constructor.
    public StmtsTablePane(DeadlockDetailsDlg dlg) {
    	super ();
    	init (dlg);
    }

    private void init (DeadlockDetailsDlg dlg) {
    	mDlg = dlg;
    	mModel = new StmtsTableModel ();
    	
    	setModel (mModel);
    	getTable ().setAutoResizeMode (JTable.AUTO_RESIZE_OFF);

    	StmtsTableCellRenderer r = new StmtsTableCellRenderer (dlg, this);	
    	getLeftColumnTable ().setDefaultRenderer (Object.class, r);
    	getTable ().setDefaultRenderer (Object.class, r);

    	// The existing header renderer is wrapped, not replaced, so the header keeps its look and
    	// only gets the participant text and victim icon.
    	TableCellRenderer oldRenderer = getTable ().getTableHeader ().getDefaultRenderer ();
    	getTable ().getTableHeader ().setDefaultRenderer (new TableHeaderRender (oldRenderer, mDlg));
    }
    
    public void setData (CounterTable deadlockCT) {
    	mModel.setData (deadlockCT);
    	
    	// With no rows, both heights below come out as 0. Example: row height 16 and 25 rows gives
    	// preferred 160 and minimum 96.
    	int rowCount = mModel.getRowCount ();

    	// Preferred height shows at most 10 rows, minimum height at most 6 rows.
    	getTable ().setPreferredScrollableViewportSize (
    			new Dimension (375, getTable ().getRowHeight () * (rowCount > 10 ? 10 : rowCount)));
    	setMinimumSize (new Dimension (225, getTable ().getRowHeight () * (rowCount > 6 ? 6 : rowCount)));
    	
        int colCount = getTable ().getColumnModel ().getColumnCount ();
        // More than two columns get 125 each, otherwise 187. Both preferred and current width are
        // set, since auto resize is off.
        int width = colCount > 2 ? 125 : 187;
    	for (int i = colCount-1; i >= 0; i--) {
    		TableColumn tc = getTable ().getColumnModel ().getColumn (i);
			tc.setPreferredWidth (width);
			tc.setWidth (width);
    	}
    }

    public StmtsTableRow getRow (int rowIndex) {
    	return mModel.getRow (rowIndex);
    }

    /**
     * Select row by row index.
     * @param rowIndex
     */
	public void setSelectedRow (int rowIndex) {
		// Replaces any previous selection with exactly this one row.
		getTable ().getSelectionModel ().setSelectionInterval (rowIndex, rowIndex);
	}

	/**
	 * Adds a listener to the table's selection model.
	 * 
	 * @param l
	 */
	public void addListSelectionListener (ListSelectionListener l) {
		getTable ().getSelectionModel ().addListSelectionListener (l);
	}

	/**
	 * Removes a listener from the table's selection model.
	 * 
	 * @param l
	 */
	public void removeListSelectionListener (ListSelectionListener l) {
		getTable ().getSelectionModel ().removeListSelectionListener (l);
	}

    /**
     * Delegates to the table model.
     * 
     * @param participant
     */
	public int blocks (int participant) {
		return mModel.blocks (participant);
	}

	/**
	 * Selects the first row, starting at row 1, whose lock holder column matches the given participant.
	 * The lock name is not used.
	 * 
	 * @param lockHolderParticipant
	 * @param lockName
	 */
	public void setSelectedRow (int lockHolderParticipant, String lockName) {
    	// If no row matches, the selection is left unchanged.
    	for (int i = 1; i < mModel.getRowCount (); i++) {
    		StmtsTableRow row = mModel.getRow (i);
    		if (row.getHolderCol () == lockHolderParticipant) {
    			setSelectedRow (i);
    			break;
    		}
    	}
	}
}
