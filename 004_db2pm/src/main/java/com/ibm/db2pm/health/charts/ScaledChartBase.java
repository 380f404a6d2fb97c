package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.InputEvent;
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
 * This base class contains the core functionality to paint one ore multiple charts with a regular 
 * y axis caption. The class supports charts with a top threshold that must not be underceded.
 * Depending on the configuration settings, the class draws the threshold using different kinds of
 * paint methods (dependant on the available data). The abstract method "paintChart(Graphics2D)" is
 * used to plug in a subclass specific graphical representation.
 */

public abstract class ScaledChartBase extends ChartBase
{
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1");
    
	/**
	 * Instance of the listener that provides the interactive tooltip functionality
	 */
	private ScaledChartBase.EventListener eventListener = null;
	
	private JButton leftArrowButton = null; //Button that scrolls to the left
	private JButton rightArrowButton = null; //Button that scrolls to the right
	private static ImageIcon leftArrowIcon = null; //The Icon of the left scrollbutton
	private static ImageIcon rightArrowIcon = null; //The Icon of the right scrollbutton
	private String scrollLabel = null; //The label beside the scroll arrows
	private int verticalStartCache = 0; //Stores the starting position of the vertical axis
	private DecimalFormat verticalLabelFormat = null; //The format the Y-axis labels
	private double[] verticalScaleItems = null; //The vertical labels
	private boolean stretchXScale = false; //Indicates that the x-scale segments must be stretched by one element
	private boolean swapBack = false;	//Indicates that each second segment must be has a special background
	
	private double xScale = 1.0; //the scaling factor on the x axis
	private double yScale = 1.0; //the scaling factor on the y axis
	
	//the (y) position of the threshold line relative to the x axis. this value will be computed 
	//newly each time the chart will be drawn
	private double thresholdPosition = 0;
	
	//this value is used internally for the threshold "dynamic" to show the maximum value
	//of the highest series
	private double dynamicThreshold = 1.0;

	private static final String COPYRIGHT	= "(C) Copyright Sample Vendor 1985, 2002.\n";

	/**
	 * Create an instance of this class. A DataViewConfiguration must be passed to the constructor.
	 * The class will fetch all data needed to display the chart from this configuration object, inlcuding
	 * the snapshot data.
	 * @param	conf 	a data view configuration object that describes the chart
	 * @see     com.ibm.db2pm.health.model.DataViewConfiguration
	 */	
	protected ScaledChartBase( DataViewConfiguration conf)
	{
		super( conf);
        // The scroll buttons are placed by placeScrollButtons on every paint, so no layout manager
        // may move them.
        setLayout( null);	//For our own special scroll bar controls we must not use any kind of Layout-Manager
        add( getLeftArrowButton());	//the left arrow button
        add( getRightArrowButton());	//the right arrow button
		addMouseListener( getEventListener());
		addMouseMotionListener( getEventListener());				
	}


	 public void dispose()
	 {
		 super.dispose();
		
		 removeMouseMotionListener( getEventListener());
		 eventListener = null;
		 leftArrowButton = null;
		 rightArrowButton = null;
		 scrollLabel = null;
		 verticalScaleItems = null;
		 verticalLabelFormat = null;
	 }


	 /**
	  * Returns the central threshold (the value of the central grid line). For the dynamic threshold type the value from 
	  * the dynamic threshold item will be used. For all other types the central threshold will be computed 
	  * from the threshold of the configuration.
	  * @return	the central threshold
	  * @see     com.ibm.db2pm.health.model.DataViewConfiguration
	  */	 
	public double getCentralThreshold()
	{
		 double result = 0;
		 
		 // Type 23 uses the maximum kept by setSnapshotData, which starts at 1.0. All other types
		 // compute the threshold from the configuration.
		 if (getConfiguration().getThreshold().getType() != 23)	//not the dynamic threshold type
		 	result = calculateThreshold( getConfiguration().getThreshold());
		 else
		 	result = dynamicThreshold;
		 	
		 return result;
	}

	/**
	 * Lazy load the listener object that provides the interactive tooltip functionality
	 * @return	instace of the listener
	 */
	private ScaledChartBase.EventListener getEventListener()
	{
		if (eventListener == null)
			eventListener = new ScaledChartBase.EventListener( this);
	
		return eventListener;
	}

	/**
	 * Returns the (x) position where the chart will be started. The method depeds on the graphics
	 * object to get the string width of the vertical labels. The horizontal position is computed
	 * as the maximum of the vertical label widths plus eight. This value is effectively the precalculated 
	 * indent for the plot area.
	 *
	 * @param  g  graphics object needed to calculate the string widths
	 */	
	protected int getHorizontalStartingPosition( Graphics g)
	{
		// The indent is the widest of the caption and all formatted labels, plus 8. paintYScale
		// subtracts the 8 again to right-align the labels.
		int result = getTextMetrics( g).stringWidth( getYLabel());
		double[] labels = getVerticalScaleValues();

		for (int i = 0; i < labels.length; i++)
			result = Math.max( result,
								getTextMetrics( g).stringWidth( getLabelFormat().format( labels[i])));

		return result + 8;
	}


	/**
	 * Lazy load the format object that is used to format the labels beside the y-axis
	 * @return	instace of the label format object
	 */
	private DecimalFormat getLabelFormat()
	{
		if (verticalLabelFormat == null)
		{
			double[] labels = getVerticalScaleValues();
	        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			
			// The decimal separator is fixed to '.', whatever the default locale.
			dfs.setDecimalSeparator( '.');
				
			// Two decimals are used when the first label is below 1, for example 0.1 to 0.5.
			// Otherwise whole numbers are used.
			if (labels.length > 0 && labels[0] < 1)
				verticalLabelFormat = new DecimalFormat("0.00");
		
			if (verticalLabelFormat == null)
			    verticalLabelFormat = new DecimalFormat("#");
			
			verticalLabelFormat.setDecimalFormatSymbols( dfs);
		}
	
		return verticalLabelFormat;
	}


