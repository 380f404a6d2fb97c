package com.ibm.db2pm.services.gui.engine;

import java.awt.Component;
import java.awt.Point;

/**
 * Marker in the layout elements of a page: the widest description (maxX), the widest counter
 * value and the start point of the column that follows it.
 */
public class ColumnValues extends Component {

	private int maxX = 0;

	private int maxWidthCntrValue = 0;

	private Point layoutStartPoint = null;

	public int getMaxX() {
		return maxX;
	}

	public void setMaxX(int maxX) {
		this.maxX = maxX;
	}

	public int getMaxWidthCntrValue() {
		return maxWidthCntrValue;
	}

	public void setMaxWidthCntrValue(int maxWidthCntrValue) {
		this.maxWidthCntrValue = maxWidthCntrValue;
	}

	public Point getLayoutStartPoint() {
		return layoutStartPoint;
	}

	public void setLayoutStartPoint(Point layoutStartPoint) {
		this.layoutStartPoint = layoutStartPoint;
	}
}
