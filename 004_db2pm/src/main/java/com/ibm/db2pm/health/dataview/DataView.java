package com.ibm.db2pm.health.dataview;

import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.controller.HistoryDataConsumer;
import com.ibm.db2pm.health.controller.SnapshotDataConsumer;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.image.PNGEncoder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Instances of this class display a history long sequence
 * of DataSnapshots as both graphical and report representation
 *
 */

public class DataView extends javax.swing.JPanel implements SnapshotDataConsumer, HistoryDataConsumer {

	/* access to NLS translations */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	
	/* instance driven configuration */
	private DataViewConfiguration configuration = null;

	/* graphics container */
	private SplitterPanel splitterPanel = null;

	/* numerical data container */
	private ReportDisplay report = null;

	private javax.swing.JButton legendButton = null;
	private javax.swing.JButton reportButton = null;
	private EventListener eventListener = null;
	
	private javax.swing.JPanel buttonPanel = null;

	/* icons for open/closed leg/report */
	private static ImageIcon upArrowIcon = null;
	private static ImageIcon downArrowIcon = null;
	
	
	/**
	 * This class handles the actions of the legend, report and navigation buttons.
	 */

	private class EventListener implements ActionListener {

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		
		public void actionPerformed(ActionEvent _ae) {

			/* check for report button */
			
			if (_ae.getSource() == getReportButton()) {
				showReport(!isReportVisible());
			}
			
			else if (_ae.getSource() == getLegendButton()) {
				showLegend(!isLegendVisible());
			}
			
			else if (getChart() instanceof ScaledChartBase) {
				
				ScaledChartBase scb = (ScaledChartBase) getChart();
				
				// Remembered so nothing is redrawn when the event came from neither arrow. No
				// bounds check here; the range relies on adjustScrollBarButtons disabling the
				// arrow at either end.
				int old_scrollPos = scrollPos;
				
				/* check for left scroll button */
				
				if (_ae.getSource() == scb.getLeftArrowButton()) {
					--scrollPos;
				}

				/* no, check for right scroll button */

				else if (_ae.getSource() == scb.getRightArrowButton()) {
					++scrollPos;
				}

				/* in both cases provide refreshed data to GUI components... */

				if (old_scrollPos != scrollPos) {
					
					getChart().setSnapshotData(displayData, scrollPos, scb.getMaximumSnapshotCount());
					provideReportData(scrollPos);
					
					adjustScrollBarButtons();

					/* ... and update display */

					repaint();
				}
				
			}
		}

	}

	
	/**
	 * This class provides HTML export functionality for the data displayed
	 * by the DataView it's directed at
	 *
	 */
	
	private class HTMLExporter {
		
		/* constants */
		
		private static final String HTML_TITLE = "Data view";
		private static final String HTML_BG_ROW_HEADER = "#999999";
		private static final String HTML_BG_COL_HEADER = "#cccccc";
		private static final String HTML_BG_ROW = "#ffffff";
		private static final String HTML_BG_ROW_ALT = "#ffffa1";
		private static final int HTML_WIDTH = 645;
		
		private static final double RATIO = 1.0;

		/* ctor */
		
		private HTMLExporter() {
			
			super();
		}
		
		private void exportLegendTo(File _legendFile) throws IOException {
			
			FileOutputStream fos = new FileOutputStream(_legendFile);

			// The legend is rendered at the same width as the chart so both align in the table.
			BufferedImage bi = DataView.this.getLegend().renderOfflineImage(HTML_WIDTH);
			new PNGEncoder(bi).encode(fos);
			
			fos.close();
		}
		
		private void exportChartTo(File _chartFile) throws IOException {
			
			FileOutputStream fos = new FileOutputStream(_chartFile);
			
			// RATIO 1.0 makes the chart image square, 645 x 645 pixels.
			BufferedImage bi = DataView.this.getChart().renderOfflineImage(HTML_WIDTH, (int) (RATIO * HTML_WIDTH));
			new PNGEncoder(bi).encode(fos);
			
			fos.close();
		}
		
