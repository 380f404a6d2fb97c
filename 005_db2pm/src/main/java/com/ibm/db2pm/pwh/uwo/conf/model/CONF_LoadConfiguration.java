/*
 * Holds the configuration of a load step (description, category, creator, creation, modification)
 * plus a list of CONF_LoadConfigurationTrace children. It copies the fields between
 * GUI_LoadStep_UWO screens, database entities and other instances. It can sit under a
 * CONF_LoadStep, reading from the DBE_LoadConfiguration nested in a DBE_LoadStepConf, or directly
 * under a CONF_LoadModel with a standalone DBE_LoadConfiguration, and the two assignFromDBE
 * overloads cover these two sources. Only description and category travel to and from the screen.
 * assignToGUI also turns every trace into a GUI_LoadStepTrace_UWO in a list stored under
 * LCT_VECTOR.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;

import java.util.Iterator;
import java.util.Vector;

public class CONF_LoadConfiguration extends CONF_Object
{
	// $<fields>

	protected String description;

	protected String category;
	protected String creator;
	protected String creation;
	protected String modification;

	/**
	 * add appends to this list, duplicates and null included. assignToGUI converts the entries in
	 * the list's order.
	 */
	protected Vector vectorLoadConfTrace = new Vector(8,8);

	public CONF_LoadConfiguration(CONF_SuperModel modelIn,
						       CONF_LoadStep parentIn,
						       GUI_LoadStep_UWO uwoIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, uwoIn);
		// Only description and category come from the screen. The remaining fields stay null until
		// a database assignment or setter fills them.
		assignFromGUI(uwoIn);
	}

	public CONF_LoadConfiguration(CONF_SuperModel modelIn,
							   CONF_LoadStep parentIn,
							   DBE_LoadStepConf dbeIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, dbeIn.getConfigurationDBE());
		// The superclass gets the nested configuration entity, and the overload taking
		// DBE_LoadStepConf then unwraps the same entity.
		assignFromDBE(dbeIn);
	}

	// copy CONFs
	public CONF_LoadConfiguration(CONF_SuperModel modelIn,
						 	   CONF_LoadStep parentIn,
							   CONF_LoadConfiguration confIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, confIn);

        // Only description and category are copied. Creator, creation, modification and the trace
        // list are left at their defaults.
        this.description = confIn.description;
        this.category = confIn.category;
	}

	public CONF_LoadConfiguration(CONF_LoadModel modelIn,
							   CONF_LoadModel parentIn,
							   DBE_LoadConfiguration dbeIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, dbeIn);
		// Used when the configuration hangs directly under a CONF_LoadModel, so the
		// standalone-entity overload of assignFromDBE is chosen.
		assignFromDBE(dbeIn);
	}

	// $<object mngmt>

	public boolean add(CONF_LoadConfigurationTrace objectIn)
	{
		// Always reports success, since a Vector accepts every element.
		vectorLoadConfTrace.add(objectIn);
		return true;
	}

	// $<helper>

	protected void assignFromDBE(DBE_LoadConfiguration dbeIn)
	{
		// assign object reference
		this.dbKey = (Long)dbeIn.getDbKey();
        // assign non-object references
        this.description = dbeIn.getDescription();
        this.category = dbeIn.getCategory();
        this.creator = dbeIn.getCreator();
        this.creation = dbeIn.getCreation();
        this.modification = dbeIn.getModification();
	}

	protected void assignFromDBE(DBE_LoadStepConf dbeIn)
	{
		// The cast expects the step entity to hold a DBE_LoadConfiguration, and any other type
		// throws ClassCastException.
		DBE_LoadConfiguration dbe = (DBE_LoadConfiguration)dbeIn.getConfigurationDBE();
		// assign object reference
		this.dbKey = (Long)dbe.getDbKey();
        // assign non-object references
        this.description = dbe.getDescription();
        this.category = dbe.getCategory();
        this.creator = dbe.getCreator();
        this.creation = dbe.getCreation();
        this.modification = dbe.getModification();
	}

	protected void assignFromGUI(GUI_LoadStep_UWO uwoIn)
	{
		// The LC_ keys must match those in assignToGUI for a screen round trip to keep the values.
		this.description = uwoIn.getString("LC_DESCRIPTION");
		this.category = uwoIn.getString("LC_CATEGORY");
	}

	protected void assignToDBE(DBE_LoadStepConf dbeIn)
	{
		// Writes into the nested entity, so the step entity passed in carries the values to the
		// database.
		DBE_LoadConfiguration dbe = (DBE_LoadConfiguration)dbeIn.getConfigurationDBE();
        // assign dbKey
        dbe.setDbKey(dbKey);
        // assign non-object references
        dbe.setDescription(description);
        dbe.setCategory(category);
        dbe.setCreator(creator);
        dbe.setCreation(creation);
        dbe.setModification(modification);
	}

	protected void assignToGUI(GUI_LoadStep_UWO uwoIn)
	{
		uwoIn.setString("LC_DESCRIPTION", this.description);
		uwoIn.setString("LC_CATEGORY", this.category);

		// convert each trace into its GUI object
		Vector vector = new Vector(vectorLoadConfTrace.size());
		// For example, two traces in the list give a two-element vector of new screen objects in
		// the same order, each filled by its trace.
		Iterator i = vectorLoadConfTrace.iterator();
		GUI_LoadStepTrace_UWO uwoLCT = null;
		while (i.hasNext())
		{
			uwoLCT = new GUI_LoadStepTrace_UWO();
			((CONF_LoadConfigurationTrace)i.next()).assignToGUI(uwoLCT);
			vector.add(uwoLCT);
		}
		// The list is stored even when empty, so the screen always finds an LCT_VECTOR entry.
		uwoIn.setVector("LCT_VECTOR", vector);
	}

	// $<copy>

	public CONF_LoadConfigurationTrace copy(CONF_SuperModel modelIn,
								CONF_LoadStep parentIn,
								CONF_LoadConfigurationTrace confOfCopiedObject)
	throws CONF_Exception
	{
		// The new trace goes into the trace list of the configuration that parentIn holds in
		// confConfLoadStep, not necessarily into this object's list. The fields of the receiving
		// object are not used.
		CONF_LoadConfigurationTrace confLoadConfigurationTrace = new CONF_LoadConfigurationTrace(modelIn, parentIn, confOfCopiedObject);
		parentIn.confConfLoadStep.getVectorLoadConfTrace().add(confLoadConfigurationTrace);
		return confLoadConfigurationTrace;
	}

	// $<get/set>

	public String getCategory()
	{
		return category;
	}

	public String getCreation()
	{
		return creation;
	}

	public String getCreator()
	{
		return creator;
	}

	public String getDescription()
	{
		return description;
	}

	public String getModification()
	{
		return modification;
	}

	public Vector getVectorLoadConfTrace()
	{
		// Returns the live vector, so changes made by callers, as in copy, change this
		// configuration's traces.
		return vectorLoadConfTrace;
	}

	public void setCreation(String creationIn)
	{
		this.creation = creationIn;
	}

	public void setModification(String modificationIn)
	{
		this.modification = modificationIn;
	}

	// $<debug>

	public String toString()
	{
		String s = null;

		Long l = ((CONF_Object)parentObject).getDbKey();
		// The output lists description, category and creator, but not creation, modification or
		// the traces.
		s = new StringBuffer().append("*** CONF_LoadConfiguration ---\n").append(super.toString()).append("description\t= ").append(description).append("\n").toString();
		s = new StringBuffer().append(s)               .append("category\t\t= ").append(category).append("\n").append("creator\t\t= ").append(creator).append("\n").toString();
		s = new StringBuffer().append(s)               .append("--- CONF_LoadConfiguration ***\n").toString();
		return s;
	}
}
