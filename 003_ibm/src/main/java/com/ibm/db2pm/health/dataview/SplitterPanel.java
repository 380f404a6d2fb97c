/*
 * Lays out a chart, a legend and a report stacked vertically, with report at the bottom, legend
 * above it and chart filling the rest, and lets the user drag the bands between them to resize.
 * The panel state (visibility flags and the legend and report heights) is shared by doLayout,
 * paintComponent and the inner mouse handler: drags change heights and call revalidate, doLayout
 * positions the children, and paintComponent draws the bands in the gaps. ensureChartHeight keeps
 * the chart at least 30 pixels high and each section at least 15. setComponents must be called
 * before the panel is laid out or a section is made visible.
 */
package com.ibm.db2pm.health.dataview;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * A small widget to edit the section (heights) for a the chart, the legend and the report.
 */
class SplitterPanel extends JPanel
{
	/**
	 * One instance serves as both mouse and motion listener, so the y recorded on press is the
	 * same value the drag handler reads.
	 */
	private class EventHandler extends MouseAdapter implements MouseMotionListener
	{
		/**
		 * Y of the last press or handled drag step; each drag step resizes by the difference from
		 * this value and then moves it to the new y.
		 */
		private int m_lastPressY = 0;
		
		public void mousePressed(MouseEvent event) 
		{
			this.m_lastPressY = event.getY();
			return;
		}
		
		public void mouseEntered(MouseEvent e)
{
			SplitterPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			return;
		}
		
