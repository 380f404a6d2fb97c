package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;

import java.sql.Connection;
import java.util.Vector;

/**
 * model: CRD-specific configuration trace.
 *
 * This class manages all the data for one CRD trace
 * during the configuration of a CRD step.
 *
 * @see		com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDConfiguration
 */
public class CONF_CRDConfigurationTrace extends CONF_Object
{
//	Variables
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";


	protected String eventType;
	protected String filter;

	/**
	 * Both filter lists stay null until first written through their getters. Null and empty mean
	 * the same to getServiceClassFilter and getWorkloadFilter, which return null for either.
	 */
	protected Vector vectorServiceClass = null;
	protected Vector vectorWorkload = null;

//	Methods

	/**
	 * constructor.
	 * Creates a new trace configuration object from a GUI entity within a CRD configuration.
	 *
	 * @param		confModel			(CONF_SuperModel) parent model of this configuration
	 * @param		parent				(CONF_CRDConfiguration) the parent configuration
	 * @param		guiCRDStepTrace		(GUI_CRDStepTrace_UWO) the GUI entity to initialize this object with
	 * @throws		CONF_Exception		if an instantiation error occurs
	 */
	public CONF_CRDConfigurationTrace(CONF_SuperModel confModel, CONF_CRDConfiguration parent, GUI_CRDStepTrace_UWO guiCRDStepTrace)
		throws CONF_Exception
	{
		super(confModel, parent, guiCRDStepTrace);
		assignFromGUI(guiCRDStepTrace);
	}

	/**
	 * constructor.
	 * Creates a new trace configuration object from a DBE entity within a CRD configuration.
	 *
	 * @param		model				(CONF_SuperModel) parent model of this configuration
	 * @param		parent				(CONF_CRDConfiguration) the parent configuration
	 * @param		dbeCRDConfTrace		(DBE_CRDConfigurationTrace) the DBE entity to initialize this object with
	 * @throws		CONF_Exception		if an instantiation error occurs
	 */
	public CONF_CRDConfigurationTrace(CONF_SuperModel model, CONF_CRDConfiguration parent, DBE_CRDConfigurationTrace dbeCRDConfTrace)
		throws CONF_Exception
	{
		super(model, parent, dbeCRDConfTrace);
		assignFromDBE(dbeCRDConfTrace);
	}

	/**
	 * constructor.
	 * Creates a new trace configuration object from a GUI entity within a CRD step.
	 *
	 * @param		confModel			(CONF_SuperModel) parent model of this configuration
	 * @param		parent				(CONF_CRDStep) the parent configuration
	 * @param		guiCRDStepTrace		(GUI_CRDStepTrace_UWO) the GUI entity to initialize this object with
	 * @throws		CONF_Exception		if an instantiation error occurs
	 */
	public CONF_CRDConfigurationTrace(CONF_SuperModel confModel, CONF_CRDStep parent, GUI_CRDStepTrace_UWO guiCRDStepTrace)
		throws CONF_Exception
	{
		super(confModel, parent, guiCRDStepTrace);
		assignFromGUI(guiCRDStepTrace);
	}

	/**
	 * constructor.
	 * Creates a new trace configuration object from a DBE entity within a CRD step.
	 *
	 * @param		model				(CONF_SuperModel) parent model of this configuration
	 * @param		parent				(CONF_CRDStep) the parent configuration
	 * @param		dbeCRDConfTrace		(DBE_CRDConfigurationTrace) the DBE entity to initialize this object with
	 * @throws		CONF_Exception		if an instantiation error occurs
	 */
	public CONF_CRDConfigurationTrace(CONF_SuperModel model, CONF_CRDStep parent, DBE_CRDConfigurationTrace dbeCRDConfTrace)
		throws CONF_Exception
	{
		super(model, parent, dbeCRDConfTrace);
		assignFromDBE(dbeCRDConfTrace);
	}

