/*
 * Models an accounting SAVE subcommand of a report step that may own one nested convert-save step.
 * Data arrives from a GUI entity, from the database through add(DBE_ConvertStep), or by copying
 * another instance, and goes back out through assignToGUI and assignToDBE. The persistence methods
 * order the child against the parent: insert writes the parent first, delete removes the child
 * first, and update reconciles the child. The child is exchanged with the GUI under the entity key
 * "ACCOUNTING_CONVERT_SAVE", which must match in both directions.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_AccountingConvertSave;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingSave;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

public class CONF_AccountingSave	extends CONF_SubcommandSave
								implements CONF_ReportSetAccounting
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme"
											+ "\n" + "5724-F89" + "\n" + "5724-F90" + "\n" + "5655-J49"
											+ "\n" + "5655-J50" + "\n" + "5697-H82"
											+ "\n"
											+ "\n" + "(C) Copyright Acme Corp. 1985, 2009." + "\n";

	/**
	 * The optional nested convert-save step, or null when there is none; every GUI, copy and
	 * persistence method below checks it for null before use.
	 */
	protected	CONF_AccountingConvertSaveStep	confAccountingConvertSave;


	public	CONF_AccountingSave(CONF_SuperModel confModel, CONF_ReportStep parent, GUI_AccountingSave guiAccountingSave) 
	throws CONF_Exception
	{
		super(confModel, parent, guiAccountingSave);
	}


	public	CONF_AccountingSave(CONF_SuperModel model, CONF_ReportStep parent, DBE_ReportConfiguration dbeReportConfiguration) 
	throws CONF_Exception
	{
		super(model, parent, dbeReportConfiguration);
	}


	/**
	 * Builds a new child from the source's child with this object as its parent, so the copy and
	 * the source do not share one child instance.
	 */
	public	CONF_AccountingSave(CONF_SuperModel confModel, CONF_ReportStep parent, CONF_AccountingSave sourceAccountingSave) 
	throws CONF_Exception
	{
		super(confModel, parent, sourceAccountingSave);
		if (sourceAccountingSave.confAccountingConvertSave != null)
		{
			this.confAccountingConvertSave = new CONF_AccountingConvertSaveStep(confModel, this, sourceAccountingSave.confAccountingConvertSave);
		}
	}


	/**
	 * Used while loading from the database: a non-null convert step replaces any current child and
	 * returns true; null leaves the child unchanged and returns false, telling the caller the step
	 * was not taken.
	 */
	public boolean	add(DBE_ConvertStep dbeConvertStep)
	throws CONF_Exception
	{
		if (dbeConvertStep != null)
		{
			this.confAccountingConvertSave = new CONF_AccountingConvertSaveStep(model, this, dbeConvertStep);

			return true;
		}

		return false;
	}


	/**
	 * A save subcommand takes no load step, so this always returns false and the step is ignored.
	 */
	public boolean	add(DBE_LoadStep dbeLoadStep)
	throws CONF_Exception
	{
		return false;
	}


	/**
	 * Attaches a ready-built child without checks; passing null clears it.
	 */
	public void	add(CONF_AccountingConvertSaveStep	aAccountingConvertSave)
	{
		this.confAccountingConvertSave = aAccountingConvertSave;
	}


	/**
	 * Copies the GUI state into the model, including creating, refreshing or retiring the nested
	 * step; any GUI entity other than GUI_AccountingSave is rejected.
	 */
	protected void		assignFromGUI(GUIEntity guiAccountingSave)
	throws CONF_Exception
	{
		if (guiAccountingSave instanceof GUI_AccountingSave)
		{
			super.assignFromGUI(guiAccountingSave);

			// The cast throws ClassCastException if something other than a
			// GUI_AccountingConvertSave is stored under this key.
			GUI_AccountingConvertSave	guiAccountingConvertSave = (GUI_AccountingConvertSave) guiAccountingSave.getGUIEntity("ACCOUNTING_CONVERT_SAVE");

			if (guiAccountingConvertSave != null)
			{
				if (this.confAccountingConvertSave != null)
				{
					this.confAccountingConvertSave.assignFromGUI(guiAccountingConvertSave);
				}
				else
				{
					this.confAccountingConvertSave = new CONF_AccountingConvertSaveStep(model, this, guiAccountingConvertSave);
				}
			}
			else
			{
				// A child missing from the GUI is only flagged obsolete, not dropped, so that
				// update() can still find it and delete its stored rows.
				if (this.confAccountingConvertSave != null) this.confAccountingConvertSave.setObsolete(true);
			}
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}


	protected void		assignToDBE(DBE_ReportConfiguration dbeReportConfiguration)
	{
		super.assignToDBE(dbeReportConfiguration);
		// Every save configuration is stored under the command "ACCOUNTING".
		dbeReportConfiguration.setCommand("ACCOUNTING");
	}


	protected void			assignToGUI(GUIEntity guiAccountingSave)
	{
		if (guiAccountingSave instanceof GUI_AccountingSave)
		{
			super.assignToGUI(guiAccountingSave);
	
			if (this.confAccountingConvertSave != null)
			{
				// A fresh GUI entity is built on each call and replaces whatever is stored under
				// the key; with no child, nothing is set under the key.
				GUI_AccountingConvertSave	guiAccountingConvertSave =	new GUI_AccountingConvertSave();
	
				this.confAccountingConvertSave.assignToGUI(guiAccountingConvertSave);
				guiAccountingSave.setGUIEntity("ACCOUNTING_CONVERT_SAVE", guiAccountingConvertSave);
			}
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}


	public CONF_ReportOption	copy(CONF_SuperModel confModel, CONF_ReportStep confReportStep)
	throws CONF_Exception
	{
		// The copy is also registered with the target report step, so callers need not add it
		// themselves.
		CONF_AccountingSave copyAccountingSave = new CONF_AccountingSave(confModel, confReportStep, this);
		confReportStep.add(copyAccountingSave);
		return copyAccountingSave;
	}
	
	public void		delete(Connection connection)
	throws DBE_Exception
	{
		// The child is deleted before the parent, the reverse of the insert order.
		if (this.confAccountingConvertSave != null) this.confAccountingConvertSave.delete(connection);

		super.delete(connection);
	}


	public void		insert(Connection connection)
	throws DBE_Exception
	{
		// The parent is written before the child.
		super.insert(connection);

		if (this.confAccountingConvertSave != null) this.confAccountingConvertSave.insert(connection);
	}


	public String		toString()
	{
		StringBuffer	strBufSubCmd = new StringBuffer
			(
				new StringBuilder("*** CONF_AccountingSave ---")
				.append(PWH_CONST.PWH_NL_STR)
				.append(super.toString())
				.toString()
			);

		if (this.confAccountingConvertSave != null)
		{
			strBufSubCmd.append(this.confAccountingConvertSave.toString());
		}

		strBufSubCmd.append(new StringBuilder("--- CONF_AccountingSave ***").append(PWH_CONST.PWH_NL_STR).toString()); 

		return strBufSubCmd.toString();
	}


	public void		update(Connection connection)
	throws DBE_Exception
	{
		super.update(connection);

		// Example: if the GUI dropped the convert step, assignFromGUI marked it obsolete, so here
		// its rows are deleted and the field is cleared; otherwise it is updated or inserted.
		if (this.confAccountingConvertSave != null)
		{
			if (this.confAccountingConvertSave.isObsolete())
			{
				this.confAccountingConvertSave.delete(connection);
				// Clearing the field keeps later insert, delete or update calls from touching the
				// deleted step.
				this.confAccountingConvertSave = null;
			}
			else
			{
				// The code treats a child with a creation value as already stored and updates it;
				// a child without one is inserted.
				if (this.confAccountingConvertSave.getCreation() != null)
				{
					this.confAccountingConvertSave.update(connection);
				}
				else
				{
					this.confAccountingConvertSave.insert(connection);
				}
			}
		}
	}
	
	/**
	 * Detaches the nested step through the superclass and clears the field, so later persistence
	 * and GUI calls skip it.
	 */
	public	void removeChilds() {
		// remove all children
		super.remove(confAccountingConvertSave);
		confAccountingConvertSave = null;
	}
}
