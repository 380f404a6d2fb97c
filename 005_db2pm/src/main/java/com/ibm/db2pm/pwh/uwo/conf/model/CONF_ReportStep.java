/*
 * Models one report step of a process configuration: the inherited step data plus a
 * CONF_ReportConfiguration that holds the step's lists of report filters and sorts. Each assign
 * method handles the superclass fields first and then hands the same GUI or DB entity to the
 * configuration, so both parts move together between GUI entities, DB entities and the model.
 * insert, update and delete write through fresh DBE entities on the model's connection. The copy
 * constructor and copy() clone a step, with its filters and sorts, into another process.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportSort;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

public class CONF_ReportStep
extends CONF_Step
{
	/**
	 * Starts false; it is changed only through setObsolete and read only through isObsolete.
	 */
	protected boolean obsolete				= false;
	/**
	 * Each constructor creates this right after the super call, so every later method can use it
	 * without a null check.
	 */
	CONF_ReportConfiguration confReportConfiguration;

	
	/**
	 * The configuration must exist before assignFromGUI runs, because assignFromGUI passes the GUI
	 * entity on to it.
	 */
	public CONF_ReportStep(CONF_SuperModel confSuperModel,
						   CONF_Object parentConfObject,
						   GUI_ReportStep_UWO guiReportStep_UWO)
	throws CONF_Exception
	{
		super(confSuperModel, parentConfObject, guiReportStep_UWO);
		this.confReportConfiguration = new CONF_ReportConfiguration(super.model,
																	this,
																	guiReportStep_UWO);
		this.assignFromGUI(guiReportStep_UWO);
	}

	
	/**
	 * Unlike the GUI constructor, this one never calls assignFromDBE itself; the configuration is
	 * built from the same DBE entity.
	 */
	public CONF_ReportStep(CONF_SuperModel confSuperViewerModel,
						   CONF_Object parentConfObject,
						   DBE_ReportStepConf dbeReportStepConf)
	throws CONF_Exception
	{
		super(confSuperViewerModel, parentConfObject, dbeReportStepConf);
		this.confReportConfiguration = new CONF_ReportConfiguration(confSuperViewerModel, this, dbeReportStepConf);
	}

	
	/**
	 * The configuration is built from the source's configuration. The two loops then add a copy of
	 * each source filter and each source sort, each under this new step.
	 */
	public CONF_ReportStep(CONF_SuperModel confSuperModel,
						   CONF_Object parentConfObject,
						   CONF_ReportStep confReportStep)
	throws CONF_Exception
	{
		super(confSuperModel, parentConfObject, confReportStep);
		this.confReportConfiguration = new CONF_ReportConfiguration(confSuperModel, this, confReportStep.confReportConfiguration);

		CONF_ReportFilter confReportFilter;
		
		for (Iterator iterator = confReportStep.confReportConfiguration.getVectorReportFilter().iterator(); 
			 iterator.hasNext();) 
		{
			confReportFilter = (CONF_ReportFilter) iterator.next();
			this.confReportConfiguration.copy(confSuperModel, this, confReportFilter);
			
		}

		CONF_ReportSort confReportSort;
		
		for (Iterator iterator = confReportStep.confReportConfiguration.getVectorReportSort().iterator();
			 iterator.hasNext();)
		{
			confReportSort = (CONF_ReportSort) iterator.next();
			this.confReportConfiguration.copy(confSuperModel, this, confReportSort);
			
		 }
	}

	
	/**
	 * Superclass fields come first, then the configuration's fields, read from the same DBE
	 * entity.
	 */
	protected void assignFromDBE(DBE_ReportStepConf dbeReportStepConf)
	{
		super.assignFromDBE(dbeReportStepConf);
		this.confReportConfiguration.assignFromDBE(dbeReportStepConf);
	}

	
	protected void assignFromGUI(GUI_ReportStep_UWO guiReportStep_UWO)
	throws CONF_Exception
	{
		super.assignFromGUI(guiReportStep_UWO);
		this.confReportConfiguration.assignFromGUI(guiReportStep_UWO);
	}

	
	protected void assignToDBE(DBE_ReportStepConf dbeReportStepConf)
	{
		super.assignToDBE(dbeReportStepConf);
		this.confReportConfiguration.assignToDBE(dbeReportStepConf);
	}

	
	/**
	 * Fills the step part and then the configuration part of the GUI entity;
	 * CONF_ReportStepReadOnly overrides this.
	 */
	protected void assignToGUI(GUI_ReportStep_UWO guiReportStep_UWO)
	{   
		super.assignToGUI(guiReportStep_UWO);
		this.confReportConfiguration.assignToGUI(guiReportStep_UWO);
		guiReportStep_UWO.getPwhModelId();
		guiReportStep_UWO.getChildModelId();
		return;
	}

	
	/**
	 * Builds the clone with the copy constructor and adds it to the destination process, then
	 * returns it.
	 */
	public CONF_Step copy(CONF_SuperModel confSuperModel, CONF_Process destinationParentConfObject_Process)
	throws CONF_Exception
	{
		CONF_ReportStep confReportStep;

		confReportStep = new CONF_ReportStep(confSuperModel, destinationParentConfObject_Process, this);
		destinationParentConfObject_Process.add(confReportStep);
		return confReportStep;
	}

	
	/**
	 * The DBE entity is filled from the current state so it carries this step's keys. Only the
	 * step's delete is called here; no filter or sort DBE is used.
	 */
	public void delete()
	throws DBE_Exception
	{
		DBE_ReportStepConf dbeReportStepConf;
		
		dbeReportStepConf = new DBE_ReportStepConf(super.model.getDbeConfig());
		this.assignToDBE(dbeReportStepConf);
		dbeReportStepConf.delete(super.model.getConnection());
	}

	
	public CONF_ReportConfiguration getConfReportConfiguration()
	{
		return this.confReportConfiguration;
	}

	
	/**
	 * Writes the step row, then one row per filter and one row per sort.
	 */
	public void insert()
	throws DBE_Exception
	{
		DBE_ReportStepConf dbeReportStepConf;
	
		dbeReportStepConf = new DBE_ReportStepConf(super.model.getDbeConfig());
		this.assignToDBE(dbeReportStepConf);
		dbeReportStepConf.insert(super.model.getConnection());
		// Takes back into this step and its configuration whatever the insert left in the DBE
		// entity, before the filter and sort rows are written.
		this.assignFromDBE(dbeReportStepConf);
		dbeReportStepConf = null;

		DBE_ReportFilter dbeReportFilter;
		CONF_ReportFilter confReportFilter;

		this.confReportConfiguration.getVectorReportFilter();
		for (Iterator iterator = this.confReportConfiguration.getVectorReportFilter().iterator(); iterator.hasNext();) 
		{
			confReportFilter = (CONF_ReportFilter) iterator.next();
			// A fresh DBE entity for each filter, so no field carries over from the previous row.
			dbeReportFilter  = new DBE_ReportFilter(super.model.getDbeConfig());
			confReportFilter.assignToDBE(dbeReportFilter);
			dbeReportFilter.insert(super.model.getConnection());
		}

		DBE_ReportSort dbeReportSort;
		CONF_ReportSort confReportSort;

		this.confReportConfiguration.getVectorReportSort();
		for (Iterator iterator = this.confReportConfiguration.getVectorReportSort().iterator(); iterator.hasNext();)
		{
			confReportSort= (CONF_ReportSort) iterator.next();
			dbeReportSort = new DBE_ReportSort(super.model.getDbeConfig());
			confReportSort.assignToDBE(dbeReportSort);
			dbeReportSort.insert(super.model.getConnection());
		}
	}

	
	/**
	 * Returns a new GUI entity filled through assignToGUI, so an override of that method changes
	 * what is returned here.
	 */
	public GUIEntity inspect()
	throws DBE_Exception,
		   CONF_Exception
	{
		GUI_ReportStep_UWO guiReportStep_UWO = new GUI_ReportStep_UWO();

		this.assignToGUI(guiReportStep_UWO);
		return guiReportStep_UWO;
	}

	
	public boolean isObsolete()
	{
		return this.obsolete;
	}

	
	/**
	 * Returns a new, empty Vector with initial capacity 8, without any database access.
	 */
	public Vector retrieve()
	throws DBE_Exception,
		   CONF_Exception
	{
		return new Vector(8);
	}

	public void setObsolete(boolean obsolete)
	{
		this.obsolete= obsolete;
	}

	/**
	 * Wraps the superclass text and the configuration text between start and end markers.
	 */
	public String toString()
	{
		String s = null;

		s =   "*** CONF_ReportStep ---\n"
			+ super.toString();
		s += this.confReportConfiguration.toString();
		s+= "--- CONF_ReportStep ***\n";
		return s;
	}

	
	/**
	 * Updates the step row, then replaces the filter rows and the sort rows, then reads the values
	 * back. For example, with 3 filters the first one is assigned, deleteAll runs, and that filter
	 * is inserted; the loop then inserts the other 2, leaving 3 rows. With 0 filters, deleteAll
	 * runs with the configuration's key and no row is inserted.
	 */
	public void update()
	throws DBE_Exception
	{
		Connection connection = super.model.getConnection();
		DBE_ReportStepConf dbeReportStepConf;

		dbeReportStepConf = new DBE_ReportStepConf(super.model.getDbeConfig());
		this.assignToDBE(dbeReportStepConf);
		dbeReportStepConf.update(super.model.getConnection());

		Iterator            iteratorConfReportFilter = this.confReportConfiguration.getVectorReportFilter().iterator();
		// One DBE entity is reused for every filter row; each assignToDBE overwrites its fields
		// before the next insert.
		DBE_ReportFilter    dbeReportFilter          = new DBE_ReportFilter(super.model.getDbeConfig());
		CONF_ReportFilter   confReportFilter;

		// the first entry supplies the keys for removing the old rows before re-inserting; with no
		// entry the configuration's key removes them
		if (iteratorConfReportFilter.hasNext())
		{
			confReportFilter = (CONF_ReportFilter) iteratorConfReportFilter.next();
			confReportFilter.assignToDBE(dbeReportFilter);
			dbeReportFilter.deleteAll(connection);
			dbeReportFilter.insert(connection);
		}	// EO if (iteratorConfReportFilter.hasNext())
		else
		{
			dbeReportFilter.setRcId(this.confReportConfiguration.getDbKey());
			dbeReportFilter.deleteAll(connection);
		}
		// Inserts the entries after the first, which was already inserted together with the
		// deleteAll.
		while (iteratorConfReportFilter.hasNext())
		{
			confReportFilter = (CONF_ReportFilter) iteratorConfReportFilter.next();
			confReportFilter.assignToDBE(dbeReportFilter);
			dbeReportFilter.insert(connection);
		}	// EO while (iteratorConfReportFilter.hasNext())
		
		Iterator           iteratorReportSort    = this.confReportConfiguration.getVectorReportSort().iterator();
		// Reused for every sort row, as with the filters above.
		DBE_ReportSort     dbeReportSort         = new DBE_ReportSort(super.model.getDbeConfig());
		CONF_ReportSort    confReportSort;

		// Same scheme as the filters. The first sort supplies the keys for deleteAll, and with no
		// sorts the configuration's key does.
		if (iteratorReportSort.hasNext())
		{
			confReportSort = (CONF_ReportSort) iteratorReportSort.next();
			confReportSort.assignToDBE(dbeReportSort);
			dbeReportSort.deleteAll(connection);
			dbeReportSort.insert(connection);
		}	// EO if (iteratorReportSort.hasNext())
		else
		{
			dbeReportSort.setRcId(this.confReportConfiguration.getDbKey());
			dbeReportSort.deleteAll(connection);
		}
		// Inserts the sorts after the first one.
		while (iteratorReportSort.hasNext())
		{
			confReportSort = (CONF_ReportSort) iteratorReportSort.next();
			confReportSort.assignToDBE(dbeReportSort);
			dbeReportSort.insert(connection);
		}	// EO while (iteratorReportSort.hasNext())

		// Reads the step values back from the DBE entity that was used for the update.
		this.assignFromDBE(dbeReportStepConf);
		dbeReportStepConf = null;
		return;
	}

}
