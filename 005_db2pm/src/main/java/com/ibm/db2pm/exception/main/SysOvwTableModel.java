/*
 * Keeps one row per DB2 system for an exception-processing overview. Each row vector holds the
 * system name, event status, periodic status, periodic interval, user-exit flag and, in hidden
 * column 5, the Subsystem object used to find the row again. Callers feed status maps through
 * addChangeSubsystem, and mark or reset exceptions with exceptionOccured and
 * clearExceptionOccuredIcons. A count of z/OS rows decides whether the three periodic columns are
 * shown. The model builds its own TableColumns for indices 0–4 and attaches them to a JTable in
 * setSortTable; mColumns holds the user's column order, kept in step with drags by
 * ColumnModelHandler.
 */
package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

public class SysOvwTableModel extends SimpleTableModel {

	/**
	 * Cells hold these exact instances and the renderer compares them with ==, so INT_FALSE and
	 * INT_EP_STOPPED (both 0), or INT_TRUE and INT_EP_RUNNING (both 1), are not interchangeable,
	 * and a separately boxed Integer of the same value renders as its plain number.
	 */
	public static final Integer INT_NA            = new Integer(-1);
	public static final Integer INT_FALSE         = new Integer(0);
	public static final Integer INT_TRUE          = new Integer(1);
	public static final Integer INT_EP_STOPPED	  = new Integer(0);
	public static final Integer INT_EP_RUNNING	  = new Integer(1);
	public static final Integer INT_EP_OCCURED    = new Integer(2);

	/**
	 * Index of the hidden cell holding the Subsystem; rows are matched on it with equals.
	 */
	private static final int SUB_COL_NO = 5;

	/**
	 * Number of z/OS rows present; only z/OS rows fill the periodic columns, so a count of 0 hides
	 * them.
	 */
	private int mNoOfZosSystems = 0;

	/**
	 * True while periodic columns 2–4 are in the view; the column-move handler relies on it to map
	 * view indices to mColumns.
	 */
	private boolean mPeriodicFadedIn = true;
	/**
	 * All five TableColumns in the user's preferred order; the view shows them in this order, or
	 * only those with model index 0 and 1.
	 */
	private List    mColumns = null;
	/**
	 * Fixed lookup from model index 0–4 to its TableColumn; column 5 has none, so the Subsystem
	 * cell is never displayed.
	 */
	private TableColumn[] mModelIndexToColumn = null;

	/**
	 * Filled lazily by getColumnClass and then reused.
	 */
	static Class stringClass;
	static Class integerClass;
	static Class objectClass;


	public SysOvwTableModel() {
		super();
		init();
	}

