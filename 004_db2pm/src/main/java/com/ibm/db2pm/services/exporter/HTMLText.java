package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * Collects text elements in screen order. Each DescriptionLabel opens a new element, and other
 * components are attached to the most recent one.
 */
class HTMLText implements HTMLCell {
  /**
   * Vector hosting the HTMLElements
   *
   */
  private Vector m_theElements=null;
  /**
   * the first Y-position of all elements
   *
   */
  int m_nFirstPositionY=Integer.MAX_VALUE;
  /**
   * the last Y-position of all elements
   *
   */
  int m_nLastPositionY=-1;
  /**
   * my Exporter
   *
   */
  private HTMLExporter m_theExporter=null;
  /**
   * Base constructor
   *
   */
  protected HTMLText(HTMLExporter exporter) {
    super();
    m_theExporter=exporter;
    m_theElements=new Vector();
  }

  /**
   * The tab position is the rank of an element's x among the distinct x values. For example, x =
   * 10, 200, 10, 350 gives tab positions 0, 1, 0, 2. Negative y values are ignored for the first Y
   * but still count for the last Y.
   */
  public void adjustLayout () {
    /**
     * Fill vector with all x-positions from the controls
     *
     */
    int numberOfElements=m_theElements.size();
    ArrayList posX=new ArrayList();
    /**
     * manipulate last Y-position
     *
     */
    int textHeight=m_theExporter.getCounterValueHeight();
    for (int counter=0; counter < numberOfElements; counter++) {
      HTMLElement element=(HTMLElement)m_theElements.get(counter);
      /**
       * position counter
       *
       */
      Integer theX=new Integer(element.getPositionX());
      /**
       * Accumulate positions
       *
       */
      if (false==posX.contains(theX) )
        posX.add(theX);
      /**
       * Calculate first / last y-position
       * The first element might be invalid (depends on level)
       *
       */
      int theY=element.getPositionY();
      if (theY >= 0)
        m_nFirstPositionY=Math.min(m_nFirstPositionY, theY);
      m_nLastPositionY=Math.max(m_nLastPositionY, theY);
    }

    /**
     * We now have an ArrayList with all positions in x.
     * Sort in ascending order, and that´s it...
     *
     */
    Collections.sort(posX);

    // A negative previous Y turns off gap filling for the following element.
    int lastY=-1;
    for (int counter=0; counter < numberOfElements; counter++) {
      HTMLElement element=(HTMLElement)m_theElements.get(counter);
      /**
       * Set tab-position
       *
       */
      int tabPos=posX.indexOf(new Integer(element.getPositionX()));
      element.setTabPos(tabPos);
      /**
       * Add empty elements
       *
       */
      if (lastY >= 0) {
        /**
         * Count if Y-position differs of the unit of a counter
         *
         */
        for (int counter2=1; counter2 < ((element.getPositionY() - lastY)/textHeight); counter2++) {
          HTMLElement element2=new HTMLElement(m_theExporter);
          m_theElements.insertElementAt(element2, counter);
          numberOfElements=m_theElements.size();
          // The blanks go in front of the current element, so the index moves with it. The size is
          // re-read so that later elements are still visited.
          counter++;
        }
      }
      lastY=element.getPositionY();
    }
  }

  /**
   * Writes one table row per element, blanks included.
   */
  public void export (ExportStream output) throws IOException {
    String methodName=null;
    try {
      methodName=getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
    } catch (Exception e) {
      methodName="";
    }
    int numberOfElements=m_theElements.size();
    /**
     * Table header
     *
     */
    output.println("      <TABLE " + (true==m_theExporter.hasTableBorder()?"BORDERCOLOR=#00ff00 BORDER=1":"") + " !--" + methodName + ": " + "Inner TABLE" + "-->");
    for (int counter=0; counter < numberOfElements; counter++) {
      /**
       * new row
       *
       */
      output.println("       <TR !--" + methodName + ": " + "A new element" + "-->");
      /**
       * Element
       *
       */
      HTMLElement element=(HTMLElement)m_theElements.elementAt(counter);
      element.export(output);
      /**
       * endof row
       *
       */
      output.println("       </TR !--" + methodName + ": " + "A new element DONE" + "-->");
    }
    /**
     * Table footer
     *
     */
    output.println("      </TABLE !--" + methodName + ": " + "Inner table DONE" + "-->");
  }

  public int getFirstPositionY () {
    return(m_nFirstPositionY);
  }

  public int getLastPositionY () {
    return(m_nLastPositionY);
  }

  public void setElement (Component theComponent) throws PMInternalException {
    String methodName=null;
    try {
      methodName=getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
    } catch (Exception e) {
      methodName="";
    }
    HTMLElement theElement=null;
    if (theComponent instanceof DescriptionLabel) {
      /**
       * A description always starts a new Element
       *
       */
      theElement=new HTMLElement(m_theExporter);
      m_theElements.add(theElement);
    } else
      /**
       * Add component to last element
       *
       */
      theElement=(HTMLElement)m_theElements.lastElement();
    if (null != theElement) {
      theElement.setElement(theComponent);
    } else
      throw new PMInternalException("HTMLExporter -> " + methodName + ".setElement: Cannot access empty element");
  }
}
