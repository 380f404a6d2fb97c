package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.RoundRectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * <p>
 * Usual pie chart representing the data in one data snapshot. The most recent available snapshot is used.
 * The behavior of this view can be changed by the configuration. Possible plot elements are:
 * (1) divided (meaning each slice is not touching the middle) and (2) labeled (meaning each slice is labeled with its percentage).
 * </p>
 */
public class PieChart extends ChartBase {

  // Constants ----------------------------------------------------------------------------------------------------------
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");   //$NON-NLS-1$
  
  
  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  // Static fields ------------------------------------------------------------------------------------------------------
  private static DecimalFormat formater = null;

  // Members ------------------------------------------------------------------------------------------------------------
  private ArrayList labels = null;
  /**
   * Both flags are set from the display type in the constructor. Divided shifts each slice
   * outward, and labeled draws percentage labels.
   */
  private boolean divided = false;
  private boolean labeled = false;
  private PieChart.EventListener listener = null;

  
  
  
  // Inner Classes ------------------------------------------------------------------------------------------------------

  // internal labels
  private class ChartLabel {

    private String label = null;
    private double angle = 0.0;
    private int color = 0;

    
    /**
     * <p>
     * Creates a new label used for labeling the pieces of pie.
     * </p>
     *
     * @param angle the angle to put the label on
     * @param value the value shown in the label
     * @param color the color, which is reused here
     */
    public ChartLabel(double angle, double value, int color) {
      // The text is fixed at construction. The value is a fraction, so 0.257 shows as "25.7%".
      label = getFormater().format(value);
      this.angle = angle;
      this.color = color;
    }

    
    /**
     * <p></p>
     *
     * @return  double
     */
    public double getAngle() {
      return angle;
    }
    
    
    
    /**
     * <p></p>
     *
     * @return  int
     */
    public int getColor() {
      return color;
    }
    
    
    /**
     * <p></p>
     *
     * @return  String
     */
    public String getLabel() {
      return label;
    }

    
    
    /**
     * <p>
     * The area covered by this label in pixel. It is located with its center at the given distance.
     * </p>
     *
     * @param g2    <code>Graphics2D</code> object on which the label should be drawn
     * @param dist  distance from the center to calculate the center of the label to place 
     * 
     * @return  <code>Rectangle</code> object, which is the area covered by the label in pixel.
     */
    public Rectangle getRect(Graphics2D g2, int dist) {
      
      double widthStr = getTextMetrics( g2 ).stringWidth( label );   
      double heightStr = getTextMetrics( g2 ).getHeight();
      
      // Angles are degrees counterclockwise from three o'clock, so the sine term is subtracted
      // because screen y grows downward. For a 300 by 200 panel, dist 40 and angle 90, the label
      // is centred at (150, 60).
      final double xCenter = getWidth() / 2;
      final double yCenter = getHeight() / 2;
      
      double xPos = 0.0;
      double yPos = 0.0;
      
      xPos = xCenter + dist * Math.cos( Math.toRadians(angle) ) - widthStr / 2.;
      yPos = yCenter  - dist * Math.sin( Math.toRadians(angle) ) - heightStr / 2. ;
      
      return new Rectangle( (int)xPos, (int)yPos, (int)widthStr, (int)heightStr );
    }
  }
   

  // internal events
  private class EventListener extends MouseAdapter implements MouseMotionListener {

