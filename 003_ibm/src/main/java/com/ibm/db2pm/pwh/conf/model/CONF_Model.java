/*
 * Holds the configuration tree of process groups, processes and steps for one subsystem, loaded
 * from the database and changed on behalf of the GUI. The constructor runs initialize, which reads
 * process groups first, then private and public processes and their steps. Initialization also
 * builds two synthetic read-only groups: a public group and a facade group. Every change method
 * follows one pattern. It resolves GUI object ids through objectTable, changes the in-memory tree,
 * and writes on a connection that it commits and releases. On failure it rolls back and undoes the
 * in-memory change. Subclasses supply the concrete process and group factories and step loading.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessComparator;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroupComparator;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.CONF_DB_QUERY;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessEventException;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_Model;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract base whose subclasses decide which concrete CONF_Process and CONF_ProcessGroup classes
 * are built, both from database rows and from GUI entities, and how steps are read.
 */
public abstract class CONF_Model extends CONF_SuperModel
{

  /**
   * Created lazily by getLogModel on first use; cleanup sets it back to null.
   */
  protected LOG_Model logModel;
  /**
   * Non-facade process groups, both those loaded from the private scope and those created or
   * copied by the user; this vector drives the navigator tree, copy targets and group name
   * uniqueness.
   */
  protected Vector vectorProcessGroup;
  /**
   * Process groups whose facade flag is set; kept apart so they never appear in the navigator
   * tree, the retrieve list or the copy target lists.
   */
  protected Vector vectorFacadeProcessGroup; 

  /**
   * Synthetic read-only group built in initProcessGroup that holds public non-facade processes; it
   * is kept outside the two vectors and added to tree and list output separately.
   */
  protected CONF_ProcessGroup publicProcessGroup;
  /**
   * Synthetic read-only facade group; it receives public facade processes and private facade
   * processes whose database key is negative (see newProcess).
   */
  protected CONF_ProcessGroup facadeProcessGroup;

  /**
   * Subsystem name captured after initialization, used only in the construction and finalization
   * log lines.
   */
  protected String modelDbName;
  /**
   * Set at the start of initialize and cleared at the end of its successful path, so code running
   * during loading can tell it apart from later user changes.
   */
  protected boolean isInitializing = false; // true while the model is being initialized

  /**
   * 
   * Constructor
   *
   */
  public CONF_Model(ParentModel newParentModel)
    throws DBE_Exception, CONF_Exception
  {
    // The parent model must be in place before anything else, because the schema, connections and
    // subsystem name are all obtained through it.
    super(newParentModel);

    // Initial capacity and growth increment of each vector; these only affect memory allocation,
    // not behaviour.
    vectorProcessGroup = new Vector(64, 32);
    vectorFacadeProcessGroup = new Vector(16, 8);

    // The schema must be set before initialize, because every select text is built from
    // getSchemaNameDB2PM.
    setSchemaNameDB2PM(parentModel.getSchemaNameDB2PM());
    // Loads the whole tree from the database; any DBE_Exception or CONF_Exception escapes the
    // constructor, so no partly built model is returned.
    initialize();
    
    // Construction debugging.
    String message;
    // Read after initialize, so the construction log message is written only for a model that
    // loaded successfully.
    modelDbName = parentModel.getSubsystem();
    message = "construct model CONF of PWH ("+modelDbName+")";
    ParentModel.sendToLog(5, message);
    
  }

  
  /**
   * 
   * add a new node of type 'processGroup'
   * @throws CONF_Exception 
   * 
   */
  protected CONF_ProcessGroup add(GUI_ProcessGroup guiProcessGroup) throws CONF_Exception
  {
    Character facade;
 
    // The GUI attribute PG_FACADE decides which vector receives the new group; any value other
    // than PG_FACADE_YES, including null, puts it among the ordinary groups.
    facade = guiProcessGroup.getCharacter("PG_FACADE");      
    // Subclass factory builds the concrete group from the GUI entity; the group is placed into a
    // vector only after construction succeeds.
    CONF_ProcessGroup confProcessGroup = createProcessGroup(guiProcessGroup);
    if (GUI_ProcessGroup.PG_FACADE_YES.equals(facade)) {
      vectorFacadeProcessGroup.add(confProcessGroup);
    } else {
      vectorProcessGroup.add(confProcessGroup);
    }
    // Returned so that create can insert exactly this object into the database and remove it again
    // if the insert fails.
    return(confProcessGroup);
  }

  /**
   * 
   * add a new node of type 'processGroup'
   * 
   */
  public void add(CONF_ProcessGroup confProcessGroup)
  {
    Character facade;
    
    // Same vector choice as the GUI variant, but the flag is read from the already built group and
    // compared with the DBC_ProcessGroup constant.
    facade = confProcessGroup.getFacade();
    if (DBC_ProcessGroup.PG_FACADE_YES.equals(facade)) {
      vectorFacadeProcessGroup.add(confProcessGroup);
    } else {
      vectorProcessGroup.add(confProcessGroup);
    }
  }

  
  /**
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  public void alter(GUI_Process guiProcess) 
    throws DBE_Exception, CONF_Exception
  {
    Object object = null; 
    CONF_Process confProcess = null;
    Connection connection = null;
    
    // Empty holder for a snapshot of the current values, used to put the model back if assignment
    // or the database update fails.
    GUI_Process guiOldState = new GUI_Process(); 

    // objectTable maps GUI object ids to model objects; a missing entry or an object of another
    // type both lead to the inconsistency exception.
    object = this.objectTable.get(guiProcess.getObjectId());
    if (object instanceof CONF_Process) {
      confProcess = (CONF_Process) object;  
    } else {
      // inconsistency between conf_model object id table and pwh model object id table
      throw new CONF_Exception( null,
                                "alter process",
                                "inconsistent GUI_Process object" );
    }
    
    // Save current process state to be able to recover model
    confProcess.assignToGUI( guiOldState );

    // update the modified attributes in CONF_Process object    
    try {
      // Copies the edited attributes into the model object; if this fails partway, the snapshot is
      // assigned back before throwing, so the model keeps its old values.
      confProcess.assignFromGUI(guiProcess);
    } catch (Exception e_assign) {
      // modification of model not possible: leave model unchanged  
      confProcess.assignFromGUI(guiOldState);
      throw new CONF_Exception( e_assign,
                                "alter process",
                                "unable to assign values from GUI_Process object" );
    };
    
    // update process in database      
    try {
      // Each alter uses its own connection and commits immediately; connection is reset to null
      // after release so the catch block can tell whether it still holds one.
      connection = getConnection();
      confProcess.update(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection);
      connection = null;
    } catch (Exception e_update) {
      // update was not successful: leave model unchanged  
      try {
        // Null here means either getConnection failed or the connection was already released, so
        // there is nothing to roll back.
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); } catch (Exception ignore) { }
          releaseConnection(connection);
          connection = null;
        }
        // After the rollback the database still holds the old values, so the model object is reset
        // from the snapshot to match; errors during this cleanup are swallowed so the original
        // failure is what the caller sees.
        confProcess.assignFromGUI(guiOldState);
      } catch (Exception ignore) { } 
      // Exception mapping used throughout this class: DBE_Exception is rethrown as is,
      // SQLException is wrapped in a DBE_Exception, and anything else becomes a CONF_Exception.
      if (e_update instanceof DBE_Exception) throw (DBE_Exception) e_update;
      else if (e_update instanceof SQLException) throw new DBE_Exception( e_update,
                                                                          "unable to commit update process transaction" );
      else throw new CONF_Exception ( e_update,
                                      "alter process",
                                      "unknown error" );
    };
    
    // refresh gui-object to return new attr. values to the view    
    try {
      // Writes the model's current values back into the caller's GUI object so the view shows what
      // the model now holds.
      confProcess.assignToGUI( guiProcess );
    } catch (Exception e_assign) {
      throw new CONF_Exception( e_assign,
                                "alter process",
                                "unable to refresh values of GUI_Process object" );
    }
    
    return;
  }


  /**
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  public void alter(GUI_ProcessGroup guiProcessGroup)
    throws CONF_Exception, DBE_Exception
  {
    Object object = null;
    CONF_ProcessGroup confProcessGroup = null;
    Connection connection = null;
    
    GUI_ProcessGroup guiOldState = new GUI_ProcessGroup(); 

    // The id must resolve to a process group; a process, step or missing entry is reported as an
    // inconsistent GUI object.
    object = this.objectTable.get(guiProcessGroup.getObjectId());
    if (object instanceof CONF_ProcessGroup) {
      confProcessGroup = (CONF_ProcessGroup) object;  
    } else {
      // inconsistency between conf_model object id table and pwh model object id table
      throw new CONF_Exception( null,
                                "alter process group",
                                "inconsistent GUI_ProcessGroup object" );
    };

    // Save current process group state to be able to recover model
    confProcessGroup.assignToGUI( guiOldState );
    
    // update the modified attributes in CONF_ProcessGroup object    
    try {
      // On assignment failure the group is reset from the snapshot, so the model is unchanged when
      // the exception reaches the caller.
      confProcessGroup.assignFromGUI(guiProcessGroup);
    } catch (Exception e_assign) {
      // modification of model not possible: leave model unchanged  
      confProcessGroup.assignFromGUI(guiOldState);
      throw new CONF_Exception( e_assign,
                                "alter process group",
                                "unable to assign values from GUI_ProcessGroup object" );
    };
    
    // update process group in database      
    try {
      // Same single-connection, commit-then-release sequence as the process variant; connection is
      // nulled after release for the catch block.
      connection = getConnection();
      confProcessGroup.update(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection);
      connection = null;
    } catch (Exception e_update) {
      // update was not successful: leave model unchanged  
      try {
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); } catch (Exception ignore) { }
          releaseConnection(connection);
          connection = null;
        }
        // Restores the group from the snapshot after the database work was rolled back, keeping
        // model and database in step.
        confProcessGroup.assignFromGUI(guiOldState);
      } catch (Exception ignore) { };
      if (e_update instanceof DBE_Exception) {
        throw (DBE_Exception) e_update;
      } else if (e_update instanceof SQLException) {
        throw new DBE_Exception(e_update, "unable to commit update process group transaction" );
      } else {
        throw new CONF_Exception( e_update,
                                  "alter process group",
                                  "unknown error" );
      }
    };    
        
    // refresh gui-object to return new attr. values to the view
    try {
      // Refreshes the caller's GUI object from the model after a committed update.
      confProcessGroup.assignToGUI(guiProcessGroup);
    } catch (Exception e_assign) {
      throw new CONF_Exception( e_assign,
                                "alter process group",
                                "unable to refresh values in GUI_ProcessGroup object" );
    };
    
    return;    
  }



  /**
   * The source is looked up in srcModel's objectTable, which can be a different CONF_Model, while
   * the parent id is resolved in this model by each typed copy method.
   */
  public Long copy(Long parentObjectId, CONF_Model srcModel, Long srcObjectId, String newName)
    throws DBE_Exception, CONF_Exception
  {
    Object object = null;
  
    // The type of the source object selects the copy variant; groups and processes take the new
    // name, while a step keeps its own.
    object = srcModel.objectTable.get(srcObjectId);
    if (object instanceof CONF_ProcessGroup) {
      return (copy(parentObjectId, (CONF_ProcessGroup) object, newName));
    } else if (object instanceof CONF_Process) {
      return (copy(parentObjectId, (CONF_Process) object, newName));
    } else if (object instanceof CONF_Step) {
      return (copy(parentObjectId, (CONF_Step) object));
    } else {
      // Any other source type, such as the model itself, is refused.
      throw new CONF_Exception( null,
                                "copy model object",
                                "copying of this type not allowed: "+object.getClass().getName() );
    }
  }
  

