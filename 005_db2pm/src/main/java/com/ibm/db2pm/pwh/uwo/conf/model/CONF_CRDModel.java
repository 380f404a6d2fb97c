/*
 * Loads one CRD configuration and its trace rows from the database while the model is being
 * constructed. initCRDModel puts the given key into fkVector and switches the shared
 * dbeConfigModel to server usage and read-only access. It then queries the configuration table,
 * and initCRDConf builds crdConf from the first row. initCRDConfTrace then attaches each trace row
 * found for that configuration's own key. After loading, objects are reached by id through
 * inspect.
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
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDConfigurationTrace;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Description: This class implements the CONF_CRDModel, which loads a CRD configuration and its traces.
 */
public class CONF_CRDModel extends CONF_SuperModel {

  private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n"; //$NON-NLS-1$

  private CONF_CRDConfiguration crdConf;
  /**
   * Holds only the constructor key; it serves as the foreign-key list for the configuration query
   * and in the not-found message.
   */
  private Vector fkVector = new Vector(16, 16);

  /**
   * CONF_CRDModel constructor; loads the CRD configuration for the given key.
   * @param parentModel
   * @param key
   * @exception com.ibm.db2pm.pwh.db.DBE_Exception
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  public CONF_CRDModel(ParentModel parentModel, Long key) throws DBE_Exception, CONF_Exception {
    super(parentModel);
    // Loading runs inside the constructor, so a model that constructs without an exception always
    // has crdConf set.
    initCRDModel(key);
  }

public CONF_CRDConfiguration getCrdConf() {
	return crdConf;
}

  private void initCRDConf(DBTable stepTable) throws SQLException, CONF_Exception {

    Iterator itr = stepTable.rows();

    // Only the first returned row is used; any further rows are ignored, and an empty result
    // throws below.
    if (itr.hasNext()) {

      DBE_CRDConfiguration dbeConf = null;


      dbeConf = (DBE_CRDConfiguration) itr.next();

      Long pmStepKey = (Long) dbeConf.getDbKey();

      crdConf = newCRDConf(dbeConf);
      // The trace query is keyed by the configuration's own database key, not by the step key
      // given to the constructor.
      Vector vkeys = new Vector(16, 16);
      vkeys.add(crdConf.getDbKey());
      initCRDConfTrace(vkeys);

    } else {
      // fkVector.firstElement() is the constructor key, because initCRDModel added it before
      // calling this method.
      throw new CONF_Exception(null, "init CRD model ", "no entry found for specified step ID: " + fkVector.firstElement()); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  private void initCRDConfTrace(Vector fkVector) throws SQLException, CONF_Exception {

    DBT_CRDConfigurationTrace crdConfT = new DBT_CRDConfigurationTrace(getConnection(), getUserId(), fkVector, dbeConfigModel);

    Iterator itrCStep = crdConfT.rows();

    while (itrCStep.hasNext()) {

      DBE_CRDConfigurationTrace dbeCTraceStep = (DBE_CRDConfigurationTrace) itrCStep.next();

      newCRDConfTrace(dbeCTraceStep);
      // Each loaded trace is written to the log at level 2.
      sendToLog(2, dbeCTraceStep.toString());
    }
  }

  /**
   * Accesses CRD data from the database.
   * @exception com.ibm.db2pm.pwh.db.DBE_Exception
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  private void initCRDModel (Long key) throws DBE_Exception, CONF_Exception {

    try {
      fkVector.add(key);
      // These settings must come before the table objects are built, since each query receives
      // dbeConfigModel.
      dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_SERVER);
      dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_ONLY);

      // Checked before any query, so a missing connection becomes a CONF_Exception instead of a
      // failure inside the table code.
      if (getConnection() == null) throw new CONF_Exception(null, "init CRDModel", "connection is missing");

      initCRDConf(new DBT_CRDConfiguration(getConnection(), getUserId(), fkVector, dbeConfigModel));

      // Ends the read transaction on the parent's connection 1 so the read locks taken by the
      // selects are released.
      parentModel.getConnection(1).rollback(); // BEWARE: release the taken read locks !!!

    } catch (Exception ex) {

      // DBE_Exception and CONF_Exception are rethrown unchanged; an SQLException is wrapped in a
      // DBE_Exception and anything else in a CONF_Exception.
      if (ex instanceof DBE_Exception)
        throw (DBE_Exception) ex;
      else if (ex instanceof SQLException)
        throw new DBE_Exception(ex, "unable to rollback transaction (select pm_step)"); //$NON-NLS-1$
      else if (ex instanceof CONF_Exception)
        throw (CONF_Exception) ex;
      else
        throw new CONF_Exception(ex, "init CRDModel", "unknown error"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

	/**
	 * Overrides inspect.
	 *
	 */
	public GUIEntity inspect(Long objectId) throws DBE_Exception, CONF_Exception {

		GUIEntity guiEntity = null;

		// A missing id throws instead of returning null.
		Object confObject = objectTable.get(objectId);

		if (confObject == null)
			throw new CONF_Exception(null, "conf model (inspect)", "object does not exist");

		guiEntity = ((CONF_Object)confObject).inspect();
		// The id is stamped on the returned entity so the caller can address the same object
		// later.
		guiEntity.setObjectId(objectId);
		return guiEntity;
	}

  /**
   * New CRD entity.
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  private CONF_CRDConfiguration newCRDConf (DBE_CRDConfiguration dbeConf) throws CONF_Exception {

    // Assigns the field as well, so crdConf is already set when the traces are attached.
    crdConf = new CONF_CRDConfiguration(this,this, dbeConf);
    return crdConf;
  }

  private CONF_CRDConfiguration newCRDConfTrace (DBE_CRDConfigurationTrace dbeCTCmd) throws CONF_Exception{

    CONF_CRDConfigurationTrace confCTCmd = null;
    CONF_CRDConfiguration confCRD = null;

    // Finds the parent by the trace's crdc id; it must be a CONF_CRDConfiguration or a
    // CONF_Exception is thrown.
    Object objCRD = dbKeyTable.get(dbeCTCmd.getCrdcId());

    // look up the parent configuration
    if (objCRD == null)
      throw new CONF_Exception(null, "new crd step", "corrupted database key table: no entry exists"); //$NON-NLS-1$ //$NON-NLS-2$

    if (!(objCRD instanceof CONF_CRDConfiguration))
      throw new CONF_Exception(null, "new crd step", "corrupted database key table: wrong parent type"); //$NON-NLS-1$ //$NON-NLS-2$

    confCRD = (CONF_CRDConfiguration) objCRD;

    confCTCmd = new CONF_CRDConfigurationTrace(this, confCRD, dbeCTCmd);

    // confCRD is only passed to the trace's constructor; the trace itself is appended to crdConf.
    crdConf.add(confCTCmd);

    return crdConf;
  }

  /**
   * Returns a String that shows important data of CONF_CRDModel.
   */
  public String toString() {

    // Only a header line is returned; no field values are included.
    String str = "--- CONF_CRDModel ---\n";

    return str;
  }
}
