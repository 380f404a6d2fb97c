package com.ibm.db2pm.health.charts;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConstants;
import com.ibm.db2pm.health.model.InvalidDataDisplayMode;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.JWindow;

/**
 *
 * The is the base class of all other charts. It provides the basic functions and fields
 * needed by the charts. Instances are created with the factory method createInstanceFor.<br>
 * Any change of the data displayed causes this component to update its accessible 
 * description accordingly.
 */
public class ChartBase extends JComponent implements DataViewConstants 
{
	/**
	 * Private class used to listen to resize events of this component.
	 */
	@SuppressWarnings("unqualified-field-access")
	private class EventListener extends ComponentAdapter 
	{
		/**
		 * @see ComponentAdapter#componentResized(ComponentEvent)
		 */
		@Override
		public void componentResized(ComponentEvent e) 
		{
			// Both cached values are dropped so the next paint sizes the font to the new height.
			// getTextMetrics only checks textMetrics, so clearing just textFont would keep the old
			// size.
			textFont = null;
			textMetrics = null;
			ChartBase.this.repaint();
		}
	}
	/** contains the association to the listener of this component.
	 */
	private EventListener listener = null;
	
	/** contains the Font used for text output. Only accessible with getTextFont(Graphics).
	 * It will be reinitiliazed from getTextFont, if null 
	 */
	protected Font textFont = null;
	
	/** contains the FontMetrics for the text Font. Only accessible with getTextMetrics(Graphics).
	 * It will be reinitiliazed from getTextMetrics, if null 
	 */
	protected FontMetrics textMetrics = null;
	
	/** contains the configuration of the data view.
	 * The chart adjusts itself according to this configuration.
	 */
	private DataViewConfiguration config = null;
	
	/** contains a association to the window, which can display tool tip informations.
	 * It is lazy instanceiated from getToolTipWindow
	 */
	protected ToolTipWindow toolTipWindow = null;
	
	/** holds the root dara of the system - a collection of ordered snapshots. This is the data
	 * which will be visualized by the painting operations.
	 */
	private ArrayList snapshotData = null;
	
	/** contains the start index in the snapshot data collection. Includeing this index.
	 */
	private int lowerLimit = 0;
	
	/** contains the end index in the snapshot data collection. Excluing this index.
	 */
	private int upperLimit = 0;
	
	
	/** if this flag is set, all values will be shown relative to the sum of this values
	 */
	protected boolean showAsPercent = false;
	
	/** if this flag is set, a legend will be painted for the values
	 */
	protected boolean needsLegend = false;
	
	/** if this flag is set, a timestamp will be painted in the tool tip window
	 */
	protected boolean showTimestamp = false;
	
	/** hold the display length in seconds.
	 */
	private int deltaLength = 3600;
	
	/** container for all mouse listeners registered with this component.
	 * It is initialized on the first registration. Entries are removed on 
	 * unregistration and the container is released by dispose.
	 */
	private ArrayList<MouseListener> chartListeners = null;
	
	/** Static formatter for formatting percent values.
	 */
	private static DecimalFormat percentFormater = null;

	/** Static formatter for formatting floating point values. For not overwriting percent 
	 * values there is an own format.
	 */
	private static DecimalFormat doubleFormater = null;

	/** Formatter for time, for the ticks at the bottom of the diagram.
	 */
	private DateFormat dateFormater = null;
	
	/** If this is set to true, a line for the threshold level is painted.
	 */
	private boolean paintThreshold = true;
	
	/** hold the setting for the display of invalid data (N/P, N/A, N/C).
	 */
	private InvalidDataDisplayMode invDataMode = InvalidDataDisplayMode.SHOW_DATA;
	
	/** hold the message text to be displayed for invalid data.
	 * This will never be null, only probably an empty string array.
	 */
	private String[] invDataMessage = new String[0];
	
	/** hold the rectangle for the text message which shall be displayed instead of 
	 * the chart itself. If you want to display the message it is possible to query its
	 * size if it was initialized, but always use getInvalidDataTextRect() for initialization.
	 */
	private Rectangle invDataMsgRect = null;
	

	/**
	 * Helper class which owns the basic functionality for the tool tip - the 
	 * tool tip window and its rendering. The windows exists only once per chart.
	 */
	protected class ToolTipWindow extends JWindow 
	{
		
		/**
		 * Helper class which owns the basic 
		 * functionality for painting the window content.
		 */
		private class ToolTipPane extends JComponent 
		{
			/** 
			 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
			 */
			@SuppressWarnings("unqualified-field-access")
			@Override
			public void paintComponent(Graphics g) 
			{
				double sum = 0.0;
				if (snapshot != null && viewElements != null) {
					// Rows are laid out from the bottom upward. paintText adds the ascent, so the
					// first baseline sits 5 pixels above the bottom edge.
					int ypos = getHeight() - ChartBase.this.getTextMetrics(g).getAscent() - 5;//Start on bottom
					
					if (showAsPercent) { 
						sum = createTotal(viewElements, snapshot);
					}
					g.setColor(VisualElementFactory.getColor(VisualElementFactory._WHITE));
					g.fillRect(0,0,getWidth(),getHeight());
					g.setColor(VisualElementFactory.getColor(51));
					g.drawRect(0,0,getWidth()-1,getHeight()-1);
					Iterator i = viewElements.iterator();
					while (i.hasNext()) {
						DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)i.next();
						Object val = snapshot.getData().get(ve.getName());
						if (val != null) {
							String str = getValueAsString(val,sum);
							// The "%" suffix for unit 33 is skipped for N/A, N/C and N/P strings,
							// so status values stay unchanged.
							if (ve.getThreshold().getUnit() == 33 && !isStatusString(str)) str += "%";
							g.setColor(VisualElementFactory.getColor(ve.getColor()));
							if (needsLegend) 
							{
								paintText(g, 2, ypos, ve.getName()+":");
							}
							paintText(g, getWidth()-ChartBase.this.getTextMetrics(g).stringWidth(str)-2, ypos, str);
							// Only non-null values take a row and move ypos up. This keeps the
							// painted rows in step with the count in getToolTipSize.
							ypos -= ChartBase.this.getTextMetrics(g).getAscent();
						}
					}
					if (showTimestamp) {
						//Display the timestamp below the rest
						String str = null;
						g.setColor(VisualElementFactory.getColor(51));

						//Draw a separation line
						g.drawLine(0,ypos+ChartBase.this.getTextMetrics(g).getAscent()-2,getWidth()-1,ypos+ChartBase.this.getTextMetrics(g).getAscent()-2);
						// Because ypos only decreases, the separator and the timestamp land above
						// the last value row. The 4 pixel gap is covered by the extra 5 added to
						// the height in getToolTipSize.
						ypos -= 4;

						if (snapshot.getTimeObject() instanceof Calendar) {
							// The formatter takes the time zone of the snapshot shown when it is
							// first created. It is kept for the life of the window, since
							// hideToolTip does not release it.
							if (outputFormater == null) { 
								outputFormater = new OutputFormater();
								outputFormater.setTimeZone(snapshot.getDisplayTimeZone());
							}
							str = outputFormater.formatDate((Calendar)snapshot.getTimeObject());
						}	
						else 
							str = snapshot.getTimeObject().toString();
						
						paintText(g, 2, ypos, str);
					}
				}
				return;
			}

		}

