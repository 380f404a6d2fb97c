package com.ibm.db2pm.health.dataview;

import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.controller.HistoryDataConsumer;
import com.ibm.db2pm.health.controller.SnapshotDataConsumer;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.image.PNGEncoder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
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
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class holds and manages a chart with attached Legend and Report components.
 * 
 *@see ChartBase,LegendDisplay,ReportDisplay
 */

public class DataView extends JPanel implements SnapshotDataConsumer, HistoryDataConsumer {
  private static ResourceBundle resNLSB1 = ResourceBundle
      .getBundle("com.ibm.db2pm.services.nls.NLSB1");

  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n"; //$NON-NLS-1$

  private DataViewConfiguration m_configuration = null;

  private SplitterPanel m_splitterPanel = null;

  private ChartBase m_chart = null;

  private LegendDisplay m_legend = null;

  private ReportDisplay m_report = null;

  private JScrollPane m_spReport = null;

  private JButton m_legendButton = null;

  private JButton m_reportButton = null;

  private JPanel m_framePanel = null;

  private JPanel m_buttonPanel = null;

  private static ImageIcon m_upArrowIcon = null;

  private static ImageIcon m_downArrowIcon = null;

  private EventListener m_eventListener = null;

  /**
   * This is the list actually shown. It is the same object as m_bufferData unless frozen (an
   * independent copy) or in history mode (the history list).
   */
  private ArrayList m_displayData = null;

  /**
   * This holds the live snapshots, sorted and padded with trailing nulls. It is null until the
   * first snapshot arrives or after clear().
   */
  private ArrayList m_bufferData = null;

  /**
   * This is the index in m_displayData of the first snapshot shown. It ranges from 0 to size minus
   * the chart's display count.
   */
  private int m_scrollPos = 0;

  private boolean m_magneticScroll = true;

  private boolean m_bIsFrozen = false;

  private boolean m_bHistoryModeSelected = false;

  /**
   * When this is null, the report shows no cumulation column.
   */
  private DataSnapshot m_leadingColumn = null;

  /**
   * The length is remembered so that remapData can apply it again to a freshly created chart.
   */
  private int m_currentDeltaLength = 3600;

  private JScrollBar m_positionScroller = null;

  /**
   * Constructor which sets the configuration-object.
   */
  public DataView(DataViewConfiguration configuration) {
    super();

    if (configuration == null) {
      throw new IllegalArgumentException("The DataViewConfiguration can't be null"); //$NON-NLS-1$            

    }

    // The configuration must be set before initialize(), because the chart, legend and report are
    // created from it.
    m_configuration = configuration;

    initialize();
  }

  /**
   * This method example delegates mouselistener addition.
   */
  public void addChartListener(MouseListener ml) {
    getChart().addMouseListener(ml);
  }

  /**
   * Adds a snapshot to the displayed data.
   */
  public synchronized void addSnapshotData(DataSnapshot ds) {
    Dimension reportPreferredSize = getReport().getPreferredSize();
    boolean bAddedToBuffer = false, bFollowLatest = false;

    if (ds == null) {
      throw new IllegalArgumentException("The snapshot to add can't be null"); //$NON-NLS-1$            

    }

    // This only traces which thread the update arrives on; the update runs in either case.
    if (SwingUtilities.isEventDispatchThread()) {
      TraceRouter.println(512, 3,
          "DataView.addSnapshot data is within event dispatching thread"); //$NON-NLS-1$
    } else {
      TraceRouter.println(512, 1,
          "DataView.addSnapshot data is OUTSIDE event dispatching thread!"); //$NON-NLS-1$
    }
    // init
    if (m_bufferData == null) {
      // if it's the first snapshot ever, scroll should
      // automatically move to the end
      m_bufferData = new ArrayList();
      // If frozen or in history mode, the display list keeps its current content. freeze(false) or
      // setHistoryMode(false) links it to the buffer later.
      if (!isFrozen() && !isHistoryModeSelected()) {
        m_displayData = m_bufferData;
      }
      m_bufferData.add(ds);
      bAddedToBuffer = true;
      bFollowLatest = true;
    }

    // now check wether or not to auto-follow latest
    if (m_scrollPos == m_displayData.size() - getChart().getMaximumSnapshotCount()) {
      // the user is currently displaying the latest
      // snapshots received. use this as a paramter
      // to autoscroll on append/update
      bFollowLatest = hasMagneticScroll();
    }

    // append
    if (!bAddedToBuffer) m_bufferData.add(ds);

    // throw out nulls
    Iterator it = m_bufferData.iterator();
    // Nulls must be removed before sorting. The buffer still holds the padding nulls appended by
    // the previous call, and sorting a list with nulls throws. After the sort, entries beyond the
    // configured maximum are dropped from the front, and the list is then padded with nulls up to
    // the chart's display count.
    while (it.hasNext()) {
      Object o = it.next();
      if (o == null) it.remove();
    }

    // sort
    Collections.sort(m_bufferData);

    // limit to configuration
    while (m_bufferData.size() > getConfiguration().getMaxSnapshots())
      m_bufferData.remove(0);

    // complete
    while (m_bufferData.size() < getChart().getMaximumSnapshotCount())
      m_bufferData.add(null);

    // display
    if (!isHistoryModeSelected()) {
      // Follow-latest is set for the very first snapshot, or when the view already showed the last
      // window and magnetic scroll is on. Example: 10 shown, 25 entries, position 15; after an
      // append to 26 entries, the position moves to 16.
      if (bFollowLatest) {
        m_scrollPos = Math.max(0, m_displayData.size() - getChart().getMaximumSnapshotCount());
      }

      provideReportData(m_scrollPos);
      // The chart gets its own copy, so later appends, trims and padding of the shared buffer
      // don't change the list handed to it. The report gets the shared list.
      getChart().setSnapshotData(new ArrayList(m_displayData), m_scrollPos,
          getChart().getMaximumSnapshotCount());
      // The layout pass runs only when the report's preferred size changed, not on every snapshot.
      if (!reportPreferredSize.equals(getReport().getPreferredSize())) {
        getReportScrollPane().revalidate();
      }
      repaint();
    }

    adjustScrollBarAndZoom();
  }

