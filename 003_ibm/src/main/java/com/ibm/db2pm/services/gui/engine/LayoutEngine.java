package com.ibm.db2pm.services.gui.engine;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.CollapsiblePanel;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.elements.InfoArea;
import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.ElementConditions;
import com.ibm.db2pm.services.gui.engine.tools.ReferenceStep;
import com.ibm.db2pm.services.gui.engine.tools.TableConditions;
import com.ibm.db2pm.services.model.PESettings;
import com.ibm.db2pm.services.model.xml.XMLUtilities;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CrossTableHighlightingAdapter;
import com.ibm.db2pm.services.swing.table.DSGTableModel;
import com.ibm.db2pm.services.swing.table.IHighlightableTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

//-----------------------------------------------------------------------------
/**
 * Implements the engine, that layouts the page for the OLM.
 * You have to call the constructor <code>com.ibm.db2pm.services.gui.engine.LayoutEngine</code>
 * to initiate the engine.
 * The engine parses the tree-like XML - structure
 * and layouts the page as specified (<i>layout</i>, <i>
 * position</i> etc).
 * In principle, the different clusters, elements are inserted in the 
 * <code>PageLayout</code> as found in the tree-like XML structure.
 * As the engine processes the tree, it collects the necessary information and creates
 * the corresponding elements to layout a page.
 * At the end of the process, it positions all elements, defines size etc. 
 */
public class LayoutEngine {
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-F89\n5724-F90\n"
      + "5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Corp. 1985, 2009.\n";

  private static final String XML_ATTR_NAME_PARM = "parm"; // name of xml attribute for parm values

  private static final String XML_ATTR_CLUSTER_SORT_COLUMNS = "columnSortable";    // determines if a table is sortable by columns or not
  private static final String XML_ATTR_CLUSTER_FULL_WIDTH = "fullWidth";  // determines if a table should always display with full size
  private static final String XML_ATTR_CLUSTER_MASTER_ID = "masterId";  // determines if a table is a master table for cross table highlighting
  private static final String XML_ATTR_CLUSTER_KEY_IDS = "keySymbnames";  // determines the keys needed for cross table highlighting
  private static final String XML_ATTR_CLUSTER_SLAVE_MASTER_ID = "slavesMasterId";  // determines the master for a table for cross table highlighting


  private static final int MIN_ROWS = 6;

  private boolean accessMode;
  private String pageLabel; 
  private int pageAlignment;
  private boolean pageDSG;
  private int versionServer;
  private int versionDatabase;
  private KeyListener keyListener;
  private ActionListener actionListener;
  /**
   * Elements in page order, as createLayout expects them.
   */
  private Vector layoutElements;
  private Vector allReferencePaths = null;
  private JComponent nextFocusableElement;
  private JComponent previousFocusableElement;
  private CallAreaLayouter callAreaLayouter;
  private Point layoutStartPoint;
  private JScrollPane layoutScroller;
  private boolean scrollPaneOptimizer;
  private String counterValueClass;
  private TableConditions tableConditions;
  private ReferenceStep referenceStep = null;
  private ReferenceStep referenceStepVector = null;
  private String persistenceKey;

   // Font_Metrics
  private FontMetrics fntMetrClstDescr;
  private FontMetrics fntMetrCntrDescrPLAIN;
  private FontMetrics fntMetrCntrDescrBOLD;
  private FontMetrics fntMetrCntrValue;

   // Page Colors
  private Color backPanel;
  private Color backTable;
  private Color backTableRows;
  private Color backTableScroller;
  private Color backTableToolBar;
  private Color backClstDescr;
  private Color backCntrDescr;
  private Color back1CntrValue;
  private Color back2CntrValue;
  /**
   * Row counter that drives alternating value backgrounds.
   */
  private int colorCounter;

  private boolean repetitiveHandle;
  private boolean developmentMode;
  private boolean demoMode;
  private boolean designMode;

  private int gapXLetterLabel;
  private int gapYLetterLabel;
  private int gapDescrValue;
  private int gapBetweenClst;
  private int tabulator;
  private int heightClstDescr;
  private int heightCntrDescr;
  private int heightCntrValue;
  private int maxHeightCntr;
  private int numVisibleTabRows;

  private int columnNumber;
  private int maxWidthCntrValue;
  private int widthCntrValue;
  /**
   * Current vertical position; it grows with each added element.
   */
  private int tempY;
  /**
   * Right edge of the widest counter description in the current column.
   */
  private int maxX;
  private int maxY;
  
  /**
   * Entries are only added or replaced, keyed by master id, for all engine instances.
   */
  private static Map<String, CrossTableHighlightingAdapter> m_crossHLAdapterToMasterIDs = new HashMap<String, CrossTableHighlightingAdapter>();

