package com.ibm.db2pm.services.gui.engine.elements;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.gui.engine.ColumnValues;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.PageLayout;
import com.ibm.db2pm.services.gui.engine.tools.ElementConditions;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * A twisty button above a scroll pane whose content its own LayoutEngine builds from one element.
 * When symbName is set, the expanded state is kept under it in the persistence store.
 */
public class CollapsiblePanel extends JPanel 
{
  /**
   * The collapsiblePanel consists of two asset - a JScrollPane and button, which
   * show / hide the content of the JScrollPane
   */
  private JScrollPane m_scrollPane                = null;
  private JButton     m_twistyButton              = null;
  
  private ColumnValues             m_columnValues   = null;
  
  private Dimension                m_specifiedSize       = null;
  private String                   m_symbName            = null;

  private int                      m_minHeight           = 0;
  private int                      m_horizontalOffset    = 0;
  
  /*
   * the image shown as expand / collapse icon
   */
  private static ImageIcon  g_expandIcon            = null;
  private static ImageIcon  g_collapseIcon          = null;

  private boolean           m_isExpanded            = true;
  private boolean           m_hasBeenExpanded       = false;
  private Element           m_node                  = null;
  private LayoutEngine      m_layoutEngine          = null;
  private ActionListener    m_actListener           = null;
  private KeyListener       m_keyListener           = null;
  
  /**
   * Any width or height type of 1 or less is replaced by this. The size is type times the
   * constant, e.g. 3 * 80 = 240 pixels.
   */
  private static float defaultWidthHeightType = 3;

  static
  {
    // If an icon resource cannot be loaded, the error is only traced and the icon stays null, so
    // the twisty shows no image.
    try
    {
      g_expandIcon    = new ImageIcon(CollapsiblePanel.class.getResource("/twistyCollapsed.gif"));
      g_collapseIcon  = new ImageIcon(CollapsiblePanel.class.getResource("/twistyExpanded.gif"));
    }
    catch (Throwable thr)
    {
      TraceRouter.println(TraceRouter.LAYOUTENGINE, TraceRouter.ERROR, thr.getMessage());
    }
  }
    
  /**
   * Constructs a CollapsiblePanel for the given node
   * 
   * @param source node, which will be layouted in the content area
   * @param aWidthCntrValue 
   */
  public CollapsiblePanel(Element      source,
                          int          horizontalOffset,
                          ActionListener aActionListener,
                          KeyListener aKeyListener, 
                          int aWidthCntrValue, 
                          int aHeightCntrValue)
  {
    String label        = source.getAttributeValue("label");
    float  widthType  = 0;
    float  heightType = 0;

    // set label
    if (label != null)
    {
      this.getTwistyButton().setText("<html><b>"+label+"</b>");
    }
    
    widthType  = ElementConditions.getSizeType(source, "widthType");

    // A type of 0 or 1 falls back to the default of 3.
    if (widthType <= 1)
    {
      widthType = defaultWidthHeightType;
    }
    
    heightType = ElementConditions.getSizeType(source, "heightType");
    
    if (heightType <= 1)
    {
      heightType = defaultWidthHeightType;
    }
    // final width is specifiedType * width constant value
    this.m_specifiedSize    = new Dimension((int)(widthType * aWidthCntrValue), (int)(heightType * aWidthCntrValue));
    this.m_symbName         = source.getAttributeValue("symbName");
    
    
    // All these fields must be set before initialize(), which builds the content from m_node and
    // both listeners.
    this.m_horizontalOffset = horizontalOffset;
    // Used only for the collapsed height, which is at least this value plus 10.
    this.m_minHeight        = aHeightCntrValue;
    this.m_node             = source;
    this.m_actListener      = aActionListener;
    this.m_keyListener      = aKeyListener;

    // The trimmed, upper-cased name is the persistence key. A missing attribute gives "", which
    // turns persistence off for this panel.
    if (this.m_symbName != null)
    {
      this.m_symbName = NLSUtilities.toUpperCase(this.m_symbName.trim());
    }
    else
    {
      this.m_symbName = "";
    }

    // do all other stuff needed to show CollapsiblePanel
    this.initialize();
  }

