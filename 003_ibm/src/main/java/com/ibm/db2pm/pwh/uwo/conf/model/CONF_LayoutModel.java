/*
 * Reads, without writing, the report layout tree that belongs to one step and builds it as
 * CONF_ReportLayout, CONF_ReportBlock and CONF_ReportField objects. Construction sets the schema
 * and then runs a fixed chain: the layout row is queried by step key, then its blocks are queried
 * by layout key, then each block's fields are queried by block key. Blocks find their parent
 * layout through the inherited dbKeyTable, and inspect looks objects up in the inherited
 * objectTable by id. The read transaction is rolled back at the end, and every failure is raised
 * as either a DBE_Exception or a CONF_Exception.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.db.CONF_DB_QUERY_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportBlock;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportField;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportLayout;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class CONF_LayoutModel extends CONF_SuperModel
{

	private static final String COPYRIGHT	= "Licensed Materials - Property of Example Vendor\n"
											+ "5724-F89\n"
											+ "5724-F90\n"
											+ "5655-J49\n"
											+ "5655-J50\n"
											+ "5697-H82\n\n"
											+ "(C) Copyright Example Vendor 1985, 2009.\n";

	/**
	 * Set by newLayoutConf from the first layout row; every block is added to it.
	 */
	private CONF_ReportLayout layoutConf;
	private Vector fkVector;





	public CONF_LayoutModel(ParentModel newParentModel, Long stepDbKey, String schemaName)
		throws DBE_Exception, CONF_Exception
	{
		super(newParentModel);
		// Must be set before init, because every query text built there uses schemaNameDB2PM.
		schemaNameDB2PM = schemaName;
		init(stepDbKey);
	}





	private void init(Long stepDbKey)
		throws DBE_Exception, CONF_Exception
	{
		// Holds only the step key; the layout query and the not-found message read it.
		fkVector	= new Vector(16, 16);
		initLayoutModel(stepDbKey);
	}





	public CONF_ReportLayout getLayoutConf()
	{
		return layoutConf;
	}





	/**
	 * Queries all blocks whose foreign key is in the given vector, which holds only the layout
	 * key, and builds each block along with its fields.
	 */
	private void initLayoutBlocks(Vector aForeignKeyVector)
		throws SQLException, CONF_Exception
	{
		DBE_ReportBlock dbeReportBlock		= new DBE_ReportBlock(dbeConfigModel, schemaNameDB2PM);
		String dbTableName					= dbeReportBlock.getDbTable();
		DBQuery dbQuery						= new DBQuery();

		// define and execute query
		dbQuery.setConnection(getConnection());
		dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryReportBlockViaFK(aForeignKeyVector, dbTableName, schemaNameDB2PM));
		dbQuery.execute(dbeReportBlock);

		Iterator rowIter	= dbQuery.rows();
		while (rowIter.hasNext())
		{
			dbeReportBlock	= (DBE_ReportBlock)rowIter.next();
			newLayoutBlocks(dbeReportBlock);
			// Logs each loaded block at level 2.
			sendToLog(2,  dbeReportBlock.toString());
		}
	}





	private void initLayoutConf(DBQuery query)
		throws SQLException, CONF_Exception
	{
		DBE_ReportLayout dbeReportLayout		= null;
		Iterator rowIter	= query.rows();
		// Only the first layout row is used; any further rows are ignored. With no row,
		// construction fails with a CONF_Exception that names the step key.
		if(rowIter.hasNext()) {

			//retrieve reportLayout
			dbeReportLayout					= (DBE_ReportLayout)rowIter.next();
			layoutConf						= newLayoutConf(dbeReportLayout);

			//create foreignKeyVector for reportBlock
			Vector aForeignKeyVector		= new Vector(16,16);
			aForeignKeyVector.add(layoutConf.getDbKey());

			//retrieve reportBlocks, reportFields and add this to object tree
			initLayoutBlocks(aForeignKeyVector);
		}
		else
		{
			throw new CONF_Exception(null, "init report layout model ", "no entry found for specified step ID: " + fkVector.firstElement());
		}
	}





	private void initLayoutModel(Long stepDbKey)
		throws DBE_Exception, CONF_Exception
	{
		try
		{
			fkVector.add(stepDbKey);
			// The entity configuration is switched to server use and read-only access before the
			// queries run.
			dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_SERVER);
			dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_ONLY);

			DBE_ReportLayout dbeReportLayout	= new DBE_ReportLayout(dbeConfigModel, schemaNameDB2PM);
			String dbTableName					= dbeReportLayout.getDbTable();
			DBQuery dbQuery						= new DBQuery();

			// define and execute query
			dbQuery.setConnection(getConnection());
			dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryReportLayoutViaFK(fkVector, dbTableName, schemaNameDB2PM));
			dbQuery.execute(dbeReportLayout);

			initLayoutConf(dbQuery);

			// end the read-only transaction of the connection
			JDBCUtilities.rollback(parentModel.getConnection(1));
		}
		catch(Exception e_init)
		{
			// DBE_Exception and CONF_Exception are rethrown unchanged, SQLException is wrapped in
			// a DBE_Exception, and anything else becomes a CONF_Exception.
			if(e_init instanceof DBE_Exception)
			{
				throw (DBE_Exception) e_init;
			}
			else if (e_init instanceof SQLException)
			{
				throw new DBE_Exception(e_init, "unable to rollback transaction (select pm_step)");
			}
			else if (e_init instanceof CONF_Exception)
			{
				throw (CONF_Exception) e_init;
			}
			else
			{
				throw new CONF_Exception(e_init, "init step", "unknown error");
			}
		}
	}





	public GUIEntity inspect(Long objectId)
		throws DBE_Exception, CONF_Exception
	{
		Object object = null;
		GUIEntity guiEntity = null;

		// An id that is not in objectTable raises a CONF_Exception instead of returning null.
		object = objectTable.get(objectId);

		if (object == null)
		{
			throw new CONF_Exception(null, "conf model (inspect)", "object does not exist");
		}

		guiEntity = ((CONF_Object)object).inspect();
		// The entity is stamped with the id it was looked up by.
		guiEntity.setObjectId(objectId);
		return guiEntity;
	}





	private CONF_ReportLayout newLayoutBlocks(DBE_ReportBlock dbeReportBlock)
		throws SQLException, CONF_Exception
	{
		CONF_ReportLayout confReportLayout	= null;
		CONF_ReportBlock confReportBlock	= null;
		Object object						= null;

		// The block's parent is resolved through its layout id. A missing entry or a non-layout
		// object raises a CONF_Exception before any field query runs.
		object = dbKeyTable.get(dbeReportBlock.getLayoutId());

		if (object == null)
		{
			throw new CONF_Exception(null, "new report layout ", "corrupted database key table: no entry exists");
		}

		if (!(object instanceof CONF_ReportLayout))
		{
			throw new CONF_Exception(null, "new report layout ", "corrupted database key table: wrong parent type");
		}

		confReportLayout	= (CONF_ReportLayout)object;
		confReportBlock		= new CONF_ReportBlock(this, confReportLayout, dbeReportBlock);

		//create foreignKeyVector for reportField
		Vector fkVector				= new Vector(16,16);
		fkVector.add(dbeReportBlock.getDbKey());

		DBE_ReportField dbeReportField	= new DBE_ReportField(dbeConfigModel, schemaNameDB2PM);
		String dbTableName				= dbeReportField.getDbTable();
		DBQuery dbQuery					= new DBQuery();

		// define and execute query
		dbQuery.setConnection(getConnection());
		dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryReportFieldViaFK(fkVector, dbTableName, schemaNameDB2PM));
		dbQuery.execute(dbeReportField);

		CONF_ReportField fieldConf;

		Iterator rowIter				= dbQuery.rows();
		while (rowIter.hasNext())
		{
			dbeReportField	= (DBE_ReportField)rowIter.next();
			fieldConf		= new CONF_ReportField(this, confReportBlock, dbeReportField);
			// Fields are attached to the block in query row order, before the block is added to
			// the layout.
			confReportBlock.add(fieldConf);
		}

		layoutConf.add(confReportBlock);

		return layoutConf;
	}






	private CONF_ReportLayout newLayoutConf(DBE_ReportLayout dbeLayoutConf)
		throws CONF_Exception
	{
		layoutConf		= new CONF_ReportLayout(this, this, dbeLayoutConf);
		return layoutConf;
	}







	public String toString()
	{
		String model = null;
		model = "--- CONF_LayoutModel ---\n";
		return model;
	}

}   // end CONF_LayoutModel
