/*
 * Builds a database-backed model for one subsystem and user that routes every GUI operation to the
 * child model chosen by the entity's child model id, and often also by the entity's runtime type.
 * Connection pools and meta models live in static tables shared by all instances, so models with
 * the same key reuse one pool through a reference count. The constructor must run its steps in a
 * fixed order: register the pool, verify the schema, run subclass initialization, load product
 * information, run the operating system and server version checks, then build the child models.
 * disconnect undoes the registration and releases shared objects once no model uses them.
 */
package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.control.GUI_ProductInfo;
import com.ibm.db2pm.pwh.control.GUI_PwhModel;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.db.PWH_DB_QUERY;
import com.ibm.db2pm.pwh.db.SimpleQueryIterator;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionDispatcher;
import com.ibm.db2pm.pwh.framework.db.ConnectionPool;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.control.GUI_ProcessLog;
import com.ibm.db2pm.pwh.log.control.ProcessExecutionProgressDispatcher;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_Model;
import com.ibm.db2pm.pwh.log.model.LOG_ProcessExecutionProgress;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Model;
import com.ibm.db2pm.pwh.qre.control.QueryExecutionDispatcher;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.qry.model.QRY_Exception;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;
import com.ibm.db2pm.pwh.roa.control.GUI_Cluster;
import com.ibm.db2pm.pwh.roa.control.GUI_Rot;
import com.ibm.db2pm.pwh.roa.control.ROA_ExecutionDispatcher;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Exception;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Subclasses supply initialize, checkOperatingSystem, checkServerVersion and initChildModels; the
 * constructor calls them in that order, with the product information loaded between initialize and
 * the two checks.
 */
public abstract class PWH_Model extends ParentModel
{
 private static final String COPYRIGHT =
  "Licensed Materials - Property of Example Vendor" + "\n" +
  "5724-F89" + "\n" +
  "5724-F90" + "\n" +
  "5655-J49" + "\n" +
  "5655-J50" + "\n" +
  "5697-H82" + "\n" + "\n" +
  "(C) Copyright Example Vendor 1985, 2009." + "\n";
 /**
  * Reference-counted holder for an object shared through a static table: each model that uses the
  * object calls register, disconnect calls deregister, and the object is released and the entry
  * removed when the count reaches zero.
  */
 protected class Entry
 {
     /**
      * Number of models currently registered for the held object; starts at 0 and changes by one
      * per register or deregister call.
      */
     private int count;
	 private Object object;

	 public Entry()
	 {
	   this.count = 0;
       this.object = null;
	 }

	 public void register()
	 {
	   this.count++;
	 }

	 public void deregister()
	 {
	   this.count--;
	 }

	 public void setObject( Object object )
	 {
	   this.object = object;
	 }

	 public Object getObject()
	 {
	   return this.object;
	 }

	 /**
	  * Read by disconnect right after deregister; a value of 0 there triggers release of the held
	  * object.
	  */
	 public int getDeployerCount()
	 {
	   return this.count;
	 }
 }

 /**
  * Child model ids are compared with == throughout this class, so callers must pass these exact
  * Long objects; another Long with the same numeric value does not match any branch and leads to
  * the "unknown child model type" exceptions.
  */
 public static final Long PWH_MODEL_ID = new Long( 0 );
 public static final Long PWH_CONF_MODEL_ID = new Long( 1 );
 public static final Long PWH_META_MODEL_ID = new Long( 2 );
 public static final Long PWH_ROT_MODEL_ID = new Long( 3 );
 public static final Long PWH_ROA_MODEL_ID = new Long( 4 );
 public static final Long PWH_LOG_MODEL_ID = new Long( 5 );
 public static final Long PWH_QRY_MODEL_ID = new Long( 6 );
 public static final Long PWH_QRE_MODEL_ID = new Long( 7 );

 /**
  * Status codes for getPmServerStatus, which in this class always reports the started value.
  */
 public static final int PM_SERVER_STATUS_ERROR       = -1;
 public static final int PM_SERVER_STATUS_NOT_STARTED = 0;
 public static final int PM_SERVER_STATUS_STARTED     = 1;

 /**
  * Static map shared by every model instance: the key from getConnectionPoolTableKey maps to an
  * Entry that holds the ConnectionPool and counts the models using it.
  */
 protected static Hashtable connectionPoolTable = new Hashtable(32);
 /**
  * Static map from subsystem name (exact case) to an Entry holding an MT_Model; getMetaModel reads
  * it and disconnect deregisters from it and cleans up the model when its count reaches zero.
  */
 protected static Hashtable metaModelTable = new Hashtable(32);

 /**
  * Stays null until setPwhModelId is called.
  */
 protected Long pwhModelId = null;

 /**
  * Every row read by initProductInfo, in query order, as GUI_ProductInfo objects; inspect and
  * createCompatibilityException use this list.
  */
 protected Vector vectorProductInfo;
 /**
  * V_FIELD to trimmed V_VALUE for every row except the "DB2 PM FUNCTION" rows; a later row with
  * the same field overwrites an earlier one.
  */
 protected Hashtable tableProductInfo;
 /**
  * Trimmed values of the "DB2 PM FUNCTION" rows; duplicates collapse to one entry.
  */
 protected HashSet setFeatureInfo;

 protected String driver;
 protected String userId;
 protected String password;
 protected String subsystem;
 protected String instanceId;
 protected String schemaNameDB2PM;
 /**
  * The constructor sets both schema names to "DB2PM"; checkDbSchema searches for schemaNameDB2PM,
  * and query dispatchers receive schemaNamePWH.
  */
 protected String schemaNamePWH;

 protected CONF_Model confModel;
 protected LOG_Model logModel;
 protected ROT_Model rotModel;
 protected ROA_Model roaModel;
 protected QRY_Model qryModel;
 protected String pwhOperatingSystem;
 /**
  * Indexed by feature code in isFeatureAvailable; codes outside the array count as unavailable.
  */
 protected boolean[] features;

//----------------------------------------------------------------------
// pwh model (base class for the pwh models on different platforms (z/OS, LUW)
//----------------------------------------------------------------------

/**
 * Constructor<br>
 *
 */
  public PWH_Model() { }

/**
 * Constructor<br>
 *
 */
  public PWH_Model(
    String newUserID,
    String newPassword,
    String newSubsystem
  )
  throws
   PWH_Exception,
   DBE_Exception
  {
    // Delegates with the default JDBC driver name from DBTool and no instance id.
    this( newUserID, newPassword, newSubsystem, DBTool.JDBC_DRIVER_NAME, null);
  }


/**
 * Constructor<br>
 *
 */
  public PWH_Model(
    String newUserID,
    String newPassword,
    String newSubsystem,
    String newDriver,
    String newInstanceId
  )
  throws
   PWH_Exception,
   DBE_Exception
  {
   // Credentials are stored before any database step because establishConnection and
   // getConnectionPoolTableKey read them.
   super();

   driver     = newDriver;
   userId     = newUserID;
   password   = newPassword;
   subsystem  = newSubsystem;
   instanceId = newInstanceId;
   schemaNameDB2PM = "DB2PM";
   schemaNamePWH = "DB2PM";

   try
   {
    // The pool is registered first because checkDbSchema and initProductInfo get their connections
    // from it through getConnection.
    establishConnection();

    checkDbSchema();

	initialize();

    // Loads the product tables before the operating system and server version checks;
    // createMissingVersionInfoException and createCompatibilityException read those tables.
    initProductInfo();
    checkOperatingSystem();
    checkServerVersion();

    initChildModels();

    sendToLog( 5, "construct model PWH (" +  getSubsystem() + ")" );
   }
   catch( PWH_Exception e_pwh )
   {
    // On failure, disconnect deregisters this model from the shared pool, which is then released
    // only if no other model still uses it, before the original exception is rethrown.
    disconnect();
    throw e_pwh;
   }
   catch( DBE_Exception e_db )
   {
    disconnect();
    throw e_db;
   }
  }

/**
 * Alter<br>
 *
 */
  public boolean alter( GUIEntity guiEntity )
  throws
   PWH_Exception,
   DBE_Exception
  {
    // For the CONF model, an unsupported entity type returns false; the LOG, ROT and QRY branches
    // throw instead. Any other child model id also throws.
    Long childModelID = guiEntity.getChildModelId();

    if ( childModelID == PWH_CONF_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_ProcessGroup ) { confModel.alter( (GUI_ProcessGroup) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_Process ) { confModel.alter( (GUI_Process) guiEntity ); return true; }

     return false;
    }
    else if ( childModelID == PWH_LOG_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_ProcessLog ) { logModel.alter( (GUI_ProcessLog) guiEntity ); return true; }

     throw new PWH_Exception( null, "pwh model (alter): unknown GUIEntity" );
    }
    else if ( childModelID == PWH_ROT_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_RotGroup ) { rotModel.alter( (GUI_RotGroup) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_RotCluster ) { rotModel.alter( (GUI_RotCluster) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_RotRot ) { rotModel.alter( (GUI_RotRot) guiEntity ); return true; }

     throw new PWH_Exception( null, "pwh model (alter): unknown GUIEntity" );
    }
    else if ( childModelID == PWH_QRY_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_QueryGroup ) { qryModel.alter( (GUI_QueryGroup) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_Query ) { qryModel.alter( (GUI_Query) guiEntity ); return true; }

     throw new PWH_Exception( null, "pwh model (alter): unknown GUIEntity" );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (alter): unknown child model type" );
    }
  }

