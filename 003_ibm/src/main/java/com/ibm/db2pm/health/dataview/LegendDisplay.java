package com.ibm.db2pm.health.dataview;

import com.ibm.db2pm.health.charts.VisualElementFactory;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Paint;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Displays a legend text for axes or lines in the DataView.
 */
public class LegendDisplay extends JPanel
{
   private static final long serialVersionUID = 4384926422251308726L;
   
   /**
    * The copyright string.
    */
   static final private String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
                                           "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
                                           "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

   /**
    * The background Color of the Legend Display.
    */
   public Color displayBackground = UIManager.getColor("control");
   
   /**
    * The foreground Color of the Legend Display.
    */
   public static final Color DISPLAY_FOREGROUND = UIManager.getColor("controlText");
   
   /**
    * The Font used to paint legend texts.
    */
   public static final Font DISPLAY_FONT = UIManager.getFont("Label.font");
   
   /**
    * The configurations from settings, containing infos about the View Elements to paint.
    */
   private DataViewConfiguration theConfiguration = null;
   
   /**
    * An array of internally stored data for every legend icon to paint.
    */
   private LegendData[] theData = null;
   
   /**
    * Standard size of the icons
    */
   private int nIconSize = 0;
   
   /**
    * The number of legend elements.
    */
   private int nNumberOfElements = 0;
   
   /**
    * The max. height of the elements (Font height).
    */
   private int nHeightMax = 0;
   
   /**
    * Standard width of the vertical scroll bar.
    */
   private int nScrollerWidth = 0;
   
   /**
    * The single componentListener used by the LegendDisplay
    */
   private ComponentListener componentListener = null;
   /**
    * The vertical scroller for the legend display.
    */
   private JScrollBar verticalScroller = null;
   
   
   /**
    * A flag controlling whether the icons will be painted vertically
    * instead of horizontally.
    */
   private boolean hasVerticalLayout = false;
   
   /**
    * A flag controlling whether the data element labels will be created.
    */
   private boolean dataMode = false;
   
   /**
    * The panel to hold the name labels in data mode.
    */
   private JPanel dummyPanel = null;
   
   
   /**
    * This class is a Struct to handle the stored data for one Legend Icon.
    */
   private class LegendData
   {
      /** The Paint for the Legend Icon */
      private Paint paint  = null;
      /** The Color for the Legend Icon */
      private Color color  = null;
      /** The name to paint at the position of the LegendIcon */
      private String strName = null;
      /** Position of the upper left corner of the box painted for the Icon. */
      private Point position = null;
      /** the width of the text written for the icon. */
      private int nWidth = 0;
      
      /** Creates a LegendIconData element.
       * @param newName the name for the Icon.
       * @param newColor the Color to use.
       * @param newPaint the Paint to use.
       * @param newWidth the width of the name text.
       */
      public LegendData(String newName, Color newColor, Paint newPaint, int newWidth)
      {
         this.strName   = newName;
         this.color     = newColor;
         this.paint     = newPaint;
         this.nWidth    = newWidth;
         this.position  = new Point();
      }


      /** Returns the Name for the icon
       * @return String
       */
      public String getName()
      {
         return this.strName;
      }


      /**
       * Method getColor returns the color.
       * @return Color
       */
      public Color getColor()
      {
         return this.color;
      }


      /**
       * Method getPattern returns the paint.
       * @return Paint
       */
      public Paint getPattern()
      {
         return this.paint;
      }


      /**
       * Method getWidth returns the width.
       * @return int
       */
      public int getWidth()
      {
         return this.nWidth;
      }


      /**
       * Method getPosition returns the position.
       * @return Point
       */
      public Point getPosition()
      {
         return this.position;
      }
   }

   
   /**
    * This inner class handles internally the component events of
    * the legend display. It listens for resize events to recalculate and visualize
    * the scroll bar for the legend elements.
    */
   private class ComponentListener extends ComponentAdapter
   {
      /**
       * The scroller model's extent, read once when this listener is created. It is needed so the
       * maximum leaves the thumb room to reach the bottom.
       */
      private int nScrollerExtend = 0;
      private ComponentListener()
      {
         this.nScrollerExtend = getVerticalScroller().getModel().getExtent();
      }


      public void componentResized(ComponentEvent e)
      {
         handleResize();
      }
      
      public void handleResize()
      {
         recalculatePreferredSize(getSize().width);
         // The scroller is shown only when the content is more than 5 pixels taller than the
         // visible height.
         getVerticalScroller().setVisible(getPreferredSize().height > getSize().height + 5);
         // Maximum = overflow + extent, so the largest reachable value (maximum − extent) equals
         // the hidden height. For example, preferred 300, visible 200 and extent 10 give maximum
         // 110 and values 0..100. The maximum never goes below 0 when nothing overflows.
         getVerticalScroller().setMaximum(Math.max(getPreferredSize().height - getSize().height + nScrollerExtend, 0));
         // keep the scroller value inside the new maximum
         if (getVerticalScroller().getValue()+nScrollerExtend > getVerticalScroller().getMaximum())
            getVerticalScroller().setValue(getVerticalScroller().getMaximum() - nScrollerExtend);
         repaint();
      }
   }

