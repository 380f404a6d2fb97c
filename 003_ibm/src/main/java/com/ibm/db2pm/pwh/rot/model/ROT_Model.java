/*
 * Holds the in-memory tree of rule-of-thumb groups, clusters and rules for one parent model, loads
 * it from the database when constructed, and carries out create, alter, copy and delete requests
 * that arrive as GUI entities. Public operations look objects up by object id in objectTable,
 * where id 0 stands for the model itself, while loading links clusters and rules to their parents
 * by database key through dbKeyTable, so groups must be read before clusters and clusters before
 * rules. Each write changes the model in memory, writes on a connection borrowed from the parent
 * model, commits, and undoes the in-memory change if the database step fails. A separate read-only
 * group gathers the public clusters and rules; retrieval and tree building include it, but the
 * editable group list does not.
 */
package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroupComparator;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.db.DBE_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBE_RotGroup;
import com.ibm.db2pm.pwh.rot.db.DBE_RotRot;
import com.ibm.db2pm.pwh.rot.db.ROT_DB_QUERY;
import com.ibm.db2pm.pwh.rot.view.ROT_NLS_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.util.Sequence;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Objects;
import java.util.Vector;

/**
 * This class is the java representation of the rule-of-thumb model
 *
 *
 */
public class ROT_Model {

  /**
   * Nothing in the class reads this constant; the annotation only silences the unused-field
   * warning.
   */
  @SuppressWarnings("unused")
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * The model's own object id, fixed at 0 and registered in objectTable, so a GUI entity whose
   * parent id is 0 resolves to this model; the group checks in create, delete and
   * isObjectNameUnique rely on this.
   */
  private Long objectId;
  /**
   * Source of connections, schema names, subsystem, model ids, user id and operating system;
   * cleanup sets it to null, after which every forwarding method fails with a
   * NullPointerException.
   */
  private ParentModel parentModel;
  /**
   * Produces new object ids through getNextObjectId.
   */
  private Sequence idGenerator;
  /**
   * Maps object ids (Long) to the model and to its group, cluster and rule objects; every
   * GUI-driven lookup, type check and parent check in this class goes through it.
   */
  private Hashtable objectTable;
  /**
   * Maps database keys to model objects; newRotCluster and newRot use it to find a parent group or
   * cluster from the foreign key of a loaded row, so parents must be registered here before their
   * children are loaded.
   */
  private Hashtable dbKeyTable;
  /**
   * The user-editable groups only, with initial capacity 64 growing by 32; the public read-only
   * group is never placed in this list.
   */
  private Vector rotGroups;
  /**
   * Read-only group built in initRotGroup that holds the public clusters and rules from
   * initRotObjectsReadOnly; retrieve and getModelTree add it by hand because it is not in
   * rotGroups.
   */
  private ROT_Group publicRotGroup;

  /**
   * Subsystem name captured at construction; finalize logs it because it still holds a value after
   * cleanup has set parentModel to null.
   */
  protected String modelDbName;
  
  // set to true only during initializing. while it is set, a read-only rot
  // without an existing parent cluster raises a template inconsistency
  // exception instead of a plain model error.
  protected boolean isInitializing = false;
  
  /**
   * main constructor for the rule-of-thumb model class
   * it already instantiates a group for the public rots
   *
   * @throws DBE_Exception
   * @throws ROT_Exception
   * @param   newParentModel  the parent model
   */
  public ROT_Model(ParentModel newParentModel) throws DBE_Exception, ROT_Exception {
  
    // The load order matters: groups first, so clusters find their group by database key; clusters
    // next, so rules find their cluster; the public objects last, because they go into
    // publicRotGroup, which initRotGroup creates.
    try {
    
      // Raised for the whole load so that newRot can report a missing public cluster as a template
      // inconsistency instead of a plain model error.
      isInitializing = true;
      
      parentModel = newParentModel;

      idGenerator = new Sequence();
      objectTable = new Hashtable(256);
      dbKeyTable = new Hashtable(256);
      rotGroups = new Vector(64, 32);

      // Taken from the parent model before loading so log messages can name the subsystem.
      modelDbName = parentModel.getSubsystem();

      // Registers the model under id 0 before any child exists, so lookups of parent id 0 during
      // loading already resolve to this model.
      objectId = new Long(0);
      objectTable.put(objectId, this);

      initRotGroup();
      initRotCluster();
      initRot();
      initRotObjectsReadOnly();

      //
      // write message to log file
      //
      ParentModel.sendToLog(5, "construct model ROT of PWH (" + this.modelDbName + ")");

      //
      isInitializing = false;
    }
    catch (Exception e_init) {
      // The flag is reset on failure as well, so a partly built model does not keep treating later
      // missing parents as template inconsistencies; only the two declared exception types are
      // rethrown here.
      isInitializing = false;
      if (e_init instanceof ROT_Exception) throw (ROT_Exception)e_init;
      if (e_init instanceof DBE_Exception) throw (DBE_Exception)e_init;
    }
    
  } // end of constructor


  /**
   * unpack the rot group object into a ROT_Group object
   *
   */
  public ROT_Group add(GUI_RotGroup guiRotGroup) throws ROT_Exception {
    // The model is passed both as owner and as parent because top-level groups hang directly below
    // the model. The group is only appended in memory; create(GUI_RotGroup) performs the database
    // insert.
    ROT_Group rotGroup = new ROT_Group(this, this, guiRotGroup);
    rotGroups.add(rotGroup);
    return rotGroup;
  }


  /**
   * Used while loading from the database; appends the group built from the row to rotGroups, with
   * no database write.
   */
  public ROT_Group add(DBE_RotGroup dbeRotGroup) throws ROT_Exception {
    ROT_Group rotGroup = new ROT_Group(this, this, dbeRotGroup);
    rotGroups.add(rotGroup);
    return rotGroup;
  }


  /**
   * Called with a database key; a second put with the same key replaces the earlier object, so
   * keys are expected to be unique across groups, clusters and rules.
   */
  protected void addDbKeyTable(Long dbKey, ROT_Object aRotObject) {
    dbKeyTable.put(dbKey, aRotObject);
  } // end of addDbKeyTable


  /**
   * Registers an object under its object id so the public methods can find it; removeObjectTable
   * undoes this.
   */
  protected void addObjectTable(Long objectId, ROT_Object aRotObject) {
    objectTable.put(objectId, aRotObject);
  } // end of addObjectTable


