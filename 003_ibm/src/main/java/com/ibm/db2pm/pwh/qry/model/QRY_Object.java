package com.ibm.db2pm.pwh.qry.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.model.PWH_Object;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

/**
 * This class defines the superclass for all query model objects outside the DB layer.
 *
 *
 */

public class QRY_Object extends PWH_Object
{
  // copyright string  
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";
  
  /*
   *  class members
   */

  protected QRY_Model model;
  protected Long dbKey;

  // creates a new model object with a newly generated database key
  private QRY_Object(QRY_Model theModel, Object theParent) throws QRY_Exception
  {
    // Generates a new key from a database sequence, commits, and registers the object in both
    // lookup tables. The object id is taken even when construction fails.
    Connection conSequence = null;
    // The reason code in the error message shows the last step reached: 0 before key generation, 1
    // during it, 2 during commit, release or the key check.
    int rc = 0;
    String operatingSystem = null;

    // assign parent and model references
    this.model = theModel;
    this.parentObject = theParent;

    // initialise object id
    this.objectId = this.model.getNextObjectId();

    // initialise attributes
    this.dbKey = null;

    // generate unique id
    try
    {
      operatingSystem = this.model.getOperatingSystem();
      try
      {
        // get database connection used for accessing sequences
        conSequence = this.model.getConnection(3);    

        // generate a new database key from the sequence
        rc = 1;
        this.dbKey = DBTool.newRotDatabaseKey( conSequence, operatingSystem,
            this.model.getSchemaNameDB2PM());

        // commit transaction
        rc = 2;
        JDBCUtilities.commit(conSequence);
        
        // release connection and set it to null
        this.model.releaseConnection(conSequence);
        conSequence = null;
      }
      catch(Exception e)
      {
        // The sequence transaction is rolled back and the connection released. A rollback error is
        // ignored so the first exception is the one reported.
        if( conSequence != null )
        {
          try
          {
            JDBCUtilities.rollback(conSequence);
          }
          catch( Exception eRollback )
          {
            // do not act on this
          }
          
          this.model.releaseConnection(conSequence);
          conSequence = null;
        }
        throw e;
      }

      // A null key is not registered. It raises an exception that ends up wrapped with reason code
      // 2.
      if( this.dbKey!=null )
      {
        // register the object under its database key
        this.model.addDbKeyTable( this.dbKey, this );
      }
      else
      {
        throw new NullPointerException();
      }
      
      // The object table is filled only after the key table registration succeeded.
      this.model.addObjectTable(this.objectId, this);
    }
    catch( Exception e ) {
      throw new QRY_Exception( e, "qry object creation",
                               "unable to generate unique database key on " + operatingSystem + " reason code: " + rc);
    }

    // trace behavior
    String message = getConstructorTraceMessage();
    ParentModel.sendToLog(5, message);
  }


  /*
   *  public methods
   */

  /**
   * Alternative constructor that is used for instantiating a new GUI entity.
   * @param theModel
   * @param theParent
   * @param theGUI
   * @throws QRY_Exception
   */
  public QRY_Object(QRY_Model theModel, Object theParent, GUIEntity theGUI) throws QRY_Exception
  {
    // call "normal" Query Object constructor to assign the fields
    this(theModel, theParent);
    
    // Java requires this(...) to come first, so this check runs only after a key has been
    // generated and both tables filled.
    if( theGUI==null ) {
      throw new QRY_Exception(null, "create object", "invalid gui entity object in copy constructor");
    }
  }


  /**
   * Alternative constructor that is used for instantiating a new DBE object.
   * @param theModel
   * @param theParent
   * @param theDBE
   * @throws QRY_Exception
   */
  public QRY_Object(QRY_Model theModel, Object theParent, DBEntity theDBE) throws QRY_Exception
  {
    // set the model and parent references
    this.model = theModel;
    this.parentObject = theParent;

    // initialise object id
    this.objectId = this.model.getNextObjectId();

    // initialise attributes
    this.dbKey = (Long)theDBE.getDbKey();
    
    // An entity without a key is rejected before either table is touched.
    if( this.dbKey!=null )
    {
      // register the object in the model's lookup tables
      this.model.addDbKeyTable(this.dbKey, this);
      this.model.addObjectTable(this.objectId, this);
    }
    else
    {
      throw new QRY_Exception(null, "object creation", "Database key of DBEntity object is null");
    }

    // trace behavior
    String message = getConstructorTraceMessage();
    ParentModel.sendToLog(5, message);
  }

  
  /**
   * Constructor that takes an existing object with its model and parent and constructs an 
   * identical conflict-free one from it.
   * @param theModel - model of which the new object instance shall be a part
   * @param theParent - the parent of the new object being created by this constructor
   * @param theSource - the query object from which we will be cloned or copied
   * @throws QRY_Exception
   */
  public QRY_Object(QRY_Model theModel, Object theParent, QRY_Object theSource) throws QRY_Exception
  {
    // call "normal" constructor to assign reference to parent and model
    this(theModel, theParent);
    
    // As with the GUI constructor, this check runs after the new key has been generated and
    // registered.
    if( theSource==null ) {
      throw new QRY_Exception(null, "create object", "invalid source object in copy constructor");
    }
  }

  
  /**
   * @return the model
   */
  public QRY_Model getModel() {
    return model;
  }

  
  public void breakLinkToModel()
  {
    // After this, any method that reaches the model through this object throws a
    // NullPointerException.
    this.model = null;
  }

  /**
   * @return the dbKey
   */
  public Long getDbKey() {
    return dbKey;
  }

  
  /**
   * @param dbKey the dbKey to set
   */
  public void setDbKey(Long dbKey) {
    this.dbKey = dbKey;
  }


  /**
   * Overwrites superclass method.
   */
  public String toString()
  {
    StringBuffer strBufObject = new StringBuffer();

    // QRY object attributes
    strBufObject.append("dbKey          = " + this.dbKey + PWH_CONST.PWH_NL_STR);
    strBufObject.append("objectId       = " + this.objectId + PWH_CONST.PWH_NL_STR);

    if( this.parentObject instanceof PWH_Object )
    {
      Long parentDbKey = (this.parentObject instanceof QRY_Object) ? ((QRY_Object)this.parentObject).getDbKey() : null;
      Long parentObjectId = ((PWH_Object)this.parentObject).getIdentifier();
      strBufObject.append("parentDbKey \t= " + parentDbKey + PWH_CONST.PWH_NL_STR);
      strBufObject.append("parentObjectId \t= " + parentObjectId + PWH_CONST.PWH_NL_STR);
    }


    return strBufObject.toString();
  }


  /**
   * Returns the GUI representation of this object; subclasses override this.
   * @return null
   */
  public GUIEntity inspect()
  {
    // Subclasses return their GUI entity here. The base object has none.
    return null;
  }

  
  /**
   * Removes the given object and its children from the model.
   * @param theObject
   */
  public void remove(QRY_Object theObject)
  {
    // first, remove all childs
    theObject.removeChilds();
    
    // then remove the object itself
    this.model.removeObjectTable(theObject.getIdentifier());
    // The children were removed first because their removal goes through theObject's model link,
    // which breakLinkToModel clears.
    this.model.removeDBKeyTable(theObject.getDbKey());
    theObject.breakLinkToModel();
    theObject.breakLinkToParent();
  }
}
