package com.ibm.db2pm.framework.application;

/**
 * An element that can be placed on an exported page.
 */
public interface PrintableComponent {
	/**
	 * For export, yPos should be set.
	 * 
	 * @return
	 * 		  the yPos The yPos at which this object should be printed on the page
	 */
	int getYPosForPrint();

	/**
	 * The yPos is the position where this object should be printed on the html page
	 * 
	 * @param theYPos
	 *            The new yPos at which this object shall be printed on the page
	 */
	void setYPosForPrint(int theYPos);

	/**
	 * Some control elements may be split up into columns on the page. Sets the number of the column where this element
	 * should be placed on the html page (0-indexed 0..j)
	 * 
	 * @param columnNumber
	 *            The column number in which this element is placed on the page
	 */
	void setColumnNumber(int columnNumber);

	/**
	 * @return
	 * 		  The height this object will use on the page
	 */
	int getHeight();

	
	/**
	 * @return
	 * 		  The number of the column where this element shall be printed on the page / The number of the column in which to
	 *         print this element
	 */
	int getColumnNumber();

}
