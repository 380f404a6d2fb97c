/*
 * Shows counter values from snapshot tables as a scrolling time-series chart, with delta or
 * absolute processing set by the configuration. The constructor turns DataView XML into one or
 * more alternative configurations and builds the header, the chart and the scroll bar. setData or
 * setDetailsData hands a counter table to the shared locator, evaluates each visible view
 * element's expression through cached evaluators, and appends a DataSnapshot to a bounded list.
 * The evaluators read their variables through CounterDataBridge, which reads the same locator.
 * displayData passes a window of that list, starting at m_scrollPos, to the chart. History data
 * arrives through HistorySnapBridge, and live data and history data each discard the other.
 */
package com.ibm.db2pm.health.container;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.tools.GraphicsDataManager;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.controller.HealthControllerBase;
import com.ibm.db2pm.health.controller.HistoryDataConsumer;
import com.ibm.db2pm.health.controller.HistoryDataConsumerAdapter;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.evaluator.DeltaFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.evaluator.IVariableFactory;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.color.SystemColorManager;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances of this object display the values of counters either delta or non-delta in 
 * dependence to their settings.
 */
public class SnapshotContainer extends JPanel
{
	
	/** Marks an invalid value */
	private final static int INVALID  = -1;

	/**
	 *  This is a bridge class to fill the evaluators by retrieving the applicable record with every set of data 
	 */
	private class CounterDataBridge implements IVariableFactory
	{
		private HashMap m_lastCounterValues = null;
		/**
		 *  Used to return the value of a counter	
		 *
		 */
		public Object getValueOf(String nameOfCounter)
		{
			Object ret = null;
			// Names are trimmed and upper-cased so that lookups ignore case and blanks;
			// getCounterList normalizes variable names the same way.
			nameOfCounter = NLSUtilities.toUpperCase(nameOfCounter.trim());
			try
			{
				/*counterName is of type 'details data'? (e.g. NITS701)*/
				if("NITS701".equals(nameOfCounter))
				{
					/*In this case - and only in this case! - the counter locator have 
					 * to throw a counter not found exception, if the counter is not in 
					 * the counter table and not in any repeating table inside (nested).*/
					getLocator().setRecursiveSearchAlgorithmEnabled(true);
				}
				// Only the name NITS701 turns the recursive search on first; the finally block
				// turns it off after every lookup, so the flag never carries over to the next
				// name.
				Counter find = getLocator().getCounter(nameOfCounter);
				if(find != null)
				{
					// Only counters whose attribute equals 64 are converted to Java numbers; any
					// other attribute, or a counter class not matched below, leaves ret null and
					// falls through to the text fallback.
					if(find.getAttribute() == 64)
					{
						if(find instanceof IntCounter)
							ret = new Integer(((IntCounter) find).getValue());
						else if(find instanceof LongCounter)
							ret = new Long(((LongCounter) find).getValue());
						else if(find instanceof DecimalCounter)
							ret = new Double(((DecimalCounter) find).getValue());
						else if(find instanceof StringCounter)
						{
                            String counterText = find.toString();
                            try 
                            {
                            	// Text without a period or comma becomes an Integer and anything
                            	// else a Double: "42" gives Integer 42 and "3.5" gives Double 3.5,
                            	// but "1,000" makes the Double parse fail, so the catch returns
                            	// the raw text.
                            	if ((counterText.indexOf(".") == -1) && (counterText.indexOf(",") == -1))
                            		ret = new Integer(counterText);
                            	else
                            		ret = new Double(counterText);
                            }
                            catch (NumberFormatException nfe)
                            {
                            	TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "SnapshotContainer: Counter " + nameOfCounter + " was not parsable: " + counterText);
                            	ret = counterText;
                            }      
						}
					}
					// Reached for unconverted attributes and unknown counter classes; the
					// evaluator then receives the counter's text instead of a number.
					if(ret == null)
					{
						TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "SnapshotContainer: Counter " + nameOfCounter + " has invalid type.");
						ret = new String(find.toString());
					}
				}
				else
				{
                    // A missing counter and a HostConnectionException both yield the localized
                    // GRAPH_NA text, so expressions see a string rather than failing here.
                    TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "SnapshotContainer: Counter " + nameOfCounter + " was not found.");
                    ret = resNLSB1.getString("GRAPH_NA");
                }
            }
            catch (HostConnectionException e)
            {
                TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "SnapshotContainer: Counter " + nameOfCounter + " was not found.");
                ret = resNLSB1.getString("GRAPH_NA");
            }
            finally
            {
            	getLocator().setRecursiveSearchAlgorithmEnabled(false);
            }
			return ret;
		}
		
		/**
		 * Releases the map if one is held and nulls it, so a second call does nothing.
		 */
		protected void dispose()
		{
			if(m_lastCounterValues != null)
			{
				m_lastCounterValues.clear();
				m_lastCounterValues = null;
			}
		}
	}

	/**
	 * A configuration that may hold a template: a multiple-repetition collection whose single
	 * cluster value is written "[KEY]" and which has exactly one view element. The template is
	 * read at construction, and fillTemplateData later expands it into one view element per
	 * distinct KEY value found in the current counter table.
	 */
	private class DynamicConfiguration extends DataViewConfiguration
	{
		private String[] m_templateInfo = null;
		
		/**
		 * A null element leaves the object without document, root or template. Any element other
		 * than DataView is rejected, and the inherited document and root fields are assigned
		 * directly from the element.
		 */
		public DynamicConfiguration(Element conf)
		{
			if(conf != null)
			{
				if(!conf.getTagName().equalsIgnoreCase("DataView"))
					throw new IllegalArgumentException("This constructor needs a DataView node");
				// When present, index 0 is the cluster key counter name and index 1 is the
				// expression that each generated view element receives.
				if((m_templateInfo = getTemplateConf(conf)) != null)
					TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "Found dynamic snapshot container configuration with clusterKey " + m_templateInfo[0]);				
				theDocument = conf.getOwnerDocument();
				rootElement = conf;
			}
		}
		
		/**
		 * The locator gives the path of the cluster key counter, and the last path entry names a
		 * repeating block. Each table in that block is read for the key counter, and every trimmed
		 * value not yet in the cluster values becomes a new view element with that name and the
		 * template expression. For example, existing values {A} and rows A, B, B add one element
		 * B, store {A, B} and return true.
		 */
		public boolean fillTemplateData()
		{
			boolean added = false;
			if(m_templateInfo != null)
			{
				try
				{
					String[] path = getLocator().getPathOf(m_templateInfo[0]);
					String[] currentValues = getCollection().getMultipleRepetition().getClusterValues();
					// Only a block named STDTNITS needs the recursive search, and the finally
					// block resets it.
					if("STDTNITS".equalsIgnoreCase(path[path.length-1]))
						getLocator().setRecursiveSearchAlgorithmEnabled(true);
					RepeatingBlock repBlk = (RepeatingBlock) getLocator().getCounter(path[path.length-1]);
					// The list copy keeps the existing cluster values first, and new ids are
					// appended in table order.
					ArrayList fastCurrValues = new ArrayList();
					if(currentValues != null)
					{
						for(int copy = 0; copy < currentValues.length; copy++)
							fastCurrValues.add(currentValues[copy]);
					}
				
					for(int rep = 0; rep < repBlk.length(); rep++)
					{
						CounterTable ct = repBlk.getTableAt(rep);
						Counter clusterValue = ct.getCounterWithName(m_templateInfo[0]);
						if(clusterValue != null)
						{
							String id = clusterValue.toString().trim();
							// Ids already present, whether from earlier calls or earlier rows, are
							// skipped, so repeated tables never duplicate elements.
							if(!fastCurrValues.contains(id))
							{
								ViewElement ve = getCollection().getMultipleRepetition().addViewElement();
								fastCurrValues.add(id);
								added = true;
								ve.setName(id);
								ve.setExpression(m_templateInfo[1]);
							}
						}
					
					}
					// Cluster values are written back only when something was added, as the full
					// old-plus-new list.
					if(added)
					{
						String[] res = new String[fastCurrValues.size()];
						for(int copy = 0; copy < res.length; copy++)
							res[copy] = (String) fastCurrValues.get(copy);
						getCollection().getMultipleRepetition().setClusterValues(res);
					}
				}
				catch(Throwable thr)
				{
					// If the counter found is not a RepeatingBlock, the cast fails and lands here;
					// the return value still reports any elements added before the failure.
					TraceRouter.println(TraceRouter.HEALTH, TraceRouter.ERROR, "Adding dynamic view elements to SnapshotContainer failed:");
					TraceRouter.printStackTrace(TraceRouter.HEALTH, TraceRouter.ERROR, thr);
				}
				finally
				{
					getLocator().setRecursiveSearchAlgorithmEnabled(false);
				}
			}			
			return added;
		}
		
		private String[] getTemplateConf(Element conf)
		{
			// A separate configuration parsed from the same element is used to test for the
			// template shape.
			DataViewConfiguration dummy = new DataViewConfiguration(conf);
			String[] ret = (String[]) null;
			String clusterKey = null;
			String veContent = null;
			// The template is recognized only when every nested condition holds; otherwise at
			// least one part stays null and null is returned.
			if(dummy.getSelected() == 91)
			{
				DataViewConfiguration.Collection coll = dummy.getCollection();
				if(coll.getSelected() == 81)
				{
					Collection.MultipleRepetition mr = coll.getMultipleRepetition();
					String[] cv = mr.getClusterValues();
					if(cv != null && cv.length == 1)
					{
						String templateFiller = cv[0].trim();
						// For example, the trimmed value "[KEY]" yields the cluster key "KEY".
						if(templateFiller.charAt(0) == '[' && templateFiller.charAt(templateFiller.length()-1) == ']')
						{
							clusterKey = templateFiller.substring(1, templateFiller.length()-1);
							if(mr.getNumberOfViewElements() == 1)
							{
								ViewElement ve = mr.getViewElementAt(0);
								veContent = ve.getExpression();
								// The template's own cluster value and view element are removed
								// from the parsed copy so they are not treated as real entries.
								mr.setClusterValues(new String[0]);
								mr.removeViewElementAt(0);
							}
						}
					}
				}
			}
			if(clusterKey != null && veContent != null)
				ret = new String[]{clusterKey, veContent};
			return ret;
		}
	}
	
	private class EventHandler implements ActionListener, AdjustmentListener
	{
		/**
		 * Is called by "zoom in" and "zoom out" button
		 */
		public void actionPerformed(ActionEvent evt)
		{
			// Zoom buttons exist only on ScaledChartBase, so other charts ignore the event.
			if(getChart() instanceof ScaledChartBase)
			{
				if(evt.getSource() == ((ScaledChartBase) getChart()).getZoomInButton())
				{
					// Zoom in raises the snapshot count by one, asks the manager to refetch
					// history for the new count, and steps the window one to the left.
					getDataViewConfiguration().setShowSnapshots(getDataViewConfiguration().getShowSnapshots()+1);
					if(m_graphicsManager != null)
						m_graphicsManager.updateHistoryData();
					if(m_scrollPos > 0)
						m_scrollPos--;
				}
				else if(evt.getSource() == ((ScaledChartBase) getChart()).getZoomOutButton())
				{
					boolean magnetic = false;
					// "Magnetic" means the view ends at the newest snapshot; after zooming out it
					// is kept there. With 30 snapshots, 10 shown and position 20, the count
					// becomes 9 and the position 21.
					if(m_snapshotData != null)
						magnetic = m_scrollPos == m_snapshotData.size() - getDataViewConfiguration().getShowSnapshots();
					getDataViewConfiguration().setShowSnapshots(getDataViewConfiguration().getShowSnapshots()-1);
					if(magnetic)
						m_scrollPos = m_snapshotData.size() - getDataViewConfiguration().getShowSnapshots();
				}
				displayData();
				adjustScrollBarAndZoom();
			}
		}
		/**
		 * Is called when the scroll bar is moved
		 */
		public void adjustmentValueChanged(AdjustmentEvent event)
		{
			// The scroll bar value is used directly as the index of the first snapshot shown.
			m_scrollPos = event.getValue();
			displayData();
		}
	}

	private class HistorySnapBridge extends HistoryDataConsumerAdapter
	{
		/**
		 * The corresponding qualifier can contain the cluster key posted information if there is one.
		 */
		public DataViewConfiguration getConfiguration()
		{
			// A non-empty qualifier value is written as the cluster value of a single-repetition
			// collection before history is requested; any failure is ignored and the configuration
			// is returned unchanged.
			if(m_qualifierValue != null && m_qualifierValue.length() > 0)
			{
				try
				{
					if(getDataViewConfiguration().getSelected() == 91)
					{
						if(getDataViewConfiguration().getCollection().getSelected() == 80)
							getDataViewConfiguration().getCollection().getSingleRepetition().setClusterValue(m_qualifierValue);
					}
				}
				catch(Throwable thr){}
			}
			return getDataViewConfiguration();
		}
		
		/**
		 * This method should return how many elements are requested maximal e.g. 50.
		 */
		public int getMaximumSnapshotCount()
		{
			// The history request is sized by how many snapshots are shown, not by the maximum
			// stored.
			return getDataViewConfiguration().getShowSnapshots();
		}

		/**
		 * Stores the history data and displays it while a history point is selected.
		 */
		public void setHistoryData(ArrayList data)
		{
			// History is always stored but shown only while the manager has a history point
			// selected. Live data is then dropped and the scroll position reset, because
			// displayData prefers m_snapshotData whenever it exists.
			m_historyData = data;
			if(m_graphicsManager != null && m_graphicsManager.getCurrentHistoryPoint() != null)
			{
				if(m_snapshotData != null)
				{
					clear();
					m_snapshotData = null;
					m_scrollPos = 0;
				}
				TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "SnapshotContainer: Got new history data");
				displayData();
			}
		}
	}

	/** Resource bundle for the NLS texts, e.g. the N/A sign */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/** Used to get the counter list from the configuration */
	private static Evaluator g_tempEvaluator = null;
	/** The configurations for this graphic */
	private DataViewConfiguration[] m_configuration = null;
	/**
	 *  The current configuration in case that the <code>DataViewConfiguration</code> uses alternatives 
	 */
	private int m_currentConfig = 0;
	/** The label on top of the chart */
	private JLabel m_headerLabel = null;
	/** The chart where everything is displayed */
	private ChartBase m_chart = null; 
	/** A hash map of all evaluators used */
	private HashMap m_evaluators = null;
	/** Used to get counter values from table */
	private StandardCounterLocator m_locator = null;
	/** Used to find values for delta counters */
	private CounterDataBridge m_deltaBridge = null;
	/** The snapshot data displayed in this chart */
	protected ArrayList m_snapshotData = null;
	/** The history data available for this chart */
	protected ArrayList m_historyData = null;
	/** Used to handle button events */
	private EventHandler m_eventHandler = null;
	/** The scroll bar for the chart */
	private JScrollBar m_scrollBar = null;
	/** The current scroll position */
	protected int m_scrollPos = 0;
	/** The history data consumer bridging the history events */
	private HistorySnapBridge m_historySnapBridge = null;
	/** Indicates whether this service is in demo mode or not */
	private Boolean m_demoMode = null;
	/** The current function library */
	private IFunctionLibrary m_functionLibrary = null;
	/** The name of the qualifier if any */
	private String m_qualifierName = null;
	/** The value of the qualifier if any */
	protected String m_qualifierValue = null;
	/** The object managing the graphics and the data displayed */
	protected GraphicsDataManager m_graphicsManager = null;
	/** cache variable for overcrowded configurations */
	private ArrayList m_overCrowdedConfigs = null;
	/**
	 *  flag indicating whether this graphic is a details graphic, i.e. it shows various data in comparison to a base graphic 
	 */
	private Boolean m_isDetailsData = null;
	/**
	 *  Toggles the history mode
	 */
	private boolean m_historyHide = false;
	/** the PMGraphic label */
	private String m_pmGraphicLabel = null;
	
	/**
	 * Returns the counters that this chart needs to display its values.
	 */
	public static String[] getCounterList(Element xmlNode)
	{
		if(xmlNode == null)
			throw new IllegalArgumentException("The XML node can't be null");
		// The element is parsed into a configuration and handled by the overload below.
		return getCounterList(new DataViewConfiguration(xmlNode));
	}
	
	/**
	 * Returns the counters that this chart needs to display its values.
	 */
	public static String[] getCounterList(DataViewConfiguration configuration)
	{
		// Collects the variables of every visible view element's expression, trimmed and
		// upper-cased, without duplicates and in first-seen order. If the evaluator reports a and
		// b for one element and B for another, the result is {A, B}.
		ArrayList viewElements = null;
		ArrayList retVals = null;
		String[] ret = (String[]) null; 
		if(configuration == null)
			throw new IllegalArgumentException("The configuration can't be null");
		retVals = new ArrayList();
		viewElements = configuration.queryVisibleViewElements();
		for(Iterator i = viewElements.iterator(); i.hasNext();)
		{
			DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement) i.next();
			String exp = ve.getExpression();
			if(exp != null)
			{
				String[] variables = (String[]) null;
				// One static evaluator is created lazily and shared by all callers; it is used
				// only to list variables, with the delta functions loaded so that such expressions
				// parse.
				if(g_tempEvaluator == null)
				{
					g_tempEvaluator = new Evaluator();
					g_tempEvaluator.setFunctionLibrary(new DeltaFunctionsLibrary(new StandardFunctionsLibrary()));
				}
				g_tempEvaluator.setExpression(exp);
				variables = g_tempEvaluator.getVariableList();
				for(int varIndex = 0; varIndex < variables.length; varIndex++)
				{
					String varName = NLSUtilities.toUpperCase(variables[varIndex].trim());
					if(!retVals.contains(varName))
						retVals.add(varName);
				}
			}
		}
		// Convert result
		ret = new String[retVals.size()];
		for(int copy = 0; copy < retVals.size(); copy++)
			ret[copy] = (String) retVals.get(copy); 
		return ret;
	}

	/**
	 * Creates a new delta chart
	 */
	public SnapshotContainer(Element configuration)
	{
		// Accepts a DataView or a PMGraphic element. For a PMGraphic, each DataView child becomes
		// an alternative. For a DataView with an element parent, all DataView siblings, including
		// itself, become alternatives; without such a parent it is the only configuration.
		if(configuration == null)
			throw new IllegalArgumentException("The configuration node can't be null");
		if(!configuration.getTagName().equalsIgnoreCase("DataView"))
		{
			if(!configuration.getTagName().equalsIgnoreCase("PMGraphic"))
				throw new IllegalArgumentException("The passed in node must be a DataView node.");
			// What we got is the root element
			NodeList nl = configuration.getChildNodes();
			ArrayList dataViewNodes = new ArrayList();
			for(int i = 0; i < nl.getLength(); i++)
			{
				Node n = nl.item(i);
				if(n.getNodeType() == Node.ELEMENT_NODE)
				{
					Element child = (Element) n;
					if(child.getTagName().equalsIgnoreCase("DataView"))
						dataViewNodes.add(new DynamicConfiguration(child));
				}
			}
			m_configuration = new DataViewConfiguration[dataViewNodes.size()];
			for(int copy = 0; copy < m_configuration.length; copy++)
				m_configuration[copy] = (DataViewConfiguration) dataViewNodes.get(copy);
		}
		else
		{
			// Get the parent node
			Node parent = configuration.getParentNode();
			// A Document parent is not an element, so a top-level DataView takes the
			// single-configuration branch.
			Element parentNode = (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) ? (Element) parent : null;
			if(parentNode != null)
			{
				// This is a chart with alternative configurations
				ArrayList dataViewNodes = new ArrayList();
				for(Node n = parentNode.getFirstChild(); n != null; n = n.getNextSibling())
				{
					if(n.getNodeType() == Node.ELEMENT_NODE)
					{
						Element child = (Element) n;
						if(child.getTagName().equalsIgnoreCase("DataView"))
							dataViewNodes.add(new DynamicConfiguration(child));
					}
				}
				m_configuration = new DataViewConfiguration[dataViewNodes.size()];
				for(int copy = 0; copy < m_configuration.length; copy++)
					m_configuration[copy] = (DataViewConfiguration) dataViewNodes.get(copy);
			}
			else
			{
				// This is a chart without alternative configurations
				m_configuration = new DataViewConfiguration[1];
				m_configuration[0] = new DynamicConfiguration(configuration);
			}
		}
		// Find enclosing PMGRAPH label if any
		while(configuration != null)
		{
			// Walks up to the nearest PMGraphic and takes its label; stops at the first
			// missing or non-element parent.
			if(configuration.getTagName().equalsIgnoreCase("PMGraphic"))
			{
				// DOM getAttribute returns an empty string when the attribute is missing, so
				// m_pmGraphicLabel stays null only when no PMGraphic ancestor is found.
				m_pmGraphicLabel = configuration.getAttribute("label");
				break;
			}
			else if(configuration.getParentNode() == null || configuration.getParentNode().getNodeType() != Node.ELEMENT_NODE)
				break;
			else
				configuration = (Element) configuration.getParentNode();
		}
		// The first alternative is always shown initially, even when the DataView passed in is a
		// later sibling.
		this.initialize(m_configuration[0]);
		this.getHeaderLabel().setText(MessageFormat.format("<html><b>{0}</b></html>", new Object[]{getHeaderLabelForConfiguration()}));
	}

	/**
	 * Creates a container around an existing chart.
	 */
	protected SnapshotContainer(ChartBase chart, boolean showLabel)
	{
		// Wraps a chart that already exists without calling initialize. Without showLabel,
		// m_configuration stays null and getDataViewConfiguration returns null.
		m_chart = chart;
		if(showLabel)
		{
			m_configuration = new DataViewConfiguration[1];
			m_configuration[0] = chart.getConfiguration();
		}
	}


	/**
	 *  This method is used to switch between configuration alternatives if any
	 */
	public void setAlternativeConfiguration(int configIndex)
	{
		// The same index or one beyond the array is ignored. The chart is dropped so getChart
		// builds one for the new configuration; stored snapshots and cached evaluators are kept.
		if(configIndex != m_currentConfig && configIndex < m_configuration.length)
		{
			m_currentConfig = configIndex;
			m_chart = null;
			removeAll();
			this.initialize(getDataViewConfiguration());
			getHeaderLabel().setText(MessageFormat.format("<html><b>{0}</b></html>", new Object[]{getHeaderLabelForConfiguration()}));
			adjustScrollBarAndZoom();
		}		
	}
	
	/**
	 * Toggles the history mode.
	 */
	public void hideDetailsInHistory(boolean newMode)
	{
		if(m_historyHide != newMode)
		{
			// Entering hide mode replaces all content with a notice. Leaving it rebuilds the
			// header, chart and scroll bar through initialize.
			m_historyHide = newMode;
			removeAll();
			if(newMode)
			{
				// Change to only show the label
				JLabel histLabel = new JLabel();
				histLabel.setName("HistoryModeLabel");
				histLabel.setText("<HTML><P ALIGN=Center><I>" + (resNLSB1.getString("SYSHLTH_HIDEHIST") + "</I>"));
				histLabel.setHorizontalAlignment(SwingConstants.CENTER);
				setBackground(Color.WHITE);
				add(histLabel, BorderLayout.CENTER);
			}
			else
			{
				// Change back to the chart
				removeAll();
				this.initialize(getDataViewConfiguration());
				getHeaderLabel().setText(MessageFormat.format("<html><b>{0}</b></html>", new Object[]{getHeaderLabelForConfiguration()}));
				adjustScrollBarAndZoom();
			}
		}
	}
	
	/**
	 * This method sets a new counter table.
	 */
	public void setData(CounterTable table)
	{
		// Exactly one of setData and setDetailsData feeds the chart, chosen by isDetailsGraphic.
		if(!isDetailsGraphic())
			setTableData(table);
	}

	/**
	* This method sets a new counter table (used for details graphic).
	*/
	public void setDetailsData(CounterTable detailsTable)
	{
		if(isDetailsGraphic())
			setTableData(detailsTable);
	}
	
	private synchronized void setTableData(CounterTable table)
	{
		// The visible elements are read before template expansion and are read again below if the
		// expansion adds elements.
		ArrayList viewElements = getDataViewConfiguration().queryVisibleViewElements();
		HashMap values = new HashMap();
		Object timeObject = null;
		boolean magnetic = false;
		if(table == null)
			throw new IllegalArgumentException("The counter table can't be null");
		// New live data discards any history being shown, since the two lists are displayed
		// exclusively.
		if(m_historyData != null)
		{
			clear();
			m_historyData = null;
		}
		TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "SnapshotContainer: Got new data through setData method");
		// The table must reach the locator first, because both the template expansion and the
		// evaluators read counters through it.
		getLocator().setCounterTable(table);
		if(getDataViewConfiguration() instanceof SnapshotContainer.DynamicConfiguration)
		{
			// When an expansion leaves more than 20 cluster values, the chart is replaced by a
			// notice once per configuration and no snapshot is stored. A later call that adds no
			// new id skips this check and evaluates as usual.
			if(((SnapshotContainer.DynamicConfiguration) getDataViewConfiguration()).fillTemplateData())
			{
				// The configuration has changed
				if(getDataViewConfiguration().getCollection().getMultipleRepetition().getClusterValues().length > 20)
				{
					// Too much elements
					if(m_overCrowdedConfigs == null)
						m_overCrowdedConfigs = new ArrayList();
					if(!m_overCrowdedConfigs.contains(this.getDataViewConfiguration()))
					{
						JLabel infoLabel = new JLabel();
						infoLabel.setName("Overcrowded chart information");
						infoLabel.setBackground(Color.WHITE);
						infoLabel.setOpaque(true);
						infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
						infoLabel.setBorder(BorderFactory.createEtchedBorder());
						infoLabel.setText("<html><p align=\"center\"><i>There are too many elements<br>to display the chart!");
						this.removeAll();
						this.add(infoLabel, BorderLayout.CENTER);
						m_overCrowdedConfigs.add(this.getDataViewConfiguration());
					}
					return;
				}
				viewElements = getDataViewConfiguration().queryVisibleViewElements();
			}
		}
		for(Iterator i = viewElements.iterator(); i.hasNext();)
		{
			DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement) i.next();
			String exp = ve.getExpression();
			if(exp != null)
			{
				Evaluator eval = getEvaluator(exp);
				boolean qualset = false;
				// For elements created from a template, the cluster key is qualified with the
				// element's name, after the container's own qualifier if one is set. Qualifier
				// Q=X, key "k" and element B give names {Q, K} and values {X, B}.
				if(getDataViewConfiguration() instanceof SnapshotContainer.DynamicConfiguration
						&& getDataViewConfiguration().getSelected() == 91
						&& getDataViewConfiguration().getCollection().getSelected() == 81)
				{
					String clusterKey = getDataViewConfiguration().getCollection().getClusterKey();
					String clusterValue = ve.getName();
					if(clusterKey != null 
							&& clusterKey.length() > 0
							&& clusterValue != null
							&& clusterValue.length() > 0)
					{
						String[] qualNames, qualValues;
						if(m_qualifierName != null && m_qualifierValue != null)
						{
							qualNames = new String[]{m_qualifierName, NLSUtilities.toUpperCase(clusterKey.trim())};
							qualValues = new String[]{m_qualifierValue, clusterValue};
						}
						else
						{
							qualNames = new String[]{NLSUtilities.toUpperCase(clusterKey).trim()};
							qualValues = new String[]{clusterValue};
						}
						getLocator().setQualifiers(qualNames, qualValues);
						qualset = true;
					}
				}
				try
				{
					// Each result is stored under its element's name. Any evaluator or narrowing
					// failure stores "N/C", so one bad expression never stops the other elements.
					values.put(ve.getName(), HealthControllerBase.narrowData(eval.evaluate()));
				}
				catch(Throwable e) 
				{
					// ignore problems with evaluator and show "N/C"
					values.put(ve.getName(), "N/C"); 
				}		
				finally
				{
					// The container's own qualifier is restored after each element so the next
					// lookup is not limited to this cluster value.
					if(qualset)
						getLocator().setQualifier(m_qualifierName, m_qualifierValue);
				}
			}
		}
		// When no visible element has an expression, nothing is stored or redrawn.
		if(values.size() != 0)
		{
			DataSnapshot snapshot = null;
			timeObject = table.getLatestAsCalendar();
			if(m_snapshotData == null)
				m_snapshotData = new ArrayList();
			// Whether the view is pinned to the newest snapshot is decided before trimming and
			// appending.
			magnetic = m_scrollPos == m_snapshotData.size() - getDataViewConfiguration().getShowSnapshots();
			// At capacity the oldest snapshot is dropped and the position shifts left to keep the
			// same snapshots in view. With a maximum of 100, 10 shown and position 90, the
			// position goes 90 → 89, then back to 90 after the append because the view was
			// magnetic.
			if(m_snapshotData.size() >= getDataViewConfiguration().getMaxSnapshots())
			{
				m_snapshotData.remove(0);
				if(m_scrollPos > 0)
					m_scrollPos--;
			}
			snapshot = new DataSnapshot(timeObject, values);
			// add TimeZone information
			if(null != table && null != table.getOutputFormater() && null != table.getOutputFormater().getTimeZone())
				snapshot.setDisplayTimeZone(table.getOutputFormater().getTimeZone());			
			m_snapshotData.add(snapshot);
			if(magnetic)
				m_scrollPos = m_snapshotData.size() - getDataViewConfiguration().getShowSnapshots();
			displayData();
		}
	}

	/**
	 * Changes the processing flag of this chart 
	 */
	public void setProcessing(boolean newVal)
	{
		// Bit 1 of the processing value is read as the delta flag; true writes 1 and false writes
		// 2. Stored values are cleared so delta and absolute values never mix in one chart.
		boolean oldDelta = (getDataViewConfiguration().getProcessing() & 1) != 0;
		if(newVal != oldDelta)
		{
			getDataViewConfiguration().setProcessing(newVal ? 1 : 2);
			if(getChart() instanceof ScaledChartBase)
				((ScaledChartBase) getChart()).setDeltaCharacterVisible(newVal);
			clear();
		}
	}
	
	/**
	 * Clears all information on the chart
	 */
	public void clear()
	{
		// Redraws with the emptied list; history data is left untouched.
		if(m_snapshotData != null)
		{
			m_snapshotData.clear();
			this.displayData();
 		}
	}
	
	/**
	 * Changes the value of a qualifier
	 */
	public void setQualifiers(String qualName, String counterValue)
	{
		// Both arguments must be non-null. The qualifier goes to the locator at once and is
		// remembered so setTableData and the history bridge can restore or reuse it.
		if(qualName != null && counterValue != null)
		{
			getLocator().setQualifier(qualName, counterValue);
			m_qualifierValue = counterValue;
			m_qualifierName = qualName;
			TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "SnapshotContainer: Now using qualifier " + qualName + "=" + counterValue);
		}
	}
	
	/**
	 * Gets rid of all the resources that this chart holds
	 */
	public void dispose()
	{
		// Unregisters from the manager first, then drops caches, listeners, data and the chart.
		// Listeners and the scroll bar are released only when the chart is a ScaledChartBase.
		TraceRouter.println(TraceRouter.HEALTH, TraceRouter.DETAILED, "SnapshotContainer: About to dispose");
		if(m_graphicsManager != null)
		{
			m_graphicsManager.removeGraphic(this);
			m_graphicsManager = null;
		}
		if(m_deltaBridge != null)
		{
			m_deltaBridge.dispose();
			m_deltaBridge = null;
		}
		if(m_evaluators != null)
		{
			m_evaluators.clear();
			m_evaluators = null;
		}
		if(m_eventHandler != null
				&& m_chart != null 
				&& m_chart instanceof ScaledChartBase)
		{
			((ScaledChartBase) m_chart).getZoomInButton().removeActionListener(m_eventHandler);
			((ScaledChartBase) m_chart).getZoomOutButton().removeActionListener(m_eventHandler);
			this.getScrollBar().removeAdjustmentListener(m_eventHandler);
			m_eventHandler = null;
			m_scrollBar = null;
		}
		if(m_historyData != null)
		{
			m_historyData.clear();
			m_historyData = null;
		}
		if(m_snapshotData != null)
		{
			m_snapshotData.clear();
			m_snapshotData = null;
		}
		if(m_chart != null)
		{
			m_chart.dispose();
			m_chart = null;
		}
		m_configuration = null;
		m_historySnapBridge = null;
		m_locator = null;
	}
	
	private void initialize(DataViewConfiguration configuration)
	{
		this.setLayout(new BorderLayout());
		// Set to absolute processing
		configuration.setProcessing(2);
		this.add(getHeaderLabel(), BorderLayout.NORTH);
		// In demo mode a notice replaces the chart and the scroll bar is never added.
		if(this.isDemoMode())
		{
			JLabel demoLabel = new JLabel();
			demoLabel.setName("DemoModeLabel");
			demoLabel.setText("<HTML><P ALIGN=Center><I>" + resNLSB1.getString("GRAPH_NOTSHOWNDEMO") + "</I>");
			demoLabel.setHorizontalAlignment(SwingConstants.CENTER);
			this.setBackground(SystemColorManager.getInstance().getSystemColor(24));
			this.add(demoLabel, BorderLayout.CENTER);
		}
		else
		{
			this.add(this.getChart(), BorderLayout.CENTER);
			this.add(this.getScrollBar(), BorderLayout.SOUTH);
			// Scaled charts keep at most 100 snapshots, which bounds the trimming in setTableData.
			if(this.getChart() instanceof ScaledChartBase)
				this.getDataViewConfiguration().setMaxSnapshots(100);
		}
	}
	
	/**
	 * This method adjusts the whole chart to show the right set of data at the right position
	 */
	protected synchronized void displayData()
	{
		if(m_snapshotData != null || m_historyData != null)
		{
			// A copy is padded so the stored list never holds the null fillers. With 5 snapshots,
			// position 0 and 10 shown, five nulls are appended and the chart receives 10 slots.
			ArrayList toDisplay = (ArrayList) (m_snapshotData != null ? m_snapshotData : m_historyData).clone();
			int off = m_scrollPos;
			while(toDisplay.size() < getDataViewConfiguration().getShowSnapshots() + off)
				toDisplay.add(null);
			this.getChart().setSnapshotData(toDisplay, off, getDataViewConfiguration().getShowSnapshots());
			adjustScrollBarAndZoom();
			this.getChart().repaint();
		}
	}
	
	/**
	 * Adjusts the scroll bar to fit to the data available and the data displayed.
	 */
	protected void adjustScrollBarAndZoom()
	{
		// Only live snapshots are counted, so the scroll bar is hidden while history is shown.
		// With 30 snapshots and 10 shown, max is 20, the bar spans 0 to 30 with a visible amount
		// of 10, and its value is m_scrollPos.
		if(this.getChart() instanceof ScaledChartBase)
		{
			ScaledChartBase scb = (ScaledChartBase) this.getChart();
			int ext = scb.getMaximumSnapshotCount();
			int all = m_snapshotData != null ? m_snapshotData.size() : 0;
			int max = Math.max(0, all-ext);
			
			if(max > 0)
			{
				this.getScrollBar().setVisible(true);
				this.getScrollBar().setValues(m_scrollPos, ext, 0, max+ext);
			}
			else
				this.getScrollBar().setVisible(false);
			// Zoom in is enabled while fewer than 99 snapshots are shown, and zoom out while more
			// than 4 are shown.
			scb.getZoomInButton().setEnabled(ext < 99);
			scb.getZoomOutButton().setEnabled(ext > 4);
		}
		else
			this.getScrollBar().setVisible(false);
	}
	
	/**
	 * Evaluators are cached by expression text, so elements with identical expressions share one
	 * evaluator. All of them read variables through the single CounterDataBridge.
	 */
	private Evaluator getEvaluator(String expression)
	{
		Evaluator ret = null;
		if(m_evaluators == null)
			m_evaluators = new HashMap();
		if((ret = (Evaluator) m_evaluators.get(expression)) == null)
		{
			ret = new Evaluator(getFunctionLibrary(), getDeltaBridge(), expression);
			m_evaluators.put(expression, ret);
		}
		return ret;
	}

	private JLabel getHeaderLabel()
	{
		if(m_headerLabel == null)
		{
			m_headerLabel = new JLabel();
			m_headerLabel.setName("Header label");
		}
		return m_headerLabel;
	}
	
	public ChartBase getChart()
	{
		if(m_chart == null)
		{
			// The chart is built lazily for the current configuration, and zoom listeners are
			// attached once per chart instance.
			m_chart = ChartBase.createInstanceFor(this.getDataViewConfiguration());
			if(m_chart instanceof ScaledChartBase)
			{
				((ScaledChartBase) m_chart).getZoomInButton().addActionListener(this.getEventHandler());
				((ScaledChartBase) m_chart).getZoomOutButton().addActionListener(this.getEventHandler());
			}
			adjustScrollBarAndZoom();
			m_chart.setLegendVisible(true);
		}
		return m_chart;
	}

	protected StandardCounterLocator getLocator()
	{
		// One locator per container is shared by the bridge, the template expansion and
		// setTableData, so its table, qualifiers and search flag affect all of them.
		if(m_locator == null)
			m_locator = new StandardCounterLocator();
		return m_locator;
	}

	private CounterDataBridge getDeltaBridge()
	{
		if(m_deltaBridge == null)
			m_deltaBridge = new CounterDataBridge();
		return m_deltaBridge;
	}

	private EventHandler getEventHandler()
	{
		if(m_eventHandler == null)
			m_eventHandler = new EventHandler();
		return m_eventHandler;
	}
	
	private JScrollBar getScrollBar()
	{
		if(m_scrollBar == null)
		{
			m_scrollBar = new JScrollBar(Adjustable.HORIZONTAL);
			m_scrollBar.setName("SnapshotScroller");
			m_scrollBar.setPreferredSize(new Dimension(10, 15));
			m_scrollBar.setVisible(true);
			m_scrollBar.addAdjustmentListener(this.getEventHandler());
		}
		return m_scrollBar;
	}
	
	private boolean isDemoMode()
	{
		boolean ret = false;
		if(m_demoMode == null)
		{
			// Demo mode is read from the system property once; a trimmed value starting with
			// "DEMO" in any case enables it, and the result is cached.
			String mode = System.getProperty("db2pm.olm.mode");
			if(mode != null)
				ret = NLSUtilities.toUpperCase(mode.trim()).startsWith("DEMO");
			m_demoMode = new Boolean(ret);
		}
		else
			ret = m_demoMode.booleanValue();
		return ret;
	}

	/**
	 *  Returns whether this graphic is a details graphic, i.e. it shows various data in 
	 *  comparison to a base graphic
	 */
	public boolean isDetailsGraphic()
	{
		boolean ret = false;
		if(m_isDetailsData == null)
		{
			try
			{
				// Walks up from the first configuration's root to the nearest PMGraphic, and a
				// detailsData value starting with "y" in any case marks a details graphic. At the
				// top, casting the Document parent fails and the catch leaves false; the result is
				// cached.
				Element scan = m_configuration[0].getRootElement();
				while(scan != null)
				{
					if(scan.getTagName().equalsIgnoreCase("PMGraphic"))
					{
						String detailsData = NLSUtilities.toLowerCase(scan.getAttribute("detailsData").trim());
						m_isDetailsData = new Boolean(detailsData.startsWith("y"));
						break;
					}
					scan = (Element) scan.getParentNode();
				}
			}
			catch(Throwable e){}
			if(m_isDetailsData == null)
				m_isDetailsData = new Boolean(false);
		}
		ret = m_isDetailsData.booleanValue();
		return ret;
	}
	
	public DataViewConfiguration getDataViewConfiguration()
	{
		DataViewConfiguration dvc = null;
		// Returns null after dispose or when a wrapper was built without a label.
		if(m_configuration != null && m_currentConfig < m_configuration.length)
			dvc = m_configuration[m_currentConfig];
		return dvc;
	}
	
	public String getHeaderLabelForConfiguration()
	{
		String ret = "";
		if(m_configuration != null)
		{
			String label = null;
			// With alternatives, each configuration's own name wins over the PMGraphic label; with
			// a single configuration, the PMGraphic label wins. If neither exists, the result is
			// an empty string.
			if(m_configuration.length > 1 
					&& m_currentConfig < m_configuration.length 
					&& m_currentConfig >= 0)
			{
				label = m_configuration[m_currentConfig].getName();
				// If no individual label is provided use the enclosing PMGraph label
				if(label == null)
					label = m_pmGraphicLabel;
			}
			else if(m_configuration.length == 1)
			{
				// Use enclosing PMGraph label first
				label = m_pmGraphicLabel;
				if(label == null)
					label = m_configuration[0].getName();
			}
			if(label != null)
				ret = label;
		}
		return ret;
	}
	
	private IFunctionLibrary getFunctionLibrary()
	{
		if(m_functionLibrary == null)
			m_functionLibrary = new StandardFunctionsLibrary();
		// Evaluators built here get only the standard functions library.
		return m_functionLibrary;
	}
	
	public HistoryDataConsumer getHistoryDataConsumer()
	{
		// One bridge per container, so repeated calls return the same consumer.
		if(m_historySnapBridge == null)
			m_historySnapBridge = new HistorySnapBridge();
		return m_historySnapBridge;
	}
	
	public String getClusterKey()
	{
		String ret = null;
		try
		{
			// Only a single-repetition collection yields a key; any other shape or failure returns
			// null.
			if(getDataViewConfiguration().getSelected() == 91
					&& getDataViewConfiguration().getCollection().getSelected() == 80)
			{
				ret = getDataViewConfiguration().getCollection().getClusterKey();
				if(ret!= null)
					ret = ret.trim();
			}
		}
		catch(Throwable e){}
		return ret;
	}
	
	public void setGraphicsDataManager(GraphicsDataManager manager)
	{
		// The manager is used for history refresh on zoom in, for the history point check in
		// setHistoryData, and for unregistering in dispose.
		m_graphicsManager = manager;
	}
}
