package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

/**
 * A load step whose load-specific settings and traces are held by a single CONF_LoadConfiguration
 * component. Every assign, insert and update passes the step fields to the superclass and the rest
 * to that component.
 */
public class CONF_LoadStep extends CONF_Step
{
	/**
	 * Indicates that the load step is obsolete.
	 */
	protected boolean obsolete = false;

	// ---------- components ----------
	CONF_LoadConfiguration confConfLoadStep;

	/**
	 * CONF_LoadStep constructor comment.
	 * @param confModel model object of this Configuration Load Step
	 * @param parent object to which this Configuration Load Step is assigned
	 * @param guiLoadStep creation source
	 * @exception CONF_Exception
	 */
	public CONF_LoadStep(CONF_SuperModel confModel, CONF_Object parent, GUI_LoadStep_UWO guiLoadStep)
			throws CONF_Exception
	{
		super(confModel, parent, guiLoadStep);
		// The component is built after super returns because it takes this step as parent. It uses
		// the model field set by the superclass constructor.
		this.confConfLoadStep = new CONF_LoadConfiguration(model, this, guiLoadStep);
	}

	/**
	 * CONF_LoadStep constructor comment.
	 * @param model model object of this Configuration Load Step
	 * @param parent object to which this Configuration Load Step is assigned
	 * @param dbeLoadStepConf creation source
	 * @exception CONF_Exception
	 */
	public CONF_LoadStep(CONF_SuperModel model, CONF_Object parent, DBE_LoadStepConf dbeLoadStepConf)
			throws CONF_Exception
	{
		super(model, parent, dbeLoadStepConf);
		this.confConfLoadStep = new CONF_LoadConfiguration(model, this, dbeLoadStepConf);
	}

	/**
	 * CONF_LoadStep constructor comment.
	 * @param confModel model object of this Configuration Load Step
	 * @param parent object to which this Configuration Load Step is assigned
	 * @param sourceLoadStep copy source
	 * @exception CONF_Exception
	 */
	public CONF_LoadStep(CONF_SuperModel confModel, CONF_Object parent, CONF_LoadStep sourceLoadStep)
			throws CONF_Exception
	{
		super(confModel, parent, sourceLoadStep);
		// The configuration is copied first, so that the source traces below have a target to be
		// copied into.
		this.confConfLoadStep = new CONF_LoadConfiguration(confModel, this, sourceLoadStep.confConfLoadStep);

		Iterator sourceLoadTraceIter = sourceLoadStep.confConfLoadStep.getVectorLoadConfTrace().iterator();
		while (sourceLoadTraceIter.hasNext())
		{
			CONF_LoadConfigurationTrace sourceLoadTrace = (CONF_LoadConfigurationTrace) sourceLoadTraceIter.next();
			// Each trace is copied with this new step as parent, so the copy does not share trace
			// objects with the source step.
			confConfLoadStep.copy(confModel, this, sourceLoadTrace);
		}

	}

	/**
	 * Assigns another Configuration Load Configuration Trace to this load step.
	 * Does nothing and always succeeds.
	 * @param confLoadTrace Configuration Load Configuration Trace to add
	 * @return true
	 */
	public boolean add(CONF_LoadConfigurationTrace confLoadTrace)
	{
		return true;
	}

	/**
	 * Assign database entity to model entity.
	 * @param dbeLoadStepConf database entity source
	 */
	protected void assignFromDBE(DBE_LoadStepConf dbeLoadStepConf)
	{
		// The superclass maps the common step fields and the component maps the load fields. The
		// same split is used by the other three assign methods.
		super.assignFromDBE(dbeLoadStepConf);
		confConfLoadStep.assignFromDBE(dbeLoadStepConf);
	}

	/**
	 * Assign graphical entity to model entity.
	 * @param guiLoadStep graphical entity source
	 * @exception CONF_Exception
	 */
	protected void assignFromGUI(GUI_LoadStep_UWO guiLoadStep) throws CONF_Exception
	{
		super.assignFromGUI(guiLoadStep);
		confConfLoadStep.assignFromGUI(guiLoadStep);
	}

	/**
	 * Assign model entity to database entity.
	 * @param dbeLoadStepConf database entity target
	 */
	protected void assignToDBE(DBE_LoadStepConf dbeLoadStepConf)
	{
		super.assignToDBE(dbeLoadStepConf);
		confConfLoadStep.assignToDBE(dbeLoadStepConf);
	}

	/**
	 * Assign model entity to graphical entity.
	 * @param guiLoadStep graphical entity target
	 */
	protected void assignToGUI(GUI_LoadStep_UWO guiLoadStep)
	{
		super.assignToGUI(guiLoadStep);
		confConfLoadStep.assignToGUI(guiLoadStep);
	}

	/**
	 * Copy load step.
	 * @param confModel Configuration model of the load step
	 * @param confProcess Configuration Process parent of the load step
	 * @return Configuration Load Step
	 * @exception CONF_Exception
	 */
	@Override
	public CONF_Step copy(CONF_SuperModel confModel, CONF_Process confProcess)
			throws CONF_Exception
	{
		// The copy constructor does not register the new step with the process, so the add below
		// is required.
		CONF_LoadStep copyLoadStep = new CONF_LoadStep(confModel, confProcess, this);
		confProcess.add(copyLoadStep);
		return copyLoadStep;
	}

