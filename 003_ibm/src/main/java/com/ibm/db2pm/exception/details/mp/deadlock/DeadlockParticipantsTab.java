/*
 * Shows deadlock participants side by side, with one row per counter label and one column per
 * participant CounterTable in the REPCONN repeating block. The constructor puts the localized
 * labels into model column 0 and sizes the row header to fit them. setData then adds a column of
 * counter strings per participant and hides columns, so myHeaderTable shows only the labels and
 * myTable only the participants. Both JTables share one DeadlockParticipantsTableModel, so row i
 * is the same counter in either table. The rolled-back participant's column is named by a negative
 * Long instead of a String.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DeadlockParticipantsTab extends JScrollPane {

	private static final long serialVersionUID = -8735713719661340250L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$

    /**
     * Minimum width in pixels of a participant column, also used to size myTable's preferred
     * viewport.
     */
    private static final int MINCOLUMNWIDTH = 125;
	/**
	 * Widest label cell plus 6 pixels, set in the constructor. setData uses it to share the rest
	 * of the dialog width between participant columns.
	 */
	private int cHeaderColumnWidth = 0;

	private DeadlockDetailsDlg cDlg;
	/**
	 * Counter names in row order; each participant column holds one value per name, in this order.
	 */
	private Vector counterLabels;
	private Enumeration connectionsEnum;
	private JPanel myPanel;
	private DeadlockParticipantsTableModel myTableModel;
	private JTable myTable;
	/**
	 * Shares myTableModel with myTable; after setData it shows only the label column.
	 */
	private JTable myHeaderTable;
	
	public DeadlockParticipantsTab(DeadlockDetailsDlg dlg) {
		super();
		cDlg = dlg;
		counterLabels = new Vector();
		connectionsEnum = null;
		
		myPanel = new JPanel();
		myTableModel = new DeadlockParticipantsTableModel();
		myTable = new JTable(myTableModel);
		myHeaderTable = new JTable(myTableModel);
		COPYRIGHT.length();
		
		counterLabels.add("AGENT_ID"); //$NON-NLS-1$
		counterLabels.add("APPL_ID"); //$NON-NLS-1$
		counterLabels.add("APPL_ID_HOLDING_LK"); //$NON-NLS-1$
		counterLabels.add("APPL_NAME"); //$NON-NLS-1$
		counterLabels.add("AUTH_ID"); //$NON-NLS-1$
		counterLabels.add("BLOCKING_CURSOR_DRVD"); //$NON-NLS-1$
		counterLabels.add("CLIENT_DB_ALIAS"); //$NON-NLS-1$
		counterLabels.add("CLIENT_NNAME"); //$NON-NLS-1$
		counterLabels.add("CLIENT_PID"); //$NON-NLS-1$
		counterLabels.add("CLIENT_PLATFORM_DRVD"); //$NON-NLS-1$
		counterLabels.add("CLIENT_PRDID"); //$NON-NLS-1$
		counterLabels.add("CLIENT_PROTOCOL_DRVD"); //$NON-NLS-1$
		counterLabels.add("CODEPAGE_ID"); //$NON-NLS-1$
		counterLabels.add("CONN_TIME"); //$NON-NLS-1$
		counterLabels.add("CONSISTENCY_TOKEN"); //$NON-NLS-1$
		counterLabels.add("CORR_TOKEN"); //$NON-NLS-1$
		counterLabels.add("COUNTRY_CODE"); //$NON-NLS-1$
		counterLabels.add("CREATOR"); //$NON-NLS-1$
		counterLabels.add("CURSOR_NAME"); //$NON-NLS-1$
		counterLabels.add("DATA_PARTITION_ID"); //$NON-NLS-1$
		counterLabels.add("EXECUTION_ID"); //$NON-NLS-1$
		counterLabels.add("LOCK_ATTRIBUTES"); //$NON-NLS-1$
		counterLabels.add("LOCK_COUNT"); //$NON-NLS-1$
		counterLabels.add("LOCK_CURRENT_MODE_DRVD"); //$NON-NLS-1$
		counterLabels.add("LOCK_ESCALATION"); //$NON-NLS-1$
		counterLabels.add("LOCK_HOLD_COUNT"); //$NON-NLS-1$
		counterLabels.add("LOCK_MODE_DRVD"); //$NON-NLS-1$
		counterLabels.add("LOCK_MODE_REQUESTED_DRVD"); //$NON-NLS-1$
		counterLabels.add("LOCK_NAME"); //$NON-NLS-1$
		counterLabels.add("LOCK_NODE"); //$NON-NLS-1$
		counterLabels.add("LOCK_OBJECT_NAME"); //$NON-NLS-1$
		counterLabels.add("LOCK_OBJECT_TYPE_DRVD"); //$NON-NLS-1$
		counterLabels.add("LOCK_WAIT_START_TIME"); //$NON-NLS-1$
		counterLabels.add("LOCKS_HELD"); //$NON-NLS-1$
		counterLabels.add("LOCKS_IN_LIST"); //$NON-NLS-1$
		counterLabels.add("NODE_NUMBER"); //$NON-NLS-1$
		counterLabels.add("PACKAGE_NAME"); //$NON-NLS-1$
		counterLabels.add("PACKAGE_VERSION_ID"); //$NON-NLS-1$
		counterLabels.add("PARTICIPANT_NO"); //$NON-NLS-1$
		counterLabels.add("PARTICIPANT_NO_HOLDING_LK"); //$NON-NLS-1$
		counterLabels.add("RELEASE_FLAGS"); //$NON-NLS-1$
		counterLabels.add("SECTION_NUMBER"); //$NON-NLS-1$
		counterLabels.add("SEQUENCE_NO"); //$NON-NLS-1$
		counterLabels.add("SEQUENCE_NO_HOLDING_LK"); //$NON-NLS-1$
		counterLabels.add("START_TIME"); //$NON-NLS-1$
		counterLabels.add("STMT_OPERATION_DRVD"); //$NON-NLS-1$
		counterLabels.add("STMT_TEXT"); //$NON-NLS-1$
		counterLabels.add("STMT_TYPE_DRVD"); //$NON-NLS-1$
		counterLabels.add("TABLE_NAME"); //$NON-NLS-1$
		counterLabels.add("TABLE_SCHEMA"); //$NON-NLS-1$
		counterLabels.add("TABLESPACE_NAME"); //$NON-NLS-1$
		
		// The localized texts, not the counter names, become model column 0.
		Vector nlsKeys = new Vector();
		for(int i = 0; i < counterLabels.size(); i++){
			nlsKeys.add(NLS.get(counterLabels.get(i).toString()));
		}
		
		// Adding a column with data grows the model to one row per label, 51 rows, and later
		// addColumn calls fill those rows by index.
		myTableModel.addColumn("", nlsKeys); //$NON-NLS-1$
		
		TableCellRenderer oldRenderer = myTable.getTableHeader().getDefaultRenderer();
		// Every column header of myTable, including the victim's negative Long, is drawn through
		// TableHeaderRender wrapped around the original default renderer.
		myTable.getTableHeader().setDefaultRenderer(new TableHeaderRender(oldRenderer, cDlg));
		
		// In order to get a correct width setting for the participants tab
		// find the maximum width of all elements in myHeaderTable's first column
		TableCellRenderer tcr = myHeaderTable.getCellRenderer(0, 0);
		Component c = null;
		for(int i = 0; i < myHeaderTable.getRowCount(); i++) {
			c = tcr.getTableCellRendererComponent(myHeaderTable, myTableModel.getValueAt(i, 0), false, false, i, 0);
			if(cHeaderColumnWidth < c.getPreferredSize().width) {
				cHeaderColumnWidth = c.getPreferredSize().width;
			}
		}
		cHeaderColumnWidth = cHeaderColumnWidth + 6;
		// This is the initial setting for the header's column width
		myHeaderTable.setPreferredScrollableViewportSize(new Dimension(cHeaderColumnWidth, 0));
		
		myPanel.add(this);
		getViewport().add(myTable);
		setRowHeaderView(myHeaderTable);
		// The header table's column header sits in the upper-left corner, above the label column.
		setCorner(JScrollPane.UPPER_LEFT_CORNER, myHeaderTable.getTableHeader());


		myTable.setVisible(true);
		myHeaderTable.setVisible(true);
	
	}

	/**
	 * Adds one column per participant, then fixes the visible columns, widths and renderers. If
	 * REPCONN or ROLLED_BACK_PARTICIPANT_NO is missing, only myTable's removal from the viewport
	 * happens.
	 */
	public void setData(CounterTable counterTable) {
		Object connection = null;
		LongCounter victim = null;
		int mColumnWidth = MINCOLUMNWIDTH;
		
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
							Vector columnData = new Vector();
							// Always 51 values in label order, so the new column lines up with the
							// label rows.
							columnData = addCountersToVector(connection, counterLabels, columnData);
							// For the rolled-back participant, the column name is 0 minus its
							// number as a Long, so participant 3 becomes -3; other participants
							// get their PARTICIPANT_NO text.
							if(victim.getValue() == ((LongCounter) ((CounterTable) connection).getCounterWithName("PARTICIPANT_NO")).getValue()) { //$NON-NLS-1$
								myTableModel.addColumn(new Long(0L - victim.getValue()), columnData);
							} else {
								myTableModel.addColumn(((CounterTable) connection).getCounterWithName("PARTICIPANT_NO").toString(), columnData); //$NON-NLS-1$
							}
					}
				} // End of	while(connectionsEnum.hasMoreElements())
				
				myHeaderTable.getTableHeader().setReorderingAllowed(false);
				// Gives the label column the scroll pane's background.
				myHeaderTable.setBackground(getBackground());
				// Leaves only view column 0, the labels, in the header table; the model still
				// holds all columns.
				while(myHeaderTable.getColumnModel().getColumnCount() > 1){
					myHeaderTable.getColumnModel().removeColumn(myHeaderTable.getColumnModel().getColumn(1));
				}
				// myTable drops the label column and keeps one column per participant.
				myTable.getColumnModel().removeColumn(myTable.getColumnModel().getColumn(0));
				// Preferred viewport: 125 pixels per participant column, and the dialog's current
				// height.
				myTable.setPreferredScrollableViewportSize(new Dimension(myTable.getColumnCount() * MINCOLUMNWIDTH, cDlg.getSize().height));
				// Spreads the dialog width right of the row header over the participant columns
				// when that gives more than 125 each. Example: with a dialog 800 wide, a header of
				// 150 and 3 columns, 650 > 375, so each gets 650 / 3 = 216 pixels. With 6 columns,
				// 650 < 750, so each stays at 125.
				if(cDlg.getSize().width - cHeaderColumnWidth > myTable.getColumnCount() * MINCOLUMNWIDTH)
					mColumnWidth = (cDlg.getSize().width - cHeaderColumnWidth) / myTable.getColumnCount();
				else 
					mColumnWidth = MINCOLUMNWIDTH;
				for(int i = 0; i < myTable.getColumnCount(); i++) {
					myTable.getColumnModel().getColumn(i).setPreferredWidth(mColumnWidth);
					// Embed the default table cell renderer for strings in a tool tip cell renderer
					TableCellRenderer tcr = myTable.getDefaultRenderer(myTable.getColumnClass(i));
					// After the first pass the Object default already is a
					// ToolTipTableCellRenderer, so this check stops later columns and later
					// setData calls from wrapping it again.
					if(!(tcr instanceof ToolTipTableCellRenderer)) {
						myTable.setDefaultRenderer(Object.class, new ToolTipTableCellRenderer(tcr));
						// The header table gets its own wrapper around the same inner renderer.
						myHeaderTable.setDefaultRenderer(Object.class, new ToolTipTableCellRenderer(tcr));
					}
				}
			}		
		} else{
			// Without the REPCONN and ROLLED_BACK_PARTICIPANT_NO counters myTable is not part of the scroll pane view
			getViewport().remove(myTable);
		}
	} // End of setData(....))

	/**
	 * Counters absent from the connection get an empty value, so every value stays in the row of
	 * its label.
	 */
	private Vector addCountersToVector(Object counterTable, Vector counterName, Vector columnData) {
		for(int i = 0; i < counterName.size(); i++){
			// counterTable must be a CounterTable, which setData checks before calling; otherwise
			// the cast throws ClassCastException.
			Object counter = ((CounterTable) counterTable).getCounterWithName((String) counterName.elementAt(i));
			if(counter instanceof Counter)
				columnData.add(((Counter) counter).toString());
			else
				columnData.add(""); //$NON-NLS-1$
		}
		return columnData;
	}
}
