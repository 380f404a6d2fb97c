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
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTraceFilter;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * model: CRD model.
 *
 * This class manages all the data for one CRD configuration.
 */
public class CONF_CRDModel extends CONF_SuperModel
{
//	Variables
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";


	private CONF_CRDConfiguration crdConf;
	private Vector fkVector;

//	Methods
	/**
	 * constructor.
	 *
	 * @param	newParentModel		(ParentModel) superior model of this PWH application
	 * @throws	DBE_Exception		if a DBE error occurs
	 * @throws	CONF_Exception		if a model error occurs
	 */
	public CONF_CRDModel(ParentModel newParentModel, Long stepDbKey, String schemaName)
		throws DBE_Exception, CONF_Exception
	{
		super(newParentModel);
		// The schema name must be set before init, because every query built there uses it.
		this.schemaNameDB2PM = schemaName;
		init(stepDbKey);
	}

	/**
	 * init (first phase of constructor).
	 *
	 * @throws	CONF_Exception	if a model error occurs
	 */
	private void init(Long stepDbKey)
		throws DBE_Exception, CONF_Exception
	{
		// fkVector must exist before initCRDModel adds the step key to it.
		fkVector = new Vector(16,16);
		initCRDModel(stepDbKey);
	}

	/**
	 * getCrdConf - returns the crd configuration of this model.
	 *
	 * @return CONF_CRDConfiguration
	 */
	public CONF_CRDConfiguration getCrdConf()
	{
		return crdConf;
	}

	private void initCRDConf(DBQuery query)
		throws SQLException, CONF_Exception
	{
		Iterator rowIter = query.rows();
		// Only the first row is used, so the model holds a single configuration. With no row,
		// construction fails with the step key in the message.
		if (rowIter.hasNext())
		{
			DBE_CRDConfiguration dbeCRDConf = (DBE_CRDConfiguration) rowIter.next();
			this.crdConf = newCRDConf(dbeCRDConf);

			// Traces are selected by the configuration's key, not the step key. The configuration
			// is created first, so the trace lookup in newCRDConfTrace can find its parent.
			Vector aForeignKeyVector = new Vector(16,16);
			aForeignKeyVector.add(crdConf.getDbKey());
			initCRDConfTrace(aForeignKeyVector);
		}
		else
		{
			throw new CONF_Exception(null, "init CRD model ", "no entry found for specified step ID: " +fkVector.firstElement());
		}

	}

	/**
	 * initCRDConfTrace, called from initCRDConf. It is used to read from all the components
	 * and  queries for our inherited and implemented objects
	 * as far down in the object hierarchy as we have to in order to store the settings.
	 *
	 * @param aForeignKeyVector the database keys of the CRD configuration
	 */
	private void initCRDConfTrace(Vector aForeignKeyVector)
		throws SQLException, CONF_Exception
	{
		DBE_CRDConfigurationTrace dbeCrdConfigurationTrace = new DBE_CRDConfigurationTrace(dbeConfigModel, schemaNameDB2PM);
		String tableName = dbeCrdConfigurationTrace.getDbTable();

		DBQuery dbQuery = new DBQuery();
		dbQuery.setConnection( getConnection() );
		dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryCrdConfigurationTraceViaFK( aForeignKeyVector, tableName, schemaNameDB2PM) );
		dbQuery.execute(dbeCrdConfigurationTrace);

