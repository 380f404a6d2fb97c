package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.db.DBTool_Conf;

/**
 * Base of the configuration model. Every constructed instance is registered in the model's key
 * table and object table. Construction fails if no database key is available.
 */
abstract class CONF_Object {

  protected CONF_Model model;

  protected Object parentObject;

  protected Long objectId;

  protected Long dbKey;

  protected CONF_Object() {

  }

  /**
   * Used for objects that have no row yet. Any exception from key generation is swallowed, which
   * leaves the key null, and that case is reported by the check below.
   */
  private CONF_Object(CONF_Model model, Object parentObject) throws CONF_Exception {

    // arguments; arguments are not tested for valid contents
    this.model = model;
    this.parentObject = parentObject;

    // create a unique object identifier
    this.objectId = this.model.getNextObjectId();

    // create a unique database key
    this.dbKey = null;

    try {

      this.dbKey = (new DBTool_Conf()).newConfDatabaseKey(model.getConnection());

    }
    catch (Exception exc) {

      // no specific treatment intended

    }

    // Objects are registered only with a non-null key, so neither table receives a null key.
    if (this.dbKey != null) {

      this.model.addDbKeyTable(dbKey, this);

      this.model.addObjectTable(objectId, this);

    }
    else {

      throw new CONF_Exception(null, "object creation", "unable to generate unique database key");

    }

  }

  public CONF_Object(CONF_Model model, Object parentObject, GUIEntity gui_Entity) throws CONF_Exception {

    this(model, requireArgument(parentObject, gui_Entity, "invalid gui entity object in copy constructor"));

    // The GUI entity receives the new object identifier so later GUI requests can locate this
    // object. A null entity throws before the object is registered in either table.
    if (gui_Entity != null) {
      gui_Entity.setObjectId(this.objectId);
    }
    else {
      throw new CONF_Exception(null, "create object", "invalid gui entity object in copy constructor");
    }

  }

  /**
   * Used for rows that already exist. The key is taken from the entity and no new key is
   * generated. A null entity fails with a NullPointerException.
   */
  public CONF_Object(CONF_Model model, Object parentObject, DBEntity dbEntity) throws CONF_Exception {

    // arguments; arguments are not tested for valid contents
    this.model = model;
    this.parentObject = parentObject;

    // create a unique object identifier
    this.objectId = this.model.getNextObjectId();

    // take the database key of the entity
    this.dbKey = (Long)dbEntity.getDbKey();

    if (this.dbKey != null) {

      this.model.addDbKeyTable(dbKey, this);

      this.model.addObjectTable(objectId, this);

    }
    else {

      throw new CONF_Exception(null, "object creation", "Database key of DBEntity object is null");

    }

  }

  public CONF_Object(CONF_Model model, Object parentObject, CONF_Object source) throws CONF_Exception {

    this(model, requireArgument(parentObject, source, "invalid source object in copy constructor"));

    // The source is checked before a new key is generated and the object registered.
  }

  private static Object requireArgument(Object parentObject, Object argument, String message) throws CONF_Exception {

    if (argument == null) {
      throw new CONF_Exception(null, "create object", message);
    }

    return parentObject;

  }

  public void delete() throws DBE_Exception {

  }

  /**
   * Removes the object from both model tables when it is finalized.
   */
  protected void finalize() throws Throwable {

    this.model.removeDBKeyTable(this.dbKey);

    this.model.removeObjectTable(this.objectId);

  }

  public Long getDbKey() {

    return dbKey;

  }

  public Long getIdentifier() {

    return objectId;

  }

  public Long getObjectId() {

    return objectId;

  }

  public Object getParentObject() {

    return parentObject;

  }

  public void insert() throws DBE_Exception {

  }

  public GUIEntity inspect() throws DBE_Exception, CONF_Exception {

    return null;

  }

  public void removeChilds() {

  }

  public String toString() {

    Long parentDbKey = null;

    Long parentObjectId = null;

    String representation = new StringBuffer("dbKey          = ").append(this.dbKey).append("\n")
        .append("objectId       = ").append(this.objectId).append("\n").toString();

    if (this.parentObject instanceof CONF_Object) {

      parentDbKey = ((CONF_Object)this.parentObject).getDbKey();

      parentObjectId = ((CONF_Object)this.parentObject).getIdentifier();

      representation = new StringBuffer(representation).append("parentDbKey = ").append(parentDbKey).append("\n")
        .append("parentObjectId = ").append(parentObjectId).append("\n").toString();

    }

    return representation;

  }

  public void update() throws DBE_Exception {

  }

}