	public SysOvwTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		init();
	}

	public SysOvwTableModel(Object[] columnNames, int numRows) {
		super(columnNames, numRows);
		init();
	}

	public SysOvwTableModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);
		init();
	}

	public SysOvwTableModel(Vector columnNames, int rowCount) {
		super(columnNames, rowCount);
		init();
	}

	public SysOvwTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
		init();
	}

	void init() {
		// create TableColumns and maintained a map from model index to column
		mColumns = new LinkedList();
		// getColumnCount() is the constant 6, so this makes five columns and leaves out the
		// Subsystem column; identifier and header both use the localized name, which getModelIndex
		// later maps back.
		mModelIndexToColumn = new TableColumn[getColumnCount() - 1];

		for (int i = 0; i < getColumnCount() - 1; i++) {
			TableColumn column = new TableColumn(i);
			column.setIdentifier(getColumnName(i));
			column.setHeaderValue(getColumnName(i));
			mColumns.add(column);
			mModelIndexToColumn[i] = column;
		}
	}

	/**
	 * Upsert keyed on Subsystem.equals: the first status report for a system adds its row, and
	 * later reports only refresh its status cells.
	 */
	public void addChangeSubsystem(Subsystem subsystem, HashMap ephsByUnit) {
		int row = findRow(subsystem);
		if (row < 0) {
			addSubsystem(subsystem, ephsByUnit);
		} else {
			changeSubsystem(row, ephsByUnit);
		}
	}

	public void addSubsystem(Subsystem subsystem, HashMap ephsByUnit) {

		// The map must hold Boolean values under EVENTRUNNING, and for z/OS also under
		// PERIODICRUNNING and USEREXIT, plus a TIMEINTERVAL value; a missing Boolean key fails
		// with NullPointerException at booleanValue().
		Vector vRow = new Vector(6);
		vRow.add(subsystem.getLogicName());

		if (((Boolean)ephsByUnit.get("EVENTRUNNING")).booleanValue()) {
			vRow.add(INT_EP_RUNNING);
		} else {
			vRow.add(INT_EP_STOPPED);
		}

		boolean addRow = true;

		if (subsystem.isZOS()) {
			// The count is raised before the check, so the first z/OS system brings the periodic
			// columns back when they are hidden; with no table attached the fade-in does nothing.
			mNoOfZosSystems++;
			if (!mPeriodicFadedIn && mNoOfZosSystems > 0) {    // fade in columns
				fadeInPeriodicColumns();
			}

			if (((Boolean)ephsByUnit.get("PERIODICRUNNING")).booleanValue()) {
				vRow.add(INT_EP_RUNNING);
			} else {
				vRow.add(INT_EP_STOPPED);
			}
			vRow.add(ephsByUnit.get("TIMEINTERVAL"));
			if (((Boolean)ephsByUnit.get("USEREXIT")).booleanValue()) {
				vRow.add(INT_TRUE);
			} else {
				vRow.add(INT_FALSE);
			}
		} else { // distributed system
			// A distributed system gets a row only when it has data source information and
			// DSExtractor.hasEventException accepts the list stored under "DB2 PM FUNCTION";
			// otherwise the call adds nothing. Its three periodic cells show N/A.
			HashMap getDSExtractor = subsystem.getDataSourceInformation();
			if (getDSExtractor == null) {
				addRow = false;
			} else if (!DSExtractor.hasEventException((ArrayList)getDSExtractor.get("DB2 PM FUNCTION"))){
				addRow = false;
			} else {
				vRow.add(INT_NA);
				vRow.add(INT_NA);
				vRow.add(INT_NA);
			}
		}
		if (addRow) {
			// Added last so it lands at SUB_COL_NO (5).
			vRow.add(subsystem);
			addRow(vRow);
		}

	}

	/**
	 * The row index must be valid, e.g. from findRow. For distributed rows only the event status
	 * is rewritten, since their periodic cells stay N/A. Writing RUNNING or STOPPED here also
	 * overwrites an OCCURED marker.
	 */
	public void changeSubsystem(int row, HashMap ephsByUnit) {
		Vector vRow = (Vector)dataVector.get(row);
		Subsystem subsystem = (Subsystem)vRow.get(5);

		if (((Boolean)ephsByUnit.get("EVENTRUNNING")).booleanValue()) {
			vRow.set(1, INT_EP_RUNNING);
		} else {
			vRow.set(1, INT_EP_STOPPED);
		}

		if (subsystem.isZOS()) {
			if (((Boolean)ephsByUnit.get("PERIODICRUNNING")).booleanValue()) {
				vRow.set(2, INT_EP_RUNNING);
			} else {
				vRow.set(2, INT_EP_STOPPED);
			}
			vRow.set(3, ephsByUnit.get("TIMEINTERVAL"));
			if (((Boolean)ephsByUnit.get("USEREXIT")).booleanValue()) {
				vRow.set(4, INT_TRUE);
			} else {
				vRow.set(4, INT_FALSE);
			}
		}
		fireTableRowsUpdated(row, row);
	}

	/**
	 * Removes only the first matching row; when the last z/OS row goes, the periodic columns are
	 * hidden. A subsystem without a row leaves the count unchanged.
	 */
	public void removeSubsystem(Subsystem subsystem) {
		int rowCount = dataVector.size();
		Vector vRow;
		Subsystem subsystemInRow;
		for (int i = 0; i < rowCount; i++) {
			vRow = (Vector)dataVector.get(i);
			subsystemInRow = (Subsystem)vRow.get(5);
			if (subsystem.equals(subsystemInRow)) {
				removeRow(i);
				if (subsystem.isZOS()) {
					mNoOfZosSystems--;
					if (mPeriodicFadedIn && mNoOfZosSystems == 0) {
						fadeOutPeriodicColumns();
					}
				}
				break;
			}
		}
	}


	/**
	 * Class objects are looked up once and cached in the static fields.
	 */
	public Class getColumnClass(int col) {
		switch (col) {
		case 0:
			return stringClass == null ? stringClass = classForName("java.lang.String") : stringClass;
		case 1: case 2: case 3: case 4:
			return integerClass == null ? integerClass = classForName("java.lang.Integer") : integerClass;
		case 5:
			return stringClass == null ? stringClass = classForName("java.lang.String") : stringClass;
		default:
			return objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass;
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return 6;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex) {
		// Names must stay in step with getModelIndex, which maps them back when settings are
		// restored; the hidden column gets a fixed marker name and any other index an empty
		// string.
		switch (columnIndex) {
		case 0:
			return NLS_SYSOVW.DB2_SYSTEM;
		case 1:
			return ExceptionMainNLS.EVENT_STATUS;
		case 2:
			return ExceptionMainNLS.PERIODIC_STATUS;
		case 3:
			return ExceptionMainNLS.PERIODIC_INTERVAL;
		case 4:
			return ExceptionMainNLS.PERIODIC_USER_EXIT;
		case 5:
			return "*subsystem*";

		}
		return "";
	}

	/**
	 * Puts the OCCURED marker in the chosen status cells; a subsystem without a row is ignored.
	 * The marker stays until clearExceptionOccuredIcons or a later status update overwrites it.
	 */
	public void exceptionOccured(Subsystem subsystem, boolean event, boolean periodicEPH) {
		int row = findRow(subsystem);
		if (row >= 0) {
			Vector vRow = (Vector)dataVector.get(row);
			if (event) {
				vRow.set(1, INT_EP_OCCURED);
			}
			if (periodicEPH) {
				vRow.set(2, INT_EP_OCCURED);
			}
			fireTableRowsUpdated(row, row);
		}
	}

	public int findRow(Subsystem subsystem) {
		int rowCount = dataVector.size();
		Vector vRow;
		Subsystem subsystemInRow;
		for (int i = 0; i < rowCount; i++) {
			vRow = (Vector)dataVector.get(i);
			subsystemInRow = (Subsystem)vRow.get(SUB_COL_NO);
			if (subsystem.equals(subsystemInRow)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Resets OCCURED markers to RUNNING, not to the last reported state, across all rows; the
	 * identity test matches only cells holding the INT_EP_OCCURED instance. A single full-table
	 * change event covers every row.
	 */
	public void clearExceptionOccuredIcons(boolean eventCleared, boolean periodicCleared) {
		int rowCount = dataVector.size();
		Vector vRow;
		for (int i = 0; i < rowCount; i++) {
			vRow = (Vector)dataVector.get(i);
			if (eventCleared && vRow.get(1) == INT_EP_OCCURED) {
				vRow.set(1, INT_EP_RUNNING);
			}
			if (periodicCleared && vRow.get(2) == INT_EP_OCCURED) {
				vRow.set(2, INT_EP_RUNNING);
			}
		}
		fireTableDataChanged();
	}

	public void setSortTable(JTable old) {
		super.setSortTable(old);
		// With no z/OS rows only the columns with model index 0 and 1 are added, in mColumns
		// order; the flag records which layout is shown so later fades start from the right state.
		if (mNoOfZosSystems == 0) { // add only the first two columns
			for (Iterator it = mColumns.iterator(); it.hasNext();) {
				TableColumn column = (TableColumn)it.next();
				if (column.getModelIndex() > 1) {
					continue;
				}
				old.addColumn(column);
			}
			mPeriodicFadedIn = false;
		} else { // add all periodic columns
			for (Iterator it = mColumns.iterator(); it.hasNext();) {
				TableColumn column = (TableColumn)it.next();
				old.addColumn(column);
			}
			mPeriodicFadedIn = true;
		}

		// The listener mirrors user drags into mColumns so saved settings keep the user's order;
		// each call to this method adds another listener.
		old.getColumnModel().addColumnModelListener(new ColumnModelHandler());
	}

	/**
	 * With no table attached this does nothing and the flag stays false, leaving the layout to
	 * setSortTable. Columns 0 and 1 are removed and all five re-added, rather than 2–4 appended,
	 * so the view order matches mColumns, which the move handler depends on.
	 */
	void fadeInPeriodicColumns() {
		if (sortTable == null) {
			return;
		}

		// remove the first two columns first
		sortTable.removeColumn(mModelIndexToColumn[0]);
		sortTable.removeColumn(mModelIndexToColumn[1]);

		// add the rest columns in the same order in mColumns
		for (Iterator it = mColumns.iterator(); it.hasNext();) {
			TableColumn column = (TableColumn)it.next();
			sortTable.addColumn(column);
		}

		mPeriodicFadedIn = true;
	}

	/**
	 * Only columns 2–4 are removed, so 0 and 1 keep their view positions; mColumns is untouched
	 * and keeps the periodic columns' places for a later fade-in.
	 */
	void fadeOutPeriodicColumns() {
		if (sortTable == null) {
			return;
		}

		sortTable.removeColumn(mModelIndexToColumn[2]);
		sortTable.removeColumn(mModelIndexToColumn[3]);
		sortTable.removeColumn(mModelIndexToColumn[4]);
		mPeriodicFadedIn = false;
	}

	/**
	 * Produces one "name:width" entry per displayable column in mColumns order, e.g. the event
	 * status column at width 80 yields its localized name followed by ":80". Hidden columns report
	 * their preferred width, shown ones their current width. sortTable is read for every column,
	 * so a table must be attached.
	 */
	public String[] getTableSettings() {
		String[] strArray = new String[getColumnCount() - 1];
		for (int i = 0; i < getColumnCount() - 1; i++) {
			TableColumn column = (TableColumn)mColumns.get(i);
			if (sortTable.convertColumnIndexToView(column.getModelIndex()) < 0) {
				strArray[i] = getColumnName(column.getModelIndex()) + ":" + column.getPreferredWidth();
			} else {
				strArray[i] = getColumnName(column.getModelIndex()) + ":" + column.getWidth();
			}
		}
		return strArray;
	}

	/**
	 * Entries are split on the last colon, so a name containing a colon still parses. A negative
	 * width becomes 75, and a non-numeric width throws NumberFormatException. An entry without a
	 * colon or with an unknown name ends the call early; mColumns and the view stay as they were,
	 * but widths already applied for earlier entries remain.
	 */
	public void setTableSettings(Object settings) {
		if (!(settings instanceof String[])) {
			throw new IllegalArgumentException("setting must instance of String[]"); //$NON-NLS-1$
		}
		List columns = new LinkedList();
		String[] strArray = (String[])settings;
		int pos = 0;
		String width = null;
		int modelIndex = 0;
		for (int i = 0; i < strArray.length; i++) {
			pos = strArray[i].lastIndexOf(":"); //$NON-NLS-1$
			if (pos >= 0) {
				width = strArray[i].substring(pos + 1);
			} else {
				return;
			}

			int iWidth = Integer.parseInt(width);
			if (iWidth < 0) {
				iWidth = 75; // set default to 75
			}

			modelIndex = getModelIndex(strArray[i].substring(0, pos));
			if (modelIndex < 0) {
				return;
			}

			// The hidden column's name maps to 5, which has no TableColumn, so that entry is
			// skipped.
			if (modelIndex < mModelIndexToColumn.length) {
				TableColumn column = mModelIndexToColumn[modelIndex];
				column.setPreferredWidth(iWidth);
				columns.add(column);
			}
		}

		// Columns not named in the settings are appended in model-index order; e.g. entries only
		// for columns 1 and 0 give the order 1, 0, 2, 3, 4.
		for (int i = 0; i < mModelIndexToColumn.length; i++) {
			if (!columns.contains(mModelIndexToColumn[i])) {
				columns.add(mModelIndexToColumn[i]);
			}
		}
		mColumns = columns;
		if (sortTable == null) {
			return;
		}

		// The view is rebuilt in the new order; while the periodic columns are hidden, only
		// indices 0 and 1 are re-added.
		if (mPeriodicFadedIn) {
			for (int i = 0; i < getColumnCount() - 1; i++) {
				sortTable.removeColumn(mModelIndexToColumn[i]);
			}
			for (Iterator it = mColumns.iterator(); it.hasNext();) {
				TableColumn column = (TableColumn)it.next();
				sortTable.addColumn(column);
			}
		} else {
			sortTable.removeColumn(mModelIndexToColumn[0]);
			sortTable.removeColumn(mModelIndexToColumn[1]);
			for (Iterator it = mColumns.iterator(); it.hasNext();) {
				TableColumn column = (TableColumn)it.next();
				if (column.getModelIndex() > 1) {
					continue;
				}
				sortTable.addColumn(column);
			}
		}
	}

	/**
	 * Reverse of getColumnName; returns -1 for unknown names, which setTableSettings treats as bad
	 * input.
	 */
	public int getModelIndex(String name) {
		if (name.equals(NLS_SYSOVW.DB2_SYSTEM)) {
			return 0;
		} else if (name.equals(ExceptionMainNLS.EVENT_STATUS)) {
			return 1;
		} else if (name.equals(ExceptionMainNLS.PERIODIC_STATUS)) {
			return 2;
		} else if (name.equals(ExceptionMainNLS.PERIODIC_INTERVAL)) {
			return 3;
		} else if (name.equals(ExceptionMainNLS.PERIODIC_USER_EXIT)) {
			return 4;
		}
		else if(name.equals("*subsystem*")){
			return 5;
		}
		return -1;
	}

	/**
	 * Valid for model indices 0–4 only; the Subsystem column has no entry.
	 */
	public TableColumn getTableColumn(int modelIndex) {
		return mModelIndexToColumn[modelIndex];
	}

	/**
	 * Turns the checked lookup failure into an Error, so getColumnClass needs no throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Keeps mColumns in step with columns the user drags in the view; all other column events are
	 * ignored.
	 */
	private class ColumnModelHandler implements TableColumnModelListener {

		/* (non-Javadoc)
		 * @see javax.swing.event.TableColumnModelListener#columnAdded(javax.swing.event.TableColumnModelEvent)
		 */
		public void columnAdded(TableColumnModelEvent event) {}

		/* (non-Javadoc)
		 * @see javax.swing.event.TableColumnModelListener#columnRemoved(javax.swing.event.TableColumnModelEvent)
		 */
		public void columnRemoved(TableColumnModelEvent event) {}

		/* (non-Javadoc)
		 * @see javax.swing.event.TableColumnModelListener#columnMoved(javax.swing.event.TableColumnModelEvent)
		 */
		public void columnMoved(TableColumnModelEvent event) {
			// Dragging fires repeated events with equal indices, which change nothing.
			if (event.getFromIndex() == event.getToIndex()) {
				return;
			}

			// With all five columns shown, view positions equal mColumns positions, so the entry
			// moves directly: [0,1,2,3,4] moved from 3 to 1 gives [0,3,1,2,4].
			if (mPeriodicFadedIn) {
				Object obj = mColumns.get(event.getFromIndex());
				mColumns.remove(obj);
				mColumns.add(event.getToIndex(), obj);
			} else {
				// With only columns 0 and 1 shown, view indices do not match mColumns positions.
				// The column model has already moved the column, so the one now at toIndex is the
				// dragged one and the one at fromIndex its neighbour; the dragged column is
				// re-inserted beside that neighbour. E.g. dragging column 0 right in [0,1,2,3,4]
				// removes it, finds 1 at index 0 and inserts after it: [1,0,2,3,4].
				TableColumn toColumn = sortTable.getColumnModel().getColumn(event.getToIndex());
				TableColumn fromColumn = sortTable.getColumnModel().getColumn(event.getFromIndex());

				mColumns.remove(toColumn);
				int index = mColumns.indexOf(fromColumn);
				if (event.getToIndex() > event.getFromIndex()) {
					mColumns.add(index + 1, toColumn);
				} else {
					mColumns.add(index, toColumn);
				}
			}
		}

		/* (non-Javadoc)
		 * @see javax.swing.event.TableColumnModelListener#columnMarginChanged(javax.swing.event.ChangeEvent)
		 */
		public void columnMarginChanged(ChangeEvent e) {}

		/* (non-Javadoc)
		 * @see javax.swing.event.TableColumnModelListener#columnSelectionChanged(javax.swing.event.ListSelectionEvent)
		 */
		public void columnSelectionChanged(ListSelectionEvent e) {}
	}

}