		Iterator rowIter = dbQuery.rows();
		while (rowIter.hasNext())
		{
			DBE_CRDConfigurationTrace dbeCRDConfTrace = (DBE_CRDConfigurationTrace) rowIter.next();
			newCRDConfTrace(dbeCRDConfTrace);
			// Each loaded trace is written to the log at level 2.
			sendToLog(2, dbeCRDConfTrace.toString());
		}
	}

	/**
	 * initCRDModel errechnet alle Objekte und Zusammenhaenge der Hierarchie um das CONF_Model herum.
	 *
	 */
	private void initCRDModel(Long stepDbKey)
		throws DBE_Exception, CONF_Exception
	{
		try
		{
			//create v_fk
			fkVector.add(stepDbKey);

			// Read-only server access is set before any DBE entity is built from this
			// configuration.
			dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_SERVER);
			dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_ONLY);

			if (getConnection() == null)
			{
				throw new CONF_Exception(null, "init CRDModel", "connection is missing");
			}

			// We have to retrieve all needed configuration information from the db here
			DBE_CRDConfiguration dbeCrdConfiguration = new DBE_CRDConfiguration(dbeConfigModel,schemaNameDB2PM);
			// first we get our own table name here
			String tableName = dbeCrdConfiguration.getDbTable();

			DBQuery dbQuery = new DBQuery();
			dbQuery.setConnection( getConnection() );
			dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryCrdConfigurationViaFK( fkVector, tableName, schemaNameDB2PM) );
			dbQuery.execute(dbeCrdConfiguration);

			dbQuery.rows();

			initCRDConf( dbQuery);

			// The read transaction on the parent model's connection ends with a rollback once all
			// reads have succeeded.
			JDBCUtilities.rollback( parentModel.getConnection( 1));
		} // end try block

		catch (Exception e_init)
		{
			// DBE_Exception and CONF_Exception pass through unchanged. Any SQLException, including
			// one from the queries, is wrapped in a DBE_Exception. Everything else becomes a
			// CONF_Exception.
			if (e_init instanceof DBE_Exception)
				throw (DBE_Exception)e_init;
			else if (e_init instanceof SQLException)
				throw new DBE_Exception(e_init, "unable to rollback transaction (select pm_step)");
			else if (e_init instanceof CONF_Exception)
				throw (CONF_Exception)e_init;
			else
				throw new CONF_Exception(e_init, "init CRDModel", "unknown error");
		}
	}


	/**
	 * inspect the object.
	 *
	 * @param objectId		(Long) the objectId of the object
	 * @return GUIEntity the representation of the object in the GUI
	 * @throws	DBE_Exception	if an error occurs
	 */
	public GUIEntity inspect(Long objectId)
		throws DBE_Exception, CONF_Exception
	{
		GUIEntity guiEntity = null;
		// An unknown id throws rather than returning null.
		Object object = objectTable.get(objectId);
		if (object == null)
		{
			throw new CONF_Exception(null, "conf model (inspect)", "object does not exist");
		}

		guiEntity = ((CONF_Object)object).inspect();
		// The requested id overrides whatever objectId the object's own inspect set.
		guiEntity.setObjectId(objectId);
		return guiEntity;
	}


	/**
	 * newCRDConf.
	 * Creates a new CRDConf object.
	 * In contrary to regular CONF objects, the object tree doesn't come
	 * from the GUI but from the DBE tree.
	 *
	 * @param	dbeCRDConf			(DBE_CRDConfiguration) the representation of a CRD configuration in the database
	 * @return	(CONF_CRDConfiguration) the new crd configuration
	 * @throws	CONF_Exception		if a configuration error occurs
	 */
	private CONF_CRDConfiguration newCRDConf(DBE_CRDConfiguration dbeCRDConf)
		throws CONF_Exception
	{
		// This model is passed both as the model and as the parent object.
		this.crdConf = new CONF_CRDConfiguration(this, this, dbeCRDConf);
		return crdConf;
	}

	/**
	 * newCRDConfTrace.
	 * Creates a new configuration trace object and reads its filters.
	 * In contrary to regular CONF objects, the object tree doesn't come
	 * from the GUI but from the DBE tree.
	 *
	 * @param	dbeCRDConfTrace		(DBE_CRDConfigurationTrace) the representation of the trace in the database
	 * @return	(CONF_CRDConfiguration) the crd configuration the trace was added to
	 * @throws	CONF_Exception		if a configuration error occurs
	 * @throws	DBE_Exception		if a DBE error occurs
	 */
	private CONF_CRDConfiguration newCRDConfTrace(DBE_CRDConfigurationTrace dbeCRDConfTrace)
		throws CONF_Exception, DBE_Exception
	{
		CONF_CRDConfiguration confCRDConf = null;
		CONF_CRDConfigurationTrace confCRDConfTrace = null;
		Object object = null;


		// The trace's crdcId must map to a CONF_CRDConfiguration in dbKeyTable. A missing entry or
		// any other type aborts loading with a CONF_Exception.
		object = dbKeyTable.get(dbeCRDConfTrace.getCrdcId());
		if (object == null)
		{
			throw new CONF_Exception(null, "new crd step", "corrupted database key table: no entry exists");
		}

		if (!(object instanceof CONF_CRDConfiguration))
		{
			throw new CONF_Exception(null, "new crd step", "corrupted database key table: wrong parent type");
		}

		// Create a new Conf entry for the information about this PM traces
		confCRDConf = (CONF_CRDConfiguration)object;
		confCRDConfTrace = new CONF_CRDConfigurationTrace(this, confCRDConf, dbeCRDConfTrace);
		crdConf.add(confCRDConfTrace);


		// Register all the filters for this CRD configuration trace
		DBE_CRDConfigurationTraceFilter dbeCrdConfTraceFilter = null;
		DBQuery dbqCrdConfTraceFilter = null;
		// The filter query is keyed on this single trace's database key.
		Vector vectorFk = new Vector(1);
		vectorFk.add(dbeCRDConfTrace.getDbKey());

		dbeCrdConfTraceFilter = new DBE_CRDConfigurationTraceFilter(dbeConfigModel, this.schemaNameDB2PM);
		dbqCrdConfTraceFilter = new DBQuery();
		dbqCrdConfTraceFilter.setConnection( getConnection() );
		dbqCrdConfTraceFilter
			.setQueryText(
				CONF_DB_QUERY_UWO
					.getQueryCrdConfigurationTraceFilterViaFK(
						vectorFk,
						dbeCrdConfTraceFilter.getDbTable(),
						this.schemaNameDB2PM)
			);
		dbqCrdConfTraceFilter.execute(dbeCrdConfTraceFilter);

		// add filters for this trace
		Iterator rows = dbqCrdConfTraceFilter.rows();
		DBE_CRDConfigurationTraceFilter aRow = null;
		String type = null;
		String value = null;

		while (rows.hasNext())
		{
			aRow = (DBE_CRDConfigurationTraceFilter)rows.next();

			type = aRow.getFilterType();
			value = aRow.getFilterValue();
			// Rows with a null type or value are skipped. addFilter also ignores types other than
			// SERVICECLASS and WORKLOAD.
			if (type != null && value != null)
			{
				confCRDConfTrace.addFilter( type, value);
			}
		}

		// save memory... aRow and type + value are taken care of by the GC
		dbqCrdConfTraceFilter.clear();
		// for the same reason we need to clear the vectorFK here.
		vectorFk.clear();

		return crdConf;
	}

	/**
	 * toString.
	 *
	 * @return String
	 */
	@Override
	public String toString()
	{
		String model = null;

		model = "--- CONF_CRDModel ---\n";

		return model;
	}
}
