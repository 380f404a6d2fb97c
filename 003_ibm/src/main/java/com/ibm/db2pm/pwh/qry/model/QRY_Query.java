package com.ibm.db2pm.pwh.qry.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.qry.control.GUI_Query;
import com.ibm.db2pm.pwh.qry.db.DBC_Query;
import com.ibm.db2pm.pwh.qry.db.DBE_Query;

import java.sql.Connection;


/**
 * Inside representation of an query in the query model.
 */
public class QRY_Query extends QRY_Object 
{

  //**************************************************************************
  // Constants
  //**************************************************************************

  public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor\n"
    + "5724-F89\n"
    + "5724-F90\n"
    + "5655-J49\n"
    + "5655-J50\n"
    + "5697-H82\n"
    + "\n"
    + "(C) Copyright Example Vendor Corp. 1985, 2009.\n";

  //**************************************************************************
  // Fields
  //**************************************************************************

  // the name of the query
  private String name;

  // the description of the query
  private String description;

  // the creator of the query
  private String creator;

  // the time stamp of query creation
  private String creationts;

  // the time stamp of the last update
  private String modificationts;

  // the expression of the query
  private String expression;

  // the public scope of the query
  private Character scope;

  //**************************************************************************
  // Constructor
  //**************************************************************************
  
  /** Constructor
  * 
  * @param argQueryModel the associated query model
  * @param argParentObject the associated parent object
  * @param argObjectGUI the graphical representation of the query
  *              
  */
  public QRY_Query(
      QRY_Model argQueryModel,
      Object    argParentObject,
      GUI_Query argObjectGUI)
    throws QRY_Exception
  {
    // A query built from the GUI gets only name, description, scope and expression; creator and
    // both timestamps stay null until assignFromDBE runs.
    super(argQueryModel, argParentObject, argObjectGUI);
    this.assignFromGUI(argObjectGUI);
  }

  /**
   * Constructor
   *
   * @param argQueryModel the associated query model
   * @param argParentObject the associated parent object
   * @param argObjectDBE the database representation of the query
   */
  public QRY_Query(
      QRY_Model argQueryModel,
      Object    argParentObject,
      DBE_Query argObjectDBE)
    throws QRY_Exception
  {
    // assignFromDBE also takes the database key, so a query built this way can be updated or
    // deleted directly.
    super(argQueryModel, argParentObject, argObjectDBE);
    this.assignFromDBE(argObjectDBE);
  }

  /**
   * Copy constructor
   *
   * @param argQueryModel the associated query model
   * @param argParentObject the associated parent object
   * @param argSourceObject the original query
   */
  public QRY_Query(
      QRY_Model   argQueryModel,
      Object      argParentObject,
      QRY_Query argSourceObject)
    throws QRY_Exception
  {
    super(argQueryModel, argParentObject, argSourceObject);

      // The creator is not taken from the source and stays null, and the scope is reset below
      // regardless of the source's scope.
      this.name             = argSourceObject.getName();
      this.description      = argSourceObject.getDescription();
      this.creationts       = argSourceObject.getCreationts();
      this.modificationts   = argSourceObject.getModificationts();
            this.expression                       = argSourceObject.getExpression();
            // a copy is never public
            this.scope                   = DBC_Query.Q_PUBLIC_NO; 
  }

  //**************************************************************************
  // Methods
  //**************************************************************************
  
    /**
    * initializes query fields with GUI-objects values. GUI-viewable attributes are:<BR> 
    *     - query name<BR>
    *     - query description<BR>
    *     - query expression<BR>
    *     - query scope<BR>
    */
  protected void assignFromGUI (
    GUI_Query argObjectGUI)
    {
        // These keys must match the ones written in assignToGUI; the GUI never supplies creator,
        // timestamps or the key.
        this.name               = argObjectGUI.getString("Q_NAME");
        this.description    = argObjectGUI.getString ("Q_DESCRIPTION");
        this.scope              = argObjectGUI.getCharacter ("Q_PUBLIC");
    this.expression     = argObjectGUI.getString ("Q_EXPRESSION");
    }
    
  
    /**
    * initializes the GUI-query  field values with DB-object-values.
    *    All fields set. 
    */
  protected void assignToGUI (
    GUI_Query argObjectGUI)
  {
    // The parent is cast to QRY_Object here, but getPath needs a QRY_Group, so any parent other
    // than a group fails with a ClassCastException.
    argObjectGUI.setPwhModelId   (this.model.getPwhModelId());
    argObjectGUI.setChildModelId (this.model.getQueryModelId());
    argObjectGUI.setParentId     (((QRY_Object)this.parentObject).getIdentifier());
    argObjectGUI.setObjectId     (this.objectId);

    // Read-only queries get the "QRY_Q_E_RO" type, which PWHCopyQueryDialog checks to shorten the
    // proposed copy name.
    if (this.readOnly)  {
      argObjectGUI.setObjectType  ("QRY_Q_E_RO");
    } else {
      argObjectGUI.setObjectType  ("QRY_Q_E");
    }

    argObjectGUI.setPath (this.getPath());
        
    //  set the real query attributes.
    argObjectGUI.setString ("Q_NAME", this.name);
    argObjectGUI.setString ("Q_DESCRIPTION", this.description);
    argObjectGUI.setString ("Q_EXPRESSION", this.expression);
    argObjectGUI.setCharacter ("Q_PUBLIC", this.scope);
    argObjectGUI.setString ("Q_CREATOR", this.creator);
    argObjectGUI.setString ("Q_CREATIONTS", this.creationts);
    argObjectGUI.setString ("Q_MODIFICATIONTS", this.modificationts);
    }