	protected abstract void checkServerVersion() throws PWH_Exception, DBE_Exception;

/**
 * Copy<br>
 *
 */
  public Long copy(
    Long targetParentObjectId,
    Long targetModelId,
    PWH_Model sourceModel,
    Long sourceObjectId,
    String newObjectName
  )
  throws
   PWH_Exception,
   DBE_Exception
 {
    // Copies between two models of the same child type: for example, a CONF target calls
    // confModel.copy with sourceModel.confModel and returns the id that call produces for the new
    // object.
    Long objectId = null;

    if ( targetModelId == PWH_CONF_MODEL_ID )
    {
     objectId = confModel.copy( targetParentObjectId,  sourceModel.confModel,  sourceObjectId, newObjectName );
    }
    else if ( targetModelId == PWH_ROT_MODEL_ID )
    {
     objectId = rotModel.copy( targetParentObjectId, sourceModel.rotModel, sourceObjectId, newObjectName );
    }
    else if ( targetModelId == PWH_QRY_MODEL_ID )
    {
     objectId = qryModel.copy( targetParentObjectId, sourceModel.qryModel, sourceObjectId, newObjectName );
    }
    else
    {
       throw new PWH_Exception( null, "pwh model (copy): unknown child model type" );
    }

    return objectId;
  }

/**
 * Create<br>
 * create guiEntity objects
 */
  public boolean create( GUIEntity guiEntity )
  throws
   PWH_Exception,
   DBE_Exception
  {
    // Same dispatch as alter, but the LOG model is not supported here: a LOG id reaches the final
    // branch and throws. Unknown CONF entity types return false.
    Long childModelID = guiEntity.getChildModelId();

    if ( childModelID == PWH_CONF_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_ProcessGroup ) { confModel.create( (GUI_ProcessGroup) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_Process ) { confModel.create( (GUI_Process) guiEntity ); return true; }

     return false;
    }
    else if ( childModelID == PWH_ROT_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_RotGroup ) { rotModel.create( (GUI_RotGroup) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_RotCluster ) { rotModel.create( (GUI_RotCluster) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_RotRot ) { rotModel.create( (GUI_RotRot) guiEntity ); return true; }

     throw new PWH_Exception( null, "pwh model (create): unknown GUIEntity" );
    }
    else if ( childModelID == PWH_QRY_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_QueryGroup ) { qryModel.create( (GUI_QueryGroup) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_Query ) { qryModel.create( (GUI_Query) guiEntity ); return true; }

     throw new PWH_Exception( null, "pwh model (create): unknown GUIEntity" );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (create): unknown child model type" );
    }
  }

/**
 * delete<br>
 *
 */
  public boolean delete( GUIEntity guiEntity )
  throws
   PWH_Exception,
   DBE_Exception
  {
    // The CONF branch also accepts GUI_Step and the LOG branch handles GUI_ProcessLog and
    // GUI_LogDataSet; unknown CONF types return false, unknown types in the other branches throw.
    Long childModelID = guiEntity.getChildModelId();

    if ( childModelID == PWH_CONF_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_ProcessGroup ) { confModel.delete( (GUI_ProcessGroup) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_Process ) { confModel.delete( (GUI_Process) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_Step ) { confModel.delete( (GUI_Step) guiEntity ); return true; }

     return false;
    }
    else if ( childModelID == PWH_LOG_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_ProcessLog ) { logModel.delete( (GUI_ProcessLog) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_LogDataSet ) { logModel.delete( (GUI_LogDataSet) guiEntity ); return true; }

     throw new PWH_Exception( null, "log model (delete): unknown GUIEntity" );
    }
    else if ( childModelID == PWH_ROT_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_RotGroup ) { rotModel.delete( (GUI_RotGroup) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_RotCluster ) { rotModel.delete( (GUI_RotCluster) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_RotRot ) { rotModel.delete( (GUI_RotRot) guiEntity ); return true; }

     throw new PWH_Exception( null, "pwh model (create): unknown GUIEntity" );
    }
    else if ( childModelID == PWH_QRY_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_QueryGroup ) { qryModel.delete( (GUI_QueryGroup) guiEntity ); return true; }
     if ( guiEntity instanceof GUI_Query ) { qryModel.delete( (GUI_Query) guiEntity ); return true; }

     throw new PWH_Exception( null, "pwh model (delete): unknown GUIEntity" );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (delete): unknown child model type" );
    }
  }

/**
 * disconnect<br>
 * disconnect
 */
  public void disconnect()
  throws
   DBE_Exception,
   PWH_Exception
  {
   try
   {

    // Release connection pool
    if ( logModel != null )
    {
     // Runs first, while logModel is still set, because the child model references are cleared at
     // the end of this method.
     logModel.makeProcessExecutionFilterPermanent();
    }
    String cptKey = getConnectionPoolTableKey();
    // Example: two models built with the same subsystem, user id and password share one entry with
    // count 2; the first disconnect lowers it to 1 and keeps the pool, the second lowers it to 0,
    // releases the pool and removes the key.
    Entry conPoolEntry = (Entry) connectionPoolTable.get( cptKey );
    if ( conPoolEntry != null )
    {
     conPoolEntry.deregister();
     if ( conPoolEntry.getDeployerCount() == 0 )
     {
      ConnectionPool connectionPool = (ConnectionPool) conPoolEntry.getObject();
      // The entry's reference is cleared before release, so the entry no longer points at the pool
      // even if release throws.
      conPoolEntry.setObject( null );
      connectionPool.release();
      connectionPoolTable.remove( cptKey );
     }
    }

    // Each child model cleans up only if it was built; after a constructor failure some references
    // may still be null.
    if ( confModel != null ) confModel.cleanup();
    if ( logModel != null ) logModel.cleanup();
    if ( qryModel != null ) qryModel.cleanup();
    if ( roaModel != null ) roaModel.cleanup();
    if ( rotModel != null ) rotModel.cleanup();

    // Release meta data model
    Entry metaModelEntry = (Entry) metaModelTable.get( this.subsystem );
    if ( metaModelEntry != null )
    {
  	 metaModelEntry.deregister();
	 if ( metaModelEntry.getDeployerCount() == 0 )
     {
      MT_Model metaModel = (MT_Model) metaModelEntry.getObject();
      metaModelEntry.setObject( null );
      metaModel.cleanup();
      metaModelTable.remove( this.subsystem );
     }
    }

    confModel = null;
    logModel = null;
    qryModel = null;
    rotModel = null;
    roaModel = null;
   }
   catch( Exception e_disconnect )
   {
    // SQLExceptions become DBE_Exception; any other exception is wrapped in PWH_Exception with the
    // original as cause.
    if ( e_disconnect instanceof SQLException )
    {
     throw new DBE_Exception( e_disconnect, "pwh model disconnect: " +
      "unable to disconnect model from database" );
    }
    else
    {
     throw new PWH_Exception( e_disconnect,
      "pwh model (disconnect): unable to disconnect pwh model from database" );
    }
   }
  }

/**
 * download<br>
 * download
 */
  public File download( Long childModelId, Long objectId )
  throws
   DBE_Exception,
   LOG_Exception,
   PWH_Exception
  {
    File file = null;

    // Only the LOG model supports downloads; any other id throws.
    if ( childModelId == PWH_LOG_MODEL_ID )
    {
     file = logModel.download( objectId );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (download): not supported by child model" );
    }

    return file;
  }

/**
 * Registers this model at the connection pool for its key.<br>
 * If no connection pool exists for the key yet, a pool is created first.<br>
 *
 */
  protected void establishConnection() throws PWH_Exception, DBE_Exception
  {
    // The pool size defaults to 20 and can be overridden by the system property, which is trimmed
    // before parsing, so " 30 " gives 30.
    int maxConnection = 20;
    String strMaxConnection = System.getProperty( "pwh.maxNumberOfConnections" );
    if ( strMaxConnection != null )
    {
     maxConnection = Integer.parseInt( strMaxConnection.trim() );
    }

    // Get or create connection pool for pwh model
    String cptKey = getConnectionPoolTableKey();
    Entry conPoolEntry = (Entry) connectionPoolTable.get( cptKey );
	// A pool is created only when no model has registered this key yet; later models with the same
	// key reuse it.
	if ( conPoolEntry == null )
    {
	 conPoolEntry = new Entry();
	 // Besides the credentials and driver, the pool receives the fixed value 2 and the maximum
	 // computed above.
	 ConnectionPool connectionPool = new ConnectionPool(
	  userId,
	  password,
	  subsystem,
	  driver,
      2,
	  maxConnection
	 );
		conPoolEntry.setObject( connectionPool );
      connectionPoolTable.put( cptKey, conPoolEntry );
    }
	// Registration happens for both new and reused pools, so each successful call here must be
	// matched by one disconnect.
	conPoolEntry.register();
  }

/**
 * execute<br>
 *
 */
  public void execute( GUIEntity guiEntity )
  throws
   DBE_Exception,
   PWH_Exception
  {
    Long childModelID = guiEntity.getChildModelId();

    // Only CONF processes can be executed; every other entity type or child model throws.
    if ( childModelID == PWH_CONF_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_Process ) { confModel.execute( (GUI_Process) guiEntity ); return; }

     throw new PWH_Exception( null, "pwh model (execute): unknown GUIEntity" );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (execute): unknown child model type" );
    }
  }

/**
* Finalize<br>
* this method send a garbage diagnostic message to java logfile
*/
  protected void finalize() throws Throwable
  {
    // Logs at level 5 when the object is garbage-collected, then runs the superclass finalizer.
    sendToLog( 5, "destruct model PWH (" +  getSubsystem() + ")" );
    super.finalize();
  }

/**
 * getAvailableTypes<br>
 *
 */
  public Vector getAvailableTypes(
    Long childModelId,
    Long parentObjectId,
    short pwhPerspective
  )
  throws
   CONF_Exception,
   PWH_Exception
  {
    // The ROT model deliberately yields null rather than throwing; every id other than CONF and
    // ROT throws.
    Vector vectorAvailableTypes = null;

    if ( childModelId == PWH_CONF_MODEL_ID )
    {
     vectorAvailableTypes = confModel.getAvailableTypes( parentObjectId, pwhPerspective );
    }
    else if ( childModelId == PWH_ROT_MODEL_ID )
    {
     vectorAvailableTypes = null;
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (getAvailableTypes): unknown child model type" );
    }

    return vectorAvailableTypes;
  }

/**
 * getChildModel<br>
 *
 */
  public Object getChildModel( Long childModelId ) throws PWH_Exception
  {
    // Covers CONF, ROT, ROA and QRY; a LOG or META id throws here.
    if ( childModelId == PWH_CONF_MODEL_ID ) return confModel;
    if ( childModelId == PWH_ROT_MODEL_ID ) return rotModel;
    if ( childModelId == PWH_ROA_MODEL_ID ) return roaModel;
    if ( childModelId == PWH_QRY_MODEL_ID ) return qryModel;

    throw new PWH_Exception( null, "unknown child model id" );
  }

/**
 * Get the ConfModelId. Overrides the method in ParentModel
 * @return java.lang.Long
 */
  public Long getConfModelId() { return PWH_CONF_MODEL_ID; }

/**
 * getConnection<br>
 *
 */
  public Connection getConnection( int handle ) throws DBE_Exception
  {
    Connection con = null;
    int isolationLevel = 0;

    // Maps the handle to an isolation level: 0 to read committed, 1 to read uncommitted, 2 to
    // repeatable read, 3 to serializable; any other value, for example 7, falls back to read
    // committed.
    switch ( handle )
    {
      case 0: isolationLevel = Connection.TRANSACTION_READ_COMMITTED; break;
      case 1: isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED; break;
      case 2: isolationLevel = Connection.TRANSACTION_REPEATABLE_READ; break;
      case 3: isolationLevel = Connection.TRANSACTION_SERIALIZABLE; break;
      default: isolationLevel = Connection.TRANSACTION_READ_COMMITTED; break;
    }
    // Get connection pool for pwh model to get a jdbc-connection
    ConnectionPool connectionPool = getConnectionPool();
    // The connection comes from the shared pool for this model's key, and callers must return it
    // with releaseConnection.
    con = connectionPool.requestConnection( isolationLevel );

    return con;
  }

/**
 * getCopyTarget<br>
 * get target objects for copy
 */
  public Object getCopyTarget(
    GUIEntity guiEntity,
    short pwhPerspective
  )
  throws
   PWH_Exception,
   DBE_Exception
  {
    // Only the CONF call takes the perspective; ROT and QRY need only the entity.
    Object copyTarget = null;
    Long childModelId = guiEntity.getChildModelId();

    if ( childModelId == PWH_CONF_MODEL_ID )
    {
     copyTarget = confModel.getCopyTarget( guiEntity, pwhPerspective );
    }
    else if ( childModelId == PWH_ROT_MODEL_ID )
    {
     copyTarget = rotModel.getCopyTarget( guiEntity );
    }
    else if ( childModelId == PWH_QRY_MODEL_ID )
    {
     copyTarget = qryModel.getCopyTarget( guiEntity );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (get copy target): unknown child model type" );
    }

    return copyTarget;
  }

/**
 * Get the LogModelId. Overrides the method in ParentModel
 * @return java.lang.Long
 */
  public Long getLogModelId() { return PWH_LOG_MODEL_ID; }

/**
 * Get the MetaModelId. Overrides the method in ParentModel
 * @return java.lang.Long
 */
  public Long getMetaModelId() { return PWH_META_MODEL_ID; }

/**
 * getModelFilter<br>
 * get log data set filter of type identifier.
 */
  public DBTableFilter getModelFilter(
    Long childModelId,
    Long objectId,
    short pwhPerspective
  )
  throws
   PWH_Exception
  {
    // Filters exist only for the LOG model; any other id throws.
    if ( childModelId == PWH_LOG_MODEL_ID )
    {
     return logModel.getModelFilter( objectId, pwhPerspective );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (get model filter): unknown child model type" );
    }
  }

  public GUITreeNode getModelTree( short pwhPerspective )
  {
    // All four subtrees are shown by default; a perspective that matches none of the three checks
    // below leaves them all visible.
    boolean confModelIsVisible = true;
    boolean logModelIsVisible = true;
    boolean rotModelIsVisible = true;
    boolean qryModelIsVisible = true;

    GUITreeNode nodePWH = new GUITreeNode( this.subsystem, true );
    nodePWH.setChildModelId( PWH_MODEL_ID );
    // Exact, case-sensitive match against the string set by checkOperatingSystem; any other value,
    // including null, selects the "PWH_M_UWO_E" node type.
    if ( "OS/390,Z/OS".equals( getOperatingSystem() ) )
    {
	 nodePWH.setObjectType( "PWH_M_ZOS_E" );
	}
	else
    {
	 nodePWH.setObjectType( "PWH_M_UWO_E" );
	}

    // ANALYZE hides configuration and log; REPORT and TRACE both hide the ROT and QRY subtrees.
    if ( pwhPerspective == PWH_CONST.PWH_PERSPECTIVE_ANALYZE )
    {
     confModelIsVisible = false;
     logModelIsVisible = false;
    }
    else if ( pwhPerspective == PWH_CONST.PWH_PERSPECTIVE_REPORT )
    {
     rotModelIsVisible = false;
     qryModelIsVisible = false;
    }
    else if ( pwhPerspective == PWH_CONST.PWH_PERSPECTIVE_TRACE )
    {
     rotModelIsVisible = false;
     qryModelIsVisible = false;
    }

    // A subtree is added only if its child model exists and the perspective allows it, in the
    // order CONF, LOG, ROT, QRY.
    if ( confModel != null && confModelIsVisible )
    {
     GUITreeNode nodeConf = confModel.getModelTree( pwhPerspective );

     nodePWH.add( nodeConf );
    }
    if ( logModel != null && logModelIsVisible )
    {
     GUITreeNode nodeLog = logModel.getModelTree();

     nodePWH.add( nodeLog );
    }
    if ( rotModel != null && rotModelIsVisible )
    {
     GUITreeNode nodeRot = rotModel.getModelTree();

     nodePWH.add( nodeRot );
    }
    if ( qryModel != null && qryModelIsVisible )
    {
     GUITreeNode nodeQry = qryModel.getModelTree();

     nodePWH.add( nodeQry );
    }

    return nodePWH;
  }

/**
 * getModelTree<br>
 * get model tree for one object
 */
  public GUITreeNode getModelTree( Long childModelId, Long objectId, short pwhPerspective )
  throws
   CONF_Exception,
   PWH_Exception,
   DBE_Exception
  {
    // Returns the subtree for a single object of the given child model; only CONF uses the
    // perspective.
    GUITreeNode guiTreeNode = null;

    // Child model configuration: get node for the child model object
    if ( childModelId == PWH_CONF_MODEL_ID )
    {
     guiTreeNode = confModel.getModelTree( objectId, pwhPerspective );
    }
    else if ( childModelId == PWH_LOG_MODEL_ID )
    {
     guiTreeNode = logModel.getModelTree( objectId );
    }
    else if ( childModelId == PWH_ROT_MODEL_ID )
    {
     guiTreeNode = rotModel.getModelTree( objectId );
    }
    else if ( childModelId == PWH_QRY_MODEL_ID )
    {
     guiTreeNode = qryModel.getModelTree( objectId );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (get model tree): unknown child model type" );
    }

    return guiTreeNode;
  }

/**
* get product information
*/
  public final Vector getProductInfo() { return this.vectorProductInfo; }

/**
 * Get the PwhModelId. Overrides the method in ParentModel
 * @return java.lang.Long
 */
  public Long getPwhModelId() { return pwhModelId; }

/**
 * Get the QueryModelId. Overrides the method in ParentModel
 * @return java.lang.Long
 */
  public Long getQueryModelId() { return PWH_QRY_MODEL_ID; }

/**
 * getReportBlocks<br>
 * get report blocks for a category
 */
  public Vector getReportBlocks( Long childModelId, String category )
  throws
   PWH_Exception
  {
    Vector vectorGuiEntity = null;

    // Report blocks, columns and tables come from the shared meta model for this subsystem; only
    // the META id is accepted.
    if ( childModelId == PWH_META_MODEL_ID )
    {
     vectorGuiEntity =  getMetaModel().getReportBlocks( category );
    }
    else
    {
     throw new PWH_Exception( null, "pwh model (getReportBlocks): unknown child model type" );
    }
    return vectorGuiEntity;
  }

/**
 * getReportColumns<br>
 * get report columns for a category
 */
  public Vector getReportColumns( Long childModelId, String category )
  throws
   PWH_Exception
  {
    Vector vectorGuiEntity = null;

    if ( childModelId == PWH_META_MODEL_ID )
    {
     vectorGuiEntity =  getMetaModel().getReportColumns( category );
    }
    else
    {
     throw new PWH_Exception( null, "pwh model (getReportColumns): unknown child model type" );
    }
    return vectorGuiEntity;
  }

/**
 * getReportTables<br>
 * get report tables for a category
 */
  public Vector getReportTables( Long childModelId, String category )
  throws
   PWH_Exception
  {
    Vector vectorGuiEntity = null;

    if ( childModelId == PWH_META_MODEL_ID )
    {
     vectorGuiEntity =  getMetaModel().getReportTables( category );
    }
    else
    {
     throw new PWH_Exception( null, "pwh model (getReportTables): unknown child model type" );
    }
    return vectorGuiEntity;
  }

/**
 * Get the RoaModelId.
 * @return java.lang.Long
 */
  public Long getRoaModelId() { return PWH_ROA_MODEL_ID; }

/**
 * Get the RotModelId. Overrides the method in ParentModel
 * @return java.lang.Long
 */
  public Long getRotModelId() { return PWH_ROT_MODEL_ID; }

/**
 * getRotType<br>
 *
 */
  public String getRotType( GUIEntity guiEntity )
  throws
   PWH_Exception,
   ROT_Exception
  {
    Long childModelID = guiEntity.getChildModelId();
    // Every path either assigns rotType from the ROT model or throws.
    String rotType = "";

    if ( childModelID == PWH_ROT_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_RotRot )
      rotType = rotModel.getRotType( (GUI_RotRot) guiEntity );
     else if ( guiEntity instanceof GUI_RotCluster )
      rotType = rotModel.getRotType( (GUI_RotCluster) guiEntity );
     else
      throw new PWH_Exception( null, "pwh model (get rot type): unknown GUIEntity" );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (get rot type): unknown child model type" );
    }

    return rotType;
  }

/**
 * getSubsystem<br>
 *
 */
  public String getSubsystem() { return subsystem; }

/**
 * getTransactionDispatcher<br>
 * get transaction dispatcher depending on object type
 */
  public TransactionDispatcher getTransactionDispatcher( GUIEntity guiEntity )
  throws
   PWH_Exception,
   DBE_Exception
  {
    // This local pwhModelId comes from the entity and hides the field of the same name; it is the
    // value passed to the progress model below.
    Long pwhModelId = guiEntity.getPwhModelId();
    Long childModelID = guiEntity.getChildModelId();
    Long objectId = guiEntity.getObjectId();

    TransactionDispatcher transactionDispatcher = null;

    if ( childModelID == PWH_QRY_MODEL_ID )
    {
     // Query execution gets a dispatcher bound to the shared pool, the PWH schema and the
     // subsystem.
     if ( guiEntity instanceof GUI_Query )
      transactionDispatcher = new QueryExecutionDispatcher(
       getConnectionPool(), getSchemaNamePWH(), getSubsystem() );
     else
      throw new PWH_Exception( null, "pwh model (get transaction dispatcher): unknown QRY-GUIEntity" );
    }
    else if ( childModelID == PWH_ROT_MODEL_ID )
    {
     // Under the ROT id, only a GUI_Cluster entity gets a dispatcher, which runs on the shared
     // pool.
     if ( guiEntity instanceof GUI_Cluster )
      transactionDispatcher = new ROA_ExecutionDispatcher( getConnectionPool() );
     else
      throw new PWH_Exception( null, "pwh model (get transaction dispatcher): unknown ROT-GUIEntity" );
    }
    else if ( childModelID == PWH_LOG_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_ProcessLog )
     {
      // The progress model for the log object is given the ids, user and subsystem before it is
      // handed to the dispatcher.
      LOG_ProcessExecutionProgress logProcessExecutionProgress =
       logModel.getProcessExecutionProgressModel( objectId );
      logProcessExecutionProgress.setPwhModelId( pwhModelId );
      logProcessExecutionProgress.setLogModelId( childModelID );
      logProcessExecutionProgress.setUserId( userId );
      logProcessExecutionProgress.setSubsystem( subsystem );

      transactionDispatcher =
       new ProcessExecutionProgressDispatcher( getConnectionPool(), logProcessExecutionProgress );
     }
     else
      throw new PWH_Exception( null, "pwh model (get transaction dispatcher): unknown LOG-GUIEntity" );
    }
    else
    {
     throw new PWH_Exception( null,
      "pwh model.getTransaction dispatcher: unknown child model type " +
      childModelID + " - " + guiEntity.toString() );
    }

