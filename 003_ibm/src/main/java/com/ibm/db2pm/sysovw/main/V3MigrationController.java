/*
 * Drives the migration of a subsystem to a V3 performance database alias, splitting the work
 * between a worker thread and the Swing event thread. run() is first called off the event thread
 * and loops over the step held in mStep: catalog and search work runs there directly, and each
 * dialog step goes to the event thread through invokeAndWait, which calls run() again on that
 * thread. A usable alias is sought first in the configuration, then in the catalog, then by
 * cataloging a new entry; if none yields a monitored instance, the user is asked whether to
 * migrate and for database parameters, and is asked again after each error. Migration replaces the
 * subsystem's XML element and then uncatalogs the old alias, and the loop ends in END_MIGRATED or
 * END_CANCELED.
 */
package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.CatalogTools;
import com.ibm.db2pm.hostconnection.CatalogedDatabase;
import com.ibm.db2pm.hostconnection.CatalogedNode;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.MonitoredInstance;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.dialog.V3MigrationDlg;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Controller for the V3 migration
 */
public class V3MigrationController implements Runnable
{
  private static final DecimalFormat DB_ALIAS_FORMAT = new DecimalFormat("DB2PE000"); //$NON-NLS-1$
  /**
   * Template for the migration question; stepAskForMigration fills it with host, port and
   * performance DB, in that order.
   */
  private static final MessageFormat ASK_FOR_MIGRATION_FORMAT = new MessageFormat(NLS_SYSOVW.V3MC_MIGRATE_QUESTION);
  
  static
  {
    DB_ALIAS_FORMAT.setMaximumIntegerDigits(3);
  }
  
  /**
   * Worker-side steps are SEARCH_PERF_DB_ALIAS, CATALOG_AND_SEARCH_MON_INST and UNCATALOG_V2_PDB;
   * the dialog steps ASK_FOR_MIGRATION, CATALOG_ERROR, SEARCH_MON_INST_ERROR and MIGRATE run on
   * the event thread; END_MIGRATED and END_CANCELED stop the loop.
   */
  public enum Step
  {
    SEARCH_PERF_DB_ALIAS,
    ASK_FOR_MIGRATION,
    CATALOG_AND_SEARCH_MON_INST,
    CATALOG_ERROR,
    SEARCH_MON_INST_ERROR,
    MIGRATE,
    UNCATALOG_V2_PDB,
    END_MIGRATED,
    END_CANCELED
  }
  
