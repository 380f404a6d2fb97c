package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;

/**
 * Class for storing a snapshot graphic with an optional legend to display beneath the chart. No longer supported; every
 * method throws {@link UnsupportedOperationException}.
 */
@Deprecated
public class SnapshotGraphicWithLegend implements PrintableComponent {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * @param theGraphic
	 *            the graphic.
	 * @param theLegend
	 *            the legend.
	 */
	public SnapshotGraphicWithLegend(SnapshotGraphic theGraphic, PrintableJComponent theLegend) {
		super();
		// This is the only constructor and it always throws, so neither the graphic nor the legend
		// is kept, and no instance or subclass instance can exist.
		throw new UnsupportedOperationException();
	}

	/*
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getColumnNumber()
	 */
	public int getColumnNumber() {
		throw new UnsupportedOperationException();
	}

	/*
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getHeight()
	 */
	public int getHeight() {
		throw new UnsupportedOperationException();
	}

	/*
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getYPosForPrint()
	 */
	public int getYPosForPrint() {
		throw new UnsupportedOperationException();
	}

	/*
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#setColumnNumber(int)
	 */
	public void setColumnNumber(int columnNumber) {
		throw new UnsupportedOperationException();
	}

	/*
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#setYPosForPrint(int)
	 */
	public void setYPosForPrint(int yPos) {
		throw new UnsupportedOperationException();
	}

	/**
	 * This throws like the interface methods, so no legend or chart can ever be obtained from this
	 * class.
	 */
	public PrintableJComponent getLegend() {
		throw new UnsupportedOperationException();
	}

	public SnapshotGraphic getChart() {
		throw new UnsupportedOperationException();
	}

}