	/**
	 * Delete load step from the configuration database.
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	@Override
	public void delete(Connection connection) throws DBE_Exception
	{
		DBE_LoadStepConf dbeLoadStepConf =
				new DBE_LoadStepConf(model.getDbeConfig(), model.getSchemaNameDB2PM());

		// delete works on the values copied from this step, so the assignment must come before it.
		assignToDBE(dbeLoadStepConf);
		dbeLoadStepConf.delete(connection);
	}

	/**
	 * Getter for CONF_LoadConfiguration
	 * @return CONF_LoadConfiguration
	 */
	public CONF_LoadConfiguration getConfConfLoadStep()
	{
		return confConfLoadStep;
	}

	/**
	 * Insert load step into the configuration database.
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	@Override
	public void insert(Connection connection) throws DBE_Exception
	{
		DBE_LoadStepConf dbeLoadStepConf =
				new DBE_LoadStepConf(model.getDbeConfig(), model.getSchemaNameDB2PM());
		assignToDBE(dbeLoadStepConf);
		dbeLoadStepConf.insert(connection);
		// Reads back the values written by the insert, including the new identifier. The trace
		// inserts below depend on that identifier, so this line must stay before the loop.
		assignFromDBE(dbeLoadStepConf);
		dbeLoadStepConf = null;

		/*
		 * Now the step has the new identifier. Insert all components.
		 */
		Iterator loadTraceIter = confConfLoadStep.getVectorLoadConfTrace().iterator();
		while (loadTraceIter.hasNext())
		{
			CONF_LoadConfigurationTrace confLoadTrace = (CONF_LoadConfigurationTrace) loadTraceIter.next();
			// A fresh entity is used for each trace so that no values from one trace row carry
			// over into the next.
			DBE_LoadConfigurationTrace dbeLoadConfTrace =
					new DBE_LoadConfigurationTrace(model.getDbeConfig(), model.getSchemaNameDB2PM());
			confLoadTrace.assignToDBE(dbeLoadConfTrace);
			dbeLoadConfTrace.insert(connection);
		}
	}

	/**
	 * Retrieves all properties of this load step as graphical entity.
	 * @return graphical entity of the load step
	 */
	@Override
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception
	{
		GUI_LoadStep_UWO guiLoadStep = new GUI_LoadStep_UWO();
		assignToGUI(guiLoadStep);
		return guiLoadStep;
	}

	/**
	 * Getter for the indicator that the load step is obsolete.
	 * @return indicator
	 */
	public boolean isObsolete()
	{
		return obsolete;
	}

	/**
	 * Retrieves a Vector of the PWH GUI entities for this step. PWH GUI entities
	 * are: - GUI_LoadStepTrace_UWO
	 * @return vector of PWH GUI entities
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	public Vector retrieve() throws DBE_Exception, CONF_Exception
	{
		Vector vectorConfTraces = confConfLoadStep.getVectorLoadConfTrace();
		// Eight is only the initial capacity; the vector grows as needed. A configuration with no
		// traces yields an empty vector.
		Vector vectorGuiEntity = new Vector(8);

		Iterator vectorConfTraceIter = vectorConfTraces.iterator();
		while (vectorConfTraceIter.hasNext())
		{
			CONF_LoadConfigurationTrace confTrace = (CONF_LoadConfigurationTrace) vectorConfTraceIter.next();
			// Each trace's inspect must return a GUI_LoadStepTrace_UWO, or this cast throws
			// ClassCastException.
			GUI_LoadStepTrace_UWO guiEntity = (GUI_LoadStepTrace_UWO) confTrace.inspect();
			vectorGuiEntity.add(guiEntity);
		}

		return vectorGuiEntity;
	}

	/**
	 * Setter for the obsolete property of the load step.
	 * @param newObsolete new property
	 */
	public void setObsolete(boolean newObsolete)
	{
		obsolete = newObsolete;
	}

	/**
	 * Displays the Configuration Load Step information.
	 * @return Configuration Load Step information
	 */
	@Override
	public String toString()
	{
		StringBuffer strBufStep =
				new StringBuffer("*** CONF_LoadStep ---" + PWH_CONST.PWH_NL_STR + super.toString());
		// The component is null after removeChilds, so it is printed only when present.
		if (confConfLoadStep != null)
			strBufStep.append(confConfLoadStep.toString());
		strBufStep.append("--- CONF_LoadStep ***" + PWH_CONST.PWH_NL_STR);
		return strBufStep.toString();
	}

	/**
	 * Update load step in the configuration database.
	 * @param connection database connection
	 * @exception DBE_Exception
	 */
	@Override
	public void update(Connection connection) throws DBE_Exception
	{
		DBE_LoadStepConf dbeLoadStepConf =
				new DBE_LoadStepConf(model.getDbeConfig(), model.getSchemaNameDB2PM());
		assignToDBE(dbeLoadStepConf);
		dbeLoadStepConf.update(connection);
		// Reads the updated values back into the model, as insert does.
		assignFromDBE(dbeLoadStepConf);

		dbeLoadStepConf = null;
	}

	// ---------- Memory management ----------
	/**
	 * Method removeChilds removes all childs of this class (if such objects
	 * exists)
	 */
	@Override
	public void removeChilds()
	{
		// After this call getConfConfLoadStep returns null. The assign, insert and retrieve
		// methods then dereference null; only toString checks for it.
		super.remove(confConfLoadStep);
		confConfLoadStep = null;
	}
}
