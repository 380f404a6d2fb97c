package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.control.GUI_ProductInfo;
import com.ibm.db2pm.pwh.control.GUI_PwhModel;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBT_ProductInfo;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.control.GUI_ProcessLog;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_Model;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Model;
import com.ibm.db2pm.pwh.qre.model.QRE_Exception;
import com.ibm.db2pm.pwh.qre.model.QRE_Model;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.qry.model.QRY_Exception;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;
import com.ibm.db2pm.pwh.roa.control.GUI_ClusterStatistics;
import com.ibm.db2pm.pwh.roa.control.GUI_RotStatistics;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Exception;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is based on <a href=ParentModel.html>parent model</a>.
 * It has responsibility of all the child models (eg. configuration model, log model, ...).
 * All transactions against the database are operated by this model.
 * The <a href=../../../../../com/ibm/db2pm/pwh/conf/model/CONF_Model.html>configuration model</a> is used to execute a process.  
 * The <a href=../../../../../com/ibm/db2pm/pwh/rot/model/ROT_Model.html>rule of thumb model</a> manages rule of thumb groups, clusters and rules of thumb.  
 * The  <a href=../../../../../com/ibm/db2pm/pwh/roa/model/ROA_Model.html>Root-Cause-Anylsis (RCA) model</a> collects statistics of clusters and rule of thumbs 
 * and writes that information into the database.
 * The <a href=../../../../../com/ibm/db2pm/pwh/log/model/LOG_Model.html>log model</a> manages all process log entities.
 * The <a href=../../../../../com/ibm/db2pm/pwh/meta/model/MT_Model.html>meta model</a> manages all meta data of the database.
 * The <a href=../../../../../com/ibm/db2pm/pwh/qry/model/QRY_Model.html>query model</a> manages all query definition entities.
 * Executing a query is performed by the <a href=../../../../../com/ibm/db2pm/pwh/qre/model/QRE_Model.html>query runtime model</a>.
 * <p>
 * One of the main tasks of this class is the handshake between server and client components.
 * It checks the <a href=../../../../../com/ibm/db2pm/pwh/control/GUI_ProductInfo.html> product info</a> of the server.
 * If the server version is not compatible with the client,
 * the database connection is closed again and a DBE_Exception is thrown.</p>
 * */

public class PWH_Model extends ParentModel {
  // --  constants  --------------------------------------------------------------------
  private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
  /**
  * The unique identifier of the pwh model.
  */
  public final static Long PWH_MODEL_ID = new Long(0);
  /**
   * The unique identifier of the pwh configuration model.
   */
  public final static Long PWH_CONF_MODEL_ID = new Long(1);
  /**
   * The unique identifier of the pwh metdata model.
   */
  public final static Long PWH_META_MODEL_ID = new Long(2);
  /**
   * The unique identifier of the pwh ruleofthumb model.
   */
  public final static Long PWH_ROT_MODEL_ID = new Long(3);
  /**
   * The unique identifier of the pwh root-cause-anylsis model.
   */
  public final static Long PWH_ROA_MODEL_ID = new Long(4);
  /**
   * The unique identifier of the pwh log model.
   */
  public final static Long PWH_LOG_MODEL_ID = new Long(5);
  /**
   * The unique identifier of the pwh query model.
   */
  public final static Long PWH_QRY_MODEL_ID = new Long(6);
  /**
   * The unique identifier of the pwh query runtime model.
   */
  public final static Long PWH_QRE_MODEL_ID = new Long(7);

  //   --  attributes  -------------------------------------------------------------------
  /**
   * The unique identifier of this pwh model.
   */
  protected Long pwhModelId = null;
  /**
   * The connection pool of the pwh model.
   * index 0 = read-write
   * index 1 = read-only
   */
  protected Connection[] connectionPool;
  /**
   * The product information.
   */
  protected Vector vectorProductInfo;
  /**
   * The product information.
   * key = V_FIELD
   * value = V_VALUE
   */
  protected Hashtable tableProductInfo;
  /**
   * The jdbc driver class name.
   */
  protected String driver;
  /**
   * The authorization-ID or user-ID to access the subsystem.
   */
  protected String userId;
  /**
   * The password to access the subsystem.
   */
  protected String password;
  /**
   * The subsystem name.
   */
  protected String subsystem;
  /**
   * The configuration model.
   */
  protected CONF_Model confModel;
  /**
   * The log model.
   */
  protected LOG_Model logModel;
  /**
   * The rule of thumb model.
   */
  protected ROT_Model rotModel;
  /**
   * The meta model.
   */
  protected MT_Model metaModel;
  /**
   * The root cause anylsis model.
   */
  protected ROA_Model roaModel;
  /**
   * The query model.
   */
  protected QRY_Model qryModel;
  /**
   * The query runtime model.
   */
  protected QRE_Model qreModel;




  // --  constructions  --  -----------------------------------------------------------
  public PWH_Model() {
  } // PWH_Model

  /**
   * Establishes a database connection using an implicit server.
   * @param principal      the authorization-ID or user-ID to access the subsystem.
   * @param password       the password to access the subsystem.
   * @param subsystem      the subsystem to connect to.
   * @throws PWH_Exception
   * @throws DBE_Exception
   */
  public PWH_Model(String principal, String password, String subsystem) throws PWH_Exception, DBE_Exception {
    // Uses the DB2 application JDBC driver class as the default.
    this(principal, password, subsystem, "COM.ibm.db2.jdbc.app.DB2Driver");
  } // PWH_Model

  /**
   * Establishes a database connection using an implicit server.
   * @param principal      the authorization-ID or user-ID to access the subsystem.
   * @param password       the password to access the subsystem.
   * @param subsystem      the subsystem to connect to.
   * @param driver           the name of the jdbc driver to load.
   * @throws PWH_Exception
   * @throws DBE_Exception
   */
  public PWH_Model(String principal, String password, String subsystem, String driver) throws PWH_Exception, DBE_Exception {

    // These fields must be set before establishConnection, which reads the driver, subsystem,
    // userId and password from them.
    this.driver = driver;
    this.userId = principal;
    this.password = password;
    this.subsystem = subsystem;

    establishConnection();

    boolean initialized = false;
    try {
    // The version check reads tableProductInfo, so product info has to be loaded first, and
    // loading it uses the read-write connection opened by establishConnection.
    initProductInfo();

    // check versions of server and client
    if (checkServerVersion() == true) {

      // Child models are built only for a compatible server; on the failing path every child model
      // field stays null.
      initChildModels();

    } else {  // client and server are incompatible
      // Connections are closed before the exception is built. logModel is still null here, so
      // disconnect skips the filter step and only rolls back and closes the pool. If disconnect
      // itself fails, its exception replaces the compatibility error.
      disconnect();
      String productInfo = "\nPerformance Warehouse client version is not compatible with " +
                           "server version.\n";
      GUI_ProductInfo rowData;
      // Lists every product info row in the order read, so the message shows the server values
      // that failed the check.
      for (Iterator iterator = vectorProductInfo.iterator(); iterator.hasNext();) {
        rowData = (GUI_ProductInfo) iterator.next();
        productInfo += "\n" + rowData.getString("V_FIELD") + " = " +
                       rowData.getString("V_VALUE");
      }
      // The constructor never returns an object for an incompatible server, and callers see
      // DBE_Exception, not PWH_Exception.
      throw new DBE_Exception(productInfo);
    }  // if
    initialized = true;
    } finally {
      if (!initialized) {
        try {
          disconnect();
        } catch (Exception exception) {
          // the original exception is passed on
        }
      }
    }  // try
  }  // PWH_Model


