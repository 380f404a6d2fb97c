package com.ibm.db2pm.services.gui.engine;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel with no layout manager that wraps the component built by a CallAreaLayouter and hands
 * printing back to that layouter.
 */
public class CallArea extends JPanel implements PrintableComponent
{
  private JComponent specialLayout = null;
  private CallAreaLayouter callAreaLayouter = null;
  
  /** the Y-Position of the CallArea within the PageLayout used for prints. 
   * If this variable is not set then the layout place calculated by the LayoutEngine can be used. */
  private int yPos = Integer.MIN_VALUE;
  
  /** The column number of the CallArea. Can be used in the ObjectExplorer for the print.
   * If this variable is not set, -1 will be given back as column number. */
  private int columnNumber = -1;  
  
  public CallArea(CallAreaLayouter theCallAreaLayouter, JComponent theSpecialLayout, String theCallAreaID, int colNum)
  {
    // Without a layout manager nothing positions the child, so initialize places it explicitly and
    // sizes this panel once.
    super(null);
    this.callAreaLayouter = theCallAreaLayouter;
    this.specialLayout = theSpecialLayout;
    this.columnNumber  = colNum;
    this.initialize(theCallAreaID);
  }

  /**
   * specialLayout must be non-null. The panel takes the child's preferred size only here, so later
   * changes to it do not resize the call area.
   */
  private void initialize(String theCallAreaID)
  {
    this.specialLayout.setLocation(0,0);
    this.setName(theCallAreaID);
    this.setSize(this.specialLayout.getPreferredSize());
    this.add(this.specialLayout);
    this.setOpaque(false);
  }

  public JComponent getSpecialLayout()
  {
    return this.specialLayout;
  }
  
  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#toHTMLString()
   */
  public String toHTMLString()
  {
    return this.callAreaLayouter.toHTMLString(this.getName(), this.specialLayout);
  }
  
  /** setter for the yPos. */
  public void setYPosForPrint(int theYPos)
  {
    this.yPos = theYPos;
  }
  
  /** returns the column number. */
  public int getColumnNumber()
  {
    return this.columnNumber;
  }
  
  /** sets the column number. */
  public void setColumnNumber(int columnNumber)
  {
    this.columnNumber = columnNumber;
  }  
  
  /** returns theYPosition used for the print.
   *  If the y-Position was not set using the setter 'setYPosForPrint()' 
   *  then the y-coordinate calculated by the LayoutEngine will be returned. */
  public int getYPosForPrint()
  {
    // Integer.MIN_VALUE marks "not set", so passing exactly that value to the setter falls back to
    // getY().
    if (this.yPos == Integer.MIN_VALUE)
    {
      return this.getY();
    }
    else
    {
      return this.yPos;
    }
  }
}