  private IFunctionLibrary m_functionLibrary = null;
//-----------------------------------------------------------------------------
/**
 * Constructor of the class LayoutEngine.
 * It creates all necessary Vectors and Maps.
 * 
 * @param keyListener The keyListener
 * @param   actionListener The actionListener
 */
public LayoutEngine(java.awt.event.KeyListener keyListener, java.awt.event.ActionListener actionListener) {
  super();
  layoutElements = new Vector(50, 25);
  allReferencePaths = new Vector(4, 4);
  gapXLetterLabel = 0;
  gapYLetterLabel = 5;
  // Must run before the mode setup: the branch reads developmentMode, and initShipmentMode reads
  // accessMode.
  setMode();
  if (developmentMode)
    initDevelopmentMode();
  else
    initShipmentMode();
  this.keyListener = keyListener;
  this.actionListener = actionListener;
}
  
//-----------------------------------------------------------------------------
/**
 * Calculates the TemproraryXPosition for the Elements found in a page.
 * 
 *  @return The temporary X position
 *  @param matValues MatrixValues
 *  @param dimension An int
 *  @param respectWidthType A boolean
 */
private int calculateXPos(MatrixValues matValues, int dimension, boolean respectWidthType) {
  int upToFirstCounterValue = 0;
  int sumOfColumnWidths = 0;
  int gapsBetweenMatrixColumns = 0;
  int additionalWidthTypeGap = 0;
  // With gapDescrValue equal to heightCntrValue, as layoutNode sets it, the first counter value
  // starts one gap right of maxX.
  upToFirstCounterValue = maxX + heightCntrValue;
  for (int i = 0; i <= dimension - 1; i++)
    sumOfColumnWidths += matValues.getWidthColumn(i);
  gapsBetweenMatrixColumns = dimension * heightCntrValue / 2;
  // A width type of 10 or more marks a column that getMatrixElements scaled up for its own
  // descriptions. The column then also skips its description width plus half a gap.
  if (respectWidthType && (matValues.getWidthType(dimension) >= 10))
    additionalWidthTypeGap = matValues.getWidthCntrDescr(dimension) + heightCntrValue / 2;
  // Example: maxX 200, height 20, dimension 2 and column widths 80 and 60 give 220 + 140 + 20 =
  // 380.
  return upToFirstCounterValue + sumOfColumnWidths + gapsBetweenMatrixColumns + additionalWidthTypeGap;
}

//-----------------------------------------------------------------------------
/**
 * Creates a layout with the specified page layout.
 * 
 * @return The JScrollPane of the layout 
 * @param pageLayout The PageLayout
 */
private JScrollPane createLayout(PageLayout pageLayout) {
  int newWidth = 0;
  int newMaxX = 0;
  int oldYPos = 0;
  int oldXPos = 0;
  int yCorrCntrDescr = 0;
  int yCorrCntrValue = 0;
  int xCorr = 0;
  int numTables = 0;
  int numCallAreas = 0;
  int callAreaWidth = 0;
  int graphicWidth = 0;
  int deltaToStartPoint = 0;
  int dim = 0;
  int calXPos = 0;
  boolean containsCounter = false;
  Component pageElement;
  MatrixValues matValues = null;
  // The shorter of description and value is moved down by half the height difference so both
  // centre on the common row height. Example: description 16 and value 20 give maxHeightCntr 20
  // and yCorrCntrDescr 2.
  if (heightCntrDescr != heightCntrValue) {
    if (heightCntrDescr < maxHeightCntr)
      yCorrCntrDescr = (maxHeightCntr - heightCntrDescr) / 2;
    else
      yCorrCntrValue = (maxHeightCntr - heightCntrValue) / 2;
  }
  int size = layoutElements.size();
  // Order in layoutElements matters. ColumnValues and MatrixValues markers must come before the
  // elements they govern, and state carries from one element to the next. A CounterValue takes
  // oldYPos from the element placed just before it, which is normally its description label.
  for (int i = 0; i < size; i++) {
    pageElement = (Component) layoutElements.elementAt(i);
    if (pageElement instanceof ColumnValues) {
      // column width adjust to avoid horizontal scrolling
      if (newMaxX > maxX) {
        xCorr += (newMaxX - maxX);
        newMaxX = 0;
      }
      // maxX, the widest counter value and the start point are reset from the column marker, so
      // the placement below uses the values of the column being laid out.
      maxX = ((ColumnValues) pageElement).getMaxX();
      maxWidthCntrValue = ((ColumnValues) pageElement).getMaxWidthCntrValue();
      layoutStartPoint = ((ColumnValues) pageElement).getLayoutStartPoint();
    }
    if (pageElement instanceof MatrixValues)
      matValues = (MatrixValues) pageElement;
    if (pageElement instanceof SnapshotGraphic) {
      oldYPos = pageElement.getLocation().y;
      oldXPos = pageElement.getLocation().x;
      graphicWidth = ((JComponent) pageElement).getPreferredSize().width;
      newMaxX = Math.max(newMaxX, (oldXPos + graphicWidth - maxWidthCntrValue - gapDescrValue));
      pageElement.setLocation(oldXPos + xCorr, oldYPos);
      pageLayout.add(pageElement);
      }
    if (pageElement instanceof CollapsiblePanel) {
      newMaxX = Math.max(newMaxX, (oldXPos + graphicWidth - maxWidthCntrValue - gapDescrValue));
      oldYPos = pageElement.getLocation().y;
      oldXPos = pageElement.getLocation().x;
      pageElement.setLocation(oldXPos + xCorr, oldYPos);
      // The width is the width type times the counter width. Example: width type 3 and counter
      // width 80 give 240.
      int width = (int) ((CollapsiblePanel) pageElement).getSpecifiedWidthType() * widthCntrValue;
      pageElement.setSize(width, (int) pageElement.getPreferredSize().getHeight());
      pageLayout.add(pageElement);
    }
    if (pageElement instanceof InfoArea) {
       Dimension ps = pageElement.getPreferredSize();
       oldYPos = pageElement.getLocation().y;
      oldXPos = pageElement.getLocation().x;
      pageElement.setLocation(oldXPos + xCorr, oldYPos);
      // The info area is widened by half the description gap beyond its preferred width.
      pageElement.setSize(  (int) ps.getWidth()+ (gapDescrValue/2), (int) ps.getHeight());
      pageLayout.add(pageElement);      
    }
    if (pageElement instanceof CallArea) {
      numCallAreas++;
      oldYPos = pageElement.getLocation().y;
      oldXPos = pageElement.getLocation().x;
      callAreaWidth = ((JComponent) pageElement).getPreferredSize().width;
      newMaxX = Math.max(newMaxX, (oldXPos + callAreaWidth - maxWidthCntrValue - gapDescrValue));
      pageElement.setLocation(oldXPos + xCorr, oldYPos);
      pageLayout.add(pageElement);
    }
    if ((pageElement instanceof DescriptionLabel) && (pageElement.getName().equals("ClusterDescription"))) {
      oldYPos = pageElement.getLocation().y;
      oldXPos = pageElement.getLocation().x;
      dim = ((DescriptionLabel) pageElement).getDimension();
      // matValues must already be set, because getLayoutElements adds the MatrixValues marker
      // before the matrix labels. A negative dimension keeps the label at its own x.
      if (dim >= 0)
        pageElement.setLocation(calculateXPos(matValues, dim, true) + xCorr, oldYPos);
      else
        pageElement.setLocation(oldXPos + xCorr, oldYPos);
      pageLayout.add(pageElement);
    }
    if (pageElement instanceof Table) {
      numTables++;
      oldYPos = pageElement.getLocation().y;
      oldXPos = pageElement.getLocation().x;
      // This is twice the width of the current column measured from its start. Example: maxX 300,
      // maxWidthCntrValue 80, gapDescrValue 20 and start x 10 give a temporary X of 400 and a
      // width of 780.
      int newWidthTable = 2 * (getTemporaryX() - layoutStartPoint.x);
      if (maxX - oldXPos > 0)
        deltaToStartPoint = maxX - oldXPos;
      else
        deltaToStartPoint = 0;
      // room for 6 columns
      newWidth = deltaToStartPoint + gapDescrValue + 6 * widthCntrValue + (2 * heightCntrValue) / 2;
      // containsCounter only reflects counters met earlier in the list. Once such counters exist,
      // the column-derived width wins; otherwise the larger of the two widths is used.
      if (containsCounter && (newWidthTable >= 0))
        newWidth = newWidthTable;
      else
        newWidth = Math.max(newWidth, newWidthTable);
      // Columns are fitted only when no persisted settings exist, so stored column widths are
      // kept.
      if (newWidth > 0)
        if (((Table) pageElement).hasPersistData())
          ((Table) pageElement).setDefaultSize(newWidth, ((Table) pageElement).getHeight(), false);
        else
          ((Table) pageElement).setDefaultSize(newWidth, ((Table) pageElement).getHeight(), true);
      // check if table should always have full width
      if (!((Table) pageElement).isFullWidthTable()) {
        newMaxX = Math.max(newMaxX, (oldXPos + ((Table) pageElement).getWidth() - maxWidthCntrValue - gapDescrValue));
      }
      pageElement.setLocation(oldXPos + xCorr, oldYPos);
      ((Table) pageElement).getTable();
      pageLayout.add(pageElement);
    }
    if ((pageElement instanceof DescriptionLabel) && (pageElement.getName().equals("CounterDescription"))) {
      oldYPos = pageElement.getLocation().y;
      oldXPos = pageElement.getLocation().x;
      dim = ((DescriptionLabel) pageElement).getDimension();
      // A counter label inside a matrix column other than the first is sized to that column's
      // description width. Any other label stretches up to maxX.
      if (dim > 0) {
        pageElement.setSize(matValues.getWidthCntrDescr(dim), heightCntrDescr);
        pageElement.setLocation(
        calculateXPos(matValues, dim, false) + xCorr, oldYPos
        + yCorrCntrDescr);
      } else {
        newWidth = maxX - oldXPos;
        pageElement.setSize(newWidth, heightCntrDescr);
        pageElement.setLocation(oldXPos + xCorr, oldYPos + yCorrCntrDescr);
      }
      pageLayout.add(pageElement);
    }
    if (pageElement instanceof CounterValue) {
       containsCounter = true;
      dim = ((CounterValue) pageElement).getDimension();
      // Matrix values beyond the first column go to the column position. All others start one gap
      // to the right of the longest description, at maxX + gapDescrValue.
      if (dim > 0) {
        calXPos = calculateXPos(matValues, dim, true);
        // The y position is taken from the preceding description label, not from the value itself.
        // A counter with two labels lines up with its second label.
        pageElement.setLocation(calXPos + xCorr, oldYPos + yCorrCntrValue);
        newMaxX =
            Math.max(
                newMaxX,
                calXPos + pageElement.getSize().width - maxWidthCntrValue - gapDescrValue);
      } else
        pageElement.setLocation(maxX + gapDescrValue + xCorr, oldYPos + yCorrCntrValue);
       JComponent component = (JComponent) pageElement;
      pageLayout.add(pageElement);
    }
  }
  // The final width includes the shift of the last column.
  maxX = Math.max(maxX + xCorr, newMaxX + xCorr);
  // With a null layout, the absolute positions set above are used unchanged.
  pageLayout.setLayout(null);
  JScrollPane aScrollPane;
  // A page holding only one table and no counters gets no scrollbars, and handleResize sizes that
  // table to the scroller. handleResize recognises this case by VERTICAL_SCROLLBAR_NEVER, so these
  // policies and that check must change together.
  if (numTables == 1 && !containsCounter && numCallAreas == 0) {
    aScrollPane = createLayoutScroller(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
  } else if (numTables == 1 && !containsCounter && numCallAreas == 1) {
    // With one table and one call area, the page width is taken from the call area, corrected by
    // the column shift.
    maxX = callAreaWidth - maxWidthCntrValue - gapDescrValue + xCorr;
    aScrollPane = createLayoutScroller(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  } else {
    aScrollPane = createLayoutScroller(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }
  aScrollPane.setViewportView(pageLayout);
  return aScrollPane;
}

//-----------------------------------------------------------------------------
/**
 * This method returns an appropriate scrollPane for the layout.
 * If ScrollPaneOptimizer is enabled it uses an existing one if it matches
 * the required parameters so the scrollPane is reused.
 * If ScrollPaneOptimizer is disabled it creates and returnes a new one.
 * 
 * @return Requested JScrollPane
 * @param   vsbPolicy determines the vertical scrollbar policy
 * @param   hsbPolicy determines the horizontal scrollbar policy
 */
private JScrollPane createLayoutScroller(int vsbPolicy, int hsbPolicy) {

  // ScrollPaneOptimizer disabled
  //
  if (!getScrollPaneOptimizer()) {
    JScrollPane newLayoutScroller = new JScrollPane(vsbPolicy, hsbPolicy);
    newLayoutScroller.addComponentListener(new ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent componentEvent) {
        handleResize(componentEvent);
      }
    });
    return newLayoutScroller;
  }

  // ScrollPaneOptimizer enabled
  //
  else {
    // A reused scroller is replaced when either policy differs. Each new scroller gets its own
    // resize listener.
    if (layoutScroller == null || layoutScroller.getVerticalScrollBarPolicy() != vsbPolicy || layoutScroller.getHorizontalScrollBarPolicy() != hsbPolicy) {
      layoutScroller = new JScrollPane(vsbPolicy, hsbPolicy);
      layoutScroller.addComponentListener(new ComponentAdapter() {
        public void componentResized(java.awt.event.ComponentEvent componentEvent) {
          handleResize(componentEvent);
        }
      });
    }
    return layoutScroller;

  }
}

//-----------------------------------------------------------------------------
/**
 * Clean up all resources the LayoutEngine holds.
 */
public void dispose() {
  // Table settings are persisted before the conditions are disposed.
  if (tableConditions != null) {
    tableConditions.persistTableSettings();
    tableConditions.dispose();
  }
}

//-----------------------------------------------------------------------------
/**
 * Returns the additional tab of a specified node.
 * 
 *  @return The additional tab
 *  @param next The next node
 */
private int getAdditionalTab(Node next) {
  int addTab = 0;
    // The node must be an Element.
    String attribValue = ((Element) next).getAttributeValue("tabulator");
    if (attribValue != null) {
      attribValue = attribValue.trim();
      // A non-numeric value throws NumberFormatException.
      float floatValue = Float.parseFloat(attribValue);
      // Multiples of the tabulator, rounded half up. Example: "1.5" with a tabulator of 15 gives
      // 23.
      addTab = ((int) (floatValue * tabulator + (float) 0.5));
    } else
      addTab = 0;
  return addTab;
}

//-----------------------------------------------------------------------------
/**
 * Returns a CallArea for a specified node.
 * 
 *  @return The CallArea if found 
 *  @param callAreaNode The node for the wanted CallArea
 */
private CallArea getCallArea(Node callAreaNode) throws PMInternalException {
  JComponent specialLayout = null;
  CallArea aCallArea = null;
  String callAreaID = null;
  if (callAreaLayouter == null)
    throw new PMInternalException("LayoutEngine: callAreaLayouter is null");
  
  callAreaID = ((Element) callAreaNode).getAttributeValue("symbname");
  specialLayout = callAreaLayouter.layoutCallArea(callAreaID);
  // No area is created, and y does not advance, when the layouter returns no component.
  if (specialLayout != null) {
    // The page background shows through the call area.
    specialLayout.setOpaque(false);
    aCallArea = new CallArea(callAreaLayouter, specialLayout, callAreaID, columnNumber);
    aCallArea.setLocation(layoutStartPoint.x + getAdditionalTab(callAreaNode), tempY);
    tempY = tempY + aCallArea.getPreferredSize().height;
  }
  return aCallArea;
} //getCallArea
//-----------------------------------------------------------------------------
 /**
  * Returns a DescriptionLabel for a specified node. 
  * If the cluster is not valid, it returns null.
  * 
  * @param cluster The node for the wanted DescriptionLabel
  * @param depth The graphical depth
  * @param text The label's text
  * @param bold A boolean, true if the label is bold
  * @return The DescriptionLabel if found
  */
private DescriptionLabel getClusterDescription(Node cluster, int depth, String text, boolean bold) {
  DescriptionLabel aClstDescr = null;
  if (ElementConditions.isValidCluster(cluster, versionServer)) {
    aClstDescr = new DescriptionLabel(text, bold);
    if (developmentMode)
      aClstDescr.setBackground(backClstDescr);
    aClstDescr.setName("ClusterDescription");
    aClstDescr.setColumnNumber(columnNumber);
    int height = aClstDescr.getPreferredSize().height + 0;
    aClstDescr.setSize(aClstDescr.getWidth(fntMetrClstDescr) + gapXLetterLabel, height);
    // Depth 1 starts at the column start. Counter descriptions use depth instead of depth - 1, so
    // they sit one tab deeper than their cluster label.
    aClstDescr.setLocation(layoutStartPoint.x + (depth - 1) * tabulator, tempY);
  }
  return aClstDescr;
}

//-----------------------------------------------------------------------------
/**
 * Returns a DescriptionLabel for the specified node.
 * If isRequestOnly is true or the counter is not valid it returns null.
 * 
 *  @param next The next node
 *  @param depth The graphical depth
 *  @param   labelNumber The number of the label (0=default)
 *  @return The counterDescription if found
 */
private DescriptionLabel getCounterDescription(Node next, int depth, int labelNumber) {
  DescriptionLabel aCntrDescr = null;
   String label = null; 
   String labelStyle = null;
  // labelNumber above 0 reads "labelN". 0 reads "label" and falls back to "label0".
  if (labelNumber > 0)
    label = ((Element) next).getAttributeValue("label" + labelNumber);
  else {
    label = ((Element) next).getAttributeValue("label");
    if (label == null)
      label = ((Element) next).getAttributeValue("label0");
  }
  // With parameter names enabled, a non-empty label is replaced by the upper-cased parm attribute
  // when present.
  if (label != null && label.length() > 0 && PESettings.getSettings().isDB2ConfigParmNamesEnabled()) {
    String plabel = ((Element)next).getAttributeValue(XML_ATTR_NAME_PARM);
      if (plabel != null) {
        label = NLSUtilities.toUpperCase(plabel);
      }
  }
  if (label != null) {
    // A label is shown only when valid for both the "ver" and "db2ver" versions and not
    // request-only.
    if (ElementConditions.isValidElement(next, versionServer, "ver")
    && ElementConditions.isValidElement(next, versionDatabase, "db2ver")
      && !ElementConditions.isRequestOnly(next)) {
      aCntrDescr = new DescriptionLabel(label);
      labelStyle = ((Element) next).getAttributeValue("labelStyle");
       if (labelStyle != null && labelStyle.equals("b"))
        aCntrDescr.setBold(true);
      if (developmentMode)
        aCntrDescr.setBackground(backCntrDescr);
      aCntrDescr.setName("CounterDescription");
      aCntrDescr.setColumnNumber(columnNumber);
      aCntrDescr.setLocation(
          layoutStartPoint.x + (depth * tabulator + getAdditionalTab(next)),
          tempY);
    }
  }
  return aCntrDescr;
} //getCounterDescription
//-----------------------------------------------------------------------------
/**
 * Returns the counterValue for the specified node.
 * 
 *  @return The counterValue found
 *  @param next The next node
 *  @param widthType An int with the width type
 *  @param   dimension An int with the dimension
 */
private Component getCounterValue(Node next, int widthType, int dimension)
  throws PMInternalException {
    JComponent aCntrValue = null;
    int widthCorr = 0;
    try {
      // The class is one of the two element classes set by setCounterValueClass, and the casts
      // below rely on it implementing CounterValue.
      aCntrValue = (JComponent)Class.forName(counterValueClass).newInstance();
    }
    catch (ClassNotFoundException cnfe) {
      throw new PMInternalException("LayoutEngine: " + cnfe.toString());
    }
    catch (InstantiationException ie) {
      throw new PMInternalException("LayoutEngine: " + ie.toString());
    }
    catch (IllegalAccessException iae) {
      throw new PMInternalException("LayoutEngine: " + iae.toString());
    }
    // Backgrounds alternate by colorCounter parity. Resetting the counter at clusters makes each
    // group start with the first colour.
    if (colorCounter % 2 == 0)
      aCntrValue.setBackground(back1CntrValue);
    else
      aCntrValue.setBackground(back2CntrValue);
    // A width type of 0 or less falls back to the node's own, which also widens maxWidthCntrValue.
    if (widthType<=0)
      widthType = getWidthType(next);
    // The first value of a row absorbs the gaps it spans. Example: width type 3, counter width 80
    // and height 20 give a correction of 20 and a width of 260.
    if (dimension == 0) //first counter value in a row
      widthCorr = (widthType - 1) * heightCntrValue / 2;
    aCntrValue.setSize(widthType * widthCntrValue + widthCorr, heightCntrValue);
    ((CounterValue)aCntrValue).setColumnNumber(columnNumber);
    ((CounterValue)aCntrValue).setFunctionLibrary(getFunctionLibrary());
    ((CounterValue)aCntrValue).setDevelopmentMode(developmentMode);
    ((CounterValue)aCntrValue).setDesignMode(designMode);
    ((CounterValue)aCntrValue).setDemoMode(demoMode);
    ((CounterValue)aCntrValue).setNode((Element)next);
    ((CounterValue)aCntrValue).setAlignment(getCounterValueAlignment(next));
    ((CounterValue)aCntrValue).setWSCalculated(ElementConditions.isWSCalculated(next));
    aCntrValue.addKeyListener(keyListener);
    return aCntrValue;
}

private int getCounterValueAlignment(Node counter) throws PMInternalException {
  String attribValue = null;
  int alignment = SwingConstants.RIGHT;
  // A page alignment overrides the counters: 0 is left, 1 keeps right, and -1 lets each counter
  // decide.
  if (pageAlignment != -1) {
    if (pageAlignment == 0)
      alignment = SwingConstants.LEFT;
  } else {
    attribValue = ((Element) counter).getAttributeValue("align");
    if (attribValue != null) {
      // Only "l" and "r" are accepted; any other value throws.
      if (attribValue.equals("l"))
        alignment = SwingConstants.LEFT;
      else if (!attribValue.equals("r"))
        throw new PMInternalException(
            "LayoutEngine: worng alignment for counter: "
                + ((Element) counter).getAttributeValue("label"));
    } else {
      attribValue = ((Element) counter).getAttributeValue("type");
      // Without align, counters of type "c" go left and all others right.
      if (attribValue != null && attribValue.equals("c"))
        alignment = SwingConstants.LEFT;
    }
  }
  return alignment;
} //getCounterValueAlignment
//-----------------------------------------------------------------------------
/**
 * Returns the counterValue class.
 * 
 *  @return The counterValueClass
 */
public String getCounterValueClass() {
  // Maps the internal element class back to the Swing name given to setCounterValueClass, or
  // returns null for any other class.
  if (counterValueClass.equals("com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel"))
    return "javax.swing.JLabel";
  else if (counterValueClass.equals("com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField"))
    return "javax.swing.JTextField";
  return null;
}
//-----------------------------------------------------------------------------
/**
 * Gets the default height for a specified table.
 * 
 *  @return The default height
 *  @param aTable The table
 */
private int getDefaultTableHeight(Table aTable) {
  int toolBarHeight = 0;
    int headerHeight = aTable.getTable().getTableHeader().getPreferredSize().height;
    int rowMargin = aTable.getTable().getRowMargin();
    int rowHeight = aTable.getTable().getRowHeight();
    int scrollbarHeight = aTable.getTableScroller().getHorizontalScrollBar().getPreferredSize().height;
    int numCalculated;
     // A DSG table without a counter description shows one row plus half its counter attributes,
     // rounded down. Example: 7 attributes give 4 rows.
     if (((aTable.getTable().getModel()) instanceof DSGTableModel) && aTable.getDSGCounterDescription() == null) {
      numCalculated = 1 + aTable.getCounterAttributes().size()/2;
    }else
      numCalculated = numVisibleTabRows;
    if (aTable.getToolBar() != null)
      toolBarHeight = aTable.getToolBar().getHeight();
    // Example: header 20, 16 rows of 18 + 1, margin 1, scrollbar 17 and no toolbar give 20 + 304 +
    // 1 + 17 = 342.
    return headerHeight + numCalculated * (rowHeight + rowMargin) + rowMargin + scrollbarHeight + toolBarHeight;
}
//-----------------------------------------------------------------------------
/**
 * Returns a description of a dsg counter if the scrollPane contains a dsg 
 * counter table.
 * 
 *  @return The description label of the first dsg counter table
 *  @param pageScroller The JScrollPane
 */
public String getDSGCounterDescription(JScrollPane pageScroller)
 throws PMInternalException {
  String descr = null;
  boolean found = false;
  Component view;
  if (pageScroller == null)
    return null;
  view = pageScroller.getViewport().getView();
  if (view != null && view instanceof Container) {
    Component aComp;
    Container pageLayout = (Container) view;
    // Only the first table with a DSG counter is used. The result is null when there is none or
    // the scroller is null.
    for (int r = 0; r < pageLayout.getComponentCount() && !found; r++) {
      aComp = pageLayout.getComponent(r);
      if (aComp instanceof Table && ((Table) aComp).getDSGCounter() != null) {
        descr = ((Table) aComp).getDSGCounterDescription();
        found = true;
      }
    }
  } else
    throw new PMInternalException(
        "LayoutEngine: JScrollPane doesn't contain a valid view");
  return descr;
} //getDSGCounterDescription

//-----------------------------------------------------------------------------
/**
 * Gets the first focusable component for a specified JScrollPane.
 * Null is returned if the JScrollPane is null.
 * If the JScrollPane does not contain a PageLayout, 
 * it throws a PMInternalException.
 * 
 * @param pageScroller The JScrollPane
 * @return The JComponent that is focusable
 */
public JComponent getFirstFocusableComponent(JScrollPane pageScroller) throws PMInternalException {
  Component view;
  if (pageScroller == null)
    return null;
  view = pageScroller.getViewport().getView();
  if (view != null && view instanceof PageLayout)
    return ((PageLayout) view).getFirstFocusableElement();
  else
    throw new PMInternalException("LayoutEngine: JScrollPane doesn't contain a valid view");
} //getFirstFocusableComponent
//-----------------------------------------------------------------------------
/**
 * Gets all the layout elements of a cluster node.
 * 
 * @param cluster The node for which all the elements are 
 *                searched
 * @param   guiDepth The graphical depth of the node
 * @param   newColumn This boolean is true if a new column is necessary
 * @param   refDepth The depth of the referenced node
 */
private void getLayoutElements(Node cluster, int guiDepth, boolean newColumn, int refDepth) 
  throws PMInternalException {
  Component aCntrValue = null;
  boolean returnFromSubcluster = false;
   int widthType = 0;  
  ColumnValues colValues = null;
  // Besides reading the width type, this widens maxWidthCntrValue.
  widthType = getWidthType(cluster);  
  String attribValue = ((Element)cluster).getAttributeValue("label");
  // The root (guiDepth 0) never gets a label.
  if (attribValue != null && guiDepth != 0) {
    DescriptionLabel aClstDescr =
        getClusterDescription(cluster, guiDepth, attribValue, true);
    // An invalid cluster adds nothing, skips its children and takes back the gap its caller added
    // before the recursion.
    if (aClstDescr == null) {
      tempY = tempY - gapBetweenClst;
      return;
    }
    layoutElements.addElement(aClstDescr);
    tempY = tempY + aClstDescr.getPreferredSize().height;
  }
  attribValue = ((Element)cluster).getAttributeValue("sublabel");
  if (attribValue != null && guiDepth != 0) {
    DescriptionLabel clusterSubLabel =
        getClusterDescription(cluster, guiDepth, attribValue, false);
    if (clusterSubLabel == null) {
      tempY = tempY - gapBetweenClst;
      return;
    }
    layoutElements.addElement(clusterSubLabel);
    tempY = tempY + clusterSubLabel.getPreferredSize().height;
  }
  attribValue = ((Element)cluster).getAttributeValue("sublabelgroup");
  if (attribValue != null && guiDepth != 0) {
    DescriptionLabel clusterSubLabel =
        getClusterDescription(cluster, guiDepth, attribValue, false);
    if (clusterSubLabel == null) {
      tempY = tempY - gapBetweenClst;
      return;
    }
    layoutElements.addElement(clusterSubLabel);
    tempY = tempY + clusterSubLabel.getPreferredSize().height;
  }
  
  // With repetitiveHandle, a repeating cluster becomes one table. Its children are never laid out
  // as single counters, even when no table could be created.
  attribValue = ((Element) cluster).getAttributeValue("repeating");
  if (attribValue != null && attribValue.equals("y")) {
    if (repetitiveHandle) {
      if (((Element)cluster).getAttributeValue("label") != null)
        tempY = tempY + Math.round((float) (maxHeightCntr - heightCntrDescr) / (float) 2.0);
      Table aTable = getTable(cluster, guiDepth);
      if (aTable != null) {
        aTable.setReferencePath(referenceStep);
        layoutElements.addElement(aTable);
        tempY = tempY + aTable.getHeight();
        // The next counter after a table starts again with the first background colour.
        colorCounter = 0;
      }
      return;
    }
  }
  for (int i = 0; i < cluster.getNumberOfChildren(); i++) {
    Node next = ((Element)cluster).getChildAt(i);
    if (next instanceof Element) {
      if (((Element) next).getName().equals("pmspace")) {
        colorCounter = 0;
        tempY += heightCntrValue;
      }
      // A graphic gets a gap before it unless it starts a column, and a gap after it when
      // inserted. The before-gap is taken back when nothing is inserted.
      if (((Element) next).getName().equals("pmgraphic")) {
        colorCounter = 0;
        if (!newColumn)
          tempY = tempY + gapBetweenClst;
        if (getSnapshotGraphic(next)) {
          tempY = tempY + gapBetweenClst;
          newColumn = false;
          // Makes the next counter start with a gap.
          returnFromSubcluster = true;
        } else {
          // if no graphic created - correct gapBetweenClst
          if (!newColumn) {
            tempY = tempY - gapBetweenClst;
            returnFromSubcluster = true;
          }
        }
      }
      if (((Element) next).getName().equals("pmcallarea")) {
        colorCounter = 0;
        if (!newColumn)
          tempY = tempY + gapBetweenClst;
        CallArea aCallArea = getCallArea(next);
        if (aCallArea != null) {
          layoutElements.add(aCallArea);
          newColumn = false;
          returnFromSubcluster = true;
        }
        // if no call area created - correct gapBetweenClst
        else if (!newColumn) {
          tempY = tempY - gapBetweenClst;
          returnFromSubcluster = true;
        }
      }
      // Info areas use a double gap above and below.
      if (((Element) next).getName().equals("pminfoarea") &&
          ElementConditions.isValidElement(next, versionServer, "ver") &&
          ElementConditions.isValidElement(next, versionDatabase, "db2ver")
          ) {
          
          int hOffset = getAdditionalTab(next) + guiDepth * tabulator;
          InfoArea infoArea = new InfoArea((Element) next,back2CntrValue, hOffset,widthCntrValue, heightCntrDescr,columnNumber);   
          if (!newColumn) 
              tempY = tempY +  (gapBetweenClst<<1);
         // Scans back to the nearest column marker. The info area may use its values, and the maxX
         // it returns replaces the current one.
         for (int scan = layoutElements.size() -1; scan >= 0; scan--) {
           Object item = layoutElements.get(scan);
           if (item instanceof ColumnValues) {
             maxX= infoArea.setColumnValues((ColumnValues)item, maxX);
             break;
            }
       }
                             
          infoArea.setLocation(layoutStartPoint.x + hOffset, tempY);
          tempY = (int) (tempY + (infoArea.getPreferredSize().getHeight() + (gapBetweenClst<<1)));
          colorCounter = 0;
          layoutElements.add(infoArea);
          newColumn = false;
          returnFromSubcluster = true;
      }
      if (((Element) next).getName().equals("pmmatrix") &&
          ElementConditions.isValidElement(next, versionServer, "ver") &&
          ElementConditions.isValidElement(next, versionDatabase, "db2ver")
          ) {
        colorCounter = 0;
        if (!newColumn) tempY = tempY + gapBetweenClst;
        // The marker is added before the matrix elements so that createLayout reaches it first.
        MatrixValues matValues = new MatrixValues();
        layoutElements.add(matValues);
        if (getMatrixElements(next, matValues)) {
          tempY = tempY + gapBetweenClst;
          newColumn = false;
          returnFromSubcluster = true;
        }
         else {
          // if no matrix created - correct gapBetweenClst
          if (!newColumn) {
            tempY = tempY - gapBetweenClst;
            returnFromSubcluster = true;
          }
        }
        colorCounter = 0;
      }
      // Only the outermost reference creates a ReferenceStep; nested references inherit it. The
      // step is cleared after the subtree, so later siblings get no reference.
      if (((Element) next).getName().equals("pmreference")) {
        if (refDepth == 0) {
          if (referenceStep != null)
            throw new IllegalStateException("LayoutEngine:  impossible to generate reference for counter or table");
          referenceStep = new ReferenceStep(next);
          allReferencePaths.add(referenceStep);
        }
        getLayoutElements(next, guiDepth, newColumn, refDepth + 1);
        if (refDepth == 0)
          referenceStep = null;
      }
      if (((Element) next).getName().equals("pmcolumn")) {
        columnNumber++;
        colorCounter = 0;
        // The first column starts at the layout start point. Each later column starts two value
        // heights right of the previous column's right edge. Example: a temporary X of 400 and
        // height 20 give 440.
        if (layoutElements.size() != 0) {
          layoutStartPoint.x = getTemporaryX() + 2 * heightCntrValue;
        }
        colValues = new ColumnValues();
        // The marker first holds the live start point, then line 856 stores a copy once the column
        // is done, so later column moves do not change it.
        colValues.setLayoutStartPoint(layoutStartPoint);
        layoutElements.add(colValues);
        tempY = layoutStartPoint.y;
        // The widest counter value is reset per column, so widths do not carry over from the
        // column before.
        maxWidthCntrValue = widthCntrValue;
        getLayoutElements(next, guiDepth, true, refDepth);
        colValues.setMaxX(Math.max(colValues.getMaxX(),maxX));
        colValues.setMaxWidthCntrValue(maxWidthCntrValue);
        colValues.setLayoutStartPoint((Point)layoutStartPoint.clone());
        // maxY keeps the bottom of the tallest column for the page height.
        maxY = Math.max(maxY, tempY);
      }
      // A collapsible cluster becomes one panel. Any other valid cluster is laid out inline one
      // level deeper, and an invalid one is skipped without a gap.
      if (((Element) next).getName().equals("pmcluster")) {
         String collapsible = ((Element)next).getAttributeValue("collapsible");
        if (ElementConditions.isValidElement(next, versionServer, "ver") &&
        ElementConditions.isValidElement(next, versionDatabase, "db2ver")) {
          if (collapsible != null && collapsible.equals("y")) {
            int hOffset = getAdditionalTab(next) + guiDepth * tabulator;
            CollapsiblePanel collapsible_panel = new CollapsiblePanel((Element)next,hOffset,getActionListener(),getKeyListener(),widthCntrValue,heightCntrDescr);
            if (!newColumn) 
              tempY = tempY +  (gapBetweenClst<<1);
            // Same backward scan as for info areas: the panel may use the column's values, and its
            // return value becomes maxX.
            for (int scan = layoutElements.size() -1; scan >= 0; scan--) {
              Object item = layoutElements.get(scan);
              if (item instanceof ColumnValues) {
                 maxX= collapsible_panel.setColumnValues((ColumnValues)item, maxX);
                break; 
              } 
            }     
            collapsible_panel.setLocation(layoutStartPoint.x + hOffset, tempY);
            tempY = (int) (tempY + (collapsible_panel.getPreferredSize().getHeight() + (gapBetweenClst<<1)));
            colorCounter = 0;
            layoutElements.add(collapsible_panel);      
          }else {
             colorCounter = 0;
            if (!newColumn)
              tempY = tempY + gapBetweenClst;
            newColumn = false;
            getLayoutElements(next, guiDepth + 1, newColumn, refDepth);
             colorCounter = 0;      
             returnFromSubcluster = true;
          }
        } 
      }
      if (((Element) next).getName().equals("pmcounter")) {
        newColumn = false;
        // A counter that follows a graphic, matrix, call area or subcluster is separated by a gap.
        if (returnFromSubcluster) {
          tempY = tempY + gapBetweenClst;
          returnFromSubcluster = false;
        }
        int labelNo = 0;
        DescriptionLabel aCntrDescr;
        boolean aCntrDescrInserted = false;
         // a counter may have up to two description labels (label0/label and label1)
         while (labelNo <= 1) {
         aCntrDescr = getCounterDescription(next, guiDepth, labelNo);
            if (aCntrDescr != null) {
              layoutElements.addElement(aCntrDescr);
              // Each description label takes one full row height.
              tempY += maxHeightCntr;
              // maxX follows the right edge of the widest description so values can be placed
              // after it.
              if (aCntrDescr.isBold())
                maxX =
                    Math.max(
                        maxX,
                        aCntrDescr.getWidth(fntMetrCntrDescrBOLD)
                            + gapXLetterLabel
                            + layoutStartPoint.x
                            + (guiDepth * tabulator + getAdditionalTab(next)));
              else
                maxX =
                    Math.max(
                        maxX,
                        aCntrDescr.getWidth(fntMetrCntrDescrPLAIN)
                            + gapXLetterLabel
                            + layoutStartPoint.x
                            + (guiDepth * tabulator + getAdditionalTab(next)));
              aCntrDescrInserted = true;
              labelNo++;
            } else { 
              labelNo =Integer.MAX_VALUE;
            } 
          } 
        // A value is added only when at least one description was shown. Counters hidden by
        // version or request-only therefore leave no trace.
        if (aCntrDescrInserted) {
          // The cluster's width type wins. Only when it is 0 or less does the counter use its own.
          aCntrValue = getCounterValue(next, widthType, 0); 
          ((CounterValue)aCntrValue).setReferencePath(referenceStep);
          layoutElements.addElement(aCntrValue);
          colorCounter++;
        }
      }
    }
  } //for i
}

//-----------------------------------------------------------------------------
/**
 * Sets the minimum size of a Table.
 * 
 * @param table Table to be sized
 */
private void setTableMinimumSize(Table table) {

  // Six rows plus 25 pixels; for example, a row height of 18 gives 133. Tables are only enlarged,
  // never shrunk.
  int minSize = 6 * table.getTable().getRowHeight() + 25;

  if (table.getHeight() < minSize) {
    int width = table.getSize().width;
    table.setSize(width, minSize);
  }
}

//-----------------------------------------------------------------------------
/**
 * Gets all the layout elements of a cluster node for the group view.
 * 
 * @param cluster The node for which all the elements are searched
 * @param   depth the graphical depth of the node
 */
private void getLayoutElementsGroupView(Node cluster, int depth)
  throws PMInternalException {
  Table tableRepetitive;
  Table tableNonRepetitive = null;
  Table aTable;
   ColumnValues colValues = null;  
  String attribValue = ((Element)cluster).getAttributeValue("repeating");
  if (attribValue != null && attribValue.equals("y")) {
    if (repetitiveHandle) {
      DescriptionLabel aClstDescr;
      attribValue = ((Element)cluster).getAttributeValue("label");
      if (attribValue != null && depth != 0) {
        aClstDescr = getClusterDescription(cluster, depth, attribValue, true);
        if (aClstDescr == null) {
          tempY = tempY - gapBetweenClst;
          return;
        }
        layoutElements.addElement(aClstDescr);
        tempY = tempY + aClstDescr.getPreferredSize().height;
      }
      
      if (((Element)cluster).getAttributeValue("dsgSublabel") != null) {
        attribValue = ((Element)cluster).getAttributeValue("dsgSublabel");
        DescriptionLabel subLabel =
            getClusterDescription(cluster, depth, attribValue, false);
        if (subLabel != null) {
          layoutElements.add(subLabel);
          tempY = tempY + subLabel.getPreferredSize().height;
        }
      }
      if (((Element)cluster).getAttributeValue("label") != null) {
        tempY =
            tempY + Math.round((float) (maxHeightCntr - heightCntrDescr) / (float) 2.0);
      }
      // Without the "dsgfullreport" option the repetitive group-view table is used; with it, the
      // regular table.
      if (!ElementConditions.isOptionEnabled((Element)cluster,"dsgfullreport",false)) {
        tableRepetitive = getTableGroupViewRepetitive(cluster);
        if (tableRepetitive != null) {
          layoutElements.addElement(tableRepetitive);
          // a minimum table height of 6 rows must be guaranteed
          setTableMinimumSize(tableRepetitive);
          tempY = tempY + tableRepetitive.getHeight();
        }
        return;
      } else {
        aTable = getTable(cluster, depth);
        if (aTable != null) {
          layoutElements.addElement(aTable);
          // a minimum table height of 6 rows must be guaranteed
          setTableMinimumSize(aTable);
          tempY = tempY + aTable.getHeight();
          colorCounter = 0;
        }
        return;
      }
    }
  }
  // for the top level page
  if (((Element)cluster).getName().equals("pmpage") && depth == 0) {
    columnNumber = 0;
    // define the label and sublabel
    if (((Element)cluster).getAttributeValue("dsgLabel") != null) {
      attribValue = ((Element)cluster).getAttributeValue("dsgLabel");
      if (attribValue != null) {
        DescriptionLabel aClstDescr =
            getClusterDescription(cluster, 1, attribValue, true);
        if (aClstDescr != null) {
          layoutElements.addElement(aClstDescr);
          tempY = tempY + aClstDescr.getPreferredSize().height;
          if (((Element)cluster).getAttributeValue("dsgSublabel")
              != null) {
            attribValue = ((Element)cluster).getAttributeValue("dsgSublabel");
            DescriptionLabel subLabel =
                getClusterDescription(cluster, 1, attribValue, false);
            if (subLabel != null) {
              layoutElements.add(subLabel);
              tempY = tempY + subLabel.getPreferredSize().height;
            }
          }
          // Leaves two title heights of space below the page title.
          tempY += 2*aClstDescr.getPreferredSize().height;
        }
      }
    }
     // The marker records the current extents so that createLayout resets to them.
     colValues = new ColumnValues();
    layoutElements.add(colValues);
    colValues.setMaxX(maxX);
    colValues.setMaxWidthCntrValue(maxWidthCntrValue);
    colValues.setLayoutStartPoint((Point)layoutStartPoint.clone());
    tableNonRepetitive = getTableGroupViewNonRepetitive(cluster);
    if (tableNonRepetitive != null) {
      layoutElements.addElement(tableNonRepetitive);
      tempY = tempY + tableNonRepetitive.getHeight();
    }
  }
  for (int i = 0; i < cluster.getNumberOfChildren(); i++) {
    Node next = ((Element)cluster).getChildAt(i);
    if (next instanceof Element) {
      if (((Element)next).getName().equals("pmspace"))
         tempY += heightCntrValue;
        if (((Element) next).getName().equals("pmcallarea")) {
        // The gap is taken back when no call area is created.
        tempY = tempY + gapBetweenClst;
        CallArea aCallArea = getCallArea(next);
        if (aCallArea != null)
          layoutElements.add(aCallArea);
        else
          tempY = tempY - gapBetweenClst;
      }
      if (((Element) next).getName().equals("pmcolumn")) {
        getLayoutElementsGroupView(next, depth);
        maxY = Math.max(maxY, tempY);
      }
      if (((Element) next).getName().equals("pmcluster")
        && ElementConditions.isValidElement(next, versionServer, "ver") &&
        ElementConditions.isValidElement(next, versionDatabase, "db2ver")) {
        tempY = tempY + gapBetweenClst;
        getLayoutElementsGroupView(next, depth + 1);
      }
    }
  }
} //getLayoutElementsGroupView
//-----------------------------------------------------------------------------
/**
 * Returns the layout start point.
 * 
 * @return The start point
 */
public Point getLayoutStartPoint() {
  return layoutStartPoint;
} //getLayoutStartPoint
//-----------------------------------------------------------------------------
/**
 * Gets the matrix elements of a specified matrix.
 *
 * @return boolean True if layout elements were found and added
 * @param matrixNode The node for which all matrix elements are searched
 * @param   matrixValues The corresponding MatrixValue
 */
private boolean getMatrixElements(Node matrixNode, MatrixValues matrixValues) 
  throws PMInternalException {
  DescriptionLabel matrixDescr = null;
  DescriptionLabel aColDescr = null;
  DescriptionLabel vectorDescr = null;
  boolean sizeUpWidthType = false;
  boolean elementsAdded = false;
  String attribValue = ((Element)matrixNode).getAttributeValue("dimension");
  if (attribValue != null) {
    int dim = Integer.parseInt(attribValue.trim());
    attribValue = ((Element)matrixNode).getAttributeValue("label");
    if (attribValue != null) {
      matrixDescr = getClusterDescription(matrixNode, 1, attribValue, true);
       matrixDescr.setMatrixElement(true);
      layoutElements.addElement(matrixDescr);
    }
    int[] widthType = new int[dim];
    int[] widthColumn = new int[dim];
    int[] widthCntrDescr = new int[dim];
    for (int i = 0; i < dim; i++) {
      attribValue = ((Element)matrixNode).getAttributeValue("colLabel" + i);
      if (attribValue != null) {
        boolean columnVisible = false;
        // A column label is shown only if some vector has a valid counter at that column's
        // position. Spaces count as positions, so counter, space, counter occupy positions 0, 1
        // and 2.
        for (Iterator j = ((Element)matrixNode).getElementsByTagName("PMVector"); !columnVisible && j.hasNext();) {
          Element vect = (Element)j.next();
          for (int k = 0, dimScan = 0; !columnVisible && k < vect.getNumberOfChildren() && dimScan <= i; k++) {
            Node n = vect.getChildAt(k);
            if (n instanceof Element) {
              Element child = (Element)n;
              if (child.getName().equalsIgnoreCase("PMCounter")) {
                // The post-increment compares the position before moving on, so only the counter
                // exactly at position i decides.
                if (dimScan++ == i ) {
                  // Check version properties only for the counter belonging to the column
                  columnVisible =
                        ElementConditions.isValidElement(child, versionServer, "ver") &&
                        ElementConditions.isValidElement(child, versionDatabase, "db2ver");
                }
              } else if (child.getName().equalsIgnoreCase("PMSpace"))
                dimScan++;
            }
          }
        }
        if (columnVisible) {
          aColDescr = getClusterDescription(matrixNode, 1, attribValue, true);
          aColDescr.setMatrixElement(true);
          aColDescr.setDimension(i);
          layoutElements.addElement(aColDescr);
        }
      }
      // Only column 0 widens maxWidthCntrValue, since getWidthType ignores other dimensions.
      widthType[i] = getWidthType(matrixNode, "widthType" + i, i);
    }
    // The header row advances y by the description height plus the centring offset.
    if (matrixDescr != null || aColDescr != null)
      tempY = tempY + heightClstDescr + Math.round((float) (maxHeightCntr - heightCntrDescr) / (float) 2.0);
    for (int i = 0; i < matrixNode.getNumberOfChildren(); i++) {
      Node vectorNode = ((Element)matrixNode).getChildAt(i);
      if (vectorNode instanceof Element
        && ((Element)vectorNode).getName().equals("pmvector") &&
        ElementConditions.isValidElement(vectorNode, versionServer, "ver") &&
        ElementConditions.isValidElement(vectorNode, versionDatabase, "db2ver")) {
        vectorDescr = null;
        attribValue = ((Element)vectorNode).getAttributeValue("label");
        if (attribValue != null) {
          vectorDescr = getCounterDescription(vectorNode, 0, 0);
          vectorDescr.setMatrixElement(true);
          layoutElements.addElement(vectorDescr);
        } else
          sizeUpWidthType = true;
        // ... visualize the next element only if another one before
        // is added        
        elementsAdded = getVectorElements(vectorNode, vectorDescr, widthType, widthCntrDescr, 0);
        if (elementsAdded) {
          if (vectorDescr != null)
            maxX =
                Math.max(
                    maxX,
                    vectorDescr.getWidth(
                        vectorDescr.isBold() ? fntMetrCntrDescrBOLD : fntMetrCntrDescrPLAIN)
                   + gapXLetterLabel + layoutStartPoint.x + getAdditionalTab(vectorNode));
          tempY = tempY + maxHeightCntr;
          colorCounter++;
        } else {
          // The label of a vector with no visible elements is removed again.
          if (vectorDescr != null)
            layoutElements.removeElement(vectorDescr);
          sizeUpWidthType = false;
        }
      }
    }
    // Takes back one gap, because the caller adds a gap after a matrix.
    tempY = tempY - gapBetweenClst;
    int size = layoutElements.size();
    // The last element added must be a matrix counter value. It is marked as the matrix end, and
    // anything else raises an error, which includes a matrix where no vector added anything.
    Component pageElement = (Component) layoutElements.elementAt(size - 1);
    if (!(pageElement instanceof CounterValue && ((CounterValue) pageElement).isMatrixElement()))
      throw new PMInternalException("LayoutEngine: Definition of matrix is corrupt");
    ((CounterValue) pageElement).setLastMatrixElement(true);
    for (int i = 0; i < dim; i++) {
      // Example: a description width of 50, height 20, width type 2 and counter width 80 give 50 +
      // 10 + 160 = 220. The width type becomes 20, which calculateXPos reads as 10 or more.
      if (sizeUpWidthType && i != 0) {
        widthColumn[i] = widthCntrDescr[i] + heightCntrValue / 2   + widthType[i] * widthCntrValue;
        widthType[i] = widthType[i] * 10;
      } else {
        if (i == 0){
          // The first column spans the gaps between its units. Example: width type 2 gives 160 +
          // 10 = 170.
          widthColumn[i] = widthType[i] * widthCntrValue + (widthType[i] - 1) * heightCntrValue / 2;
          }
          else{
        widthColumn[i] = widthType[i] * widthCntrValue;
          }
      }
    } //for i
    // add matrix values with widthstype and column width    
    matrixValues.setWidthType(widthType);
    matrixValues.setWidthColumn(widthColumn);
    matrixValues.setWidthCntrDescr(widthCntrDescr);
    return true;
  } else
    throw new PMInternalException("LayoutEngine: dimension not defined for a matrix");
} //getMatrixElements
//-----------------------------------------------------------------------------
/**
 * Gets the number of the visible table rows.
 * 
 * @return int with the numVisibleTabRows
 */
public int getNumVisibleTabRows() {
  return numVisibleTabRows;
}
//-----------------------------------------------------------------------------
/**
 * Gets the persistence key.
 * 
 * @return The persistenceKey
 */
public String getPersistenceKey() {
  return persistenceKey;
}

//-----------------------------------------------------------------------------
/**
 * Gets the repetitiveHandle.
 * 
 * @return The repetitiveHandle (boolean)
 */
public boolean getRepetitiveHandle() {
  return repetitiveHandle;
} //getRepetitiveHandle
//-----------------------------------------------------------------------------
/**
 * Gets the scrollPaneOptimizer.
 * 
 * @return The scrollPaneOptimizer (boolean)
 */
public boolean getScrollPaneOptimizer() {

  return scrollPaneOptimizer;

}
//-----------------------------------------------------------------------------
/**
 * Creates a SnapshotGraphic for the specified node and adds it to the layout elements.
 * 
 *  @return True if a SnapshotGraphic was inserted, else false
 *  @param graphicNode The node for the SnapshotGraphic
 */
private boolean getSnapshotGraphic(Node graphicNode) throws PMInternalException {
    float widthType = 0;
    float heightType = 0;
    SnapshotGraphic aGraphic = null;
    Node dataView = null;
    boolean graphicInserted = false;
    // The first child must be a dataview, otherwise this throws.
    dataView = ((Element)graphicNode).getChildAt(0);
    if (dataView != null && dataView instanceof Element && ((Element)dataView).getName().equals("dataview")) {
      // A graphic that is invalid for the server version adds nothing and returns false.
      if (!ElementConditions.isValidElement(graphicNode, versionServer, "ver"))
        return graphicInserted;
      aGraphic = new SnapshotGraphic(((Element)dataView));
      widthType = ElementConditions.getSizeType(graphicNode, "widthType");
      heightType = ElementConditions.getSizeType(graphicNode, "heightType");
      // Both sides scale with the counter width. Example: width type 3, height type 2 and width 80
      // give 240 by 160.
      Dimension size =
          new Dimension(
              (int) (widthType * widthCntrValue),
              (int) (heightType * widthCntrValue));
      aGraphic.setSize(size);
      aGraphic.setPreferredSize(size);
      aGraphic.setColumnNumber(columnNumber);
      // Integer division stores the indent as whole tabulator steps.
      aGraphic.setTabulator(getAdditionalTab(graphicNode) / tabulator);
      aGraphic.setLocation(layoutStartPoint.x + getAdditionalTab(graphicNode), tempY);
      layoutElements.addElement(aGraphic);
      tempY = tempY + aGraphic.getPreferredSize().height;
      graphicInserted = true;
    } else
      throw new PMInternalException("LayoutEngine: invald PMGraphic node ");
    return graphicInserted;
  }

/**
 * Gets the Table for a specified node.
 * 
 * @return The Table if found
 * @param   cluster The cluster node
 * @param   depth The graphical depth
 */
private Table getTable(Node cluster, int depth) throws PMInternalException {
  String[] tableColumns = (String[]) null;
  Object tableSettings = null;
  Table aTable = null;
  tableColumns = TableConditions.getTableColumns(cluster, versionServer, versionDatabase);
  int tableTools = TableConditions.getTableTools(cluster);
  // A cluster without columns valid for these versions gives no table.
  if (tableColumns.length > 0) {
    aTable = new Table(tableTools);
    aTable.setFunctionLibrary(getFunctionLibrary());
    aTable.setColumnNumber(columnNumber);
    aTable.setDesignMode(designMode);
    aTable.setDevelopmentMode(developmentMode);
    aTable.setDemoMode(demoMode);
    if (developmentMode)
      aTable.setAppearance(backTable, backTableRows, backTableScroller, backTableToolBar);
    aTable.setTableHeader(tableColumns, widthCntrValue);
    aTable.setNode((Element)cluster);
    aTable.setAllClusterKeys((Element) cluster);
    aTable.setAllJoinPaths(TableConditions.getAllJoinPaths(cluster));
    if (tableConditions != null)
      tableSettings = tableConditions.getTableSettings(aTable.getName() + pageLabel, aTable);
    // Persisted settings keep their column widths; only the height is set to the default.
    if (tableSettings != null) {
      aTable.setPersistData(true);
      aTable.setTableSettingsLoaded(true);
      aTable.setTableSettings(tableSettings);
      aTable.setDefaultSize(aTable.getWidth(), getDefaultTableHeight(aTable), false);
    } else if (aTable.hasPersistData())
      aTable.setDefaultSize(aTable.getWidth(), getDefaultTableHeight(aTable), false);
    else
      aTable.setDefaultSize(aTable.getWidth(), getDefaultTableHeight(aTable), true);
    aTable.setLocation(layoutStartPoint.x + (depth - 1) * tabulator, tempY);
    aTable.setWSCalculated(ElementConditions.isWSCalculated(cluster));
    aTable.addActionListener(actionListener);
    aTable.addKeyListener(keyListener);
    aTable.setColumnSortable(isTableColumnSortable(cluster, false));
    setCrossHighlightingAttributes(cluster,aTable);
    setFullWidthAttribute(cluster, aTable);
  }
  return aTable;
}
//-----------------------------------------------------------------------------
/**
 * Gets a table with the specified id.
 * 
 *  @return The table if found, else null
 *  @param pageScroller The JScrollPane
 *  @param id The id
 */
public Table getTableByID(JScrollPane pageScroller, String id)
  throws PMInternalException {
  Component aComp;
  Table aTable = null;
  boolean found = false;
  Component view;
  if (pageScroller == null)
    return null;
  view = pageScroller.getViewport().getView();
  if (view != null && view instanceof Container) {
    Container pageLayout = (Container) view;
    // Returns the first table whose node id equals the given id.
    for (int r = 0; r < pageLayout.getComponentCount() && !found; r++) {
      aComp = pageLayout.getComponent(r);
      if (aComp instanceof Table) {
        String attribValue = ((Table)aComp).getNode().getAttributeValue("id");
        if (attribValue != null && attribValue.equals(id)) {
          aTable = (Table) aComp;
          found = true;
        }
      }
    }
  } else
    throw new PMInternalException("LayoutEngine: JScrollPane doesn't contain a valid view");
  return aTable;
} //getTableByID
//-----------------------------------------------------------------------------
/**
 * Gets the Table for rows that are optional (fullreport).
 * 
 *  @return aTable Table for optional rows in a group
 *  @param   cluster The cluster node
 */
private Table getTableGroupViewNonRepetitive(Node cluster) throws PMInternalException {
  Vector tableDescrColumn = null;
  Object tableSettings = null;
  Table aTable = null;
  tableDescrColumn =
      TableConditions.getDescriptionColumnGroupView(
          cluster,
          versionServer,
          versionDatabase,
          repetitiveHandle);
  if (tableDescrColumn.size() != 0) {
    aTable = new Table();
    aTable.setFunctionLibrary(getFunctionLibrary());
    aTable.setColumnNumber(columnNumber);
    aTable.setDesignMode(designMode);
    aTable.setDevelopmentMode(developmentMode);
    aTable.setDemoMode(demoMode);
    if (developmentMode)
      aTable.setAppearance(
          backTable,
          backTableRows,
          backTableScroller,
          backTableToolBar);
    aTable.setTableDescriptionColumn(tableDescrColumn);
    aTable.setNode((Element)cluster);
    aTable.setDSGMemberKey((Element)cluster);
    if (tableConditions != null)
      tableSettings = tableConditions.getTableSettings("GroupViewNonRepetitive" + pageLabel, aTable);
    if (tableSettings != null) {
      aTable.setPersistData(true);
      aTable.setDSGTableSettings(tableSettings);
      aTable.setTableSettings(tableSettings);
      aTable.setDefaultSize(aTable.getWidth(), getDefaultTableHeight(aTable), false);
    } else {
      aTable.setDefaultSize(aTable.getWidth(), getDefaultTableHeight(aTable), true);
    }
    
    aTable.setLocation(layoutStartPoint.x, tempY);
    aTable.addActionListener(actionListener);
    aTable.addKeyListener(keyListener);
    
    boolean isSortable = isTableColumnSortable(cluster, true);
    aTable.setColumnSortable(isSortable);
    
    setCrossHighlightingAttributes(cluster,aTable);
    setFullWidthAttribute(cluster, aTable);    

  }
  return aTable;
} //getTableGroupViewNonRepetitive
//-----------------------------------------------------------------------------

private boolean isTableColumnSortable(Node cluster, boolean groupView) {
  boolean isSortable = false;
  
  if (cluster instanceof Element) {
    String sortable = ((Element)cluster).getAttributeValue(LayoutEngine.XML_ATTR_CLUSTER_SORT_COLUMNS);
    if (sortable != null) {
      // "Y" in any case is sortable. "group" is sortable only in group view, and a missing
      // attribute is not sortable.
      isSortable = sortable.equalsIgnoreCase("Y");
      if (isSortable == false) {
        isSortable = (sortable.equalsIgnoreCase("group") && groupView);
      }
        
    }
  }
  return isSortable;
}

private void setFullWidthAttribute(Node cluster, Table table) {
  if (cluster instanceof Element) {
    Element elem = (Element) cluster;
    String fullWidth = elem.getAttributeValue(LayoutEngine.XML_ATTR_CLUSTER_FULL_WIDTH);
    
    // Only "y", in any case, makes a table full width.
    boolean fw = "y".equalsIgnoreCase(fullWidth);    
    table.setFullWidthTable(fw);
  }
}

private void setCrossHighlightingAttributes(Node cluster, Table table) {
  if (cluster instanceof Element) {
    Element elem = (Element) cluster;
    String masterId = elem.getAttributeValue(XML_ATTR_CLUSTER_MASTER_ID);
    String keys = elem.getAttributeValue(XML_ATTR_CLUSTER_KEY_IDS);
    String slaveMasterId = elem.getAttributeValue(XML_ATTR_CLUSTER_SLAVE_MASTER_ID);
    
    if (keys != null) {
      String[] parsedKeys = parseMasterSlaveKeys(keys);
      if (masterId != null) {
        // we've got a master table
        CrossTableHighlightingAdapter ctha = new CrossTableHighlightingAdapter(table.getTable());
        // The map is static, so master ids are shared by all engines. A later master with the same
        // id replaces the earlier one.
        m_crossHLAdapterToMasterIDs.put(masterId, ctha);
        
        ((IHighlightableTableModel)table.getTable().getModel()).setRowIDKeys(parsedKeys);
      } else if (slaveMasterId != null) {
        // we've got a slave, so get the assoc. master adapter
        CrossTableHighlightingAdapter ctha = m_crossHLAdapterToMasterIDs.get(slaveMasterId);
        // A slave table must be laid out after its master, or this throws.
        if (ctha == null)
          throw new IllegalArgumentException("The specified master table <" + slaveMasterId + "> does not exist."); 
        ctha.addSlaveTable(table.getTable(), table.getTableCellRenderer());
        table.setCrossTableHighlightingAdapter(ctha);
        table.setTableCellRenderer(table.getTableCellRenderer());
        ((IHighlightableTableModel)table.getTable().getModel()).setRowIDKeys(parsedKeys);
      }
    }
  }
}

private String[] parseMasterSlaveKeys(String input) {
  ArrayList<String> keys = new ArrayList<String>();
  
  // StringTokenizer skips empty tokens, so "a, b,,c" gives a, b and c.
  StringTokenizer st = new StringTokenizer(input, ",");
  while (st.hasMoreTokens())
    keys.add(st.nextToken().trim());
  
  return keys.toArray(new String[keys.size()]);
}

//-----------------------------------------------------------------------------
/**
 * Gets the Table for repetitive rows (default).
 * This method is called if dsg=y.
 * 
 *  @return The Table
 *  @param cluster The cluster node
 */
private Table getTableGroupViewRepetitive(Node cluster)
   throws PMInternalException {
  Vector tableDescrColumn = null;
  Object tableSettings = null;
  Table aTable = null;
  tableDescrColumn =
      TableConditions.getDescriptionColumnGroupView(
          cluster,
          versionServer,
          versionDatabase,
          repetitiveHandle);
  if (tableDescrColumn.size() != 0) {
    aTable = new Table();
    aTable.setFunctionLibrary(getFunctionLibrary());
    aTable.setColumnNumber(columnNumber);
    aTable.setDesignMode(designMode);
    aTable.setDevelopmentMode(developmentMode);
    aTable.setDemoMode(demoMode);
    if (developmentMode)
      aTable.setAppearance(
          backTable,
          backTableRows,
          backTableScroller,
          backTableToolBar);
    aTable.setAllClusterKeys((Element) cluster);
    aTable.setDSGCounter((Element)cluster);
    String noCounterDes = ((Element)cluster).getAttributeValue("dsgCounterDescription");
    // The counter description is set unless the attribute is "n" in any case; a missing attribute
    // also sets it.
    if (!"n".equalsIgnoreCase(noCounterDes))
       aTable.setDSGCounterDescription((Element)cluster, null);   
    aTable.setDSGMemberKey((Element)cluster);
    aTable.setTableDescriptionColumn(tableDescrColumn);
    aTable.setNode((Element)cluster);
    if (tableConditions != null)
      tableSettings = tableConditions.getTableSettings("GroupViewRepetitive" + pageLabel, aTable);
    if (tableSettings != null) {
      aTable.setPersistData(true);
      aTable.setDSGTableSettings(tableSettings);
      aTable.setTableSettings(tableSettings);
      aTable.setDefaultSize(aTable.getWidth(), getDefaultTableHeight(aTable), false);
    } else
      aTable.setDefaultSize(aTable.getWidth(), getDefaultTableHeight(aTable), true);
    aTable.setLocation(layoutStartPoint.x, tempY);
    aTable.setWSCalculated(ElementConditions.isWSCalculated(cluster));
    aTable.addActionListener(actionListener);
    aTable.addKeyListener(keyListener);
    
    boolean isSortable = isTableColumnSortable(cluster, true);
    aTable.setColumnSortable(isSortable);
    
    setCrossHighlightingAttributes(cluster,aTable);
    setFullWidthAttribute(cluster, aTable);
  }
  return aTable;
} //getTableGroupViewRepetitive
//-----------------------------------------------------------------------------
/**
 * Gets the temporary x position.
 * 
 *  @return The temporary X position
 */
public int getTemporaryX() {
  return maxX + maxWidthCntrValue + gapDescrValue;
} 
//-----------------------------------------------------------------------------
/**
 * Returns the temporary Y position.
 * 
 *  @return The temporary Y position
 */
public int getTemporaryY() {
  return tempY;
} 
//-----------------------------------------------------------------------------
/**
 * Gets the vector elements of a specified node.
 * 
 *  @return True if the elements were added, else false
 *  @param vectorNode The vector node
 *  @param   vectorDescr The corresponding DescriptionLabel
 */
private boolean getVectorElements(
  Node vectorNode,
  DescriptionLabel vectorDescr,
  int[] widthType,
  int[] widthCntrDescr,
  int refDepth)
  throws PMInternalException {
  DescriptionLabel aCntrDescr = null;
  Component aCntrValue = null;
  boolean elementsAdded = false;
  int dim = 0;
  for (int k = 0; k < vectorNode.getNumberOfChildren(); k++) {
    Node next = ((Element)vectorNode).getChildAt(k);
    if (next instanceof Element) {
      if (((Element) next).getName().equals("pmcounter")) {
        // Without a vector label, the first counter's label acts as the row label and widens maxX.
        // Later counters get labels inside their columns, which widen widthCntrDescr for that
        // column.
        if (vectorDescr == null) {
          if (dim == 0) {
            aCntrDescr = getCounterDescription(next, 0, 0);
            if (aCntrDescr != null) {
              aCntrDescr.setMatrixElement(true);
              layoutElements.addElement(aCntrDescr);
              if (aCntrDescr.isBold())
                maxX =
                    Math.max(
                        maxX,
                        aCntrDescr.getWidth(fntMetrCntrDescrBOLD)
                            + gapXLetterLabel
                            + layoutStartPoint.x
                            + getAdditionalTab(next));
              else
                maxX =
                    Math.max(
                        maxX,
                        aCntrDescr.getWidth(fntMetrCntrDescrPLAIN)
                            + gapXLetterLabel
                            + layoutStartPoint.x
                            + getAdditionalTab(next));
              // Position 0 gets the first-column width correction in getCounterValue.
              aCntrValue = getCounterValue(next, widthType[dim], dim);
              ((CounterValue)aCntrValue).setMatrixElement(true);
              ((CounterValue)aCntrValue).setReferencePath(referenceStepVector, referenceStep);
              layoutElements.addElement(aCntrValue);
              elementsAdded = true;
            }
          }
          else {
            aCntrDescr = getCounterDescription(next, 0, 0);
            if (aCntrDescr != null) {
              aCntrDescr.setMatrixElement(true);
              aCntrDescr.setDimension(dim);
              layoutElements.addElement(aCntrDescr);
              aCntrValue = getCounterValue(next, widthType[dim], dim);
              ((CounterValue)aCntrValue).setMatrixElement(true);
              ((CounterValue)aCntrValue).setReferencePath(referenceStepVector, referenceStep);
              ((CounterValue)aCntrValue).setDimension(dim);
              layoutElements.addElement(aCntrValue);
              if (aCntrDescr.isBold())
                widthCntrDescr[dim] =
                    Math.max(
                        widthCntrDescr[dim],
                        aCntrDescr.getWidth(fntMetrCntrDescrBOLD) + gapXLetterLabel);
              else
                widthCntrDescr[dim] =
                    Math.max(
                        widthCntrDescr[dim],
                        aCntrDescr.getWidth(fntMetrCntrDescrPLAIN) + gapXLetterLabel);
              elementsAdded = true;
            }
          }
        }
        else if (
          ElementConditions.isValidElement(next, versionServer, "ver") &&
        ElementConditions.isValidElement(next, versionDatabase, "db2ver")        && !ElementConditions.isRequestOnly(next))
        {
          aCntrValue = getCounterValue(next, widthType[dim], dim);
          ((CounterValue)aCntrValue).setMatrixElement(true);
          ((CounterValue)aCntrValue).setReferencePath(referenceStepVector, referenceStep);
          if (dim != 0)
            ((CounterValue)aCntrValue).setDimension(dim);
          layoutElements.addElement(aCntrValue);
          elementsAdded = true;
        }
        // Every counter advances the position, even a hidden one, as does every space. Positions
        // therefore stay aligned with the columns. A vector must not have more positions than the
        // matrix dimension, or widthType[dim] fails.
        dim++;
      }
      if (((Element) next).getName().equals("pmspace")) {
        dim++;
      }
      if (((Element) next).getName().equals("pmreference")) {
        if (refDepth == 0) {
          if (referenceStepVector != null)
            throw new IllegalStateException("LayoutEngine:  impossible to generate reference for vector");
          referenceStepVector = new ReferenceStep(next);
          allReferencePaths.add(referenceStepVector);
        }
        elementsAdded |= getVectorElements(next, vectorDescr, widthType, widthCntrDescr, refDepth + 1);
        if (refDepth == 0)
          referenceStepVector = null;
      }
    }
  } //for k     
  return elementsAdded;
}
//-----------------------------------------------------------------------------
/**
 * Returns the width type of a specified node (default).
 * 
 * @param next The next node
 * 
 * @return The width type if found
 */
private int getWidthType(Node next)
  throws PMInternalException {
    return getWidthType(next, null, 0);
}
//-----------------------------------------------------------------------------
/**
 * Returns the width type of a specified node.
 * It also calculates the max counter value width.
 * 
 * @param next The next node
 * @param   attrib The widthType if it differs from "widthType" (or null)
 * @param   dimension 0 if the widthType is of the first column for multiple matrix columns
 * 
 * @return The width type if found
 */
private int getWidthType(Node next, String attrib, int dimension)
  throws PMInternalException {
  int widthType = ElementConditions.getWidthType(next,attrib);
  // Uses the same formula as the first-column value width in getCounterValue. Example: width type
  // 2 gives 160 + 10 = 170.
  if (dimension == 0 && widthType > 0)
    maxWidthCntrValue =
        Math.max(       
            maxWidthCntrValue,   
          widthType * widthCntrValue + (widthType - 1) * heightCntrValue / 2);
  
  return widthType;
}
//-----------------------------------------------------------------------------
/**
 * Handles a resizing of the JScrollPane.
 * 
 * @param compEvt The ComponentEvent
 */
public void handleResize(ComponentEvent compEvt) {
  if (compEvt.getComponent() instanceof JScrollPane)
    handleResize((JScrollPane)compEvt.getComponent());
}
//-----------------------------------------------------------------------------
/**
 * Handle a resize of a Table.
 *
 * @param   aScroller JScrollPane that is resized
 */
private void handleResize(JScrollPane aScroller) {
  Component aCallArea = null;
  Table aTable = null;
  JPanel pageLayout;
  Component comp;
  boolean vertical;
  int width;
  int height;
  if (aScroller != null) {
    // VERTICAL_SCROLLBAR_NEVER is set only for single-table pages in createLayout, so this flag
    // means single-table page.
    vertical =
      (aScroller.getVerticalScrollBarPolicy()
        == ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    if (!vertical) {
      pageLayout = (JPanel) aScroller.getViewport().getView();
      for (int j = 0; j < pageLayout.getComponentCount(); j++) {
        comp = pageLayout.getComponent(j);
        if (comp instanceof Table) {
          aTable = (Table) comp;
          // Full-width tables are stretched to the page width minus 40 pixels. Column fitting is
          // skipped when persisted settings exist.
          if (aTable.isFullWidthTable()) {
            width = pageLayout.getWidth() - 40;
            height = aTable.getHeight();
            boolean sizeToFit = aTable.hasPersistData()?false:true;
            aTable.setDefaultSize(width, height, sizeToFit);
          }
        }

      }
      pageLayout.invalidate();
      return;
    }
    // A scroller inside a collapsible panel sets the panel's preferred size from the engine's
    // current extents.
    if (aScroller.getParent() instanceof CollapsiblePanel) {
      Dimension d = aScroller.getParent().getPreferredSize();
      d.setSize( getTemporaryX(), getTemporaryY());
      aScroller.getParent().setPreferredSize(d);
    }

    // inform viewport about changed preferred size         
    aScroller.setVisible(false);
    aScroller.validate();
    pageLayout = (JPanel) aScroller.getViewport().getView();
    // The first component is a collapsible panel, a description label or the table itself. A label
    // is removed from the page for good, and the table is then searched among the rest.
    Component aComp = pageLayout.getComponent(0);
    if (aComp instanceof CollapsiblePanel) {
      aScroller.setVisible(true);
      aScroller.validate();
      return;
    } else if (aComp instanceof DescriptionLabel) {
      pageLayout.remove(aComp);
      for (int j = 0; j < pageLayout.getComponentCount(); j++)
        if (pageLayout.getComponent(j) instanceof Table)
          aTable = (Table) pageLayout.getComponent(j);
    } else
      aTable = (Table) aComp;
    aTable.setLocation(0, 0);
    // enable persistence in Table class
    if (aScroller.getHorizontalScrollBarPolicy() ==
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
      if (aTable.hasPersistData())
        aTable.setDefaultSize(aScroller.getWidth() - 2, aScroller.getHeight() - 2, false);
      else
        aTable.setDefaultSize(aScroller.getWidth() - 2, aScroller.getHeight() - 2, true);
      // After the first sizing, persistence is on, so later resizes keep the column widths.
      aTable.setPersistData(true);
    } else {
      boolean found = false;
      for (int i = 0; i < pageLayout.getComponentCount() && !found; i++) {
        aCallArea = pageLayout.getComponent(i);
        if (aCallArea instanceof CallArea) {
          found = true;
        }
      }
      
      // In this branch createLayout allowed exactly one call area, which the loop above finds. The
      // table gets the height left after the call area and the horizontal scrollbar.
      int tableHeight = aScroller.getHeight() - 2 - aCallArea.getHeight() - aScroller.getHorizontalScrollBar().getPreferredSize().height;
      
      // to avoid a negative table size
      int minTableHeight = aTable.getTable().getTableHeader().getPreferredSize().height + aTable.getTable().getRowHeight() +
                           aTable.getTable().getRowMargin() + aTable.getTable().getRowMargin() +  
                           aTable.getTableScroller().getHorizontalScrollBar().getPreferredSize().height;
      
      if (tableHeight < minTableHeight) tableHeight = minTableHeight;
      
      int tableWidth = aScroller.getWidth() - 2;
      int minTabelWidth = aCallArea.getWidth();
      
      if (tableWidth < minTabelWidth) tableWidth = minTabelWidth;
      
      if (aTable.hasPersistData())
        aTable.setDefaultSize(tableWidth, tableHeight, false);
      else
        aTable.setDefaultSize(tableWidth, tableHeight, true);
      
      aTable.setPersistData(true);
     
      // The call area sits one cluster gap below the table.
      aCallArea.setLocation(aCallArea.getLocation().x, tableHeight + gapBetweenClst);
    }
    aScroller.setVisible(true);
    aScroller.validate();
  }
}
//-----------------------------------------------------------------------------
/**
 * Initializes the development mode.
 * System properties that are used:
 * db2pm.olm.layoutengine.mode = 'DEVELOP'
 * Then the following mode is used:
 * All spaces have different colors
 * The ScrollPaneOptimizer is disabled.
 * The page start position of the Page is the point (0, 0)
 */
private void initDevelopmentMode() {
  setRepetitiveHandle(true);
  setScrollPaneOptimizer(false);
  setLayoutStartPoint(new Point(00, 00));
  setBackgroundPanel(new Color(0x2c, 0x77, 0x51));
  setBackgroundClusterDescription(new Color(0x00, 0xa5, 0x4a));
   setBackgroundCounterDescription(new Color(0xaa, 0xaa, 0xaa));
  setBackground1CounterValue(new Color(0xdc, 0xdc, 0xdc));
  setBackground2CounterValue(new Color(0xaa, 0xaa, 0x00));
  setNumVisibleTabRows(10);
  setBackgroundTable(Color.pink);
  setBackgroundTableRows(Color.red);
  setBackgroundTableScroller(Color.cyan);
  setBackgroundTableToolBar(Color.orange);
  try {
    setCounterValueClass("javax.swing.JLabel");
  } catch (PMInternalException leExc) {
    leExc.printStackTrace();
  }
}
//-----------------------------------------------------------------------------
/**
 * Inititates the fontmetrics for the cluster description.
 */
private void initFontMetricsClusterDescription() {
  // Fontmetrics for clusterDescription
  DescriptionLabel aDescriptionLabel = new DescriptionLabel();
  aDescriptionLabel.setBold(true);
  fntMetrClstDescr = aDescriptionLabel.getFontMetrics(aDescriptionLabel.getFont());
  heightClstDescr = fntMetrClstDescr.getHeight();
}
//-----------------------------------------------------------------------------
/**
 * Inititates the fontmetrics for the counter description.
 */
private void initFontMetricsCounterDescription() {
  // Fontmetrics for counterDescription
  DescriptionLabel aDescriptionLabel = new DescriptionLabel();
  aDescriptionLabel.setBold(true);
  fntMetrCntrDescrBOLD = aDescriptionLabel.getFontMetrics(aDescriptionLabel.getFont());
  // The description height comes from the bold font. maxHeightCntr is computed again once the
  // value height is known.
  heightCntrDescr = fntMetrCntrDescrBOLD.getHeight();
  maxHeightCntr = Math.max(heightCntrDescr, heightCntrValue);
  aDescriptionLabel.setBold(false);
  fntMetrCntrDescrPLAIN = aDescriptionLabel.getFontMetrics(aDescriptionLabel.getFont());
}
//-----------------------------------------------------------------------------
/**
 * Initiates the fontmetrics for the counter value.
 * 
 */
private void initFontMetricsCounterValue() throws PMInternalException {
  JComponent aCntrValue;
  // Fontmetrics for counterValue
  try {
    aCntrValue = (JComponent)Class.forName(counterValueClass).newInstance();
    if(aCntrValue instanceof CounterValue){
        ((CounterValue)aCntrValue).setFunctionLibrary(getFunctionLibrary());
    }
  } catch (ClassNotFoundException cnfe) {
    throw new PMInternalException(
        "LayoutEngine " + cnfe.toString());
  } catch (InstantiationException ie) {
    throw new PMInternalException("LayoutEngine " + ie.toString());
  } catch (IllegalAccessException iae) {
    throw new PMInternalException("LayoutEngine " + iae.toString());
  }
  fntMetrCntrValue = aCntrValue.getFontMetrics(aCntrValue.getFont());
  // The value height includes gapYLetterLabel, 5 pixels, of padding.
  heightCntrValue = gapYLetterLabel + fntMetrCntrValue.getHeight();
  maxHeightCntr = Math.max(heightCntrDescr, heightCntrValue);
}
//-----------------------------------------------------------------------------
/**
 * Initializes the shipment mode.
 * Default mode, if not in development mode.
 */
private void initShipmentMode() {
  setRepetitiveHandle(true);
  setScrollPaneOptimizer(false);
  setLayoutStartPoint(new Point(10, 10));
  setBackground1CounterValue(UIManager.getColor("window"));
  // In access mode both rows use the window colour, so rows are not striped.
  if (accessMode)
    setBackground2CounterValue(UIManager.getColor("window"));
  else
    setBackground2CounterValue(new Color(245, 245, 245));
  setNumVisibleTabRows(16);
  
  try {
    setCounterValueClass("javax.swing.JTextField");
  } catch (PMInternalException leExc) {
    leExc.printStackTrace();
  }
}
//-----------------------------------------------------------------------------
/**
 * Lays all nodes in that OLM View.
 * 
 * @return The new container containing a JScrollPane
 * @param   root A Node
 */
public synchronized Container layoutNode(Node root) throws PMInternalException {
  JScrollPane aScrollPane;
  PageLayout newPageLayout;
  int panelMaxX;
  int panelMaxY;
  String fixMem;

  // create FontMetrics
  initFontMetricsClusterDescription();
  initFontMetricsCounterDescription();
  initFontMetricsCounterValue();
  // remove all layout elements  
  layoutElements.removeAllElements();
  allReferencePaths.removeAllElements();
  if (tableConditions != null)
    tableConditions.refreshTableSettings();
  // Each pmcolumn increments the number first, so the first column gets 0.
  columnNumber = -1;
     colorCounter = 0;
  // getLayoutElements moves the start x for each column. The saved copy is restored after layout.
  Point saveLayoutStartPoint = (Point) layoutStartPoint.clone();
  tempY = layoutStartPoint.y;
  maxY = layoutStartPoint.y;
  maxX = layoutStartPoint.x;
  // Example: a value height of 20 gives a description gap of 20, a cluster gap of maxHeightCntr /
  // 4 = 5, a counter width of 80 and a tabulator of 15.
  gapDescrValue = heightCntrValue;
  gapBetweenClst = maxHeightCntr / 4;

  widthCntrValue  = maxWidthCntrValue = 4 * heightCntrValue;
  tabulator = (int) ((float) 0.75 * heightCntrValue);
  // Page label and alignment must be known before traversal, since table keys and counter
  // alignment use them.
  setPageAttributeValues(root);  
  newPageLayout = new PageLayout();
  fixMem = XMLUtilities.getDSGShowAlwaysMemberName(root);
  if(fixMem != null)
         newPageLayout.setFixMemberName(fixMem);
  if (developmentMode)
    newPageLayout.setBackground(backPanel);
  getLayoutElements(root, 0, true, 0);
  newPageLayout.setAllReferencePaths(allReferencePaths);
  aScrollPane = createLayout(newPageLayout);
  // Adds a 10 pixel margin to the right and bottom.
  panelMaxX = getTemporaryX() + 10;
  panelMaxY = maxY + 10;
  newPageLayout.setPreferredSize(
    new Dimension(
      panelMaxX,
      panelMaxY));
  layoutStartPoint = saveLayoutStartPoint;
  // Sizes a single-table page once before it is shown, without waiting for a resize event.
  handleResize(aScrollPane);
  return aScrollPane;
} //layoutNode
//----------------------------------------------------------------------------------------
/**
 * Lays the elements of a cluster node for a groupview node.
 * 
 * @return The new container containing a JScrollPane
 * @param   root A Node
 */
public synchronized Container layoutNodeGroupView(Node root)
  throws PMInternalException {
  // Page attributes are read first because dsg="n" ends the method here.
  setPageAttributeValues(root);
  if (!pageDSG)
    return null;
  // create FontMetrics
  initFontMetricsClusterDescription();
  initFontMetricsCounterDescription();
  initFontMetricsCounterValue();
  // remove all layout elements  
  layoutElements.removeAllElements();
  allReferencePaths.removeAllElements();
  if (tableConditions != null)
    tableConditions.refreshTableSettings();
  columnNumber = -1;
  colorCounter = 0;
  Point saveLayoutStartPoint = (Point) layoutStartPoint.clone();
  tempY = layoutStartPoint.y;
  maxY = layoutStartPoint.y;
  maxX = layoutStartPoint.x;
  gapDescrValue = heightCntrValue;
  gapBetweenClst = maxHeightCntr / 4;

  widthCntrValue  = maxWidthCntrValue = 4 * heightCntrValue;
  tabulator = (int) ((float) 0.75 * heightCntrValue);
  PageLayout newPageLayout = new PageLayout();
  String fixMem = XMLUtilities.getDSGShowAlwaysMemberName(root);
  if(fixMem != null)
         newPageLayout.setFixMemberName(fixMem);
  if (developmentMode)
    newPageLayout.setBackground(backPanel);
  getLayoutElementsGroupView(root, 0);
  newPageLayout.setAllReferencePaths(allReferencePaths);
  JScrollPane aScrollPane = createLayout(newPageLayout);
  int panelMaxX = getTemporaryX() + 10;
  int panelMaxY = maxY + 10;
  newPageLayout.setPreferredSize(
    new Dimension(
      panelMaxX,
      panelMaxY));
  layoutStartPoint = saveLayoutStartPoint;
  handleResize(aScrollPane);
  
  return aScrollPane;
} //layoutNodeGroupView
//-----------------------------------------------------------------------------
/**
 * Sets the accessibility mode.
 * 
 *  @param access boolean
 */
private void setAccessMode(boolean access) {
  accessMode = access;
}
//-----------------------------------------------------------------------------
/**
 * Sets the background color of counter values with an even color counter.
 * 
 *  @param background java.awt.Color
 */
public void setBackground1CounterValue(Color background) {
  back1CntrValue = background;
}
//-----------------------------------------------------------------------------
/**
 * Sets the background color of counter values with an odd color counter.
 * 
 *  @param background java.awt.Color
 */
public void setBackground2CounterValue(Color background) {
  back2CntrValue = background;
}
//-----------------------------------------------------------------------------
/**
 * Sets the background color of a cluster description.
 * 
 *  @param background java.awt.Color
 */
public void setBackgroundClusterDescription(Color background) {
  backClstDescr = background;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the background color for a counter
 * description.
 * 
 *  @param background java.awt.Color
 */
public void setBackgroundCounterDescription(Color background) {
  backCntrDescr = background;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the background color for a panel.
 * 
 *  @param background java.awt.Color
 */
public void setBackgroundPanel(Color background) {
  backPanel = background;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the background color of a table
 * 
 *  @param background java.awt.Color
 */
public void setBackgroundTable(Color background) {
  backTable = background;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the background color for a table rows.
 * 
 *  @param background java.awt.Color
 */
public void setBackgroundTableRows(Color background) {
  backTableRows = background;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the background color for a table 
 * scroller.
 * 
 *  @param background java.awt.Color
 */
public void setBackgroundTableScroller(Color background) {
  backTableScroller = background;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the background color for a table
 * toolbar.
 * 
 *  @param background java.awt.Color
 */
public void setBackgroundTableToolBar(Color background) {
  backTableToolBar = background;
}
//-----------------------------------------------------------------------------
/**
 * Sets the CallAreaLayouter.
 * 
 * @param callAreaLayouter The CallAreaLayouter
 */
public void setCallAreaLayouter(CallAreaLayouter callAreaLayouter)
  throws PMInternalException {
  if (callAreaLayouter == null)
    throw new PMInternalException(
        "LayoutEngine: callAreaLayouter is null");
  this.callAreaLayouter = callAreaLayouter;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the class to be used as counter value.
 * Currently <i>javax.swing.JLabel</i> or <i>javax.swing.JTextField</i>
 * are supported.
 *  
 * @param counterValueClass A String with the counterValueClass
 */
public void setCounterValueClass(String counterValueClass) throws PMInternalException {
  String superClass = null;
  String testClass = null;
  // Only javax.swing names are accepted. The superclass chain must reach JComponent before Object,
  // and only JLabel and JTextField are mapped to element classes.
  if (!counterValueClass.startsWith("javax.swing."))
    throw new PMInternalException(
        "LayoutEngine: counterValueClass: only javax.swing supported");
  testClass = counterValueClass;
  //check for extending javax.swing.JComponent
  try {
    do {
      superClass = Class.forName(testClass).getSuperclass().getName();
      testClass = superClass;
    } while (
      !superClass.equals("javax.swing.JComponent")
        && !superClass.equals("java.lang.Object"));
  } catch (ClassNotFoundException cnfe) {
    throw new PMInternalException("LayoutEngine: " + cnfe.toString());
  }
  if (!superClass.equals("javax.swing.JComponent"))
    throw new PMInternalException(
        "LayoutEngine: counterValueClass: must extend javax.swing.JComponent or any of its subclass");
  //add the right package depending on the class
  if (counterValueClass.equals("javax.swing.JLabel"))
    this.counterValueClass = "com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel";
  else if (counterValueClass.equals("javax.swing.JTextField"))
    this.counterValueClass = "com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField";  
  else
    throw new PMInternalException("LayoutEngine: " + counterValueClass + " not yet supported");
}
//-----------------------------------------------------------------------------
/**
 * Sets the demo mode.
 * 
 * @param   demo True if the demo mode is on
 */
private void setDemoMode(boolean demo) {
  demoMode = demo;
}
//-----------------------------------------------------------------------------
/**
 * Sets the design mode.
 * 
 *  @param design boolean
 */
private void setDesignMode(boolean design) {
  designMode = design;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the development mode for the scrollPane.
 * Default is false.
 * @param   devMode True if Development_mode is on, otherwise it's off
 */
private void setDevelopmentMode(boolean devMode) {
  developmentMode = devMode;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the layout start point.
 * @param   newLayoutStartX An int value for x coordinate.
 * @param   newLayoutStartY An int value for y coordinate.
 */
public void setLayoutStartPoint(int newLayoutStartX, int newLayoutStartY) {
  // Changes the Point object held now, which may be one a caller passed in.
  layoutStartPoint.x = newLayoutStartX;
  layoutStartPoint.y = newLayoutStartY;
}
//-----------------------------------------------------------------------------
/**
 * This method is used to specify another function library
 * to replace the StandardFunctionLibrary
 *
 * @param  flib  The library to use for the layout engine
 */
public void setFunctionLibrary(IFunctionLibrary flib){
    m_functionLibrary = flib;
}

/**
 * Returns the function library that should be used by the
 * layout engine.
 * If no library has been set, a new StandardFunctionsLibrary is created.
 * This library is used to calculate the value by evaluating the expression.
 *
 *  @return  The function library
 */
public IFunctionLibrary getFunctionLibrary(){
    // Created lazily on first use, so tables and counter values share one library unless one is
    // set.
    if(m_functionLibrary == null){
        m_functionLibrary = new StandardFunctionsLibrary();
    }
     return m_functionLibrary;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the layout start point.
 * @param   newLayoutStartPoint The layout start point
 */
public void setLayoutStartPoint(Point newLayoutStartPoint) {
  // The Point is kept by reference. layoutNode shifts its x during a multi-column layout and
  // afterwards replaces it with a copy of the value it had before.
  layoutStartPoint = newLayoutStartPoint;
}
//-----------------------------------------------------------------------------
/**
 * Sets the modes of the engine from system properties.
 * 
 * The following system properties have effect on this method:   
 * 
 * db2pm.olm.layoutengine.mode = 'DEVELOP' -> developmentMode = true  
 * 
 * db2pm.olm.layoutengine.mode = 'DESIGN' -> designMode = true  
 * 
 * db2pm.olm.mode = 'DEMO' -> demoMode = true  
 * 
 * db2pm.olm.accessibility = any value other than 'NONE' -> access = true 
 */
private void setMode() {
  boolean develop = false;
  boolean design = false;
  boolean demo = false;
  boolean access = false;
  // A SecurityException or any other failure leaves the flag false. DEVELOP and DESIGN share one
  // property, so only one of them can be set.
  try {
    String mode = System.getProperty("db2pm.olm.layoutengine.mode");
    if (mode != null) {
      if (NLSUtilities.toUpperCase(mode).equals("DEVELOP"))
        develop = true;
      if (NLSUtilities.toUpperCase(mode).equals("DESIGN"))
        design = true;
    }
  } catch (Exception e) {}
      
  try {
    String mode = System.getProperty("db2pm.olm.mode");
    if (mode != null) {
      if (NLSUtilities.toUpperCase(mode).equals("DEMO"))
        demo = true;
    }
  } catch (Exception e) {}
  
  try {
    String mode = System.getProperty("db2pm.olm.accessibility"); 
    if (mode != null) {
      // Any value except "NONE", in any case, turns on access mode.
      if (!NLSUtilities.toUpperCase(mode).equals("NONE"))
        access = true;
    }
  }
  catch (Exception e) {}
  
  setDevelopmentMode(develop);
  setDesignMode(design);
  setDemoMode(demo);
  setAccessMode(access);
}
//-----------------------------------------------------------------------------
/**
 * It sets the next focusable component if the next component in the component tree
 * cannot get selected (e.g. a label)
 * 
 *  @param nextFocusableComponent JComponent
 */
public void setNextFocusableComponent(JComponent nextFocusableComponent) {
  nextFocusableElement = nextFocusableComponent;
}
//-----------------------------------------------------------------------------
/**
 * Sets the number of the visible tables rows.
 * 
 *  @param numVisibleTabRows int with the numVisibleTabRows
 */
public void setNumVisibleTabRows(int numVisibleTabRows) {
  this.numVisibleTabRows = numVisibleTabRows;
}
//-----------------------------------------------------------------------------
/**
 * Sets the attribute alignment, label and dsg of a page.
 *
 * @param   page The page node
 */
private void setPageAttributeValues(Node page) {
  pageLabel = ((Element)page).getAttributeValue("label");
  String attribValue;
  attribValue = ((Element)page).getAttributeValue("align");
  if (attribValue != null) {
    // Maps "l" to 0 and "r" to 1; anything else, or no value, gives -1.
    if (attribValue.equals("l"))
      pageAlignment = 0;
    else if (attribValue.equals("r"))
      pageAlignment = 1;
    else
      pageAlignment = -1;
  } else
    pageAlignment = -1;

  attribValue = ((Element)page).getAttributeValue("dsg");
  // Only "n" turns group view off; a missing value leaves it on.
  if (attribValue != null && attribValue.equals("n"))
    pageDSG = false;
  else
    pageDSG = true;

}
//-----------------------------------------------------------------------------
/**
 * Sets the custom persistence key and loads
 * previously saved table settings corresponding to
 * to that key.
 * The table settings of a previous persistence key
 * are persisted before.
 * 
 *  @param persistenceKey persistenceKey to associate with table settings
 */
public void setPersistenceKey(String persistenceKey) {
  // released persistence key -> persist settings
  if (tableConditions != null)
    tableConditions.persistTableSettings();
  // set new persistence key
  tableConditions = new TableConditions(persistenceKey);
  // The demo mode is copied when the conditions are created.
  tableConditions.setDemoMode(demoMode);
  this.persistenceKey = persistenceKey;
}
//-----------------------------------------------------------------------------
/**
 * It sets the previous focusable component if the previous component in the component tree
 * cannot get selected (e.g. a label)
 * 
 *  @param previousFocusableComponent JComponent
 */
public void setPreviousFocusableComponent(JComponent previousFocusableComponent) {
  previousFocusableElement = previousFocusableComponent;
}
//-----------------------------------------------------------------------------
/**
 * Method to set the repetitive handle for Table rows or Counter groups.
 * @param   repetitiveHandle True if repetitive rows are handled otherwise false
 */
public void setRepetitiveHandle(boolean repetitiveHandle) {
  this.repetitiveHandle = repetitiveHandle;
}
//-----------------------------------------------------------------------------
/**
 * Method for turning scrollPaneOptimizer off or on
 * 
 * @param   scrollPaneOptimizer True to reuse the scroll pane
 */
public void setScrollPaneOptimizer(boolean scrollPaneOptimizer){

  this.scrollPaneOptimizer = scrollPaneOptimizer;

}
//-----------------------------------------------------------------------------
/**
 * Sets the server and db2 client version installed on the same 
 * system as the requested layout engine belongs.
 * 
 *  @param versionServer server and database version
 */
public void setVersion(int versionServer) {
  this.versionServer = versionServer;
  // Server and database checks use the same version.
  this.versionDatabase = versionServer;
}
//-----------------------------------------------------------------------------
/**
 * Sets the server and db2 client version installed on the same 
 * system as the requested layout engine belongs.
 * This method is used for distributed OLM
 * 
 *  @param versionServer The serverVersion
 *  @param versionDatabase The database version
 */
public void setVersion(int versionServer, int versionDatabase) {
  this.versionServer = versionServer;
  this.versionDatabase = versionDatabase;
}

/**
 * Method to return the max counter value width.
 */
 public int getCounterValueMaximumWidth(){
    return maxWidthCntrValue; 
   }
   
public int getMaxX(){
       return maxX;
}
         
/**
   * Method to set the max counter value width.
   */
   public void setCounterValueMaximumWidth(int maxWc){
      maxWidthCntrValue = maxWc; 
     }
   public void setMaxX(int maxx){
        maxX = maxx;
   }
         
   public KeyListener getKeyListener(){
       return keyListener;
    }
    
    public ActionListener getActionListener(){
        return actionListener;
    }
    
}