		public void createHTML(File _htmlFile, boolean _bTranspose) {
			
			try {
				
				final FileOutputStream fos = new FileOutputStream(_htmlFile);
				
				final PrintWriter html = new PrintWriter(fos);
				
				String baseName = _htmlFile.getName();
				
				// The image names derive from the HTML file name, for example "view.html" gives
				// "view.html_chart.png" in the same directory. The img tags use these relative
				// names.
				String chartName = baseName + "_" + "chart.png";				
				String legendName = baseName + "_" + "legend.png";

				File chartFile = new File(_htmlFile.getParent(), chartName);
				File legendFile = new File(_htmlFile.getParent(), legendName);

				String[][] data = DataView.this.getReport().getStringTable();

				if (_bTranspose) {
					
					/* create a transposed array */
					String[][] transposed = new String[data[0].length][data.length];
				
					// Requires at least one row, because data[0] sets the width. For example, a 3
					// x 5 table becomes 5 x 3: rows become columns.
					for (int h = 0; h < transposed.length; ++h) {
						for (int v = 0; v < transposed[0].length; ++v) {
							transposed[h][v] = data[v][h];
						}
					}
					data = transposed;
				}
				
				/* export stuff as PNGs */

				/* ensure these files get deleted after termination */
				legendFile.deleteOnExit();
				// Both images are deleted when the JVM terminates normally.
				chartFile.deleteOnExit();

				/* create PNGs */

				exportChartTo(chartFile);
				exportLegendTo(legendFile);

				/* create HTML */

				html.println("<html>");
				html.println("<title>" + HTML_TITLE + "</title>");
				html.println("<body>");
				
				html.println("<table width=" + HTML_WIDTH + "><tr><td bgcolor=" + HTML_BG_COL_HEADER + "><font face=Arial><b>" + DataView.this.getConfiguration().toString() + "</b></font></td></tr></table>");
				
				html.println("<hr>");
				
				html.println("<table width=" + HTML_WIDTH + " border=1 cellspacing=0 cellpadding=0>");
				html.println("<tr>");
				html.println("<td><img src=\"" + chartName + "\"></td>");
				html.println("</tr>");
				html.println("<tr>");
				html.println("<td><img src=\"" + legendName + "\"></td>");
				html.println("</tr>");
				html.println("</table>");
				
				html.println("<hr>");

				html.println("<table width=" + HTML_WIDTH + " border=1 cellspacing=0 cellpadding=0>");
				html.println("<tr><td>");
				html.println("<table width=" + HTML_WIDTH + " border=0 cellspacing=1 cellpadding=0>");
				html.println("");

				/* export column headers */

				html.println("<tr>");
				for (int h = 0; h < data[0].length; ++h) {
					// Row 0 of the table holds the column headers.
					html.println("<td align=center bgcolor=" + HTML_BG_ROW_HEADER + " ><font size=-1 face=Arial><b>" + data[0][h] + "</b></font></td>");
				}
				html.println("</tr>");

				/* export actual data */

				for (int v = 1; v < data.length; ++v) {

					html.println("<tr>");

					/* export row header */
					html.println("<td align=left bgcolor=" + HTML_BG_COL_HEADER + " ><font size=-1 face=Arial>" + data[v][0] + "</font></td>");						

					/* export row */
					for (int h = 1; h < data[0].length; ++h) {
						/* row color */
						String rowColor = ((v % 2) > 0) ? HTML_BG_ROW : HTML_BG_ROW_ALT;
						// Data rows alternate colours: odd rows plain, even rows tinted.
						html.println("<td align=right bgcolor=" + rowColor + " ><font size=-1 face=Arial>" + data[v][h] + "</font></td>");
					}

					html.println("</tr>");
				}

				html.println("</table>");
				html.println("</td></tr>");
				html.println("</table>");
				html.println("</body>");
				html.println("</html>");
				
				html.close();
				fos.close();
				
			} catch (IOException _ioe) {
				// Failures are only printed; the caller gets no signal.
				_ioe.printStackTrace();
			}
		}
	}
	
	private javax.swing.JScrollPane spReport = null;
	private javax.swing.JPanel framePanel = null;

	private ChartBase chart = null;

	private LegendDisplay legend = null;
	
	/* contains the data which is currently displayed */
	private ArrayList displayData = null;

	/* buffer which may contain data that is not yet displayed */
	private ArrayList bufferData = null;

	/* index of the first displayed snapshot */
	private int scrollPos = 0;
	
	/**
	 * Auto-scrolling to the newest data is on by default.
	 */
	private boolean magneticScroll = true;
	
	/**
	 * Shown only in the report, never in the chart or the legend.
	 */
	private DataSnapshot leadingColumn = null;
	
	/* freeze display? */
	private boolean bIsFrozen = false;

	/* has user switched to history mode? */
	private boolean bHistoryModeSelected = false;

	/**
	 * Standard constructor.
	 * @param _configuration <code>DataViewConfiguration</code>: instance driven configuration
	 */
	
	public DataView(DataViewConfiguration _configuration) {
		
		super();

		if (_configuration == null) {
			throw new IllegalArgumentException("The DataViewConfiguration can't be null");
		}
		else {
			configuration = _configuration;
		}

		// configuration must be set before this call, since getChart builds the chart from it.
		initialize();
	}
	
	/**
	 * Adds another <code>MouseListener</code> that is informed about all user interactions with the <code>DataView</code>.
	 * @param _ml <code>MouseListener</code>: the <code>MouseListener</code> to inform
	 */
	