  /**
    * Sets attribute-values for query as client-object
    * into the same attribute (query) of the data-object
    */
    public void assignToDBE(DBE_Query argObjectDBE) {

        // The group id comes from the parent's database key, so the parent group must already
        // carry its key when the query is written.
        Long groupId;
        groupId = ((QRY_Object)this.parentObject).getDbKey();

        // set values :
        argObjectDBE.setGroupId(groupId);
        argObjectDBE.setDbKey(this.dbKey);
        argObjectDBE.setName(this.name);
        argObjectDBE.setDescription(this.description);
        argObjectDBE.setPublicScope(this.scope);
        argObjectDBE.setExpression(this.expression);
    }

  
  /**
    * Sets attribute-values for query as data-object
    * into the same attribute (query) of the client-object
    */

    protected void assignFromDBE(DBE_Query argObjectDBE)
    {
        // getDbKey must return a Long or this cast throws a ClassCastException.
        this.dbKey            = (Long)argObjectDBE.getDbKey();
        this.name             = argObjectDBE.getName();
        this.description      = argObjectDBE.getDescription();
        this.creator          = argObjectDBE.getCreator();
        this.creationts       = argObjectDBE.getCreation();
        this.modificationts   = argObjectDBE.getModification();
        this.scope            = argObjectDBE.getPublicScope();
        this.expression       = argObjectDBE.getExpression();
    }

  /**
   * Copy the object for "paste"
   *
   * @param argQueryModel the query model to which the copy belongs
   * @param argImportGroup the group under which the copy is inserted
   * @return the copied query
   * @throws QRY_Exception 
   */
  protected QRY_Query copy(
      QRY_Model argQueryModel,
      QRY_Group argImportGroup)
    throws QRY_Exception
  {
    // The copy is only linked into the group's in-memory query list; nothing is written to the
    // database here.
    QRY_Query    tmpQuery;
    // create a copy of the object
    tmpQuery = new QRY_Query(argQueryModel, argImportGroup, this);

    //connect the new object to the import location
    argImportGroup.getQueries().add(tmpQuery);

    // return the resulting object
    return tmpQuery;
  }

  /**
    * Deletes query-object from the database.
    */

  public void delete(Connection pmConnection)
    throws Exception
    {
    DBE_Query dbQuery;

    // assignToDBE supplies the key and fields the DBE object deletes by; any exception is rethrown
    // unchanged.
    try
    {
    // get the database object to do the work
    dbQuery = new DBE_Query(this.model.getSchemaNameDB2PM());

    // store the in-memory data into the DBE object
    this.assignToDBE(dbQuery);

    // delete the object from the DB
    dbQuery.delete(pmConnection);
    dbQuery = null;
    }
    catch (Exception exception)
    {
      throw exception;
    }  
    }

  /** returns the creation timestamp for the query.
    * 
    */
    public String getCreationts() {
      return this.creationts;
    }
  
  /** returns the creator name for the query.
    * 
  * @return The creator.
    */
    public String getCreator() {
      return this.creator;
    }
  
    /** returns the description of the query.
    * @return The description.
    */
    public String getDescription() {
      return this.description;
    }
  
  /**
   * Returns the query's expression.
   *                                                                      
   * @return the query expression
   */
    public String getExpression() {
      return this.expression;
    }

  /**
    * returns a tree node that represents this query below its group.
    */
  protected GUITreeNode getModelTreeOld()
    {
    // create the node for this query
    GUITreeNode nodeQ = new GUITreeNode (this.name, true);

    nodeQ.setPwhModelId        (this.model.getPwhModelId());
    nodeQ.setChildModelId      (this.model.getQueryModelId());
    // The tree node always uses the "QRY_Q_E" type, even for read-only queries, unlike
    // assignToGUI.
    nodeQ.setParentObjectId    (((QRY_Group)this.parentObject).getIdentifier());
    nodeQ.setParentObjectType  ("QRY_QG_E");    
    nodeQ.setObjectId          (this.objectId);
    nodeQ.setObjectType        ("QRY_Q_E");    

    return nodeQ;
    }

  /** returns the modification timestamp for the query.
    * 
  *     @return The modification timestamp.
    */
    public String getModificationts() {
      return this.modificationts;
    }