		/** holds the data set of the snapshot, for which we want to display a tool tip.
		 */
		protected DataSnapshot snapshot = null;
		
		/** only used to compare if the data set of the tool tip window was changed.
		 */
		private DataSnapshot oldSnapshot = null;
		
		/** holds the view elements which shall be displayed in the tool tip window.
		 */
		protected ArrayList viewElements = null;
		
		/** used do evaluate the value for display time.
		 */
		protected OutputFormater outputFormater = null;
		
		/**
		 * Initiliazes the window.
		 * @param parent the parent window of the tool tip window
		 */
		public ToolTipWindow(Window parent) 
		{
			super(parent);
			setContentPane(new ToolTipPane());
		}
		
		/**
		 * Calculates the size of the window needed for all values of the current snapshot.
		 * @return the size needed by the tool tip window.
		 */
		private Dimension getToolTipSize()
		{
			int max = 0;
			int labelMax = 0;
			int count = 0;
			double sum = 0.0;
			if (showAsPercent) sum = createTotal(viewElements,snapshot);
			Iterator i = viewElements.iterator();
			while (i.hasNext()) {
				DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)i.next();
				Object val = snapshot.getData().get(ve.getName());
				if (val != null) {
					String str = getValueAsString(val,sum);
					int len = 0;
					if (ve.getThreshold().getUnit() == 33 && !isStatusString(str)) str += "%";
					len = getTextMetrics(ChartBase.this.getGraphics()).stringWidth(str); 
					if (len > max) 
						max = len;
					if (needsLegend) {
						len = getTextMetrics(ChartBase.this.getGraphics()).stringWidth(ve.getName()+": ");
						if (len > labelMax) 
							labelMax = len;
					}
					count++;
				}
			}
			if (showTimestamp && snapshot.getTimeObject() != null) {
				String str = null;
				int len = 0;
				if (snapshot.getTimeObject() instanceof Calendar) {
					if (outputFormater == null) { 
						outputFormater = new OutputFormater();
						outputFormater.setTimeZone(snapshot.getDisplayTimeZone());
					}
					str = outputFormater.formatDate((Calendar)snapshot.getTimeObject());
				}	
				else 
					str = snapshot.getTimeObject().toString();
				// The timestamp row is counted only when a time object exists. This matches the
				// rows painted by ToolTipPane.
				count++;
				len = getTextMetrics(ChartBase.this.getGraphics()).stringWidth(str); 
				// The timestamp spans the label column as well, so only its overhang beyond
				// labelMax competes with the value width. With labelMax 40, max 30 and a timestamp
				// 100 wide, max becomes 60 and the total width 105.
				if ((len - labelMax) > max) 
					max = len - labelMax;
			}
			// Width is the widest value plus the widest label plus 5. Height is one ascent per
			// counted row plus 5, plus 5 more for the separator gap when timestamps are on. For
			// example, 3 values and a timestamp at ascent 12 give 4*12+5+5 = 58.
			return new Dimension(max+labelMax+5,count*ChartBase.this.getTextMetrics(getGraphics()).getAscent()+5+(showTimestamp?5:0));
			
		}
		/**
		 * Displays the tool tip on the given location and the given 
		 * snapshot informations. The window is only resized and repainted
		 * if the snapshot changed.
		 * @param x the x-position of the tool tip window 
		 * @param y the y-position of the tool tip window
		 * @param newSnapshotData the snapshot which shall be displayed
		 */
		public void showToolTip(int x, int y, DataSnapshot newSnapshotData) 
		{
			Dimension dim = null;

			snapshot = newSnapshotData;
			
			/* if the viewElements wasn't initialized yet, initialize it */
			if (viewElements == null) 
				viewElements = getConfiguration().queryVisibleViewElements();
			
			/* calculate the location and the size of the window */
			dim = getToolTipSize();
			// The window is placed so that its lower right corner is at (x, y), clamped to the
			// screen origin. For x 50 and width 120, locX becomes 0.
			int locX = (int)(x-dim.getWidth());
			int locY = (int)(y-dim.getHeight());
			locX = (locX<0?0:locX);
			locY = (locY<0?0:locY);
			setLocation(locX,locY);
			
			/* set the new size, if the snapshot changed */
			if (oldSnapshot!=snapshot) {
				oldSnapshot = snapshot;
				if (!getSize().equals(dim)) {
					// The window is hidden before the size changes and shown again afterwards.
					setVisible(false);
					setSize(dim);
				}
				if (!isVisible()) 
					setVisible(true);
					repaint();
			}
		}

		/** 
		 * Hides the tool tip window and forgets the displayed data.
		 */
		public void hideToolTip() {
			setVisible(false);
			// Clearing oldSnapshot forces the next showToolTip to resize and repaint, even for the
			// same snapshot. Clearing viewElements makes it query the visible elements again.
			snapshot = null;
			oldSnapshot = null;
			viewElements = null;
		}
	
		/**
		 * Turns the given value into a string.
		 * @param val the value to be converted
		 * @param sum the total of all values (only used if "showAsPercent" is
		 * set to true). Put zero if not applicable.
		 * @return a string representing the given value.
		 */
		protected String getValueAsString(Object val, double sum) 
		{
			String str = null;
			if (val instanceof Number) {
				//If it's a floating point, format it
				if(val instanceof Double || val instanceof Float) {
					// Percent output is used only when the total is non-zero. Otherwise the raw
					// value is shown, as a formatted double or as its long value.
					if (showAsPercent && sum != 0.0) 
						str = getPercentFormater().format(((Number)val).doubleValue()/sum);
					else
						str = getDoubleFormater().format(((Number)val).doubleValue());
				}
				else {
					if (showAsPercent && sum != 0.0) 
						str = getPercentFormater().format(((Number)val).doubleValue()/sum);
					else
						str = String.valueOf(((Number)val).longValue());
				}
			}
			else
				str = val.toString();
			return str;
		}
		
		/**
		 * Calculates the total of all numeric values in the given snapshot.
		 * @param newViewElements the ViewElements which reflects the value set.
		 * @param newSnapshotData the SnaphotData which will be visualized by the tool tip 
		 *        window.
		 * @return the double value for all values added together.
		 */
		protected double createTotal(ArrayList newViewElements, DataSnapshot newSnapshotData)
		{
			double sum = 0.0;
			Iterator i = newViewElements.iterator();
			while (i.hasNext()) {
				DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)i.next();
				Object v = newSnapshotData.getData().get(ve.getName());
				// Non-numeric values, such as status strings, are left out of the total.
				if (v != null && v instanceof Number)
					sum+=((Number)v).doubleValue();
			}
			return sum;

		}
			
		/**
		 * Checks, if the given string is one of the status values N/A, N/C, or N/P.
		 * @param str the string to be checked
		 * @return true if it is on of the constants, otherwise false. Will also 
		 *         return false if the given string is null or empty.
		 */
		protected boolean isStatusString(String str) 
		{
			boolean ret = false;
			// The string is trimmed before the comparison. The lazy formatter creation reads the
			// current snapshot's time zone, so snapshot must be set here.
			if (str != null && (str=str.trim()).length()>0) {
				if (outputFormater == null) {
					outputFormater = new OutputFormater();
					outputFormater.setTimeZone(snapshot.getDisplayTimeZone());
				}
	
				ret = str.equals(outputFormater.getNotApplicableString()) ||
					str.equals(outputFormater.getNotCalculatedString()) ||
					str.equals(outputFormater.getNotPresentString());
			}
			return ret;
		}

	}
	


	/** 
	 * Static marker string contained in this class.
	 */
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n"+
		"5724-F89\n"+
		"5724-F90\n"+
		"5655-J49\n"+
		"5655-J50\n"+	
		"5697-H82\n"+
		"\n"+
		"(C) Copyright Sample Vendor 1985, 2009.\n";

	/** Pattern used by updateAccessibilityDescription. It will
	 * hold the translated accessible description pattern.
	 */
	private static final String ACC_DES_PATTERN = AccessibilityHelper.getTranslatedAccString("CHART_BASE_ACC_DESCRIPTION_NEW");

	/** The data format used to display date and measurement information.<br>
	 * This is a {@link MessageFormat} filled with the following arguments:
	 * <ol>
	 * <li>{@link String} A formatted string containing the most recent snaphot.</li>
	 * <li>{@link String} A formatted string containing time information in the 
	 * most recent snaphot.</li></ol>
	 */
	private static final String ACC_DAT_PATTERN = AccessibilityHelper.getTranslatedAccString("CHART_BASE_ACC_DATA_FORMAT");

	/** The bundle of text containing nls conversions for this module.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");


    /** Offscreen export charts width.
     */
    private static final int DEFAULT_EXPORT_CHART_WIDTH = 300;

    /** Offscreen export charts height.
     */
    private static final int DEFAULT_EXPORT_CHART_HEIGHT = 150;

    
	/**
	 * Initializes the chart with a given configuration.
	 * 
	 * @param config A configuration containing knowledge about this component's 
	 * presentation.
	 */
	protected ChartBase(DataViewConfiguration config) 
	{
		//set the configuration so the chart can adjust itself
		//according to the configuration.
		this.config = config;
		// A null or empty message leaves invDataMessage as an empty array. config must be
		// non-null, since it is read here.
		String msg = config.getInvalidDataDisplayMessage();
		if (msg != null && msg.length() > 0) {
			invDataMessage = splitInvalidDataText(msg);
		}
		this.invDataMode = config.getInvalidDataDisplayMode();
		setFocusable(true);

        // The custom context is installed before the name is set, so the name lands on it.
        this.accessibleContext      = new ChartBaseAccessibleContext();
		AccessibilityHelper.addFocusBorderFocusAdapter(this);
		AccessibilityHelper.addMouseClickFocusAdapter(this);
		String namePattern = AccessibilityHelper.getTranslatedAccString("CHART_BASE_ACC_NAME");
		getAccessibleContext().setAccessibleName(MessageFormat.format(namePattern, new Object[]{config.getName()}));
		
		//update the accessibility description
		updateAccessibilityDescription("");
		
		// listen to resize events
		addComponentListener(getEventListener());
		
		// keeps the marker string referenced
		COPYRIGHT.length();
	}

	/**
	 * Sets the accessible description of this chart. This combines the chart's name with 
	 * the most recently supplied data snapshot to be visualized.
	 * Subclasses overriding this method should always invoke this implementation.
	 * @param latestDataString A preformatted string containing the latest values snapshot.
	 * This string would be inserted into the accessible description of this chart.
	 */
	@SuppressWarnings("unqualified-field-access")
	protected void updateAccessibilityDescription(String latestDataString) 
	{
		// A null value is replaced by an empty string so MessageFormat does not insert the word
		// "null".
		if (latestDataString == null) latestDataString = "";
		String des = MessageFormat.format(ACC_DES_PATTERN, new Object[]{config.getName(), latestDataString});
		this.getAccessibleContext().setAccessibleDescription(des);
	}

	/** 
	 * Registers a MouseListener with this component and remembers it, so it can be
	 * returned by getMouseListeners and removed by dispose.
	 */
	@SuppressWarnings("unqualified-field-access")
	@Override
	public void addMouseListener(MouseListener newListener) {
		super.addMouseListener(newListener);
		if (chartListeners == null) chartListeners = new ArrayList<MouseListener>();
		// The chart's list keeps each listener only once, even if it is registered more than once.
		if (!chartListeners.contains(newListener)) chartListeners.add(newListener);
	}
	
    /**
     * calculate the threshold depending on processing interval
     * the origin threshold is an hour. if the processing interval
     * was less then an hour, the threshold must be scaled with this
     * factor.
     * @param threshold the current threshold
     * @return the new threshold
     */
    protected double calculateThreshold(DataViewConfiguration.Threshold threshold)
    {
        double ret = threshold.getValue();
        // Scaling applies only when processing is 1, and only to units 30, 31 and 32; any other
        // unit returns the value unchanged. With deltaLength 900, a value of 100 in unit 30
        // becomes 25, 2 in unit 31 becomes 30, and 0.5 in unit 32 becomes 450.
        if (config.getProcessing() == 1){ 
    	    if (threshold.getUnit()== 30)
    	        ret = ret * this.deltaLength / 3600.0;
    	    else if (threshold.getUnit()== 31)
    	        ret = ret * this.deltaLength / 60.0;
    	    else if (threshold.getUnit()== 32)
    	        ret *= this.deltaLength;    	        
   	    }
    	return ret;
    }

	/**
	 * Clears all data and resets the chart which is otherwise in the same state.
	 */
	public void clear() 
	{
		this.snapshotData = null;
		this.repaint();
	}

	/**
	 * Factory method, which returns a new instance of an implementation of
	 * ChartBase according to the configuration.
	 * 
	 * @param conf the configuration containing the knowledge about the 
	 *        presentation purpose for this chart.
	 * @return an implementation of ChartBase
	 */
	public final static ChartBase createInstanceFor(DataViewConfiguration conf) 
	{
		ChartBase ret = null;
		boolean percentFound = false;
		if (conf==null) 
			throw new IllegalArgumentException("The configuration can't be null");
		//check, if an of the elements is percent (this charts are otherwise) not able to visualize
		Iterator i = conf.queryVisibleViewElements().iterator();
		while (i.hasNext()) {
			DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)i.next();
			if (ve.getThreshold().getUnit() == 33) {
				percentFound = true;
				break;
			}
		}
		// Mixing elements of unit 33 with others is allowed only for chart type 10 or 11 with
		// display type 1, or for chart type 12. Every other combination is rejected with
		// IllegalArgumentException.
		if (percentFound && conf.getThreshold().getUnit()!=33) {
			//check only if setting the showAsPercent isn't allowed
			boolean allow = false;
			if ((conf.getChartType()==10 || conf.getChartType()==11) && (conf.getDisplayType() == 1))
				allow = true;
			if (conf.getChartType()==12)
				allow = true;
			if (!allow)
				throw new IllegalArgumentException("The mixed mode (percent and normal values) is only allowed for not stacked bar and line charts.");
		}
		// Each chart type accepts only the listed display types; any other value raises
		// IllegalStateException. Display types 0 and 2 both produce a StackedBarChart, and type 22
		// gets a plain ChartBase.
		if (conf.getChartType() == 10) {
			if (conf.getDisplayType()==1)
				ret = new SimpleBarChart(conf);
			else if (conf.getDisplayType() == 0)
				ret = new StackedBarChart(conf);
			else if (conf.getDisplayType() == 2)
				ret = new StackedBarChart(conf);
			else if (conf.getDisplayType() == 7)
				ret = new PotChart(conf);
			else
				throw new IllegalStateException("For bar charts only display types NOTSTACKED, STACKED, STACKEDTOPERCENT or POT3D allowed!");
		}		
		else if (conf.getChartType() == 11) {
			if (conf.getDisplayType()==1)
				ret = new SimpleLineChart(conf);
			else if (conf.getDisplayType()==0)
				ret = new StackedLineChart(conf);
			else if (conf.getDisplayType()==8)
				ret = new ShadowLineChart(conf);
			else
				throw new IllegalStateException("For line charts only display types NOTSTACKED, STACKEDSHADOW and STACKED allowed!");
		}
		else if (conf.getChartType() == 12) {
			if (conf.getDisplayType() != 3
					&& conf.getDisplayType() != 4
					&& conf.getDisplayType() != 5
					&& conf.getDisplayType() != 6) {
				throw new IllegalStateException("For pie charts only display types SIMPLE, DIVIDED, LABELED or DIVIDEDLABELED allowed");
			}
			ret = new PieChart(conf);
		}
		else if (conf.getChartType() == 22) {
			ret = new ChartBase(conf);
		}
		else 
			throw new IllegalStateException("Only chart types BARCHART, LINECHART and PIECHART supported.");
		return ret;
	}

	/** Disposes this chart and frees its resources, like the tooltip window.
	 */
	@SuppressWarnings("unqualified-field-access")
	public void dispose() 
	{
		/* remove the Component listener from this component and free it */
		this.removeComponentListener(getEventListener());
		
		/* free all objects */
		this.listener = null;
		this.textFont = null;
		this.textMetrics = null;
		this.config = null;
		// The shared percent formatter is recreated on demand by getPercentFormater.
		percentFormater = null;
		
		// Any failure here is swallowed so that the fields below are still released.
		try 
		{
			if (this.toolTipWindow != null)
			{
				this.toolTipWindow.dispose();
			}

			if (this.snapshotData != null)
			{
				this.snapshotData.clear();
			}
			
			if (this.chartListeners != null)
			{
				Iterator i = this.chartListeners.iterator();
				while (i.hasNext())
				{
					super.removeMouseListener((MouseListener)i.next());
				}
				this.chartListeners.clear();
			}
		}
		catch (Throwable th) 
		{
			/* every exception is ignored during disposal */
		}
		this.toolTipWindow = null;
		this.snapshotData = null;
		this.chartListeners = null;
	}
	
	/**
	 * Returns the formated String representing the Date of the snapshot
	 * @param snapshot the snapshot
	 * @return the formatted String
	 */
	private String formatSnapshotTime(DataSnapshot snapshot) {
		String ret = null;
		
		Object timeObject = snapshot.getTimeObject();
		if (timeObject instanceof Calendar) {
			// The shared date formatter has its time zone switched to each snapshot's zone. This
			// also applies to a formatter set through setDateFormater.
			getDateFormater().setTimeZone(snapshot.getDisplayTimeZone());
			ret = getDateFormater().format(((Calendar)timeObject).getTime());
		}	
		else
			ret = timeObject.toString();
		return ret;
	}
	

	/**
	 * Returns the configuration of this diagram.
	 * 
	 * @return the configuration of this diagram
	 */
	public DataViewConfiguration getConfiguration() 
	{
		return config;
	}

	/**
	 * Returns the length of time displayed in a diagram in seconds
	 * @return the length of time displayed
	 */
	public int getDeltaLength() {
		return deltaLength;
	}
	
	/**
	 * Returns the component listener. If the internal listener wasn't
	 * initialized, it will be initiliazed during the call to this method.
	 * 
	 * @return the listener of this component, never null.
	 */
	@SuppressWarnings("unqualified-field-access")
	private EventListener getEventListener() 
	{
		if (listener == null) listener = new EventListener();
		return listener;
	}

	/**
	 * Returns the (percent format) formatter for the display tool tips.
	 * @return the formatter for percent values.
	 */
	protected synchronized static DecimalFormat getPercentFormater() 
	{
		// Only the lazy creation is synchronized; the instance is shared by all charts. For
		// example, 0.125 formats as "12.5%".
		if (percentFormater == null) {
			percentFormater = new DecimalFormat("##0.0%");
			percentFormater.setMultiplier(100);
		}
		return percentFormater;
	}	

	/**
	 * Returns the formatter for the display tool tips. The formatter is used for
	 * double and float values.
	 * @return the formatter for double values.
	 */
	protected synchronized static DecimalFormat getDoubleFormater() 
	{
		if (doubleFormater == null) 
			doubleFormater = new DecimalFormat("##0.00###");
		return doubleFormater;
	}	

	/**
	 * Returns the Date Formater for the X ticks, and other date related displays.
	 * @return the DateFormater
	 */
	public DateFormat getDateFormater() {
		if (dateFormater == null) {
			dateFormater = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		}
		return dateFormater;
	}
	
	/**
	 * Sets the formater for the X ticks, and other date related displays.
	 * @param format the formater to be set.
	 */
	public void setDateFormater(DateFormat format) {
		dateFormater = format;
	}

	/**
	 * Returns the maximum count of snapshots.
	 * 
	 * @return be the count of snapshots displaied in the chart.
	 */
	public int getMaximumSnapshotCount()
	{
		return getConfiguration().getShowSnapshots();
	}
	
	/**
	 * Returns the mouse listeners which are registered with this 
	 * component. In case, that the container wasn't initialized
	 * yet, an empty MouseListener array will be returned.
	 */
	@SuppressWarnings("unqualified-field-access")
	@Override
	public MouseListener[] getMouseListeners() {
		MouseListener[] ret = (MouseListener[])null;
		// This returns a copy of the listeners recorded by addMouseListener, or an empty array.
		if (chartListeners != null) {
			ret = new MouseListener[chartListeners.size()];
			for (int copy=0;copy<chartListeners.size();copy++) {
				ret[copy] = chartListeners.get(copy);
			}
			return ret;
		}
		else 
			ret = new MouseListener[0];
		return ret;
	}	
	
	/**
	 * Returns the time of the oldest time of all known gnapshots 
	 * @return a Date formatted String.
	 */
	protected String getOldestSnapshotTime() 
	{
		DataSnapshot snapshot = null;
		for (int i = 0;i<getSnapshotCount();i++) {
			// The scan goes from the oldest end; "---" is returned when there is no data or no
			// non-null snapshot.
			snapshot = getSnapshot(i);
			if (snapshot != null) {
				return formatSnapshotTime(snapshot);
			}
		}
		return "---";
	}
	
	/**
	 * Returns the data set with the given index. The smallest index 
	 * (0) represents the element, which was added first to the internal 
	 * container.
	 * @param index the index of the ordered collection of snapshots to be displayed.
	 * @return the snapshot to be displayed or null.
	 */
	protected DataSnapshot getSnapshot(int index) 
	{
		Object ret = null;
		if (this.snapshotData != null) {
			if (index < 0 || index >= getSnapshotCount()) {
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "invalid snaphot index in chart "+ getConfiguration().getName()+". must be between 0 and less than snapshotCount: "+getSnapshotCount()+" was: "+index);
				return null;
			}
			// The index is relative to lowerLimit: with lowerLimit 5, index 2 reads element 7. An
			// index out of range is traced and returns null, while unset data throws.
			ret = this.snapshotData.get(lowerLimit + index);
			if (ret != null && ! (ret instanceof DataSnapshot))
				throw new IllegalStateException("The ArrayList you set as snapshotData, contained elements which weren't of type DataSnapshot!");
		}
		else 
			throw new IllegalStateException("You have to set data with setSnapshotData before");	
		return (DataSnapshot)ret;
	}

	/**
	 * Returns the data count of all snapshots.
	 * 
	 * @return be the count of snapshots to be displayed.
	 */
	protected int getSnapshotCount() 
	{
		int ret = 0;
		if (this.snapshotData != null) 
		{
			// With off 5 and len 10 the count is 10. After clear() it is 0, because the data is
			// null even though the limits are kept.
			ret = this.upperLimit - this.lowerLimit;
		}			
		return ret;
	}

	/**
	 * Returns the Font used for text output. If it isn't initialized, a Font is
	 * created whose ascent matches about 4 percent of the component height (at least 11).
	 * Any class extending this base is advised to use this method instead of 
	 * referencing the Font {@link #textFont} directly.
	 * Please note that this may increase render time since there is a loop 
	 * enlarging the Font until its size matches the calculated height.
	 *  
	 * @param g the graphics to be used for rendering the size of the returnes Font. 
	 * @return a Font matching the calculated height for this component.
	 */
	private Font getTextFont(Graphics g)
	{
		if (textFont == null)
		{
			int points = 9;
			// The target ascent is 4 percent of the component height, but at least 11. A 400 pixel
			// chart aims for 16; a 200 pixel chart gets 8, which is raised to 11.
			int height = (int) (getHeight() * 0.040);
			int fontHeight = 0;
			if (height < 11)
			{
				height = 11;
			}
			// The point size starts at 9 and grows until the ascent reaches the target. This also
			// sets textMetrics, which getTextMetrics relies on.
			while (fontHeight < height)
			{
				textFont = new Font("Dialog", Font.PLAIN, points++);
				textMetrics = g.getFontMetrics(textFont);
				fontHeight = textMetrics.getAscent();
			}
		}
		return textFont;
	}
	
	/**
	 * Returns the FontMetrics of the text Font. If they aren't initialized, the
	 * text Font is recreated. Any class extending this base is advised to use this 
	 * method instead of referencing the FontMetrics {@link #textMetrics} directly.
	 *  
	 * @param g the graphics to be used for rendering the size of the returnes Font. 
	 * @return the FontMetrics matching the current text font used for this component.
	 */
	protected FontMetrics getTextMetrics(Graphics g)
	{
		if (textMetrics == null)
		{
			getTextFont(g);
		}
		return textMetrics;
	}

	/**
	 * Returns the window which can display help information for the diagram (tool tip window).
	 * It is lazy initialized by the first call to this method and will be returned on 
	 * further calls (is remains initiliazed from this point).
	 * 
	 * @return the window to display tool tip information, or null if this chart has no parent window 
	 */
	@SuppressWarnings("unqualified-field-access")
	protected ToolTipWindow getToolTipWindow()
	{
		if (toolTipWindow == null) {
			// The parents are walked up to the enclosing Window. If the chart is not yet inside
			// one, null is returned and creation is tried again on the next call.
			Component scan = this;
			while (scan != null && !(scan instanceof Window)) 
				scan = scan.getParent();
			if (scan != null) {
				toolTipWindow = new ToolTipWindow((Window)scan);
				toolTipWindow.setVisible(false);
			}
		}
		return toolTipWindow;
	}

	/**
	 * Returns the time of the youngest time of all known gnapshots 
	 * @return a Date formatted String.
	 */
	protected String getYoungestSnapshotTime() 
	{
		DataSnapshot snapshot = null;
		for (int i = getSnapshotCount()-1;i>=0;i--) {
			// The scan goes from the youngest end; "---" is returned when there is no data or no
			// non-null snapshot.
			snapshot = getSnapshot(i);
			if (snapshot != null) {
				return formatSnapshotTime(snapshot);
			}
		}
		return "---";
	}  
	
	/**
	 * Paints the text message which shall be displayed instead of the chart when all or some 
	 * data is invalid. The message block will be centered horizontally and slighly above the vertical
	 * center. All lines start at the same x position.
	 * @param g the graphics context to draw on
	 */
	protected void paintInvalidDataText(Graphics g) {
		if (isDataInvalid()) {
			Rectangle rect = getInvalidDataTextRect(g);
			int w = getWidth();
			int h = getHeight();
			// The line step matches the per-line height used in getInvalidDataTextRect.
			int deltay = getTextMetrics(g).getHeight()+2;
			int x = (w-(int)rect.getWidth())/2;
			x = (x < 0?0:x);
			// The block is centred and then raised by half its height. With a height of 200 and a
			// block of 40, the first baseline is at 60. Only x is clamped at zero.
			int y = (h-(int)rect.getHeight())/2 - (int)((double)rect.height/2.0d);
			Color oldC = g.getColor();
			Font oldF = g.getFont();
			g.setColor(VisualElementFactory.getColor(51));
			g.setFont(getTextFont(g));
			for (String s : invDataMessage) {
				g.drawString(s, x, y);
				y += deltay;
			}
			g.setColor(oldC);
			g.setFont(oldF);
		}
	}
	
	/**
	 * Initializes the rectangle for the text message which shall be displayed instead of 
	 * the chart itself. If you want to display the message it is possible to query its
	 * size if it was initialized, but always use this method for initialization.
	 */
	private Rectangle getInvalidDataTextRect(Graphics g) {
		if (invDataMsgRect == null) {
			int width = 0;
			// Each line takes the font height plus 2. Two lines at a font height of 15 give 34.
			// The result is cached after the first call.
			int height = (getTextMetrics(g).getHeight()+2)*invDataMessage.length;
			for (String s : invDataMessage) {
				int w = (int)getTextMetrics(g).getStringBounds(s, g).getWidth();
				if (w > width)
					width = w;
			}
			invDataMsgRect = new Rectangle(width,height);
		}
		return invDataMsgRect;
	}
	
	/**
	 * An invalid date text can contain mulitple lines. The lines are specified through
	 * a | inside of the text message. So "Message|next line" will be two visual lines.
	 * @param text the text to be splited. 
	 * @return the array containg all lines. Never null.
	 */
	private String[] splitInvalidDataText(String text) {
		List<String> result = new ArrayList<String>();
		// StringTokenizer skips empty tokens, so "a||b" gives two lines and "|" gives none.
		StringTokenizer tok = new StringTokenizer(text, "|");
		while (tok.hasMoreTokens()) {
			String t = tok.nextToken();
			if (t != null && t.length() > 0)
				result.add(t);
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * Returns the current setting if the chart contains invalid ("N/A". "N/P" or "N/C") data
	 * according to the invalid data display mode.
	 * @return true, if the data in the chart should be treated as invalid data, otherwise false. 
	 */
	protected boolean isDataInvalid() {
		boolean result = false;
		if (invDataMode != InvalidDataDisplayMode.SHOW_DATA) {
			double invRatio = getRatioOfInvalidData();
			// Showing the message for all-invalid data needs a ratio of exactly 1.0. With no data
			// at all the ratio is 0.0, so no message is shown in either mode.
			if (invDataMode == InvalidDataDisplayMode.SHOW_MESSAGE_IF_ALL_INVALID
			&& invRatio == 1.0)
				result = true;
			if (invDataMode == InvalidDataDisplayMode.SHOW_MESSAGE_IF_ONE_INVALID
			&& invRatio > 0.0)
				result = true;
		}
		return result;
	}
	
	/**
	 * Returns the ratio of invalid data of all data contained in this chart. 
	 * @return the ratio of invalid data. The value will be within 0.0 and 1.0
	 */
	protected double getRatioOfInvalidData() {
		int dataCount = 0;
		int invalidDataCount = 0;
		int snapCount = getSnapshotCount();
		ArrayList viewElements = getConfiguration().queryVisibleViewElements();
		for (int i=0;i<snapCount;i++) {
			DataSnapshot ds = getSnapshot(i);
			if (ds != null) {
				for (int j=0;j<viewElements.size();j++) {
					DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement)viewElements.get(j);
					Object val = ds.getData().get(ve.getName());
					// Every visible element of every non-null snapshot counts, including missing
					// values, which are never counted as invalid. 12 entries with 3 status strings
					// give 0.25.
					dataCount++;
					// The comparison uses the literal strings, not the OutputFormater strings used
					// by the tool tip.
					if ((val instanceof String && 
					    ("N/A".equals(val) || "N/C".equals(val) || "N/P".equals(val)))) {
						invalidDataCount++;
					}
				}
			}
		}
		double result = 0.0d;
		if (dataCount != 0) {
			result = (double)invalidDataCount/(double)dataCount;
		}
		return result;
	}
	
	/**
	 * Renders the given String, upper left conterd to the coordinates supplied.
	 * 
	 * @param g the graphics context to draw on
	 * @param x the x-position (left border) of the string
	 * @param y the y-position (top border) of the string
	 * @param text the text to write
	 */
	protected void paintText(Graphics g, int x, int y, String text)
	{
		g.setFont(getTextFont(g));
		// y is the top of the text, so the baseline is moved down by the ascent. The text font is
		// left set on g.
		g.drawString(text, x, y + getTextMetrics(g).getAscent());
	}
	
	/**
	 * If the component is too small, this method draws the "too small symbol" (a bar from the upper
	 * right edge to the lower left edge) and the text "too small".
	 * @param g the graphics context to draw on
	 */
	protected void paintTooSmall(Graphics g) 
	{
		g.setColor(VisualElementFactory.getColor(51));
		// This draws a diagonal from the upper right to the lower left, with short ticks at both
		// ends.
		g.drawLine(getWidth()-1,0,0,getHeight()-1);
		g.drawLine(getWidth()-4,0,getWidth()-1,0);
		g.drawLine(getWidth()-1,0,getWidth()-1,3);
		g.drawLine(0,getHeight()-4,0,getHeight()-1);
		g.drawLine(0,getHeight()-1,3,getHeight()-1);
		// The text is drawn only when the component is taller than one text line.
		if (getHeight()>getTextMetrics(g).getHeight()) 
		{
			// The two words are offset by 20 percent of the size up-left and down-right of the
			// centre. A width of 200 centres them at x 60 and 140.
			paintText(g, (getWidth()/2)-(int)(getWidth() * 0.2) - getTextMetrics(g).stringWidth(resNLSB1.getString("SYSHLTH_TOO"))/2, getHeight()/2-(int)(getHeight() * 0.2)-getTextMetrics(g).getHeight()/2, resNLSB1.getString("SYSHLTH_TOO"));
			paintText(g, (getWidth()/2)+(int)(getWidth() * 0.2) - getTextMetrics(g).stringWidth(resNLSB1.getString("SYSHLTH_SMALL"))/2, getHeight()/2+(int)(getHeight() * 0.2)-getTextMetrics(g).getHeight()/2, resNLSB1.getString("SYSHLTH_SMALL"));
		}
	}

	/** 
	 * Unregisters a MouseListener from this component and forgets it.
	 */
	@SuppressWarnings("unqualified-field-access")
	@Override
	public void removeMouseListener(MouseListener oldListener) 
	{
		super.removeMouseListener(oldListener);
		if (chartListeners != null) {
			chartListeners.remove(oldListener);
		}
	}
	
    /**
     *  Returns the component as an image. You can use this to export the
     *  component rendered data to a graphic file.
     */
    public BufferedImage renderOfflineImage(int width, int height) 
    {
        // A size of zero falls back to the export defaults of 300 by 150.
        width = (width == 0 ? DEFAULT_EXPORT_CHART_WIDTH : width);
        height = (height == 0 ? DEFAULT_EXPORT_CHART_HEIGHT : height);
        BufferedImage ret = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        /* change the size of the layer temporarily */
        Dimension oldSize = getSize();
        // The size is changed so that paintComponent lays out against the export size through
        // getWidth and getHeight. The old size is then restored.
        setSize(width, height);
        Graphics g = ret.createGraphics();
        paintComponent(g);
        g.dispose();
        /* resetting old size */
        if (oldSize != null)
            setSize(oldSize);
        return ret;
    }

	
	/**
	 * Sets the length in seconds of all snapshots.
	 * @param newLength the new length in seconds.
	 */
	public void setDeltaLength(int newLength) {
		// The chart repaints only when the length actually changes.
		if (this.deltaLength != newLength) {
			this.deltaLength = newLength;
			this.repaint();
		}
	}

	/**
	 * Sets whether the values are shown relative to their sum.
	 * @param newState if set to true, the values are displayed as percentages of 
	 *        each total per snapshot
	 */
	public void setShowAsPercent(boolean newState) {
		// No repaint is triggered; the change takes effect on the next paint.
		this.showAsPercent = newState;
	}
	
	/**
	 * Turns the legend on or off for the given chart.
	 * 
	 * @param bShowLegend where <CODE>true</CODE> means: display legend
	 */
	public void setLegendVisible(boolean bShowLegend) 
	{
		this.needsLegend = bShowLegend;
	}
		
	/**
	 * Turns the timestamp display on or off for the given chart.
	 * 
	 * @param bShowTimeStamp where <CODE>true</CODE> means: display timestamp
	 */
	public void setTimeStampVisible(boolean bShowTimeStamp) 
	{
		this.showTimestamp = bShowTimeStamp;
	}
	
	/**
	 * The <CODE>DataSnapshot</CODE> to be drawn in this diagram.
	 * 
	 * @param snapshot The <CODE>DataSnapshot</CODE>to be drawn.
	 * @exception IllegalArgumentException if the snapshot is null.  
	 */
	public void setSnapshotData(DataSnapshot snapshot)
	{
		ArrayList<Object> dummyList = null;
		if (snapshot == null) {
			throw new IllegalArgumentException("The snapshot can't be null");
		}
		dummyList = new ArrayList<Object>();
		dummyList.add(snapshot);
		setSnapshotData(dummyList, 0, 1);
	}
	/**
	 * The DataSnapshots are used to fill the chart with data.
	 * 
	 * @param data an array as collection for the snapshots showed inside this diagram.
	 * @exception IllegalArgumentException if the data is null.
	 * @see #setSnapshotData(ArrayList, int, int)
	 */
	public void setSnapshotData(ArrayList data) 
	{
		if (data == null) {
			throw new IllegalArgumentException("The data can't be null");
		}
		setSnapshotData(data, 0, data.size());
	}

	/**
	 * The DataSnapshots are used to fill the chart with data. Only the range
	 * from off to off + len is displayed. A length of zero clears the chart.
	 * 
	 * @param data an array as collection for the snapshots displayed in this diagram.
	 * @param off the index to start with
	 * @param len the length
	 * @exception IllegalArgumentException if the data is null.
	 * @see #setSnapshotData(ArrayList)
	 */
	@SuppressWarnings("unqualified-field-access")
	public synchronized void setSnapshotData(ArrayList data, int off, int len) 
	{
		// A length of zero is checked before anything else. So (null, 0, 0) clears the chart
		// without throwing, even though null data is rejected for any other length.
		if (len == 0) {
			clear();
			return;
		}
		if (data == null) {
			throw new IllegalArgumentException("The data can't be null");
		}
		if (off < 0) {
			throw new IllegalArgumentException("Offset must be positive");
		}
		if (len < 1) {
			throw new IllegalArgumentException("Length must be bigger or equal one");
		}
		if (off >= data.size()) {
			throw new IndexOutOfBoundsException("The offset is beyond the data size");		
		}
		if (off+len > data.size()) {
			throw new IndexOutOfBoundsException("The data size is not big enough for off + len");		
		}
		// The list is copied shallowly. Later changes to the caller's list do not reach the chart,
		// but the snapshot objects themselves are shared.
		this.snapshotData = (ArrayList)data.clone();
		this.lowerLimit = off;
		this.upperLimit = off+len;
		// The description is reset first, so it stays empty when every entry in the list is null.
		updateAccessibilityDescription("");
		// The description is taken from the last non-null snapshot anywhere in the cloned list,
		// not only inside [lowerLimit, upperLimit). With 10 entries, off 2 and len 3, entry 9 is
		// used if it is non-null.
		for (int i = snapshotData.size()-1; i >= 0; i--) 
		{
			DataSnapshot snapshot = (DataSnapshot)snapshotData.get(i);
			if (snapshot != null) 
			{
				/* update the accessibility description */
	        	updateAccessibilityDescription(formatDataSnapshot(snapshot));
	        	break;
			}
		}
		
        this.repaint();
	}
	
    /** Formats the given snapshot as a string for the accessible description.
     * @param snapshot the DataSnahpshot to format.
     * @return the string representing the DataSnapshot.
     */
    private String formatDataSnapshot(DataSnapshot snapshot)
    {
    	StringBuffer data = new StringBuffer();
    	// Entries are written as "key=value", separated by ", ", in the map's iteration order.
    	Iterator dataKeys = snapshot.getData().keySet().iterator();
    	while (dataKeys.hasNext()) { 
    		Object k = dataKeys.next();
    		Object v = snapshot.getData().get(k);
    		data.append(String.valueOf(k));
    		data.append('=');
    		data.append(String.valueOf(v));
    		if (dataKeys.hasNext()) {
    			data.append(',');
    			data.append(' ');
    		}
    	}
    	String time = "";
		if (snapshot.getTimeObject() instanceof Calendar) 
		{
			// The default date and time format is used here, not the chart's dateFormater and not
			// the snapshot's time zone.
			time = DateFormat.getDateTimeInstance().format(((Calendar)snapshot.getTimeObject()).getTime());
		}
		else if (snapshot.getTimeObject() != null)
		{
			time = snapshot.getTimeObject().toString();
		}
    	return MessageFormat.format(ACC_DAT_PATTERN, new Object[] { data.toString(), time });
    }

    /**
     * Describes whether the chart should paint a threshold value line.
     * @return true if a threshold value line will be painted.
     */
	public boolean getPaintThreshold()
	{
		return this.paintThreshold;	
	}
	
	/**
	 * Changes the state of the threshold line. If this is set to true (the default), the threshold
	 * line will be painted, otherwise it will not be painted.
	 * @param enabled false, if the threashold line shall not be painted.
	 */
	public void setPaintThreshold(boolean enabled)
	{
		this.paintThreshold = enabled;	
	}

    /** Private inner class implementing needed accessibility functionality for this
     * component. 
     */
    private class ChartBaseAccessibleContext extends JComponent.AccessibleJComponent
    {
        /**
         * Default constructor.
         */
        private ChartBaseAccessibleContext() 
        {}
        
        
        /**
         * Returns the role of the connected accessible component.
         * 
         * @return <CODE>AccessibleRole.PANEL</CODE>.
         * 
         * @see javax.accessibility.AccessibleContext#getAccessibleRole()
         */
        @Override
        public AccessibleRole getAccessibleRole() 
        {
            // The chart reports itself as a panel to assistive technologies.
            return AccessibleRole.PANEL;
        }
        

    }

}