   /**
    * This class provides internally an AdjustementListener for the vertical scrollbar.
    */
   private class ScrollBarListener implements AdjustmentListener
   {
      public void adjustmentValueChanged(AdjustmentEvent e)
      {
         // Only events from this panel's own scroller trigger a repaint.
         if (e.getAdjustable() == getVerticalScroller())
         {
            repaint();
         }
         
      }
      
   }
   
   /** 
    * The constructor.
    * @param newConfiguration the configurations from settings, containing infos 
    * about the View Elements to paint.
    */
   public LegendDisplay(DataViewConfiguration newConfiguration)
   {
      this(newConfiguration, false);
   }

   /** 
    * The constructor.
    * @param newConfiguration the configurations from settings, containing infos 
    * about the View Elements to paint.
    * @param dataMode A flag controlling whether the legend is in data mode or normal mode.
    */
   public LegendDisplay(DataViewConfiguration newConfiguration, boolean dataMode)
   {
      super();
      if (newConfiguration == null)
         throw new IllegalArgumentException("LegendDisplay needs data in constructor!");
      this.theConfiguration = newConfiguration;
      this.dataMode=dataMode;
      initialize();
   }

   /**
    * @return Returns the componentListener, if it is not already set a new one will be created.
    */
   private ComponentListener getComponentListener()
   {
      if (this.componentListener == null)
      {
         this.componentListener = new ComponentListener();
      }
      return this.componentListener;
   }
   
