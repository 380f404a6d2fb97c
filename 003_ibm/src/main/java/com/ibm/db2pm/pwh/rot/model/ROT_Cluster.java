package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRotComparator;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBE_RotCluster;
import com.ibm.db2pm.pwh.rot.view.ROT_NLS_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class represents a ROT cluster in the ROT model.
 *
 * A ROT cluster contains the following persistent data:
 * - A ROT cluster name
 * - A ROT cluster description
 * - A ROT cluster creator
 * - A ROT cluster creation timestamp
 * - A ROT cluster modification timestamp
 * - A ROT cluster scope, filter clause and additional columns
 * - The ROT group for the ROT cluster (parent object)
 *
 * In memory the ROT cluster contains a vector of ROT_Rots.
 *
 * A ROT cluster can be instantiated from a GUI cluster object, from a
 * DBE_RotCluster or as a copy of another ROT cluster. The insert, update
 * and delete methods write the ROT cluster to database via a corresponding
 * DBE_RotCluster.
 */

public class ROT_Cluster extends ROT_Object
{
  // Definitions
  //============

  // The ROT cluster name
  protected String name;

  // A vector of ROT_Rot. The ROT cluster ROT composition.
  protected Vector rots;

  // The ROT cluster database key is inherited from ROT_Object

  // The ROT cluster description
  protected String description;

  // The ROT cluster creator
  protected String creator;

  // The ROT cluster creation timestamp
  protected String creationts;

  // The ROT cluster modification timestamp
  protected String modificationts;

  // The ROT cluster scope
  protected Character publicScope;

  // The ROT cluster filter clause
  protected String filterClause;

  // The ROT cluster additional columns
  private String additionalColumns;

  // Methods
  //========

  /**
   * Instantiates a ROT cluster. The ROT cluster is anchored at its
   * parent ROT group model class.
   *
   * @param model the ROT model
   * @param parent the parent object
   * @param guiRotCluster the GUI cluster object to take the values from.
   * @exception ROT_Exception the ROT_Exception.
   */
  public ROT_Cluster(ROT_Model model,
                     Object parent,
                     GUI_RotCluster guiRotCluster) throws ROT_Exception
  {
    // Fields are filled from the GUI object only after the superclass is set up. The ROT vector
    // starts empty with capacity 64 and grows by 32 at a time.
    super(model, parent, guiRotCluster);
    assignFromGUI(guiRotCluster);
    rots = new Vector(64, 32);
  }


  /**
   * Instantiates a ROT cluster. The ROT cluster is anchored at its
   * parent ROT group model class.
   *
   * This constructor is for building up the model.
   *
   * @param model the ROT model
   * @param parent the parent object
   * @param dbeRotCluster the DBE_RotCluster object.
   * @exception ROT_Exception the ROT_Exception.
   */
  public ROT_Cluster(ROT_Model model,
                     Object parent,
                     DBE_RotCluster dbeRotCluster) throws ROT_Exception
  {
    // Only the cluster's own columns are taken from the DBE. The ROT vector starts empty here;
    // ROTs are attached through add or newRot.
    super(model, parent, dbeRotCluster);
    assignFromDBE(dbeRotCluster);
    rots = new Vector(64, 32);
  }


  /**
   * Instantiates a ROT cluster (copy). Each ROT of the source
   * ROT cluster is copied into the new ROT cluster.
   *
   * @param model the ROT model
   * @param parent the parent ROT group
   * @param sourceRotCluster the ROT cluster to be copied.
   * @exception ROT_Exception the ROT exception occured.
   */
  public ROT_Cluster(ROT_Model model,
                     Object parent,
                     ROT_Cluster sourceRotCluster) throws ROT_Exception
  {
    super(model, parent, sourceRotCluster);

    // Creator and the creation and modification timestamps are not taken from the source. They
    // stay unset on the copy until a database write reads them back.
    this.name = sourceRotCluster.getName();
    this.description = sourceRotCluster.getDescription();

    // A copy is always private, whatever the source's scope.
    this.publicScope = DBC_RotCluster.RC_PUBLIC_NO; // copied ROT cluster always private

    this.additionalColumns = sourceRotCluster.getAdditionalColumns();
    this.filterClause = sourceRotCluster.getFilterClause();

    // The vector must exist before the loop, because each ROT copy is hooked into this cluster
    // while the constructor is still running.
    this.rots = new Vector(64, 32);

    Iterator rotIter = sourceRotCluster.getRots().iterator();
    while(rotIter.hasNext())
    {
      ROT_Rot sourceRot = (ROT_Rot) rotIter.next();
      sourceRot.copy(model, this); // hook copied ROT into copied ROT cluster
    }
  }


