package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 *  A instance represents a multirow text element (DescriptionLabel + Value)
 */

class HTMLText implements HTMLCell
{
  /**
   * Holds the elements in vertical order; adjustLayout may insert blank ones between them.
   */
  private Vector m_theElements    = null;
  int m_nFirstPositionY = Integer.MAX_VALUE;
  int m_nLastPositionY  = -1;
  private HTMLExporter m_theExporter  = null;

  /**
   * This constructor creates a HTMLText object
   *
   * @param theExporter reference to the connected HTMLExporter
   */
  protected HTMLText (HTMLExporter theExporter)
  {
    m_theExporter  = theExporter;
    m_theElements    = new Vector();
  }

  /**
   * Adjusts the element to work with the TAB extension of HTML (method of HTMLCell)
   */
  public void adjustLayout()
  {
    int nNumberOfElements  = m_theElements.size();

    // The distinct X positions, once sorted, become tab positions. X values 10, 150, 10 give tab
    // positions 0, 1, 0.
    ArrayList allX          = new ArrayList();
    int       spaceHeightDifference = 21;
    Integer   positionX     = null;

    HTMLElement htmlElement = null;

    int nCount      = 0;
    int nPositionY  = 0;

    for (nCount=0; nCount<nNumberOfElements; nCount++) {
      htmlElement = (HTMLElement) m_theElements.get(nCount);
      positionX = new Integer(htmlElement.getPositionX());

      if (!allX.contains(positionX)) {
        allX.add(positionX);
      }

      nPositionY = htmlElement.getPositionY();
      // Negative Y values are ignored for the first position but still count toward the last.
      if (nPositionY >= 0) {
        m_nFirstPositionY = Math.min(m_nFirstPositionY, nPositionY);
      }

      m_nLastPositionY  = Math.max(m_nLastPositionY,  nPositionY);
    }

    Collections.sort(allX);

    int nLastY  = -1;
    int nSpace  = 0;
    int nTabPos = 0;

    HTMLElement aNewElement = null;

    for (nCount=0; nCount<nNumberOfElements; nCount++) {
      htmlElement = (HTMLElement) m_theElements.get(nCount);
      nTabPos = allX.indexOf(new Integer(htmlElement.getPositionX()));
      htmlElement.setTabPos(nTabPos);

      // The first element has no predecessor, so no spacing is added before it.
      if (nLastY >= 0) {
        // Integer division by 21 sets the number of blank lines. A gap of 63 gives 3, so two blank
        // elements are inserted.
        for (nSpace = 1; nSpace < ((htmlElement.getPositionY() - nLastY) / spaceHeightDifference); nSpace++) {
          aNewElement = new HTMLElement(m_theExporter);
          // Inserting at nCount shifts the current element forward. Incrementing nCount and
          // refreshing the size keep the loop on that element and cover the grown vector.
          m_theElements.insertElementAt(aNewElement, nCount);
          nNumberOfElements = m_theElements.size();
          nCount++;
        }
      }
      nLastY = htmlElement.getPositionY();
    }
  }

  /**
   * Exports the elements from a vector to a string ready for output in HTML
   *
   * @param  target          the stream where to put the data to 
   * @exception IOException  when there is a problem with the source
   */
  public void export (ExportStream target) throws IOException
  {
    String strThis  = null;

    try {
      strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
    } catch (Exception e) {
      strThis = "";
    }

    int nLoop = 0;
    int nNumberOfElements = m_theElements.size();

    target.println("      <TABLE " + (m_theExporter.hasTableBorder() ? "BORDERCOLOR=#00ff00 BORDER=1" : "") + " " +
                                                    "!--" + strThis + ": " + "Inner TABLE" + "-->");

    HTMLElement htmlElement = null;
    // Each element gets its own table row.
    for (nLoop=0; nLoop<nNumberOfElements; nLoop++) {
      target.println("       <TR !--" + strThis + ": " + "A new element" + "-->");
      htmlElement = (HTMLElement) m_theElements.elementAt(nLoop);
      htmlElement.export(target);
      target.println("       </TR !--" + strThis + ": " + "A new element DONE" + "-->");
    }

    target.println("      </TABLE !--" + strThis + ": " + "Inner table DONE" + "-->");
  }

  /**
   * returns the vertical up position of this element (method of HTMLCell)
   * @return   int
   */
  public int getFirstPositionY()
  {
    return m_nFirstPositionY;
  }

  /**
   * returns the vertical down position of this element (method of HTMLCell)
   * @return   int
   */
  public int getLastPositionY()
  {
    return m_nLastPositionY;
  }

  /**
   * makes it possible to add the elements for one row of the text to the vector
   * @param  newComponent    the next element to add
   * @throws PMInternalException     when an internal error occurs
   */
  public void setElement(PrintableComponent newComponent) throws PMInternalException
  {
    String strThis  = null;

    try {
      strThis = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
    } catch (Exception e) {
      strThis = "";
    }

    // a multirow item always starts with a DescriptionLabel
    HTMLElement lastElement = null;
    // A DescriptionLabel opens a new element; any other component is added to the most recent one.
    if (newComponent instanceof DescriptionLabel) {
      lastElement = new HTMLElement(m_theExporter);
      m_theElements.add(lastElement);
    } else {
      // Vector.lastElement throws NoSuchElementException when the vector is empty, so the first
      // component must be a DescriptionLabel.
      lastElement = (HTMLElement) m_theElements.lastElement();
    }

    if (lastElement != null) {
      lastElement.setElement(newComponent);
    } else {
      throw new PMInternalException("HTMLExporter -> " + strThis + ".setElement: Cannot access empty element");
    }
  }
}