	/**
	 * Creates the Button that is used to scroll to the left
	 * @return	instace of the button
	 */
	 public JButton getLeftArrowButton()
	 {
		 if (leftArrowButton == null)
		 {
			 leftArrowButton = new JButton();
 			 leftArrowButton.setName( "ScrollLeftButton");
			 leftArrowButton.setToolTipText( resNLSB1.getString( "SYSHLTH_SCROLL_LEFT"));
			 leftArrowButton.setIcon( getLeftArrowIcon());
			 leftArrowButton.setVisible( true);
			 leftArrowButton.setFocusPainted( false);
			 leftArrowButton.setRequestFocusEnabled( false);
		}
		 
		 return leftArrowButton;
	}


	/**
	 * Returns the Icon of the left arrow button. The Icon will be created when this method
	 * is called first. 
	 * @return	the icon of the scroll button
	 */
	private static synchronized ImageIcon getLeftArrowIcon()
	{
		if ( leftArrowIcon==null)
		{
			// This is a 4 by 6 image holding a left-pointing triangle of three vertical lines 1, 3
			// and 5 pixels tall. It is built once and shared by all charts, so the look-and-feel
			// colour is read only at first use.
			BufferedImage image = new BufferedImage( 4, 6, BufferedImage.TYPE_INT_ARGB);
			Graphics ig = image.getGraphics();
	
			ig.setColor( UIManager.getColor( "Button.foreground"));
			ig.drawLine( 0, 2, 0, 2);
			ig.drawLine( 1, 1, 1, 3);
			ig.drawLine( 2, 0, 2, 4);
	
			leftArrowIcon = new ImageIcon( image);
		}
		
		return leftArrowIcon;
	}


	/**
	 * Creates the Button that is used to scroll to the right
	 * @return	instace of the button
	 */
	 public JButton getRightArrowButton()
	 {
		 if (rightArrowButton == null)
		 {
			rightArrowButton = new JButton();
			rightArrowButton.setName( "ScrollRightButton");
			rightArrowButton.setToolTipText( resNLSB1.getString( "SYSHLTH_SCROLL_RIGHT"));
			rightArrowButton.setIcon( getRightArrowIcon());
			rightArrowButton.setVisible( true);
			rightArrowButton.setFocusPainted( false);
			rightArrowButton.setRequestFocusEnabled( false);
		}
		 
		return rightArrowButton;
	}


	/**
	 * Returns the Icon of the right arrow button. The Icon will be created when this method
	 * is called first. 
	 * @return	the icon of the scroll button
	 */
	private static synchronized ImageIcon getRightArrowIcon()
	{
		if (rightArrowIcon == null)
		{
			// This mirrors the left arrow. The 5 pixel line is at x = 0 and the tip is at x = 2.
			BufferedImage image = new BufferedImage( 4, 6, BufferedImage.TYPE_INT_ARGB);
			Graphics ig = image.getGraphics();
	
			ig.setColor( UIManager.getColor( "Button.foreground"));
			ig.drawLine( 2, 2, 2, 2);
			ig.drawLine( 1, 1, 1, 3);
			ig.drawLine( 0, 0, 0, 4);

			rightArrowIcon = new ImageIcon( image);
		}
			
		return rightArrowIcon;
	}


	/**
	 * Returns the label that is shown beside the scroll buttons
	 *
	 * @return	 the label beside the scroll buttons
	 */
	protected String getScrollLabel() 
	{
		// A null label falls back to the bundle text, so setScrollLabel(null) restores the
		// default.
		if (scrollLabel == null)
			return resNLSB1.getString( "SYSHLTH_TIME");
	
		return scrollLabel;
	}


	/**
	 * Returns the vertical labels (y-axis labels) based on the central threshold value. The values 
	 * will be computed only when calling this method the first time. The contents of the resulting
	 * array depends on the central threshold value.
	 *
	 * @return	 the array with the labels
	 */
	private double[] getVerticalScaleValues()
	{
		 if (verticalScaleItems == null)
		 {
			double centralThreshold = getCentralThreshold();
			double correction = 1;
			int temp = 0;
			
			// Normalises the central threshold into the range 4 to 40 and keeps the power of ten
			// in correction, so the label step can be chosen from the normalised value. For 250
			// this gives 25 with a correction of 10. For 0.5 it gives 5 with a correction of 0.1.
			while (centralThreshold > 40)
			{
				centralThreshold = centralThreshold / 10;
				correction = correction * 10;
			}
		
			while (centralThreshold < 4)
			{
				centralThreshold = centralThreshold * 10;
				correction = correction / 10;
			}
		
			temp = (int)Math.ceil( centralThreshold);
			
			// Labels always start at one step and end at the first multiple of the step that is
			// not below the normalised threshold. For 6 this gives 1 to 6. For 12 it gives 2, 4 up
			// to 12. For 25 it gives 50, 100 up to 250.
			if (centralThreshold >= 4 && centralThreshold < 8)
			{
				//one label per unit
				verticalScaleItems = new double[temp];

				for (int i = 0; i < verticalScaleItems.length; i++)
					verticalScaleItems[i] = Math.rint( (i + 1) * correction * 100000) / 100000;
			}
			else
				if (centralThreshold >= 8 && centralThreshold < 16)
				{
					//one label per two units
					if (temp % 2 == 1)
						temp++;
						
					verticalScaleItems = new double[temp / 2];

					for (int i = 0; i < verticalScaleItems.length; i++)
						verticalScaleItems[i] = Math.rint( (i + 1) * 200000 * correction) / 100000;
				}
				else
				{
					// In the 16 to 40 range the count is rounded up to a multiple of five. For 23
					// this gives 25, so there are five labels at a step of 5 times the correction.
					while (temp % 5 != 0)
						temp++;
		
					verticalScaleItems = new double[temp / 5];
			
					for (int i = 0; i < verticalScaleItems.length; i++)
						verticalScaleItems[i] = Math.rint( (i + 1) * 500000 * correction) / 100000;
				}
		     }

		return verticalScaleItems;
	}


