package com.ibm.db2pm.services.exporter;

import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

/**
 * One output row whose elements are addressed by component dimension. A header vector keeps one
 * extra leading element.
 */
class HTMLVector {
  /**
   * vector hosting the elements
   *
   */
  private Vector m_theElements=null;
  private int m_nLastDimension=-1;
  private int m_nTabPos=0;
  private boolean m_bIsHeader=false;
  private boolean m_bSuppressCounterDescription=false;
  /**
   * my Exporter
   *
   */
  private HTMLExporter m_theExporter=null;
  /**
   * Needed from outside
   *
   */
  int m_nLastPositionY=-1;
  int m_nFirstPositionY=Integer.MAX_VALUE;
  /**
   * Base constructor
   *
   */
  protected HTMLVector(HTMLExporter exporter) {
    super();
    m_theExporter=exporter;
    m_theElements=new Vector();
  }

  /**
   * Only the first element receives the vector's tab position. A header vector drops the values of
   * its first and last element, or of every element when counter descriptions are suppressed.
   */
  protected void adjustLayout () {
    int numberOfElements=m_theElements.size();
    for (int counter=0; counter < numberOfElements; counter++) {
      HTMLElement element=(HTMLElement)m_theElements.get(counter);
      /**
       * Calculate first / last y-position
       * The first element might be invalid (depends on level)
       *
       */
      int theY=element.getPositionY();
      if (theY >= 0)
        m_nFirstPositionY=Math.min(m_nFirstPositionY, theY);
      m_nLastPositionY=Math.max(m_nLastPositionY, theY);
      /**
       * text manipulation,
       *
       */
      if (true==m_bIsHeader && (0==counter || numberOfElements-1==counter || true==m_bSuppressCounterDescription)) {
        /**
         * removes values for header in subtotals and last row
         * strange, but is okay
         *
         */
        element.setSuppressValue(true);
      }
      // For a non-header vector with suppression on, only element 0 keeps its description.
      if (false==m_bIsHeader && true==m_bSuppressCounterDescription && counter>=1) {
        /**
         * removes description of values dimension header value if dimension is subcategory
         * strange, but is okay
         *
         */
        element.setSuppressDescription(true);
      }
      if (0==counter)
        element.setTabPos(m_nTabPos);
    }
  }

