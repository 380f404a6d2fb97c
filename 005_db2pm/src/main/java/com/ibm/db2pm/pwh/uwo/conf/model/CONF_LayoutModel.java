/*
 * Loads one report layout from the database in read-only mode and builds its object tree: the
 * layout, its blocks, and each block's fields. The constructor stores the given foreign key in
 * fkVector and switches the entity configuration to server usage and read-only access.
 * initLayoutConf then takes the first layout row, creates layoutConf, and initLayoutBlocks reads
 * the blocks for that layout's key. For each block, newLayoutBlocks finds the parent in
 * dbKeyTable, reads the block's fields and attaches them. The read transaction on parent
 * connection 1 is rolled back whether loading succeeds or fails, and inspect later builds screen
 * objects for loaded objects by id.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportLayout;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportLayout;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class CONF_LayoutModel extends CONF_SuperModel
{
	// $<fields>

	private static final String COPYRIGHT =
		"(C) Copyright Sample Vendor 1985, 2002.\n";

	/**
	 * Set by newLayoutConf before any block is read, because newLayoutBlocks adds every block to
	 * it.
	 */
	private CONF_ReportLayout layoutConf;

	/**
	 * Holds the single key passed to the constructor. It is the filter for the layout query and
	 * appears in the not-found message.
	 */
	private Vector fkVector = new Vector(16, 16);

	// $<constructors>

	// report
	public CONF_LayoutModel(ParentModel parentIn,
						  Long fkIn)
	throws DBE_Exception,
		   CONF_Exception
	{
		// super(parentIn) must run first because initLayoutModel uses the inherited connection,
		// user id, dbeConfigModel and parentModel.
		super(parentIn);
		this.initLayoutModel(fkIn);
	}

	// $<get/set>

	public CONF_ReportLayout getLayoutConf()
	{
		return layoutConf;
	}

	// $<init report>

	private void initLayoutBlocks(Vector fkVectorIn)
	throws SQLException,
		   CONF_Exception
	{
		// Selects the blocks whose layout key is in fkVectorIn, which here is only the key of the
		// loaded layout.
		DBT_ReportBlock dbt = new DBT_ReportBlock(this.getConnection(),
											   this.getUserId(),
											   fkVectorIn,
											   this.dbeConfigModel);

		Iterator i = dbt.rows();
		DBE_ReportBlock dbeLayoutBlock = null;
		while (i.hasNext())
		{
			dbeLayoutBlock = (DBE_ReportBlock)i.next();

			// create the child (and in fact all objects below) and add it to the hierarchy
			newLayoutBlocks(dbeLayoutBlock);
		    // Logged at level 2 after the block and its fields are built, so a failing block is
		    // not logged.
		    this.sendToLog(2, dbeLayoutBlock.toString());
		}
	}

	private void initLayoutConf(DBTable dbtIn)
	throws SQLException,
		   CONF_Exception
	{
		Iterator dbts = dbtIn.rows();
		DBE_ReportLayout dbe = null;
		Long dbKey = null;
		CONF_ReportLayout confLayoutConfiguration = null;
		// This local vector shadows the field. The block query filters by the layout's own key,
		// while the field keeps the constructor's key for the error message.
		Vector fkVector = null;
		// Only the first row is used. With zero rows a CONF_Exception is raised, which
		// initLayoutModel rethrows after its rollback.
		if (dbts.hasNext())
		{
		    dbe = (DBE_ReportLayout)dbts.next();
		    dbKey = (Long)dbe.getDbKey();

		    // create the configuration (and in fact all objects below) and add it to the hierarchy
		    confLayoutConfiguration = newLayoutConf(dbe);
		    fkVector = new Vector(16,16);
		    fkVector.add(confLayoutConfiguration.getDbKey());
		    this.initLayoutBlocks(fkVector);
		}
		else
		{
		    throw new CONF_Exception(null, "init report layout model ",
		    						 new StringBuffer().append("no entry found for specified step ID: ")
		    						 				   .append(this.fkVector.firstElement())
		    						 				   .toString());
		}
	}

	private void initLayoutModel(Long fkIn)
	throws DBE_Exception,
	   CONF_Exception
	{
		try
		{
			fkVector.add(fkIn);

			// Set before any table object is created, so the layout, block and field queries all
			// receive the same server-usage, read-only configuration.
			dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_SERVER);
			dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_ONLY);

			// The layout rows are selected by the constructor's key, held in fkVector.
			DBT_ReportLayout dbt = new DBT_ReportLayout(this.getConnection(),
													    this.getUserId(),
													    fkVector,
													    this.dbeConfigModel);

			// initialize the report layout and its blocks
			this.initLayoutConf(dbt);

			// end the read transaction
			parentModel.getConnection(1).rollback();
		}
		catch (Exception e)
		{
			// The rollback is attempted again on failure. Its own exception is swallowed so that
			// the loading error is the one the caller sees.
			try
			{
				// end the read transaction before the exception is passed on
				parentModel.getConnection(1).rollback();
			}
			catch (Exception rollbackException)
			{
				// the original exception is reported below
			}
			// DBE_Exception and CONF_Exception pass through unchanged. An SQLException is wrapped
			// in a DBE_Exception, and anything else, such as a ClassCastException from a row cast,
			// is wrapped in a CONF_Exception.
			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception(e, "unable to rollback transaction (select pm_step)");
			}
			else if (e instanceof CONF_Exception)
			{
				throw (CONF_Exception)e;
			}
			else
			{
				throw new CONF_Exception(e, "init step", "unknown error");
			}
		}
	}

	public GUIEntity inspect(Long lsciIn)
	throws DBE_Exception,
		   CONF_Exception
	{
		CONF_Object object = null;
		// objectTable maps object ids to model objects. An unknown id yields null and the
		// exception below.
		object = (CONF_Object)objectTable.get(lsciIn);

		if (object == null)
		{
			throw new CONF_Exception(null, "conf model (inspect)", "object does not exist");
		}

		GUIEntity guie = object.inspect();
		// The returned screen object is stamped with the id it was requested by, so later calls
		// can refer back to the same object.
		guie.setObjectId(lsciIn);
		return guie;
	}

	private CONF_ReportLayout newLayoutBlocks(DBE_ReportBlock dbeLayoutBlockIn)
	throws SQLException,
		   CONF_Exception
	{
		CONF_ReportBlock confLayoutBlock = null;
		CONF_ReportLayout confLayoutConfiguration = null;
		Object parent;

		// The block's parent is found by its layout id. Both a missing entry and an entry that is
		// not a CONF_ReportLayout raise CONF_Exception.
		parent = dbKeyTable.get(dbeLayoutBlockIn.getLayoutId());
		if (parent == null)
		{
			 throw new CONF_Exception(null, "new report layout ", "corrupted database key table: no entry exists");
		}
		else if (parent instanceof CONF_ReportLayout)
		{
			confLayoutConfiguration = (CONF_ReportLayout)parent;
		}
		else
		{
			throw new CONF_Exception(null, "new report layout ", "corrupted database key table: wrong parent type");
		}
		// create the layout block and add it to the hierarchy
		confLayoutBlock = new CONF_ReportBlock(this,
											 confLayoutConfiguration,
											 dbeLayoutBlockIn);
		// The fields are queried with the block's own key, one query per block.
		Vector fkVector = new Vector(16,16);
		fkVector.add(dbeLayoutBlockIn.getDbKey());

		DBT_ReportField dbt = new DBT_ReportField(this.getConnection(),
											   this.getUserId(),
											   fkVector,
											   this.dbeConfigModel);
		Iterator i = dbt.rows();
		DBE_ReportField dbeLayoutField = null;
		CONF_ReportField confLayoutField = null;
		while (i.hasNext())
		{
			dbeLayoutField = (DBE_ReportField)i.next();
			// create the child and the object and add it to the hierarchy
			confLayoutField = new CONF_ReportField(this, confLayoutBlock, dbeLayoutField);
			// Each field is attached to the block that was just built, in the order the rows
			// arrive.
			confLayoutBlock.add(confLayoutField);

		}

		// The block is added to layoutConf after all its fields are attached. The method returns
		// layoutConf, not the block.
		this.layoutConf.add(confLayoutBlock);
		return this.layoutConf;
	}

	private CONF_ReportLayout newLayoutConf(DBE_ReportLayout dbeLayoutConfIn)
	throws CONF_Exception
	{
		layoutConf = new CONF_ReportLayout(this, this, dbeLayoutConfIn);
		return layoutConf;
	}

	// $<debug>

	public String toString()
	{
		String s = null;
		s = "--- CONF_LayoutModel ---\n";
		return s;
	}
}