	/**
	 * Returns the (y) position where the chart will be end. The method positions the y axis 
	 * caption depending on the number of text lines and the width of the drawing area. 
	 * The value is cached when calling this method first to save performance.
	 *
	 * @param   g  the graphics object that is used to calculate the positions and label dimensions
	 * @return	 the y coordinate of the end of the x-axis
	 */	
	protected int getVerticalStartingPosition( Graphics g)
	{
		if (verticalStartCache == 0)
		{
			if (getConfiguration().hasShowScale())
			{
				int showTextLines= 0;	//the number of text lines in the label texts
				
				for (int i = 0; i < getSnapshotCount(); i++)
				{
					DataSnapshot snap = getSnapshot( i);
	
					if (snap != null)
						if (snap.getTimeObject() != null && snap.getTimeObject() instanceof String)
						{
						 	int aktTextLines = 1;
						 	int temp = 0;
				
							// The line count is the number of newline characters plus one, so
							// "12:00\n01/02" counts as two lines.
							while (temp != -1 && temp < ( (String)snap.getTimeObject()).length())
							{
							 	temp = ( (String)snap.getTimeObject()).indexOf( '\n', temp); 
				
								if (temp != -1)
								{
									aktTextLines ++;
									temp++;
								}
							}
							
							showTextLines = Math.max( showTextLines, aktTextLines);
						}
				}
				
				// Each text line gets two ascents of room, plus one descent.
				if (showTextLines != 0)
					verticalStartCache = showTextLines * getTextMetrics( g).getAscent() * 2 + (getTextMetrics( g).getHeight() - getTextMetrics( g).getAscent());
				else
					verticalStartCache = getTextMetrics( g).getHeight();
			}
	
			// The 5 is added after the branch, so the cached value is never 0 and 0 can stay the
			// "not computed" mark. Without a shown scale, the result is just 5.
			verticalStartCache += 5;	
		}
		
		return verticalStartCache;
	}


	/**
	 * Returns the label that is displayed above the y-axis labels. The label can indicate
	 * percentages or absolute values depending on the threshold unit. If the display type
	 * is "stacked" the labels will be shown in percent.
	 *
	 * @return	 the y caption label (above the labels)
	 */
	private String getYLabel()
	{
		String label = null;
		
		//percentage unit or stacked display type
		if (getConfiguration().getThreshold().getUnit() == 33 || 
			getConfiguration().getDisplayType() == 2)
			label = "%";
		else	
			label = resNLSB1.getString( "SYSHLTH_UNITS");
	
		return label;
	}


	/**
	 * Returns true if the chart must show a second y axis for percentage values. This depends on 
	 * the threshold unit of all visible view elements. If one or more elements have the
	 * percentage unit flag, the method returns true
	 * 
	 * @return	true if there must be displayed a percentage scale
	 */
	private boolean hasPercentageViewElement()
	{
		boolean result = false;
		Iterator iter = getConfiguration().queryVisibleViewElements().iterator();

		while (!result && iter.hasNext())
			if ( ( (DataViewConfiguration.ViewElement)iter.next()).getThreshold().getUnit() == 33)	//percentage unit
				result = true;
				
		return result;
	}


	/**
	 * Returns true if the chart has a threshold
	 *  
	 * @return	true if the threshold type is neither "none" nor "dynamic"
	 */
	private boolean hasThreshold()
	{
		boolean result = false;
		int type = getConfiguration().getThreshold().getType();
		
		if (type != 22 && type != 23)
			result = true;

		return result;
	}

	/** 
	 * This method must be implemented by subclasses. The purpose of this method is to actually paint the chart inside 
	 * the plot area boundaries. The method can assume that the plot area contains the complete snapshot data array 
	 * initially and that in has to be scaled by a factor given as a delta lenght property. No other scaling than this
	 * factor will be computed or applied by the base class.  Two methods are useful to get a new point on the plot that
	 * is scaled both for x and y axis by the delta length and the value to display in relation to the threshold. The
	 * methods "scaleX(double x)" and "scaleY(double y)" provide a fast access to the exact point location that has to be
	 * determined in order to draw the chart (if the point does not need be transformed afterward).  
	 * <br>
	 * The color settings and the stroke settings must be done by the subclass.
	 * 
	 * @param   g  graphics element to draw the chart instance without transforming the coordinates
	 * @see     #scaleX( double)
	 * @see     #scaleY( double)
	 */
	protected abstract void paintChart( Graphics2D g);