    return transactionDispatcher;
  }

/**
 * Get the UserId. Overrides the method in ParentModel
 * @return java.lang.String
 */
  public String getUserId() { return userId; }

/**
 * initChildModels<br>
 * instantiate the child PWH models
 */
  protected abstract void initChildModels()
  throws
   MT_Exception,
   ROT_Exception,
   DBE_Exception,
   CONF_Exception,
   LOG_Exception,
   QRY_Exception;

/**
 * initProductInfo<br>
 * retrieve product and feature information from the database
 */
  protected void initProductInfo() throws DBE_Exception, PWH_Exception
  {
    Connection connection = null;
    Iterator iter = null;
    Hashtable row = null;
    String v_key = null;
    String v_value = null;

    try
    {
      // Handle 0 gives a read committed connection.
      connection = getConnection( 0 );

     // The three product structures are replaced on each call, so a second call does not append to
     // data from the first.
     vectorProductInfo = new Vector( 16, 8 );
     tableProductInfo = new Hashtable(24);
     setFeatureInfo = new HashSet( 1 );

     DBQuery dbQuery = new DBQuery();
  	 dbQuery.setConnection( connection );
  	 dbQuery.setQueryText( PWH_DB_QUERY.getSelectVersion() );

     dbQuery.execute( new SimpleQueryIterator() );

  	 // The rollback releases read locks and the connection goes back to the pool before the rows
  	 // are processed; the rows are then read from dbQuery without a connection.
  	 JDBCUtilities.rollback( connection ); // release LOCKs
 	 releaseConnection( connection );
  	 connection = null;

     iter = dbQuery.rows();

     while ( iter.hasNext() )
     {
      row = (Hashtable) iter.next();
      GUI_ProductInfo guiProductInfo = new GUI_ProductInfo();

      v_key = (String) row.get( "V_FIELD" );
      // V_VALUE is trimmed; a null value fails here and is reported as a PWH_Exception by the
      // catch block below.
      v_value = ((String) row.get( "V_VALUE" )).trim();
      guiProductInfo.setString( "V_FIELD", v_key );
      guiProductInfo.setString( "V_VALUE", v_value );
      vectorProductInfo.add( guiProductInfo );
	  // Example: rows ("DB2 PM FUNCTION", "X ") and ("A", "1") give setFeatureInfo {"X"} and
	  // tableProductInfo {A=1}, while both rows go into vectorProductInfo.
	  if( "DB2 PM FUNCTION".equalsIgnoreCase( v_key ) ) this.setFeatureInfo.add( v_value );
	  else this.tableProductInfo.put( v_key, v_value );
     }

     dbQuery.clear();
    }
    catch( Exception e_retrieve )
    {
     // The connection is still set only if the failure happened before it was released; rollback
     // errors are ignored so that the release still runs.
     if ( connection != null )
     {
      try { JDBCUtilities.rollback( connection ); } catch( Exception e ) { }
      releaseConnection( connection );
      connection = null;
     }
     // DBE_Exception passes through unchanged, SQLException is wrapped in DBE_Exception, and
     // everything else becomes PWH_Exception.
     if ( e_retrieve instanceof DBE_Exception )
      throw (DBE_Exception) e_retrieve;
     else if ( e_retrieve instanceof SQLException )
      throw new DBE_Exception( e_retrieve, "unable to retrieve product information" );
     else
      throw new PWH_Exception( e_retrieve, "unable to retrieve product information" );
    }
  }

