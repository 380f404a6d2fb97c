package com.ibm.db2pm.services.swing.panels;

import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.dataview.LegendDisplay;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;
import com.ibm.db2pm.services.swing.table.TextualChartPanelTableFactory;
import com.ibm.db2pm.services.swing.table.TextualChartTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * For each DataViewConfiguration this panel builds a chart, a legend, a table of the same data and
 * a title label for each. Only one of two stacked panels, the graphical or the textual one, is
 * attached at a time. All per-object lists are parallel and indexed by configuration position.
 */
public class TextualChartPanel extends AbstractCounterPanel {

	/**
	 * The copyright.
	 */
	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * Error message constant.
	 */
	private static final String ERROR_MSG = "The DataViewConfiguration objects can not be null";  //$NON-NLS-1$
	
	private static final int TITLE_OBJECT_GAP = 15;

	// Collections for the chart objects and its legends.
	private ArrayList<ChartBase> chartList = null;
	private ArrayList<LegendDisplay> legendDisplayList = null;
	private ArrayList<JTable> tableList = null;
	private ArrayList<JScrollPane> scrollPaneList = null;

	private JPanel chartPanel;
	private JPanel textualPanel;

	private List<DataViewConfiguration> dataViewConfigurationList = null;

	private ArrayList<Integer> chartHeight = null;
	private ArrayList<Integer> tableHeight = null;

	private DisplayMode displayMode = DisplayMode.GRAPHICAL;

	private ArrayList<JLabel> tableLabelList = null;
	private ArrayList<JLabel> chartLabelList = null;

	private int objectWidth = 600;
	private static final int OBJECT_HEIGHT = 200;

	private int gapVChart = 20;
	private int gapVTable = 8;

	// UID
	private static final long serialVersionUID = -1413112134151887569L;

	/**
	 * The number of charts and tables of this panel.
	 */
	private int objectCount;

	// The table factory
	private TextualChartPanelTableFactory tableFactory;

	/**
	 * The constructor of this class with the DisplayMode and an array of
	 * data view configurations.
	 * 
	 * @param displayMode
	 *            The display mode.
	 * @param dataViewConfigurations
	 *            the data view configurations of the objects this panel
	 *            consists of.
	 */
	public TextualChartPanel(DisplayMode displayMode, DataViewConfiguration[] dataViewConfigurations) {
		this.displayMode = displayMode;

		// The list is a fixed-size view backed by the caller's array, so later writes to that
		// array show through.
		dataViewConfigurationList = Arrays.asList(dataViewConfigurations);

		try {
			setDataViewConfigurationList(dataViewConfigurationList);
		} catch (PMInternalException e1) {
			e1.printStackTrace();
		}

		// Fixed here. Every per-index list is sized to it, and the index getters and setters
		// expect 0 to objectCount - 1.
		objectCount = dataViewConfigurationList.size();

		chartHeight = new ArrayList<Integer>();
		tableHeight = new ArrayList<Integer>();

		// Every chart and table starts at OBJECT_HEIGHT (200). These entries must exist before
		// createUI reads them.
		for (int i = 0; i < objectCount; i++) {
			chartHeight.add(OBJECT_HEIGHT);
			tableHeight.add(OBJECT_HEIGHT);
		}

		chartList = new ArrayList<ChartBase>();
		tableList = new ArrayList<JTable>();
		tableLabelList = new ArrayList<JLabel>();
		chartLabelList = new ArrayList<JLabel>();
		scrollPaneList = new ArrayList<JScrollPane>();

		legendDisplayList = new ArrayList<LegendDisplay>();

		this.setLayout(new BorderLayout());
		this.setOpaque(false);

		// createUI needs the lists and heights above, and showPanel needs both panels that
		// createUI builds.
		createUI();

		showPanel();

	}

	/**
	 * The constructor of this class with an array of data view
	 * configurations, using the graphical display mode.
	 * 
	 * @param dataViewConfigurations
	 *            the data view configurations of the objects this panel
	 *            consists of.
	 */
	public TextualChartPanel(DataViewConfiguration[] dataViewConfigurations) {
		this(DisplayMode.GRAPHICAL, dataViewConfigurations);
	}