	/**
	 * This method will be called whenever a repaint request is sent to the component, for example, if the layoutManager 
	 * of the parent container of this component is changed. For example, this method will be called when a scrollpane 
	 * that has this component set as viewport view port uses the JViewport paint method to show a region of this component.
	 * Also this method is responsible to position the scroll buttons (using the placeScrollButtons method) since we do not
	 * make use of any layout manager mostly because we need absolute positioning of the controls.
	 * 
	 * @param	g the Graphics object to paint on
	 */
	public void paintComponent( Graphics g)
	{
		 int snapshotCount = getSnapshotCount();
		 double horLineEnd = 0;				// the end x position of the threshold line 
		
		 // The cache is cleared on every paint, so the caption height is measured again with the
		 // current graphics and font.
		 verticalStartCache = 0;
		 g.setColor( Color.white);
		 g.fillRect( 0, 0, getWidth() -1, getHeight() -1);
        
		 g.setColor( Color.black);

		 //If the space is enough for two text lines and the width exceeds 120 pixels
		 if ((getHeight() - getVerticalStartingPosition( g)) > getTextMetrics( g).getHeight() * 2 && getWidth() > 120)
		 {
			double verticalLineEnd = 		//the end y position of the vertical line 
										getHeight() - getVerticalStartingPosition( g) - getTextMetrics( g).getHeight();

			// With a threshold, the line sits at 90 percent of the axis height. Without one, the
			// top label sits at 97 percent, so the central threshold is placed at the ratio of the
			// threshold to the top label. For 13 with a top label of 14, that is 13 / 14 of 97
			// percent.
			if(hasThreshold())
				//the end y position relative, corrected by the size of the line border
				thresholdPosition = verticalLineEnd * 0.9 - 2; 
			else
			{
				double[] labels = getVerticalScaleValues();
				
				//the end y position relative, corrected by the size of the line border
				thresholdPosition = verticalLineEnd * 0.97 * (getCentralThreshold() / labels[labels.length - 1]) - 1; 								
			}

			if (getConfiguration().hasShowScale())
			{
				paintYScale( g);
				paintXScale( (Graphics2D)g);

				//threshold unit is not percentage
				if (getConfiguration().getThreshold().getUnit() != 33 && 
					hasPercentageViewElement())
					paintSecondYScale( (Graphics2D)g);
	
				if (getLeftArrowButton().isVisible() || getRightArrowButton().isVisible())
				{
					// The x position of the label, 8 percent of the width plus 5, is the same x at
					// which placeScrollButtons puts the left button.
					double scrollLabelPosition = getWidth() * 0.08 + 5;
					// paint the scroll label left of the scroll buttons          
					g.setColor( VisualElementFactory.getColor( 51));
					paintText( g, getWidth() - (int)scrollLabelPosition, getHeight()- getVerticalStartingPosition( g) + 3, getScrollLabel());
				}
			}
			
			// width of the segment used by one snapshot
			double scrollButtonsWidth = (getWidth() - getHorizontalStartingPosition( g)) * 0.85 / 
				(snapshotCount > (stretchXScale ? 1 : 0) ? snapshotCount - (stretchXScale ? 1 : 0) : 1);
			
			// the width of the plot area
			double horizontalLength = scrollButtonsWidth * (snapshotCount > 0 ? snapshotCount : 1);
			
			// create a shadow graphic object using the area we want to draw the chart
			Graphics2D plotGraphics = (Graphics2D)g.create( getHorizontalStartingPosition( g), 
													getTextMetrics( g).getHeight() + 1, 
													(int)horizontalLength, 
													(int)verticalLineEnd - 1);

			AffineTransform tx = plotGraphics.getTransform();

			// flip the Y-Axis
			tx.concatenate( new AffineTransform( 1, 0, 0, -1, 0, verticalLineEnd));
			plotGraphics.setTransform( tx);

			// and calculate the scaling factor relative 1000 pt as this is the width of each element in the chart (a snapshot)
			xScale = scrollButtonsWidth / 1000;
			
			// calculate a scale that yields the view snapshot data in the area
			yScale = thresholdPosition / getCentralThreshold();
		
			// The chart is painted after both scale factors are set and before the threshold line,
			// so the line is drawn over the chart.
			paintChart( plotGraphics);
			
			if (getConfiguration().hasShowScale() && hasThreshold())	
			{
				horLineEnd = ((double)getWidth()-getHorizontalStartingPosition( g)) * 0.9;

				g.setColor( VisualElementFactory.getColor( 1002));
				g.drawLine(
						   getHorizontalStartingPosition( g) - 5,
						   (int)(getHeight() - getVerticalStartingPosition( g) - thresholdPosition),
						   (int)horLineEnd + getHorizontalStartingPosition( g) - 6,
						   (int)(getHeight() - getVerticalStartingPosition( g) - thresholdPosition));
			}

			paintHorizontalLabels((Graphics2D)g);
		
			// The buttons are placed and shown only after a full paint. The small view hides them.
			placeScrollButtons();
			getLeftArrowButton().setVisible( true);
			getRightArrowButton().setVisible( true);
		}
		else
		{
			getLeftArrowButton().setVisible( false);
			getRightArrowButton().setVisible( false);
			g.drawLine( getWidth()-1, 0, 0, getHeight()-1);
			g.drawLine( getWidth()-4, 0, getWidth()-1, 0);
			g.drawLine( getWidth()-1, 0, getWidth()-1, 3);
			g.drawLine( 0, getHeight()-4, 0, getHeight()-1);
			g.drawLine( 0, getHeight()-1, 3, getHeight()-1);
			
			if (getHeight() > getTextMetrics( g).getHeight())
			{
                paintText( g,
                           getWidth()/2 - (int)(getWidth() * 0.2) - getTextMetrics( g).stringWidth( resNLSB1.getString( "SYSHLTH_TOO"))/2,
                           getHeight()/2 - (int)(getHeight() * 0.2) - getTextMetrics( g).getHeight()/2,
                           resNLSB1.getString( "SYSHLTH_TOO"));
					
                paintText( g,
                           getWidth()/2 + (int)(getWidth() * 0.2) - getTextMetrics( g).stringWidth( resNLSB1.getString( "SYSHLTH_SMALL"))/2,
                           getHeight()/2 + (int)(getHeight() * 0.2) - getTextMetrics( g).getHeight()/2,
                           resNLSB1.getString( "SYSHLTH_SMALL"));
			}
		}
	}


