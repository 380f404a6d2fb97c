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
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfigurationTrace;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * The <code>CONF_LoadModel</code> class holds the LOAD configuration
 * of a step together with its configuration traces.
 */
public class CONF_LoadModel extends CONF_SuperModel {

  /**
   * variables
   */
  private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  private CONF_LoadConfiguration loadConf;

  private Vector fkVector;
  
  
  /**
   * constructor
   *
   * @param newParentModel the parent model
   * @param stepDbKey      the database key of the step
   * @param schemaName     the schema name
   * 
   * @throws DBE_Exception, CONF_Exception
   */
  public CONF_LoadModel(ParentModel newParentModel, Long stepDbKey, String schemaName)
                          throws DBE_Exception, CONF_Exception {
    super(newParentModel);
    // Set before init, because every query built there uses schemaNameDB2PM.
    this.schemaNameDB2PM = schemaName;
    init(stepDbKey);
   }
  
  
  /**
   * initializes the Model
   * 
   * @param stepDbKey the database key of the step
   * @return void
   */
  private void init(Long stepDbKey) throws DBE_Exception, CONF_Exception {
    // Created before initLoadModel, which first adds the step key to it. The not-found message in
    // initLoadConf reads that key back as the first element.
    fkVector = new Vector(16, 16);
    initLoadModel(stepDbKey);
  }


  public CONF_LoadConfiguration getLoadConf() {
    return loadConf;
  }
  

  /**
   * initializes the load configuration
   * 
   * @param query the query object containing the LOAD configuration
   * @return void
   */
  private void initLoadConf(DBQuery query) throws SQLException, CONF_Exception {
  
    Iterator rowIter = query.rows();
    
    // Only the first row is used, and any further rows for the step are ignored. No row means the
    // step has no LOAD configuration, and loading fails.
    if (rowIter.hasNext()) {
      DBE_LoadConfiguration dbeLoadConf = (DBE_LoadConfiguration)rowIter.next();
      loadConf = newLoadConf(dbeLoadConf);
      
      // the vector holding the LOAD configuration trace foreign key for initialization
      Vector aForeignKeyVector = new Vector(16, 16);
      // The configuration's own key is the only foreign key, so only its traces are read.
      aForeignKeyVector.add(loadConf.getDbKey());
      
      // initialize the load configuration traces
      initLoadConfTrace(aForeignKeyVector);
    } else {
      throw new CONF_Exception(null, "init LOAD model ", "no entry found for specified step ID: " + fkVector.firstElement());
    }
  }

  
  /**
   * initializes the load configuration traces
   * 
   * @param aForeignKeyVector the foreign keys of the LOAD configuration
   * @return void
   */
  private void initLoadConfTrace(Vector aForeignKeyVector) throws SQLException, CONF_Exception {
  
    DBE_LoadConfigurationTrace dbeLoadConfigurationTrace = new DBE_LoadConfigurationTrace(dbeConfigModel, schemaNameDB2PM);
    String tableName = dbeLoadConfigurationTrace.getDbTable();
    
    DBQuery dbQuery = new DBQuery();
    dbQuery.setConnection(getConnection());
    dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryLoadConfigurationTraceViaFK(aForeignKeyVector, tableName, schemaNameDB2PM));
    dbQuery.execute(dbeLoadConfigurationTrace);
    
