/*
 * Shows a chart of values derived from monitoring counter tables, with a horizontal scroll bar
 * beneath it for paging through stored snapshots. Each CounterTable passed to setData is loaded
 * into a shared counter locator. Every visible view element's expression is then evaluated by an
 * Evaluator whose variables the delta bridge resolves, and the results become one DataSnapshot
 * appended to a bounded list. displayData gives the chart a padded copy of either that list or the
 * history data, then syncs the scroll bar and zoom buttons. History data comes from a
 * HealthHistoryController that is created lazily once a session is set, and history mode applies
 * only while both history data and a history point are held.
 */
package com.ibm.db2pm.health.container;

import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.controller.HealthHistoryController;
import com.ibm.db2pm.health.controller.HistoryDataConsumerAdapter;
import com.ibm.db2pm.health.evaluator.Evaluator;
import com.ibm.db2pm.health.evaluator.VariableFactory;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class SnapshotContainer extends JPanel
{
  /**
   * Marks a delta that could not be computed, returned as -1 in the value's own numeric type, and
   * also serves as the starting value for loop counters.
   */
  private static final int                   INVALID                        = -1;

  private DataViewConfiguration              m_configuration                =  null;
  private ChartBase                          m_chart                        =  null;
  /**
   * Maps expression text to Evaluator objects; getEvaluator reads it and dispose clears it.
   */
  private HashMap                            m_evaluators                   =  null;
  private StandardCounterLocator             m_locator                      =  null;
  private CounterDeltaBridge                 m_deltaBridge                  =  null;
  /**
   * Live snapshots in arrival order, oldest first, capped at the configuration's maximum snapshot
   * count.
   */
  private ArrayList                          m_snapshotData                 =  null;
  /**
   * Snapshots supplied by the history controller; while this and m_historyPoint are both non-null,
   * the view shows these instead of live data.
   */
  private ArrayList                          m_historyData                  =  null;
  private EventHandler                       m_eventHandler                 =  null;
  private JScrollBar                         m_scrollBar                    =  null;
  /**
   * Index in m_snapshotData of the first snapshot shown; while the view follows the newest data,
   * it is kept equal to the list size minus the shown count.
   */
  private int                                m_scrollPos                    =  0;
  private Session                            m_session                      =  null;
  private HealthHistoryController            m_historyController            =  null;
  private HistorySnapBridge                  m_historySnapBridge            =  null;
  /**
   * Table of contents of history points, stored even when no history controller exists yet.
   */
  private TODCounter[]                       m_historyTOC                   =  null;
  private TODCounter                         m_historyPoint                 =  null;


  /**
   * Parses the XML node into a DataViewConfiguration and delegates to the other overload; a null
   * node is rejected before any parsing.
   */
  public static String[] getCounterList(Element configuration)
  {
    if (configuration == null)
    {
      throw new IllegalArgumentException("The XML node can't be null");
    }

    return(SnapshotContainer.getCounterList(new DataViewConfiguration(configuration)));
  }


  /**
   * Collects the distinct counter names that visible view elements reference, each trimmed and
   * upper-cased, in order of first appearance. For example, expressions "a + b" and " A * c" yield
   * A, B, C. Elements without an expression add nothing, and a configuration with none yields an
   * empty array.
   */
  public static String[] getCounterList(DataViewConfiguration configuration)
  {
    ArrayList result = null;
    Evaluator ethereal = null;
    String expression = null;
    String[] vars = null;
    int i = INVALID;
    String currentVar = null;

    if (configuration == null)
    {
      throw new IllegalArgumentException("The configuration can't be null");
    }

    result = new ArrayList();

    for (Iterator iter = configuration.queryVisibleViewElements().iterator(); iter.hasNext(); )
    {
      expression = ((DataViewConfiguration.ViewElement) iter.next()).getExpression();

      if (expression != null)
      {
        // A throwaway evaluator is used only to parse the expression and list its variables; no
        // variable factory is set on it.
        ethereal = new Evaluator();
        ethereal.setExpression(expression);
        vars = ethereal.getVariableList();

        for (i = 0; i < vars.length; i++)
        {
          // Normalizes names the same way CounterDeltaBridge.getValueOf does, so this list matches
          // the names used for lookup.
          currentVar = vars[i].trim().toUpperCase();

          if (!result.contains(currentVar))
          {
            result.add(currentVar);
          }
        }
      }
    }

    // Reuses vars as the output array and copies the list into a String array of matching length.
    vars = new String[result.size()];

    for (i = 0; i < result.size(); i++)
    {
      vars[i] = (String) result.get(i);
    }

    return(vars);
  }


  /**
   * Each constructor rejects a null configuration and then builds the chart and scroll bar through
   * initialize; without a session, history calls do nothing until setSession is called.
   */
  public SnapshotContainer(Element configuration)
  {
    if (configuration == null)
    {
      throw new IllegalArgumentException("The configuration node can't be null");
    }

    initialize(new DataViewConfiguration(configuration));
  }


  public SnapshotContainer(DataViewConfiguration configuration)
  {
    if (configuration == null)
    {
      throw new IllegalArgumentException("The configuration node can't be null");
    }

    initialize(configuration);
  }


  public SnapshotContainer(Session session, Element configuration)
  {
    if (configuration == null)
    {
      throw new IllegalArgumentException("The configuration node can't be null");
    }

    // Storing the session before initialize lets a later history call create the controller from
    // it.
    m_session = session;
    initialize(new DataViewConfiguration(configuration));
  }


  public SnapshotContainer(Session session, DataViewConfiguration configuration)
  {
    if (configuration == null)
    {
      throw new IllegalArgumentException("The configuration can't be null");
    }

    m_session = session;
    initialize(configuration);
  }


  /**
   * Allowed only until a history controller exists, because the controller is built from the
   * session on the first history call.
   */
  public void setSession(Session session)
  {
    if (m_historyController != null)
    {
      throw new IllegalStateException("The snapshot container was already provided with a session and is in initialized state.");
    }

    m_session = session;
  }


  /**
   * Turns one counter table into at most one snapshot. The locator is pointed at the table and the
   * delta-valid flag is reset before evaluation, so each expression reads this table's counters
   * and failed deltas are tracked afresh for this pass. Synchronized with displayData, which
   * copies the same list.
   */
  public synchronized void setData(CounterTable data)
  {
    AbstractList viewElements = m_configuration.queryVisibleViewElements();
    HashMap values = new HashMap();
    Evaluator eval = null;
    Object result = null;
    String expression = null;
    DataViewConfiguration.ViewElement element = null;
    Object snaptime = null;


    if (data == null)
    {
      throw new IllegalArgumentException("The counter table can't be null");
    }

    TraceRouter.println(512, 4, "SnapshotContainer: Got new data through setData method");

    getLocator().setCounterTable(data);
    getDeltaBridge().resetDeltaValidFlag();


    // evaluate all expressions
    for (Iterator iter = viewElements.iterator(); iter.hasNext(); )
    {
      element = (DataViewConfiguration.ViewElement) iter.next();
      expression = element.getExpression();

      if (expression != null)
      {
        eval = getEvaluator(expression);
        result = eval.evaluate();

        // Once any variable yields no delta, the flag stays false for the rest of the pass, so
        // this element and all later ones are left out, while those evaluated earlier stay in
        // values. With delta processing off, the flag is never set false and every result is kept.
        if (getDeltaBridge().isDeltaDataValid())
        {
          values.put(element.getName(), result);
        }
      }
    }

    // create snapshot
    if (values.size() != 0)
    {
      try
      {
        // Uses the table's own SNAPTIME counter as the timestamp; if the lookup throws
        // HostConnectionException, the current local time is used.
        snaptime = getLocator().getCounter("SNAPTIME");
      }
      catch (HostConnectionException e)
      {
        // fall back to the current time
        snaptime = new GregorianCalendar();
      }

      // place new DataSnapshot in view as current
      if (m_snapshotData == null)
      {
        m_snapshotData = new ArrayList();
      }

      // Checks, before adding, whether the view shows the newest snapshots. Example: max 5, shown
      // 3, size 5 and position 2 is at the end. The oldest entry is dropped (position becomes 1),
      // the new one is added (size 5), and the position is set to 5 - 3 = 2 so the view keeps
      // following new data. A view scrolled back to position 0 stays at 0.
      boolean atEnd =  m_scrollPos == m_snapshotData.size() - m_configuration.getShowSnapshots();

      if (m_snapshotData.size() >= m_configuration.getMaxSnapshots())
      {
        m_snapshotData.remove(0);

        // Shifting the position back keeps the same snapshots on screen after the oldest one is
        // removed.
        if (m_scrollPos > 0)
        {
          m_scrollPos--;
        }
      }

      m_snapshotData.add(new DataSnapshot(snaptime, values));

      if (atEnd)
      {
        m_scrollPos = m_snapshotData.size() - m_configuration.getShowSnapshots();
      }

      displayData();
    }
  }


  /**
   * Changing the mode discards the stored snapshots, which were computed under the other mode;
   * passing the current mode changes nothing.
   */
  public void setDeltaProcessing(boolean on)
  {
    if (getDeltaBridge().isDeltaProcessingEnabled() != on)
    {
      if (m_snapshotData != null)
      {
        m_snapshotData.clear();
      }

      getDeltaBridge().setDeltaProcessing(on);
    }
  }


  public void setQualifiers(String qualifierVar, String qualifierValue)
  {
    // Ignored unless both arguments are non-null; otherwise the qualifier applies to later counter
    // lookups through the locator.
    if ((qualifierVar != null) && (qualifierValue != null))
    {
      getLocator().setQualifier(qualifierVar, qualifierValue);
      TraceRouter.println(512, 4, "SnapshotContainer: Now using qualifier " + qualifierVar +
                                                           "=" + qualifierValue);
    }
  }


  public void setMonitoredObject(String key)
  {
    // Creates the history controller on first use if a session is set; without a session the call
    // does nothing.
    HealthHistoryController controller = getHistoryController();

    if (controller != null)
    {
      controller.setMonitoredObject(key);
      TraceRouter.println(512, 4, "SnapshotContainer: Setting monitored object to " + key);
    }
  }


  public void setHistoryTOC(TODCounter[] history)
  {
    HealthHistoryController controller = getHistoryController();

    if (controller != null)
    {
      controller.setHistoryTOC(history);
      TraceRouter.println(512, 4, "SnapshotContainer: Got new history TOC");
    }

    m_historyTOC = history;
  }


  /**
   * The point is stored only when a controller exists, so history mode can't start without a
   * session. Passing null ends history mode without informing the controller.
   */
  public void setHistoryPoint(TODCounter historyPoint)
  {
    HealthHistoryController controller = getHistoryController();

    if (controller != null)
    {
      m_historyPoint = historyPoint;

      if (m_historyPoint != null)
      {
        controller.setStartingPoint(m_historyPoint);
      }

      TraceRouter.println(512, 4, "SnapshotContainer: Got new history starting point: " +
                                                                    historyPoint);
    }
  }


  /**
   * Releases the bridges, controller, listeners, data lists and chart, then clears the fields.
   * Listeners are detached before m_chart and m_scrollBar are cleared, so getChart and
   * getScrollBar return the existing objects rather than building new ones.
   */
  public void dispose()
  {
    TraceRouter.println(512, 4, "SnapshotContainer: About to dispose");

    if (m_deltaBridge != null)
    {
      m_deltaBridge.dispose();
      m_deltaBridge = null;
    }

    if (m_historyController != null)
    {
      m_historyController.dispose();
      m_historyController = null;
    }

    if (m_evaluators != null)
    {
      m_evaluators.clear();
      m_evaluators = null;
    }

    if ((m_eventHandler != null) && (getChart() instanceof ScaledChartBase))
    {
      ((ScaledChartBase) getChart()).getZoomInButton().removeActionListener(m_eventHandler);
      ((ScaledChartBase) getChart()).getZoomOutButton().removeActionListener(m_eventHandler);
      getScrollBar().removeAdjustmentListener(m_eventHandler);
      m_eventHandler = null;
      m_scrollBar = null;
    }

    if (m_historyData != null)
    {
      m_historyData.clear();
      m_historyData = null;
    }

    if (m_snapshotData != null)
    {
      m_snapshotData.clear();
      m_snapshotData = null;
    }

    getChart().dispose();

    m_chart = null;
    m_configuration = null;
    m_historyPoint = null;
    m_historySnapBridge = null;
    m_historyTOC = null;
    m_locator = null;
    m_session = null;
  }


  private void initialize(DataViewConfiguration configuration)
  {
    // getChart runs first; building the chart calls adjustScrollBarAndZoom, which also creates the
    // scroll bar, so both exist before they are added to the layout.
    m_configuration = configuration;
    setLayout(new BorderLayout());
    add(getChart(), BorderLayout.CENTER);
    add(getScrollBar(), BorderLayout.SOUTH);
  }


  /**
   * Gives the chart a shallow copy of the history list with offset 0, or of the live list with
   * offset m_scrollPos, so later changes to the live list don't alter what the chart holds.
   * Returns early only when there is no live data and history mode is off.
   */
  private synchronized void displayData()
  {
    if ((m_snapshotData == null) && (! isHistoryMode()))
    {
      return;
    }

    ArrayList buffer = null;
    int offset = 0;

    if (isHistoryMode())
    {
      buffer = (ArrayList) m_historyData.clone();
    }
    else
    {
      buffer = (ArrayList) m_snapshotData.clone();
      offset = m_scrollPos;
    }

    // Pads with nulls so the chart always receives at least offset plus the shown count entries;
    // for example, 2 snapshots, offset 0 and 5 shown give 3 trailing nulls.
    while (buffer.size() < offset + m_configuration.getShowSnapshots())
    {
      buffer.add(null);
    }

    getChart().setSnapshotData(buffer, offset, m_configuration.getShowSnapshots());
    adjustScrollBarAndZoom();
    getChart().repaint();
  }


  /**
   * The scroll bar and zoom buttons only apply to a ScaledChartBase; any other chart just hides
   * the scroll bar.
   */
  private void adjustScrollBarAndZoom()
  {
    ScaledChartBase chart = null;
    int show = 0;
    int sdSize = 0;
    int diff = 0;

    if (getChart() instanceof ScaledChartBase)
    {
      chart = (ScaledChartBase) getChart();
      show = chart.getMaximumSnapshotCount();
      sdSize = (m_snapshotData != null) ? m_snapshotData.size() : 0;
      // diff is how many live snapshots don't fit. Example: 10 stored and 4 shown give diff 6 and
      // a bar with value m_scrollPos, extent 4 and range 0 to 10. The bar is hidden when
      // everything fits or history mode is on.
      diff = sdSize - show;

      if ((diff > 0) && (! isHistoryMode()))
      {
        getScrollBar().setVisible(true);
        getScrollBar().setValues(m_scrollPos, show, 0, show + diff);
      }
      else
      {
        getScrollBar().setVisible(false);
      }

      // Zoom in stays enabled while fewer than 99 snapshots are shown, and zoom out while more
      // than 4 are shown.
      chart.getZoomInButton().setEnabled(show < 99);
      chart.getZoomOutButton().setEnabled(show > 4);
    }
    else
    {
      getScrollBar().setVisible(false);
    }
  }


  /**
   * Looks up the expression in m_evaluators; if it is absent, builds a new evaluator bound to the
   * delta bridge so that variables resolve against the current counter table.
   */
  private Evaluator getEvaluator(String expression)
  {
    Evaluator result = null;

    if (m_evaluators == null)
    {
      m_evaluators = new HashMap();
    }

    result = (Evaluator) m_evaluators.get(expression);

    if (result == null)
    {
      result = new Evaluator();
      result.setExpression(expression);
      result.setVariableFactory(getDeltaBridge());
    }

    return(result);
  }


  /**
   * Builds the chart for the configuration on the first call and wires its zoom buttons to the
   * shared event handler. m_chart is set before adjustScrollBarAndZoom runs, so that method's own
   * getChart call returns this chart instead of recursing.
   */
  private ChartBase getChart()
  {
    if (m_chart == null)
    {
      m_chart = ChartBase.createInstanceFor(m_configuration);

      if (m_chart instanceof ScaledChartBase)
      {
        ((ScaledChartBase) m_chart).getZoomInButton().addActionListener(getEventHandler());
        ((ScaledChartBase) m_chart).getZoomOutButton().addActionListener(getEventHandler());
      }

      adjustScrollBarAndZoom();
      m_chart.setLegendVisible(true);
    }

    return(m_chart);
  }


  private StandardCounterLocator getLocator()
  {
    if (m_locator == null)
    {
      m_locator = new StandardCounterLocator();
    }

    return(m_locator);
  }


  private CounterDeltaBridge getDeltaBridge()
  {
    if (m_deltaBridge == null)
    {
      m_deltaBridge = new CounterDeltaBridge();
    }

    return(m_deltaBridge);
  }


  private EventHandler getEventHandler()
  {
    if (m_eventHandler == null)
    {
      m_eventHandler = new EventHandler();
    }

    return(m_eventHandler);
  }


  private JScrollBar getScrollBar()
  {
    if (m_scrollBar == null)
    {
      // Created once, shown initially, and tied to the event handler so that moving it updates
      // m_scrollPos.
      m_scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
      m_scrollBar.setName("SnapshotScroller");
      m_scrollBar.setPreferredSize(new Dimension(10, 15));
      m_scrollBar.setVisible(true);
      m_scrollBar.addAdjustmentListener(getEventHandler());
    }

    return(m_scrollBar);
  }


  /**
   * Returns null until a session is set; the first call with a session creates the controller and
   * registers the history bridge as its consumer.
   */
  private HealthHistoryController getHistoryController()
  {
    if ((m_historyController == null) && (m_session != null))
    {
      m_historyController = new HealthHistoryController(m_session);
      m_historyController.addConsumer(getHistorySnapshotBridge());
    }

    return(m_historyController);
  }


  private HistorySnapBridge getHistorySnapshotBridge()
  {
    if (m_historySnapBridge == null)
    {
      m_historySnapBridge = new HistorySnapBridge();
    }

    return(m_historySnapBridge);
  }


  private boolean isHistoryMode()
  {
    return((m_historyData != null) && (m_historyPoint != null));
  }


  /**
   * Receives history results from the controller. It reports the configuration and the current
   * shown count, and on new data it replaces m_historyData and redraws.
   */
  private class HistorySnapBridge extends  HistoryDataConsumerAdapter
  {
    public DataViewConfiguration getConfiguration()
    {
      return(m_configuration);
    }


    public int getMaximumSnapshotCount()
    {
      return(m_configuration.getShowSnapshots());
    }


    public void setHistoryData(ArrayList data)
    {
      m_historyData = data;
      TraceRouter.println(512, 4, "SnapshotContainer: Got new history data");
      displayData();
    }
  }


  /**
   * Handles zoom button clicks and scroll bar movement; clicks are ignored unless the chart is a
   * ScaledChartBase.
   */
  private class EventHandler implements ActionListener, AdjustmentListener
  {
    public void actionPerformed(ActionEvent e)
    {
      boolean atEnd = false;

      if (getChart() instanceof ScaledChartBase)
      {
        // Zoom in raises the shown count by one and moves the window start back by one, so a view
        // at the newest data stays there. In history mode it passes the same starting point to the
        // controller again.
        if (e.getSource() == ((ScaledChartBase) getChart()).getZoomInButton())
        {
          m_configuration.setShowSnapshots(m_configuration.getShowSnapshots() + 1);

          if (m_scrollPos > 0)
          {
            m_scrollPos--;
          }

          if (isHistoryMode())
          {
            getHistoryController().setStartingPoint(m_historyPoint);
          }
        }
        else if (e.getSource() == ((ScaledChartBase) getChart()).getZoomOutButton())
        {
          // Records whether the view was at the newest data before shrinking; if it was, the start
          // moves forward. For example, size 10, shown 4 and position 6 becomes position 10 - 3 =
          // 7.
          if (m_snapshotData != null)
          {
            atEnd = m_scrollPos == m_snapshotData.size() - m_configuration.getShowSnapshots();
          }

          m_configuration.setShowSnapshots(m_configuration.getShowSnapshots() - 1);

          if (atEnd)
          {
            m_scrollPos = m_snapshotData.size() - m_configuration.getShowSnapshots();
          }
        }

        displayData();
        adjustScrollBarAndZoom();
      }
    }


    /**
     * Takes the scroll bar value as the new window start and redraws.
     */
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
      m_scrollPos = e.getValue();
      displayData();
    }
  }


  /**
   * Supplies evaluator variables from the locator's current counter table. While delta processing
   * is on, it returns the change since the previous table instead of the raw value. Previous
   * values are kept per upper-cased name in m_lastCounterValues, and m_deltaResultValid is cleared
   * whenever a delta can't be computed; the container resets it before each table.
   */
  private class CounterDeltaBridge implements VariableFactory
  {
    private boolean m_deltaProcessing = true;
    private boolean m_deltaResultValid = true;
    private HashMap m_lastCounterValues = null;


    public Object getValueOf(String varName)
    {
      Object variableValue = null;
      Counter counterForExpressionVariable = null;

      // Names are normalized so that lookups and stored previous values don't depend on case or
      // surrounding spaces.
      varName = varName.trim().toUpperCase();

      // get variable value
      try
      {
        counterForExpressionVariable = getLocator().getCounter(varName);

        if (counterForExpressionVariable != null)
        {
          // only numeric counters are converted to numbers
          if (counterForExpressionVariable.getAttribute() == 64)
          {
            // Counters whose attribute isn't 64 skip this block, leave variableValue null and are
            // returned as their string form below.
            if (counterForExpressionVariable instanceof IntCounter)
            {
              variableValue = new Integer(((IntCounter) counterForExpressionVariable).getValue());
            }
            else if (counterForExpressionVariable instanceof LongCounter)
            {
              variableValue = new Long(((LongCounter) counterForExpressionVariable).getValue());
            }
            else if (counterForExpressionVariable instanceof DecimalCounter)
            {
              variableValue = new Double(((DecimalCounter) counterForExpressionVariable).getValue());
            }
            else if (counterForExpressionVariable instanceof StringCounter)
            {
              String string = counterForExpressionVariable.toString();

              // Text with no dot or comma is parsed as Integer, otherwise as Double. So "12" gives
              // 12 and "1.5" gives 1.5, while "1,5" or non-numeric text fails and the raw string
              // is kept.
              try
              {
                if ((string.indexOf(".") == -1) && (string.indexOf(",") == -1))
                {
                  variableValue = new Integer(string);
                }
                else
                {
                  variableValue = new Double(string);
                }
              }
              catch (NumberFormatException e)
              {
                TraceRouter.println(
                  512,
                  1,
                  "SnapshotContainer: Counter " + varName + " was not parsable: " + string);

                variableValue = string;
              }
            }
          }

          // check for invalid type here
          if (variableValue == null)
          {
            TraceRouter.println(
              512,
              1,
              "SnapshotContainer: Counter " + varName + " has invalid type.");

            variableValue = new String(counterForExpressionVariable.toString());
          }
        }
        else
        {
          TraceRouter.println(
            512,
            1,
            "SnapshotContainer: Counter " + varName + " was not found.");

          // Missing counters become the text N/A, which the delta step passes through unchanged.
          variableValue = "N/A";
        }
      }
      catch (HostConnectionException e)
      {
        TraceRouter.println(
          512,
          1,
          "SnapshotContainer: Counter " + varName + " was not found.");

        variableValue = "N/A";
      }

      // Strings such as N/A skip the delta calculation and don't clear the valid flag.
      if (m_deltaProcessing)
      {
        variableValue = doDeltaProcessing(varName, variableValue);
      }

      return(variableValue);
    }


    /**
     * Switching on clears the previous values, so the first table afterwards has no baseline and
     * its deltas are marked invalid.
     */
    protected void setDeltaProcessing(boolean on)
    {
      TraceRouter.println(512, 4, "SnapshotContainer: Switching delta processing " +
                                                           ((on) ? "on" : "off"));

      if (on && (! m_deltaProcessing))
      {
        getLastCounterValues().clear();
      }

      m_deltaProcessing = on;
    }


    protected boolean isDeltaProcessingEnabled()
    {
      return(m_deltaProcessing);
    }


    protected void dispose()
    {
      if (m_lastCounterValues != null)
      {
        m_lastCounterValues.clear();
        m_lastCounterValues = null;
      }
    }


    private HashMap getLastCounterValues()
    {
      if (m_lastCounterValues == null)
      {
        m_lastCounterValues = new HashMap();
      }

      return(m_lastCounterValues);
    }


    /**
     * Returns the new value minus the previous one when both have the same numeric type, floored
     * at 0, and stores the new value as the next baseline. Example: previous 100 and new 130 give
     * 30, while new 90 gives 0. A value with no previous entry, or whose previous entry has
     * another type, is stored and returned as -1 of its own type, and the valid flag is cleared.
     * Any other type is returned unchanged.
     */
    private Object doDeltaProcessing(String varName, Object newValue)
    {
      Object last = null;
      Object result = null;
      int intResult = 0;

      if (newValue instanceof Integer)
      {
        last = getLastCounterValues().get(varName);

        // put latest counter value and calculate delta value if possible
        if ((last != null) && (last instanceof Integer))
        {
          intResult = ((Integer) newValue).intValue() - ((Integer) last).intValue();

          // negative deltas are reported as 0
          if (intResult < 0)
          {
            intResult = 0;
          }

          getLastCounterValues().put(varName, newValue);
          result = new Integer(intResult);
        }
      }
      else if (newValue instanceof Double)
      {
        last = getLastCounterValues().get(varName);

        // put latest counter value and calculate delta value if possible
        if ((last != null) && (last instanceof Double))
        {
          double doubleResult = ((Double) newValue).doubleValue() - ((Double) last).doubleValue();

          // negative deltas are reported as 0
          if (doubleResult < 0)
          {
            doubleResult = 0;
          }

          getLastCounterValues().put(varName, newValue);
          result = new Double(doubleResult);
        }
      }
      else if (newValue instanceof Long)
      {
        last = getLastCounterValues().get(varName);

        // put latest counter value and calculate delta value if possible
        if ((last != null) && (last instanceof Long))
        {
          long longResult = ((Long) newValue).longValue() - ((Long) last).longValue();

          // negative deltas are reported as 0
          if (longResult < 0)
          {
            longResult = 0;
          }

          getLastCounterValues().put(varName, newValue);
          result = new Long(longResult);
        }
      }

      if (result == null)
      {
        m_deltaResultValid = false;
        TraceRouter.println(512, 4, "SnapshotContainer: Wasn't able to calculate delta");

        if (newValue instanceof Integer)
        {
          getLastCounterValues().put(varName, newValue);
          result = new Integer(INVALID);
        }
        else if (newValue instanceof Double)
        {
          getLastCounterValues().put(varName, newValue);
          result = new Double(INVALID);
        }
        else if (newValue instanceof Long)
        {
          getLastCounterValues().put(varName, newValue);
          result = new Long(INVALID);
        }
      }

      // not an Integer, a Long, or Double: return the new value as is but trace an error message
      if (result == null)
      {
        TraceRouter.println(512, 1, "SnapshotContainer: Input counter was of invalid type");
        result = newValue;
      }

      return(result);
    }


    protected void resetDeltaValidFlag()
    {
      m_deltaResultValid = true;
    }


    protected boolean isDeltaDataValid()
    {
      return(m_deltaResultValid);
    }
  }
}
