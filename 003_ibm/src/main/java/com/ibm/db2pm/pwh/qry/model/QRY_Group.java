package com.ibm.db2pm.pwh.qry.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryComparator;
import com.ibm.db2pm.pwh.qry.control.GUI_QueryGroup;
import com.ibm.db2pm.pwh.qry.db.DBE_Query;
import com.ibm.db2pm.pwh.qry.db.DBE_QueryGroup;
import com.ibm.db2pm.pwh.qry.view.QRY_NLS_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class contains all entities and methods needed for one group of queries. 
 * 
 *
 */

public class QRY_Group extends QRY_Object
{
  // copyright string  
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";
  
  /*
   *  data members
   */

  // query group specific attributes
  protected String name;
  /**
   * Holds the QRY_Query children of this group. It is filled only through the add methods and
   * emptied by remove and removeChilds.
   */
  protected Vector queries;
  
  // persistent object specific data
  protected String description;
  protected String creator;
  protected String creationts;
  protected String modificationts;

  
  /*
   * public methods for construction
   */

  /**
   * Alternative constructor that is used for instantiating a new GUI entity.
   * @param theModel - the model of which this object shall be a part
   * @param theParent - the parent to which we will be added
   * @param theGUI - the GUI object to be used for instantiation 
   * @throws QRY_Exception 
   */
  public QRY_Group(QRY_Model theModel, Object theParent, GUI_QueryGroup theGUI) throws QRY_Exception
  {
    // call superclass constructor
    super(theModel, theParent, theGUI);

    // set query group attributes from GUI object
    this.assignFromGUI(theGUI);
    
    // create vector for the queries
    this.queries = new Vector(64,32);
  }

  
  /**
   * Alternative constructor that is used for instantiating a new DB entity.
   * @param theModel - the model of which this object shall be a part
   * @param theParent - the parent to which we will be added
   * @param theDBE - the DB object to be used for instantiation 
   * @throws QRY_Exception
   */
  public QRY_Group(QRY_Model theModel, Object theParent, DBE_QueryGroup theDBE) throws QRY_Exception
  {
    // call the superclass constructor
    super(theModel, theParent, theDBE);

    // set query group attributes from DBE object
    this.assignFromDBE(theDBE);
    
    // create vector for the queries 
    this.queries = new Vector(64,32);
  }

  
  /**
   * Copy constructor that performs a deep clone.
   * @param theModel - the model of which this object shall be a part
   * @param theParent - the parent to which the new group will be added
   * @param theSource - the source group from which we will be cloned
   * @throws QRY_Exception
   */
  public QRY_Group(QRY_Model theModel, Object theParent, QRY_Group theSource) throws QRY_Exception
  {
    // call superclass constructor
    super(theModel, theParent, theSource);

    // data members
    this.name = theSource.getName();
    // Only name and description are copied. The superclass constructor has already generated a new
    // database key, and creator and timestamps stay null until the copy is inserted or refreshed.
    this.description = theSource.getDescription();

    // newly initialise vector for the queries
    this.queries = new Vector(64,32);
    
    
    // The value returned by each query copy is discarded. This loop never adds to the queries
    // vector itself.
    Iterator iter = theSource.getQueries().iterator();
    
    while( iter.hasNext() )
    {
      // get the next source query object
      QRY_Query sourceQuery = (QRY_Query)iter.next();
      
      // add a cloned instance thereof to this object's query group
      sourceQuery.copy(theModel, this);
    }
  }
  

  
  
  /*
   * public methods for content management
   */
  
  public QRY_Query add(GUI_Query query) throws QRY_Exception
  {
    // The new query gets this group as parent and shares the group's model.
    QRY_Query qryQuery = new QRY_Query(this.getModel(), this, query);
    this.queries.add(qryQuery);
    return qryQuery;
  }

  
  public QRY_Query add(DBE_Query theDBE) throws QRY_Exception
  {
    QRY_Query qryQuery = new QRY_Query(this.getModel(), this, theDBE);
    this.queries.add(qryQuery);
    return qryQuery;
  }