	/**
	 * constructor.
	 * Creates a new trace configuration object from an existing trace configuration object within a CRD step.
	 *
	 * @param		confModel				(CONF_SuperModel) parent model of this configuration
	 * @param		parent					(CONF_CRDStep) the parent configuration
	 * @param		sourceConfTrace			(CONF_CRDConfigurationTrace) the source object to initialize this object with
	 * @throws		CONF_Exception			if an instantiation error occurs
	 */
	public CONF_CRDConfigurationTrace(CONF_SuperModel confModel, CONF_CRDStep parent, CONF_CRDConfigurationTrace sourceConfTrace)
		throws CONF_Exception
	{
		super(confModel, parent, sourceConfTrace);
		this.eventType = sourceConfTrace.eventType;
		this.filter = sourceConfTrace.filter;

		// The filter values are copied one by one into this object's own vectors, so the copy
		// never shares a vector with the source. If the source has no entries, the getter returns
		// null and the vector here stays null.
		String[] constraints = sourceConfTrace.getServiceClassFilter();
		if (constraints != null)
		{
			for (int i=0; i<constraints.length; ++i)
			{
				getVectorServiceClass().add( constraints[i]);
			}
		}

		constraints = sourceConfTrace.getWorkloadFilter();
		if (constraints != null)
		{
			for (int i=0; i<constraints.length; ++i)
			{
				getVectorWorkload().add( constraints[i]);
			}
		}
	}

	/**
	 * assignFrom DBE.
	 * Used to assign this configuration trace object from a (new) DBE entity.
	 *
	 * @param	dbeCRDConfTrace		(DBE_CRDConfigurationTrace) the DBE entity to assign this configuration trace from
	 */
	protected void assignFromDBE(DBE_CRDConfigurationTrace dbeCRDConfTrace)
	{
		// After update(), this picks up the key that the DBE entity holds once its update has run.
		dbKey = (Long)dbeCRDConfTrace.getDbKey();
		eventType = dbeCRDConfTrace.getEventType();
		filter = dbeCRDConfTrace.getFilter();

		String[] serviceClasses = dbeCRDConfTrace.getServiceClassFilter();
		// A null array from the DBE keeps the current entries. Only a non-null array replaces
		// them. This differs from assignFromGUI, which always clears.
		if (serviceClasses != null)
		{
			if (vectorServiceClass != null)
			{
				vectorServiceClass.clear();
			}
			for (int i=0; i<serviceClasses.length; ++i)
			{
				getVectorServiceClass().add( serviceClasses[i]);
			}
		}

		String[] workloads = dbeCRDConfTrace.getWorkloadFilter();
		if (workloads != null)
		{
			if (vectorWorkload != null)
			{
				vectorWorkload.clear();
			}
			for (int i=0; i<workloads.length; ++i)
			{
				getVectorWorkload().add( workloads[i]);
			}
		}
	}

	/**
	 * assignFrom GUI.
	 * Used to assign this configuration trace from a (new) GUI entity.
	 *
	 * @param	guiEntity	(GUI_CRDStepTrace_UWO) the GUI entity to assign this configuration trace from
	 */
	protected void assignFromGUI(GUI_CRDStepTrace_UWO guiEntity)
	{
		this.eventType = guiEntity.getString("CRDCT_EVENTTYPE");
		this.filter = guiEntity.getString("CRDCT_FILTER");

		// This local shadows the field filter, which is why the field is written through this
		// above.
		Vector filter = null;

		// Both vectors are created and emptied even when the GUI entity carries no vector. A
		// missing GUI vector therefore means no filters.
		getVectorServiceClass().clear();
		if ((filter=guiEntity.getVector("CTF_VECTOR_SERVICECLASS")) != null)
		{
			getVectorServiceClass().addAll(filter);
		}

		getVectorWorkload().clear();
		if ((filter=guiEntity.getVector("CTF_VECTOR_WORKLOAD")) != null)
		{
			getVectorWorkload().addAll(filter);
		}
	}

