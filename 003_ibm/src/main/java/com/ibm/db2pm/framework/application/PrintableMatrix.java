package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.services.exporter.HTMLExportUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A printable component made up of {@link PrintableMatrixComponent} elements.
 */
public class PrintableMatrix implements PrintableComponent {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	private int yPos = Integer.MIN_VALUE;

	private int columnNumber = Integer.MIN_VALUE;

	private int height;

	private List<PrintableMatrixComponent> matrixComponents;

	/**
	 * @param theMatrixComponents
	 *            the elements within the matrix.
	 */
	public PrintableMatrix(List<PrintableMatrixComponent> theMatrixComponents) {
		// There is no null or empty check. A null list fails in calculateHeight with a
		// NullPointerException, and an empty list gives height 0.
		this.matrixComponents = theMatrixComponents;
		this.height = calculateHeight();
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#setColumnNumber(int)
	 */
	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getHeight()
	 */
	public int getHeight() {
		return this.height;
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getColumnNumber()
	 */
	public int getColumnNumber() {
		return this.columnNumber;
	}

	private int calculateHeight() {
		int result = 0;
		Iterator<PrintableMatrixComponent> it = this.matrixComponents.iterator();
		// Starting at MAX_VALUE makes the first element's height count unless its dimension is
		// itself MAX_VALUE. Example: dimensions 3, 1, 2, 0 with heights 10, 20, 30, 40 add 10, 20
		// and 40 but skip 30, giving 70.
		int lastDimension = Integer.MAX_VALUE;
		while (it.hasNext()) {
			PrintableMatrixComponent component = it.next();
			// a height is only added when the dimension drops compared to the previous element
			if (lastDimension > component.getDimension()) {
				result += component.getHeight();
			}
			lastDimension = component.getDimension();
		}
		return result;
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#setYPosForPrint(int)
	 */
	public void setYPosForPrint(int theYPos) {
		this.yPos = theYPos;
		// The elements are copied into a List<PrintableComponent> because a
		// List<PrintableMatrixComponent> cannot be passed where a List<PrintableComponent> is
		// expected. The elements themselves are the same objects, so positions set on them apply
		// to this matrix's components.
		List<PrintableComponent> components = new ArrayList<PrintableComponent>();
		components.addAll(this.matrixComponents);
		HTMLExportUtilities.configurePrintableComponents(components, theYPos, 0);
	}

	/**
	 * @see com.ibm.db2pm.framework.application.PrintableComponent#getYPosForPrint()
	 */
	public int getYPosForPrint() {
		return this.yPos;
	}

	/**
	 * 
	 * @return
	 * 		  The list of all components of this matrix in order
	 */
	public List<PrintableMatrixComponent> getMatrixComponents() {
		return this.matrixComponents;

	}
}