  /**
   * Adjust zoom buttons and/or scrollbar.
   */
  private void adjustScrollBarAndZoom() {
    // Only scaled charts have a position scroller and zoom buttons.
    if (!(getChart() instanceof ScaledChartBase)) return;

    ScaledChartBase sc = (ScaledChartBase) getChart();
    int iMaxDisplay = sc.getMaximumSnapshotCount();
    // The null check is needed because this method first runs while initialize() is still building
    // the position scroller, before the display list has been created. At that point the scroller
    // is simply hidden.
    int iMaxPosition = Math.max(0, (m_displayData != null ? m_displayData.size() : 0)
        - iMaxDisplay);
    // The scroller's range covers the whole list and its extent is one window. Example: 10 shown,
    // 25 entries: values 0 to 15, maximum 25. It stays hidden in history mode or when everything
    // fits.
    if (iMaxPosition > 0 && !m_bHistoryModeSelected) {
      getPositionScroller().setVisible(true);
      getPositionScroller().setValues(m_scrollPos, iMaxDisplay, 0, iMaxDisplay + iMaxPosition);
    } else {
      getPositionScroller().setVisible(false);
    }

    // check zoom buttons
    sc.getZoomInButton().setEnabled(iMaxDisplay < 99);
    // The zoom-in button is enabled only below 99 displayed snapshots, and the zoom-out button
    // only above 4.
    sc.getZoomOutButton().setEnabled(iMaxDisplay > 4);
  }

  /**
   * Clears the display.
   */
  public void clear() {
    // clear buffers
    m_bufferData = null;
    m_displayData = new ArrayList();
    // With the buffer set to null, the next addSnapshotData treats its snapshot as the first one.
    m_scrollPos = 0;

    // clear components
    getReport().clear();
    getChart().clear();
    adjustScrollBarAndZoom();
    repaint();
  }

  /**
   * Exports Legend, Chart and Report to a file in HTML-format.
   *@param f File where output is written to.
   */
  public void exportToHTML(File f) {
    HTMLExporter exporter = new HTMLExporter();
    // The exported report table is always transposed.
    exporter.createHTML(f, true);
  }

  /**
   * Freezes display and keeps frozen till flag is set to unfreeze.
   * 
   * @param bFreeze
   */
  public synchronized void freeze(boolean bFreeze) {
    // Repeating the current state does nothing. Before any live data exists, only the flag
    // changes.
    if (bFreeze == isFrozen()) return;
    m_bIsFrozen = bFreeze;
    if (m_bufferData == null) return;
    // Freezing copies the buffer, so later appends and trims no longer reach the display.
    if (m_bIsFrozen) {
      // create independent buffer
      m_displayData = new ArrayList(m_bufferData);
    } else {
      // Unfreezing links back to the live buffer and redisplays it through setSnapshotData, which
      // re-sorts, re-pads and resets the scroll position.
      m_displayData = m_bufferData;
      setSnapshotData(m_bufferData);
    }
  }

  /**
   * @return javax.swing.JPanel
   */
  private JPanel getButtonPanel() {
    if (m_buttonPanel == null) {
      m_buttonPanel = new JPanel();
      m_buttonPanel.setName("buttonPanel"); //$NON-NLS-1$            

      m_buttonPanel.setLayout(new FlowLayout());
      m_buttonPanel.add(getLegendButton());
      m_buttonPanel.add(getReportButton());
    }
    return m_buttonPanel;
  }

  /**
   * Returns the chart-object.
   *@return the Chart-object
   */
  private ChartBase getChart() {
    if (m_chart == null) {
      // create chart
      m_chart = ChartBase.createInstanceFor(getConfiguration());

      m_chart.setName("chart"); //$NON-NLS-1$            

      m_chart.setVisible(true);
      // Zoom listeners are attached here only for the lazily created chart; reassignConfiguration
      // wires its replacement itself.
      if (m_chart instanceof ScaledChartBase) {
        ((ScaledChartBase) m_chart).getZoomInButton().addActionListener(getEventListener());
        ((ScaledChartBase) m_chart).getZoomOutButton().addActionListener(getEventListener());
      }
    }
    return m_chart;
  }

  /**
   * Returns the current configuration.
   * 
   * @return DataViewConfiguration
   */
  public DataViewConfiguration getConfiguration() {
    return m_configuration;
  }