/**
 * inspect<br>
 * inspect guiEntity objects
 */
  public GUIEntity inspect( Long childModelId, Long objectId )
  throws
   ROT_Exception,
   CONF_Exception,
   PWH_Exception,
   DBE_Exception
  {
    GUIEntity guiEntity = null;

    // For the top-level model id, objectId is ignored and a new GUI_PwhModel holding the product
    // information list is returned.
    if ( childModelId == PWH_MODEL_ID )
    {
     guiEntity = new GUI_PwhModel();

     guiEntity.setVector( GUI_PwhModel.PWH_PRODUCT_INFO, getProductInfo() );
    }
    else if ( childModelId == PWH_CONF_MODEL_ID )
    {
     guiEntity = confModel.inspect( objectId );
    }
    else if ( childModelId == PWH_LOG_MODEL_ID )
    {
     guiEntity = logModel.inspect( objectId );
    }
    else if ( childModelId == PWH_ROT_MODEL_ID )
    {
     guiEntity = rotModel.inspect( objectId );
    }
    else if ( childModelId == PWH_QRY_MODEL_ID )
    {
     guiEntity = qryModel.inspect( objectId );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (retrieve): unknown child model type" );
    }

    return guiEntity;
  }

/**
 * isColumnDecimal<br>
 * check if column has decimal data
 */
  public boolean isColumnDecimal( String columnName )
  throws
   MT_Exception
  {
    return getMetaModel().isColumnDecimal( columnName );
  }

