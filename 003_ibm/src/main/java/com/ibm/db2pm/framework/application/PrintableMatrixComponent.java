package com.ibm.db2pm.framework.application;

/**
 * This is a {@link PrintableComponent} which can be part of a {@link PrintableMatrix}, i.e. of a list with elements
 * aligned in columns and rows on the printed page.
 */
public interface PrintableMatrixComponent extends PrintableComponent {
	/**
	 * @return
	 * 		  The component's dimension value
	 */
	int getDimension();

	/**
	 * PrintableMatrix counts an element's height only when its dimension is lower than the
	 * previous element's dimension.
	 */
	void setDimension(int newDimension);

	/**
	 * @param matrixElement
	 *            true if this component is an element of a matrix
	 */
	void setMatrixElement(boolean matrixElement);

	/**
	 * @return
	 * 		   true if this component is an element of a matrix / false if it's a table
	 */
	boolean isMatrixElement();

	void setLastMatrixElement(boolean isLast);

	/**
	 * @return
	 * 		   true if this component is the one in the bottom/right corner of the matrix
	 */
	boolean isLastMatrixElement();
}
