package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.Iterator;
import java.util.List;

/**
 * Table of printable components, laid out either vertically (the components are the rows) or horizontally (the components
 * are the columns).
 */
public class PrintableComponentTable implements PrintableComponent {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Integer.MIN_VALUE marks a table that has not been placed yet. Unlike PrintableJComponent,
	 * the getter returns it without an assert.
	 */
	private int yPos = Integer.MIN_VALUE;

	private int columnNumber = Integer.MIN_VALUE;

	private int height;

	private List<PrintableComponent> components;

	private boolean verticalLayout;

	public PrintableComponentTable(List<PrintableComponent> theComponents, boolean hasVerticalLayout) {
		super();
		if (theComponents == null || theComponents.isEmpty()) {
			String message = "cannot create table without printable components";
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, message);
			throw new IllegalArgumentException(message);
		}
		this.components = theComponents;
		this.verticalLayout = hasVerticalLayout;
		// The height is computed once, here. Later changes to the list or to a component's height
		// are not reflected in getHeight().
		this.height = calculateHeight();
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getYPosForPrint()
	 */
	public int getYPosForPrint() {
		return this.yPos;
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#setYPosForPrint(int)
	 */
	public void setYPosForPrint(int theYPos) {
		this.yPos = theYPos;
	}

	/**
	 * @return
	 * 		   The printable components of the table. The collection is ordered. The ordering will represent the order used on
	 *         the page. If the table has vertical layout components represent the rows of the table, otherwise they represent
	 *         the columns.
	 */
	public List<PrintableComponent> getComponents() {
		return this.components;
	}

	/**
	 * @param columnNumber
	 *            The column number of the table on the page
	 */
	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}

	/**
	 * @return
	 * 		   The height that the table will use on the page.
	 */
	public int getHeight() {
		return this.height;
	}

	/**
	 * @return
	 * 		  the columnNumber The column number  of the table where it shall be printed on the page.
	 */
	public int getColumnNumber() {
		return this.columnNumber;
	}

	/**
	 * Example: component heights 20, 35 and 10 give 65 for a vertical layout (the sum) and 35 for
	 * a horizontal one (the maximum).
	 */
	private int calculateHeight() {
		Iterator<PrintableComponent> it = this.components.iterator();
		if (this.hasVerticalLayout()) {
			int result = 0;
			// rows are stacked, so their heights add up
			while (it.hasNext()) {
				PrintableComponent component = it.next();
				result += component.getHeight();
			}
			return result;
		} else {
			// calculate the maximum height
			int result = Integer.MIN_VALUE;
			while (it.hasNext()) {
				PrintableComponent component = it.next();
				result = Math.max(result, component.getHeight());
			}
			return result;
		}

	}

	/**
	 * 
	 * @return
	 * 		   true if the components are placed one below the other, false if they are placed side by side
	 */
	public boolean hasVerticalLayout() {
		return this.verticalLayout;
	}
}
