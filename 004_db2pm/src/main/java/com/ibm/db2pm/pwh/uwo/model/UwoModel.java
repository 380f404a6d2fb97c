package com.ibm.db2pm.pwh.uwo.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.framework.db.ConnectionPool;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.uwo.control.GUI_ProductInfo;
import com.ibm.db2pm.pwh.uwo.control.GUI_PwhModel;
import com.ibm.db2pm.pwh.uwo.db.DBT_ProductInfo;
import com.ibm.db2pm.pwh.uwo.log.facade.thread.UwoProcessExecutionDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Root model of a performance warehouse: it owns the two connection pools and passes each
 * operation on to a child model chosen by child model id.
 */
public class UwoModel extends PWH_Model 
{
    private final static String COPYRIGHT = "(C) Copyright Example Vendor 1985, 2002.\n";

  /**
   * model id of the uwo root model
   * model id of the uwo configuration model
   */
  public static final Long PWH_MODEL_ID      	= new Long(0);
  /**
   * Ids are compared with ==, which compares references, so callers must pass these constant
   * instances and not merely equal Long values.
   */
  public static final Long PWH_CONF_MODEL_ID 	= new Long(1);

  /**
   * model id of the uwo performance warehouse model
   */
  protected Long pwhModelId;

  /**
   * instance of or derived from class ConnectionPool
   */
  protected ConnectionPool connectionPoolReadOnly;
  protected ConnectionPool connectionPoolReadWrite;

  /**
   * array of java.sql.Connection
   */
  protected java.sql.Connection[] modelConnection;