  /**
   * The new ROT is appended without a name check. Callers use isObjectNameUnique for that.
   */
  public ROT_Rot add(GUI_RotRot guiRotRot) throws ROT_Exception
  {
    ROT_Rot rot = new ROT_Rot(this.getModel(), this, guiRotRot);

    rots.add(rot);
    return rot;
  }


  /**
   * Assigns persistent data from a DBE_RotCluster object to the current object.
   *
   * @param dbeRotCluster the DBE_RotCluster object.
   */
  protected void assignFromDBE(DBE_RotCluster dbeRotCluster)
  {
    // The key is cast to Long, so the DBE must hold a Long key or null.
    dbKey = (Long) dbeRotCluster.getDbKey();
    name = dbeRotCluster.getRc_name();
    description = dbeRotCluster.getRc_description();
    creator = dbeRotCluster.getRc_creator();
    creationts = dbeRotCluster.getRc_creationts();
    modificationts = dbeRotCluster.getRc_modificationts();
    publicScope = dbeRotCluster.getRc_public();
    filterClause = dbeRotCluster.getRc_filter_clause();
    additionalColumns = dbeRotCluster.getRc_additional_cols();
  }


  /**
   * Assigns modification data from a GUI ROT cluster
   * the current object.
   *
   * @param guiRotCluster the GUI ROT cluster object.
   */
  protected void assignFromGUI(GUI_RotCluster guiRotCluster)
  {
    // Only the editable fields are read from the GUI. Creator and timestamps keep their current
    // values, which are null for a cluster built from GUI data.
    name = guiRotCluster.getString("RC_NAME"); //$NON-NLS-1$
    description = guiRotCluster.getString("RC_DESCRIPTION"); //$NON-NLS-1$
    publicScope = guiRotCluster.getCharacter("RC_PUBLIC"); //$NON-NLS-1$
    filterClause = guiRotCluster.getString("RC_FILTER_CLAUSE"); //$NON-NLS-1$
    additionalColumns = guiRotCluster.getString("RC_ADDITIONAL_COLS"); //$NON-NLS-1$
  }


  /**
   * Assigns the persistent data of the current object
   * to a DBE_RotCluster: group id, database key, name, description,
   * scope, filter clause and additional columns.
   *
   * @param dbeRotCluster the DBE_RotCluster to receive the values.
   */
  public void assignToDBE(DBE_RotCluster dbeRotCluster)
  {
    // RC_GROUP_ID by parent ROT group object (anchor)
    Long groupId = ((ROT_Object) this.parentObject).getDbKey();

    // RC_GROUP_ID comes from the parent group's key, so the parent must already have its database
    // key when this cluster is written.
    dbeRotCluster.setRc_group_id(groupId);
    dbeRotCluster.setDbKey(this.dbKey);

    dbeRotCluster.setRc_name(this.name);
    dbeRotCluster.setRc_description(this.description);
    dbeRotCluster.setRc_public(this.publicScope);
    dbeRotCluster.setRc_filter_clause(this.filterClause);
    dbeRotCluster.setRc_additional_cols(this.additionalColumns);
  }


