package com.ibm.db2pm.thread.details;

import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.controller.application.CounterCalculatorDataExtension;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.BaseGUIApplication;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.locking.LockingConflictsThd;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.services.evaluator.DeltaFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.SQLStatementFrame;
import com.ibm.db2pm.services.swing.dialogs.SQLStatementFrameUniqueKey;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.toolbar.CONST_TOOLB;
import com.ibm.db2pm.services.swing.toolbar.JTableToolBar;
import com.ibm.db2pm.services.ve_api.VE_Client;
import com.ibm.db2pm.services.ve_client_udb.model.VE_API_Client;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Explain;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Parameters;
import com.ibm.db2pm.services.ve_client_udb.utility.VESupport;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Exception;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Internal_Exception;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.thread.model.BaseThreadFrame;
import com.ibm.db2pm.thread.model.ThreadConst;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import com.ibm.db2pm.thread.utility.ThreadTaskHandler;
import com.ibm.db2pm.toccontroller.HistoryTOCController;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.Timer;

/**
 * This class implements the DB2 specific content of the "Thread Details" frame. <BR>
 * It extends the common base class of all "Thread Details" frames. <BR>
 */
public class ThreadDetail extends BaseThreadFrame implements ThreadConst, ActionListener, CallAreaLayouter, BaseApplicationInterface,
                                                             CONST_TOOLB, CommonISConst
{

  private static final long                           serialVersionUID                   = 7604129144679877652L;

  private static ResourceBundle                       resNLSB1                           = ResourceBundle
                                                                                             .getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * Field PESERVERSERSION. (value is 3308)
   */
  public static final int                             PESERVERSERSION                    = 3308;

  /**
   * Field VEV9NOTSUPPORTED. (value is 3644)
   */
  public static final int                             VEV9NOTSUPPORTED                   = 3644;

  /**
   * Field PWH_DBALIAS_MISSING_MSG. (value is 227)
   */
  public static final int                             PWH_DBALIAS_MISSING_MSG            = 227;

  /**
   * Button Command of "SQL-detail" Button
   */
  private static final String                         ACTIONCMD_SQLDETAILS               = "SQLDetails";

  /**
   * Counter ID of the accounting token field.
   */
  private static final String                         COUNTERID_ACC_STRING               = "QWHCTOKN";

  /**
   * Action command of the SQL activity menu item.
   */
  final String                                        SQLTRACEDETAIL                     = "selected.sqlactivity";

  private JPanel                                      topLevelPanel                      = new JPanel();

  /**
   * Reference to the BaseApplication instance, the subpanel showing the thread data. <BR>
   */
  private BaseGUIApplication                          threadApp;

  /**
   * Thread identifier container. <BR>
   */
  private QualifierList                               threadQualifier                    = null;

  private Counter[]                                   lockedResourceQualifier            = null;

  private Counter[]                                   threadQualArr                      = null;

  private Element                                     menuAndToolBarRoot                 = null;

  private String                                      xmlFile;

  /**
   * The JPanel includes the times panel and the main instance of the thread application panel <BR>
   */
  private JPanel                                      detailMainPanel                    = null;

  /**
   * Identification of the individual subframe of the complete PM GUI. <BR>
   */
  private ThreadUIDModel                              threadUID                          = null;

  /**
   * The current filter of the Locking Resource Thread dialog
   */
  private String                                      lcrFilter                          = "AnythreadinSusp";

  private TODCounter                                  currentTODCounter                  = null;

  private boolean                                     qualifyEnabled                     = true;

  private JTextArea                                   sqlStatementText                   = null;

  private JTextArea                                   sqlStatementTextE2E                = null;

  private JTextArea                                   mvsTextArea                        = null;

  public static final int                             PESERVERVERSION_MSG                = 3308;

  public static final int                             PARTITIONINFO_MISSING              = 3309;

  /**
   * history mode is turned on.
   */
  private boolean                                     setHistory                         = false;

  /**
   * CounterCalculator for calculating the output values in the table fields on the special case
   * calls for calculated values
   */
  private WorkstationCounterCalculator                counterCalculator                  = null;

  private String                                      osMode                             = null;

  final String                                        SINGLEPART                         = "-1";
  final String                                        NO_PARTITION                       = "no partition";
  final String                                        MULTIGLOBAL                        = "global";

  private JButton                                     sqlDetailsButton;

  private JButton                                     jExplainButton;

  /**
   * Calculates client side counter values for the thread detail display.
   */
  private class WorkstationCounterCalculator implements CounterCalculator, CounterCalculatorDataExtension
  {

    /**
     * aggregated memory pool data calculated on the client
     */
    private Vector m_aggregatedMemoryPoolValues = null;

    /**
     * the current drilldown conditions, only available during drill down
     */
    private Vector m_currentDrilldownConditions = null;

    public Counter calculateCounter(String symbname)
    {
      Counter ret = null;
      if (symbname != null)
      {
        symbname = NLSUtilities.toUpperCase(symbname.trim());
        if (symbname.equals("QWACLRAB"))
        {
          try
          {
            FieldList list = new FieldList();
            list.add("QWACLRAB");
            Hashtable table = getDataCtrl().getCounters(list);
            BinaryCounter quack = (BinaryCounter) table.get("QWACLRAB");
            if (quack != null)
            {
              byte[] value = quack.getValue();
              byte[] change = new byte[value.length];
              change[0] = value[value.length - 1];
              change[1] = value[value.length - 2];
              change[2] = value[0];
              change[3] = value[1];
              change[4] = value[2];
              change[5] = value[3];
              double test = (change[0] & 0xFF) + ((change[1] & 0xFF) * 256.0) + ((change[2] & 0xFF) * 65536.0)
                  + ((change[3] & 0xFF) * 16777216.0) + ((change[4] & 0xFF) * 4294967296.0)
                  + ((change[5] & 0xFF) * 1099511627776.0);
              Double newValue = new Double(test);
              ret = new StringCounter("QWACLRAB", 0, (short) 64, newValue.toString(), 2);
            }
          }
          catch (Throwable exp)
          {
            handleException(exp);
          }
        }
        else if (symbname.equals("WSMS5686") ||
                 symbname.equals("WSMS687") ||
                 symbname.equals("WSMS688") ||
                 symbname.equals("WSFRAG"))
        {
          if (m_currentDrilldownConditions != null && !m_currentDrilldownConditions.isEmpty())
          {
            Hashtable conditions = (Hashtable) m_currentDrilldownConditions.get(0);
            String memoryPoolType = (String) conditions.get("WSMS5686");
            if (memoryPoolType != null)
            {
              Hashtable aggregated = null;
              // check if we find a row which fits our conditions
              for (int i = 0; i < m_aggregatedMemoryPoolValues.size() && aggregated == null; i++)
              {
                Hashtable row = (Hashtable) m_aggregatedMemoryPoolValues.get(i);

                Counter compare = (Counter) row.get("WSMS5686");
                if (compare != null && compare.toString().equals(memoryPoolType))
                  aggregated = row;
              }
              if (aggregated != null)
              {
                ret = (Counter) aggregated.get(symbname);
              }
            }
          }
        }
        else if (symbname.equals("QWHCTOKN"))
        {
          FieldList list = new FieldList();
          list.add("QWHCTOKN");
          try
          {
            Hashtable table = getDataCtrl().getCounters(list);
            StringCounter sc = (StringCounter) table.get("QWHCTOKN");
            if (sc != null)
            {
              String sr = sc.getValue();
              StringBuffer buf = new StringBuffer();
              for (int i = 0; i < sr.length(); i++)
              {
                char chr = sr.charAt(i);
                int tp = Character.getType(chr);
                // type 15 is CONTROL, type 5 is OTHER_LETTER
                if (tp != 15 && tp != 5)
                  buf.append(chr);
                else
                  buf.append(' ');
              }
              sr = buf.toString();
              if (sr.trim().length() == 0)
                sr = "N/P";
              ret = new StringCounter("QWHCTOKN", 0, (short) 64, sr, 2);
            }
          }
          catch (ControllerException e)
          {
            handleException(e);
          }
        }
      }
      return ret;
    }

    public Counter calculateCounter(String symbname, String dsgMemberName)
    {
      // there are no corrections for dsg-view
      return null;
    }

    public Vector calculateCounter(String symbname, Vector receivedValues)
    {
      Vector ret = receivedValues;
      if (symbname != null)
      {
        // check if we should aggregate the memory pool data.
        if (symbname.trim().equalsIgnoreCase("STDTMS"))
        {
          // group the rows of this agent by memory pool type
          Hashtable groupMap = new Hashtable();

          Counter idCounter = threadUID.getLuwID();
          m_aggregatedMemoryPoolValues = new Vector();
          if (idCounter != null && idCounter.getHostType() == 9)
          {
            long agentID = ((LongCounter) idCounter).getValue();
            for (int i = 0; i < receivedValues.size(); i++)
            {
              Hashtable row = (Hashtable) receivedValues.get(i);
              Counter memoryPoolType = (Counter) row.get("MS5686");
              Counter memoryAgentID = (Counter) row.get("MS302");
              if (memoryPoolType != null && memoryAgentID != null && memoryAgentID.getHostType() == 9 &&
                  ((LongCounter) memoryAgentID).getAttribute() == 64 && ((LongCounter) memoryAgentID).getValue() == agentID)
              {
                Vector group = (Vector) groupMap.get(memoryPoolType);
                if (group == null)
                {
                  group = new Vector();
                  groupMap.put(memoryPoolType, group);
                }
                group.add(row);
              }
            }

            // now calculate the aggregated data, each key is a group
            for (Enumeration e = groupMap.keys(); e.hasMoreElements();)
            {
              Counter memoryPoolType = (Counter) e.nextElement();
              Vector group = (Vector) groupMap.get(memoryPoolType);
              Hashtable aggregated = new Hashtable();
              // sum up the current size, max up for the pool size and count the fragments
              long sumCurrentSize = 0;
              long maxSizePool = 0;
              for (int i = 0; i < group.size(); i++)
              {
                Hashtable row = (Hashtable) group.get(i);
                Counter currentSize = (Counter) row.get("MS687");
                Counter sizePool = (Counter) row.get("MS688");
                if (currentSize.getAttribute() == 64 && currentSize.getHostType() == 9)
                {
                  sumCurrentSize = sumCurrentSize + ((LongCounter) currentSize).getValue();
                }
                if (sizePool.getAttribute() == 64 && sizePool.getHostType() == 9)
                {
                  maxSizePool = Math.max(maxSizePool, ((LongCounter) sizePool).getValue());
                }
              }
              aggregated.put("WSMS5686", new StringCounter("WSMS5686", 0, (short) 64, memoryPoolType.toString(), 3));
              aggregated.put("WSMS687", new LongCounter("WSMS687", 0, (short) 64, sumCurrentSize));
              aggregated.put("WSMS688", new LongCounter("WSMS688", 0, (short) 64, maxSizePool));
              aggregated.put("WSFRAG", new LongCounter("WSFRAG", 0, (short) 64, group.size()));

              m_aggregatedMemoryPoolValues.add(aggregated);
            }
          }
          // replace the data in the ret with calculated records
          ret = m_aggregatedMemoryPoolValues;
        }
        else if (symbname.equals("REPTHLCK"))
        {
          if (threadApp.isLcrFilter())
          {

            for (int idx = 0; idx < receivedValues.size(); idx++)
            {
              Hashtable rowData = (Hashtable) receivedValues.elementAt(idx);
              if ((rowData.containsKey("T3HASH")) &&
                  (rowData.containsKey("T3RES")) &&
                  (rowData.containsKey("T3TOKEN")))
              {
                Counter[] qualifiers = new Counter[3];
                qualifiers[0] = (Counter) rowData.get("T3HASH");
                qualifiers[1] = (Counter) rowData.get("T3RES");
                qualifiers[2] = (Counter) rowData.get("T3TOKEN");

                // get Result from REPTHLCK and REPLOTHR group
                Vector repSupData = null;
                try
                {
                  repSupData = dataCtrl.getCounters("REPTHLCK", "REPLOTHR", qualifiers);
                }
                catch (Throwable excep)
                {
                  handleException(excep);
                  return receivedValues;
                }

                if (repSupData != null)
                {
                  for (int idxVec = 0; idxVec < repSupData.size(); idxVec++)
                  {
                    Hashtable thread = (Hashtable) repSupData.elementAt(idxVec);

                    Counter t3ace = (Counter) thread.get("T3ACE");
                    // compare the ACE of this thread with T3ACE to find the correct thread
                    if (t3ace != null)
                    {
                      if (((ThreadUIDModel) getFrameKey()).getAce().compareTo(t3ace) == 0)
                      {
                        rowData.put("T3SUSP", thread.get("T3SUSP"));
                        rowData.put("T3FUNCT", thread.get("T3FUNCT"));
                        rowData.put("T3DURAT", thread.get("T3DURAT"));
                        rowData.put("T3STATE", thread.get("T3STATE"));
                        break;
                      }
                    }
                  }
                }

              }
            }
          }
        }
        else if (symbname.compareTo("REPEET") == 0)
        {
          for (int j = 0; j < receivedValues.size(); j++)
          {

            Hashtable countTab = (Hashtable) receivedValues.elementAt(j);
            if (countTab.containsKey("EEAPP004"))
            {
              int counterValue = ((IntCounter) countTab.get("EEAPP004")).getValue();
              String hours = null;
              String minutes = null;
              String newValue = null;
              hours = String.valueOf(counterValue / 3600);
              minutes = String.valueOf(Math.abs((counterValue % 3600) / 60));
              while (hours.length() < 2)
              {
                hours = "0" + hours;
              }
              while (minutes.length() < 2)
              {
                minutes = "0" + minutes;
              }
              newValue = hours + ":" + minutes + ":" + "00";
              ((Hashtable) receivedValues.elementAt(j)).put("EEAPP004", newValue);

            }

          }
        }
      }
      return ret;
    }

    public void clearCallAreaValues(JComponent callArea, String callAreaID)
    {
      if (callAreaID.equals("QMDAASTR"))
      {
        mvsTextArea.setText(NLS_SYSOVW.NOTPRESENT);
      }
      else if (callAreaID.equals("QW01242T"))
      {
        if (callArea != null)
        {
          Component comp = null;
          for (int counter = 0; counter < callArea.getComponentCount(); counter++)
          {
            comp = callArea.getComponent(counter);
            if (comp != null && comp instanceof JButton)
            {
              ((JButton) comp).setEnabled(false);
            }
          }
        }
        sqlStatementText.setText(NLS_SYSOVW.NOTPRESENT);
      }
      else if (callAreaID.equals("EEAPP078"))
      {
        sqlStatementTextE2E.setText(NLS_SYSOVW.NOTPRESENT);
      }
    }

    public void setCallAreaValues(JComponent callArea, String callAreaID)
    {
      if (callAreaID.equals("QMDAASTR"))
      {
        setDataForCARequestCorrelation(callArea);
      }
      else if (callAreaID.equals("QW01242T"))
      {
        setDataForSQLStatement_ZOS(callArea);
      }
      else if (callAreaID.equals("STMT312"))
      {
        setDataForSQLStatement_UWO(callArea);
      }

      else if (callAreaID.equals("EEAPP078"))
      {
        setDataForSQLStatementE2E(callArea);
      }
    }

    public void setRootCounterTable(CounterTable rootData)
    {
      try
      {
        Object dsr = aSubsystem.getDataSourceInformation().get("DATA SOURCE RELEASE");
        if (dsr != null && dsr instanceof Integer && ((Integer) dsr).intValue() >= 25)
        {
          // found ds release 25,make columns with kbytes of the summary values.
          RepeatingBlock repThread = (RepeatingBlock) rootData.getCounterWithName("REPTHRD");
          if (repThread != null)
          {
            // loop over the thread buffer usage, only looks for stuff defined
            // in the repeating blocks. the first error stops the loop.
            String[] repBlkNames = { "REPTHBDS", "REPSQLBP", "REPTHBUF" };
            String[] poolIDNames = { "QBGAGNC", "S124BPNM", "QBACGNC" };
            CounterTable memberTable, poolRep;
            int i, j, pool;
            for (i = 0; i < repThread.length(); i++)
            {
              // lets parse all pools
              memberTable = repThread.getTableAt(i);
              for (pool = 0; pool < repBlkNames.length; pool++)
              {
                RepeatingBlock repPool = (RepeatingBlock) memberTable.getCounterWithName(repBlkNames[pool]);
                if (repPool != null)
                {
                  // lets parse the tables
                  for (j = 0; j < repPool.length(); j++)
                  {
                    poolRep = repPool.getTableAt(j);
                    StringCounter poolID = (StringCounter) poolRep.getCounterWithName(poolIDNames[pool]);
                    if (poolID != null && poolID.toString().trim().equals("TOTAL"))
                    {
                      // found a total row
                      Enumeration e = poolRep.elements();
                      while (e.hasMoreElements())
                      {
                        Counter c = (Counter) e.nextElement();
                        if (c.getAttribute() == 64 && (c instanceof IntCounter || c instanceof LongCounter))
                        {
                          StringCounter divText = new StringCounter(c.getName(), c.getID(), (short) 64, c.toString() + "K",
                              3);
                          poolRep.setCounter(divText);
                        }
                      }
                    }
                  }
                }
              }
            }
          }

        }
      }
      catch (Throwable thr)
      {
        TraceRouter.printStackTrace(16, thr);
      }
    }

    public void setDrillDownConditions(Vector drillDownConditions)
    {
      m_currentDrilldownConditions = drillDownConditions;
    }
  }

  /**
   * ThreadDetail constructor.
   */
  public ThreadDetail()
  {
    super();
  }

  /**
   * ThreadDetail constructor.
   * 
   * @param uid -
   *          WindowFrame identifier needed for the table keys
   * @param aSubsystem -
   *          Subsystem identifier
   * @param threadQualify -
   *          the qualifying counters of the thread
   * @param aTitle -
   *          the name of the selected subsystem, need not be identical to monitored object
   * @param aXMLFile -
   *          the XML file describing the GUI elements
   * @deprecated a time based history reference should always be transported
   */
  @Deprecated
  public ThreadDetail(ThreadUIDModel uid, Subsystem aSubsystem, Counter[] threadQualify, String aTitle, String aXMLFile)
  {
    super(uid.getParent(), uid, aSubsystem, aTitle);
    threadQualArr = threadQualify;
    xmlFile = aXMLFile;
    threadUID = uid;
    osMode = "zos"; // default is z/OS
    initialize();
  }

  /**
   * ThreadDetail constructor.
   * 
   * @param uid -
   *          WindowFrame identifier needed for the table keys
   * @param aSubsystem -
   *          Subsystem identifier
   * @param threadQualify -
   *          the qualifying counters of the thread
   * @param aTitle -
   *          the name of the selected subsystem, need not be identical to monitored object
   * @param aXMLFile -
   *          the XML file describing the GUI elements
   * @param counter -
   *          the history time stamp, null if not in history mode
   * @deprecated use the constructor with the system information
   */
  @Deprecated
  public ThreadDetail(ThreadUIDModel uid, Subsystem aSubsystem, Counter[] threadQualify, String aTitle, String aXMLFile,
      TODCounter counter)
  {
    super(uid.getParent(), uid, aSubsystem, aTitle);
    threadQualArr = threadQualify;
    xmlFile = aXMLFile;
    threadUID = uid;
    osMode = "zos"; // default is z/OS
    currentTODCounter = counter;
    if (counter != null) setHistory = true;
    setThreadStartTime(currentTODCounter);
    setInitTodCounter(currentTODCounter);

    initialize();
  }

  /**
   * ThreadDetail constructor.
   * 
   * @param uid -
   *          WindowFrame identifier needed for the table keys
   * @param aSubsystem -
   *          Subsystem identifier
   * @param threadQualify -
   *          the qualifying counters of the thread
   * @param aTitle -
   *          the name of the selected subsystem, need not be identical to monitored object
   * @param systemInfo -
   *          the system information, including the server OS
   * @param historyCounter -
   *          the history time stamp, null if not in history mode
   */
  public ThreadDetail(ThreadUIDModel uid, Subsystem aSubsystem, Counter[] threadQualify, String aTitle, HashMap systemInfo,
      TODCounter historyCounter)
  {
    super(uid.getParent(), uid, aSubsystem, aTitle);
    setSystemInfo(systemInfo);
    osMode = (String) systemInfo.get("PMSERVER_OS");

    threadQualArr = threadQualify;
    threadUID = uid;
    currentTODCounter = historyCounter;
    if (historyCounter != null) setHistory = true;
    setThreadStartTime(currentTODCounter);
    setInitTodCounter(currentTODCounter);

    initialize();
  }

  /**
   * Event handler for all frame related events: toolbar, menu, button and table actions.
   * 
   * @param aEvent
   *          ActionEvent
   */
  @Override
  public void actionPerformed(ActionEvent aEvent)
  {
    if ((this.dataCtrl == null) && ((aEvent.getSource() instanceof DataController) || (aEvent.getSource() instanceof HistoryTOCController)))
    {
      this.dataCtrl = this.threadApp.getMainController();
    }
    if (aEvent.getSource() instanceof BaseGUIApplication && aEvent.getActionCommand().equals("guiException"))
    {
      handleException(threadApp.getGuiException());
    }
    if (aEvent.getSource() instanceof JTableToolBar && aEvent.getActionCommand().equals("ThreadDetail_tabletoolbar.qualify"))
    {
      showLockedResourceDialog();
      return;
    }
    if (aEvent.getSource() instanceof JButton)
    {
      if (aEvent.getActionCommand().equals("VisualExplain"))
        callVisualExplain();
      else if (aEvent.getActionCommand().equals(ACTIONCMD_SQLDETAILS)) openSQLStatementFrame();
    }

    if (aEvent.getSource() instanceof Table && ((Table) aEvent.getSource()).getTable().getName().equals("REPTHLCK"))
    {
      showLockingConflictsThread((Table) aEvent.getSource());
      return;
    }

    if (aEvent.getSource() instanceof XMLMenuBar && aEvent.getActionCommand().equals(this.SQLTRACEDETAIL))
    {

      if (isInDemoMode())
      {
        MessageBox msg2 = new MessageBox(this);
        msg2.showMessageBox(3504);
      }
      else
      {
        if (!historyEnabled)
        {
          try
          {
            if (this.aSubsystem.isUWO() && this.aSubsystem.isPwhServer() || aSubsystem.isZOS())
            {
              showSQLActivity(false);
            }
            else
              Utility.showError(3612);
          }
          catch (Exception e)
          {
            msg.showMessageBox(e.getMessage());
          }
          return;
        }
        else
        {
          MessageBox msg2 = new MessageBox(this);
          msg2.showMessageBox(225);
        }
      }
    }
    if (aSubsystem.isUWO())
    {
      if ((aEvent.getSource() instanceof XMLMenuBar || aEvent.getSource() instanceof JMenuItem) && aEvent.getActionCommand().equals("selected.sqlactpl"))
      {
        if (historyEnabled)
        {
          MessageBox newMsg = new MessageBox(this);
          newMsg.showMessageBox(225);
        }
        else
        {
          try
          {
            if (this.aSubsystem.isPwhServer())
              showSQLActivity(true);
            else
              Utility.showError(3612);
          }
          catch (Throwable thr)
          {
            msg.showMessageBox(thr.getMessage());
          }
        }
        return;
      }

    }
    if (aEvent.getSource() instanceof LockedResourceFilter)
      if (aEvent.getActionCommand().equals("AllofthisThread") ||
          aEvent.getActionCommand().equals("Morethan1Thread") ||
          aEvent.getActionCommand().equals("AnythreadinSusp") ||
          aEvent.getActionCommand().equals("ThisthdinSusp") ||
          aEvent.getActionCommand().equals("None"))
      {
        lcrFilter = aEvent.getActionCommand();
        refreshDataEvent(aEvent);
      }
    if (aEvent.getSource() instanceof XMLMenuBar)
    {
      if (aEvent.getActionCommand().equals("selected.cancel"))
      {
        cancelCurrentThread();
      }
    }
    super.actionPerformed(aEvent);
    // the qualification in the status line has been switched on or off
    if (aEvent.getSource() instanceof JMenuItem
        && (aEvent.getActionCommand().equals("statusline_qualify.disable") || aEvent.getActionCommand().equals(
            "statusline_qualify.enable")))
    {
      if (aEvent.getActionCommand().equals("statusline_qualify.enable"))
        qualifyEnabled = true;
      else
        // menuitem has "disable" name
        qualifyEnabled = false;
      // change in state required new object transport
      createNewSnapshotStor = true;
      if (historyEnabled)
        refreshDataEvent(getSnapshotToolBar().getCurrentSelected());
      else
        refreshDataEvent(aEvent); // refresh event to engage the new data
      return;
    }
    // check for combobox event
    if (aEvent.getSource() instanceof JToolBar && aEvent.getActionCommand().equals("toolbar.dsgcombobox"))
    {
      threadApp.setGroupView(isGroupViewSelected());
    }

    if ((setHistory) && (aEvent.getSource() instanceof HistoryTOCController) && (aEvent.getActionCommand().equalsIgnoreCase("dataTransferReady")))
    {
      this.historyEnabled = true;
      // enable the history menu item
      ((XMLMenuBar) this.getJMenuBar()).setEnabledMenuItem("view.history", true);
      this.getSnapshotToolBar().getModeSelectionLabel().setEnabled(true);
      this.getSnapshotToolBar().getHistorySlider().setCurrentSelected(currentTODCounter);
      setHistory = false;
    }
  }

  /**
   * the utility function showing the return code of a db2 command and the found messages in a
   * message box
   * 
   * @param commandToAnalyse
   *          <CODE>DB2Command</CODE>
   * @param iconStyle
   */
  private void analyseDB2Command(DB2Command commandToAnalyse, int iconStyle)
  {
    String message = "";
    try
    {
      for (int idx = 0; idx < commandToAnalyse.lines(); idx++)
      {
        message = message + commandToAnalyse.getResult(idx) + "\n";
      }
      msg.showMessageBox(MessageBox.STYLE_OK, iconStyle, message);
    }
    catch (HostConnectionException exp)
    {
      handleException(exp);

    }
  }

  /**
   * cntrToQualifierList
   * 
   * @param convertCounter
   *          <CODE>Counter[]</CODE>
   * @return the qualifier list containing the given counters
   */
  public QualifierList cntrToQualifierList(Counter[] convertCounter)
  {
    QualifierList qualList = new QualifierList();
    for (int i = 0; i < convertCounter.length; i++)
    {
      qualList.add(convertCounter[i]);
    }
    return qualList;
  }

  /**
   * helper method for opening a SQLStatementFrame for the current SQL Statement
   */
  private void openSQLStatementFrame()
  {
    PMFrame sqlframe;
    String stmtText = this.sqlStatementText.getText().trim();

    SQLStatementFrameUniqueKey key = new SQLStatementFrameUniqueKey(stmtText);
    sqlframe = PMFrame.getFrame(key);
    if (sqlframe == null)
    {
      sqlframe = new SQLStatementFrame(this, key, resNLSB1.getString("SQL_DETAILS_FRAME_TITLE"));
    }

    sqlframe.setVisible(true); // just setting visible
  }

  /**
   * Method callVisualExplain. Calls Visual Explain for the current SQL statement, depending on the
   * server OS.
   */
  private void callVisualExplain()
  {

    if (osMode.equalsIgnoreCase("zos"))
      callVisualExplain_ZOS();
    else
      callVisualExplain_UWO();

  }

  /**
   * Method callVisualExplain_UWO. This is to set all required data for the call to Visual Explain
   * client on UWO, the counters are fetched with a counter locator.
   */
  private void callVisualExplain_UWO()
  {
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "callVisualExplain_UWO ");
    String stmtText = null;
    String stmtType = null;
    String stmtOperation = null;
    String pkgName = null;
    String creator = null;
    String consistToken = null;
    String sectionNum = null;
    String realDB_Name = null;

    try
    {
      StandardCounterLocator scl = new StandardCounterLocator(dataCtrl.getCounterTable());
      Counter stmtTextCtr = scl.getCounter("STMT312");
      Counter stmtTypeCtr = scl.getCounter("STMT509");
      Counter stmtOperationCtr = scl.getCounter("STMT355");
      Counter pkgNameCtr = scl.getCounter("STMT359");
      Counter creatorCtr = scl.getCounter("STMT358");
      Counter consistTokenCtr = scl.getCounter("STMT737");
      Counter sectionNumCtr = scl.getCounter("STMT356");
      Counter realDB_NameCtr = scl.getCounter("TRD321");
      stmtText = stmtTextCtr.toString().trim();
      stmtType = stmtTypeCtr.toString().trim();
      stmtOperation = stmtOperationCtr.toString().trim();
      pkgName = pkgNameCtr.toString().trim();
      creator = creatorCtr.toString().trim();
      consistToken = consistTokenCtr.toString().trim();
      sectionNum = sectionNumCtr.toString().trim();
      realDB_Name = realDB_NameCtr.toString().trim();

    }
    catch (ControllerException e)
    {
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Exception while retrieving Ctrs from StandardCounterLocator: "
          + e.getMessage());
    }
    catch (HostConnectionException e)
    {
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Exception: " + e.getMessage());
    }
    VE_Parameters ve_parameters = null;
    try
    {
      ve_parameters = new VE_Parameters(this, aSubsystem, stmtText, stmtType, stmtOperation, pkgName, creator, consistToken, sectionNum,
          realDB_Name);
    }
    catch (VE_Internal_Exception e)
    {
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Internal Error in creating new VE_Parameters object: " + e.getMessage());
    }

    VE_Explain ve_Explain = null;
    try
    {
      ve_Explain = new VE_Explain(ve_parameters);
    }
    catch (VE_Internal_Exception e)
    {
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Internal Error in creating new VE_Explain object:: " + e.getMessage());
      return;
    }
    try
    {
      ve_Explain.explain();
    }
    catch (VE_Exception e)
    {
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "VE_Exception in explain(): " + e.getMessage());
    }

  }

  /**
   * Method callVisualExplain_ZOS. This is to set all required data for the call to Visual Explain
   * client
   */
  private void callVisualExplain_ZOS()
  {

    VE_Client vExplain = new VE_Client(aSubsystem);
    final String[] counters ={
        "RDISTYPE", // TYPE
        "QW0124CN", // COLLECTION
        "RDISTNUM", // NUMBER
        "QW0124PN", // PACKAGE
        "QWHCPLAN", // PLANNAME
        "QW0124CI", // CONSTOKEN
        "TVERSION", // VERSION
        "QW01242T", // SQL Statement Text
        "QW01243R", // Statement Type
        "QW01247S" }; // TRUE para AVG counter

    try
    {
      FieldList aFieldList = new FieldList();
      for (int idx = 0; idx < counters.length; idx++)
        aFieldList.add(counters[idx]);
      Hashtable data = threadApp.getMainController().getCounters(aFieldList);

      int isDynamic = ((BinaryCounter) data.get("QW01243R")).getValue()[0];
      isDynamic &= 0x10;

      // look to see if number is 0, if so, substitute 9999
      int stmtNumber = ((IntCounter) data.get("RDISTNUM")).getValue();
      if (stmtNumber <= 0)
        stmtNumber = 9999;

      // call the client
      vExplain.setParent(this);
      this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      vExplain.startClient(aSubsystem.getLogicName(), data.get("RDISTYPE").toString(), data.get("QW0124CN").toString(), String
          .valueOf(stmtNumber), data.get("QW0124PN").toString(), data.get("QWHCPLAN").toString(), data.get("QW0124CI").toString(), data
          .get("TVERSION").toString(), (data.get("QW01247S") != null) ? data.get("QW01247S").toString() : " ",
          sqlStatementText.getText(), isDynamic > 0);

      Timer cursorTimer = new Timer(5000, new ActionListener()
      {
        public void actionPerformed(ActionEvent timerEvent)
        {
          ThreadDetail.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
      });
      cursorTimer.setRepeats(false);
      cursorTimer.start();
    }
    catch (Throwable exp)
    {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      handleException(exp);
    }
  }

  /**
   * cancelCurrentThread.<BR>
   */
  private void cancelCurrentThread()
  {

    FieldList fieldList = new FieldList();
    fieldList.add("QW148TTK");
    fieldList.add("QWHCAID");
    fieldList.add("QWHCPLAN");
    fieldList.add("QPACPKID");
    fieldList.add("QWHCCN");
    fieldList.add("QWHCEUID");
    fieldList.add("QWHCEUWN");
    fieldList.add("QWHCEUTX");

    Hashtable data = null;
    try
    {
      data = threadApp.getMainController().getCounters(fieldList);

    }
    catch (Throwable exp)
    {
      handleException(exp);
      return;
    }

    int answer = msg.showMessageBox(MessageBox.STYLE_YESNO, MessageBox.ICON_INFORMATION,
        resNLSB1.getString("THRD_Are_you_sure_you_want_to_c1") + "\n" + resNLSB1.getString("THRD_CANCEL_PrimAuth") + data.get("QWHCAID")
            + "\n" + resNLSB1.getString("THRD_CANCEL_PlanName") + data.get("QWHCPLAN") + "\n"
            + resNLSB1.getString("THRD_CANCEL_ProgName") + data.get("QPACPKID") + "\n"
            + resNLSB1.getString("THRD_CANCEL_ConnectID") + data.get("QWHCCN") + "\n"
            + resNLSB1.getString("THRD_CANCEL_EndUserID") + data.get("QWHCEUID") + "\n"
            + resNLSB1.getString("THRD_CANCEL_WSName") + data.get("QWHCEUWN") + "\n"
            + resNLSB1.getString("THRD_CANCEL_TransActName") + data.get("QWHCEUTX"));
    if (answer == 1) return;

    String command = "CANCEL THREAD(";

    IntCounter tToken = (IntCounter) data.get("QW148TTK");
    if (tToken == null)
    {
      msg.showMessageBox(3300);
      return;
    }
    command += tToken.getValue() + ")";

    try
    {
      DB2Command db2Command = threadApp.getMainController().executeDB2Command(command);
      analyseDB2Command(db2Command, 1);
    }
    catch (Throwable exp)
    {
      handleException(exp);
    }
  }

  /**
   * Custom dispose method also saving the auto refresh rate in the persistence object
   */
  @Override
  public void dispose()
  {
    
    if (this.initialized)
    {
      this.threadApp.dispose();
      PersistenceHandler.setPersistentObject(((ThreadUIDModel) this.getFrameKey()).getFunction(), "AutoRefreshKey"
          + this.getFrameKey().getPersistencyKey(), this.getSnapshotToolBar().getRefreshRateValue());
      PersistenceHandler.setPersistentObject(((ThreadUIDModel) this.getFrameKey()).getFunction(), "LockingResource"
          + this.getFrameKey().getPersistencyKey(), this.lcrFilter);
      if (lockedResourceQualifier != null)
      {
        if (this.qualifyEnabled)
          PersistenceHandler.setPersistentObject(((ThreadUIDModel) this.getFrameKey()).getFunction(), "statusline_qualify.enable"
              + this.getFrameKey().getPersistencyKey(), "true");
        else
          PersistenceHandler.setPersistentObject(((ThreadUIDModel) this.getFrameKey()).getFunction(), "statusline_qualify.enable"
              + this.getFrameKey().getPersistencyKey(), "false");
      }

      else
        PersistenceHandler.deletePersistentObject(((ThreadUIDModel) this.getFrameKey()).getFunction(), "statusline_qualify.enable"
            + this.getFrameKey().getPersistencyKey());
    }
    super.dispose();
  }

  /**
   * get the qualifying counters for the locked resources. <BR>
   * 
   * @param identifier -
   *          the string representing the type of filter requested
   * @return an array with the TLR counters needed by the supplied type of filter
   */
  private Counter[] getLockedResourceCounters(String identifier)
  {
    BaseController helper = null;
    Counter qualSingl = null;
    Counter qualMult = null;
    Counter qualSuspo = null;
    Counter qualSuspi = null;

    if (!identifier.equals("Morethan1Thread") && !identifier.equals("AnythreadinSusp") &&
        !identifier.equals("ThisthdinSusp") && !identifier.equals("None"))
    {
      return null; // identifier out of range
    }
      
    try
    {
      if (this.threadApp != null && this.threadApp.getMainController() != null)
      {
        if (dataCtrl == null) this.dataCtrl = threadApp.getMainController();
        helper = this.dataCtrl;
      }
      else
      {
        helper = new BaseController(null, this, this.aSubsystem.getSessionPool(), this.xmlFile);
        helper.setMonitoredObject(this.aSubsystem.getName()); // set the qualifying name
        helper.setRefresh(true);
        helper.setProcessingMode(68);
      }
      if (inDemoMode)
      {
        qualSingl = new StringCounter("TLRSINGL", 0, (short) 64, " ", 2);
        qualMult = new StringCounter("TLRMULT", 0, (short) 64, " ", 2);
        qualSuspo = new StringCounter("TLRSUSPO", 0, (short) 64, " ", 2);
        qualSuspi = new StringCounter("TLRSUSPI", 0, (short) 64, " ", 2);
      }
      else
      {
        Counter countSingl = helper.getCounterTemplate("TLRSINGL");
        qualSingl = new StringCounter(countSingl, " "); // no value
        Counter countMult = helper.getCounterTemplate("TLRMULT");
        qualMult = new StringCounter(countMult, " "); // no value
        Counter countSuspo = helper.getCounterTemplate("TLRSUSPO");
        qualSuspo = new StringCounter(countSuspo, " "); // no value
        Counter countSuspi = helper.getCounterTemplate("TLRSUSPI");
        qualSuspi = new StringCounter(countSuspi, " "); // no value
      }
    }
    catch (Throwable aExcp)
    {
      handleException(aExcp);
      return null;
    }

    // Create Qualifier array
    int offset = 0;
    if (identifier.equals("Morethan1Thread")) offset = 1;
    else if (identifier.equals("AnythreadinSusp")) offset = 2;
    else if (identifier.equals("ThisthdinSusp")) offset = 3;
    else offset = 4;
    Counter[] resourceQualifier = new Counter[offset];
    // fall through: each filter also contains the qualifiers of the lower ones
    switch (offset)
    {
    case 4:
      resourceQualifier[3] = qualSuspi;
    case 3:
      resourceQualifier[2] = qualSuspo;
    case 2:
      resourceQualifier[1] = qualMult;
    case 1:
      resourceQualifier[0] = qualSingl;
    }
    return resourceQualifier;
  }

  private Counter[] getPersistentThreadQualifiers()
  {
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "ThreadDetail -=getPersistentThreadQualifiers=-\n");
    // leave unchanged if not checking persistent data
    if (developmentMode) return this.threadQualArr;

    String qEnabled = (String) PersistenceHandler.getPersistentObject(((ThreadUIDModel) this.getFrameKey()).getFunction(),
        "statusline_qualify.enable" + this.getFrameKey().getPersistencyKey());
    if (qEnabled != null && !qEnabled.equalsIgnoreCase("true")) qualifyEnabled = false;
    else
      qualifyEnabled = true;
    String filter = (String) PersistenceHandler.getPersistentObject(((ThreadUIDModel) this.getFrameKey()).getFunction(), "LockingResource"
        + this.getFrameKey().getPersistencyKey());
    if (filter != null) lcrFilter = filter;

    Counter[] newLRCounters = (Counter[]) null;
    // call getLockedResourceCounters based on OS type check
    if (this.osMode.equalsIgnoreCase("zos")) newLRCounters = getLockedResourceCounters(this.lcrFilter);
    else
      newLRCounters = getLockedResourceCounters("LRnoErrroOnUwo");

    if (newLRCounters != null)
    {
      lockedResourceQualifier = new Counter[threadQualArr.length + newLRCounters.length];
      int counter = 0;
      for (counter = 0; counter < threadQualArr.length; counter++)
        lockedResourceQualifier[counter] = threadQualArr[counter];
      for (int idx = 0; idx < newLRCounters.length; idx++)
        lockedResourceQualifier[threadQualArr.length + idx] = newLRCounters[idx];
      this.getStatusLine().addObject(2); // position 2
      this.getStatusLine().setEnabledObject(2, qualifyEnabled);
      if (qualifyEnabled)
      {
        traceInformation(lockedResourceQualifier);
        return lockedResourceQualifier;
      }
    }
    traceInformation(threadQualArr);
    return threadQualArr;
  }

  @Override
  public CommonISPrintPanels getPrintablePanels()
  {
    return threadApp.getPrintablePanels();
  }

  /**
   * returns the thread qualifier of this base class <BR>
   * 
   * @return QualifierList
   */
  public QualifierList getThreadQualifier()
  {
    return this.threadQualifier;
  }

  /**
   * Method for getting the top level panel. <BR>
   * After setup the top level panel is the BaseGUIApplication panel.
   * 
   * @return JPanel - topLevelPanel.
   */
  public JPanel getTopLevelPanel()
  {
    return topLevelPanel;
  }

  /**
   * handleException method delegating to the base frame
   * 
   * @param aException
   *          Throwable
   */
  private void handleException(Throwable aException)
  {
    super.handleExceptionPublic("ThreadDetail", aException);
  }

  /**
   * initialize method which is broken into several parts for improved readability
   */
  @Override
  protected void initialize()
  {
    try
    {
      // Basic initialization of SW
      this.setName("THRD");
      super.initialize(); // overlap initialization
    }
    catch (Throwable aException)
    {
      handleException(aException); // general exception handler
      this.dispose();
    }
    // get the entries for the thread frame
    try
    {
      Root tempRoot = XMLHandler.loadForced("gui_threaddetails");
      if (systemInfo != null)
      {
        this.xmlFile = "db2_" + ((String) systemInfo.get("PMSERVER_OS")) + "_threaddetails";
        this.menuAndToolBarRoot = (Element) tempRoot.getElementsByTagName((String) systemInfo.get("PMSERVER_OS")).next();
      }
      else
      // default is z/OS
      {
        this.xmlFile = "db2_zos_threaddetails";
        this.menuAndToolBarRoot = (Element) tempRoot.getElementsByTagName("zos").next();
      }

    }
    catch (Throwable excp)
    {
      handleException(excp);
      this.dispose();
      return;
    }
    Rectangle r = new Rectangle(50, 50, 1024, 600);
    setDefaultBounds(r); // Set the window size

    ((ThreadUIDModel) this.getFrameKey()).setHelpID("THRD");
    // Menubar and Toolbar
    buildMenuBar(((Element) menuAndToolBarRoot.getElementsByTagName("ThreadDetailsMenu").next()).getChildAt(0));
    buildDefaultToolBar(false);
    // show status line in this panel
    setStatusLineVisible(true);
    this.firstRefreshOfDSG = false;

    Counter[] persistentThreadQualifiers = this.getPersistentThreadQualifiers();
    QualifierList persistThreadQualList = cntrToQualifierList(persistentThreadQualifiers);

    threadApp = new BaseGUIApplication(this.aSubsystem, persistThreadQualList, this.xmlFile, this, this.getCounterCalculator(),
        this.currentTODCounter, this.threadUID.getMonitoredObject());
    this.threadApp.getMainController().setFunctionLibrary(new DeltaFunctionsLibrary(new StandardFunctionsLibrary()));
    threadApp.setupDisplay();
    // send the information to the BaseGUIApplication
    threadApp.setLcrFilter(lockedResourceQualifier != null);

    threadApp.addActionListener(this);
    threadApp.addKeyListener(getKeyListener());
    threadApp.setGroupViewEnabled(false);
    try
    {
      ThreadUIDModel newThreadUID = (ThreadUIDModel) threadUID.clone();
      newThreadUID.setParent(this);

      this.dataCtrl = threadApp.getMainController();
    }
    catch (Throwable exp)
    {
      handleException(exp);
    }

    this.setIconImage("threads16.gif"); // Set the frame icon
    this.setupMainPanel();
    this.addActionListener(this); // Adds current object to the list that contains registered action
    String autorefresh = (String) PersistenceHandler.getPersistentObject(((ThreadUIDModel) this.getFrameKey()).getFunction(), "AutoRefreshKey"
        + this.getFrameKey().getPersistencyKey());
    if (autorefresh != null && !autorefresh.equals("")) this.getSnapshotToolBar().setRefreshRateValue(autorefresh);

    // Enable the SQL Activity menu item

    boolean isSQLActivitySupport = false;
    if (this.aSubsystem.isUWO() && !this.isInDemoMode())
    {
      ArrayList functionSupport = (ArrayList) this.aSubsystem.getDataSourceInformation().get("DB2 PM FUNCTION");
      if (functionSupport != null)
      {
        for (int ii = 0; functionSupport.iterator().hasNext() && ii < functionSupport.size(); ii++)
        {
          if (functionSupport.get(ii).toString().equalsIgnoreCase("SQLACTIVITY"))
          {
            isSQLActivitySupport = true;
          }
        }
      }
      if (isSQLActivitySupport)
      {
        try
        {
          if (this.aSubsystem.isPwhServer())
          {
            // enable the SQL Activity menu item
            ((XMLMenuBar) this.getJMenuBar()).setEnabledMenuItem(this.SQLTRACEDETAIL, true);
          }
          else
          {
            // disable the SQL Activity menu item
            ((XMLMenuBar) this.getJMenuBar()).setEnabledMenuItem(this.SQLTRACEDETAIL, false);
          }
        }
        catch (Exception e)
        {
          msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "Error occurred: \n" + e.getMessage());
        }
      }
      else
        // disable the SQL Activity menu item
        ((XMLMenuBar) this.getJMenuBar()).setEnabledMenuItem(this.SQLTRACEDETAIL, false);
    }

    // Generate sample TODs in development mode
    if (developmentMode)
    {
      int nNumberOfTOCs = 5;
      TODCounter[] arrTime = new TODCounter[nNumberOfTOCs];

      Calendar cal = new GregorianCalendar();

      // Fill up the TODCounter Array
      for (int nCount = 0; nCount < nNumberOfTOCs; nCount++)
      {
        arrTime[nCount] = new TODCounter("Thread", 1234, (short) 64, UtilityCollection.convertCalendarToTOD(cal), 7);

        // advance by nCount + 1 hours for the next TOD
        cal.add(Calendar.HOUR, (nCount + 1));
      }
      // The most current TOD
      currentTODCounter = arrTime[nNumberOfTOCs - 1];
      this.setHistoryCounters(arrTime);
      getSnapshotToolBar().setTOC(arrTime);
    }

    this.getCentralSnapshotDisplay().isVisible();
    this.initialized = true;
  }

  /**
   * The implementation of the layoutCallArea method of the CallAreaLayouter interface
   * 
   * @param toLayout
   *          the tag indicating which part of the call area needs layouting
   * @return JComponent the respecting part of the call area assembled
   */
  public JComponent layoutCallArea(String toLayout)
  {
    if (toLayout.equals("QMDAASTR"))
      return layoutCARequestCorrelation();
    else if (toLayout.equals("LRTTOOLBAR"))
      return layoutLockingResourceToolbar();
    else if (toLayout.equals("QW01242T") || toLayout.equals("STMT312"))
      return layoutSQLStatementText();
    else if (toLayout.equals("EEAPP078"))
      return layoutSQLStatementTextE2E();
    else
      return null;
  }

  /**
   * This method lays out the call area of the MVS accounting string <BR>
   */
  private JComponent layoutCARequestCorrelation()
  {
    try
    {
      // MVS Accounting String
      this.mvsTextArea = new JTextArea();
      mvsTextArea.setName("QMDAASTR");
      mvsTextArea.setToolTipText(resNLSB1.getString("THRD_Detail_MVS_Accounting_String"));
      mvsTextArea.setWrapStyleWord(true); // function for word
      // housekeeping, still roughly a line based function
      mvsTextArea.setEditable(false); // readonly
      mvsTextArea.setLineWrap(true);
      mvsTextArea.setEnabled(true); // allow child event handling
      JLabel mvsLabel = new JLabel();
      mvsLabel.setName("MVSAccountingLabel");
      mvsLabel.setText(resNLSB1.getString("THRD_Detail_MVS_Accounting_String"));
      mvsLabel.setSize(mvsLabel.getPreferredSize());
      mvsLabel.setLabelFor(this.mvsTextArea);
      JScrollPane mvsScrollArea = new JScrollPane();
      mvsScrollArea.setName("SPMvsTextArea");
      mvsScrollArea.setViewportView(this.mvsTextArea);
      JPanel mvsPanel = new JPanel();
      mvsPanel.setName("PMVSAccounting");
      mvsPanel.setLayout(new GridBagLayout());
      mvsPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.ipady = 6;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(0, 0, 0, 0);
      mvsPanel.add(mvsLabel, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 2;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.insets = new Insets(5, 0, 0, 0);
      mvsPanel.add(mvsScrollArea, constraints);
      mvsPanel.validate();
      mvsPanel.setPreferredSize(new Dimension(400, 300));
      mvsPanel.setSize(mvsPanel.getPreferredSize());
      return mvsPanel;
    }
    catch (Throwable aExcp)
    {
      handleException(aExcp); // general exception handler
      return null;
    }
  }

  /**
   * This method initialize the Locking Resource Thread toolbar
   */
  private JComponent layoutLockingResourceToolbar()
  {
    try
    {
      JTableToolBar tToolbar = new JTableToolBar("ThreadDetail", 8);
      tToolbar.setSize(tToolbar.getPreferredSize());
      tToolbar.addActionListener(this);
      return tToolbar;
    }
    catch (Throwable aExcp)
    {
      handleException(aExcp); // general exception handler
      return null;
    }
  }

  /**
   * This method lays out the call area of the SQL statement text with its buttons <BR>
   * 
   */
  private JComponent layoutSQLStatementText()
  {
    try
    {
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Server OS mode:" + this.osMode);
      // SQL Statement Text
      this.sqlStatementText = new JTextArea();

      sqlStatementText.setName("QW01242T");
      sqlStatementText.setToolTipText(resNLSB1.getString("THRD_Detail_SQL_Statement_Text"));
      sqlStatementText.setWrapStyleWord(true); // function for word
      // housekeeping, still roughly a line based function
      sqlStatementText.setEditable(false); // readonly
      sqlStatementText.setLineWrap(true);
      sqlStatementText.setEnabled(true); // allow child event handling
      JLabel sqlLabel = new JLabel();
      sqlLabel.setOpaque(false);
      sqlLabel.setName("SQLStatementText");
      sqlLabel.setText(resNLSB1.getString("THRD_Detail_SQL_Statement_Text"));
      sqlLabel.setSize(sqlLabel.getPreferredSize());
      sqlLabel.setLabelFor(this.sqlStatementText);
      JScrollPane sqlScrollArea = new JScrollPane();
      sqlScrollArea.setName("SPSQLStmtTxt");
      sqlScrollArea.setViewportView(this.sqlStatementText);
      JPanel sqlPanel = new JPanel();
      sqlPanel.setOpaque(false);
      sqlPanel.setName("PSQLStmtTxt");
      sqlPanel.setLayout(new GridBagLayout());
      sqlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.gridwidth = 2;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.ipady = 6;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(0, 0, 0, 0);
      sqlPanel.add(sqlLabel, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 2;
      constraints.gridwidth = 2;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.insets = new Insets(5, 0, 0, 0);
      sqlPanel.add(sqlScrollArea, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 3;
      constraints.gridwidth = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(10, 0, 0, 0);
      jExplainButton = new JButton();
      jExplainButton.setName("PBSQLExplain");
      jExplainButton.setToolTipText(resNLSB1.getString("THRD_Detail_Visual_Explain_button"));
      jExplainButton.setText(resNLSB1.getString("THRD_Detail_Explain"));
      jExplainButton.setActionCommand("VisualExplain");
      jExplainButton.setEnabled(false);
      jExplainButton.addActionListener(this);

      String pmClientOS = (String) systemInfo.get("DB2PM_OS");

      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Client OS mode:" + pmClientOS);
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "is explain button on windows: " +
        (NLSUtilities.toLowerCase(pmClientOS).startsWith("win")));
      // the explain button is shown for non z/OS servers or on a Windows client
      if (!osMode.equalsIgnoreCase("zos") || NLSUtilities.toLowerCase(pmClientOS).startsWith("win"))
      {
        TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Client OS mode:" + pmClientOS + " add button");
        sqlPanel.add(jExplainButton, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(10, 0, 0, 0);

      }
      this.sqlDetailsButton = new JButton();
      this.sqlDetailsButton.setActionCommand(ACTIONCMD_SQLDETAILS);
      this.sqlDetailsButton.setName("PBSQLDetails");
      this.sqlDetailsButton.setText(resNLSB1.getString("SQL_DETAILS_BUTTON_TEXT"));
      this.sqlDetailsButton.setToolTipText(resNLSB1.getString("SQL_DETAILS_BUTTON_TOOLTIP"));
      this.sqlDetailsButton.setEnabled(false);
      this.sqlDetailsButton.addActionListener(this);
      sqlPanel.add(sqlDetailsButton, constraints);
      sqlPanel.setPreferredSize(new Dimension(400, 300));
      sqlPanel.setSize(sqlPanel.getPreferredSize());
      return sqlPanel;
    }
    catch (Throwable aExcp)
    {
      handleException(aExcp);
      return null;
    }
  }

  private JComponent layoutSQLStatementTextE2E()
  {
    try
    {
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Server OS mode:" + this.osMode);
      // SQL Statement Text
      this.sqlStatementTextE2E = new JTextArea();
      sqlStatementTextE2E.setName("EEAPP078");
      sqlStatementTextE2E.setToolTipText(resNLSB1.getString("THRD_Detail_SQL_Statement_Text"));
      sqlStatementTextE2E.setWrapStyleWord(true); // function for word
      // housekeeping, still roughly a line based function
      sqlStatementTextE2E.setEditable(false); // readonly
      sqlStatementTextE2E.setLineWrap(true);
      sqlStatementTextE2E.setEnabled(true); // allow child event handling
      JLabel sqlLabel = new JLabel();
      sqlLabel.setName("SQLStatementText");
      sqlLabel.setText(resNLSB1.getString("THRD_Detail_SQL_Statement_Text"));
      sqlLabel.setSize(sqlLabel.getPreferredSize());
      sqlLabel.setLabelFor(this.sqlStatementTextE2E);
      JScrollPane sqlScrollArea = new JScrollPane();
      sqlScrollArea.setName("SPSQLStmtTxt");
      sqlScrollArea.setViewportView(this.sqlStatementTextE2E);
      JPanel sqlPanel = new JPanel();
      sqlPanel.setName("PSQLStmtTxt");
      sqlPanel.setLayout(new GridBagLayout());
      sqlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.ipady = 6;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(0, 0, 0, 0);
      sqlPanel.add(sqlLabel, constraints);
      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 2;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.insets = new Insets(5, 0, 0, 0);
      sqlPanel.add(sqlScrollArea, constraints);
      sqlPanel.setPreferredSize(new Dimension(400, 300));
      sqlPanel.setSize(sqlPanel.getPreferredSize());
      return sqlPanel;
    }
    catch (Throwable aExcp)
    {
      handleException(aExcp);
      return null;
    }
  }
 

  /**
   * This method initialize a sample window for debugging <BR>
   * 
   * @param args
   */
  public static void main(String[] args)
  {
    ThreadDetail aThread = null;
    try
    {
      aThread = new ThreadDetail(); // Create Thread frame
      aThread.threadApp = new BaseGUIApplication("DGOKTHRD");
      XMLHandler.configure("f", System.getProperty("datapath"));
      aThread.initialize(); // Initialize Thread frame
      aThread.add(aThread.getTopLevelPanel());
      aThread.setVisible(true); // Display Thread frame
    }
    catch (Throwable aException)
    {
      aThread.handleException(aException);
    }
  }

  /**
   * refreshDataEvent(<CODE>TODCounter</CODE> selected) refreshes the data of the main thread
   * application for the given time stamp.
   * 
   * @param selected
   *          the selected time stamp
   */
  @Override
  public void refreshDataEvent(TODCounter selected)
  {
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "ThreadDetail -=refreshDataEvent over TODCounter=-\n");
    if (qualifyEnabled)
    {
      if (createNewSnapshotStor) // qualification has been switched between enabled/disabled
      {
        this.threadApp.setQualifierList(this.dataCtrl.createQualifierList(lockedResourceQualifier));
        this.threadApp.getMainController().setNewQualification(true);
        createNewSnapshotStor = false;
      }
    }
    else
    {
      this.threadApp.setQualifierList(this.dataCtrl.createQualifierList(threadQualArr));
      if (createNewSnapshotStor) // qualification has been switched between enabled/disabled
      {
        this.threadApp.getMainController().setNewQualification(true);
        createNewSnapshotStor = false;
      }
    }
    this.threadApp.setCurrentTOD(selected);
    this.threadApp.refresh();
  }

  /**
   * refreshDataEvent(<CODE>ActionEvent</CODE> e) applies a changed locked resource filter or
   * qualification and refreshes the data of the main thread application.
   * 
   * @param aEvent
   *          the triggering event
   */
  @Override
  public void refreshDataEvent(java.awt.event.ActionEvent aEvent)
  {
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "ThreadDetail -=refreshDataEvent over ActionEvent=-\n");
    if (aEvent != null && aEvent.getSource() instanceof LockedResourceFilter)
      if (aEvent.getActionCommand().equals("AllofthisThread") ||
          aEvent.getActionCommand().equals("Morethan1Thread") ||
          aEvent.getActionCommand().equals("AnythreadinSusp") ||
          aEvent.getActionCommand().equals("ThisthdinSusp") ||
          aEvent.getActionCommand().equals("None"))
      {
        lcrFilter = aEvent.getActionCommand();
        if (aEvent.getActionCommand().equals("AllofthisThread"))
        {
          if (lockedResourceQualifier == null) return;
        }
        if (!aEvent.getActionCommand().equals("AllofthisThread"))
        {
          Counter[] newLRCounters = getLockedResourceCounters(aEvent.getActionCommand());
          if (newLRCounters == null) return;
          lockedResourceQualifier = new Counter[threadQualArr.length + newLRCounters.length];
          int counter = 0;
          for (counter = 0; counter < threadQualArr.length; counter++)
            lockedResourceQualifier[counter] = threadQualArr[counter];
          for (int idx = 0; idx < newLRCounters.length; idx++)
            lockedResourceQualifier[threadQualArr.length + idx] = newLRCounters[idx];
          this.getStatusLine().addObject(2);
          qualifyEnabled = true;
          traceInformation(lockedResourceQualifier);
          this.threadApp.setQualifierList(this.dataCtrl.createQualifierList(lockedResourceQualifier));
          // set the statement due to the changed requalification
          this.threadApp.getMainController().setNewQualification(true);
          // send the information to the BaseGUIApplication
          this.threadApp.setLcrFilter(true);
        }
        else
        {
          lockedResourceQualifier = null;
          this.getStatusLine().removeObject(2);
          qualifyEnabled = false;
          traceInformation(threadQualArr);
          this.threadApp.getMainController().setNewQualification(true);
          this.threadApp.setQualifierList(this.dataCtrl.createQualifierList(threadQualArr));
          // send the information to the BaseGUIApplication
          this.threadApp.setLcrFilter(false);
        }
      }

    if (aEvent != null && aEvent.getSource() instanceof JMenuItem)
      if (aEvent.getActionCommand().equals("statusline_qualify.disable") ||
          aEvent.getActionCommand().equals("statusline_qualify.enable"))
      {
        if (aEvent.getActionCommand().equals("statusline_qualify.enable"))
        {
          qualifyEnabled = true;
          traceInformation(lockedResourceQualifier);
          this.threadApp.setQualifierList(this.dataCtrl.createQualifierList(lockedResourceQualifier));
          this.threadApp.setLcrFilter(true);
        }
        else
        {
          qualifyEnabled = false;
          traceInformation(threadQualArr);
          this.threadApp.setQualifierList(this.dataCtrl.createQualifierList(threadQualArr));
          this.threadApp.setLcrFilter(false);
        }

      }
    if (createNewSnapshotStor) // qualification has been switched between enabled/disabled
    {
      this.threadApp.getMainController().setNewQualification(true);
      createNewSnapshotStor = false;
    }
    currentTODCounter = null;
    this.threadApp.setCurrentTOD(currentTODCounter);
    this.threadApp.refresh();
  }

  /**
   * Fills the MVS accounting string call area. <BR>
   */
  private void setDataForCARequestCorrelation(JComponent callArea)
  {
    if (callArea == null) return;
    Component[] allComponents = callArea.getComponents();
    if (allComponents.length <= 0) return;
    FieldList fieldList = new FieldList();
    fieldList.add(this.mvsTextArea.getName());

    Hashtable data = null;
    try
    {
      data = threadApp.getMainController().getCounters(fieldList);

    }
    catch (Throwable exp)
    {
      handleException(exp);

      return;
    }

    if (data != null && data.get(this.mvsTextArea.getName()) != null)
      this.mvsTextArea.setText(((Counter) data.get(this.mvsTextArea.getName())).toString().replace('\u0000', ' ')
          .trim());
    else
      this.mvsTextArea.setText("");
    callArea.repaint();
  }

  /**
   * Fills the SQL statement call area on UWO. <BR>
   */
  private void setDataForSQLStatement_UWO(JComponent callArea)
  {
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "setDataForSQLStatement_UWO");
    String sqlText = null;
    String stmtType = null;
    boolean enable;

    sqlText = "STMT312";
    stmtType = "STMT509";

    if (callArea == null) return;
    Component[] allComponents = callArea.getComponents();
    if (allComponents.length <= 0) return;
    FieldList fieldList = new FieldList();
    fieldList.add(sqlText);

    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "On UWO also check STMT Type to see if explain button must be enabled.");
    fieldList.add(stmtType);
    Hashtable data = null;
    enable = true;

    String na = new IntCounter("", 0, (short) 193, 0, 5).toString();
    String np = new IntCounter("", 0, (short) 215, 0, 5).toString();
    String nc = new IntCounter("", 0, (short) 195, 0, 5).toString();

    try
    {
      StandardCounterLocator scl = new StandardCounterLocator(dataCtrl.getCounterTable());
      Counter stmtTextCtr = null;
      Counter stmtTypeCtr = null;
      try
      {
        // take the last valid statement of the repeating block
        RepeatingBlock rep = (RepeatingBlock) scl.getCounter("TRDSTMT");
        if (rep != null)
        {
          for (int j = rep.length() - 1; j >= 0; j--)
          {
            CounterTable ct = rep.getTableAt(j);
            Counter stmt = ct.getCounterWithName(sqlText);
            if (stmt != null && stmt.getAttribute() == 64)
            {
              stmtTextCtr = stmt;
              stmtTypeCtr = ct.getCounterWithName(stmtType);
              break;
            }
          }
        }
        if (stmtTextCtr == null)
        {
          stmtTextCtr = scl.getCounter(sqlText);
          stmtTypeCtr = scl.getCounter(stmtType);
        }
      }
      catch (Throwable e)
      {
        // the repeating block is not available, read the counters directly
        stmtTextCtr = scl.getCounter(sqlText);
        stmtTypeCtr = scl.getCounter(stmtType);
      }

      if (stmtTypeCtr != null && ((stmtTypeCtr).toString().trim()).equals(String.valueOf(2)))
      {
        TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Stmt type is dynamic");
        enable = ((stmtTextCtr != null) && (stmtTextCtr.getAttribute() == 64));
      }
      else
      {
        TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Stmt type is not dynamic. Explain button is disabled");
        enable = false;
      }
      if (stmtTextCtr != null)
      {
        data = new Hashtable();
        data.put(sqlText, stmtTextCtr);
      }

    }
    catch (Throwable exp)
    {
      String msg = exp.getMessage();
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Exception in setDataForSQLStatement_UWO. Mesg: " + msg);

    }
    if (data != null && data.get(sqlText) != null)
    {
      String statementText = ((Counter) data.get(sqlText)).toString().trim();
      // the buttons are disabled if there is no SQL Statement Text
      if (statementText.equals(nc) || statementText.equals(np) || statementText.equals(na))
        enable = false;

      this.sqlStatementText.setText(statementText);
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "SQL data: " + statementText);
    }
    if (data == null)
    {
      this.sqlStatementText.setText(np);
      enable = false;
    }
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Explain button: " + enable);

    this.sqlDetailsButton.setEnabled(enable);
    // Visual explain button is enabled only if Visual Explain is installed and supports the DB version
    boolean enableVE = false;
    if (VE_API_Client.isVeInstalled())
    {
      if (VESupport.isVESupported(aSubsystem.getDataSourceInformation()))
        enableVE = true;
      else
        TraceRouter.println(TraceRouter.STATISTIC, TraceRouter.COMPLETE, "Visual Explain Button has been disabled for statement "
            + this.sqlStatementText.getText() + " because the DB version combination is not supported");
    }
    enableVE = enableVE && enable;
    if (this.jExplainButton != null) this.jExplainButton.setEnabled(enableVE);
    callArea.repaint();
  }

  /**
   * Fills the SQL statement call area on z/OS. <BR>
   */
  private void setDataForSQLStatement_ZOS(JComponent callArea)
  {
    String sqlText = null;
    boolean enable;
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "OS mode:" + this.osMode);

    sqlText = "QW01242T";

    if (callArea == null) return;
    Component[] allComponents = callArea.getComponents();
    if (allComponents.length <= 0) return;
    FieldList fieldList = new FieldList();
    fieldList.add(sqlText);

    Hashtable data = null;
    try
    {
      Counter stmttext = new StandardCounterLocator(dataCtrl.getCounterTable()).getCounter(sqlText);
      if (stmttext != null)
      {
        data = new Hashtable();
        data.put(sqlText, stmttext);
      }

    }
    catch (Throwable e)
    {
      data = null;
    }
    enable = true;
    String na = new IntCounter("", 0, (short) 193, 0, 5).toString();
    String np = new IntCounter("", 0, (short) 215, 0, 5).toString();
    String nc = new IntCounter("", 0, (short) 195, 0, 5).toString();
    if (data == null || data.get(sqlText) == null
        || (data.get(sqlText).toString().equals(na))
        || (data.get(sqlText).toString().equals(np)) || (data.get(sqlText).toString().equals(nc)))
    {
      enable = false;
    }
    else
      enable = true;

    if (data != null && data.get(sqlText) != null)
      this.sqlStatementText.setText(((Counter) data.get(sqlText)).toString().trim());
    if (data != null) TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "SQL data:" + data.get(sqlText));
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Explain button:" + enable);
    // set all buttons state to enable or disable
    for (int counter = 0; counter < allComponents.length; counter++)
    {
      TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "Component name:" + allComponents[counter].getName() + ".\n");
      if (allComponents[counter] instanceof JButton)
        ((JButton) allComponents[counter]).setEnabled(enable);
    }

    callArea.repaint();
  }

  /**
   * Fills the end to end SQL statement call area.
   * 
   * @param callArea
   */
  private void setDataForSQLStatementE2E(JComponent callArea)
  {
    String sqlText = "EEAPP078";

    if (callArea == null) return;
    Component[] allComponents = callArea.getComponents();
    if (allComponents.length <= 0) return;
    FieldList fieldList = new FieldList();
    fieldList.add(sqlText);

    Hashtable data = null;
    try
    {
      data = threadApp.getMainController().getCounters(fieldList);
    }
    catch (Throwable exp)
    {
      handleException(exp);
      return;
    }
    if (data.get(sqlText) != null)
      this.sqlStatementTextE2E.setText(((Counter) data.get(sqlText)).toString().trim());
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "SQL data:" + data.get(sqlText));

    callArea.repaint();
  }

  /**
   * Sets the threadQualifier attribute of the ThreadDetail object
   * 
   * @param newThreadQualifier
   *          The new threadQualifier value
   */
  public void setThreadQualifier(QualifierList newThreadQualifier)
  {
    this.threadQualifier = newThreadQualifier;
  }

  public void setupMainPanel()
  {
    detailMainPanel = new JPanel();
    detailMainPanel.setName("DetailMainPanel");
    detailMainPanel.setLayout(new GridBagLayout());

    GridBagConstraints conPTimes = new GridBagConstraints();
    conPTimes.gridx = 1;
    conPTimes.gridy = 1;
    conPTimes.fill = GridBagConstraints.HORIZONTAL;
    conPTimes.anchor = GridBagConstraints.NORTHEAST;
    conPTimes.weightx = 1.0d;
    conPTimes.weighty = 0d;
    conPTimes.ipady = 0;
    conPTimes.insets = new Insets(3, 10, 0, 10);
    detailMainPanel.add(this.pTimes, conPTimes);

    this.topLevelPanel = this.threadApp;
    this.getPrimaryToolBar().setNextFocusableComponent(this.threadApp);
    this.threadApp.setNextFocusableComponent(this.getJMenuBar());
    this.getJMenuBar().setNextFocusableComponent(this.getPrimaryToolBar());
    this.detailMainPanel.setNextFocusableComponent(this.getJMenuBar());

    GridBagConstraints conThreadApp = new GridBagConstraints();
    conThreadApp.gridx = 1;
    conThreadApp.gridy = 2;
    conThreadApp.fill = GridBagConstraints.BOTH;
    conThreadApp.anchor = GridBagConstraints.WEST;
    conThreadApp.weightx = 1.0d;
    conThreadApp.weighty = 1.0d;
    conThreadApp.insets = new Insets(0, 0, 0, 0);
    detailMainPanel.add(this.topLevelPanel, conThreadApp);
    getContentPane().add(detailMainPanel);
  }

  /**
   * This method shows the dialog for selecting the locked resource filter
   */
  private void showLockedResourceDialog()
  {
    LockedResourceFilter aLRDialog = new LockedResourceFilter(this);
    aLRDialog.addActionListener(this); // the selection in the dialog is reported to this frame
    aLRDialog.setCurrentSelection(lcrFilter);
    aLRDialog.setModal(true);
    aLRDialog.setVisible(true);
  }

  /**
   * showLockingConflictsThread <BR>
   * 
   * @param lckTable
   */
  private void showLockingConflictsThread(Table lckTable)
  {
    Hashtable selectedRow = lckTable.getFirstSelectedHashRow();
    LockingConflictsThd lockThreads = null;
    boolean isLockResource = false;
    if (selectedRow == null) return;

    if (aSubsystem.isZOS() && selectedRow.size() > 1)
    {
      Object tmpKey = null;
      Enumeration selectedRowKeys = selectedRow.keys();
      while (selectedRowKeys.hasMoreElements())
      {
        tmpKey = selectedRowKeys.nextElement();
        if (selectedRow.containsKey(tmpKey) && !selectedRow.get(tmpKey).toString().equalsIgnoreCase("N/P"))
        {
          isLockResource = true;
        }
      }
      if (!isLockResource) return;
    }

    this.setWaitMousePointer(true);

    LockingThdFrameKey thdFrameKey = new LockingThdFrameKey();
    thdFrameKey.setSubsystem(aSubsystem.getLogicName());
    thdFrameKey.setMonitoredObject(aSubsystem.getName());
    thdFrameKey.setUser(aSubsystem.getUserID());
    thdFrameKey.setParent(this.getParentFrame());
    thdFrameKey.setT3Res((BinaryCounter) selectedRow.get("T3RES"));
    thdFrameKey.setT3Token((BinaryCounter) selectedRow.get("T3TOKEN"));

    // Open a new LockingConflictThread dialog if we don't have already a
    // frame for the same client thread
    PMFrame window = getFrame(thdFrameKey);
    if (window == null)
    {
      try
      {
        TODCounter currentTOD = getSnapshotToolBar().getCurrentSelected();
        if (!getSnapshotToolBar().isHistorySelected()) currentTOD = null;
        lockThreads = new LockingConflictsThd(thdFrameKey, aSubsystem, selectedRow, currentTOD, getSystemInfo());
        lockThreads.setVisible(true);
      }
      catch (Exception excp)
      {
        setWaitMousePointer(false);
        handleException(excp); // General exception handler
        removeFromFrameList(lockThreads);
        return;
      }
    }
    else
    {
      // bring an existing frame to top if already opened
      window.setState(java.awt.Frame.NORMAL);
      window.toFront();
    }
    setWaitMousePointer(false);
  }

  /**
   * This method is used for displaying the SQL Activity frame.
   */
  protected void showSQLActivity(boolean plSqlStyle)
  {
    Hashtable qualifiers = null;
    ThreadTaskHandler tth = null;
    try
    {
      FieldList filter = new FieldList();
      if (osMode.equalsIgnoreCase("zos"))
      {
        filter.add("QWHCAID");
        filter.add("QWHCPLAN");
        filter.add("QWHDRQNM");
        filter.add("QW0148AC");
        filter.add("QW0148LU");
        filter.add("QWHAMEMN");
      }
      else
      {
        filter.add("QW0148AC");
        filter.add("TRD314");
        filter.add("QW0148LU");
        filter.add("TRD313");
        filter.add("MEMBER");
        filter.add("TRD321");
        filter.add("APPL335");
      }
      qualifiers = dataCtrl.getCounters(filter);
    }
    catch (Throwable exp)
    {
      handleException(exp);
      return;
    }
    if (!qualifiers.isEmpty())
    {
      tth = new ThreadTaskHandler(getCentralSnapshotDisplay(), this.aSubsystem, qualifiers);
      tth.showSQLActivity(plSqlStyle);
    }
  }

  /**
   * toHTMLString(<CODE>String</CODE> callAreaID). Implementing the general interface for HTML
   * printing; no call area of this frame is printed without its component, so null is returned.
   * 
   * @param callAreaID
   *          a String identifying which print panel is addressed
   */
  public String toHTMLString(String callAreaID)
  {
    if (callAreaID.equals("QMDAASTR"))
    {
      return null;
    }
    else if (callAreaID.equals("LRTTOOLBAR"))
    {
      return null; // toolbar has not yet been transferred into
      // html format
    }
    else if (callAreaID.equals("QW01242T"))
    {
      return null;
    }
    else if (callAreaID.equals("EEAPP078"))
    {
      return null;
    }
    else
      return null;
  }

  /**
   * toHTMLString(<CODE>String</CODE> callAreaID,JComponent callArea). Implementing the general
   * interface for HTML printing, this method return the HTML string representing the content/layout
   * structure of the respecting call area.
   * 
   * @param callAreaID
   *          a String identifying which print panel is addressed
   * @param callArea
   *          call area to print
   */
  public String toHTMLString(String callAreaID, JComponent callArea)
  {
    String htmlString = null;
    String font = null;
    String table = null;

    if (callAreaID.equals("QMDAASTR"))
    {
      // ----------calculate the <table >---------//
      table = "<table cols= 2 bgcolor=" + ((mvsTextArea.getBackground().getRed()) < 16 ? "0" : "")
          + Integer.toHexString((mvsTextArea.getBackground()).getRed()) + ((mvsTextArea.getBackground().getGreen()) < 16 ? "0" : "")
          + Integer.toHexString((mvsTextArea.getBackground()).getGreen()) + ((mvsTextArea.getBackground().getBlue()) < 16 ? "0" : "")
          + Integer.toHexString((mvsTextArea.getBackground()).getBlue()) + ">";
      // ----------calculate the <font >---------//
      font = "<font color=#" + ((mvsTextArea.getForeground().getRed()) < 16 ? "0" : "")
          + Integer.toHexString((mvsTextArea.getForeground()).getRed()) + ((mvsTextArea.getForeground().getGreen()) < 16 ? "0" : "")
          + Integer.toHexString((mvsTextArea.getForeground()).getGreen()) + ((mvsTextArea.getForeground().getBlue()) < 16 ? "0" : "")
          + Integer.toHexString((mvsTextArea.getForeground()).getBlue()) + " face=\"" + mvsTextArea.getFont().getName() + "\">";
      // ----------Construction of <table> string --------//
      htmlString = table + "<tr> <td>" + resNLSB1.getString("THRD_Detail_MVS_Accounting_String") + "</td> <td>" + font
          + escapeHTML(mvsTextArea.getText()) + " </font> </td> </tr> </table>";

      return htmlString;
    }
    else if (callAreaID.equals("LRTTOOLBAR"))
    {
      return null; // toolbar has not yet been transferred into
      // html format
    }
    else if ((callAreaID.equals("QW01242T")) || (callAreaID.equals("STMT312")))
    {
      // ----------calculate the <table colour >---------//
      table = "<table cols= 2 bgcolor=" + ((sqlStatementText.getBackground().getRed()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementText.getBackground()).getRed()) + ((sqlStatementText.getBackground().getGreen()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementText.getBackground()).getGreen()) + ((sqlStatementText.getBackground().getBlue()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementText.getBackground()).getBlue()) + ">";
      // ----------calculate the <font >---------//
      font = "<font color=#" + ((sqlStatementText.getForeground().getRed()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementText.getForeground()).getRed()) + ((sqlStatementText.getForeground().getGreen()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementText.getForeground()).getGreen()) + ((sqlStatementText.getForeground().getBlue()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementText.getForeground()).getBlue()) + " face=\"" + sqlStatementText.getFont().getName() + "\">";
      // ----------Construction of <table> string --------//
      htmlString = table + "<tr> <td>" + resNLSB1.getString("THRD_Detail_SQL_Statement_Text") + "</td> <td>" + font
          + escapeHTML(sqlStatementText.getText()) + " </font> </td> </tr> </table>";

      return htmlString;
    }
    else if (callAreaID.equals("EEAPP078"))
    {
      table = "<table cols= 2 bgcolor=" + ((sqlStatementTextE2E.getBackground().getRed()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementTextE2E.getBackground()).getRed())
          + ((sqlStatementTextE2E.getBackground().getGreen()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementTextE2E.getBackground()).getGreen())
          + ((sqlStatementTextE2E.getBackground().getBlue()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementTextE2E.getBackground()).getBlue()) + ">";
      // ----------calculate the <font >---------//
      font = "<font color=#" + ((sqlStatementTextE2E.getForeground().getRed()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementTextE2E.getForeground()).getRed())
          + ((sqlStatementTextE2E.getForeground().getGreen()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementTextE2E.getForeground()).getGreen())
          + ((sqlStatementTextE2E.getForeground().getBlue()) < 16 ? "0" : "")
          + Integer.toHexString((sqlStatementTextE2E.getForeground()).getBlue()) + " face=\"" + sqlStatementTextE2E.getFont().getName()
          + "\">";
      // ----------Construction of <table> string --------//
      htmlString = table + "<tr> <td>" + resNLSB1.getString("THRD_Detail_SQL_Statement_Text") + "</td> <td>" + font
          + escapeHTML(sqlStatementTextE2E.getText()) + " </font> </td> </tr> </table>";

      return htmlString;
    }
    else
      return null;
  }

  /**
   * Escapes the characters with a special meaning in HTML.
   */
  private static String escapeHTML(String text)
  {
    if (text == null) return null;
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  @Override
  public String toString()
  {
    return super.toString();

  }

  /**
   * trace the information which input qualifier is arrived
   */

  private void traceInformation(Object traceObject)
  {
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "ThreadDetail -=Start of TraceInformation=-\n");
    if (traceObject instanceof Counter[])
    {
      for (int idx = 0; idx < ((Counter[]) traceObject).length; idx++)
      {
        TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "-= Analyse Counterarray =-");
        TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "-=Countername: " + ((Counter[]) traceObject)[idx].getName() +
                                             "; Countervalue: " + ((Counter[]) traceObject)[idx].toString() + "; =-");
      }
    }
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, "BaseGUIApplication -=End of TraceInformation=-\n");
  }

  /**
   * getCounterCalculator
   * 
   * @return the counter calculator, created on first use
   */
  private CounterCalculator getCounterCalculator()
  {
    if (this.counterCalculator == null)
    {
      this.counterCalculator = new WorkstationCounterCalculator();
    }
    return this.counterCalculator;
  }

  public boolean isSetHistory()
  {
    return this.setHistory;
  }
}
