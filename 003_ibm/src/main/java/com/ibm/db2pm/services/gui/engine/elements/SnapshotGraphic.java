package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.container.SnapshotContainer;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

public final class SnapshotGraphic extends SnapshotContainer implements PrintableComponent{

  /**
   * Only stored and returned here.
   */
  private int tabulator;

  private int yPos = Integer.MIN_VALUE;

	/**
	 * If this element is in the result of an export the column number will be used to put it in the same column as the normal data element.
	 */
	private int columnNumber;


  /**
   * Creates a new instance of <code>SnapshotGraphic</code>.
   *
   * @param element
   */
  public SnapshotGraphic(Element element) {

    // Built from the parent node's tree rather than the element itself; the parent must be an
    // Element or the cast fails.
    super(XMLHandler.transformXMLTrees((Element)element.getParentNode()));

  }



  /**
   * Get the tabulator.
   *
   * @return Returns the tabulator.
   */
  public int getTabulator() {

    return this.tabulator;

  }



  /**
   * Set the tabulator.
   *
   * @param tabulator The tabulator to set.
   */
  public void setTabulator(int tabulator) {

    this.tabulator = tabulator;

  }

  /**
   * @param theChart
   * @param exportLabel
   */
  public SnapshotGraphic(ChartBase theChart,boolean exportLabel) {

    super(theChart, exportLabel);

  }

  /**
   * @param theChart
   */
  public SnapshotGraphic(ChartBase theChart) {

    // Same as the two-argument constructor with exportLabel set to true.
    super(theChart,true);

  }

  public void setYPosForPrint(int theYPos) {
	  this.yPos = theYPos;
	}
  
  /**
 * @return Returns the columnNumber.
 */
public int getColumnNumber() {
	return this.columnNumber;
}

/**
 * @param columnNumber The columnNumber to set.
 */
public void setColumnNumber(int columnNumber) {
	this.columnNumber = columnNumber;
}

public int getYPosForPrint() {
	// Integer.MIN_VALUE means no print position was set, so the component's own y is used.
	if (this.yPos == Integer.MIN_VALUE) {
		return this.getY();
	} else {
		return this.yPos;
	}
  }
  
  /**
   * Return the height of the component.
   * 
   * @return The height of the component.
   * 
   * @see java.awt.Component#getHeight()
   */
  public int getHeight() {

    int height = super.getHeight();
    // A height of 0 means the component has not been laid out yet; the chart's height is used
    // instead.
    if (height == 0 ) {
      height = this.getChart().getHeight();
    }

    return height;
  
  }
  
}