    Iterator rowIter = dbQuery.rows();
    while (rowIter.hasNext()) {
      DBE_LoadConfigurationTrace dbeLoadConfTrace = (DBE_LoadConfigurationTrace)rowIter.next();
      newLoadConfTrace(dbeLoadConfTrace);
      sendToLog(2, dbeLoadConfTrace.toString());
    }
    
  }
  
  
  /**
   * initializes the <code>CONF_LoadModel</code> 
   *
   * @param stepDbKey the database key of the step
   * @return void
   * @throws DBE_Exception, CONF_Exception
   */
  private void initLoadModel(Long stepDbKey) throws DBE_Exception, CONF_Exception {
    
    try {
      
      this.fkVector.add(stepDbKey);
      // Set before the DBE objects below are built from dbeConfigModel.
      this.dbeConfigModel.setUsage(DBEntityConfiguration.USAGE_SERVER);   // server
      this.dbeConfigModel.setAccess(DBEntityConfiguration.ACCESS_READ_ONLY); // read only
    
      // Checked before any DBE object or query is set up.
      if (getConnection() == null) {
        throw new CONF_Exception(null, "init LoadModel", "connection is missing");
      }
      
      // retrieve the single LOAD configuration
      DBE_LoadConfiguration dbeLoadConfiguration = new DBE_LoadConfiguration(dbeConfigModel, schemaNameDB2PM);
      String tableName = dbeLoadConfiguration.getDbTable();
      
      DBQuery dbQuery = new DBQuery();
      dbQuery.setConnection(getConnection());
      dbQuery.setQueryText(CONF_DB_QUERY_UWO.getQueryLoadConfigurationViaFK(this.fkVector, tableName, schemaNameDB2PM));
      dbQuery.execute(dbeLoadConfiguration);
      
      // initialize the load configuration
      initLoadConf(dbQuery);
      
      // Reached only after the configuration and its traces are loaded. When an exception is
      // thrown earlier, no rollback is issued here.
      JDBCUtilities.rollback(parentModel.getConnection(1));
      
    } catch (Exception e_init) {
      // DBE_Exception and CONF_Exception pass through unchanged. Any SQLException from the block,
      // whether from a query or from the rollback, becomes a DBE_Exception, and anything else
      // becomes a CONF_Exception.
      if (e_init instanceof DBE_Exception) {
        throw (DBE_Exception)e_init;
      } else if (e_init instanceof SQLException) {
        throw new DBE_Exception(e_init, "unable to rollback transaction (select pm_step)");
      } else if (e_init instanceof CONF_Exception) {
        throw (CONF_Exception)e_init;
      } else {
        throw new CONF_Exception(e_init, "init LoadModel", "unknown error");
      }
    }
  }
  
  /**
   * performs INSPECT operation; creates the specified object's GUI instance and retrieve it to the GUIControl object<BR>
   *
   * @param objectId the object ID
   * @return <code>GUIEntity</code> the <code>GUIEntity</code> object of the specified object
   * @throws DBE_Exception, CONF_Exception
   */
  public GUIEntity inspect(Long objectId) throws DBE_Exception, CONF_Exception {

    GUIEntity guiEntity = null;
    // Objects are looked up by object ID in objectTable, not by database key.
    Object object = this.objectTable.get(objectId);
    
    if (object == null) {
      throw new CONF_Exception(null, "conf model (inspect)", "object does not exist");
    } else {
      // The lookup key replaces any object ID that the object's own inspect() already set.
      guiEntity = ((CONF_Object)object).inspect();
      guiEntity.setObjectId(objectId);        // set object ID for unique identification within PWH Model
    }

    return(guiEntity);
  }

  
  /**
   * creates the <code>CONF_LoadConfiguration</code> object
   * 
   * @param dbeLoadConf the LOAD configuration dbe object
   * @return CONF_LoadConfiguration the LOAD configuration instance
   */
  private CONF_LoadConfiguration newLoadConf(DBE_LoadConfiguration dbeLoadConf) throws CONF_Exception {
    // This load model is both model and parent. loadConf is assigned here as well as by the
    // caller.
    loadConf = new CONF_LoadConfiguration(this, this, dbeLoadConf);
    return(loadConf);
  }

  
  /**
   * creates the <code>CONF_LoadConfigurationTrace</code> object
   * 
   * @param dbeLoadConfTrace the LOAD configuration trace dbe object
   * @return CONF_LoadConfiguration the LOAD configuration instance
   */
  private CONF_LoadConfiguration newLoadConfTrace(DBE_LoadConfigurationTrace dbeLoadConfTrace) throws CONF_Exception {
  
    CONF_LoadConfiguration confLoadConf = null;
    CONF_LoadConfigurationTrace confLoadConfTrace = null;
    Object object = null;
    
    // The trace's LC_ID must map in dbKeyTable to a CONF_LoadConfiguration that already exists.
    // Otherwise the table is treated as corrupted.
    object = dbKeyTable.get(dbeLoadConfTrace.getLcId());
    if (object == null) {
      throw new CONF_Exception(null, "new load configuration", "corrupted database key table: no entry exists");
    } else if (!(object instanceof CONF_LoadConfiguration)) {
      throw new CONF_Exception(null, "new load configuration", "corrupted database key table: wrong parent type");
    } else {
      confLoadConf = (CONF_LoadConfiguration)object;
      confLoadConfTrace = new CONF_LoadConfigurationTrace(this, confLoadConf, dbeLoadConfTrace);
      loadConf.add(confLoadConfTrace);
    }
    return(loadConf);
  }
  
  
  /**
   * returns a string representation
   * 
   * @return String
   */
  @Override
  public String toString() {
    
    String model = null;
    // Only a header is returned, with no configuration data.
    model = "--- CONF_LoadModel ---" + "\n";

    return(model);
  }

}
