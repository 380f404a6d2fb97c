/*
 * Shows a Swing table of per-interval ROT comparison results and turns the user's cell selection
 * into a request for ROT details. init lays out a title and the table built by the Layouter, and
 * wires the inner EventHandler to the table's row selection and column model. Selecting a
 * timestamp cell runs valueChanged (row details), and selecting a ROT column runs
 * columnSelectionChanged (column details). Both map ROT names to object ids, use the dialog's
 * filterState to pick rows, derive the row ids of the chosen row, and end in getROTDetails, which
 * builds a WHERE clause and hands a GUI entity to the dialog's transaction dispatcher. The owning
 * dialog, with its filter state and full row data, is shared with this panel and must be set
 * before any selection event arrives.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_RotStatistics;
import com.ibm.db2pm.pwh.roa.db.DBC_ClusterStatistics;
import com.ibm.db2pm.pwh.roa.db.DBC_RotStatistics;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import org.xml.sax.SAXException;

/**
 * The key and action listener methods here have empty bodies; all selection handling runs in the
 * inner EventHandler.
 */
public class ResultMatrix extends JPanel implements DBC_RotRot, DBC_RotCluster, DBC_RotStatistics, DBC_ClusterStatistics, ActionListener, KeyListener {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";  //$NON-NLS-1$

	protected JLabel title = null;
	protected JScrollPane scrollPane = null;
	protected JTable resultMatrixTable = null;
	/**
	 * One Hashtable per matrix row, keyed by column name; row i of the JTable is looked up here by
	 * the same index i.
	 */
	protected Vector tableData = null;
	protected Layouter theLayouter = null;
	protected Vector columnNames = null;
	/**
	 * Filled by valueChanged with one entry per ROT whose status in the selected row passes the
	 * filter, each holding the ROT name and its attention value.
	 */
	protected Vector byROTData = new Vector();
	protected AnalysisPanel resultPanel = null;
	private EventHandler theEventHandler = null;
	protected ROT_Model rotModel = null;
	protected ROA_Model roaModel = null;
	protected Vector queryObjectIds = null;
	protected Vector exprCols = null;
	protected Vector addCols = null;
	protected String selectedTimeStamp;
	/**
	 * rotName2id and id2ROTName are filled together by mapRotName2ObjId; a ROT name seen twice
	 * keeps the last id in rotName2id.
	 */
	public Hashtable rotName2id = new Hashtable();
	public Hashtable id2ROTName = new Hashtable();
	/**
	 * Entry k holds the vector of row-id values of the k-th row that passes the filter; entries
	 * must be appended in order 0, 1, 2 and so on, because Vector.add(index, ...) throws when the
	 * index is past the end.
	 */
	public Vector rowIndex2Id = new Vector();
	public Vector rowId = new Vector();
	public Hashtable rowIdHTab = new Hashtable();
	/**
	 * Filled by columnSelectionChanged with one entry per filtered row, each holding the timestamp
	 * and the selected column's attention value.
	 */
	protected Vector byTStampAttTable = new Vector();
	protected String selectedROTName = null;
	/**
	 * Rows of dialog.viewAllTableData that pass the current filter, rebuilt by
	 * buildTableDataIndex.
	 */
	protected Vector currTableData = new Vector();
	/**
	 * Names of the columns whose values identify a row; mapRowId2Table, rowIdOfMatrixRow and both
	 * index-mapping methods read them in this order.
	 */
	protected Vector rowIdColumnNames = new Vector();
	protected ROTAnalysisDialog dialog = null;
	/**
	 * Positions in dialog.viewAllTableData, not in currTableData, of the rows where the selected
	 * ROT passes the filter; columnSelectionChanged indexes it with the same position it uses for
	 * rowIndex2Id.
	 */
	protected Vector tableDataIndex = new Vector();
	protected long numRowIds = 0;
	protected int selectedRowIndex;
	protected int selectedRotColumn;
	protected int selRowDetIndex;
	protected int selColDetIndex;
	protected String columnDetName;
	protected String roaType = null;
	protected GUIEntity guiEntity = null;
	protected PWHTableCellRenderer resultMatrixTableCellRenderer = new PWHTableCellRenderer(); 
	/**
	 * Passed to the table model's setSortable in fillMatrix; rows are matched to tableData by
	 * position, so the shown order must stay that of tableData.
	 */
	protected boolean matrixColumnSortable = false; 

	/**
	 * Leaves the panel without a layout or table; init must be called before the panel is used.
	 */
	public ResultMatrix() {
	}

	public ResultMatrix(Vector tabledata, String addCols) throws PMInternalException, SAXException {
		super();
		init(tabledata, addCols);
	}