  /**
   * Returns the central threshold of a scaled chart, otherwise 0.
   */
  public double getCentralThreshold() {
    // Non-scaled charts report 0.
    double d = 0f;
    if (getChart() instanceof ScaledChartBase) {
      d = ((ScaledChartBase) getChart()).getCentralThreshold();
    }
    return d;
  }

  /**
   * Delivers down arrow icon.
   */
  private synchronized static ImageIcon getDownArrowIcon() {
    // The icon is static and shared by all views. Its colours are taken from the look and feel
    // once, when it is first built.
    if (m_downArrowIcon == null) {
      BufferedImage img = new BufferedImage(5, 7, BufferedImage.TYPE_INT_RGB);
      Graphics g = img.getGraphics();
      // draw backgr
      g.setColor(UIManager.getColor("Button.background")); //$NON-NLS-1$
      g.fillRect(0, 0, 5, 7);
      // draw arrow
      g.setColor(UIManager.getColor("Button.foreground")); //$NON-NLS-1$
      // This draws two down-pointing chevrons in a 5x7 image, with tips at rows 6 and 2.
      g.drawLine(2, 6, 2, 6);
      g.drawLine(1, 5, 3, 5);
      g.drawLine(0, 4, 4, 4);
      g.drawLine(2, 2, 2, 2);
      g.drawLine(1, 1, 3, 1);
      g.drawLine(0, 0, 4, 0);
      // create icon
      m_downArrowIcon = new ImageIcon(img);
    }
    return m_downArrowIcon;
  }

  private EventListener getEventListener() {
    if (m_eventListener == null) {
      m_eventListener = new EventListener();
    }
    return m_eventListener;
  }

  private JPanel getFramePanel() {
    if (m_framePanel == null) {
      m_framePanel = new JPanel();
      m_framePanel.setName("framePanel"); //$NON-NLS-1$            

      m_framePanel.setLayout(new BorderLayout());
      m_framePanel.setBorder(BorderFactory.createEtchedBorder());
      m_framePanel.add(getChart(), BorderLayout.CENTER);
      // The position scroller is added only for scaled charts, matching adjustScrollBarAndZoom.
      if (getChart() instanceof ScaledChartBase) {
        m_framePanel.add(getPositionScroller(), BorderLayout.SOUTH);
      }
      m_framePanel.setVisible(true);
    }
    return m_framePanel;
  }

  /**
   * Returns the legend-object.
   */
  private LegendDisplay getLegend() {
    if (m_legend == null) {
      m_legend = new LegendDisplay(getConfiguration());

      m_legend.setName("legend"); //$NON-NLS-1$            

      m_legend.setVisible(true);
    }
    return m_legend;
  }

  /**
   * Delivers the legend-button to show and hide legend.
   *@return JButton Legend-button
   */
  private JButton getLegendButton() {
    if (m_legendButton == null) {
      m_legendButton = new JButton();
      m_legendButton.setName("LegendButton"); //$NON-NLS-1$            

      m_legendButton.setText(resNLSB1.getString("SYSHLTH_LEGEND")); //$NON-NLS-1$            

      // Both buttons start with the up arrow. showLegend and showReport switch it to the down
      // arrow while their panel is shown.
      m_legendButton.setIcon(getUpArrowIcon());
      m_legendButton.setHorizontalAlignment(SwingConstants.LEFT);
      m_legendButton.setFocusPainted(false);
      m_legendButton.addActionListener(getEventListener());
      m_legendButton.setVisible(true);
    }
    return m_legendButton;
  }

  /**
   * Returns the maximum number of snapshots that are displayed.
   * 
   * @return The maximum number of snapshots that are displayed.
   */
  public int getMaximumSnapshotCount() {
    return getChart().getMaximumSnapshotCount();
  }

  /**
   * @return javax.swing.JScrollBar
   */
  private JScrollBar getPositionScroller() {
    if (m_positionScroller == null) {
      m_positionScroller = new JScrollBar(SwingConstants.HORIZONTAL);
      m_positionScroller.setName("PositionScroller"); //$NON-NLS-1$            

      m_positionScroller.setPreferredSize(new Dimension(10, 10));
      m_positionScroller.addAdjustmentListener(getEventListener());
      // The field is assigned before this call, so the call's own getPositionScroller() returns
      // this instance instead of recursing.
      adjustScrollBarAndZoom();
    }
    return m_positionScroller;
  }

  /**
   * @return ReportDisplay
   */
  private ReportDisplay getReport() {
    if (m_report == null) {
      m_report = new ReportDisplay(getConfiguration());

      m_report.setName("report"); //$NON-NLS-1$            

    }
    return m_report;
  }

  /**
   * Delivers the report-button to show and hide report.
   *@return JButton Report-button
   */
  private JButton getReportButton() {
    if (m_reportButton == null) {
      m_reportButton = new JButton();
      m_reportButton.setName("ReportButton"); //$NON-NLS-1$            

      m_reportButton.setText(resNLSB1.getString("SYSHLTH_REPORT")); //$NON-NLS-1$            

      m_reportButton.setIcon(getUpArrowIcon());
      m_reportButton.setHorizontalAlignment(SwingConstants.LEFT);
      m_reportButton.setFocusPainted(false);
      m_reportButton.addActionListener(getEventListener());
      m_reportButton.setVisible(true);
    }
    return m_reportButton;
  }

