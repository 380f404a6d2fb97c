package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Object;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

/**
 * <b>Name:</b> CONF_Object<br>
 * <b>Description:</b> This is the superclass of all configuration entities in
 * the archive process configuration. <br>
 * <b>Usage:</b> The CONF_Object are regular beans.<br>
 * <b>Method:</b> <br>
 * <i>have a look at the javadoc of each method </i>
 */

public abstract class CONF_Object extends PWH_Object {

	// The copyright notice
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90"
			+ "\n5655-J49\n5655-J50" + "\n5697-H82\n\n"
			+ "(C) Copyright IBM Corp. 1985, 2009." + "\n"; //$NON-NLS-1$

	// =====================================================================
	// Instance Variables
	// =====================================================================

	// model and master object of this model object
	protected CONF_SuperModel model;

	// identifier that uniquely identifies this object
	// in database tables
	protected Long dbKey;

	// =====================================================================
	// Constructors
	// =====================================================================

	protected CONF_Object() {
	}

	/**
	 * Constructor
	 * 
	 * @param confModel CONF_SuperModel model
	 * @param parent    Object
	 * @throws CONF_Exception (encapsulating SQLException) when the database key can not be obtained
	 */
	private CONF_Object(CONF_SuperModel confModel, Object parent)
			throws CONF_Exception {

		// rc records how far key generation got and is reported in the exception. 0 means the
		// connection was never obtained, 1 means the key request failed, and 2 means the key was
		// returned but the commit or release failed.
		String operatingSystem = null;
		Connection conSequence = null;
		int rc = 0;

		// identify object
		// assign the new object to the model
		this.model = confModel;
		// set the parent
		this.parentObject = parent;
		// get the next object id
		this.objectId = model.getNextObjectId();

		// get next database key
		dbKey = null;

		try {
			operatingSystem = confModel.getOperatingSystem();
			try {
				// The key is requested on a separate connection that is committed and released at
				// once. Other work that shares a connection is therefore not committed as a side
				// effect.
				conSequence = model.getConnection(3);
				rc = 1;

				// ask for a new db key
				dbKey = DBTool.newConfDatabaseKey(conSequence,
						operatingSystem, confModel.getSchemaNameDB2PM());
				rc = 2;

				JDBCUtilities.commit(conSequence);
				model.releaseConnection(conSequence);
				conSequence = null;
			} catch (Exception e) {
				// rollback the transaction
				if (conSequence != null) {
					try {
						// A failed rollback is ignored, so the original exception is the one that
						// propagates.
						JDBCUtilities.rollback(conSequence);
					} catch (Exception eIgnore) {
					}

					// The connection is released on the failure path as well, so no pooled
					// connection is leaked.
					model.releaseConnection(conSequence);
					conSequence = null;
				}

				throw e;
			}

			// got database key
			if (dbKey != null) {
				// The object is registered in the model's key and id tables only once a key
				// exists. A failed construction therefore leaves no table entry behind.
				model.addDbKeyTable(dbKey, this);
				model.addObjectTable(objectId, this);
			} else {
				// A null key is turned into an exception, so the caller sees the CONF_Exception
				// below with rc 2.
				throw new NullPointerException();
			}
		} catch (Exception e) {
			// Every failure, including runtime exceptions, is wrapped in CONF_Exception together
			// with the operating system and the reason code.
			throw new CONF_Exception(e, "conf object creation",
					"unable to generate unique database key on "
							+ operatingSystem + " reason code: " + rc);
		}

		ParentModel.sendToLog(5, getConstructorTraceMessage());
		return;
	}

	/**
	 * Copy - Constructor
	 * 
	 * @param confModel CONF_SuperModel super model
	 * @param parent Object parent Object of this object
	 * @param sourceObject CONF_Object Source object
	 * @throws CONF_Exception (encapsulating SQLException) when the database key can not be obtained
	 */
	public CONF_Object(CONF_SuperModel confModel, Object parent,
			CONF_Object sourceObject) throws CONF_Exception {
		// The source is checked before a key is allocated and the object is registered.
		this(confModel, requireArgument(parent, sourceObject,
				"invalid source object in copy constructor"));
	}

	/**
	 * Constructor
	 * 
	 * @param confModel CONF_SuperModel super model
	 * @param parent Object parent
	 * @param guiEntity GUIEntity gui entity internally needed for representing the data
	 * @throws CONF_Exception (encapsulating SQLException) when the database key can not be oblained
	 * @see GUIEntity
	 */
	public CONF_Object(CONF_SuperModel confModel, Object parent,
			GUIEntity guiEntity) throws CONF_Exception {
		this(confModel, requireArgument(parent, guiEntity,
				"invalid gui entity object in copy constructor"));
		// The gui entity gets this object's id, which ties it back to this model object.
		guiEntity.setObjectId(this.objectId);
	}

	private static Object requireArgument(Object parent, Object argument, String message)
			throws CONF_Exception {
		if (argument == null) {
			throw new CONF_Exception(null, "create object", message);
		}
		return parent;
	}