  /**
   * Looks up the cluster by the GUI entity's object id and keeps a snapshot of its current values
   * in a fresh GUI object. If copying the new values in fails, or the database update or commit
   * fails, the snapshot is copied back so the in-memory cluster matches the database again. On
   * success the cluster's values are copied back into the caller's GUI entity. A missing id or an
   * object of another type yields a ROT_Exception without a cause.
   */
  public void alter(GUI_RotCluster guiRotCluster) throws DBE_Exception, ROT_Exception {
  
    Object object = objectTable.get(guiRotCluster.getObjectId());
    ROT_Cluster rotCluster = null;
    Connection connection = null;
    GUI_RotCluster oldRotClusterState = new GUI_RotCluster();

    if (object instanceof ROT_Cluster) {
      rotCluster = (ROT_Cluster)object;
      // The snapshot must be taken before assignFromGUI, since it is the only way back to the old
      // state.
      rotCluster.assignToGUI(oldRotClusterState);
      
      //
      // assign attributes
      //
      try {
        rotCluster.assignFromGUI(guiRotCluster);
      }
      catch (Exception e) {
        String useCase = "alter rot cluster";
        String message = "unable to assign values from GUI_RotCluster object";
        // Restores the old values before throwing, because assignFromGUI may have changed some
        // attributes before it failed.
        rotCluster.assignFromGUI(oldRotClusterState);
        throw new ROT_Exception(e, useCase, message);
      }

      //
      // alter rot cluster in database
      //
      try {
        // All changes of user objects use connection handle 0 through getConnection().
        connection = getConnection();
        //
        // update rot cluster
        //
        rotCluster.update(connection);

        // The connection is set to null right after release so the catch block neither rolls back
        // nor releases it a second time.
        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        if (connection != null) {
          // A failure during rollback is ignored so that the original error is the one reported.
          try { JDBCUtilities.rollback(connection); }
          catch (Exception e1) { }
          releaseConnection(connection);
          connection = null;
        }
        // Undoes the in-memory change because the database kept the old row.
        rotCluster.assignFromGUI(oldRotClusterState);
        // Exceptions are sorted by kind: DBE_Exception passes through unchanged, a bare
        // SQLException (for example from commit) is wrapped into a DBE_Exception, and anything
        // else becomes a ROT_Exception.
        if (e instanceof DBE_Exception) {
          DBE_Exception e1 = (DBE_Exception)e;
          throw e1;
        }
        else if (e instanceof SQLException) {
          String useCase = "unable to commit update rot cluster transaction";
          throw new DBE_Exception(e, useCase);
        }
        else {
          ROT_Exception e1 = new ROT_Exception(e, "alter rot cluster", "unknown error");
          throw e1;
        }
      }

      //
      // refresh values in guiRotCluster
      //
      try {
        // Refreshes the caller's entity so it shows the values as stored in the model after the
        // update.
        rotCluster.assignToGUI(guiRotCluster);
      }
      catch (Exception e_assign) {
        String useCase = "alter rot cluster";
        String message = "unable to refresh values in GUI_RotCluster object";
        throw new ROT_Exception(e_assign, useCase, message);
      }

    } // end of if
    else {
      String useCase = "alter rot cluster";
      String message = "inconsistent object in GUI_RotCluster";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of alter


  /**
   * Same steps as the cluster variant: snapshot the group, copy in the new values, update and
   * commit, and restore the snapshot if any step before the commit finishes fails; on success the
   * caller's entity receives the stored values.
   */
  public void alter(GUI_RotGroup guiRotGroup) throws DBE_Exception, ROT_Exception {
  
    Object object = objectTable.get(guiRotGroup.getObjectId());
    ROT_Group rotGroup = null;
    Connection connection = null;
    GUI_RotGroup oldRotGroupState = new GUI_RotGroup();

    if (object instanceof ROT_Group) {
      rotGroup = (ROT_Group)object;
      rotGroup.assignToGUI(oldRotGroupState);
      
      //
      // assign attributes
      //
      try {
        rotGroup.assignFromGUI(guiRotGroup);
      }
      catch (Exception e) {
        String useCase = "alter rot group";
        String message = "unable to assign values from GUI_RotGroup object";
        rotGroup.assignFromGUI(oldRotGroupState);
        throw new ROT_Exception(e, useCase, message);
      }

      //
      // alter rot group in database
      //
      try {
        connection = getConnection();
        //
        // update rot group
        //
        rotGroup.update(connection);

        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); }
          catch (Exception e1) { }
          releaseConnection(connection);
          connection = null;
        }
        // Restores the in-memory group after a failed update or commit so memory and database
        // agree.
        rotGroup.assignFromGUI(oldRotGroupState);
        if (e instanceof DBE_Exception) {
          DBE_Exception e1 = (DBE_Exception)e;
          throw e1;
        }
        else if (e instanceof SQLException) {
          String useCase = "unable to commit update rot group transaction";
          throw new DBE_Exception(e, useCase);
        }
        else {
          ROT_Exception e1 = new ROT_Exception(e, "alter rot group", "unknown error");
          throw e1;
        }
      }

      //
      // refresh values in guiRotGroup
      //
      try {
        rotGroup.assignToGUI(guiRotGroup);
      }
      catch (Exception e_assign) {
        String useCase = "alter rot group";
        String message = "unable to refresh values in GUI_RotGroup object";
        throw new ROT_Exception(e_assign, useCase, message);
      }

    } // end of if
    else {
      String useCase = "alter rot group";
      String message = "inconsistent object in GUI_RotGroup";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of alter


  /**
   * Same steps as the cluster variant, applied to a single rule: snapshot, assign, update with
   * commit, restore on failure, then refresh the caller's entity.
   */
  public void alter(GUI_RotRot guiRotRot) throws DBE_Exception, ROT_Exception {
  
    Object object = objectTable.get(guiRotRot.getObjectId());
    ROT_Rot rot = null;
    Connection connection = null;
    GUI_RotRot oldRotState = new GUI_RotRot();

    if (object instanceof ROT_Rot) {
      rot = (ROT_Rot)object;
      rot.assignToGUI(oldRotState);
      
      //
      // assign attributes
      //
      try {
        rot.assignFromGUI(guiRotRot);
      }
      catch (Exception e) {
        String useCase = "alter rot";
        String message = "unable to assign values from GUI_RotRot object";
        rot.assignFromGUI(oldRotState);
        throw new ROT_Exception(e, useCase, message);
      }

      //
      // alter rot in database
      //
      try {
        connection = getConnection();
        //
        // update rot
        //
        rot.update(connection);

        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); }
          catch (Exception e1) { }
          releaseConnection(connection);
          connection = null;
        }
        // Restores the rule's old values after a failed update or commit.
        rot.assignFromGUI(oldRotState);
        if (e instanceof DBE_Exception) {
          DBE_Exception e1 = (DBE_Exception)e;
          throw e1;
        }
        else if (e instanceof SQLException) {
          String useCase = "unable to commit update rot transaction";
          throw new DBE_Exception(e, useCase);
        }
        else {
          ROT_Exception e1 = new ROT_Exception(e, "alter rot", "unknown error");
          throw e1;
        }
      }