  private JScrollPane getReportScrollPane() {
    if (m_spReport == null) {
      m_spReport = new JScrollPane(getReport());
      m_spReport.setName("spReport"); //$NON-NLS-1$            

    }
    return m_spReport;
  }

  private SplitterPanel getSplitterPanel() {
    if (m_splitterPanel == null) {
      m_splitterPanel = new SplitterPanel();
      m_splitterPanel.setComponents(getFramePanel(), getLegend(), getReportScrollPane());
    }
    return m_splitterPanel;
  }

  /**
   * Delivers up arrow icon.
   */
  private static synchronized ImageIcon getUpArrowIcon() {
    if (m_upArrowIcon == null) {
      BufferedImage img = new BufferedImage(5, 7, BufferedImage.TYPE_INT_RGB);
      Graphics g = img.getGraphics();
      // draw backgr
      g.setColor(UIManager.getColor("Button.background")); //$NON-NLS-1$
      g.fillRect(0, 0, 5, 7);
      // draw arrow
      g.setColor(UIManager.getColor("Button.foreground")); //$NON-NLS-1$
      // This draws two up-pointing chevrons, with tips at rows 0 and 4.
      g.drawLine(2, 0, 2, 0);
      g.drawLine(1, 1, 3, 1);
      g.drawLine(0, 2, 4, 2);
      g.drawLine(2, 4, 2, 4);
      g.drawLine(1, 5, 3, 5);
      g.drawLine(0, 6, 4, 6);
      // create icon
      m_upArrowIcon = new ImageIcon(img);
    }
    return m_upArrowIcon;
  }

  /**
   * Get magnetic scroll status.
   */
  public boolean hasMagneticScroll() {
    return m_magneticScroll;
  }

  /**
   * This method initializes this component.
   */
  private void initialize() {
    // Components are built before the display list exists; see adjustScrollBarAndZoom.
    setLayout(new BorderLayout());
    add(getSplitterPanel(), BorderLayout.CENTER);
    add(getButtonPanel(), BorderLayout.SOUTH);

    // init internal buffer
    m_displayData = new ArrayList();
  }

  /**
   * Returns wether or not the view is frozen.
   */
  public boolean isFrozen() {
    return m_bIsFrozen;
  }

  public boolean isHistoryModeSelected() {
    return m_bHistoryModeSelected;
  }

  /**
   * Delivers wether or not the legend is visible.
   *@return boolean Legend visible
   */
  public boolean isLegendVisible() {
    return getSplitterPanel().isLegendVisible();
  }

  /**
   * Delivers wether or not the report is visible.
   *@return boolean Report visible
   */
  public boolean isReportVisible() {
    return getSplitterPanel().isReportVisible();
  }

  /**
   * Delivers cumulative or non-cumulative data to the report.
   */
  private void provideReportData(int iOffset) {
    // In the cumulation branch, the leading column is inserted into a copy just before the first
    // shown snapshot, and the count grows by one. Example: offset 5, 10 shown: the report reads
    // index 5 (leading column) through 15. The display list itself is left unchanged.
    if (m_leadingColumn == null) {
      // no cumulation
      getReport().setSnapshotData(m_displayData, iOffset,
          getChart().getMaximumSnapshotCount());
    } else {
      // cumulation
      ArrayList a = new ArrayList(m_displayData);
      a.add(iOffset, m_leadingColumn);
      getReport().setSnapshotData(a, iOffset, getChart().getMaximumSnapshotCount() + 1);
    }
  }

  /**
   * Replaces the configuration and rebuilds chart and legend for it.
   */
  public synchronized void reassignConfiguration(DataViewConfiguration configuration) {
    // m_chart is read before the null check. It is never null here because initialize() creates it
    // through the frame panel. A null configuration throws before any state changes.
    ChartBase oldChart = m_chart;
    // The mouse listeners are taken from the old chart so that they can be moved to the new one.
    MouseListener[] ml = oldChart.getMouseListeners();

    // set new config
    if (configuration == null) {
      throw new IllegalArgumentException("The DataViewConfiguration can't be null"); //$NON-NLS-1$            

    }
    m_configuration = configuration;

    // create new chart
    m_chart = ChartBase.createInstanceFor(m_configuration);

    // recreate legend
    if (m_splitterPanel != null && m_legend != null) {
      m_legend = null;
      m_splitterPanel.setComponents(getFramePanel(), getLegend(), getReportScrollPane());
    }

    // attach listeners
    for (int i = 0; i < ml.length; i++)
      m_chart.addMouseListener(ml[i]);

    // get data into new chart
    remapData(true);

    // repack chart
    getFramePanel().remove(oldChart);
    // The frame panel already exists, so the old chart must be swapped out by hand.
    getFramePanel().add(m_chart);

    if (m_legend != null) {
      LegendDisplay oldLegend = m_legend;
      // keep size/positions
      m_legend = new LegendDisplay(m_configuration);
      m_legend.setMinimumSize(new Dimension(15, 15));
      m_legend.recalculatePreferredSize(oldLegend.getWidth());
      m_legend.setSize(oldLegend.getSize());
      m_legend.getVerticalScroller().setVisible(oldLegend.getVerticalScroller().isVisible());
      m_legend.getVerticalScroller().setMaximum(oldLegend.getVerticalScroller().getMaximum());
      m_legend.getVerticalScroller().setValue(oldLegend.getVerticalScroller().getValue());
    }

    // move zoom listeners to the new chart
    if (oldChart instanceof ScaledChartBase) {
      ((ScaledChartBase) oldChart).getZoomInButton().removeActionListener(getEventListener());
      ((ScaledChartBase) oldChart).getZoomOutButton().removeActionListener(getEventListener());
    }
    // m_chart was assigned directly rather than through getChart(), so the zoom listeners are not
    // attached automatically. They are removed from the old chart first so that its buttons stop
    // driving this view.
    if (m_chart instanceof ScaledChartBase) {
      ((ScaledChartBase) m_chart).getZoomInButton().addActionListener(getEventListener());
      ((ScaledChartBase) m_chart).getZoomOutButton().addActionListener(getEventListener());
    }

    // destroy old chart
    oldChart.dispose();
    // The old chart is disposed only after its listeners are detached.
    getSplitterPanel().revalidate();
  }

