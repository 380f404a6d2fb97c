/*
 * Writes the text of a DefaultPrintableTextArea into the HTML output as a small table. setElement
 * stores the component, adjustLayout reads its vertical print range from it, and export writes its
 * text in the area's font, with markup characters escaped and line breaks turned into BR tags.
 * Both later calls need setElement to have run first.
 */
package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.DefaultPrintableTextArea;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;

public class HTMLTextArea implements HTMLCell
{
  /**
 * @see com.ibm.db2pm.services.exporter.HTMLCell#adjustLayout()
 */
public void adjustLayout() throws PMInternalException
  {
    // Unlike the table cell, this range ends at the full bottom edge: a position of 50 and a
    // height of 120 give a range of 50 to 170.
    firstPositionY = printableTextArea.getYPosForPrint();
    lastPositionY  = printableTextArea.getYPosForPrint() + printableTextArea.getHeight();
  }

/**
 * @see com.ibm.db2pm.services.exporter.HTMLCell#export(com.ibm.db2pm.services.exporter.ExportStream)
 */
public void export(ExportStream target) throws IOException, PMInternalException
  {
      target.println("      <TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" !--" + this.getClass().getSimpleName() + ": " + "Inner TABLE" + "-->");
      // Only the font face name is carried over, not size or style. In the text below, & is
      // replaced before < and > so the entities made for those are not escaped a second time.
      target.println("<FONT face=\"" + printableTextArea.getTextArea().getFont().getName() + "\">");
      // Markup characters are escaped and line breaks become <BR>.
      target.println(nl2br(printableTextArea.getTextArea().getText().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")));
      target.println("</FONT>");
      target.println("      </TABLE !--" + this.getClass().getSimpleName() + ": " + "Inner table DONE" + "-->");
  }
  
  @SuppressWarnings({ "unused", "deprecation" })
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
                                          "5724-F89\n" +
                                          "5724-F90\n" +
                                          "5655-J49\n" +
                                          "5655-J50\n" +
                                          "5697-H82\n" +
                                          "\n(C) Copyright Example Corp. 1985, 2009.\n"; 

  private String nl2br(String text)
  {
    // Only line feeds are replaced; a carriage return before a line feed stays in the output.
    return text.replaceAll("\n", "<BR>");
  }

/**
 * @see com.ibm.db2pm.services.exporter.HTMLCell#getFirstPositionY()
 */
public int getFirstPositionY()
  {
    return firstPositionY;
  }

/**
 * @see com.ibm.db2pm.services.exporter.HTMLCell#getLastPositionY()
 */
public int getLastPositionY()
  {
    return lastPositionY;
  }

/**
 * @see com.ibm.db2pm.services.exporter.HTMLCell#setElement(com.ibm.db2pm.framework.application.PrintableComponent)
 */
public void setElement(PrintableComponent aComponent) throws PMInternalException
  {
    // Any other component type is rejected with an IllegalArgumentException wrapped in
    // PMInternalException, and the stored area is left unchanged.
    if( !(aComponent instanceof DefaultPrintableTextArea) )
    {
      throw new PMInternalException(new IllegalArgumentException());
    }
    
    printableTextArea = (DefaultPrintableTextArea)aComponent;
  }


  /**
   * The range fields keep these initial values until adjustLayout runs.
   */
  int                     firstPositionY      = Integer.MAX_VALUE;
  int                     lastPositionY       = -1;
  DefaultPrintableTextArea printableTextArea   = null;
}
