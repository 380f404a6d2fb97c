package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.framework.control.facade.PWHFacade;
import com.ibm.db2pm.pwh.framework.control.facade.PWHHandle;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessConfiguration;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessHandle;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessStatus;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionListener;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.uwo.log.facade.model.LOG_ProcessExecution;

import java.sql.Connection;
import java.util.Date;
import java.util.Vector;

/**
 * Runs a configuration template as a temporary process inside its own process group, and removes
 * that group again when the process is aborted.
 */
public class UwoFacade extends PWHFacade {

  /** constants for UWO CRD step trace result set files */
  public static final String STEP_CATCOPY = "CATCOPY";
  public static final String STEP_CRD     = "CRD";
  public static final String STEP_LOAD    = "LOAD";
  public static final String STEP_REPORT  = "REPORT";

  /** constants for UWO Editor file types */
  public static final String FILE_LOG       = ".LOG";
  public static final String FILE_TRC       = ".TRC";
  public static final String FILE_REPORT    = ".HTML";
  public static final String FILE_GRAPHIC   = ".XML";

  /** template id for SQL Activity */
  public static final Long TEMPLATE_SQLACTIVITY = System.getProperty("pwh.templateSqlActivity") == null ? new Long(-503) :
    Long.valueOf(System.getProperty("pwh.templateSqlActivity").trim());

  /** template id for Buffer Pool */
  public static final Long TEMPLATE_BP_TS = System.getProperty("pwh.templateBpTs") == null ? new Long(-530) :
    Long.valueOf(System.getProperty("pwh.templateBpTs").trim());

   /** template id for Buffer Pool Table */
  public static final Long TEMPLATE_BP_TS_TB = System.getProperty("pwh.templateBpTsTb") == null ? new Long(-560) :
    Long.valueOf(System.getProperty("pwh.templateBpTsTb").trim());

  /** prefix for process group names */
  public static final String PROCESSGROUP_NAME = "PG_FACADE_";

  /** prefix for process names */
  public static final String PROCESS_NAME = "P_FACADE_";

