/*
 * Fetches counter data for a page of GUI components on a background thread, then writes it into
 * the page's CounterValue and Table components on the Swing event thread. The constructor collects
 * the counter names under the page node, including the variables of "=data" formula expressions,
 * into a field list. getSnapshotStore lazily builds a host snapshot store from that list plus any
 * fields and qualifiers that callbacks add, and receiveData pulls a CounterTable from it. Changing
 * the sort criteria, qualifiers or monitored object releases the store, so the next request
 * rebuilds it. Registered RequesterCallbacks are notified around each request and after data is
 * placed, and requesters on the same session pool signal refreshes to each other through a central
 * message broker.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSnapshotStore;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.EvaluatorException;
import com.ibm.db2pm.services.evaluator.IVariableFactory;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.TimeData;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

@SuppressWarnings("unchecked")
public class AsynchronousRequester
{
  /**
   * Marks this requester stale when another requester on the same session pool broadcasts REFRESH
   * and that sender's data node is this requester's data node or one of its ancestors.
   */
  private class MessageHandler implements MessageConsumer
  {
    public boolean consumeMessage(Message msg)
    {
      try
      {
        // An originator that is not a requester, or a payload that is not a String, throws
        // ClassCastException, which the empty catch swallows; the message is still reported as
        // consumed.
        AsynchronousRequester ar = (AsynchronousRequester) msg.getOriginator();
        // Messages sent by this instance are ignored, as are payloads other than REFRESH (such as
        // the DISPOSE sent by dispose()) and senders on a different pool.
        if(ar != AsynchronousRequester.this && ((String) msg.getMessageObject()).equalsIgnoreCase("REFRESH") && ar.m_sessionPool == AsynchronousRequester.this.m_sessionPool)
        {
          // needs new data if the originator's data node is one of our ancestors
          Element activeNode = AsynchronousRequester.this.m_dataNode;
          // Walks up from our own data node. The loop ends on the sender's node when they are
          // related, or falls off the root to null when they are not; if our node is a direct
          // child of the sender's page, one step finds it.
          while(activeNode != null && activeNode != ar.m_dataNode)
          {
            activeNode = (Element) activeNode.getParentNode();
          }
          if(activeNode != null)
          {
            AsynchronousRequester.this.m_needsDataUpdate = true;
          }
          return true;
        }
      }
      catch(Throwable e)
      {}

      return true;
    }
  }

  /**
   * Supplies evaluator variables by looking names up in whatever CounterTable the shared locator
   * holds at that moment. This lets one cached Evaluator give per-row results when
   * placeMemberViewData switches the locator to each row's table.
   */
  private class VariableBridge implements IVariableFactory
  {
    @Override
    public Object getValueOf(String variableName)
    {
      Object ret = null;
      if(variableName != null)
      {
        Counter counter = null;
        try
        {
          // Lookup or conversion failures are traced and yield null instead of propagating into
          // the evaluator.
          counter = getLocator().getCounter(variableName);
          ret = resolveCounterValue(counter);
        }
        catch(Throwable thr)
        {
          TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, thr.getMessage());
          ret = null;
        }
      }
      return ret;
    }

    /**
     * Converts a counter into a value the evaluator can compute with. Counters whose attribute
     * equals 64 become Integer, Long, Double, a number parsed from a string, or TimeData. Any
     * other counter becomes its string form, and a missing counter becomes "N/A".
     */
    private Object resolveCounterValue(Counter counter)
    {
      Object ret = null;
      if(counter != null)
      {
        if(counter.getAttribute() == 64)
        {
          if(counter instanceof IntCounter)
          {
            ret = new Integer(((IntCounter) counter).getValue());
          }
          else if(counter instanceof LongCounter)
          {
            ret = new Long(((LongCounter) counter).getValue());
          }
          else if(counter instanceof DecimalCounter)
          {
            ret = new Double(((DecimalCounter) counter).getValue());
          }
          else if(counter instanceof StringCounter)
          {
            // expand unit suffixes (K, M, G, T) into zeros
            String str = NLSUtilities.toUpperCase(counter.toString());
            // The text is upper-cased first, so "12m" also matches. Example: "12M" becomes
            // "12000000" and is then parsed as a Long.
            if(str.endsWith("K"))
            {
              str = str.substring(0, str.length() - 1) + "000";
            }
            else if(str.endsWith("M"))
            {
              str = str.substring(0, str.length() - 1) + "000000";
            }
            else if(str.endsWith("G"))
            {
              str = str.substring(0, str.length() - 1) + "000000000";
            }
            else if(str.endsWith("T"))
            {
              str = str.substring(0, str.length() - 1) + "000000000000";
            }

            try
            {
              // Text with a dot or comma is parsed as Double and other text as Long. Text that the
              // chosen parser rejects, such as "abc", is traced and returned unchanged as a
              // String.
              if(str.indexOf(".") != -1 || str.indexOf(",") != -1)
              {
                ret = new Double(str);
              }
              else
              {
                ret = new Long(str);
              }
            }
            catch(NumberFormatException e)
            {
              TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Error converting string to number: " + str);
              ret = str;
            }
          }
          else if(counter instanceof TODCounter)
          {
            // The resulting TimeData is flagged as a timestamp only when the counter's host type
            // equals 7.
            ret = UtilityCollection.convertTODToTimeData(((TODCounter) counter).getValue());
            ((TimeData) ret).setTimeStamp(((TODCounter) counter).getHostType() == 7);
          }
          else
          {
            // Other counter types are traced, and null is returned for them.
            TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, "Unsupported counter type: " + counter.getName());
          }
        }
        else
        {
          ret = counter.toString();
        }
      }
      else
      {
        ret = "N/A";
      }

      return ret;
    }
  }

  private static final String MSGREFRESH = "MSG_ASYNC_REFRESH";
  /**
   * Created lazily by getCallbackList. The list object is also the monitor for every iteration
   * over callbacks, and setCallbackList can replace it.
   */
  private ArrayList m_callbacks = null;
  private Container m_rawPanel = null;
  /**
   * Passed to SnapshotStore.receive. Starts at 68 in the constructor and changes only through
   * setProcessingMode.
   */
  private int m_requestMode = 0;
  /**
   * Latest result of receiveData. It is written on the worker thread and read on the Swing thread
   * in placeMemberViewData.
   */
  protected CounterTable m_counterTable = null;
  protected Element m_dataNode = null;
  private StandardCounterLocator m_locator = null;
  private VariableBridge m_variableBridge = null;
  private StandardFunctionsLibrary m_functionLibrary = null;
  /**
   * Evaluators cached by trimmed expression text; getEvaluator fills it and dispose clears it.
   */
  private HashMap m_evaluators = null;
  protected String m_monitoredObject = null;
  protected ManagedSessionPool m_sessionPool = null;
  private FieldList m_fieldList = null;
  private TODCounter m_historyTimestamp = null;
  private QualifierList m_qualifierList = null;
  /**
   * Qualifiers that take precedence over caller-supplied ones of the same name in
   * setQualifierList.
   */
  private QualifierList m_privateQualifier = null;
  private SortCriteria m_sortCriteria = null;
  /**
   * Built lazily by getSnapshotStore. releaseSnapshotStore discards it and marks the data stale.
   */
  private SnapshotStore m_snapshotStore = null;
  /**
   * True when receiveData must query the store. It is set by refresh(), by store releases and by
   * peer REFRESH messages, and cleared after each request attempt.
   */
  protected boolean m_needsDataUpdate = true;
  private AsynchronousRequester.MessageHandler m_messageHandler = null;
  private boolean m_autoRefresh = false;
  /**
   * Cached result of isDemoMode; null until the first check.
   */
  private Boolean m_demoMode = null;
  private int m_lastHCWarningCode = 0;

  /**
   * The field list is built once from the page node here; after that, extra fields can come only
   * from callbacks when a store is created. The message handler is registered at once and stays
   * registered until dispose unregisters it.
   */
  protected AsynchronousRequester(ManagedSessionPool msp, Element pageNode, Container rawPanel)
  {
    if(msp == null || pageNode == null)
    {
      throw new IllegalArgumentException("The parameters can't be null");
    }

    this.m_sessionPool = msp;
    this.m_fieldList = createFieldListForPage(pageNode);
    // The starting mode 68 is not one that isDeltaMode accepts.
    this.m_requestMode = 68;
    this.m_rawPanel = rawPanel;
    this.m_dataNode = pageNode;
    CentralMessageBroker.registerConsumer("MSG_ASYNC_REFRESH", this.m_messageHandler = new AsynchronousRequester.MessageHandler());
  }

  /**
   * Forces a fetch for this page, then broadcasts REFRESH so that related requesters on the same
   * pool fetch on their next refresh. Does nothing when no raw panel was given.
   */
  public void refresh()
  {
    if(this.m_rawPanel != null)
    {
      this.m_needsDataUpdate = true;
      refresh(this.m_rawPanel);
      CentralMessageBroker.deliverAsyncMessage(new Message("MSG_ASYNC_REFRESH", this, "REFRESH"));
    }
  }

  /**
   * Dropping the store makes the next receiveData rebuild it with the current fields, qualifiers
   * and callback additions.
   */
  public void recreateStorage()
  {
    releaseSnapshotStore();
  }

  public void setAutoRefresh(boolean newVal)
  {
    this.m_autoRefresh = newVal;
  }

  public CounterTable getLastCounterTable()
  {
    return this.m_counterTable;
  }

  public Element getDataNode()
  {
    return this.m_dataNode;
  }

  /**
   * Null and duplicate callbacks are ignored, so each callback is notified once per event.
   */
  public void registerCallback(RequesterCallback callback)
  {
    if(callback != null)
    {
      synchronized (getCallbackList())
      {
        if(!getCallbackList().contains(callback))
        {
          getCallbackList().add(callback);
        }
      }
    }
  }

  public void unregisterCallback(RequesterCallback callback)
  {
    if(callback != null)
    {
      synchronized (getCallbackList())
      {
        getCallbackList().remove(callback);
      }
    }
  }

  protected boolean hasAutoRefresh()
  {
    return this.m_autoRefresh;
  }

  /**
   * Fetches on a daemon thread, then places the data on the Swing event thread, which keeps the
   * host request off the GUI thread. For a group view (as reported by PartitionSetUtilities)
   * neither the fetch nor the placement happens.
   */
  protected void refresh(Container page)
  {
    new Thread()
    {
      private Container m_thePage = null;

      // Called before start(), so the thread's name, daemon flag and page are set before run
      // executes.
      public Thread setPage(Container newPage)
      {
        this.setName("Async. Data Requester");
        this.setDaemon(true);
        this.m_thePage = newPage;
        return this;
      }

      @Override
      public void run()
      {
        if(AsynchronousRequester.this.m_monitoredObject == null || !PartitionSetUtilities.isGroupView(AsynchronousRequester.this.m_monitoredObject))
        {
          if(AsynchronousRequester.this.m_needsDataUpdate)
          {
            // receiveData is synchronized, so overlapping refreshes queue on it. Its result
            // replaces m_counterTable even when it is null, for example after a host error.
            AsynchronousRequester.this.m_counterTable = AsynchronousRequester.this.receiveData();
          }
          // Placement also runs when no fetch was needed, reusing the existing counter table.
          SwingUtilities.invokeLater((new Runnable()
          {
            private Container m_page = null;

            public Runnable setPage(Container newPage)
            {
              this.m_page = newPage;
              return this;
            }

            @Override
            public void run()
            {
              AsynchronousRequester.this.placeMemberViewData(this.m_page);
            }
          }).setPage(this.m_thePage));
        }
      }
    }.setPage(page).start();
  }

  /**
   * A new sort order needs a new store, so the current one is released.
   */
  public void setSortCriteria(SortCriteria sc)
  {
    this.m_sortCriteria = sc;
    releaseSnapshotStore();
  }

  /**
   * Drops every qualifier whose name is also in the private list, keeps the rest with their modes,
   * merges what remains with the private qualifiers and releases the store. Example: private
   * {DBNAME} and input {DBNAME, APPL} give a clean list {APPL}, which is then merged with
   * {DBNAME}.
   */
  protected void setQualifierList(QualifierList qualList)
  {
    QualifierList cleanList = new QualifierList();
    if(qualList != null)
    {
      Iterator i = qualList.iterator();

      while(true)
      {
        Counter qual;
        // Skips forward while the current qualifier is shadowed by a private one. When the
        // iterator is exhausted, the merge and release happen here and the method returns.
        do
        {
          if(!i.hasNext())
          {
            this.m_qualifierList = QualifierList.merge(this.m_privateQualifier, cleanList);
            releaseSnapshotStore();
            return;
          }

          qual = (Counter) i.next();
        } while(this.m_privateQualifier != null && this.m_privateQualifier.getCounter(qual.getName()) != null);

        cleanList.add(qual);
        cleanList.setMode(qual, qualList.getMode(qual));
      }
    }

    this.m_qualifierList = QualifierList.merge(this.m_privateQualifier, cleanList);
    releaseSnapshotStore();
  }

  /**
   * Takes effect only at the next setQualifierList call, because m_qualifierList is not rebuilt
   * here.
   */
  protected void setPrivateQualifierList(QualifierList qualList)
  {
    this.m_privateQualifier = qualList;
  }

  /**
   * Does not release the store. Later receive calls and interval resets use the new timestamp.
   */
  protected void setHistoryTimestamp(TODCounter timeStamp)
  {
    this.m_historyTimestamp = timeStamp;
  }

  protected void setMonitoredObject(String monitoredObject)
  {
    // Reference comparison: an equal but distinct String still releases the store.
    if(monitoredObject != this.m_monitoredObject)
    {
      releaseSnapshotStore();
      this.m_monitoredObject = monitoredObject;
    }
  }

  /**
   * Callbacks are told first, while the requester's state is intact. Then the store is released,
   * the handler is unregistered, a synchronous DISPOSE message is sent and the references are
   * cleared. Afterwards lockSession returns null, because m_sessionPool is null.
   */
  protected void dispose()
  {
    synchronized (getCallbackList())
    {
      Iterator i = getCallbackList().iterator();

      while(i.hasNext())
      {
        RequesterCallback rc = (RequesterCallback) i.next();
        rc.disposing(this);
      }
    }

    releaseSnapshotStore();
    CentralMessageBroker.unregisterConsumer("MSG_ASYNC_REFRESH", this.m_messageHandler);
    CentralMessageBroker.deliverMessage(new Message("MSG_ASYNC_REFRESH", this, "DISPOSE"));

    if(this.m_evaluators != null)
    {
      this.m_evaluators.clear();
      this.m_evaluators = null;
    }

    this.m_functionLibrary = null;
    this.m_variableBridge = null;
    this.m_counterTable = null;
    this.m_messageHandler = null;
    this.m_fieldList = null;
    this.m_historyTimestamp = null;
    this.m_locator = null;
    this.m_monitoredObject = null;
    this.m_qualifierList = null;
    this.m_sessionPool = null;
    this.m_sortCriteria = null;
  }

  /**
   * For a formula-based CounterValue, evaluates its node text: the result is "N/C" on an
   * evaluation error and null when there is no evaluator. For any other component, looks up the
   * component's name in the locator. Other failures are swallowed and yield null.
   */
  private Object getCounterForComponent(Component comp)
  {
    Object ret = null;

    try
    {
      boolean formulaDone = false;
      if(comp instanceof CounterValue)
      {
        CounterValue cv = (CounterValue) comp;
        if(cv.isFormulaBased())
        {
          String expression = (cv.getNode()).getData();
          Evaluator eval = getEvaluator(expression);
          formulaDone = true;
          if(eval != null)
          {
            try
            {
              ret = eval.evaluateAsCounter();
            }
            catch(EvaluatorException e)
            {
              ret = "N/C";
            }
          }
        }
      }

      if(!formulaDone)
      {
        ret = getLocator().getCounter(comp.getName());
      }
    }
    catch(Throwable e)
    {}
    return ret;
  }

  /**
   * Runs on the Swing thread and visits only the direct children of page. Each CounterValue gets
   * its counter text or "N/P", and each Table gets one row per repeating-block entry or a single
   * placeholder row. fillInData is called on the callbacks only after every component is filled.
   */
  protected void placeMemberViewData(Container page)
  {
    // Without a counter table the locator keeps its previous table, but no lookups are made, so
    // every component gets a placeholder.
    if(this.m_counterTable != null)
    {
      getLocator().setCounterTable(this.m_counterTable);
    }

    for(int i = 0; i < page.getComponentCount(); ++i)
    {
      Component comp = page.getComponent(i);
      if(comp instanceof CounterValue)
      {
        Object cntr = null;
        if(this.m_counterTable != null)
        {
          cntr = getCounterForComponent(comp);
        }

        // The value is trimmed, so a counter whose text is "  42 " is shown as "42".
        if(cntr != null)
        {
          ((CounterValue) comp).setData(cntr.toString().trim());
        }
        else
        {
          ((CounterValue) comp).setData("N/P");
        }
      }
      else if(comp instanceof Table)
      {
        RepeatingBlock rep = null;
        Component scan = comp;
        if(this.m_counterTable != null)
        {
          rep = (RepeatingBlock) getCounterForComponent(comp);
        }

        ((Table) comp).removeAllRows();
        // The rows were just cleared, so each pass shows only the current data or the placeholder
        // row.
        if(rep != null)
        {
          Vector v = new Vector();
          // The expression map is rebuilt from each Table that receives data. A child with
          // symbname "=data1" and text "A+B" is stored under key "=data1:A+B" with value "A+B".
          HashMap tableExpressions = new HashMap();
          Element node = ((Table) comp).getNode();

          for(int child = 0; child < node.getNumberOfChildren(); ++child)
          {
            Node childNode = node.getChildAt(child);
            if(childNode instanceof Element)
            {
              Element childElement = (Element) childNode;
              if(childElement.getName().equalsIgnoreCase("PMCounter"))
              {
                String symbname = childElement.getAttributeValue("symbname");
                if(symbname != null && symbname.startsWith("=data"))
                {
                  String expression = childElement.getData();
                  tableExpressions.put(symbname + ":" + expression, expression);
                }
              }
            }
          }

          Enumeration e = rep.elements();

          while(e.hasMoreElements())
          {
            // Each row's CounterTable becomes the locator's table so that VariableBridge resolves
            // formula variables against that row. Each result is stored in the row hashtable under
            // its symbname:expression key.
            CounterTable ct = (CounterTable) e.nextElement();
            Hashtable ht = ct.getAsHashtable();
            getLocator().setCounterTable(ct);
            Iterator keys = tableExpressions.keySet().iterator();

            while(keys.hasNext())
            {
              String key = (String) keys.next();
              Evaluator eval = getEvaluator((String) tableExpressions.get(key));
              if(eval != null)
              {
                try
                {
                  ht.put(key, eval.evaluateAsCounter());
                }
                catch(EvaluatorException e1)
                {
                  ht.put(key, "N/C");
                }
              }
            }

            v.add(ht);
          }

          ((Table) comp).setData(v);
          // Restores the page-level table so that later CounterValue formulas on this page are not
          // evaluated against the last row.
          getLocator().setCounterTable(this.m_counterTable);
        }
        else
        {
          // no data: fill one row with empty placeholder counters
          Table tab = (Table) comp;
          Vector v = new Vector();
          Hashtable fake = new Hashtable();
          v.add(fake);
          Enumeration e = tab.getNode().getChildren();

          while(e.hasMoreElements())
          {
            Node node = (Node) e.nextElement();
            if(node instanceof Element)
            {
              Element elem = (Element) node;
              if(elem.getName().equalsIgnoreCase("PMCounter"))
              {
                String symbName = elem.getAttributeValue("symbname");
                if(symbName != null)
                {
                  symbName = NLSUtilities.toUpperCase(symbName.trim());
                  // Placeholder counters are keyed by the upper-cased, trimmed symbname and hold
                  // an empty value.
                  Counter fakeCounter = new StringCounter(symbName, 0, (short) 215, "", 2);
                  fake.put(symbName, fakeCounter);
                }
              }
            }
          }

          tab.setData(v);
        }

        // Walks up to the nearest SingleDataPanel ancestor and updates its displayed row count,
        // stopping at the first one found.
        while(scan != null)
        {
          if(scan instanceof SingleDataPanel)
          {
            ((SingleDataPanel) scan).displayTableRowAmount();
            break;
          }

          scan = scan.getParent();
        }
      }
    }

    synchronized (getCallbackList())
    {
      Iterator i = getCallbackList().iterator();

      while(i.hasNext())
      {
        RequesterCallback rc = (RequesterCallback) i.next();
        rc.fillInData(this, page);
      }
    }
  }

  /**
   * Returns the cached table when no update is needed. Otherwise, outside demo mode, it calls
   * requestStarted, receives from the store and calls requestFinished on both success and failure.
   * In demo mode it only clears the flag; with no store the flag stays set. In both of those cases
   * the result is null.
   */
  protected synchronized CounterTable receiveData()
  {
    CounterTable ret = null;
    if(this.m_needsDataUpdate)
    {
      if(!isDemoMode())
      {
        SnapshotStore store = getSnapshotStore();
        if(store != null)
        {
          try
          {
            try
            {
              synchronized (getCallbackList())
              {
                Iterator i = getCallbackList().iterator();

                while(i.hasNext())
                {
                  RequesterCallback rc = (RequesterCallback) i.next();
                  rc.requestStarted(this);
                }
              }

              try
              {
                ret = store.receive(this.m_requestMode, this.m_sortCriteria, this.m_historyTimestamp);
              }
              catch(IllegalStateException e)
              {
                store.resetInterval();
                ret = store.receive(this.m_requestMode, this.m_sortCriteria, this.m_historyTimestamp);
              }
              this.m_lastHCWarningCode = store.getLastWarningCode();
            }
            catch(HostConnectionException hce)
            {
              // Return codes of 4 or below reach no callback, and the result stays null. The first
              // callback that returns true stops the error from reaching the rest.
              if(hce.getReturnCode() > 4)
              {
                synchronized (getCallbackList())
                {
                  Iterator i = getCallbackList().iterator();

                  while(i.hasNext())
                  {
                    RequesterCallback rc = (RequesterCallback) i.next();
                    if(rc.handleRequestError(this, hce))
                    {
                      break;
                    }
                  }
                }
              }
            }
          }
          catch(Throwable e)
          {
            // Cleared before rethrowing, as on the success path, and requestFinished still follows
            // the requestStarted calls.
            this.m_needsDataUpdate = false;

            synchronized (getCallbackList())
            {
              Iterator i = getCallbackList().iterator();

              while(i.hasNext())
              {
                RequesterCallback rc = (RequesterCallback) i.next();
                rc.requestFinished(this);
              }
            }

            throw e;
          }

          this.m_needsDataUpdate = false;

          synchronized (getCallbackList())
          {
            Iterator i = getCallbackList().iterator();

            while(i.hasNext())
            {
              RequesterCallback rc = (RequesterCallback) i.next();
              rc.requestFinished(this);
            }
          }
        }
      }
      else
      {
        this.m_needsDataUpdate = false;
      }
    }
    else
    {
      ret = this.m_counterTable;
    }

    return ret;
  }

  /**
   * Builds the store once after each release from the page fields plus each callback's additional
   * fields, with the current qualifiers merged with each callback's qualifiers. It locks a session
   * from the pool and releases it in finally. If no session is available or creation throws, it
   * returns null and the next call tries again.
   */
  private SnapshotStore getSnapshotStore()
  {
    if(this.m_snapshotStore == null && !isDemoMode())
    {
      Session sess = lockSession();
      if(sess != null)
      {
        FieldList fields = new FieldList();
        QualifierList quals = this.m_qualifierList;
        fields.addFrom(this.m_fieldList);
        synchronized (getCallbackList())
        {
          String[] fl = null;
          Iterator i = getCallbackList().iterator();

          while(i.hasNext())
          {
            RequesterCallback rc = (RequesterCallback) i.next();
            fl = rc.getAdditionalFields(this);
            QualifierList ql = rc.getAdditionalQualifiers(this);
            if(fl != null)
            {
              for(int j = 0; j < fl.length; ++j)
              {
                fields.add(fl[j]);
              }
            }

            if(ql != null)
            {
              quals = QualifierList.merge(quals, ql);
            }
          }
        }

        try
        {
          // A null or local monitored object gets a plain store; any other monitored object is
          // passed to the host as an option.
          if(this.m_monitoredObject == null || PartitionSetUtilities.isLocal(this.m_monitoredObject))
          {
            this.m_snapshotStore = sess.createSnapshotStore(fields, quals, "ASYNCSTR");
          }
          else
          {
            this.m_snapshotStore = sess.createSnapshotStoreWithOptions(fields, quals, "ASYNCSTR", this.m_monitoredObject);
          }

          if(this.m_snapshotStore instanceof UDBSnapshotStore)
          {
            ((UDBSnapshotStore) this.m_snapshotStore).setEnlargeTimeOut(true);
          }

          // In these modes (the same set that isDeltaMode accepts) the new store's interval is
          // reset, starting from the history timestamp when one is set.
          if(this.m_requestMode == 71 || this.m_requestMode == 73 || this.m_requestMode == 72 || this.m_requestMode == 74 || this.m_requestMode == 69)
          {
            if(this.m_historyTimestamp != null)
            {
              this.m_snapshotStore.resetInterval(this.m_historyTimestamp);
            }
            else
            {
              this.m_snapshotStore.resetInterval();
            }
          }
        }
        catch(HostConnectionException hce)
        {
          hce.printStackTrace();
        }
        finally
        {
          releaseSession(sess);
        }
      }
    }
    return this.m_snapshotStore;
  }

  /**
   * The finally block clears the store and marks the data stale even when release throws, so the
   * next request builds a new store. In demo mode nothing is released.
   */
  private void releaseSnapshotStore()
  {
    if(this.m_snapshotStore != null && !isDemoMode())
    {
      try
      {
        this.m_snapshotStore.release();
      }
      catch(HostConnectionException hce)
      {
        hce.printStackTrace();
      }
      finally
      {
        this.m_needsDataUpdate = true;
        this.m_snapshotStore = null;
      }
    }
  }

  /**
   * Returns null when the pool is missing, logged off or fails to lock; getSnapshotStore then
   * creates no store.
   */
  private Session lockSession()
  {
    Session ret = null;
    if(this.m_sessionPool != null && this.m_sessionPool.isLoggedOn())
    {
      try
      {
        ret = this.m_sessionPool.lockSession();
      }
      catch(HostConnectionException hce)
      {
        hce.printStackTrace();
      }
    }

    return ret;
  }

  /**
   * Skips the release when the pool has logged off in the meantime.
   */
  private void releaseSession(Session sess)
  {
    if(sess != null && this.m_sessionPool != null && this.m_sessionPool.isLoggedOn())
    {
      try
      {
        this.m_sessionPool.releaseSession(sess);
      }
      catch(HostConnectionException hce)
      {
        hce.printStackTrace();
      }
    }

  }

  /**
   * Replaces both the list and its lock; callbacks registered on the old list are no longer
   * notified.
   */
  protected void setCallbackList(ArrayList callbackList)
  {
    this.m_callbacks = callbackList;
  }

  /**
   * When auto-refresh is on and the mode changes from one that isDeltaMode rejects to one it
   * accepts, the store's interval is reset first, from the history timestamp if one is set.
   * getSnapshotStore may build a store at this point. Failures, including a null store, are
   * ignored, and the mode is set in every case.
   */
  public void setProcessingMode(int newMode)
  {
    if(!isDeltaMode(this.m_requestMode) && isDeltaMode(newMode) && this.hasAutoRefresh())
    {
      try
      {
        if(this.m_historyTimestamp != null)
        {
          this.getSnapshotStore().resetInterval(this.m_historyTimestamp);
        }
        else
        {
          this.getSnapshotStore().resetInterval();
        }
      }
      catch(Throwable e)
      {
        // do nothing
      }
    }

    this.m_requestMode = newMode;
  }

  public int getProcessingMode()
  {
    return this.m_requestMode;
  }

  public int getLastHostConnectionWarningCode()
  {
    return this.m_lastHCWarningCode;
  }

  /**
   * Creates the list on first use. The returned list also serves as the monitor for all iteration
   * over callbacks.
   */
  protected ArrayList getCallbackList()
  {
    if(this.m_callbacks == null)
    {
      this.m_callbacks = new ArrayList();
    }
    return this.m_callbacks;
  }

  private FieldList createFieldListForPage(Element pageNode)
  {
    FieldList ret = new FieldList();
    addCountersToFieldList(ret, pageNode);
    return ret;
  }

  /**
   * Recurses through the page tree, skipping PMDetails subtrees and never descending into a
   * PMCounter. A PMCounter adds its symbName, or, for an "=data" formula, every variable the
   * evaluator reports, such as A and B for the text "A+B".
   */
  private void addCountersToFieldList(FieldList target, Element node)
  {
    if(!node.getName().equalsIgnoreCase("PMCounter"))
    {
      for(int i = 0; i < node.getNumberOfChildren(); ++i)
      {
        Node subNode = node.getChildAt(i);
        if(subNode instanceof Element && !((Element) subNode).getName().equalsIgnoreCase("PMDetails"))
        {
          addCountersToFieldList(target, (Element) subNode);
        }
      }
    }
    else
    {
      String symbName = node.getAttributeValue("symbName");
      if(symbName != null)
      {
        if(symbName.startsWith("=data"))
        {
          // Going through getEvaluator caches the parsed expression, and placeMemberViewData
          // reuses it for the same trimmed text.
          Evaluator eval = getEvaluator(node.getData());
          if(eval != null)
          {
            String[] variables = eval.getVariableList();

            for(int i = 0; i < variables.length; ++i)
            {
              target.add(variables[i]);
            }
          }
        }
        else
        {
          target.add(symbName);
        }
      }

    }
  }

  /**
   * One locator serves the whole requester. placeMemberViewData switches its current table, and
   * VariableBridge reads from whichever table it holds.
   */
  protected StandardCounterLocator getLocator()
  {
    if(this.m_locator == null)
    {
      this.m_locator = new StandardCounterLocator();
    }
    return this.m_locator;
  }

  /**
   * Caches one Evaluator per trimmed expression, so " A+B" and "A+B" share an entry. All
   * evaluators share one function library and one variable bridge, each created on first need. A
   * null expression returns null.
   */
  protected Evaluator getEvaluator(String expression)
  {
    Evaluator ret = null;
    if(expression != null)
    {
      expression = expression.trim();
      if(this.m_evaluators == null)
      {
        this.m_evaluators = new HashMap();
      }

      if((ret = (Evaluator) this.m_evaluators.get(expression)) == null)
      {
        if(this.m_functionLibrary == null)
        {
          this.m_functionLibrary = new StandardFunctionsLibrary();
        }

        if(this.m_variableBridge == null)
        {
          this.m_variableBridge = new VariableBridge();
        }

        ret = new Evaluator(this.m_functionLibrary, this.m_variableBridge, expression);
        this.m_evaluators.put(expression, ret);
      }

    }
    return ret;
  }

  /**
   * Reads the db2pm.olm.mode system property once and caches the answer. After trimming and
   * upper-casing, any value starting with DEMO, such as " demo1", counts as demo mode.
   */
  private boolean isDemoMode()
  {
    boolean ret = false;
    if(this.m_demoMode == null)
    {
      String mode = System.getProperty("db2pm.olm.mode");
      if(mode != null)
      {
        ret = NLSUtilities.toUpperCase(mode.trim()).startsWith("DEMO");
      }

      this.m_demoMode = new Boolean(ret);
    }
    else
    {
      ret = this.m_demoMode.booleanValue();
    }

    return ret;
  }

  /**
   * True only for 69, 71, 72, 73 and 74, the same set getSnapshotStore uses to reset a new store's
   * interval.
   */
  private boolean isDeltaMode(int mode)
  {
    if(mode != 73 && mode != 71 && mode != 74 && mode != 72 && mode != 69)
    {
      return false;
    }
    else
    {
      return true;
    }
  }
}
