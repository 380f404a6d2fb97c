package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.db.log.DBE_DataSetIndex;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.db.DBE_LogDataSet;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.io.File;
import java.sql.Connection;

/**
 * The class represents objects of table PM_DSINDEX in the model. It is the counterpart to 
 * the entity class DBE_LogDataSet.
 */
public abstract class LOG_OutputDataSet extends LOG_Object {

	// *** constants ***

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"+
						"5724-F89\n"+
						"5724-F90\n"+
						"5655-J49\n"+
						"5655-J50\n"+
						"5697-H82\n\n"+
						"(C) Copyright Example Vendor 1985, 2009.\n";

	// *** instance variables ***

	/**
	 * name of the data set
	 */
	protected String name = null;

	/**
	 * size of the data set
	 */
	protected Long size = null;

	/**
	 * data type identifier, specifying the kind of data stored in this data set
	 */
	protected Character dataType = null;

	/**
	 * additional information on the data set
	 */
	protected String description = null;

	/**
	 * creator of this data set
	 */
	protected String creator = null;

	/**
	 * timestamp when this data set was created
	 */
	protected String creation = null;

	// *** constructor ***

	/**
	 * constructor - registers the object at the model with the database entity's key
	 * @param argModel super model to break the model tree at model closing
	 * @param argParentObject step or step execution
	 * @param argDBE_LogDataSet database entity to take the data from
	 * @throws LOG_Exception if constructor fails
	 */
	public LOG_OutputDataSet(LOG_SuperModel argModel,Object argParentObject,DBE_DataSetIndex argDBE_LogDataSet) throws LOG_Exception
	{
		// Registers the object under the entity's key only. name, size and the other fields stay
		// null until assignFromDBE is called.
		super (argModel,argParentObject,argDBE_LogDataSet);
	} // (final) constructor

	// *** methods ***

	/**
	 * assign a data set index database entity's data onto this object
	 * @param argDBE_LogDataSet data set index database entity to take the data from
	 */
	protected void assignFromDBE (DBE_DataSetIndex argDBE_LogDataSet) {
		// Overwrites the dbKey taken at construction. The model's key tables keep the entry made
		// by the constructor.
		dbKey = argDBE_LogDataSet.getDbKey ();
		name = argDBE_LogDataSet.getName ();
		size = argDBE_LogDataSet.getSize ();
		dataType = argDBE_LogDataSet.getDataType ();
		description = argDBE_LogDataSet.getDescription ();
		creator = argDBE_LogDataSet.getCreator ();
		creation = argDBE_LogDataSet.getCreation (); 
		return;
	} // method assignFromDBE()

	/**
	 * assign this data set's data onto a database entity object
	 * @param argDBE_LogDataSet to put the data into
	 */
	protected void assignToDBE (DBE_DataSetIndex argDBE_LogDataSet) {
		// dbKey is copied so that the entity's delete targets this data set's row.
		argDBE_LogDataSet.setDbKey (dbKey);
		argDBE_LogDataSet.setName (name);
		argDBE_LogDataSet.setSize (size);
		argDBE_LogDataSet.setDataType (dataType);
		argDBE_LogDataSet.setDescription (description);
		argDBE_LogDataSet.setCreator (creator);
		argDBE_LogDataSet.setCreation (creation);
		return;		
	}

	/**
	 * assign this object's data onto a GUI data set object
	 * @param guiLogDataSet GUI entity to put the data into
	 */
	protected void assignToGUI (GUI_LogDataSet guiLogDataSet) {		
		guiLogDataSet.setPwhModelId (model.getPwhModelId());
		guiLogDataSet.setChildModelId (model.getLogModelId());
		guiLogDataSet.setObjectId(objectId);
		// The parent must be a LOG_StepExecution; any other parent raises a ClassCastException
		// here.
		guiLogDataSet.setParentId (((LOG_StepExecution) parentObject).getIdentifier ());
		guiLogDataSet.setObjectType ("LOG_DS_E");
		guiLogDataSet.setString ("DI_DSNAME",name);
		guiLogDataSet.setLongAsLong ("DI_SIZE",size);
		guiLogDataSet.setCharacter("DI_DATATYPE",dataType);
		guiLogDataSet.setString ("DI_DESCRIPTION",description);
		guiLogDataSet.setString ("DI_CREATOR",creator);
		guiLogDataSet.setString ("DI_CREATIONTS",creation);
		return;
	} // method assignToGUI()