  /**
   * Adds an existing query as it is, without changing its parent or model. Vector.add always
   * returns true.
   */
  public boolean add(QRY_Query query)
  {
    return this.queries.add(query);
  }
  
  
  /**
   * All persistent fields, including the key, are overwritten. The cast throws if the entity holds
   * a key that is not a Long.
   */
  protected void assignFromDBE(DBE_QueryGroup dbe)
  {
    this.dbKey = (Long)dbe.getDbKey();
    this.name = dbe.getName();
    this.description = dbe.getDescription();
    this.creator = dbe.getCreator();
    this.creationts = dbe.getCreation();
    this.modificationts = dbe.getModification();
  }
  
  
  /**
   * Only name and description come from the GUI entity. Key, creator and timestamps keep their
   * current values.
   */
  protected void assignFromGUI(GUI_QueryGroup gui)
  {
    this.name = gui.getString("QG_NAME");
    this.description = gui.getString("QG_DESCRIPTION");
  }

  
  /**
   * Only key, name and description are written. Creator and timestamps are never passed to the DB
   * entity.
   */
  public void assignToDBE(DBE_QueryGroup dbe)
  {
    dbe.setDbKey(this.dbKey);
    dbe.setName(this.name);
    dbe.setDescription(this.description);
  }
  
  
  protected void assignToGUI(GUI_QueryGroup gui)
  {
    gui.setPwhModelId(this.model.getPwhModelId());
    gui.setChildModelId(this.model.getQueryModelId());
    // A group hangs directly below the model, so its parent id is always 0.
    gui.setParentId( new Long(0) );
    gui.setObjectId(this.objectId);
    // Read-only groups use a separate object type. getModelTree chooses between the same two
    // types, so both places must change together.
    if( readOnly )
    {
      gui.setObjectType("QRY_QG_E_RO");
    }
    else
    {
      gui.setObjectType("QRY_QG_E");
    }

    gui.setPath(this.getPath());
    gui.setString("QG_NAME", this.name);
    gui.setString("QG_DESCRIPTION", this.description);
    gui.setString("QG_CREATOR", this.creator);
    gui.setString("QG_CREATIONTS", this.creationts);
    gui.setString("QG_MODIFICATIONTS", this.modificationts);
  }

  
  protected QRY_Group copy(QRY_Model target, Object newParent) throws QRY_Exception
  {
    QRY_Group copy = new QRY_Group(target, newParent, this);
    
     // The copy constructor does not add the group to the target's list, so the copy becomes
     // visible in the target only through this line.
     target.getQueryGroups().add(copy);

    return copy;
  }
  
  
  public void delete(Connection con) throws Exception
  {
    try {
      DBE_QueryGroup dbe = new DBE_QueryGroup(this.model.getSchemaNameDB2PM());
      this.assignToDBE(dbe);
      dbe.delete(con);
      dbe = null;
    }
    catch( Exception e ) {
      throw e;
    }
    
  }
  
  
  /**
   * @return the creationts
   */
  public String getCreationts() {
    return creationts;
  }

  
  /**
   * @return the creator
   */
  public String getCreator() {
    return creator;
  }

  
  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  
  /**
   * Builds the group node with exactly one query folder below it. The folder is linked to the
   * group through this group's object id.
   */
  protected GUITreeNode getModelTree()
  {
    // query group
    GUITreeNode nodeQG = new GUITreeNode(this.name, true);
    
    // Q folder
    GUITreeNode folderQ = new GUITreeNode("QRY_Q_F", true);
    
    if( readOnly )
    {
      nodeQG.setObjectType("QRY_QG_E_RO");
      
      folderQ.setObjectType("QRY_Q_F_RO");
      folderQ.setParentObjectType("QRY_QG_E_RO");
    }
    else
    {
      nodeQG.setObjectType("QRY_QG_E");

      folderQ.setObjectType("QRY_Q_F");
      folderQ.setParentObjectType("QRY_QG_E");
    }
    nodeQG.setPwhModelId(this.model.getPwhModelId());
    nodeQG.setChildModelId(this.model.getQueryModelId());
    nodeQG.setParentObjectId(new Long(0));
    nodeQG.setParentObjectType("QRY_M_E");
    nodeQG.setObjectId(this.objectId);

    // create Q folder below query group
    folderQ.setPwhModelId(this.model.getPwhModelId());
    folderQ.setChildModelId(this.model.getQueryModelId());
    // The folder's parent object id is the group's object id, while the group's own parent id is 0
    // with type QRY_M_E.
    folderQ.setParentObjectId(this.objectId);
    folderQ.setUserObject(QRY_NLS_CONST.NAVIGATOR_TREE_FOLDER_Q_NAME);
    nodeQG.add(folderQ);
    
    return nodeQG;
  }