/**
 * isObjectNameUnique<br>
 *
 */
  public boolean isObjectNameUnique( GUIEntity guiEntity )
  throws
   CONF_Exception,
   ROT_Exception,
   PWH_Exception
  {
    Long childModelID = guiEntity.getChildModelId();
    boolean isUnique = true;

    // Unknown entity types throw in every branch; only the CONF, ROT and QRY ids are supported.
    if ( childModelID == PWH_CONF_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_ProcessGroup ) isUnique = confModel.isObjectNameUnique( (GUI_ProcessGroup) guiEntity );
     else if ( guiEntity instanceof GUI_Process ) isUnique = confModel.isObjectNameUnique( (GUI_Process) guiEntity );
     else
      throw new PWH_Exception( null, "pwh model (is object name unique): unknown GUIEntity" );
    }
    else if ( childModelID == PWH_ROT_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_RotGroup ) isUnique = rotModel.isObjectNameUnique( (GUI_RotGroup) guiEntity );
     else if ( guiEntity instanceof GUI_RotCluster ) isUnique = rotModel.isObjectNameUnique( (GUI_RotCluster) guiEntity );
     else if ( guiEntity instanceof GUI_RotRot ) isUnique = rotModel.isObjectNameUnique( (GUI_RotRot) guiEntity );
     else
      throw new PWH_Exception( null, "pwh model (is object name unique): unknown GUIEntity" );
    }
    else if ( childModelID == PWH_QRY_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_QueryGroup ) isUnique = qryModel.isObjectNameUnique( (GUI_QueryGroup) guiEntity );
     else if ( guiEntity instanceof GUI_Query ) isUnique = qryModel.isObjectNameUnique( (GUI_Query) guiEntity );
     else
      throw new PWH_Exception( null, "pwh model (is object name unique): unknown GUIEntity" );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (is object name unique): unknown child model type" );
    }
    return isUnique;
  }