  /**
   * Assigns this ROT cluster object to a GUI ROT cluster object.
   *
   * @param guiRotCluster the GUI ROT cluster object to receive the values.
   */
  protected void assignToGUI(GUI_RotCluster guiRotCluster)
  {
    guiRotCluster.setPwhModelId(this.model.getPwhModelId());
    guiRotCluster.setChildModelId(this.model.getRotModelId());
    guiRotCluster.setParentId(((ROT_Object) this.parentObject).getIdentifier());
    guiRotCluster.setObjectId(this.objectId);

    // Read-only clusters get the "_RO" object type, matching the types used in getModelTree.
    if(readOnly)
    {
      guiRotCluster.setObjectType("ROT_RC_E_RO"); //$NON-NLS-1$
    }
    else
    {
      guiRotCluster.setObjectType("ROT_RC_E"); //$NON-NLS-1$
    }

    guiRotCluster.setPath(this.getPath());

    guiRotCluster.setString("RC_NAME", this.name); //$NON-NLS-1$
    guiRotCluster.setString("RC_DESCRIPTION", this.description); //$NON-NLS-1$
    guiRotCluster.setString("RC_CREATOR", this.creator); //$NON-NLS-1$
    guiRotCluster.setString("RC_CREATIONTS", this.creationts); //$NON-NLS-1$
    guiRotCluster.setString("RC_MODIFICATIONTS", this.modificationts); //$NON-NLS-1$
    guiRotCluster.setCharacter("RC_PUBLIC", this.publicScope); //$NON-NLS-1$
    guiRotCluster.setString("RC_FILTER_CLAUSE", this.filterClause); //$NON-NLS-1$
    guiRotCluster.setString("RC_ADDITIONAL_COLS", this.additionalColumns); //$NON-NLS-1$
  }


  /**
   * Copies this ROT cluster and adds the copy to the given ROT group.
   *
   * @param newRotModel the ROT model to aim the copy.
   * @param newRotGroup the ROT group to receive the new copy.
   * @return the ROT cluster copy
   * @exception ROT_Exception the ROT exception occured
   */
  protected ROT_Cluster copy(ROT_Model newRotModel, ROT_Group newRotGroup)
  throws ROT_Exception
  {
    // The constructor copies all ROTs first. Only then is the finished copy added to the target
    // group's cluster list.
    ROT_Cluster copyRotCluster = new ROT_Cluster(newRotModel, newRotGroup, this);

    newRotGroup.getRotClusters().add(copyRotCluster);
    return copyRotCluster;
  }


  /**
   * Removes the cluster from database.
   *
   * @param connection the database connection.
   * @exception Exception the Database Exception occurred.
   */
  public void delete(Connection connection) throws Exception
  {
    DBE_RotCluster dbeRotCluster = null;

    try
    {
      // create dbeRotCluster
      dbeRotCluster = new DBE_RotCluster(model.getSchemaNameDB2PM());
      // Only this cluster's own DBE delete is issued. No ROT_Rot is touched here, unlike in
      // insert.
      assignToDBE(dbeRotCluster);

      // delete cluster from database
      dbeRotCluster.delete(connection);
      dbeRotCluster = null;
    }
    catch(Exception e)
    {
      // The exception is rethrown unchanged.
      throw e;
    }
  }


  /**
   * Returns the CLOB database column describing additional columns
   * of all the ROTs associated to the ROT cluster.
   *
   * @return RC_ADDITIONAL_COLS
   */
  public String getAdditionalColumns()
  {
    return additionalColumns;
  }


  /**
   * Returns the creation timestamp.
   *
   * @return creation timestamp
   */
  public String getCreationts()
  {
    return this.creationts;
  }


  /**
   * Returns the creator.
   *
   * @return the creator
   */
  public String getCreator()
  {
    return this.creator;
  }


  /**
   * Returns the description.
   *
   * @return the description
   */
  public String getDescription()
  {
    return this.description;
  }


  /**
   * Returns the CLOB database column describing the filter clause
   * of all the ROTs associated to the ROT cluster.
   *
   * @return RC_FILTER_CLAUSE
   */
  public String getFilterClause()
  {
    return filterClause;
  }


