package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.sysovw.perflet.gui.Colors;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;

import javax.swing.JPanel;

/**
 * Extends JPanel, paints its background with a gradient fill.
 */

public class GradientJPanel extends JPanel
{
  /** the start (top) color */
  public final static Color GRADIENTSTART = Colors.GREEN_GRADIENT;
  /** the stop (bottom) color */
  public final static Color GRADIENTSTOP  = Color.WHITE;

  /** the actual start color, can be changed from outside if necessary */
  private Color         mStartColor   = null;
  /** the actual stop color, can be changed from outside if necessary */
  private Color         mStopColor    = null;

  //~ Constructors *******************************************************************************************************

  /**
   * Creates a new GradientJPanel object with the given gradient colors.
   * 
   * @param start  the start (top) color
   * @param stop  the stop (bottom) color
   */
  public GradientJPanel( final Color start, final Color stop)
  {
    // this() runs init() first, which sets the default colors, so the given colors must be
    // assigned afterwards to take effect.
    this();
    this.mStartColor = start;
    this.mStopColor  = stop;
  }

  public GradientJPanel()
  {
    super();
    init();
  }

  /**
   * Creates a new GradientJPanel object.
   * 
   * @param isDoubleBuffered  whether the panel uses double buffering
   */
  public GradientJPanel( boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
    init();
  }

  /**
   * Creates a new GradientJPanel object.
   * 
   * @param layout  the layout manager to use
   */
  public GradientJPanel( LayoutManager layout)
  {
    super(layout);
    init();
  }

  /**
   * Creates a new GradientJPanel object.
   * 
   * @param layout the layout manager to use
   * @param isDoubleBuffered whether the panel uses double buffering
   */
  public GradientJPanel( LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
    init();
  }

  //~ Methods ************************************************************************************************************

  /**
   * This method paints the graphics for the component.
   * 
   * @param g  to paint to.
   */
  @Override
  protected void paintComponent( Graphics g)
  {
    // Under a high contrast look and feel the gradient is skipped.
    if( ! AccessibilityHelper.isHighContrastLAF() )
    {
    	Graphics2D g2 = (Graphics2D) g;
    	Paint      orgPaint = g2.getPaint();
    	// Vertical gradient from the top row to the last row, e.g. a height of 100 reaches the
    	// stop color at y = 99. GradientPaint rejects null colors, so both colors must be non-null
    	// here.
    	GradientPaint gp = new GradientPaint(0f, 0f , mStartColor, 0f, getHeight()-1, mStopColor );
    	g2.setPaint(gp);
    	// Only the clip is filled, so a partial repaint touches only the damaged area.
    	g2.fill(g.getClip());
    	// The original paint is restored so later painting with g is unaffected.
    	g2.setPaint(orgPaint);
    }

    super.paintComponent(g);
  }

  private final void init()
  {
      mStartColor = GRADIENTSTART;
      mStopColor  = GRADIENTSTOP;
      // Non-opaque keeps super.paintComponent from filling the background over the gradient.
      this.setOpaque(false);
  }

/**
 * @return Returns the stopColor.
 */
public Color getStopColor()
{
    return this.mStopColor;
}

/**
 * @param stopColor The stopColor to set.
 */
public void setStopColor(Color stopColor)
{
    this.mStopColor = stopColor;
}

public Color getStartColor()
{
    return mStartColor;
}

public void setStartColor(Color startColor)
{
    this.mStartColor = startColor;
}
}