	public void actionPerformed(ActionEvent event) {

	}

	public boolean breakPoint() {
		return false;
	}

	public void breakPointC() { 

	}

	public boolean breakPointCM() {
		return false;
	}


	public boolean breakPointR() {
		return false;
	}

	/**
	 * Rebuilds currTableData and tableDataIndex for filter 0 (all rows), 1 (warning or problem) or
	 * 2 (problem only), stores the state in the dialog and the result panel, and disables the menu
	 * item of the active view. Example with ROTs A and B, A selected, filter 1: row 0 with A=ok
	 * and B=warning is viewed but not indexed; row 1 with A=problem is viewed and indexed, giving
	 * tableDataIndex [1]. Any other filterState only clears both vectors. Each row must hold a
	 * status string for every name in dialog.rotNames.
	 */
	public void buildTableDataIndex(int filterState) {
		ROA_Model.sendToLog(2, "buildTableDataIndex(" + filterState + ") entered.");
		String warning = ROA_NLS_CONST.ROT_COMP_WARNING;
		String problem = ROA_NLS_CONST.ROT_COMP_PROBLEM;
		String ok = ROA_NLS_CONST.ROT_COMP_OK;
		String na = ROA_NLS_CONST.ROT_COMP_NA;

		Iterator rowIter = null;
		Iterator colIter = null;
		Hashtable data = null;
		String colName = null;
		String columnStatus;
		int row;
		int tableDataRowIndex = 0;

		boolean viewRow;
		boolean considerRotColumn;

		// The argument is only an initial capacity; case 0 replaces this vector with a clone of
		// all rows.
		currTableData = new Vector(ROTAnalysisDialog.NEXT);
		tableDataIndex.removeAllElements();
		switch (filterState) {
		case 0:     // build the index for all rows
			// A clone, so later additions to currTableData leave the dialog's full row list
			// unchanged.
			currTableData = (Vector) dialog.viewAllTableData.clone();
			for (row = 0; row < currTableData.size(); row++) {
				tableDataIndex.add(new Integer(row));
			}
			dialog.filterState = 0;
			resultPanel.filterState = 0;
			dialog.xmlMenuBar.setEnabledMenuItem("view.all", false);
			dialog.xmlMenuBar.setEnabledMenuItem("view.warning", true);
			dialog.xmlMenuBar.setEnabledMenuItem("view.problem", true);
			break;
			// end of build the index for all rows
		case 1:     // build the index only for problem or warning rows.
			rowIter = dialog.viewAllTableData.iterator();
			tableDataRowIndex = 0;
			/*
			 * A row is viewed if any ROT shows a warning or problem in it;
			 * its index is recorded only if the selected ROT is one of them.
			 */
			while (rowIter.hasNext()) {
				data = (Hashtable) rowIter.next();
				considerRotColumn = false;
				viewRow = false;
				colIter = dialog.rotNames.iterator();
				while (colIter.hasNext()) {
					colName = (String) colIter.next();
					columnStatus = (String) data.get(colName);
					// A row is viewed if any ROT marks it, but indexed only if the selected ROT is
					// among them.
					if (columnStatus.equals(warning) || columnStatus.equals(problem)) {
						viewRow = true;
						if (colName.equals(selectedROTName)) {
							considerRotColumn = true;
						}
					}
				}
				if (viewRow) {
					currTableData.add(data);
					if (considerRotColumn) {
						tableDataIndex.add(new Integer(tableDataRowIndex));
					}
				}
				// Counts every row, viewed or not, so the indices recorded refer to positions in
				// dialog.viewAllTableData.
				tableDataRowIndex++;
			}
			// The logged difference is taken against tableData, not dialog.viewAllTableData.
			ROA_Model.sendToLog(2, "\nRows viewed less: " + String.valueOf(tableData.size() - currTableData.size()));

			dialog.filterState = 1;
			resultPanel.filterState = 1;
			dialog.xmlMenuBar.setEnabledMenuItem("view.all", true);
			dialog.xmlMenuBar.setEnabledMenuItem("view.warning", false);
			dialog.xmlMenuBar.setEnabledMenuItem("view.problem", true);

			break;
			// end of build the index only for problem or warning rows.
		case 2:     // build the index only for problem rows.
			rowIter = dialog.viewAllTableData.iterator();
			tableDataRowIndex = 0;
			while (rowIter.hasNext()) {
				data = (Hashtable) rowIter.next();
				considerRotColumn = false;
				viewRow = false;
				colIter = dialog.rotNames.iterator();
				while (colIter.hasNext()) {
					colName = (String) colIter.next();
					columnStatus = (String) data.get(colName);
					// Same pass as case 1, but only a problem status counts; here the selected
					// name and the index vector are reached through dialog.resultMatrix.
					if (columnStatus.equals(problem)) {
						viewRow = true;
						if (colName.equals(dialog.resultMatrix.selectedROTName)) {
							considerRotColumn = true;
						}
					}
				}
				if (viewRow) {
					currTableData.add(data);
					if (considerRotColumn) {
						dialog.resultMatrix.tableDataIndex.add(new Integer(tableDataRowIndex));
					}
				}
				tableDataRowIndex++;

			}
			ROA_Model.sendToLog(2, "\nRows viewed less: " + String.valueOf(tableData.size() - currTableData.size()));

			dialog.filterState = 2;
			resultPanel.filterState = 2;
			dialog.xmlMenuBar.setEnabledMenuItem("view.all", true);
			dialog.xmlMenuBar.setEnabledMenuItem("view.warning", true);
			dialog.xmlMenuBar.setEnabledMenuItem("view.problem", false);
			break;
		} // end switch
	}


