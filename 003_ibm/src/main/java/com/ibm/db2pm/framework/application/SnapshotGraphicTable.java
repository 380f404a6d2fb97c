package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;

import java.util.List;

/**
 * Table of {@link SnapshotGraphic snapshot charts}. No longer supported; every method throws
 * {@link UnsupportedOperationException}.
 */
@Deprecated
public class SnapshotGraphicTable implements PrintableComponent {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * 
	 * @param theCharts
	 *            List of charts assigned to this element
	 */
	public SnapshotGraphicTable(List<SnapshotGraphic> theCharts) {
		super();
		// This is the only constructor and it always throws, so no instance or subclass instance
		// can be created. The methods below can never actually run.
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getHeight()
	 */
	public int getHeight() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getYPosForPrint()
	 */
	public int getYPosForPrint() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#setYPosForPrint(int)
	 */
	public void setYPosForPrint(int theYPos) {
		throw new UnsupportedOperationException();
	}

	/**
	 * 
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getColumnNumber()
	 */
	public int getColumnNumber() {
		throw new UnsupportedOperationException();
	}

	/**
	 * 
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#setColumnNumber(int)
	 */
	public void setColumnNumber(int columnNumber) {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return
	 * 		  The list of charts assigned to this element
	 */
	public List<SnapshotGraphic> getCharts() {
		// The chart list passed to the constructor is never stored, so there is nothing to return.
		throw new UnsupportedOperationException();
	}

}
