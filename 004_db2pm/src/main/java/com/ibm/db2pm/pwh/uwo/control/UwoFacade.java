package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.framework.control.facade.PWHFacade;
import com.ibm.db2pm.pwh.framework.control.facade.PWHHandle;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessConfiguration;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessHandle;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionListener;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;

import java.util.Date;
import java.util.Vector;

/**
 * The UwoFacade class gives access to the UwoDispatcher
 * for creating and starting processes from process configurations.
 * 
 */
public class UwoFacade extends PWHFacade
{

	public static final String STEP_CRD = "CRD";
	public static final String STEP_LOAD = "LOAD";
	public static final String STEP_REPORT = "REPORT";
	
	public static final String FILE_LOG = ".LOG";
	public static final String FILE_TRC = ".TRC";
	public static final String FILE_REPORT = ".HTML";
	
	/**
	 * Template ids are negative constants. Only the SQL activity template has a configuration
	 * class; getProcessConfiguration rejects any other id, including TEMPLATE_BUFFERPOOL. The SQL
	 * activity template is the one the repository holds (pefillinst.ddl), as the client's report takes it.
	 */
	public static final Long TEMPLATE_SQLACTIVITY = com.ibm.db2pm.pwh.facade.control.uwo.UwoSqlActivityConfiguration.TEMPLATE_SQLACTIVITY;
	public static final Long TEMPLATE_BUFFERPOOL = new Long(-3);

