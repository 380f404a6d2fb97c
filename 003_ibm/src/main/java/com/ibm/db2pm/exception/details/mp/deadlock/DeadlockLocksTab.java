/*
 * Shows the locks in a deadlock as an expandable table with one row per participant, filled by
 * setData from the REPCONN repeating block of a CounterTable. Column 0 of every model row holds a
 * state from ISLOCK, ISCOLLAPSED, ISEXPANDED or ISHOURGLASS. Each participant row keeps its lock
 * rows as Vectors in a hidden last column. expandTwisty copies those Vectors into the model below
 * the participant and collapseTwisty removes them again, so the model rows change while the hidden
 * data stays put. Two JTables share one DeadlockLocksTableModel: cHeaderTable shows only column 0
 * as a row header, and cTable shows the counter columns.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

public class DeadlockLocksTab extends JScrollPane {
	private static final long serialVersionUID = 6027249628479305644L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$
			
	/**
	 * Preferred width in pixels of the row-header viewport, which after setData shows only the
	 * twisty column.
	 */
	private static final int MINHEADERCOLUMNWIDTH = 20;

	/**
	 * State codes stored as an Integer in column 0 of each model row. ISLOCK and ISHOURGLASS mark
	 * lock rows, and ISCOLLAPSED and ISEXPANDED mark participant rows; collapseTwisty relies on
	 * this split to find where a participant's lock rows end.
	 */
	public static final int ISLOCK = 0;
	public static final int ISCOLLAPSED = 1;
	public static final int ISEXPANDED = 2;
	public static final int ISHOURGLASS = 3;

	/**
	 * Counter names in display order; they fix model columns 1 to 18 and the order of values that
	 * addCountersToVector puts into each lock row.
	 */
	private Vector counterLabels;
	private JPanel cPanel;
	private DeadlockLocksTableModel cTableModel;
	private JTable cTable;
	/**
	 * Shares cTableModel with cTable, so both show the same rows, but each has its own column
	 * model and selection model.
	 */
	private JTable cHeaderTable;
	private DeadlockDetailsDlg cDlg;
	
	public DeadlockLocksTab(DeadlockDetailsDlg mDlg) {
		counterLabels = new Vector();
		cPanel = new JPanel();
		cTableModel = new DeadlockLocksTableModel();
		cTable = new JTable(cTableModel);
		cHeaderTable = new JTable(cTableModel);
		cDlg = mDlg;
		COPYRIGHT.length();
		
		counterLabels.add("LOCK_NAME"); //$NON-NLS-1$
		counterLabels.add("LOCK_NO"); //$NON-NLS-1$
		counterLabels.add("LOCK_COUNT"); //$NON-NLS-1$
		counterLabels.add("NODE_NUMBER"); //$NON-NLS-1$		
		counterLabels.add("LOCK_RELEASE_FLAGS"); //$NON-NLS-1$
		counterLabels.add("LOCK_MODE_DRVD"); //$NON-NLS-1$
		counterLabels.add("TABLESPACE_NAME"); //$NON-NLS-1$
		counterLabels.add("LOCK_ATTRIBUTES"); //$NON-NLS-1$
		counterLabels.add("TABLE_NAME"); //$NON-NLS-1$
		counterLabels.add("LOCK_STATUS_DRVD"); //$NON-NLS-1$
		counterLabels.add("DATA_PARTITION_ID"); //$NON-NLS-1$
		counterLabels.add("LOCK_OBJECT_TYPE_DRVD"); //$NON-NLS-1$
		counterLabels.add("LOCK_ESCALATION"); //$NON-NLS-1$
		counterLabels.add("LOCK_OBJECT_NAME"); //$NON-NLS-1$		
		counterLabels.add("LOCK_CURRENT_MODE_DRVD"); //$NON-NLS-1$
		counterLabels.add("LOCK_HOLD_COUNT"); //$NON-NLS-1$
		counterLabels.add("TABLE_SCHEMA"); //$NON-NLS-1$
		counterLabels.add("TABLE_FILE_ID"); //$NON-NLS-1$
				
		
		// Resulting model layout: column 0 for the state, columns 1 to 18 for the localized
		// counter labels, and column 19 for the hidden lock data, 20 columns in all.
		cTableModel.addColumn(" "); //$NON-NLS-1$
		
		for(int i = 0; i < counterLabels.size(); i++){
			cTableModel.addColumn(NLS.get(counterLabels.get(i).toString()));
		}
		
		// Always the last model column; setData hides it in cTable, but the model keeps the lock
		// Vectors there for expandTwisty and the hourglass pass.
		cTableModel.addColumn("HiddenLockDetails"); //$NON-NLS-1$
		
		cTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column reordering is off in the row header so its twisty column stays at view index 0.
		cHeaderTable.getTableHeader().setReorderingAllowed(false);
		
		cPanel.add(this);
		getViewport().add(cTable);
		setRowHeaderView(cHeaderTable);
		// The header table's own column header fills the upper-left corner so it lines up with
		// cTable's header.
		setCorner(JScrollPane.UPPER_LEFT_CORNER, cHeaderTable.getTableHeader());

		// Height 0 leaves the row header's height to the scroll pane; only its 20-pixel width is
		// set here.
		cHeaderTable.setPreferredScrollableViewportSize(new Dimension(MINHEADERCOLUMNWIDTH, 0));

		// Add a mouse listener to see if mouse clicks are performed on the header table
		MouseListener mEventHandler = new LocksTabEventHandler(mDlg, this);
		// Both handlers receive the dialog and this tab; the selection handler is attached to both
		// selection models because the two tables select independently.
		ListSelectionListener mSelectionHandler = new LocksSelectionHandler(mDlg, this);
		
		// First remove the listeners from the tables, so they are not installed multiple times
		cHeaderTable.removeMouseListener(mEventHandler);
		cTable.getSelectionModel().removeListSelectionListener(mSelectionHandler);
		cHeaderTable.getSelectionModel().removeListSelectionListener(mSelectionHandler);
		
		// and add them again
		cHeaderTable.addMouseListener(mEventHandler);
		cTable.getSelectionModel().addListSelectionListener(mSelectionHandler);
		cHeaderTable.getSelectionModel().addListSelectionListener(mSelectionHandler);

		cTable.setVisible(true);
		cHeaderTable.setVisible(true);
	}

	/**
	 * Fills the model from REPCONN, then sets renderers, widths and visible columns. If REPCONN or
	 * ROLLED_BACK_PARTICIPANT_NO is missing, it only removes cTable from the viewport. Rows are
	 * appended in block order, one collapsed row per participant CounterTable.
	 */
	public void setData(CounterTable counterTable) {
		Enumeration connectionsEnum = null;
		Object connection = null;
		Enumeration locksEnum = null;
		Object lock = null;
		Vector locksDetails = null;
		Vector lockDetails = null;
		LongCounter victim = null;
			
		if(counterTable.hasCounterWithName("REPCONN") //$NON-NLS-1$
			&&
			counterTable.hasCounterWithName("ROLLED_BACK_PARTICIPANT_NO")) { //$NON-NLS-1$
			Counter connections = counterTable.getCounterWithName("REPCONN"); //$NON-NLS-1$
			if(counterTable.getCounterWithName("ROLLED_BACK_PARTICIPANT_NO") instanceof LongCounter) //$NON-NLS-1$
				victim = (LongCounter) counterTable.getCounterWithName("ROLLED_BACK_PARTICIPANT_NO"); //$NON-NLS-1$
			if(connections instanceof RepeatingBlock) {
				connectionsEnum =((RepeatingBlock) connections).elements();
				while(connectionsEnum.hasMoreElements()) {
					connection = connectionsEnum.nextElement();
					if(connection instanceof CounterTable) {
						// Participant row: ISCOLLAPSED, the participant number as a Long in column
						// 1, blanks in columns 2 to 18, and the lock Vectors in column 19,
						// matching the 20 model columns.
						Vector rowData = new Vector();
						rowData.add(new Integer(ISCOLLAPSED));
						LongCounter participantNumber = (LongCounter) ((CounterTable) connection).getCounterWithName("PARTICIPANT_NO"); //$NON-NLS-1$
						if((victim.getValue() == participantNumber.getValue()))
							rowData.add(new Long(participantNumber.getValue()));
						else
							rowData.add(new Long(participantNumber.getValue()));
						// Runs for i from 1 to 17, filling columns 2 to 18 with blanks.
						for(int i = 1; i < counterLabels.size(); i++)
							rowData.add(" ");
						
						locksDetails = new Vector();
						if(((CounterTable) connection).hasCounterWithName("REPCONNLOCK")){ //$NON-NLS-1$
							Counter locks = ((CounterTable) connection).getCounterWithName("REPCONNLOCK"); //$NON-NLS-1$
							if(locks instanceof RepeatingBlock) {
								locksEnum = ((RepeatingBlock) locks).elements();
								while(locksEnum.hasMoreElements()) {
									lock = locksEnum.nextElement();
									if(lock instanceof CounterTable) {
										lockDetails = new Vector();
										// A lock row comes back as ISLOCK plus one String per
										// present counter in counterLabels order, so column 1
										// holds LOCK_NAME when that counter exists.
										lockDetails = addCountersToVector(lock, counterLabels, lockDetails);
										// The participant's LongCounter goes last, which is the
										// hidden column position when all 18 counters were
										// present.
										lockDetails.add(participantNumber);
										locksDetails.add(lockDetails);
									}
								}
							}
						}
						rowData.add(locksDetails);						
						cTableModel.addRow(rowData);
					}
				}
				
				// Second pass, after all participant rows exist, so every row's last column holds
				// a Vector. Each connection's own LOCK_NAME is compared, ignoring case, with index
				// 1 of every stored lock Vector, and each match gets ISHOURGLASS.
				connectionsEnum =((RepeatingBlock) connections).elements();
				while(connectionsEnum.hasMoreElements()) {
					connection = connectionsEnum.nextElement();
					if(connection instanceof CounterTable) {
						Counter lockName = ((CounterTable) connection).getCounterWithName("LOCK_NAME"); //$NON-NLS-1$
						for(int i = 0; i < cTableModel.getRowCount(); i++) {
							locksDetails = (Vector) cTableModel.getValueAt(i, cTableModel.getColumnCount() - 1);
							for(int j = 0; j < locksDetails.size(); j++) {
								lockDetails = (Vector) locksDetails.get(j);
								String lockNameString = (String) lockDetails.get(1);
								if(lockName.toString().equalsIgnoreCase(lockNameString)) {
									lockDetails.setElementAt(new Integer(ISHOURGLASS), 0);
								}
							}
						}			
					}
				}
			}
			
			// Renderers are set while all 20 columns are still in both column models, so view
			// indices equal model indices here.
			cHeaderTable.getColumnModel().getColumn(0).setCellRenderer(new TwistiesTableCellRenderer(cDlg));
			for(int i = 0; i < cTable.getColumnCount(); i++)
				cTable.getColumnModel().getColumn(i).setCellRenderer(new ToolTipTableCellRenderer(cTable.getDefaultRenderer(cTable.getColumnClass(i))));
			// Column 1 gets a ParticipantCellRenderer over the default renderer, replacing the
			// tool tip renderer the loop just set on it.
			cTable.getColumnModel().getColumn(1).setCellRenderer(new ParticipantCellRenderer(cTable.getDefaultRenderer(cTable.getColumnClass(1)), cTableModel));
			// Set appropriate column widths
			TableCellRenderer tcr = cTable.getCellRenderer(0, 0);
			// Check the first column
			Component c = tcr.getTableCellRendererComponent(cTable, cTableModel.getValueAt(0, 0), false, false, 0, 0);
			cTable.getColumnModel().getColumn(0).setPreferredWidth(c.getPreferredSize().width + 6);
			for(int i = 1; i < cTable.getColumnCount(); i++) {
				c = tcr.getTableCellRendererComponent(cTable, cTableModel.getColumnName(i), false, false, 0, i);
				cTable.getColumnModel().getColumn(i).setPreferredWidth(c.getPreferredSize().width + 6);
			}
			// Finally remove these columns from the original table
			while(cHeaderTable.getColumnModel().getColumnCount() > 1){
				cHeaderTable.getColumnModel().removeColumn(cHeaderTable.getColumnModel().getColumn(1));
			}
			// cTable drops the state column and then the hidden lock column, leaving the 18
			// counter columns.
			cTable.getColumnModel().removeColumn(cTable.getColumnModel().getColumn(0));
			cTable.getColumnModel().removeColumn(cTable.getColumnModel().getColumn(cTable.getColumnModel().getColumnCount() - 1));
		} else {
			getViewport().remove(cTable);
		}
	}

	/**
	 * Appends ISLOCK, then the String form of each counter found, in counterName order. A name
	 * with no Counter adds nothing, so later values move one column left. counterTable must be a
	 * CounterTable, or the cast throws ClassCastException.
	 */
	private Vector addCountersToVector(Object counterTable, Vector counterName, Vector columnData) {
		columnData.add(new Integer(ISLOCK));
		for(int i = 0; i < counterName.size(); i++){
			Object counter = ((CounterTable) counterTable).getCounterWithName((String) counterName.elementAt(i));
			if(counter instanceof Counter)
				columnData.add(((Counter) counter).toString());
		}
		return columnData;
	}
	
	/**
	 * Expands the participant whose number in column 1 equals participant, then selects the first
	 * later lock row whose column 1 matches lockName, ignoring case. Example: with rows P1 and P2
	 * both collapsed, jumpToLockDetails(2, "X") expands row 1, its locks become rows 2 and on, and
	 * the loop selects the first of them named X.
	 */
	public void jumpToLockDetails(int participant, String lockName) {
		int row = 0;
		boolean participantFound = false;
		for(row = 0; row < cTableModel.getRowCount(); row++) {
			// The Long is cut to int before comparing. Participant rows are recognized by a Long
			// in column 1, and lock rows by a String there.
			if(cTableModel.getValueAt(row,1) instanceof Long && ((Long) cTableModel.getValueAt(row,1)).intValue() == participant) {
				participantFound = true;
				if(((Integer) cTableModel.getValueAt(row, 0)).intValue() == ISCOLLAPSED){
					expandTwisty(row);
				}
			}
			// participantFound is never reset, so once the participant has been passed, a matching
			// lock under a later expanded participant is also accepted.
			if(cTableModel.getValueAt(row,1) instanceof String
					&& participantFound
					&& ((String) cTableModel.getValueAt(row,1)).equalsIgnoreCase(lockName)) {
				// Selecting through cTable's selection model fires the LocksSelectionHandler
				// installed in the constructor.
				cTable.getSelectionModel().setSelectionInterval(row, row);
				break;
			}
		}
	}
	
	/**
	 * Inserts each stored lock Vector at clickedAtRow + 1, so each lands above the earlier ones
	 * and the rows show in reverse of stored order: [A, B, C] becomes rows C, B, A. The row must
	 * be a participant row; on an already expanded row the locks are inserted a second time.
	 */
	public void expandTwisty(int clickedAtRow) {
		Vector locksDetails = null;
		locksDetails = (Vector) cTableModel.getValueAt(clickedAtRow , cTableModel.getColumnCount() - 1);
		for(int i = 0; i < locksDetails.size(); i++){
			cTableModel.insertRow(clickedAtRow + 1, (Vector) locksDetails.get(i));
		}
		cTableModel.setValueAt(new Integer(ISEXPANDED), clickedAtRow, 0);
	}
	
	/**
	 * Removes the run of ISLOCK and ISHOURGLASS rows right after clickedAtRow, stopping at the
	 * next participant row or the table's end. It then marks the row ISCOLLAPSED; the lock data
	 * stays in the hidden column for the next expand.
	 */
	public void collapseTwisty(int clickedAtRow){
		// Only lock rows directly following the clicked row are removed
		int nextRowStatus = ISCOLLAPSED;
		if(cTableModel.getRowCount() > clickedAtRow + 1)
			nextRowStatus = ((Integer) cTableModel.getValueAt(clickedAtRow + 1, 0)).intValue();
		while(nextRowStatus == ISLOCK || nextRowStatus == ISHOURGLASS){
			// Each removal shifts the next row up to clickedAtRow + 1, so that index is read again
			// every time.
			cTableModel.removeRow(clickedAtRow + 1);
			if(cTableModel.getRowCount() > clickedAtRow + 1)
				nextRowStatus = ((Integer) cTableModel.getValueAt(clickedAtRow + 1, 0)).intValue();
			else
				break;
		}
		cTableModel.setValueAt(new Integer(ISCOLLAPSED), clickedAtRow, 0);	
	}

	/**
	 * Row-header table; after setData it shows only the twisty column.
	 */
	public JTable getCHeaderTable() {
		return cHeaderTable;
	}

	public JTable getCTable() {
		return cTable;
	}
}
