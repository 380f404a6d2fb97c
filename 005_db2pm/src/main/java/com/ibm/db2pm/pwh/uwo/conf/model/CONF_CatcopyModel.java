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

/**
 * Description: This class implements the CONF_CatcopyModel, which loads a CATCOPY configuration.
 */
public class CONF_CatcopyModel extends CONF_SuperModel {

  private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n"; //$NON-NLS-1$

  /**
   * Set by newCatcopyConf; stays null until a row has been loaded.
   */
  private CONF_CatcopyConfiguration catcopyConf;
  /**
   * Holds only the key given to the constructor. It filters the query and is quoted in the
   * not-found message.
   */
  private Vector fkVector = new Vector(16, 16);

  /**
   * CONF_CatcopyModel constructor; loads the CATCOPY configuration for the given key.
   * @param parentModel
   * @param key
   * @exception com.ibm.db2pm.pwh.db.DBE_Exception
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  public CONF_CatcopyModel(ParentModel parentModel, Long key) throws DBE_Exception, CONF_Exception {
    super(parentModel);
    // Runs after super(parentModel) because loading uses dbeConfigModel and getConnection() from
    // the superclass.
    initCatcopyModel(key);
  }

  public CONF_CatcopyConfiguration getCatcopyConf() {
    return catcopyConf;
  }

  private void initCatcopyConf(DBTable stepTable) throws SQLException, CONF_Exception {

    Iterator itr = stepTable.rows();

    // Only the first row is used. An empty result raises CONF_Exception naming the requested key.
    if (itr.hasNext()) {

      DBE_CatcopyConfiguration dbeConf = null;

      dbeConf = (DBE_CatcopyConfiguration) itr.next();

      Long pmStepKey = (Long) dbeConf.getDbKey();

      catcopyConf = newCatcopyConf(dbeConf);

    } else {
      throw new CONF_Exception(null, "init CATCOPY model ", "no entry found for specified step ID: " + fkVector.firstElement()); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
 * Accesses CATCOPY data from the database.
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.model.CONF_Exception
 */
  private void initCatcopyModel (Long key) throws DBE_Exception, CONF_Exception {

    try {
      fkVector.add(key);
      // Usage and access are set before the query is built, because the query receives
      // dbeConfigModel.
      dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_SERVER);
      dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_ONLY);

      if (getConnection() == null) throw new CONF_Exception(null, "init CatcopyModel", "connection is missing");

      initCatcopyConf(new DBT_CatcopyConfiguration(getConnection(), getUserId(), fkVector, dbeConfigModel));

      parentModel.getConnection(1).rollback(); // BEWARE: release the taken read locks !!!

    } catch (Exception ex) {

      try {
        parentModel.getConnection(1).rollback(); // release the taken read locks
      } catch (Exception rollbackEx) {
        // the original exception is reported below
      }

      // DBE_Exception and CONF_Exception pass through unchanged. SQLException is wrapped in
      // DBE_Exception, and anything else is wrapped in CONF_Exception.
      if (ex instanceof DBE_Exception)
        throw (DBE_Exception) ex;
      else if (ex instanceof SQLException)
        throw new DBE_Exception(ex, "unable to rollback transaction (select pm_step)"); //$NON-NLS-1$
      else if (ex instanceof CONF_Exception)
        throw (CONF_Exception) ex;
      else
        throw new CONF_Exception(ex, "init CatcopyModel", "unknown error"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * Overrides inspect.
   * @param objectId
   */

	public GUIEntity inspect(Long objectId) throws DBE_Exception, CONF_Exception {

		GUIEntity guiEntity = null;

		// An id not found in objectTable raises CONF_Exception instead of returning null.
		Object confObject = objectTable.get(objectId);

		if (confObject == null)
			throw new CONF_Exception(null, "conf model (inspect)", "object does not exist");

		guiEntity = ((CONF_Object)confObject).inspect();
		guiEntity.setObjectId(objectId);
		return guiEntity;
	}


  /**
   * New CATCOPY entity.
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  private CONF_CatcopyConfiguration newCatcopyConf (DBE_CatcopyConfiguration dbeConf) throws CONF_Exception {

    // Also stores the result in catcopyConf.
    catcopyConf = new CONF_CatcopyConfiguration(this, this, dbeConf);
    return catcopyConf;
  }

  /**
   * Returns a String that shows important data of CONF_CatcopyModel.
   */

  public String toString() {

    String str = "--- CONF_CatcopyModel ---\n";

    return str;
  }
}
