/*
 * Lays out the parser's detail list as a Swing table of three label/value column pairs, six
 * columns in all. Details run down the first pair, then the second, then the third, so the row
 * count is the detail count divided by three, rounded up. setExceptionLogTableEntry re-parses the
 * entry and notifies listeners.
 */
package com.ibm.db2pm.sysovw.model.excovw;

import javax.swing.table.AbstractTableModel;

public class ExceptionLogDetailTableModel extends AbstractTableModel
{
	private static final String  COPYRIGHT = new String
	("Licensed Materials - Property of Acme Software\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			"\n(C) Copyright Acme Software 1985, 2009.\n"); //$NON-NLS-1$
	
	private static final int NUMBEROFCOLUMNS = 3;
	
	
	private ExceptionLogDetailInfo[] info = new ExceptionLogDetailInfo[0];
	
	static {
		if (COPYRIGHT != COPYRIGHT) {
			System.out.println(COPYRIGHT);
		}
	}
	
	// each logical column consists of a label and a value column
	public  int getColumnCount() {  return NUMBEROFCOLUMNS*2; }
	
	public int getRowCount() {  
		int rowcount = 0; 
		if(info.length > 0) {
			// Rounds up: 7 details give 7 / 3 = 2, plus 1 for the remainder, so 3 rows.
			rowcount = (info.length / NUMBEROFCOLUMNS); 
			if((info.length % NUMBEROFCOLUMNS) != 0) { 
				++rowcount; 
			}
		}
		
		return rowcount;
	}
	
	
	public Object getValueAt(int row, int col) { 
		int r = getConvertedRow(row,col);
		int c = getConvertedCol(col);
		
		String ret = ""; 
		// Cells past the last detail, such as the final cells when the count is not a multiple of
		// three, show an empty string.
		if(r < info.length) { 
			switch(c) {
			case 0: ret = info[r].getLabel(); break; 
			case 1: ret = info[r].getValue(); break; 
			}
		}
		return ret;
	}
	
	// details are filled column group by column group, top to bottom
	private int getConvertedRow(int row, int col) { 
		// Column pair col / 2 starts after that many full columns of rows. With 3 rows, column 3
		// at row 0 maps to detail 3.
		return row + (col / 2)*getRowCount(); 
	}
	
	private int getConvertedCol(int col) { 
		return col % 2;
	}
	
	
	public void setExceptionLogTableEntry(ExceptionLogTableEntry entry) {
		
		// A null entry clears the table instead of parsing.
		if(entry == null) { 
			info = new ExceptionLogDetailInfo[0];
		} else { 
			ExceptionLogDetailParser parser = new ExceptionLogDetailParser(entry);
			info = parser.parseDetails();
		}
		this.fireTableDataChanged();
	}
	
}
