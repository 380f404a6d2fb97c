package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ModelVersion;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.conf.db.CONF_DB_QUERY_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportSort;
import com.ibm.db2pm.pwh.uwo.model.PWHVersionUWO;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is a client of class DBE_ReportConfiguration. <br>
 * This class contains all the data needed to construct a report.
 */
public class CONF_ReportModel extends CONF_SuperModel 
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

	private CONF_ReportConfiguration reportConf;
	private Vector fkVector;
	private boolean isV3orAbove;


	/**
	 * Construct a CONF_ReportModel object and its attributes.
	 * 
	 * @param newParentModel
	 *            The parent model for this child model.
	 * @param stepDbKey
	 *            The database key of the report step.
	 * @param schemaName
	 *            The schema name to be used.
	 * @throws DBE_Exception
	 * @throws CONF_Exception
	 */
	public CONF_ReportModel(ParentModel newParentModel, Long stepDbKey, String schemaName) throws DBE_Exception, CONF_Exception {
		super(newParentModel);
		this.schemaNameDB2PM = schemaName;
		// isV3orAbove is always true here
		this.isV3orAbove = true;
		// Must run after schemaNameDB2PM and isV3orAbove are set, because the queries read both.
		init(stepDbKey);
	}

	/**
	 * Handles the initializing of this report model.
	 */
	private void init(Long stepDbKey) throws DBE_Exception, CONF_Exception
	{
		// fkVector must exist before initReportModel adds the step key to it.
		fkVector = new Vector(16, 16);
		initReportModel(stepDbKey);
	}

	/**
	 * Returns the reportConf of this object.
	 * 
	 * @return The reportConf of this object.
	 */
	public CONF_ReportConfiguration getReportConf()
	{
		return this.reportConf;
	}


	/**
	 * Creates a report configuration object. Based on the query result received as a parameter, this
	 * method constructs a report configuration object according to the information provided by the
	 * query result.
	 * 
	 * @param query
	 *            The query result to be evaluated.
	 * 
	 * @exception SQLException
	 *                is thrown if any kind of SQL error occurs during runtime.
	 * @exception CONF_Exception
	 *                is thrown in case of an anomalous CONF-state.
	 */
	private void initReportConf(DBQuery query) throws SQLException, CONF_Exception
	{
		DBE_ReportConfiguration dbeReportConf;
		Iterator rowIter;

		rowIter = query.rows();
		// Only the first row is used; any further rows for the step are ignored. An empty result
		// throws, and the message names the step key held as the first element of fkVector.
		if (rowIter.hasNext())
		{
			dbeReportConf = (DBE_ReportConfiguration)rowIter.next();
			this.reportConf = newReportConf(dbeReportConf);
			// Filters and sorts are selected by the report configuration's key, not by the step
			// key.
			Vector foreignKeyVector = new Vector(16,16);			
			foreignKeyVector.add(this.reportConf.getDbKey());
			// Filters and sorts look up their parent configuration in dbKeyTable by rcId, so they
			// are loaded only after reportConf has been built.
			this.initReportFilter(foreignKeyVector);
			this.initReportSort(foreignKeyVector);
		}
		else
		{
			throw new CONF_Exception(null,
			                         "CONF_ReportModel construction",
			                         "no entry found for specified step ID: " + this.fkVector.firstElement());
		}
		return;
	}

	/**
	 * Constructs report filter objects. Several objects of type DBE_ReportFilter could be retrieved
	 * from the database. Each object will be parsed into its correspondent CONF object with the help
	 * of the newReportFilter method.
	 * 
	 * @param foreignKeyVector
	 *            Used as conditional set to restrict the number of retrieved entries.
	 * 
	 * @exception SQLException
	 *                is thrown if any kind of SQL error occurs during runtime.
	 * @exception CONF_Exception
	 *                is thrown in case of an anomalous CONF-state.
	 */
	private void initReportFilter(Vector foreignKeyVector) throws SQLException, CONF_Exception
	{
		DBE_ReportFilter dbeReportFilter;
		DBQuery dbQuery;
		Iterator rowIter;
		String tableName;

		dbeReportFilter = new DBE_ReportFilter(this.dbeConfigModel, this.schemaNameDB2PM);
		tableName = dbeReportFilter.getDbTable();
		dbQuery = new DBQuery();
		dbQuery.setConnection(getConnection());
		dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryReportFilterViaFK(foreignKeyVector, tableName, this.schemaNameDB2PM));
		// The entity passed in is the row prototype, so each row comes back as a DBE_ReportFilter.
		dbQuery.execute(dbeReportFilter);
		rowIter = dbQuery.rows();
		while (rowIter.hasNext())
		{
			dbeReportFilter = (DBE_ReportFilter)rowIter.next();
			newReportFilter(dbeReportFilter);
			// Each loaded row is logged at level 2.
			sendToLog(2, dbeReportFilter.toString());
		}
		return;
	}

	/**
	 * Initializes this report model. Queries the database for the report configuration of the
	 * given step and constructs it together with its filter and sort objects.
	 * 
	 * @throws DBE_Exception
	 *             if any problem occurs at database level.
	 * @throws CONF_Exception
	 *             if any CONF related problem occurs.
	 */
	private void initReportModel(Long stepDbKey)throws DBE_Exception, CONF_Exception {
		try {
			this.fkVector.add(stepDbKey);
			// The model is used only for read-only server access.
			this.dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_SERVER);
			this.dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_ONLY);

			// Fails fast when there is no connection, before any query text is built.
			if (getConnection()==null) {
				throw new CONF_Exception(null,
				                         "init ReportModel",
				                         "connection is missing");
			}

			// perform query
			final DBE_ReportConfiguration dbeReportConfiguration = new DBE_ReportConfiguration(this.dbeConfigModel, this.schemaNameDB2PM);
			final String tableName = dbeReportConfiguration.getDbTable();
			final DBQuery dbQuery = new DBQuery();
			dbQuery.setConnection(getConnection());
			ModelVersion version = null;
			// isV3orAbove is set to true in the only constructor, so the V3_1 query form is always
			// used.
			if (this.isV3orAbove){
				version=PWHVersionUWO.V3_1;
			}
			else{
				version=PWHVersionUWO.V2_2;
			}
			dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryReportConfigurationViaFK(version, this.fkVector, tableName, this.schemaNameDB2PM));
			dbQuery.execute(dbeReportConfiguration);

			// evaluate query results
			initReportConf(dbQuery);

			// revert transaction
			JDBCUtilities.rollback(this.parentModel.getConnection(1));
			} catch (Exception e_init) {
				// DBE_Exception and CONF_Exception pass through unchanged. Any SQLException, from
				// a query or from the rollback, becomes a DBE_Exception. Anything else becomes a
				// CONF_Exception with the message "unknown error".
				if (e_init instanceof DBE_Exception) {
					throw (DBE_Exception)e_init;
				}
				else
					if (e_init instanceof java.sql.SQLException){
					throw new DBE_Exception(e_init,
					                        "CONF_ReportModel.initReportModel: unable to rollback transaction");
				}
				else
					if (e_init instanceof CONF_Exception) {
					throw (CONF_Exception)e_init;
				}

			throw new CONF_Exception(e_init, "CONF_ReportModel.initReportModel", "unknown error");
		}
	}

	/**
	 * Constructs report sort objects.<br><br>
	 * 
	 * Several objects of type DBE_ReportSort could be retrieved from the database. Each object will
	 * be parsed into its correspondent CONF object with the help of the newReportSort method.
	 * 
	 * @param foreignKeyVector
	 *            Used as conditional set to restrict the number of retrieved entries.
	 * 
	 * @exception SQLException
	 *                is thrown if any kind of SQL error occurs during runtime.
	 * @exception CONF_Exception
	 *                is thrown in case of an anomalous CONF-state.
	 */
	private void initReportSort(Vector foreignKeyVector) throws SQLException, CONF_Exception
	{
		DBE_ReportSort dbeReportSort;
		DBQuery dbQuery;
		Iterator rowIter;
		String tableName;

		dbeReportSort = new DBE_ReportSort(this.dbeConfigModel, this.schemaNameDB2PM);
		tableName = dbeReportSort.getDbTable();
		dbQuery = new DBQuery();
		dbQuery.setConnection(getConnection());
		dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryReportSortViaFK(foreignKeyVector, tableName, this.schemaNameDB2PM));
		// Each row comes back as a DBE_ReportSort built from this prototype.
		dbQuery.execute(dbeReportSort);
		rowIter = dbQuery.rows();
		while (rowIter.hasNext())
		{
			dbeReportSort = (DBE_ReportSort)rowIter.next();
			newReportSort(dbeReportSort);
			this.sendToLog(2, dbeReportSort.toString());
		}
		return;
	}

	/**
	 * Returns a generic representation of a specific internal object.
	 * 
	 * @param objectId  Identifies the object to be represented.
	 * 
	 * @return A generic representation of a specific internal object.
	 * 
	 * @throws DBE_Exception is thrown if  error occurs during runtime.
	 * @throws CONF_Exception is thrown if  anomalous CONF-state.
	 */
	public GUIEntity inspect(Long objectId) throws DBE_Exception, CONF_Exception
	{
		GUIEntity guiEntity = null;
		CONF_Object object = null;

		// An unknown id throws instead of returning null.
		object = (CONF_Object)this.objectTable.get(objectId);
		if (object == null) {
			throw new CONF_Exception(null, "CONF_ReportModel.inspect", "object does not exist");
		}
		guiEntity = object.inspect();
		// Stamps the requested id onto the entity, replacing any id set inside inspect.
		guiEntity.setObjectId(objectId);
		return guiEntity;
	}

	/**
	 * Creates a new object of type CONF_ReportConfiguration from the attribute values of the
	 * database search and stores it as the report configuration of this model.
	 * 
	 * @param dbeReportConf Stores all received attribute values of the database search.
	 * 
	 * @return The generated CONF_ReportConfiguration object.
	 * 
	 * @throws CONF_Exception 
	 *          is thrown in case of an anomalous CONF-state.
	 */
	private CONF_ReportConfiguration newReportConf(DBE_ReportConfiguration dbeReportConf)
	throws CONF_Exception
	{
		this.reportConf = new CONF_ReportConfiguration(this, this, dbeReportConf);
		return this.reportConf;
	}

	/**
	 * Creates a new object of type CONF_ReportFilter. Based on the parameter values received, this
	 * method generates a single object of type CONF_ReportFilter.<br><br>
	 * 
	 * Additionally, a check to ensure the referential integrity of all attribute values will be
	 * performed.
	 * 
	 * @param dbeReportFilter
	 *            Stores all received attribute values of the database search.
	 * 
	 * @return The report configuration the filter was added to.
	 * 
	 * @exception CONF_Exception
	 *                is thrown in case of an anomalous CONF-state.
	 */
	private CONF_ReportConfiguration newReportFilter(DBE_ReportFilter dbeReportFilter)
	throws CONF_Exception
	{
		CONF_ReportConfiguration confReportConf = null;
		CONF_ReportFilter confReportFilter = null;
		Object object = null;

		// Integrity check: rcId must map to a CONF_ReportConfiguration in dbKeyTable. A missing
		// key and a wrong type each throw with their own message.
		object = this.dbKeyTable.get(dbeReportFilter.getRcId());

		if (object == null)
		{
			throw new CONF_Exception(null,"CONF_ReportModel.newReportFilter", "corrupted database key table: no entry exists");
		}

		if (!(object instanceof CONF_ReportConfiguration))
		{
			throw new CONF_Exception(null,"CONF_ReportModel.newReportFilter", "corrupted database key table: wrong parent type");
		}

		confReportConf = (CONF_ReportConfiguration)object;        
		confReportFilter = new CONF_ReportFilter(this, confReportConf, dbeReportFilter);        
		// The filter is added to this.reportConf. With one configuration loaded, this is the same
		// object the lookup returned.
		this.reportConf.add(confReportFilter);        
		return this.reportConf;
	}

	/**
	 * Creates a new object of type CONF_ReportSort. Based on the parameter values received, this
	 * method generates a single object of type CONF_ReportSort .<br><br>
	 * 
	 * Additionally, a check to ensure the referential integrity of all attribute values will be
	 * performed.
	 * 
	 * @param dbeReportSort
	 *            Stores all received attribute values of the database search.
	 * 
	 * @return The report configuration the sort was added to.
	 * 
	 * @exception CONF_Exception
	 *                is thrown in case of an anomalous CONF-state.
	 */
	private CONF_ReportConfiguration newReportSort(DBE_ReportSort dbeReportSort)
	throws CONF_Exception
	{
		CONF_ReportConfiguration confReportConf = null;
		CONF_ReportSort confReportSort = null;
		Object object = null;

		// Same parent check as for filters: rcId must map to a CONF_ReportConfiguration.
		object = this.dbKeyTable.get(dbeReportSort.getRcId());

		if (object == null)
		{
			throw new CONF_Exception(null, "CONF_ReportModel.newReportSort", "corrupted database key table: no entry exists");
		}

		if (!(object instanceof CONF_ReportConfiguration)) {
			throw new CONF_Exception(null, "CONF_ReportModel.newReportSort", "corrupted database key table: wrong parent type");
		}

		confReportConf = (CONF_ReportConfiguration)object;
		confReportSort = new CONF_ReportSort(this, confReportConf, dbeReportSort);
		// Added to this.reportConf, as with filters.
		this.reportConf.add(confReportSort);        
		return this.reportConf;
	}

	/**
	 * Returns a narrative of the content of this object.
	 */
	@Override
	public String toString() {
		// Only the header is printed; the configuration is not included.
		return "--- CONF_ReportModel ---" + PWH_CONST.PWH_NL_STR;
	}
}