  /**
   * Shared by both threads; each event-thread step sets the next step before invokeAndWait returns
   * to the worker loop.
   */
  private Step                                  mStep;
  private Subsystem                             mSys;
  private String                                mDBName;
  private String                                mDBAlias;
  private List<CatalogedNode>                   mCatalog;
  private HashMap<String, CatalogedDatabase>    mCatalogedDBs;
  private MonitoredInstance                     mMonitoredInstance;
  /**
   * Carries the exception from the worker's catalog step to the error step on the event thread,
   * which casts it to the type matching that step.
   */
  private Exception                             mException;
  /**
   * The old subsystem's "id" attribute, recorded in stepMigrate so the worker can uncatalog it
   * afterwards.
   */
  private String                                mV2DBAlias;
  private SystemOverview                        mSysOvw;
  
  
  /**
   * Construct a migration controller
   * @param aSysOvw   the SystemOverview
   * @param aSys      the subsystem to migrate
   */
  public V3MigrationController(SystemOverview aSysOvw, Subsystem aSys)
  {
    mSys    = aSys;
    mStep   = Step.SEARCH_PERF_DB_ALIAS;                           
    mSysOvw = aSysOvw;
  }
  
  
  /**
   * Get Catalog (lazy initialization)
   * @return Catalog
   * @throws HostConnectionException
   */
  private List<CatalogedNode> getCatalog() throws HostConnectionException
  {
    // Read once and then reused, so later lookups see the catalog as it stood at the first call.
    if (mCatalog == null)
      mCatalog = UtilityCollection.getCatalogExt();
    return mCatalog;
  }
  
  
  /**
   * Get Catalog converted into a map with the upper case db alias as key (lazy initialization)
   * @return Catalog
   * @throws HostConnectionException
   */
  private HashMap<String, CatalogedDatabase> getCatalogedDBsMap() throws HostConnectionException
  {
    if (mCatalogedDBs == null)
    {
      mCatalogedDBs = new HashMap<String, CatalogedDatabase>();
      CatalogedDatabase db;
      // Aliases are upper-cased as keys, so "pdb1" on one node and "PDB1" on another share one key
      // and the later database overwrites the earlier one.
      for (CatalogedNode node : getCatalog())
      {
        for (Iterator<CatalogedDatabase> dbIter = node.getDatabases(); dbIter.hasNext();)
        {
          db = dbIter.next();
          mCatalogedDBs.put(NLSUtilities.toUpperCase(db.getAlias()), db);
        }
      }
    }
    return mCatalogedDBs;
  }
  
  
  /**
   * Run the migration steps; dialog steps are executed in the Swing thread 
   */
  public void run()
  {
    // On the event thread only the dialog steps do anything; the first call must come from another
    // thread, because SEARCH_PERF_DB_ALIAS falls into the default case here and would leave the
    // state unchanged.
    if (SwingUtilities.isEventDispatchThread())
    {
      switch (mStep)
      {
        case ASK_FOR_MIGRATION :
          // Short-circuit: the database dialog is shown only after the user chose to migrate.
          if (stepAskForMigration() && stepAskForDB())
            mStep = Step.CATALOG_AND_SEARCH_MON_INST;
          else
            mStep = Step.END_CANCELED;
          break;
        
        case CATALOG_ERROR :
          // After the error message the user is asked for parameters again, so the worker retries
          // cataloging with the new name and alias.
          stepCatalogError();
          if (stepAskForDB())
            mStep = Step.CATALOG_AND_SEARCH_MON_INST;
          else
            mStep = Step.END_CANCELED;
          break;
          
        case SEARCH_MON_INST_ERROR :
          stepSearchMonInstError();
          if (stepAskForDB())
            mStep = Step.CATALOG_AND_SEARCH_MON_INST;
          else
            mStep = Step.END_CANCELED;
          break;
          
        case MIGRATE :
          stepMigrate();
          mStep = Step.UNCATALOG_V2_PDB;
          break;

        default :
          break;
      }
    }
    else
    {
      // Each pass runs one worker step; after a dialog step, mStep holds whatever the event thread
      // chose, so the loop continues from there.
      while (mStep != Step.END_CANCELED && mStep != Step.END_MIGRATED)
      {
        // Cleared each pass so an error step never sees an exception left over from an earlier
        // attempt.
        mException = null;
        
        if (mStep == Step.SEARCH_PERF_DB_ALIAS)
        {
          stepSearchPerfDBAlias();
          if (mMonitoredInstance == null || mDBAlias == null)
            nextStepInSwing(Step.ASK_FOR_MIGRATION);
          else
            nextStepInSwing(Step.MIGRATE);
        }
        else if (mStep == Step.CATALOG_AND_SEARCH_MON_INST)
        {
          // One-element array used as an out parameter; a true value means a node was also
          // created, so undoing the catalog must remove that node too.
          boolean[] createdOut = new boolean[1];
          CatalogedDatabase cdb = null;
          try
          {
            cdb = CatalogTools.catalogV3PerfDB(mCatalog, mCatalogedDBs, mSys.getHost(), mSys.getPort(), mDBName, mDBAlias, createdOut);
            mMonitoredInstance = searchMonitoredInstance(mSys, cdb.getAlias(), mSys.getUserID(), mSys.getPassword());
            // A null result without an exception still leads to SEARCH_MON_INST_ERROR, but with
            // mException null, so that step shows no message and only asks for parameters again.
            if (mMonitoredInstance == null)
              mStep = Step.SEARCH_MON_INST_ERROR;
            else
              mStep = Step.MIGRATE;
          }
          catch (CatalogTools.CatalogExcepton e)
          {
            mException = e;
            mStep = Step.CATALOG_ERROR;
          }
          catch (HostConnectionException e)
          {
            mException = e;
            mStep = Step.SEARCH_MON_INST_ERROR;
          }
          finally
          {
            // Undoes the new catalog entry whenever no monitored instance was found, whether the
            // search returned null or threw.
            if (mMonitoredInstance == null && cdb != null)
              CatalogTools.uncatalogDB(cdb, createdOut[0]);
          }
          
          nextStepInSwing(mStep);
        }
        else if (mStep == Step.UNCATALOG_V2_PDB)
        {
          stepUncatalogV2Alias();
          mStep = Step.END_MIGRATED;
        }
      }
    }
  }
  
  
  /**
   * Execute next step as Swing thread
   * @param aStep the step to execute
   */
  private void nextStepInSwing(Step aStep)
  {
    mStep = aStep;
    try
    {
      // Blocks the worker until run() has finished the step on the event thread.
      SwingUtilities.invokeAndWait(this);
    }
    catch (InterruptedException e)
    {
      TraceRouter.printStackTrace(4096, e);
    }
    catch (InvocationTargetException e)
    {
      TraceRouter.printStackTrace(4096, e);
      // An exception thrown by the event-thread step cancels the migration; an interruption is
      // only traced and leaves mStep as set.
      mStep = Step.END_CANCELED;
    }
  }
  
  
  /**
   * Search for the performance DB alias 
   */
  private void stepSearchPerfDBAlias()
  {
    // Three searches are tried in order, each only while no monitored instance has been found;
    // mDBAlias is set only together with a found instance.
    MonitoredInstance monInst = null;
    // first, search for V3 perf DB alias in config
    String dbAlias = searchV3PerfDBAliasInConfig(mSys);
    if (dbAlias != null)
    {
      try
      {
        monInst = searchMonitoredInstance(mSys, dbAlias, mSys.getUserID(), mSys.getPassword());
        if (monInst != null)
          mDBAlias = dbAlias;
      }
      catch (HostConnectionException e)
      {
        TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.TRACE, e);
      }
    }
    