/**
 * isPossibleAlter<br>
 * check if alter is possible for this object
 */
  public boolean isPossibleAlter( GUIEntity guiEntity )
  throws PWH_Exception
  {
    Long childModelID = guiEntity.getChildModelId();
    boolean isPossible = true;

    // Each check is answered by the child model that owns the entity; any other id throws rather
    // than returning a default.
    if ( childModelID == PWH_CONF_MODEL_ID )
    {
	 isPossible = confModel.isPossibleAlter( guiEntity );
    }
    else if ( childModelID == PWH_ROT_MODEL_ID )
    {
	 isPossible = rotModel.isPossibleAlter( guiEntity );
    }
    else if ( childModelID == PWH_QRY_MODEL_ID )
    {
	 isPossible = qryModel.isPossibleAlter( guiEntity );
    }
    else
    {
     throw new PWH_Exception( null, "pwh model (is possible alter): unknown child model type" );
    }
	return isPossible;
  }

/**
 * isPossibleCreate<br>
 * check if create is possible for this object
 */
  public boolean isPossibleCreate( GUIEntity guiEntity )
  throws PWH_Exception
  {
    Long childModelID = guiEntity.getChildModelId();
    boolean isPossible = true;

    if ( childModelID == PWH_CONF_MODEL_ID )
    {
     isPossible = confModel.isPossibleCreate( guiEntity );
    }
    else if ( childModelID == PWH_ROT_MODEL_ID )
    {
     isPossible = rotModel.isPossibleCreate( guiEntity );
    }
    else if ( childModelID == PWH_QRY_MODEL_ID )
    {
     isPossible = qryModel.isPossibleCreate( guiEntity );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (is possible create): unknown child model type" );
    }
	return isPossible;
  }

/**
 * isPossibleDelete<br>
 * check if delete is possible for this object
 */
  public boolean isPossibleDelete( GUIEntity guiEntity )
  throws PWH_Exception
  {
    Long childModelID = guiEntity.getChildModelId();
    boolean isPossible = true;

    if ( childModelID == PWH_CONF_MODEL_ID )
    {
	 isPossible = confModel.isPossibleDelete( guiEntity );
    }
    else if ( childModelID == PWH_ROT_MODEL_ID )
	{
	 isPossible = rotModel.isPossibleDelete( guiEntity );
	}
    else if ( childModelID == PWH_LOG_MODEL_ID )
    {
     // LOG objects can be checked for deletion, matching the LOG branch in delete.
     isPossible = logModel.isPossibleDelete( guiEntity );
    }
    else if ( childModelID == PWH_QRY_MODEL_ID )
    {
	 isPossible = qryModel.isPossibleDelete( guiEntity );
    }
    else
    {
     throw new PWH_Exception( null, "pwh model (is possible delete): unknown child model type" );
    }
	return isPossible;
  }

/**
 * isPossibleRename<br>
 * check if rename is possible for this object
 */
  public boolean isPossibleRename( GUIEntity guiEntity )
  throws PWH_Exception
  {
    Long childModelID = guiEntity.getChildModelId();
    boolean isPossible = true;

    if ( childModelID == PWH_CONF_MODEL_ID )
    {
	 isPossible = confModel.isPossibleRename( guiEntity );
    }
    else if ( childModelID == PWH_ROT_MODEL_ID )
    {
	 isPossible = rotModel.isPossibleRename( guiEntity );
    }
    else if ( childModelID == PWH_QRY_MODEL_ID )
    {
	 isPossible = qryModel.isPossibleRename( guiEntity );
    }
    else
    {
     throw new PWH_Exception( null, "pwh model (is possible Rename): unknown child model type" );
    }
	return isPossible;
  }

/**
 * lookupDbKey<br>
 * lookup unique database key for objectId
 */
  public Long lookupDbKey( Long childModelId, Long objectId )
  throws
   PWH_Exception
  {
    // The mapping between object ids and database keys exists only for the CONF model; both
    // lookups throw for any other id.
    if ( childModelId == PWH_CONF_MODEL_ID )
    {
     return confModel.lookupDbKey( objectId );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (retrieve): unknown child model type" );
    }
  }

/**
 * lookupObjectId<br>
 * lookup objectId for unique database key
 */
  public Long lookupObjectId( Long childModelId, Long dbKey )
  throws
   PWH_Exception
  {
    if ( childModelId == PWH_CONF_MODEL_ID )
    {
     return confModel.lookupObjectId( dbKey );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (retrieve): unknown child model type" );
    }
  }

/**
 * prepare<br>
 *
 */
  public void prepare( GUIEntity guiEntity )
  throws
   PWH_Exception,
   DBE_Exception
  {
    Long childModelID = guiEntity.getChildModelId();

    // Only QRY queries can be prepared; everything else throws.
    if ( childModelID == PWH_QRY_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_Query ) { qryModel.prepare( (GUI_Query) guiEntity ); return; }

     throw new PWH_Exception( null, "pwh model (prepare): unknown GUIEntity" );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (prepare): unknown child model type" );
    }
  }

/**
 * refresh<br>
 * refresh guiEntity objects
 */
  public void refresh( Long childModelId, Long objectId )
  throws
   CONF_Exception,
   LOG_Exception,
   DBE_Exception,
   PWH_Exception
  {
    // Only CONF and LOG objects can be refreshed; any other id throws.
    if ( childModelId == PWH_CONF_MODEL_ID )
    {
     confModel.refresh( objectId );
    }
    else if ( childModelId == PWH_LOG_MODEL_ID )
    {
     logModel.refresh( objectId );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (refresh): unknown or unsupported child model type" );
    }
  }

/**
 * retrieve<br>
 *
 */
  public Vector retrieve(
    Long childModelId,
    Long parentObjectId,
    short pwhPerspective
  )
  throws
   ROT_Exception,
   CONF_Exception,
   PWH_Exception,
   DBE_Exception
  {
    Vector vectorGuiEntity = null;

    // The CONF and LOG calls take the perspective, while the ROT, META and QRY calls do not; the
    // META branch uses the shared meta model for this subsystem.
    if ( childModelId == PWH_CONF_MODEL_ID )
    {
     vectorGuiEntity = confModel.retrieve( parentObjectId, pwhPerspective );
    }
    else if ( childModelId == PWH_LOG_MODEL_ID )
    {
     vectorGuiEntity = logModel.retrieve( parentObjectId, pwhPerspective );
    }
    else if ( childModelId == PWH_ROT_MODEL_ID )
    {
     vectorGuiEntity = rotModel.retrieve( parentObjectId );
    }
    else if ( childModelId == PWH_META_MODEL_ID )
    {
     vectorGuiEntity = getMetaModel().retrieve( parentObjectId );
    }
    else if ( childModelId == PWH_QRY_MODEL_ID )
    {
     vectorGuiEntity = qryModel.retrieve( parentObjectId );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (retrieve): unknown child model type" );
    }

    return vectorGuiEntity;
  }

