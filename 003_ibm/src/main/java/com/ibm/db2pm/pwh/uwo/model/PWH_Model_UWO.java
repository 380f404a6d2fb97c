package com.ibm.db2pm.pwh.uwo.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUI_ProductInfo;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.db.SimpleQueryIterator;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.qry.model.QRY_Exception;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.model.ROT_Exception;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_Model_UWO;
import com.ibm.db2pm.pwh.uwo.db.DBC_Databases;
import com.ibm.db2pm.pwh.uwo.db.PWH_DB_QUERY;
import com.ibm.db2pm.pwh.uwo.meta.model.MT_Model_UWO;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Performance Warehouse model for UNIX, Linux and Windows.
 */
public class PWH_Model_UWO extends PWH_Model implements DBC_Databases {

  public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";


  protected  Vector vectorPhysicalNodes;

  /**
   * The mandatory product info fields required for compatibility check.
   */
  private static final String mandatoryVERSION_INFOS[] = {
      "DB2 PM VERSION",
      "DB2 PM FIXPAK",
      "PE SERVER VERSION",
      "OPERATING SYSTEM",
  };


  private PWH_Model_UWO() {}

  /**
   * Constructor. <br>
   * Creates the Performance Warehouse 'model' object. <br>
   *
   * @param newUserID the userid for the Command Center server.
   * @param newPassword the password for the Command Center server.
   * @param newSubsystem the alias for the Command Center server within the Control Center database.
   * @param newDriver the SQL subsystem for the Performance Warehouse Server.
   * @param instanceId the instance Id to make connection against or null to make connection directly.
   * @throws PWH_Exception if an error occurs.
   * @throws DBE_Exception if the connection to the database fails.
   */
  public PWH_Model_UWO (
      String newUserID,
      String newPassword,
      String newSubsystem,
      String newDriver,
      String instanceId) throws PWH_Exception, DBE_Exception {
    super(newUserID, newPassword, newSubsystem, newDriver, instanceId);
  }



  /**
   * Alters a Load entity object in the model.
   * @param guiEntity The GUIEntity object to be altered.
   * @return The success of the alter: true or false.
   * @throws PWH_Exception if an error occurs.
   * @throws DBE_Exception if a db exception occurs.
   */
  public boolean alter (GUIEntity guiEntity) throws PWH_Exception, DBE_Exception {
    // The common model gets the first chance; only entities it leaves unhandled are dispatched to
    // the configuration model by their concrete type. Anything unmatched throws, so this method
    // never returns false.
    boolean done = false;
    // Check for alter entity.
    done = super.alter(guiEntity);
    //Dispatch.
    Long childModelID = guiEntity.getChildModelId();
    // confModel always holds a CONF_Model_UWO, because initChildModels creates it as one.
    CONF_Model_UWO confModelUwo = (CONF_Model_UWO) confModel;
    if (!done) {
      if (childModelID == PWH_CONF_MODEL_ID) {
        if (guiEntity instanceof GUI_CRDStep_UWO) {
          confModelUwo.alter((GUI_CRDStep_UWO) guiEntity);
          done = true;
        } else if (guiEntity instanceof GUI_LoadStep_UWO) {
          confModelUwo.alter((GUI_LoadStep_UWO) guiEntity);
          done = true;
        } else if (guiEntity instanceof GUI_ReportStep_UWO) {
          confModelUwo.alter((GUI_ReportStep_UWO) guiEntity);
          done = true;
        } else if (guiEntity instanceof GUI_CRDStepTrace_UWO) {
          confModelUwo.alter((GUI_CRDStepTrace_UWO) guiEntity);
          done = true;
        } else if (guiEntity instanceof GUI_LoadStepTrace_UWO) {
          confModelUwo.alter((GUI_LoadStepTrace_UWO) guiEntity);
          done = true;
        } else {
          throw new PWH_Exception(null, "pwh model (alter): unknown GUIEntity");
        }
      } else {
        throw new PWH_Exception(null, "pwh model (alter): unknown child model type");
      }
    }
    return done;
  }