  /**
   * Takes data from current number of stored snapshots and maps it into the snapshot-collection for
   * a new chart-configuration.
   */
  private void remapData(boolean bForce) {
    // delete 'transitional nulls'
    for (int i = m_displayData.size() - 1; i >= 0; i--) {
      // This removes every null, including padding sized for the old chart, and then pads for the
      // new count. Example: 5 snapshots, old count 20: 15 nulls removed; new count 10: 5 nulls
      // added.
      if (m_displayData.get(i) == null) m_displayData.remove(i);
    }
    // fill with trailing nulls
    while (m_displayData.size() < m_chart.getMaximumSnapshotCount())
      m_displayData.add(null);

    if (m_chart instanceof ScaledChartBase) {
      if (bForce) { // bring in 'current' data
        // A forced remap jumps to the newest window. Example: 30 entries, 12 shown: position 18.
        if (m_displayData.size() > ((ScaledChartBase) m_chart).getMaximumSnapshotCount()) {
          // show last n entries
          m_scrollPos = m_displayData.size() - ((ScaledChartBase) m_chart).getMaximumSnapshotCount();
          m_chart.setSnapshotData(m_displayData, m_scrollPos,
              ((ScaledChartBase) m_chart).getMaximumSnapshotCount());
          m_report.setSnapshotData(m_displayData, m_scrollPos,
              ((ScaledChartBase) m_chart).getMaximumSnapshotCount());
        } else {
          // show all
          m_scrollPos = 0;
          m_chart.setSnapshotData(m_displayData, m_scrollPos, m_displayData.size());
          m_report.setSnapshotData(m_displayData, m_scrollPos, m_displayData.size());
        }
      } else { // re-display stored chart data
        // ensure current offset
        if (m_scrollPos > m_displayData.size() - ((ScaledChartBase) m_chart).getMaximumSnapshotCount())
          m_scrollPos = m_displayData.size() - ((ScaledChartBase) m_chart).getMaximumSnapshotCount();
        // The existing position is kept but clamped so that the window still fits. Example: 30
        // entries, zoom from 10 to 11 shown: position 20 becomes 19. Because of the padding, the
        // result is never negative.
        m_chart.setSnapshotData(m_displayData, m_scrollPos,
            ((ScaledChartBase) m_chart).getMaximumSnapshotCount());
        m_report.setSnapshotData(m_displayData, m_scrollPos,
            ((ScaledChartBase) m_chart).getMaximumSnapshotCount());
      }
    } else {
      // bring in 'current' data
      m_chart.setSnapshotData(m_displayData, 0,
          m_chart.getMaximumSnapshotCount());
      m_report.setSnapshotData(m_displayData, 0,
          m_chart.getMaximumSnapshotCount());
    }

    // activate delta mode
    m_chart.setDeltaLength(m_currentDeltaLength);

    // update
    m_chart.repaint();
  }

  /**
   * This method example delegates mouselistener removal.
   */
  public void removeChartListener(MouseListener ml) {
    getChart().removeMouseListener(ml);
  }

  /**
   * Sets the delta length used by the chart.
   */
  public void setDeltaLength(int iLength) {
    // memorize current length
    m_currentDeltaLength = iLength;
    // provide to chart
    getChart().setDeltaLength(iLength);
  }

  /**
   * Sets the history data
   * 
   * @param a
   */
  public synchronized void setHistoryData(ArrayList a) {
    Dimension reportPreferredSize = getReport().getPreferredSize();

    if (!m_bHistoryModeSelected) {
      throw new IllegalStateException("You're not in history mode"); //$NON-NLS-1$            

    }

    // The caller's list is padded in place and kept as the display list. It is not copied, and the
    // live buffer is untouched.
    if (a == null) {
      throw new IllegalArgumentException("The passed data can't be null"); //$NON-NLS-1$            

    }

    if (SwingUtilities.isEventDispatchThread()) {
      TraceRouter.println(512, 3,
          "DataView.setHistoryData is within event dispatching thread"); //$NON-NLS-1$
    } else {
      TraceRouter.println(512, 1,
          "DataView.setHistoryData is OUTSIDE event dispatching thread!"); //$NON-NLS-1$
    }

    // complete
    while (a.size() < getChart().getMaximumSnapshotCount())
      a.add(null);

    // set data
    m_displayData = a;

    // display
    provideReportData(0);
    // History data is always shown from position 0, and the chart receives the list itself.
    getChart().setSnapshotData(m_displayData, 0, getChart().getMaximumSnapshotCount());
    if (!reportPreferredSize.equals(getReport().getPreferredSize())) {
      getReportScrollPane().revalidate();
    }
    repaint();
  }

