package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroupComparator;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ModelVersion;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.CONF_DB_QUERY_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTraceFilter;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportSort;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.uwo.model.PWHVersionUWO;
import com.ibm.db2pm.pwh.uwo.model.PWH_Model_UWO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Configuration model for UWO. It builds CRD, load and report steps with their traces, filters and
 * sort criteria from the database, and alters or creates them one transaction at a time while
 * keeping the model objects in line with the database.
 */
public class CONF_Model_UWO extends CONF_Model
{
  private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

  /**
   * Default database keys of public templates that initialize removes when the matching feature is
   * unavailable. Each can be overridden by the system property named in initialize.
   */
  private final static Long DEFAULT_ID_PUBLIC_TEMPLATE_OSACTIVITY_UWO = new Long(-300L);
  private final static Long DEFAULT_ID_PUBLIC_TEMPLATE_EXTD_ACTIVITY_SUMMARY_RPT_UWO = new Long(-753L);
  private final static Long DEFAULT_ID_PUBLIC_TEMPLATE_EXTD_ACTIVITY_COLLECTION_UWO = new Long(-700L);


  /**************************************************************************
   * Constructor
   *
   * @param newParentModel
   *    parent of new model
   *    
   * @throws DBE_Exception
   *    database error
   *    
   * @throws CONF_Exception
   *    unable to create model
   *************************************************************************/
  public CONF_Model_UWO(ParentModel newParentModel)
    throws DBE_Exception, CONF_Exception
  {
    super(newParentModel);

    // This model's entity configuration is set to client usage with read-write access.
    dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_CLIENT);
    dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_WRITE);
  }

  
  /**************************************************************************
   * Alters an existing CRD step in the model.
   * In general it works as follows:
   *    1) retrieve model object by object id from GUI_CRDStep_UWO
   *    2) assign DB_Entity of model object to this GUI_CRDStep_UWO
   *    3) assign new properties from GUI_CRDStep_UWO to DB_Entity
   *    4) update DBE in database
   *    5) commit transaction 
   *    6) assign now (potentially) new properties from DBE to GUI_CRDStep_UWO
   * If assignments between DB_Entity and GUI_CRDStep_UWO fail, but database
   * transaction has been successful, the values of the model object and its
   * DB_Entity are however NOT restored to their (illegal) values. So further
   * reads are likely to throw exceptions as well. The user must resolve the
   * problem causing the assignment problems.
   *    
   * @param guiCRDStep
   *    modified GUI_CRDStep_UWO
   *    
   * @throws DBE_Exception
   *    unable to alter CRD step in database
   *    
   * @throws CONF_Exception
   *    model inconsistent (key not found or unknown error)
   *************************************************************************/
  public void alter(GUI_CRDStep_UWO guiCRDStep)
    throws DBE_Exception, CONF_Exception
  {
    Object          object = null;
    CONF_CRDStep    confCRDStep = null;
    Connection      connection = null; 
    GUI_CRDStep_UWO oldStepState = new GUI_CRDStep_UWO();
    
    object = objectTable.get(guiCRDStep.getObjectId());
    
    if (object instanceof CONF_CRDStep) {
      confCRDStep = (CONF_CRDStep) object;

      // get old state of confCRDStep's DBE
      confCRDStep.assignToGUI(oldStepState);
      
      // assign new values to DB_Entity
      try {
        confCRDStep.assignFromGUI(guiCRDStep);
      }
      catch (Exception e) {
        // Assignment may have stopped half way, so the snapshot is reassigned before the error is
        // reported.
        confCRDStep.assignFromGUI(oldStepState);
        throw new CONF_Exception(e, "alter CRD step", "unable to assign values from GUI_CRDStep_UWO object");
      }  // catch()
      
      try {
        // update DBE in DB
        connection = getConnection();
        confCRDStep.update(connection);
        // The step update and the sequence propagation share one connection and are committed
        // together. A failure in either rolls both back.
        confCRDStep.propagateStepSequence(connection);
        JDBCUtilities.commit(connection);
        // connection is set to null right after release, so the catch block below neither rolls
        // back nor releases a connection that was already given back.
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        // Cleanup errors are swallowed so that the original exception reaches the caller, not a
        // rollback or restore failure.
        try {
          if (connection != null) {
            try {JDBCUtilities.rollback(connection); } catch (Exception e_suppressed) {}
            releaseConnection(connection);
            connection = null;
          }
  
          // restore old state of confCRDStep's DBE 
          confCRDStep.assignFromGUI(oldStepState);
        } 
        catch (Exception e_suppressed) { }
        
        // A DBE_Exception passes through unchanged, an SQLException is wrapped as DBE_Exception,
        // and anything else becomes a CONF_Exception.
        if (e instanceof DBE_Exception)
          throw (DBE_Exception) e;
        else if (e instanceof SQLException)
          throw new DBE_Exception(e, "unable to commit update CRD step transaction");
        else
          throw new CONF_Exception(e, "alter CRD step", "unknown error");
      }

      // assign updated values to guiCRDStep
      try {
        // The commit has already happened. A failure here leaves database and model with the new
        // values, and only the GUI object is stale.
        confCRDStep.assignToGUI(guiCRDStep);
      }
      catch (Exception e) {
        throw new CONF_Exception(e, "alter CRD step", "unable to refresh values of GUI_CRDStep object");
      } // catch()
    }
    else {
      // An unknown object id yields null from objectTable, which also fails the instanceof test
      // and ends here.
      throw new CONF_Exception(null, "alter CRD step", "inconsistent GUI_CRDStep_UWO object");
    }
  }

  
  /***************************************************************************
   * Alters an existing CRD step trace in the model.
   * In general it works as follows:
   *    1) retrieve model object by object id from GUI_CRDStepTrace_UWO
   *    2) assign DB_Entity of model object to this GUI_CRDStepTrace_UWO
   *    3) assign new properties from GUI_CRDStepTrace_UWO to DB_Entity
   *    4) update DBE in database
   *    5) commit transaction 
   *    6) assign now (potentially) new properties from DBE to GUI_CRDStepTrace_UWO
   * If assignments between DB_Entity and GUI_CRDStepTrace_UWO fail, but database
   * transaction has been successful, the values of the model object and its
   * DB_Entity are however NOT restored to their (illegal) values. So further
   * reads are likely to throw exceptions as well. The user must resolve the
   * problem causing the assignment problems.
   *    
   * @param guiCRDStepTrace
   *    modified GUI_CRDStepTrace_UWO
   *    
   * @throws DBE_Exception
   *    unable to alter CRD step trace in database
   *    
   * @throws CONF_Exception
   *    model inconsistent
   **************************************************************************/
  public void alter(GUI_CRDStepTrace_UWO guiCRDStepTrace)
    throws DBE_Exception, CONF_Exception
  {
    Object                     object = null;
    CONF_CRDConfigurationTrace confCRDStepTrace = null;
    Connection                 connection = null; 
    GUI_CRDStepTrace_UWO       oldTraceState = new GUI_CRDStepTrace_UWO();
    
    object = objectTable.get(guiCRDStepTrace.getObjectId());
    
    if (object instanceof CONF_CRDConfigurationTrace) {
      confCRDStepTrace = (CONF_CRDConfigurationTrace) object;

      // get old state of confCRDStepTrace's DBE
      confCRDStepTrace.assignToGUI(oldTraceState);
      
      // assign new values to DB_Entity
      try {
        confCRDStepTrace.assignFromGUI(guiCRDStepTrace);
      }
      catch (Exception e) {
        confCRDStepTrace.assignFromGUI(oldTraceState);
        throw new CONF_Exception(e, "alter CRD trace", "unable to assign values from GUI_CRDStepTrace_UWO object");
      }  // catch()
      
      try {
        // update DBE in DB
        connection = getConnection();
        // Unlike the CRD step alter, a trace alter updates only the trace row; no step sequence is
        // propagated.
        confCRDStepTrace.update(connection);
        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        try {
          if (connection != null) {
            try {JDBCUtilities.rollback(connection); } catch (Exception e_suppressed) {}
            releaseConnection(connection);
            connection = null;
          }
  
          // restore old state of confCRDStepTrace's DBE 
          confCRDStepTrace.assignFromGUI(oldTraceState);
        } 
        catch (Exception e_suppressed) { }
        
        if (e instanceof DBE_Exception)
          throw (DBE_Exception) e;
        else if (e instanceof SQLException)
          throw new DBE_Exception(e, "unable to commit update CRD trace transaction");
        else
          throw new CONF_Exception(e, "alter CRD trace", "unknown error");
      }

      // assign updated values to guiCRDStepTrace
      try {
        confCRDStepTrace.assignToGUI(guiCRDStepTrace);
      }
      catch (Exception e) {
        throw new CONF_Exception(e, "alter CRD trace", "unable to refresh values of GUI_CRDStep object");
      } // catch()
    }
    else {
      throw new CONF_Exception(null, "alter CRD trace", "inconsistent GUI_CRDStepTrace_UWO object");
    }
  }

  
  /***************************************************************************
   * Alters an existing LOAD step in the model.
   * In general it works as follows:
   *    1) retrieve model object by object id from GUI_LoadStep_UWO
   *    2) assign DB_Entity of model object to this GUI_LoadStep_UWO
   *    3) assign new properties from GUI_LoadStep_UWO to DB_Entity
   *    4) update DBE in database
   *    5) commit transaction 
   *    6) assign now (potentially) new properties from DBE to GUI_LoadStep_UWO
   * If assignments between DB_Entity and GUI_LoadStep_UWO fail, but database
   * transaction has been successful, the values of the model object and its
   * DB_Entity are however NOT restored to their (illegal) values. So further
   * reads are likely to throw exceptions as well. The user must resolve the
   * problem causing the assignment problems.
   *    
   * @param guiLoadStep
   *    modified GUI_LoadStep_UWO
   *    
   * @throws DBE_Exception
   *    unable to alter LOAD step in database
   *    
   * @throws CONF_Exception
   *    model inconsistent (key not found or unknown error)
   *    
   * @see #create(GUI_LoadStep_UWO)
   **************************************************************************/
  public void alter(GUI_LoadStep_UWO guiLoadStep)
    throws DBE_Exception, CONF_Exception
  {
    Object           object = null;
    CONF_LoadStep    confLoadStep = null;
    Connection       connection = null; 
    GUI_LoadStep_UWO oldStepState = new GUI_LoadStep_UWO();
    
    object = objectTable.get(guiLoadStep.getObjectId());
    
    if (object instanceof CONF_LoadStep) {
      confLoadStep = (CONF_LoadStep) object;

      // get old state of confLoadStep's DBE
      confLoadStep.assignToGUI(oldStepState);
      
      // assign new values to DB_Entity
      try {
        confLoadStep.assignFromGUI(guiLoadStep);
      }
      catch (Exception e) {
        confLoadStep.assignFromGUI(oldStepState);
        throw new CONF_Exception(e, "alter load step", "unable to assign values from GUI_LoadStep_UWO object");
      }  // catch()
      
      try {
        // update DBE in DB
        connection = getConnection();
        // The load step alter updates only the step itself; unlike CRD and report steps, no
        // sequence propagation is part of the transaction.
        confLoadStep.update(connection);
        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        try {
          if (connection != null) {
            try {JDBCUtilities.rollback(connection); } catch (Exception e_suppressed) {}
            releaseConnection(connection);
            connection = null;
          }
  
          // restore old state of confLoadStep's DBE 
          confLoadStep.assignFromGUI(oldStepState);
        } 
        catch (Exception e_suppressed) { }
        
        if (e instanceof DBE_Exception)
          throw (DBE_Exception) e;
        else if (e instanceof SQLException)
          throw new DBE_Exception(e, "unable to commit update load step transaction");
        else
          throw new CONF_Exception(e, "alter load step", "unknown error");
      }

      // assign updated values to guiLoadStep
      try {
        confLoadStep.assignToGUI(guiLoadStep);
      }
      catch (Exception e) {
        throw new CONF_Exception(e, "alter load step", "unable to refresh values of GUI_LoadStep object");
      } // catch()
    }
    else {
      throw new CONF_Exception(null, "alter load step", "inconsistent GUI_LoadStep_UWO object");
    }
  }

  
  /***************************************************************************
   * Alters an existing LOAD step trace in the model.
   * In general it works as follows:
   *    1) retrieve model object by object id from GUI_LoadStepTrace_UWO
   *    2) assign DB_Entity of model object to this GUI_LoadStepTrace_UWO
   *    3) assign new properties from GUI_LoadStepTrace_UWO to DB_Entity
   *    4) update DBE in database
   *    5) commit transaction 
   *    6) assign now (potentially) new properties from DBE to GUI_LoadStepTrace_UWO
   * If assignments between DB_Entity and GUI_LoadStepTrace_UWO fail, but database
   * transaction has been successful, the values of the model object and its
   * DB_Entity are however NOT restored to their (illegal) values. So further
   * reads are likely to throw exceptions as well. The user must resolve the
   * problem causing the assignment problems.
   *    
   * @param guiLoadStepTrace
   *    modified GUI_LoadStepTrace_UWO
   *    
   * @throws DBE_Exception
   *    unable to alter load step trace in database
   *    
   * @throws CONF_Exception
   *    model inconsistent
   **************************************************************************/
  public void alter(GUI_LoadStepTrace_UWO guiLoadStepTrace)
    throws DBE_Exception, CONF_Exception
  {
    Object                    object = null;
    CONF_LoadConfigurationTrace confLoadStepTrace = null;
    Connection                connection = null; 
    GUI_LoadStepTrace_UWO     oldTraceState = new GUI_LoadStepTrace_UWO();
    
    object = objectTable.get(guiLoadStepTrace.getObjectId());
    
    if (object instanceof CONF_LoadConfigurationTrace) {
      confLoadStepTrace = (CONF_LoadConfigurationTrace) object;

      // get old state of confLoadStepTrace's DBE
      confLoadStepTrace.assignToGUI(oldTraceState);
      
      // assign new values to DB_Entity
      try {
        confLoadStepTrace.assignFromGUI(guiLoadStepTrace);
      }
      catch (Exception e) {
        confLoadStepTrace.assignFromGUI(oldTraceState);
        throw new CONF_Exception(e, "alter LOAD trace", "unable to assign values from GUI_LoadStepTrace_UWO object");
      }  // catch()
      
      try {
        // update DBE in DB
        connection = getConnection();
        confLoadStepTrace.update(connection);
        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        try {
          if (connection != null) {
            try {JDBCUtilities.rollback(connection); } catch (Exception e_suppressed) {}
            releaseConnection(connection);
            connection = null;
          }
  
          // restore old state of confLoadStepTrace's DBE 
          confLoadStepTrace.assignFromGUI(oldTraceState);
        } 
        catch (Exception e_suppressed) { }
        
        if (e instanceof DBE_Exception)
          throw (DBE_Exception) e;
        else if (e instanceof SQLException)
          throw new DBE_Exception(e, "unable to commit update LOAD trace transaction");
        else
          throw new CONF_Exception(e, "alter LOAD trace", "unknown error");
      }

      // assign updated values to guiLoadStepTrace
      try {
        confLoadStepTrace.assignToGUI(guiLoadStepTrace);
      }
      catch (Exception e) {
        throw new CONF_Exception(e, "alter LOAD trace", "unable to refresh values of GUI_LoadStep object");
      } // catch()
    }
    else {
      throw new CONF_Exception(null, "alter LOAD trace", "inconsistent GUI_LoadStepTrace_UWO object");
    }
  }

  
  /**************************************************************************
   * Alters an existing report step in the model.
   * In general it works as follows:
   *    1) retrieve model object by object id from GUI_ReportStep_UWO
   *    2) assign DB_Entity of model object to this GUI_ReportStep_UWO
   *    3) assign new properties from GUI_ReportStep_UWO to DB_Entity
   *    4) update DBE in database
   *    5) commit transaction 
   *    6) assign now (potentially) new properties from DBE to GUI_ReportStep_UWO
   * If assignments between DB_Entity and GUI_ReportStep_UWO fail, but database
   * transaction has been successful, the values of the model object and its
   * DB_Entity are however NOT restored to their (illegal) values. So further
   * reads are likely to throw exceptions as well. The user must resolve the
   * problem causing the assignment problems.
   *    
   * @param guiReportStep
   *    modified GUI_ReportStep_UWO
   *    
   * @throws DBE_Exception
   *    unable to alter report step in database
   *    
   * @throws CONF_Exception
   *    model inconsistent
   *************************************************************************/
  public void alter(GUI_ReportStep_UWO guiReportStep)
      throws DBE_Exception, CONF_Exception
  {
    Object              object = null;
    CONF_ReportStep     confReportStep = null;
    Connection          connection = null; 
    GUI_ReportStep_UWO  oldStepState = new GUI_ReportStep_UWO();
    
    object = objectTable.get(guiReportStep.getObjectId());
    
    if (object instanceof CONF_ReportStep) {
      confReportStep = (CONF_ReportStep) object;

      // get old state of confReportStep's DBE
      confReportStep.assignToGUI(oldStepState);

      // assign new values to DB_Entity
      try {
        confReportStep.assignFromGUI(guiReportStep);
      }
      catch (Exception e) {
        confReportStep.assignFromGUI(oldStepState);
        throw new CONF_Exception(e, "alter report step", "unable to assign values from GUI_ReportStep_UWO object");
      }

      try {
        // update DBE in DB
        connection = getConnection();
        confReportStep.update(connection);
        // As for CRD steps, the report step and its sequence propagation are committed or rolled
        // back together.
        confReportStep.propagateStepSequence(connection);
        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        try {
          if (connection != null) {
            try {JDBCUtilities.rollback(connection); } catch (Exception e_suppressed) {}
            releaseConnection(connection);
            connection = null;
          }

          // restore old state of confReportStep's DBE
          confReportStep.assignFromGUI(oldStepState);
        }
        catch (Exception e_suppressed) {}
        
        if (e instanceof DBE_Exception) {
          throw (DBE_Exception) e;
        }
        else if (e instanceof SQLException) {
          throw new DBE_Exception(e, "unable to commit update load step transaction");
        }
        else {
          throw new CONF_Exception(e, "alter report step", "unknown error");
        }
      }
      
      // assign updated values to guiReportStep
      try { confReportStep.assignToGUI(guiReportStep); }
      catch (Exception e) {
        throw new CONF_Exception(e, "alter report step", "unable to refresh values of GUI_LoadStep object");
      }
    }
    else {
      throw new CONF_Exception(null, "alter report step", "inconsistent GUI_ReportStep_UWO object");
    }
  }


  /**************************************************************************
   * Adds a new LOAD_STEP to an existing Process in the database <em> and
   * the model.</em>
   * In general it works as follows:
   *    1) search model of process id from GUI_LoadStep_UWO
   *    2) add new model load step from GUI_LoadStep_UWO to parent CONF_Process_UWO
   *       (model object is fully initialized at this point)
   *    3) insert DBE in database
   *    4) commit transaction
   *    5) return current property values of model object in GUI_LoadStep_UWO 
   * Exceptions prior to transaction commit cause model value roll back.
   * Exceptions after transaction commit cause model not update, and no further
   * property transfers.
   * This method is not synchronized.
   * 
   * @param guiLoadStep
   *    object supplying initialization values for new model 
   *    
   * @throws DBE_Exception
   *    unable to insert load step in database
   *    
   * @throws CONF_Exception
   *    model inconsistent
   *    
   * @see #alter(GUI_LoadStep_UWO)
   **************************************************************************/
  public void create(GUI_LoadStep_UWO guiLoadStep)
    throws DBE_Exception, CONF_Exception
  {
    Connection    connection = null;
    Object        object = null;
    CONF_Process_UWO confProcess = null;
    CONF_LoadStep  confLoadStep = null;

    object = objectTable.get(guiLoadStep.getParentId());

    if (object instanceof CONF_Process) {
      confProcess = (CONF_Process_UWO) object;

      // create new model object and add it to the parent process
      try {
        // The new step is added to the model before the insert, so it is fully initialized when
        // written. A CONF_Exception from add passes through as is; any other exception is wrapped.
        confLoadStep = confProcess.add(guiLoadStep);
      }
      catch (Exception e_create_and_add) {
        if (e_create_and_add instanceof CONF_Exception)
          throw (CONF_Exception) e_create_and_add;
        else
          throw new CONF_Exception(e_create_and_add, "create load step", "unable to create new load step object in model");
      }

      // insert model object in DB, rollback in case of failure
      try {
        connection = getConnection();
        confLoadStep.insert(connection);
        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e_insert) {
        // connection is null here when getConnection itself failed; then there is nothing to roll
        // back or release.
        if (connection != null) {
          try {JDBCUtilities.rollback(connection); }
          catch (Exception e_suppressed) { }
          releaseConnection(connection);
          connection = null;
        } 
        // Removing the step undoes the add above, so a failed insert leaves the process's step
        // list as it was before the call.
        confProcess.remove(confLoadStep);
        if (e_insert instanceof DBE_Exception) 
          throw (DBE_Exception) e_insert;
        else if (e_insert instanceof SQLException) 
          throw new DBE_Exception(e_insert, "unable to commit insert load step transaction");
        else
          throw new CONF_Exception(e_insert, "create load step", "unknown error");
      }

      try {
        // A failure here does not undo the committed insert. The step stays in model and database,
        // and only guiLoadStep misses the refreshed values.
        confLoadStep.assignToGUI(guiLoadStep);
      }
      catch (Exception e_assign) {
        throw new CONF_Exception(e_assign, "create load step", "unable to refresh values of GUI_LoadStep object");
      }
    }
    else {
      throw new CONF_Exception(null, "create load step", "inconsistent GUI_LoadStep_UWO object");
    }
  }

  
  /**************************************************************************
   * Create read-write Process object.
   * 
   * @param confProcessGroup
   * 
   * @param dbeProcess 
   * 
   * @return new CONF_Process object
   * 
   * @see com.ibm.db2pm.pwh.conf.model.CONF_Model#createProcess( com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup,
   *      com.ibm.db2pm.pwh.conf.db.DBE_Process)
   **************************************************************************/
  @Override
  protected CONF_Process createProcess( CONF_ProcessGroup confProcessGroup, DBE_Process dbeProcess )
                                        throws CONF_Exception
  {
    // Writable processes of this model are CONF_Process_UWO; the read-only counterpart is built by
    // createProcessReadOnly.
    return new CONF_Process_UWO(this, confProcessGroup, dbeProcess);
  }


  /**************************************************************************
   * Factory method creating a new read-write ProcessGroup object from a
   * GUI object.
   * 
   * @param guiProcessGroup
   *    initialization object
   *    
   * @see com.ibm.db2pm.pwh.conf.model.CONF_Model#createProcessGroup( com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup)
   *************************************************************************/
  @Override
  protected CONF_ProcessGroup createProcessGroup(GUI_ProcessGroup guiProcessGroup)
    throws CONF_Exception
  {
    return new CONF_ProcessGroup_UWO(this, this, guiProcessGroup);
  }

  /**************************************************************************
   * Factory method creating a new read-write ProcessGroup object from a
   * database entity.
   * 
   * @param dbeProcessGroup
   *    initialization object
   *    
   * @see com.ibm.db2pm.pwh.conf.model.CONF_Model#createProcessGroup( com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup)
   *************************************************************************/
  @Override
  protected CONF_ProcessGroup createProcessGroup(DBE_ProcessGroup dbeProcessGroup)
    throws CONF_Exception
  {
    return new CONF_ProcessGroup_UWO(this, this, dbeProcessGroup);
  }


  /**************************************************************************
   * Factory method creating a new read-only ProcessGroup object.
   * 
   * @param guiProcessGroup
   *    initialization object
   *    
   * @see com.ibm.db2pm.pwh.conf.model.CONF_Model#createProcessGroupReadOnly( com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup)
   *************************************************************************/
  @Override
  protected CONF_ProcessGroup createProcessGroupReadOnly( GUI_ProcessGroup guiProcessGroup )
                                                         throws CONF_Exception
  {
    // Read-only process groups are CONF_ProcessGroupReadOnly_UWO; the writable ones come from the
    // two createProcessGroup methods.
    return new CONF_ProcessGroupReadOnly_UWO(this, this, guiProcessGroup);
  }


  /**************************************************************************
   * Create read-only Process object.
   * 
   * @param confProcessGroup
   * 
   * @param dbeProcess 
   * 
   * @return new CONF_Process object
   * 
   * @see com.ibm.db2pm.pwh.conf.model.CONF_Model#createProcessReadOnly( com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup,
   *      com.ibm.db2pm.pwh.conf.db.DBE_Process )
   **************************************************************************/
  @Override
  protected CONF_Process createProcessReadOnly( CONF_ProcessGroup confProcessGroup, DBE_Process dbeProcess )
                                                throws CONF_Exception
  {
    // Read-only processes are CONF_ProcessReadOnly_UWO. The step loaders check for this class to
    // build read-only steps under them.
    return new CONF_ProcessReadOnly_UWO(this, confProcessGroup, dbeProcess); 
  }