  /**
   * Checks the DB2 PM server version. <br>
   * <br>
   * The server version check uses for a set of mandatory product information fields. If every of the following fields is not set the check fails:
   * <lu>
   * <li>DB2PM VERSION/FIXPAK</li>
   * <li>PE Server Version</li>
   * <li>Operating system</li>
   * </lu>
   * @throws PWH_Exception if an PWH layer exception occurs.
   * @throws DBE_Exception if a db exception occurs.
   */
  protected void checkServerVersion () throws PWH_Exception, DBE_Exception {
    // Either version field is enough to pass the mandatory check. When both are missing, the
    // exception lists every mandatory field.
    String pmVersion = null;

    // Get the important version information.
    Object objPmVersionFormat21 = tableProductInfo.get("DB2 PM VERSION");
    Object objPmVersionFormat22 = tableProductInfo.get("PE SERVER VERSION");
    // Only the missing-info exception is expected here. A DBE_Exception passes through unchanged,
    // and anything else becomes a compatibility error.
    try {
      // Check for mandatory version information.
      if (objPmVersionFormat21 == null && objPmVersionFormat22 == null) {
        throw createMissingVersionInfoException(mandatoryVERSION_INFOS);
      }
    } catch (DBE_Exception db_e) {
      throw db_e;
    } catch (Exception e) {
      // Set up the compatibility exception.
      throw createCompatibilityException();
    }


    // V2 Version Format.
    if (objPmVersionFormat22 == null) {
      // Extract the pm version. Check for minimal version (V2).
      pmVersion = objPmVersionFormat21.toString();
      // Old format: only a version text starting with "V2" is accepted.
      boolean compatible;
      compatible = pmVersion.startsWith("V2");
      if (!compatible) {
        throw createCompatibilityException();
      }
      // Set feature accesibilitys.
      features[1] = true;
      // In the old format only feature 1 is enabled; features 3, 4 and 5 are always cleared.
      features[3] = false;
      features[4] = false;
      features[5] = false;
      // Create the version object.
      //Check the Fix Pak field.
      String pmFixPak = (String) tableProductInfo.get("DB2 PM FIXPAK");
      // The fix pack may be absent from the table, so pmFixPak can be null.
      modelVersion = new PWHVersionUWO(pmVersion, pmFixPak);
    }
    // V2.3 Version Format.
    else if (objPmVersionFormat22 != null) {
      //Format version field.
      String pmVersionFormat22 = objPmVersionFormat22.toString();
      // Set real-time collection.
      features[1] = true;
      // Check for Linux collections.
      if ( setFeatureInfo.contains("OSDATA") ) {
        // OSDATA comes from the DB2 PM FUNCTION rows that initProductInfo collects into
        // setFeatureInfo.
        features[3] = true;
      }
      // Create PMVersion object for PM V2.3.
      modelVersion = new PWHVersionUWO(pmVersionFormat22);
      // Check for PM version V3.1 or higher.
      if (modelVersion.equalTo(PWHVersionUWO.V3_1) ||
          modelVersion.greaterThan(PWHVersionUWO.V3_1)) {
        // Feature 4 is on for version 3.1 and every later version.
        features[4] = true;
      }
      // Check for WLM collections.
      if ( setFeatureInfo.contains("WLMDATA") ) {
        // Unlike feature 3, feature 5 is set explicitly in both cases.
        features[5] = true;
      }
      else  {
        features[5] = false;
      }
    }
    // Set features.
    initializeFeatureDependent();
  }



  /**
   * Copys an entity from another model to this model. <br>
   * @param targetParentObjectId Object-ID of the target parent object.
   * @param targetModelId Model-ID of the target model.
   * @param sourceModel The source model.
   * @param sourceObjectId Object-ID of the source object.
   * @return The object-ID of the new entity.
   * @throws PWH_Exception if an PWH layer exception occurs.
   * @throws DBE_Exception if a db exception occurs.
   */
  public Long copy (
      Long targetParentObjectId,
      Long targetModelId,
      PWH_Model sourceModel,
      Long sourceObjectId,
      String newObjectName) throws PWH_Exception, DBE_Exception {
    // Only when the common copy returns null is the copy handed to the configuration model.
    // sourceModel must be a PWH_Model_UWO, or the cast fails.
    Long objectId = null;
    // Check for the common copy.
    objectId = super.copy(targetParentObjectId, targetModelId, (PWH_Model_UWO) sourceModel, sourceObjectId, newObjectName);
    if (objectId == null) {
      if (targetModelId == PWH_CONF_MODEL_ID) {
        objectId = confModel.copy(targetParentObjectId, ((PWH_Model_UWO) sourceModel).confModel, sourceObjectId, newObjectName);
      } else {
        throw new PWH_Exception(null, "pwh model (copy): unknown child model type");
      }
    }
    return objectId;
  }