  /**
   * instance of or derived from class CONF_Model
   */
  protected CONF_Model confModel;

/**
 * Constructor of UwoModel for the driver COM.ibm.db2.jdbc.app.DB2Driver
 *
 * @param userId java.lang.String
 * @param password java.lang.String
 * @param subsystem java.lang.String
 * @exception com.ibm.db2pm.pwh.model.PWH_Exception
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 */
public UwoModel(
  String userId,
  String password,
  String subsystem) 
throws PWH_Exception, DBE_Exception
{
  this(userId, password, subsystem, "COM.ibm.db2.jdbc.app.DB2Driver");
}
/**
 * Constructor of UwoModel for the specified driver
 *
 * @param userId java.lang.String
 * @param password java.lang.String
 * @param subsystem java.lang.String
 * @param driver java.lang.String
 * @exception com.ibm.db2pm.pwh.model.PWH_Exception
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 */
public UwoModel(
  String userId,
  String password,
  String subsystem,
  String driver) throws PWH_Exception, DBE_Exception 
{
  // initialize the basic attributes
  this.driver    = driver;
  this.userId    = userId;
  this.password  = password;
  this.subsystem = subsystem;

  // create the connections
  this.connectionPoolReadWrite = new ConnectionPool(this.userId, this.password, this.subsystem, this.driver, 8, 5);
  boolean connected = false;
  try {
    // Pool 0 is read/write and pool 1 is read-only; establishConnection takes one connection from
    // each, in that order.
    this.connectionPoolReadOnly = new ConnectionPool(this.userId, this.password, this.subsystem, this.driver, 1, 5);

    // establish connection array
    establishConnection();
    connected = true;
  } finally {
    if (!connected) {
      try {
        if (connectionPoolReadOnly != null) {
          connectionPoolReadOnly.release();
        }
      } catch (Exception releaseEx) {
      }
      try {
        connectionPoolReadWrite.release();
      } catch (Exception releaseEx) {
      }
    }
  }

  // The connections are opened first and the child models are built last, so CONF_Model only
  // receives this model once its connections exist.
  if (checkServerVersion()) {
    // initialize the several child models
    initChildModels();
  } else {
    // disconnect the current connection
    disconnect();

    // servers product informations are not compatible with this clients product informations
    String message = "\nPerformance Warehouse client version is not compatible with server version.\n";
    // The message lists every product info row as "field = value" so that the mismatch can be
    // seen.
    Iterator it = vectorProductInfo.iterator();
    while (it.hasNext()) {
      GUI_ProductInfo productInfo = (GUI_ProductInfo)it.next();
      message += "\n" + productInfo.getString("V_FIELD")
               + " = " + productInfo.getString("V_VALUE");
    }
    throw new DBE_Exception(message);
  }
}
/**
 * alter an instance of or derived from class GUIEntity
 *
 * @param object  an instance of or derived from class GUIEntity, full-filled attributes
 */
public void alter(GUIEntity object) throws PWH_Exception, DBE_Exception
{
  // Only the configuration model supports alter. The first matching instanceof branch wins, so a
  // subtype must be tested before its supertype.
  if (object.getChildModelId() == PWH_CONF_MODEL_ID) {
    if (object instanceof GUI_ProcessGroup) {
      confModel.alter((GUI_ProcessGroup)object);
    } else if (object instanceof GUI_Process) {
      confModel.alter((GUI_Process)object);
    } else if (object instanceof GUI_CRDStep) {
      confModel.alter((GUI_CRDStep)object);
    } else if (object instanceof GUI_LoadStep) {
      confModel.alter((GUI_LoadStep)object);
    } else if (object instanceof GUI_ReportStep) {
      confModel.alter((GUI_ReportStep)object);
    } else if (object instanceof GUI_CRDStepTrace) {
      confModel.alter((GUI_CRDStepTrace)object);
    } else if (object instanceof GUI_LoadStepTrace) {
      confModel.alter((GUI_LoadStepTrace)object);
    } else {
      throw new PWH_Exception(null, "pwh model (alter): unknown GUIEntity");
    }
  } else {
    throw new PWH_Exception(null, "pwh model (alter): unknown child model type");
  }
}
/**
 * Check, if the server is compatible with the client application.
 * Prototype implementation is always 'true'.
 *
 * @return true if the client application is compatible with the server,
 *         otherwise false
 */
protected boolean checkServerVersion() {
  // Always true here, so the constructor always builds the child models.
  return true;
}
/**
 * copy an entity into the target model
 *
 * @param sourceId java.lang.Long  id of the object that has to be copied
 * @return java.lang.Long  result of the copy in the configuration model
 */
public Long copy(
  Long sourceId,
  Long targetChildModelId,
  UwoModel targetModel,
  Long targetId, String newName) throws PWH_Exception, DBE_Exception 
{
  Long dbKey = null;

  // The copy is written into the target model's configuration model, so source and target can be
  // different UwoModel instances.
  if (targetChildModelId == PWH_CONF_MODEL_ID) {
    dbKey = confModel.copy(sourceId, targetModel.confModel, targetId, newName);
  } else {
    throw new PWH_Exception(null, "pwh model (copy): unknown child model type");
  }

  return dbKey;
}
/**
 * create an instance of or derived from class GUIEntity
 *
 * @param object  an instance of or derived from class GUIEntity, full-filled attributes
 */
public void create(GUIEntity object) throws PWH_Exception, DBE_Exception
{
  // Only process groups, processes and load steps can be created; any other entity type is
  // rejected.
  if (object.getChildModelId() == PWH_CONF_MODEL_ID) {
    if (object instanceof GUI_ProcessGroup) {
      confModel.create((GUI_ProcessGroup)object);
    } else if (object instanceof GUI_Process) {
      confModel.create((GUI_Process)object);
    } else if (object instanceof GUI_LoadStep) {
      confModel.create((GUI_LoadStep)object);
    } else {
      throw new PWH_Exception(null, "pwh model (create): unknown GUIEntity");
    }
  } else {
    throw new PWH_Exception(null, "pwh model (create): unknown child model type");
  }
}
/**
 * delete an entity from database
 *
 * @param object  an instance of or derived from class GUIEntity, full-filled
 */
public void delete(GUIEntity object) throws PWH_Exception, DBE_Exception
{
  if (object.getChildModelId() == PWH_CONF_MODEL_ID) {
    if (object instanceof GUI_ProcessGroup) {
      confModel.delete((GUI_ProcessGroup)object);
    } else if (object instanceof GUI_Process) {
      confModel.delete((GUI_Process)object);
    } else if (object instanceof GUI_Step) {
      confModel.delete((GUI_Step)object);
    } else {
      throw new PWH_Exception(null, "pwh model (delete): unknown GUIEntity");
    }
  } else {
    throw new PWH_Exception(null, "pwh model (delete): unknown child model type");
  }
}
/**
 * disconnect from all databases
 */
public void disconnect() throws DBE_Exception, PWH_Exception
{
  // The log filter is persisted first, while the pools are still open. A pool that was never
  // created is skipped.
  try {
    try {
      if (logModel != null) {
        logModel.makeProcessExecutionFilterPermanent();
      }
    } finally {
      try {
        if (connectionPoolReadOnly != null) {
          connectionPoolReadOnly.release();
        }
      } finally {
        if (connectionPoolReadWrite != null) {
          connectionPoolReadWrite.release();
        }
      }
    }
    modelConnection = null;
  } catch (Exception ex) {
    // An SQLException becomes a DBE_Exception; any other failure becomes a PWH_Exception.
    if (ex instanceof SQLException) {
      throw new DBE_Exception(ex, "pwh model disconnect: unable to disconnect model from database");
    } else {
      throw new PWH_Exception(ex, "pwh model (disconnect): unable to disconnect pwh model from database");
    }
  }
}
/**
 * establish the connection
 *
 * @exception com.ibm.db2pm.pwh.model.PWH_Exception
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 */
protected void establishConnection() 
throws PWH_Exception, DBE_Exception 
{
  Object obj = null;

  // Index 0 holds the read/write connection and index 1 the read-only one; getConnection relies on
  // this order.
  modelConnection = new java.sql.Connection[2];
  modelConnection[0] = connectionPoolReadWrite.requestConnection();
  modelConnection[1] = connectionPoolReadOnly.requestConnection();
}
/**
 * @param object        the process that has to be executed
 */
public void execute(GUIEntity object) throws DBE_Exception, PWH_Exception
{
  if (object.getChildModelId() == PWH_CONF_MODEL_ID) {
    if (object instanceof GUI_Process) {
      confModel.execute((GUI_Process)object);
    } else {
      throw new PWH_Exception(null, "pwh model (execute): unknown GUIEntity");
    }
  } else {
    throw new PWH_Exception(null, "pwh model (execute): unknown child model type");
  }
}
/**
 * return the model id of the configuration model
 *
 * @return java.lang.Long model id of configuration model
 */
public Long getConfModelId() {
  return PWH_CONF_MODEL_ID;
}
/**
 * return the specified connection
 *
 * @param index index of the connection
 * @return java.sql.Connection    connection
 */
public java.sql.Connection getConnection(int index) {
  // Valid only for index 0 or 1, and only between establishConnection and disconnect, because
  // disconnect sets the array to null.
  return modelConnection[index];
}
/**
 * retrieve copy target
 */
public Object getCopyTarget(GUIEntity object) throws PWH_Exception, DBE_Exception
{
  Object copyTarget = null;

  if (object.getChildModelId() == PWH_CONF_MODEL_ID) {
    copyTarget = confModel.getCopyTarget(object);
  } else {
    throw new PWH_Exception(null, "pwh model (get copy target): unknown child model type");
  }
  return copyTarget;
}
/**
 * return the model id of the entities root model
 *
 * @return java.lang.Long model id of entities root model (= null)
 */
public Long getMetaModelId() {
  // The root model has no parent model, so null is returned.
  return null;
}
/**
 * @param processRunKey  db key of the processRun for which the process execution dispatcher
 *                       will be created
 * @return the process execution dispatcher
 */
public ProcessExecutionDispatcher getProcessExecutionDispatcher(
  Long processRunKey) throws DBE_Exception, PWH_Exception, LOG_Exception
{
  // Every call creates a new dispatcher that shares the read/write pool.
  return new UwoProcessExecutionDispatcher(connectionPoolReadWrite, processRunKey);
}
/**
 * return the model id of the uwo performance warehouse model
 *
 * @return java.lang.Long model id of the uwo performance warehouse model
 */
public Long getPwhModelId() {
  return this.pwhModelId;
}
/**
 * initialize the several child models
 *
 * @exception com.ibm.db2pm.pwh.model.CONF_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
protected void initChildModels() throws DBE_Exception, CONF_Exception, LOG_Exception 
{
  confModel = new CONF_Model(this);
}
/**
 * retrieve information regarding the UWO server product
 *
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.model.PWH_Exception
 */
protected void initProductInfo() throws DBE_Exception, PWH_Exception {
  try {
    // use the read/write connection
    Connection con = modelConnection[0];

    // initialize data container
    vectorProductInfo = new Vector(16, 8);
    // The vector keeps every row in read order. The table maps V_FIELD to V_VALUE, so a later row
    // with the same field overwrites an earlier one.
    tableProductInfo = new Hashtable(24);

    // read the product information table
    DBTable databaseTable = new DBT_ProductInfo(con, userId);

    // free read lock
    con.rollback();

    // fill the data container
    GUI_ProductInfo productInfo = null;
    Iterator it = databaseTable.rows();
    while (it.hasNext()) {
      productInfo = (GUI_ProductInfo)it.next();
      vectorProductInfo.add(productInfo);
      Hashtable attr = productInfo.getAttributes();
      // Hashtable rejects null keys and values, so a row without V_FIELD or V_VALUE fails here and
      // is rethrown as a PWH_Exception.
      tableProductInfo.put(attr.get("V_FIELD"), attr.get("V_VALUE"));
    }
  } catch (Exception ex) {
    // A DBE_Exception is rethrown unchanged so that it is not wrapped twice.
    if (ex instanceof DBE_Exception) {
      throw (DBE_Exception)ex;
    } else if (ex instanceof java.sql.SQLException) {
      throw new DBE_Exception(ex, "unable to retrieve product information");
    } else {
      throw new PWH_Exception(ex, "unable to retrieve product information");
    }
  }
}
/**
 * inspect an entity
 *
 * @param objectId Long  child model id
 * @param dbKey Long
 * @return the entity object
 */
public GUIEntity inspect(Long objectId, Long dbKey) throws CONF_Exception, PWH_Exception, DBE_Exception
{
  GUIEntity guiEntity = null;

  // The root model id yields a new GUI_PwhModel that carries the product information; it is not
  // read from a child model.
  if (objectId == PWH_MODEL_ID) {
    GUI_PwhModel guiPwhModel = new GUI_PwhModel();
    guiPwhModel.setVector(GUI_PwhModel.PWH_PRODUCT_INFO, getProductInfo());
    guiEntity = guiPwhModel;
  } else if (objectId == PWH_CONF_MODEL_ID) {
    guiEntity = confModel.inspect(dbKey);
  } else if (objectId == PWH_LOG_MODEL_ID) {
    guiEntity = logModel.inspect(dbKey);
  } else {
    throw new PWH_Exception(null, "pwh model (retrieve): unknown child model type");
  }
  return guiEntity;
}
/**
 * Check, whether the name of the gui-object is unique
 */
public boolean isObjectNameUnique (GUIEntity object) throws CONF_Exception, PWH_Exception
{
  boolean result = true;
  Long childModelId = object.getChildModelId();

  // The name check supports only process groups and processes; other entities throw instead of
  // returning a result.
  if (childModelId == PWH_CONF_MODEL_ID) {
    if (object instanceof GUI_ProcessGroup) {
      result = confModel.isObjectNameUnique((GUI_ProcessGroup)object);
    } else if (object instanceof GUI_Process) {
      result = confModel.isObjectNameUnique((GUI_Process)object);
    } else {
      throw new PWH_Exception(null, "pwh model (is object name unique): unknown GUIEntity");
    }
  } else {
    throw new PWH_Exception(null, "pwh model (is object name unique): unknown child model type");
  }
  return result;
}
/**
 * Check, whether an update of the gui-object is possible
 */
public boolean isPossibleAlter(GUIEntity object) throws PWH_Exception
{
  boolean result = true;
  Long childModelId = object.getChildModelId();

  // Any child model other than the configuration model throws, so the initial true is never
  // returned unchanged.
  if (childModelId == PWH_CONF_MODEL_ID) {
    result = confModel.isPossibleAlter(object);
  } else {
    throw new PWH_Exception(null, "pwh model (is possible alter): unknown child model type");
  }
  return result;
}
/**
 * Check, whether a creation of the gui-object is possible
 */
public boolean isPossibleCreate(GUIEntity object) throws PWH_Exception
{
  boolean result = true;
  Long childModelId = object.getChildModelId();

  if (childModelId == PWH_CONF_MODEL_ID) {
    result = confModel.isPossibleCreate(object);
  } else {
    throw new PWH_Exception(null, "pwh model (is possible create): unknown child model type");
  }
  return result;
}
/**
 * Check, whether a deletion of the gui-object is possible
 */
public boolean isPossibleDelete(GUIEntity object) throws PWH_Exception
{
  boolean result = true;
  Long childModelId = object.getChildModelId();

  if (childModelId == PWH_CONF_MODEL_ID) {
    result = confModel.isPossibleDelete(object);
  } else {
    throw new PWH_Exception(null, "pwh model (is possible delete): unknown child model type");
  }
  return result;
}
/**
 * Check, whether a rename of the gui-object is possible
 */
public boolean isPossibleRename(GUIEntity object) throws PWH_Exception
{
  boolean result = true;
  Long childModelId = object.getChildModelId();

  if (childModelId == PWH_CONF_MODEL_ID) {
    result = confModel.isPossibleRename(object);
  } else {
    throw new PWH_Exception(null, "pwh model (is possible Rename): unknown child model type");
  }
  return result;
}
/**
 * look up the db key for a specified entity key
 *
 * @param objectId Long  child model id
 * @param entityKey Long
 */
public Long lookupDbKey (
  Long objectId,
  Long entityKey) throws PWH_Exception {
  Long dbKey = null;

  if (objectId == PWH_CONF_MODEL_ID) {
    dbKey = confModel.lookupDbKey(entityKey);
  } else {
    throw new PWH_Exception(null, "pwh model (retrieve): unknown child model type");
  }
  return dbKey;
}
/**
 * look up the object id for a specified db key
 *
 * @param objectId Long  child model id
 * @param dbKey Long
 */
public Long lookupObjectId (
  Long objectId,
  Long dbKey) throws PWH_Exception 
{
  Long entityKey = null;

  if (objectId == PWH_CONF_MODEL_ID) {
    entityKey = confModel.lookupObjectId(dbKey);
  } else {
    throw new PWH_Exception(null, "pwh model (retrieve): unknown child model type");
  }
  return entityKey;
}
/**
 * main method for stand-alone use, the password is read from standard input
 * @param args  args[0]: user id, args[2]: subsystem, args[3]: driver
 */
public static void main (
  String args[]) 
{
  try {
    // The password is read from standard input rather than from the arguments. args[0], args[2]
    // and args[3] are read, so at least four arguments are needed.
    BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
    System.out.print("password: ");
    String password = stdin.readLine();

    UwoModel model = new UwoModel(args[0], password, args[2], args[3]);
    System.out.println(model);
    System.exit(0);
  } catch (Exception ex) {
    // Any failure, including missing arguments, is printed, and the process exits with status 1.
    ex.printStackTrace();
    System.exit(1);
  }
}
/**
 * refresh information for a specified Long (db key)
 *
 * @param objectId Long
 * @param dbKey Long
 * @exception CONF_Exception
 * @exception LOG_Exception
 * @exception DBE_Exception
 */
public void refresh (
  Long objectId,
  Long dbKey) throws CONF_Exception, LOG_Exception, DBE_Exception, PWH_Exception
{
  // Only the configuration and log models support refresh.
  if (objectId == PWH_CONF_MODEL_ID) {
    confModel.refresh(dbKey);
  } else if (objectId == PWH_LOG_MODEL_ID) {
    logModel.refresh(dbKey);
  } else {
    throw new PWH_Exception(null, "pwh model (refresh): unknown or unsupported child model type");
  }
}
/**
 * retrieve all informations
 *
 */
public java.util.Vector retrieve (
  Long objectId,
  Long dbKey) throws CONF_Exception, PWH_Exception, DBE_Exception
{
  Vector data = null;

  if (objectId == PWH_CONF_MODEL_ID) {
    data = confModel.retrieve(dbKey);
  } else if (objectId == PWH_LOG_MODEL_ID) {
    data = logModel.retrieve(dbKey);
  } else {
    throw new PWH_Exception(null, "pwh model (retrieve): unknown child model type");
  }
  return data;
}
/**
 * retrieve informations from the log model
 *
 * @param objectId child model id
 * @param dbKey db key
 * @param otherDbKey second db key
 * @return java.util.Vector  retrieved information
 */
public java.util.Vector retrieve (
  Long objectId,
  Long dbKey,
  Long otherDbKey) throws CONF_Exception, PWH_Exception, DBE_Exception 
{
  Vector data = null;

  // The two-key retrieve exists only for the log model.
  if (objectId == PWH_LOG_MODEL_ID) {
    data = logModel.retrieve(dbKey, otherDbKey);
  } else {
    throw new PWH_Exception(null, "pwh model (retrieve): unknown child model type");
  }

  return data;
}
/**
 * set the model id of the uwo performance warehouse model
 *
 * @param pwhModelId java.lang.Long  model id of the uwo performance warehouse model
 */
public void setPwhModelId(Long pwhModelId) {
  this.pwhModelId = pwhModelId;
}
/**
 * @return java.lang.String object description
 */
public String toString()
{
  // Returns fixed marker text and contains no connection details.
  StringBuffer text = new StringBuffer();

  text.append("*** PWH_Model "     + "---" + "\n");
  text.append("--- PWH_Model ***" + "\n");

  return text.toString();
}
}
