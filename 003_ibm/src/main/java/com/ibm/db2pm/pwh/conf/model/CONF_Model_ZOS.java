package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.control.GUI_Step_ZOS;
import com.ibm.db2pm.pwh.conf.db.CONF_DB_QUERY;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.conf.db.DBE_CrdConfigurationTrace;
import com.ibm.db2pm.pwh.conf.db.DBE_CrdStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportStep;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * The CONF_Model_ZOS implements the model for CONF GUI objects of the performance warehouse
 * for z/OS.
 */
public class CONF_Model_ZOS extends CONF_Model
{
	private static final String COPYRIGHT =
      	"Licensed Materials - Property of IBM\n" +
      	"5724-F89\n" +
      	"5724-F90\n" +
      	"5655-J49\n" +
      	"5655-J50\n" +
      	"5697-H82\n" +
      	"\n" +
      	"(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * The CONF_Model_ZOS constructor.
	 * This instance is only initialized with a DBEntityConfiguration
	 * object of its superclass CONF_Model.
	 * 
	 * @param  newParentModel ParentModel object
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	public CONF_Model_ZOS(ParentModel newParentModel) throws DBE_Exception, CONF_Exception
	{
		super(newParentModel);
		// Assigned after super() returns, so the superclass constructor does not see this
		// configuration. It uses client usage with read-write access.
		dbeConfigModel = new DBEntityConfiguration();
		dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_CLIENT); 
		dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_WRITE);
	
	}
	
	/**
	 * Alters a GUI step object in the model.
	 * 
	 * @param  guiStepZos GUI_Step_ZOS object
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	public void alter(GUI_Step_ZOS guiStepZos) throws DBE_Exception, CONF_Exception
	{
		String           strUseCase =  "alter step " + guiStepZos.getClass().getName();
		Connection       connection = null;
		Object           object = null;
		CONF_Step        confStep = null;
		// This object receives a snapshot of the current model state before any change. It is used
		// to restore the model if assignment or the database update fails.
		GUI_Step         oldStepState = guiStepZos.factory();
		
	  	object = objectTable.get(guiStepZos.getObjectId());
		// Only a model object that this GUI step accepts as compatible is altered. Otherwise the
		// call ends with "inconsistent GUI_Step object" and nothing changes.
		if ( guiStepZos.isCompatible(object) )
		{
			confStep = (CONF_Step)(object);					
			confStep.assignToGUI( oldStepState );
	  		try
		  	{
				confStep.assignFromGUI( (GUI_Step)(guiStepZos) );
			}
			catch (Exception e_assign)
		 	{
		 		// Restores the snapshot so that a partly applied GUI state does not stay in the
		 		// model.
		 		confStep.assignFromGUI( oldStepState );
				throw new CONF_Exception(e_assign, strUseCase, "unable to assign values from GUI_Step object");
			}
			try
			{
		   		connection = getConnection();
				confStep.update(connection);
				JDBCUtilities.commit(connection);
				releaseConnection(connection);
				// Cleared so that the catch block neither rolls back nor releases a connection
				// that was already returned.
				connection = null;
			}
			catch (Exception e_update)
			{
				// Null when getConnection itself failed or the connection had already been
				// released.
				if (connection != null)
				{
					try { JDBCUtilities.rollback(connection); } catch (Exception e) {}
					releaseConnection(connection);
					connection = null;
				}
				// A failure of the model rollback is ignored, so the update's own exception is the
				// one rethrown.
				try { confStep.rollbackModel( oldStepState ); } catch (Exception e) {}
				// DBE_Exception passes through unchanged. SQLException is wrapped as
				// DBE_Exception, and anything else becomes a CONF_Exception.
				if      (e_update instanceof DBE_Exception)
					throw (DBE_Exception)(e_update);
				else if (e_update instanceof SQLException)
					throw new DBE_Exception(e_update, strUseCase + ": unable to commit update transaction");
				else
					throw new CONF_Exception(e_update, strUseCase, "unknown error");
			}
			try
			{
				// Runs after the commit. If refreshing the GUI entity fails, the database and the
				// model keep the new values.
				confStep.assignToGUI(guiStepZos.getStepGuiEntity());
			}
			catch (Exception e_assign)
		 	{
				throw new CONF_Exception(e_assign, "alter report step", "unable to refresh values of GUI_ReportStep object");
			}
		}
		else
			throw new CONF_Exception(null, strUseCase, "inconsistent GUI_Step object");
	}
	
	/**
	 * Creates a new step in the model and database.
	 * 
	 * @param  guiStepZos GUI_Step_ZOS object
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	public void create(GUI_Step_ZOS guiStepZos) throws DBE_Exception, CONF_Exception
	{
		String                strUseCase = "create step: " + guiStepZos.getClass().getName();
		Connection            connection = null;
		Object                object = null;
		CONF_Process_ZOS      confProcess = null;
		CONF_Step             confStep = null;
	    
	
	  	// The parent must be a CONF_Process_ZOS in objectTable. An unknown parent id yields null,
	  	// which fails the instanceof test and ends in the "inconsistent" exception.
	  	object = objectTable.get(guiStepZos.getParentId());
		if ( object instanceof CONF_Process_ZOS )
		{
			confProcess = (CONF_Process_ZOS)(object);
	
			try
			{
					// The step is attached to the process in the model before its row is inserted
					// into the database.
					confStep = confProcess.add(guiStepZos);
			}
			catch (Exception e_create_and_add)
			{
				// A CONF_Exception from add passes through unchanged, and anything else is
				// wrapped.
				if (e_create_and_add instanceof CONF_Exception)
					throw ((CONF_Exception)(e_create_and_add));
				else
					throw new CONF_Exception(e_create_and_add, strUseCase, "unable to create new step object in model");
			}
			try
			{
			    connection = getConnection();
				confStep.insert(connection);
				JDBCUtilities.commit(connection);
				releaseConnection(connection);
				connection = null;
			}
			catch (Exception e_insert)
			{
				if (connection != null)
				{
					try { JDBCUtilities.rollback(connection); } catch (Exception e) {}
					releaseConnection(connection);
					connection = null;
				}
				// Takes the step back out of the process when the insert or commit fails, so the
				// model does not keep a step without a row.
				confProcess.remove(confStep);
				if      (e_insert instanceof DBE_Exception)
					throw (DBE_Exception)(e_insert);
				else if (e_insert instanceof SQLException)
					throw new DBE_Exception(e_insert, strUseCase + ": unable to commit insert transaction");
				else
					throw new CONF_Exception(e_insert, strUseCase, "unknown error");
			}
			try
			{
				// Runs after the commit. If this refresh fails, the new step stays in both the
				// database and the model.
				confStep.assignToGUI(guiStepZos.getStepGuiEntity());
			}
			catch (Exception e_assign)
		 	{
				throw new CONF_Exception(e_assign, strUseCase, "unable to refresh values of GUI_Step object");
			}
		}
		else
			throw new CONF_Exception(null, strUseCase, "inconsistent GUI_Step object");
	}
	
	/**
	 * Factory method for CONF_Process_ZOS objects.
	 * 
	 * @param  confProcessGroup CONF_ProcessGroup parent object
	 * @param  dbeProcess DBE_Process entity related to a specific CONF_Process object
	 * @return CONF_Process - the created CONF_Process object
	 * @exception CONF_Exception
	 */
	@Override
	protected CONF_Process createProcess(CONF_ProcessGroup confProcessGroup, DBE_Process dbeProcess) throws CONF_Exception
	{
		return new CONF_Process_ZOS(this, confProcessGroup, dbeProcess);
	}
	
	/**
	 * Creates a CONF_ProcessGroup_ZOS object.
	 * 
	 * @param  GUI_ProcessGroup guiProcessGroup
	 * @return CONF_ProcessGroup - the created CONF_ProcessGroup_ZOS object
	 * @exception CONF_Exception
	 */
	@Override
	protected CONF_ProcessGroup createProcessGroup(GUI_ProcessGroup guiProcessGroup) throws CONF_Exception
	{
		return new CONF_ProcessGroup_ZOS(this, this, guiProcessGroup);
	}

	/**
	 * Creates a CONF_ProcessGroup_ZOS object.
	 * 
	 * @param  DBE_ProcessGroup dbeProcessGroup
	 * @return CONF_ProcessGroup - the created CONF_ProcessGroup_ZOS object
	 * @exception CONF_Exception
	 */
	@Override
	protected CONF_ProcessGroup createProcessGroup(DBE_ProcessGroup dbeProcessGroup) throws CONF_Exception
	{
		return new CONF_ProcessGroup_ZOS(this, this, dbeProcessGroup);
	}
	
	/**
	 * Creates a CONF_ProcessGroup_ZOS object with the write protection flag set.
	 * 
	 * @param  guiProcessGroup GUI_ProcessGroup object
	 * @return CONF_ProcessGroup - the created CONF_ProcessGroup_ZOS object
	 * @exception CONF_Exception
	 */
	@Override
	protected CONF_ProcessGroup createProcessGroupReadOnly(GUI_ProcessGroup guiProcessGroup) throws CONF_Exception
	{
		CONF_ProcessGroup_ZOS confProcessGroupZOS = new CONF_ProcessGroup_ZOS(this, this, guiProcessGroup);
		// The write protection is set after construction, so the constructor itself runs on a
		// writable group.
		confProcessGroupZOS.setReadOnly(true);
		return confProcessGroupZOS;
	}
	
	/**
	 * Creates a CONF_Process_ZOS object with the write protection flag set.
	 * 
	 * @param  confProcessGroup CONF_ProcessGroup parent object
	 * @param  dbeProcess DBE_Process entity related to a specific CONF_Process object
	 * @return CONF_Process - the created CONF_Process_ZOS object
	 * @exception CONF_Exception
	 */
	@Override
	protected CONF_Process createProcessReadOnly(CONF_ProcessGroup confProcessGroup, DBE_Process dbeProcess) throws CONF_Exception
	{
		CONF_Process_ZOS confProcessZOS = new CONF_Process_ZOS(this, publicProcessGroup, dbeProcess);
		// The write protection is set after construction, so the constructor itself runs on a
		// writable process.
		confProcessZOS.setReadOnly(true);
		return confProcessZOS;
	}
	
	/**
	 * This method reads the private or public steps from the database and initializes 
	 * all corresponding step objects of this specialization class in the configuration model.
	 * 
	 * @param  privateScope boolean - true, only private rows are selected,
	 *                                false, only public rows are selected
	 * @param  connection Connection object
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	@Override
	protected void initStep(boolean privateScope, Connection connection) throws DBE_Exception, CONF_Exception
	{
		try
		{
			DBE_ReportStep               dbeReportStep              = new DBE_ReportStep(getSchemaNameDB2PM());
			DBE_ReportConfiguration      dbeReportConfiguration     = new DBE_ReportConfiguration(getSchemaNameDB2PM());
			DBE_ConvertStep              dbeConvertStep             = new DBE_ConvertStep(getSchemaNameDB2PM());
			DBE_LoadStep                 dbeLoadStep                = new DBE_LoadStep(getSchemaNameDB2PM());
			DBE_CrdStep                  dbeCrdStep                 = new DBE_CrdStep(getSchemaNameDB2PM());
			DBE_CrdConfigurationTrace    dbeCrdConfigTrace          = new DBE_CrdConfigurationTrace(getSchemaNameDB2PM());
			
			// stepSequenceTable maps a step's dbKey to its predecessor's dbKey, and stepTable maps
			// a step's dbKey to its CONF_Step. Both are local to one call, so the private and the
			// public steps are chained in separate calls.
			Hashtable                    stepSequenceTable = new Hashtable<Long, Long>(128);
			Hashtable                    stepTable         = new Hashtable<Long, CONF_Step>(128);
			
			
			// The order report, convert, load is required. Option rows of convert and load steps
			// are attached to their predecessor through dbKeyTable. Those predecessors (report
			// steps, or convert save steps for load rows) must already exist from an earlier pass
			// in this order.
			if (privateScope)
			{
				// private steps
				DBQuery dbqReportStepPrivate =  new DBQuery();
				dbqReportStepPrivate.setConnection(connection);
				dbqReportStepPrivate.setQueryText( CONF_DB_QUERY.getSelectReportStep(true, this.getSchemaNameDB2PM()));
				dbqReportStepPrivate.execute(dbeReportStep);
				
				DBQuery dbqReportOptionPrivate =  new DBQuery();
				dbqReportOptionPrivate.setConnection(connection);
				dbqReportOptionPrivate.setQueryText( CONF_DB_QUERY.getSelectReportOption(true, this.getSchemaNameDB2PM()));
				dbqReportOptionPrivate.execute(dbeReportConfiguration);
				// The private branch rolls back the connection after each group of selects, before
				// the model objects are built. The public branch issues no rollback. An
				// SQLException raised here is reported as "unable to rollback transaction".
				JDBCUtilities.rollback(connection);
				initStepReport(dbqReportStepPrivate, dbqReportOptionPrivate, stepSequenceTable, stepTable, false);
	

				DBQuery dbqConvertStepPrivate =  new DBQuery();
				dbqConvertStepPrivate.setConnection(connection);
				dbqConvertStepPrivate.setQueryText( CONF_DB_QUERY.getSelectConvertStep(true, this.getSchemaNameDB2PM()));
				dbqConvertStepPrivate.execute(dbeConvertStep);
				JDBCUtilities.rollback(connection);
				initStepConvert(dbqConvertStepPrivate, stepSequenceTable, stepTable, false);

				
				DBQuery dbqLoadStepPrivate =  new DBQuery();
				dbqLoadStepPrivate.setConnection(connection);
				dbqLoadStepPrivate.setQueryText(CONF_DB_QUERY.getSelectLoadStep(true, this.getSchemaNameDB2PM()));
				dbqLoadStepPrivate.execute(dbeLoadStep);
				JDBCUtilities.rollback(connection);
				initStepLoad(dbqLoadStepPrivate, stepSequenceTable, stepTable, false);

				
				// CRD steps and their trace rows are read only when the parent model reports
				// feature 0 as available. Otherwise no CRD objects are created for this scope.
				if (this.parentModel.isFeatureAvailable(0))
				{
					DBQuery dbqCrdStepPrivate =  new DBQuery();
					dbqCrdStepPrivate.setConnection(connection);
					dbqCrdStepPrivate.setQueryText(CONF_DB_QUERY.getSelectCrdStep(true, this.getSchemaNameDB2PM()));
					dbqCrdStepPrivate.execute(dbeCrdStep);
					
					DBQuery dbqCrdStepConfigTracePrivate =  new DBQuery();
					dbqCrdStepConfigTracePrivate.setConnection(connection);
					dbqCrdStepConfigTracePrivate.setQueryText(CONF_DB_QUERY.getSelectCrdStepConfigTrace(true, this.getSchemaNameDB2PM()));
					dbqCrdStepConfigTracePrivate.execute(dbeCrdConfigTrace);
					JDBCUtilities.rollback(connection);
					initStepCrd(dbqCrdStepPrivate, dbqCrdStepConfigTracePrivate, stepSequenceTable, stepTable, false);
				}
			}
			else
			{
				// public steps
				DBQuery dbqReportStepPublic =  new DBQuery();
				dbqReportStepPublic.setConnection(connection);
				dbqReportStepPublic.setQueryText( CONF_DB_QUERY.getSelectReportStep(false, this.getSchemaNameDB2PM()));
				dbqReportStepPublic.execute(dbeReportStep);
				
				DBQuery dbqReportOptionPublic =  new DBQuery();
				dbqReportOptionPublic.setConnection(connection);
				dbqReportOptionPublic.setQueryText( CONF_DB_QUERY.getSelectReportOption(false, this.getSchemaNameDB2PM()));
				dbqReportOptionPublic.execute(dbeReportConfiguration);
				initStepReport(dbqReportStepPublic, dbqReportOptionPublic, stepSequenceTable, stepTable, true);


				DBQuery dbqConvertStepPublic =  new DBQuery();
				dbqConvertStepPublic.setConnection(connection);
				dbqConvertStepPublic.setQueryText( CONF_DB_QUERY.getSelectConvertStep(false, this.getSchemaNameDB2PM()));
				dbqConvertStepPublic.execute(dbeConvertStep);
				initStepConvert(dbqConvertStepPublic, stepSequenceTable, stepTable, true);

				
				DBQuery dbqLoadStepPublic =  new DBQuery();
				dbqLoadStepPublic.setConnection(connection);
				dbqLoadStepPublic.setQueryText( CONF_DB_QUERY.getSelectLoadStep(false, this.getSchemaNameDB2PM()));
				dbqLoadStepPublic.execute(dbeLoadStep);
				initStepLoad(dbqLoadStepPublic, stepSequenceTable, stepTable, true);
				
				
				if (this.parentModel.isFeatureAvailable(0))
				{
					DBQuery dbqCrdStepPublic =  new DBQuery();
					dbqCrdStepPublic.setConnection(connection);
					dbqCrdStepPublic.setQueryText(CONF_DB_QUERY.getSelectCrdStep(false, this.getSchemaNameDB2PM()));
					dbqCrdStepPublic.execute(dbeCrdStep);
					
					DBQuery dbqCrdStepConfigTracePublic =  new DBQuery();
					dbqCrdStepConfigTracePublic.setConnection(connection);
					dbqCrdStepConfigTracePublic.setQueryText(CONF_DB_QUERY.getSelectCrdStepConfigTrace(false, this.getSchemaNameDB2PM()));
					dbqCrdStepConfigTracePublic.execute(dbeCrdConfigTrace);
					initStepCrd(dbqCrdStepPublic, dbqCrdStepConfigTracePublic, stepSequenceTable, stepTable, true);
				}
			}
			
			
			// adjust sequence of step objects in memory table
			{
				// Links the steps read in this call into chains with setNext and setPrevious. Each
				// link comes only from the current step's own predecessor entry, so the arbitrary
				// enumeration order of the Hashtable does not matter. For example, rows 10 (no
				// predecessor), 11 (predecessor 10) and 12 (predecessor 11) give stepSequenceTable
				// {11=10, 12=11} and the chain 10, 11, 12 with 10 as its head. Option rows never
				// enter stepTable, so they are never part of a chain.
				Enumeration realSteps = stepTable.keys();
				Long        currentDbKey;
				Long        predecessorDbKey;
				CONF_Step   currentStep;
				CONF_Step   predecessorStep;

				while (realSteps.hasMoreElements())
				{
					currentDbKey = (Long)realSteps.nextElement();
					// The step is fetched from dbKeyTable by key rather than taken from stepTable.
					// Every step put into stepTable must therefore also be registered in
					// dbKeyTable under its dbKey.
					currentStep = (CONF_Step)dbKeyTable.get(currentDbKey);
					predecessorStep = null;
                    
					predecessorDbKey = (Long)stepSequenceTable.get(currentStep.getDbKey());
					if (predecessorDbKey != null)
					{
						// The predecessor is looked up in dbKeyTable, which covers the whole
						// model. It can be any step registered by then, not only one read in this
						// call.
						predecessorStep = (CONF_Step)dbKeyTable.get(predecessorDbKey);
						predecessorStep.setNext(currentStep);
						currentStep.setPrevious(predecessorStep);
					}
				}
			}
		}
		catch (Exception e_init)
		{
			// DBE_Exception and CONF_Exception pass through unchanged. An SQLException is wrapped
			// as DBE_Exception, and anything else becomes a CONF_Exception.
			if      (e_init instanceof DBE_Exception)
				throw (DBE_Exception)(e_init);
			else if (e_init instanceof SQLException)
				throw new DBE_Exception(e_init, "unable to rollback transaction (select pm_step)");
			else if (e_init instanceof CONF_Exception)
				throw (CONF_Exception)(e_init);
			else
				throw new CONF_Exception(e_init, "init step", "unknown error");
		}
	}
	
	/**
	 * This method reads all convert step rows of the query 
	 * and initializes all corresponding CONF_ConvertStep objects in the model.
	 * 
	 * @param  query DBQuery object
	 * @param  stepSequenceTable Hashtable object that contains references of all steps
	 *         of running processes sorted by order of execution
	 * @param  stepTable Hashtable object that contains references of all steps of running processes
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	private void initStepConvert(DBQuery query, Hashtable stepSequenceTable, Hashtable stepTable, boolean readOnly) throws DBE_Exception, CONF_Exception
	{
		DBE_ConvertStep        dbeConvertStep = null;
		Iterator               rowIter;
		Long                   dbKey  = null;
		Long                   pdbKey = null;
		CONF_ConvertStep       confConvertStep = null;
		String                 subType = null;

		
		rowIter = query.rows();
		while (rowIter.hasNext())
		{
	    	dbeConvertStep = (DBE_ConvertStep)rowIter.next();	
	    	subType = dbeConvertStep.getSubType();
	    	// A convert row without a sub type is a regular step and joins the sequence. STATSAVE
	    	// and ACCSAVE rows are not steps of their own: they go to the predecessor and stay out
	    	// of stepTable and stepSequenceTable.
	    	if (subType == null) {
				dbKey = (Long)dbeConvertStep.getDbKey();
				pdbKey = dbeConvertStep.getPredecessorId();
				if (pdbKey != null)
					stepSequenceTable.put(dbKey, pdbKey);
				// no predecessor: this step starts the sequence
				confConvertStep = newConvertStep(dbeConvertStep, readOnly);
				stepTable.put(dbKey, confConvertStep);
	    	} else if (subType.equals("STATSAVE") || subType.equals("ACCSAVE")) {
	    		// attached to the predecessor step as report option
	    		newReportOption(dbeConvertStep, readOnly);
			} else {
				// Any other sub type aborts the whole initStep call, and the failing row is not
				// logged.
				throw new CONF_Exception(null, "init step", "unknown convert step type");
		    }
			sendToLog(2, dbeConvertStep.toString());
		}
	}
	
	/**
	 * This method reads all load step rows of the query 
	 * and initializes all corresponding CONF_LoadStep objects in the model.
	 * 
	 * @param  query DBQuery object
	 * @param  stepSequenceTable Hashtable object that contains references of all steps
	 *         of running processes sorted by order of execution
	 * @param  stepTable Hashtable object that contains references of all steps of running processes
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @exception SQLException
	 * @exception CONF_Exception
	 */
	private void initStepLoad(DBQuery query, Hashtable stepSequenceTable, Hashtable stepTable, boolean readOnly) throws SQLException, CONF_Exception
	{
		DBE_LoadStep        dbeLoadStep = null;
		Iterator            rowIter;
		Long                dbKey  = null;
		Long                pdbKey = null;
		CONF_LoadStep       confLoadStep = null;
		String              subType;

		
		rowIter = query.rows();
		while (rowIter.hasNext())
		{
			dbeLoadStep = (DBE_LoadStep)rowIter.next();
	    	subType = dbeLoadStep.getSubType();
	    	// A null or "SAVE" sub type is written back to the row as "STATLOAD", so the row
	    	// entity and the model agree afterwards. Sub type comparisons here are case-sensitive.
	    	if (subType == null || (subType != null && subType.equals("SAVE"))) {
	    		// undefined or SAVE sub type is treated as STATLOAD
				subType = "STATLOAD";
	    		dbeLoadStep.setSubType(subType);
	    	}
	    	// STATLOAD and ACCSLOAD rows become load steps in the sequence. STATFILE, STATSAVE and
	    	// ACCSAVE rows become options of their predecessor. Any other value aborts
	    	// initialization.
	    	if(subType.equals("STATLOAD") || subType.equals("ACCSLOAD")) {
				dbKey = (Long)dbeLoadStep.getDbKey();
				pdbKey = dbeLoadStep.getPredecessorId();
				if (pdbKey != null)
					stepSequenceTable.put(dbKey, pdbKey);
				// no predecessor: this step starts the sequence
				confLoadStep = newLoadStep(dbeLoadStep, readOnly);
				stepTable.put(dbKey, confLoadStep);
	    	} else if (subType.equals("STATFILE") || subType.equals("STATSAVE") || subType.equals("ACCSAVE")) {
			    // attached to the predecessor step as report option
	    		newReportOption(dbeLoadStep, readOnly);
	    	} else {
	    		throw new CONF_Exception(null, "init step", "unknown load step type");
	    	}
			sendToLog(2, dbeLoadStep.toString());
		}
	}
	
	/**
	 * This method reads all report step rows and report option rows 
	 * and initializes all corresponding CONF_ReportStep objects and CONF_ReportOption objects
	 * in the model.
	 * 
	 * @param  query DBQuery object of the report steps
	 * @param  queryOption DBQuery object of the report options
	 * @param  stepSequenceTable Hashtable object that contains references of all steps
	 *         of running processes sorted by order of execution
	 * @param  stepTable Hashtable object that contains references of all steps of running processes
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	private void initStepReport(DBQuery query, DBQuery queryOption, Hashtable stepSequenceTable, Hashtable stepTable, boolean readOnly) throws DBE_Exception, CONF_Exception
	{
		DBE_ReportStep               dbeReportStep = null;
		DBE_ReportConfiguration      dbeReportOption = null;
		Iterator                     rowIter;
		Long                         dbKey  = null;
		Long                         pdbKey = null;
		CONF_ReportStep              confReportStep = null;

		
		rowIter = query.rows();
		while (rowIter.hasNext())
		{
			dbeReportStep = (DBE_ReportStep)rowIter.next();	
	    	
			dbKey = (Long)dbeReportStep.getDbKey();
			pdbKey = dbeReportStep.getPredecessorId();
			if (pdbKey != null)
				stepSequenceTable.put(dbKey, pdbKey);
			// no predecessor: this step starts the sequence
			confReportStep = newReportStep(dbeReportStep, readOnly);
			stepTable.put(dbKey, confReportStep);
			sendToLog(2, dbeReportStep.toString());
		}
		
		// Options are read only after all report steps of the query exist, because each option
		// finds its step through getStepId in dbKeyTable.
		rowIter = queryOption.rows();
		while (rowIter.hasNext())
		{
	    	dbeReportOption = (DBE_ReportConfiguration)rowIter.next();	
			newReportOption(dbeReportOption, readOnly);
			sendToLog(2, dbeReportOption.toString());
		}

	}

	/**
	 * This method creates a CONF_ConvertStep object for a DBE_ConvertStep object.
	 * 
	 * @param  dbeConvertStep DBE_ConvertStep object
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @return CONF_ConvertStep object created
	 * @exception CONF_Exception
	 * @exception DBE_Exception
	 */
	private CONF_ConvertStep newConvertStep(DBE_ConvertStep dbeConvertStep, boolean readOnly) throws CONF_Exception, DBE_Exception
	{
		CONF_Process_ZOS      confProcess = null;
		CONF_ConvertStep      confConvertStep = null;
		Object                object = null;
		
		object = dbKeyTable.get(dbeConvertStep.getProcessId());
		if (object == null)
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCRDConfTrace(): data inconsistency - parent does not exist");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCRDConfTrace(): " + dbeConvertStep.toString());
            // A missing parent found while initializing read-only rows is reported as a template
            // inconsistency. In every other case it is reported as a corrupted key table.
            if (isInitializing && readOnly)
                throw createTemplateInconsistencyException();
            else
                throw new CONF_Exception(null, "new convert step", "corrupted database key table: no entry exists");
		}
		if ( !(object instanceof CONF_Process_ZOS) )
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCRDConfTrace(): data inconsistency - parent type wrong");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCRDConfTrace(): " + dbeConvertStep.toString());
			throw new CONF_Exception(null, "new convert step", "corrupted database key table: wrong parent type");
		}
        confProcess = (CONF_Process_ZOS)object;
        confConvertStep = new CONF_ConvertStep(this, confProcess, dbeConvertStep);
		// The read-only flag follows the owning process, not the readOnly argument. That argument
		// only selects which exception is thrown for a missing parent.
		confConvertStep.setReadOnly(confProcess.isReadOnly());
		confProcess.newStep(confConvertStep);
        return confConvertStep;
	}

	/**
	 * This method creates a CONF_LoadStep object for a DBE_LoadStep object.
	 * 
	 * @param  dbeLoadStep DBE_LoadStep object
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @return CONF_LoadStep object created
	 * @exception CONF_Exception
	 * @exception DBE_Exception
	 */
	private CONF_LoadStep newLoadStep(DBE_LoadStep dbeLoadStep, boolean readOnly) throws CONF_Exception, DBE_Exception
	{
		CONF_Process_ZOS   confProcess = null;
		CONF_LoadStep      confLoadStep = null;
		Object             object = null;	    
	
		object = dbKeyTable.get(dbeLoadStep.getProcessId());
		if (object == null)
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newLoadStep: data inconsistency - parent does not exist");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newLoadStep: " + dbeLoadStep.toString());
            if (isInitializing && readOnly)
                throw createTemplateInconsistencyException();
            else
                throw new CONF_Exception(null, "new load step", "corrupted database key table: no entry exists");
		}
		if ( !(object instanceof CONF_Process_ZOS) )
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newLoadStep: data inconsistency - parent type wrong");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newLoadStep: " + dbeLoadStep.toString());
			throw new CONF_Exception(null, "new load step", "corrupted database key table: wrong parent type");
		}
        confProcess = (CONF_Process_ZOS)object;
        confLoadStep = new CONF_LoadStep(this, confProcess, dbeLoadStep);
		confLoadStep.setReadOnly(confProcess.isReadOnly());
		confProcess.newStep(confLoadStep);
        return confLoadStep;
	}
	
	/**
	 * This method creates a specialized CONF_ReportOption object 
	 * for a DBE_ConvertStep object.
	 * 
	 * @param  dbeConvertStep DBE_ConvertStep object
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @exception CONF_Exception
	 * @exception DBE_Exception
	 */
	private void newReportOption(DBE_ConvertStep dbeConvertStep, boolean readOnly) throws CONF_Exception, DBE_Exception
	{
		CONF_ReportStep               confReportStep = null;	    
		Object                        object = null;
		
		// The parent of a convert option row is its predecessor step, not its process, and it must
		// be a CONF_ReportStep.
		object = dbKeyTable.get(dbeConvertStep.getPredecessorId());
		if (object == null)
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: data inconsistency - parent does not exist");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: " + dbeConvertStep.toString());
            if (isInitializing && readOnly)
                throw createTemplateInconsistencyException();
            else
                throw new CONF_Exception(null, "new convert step", "corrupted database key table: no entry exists");
		}
		else if (object instanceof CONF_ReportStep)
		{
        	confReportStep = (CONF_ReportStep)(object);
			confReportStep.add(dbeConvertStep);
		}
		else
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: data inconsistency - parent type wrong");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: " + dbeConvertStep.toString());
			throw new CONF_Exception(null, "new report option", "predecessor of convert step is not of type report step");
		}
	}
  
	/**
	 * This method creates a specialized CONF_ReportOption object
	 * for a DBE_LoadStep object.
	 * 
	 * @param  dbeLoadStep DBE_LoadStep object
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @exception CONF_Exception
	 * @exception DBE_Exception
	 */
	private void newReportOption(DBE_LoadStep dbeLoadStep, boolean readOnly) throws CONF_Exception, DBE_Exception
	{
        CONF_StatisticsConvertSaveStep 		  confStatisticsConvertSaveStep = null;
        CONF_AccountingConvertSaveStep		  confAccountingConvertSaveStep = null;
		CONF_ReportStep         	          confReportStep = null;
		Object                                object = null;
			
		// A load option row may hang off a report step or off either kind of convert save step.
		// Any other predecessor type is rejected.
		object = dbKeyTable.get(dbeLoadStep.getPredecessorId());
		if (object == null)
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: data inconsistency - parent does not exist");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: " + dbeLoadStep.toString());
			if (isInitializing && readOnly)
				throw createTemplateInconsistencyException();
			else
				throw new CONF_Exception(null, "new load step", "corrupted database key table: no entry exists");
		}
		else if (object instanceof CONF_ReportStep)
		{
			confReportStep = (CONF_ReportStep)(object);
			confReportStep.add(dbeLoadStep);
		}
		else if (object instanceof CONF_StatisticsConvertSaveStep)
		{
			confStatisticsConvertSaveStep = (CONF_StatisticsConvertSaveStep)(object);
			confStatisticsConvertSaveStep.add(dbeLoadStep);
		}
		else if (object instanceof CONF_AccountingConvertSaveStep)
		{
			confAccountingConvertSaveStep = (CONF_AccountingConvertSaveStep)(object);
			confAccountingConvertSaveStep.add(dbeLoadStep);
		} else {
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: data inconsistency - parent type wrong");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: " + dbeLoadStep.toString());
			throw new CONF_Exception(null, "", "predecessor of load step is not of type report step or convert step");
		}
	}
	

	
	/**
	 * This method creates a specialized CONF_ReportOption 
	 * for a DBE_ReportConfiguration object.
	 * 
	 * @param  dbeReportConfiguration DBE_ReportConfiguration object
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @return CONF_ReportOption object created
	 * @exception CONF_Exception
	 * @exception DBE_Exception
	 */
	private CONF_ReportOption newReportOption(DBE_ReportConfiguration dbeReportConfiguration, boolean readOnly) throws CONF_Exception, DBE_Exception
	{
		CONF_ReportStep          confReportStep = null;
		CONF_ReportOption        confReportOption = null;
		Object                   object = null;
		String                   command = null;
		String                   option  = null;
	
	
		object = dbKeyTable.get(dbeReportConfiguration.getStepId());
		if (object == null)
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: data inconsistency - parent does not exist");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: " + dbeReportConfiguration.toString());
            if (isInitializing && readOnly)
                throw createTemplateInconsistencyException();
            else
                throw new CONF_Exception(null, "new report option", "corrupted database key table: no entry exists");
        }
		 if (object instanceof CONF_ReportStep)
		 {
        	confReportStep = (CONF_ReportStep)object;
        	// Command and option are upper-cased, so matching ignores case. For example,
        	// "statistics" with "file" yields a CONF_StatisticsFile.
        	command = dbeReportConfiguration.getCommand().toUpperCase();
			option  = dbeReportConfiguration.getOption();
			if (option != null)
				option = option.toUpperCase();
			
			if     (command.equals("STATISTICS"))
				confReportOption = newReportOptionStatistics(option, confReportStep, dbeReportConfiguration);
			else if (command.equals("ACCOUNTING"))
				confReportOption = newReportOptionAccounting(option, confReportStep, dbeReportConfiguration);
			else if (command.equals("SQLACTIVITY"))
				confReportOption = newReportOptionSqlActivity(option, confReportStep, dbeReportConfiguration);
			else if (command.equals("LIST"))
				confReportOption = new CONF_IdentifierList(this, confReportStep, dbeReportConfiguration);
			else if (command.equals("GROUP"))
				confReportOption = new CONF_IdentifierGroup(this, confReportStep, dbeReportConfiguration);
			else
				throw new CONF_Exception(null, "new report option", "unknown report option command");
		
		
			confReportStep.add(confReportOption);
			return confReportOption;
		 }
		 else
		 {
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: data inconsistency - parent type wrong");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportOption: " + dbeReportConfiguration.toString());
			throw new CONF_Exception(null, "new report option", "parent of report option is not of type report step");
		 }
	}

	/**
	 * This method creates an accounting report option object.
	 * 
	 * @param  option string
	 * @param  confReportStep CONF_ReportStep object
	 * @param  dbeReportConfiguration DBE_ReportConfiguration row object
	 * @return CONF_ReportOption object
	 * @exception CONF_Exception
	 */
	private CONF_ReportOption newReportOptionAccounting(String option, CONF_ReportStep confReportStep, DBE_ReportConfiguration dbeReportConfiguration) throws CONF_Exception
	{
		CONF_ReportOption        confReportOption = null;
		
		// The option arrives upper-cased from the caller. Accounting accepts REDUCE, REPORT, TRACE
		// and SAVE but not FILE, and any other value throws.
		if      (option.equals("REDUCE"))
			confReportOption = new CONF_AccountingReduce(this, confReportStep, dbeReportConfiguration);
		else if (option.equals("REPORT"))
			confReportOption = new CONF_AccountingReport(this, confReportStep, dbeReportConfiguration);
		else if (option.equals("TRACE"))
			confReportOption = new CONF_AccountingTrace(this, confReportStep, dbeReportConfiguration);
		else if (option.equals("SAVE"))
			confReportOption = new CONF_AccountingSave(this, confReportStep, dbeReportConfiguration);
		else 
			throw new CONF_Exception(null, "new report option", "unknown accounting report option type");

		return confReportOption;
	}
	
	/**
	 * This method creates a statistics report option object.
	 * 
	 * @param  option string
	 * @param  confReportStep CONF_ReportStep object
	 * @param  dbeReportConfiguration DBE_ReportConfiguration row object
	 * @return CONF_ReportOption object
	 * @exception CONF_Exception
	 */
	private CONF_ReportOption newReportOptionStatistics(String option, CONF_ReportStep confReportStep, DBE_ReportConfiguration dbeReportConfiguration) throws CONF_Exception
	{
		CONF_ReportOption        confReportOption = null;
		
		// Statistics is the only command that also accepts FILE.
		if      (option.equals("FILE"))
			confReportOption = new CONF_StatisticsFile(this, confReportStep, dbeReportConfiguration);
		else if (option.equals("REDUCE"))
			confReportOption = new CONF_StatisticsReduce(this, confReportStep, dbeReportConfiguration);
		else if (option.equals("REPORT"))
			confReportOption = new CONF_StatisticsReport(this, confReportStep, dbeReportConfiguration);
		else if (option.equals("TRACE"))
			confReportOption = new CONF_StatisticsTrace(this, confReportStep, dbeReportConfiguration);
		else if (option.equals("SAVE"))
			confReportOption = new CONF_StatisticsSave(this, confReportStep, dbeReportConfiguration);
		else 
			throw new CONF_Exception(null, "new report option", "unknown statistics report option type");

		return confReportOption;
	}

	/**
	 * This method creates a sqlActivity report option object.
	 * 
	 * @param  option string
	 * @param  confReportStep CONF_ReportStep object
	 * @param  dbeReportConfiguration DBE_ReportConfiguration row object
	 * @return CONF_ReportOption object
	 * @exception CONF_Exception
	 */
	private CONF_ReportOption newReportOptionSqlActivity(String option, CONF_ReportStep confReportStep, DBE_ReportConfiguration dbeReportConfiguration) throws CONF_Exception
	{
		CONF_ReportOption        confReportOption = null;
		
		// TRACE is the only option accepted for SQL activity.
		if      (option.equals("TRACE"))
			confReportOption = new CONF_SqlActivityTrace(this, confReportStep, dbeReportConfiguration);
		else 
			throw new CONF_Exception(null, "new report option", "unknown sql activity report option type");

		return confReportOption;
	}
	
	
	/**
	 * This method creates a CONF_ReportStep object for a DBE_ReportStep object.
	 * 
	 * @param  dbeReportStep DBE_ReportStep object
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @return CONF_ReportStep object created
	 * @exception CONF_Exception
	 * @exception DBE_Exception
	 */
	private CONF_ReportStep newReportStep(DBE_ReportStep dbeReportStep, boolean readOnly) throws CONF_Exception, DBE_Exception
	{
		CONF_Process_ZOS      confProcess = null;
		CONF_ReportStep       confReportStep = null;
		Object                object = null;
		
		object = dbKeyTable.get(dbeReportStep.getProcessId());
		if (object == null)
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportStep: data inconsistency - parent does not exist");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportStep: " + dbeReportStep.toString());
            if (isInitializing && readOnly)
                throw createTemplateInconsistencyException();
            else
                throw new CONF_Exception(null, "new report step", "corrupted database key table: no entry exists");
		}
		if ( !(object instanceof CONF_Process_ZOS) )
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportStep: data inconsistency - parent does not exist");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newReportStep: " + dbeReportStep.toString());
			throw new CONF_Exception(null, "new report step", "corrupted database key table: wrong parent type");
		}
        confProcess = (CONF_Process_ZOS)(object);
        confReportStep = new CONF_ReportStep(this, confProcess, dbeReportStep);
		confReportStep.setReadOnly(confProcess.isReadOnly());
		confProcess.newStep(confReportStep);
        return confReportStep;
	}
	
	/**
	 * This method reads all crd step rows and crd configuration trace rows
	 * and initializes all corresponding CONF_CrdStep
	 * and CONF_CrdStepConfigurationTrace objects in the model.
	 * 
	 * @param  queryStep DBQuery object
	 * @param  queryCrdConfigTrace DBQuery object of the crd configuration trace rows
	 * @param  stepSequenceTable Hashtable object that contains references of all steps
	 *         of running processes sorted by order of execution
	 * @param  stepTable Hashtable object that contains references of all steps of running processes
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	private void initStepCrd(DBQuery queryStep, DBQuery queryCrdConfigTrace, Hashtable stepSequenceTable, Hashtable stepTable, boolean readOnly) throws DBE_Exception, CONF_Exception
	{	
		DBE_CrdStep      					 dbeCrdStep = null;
		DBE_CrdConfigurationTrace            dbeCrdConfigTrace = null;
		Iterator                                  rowIter;
		Long                                      dbKey  = null;
		Long                                      pdbKey = null;
		CONF_CrdStep                              confCrdStep = null;

		
		rowIter = queryStep.rows();
		while (rowIter.hasNext())
		{
	    	dbeCrdStep = (DBE_CrdStep)rowIter.next();	
	    	
			dbKey = (Long)dbeCrdStep.getDbKey();
			pdbKey = dbeCrdStep.getPredecessorId();
			if (pdbKey != null)
				stepSequenceTable.put(dbKey, pdbKey);
			// no predecessor: this step starts the sequence
			confCrdStep = newCrdStep(dbeCrdStep, readOnly);
			stepTable.put(dbKey, confCrdStep);
			sendToLog(2, dbeCrdStep.toString());
			}
		
		// Trace rows are handled only after every CRD step of this query has been created, because
		// each trace is resolved through its configuration to the owning CONF_CrdStep.
		rowIter = queryCrdConfigTrace.rows();
		while (rowIter.hasNext())
		{
	    	dbeCrdConfigTrace = (DBE_CrdConfigurationTrace)rowIter.next();	
			newCrdStepConfigTrace(dbeCrdConfigTrace, readOnly);
		}
	}

	/**
	 * This method creates a CONF_CrdStep object for a DBE_CrdStep object.
	 * 
	 * @param  dbeCrdStep DBE_CrdStep object
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @return CONF_CrdStep object created
	 * @exception CONF_Exception
	 * @exception DBE_Exception
	 */
	private CONF_CrdStep newCrdStep(DBE_CrdStep dbeCrdStep, boolean readOnly) throws CONF_Exception, DBE_Exception
	{
		CONF_Process_ZOS      confProcess = null;
		CONF_CrdStep          confCrdStep = null;
		Object                object = null;
		
		object = dbKeyTable.get(dbeCrdStep.getProcessId());
		if (object == null)
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStep(): data inconsistency - parent does not exist");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStep(): " + dbeCrdStep.toString());
            if (isInitializing && readOnly)
                throw createTemplateInconsistencyException();
            else
                throw new CONF_Exception(null, "new crd step", "corrupted database key table: no entry exists");
		}
		if ( !(object instanceof CONF_Process_ZOS) )
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStep(): data inconsistency - parent type wrong");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStep(): " + dbeCrdStep.toString());
			throw new CONF_Exception(null, "new crd step", "corrupted database key table: wrong parent type");
		}
        confProcess = (CONF_Process_ZOS)object;
        confCrdStep = new CONF_CrdStep(this, confProcess, dbeCrdStep);
		confCrdStep.setReadOnly(confProcess.isReadOnly());
		confProcess.newStep(confCrdStep);
        return confCrdStep;
	}
	
	
	/**
	 * This method creates a specialized CONF_CrdStepConfigurationTrace object 
	 * for a DBE_CrdConfigurationTrace object.
	 * 
	 * @param  dbeCrdConfigTrace DBE_CrdConfigurationTrace object
	 * @param  readOnly boolean, wether objects can be read-only objects if further analysis will not
	 *             change the state of a row
	 * @return CONF_CrdStepConfigurationTrace object
	 * @exception CONF_Exception
	 * @exception DBE_Exception
	 */
	private CONF_CrdStepConfigurationTrace newCrdStepConfigTrace(DBE_CrdConfigurationTrace dbeCrdConfigTrace, boolean readOnly) throws CONF_Exception, DBE_Exception
	{
		CONF_CrdStep                      confCrdStep = null;
		CONF_CrdStepConfiguration         confCrdStepConfig = null;
		CONF_CrdStepConfigurationTrace    confCrdStepConfigTrace = null;
		Object             				  objectConfig = null;
		Object							  objectStep = null;
			
		objectConfig = dbKeyTable.get(dbeCrdConfigTrace.getConfigurationId());
		if (objectConfig == null)
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStepConfigTrace: data inconsistency - parent does not exist");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStepConfigTrace: " + dbeCrdConfigTrace.toString());
            if (isInitializing && readOnly)
                throw createTemplateInconsistencyException();
            else
                throw new CONF_Exception(null, "new crd step config trace", "corrupted database key table: no entry exists");
		}
		if ( !(objectConfig instanceof CONF_CrdStepConfiguration) )
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStepConfigTrace: data inconsistency - parent type wrong");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStepConfigTrace: " + dbeCrdConfigTrace.toString());
			throw new CONF_Exception(null, "new crd step config trace: crd step configuration", "corrupted database key table: wrong parent type");
		}
		confCrdStepConfig = (CONF_CrdStepConfiguration)(objectConfig);
		// This second lookup uses objectTable, keyed by model object id, not dbKeyTable, keyed by
		// database key. The configuration's parent must resolve to a CONF_CrdStep.
		objectStep = objectTable.get(((CONF_Object)(confCrdStepConfig.getParentObject())).getObjectId());
		if ( !(objectStep instanceof CONF_CrdStep))
		{
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStepConfigTrace: data inconsistency - parent type wrong");
			ParentModel.sendToLog(5, "CONF_Model_ZOS.newCrdStepConfigTrace: " + objectStep);
			throw new CONF_Exception(null, "new crd step config trace: crd step", "corrupted database key table: wrong parent type");
		}
		confCrdStep = (CONF_CrdStep)(objectStep);
		// The trace object is created and attached by the CRD step itself.
		confCrdStepConfigTrace = confCrdStep.newCrdTraceCommand(dbeCrdConfigTrace);
		return confCrdStepConfigTrace;
	}
}