/**
 * retrieve<br>
 * retrieve child objects
 */
  public Vector retrieve(
    Long childModelId,
    Long parentObjectId,
    Long objectType
  )
  throws
   ROT_Exception,
   CONF_Exception,
   PWH_Exception,
   DBE_Exception
  {
    Vector vectorGuiEntity = null;

    // Type-filtered retrieval exists only for the LOG and META models.
    if ( childModelId == PWH_LOG_MODEL_ID )
    {
     vectorGuiEntity = logModel.retrieve( parentObjectId, objectType );
    }
    else if ( childModelId == PWH_META_MODEL_ID )
    {
     vectorGuiEntity = getMetaModel().retrieve( parentObjectId, objectType );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (retrieve): unknown child model type" );
    }

    return vectorGuiEntity;
  }

/**
 * setModelFilter<br>
 * set log data set filter of type identifier.
 * All old filter entries of the same type identifier will be replaced.
 */
  public void setModelFilter(
    Long childModelId,
    Long objectId,
    short pwhPerspective,
    DBTableFilter filter
  )
  throws
   LOG_Exception,
   PWH_Exception
  {
    // Only the LOG model stores filters; any other id throws.
    if ( childModelId == PWH_LOG_MODEL_ID )
    {
     logModel.setModelFilter( objectId, pwhPerspective, filter );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (set model filter): unknown child model type" );
    }
  }

/**
 * Set the PwhModelId. Overrides the method in ParentModel
 * @param newPwhModelId java.lang.Long
 */
  public void setPwhModelId(Long newPwhModelId)
  {
    this.pwhModelId = newPwhModelId;
  }

/**
 * submit<br>
 *
 */
  public Vector submit( GUIEntity guiEntity )
  throws
   PWH_Exception,
   DBE_Exception,
   Exception
  {
    Long childModelID = guiEntity.getChildModelId();

    // Under the ROT id, a GUI_Cluster submission returns the ROA model's result vector, while a
    // GUI_Rot submission returns null.
    if ( childModelID == PWH_ROT_MODEL_ID )
    {
     if ( guiEntity instanceof GUI_Cluster ) return roaModel.submit( (GUI_Cluster) guiEntity );
     if ( guiEntity instanceof GUI_Rot ) { roaModel.submit( (GUI_Rot) guiEntity ); return null; }

     throw new PWH_Exception( null, "pwh model (submit): unknown GUIEntity" );
    }
    else
    {
      throw new PWH_Exception( null, "pwh model (submit): unknown child model type" );
    }
  }

/**
 * toString<br>
 * just for debugging
 */
  public String toString()
  {
    StringBuffer strBufModel = new StringBuffer( "*** PWH_Model ---" + PWH_CONST.PWH_NL_STR );

    // Only the CONF, LOG and ROT child models appear in the output.
    if ( confModel != null ) strBufModel.append( confModel.toString() );
    if ( logModel != null ) strBufModel.append( logModel.toString() );
    if ( rotModel != null ) strBufModel.append( rotModel.toString() );

    strBufModel.append( "--- PWH_Model ***" + PWH_CONST.PWH_NL_STR );

    return strBufModel.toString();
  }



  public String getOperatingSystem() { return this.pwhOperatingSystem; }

/**
 * Checks that schema DB2PM exists and contains the performance warehouse views.
 */
  protected void checkDbSchema() throws DBE_Exception, PWH_Exception
  {
   Connection connection = null;
   DatabaseMetaData dbMetaData = null;
   String errorMessage = null;

   try
   {

    // Handle 1 gives a read uncommitted connection, which is enough for the metadata lookups
    // below.
    connection = getConnection( 1 );
    dbMetaData = connection.getMetaData();
    JDBCUtilities.rollback( connection );

    // Check if schema DB2PM exists
    boolean schemaDb2pmExists = false;
    ResultSet resultSetSchema = dbMetaData.getSchemas();
    while( resultSetSchema.next() )
    {
  	 String schemaName = resultSetSchema.getString( "TABLE_SCHEM" );
  	 // The schema name is compared case-insensitively, so a schema reported as "db2pm" also
  	 // matches.
  	 if ( schemaName.equalsIgnoreCase( schemaNameDB2PM ) )
      {
       schemaDb2pmExists = true;
       break;
      }
    }
    resultSetSchema.close();
    // A missing schema is reported as message 9 from the PWH message bundle; the catch block below
    // releases the connection for this case.
    if ( !schemaDb2pmExists )
    {
  	 errorMessage = "Database schema DB2PM could not be found!";
  	 DBE_Exception dbeException = new DBE_Exception( errorMessage );
  	 dbeException.setErrorMessageId( 9 );
  	 dbeException.setErrorMessageBundle( "com.ibm.db2pm.pwh.view.PWH_NLS_MSG" );
  	 throw dbeException;
    }


    // Check if schema DB2PM contains the views PMRW_PROCESSGROUP and PMRW_PROCESS
    boolean viewProcessGroupExists = false;
    boolean viewProcessExists = false;

    String[] tableTypes = { "VIEW"};
    // Only views whose names start with PMRW_PROCESS are listed; both required views match this
    // pattern, and other matching names are ignored.
    ResultSet resultSetView = dbMetaData.getTables(
	 null,
	 schemaNameDB2PM,
	 "PMRW_PROCESS%",
	 tableTypes
	);
    while( resultSetView.next() )
	{
	 String viewName = resultSetView.getString( "TABLE_NAME" );
	 if ( viewName.equalsIgnoreCase( "PMRW_PROCESSGROUP" ) )
	 {
	  viewProcessGroupExists = true;
      continue;
     }
	 if ( viewName.equalsIgnoreCase( "PMRW_PROCESS" ) )
	 {
      viewProcessExists = true;
      continue;
	  }
	}

    resultSetView.close();
    // The connection is returned before the view check, so the exception thrown for message 10
    // reaches the catch block with connection already null.
    releaseConnection( connection );
    connection = null;

	if ( !viewProcessGroupExists || !viewProcessExists )
	{
     errorMessage = "Database schema DB2PM does not contain performance warehouse tables!";
     DBE_Exception dbeException = new DBE_Exception( errorMessage );
     dbeException.setErrorMessageId( 10 );
     dbeException.setErrorMessageBundle( "com.ibm.db2pm.pwh.view.PWH_NLS_MSG" );
     throw dbeException;
	}

    return;

   }
   catch( Exception e )
   {
    if ( connection != null )
    {
     try { JDBCUtilities.rollback( connection ); } catch( Exception e1 ) { }
  	 releaseConnection( connection );
  	 connection = null;
    }

    // DBE_Exception passes through unchanged, SQLException is wrapped in DBE_Exception, and
    // anything else becomes PWH_Exception.
    if ( e instanceof DBE_Exception ) throw (DBE_Exception) e;

    if ( e instanceof SQLException )
    {
  	 throw new DBE_Exception( e,
    	"PWHModel.checkDbSchema: unable to retrieve db meta data" );
    }

	throw new PWH_Exception( e, "PWHModel.checkDbSchema: unexpected processing error" );
   }
  }

  protected abstract void checkOperatingSystem() throws DBE_Exception;



  public int getPmServerStatus() throws DBE_Exception
  {
	// Always reports the started status, and no database call is made.
	return PM_SERVER_STATUS_STARTED;
  }

  public boolean isColumnInt( String columnName )
  throws MT_Exception
  {
	return getMetaModel().isColumnInt( columnName );
  }

  protected abstract void initialize() throws DBE_Exception;