	/**
	 * Paints the labels below the horizontal axis. The caclulation of the label positions
	 * is based on the snapshot count and the x scaling factor. The labels can be longer than
	 * the access area. They will be truncated in this case.
	 * 
	 * @param	g the Graphics object to paint on
	 */
	private void paintHorizontalLabels( Graphics2D g)
	{
		double horLineStart = 
						getHorizontalStartingPosition(g);

		double horLineEnd = 
							(getWidth()-getHorizontalStartingPosition(g)) * 0.9;

		int verticalLineEnd = getHeight() - getVerticalStartingPosition(g);
		boolean detailLabels = false;

		g.setColor(VisualElementFactory.getColor( 51));
		
		for (int i = 0; i < getSnapshotCount(); i++)
		{
			DataSnapshot snap = getSnapshot( i);
			
			if (snap != null && snap.getTimeObject() instanceof String)
			{
				detailLabels = true;
				break;
			}
		}
		
		if (detailLabels)
		{
			for (int i = 0; i < getSnapshotCount(); i++)
			{
				DataSnapshot snap = getSnapshot( i);
				
				if (snap != null && snap.getTimeObject() != null)
				{
					StringTokenizer label = 
						new StringTokenizer( snap.getTimeObject().toString().trim(), "\n");
					int offset = 0;
					
					// move the labels a little bit down if the current one has an odd index
					if (i % 2 == 1)
						offset = getVerticalStartingPosition(g) / 2 - 2;
		
					// Every odd label starts lower by half the caption height, so neighbouring
					// labels alternate between two rows and overlap less.
					for (int j = getHeight() - getVerticalStartingPosition(g) + 3 + offset; 
																		label.hasMoreTokens(); j += getTextMetrics(g).getAscent())
					{
						String token = label.nextToken().trim();

						Shape oldClip = g.getClip();
				
						// A label slot is 1950 units, just under two segments. A longer token is
						// cut one character at a time until it fits with "..", and at least one
						// character is kept.
						if (getTextMetrics(g).stringWidth(token) > 
										scaleX(1950))
						{
							while (	getTextMetrics(g).stringWidth(token + "..") > 
														scaleX(1950) && token.length() > 1)
								token = token.substring(0, token.length() - 1);

							token += "..";
						}

						// The clip is set only when the vendor string differs from the literal. It
						// is always reset afterwards.
						if (!System.getProperty("java.vendor").equals("IBM Corp."))
							g.clip( new Rectangle2D.Double(
												horLineStart + scaleX(i * 1000), j, scaleX(1950),
												getTextMetrics(g).getHeight()));
						
						paintText(g, (int)(horLineStart + scaleX(i * 1000)), j, token);		  

						g.setClip(oldClip);
						}
				}
			}
		}
		else
		{
		
			// When no time object is a String, only the oldest and youngest times are written, at
			// the two ends of the axis.
			String startLabel = getOldestSnapshotTime(),
					   endLabel = getYoungestSnapshotTime();
        
        
			g.setColor( VisualElementFactory.getColor( 51));

			if (verticalLineEnd > getTextMetrics( g).getHeight()) 
			{
				paintText( g, (int)horLineStart-getTextMetrics( g).stringWidth(startLabel)/2-2, verticalLineEnd + 3, startLabel);
			}
        
			if (verticalLineEnd > getTextMetrics( g).getHeight())
			{
				paintText( g, (int)(horLineStart + horLineEnd) - getTextMetrics( g).stringWidth(endLabel) - 10, verticalLineEnd + 3, endLabel);
			}

		}
	}


	/**
	 * Paints the second (percentage) axis of the chart. The percentage y scale is only painted
	 * if the threshold unit of the configuration is absolute and a percentage view
	 * element was added to the configuration.
	 * 
	 * 
	 * @param	g2 the Graphics2D object to paint on (without scaling)
	 */
	private void paintSecondYScale( Graphics2D g2)
	{
		double verticalPosStart = getHeight() - getVerticalStartingPosition( g2);
		double horLineStart = getHorizontalStartingPosition( g2);
		double horLineEnd = (getWidth() - horLineStart) * 0.9;
		double horLineStartLabel = verticalPosStart - 2;
		double oldLabelPosition = 0, labelDiffer = 0;
		double horLineLabel = getTextMetrics( g2).stringWidth("100");
		Stroke oldStroke = g2.getStroke();
		// The five percentage ticks split the height to the threshold line, so 100 always lines up
		// with the threshold line.
		double percentStripWidth = thresholdPosition / 5;
		
		g2.setStroke( VisualElementFactory.getLineType( 101));
		g2.setColor( VisualElementFactory.getColor( 51));
		g2.drawLine((int)(horLineStart + horLineEnd) - 5, (int)verticalPosStart, 
			 (int)(horLineStart + horLineEnd) - 5, getTextMetrics( g2).getHeight());

		g2.setStroke( oldStroke);

		for (int i = 20; i <= 100; i += 20)
		{
			String label = String.valueOf(i);

			horLineStartLabel -= percentStripWidth;
			labelDiffer = oldLabelPosition - horLineStartLabel;

			if (labelDiffer > getTextMetrics( g2).getAscent() || oldLabelPosition == 0)
			{
				g2.drawLine((int)(horLineStart + horLineEnd) - 4, (int)horLineStartLabel + 2, (int)(horLineStart + horLineEnd) - 1, (int)horLineStartLabel + 2);	//tick mark
				paintText( g2, 
							(int)(horLineStart + horLineEnd + horLineLabel - getTextMetrics( g2).stringWidth(label)), 
							(int)(horLineStartLabel - getTextMetrics( g2).getHeight() / 2) +2, 
							label);

				oldLabelPosition = horLineStartLabel;
			}
		}
        
        paintText( g2, (int)(horLineStart + horLineEnd + horLineLabel - getTextMetrics( g2).stringWidth("%")), 0, "%");
        g2.drawLine((int)(horLineStart + horLineEnd) - 5, getTextMetrics( g2).getHeight() - 2, (int)(horLineStart + horLineEnd) - 5, getTextMetrics( g2).getHeight() - 2);
		g2.drawLine((int)(horLineStart + horLineEnd) - 6, getTextMetrics( g2).getHeight() - 1, (int)(horLineStart + horLineEnd) - 4, getTextMetrics( g2).getHeight() - 1);				
		g2.drawLine((int)(horLineStart + horLineEnd) - 7, getTextMetrics( g2).getHeight(), (int)(horLineStart + horLineEnd) - 3, getTextMetrics( g2).getHeight());				
	}