    /**
     * Tracks whether button 2 or 3 is held, so a button 1 press or drag meanwhile shows no
     * tooltip. Each flag is cleared only when its button is released.
     */
    private boolean mouseButton2Down = false;
    private boolean mouseButton3Down = false;
    
    
    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
      displayToolTip(e);
    }
    
    
    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {

      // Any release hides the tooltip, so it is visible only while a button is down.
      getToolTipWindow().hideToolTip();
      
      if  ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK)
        mouseButton2Down = false;
      if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK)
        mouseButton3Down = false;
    }
    
    
    
    
    /* (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged(MouseEvent e) {
      displayToolTip(e);
    }
   
    
    
    /**
     * <p>
     * Display the tool tip if necessary.
     * </p>
     *
     * @param e             <code>MouseEvent</code> object containing information on the mouse activities from the user.
     */
    private void displayToolTip(MouseEvent e) {
      boolean display = false;
   
      if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
        if (mouseButton2Down == false && mouseButton3Down == false)
          display = true;
      } else if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK) {
        mouseButton2Down = true;
      } else if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK) {
        mouseButton3Down = true;
      } 
      
      // The hit test uses the square around the pie, with the same 10 pixel margin as
      // paintComponent, so the corners outside the circle also show the tooltip. Both calculations
      // must stay in step.
      if (display && getToolTipWindow() != null) {
        int snapshotCount = getSnapshotCount();
        int x = 0;
        int y = 0;
        int length = 0;
      
        // find the rectangle, where the snapshot is drawn
        if (getWidth() >= getHeight()) {
          length = getHeight() - 2 * 10;
          x = ( getWidth() - length ) / 2;
          y = 10;
        } else {
          length = getWidth() - 2 * 10;
          y = ( getHeight() - length ) / 2;
          x = 10;
        }
      
        if ( snapshotCount > 0  && 
             e.getX() > x && e.getX() < x + length &&
             e.getY() > y && e.getY() < y + length) {
          // Only the newest snapshot is offered. If it is null the tooltip is hidden, although
          // paintComponent may still draw an older one.
          DataSnapshot snapshot = getSnapshot(snapshotCount - 1);
        
          if (snapshot != null) {
            // The event position is converted to screen coordinates for the tooltip window.
            int screenx = (int)(e.getX() + getLocationOnScreen().getX()); 
            int screeny = (int)(e.getY() + getLocationOnScreen().getY());
         
            getToolTipWindow().showToolTip(screenx, screeny, snapshot);
          } else 
            getToolTipWindow().hideToolTip();        
 
        } else if (getToolTipWindow().isVisible()) {
            getToolTipWindow().hideToolTip();
        }
      } else {
        if (getToolTipWindow() != null) 
          getToolTipWindow().hideToolTip();
      }
    }
    /* (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved(MouseEvent e) { }

  } 

  
  
  /**
   * <p>
   * Creates a new pie chart as defined by the given configuration.
   * </p>
   *
   * @param config of the view
   */
  protected PieChart(DataViewConfiguration config) {
    super(config);
    // Display type 5 sets both divided and labeled.
    if (getConfiguration().getDisplayType() == 3 ||
        getConfiguration().getDisplayType() == 5 )
      divided = true;
    if (getConfiguration().getDisplayType() == 4 ||
        getConfiguration().getDisplayType() == 5)
      labeled = true;
    setShowAsPercent(true);
  
    // One listener instance serves both press/release and drag events, so the button flags are
    // shared.
    addMouseListener(getListener());
    addMouseMotionListener(getListener());
  }

  
  /**
   * <p>
   * Calculate the total according to given data.
   * </p>
   *
   * @param viewElements  <code>ArrayList</code> object containing the elements.
   * @param snapshot      <code>DataSnapshot</code> object containing the data.
   * 
   * @return  double   the total count of values used.
   */
  private double calculateTotal(ArrayList viewElements, DataSnapshot snapshot) {
    
    // Only numeric values count, exactly as in the drawing loop, so the slice angles add up to 360
    // degrees.
    Iterator i = viewElements.iterator();
    double sum = 0.0;
    
    while ( i.hasNext() ) {
    
      DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement )i.next();
      
      Object val = snapshot.getData().get( ve.getName() );
      if ( val != null && val instanceof Number ) { //count only numerics
        sum += ((Number)val).doubleValue();
        
      }
    }
   
    return sum;
  } 

  
  /**
   * <p>
   * Create the formatter used for percentages. 
   * </p>
   *
   * @return  DecimalFormat
   */
  protected static synchronized DecimalFormat getFormater() {
    
    // Created lazily and shared by all pie charts. The multiplier of 100 turns the fraction 0.125
    // into "12.5%".
    if (formater == null) {
      formater =  new DecimalFormat("##0.0%"); //$NON-NLS-1$
      formater.setMultiplier(100);
    }
    return formater;
  } 

  
  
  /**
   * <p>
   * Returns the MouseListener for this.
   * </p>
   *
   * @return  MouseListener
   */
  private EventListener getListener() {
    if (listener == null)
      listener = new EventListener();
    return listener;
  }

  /* (non-Javadoc)
   * @see com.ibm.db2pm.health.charts.ChartBase#getMaximumSnapshotCount()
   */
  public int getMaximumSnapshotCount() {
    // A pie draws a single snapshot, so one is the maximum reported.
    return 1;
  }


 
  
  /* (non-Javadoc)
   * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
   */
  public void paintComponent(Graphics g) {
    
    if (this.getSnapshotCount() > 0) {
      
      final boolean invalid = this.isDataInvalid();
      final ArrayList viewElements = this.getConfiguration().queryVisibleViewElements(); 
      
      DataSnapshot snapshot = null;

      Graphics2D g2 = (Graphics2D) g;
      
      double sum = 0.0;
      double angle = 0.0;
      double x = 0.0;
      double y = 0.0;
      double length = 0.0;
      
      double percent = 0.0;
     
      if (! invalid) {
        // Walks back from the newest entry to the latest non-null snapshot. With invalid data no
        // snapshot is chosen, and the invalid-data text is painted further down instead.
        int index = getSnapshotCount()-1;

        // use the most recent snapshot that is available
        while ( snapshot == null && index >= 0) { 
          snapshot = this.getSnapshot(index);
          index--;
        }
      }
      
      if (snapshot != null) {
        sum = calculateTotal(viewElements, snapshot);

        g.setColor(VisualElementFactory.getColor( VisualElementFactory._WHITE ));
        g.fillRect( 0, 0, this.getWidth(), this.getHeight() );

        // A zero total would make every slice angle a division by zero, so two lines of message
        // text are shown instead.
        if (sum != 0.0) {
          // The pie fits a centred square with a 10 pixel margin. For a 300 by 200 panel the side
          // is 180, placed at (60, 10).
          if (getWidth() >= getHeight()) {
            length = getHeight() - 2 * 10;
            x = ( getWidth() - length ) / 2.;
            y = 10.0;
          } else {
            length = getWidth() - 2 * 10;
            y = ( getHeight() - length ) / 2.;
            x = 10.0;
          }

          for (int i = 0; i < viewElements.size(); i++) {
        
            DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement )viewElements.get( i );
          
            Object val = snapshot.getData().get( ve.getName() );
      
            if ( val != null ) {
              double value = 0.0;
              if ( val instanceof Number ) { //only count numerics
                value = ((Number)val).doubleValue();
                if (value != 0.0) { //only display non-zero values
            
                  // The sweep in degrees is proportional to the value and starts where the
                  // previous slice ended. For example, 25 of a total of 100 gives 90 degrees.
                  final double go = 360.0 * value / sum;
                  final Arc2D arc =
                    new Arc2D.Double( x, y, length, length, angle, go,  Arc2D.PIE );
                  AffineTransform oldTrans = null;
               
                 g2.setColor( VisualElementFactory.getColor( ve.getColor() ) );
                 g2.setPaint( VisualElementFactory.getTexture( ve.getColor(), VisualElementFactory._WHITE, ve.getTexture() ) );
                 if (divided) {
                   oldTrans = g2.getTransform();
                   // Shifts the slice 5 pixels outward along its bisector. Y is negated because
                   // Arc2D angles run counterclockwise while screen y runs downward. The old
                   // transform is restored after drawing.
                   g2.translate( 5.0 * Math.cos( Math.toRadians(angle + go / 2) ), 
                   -5.0 * Math.sin( Math.toRadians(angle + go / 2) ) );
                 }
                 // The slice is filled with the element's texture, then outlined in its plain
                 // color.
                 g2.fill( arc );
                 g2.setPaint( VisualElementFactory.getColor( ve.getColor() ) );
                 g2.draw( arc );
              
                 if (labeled) {
                   if (labels == null)
                   labels = new ArrayList();
                   // Only the last visible element takes 1 minus the running sum, so the shown
                   // percentages add up to 100% despite rounding. If that element is zero or not
                   // numeric, no label takes the remainder.
                   if (i < viewElements.size() -1) {
                     labels.add( new ChartLabel( angle + go / 2,  value / sum, ve.getColor()) );
                     percent += value / sum;
                   } else
                     labels.add( new ChartLabel( angle + go / 2, 1.0 - percent, ve.getColor()) );
                 } 
              
                 if (oldTrans != null) 
                   g2.setTransform( oldTrans );
              
                 angle += go;
                }
              }
            }
          }
      
          // labels stays null unless labeled is set. paintLabels empties the list after use, so
          // the same list is reused on later paints.
          if (labels != null) {
            paintLabels( g2, length );
          }
        } else {
          String line1 = resNLSB1.getString("SYSHLTH_ALLCOUNTER1"); //$NON-NLS-1$;
          String line2 = resNLSB1.getString("SYSHLTH_ALLCOUNTER2");  //$NON-NLS-1$;
          final int len1 = getTextMetrics( g2 ).stringWidth( line1 );
          final int len2 = getTextMetrics( g2 ).stringWidth( line2 );
          final int mid = getHeight() / 2;
          final int width = getWidth();
          
          g2.setColor( VisualElementFactory.getColor( 51 ) );
          // The first line sits one text height above the middle and the second at the middle.
          paintText( g2, (width - len1) / 2, (mid - getTextMetrics(g2).getHeight()), line1 );
          
          paintText( g2, ( width - len2 ) / 2,  mid, line2 );
        }
      } 

      // Invalid data covers whatever was drawn with the background and the invalid-data text.
      if ( invalid ) {
        g.setColor( VisualElementFactory.getColor( VisualElementFactory._WHITE ) );
        g.fillRect( 0, 0, this.getWidth(), this.getHeight() );
        paintInvalidDataText( g );
      }
    } else { // paint background area
      g.setColor( VisualElementFactory.getColor( VisualElementFactory._WHITE ) );
      g.fillRect( 0, 0, this.getWidth(), this.getHeight() );
    }
  }
  
  
  
  /**
   * <p></p>
   *
   * @param g2  Graphics2D
   * @param length  double 
   */
  private void paintLabels(Graphics2D g2, double length) {
    
    // There must be at least one label. The last label is never checked against by a later one, so
    // it needs no slot.
    Rectangle[] otherLabels = new Rectangle[labels.size() - 1];
    
    int i;
    
    for ( i = 0; i < otherLabels.length; i++ ) //initialize
      otherLabels[i] = null;
    
    for ( i =  0; i < labels.size(); i++ )  {
      
      final ChartLabel cl = (ChartLabel)labels.get(i);
      Shape back = null;
      // This is the divisor for the label distance. It starts at length / 4.5, and on overlap it
      // drops by 0.1, moving the label outward up to about length / 2 at the rim. For a length of
      // 180 that is 40 to 90 pixels.
      double move = 4.5; //divided by 4.5  
      //find the maximum distance from center, where the label fits 
    
      Rectangle rect = cl.getRect( g2, (int)(length / move) );
      
      // Earlier labels are checked in order. A label that does not fit (divisor below 2) is
      // skipped and leaves its slot null.
      for (int j = 0; j < i; j++ ) {
        if (otherLabels[j] != null) {
          // Reduce the distance to the center of the pie until
          // the Label doesn't longer intersect any previous painted
          // Labels.
          while ( ( rect.intersects( otherLabels[j] ) ) && ( move >= 2.0 ) ) {
            move -= 0.1;
            rect = cl.getRect( g2, (int)(length / move) );
          }
        }
      }
      
      // Only labels that are painted are recorded as obstacles for later ones.
      if ( move >= 2.0 ) { 
        // If some labels doesn't fit due to the place used by other labels
        // they will be omitted.
        if (i+1 < labels.size())
          otherLabels[i] = rect;
        // The background box reaches 2 pixels left of the text and 1 above it, so the outline does
        // not touch the text.
        back = new RoundRectangle2D.Double( (rect.x - 2), (rect.y - 1),  
                                            (rect.getWidth() + 2), (rect.getHeight() + 2), 7 , 7 );
        g2.setPaint( VisualElementFactory.getColor( VisualElementFactory._WHITE ) );
        g2.fill( back );
        g2.setPaint( VisualElementFactory.getColor( cl.getColor() ) );
        g2.draw( back ); 
        g2.setColor( VisualElementFactory.getColor( 51 ) );
        paintText( g2, rect.x, rect.y, cl.getLabel() );
      }
    }
    // The list is cleared so the next paint starts with no labels.
    labels.clear();
  }
  
  /* (non-Javadoc)
   * @see com.ibm.db2pm.health.charts.ChartBase#setSnapshotData(java.util.ArrayList, int, int)
   */
  public void setSnapshotData(ArrayList data, int off, int len) {
    super.setSnapshotData(data, off, len);
   
    // When new data arrives while the tooltip is shown, the tooltip is refreshed with the newest
    // snapshot at its current lower-right screen corner, or hidden if there is none.
    if (getToolTipWindow() != null && getToolTipWindow().isVisible()) {
      int snapshotCount = getSnapshotCount();
      DataSnapshot snapshot = null;
      int screenx = 0;
      int screeny = 0;
    
      if (snapshotCount > 0) 
        snapshot = getSnapshot(snapshotCount - 1);
     
      screenx =  (int)getToolTipWindow().getLocationOnScreen().getX() + getToolTipWindow().getWidth();
      screeny = (int)getToolTipWindow().getLocationOnScreen().getY() + getToolTipWindow().getHeight(); 
           
      if (snapshot != null) {
        getToolTipWindow().showToolTip(screenx, screeny,  snapshot);
        getToolTipWindow().repaint();
      } else 
        getToolTipWindow().hideToolTip();
     
     
    } 
  }
}