  /**
   * @return the modificationts
   */
  public String getModificationts() {
    return modificationts;
  }
  

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  
  protected String getPath()
  {
    // For a model path "M" and a group named "G" this gives "M - G".
    return this.model.getPath() + " - " + this.getName();
  }
  
  /**
   * @return the queries
   */
  public Vector getQueries() {
    return queries;
  }

  
  /**
   * The group row is inserted and read back before any query is inserted, so each query is written
   * after its parent row exists. If a query fails, the rows already inserted stay on the caller's
   * connection.
   */
  public void insert(Connection con) throws Exception
  {
    try
    {
      DBE_QueryGroup dbe = new DBE_QueryGroup(this.model.getSchemaNameDB2PM());
      this.assignToDBE(dbe);
      dbe.insert(con);
      this.assignFromDBE(dbe);
      dbe = null;

      // iterate the query group vector and let every element insert itself
      Iterator queryIter = this.getQueries().iterator();
      while( queryIter.hasNext() )
      {
        QRY_Query query = (QRY_Query)queryIter.next();
        query.insert(con);
      }
    }
    catch( Exception e ) {
      throw e;
    }
  }

  
  public GUIEntity inspect()
  {
    GUI_QueryGroup gui = new GUI_QueryGroup();
    this.assignToGUI(gui);
    return gui;
  }
  
  
  /**
   * Returns false as soon as another query in this group has the same name and a different object
   * id. Names are compared case-sensitively, and every query in the group must have a non-null
   * name.
   */
  public boolean isObjectNameUnique(GUI_Query queryObj)
  {   
    int countQueries = 0; 
    boolean isUnique = true;
    QRY_Query qryQuery; 
    String currentName, newName;
    Long currentObjectId, newObjectId;
    
    // prepare the new query name and its object id
    newName = queryObj.getString("Q_NAME");
    newObjectId = queryObj.getObjectId();

    // compare the current query with all queries in this group
    countQueries = this.queries.size();
    for(int i=0; i<countQueries; i++ )
    {
      qryQuery = (QRY_Query)this.queries.get(i);
      currentName = qryQuery.getName();
      currentObjectId = qryQuery.getIdentifier();      
      if( currentName.equals(newName) && ( newObjectId == null || !newObjectId.equals(currentObjectId) ) )
      {
        isUnique = false;
        break;
      }
    }
    
    return isUnique;
  }
  
  
  public void refresh(Connection con) throws DBE_Exception, QRY_Exception
  {
    try {
      // re-query the attribute from the database
      DBE_QueryGroup dbe = new DBE_QueryGroup(this.model.getSchemaNameDB2PM());
      // Only the key is set before the refresh, so the row is found by key alone. assignFromDBE
      // then replaces every field, the key included.
      dbe.setDbKey(this.dbKey);
      dbe.refresh(con);
      this.assignFromDBE(dbe);
    }
    catch( Exception e_refresh ) {
      // DBE_Exception and QRY_Exception pass through unchanged. Any other exception is wrapped
      // with the use case "refresh query group".
      if( e_refresh instanceof DBE_Exception ) {
        throw (DBE_Exception)e_refresh;
      }
      else
      {
        if( e_refresh instanceof QRY_Exception ) {
          throw (QRY_Exception)e_refresh;
        }
        else { 
          throw new QRY_Exception(e_refresh, "refresh query group", "unknown error");
        }
      }
    }
  }
  
  
  /**
   * Takes over only creator and the two timestamps. Key, name and description are left untouched.
   */
  public void refreshFromDBE(DBE_QueryGroup dbe)
  {
    this.creator = dbe.getCreator();
    this.creationts = dbe.getCreation();
    this.modificationts = dbe.getModification();
  }
  
  
  /**
   * Removes a query from the model via the superclass method and
   * from the list of queries as well.
   * @param theQuery
   */
  public void remove(QRY_Query theQuery)
  {
    // super.remove first removes the query's children, unregisters the query from the model tables
    // and unlinks it. Only then is it dropped from this group's vector.
    super.remove(theQuery);
    this.queries.remove(theQuery);
  }
  
  
  /**
   * @return the GUI entities of all queries of this group, sorted
   */
  public Vector retrieve()
  {
    Iterator queryIter = this.queries.iterator();
    // The initial capacity equals the query count, so the vector never grows while being filled.
    Vector vectorGuiEntity = new Vector(this.queries.size());
    
    // collect the GUI entities of all queries
    while( queryIter.hasNext() )
    {
      QRY_Query query = (QRY_Query)queryIter.next();
      GUI_Query guiEntity = (GUI_Query)query.inspect();
      vectorGuiEntity.add(guiEntity);
    }
    
    // sort vector elements
    Collections.sort(vectorGuiEntity, new GUI_QueryComparator());

    return( vectorGuiEntity );
  }

  
  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }
    
    
  /**
   * Overwrites superclass method
   * @return string representation of the group and its queries
   */
  public String toString()
  {
    StringBuffer strBufGroup = new StringBuffer();
    
    // write beginning of output
    strBufGroup.append("*** QRY_Group ---" + PWH_CONST.PWH_NL_STR);

    // write superclass content
    strBufGroup.append(super.toString());

    // query group attributes
    strBufGroup.append("name         = " + this.name + PWH_CONST.PWH_NL_STR);
    strBufGroup.append("description  = " + this.description + PWH_CONST.PWH_NL_STR);
    strBufGroup.append("creator      = " + this.creator + PWH_CONST.PWH_NL_STR);
    strBufGroup.append("creation     = " + this.creationts + PWH_CONST.PWH_NL_STR);
    strBufGroup.append("modification = " + this.modificationts + PWH_CONST.PWH_NL_STR);

    // write query elements
    Iterator queryIter = this.queries.iterator();
    while( queryIter.hasNext() )
    {
      QRY_Query query = (QRY_Query)queryIter.next();
      strBufGroup.append(query.toString());
    }
    
    // write end of output
    strBufGroup.append("--- QRY_Group ***" + PWH_CONST.PWH_NL_STR);
    
    return strBufGroup.toString();
  }

  
  /**
   * Unlike insert, this writes only the group row and leaves its queries alone.
   */
  public void update(Connection con) throws DBE_Exception
  {     
    // use DBE_QueryGroup object to perform update
    DBE_QueryGroup dbe = new DBE_QueryGroup(this.model.getSchemaNameDB2PM());
    this.assignToDBE(dbe);
    dbe.update(con);
    this.assignFromDBE(dbe);
    dbe = null;
  }
  
  
  /**
   * Overrides superclass method. 
   */
  public void removeChilds()
  {
    // The loop runs on size instead of an iterator because remove shrinks the vector. firstElement
    // is always the next query still to remove.
    while( this.queries.size() > 0 )
    {
      QRY_Query query = (QRY_Query)this.queries.firstElement();
      this.remove(query);
    }
  }
}