	/**
	 * These prefixes get the current time in milliseconds appended, e.g. PG_FACADE_1000000000000
	 * and P_FACADE_1000000000000.
	 */
	public static final String PROCESSGROUP_NAME = "PG_FACADE_";
	public static final String PROCESS_NAME = "P_FACADE_";
	
	
public PWHProcessConfiguration getProcessConfiguration (Long processTemplateId) throws PWH_Exception
{
	UwoProcessConfiguration processConfiguration = null;
	
	if (UwoFacade.TEMPLATE_SQLACTIVITY.equals(processTemplateId))
	{
		processConfiguration = new UwoSqlActivityConfiguration();
	}
	else
	{
		throw new PWH_Exception (null,"UwoFacade (getProcessConfiguration): unknown template Id");
	}
	return processConfiguration;
}


/**
 * startProcess casts this dispatcher to UwoDispatcher, so the factory must supply one.
 */
protected PWHDispatcher initDispatcher()
{
	return UwoControlFactory.getFactory().getDispatcher();
}




/**
 * The startProcess(...) method creates a facade process group, copies the process
 * template belonging to the given configuration into it, assigns the configuration
 * values to the steps and step traces of the copied process and starts a process
 * execution dispatcher for it. The returned handle holds the ids of the process group,
 * the process and the execution dispatcher. If the execution dispatcher cannot be
 * started, the process group is deleted again.
 *
 * @param pwhHandle the handle of the PWH model
 * @param processDefinition the configuration of the process to start
 * @param executionListener the listener added to the execution dispatcher
 * @return the handle of the started process
 * @exception PWH_Exception
 * @exception CONF_Exception
 * @exception DBE_Exception
 */
public synchronized PWHProcessHandle startProcess (
    PWHHandle pwhHandle,
    PWHProcessConfiguration processDefinition, 
    ProcessExecutionListener executionListener)
      throws PWH_Exception, CONF_Exception, DBE_Exception
{
	Long pwhModelId = new Long(0);
	
	PWHProcessHandle pwhProcessHandle = new PWHProcessHandle();

	// get top model id from pwh handle object
	pwhModelId = getHandleModelId(pwhHandle);
	
	// clone template object into a new process object
	if (processDefinition instanceof UwoSqlActivityConfiguration)
	{
		// find the sql activity template
		Long templateId = UwoFacade.TEMPLATE_SQLACTIVITY;
		// The template id is passed in as a database key. The returned value is an object id,
		// which is what inspect takes.
		Long templateDBKey = dispatcher.lookupObjectId(pwhModelId,UwoDispatcher.CONF_MODEL_ID,templateId);
		GUIEntity template = dispatcher.inspect(pwhModelId,UwoDispatcher.CONF_MODEL_ID,templateDBKey);
		
		// create process group (wrapper)
		long millis = new Date().getTime();
		String name_PG = UwoFacade.PROCESSGROUP_NAME + millis;
		String name_P = UwoFacade.PROCESS_NAME + millis;
		
		// The wrapper group is top level (parent id 0) and marked as a facade group. create fills
		// in its object id, which is read just after.
		GUI_ProcessGroup processGroup = new GUI_ProcessGroup();
		processGroup.setPwhModelId(pwhModelId);
		processGroup.setChildModelId(UwoDispatcher.CONF_MODEL_ID);
		processGroup.setParentId(new Long (0));
		processGroup.setString("PG_NAME",name_PG);
		processGroup.setString("PG_FACADE","Y");
		this.dispatcher.create(processGroup);
		Long processGroupId = processGroup.getObjectId();

		// set process group id in pwh handle
		this.setHandleProcessGroupId(pwhProcessHandle,processGroupId);		
		
		// copy sql activity from template to process group
		Long processId = dispatcher.copy(template,processGroup,name_P);
		this.setHandleProcessId(pwhProcessHandle,processId);
		
		// transfer process definitions to copied process
		int rc = processDefinition.verify();
		// verify returns 0 only when all required values are set; nonzero codes are listed in
		// UwoSqlActivityConfiguration.verify.
		if (rc != 0)
		{
			// clean up: delete process group with the copied sql activity
			this.dispatcher.delete(processGroup);
			throw new PWH_Exception (null,"UwoFacade (startProcess): required value is missing");
		}
		else
		{
			// assign parameters in process definition to copied process
			Vector stepEntities = dispatcher.retrieve(pwhModelId,UwoDispatcher.CONF_MODEL_ID,processId); 
			java.util.Iterator iterStep = stepEntities.iterator();
			// Each step under the copied process is altered before its traces are retrieved, and
			// each trace gets the same configuration values.
			while (iterStep.hasNext())
			{
				GUIEntity stepEntity = (GUIEntity) iterStep.next();
				// assign configuration values to step
				((UwoSqlActivityConfiguration)processDefinition).assignToGUI(stepEntity);
				dispatcher.alter(stepEntity);

				Vector traceEntities = dispatcher.retrieve(pwhModelId,UwoDispatcher.CONF_MODEL_ID,stepEntity.getObjectId()); 
				java.util.Iterator iterTrace = traceEntities.iterator();
				while (iterTrace.hasNext())
				{
					GUIEntity traceEntity = (GUIEntity) iterTrace.next();
					// assign configuration values to step trace
					((UwoSqlActivityConfiguration)processDefinition).assignToGUI(traceEntity);
					dispatcher.alter(traceEntity);
				}
			}
			GUIEntity processEntity =  dispatcher.inspect(pwhModelId,UwoDispatcher.CONF_MODEL_ID,processId);
			// start process execution dispatcher with copied sql activity
			Long processDBKey = dispatcher.lookupDbKey(pwhModelId,UwoDispatcher.CONF_MODEL_ID,processId);
			// A failure inside this block also deletes the process group, with the copied process
			// under it, before the exception is rethrown.
			try
			{
				// The dispatcher is looked up by the process's database key, obtained just above
				// from its object id.
				ProcessExecutionDispatcher processExecutionDispatcher = ((UwoDispatcher)dispatcher).getProcessExecutionDispatcher(pwhModelId,processDBKey);
				processExecutionDispatcher.addListener(executionListener);
				processExecutionDispatcher.start();
				
				// generate new id for transaction dispatcher
				Long executionDispatcherId = sequenceTransactionDispatcher.getNextId();
				
				// put transaction dispatcher in transaction dispatcher set
				transactionDispatcherSet.put(executionDispatcherId,processExecutionDispatcher);
				
				// set transaction dispatcher id in process handle
				this.setHandleDispatcherId(pwhProcessHandle,executionDispatcherId);
			}
			catch (Exception e)
			{
				// clean up: delete process group with the copied sql activity
				this.dispatcher.delete(processGroup);
				throw e;
			}

			// set status run in copied sql activity
			processEntity.setString("P_STATUS","ACTIVE");
			// ACTIVE is written only after the execution dispatcher has started and been
			// registered under its id.
			dispatcher.alter(processEntity);
			
		}
	}
	else
	{
		throw new PWH_Exception (null,"UwoFacade (startProcess): unknown process configuration");
	}
	
	// The handle holds the process group id, the process id and the execution dispatcher id.
	return pwhProcessHandle;


} // startProcess  

}