  /**
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  protected Long copy(Long parentObjectId, CONF_Process srcProcess, String newName)
    throws DBE_Exception, CONF_Exception
  {
    Connection connection = null;
    CONF_ProcessGroup targetProcessGroup = null;
    CONF_Process copyProcess = null;
    Object object = null; 
  
    // get the parent object
    object = this.objectTable.get(parentObjectId);
    // A process can only be copied into a process group of this model.
    if (object instanceof CONF_ProcessGroup) {
      targetProcessGroup = (CONF_ProcessGroup) object;
    } else {
      throw new CONF_Exception(null, "copy process", "wrong parent object type" );
    }
    
    // copy the process
    try {
      // The copy is built and attached under targetProcessGroup in this model before the name is
      // changed and before anything is written to the database.
      copyProcess = srcProcess.copy(this, targetProcessGroup);
      copyProcess.setName(newName);
    } catch (Exception e_copy) {
      // CONF_Exception from the copy is passed through unchanged; any other failure is wrapped
      // with the copy context.
      if (e_copy instanceof CONF_Exception) {
        throw (CONF_Exception) e_copy;
      } else {
        throw new CONF_Exception( e_copy,
                                  "copy process",
                                  "unable to create process copy" );
      }
    };
    
    // insert the new process in database
    try {
      // The insert is committed on its own connection; on failure the catch block rolls back and
      // releases it.
      connection = getConnection(); 
      copyProcess.insert(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection); 
      connection = null;
    } catch (Exception e_insert) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception ignore) {}
        releaseConnection(connection);
        connection = null;
      }
      // Undoes the in-memory copy so the target group no longer lists a process that the database
      // does not contain.
      targetProcessGroup.remove(copyProcess); // delete copy from model tree       
      if (e_insert instanceof DBE_Exception) {
        throw (DBE_Exception) e_insert;
      } else if (e_insert instanceof SQLException) {
        throw new DBE_Exception(e_insert, "unable to commit insert process transaction" );
      } else {
        throw new CONF_Exception( e_insert,
                                  "copy process",
                                  "unable to insert process in database" );
      }
    }
    
    // The identifier of the new copy lets the caller locate the new object in the tree.
    return copyProcess.getIdentifier();
  }
  
    
  /**
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  protected Long copy(Long parentObjectId, CONF_ProcessGroup srcProcessGroup, String newName)
    throws DBE_Exception, CONF_Exception
  {
    Connection connection = null;
    CONF_ProcessGroup copyProcessGroup = null;
  
    // the parent object must be the model itself
    if (this.objectTable.get(parentObjectId) != this) {
      throw new CONF_Exception( null, "copy process group", "wrong parent object type" );
    }
    
    // copy the process group
    try {
      // This model acts as both owner and parent of the copied group.
      copyProcessGroup = srcProcessGroup.copy(this, this);
      copyProcessGroup.setName(newName);
    } catch (Exception e_copy) {
      if (e_copy instanceof CONF_Exception) {
        throw (CONF_Exception) e_copy;
      } else {
        throw new CONF_Exception( e_copy,
                                  "copy process group",
                                  "unable to create process group copy" );
      }
    };
    
    // insert the new process group in database
    try {
      connection = getConnection(); 
      copyProcessGroup.insert(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection);
      connection = null;
    } catch (Exception e_insert) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception ignore) { }
        releaseConnection(connection);
        connection = null;
      }
      // remove detaches the copy's children, drops its table entries and takes it out of its
      // vector, leaving no trace of the failed copy.
      this.remove(copyProcessGroup);
      if (e_insert instanceof DBE_Exception) {
        throw (DBE_Exception) e_insert;
      } else if (e_insert instanceof SQLException) {
        throw new DBE_Exception(e_insert, "unable to commit insert process group transaction" );
      } else {
        throw new CONF_Exception( e_insert,
                                  "copy process group",
                                  "unable to insert process group in database" );
      }
    }
    
    // Identifier of the new group, valid only after a successful commit.
    return copyProcessGroup.getIdentifier();
  }


  /**
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  protected Long copy(Long parentObjectId, CONF_Step srcStep)
    throws DBE_Exception, CONF_Exception
  {
    Connection connection = null;
    CONF_Process targetProcess = null;
    CONF_Step copyStep = null;
    Object object = null; 
  
    // get the parent object
    object = this.objectTable.get(parentObjectId);
    // A step can only be copied into a process.
    if (object instanceof CONF_Process) {
      targetProcess = (CONF_Process) object;
    } else {
      throw new CONF_Exception( null, "copy step", "wrong parent object type" );
    }
    
    // copy the step
    try {
      // Builds the step copy under targetProcess; the source may belong to another model (see the
      // public copy dispatcher).
      copyStep = srcStep.copy(this, targetProcess);
    } catch (Exception e_copy) {
      if (e_copy instanceof CONF_Exception) {
        throw (CONF_Exception) e_copy;
      } else {
        throw new CONF_Exception( e_copy,
                                  "copy step",
                                  "unable to create step copy" );
      }
    };
    
    // insert the new step in database
    try {
      connection = getConnection(); 
      copyStep.insert(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection);
      connection = null;
    } catch (Exception e_insert) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception ignore) { }
        releaseConnection(connection);
        connection = null;
      }
      // Removes the uncommitted step copy from the target process so the model matches the
      // database.
      targetProcess.remove(copyStep);
      if (e_insert instanceof DBE_Exception) {
        throw (DBE_Exception) e_insert;
      } else if (e_insert instanceof SQLException) {
        throw new DBE_Exception(e_insert, "unable to commit insert step transaction" );
      } else {
        throw new CONF_Exception( e_insert,
                                  "copy step",
                                  "unable to insert step in database" );
      }
    }
    
    // Identifier of the new step after the commit.
    return copyStep.getIdentifier();
  }


  /**
   * @throws DBE_Exception 
   * @throws CONF_Exception 
   * 
   * 
   */
  public void create(GUI_Process guiProcess)
    throws DBE_Exception, CONF_Exception
  {
    Connection connection = null;
    Object object = null; 
    CONF_ProcessGroup parentProcessGroup = null;
    CONF_Process confProcess = null;
    
    // get the parent object
    object = this.objectTable.get(guiProcess.getParentId());
    if (object instanceof CONF_ProcessGroup) {
      parentProcessGroup = (CONF_ProcessGroup) object;
    } else {
      throw new CONF_Exception( null, "create process", "inconsistent GUI_Process object" );
    }
    
    // create and add the new process
    try {
      // The group builds the new process from the GUI entity and attaches it in memory first; the
      // database insert follows and is undone in memory if it fails.
      confProcess = parentProcessGroup.add(guiProcess);
    } catch (Exception e_create_and_add) {
      if (e_create_and_add instanceof CONF_Exception) {
        throw (CONF_Exception) e_create_and_add;
      } else {
        throw new CONF_Exception( e_create_and_add,
                                  "create process", 
                                  "unable to create new process object in model" );
      }
    } 
        
    // insert the new process in database
    try {
      // Inserts the new process and commits; failure leads to rollback, release and removal from
      // the parent group.
      connection = getConnection(); 
      confProcess.insert(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection);
      connection = null;
    } catch (Exception e_insert) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception ignore) { }
        releaseConnection(connection);
        connection = null;
      }
      // Keeps the tree consistent with the database after a failed insert by taking the new
      // process out of its group again.
      parentProcessGroup.remove(confProcess);
      if (e_insert instanceof DBE_Exception) {
        throw (DBE_Exception) e_insert;
      } else if (e_insert instanceof SQLException) {
        throw new DBE_Exception(e_insert, "unable to commit insert process transaction" );
      } else {
        throw new CONF_Exception( e_insert,
                                  "create process",
                                  "unknown error" );
      }
    }
    
    // refresh gui-object to return new attr. values to the view    
    try {
      // Copies the model values, including anything set during creation or insert, back into the
      // caller's GUI object.
      confProcess.assignToGUI(guiProcess);
    } catch (Exception e_assign) {
      throw new CONF_Exception( e_assign,
                                "create process",
                                "unable to refresh values of GUI_Process object" );
    }
       
    return;
  }


  /**
   * @throws DBE_Exception 
   * @throws CONF_Exception 
   * 
   * 
   */
  public void create(GUI_ProcessGroup guiProcessGroup)
    throws DBE_Exception, CONF_Exception
  {
    Connection connection = null;
    Object object = null;
    CONF_ProcessGroup confProcessGroup = null;
    
    // the parent object must be the model itself
    object = this.objectTable.get(guiProcessGroup.getParentId());
    // New process groups are always top level, so the parent must be this model object; identity
    // comparison is used.
    if (object != this) {
      throw new CONF_Exception( null, "create process group", "inconsistent GUI_ProcessGroup object" );
    }

    // create process group and add it to the conf model tree
    try {
      // add picks the facade or ordinary vector from the PG_FACADE attribute.
      confProcessGroup = this.add(guiProcessGroup);
    } catch (Exception e_create_and_add) {
      if (e_create_and_add instanceof CONF_Exception) {
        throw (CONF_Exception) e_create_and_add;
      } else {
        throw new CONF_Exception( e_create_and_add,
                                  "create process group",
                                  "unable to create new process group object in model" );
      }
    }

    // insert CONF_ProcessGroup in DB
    try {
      // Inserts and commits the new group on a dedicated connection.
      connection = getConnection();
      confProcessGroup.insert(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection);
      connection = null;
    } catch (Exception e_insert) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception ignore) { }
        releaseConnection(connection);
        connection = null;
      }
      // Removes the new group from its vector and tables when the insert was not committed.
      this.remove(confProcessGroup);
      if (e_insert instanceof DBE_Exception) {
        throw (DBE_Exception) e_insert;
      } else if (e_insert instanceof SQLException) {
        throw new DBE_Exception(e_insert, "unable to commit insert process group transaction" );
      } else {
        throw new CONF_Exception( e_insert,
                                  "create process group",
                                  "unknown error" );
      }
    }
    
    // refresh gui-object to return new attr. values to the view
    try {
      // Returns the model's values to the GUI object after a successful insert.
      confProcessGroup.assignToGUI(guiProcessGroup);
    } catch (Exception e_assign) {
      throw new CONF_Exception( e_assign,
                                "create process group",
                                "unable to refresh values in GUI_ProcessGroup object" );
    }
    
    return;
  }


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  protected abstract CONF_Process createProcess(CONF_ProcessGroup parent, DBE_Process dbEntity)
    throws CONF_Exception;


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  protected abstract CONF_ProcessGroup createProcessGroup(DBE_ProcessGroup dbDatabase) 
    throws CONF_Exception;


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  protected abstract CONF_ProcessGroup createProcessGroup(GUI_ProcessGroup guiEntity) 
    throws CONF_Exception;


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  protected abstract CONF_ProcessGroup createProcessGroupReadOnly(GUI_ProcessGroup guiEntity) 
    throws CONF_Exception;


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  protected abstract CONF_Process createProcessReadOnly(CONF_ProcessGroup parent, DBE_Process dbEntity) 
    throws CONF_Exception; 


  /**
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  public void delete(GUI_Process guiProcess) 
    throws DBE_Exception, CONF_Exception
  {
    Connection connection = null;
    Object parentObject = null; 
    Object processObject = null;
    CONF_Process confProcess = null;
    CONF_ProcessGroup parentProcessGroup = null;

    // get the parent object    
    parentObject = this.objectTable.get(guiProcess.getParentId());
    // Both parent and process are checked before any database work, so an inconsistent GUI object
    // never causes a delete.
    if (parentObject instanceof CONF_ProcessGroup) {
      // retrieve the parent object
      parentProcessGroup = (CONF_ProcessGroup) parentObject;
    } else {
      // ERROR: corrupted guiProcess object
      throw new CONF_Exception( null, "delete process", "inconsistent parent in GUI_Process object" );
    } 

    // get the process object
    processObject = this.objectTable.get(guiProcess.getObjectId());
    // The object id must refer to a process; any other type is refused.
    if (processObject instanceof CONF_Process) {
      // retrieve the process object
      confProcess = (CONF_Process) processObject;
    } else {
      // ERROR: corrupted guiProcess object
      throw new CONF_Exception( null, "delete process", "inconsistent object in GUI_Process object" );
    } 

    // delete the process in database
    try {
      // The database delete is done and committed first; the tree is only changed afterwards, so a
      // failed delete needs no in-memory undo.
      connection = this.getConnection(); 
      confProcess.delete(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection);
      connection = null;
    } catch (Exception e_delete) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception ignore) { }
        this.releaseConnection(connection);
        connection = null;
      }
      // Same mapping as elsewhere: DBE passed through, SQLException wrapped, anything else
      // reported as unknown.
      if (e_delete instanceof DBE_Exception) {
        throw (DBE_Exception) e_delete;
      } else if (e_delete instanceof SQLException) {
        throw new DBE_Exception(e_delete, "unable to commit delete process transaction" );
      } else {
        throw new CONF_Exception( e_delete,
                                  "delete process",
                                  "unknown error" );
      }
    }    
    
    // remove the process from the model tree 
    try {
      // If removal fails here, the database row is already gone, which is why the message asks the
      // user to reconnect and refresh.
      parentProcessGroup.remove(confProcess); // remove the object from the process group
    } catch (Exception e_remove) {
      throw new CONF_Exception( e_remove,
                                "delete process",
                                "unknown error during process removal - reconnect and refresh model" );
    }
    return;
  }


  /**
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  public void delete(GUI_ProcessGroup guiProcessGroup)
    throws DBE_Exception, CONF_Exception
  {
    Connection connection = null;
    Object object = null; 
    CONF_ProcessGroup confProcessGroup = null;
    
    // A top-level process group must carry parent id 0; any other value marks the GUI object as
    // inconsistent.
    if (guiProcessGroup.getParentId().longValue() != 0) {
      throw new CONF_Exception( null, "delete process group", "inconsistent parent in GUI_ProcessGroup object" );
    }
    
    // The object id must resolve to a process group.
    object = this.objectTable.get(guiProcessGroup.getObjectId());
    if (object instanceof CONF_ProcessGroup) {
      confProcessGroup = (CONF_ProcessGroup) object;
    } else {
      // inconsistency between conf_model object id table and pwh model object id table
      throw new CONF_Exception( null, "delete process group", "inconsistent object in GUI_ProcessGroup object" );
    }    
    
    try {
      connection = getConnection(); 
      // Deletes the group in the database and commits before touching the model.
      confProcessGroup.delete(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection); 
      connection = null;
    } catch (Exception e_delete) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception ignore) { }
        releaseConnection(connection);
        connection = null;
      }
      if (e_delete instanceof DBE_Exception) {
        throw (DBE_Exception) e_delete;
      } else if (e_delete instanceof SQLException) {
        throw new DBE_Exception(e_delete, "unable to commit delete process group transaction" );
      } else {
        throw new CONF_Exception( e_delete,
                                  "delete process group",
                                  "unknown error" );
      }
    }
    
    try {
      // After the commit the group, its children and its table entries are removed from the model;
      // a failure here leaves database and model different.
      this.remove(confProcessGroup);
    } catch (Exception e_remove) {
      throw new CONF_Exception( e_remove,
                                "delete process group",
                                "unknown error during process group removal - reconnect and refresh model" );
    }
    
    return;
  }


  /**
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  public void delete(GUI_Step guiStep)
    throws DBE_Exception, CONF_Exception
  {
    CONF_Process confProcess = null;
    CONF_Step confStep = null;
    Object parentObject = null;
    Object stepObject = null;
    Connection connection = null;
    
    // The step's parent must be a process of this model.
    parentObject = this.objectTable.get(guiStep.getParentId());
    if (parentObject instanceof CONF_Process) {
      // retrieve the parent object
      confProcess = (CONF_Process) parentObject;
    } else {
      // ERROR: corrupted guiStep object
      throw new CONF_Exception( null, "delete step", "inconsistent parent in GUI_Step object" );
    }  

    // The object id must resolve to a step.
    stepObject = this.objectTable.get(guiStep.getObjectId());
    if (stepObject instanceof CONF_Step) {
      // retrieve the step
      confStep = (CONF_Step) stepObject;
    } else {
      // ERROR: corrupted guiStep object
      throw new CONF_Exception( null, "delete step", "inconsistent object in GUI_Step object" );
    }  

    // Checked before any database work: only the final step of a process sequence may be deleted,
    // so deleting from the middle is refused.
    if (confStep.isLastStep() == false) {
      // delete only the last step in process sequence
      throw new CONF_Exception( null, "delete step", "only last step in sequence can be deleted" );
    }
    
    // delete the step in database
    try {
      connection = this.getConnection(); 
      // Deletes the step in the database and commits; the model keeps the step if this fails.
      confStep.delete(connection);
      JDBCUtilities.commit(connection);
      releaseConnection(connection); 
      connection = null;
    } catch (Exception e_delete) {
      if (connection != null) {
        try {
          JDBCUtilities.rollback(connection);
        } catch (Exception ignore) { }
        this.releaseConnection(connection);
        connection = null;
      }
      if (e_delete instanceof DBE_Exception) {
        throw (DBE_Exception) e_delete;
      } else if (e_delete instanceof SQLException) {
        throw new DBE_Exception(e_delete, "unable to commit delete step transaction" );
      } else {
        throw new CONF_Exception( e_delete,
                                  "delete step",
                                  "unknown error" );
      }
    }

    try {
      // Removes the step from its process only after the delete was committed.
      confProcess.remove(confStep); // remove the object from the process
    } catch (Exception e_remove) {
      throw new CONF_Exception( e_remove,
                                "delete step",
                                "unknown error during step removal - reconnect and refresh model" );
    }
    
    return;
  }


  /**
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  public void execute(GUI_Process guiProcess)
    throws CONF_Exception, DBE_Exception
  {
    Object object = null; 
    CONF_Process confProcess = null;
    
    // The id must resolve to a process.
    object = this.objectTable.get(guiProcess.getObjectId());
    if (object instanceof CONF_Process) {
      confProcess = (CONF_Process) object;
    } else {
      // inconsistency between conf_model object id table and pwh model object id table
      throw new CONF_Exception( null, "start process now", "inconsistent GUI_Process object" );
    }
    
    // Starting works through status changes applied with alter, so each change is validated,
    // written, committed and refreshed like a user edit.
    try {
      // An active process is first set back to IN DEFINITION, so that it is
      // always started by a status change to ACTIVE
      if (confProcess.getStatus().equals("ACTIVE")){
        guiProcess.setString("P_STATUS", "IN DEFINITION");
        this.alter(guiProcess);
      }

      guiProcess.setString("P_STATUS", "ACTIVE");
      this.alter(guiProcess);
    
    } catch (Exception e) {
      // Resets the GUI object from the model, discarding the P_STATUS value set above, so the view
      // matches the model after a failure.
      confProcess.assignToGUI(guiProcess);
      if (e instanceof CONF_Exception){
        throw (CONF_Exception) e;
      } else if (e instanceof DBE_Exception){
        throw (DBE_Exception) e;
      } else {
        // Exceptions that are neither CONF_Exception nor DBE_Exception are wrapped, using their
        // own message as detail.
        throw new CONF_Exception (e, "Start process now", e.getMessage());
      }      
    }
    
    return;
  }


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  public Vector getAvailableTypes(Long objectId, short pwhPerspective)
    throws CONF_Exception
  {
    Object object = null; 
    CONF_Process confProcess = null;
    
    // Only processes can report available types; the answer depends on the given perspective and
    // comes from the process itself.
    object = this.objectTable.get(objectId);
    if (object instanceof CONF_Process) {
      confProcess = (CONF_Process) object;
      return(confProcess.getAvailableTypes(pwhPerspective));
    } else {
      // inconsistency between conf_model object id table and pwh model object id table
      throw new CONF_Exception( null,
                                "get avaialable types",
                                "unsupported parent type" );    
    }
  }


  @Override
  public Long getConfModelId() {
    // Delegates to the parent model.
    return(parentModel.getConfModelId());
  }


  /**
   * @param aDbKey
   * @return
   */
  public CONF_Object getConfObject(Long aDbKey) {

    // dbKeyTable maps database keys to model objects; the entry is cast to CONF_Object without a
    // type check.
    return(CONF_Object)(this.dbKeyTable.get(aDbKey));
  }


  /**
   * returns a hashtable that maps each writable process group to the sorted
   * list of its processes the given step can be copied to
   * 
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  private Object getCopyTarget(GUI_Step guiStep, short pwhPerspective)
    throws DBE_Exception, CONF_Exception
  {
    Hashtable copyTarget = null;
    Vector vectorPossibleProcessTarget;
    Iterator iterProcessGroup;
    Iterator iterProcess;
    CONF_ProcessGroup processGroup;
    CONF_Process process;
    CONF_Step step;
    Long stepParentId;

    // Sized to the number of ordinary groups with load factor 1.0, since at most one entry per
    // group is added.
    copyTarget = new Hashtable(vectorProcessGroup.size(), 1.0F);

    // Only ordinary groups are candidates; facade groups and the public group are never offered as
    // targets.
    iterProcessGroup = vectorProcessGroup.iterator();
    while (iterProcessGroup.hasNext()) {
      processGroup = (CONF_ProcessGroup) iterProcessGroup.next();
      // Read-only groups are skipped entirely, so none of their processes can receive a step.
      if (!processGroup.isReadOnly()) {
        vectorPossibleProcessTarget = new Vector(processGroup.vectorProcess.size());
        iterProcess = processGroup.vectorProcess.iterator();
        while (iterProcess.hasNext()) {
          process = (CONF_Process) iterProcess.next();
          // Parent id of the step, i.e. the object id of the process that currently owns it.
          stepParentId = guiStep.getParentId();
          // skip the step's own process and processes hidden in the current perspective
          if (!stepParentId.equals(process.getObjectId())
              && CONF_PerspectiveFilter.isProcessVisible(process, pwhPerspective)) {
            // Only processes still in status IN DEFINITION can take a copied step.
            if ("IN DEFINITION".equals(process.status)) {
              // Looks up the step being copied; the same object is found for every candidate
              // process.
              step = (CONF_Step) this.objectTable.get(guiStep.getObjectId());
              // The process itself decides whether this step may be added to it.
              if (process.canBeAdded(step)) {
                // A GUI snapshot of the process is stored, not the model object, so the caller
                // receives view data.
                vectorPossibleProcessTarget.add(process.inspect());
              }
            }
          }
        }
        // Example: group A with process P1 (owner of the step) and P2 (IN DEFINITION, accepts the
        // step) yields A mapped to the list [P2]; a group with no eligible process gets no entry,
        // so the map can be empty.
        if (vectorPossibleProcessTarget.size() > 0) {
          Collections.sort(vectorPossibleProcessTarget, new GUI_ProcessComparator());
          // Key is the GUI snapshot of the group, value the sorted list of its eligible processes.
          copyTarget.put(processGroup.inspect(), vectorPossibleProcessTarget);
        }
      }
    }

    return(copyTarget);
  }


  /**
   * returns all possible copy targets: 
   * 
   * for a process the sorted vector of writable process groups is returned;
   * for a step a hashtable of 'copy target process lists' associated with the
   * respective process groups is returned. 
   *  
   * @throws CONF_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  public Object getCopyTarget(GUIEntity guiEntity, short pwhPerspective) 
    throws DBE_Exception, CONF_Exception
  {
    Object copyTarget = null; // Vector or Hashtable, depending on object type
    Object object = null;

    // The type of the object being copied decides the result type: a Vector for a process, a
    // Hashtable for a step.
    object = this.objectTable.get(guiEntity.getObjectId());
    // A process can be copied into any writable ordinary group, including the group that already
    // holds it.
    if (object instanceof CONF_Process) {
      Iterator iterProcessGroup;
      CONF_ProcessGroup processGroup;

      // Copy of a process: add all model process groups to the target list
      iterProcessGroup = vectorProcessGroup.iterator();
      // Capacity matches the number of ordinary groups; read-only ones are skipped below.
      copyTarget = new Vector(vectorProcessGroup.size());
      while (iterProcessGroup.hasNext()) {
        processGroup = (CONF_ProcessGroup) iterProcessGroup.next();
        if (!processGroup.isReadOnly()) {
          ((Vector)copyTarget).add(processGroup.inspect());
        }                
      }
      // Sorted with the GUI group comparator so the target list shows groups in a stable order.
      Collections.sort((Vector)copyTarget, new GUI_ProcessGroupComparator());
      return(copyTarget);

    } else if (object instanceof CONF_Step) {
      // Copy of a step: add process groups and processes according
      // to selected perspective
      copyTarget = getCopyTarget((GUI_Step)guiEntity, pwhPerspective);
      return(copyTarget);

    } else {
      // Any other type, for example a process group or the model, cannot be copied into a target
      // chosen here.
      throw new CONF_Exception( null,
                                "get copy target",
                                "inconsistent GUIEntity object" );
    }
  }


  /**
   * @throws LOG_Exception 
   * @throws DBE_Exception 
   * 
   * 
   */
  public LOG_Model getLogModel()
    throws DBE_Exception, LOG_Exception
  {
    // Built once on first call; it shares this model's objectTable and dbKeyTable, so ids and
    // database keys resolve the same way in both models.
    if (logModel == null) {
      logModel = new LOG_Model(parentModel, this.objectTable, this.dbKeyTable);  
    }
    return logModel;
  }


  /**
   * @param pwhPerspective
   * @return
   * 
   * 
   */
  public GUITreeNode getModelTree(short pwhPerspective)
  {
    GUITreeNode folderPG;
    GUITreeNode nodePG;
    CONF_ProcessGroup processGroup;
    Iterator processGroupIter;
    
    // Root folder of the configuration tree; its parent is given as object id 0 of type CONF_M_E,
    // and it carries both model ids for navigation.
    folderPG = new GUITreeNode("CONF_PG_F", true);
    folderPG.setPwhModelId(parentModel.getPwhModelId());
    folderPG.setChildModelId(parentModel.getConfModelId());
    folderPG.setParentObjectId(new Long(0));
    folderPG.setParentObjectType("CONF_M_E");
    folderPG.setObjectType("CONF_PG_F");
    folderPG.setUserObject(PWH_NLS_CONST.NAVIGATOR_TREE_FOLDER_PG_NAME);
    
    // Only ordinary groups are added here; facade groups never appear in the tree.
    processGroupIter = vectorProcessGroup.iterator();
    while (processGroupIter.hasNext()) {
      processGroup = (CONF_ProcessGroup)processGroupIter.next();
      nodePG = processGroup.getModelTree(pwhPerspective);
      folderPG.add(nodePG);
    }
    // Sorting happens before the public group is appended, so the public group always ends up as
    // the last child regardless of its name.
    folderPG.sortChildren();

    // Public process group is added after sorting the other process groups
    folderPG.add(publicProcessGroup.getModelTree(pwhPerspective));
    
    return(folderPG);
  }


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  public GUITreeNode getModelTree(Long theObjectId, short pwhPerspective) 
    throws CONF_Exception
  {
    Object object = null;
    GUITreeNode guiTreeNode = null;
    
    object = this.objectTable.get(theObjectId);
    
    // An unknown id is an error, while a known id of an unsupported type such as a step falls
    // through and returns null.
    if (object == null) {
      throw new CONF_Exception(null, "get model tree", "invalid object id");
    
    } else if (object instanceof CONF_Model) {
      // The model's own id returns the full tree built by the perspective variant above.
      guiTreeNode = getModelTree(pwhPerspective);
    
    } else if (object instanceof CONF_ProcessGroup) {
      guiTreeNode = ((CONF_ProcessGroup) object).getModelTree(pwhPerspective);
    
    } else if (object instanceof CONF_Process) {
      // A process subtree is built without the perspective argument.
      guiTreeNode = ((CONF_Process) object).getModelTree();
    
    }
    return guiTreeNode;
  }


  @Override
  public Long getPwhModelId() {
    // Delegates to the parent model.
    return(parentModel.getPwhModelId());
  }


  /**
   * @return
   */
  @Override
  protected String getUserId() {
    // Delegates to the parent model.
    return parentModel.getUserId();
  }


  /**
   * Loads the model data from the database.
   * 
   * Initialization steps:
   * 1) select process groups and add them to the model tree
   * 2) select processes and steps of the private scope
   * 3) select processes and steps of the public scope as read-only objects
   *    of the public and facade process groups
   * 
   * @throws DBE_Exception 
   * 
   * 
   */  
  protected void initialize() 
    throws CONF_Exception, DBE_Exception
  {
    Connection con = null;

    // All loading happens in one try block so that any failure releases the current connection
    // before the exception is mapped.
    try {
      // Marks the load phase; it is cleared only once both scopes have been read.
      isInitializing = true;
      
      // Read PM_ProcessGroups into model tree 
      con = this.getConnection();
      // Process groups must be loaded first: newProcess finds parent groups through dbKeyTable,
      // and the public and facade groups are created here.
      this.initProcessGroup(con);
      
      // Read PM_Processes into model tree
      this.initProcess(true, con);
      
      // Read PM_Steps into model tree
      this.initStep(true, con);
      
      // Release connection
      this.releaseConnection(con);
      // The private scope connection is released before the public scope is read on a fresh
      // connection.
      con = null;
      
      // Read PM_Processes/PM_Steps for publicProcessGroup (RO)
      con = this.getConnection(Connection.TRANSACTION_READ_COMMITTED);
      // Public processes and steps are added as read-only objects under the public and facade
      // groups.
      this.initProcess(false, con);
      this.initStep(false, con);
      
      // Rollback and release connection
      JDBCUtilities.rollback(con);
      // The public read transaction was rolled back just before, so nothing is left open when the
      // connection is released.
      this.releaseConnection(con);
      con = null;
      // Reached only when both scopes loaded without an exception.
      isInitializing = false;
      
    } catch (Exception e_init) {
      // Non-null only if the failure happened between getting and releasing a connection.
      if (con != null) {
        try { JDBCUtilities.rollback(con); } catch (Exception ignore) { };
        this.releaseConnection(con);
        con = null;
      }
      // SQLException is wrapped with a constructor-specific message; CONF and DBE exceptions pass
      // through unchanged.
      if (e_init instanceof SQLException) {
        throw new DBE_Exception(e_init, "CONF_Model constructor: unable to initialize model and free db resources.");
      } else if (e_init instanceof CONF_Exception) {
        throw (CONF_Exception) e_init;
      } else if (e_init instanceof DBE_Exception) {
        throw (DBE_Exception) e_init;
      } else {
        throw new CONF_Exception ( e_init,
                                   "initialize model",
                                   "unknown error" );
      }
    }
    
    return;  
  }


  /**
   * @param privateScope
   * @throws DBE_Exception Exception thrown during execution of select statement
   * @throws CONF_Exception 
   * 
   * 
   */  
  private void initProcess(boolean privateScope, Connection connection)  
    throws DBE_Exception, CONF_Exception
  {
    DBQuery dbQuery = null;
    Iterator rowIter = null;
    DBE_Process dbeProcess = null;
    DBE_ProcessEventException dbeProcessEventException = null;
    boolean isAvailableStartProcThruExp;

    // The DBE_Process and DBE_ProcessEventException instances serve as row templates for the
    // queries below.
    try {
      dbQuery = new DBQuery();
      dbeProcess = new DBE_Process(this.getSchemaNameDB2PM());
      dbeProcessEventException = new DBE_ProcessEventException(this.getSchemaNameDB2PM());
      // The result of isFeatureAvailable(2) changes both the process select text and whether event
      // exceptions are read at all.
      isAvailableStartProcThruExp = parentModel.isFeatureAvailable(2);
      
      // Query db for processes to be added to model tree
      dbQuery.setQueryText(CONF_DB_QUERY.getSelectProcess(privateScope, isAvailableStartProcThruExp, getSchemaNameDB2PM()));
      // The caller's connection is used; this method never releases it.
      dbQuery.setConnection(connection);
      // Rows come back as DBE_Process objects built from the template.
      dbQuery.execute(dbeProcess);
      // In the private scope the read transaction is ended at once; in the public scope initialize
      // rolls back after steps are read.
      if (privateScope) {
        JDBCUtilities.rollback(connection);
      }
    
      // Add processes to model tree
      rowIter = dbQuery.rows(); 
      // Each row becomes one process in the tree; the row is also written to the log at detail
      // level 2.
      while (rowIter.hasNext()) {
        dbeProcess = (DBE_Process)rowIter.next();
        sendToLog(2,dbeProcess.toString());
        if (privateScope) {
          // Private processes go to their own group, found through the group id, or to the facade
          // group (see newProcess).
          newProcess(dbeProcess);
        } else {
          // Public processes with facade flag PG_FACADE_NO go to the public group; any other flag
          // value sends them to the facade group.
          if (DBE_ProcessGroup.PG_FACADE_NO.equals(dbeProcess.getFacade())) {
            publicProcessGroup.add(createProcessReadOnly(publicProcessGroup, dbeProcess));
          } else  { 
            facadeProcessGroup.add(createProcessReadOnly(facadeProcessGroup, dbeProcess));
          }
        }
      }   
      
      // Event exceptions are read only when the feature check above was true.
      if (isAvailableStartProcThruExp) {
        sendToLog(5,"Read event exceptions associated with process");
        
        dbQuery.setQueryText(CONF_DB_QUERY.getSelectProcessEventException(privateScope, getSchemaNameDB2PM()));
        dbQuery.execute(dbeProcessEventException);
        if (privateScope) {
          JDBCUtilities.rollback(connection);
        }
        
        rowIter = dbQuery.rows();
        while (rowIter.hasNext()) {
          dbeProcessEventException = (DBE_ProcessEventException)rowIter.next();
          sendToLog(2,dbeProcessEventException.toString());
          // The process is found by its id in dbKeyTable, so it must already have been added by
          // the loop above; the entry is cast to CONF_Process_ZOS.
          CONF_Process_ZOS confProcessZos = (CONF_Process_ZOS)dbKeyTable.get(dbeProcessEventException.getProcessId());
          confProcessZos.addEventException(dbeProcessEventException.getEventName());
        }
      }
      
    } catch (Exception e_init) {      
      // DBE passed through, SQLException wrapped with a rollback message, CONF passed through,
      // anything else wrapped.
      if (e_init instanceof DBE_Exception) {
        throw (DBE_Exception) e_init;
      } else if (e_init instanceof SQLException) {
          throw new DBE_Exception( e_init, 
                                  "unable to rollback transaction (select pm_process)");
      } else if (e_init instanceof CONF_Exception) {
        throw (CONF_Exception) e_init;
      } else {
        throw new CONF_Exception ( e_init,
                                   "init process",
                                   "unknown error" );
      }
    }
    
    // Drops the references to the query and row objects once loading is complete.
    dbeProcess = null;
    dbeProcessEventException = null;
    dbQuery = null;
    rowIter = null;
    
    return;
  }


  /**
   * @throws DBE_Exception Exception thrown during execution of select statement
   * @throws CONF_Exception 
   * 
   * 
   */  
  private void initProcessGroup(Connection con)  
    throws DBE_Exception, CONF_Exception
  {
    DBQuery dbqProcessGroup = null;
    Iterator rowIter = null;
    DBE_ProcessGroup dbeProcessGroup;
    GUI_ProcessGroup guiProcessGroup;
  
    try {
      // Row template for the process group select.
      dbeProcessGroup = new DBE_ProcessGroup(super.getSchemaNameDB2PM());
      dbqProcessGroup = new DBQuery();
    
      // Initialize model with process groups
      dbqProcessGroup.setQueryText(CONF_DB_QUERY.getSelectProcessGroup(true, getSchemaNameDB2PM()));
      dbqProcessGroup.setConnection(con);
      // Reads the private process groups on the caller's connection.
      dbqProcessGroup.execute(dbeProcessGroup);
      // Ends the read transaction right after the select; the rows are already held by the query
      // object.
      JDBCUtilities.rollback(con);
    
      // Add process groups
      rowIter = dbqProcessGroup.rows();
      while (rowIter.hasNext()) {
        dbeProcessGroup = (DBE_ProcessGroup)(rowIter.next());
        // newProcessGroup builds the group and puts it in the facade or ordinary vector.
        this.newProcessGroup(dbeProcessGroup);
        sendToLog(2,dbeProcessGroup.toString());
      }
    
      // Create the read-only public process group
      guiProcessGroup = new GUI_ProcessGroup();
      // The public group uses the NLS read-only name, which isObjectNameUnique also reserves for
      // user groups.
      guiProcessGroup.setString("PG_NAME", PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME);
      // Built before the facade flag is set on the template, so the public group is a non-facade
      // group.
      this.publicProcessGroup = this.createProcessGroupReadOnly(guiProcessGroup);
    
      // Create the read-only facade process group, which contains the
      // facade processes
      guiProcessGroup.setString("PG_NAME", "PG_FOR_ALL_FACADE_PROCESSES");
      // The same template is reused; only its name and the facade flag change for the second
      // group.
      guiProcessGroup.setCharacter("PG_FACADE", DBE_ProcessGroup.PG_FACADE_YES);
      // Both synthetic groups exist before initProcess runs, which fills them from the public
      // scope.
      this.facadeProcessGroup = this.createProcessGroupReadOnly(guiProcessGroup); 
    
    } catch (Exception e_init) {
      if (e_init instanceof DBE_Exception) {
        throw (DBE_Exception) e_init;
      } else if (e_init instanceof SQLException) {
          throw new DBE_Exception( e_init, 
                                   "unable to rollback or commit transaction (init processgroup)");
      } else if (e_init instanceof CONF_Exception) {
        throw (CONF_Exception) e_init;
      } else {
        throw new CONF_Exception ( e_init,
                                   "init process group",
                                   "unknown error" );
      }
    }
   
    return;
  }


  /**
   * @param privateScope
   * @throws DBE_Exception
   * @throws CONF_Exception 
   * 
   * 
   */
  protected abstract void initStep(boolean privateScope, Connection connection)
    throws DBE_Exception, CONF_Exception; 


  /**
   * @throws DBE_Exception 
   * @throws CONF_Exception 
   * 
   * 
   */
  public GUIEntity inspect(Long objectId)
    throws DBE_Exception, CONF_Exception
  {
    Object object = null; 
    GUIEntity guiEntity = null;
    
    // get the desired object
    object = this.objectTable.get(objectId);
    // A missing id is treated as an internal error rather than returning null.
    if (object == null) {
      // object doesn't exist anymore with the specified object id: internal error
      throw new CONF_Exception(null, "conf model (inspect)", "object does not exist");
    }
    
    // convert conf object to corresponding gui object 
    guiEntity = ((CONF_Object)object).inspect();
    // The GUI entity is stamped with the id the caller used, so later calls can find the same
    // model object.
    guiEntity.setObjectId(objectId);
    
    return guiEntity;
  }


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  public boolean isObjectNameUnique(GUI_Process guiEntity)
    throws CONF_Exception
  {
    Object object = null; 
    CONF_ProcessGroup confProcessGroup = null;
    
    // get parent object
    object = this.objectTable.get(guiEntity.getParentId());
    // Process names are unique within their parent group, so the check is delegated there.
    if (object instanceof CONF_ProcessGroup) {
      // retrieve the parent object
      confProcessGroup = (CONF_ProcessGroup) object;
    } else {
      // ERROR: corrupted guiEntity object
      throw new CONF_Exception( null, "is process name unique", "inconsistent GUI_Process object" );
    } 
      
    // The group decides; this model only verifies the parent.
    return confProcessGroup.isObjectNameUnique(guiEntity);
  }


  /**
   * @throws CONF_Exception 
   * 
   *
   */
  public boolean isObjectNameUnique(GUI_ProcessGroup guiProcessGroup)
    throws CONF_Exception
  {
    int countProcessGroup = 0;
    int i;
    boolean isUnique = true;

    CONF_ProcessGroup confProcessGroup;
    
    // The proposed name and the object id of the group being named; the id distinguishes a rename
    // from a clash with another group.
    String newName = guiProcessGroup.getString("PG_NAME");
    // For a group not created yet, this id matches no existing group.
    Long newObjectId = guiProcessGroup.getObjectId();
  
    // Groups are top level, so a parent id other than 0 marks the GUI object as inconsistent.
    if (guiProcessGroup.getParentId().longValue() != 0) {
      throw new CONF_Exception( null, "is process group name unique", "inconsistent parent in GUI_ProcessGroup object" );
    } 

    // Only ordinary groups are compared; facade groups are not checked.
    countProcessGroup = vectorProcessGroup.size();
    for (i = 0; i < countProcessGroup; i++) { 
      confProcessGroup = (CONF_ProcessGroup) vectorProcessGroup.get(i);
      Long currentObjectId = confProcessGroup.getIdentifier();
      String currentName = confProcessGroup.getName();
      // Example: group id 7 named Daily renamed to Daily is still unique because the ids match; a
      // group id 9 named Daily clashes with group 7. This comparison is case sensitive.
      if ((currentName.equals(newName)) && !currentObjectId.equals(newObjectId)) {
        isUnique = false;
        break;
      } 
    }

    // The name of the read-only process group is reserved as well
    if (newName.equalsIgnoreCase(PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME)) {
      // The public read-only group name is rejected in any letter case, even though that group is
      // not in the vector.
      isUnique = false;
    } 
    
    return(isUnique);
  }


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  public boolean isPossibleAlter(GUIEntity guiEntity) 
    throws CONF_Exception
  {
    boolean isPossible = true;
    Object object = null;

    // An unknown id is reported as an inconsistent GUI entity.
    object = this.objectTable.get(guiEntity.getObjectId());
    if (object == null) {
      throw new CONF_Exception(null, "is possible alter", "inconsistent gui entity");
    } 
    
    // Only a process can veto an alter; groups and steps always return true.
    if(object instanceof CONF_Process) {
      isPossible = ((CONF_Process)object).isPossibleAlter();
    }
 
    return isPossible;
  }


  /**
   * @param guiEntity
   * @return
   * 
   * 
   */
  public boolean isPossibleCreate(GUIEntity guiEntity)
  {
    // Creation is always allowed at this level; the create methods do their own parent checks.
    return true;
  }


  /**
   * @param guiEntity
   * @return
   * @throws CONF_Exception 
   * 
   * 
   */
  public boolean isPossibleDelete(GUIEntity guiEntity)
    throws CONF_Exception
  {
    boolean isPossible = true;
    Object object = null;

    // An unknown id is reported as an inconsistent GUI entity.
    object = this.objectTable.get(guiEntity.getObjectId());
    if (object == null) {
      throw new CONF_Exception(null, "is possible delete", "inconsistent gui entity");
    } 
    
    // Steps, processes and groups each decide for themselves; any other object type returns true.
    if(object instanceof CONF_Step) {
      isPossible = ((CONF_Step)object).isPossibleDelete();
    } else if(object instanceof CONF_Process) {
      isPossible = ((CONF_Process)object).isPossibleDelete();
    } else if(object instanceof CONF_ProcessGroup) {
      isPossible = ((CONF_ProcessGroup)object).isPossibleDelete();
    } 
 
    return isPossible;
  }


  /**
   * @param guiEntity
   * @return
   * @throws CONF_Exception 
   * 
   * 
   */
  public boolean isPossibleRename(GUIEntity guiEntity)
    throws CONF_Exception 
  {
    boolean isPossible = true;
    Object object = null;

    // An unknown id is reported as an inconsistent GUI entity.
    object = this.objectTable.get(guiEntity.getObjectId());
    if (object == null) {
      throw new CONF_Exception(null, "is possible rename", "inconsistent gui entity");
    } 
    
    // Only a process can refuse a rename; all other types return true.
    if(object instanceof CONF_Process) {
      isPossible = ((CONF_Process)object).isPossibleRename();
    }
 
    return isPossible;
  }


  /**
   * @param objectId
   * @return
   * @throws CONF_Exception 
   * 
   * 
   */
  public Long lookupDbKey(final Long objectId)
    throws CONF_Exception
  {
    Object object;
    Long dbKey;
    
    // Only processes have a database key that can be looked up here; any other type or a missing
    // id throws.
    object = this.objectTable.get(objectId);
    if (object instanceof CONF_Process) {
      dbKey = ((CONF_Process)object).getDbKey();
    } else {
      throw new CONF_Exception( null, 
                                "lookup for database key in conf model object", 
                                "unknown object ID" );
    }
    return dbKey;
  }


  /**
   * @param dbKey
   * @return
   * @throws CONF_Exception 
   * 
   * 
   */
  public Long lookupObjectId(final Long dbKey)
    throws CONF_Exception
  {
    Object object;
    Long objectId;
    
    // Reverse of lookupDbKey: dbKeyTable resolves the key, and only processes are accepted.
    object = this.dbKeyTable.get(dbKey);
    if (object instanceof CONF_Process) {
      objectId = ((CONF_Process) object).getObjectId();
    } else {
      throw new CONF_Exception( null, 
                                "lookup for object ID in conf model object", 
                                "unknown dbKey" );
    }
    return objectId;
  }


  /**
   * @param dbeProcess
   * @return
   * @throws CONF_Exception 
   * 
   * 
   */
  private CONF_Process newProcess(final DBE_Process dbeProcess)
    throws CONF_Exception
  {
    CONF_ProcessGroup confProcessGroup;
    CONF_Process confProcess;
    Object object;
    long processDbKey;
    
    confProcessGroup = null;
    confProcess = null;
    object = null;
    // The database key is read as a Long; its sign matters only for facade processes.
    processDbKey = ((Long) dbeProcess.getDbKey()).longValue();
    // Example: a facade process with key -5 goes to the facade group; a facade process with key
    // 12, or any non-facade process, goes to the group named by its group id.
    if (DBC_ProcessGroup.PG_FACADE_YES.equals(dbeProcess.getFacade()) && processDbKey < 0) {
      confProcessGroup = facadeProcessGroup;
    } else {
      // The parent group is found by database key, which is why initProcessGroup must have run
      // first.
      object = this.dbKeyTable.get(dbeProcess.getGroupId());
      if (object == null) {
        throw new CONF_Exception(null, "new process", "corrupted database key table: no entry exists");
      } else if (object instanceof CONF_ProcessGroup == false) {
        throw new CONF_Exception(null, "new process", "corrupted database key table: wrong parent type");
      }
      confProcessGroup = (CONF_ProcessGroup)object;
    }

    // Subclass factory builds the concrete process under the chosen group; it is attached to the
    // group afterwards.
    confProcess = createProcess(confProcessGroup, dbeProcess);
    confProcessGroup.add(confProcess);
    return(confProcess);
  }


  /**
   * @param dbeProcessGroup
   * @return
   * @throws CONF_Exception 
   * 
   * 
   */
  private CONF_ProcessGroup newProcessGroup(DBE_ProcessGroup dbeProcessGroup)
    throws CONF_Exception
  {
    // Subclass factory builds the concrete group from the database row.
    CONF_ProcessGroup confProcessGroup = createProcessGroup(dbeProcessGroup);
    
    // The built group's facade flag picks the vector.
    if (DBC_ProcessGroup.PG_FACADE_YES.equals(confProcessGroup.getFacade())) {
      vectorFacadeProcessGroup.add(confProcessGroup);
    } else {
      vectorProcessGroup.add(confProcessGroup);
    }
    return(confProcessGroup);
  }


  /**
   * @throws DBE_Exception 
   * @throws CONF_Exception 
   * 
   * 
   */
  public void refresh(Long objectId)
    throws DBE_Exception, CONF_Exception
  {
    Object object = null;
    
    // Only process groups support refresh; a missing id and other types both throw.
    object = this.objectTable.get(objectId);
    if (object == null) {
      // object doesn't exist anymore with the specified object id: internal error
      throw new CONF_Exception(null, "refresh conf model object", "object does not exist");
      
    } else if (object instanceof CONF_ProcessGroup == true) {
      // A dedicated connection is used and released here for each refresh.
      Connection connection = null;
      try {
        connection = this.getConnection();
        ((CONF_ProcessGroup) object).refresh(connection);
        // The refresh only reads, so the transaction is rolled back rather than committed.
        JDBCUtilities.rollback(connection);
        releaseConnection(connection);
        connection = null;
      } catch (Exception e) {
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); } catch (Exception ignore) { };
          this.releaseConnection(connection);
          connection = null;
        }
        // DBE and CONF exceptions pass through, SQLException is wrapped, anything else becomes an
        // unknown error.
        if (e instanceof DBE_Exception) {
          throw (DBE_Exception) e;
        } else if (e instanceof CONF_Exception) {
          throw (CONF_Exception) e;
        } else if (e instanceof SQLException) {
          throw new DBE_Exception(e, "unable to rollback refresh process group transaction");
        } else {
          throw new CONF_Exception( e,
                                    "refresh conf model object",
                                    "unknown error" );
        }
      }
      
    } else {
      // object is not controlled by model
      throw new CONF_Exception(null, "refresh conf model object", "object type does not support refresh method");
    } 
  
    return;
  }


  /**
   * @param confProcessGroup
   * @return
   * 
   * 
   */
  public boolean remove(CONF_ProcessGroup confProcessGroup)
  {
    Character facade;
    boolean success = false;
      
    // The facade flag is read before the links are broken, so the right vector can still be chosen
    // afterwards.
    facade = confProcessGroup.getFacade();
    // Children are removed first so their own table entries are cleared before the group's
    // entries.
    confProcessGroup.removeChilds(); 
    // Drops the group from both lookup tables so neither its object id nor its database key
    // resolves any longer.
    this.removeObjectTable(confProcessGroup.getIdentifier());
    this.removeDBKeyTable(confProcessGroup.getDbKey());
    // Clears the group's references to the model and to its parent.
    confProcessGroup.breakLinkToModel();  // detach child from parent (reference to model)
    confProcessGroup.breakLinkToParent();
    
    // Returns false when the group was not in the expected vector.
    if (DBC_ProcessGroup.PG_FACADE_YES.equals(facade)) { 
      success = vectorFacadeProcessGroup.remove(confProcessGroup);
    } else {
      success = vectorProcessGroup.remove(confProcessGroup);
    }
    return success;
  }


  /**
   * @param parentObjectId
   * @param pwhPerspective
   * @throws DBE_Exception 
   * @throws CONF_Exception 
   * 
   * 
   */
  public Vector retrieve(Long parentObjectId, final short pwhPerspective)
    throws DBE_Exception, CONF_Exception
  {
    Object object = null;
   
    // The model's own id returns the group list; a group id returns its processes for the
    // perspective; a process id returns its steps.
    object = this.objectTable.get(parentObjectId);
    // At model level the list holds every ordinary group plus the public group.
    if (object instanceof CONF_Model) {
      Iterator processGroupIter;
      CONF_ProcessGroup processGroup;
      GUI_ProcessGroup   guiProcessGroup;
      Vector vectorGuiEntity;
      
      // Each group is turned into a GUI snapshot; the model objects themselves are never handed
      // out.
      processGroupIter = this.vectorProcessGroup.iterator();
      vectorGuiEntity = new Vector(vectorProcessGroup.size());
      while (processGroupIter.hasNext()) {
        processGroup = (CONF_ProcessGroup) processGroupIter.next();
        guiProcessGroup = (GUI_ProcessGroup) processGroup.inspect();
        vectorGuiEntity.add(guiProcessGroup);
      }

      // Add read-only process group containing public processes to the process groups list      
      guiProcessGroup = (GUI_ProcessGroup) publicProcessGroup.inspect();
      // Unlike getModelTree, the public group is added before sorting, so its position follows the
      // comparator.
      vectorGuiEntity.add(guiProcessGroup);

      // No facade process group returned to the navigator
      
      // Sort the process group list
      Collections.sort(vectorGuiEntity, new GUI_ProcessGroupComparator());
      
      return(vectorGuiEntity);
      
    } else if (object instanceof CONF_ProcessGroup) {
      // The group filters its processes by the given perspective.
      return(((CONF_ProcessGroup) object).retrieve(pwhPerspective));
      
    } else if (object instanceof CONF_Process) {
      // A process returns its children without perspective filtering.
      return(((CONF_Process) object).retrieve());
      
    } else {
      // A missing id is reported as null in the message instead of a class name.
      throw new CONF_Exception( null,
                               "conf model (retrieve)",
                               "unable to retrieve vector of gui entities for object of type "
                               +(object == null ? "null" : object.getClass().getName()) );
    }
  }
  

  @Override
  protected void sendToLog(int detail, String line)
  {
    // Routes this model's log output to the static log of ParentModel.
    ParentModel.sendToLog(detail, line);
  }


  @Override
  public String toString() 
  {
    String model = null;
    Iterator groupIter = null;
    CONF_ProcessGroup group = null;

    // Only ordinary groups are printed; the facade groups and the public group are left out.
    model = "--- CONF_Model ---"+PWH_CONST.PWH_NL_STR;
    groupIter = vectorProcessGroup.iterator();
    while (groupIter.hasNext()) {
      group = (CONF_ProcessGroup) groupIter.next();
      model += group.toString();
    }
    return(model);
  }


  public GUIEntity createGuiEntity(Long parentObjectId)
    throws CONF_Exception
  {
    // The object with the given id creates a GUI entity for a new child; the entry is cast to
    // CONF_Object without a type check.
    CONF_Object confObject = (CONF_Object)(this.objectTable.get(parentObjectId));
    return(confObject.createGuiEntity());
  }


  /**
   * @throws CONF_Exception 
   * 
   * 
   */
  public void cleanup()
    throws CONF_Exception
  {
    // Log prefix that also carries the subsystem name; it is used for the warnings at the end.
    String methodInfo = "CONF_Model.cleanup() ["+parentModel.getSubsystem()+"]";
    
    ParentModel.sendToLog(5, methodInfo);
    
    CONF_ProcessGroup confProcesGroup;
    // Always takes the first element, relying on remove to shrink the vector on each pass.
    while (!vectorProcessGroup.isEmpty()) {
      confProcesGroup = (CONF_ProcessGroup) vectorProcessGroup.firstElement();
      this.remove(confProcesGroup);
    }
    // Facade groups are removed the same way after the ordinary ones.
    while (!vectorFacadeProcessGroup.isEmpty()) {
      confProcesGroup = (CONF_ProcessGroup) vectorFacadeProcessGroup.firstElement();
      this.remove(confProcesGroup);
    }
    
    // The synthetic groups are not handled by the loops above, so their children and the groups
    // themselves are removed here.
    publicProcessGroup.removeChilds();
    this.remove(publicProcessGroup);
    facadeProcessGroup.removeChilds();
    this.remove(facadeProcessGroup);
    // Finally the model's own entry goes, after which both tables are expected to be empty.
    this.objectTable.remove(this.objectId);

    // setting fields null just to collect the associated memory
    parentModel = null;
    // Once parentModel is null, methods that use it, such as getConfModelId, cannot be used on
    // this model any more.
    logModel = null;
    publicProcessGroup = null;
    facadeProcessGroup = null;
    
    // Any entries left in either table are dumped with a warning, to trace objects not removed
    // through the tree.
    if (! this.dbKeyTable.isEmpty()){
      StringBuffer  strBufInfo = new StringBuffer(methodInfo); 
      strBufInfo.append(": WARNING! dbKeyTable is not empty - ");
      PWH_Model.dumpPWHObjectDictionary(this.dbKeyTable, strBufInfo.toString());
    }
    if (! this.objectTable.isEmpty()){
      StringBuffer  strBufInfo = new StringBuffer(methodInfo); 
      strBufInfo.append(": WARNING! objectTable is not empty - ");
      PWH_Model.dumpPWHObjectDictionary(this.objectTable, strBufInfo.toString());
    }
    
    return;
  }


  @Override
  protected void finalize() 
    throws Throwable
  {
    String message;
    // Logs destruction using the subsystem name captured at construction.
    message = "destruct model CONF of PWH ("+modelDbName+")";
    ParentModel.sendToLog(5, message);
    
    // Chains to the superclass finalizer after logging.
    super.finalize();
  }


	/**
	 * Builds the exception reported when process templates are inconsistent while the model is
	 * being created.
	 */
	protected DBE_Exception createTemplateInconsistencyException() {
    DBE_Exception dbeException = null;

    // Prepare a specific message explaining the problem related with CONF model 
    // creation

    if (parentModel instanceof PWH_Model) {
      // With a PWH_Model parent, its exception is reused and the configuration category is set as
      // the message parameter.
      dbeException = ((PWH_Model) parentModel).createTemplateInconsistencyException();
      Object[] parameter = {PWH_NLS_CONST.PWH_TEMPLATE_CATEGORY_CONF};
      dbeException.setErrorMessageParameter(parameter);
    } else {
      // Any other parent gets a fixed English message.
      String strMsg = "PWH client cannot be initialized due to temporary process "+
                       "template inconsistencies. Please retry to connect."; // Not NLS
      dbeException = new DBE_Exception(strMsg);
    }
    return(dbeException);
	}  
}
