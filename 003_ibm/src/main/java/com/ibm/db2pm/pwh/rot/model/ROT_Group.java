package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotCluster;
import com.ibm.db2pm.pwh.rot.control.GUI_RotClusterComparator;
import com.ibm.db2pm.pwh.rot.control.GUI_RotGroup;
import com.ibm.db2pm.pwh.rot.db.DBE_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBE_RotGroup;
import com.ibm.db2pm.pwh.rot.view.ROT_NLS_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * The resource occurrence tree manager group holds a list of clusters.
 */
public class ROT_Group extends ROT_Object {
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM" +
            "\n" + "5724-F89" +
            "\n" + "5724-F90" +
            "\n" + "5655-J49" +
            "\n" + "5655-J50" +
            "\n" + "5697-H82" +
            "\n" + 
			"\n" + "(C) Copyright IBM Corp. 1985, 2009." + "\n";
    
	protected String	name;
	protected Vector	rotClusters;
	protected String	description;
	protected String	creator;
	protected String	creationts;
	protected String	modificationts;
	protected boolean	virtual = false;

/**
 * New group from dialog input. It gets a freshly generated database key, and creator and
 * timestamps stay null.
 */
public ROT_Group(ROT_Model model, Object parent, GUI_RotGroup guiRotGroup) throws ROT_Exception {
    super(model, parent, guiRotGroup);
	assignFromGUI(guiRotGroup);
	// Initial capacity 64, growing by 32 at a time.
	rotClusters = new Vector<>(64,32);
}

/**
 * Loaded groups keep the key of the database entity; a null key is rejected by ROT_Object.
 */
public ROT_Group(ROT_Model model, Object parent, DBE_RotGroup dbeRotGroup) throws ROT_Exception {
    super(model, parent, dbeRotGroup);
	assignFromDBE(dbeRotGroup);
	rotClusters = new Vector<>(64,32);
}

/**
 * Deep copy into the given model. The copy gets a new database key and takes only name and
 * description; creator and timestamps stay null.
 */
public ROT_Group(ROT_Model model, Object parent, ROT_Group sourceRotGroup) throws ROT_Exception {
    super(model, parent, sourceRotGroup);
    // set attributes from source object
	this.name           	= sourceRotGroup.getName();
	this.description    	= sourceRotGroup.getDescription();
    // copy the childrens
	this.rotClusters 	= new Vector<>(64,32);
	for (Iterator clusterIter = sourceRotGroup.getRotClusters().iterator(); clusterIter.hasNext();) {
		ROT_Cluster sourceCluster = (ROT_Cluster)clusterIter.next();
		sourceCluster.copy(model,this);
	}
}
/**
 * Add recource occurrence tree cluster to manager group.
 */
public ROT_Cluster add (GUI_RotCluster guiRotCluster) throws ROT_Exception {
	// create new resource occurrence tree cluster object
	ROT_Cluster rotCluster = new ROT_Cluster(getModel(),this,guiRotCluster);
	// add cluster to manager group
	rotClusters.add(rotCluster);
	return rotCluster;
}
/**
 * Add recource occurrence tree cluster to manager group.
 */
public ROT_Cluster add (DBE_RotCluster dbeRotCluster) throws ROT_Exception {
	// create new resource occurrence tree cluster object
	ROT_Cluster rotCluster = new ROT_Cluster(getModel(),this,dbeRotCluster);
	// add cluster to manager group
	rotClusters.add(rotCluster);
	return rotCluster;
}
/**
 * Add recource occurrence tree cluster to manager group.
 */
public boolean add (ROT_Cluster rotCluster) {
    // Appends the cluster without any duplicate or name check. Unlike the other overloads, the
    // cluster is not created here. Vector.add always returns true.
    return rotClusters.add(rotCluster);
}
/**
 * Assign manager group from database entity object.
 */
protected void assignFromDBE(DBE_RotGroup dbeRotGroup) {
	// assign object id
	this.dbKey	        	= (Long)dbeRotGroup.getDbKey();
    // assign manager group attributes from database entity object
	this.name           	= dbeRotGroup.getRg_name();
	this.description    	= dbeRotGroup.getRg_description();
	this.creator        	= dbeRotGroup.getRg_creator();
	this.creationts     	= dbeRotGroup.getRg_creationts();
	this.modificationts 	= dbeRotGroup.getRg_modificationts();
}
/**
 * Assign manager group from GUI entity object.
 */
protected void assignFromGUI(GUI_RotGroup guiRotGroup) {
    // assign manager group attributes from gui entity object
	this.name           	= guiRotGroup.getString("RG_NAME");
	this.description    	= guiRotGroup.getString("RG_DESCRIPTION");
}
/**
 * Assign manager group to database entity object.
 */
public void assignToDBE(DBE_RotGroup dbe_rotGroup) {
	// Only key, name and description go to the entity; creator and timestamps are never written
	// from here.
	dbe_rotGroup.setDbKey(this.dbKey);
	dbe_rotGroup.setRg_name(this.name);
	dbe_rotGroup.setRg_description(this.description);
}
/**
 * Assign manager group to GUI entity object.
 */
protected void assignToGUI(GUI_RotGroup guiRotGroup) {
	guiRotGroup.setPwhModelId(model.getPwhModelId());
	guiRotGroup.setChildModelId(model.getRotModelId());
	// Groups hang directly under the model, so their parent id is always 0.
	guiRotGroup.setParentId(new Long(0L));
	guiRotGroup.setObjectId(this.objectId);
	// Read-only groups use the _RO object type. getModelTree chooses its types the same way, and
	// both must stay in step.
	if (readOnly == true) {
		guiRotGroup.setObjectType("ROT_RG_E_RO");		
	}
	else {
		guiRotGroup.setObjectType("ROT_RG_E");		
	}
	guiRotGroup.setPath(this.getPath());
	
	guiRotGroup.setString("RG_NAME",this.name);
	guiRotGroup.setString("RG_DESCRIPTION",this.description);
	guiRotGroup.setString("RG_CREATOR",this.creator);
	guiRotGroup.setString("RG_CREATIONTS",this.creationts);
	guiRotGroup.setString("RG_MODIFICATIONTS",this.modificationts);
}

protected ROT_Group copy(ROT_Model newRotModel, Object newParentObject) throws ROT_Exception {
	// create new rotManagerGroup using copy construtor
	ROT_Group copyGroup = new ROT_Group(newRotModel,newParentObject,this);
	// Registers the copy in the target model's group list; its clusters were already copied by the
	// constructor.
	newRotModel.getRotGroups().add(copyGroup);
	return copyGroup;
}
/**
 * Delete resource occurrence tree manager group.
 */
public void delete(Connection connection) throws Exception {
	// Deletes only the group's own row by its key. Clusters and the in-memory model are left
	// unchanged, and exceptions are rethrown as they are.
	try {
		// create new database entity for manager group
		DBE_RotGroup  dbeRotGroup = new DBE_RotGroup(model.getSchemaNameDB2PM());
		// assign database entity from manager group attributes
		this.assignToDBE(dbeRotGroup);
		// delete manager group
		dbeRotGroup.delete(connection);
		// delete database entity
		dbeRotGroup = null;
	}
	catch (Exception e) {
		throw e;
	}
}
/**
 * Return creation date of manager group.
 * 
 * @return java.lang.String
 */
public java.lang.String getCreationts() {
	return creationts;
}
/**
 * Return creator of manager group.
 * 
 * @return java.lang.String
 */
public java.lang.String getCreator() {
	return creator;
}
/**
 * Return description of manager group.
 * 
 * @return java.lang.String
 */
public java.lang.String getDescription() {
	return description;
}
/**
 * Get model tree recursesively using subordered objects.
 */
protected GUITreeNode getModelTree() {
	// Builds group node, then cluster folder, then one node per cluster, with the cluster nodes
	// sorted.
	GUITreeNode  nodeRG = new GUITreeNode(name,true);
	GUITreeNode  folderRC = null;
	if (readOnly == true) {
		nodeRG.setObjectType("ROT_RG_E_RO");		
	}
	else {
		nodeRG.setObjectType("ROT_RG_E");
	}
	nodeRG.setPwhModelId(model.getPwhModelId());
	nodeRG.setChildModelId(model.getRotModelId());
	nodeRG.setParentObjectId(new Long(0L));
	nodeRG.setObjectId(this.objectId);
	nodeRG.setParentObjectType("ROT_M_E");
	
	// The folder's types follow the read-only state, so its parent type matches the type set on
	// the group node above.
	if (readOnly == true) {
		folderRC = new GUITreeNode("ROT_RC_F_RO",true);		
		folderRC.setParentObjectType("ROT_RG_E_RO");		
		folderRC.setObjectType("ROT_RC_F_RO");
	}
	else {
		folderRC = new GUITreeNode("ROT_RC_F",true);
		folderRC.setParentObjectType("ROT_RG_E");		
		folderRC.setObjectType("ROT_RC_F");
	}
	folderRC.setPwhModelId(model.getPwhModelId());
	folderRC.setChildModelId(model.getRotModelId());
	folderRC.setParentObjectId(objectId);
	folderRC.setUserObject(ROT_NLS_CONST.NAVIGATOR_TREE_FOLDER_RC_NAME);	
	nodeRG.add(folderRC);
	
	for (Iterator clusterIter = rotClusters.iterator(); clusterIter.hasNext();) {
		ROT_Cluster rotCluster = (ROT_Cluster)clusterIter.next();
		GUITreeNode nodeRC = rotCluster.getModelTree();
		folderRC.add(nodeRC);
	}
	folderRC.sortChildren();
	return nodeRG;
}
/**
 * Return modification date of manager group.
 * 
 * @return java.lang.String
 */
public java.lang.String getModificationts() {
	return modificationts;
}
/**
 * Return name of manager group.
 * 
 * @return java.lang.String
 */
public java.lang.String getName() {
	return name;
}
/**
 * Return path of manager group.
 * 
 * @return java.lang.String
 */
protected String getPath() {
	// For model path "P" and name "G" this gives "P - G". Throws NullPointerException once the
	// model link is broken.
	return this.model.getPath() + " - " + this.getName();
}
/**
 * Returns the rotClusters.
 * 
 * @return java.util.Vector
 */
public java.util.Vector getRotClusters() {
	// Returns the live list, not a copy, so changes by callers affect this group directly.
	return rotClusters;
}
/**
 * Insert resource occurrence tree manager group.
 */
public void insert(Connection connection) throws Exception {
	// Writes the group row first and reloads key and attributes from the entity, then inserts
	// every cluster on the same connection. Nothing is rolled back here if a cluster fails; the
	// caller's connection decides that.
	try {
		// create new database entity for manager group
		DBE_RotGroup  dbe_rotGroup = new DBE_RotGroup(model.getSchemaNameDB2PM());
		// assign database entity from manager group attributes
		this.assignToDBE(dbe_rotGroup);
		// insert manager group
		dbe_rotGroup.insert(connection);
		// assign manager group attributes from database entity
		this.assignFromDBE(dbe_rotGroup);
		// delete database entity
		dbe_rotGroup = null;
		// iterate clusters
		for (Iterator clusterIt = this.getRotClusters().iterator(); clusterIt.hasNext(); ) {
			// get cluster 
			ROT_Cluster  cluster = (ROT_Cluster)clusterIt.next();
			// insert cluster into database
			cluster.insert(connection);
		}
	}
	catch (Exception e) {
		throw e;
	}
}

@Override
public GUIEntity inspect() {
	GUI_RotGroup guiRotGroup = new GUI_RotGroup();
	assignToGUI(guiRotGroup);
	return guiRotGroup;
}
/**
 * isObjectNameUnique
 * 
 * @return true if no other cluster of this group has the same name
 * @param guiRotCluster
 *		existence of its RC_NAME will be checked
 */
public boolean isObjectNameUnique(GUI_RotCluster guiRotCluster) {

	int				countRotCluster = 0;
	boolean			isUnique = true;
	
	String			newName = guiRotCluster.getString("RC_NAME");
	Long			newObjectId = guiRotCluster.getObjectId();
	String			currentName = null;
	Long			currentObjectId = null;
	ROT_Cluster		rotCluster = null;
	
	countRotCluster = this.rotClusters.size();
	// Names are compared case-sensitively. A match with the same object id is the cluster being
	// edited and does not count. A null id counts as different from any non-null one. A cluster
	// with a null name throws NullPointerException. An empty group always gives true.
	RC:  for(int i=0; i < countRotCluster; i++) {
		rotCluster = (ROT_Cluster)rotClusters.get(i);
		currentName = rotCluster.getName();
		currentObjectId = rotCluster.getIdentifier();
		if (currentName.equals(newName)) {
			if (!java.util.Objects.equals(newObjectId, currentObjectId)) {
				// if we find an equal name with a different object id
				// then we is unique is set false
				isUnique = false;
				break RC;
			}
		}
	}
	return isUnique;
}
/**
 * isVirtual
 * <p>
 * <em>Description:</em><br>
 * Get the virtual attribute
 *
 * @return boolean	virtual
 */
public boolean isVirtual() {
	return virtual;
}
/**
 * Refresh manager group from database.
 */
public void refreshFromDBE(DBE_RotGroup dbe_rotGroup) {
	// refresh manager group attributes from database entity object
	this.creator             = dbe_rotGroup.getRg_creator();
	this.creationts          = dbe_rotGroup.getRg_creationts();
	this.modificationts      = dbe_rotGroup.getRg_modificationts();
}
/**
 * Remove recource occurrence tree cluster from manager group.
 */
public void remove (ROT_Cluster rotCluster) {
	// The cluster and its descendants are unregistered from the model first, because that needs
	// the cluster's model link, which super.remove breaks last.
	super.remove(rotCluster); 
    // remove the cluster from the cluster list
	rotClusters.remove(rotCluster);
}
/**
 * Retrieve all clusters as sorted GUI entities.
 */
public Vector retrieve() {
	GUI_RotCluster  guiRotCluster = null;
	// Builds new GUI entities and sorts only those; the order of rotClusters is left unchanged.
	Vector			vectorGuiEntity = new Vector<>(this.rotClusters.size());
	for (Iterator clusterIter = rotClusters.iterator(); clusterIter.hasNext();) {
		ROT_Cluster rotCluster = (ROT_Cluster)clusterIter.next();
		guiRotCluster = (GUI_RotCluster)rotCluster.inspect();
		vectorGuiEntity.add(guiRotCluster);
	}
	Collections.sort(vectorGuiEntity,new GUI_RotClusterComparator());
	return vectorGuiEntity;
}
/**
 * Set name of manager group.
 */
public void setName(String newName) {
	name = newName;
}
/**
 * Set virtual attribute.
 */
public void setVirtual(boolean newVirtual) {
	virtual = newVirtual;}
/**
 * Return manager group object as string.
 */
@Override
public String toString() {
        
	// Includes every cluster's own text, so the output covers the whole subtree.
	StringBuffer strBufGroup = new StringBuffer();
	// create attributes string
	strBufGroup.append("*** ROT_Group ---" + PWH_CONST.PWH_NL_STR);
	strBufGroup.append(super.toString());
	strBufGroup.append("name         = " + name + PWH_CONST.PWH_NL_STR);
	strBufGroup.append("description  = " + description + PWH_CONST.PWH_NL_STR);
	strBufGroup.append("creator      = " + creator + PWH_CONST.PWH_NL_STR);
	strBufGroup.append("creation     = " + creationts + PWH_CONST.PWH_NL_STR);
	strBufGroup.append("modification = " + modificationts + PWH_CONST.PWH_NL_STR);
	// iterate clusters and ad data to string
	ROT_Cluster cluster = null;
	Iterator clusterIter = this.rotClusters.iterator();
	while (clusterIter.hasNext() == true) {
		cluster = (ROT_Cluster)clusterIter.next();
		strBufGroup.append(cluster.toString());
	}
	strBufGroup.append("--- ROT_Group ***" + PWH_CONST.PWH_NL_STR);
	return strBufGroup.toString();
}
/**
 * Update resource occurrence tree manager group.
 */
public void update(Connection connection) throws DBE_Exception {
	// create new database entity for manager group
	DBE_RotGroup  dbeRotGroup = new DBE_RotGroup(model.getSchemaNameDB2PM());
	// assign database entity from manager group attributes
	this.assignToDBE(dbeRotGroup);
	// update manager group
	dbeRotGroup.update(connection);
	// assign group from database entity
	this.assignFromDBE(dbeRotGroup);
	// delete database entity
	dbeRotGroup = null;
}
/**
 * Remove all recource occurrence tree clusters from manager group.
 */
@Override
public void removeChilds() {
	// Always takes the first element, because each remove shrinks the list and an iterator would
	// fail with ConcurrentModificationException. Ends once the list is empty.
	while (this.rotClusters.size() > 0) {
		ROT_Cluster cluster = (ROT_Cluster)this.rotClusters.firstElement();
		this.remove(cluster);
	}
}
}