   /**
    * @return Returns the verticalScroller.
    */
   public JScrollBar getVerticalScroller()
   {
      if (this.verticalScroller == null)
      {
         this.verticalScroller = new JScrollBar(JScrollBar.VERTICAL);
      }
      return this.verticalScroller;
   }
   
   
   /** Installs internal component listener to initialize the Legend */
   private void initialize()
   {
      ArrayList viewElements = this.theConfiguration.queryVisibleViewElements();
      FontMetrics metrics = null;
      
      this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      // Creating the listener also creates the scroller lazily and reads its extent at that
      // moment. A later change to the model's extent is not seen.
      this.addComponentListener(getComponentListener());
      this.setLayout(new BorderLayout());
      this.add(getVerticalScroller(), BorderLayout.EAST);
      this.getVerticalScroller().addAdjustmentListener(new ScrollBarListener());
      this.setBorder(BorderFactory.createEtchedBorder());
      metrics = this.getFontMetrics(DISPLAY_FONT);
      
      this.nHeightMax   = metrics.getHeight();
      // The icon size is half the font height, e.g. 16 → 8 pixels. All legend geometry is scaled
      // from it.
      this.nIconSize    = (int)(this.nHeightMax*0.5);
      // The width of a standard vertical scroll bar. It is reserved on the right so that rows wrap
      // before running under the scroller.
      this.nScrollerWidth = new JScrollPane().getVerticalScrollBar().getMaximumSize().width;
      // One scroll step moves the view by one legend row.
      this.getVerticalScroller().setUnitIncrement(this.nHeightMax);
      this.getVerticalScroller().setMinimum(0);

      this.nNumberOfElements = viewElements.size();
      this.theData = new LegendData[this.nNumberOfElements];
      
      StringBuffer sb = new StringBuffer();
      
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.anchor = GridBagConstraints.FIRST_LINE_START;
      constraints.fill   = GridBagConstraints.VERTICAL;
      for (int i = 0; i < viewElements.size(); i++)
      {
         DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement) viewElements.get(i);
         String str = ve.getName();
         sb.append(str);
         sb.append(" ");
         // In data mode each name also becomes a focusable label, placed one per grid row in the
         // dummy panel. paintComponent then draws only the icons.
         if (this.dataMode)
         {
            JLabel label = new JLabel(str);
            label.setFocusable(true);
            label.getAccessibleContext().setAccessibleName(str);
            label.getAccessibleContext().setAccessibleDescription(str);
            com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper.addFocusBorderFocusAdapter(label);
            getDummyPanel().add(label, constraints);
            constraints.gridy++;
         }
         int width = metrics.stringWidth(str);
         this.theData[i] = new LegendData(str,
                                          VisualElementFactory.getColor(ve.getColor()),
                                          VisualElementFactory.getTexture(ve.getColor(), VisualElementFactory._WHITE, ve.getTexture()),
                                          width);

      }
      

      
      if (this.dataMode)
      {
         add(getDummyPanel(), BorderLayout.CENTER);
      }
      else
      {
         this.setFocusable(true);
         AccessibilityHelper.addFocusBorderFocusAdapter(this);
         this.getAccessibleContext().setAccessibleName("CHART_LEGEND");
         this.getAccessibleContext().setAccessibleDescription(sb.toString());
      }
      // This runs before the component has a size, so the width is 0. Every element after the
      // first is placed on its own row until a real resize happens.
      this.getComponentListener().handleResize();
      
   }

   
   /** Paints the legend icons with their names.
    * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
    */
   public void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      if (this.theData != null)
      {
         Graphics2D g2   = (Graphics2D) g;

         int nOffsetY = this.getVerticalScroller().getValue();
         
         g2.setColor(this.displayBackground);
         g2.fillRect(0,0,this.getWidth(), this.getHeight());
         g2.setFont(DISPLAY_FONT);
         
         // Content is shifted up by the scroller value. The matching translate below restores the
         // origin for whatever paints after this.
         g2.translate(0, -nOffsetY);
         
         for (int nCount = 0; nCount < this.theData.length; nCount++)
         {
            
            if (this.theData[nCount] != null)
            {
               Point pos = this.theData[nCount].getPosition();
               g2.setPaint(this.theData[nCount].getPattern());
               // The icon box is one icon size square, placed one icon width from the element's
               // left edge and 3/4 of an icon down the row. The name starts at three icon widths.
               // With icon 8 and row height 16, the box spans x+8..x+16 and y+6..y+14, and the
               // text starts at x+24 with its baseline at y+16.
               g2.fillRect(pos.x + this.nIconSize, pos.y + this.nIconSize*3/4, this.nIconSize, this.nIconSize);
               g2.setColor(this.theData[nCount].getColor());
               g2.drawRect(pos.x + this.nIconSize, pos.y + this.nIconSize*3/4, this.nIconSize, this.nIconSize);
               
               g2.setColor(DISPLAY_FOREGROUND);
               if (!this.dataMode)
                  g2.drawString(this.theData[nCount].getName(), pos.x + this.nIconSize*3, pos.y + this.nHeightMax);
            }
         }
         g2.translate(0, nOffsetY);

      }
   }
   
   /**
    * Recalculates the elements position and the preferred size of the component.
    */
   protected void recalculatePreferredSize(int nNewWidth)
   {
      int nX = 0;
      int nY = 0;
      int nWidthMax = 0;
         
      for (int nCount = 0; nCount < this.nNumberOfElements; nCount++)
      {
         if (this.theData[nCount] != null)
         {
            // Element width is three icon widths plus the name width, e.g. icon 8 and name 40 give
            // 64.
            int nElementWidth = this.nIconSize*3 + this.theData[nCount].getWidth();
            // The nX > 0 test keeps an element wider than the line on the current row instead of
            // leaving an empty row. In vertical layout, every element after the first starts a new
            // row.
            if ((nX > 0 && nX + nElementWidth >= nNewWidth-this.nScrollerWidth)
             || (this.hasVerticalLayout && nCount > 0))
            {
               nX = 0;
               nY+= this.nHeightMax;
            }
            this.theData[nCount].getPosition().x = nX;
            this.theData[nCount].getPosition().y = nY;
            nX += nElementWidth;
            nWidthMax = Math.max(nWidthMax, nX);
         }
      }
      
      // This counts the last row, and the preferred height adds half a row of margin: 3 rows of 16
      // give nY 48 and height 56. The width is the widest row plus two icon widths plus the
      // scroller width.
      nY += this.nHeightMax;
      this.setPreferredSize(new Dimension(nWidthMax + 2*this.nIconSize + + this.nScrollerWidth, nY + this.nHeightMax/2));
   }
   
   /**
    * Renders the Legend for thee given Width 
    * to a BufferedImage.
    * 
    * @param width - the width to give to the renderer.
    */
   public BufferedImage renderOfflineImage(int width)
   {
      Dimension oldSize = this.getSize();
      
      // Lays the elements out for the requested width. The preferred size keeps this layout after
      // the old size is restored, until the next resize.
      this.recalculatePreferredSize(width);
      int height = this.getPreferredSize().height;

      BufferedImage ret = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

      // The size is set to the image size because paintComponent fills getWidth() × getHeight().
      this.setSize(width, height);
      this.paintComponent(ret.createGraphics());
      
      if (oldSize != null)
         this.setSize(oldSize);
      
      return ret;
   }


   /**
    * @return Returns the displayBackground.
    */
   public Color getDisplayBackground()
   {
      return displayBackground;
   }


   /**
    * @param displayBackground The displayBackground to set.
    */
   public void setDisplayBackground(Color displayBackground)
   {
      this.displayBackground = displayBackground;
   }
   
   
   /**
    * This flag controls if the Legend elements will be painted 
    * vertically instead of horizontally.
    */
    public void setVerticalLayout(boolean hasVerticalLayout)
    {
       this.hasVerticalLayout = hasVerticalLayout;
    }


   /**
    * Accesses the Config-Object
    * @return Returns the theConfiguration.
    */
   public DataViewConfiguration getDataViewConfiguration()
   {
      return this.theConfiguration;
   }
   
   
   /**
    * Lazily created transparent grid panel that holds the name labels in data mode.
    */
   public JPanel getDummyPanel()
   {
      if (this.dummyPanel == null)
      {
         this.dummyPanel = new JPanel();
         this.dummyPanel.setLayout(new GridBagLayout());
         this.dummyPanel.setOpaque(false);
      }
      return dummyPanel;
   }

}