  /**
   * Set's the CollapsiblePanel in expanded resp. collapsed state
   * 
   * @param isExpanded if true, state is expanded, else state is collapsed
   */
  protected void setExpanded(boolean isExpanded)
  {
    // Does nothing when the state is unchanged, so nothing is written to persistence and nothing
    // is relaid.
    if (isExpanded != this.m_isExpanded)
    {
      Dimension newSize = null;
      int       dHeight = 0;
           
      if (this.m_symbName.length() > 0)
      {
        // Written under the same key that initialize reads.
        PersistenceHandler.setPersistentObject("LAYOUTENGINE.CollapsiblePanel", this.m_symbName, new Boolean(isExpanded));
      }
      this.getTwistyButton().setIcon(isExpanded ? this.g_collapseIcon : this.g_expandIcon);
      this.m_isExpanded = isExpanded;
      
      // since the size of the PNE will not change , we've to make sure
      // for resizing the elements following
      // the size is determined based on reference value, since it is unchanged anyway
      // this only works in a resize procedure
      // for new Panels (which were hidden before) this will fail
      newSize =  this.getPreferredSize();
      // we change the size,if the panel should change it's size
      // always use the currentWidth, since the widthConstant is only used in the first startup phase
      // size of the expanded panel - make sure, the width does not change
      newSize.setSize(this.getWidth(), newSize.getHeight()); 

      // if PNE is not layouted, we've to change the size of the PageLayout since it is eventually too small
      if (this.getParent() != null)
      {
        // Negative when collapsing. E.g. a 300 high panel collapsing to 35 gives -265, and the
        // siblings below move up by that much.
        dHeight = (int)newSize.getHeight() - this.getHeight();
      
        // enforce new size by moving/expanding following PNEs
        for (int i=0; i<this.getParent().getComponentCount(); i++)
        {
          Component comp = this.getParent().getComponent(i);
          
          // Siblings are moved before this panel is resized, because the test below uses this
          // panel's old height.
          if (this != comp)
          {
            double y1  = comp.getLocation().getY();
            
            // Only components that start strictly below this panel's current bottom edge are
            // moved.
            if (y1 > (this.getLocation().getY() + this.getHeight()))
            {
              // The offset is subtracted so the span matches the column start. A sibling moves
              // when its left or right edge lies within [x, x + width]. One wider than the span on
              // both sides does not match.
              double x   = this.getLocation().getX() - this.m_horizontalOffset;
              double xw  = x + this.getWidth();
              double x1  = comp.getLocation().getX();
              double x2  = x1 + comp.getWidth();
              
              if (  ( (x1 >= x) && (x1 <= xw))
                 || ( (x2 >= x) && (x2 <= xw)) )
              {
                // move component all the way down
                comp.setLocation((int)x1, (int)(y1+dHeight));
              }
            }
          }
        }
        
        // we've to redetermine the preferred size of the layout, otherwise it is too small
        if (   (this.m_isExpanded)
            && (!this.m_hasBeenExpanded)
            && (this.getParent() instanceof PageLayout) )
        {
          // The PageLayout grows only on the first expansion of a panel that started collapsed.
          // Collapsing never shrinks it, and a panel that started expanded never grows it.
          this.m_hasBeenExpanded = true;
          ((PageLayout)this.getParent()).setPreferredSize
          (            new Dimension((int)this.getParent().getSize().getWidth(), (int)(this.getParent().getSize().getHeight()+dHeight)));
        }
      }
      // Visibility changes after the siblings have moved and before this panel takes its new size.
      this.getContentScroller().setVisible(this.m_isExpanded);
      this.setSize(newSize); 
      this.revalidate();

    }
  }

  /**
   * Flag, that shows, if state is expanded
   * 
   * @return true, if state is expanded, else false
   */
  public boolean isExpanded()
  {
    return this.m_isExpanded;
  }
  
  // sets the column Values of the Group
  public int setColumnValues(ColumnValues cv,  int currentMaxX)
  {
    int layoutOffset = 0;
    
    if (cv.getLayoutStartPoint() != null)
    {
      layoutOffset = (int)cv.getLayoutStartPoint().getX(); 
    }
    
    // Set before the next line because getPreferredSize already reads this object there.
    this.m_columnValues = cv;
    // Keeps the largest of the passed maxX, the stored maxX and this panel's right edge. E.g.
    // preferred width 300 + offset 10 + start x 20 = 330.
    this.m_columnValues.setMaxX(Math.max(currentMaxX,
                                         Math.max(this.m_columnValues.getMaxX(), 
                                                  (int)this.getPreferredSize().getWidth() + this.m_horizontalOffset + layoutOffset)));
    return this.m_columnValues.getMaxX();
  }
  
  
  /**
   * This is used during the layout or calculations in the LayoutEngine.
   * It retuns the size, that was specified in the XML file, and not the current size;
   * otherwise the layout will not be calculated correctly during resizes, since the width of the panel
   * will increase with each resize action.
   */
  
  /* (non-Javadoc)
   * @see javax.swing.JComponent#getPreferredSize()
   */
  public Dimension getPreferredSize()
  {
    Dimension       ret     = null;

    // Before setColumnValues the size comes only from the element, not from the current width, so
    // repeated resizes cannot make the panel wider.
    if (this.m_columnValues == null) 
    {
      ret = this.m_specifiedSize;
    }
    else
    {
                  
      // if it is a matrix element, we've to adapt the width which is ok
      // if it is not a matrix element, we've to start with layout start point and go further.
      
      int width    = this.m_columnValues.getMaxX() + this.m_columnValues.getMaxWidthCntrValue();
      // Example width: maxX 400 + width constant 50 - start x 20 = 430, raised to the specified
      // width if that is larger.
      int height   = (int)this.m_specifiedSize.getHeight();
      
      if (this.m_columnValues.getLayoutStartPoint() != null)
      {
        width = (int)(width - this.m_columnValues.getLayoutStartPoint().getX());  
      }
      
      // Collapsed height is the button's current height, but at least minHeight + 10. The button
      // height is 0 before it has been laid out.
      if (!this.m_isExpanded)
      {
        height = Math.max(this.getTwistyButton().getHeight(), this.getTwistyButton().getHeight());    
        height = Math.max(height, this.m_minHeight + 10);
      }
      
      // make sure we'll have at least the specified size
      width = Math.max(width, (int)this.m_specifiedSize.getWidth());

      ret = new Dimension (width, height);
    }
    
    return ret;
  }


