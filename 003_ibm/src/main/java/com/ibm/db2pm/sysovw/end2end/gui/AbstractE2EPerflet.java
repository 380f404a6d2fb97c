/*
 * Shows end-to-end response-time data as a panel with a table of rows on the left and two charts
 * for the selected row on the right. Selecting a row drives the charts: the selection listener
 * collects the applicable warning and problem thresholds, names the object in the chart titles,
 * and feeds the row's average and maximum time series to the time chart and its response-time
 * histogram to the histogram. Enter or a left double-click on a row opens a drill-down frame for
 * the row's subsystem, database, cluster group or cluster. Subclasses supply the data and the
 * update request, and use the metric lists chosen in the constructor from the subsystem's E2E
 * support level. The panel's alert icon reflects the highest state found in any table row.
 */
package com.ibm.db2pm.sysovw.end2end.gui;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.E2EThresholdSeverity;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2ESupport;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.charts.SimpleBarChart;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.MinimizablePanel2;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;
import com.ibm.db2pm.sysovw.common.Icons;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EPerfletRow;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EPerfletTableModel;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EState;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Abstract panel for the perlet. Contains the table on the left and the charts on
 * the right.
 */
public abstract class AbstractE2EPerflet extends MinimizablePanel2
{
	/**
	 * Cell renderer that shows an E2EState as its icon by handing the icon to the table's icon
	 * renderer; any other value, null included, is passed on as a null icon, so the cell stays
	 * empty.
	 */
	static class E2EStateRenderer implements TableCellRenderer
	{
		/**
		 * Initializes this renderer to delegate to the given other renderer.
		 * @param iconRenderer renderer to delegate to
		 */
		public E2EStateRenderer(TableCellRenderer iconRenderer)
		{
			imIconRenderer = iconRenderer;
		}

		/**
		 * Delegates to the icon renderer after getting the icon from the <code>E2EState</code>.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value instanceof E2EState)
				return imIconRenderer.getTableCellRendererComponent(table, ((E2EState)value).getIcon(), isSelected, hasFocus, row, column);
			else
				return imIconRenderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		}
		/** delegate */
		private TableCellRenderer imIconRenderer;
	}