    // second, search for V3 perf DB alias in catalog
    if (monInst == null)
    {
      try
      {
        // Looks for an existing catalog entry for the subsystem's host and port; the second
        // condition below is false whenever cdb is null, since monInst stays null.
        CatalogedDatabase cdb = CatalogTools.searchV3PerfDB(getCatalog(), mSys.getHost(), mSys.getPort());
        if (cdb != null)
          monInst = searchMonitoredInstance(mSys, cdb.getAlias(), mSys.getUserID(), mSys.getPassword());
        if (monInst != null)
          mDBAlias = cdb.getAlias();
      }
      catch (HostConnectionException e)
      {
        TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.TRACE, e);
      }
    }
    
    // third, try to catalog a V3 perf DB alias
    if (monInst == null)
    {
      CatalogedDatabase cdb = null;
      boolean[]         createdOut = new boolean[1];
      try
      {
        // Catalogs database "DB2PE" with a null alias; the alias actually used is read back from
        // the returned entry.
        cdb = CatalogTools.catalogV3PerfDB(getCatalog(), getCatalogedDBsMap(), mSys.getHost(), mSys.getPort(), "DB2PE", null, createdOut); //$NON-NLS-1$
        monInst = searchMonitoredInstance(mSys, cdb.getAlias(), mSys.getUserID(), mSys.getPassword());
      }
      catch (Exception e)
      {
        TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.TRACE, e);
      }
      if (monInst != null)
      {
        mDBAlias = cdb.getAlias();
      }
      else if (cdb != null)
      {
        // Removes the trial entry again so a failed search leaves the catalog as before, including
        // the node if one was created for it.
        try
        {
          UtilityCollection.unCatalogDatabase(cdb.getAlias());
        }
        catch (HostConnectionException e)
        {
          TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.TRACE, e);
        }
        if (createdOut[0])
        {
          try
          {
            UtilityCollection.unCatalogNode(cdb.getNode().getNodeName());
          }
          catch (HostConnectionException e)
          {
            TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.TRACE, e);
          }
        }
      }
    }
    
    // Null here makes run() go to ASK_FOR_MIGRATION instead of MIGRATE.
    mMonitoredInstance = monInst;
  }
  

  /**
   * Ask user if migration is wanted
   * @return TRUE = migrate, FALSE = cancel
   */
  private boolean stepAskForMigration()
  {
    int choice = JOptionPane.showOptionDialog(mSysOvw,
                                              ASK_FOR_MIGRATION_FORMAT.format(new Object[] { mSys.getHost(), mSys.getPort(), mSys.getPerformanceDB() }),
                                              NLS_SYSOVW.V3MC_MIGRATE_QUESTION_TITLE,
                                              JOptionPane.DEFAULT_OPTION,
                                              JOptionPane.QUESTION_MESSAGE,
                                              null,
                                              new Object[] { NLS_SYSOVW.V3MC_MIGRATE, NLS_SYSOVW.V3MC_CANCEL },
                                              NLS_SYSOVW.V3MC_MIGRATE);
    // Index 0 is the Migrate button; Cancel (1) and closing the dialog (CLOSED_OPTION, -1) both
    // count as cancel.
    if (choice == 0)
      return true;
    else
      return false;
  }
  
  
  /**
   * Ask user for DB alias parameters
   * @return TRUE = parameters entered, FALSE = cancel
   */
  private boolean stepAskForDB()
  {
    boolean ret = false;
    V3MigrationDlg dlg = new V3MigrationDlg(mSysOvw, mCatalogedDBs);
    V3MigrationDlg.Result result = dlg.showDlg();
    if (result == V3MigrationDlg.Result.OK)
    {
      mDBName = dlg.getDBName();
      // Upper-cased to match the keys that getCatalogedDBsMap builds.
      mDBAlias = NLSUtilities.toUpperCase(dlg.getDBAlias());
      ret = true;
    }
    
    return ret;
  }
  

  /**
   * Search the monitored instance of the specified subsystem in the central server catalog of the DB alias
   * @param aSys
   * @param aDBAlias
   * @param aUserID
   * @param aPassword
   * @return the monitored instance or null if not found
   * @throws HostConnectionException
   */
  private MonitoredInstance searchMonitoredInstance(Subsystem aSys, String aDBAlias, String aUserID, String aPassword) throws HostConnectionException
  {
    MonitoredInstance ret = null;
    // The alias becomes a DB2 JDBC URL, e.g. alias PDB1 gives "jdbc:db2:PDB1", opened with the
    // subsystem's user ID and password.
    List<MonitoredInstance> monInstList = UtilityCollection.getCentralServerCatalog("jdbc:db2:" + aDBAlias, aUserID, aPassword, false, 3, Integer.MAX_VALUE); //$NON-NLS-1$
    // search subsys in monitored instances
    for (MonitoredInstance inst : monInstList)
    {
      // Returns the first instance whose node name equals the subsystem's node name, ignoring
      // case; null if the list has none.
      if (inst.getNode().equalsIgnoreCase(aSys.getNodeName()))
      {
        ret = inst;
        break;
      }
    }
    return ret;
  }
  

  /**
   * Search the V3 perf DB alias for aSys in configuration
   * @param aSys
   * @return V3 perf DB alias or null if not found
   */
  private String searchV3PerfDBAliasInConfig(Subsystem aSys)
  {
    String ret = null;
    for (Enumeration<Subsystem> subsEnum = Subsystem.getSubsystemList().elements(); subsEnum.hasMoreElements();)
    {
      Subsystem cmpSub = subsEnum.nextElement();
      // Skips aSys itself and any subsystem whose instance ID is Integer.MIN_VALUE.
      if (cmpSub != aSys && cmpSub.getInstanceID() != Integer.MIN_VALUE)
      {
        if (aSys.getHost().equalsIgnoreCase(cmpSub.getHost()) &&
            aSys.getPort().equalsIgnoreCase(cmpSub.getPort()))
        {
          // The first other subsystem on the same host and port, compared without case, supplies
          // its name as the alias.
          ret = cmpSub.getName();
          break;
        }
      }
    }

    return ret;
  }
  
  
  /**
   * Replace V2 subsystem with a V3 one
   */
  private void stepMigrate()
  {
    // save for restore
    String logicName = mSys.getLogicName();
    // Saved because modifySubsystem replaces the subsystem object; the new one is looked up by
    // logic name and gets these credentials back.
    String userID = mSys.getUserID();
    String password = mSys.getPassword();

    // create old subsystem copy
    Element oldElem = mSys.getXMLElement();
    mV2DBAlias = oldElem.getAttribute("id"); //$NON-NLS-1$
    
    // create modified subsystem copy for modify
    Element newElem = oldElem.getOwnerDocument().createElement(oldElem.getTagName());
    
    // copy attributes
    Attr attr;
    NamedNodeMap attributes = oldElem.getAttributes();
    // Only attributes are copied onto the new element of the same tag and document, not child
    // nodes; the three V3 attributes below then override the copies.
    for (int i = 0; i < attributes.getLength(); i++)
    {
      attr = (Attr) attributes.item(i);
      newElem.setAttribute(attr.getName(), attr.getValue());
    }
    
    // set V3 attributes
    newElem.setAttribute("id", mDBAlias); //$NON-NLS-1$
    newElem.setAttribute("centralsrvinst", mMonitoredInstance.getPEDBName()); //$NON-NLS-1$
    newElem.setAttribute("instanceid", Integer.toString(mMonitoredInstance.getInstanceID())); //$NON-NLS-1$
    
    // modify subsystem
    mSysOvw.modifySubsystem(newElem, oldElem);
    // mSys now refers to the replacement, which is what getSubsystem returns after migration.
    mSys = Subsystem.getSubsystemList().get(logicName);
    mSys.setIUserID(userID);
    mSys.setPassword(password);
    
    // show migration message
    new MessageBox(mSysOvw).showMessageBox(3655, MessageBox.ICON_INFORMATION, new Object[] { mSys.getLogicName() });
  }
  
  
  
  /**
   * Handle catalog error
   */
  private void stepCatalogError()
  {
    CatalogTools.CatalogExcepton e = (CatalogTools.CatalogExcepton) mException;
    // A reason of 1 reports the alias; any other reason shows the message of the wrapped host
    // connection exception.
    if (1 == e.imReason)
    {
      new MessageBox(mSysOvw).showMessageBox(3651, new Object[] { mDBAlias } );
    }
    else
    {
      new MessageBox(mSysOvw).showMessageBox(3652, new Object[] { e.imHostConnExcp.getMessage() });
    }
  }
  
  
  /**
   * Handle search monitored instance error
   */
  private void stepSearchMonInstError()
  {
    HostConnectionException e = (HostConnectionException) mException;
    // A message is shown only for return code 254 with reason 64, 65 or 66; any other code, or a
    // null exception, shows nothing and the caller goes straight back to the parameter dialog.
    if (e != null && e.getReturnCode() == 254)
    {
      switch (e.getReasonCode())
      {
        case 64 :
          new MessageBox(mSysOvw).showMessageBox(3646, new Object[] { mSys.getHost(), mSys.getPort(), mDBName } );
          break;
          
        case 65 :
          new MessageBox(mSysOvw).showMessageBox(3654, new Object[] { mSys.getHost(), mSys.getPort(), mDBName, mSys.getLogicName() } );
          break;
          
        case 66 :
          new MessageBox(mSysOvw).showMessageBox(3650, new Object[] { mSys.getHost(), mSys.getPort(), mDBName } );
          break;

        default :
          break;
      }
    }
  }
  
  
  /**
   * Uncatalog the V2 perf DB alias
   */
  private void stepUncatalogV2Alias()
  {
    // A null or empty id is only traced as an error, and the migration still ends as END_MIGRATED.
    if (mV2DBAlias != null && mV2DBAlias.length() > 0)
    {
      try
      {
        UtilityCollection.unCatalogDatabase(mV2DBAlias);
      }
      catch (HostConnectionException e)
      {
        // An uncatalog failure is traced but does not undo the migration already applied.
        TraceRouter.printStackTrace(4096, e);
      }
    }
    else
    {
      TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.ERROR, "stepUncatalogV2Alias: mV2DBAlias = [" + String.valueOf(mV2DBAlias) + "]"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  
  public Subsystem getSubsystem()   { return mSys; }
  /**
   * After run() returns, END_MIGRATED or END_CANCELED tells the caller how the migration ended.
   */
  public Step      getStep()        { return mStep; }
}
