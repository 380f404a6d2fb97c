/*
 * Holds the configuration fields of a report step under a CONF_ReportStep parent. It copies them
 * between a GUI_ReportStep_UWO, the DBE_ReportConfiguration nested inside a DBE_ReportStepConf,
 * and another instance. Only description, category and type travel to and from the screen. The
 * database paths carry all ten fields plus dbKey, and the copy constructor carries the ten fields.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

public class CONF_ConfReportStep extends CONF_Object
{
	// $<fields>

	protected String description;

	/**
	 * Filled only from the database or a copy. The screen never sets this field or the other
	 * fields below, except category and type.
	 */
	protected Long   reportLayoutId;         
	protected String rcFrom;                 
	protected String rcTo;                   
	protected String category;
	protected String type;
	protected Long   dbpartitionnum;         
	protected String creator;
	protected String creation;
	protected String modification;

	// $<constructors>

	public CONF_ConfReportStep(CONF_SuperModel modelIn,
						       CONF_ReportStep parentIn,
						       GUI_ReportStep_UWO uwoIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, uwoIn);
		// Fields that are not on the screen stay unset until a database assignment fills them.
		assignFromGUI(uwoIn);
	}

	public CONF_ConfReportStep(CONF_SuperModel modelIn,
							   CONF_ReportStep parentIn,
							   DBE_ReportStepConf dbeIn)
	throws CONF_Exception
	{
		// The superclass receives the nested configuration entity rather than the step entity
		// itself, and assignFromDBE then unwraps the same nested entity.
		super(modelIn, parentIn, dbeIn.getConfigurationDBE());
		assignFromDBE(dbeIn);
	}

	public CONF_ConfReportStep(CONF_SuperModel modelIn,
						 	   CONF_ReportStep parentIn,
							   CONF_ConfReportStep confIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, confIn);

		// assign non-object references
        this.description = confIn.description;
        this.category = confIn.category;
        this.creation = confIn.creation;
        this.creator = confIn.creator;
        this.dbpartitionnum = confIn.dbpartitionnum;
        this.modification = confIn.modification;
        this.rcFrom = confIn.rcFrom;
        this.rcTo = confIn.rcTo;
        this.reportLayoutId = confIn.reportLayoutId;
        this.type = confIn.type;
	}

	// $<helper>

	protected void assignFromDBE(DBE_ReportStepConf dbeIn)
	{
		// The cast expects the step entity to hold a DBE_ReportConfiguration, and any other type
		// throws ClassCastException. The key is taken from the nested entity too.
		DBE_ReportConfiguration dbe = (DBE_ReportConfiguration)dbeIn.getConfigurationDBE();
		// assign object reference
		this.dbKey = (Long)dbe.getDbKey();
        // assign non-object references
        this.description = dbe.getDescription();
        this.category = dbe.getCategory();
        this.creation = dbe.getCreation();
        this.creator = dbe.getCreator();
        this.dbpartitionnum = dbe.getDbpartitionnum();
        this.modification = dbe.getModification();
        this.rcFrom = dbe.getRcFrom();
        this.rcTo = dbe.getRcTo();
        this.reportLayoutId = dbe.getReportLayoutId();
        this.type = dbe.getType();
	}

	protected void assignFromGUI(GUI_ReportStep_UWO uwoIn)
	{
		// The RC_ keys must match the ones assignToGUI writes, or a screen round trip loses the
		// value.
		this.description = uwoIn.getString("RC_DESCRIPTION");
		this.category = uwoIn.getString("RC_CATEGORY");
		this.type = uwoIn.getString("RC_TYPE");
	}

	protected void assignToDBE(DBE_ReportStepConf dbeIn)
	{
		// Writes into the nested entity, so the step entity passed in carries the values to the
		// database.
		DBE_ReportConfiguration dbe = (DBE_ReportConfiguration)dbeIn.getConfigurationDBE();
        // assign dbKey
        dbe.setDbKey(dbKey);
        // assign non-object references
        dbe.setDescription(description);
        dbe.setCategory(category);
        dbe.setCreation(creation);
        dbe.setCreator(creator);
        dbe.setDbpartitionnum(dbpartitionnum);
        dbe.setModification(modification);
        dbe.setRcFrom(rcFrom);
        dbe.setRcTo(rcTo);
        dbe.setReportLayoutId(reportLayoutId);
        dbe.setType(type);
	}

	protected void assignToGUI(GUI_ReportStep_UWO uwoIn)
	{
		// Mirrors assignFromGUI field for field. The remaining seven fields are not shown on the
		// screen.
		uwoIn.setString("RC_DESCRIPTION", this.description);
		uwoIn.setString("RC_CATEGORY", this.category);
		uwoIn.setString("RC_TYPE",      this.type);
	}

	// $<debug>

	public String toString()
	{
		String s = null;

		Long l = ((CONF_Object)parentObject).getDbKey();
		// Prints only the superclass text and the description, not the other nine fields.
		s = new StringBuffer().append("*** CONF_ConfReportStep ---\n").append(super.toString()).append("description\t= ").append(description).append("\n").toString();
		s = new StringBuffer().append(s)               .append("--- CONF_ConfReportStep ***\n").toString();
		return s;
	}
}
