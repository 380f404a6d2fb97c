/*
 * Wraps a Swing component so it can be laid out on an exported page. The height is read from the
 * wrapped component on every call, so it follows the component's current size. The print row and
 * column start at Integer.MIN_VALUE and are only stored here until a caller sets them.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.services.misc.TraceRouter;

import javax.swing.JComponent;

/**
 * Printable wrapper around a Swing component.
 */
public class PrintableJComponent implements PrintableComponent {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	private JComponent component;

	private int yPos = Integer.MIN_VALUE;

	private int columnNumber = Integer.MIN_VALUE;

	/**
	 * @param theComponent
	 *            the component to print, must not be null
	 */
	public PrintableJComponent(JComponent theComponent) {
		super();
		if (theComponent == null) {
			String message = "the component to export was null";
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, message);
			throw new IllegalArgumentException(message);
		}
		this.component = theComponent;
	}

	public int getColumnNumber() {
		// With assertions enabled, this fails until setColumnNumber has been given zero or more;
		// without them, Integer.MIN_VALUE is returned.
		assert this.columnNumber >= 0;
		return this.columnNumber;
	}

	public int getHeight() {
		return this.component.getHeight();
	}

	public int getYPosForPrint() {
		// Like the column, this assertion only catches a y-position that was never set or is
		// negative.
		assert this.yPos >= 0;
		return this.yPos;
	}

	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}

	public void setYPosForPrint(int yPos) {
		this.yPos = yPos;
	}

	/**
	 * @return the component
	 */
	public JComponent getComponent() {
		return this.component;
	}

}