  /** returns the name of the query.
  *     @return The name.
    */
    public String getName() {
      return this.name;
    }

    /** 
    * Retrieves the path of this query object as it is displayed at the MainWindow's explorer.
    * 
    * @return the path to this query
    */
      protected String getPath()
      {
        QRY_Group  queryGroup;

        queryGroup = ((QRY_Group)this.getParentObject());

        // For example, a group path "Reports" and a query name "Q1" give "Reports - Q1".
        return queryGroup.getPath() + " - " + this.getName();    
      }

    /** returns the public scope of the query.
    *                                                                      
    *     @return the public scope
    */
    public Character getScope() {
      return this.scope;
    }

    /** Stores query-data into the database.
    * <BR>
    * <BR>
    * precondition:  All data is checked. The request of
    * storing is valid.
    * @throws DBE_Exception 
    */
    public void insert(Connection pmConnection)
    throws DBE_Exception
    {
    DBE_Query dbQuery;
    // Reading back from the DBE object after the insert refreshes the key, creator and timestamps
    // in this object. A DBE_Exception is rethrown unchanged.
    try
    {
    // get the database object to do the work
    dbQuery = new DBE_Query(this.model.getSchemaNameDB2PM());

    // store the in-memory data into the DBE object
    this.assignToDBE(dbQuery);

    // insert the object into the DB
     dbQuery.insert(pmConnection);

    // store the data of the inserted object back to the in-memory object
    this.assignFromDBE(dbQuery);

    // release the database object
    dbQuery = null;
    }
    catch (DBE_Exception exception)
    {
      throw exception;
    } 
    }

  /**
   * Retrieves the GUIEntity object with all its data assigned. 
   * This means that this method transforms this object into its 
   * GUIEntity equivalent for the View layer.
   * 
   *  @return The GUIEntity object which was generated.
   */
  @Override
  public GUIEntity inspect()
    {
    // instantiate the resulting gui data object
    GUI_Query  guiQuery = new GUI_Query();

    // store the data of this object into the gui query
    this.assignToGUI(guiQuery);
    // return the resulting object
    return guiQuery;
    }

    /** Prepares the query.
    * 
    */
    public void prepare(Connection pmConnection)
    throws DBE_Exception
    {
    DBE_Query dbQuery;
    // Only the expression is checked; no field of this object is written to the DBE object or
    // changed.
    try
      {
      // get the database object to do the work
      dbQuery = new DBE_Query(this.model.getSchemaNameDB2PM());

      // try to prepare the expression
      dbQuery.prepare(pmConnection, expression);

      // release the database object
      dbQuery = null;
      }
      catch (DBE_Exception exception)
      {
        throw exception;
      }
    }

  /**
   * Sets the query's expression.
   *                                                                      
   * @param argExpression the new expression
   */
    public void setExpression(
      String    argExpression)
    {
    this.expression = argExpression;
  }

    /** sets the name of the query.
    * <BR>
  *     @param argName The query name.
  */
  public void setName(
    String argName)
    {
    this.name = argName;
  }

  /**
   * Sets the query's public scope from the first character of the given value.
   *                                                                      
   * @param arg_Scope the new scope value
   */
    public void setScope(
      String    arg_Scope)
    {
    // Only the first character is kept, so "YES" becomes 'Y'. An empty string throws
    // StringIndexOutOfBoundsException and null throws NullPointerException.
    this.scope = new Character(arg_Scope.charAt(0));
  }

    /** returns a string representation of the query.
    */
  @Override
  public String toString()
    {
    String query = "";

    query  = "*** QRY_Query ---\n";
    // The superclass fields are listed between the header line and the query fields.
    query += super.toString();
    query += "name         = " + this.name           + "\n";
    query += "description  = " + this.description    + "\n";
    query += "creator      = " + this.creator        + "\n";
    query += "creation     = " + this.creationts     + "\n";
    query += "modification = " + this.modificationts + "\n";
    query += "scope = " + this.scope + "\n";

    query += "expression = " + this.expression    + "\n";

    query += "--- QRY_Query ***\n";

    return query;
  }

    /** Updates query-data into the database.
    * <BR>
    * <BR>
    * precondition: All data is checked. The request of
    * storing is valid.
    * @throws DBE_Exception 
    */

    public void update(Connection pmConnection)
    throws DBE_Exception
  {
    DBE_Query dbQuery;
    // As with insert, the DBE values are read back after the update, so the modification timestamp
    // and other fields reflect the DBE object.
    try {
        // get the database object to do the work
      dbQuery = new DBE_Query(this.model.getSchemaNameDB2PM());
        // put the actual memory into the DBE-object 
      this.assignToDBE(dbQuery);
        // update the memory-data into the database
      dbQuery.update(pmConnection);
        // store the data of the updated object back to this object
      this.assignFromDBE(dbQuery);
        // release the database object
      dbQuery = null;
      } catch (DBE_Exception exception)
    {
        throw exception;
    }
  }
}
