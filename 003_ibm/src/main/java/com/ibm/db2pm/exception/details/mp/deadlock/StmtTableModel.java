package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This class is the table model for the statement table.
 *
 *
 */
class StmtTableModel extends AbstractTableModel
{

//=================================================================================
//members
//=================================================================================

   private CounterTable mConnCT = null;
   /**
    * When this table holds a counter with the row's name, it wins over the connection table.
    */
   private CounterTable mStmtCT = null;
	private List mNameList       = null;

//=================================================================================
//constructors
//=================================================================================

	/** Constructor */
	StmtTableModel()
	{

		// No data until setData is called; getRowCount reports 0 rows meanwhile.
		this.mNameList = null;
		this.mConnCT   = null;
		this.mStmtCT   = null;
	}

//=================================================================================
//methods
//=================================================================================

   /**
    * Get the class of a given column. All columns are Strings.
    *
    * @param columnIndex The index of the column.
    */

   public Class getColumnClass(int columnIndex)
   {
      return String.class;
   }

   /**
    * Get the name a a column.
    *
    * @param column The index of the column.
    */

   public String getColumnName(int column)
   {
      // Names must cover exactly the indices below getColumnCount; any other index throws.
      switch (column)
      {
         case 0 : return "Element";
         case 1 : return "Value";
         default: throw new IllegalArgumentException();
      }
   }

   /**
    * Get the number of columns in the table.
    *
    */

   public int getColumnCount()
   {
      return 2;
   }

	/**
	 * Get the number of rows in the table.
	 *
	 */

	public int getRowCount()
	{
		if (this.mNameList == null)
			return 0;
		else
			return this.mNameList.size();
	}

	/**
	 * Get a value of a cell of the table.
	 *
	 * @param rowIndex The row of the cell.
	 * @param columnIndex The column of the cell.
	 */

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// mNameList is only read here after getRowCount reported rows, so it is non-null at this
		// point.
		if (columnIndex == 0)
			return NLS.get((String) this.mNameList.get(rowIndex));
		else if (columnIndex == 1)
		{
			String   name    = (String) this.mNameList.get(rowIndex);
			Counter  counter = null;

			// Statement counters are searched first, then connection counters. A name found in
			// neither, or with both tables null, shows the "STMTPN_NA" text.
			if (this.mStmtCT != null)
			{
				counter = this.mStmtCT.getCounterWithName(name);
				if (counter != null)
					return counter.toString();
			}
			if (this.mConnCT != null)
			{
				counter = this.mConnCT.getCounterWithName(name);
				if (counter != null)
					return counter.toString();
			}

			return NLS.get("STMTPN_NA");
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Set the data of the table model.
	 *
	 * @param nameList the names of the counters shown as rows
	 * @param connCT the connection counters
	 * @param stmtCT the statement counters, searched first
	 */

	public void setData(List nameList, CounterTable connCT, CounterTable stmtCT)
	{
		this.mNameList = nameList;
		this.mConnCT   = connCT;
		this.mStmtCT   = stmtCT;

		// The list is kept as passed in. This event makes the table re-read the row count and all
		// cells.
		fireTableDataChanged();
	}

}

// end of StmtTableModel