		public void mouseExited(MouseEvent e)
{
			SplitterPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		
		/**
		 * The band is found from the previous y, not the current one. The resized section shifts
		 * by the same delta the mouse moved, so the new y lands in the new band position. If a
		 * height is clamped at 15, the band stops following, the next step can find no band, and
		 * dragging stops until the next press.
		 */
		public void mouseDragged(MouseEvent event) 
		{
			int            draggedSlider = 0;
			
			draggedSlider = this.identifySlider( this.m_lastPressY );
			
			if ( draggedSlider == SplitterPanel.UPPERRESIZE )
			{
				if ( SplitterPanel.this.m_legendVisible )
				{
					// Dragging down by d pixels shrinks the section below the band by d; for
					// example, legend 50 with a 10 pixel drag down gives 40.
					SplitterPanel.this.m_legendHeight = SplitterPanel.this.m_legendHeight - (event.getY() -  this.m_lastPressY);
							
					if ( SplitterPanel.this.m_legendHeight < 15 )
					{
						SplitterPanel.this.m_legendHeight = 15;
					}
							
					// Passing true makes a chart shortfall come out of the legend, the section
					// being dragged.
					SplitterPanel.this.ensureChartHeight( true );
				}
				else
				{
					// With the legend hidden, the single band sits above the report, so it resizes
					// the report instead.
					SplitterPanel.this.m_reportHeight = SplitterPanel.this.m_reportHeight - (event.getY() -  this.m_lastPressY);
					
					if ( SplitterPanel.this.m_reportHeight < 15 )
					{
						SplitterPanel.this.m_reportHeight = 15;
					}
					
					SplitterPanel.this.ensureChartHeight( false );
				}
						
				this.m_lastPressY =  event.getY();
				
				SplitterPanel.this.revalidate();
			}
			else if ( draggedSlider == SplitterPanel.LOWERRESIZE &&
					  SplitterPanel.this.m_reportVisible )
			{
  				SplitterPanel.this.m_reportHeight = SplitterPanel.this.m_reportHeight - (event.getY() -  this.m_lastPressY);
				
				if ( SplitterPanel.this.m_reportHeight < 15 )
				{
					SplitterPanel.this.m_reportHeight = 15;
				}
				
				SplitterPanel.this.ensureChartHeight( false);
				
				this.m_lastPressY =  event.getY();
				
				SplitterPanel.this.revalidate();
			}
			else
			{
				this.m_lastPressY = 0;
				SplitterPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			
			return;
		}
		
		public void mouseMoved(MouseEvent e)
{
			return;
		}
		
		/**
		 * Returns which band contains the y, working upward from the bottom. For example, with
		 * height 400, report 100, legend 50 and band 7: the report band is y 293..299 and the
		 * legend band is y 236..242.
		 */
		private int identifySlider ( int pressedYCoordinate )
		{
			int   reportUpperBound = SplitterPanel.this.getHeight();
			int    legendUpperBound = 0;
			
			legendUpperBound = reportUpperBound;
			
			if ( SplitterPanel.this.m_reportVisible )
			{
				reportUpperBound = reportUpperBound - SplitterPanel.this.m_reportHeight;
				
				if ( pressedYCoordinate >= reportUpperBound - SplitterPanel.this.SLIDERHEIGHT &&
					 pressedYCoordinate < reportUpperBound )
				{
					// The band right above the report is the lower one only when a legend band
					// exists above it.
					if ( SplitterPanel.this.m_legendVisible )
					{
						return SplitterPanel.LOWERRESIZE;
					}
					else
					{
						return SplitterPanel.UPPERRESIZE;
					}
				}
				
				legendUpperBound = legendUpperBound - SplitterPanel.this.m_reportHeight - SplitterPanel.this.SLIDERHEIGHT;			
			}
			
			if ( SplitterPanel.this.m_legendVisible &&
				 pressedYCoordinate >= legendUpperBound - SplitterPanel.this.m_legendHeight - SplitterPanel.this.SLIDERHEIGHT &&
				 pressedYCoordinate < legendUpperBound - SplitterPanel.this.m_legendHeight )
			{
				return SplitterPanel.UPPERRESIZE;
			}
			
			return 	SplitterPanel.NONE;
		}
	}
	
	private static final int NONE = 0;
	private static final int UPPERRESIZE = 1;
	private static final int LOWERRESIZE = 2;
	
	/**
	 * Thickness of each band between sections; replaced in initialize by the look and feel's
	 * "Slider.trackWidth" when that value is an Integer.
	 */
	private int SLIDERHEIGHT = 7;
	
	private JComponent m_chart = null;
	private JComponent m_legend = null;
	private JComponent m_report = null;
	
	/**
	 * Zero means no height has been chosen yet; the set*Visible methods then derive one on first
	 * show.
	 */
	private int m_legendHeight = 0;
	private int m_reportHeight = 0;
	
	private boolean m_legendVisible = false;
	private boolean m_reportVisible = false;
	
	private EventHandler       m_eventHandler = null;
	
	/**
	 * Constructor 
	 */
	public SplitterPanel()
	{
		initialize();
	}
	/**
	 * @see javax.swing.JComponent#doLayout()
	 */
	public void doLayout()
	{
		// Sections are placed from the bottom up, each followed by a band gap. For example, height
		// 400, report 100, legend 50 and band 7 give report y 300, legend y 243 and chart height
		// 236.
		int   currentComponentBottom = this.getHeight();
		
		// Any shortfall is taken from the legend while it is above its 15 pixel minimum, otherwise
		// from the report. Before the panel has a real size, heights are pushed to 15.
		this.ensureChartHeight( this.m_legendHeight > 15 );
		
		
		if ( this.m_reportVisible )
		{
			this.m_report.setBounds( 0, currentComponentBottom - this.m_reportHeight, this.getWidth(), this.m_reportHeight );
			currentComponentBottom = currentComponentBottom - this.m_reportHeight - this.SLIDERHEIGHT;
			this.m_report.setVisible( true );
		}
		else
		{
			this.m_report.setVisible( false );
		}
		
		if ( this.m_legendVisible )
		{
			this.m_legend.setBounds( 0, currentComponentBottom - this.m_legendHeight, this.getWidth(), this.m_legendHeight );
			currentComponentBottom = currentComponentBottom - this.m_legendHeight - this.SLIDERHEIGHT;
			this.m_legend.setVisible( true );
		}
		else
		{
			this.m_legend.setVisible( false );
		}
		
		this.m_chart.setBounds( 0, 0, this.getWidth(), currentComponentBottom );
		
		return;
	}

	/**
	 * Shrinks the legend or the report so the chart keeps 30 pixels, then raises each back to 15
	 * if needed, so the minimums win over the chart. For example, height 200, legend 100, report
	 * 80 and band 7 leave 6, so with reduceLegendOnly the legend becomes 200-30-80-14=76.
	 */
	private void ensureChartHeight ( boolean reduceLegendOnly )
	{
		if ( this.m_legendVisible && 
			 this.m_reportVisible )  
		{
			/*
			 * Check if 30 pix for the chart are left.
			 */			
			if ( this.getHeight() 
					- this.m_legendHeight 
					- this.m_reportHeight 
					- 2 * this.SLIDERHEIGHT < 30 )
			{
				if ( reduceLegendOnly )
				{
					this.m_legendHeight = this.getHeight() - 30 - this.m_reportHeight - 2 * this.SLIDERHEIGHT;
				}
				else
				{
					this.m_reportHeight = this.getHeight() - 30 - this.m_legendHeight - 2 * this.SLIDERHEIGHT;
				}
			}
			
			if ( this.m_legendHeight < 15 )
			{
				this.m_legendHeight = 15;
			}
			
			if ( this.m_reportHeight < 15 )
			{
				this.m_reportHeight = 15;
			}
		}
		else if ( this.m_legendVisible )
		{
			if ( this.getHeight() - this.m_legendHeight - this.SLIDERHEIGHT < 30 )
			{
				this.m_legendHeight = this.getHeight() - 30 - this.SLIDERHEIGHT;
			}
			
			if ( this.m_legendHeight < 15 )
			{
				this.m_legendHeight = 15;
			}
		}
		else if ( this.m_reportVisible )
		{
			if ( this.getHeight() - this.m_reportHeight - this.SLIDERHEIGHT < 30 )
			{
				this.m_reportHeight = this.getHeight() - 30 - this.SLIDERHEIGHT;
			}
			
			if ( this.m_reportHeight < 15 )
			{
				this.m_reportHeight = 15;
			}
		}
		
		return;
	}
	/**
	 * Returns the event handler. 
	 */
	private EventHandler getEventHandler()
	{
		if ( this.m_eventHandler == null )
		{
			this.m_eventHandler = new EventHandler();
		}
		
		return this.m_eventHandler;
	}
	/**
	 * Constructs the panel.
	 */
	private void initialize()
	{
		// The same lazily created handler is registered for press, enter, exit and drag events.
		this.addMouseListener( this.getEventHandler() );
		this.addMouseMotionListener( this.getEventHandler() );
		
		if ( UIManager.get( "Slider.trackWidth" ) != null &&
			 UIManager.get( "Slider.trackWidth" ) instanceof Integer )
		{
			this.SLIDERHEIGHT = ((Integer) UIManager.get( "Slider.trackWidth" )).intValue();
		}
	}
	
	/**
	 * Returns if the legend is visible.
	 */
	public boolean isLegendVisible()
	{
		return this.m_legendVisible;
	}
	/**
	 * Returns if the report is visible.
	 */
	public boolean isReportVisible()
	{
		return this.m_reportVisible;
	}
	/**
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g)
	{
		int         currentPosition = this.getHeight();
		
		g.setColor( UIManager.getColor( "Slider.background" ) );
		// The whole area is filled; only the band gaps stay visible, because the children cover
		// their own bounds.
		g.fillRect(0, 0, this.getWidth(), currentPosition);
		
		
		if ( this.m_reportVisible )
		{
			// Each band sits directly above its section, matching the gaps left by doLayout.
			this.paintSliderAt( g, currentPosition - this.m_reportHeight - this.SLIDERHEIGHT);
			currentPosition = currentPosition - this.m_reportHeight - this.SLIDERHEIGHT;
		}
		
		if ( this.m_legendVisible )
		{
			this.paintSliderAt( g, currentPosition - this.m_legendHeight - this.SLIDERHEIGHT );
		}
		
		return;
	}
	/**
	 * Paints a slider at the given coordinate
	 */
	private void paintSliderAt ( Graphics g, int position )
	{
		g.setColor( UIManager.getColor( "Slider.shadow" ) );							
		g.drawLine( 0, position, this.getWidth(), position);
		g.drawLine( 0, position + this.SLIDERHEIGHT - 2, this.getWidth(), position + this.SLIDERHEIGHT - 2 );
		g.setColor( UIManager.getColor( "Slider.highlight" ) );
		g.drawLine( 0, position + 1, this.getWidth(), position + 1 );	
		g.setColor( UIManager.getColor( "controlDkShadow" ) );
		g.drawLine( 0, position + this.SLIDERHEIGHT - 1, this.getWidth(), position + this.SLIDERHEIGHT - 1 );
		
		return;
	}
	/**
	 * Sets the components.
	 */
	public void setComponents ( JComponent chart, JComponent legend,JComponent report )
	{
		if ( chart == null )
		{
			throw new IllegalArgumentException ( "The chart can't be null" );
		}
		if ( legend == null )
		{
			throw new IllegalArgumentException ( "The legend can't be null" );
		}
		if ( report == null )
		{
			throw new IllegalArgumentException ( "The report can't be null" );
		}
		
		this.m_chart = chart;
		this.m_legend = legend;
		this.m_report = report;
		
		// Without a layout manager, the children are positioned only by the doLayout override.
		this.setLayout( null );
		this.removeAll();
		
		this.add( this.m_chart );
		this.add( this.m_legend );
		this.add( this.m_report );		
		
		return;
	}
	/**
	 * Sets the height of the legend.
	 */
	public void setLegendHeight ( int height )
	{
		// Heights set here can still be reduced during layout to keep the chart's 30 pixels.
		if ( height < 15 )
		{
			throw new IllegalArgumentException ( "The height can't be less than 15" );
		}
		
		if ( this.m_legendHeight != height )
		{
		  	this.m_legendHeight = height;
		  	this.revalidate();
		}
		  
		return;
	}
	/**
	 * Sets if the legend is visible.
	 */
	public void setLegendVisible ( boolean legendVisible )
	{
		if ( this.m_legendVisible != legendVisible )
		{
			this.m_legendVisible = legendVisible;
			
			// Only the first show derives a height; later toggles keep the previous value.
			if ( this.m_legendVisible && m_legendHeight == 0 )
			{
				if ( this.m_legend instanceof LegendDisplay )
				{
					((LegendDisplay) this.m_legend).recalculatePreferredSize( this.getWidth() );
					this.m_legendHeight = (int) this.m_legend.getPreferredSize().getHeight();
					
					// Capped to a quarter of the panel height once the panel has a size; for
					// example, preferred 150 in a 400 panel gives 100.
					if ( this.getHeight() > 0 && this.m_legendHeight > this.getHeight() / 4 )
					{
						this.m_legendHeight = this.getHeight() / 4;
					}
					
					if ( this.m_legendHeight < 15 )
					{
						this.m_legendHeight = 15;
					}
				}
				else
				{
					// This can be 0 before the panel is sized; layout then raises it to 15.
					this.m_legendHeight = this.getHeight() / 4;
				}
			}  
										
			this.revalidate(); 
		}
		
		return;
	}
	/**
	 * Sets the height of the report.
	 */
	public void setReportHeight ( int height )
	{
		if ( height < 15 )
		{
			throw new IllegalArgumentException ( "The height can't be less than 15" );
		}
		
		if ( this.m_reportHeight != height )
		{
		  	this.m_reportHeight = height;
		  	this.revalidate();
		}
		  
		return;
	}
	/**
	 * Sets if the report is visible.
	 */
	public void setReportVisible ( boolean reportVisible )
	{
		if ( this.m_reportVisible != reportVisible )
		{
			this.m_reportVisible = reportVisible;
			
			if ( this.m_reportVisible && this.m_reportHeight == 0  )
			{
				if ( this.m_report instanceof JScrollPane )
				{
					// For a scroll pane, the view's preferred height is used, so the viewport size
					// does not limit the result.
					Component   view = ((JScrollPane) this.m_report).getViewport().getView();
					
					this.m_reportHeight = (int) view.getPreferredSize().getHeight();
					
					if ( view instanceof JTable )
					{
						// Adds the table header, 3 pixels, and the intercell spacing for each row;
						// for example, 160 + 20 + 3 gives 183, and spacing 1 with 10 rows gives
						// 193.
						this.m_reportHeight = this.m_reportHeight + ((JTable) view).getTableHeader().getHeight() + 3;
						this.m_reportHeight = (int) (this.m_reportHeight + ((JTable) view).getIntercellSpacing().getHeight() * (double) ((JTable) view).getRowCount());
					}
				}
				else
				{
					this.m_reportHeight = (int) this.m_report.getPreferredSize().getHeight();
				}			
				
				if ( this.getHeight() > 0 && this.m_reportHeight > this.getHeight() / 4 )
				{
					this.m_reportHeight = this.getHeight() / 4;
				}
				
				if ( this.m_reportHeight < 15 )
				{
					this.m_reportHeight = 15;
				}
			}  
		  
			this.revalidate(); 
		}
		
		return;
	}
}

/* end of file */