  /** template id to be used */
  protected Long templateId = new Long(0);

/**
 * Aborts the executing process and deletes its temporary process group.
 * @param processHandle
 * @param listener
 */
public void abortProcess(PWHProcessHandle processHandle, ProcessExecutionListener listener) throws DBE_Exception, PWH_Exception
{

  /** be sure that handle and listener are correct */
  try
  {
    // The base class checks the handle and listener. Any failure there, a DBE_Exception included,
    // is rethrown wrapped in a PWH_Exception.
    super.abortProcess(processHandle, listener);
  }
  catch (Exception e)
  {
    throw new PWH_Exception(e, "Abort process failed with:");
  }

  /** try to abort the executing process */
  boolean error = true;
  // Concurrent aborts of the same handle run one after another. startProcess locks the facade
  // instead, so the two do not block each other.
  synchronized (processHandle)
  {
    // Only success or a thrown exception leaves this loop. Each retry comes only after a cancel
    // attempt below.
    while (error)
    {
      try
      {
        /** set the status of process to "in definition" */
        Long guiModelId = this.getHandleModelId(processHandle);
        GUIEntity entity = dispatcher.inspect(guiModelId, PWH_Model.PWH_CONF_MODEL_ID, this.getHandleProcessId(processHandle));
        entity.setString("P_STATUS", "IN DEFINITION");
        dispatcher.alter(entity);

        /** delete the process group */
        GUIEntity processGroupEntity = dispatcher.inspect(guiModelId, PWH_Model.PWH_CONF_MODEL_ID, this.getHandleProcessGroupId(processHandle));
        // The flag is cleared only after both the status update and the delete succeed. A retry
        // therefore repeats the status update as well.
        dispatcher.delete(processGroupEntity);
        error = false;
      }
      catch (Exception e)
      {
        /** P_UPD05 or P_DEL04 error: cancel the running process and retry */
        if (e instanceof DBE_Exception)
        {
          String error_message = ((DBE_Exception)e).getSQLException().getMessage();
          if ((error_message.indexOf("P_UPD05") > 0) ||
              (error_message.indexOf("P_DEL04") > 0) )
          {

            /** get corresponding LOG model entity and cancel the process */
            Long processId = getHandleProcessId(processHandle);
            // The process is cancelled through its LOG model entity. That entity is opened on a
            // read-only connection for this model and process.
            Connection connection = ((UwoDispatcher)dispatcher).getRoConnection(this.getHandleModelId(processHandle), processId);
            // The LOG entity is addressed by the database key of the configuration process, not by
            // its object id.
            Long processModelIdLOG = dispatcher.lookupDbKey(this.getHandleModelId(processHandle), PWH_Model.PWH_CONF_MODEL_ID, processId);
            LOG_ProcessExecution logProcessEntity = new LOG_ProcessExecution(connection, processModelIdLOG);
            try
            {
              logProcessEntity.initialize();
              logProcessEntity.cancelProcess();

              /** wait until the process really is CANCELED */
              boolean processAborted = false;
              PWHProcessStatus processStatus = logProcessEntity.getProcessStatus();
              // If the status is already terminal, no polling is needed.
              if ( (processStatus.getStatus().equalsIgnoreCase("CANCELED")) ||
                   (processStatus.getStatus().equalsIgnoreCase("FINISHED")) )
              {
                processAborted = true;
              }
              else
              {
                // Polls up to 10000 times with no pause between polls and stops early on a
                // terminal status. The update and delete are retried whether or not the process
                // reached a terminal status.
                for (int i = 0; !processAborted && i < 10000; i++)
                {
                  processStatus = logProcessEntity.getProcessStatus();
                  if ( (processStatus != null) &&
                       ( (processStatus.getStatus().equalsIgnoreCase("CANCELED")) ||
                       (processStatus.getStatus().equalsIgnoreCase("FINISHED")) ) )
                  {
                    processAborted = true;
                  }
                }
              }

              /** now retry to delete the process group and set the status of process to "in definition" */
              error = true;
            }
            catch (Exception ex)
            {
              // A failure while cancelling or polling ends the abort instead of retrying.
              throw new PWH_Exception(ex, "Abort process failed with:");
            }

          }
          else
          {
            /** any other db error */
            throw (DBE_Exception)e;
          }
        }
        else
        {
          /** any other pwh error */
          throw new PWH_Exception(e, "Abort process failed with:");
        }
      }
    }
  }
}
/**
 * Returns the process configuration for the given template id.
 * @param templateId
 */
public PWHProcessConfiguration getProcessConfiguration(Long templateId) throws PWH_Exception {

  /** distribute 'getConfiguration' to the corresponding class */
  if (TEMPLATE_SQLACTIVITY.equals(templateId))
  {

    /** create the SQL Activity process configuration */
    UwoSqlActivityConfiguration sqlactivityConfiguration = new UwoSqlActivityConfiguration();
    // startProcess reads this field, so this call has to come first. A later call with another id
    // changes the template used by later starts.
    this.templateId = templateId;
    return sqlactivityConfiguration;
  }
  else if (TEMPLATE_BP_TS.equals(templateId))
  {

    /** create the Buffer Pool process configuration */
    UwoBufferPoolConfiguration bufferPoolConfiguration = new UwoBufferPoolConfiguration();
    // Both buffer pool templates use the same configuration class. Only the stored template id
    // tells them apart.
    this.templateId= templateId;
    return bufferPoolConfiguration;
  }
  else if  (TEMPLATE_BP_TS_TB.equals(templateId))
  {

    /** create the Buffer Pool process configuration */
    UwoBufferPoolConfiguration bufferPoolConfiguration = new UwoBufferPoolConfiguration();
    this.templateId = templateId;
    return bufferPoolConfiguration;
  }
  else
  {
    // An unknown id leaves the previously stored template id in place.
    throw new PWH_Exception(null,"UwoFacade (getProcessConfiguration): unknown template Id");
  }

}
/**
 * Supplies the dispatcher used by this facade through the UWO control factory.
 */
protected PWHDispatcher initDispatcher()
{

  /** get dispatcher */
  return UwoControlFactory.getFactory().getDispatcher();
}
/**
 * Creates a temporary process from the current template, applies the configuration and starts it.
 * @param pwhHandle
 * @param processConfiguration
 * @param listener
 */
public synchronized PWHProcessHandle startProcess(PWHHandle pwhHandle,
                                                  PWHProcessConfiguration processConfiguration,
                                                  ProcessExecutionListener listener) throws PWH_Exception, CONF_Exception, DBE_Exception {
  PWHProcessHandle processHandle = new PWHProcessHandle();

  /** set the PWH model key to the process handle */
  Long modelId = getHandleModelId(pwhHandle);
  processHandle.setPwhModelId(modelId);

  /** lookup the given template id and get the template entity */
  Long templateObjectId = dispatcher.lookupObjectId(modelId, PWH_Model.PWH_CONF_MODEL_ID, templateId);
  // Uses the template id stored by getProcessConfiguration. If that was never called, the id is 0.
  GUIEntity templateEntity = dispatcher.inspect(modelId, PWH_Model.PWH_CONF_MODEL_ID, templateObjectId);

  /** create unique process group name and process name */
  long currenttime = new Date().getTime();
  // Group and process get the same millisecond suffix. For example, time 1700000000000 gives
  // PG_FACADE_1700000000000 and P_FACADE_1700000000000.
  String processGroupName = new StringBuffer().append(PROCESSGROUP_NAME).append(currenttime).toString();
  String processName = new StringBuffer().append(PROCESS_NAME).append(currenttime).toString();

  /** create new and temporary process group for the Facade */
  GUIEntity processGroupEntity = new GUI_ProcessGroup();
  Long processEntryId = null;
  try
  {

    /** create the tempory process group */
    processGroupEntity.setPwhModelId(modelId);
    processGroupEntity.setChildModelId(PWH_Model.PWH_CONF_MODEL_ID);
    processGroupEntity.setParentId(new Long(0));
    processGroupEntity.setString("PG_NAME", processGroupName);
    // Marks the group as a facade group.
    processGroupEntity.setCharacter("PG_FACADE", DBC_ProcessGroup.PG_FACADE_YES);
    dispatcher.create(processGroupEntity);
    // The group id goes into the handle before the copy, so abortProcess can later find and delete
    // the group.
    setHandleProcessGroupId(processHandle, processGroupEntity.getObjectId());

    /** copy the corresponding configuration template */
    processEntryId = dispatcher.copy(templateEntity, processGroupEntity, processName);
    setHandleProcessId(processHandle, processEntryId);
  }
  catch (Exception e)
  {

    /** delete the temporary process group */
    dispatcher.delete(processGroupEntity);
    // Database errors are rethrown as they are. All other errors are wrapped.
    if (e instanceof DBE_Exception)
    {
      throw (DBE_Exception)e;
    }
    throw new PWH_Exception(e, "Start process failed with:");
  }

  /** verify the given process configuration */
  String result = processConfiguration.verify();
  if (!result.equals(UwoProcessConfiguration.VERIFY_OK))
  {

    /** verify failed, there is a a required value missing */
    dispatcher.delete(processGroupEntity);
    throw new PWH_Exception(null, new StringBuffer().append("UwoFacade (startProcess): required value is missing: ").append(result).toString());
  }

  /** configuration is OK, map the user configuration to the temporary process and store it */
  GUIEntity processEntity = null;
  Vector steps = null;
  try
  {
    // Children of the process are its steps, and children of each step are its traces. Every one
    // of them is passed to assignToGUI, which decides by entity type what to set.
    steps = dispatcher.retrieve(modelId, PWH_Model.PWH_CONF_MODEL_ID, processEntryId);
    for (int i = 0; i < steps.size(); i++)
    {
      GUIEntity step = (GUIEntity)steps.get(i);
      processConfiguration.assignToGUI(step);
      dispatcher.alter(step);
      Vector traces = dispatcher.retrieve(modelId, PWH_Model.PWH_CONF_MODEL_ID, step.getObjectId());
      for (int i2 = 0; i2 < traces.size(); i2++)
      {
        GUIEntity trace = (GUIEntity)traces.get(i2);
        processConfiguration.assignToGUI(trace);
        dispatcher.alter(trace);
      }
    }
    // The process entity is read again after its steps were altered, so the status update below
    // works on its current state.
    processEntity = dispatcher.inspect(modelId, PWH_Model.PWH_CONF_MODEL_ID, processEntryId);
  }
  catch (Exception e)
  {

    /** delete the temporary process group */
    dispatcher.delete(processGroupEntity);
    if (e instanceof DBE_Exception)
    {
      throw (DBE_Exception)e;
    }
    throw new PWH_Exception(e, "Start process failed with:");
  }

  /** get corresponding LOG model entity and start the process */
  try
  {
    Long processModelEntryIdLOG = dispatcher.lookupDbKey(modelId, PWH_Model.PWH_CONF_MODEL_ID, processEntryId);
    ProcessExecutionDispatcher processExecutionDispatcher = ((UwoDispatcher)dispatcher).getProcessExecutionDispatcher(modelId, processModelEntryIdLOG);
    // The listener is registered before start, so it receives events from the start on.
    processExecutionDispatcher.addListener(listener);
    processExecutionDispatcher.start();

    /** Create a new transactionId, store the TransactionDispatcher to the TransactionDispatcher Set, store transaction id to the process handle */
    Long tranactionId = sequenceTransactionDispatcher.getNextId();
    // The execution dispatcher is kept under a new transaction id. The handle stores only that id.
    transactionDispatcherSet.put(tranactionId, processExecutionDispatcher);
    setHandleDispatcherId(processHandle, tranactionId);

    /** set the status of process to "active" */
    processEntity.setString("P_STATUS", "ACTIVE");
    // ACTIVE is set only after the execution has started. abortProcess sets the status back to IN
    // DEFINITION.
    dispatcher.alter(processEntity);

    return processHandle;
  }
  catch (Exception e)
  {

    /** delete the temporary process group */
    dispatcher.delete(processGroupEntity);
    if (e instanceof DBE_Exception)
    {
      throw (DBE_Exception)e;
    }
    throw new PWH_Exception(e, "Start process failed with:");
  }
}
}
