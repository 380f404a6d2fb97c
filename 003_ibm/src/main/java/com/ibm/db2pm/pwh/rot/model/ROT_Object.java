package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.model.PWH_Object;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

/**
 * The resource occurrence tree base object is the super class of all
 * <br>classes and provides common definitions.
 */
public class ROT_Object extends PWH_Object {
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM" +
            "\n" + "5724-F89" +
            "\n" + "5724-F90" +
            "\n" + "5655-J49" +
            "\n" + "5655-J50" +
            "\n" + "5697-H82" +
            "\n" + 
			"\n" + "(C) Copyright IBM Corp. 1985, 2009." + "\n";
    
	protected ROT_Model			model;
	protected Long				dbKey;	
    
protected ROT_Object() {
	super();
}
/**
 * Resource Occurrence Tree Base Object constructor; generates a new database key.
 */
private ROT_Object(ROT_Model model, Object parent)  throws ROT_Exception {
	// Draws a brand-new key on a separate connection and commits it at once, apart from any
	// transaction of the caller.
	super();
	String operatingSystem = null;
	Connection conSequence = null;
    // reason code telling how far key generation got
    int rc = 0;        
	this.model = model;
	this.parentObject = parent;
	this.objectId = model.getNextObjectId();
	dbKey = null;
	try {
		operatingSystem = model.getOperatingSystem();
		try {
			conSequence = model.getConnection(3);
            // Reason code in the error message: 0 means no connection was obtained, 1 means key
            // generation failed, 2 means the key was drawn but commit, release or the null check
            // failed.
            rc = 1;
            this.dbKey = DBTool.newRotDatabaseKey(conSequence, operatingSystem, model.getSchemaNameDB2PM());
            rc = 2;
			JDBCUtilities.commit(conSequence);
			model.releaseConnection(conSequence);
			conSequence = null;
		}
		catch (Exception exe) {
			if (conSequence != null) {
				try {
					// A failing rollback is ignored so that the original exception is the one
					// reported.
					JDBCUtilities.rollback(conSequence);
				}
				catch (Exception e) {
				}
				model.releaseConnection(conSequence);
				conSequence = null;
			}
			throw exe;
		}
		// Turns a null key into an exception, so it reaches the ROT_Exception below with reason
		// code 2.
		if (dbKey == null) {
			throw new NullPointerException();
		}
		// The object is put into both tables only after a non-null key was obtained; on any
		// failure it is not registered.
		model.addDbKeyTable(this.dbKey,this);
		model.addObjectTable(this.objectId,this);
	}
	catch (Exception e) {
		throw new ROT_Exception(e,"rot object creation", "unable to generate unique database key on " + operatingSystem + " reason code: " + rc);
	}
	ParentModel.sendToLog(5, getConstructorTraceMessage());
}
/**
 * Resource Occurrence Tree Base Object constructor comment.
 */
public ROT_Object(ROT_Model model, Object parent, GUIEntity guiEntity) throws ROT_Exception {
	// Always gets a new key; nothing is taken over from the GUI entity.
	this(model, parent);
	if (guiEntity != null) {
	}
	else {
		throw new ROT_Exception(null,"create object","invalid gui entity object in copy constructor");		
	}
}
/**
 * Resource Occurrence Tree Base Object constructor comment.
 */
public ROT_Object(ROT_Model model, Object parent, DBEntity dbEntity) throws ROT_Exception {
	super();
	this.model = model;
	this.parentObject = parent;
	this.objectId = model.getNextObjectId();
	// Reuses the stored key without database access; a key that is not a Long fails with
	// ClassCastException.
	this.dbKey = (Long)dbEntity.getDbKey();
	// A null key is rejected before registration, so such an object never enters the model tables.
	if (this.dbKey != null) {
		model.addDbKeyTable(this.dbKey,this);
		model.addObjectTable(this.objectId,this);
        ParentModel.sendToLog(5, getConstructorTraceMessage());
	}
	else {
		throw new ROT_Exception(null,"object creation","Database key of DBEntity object is null");		
	}
}
/**
 * Resource Occurrence Tree Base Object constructor comment.
 */
public ROT_Object(ROT_Model model, Object parent, ROT_Object sourceObject)  throws ROT_Exception {
	// A copy never shares the source's key; a new one is generated.
	this(model, parent);
	if (sourceObject != null) {
	}
	else {
		throw new ROT_Exception(null,"create object","invalid source object in copy constructor");		
	}
}
/**
 * Return resource occurrence tree model object.
 */
public ROT_Model getModel() {
	return model;
}
/**
 * Break the link to the model.
 */
@Override
public void breakLinkToModel() {
	// After this, methods that use the model, such as getPath, throw NullPointerException.
	this.model = null;
}
/**
 * Return database key of pwh object.
 * 
 * @return java.lang.Long
 */
public java.lang.Long getDbKey() {
	return dbKey;
}
/**
 * Set database key for pwh object.
 */
public void setDbKey(Long newDbKey) {
    this.dbKey = newDbKey;
}
/**
 * Return base object as string (short form).
 */
@Override
public String toString() {
        
	StringBuffer strBufObject = new StringBuffer();
	// create attributes string
	strBufObject.append("dbKey          = " + dbKey + PWH_CONST.PWH_NL_STR);
	strBufObject.append("objectId       = " + objectId + PWH_CONST.PWH_NL_STR);
	if (parentObject instanceof PWH_Object) {
		Long parentDbKey     = ((ROT_Object)parentObject).getDbKey();
		Long parentObjectId = ((PWH_Object)parentObject).getIdentifier();
		strBufObject.append("parentDbKey \t= " + parentDbKey + PWH_CONST.PWH_NL_STR);
		strBufObject.append("parentObjectId \t= " + parentObjectId + PWH_CONST.PWH_NL_STR);
	}
	return strBufObject.toString();
}

/**
 * Returns null here; ROT_Group overrides it to return its GUI entity.
 */
public GUIEntity inspect() {
	return null;
}
/**
 * Remove an object and all subordered objects from model.
 * <p>
 * <em>Description:</em><br>
 * Remove an object and all subordered objects from model. This
 * method works recursevly.
 *
 * @param rotObject the object to remove
 */
public void remove(ROT_Object rotObject) {
	// tell object to remove all child objects
	rotObject.removeChilds();
		// remove this object from objecttable
	model.removeObjectTable(rotObject.getIdentifier());
		// remove this object from dbkeytable
	model.removeDBKeyTable(rotObject.getDbKey());
	// make sure all links between this object and other objects are broken
	rotObject.breakLinkToModel();
	rotObject.breakLinkToParent();
}
}
