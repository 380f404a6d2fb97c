package com.ibm.db2pm.services.gui.engine.elements;

import javax.swing.JComponent;

/**
 * Handles the layout of the components of a CallArea.
 */
public interface CallAreaLayouter
{
  /**
   * CallArea.toHTMLString calls back with the call area's name and the component it wraps.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /** creates the layout of the components inside the callarea
   * @param theCallAreaID the name of the call area.
   * @return the JComponent to be added to the call area
   */
  public abstract JComponent layoutCallArea(String theCallAreaID);
  
  /**
   * @see com.ibm.db2pm.framework.application.PrintableComponent#toHTMLString()
   */
  public abstract String toHTMLString(String theCallAreaName, JComponent callAreaLayout);
}
