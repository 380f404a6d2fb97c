package com.ibm.db2pm.sysovw.perflet.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.Border;

/**
 * Component that implements a Border with flexible dash style. The stroke effect
 * is lost, if the component is much bigger than it's container causing the parent
 * component to clip the borders.
 *
 * To really show the no longer continuous drawing it is necessary to rely on an
 * graphics2D instance. The minimum buffer is equal the biggest element of the 
 * repeating dash pattern. The value knows, if the pattern is 1 large and then 2 empty
 * it has to be at least 3 pixels wide. Additionally, a borders stroke style should
 * better have a length being an multiple of the dash pattern to reach a configured
 * drawing.
 */
public class DashedBorder implements Border
{

	// - - data members - -
	
	/**
	 * Stroke used to draw the top line.
	 */
	private final Stroke mTopStroke;
	
	/**
	 * Stroke used to draw the left line.
	 */
	private final Stroke mLeftStroke;
	
	/**
	 * Stroke used to draw the bottom line.
	 */
	private final Stroke mBottomStroke;
	
	/**
	 * Stroke used to draw the right line.
	 */
	private final Stroke mRightStroke;
	
	/**
	 * Top line stroke width
	 */
	private final int mTop;
	
	/**
	 * Left line stroke width
	 */
	private final int mLeft;
	
	/**
	 * Bottom line stroke width
	 */
	private final int mBottom;
	
	/**
	 * Right line stroke width
	 */
	private final int mRight;
	
	/**
	 * Line color.
	 */
	private final Color mColor;
	
	// - - c o n s t r u c t o r - -
	
	/**
	 * Object that configures all strokes. All lines use the same 
	 * dash pattern and the same color. To configure the real dash 
	 * style being repeated use an array like 
	 * <code>
	 * public static final float [] SHORT_DASH = new float []
	 * {
	 *    3, 3, 0, 0, 0, 0, 0, 0, 0, 0,  0, 0, 0, 0, 0, 0,
	 *    0, 0, 3, 3, 0, 0, 0, 0, 0, 0,  0, 0, 0, 0, 0, 0,
	 *    0, 0, 0, 0, 3, 3, 0, 0, 0, 0,  0, 0, 0, 0, 0, 0,
	 *    0, 0, 0, 0, 0, 0, 3, 3, 0, 0,  0, 0, 0, 0, 0, 0,
	 *    0, 0, 0, 0, 0, 0, 0, 0, 3, 3,  0, 0, 0, 0, 0, 0,
	 *    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,  3, 3, 0, 0, 0, 0,
	 *    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,  0,  0, 3, 3, 0  0,
	 *    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,  0, 0, 0, 0, 3, 3
	 * }
	 */
	public DashedBorder(int top, int left, int bottom, int right, Color color, float [] dash)
	{
		mTop = top;
		mLeft = left;
		mBottom = bottom;
		mRight = right;
		mColor = color;
		
		// All four strokes share one dash array and use phase 0, so every line starts with the
		// first dash element. CAP_BUTT ends each dash exactly at its length. BasicStroke rejects a
		// dash array with a negative element or with all zeros; a null array gives a solid line.
		mTopStroke = new BasicStroke(top, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, (float)0);
		mLeftStroke = new BasicStroke(left, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, (float)0);
		mBottomStroke = new BasicStroke(bottom, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, (float)0);
		mRightStroke = new BasicStroke(right, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, (float)0);
	}

	
	// - - methods - -
	
	
	/**
	 * Borders are never opaque.
	 */
	public boolean isBorderOpaque()
	{
		return false;
	}

	
	/**
	 * Paints all line segments. In at least one of the dimensions 
	 * the component has to be at least as big as the biggest 
	 * dash element. Nothing is drawn if the width or the height 
	 * is zero.
	 */
	public void paintBorder(Component component, Graphics graphics, int x, int y, int w, int h)
	{
		
		// Reduce the width and height of the bounds by the insets required on the components sides. 
		// This compensates the problem that the Graphics object given to a border is clipped to it's size.
		// Line of x,y is drawn, x+w-1, y+h -1 would be illegal.
		int clippedWidth = w - mLeft/2 - mRight/2;
		// Example: w=100, left=3, right=2 gives 100-1-1=98, then 99 because right is even.
		if(mRight%2 == 0)//if number of pixels is even note to draw on the right end
		{
			clippedWidth++;
		}
		int clippedHeight = h - mTop/2 - mBottom/2;
		// Example: h=50, top=bottom=3 gives 48 and the bottom line at y+48, so the 3-pixel stroke
		// covers y+47..y+49. With top=bottom=2 the height becomes 49 and the line lands on y+49.
		if(mBottom%2 == 0)//if number of pixels is even note to draw on the bottom end
		{
			clippedHeight++;
		}
		
		// Also adjust the starting points by half insets, the rest is done by the clipping.
		int clippedHorizontalLineX = x + (mLeft / 2);
		// Strokes are centered on the drawn line. Offsetting by half the width keeps a top stroke
		// of 3 at y+1, covering y..y+2 inside the bounds.
		int clippedVerticalLineY = y + (mTop / 2);
		
		// The offsets above are computed even when nothing is painted.
		if ( w > 0 && h > 0 ) 
		{
			Graphics2D g2d = (Graphics2D)graphics;

			// Color and stroke are restored at the end, because the same Graphics goes on to paint
			// other parts of the component.
			Color tempColor = g2d.getColor();			
			
			Stroke tempStroke = g2d.getStroke();
			
			
			g2d.setColor(mColor);
			
			g2d.setStroke(mTopStroke);
			
			// from(x,y) to(X,y)
			g2d.drawLine(x, clippedVerticalLineY, x + w - 1, clippedVerticalLineY);
			
			g2d.setStroke(mLeftStroke);
			
			// from(x,y) to(x,Y)
			g2d.drawLine(clippedHorizontalLineX, y, clippedHorizontalLineX, y + h - 1);
			
			g2d.setStroke(mBottomStroke);
			
			// from(x,y) to(X,y)
			g2d.drawLine(x, clippedVerticalLineY + clippedHeight - 1, x + w - 1, clippedVerticalLineY + clippedHeight - 1);
			
			g2d.setStroke(mRightStroke);
			
			// from(x,y) to(x,Y)
			g2d.drawLine(clippedHorizontalLineX + clippedWidth - 1, y, clippedHorizontalLineX + clippedWidth - 1, y + h - 1);
			
			g2d.setColor(tempColor);
			
			g2d.setStroke(tempStroke);
		} 

	}

	
	/**
	 * Returns the value used to configure by this Border. The insets configure the width 
	 * of the used strokes from outer area to the absolute bounds.
	 */
	public Insets getBorderInsets(Component component)
	{
		// The insets equal the stroke widths, so the component's content starts inside the dashes.
		return new Insets(mTop, mLeft, mBottom, mRight);
	}
	
}
