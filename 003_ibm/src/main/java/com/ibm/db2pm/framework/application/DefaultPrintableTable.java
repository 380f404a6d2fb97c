/*
 * Wraps a non-null JTable as a PrintableTable, reporting the table's height and holding the
 * vertical print position and column number that the export assigns. Both positions start at
 * Integer.MIN_VALUE to mark them as unset. The getters assert that a non-negative value was set
 * first, which is checked only when assertions are enabled.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.services.misc.TraceRouter;

import javax.swing.JTable;

/**
 * This class provides the capability of a table to store its printable components.<BR>
 */
public class DefaultPrintableTable implements PrintableTable
{
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n"
      + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n";

  private JTable theTable;

  /**
   * Integer.MIN_VALUE means not yet placed, so setYPosForPrint must run before getYPosForPrint.
   */
  private int yPos = Integer.MIN_VALUE;

  private int columnNumber = Integer.MIN_VALUE;

  /**
   * Creates a new DefaultPrintableTable.
   * 
   * @param table
   */
  public DefaultPrintableTable(JTable table)
  {
    // Rejecting null here means getHeight and getTable never work on a null table.
    if (table == null)
    {
      String message = "table to export was null";
      TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, message);
      throw new IllegalArgumentException(message);
    }
    theTable = table;
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#getHeight()
   */
  public int getHeight()
  {
    // Read from the component on each call, so the value follows the table's current size.
    return theTable.getHeight();
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintableTable#getTable()
   */
  public JTable getTable()
  {
    return theTable;
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#getYPosForPrint()
   */
  public int getYPosForPrint()
  {
    // With assertions disabled, an unset position comes back as Integer.MIN_VALUE instead of
    // failing.
    assert yPos >= 0;
    return yPos;
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#setYPosForPrint(int)
   */
  public void setYPosForPrint(int theYPos)
  {
    yPos = theYPos;
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#getColumnNumber()
   */
  public int getColumnNumber()
  {
    assert columnNumber >= 0;
    return columnNumber;
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#setColumnNumber(int)
   */
  public void setColumnNumber(int columnNumber)
  {
    this.columnNumber = columnNumber;
  }
}