  /**
   * Switches history mode on or off.
   */
  public void setHistoryMode(boolean bHistoryMode) {
    if (m_bHistoryModeSelected != bHistoryMode) {
      m_bHistoryModeSelected = bHistoryMode;
      // entering history mode -> clear
      if (m_bHistoryModeSelected) {
        // The live buffer is kept while in history mode, so it can be restored when leaving it.
        m_displayData = new ArrayList();
        getReport().clear();
        getChart().clear();
      } else {
        // restore live data if available
        if (m_bufferData != null) {
          // Leaving history mode redisplays live data if any exists; otherwise the view is
          // cleared.
          m_displayData = m_bufferData;
          setSnapshotData(m_bufferData);
        } else
          clear();
      }
      // The scroller is hidden in history mode.
      adjustScrollBarAndZoom();
    }
  }

  /**
   * Sets a column which is shown in the report in front of the displayed snapshots.
   * 
   * @param leadingColumn
   */
  public void setLeadingColumn(DataSnapshot leadingColumn) {
    m_leadingColumn = leadingColumn;
    // In history mode the report offset is 0, matching setHistoryData.
    if (isHistoryModeSelected())
      provideReportData(0);
    else
      provideReportData(m_scrollPos);
  }

  /**
   * Sets the column header for the legend panel.
   */
  public void setLegendColumnHeader(String sHeader) {
    this.getReport().setLegendHeader(sHeader);
  }

  /**
   * Sets chart's magnetic scroll mode.
   * 
   * @param bEnabled
   */
  public void setMagneticScroll(boolean bEnabled) {
    m_magneticScroll = bEnabled;
  }

  /**
   * Sets tooltips for navigation buttons.
   * 
   * @param sPrev
   * @param sNext
   */
  public void setNavigationButtonTooltips(String sPrev, String sNext) {
  }

  /**
   * Sets DataView's chart scroll label.
   * 
   * @param sLabel
   */
  public void setScrollLabel(String sLabel) {
    if (getChart() != null && getChart() instanceof ScaledChartBase) {
      ((ScaledChartBase) getChart()).setScrollLabel(sLabel);
    }
  }

  /**
   * Sets the data to be displayed - if previous data is available it will be removed. Using the
   * setSnapshotData and the addSnapshotData-method at the same time is not recommended!
   * 
   * @see #addSnapshotData
   */
  public synchronized void setSnapshotData(DataSnapshot ds) {
    // A null snapshot leaves no entries after null removal, giving an all-null padded display.
    ArrayList a = new ArrayList();
    a.add(ds);
    setSnapshotData(a);
  }

  /**
   * Sets the data to be displayed - if previous data is available it will be removed. Using the
   * setSnapshotData and the addSnapshotData-method at the same time is not recommended!
   */
  public synchronized void setSnapshotData(ArrayList a) {
    Dimension reportPreferredSize = getReport().getPreferredSize();

    if (a == null) {
      throw new IllegalArgumentException("The passed data can't be null"); //$NON-NLS-1$            
    }

    if (SwingUtilities.isEventDispatchThread()) {
      TraceRouter.println(512, 3,
          "DataView.setSnapshotData is within event dispatching thread"); //$NON-NLS-1$
    } else {
      TraceRouter.println(512, 1,
          "DataView.setSnapshotData is OUTSIDE event dispatching thread!"); //$NON-NLS-1$
    }

    // maximum to the configuration value, though
    if (a.size() > getConfiguration().getMaxSnapshots()) {
      // An oversized list is trimmed by input position before sorting, keeping the last entries
      // and skipping nulls. Example: maximum 100, 120 entries: indexes 20 to 119 are kept, in a
      // new list.
      ArrayList b = new ArrayList();
      for (int i = a.size() - getConfiguration().getMaxSnapshots(); i < a.size(); i++)
        if (a.get(i) != null) b.add(a.get(i));
      a = b;
    } else {
      // throw out nulls
      Iterator it = a.iterator();
      // For a list within the maximum, nulls are removed from the caller's list itself, and that
      // list then becomes the buffer.
      while (it.hasNext()) {
        Object o = it.next();
        if (o == null) it.remove();
      }
    }

    // sort
    Collections.sort(a);

    // complete
    while (a.size() < getChart().getMaximumSnapshotCount())
      a.add(null);

    // offset
    m_scrollPos = 0;

    // With magnetic scroll, the view jumps to the newest window; without it, the view starts at 0.
    if (hasMagneticScroll()) {
      m_scrollPos = Math.max(0, a.size() - getChart().getMaximumSnapshotCount());
    }

    // do
    m_bufferData = a;
    if (!isHistoryModeSelected()) {
      // While frozen, only the buffer is replaced, and the frozen copy stays on screen.
      if (!isFrozen()) {
        m_displayData = m_bufferData;
      }
      provideReportData(m_scrollPos);
      getChart().setSnapshotData(new ArrayList(m_displayData), m_scrollPos,
          getChart().getMaximumSnapshotCount());
      if (!reportPreferredSize.equals(getReport().getPreferredSize())) {
        getReportScrollPane().revalidate();
      }
      repaint();
    }

    adjustScrollBarAndZoom();
  }