/**************************************************************************
   * Initializes all steps to be read from database. During this initialization
   * sequences of steps are also retrieved and handled appropriately.
   * In addition all step types are initialized and various dependencies
   * are handled.
   * 
   * @see com.ibm.db2pm.pwh.conf.model.CONF_Model#initStep(boolean, java.sql.Connection)
   **************************************************************************/
  @Override
  protected void initStep( boolean privateScope, Connection connection ) throws DBE_Exception, CONF_Exception
  {
    try {
      DBE_CRDStepConf              dbeCrdStep;
      DBE_LoadStepConf             dbeLoadStep;
      DBE_ReportStepConf           dbeReportStep;
      DBE_CRDConfigurationTrace    dbeCrdConfTrace;
      DBE_CRDConfigurationTraceFilter dbeCrdConfTraceFilter;
      DBE_LoadConfigurationTrace   dbeLoadConfTrace;
      DBE_ReportFilter             dbeReportFilter;
      DBE_ReportSort               dbeReportSort;
      Hashtable               stepSequenceTable;
      Hashtable               stepTable;

      Long     dbKey;
      Long     pdbKey;
      
      DBQuery dbqCrdStep;
      DBQuery dbqCrdConfTrace;
      DBQuery dbqCrdConfTraceFilter = null;
      DBQuery dbqLoadStep;
      DBQuery dbqLoadConfTrace;

      DBQuery dbqReportStep;
      DBQuery dbqReportFilter;
      DBQuery dbqReportSort;
      
      DBQuery dbqCrdStepReadOnly;
      DBQuery dbqLoadStepReadOnly;

      DBQuery dbqReportStepReadOnly;
      DBQuery dbqReportFilterReadOnly;
      DBQuery dbqReportSortReadOnly;
      CONF_Step currentStep;
      CONF_Step predecessorStep;
      Enumeration realSteps;
      ModelVersion modelVersion;

      dbeCrdStep       = new DBE_CRDStepConf(getSchemaNameDB2PM());
      dbeLoadStep      = new DBE_LoadStepConf(getSchemaNameDB2PM());
      dbeReportStep    = new DBE_ReportStepConf(getSchemaNameDB2PM());
      dbeCrdConfTrace  = new DBE_CRDConfigurationTrace(getSchemaNameDB2PM());
      dbeCrdConfTraceFilter  = new DBE_CRDConfigurationTraceFilter(getSchemaNameDB2PM());
      dbeLoadConfTrace = new DBE_LoadConfigurationTrace(getSchemaNameDB2PM());

      dbeReportFilter  = new DBE_ReportFilter(getSchemaNameDB2PM());
      dbeReportSort    = new DBE_ReportSort(getSchemaNameDB2PM());

      stepSequenceTable = new Hashtable(128);
      stepTable = new Hashtable(128);
  
      modelVersion = parentModel.getModelVersion(); 

      if (privateScope == true) {
        dbqCrdStep = new DBQuery();
        dbqCrdStep.setConnection(connection);
        dbqCrdStep.setQueryText(CONF_DB_QUERY_UWO.getQueryCrdStep(true, getSchemaNameDB2PM()));
        dbqCrdStep.execute(dbeCrdStep);
  
        dbqCrdConfTrace = new DBQuery();
        dbqCrdConfTrace.setConnection(connection);
        dbqCrdConfTrace.setQueryText(CONF_DB_QUERY_UWO.getQueryCrdConfigurationTrace(true, getSchemaNameDB2PM()));
        dbqCrdConfTrace.execute(dbeCrdConfTrace);

        // The trace filter table is read only for model version V3_1_1 or later (equalTo or
        // greaterThan). On older versions dbqCrdConfTraceFilter stays null, initStepCRD skips the
        // filter loop, and the clear calls below check for that null.
        if (modelVersion.equalTo(PWHVersionUWO.V3_1_1) || (modelVersion.greaterThan(PWHVersionUWO.V3_1_1))) {
          dbqCrdConfTraceFilter = new DBQuery();
          dbqCrdConfTraceFilter.setConnection(connection);
          dbqCrdConfTraceFilter.setQueryText(CONF_DB_QUERY_UWO.getQueryCrdConfigurationTraceFilter(true, getSchemaNameDB2PM()));
          dbqCrdConfTraceFilter.execute(dbeCrdConfTraceFilter);
        }
        
        // In private scope each group of selects is followed by a rollback before its rows are
        // turned into model objects. This ends the read transaction on the shared connection. The
        // rows are read afterwards through query.rows(), so the DBQuery objects must already hold
        // them when the rollback runs.
        JDBCUtilities.rollback(connection);
  
        initStepCRD(dbqCrdStep, dbqCrdConfTrace, dbqCrdConfTraceFilter, stepSequenceTable, stepTable, false);
  
        dbqLoadStep = new DBQuery();
        dbqLoadStep.setConnection(connection);
        dbqLoadStep.setQueryText(CONF_DB_QUERY_UWO.getQueryLoadStep(true, getSchemaNameDB2PM()));
        dbqLoadStep.execute(dbeLoadStep);
  
        dbqLoadConfTrace = new DBQuery();
        dbqLoadConfTrace.setConnection(connection);
        dbqLoadConfTrace.setQueryText(CONF_DB_QUERY_UWO.getQueryLoadConfigurationTrace(true, getSchemaNameDB2PM()));
        dbqLoadConfTrace.execute(dbeLoadConfTrace);
  
        JDBCUtilities.rollback(connection);
  
        initStepLoad(dbqLoadStep, dbqLoadConfTrace, stepSequenceTable, stepTable, false);
  
        dbqReportStep = new DBQuery();
        dbqReportStep.setConnection(connection);
        dbqReportStep.setQueryText(CONF_DB_QUERY_UWO.getQueryReportStep(true, getModelVersion(), getSchemaNameDB2PM()));
        dbqReportStep.execute(dbeReportStep);
  
        dbqReportFilter = new DBQuery();
        dbqReportFilter.setConnection(connection);
        dbqReportFilter.setQueryText(CONF_DB_QUERY_UWO.getQueryReportFilter(true, getSchemaNameDB2PM()));
        dbqReportFilter.execute(dbeReportFilter);
  
        dbqReportSort = new DBQuery();
        dbqReportSort.setConnection(connection);
        dbqReportSort.setQueryText(CONF_DB_QUERY_UWO.getQueryReportSort(true, getSchemaNameDB2PM()));
        dbqReportSort.execute(dbeReportSort);
  
        JDBCUtilities.rollback(connection);
  
        initStepReport(dbqReportStep, dbqReportFilter, dbqReportSort, stepSequenceTable, stepTable, false);
  
        // The queries are cleared only after all three init calls have consumed their rows.
        dbqCrdStep.clear();
        dbqCrdConfTrace.clear();
        if (dbqCrdConfTraceFilter != null)
          dbqCrdConfTraceFilter.clear();
        dbqLoadStep.clear();
        dbqLoadConfTrace.clear();
        dbqReportStep.clear();
        dbqReportFilter.clear();
        dbqReportSort.clear();
      }
      else {
        // The non-private scope reads the same tables with the read-only query variants, and each
        // init call passes readOnly true. No rollbacks are made between the groups.
        dbqCrdStepReadOnly = new DBQuery();
        dbqCrdStepReadOnly.setConnection(connection);
        dbqCrdStepReadOnly.setQueryText(CONF_DB_QUERY_UWO.getQueryCrdStep(false, getSchemaNameDB2PM()));
        dbqCrdStepReadOnly.execute(dbeCrdStep);
  
        dbqCrdConfTrace = new DBQuery();
        dbqCrdConfTrace.setConnection(connection);
        dbqCrdConfTrace.setQueryText(CONF_DB_QUERY_UWO.getQueryCrdConfigurationTrace(false, getSchemaNameDB2PM()));
        dbqCrdConfTrace.execute(dbeCrdConfTrace);

        if (modelVersion.equalTo(PWHVersionUWO.V3_1_1) || (modelVersion.greaterThan(PWHVersionUWO.V3_1_1))) {
          dbqCrdConfTraceFilter = new DBQuery();
          dbqCrdConfTraceFilter.setConnection(connection);
          dbqCrdConfTraceFilter.setQueryText(CONF_DB_QUERY_UWO.getQueryCrdConfigurationTraceFilter(false, getSchemaNameDB2PM()));
          dbqCrdConfTraceFilter.execute(dbeCrdConfTraceFilter);
        }
  
        initStepCRD(dbqCrdStepReadOnly, dbqCrdConfTrace, dbqCrdConfTraceFilter, stepSequenceTable, stepTable, true);
  
        dbqLoadStepReadOnly = new DBQuery();
        dbqLoadStepReadOnly.setConnection(connection);
        dbqLoadStepReadOnly.setQueryText(CONF_DB_QUERY_UWO.getQueryLoadStep(false, getSchemaNameDB2PM()));
        dbqLoadStepReadOnly.execute(dbeLoadStep);
  
        dbqLoadConfTrace = new DBQuery();
        dbqLoadConfTrace.setConnection(connection);
        dbqLoadConfTrace.setQueryText(CONF_DB_QUERY_UWO.getQueryLoadConfigurationTrace(false, getSchemaNameDB2PM()));
        dbqLoadConfTrace.execute(dbeLoadConfTrace);
  
        initStepLoad(dbqLoadStepReadOnly, dbqLoadConfTrace, stepSequenceTable, stepTable, true);
  
        dbqReportStepReadOnly = new DBQuery();
        dbqReportStepReadOnly.setConnection(connection);
        dbqReportStepReadOnly.setQueryText(CONF_DB_QUERY_UWO.getQueryReportStep(false, getModelVersion(), getSchemaNameDB2PM()));
        dbqReportStepReadOnly.execute(dbeReportStep);
  
        dbqReportFilterReadOnly = new DBQuery();
        dbqReportFilterReadOnly.setConnection(connection);
        dbqReportFilterReadOnly.setQueryText(CONF_DB_QUERY_UWO.getQueryReportFilter(false, getSchemaNameDB2PM()));
        dbqReportFilterReadOnly.execute(dbeReportFilter);
  
        dbqReportSortReadOnly = new DBQuery();
        dbqReportSortReadOnly.setConnection(connection);
        dbqReportSortReadOnly.setQueryText(CONF_DB_QUERY_UWO.getQueryReportSort(false, getSchemaNameDB2PM()));
        dbqReportSortReadOnly.execute(dbeReportSort);
  
        initStepReport(dbqReportStepReadOnly, dbqReportFilterReadOnly, dbqReportSortReadOnly, stepSequenceTable, stepTable, true);
  
        dbqCrdStepReadOnly.clear();
        dbqCrdConfTrace.clear();
        if (dbqCrdConfTraceFilter != null)
          dbqCrdConfTraceFilter.clear();
        dbqLoadStepReadOnly.clear();
        dbqLoadConfTrace.clear();
        dbqReportStepReadOnly.clear();
        dbqReportFilterReadOnly.clear();
        dbqReportSortReadOnly.clear();
      }

      // Predecessor links are set only after the CRD, load and report steps of this scope have all
      // been loaded, because stepSequenceTable is shared by the three step types and a step's
      // predecessor may be of another type. Hashtable key order is unspecified, and that does not
      // matter here: each pass sets one next/previous pair from the current step's own entry, and
      // a step with no entry keeps a null predecessor.
      realSteps = stepTable.keys();

      // link each step with its predecessor
      while (realSteps.hasMoreElements()) {
        predecessorStep = null;
        dbKey = (Long) realSteps.nextElement();
        currentStep = (CONF_Step) dbKeyTable.get(dbKey);
        // stepSequenceTable holds an entry only for steps whose row carried a predecessor id, so a
        // null pdbKey marks the first step of a process. A predecessor key must already be in
        // dbKeyTable; otherwise predecessorStep is null and the resulting exception leaves through
        // the generic branch of the catch below as a CONF_Exception.
        pdbKey = (Long) stepSequenceTable.get(currentStep.getDbKey());

        if (pdbKey != null) {
          predecessorStep = (CONF_Step) dbKeyTable.get(pdbKey);
          predecessorStep.setNext(currentStep);
          currentStep.setPrevious(predecessorStep);
        } // if
      } // while
    } // try
    catch (Exception e_init) {
      // An SQLException is reported as DBE_Exception. DBE_Exception and CONF_Exception pass
      // through unchanged, and anything else becomes a CONF_Exception.
      if (e_init instanceof DBE_Exception) 
        throw (DBE_Exception) e_init;
      else if (e_init instanceof SQLException) 
        throw new DBE_Exception(e_init, "unable to rollback transaction (select pm_step)");
      else if (e_init instanceof CONF_Exception) 
        throw (CONF_Exception) e_init;
      else
        throw new CONF_Exception(e_init, "init step", "unknown error");
    }
  }


  /***************************************************************************
   * @param query
   * 
   * @param confTrace
   * 
   * @param dbqCrdTraceFilter
   * 
   * @param stepSequenceTable
   * 
   * @param stepTable
   * 
   * @param readOnly
   * 
   * @throws CONF_Exception
   * 
   * @throws DBE_Exception 
   **************************************************************************/
  private void initStepCRD(DBQuery query, DBQuery confTrace, DBQuery dbqCrdTraceFilter, Hashtable stepSequenceTable,
                           Hashtable stepTable, boolean readOnly)
    throws CONF_Exception, DBE_Exception
  {
    Iterator                rowIter;
    DBE_CRDStepConf         dbeCRDStepConf;
    DBE_CRDConfigurationTrace    dbeCRDConfTrace;
    Long                    dbKey;
    Long                    pdbKey;
    CONF_CRDStep            confCRDStep;

    // Each step row registers its step in stepTable under its dbKey and, if it has one, its
    // predecessor in stepSequenceTable. The linking itself happens later in initStep, once all
    // step types are loaded.
    rowIter = query.rows();

    while (rowIter.hasNext()) {
      dbeCRDStepConf = null;
      dbKey = null;
      pdbKey = null;
      confCRDStep = null;

      dbeCRDStepConf = (DBE_CRDStepConf) rowIter.next();
      dbKey = (Long) dbeCRDStepConf.getDbKey();
      pdbKey = dbeCRDStepConf.getPredecessorId();

      if (pdbKey != null)
        stepSequenceTable.put(dbKey, pdbKey);

      confCRDStep = newCRDStepConf(dbeCRDStepConf, readOnly);
      stepTable.put(dbKey, confCRDStep);

      sendToLog(2, dbeCRDStepConf.toString());
    }

    // Trace rows are processed only after all step rows, because each trace looks up its parent
    // configuration in dbKeyTable. Filter rows come last because each filter looks up its trace
    // the same way.
    rowIter = confTrace.rows();

    while (rowIter.hasNext()) {
      dbeCRDConfTrace = (DBE_CRDConfigurationTrace) rowIter.next();
      newCRDConfTrace(dbeCRDConfTrace, readOnly);
      sendToLog(2, dbeCRDConfTrace.toString());
    }
    
    if (dbqCrdTraceFilter != null) {
      rowIter = dbqCrdTraceFilter.rows();
      while (rowIter.hasNext()) {
        DBE_CRDConfigurationTraceFilter dbeCRDConfTraceFilter = (DBE_CRDConfigurationTraceFilter) rowIter.next();
        newCRDConfTraceFilter(dbeCRDConfTraceFilter, readOnly);
      }
    }
  }


  /**
   * @param query
   * 
   * @param loadTrace
   * 
   * @param stepSequenceTable
   * 
   * @param stepTable
   * 
   * @param readOnly
   * 
   * @throws CONF_Exception
   * 
   * @throws DBE_Exception 
   */
  private void initStepLoad(DBQuery query, DBQuery loadTrace, Hashtable stepSequenceTable, Hashtable stepTable, boolean readOnly)
    throws CONF_Exception, DBE_Exception
  {
    Iterator               rowIter;
    DBE_LoadStepConf       dbeLoadStepConf;
    DBE_LoadConfigurationTrace  dbeLoadConfTrace;
    Long                   dbKey;
    Long                   pdbKey;
    CONF_LoadStep          confLoadStep;

    // Same registration as for CRD steps: the step goes into stepTable, and its predecessor, if
    // any, into stepSequenceTable.
    rowIter = query.rows();
    
    while (rowIter.hasNext()) {
      dbeLoadStepConf = null;
      dbKey = null;
      pdbKey = null;
      confLoadStep = null;
      
      dbeLoadStepConf = (DBE_LoadStepConf) rowIter.next();
      dbKey = (Long) dbeLoadStepConf.getDbKey();
      pdbKey = dbeLoadStepConf.getPredecessorId();
      
      if (pdbKey != null) {
        stepSequenceTable.put(dbKey, pdbKey);
      }  // if
      
      confLoadStep = newLoadStepConf(dbeLoadStepConf, readOnly);
      stepTable.put(dbKey, confLoadStep);
      
      sendToLog(2, dbeLoadStepConf.toString());
    }  // while()
    
    rowIter = loadTrace.rows();
    
    while (rowIter.hasNext()) {
      dbeLoadConfTrace = (DBE_LoadConfigurationTrace) rowIter.next();
      newLoadConfTrace(dbeLoadConfTrace, readOnly);
      sendToLog(2, dbeLoadConfTrace.toString());
    }  // while()
  }  // end initStepLoad()


  /***************************************************************************
   *
   * @param query
   * 
   * @param confFilter
   * 
   * @param confSort
   * 
   * @param stepSequenceTable
   * 
   * @param stepTable
   * 
   * @param readOnly
   * 
   * @throws CONF_Exception
   * 
   * @throws DBE_Exception 
   **************************************************************************/
  private void initStepReport( DBQuery query, DBQuery confFilter, DBQuery confSort, Hashtable stepSequenceTable,
                               Hashtable stepTable, boolean readOnly)
    throws CONF_Exception, DBE_Exception
  {
    Iterator                rowIter;
    DBE_ReportStepConf      dbeReportStepConf;
    DBE_ReportFilter        dbeReportFilter;
    DBE_ReportSort          dbeReportSort;
    Long                    dbKey;
    Long                    pdbKey;
    CONF_ReportStep         confReportStep;

    // Same registration as for CRD and load steps, so report steps take part in the shared linking
    // pass.
    rowIter = query.rows();

    while (rowIter.hasNext()) {
      dbeReportStepConf = null;
      dbKey = null;
      pdbKey = null;
      confReportStep = null;

      dbeReportStepConf = (DBE_ReportStepConf) rowIter.next();
      dbKey = (Long) dbeReportStepConf.getDbKey();
      pdbKey = dbeReportStepConf.getPredecessorId();

      if (pdbKey != null)
        stepSequenceTable.put(dbKey, pdbKey);

      confReportStep = newReportStepConf(dbeReportStepConf, readOnly);
      stepTable.put(dbKey, confReportStep);

      sendToLog(2, dbeReportStepConf.toString());
    }

    // Filter and sort rows look up their report configuration in dbKeyTable, so they are processed
    // only after all report step rows.
    rowIter = confFilter.rows();

    while (rowIter.hasNext()) {
        dbeReportFilter = (DBE_ReportFilter) rowIter.next();
      newReportConfFilter(dbeReportFilter, readOnly);
      sendToLog(2, dbeReportFilter.toString());
    }

    rowIter = confSort.rows();
    
    while (rowIter.hasNext()) {
      dbeReportSort = (DBE_ReportSort) rowIter.next();
      newReportConfSort(dbeReportSort, readOnly);
      sendToLog(2, dbeReportSort.toString());
    }
  }


  /***************************************************************************
   * Inserts a new CRD configuration trace into an existing model. This method
   * is repeatedly called during model reading to restore active model. It
   * should not be used for other purposes.
   * 
   * @param dbeCRDConfTrace
   *    database entity
   *    
   * @param readOnly
   *    model should be read-only (or not)
   *    
   * @return confCRDConf
   *    reference to parent CRD configuration in model
   * 
   * @throws CONF_Exception
   *    model inconsistent
   *    
   * @throws DBE_Exception 
   *    database error
   **************************************************************************/
  private CONF_CRDConfiguration newCRDConfTrace(DBE_CRDConfigurationTrace dbeCRDConfTrace, boolean readOnly)
      throws CONF_Exception, DBE_Exception
  {
    CONF_CRDConfiguration           confCRDConf = null;
    CONF_CRDConfigurationTrace      confCRDConfTrace = null;
    Object                    object = null;

    // A trace hangs off a CRD configuration found by getCrdcId. The method returns that parent
    // configuration, not the new trace.
    object = dbKeyTable.get(dbeCRDConfTrace.getCrdcId());

    if (object == null) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDConfTrace(): data inconsistency - parent does not exist");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDConfTrace(): " + dbeCRDConfTrace.toString());

      // A missing parent while initializing read-only data is reported as a template
      // inconsistency. In every other case it is reported as a corrupted key table.
      if (isInitializing && readOnly)
        throw createTemplateInconsistencyException();
      else 
        throw new CONF_Exception(null, "new CRD trace", "corrupted database key table: no entry exists");
    } // if

    if (!(object instanceof CONF_CRDConfiguration)) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDConfTrace(): data inconsistency - parent type wrong");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDConfTrace(): " + dbeCRDConfTrace.toString());
      
      throw new CONF_Exception(null, "new CRD trace", "corrupted database key table: wrong parent type");
    } // if

    // no synchronization needed - called only during init
    confCRDConf = (CONF_CRDConfiguration) object;
    confCRDConfTrace = new CONF_CRDConfigurationTrace(this, confCRDConf, dbeCRDConfTrace);
    // The trace is built with its parent and then added to it; both steps are needed for the trace
    // to appear under its configuration.
    confCRDConf.add(confCRDConfTrace);

    return confCRDConf;
  }


  /***************************************************************************
   * Inserts a new CRDstep configuration into an existing model. This method
   * is repeatedly called during model reading to restore active model. It
   * should not be used for other purposes.
   * 
   * @param dbeCRDStepConf
   *    database entity
   *    
   * @return confCRDStepConf
   *    reference to new step in model
   * 
   * @throws CONF_Exception
   *    model inconsistent
   *    
   * @throws DBE_Exception 
   *    database error
   **************************************************************************/
  private CONF_CRDStep newCRDStepConf(DBE_CRDStepConf dbeCRDStepConf, boolean readOnly)
    throws CONF_Exception, DBE_Exception
  {
    CONF_Process   confProcess = null;
    CONF_CRDStep   confCRDStepConf = null;
    Object         object = null;

    // Steps hang off a process found by getProcessId in dbKeyTable, so processes must be loaded
    // before initStep runs.
    object = dbKeyTable.get(dbeCRDStepConf.getProcessId());

    if (object == null) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDStepConf: data inconsistency - parent does not exist");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDStepConf: " + dbeCRDStepConf.toString());

      if (isInitializing && readOnly)
        throw createTemplateInconsistencyException();
      else 
        throw new CONF_Exception(null, "new CRD step", "corrupted database key table: no entry exists");
    } // if

    if (!(object instanceof CONF_Process)) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDStepConf: data inconsistency - parent type wrong");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDStepConf: " + dbeCRDStepConf.toString());
      
      throw new CONF_Exception(null, "new CRD step", "corrupted database key table: wrong parent type");
    } // if

    // no synchronization needed - called only during init
    confProcess = (CONF_Process) object;

    // The class of the parent process, not the readOnly flag, decides whether a read-only or a
    // writable step is built. readOnly only decides which exception is thrown when the parent is
    // missing.
    if (object instanceof CONF_ProcessReadOnly_UWO) {
      confProcess = (CONF_ProcessReadOnly_UWO) object;
      confCRDStepConf = new CONF_CRDStepReadOnly(this, confProcess, dbeCRDStepConf);
    } // if
    else if (object instanceof CONF_Process_UWO) {
      confProcess = (CONF_Process_UWO) object;
      confCRDStepConf = new CONF_CRDStep(this, confProcess, dbeCRDStepConf);
    } // if

    confProcess.newStep(confCRDStepConf);

    return confCRDStepConf;
  }


  /***************************************************************************
   * Inserts a new Load configuration trace into an existing model. This method
   * is repeatedly called during model reading to restore active model. It
   * should not be used for other purposes.
   * 
   * @param dbeLoadConfTrace
   *    database entity
   *    
   * @param readOnly
   *    model should be read-only (or not)
   *    
   * @return confLoadConf
   *    reference to parent load configuration in model
   * 
   * @throws CONF_Exception
   *    model inconsistent
   *    
   * @throws DBE_Exception 
   *    database error
   **************************************************************************/
  private CONF_LoadConfiguration newLoadConfTrace(DBE_LoadConfigurationTrace dbeLoadConfTrace, boolean readOnly)
      throws CONF_Exception, DBE_Exception
  {
    CONF_LoadConfiguration          confLoadConf = null;
    CONF_LoadConfigurationTrace     confLoadConfTrace = null;
    Object                    object = null;

    // A load trace hangs off a load configuration found by getLcId. The parent is returned, not
    // the new trace.
    object = dbKeyTable.get(dbeLoadConfTrace.getLcId());

    if (object == null) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newLoadConfTrace: data inconsistency - parent does not exist");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newLoadConfTrace: " + dbeLoadConfTrace.toString());

      if (isInitializing && readOnly)
        throw createTemplateInconsistencyException();
      else 
        throw new CONF_Exception(null, "new load trace", "corrupted database key table: no entry exists");
    } // if

    if (!(object instanceof CONF_LoadConfiguration)) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newLoadConfTrace: data inconsistency - parent type wrong");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newLoadConfTrace: " + dbeLoadConfTrace.toString());
      
      throw new CONF_Exception(null, "new load trace", "corrupted database key table: wrong parent type");
    } // if

    // no synchronization needed - called only during init
    confLoadConf = (CONF_LoadConfiguration) object;
    confLoadConfTrace = new CONF_LoadConfigurationTrace(this, confLoadConf, dbeLoadConfTrace);
    confLoadConf.add(confLoadConfTrace);

    return confLoadConf;
  }

  
  /**************************************************************************
   * Inserts a new LOADstep configuration into an existing model. This method
   * is repeatedly called during model reading to restore active model. It
   * should not be used for other purposes.
   * 
   * @param dbeLoadStepConf
   *    database entity
   *    
   * @return confLoadStepConf
   *    reference to new step in model
   * 
   * @throws CONF_Exception
   *    model inconsistent
   *    
   * @throws DBE_Exception 
   *    database error
   *************************************************************************/
  private CONF_LoadStep newLoadStepConf(DBE_LoadStepConf dbeLoadStepConf, boolean readOnly)
    throws CONF_Exception, DBE_Exception
  {
    CONF_Process     confProcess = null;
    CONF_LoadStep    confLoadStepConf = null;
    Object           object = null;

    object = dbKeyTable.get(dbeLoadStepConf.getProcessId());

    if (object == null) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newLoadStepConf: data inconsistency - parent does not exist");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newLoadStepConf: " + dbeLoadStepConf.toString());

      if (isInitializing && readOnly)
        throw createTemplateInconsistencyException();
      else 
        throw new CONF_Exception(null, "new load step", "corrupted database key table: no entry exists");
    } // if

    if (!(object instanceof CONF_Process)) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newLoadStepConf: data inconsistency - parent type wrong");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newLoadStepConf: " + dbeLoadStepConf.toString());
      
      throw new CONF_Exception(null, "new load step", "corrupted database key table: wrong parent type");
    } // if

    // no synchronization needed - called only during init
    confProcess = (CONF_Process) object;
    
    // As for CRD steps, the parent process's class chooses between CONF_LoadStepReadOnly and
    // CONF_LoadStep.
    if (object instanceof CONF_ProcessReadOnly_UWO) {
      confProcess = (CONF_ProcessReadOnly_UWO) object;
      confLoadStepConf = new CONF_LoadStepReadOnly(this, confProcess, dbeLoadStepConf);  
    } 
    else if (object instanceof CONF_Process_UWO) {
      confProcess = (CONF_Process_UWO) object;
      confLoadStepConf = new CONF_LoadStep(this, confProcess, dbeLoadStepConf);
    }
    
    confProcess.newStep(confLoadStepConf);

    return confLoadStepConf;
  }
  
  
  /***************************************************************************
   * Inserts a new report configuration filter into an existing model. This method
   * is repeatedly called during model reading to restore active model. It
   * should not be used for other purposes.
   * 
   * @param dbeReportFilter
   *    database entity
   *  
   * @param readOnly
   *    model should be read-only (or not)
   *    
   * @return confReportConf
   *    reference to parent report configuration in model
   * 
   * @throws CONF_Exception
   *    model inconsistent
   *    
   * @throws DBE_Exception 
   *    database error
   **************************************************************************/
  private CONF_ReportConfiguration newReportConfFilter(DBE_ReportFilter dbeReportFilter, boolean readOnly)
      throws CONF_Exception, DBE_Exception
  {
    CONF_ReportConfiguration          confReportConf = null;
    CONF_ReportFilter                 confReportFilter = null;
    Object                            object = null;

    // A filter hangs off a report configuration found by getRcId. The parent is returned, not the
    // new filter.
    object = dbKeyTable.get(dbeReportFilter.getRcId());

    if (object == null) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportConfFilter: data inconsistency - parent does not exist");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportConfFilter: " + dbeReportFilter.toString());

      if (isInitializing && readOnly)
        throw createTemplateInconsistencyException();
      else 
        throw new CONF_Exception(null, "new report filter", "corrupted database key table: no entry exists");
    } // if

    if (!(object instanceof CONF_ReportConfiguration)) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportConfFilter: data inconsistency - parent type wrong");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportConfFilter: " + dbeReportFilter.toString());
      
      throw new CONF_Exception(null, "new report filter", "corrupted database key table: wrong parent type");
    } // if

    // no synchronization needed - called only during init
    confReportConf = (CONF_ReportConfiguration) object;
    confReportFilter = new CONF_ReportFilter(this, confReportConf, dbeReportFilter);
    confReportConf.add(confReportFilter);

    return confReportConf;
  }
  

  /***************************************************************************
   * Inserts a new report configuration sort criterion into an existing model. This method
   * is repeatedly called during model reading to restore active model. It
   * should not be used for other purposes.
   * 
   * @param dbeReportSort
   *    database entity
   *  
   * @param readOnly
   *    model should be read-only (or not)

   * @return confReportConf
   *    reference to parent report configuration in model
   * 
   * @throws CONF_Exception
   *    model inconsistent
   *    
   * @throws DBE_Exception 
   *    database error
   **************************************************************************/
  private CONF_ReportConfiguration newReportConfSort(DBE_ReportSort dbeReportSort, boolean readOnly)
      throws CONF_Exception, DBE_Exception
  {
    CONF_ReportConfiguration          confReportConf = null;
    CONF_ReportSort                   confReportSort = null;
    Object                            object = null;

    // A sort criterion hangs off a report configuration found by getRcId. The parent is returned,
    // not the new sort.
    object = dbKeyTable.get(dbeReportSort.getRcId());

    if (object == null) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportConfSort: data inconsistency - parent does not exist");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportConfSort: " + dbeReportSort.toString());

      if (isInitializing && readOnly)
        throw createTemplateInconsistencyException();
      else 
        throw new CONF_Exception(null, "new report sort", "corrupted database key table: no entry exists");
      
    } // if

    if (!(object instanceof CONF_ReportConfiguration)) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportConfSort: data inconsistency - parent type wrong");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportConfSort: " + dbeReportSort.toString());
      
      throw new CONF_Exception(null, "new report sort", "corrupted database key table: wrong parent type");
    } // if

    // no synchronization needed - called only during init
    confReportConf = (CONF_ReportConfiguration) object;
    confReportSort = new CONF_ReportSort(this, confReportConf, dbeReportSort);
    confReportConf.add(confReportSort);

    return confReportConf;
  }

  
  /**************************************************************************
   * Inserts a new report step configuration into an existing model. This method
   * is repeatedly called during model reading to restore active model. It
   * should not be used for other purposes.
   * 
   * @param dbeReportStepConf
   *    database entity
   *    
   * @return confReportStepConf
   *    reference to new step in model
   * 
   * @throws CONF_Exception
   *    model inconsistent
   *    
   * @throws DBE_Exception 
   *    database error
   *************************************************************************/
  private CONF_ReportStep newReportStepConf(DBE_ReportStepConf dbeReportStepConf, boolean readOnly)
    throws CONF_Exception, DBE_Exception
  {
    CONF_Process      confProcess = null;
    CONF_ReportStep   confReportStepConf = null;
    Object            object = null;
  
    object = dbKeyTable.get(dbeReportStepConf.getProcessId());
  
    if (object == null) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportStepConf: data inconsistency - parent does not exist");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newReportStepConf: " + dbeReportStepConf.toString());
  
      if (isInitializing && readOnly)
        throw createTemplateInconsistencyException();
      else 
        throw new CONF_Exception(null, "new report step", "corrupted database key table: no entry exists");
    } // if

    if (!(object instanceof CONF_Process)) {
      throw new CONF_Exception(null, "new report step", "corrupted database key table: wrong parent type");
    } // if
  
    // no synchronization needed - called only during init
    confProcess= (CONF_Process) object;

    // As for CRD and load steps, the parent process's class chooses between
    // CONF_ReportStepReadOnly and CONF_ReportStep.
    if (object instanceof CONF_ProcessReadOnly_UWO) {
      confProcess = (CONF_ProcessReadOnly_UWO) object;  
      confReportStepConf = new CONF_ReportStepReadOnly(this, confProcess, dbeReportStepConf);
    } // if
    else if (object instanceof CONF_Process_UWO) {
      confProcess = (CONF_Process_UWO) object;
      confReportStepConf = new CONF_ReportStep(this, confProcess, dbeReportStepConf);
    } // if

    confProcess.newStep(confReportStepConf);
  
    return confReportStepConf;
  }


  /**************************************************************************
   * Returns a vector of GUI entities for the children of the requested
   * parent object. For the model itself, these are its process groups
   * including the public process group.
   * 
   * @param parentObjectId
   *    requested parent object id
   *    
   * @param pwhPerspective
   *    perspective passed to the process group
   *    
   * @throws DBE_Exception
   *    unable to retrieve vector from database
   *    
   * @throws CONF_Exception
   *    model inconsistent
   *************************************************************************/
  @Override
  public Vector retrieve(Long parentObjectId, short pwhPerspective)
    throws DBE_Exception, CONF_Exception
  {
    Object                         object = null;
    Iterator                       processGroupIter;
    Vector                         vectorGuiEntity;
    CONF_ProcessGroup              confProcessGroup;
    GUI_ProcessGroup               guiProcessGroup;

    object = objectTable.get(parentObjectId);
    if (object instanceof CONF_Model) {
      // For the model itself the result is every process group plus the public template group. The
      // final order comes from GUI_ProcessGroupComparator, not from the public group being added
      // last.
      processGroupIter = vectorProcessGroup.iterator();
      vectorGuiEntity = new Vector(vectorProcessGroup.size());

      while (processGroupIter.hasNext()) {
        confProcessGroup = (CONF_ProcessGroup) processGroupIter.next();
        guiProcessGroup = (GUI_ProcessGroup) confProcessGroup.inspect();
        vectorGuiEntity.add(guiProcessGroup);
      }

      // add an entry for the public template process group
      guiProcessGroup = (GUI_ProcessGroup) publicProcessGroup.inspect();
      vectorGuiEntity.add(guiProcessGroup);
      
      
      // sort vector of process groups
      Collections.sort(vectorGuiEntity, new GUI_ProcessGroupComparator());

      return vectorGuiEntity;
    } // if

    // Process groups receive the caller's perspective; processes and steps below them ignore it.
    if (object instanceof CONF_ProcessGroup)
      return ((CONF_ProcessGroup) object).retrieve(pwhPerspective);
      
    if (object instanceof CONF_Process)
      return ((CONF_Process) object).retrieve();
        
    if (object instanceof CONF_CRDStep)
      return ((CONF_CRDStep) object).retrieve();

    if (object instanceof CONF_LoadStep)
      return ((CONF_LoadStep) object).retrieve();

    // Report steps have no children in this view, so an empty vector is returned.
    if (object instanceof CONF_ReportStep)
      return new Vector(64, 32);

    throw new CONF_Exception(null, "conf model (retrieve)",
                             "unable to retrieve vector of gui entities for object of type "
                             + (object == null ? "null" : object.getClass().getName()));
  }


  /****************************************************************************
   * All UWO-specific initialize operations.
   * 
   * @throws CONF_Exception
   * @throws DBE_Exception
   ***************************************************************************/
  @Override
  protected void initialize()
                             throws CONF_Exception, DBE_Exception
  {
    // The base initialization runs first, because the template removal below looks templates up in
    // dbKeyTable and takes them out of publicProcessGroup, so both must already be filled.
    super.initialize();

    ModelVersion currentVersion = parentModel.getModelVersion();

    // activity template
    if (currentVersion.equalTo(PWHVersionUWO.V2_2) || currentVersion.greaterThan(PWHVersionUWO.V2_2)) {
      if (!isFeatureAvailable(3)) {
        removeTemplateFromPublic(DEFAULT_ID_PUBLIC_TEMPLATE_OSACTIVITY_UWO, "pwh.publicTemplateOsActivityUwo");
      }
    }
      
      
    // extended activity summary templates
    if (currentVersion.equalTo(PWHVersionUWO.V3_1_1) || currentVersion.greaterThan(PWHVersionUWO.V3_1_1)) {
      if (!isFeatureAvailable(5)) {
        removeTemplateFromPublic(DEFAULT_ID_PUBLIC_TEMPLATE_EXTD_ACTIVITY_SUMMARY_RPT_UWO, "pwh.publicTemplateExtdActSumRptUwo");
        removeTemplateFromPublic(DEFAULT_ID_PUBLIC_TEMPLATE_EXTD_ACTIVITY_COLLECTION_UWO, "pwh.publicTemplateExtdActCollUwo");
      }
    }
      
      
    return;
  }

  /****************************************************************************
   * Remove the specified templates from public process group.
   * 
   * @param defaultTemplateId
   *          default id
   * @param propertyTemplateId
   *          property key for id
   ***************************************************************************/
  private void removeTemplateFromPublic (Long defaultTemplateId, String propertyTemplateId) {
    Long templateId = defaultTemplateId;
    
    // A system property may override the default id. The value is trimmed and parsed, so " 42 "
    // gives 42. An unparsable value falls back to the default instead of failing initialization.
    String strTemplateId = System.getProperty(propertyTemplateId);
    if (strTemplateId != null) {
      try { 
        templateId = new Long(Long.parseLong(strTemplateId.trim()));
      } 
      catch (Exception e) {
        // switch back to default in case of error
        templateId = defaultTemplateId;
      }
    }
    
    // The template is looked up by database key in dbKeyTable, so the id, default or from the
    // property, must be a dbKey and not an object id.
    CONF_Process confProcess = (CONF_Process) dbKeyTable.get(templateId);
    publicProcessGroup.remove(confProcess);
  }

  /**************************************************************************
   * Returns an code for possible problems if a report process should be 
   * executed.
   * The following codes are allowed:
   *   0 (OK)
   *   1 (no monitored databases known yet)
   *   2 (database of the report is not yet monitored, but at least one other
   *      database is. Thus the report will likely return no data.)
   *   3 (database of the report is not yet monitored, and at least two other
   *      databases are.  Thus the report will probably return no data.)   
   * 
   * @param guiProcess GUI_Process
   * 
   * @return short Return Code
   * @throws CONF_Exception
   **************************************************************************/
  public short isPossibleExecute (GUI_Process guiProcess) throws CONF_Exception {
    try {
      short rc                            = 0;
      Long objectId                       = guiProcess.getObjectId();
      CONF_Object confObject              = (CONF_Object)  objectTable.get(objectId);
      CONF_Process confProcess            = null;
      
      if (confObject instanceof CONF_Process) confProcess = (CONF_Process) confObject;
      else throw new CONF_Exception(null, "CONF_Model_UWO.isPossibleExecute", "inconsistent GUI_Process object");
      
      // Only the first step of the process decides whether the check runs and against which
      // database name.
      CONF_Step firstStep         = confProcess.getFirstStep();
      boolean performCheck        = false;
      boolean isExistingDatabase  = false;
      String dbName               = null;
      String reportCategory       = null;
      
      if (firstStep instanceof CONF_CRDStep) {
        CONF_CRDStep confCRDStep  = (CONF_CRDStep) firstStep;
        dbName                    = confCRDStep.getConfCRDConfiguration().getDbname();
        performCheck              = true;
      } else if (firstStep instanceof CONF_ReportStep) {
        CONF_ReportStep confReportStep  = (CONF_ReportStep) firstStep;
        dbName                          = confReportStep.getConfReportConfiguration().getDbName();
        reportCategory                  = confReportStep.getConfReportConfiguration().getCategory();
        // Report steps of category "OS", compared case-insensitively, are not checked. A process
        // that starts with a load step or any other step type always yields 0.
        performCheck                    = !"OS".equalsIgnoreCase(reportCategory);
      }
      
      if (performCheck) {
        PWH_Model_UWO pwhModel                = (PWH_Model_UWO) parentModel;
        MonitoredDatabase[] databases         = pwhModel.getMonitoredDatabaseArray();
        int numberOfMonitoredDatabases        = databases.length;
      
        // Names are compared with equals, so the case must match exactly.
        for (int i = 0 ; i < numberOfMonitoredDatabases; i++) 
          if (dbName.equals(databases[i].getName()))  {
            isExistingDatabase = true;
            break;
          }
      
        // When the report's database is not monitored, rc follows the number of monitored
        // databases: 0 gives 1, 1 gives 2, and 2 or more give 3. Example: dbName "X" with
        // monitored "A" and "B" returns 3. A match returns 0 whatever the count.
        if (!isExistingDatabase) {
          if (numberOfMonitoredDatabases == 0) rc = 1;
          else if (numberOfMonitoredDatabases == 1) rc = 2;
          else if (numberOfMonitoredDatabases > 1) rc = 3;
        }
      } // performCheck
      return rc;
    }
    catch (Exception e) {
      // Every exception, including the CONF_Exception thrown above for an inconsistent object, is
      // wrapped once more as "unknown exception".
      throw new CONF_Exception(e, "CONF_Model_UWO.isPossibleExecute", "unknown exception");
    }
  }
  
  
  /**************************************************************************
   * Changes the name of the database driving this process.
   * If the process is active, it is altered to status "IN DEFINITION"
   * before the change is executed (an exception is thrown if the process
   * cannot be made inactive).
   * Any first step allowing declaration of the database it uses can be
   * handled by this method: CRD and report steps.
   * 
   * @param guiProcess
   *    request process to switch to specified database
   *    
   * @param newDatabaseName
   *    name of new database for referenced process
   *    
   * @throws CONF_Exception
   *    cannot change process database
   *    
   * @throws DBE_Exception
   *    unable to change database in database
   *************************************************************************/
  public void changeDatabaseName(GUI_Process guiProcess, String newDatabaseName)
                                 throws CONF_Exception, DBE_Exception
  {
  	Object      object = null;
  	CONF_Process confProcess = null;
  	Connection  connection = null;
  	CONF_Step   firstStep;
  	CONF_CRDStep confCRDStep = null;
  	CONF_ReportStep confReportStep = null;
  	String      oldDatabaseName = null;
  	
  	object = objectTable.get(guiProcess.getObjectId());
  	if (object instanceof CONF_Process) {
  	  confProcess = (CONF_Process) object;
  	} // if
  	else {
  	  throw new CONF_Exception(null, "CONF_Model_UWO.changeDatabaseName", "inconsistent GUI_Process object");
  	}
  	
    try {
      // if process is active, make inactive first
      try {
        // An active process is first switched to "IN DEFINITION" through alter(GUI_Process). If
        // that fails, the GUI status is set back to ACTIVE before rethrowing, so the caller's
        // object still shows the process's real status.
        if ("ACTIVE".equalsIgnoreCase(confProcess.getStatus())) {  
          guiProcess.setString("P_STATUS", "IN DEFINITION");
          alter(guiProcess);
        } // if
      }
      catch (Exception e) {
        guiProcess.setString("P_STATUS", "ACTIVE");
        throw e;
      } // catch


      // The database name change, the sequence propagation and the step update all run on this one
      // connection and are committed together.
      connection = getConnection();
    
      firstStep = confProcess.getFirstStep();
    
      if (firstStep instanceof CONF_CRDStep) {
        oldDatabaseName = ((CONF_CRDStep) firstStep).getConfCRDConfiguration().getDbname();
        confCRDStep = (CONF_CRDStep) firstStep;
        confCRDStep.getConfCRDConfiguration().setDbname(newDatabaseName);
        // Propagation runs inside the same transaction as the rename, so a later failure rolls it
        // back along with the name change.
        confCRDStep.propagateStepSequence(connection);
      } // if
      else if (firstStep instanceof CONF_ReportStep) {
        oldDatabaseName = ((CONF_ReportStep) firstStep).getConfReportConfiguration().getDbName();
        confReportStep = (CONF_ReportStep)firstStep;
        confReportStep.getConfReportConfiguration().setDbName(newDatabaseName);
        confReportStep.propagateStepSequence(connection);
      }
      // The first step is updated in every case, also when it is neither a CRD nor a report step
      // and no name was changed.
      firstStep.update(connection);

      JDBCUtilities.commit(connection);
      releaseConnection(connection);
      connection = null;
     
  	} // try()
  	catch (Exception e) {
  	  if (connection != null) {
  	    try { JDBCUtilities.rollback(connection); } catch(Exception e_suppressed) {}
  	    releaseConnection(connection);
  	    connection = null;
  	  } // if
  	  
  	  // restore the old database name in the model, also in the steps that propagation reached
  	  try {
  	    if (confCRDStep != null)
  	      confCRDStep.getConfCRDConfiguration().setDbname(oldDatabaseName);
  	    else if (confReportStep != null)
  	      confReportStep.getConfReportConfiguration().setDbName(oldDatabaseName);
  	    if (confCRDStep != null || confReportStep != null) {
  	      for (CONF_Step aStep = confProcess.getFirstStep().getNext(); aStep != null; aStep = aStep.getNext()) {
  	        if (aStep instanceof CONF_ReportStep && newDatabaseName != null
  	            && newDatabaseName.equals(((CONF_ReportStep) aStep).getConfReportConfiguration().getDbName()))
  	          ((CONF_ReportStep) aStep).getConfReportConfiguration().setDbName(oldDatabaseName);
  	      }
  	    }
  	  } catch (Exception e_suppressed) {}
  	  
  	  // CONF_Exception and DBE_Exception pass through. Anything else, SQLException included,
  	  // becomes a CONF_Exception carrying the original message.
  	  if (e instanceof CONF_Exception)
  	    throw (CONF_Exception) e;
  	  else if (e instanceof DBE_Exception)
  	    throw (DBE_Exception) e;
  	  else
  	  	throw new CONF_Exception(e, "CONF_Model_UWO.changeDatabaseName", e.getMessage());
  	} // catch()
  	
  	return;
  }
  
  
  /***************************************************************************
   * Add a CRDConfigurationTraceFilter object to the model.
   * 
   * @param dbeCrdConfTraceFilter
   *          database entity
   * @param readOnly
   *          model should be read-only (or not)
   * @throws CONF_Exception
   *           model inconsistent
   * @throws DBE_Exception
   *           database error
   **************************************************************************/
  private void newCRDConfTraceFilter(DBE_CRDConfigurationTraceFilter dbeCrdConfTraceFilter, boolean readOnly)
      throws CONF_Exception, DBE_Exception
  {
    CONF_CRDConfigurationTrace      confCRDConfTrace = null;
    Object                    object = null;

    // The filter is resolved through its own getDbKey, which must map to a
    // CONF_CRDConfigurationTrace already in dbKeyTable, so all trace rows have to be loaded before
    // any filter row.
    object = dbKeyTable.get(dbeCrdConfTraceFilter.getDbKey());

    if (object == null) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDConfTraceFilter(): data inconsistency - parent does not exist");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDConfTraceFilter(): " + dbeCrdConfTraceFilter.toString());

      if (isInitializing && readOnly)
        throw createTemplateInconsistencyException();
      else 
        throw new CONF_Exception(null, "new CRD trace filter", "corrupted database key table: no entry exists");
    } // if

    if (!(object instanceof CONF_CRDConfigurationTrace)) {
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDConfTraceFilter(): data inconsistency - parent type wrong");
      ParentModel.sendToLog(5, "CONF_Model_UWO.newCRDConfTraceFilter(): " + dbeCrdConfTraceFilter.toString());
      
      throw new CONF_Exception(null, "new CRD trace filter", "corrupted database key table: wrong parent type");
    } // if

    // no synchronization needed - called only during init
    confCRDConfTrace = (CONF_CRDConfigurationTrace) object;
    String type = dbeCrdConfTraceFilter.getFilterType();
    String value = dbeCrdConfTraceFilter.getFilterValue();
    // A filter row needs both a type and a value. A null in either aborts the load with a
    // CONF_Exception instead of adding a partial filter to the trace.
    if (type == null) {
      throw new CONF_Exception(null, "new CRD trace filter", "value of filter type is: null");
    }
    if (value == null) {
      throw new CONF_Exception(null, "new CRD trace filter", "value of filter value is: null");
    }
    confCRDConfTrace.addFilter(type, value);
  }


}