  /**
   * Writes an empty spacer cell between real elements, so n elements produce 2n-1 cells. In a
   * header row the spacer carries a marker comment instead of two more tabs.
   */
  protected void export (ExportStream output) throws IOException {
    String methodName=null;
    try {
      methodName=this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1);
    } catch (Exception e) {
      methodName="";
    }
    int numberOfElements=m_theElements.size();
    /**
     * Table header
     *
     */
    output.println("       <TR !--" + methodName + ": " + "A new element" + "-->");
    for (int counter=0; counter < numberOfElements; counter++) {
      /**
       * Add empty elements between two
       *
       */
      if (counter>0) {
        /**
         * This is not the first element, therefore we need an empty column here
         *
         */
        output.println("        <TD VALIGN=\"top\" !--" + methodName + "-->");
        output.println("         <!--" + methodName + ": " + "Empty column between two real columns" + "-->" + m_theExporter.TAB_STRING + m_theExporter.TAB_STRING + ((true==m_bIsHeader)?"<!--Header-->":m_theExporter.TAB_STRING + m_theExporter.TAB_STRING));
        output.println("        </TD !--" + methodName + " DONE" + "-->");
      }
      /**
       * Real element
       *
       */
      HTMLElement element=(HTMLElement)m_theElements.elementAt(counter);
      element.export(output);
    }
    /**
     * endof row
     *
     */
    output.println("       </TR !--" + methodName + ": " + "A new element DONE" + "-->");
  }

  protected int getFirstPositionY () {
    return(m_nFirstPositionY);
  }

  protected int getLastPositionY () {
    return(m_nLastPositionY);
  }

  protected int getNumberOfDescriptions () {
    int counterDescription=0;
    int numberOfElements=m_theElements.size();
    for (int counter=0; counter < numberOfElements; counter++) {
      HTMLElement element=(HTMLElement)m_theElements.elementAt(counter);
      if (true == element.hasDescription())
        counterDescription++;
    }
    return(counterDescription);
  }

  protected int getNumberOfElements () {
    return(m_theElements.size());
  }

  /**
   * Takes the x of the first element and throws on an empty vector.
   */
  protected int getPositionX () throws PMInternalException {
    String methodName=null;
    try {
      methodName=getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
    } catch (Exception e) {
      methodName="";
    }
    if (null==m_theElements || true==m_theElements.isEmpty())
      throw new PMInternalException("HTMLExporter -> " + methodName + ".getPositionX: Cannot access empty element-vector");
    HTMLElement element=(HTMLElement)m_theElements.firstElement();
    return(element.getPositionX());
  }

  protected boolean isHeader () {
    return(m_bIsHeader);
  }

  /**
   * Appends as is, without the dimension handling of the Component overload.
   */
  protected void setElement (HTMLElement theElement) {
    m_theElements.add(theElement);
  }

  /**
   * The component always goes to the last element, which is not necessarily the one at index
   * nDimension. If the vector is already long enough, it joins the current last element.
   */
  protected void setElement (Component theComponent) throws PMInternalException {
    String methodName=null;
    try {
      methodName=getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
    } catch (Exception e) {
      methodName="";
    }
    int numberOfElements=m_theElements.size();

    /**
     * Get Dimension of component
     *
     */
    int nDimension=m_theExporter.getDimension(theComponent);

    /**
     * If a vector has only one element, no header is necessary
     *
     */
    if (true==this.isHeader() && 1==numberOfElements && -1==nDimension) {
      /**
       * Only one element, no undefined
       *
       */
      this.setHeaderVector(false);
    }

    /**
     * theHTMLElement might be null, if m_theElements is empty
     *
     */
    HTMLElement theHTMLElement=null;
    if (false==m_theElements.isEmpty())
      theHTMLElement=(HTMLElement)m_theElements.lastElement();

    /**
     * We need a new HTMLHTMLElement, if
     * - theComponent is a description
     * - nDimension is not the last dimension
     * - a value was added to the element already
     *
     */
    if (theComponent instanceof DescriptionLabel ||
        nDimension != m_nLastDimension ||
        null != theHTMLElement && true==theHTMLElement.hasValue()) {
      /**
       * Instanciate new HTMLElement elements, even if theComponent is the first element within the current HTMLElement
       *
       */
      while (
        /**
         * Grow until there is an element for nDimension,
         * don´t increase beyond
         *
         */
        ((numberOfElements <=0) || (false==this.isHeader() && nDimension >= numberOfElements)) || (true==this.isHeader() && nDimension >= (numberOfElements-1))
      ) {
        /**
         * instanciate new HTMLHTMLElement
         *
         */
        theHTMLElement=new HTMLElement(m_theExporter);
        m_theElements.add(theHTMLElement);
        numberOfElements=m_theElements.size();
      }
    }
    if (null != theHTMLElement) {
      theHTMLElement.setElement(theComponent);
    } else
      throw new PMInternalException("HTMLExporter -> " + methodName + ".setElement: Cannot access empty element");
  }

  protected void setHeaderVector (boolean theFlag) {
    m_bIsHeader=theFlag;
  }

  protected void setSuppressCounterDescription (boolean theFlag) {
    m_bSuppressCounterDescription=theFlag;
  }

  protected void setTabPos (int theTabPos) {
    m_nTabPos=theTabPos;
  }

  protected void trace () {
    String methodName=null;
    try {
      methodName=getClass().getName().substring(getClass().getName().lastIndexOf(".")+1);
    } catch (Exception e) {
      methodName="";
    }
    int numberOfElements=m_theElements.size();
    for (int counter=0; counter < numberOfElements; counter++) {
      HTMLElement element=(HTMLElement)m_theElements.elementAt(counter);
      System.out.println(methodName + ".trace () -> " + element.trace());
    }
  }
}
