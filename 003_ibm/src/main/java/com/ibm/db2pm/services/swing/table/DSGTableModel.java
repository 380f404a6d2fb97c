package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This table extends SimpleTableModel for DataSnapShot usage. The Vector containing the column data can only be accessed via that
 * extended class; the master table refers the SimpleTableModel Class and the TableMap has to add records in Column-Orders without
 * knowing anything about internal things of the DSGTableModel.
 * There are features reserved for the Cluster-API - Cluster-Key-Counter and so on.
 */
public class DSGTableModel extends SimpleTableModel implements IHighlightableTableModel{
	
	/**
	 * Column-major storage: each element is expected to be one column's Vector of cell values.
	 * showData transposes it into rows.
	 */
	private Vector dataMatrix = new Vector();
	private Counter clusterKeyCounter = null;
	private Vector uniqueCounterVector = new Vector();
	private int uniqueColumnIndex = 0;
	
	/**
	 * Constructs a table model with no rows and no columns.
	 */
	public DSGTableModel(){
		super();
	}

	/**
	     Constructs a table model initialized with the given data
	     and column names.
	 */
	public DSGTableModel(Object[][] data, Object[] columnNames){
		super(data, columnNames);
	}

	/**
	     Constructs a table model with as many columns as columnNames.length
	     and rowCount number of rows.
	 */
	public DSGTableModel(Object[] columnNames, int rowCount){
		super(columnNames, rowCount);
	}

	/**
	     Constructs a table model with columnCount columns and rowCount
	     number of rows.
	 */
	public DSGTableModel(int rowCount, int columnCount){
		super(rowCount, columnCount);
	}

	/**
	     Constructs a table model with as many columns as columnNames
	     and rowCount number of rows.
	 */
	public DSGTableModel(Vector columnNames, int rowCount){
		super(columnNames, rowCount);
	}

	/**
	     Constructs a table model initialized with the given data
	     and column names.
	 */
	public DSGTableModel(Vector data, Vector columnNames){
		super(data, columnNames);
	}
	
		/** 
		 * This extended customized version adds the columnName TO the table model and the column Data
		 * TO the internal dataMatrix Vector (which is hidden to the superclass)
		 * @param columnName
		 * @param columnData
		 */
		public void addColumn(Object columnName, Object columnData)
		{
			super.addColumn(columnName);
			// The name and data are added together here. addColumnData adds data only, so
			// dataMatrix may hold more columns than the model shows.
			dataMatrix.add(columnData);
		}
	
		/** 
		 * This extended customized version adds the column Data
		 * TO the internal dataMatrix Vector (which is hidden to the superclass)
		 * @param columnData
		 */
		public void addColumnData(Vector columnData){
			// No model column is created, so showData's row width can exceed getColumnCount.
			dataMatrix.add(columnData);
		}
	
	/**
	 * This Method returns the Cluster-Key-Counter which can to 
	 * be used for showing Key-Column within the Table
	 * @return
	 */
	public Counter getClusterKeyCounter() {
		return clusterKeyCounter;
	}
	
	/**
	 * This method returns the unique Column Index used for detecting unique rows within the table
	 * @return
	 */
	public int getUniqueColumnIndex(){
		return uniqueColumnIndex;
	}
	
	/**
	 * This method returns the Vector including the unique values used for detecting unique rows within the table
	 * @return
	 */
	public Vector getUniqueCounterVector(){
		return uniqueCounterVector;
	}
	
	/**
	 * Removes all the elements from the internal Vector and the table.
	 *
	 */
	@Override
	public void removeAllElements(){
		// Clears the column data as well as the displayed rows, so the next showData starts from
		// an empty matrix.
		dataMatrix.removeAllElements();
		super.removeAllElements();
	}
	
	/**
	 * Set the Cluster-Key-Counter to be used for showing Key-Column within the Table
	 * @param newClusterKeyCounter
	 */
	public void setClusterKeyCounter(Counter newClusterKeyCounter) {
		clusterKeyCounter = newClusterKeyCounter;
	}
	
