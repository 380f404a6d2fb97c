package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ProcessComparator;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ProcessGroup;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Object instance of a UWO Process Group - known ONLY inside CONFMODEL.
 */
public class CONF_ProcessGroup extends CONF_Object
{

  /**
   * Every CONF_ProcessGroup field below is protected so the read-only subclass can build its own
   * tree and GUI bean from the same values.
   */
  private static final String COPYRIGHT =  "(C) Copyright Example Corp. 1985, 2002." + "\n";
  
  protected String name;
  protected String description;
  protected String creator;
  protected String creation;
  protected String modification;
  protected String insertedBy;
  protected String facade;
  protected boolean virtual = false;
  
  protected Vector vectorProcess;

 
/**
 * Construct process group from GUI data.
 *
 * @param pModel     parent model
 * @param pObject    parent object
 * @param pEntity    gui entity with data
 *
 * @throws CONF_Exception
 */
public CONF_ProcessGroup( CONF_Model pModel
                        , Object     pObject
                        , GUI_ProcessGroup pEntity
                        ) throws CONF_Exception
{
  super(pModel, pObject, pEntity);
  
  assignFromGUI(pEntity);
  // Starts with room for 64 processes and grows by 32 at a time (64, 96, 128 ...); it is created
  // empty, and processes come only through add().
  vectorProcess = new Vector(64,32);
  
}


/**
 * Construct object with assignments from DB.
 *
 * @param pModel
 * @param pObject     parent object
 * @param pEntity     DBE data object
 * 
 * @throws CONF_Exception
 */
public CONF_ProcessGroup( CONF_Model        pModel
                        , Object            pObject
                        , DBE_ProcessGroup  pEntity
                        ) throws CONF_Exception
{
  super(pModel, pObject, pEntity);
  
  this.assignFromDBE(pEntity);
    
  vectorProcess = new Vector(64,32);
  
}


/**
 * Construct from Config model object.
 *
 * @param pModel  parent model
 * @param pObject parent object
 * @param pEntity CONF model object with attributes
 *
 * @throws CONF_Exception
 */
public CONF_ProcessGroup(CONF_Model pModel, Object pObject, CONF_ProcessGroup pEntity) throws CONF_Exception
{
  super(pModel, pObject, pEntity);

  // Only name and description are carried over; creator, timestamps and facade stay unset on the
  // copy.
  this.name = pEntity.name;
  this.description = pEntity.description;
  
  // The vector must exist before the loop, because each process is copied with this new group as
  // its parent.
  vectorProcess = new Vector(64,32);
  Iterator iterator = pEntity.vectorProcess.iterator();
  while(iterator.hasNext())
  { CONF_Process tmpProcess = (CONF_Process) iterator.next();
    // The return value is not kept, so this vector holds only what the process copy adds to it.
    tmpProcess.copy(pModel, this);
  } // while
}


/*------------------------------------------------------------------*
 * Construct methods.
 *------------------------------------------------------------------*/


/**
 * Add one process to vector.
 *
 * @param pEntity GUI data object
 * @throws CONF_Exception
 */
public CONF_Process add(GUI_Process pEntity) throws CONF_Exception
{
  // The new process gets this group as its parent; no name check is made here, so call
  // isObjectNameUnique first if names must differ.
  CONF_Process confProcess = new CONF_Process(model, this, pEntity);
  vectorProcess.add(confProcess);
  return(confProcess);
}


/**
 * Appends as is, with no duplicate or name check; Vector.add always returns true.
 */
public boolean add(CONF_Process pEntity)
{
  return(vectorProcess.add(pEntity));
}



/**
 * Copy from DB data.
 *
 * @param pEntity DB entity with data
 */
protected void assignFromDBE(DBE_ProcessGroup pEntity)
{
  // insertedBy is not read back from the DB entity.
  dbKey        = (Long) pEntity.getDbKey();
  name         = pEntity.getName();
  description  = pEntity.getDescription();
  creator      = pEntity.getCreator();
  creation     = pEntity.getCreation();
  modification = pEntity.getModification();
  facade       = pEntity.getFacade();
}


/**
 * Copy data from GUI bean.
 *
 * @param pEntity GUI entity with data
 */
protected void assignFromGUI(GUI_ProcessGroup pEntity)
{
  name = pEntity.getString("PG_NAME");
  description = pEntity.getString("PG_DESCRIPTION");
  facade = pEntity.getString("PG_FACADE");
}


/**
 * Assign to DB bean.
 *
 * @param pEntity  DB entity for data storage
 */
public void assignToDBE(DBE_ProcessGroup pEntity)
{
  pEntity.setDbKey(dbKey);
  pEntity.setName(name);
  pEntity.setDescription(description);
  pEntity.setCreator(creator);
  pEntity.setCreation(creation);
  pEntity.setModification(modification);
  // The inserted-by value is always the fixed string, whatever the insertedBy field holds.
  pEntity.setInsertedBy("DB2PM");
  pEntity.setFacade(facade);
}


/**
 * Assign to GUI bean.
 *
 * @param pEntity GUI entity for data storage
 */
protected void assignToGUI(GUI_ProcessGroup pEntity)
{
  pEntity.setPwhModelId(model.getPwhModelId());
  pEntity.setChildModelId(model.getConfModelId());
  // Parent id 0 marks a group that sits directly under the model, matching the tree's parent type
  // "CONF_M_E".
  pEntity.setParentId(new Long(0L));
  pEntity.setObjectId(objectId);
  pEntity.setObjectType("CONF_PG_E");
  pEntity.setString("PG_NAME", name);
  pEntity.setString("PG_DESCRIPTION", description);
  pEntity.setString("PG_CREATOR", creator);
  pEntity.setString("PG_CREATIONTS", creation);
  pEntity.setString("PG_MODIFICATIONTS", modification);
  pEntity.setString("PG_FACADE", facade);
}


/**
 * Add copied process group to model.
 *
 * @param  pModel  target model
 * @param  pObject target parent object
 * @return the copied group
 */
protected CONF_ProcessGroup copy(CONF_Model pModel, Object pObject) throws CONF_Exception
{
  // The constructor copies the processes as well; the group is only registered with the target
  // model afterwards.
  CONF_ProcessGroup confPG = new CONF_ProcessGroup(pModel, pObject, this);
  pModel.add(confPG);
  return(confPG);
}

/**
 * Delete from DB.
 */
public void delete() throws DBE_Exception
{
  // Only the group row is deleted, by key; child processes are not deleted here.
  DBE_ProcessGroup dbeEntity = new DBE_ProcessGroup();
  dbeEntity.setDbKey(dbKey);
  dbeEntity.delete(model.getConnection());
}

public String getCreation()
{
  return creation;
}

public String getCreator()
{
  return creator;
}

public String getDescription()
{
  return(description);
}


/**
 * Return tree node representing model tree.
 * @return GUITreeNode
 */
protected GUITreeNode getModelTree()
{
  // ---> Fill tree node.
  GUITreeNode productNode = new GUITreeNode(name, true);
  // The tree is group node -> "CONF_P_F" folder node -> one node per process.
  GUITreeNode processNode = new GUITreeNode("CONF_P_F", true);

  productNode.setPwhModelId(model.getPwhModelId());
  productNode.setChildModelId(model.getConfModelId());
  productNode.setParentObjectId(new Long(0L));
  productNode.setParentObjectType("CONF_M_E");  
  productNode.setObjectId(objectId);
  productNode.setObjectType("CONF_PG_E");   
  
  processNode.setPwhModelId(model.getPwhModelId());
  processNode.setChildModelId(model.getConfModelId());
  processNode.setParentObjectId(objectId);
  processNode.setParentObjectType("CONF_PG_E");  
  processNode.setObjectType("CONF_P_F");
  productNode.add(processNode);
  
  // call for each child object: getModelTree()
  Iterator iterator = vectorProcess.iterator();
  while(iterator.hasNext())
  { CONF_Process childObject = (CONF_Process) iterator.next();
    processNode.add(childObject.getModelTree());
  } // while
  
  // Sort once, after all process nodes are in place.
  processNode.sortChildren();
  
  return(productNode);
}



public String getModification()
{
  return modification;
}


public String getName()
{
  return(name);
}


/**
 * Insert into DB.
 */
public void insert() throws DBE_Exception
{
  DBE_ProcessGroup dbeEntity = new DBE_ProcessGroup();
  // The group row is written and read back before any process is inserted, so the processes see
  // whatever the insert changed in the group.
  assignToDBE(dbeEntity);
  dbeEntity.insert(model.getConnection());
  assignFromDBE(dbeEntity);
  
  Iterator iterator = vectorProcess.iterator();
  while(iterator.hasNext())
    ((CONF_Process)iterator.next()).insert();
}

/**
 * Get object as GUI entity.
 *
 * @throws CONF_Exception
 */
public GUIEntity inspect() throws DBE_Exception, CONF_Exception
{
  GUI_ProcessGroup guiEntity = new GUI_ProcessGroup();
  assignToGUI(guiEntity);
  return(guiEntity);
}


/**
 *  Test if there are yet owned processes with (new) GUI object name.
 *
 * @return true if name is unique
 */
public boolean isObjectNameUnique(GUI_Process pEntity)
{
  // A name clashes only with a process whose identifier differs from the GUI entity's, so a
  // process keeping its own name stays unique; with no processes the result is true.
  int i = 0;
  int vectorSize = vectorProcess.size();
  boolean isUnique = true;  
  String guiName = pEntity.getString("P_NAME");
  Long   pid = pEntity.getObjectId();
  
  
  for (i=0; i<vectorSize; i++)
  { CONF_Process confProcess = (CONF_Process) vectorProcess.get(i);
    String name = confProcess.getName();
    Long   confId = confProcess.getIdentifier();
    
    if(  name.equals(guiName)
      && (pid == null ? confId != null : !pid.equals(confId)))
    { isUnique = false;
      break;
    } //if
  } // for
  
  return(isUnique);
}


/**
 * Test if all owned processes can be deleted.
 *
 * @return true if process group is deletable.
 */
public boolean isPossibleDelete()
{
  // An empty group is deletable; the loop stops at the first process that refuses.
  boolean possible = true;  
  Iterator i = vectorProcess.iterator();
  while (i.hasNext())
  { if(!  ((CONF_Process)i.next()).isPossibleDelete())
    { possible = false;
      break;
    } //if
  } //while  
  return(possible);
}


public boolean isVirtual()
{
  return virtual;
}


/**
 * Refresh object and update.
 *
 * @throws DBE_Exception, CONF_Exception
 */
public void refresh() throws DBE_Exception, CONF_Exception
{
  try
  { DBE_ProcessGroup dbeEntity = new DBE_ProcessGroup();
    dbeEntity.setDbKey(dbKey);
    dbeEntity.refresh(model.getConnection());
    // The rollback releases the locks taken by the read, and it also discards any other
    // uncommitted work on this shared connection.
    model.getConnection().rollback(); // release lock resources !!!
    assignFromDBE(dbeEntity);
  }
  catch(Exception exception)
  {
    // DBE and CONF exceptions pass through unchanged; an SQLException, from the rollback, becomes
    // a DBE_Exception; anything else becomes a CONF_Exception.
    if(exception instanceof DBE_Exception)
      throw (DBE_Exception)exception;
    else if(exception instanceof SQLException)
      throw new DBE_Exception(exception, "refresh process group: unable to free locked database resources");
    else if(exception instanceof CONF_Exception)
      throw (CONF_Exception)exception;
    else
      throw new CONF_Exception(exception, "refresh process group", "unknown error");
  }
}

/**
 * Remove a process from vector.
 */
protected boolean remove(CONF_Process pProcess)
{
  // The process's own children are removed before the process leaves this vector.
  pProcess.removeChilds();
  return(vectorProcess.remove(pProcess));
}


/**
 * Remove all childs (processes).
 */
public void removeChilds()
{
  // Always take the first element until empty, so the vector is never changed while an iterator
  // walks it.
  while(vectorProcess.size() > 0)  
    remove((CONF_Process)vectorProcess.firstElement());
}


/**
 * Get all processes assigned to the process group.
 *
 * @return a GUI Vector containing GUI_Process entities
 * @throws DBE_Exception
 */
public Vector retrieve() throws DBE_Exception, CONF_Exception
{
  Iterator i = vectorProcess.iterator();
  // Returns GUI beans sorted by GUI_ProcessComparator; the order of vectorProcess itself is
  // unchanged.
  Vector vectorGUI = new Vector(vectorProcess.size());
  while (i.hasNext())
  {
    CONF_Process confProcess = (CONF_Process)i.next();
    GUI_Process process = (GUI_Process) confProcess.inspect();
    vectorGUI.add(process);
  } //while
  Collections.sort(vectorGUI, new GUI_ProcessComparator());
  return(vectorGUI);
}


/**
 * Set new process group name.
 *
 * @param pName process group name
 */
public void setName(String pName)
{
  name = pName;
}


/**
 * Set virtual indicator.
 */
public void setVirtual(boolean pVirtual)
{
  virtual = pVirtual;
}


/**
 * Return as string.
 * @return oject as string
 */
public String toString()
{
  String tmp = null;
  CONF_Process confProcess = null;

  tmp = "*** CONF_ProcessGroup ---" + "\n" 
        + super.toString()
        + "name         = " + name + "\n"
        + "description  = " + description + "\n"
        + "creator      = " + creator + "\n"
        + "creation     = " + creation + "\n"
        + "modification = " + modification + "\n"
        ;
  
  // Child processes are listed in vector order, after the group fields.
  Iterator iterator = vectorProcess.iterator();
  while(iterator.hasNext())
  { confProcess = (CONF_Process)iterator.next();
    tmp += confProcess.toString();
  } //while
  
  tmp += "--- CONF_ProcessGroup ***\n";
  return(tmp);
}


/**
 * Update into DB.
 */
public void update() throws DBE_Exception
{
  // Only the group row is updated; processes are not touched.
  DBE_ProcessGroup dbeEntity = new DBE_ProcessGroup();
  assignToDBE(dbeEntity);
  dbeEntity.update(model.getConnection());
  assignFromDBE(dbeEntity);
}


}  // CONF_ProcessGroup