	/*
	 * Shows the graphical or the textual panel
	 */
	private void showPanel() {

		if (displayMode == DisplayMode.GRAPHICAL) {
			// Removing a panel that is not attached has no effect, so the first call only adds.
			this.remove(getTextualPanel());
			// PAGE_START gives the panel its preferred height at the top instead of stretching it.
			this.add(getChartPanel(), BorderLayout.PAGE_START);
		} else {
			this.remove(getChartPanel());
			this.add(getTextualPanel(), BorderLayout.PAGE_START);
		}

	}

	/*
	 * Returns the graphical panel
	 */
	private JPanel getChartPanel() {

		return (chartPanel);

	}

	/*
	 * Creates the graphical panel in case it was not created before.
	 */
	private void createChartPanel() {

		// Built only once; setGapVChart clears chartPanel to force a rebuild with the new gap.
		if (chartPanel == null) {

			chartPanel = new JPanel();
			chartPanel.setOpaque(false);
			chartPanel.setLayout(new BoxLayout(chartPanel, BoxLayout.Y_AXIS));

			chartPanel.add(Box.createRigidArea(new Dimension(0, 5)));// this is
																		// an
																		// upper
																		// gap
																		// between
																		// title
																		// and
																		// objects.

			for (int i = 0; i < objectCount; i++) {

				chartPanel.add(chartLabelList.get(i));
				chartPanel.add(Box.createRigidArea(new Dimension(0, TITLE_OBJECT_GAP)));// gap between
																// title and
																// object.
				chartPanel.add(chartList.get(i));
				// Each legend is placed below its chart but starts hidden; callers can reach it
				// through getLegendPanelAt.
				legendDisplayList.get(i).setVisible(false);
				chartPanel.add(legendDisplayList.get(i));
				chartPanel.add(Box.createRigidArea(new Dimension(0, getGapVChart())));// this is a gap
																	// between
																	// the
																	// objects.
			}
			chartPanel.add(Box.createHorizontalGlue());
		}
	}

	/*
	 * Creates the textual panel in case it was not created before.
	 */
	private void createTextualPanel() {

		if (textualPanel == null) {

			textualPanel = new JPanel();
			textualPanel.setOpaque(false);
			textualPanel.setLayout(new BoxLayout(textualPanel, BoxLayout.Y_AXIS));

			textualPanel.add(Box.createRigidArea(new Dimension(0, 5)));// this is
																		// an
																		// upper
																		// gap
																		// between
																		// title
																		// and
																		// objects.

			for (int i = 0; i < objectCount; i++) {

				textualPanel.add(tableLabelList.get(i));
				textualPanel.add(Box.createRigidArea(new Dimension(0, TITLE_OBJECT_GAP)));// gap between title and object.
				// The scroll pane, not the bare table, is added, so each table keeps its header
				// and its vertical scroll bar.
				textualPanel.add(scrollPaneList.get(i), null);
				textualPanel.add(Box.createRigidArea(new Dimension(0, getGapVTable())));// this
																												// is
																												// a
																												// gap
																												// between
																												// the
																												// objects.
			}
			textualPanel.add(Box.createHorizontalGlue());
		}
	}

	/*
	 * Returns the textual panel.
	 */
	private JPanel getTextualPanel() {

		return (textualPanel);

	}

