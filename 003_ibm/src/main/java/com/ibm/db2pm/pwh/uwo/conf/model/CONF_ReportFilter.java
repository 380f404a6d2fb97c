package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStepFilter_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportFilter;

import java.sql.Connection;

/**
 * This class is a client of class DBE_ReportFilter.
 */
public class CONF_ReportFilter extends CONF_Object
{
	private static final String COPYRIGHT = //
	"Licensed Materials - Property of Example Corp.\n" + //$NON-NLS-1$
	"5724-F89\n" + //$NON-NLS-1$
	"5724-F90\n" + //$NON-NLS-1$
	"5655-J49\n" + //$NON-NLS-1$
	"5655-J50\n" + //$NON-NLS-1$
	"5697-H82\n" + //$NON-NLS-1$
	"\n" + //$NON-NLS-1$
	"(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/** Instance variables */
	protected String table;
	protected String column;
	protected String operator;
	protected String value;

	/** Constructors */
	public CONF_ReportFilter(CONF_SuperModel confModel, CONF_ReportConfiguration parent, GUI_ReportStepFilter_UWO guiReportStepFilter) throws CONF_Exception
	{
		super(confModel, parent, guiReportStepFilter);
		assignFromGUI(guiReportStepFilter);
	}

	public CONF_ReportFilter(CONF_SuperModel model, CONF_ReportConfiguration parent, DBE_ReportFilter dbeReportFilter) throws CONF_Exception
	{
		super(model, parent, dbeReportFilter);
		assignFromDBE(dbeReportFilter);
	}

	public CONF_ReportFilter(CONF_SuperModel confModel, CONF_ReportStep parent, GUI_ReportStepFilter_UWO guiReportStepFilter) throws CONF_Exception
	{
		super(confModel, parent, guiReportStepFilter);
		assignFromGUI(guiReportStepFilter);
	}

	public CONF_ReportFilter(CONF_SuperModel model, CONF_ReportStep parent, DBE_ReportFilter dbeReportFilter) throws CONF_Exception
	{
		super(model, parent, dbeReportFilter);
		assignFromDBE(dbeReportFilter);
	}

	/**
	 * Copy constructor used by copy(). It shares the four string values with the source and
	 * attaches the copy to the given step and model. Only the base constructor decides which
	 * identifiers carry over.
	 */
	public CONF_ReportFilter(CONF_SuperModel confModel, CONF_ReportStep parent, CONF_ReportFilter sourceReportFilter) throws CONF_Exception
	{
		super(confModel, parent, sourceReportFilter);
		this.table=sourceReportFilter.table; 
		this.column=sourceReportFilter.column;
		this.operator=sourceReportFilter.operator;
		this.value=sourceReportFilter.value;
	}

	/** Methods */
	protected void assignFromDBE(DBE_ReportFilter dbeReportFilter)
	{
		// Needs getDbKey to return a Long, or ClassCastException is thrown.
		this.dbKey = (Long)dbeReportFilter.getDbKey();
		this.table     = dbeReportFilter.getTable();
		this.column    = dbeReportFilter.getColumn();
		this.operator  = dbeReportFilter.getOperator();
		this.value     = dbeReportFilter.getValue();
	}

	/**
	 * The GUI path sets only the four filter strings; dbKey keeps the value the base constructor
	 * left.
	 */
	protected void assignFromGUI(GUI_ReportStepFilter_UWO guiEntity)
	{
		this.table     = guiEntity.getString("RF_TABLE"); //$NON-NLS-1$
		this.column    = guiEntity.getString("RF_COLUMN"); //$NON-NLS-1$
		this.operator  = guiEntity.getString("RF_OPERATOR"); //$NON-NLS-1$
		this.value     = guiEntity.getString("RF_VALUE"); //$NON-NLS-1$
	}