	/**
	 * Splits dialog.additionalMatrixCols on commas, trims each name and compares it with the
	 * selected column name. A match clears the info area, restores the default cursor and shows
	 * error box 4105; the method returns nothing, so its caller carries on either way. A null or
	 * empty list matches nothing.
	 */
	public void checkSelectedColumn(String columnDetName) {

		/*
		 * Column details cannot be shown for one of the additional matrix columns,
		 * so an error message is displayed if such a column is selected.
		 */

		boolean found = false;
		StringTokenizer columnNames;
		if (dialog.additionalMatrixCols != null && dialog.additionalMatrixCols.length() > 0) {
			columnNames = new StringTokenizer(dialog.additionalMatrixCols, ",");
			while (columnNames.hasMoreTokens()) {
				String colName = columnNames.nextToken().trim();
				if (columnDetName.equals(colName)) {
					found = true;
				}
			}// end while
			if (found) {
				dialog.getInfoArea().setText("");
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				dialog.showErrorMessageBox(4105);
			}
		} // end if
	}


	/**
	 * Creates the table for the layout registered as ROA_CL_ACCT from the given rows and attaches
	 * the EventHandler. initLayouter must run first, since it creates theEventHandler that is
	 * registered here.
	 */
	protected JScrollPane fillMatrix(Vector theTableData) {
		scrollPane = theLayouter.getScrollPane("ROA_CL_ACCT", theTableData);
		resultMatrixTable = theLayouter.getTable("ROA_CL_ACCT");

		((SimpleTableModel) resultMatrixTable.getModel()).setSortable(matrixColumnSortable);

		resultMatrixTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With column selection on, a click on another column fires columnSelectionChanged through
		// the column model, while a row change fires valueChanged through the selection model.
		resultMatrixTable.setColumnSelectionAllowed(true);
		resultMatrixTable.getSelectionModel().addListSelectionListener(theEventHandler);

		resultMatrixTable.getColumnModel().addColumnModelListener(theEventHandler);
		// Columns cannot be dragged in the header; columnMoved also reverses any move that reaches
		// the column model.
		resultMatrixTable.getTableHeader().setReorderingAllowed(false);
		return scrollPane;
	}


	/**
	 * Builds a WHERE clause from the row ids and sends a row-statistics request through
	 * dialog.activateTransactionDispatcher with code 6; the returned local stays null, so details
	 * arrive through the dialog. parentCount is stored as ROT_DETAILS_REQUESTER; the callers here
	 * pass 1 for a row selection and 2 for a column selection. Sets the info text and a wait
	 * cursor before dispatching.
	 */
	public ROTDetailsDataExt getROTDetails(Long rotId, Hashtable rowIdColumns, int parentCount) throws PMInternalException, SAXException, ROA_Exception, DBE_Exception, PWH_Exception, CONF_Exception {
		ROA_Model.sendToLog(2, "ResultMatrix.getROTDetails entered...");
		ROTDetailsDataExt rotDetailsData = null;
		guiEntity = new GUI_RotStatistics();
		guiEntity.setString("SCHEMA", "DB2PM");
		StringBuffer WHERE = new StringBuffer("");
		boolean first = false;
		int i = 0;
		int j = 0;
		Enumeration enumRowIds = null;
		String key = null;
		// Keys are hex row-id strings and values are table qualifiers. For example {"AB12" to
		// "T1"} gives WHERE T1.ROW_ID=ROWID(X'AB12'); each further key adds AND with the same
		// form. Hashtable enumeration order is unspecified, so the AND terms may come in any
		// order, and an empty map gives an empty clause.
		for (i = 0, enumRowIds = rowIdColumns.keys(); enumRowIds.hasMoreElements(); i++) {
			key = (String) enumRowIds.nextElement();
			if (i == 0) {
				first = true;
				WHERE.append("WHERE " + (String) rowIdColumns.get(key) + "." + "ROW_ID" + "=ROWID(X'" + key + "')");
			} else {
				first = false;
				WHERE.append(" AND " + (String) rowIdColumns.get(key) + "." + "ROW_ID" + "=ROWID(X'" + key + "')");
			}
		}
		String whereClause = WHERE.toString();
		dialog.getInfoArea().setText(ROA_NLS_CONST.ROA_INF_GET_ROT_DETAILS);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		guiEntity.setObjectId(rotId);
		guiEntity.setPwhModelId(dialog.guiInitEntity.getPwhModelId());
		guiEntity.setChildModelId(dialog.guiInitEntity.getChildModelId());

		// The additional matrix columns go to the request unchanged, as the comma-separated string
		// the dialog holds.
		guiEntity.setString("ROA_CLUST_FILTER_COLS", dialog.additionalMatrixCols);

		guiEntity.setString("WHERE_CLAUSE", whereClause);
		guiEntity.setLong("ROT_DETAILS_REQUESTER", new Long(parentCount));
		dialog.setRotGuiEntity(guiEntity);
		dialog.activateTransactionDispatcher(6, guiEntity);
		return rotDetailsData;
	}

	

