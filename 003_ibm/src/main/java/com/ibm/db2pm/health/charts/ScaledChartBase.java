package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.IllegalComponentStateException;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
This is an extension of the {@link ChartBase} that implements a scroll button control,
current reference area marks and a default scaling of the rendered GUI element.
*/
public abstract class ScaledChartBase extends ChartBase
{
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	private static final String		COPYRIGHT =
		"Licensed Materials - Property of Acme Software\n" +
		"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
		"(C) Copyright Acme Software 1985, 2009.\n";
		
	private static ImageIcon m_zoomInIcon = null;
	private static ImageIcon m_zoomOutIcon = null;
		
	private EventListener m_eventListener = null;
	private JButton m_zoomInButton = null;    
	private JButton m_zoomOutButton = null;
	private String m_scrollLabel = null;
	private boolean m_swapBack = false;
	protected boolean m_stretchXScale = false;
	private double m_xScale = 1.0;
	private double m_yScale = 1.0;
	private int m_verticalStartCache = 0;
	private double[] m_verticalScaleItems = null;
	private DecimalFormat m_verticalLabelFormat = null;
	private double m_thresholdPosition = 0.0;
    private double m_dynamicThreshold = 1.0;
    private double m_minimumYScaleValue = 1.0;
    private boolean m_paintTimeLabelBelow = false;
    private boolean m_paintDeltaCharacter = false;
    
	/**
	Provides basic handling of the tooltip. 
	*/
	private class EventListener extends MouseAdapter implements MouseMotionListener
	{
		private boolean mouseButton2Down = false;
		private boolean mouseButton3Down = false;
		
		public void mousePressed(MouseEvent e) 
		{
			displayToolTip(e);
		}
		  