  /**
   * Shows or hides the legend-panel.
   *@param bShowLegend show legend or not
   */
  public void showLegend(boolean bShowLegend) {
    getSplitterPanel().setLegendVisible(bShowLegend);
    getLegendButton().setIcon(bShowLegend ? getDownArrowIcon() : getUpArrowIcon());
  }

  /**
   * Shows or hides the report-panel.
   *@param bShowReport show report or not
   */
  public void showReport(boolean bShowReport) {
    getSplitterPanel().setReportVisible(bShowReport);
    getReportButton().setIcon(bShowReport ? getDownArrowIcon() : getUpArrowIcon());
  }

  // ////////////////////////////
  // INNER CLASSES
  // ////////////////////////////

  /**
   * Listener for the report- and legend-button, the zoom buttons and the position scroller.
   */
  private class EventListener implements ActionListener, AdjustmentListener {

    /**
     * @see java.awt.event.AdjustmentListener#adjustmentValueChanged(java.awt.event.AdjustmentEvent)
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {

      if (e.getSource() == getPositionScroller() && getChart() instanceof ScaledChartBase) {
        ChartBase cb = (ScaledChartBase) getChart();
        // setValues() in adjustScrollBarAndZoom also fires adjustment events. The equality check
        // skips the redraw when the value is already current.
        if (e.getValue() != m_scrollPos) {
          m_scrollPos = e.getValue();
          getChart().setSnapshotData(m_displayData, m_scrollPos,
              cb.getMaximumSnapshotCount());
          provideReportData(m_scrollPos);
          repaint();
        }
      }
    }

    /**
     * Invoked when a action occurs.
     * 
     * @see java.awt.event.ActionListener
     */
    public void actionPerformed(ActionEvent evt) {
      if (evt.getSource() == getReportButton()) {
        // report pushed
        showReport(!isReportVisible());
      } else if (evt.getSource() == getLegendButton()) {
        // legend pushed
        showLegend(!isLegendVisible());
      } else if (getChart() instanceof ScaledChartBase) {
        // chart scale button pushed
        ScaledChartBase cb = (ScaledChartBase) getChart();

        if (evt.getSource() == cb.getZoomInButton() || evt.getSource() == cb.getZoomOutButton()) {
          if (evt.getSource() == cb.getZoomInButton()) {
            // Zoom-in raises the configured number of shown snapshots by one, and zoom-out lowers
            // it by one.
            getConfiguration().setShowSnapshots(getConfiguration().getShowSnapshots() + 1);
          } else if (evt.getSource() == cb.getZoomOutButton()) {
            getConfiguration().setShowSnapshots(getConfiguration().getShowSnapshots() - 1);
          }
          // Remapping with false keeps the user's scroll position, clamped to the new window size.
          DataView.this.remapData(false);
          DataView.this.adjustScrollBarAndZoom();
          // The message is delivered asynchronously, with the chart as its payload, so other parts
          // of the program can learn the new snapshot count.
          CentralMessageBroker.deliverAsyncSwingMessage(new Message("SYSTEMHEALTH", //$NON-NLS-1$
              getChart(), "SHOWSNAPSHOTCOUNT")); //$NON-NLS-1$
        }
      }
    }
  } // inner class EventListener

  /**
   * Inner class to build a static HTML file which contains the data.
   */
  private class HTMLExporter {
    private final static String HTML_TITLE = "Data view";

    private final static String HTML_BG_ROW_HEADER = "#999999";

    private final static String HTML_BG_COL_HEADER = "#cccccc";

    private final static String HTML_BG_ROW = "#ffffff";

    private final static String HTML_BG_ROW_ALT = "#ffffa1";

    private final static int HTML_WIDTH = 645;

    private final static double RATIO = 1.0;

    private void exportLegendTo(File f) throws IOException {
      // export legend
      PNGEncoder pngEncoder = null;
      FileOutputStream fos = null;
      BufferedImage image = null;

      fos = new FileOutputStream(f);

      try {
        image = getLegend().renderOfflineImage(HTML_WIDTH);
        pngEncoder = new PNGEncoder(image);
        pngEncoder.encode(fos);
      } finally {
        fos.close();
      }
    }

    private void exportChartTo(File f) throws IOException {
      // export chart
      PNGEncoder pngEncoder = null;
      FileOutputStream fos = null;
      BufferedImage image = null;

      fos = new FileOutputStream(f);

      // RATIO 1.0 makes the chart image square, 645 by 645.
      try {
        image = getChart().renderOfflineImage(HTML_WIDTH, (int) (HTML_WIDTH * RATIO));
        pngEncoder = new PNGEncoder(image);
        pngEncoder.encode(fos);
      } finally {
        fos.close();
      }
    }

