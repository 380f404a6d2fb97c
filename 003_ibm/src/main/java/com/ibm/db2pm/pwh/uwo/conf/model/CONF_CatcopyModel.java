/*
 * Loads the catalog-copy configuration stored for one database key and keeps it as this model's
 * object. The constructor hands the key to initCatcopyModel. That method adds the key to the
 * foreign-key vector, sets the entity configuration to server usage and read-only access, and
 * queries DBT_CatcopyConfiguration with that vector. The first row goes to newCatcopyConf. inspect
 * later turns a registered object into a GUI entity by its object id.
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
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_CatcopyConfiguration;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class CONF_CatcopyModel extends CONF_SuperModel {
	private CONF_CatcopyConfiguration catcopyConf;
	/**
	 * Holds the foreign keys for the table query; initCatcopyModel adds the single key that was
	 * passed to the constructor.
	 */
	private Vector fkVector= new Vector (16, 16);

	/**
	 * Konstruktor fuer CONF_CatcopyModel.
	 */
	public CONF_CatcopyModel (ParentModel parentModel, Long dbKey)
			throws DBE_Exception, CONF_Exception {
		super (parentModel);
		initCatcopyModel (dbKey);
	}


	/**
	 * Returns the catcopyConf.
	 * 
	 * @return CONF_CatcopyConfiguration
	 */
	public CONF_CatcopyConfiguration getCatcopyConf() {
		return catcopyConf;
	}


	private void initCatcopyConf (DBTable dbtCC) throws SQLException, CONF_Exception {
		// Only the first row is used, because the method returns after building one configuration.
		// With no rows the exception names the first key, so key 42 gives "no entry found for
		// specified step ID: 42".
		for (Iterator i = dbtCC.rows();
		     i.hasNext();) {
			catcopyConf = newCatcopyConf ((DBE_CatcopyConfiguration)i.next());
			return;
		}
		// no catcopy configurations found for database key
		throw new CONF_Exception (null,
		                          "init CATCOPY model ",
		                          "no entry found for specified step ID: " + fkVector.firstElement());
	}
	
	
	private void initCatcopyModel (Long dbKey) throws DBE_Exception, CONF_Exception {
		try {
			this.fkVector.add(dbKey);

			this.dbeConfigModel.setUsage  (DBEntityConfiguration.USAGE_SERVER);
			this.dbeConfigModel.setAccess (DBEntityConfiguration.ACCESS_READ_ONLY);

			if (this.getConnection() != null) {
				DBTable dbtCC = new DBT_CatcopyConfiguration (
                    this.getConnection(),
                    this.getUserId(),
                    this.fkVector,
                    this.dbeConfigModel);
				initCatcopyConf (dbtCC);
			} else {
				throw new CONF_Exception (null, "init CatcopyModel", "connection is missing");
			}
			// Rolls back connection 1 of the parent model to end the read. This runs only after a
			// configuration was built, since every failure above leaves through the catch.
			this.parentModel.getConnection (1).rollback();
		} catch (Exception e) {
			// DBE_Exception and CONF_Exception pass through unchanged, including the
			// missing-connection case. An SQLException from initCatcopyConf or from the rollback
			// is wrapped as DBE_Exception, and anything else as CONF_Exception.
			if (e instanceof DBE_Exception) {
				throw (DBE_Exception)e;
			} else if (e instanceof SQLException) {
				throw new DBE_Exception (e, "unable to rollback transaction (select pm_step)");
			} else if (e instanceof CONF_Exception) {
				throw (CONF_Exception)e;
			} else {
				throw new CONF_Exception (e, "init CatcopyModel", "unknown error");
			}
		}
	}


	/**
	 * M-Methode: Anfrage-Service <br>
	 * stellen einer Anfrage an das Model und betrachten der Antwort.
	 */
	public GUIEntity inspect (Long objectId) throws DBE_Exception, CONF_Exception {
		GUIEntity guiEntity = null;

		// Anfrage an das Model
		CONF_Object dummyObject = (CONF_Object) objectTable.get (objectId);
		// The returned entity is stamped with the requested id so that the caller can map it back
		// to the model object.
		if (dummyObject != null) {
			guiEntity = dummyObject.inspect();
			guiEntity.setObjectId (objectId);
		} else {
			throw new CONF_Exception (null,
			                          "conf model (inspect)",
			                          "object does not exist");
		}
		return guiEntity;
	}


	private CONF_CatcopyConfiguration newCatcopyConf (DBE_CatcopyConfiguration dbrConf) throws CONF_Exception {
		catcopyConf = new CONF_CatcopyConfiguration (this, this, dbrConf);
		return catcopyConf;
	}



	/**
	 * Transformation of the caller to <br>
	 * a <code>String</code> value.
	 * @return the <code>String</code> value of the class description
	 */
	public String toString() {
		StringBuffer returnString = null;
		returnString = new StringBuffer ("--- CONF_CatcopyModel ---\n");
		return returnString.toString();
	}
}