  // --  services  ---------------------------------------------------------------------
  /**
   * Alters the GUIEntity to the database.
   * It activates a transaction in the database.
   * @param guiEntity    - alter GUIEntity
   * @throws          - PWH_Exception, DBE_Exception
   */
  public void alter(GUIEntity guiEntity) throws PWH_Exception, DBE_Exception {

    // select target model
    Long childModelId = guiEntity.getChildModelId();

    // call alter() of the referenced child model
    if (childModelId == PWH_CONF_MODEL_ID) {

      // The first matching instanceof wins, so a subclass test has to come before any test for its
      // superclass. Log entities can be altered only as GUI_ProcessLog.
      if (guiEntity instanceof GUI_ProcessGroup) {
        confModel.alter((GUI_ProcessGroup)guiEntity);
      } else if (guiEntity instanceof GUI_Process) {
        confModel.alter((GUI_Process)guiEntity);
      } else if (guiEntity instanceof GUI_ConvertStep) {
        confModel.alter((GUI_ConvertStep)guiEntity);
      } else if (guiEntity instanceof GUI_LoadStep) {
        confModel.alter((GUI_LoadStep)guiEntity);
      } else if (guiEntity instanceof GUI_ReportStep) {
        confModel.alter((GUI_ReportStep)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (alter): unknown GUIEntity");
      };

    } else if (childModelId == PWH_LOG_MODEL_ID) {

      if (guiEntity instanceof GUI_ProcessLog) {
        logModel.alter((GUI_ProcessLog)guiEntity);
      } else {
        throw new PWH_Exception(null, "log model (alter): unknown GUIEntity");
      };

    } else if (childModelId == PWH_ROT_MODEL_ID) {

      if (guiEntity instanceof GUI_RotGroup) {
        rotModel.alter((GUI_RotGroup)guiEntity);
      } else if (guiEntity instanceof GUI_RotCluster) {
        rotModel.alter((GUI_RotCluster)guiEntity);
      } else if (guiEntity instanceof GUI_RotRot) {
        rotModel.alter((GUI_RotRot)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (create): unknown GUIEntity");
      };

    } else if (childModelId == PWH_QRY_MODEL_ID) {

      if (guiEntity instanceof GUI_QueryGroup) {
        qryModel.alter((GUI_QueryGroup)guiEntity);
      } else if (guiEntity instanceof GUI_Query) {
        qryModel.alter((GUI_Query)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (alter): unknown GUIEntity");
      };

    } else {   // unknow child model
      throw new PWH_Exception(null, "pwh model (alter): unknown child model type");
    };  // if
  } // alter

  /**
   * Checks the version of the server.
   * The server needs product version V8 or V1 with ptf version 15 or higher,
   * or product version V7 with ptf version 16 or higher.
   * @return  true     server version is compatible
   * @return  false    server version is not compatible
   */
  protected boolean checkServerVersion() {

    String productVersion;
    // Both product info keys must be present. A missing key makes toString() throw
    // NullPointerException, and a non-numeric PTF value makes parseInt throw
    // NumberFormatException. Neither is caught here, so both leave the constructor as unchecked
    // exceptions.
    productVersion = tableProductInfo.get("DB2 PM VERSION").toString();
    int ptfVersion = Integer.parseInt(tableProductInfo.get("DB2 PM PTF VERSION").toString());

    // The version string must match exactly, case included, and each version has its own minimum
    // PTF level. V8 with 15 passes, V7 with 15 fails and V7 with 16 passes. Any other version
    // string, such as "V6", fails whatever its PTF.
    if ((productVersion.equals("V8") == true && ptfVersion >= 15) ||
        (productVersion.equals("V1") == true && ptfVersion >= 15) ||
        (productVersion.equals("V7") == true && ptfVersion >= 16)) {

      return true;

    } else {

      return false;
    }  // if

  } // checkServerVersion


  /**
   * Closes a transaction in the database.
   * <p>
   *  e.g. is to close the ResultSet of a query execution.
   * @param  guiEntity                       - entity which shows which data a to be loaded
   * @throws DBE_Exception                   - Exception of the DB Exception
   */
  public void closeTransaction(GUIEntity guiEntity) throws DBE_Exception {

    // Only query entities close anything; every other entity is ignored without an exception.
    if (guiEntity instanceof GUI_Query) {
      qreModel.closeTransaction();
    };

  } // closeTransction


  /**
  * Copies a grouping or leaf object 
  * (e.g. process group, process, convert step, step)
  * @param sourceId                 id of the source object
  * @param childModelId             id of the child model
  * @param pwh                      target pwh model
  * @param targetId                 parent id of the target object
  * @param objectName               name of the object the target model
  * @throws PWH_Exception, DBE_Exception
  * @return                         id of the new object
  */
  public Long copy(Long sourceId, Long childModelId, PWH_Model pwh, Long targetId, String objectName) throws PWH_Exception, DBE_Exception {

    // local attributes
    Long                  targetObjectId = null;

    // pwh may be another PWH_Model, and the copy is handed to its child model of the same kind, so
    // source and target can use different connections. pwh must not be null.
    if (childModelId == PWH_CONF_MODEL_ID) {
      targetObjectId = confModel.copy(sourceId, pwh.confModel, targetId, objectName);

    } else if (childModelId == PWH_ROT_MODEL_ID) {
      targetObjectId = rotModel.copy(sourceId, pwh.rotModel, targetId, objectName);

    } else if (childModelId == PWH_QRY_MODEL_ID) {
      targetObjectId = qryModel.copy(sourceId, pwh.qryModel, targetId, objectName);

    } else {
      throw new PWH_Exception(null, "pwh model (copy): unknown child model type");
    };  // if

    return(targetObjectId);
  } // copy




  /**
   * Creates the GUIEntity in the database.
   * It activates a transaction in the database.
   * @param guiEntity       - GUIEntity which should be created in the database
   * @throws PWH_Exception, DBE_Exception - Exception of the PWH_Model, Exception of the DB Exception
   */

  public void create(GUIEntity guiEntity) throws PWH_Exception, DBE_Exception {

    // Log and meta entities cannot be created through this method; their ids reach the final
    // exception.
    Long childModelId = guiEntity.getChildModelId();

    // call create() of the referenced child model
    if (childModelId == PWH_CONF_MODEL_ID) {

      if (guiEntity instanceof GUI_ProcessGroup) {
        confModel.create((GUI_ProcessGroup)guiEntity);
      } else if (guiEntity instanceof GUI_Process) {
        confModel.create((GUI_Process)guiEntity);
      } else if (guiEntity instanceof GUI_ConvertStep) {
        confModel.create((GUI_ConvertStep)guiEntity);
      } else if (guiEntity instanceof GUI_LoadStep) {
        confModel.create((GUI_LoadStep)guiEntity);
      } else if (guiEntity instanceof GUI_ReportStep) {
        confModel.create((GUI_ReportStep)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (create): unknown GUIEntity");
      };

    } else if (childModelId == PWH_ROT_MODEL_ID) {

      if (guiEntity instanceof GUI_RotGroup) {
        rotModel.create((GUI_RotGroup)guiEntity);
      } else if (guiEntity instanceof GUI_RotCluster) {
        rotModel.create((GUI_RotCluster)guiEntity);
      } else if (guiEntity instanceof GUI_RotRot) {
        rotModel.create((GUI_RotRot)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (create): unknown GUIEntity");
      };

    } else if (childModelId == PWH_QRY_MODEL_ID) {

      if (guiEntity instanceof GUI_QueryGroup) {
        qryModel.create((GUI_QueryGroup)guiEntity);
      } else if (guiEntity instanceof GUI_Query) {
        qryModel.create((GUI_Query)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (create): unknown GUIEntity");
      };

    } else {
      throw new PWH_Exception(null, "pwh model (create): unknown child model type");
    };
  } // create



  /**
   * Deletes an entity object from the database by the key constraint and the guiEntity attributes.
   * @param guiEntity  GUIEntity to be deleted
   * @throws PWH_Exception
   * @throws DBE_Exception
   */
  public void delete(GUIEntity guiEntity) throws PWH_Exception, DBE_Exception {

    // select target model
    Long childModelId = guiEntity.getChildModelId();

    // call delete() of the referenced child model
    if (childModelId == PWH_CONF_MODEL_ID) {
      if (guiEntity instanceof GUI_ProcessGroup) {
        confModel.delete((GUI_ProcessGroup)guiEntity);
      } else if (guiEntity instanceof GUI_Process) {
        confModel.delete((GUI_Process)guiEntity);
      } else if (guiEntity instanceof GUI_Step) {
        // Any GUI_Step is routed to one delete overload, whereas alter and create test each step
        // type separately.
        confModel.delete((GUI_Step)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (delete): unknown GUIEntity");
      };

    } else if (childModelId == PWH_LOG_MODEL_ID) {

      if (guiEntity instanceof GUI_ProcessLog) {
        logModel.delete((GUI_ProcessLog)guiEntity);
      } else if (guiEntity instanceof GUI_LogDataSet) {
        logModel.delete((GUI_LogDataSet)guiEntity);
      } else {
        throw new PWH_Exception(null, "log model (delete): unknown GUIEntity");
      };

    } else if (childModelId == PWH_ROT_MODEL_ID) {

      if (guiEntity instanceof GUI_RotGroup) {
        rotModel.delete((GUI_RotGroup)guiEntity);
      } else if (guiEntity instanceof GUI_RotCluster) {
        rotModel.delete((GUI_RotCluster)guiEntity);
      } else if (guiEntity instanceof GUI_RotRot) {
        rotModel.delete((GUI_RotRot)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (create): unknown GUIEntity");
      };

    } else if (childModelId == PWH_QRY_MODEL_ID) {

      if (guiEntity instanceof GUI_QueryGroup) {
        qryModel.delete((GUI_QueryGroup)guiEntity);
      } else if (guiEntity instanceof GUI_Query) {
        qryModel.delete((GUI_Query)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (delete): unknown GUIEntity");
      };

    } else {
        throw new PWH_Exception(null, "pwh model (delete): unknown child model type");
    };  // if
  } // delete

  /**
   * Disconnects the pwh model from database.
   * To ensure a consistent disconnect it rollbacks incomplete transactions.
   * @throws DBE_Exception    database access failed
   */
  public void disconnect() throws DBE_Exception, PWH_Exception {

    try {

      // make filter of process execution model permanent
      // if there exists a filter in the process execution model
      if (logModel != null) {
        // Runs first, while the connections are still open. It is skipped when the child models
        // were never built.
        logModel.makeProcessExecutionFilterPermanent();
      };

      if (connectionPool != null) {

        for (int iIndex = 0; iIndex < connectionPool.length; iIndex++) {
          // Each open connection is rolled back before it is closed, so uncommitted work on the
          // read-write connection is discarded rather than left to the driver.
          if (connectionPool[iIndex] != null) {
            // rollback all transactions
            connectionPool[iIndex].rollback();
            // close connection
            connectionPool[iIndex].close();
            // Slots and the pool are nulled as they close, so a second call, such as the one from
            // finalize after an explicit disconnect, does nothing. If a rollback or close throws,
            // the loop stops there. Earlier slots are already null, later ones and the pool stay
            // set, and a later call handles only those.
            connectionPool[iIndex] = null;
          };  // if
        };  // for
        connectionPool = null;
      };  // if

    } catch (Exception exception) {

      // A SQLException becomes DBE_Exception. Any other failure, including one from the filter
      // step, becomes PWH_Exception.
      if (exception instanceof SQLException) {
        throw new DBE_Exception(exception, "pwh model disconnect: unable to disconnect model from database");
      } else {
        throw new PWH_Exception(exception, "pwh model (disconnect): unable to disconnect pwh model from database");
      }
    }  // try
  } // disconnect


  /**
   * Download the binary log data from the database.
   * The binary data which are stored in the database are stored in a local temporary file.
   * @param  childModelId    id of the child model
   * @param  logId           key
   * @return File            file identification
   * @throws LOG_Exception
   * @throws DBE_Exception
   */

  public File download(Long childModelId, Long logId) throws DBE_Exception, LOG_Exception, PWH_Exception {

    // local attributes
    File                              tmpFile = null;

    if (childModelId == PWH_LOG_MODEL_ID) {
      tmpFile = logModel.download(logId);
    } else {
      throw new PWH_Exception(null, "pwh model (download): not supported by child model");
    };

    return(tmpFile);
  } // download



  /**
   * Creates the connections to the database by using the variables driver, subsystem, userId and password.
   * @throws PWH_Exception
   * @throws DBE_Exception
   */
  protected void establishConnection() throws PWH_Exception, DBE_Exception {

    // local attributes
    String exceptionTracing = null;

    // Loading the driver class lets it register with DriverManager before getConnection is called.
    // A missing class is logged and rethrown as PWH_Exception.
    try {
      // load driver
      Class.forName(this.driver);
    } catch (Exception exception) {
      exceptionTracing = "--- PWH_Model ---\n" +
                         "method: establishConnection\n" +
                         "message: can not find driver " + this.driver + "\n";
      // send to log stream depending on application view
      sendToLog(1,
                exceptionTracing);
      throw new PWH_Exception(exception, exceptionTracing);
    };

    // exceptionTracing is reassigned before each step, so whichever step throws, the catch reports
    // that step's message.
    try {

      // initialize connection pool
      connectionPool = new Connection[2];

      // establish connection for read-write process
      exceptionTracing = "--- PWH_Model ---\n" +
                         "method: establishConnection\n" +
                         "message: connect to " + this.subsystem +
                         " user " + this.userId +
                         " unsuccessfull [CONNECTION_READ_WRITE]\n";
      // The subsystem string is used as the JDBC URL, and the same credentials open both
      // connections.
      connectionPool[0] = DriverManager.getConnection(this.subsystem, this.userId, this.password);

      // set autocommit=false
      exceptionTracing = "--- PWH_Model ---\n" +
                         "method: establishConnection\n" +
                         "message: can not disable autocommit\n";
      // Index 0 is the read-write connection, with manual commit and SERIALIZABLE isolation. Its
      // work becomes visible to others only after an explicit commit, and disconnect rolls back
      // whatever was not committed.
      connectionPool[0].setAutoCommit(false);

      // change isolation level to TRANSACTION_SERIALIZABLE
      exceptionTracing = "--- PWH_Model ---\n" +
                         "method: establishConnection\n" +
                         "message: change isolation level to TRANSACTION_SERIALIZABLE unsuccessfull\n";
      connectionPool[0].setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);

      // establish connection for read-only process
      exceptionTracing = "--- PWH_Model ---\n" +
                         "method: establishConnection\n" +
                         "message: connect to " + this.subsystem +
                         " user " + this.userId +
                         " unsuccessfull [CONNECTION_READ_ONLY]\n";
      connectionPool[1] = DriverManager.getConnection(this.subsystem, this.userId, this.password);

      // set autocommit=false
      exceptionTracing = "--- PWH_Model ---\n" +
                         "method: establishConnection\n" +
                         "message: can not disable autocommit\n";
      connectionPool[1].setAutoCommit(false);

      // change isolation level to TRANSACTION_READ_UNCOMMITTED
      exceptionTracing = "--- PWH_Model ---\n" +
                         "method: establishConnection\n" +
                         "message: change isolation level to TRANSACTION_SERIALIZABLE unsuccessfull\n";
      // Index 1 reads with READ_UNCOMMITTED, so it can see rows written but not yet committed by
      // other transactions, including work pending on connection 0.
      connectionPool[1].setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

    } catch (SQLException exception) {
      // A SQLException is wrapped as DBE_Exception without being logged. Any other exception is
      // logged first and becomes PWH_Exception.
      closeConnectionPool();
      throw new DBE_Exception(exception,
                              exceptionTracing);

    } catch (Exception exception) {
      // send to log stream depending on application view
      sendToLog(1,
                exceptionTracing);

      closeConnectionPool();
      throw new PWH_Exception(exception, exceptionTracing);
    };  // try

    // send to log stream depending on application view
    sendToLog(2,
              "--- PWH_Model ---\n" +
              " method: establishConnection\n" +
              "message: database connection established\n");

  } // establishConnection

  /**
   * Closes every open connection of the pool and clears the pool.
   */
  private void closeConnectionPool() {
    if (connectionPool != null) {
      for (int iIndex = 0; iIndex < connectionPool.length; iIndex++) {
        if (connectionPool[iIndex] != null) {
          try {
            connectionPool[iIndex].close();
          } catch (SQLException exception) {
            // the original exception is passed on
          }
          connectionPool[iIndex] = null;
        }
      }
      connectionPool = null;
    }
  } // closeConnectionPool


  /**
   * Executes the GUIEntity.
   * @param guiEntity    - GUIEntity which should be executed
   * @throws PWH_Exception
   * @throws DBE_Exception
   */
  public void execute(GUIEntity guiEntity) throws DBE_Exception, PWH_Exception {

    // select target model
    Long childModelId = guiEntity.getChildModelId();

    // Processes run in the configuration model, but queries run in the query runtime model rather
    // than in qryModel.
    if (childModelId == PWH_CONF_MODEL_ID) {

      if (guiEntity instanceof GUI_Process) {
        confModel.execute((GUI_Process)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (execute): unknown GUIEntity");
      };

    } else if (childModelId == PWH_QRY_MODEL_ID) {

      if (guiEntity instanceof GUI_Query) {
        qreModel.execute((GUI_Query)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (execute): unknown GUIEntity");
      };

    } else {
      throw new PWH_Exception(null, "pwh model (execute): unknown child model type");
    };  // if
  } // execute

  /**
    * Ends model.
    * @throws Throwable
    */
  protected void finalize() throws Throwable {
    // disconnect from database
    disconnect();
    // This is reached only when disconnect returns normally; an exception from disconnect skips
    // super.finalize. The JVM ignores exceptions thrown from finalize.
    super.finalize();
  } // finalize

  /**
   * Gets all available sub types of an object.
   * The child model is used execute this request to the database.
   * @param childModelId    - id of the child model
   * @param objectId        - id of the object
   * @throws PWH_Exception  - Exception from the PWH
   */
  public Vector getAvailableTypes(Long childModelId, Long objectId) throws CONF_Exception, PWH_Exception {

    // local attributes
    Vector                  tableFilters = null;

    if (childModelId == PWH_CONF_MODEL_ID) {
      tableFilters = confModel.getAvailableTypes(objectId);
    } else if (childModelId == PWH_ROT_MODEL_ID) {
      // the rule of thumb model has no available types
    } else {
      throw new PWH_Exception(null, "pwh model (getAvailableTypes): unknown child model type");
    };

    // For the rule of thumb id, tableFilters stays null, so callers receive null rather than an
    // empty vector.
    return(tableFilters);
  } // getAvailableTypes


  /**
   * Gets the child model of the pwh model by the childModelId.
   * @param childModelId      - key
   * @return                  - the childModel which is refered by childModelId
   * @throws PWH_Exception       - unknown child model id
   */
  public Object getChildModel(Long childModelId) throws PWH_Exception {

    // Child model ids are compared with ==, which for Long compares object identity. Only the
    // constant instances declared above match, so an equal value built elsewhere, for example with
    // new Long(1), falls through to the exception. Every dispatcher in this class follows the same
    // rule. Only the configuration, rule of thumb, root cause analysis and query models are
    // returned here; the log, meta and query runtime ids are rejected.
    if (childModelId == PWH_CONF_MODEL_ID) {
      return(confModel);
    } else if (childModelId == PWH_ROT_MODEL_ID) {
      return(rotModel);
    } else if (childModelId == PWH_ROA_MODEL_ID) {
      return(roaModel);
    } else if (childModelId == PWH_QRY_MODEL_ID) {
      return(qryModel);
    } else {
      throw new PWH_Exception(null, "unknown child model id");
    }  // if
  } // getChildModel

  /**
   * Gets all columns which are available for a table.
   * The meta data of the database are used.
   * @param childModelId - the type of the table
   * @param tableId   - the identifier of the table
   * @param stateId   - defines which kinds of columns should return
   * @return vector   - contains all columns of the table
   * throws PWH_Exception
   */
  public Vector getColumns(Long childModelId, Long tableId, Long stateId) throws PWH_Exception {
    // local attributes
    Vector                metaColumns = null;

    if (childModelId == PWH_META_MODEL_ID) {
      metaColumns = metaModel.getColumns(tableId, stateId);
    } else {
      throw new PWH_Exception(null, "pwh model (getColumns): unknown child model type");
    };  // if

    return(metaColumns);
  } // getColumns


  /**
  * Gets child model id of the configuration model.
  * @return PWH_CONF_MODEL_ID
  */
  public Long getConfModelId() {

    return(PWH_CONF_MODEL_ID);
  };

  /**
  * Gets the connection with readwrite capabilities.
  * @return connection        connection with readwrite capabilities
  */
  public Connection getConnection() {
    // Needs a connected model. After disconnect, or on a default-constructed instance,
    // connectionPool is null and this throws NullPointerException.
    return(connectionPool[0]);
  };

  /**
  * Gets a connection by the connection type.
  * @param  connectionType    0 = read write connection
  *                           1 = read only connection
  * @return connection        connection of the given type
  */
  public Connection getConnection(int connectionType) {
    // connectionType must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
    return(connectionPool[connectionType]);
  };


  /**
   * Gets target object of the copy process.
   * The child model is used execute this request to the database.
   * @param guiEntity       - GUIEntity which should be executed in the child model
   * @return Object         - description is depending on the type of the parent guiEntity
   * @throws PWH_Exception  - unknown child model type
   */
  public Object getCopyTarget(GUIEntity guiEntity) throws PWH_Exception, DBE_Exception {

    // local attributes
    Object                  targetModel = null;

    Long childModelId = guiEntity.getChildModelId();

    if (childModelId == PWH_CONF_MODEL_ID) {
      targetModel = confModel.getCopyTarget(guiEntity);

    } else if (childModelId == PWH_ROT_MODEL_ID) {
      targetModel = rotModel.getCopyTarget(guiEntity);

    } else if (childModelId == PWH_QRY_MODEL_ID) {
      targetModel = qryModel.getCopyTarget(guiEntity);

    } else {
      throw new PWH_Exception(null, "pwh model (get copy target): unknown child model type");
    };  // if

    return(targetModel);
  }  // getCopyTarget




  /**
   * Gets the FileBrowser tree for an object.
   * The child model is used execute this request to the database.
   * @param childModelId    - id of the child model
   * @param objectId        - id of the object
   * @throws PWH_Exception     Exception from the PWH
   */
  public GUITreeNode getFileBrowserTree(Long childModelId, Long objectId) throws CONF_Exception, PWH_Exception, DBE_Exception {

    // local attributes
    GUITreeNode             rootNode = null;

    if (childModelId == PWH_LOG_MODEL_ID) {
      rootNode = logModel.getFileBrowserTree(objectId);
    } else {
      throw new PWH_Exception(null, "pwh model (get model tree): unsupported child model type");
    }; // if

    return(rootNode);

  } // getFileBrowserTree


  /**
  * Gets ModelId of the log model.
  * @return PWH_LOG_MODEL_ID  is key of the log model and is for identifying the log model
  *                           in many parts of the client.
  */
  public Long getLogModelId() {
    return(PWH_LOG_MODEL_ID);
  };

  /**
  * Gets child model id of the meta model.
  * @return PWH_META_MODEL_ID
  */
  public Long getMetaModelId() {
    return(PWH_META_MODEL_ID);
  };


  /**
   * Gets the current filter of the model.
   * The model is referenced by the childModelId and the modelId.
   * @param childModelId      - key
   * @param modelId           - key
   * @return tableFilter      - description is depending on the type of the parent guiEntity
   * @throws PWH_Exception    - Exception from the PWH
   */
  public DBTableFilter getModelFilter(Long childModelId, Long modelId) throws PWH_Exception {

    // local attributes
    DBTableFilter  tableFilter = null;

    if (childModelId == PWH_LOG_MODEL_ID) {
      tableFilter = logModel.getModelFilter(modelId);
    } else {
      throw new PWH_Exception(null, "pwh model (get model filter): unknown child model type");
    };

    return(tableFilter);

  } // getModelFilter


 /**
  * Gets a tree of the entire model.
  * @return GUITree         tree which contains all nodes from the model
  */
  public GUITreeNode getModelTree() {
    // The root node is labelled with the subsystem name and carries PWH_MODEL_ID, which inspect
    // maps to a GUI_PwhModel. Child models that were not built are skipped, so this also works
    // without them. The meta, root cause analysis and query runtime models never appear in the
    // tree.
    GUITreeNode           pwhModel = new GUITreeNode(subsystem,
                                                     true);
    pwhModel.setObjectType("PWH_M_E");
    pwhModel.setChildModelId(PWH_MODEL_ID);

    if (confModel != null) {
      pwhModel.add(confModel.getModelTree());
    };  // if

    if (logModel != null) {
      pwhModel.add(logModel.getModelTree());
    };

    if (rotModel != null) {
      pwhModel.add(rotModel.getModelTree());
    };

    if (qryModel != null) {
      pwhModel.add(qryModel.getModelTree());
    };

    return(pwhModel);
  } // getModelTree

  /**
   * Gets a model tree for one object which is specified by the objectId.
   * @param childModelId The id of the child model. Key
   * @param objectId The id key of the object.
   * @return rootNode a tree of the specified model
   * @throws PWH_Exception    Exception from the PWH
   */
  public GUITreeNode getModelTree(Long childModelId, Long objectId) throws CONF_Exception, PWH_Exception, DBE_Exception {

    // local attributes
    GUITreeNode             rootNode = null;

    if (childModelId == PWH_CONF_MODEL_ID) {
      rootNode = confModel.getModelTree(objectId);

    } else if (childModelId == PWH_LOG_MODEL_ID) {
      rootNode = logModel.getModelTree(objectId);

    } else if (childModelId == PWH_ROT_MODEL_ID) {
      rootNode = rotModel.getModelTree(objectId);

    } else if (childModelId == PWH_QRY_MODEL_ID) {
      rootNode = qryModel.getModelTree(objectId);

    } else {
      throw new PWH_Exception(null, "pwh model (get model tree): unknown child model type");
    }; // if

    return(rootNode);

  } // getModelTree


  /**
   * Gets the product info of the server.
   */
  public final Vector getProductInfo() {
    // Returns the vector held by this model, not a copy. A change made by one caller is seen by
    // every later caller, including inspect.
    return(vectorProductInfo);
  };



  /**
  * Gets ModelId of the pwh model.
  * @return pwhModelId        is the key of the pwhModel
  */
  public Long getPwhModelId() {
    // Null until setPwhModelId is called; nothing in this class sets it.
    return(pwhModelId);
  };

  /**
  * Gets child model id of the query model.
  * @return PWH_QRY_MODEL_ID
  */
  public Long getQueryModelId() {
    return(PWH_QRY_MODEL_ID);
  };

  /**
   * Gets column names of a report definition.
   * The meta data of the database are used.
   * @param childModelId - the type of the table 
   * @param definitionId   - the identifier of the report definition
   * @return reportBlocks   - contains all blocks of the report
   * throws PWH_Exception
   */
  public Vector getReportBlocks(Long childModelId, String definitionId) throws PWH_Exception {
    // local attributes
    Vector              reportBlocksVector = null;

    if (childModelId == PWH_META_MODEL_ID) {
      reportBlocksVector = metaModel.getReportBlocks(definitionId);
    } else {
      throw new PWH_Exception(null, "pwh model (getReportBlocks): unknown child model type");
    };  // if

    return(reportBlocksVector);
  } // getReportBlocks



  /**
  * Gets all rows of the result (out ouf the qry runtime model).
  * @return GUI_Query_Result  collection of many query rows
  */
  public Vector getResultAllRows() throws DBE_Exception, QRE_Exception {
    return(qreModel.getAllRows());
  };

  /**
  * Gets resultset meta data.
  * @return ResultSetMetaData contains the meta data about the resultset of the query statement.
  */
  public ResultSetMetaData getResultMetaData() throws DBE_Exception, QRE_Exception {
    return(qreModel.getMetaData());
  };

  /**
  * Gets a number of rows of the result (out ouf the qry runtime model).
  * @return GUI_Query_Result  collection of many query rows
  */
  public Vector getResultNextRows(int numberOfRows) throws QRE_Exception, DBE_Exception {
    return(qreModel.getNextRows(numberOfRows));
  };

  /**
  * Gets child model id of the root cause analys model.
  * @return PWH_ROA_MODEL_ID
  */
  public Long getRoaModelId() {
    return(PWH_ROA_MODEL_ID);
  };

  /**
  * Gets child model id of the ruleofthumb model.
  * @return PWH_ROT_MODEL_ID
  */
  public Long getRotModelId() {
    return(PWH_ROT_MODEL_ID);
  };


  /**
   * Gets the rule of thumb type of a cluster or rule of thumb.
   * The child model is used to execute this request to the database.
   * @param guiEntity       - GUIEntity which should be executed in the child model
   * @throws PWH_Exception     Exception from the PWH
   */
  public String getRotType(GUIEntity guiEntity) throws PWH_Exception, ROT_Exception {

    // local attributes
    String                  rotType = "";

    Long childModelId = guiEntity.getChildModelId();

    if (childModelId == PWH_ROT_MODEL_ID) {

      if (guiEntity instanceof GUI_RotRot) {
        rotType = rotModel.getRotType((GUI_RotRot)guiEntity);
      } else if (guiEntity instanceof GUI_RotCluster) {
        rotType = rotModel.getRotType((GUI_RotCluster)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (get rot type): unknown GUIEntity");
      };

    } else {
      throw new PWH_Exception(null, "pwh model (get rot type): unknown child model type");
    };

    // The empty starting value is never returned, because each branch either assigns rotType or
    // throws.
    return(rotType);
  } // getRotType

  /**
  * Gets the connected subsystem.
  * @return subsystem which is connected to the application
  */
  public String getSubsystem() {

    return(subsystem);

  } // getSubsystem

  /**
  * Gets the used userId.
  * @return the userId which is used from the application to connect to the subsystem
  */
  public String getUserId() {
    return(userId);
  };

  /**
   * Gets a vector with the identifiers from a db2pm data table
   * @param schemaName - schemaName of the table
   * @param format - the format
   * @param identifierType - e.g. key or keyloadscheme
   * @param VTABLENAME The VTABLENAME of a DB2PM table
   * @return A vector of identifiers
   */
  public Vector getVectorDB2PmIdentifier(String schemaName, String format,  String identifierType, String VTABLENAME) {
    return(metaModel.getVectorDB2PmIdentifier(schemaName, format,  identifierType, VTABLENAME));


  } // getVectorDB2PmIdentifier

  /**
   * Gets the vector of the top field definition of a db2pm table
   * from the meta model.
   * @return                vector with the top field definition
   */
  public Vector getVectorTopField()  {

    return(metaModel.getVectorTopField());

  }; // getVectorTopField

  /**
   * Initializes the relationship attributes to model which are needed from this model.
   * @throws               MT_Exception
   * @throws               ROT_Exception
   * @throws               DBE_Exception
   * @throws               CONF_Exception
   * @throws               LOG_Exception
   * @throws               QRY_Exception
   */
  protected void initChildModels() throws MT_Exception, ROT_Exception, DBE_Exception, CONF_Exception, LOG_Exception, QRY_Exception {

    // Order matters here. logModel comes from confModel, rotModel from roaModel and qreModel from
    // qryModel, so each owner has to be constructed before its getter is called. This runs only
    // after the version check, with both connections open.
    confModel = new CONF_Model(this);

    logModel = confModel.getLogModel();

    metaModel = new MT_Model(this);

    roaModel = new ROA_Model(this);

    rotModel = roaModel.getRotModel();

    qryModel = new QRY_Model(this);

    qreModel = qryModel.getQreModel();

  } // initChildModels


  /**
   * Reads the product info of the server.
   */
  protected void initProductInfo() throws DBE_Exception, PWH_Exception {

    try {

      // get the read-write connection
      Connection connection = connectionPool[0];

      vectorProductInfo = new Vector(16, 8);
      tableProductInfo = new Hashtable(24);
      DBTable productInfo = new DBT_ProductInfo(connection,
                                                userId);

      // Autocommit is off on this connection, so any statement run through it stays in an open
      // transaction until that transaction is ended. This rollback ends it, and the rows are then
      // taken from productInfo.
      connection.rollback();

      Hashtable tableRow;
      GUI_ProductInfo rowData;
      Iterator iterator = productInfo.rows();
      while (iterator.hasNext()) {
          rowData = (GUI_ProductInfo) iterator.next();
          vectorProductInfo.add(rowData);
          tableRow = rowData.getAttributes();
          // The vector keeps every row, while the table keeps one value per V_FIELD, so a
          // duplicate field overwrites the earlier value. A null V_FIELD or V_VALUE makes
          // Hashtable.put throw NullPointerException, which the catch below reports as
          // PWH_Exception.
          tableProductInfo.put(tableRow.get("V_FIELD"),
                               tableRow.get("V_VALUE"));
      }; // while

    } catch (Exception exception) {  // DBE_Exception

      // A DBE_Exception is passed on unchanged. Only a raw SQLException is wrapped into a new
      // DBE_Exception, and anything else becomes PWH_Exception.
      if (exception instanceof DBE_Exception) {
        throw (DBE_Exception)exception;
      } else if (exception instanceof SQLException) {
        throw new DBE_Exception(exception, "unable to retrieve product information");
      } else {
        throw new PWH_Exception(exception, "unable to retrieve product information");
      }
    }  // try

  } // initProductInfo


  /**
   * Gets an entity object from the database by the child model and the object id.
   * @param childModelId  id of the child model
   * @param objectId      id of the object
   * @return GUIEntity the inspected entity
   * @throws PWH_Exception
   * @throws DBE_Exception
   */
  public GUIEntity inspect(Long childModelId, Long objectId) throws ROT_Exception, CONF_Exception, PWH_Exception, DBE_Exception {

    // local attributes
    GUIEntity                 guiEntity = null;

    // PWH_MODEL_ID is accepted here only; every other dispatcher in this class rejects it.
    if (childModelId == PWH_MODEL_ID) {
      guiEntity = new GUI_PwhModel();
      // The product info comes from the same vector that getProductInfo returns.
      guiEntity.setVector(GUI_PwhModel.PWH_PRODUCT_INFO, getProductInfo());

    } else if (childModelId == PWH_CONF_MODEL_ID) {
      guiEntity = confModel.inspect(objectId);

    } else if (childModelId == PWH_LOG_MODEL_ID) {
      guiEntity = logModel.inspect(objectId);

    } else if (childModelId == PWH_ROT_MODEL_ID) {
      guiEntity = rotModel.inspect(objectId);

    } else if (childModelId == PWH_QRY_MODEL_ID) {
      guiEntity = qryModel.inspect(objectId);

    } else {
        throw new PWH_Exception(null, "pwh model (retrieve): unknown child model type");
    };  //if

    return (guiEntity);
  } // inspect

  /**
   * Checks whether the data type of a column is decimal.
   * @param  column         column with specified attributes
   * @return true          column is decimal
   * @return false         column is not decimal
   * @throws               MT_Exception
   */
  public boolean isColumnDecimal(String column) throws MT_Exception {

    return((metaModel.isColumnDecimal(column)));
  } // isColumnDecimal

  /**
   * Checks whether the entered name is unique.
   * @param guiEntity      - guiEntity
   * @return true          - entity name is unique
   * @return false         - entity name is not unique
   * @throws PWH_Exception
   */
  public boolean isObjectNameUnique(GUIEntity guiEntity) throws CONF_Exception, ROT_Exception, PWH_Exception  {

    // local attributes
    boolean                   isUnique = true;
    // select target model
    Long childModelId = guiEntity.getChildModelId();

    if (childModelId == PWH_CONF_MODEL_ID) {
      if (guiEntity instanceof GUI_ProcessGroup) {
        isUnique = confModel.isObjectNameUnique((GUI_ProcessGroup)guiEntity);
      } else if (guiEntity instanceof GUI_Process) {
        isUnique = confModel.isObjectNameUnique((GUI_Process)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (is object name unique): unknown GUIEntity");
      };

    } else if (childModelId == PWH_ROT_MODEL_ID) {

      if (guiEntity instanceof GUI_RotGroup) {
        isUnique = rotModel.isObjectNameUnique((GUI_RotGroup)guiEntity);
      } else if (guiEntity instanceof GUI_RotCluster) {
        isUnique = rotModel.isObjectNameUnique((GUI_RotCluster)guiEntity);
      } else if (guiEntity instanceof GUI_RotRot) {
        isUnique = rotModel.isObjectNameUnique((GUI_RotRot)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (is object name unique): unknown GUIEntity");
      };

    } else if (childModelId == PWH_QRY_MODEL_ID) {

      if (guiEntity instanceof GUI_QueryGroup) {
        isUnique = qryModel.isObjectNameUnique((GUI_QueryGroup)guiEntity);
      } else if (guiEntity instanceof GUI_Query) {
        isUnique = qryModel.isObjectNameUnique((GUI_Query)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (is object name unique): unknown GUIEntity");
      };

    } else {   // unknown child model
      throw new PWH_Exception(null, "pwh model (is object name unique): unknown child model type");
    };  // if

    return(isUnique);
  } // isObjectNameUnique



  /**
   * Checks all relevant integrity constraints depending on what kind of entity the user wants to
   * change (e.g. process group, process, convert step, ...).
   * @param guiEntity       the guiEntity that should be changed
   * @return true          entity can be altered
   * @return false         entity can not be altered
   * @throws PWH_Exception
   */
  public boolean isPossibleAlter(GUIEntity guiEntity) throws PWH_Exception {

    // local attributes
    boolean                   alter = true;

    Long childModelId = guiEntity.getChildModelId();

    if (childModelId == PWH_CONF_MODEL_ID) {
      alter = confModel.isPossibleAlter(guiEntity);
    } else if (childModelId == PWH_ROT_MODEL_ID) {
      alter = rotModel.isPossibleAlter(guiEntity);
    } else if (childModelId == PWH_QRY_MODEL_ID) {
      alter = qryModel.isPossibleAlter(guiEntity);
    } else {
      throw new PWH_Exception(null, "pwh model (is possible alter): unknown child model type");
    };

    return(alter);
  } // isPossibleAlter


  /**
   * Checks all relevant integrity constraints depending on what kind of entity the user wants to
   * create (e.g. process group, process, convert step, ...).
   * @param guiEntity       the guiEntity that should be created
   * @return true          entity can be created
   * @return false         entity can not be created
   * @throws PWH_Exception
   */
  public boolean isPossibleCreate(GUIEntity guiEntity) throws PWH_Exception {

    // local attributes
    boolean                   create = true;

    Long childModelId = guiEntity.getChildModelId();

    if (childModelId == PWH_CONF_MODEL_ID) {
      create = confModel.isPossibleCreate(guiEntity);
    } else if (childModelId == PWH_ROT_MODEL_ID) {
      create = rotModel.isPossibleCreate(guiEntity);
    } else if (childModelId == PWH_QRY_MODEL_ID) {
      create = qryModel.isPossibleCreate(guiEntity);
    } else {
      throw new PWH_Exception(null, "pwh model (is possible create): unknown child model type");
    };

    return(create);
  } // isPossibleCreate


  /**
   * Checks all relevant integrity constraints depending on what kind of entity the user wants to
   * delete (e.g. process group, process, convert step, ...).
   * @param guiEntity              the guiEntity that should be deleted
   * @return  true                 entity can be deleted
   * @return  false                entity can not be deleted
   * @throws PWH_Exception         unknown child model type
   */
  public boolean isPossibleDelete(GUIEntity guiEntity) throws PWH_Exception {

    // local attributes
    boolean                   delete = true;

    Long childModelId = guiEntity.getChildModelId();

    if (childModelId == PWH_CONF_MODEL_ID) {
      delete = confModel.isPossibleDelete(guiEntity);

    } else if (childModelId == PWH_ROT_MODEL_ID) {
      delete = rotModel.isPossibleDelete(guiEntity);

    } else if (childModelId == PWH_LOG_MODEL_ID) {
      delete = logModel.isPossibleDelete(guiEntity);

    } else if (childModelId == PWH_QRY_MODEL_ID) {
      delete = qryModel.isPossibleDelete(guiEntity);

    } else {
      throw new PWH_Exception(null, "pwh model (is possible delete): unknown child model type");
    };

    return(delete);
  } // isPossibleDelete


  /**
   * Checks all relevant integrity constraints depending on what kind of entity the user wants to
   * rename (e.g. process group, process, convert step, ...).
   * @param guiEntity              the guiEntity that should be renamed
   * @return  true                 entity can be renamed
   * @return  false                entity can not be renamed
   * @throws PWH_Exception         unknown child model type
   */
  public boolean isPossibleRename(GUIEntity guiEntity) throws PWH_Exception {

    // local attributes
    boolean                   rename = true;

    Long childModelId = guiEntity.getChildModelId();

    if (childModelId == PWH_CONF_MODEL_ID) {
      rename = confModel.isPossibleRename(guiEntity);

    } else if (childModelId == PWH_ROT_MODEL_ID) {
      rename = rotModel.isPossibleRename(guiEntity);

    } else if (childModelId == PWH_QRY_MODEL_ID) {
      rename = qryModel.isPossibleRename(guiEntity);

    } else {
      throw new PWH_Exception(null, "pwh model (is possible Rename): unknown child model type");
    }; // if

    return(rename);

  } // isPossibleRename


  /**
   * Looks up the object id of an entity.
   * Not supported by this model; always returns null.
   * @param childModelId id of the child model
   * @param entityName  key of the entity
   * @return            always null
   * @throws PWH_Exception
   */

  public Long lookupObjectId(Long childModelId, Long entityName) throws PWH_Exception {
    // Both arguments are ignored.
    return(null);
  } // lookupObjectId

  public static void main(String args[])
   {
    try {
      BufferedReader consoleReader = new BufferedReader(new InputStreamReader(System.in));
          System.out.print("password: ");
          String password = consoleReader.readLine();
      // args[0] is the user, args[2] the subsystem URL and args[3] the driver class; args[1] is
      // never read. Fewer than four arguments throw ArrayIndexOutOfBoundsException, which ends
      // with exit code 1.
      PWH_Model        pwh = new PWH_Model(args[0],
                                           password,
                                           args[2],
                                           args[3]);
      // toString needs the conf, log and rot models. They exist here because the constructor
      // returned, which means the server passed the version check.
      System.out.println(pwh.toString());
      System.exit(0);
    } catch(Exception exception) {
      exception.printStackTrace();
      System.exit(1);
    };
  } // end of main ()

  /**
   * Prepares the specified GUIEntity to be executed.
   * @param  guiEntity                       - entity which shows which data a to be loaded
   * @throws PWH_Exception,DBE_Exception - Exception of the PWH_Model, Exception of the DB Exception
   */
  public void prepare(GUIEntity guiEntity) throws PWH_Exception, DBE_Exception {

    // select target model
    Long childModelId = guiEntity.getChildModelId();

    if (childModelId == PWH_QRY_MODEL_ID) {

      if (guiEntity instanceof GUI_Query) {
        // Preparation goes to the query model, while execute, row fetches, meta data and
        // closeTransaction go to the query runtime model.
        qryModel.prepare((GUI_Query)guiEntity);

      } else {
        throw new PWH_Exception(null, "pwh model (prepare): unknown GUIEntity");
      };

    } else {
      throw new PWH_Exception(null, "pwh model (prepare): unknown child model type");
    };

  } // prepare

  /**
   * Refreshes the given child modell.
   * @param childModelId       the id of the child model
   * @param modelId            the id of the model to refresh
   * @throws CONF_Exception    refresh failed
   * @throws LOG_Exception     refresh failed
   * @throws DBE_Exception     database exception
   * @throws PWH_Exception     unknown or unsupported child model type
   */
  public void refresh(Long childModelId, Long modelId) throws CONF_Exception, LOG_Exception, DBE_Exception, PWH_Exception {

    // Only the configuration and log models can be refreshed.
    if (childModelId == PWH_CONF_MODEL_ID) {
      confModel.refresh(modelId);
    } else if (childModelId == PWH_LOG_MODEL_ID) {
      logModel.refresh(modelId);
    } else {
      throw new PWH_Exception(null, "pwh model (refresh): unknown or unsupported child model type");
    }; // if

  } // refresh

  /**
  * Retrieves the entities of an object.
  * @param childModelId The child model id
  * @param objectId     id of the object
  * @return Vector an enumeration of GUIEntity
  * @throws PWH_Exception
  * @throws DBE_Exception
  */
  public Vector retrieve(Long childModelId, Long objectId) throws ROT_Exception, CONF_Exception, PWH_Exception, DBE_Exception {

    // local attributes
    Vector                    guiEntities = null;

    if (childModelId == PWH_CONF_MODEL_ID) {
      guiEntities = confModel.retrieve(objectId);

    } else if (childModelId == PWH_LOG_MODEL_ID) {
       guiEntities =  logModel.retrieve(objectId);

    } else if (childModelId == PWH_ROT_MODEL_ID) {
      guiEntities = rotModel.retrieve(objectId);

    } else if (childModelId == PWH_META_MODEL_ID) {
      // The meta model is reachable through retrieve but not through inspect.
      guiEntities = metaModel.retrieve(objectId);

    } else if (childModelId == PWH_QRY_MODEL_ID) {
      guiEntities = qryModel.retrieve(objectId);

    } else {
        throw new PWH_Exception(null, "pwh model (retrieve): unknown child model type");
    };  //if

    return(guiEntities);
  } // retrieve

  /**
   * Retrieves the entities of an object below a parent object.
   * @param childModelId   The child model id
   * @param objectId       id of the object
   * @param parentObjectId id of the parent object
   * @return Vector an enumeration of GUIEntity
   * @throws PWH_Exception
   * @throws DBE_Exception
   */
  public Vector retrieve(Long childModelId, Long objectId, Long parentObjectId)
          throws ROT_Exception, CONF_Exception, PWH_Exception, DBE_Exception {

    // local attributes
    Vector                    guiEntities = null;

    // The three-argument form is supported only by the log model.
    if (childModelId == PWH_LOG_MODEL_ID) {
      guiEntities =  logModel.retrieve(objectId, parentObjectId);

    } else {
        throw new PWH_Exception(null, "pwh model (retrieve): unknown child model type");
    };  //if

    return(guiEntities);
  } // retrieve

  /**
   * Sets the filter of the model.
   * The model is referenced by the childModelId and the modelId.
   * @param childModelId      - key
   * @param modelId           - key
   * @param tableFilter       - new tableFilter for the model
   * @throws PWH_Exception      Exception from the PWH
   */
  public void setModelFilter(Long childModelId, Long modelId, DBTableFilter tableFilter) throws LOG_Exception, PWH_Exception {

    if (childModelId == PWH_LOG_MODEL_ID) {
      logModel.setModelFilter(modelId, tableFilter);
    } else {
      throw new PWH_Exception(null, "pwh model (set model filter): unknown child model type");
    };
  } // setModelFilter

  /**
  * Sets ModelId of the pwh model.
  * @param pwhId       is the key of an application model
  */
  public void setPwhModelId(Long pwhId) {

    pwhModelId = pwhId;

  }; // setPwhModelId


  /**
   * Submits statistics to the server database.
   * The method supports submiting RootCauseAnylsis information and rule of thumb information.
   * Available object types are:
   * <p>
   * <ul>
   * <li> <a href=../../../../../com/ibm/db2pm/pwh/roa/control/GUI_ClusterStatistics.html>cluster statistics</a>
   * <li> <a href=../../../../../com/ibm/db2pm/pwh/roa/control/GUI_RotStatistics.html>rule of thumb statistics</a>.
   * </ul>
   * @param  guiEntity          a valid cluster or rule of thumb statistic object
   * @throws DBE_Exception      database access failed
   * @throws PWH_Exception       pwh model does not support the specified type
   * @throws Exception          unexpected exception
   */
  public Vector submit(GUIEntity guiEntity) throws PWH_Exception,
                                                 DBE_Exception,
                                                 Exception {

     // local attributes
    Vector                    reportBlockVector   = null;
    // Statistics entities must carry the rule of thumb id, even though the root cause analysis
    // model handles them.
    if (guiEntity.getChildModelId() == PWH_ROT_MODEL_ID) {

      if (guiEntity instanceof GUI_ClusterStatistics) {
        reportBlockVector = roaModel.submit((GUI_ClusterStatistics)guiEntity);
      } else if (guiEntity instanceof GUI_RotStatistics) {
        // The result is discarded, so the method returns null for rule of thumb statistics; only
        // cluster statistics yield report blocks.
        roaModel.submit((GUI_RotStatistics)guiEntity);
      } else {
        throw new PWH_Exception(null, "pwh model (submit): unknown GUIEntity");
      };

    } else {
      throw new PWH_Exception(null, "pwh model (submit): unknown child model type");
    };

    return(reportBlockVector);
  } // submit

  /**
   * Gets all attributes of the pwh model in as a String.
   */
  public String toString() {
    String                represenation = "";

    // confModel, logModel and rotModel must exist. On a default-constructed model this throws
    // NullPointerException.
    represenation = "*** PWH_Model ---\n" +
                    confModel.toString();
    represenation += logModel.toString();
    represenation += rotModel.toString();

    represenation += "--- PWH_Model ***\n";

    return(represenation);
  } // toString

} // PWH_Model