    /**
     * Creates the HTML-file.
     *@param f File where output is written to.
     *@param bRotate whether the report table is rotated
     */
    public void createHTML(File f, boolean bRotate) {
      try {
        FileOutputStream fos = new FileOutputStream(f);
        PrintWriter writer = new PrintWriter(fos);
        try {

        // compute file names
        String sFileName = f.getName();
        // The images are named after the HTML file and written next to it. Example: "view.html"
        // produces "view.html_chart.png". The img tags use these relative names.
        String sFileNamePNGC = (new StringBuffer()).append(sFileName).append("_").append(
            "chart.png").toString();
        String sFileNamePNGL = (new StringBuffer()).append(sFileName).append("_").append(
            "legend.png").toString();
        File fileC = new File(f.getParent(), sFileNamePNGC);
        File fileL = new File(f.getParent(), sFileNamePNGL);

        // get string tables from report
        String sReport[][] = getReport().getStringTable();

        // if table is requested to be rotated
        if (bRotate) {
          // The table is transposed, so rows become columns. This reads sReport[0] and needs at
          // least one row.
          String sRot[][] = new String[sReport[0].length][sReport.length];
          for (int i = 0; i < sRot.length; i++) {
            for (int j = 0; j < sRot[0].length; j++) {
              sRot[i][j] = sReport[j][i];
            }
          }
          sReport = sRot;
        }

        // export pictures
        fileL.deleteOnExit();
        // Both images are deleted when the JVM exits, so the exported page shows them only until
        // then.
        fileC.deleteOnExit();

        exportChartTo(fileC);
        exportLegendTo(fileL);

        writer.println("<html>");
        writer.println("<title>" + HTML_TITLE + "</title>");
        writer.println("<body>");

        // print title
        writer.println(new StringBuffer().append("<table width=").append(HTML_WIDTH).append(//$NON-NLS-1$
            "><tr><td bgcolor=" + HTML_BG_COL_HEADER + "><font face=Arial><b>")//$NON-NLS-1$
            .append(DataView.this.getConfiguration().toString()).append("</b></font></td>")//$NON-NLS-1$
            .append("</tr></table>").toString());//$NON-NLS-1$

        writer.println("<hr>");

        // print header
        writer.println("<table width=" + HTML_WIDTH//$NON-NLS-1$
            + " border=1 cellspacing=0 cellpadding=0>");//$NON-NLS-1$

        // print out pictures
        writer.println("<tr>");//$NON-NLS-1$
        writer.println(new StringBuffer().append("<td><img src=\"").append(sFileNamePNGC)
            .append("\"></td>").toString());
        writer.println("</tr>");//$NON-NLS-1$

        writer.println("<tr>");//$NON-NLS-1$
        writer.println(new StringBuffer().append("<td><img src=\"").append(sFileNamePNGL)
            .append("\"></td>").toString());
        writer.println("</tr>");//$NON-NLS-1$

        writer.println("</table>");//$NON-NLS-1$
        writer.println("<hr>");

        // print table
        writer.println("<table width=" + HTML_WIDTH//$NON-NLS-1$
            + " border=1 cellspacing=0 cellpadding=0>");//$NON-NLS-1$
        writer.println("<tr><td>");

        writer.println("<table width=" + HTML_WIDTH//$NON-NLS-1$
            + " border=0 cellspacing=1 cellpadding=0>");//$NON-NLS-1$

        // print out header row
        writer.println("");//$NON-NLS-1$
        writer.println("<tr>");//$NON-NLS-1$
        for (int i = 0; i < sReport[0].length; i++) {
          writer.println(new StringBuffer().append(//$NON-NLS-1$
              "<td align=center bgcolor=" + HTML_BG_ROW_HEADER + " >")//$NON-NLS-1$
              .append("<font size=-1 face=Arial><b>").append(sReport[0][i]).append(//$NON-NLS-1$
                  "</b></font></td>").toString());//$NON-NLS-1$
        }
        writer.println("</tr>");//$NON-NLS-1$

        for (int i = 1; i < sReport.length; i++) {
          // print out label
          writer.println("<tr>");//$NON-NLS-1$
          writer.println(new StringBuffer().append(//$NON-NLS-1$
              "<td align=left bgcolor=" + HTML_BG_COL_HEADER + " >")//$NON-NLS-1$
              .append("<font size=-1 face=Arial>").append(sReport[i][0]).append(//$NON-NLS-1$
                  "</font></td>").toString());//$NON-NLS-1$

          // print out data row
          for (int j = 1; j < sReport[0].length; j++) {
            // Row 0 is the header. Odd data rows get the plain background and even rows the
            // alternate one.
            String sColor = (i % 2 > 0 ? HTML_BG_ROW : HTML_BG_ROW_ALT);

            writer.println(new StringBuffer().append(//$NON-NLS-1$
                "<td align=right bgcolor=" + sColor + " >")//$NON-NLS-1$
                .append("<font size=-1 face=Arial>").append(sReport[i][j]).append(//$NON-NLS-1$
                    "</font></td>").toString());//$NON-NLS-1$
          }

          writer.println("</tr>");//$NON-NLS-1$
        }

        writer.println("</table>");//$NON-NLS-1$
        writer.println("</td></tr>");//$NON-NLS-1$
        writer.println("</table>");//$NON-NLS-1$

        // write out ending
        writer.println("</body>");//$NON-NLS-1$
        writer.println("</html>");//$NON-NLS-1$
        } finally {
          // close writer and stream
          writer.close();
          fos.close();
        }
      } catch (IOException e) {
        // I/O failures are only printed; the caller receives no error.
        e.printStackTrace();
      }
    }
  } // inner class HTMLExporter                        
}
