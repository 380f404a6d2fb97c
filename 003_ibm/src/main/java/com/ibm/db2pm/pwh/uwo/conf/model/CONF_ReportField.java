/*
 * Holds one report field's attributes, copied from a DBE_ReportField when the object is built
 * under a CONF_ReportBlock parent. Both constructors run the superclass constructor with model,
 * parent and entity first, then copy the entity's values through assignFromDBE. After that the
 * values can only be read through the getters, and toString prints them as a tab-aligned text
 * block.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportField;

public class CONF_ReportField extends CONF_Object
{
	protected String description;
	protected String table;
	protected String column;
	protected String derived;
	protected String title;
	protected String elementIdentifier;
	protected String elementType;
	protected String typeName;
	protected Long typeLength;
	protected Long pos;

	/**
	 * Differs from the public constructor only in taking a CONF_Model instead of a
	 * CONF_SuperModel; both go through the same copy step.
	 */
	protected CONF_ReportField(CONF_Model model, CONF_ReportBlock parent, DBE_ReportField dbEntity) throws CONF_Exception
	{
		super(model, parent, dbEntity);
		assignFromDBE(dbEntity);
	}

	public CONF_ReportField(CONF_SuperModel model, CONF_ReportBlock parent, DBE_ReportField dbeReportField) throws CONF_Exception
	{
		super(model, parent, dbeReportField);
		assignFromDBE(dbeReportField);
	}

	/**
	 * Takes every attribute from the entity in a single pass, including the database key. The key
	 * is cast to Long, so an entity whose getDbKey returns any other type throws
	 * ClassCastException here.
	 */
	protected void assignFromDBE(DBE_ReportField dbeEntity)
	{
		this.dbKey  =(Long)dbeEntity.getDbKey();
		this.description=dbeEntity.getDescription();
		this.table=dbeEntity.getTable();
		this.column=dbeEntity.getColumn();
		this.derived=dbeEntity.getDerived();
		this.title=dbeEntity.getTitle();
		this.elementIdentifier=dbeEntity.getElementIdentifier();
		this.elementType=dbeEntity.getElementType();
		this.typeName=dbeEntity.getTypeName();
		this.typeLength=dbeEntity.getTypeLength();
		this.pos=dbeEntity.getPos();

		return;
	}

	public String getColumn()
	{
		return this.column;
	}

	public String getDerived()
	{
		return this.derived;
	}

	public String getDescription()
	{
		return this.description;
	}

	public String getElementIdentifier()
	{
		return this.elementIdentifier;
	}

	public String getElementType()
	{
		return this.elementType;
	}

	public Long getPos()
	{
		return this.pos;
	}

	public String getTable()
	{
		return this.table;
	}

	public String getTitle()
	{
		return this.title;
	}

	public Long getTypeLength()
	{
		return this.typeLength;
	}

	public String getTypeName()
	{
		return this.typeName;
	}

	@Override
	public String toString()
	{
		// String concatenation prints any attribute that was never set as "null" rather than
		// failing.
		String field = "*** CONF_ReportField ---\n"+
		               "description  \t\t= " + description + "\n" +
		               "table\t\t  \t\t= " + table + "\n" +
		               "column\t\t\t\t= " + column + "\n" +
		               "derived\t\t\t= " + derived + "\n" +
		               "title\t\t\t\t= " + title + "\n" +
		               "elementIdentifier  = " + elementIdentifier + "\n" +
		               "elementType\t\t= " + elementType + "\n" +
		               "typeName\t\t\t= " + typeName + "\n" +
		               "typeLength\t\t\t= " + typeLength + "\n" +
		               "pos\t\t \t\t= " + pos + "\n";

		// The closing marker mirrors the opening one, so several fields printed one after another
		// stay separable.
		field = field + "--- CONF_ReportField ***" + "\n";

		return field;
	}
}