	/**
	 * Metrics requested for the first (total) row when E2E support is full; the first two entries
	 * are absolute values (transactions per minute and total response time), whereas the other-row
	 * list requests percentages in those positions.
	 */
	private static final IE2EMetricDefinition[] FIRST_ROW_METRICS_TO_REQUEST;
	/**
	 * Metrics requested for every row except the first; the same as the first-row list except that
	 * the first two entries are percentage metrics.
	 */
	private static final IE2EMetricDefinition[] METRICS_TO_REQUEST;
	/**
	 * Limited-support variant of the first-row list: it is identical to
	 * FIRST_ROW_METRICS_TO_REQUEST except that the data server average response time is left out,
	 * so it has nine entries instead of ten.
	 */
	private static final IE2EMetricDefinition[] FIRST_ROW_METRICS_TO_REQUEST_LTD;
	/**
	 * Limited-support variant of the other-row list, again without the data server average
	 * response time.
	 */
	private static final IE2EMetricDefinition[] METRICS_TO_REQUEST_LTD;
	/**
	 * Resolves every definition once when the class loads; the constructor then picks one
	 * first-row list and one other-row list and shares these arrays rather than copying them.
	 */
	static
	{
		FIRST_ROW_METRICS_TO_REQUEST = new IE2EMetricDefinition[]
        {
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPerMinute),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotal),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.DataServerResponseTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesMax),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeHistogram)
        };
		METRICS_TO_REQUEST = new IE2EMetricDefinition[]
        {
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotalPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.DataServerResponseTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesMax),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeHistogram)
        };

		FIRST_ROW_METRICS_TO_REQUEST_LTD = new IE2EMetricDefinition[]
        {
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPerMinute),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotal),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesMax),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeHistogram)
        };
		METRICS_TO_REQUEST_LTD = new IE2EMetricDefinition[]
        {
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotalPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkTimeAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsPercentage),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesAvg),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesMax),
	            E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeHistogram)
        };
	}

	
	/**
	 * This renderer aligns the content of the cell to the trailing edge.<br>
	 * If the <code>addPercentageToFirstRow</code> flag is not set, the first row of the column
	 * is not rendered with the percentage sign.<br>
	 * If the <code>renderInvalidAsZero</code> flag is set, cells with invalid counter object
	 * as their content are rendered as zero percent.
	 * @param addPercentageToFirstRow flag to control the appending of a percentage sign in the first row
	 * @param renderInvalidAsZero flag to control the rending of cells with invalid counter content
	 */
	class PercentageCounterRenderer extends DefaultTableCellRenderer
	{
		/**
		 * The alignment is set here once because this renderer is reused for every cell in its
		 * columns.
		 */
		PercentageCounterRenderer(boolean addPercentageToFirstRow, boolean renderInvalidAsZero)
		{
			setHorizontalAlignment(SwingConstants.TRAILING);
			imAddPercentageToFirstRow = addPercentageToFirstRow;
			imRenderInvalidAsZero = renderInvalidAsZero;
		}

		/**
		 * Lets the caller switch the first-row behaviour after construction; it affects the next
		 * repaint only.
		 */
		public void setAddPercentageToFirstRow(boolean addPercentageToFirstRow)
		{
			imAddPercentageToFirstRow = addPercentageToFirstRow;
		}
		
		/**
		 * A valid counter gets a percent suffix unless it sits in row 0 and the flag is off, so
		 * the total row keeps its absolute value. NumberCounters use their own percentage
		 * formatting; other counter types append " %" to their string form. An invalid counter is
		 * shown as a formatted zero percent only when renderInvalidAsZero is set, under the same
		 * row-0 rule; otherwise, and for non-counter values, the value is passed on unchanged.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value instanceof Counter)
			{
				Counter c = (Counter)value;

				if (c.isValid() == true)
				{
					if (row != 0 || imAddPercentageToFirstRow)
					{
						if (c instanceof NumberCounter)
							value = ((NumberCounter) c).getPercentageString(true);
						else
							value =  c.toString() + " %";
					}
				}
				else
				{
					if (imRenderInvalidAsZero)
					{
						if (row != 0 || imAddPercentageToFirstRow)	
							value = c.getOutputFormater().formatAsPercentage(0.0, true);
					}
				}
			}

			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		private static final long serialVersionUID = 1L;

		private boolean imAddPercentageToFirstRow;
		private boolean imRenderInvalidAsZero;
	}

	/**
	 * Renderer for the name column, where row 0 is always the total row.
	 */
	static class NameCellRenderer extends DefaultTableCellRenderer.UIResource
	{
		/**
		 * Makes the first column of the first row show the viewed subsystem or database
		 * and all others show the designation of the cluster or cluster group.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The tooltip is cleared first because the renderer component is reused for every
			// cell, and otherwise a group's description would stick to later rows.
			Object realValue = value;
			setToolTipText(null);
			// In row 0 a cluster definition means the row totals clusters, so it reads as the
			// plain "total" text; any other value, such as a database name, is inserted into the
			// database-total message.
			if (row == 0)
			{
				if (value instanceof AbstractClusterDefinition)
					realValue = NLS_TOTAL;
				else
				{
					PARMS[0] = value;
					realValue = NLS_DB_TOTAL.format(PARMS);
				}
			}
			else
			{
				// Only cluster groups have a tooltip; their description is word-wrapped at 80
				// characters into HTML.
				if (value instanceof WorkloadClusterGroup)
				{					
					String description = ((WorkloadClusterGroup)value).getDescription();
					setToolTipText(GUIUtilities.getWordWrappedHTMLString(description, 80));
				}

				// Clusters and groups display their name; other values fall through unchanged to
				// the default rendering.
				if (value instanceof AbstractClusterDefinition)
					realValue = ((AbstractClusterDefinition)value).getName();
			}
			
			return super.getTableCellRendererComponent(table, realValue, isSelected, hasFocus, row, column);
		}

		private static final long serialVersionUID = 2698487160789896073L;

		
		public static final String NLS_TOTAL;
		public static final MessageFormat NLS_DB_TOTAL;
		
		/**
		 * One shared argument array for NLS_DB_TOTAL, filled just before each format call instead
		 * of allocating a new array per cell.
		 */
		private static final Object[] PARMS = new Object[1];

		/**
		 * Loads the localized "total" text and the database-total pattern once per class load.
		 */
		static
		{
			NLS_TOTAL = NLSMgr.get().getString("TOTAL");
			NLS_DB_TOTAL = new MessageFormat(NLSMgr.get().getString("DATABASE_TOTAL_0"));
		}
	}
	
	/**
	 * Label for the chart titles whose preferred width is capped at 200 pixels so a long object
	 * name cannot widen the chart panels; when the cap applies, the full text becomes the tooltip.
	 */
	class TitleLabel extends JLabel
	{
		/**
		 * Updates the tooltip as a side effect of each layout query, so it always matches the
		 * current text and width.
		 */
		public Dimension getPreferredSize()
		{
			Dimension ret = super.getPreferredSize();
			if (ret.width > 200)
			{
				ret.width = 200;
				setToolTipText(getText());
			}
			else
				setToolTipText(null);
			
			return ret;
		}

		private static final long serialVersionUID = 1L;
	}

	/**
	 * Single listener attached to the table for row selection, mouse clicks and key presses;
	 * selection refreshes the charts, while Enter or a double-click starts a drill-down.
	 */
	class EventHandler extends MouseAdapter implements ListSelectionListener, KeyListener
	{
		/**
		 * Only key presses of Enter act; release and typed events are ignored.
		 */
		public void keyPressed(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
				drillDownToSelectedRow();
		}

		public void keyReleased(KeyEvent e)
		{
		}

		public void keyTyped(KeyEvent e)
		{
		}

		/**
		 * Drill-down needs a left-button double-click on the table itself; the single click of
		 * that pair has already updated the selection.
		 */
		public void mouseClicked(MouseEvent e)
		{
			super.mouseClicked(e);

			if (e.getSource() == getTable())
			{
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2)
				{
					drillDownToSelectedRow();
				}
			}
		}

		/**
		 * Nothing happens without a selected row or when the row reports that it cannot drill
		 * down. A row with neither cluster nor database name opens the subsystem's E2E frame; a
		 * database name alone drills to that database; otherwise the cluster definition's type
		 * picks the group or the cluster target. Any other definition type only trips the
		 * assertion when assertions are enabled.
		 */
		private void drillDownToSelectedRow()
		{
			int selRow = getTable().getSelectedRow();
			if (selRow >= 0)
			{
				// The selected index is passed to the table model as it is, without a
				// view-to-model conversion.
				E2EPerfletRow row = getTableModel().getRow(selRow);
				if (row.canDrillDown())
				{
					AbstractClusterDefinition clusterDef = row.getClusterDef();
					String dbName = row.getDBName();
					PMFrame parentFrame = GUIUtilities.findFirstParentContainer(AbstractE2EPerflet.this, PMFrame.class);
					if (clusterDef == null)
					{
						if (dbName == null)
							E2EFrame.openE2EFrame(parentFrame, mE2EModel.getSubsystem());
						else
							E2EFrame.drillDownTo(parentFrame, mE2EModel.getSubsystem(), dbName);
					}
					else
					{
						if (clusterDef instanceof WorkloadClusterGroup)
							E2EFrame.drillDownTo(parentFrame, (WorkloadClusterGroup)clusterDef, mE2EModel.getSubsystem());
						else
						{
							if (clusterDef instanceof WorkloadCluster)
								E2EFrame.drillDownTo(parentFrame, (WorkloadCluster)clusterDef, mE2EModel.getSubsystem());
						    else
								assert false : "Unsupported object for drilldown: <" + clusterDef.getClass().getName() + ">.";
						}
					}
				}
			}
		}

		/**
		 * Intermediate selection events are skipped, so the charts are rebuilt once per final
		 * selection.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			if (e.getSource() == jTable.getSelectionModel() && e.getValueIsAdjusting() == false)
			{
				int selRow = jTable.getSelectedRow();
				if (selRow >= 0)
				{
					E2EPerfletRow row = mTableModel.getRow(selRow);

					E2EState state = row.getE2EState();

					E2EThreshold warningThreshold = null;
					E2EThreshold problemThreshold = null;
					// Thresholds are only looked up for rows whose state ranks above NORMAL; a
					// normal row is charted without threshold lines.
					if (state.compareTo(E2EState.NORMAL) > 0)
					{
						AbstractClusterDefinition cd = row.getClusterDef();
						if (cd != null)
						{
							// A threshold is taken for a severity only if it actually defines a
							// value for that severity, so one E2EThreshold object may supply the
							// warning line, the problem line or both.
							E2EThreshold t = cd.getThreshold();

							if (t != null)
							{
								if (t.getThresholdValue(E2EThresholdSeverity.WARNING) != null)
									warningThreshold = t;

								if (t.getThresholdValue(E2EThresholdSeverity.PROBLEM) != null)
									problemThreshold = t;
							}

							// A cluster that lacks its own warning or problem value inherits the
							// missing one from its parent group. For example, a cluster with only
							// a problem value and a group with both gives the group's warning line
							// and the cluster's problem line.
							if (warningThreshold == null && cd instanceof WorkloadCluster)
							{
								t = ((WorkloadCluster)cd).getParentGroup().getThreshold();
								if (t != null && t.getThresholdValue(E2EThresholdSeverity.WARNING) != null)
									warningThreshold = t;
							}

							if (problemThreshold == null && cd instanceof WorkloadCluster)
							{
								t = ((WorkloadCluster)cd).getParentGroup().getThreshold();
								if (t != null && t.getThresholdValue(E2EThresholdSeverity.PROBLEM) != null)
									problemThreshold = t;
							}
						}
					}

					// The chart title names the cluster or group when the row has one, and
					// otherwise the row's database name.
					if (row.getClusterDef() != null)
						setChartObjectName(row.getClusterDef().getName());
					else
						setChartObjectName(row.getDBName());

					fillTimeChart(row.getMetric(E2EMetricType.E2EResponseTimeSeriesAvg), row.getMetric(E2EMetricType.E2EResponseTimeSeriesMax), warningThreshold, problemThreshold);
					fillHistogram(row.getMetric(E2EMetricType.E2EResponseTimeHistogram), warningThreshold, problemThreshold);
				}
				else
				{
					// With nothing selected both charts are emptied and the titles lose their
					// object name.
					getTimeChart().clear();
					getHistogram().clear();

					setChartObjectName("");
				}
			}
		}

	}

	/**
	 * Sets the table model. Must not be <code>null</code>.
	 * @param tableModel table model
	 */
	public AbstractE2EPerflet(E2EDataModel e2eModel, E2EPerfletTableModel tableModel)
	{
		// initGui runs last because it builds the table and charts, which need the models, the
		// event handler and the snapshot counters set above.
		super();
		if (e2eModel == null)
			throw new IllegalArgumentException("e2eModel cannot be null.");
		if (tableModel == null)
			throw new IllegalArgumentException("tableModel cannot be null.");
		
		mE2EModel = e2eModel;
		mTableModel = tableModel;

		mEventHandler = new EventHandler();

		// The chart maps and one-element snapshot arrays are reused on every refresh; the arrays
		// let fillChart update the stored count for whichever chart it is filling.
		mTimeChartMap = new HashMap<String, E2EMetric>(2);
		mTimeChartSnaphots = new int[1];

		mHistogramMap = new HashMap<String, E2EMetric>(1);
		mHistogramSnapshots = new int[1];

		mE2EState = E2EState.NORMAL;

		// Subsystems with limited E2E support get the lists without the data server average,
		// together with the matching column-to-metric mappings from E2EPerfletRow, so requested
		// metrics and table columns stay aligned.
		if (E2ESupport.V1_LIMITED == e2eModel.getSubsystem().getE2ESupport())
		{
			mFirstRowMetricsToRequest = FIRST_ROW_METRICS_TO_REQUEST_LTD;
			mMetricsToRequest = METRICS_TO_REQUEST_LTD;
			mFirstRowColToMetric = E2EPerfletRow.FIRST_ROW_COL_TO_METRIC_LTD;
			mColToMetric = E2EPerfletRow.COL_TO_METRIC_LTD; 
		}
		else
		{
			mFirstRowMetricsToRequest = FIRST_ROW_METRICS_TO_REQUEST;
			mMetricsToRequest = METRICS_TO_REQUEST;
			mFirstRowColToMetric = E2EPerfletRow.FIRST_ROW_COL_TO_METRIC;
			mColToMetric = E2EPerfletRow.COL_TO_METRIC; 
		}

		setMinimizeIcon(Icons.MINIMIZE_ICON);
		setMaximizeIcon(Icons.MAXIMIZE_ICON);
		initGui();
	}

	/**
	 * Subclasses load new metric data into the table; the chosen column-to-metric arrays are
	 * available to them as protected fields.
	 */
	public abstract void setData(E2EMetricModel data);

	/**
	 * Subclasses add the metrics they need to the request, typically the first-row and other-row
	 * lists chosen in the constructor.
	 */
	public abstract void fillRequest(E2EDataUpdateRequest request);
	
	/**
	 * Created on first use; createTable registers mEventHandler, so that field must be set before
	 * the first call.
	 */
	protected JTable getTable()
	{
		if (jTable == null)
			jTable = createTable();

		return jTable;
	}

	/**
	 * Builds a sorted table: counters render right-aligned, states render as icons, and column 1
	 * uses the name renderer. Percentage columns are looked up by their localized header text, so
	 * the table model's column names must match these resource strings or getColumn throws an
	 * IllegalArgumentException. The transaction and total-time columns keep their absolute value
	 * in the first row, whereas the warning and critical percentage columns show a percent sign in
	 * every row.
	 */
	protected JTable createTable()
	{
		SortedTable ret = new SortedTable(mTableModel);
		DefaultTableCellRenderer dr = new DefaultTableCellRenderer();
		dr.setHorizontalAlignment(SwingConstants.TRAILING);
		ret.setDefaultRenderer(Counter.class, dr);
		
		TableCellRenderer iconRenderer = ret.getDefaultRenderer(Icon.class);
		ret.setDefaultRenderer(E2EState.class, new E2EStateRenderer(iconRenderer));
		// Columns are addressed by model index and converted to view positions, so the right
		// columns are found even if they have been moved.
		ret.getColumnModel().getColumn(ret.convertColumnIndexToView(1)).setCellRenderer(new NameCellRenderer());
		
		PercentageCounterRenderer pcr = new PercentageCounterRenderer(false, false);
		TableColumn tc = ret.getColumn(NLSMgr.get().getString("E2E_NUMBER_TRANSACTIONS_MIN_CAP"));
		tc.setCellRenderer(pcr);
		tc = ret.getColumn(NLSMgr.get().getString("E2E_TOTAL_RESPTIME"));
		tc.setCellRenderer(pcr);
		pcr = new PercentageCounterRenderer(true, false);
		tc = ret.getColumn(NLSMgr.get().getString("E2E_WARNING_PERCENTAGE"));
		tc.setCellRenderer(pcr);
		tc = ret.getColumn(NLSMgr.get().getString("E2E_CRITICAL_PERCENTAGE"));
		tc.setCellRenderer(pcr);

		// Only the viewport height is fixed at 100 pixels; the width stays whatever the table
		// prefers.
		Dimension size = ret.getPreferredScrollableViewportSize();
		size.height = 100;
		ret.setPreferredScrollableViewportSize(size);

		// Single selection matches the charts, which show exactly one row at a time.
		ret.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ret.getSelectionModel().addListSelectionListener(mEventHandler);
		ret.getColumnModel().getColumn(ret.convertColumnIndexToView(0)).setPreferredWidth(32);

		ret.addMouseListener(mEventHandler);
		ret.addKeyListener(mEventHandler);
		
		// Allows header texts to wrap onto two lines.
		GUIUtilities.enableMultipleLineTableHeader(ret, 2);

		return ret;
	}

	/**
	 * Created on first use; the warning and problem threshold configurations exist only after this
	 * has run once.
	 */
	protected ChartBase getTimeChart()
	{
		if (jTimeChart == null)
			jTimeChart = createTimeChart();

		return jTimeChart;
	}

	/**
	 * Returns a new instance of the time chart with a ruler and scaling of the Y-axis.
	 * 
	 * @see #getTimeChart()
	 */
	protected ChartBase createTimeChart()
	{
		// The configuration values below are the chart library's own codes and are kept as they
		// are.
		DataViewConfiguration cfg = new DataViewConfiguration();
		cfg.setCategory("MyCategory");
		cfg.setName("MyName");
		cfg.setChartType(11);
		cfg.setDisplayType(8);
		cfg.setProcessing(2);
		cfg.setSelected(90);
		cfg.setShowGrid(false);
		cfg.setShowRuler(true);
		cfg.setShowScale(true);
		cfg.setShowScrollButtons(false);
		// Starts with the stored snapshot count, which is 0 on construction; fillChart updates it
		// once data arrives.
		cfg.setShowSnapshots(mTimeChartSnaphots[0]);
		cfg.setShowTotals(true);
		cfg.setSwapBackground(111);
		cfg.setUnitLabel(NLSMgr.get().getString("E2E_UNIT_SECOND"));

		DataViewConfiguration.Threshold t = cfg.getThreshold();
		t.setType(23);
		t.setUnit(32);

		// The view element expressions must equal the keys that fillTimeChart puts into
		// mTimeChartMap, namely the toString of the average and maximum series types.
		DataViewConfiguration.ViewElement ve = cfg.addViewElement();
		ve.setName(E2EMetricType.E2EResponseTimeSeriesAvg.toString());
		ve.setExpression(E2EMetricType.E2EResponseTimeSeriesAvg.toString());
		ve.setColor(64);
		ve.setLineType(122);
		ve.setVisible(true);

		ve = cfg.addViewElement();
		ve.setName(E2EMetricType.E2EResponseTimeSeriesMax.toString());
		ve.setExpression(E2EMetricType.E2EResponseTimeSeriesMax.toString());
		ve.setColor(65);
		ve.setLineType(122);
		ve.setVisible(true);

		// The WARNING and PROBLEM elements carry the threshold lines; their configurations start
		// at value 0.0 and are kept in fields so that fillChart can later set a real value and
		// switch their type.
		ve = cfg.addViewElement();
		ve.setName(WARNING);
		ve.setExpression(WARNING);
		ve.setColor(41);
		ve.setLineType(120);
		ve.setVisible(true);
		t = ve.getThreshold();
		t.setType(22);
		t.setUnit(32);
		t.setValue(0.0);
		t.setLineType(101);
		mWarningThresholdCfg = t;

		ve = cfg.addViewElement();
		ve.setName(PROBLEM);
		ve.setExpression(PROBLEM);
		ve.setColor(40);
		ve.setLineType(120);
		ve.setVisible(true);
		t = ve.getThreshold();
		t.setType(22);
		t.setUnit(32);
		t.setValue(0.0);
		t.setLineType(100);
		mProblemThresholdCfg = t;

		ChartBase ret = ChartBase.createInstanceFor(cfg);
		ret.setPreferredSize(new Dimension(PREFERRED_CHART_WIDTH, PREFERRED_CHART_HEIGHT));
		ret.setLegendVisible(true);
		ret.setTimeStampVisible(true);
		ret.setDateFormater(DateFormat.getTimeInstance());
		// Only scaled charts get the scroll label and a minimum Y-axis range of 0.001, which keeps
		// the axis usable when all values are zero or very small.
		if (ret instanceof ScaledChartBase)
		{
			((ScaledChartBase)ret).setScrollLabel("time");
			((ScaledChartBase)ret).setMinimumYAxisScaleValue(0.001);
		}

		return ret;
	}

	/**
	 * Created on first use, like the time chart.
	 */
	protected ChartBase getHistogram()
	{
		if (jHistogram == null)
			jHistogram = createHistogram();

		return jHistogram;
	}

	protected ChartBase createHistogram()
	{
		DataViewConfiguration cfg = new DataViewConfiguration();
		cfg.setCategory("MyCategory");
		cfg.setName("MyName");
		cfg.setChartType(10);
		cfg.setDisplayType(1);
		cfg.setProcessing(2);
		cfg.setSelected(90);
		cfg.setShowGrid(false);
		cfg.setShowRuler(true);
		cfg.setShowScale(true);
		cfg.setShowScrollButtons(false);
		cfg.setShowSnapshots(mHistogramSnapshots[0]);
		cfg.setShowTotals(true);
		cfg.setSwapBackground(111);
		cfg.setUnitLabel(NLSMgr.get().getString("E2E_UNIT_PERCENT"));

		DataViewConfiguration.Threshold t = cfg.getThreshold();
		t.setType(23);
		t.setUnit(32);

		// This expression must equal the key fillHistogram uses, the histogram metric type's
		// toString.
		DataViewConfiguration.ViewElement ve = cfg.addViewElement();
		ve.setName(E2EMetricType.E2EResponseTimeHistogram.toString());
		ve.setExpression(E2EMetricType.E2EResponseTimeHistogram.toString());
		ve.setColor(58);
		ve.setVisible(true);

		ChartBase ret = ChartBase.createInstanceFor(cfg);
		ret.setPreferredSize(new Dimension(PREFERRED_CHART_WIDTH, PREFERRED_CHART_HEIGHT));
		ret.setLegendVisible(true);
		ret.setTimeStampVisible(true);

		// The histogram's minimum Y-axis range is 0.01, since its values are percentages.
		if (ret instanceof ScaledChartBase)
			((ScaledChartBase)ret).setMinimumYAxisScaleValue(0.01);

		ret.setDoubleBuffered(true);

		return ret;
	}

	/**
	 * Lays out the table in the center and the two chart panels side by side at the line end, each
	 * chart with its title label on top.
	 */
	protected void initGui()
	{
		Font f = FontManager.getInstance().getFont(Font.DIALOG, Font.BOLD, 11);
		
		jTableScrollPane = new JScrollPane(getTable());		
		jTableScrollPane.setBackground(jTable.getBackground());
		jTableScrollPane.getViewport().setBackground(jTable.getBackground());
		jTableScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 4));

		// Titles start with an empty object name until a row is selected. MSG_PARAMS is static and
		// therefore shared by every perflet instance; it is refilled before each format call.
		MSG_PARAMS[0] = "";
		jTimeChartTitle = new TitleLabel();
		jTimeChartTitle.setText(TIME_CHART_TITLE_FORMAT.format(MSG_PARAMS));
		jTimeChartTitle.setFont(f);
		jTimeChartPanel = new JPanel(new BorderLayout());
		jTimeChartPanel.setBackground(Color.WHITE);
		jTimeChartPanel.add(jTimeChartTitle, BorderLayout.PAGE_START);
		jTimeChartPanel.add(getTimeChart(), BorderLayout.CENTER);

		jHistogramTitle = new TitleLabel();
		jHistogramTitle.setText(HISTOGRAM_TITLE_FORMAT.format(MSG_PARAMS));
		jHistogramTitle.setFont(f);
		jHistogramPanel = new JPanel(new BorderLayout());
		jHistogramPanel.setBackground(Color.WHITE);
		jHistogramPanel.add(jHistogramTitle, BorderLayout.PAGE_START);
		jHistogramPanel.add(getHistogram(), BorderLayout.CENTER);

		JPanel help = new JPanel(new BorderLayout());
		help.add(jTimeChartPanel, BorderLayout.LINE_START);
		help.add(jHistogramPanel, BorderLayout.LINE_END);

		jContentPane = new JPanel(new BorderLayout());
		jContentPane.add(jTableScrollPane, BorderLayout.CENTER);
		jContentPane.add(help, BorderLayout.LINE_END);
		jContentPane.setOpaque(false);

		// The panel border pads 5 pixels vertically and 10 horizontally outside a black line, and
		// the focus adapter makes the focused panel visible.
		setContentPane(jContentPane);
		setOpaque(false);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10), BorderFactory.createLineBorder(Color.BLACK)));
		setFocusable(true);
		
		AccessibilityHelper.addFocusBorderFocusAdapter(this);
	}

	/**
	 * Sets the object name in the charts title and charts itself.
	 * @param objName name of the object
	 */
	protected void setChartObjectName(String objName)
	{
		// Both charts get the same object name in three places: the chart configuration, the
		// accessible name and the visible title.
		MSG_PARAMS[0] = objName;

		getTimeChart().getConfiguration().setName(objName);
		getTimeChart().getAccessibleContext().setAccessibleName(TIME_CHART_TITLE_FORMAT.format(MSG_PARAMS));
		jTimeChartTitle.setText(TIME_CHART_TITLE_FORMAT.format(MSG_PARAMS));

		getHistogram().getConfiguration().setName(objName);
		getHistogram().getAccessibleContext().setAccessibleName(HISTOGRAM_TITLE_FORMAT.format(MSG_PARAMS));
		jHistogramTitle.setText(HISTOGRAM_TITLE_FORMAT.format(MSG_PARAMS));
	}

	/**
	 * Built on first use from getToggleAction(); without a margin, fill or border only the
	 * action's icon or text remains visible.
	 */
	protected AbstractButton getToggleButton()
	{
		if (jToggleButton == null)
		{
			jToggleButton = new JButton(getToggleAction());
			jToggleButton.setMargin(new Insets(0, 0, 0, 0));
			jToggleButton.setContentAreaFilled(false);
			jToggleButton.setBorderPainted(false);
			AccessibilityHelper.addFocusBorderFocusAdapter(jToggleButton);
		}

		return jToggleButton;
	}

	/**
	 * Built on first use; setE2EState sets its icon and turns its focusability on or off.
	 */
	protected JLabel getAlertLabel()
	{
		if (jAlertLabel == null)
		{
			jAlertLabel = new JLabel();
			jAlertLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			jAlertLabel.setFocusable(true);
			AccessibilityHelper.addFocusBorderFocusAdapter(jAlertLabel);
		}

		return jAlertLabel;
	}

	/**
	 * Merges several metric series into one list of snapshots ordered by time. Each time key maps
	 * metric name to value, so series with the same timestamps share a snapshot. The TreeMap
	 * orders the keys by Counter's natural ordering. An empty metric map, or metrics whose series
	 * are all missing or empty, clear the chart.
	 */
	private void fillChart(Map<String, E2EMetric> metrics, ChartBase chart, int[] snapshots, E2EThreshold warningThreshold, E2EThreshold problemThreshold,
	                       DataViewConfiguration.Threshold warningThresholdCfg, DataViewConfiguration.Threshold problemThresholdCfg)
	{
		if (metrics == null || chart == null)
			throw new IllegalArgumentException("No parameter can be null" + metrics + chart);

		if (metrics.size() == 0)
		{
			chart.clear();
			return;
		}

		SortedMap<Counter, HashMap<String, Object>> target = new TreeMap<Counter, HashMap<String, Object>>();

		for (Map.Entry<String, E2EMetric> metricEntry : metrics.entrySet())
		{
			Map<Counter, Counter> dataSeries = metricEntry.getValue().getDataSeries();
			if (dataSeries == null)
				continue;

			for (Map.Entry<Counter, Counter> data : dataSeries.entrySet())
			{
				Counter dataCounter = data.getValue();
				Object dataValue = null;
				// Valid TOD counters from host type 6 are charted as their elapsed time divided by
				// 1,000,000; every other invalid counter is passed as its display string instead
				// of a number.
				if (dataCounter instanceof TODCounter)
				{
					if (dataCounter.isValid() == true && dataCounter.getHostType() == 6)
						dataValue = ((TODCounter)dataCounter).getElapsedTime() / 1000000.0;
					else
						dataValue = dataCounter.toString();
				}
				else
				{
					if (dataCounter.isValid() == true)
						dataValue = dataCounter.getValueAsObject();
					else
						dataValue = dataCounter.toString();
				}

				HashMap<String, Object> targetValue = target.get(data.getKey());
				if (targetValue == null)
				{
					targetValue = new HashMap<String, Object>();
					target.put(data.getKey(), targetValue);
				}
				targetValue.put(metricEntry.getKey(), dataValue);
			}
		}

		if (target.size() == 0)
		{
			chart.clear();
			return;
		}

		// Thresholds are divided by 1000 for the time chart, so 2500 becomes a line at 2.5;
		// without a threshold the value stays 0.0 and is not used.
		double warningSec = 0.0;
		double problemSec = 0.0;
		if (warningThreshold != null)
			warningSec = warningThreshold.getThresholdValue(E2EThresholdSeverity.WARNING).intValue() / 1000.0;
		if (problemThreshold != null)
			problemSec = problemThreshold.getThresholdValue(E2EThresholdSeverity.PROBLEM).intValue() / 1000.0;

		ArrayList<DataSnapshot> list = new ArrayList<DataSnapshot>(target.size());
		// Time keys get the session pool's output formatter so that snapshot timestamps are built
		// and displayed in that formatter's time zone.
		OutputFormater timezoneOutputFormater = this.getE2EModel().getSubsystem().getSessionPool().getOutputFormater();

		for (Map.Entry<Counter, HashMap<String, Object>> targetEntry : target.entrySet())
		{
			HashMap<String, Object> newData = targetEntry.getValue();
			Object time = targetEntry.getKey();
			DataSnapshot snapshot = null;
			if (time instanceof TODCounter)
			{
				TODCounter todCounter = (TODCounter)time;
				todCounter.setOutputFormater(timezoneOutputFormater);

				snapshot = new DataSnapshot(todCounter.getValueAsCalendar(), newData);
				snapshot.setDisplayTimeZone(timezoneOutputFormater.getTimeZone());
			}
			else
			{
				snapshot = new DataSnapshot(time, newData);
			}
			list.add(snapshot);
		}

		// The chart's snapshot limit always follows the data size, but the number of snapshots to
		// show is only reset when the count differs from the stored one, which avoids rewriting
		// the configuration on each refresh of the same size.
		chart.getConfiguration().setMaxSnapshots(list.size());
		if (list.size() != snapshots[0])
		{
			snapshots[0] = list.size();
			chart.getConfiguration().setShowSnapshots(snapshots[0]);
		}
		
		// A present threshold switches its line configuration from the type it was created with
		// (22) to 21 and sets its value; an absent one switches the type back to 22. A non-null
		// threshold needs a non-null line configuration here; the histogram passes null for all
		// four.
		if (warningThreshold != null)
		{
			warningThresholdCfg.setType(21);
			warningThresholdCfg.setValue(warningSec);
		}
		else
		if (warningThresholdCfg != null)
		{
			warningThresholdCfg.setType(22);
		}

		if (problemThreshold != null)
		{
			problemThresholdCfg.setType(21);
			problemThresholdCfg.setValue(problemSec);
		}
		else
		if (problemThresholdCfg != null)
		{
			problemThresholdCfg.setType(22);
		}

		chart.setSnapshotData(list);
	}

	/**
	 * Turns raw histogram counts into percentages of the total. For example, buckets of 30 and 10
	 * plus an invalid one give a total of 40, a factor of 100/40 = 2.5, and values 75.0, 25.0 and
	 * a not-present counter. A null metric leaves the map empty, and a zero total leaves the
	 * series empty; either way fillChart clears the histogram.
	 */
	private void fillHistogram(E2EMetric metric, E2EThreshold warningThreshold, E2EThreshold problemThreshold)
	{
		mHistogramMap.clear();

		if (metric != null)
		{
			Map<Counter, Counter> ds = metric.getDataSeries();
			Map<Counter, Counter> percentages = new HashMap<Counter, Counter>();

			if (ds != null)
			{
				Iterator<Counter> keyIter = ds.keySet().iterator();
				double total = 0.0;
				while (keyIter.hasNext())
				{
					Counter v = ds.get(keyIter.next());
					if (v.isValid() == true && v instanceof NumberCounter)
						total += ((NumberCounter)v).getValueAsNumber().doubleValue();
				}

				// make sure that there is no division by zero
				if (total > 0.0)
				{
					// From here on total holds the scale factor, not the sum.
					total = 100.0 / total;

					keyIter = ds.keySet().iterator();
					while (keyIter.hasNext())
					{
						Counter k = keyIter.next();
						Counter v = ds.get(k);
						Counter p;
						if (v.isValid() == true && v instanceof NumberCounter)
						{
							double value = ((NumberCounter)v).getValueAsNumber().doubleValue() * total;
							p = CounterUtilities.createCounter(v.getName(), value);
						}
						else
							p = CounterUtilities.createNPCounter(v.getName(), v.getHostType());

						percentages.put(k, p);
					}
				}
			}

			// The percentage metric is stored under the same key as the histogram's view element
			// expression.
			E2EMetric percentageMetric = new E2EMetric(percentages, E2EMetricType.E2EResponseTimeHistogram);
			mHistogramMap.put(E2EMetricType.E2EResponseTimeHistogram.toString(), percentageMetric);
		}

		fillChart(mHistogramMap, getHistogram(), mHistogramSnapshots, null, null, null, null);
		// Bar charts get vertical threshold markers from the raw threshold values, unlike the time
		// chart, which divides them by 1000; an absent threshold passes null.
		if (getHistogram() instanceof SimpleBarChart)
		{
			Double wt = null;
			Double pt = null;
			
			if (warningThreshold != null)
			{
				wt = (double)warningThreshold.getThresholdValue(E2EThresholdSeverity.WARNING).intValue();
			}
			if (problemThreshold != null)
			{
				pt = (double)problemThreshold.getThresholdValue(E2EThresholdSeverity.PROBLEM).intValue();
			}
			
			((SimpleBarChart)getHistogram()).setVerticalThresholds(wt, pt);
		}
	}

	/**
	 * Only the series that exist are put into the map under keys matching the view element
	 * expressions; if both are null the map stays empty and fillChart clears the time chart. The
	 * threshold line configurations are set by createTimeChart.
	 */
	private void fillTimeChart(E2EMetric avgTimes, E2EMetric maxTimes, E2EThreshold warningThreshold, E2EThreshold problemThreshold)
	{
		mTimeChartMap.clear();

		/* create and fill the HashMap needed by the ChartBase */
		if (avgTimes != null)
			mTimeChartMap.put(E2EMetricType.E2EResponseTimeSeriesAvg.toString(), avgTimes);

		if (maxTimes != null)
			mTimeChartMap.put(E2EMetricType.E2EResponseTimeSeriesMax.toString(), maxTimes);

		fillChart(mTimeChartMap, getTimeChart(), mTimeChartSnaphots, warningThreshold, problemThreshold, mWarningThresholdCfg, mProblemThresholdCfg);
	}

	protected E2EPerfletTableModel getTableModel()
	{
		return mTableModel;
	}

	public E2EDataModel getE2EModel()
	{
	    return(mE2EModel);
	}

	/**
	 * Returns a maximum that is taken from the preferred size,
	 * but with <code>Integer.MAX_VALUE</code> as the width.
	 */
	public Dimension getMaximumSize()
	{
		// Allows unlimited width while keeping the preferred height, so layouts that honour
		// maximum sizes stretch the panel horizontally only.
		Dimension size = getPreferredSize();
		size.width = Integer.MAX_VALUE;
		return size;
	}

	/**
	 * Default does nothing.
	 */
	public void dispose()
	{
	}

	/**
	 * The panel state is the highest state found among all rows according to E2EState's ordering;
	 * an empty table gives NORMAL.
	 */
	protected void updateE2EState()
	{
		E2EState newState = E2EState.NORMAL;

		for (int i = mTableModel.getRowCount() - 1; i >= 0; i--)
		{
			E2EPerfletRow row = mTableModel.getRow(i);
			if (row.getE2EState().compareTo(newState) > 0)
				newState = row.getE2EState();
		}

		setE2EState(newState);
	}

	public E2EState getE2EState()
	{
		return mE2EState;
	}

	/**
	 * The alert label is focusable only in a non-normal state, so keyboard focus reaches the icon
	 * only when there is something to report.
	 */
	protected void setE2EState(E2EState newState)
	{
		if (newState == null)
			throw new IllegalArgumentException("newState cannot be null");

		mE2EState = newState;
		getAlertLabel().setIcon(mE2EState.getIcon());
		if (mE2EState == E2EState.NORMAL)
			getAlertLabel().setFocusable(false);
		else
			getAlertLabel().setFocusable(true);
	}

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$ 
	"5724-F89\n" + //$NON-NLS-1$ 
	"5724-F90\n" + //$NON-NLS-1$ 
	"5655-J49\n" + //$NON-NLS-1$ 
	"5655-J50\n" + //$NON-NLS-1$ 
	"5697-H82\n" + //$NON-NLS-1$ 
	"\n" + //$NON-NLS-1$ 
	"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	/** model for the table */
	private E2EPerfletTableModel mTableModel;

	/** access to the configuration model of E2E */
	private E2EDataModel mE2EModel;
	
	/** event handler */
	private EventHandler mEventHandler;

	/**
	 * HashMap that will be used to create the chart data.
	 * 
	 * It will have one entry per ViewElement of the time chart.
	 */
	private Map<String, E2EMetric> mTimeChartMap;

	/**
	 * Holds the number of snapshots currently displayed in the time chart.
	 */
	private int[] mTimeChartSnaphots;

	/**
	 * HashMap that will be used to create the histogram data.
	 * 
	 * It will have one entry per ViewElement of the histogram.
	 */
	private Map<String, E2EMetric> mHistogramMap;

	/**
	 * Holds the number of snapshots currently displayed in the histogram.
	 */
	private int[] mHistogramSnapshots;

	/**
	 * The current E2E state.
	 * 
	 * Same as E2EState.NORMAL by default.
	 */
	private E2EState mE2EState;

	/**
	 * Threshold configuration of the warning line in the time chart.
	 */
	private DataViewConfiguration.Threshold mWarningThresholdCfg;

	/**
	 * Threshold configuration of the problem line in the time chart.
	 */
	private DataViewConfiguration.Threshold mProblemThresholdCfg;

	/** The first row metrics to request. */
	protected final IE2EMetricDefinition[] mFirstRowMetricsToRequest;
	
	/** The other row metrics to request. */
	protected final IE2EMetricDefinition[] mMetricsToRequest;
	
	/** The first row column to metric array. */
	protected final E2EMetricType[] mFirstRowColToMetric;

	/** The other row column to metric array. */
	protected final E2EMetricType[] mColToMetric;

	/** The content pane holding the table and the charts. */
	private JPanel jContentPane;

	/** The table. */
	private JTable jTable;

	/** The scroll pane for the table. */
	private JScrollPane jTableScrollPane;

	/** The response time chart. */
	private ChartBase jTimeChart;

	/** The panel for the time chart. */
	private JPanel jTimeChartPanel;

	/** The label at the top of the time chart panel. */
	private JLabel jTimeChartTitle;

	/** The response time histogram. */
	private ChartBase jHistogram;

	/** The panel for the histogram. */
	private JPanel jHistogramPanel;

	/** The label at the top of the histogram panel. */
	private JLabel jHistogramTitle;

	/** The toggle button. */
	private AbstractButton jToggleButton;

	/** The label with the icon for the E2E state. */
	private JLabel jAlertLabel;
	
	/** Constant used for the internal map. */
	private static final String WARNING = "WARNING";

	/** Constant used for the internal map. */
	private static final String PROBLEM = "PROBLEM";

	/** The MessageFormat for the time chart. */
	private static final MessageFormat TIME_CHART_TITLE_FORMAT = new MessageFormat(NLSMgr.get().getString("E2E_RESPTIME_GRAPH_1"));

	/** The MessageFormat for the histogram. */
	private static final MessageFormat HISTOGRAM_TITLE_FORMAT = new MessageFormat(NLSMgr.get().getString("E2E_RESPTIME_HISTOGRAM_1"));

	/** The preferred width of the charts, in pixels. */
	private static final int PREFERRED_CHART_WIDTH = 200;

	/** The preferred height of the charts, in pixels. */
	private static final int PREFERRED_CHART_HEIGHT = 200;
	
	/** Used to avoid creating an array each time formating. */
	private static final Object[] MSG_PARAMS = new Object[1];
}
