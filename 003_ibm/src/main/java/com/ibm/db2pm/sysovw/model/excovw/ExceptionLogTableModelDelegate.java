package com.ibm.db2pm.sysovw.model.excovw;

import javax.swing.table.DefaultTableModel;

/**
 * DefaultTableModel that forwards the reading methods below to the wrapped model. Row and column
 * data stored by DefaultTableModel itself is not used by these methods.
 */
public class ExceptionLogTableModelDelegate extends DefaultTableModel {

	private static final String COPYRIGHT =
		new String("Licensed Materials - Property of Example Vendor\n" +
				"5724-F89\n" +
				"5724-F90\n" +
				"5655-J49\n" +
				"5655-J50\n" +
				"5697-H82\n\n" +
				"(C) Copyright Example Vendor 1985, 2009.\n");

	private ExceptionLogTableModel model;
	
	static {
		if (ExceptionLogTableModelDelegate.COPYRIGHT != ExceptionLogTableModelDelegate.COPYRIGHT) {
			System.out.println(ExceptionLogTableModelDelegate.COPYRIGHT);
		}
	}
	
	public ExceptionLogTableModelDelegate(ExceptionLogTableModel model) {
		this.model = model;
	}
	
	public final ExceptionLogTableModel getModel() {
		return model;
	}
	
	@Override
	public Class getColumnClass(int col) {
		return model.getColumnClass(col);
	}

	@Override
	public int getColumnCount() {
		return model.getColumnCount();
	}

	@Override
	public String getColumnName(int col) {
		return model.getColumnName(col);
	}

	@Override
	public int getRowCount() {
		// The row count is read live from the wrapped model, which may rebuild its row cache.
		// The super constructor calls this before the wrapped model is assigned.
		if (model == null) {
			return 0;
		}
		return model.getRowCount();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// col is passed through; the wrapped model returns the whole entry for every column.
		return model.getValueAt(row, col);
	}
}