	/**
	 * Places the title at grid row 0 and the table's scroll pane at grid row 1, where it takes all
	 * extra space through fill BOTH and weights of 1.
	 */
	public void init(Vector theTableData, String addCols) throws PMInternalException, SAXException {
		setLayout(new GridBagLayout());
		this.tableData = theTableData;
		
		ROA_Model.sendToLog(2, "ResultMatrix.init ResultMatrix.tableData - size: " + tableData.size());
		
		
		/*
		 * The title label is placed above the result matrix.
		 */
		title = new JLabel(ROA_NLS_CONST.ROT_ATT_BY_TS);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.ipady = 6;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(title, gbc);

		theLayouter = new Layouter(this, this);
		// Must precede fillMatrix, because it registers the ROA_CL_ACCT layout and creates the
		// event handler that fillMatrix attaches.
		initLayouter(addCols);

		// The scroll pane for the result matrix
		setSize(1278, 720);
		scrollPane = theLayouter.getScrollPane("ROA_CL_ACCT");
		// The pane returned by fillMatrix, built from the row data, is the one added below,
		// replacing the one fetched just above.
		scrollPane = fillMatrix(theTableData);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.ipady = 6;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(scrollPane, gbc);
		 
		this.setRequestFocusEnabled(true);
	}


	public void initLayouter(String addCols) throws PMInternalException, SAXException {
		theEventHandler = new EventHandler();

		theLayouter.addLayout("ROA_CL_ACCT", addCols, resultMatrixTableCellRenderer);
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * For every id in queryObjectIds, asks the dispatcher to inspect the object and reads its
	 * RR_NAME to fill both name/id maps. Runs on every selection event, so a failing inspect stops
	 * the loop at that id and leaves the maps partly refreshed.
	 */
	protected void mapRotName2ObjId() throws Exception {
		Hashtable partialResult = null;
		Long theRotId;
		GUIEntity guiEntity = null;
		Iterator iter = queryObjectIds.iterator();
		while (iter.hasNext()) {
			theRotId = (Long) iter.next();

			guiEntity = dialog.dispatcher.inspect(dialog.guiInitEntity.getPwhModelId(), dialog.guiInitEntity.getChildModelId(), theRotId);
			String rotName = guiEntity.getString("RR_NAME");
			ROA_Model.sendToLog(2, "\n-->" + rotName);
			partialResult = new Hashtable();
			rotName2id.put(rotName, theRotId);
			id2ROTName.put(theRotId, rotName);
		}
	}

	/**
	 * Inverts the row-id columns of a row: each row-id value becomes a key mapped to its column
	 * name, which is the form getROTDetails expects. Every name in rowIdColumnNames must be
	 * present in the row, since Hashtable rejects a null key; equal values in two columns collapse
	 * into one entry.
	 */
	protected Hashtable mapRowId2Table(Hashtable theRowData) {
		Hashtable theMapping = new Hashtable();
		Iterator iter = null;
		String columnName = null;
		ROA_Model.sendToLog(2, "mapRowId2Table entered.");
		ROA_Model.sendToLog(2, "mapRowId2Table: rowIdColumnNames -> " + rowIdColumnNames.toString());
		iter = rowIdColumnNames.iterator();
		while (iter.hasNext()) {
			columnName = (String) iter.next();
			theMapping.put(theRowData.get(columnName), columnName);
		}
		return theMapping;
	}



	/**
	 * Builds rowIndex2Id, a vector holding for each viewed row the vector of
	 * its rowId values. The index in rowIndex2Id is the index among the viewed
	 * rows; only rows whose value in the given column passes the current filter
	 * are considered.
	 */
	public void mapRowIndex2Id(int timeColumn) {
		Vector rowIdVector = null;
		Object rowValue = null;
		int filteredRow = -1; // from 0
		Hashtable datarow = null;
		rowIndex2Id.removeAllElements();
		String columnName = null;

		// JTable row actualRow is paired with tableData element actualRow, so the table must show
		// tableData in its original order.
		for (int actualRow = 0; actualRow < resultMatrixTable.getRowCount(); actualRow++) {

			rowValue = resultMatrixTable.getValueAt(actualRow, timeColumn);
			if (toBeIncluded((String) rowValue)) {
				filteredRow++;
				rowIdVector = new Vector();
				Iterator iter = null;
				datarow = (Hashtable) tableData.elementAt(actualRow);
				// Only the first filtered row skips missing columns and sets numRowIds; later rows
				// add every column value, even a null one.
				if (filteredRow == 0) {
					iter = rowIdColumnNames.iterator();
					while (iter.hasNext()) {
						columnName = (String) iter.next();
						if (datarow.containsKey(columnName)) {
							rowIdVector.addElement(datarow.get(columnName));
						}
						numRowIds = rowIdVector.size();
					}
					rowIndex2Id.add(filteredRow, rowIdVector);
				} else {
					iter = rowIdColumnNames.iterator();
					while (iter.hasNext()) {
						columnName = (String) iter.next();
						rowIdVector.addElement(datarow.get(columnName));
					}
					rowIndex2Id.add(filteredRow, rowIdVector);
				}
			}
		}
		ROA_Model.sendToLog(2, "\nrowIndex2Id built in ResultDialog.buildRowIndex2Id. Size is " + rowIndex2Id.size());
	}

	/**
	 * Appends the row-id vector of one filtered row at position filteredRow; callers must clear
	 * rowIndex2Id and call this with 0, 1, 2 in turn. For row 0 only present columns are kept and
	 * numRowIds records their count.
	 */
	public void mapRowIndex2IdAt(int filteredRow, Hashtable datarow) {
		/**
		 * mapRowIndex2IdAt
		 *
		 * This methods builds the map at row filteredRow.
		 */

		Vector rowIdVector = null;
		Iterator iter = null;
		String columnName = null;
		rowIdVector = new Vector();
		if (filteredRow == 0) {
			iter = rowIdColumnNames.iterator();
			while (iter.hasNext()) {
				columnName = (String) iter.next();
				if (datarow.containsKey(columnName)) {
					rowIdVector.addElement(datarow.get(columnName));
				}
				numRowIds = rowIdVector.size();
			}
			rowIndex2Id.add(filteredRow, rowIdVector);
		} else {
			iter = rowIdColumnNames.iterator();
			while (iter.hasNext()) {
				columnName = (String) iter.next();
				rowIdVector.addElement(datarow.get(columnName));
			}
			rowIndex2Id.add(filteredRow, rowIdVector);
		}
	}

	public JTable resultMatrixTable() {
		return this.resultMatrixTable;
	}

	/**
	 * Collects, in rowIdColumnNames order, the values of the row-id columns that the row has,
	 * replacing the shared rowId field with the new vector.
	 */
	protected Vector rowIdOfMatrixRow(Hashtable theRowData) {
		Iterator iter = null;
		String columnName = null;
		rowId = new Vector();

		iter = rowIdColumnNames.iterator();
		while (iter.hasNext()) {
			columnName = (String) iter.next();
			if (theRowData.containsKey(columnName)) {
				rowId.addElement(theRowData.get(columnName));
			}

		} // end while
		return rowId;
	}

	/**
	 * Filter 0 includes everything, 1 includes warning or problem, 2 includes only problem, and
	 * any other state excludes everything. A null attention value throws under filters 1 and 2.
	 */
	protected boolean toBeIncluded(String attention) {
		boolean toBeIncluded = false;
		switch (dialog.filterState) {
		case 0:
			toBeIncluded = true;
			break;
		case 1:
			if ((attention.equals(ROA_NLS_CONST.ROT_COMP_WARNING)) || (attention.equals(ROA_NLS_CONST.ROT_COMP_PROBLEM))) {
				toBeIncluded = true;
			} else {
				toBeIncluded = false;
			}
			break;
		case 2:
			if (attention.equals(ROA_NLS_CONST.ROT_COMP_PROBLEM)) {
				toBeIncluded = true;
			} else {
				toBeIncluded = false;
			}
			break;
		} // end switch
		return toBeIncluded;
	}

	/**
	 * Routes both selection paths: valueChanged for rows through the list selection model and
	 * columnSelectionChanged for columns through the column model.
	 */
	private class EventHandler implements ListSelectionListener, TableColumnModelListener {

		public void columnAdded(TableColumnModelEvent e) {
		}

		public void columnMarginChanged(ChangeEvent e) {
		}

		public void columnRemoved(TableColumnModelEvent e) {
		}

		/**
		 * Moves the column straight back to undo the move; the listener is removed first so the
		 * reverse move does not call this method again, and column selection is off meanwhile so
		 * no column detail request fires.
		 */
		public void columnMoved(TableColumnModelEvent ev) {
			breakPointCM();
			resultMatrixTable.setColumnSelectionAllowed(false);	
			resultMatrixTable.getColumnModel().removeColumnModelListener(theEventHandler);
			resultMatrixTable.moveColumn(ev.getToIndex(), ev.getFromIndex());
			resultMatrixTable.getColumnModel().addColumnModelListener(theEventHandler);
			resultMatrixTable.setColumnSelectionAllowed(true);
		}

		public void columnSelectionChanged(ListSelectionEvent evt) {
			/*
			 * This is the action when a column detail should be shown.
			 */
			try {
				ROA_Model.sendToLog(2, "\nResultMatrix.columnSelectionChanged entered...");
				// While the selection is still adjusting nothing happens; the final event of a
				// selection does the work.
				if (evt.getValueIsAdjusting()) {
					return;
				}
				breakPointC();
				dialog.getInfoArea().setText(ROA_NLS_CONST.ROA_INF_GET_COLUMN_DETAILS);
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				Long theRotId = null;
				int column = resultMatrixTable.getSelectedColumn();
				int firstSelected = evt.getFirstIndex();
				int lastSelected = evt.getLastIndex();
				int row = resultMatrixTable.getSelectedRow();
				selColDetIndex = 0;
				int i = 0;
				int j = 0;
				columnDetName = resultMatrixTable.getColumnName(column);
				// Only shows a message for an additional matrix column; processing continues
				// below.
				checkSelectedColumn(columnDetName);
				String colName = "";
				ROA_Model.sendToLog(2, "\nNumber of displayed rows in result matrix: " + resultMatrixTable.getRowCount() + "\n");
				
				int tsColumn = 0;
				
				// Finds the timestamp column by name: INTERVAL_TSTAMP for roaType STAT,
				// INTERVAL_TIME for ACCT. If none matches, column 0 is used; roaType must be set
				// or equals throws.
				for (i = 0; i < resultMatrixTable.getColumnCount(); i++) {
					colName = resultMatrixTable.getColumnName(i);
					if (roaType.equals("STAT") && (colName.equals("INTERVAL_TSTAMP"))) {
						tsColumn = i;
					}
					if (roaType.equals("ACCT") && (colName.equals("INTERVAL_TIME"))) {
						tsColumn = i;
					}
				}
				if (column == tsColumn) {
					ROA_Model.sendToLog(2, "columnSelectionChanged for Timestamp column");
				}
				ROA_Model.sendToLog(2, "\n\n>> columnSelectionChanged >> selected row:    " + row + ", selected column: " + column + ", first: " + firstSelected + ", last: " + lastSelected);
				try {
					mapRotName2ObjId();
				} catch (Exception e) {
					ROA_Model.sendToLog(2, e.getMessage());
					dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
				}
				breakPointC();
				if (columnDetName.equalsIgnoreCase("INTERVAL_TSTAMP") || columnDetName.equalsIgnoreCase("INTERVAL_TIME")) {
					// a timestamp column shows the row details instead
					breakPointC();
					// A timestamp column asks for row details, so the same event is handed to the
					// row handler.
					theEventHandler.valueChanged(evt);
				} else {
					selectedROTName = columnDetName;
					selectedRotColumn = column;
					String tableValue = "";
					Hashtable tableRow;
					int actualRow = -1;
					int filteredRow = -1;       // from 0
					if (!evt.getValueIsAdjusting()) {
						breakPointC();
						byTStampAttTable.removeAllElements();
						rowIndex2Id.removeAllElements();
						// Keeps only the rows whose value in the selected ROT column passes the
						// filter, building the timestamp/attention list and rowIndex2Id in the
						// same order.
						for (actualRow = 0; actualRow < resultMatrixTable.getRowCount(); actualRow++) {
							tableValue = (String) resultMatrixTable.getValueAt(actualRow, column);
							if (toBeIncluded(tableValue)) {
								filteredRow++;
								tableRow = new Hashtable();
								tableRow.put(ROA_NLS_CONST.ROT_TSTAMP, resultMatrixTable.getValueAt(actualRow, tsColumn));
								tableRow.put(ROA_NLS_CONST.ROT_ATTENTION, resultMatrixTable.getValueAt(actualRow, column));
								byTStampAttTable.addElement(tableRow);
								Hashtable datarow = null;
								datarow = (Hashtable) tableData.elementAt(actualRow);
								mapRowIndex2IdAt(filteredRow, datarow);
							}
						}
						ROA_Model.sendToLog(2, "\nrowIndex2Id built in columnSelectionChanged. Size is " + rowIndex2Id.size());
					} else {
						ROA_Model.sendToLog(2, "\n\nSelection Model adjusting ...");
					}
					Vector tableDataAttKey = byTStampAttTable;
					Hashtable dataRow;
					String lvlValue;
					breakPointC();
					// Finds the first filtered row whose attention is not n/a. Example under
					// filter 1 with ROT A: rows 0 ok, 1 warning, 2 problem give filtered entries
					// [1, 2], so i is 0 and refers to row 1.
					i = -1; // index of the first entry with an attention other than n/a
					j = 0;
					Iterator iter = tableDataAttKey.iterator();
					breakPointC();
					while (iter.hasNext() && i < 0) {
						dataRow = (Hashtable) iter.next();
						lvlValue = (String) dataRow.get(ROA_NLS_CONST.ROT_ATTENTION);
						if (!lvlValue.equals(ROA_NLS_CONST.ROT_COMP_NA)) {
							i = j;
						}
						j++;
					}
					selColDetIndex = i;
					if (i == -1) {
						ROA_Model.sendToLog(1, "Column details not available for the current view.");
						dialog.getInfoArea().setText("");
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						dialog.showErrorMessageBox(4102);
					} else {
						rowId = (Vector) rowIndex2Id.elementAt(selColDetIndex);
						// Rebuilds tableDataIndex for the same filter and ROT so its entry i
						// points to the same row in dialog.viewAllTableData; in the example
						// tableDataIndex is [1, 2] and entry 0 gives row 1.
						buildTableDataIndex(dialog.filterState);
						int tableDataIndex2 = ((Integer) tableDataIndex.elementAt(selColDetIndex)).intValue();
						// to get the right table data row from the viewed data
						Hashtable selDataRow = new Hashtable();
						selDataRow = (Hashtable) dialog.viewAllTableData.elementAt(tableDataIndex2);
						Hashtable rowIdList = mapRowId2Table(selDataRow);
						theRotId = (Long) rotName2id.get(columnDetName);
						ROA_Model.sendToLog(2, "\ngetROTDetails(" + theRotId + ", " + rowId.toString() + ")");
						breakPointC();
						// A column without a known ROT id requests nothing and leaves the wait
						// cursor and info text as set above.
						if (theRotId != null) {
							try {
								// call from column selection changed
								getROTDetails(theRotId, rowIdList, 2);
								
							} catch (Exception e) {
								dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
							}
						} // end if
					}
				} // end if column or attention
			} catch (Exception e) {
				dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
			}
		}

		/**
		 * Acts only when the selected cell is in a timestamp column and a row is selected; it
		 * takes that row's data from tableData at the same index and builds byROTData from the
		 * ROTs whose status passes the filter.
		 */
		public void valueChanged(ListSelectionEvent evt) {
			ROA_Model.sendToLog(2, "\nvalueChanged entered...");
			/*
			 * This is the action when a row detail should be shown.
			 */
			if (evt.getValueIsAdjusting()) {
				return;
			}
			breakPointR();
			dialog.getInfoArea().setText(ROA_NLS_CONST.ROA_INF_GET_ROW_DETAILS);
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Long theRotId = null;
			String columnName = null;
			String rotName = null;
			int column = resultMatrixTable.getSelectedColumn();
			int firstSelected = evt.getFirstIndex();
			int lastSelected = evt.getLastIndex();
			int row = resultMatrixTable.getSelectedRow();
			selRowDetIndex = 0;
			int i = 0;
			int j = 0;
			columnName = resultMatrixTable.getColumnName(column);
			String colName = "";
			ROA_Model.sendToLog(2, "\nNumber of displayed rows in result matrix: " + resultMatrixTable.getRowCount() + "\n");
			int tsColumn = 0;
			for (i = 0; i < resultMatrixTable.getColumnCount(); i++) {
				colName = resultMatrixTable.getColumnName(i);
				if (roaType.equals("STAT") && (colName.equals("INTERVAL_TSTAMP"))) {
					tsColumn = i;
				}
				if (roaType.equals("ACCT") && (colName.equals("INTERVAL_TIME"))) {
					tsColumn = i;
				}
			}
			ROA_Model.sendToLog(2, "\n\n>> valueChanged >> selected row:    " + row + ", selected column: " + column + ", first: " + firstSelected + ", last: " + lastSelected);
			try {
				mapRotName2ObjId();
			} catch (Exception e) {
				ROA_Model.sendToLog(1, e.getMessage());
				dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
			}
			if (columnName.equalsIgnoreCase("INTERVAL_TSTAMP") || columnName.equalsIgnoreCase("INTERVAL_TIME")) {
				if (row >= 0) {
					ROA_Model.sendToLog(2, "\nselected row: " + row + " - timestamp: " + resultMatrixTable.getValueAt(row, column));
					selectedTimeStamp = (String) resultMatrixTable.getValueAt(row, column);
					selectedRowIndex = row;
					Hashtable selRow = (Hashtable) tableData.elementAt(row);
					rowId = new Vector();
					rowId = rowIdOfMatrixRow(selRow);
					// numRowIds here counts only the row-id columns present in the selected row.
					numRowIds = rowId.size();
					Hashtable partialResult = null;
					Iterator iter = queryObjectIds.iterator();
					i = 0;
					byROTData.removeAllElements();
					breakPointR();
					try {
						while (iter.hasNext()) {
							theRotId = (Long) iter.next();
							rotName = dialog.dispatcher.inspect(dialog.guiInitEntity.getPwhModelId(), dialog.guiInitEntity.getChildModelId(), theRotId).getString("RR_NAME");
							ROA_Model.sendToLog(2, "\n-->" + rotName);
							partialResult = new Hashtable();
							partialResult.put(ROA_NLS_CONST.ROT_NAME, rotName);
							String lvl = (String) selRow.get(rotName);
							if (toBeIncluded(lvl)) {
								partialResult.put(ROA_NLS_CONST.ROT_ATTENTION, lvl);
								byROTData.addElement(partialResult);
							}
						}
					} catch (Exception e) {
						ROA_Model.sendToLog(1, e.getMessage());
						dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
					}
					String na = ROA_NLS_CONST.ROT_COMP_NA;
					breakPointR();
					// Collects the ROT names in queryObjectIds order from id2ROTName, which the
					// mapRotName2ObjId call above has filled.
					iter = queryObjectIds.iterator();
					Vector id2RotNames = new Vector();
					String rName = null;
					while (iter.hasNext()) {
						Long rotId = (Long) iter.next();
						rName = (String) id2ROTName.get(rotId);
						id2RotNames.add(rName);
					}
					breakPointR();
					// Sorting makes the chosen ROT the alphabetically first one whose status in
					// this row is not n/a. For example, with B=ok and A=n/a, A is skipped and B's
					// id is used. Each ROT name must have a status in the row, or equals throws.
					Collections.sort(id2RotNames);
					iter = id2RotNames.iterator();
					i = -1; // Counter over ROTs from the start (0)
					j = 0;
					while (iter.hasNext() && i < 0) {
						rName = (String) iter.next();
						String lvlV = (String) selRow.get(rName);
						if (!lvlV.equals(na)) {
							i = j;
							theRotId = (Long) rotName2id.get(rName);
						}
						j++;
					}
					selRowDetIndex = i;
					// With every ROT at n/a, error box 4103 is shown and no request is made.
					if (i == -1) {
						ROA_Model.sendToLog(1, "Row details not available for the current view.");
						dialog.getInfoArea().setText("");
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						dialog.showErrorMessageBox(4103);
					} else {
						new Hashtable();
						Hashtable rowIdList = mapRowId2Table(selRow);
						// Keeps the row-id map of the selected row in the public rowIdHTab field
						// as well as sending it with the request.
						rowIdHTab = rowIdList;
						ROA_Model.sendToLog(2, "rowIdHTab changed to " + rowIdHTab.toString());
						ROA_Model.sendToLog(2, "\ngetROTDetails(" + theRotId + ", " + rowId.toString() + ")");
						breakPointR();
						try {
							// call from row selection
							getROTDetails(theRotId, rowIdList, 1);
						} catch (Exception e) {
							ROA_Model.sendToLog(1, "ResultMatrix.valueChanged: " + e.getMessage());
							dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
						}
					} // end if rowDetailsIndex == -1
				} else {
					ROA_Model.sendToLog(2, "ResultMatrix$EventHandler.valueChanged() -- column details --- should not be entered");
				} // end if none selected
			} // end if
		} // end method valueChanged


	} // end inner class
} // end class