	/** 
	 * this method is responsible for reorganizing the column layout of the table - both for reordering the columns in the
	 * column order as well as setting the column widths. (Alternativ version)
	 * Each entry holds the table column name, followed by an '=' and the width of the column.
	 * The call to sortTable.getColumn(colname) is
	 * an attempt to only reorder existing columns and only those. The exception, which we will most
	 * likely get, indicates the table does not have that column so we continue to the next.
	 * @param setting  - the data passed in, a string array.  Each string has the format
	 * colname=column with
	 */
	public void setTableSettings2(Object setting) {
		int colCounter = 0;
		TableColumn column = null;
		String columnName = null;
		int rIndex = 0,width = 0;
		
		// check to make sure we have an object passed in
		if (setting != null && this.sortTable != null) {
			
			TableColumnModel colModel = this.sortTable.getColumnModel();
			// Margin 0 means the stored widths are applied without extra spacing.
			colModel.setColumnMargin(0);  // reset margin to nothing
		
			// Stops at the shorter of the table's column count and the settings array. Extra
			// entries are ignored.
			for (; colCounter < this.sortTable.getColumnCount() && colCounter < ((String[]) setting).length ;colCounter++) {
				// Every entry must contain '='. An entry without one throws here, outside the try,
				// and ends the whole loop.
				columnName = ((String[]) setting)[colCounter].substring(0 , ((String[]) setting)[colCounter].indexOf("="));
				try {
					// do in try block because if the column is not in the table the exception is called
					column = sortTable.getColumn(columnName);
					// there should be a column for this string now if not then throw and go to next
					if (column != null) {
						rIndex = colModel.getColumnIndex(columnName); // get new index
						// For "NAME=120" this parses 120. A non-numeric width throws before any
						// move, so the entry is skipped and the column stays where it is.
						width = Integer.valueOf(((String[]) setting)[colCounter].substring(((String[]) setting)[colCounter].indexOf("=") + 1)).intValue();
						// Moves the column to the entry's position, so the array order becomes the
						// view order of the first columns.
						if (rIndex != colCounter) { // if new column index vs old is not same then just move do it
							colModel.moveColumn(rIndex,colCounter); // move indexes in column array in column model
						}
						if (width <= 0) {
							// if we got a 0 or less than 0 then don't show the column
							column.setMinWidth(0);
							// The minimum width is lowered first. Otherwise setPreferredWidth and
							// setWidth would clamp 0 up to the old minimum and the column would
							// stay visible.
							column.setPreferredWidth(0);
							column.setWidth(0);
							column.setResizable(false);
						}
						else {
							// set it
							column.setPreferredWidth(width);
							column.setWidth(width);
						}
					} // end if column is not null
				} // end try
				catch (Throwable e) {} //don't do anything just go to next element because the exception says column does not exist

			} // end for column index
	
		}
	}

	/**
	 * This method sets the unique Column Index used for detecting unique rows within the table
	 * @param newUniqueColumnIndex
	 */
	public void setUniqueColumnIndex(int newUniqueColumnIndex){
		this.uniqueColumnIndex = newUniqueColumnIndex;
	}
	
	/**
	 * This method sets the Vector including the unique values used for detecting unique rows within the table
	 * @param newUniqueCounterVector
	 */
	public void setUniqueCounterVector(Vector newUniqueCounterVector){
		this.uniqueCounterVector = newUniqueCounterVector;
	}
	
	/**
	 * This Method transforms the dataMatrix (Vector with column Vectors) to a 2-dimensional Array
	 * (addRow-method of TableModel needs Array) - So the addRow-method is called (counted with
	 * the number of transposed Array elements). All Rows with all elements "N/P" are ignored. If no
	 * row remains, a single row filled with "N/P" is shown instead
	 * @throws IllegalArgumentException
	 */
	public void showData() throws IllegalArgumentException{
		// Requires at least one column whose first element is a Vector; anything else is rejected
		// with IllegalArgumentException. The row count is taken from the first column: shorter
		// columns throw, and longer ones are truncated.
		if (dataMatrix != null && dataMatrix.size() > 0 && dataMatrix.elementAt(0) instanceof Vector){
			// Example: 3 column vectors of 5 values give a 5x3 row array.
			Object[][] transDataMatrix = new Object[((Vector)dataMatrix.elementAt(0)).size()][dataMatrix.size()];
			for (int idx=0;idx<((Vector)dataMatrix.elementAt(0)).size();idx++) // transpose data matrix
				for (int arrIdx=0;arrIdx<dataMatrix.size();arrIdx++)
					transDataMatrix[idx][arrIdx] = ((Vector)dataMatrix.elementAt(arrIdx)).elementAt(idx);
			List<Object[]> cleared = new ArrayList<Object[]>();
			for (int i=0; i<transDataMatrix.length; i++) {
				boolean npRow = true;
				for (int j=0; j<transDataMatrix[i].length; j++) {
					// A row is dropped only if every cell equals "N/P". A null cell keeps the row.
					if (!"N/P".equals(transDataMatrix[i][j])) { //$NON-NLS-1$
						npRow = false;
						break;
					}
				}
				if (!npRow) {
					cleared.add(transDataMatrix[i]);
				}
			}
			if (cleared.size()>0) {
				for (int idx=0; idx<cleared.size(); idx++)
					addRow(cleared.get(idx));
			}
			else {
				// The placeholder row is sized by the model's column count, not by dataMatrix.
				Vector<String> data = new Vector<String>();
				for (int col=0; col<this.getColumnCount(); col++)
					data.add(new String("N/P")); //$NON-NLS-1$
				addRow(data);
			}
		}
		else throw new IllegalArgumentException();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.swing.table.IHighlightableTableModel#getRowID(int)
	 */
	public String getRowID(int row) 
	{
		// currently the dsg table has no key based highlighting.
		return new StringBuilder (Integer.toString(hashCode())).append(row).toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.swing.table.IHighlightableTableModel#setRowIDKeys(java.lang.String[])
	 */
	public void setRowIDKeys(String[] keys) 
	{
		// currently the dsg table has no key based highlighting.
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.swing.table.IHighlightableTableModel#isHighlighted(int)
	 */
	public boolean isHighlighted(int rowNumber) 
	{
		// currently the dsg table has no key based highlighting.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.swing.table.IHighlightableTableModel#setHighlighted(int, boolean)
	 */
	public void setHighlighted(int rowNumber, boolean flag) 
	{
		// currently the dsg table has no key based highlighting.
	}

}