  private void  initialize()
  {
    // Stays expanded when there is no symbName, no stored value, or the read or cast fails.
    Boolean    isExpanded = new Boolean(true);
    
    this.setLayout(new BorderLayout());
    // getContentScroller lays out m_node now, so the content is built while the panel is
    // constructed.
    this.add(this.getTwistyButton(), BorderLayout.NORTH);
    this.add(this.getContentScroller(), BorderLayout.CENTER);
    
    // see if we've which state we've to show
    if (this.m_symbName.length() > 0)
    {
      try
      {
        isExpanded = (Boolean)PersistenceHandler.getPersistentObject("LAYOUTENGINE.CollapsiblePanel", this.m_symbName);
        
        if (isExpanded == null)
        {
          isExpanded = new Boolean(true);
        }          
      }
      catch (Throwable thr)
      {
        TraceRouter.printStackTrace(TraceRouter.LAYOUTENGINE, TraceRouter.DETAILED, thr);
      }
    }
    
    this.setName("Collapsible Panel");
    this.getAccessibleContext().setAccessibleName     (this.getName());
    this.getAccessibleContext().setAccessibleDescription("Shows addition information about the panel.");

    /* set the CPE so we know, whether we are expanded or collapsed */
    if (!isExpanded.booleanValue())
    {
      // m_hasBeenExpanded stays false so that the first expansion enlarges the PageLayout.
      this.m_isExpanded = false;
      this.getTwistyButton().setIcon(this.g_expandIcon);
      this.getContentScroller().setVisible(this.m_isExpanded);
    }
    else
    {
      this.m_hasBeenExpanded = true;
    }
  }

  /**
   * Returns JScrollPane with content. Content is layouted from node specified 
   * 
   * @return JScrollPane layouted from the given node
   */
  public JScrollPane getContentScroller()
  {
    if (this.m_scrollPane == null)
    {
      this.m_layoutEngine   = new LayoutEngine(this.m_keyListener, this.m_actListener);
      this.m_layoutEngine.setVersion(Integer.MAX_VALUE);
      
      try
      {
        // If the result is not a JScrollPane, a ClassCastException propagates. On
        // PMInternalException an empty scroll pane is used as the content.
        this.m_scrollPane     = (JScrollPane)this.m_layoutEngine.layoutNode(this.m_node);
        this.m_scrollPane.setName("Content scroller");
        this.m_scrollPane.getAccessibleContext().setAccessibleName(this.m_scrollPane.getName());
        this.m_scrollPane.getAccessibleContext().setAccessibleDescription("Scrollpane for the PMCluster content.");
      }
      catch(PMInternalException exp)
      {
        TraceRouter.printStackTrace(8192, exp);
        this.m_scrollPane     = new JScrollPane();
      }
    }
    
    return this.m_scrollPane;
  }
  
  /**
   * Button that switches between expanded and collapsed state
   * @return the twisty button
   */
  private JButton getTwistyButton()
  {
    if (this.m_twistyButton == null)
    {
      this.m_twistyButton = new JButton();
      this.m_twistyButton.setName("Twisty");
      this.m_twistyButton.getAccessibleContext().setAccessibleName(this.m_twistyButton.getName());
      this.m_twistyButton.getAccessibleContext().setAccessibleDescription("Button to show/hide the content");
     
      // Matches the default expanded state. initialize switches to the expand icon when the stored
      // state is collapsed.
      this.m_twistyButton.setIcon(g_collapseIcon);          
      this.m_twistyButton.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
      this.m_twistyButton.setHorizontalAlignment(SwingConstants.LEFT);
      this.m_twistyButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      this.m_twistyButton.setContentAreaFilled(false);

      // initiate the showing of the content      
      this.m_twistyButton.addActionListener(new ActionListener()
                                            {
                                              public void actionPerformed(ActionEvent event)
                                              {
                                                // setExpanded handles persistence, icon, sibling
                                                // moves and resizing.
                                                CollapsiblePanel.this.setExpanded(!CollapsiblePanel.this.isExpanded());
                                              }
                                            });
    }

    return this.m_twistyButton;
  }

  /**	This method returns the specifiedWidthType of this object
   *	@return float with the specifiedWidthType
   */  
  public float getSpecifiedWidthType()
  {
    // The raw type from the element, without the fallback to 3 used for the size, so it can be 1
    // or less.
    return ElementConditions.getSizeType(this.m_node, "widthType");
  }
}