	/**
	 * Paints the horizontal x-axis and draws the threshold color area if the chart has
	 * a threshold. The threshold marked areas are always drawn with a fixed length and
	 * start at the left starting point of the plot area.
	 * 
	 * @param	g2 the Graphics2D object to paint on (without scaling)
	 */
	private void paintXScale( Graphics2D g2)
	{
		double horPos = getHorizontalStartingPosition( g2);
		double horLineEnd = (getWidth() - horPos) * 0.9;
		int verticalPosStart = getHeight() - getVerticalStartingPosition( g2);
		// The grid uses the maximum snapshot count rather than the current count, so the segment
		// lines keep their places when fewer snapshots are loaded.
		double width = ((getWidth() - horPos) * 0.85) / (getMaximumSnapshotCount() > (stretchXScale ? 1 : 0) ? getMaximumSnapshotCount() - (stretchXScale ? 1 : 0) : 1);
		
		g2.setColor( VisualElementFactory.getColor( 51));
		g2.drawLine( (int)horPos - 3, verticalPosStart, (int)(horPos + horLineEnd), verticalPosStart);

		// If the threshold of the configuration is set (and not NONE or DYNAMIC...)
		// we'll fill the area above the threshold
		if (hasThreshold())
		{
			g2.setColor( VisualElementFactory.getColor( 1003));
			// The area above the threshold is filled from below the caption row down to the
			// threshold line.
			g2.fillRect( (int)horPos, getTextMetrics( g2).getHeight() + 1, (int)horLineEnd - 5, verticalPosStart - (int)thresholdPosition - getTextMetrics( g2).getHeight() - 1);
		}
		
		for (int i = 1; i < getMaximumSnapshotCount(); i++)
		{
			horPos = horPos + width;

			g2.setColor( VisualElementFactory.getColor( 51));

			if (getConfiguration().hasShowGrid())
				g2.drawLine( (int)horPos, verticalPosStart + 3, (int)horPos, getTextMetrics( g2).getHeight() + 1);
			else
				g2.drawLine( (int)horPos, verticalPosStart, (int)horPos, verticalPosStart + 3);

			// When background swapping is set, every odd segment gets a textured fill, both below
			// and above the threshold line.
			if (i % 2 != 0 && swapBack)
			{
				g2.setPaint( VisualElementFactory.getMirroredTexture( 1001, 1003, 72));
				g2.fillRect( (int)horPos, verticalPosStart - (int)thresholdPosition, (int)width, (int)thresholdPosition);

				if (hasThreshold())
					g2.setPaint( VisualElementFactory.getMirroredTexture( 1001, 1003, 2001));
	
				g2.fillRect( (int)horPos, getTextMetrics( g2).getHeight() + 1, (int)width, verticalPosStart - (int)thresholdPosition - getTextMetrics( g2).getHeight() - 1);
			}
		}
	}