  /**
   * Returns part of the model tree.
   *
   * @return the tree.
   */
  protected GUITreeNode getModelTree()
  {
    GUITreeNode folderRR;

    // The node gets a single child folder for the ROTs. The ROT entries themselves are not added
    // by this method.
    GUITreeNode nodeRC = new GUITreeNode(this.name, true);

    if(readOnly)
    {
      nodeRC.setParentObjectType("ROT_RG_E_RO"); //$NON-NLS-1$
      nodeRC.setObjectType("ROT_RC_E_RO"); //$NON-NLS-1$
    }
    else
    {
      nodeRC.setParentObjectType("ROT_RG_E"); //$NON-NLS-1$
      nodeRC.setObjectType("ROT_RC_E"); //$NON-NLS-1$
    }

    nodeRC.setPwhModelId(model.getPwhModelId());
    nodeRC.setChildModelId(model.getRotModelId());
    nodeRC.setParentObjectId(((ROT_Group) parentObject).getIdentifier());
    nodeRC.setObjectId(objectId);

    if(readOnly)
    {
      folderRR = new GUITreeNode("ROT_RR_F_RO", true); //$NON-NLS-1$
      folderRR.setParentObjectType("ROT_RC_E_RO"); //$NON-NLS-1$
      folderRR.setObjectType("ROT_RR_F_RO"); //$NON-NLS-1$
    }
    else
    {
      folderRR = new GUITreeNode("ROT_RR_F", true); //$NON-NLS-1$
      folderRR.setParentObjectType("ROT_RC_E"); //$NON-NLS-1$
      folderRR.setObjectType("ROT_RR_F"); //$NON-NLS-1$
    }

    folderRR.setPwhModelId(model.getPwhModelId());
    folderRR.setChildModelId(model.getRotModelId());
    // The folder's parent is this cluster's objectId, not the group's.
    folderRR.setParentObjectId(this.objectId);
    folderRR.setUserObject(ROT_NLS_CONST.NAVIGATOR_TREE_FOLDER_RR_NAME);

    nodeRC.add(folderRR);

    return nodeRC;
  }


  /**
   * Returns the modification timestamp.
   *
   * @return modification timestamp
   */
  public String getModificationts()
  {
    return this.modificationts;
  }


  /**
   * Returns the ROT cluster name.
   *
   * @return RC_NAME.
   */
  public String getName()
  {
    return name;
  }


  /**
   * Returns the path from the root node down to
   * this ROT cluster contained in the model tree.
   * @return path
   */
  protected String getPath()
  {
    ROT_Group rotGroup;

    rotGroup = (ROT_Group) getParentObject();

    // For a group path "P" and cluster name "C1", the result is "P - C1".
    return rotGroup.getPath()
    + " - " + this.getName(); //$NON-NLS-1$
  }


  /**
   * Returns the RC_PUBLIC database column of all the ROTs
   * associated to the ROT cluster.
   * @return RC_PUBLIC
   */
  public Character getPublicScope()
  {
    return publicScope;
  }


  /**
   * Returns the vector of ROT_Rot of the ROT cluster.
   *
   * @return ROT composition
   */
  public Vector getRots()
  {
    return rots;
  }


  /**
   * Inserts a ROT cluster into database, followed by
   * all of its associated ROT_Rots.
   *
   * @param connection the database connection
   * @exception DBE_Exception the DB2PM exception occured
   */
  public void insert(Connection connection) throws DBE_Exception
  {
    DBE_RotCluster dbeRotCluster = new DBE_RotCluster(model.getSchemaNameDB2PM());

    assignToDBE(dbeRotCluster);
    // The cluster row is written and read back before any ROT is inserted, so values set by the
    // insert, such as the key, are already in this object. If a ROT insert fails, the rows already
    // written stay on the connection; nothing is rolled back here.
    dbeRotCluster.insert(connection);

    assignFromDBE(dbeRotCluster);
    dbeRotCluster = null;

    Iterator rotIt = getRots().iterator();

    while(rotIt.hasNext())
    {
      ROT_Rot rot = (ROT_Rot) rotIt.next();

      rot.insert(connection);
    }
  }


  /**
   * Returns this ROT cluster as GUI cluster.
   *
   * @return the GUI_RotCluster
   */
  @Override
  public GUIEntity inspect()
  {
    GUI_RotCluster guiRotCluster = new GUI_RotCluster();
    assignToGUI(guiRotCluster);
    return guiRotCluster;
  }


  /**
   * Checks if the ROT name passed is unique among the ROTs of this cluster.
   * @return boolean
   */
  public boolean isObjectNameUnique(GUI_RotRot guiRot)
  {
    int countRot = 0;
    ROT_Rot rot;
    String currentName;
    String newName;
    Long currentObjectId;
    Long newObjectId;
    boolean isUnique = true; // assume object is unique until proven otherwise

    newName = guiRot.getString("RR_NAME"); //$NON-NLS-1$
    newObjectId = guiRot.getObjectId();

    // An empty cluster always reports the name as unique. The name match is exact and
    // case-sensitive, and the loop stops at the first clash.
    countRot = rots.size();
    for(int i = 0; i < countRot; i++)
    {
      // Check object name for uniqueness
      rot = (ROT_Rot) rots.get(i);
      currentName = rot.getName();
      currentObjectId = rot.getIdentifier();
      if(currentName.equals(newName) && (newObjectId == null ? currentObjectId != null : !newObjectId.equals(currentObjectId)))
      {
        isUnique = false;
        break; // object with that NAME already exist
      }
    }
    return isUnique;
  }