	/**
	 * Creates the user interface: the charts and the associated tables.
	 */
	private void createUI() {

		for (int i = 0; i < objectCount; i++) {

			DataViewConfiguration config = dataViewConfigurationList.get(i);

			// Create the appropriate chart.
			ChartBase chart = createChart(config);
			// Every child of the Y_AXIS boxes uses LEFT_ALIGNMENT; mixed alignments would shift
			// children against each other.
			chart.setAlignmentX(Component.LEFT_ALIGNMENT);
			chart.setPreferredSize(new Dimension(getObjectWidth(), getChartHeightAt(i)));
			chartList.add(i, chart);

			// create the associated legend display for the current chart and
			// add to the panel.
			LegendDisplay legend = new LegendDisplay(config);
			// Freezes the preferred size computed now, so later content changes do not alter the
			// layout size.
			legend.setPreferredSize(legend.getPreferredSize());
			legend.setOpaque(false);
			legend.setDisplayBackground(Color.white);
			legend.setAlignmentX(Component.LEFT_ALIGNMENT);
			// Each component gets its own listener instance, so each keeps its own last known
			// width.
			legend.addComponentListener(getLocalComponentListener());
			legendDisplayList.add(i, legend);

			// create the table.
			JTable table = createTable(config);
			// With auto resize off, column widths come only from the preferred widths set by
			// setObjectWidth and the listener. The table may then scroll sideways.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Starts at objectWidth by the table height, 600 x 200 by default.
			table.setPreferredScrollableViewportSize(new Dimension(getObjectWidth(), getTableHeightAt(i)));
			tableList.add(i, table);

			// create the associated scrollpane for the current chart and add to
			// the panel.
			JScrollPane sp = new JScrollPane(table);
			// Appended in loop order, so position i matches the other lists.
			scrollPaneList.add(sp);
			sp.addComponentListener(getLocalComponentListener());
			sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			sp.setAlignmentX(Component.LEFT_ALIGNMENT);

			// create the labels for the chart and the table respectively.
			JLabel labelChart = new JLabel(dataViewConfigurationList.get(i).getName());
			
			labelChart.setFocusable(true);
			labelChart.getAccessibleContext().setAccessibleName(labelChart.getText());
			labelChart.getAccessibleContext().setAccessibleDescription(labelChart.getText());
			AccessibilityHelper.addFocusBorderFocusAdapter(labelChart);
			
			// A component can have only one parent, so the textual panel needs its own label with
			// the same text.
			JLabel labelTable = new JLabel(labelChart.getText());
			labelTable.setFocusable(true);
			labelTable.getAccessibleContext().setAccessibleName(labelTable.getText());
			labelTable.getAccessibleContext().setAccessibleDescription(labelTable.getText());
			AccessibilityHelper.addFocusBorderFocusAdapter(labelTable);
			
			// Bold, at the size of a default JLabel font.
			Font font = FontManager.getInstance().getFont("Dialog", Font.BOLD, new JLabel().getFont().getSize()); //$NON-NLS-1$

			labelChart.setFont(font);
			labelChart.setAlignmentX(Component.LEFT_ALIGNMENT);

			labelTable.setFont(font);
			labelTable.setAlignmentX(Component.LEFT_ALIGNMENT);

			chartLabelList.add(i, labelChart);
			tableLabelList.add(i, labelTable);

		}

		// create the panels
		createChartPanel();
		// Both panels are built up front, so switching the mode only swaps which one is attached.
		createTextualPanel();

	}

	/**
	 * Returns the legend panel for the chart at the requested index.
	 * 
	 * @param index
	 *            the index of the desired LegendDisplay.
	 * @return <code>LegendDisplay</code> object.
	 */
	public LegendDisplay getLegendPanelAt(int index) {

		return legendDisplayList.get(index);

	}