  /**
   * Creates the entity in the model.
   * This function must support defered creation of selections because they have no respective functionality in the database. <br>
   * This cases have to be "stored" in a alternative storage like memory. <br>
   * @param guiEntity The GUIEntity object to be created.
   * @return The success of the creation: true or false.
   * @throws PWH_Exception if an PWH layer exception occurs.
   * @throws DBE_Exception if a db exception occurs.
   */
  public boolean create (GUIEntity guiEntity) throws PWH_Exception, DBE_Exception {
    // GUI_LoadStep_UWO is the only type this model creates itself. Every other entity must be
    // handled by the common model or it throws, so false is never returned.
    boolean done = false;
    // Check for common creation.
    done = super.create(guiEntity);
    // Dispatch.
    Long childModelID = guiEntity.getChildModelId();
    CONF_Model_UWO confModelUwo = (CONF_Model_UWO) confModel;
    if (!done) {
      if (childModelID == PWH_CONF_MODEL_ID) {
        if (guiEntity instanceof GUI_LoadStep_UWO) {
          confModelUwo.create((GUI_LoadStep_UWO) guiEntity);
          done = true;
        } else {
          throw new PWH_Exception(null, "pwh model (create): unknown GUIEntity");
        }
      } else {
        throw new PWH_Exception(null, "pwh model (create): unknown child model type");
      }
    }
    return done;
  }



  /**
   * Deletes an entity in the model.
   * @param guiEntity The GUIEntity object to be deleted.
   * @return The success of the deletion: true or false.
   * @throws PWH_Exception if an PWH layer exception occurs.
   * @throws DBE_Exception if a db exception occurs.
   */
  public boolean delete (GUIEntity guiEntity) throws PWH_Exception, DBE_Exception {
    // All deletions are handled by the common model. Anything it does not delete throws, so this
    // never returns false.
    boolean done = false;
    // Check for common deletion.
    done = super.delete(guiEntity);
    // Dispatch.
    if (!done) { // No child-model modifications for PWH...
      throw new PWH_Exception(null, "pwh model (create): unknown child model type");
    }
    return done;
  }



  /**
   * Initializes the child models, like configuration, log, query, ... <br>
   * @throws DBE_Exception if a db exception occurs while refreshing models entities.
   * @throws CONF_Exception if a configuration exception occurs.
   * @throws LOG_Exception if a logging exception occurs.
   * @throws MT_Exception if a metadata exception occurs.
   * @throws QRY_Exception if a query exception occurs.
   * @throws ROT_Exception if a real-time options exception occurs.
   */
  /* @see com.ibm.db2pm.pwh.model.PWH_Model#initChildModels() */
  protected void initChildModels () throws DBE_Exception, CONF_Exception, LOG_Exception, MT_Exception, QRY_Exception, ROT_Exception {
    // Set the operationg system version.
    pwhOperatingSystem = "UNIX,LINUX,WINDOWS";
    // Create the child model(s).
    confModel = new CONF_Model_UWO(this);
    // The log model is taken from the configuration model, so confModel must be created first.
    logModel = confModel.getLogModel();
    // Create the metadata model and register it under the subsystem key.
    MT_Model_UWO metaModel = new MT_Model_UWO(this);
    // Register and save loaded meta data models.
    PWH_Model.Entry mtModelEntry = new PWH_Model.Entry();
    // The metadata model is registered and stored under the current subsystem key.
    mtModelEntry.setObject(metaModel);
    mtModelEntry.register();
    metaModelTable.put(subsystem, mtModelEntry);

    // Create the query model.
    qryModel = new QRY_Model(this);
    // Real-time models depend on feature 1, which checkServerVersion enables in both version
    // formats. ROA_Model is built on the ROT_Model, so the order matters.
    if (this.isFeatureAvailable(1)) {
      // Put the real-time model to PWH model object.
      rotModel = new ROT_Model(this);
      roaModel = new ROA_Model(rotModel);
    }
  }