		public void mouseReleased(MouseEvent e) 
		{
			if (getToolTipWindow() != null)
				getToolTipWindow().hideToolTip();
			
			// The tooltip is hidden on any release, but a flag is cleared only when that button's
			// mask is present.
			if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK)
				mouseButton2Down = false;
			if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK)
				mouseButton3Down = false;
		}
		
		public void mouseDragged(MouseEvent e)
		{
			displayToolTip(e);
		}
		  
		public void mouseMoved(MouseEvent e){}

		private void displayToolTip(MouseEvent e)
		{
			boolean display = false;
			
			if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK)
			{
				// A left-button drag shows no tooltip while the middle or right button is held.
				// Those flags are cleared only in mouseReleased.
				if (!mouseButton2Down && !mouseButton3Down)
					display = true;
			}
			else if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK)
				mouseButton2Down = true;
			else if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK)
				mouseButton3Down = true;
			if (display && getToolTipWindow() != null)
			{
				int snapshotCount = getSnapshotCount();
				int horiStart = getHorizontalStartingPosition(getGraphics());
				int vertStart = getVerticalStartingPosition(getGraphics());
				double snapWidth = 0.0;
				int screenx = 0;
				int screeny = 0;
				DataSnapshot snapshot = null;

				// Pixels per snapshot slot: 95% of the chart width spread over the snapshot count.
				// In stretched mode it uses count - 1, so the last sample sits at the right edge.
				// The divisor never drops below 1. A width of 400 with 20 snapshots gives 19 px,
				// or 20 px when stretched.
				snapWidth = getChartAreaWidth(getGraphics()) * 0.95 / (snapshotCount > (m_stretchXScale ? 1 : 0) ? snapshotCount - (m_stretchXScale ? 1 : 0) : 1);
				
				// Check if the click is within the section of the graph were info is displayed
				if (e.getX() > horiStart && e.getX() < horiStart + (snapshotCount - (m_stretchXScale ? 1 : 0)) * snapWidth &&
						e.getY() > getTextMetrics(getGraphics()).getHeight() && e.getY() < getHeight() - vertStart)
				{
					// Stretched mode adds half a slot before dividing, so a click picks the
					// nearest sample rather than the slot to its left. With 20 px slots, a click
					// 29 px in maps to index 1.
					snapshot = getSnapshot((int)((e.getX() - horiStart + (m_stretchXScale ? snapWidth / 2.0 : 0.0)) / snapWidth));
					if (snapshot != null)
					{
						try
						{
							// getLocationOnScreen throws IllegalComponentStateException when the
							// panel is not showing; the tooltip is then hidden.
							screenx = (int)(e.getX() + getLocationOnScreen().getX());
							screeny = (int)(e.getY() + getLocationOnScreen().getY());
							getToolTipWindow().showToolTip(screenx, screeny, snapshot);
						}
						catch(IllegalComponentStateException e2) 
						{
							getToolTipWindow().hideToolTip();
						}
					}
					else
						getToolTipWindow().hideToolTip();
				}
				else 
				{
					if (getToolTipWindow().isVisible())
						getToolTipWindow().hideToolTip();
				}
			}
			else if (getToolTipWindow() != null)
					getToolTipWindow().hideToolTip();
		}
	}
	
	protected ScaledChartBase(DataViewConfiguration conf)
	{
		super(conf);
        // Set the mouse listener on the rendered panel
		setLayout(null);
		add(getZoomInButton());
		add(getZoomOutButton());
		// A single listener instance handles both button and motion events.
		addMouseListener(getEventListener());
		addMouseMotionListener(getEventListener());
		COPYRIGHT.length();
	}
	  
	/**
	 Disposes this class instance. This will free up as many references as possible 
	 and call the base class method afterwards.
	*/
	public void dispose()
	{
		super.dispose();
		
		// Clear the mouse listener
		this.removeMouseMotionListener(getEventListener());
		
		// clear all links
		m_eventListener = null;
		m_zoomInButton = null;    
		m_zoomOutButton = null;
		m_scrollLabel = null;
		m_verticalScaleItems = null;
		m_verticalLabelFormat = null;
	}
	
    /**
    Returns the threshold value used to calculate the vertical position for
    rendered elements in the view.
    The threshold is calculated as follows:
    <ul>
    <li>A threshold of the dynamic type (23) returns the maximum of all
        data values displayed.
    <li>In all other cases the configuration threshold value will
        be used. If the threshold is set to a value of <code>0.0</code>,
        the algorithm will return the maximum of all values displayed
    </ul>
    
    @return the threshold used for all vertical calculations
    */
    public double getCentralThreshold()
    {
        double ret = 0.0;
        // Type 23, and a computed threshold of exactly 0.0, both fall back to the value kept by
        // setSnapshotData, which is always above zero.
        if (getConfiguration().getThreshold().getType() != 23)
        {
            ret = calculateThreshold(getConfiguration().getThreshold());
            if (ret == 0.0)
                // just to make sure we render something
                ret = m_dynamicThreshold;
        }
        else
            ret = m_dynamicThreshold;
        return ret;
    }
    
	private EventListener getEventListener()
	{
	    if (m_eventListener == null)
	        m_eventListener = new EventListener();
	    return m_eventListener;
	}
	
	protected int getHorizontalStartingPosition(Graphics g)
	{
		// The margin is the widest of the unit label and all scale labels, plus the width of "X"
		// when the delta character is shown, plus 8 px. paintYScale subtracts these 8 px to place
		// its ticks.
		int maxLen = getTextMetrics(g).stringWidth(getConfiguration().getUnitLabel());
		double[] labels = getVerticalScaleValues();
		
		
        if (m_paintDeltaCharacter)
            maxLen += getTextMetrics(g).stringWidth("X");

        for (int i = 0; i < labels.length; i++)
			maxLen = Math.max(maxLen, getTextMetrics(g).stringWidth(getLabelFormat().format(labels[i])));
		return maxLen + 8;
	}
    
    private DecimalFormat getLabelFormat()
    {
        if (m_verticalLabelFormat == null)
        {
            double[] labels = getVerticalScaleValues();
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            
            // Scales whose first item is below 1 show two to five decimals (0.05); all others show
            // integers. The decimal separator is always '.', whatever the locale.
            if (labels.length > 0)
            {
                if (labels[0] < 1)
                    m_verticalLabelFormat = new DecimalFormat("0.00###");
            }
            
            if (m_verticalLabelFormat == null)
                m_verticalLabelFormat = new DecimalFormat("#");            
            
            m_verticalLabelFormat.setDecimalFormatSymbols(symbols);            
        }
        return m_verticalLabelFormat;
    }
	
	/**
	 Returns the <code>JButton</code> instance used to provide a zoom-in action button
	 within the data view.
	    
	 @return the GUI action button
	*/
	public JButton getZoomInButton()
	{
		if (m_zoomInButton == null)
		{
			m_zoomInButton = new JButton();
			m_zoomInButton.setName("ZoomInButton");
			m_zoomInButton.setToolTipText(resNLSB1.getString("SYSHLTH_SHOWMORE"));
			m_zoomInButton.setIcon(getZoomInIcon());
			m_zoomInButton.setVisible(true);
			m_zoomInButton.setFocusPainted(true);
			m_zoomInButton.setRequestFocusEnabled(true);
			m_zoomInButton.getAccessibleContext().setAccessibleName("Zoon in button");
		}
		
		return m_zoomInButton;
	}

	/**
	 * Built once and shared by all instances. Because the method is synchronized, concurrent first
	 * calls still create a single icon. The foreground colour is read from UIManager only at that
	 * moment.
	 */
	private static synchronized ImageIcon getZoomInIcon()
	{
	    if (m_zoomInIcon == null)
	    {
    		BufferedImage img = new BufferedImage(6,6, BufferedImage.TYPE_INT_ARGB);
    		Graphics g = img.getGraphics();
    		g.setColor(UIManager.getColor("Button.foreground"));
    		g.drawLine(2,0,2,5);
    		g.drawLine(3,0,3,5);
    		g.drawLine(0,2,5,2);
    		g.drawLine(0,3,5,3);
    		
    		m_zoomInIcon = new ImageIcon(img);
	    }		
	    return m_zoomInIcon;
	}

	/**
	 Returns the <code>JButton</code> instance used to provide a zoom-out action button
	 within the data view.
	    
	 @return the GUI action button
	*/
	public JButton getZoomOutButton()
	{
		if (m_zoomOutButton == null)
		{
			m_zoomOutButton = new JButton();
			m_zoomOutButton.setName("ZoomOutButton");
			m_zoomOutButton.setToolTipText(resNLSB1.getString("SYSHLTH_SHOWLESS"));
			m_zoomOutButton.setIcon(getZoomOutIcon());
			m_zoomOutButton.setVisible(true);
			m_zoomOutButton.setFocusPainted(true);
			m_zoomOutButton.setRequestFocusEnabled(true);
			m_zoomOutButton.getAccessibleContext().setAccessibleName("Zoom out button");
		}
		
		return m_zoomOutButton;
	}

	private static synchronized ImageIcon getZoomOutIcon()
	{
	    if (m_zoomOutIcon == null)
	    {
	        BufferedImage img = new BufferedImage(5,2, BufferedImage.TYPE_INT_ARGB);
	        Graphics g = img.getGraphics();
	        g.setColor(UIManager.getColor("Button.foreground"));
	        g.drawLine(0,0,4,0);
	        g.drawLine(0,1,4,1);
	        
	        m_zoomOutIcon = new ImageIcon(img);
	    }
	    return m_zoomOutIcon;
	}

	/**
	 Returns the label used for the scroll direction. This method is used by
	 rendering functions only.
	    
	 @return the scroll label
	*/
	protected String getScrollLabel()
	{
	    String ret = m_scrollLabel;
	    
	    if (ret == null)
            ret = resNLSB1.getString("SYSHLTH_TIME").trim();
	    
	    return ret;
	}
	
	/**
	 Creates the values used by the vertical scale. This is optimized for integer values.
	*/
	private double[] getVerticalScaleValues()
	{
		if (m_verticalScaleItems == null)
		{
		    double max = getCentralThreshold();
			double div = 1.0;
			int border = 0;
			// Brings the threshold into the range 4 to 40 and keeps the power of ten in div. The
			// branches below then step by 1, 2 or 5 times div. For 112 this gives max 11.2, div 10
			// and border 12, so six items: 20, 40 ... 120. For 0.3 it gives max 30 and div 0.01,
			// so six items: 0.05 ... 0.30.
			while (max > 40.0)
			{
				max /= 10.0;
				div *= 10.0;
			}
            // a non-positive maximum cannot be normalized, so it is
            // initialized to 4
			if (max > 0.0)
			{
				while (max < 4.0)
				{
					max *= 10.0;
					div /= 10.0;
				}
			}
            else
                max = 4.0;
			// border is rounded up (to an even number or a multiple of 5), so the last item is
			// always at least the threshold. Every branch yields at least four items, so callers
			// read the last element without a length check. A non-positive threshold yields 1, 2,
			// 3, 4.
			border = (int)Math.ceil(max);
			if (max >= 4.0 && max < 8.0)
			{
				m_verticalScaleItems = new double[border];
				for (int i = 0; i < m_verticalScaleItems.length; i++)
				{
					// Rounding to five decimals removes binary fraction noise, such as
					// 0.30000000000000004, before the values are formatted.
					m_verticalScaleItems[i] = Math.rint((i + 1) * div * 100000) / 100000.0;
				}
			}
			else if (max >= 8.0 && max < 16.0)
			{
				if (border % 2 == 1)
					border++;
				m_verticalScaleItems = new double[border / 2];
				for (int i = 0; i < m_verticalScaleItems.length; i++)
				{
					m_verticalScaleItems[i] = Math.rint((i + 1) * 200000 * div) / 100000.0;
				}
			}
			else
			{
				while (border % 5 != 0)
					border++;
				m_verticalScaleItems = new double[border / 5];
				for (int i = 0; i < m_verticalScaleItems.length; i++)
				{
					m_verticalScaleItems[i] = Math.rint((i + 1) * 500000 * div) / 100000.0;
				}
			}
		}
		return m_verticalScaleItems;
	}
	
	/**
	This method computes the vertical offset from the upper left corner of the
	panel. The value is cached until the cache is reset - this means that this 
	method is best called form <code>paintComponent()</code>.
	<p>
	Note that:  
	<ul>
	<li>if the configuration <code>hasShowScale()</code> property is 
		<code>false</code>, only the fixed offset is used. 
	<li>otherwise, this method computes the value based on the lines and lines 
    	ascent values so that the vertical offset will always fit the text.
	</ul>

	@return the first screen line where non-annotation data is displayed
	*/
	protected int getVerticalStartingPosition(Graphics g)
	{
		// 0 marks the cache as stale. Because 8 is always added, a computed value is never 0.
		// paintComponent resets it on every paint, and getChartAreaWidth resets it when the scroll
		// label moves.
		if (m_verticalStartCache == 0)
		{
			if (getConfiguration().hasShowScale())
			{
				int lineCount = 0;
				
                // check within all snapshots - for those for which
                // time object is assigned and this time object is a string,
                // try to split the text by new lines and respect the
                // line with the row is max. this is to avoid the time chart
                // data to be located "behind" of the time axis...
				for (int i = 0; i < getSnapshotCount(); i++)
				{
					DataSnapshot snapshot = getSnapshot(i);
					if (snapshot != null)
						if (snapshot.getTimeObject() != null)
							if (snapshot.getTimeObject() instanceof String)
							{
								// Counts lines as newlines plus one, so "a\nb" gives 2, and a
								// trailing newline adds a line as well.
								int thisLineCount = 1;
								int startPos = 0;
								
								while (startPos != -1 && startPos < ((String)snapshot.getTimeObject()).length())
								{
									startPos = ((String)snapshot.getTimeObject()).indexOf('\n', startPos);
									if (startPos != -1)
                                    {
										thisLineCount++;
                                        startPos++;
                                    }
								}
								lineCount = Math.max(lineCount, thisLineCount);
							}
				}
				// Reserves two rows of ascent per text line, which leaves room for the staggered
				// rows in paintHorizontalLabels, plus the descent once. Ascent 10, height 13 and
				// two lines give 43, then 8 more.
				if (lineCount != 0)
					m_verticalStartCache = ((getTextMetrics(g).getAscent()) * lineCount * 2) + 
                        ((getTextMetrics(g).getHeight()) - getTextMetrics(g).getAscent());
				else
					m_verticalStartCache = (getTextMetrics(g).getHeight());
                if (m_paintTimeLabelBelow)
                    m_verticalStartCache += (getTextMetrics(g).getHeight()) + 3;
			}
			m_verticalStartCache += 8;
		}
		return m_verticalStartCache;
	}

	/**
	Returns <code>true</code> if there is at least one configured
	active view element which samples percentage values (has checked 
    the unit field to be percentage).
	@return <code>true</code> if there is % view element defined
	*/
	private boolean hasPercentageViewElement()
	{
		Iterator i = getConfiguration().queryVisibleViewElements().iterator();
		DataViewConfiguration.ViewElement ve;

		while (i.hasNext())
			if (((ve = (DataViewConfiguration.ViewElement)i.next()).getThreshold().getUnit() == 33))
				return true;
		return false; 
	}

	private boolean hasSwapBackground()
	{
		// 110 and 111 override the value from setSwapBackground; any other setting defers to it.
		switch (getConfiguration().getSwapBackground())
		{
			case 110:
				return true;
			case 111:
				return false;
			default:
				return m_swapBack;
		}
	}
	
	/**
	Returns <code>true</code> if this has a non-dynamic threshold.
	@return <code>true</code> if this has a non-dynamic threshold
	*/
	private boolean hasThreshold()
	{
		int type = getConfiguration().getThreshold().getType();
		// for the threshold types 22 and 23 the threshold
		// line will not be rendered, the x scale line will...
		if (type != 22 && 
			type != 23)
			return true;
		else
			return false;
	}
	
	/**
	Renders the chart.
	@param g the graphics object to render to
	*/
	protected abstract void paintChart(Graphics2D g);
	
	/**
	Paints this chart.
	@param g the graphics object to paint to
	*/
	public void paintComponent(Graphics g)
	{
		int snapshotCount = getSnapshotCount();
		double snapWidth = 0.0;
		double subWidth = 0.0;
		double subHeight = 0.0;
		Graphics2D subGraphics = null;
		AffineTransform trans = null;

		// Invalidate the vertical start cache so it is recomputed for this paint
		m_verticalStartCache = 0;
		
		// Select background color for the whole panel and paint the background
		g.setColor(VisualElementFactory.getColor(VisualElementFactory._WHITE));
		g.fillRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
		
		// Select foreground color - this is used to paint the invalid data text also
		g.setColor(VisualElementFactory.getColor(51));

		if (isDataInvalid())
			// Paint the invalid data text
			paintInvalidDataText(g);
		else if (this.getHeight() - getVerticalStartingPosition(g) <= getTextMetrics(g).getHeight() * 2 || getWidth() <= 120)
		{
			// The panel counts as too small when the space above the time labels is at most two
			// text lines, or when it is 120 px wide or less. The buttons are hidden so they do not
			// cover the message.
			getZoomInButton().setVisible(false);
			getZoomOutButton().setVisible(false);
			// Bail out if the panel is too small
			paintTooSmall(g);
		}
		else
		{
			// Calculate the threshold position - i.e. the height of the
			// threshold or the maximum value bar
			subHeight = getHeight() - getVerticalStartingPosition(g) - getTextMetrics(g).getHeight();
			// If the threshold is dynamic just place the max limit near the top
			if (hasThreshold())
				m_thresholdPosition = subHeight * 0.9 - 2;
			else
			{
				// With no fixed threshold, the top scale item sits at 97% of the height and the
				// threshold is placed proportionally below it. paintYScale uses the same 0.97 and
				// -1, so its ticks line up. With subHeight 200, threshold 112 and a top item of
				// 120, the line is about 180 px up.
				double[] scaleValues = getVerticalScaleValues();
				double factor = getCentralThreshold() / scaleValues[scaleValues.length - 1];
				m_thresholdPosition = subHeight * 0.97 * factor - 1;
			}
			// Paint the scale - X scale might be overwritten later but we want to keep the Y scale is the order it is now
			if (getConfiguration().hasShowScale())
			{
				paintYScale(g);
				paintXScale((Graphics2D)g);
				
				if (getConfiguration().getThreshold().getUnit() != 33 && hasPercentageViewElement())
					paintSecondYScale((Graphics2D)g);
                
				if (getZoomInButton().isVisible() || getZoomOutButton().isVisible())
				{
				    // paint the time scale label
                    // paint the time scale below if the text is wide enough
					g.setColor(VisualElementFactory.getColor(51));
					if (m_paintTimeLabelBelow)
				    {
	                    int width = getTextMetrics(g).stringWidth(getScrollLabel());
	                    int height = getTextMetrics(g).getHeight();
	                    int tStart, tStop;
	                    int xStart = getHorizontalStartingPosition(g);
	                    int xStop = (int)(getHorizontalStartingPosition(g) + getChartAreaWidth(g));
	                    // Centres the label between the axis ends. The side lines and their 2 px
	                    // arrowheads are drawn only when more than 5 px remain beside the text.
	                    tStart = xStart + ((xStop - xStart - width) >> 1);
	                    tStop = tStart + width;
	                    int yLine = getHeight() - (height >> 1) - 2;
                        
	                    paintText(g, tStart, getHeight() - height - 2, getScrollLabel());

	                    // paint the lines...
	                    if (tStart - 5 > xStart)
	                    {
	                        g.drawLine(xStart, yLine, tStart - 5, yLine);
	                        g.drawLine(xStart + 1, yLine - 1, xStart + 1, yLine + 1);
	                        g.drawLine(xStart + 2, yLine - 2, xStart + 2, yLine + 2);
	                    }
	                    if (tStop + 5 < xStop)
	                    {
	                        g.drawLine(tStop + 5, yLine, xStop, yLine);
	                        g.drawLine(xStop - 1, yLine - 1, xStop - 1, yLine + 1);
	                        g.drawLine(xStop - 2, yLine - 2, xStop - 2, yLine + 2);
	                    }
				    }
				    else
				        // label to the right of the x scale
				        paintText(g, (int)(getHorizontalStartingPosition(g) + getChartAreaWidth(g)), getHeight() - getVerticalStartingPosition(g) + 6, getScrollLabel());
				}
			}
			// Compute snapshot width by calculating the maximum number of snapshots
			snapWidth = getChartAreaWidth(g) * 0.95 / (snapshotCount > (m_stretchXScale ? 1 : 0) ? snapshotCount - (m_stretchXScale ? 1 : 0) : 1);
			// Compute total area width and height for the chart
			subWidth = snapWidth * (snapshotCount > 0 ? snapshotCount : 1);
			// Create subgraphics window and adjust its coordinate system
			subGraphics = (Graphics2D)g.create(getHorizontalStartingPosition(g), getTextMetrics(g).getHeight() + 1, (int)subWidth, (int)subHeight - 1);
			trans = subGraphics.getTransform();
			// Flips the Y axis so paintChart draws upward from the X axis: y maps to subHeight -
			// y, with x starting at the Y scale margin.
			trans.concatenate(new AffineTransform(1.0, 0.0, 0.0, -1.0, 0.0, subHeight));
			subGraphics.setTransform(trans);
            // Compute scaling offsets for data display (data values are automatically scaled to the  
            // specified width and height of the graphics object)
			m_xScale = snapWidth / 1000;
			// A value equal to getCentralThreshold() lands exactly at m_thresholdPosition. The
			// divisor is never zero, because a 0.0 threshold is replaced by the dynamic value,
			// which stays above zero.
			m_yScale = m_thresholdPosition / getCentralThreshold();
			// Draw the chart in the subgraphics window
			paintChart(subGraphics);
		
			// Draw the threshold line - if it is necessary
			if (getConfiguration().hasShowScale() && hasThreshold() && getPaintThreshold())
			{
				double width = getChartAreaWidth(g);
				g.setColor(VisualElementFactory.getColor(VisualElementFactory._RED));
				g.drawLine(getHorizontalStartingPosition(g) - 5, (int)(getHeight() - getVerticalStartingPosition(g) - m_thresholdPosition),
                    (int)width + getHorizontalStartingPosition(g) - 6, (int)(getHeight() - getVerticalStartingPosition(g) - m_thresholdPosition));
			}
            
			// Draw the horizontal labels
			paintHorizontalLabels((Graphics2D)g);
			
			// adjust also pagedown/pageup buttons
			if (getConfiguration().getShowScrollButtons())
			{
				// Placement runs on every paint, so the buttons follow resizes.
				placeScrollButtons();
				getZoomInButton().setVisible(true);
				getZoomOutButton().setVisible(true);
			}
			else
			{
				getZoomInButton().setVisible(false);
				getZoomOutButton().setVisible(false);
			}
		}
	}
    
	/**
	Paints the horizontal labels.
	@param g graphics to paint to
	*/
	private void paintHorizontalLabels(Graphics2D g)
	{
		double xStart = getHorizontalStartingPosition(g);
        boolean paintAllSnapshots =  false;
		g.setColor(VisualElementFactory.getColor(51));
        
        for (int i = 0; i < getSnapshotCount(); i++)
        {
            DataSnapshot snapshot = getSnapshot(i);
            if (snapshot != null)
                if (snapshot.getTimeObject() instanceof String)
                {
                    paintAllSnapshots = true;
                    break;
                }
        }
        
        // When any time is a string, every snapshot gets its own possibly multi-line label.
        // Otherwise only the oldest and youngest times appear, at the two ends.
        if (paintAllSnapshots)
        {
            // paint the time label of each snapshot, line by line
            for (int i = 0; i < getSnapshotCount(); i++)
            {
                DataSnapshot snapshot = getSnapshot(i);
                if (snapshot != null)
                    if (snapshot.getTimeObject() != null)
                    {
                        String label = snapshot.getTimeObject().toString().trim();
                        StringTokenizer tokenizer = new StringTokenizer(label, "\n");
    					int startPos = getHeight() - getVerticalStartingPosition(g) + 3;
    					// Every other snapshot is dropped by half the label area (a third when the
    					// scroll label sits below), so neighbours can share width. The parity of
    					// getShowSnapshots() decides which ones drop.
    					if (i % 2 != (getConfiguration().getShowSnapshots() % 2))
    					    startPos += (getVerticalStartingPosition(g) / (m_paintTimeLabelBelow ? 3 : 2) - 2);
                        while (tokenizer.hasMoreTokens())
                        {
                            String line = tokenizer.nextToken().trim();
				Shape oldClip = g.getClip();
					// crop if this is larger than the interval but not less than 2 chars...
					if (getTextMetrics(g).stringWidth(line) > scaleX(1950.0))
					{
						while (getTextMetrics(g).stringWidth(line + "..") > scaleX(1950.0) && line.length() > 1)
							line = line.substring(0, line.length() - 1);
						line += "..";
					}
			// The clip keeps each line inside its two-slot box; the previous clip is restored
			// after every line.
			g.clip(new Rectangle2D.Double(xStart + scaleX(i * 1000), startPos, 
				scaleX(1950.0), getTextMetrics(g).getHeight()));
                            paintText(g, (int)(xStart + scaleX(i * 1000)), startPos, line);
				g.setClip(oldClip);
                            startPos += getTextMetrics(g).getAscent();
                        }
                    }
            }
            return;
        }
        
		String leftLabel = getOldestSnapshotTime();
		String rightLabel = getYoungestSnapshotTime();
		double width = getChartAreaWidth(g);
		int left = (int)xStart - getTextMetrics(g).stringWidth(leftLabel) / 2 - 2;
		int y = getHeight() - getVerticalStartingPosition(g);

		g.setColor(VisualElementFactory.getColor(51));
		// Keeps the left label inside the panel when it is wider than twice the space left of the
		// axis.
		if (left < 0)
			left = 0;
		if (y > getTextMetrics(g).getHeight())
			paintText(g, left, y + 3, leftLabel);
		if (y > getTextMetrics(g).getHeight())
			paintText(g, (int)(xStart + width) - getTextMetrics(g).stringWidth(rightLabel) - 10, y + 3, rightLabel);
	}

	/**
	Draws the label on the second, 'secondary' Y scale - between 0 and 100%.
	@param g to draw to
	*/
	private void paintSecondYScale(Graphics2D g)
	{
		Stroke oldStroke = g.getStroke();
		double height = getHeight() - getVerticalStartingPosition(g);
		double xStart = getHorizontalStartingPosition(g);
		double width = getChartAreaWidth(g);
		double yPos = height - 2;
		double lastPos = 0.0;
		double step = 0.0;
		int len = getTextMetrics(g).stringWidth("100");

		// Calculate number of steps to draw
		step = m_thresholdPosition / 5.0;
		// Draw vertical line
		g.setStroke(VisualElementFactory.getLineType(101));
		g.setColor(VisualElementFactory.getColor(51));
		g.drawLine((int)(xStart + width) - 5, (int)height, (int)(xStart + width) - 5, getTextMetrics(g).getHeight());
		g.setStroke(oldStroke);
		// loop through all scale values...
		for (int i = 20; i <= 100; i += 20)
		{
			String str = String.valueOf(i);

			yPos -= step;
			// Uses the same skip rule as the left scale: closer than one ascent is not drawn.
			if (lastPos - yPos > getTextMetrics(g).getAscent() || lastPos == 0.0)
			{
				// draw label - taking in account the length of the string
				g.drawLine((int)(xStart + width) - 4, (int)yPos + 2, (int)(xStart + width) - 1, (int)yPos + 2);
				paintText(g, (int)(xStart + width + len - getTextMetrics(g).stringWidth(str)), (int)(yPos - getTextMetrics(g).getHeight() / 2) + 2, str);
				lastPos = yPos;
			}
		}
		// draw the "%" character - this should be visible...
		paintText(g, (int)(xStart + width + len - getTextMetrics(g).stringWidth("%")), 0, "%");
		// draw headline
		g.drawLine((int)(xStart + width) - 5, getTextMetrics(g).getHeight() - 2, (int)(xStart + width) - 5, getTextMetrics(g).getHeight() - 2);
		g.drawLine((int)(xStart + width) - 6, getTextMetrics(g).getHeight() - 1, (int)(xStart + width) - 4, getTextMetrics(g).getHeight() - 1);
		g.drawLine((int)(xStart + width) - 7, getTextMetrics(g).getHeight(), (int)(xStart + width) - 3, getTextMetrics(g).getHeight());
	}
	
	/**
	Paints the x scale.
	@param g the graphics to paint to
	*/
	private void paintXScale(Graphics2D g)
	{
		double xStart = getHorizontalStartingPosition(g);
		double width = getChartAreaWidth(g);
		double snapWidth = 0.0;
		int y = getHeight() - getVerticalStartingPosition(g);
		
		// Compute snapshot width by calculating the maximum number of snapshots
		snapWidth = getChartAreaWidth(g) * 0.95 / (getMaximumSnapshotCount() > (m_stretchXScale ? 1 : 0) ? getMaximumSnapshotCount() - (m_stretchXScale ? 1 : 0) : 1);
		
		// Draw the bottom line of the data panel
		g.setColor(VisualElementFactory.getColor(51));
		g.drawLine((int)xStart - 3, y, (int)(xStart + width), y);
		// Paint the backgound to the color selected by the DataViewConfiguration 
		if (hasThreshold() && getPaintThreshold())
		{
			g.setColor(VisualElementFactory.getColor(VisualElementFactory._GRAY));
			g.fillRect((int)xStart, getTextMetrics(g).getHeight() + 1, (int)width - 5, y - (int)m_thresholdPosition - getTextMetrics(g).getHeight() - 1);
		}
            
        // Draws only every n-th tick once slots would be narrower than 5 px; 300 slots across 500
        // px gives n = 3. This uses the maximum snapshot count, not the current one.
        int paintEachTickNumber = getMaximumSnapshotCount() >  getChartAreaWidth(g)/5.0 ? (int)((double)getMaximumSnapshotCount()/
                        (getChartAreaWidth(g)/5.0)) : 1;
        int paintedTickCounter = 0;
		// Start to paint at the first position of the data display panel
		for (int i = 1; i < getMaximumSnapshotCount(); i++)
		{
            // This takes care from which x position is the next drawing offset
			xStart += snapWidth;
            if (paintEachTickNumber==1 || (i%paintEachTickNumber)==0)
            {
            	paintedTickCounter++;
                g.setColor(VisualElementFactory.getColor(51));

                if (getConfiguration().hasShowGrid())
                	g.drawLine((int)xStart, y + 3, (int)xStart, getTextMetrics(g).getHeight() + 1);
                else
                	g.drawLine((int)xStart, y, (int)xStart, y + 3);
				
                // Swap the background on every other painted tick
                if (paintedTickCounter % 2 != 0 && hasSwapBackground())
                {
                	g.setPaint(VisualElementFactory.getMirroredTexture(VisualElementFactory._YELLOW,
                		VisualElementFactory._GRAY, 
                		72));
                	g.fillRect((int)xStart, y - (int)m_thresholdPosition, (int)snapWidth, (int)m_thresholdPosition);
   					
                    if (hasThreshold() && getPaintThreshold())
                		g.setPaint(VisualElementFactory.getMirroredTexture(VisualElementFactory._YELLOW,
                			VisualElementFactory._GRAY, 
                			VisualElementFactory._THRESHOLD));
                	g.fillRect((int)xStart, getTextMetrics(g).getHeight() + 1, (int)snapWidth, y - (int)m_thresholdPosition - getTextMetrics(g).getHeight() - 1);
                }
            }
		}
	}

	/**
	Draws the numeric values along the Y scale.
	@param g the graphics object to print to
	*/
	private void paintYScale(Graphics g)
	{
		String yLabel = getConfiguration().getUnitLabel();
		double yPos = getHeight() - getVerticalStartingPosition(g);
		int maxLen = getHorizontalStartingPosition(g) - 8;
        int deltaOffset = 0;
		double height = yPos - getTextMetrics(g).getHeight();
		double[] labelValues = getVerticalScaleValues();
		double threshold = getCentralThreshold();
		boolean threshPainted = false;
		double step = 0.0;
		double lastYPos = 0.0;
   	  
		// Calculate pixels-per-scale-increment 
		if (hasThreshold())
		{
            // Scales the tick spacing by the ratio of the top item to the threshold, so values
            // line up with m_thresholdPosition at 90% of the height.
            double scale = labelValues[labelValues.length - 1] / threshold;
			step = (height * 0.9 * scale - 2) / labelValues.length;
		}
		else
			step = (height * 0.97 - 1) / labelValues.length;
		
        // Paint the delta character
        if (m_paintDeltaCharacter)
        {
            int ystop = getTextMetrics(g).getLeading() + 3;
            int ystart = 0, xstart = 0;
            
            deltaOffset = getTextMetrics(g).stringWidth("X");
            ystart = getTextMetrics(g).getLeading() + getTextMetrics(g).getAscent() - 1;
            
            xstart = 3 + maxLen - deltaOffset;
            g.drawLine(xstart, ystart, xstart + deltaOffset / 2, ystop);
            g.drawLine(xstart + deltaOffset / 2, ystop, xstart + deltaOffset, ystart);
            g.drawLine(xstart + deltaOffset / 2, ystop + 1, xstart + deltaOffset - 1, ystart);
            g.drawLine(xstart + deltaOffset / 2, ystop + 2, xstart + deltaOffset - 2, ystart);
            g.drawLine(xstart, ystart, xstart + deltaOffset, ystart);
        }
        
        // paint the Y axis label
		paintText(g, 1 + maxLen - getTextMetrics(g).stringWidth(yLabel) - deltaOffset, 0, yLabel);

		// loop through the scale values...
		for (int i = 0; i < labelValues.length; i++) 
		{
			String label = getLabelFormat().format(labelValues[i]);
			yPos -= step;
			// The threshold value gets its own label in the threshold colour only for thresholds
			// of 100 or more. It appears once, at the first item that reaches it, 10% below the
			// top to match the 0.9 position.
			if (threshold >= 100 && labelValues[i] >= threshold && 
				!threshPainted && hasThreshold())
			{
				double threshY = getTextMetrics(g).getHeight() + height * 0.1 + 2;
				String threLabel = getLabelFormat().format(threshold);

				threshPainted = true;
				g.setColor(VisualElementFactory.getColor(VisualElementFactory._RED));
				if (lastYPos - threshY > getTextMetrics(g).getAscent() || lastYPos == 0.0)
				{
					paintText(g, 1 + maxLen - getTextMetrics(g).stringWidth(threLabel), (int)(threshY - getTextMetrics(g).getHeight() / 2), threLabel);
					lastYPos = threshY;
				}
				g.setColor(VisualElementFactory.getColor(51));
			}
			// A label that would run into the unit label row ends the loop.
			if (yPos < getTextMetrics(g).getHeight() + 3)
				break;
			// Labels closer than one ascent to the previous one are skipped so they do not
			// overlap; the first is always drawn.
			if (lastYPos - yPos > getTextMetrics(g).getAscent() || lastYPos == 0.0)
			{
				paintText(g, 1 + maxLen - getTextMetrics(g).stringWidth(label), (int)(yPos - getTextMetrics(g).getHeight() / 2), label);
				// place leading stroke
				g.drawLine(3 + maxLen, (int)yPos, 7 + maxLen, (int)yPos);
				lastYPos = yPos;
			}
		}
		// Draw maximum value marker
		g.drawLine(7 + maxLen, (int)(getTextMetrics(g).getHeight() + height) + 2, 7 + maxLen, getTextMetrics(g).getHeight() - 2); 
		g.drawLine(6 + maxLen, getTextMetrics(g).getHeight() - 1, 8 + maxLen, getTextMetrics(g).getHeight() - 1); 
		g.drawLine(5 + maxLen, getTextMetrics(g).getHeight(), 9 + maxLen, getTextMetrics(g).getHeight()); 
	}
	
	/**
	Places the scroll buttons within the panel.
	*/
	private void placeScrollButtons()
	{
		// Each button takes 40% of the space right of the chart and is 12 px high. Zoom-out sits 5
		// px from the right edge, with zoom-in directly left of it. 60 px of spare space gives 24
		// px buttons.
		double rightSide = getWidth() - (getHorizontalStartingPosition(getGraphics()) + getChartAreaWidth(getGraphics()));
		double width = rightSide * 0.4;
		int yPos = getHeight() - getVerticalStartingPosition(getGraphics()) - 6;

		// set the size...
		getZoomInButton().setSize((int)width, 12);
		getZoomOutButton().setSize((int)width, 12);
		// ...and location
		getZoomInButton().setLocation(getWidth() - (int)(width * 2) - 5, yPos);
		getZoomOutButton().setLocation(getWidth() - (int)width - 5, yPos);
	}
	
	/**
	Scales x.
	@param val the value to scale
	@return scaled x
	*/
	protected int scaleX(double val)
	{
		return (int)(val * m_xScale);
	}

	/**
	Scales y.
	@param val the value to scale
	@return scaled y
	*/
	protected int scaleY(double val)
	{
		// A value of 0 maps to 1, not 0; fractions are truncated.
		return (int)(m_yScale * val) + 1;
	}
    
    /**
    Sets the delta length. The new length invalidates the cached scale
    values and formatters - they will be recreated during the redraw.
    
    @param newLength the number of chars to display as delta
    */
    public void setDeltaLength(int newLength)
    {
        // Both caches must be cleared together because the format is chosen from the first scale
        // item.
        m_verticalScaleItems = null;
        m_verticalLabelFormat = null;
        
        super.setDeltaLength(newLength);
    }
    
    /**
    Sets the minimum Y axis value. The minimum is the minimum value the Y
    axis will display as upper bound, i.e. if the dynamic threshold is set
    to 112, the Y scale upper limit will be 200 if the minimum value is set 
    to 200.
    
    @param minimumValue the new minimum value to display. Has to be larger than zero!
    @exception IllegalArgumentException if minimumValue is not larger than zero
    */
    public void setMinimumYAxisScaleValue(double minimumValue)
    {
        // Takes effect only on the next setSnapshotData call with threshold type 23; cached scale
        // items are not cleared here.
        if (minimumValue <= 0)
            throw new IllegalArgumentException("The minimumValue cannot be less than or equal to 0.0!");
        
        m_minimumYScaleValue = minimumValue;
    }
    
    /**
    Turns on/off the delta character rendering.
    */    
    public void setDeltaCharacterVisible(boolean newVal)
    {
        if (m_paintDeltaCharacter != newVal)
        {
            m_paintDeltaCharacter = newVal;
            repaint();
        }
    }
    
    /**
    Returns the delta character visible state.
    
    @return if the delta char is painted
    */
    public boolean getDeltaCharacterVisible()
    {
        return m_paintDeltaCharacter;
    }
    
	/**
	Sets a new scroll label.
	@param newLabel the label for the direction that can be scrolled
	*/
	public void setScrollLabel(String newLabel)
	{
        if (newLabel != null)
            newLabel = newLabel.trim();
		m_scrollLabel = newLabel;
	}
	
	/**
	Sets the snapshot data for this view.
	@param data the snapshots to render
	@param off the first index of 'data' to set
	@param len the number of snapshots to set
	*/
    public synchronized void setSnapshotData(ArrayList data, int off, int len)
    {
        // Compute dynamic central threshold - the code directly accesses the data,
        // so in case the connection to the data changes here this needs to be changed too!!!
        if (data != null && off >= 0 && len >= 1 && off < data.size() && off + len <= data.size() &&
            getConfiguration().getThreshold().getType() == 23)
        {
            // Display type 2 pins the dynamic threshold at 100. Other types take the largest
            // single value, and type 0 also takes the largest per-snapshot sum. Elements with unit
            // 33, and missing or non-numeric values, are ignored. Nothing is recomputed when the
            // range is out of bounds or the threshold type is not 23.
            if (getConfiguration().getDisplayType() != 2)
            {
                ArrayList viewElements = getConfiguration().queryVisibleViewElements();
                DataSnapshot snapshot;
                double newMaximumValue = 0.0;
                
                for (int i = off; i < off + len; i++)
                {
                    double sum = 0.0;
                    
                    snapshot = (DataSnapshot)data.get(i);
                    if (snapshot != null)
                    {
                        for (int j = 0; j < viewElements.size(); j++)
	                        {
	                            DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)viewElements.get(j);
	                            if (ve.getThreshold().getUnit() != 33)
	                            {
	                                Object val = snapshot.getData().get(ve.getName());
	                                double value = 0.0;
	                                if (val != null)
	                                    if (val instanceof Number)
	                                    {
	                                        value = ((Number)val).doubleValue();
	                                        newMaximumValue = Math.max(newMaximumValue, value);
	                                        sum += value;
	                                    }
	                            }
	                        }
	                        if (getConfiguration().getDisplayType() == 0)
	                            newMaximumValue = Math.max(newMaximumValue, sum);
	                    }
	                }
	                // maximum values below the minimum Y scale value will be raised to it...
	                if (newMaximumValue < m_minimumYScaleValue)
	                    newMaximumValue = m_minimumYScaleValue;
	                // Only a real change clears the cached scale items and format and posts the
	                // asynchronous message.
	                if (newMaximumValue != m_dynamicThreshold)
	                {
	                    m_dynamicThreshold = newMaximumValue;
	                    m_verticalLabelFormat = null;
	                    m_verticalScaleItems = null;
	                    // if the max value changes, make sure the drawing of the threshold line
	                    // gets updated; this is done by notifying that other views require so.
	                    CentralMessageBroker.deliverAsyncSwingMessage(new Message("SYSTEMHEALTH", this, "DYNAMICSCALE"));
	                }
            }
            else if (m_dynamicThreshold != 100.0)
            {
                // else display the default...
                m_dynamicThreshold = 100.0;
                m_verticalLabelFormat = null;
                m_verticalScaleItems = null;
            }
        }
        super.setSnapshotData(data, off, len);
        
        // refresh the currently active tooltip
		if (getToolTipWindow() != null && getToolTipWindow().isVisible())
		{
			int snapshotCount = getSnapshotCount();
			int horiStart = getHorizontalStartingPosition(getGraphics());
			double snapWidth = 0.0;
			int screenx = 0;
			int screeny = 0;
			int x = 0;
			DataSnapshot snapshot = null;

			snapWidth = getChartAreaWidth(getGraphics()) * 0.95 / (snapshotCount > (m_stretchXScale ? 1 : 0) ? snapshotCount - (m_stretchXScale ? 1 : 0) : 1);

			// The x position is recovered from the right edge of the tooltip window and converted
			// into panel coordinates. The snapshot there is then looked up again against the new
			// data.
			screenx = (int)getToolTipWindow().getLocationOnScreen().getX() + getToolTipWindow().getWidth();
			screeny = (int)getToolTipWindow().getLocationOnScreen().getY() + getToolTipWindow().getHeight();
            x = screenx - (int)getLocationOnScreen().getX();
            
            try
            {
                // An index outside the new data leaves snapshot null, so the tooltip is hidden.
                snapshot = getSnapshot((int)(((x - horiStart) + (m_stretchXScale ? snapWidth / 2.0 : 0.0)) / snapWidth));
            }
            catch (RuntimeException e)
            {
                // can be an ArrayIndexOutOfBounds but also something else...  
            }
            
            if (snapshot != null)
            {
                getToolTipWindow().showToolTip(screenx, screeny, snapshot);
                getToolTipWindow().repaint();
            }
            else
                getToolTipWindow().hideToolTip();
		}
			
    }
	
	protected void setStrechXScale(boolean newValue)
	{
		m_stretchXScale = newValue;
	}

	protected void setSwapBackground(boolean newValue)
	{
		m_swapBack = newValue;
	}
	
	/**
	The basic X scale implementation uses a width of 90% of the panel right of the
	vertical scale, this method computes the true chart area - it may be shorter due
	to already painted areas like the second (percentage y) scale.
	@param g the graphics object to paint to
	@return the width of the chart area
	*/
	protected double getChartAreaWidth(Graphics g)
	{
		double xStart = getHorizontalStartingPosition(g);
		// 90% of the space right of the Y labels. A 500 px panel with labels ending at 40 gives
		// 414 px, leaving 46 px for the second scale and the scroll label.
		double width = (getWidth() - xStart) * 0.9;
        
		// in case the 90% part draws over the "percentage axis label", reduce it...
		if (getConfiguration().getThreshold().getUnit() != 33 && hasPercentageViewElement())
		{
			// Shrinks the chart only if the right margin cannot hold "100" plus 2 px.
			double rightScaleWidth = getWidth() - (width + xStart);
			int len = getTextMetrics(g).stringWidth("100") + 2;

			if (rightScaleWidth < len)
				width = getWidth() - xStart - len;
		}
        
        if (getScrollLabel() != null)
        {
            double rightScaleWidth = getWidth() - (width + xStart);
            int len = getTextMetrics(g).stringWidth(getScrollLabel().trim()) + 2;

            if (rightScaleWidth < len)
            {
                // first try to reduce the avail width...
                boolean oldPaintState = m_paintTimeLabelBelow;
                
                // The scroll label moves below the axis only when it is wider than 30% of the
                // panel; otherwise the chart gives up width. A change of placement resets the
                // vertical start cache because the label row adds height.
                m_paintTimeLabelBelow = len > getWidth() * 0.3;
                
                if (!m_paintTimeLabelBelow)
                    width = getWidth() - xStart - len;
                
                if (oldPaintState != m_paintTimeLabelBelow)
                    m_verticalStartCache = 0;
            }
        }
        
		return width;
	}
	
	/**
	Paints a set of thresholds. The exact shape depends on the view
	implementation, so this method may be overridden.
	@param g the graphics object to paint to
	@param viewElements the set view element metadata defining the lines
	*/
	protected void paintThresholds(Graphics2D g, ArrayList viewElements)
	{
		if (getPaintThreshold())
			for (int i = 0; i < viewElements.size(); i++)
			{
				DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)viewElements.get(i);
				DataViewConfiguration.Threshold threshold;
				
				// Type 22 draws no line. Type 21 gets its end marker on the +y side of the line,
				// and every other type on the -y side.
				if ((threshold = ve.getThreshold()).getType() != 22)
				{
					// The line ends 5 px past the x position of the last snapshot.
					int maxX = scaleX(1000 * (getSnapshotCount() - 1)) + 5;
					int yPos = scaleY(calculateThreshold(ve.getThreshold())) + 1;
					
					g.setColor(VisualElementFactory.getColor(ve.getColor()));
					g.setStroke(VisualElementFactory.getLineType(threshold.getLineType()));
					g.drawLine(0, yPos, maxX, yPos);
					// The end marker uses line type 100, whatever the threshold's own line type.
					g.setStroke(VisualElementFactory.getLineType(100));
					if (ve.getThreshold().getType() == 21) 
					{
						g.drawLine(maxX - 4, yPos, maxX, yPos);
						g.drawLine(maxX - 3, yPos + 1, maxX - 1, yPos + 1);
						g.drawLine(maxX - 2, yPos + 2, maxX - 2, yPos + 2);
					}
					else
					{
						g.drawLine(maxX - 4, yPos, maxX, yPos);
						g.drawLine(maxX - 3, yPos - 1, maxX - 1, yPos - 1);
						g.drawLine(maxX - 2, yPos - 2, maxX - 2, yPos - 2);
					}
				}
			}
	}
}