	public void addChartListener(MouseListener _ml) {
		getChart().addMouseListener(_ml);		
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.health.controller.SnapshotDataConsumer#addSnapshotData(com.ibm.db2pm.health.model.DataSnapshot)
	 */
	
	public synchronized void addSnapshotData(DataSnapshot _newSnapshot) {
		
		// Taken before the update so the report scroll pane is revalidated only when the report's
		// preferred size actually changes.
		Dimension dim = getReport().getPreferredSize();
		
		boolean bAdd = false;
		boolean bScrollToNewest = false;
		
		if (_newSnapshot == null) {
			throw new IllegalArgumentException("The snapshot to add can't be null");
		}
		else {

			if (SwingUtilities.isEventDispatchThread()) {
				// This only records the calling thread; the Swing updates below run on whichever
				// thread called.
				TraceRouter.println(512L, 3, "DataView.addSnapshot data is within event dispatching thread");
			}
			else {
				TraceRouter.println(512L, 1, "DataView.addSnapshot data is OUTSIDE event dispatching thread!");
			}
			
			/* lazy initialization */
			
			if (bufferData == null) {
				
				bufferData = new ArrayList();
				
				/* display the buffer directly if neither frozen nor in history mode */
				if (!isFrozen() && !isHistoryModeSelected()) {
					// While live, displayData and bufferData are the same list, so later adds show
					// up at once. Frozen or history mode keeps its own display list.
					displayData = bufferData;
				}
				
				/* add snapshot */
				
				bufferData.add(_newSnapshot);
				
				bAdd = true;
				
				bScrollToNewest = true;
			}
			
			/* do we have to scroll to the newest snapshot? (ScrollPos and Display must be set initially) */
			if (scrollPos == (displayData.size() - getChart().getMaximumSnapshotCount())) {
				// Auto-scroll only if the view showed the last page before this snapshot arrived,
				// i.e. scrollPos was size minus page length. A user who has scrolled back stays
				// where they are. Without magnetic scroll the view never follows.
				bScrollToNewest = hasMagneticScroll();
			}
					
			if (!bAdd) {
				bufferData.add(_newSnapshot);
			}
			
			/* remove null elements */
			
			for (Iterator iter = bufferData.iterator(); iter.hasNext();) {
				
				// Nulls, including padding from earlier calls, must go before sorting, because
				// natural-order sorting throws NullPointerException on null elements.
				if (iter.next() == null) {
					iter.remove();
				}
			}
			
			/* sort the data vector */
			
			Collections.sort(bufferData);
			
			/* throw out the first graphs of the sorted vector */
			
			while (bufferData.size() > getConfiguration().getMaxSnapshots()) {
				// After sorting, the first elements are dropped, so the buffer holds at most
				// getMaxSnapshots() entries.
				bufferData.remove(0);
			}

			while (bufferData.size() < getChart().getMaximumSnapshotCount()) {
				// The chart always gets at least one full page. The padding nulls sit at the end
				// and are removed again on the next add.
				bufferData.add(null);
			}
			
			if (isHistoryModeSelected()) {
				// In history mode the buffer keeps updating but the display and scrollPos are left
				// alone.
				return;
			}
			
			if (bScrollToNewest) {
				// Shows the last page. For example, 25 entries and a page of 10 give scrollPos 15,
				// showing entries 15 to 24. Fewer entries than a page give 0.
				scrollPos = Math.max(0, displayData.size() - getChart().getMaximumSnapshotCount());	
			}
			
			provideReportData(scrollPos);
			// The chart receives a copy, so it does not see the shared buffer change under it.
			getChart().setSnapshotData(new ArrayList(displayData), scrollPos, getChart().getMaximumSnapshotCount());
	
			adjustScrollBarButtons();
			
			if (!dim.equals(getReport().getPreferredSize())) {
				getReportScrollPane().revalidate();
			}

			/* redraw stuff */
			repaint();
			
		}
	}

	/**
	 * Enables/disables the navigation buttons
	 */
	
	private void adjustScrollBarButtons() {
		
		if (getChart() instanceof ScaledChartBase) {
			
			ScaledChartBase scaledChart = (ScaledChartBase) getChart();
			
			/* decide which scroller button(s) to activate */
			
			scaledChart.getLeftArrowButton().setEnabled(!(scrollPos == 0));
			
			// Right is enabled only while entries remain past the visible page. For example, 25
			// entries, scrollPos 15 and a page of 10 leave 10, which is not more than 10, so it is
			// disabled. A null displayData disables it too.
			scaledChart.getRightArrowButton().setEnabled(!((displayData == null) || ((displayData.size() - scrollPos) <= scaledChart.getMaximumSnapshotCount())));
		}
	}

	/**
	 * Resets the data view to the state it was newly instantiated.
	 * A <code>repaint()</code> of the whole data view will be initiated.
	 */
	
	public void clear() {
		/* remove all data elements */
		bufferData = null;
		// bufferData is null again, so the next addSnapshotData takes the lazy-initialization
		// path.
		scrollPos = 0;
		getReport().clear();
		getChart().clear();
		adjustScrollBarButtons();
		/* perform hard repaint */
		repaint();
	}
	
	/**
	 * Exports the data view into an HTML file and all additional chart/legend picture files referenced in the HTML source.
	 * @param _htmlFile <code>File</code>: the name of the HTML file; the file specification has to be correct,
	 * but the file must not have to exist; if it exists, it will be overwritten.
	 */
	
	public void exportToHTML(File _htmlFile) {
		
		// The export always writes the report transposed.
		new HTMLExporter().createHTML(_htmlFile, true);
	}

	/**
	 * Freezes the data view. The data view will display only the data it had when the freeze
	 * occured as long as it is frozen. The buffered data will continue being updated.
	 * @param _bIsFrozen <code>boolean</code>: <code>true</code> if the data view should be frozen
	 */
	
	public synchronized void freeze(boolean _bIsFrozen) {
		
		if (_bIsFrozen != isFrozen()) {
			
			bIsFrozen = _bIsFrozen;
			
			if (bufferData != null) {
				
				if (bIsFrozen) {
					// Freezing snapshots a copy, so later addSnapshotData calls change only the
					// buffer.
					displayData = new ArrayList(bufferData);
				}
				else {
					displayData = bufferData;
					// Unfreezing re-shares the buffer and pushes it through setSnapshotData, which
					// re-sorts it and resets scrollPos.
					setSnapshotData(bufferData);
				}
			}
		}
	}

	private javax.swing.JPanel getButtonPanel() {
		
		if (buttonPanel == null) {
			
			buttonPanel = new JPanel();
			buttonPanel.setName("buttonPanel");
			
			buttonPanel.setLayout(new FlowLayout());
			
			buttonPanel.add(getLegendButton());
			buttonPanel.add(getReportButton());
		}
		
		return buttonPanel;
	}
	
	/**
	 * Returns the <code>ChartBase</code> instance of the current configuration.
	 * @return <code>ChartBase</code>: the instance
	 */
	
	private ChartBase getChart() {
		
		if (chart == null) {
			
			chart = ChartBase.createInstanceFor(getConfiguration());
			chart.setName("chart");
			chart.setVisible(true);
		}

		return chart;
	}
	
	/**
	 * Getter method for the configuration which is used to render data of this class.
	 * @return <code>DataViewConfiguration</code>: the configuration.
	 */
	
	public DataViewConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * Returns the central threshold of the chart, or 0 if the chart isn't a scaled chart.
	 * @return <code>double</code>: the central threshold
	 */
	
	public double getCentralThreshold() {
		
		double dPos = 0.0;
		
		if (getChart() instanceof ScaledChartBase) {
			ScaledChartBase sbc = (ScaledChartBase) getChart();
			dPos = sbc.getCentralThreshold();
		}

		return dPos;
	}

	/**
	 * Built once and shared by all instances. It is synchronized because the lazy
	 * check-then-create is static. Colours come from the look and feel current at first use.
	 */
	private static synchronized ImageIcon getDownArrowIcon() {

		BufferedImage img = null;
		
		Graphics gra = null;
		
		if (downArrowIcon == null) {
			
			/* down arrow icon */
			
			img = new BufferedImage(5, 7, BufferedImage.TYPE_INT_RGB);
			gra = img.getGraphics();
			gra.setColor(UIManager.getColor("Button.background"));
			gra.fillRect(0, 0, 5, 7);

			gra.setColor(UIManager.getColor("Button.foreground"));

			// The 5 x 7 image holds two stacked downward triangles; the bottom rows are the tips.
			gra.drawLine(2, 6, 2, 6);
			gra.drawLine(1, 5, 3, 5);
			gra.drawLine(0, 4, 4, 4);
			
			gra.drawLine(2, 2, 2, 2);
			gra.drawLine(1, 1, 3, 1);
			gra.drawLine(0, 0, 4, 0);

			downArrowIcon = new ImageIcon(img);
		}

		return downArrowIcon;
	}

	private EventListener getEventListener() {

		if (eventListener == null) {
			eventListener = new EventListener();
		}
		
		return eventListener;
	}
	
	private javax.swing.JPanel getFramePanel() {
		
		if (framePanel == null) {
			
			framePanel = new javax.swing.JPanel();
			framePanel.setName("framePanel");
			framePanel.setLayout(new BorderLayout());
			framePanel.setBorder(BorderFactory.createEtchedBorder());
			framePanel.add(getChart());
			framePanel.setVisible(true);
		}
	
		return framePanel;
	}
	
	private LegendDisplay getLegend() {
		
		if (legend == null) {
			legend = new LegendDisplay(getConfiguration());
			legend.setName("legend");
			legend.setVisible(true);
		}

		return legend;
	}
	
	private javax.swing.JButton getLegendButton() {
		
		if (legendButton == null) {

			legendButton = new javax.swing.JButton();
			legendButton.setName("LegendButton");
			legendButton.setText(resNLSB1.getString("SYSHLTH_LEGEND"));
			// Both buttons start with the up arrow.
			legendButton.setIcon(getUpArrowIcon());
			legendButton.setHorizontalAlignment(SwingConstants.LEFT);
			legendButton.setFocusPainted(false);
			
			legendButton.addActionListener(getEventListener());
			legendButton.setVisible(true);
		}
		
		return legendButton;
	}

	/**
	 * Returns the maximum number of graphical snapshot representations visible on the data view.
	 * This number is equal to the number of graphical structures of the current preset ("viewname") which are displayed in the graphical part of the data view.
	 * @return <code>int</code>: the number
	 */
	
	public int getMaximumSnapshotCount() {
		
		return getChart().getMaximumSnapshotCount();
	}
	
	private ReportDisplay getReport() {

		if (report == null) {
			report = new ReportDisplay(getConfiguration());
			report.setName("report");
		}

		return report;
	}

	private javax.swing.JButton getReportButton() {
		
		if (reportButton == null) {
	
			reportButton = new javax.swing.JButton();
			reportButton.setName("ReportButton");
			reportButton.setText(resNLSB1.getString("SYSHLTH_REPORT"));
			reportButton.setIcon(getUpArrowIcon());
			reportButton.setHorizontalAlignment(SwingConstants.LEFT);
			reportButton.setFocusPainted(false);

			reportButton.addActionListener(getEventListener());
			reportButton.setVisible(true);
		}
		
		return reportButton;
	}
	
	private javax.swing.JScrollPane getReportScrollPane() {

		if (spReport == null) {
			
			spReport = new javax.swing.JScrollPane(getReport());
			spReport.setName("spReport");
		}

		return spReport;
	}
	
	
	private SplitterPanel getSplitterPanel() {

		if (splitterPanel == null) {
			splitterPanel = new SplitterPanel();
			splitterPanel.setComponents(getFramePanel(), getLegend(), getReportScrollPane());
		}

		return splitterPanel;
	}

	private static synchronized ImageIcon getUpArrowIcon() {

		BufferedImage img = null;
		
		Graphics gra = null;
		
		if (upArrowIcon == null) {
			
			/* up arrow icon */
			
			img = new BufferedImage(5, 7, BufferedImage.TYPE_INT_RGB);
			gra = img.getGraphics();
			gra.setColor(UIManager.getColor("Button.background"));
			gra.fillRect(0, 0, 5, 7);

			gra.setColor(UIManager.getColor("Button.foreground"));

			// Mirror image of the down arrow: the tips are at the top.
			gra.drawLine(2, 0, 2, 0);
			gra.drawLine(1, 1, 3, 1);
			gra.drawLine(0, 2, 4, 2);
			
			gra.drawLine(2, 4, 2, 4);
			gra.drawLine(1, 5, 3, 5);
			gra.drawLine(0, 6, 4, 6);

			upArrowIcon = new ImageIcon(img);
		}

		return upArrowIcon;
	}


	/**
	 * Returns true, if the views feature is active, that it automatically scrolls to the latest data.
	 * @return <code>boolean</code> <code>true</code>, if the feature is active, <code>false</code> otherwise. 
	 */

	public boolean hasMagneticScroll() {
		return magneticScroll;
	}
	
	/* builds the layout and hooks the listeners into the chart */
	
	private void initialize() {
		
		if (getChart() instanceof ScaledChartBase) {
			
			/* hook into both navigation buttons */
			
			((ScaledChartBase) getChart()).getLeftArrowButton().addActionListener(getEventListener());
			((ScaledChartBase) getChart()).getRightArrowButton().addActionListener(getEventListener());
		}
		
		// This runs while displayData is still null, which is why adjustScrollBarButtons checks
		// for null.
		adjustScrollBarButtons();
		
		this.setLayout(new BorderLayout());
		
		this.add(getSplitterPanel(), BorderLayout.CENTER);
		this.add(getButtonPanel(), BorderLayout.SOUTH);

		// Starts empty so the size comparison in addSnapshotData works on the first snapshot.
		displayData = new ArrayList();
	}

	/**
	 * Reports if the data view is frozen or not.
	 * Note, that history mode is an additional view mode and independent from the frozen flag.
	 * @return <code>true</code> if the data view is frozen, <code>false</code> if not
	 * @see #isHistoryModeSelected()
	 */
	
	public boolean isFrozen() {
		return bIsFrozen;
	}

	/**
	 * Reports if the data view is in history mode or not.
	 * Note, that history mode is an additional view mode and independent from the frozen flag.
	 * @return <code>true</code> if the data view is in history mode, <code>false</code> if not
	 * @see #isFrozen()
	 */
	
	public boolean isHistoryModeSelected() {
		return bHistoryModeSelected;
	}

	/**
	 * Getter method for legend display state.
	 * @return <code>boolean</code>: <code>true</code> if display of legend is currently switched on, false otherwise.
	 */
	
	public boolean isLegendVisible() {
		return getSplitterPanel().isLegendVisible();
	}
	
	/**
	 * Getter method for report display state.
	 * @return <code>boolean</code>: <code>true</code> if display of report is currently switched on, false otherwise.
	 */
	
	public boolean isReportVisible() {
		return getSplitterPanel().isReportVisible();
	}
	
	/**
	 * Propagates data to report display.
	 */
	
	private void provideReportData(int _scrollPos) {

		/* update report panel */
		
		if (leadingColumn == null) {
			getReport().setSnapshotData(displayData, _scrollPos, getChart().getMaximumSnapshotCount());
		}
		else {
			ArrayList values = new ArrayList(displayData);
			// A copy is made so the leading column never enters displayData. It is inserted at the
			// first visible index, so the report shows one extra column in front of the page.
			values.add(_scrollPos, leadingColumn);
			getReport().setSnapshotData(values, _scrollPos, getChart().getMaximumSnapshotCount() + 1);
		}
		
	}
	
	/**
	 * Substitutes the current configuration with a new one.
	 * If this <code>DataView</code> has already been displaying data, this data will persist
	 * and will be rerendered using the new configuration.
	 * If this <code>DataView</code> hadn't displayed any data yet, after the method <code>reassignConfiguration()</code>
	 * it will still be empty (but display subsequent data which will be provided later). 
	 * @param _configuration <code>DataViewConfiguration</code>: the new configuration
	 */
	
	public synchronized void reassignConfiguration(DataViewConfiguration _configuration) {

		// chart is never null here, since the constructor already created it through initialize.
		ChartBase oldChart = chart;
		MouseListener[] oldListener = oldChart.getMouseListeners();

		if (_configuration == null) {
			throw new IllegalArgumentException("The DataViewConfiguration can't be null");
		}
		else {
			
			/* change configuration */
			
			configuration = _configuration;
			
			/* new chart */
			
			chart = ChartBase.createInstanceFor(configuration);

			/* remove null entries */
			for (int d = displayData.size() - 1; d >= 0; --d) {
				// Nulls are removed back to front so removal does not shift indices still to be
				// visited. The list is then padded to the new chart's page size, which may differ
				// from the old one.
				if (displayData.get(d) == null) {
					displayData.remove(d);
				}
			}
			
			/* fill up to snapshot count */
			while (displayData.size() < chart.getMaximumSnapshotCount()) {
				displayData.add(null);
			}

			/* transfer mouselisteners from old to new chart */
			for (int l = 0; l < oldListener.length; ++l) {
				// Listeners registered through addChartListener on the old chart are carried over
				// so callers keep receiving events.
				chart.addMouseListener(oldListener[l]);
			}

			if (chart instanceof ScaledChartBase) {

				/* take over the enabled state of the old navigation buttons */
				if (oldChart instanceof ScaledChartBase) {
					((ScaledChartBase) chart).getLeftArrowButton().setEnabled(((ScaledChartBase) oldChart).getLeftArrowButton().isEnabled());
					((ScaledChartBase) chart).getRightArrowButton().setEnabled(((ScaledChartBase) oldChart).getRightArrowButton().isEnabled());
					/* remove oldchart listener(s) */
					((ScaledChartBase) oldChart).getLeftArrowButton().removeActionListener(getEventListener());
					((ScaledChartBase) oldChart).getRightArrowButton().removeActionListener(getEventListener());
				}

				/* add newchart listeners */
				((ScaledChartBase) chart).getLeftArrowButton().addActionListener(getEventListener());
				((ScaledChartBase) chart).getRightArrowButton().addActionListener(getEventListener());
				
				/* reattach data */
				if (displayData.size() > ((ScaledChartBase) chart).getMaximumSnapshotCount()) {
					// More data than fits on a page: show the last page.
					scrollPos = displayData.size() - ((ScaledChartBase) chart).getMaximumSnapshotCount();
					chart.setSnapshotData(displayData, scrollPos, ((ScaledChartBase) chart).getMaximumSnapshotCount());
				}
				else {
					scrollPos = 0;
					// Everything fits: show all of it from position 0.
					chart.setSnapshotData(displayData, scrollPos, displayData.size());
				}

				adjustScrollBarButtons();
			}
			else {
				/* reattach data */
				chart.setSnapshotData(displayData, 0, chart.getMaximumSnapshotCount());
			}

			/* delta len */
			chart.setDeltaLength(oldChart.getDeltaLength());

			/* place new chart into framepanel */
			getFramePanel().remove(oldChart);
			getFramePanel().add(chart);

			/* redraw */
			chart.repaint();
			
			if (legend != null) {
				
				LegendDisplay oldLegend = legend;
				legend = new LegendDisplay(configuration);
				
				legend.setMinimumSize(new Dimension(15, 15));
				
				legend.recalculatePreferredSize(oldLegend.getWidth());
				legend.setSize(oldLegend.getSize());
				
				legend.getVerticalScroller().setVisible(oldLegend.getVerticalScroller().isVisible());
				legend.getVerticalScroller().setMaximum(oldLegend.getVerticalScroller().getMaximum());
				legend.getVerticalScroller().setValue(oldLegend.getVerticalScroller().getValue());
			}

			/* release the old chart */
			oldChart.dispose();
			
			/* revalidate the layout */
			getSplitterPanel().revalidate();
		}

	}

	/**
	 * Removes the specified mouseListener so that it no longer receives DataView
	 * MouseEvents from this DataView. This method performs no function, nor does
	 * it throw an exception, if the listener specified by the argument was not
	 * previously added to this DataView. If listener is null, no exception is
	 * thrown and no action is performed.
	 * @param _ml <code>MouseListener</code>: the <code>MouseListener</code> to delete
	 */
	
	public void removeChartListener(MouseListener _ml) {
		getChart().removeMouseListener(_ml);
	}
	
	/**
	 * Sets the length of the time interval which the displayed graphs result from.
	 * (Necessary for calculation of proportional values when rendering "delta" graphs)
	 * @param _length <code>int</code>: the interval length
	 */
	
	public void setDeltaLength(int _length) {
		getChart().setDeltaLength(_length);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.health.controller.HistoryDataConsumer#setHistoryData(java.util.ArrayList)
	 */
	
	public synchronized void setHistoryData(ArrayList _historyData) {
		
		Dimension dim = getReport().getPreferredSize();
		
		if (!bHistoryModeSelected) {
			throw new IllegalStateException("You're not in history mode");
		}
		else if (_historyData == null) {
			throw new IllegalArgumentException("The passed data can't be null");
		}
		else {
			
			if (SwingUtilities.isEventDispatchThread()) {
				TraceRouter.println(512L, 3, "DataView.setHistoryData is within event dispatching thread");
			}
			else {
				TraceRouter.println(512L, 1,"DataView.setHistoryData is OUTSIDE event dispatching thread!");
			}

			/* fill up to snapshot count */
			
			while (_historyData.size() < getChart().getMaximumSnapshotCount()) {
				// The caller's list is padded in place and becomes the display list itself.
				_historyData.add(null);
			}
	
			/* place to be displayed data */
			displayData = _historyData;
			
			// History data always starts at position 0; the arrows stay disabled in this mode.
			provideReportData(0);
			getChart().setSnapshotData(displayData, 0, getChart().getMaximumSnapshotCount());
			if (!dim.equals(getReport().getPreferredSize())) {
				getReportScrollPane().revalidate();
			}
			repaint();
		}
	}

	/**
	 * Switches history mode on or off.
	 * @param _bHistoryModeSelected <code>boolean</code>: <code>true</code> if this DataView should switch to history mode,
	 * false if it should switch it off
	 */
	
	public void setHistoryMode(boolean _bHistoryModeSelected) {
		
		if (bHistoryModeSelected != _bHistoryModeSelected) {

			bHistoryModeSelected = _bHistoryModeSelected;
	
			if (getChart() instanceof ScaledChartBase) {
				
				ScaledChartBase scaledChart = (ScaledChartBase) getChart();
				
				/* full disable scroll buttons in history mode */
				
				scaledChart.getLeftArrowButton().setEnabled(!bHistoryModeSelected);
				scaledChart.getRightArrowButton().setEnabled(!bHistoryModeSelected);
			}
			
			if (bHistoryModeSelected) {
				
				/* okay, switch on, prepare display for empty history data */
				
				displayData = new ArrayList();
	
				getReport().clear();
				getChart().clear();
			}
			else { 
				
				/* okay, switch off, take over most recent data from other buffer */
				
				if (bufferData != null) {
					
					displayData = bufferData;
					// Leaving history mode re-displays the buffer that kept filling meanwhile,
					// re-sorted and with scrollPos reset.
					setSnapshotData(bufferData);
				}
				else {
					
					// Nothing was ever buffered, so the view goes back to its initial state.
					clear();
				}
			}
		}
	}
	
	/**
	 * This method allows a leading column to be added to the standard report display.
	 * The passed snapshot is not added to the data buffer; it is inserted in the report
	 * before the first displayed snapshot only.
	 * If you set the snapshot to <code>null</code>, the leading column will be removed again.
	 * A leading column won't appear in the legend, only in the report itself. You should make clear to what
	 * it refers by setting the column header. 
	 * @param _snapshot <code>DataSnapshot</code>: the snapshot corresponding to the leading column
	 * @see #setLegendColumnHeader(String)
	 */
	
	public void setLeadingColumn(DataSnapshot _snapshot) {
		
		leadingColumn = _snapshot;
		
		if (isHistoryModeSelected()) {
			// In history mode the report always starts at position 0.
			provideReportData(0);
		}
		else {
			provideReportData(scrollPos);
		}
	}
	
	/**
	 * Sets the label of the first column of the report display.
	 * @param _label <code>String</code>: the label
	 */
	
	public void setLegendColumnHeader(String _label) {
		getReport().setLegendHeader(_label);
	}
	
	/**
	 * Set the automatic scroll feature.
	 * @param magneticScroll <code>true</code> to activate and <code>false</code> to disable the feature.
	 */

	public void setMagneticScroll(boolean magneticScroll) {
		this.magneticScroll = magneticScroll;
	}

	/**
	 * Setter for the tooltip texts which are displayed by the scroll buttons at the chart area.
	 * @param _tooltipleft <code>String</code>: the new tooltip of the left button
	 * @param _tooltipright <code>String</code>: the new tooltip of the right button
	 */
	
	public void setNavigationButtonTooltips(String _tooltipleft, String _tooltipright) {
		
		if (getChart() instanceof ScaledChartBase) {
			((ScaledChartBase) getChart()).getLeftArrowButton().setToolTipText(_tooltipleft);
			((ScaledChartBase) getChart()).getRightArrowButton().setToolTipText(_tooltipright);
		}
		
	}
	
	/**
	 * A scroll label is a visual description of the scroll items shown in the chart area.
	 * This method sets a new scroll label to replace the old one, if the chart is a scaled chart.
	 * @param _label <code>String</code>: the new scroll label 
	 */
	
	public void setScrollLabel(String _label) {
		// getChart never returns null, so only the type test has an effect.
		if ((getChart() != null) && (getChart() instanceof ScaledChartBase)) {
			((ScaledChartBase) getChart()).setScrollLabel(_label);
		}
	}
	
	/**
	 * Provides a single snapshot as the set of data to display.
	 * @param _sp <code>DataSnapshot</code>: the snapshot
	 */
	
	public synchronized void setSnapshotData(DataSnapshot _sp) {

		ArrayList al = new ArrayList();
		// A null snapshot is accepted; setSnapshotData drops it, leaving only padding.
		al.add(_sp);

		setSnapshotData(al);
	}

	/**
	 * Provides a set of data to this DataView to be displayed at once.
	 * The <code>ArrayList</code> contains objects of type <code>DataSnapshot</code>.
	 * Note that the data view has a maximum capacity. Therefore not necessarily all of the passed
	 * data can be displayed or buffered. In this case only the latest snapshots will be kept.
	 * A previous set of snapshots will be completely overwritten.
	 * @param _aSetOfDataSnapshots <code>ArrayList</code>: a set of snapshots representing a history to buffer/display
	 */
	
	public synchronized void setSnapshotData(ArrayList _aSetOfDataSnapshots) {
		
		Dimension dim = getReport().getPreferredSize();
		
		if (_aSetOfDataSnapshots == null) {
			throw new IllegalArgumentException("The passed data can't be null");
		}
		else {
			
			if (SwingUtilities.isEventDispatchThread()) {
				TraceRouter.println(512L, 3, "DataView.setSnapshotData is within event dispatching thread");
			}
			else {
				TraceRouter.println(512L, 1,"DataView.setSnapshotData is OUTSIDE event dispatching thread!");
			}

			/* cut down to the maximum snapshot count and remove nulls */
			
			if (_aSetOfDataSnapshots.size() > getConfiguration().getMaxSnapshots()) { 

				ArrayList al2 = new ArrayList();
				
				// Keeps the last getMaxSnapshots() entries by position, before sorting. For
				// example, 120 entries with a maximum of 100 keep indices 20 to 119. Nulls in that
				// range are dropped, so fewer may remain.
				for (int i = _aSetOfDataSnapshots.size() - getConfiguration().getMaxSnapshots(); i < _aSetOfDataSnapshots.size(); ++i) {
					if (_aSetOfDataSnapshots.get(i) != null) {
						al2.add(_aSetOfDataSnapshots.get(i));
					}
				}	

				_aSetOfDataSnapshots = al2;
			}
			else {
				// When no trimming happens, the caller's list itself is filtered, sorted and
				// padded, and then kept as the buffer.
				for (Iterator iter = _aSetOfDataSnapshots.iterator(); iter.hasNext();) {
					if (iter.next() == null) {
						iter.remove();
					}
				}
			}
			
			/* sort the data vector */
			Collections.sort(_aSetOfDataSnapshots);
			
			while (_aSetOfDataSnapshots.size() < getChart().getMaximumSnapshotCount()) {
				_aSetOfDataSnapshots.add(null);
			}
			
			/* new data isn't in any case what we want to display, especially in history display mode */
			
			scrollPos = hasMagneticScroll() ? Math.max(0, _aSetOfDataSnapshots.size() - getChart().getMaximumSnapshotCount()) : 0;
			
			bufferData = _aSetOfDataSnapshots;
			
			// History mode only stores the data; it is shown when history mode is switched off.
			if (isHistoryModeSelected()) {
				return;
			}
			
			// While frozen, the old display list stays on screen but is redrawn at the new
			// scrollPos.
			if (!isFrozen()) {
				/* place to be displayed data */
				displayData = bufferData;
			}

			provideReportData(scrollPos);
			getChart().setSnapshotData(new ArrayList(displayData), scrollPos, getChart().getMaximumSnapshotCount());
			if (!dim.equals(getReport().getPreferredSize())) {
				getReportScrollPane().revalidate();
			}
			adjustScrollBarButtons();

			repaint();
		}
		
	}
	
	/**
	 * Causes the legend display to be switched on/off.
	 * @param _bVisible <code>boolean</code>: <code>true</code> if legend display should be switched on, false otherwise. 
	 */
	
	public void showLegend(boolean _bVisible) {
		getSplitterPanel().setLegendVisible(_bVisible);
	}
	
	/**
	 * Causes the report display to be switched on/off.
	 * @param _bVisible <code>boolean</code>: <code>true</code> if report display should be switched on, false otherwise. 
	 */
	
	public void showReport(boolean _bVisible) {
		getSplitterPanel().setReportVisible(_bVisible);
	}
	
}