  /**
   * Checks the operating system platform for this model instance.
   * @throws DBE_Exception if an operating system exception occurs.
   */
  protected void checkOperatingSystem () throws DBE_Exception {
    // Check the operating system.
    DBE_Exception dbeException = null;
    String operatingSystem = null;
    Object[] errorMessageParameter = new Object[1];

    try {
      // A missing operating system field raises the same missing-info exception as the version
      // check.
      if (tableProductInfo.get("OPERATING SYSTEM") == null) {
        throw createMissingVersionInfoException(mandatoryVERSION_INFOS);
      }
      operatingSystem = tableProductInfo.get("OPERATING SYSTEM").toString();
    } catch (DBE_Exception db_e) {
      throw db_e;
    }

    // Only the three host names are refused, ignoring case. Any other name, including an unknown
    // one, passes.
    boolean osIsOk = !operatingSystem.equalsIgnoreCase("Z/OS") &&
    !operatingSystem.equalsIgnoreCase("OS/390") &&
    !operatingSystem.equalsIgnoreCase("OS390");
    if (!osIsOk) {
      // The user sees message 16 from the NLS bundle with the CHECK_OS_HOST parameter; the text
      // here is only the exception message.
      String message = new StringBuilder(PWH_CONST.PWH_NL_STR).append("Performance Warehouse operating system mismatch!").append(PWH_CONST.PWH_NL_STR).toString();
      // Create the DBE_Exception object.
      dbeException = new DBE_Exception(message);
      dbeException.setErrorMessageBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG");
      dbeException.setErrorMessageId(16);
      errorMessageParameter[0] = PWH_NLS_CONST.CHECK_OS_HOST;
      dbeException.setErrorMessageParameter(errorMessageParameter);
      throw dbeException;
    }
  }