/**
 * isFeatureAvailable<br>
 * check if a feature is available or not
 */
  public boolean isFeatureAvailable( int featureCode )
  {
    boolean result;
	//test if the feature code value exists as index in the feature array
	try
	{
	  // A code outside the array's range, negative or not, throws inside the try and yields false;
	  // for example, with three features, code 5 returns false.
	  result = this.features[ featureCode ];
	}
	catch ( IndexOutOfBoundsException exc )
	{
      result = false;
	}

	return result;
  }

  public ProcessExecutionDispatcher getProcessExecutionDispatcher( Long processId )
  throws DBE_Exception, PWH_Exception, LOG_Exception
  {
	// Each call builds a new dispatcher bound to this model and the shared pool.
	return new ProcessExecutionDispatcher( this, getConnectionPool(), processId );
  }



  public Object getProductInfo( Object key )
  {
    // Looks up the non-feature product values loaded by initProductInfo; feature rows are not in
    // this table, so their field name returns null.
    return this.tableProductInfo.get( key );
  }

  public GUIEntity createGuiEntity( Long childModelId, Long parentObjectId ) throws PWH_Exception
  {
   GUIEntity guiEntity = null;

   try
   {
     // Only the CONF model can create GUI entities; a CONF_Exception from it is wrapped in
     // PWH_Exception.
     if ( childModelId != PWH_CONF_MODEL_ID )
     {
       throw new PWH_Exception( null, "PWH_Model.createGuiEntity(): unknown child model type" );
     }

     guiEntity = this.confModel.createGuiEntity( parentObjectId );
   }
   catch( CONF_Exception conf_e )
   {
     throw new PWH_Exception( conf_e, "PWH_Model.createGuiEntity(): exception in configuration model" );
   }

   return guiEntity;
  }

/**
 * dumpPWHObjectDictionary<br>
 *
 */
  public static void dumpPWHObjectDictionary( Dictionary dict, String info )
  {
          // Logs one level-5 line per dictionary value: the info text, the class name and, for
          // PWH_Object values, the identifier in parentheses; an empty dictionary logs nothing.
          Enumeration enumeration = dict.elements();
          while ( enumeration.hasMoreElements() )
          {
             Object object = enumeration.nextElement();
             StringBuffer strBufMsg = new StringBuffer( info );
             strBufMsg.append( object.getClass().getName() );
             if ( object instanceof PWH_Object )
             {
              strBufMsg.append( " (" );
              strBufMsg.append( ((PWH_Object) object).getIdentifier() );
              strBufMsg.append( ")" );
             }
             sendToLog( 5, strBufMsg.toString() );
          }
  }

  public DBE_Exception createTemplateInconsistencyException()
  {
    // Builds but does not throw the exception; it carries message 20 of the PWH message bundle.
    DBE_Exception dbeException = new DBE_Exception( "PWH client cannot be initialized due to temporary template inconsistencies. Please retry to connect." );
    dbeException.setErrorMessageId( 20 );
    dbeException.setErrorMessageBundle( "com.ibm.db2pm.pwh.view.PWH_NLS_MSG" );

    return dbeException;
  }

/**
 * Creates a DBE_Exception instance in case of errors during retrieval of Db2 version data
 * @param mandatoryInfos the mandatory product information required for version check
 * @return the DBE_Exception instance
 */
  protected DBE_Exception createMissingVersionInfoException( String[] mandatoryInfos )
  {
    Object[] errorMsgParameter = new Object[ 1 ];
    StringBuffer strBufMessageParamter = new StringBuffer();
    // Example: keys {"A", "B"} with A set to "1" and B absent give a line-break-prefixed "A",
    // equals constant, "1" line and a "B" line with the missing-value constant.
    for ( int i = 0; i < mandatoryInfos.length; i++ )
    {
      String mandatoryInfoValue = (String) this.tableProductInfo.get( mandatoryInfos[ i ] );
      if ( mandatoryInfoValue == null ) mandatoryInfoValue = PWH_NLS_CONST.PWH_VALUE_MISSING;
      strBufMessageParamter.append( PWH_CONST.PWH_NL_STR + mandatoryInfos[ i ] + " " + PWH_NLS_CONST.PWH_VALUE_EQUALS + " " + mandatoryInfoValue );
    }
    String strMessageParameter = strBufMessageParamter.toString();

    String message = PWH_CONST.PWH_NL_STR + "Mandatory information to perform compatibility check of PWH client and Performance Expert Server is missing:" + PWH_CONST.PWH_NL_STR + strMessageParameter;
    DBE_Exception dbeException = new DBE_Exception( message );
    // The listed values form the single message parameter, so the localized message 14 shows the
    // same list as the English text.
    errorMsgParameter[ 0 ] = strMessageParameter;
    dbeException.setErrorMessageId( 14 );
    dbeException.setErrorMessageBundle( "com.ibm.db2pm.pwh.view.PWH_NLS_MSG" );
    dbeException.setErrorMessageParameter( errorMsgParameter );

    return dbeException;
  }

/**
 * Creates a DBE_Exception instance in case of incompatible client and server versions
 * @return the DBE_Exception instance
 */
  protected DBE_Exception createCompatibilityException()
  {
    DBE_Exception dbeException = null;
    Object[] errorMessageParameter = new Object[ 1 ];
    String messageHeader = PWH_CONST.PWH_NL_STR + "Performance Warehouse client version is not compatible with server version." +
    PWH_CONST.PWH_NL_STR;
    String messageBody = null;
    StringBuffer strBufMessageBody = new StringBuffer();
    // Lists every product row, including the "DB2 PM FUNCTION" rows, because it reads
    // vectorProductInfo rather than tableProductInfo.
    for ( Iterator iterProductInfo = this.vectorProductInfo.iterator(); iterProductInfo.hasNext(); )
    {
      GUI_ProductInfo guiProductInfo = (GUI_ProductInfo) iterProductInfo.next();
      strBufMessageBody.append(
        PWH_CONST.PWH_NL_STR + guiProductInfo.getString( "V_FIELD" ) + " " + PWH_NLS_CONST.PWH_VALUE_EQUALS + " " + guiProductInfo.getString( "V_VALUE" )
      );
    }
    messageBody = strBufMessageBody.toString();
    dbeException = new DBE_Exception( messageHeader + messageBody );
    dbeException.setErrorMessageBundle( "com.ibm.db2pm.pwh.view.PWH_NLS_MSG" );
    // The message body is also passed as the only parameter of message 11.
    dbeException.setErrorMessageId( 11 );
    errorMessageParameter[ 0 ] = messageBody;
    dbeException.setErrorMessageParameter( errorMessageParameter );

    return dbeException;
  }

  public String getInstanceId()
  {
	return instanceId;
  }

  public String getSchemaNameDB2PM()
  {
    return this.schemaNameDB2PM;
  }

  public String getSchemaNamePWH()
  {
    return this.schemaNamePWH;
  }

  public void releaseConnection( Connection con )
  {
    // The connection must come from getConnection on a model with the same pool key, since it goes
    // back to that key's pool.
    getConnectionPool().releaseConnection( con );
  }

  protected ConnectionPool getConnectionPool()
  {
   // Returns null once no entry exists for this model's key, for example after the last model
   // using the key has disconnected.
   Entry conPoolEntry = (Entry) connectionPoolTable.get( getConnectionPoolTableKey() );

   if ( conPoolEntry != null )
    return (ConnectionPool) conPoolEntry.getObject();
   return null;
  }

  protected MT_Model getMetaModel()
  {
    // Returns null when no meta model is registered for this exact subsystem name.
    Entry mtModelEntry = (Entry) metaModelTable.get( this.subsystem );
	if ( mtModelEntry != null )
	{
	 MT_Model mtModel = (MT_Model) mtModelEntry.getObject();

	 return mtModel;
	}
	return null;
  }

  /**
   * Builds the key that decides which models share one connection pool: subsystem, user id and
   * password joined with dots, where only subsystem and user id are lowercased. For example "SYS1",
   * "Admin" and "Pw" give "sys1.admin.Pw". Models that differ only in the letter case of subsystem
   * or user id therefore share one pool. A null
   * subsystem or user id becomes the text "null" in the key instead of failing.
   */
  protected final String getConnectionPoolTableKey()
  {
	 return NLSUtilities.toLowerCase(
		  new StringBuilder( String.valueOf( this.subsystem ) )
		  .append( "." )
		  .append( this.userId )
		  .toString()
		  ) + "." + this.password;
  }


}// end of class
