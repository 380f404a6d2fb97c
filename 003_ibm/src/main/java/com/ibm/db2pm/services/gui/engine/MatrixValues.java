package com.ibm.db2pm.services.gui.engine;

import java.awt.Component;

/**
 * Marker in the layout elements of a page: the width type, column width and description width of
 * each column of the matrix that follows it.
 */
public class MatrixValues extends Component {

	private int[] widthType = null;

	private int[] widthColumn = null;

	private int[] widthCntrDescr = null;

	public int getWidthType(int column) {
		return widthType[column];
	}

	public void setWidthType(int[] widthType) {
		this.widthType = widthType;
	}

	public int getWidthColumn(int column) {
		return widthColumn[column];
	}

	public void setWidthColumn(int[] widthColumn) {
		this.widthColumn = widthColumn;
	}

	public int getWidthCntrDescr(int column) {
		return widthCntrDescr[column];
	}

	public void setWidthCntrDescr(int[] widthCntrDescr) {
		this.widthCntrDescr = widthCntrDescr;
	}
}