  /**
   * Reads the schema names of the monitored instance and checks the PM server status.
   */
  protected void checkDbSchema() throws DBE_Exception, PWH_Exception {
    // With an instance id, both schema names come from the first row of the instance query; if no
    // row is returned, they keep their earlier values. Without an instance id, the fixed names
    // DB2PM and PWH are used.
    Connection connection = null;
    try {
      String errorMessage = null;
      DBE_Exception dbeException = null;
      if (instanceId != null) {
        connection = this.getConnection(1);
        DBQuery dbQuery = new DBQuery();
        dbQuery.setConnection(connection);
        dbQuery.setQueryText(PWH_DB_QUERY.getQueryInstanceSchemaNames());
        // instanceId is bound as an Integer, so it must hold a decimal number.
        dbQuery.execute(new SimpleQueryIterator(), new Object[]{new Integer(instanceId)});
        // The rows are kept in dbQuery, so the connection is ended and released before they are
        // read. Nulling it keeps the catch block from releasing it again.
        JDBCUtilities.rollback(connection);
        this.releaseConnection(connection);
        connection = null;
        Iterator iter = dbQuery.rows();
        // Only the first row is evaluated.
        if (iter.hasNext()) {
          Hashtable row = (Hashtable) iter.next();
          String i_schema_DB2PM = (String)row.get("I_SCHEMA_DB2PM");
          String i_schema_PWH = (String)row.get("I_SCHEMA_PWH");
          // Both schema names are required; a row missing either one fails the check.
          if (i_schema_DB2PM == null || i_schema_PWH == null) {
            throw new DBE_Exception("PWH_Model_UWO.checkDbSchema: unable to retrieve schema names for monitored instance");
          }
          this.schemaNameDB2PM = i_schema_DB2PM;
          this.schemaNamePWH = i_schema_PWH;
        }
        dbQuery.clear();
      } else {
        this.schemaNameDB2PM = "DB2PM";
        this.schemaNamePWH = "PWH";
      }

      // A status of -1 covers a missing procedure as well as a null or unrecognized answer. All of
      // them raise message 17.
      if (this.getPmServerStatus() == -1) {
        errorMessage = "Call of stored procedure DB2PM.GETSTATUS returns error.";
        dbeException = new DBE_Exception(errorMessage);
        dbeException.setErrorMessageId(17);
        dbeException.setErrorMessageBundle("com.ibm.db2pm.pwh.view.PWH_NLS_MSG");
        throw dbeException;
      }
      // The common schema check runs only after both schema names are set.
      super.checkDbSchema();
    } catch (Exception e) {
      // On failure the connection is rolled back and released here, unless the normal path already
      // did so.
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception e1) {
          //ignore
        }
        this.releaseConnection(connection);
        connection = null;
      }
      if (e instanceof DBE_Exception) {
        throw (DBE_Exception)e;
      } else if (e instanceof SQLException){
        throw new DBE_Exception(e, "PWH_Model_UWO.checkDbSchema: unable to free databases resources" );
      } else if (e instanceof PWH_Exception) {
        throw (PWH_Exception)e;
      } else {
        throw new PWH_Exception(e, "PWH_Model_UWO.checkDbSchema: unexpected processing error");
      }
    }
  }



  /**
   * Returns 1 for "STARTED" and 0 for "NOT STARTED", ignoring case and surrounding blanks. Returns
   * -1 for a null or other answer, or when the procedure does not exist.
   */
  public int getPmServerStatus() throws DBE_Exception {
    Connection connection = null;
    CallableStatement preparedSpCallPmGetStatus = null;
    String strCallSpPmGetStatus = null;
    int status = -1;
    try {
      if (instanceId != null) {
        // With an instance id, the id is written into the call text. The status output is then
        // still parameter 1.
        strCallSpPmGetStatus = new StringBuilder("call DB2PM.PMGETSTATUS(").append(instanceId).append(",?)").toString();
      } else {
        strCallSpPmGetStatus = "{call DB2PM.PMGETSTATUS(?)}";
      }
      connection = this.getConnection(0);
      preparedSpCallPmGetStatus = connection.prepareCall(strCallSpPmGetStatus);
      //Register parameter, IN/OUT boolean and type.
      preparedSpCallPmGetStatus.registerOutParameter(1, Types.VARCHAR);
      // Execute the procedure.
      preparedSpCallPmGetStatus.execute();
      //Get the result.
      String strPmStatus = preparedSpCallPmGetStatus.getString(1);
      if (strPmStatus != null) {
        strPmStatus = strPmStatus.trim();
        if (strPmStatus.equalsIgnoreCase("NOT STARTED")) {
          status = 0;
        } else if (strPmStatus.equalsIgnoreCase("STARTED")) {
          status = 1;
        }
      }
      // The rollback ends the unit of work before the connection goes back.
      JDBCUtilities.rollback(connection);
      this.releaseConnection(connection);
      connection = null;
      return status;
    } catch (DBE_Exception e) {
      throw e;
    } catch (SQLException e) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception e1) {
          //ignore
        }
        this.releaseConnection(connection);
        connection = null;
      }
      // The stored procedure does not exist.
      if ("42884".equalsIgnoreCase(e.getSQLState())) {
        return -1;
      } else {
        throw new DBE_Exception(e, null);
      }
    } finally {
      if (preparedSpCallPmGetStatus != null) {
        try {
          preparedSpCallPmGetStatus.close();
        } catch (SQLException e2) {
          //ignore
        }
      }
    }
  }



  /**
   * Creates the features array. <br>
   */
  protected void initialize () {
    // Create the features array.
    features = new boolean[6];
  }
  /**
   * Builds the physical node list only when feature 3 (OSDATA) is on. It uses schemaNameDB2PM, so
   * the schema names must already be set.
   */
  private void initializeFeatureDependent () throws DBE_Exception {
    Connection connection = null;
    try {
      if (features[3]) {
        connection = this.getConnection(1);
        DBQuery aDBQuery = new DBQuery();
        aDBQuery.setConnection(connection);
        aDBQuery.setQueryText(PWH_DB_QUERY.getQueryPhysicalNodes(schemaNameDB2PM));
        aDBQuery.execute(new SimpleQueryIterator());
        JDBCUtilities.rollback(connection);
        this.releaseConnection(connection);
        connection = null;
        Vector rowsReturned = aDBQuery.getQueryResult();
        int rowCount = rowsReturned.size();
        // The first entry is always "*", followed by one host name per row. For example, 2 rows
        // give capacity 3: "*", host1, host2.
        vectorPhysicalNodes = new Vector(rowCount + 1);
        vectorPhysicalNodes.add("*");
        for (int i = 0; i < rowCount; i++) {
          Hashtable row = (Hashtable) rowsReturned.get(i);
          vectorPhysicalNodes.add(row.get("HOST_NAME"));
        }
        aDBQuery.clear();
      }
    } catch (Exception e) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception e1) {
          //ignore
        }
        this.releaseConnection(connection);
        connection = null;
      }
      // Every failure, including an SQL error during the query, is reported as a DBE_Exception.
      throw new DBE_Exception(e, "PWH_Model_UWO.initializeFeatureDependent: unable to free databases resources");
    }
  }

  /**
   * Requires vectorPhysicalNodes to be filled, which only happens when feature 3 is on. Callers
   * get a new Vector, so changing it leaves the model list untouched.
   */
  public final Vector<String> getPhysicalNodes () {
    // Set up a resulting vector.
    Vector<String> systems = new Vector<String>(vectorPhysicalNodes.size());
    // Extract and add the system names.
    String systemName = null;
    for (Enumeration enumNodes = vectorPhysicalNodes.elements(); enumNodes.hasMoreElements();) {
      // HOST_NAME values must be Strings, or this cast fails.
      systemName = (String) enumNodes.nextElement();
      systems.add(systemName);
    }
    // Finished.
    return systems;
  }

  /**
   * Check whether a process can be executed.
   * @param guiProcess GUI_Process object which identifies the requested process uniquely
   * @return short value (ok, time frame problem, pwh instance collection aktiv problem),
   *         see constants MODIFY_...
   * @throws PWH_Exception
   */
  public short isPossibleExecute (GUI_Process guiProcess) throws PWH_Exception {
    // Every failure, including a DBE_Exception, is wrapped in a PWH_Exception.
    try {
      return ((CONF_Model_UWO) confModel).isPossibleExecute(guiProcess);
    } catch (Exception e) {
      throw new PWH_Exception(e, "PWH_Model_UWO.isPossibleExecute: unknown exception");
    }
  }

  /**
   * Change data base name associated with specified PWH load step.
   * @param guiProcess GUI_Process object which identifies the requested PWH load step uniquely
   * @param newDatabaseName String with the new monitored data base name
   * @throws PWH_Exception
   */
  public void changeDatabaseName (GUI_Process guiProcess, String newDatabaseName)
  throws PWH_Exception, DBE_Exception {
    // DBE_Exception passes through unchanged; any other failure is wrapped in a PWH_Exception.
    try {
      ((CONF_Model_UWO) confModel).changeDatabaseName(guiProcess, newDatabaseName);
    } catch (DBE_Exception e) {
      throw e;
    } catch (Exception e) {
      throw new PWH_Exception(e, "PWH_Model_UWO.changeDatabaseName");
    }
  }

  /**
   * Gets the product info object references. <br>
   * The product info objects are read out of the command center server.
   *
   *@throws DBE_Exception if a db access error occurs.
   *@throws PWH_Exception if an PWH layer exception occurs.
   */
  protected void initProductInfo () throws DBE_Exception, PWH_Exception {
    // The common product info is read first, and the instance rows are added on top. A repeated
    // key overwrites the table value, but the vector keeps every row.
    GUI_ProductInfo guiProductInfo = null;
    Connection connection = null;
    try {
      super.initProductInfo();
      if (instanceId != null) {
        connection = this.getConnection(1);
        DBQuery dbQuery = new DBQuery();
        dbQuery.setConnection(connection);
        dbQuery.setQueryText(PWH_DB_QUERY.getQueryInstanceInfo(schemaNameDB2PM));
        dbQuery.execute(new SimpleQueryIterator());
        JDBCUtilities.rollback(connection);
        this.releaseConnection(connection);
        connection = null;
        for (Iterator iter = dbQuery.rows(); iter.hasNext();) {
          // Hashtable rejects null keys and values, so a row with a missing V_FIELD or V_VALUE
          // fails the whole read.
          Hashtable row = (Hashtable) iter.next();
          String key = (String) row.get("V_FIELD");
          String value = (String) row.get("V_VALUE");
          guiProductInfo = new GUI_ProductInfo();
          guiProductInfo.setString("V_FIELD", key);
          guiProductInfo.setString("V_VALUE", value);
          // Add the information object to the vector.
          vectorProductInfo.add(guiProductInfo);
          // Put the DB product info into the hashtable (key obtained in the database layer).
          tableProductInfo.put(key, value);
          // Each DB2 PM FUNCTION row adds one feature name; checkServerVersion looks for OSDATA
          // and WLMDATA among them.
          if ("DB2 PM FUNCTION".equalsIgnoreCase(key)) {
            setFeatureInfo.add(value);
          }
        }
        dbQuery.clear();
      }
    } catch (Exception e) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception e1) {
          //ignore
        }
        this.releaseConnection(connection);
        connection = null;
      }
      // Every failure is reported as a DBE_Exception, whatever its cause.
      throw new DBE_Exception(e, "PWH_Model_UWO.initProductInfo: unable to free databases resources");
    }
  }

  /**
   * Return array with sorted partitions.
   * @throws PWH_Exception
   * @throws DBE_Exception
   * @returns Partition[] containing partition information objects
   */
  public Partition[] getPartitionList() throws PWH_Exception, DBE_Exception {
    // Partitions are read with the current schemaNameDB2PM and returned unsorted
    // (getPartitions(false)).
    Partition[] partitions = (Partition[]) null;
    Connection con = null;
    try {
      con = this.getConnection(1);
      partitions = PartitionManager.getInstance().loadTemporaryModel(con, schemaNameDB2PM).getPartitions(false);
      JDBCUtilities.rollback(con);
      this.releaseConnection(con);
      return partitions;
    } catch (Exception e) {
      if (con != null) {
        try {
          JDBCUtilities.rollback(con);
          this.releaseConnection(con);
        } catch (Exception e1) {
          // Ignore
        }
      }
      // SQL errors become DBE_Exception, a DBE_Exception passes through unchanged, and anything
      // else becomes a PWH_Exception.
      if (e instanceof SQLException) {
        throw new DBE_Exception(e, "PWH_Model_UWO.getPartitionList: unexpected error in database layer");
      } else if (e instanceof DBE_Exception) {
        throw (DBE_Exception)e;
      } else {
        throw new PWH_Exception(e, "PWH_Model_UWO.getPartitionList: unexpected processing error");
      }
    }
  }

  /**
   * Return array with MonitoredDatabase objects.
   * @return MonitoredDatabase[] Monitored Database array.
   */
  public final MonitoredDatabase[] getMonitoredDatabaseArray() throws PWH_Exception, DBE_Exception {
    // Reloads the model returned by MonitoredDatabaseModel.getModel() for this instance and
    // schema. The sorted array is read from it after the connection is released.
    Connection connection = null;
    try {
      connection = this.getConnection(1);
      MonitoredDatabaseModel.getModel().loadModel(connection, instanceId, schemaNameDB2PM);
      JDBCUtilities.rollback(connection);
      this.releaseConnection(connection);
      return MonitoredDatabaseModel.getModel().getSortedMonitoredDatabaseArray();
   } catch (DBE_Exception e) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
          this.releaseConnection(connection);
        } catch (Exception e1) {
          // Ignore
        }
      }
      throw e;
    } catch ( SQLException e) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
          this.releaseConnection(connection);
        } catch (Exception e1) {
          // Ignore
        }
      }
      throw new DBE_Exception(e, "PWH_Model_UWO.getMonitoredDatabaseArray: unexpected error in database layer");
    } catch (Exception e) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
          this.releaseConnection(connection);
        } catch (Exception e1) {
          // Ignore
        }
      }
      throw new PWH_Exception(e, "PWH_Model_UWO.getMonitoredDatabaseArray: unexpected processing error");
    }
  }

}