	/**
	 * Creates a chart object for the given data view configuration.
	 * 
	 * @param dvConfig
	 *            the data view configuration of the chart to be created
	 * @return chart
	 */
	private ChartBase createChart(DataViewConfiguration dvConfig) {

		ChartBase chart = null;

		chart = ChartBase.createInstanceFor(dvConfig);

		chart.setLegendVisible(true);

		chart.setTimeStampVisible(true);
		chart.setDateFormater(DateFormat.getInstance());

		chart.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("textText")), //$NON-NLS-1$
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));

		return (chart);
	}

	/**
	 * Creates a table object for the given data view configuration.
	 * 
	 * @param dvConfig
	 *            the data view configuration of the table to be created
	 * @return table
	 */
	private SortedTable createTable(DataViewConfiguration dvConfig) {

		SortedTable table = null;

		// A new factory is made per table; the field keeps only the last one.
		tableFactory = new TextualChartPanelTableFactory(dvConfig);

		table = tableFactory.createTable();

		return (table);

	}
	
	/**
	 * Sets the data snapshots of a collector to the chart.
	 * 
	 * @param index the table index.
	 * @param ArrayList containing all the data snapshots up to now.
	 */
	public void setDataForChart(int index, ArrayList<DataSnapshot> dataList) {
		
		// The chart and the table receive the same list object; index must lie within 0 to
		// objectCount - 1.
		chartList.get(index).setSnapshotData(dataList);

		// The casts rely on the table model being a DefaultSortedTableModel over a
		// TextualChartTableModel.
		DefaultSortedTableModel sortedModel = (DefaultSortedTableModel) (tableList.get(index)).getModel();
		TextualChartTableModel tableModel = (TextualChartTableModel) (sortedModel.getOriginalTableModel());
		tableModel.setData(dataList);
	}

	/**
	 * Returns the display mode of this panel.
	 * 
	 * @return the display mode of this panel.
	 */
	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	/**
	 * Sets the display mode for this panel. Possible values: DisplayMode.GRAPHICAL
	 * or DisplayMode.TEXTUAL
	 * 
	 * @param aDisplayMode
	 *            the display mode
	 */
	public void setDisplayMode(DisplayMode aDisplayMode) {

		// Nothing is rebuilt or repainted when the mode is unchanged.
		if (displayMode != aDisplayMode) {
			displayMode = aDisplayMode;
			showPanel();
			revalidate();
			repaint();
		}

	}

	/**
	 * Returns the table height at the requested index.
	 * 
	 * @param index
	 *            the index of the desired table.
	 * @return the table height at the requested index.
	 */
	public int getTableHeightAt(int index) {
		return tableHeight.get(index);
	}

	/**
	 * Sets the table height for the at the requested index.
	 * 
	 * @param index
	 *            the index of the desired table.
	 * @param aTableHeight
	 *            the new table height.
	 */
	public void setTableHeightAt(int index, int aTableHeight) {

		tableHeight.set(index, aTableHeight);

		JTable table = tableList.get(index);

		// The viewport width is a whole multiple of the column width: 600 wide with 7 columns
		// gives 85 * 7 = 595.
		table.setPreferredScrollableViewportSize(new Dimension(getColumnWidth(getObjectWidth(), table.getColumnCount()) * table.getColumnCount(),
				getTableHeightAt(index)));

		revalidate();
		repaint();

	}

	/**
	 * Sets the chart height for the at the requested index.
	 * 
	 * @param index
	 *            the index of the desired chart.
	 * @param aChartHeight
	 *            the new chart height.
	 */
	public void setChartHeightAt(int index, int aChartHeight) {

		chartHeight.set(index, aChartHeight);

		ChartBase chart = chartList.get(index);

		chart.setPreferredSize(new Dimension(getObjectWidth(), getChartHeightAt(index)));

		revalidate();
		repaint();

	}

	/**
	 * Returns the height of the chart at the requested index.
	 * 
	 * @param index
	 *            the index of the chart.
	 * @return <code>int<code> the height of the chart at the requested index.
	 */
	public int getChartHeightAt(int index) {
		return chartHeight.get(index);
	}

	/**
	 * Returns the vertical gap between the charts (in pixel).
	 * 
	 * @return the vertical gap between the charts.
	 */
	public int getGapVChart() {
		return gapVChart;
	}

	/**
	 * Sets the vertical gap between the charts.
	 * 
	 * @param aGapVChart
	 *            the gapVChart to set
	 */
	public void setGapVChart(int aGapVChart) {
		gapVChart = aGapVChart;
		if (chartPanel != null) {
			remove(chartPanel);
		}
		// The old panel is discarded and rebuilt around the same chart, legend and label
		// components. showPanel then reattaches whichever panel matches the mode.
		chartPanel = null;
		createChartPanel();
		showPanel();
	}

	/**
	 * Returns the vertical gap between the tables (in pixel).
	 * 
	 * @return the vertical gap between the tables.
	 */
	public int getGapVTable() {
		return gapVTable;
	}

	/**
	 * Sets the vertical gap between the tables.
	 * 
	 * @param aGapVTable
	 *            the gapVTable to set
	 */
	public void setGapVTable(int aGapVTable) {
		this.gapVTable = aGapVTable;
		if (this.textualPanel != null) {
			this.remove(this.textualPanel);
		}
		// Cleared so createTextualPanel rebuilds the panel with the new gap.
		this.textualPanel = null;
		this.createTextualPanel();
		this.showPanel();
	}

	/**
	 * Sets the list of DataViewConfiguration of the objects this panel
	 * consists of.
	 * 
	 * @param dataViewConfigurationList
	 *            the dataViewConfigurationList to set
	 */
	private void setDataViewConfigurationList(List<DataViewConfiguration> dataViewConfigurationList) throws PMInternalException {

		if (dataViewConfigurationList != null)
			this.dataViewConfigurationList = dataViewConfigurationList;
		else
			throw new PMInternalException(ERROR_MSG);

	}

	/**
	 * Returns the table at the requested index.
	 * 
	 * @param the
	 *            index.
	 * @return the table at the requested index.
	 */
	public JTable getTableAt(int index) {
		return tableList.get(index);
	}

	/**
	 * Returns the chart at the requested index.
	 * 
	 * @param the
	 *            index.
	 * @return the chart at the requested index.
	 */
	public ChartBase getChartAt(int index) {
		return chartList.get(index);
	}

	/**
	 * Returns the JLabel associated with the table at the requested index.
	 * 
	 * @param the
	 *            index.
	 * @return the JLabel associated with the table at the requested index.
	 */
	public JLabel getTableLabelAt(int index) {
		return tableLabelList.get(index);
	}

	/**
	 * Returns the object width of the charts and tables.
	 * 
	 * @return the objectWidth
	 */
	public int getObjectWidth() {
		return objectWidth;
	}

	/**
	 * Sets the object width of the charts and tables.
	 * 
	 * @param aObjectWidth
	 *            the absolute objectWidth to set
	 */
	public void setObjectWidth(int aObjectWidth) {

		this.objectWidth = aObjectWidth;

		for (int i = 0; i < objectCount; i++) {

			ChartBase chart = chartList.get(i);

			chart.setPreferredSize(new Dimension(getObjectWidth(), getChartHeightAt(i)));

			JTable table = tableList.get(i);

			for (int j = 0; j < table.getColumnCount(); j++) {

				// Each column gets an equal share of the object width.
				table.getColumnModel().getColumn(j).setPreferredWidth(getColumnWidth(getObjectWidth(), table.getColumnCount()));
			}

			table.setPreferredScrollableViewportSize(new Dimension(getColumnWidth(getObjectWidth(), table.getColumnCount())
					* table.getColumnCount(), getTableHeightAt(i)));

		}

		revalidate();
		repaint();

	}

	/**
	 * Calculates the column width by dividing the table width equally.
	 */
	private int getColumnWidth(int tableWidth, int columnCount) {

		// Integer division drops the remainder, e.g. 600 / 7 = 85.
		return (tableWidth / columnCount);
	}

	/**
	 * Returns a component listener for this panel.
	 * 
	 * @return ComponentListener a component listener for this panel.
	 */
	private LocalComponentListener getLocalComponentListener() {

		return new LocalComponentListener();

	}

	/**
	 * This class is responsible for the consistency of width and visibility of
	 * the legend and the table columns.
	 */
	private class LocalComponentListener extends ComponentAdapter {
		// The last known width of the viewport.
		private int oldWidth = 0;

		/**
		 * Called when the component's size changes.
		 * 
		 * @param e
		 *            the component event.
		 */
		@Override
		public void componentResized(ComponentEvent e) {

			final Component c = e.getComponent();

			if (c instanceof JScrollPane) {

				JScrollPane sp = (JScrollPane) c;
				JTable table = (JTable) sp.getViewport().getView();
				Dimension d = table.getPreferredScrollableViewportSize();

				int newWidth = sp.getViewport().getWidth();

				// Column widths are reset only when the viewport width changes, so events that
				// change only the height leave them alone.
				if (oldWidth != newWidth) {

					// Records the new width in the table's preferred viewport size, which is
					// written back below.
					d.width = newWidth;
					// A 580 pixel viewport with 4 columns gives 145 pixels per column.
					int columnWidth = getColumnWidth(newWidth, table.getColumnCount());
					for (int i = 0; i < table.getColumnCount(); i++) {

						table.getColumnModel().getColumn(i).setPreferredWidth(columnWidth);

					}

					oldWidth = newWidth;

					table.setPreferredScrollableViewportSize(d);
				}

			} else if (c instanceof LegendDisplay) {

				LegendDisplay legend = (LegendDisplay) c;
				// Lays out and repaints the legend again after its size changes.
				legend.revalidate();
				legend.repaint();

			}
		}

	}

	/**
	 * Returns the number of textual charts. Important: The number of graphical
	 * charts must be equal the number of textual charts
	 * 
	 * @return the number of textual charts.
	 */
	public int getNumberOfTextualCharts() {

		// Checked only when assertions are enabled; otherwise the chart count is returned
		// unchecked.
		assert (chartList.size() == tableList.size());

		return (chartList.size());

	}

}