	/**
	 * delete a dataset instance from the DB2PM repository
	 * @param connection database connection to use
	 * @throws DBE_Exception if delete fails
	 */
	public void delete (Connection connection) throws DBE_Exception {
		// Builds a fresh entity with the model's schema name, so the model link must still be
		// intact.
		DBE_LogDataSet dbeLogDataSet = new DBE_LogDataSet(model.getSchemaNameDB2PM());
		assignToDBE(dbeLogDataSet);
		dbeLogDataSet.delete(connection);
	} // method delete()

	/**
	 * override to download the real data from wherever it is stored
	 * @return the saved file
	 * @throws DBE_Exception if download fails
	 * @throws LOG_Exception if download fails
	 */
	public abstract File download ( ) throws DBE_Exception, LOG_Exception;

	/**
	 * get the creation timestamp
	 * @return the creation timestamp
	 */
	public String getCreation () {
		return creation;
	}

	/**
	 * get the creator name
	 * @return the creator name
	 */
	public String getCreator () {
		return creator;
	}

	/**
	 * get the data type character
	 * @return the data type character
	 */
	public Character getDataType () {
		return dataType;
	}

	/**
	 * get the description text
	 * @return the description text
	 */
	public String getDescription () {
		return description;
	}

	/**
	 * make a tree with the data sets for the input data set browser
	 * @return tree root node
	 */
	public GUITreeNode getFileBrowserTree () {
		// the data set node is the root of the tree
		GUITreeNode nodeDS = new GUITreeNode(description,false);
		nodeDS.setPwhModelId(model.getPwhModelId ());
		nodeDS.setChildModelId(model.getLogModelId());
		// Here the parent only needs to be a LOG_Object, but the node is still typed as a step
		// execution child.
		nodeDS.setParentObjectId(((LOG_Object)parentObject).getIdentifier());
		nodeDS.setParentObjectType("LOG_SE_E");
		nodeDS.setObjectId(objectId);
		nodeDS.setObjectType("LOG_DS_E");
		return nodeDS;
	} // getFileBrowserTree ()

	/**
	 * get the data set name
	 * @return the data set name
	 */
	public String getName () {
		return name;
	}

	/**
	 * get the data set size
	 * @return the data set size
	 */
	public Long getSize () {
		return size;
	}

	/**
	 * make a representation object for GUI handling (tables, lists ...)
	 * @return GUIEntity representation object
	 */
	public GUIEntity inspect ( ) {
		GUI_LogDataSet guiLogDataSet = new GUI_LogDataSet ();
		assignToGUI (guiLogDataSet);
		return guiLogDataSet;
	} // method inspect ();

	/**
	 * provide text data for debug trace
	 * @return all data in a single string
	 */
	public String toString ( ) {
		String text = "*** LOG_OutputDataSet ---"+PWH_CONST.PWH_NL_STR;
		text += super.toString ()
		+"size              = "+size+PWH_CONST.PWH_NL_STR
		+"data type         = "+dataType+PWH_CONST.PWH_NL_STR
		+"description       = "+description+PWH_CONST.PWH_NL_STR
		+"creator           = "+creator+PWH_CONST.PWH_NL_STR
		+"creation          = "+creation+PWH_CONST.PWH_NL_STR;
		text += "--- LOG_OutputDataSet ***\n";
		return text;
	} // method toString()

} // class LOG_OutputDataSet