	/**
	 * Paints the vertical y-axis and the labels beside the axis. Whenever possible the routine will also
	 * paint the threshold label on the axis. If a threshold can be drawn, this method will compute
	 * the according y position on the axis.
	 * 
	 * @param	g the Graphics object to paint on
	 */
	private void paintYScale( Graphics g)
	{
		//The vertical line starts above the value Text
		double verticalPosStart = getHeight() - getVerticalStartingPosition( g);
		int horLineStart = getHorizontalStartingPosition( g) -8;	 
		double newHeight = verticalPosStart - getTextMetrics( g).getHeight();
		double oldLabelPosition = 0;
		int specialEntry = 0;
		double[] labels = getVerticalScaleValues();
		double centralThreshold = getCentralThreshold();
		String label = null;
		double thresholdPosition = 0;
		
        if (hasThreshold())
	        thresholdPosition = (newHeight * 0.9 * (labels[labels.length - 1] / centralThreshold) - 2) / labels.length;
 		else
 			thresholdPosition = (newHeight * 0.97 - 1) / labels.length;

        paintText( g, 1 + horLineStart -getTextMetrics( g).stringWidth( getYLabel()), 0, getYLabel());

		for (int i = 0; i < labels.length; i++)
		{
			label = getLabelFormat().format( labels[i]);

			verticalPosStart -= thresholdPosition;

			
			// When the central threshold is at least 100, its own value is written once in the
			// threshold colour at a fixed height from the top. The label spacing is then restored.
			if (centralThreshold >= 100 && labels[i] >= centralThreshold && specialEntry == 0 && hasThreshold())
			{
				double thresholdPositionOld = thresholdPosition;
				
				specialEntry = 1;
				thresholdPosition = getTextMetrics( g).getHeight() + newHeight * 0.1 + 2;

				String thresholdLabel = getLabelFormat().format( centralThreshold);
	
				g.setColor( VisualElementFactory.getColor( 1002));
		        
				if (oldLabelPosition - thresholdPosition > getTextMetrics( g).getAscent()|| oldLabelPosition == 0)
				{
					paintText( g, 
						1 + horLineStart - getTextMetrics( g).stringWidth( thresholdLabel), 
						(int)(thresholdPosition - getTextMetrics( g).getHeight() / 2), 
					thresholdLabel);
												
					oldLabelPosition = thresholdPosition;
				}

				g.setColor( VisualElementFactory.getColor( 51));
				thresholdPosition = thresholdPositionOld;
			}

			// Labelling stops before a label would run into the caption row at the top.
			if (verticalPosStart < getTextMetrics( g).getHeight() + 3)
				break;
		    
			// A label is skipped when it would sit closer than one ascent to the previous label. A
			// previous position of 0 means no label has been drawn yet.
			if (oldLabelPosition - verticalPosStart > getTextMetrics( g).getAscent() || oldLabelPosition == 0)	    
			{
				paintText( g, 
						1 + horLineStart - getTextMetrics( g).stringWidth( label), 
						(int)(verticalPosStart - getTextMetrics( g).getHeight() / 2), 
						label);
					
				g.drawLine(3 + horLineStart, (int)verticalPosStart, 7 + horLineStart, (int)verticalPosStart);				

				oldLabelPosition = verticalPosStart;
			}
		}

		g.drawLine(7 + horLineStart, (int)(getTextMetrics( g).getHeight() + newHeight) + 2, 7 + horLineStart, getTextMetrics( g).getHeight() - 2);
		g.drawLine(6 + horLineStart, getTextMetrics( g).getHeight() - 1, 8 + horLineStart, getTextMetrics( g).getHeight() - 1);				
		g.drawLine(5 + horLineStart, getTextMetrics( g).getHeight(), 9 + horLineStart, getTextMetrics( g).getHeight());
	}


	/**
	 * Positions the two scroll buttons in the area right of the plot area. The method uses
	 * the value of getVerticalStartingPosition in order to find the place where to paint the buttons.
	 */
	private void placeScrollButtons()
	{
		//the width of the scroll buttons
		double butWidth = getWidth() * 0.04;

		//the vertical position of the scroll buttons
		int butHeight = getHeight() - getVerticalStartingPosition(getGraphics()) - 6;

		//Setting the size
		getLeftArrowButton().setSize((int)butWidth, 12);
		getRightArrowButton().setSize((int)butWidth, 12);

		//Setting the Position
		getLeftArrowButton().setLocation( getWidth() - (int)(butWidth * 2) - 5, butHeight);
		getRightArrowButton().setLocation( getWidth() - (int)butWidth - 5, butHeight);
	}


	/**
	 * Scale a x value using the x scaling factor of the plot area
	 * 
	 * @param   val value to scale that is relative to 1000 pt
	 */
	protected int scaleX( double val)
	{
		return (int)(val*xScale);
	}


	/**
	 * Scale a y value taking the relation to the central threshold into account.
	 * 
	 * @param   val value to scale that is relative to the central threshold
	 */
	protected int scaleY( double val )
	{
		// Every value is lifted by one pixel, so scaleY(0) returns 1.
		return (int)( val*yScale )+1;
	}


	public void setDeltaLength( int length) 
	{
		// The cached labels and their format are dropped, so they are rebuilt from the central
		// threshold on next use.
		verticalScaleItems = null;
		verticalLabelFormat = null;
		
		super.setDeltaLength( length);
	}


	public void setScrollLabel(String newLabel)
	{
		this.scrollLabel = newLabel;
	}


    public void setSnapshotData( ArrayList data, int startIndex, int count)
    {
    	// The range check guards only the dynamic maximum. The superclass receives the data even
    	// when the check fails.
    	if (data != null && startIndex >= 0 && count >= 1 && startIndex < data.size() && startIndex + count <= data.size())
    	{	
			if (getConfiguration().getThreshold().getType() == 23)	//dynamic threshold type
			{
				if (getConfiguration().getDisplayType() != 2)	//not the stacked display type
				{
					ArrayList visibleViews = getConfiguration().queryVisibleViewElements();
		
					double maxValue = 0;
					
					for (int i = startIndex; i < startIndex + count; i++)
					{
						DataSnapshot snap = (DataSnapshot)data.get( i);
		
						if (snap != null)
						{
							double sum = 0;
							
							for (int j = 0; j < visibleViews.size(); j++)
							{
								DataViewConfiguration.ViewElement element = (DataViewConfiguration.ViewElement)visibleViews.get( j);
								
								if (element.getThreshold().getUnit() != 33)	//not the percentage unit
								{
									Object value = snap.getData().get( element.getName());
									double valDouble = 0;
			
									if (value != null)
									{
										// Values that are neither Double nor Integer are skipped
										// entirely. They add nothing to the maximum or to the sum.
										if (value instanceof Double)
											valDouble = ((Double)value).doubleValue();
										else
											if (value instanceof Integer)
												valDouble = ((Integer)value).intValue();
											else
												continue;
											
										maxValue = Math.max( maxValue, valDouble);
										sum += valDouble;
									}
								}
							}
			
							// For display type 0 the series are added on top of each other, so the
							// peak is the larger of the largest single value and the column sum.
							// For 3 and 4 it is 7.
							if (getConfiguration().getDisplayType() == 0)	//additive display type
								maxValue = Math.max( maxValue, sum);
						}
					}
		
					// The floor of 1 keeps the central threshold positive, so the scale
					// normalisation loops and the divisions by the threshold always have a value
					// to work with.
					if (maxValue < 1)
						maxValue = 1;
		
					// The caches and the message are touched only when the maximum really changes,
					// so repeated data with the same peak neither rebuilds the labels nor posts a
					// rescale message.
					if (maxValue != dynamicThreshold)
					{
						dynamicThreshold = maxValue;
						verticalLabelFormat = null;
						verticalScaleItems = null;
		
						// The message is delivered asynchronously.
						CentralMessageBroker.deliverAsyncSwingMessage( new Message( "SYSTEMHEALTH", this, "DYNAMICSCALE"));
					}
				}
				else if (dynamicThreshold != 100)
				{
					dynamicThreshold = 100;
					verticalLabelFormat = null;
					verticalScaleItems = null;
				}
			}
    	}

    	super.setSnapshotData( data, startIndex, count);

		if (getToolTipWindow() != null && getToolTipWindow().isVisible())
		{
			int snapshotCount = getSnapshotCount();
			int horStart = getHorizontalStartingPosition( getGraphics());
			int x = 0, y = 0;
			DataSnapshot snapshot = null;
			double width = ((getWidth() - horStart) * 0.85) / (snapshotCount > (stretchXScale ? 1 : 0) ? snapshotCount - (stretchXScale ? 1 : 0) : 1);
		
			x = (int)getToolTipWindow().getLocationOnScreen().getX();
			x += getToolTipWindow().getWidth();
	
			y = (int)getToolTipWindow().getLocationOnScreen().getY();
			y += getToolTipWindow().getHeight();
			// The snapshot is chosen from the tool tip's bottom right corner in screen
			// coordinates, so a visible tip follows the data under it when the data scrolls.
			snapshot = getSnapshot( (int)((x - (int)getLocationOnScreen().getX() - horStart + (stretchXScale ? width /2 : 0) ) / width));

			if (snapshot != null)
			{
				//repaint or move the tool tip window
				getToolTipWindow().showToolTip( x, y, snapshot);
				getToolTipWindow().repaint();
			}
			else
				getToolTipWindow().hideToolTip();
		}
    }


