/*
 * Supplies the printable components for an export, taken either from the children of a wrapped
 * Swing panel or from a list given at construction. getPrintableComponents picks the source: when
 * a panel is wrapped, its children are used. Every child of that panel must be a
 * PrintableComponent, otherwise the call traces a message and fails with IllegalArgumentException.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A default implementation for the PrintablePanel interface.<BR>
 */
public class DefaultPrintablePanel implements PrintablePanel
{
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n"
      + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n";

  private JPanel thePanel;

  private List<PrintableComponent> thePrintableComponents;

  /**
   * Creates a new DefaultPrintablePanel.
   * 
   * @param panel
   */
  public DefaultPrintablePanel(JPanel panel)
  {
    // Only this constructor sets thePanel and leaves the list null, so getPanel returns the panel
    // and the components are read from its children.
    thePanel = panel;
  }

  public DefaultPrintablePanel(List<PrintableComponent> printableComponents)
  {
    // Here thePanel stays null, so getPanel returns null and getPrintableComponents copies this
    // list; the list must not be null by then.
    thePrintableComponents = printableComponents;
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintablePanel#getPrintableComponents()
   */
  public PrintableComponent[] getPrintableComponents()
  {
    if (thePanel != null) return getPrintableComponentsForWrappedPanel();
    return thePrintableComponents.toArray(new PrintableComponent[thePrintableComponents.size()]);
  }

  private PrintableComponent[] getPrintableComponentsForWrappedPanel()
  {
    Component[] components = thePanel.getComponents();
    List<PrintableComponent> printableComponents = new ArrayList<PrintableComponent>();
    for (int i = 0; i < components.length; i++)
    {
      // Children are checked in panel order, and a single non-printable child aborts the whole
      // export instead of being skipped.
      if (components[i] instanceof PrintableComponent) printableComponents.add((PrintableComponent) components[i]);
      else
      {
        String message = "found non-printable component during export";
        TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, message);
        throw new IllegalArgumentException(message);
      }
    }
    return printableComponents.toArray(new PrintableComponent[printableComponents.size()]);
  }

  /**
   * @see com.ibm.db2pm.framework.application.PrintablePanel#getPanel()
   */
  public JPanel getPanel()
  {
    return thePanel;
  }
}