  /**
   * Add a new ROT to ROT cluster.
   * @param rot the new ROT.
   * @exception ROT_Exception the ROT exception occured.
   */
  public void newRot(ROT_Rot rot) throws ROT_Exception
  {
    // The ROT is appended to the end with no uniqueness check.
    rots.add(rot);
  }

  public void remove(ROT_Rot rot)
  {
    // The ROT is removed from the superclass first, then from this cluster's vector.
    super.remove(rot);

    rots.remove(rot); // ROT_Rot specific
  }


  /**
   * Retrieves all ROTs of the ROT cluster as a vector of GUI_RotRot,
   * sorted by GUI_RotRotComparator.
   *
   * @return a vector of GUI_RotRot.
   */
  public Vector retrieve()
  {
    // Iterator
    Iterator rotIter = null;
    ROT_Rot rot = null;
    GUI_RotRot guiRot = null;

    Vector vectorGuiEntity = null;

    rotIter = rots.iterator();
    // The GUI vector is sized to the ROT count. The sort below reorders only these GUI copies, not
    // the rots vector.
    vectorGuiEntity = new Vector(rots.size());

    while(rotIter.hasNext())
    {
      rot = (ROT_Rot) rotIter.next();
      guiRot = (GUI_RotRot) rot.inspect();
      vectorGuiEntity.add(guiRot);
    }
    
    Collections.sort(vectorGuiEntity, new GUI_RotRotComparator());

    return vectorGuiEntity;
  }


  /**
   * Sets the ROT cluster name.
   *
   * @param newName the new ROT cluster name.
   */
  public void setName(String newName)
  {
    name = newName;
  }


  /**
   * Returns this object as a String.
   *
   * @return this object as a String.
   */
  @Override
  public String toString()
  {
    StringBuffer strBufCluster;
    Iterator rotIter;
    ROT_Rot rot;

    strBufCluster = new StringBuffer();

    strBufCluster.append("*** ROT_Cluster ---" + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
    // The output includes every ROT's toString, so its length grows with the number of ROTs.
    strBufCluster.append(super.toString());
    strBufCluster.append("name         \t\t= " + name + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
    strBufCluster.append("description  \t\t= " + description + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
    strBufCluster.append("creator      \t\t= " + creator + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
    strBufCluster.append("creation     \t\t= " + creationts + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
    strBufCluster.append("modification\t \t= " + modificationts + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
    strBufCluster.append("public\t\t\t= " + publicScope + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
    strBufCluster.append("filterClause \t\t= " + filterClause + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
    strBufCluster.append("additionalColumns\t= " + additionalColumns + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$

    rotIter = rots.iterator();
    while(rotIter.hasNext())
    {
      rot = (ROT_Rot) rotIter.next();
      strBufCluster.append(rot.toString());
    }

    strBufCluster.append("--- ROT_Cluster ***" + PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
    return strBufCluster.toString();
  }


  /**
   * Updates a ROT cluster to database.
   * @param connection the database connection object.
   * @exception DBE_Exception the DB2PM exception occured
   */
  public void update(Connection connection) throws DBE_Exception
  {
    DBE_RotCluster dbeRotCluster = new DBE_RotCluster(model.getSchemaNameDB2PM());

    assignToDBE(dbeRotCluster);
    // Only the cluster row is updated, not its ROTs. Values are then read back from the DBE into
    // this object.
    dbeRotCluster.update(connection);

    assignFromDBE(dbeRotCluster);
    dbeRotCluster = null;
  }

  @Override
  public void removeChilds()
  {
    // This always takes the first element, because remove shrinks the vector. The loop ends only
    // if remove really drops that element.
    while(rots.size() > 0)
    {
      ROT_Rot node = (ROT_Rot) rots.firstElement();
      this.remove(node);
    }
  }

  /**
   * Returns the read-only flag of this ROT cluster, which decides
   * whether an edit operation is possible on it.
   * 
   * @return the read-only flag of this ROT cluster
   */
  public boolean isPossibleAlter()
  {
    return readOnly;
  }

}
