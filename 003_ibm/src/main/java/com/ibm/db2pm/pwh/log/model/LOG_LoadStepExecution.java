package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.log.control.GUI_LoadLog;
import com.ibm.db2pm.pwh.log.db.DBE_LoadLog;

/**
 * The class represents objects of table LOADLOG in the model. It is the counterpart to 
 * the entity class DBE_LoadLog.
 */
public class LOG_LoadStepExecution extends LOG_Object {

  // *** instance variables ***
  
  /**
   * id of the relating step log record
   */
  protected Long stepLogId = null;
  /**
   * name of the user that loaded the data
   */
  protected String user = null;
  /**
   * load start timestamp
   */
  protected String start = null;
  /**
   * load stop timestamp
   */
  protected String stop = null;
  /**
   * type of load done
   */
  protected String loadType = null;
	
  // *** constructor ***
  
  /**
   * constructor - gets the data from the DBE_LoadLog database entity
   * @param argModel super model to break the model tree at model closing
   * @param argParentObject higher object instance in the model tree
   * @param argDBE_LoadLog database entity
   * @throws LOG_Exception if construction fails
   */
  public LOG_LoadStepExecution (LOG_Model argModel,Object argParentObject,DBE_LoadLog argDBE_LoadLog) throws LOG_Exception {
    // The super constructor registers the object in the model's load log table. It throws if the
    // entity's dbKey is null, so assignFromDBE runs only for registered objects.
    super(argModel,argParentObject,argDBE_LoadLog);
	assignFromDBE(argDBE_LoadLog);
  } // (final) constructor

  // *** methods ***
  
  /**
   * assign a DBE_LoadLog object's data onto this object
   * @param argDBE_LoadLog database entity to take the data from
   */
  protected void assignFromDBE (DBE_LoadLog argDBE_LoadLog) {
	// constructor gets already the dbKey
	stepLogId = argDBE_LoadLog.getStepLogId ();
	user = argDBE_LoadLog.getUser();
	start = argDBE_LoadLog.getStart ();
	stop = argDBE_LoadLog.getStop ();
	loadType = argDBE_LoadLog.getLoadType ();
    // A null load type stays null. An empty one is shown as STATISTICS and STMT as SQL ACTIVITY.
    // Any other value passes through unchanged.
    if (loadType == null) return;
    if (loadType.equals ("")) { loadType = "STATISTICS"; }
    else if (loadType.equals ("STMT")) { loadType = "SQL ACTIVITY"; } 
    return;
  } // method assignFromDBE()

  /**
   * assign this object's data onto a GUI_LoadLog object
   * @param argGUI_LoadLog GUI entity to put the data into
   */
  public void assignToGUI (GUI_LoadLog argGUI_LoadLog) {
    argGUI_LoadLog.setPwhModelId (model.getPwhModelId ());
    argGUI_LoadLog.setChildModelId (model.getLogModelId ());
    argGUI_LoadLog.setObjectId (objectId);
    // Load logs always report parent id 0, whatever parent object was passed in.
    argGUI_LoadLog.setParentId (new Long (0L));
    // The LL_ID column is filled from stepLogId.
    argGUI_LoadLog.setLongAsLong ("LL_ID", stepLogId);
    argGUI_LoadLog.setString ("LL_INSERTEDBY", user);
    argGUI_LoadLog.setString ("LL_STARTTS", start);
    argGUI_LoadLog.setString ("LL_STOPTS", stop);
    argGUI_LoadLog.setString ("LL_LOADTYPE", loadType);
    return;
  }  // method assignToGUI()

  /**
   * not implemented here
   * @throws DBE_Exception if delete fails
   */
  public void delete ( ) throws DBE_Exception {
    return;
  }
  
  /**
   * make a representation object for GUI handling (tables, lists ...)
   * @return GUIEntity representation object
   */
  public GUIEntity inspect ( ) {
    GUI_LoadLog guiLoadLog = new GUI_LoadLog ();
    assignToGUI (guiLoadLog);
    return guiLoadLog;
  } // method inspect ();
  
  /**
   * provide a string representation of all instance data
   * @return all data in a single string
   */
  public String toString () {
    String text = "*** LOG_LoadStepExecution ---\n"
            +super.toString ()
        +"loaded by\t     = "+user+"\n"
        +"start timestamp = "+start+"\n"
        +"stop timestap   = "+stop+"\n"
        +"report type     = "+loadType+"\n";
    text += "--- LOG_LoadStepExecution ***\n";
    return text;
  } // method toString()

} // class LOG_LoadStepExecution