	protected void setStrechXScale( boolean xScale)
	{
		stretchXScale = xScale;
	}

	protected void setSwapBackground( boolean swapBackground)
	{
		swapBack = swapBackground;
	}

	/**
	 * This is a listener object that ensures that the tool tip window will be visible while
	 * the user holds down the mouse button. The motion listener will update the tool tip according
	 * to the new cursor position in case the user moves the mouse with depressed button.
	 */
	private static class EventListener extends MouseAdapter implements MouseMotionListener
	{
		private final ScaledChartBase chart;
		private boolean mouseButton2Down;
		private boolean mouseButton3Down;
		
		private EventListener( ScaledChartBase chart)
		{
			this.chart = chart;
			
			mouseButton2Down = false;
			mouseButton3Down = false;
		}


		public void mousePressed( MouseEvent e)
		{
			displayToolTip( e);
		}


		public void mouseReleased( MouseEvent e)
		{
			if (chart.getToolTipWindow() != null)
				chart.getToolTipWindow().hideToolTip();

			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK)
				mouseButton2Down = false;

			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
				mouseButton3Down = false;
		}


		public void mouseDragged( MouseEvent e)
		{
			displayToolTip( e);
		}

		private void displayToolTip( MouseEvent e) 
		{
			boolean button1Down = false;

			// The tip is shown only while button 1 is held and neither button 2 nor button 3 is
			// down. The two flags keep that state between events, because one event's modifiers do
			// not show the other buttons.
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
				button1Down = !mouseButton2Down && !mouseButton3Down;
			else
				if ((e.getModifiers() & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK)
					mouseButton2Down = true;
				else
					if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
						mouseButton3Down = true;

			if (button1Down && chart.getToolTipWindow() != null)
			{
				int snapshotCount = chart.getSnapshotCount();
				int horStart = chart.getHorizontalStartingPosition( chart.getGraphics());
				int vertEnd = chart.getVerticalStartingPosition( chart.getGraphics());
				double width = 0;
				int x = 0, y = 0;
				DataSnapshot snapshot = null;
				width = ((double)(chart.getWidth() - horStart) * 0.85) / (double)(snapshotCount > (chart.stretchXScale ? 1 : 0) ? snapshotCount - (chart.stretchXScale ? 1 : 0) : 1);
				
				// This is the hit test. Horizontally it runs from the indent to the end of the
				// last segment. Vertically it runs from below the caption row to above the x axis.
				if (e.getX() > horStart && e.getX() < horStart + (snapshotCount - (chart.stretchXScale ? 1 : 0)) * width &&
					e.getY() > chart.getTextMetrics( chart.getGraphics()).getHeight() && e.getY() < chart.getHeight() - vertEnd)
				{			
					// With a stretched scale the points sit on segment boundaries, so half a
					// segment is added to pick the nearest point. With a width of 50 and an offset
					// of 70, this gives (70 + 25) / 50, which is index 1.
					snapshot = chart.getSnapshot( (int)((e.getX() - horStart + (chart.stretchXScale ? width / 2 : 0)) / width));
	
					if (snapshot != null)
					{
						x = (int)(e.getX() + chart.getLocationOnScreen().getX());
						y = (int)(e.getY() + chart.getLocationOnScreen().getY());
						chart.getToolTipWindow().showToolTip( x, y, snapshot);
					}
					else
						chart.getToolTipWindow().hideToolTip();
				}
				else if (chart.getToolTipWindow().isVisible())
					chart.getToolTipWindow().hideToolTip();
			}
			else
				if (chart.getToolTipWindow() != null)
					chart.getToolTipWindow().hideToolTip();
		}

		public void mouseMoved( MouseEvent e)
		{}
	}
}
