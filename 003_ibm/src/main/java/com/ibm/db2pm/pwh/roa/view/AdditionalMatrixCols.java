package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.xml.sax.SAXException;

/**
 * <p>This class creates the GUI elements to show the
 * contents of the "Additional Matrix Columns" table
 * in the Filter Panel.</p>
 * <br>
 */
public class AdditionalMatrixCols extends JScrollPane implements ActionListener, KeyListener
{
	private final static String COPYRIGHT                = "Licensed Materials - Property of Example Corp.\n" + //$NON-NLS-1$
	"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" + "\n" + //$NON-NLS-1$
	"(C) Copyright Example Corp. 1985, 2009.\n";                     //$NON-NLS-1$

	/**
	 * Used as the suffix of the persistence key set in init, so renaming it changes where the
	 * table layout is stored.
	 */
	public static final String ADD_MATRIX_COLS_TABLE = "ADD_MATRIX_COLS_TABLE";   //$NON-NLS-1$

	protected JScrollPane matrixColsScrollPane = null; // the scroll pane with the table
	protected Layouter matrixColsLayouter = null; // the (XML) Layouter that creates the table
	protected PWHTableCellRenderer matrixColsTableCellRenderer = new PWHTableCellRenderer();
	protected JTable matrixColsTable = null; // the table with the matrix columns


	/**
	 * Leaves the layouter and table null; init must run before refresh or the getters are used.
	 */
	public AdditionalMatrixCols() {
		super();
	}

	public AdditionalMatrixCols(Vector data) throws SAXException, PMInternalException {
		super();
		init(data);
	}

	/**
	 *  Invoked when an action occurs. Not yet implemented.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Creates the table element for the matrix columns.
	 *
	 **/
	public void init(Vector data) throws SAXException, PMInternalException {
		GridBagConstraints constraint             = new GridBagConstraints();

		// The layout name "ADD_MATRIX_COLUMNS" registered below must match the name passed to
		// getScrollPane and getTable here and in refresh.
		matrixColsLayouter = new Layouter(this, this);
		matrixColsLayouter.setPersistenceKey("PWH.ROA.ROTAnalysisDialog." + ADD_MATRIX_COLS_TABLE); //$NON-NLS-1$
		matrixColsLayouter.addLayout("ADD_MATRIX_COLUMNS", ROA_XML_CONST.ADD_MATRIX_COL_TABLE, matrixColsTableCellRenderer); //$NON-NLS-1$

		matrixColsScrollPane = matrixColsLayouter.getScrollPane("ADD_MATRIX_COLUMNS"); //$NON-NLS-1$
		matrixColsScrollPane = matrixColsLayouter.getScrollPane("ADD_MATRIX_COLUMNS", data); //$NON-NLS-1$
		// Read after the data call so the sort and settings below apply to the table holding this
		// data.
		matrixColsTable = matrixColsLayouter.getTable("ADD_MATRIX_COLUMNS"); //$NON-NLS-1$

		// Needs at least one column in the layout, otherwise getColumn(0) throws
		// ArrayIndexOutOfBoundsException.
		TableColumn col = matrixColsTable.getColumnModel().getColumn(0);
		((SimpleTableModel)matrixColsTable.getModel()).sortSelectionChanged(col, false);

		((SimpleTableModel)matrixColsTable.getModel()).setSortTable(null);
		((SimpleTableModel)matrixColsTable.getModel()).getSortHeader().setShowArrow(false);
		// The table is display only: no focus, no row or column selection, and the header columns
		// cannot be dragged.
		matrixColsTable.setRequestFocusEnabled(false);
		matrixColsTable.setColumnSelectionAllowed(false);
		matrixColsTable.setRowSelectionAllowed(false);
		matrixColsTable.setRequestFocusEnabled(false);
		matrixColsTable.getTableHeader().setReorderingAllowed(false);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.ipady= 6;
		constraint.insets = new Insets(0,0,0,10);
		add(matrixColsScrollPane, constraint);

		// Re-lays out the component after adding the scroll pane.
		validate();
	}

	/**
	 * The key listener methods are empty; key events have no effect.
	 */
	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Refresh the contents of the matrix columns list.
	 *
	 * @param data Vector
	 * @throws SAXException
	 */
	public void refresh(Vector data) throws SAXException, PMInternalException {
		// Whatever this returns becomes the value of getMatrixColsScrollPane; it is not added to
		// this component here.
		matrixColsScrollPane = matrixColsLayouter.getScrollPane("ADD_MATRIX_COLUMNS", data); //$NON-NLS-1$
		matrixColsTable = matrixColsLayouter.getTable("ADD_MATRIX_COLUMNS"); //$NON-NLS-1$
		//sort the table data
		TableColumn col = matrixColsTable.getColumnModel().getColumn(0);
		// switch sortable, otherwise the SimpleTableModel does ignore the sort command
		((SimpleTableModel)matrixColsTable.getModel()).setSortable(true);
		((SimpleTableModel)matrixColsTable.getModel()).sortSelectionChanged(col, false);
		((SimpleTableModel)matrixColsTable.getModel()).setSortable(false);

		// Needed so the rebuilt rows are laid out and drawn at once.
		validate();
		repaint();
	}

	/**
	 * Returns the scroll pane with the matrix columns table.
	 *
	 * @return JScrollPane, the matrix columns scroll pane.
	 */
	public JScrollPane getMatrixColsScrollPane() {
		return matrixColsScrollPane;
	}

	/**
	 * Returns the table with the matrix columns.
	 *
	 * @return JTable, the matrix columns table.
	 */
	public JTable getMatrixColsTable() {
		return matrixColsTable;
	}
}
