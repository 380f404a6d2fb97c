package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.services.misc.TraceRouter;

import javax.swing.JTextArea;

/**
 * This class provides the capability of a text area to add information to the
 * export file.<BR>
 */
public class DefaultPrintableTextArea implements PrintableComponent
{
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n"
      + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n";

  /** The text area. */
  private JTextArea textArea = null;

  /**
   * Integer.MIN_VALUE marks an unset value. Unlike DefaultPrintableTable, the getters here return
   * it without an assertion, so callers set both values before printing.
   */
  private int yPos = Integer.MIN_VALUE;

  private int columnNumber = Integer.MIN_VALUE;

  /**
   * Creates a new DefaultPrintableTextArea.
   * 
   * @param theTextArea
   *          the text area
   */
  public DefaultPrintableTextArea(JTextArea theTextArea)
  {
    // Rejected here so that getHeight and getTextArea never see null.
    if (theTextArea == null)
    {
      String message = "text area to export was null";
      TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, message);
      throw new IllegalArgumentException(message);
    }
    textArea = theTextArea;
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#getHeight()
   */
  public int getHeight()
  {
    return textArea.getHeight();
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#getYPosForPrint()
   */
  public int getYPosForPrint()
  {
    // Returns Integer.MIN_VALUE until setYPosForPrint has been called.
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
    return columnNumber;
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#setColumnNumber(int)
   */
  public void setColumnNumber(int columnNumber)
  {
    this.columnNumber = columnNumber;
  }

  /**
   * Gets the text area.
   * 
   * @return the text area
   */
  public JTextArea getTextArea()
  {
    return textArea;
  }
}
