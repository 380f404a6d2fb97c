package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.CallArea;

import java.io.IOException;

/**
 * <b>HTMLCallArea</b> simply hold a CallArea element.
 * This is not like the other elements such as text, table and so on,
 * all it does is to put the caller's html code into the HTML file.
 * There is a restriction with this element:
 * It must be displayed in a single line which has no other cells.
 */
class HTMLCallArea
  implements HTMLCell
{
  private CallArea    m_theCallArea   = null; // The CallArea element to be exported into html

  private HTMLExporter   m_theExporter = null;

  // we assume there is never more than one element in a line
  int m_nFirstPositionY = Integer.MAX_VALUE;
  /**
   * Until adjustLayout runs, the range is empty: first is Integer.MAX_VALUE and last is -1.
   */
  int m_nLastPositionY = -1;

  protected HTMLCallArea(HTMLExporter theExporter)
  {
    m_theExporter = theExporter;
  }//HTMLCallArea

  public void adjustLayout()
  {
    // The bottom 21 pixels of the call area are left out of its vertical range.
    final int nCounterValueHeight = 21; // sorry for the hard code value - i don't know how to get this value

    // setElement must have been called first, because m_theCallArea is used without a check.
    m_nFirstPositionY = m_theCallArea.getYPosForPrint();
    m_nLastPositionY = m_theCallArea.getYPosForPrint() + m_theCallArea.getHeight() - nCounterValueHeight;
  }//adjustLayout

  public void export(ExportStream target)
    throws IOException
  {
    String strThis = null;

    // Parse the class name
    try
    {
      // This is the simple class name for the HTML markers. Without a '.', lastIndexOf gives -1
      // and the whole name is used.
      strThis = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1);
    }
    catch (Exception e) // Emergency case
    {
      strThis="";
    }


    // Nothing is written when the call area has no HTML.
    if (m_theCallArea.toHTMLString()!=null)
    {
      // TABLE::CallArea
      target.println("      <TABLE "+(m_theExporter.hasTableBorder() ? "BORDERCOLOR=#0000ff BORDER=1" : "")+" !--"+strThis+": "+"Inner TABLE"+"-->");
      target.println("       <TR !--"+strThis+": "+"Just one row ..." +"-->");
      target.println("        <TD !--"+strThis+": "+"... and just one column" +"-->");

            // print the data itself (m_theCallArea)
      target.println("   \t    <!--"+strThis+": "+"The Data"+"-->");
      target.println("   \t    "+m_theCallArea.toHTMLString());
      target.println("   \t    <!--"+strThis+": "+"The Data DONE"+"-->");
      // /TABLE::CallArea
      target.println("        </TD !--"+strThis+": "+"just one column DONE"+"-->");
      target.println("       </TR !--"+strThis+": "+"Just one Row DONE"  +"-->");
      target.println("      </TABLE !--"+strThis+": "+"Inner table DONE"+"-->");
    }//if
  }//export

  public int getFirstPositionY()
  {
    return m_nFirstPositionY;
  }//getFirstPositionY

  public int getLastPositionY()
  {
    return m_nLastPositionY;
  }//getLastPositionY

  public void setElement(PrintableComponent newComponent)
  {
    // Any other component type throws ClassCastException here.
    m_theCallArea = (CallArea)newComponent;
  }//setElement
}//HTMLCallArea