	/**
	 * assignTo DBE.
	 * Converts this configuration trace into a DBE_CRDConfigurationTrace.
	 *
	 * @param	dbeCRDConfTrace		(DBE_CRDConfigurationTrace) the DBE entity to assign this configuration trace to
	 */
	protected void assignToDBE(DBE_CRDConfigurationTrace dbeCRDConfTrace)
	{
		dbeCRDConfTrace.setDbKey(dbKey);
		dbeCRDConfTrace.setEventType(eventType);
		dbeCRDConfTrace.setFilter(filter);

		// One array is reused for both lists. A setter is called only for a non-empty list, so an
		// empty list leaves that DBE filter as the entity had it.
		String[] constraints = (String[])null;
		if (vectorServiceClass != null && vectorServiceClass.size() > 0)
		{
			constraints = new String[vectorServiceClass.size()];
			// toArray gives Object[]. Copying into String[] needs every element to be a String,
			// otherwise arraycopy throws ArrayStoreException. That includes elements taken over
			// from a GUI vector.
			System.arraycopy( vectorServiceClass.toArray(), 0, constraints, 0, vectorServiceClass.size());
			dbeCRDConfTrace.setServiceClassFilter(constraints);
		}
		if (vectorWorkload != null && vectorWorkload.size() > 0)
		{
			constraints = new String[vectorWorkload.size()];
			System.arraycopy( vectorWorkload.toArray(), 0, constraints, 0, vectorWorkload.size());
			dbeCRDConfTrace.setWorkloadFilter(constraints);
		}

		// the dbeCRDConfTrace needs to know who is its parent in order correctly to assign
		// the information about it.
		if (parentObject instanceof CONF_CRDStep)
		{
			dbeCRDConfTrace.setCrdcId(((CONF_CRDStep)parentObject).getConfCRDConfiguration().getDbKey());
		}
		else
		{
			dbeCRDConfTrace.setCrdcId(((CONF_CRDConfiguration)parentObject).getDbKey());
		}
	}

	/**
	 * assignTo GUI.
	 * Converts this configuration trace into a GUI_CRDStepTrace_UWO.
	 *
	 * @param	guiEntity		(GUI_CRDStepTrace_UWO) the GUI entity to assign this configuration trace to
	 */
	protected void assignToGUI(GUI_CRDStepTrace_UWO guiEntity)
	{
		guiEntity.setPwhModelId(model.getPwhModelId());
		guiEntity.setChildModelId(model.getConfModelId());
		guiEntity.setObjectId(objectId);
		guiEntity.setParentId(((CONF_Object)parentObject).getIdentifier());

		guiEntity.setString("CRDCT_EVENTTYPE", eventType);
		guiEntity.setString("CRDCT_FILTER", filter);

		if (vectorServiceClass != null)
		{
			// A clone is handed over, so changes made to the GUI's vector do not reach this
			// object. The strings themselves are shared. When a vector is null, its GUI key is not
			// set at all.
			guiEntity.setVector("CTF_VECTOR_SERVICECLASS", (Vector)vectorServiceClass.clone());
		}

		if (vectorWorkload != null)
		{
			guiEntity.setVector("CTF_VECTOR_WORKLOAD", (Vector)vectorWorkload.clone());
		}
	}

	/**
	 * copy.
	 * Creates a new CONF_CRDConfigurationTrace as a copy of this configuration trace.
	 *
	 * @param	confModel		(CONF_SuperModel) the model to create the new configuration trace in
	 * @param	confCRDStep		(CONF_CRDStep) the new parent
	 * @return	(CONF_CRDConfigurationTrace) the new configuration trace
	 */
	public CONF_CRDConfigurationTrace copy(CONF_SuperModel confModel, CONF_CRDStep confCRDStep)
		throws CONF_Exception
	{
		// The copy constructor only builds the object. The add call then places it in the new
		// step.
		CONF_CRDConfigurationTrace copyCRDTrace = new CONF_CRDConfigurationTrace(confModel, confCRDStep, this);
		confCRDStep.add(copyCRDTrace);

		return copyCRDTrace;
	}

	/**
	 * getEventType.
	 * Returns the event type of this configuration trace.
	 *
	 * @return		(String) the event type
	 */
	public String getEventType()
	{
		return eventType;
	}