	/**
	 * Constructor
	 * 
	 * @param model CONF_SuperModel super model
	 * @param parent Object
	 * @param dbEntity DBEntity
	 * @throws CONF_Exception Model operation Exception and
	 *             the exception of 	{@link com.ibm.db2pm.pwh.db.DBE_Exception 	 DBE_Exception}
	 *             when this DBE (or one of the subtypes) cannot construct / assign the class from a DBEntity
	 * @see com.ibm.db2pm.pwh.db.DBEntity
	 * @see com.ibm.db2pm.pwh.db.DBE_Exception
	 */
	public CONF_Object(CONF_SuperModel model, Object parent, DBEntity dbEntity)
			throws CONF_Exception {
		// Unlike the other constructors, this one requests no new key. The object takes the key of
		// its existing database row.
		this.model = model;
		this.parentObject = parent;
		this.objectId = model.getNextObjectId();

		// Throws ClassCastException if the entity's key is not a Long.
		this.dbKey = (Long) dbEntity.getDbKey();

		if (this.dbKey != null) {
			model.addDbKeyTable(dbKey, this);
			model.addObjectTable(objectId, this);
		} else {
			throw new CONF_Exception(null, "object creation",
					"Database key of DBEntity object is null");
		}
		ParentModel.sendToLog(5, getConstructorTraceMessage());
		return;
	}

	// =====================================================================
	// Public Methods
	// =====================================================================

	/**
	 * Getter of the dbKey
	 * 
	 * @return Long dbKey value
	 */
	public Long getDbKey() {
		return dbKey;
	}

	/**
	 * Getter of the objectId
	 * 
	 * @return Long objectId value
	 */
	public Long getObjectId() {
		return objectId;
	}

	/**
	 * Creates a GUI entity representing this object
	 * 
	 * @throws DBE_Exception   DBE Exception can occur
	 * @return GUIEntity 
	 * @throws CONF_Exception  Model Exception can occur
	 * @see GUIEntity
	 */
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception {
		return null;
	}

	/**
	 * Create a dump from this object
	 * 
	 * @return  String dump
	 */
	public String toString() {
		StringBuffer strBufObject = new StringBuffer();
		Long parentDbKey = null;
		Long parentObjectId = null;

		strBufObject.append("dbKey = ").append(dbKey).append(PWH_CONST.PWH_NL_STR) //$NON-NLS-1$
				.append("objectId = ").append(objectId).append(PWH_CONST.PWH_NL_STR); //$NON-NLS-1$

		// Try to get the parent data
		if (parentObject instanceof CONF_Object) {
			parentDbKey = ((CONF_Object) parentObject).getDbKey();
			parentObjectId = ((CONF_Object) parentObject).getIdentifier();
			strBufObject
					.append("parentDbKey = ").append(parentDbKey).append(PWH_CONST.PWH_NL_STR) //$NON-NLS-1$
					.append("parentObjectId = ").append(parentObjectId).append(PWH_CONST.PWH_NL_STR); //$NON-NLS-1$
		}

		return strBufObject.toString();
	}

	/**
	 * This method creates the GUIEntity representation of this object. 
	 * Before using  the method  {@link #createGuiEntity() 	 createGuiEntity}
	 * it has to be declared in the subclass.
	 * @return  GUIEntity representation of this object
	 * @throws CONF_Exception with a reason message
	 * @see com.ibm.db2pm.pwh.control.GUIEntity
	 */
	public GUIEntity createGuiEntity() throws CONF_Exception {
		// Subclasses that need a gui entity must override this method, because the default always
		// throws.
		throw new CONF_Exception(null,
				"create new gui entity representing child object",
				getClass().getName()
						+ " does not implement this behaviour!");
	}

	/**
	 * Break the connection between subobject and the pwh model
	 */
	public void breakLinkToModel() {
		model = null;
	}

	/**
	 * Removes the connection to the CONF_Object from all lists,
	 * so that it can be cleared by the Garbage Collector
	 * @param confObject to delete
	 */
	public void remove(CONF_Object confObject) {

		// break direct link to the object we want to remove
		if (confObject != null) {
			// now, remove all links which could lead to the object we want to remove.
			// call a subclass independent method of the confObject which breaks all the links
			confObject.removeChilds();

			// remove the link in the pwh listTable
			model.removeObjectTable(confObject.getIdentifier());

			// remove the link in the pwh dbKeyTable
			model.removeDBKeyTable(confObject.getDbKey());

			// break links to the model
			confObject.breakLinkToModel();

			// break the link to the parent object
			confObject.breakLinkToParent();
		}
		return;
	}

	// Methods using JDBC
	/**
	 * Update
	 * 
	 * @param connection JDBC Connection
	 * @throws DBE_Exception The JDBC exceptions are inside the DBEntities
	 */
	public void update(Connection connection) throws DBE_Exception {
		// Subclasses that persist themselves must override update, delete and insert, because the
		// defaults always throw.
		throw new NullPointerException("Class " + this.getClass().getName()
				+ " does not implement method update(Connection)");
	}

	/**
	 * Delete
	 * 
	 * @param connection JDBC Connection
	 * @throws DBE_Exception The JDBC exceptions are inside the DBEntities
	 */
	public void delete(Connection connection) throws DBE_Exception {
		throw new NullPointerException("Class " + this.getClass().getName()
				+ " does not implement method delete(Connection)");
	}

	/**
	 * Insert
	 * 
	 * @param connection JDBC Connection
	 * @throws DBE_Exception The JDBC exceptions are inside the DBEntities
	 */
	public void insert(Connection connection) throws DBE_Exception {
		throw new NullPointerException("Class " + this.getClass().getName()
				+ " does not implement method insert(Connection)");
	}
}
