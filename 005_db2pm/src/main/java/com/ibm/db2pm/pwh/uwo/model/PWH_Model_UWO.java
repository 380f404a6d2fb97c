package com.ibm.db2pm.pwh.uwo.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.control.GUI_ProductInfo;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.meta.model.MT_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.qry.model.QRY_Exception;
import com.ibm.db2pm.pwh.qry.model.QRY_Model;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_Model_UWO;
import com.ibm.db2pm.pwh.uwo.log.facade.thread.UwoProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.uwo.meta.model.MT_Model_UWO;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;

/**
 * A PD Warehouse data model for universal editions.
 * This class is an inherited implementation of the <b><i>CT_Dispatch</i></b>
 * pattern for DB2 PM Performance Warehouse basic data processing functions.
 *
 */
public class PWH_Model_UWO extends PWH_Model {
    /**
     * Prepared lazily on modelConnection[0] by getPmServerStatus and then reused for every later
     * call.
     */
    protected CallableStatement preparedSpCallPmGetStatus = null;
    protected final String strCallSpPmGetStatus = "{call DB2PM.PMGETSTATUS(?)}";
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

/**
 * Create compatibility error.
 *
 * @return  The created error object.
 */
protected DBE_Exception createCompatibilityException() {
    // The parameters are the product info keys that the version and operating system checks read;
    // the exception uses NLS message 14.
    Object            msg_data[]    = new Object[5];
    DBE_Exception     dbe_exception = new DBE_Exception("\nPerformance Warehouse client version is not compatible with server version.\n");
    msg_data[0] = "DB2 PM VERSION";
    msg_data[1] = "DB2 PM PTF VERSION";
    msg_data[2] = "MULTI NODES";
    msg_data[3] = "CURRENT NODE";
    msg_data[4] = "OPERATING SYSTEM";
    dbe_exception.setErrorMessageId(14);
    dbe_exception.setErrorMessageBundle("com.ibm.db2pm.pwh.nls.PWH_NLS_MSG");
    dbe_exception.setErrorMessageParameter(msg_data);
    return dbe_exception;
}   // createCompatibilityException

/**
 * The private default constructor that is needed by derivation of this class.
 * This constructor is not intended to be used explicitly.
 */
private PWH_Model_UWO() {
    super();
}   // PWH_Model_UWO

/**
 * Creates an instance of this data model using the DB2 app JDBC driver.
 *
 * @param  database   The source database, name.
 * @param  user_id    A user identifier.
 * @param  password   A matching password.
 */
public PWH_Model_UWO(String database, String user_id, String password) throws PWH_Exception, DBE_Exception {
	// Uses the DB2 app JDBC driver as the default driver class.
	super(database, user_id, password, "COM.ibm.db2.jdbc.app.DB2Driver");
}   // PWH_Model_UWO
/**
 * Creates an instance of this data model.
 *
 * @param  database   The source database, name.
 * @param  user_id    A user identifier.
 * @param  password   A matching password.
 * @param  driver     The full qualified classname of the JDBC Driver
 */
public PWH_Model_UWO(String database, String user_id, String password, String driver) throws PWH_Exception, DBE_Exception {
	super(database, user_id, password, driver);
}   // PWH_Model_UWO

/**
 * Alters details of the specified GUI entity in this data model.
 *
 * The resolution of the name space for the GUI entities within this data model
 * is supported by the separated processing for configuration details (e.g.
 * <i>GUITable</i> instances) and all other GUI entity types (e.g. <i>GUINode
 * </i> objects). This way the naming of GUI objects for GUI functions like
 * '<i>drag'n'drop</i>' is uncritical.
 *
 * @param   GUIEntity   The requested specificaton of a GUI entity with a known
 * 						ID.
 *
 * @return  <b>true</b>, if the GUI entity has been altered successfully, else
 * 			<b>false</b>.
 */
public boolean alter(GUIEntity GUIEntity) throws PWH_Exception, DBE_Exception {
    int             i               = 0;
    boolean         result          = false;
    Long            child_model_id  = null;
    CONF_Model_UWO conf_model_uwo  = null;

    // The base model gets the first chance; the config model is only tried when the base model
    // does not handle the entity.
    result = super.alter(GUIEntity);
    child_model_id = GUIEntity.getChildModelId();
    conf_model_uwo = (CONF_Model_UWO) confModel;

    if (!result) {
        if (child_model_id == PWH_Model.PWH_CONF_MODEL_ID) {
            // The first matching instanceof wins, so a subtype has to be tested before its
            // supertype.
            if (GUIEntity instanceof GUI_CatcopyStep_UWO) {
                conf_model_uwo.alter((GUI_CatcopyStep_UWO) GUIEntity);
                result = true;
            }
            else if (GUIEntity instanceof GUI_CRDStep_UWO) {
                conf_model_uwo.alter((GUI_CRDStep_UWO) GUIEntity);
                result = true;
            }
            else if (GUIEntity instanceof GUI_LoadStep_UWO) {
                conf_model_uwo.alter((GUI_LoadStep_UWO) GUIEntity);
                result = true;
            }
            else if (GUIEntity instanceof GUI_ReportStep_UWO) {
                conf_model_uwo.alter((GUI_ReportStep_UWO) GUIEntity);
                result = true;
            }
           else if (GUIEntity instanceof GUI_CRDStepTrace_UWO) {
                conf_model_uwo.alter((GUI_CRDStepTrace_UWO)GUIEntity);
                result = true;
            }
            else if (GUIEntity instanceof GUI_LoadStepTrace_UWO) {
                conf_model_uwo.alter((GUI_LoadStepTrace_UWO)GUIEntity);
                result = true;
            }

            else {
                // An unhandled entity throws rather than returning false, so this method only ever
                // returns true.
                throw new PWH_Exception(null, "pwh model (alter): unknown GUIEntity");
            }
        }
        else {
            throw new PWH_Exception(null, "pwh model (alter): unknown child model type");
        }
    }
    return result;
}   // alter

/**
 * Checks if the version of the server is compatible with the operating
 * environment of this data model.
 *
 * Throws an exception if the versions are not compatible.
 */
protected void checkServerVersion()
throws PWH_Exception, DBE_Exception {
    Object      compatibility_info      = null;
    String      compatibility_info_str  = "";
    String      db2pm_version           = null;
    String      db2pm_ptf_version       = null;
    String      multi_nodes             = null;
    Object      msg_data[]              = new Object[1];
    String      current_node            = null;
    boolean     result                  = false;
    int         db2pm_ptf_version_no    = -1;
    int         current_node_no         = -1;

    try {
        // A missing key makes toString throw a NullPointerException; the generic catch below turns
        // that into the compatibility exception (message 14).
        compatibility_info = tableProductInfo.get("DB2 PM VERSION");
        db2pm_version = compatibility_info.toString();
        compatibility_info = tableProductInfo.get("DB2 PM PTF VERSION");
        db2pm_ptf_version = compatibility_info.toString();
        compatibility_info = tableProductInfo.get("MULTI NODES");
        multi_nodes = compatibility_info.toString();
        compatibility_info = tableProductInfo.get("CURRENT NODE");
        current_node = compatibility_info.toString();

        if ((db2pm_version == null) ||
            (db2pm_ptf_version == null) ||
            (multi_nodes == null) ||
            (current_node == null)) {
            throw createCompatibilityException();
        }   // if
        db2pm_version = db2pm_version.toString();
        // A non-numeric PTF version or node number also ends in the compatibility exception.
        db2pm_ptf_version_no = Integer.parseInt(db2pm_ptf_version.toString());
        multi_nodes = multi_nodes.toString();
        current_node_no = Integer.parseInt(current_node.toString());

	   	// check if version and ptf version is compatible

		if (db2pm_version.equals("V1") && db2pm_ptf_version_no >= 5)  {
			result = true;
		}   // if

    } catch (DBE_Exception dbe) {
        throw dbe;
    } catch (Exception any_e) {
        throw createCompatibilityException();
    }   // try
    // The message lists every V_FIELD = V_VALUE pair from the product info, one per line, and is
    // passed as the single parameter of message 11.
    if (!result) {
        String message_text = "\nPerformance Warehouse client version is not compatible with server version.\n";
        Iterator iterator_G_PI = vectorProductInfo.iterator();
        while (iterator_G_PI.hasNext()) {
            GUI_ProductInfo product_info = (GUI_ProductInfo) iterator_G_PI.next();
            compatibility_info_str = compatibility_info_str + "\n" +
                product_info.getString("V_FIELD") + " = " +
                product_info.getString("V_VALUE");
        }   // while
        DBE_Exception dbe_exception = new DBE_Exception(message_text + compatibility_info_str);
        dbe_exception.setErrorMessageId(11);
        dbe_exception.setErrorMessageBundle("com.ibm.db2pm.pwh.nls.PWH_NLS_MSG");
        msg_data[0] = compatibility_info_str;
        dbe_exception.setErrorMessageParameter(msg_data);
        throw dbe_exception;
    }   // if
    // The partition checks run only after the version check has passed. The comparison with "Y" is
    // case-sensitive.
    if (multi_nodes.equals("Y")) {
        DBE_Exception dbe_exception =
           new DBE_Exception("Partitioned database installations with more than one partition is not supported.");
         dbe_exception.setErrorMessageId(12);
         dbe_exception.setErrorMessageBundle("com.ibm.db2pm.pwh.nls.PWH_NLS_MSG");
        throw dbe_exception;
    } // if
    // A single-partition database must use partition 0; any other number is rejected with message
    // 13.
    if (current_node_no != 0) {
        DBE_Exception dbe_exception =
           new DBE_Exception("The partition number of the single partition database must be 0.");
         dbe_exception.setErrorMessageId(13);
         dbe_exception.setErrorMessageBundle("com.ibm.db2pm.pwh.nls.PWH_NLS_MSG");
        throw dbe_exception;
    } // if
    return ;
}   // checkServerVersion

/**
 * Clones a GUI entity out of this data model.
 *
 * @param   sln                 A source locator name within this data model.
 *
 * @param   sle                 A source locator ID of an extension type of
 * 	                            CT_Dispatch.LN_ENTITY within the name space.
 *
 * @param   source_model        Either an instance of this data model at the
 * 								higher level, or place holder for this model.
 *
 * @param   target_locator_id   A target locator, which is the root for new
 * 								part of the name space.
 *
 * @param   target_name         A name for the clone.
 *
 * @return  The locator ID of the copied GUI entity within the name space,
 * 			or <b>null</b>.
 */
public Long copy(
    Long      sln,
    Long      sle,
    PWH_Model   source_model,
    Long      target_locator_id,
    String    target_name)
    throws PWH_Exception, DBE_Exception {
    Long                clone_locator_id = null;

    // source_model is cast before the base call, so a model that is not a PWH_Model_UWO fails here
    // with a ClassCastException.
    clone_locator_id = super.copy(sln,
        sle,
        (PWH_Model_UWO) source_model,
        target_locator_id,
        target_name);

    if (clone_locator_id == null) {
        // Only the config child model is tried when the base copy returns null; any other sle
        // throws.
        if (sle == PWH_Model.PWH_CONF_MODEL_ID) {
            clone_locator_id = confModel.copy(sln,
                ((PWH_Model_UWO) source_model).confModel,
                target_locator_id,
                target_name);
        } else {
            throw new PWH_Exception(null, "pwh model (copy): unknown child model type");
        }   // if
    }   // if
    return clone_locator_id;
}   // copy

/**
 * Creates a specified GUI entity type in this data model.
 *
 * @param   GUIEntity   The GUI entity to be created.
 *
 * @return  <b>true</b>, if the GUI entity has been created successfully, else
 * 			<b>false</b>.
 */
public boolean create(GUIEntity GUIEntity) throws PWH_Exception, DBE_Exception {
	int         i               = 0;
    boolean     result          = false;
    Long      child_model_id  = null;
    CONF_Model_UWO conf_model_uwo  = null;

    result = super.create(GUIEntity);
    child_model_id = GUIEntity.getChildModelId();
    conf_model_uwo = (CONF_Model_UWO) confModel;

    if (!result) {
        if (child_model_id == PWH_Model.PWH_CONF_MODEL_ID) {
            // The only entity this edition creates in the config model is a load step.
            if (GUIEntity instanceof GUI_LoadStep_UWO) {
                conf_model_uwo.create((GUI_LoadStep_UWO) GUIEntity);
                result = true;
            }
            else {
                throw new PWH_Exception(null, "pwh model (create): unknown GUIEntity");
            }
        }
        else {
            throw new PWH_Exception(null, "pwh model (create): unknown child model type");
        }
    }
    return result;
}   // create

/**
 * Deletes a specified GUI entity type in this data model.
 *
 * @param   GUIEntity   The GUI entity to be deleted.
 *
 * @return  <b>true</b>, if the requested object has been deleted successfully,
 * 			else <b>false</b>.
 */
public boolean delete(GUIEntity GUIEntity) throws PWH_Exception, DBE_Exception {
    int     i               = 0;
    boolean result          = false;
    result = super.delete(GUIEntity);
    GUIEntity.getChildModelId();
    CONF_Model_UWO conf_model_uwo  = (CONF_Model_UWO) confModel;

    // Delete support comes from the base model alone; any entity it does not delete throws here.
    if (!result) {
        throw new PWH_Exception(null, "pwh model (create): unknown child model type");
    }

    return result;
}   // delete

/**
 * Returns a GUI model tree representation of the universal edition data model.
 */
public GUITreeNode getModelTree() {
    GUITreeNode next_node = null;

    // Child trees are added in a fixed order: config, log, rotation, query. Child models that are
    // null are left out, and the meta model never appears in the tree.
    next_node = new GUITreeNode(subsystem,true);
    next_node.setObjectType("PWH_M_UWO_E");
    next_node.setChildModelId(PWH_Model.PWH_MODEL_ID);
    if (confModel != null) {
        next_node.add(confModel.getModelTree());
    }
    if (logModel != null) {
        next_node.add(logModel.getModelTree());
    }   // if
    if (rotModel != null) {
        next_node.add(rotModel.getModelTree());
    }   // if
    if (qryModel != null) {
        next_node.add(qryModel.getModelTree());
    }   // if
    return next_node;
}   // getModelTree

/**
 * Returns a process execution dispatcher for the specified process instance,
 * working on the read/write connection pool.
 *
 * @param   instance_locator_id     The locator ID of the process instance.
 *
 * @return  A new process execution dispatcher.
 */
public ProcessExecutionDispatcher getProcessExecutionDispatcher(Long instance_locator_id)
    throws DBE_Exception, PWH_Exception, LOG_Exception {
    // Each call builds a new dispatcher on the read/write pool.
    return new UwoProcessExecutionDispatcher(connectionPoolReadWrite, instance_locator_id);
}   // getProcessExecutionDispatcher

/**
 * Returns a read only JDBC connection for a process.
 *
 * The connection is requested from the read only connection pool.
 *
 * @param   pending_instance    A pending process.
 *
 * @return  A process read only connection.
 */
public java.sql.Connection getRoConnection(Long pending_instance)
    throws DBE_Exception, PWH_Exception, LOG_Exception {
    // Each call requests a connection from the read-only pool.
    return connectionPoolReadOnly.requestConnection();
}   // getRoConnection

/**
 * Initializes the child data models in this data model.
 * This initialization process creates the required config, log, meta and query
 * data models. No rotation model is created here.
 */
protected void initChildModels()
throws DBE_Exception, CONF_Exception, LOG_Exception, MT_Exception, QRY_Exception {

    // Order matters: the log model comes from the config model, and the qre model comes from the
    // query model.
    pwhOperatingSystem = "UNIX,LINUX,WINDOWS";

    confModel = new CONF_Model_UWO(this);
    logModel = confModel.getLogModel();
    metaModel = new MT_Model_UWO(this);
    qryModel = new QRY_Model(this);
    qreModel = qryModel.getQreModel();

    return ;
}   // initChildModels
/**
 * Checks that the operating system of the server is not a host system
 * (z/OS or OS/390), which this edition does not support.
 *
 * Throws an exception on a mismatch.
 */
protected void checkOperatingSystem()
throws DBE_Exception {
    Object      compatibility_info      = null;
    Object      msg_data[]              = new Object[1];
    String      db_os                   = null;
 
    try {
       // A missing key ends in the compatibility exception (message 14) through the generic catch.
       compatibility_info = tableProductInfo.get("OPERATING SYSTEM");
       db_os = compatibility_info.toString();

        if (db_os == null) {
            throw createCompatibilityException();
        }   // if
       db_os = db_os.toString();
       // z/OS and OS/390 are host systems
       if (db_os.equalsIgnoreCase("Z/OS")
        || db_os.equalsIgnoreCase("OS/390")) { 
            DBE_Exception exception = new DBE_Exception(
                "\nPerformance Warehouse operating system mismatch!\n");
            exception.setErrorMessageBundle("com.ibm.db2pm.pwh.nls.PWH_NLS_MSG");
            exception.setErrorMessageId(16);
            msg_data[0] = PWH_NLS_CONST.CHECK_OS_HOST;
            exception.setErrorMessageParameter(msg_data);
            throw exception;
        }   // if
    } catch (DBE_Exception dbe) {
        throw dbe;
    } catch (Exception any_e) {
        throw createCompatibilityException();
    }   // try
}   // checkOperatingSystem

/**
 * Checks the status of the server before the basic schema checks are done.
 *
 *@exception  DBE_Exception    database error
 *
 */
protected void checkDbSchema() throws DBE_Exception, PWH_Exception {

    // Only -1 stops the check here; both "not started" (0) and "started" (1) continue to the base
    // schema checks.
    int serverStatus = getPmServerStatus();
    if(serverStatus == -1 ) {
          DBE_Exception exception = new DBE_Exception("Call of stored procedure DB2PM.GETSTATUS returns error.");
          exception.setErrorMessageId(17);
          exception.setErrorMessageBundle("com.ibm.db2pm.pwh.nls.PWH_NLS_MSG");
          throw exception;
    }
 //super class:
 super.checkDbSchema();
}
/**
 * calls PMGETSTATUS to get server status (not started, started).
 *
 * @return  0 if not started, 1 if started, else -1.
 */
public int getPmServerStatus(){

int serverStatus = -1;

try {
     String dbStatus = null;
     // Prepared once, on the first call. The output parameter is registered again on every call
     // before execute.
     if (preparedSpCallPmGetStatus == null) {
    	   preparedSpCallPmGetStatus = modelConnection[0].prepareCall(strCallSpPmGetStatus);
      }
     preparedSpCallPmGetStatus.registerOutParameter(1, Types.VARCHAR);
     preparedSpCallPmGetStatus.execute();
     dbStatus = preparedSpCallPmGetStatus.getString(1);
     // The value is trimmed and compared ignoring case. For example, " started " gives 1, while
     // null or any other text leaves -1.
     if (dbStatus != null) {
    	   dbStatus = dbStatus.trim();
    	   if (dbStatus.equalsIgnoreCase("NOT STARTED")) {serverStatus = 0;}
    	   else if (dbStatus.equalsIgnoreCase("STARTED")) { serverStatus = 1;}
     }
}
catch (SQLException sqle) {
      // A failed call is reported as -1, not thrown; checkDbSchema turns -1 into message 17.
      serverStatus = -1;
      } // end catch SQLException
  
 return serverStatus;
} // end getPmServerStatus

} // PWH_Model_UWO