	/**
	 * getFilter.
	 * Returns the (CRD specific) filter of this configuration trace.
	 *
	 * @return		(String) the filter
	 */
	public String getFilter()
	{
		return filter;
	}

	/**
	 * inspect.
	 * returns a GUI_CRDStepTrace_UWO entity containing all information needed for the representation
	 * of this trace.
	 *
	 * @return		(GUIEntity) the GUI entity containing the values
	 */
	@Override
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception
	{
		GUI_CRDStepTrace_UWO guiCRDStepTrace = new GUI_CRDStepTrace_UWO();
		assignToGUI(guiCRDStepTrace);
		return guiCRDStepTrace;
	}

	/**
	 * toString.
	 *
	 * @return		(String) this object in String format
	 */
	@Override
	public String toString()
	{
		return ("*** CONF_CRDConfigurationTrace ---\n"
				+"eventType\t\t= "+eventType+"\n"
				+"filter\t\t\t= "+filter+"\n"
				+"--- CONF_CRDConfigurationTrace ***\n");
	}

	/**
	 * update.
	 *
	 * @param connection		(Connection) the DB connection
	 */
	@Override
	public void update(Connection connection)
		throws DBE_Exception
	{
		// This is a round trip. A fresh DBE entity is filled, written, then read back, so this
		// object reflects the entity's state after its update, dbKey included.
		DBE_CRDConfigurationTrace dbeCRDConfTrace = new DBE_CRDConfigurationTrace(model.getDbeConfig(), model.getSchemaNameDB2PM());
		assignToDBE(dbeCRDConfTrace);
		dbeCRDConfTrace.update(connection);
		assignFromDBE(dbeCRDConfTrace);

		dbeCRDConfTrace = null;
	}

	/**
	 * add filter.
	 *
	 * @param type (String) the type ("SERVICECLASS" | "WORKLOAD")
	 * @param value (String) the actual value to filter by
	 */
	protected void addFilter(String type, String value)
	{
		// The match is case-sensitive, and any other type is ignored without notice.
		if ("SERVICECLASS".equals( type))
			addServiceClassFilter(value);
		else if ("WORKLOAD".equals( type))
			addWorkloadFilter(value);
	}

	/**
	 * addServiceClassFilter
	 *
	 * @param serviceClass (String) the filter value
	 */
	private void addServiceClassFilter(String serviceClass)
	{
		Vector serviceClasses = getVectorServiceClass();
		serviceClasses.add( serviceClass);
	}

	/**
	 * addWorkloadFilter
	 *
	 * @param workload (String) the filter value
	 */
	private void addWorkloadFilter(String workload)
	{
		Vector workloads = getVectorWorkload();
		workloads.add( workload);
	}

	/** Get service class vector. */
	private Vector getVectorServiceClass()
	{
		if (vectorServiceClass == null)
		{
			// Initial capacity is 32, growing by 8. For example, adding a 33rd element grows the
			// capacity to 40.
			vectorServiceClass = new Vector(32, 8);
		}
		return vectorServiceClass;
	}

	/** Get workload vector. */
	private Vector getVectorWorkload()
	{
		if (vectorWorkload == null)
		{
			vectorWorkload = new Vector(32, 8);
		}
		return vectorWorkload;
	}

	public String[] getServiceClassFilter()
	{
		// This returns null for both a missing and an empty list, so callers must check for null.
		// A non-null result is a new array each time.
		if (vectorServiceClass == null) return null;
		if (vectorServiceClass != null && vectorServiceClass.size() == 0) return null;
		String[] filter = new String[vectorServiceClass.size()];
		System.arraycopy( vectorServiceClass.toArray(), 0, filter, 0, vectorServiceClass.size());
		return filter;
	}

	public String[] getWorkloadFilter()
	{
		if (vectorWorkload == null) return null;
		if (vectorWorkload != null && vectorWorkload.size() == 0) return null;
		String[] filter = new String[vectorWorkload.size()];
		System.arraycopy( vectorWorkload.toArray(), 0, filter, 0, vectorWorkload.size());
		return filter;
	}

}