      //
      // refresh values in guiRotRot
      //
      try {
        rot.assignToGUI(guiRotRot);
      }
      catch (Exception e_assign) {
        String useCase = "alter rot";
        String message = "unable to refresh values in GUI_RotRot object";
        throw new ROT_Exception(e_assign, useCase, message);
      }

    } // end of if
    else {
      String useCase = "alter rot";
      String message = "inconsistent object in GUI_RotRot";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of alter


  /**
   * Copies a cluster, which may belong to another model, into the group with the given object id
   * in this model and gives the copy the new name. The copy is built in memory first and then
   * inserted in its own transaction; if the insert or commit fails, the copy is taken out of the
   * group again. Returns the copy's identifier, or throws a ROT_Exception when the target id does
   * not name a group here.
   */
  protected Long copy(Long parentObjectId, ROT_Cluster rotCluster, String newName) throws DBE_Exception, ROT_Exception {
  
    Connection connection = null;
    ROT_Group rotGroup = null;
    ROT_Cluster copyRotCluster = null;
    Object object = objectTable.get(parentObjectId);

    if (object instanceof ROT_Group) {
      //
      // copy rot cluster
      //
      rotGroup = (ROT_Group)object;
      try {
        // The copy is built against this model and the target group, not the source's model, so
        // its ids and parent links belong to this model.
        copyRotCluster = rotCluster.copy(this, rotGroup);
        copyRotCluster.setName(newName);
      }
      catch (Exception e_copy) {
        // A ROT_Exception from the copy itself passes through unchanged; any other failure is
        // wrapped with a copy-specific message.
        if (e_copy instanceof ROT_Exception) throw (ROT_Exception)e_copy;
        String useCase = "copy rot cluster";
        String message = "unable to create rot cluster copy";
        throw new ROT_Exception(e_copy, useCase, message);
      }

      //
      // insert rot cluster to database
      //
      try {
        connection = getConnection();
        //
        // insert rot cluster in database
        //
        copyRotCluster.insert(connection);

        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e_insert) {
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); }
          catch (Exception e) { }
          releaseConnection(connection);
          connection = null;
        }
        // Removes the copy that was built in memory, because the database does not contain it.
        rotGroup.remove(copyRotCluster);
        if (e_insert instanceof DBE_Exception) throw (DBE_Exception)e_insert;
        if (e_insert instanceof SQLException) {
          String useCase = "unable to commit insert rot cluster transaction";
          throw new DBE_Exception(e_insert, useCase);
        }
        String useCase = "copy rot cluster";
        String message = "unable to insert rot cluster in database";
        throw new ROT_Exception(e_insert, useCase, message);
      }

    } // end of if
    else {
      String useCase = "copy rot cluster";
      String message = "wrong parent object type";
      throw new ROT_Exception(null, useCase, message);
    }
    return copyRotCluster.getIdentifier();
  }


  /**
   * Copies a group to the top level of this model. The target id must resolve to this model, that
   * is id 0; any other id fails. The copy is built, renamed, inserted and committed, and it is
   * removed from the model again if the insert or commit fails. Returns the new group's
   * identifier.
   */
  protected Long copy(Long parentObjectId, ROT_Group rotGroup, String newName) throws DBE_Exception, ROT_Exception {
  
    Connection connection = null;
    ROT_Group copyRotGroup = null;

    if (objectTable.get(parentObjectId) == this) {
      //
      // copy rot group
      //
      try {
        copyRotGroup = rotGroup.copy(this, this);
        copyRotGroup.setName(newName);
      }
      catch (Exception e_copy) {
        if (e_copy instanceof ROT_Exception) throw (ROT_Exception)e_copy;
        String useCase = "copy rot group";
        String message = "unable to create rot group copy";
        throw new ROT_Exception(e_copy, useCase, message);
      }

      //
      // insert rot group to database
      //
      try {
        connection = getConnection();
        //
        // insert rot group in database
        //
        copyRotGroup.insert(connection);

        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e_insert) {
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); }
          catch (Exception e) { }
          releaseConnection(connection);
          connection = null;
        }
        // Undoes the in-memory copy after a failed insert so rotGroups and the database agree.
        this.remove(copyRotGroup);
        if (e_insert instanceof DBE_Exception) throw (DBE_Exception)e_insert;
        if (e_insert instanceof SQLException) {
          String useCase = "unable to commit insert rot group transaction";
          throw new DBE_Exception(e_insert, useCase);
        }
        String useCase = "copy rot group";
        String message = "unable to insert rot group in database";
        throw new ROT_Exception(e_insert, useCase, message);
      }
    } // end of if
    else {
      String useCase = "copy rot group";
      String message = "wrong parent object type";
      throw new ROT_Exception(null, useCase, message);
    }
    return copyRotGroup.getIdentifier();
  }


  /**
   * Entry point for copying: the source object is looked up in the source model's objectTable,
   * which may be another ROT_Model, and the call is dispatched by its type. For example, a source
   * id that names a ROT_Rot goes to the rule copy, which then needs parentObjectId to name a
   * cluster in this model. An unknown id or unsupported type yields a ROT_Exception that names the
   * class found, or null.
   */
  public Long copy(Long parentObjectId, ROT_Model sourceModel, Long sourceObjectId, String newName) throws DBE_Exception, ROT_Exception {
  
    Object object = null;
    // The private table of the other instance is reachable because both objects are of this class.
    object = sourceModel.objectTable.get(sourceObjectId);
    if (object instanceof ROT_Group) {
      return copy(parentObjectId, (ROT_Group)object, newName);
    }
    if (object instanceof ROT_Cluster) {
      return copy(parentObjectId, (ROT_Cluster)object, newName);
    }
    if (object instanceof ROT_Rot) {
      return copy(parentObjectId, (ROT_Rot)object, newName);
    }
    String useCase = "copy model object";
    String message = "copying of this type not allowed: " + (object == null ? "null" : object.getClass().getName());
    throw new ROT_Exception(null, useCase, message);
  }
  
  
  /**
   * Copies a single rule into the cluster with the given object id, renames it, inserts and
   * commits it, and removes it from the cluster again if the insert or commit fails. Returns the
   * copy's identifier; a target that is not a cluster yields a ROT_Exception.
   */
  protected Long copy(Long parentObjectId, ROT_Rot rot, String newName) throws DBE_Exception, ROT_Exception {
  
    Connection connection = null;
    ROT_Cluster rotCluster = null;
    ROT_Rot copyRot = null;
    Object object = objectTable.get(parentObjectId);

    if (object instanceof ROT_Cluster) {
      //
      // copy rot
      //
      rotCluster = (ROT_Cluster)object;
      try {
        copyRot = rot.copy(this, rotCluster);
        copyRot.setName(newName);
      }
      catch (Exception e_copy) {
        if (e_copy instanceof ROT_Exception) throw (ROT_Exception)e_copy;
        String useCase = "copy rot";
        String message = "unable to create rot copy";
        throw new ROT_Exception(e_copy, useCase, message);
      }

      //
      // insert rot to database
      //
      try {
        connection = getConnection();
        //
        // insert rot in database
        //
        copyRot.insert(connection);

        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e_insert) {
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); }
          catch (Exception e) { }
          releaseConnection(connection);
          connection = null;
        }
        // Removes the copy built in memory after a failed insert.
        rotCluster.remove(copyRot);
        if (e_insert instanceof DBE_Exception) throw (DBE_Exception)e_insert;
        if (e_insert instanceof SQLException) {
          String useCase = "unable to commit insert rot transaction";
          throw new DBE_Exception(e_insert, useCase);
        }
        String useCase = "copy rot";
        String message = "unable to insert rot in database";
        throw new ROT_Exception(e_insert, useCase, message);
      }

    } // end of if
    else {
      String useCase = "copy rot";
      String message = "wrong parent object type";
      throw new ROT_Exception(null, useCase, message);
    }
    return copyRot.getIdentifier();
  }


  /**
   * Creates a cluster under the group named by the entity's parent id. The cluster is first built
   * and added to the group in memory, then inserted and committed; on a database failure it is
   * removed from the group again. Finally the stored values, including any assigned ids, are
   * written back into the caller's entity.
   */
  public void create(GUI_RotCluster guiRotCluster) throws DBE_Exception, ROT_Exception {
    Object object = null;
    ROT_Cluster aCluster = null;
    object = objectTable.get(guiRotCluster.getParentId());
    ROT_Group rotGroup = null;

    if (object instanceof ROT_Group) {
      rotGroup = (ROT_Group)object;

      //
      // create ROT cluster
      //
      Connection connection = null;
      try {
        // Building the object first gives the insert a complete in-memory object to write.
        aCluster = rotGroup.add(guiRotCluster);
        connection = null;
      }
      catch (Exception e) {
        if (e instanceof ROT_Exception) {
          ROT_Exception e1 = (ROT_Exception)e;
          throw e1;
        }
        else {
          ROT_Exception e1 = new ROT_Exception(e, "create rot cluster", "error in adding new cluster to model");
          throw e1;
        }
      }

      //
      // insert ROT cluster to database
      //
      try {
        connection = getConnection();
        //
        // insert ROT cluster
        //
        aCluster.insert(connection);

        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); }
          catch (Exception e1) { }
          releaseConnection(connection);
          connection = null;
        }
        // Undoes the in-memory add because the insert or commit did not succeed.
        rotGroup.remove(aCluster);
        if (e instanceof DBE_Exception) {
          DBE_Exception e1 = (DBE_Exception)e;
          throw e1;
        }
        else if (e instanceof SQLException) {
          String useCase = "unable to commit insert rot cluster transaction";
          throw new DBE_Exception(e, useCase);
        }
        else {
          ROT_Exception e1 = new ROT_Exception(e, "create rot cluster", "unknown error");
          throw e1;
        }
      }

      //
      // refresh values in guiRotCluster
      //
      try {
        // The caller learns the new object's values, such as its object id, only through this
        // refresh.
        aCluster.assignToGUI(guiRotCluster);
      }
      catch (Exception e_assign) {
        String useCase = "create rot cluster";
        String message = "unable to refresh values in GUI_RotCluster object";
        throw new ROT_Exception(e_assign, useCase, message);
      }

    } // end of if
    else {
      String useCase = "create rot cluster";
      String message = "inconsistent parent in GUI_RotCluster";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of create


  /**
   * Creates a top-level group; the entity's parent id must resolve to this model, so only id 0 is
   * accepted. The group is added in memory, inserted and committed, removed again on a database
   * failure, and its stored values are copied back into the caller's entity.
   */
  public void create(GUI_RotGroup guiRotGroup) throws DBE_Exception, ROT_Exception {
    ROT_Group aGroup = null;
    if (objectTable.get(guiRotGroup.getParentId()) != this) {
      throw new ROT_Exception(null, "create rot group", "inconsistent parent in GUI_RotGroup");
    }

    //
    // create ROT group
    //
    Connection connection = null;
    try {
      aGroup = this.add(guiRotGroup);
      connection = null;
    }
    catch (Exception e) {
      if (e instanceof ROT_Exception) {
        ROT_Exception e1 = (ROT_Exception)e;
        throw e1;
      }
      else {
        ROT_Exception e1 = new ROT_Exception(e, "create rot group", "error in adding new group to model");
        throw e1;
      }
    }

    //
    // insert ROT group to database
    //
    try {
      connection = getConnection();
      //
      // insert ROT group
      //
      aGroup.insert(connection);

      JDBCUtilities.commit(connection);
      releaseConnection(connection);
      connection = null;
    }
    catch (Exception e) {
      if (connection != null) {
        try { JDBCUtilities.rollback(connection); }
        catch (Exception e1) { }
        releaseConnection(connection);
        connection = null;
      }
      // Removes the new group from the model and its tables because the database does not contain
      // it.
      this.remove(aGroup);
      if (e instanceof DBE_Exception) {
        DBE_Exception e1 = (DBE_Exception)e;
        throw e1;
      }
      else if (e instanceof SQLException) {
        String useCase = "unable to commit insert rot group transaction";
        throw new DBE_Exception(e, useCase);
      }
      else {
        ROT_Exception e1 = new ROT_Exception(e, "create rot group", "unknown error");
        throw e1;
      }
    }

    //
    // refresh values in guiRotGroup
    //
    try {
      aGroup.assignToGUI(guiRotGroup);
    }
    catch (Exception e_assign) {
      String useCase = "create rot group";
      String message = "unable to refresh values in GUI_RotGroup object";
      throw new ROT_Exception(e_assign, useCase, message);
    }
  } // end of create


  /**
   * Creates a rule under the cluster named by the entity's parent id, with the same build, insert,
   * undo-on-failure and refresh steps as the cluster variant.
   */
  public void create(GUI_RotRot guiRotRot) throws DBE_Exception, ROT_Exception {
    ROT_Rot aRot = null;
    Object object = null;
    object = objectTable.get(guiRotRot.getParentId());
    ROT_Cluster rotCluster = null;

    if (object instanceof ROT_Cluster) {
      rotCluster = (ROT_Cluster)object;

      //
      // create ROT
      //
      Connection connection = null;
      try {
        aRot = rotCluster.add(guiRotRot);
        connection = null;
      }
      catch (Exception e) {
        if (e instanceof ROT_Exception) {
          ROT_Exception e1 = (ROT_Exception)e;
          throw e1;
        }
        else {
          ROT_Exception e1 = new ROT_Exception(e, "create rot", "error in adding new rot to model");
          throw e1;
        }
      }

      //
      // insert ROT to database
      //
      try {
        connection = getConnection();
        //
        // insert ROT
        //
        aRot.insert(connection);

        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {
        if (connection != null) {
          try { JDBCUtilities.rollback(connection); }
          catch (Exception e1) { }
          releaseConnection(connection);
          connection = null;
        }
        // Takes the unsaved rule out of its cluster after a failed insert or commit.
        rotCluster.remove(aRot);
        if (e instanceof DBE_Exception) {
          DBE_Exception e1 = (DBE_Exception)e;
          throw e1;
        }
        else if (e instanceof SQLException) {
          String useCase = "unable to commit insert rot transaction";
          throw new DBE_Exception(e, useCase);
        }
        else {
          ROT_Exception e1 = new ROT_Exception(e, "create rot", "unknown error");
          throw e1;
        }
      }

      //
      // refresh values in guiRotRot
      //
      try {
        aRot.assignToGUI(guiRotRot);
      }
      catch (Exception e_assign) {
        String useCase = "create rot";
        String message = "unable to refresh values in GUI_RotRot object";
        throw new ROT_Exception(e_assign, useCase, message);
      }

    } // end of if
    else {
      String useCase = "crate rot";
      String message = "inconsistent parent in GUI_RotRot";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of create


  /**
   * Deletes a cluster after checking that the parent id names a group and the object id names a
   * cluster. The database delete is committed first; the cluster is removed from the group only
   * after that, so a database failure leaves the model unchanged.
   */
  public void delete(GUI_RotCluster guiRotCluster) throws DBE_Exception, ROT_Exception {

    //
    // get parent group
    //
    Object object = null;
    object = objectTable.get(guiRotCluster.getParentId());
    ROT_Group rotGroup = null;

    if (object instanceof ROT_Group) {
      rotGroup = (ROT_Group)object;

      //
      // get ROT cluster object
      //
      object = null;
      object = objectTable.get(guiRotCluster.getObjectId());
      ROT_Cluster rotCluster = null;
      if (object instanceof ROT_Cluster) {
        rotCluster = (ROT_Cluster)object;

        //
        // delete ROT cluster from database
        //
        Connection connection = null;
        try {
          connection = getConnection();
          // The delete runs in its own transaction, which is committed before the in-memory
          // removal.
          rotCluster.delete(connection);
          JDBCUtilities.commit(connection);
          releaseConnection(connection);
          connection = null;
        }
        catch (Exception e) {

          if (connection != null) {
            try { JDBCUtilities.rollback(connection); }
            catch (Exception e1) { }
            releaseConnection(connection);
            connection = null;
          }
          if (e instanceof DBE_Exception) {
            DBE_Exception e1 = (DBE_Exception)e;
            throw e1;
          }
          else if (e instanceof SQLException) {
            String useCase = "unable to commit delete rot cluster transaction";
            throw new DBE_Exception(e, useCase);
          }
          else {
            ROT_Exception e1 = new ROT_Exception(e, "delete rot cluster", "unknown error");
            throw e1;
          }
        }

        //
        // remove ROT cluster
        //
        try {
          // In-memory removal runs only after a successful commit.
          rotGroup.remove(rotCluster);
        }
        catch (Exception e) {
          if (e instanceof ROT_Exception) {
            ROT_Exception e1 = (ROT_Exception)e;
            throw e1;
          }
          else {
            ROT_Exception e1 = new ROT_Exception(e, "delete rot cluster", "error in deleting cluster in model");
            throw e1;
          }
        }
      } // end of if
      else {
        String useCase = "delete rot cluster";
        String message = "inconsistent object in GUI_RotCluster";
        throw new ROT_Exception(null, useCase, message);
      }
    } // end of if
    else {
      String useCase = "delete rot cluster";
      String message = "inconsistent parent in GUI_RotCluster";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of delete


  /**
   * Deletes a top-level group: the parent id must resolve to this model (id 0) and the object id
   * to a group. The database delete is committed before remove takes the group and its children
   * out of the model.
   */
  public void delete(GUI_RotGroup guiRotGroup) throws DBE_Exception, ROT_Exception {

    if (objectTable.get(guiRotGroup.getParentId()) != this) {
      throw new ROT_Exception(null, "delete rot group", "inconsistent parent in GUI_RotGroup");
    }

    //
    // get ROT group object
    //
    Object object = null;
    object = objectTable.get(guiRotGroup.getObjectId());
    ROT_Group rotGroup = null;
    if (object instanceof ROT_Group) {
      rotGroup = (ROT_Group)object;

      //
      // delete ROT group from database
      //
      Connection connection = null;
      try {
        connection = getConnection();
        rotGroup.delete(connection);
        JDBCUtilities.commit(connection);
        releaseConnection(connection);
        connection = null;
      }
      catch (Exception e) {

        if (connection != null) {
          try { JDBCUtilities.rollback(connection); }
          catch (Exception e1) { }
          releaseConnection(connection);
          connection = null;
        }
        if (e instanceof DBE_Exception) {
          DBE_Exception e1 = (DBE_Exception)e;
          throw e1;
        }
        else if (e instanceof SQLException) {
          String useCase = "unable to commit delete rot group transaction";
          throw new DBE_Exception(e, useCase);
        }
        else {
          ROT_Exception e1 = new ROT_Exception(e, "delete rot group", "unknown error");
          throw e1;
        }
      }

      //
      // remove ROT group
      //
      try {
        // remove also clears the group's children and table entries, so nothing of the deleted
        // group stays reachable by id.
        this.remove(rotGroup);
      }
      catch (Exception e) {
        if (e instanceof ROT_Exception) {
          ROT_Exception e1 = (ROT_Exception)e;
          throw e1;
        }
        else {
          ROT_Exception e1 = new ROT_Exception(e, "delete rot group", "error in deleting group in model");
          throw e1;
        }
      }
    } // end of if
    else {
      String useCase = "delete rot group";
      String message = "inconsistent object in GUI_RotGroup";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of delete


  /**
   * Deletes a rule after checking that the parent id names a cluster and the object id names a
   * rule; the database delete is committed first, then the rule leaves its cluster.
   */
  public void delete(GUI_RotRot guiRotRot) throws DBE_Exception, ROT_Exception {

    //
    // get parent cluster
    //
    Object object = null;
    object = objectTable.get(guiRotRot.getParentId());
    ROT_Cluster rotCluster = null;

    if (object instanceof ROT_Cluster) {
      rotCluster = (ROT_Cluster)object;

      //
      // get ROT object
      //
      object = null;
      object = objectTable.get(guiRotRot.getObjectId());
      ROT_Rot rot = null;
      if (object instanceof ROT_Rot) {
        rot = (ROT_Rot)object;

        //
        // delete ROT from database
        //
        Connection connection = null;
        try {
          connection = getConnection();
          rot.delete(connection);
          JDBCUtilities.commit(connection);
          releaseConnection(connection);
          connection = null;
        }
        catch (Exception e) {

          if (connection != null) {
            try { JDBCUtilities.rollback(connection); }
            catch (Exception e1) { }
            releaseConnection(connection);
            connection = null;
          }
          if (e instanceof DBE_Exception) {
            DBE_Exception e1 = (DBE_Exception)e;
            throw e1;
          }
          else if (e instanceof SQLException) {
            String useCase = "unable to commit delete rot transaction";
            throw new DBE_Exception(e, useCase);
          }
          else {
            ROT_Exception e1 = new ROT_Exception(e, "delete rot", "unknown error");
            throw e1;
          }
        }

        //
        // remove ROT
        //
        try {
          rotCluster.remove(rot);
        }
        catch (Exception e) {
          if (e instanceof ROT_Exception) {
            ROT_Exception e1 = (ROT_Exception)e;
            throw e1;
          }
          else {
            ROT_Exception e1 = new ROT_Exception(e, "delete rot", "error in deleting rot in model");
            throw e1;
          }
        }

      } // end of if
      else {
        String useCase = "delete rot";
        String message = "inconsistent object in GUI_RotRot";
        throw new ROT_Exception(null, useCase, message);
      }
    } // end of if
    else {
      String useCase = "delete rot";
      String message = "inconsistent parent in GUI_RotRot";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of delete


  /**
   * Handle 0 serves every read and write of user objects; the public objects are read through
   * getConnection(int) with handle 2.
   */
  protected Connection getConnection() throws DBE_Exception {
    return parentModel.getConnection(0);
  } // getConnection


  /**
   * Returns the places an object may be copied to, with a result type that depends on the source:
   * for a cluster, a sorted Vector of GUI_RotGroup entities; for a rule, a Hashtable from
   * GUI_RotGroup to a Vector of suitable GUI_RotCluster entities. Callers must check the type of
   * the result. Any other object, or an unknown id, yields a ROT_Exception.
   */
  public Object getCopyTarget(GUIEntity guiEntity) throws ROT_Exception {
    Object object = null;

    Object copyTarget = null;
    object = objectTable.get(guiEntity.getObjectId());
    if (object instanceof ROT_Cluster) {
      copyTarget = getCopyTargetRotCluster();
    } // end of if
    else {
      if (object instanceof ROT_Rot) {
        ROT_Rot rot = (ROT_Rot)object;
        copyTarget = getCopyTargetRot(rot);
      } // end of if
      else {
        String useCase = "get copy target";
        String message = "inconsistent GUIEntity object";
        throw new ROT_Exception(null, useCase, message);
      }
    }
    return copyTarget;
  } // end of getCopyTarget


  /**
   * Walks the same sorted group list as the cluster case and, for each group, keeps only the
   * clusters whose rule type fits the rule being copied. A cluster counts when it has no rules, or
   * when its first rule's RR_TYPE equals the rule's type; the first rule stands for the whole
   * cluster. Groups left with no suitable cluster are omitted. The resulting Hashtable does not
   * keep the sorted order of the groups.
   */
  private Object getCopyTargetRot(ROT_Rot rot) throws ROT_Exception {
    Object guiEntity = null;
    Hashtable copyTarget = null;
    Vector vectorRotCluster;
    Vector vectorRots;
    Vector vectorRotGroup = (Vector)getCopyTargetRotCluster();
    copyTarget = new Hashtable(vectorRotGroup.size());
    Iterator iterRotGroups = vectorRotGroup.iterator();
    while (iterRotGroups.hasNext()) {
      GUI_RotGroup guiRotGroup = (GUI_RotGroup)iterRotGroups.next();
      // retrieve turns each group id back into the GUI entities of its clusters, and each cluster
      // id into its rules.
      vectorRotCluster = retrieve(guiRotGroup.getObjectId());
      if (vectorRotCluster.size() > 0) {
        Iterator iterRotClusters;
        Vector sameTypeClusters = new Vector();
        for (iterRotClusters = vectorRotCluster.iterator(); iterRotClusters.hasNext();) {
          GUI_RotCluster guiRotCluster = (GUI_RotCluster)iterRotClusters.next();
          vectorRots = retrieve(guiRotCluster.getObjectId());
          if (vectorRots.size() > 0) {
            GUI_RotRot guiRot = (GUI_RotRot)vectorRots.firstElement();
            // Example: copying a rule of type X into a group whose clusters are A (first rule X),
            // B (empty) and C (first rule Y) maps that group to [A, B].
            if (guiRot.getString("RR_TYPE").equals(rot.getType()))
              sameTypeClusters.addElement(guiRotCluster);
          } else {
            sameTypeClusters.addElement(guiRotCluster);
          }
        }

        if (sameTypeClusters.size() > 0) {
          copyTarget.put(guiRotGroup, sameTypeClusters);
        }
      }
    }
    guiEntity = copyTarget;
    return guiEntity;
  } // end of getCopyTargetRot


  /**
   * Lists every non-virtual editable group as a GUI entity, sorted by GUI_RotGroupComparator. The
   * public group is not a copy target because it is not in rotGroups.
   */
  private Object getCopyTargetRotCluster() {
    Vector vectorCopyTarget = new Vector(rotGroups.size());
    GUI_RotGroup guiRotGroup = null;
    Iterator rotGroupIter = rotGroups.iterator();
    while (rotGroupIter.hasNext()) {
      ROT_Group rotGroup      = (ROT_Group) rotGroupIter.next();

      if(!(rotGroup.isVirtual())) {
        guiRotGroup = (GUI_RotGroup)rotGroup.inspect();
        vectorCopyTarget.add(guiRotGroup);
      }
    } // end of while

    Collections.sort(vectorCopyTarget, new GUI_RotGroupComparator());
    return vectorCopyTarget;
  } // end of getCopyTargetRotCluster


  /**
   * Builds the navigator tree: a folder node whose parent is object id 0 of type ROT_M_E, with one
   * subtree per editable group. The children are sorted before the public group's subtree is
   * appended, so the public group always comes last. A null public subtree is left out.
   */
  public GUITreeNode getModelTree() {
    GUITreeNode folderRG = new GUITreeNode("ROT_RG_F", true);
    folderRG.setPwhModelId(this.parentModel.getPwhModelId());
    folderRG.setChildModelId(this.parentModel.getRotModelId());
    folderRG.setParentObjectId(new Long(0));
    folderRG.setParentObjectType("ROT_M_E");
    folderRG.setObjectType("ROT_RG_F");
    folderRG.setUserObject(ROT_NLS_CONST.NAVIGATOR_TREE_FOLDER_RG_NAME);
    GUITreeNode nodeRG;
    Iterator rotGroupIter = rotGroups.iterator();
    while (rotGroupIter.hasNext()) {
      ROT_Group rotGroup = (ROT_Group)rotGroupIter.next();
      nodeRG = rotGroup.getModelTree();
      folderRG.add(nodeRG);
    }
    
    folderRG.sortChildren();
    
    // now add the public rule-of-thumbs group
    GUITreeNode publicRotTree = publicRotGroup.getModelTree();
    if (publicRotTree != null) {
      folderRG.add(publicRotTree);
    }
    
    return folderRG;
  } // end of getModelTree


  /**
   * Returns the subtree for any object id: id 0 yields the full model tree, a group, cluster or
   * rule yields its own subtree, and any other registered type yields null. An unregistered id
   * yields a ROT_Exception.
   */
  public GUITreeNode getModelTree(Long theObjectId) throws ROT_Exception {
    Object object = null;
    object = objectTable.get(theObjectId);
    if (object == null) {
      String useCase = "get model tree";
      String message = "invalid object id";
      throw new ROT_Exception(null, useCase, message);
    }
    if (object instanceof ROT_Model) {
      return getModelTree();
    }
    if (object instanceof ROT_Group) {
      return ((ROT_Group)object).getModelTree();
    }
    if (object instanceof ROT_Cluster) {
      return ((ROT_Cluster)object).getModelTree();
    }
    
    if (object instanceof ROT_Rot) {
      return ((ROT_Rot)object).getModelTree();
    }
    else {
      return null;
    }
  } // end of getModelTree


  /**
   * Each call advances the shared sequence, so every new object receives a different id.
   */
  protected Long getNextObjectId() {
    return idGenerator.getNextId();
  } // end of getNextObjectId


  protected String getPath() {
    return parentModel.getSubsystem();
  } // end of getPath


  public Long getPwhModelId() {
    return parentModel.getPwhModelId();
  } // end of getPwhModelId


  /**
   * Returns the rule registered under the id; a missing id also fails the instanceof test and
   * yields the ROT_Exception.
   */
  public ROT_Rot getRot(Long objectId) throws Exception, ROT_Exception {
    Object object = objectTable.get(objectId);
    if (object instanceof ROT_Rot) {
      return (ROT_Rot)object;
    }
    else {
      String useCase = "get rot";
      String message = "wrong type of rot object";
      throw new ROT_Exception(null, useCase, message);
    }
  }


  /**
   * Accepts only clusters, although the result is typed as the general ROT_Object.
   */
  public ROT_Object getRotCluster(Long objectId) throws Exception, ROT_Exception {
  
    Object object = objectTable.get(objectId);
    
    if (object instanceof ROT_Cluster) {
      return (ROT_Object)object;
    }
    else {
      String useCase = "get rot object";
      String message = "not of type rot object";
      
      throw new ROT_Exception(null, useCase, message);
    }

  } // end of getRotCluster


  /**
   * Returns the internal vector itself, so changes made by the caller change the model's group
   * list; the public group is not included.
   */
  public Vector getRotGroups() {
    return rotGroups;
  }


  public Long getRotModelId() {
    return parentModel.getRotModelId();
  } // end of getRotModelId


  /**
   * Performs no type check; an unknown id yields null because Hashtable.get returns null and
   * casting null succeeds.
   */
  public ROT_Object getRotObject(Long objectId) throws Exception, ROT_Exception {
    Object object = objectTable.get(objectId);
    return (ROT_Object)object;
  }


  /**
   * The type of a cluster is taken from its first rule; an empty cluster yields null, meaning any
   * type may still be added.
   */
  public String getRotType(GUI_RotCluster guiRotCluster) throws ROT_Exception {
    Object object = null;
    ROT_Cluster rotCluster = null;
    object = objectTable.get(guiRotCluster.getObjectId());
    if (object instanceof ROT_Cluster) {
      rotCluster = (ROT_Cluster)object;
      String rotType = null;
      if (rotCluster.getRots().size() > 0) {
        ROT_Rot rot = (ROT_Rot)rotCluster.getRots().firstElement();
        rotType = rot.getType();
      }
      return rotType;
    } // end of if
    else {
      String useCase = "get rot type";
      String message = "inconsistent GUI_RotCluster object";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of getRotType


  /**
   * Looks up the type through the rule's parent cluster rather than the rule itself, so it also
   * works for a rule that is not yet created; returns null when that cluster is empty.
   */
  public String getRotType(GUI_RotRot guiRot) throws ROT_Exception {
    Object object = null;
    ROT_Cluster rotCluster = null;
    object = objectTable.get(guiRot.getParentId());
    if (object instanceof ROT_Cluster) {
      rotCluster = (ROT_Cluster)object;
      String rotType = null;
      if (rotCluster.getRots().size() > 0) {
        ROT_Rot rot = (ROT_Rot)rotCluster.getRots().firstElement();
        rotType = rot.getType();
      }
      return rotType;
    } // end of if
    else {
      String useCase = "get rot type";
      String message = "inconsistent GUI_RotRot object";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of getRotType


  public String getUserId() {
    return parentModel.getUserId();
  } // end of getUserId


  /**
   * Loads the user rules: the query runs with the flag true, the read-only transaction is ended
   * with a rollback, the connection is released, and then each buffered row is turned into a rule
   * under the cluster found by its database key. Must run after initRotCluster, or newRot finds no
   * parent.
   */
  private void initRot() throws DBE_Exception, ROT_Exception {
    Connection connection = null;
    try {

      connection = getConnection();

      //
      // read rots from table and create or update objects in repository
      //
      DBQuery dbQuery = new DBQuery();
      dbQuery.setConnection(connection);
      dbQuery.setQueryText(ROT_DB_QUERY.getSelectROT(true, getSchemaNameDB2PM()));
      DBE_RotRot dbeRot = new DBE_RotRot(getSchemaNameDB2PM());
      dbQuery.execute(dbeRot);

      // Rollback ends the read transaction before release; the rows are read from dbQuery
      // afterwards, so they must already be held by the query object.
      JDBCUtilities.rollback(connection);
      releaseConnection(connection);
      connection = null;

      Iterator iter = dbQuery.rows();
      while(iter.hasNext()) {
        dbeRot = (DBE_RotRot)iter.next();
        // newRot without a read-only flag throws a plain ROT_Exception when a rule's cluster is
        // missing.
        newRot(dbeRot);
        ParentModel.sendToLog(2, dbeRot.toString());
      }
      dbQuery.clear();
    }
    catch (Exception e) {
      if (connection != null) {
        try { JDBCUtilities.rollback(connection); }
        catch (Exception e1) { }
        releaseConnection(connection);
        connection = null;
      }
      // The same sorting of exceptions as in the write methods: DBE_Exception unchanged,
      // SQLException wrapped into DBE_Exception, ROT_Exception unchanged, anything else wrapped
      // into ROT_Exception.
      if (e instanceof DBE_Exception) throw (DBE_Exception)e;
      if (e instanceof SQLException) {
        String useCase = "unable to rollback or commit transaction (init rot)";
        throw new DBE_Exception(e, useCase);
      }
      else {
        if (e instanceof ROT_Exception) throw (ROT_Exception)e;
        String useCase = "initialize rots";
        String message = "unable to read rots from table";
        ROT_Exception rotException = new ROT_Exception(e, useCase, message);
        throw rotException;
      }
    }
  } // end of initRot


  /**
   * Loads the user clusters in the same way as initRot and attaches each one to the group whose
   * database key matches the row's group id; must run after initRotGroup.
   */
  private void initRotCluster() throws DBE_Exception, ROT_Exception {
    Connection connection = null;
    try {

      connection = getConnection();

      //
      // read rot clusters from table and create or update objects in repository
      //
      DBQuery dbQuery = new DBQuery();
      dbQuery.setConnection(connection);
      dbQuery.setQueryText(ROT_DB_QUERY.getSelectRotCluster(true, getSchemaNameDB2PM()));
      DBE_RotCluster dbeRotCluster = new DBE_RotCluster(getSchemaNameDB2PM());
      dbQuery.execute(dbeRotCluster);

      JDBCUtilities.rollback(connection);
      releaseConnection(connection);
      connection = null;

      Iterator iter = dbQuery.rows();
      while(iter.hasNext()) {
        dbeRotCluster = (DBE_RotCluster)iter.next();
        newRotCluster(dbeRotCluster);
        ParentModel.sendToLog(2, dbeRotCluster.toString());
      }
      dbQuery.clear();
    }
    catch (Exception e) {
      if (connection != null) {
        try { JDBCUtilities.rollback(connection); }
        catch (Exception e1) { }
        releaseConnection(connection);
        connection = null;
      }
      if (e instanceof DBE_Exception) throw (DBE_Exception)e;
      if (e instanceof SQLException) {
        String useCase = "unable to rollback or commit transaction (init rotcluster)";
        throw new DBE_Exception(e, useCase);
      }
      else {
        if (e instanceof ROT_Exception) throw (ROT_Exception)e;
        String useCase = "initialize rot clusters";
        String message = "unable to read rot clusters from table";
        ROT_Exception rotException = new ROT_Exception(e, useCase, message);
        throw rotException;
      }
    }
  } // end of initRotCluster


  /**
   * Loads the user groups, then builds the public read-only group named by the navigator text
   * constant. That group is built with the ROT_Group constructor directly rather than add, so it
   * stays out of rotGroups.
   */
  private void initRotGroup() throws DBE_Exception, ROT_Exception {
    Connection connection = null;
    try {

      connection = getConnection();

      //
      // read rot groups from table and create or update objects in repository
      //
      String schemaName = parentModel.getSchemaNameDB2PM();
      DBQuery dbQuery = new DBQuery();
      dbQuery.setConnection(connection);
      dbQuery.setQueryText(ROT_DB_QUERY.getSelectRotGroup(schemaName));
      DBE_RotGroup dbeRotGroup = new DBE_RotGroup(getSchemaNameDB2PM());
      dbQuery.execute(dbeRotGroup);

      JDBCUtilities.rollback(connection);
      releaseConnection(connection);
      connection = null;

      Iterator iter = dbQuery.rows();
      while(iter.hasNext()) {
        dbeRotGroup = (DBE_RotGroup)iter.next();
        newRotGroup(dbeRotGroup);
        ParentModel.sendToLog(2, dbeRotGroup.toString());
      }
      dbQuery.clear();

      GUI_RotGroup guiRotGroup = new GUI_RotGroup();
      guiRotGroup.setString("RG_NAME", PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME);

      this.publicRotGroup = new ROT_Group(this, this, guiRotGroup);
      // The read-only mark is set on the group before any public cluster is added to it.
      this.publicRotGroup.setReadOnly(true);
    }
    catch (Exception e) {
      if (connection != null) {
        try { JDBCUtilities.rollback(connection); }
        catch (Exception e1) { }
        releaseConnection(connection);
        connection = null;
      }
      if (e instanceof DBE_Exception) throw (DBE_Exception)e;
      if (e instanceof SQLException) {
        String useCase = "unable to rollback or commit transaction (init rotgroup)";
        throw new DBE_Exception(e, useCase);
      }
      else {
        if (e instanceof ROT_Exception) throw (ROT_Exception)e;
        String useCase = "initialize rot groups";
        String message = "unable to rollback or commit transaction: init rot group";
        ROT_Exception rotException = new ROT_Exception(e, useCase, message);
        throw rotException;
      }
    }
  } // end of initRotGroup


  /**
   * Unlike the lookup methods above, this one accepts any registered object and stamps the
   * requested id on the returned entity, so callers can always send it back in later requests.
   */
  public GUIEntity inspect(Long objectId) throws ROT_Exception {
    GUIEntity guiEntity = null;
    Object object = objectTable.get(objectId);
    if (object == null) {
      String useCase = "rot model (inspect)";
      String message = "object does not exist";
      throw new ROT_Exception(null, useCase, message);
    }
    guiEntity = ((ROT_Object)object).inspect();
    guiEntity.setObjectId(objectId);
    return guiEntity;
  } // end of inspect


  /**
   * Name checks for clusters are made by the parent group; a parent id that is not a group yields
   * a ROT_Exception.
   */
  public boolean isObjectNameUnique(GUI_RotCluster guiRotCluster) throws ROT_Exception {

    Object object = null;
    ROT_Group rotGroup = null;
    
    object = objectTable.get(guiRotCluster.getParentId());
    if (object instanceof ROT_Group) {
      rotGroup = (ROT_Group)object;
      return rotGroup.isObjectNameUnique(guiRotCluster);
    } // end of if
    else {
      String useCase = "is rot cluster name unique";
      String message = "inconsistent GUI_RotCluster object";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of isObjectNameUnique


  /**
   * A group name is unique when no other editable group has exactly the same name. The entity's
   * own object id is excluded through Objects.equals, so renaming a group to its current name
   * passes. Example: with group 5 named Sales, group 5 renamed to Sales is unique, but a new group
   * with a null object id named Sales is not, since null differs from 5. Only parent id 0 is
   * accepted.
   */
  public boolean isObjectNameUnique(GUI_RotGroup guiRotGroup) throws ROT_Exception {
    ROT_Group  rotGroup         = null;
    String      currentName      = null;
    String      newName          = null;
    Long        currentObjectId  = null;
    Long        newObjectId      = null;
    int         countRotGroup    = 0;
    boolean      isUnique         = true;

    newName = guiRotGroup.getString("RG_NAME");
    newObjectId = guiRotGroup.getObjectId();
    // Top-level groups have parent id 0, the model's own id.
    if (guiRotGroup.getParentId().longValue() == 0) {
      countRotGroup = rotGroups.size();
      for (int i = 0; i < countRotGroup; i++) {
        rotGroup = (ROT_Group)rotGroups.get(i);
        currentObjectId = rotGroup.getIdentifier();
        currentName = rotGroup.getName();
        if (currentName.equals(newName) && !Objects.equals(newObjectId, currentObjectId)) {
          isUnique = false;
          break;
        } // end of if
      } // end of for
      // the name used for the public rules-of-thumb group in the model tree
      // is reserved; it is compared ignoring case.
      if(newName.equalsIgnoreCase(PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME)) {
         isUnique = false;
      }
    } // end of if
    else {
      String useCase = "is rot group name unique";
      String message = "inconsistent parent in GUI_RotGroup object";
      throw new ROT_Exception(null, useCase, message);
    }

    return isUnique;
  } // end of isObjectNameUnique


  /**
   * Name checks for rules are made by the parent cluster; a parent id that is not a cluster yields
   * a ROT_Exception.
   */
  public boolean isObjectNameUnique(GUI_RotRot guiRot) throws ROT_Exception {

    Object object = null;
    ROT_Cluster rotCluster = null;
    
    object = objectTable.get(guiRot.getParentId());
    if (object instanceof ROT_Cluster) {
      rotCluster = (ROT_Cluster)object;
      return rotCluster.isObjectNameUnique(guiRot);
    } // end of if
    else {
      String useCase = "is rot name unique";
      String message = "inconsistent GUI_RotRot object";
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of isObjectNameUnique


  /**
   * Accepts every entity; this model places no restriction on altering.
   */
  public boolean isPossibleAlter(GUIEntity guiEntity) throws ROT_Exception {
    return true;
  }


  /**
   * Accepts every entity; no restriction on creating.
   */
  public boolean isPossibleCreate(GUIEntity guiEntity) throws ROT_Exception {
    return true;
  }


  /**
   * Accepts every entity; no restriction on deleting.
   */
  public boolean isPossibleDelete(GUIEntity guiEntity) throws ROT_Exception {
    return true;
  }


  /**
   * Accepts every entity; no restriction on renaming.
   */
  public boolean isPossibleRename(GUIEntity guiEntity) throws ROT_Exception {
    return true;
  }


  /**
   * Used for user rules, so a missing parent cluster is reported as a plain model error.
   */
  private void newRot(DBE_RotRot dbeRotRot) throws ROT_Exception, DBE_Exception {
    newRot(dbeRotRot, false);
  }


  /**
   * unpack new rot object from database query into a ROT_Rot object
   * attach the object to the parent specified as rr_cluster_id
   *
   * @throws ROT_Exception
   * @throws DBE_Exception
   * @param dbeRotRot   source data box object
   * @param readOnly    true for a public read-only rot
   */
  private void newRot(DBE_RotRot dbeRotRot, boolean readOnly) throws ROT_Exception, DBE_Exception {
  
    ROT_Cluster rotCluster = null;
    ROT_Rot rot = null;
    Object object = null;

    //
    // get parent object and check consistency
    //
    object = dbKeyTable.get(dbeRotRot.getRr_cluster_id());
    // A row whose cluster key is absent means the rule refers to a cluster that was not loaded;
    // each such row is logged.
    if (object == null) {
      ParentModel.sendToLog(5, "ROT_Model.newRot: data inconsistency - parent does not exist");
      ParentModel.sendToLog(5, "ROT_Model.newRot: " + dbeRotRot.toString());
      // Only a public rule read during construction gets the template inconsistency exception,
      // whose message asks the user to retry the connection.
      if (isInitializing && readOnly) {
        throw createTemplateInconsistencyException();
      } else {
        throw new ROT_Exception(null, "new rot", "corrupted database key table: no entry exists");
      }
    }
    // The key exists but belongs to a group or rule, so the row cannot be attached.
    if (!(object instanceof ROT_Cluster)) {
      ParentModel.sendToLog(5, "ROT_Model.newRot: data inconsistency - parent type wrong");
      ParentModel.sendToLog(5, "ROT_Model.newRot: " + dbeRotRot.toString());
      throw new ROT_Exception(null, "new rot", "corrupted database key table: wrong parent type");
    }
    rotCluster = (ROT_Cluster)object;

    //
    // now create object and add it
    //
    rot = new ROT_Rot(this, rotCluster, dbeRotRot);
    
    // The read-only mark comes from the parent cluster, not from the readOnly parameter; the
    // parameter only selects which exception a missing parent raises.
    rot.setReadOnly(rotCluster.isReadOnly());
    
    rotCluster.newRot(rot);
  } // end of newRot


  /**
   * unpack new rot cluster object from database query into a ROT_Cluster object
   * and add it to the parent
   *
   * @throws ROT_Exception
   * @param   dbeRotCluster         source data box object
   */
  private void newRotCluster(DBE_RotCluster dbeRotCluster) throws ROT_Exception {
  
    // The row's group id is looked up in dbKeyTable, so the group must have been loaded by
    // initRotGroup first.
    ROT_Group rotGroup = (ROT_Group)dbKeyTable.get(dbeRotCluster.getRc_group_id());
    rotGroup.add(dbeRotCluster);
  } // end of newRotCluster


  /**
   * unpack new rot group object from DBE_RotGroup database object into a
   * ROT_Group object and add it to the model.
   * NOTE: use this method only during initialization!
   *
   * @throws ROT_Exception
   * @param   dbeRotGroup         source data box object
   */
  private void newRotGroup(DBE_RotGroup dbeRotGroup) throws ROT_Exception {
    // Only appends in memory; the object came from the database, so no insert follows.
    add(dbeRotGroup);
  }


  /**
   * Takes a group out of the model in memory only, with no database access. Children are removed
   * first, then the group's entries in objectTable (by identifier) and dbKeyTable (by database
   * key), then its links, and finally its place in rotGroups, so no lookup can reach it
   * afterwards.
   */
  public void remove(ROT_Group rotGroup) {
    rotGroup.removeChilds();

    objectTable.remove(rotGroup.getIdentifier());
    dbKeyTable.remove(rotGroup.getDbKey());
    rotGroup.breakLinkToModel();
    rotGroup.breakLinkToParent();
    this.rotGroups.remove(rotGroup);
  }


  /**
   * Removes the entry under the given key from dbKeyTable, whose keys are the database keys stored
   * by addDbKeyTable.
   */
  protected void removeDBKeyTable(Long objectId) {
    dbKeyTable.remove(objectId);
  } // end of removeDBKeyTable


  protected void removeObjectTable(Long objectId) {
    objectTable.remove(objectId);
  } // end of removeObjectTable


  /**
   * Lists the children of an object as GUI entities: id 0 yields all groups, including virtual
   * ones and the public group, sorted together; a group yields its clusters; a cluster yields its
   * rules. A rule, an unknown id or any other type yields a ROT_Exception naming the type found.
   */
  public Vector retrieve(Long parentObjectId) throws ROT_Exception {
    Object object = objectTable.get(parentObjectId);
    GUI_RotGroup guiRotGroup = null;
    if (object instanceof ROT_Model) {

      //
      // retrieve all model tree groups
      //
      Iterator rotGroupIter = rotGroups.iterator();
      Vector vectorGuiEntity = new Vector(rotGroups.size());
      ROT_Group rotGroup;
      while (rotGroupIter.hasNext()) {
        rotGroup = (ROT_Group)rotGroupIter.next();
        guiRotGroup = (GUI_RotGroup)rotGroup.inspect();
        vectorGuiEntity.add(guiRotGroup);
      }

      // The public group is added by hand because it is not in rotGroups, and it is sorted
      // together with the others.
      guiRotGroup = (GUI_RotGroup)publicRotGroup.inspect();
      vectorGuiEntity.add(guiRotGroup);

      Collections.sort(vectorGuiEntity, new GUI_RotGroupComparator());
      return vectorGuiEntity;
    }

    if (object instanceof ROT_Group) {

      //
      // retrieve all rot clusters of a group
      //
      return ((ROT_Group)object).retrieve();
    }
    if (object instanceof ROT_Cluster) {

      //
      // retrieve all rots of a cluster
      //
      return((ROT_Cluster)object).retrieve();
    }
    else {
      String useCase = "rot model (retrieve)";
      String message = "unable to retrieve vector of gui entities for object of type " + (object == null ? "null" : object.getClass().getName());
      throw new ROT_Exception(null, useCase, message);
    }
  } // end of retrieve


  /**
   * send trace entry to log file
   *
   * @param    detail         display detail
   * @param    line           trace text
   */
  public static void sendToLog(int detail, String line) {
    // In this class, level 2 is used for dumps of loaded rows and level 5 for lifecycle and error
    // messages.
    ParentModel.sendToLog(detail, line);
  }


  @Override
  public String toString() {

    // Lists only the editable groups; the public group is not included.
    StringBuffer strBufModel = new StringBuffer();

    strBufModel.append("*** ROT_Model ---" + PWH_CONST.PWH_NL_STR);
    Iterator groupIter = rotGroups.iterator();
    ROT_Group group;
    while (groupIter.hasNext()) {
      group = (ROT_Group)groupIter.next();
      strBufModel.append(group.toString());
    }

    strBufModel.append("--- ROT_Model ***" + PWH_CONST.PWH_NL_STR);

    return strBufModel.toString();
  } // end of toString


  /**
   * Forwards to the parent model.
   */
  public String getOperatingSystem() {
    return parentModel.getOperatingSystem();
  } // end of getOperatingSystem


  /**
   * clean-up method of the object instance. to be called from the PWH_Model
   * cleanup method. the method must set all references to null to remove
   * the objects from memory.
   *
   */
  public void cleanup() throws ROT_Exception{

    // The subsystem is read before parentModel is set to null further down.
    String methodInfo = "ROT_Model.cleanup() [" + this.parentModel.getSubsystem() + "]";
    ParentModel.sendToLog(5, methodInfo);

    // remove all child groups including clusters, rules, etc...
    while(!this.rotGroups.isEmpty()) {
      // Always taking the first element avoids iterating over a vector that remove shrinks on each
      // pass.
      ROT_Group rotRotGroup = (ROT_Group)this.rotGroups.firstElement();
      this.remove(rotRotGroup);
    } // end of rotRotGroups while
    this.publicRotGroup.removeChilds();
    // The public group goes through the same removal so that its children and table entries are
    // cleared too.
    this.remove(this.publicRotGroup);

    // Removing id 0 should leave objectTable empty once all children are gone.
    this.objectTable.remove(this.objectId);

    this.parentModel = null;
    this.rotGroups = null;
    this.publicRotGroup = null;

    // check for still containing entries
    if(!this.dbKeyTable.isEmpty()) {
      StringBuffer strBufInfo = new StringBuffer(methodInfo);
      strBufInfo.append(": WARNING! dbKeyTable is not empty - ");
      PWH_Model.dumpPWHObjectDictionary(this.dbKeyTable, strBufInfo.toString());
    } // end of if

    if(!this.objectTable.isEmpty()) {
      StringBuffer strBufInfo = new StringBuffer(methodInfo);
      strBufInfo.append(": WARNING! objectTable is not empty - ");
      PWH_Model.dumpPWHObjectDictionary(this.objectTable, strBufInfo.toString());
    } // end of if
  }


  /**
   * Runs when the object is collected; it logs modelDbName because parentModel may already be null
   * after cleanup.
   */
  @Override
  protected void finalize() throws Throwable {
    //
    // write message to log file
    //
    ParentModel.sendToLog(5, "destruct model ROT of PWH (" + this.modelDbName + ")");
    
    super.finalize();
    
  } // end of finalize


  
  /**
   * creates a Template inconsistency exception
   * 
   * @return the template inconsistency exception
   */
  protected DBE_Exception createTemplateInconsistencyException() {
    
    // With a PWH_Model parent, its own template inconsistency exception is reused and given the
    // rule-of-thumb category as message parameter; with any other parent, a DBE_Exception with a
    // fixed English text asking for a reconnect is built instead.
    DBE_Exception dbeException = null;
    
    if (parentModel instanceof PWH_Model) {
    
      dbeException = ((PWH_Model)parentModel).createTemplateInconsistencyException();
      
      Object[] parameter = new Object[]{PWH_NLS_CONST.PWH_TEMPLATE_CATEGORY_ROT};
      dbeException.setErrorMessageParameter(parameter);
    } else {
     
      String strMsg = "PWH client cannot be initialized due to temporary rule-of-thumb template inconsistencies. Please retry to connect.";
      dbeException = new DBE_Exception(strMsg);
    }
    
    return dbeException;
  }
  
  
  /**
   * returns a database connection
   * 
   */
  protected Connection getConnection(int handle) throws DBE_Exception {
    
    // The handle selects the parent model's connection: 0 for user objects, 2 for the public
    // read-only objects in this class.
    return parentModel.getConnection(handle);
    
  } // end of getConnection
  
  
  /**
   * Loads the public clusters and rules into publicRotGroup. Both queries run on connection 2 with
   * the flag false, the transaction is rolled back and the connection released, and only then are
   * the buffered rows turned into objects: all clusters first, marked read-only, then the rules,
   * which find those clusters by database key. A rule whose cluster is missing raises the template
   * inconsistency exception, since isInitializing is still set.
   */
  private void initRotObjectsReadOnly() throws DBE_Exception, ROT_Exception {
    
    // These two values are updated before each query so that a failure wrapped at the end names
    // the step that failed; they keep the unknown text if the failure comes before the first
    // update.
    String useCase = "use case unknown";
    String message = "message unknown";
    
    Connection conRS = null;
    
    try {
      
      DBE_RotCluster dbeRotCluster = new DBE_RotCluster(getSchemaNameDB2PM());
      DBE_RotRot dbeRot = new DBE_RotRot(getSchemaNameDB2PM());
      
      // public clusters and rules are read with the read-only connection
      conRS = getConnection(2);
      
      // set use cases and error message
      useCase = "initialize rule-of-thumb clusters";
      message = "unable to read public rule-of-thumbs clusters from table";
      
      // read public rot clusters
      DBQuery dbQueryRC = new DBQuery();
      dbQueryRC.setConnection(conRS);
      dbQueryRC.setQueryText(ROT_DB_QUERY.getSelectRotCluster(false, getSchemaNameDB2PM()));

      // Both queries are executed before the rollback so that one read-only transaction covers
      // them.
      dbQueryRC.execute(dbeRotCluster);
            
      // set use cases and error message
      useCase = "initialize rule-of-thumbs";
      message = "unable to read public rule-of-thumbs from table";

      // read public rot rules
      DBQuery dbQueryR = new DBQuery();
      dbQueryR.setConnection(conRS);
      dbQueryR.setQueryText(ROT_DB_QUERY.getSelectROT(false, getSchemaNameDB2PM()));
            
      dbQueryR.execute(dbeRot);
      
      JDBCUtilities.rollback(conRS);
      
      releaseConnection(conRS);
      conRS = null;

      Iterator cIter = dbQueryRC.rows();
      
      while(cIter.hasNext()) {
        
        dbeRotCluster = (DBE_RotCluster)cIter.next();
        
        ParentModel.sendToLog(2, dbeRotCluster.toString());
        
        // Public clusters go straight into the public group and are not processed by
        // newRotCluster, since their parent is always publicRotGroup.
        ROT_Cluster rotCluster = new ROT_Cluster(this, this.publicRotGroup, dbeRotCluster);
        // Rules added later copy this flag in newRot, so the whole public subtree is read-only.
        rotCluster.setReadOnly(true);
        this.publicRotGroup.add(rotCluster);
        
      } // end of dbeRotCluster while
      
      Iterator rIter = dbQueryR.rows();
      
      while(rIter.hasNext()) {

        dbeRot = (DBE_RotRot)rIter.next();
        
        // Passing true makes a missing cluster a template inconsistency rather than a
        // corrupted-key error.
        newRot(dbeRot, true);
        
        ParentModel.sendToLog(2, dbeRot.toString());
      } // end of dbeRot while
      
      // clear queries that were used to fill clusters and rots
      dbQueryRC.clear();
      dbQueryR.clear();
      
    } catch (Exception e) {
      
      // rollback readonly connection if necessary
      if (conRS != null) {
        
        try { JDBCUtilities.rollback(conRS); }
        catch (Exception e1) { }
        releaseConnection(conRS);
          conRS = null;
      } // end of if
      
      // Exceptions are sorted as in the other load methods, with the step-specific use case and
      // message for the generic wrap.
      if (e instanceof DBE_Exception)  throw (DBE_Exception)e;
      
      if (e instanceof SQLException) {
        String lUseCase = "unable to rollback transaction (init read only rot objects)";
        throw new DBE_Exception(e, lUseCase);
      } else {
        
        if (e instanceof ROT_Exception) throw (ROT_Exception)e;
        
        ROT_Exception rotException = new ROT_Exception(e, useCase, message);
        throw rotException;
      }
    }
  }


  
  
  
  
  
  //
  // Routines invoking the parentModel objects
  /**
   * ParentModel.getSchemaNameDB2PM()
   */
  public String getSchemaNameDB2PM() {

    // Forwards to the parent model; fails after cleanup because parentModel is then null.
    return parentModel.getSchemaNameDB2PM();

  }


  /**
   * ParentModel.getSchemaNamePWH()
   */
  public String getSchemaNamePWH() {

    // Forwards to the parent model.
    return parentModel.getSchemaNamePWH();

  }


  /**
   * ParentModel.releaseConnection()
   */
  public void releaseConnection(Connection con) {

    // Every connection taken with getConnection in this class is returned here on both the success
    // and the failure path.
    parentModel.releaseConnection(con);

  }


  /**
   * ParentModel.getSubsystem()
   */
  public String getSubsystem() {

    // Forwards to the parent model; same value as getPath.
    return parentModel.getSubsystem();

  }
  

} // end of ROT_Model class
