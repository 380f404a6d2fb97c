/*
 * Represents a step that carries a CONF_CatcopyConfiguration child, and moves the step's data
 * between GUI_CatcopyStep_UWO screen objects, DBE_CatcopyStepConf database entities and other
 * CONF_CatcopyStep instances. Each assign method first lets CONF_Step handle the shared step
 * fields, then passes the same object to the configuration, so both layers read or write one
 * entity. The persistence methods build a fresh entity from the model's entity configuration, fill
 * it with assignToDBE and run the statement on the model's connection. Insert and update then read
 * the entity back into this object.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyStepConf;

import java.sql.Connection;
import java.util.Vector;

public class CONF_CatcopyStep extends CONF_Step
{
	// $<fields>

	private static final String COPYRIGHT =
		"(C) Copyright Sample Vendor 1985, 2002.\n";
	/**
	 * Created in every constructor right after the superclass call, because the assign methods use
	 * it without a null check.
	 */
	protected CONF_CatcopyConfiguration confCatcopyConfiguration;

	// $<constructors>

	public CONF_CatcopyStep(CONF_SuperModel modelIn,
							CONF_Object parentIn,
							GUI_CatcopyStep_UWO uwoIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, uwoIn);
		// Built from the same screen object, so the step and its configuration start from one
		// input.
		confCatcopyConfiguration = new CONF_CatcopyConfiguration(model, this, uwoIn);
	}

	public CONF_CatcopyStep(CONF_SuperModel modelIn,
							CONF_Object parentIn,
							DBE_CatcopyStepConf dbeIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, dbeIn);
		confCatcopyConfiguration = new CONF_CatcopyConfiguration(modelIn, this, dbeIn);
	}

	public CONF_CatcopyStep(CONF_SuperModel modelIn,
								CONF_Object parentIn,
								CONF_CatcopyStep confIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, confIn);
		// A new configuration object is built from the source step's configuration instead of
		// sharing that reference.
		confCatcopyConfiguration = new CONF_CatcopyConfiguration(modelIn, this, confIn.confCatcopyConfiguration);
	}

	// $<new constructor>

	public CONF_CatcopyStep(CONF_SuperModel modelIn,
							CONF_Process parentIn,
							GUI_CatcopyStep_UWO caststepuwoIn)
	throws CONF_Exception
	{
		// This constructor takes a CONF_Process parent and then reads the screen object again with
		// assignFromGUI. That call must come after the configuration exists, since assignFromGUI
		// forwards to it.
		super(modelIn, parentIn, caststepuwoIn);
		confCatcopyConfiguration = new CONF_CatcopyConfiguration(model, this, caststepuwoIn);
		this.assignFromGUI(caststepuwoIn);
	}

    // $<child object management>

	public boolean add(CONF_CRDConfigurationTrace childIn)
	{
		return true;
	}

	// --- public instance - helper ---

	// $<assignment>

	protected void assignFromDBE(DBE_CatcopyStepConf dbeIn)
	{
		// The superclass fields are assigned before the configuration's, and the same sequence is
		// used in all four assign methods.
		super.assignFromDBE(dbeIn);
		confCatcopyConfiguration.assignFromDBE(dbeIn);
	}

	protected void assignFromGUI(GUI_CatcopyStep_UWO uwoIn)
	throws CONF_Exception
	{
		super.assignFromGUI(uwoIn);
		confCatcopyConfiguration.assignFromGUI(uwoIn);
	}

	protected void assignToDBE(DBE_CatcopyStepConf dbeIn)
	{
		super.assignToDBE(dbeIn);
		confCatcopyConfiguration.assignToDBE(dbeIn);
	}

	protected void assignToGUI(GUI_CatcopyStep_UWO uwoIn)
	{
		super.assignToGUI(uwoIn);
		confCatcopyConfiguration.assignToGUI(uwoIn);

		uwoIn.getPwhModelId();
		uwoIn.getChildModelId();
	}

	// $<copy>

	public CONF_Step copy(CONF_SuperModel modelIn, CONF_Process parentIn)
	throws CONF_Exception
	{
		// Builds the copy through the copy constructor and registers it with the target process,
		// so the returned step is already part of parentIn.
		CONF_CatcopyStep s = new CONF_CatcopyStep(modelIn, parentIn, this);
		parentIn.add(s);
		return s;
	}

	// $<persistence>

	public void delete()
	throws DBE_Exception
	{
		DBE_CatcopyStepConf 	dbe = new DBE_CatcopyStepConf(model.getDbeConfig());
		// The entity is filled from this object only to carry the key and fields into the delete,
		// and nothing is read back.
		assignToDBE(dbe);
		dbe.delete(model.getConnection());
	}

	public CONF_CatcopyConfiguration getConfCatcopyConfiguration() {
		return confCatcopyConfiguration;
	}

	public void insert()
	throws DBE_Exception
	{
		DBE_CatcopyStepConf 	dbe = new DBE_CatcopyStepConf(model.getDbeConfig());
		// Reading back after the insert brings any values the insert set on the entity into this
		// step and its configuration.
		assignToDBE(dbe);
		dbe.insert(model.getConnection());
		assignFromDBE(dbe);
		assignFromDBE(dbe);
	}

	public GUIEntity inspect()
	throws DBE_Exception,
		   CONF_Exception
	{
		GUI_CatcopyStep_UWO uwo = new GUI_CatcopyStep_UWO();
		// Only fills a new screen object, with no database access.
		assignToGUI(uwo);

		return uwo;
	}

	public void removeChilds()
	{
	}

	public Vector retrieve()
	throws DBE_Exception,
		   CONF_Exception
	{
		// Returns an empty vector. The capacity of 8 only sizes the backing array.
		Vector v = new Vector(8);

		return v;
	}

	public String toString()
	{
		String s = null;

		s = new StringBuffer().append("*** CONF_CatcopyStep ---\n").append(super.toString()).append(confCatcopyConfiguration.toString()).toString();
		s = new StringBuffer().append(s)            				.append("--- CONF_CatcopyStep ***\n").toString();
		return s;
	}

	public void update()
	throws DBE_Exception
	{
		// The connection is fetched once and used for the update, after which the entity is read
		// back as in insert.
		Connection con = model.getConnection();

		DBE_CatcopyStepConf 	dbe = new DBE_CatcopyStepConf(model.getDbeConfig());
		assignToDBE(dbe);
		dbe.update(con);
		assignFromDBE(dbe);
	}

}
