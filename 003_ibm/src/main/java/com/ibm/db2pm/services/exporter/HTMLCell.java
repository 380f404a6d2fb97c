package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;

/**
 * Export an object of the outline tree into HTML
 * Each HTMLCell represents one element of the outline tree.
 * Such an element (text, table, line or chart/graphic)
 * knows how to place it's content in a HTML document.
 */
interface HTMLCell
{
  public void adjustLayout() throws PMInternalException;

  public void export(ExportStream target)
    throws IOException, PMInternalException;

  /**
   * The vertical extent of the cell. HTMLCallArea reports Integer.MAX_VALUE and -1 here until
   * adjustLayout has run.
   */
  public int getFirstPositionY();

  public int getLastPositionY();

  public void setElement(PrintableComponent newComponent) throws PMInternalException;
}//HTMLCell