	protected void assignToDBE(DBE_ReportFilter dbeReportFilter)
	{
		dbeReportFilter.setDbKey(this.dbKey);
		dbeReportFilter.setTable(this.table);
		dbeReportFilter.setColumn(this.column);
		dbeReportFilter.setOperator(this.operator);
		dbeReportFilter.setValue(this.value);

		// The filter row always stores the report configuration's key. When the parent is a step,
		// that key comes from the step's configuration. Any parent that is not a CONF_ReportStep
		// must be a CONF_ReportConfiguration, or the cast throws ClassCastException.
		if(parentObject instanceof CONF_ReportStep)
		{
			dbeReportFilter.setRcId(((CONF_ReportStep)parentObject).getConfReportConfiguration().getDbKey());
		}
		else
		{	
			dbeReportFilter.setRcId(((CONF_ReportConfiguration)parentObject).getDbKey());	
		}

		return;
	}

	/**
	 * Assigns this object's attributes and identifiers to a GUI entity.
	 */
	protected void assignToGUI(GUI_ReportStepFilter_UWO guiEntity)
	{
		guiEntity.setPwhModelId(this.model.getPwhModelId());
		guiEntity.setChildModelId(this.model.getConfModelId());
		guiEntity.setObjectId(this.objectId);
		// The parent must be a CONF_Object, or this cast throws ClassCastException.
		guiEntity.setParentId(((CONF_Object)this.parentObject).getIdentifier());
		guiEntity.setString("RF_TABLE",     this.table);    //$NON-NLS-1$
		guiEntity.setString("RF_COLUMN",    this.column);   //$NON-NLS-1$
		guiEntity.setString("RF_OPERATOR",  this.operator); //$NON-NLS-1$
		guiEntity.setString("RF_VALUE",     this.value);    //$NON-NLS-1$

		return;
	}

	public CONF_ReportFilter copy(CONF_SuperModel confModel, CONF_ReportStep confReportStep) throws CONF_Exception
	{
		return new CONF_ReportFilter(confModel, confReportStep, this);
	}

	/**
	 * Returns the column of this object.
	 * 
	 * @return The column of this object.
	 */
	public String getColumn()
	{
		return this.column;
	}

	/**
	 * Returns the operator of this object.
	 * 
	 * @return The operator of this object.
	 */
	public String getOperator()
	{
		return this.operator;
	}

	/**
	 * Returns the table of this object.
	 * 
	 * @return The table of this object.
	 */
	public String getTable()
	{
		return this.table;
	}

	/**
	 * Returns the value of this object.
	 * 
	 * @return The value of this object.
	 */
	public String getValue()
	{
		return this.value;
	}

	/**
	 * Returns the content of this object as a GUI entity.
	 * 
	 * @return The content of this object as a GUI entity.
	 */
	@Override
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception
	{
		// Each call builds a new GUI entity, so changes made to it are not seen by this object.
		GUI_ReportStepFilter_UWO guiReportStepFilter = new GUI_ReportStepFilter_UWO();
		assignToGUI(guiReportStepFilter);
		return guiReportStepFilter;
	}

	/**
	 * Returns a narrative of the content of this object.
	 */
	@Override
	public String toString()
	{
		return "*** CONF_ReportFilter ---" + "\n" + //$NON-NLS-1$
		        "table\t\t\t= " + this.table + "\n" + //$NON-NLS-1$
		        "column\t\t\t= " + this.column + "\n" + //$NON-NLS-1$
		        "operator\t\t= " + this.operator + "\n" + //$NON-NLS-1$
		        "value\t\t\t= " + this.value + "\n" + //$NON-NLS-1$
		        "--- CONF_ReportFilter ***" + "\n"; //$NON-NLS-1$
	}

	/**
	 * Updates the database with the contents of this object. The whole object will be sent to the
	 * database.
	 * 
	 * @param connection
	 *            The connection to the database.
	 * 
	 * @exception DBE_Exception
	 *                is thrown in case of an anomalous DBE-state.
	 */
	@Override
	public void update(Connection connection) throws DBE_Exception
	{
		// Order matters. The entity is filled from this object, written, and then read back, so
		// dbKey and the other fields take whatever values the entity holds after update.
		DBE_ReportFilter dbeReportFilter = new DBE_ReportFilter(this.model.getDbeConfig(),this.model.getSchemaNameDB2PM());
		assignToDBE(dbeReportFilter);
		dbeReportFilter.update(connection);
		assignFromDBE(dbeReportFilter);
		dbeReportFilter = null;
		return;
	}

}
