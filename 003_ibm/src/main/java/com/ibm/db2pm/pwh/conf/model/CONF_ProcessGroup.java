package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessComparator;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * General class for a process group in a configuration model.
 * 
 */
public abstract class CONF_ProcessGroup extends CONF_Object {

    private final static String COPYRIGHT = "Licensed Materials - Property of IBM" + '\n' + //$NON-NLS-1$
            "5724-F89" + '\n' + //$NON-NLS-1$
            "5724-F90" + '\n' + //$NON-NLS-1$
            "5655-J49" + '\n' + //$NON-NLS-1$
            "5655-J50" + '\n' + //$NON-NLS-1$
            "5697-H82" + '\n' + //$NON-NLS-1$
            '\n' + "(C) Copyright IBM Corp. 1985, 2009." + '\n'; //$NON-NLS-1$

    /** contains the name of the CONF_ProcessGroup */
    protected String name;

    /** contains the description of the CONF_ProcessGroup */
    protected String description;

    /** the user who created the object */
    protected String creator;

    /** the point in time when the object has been created */
    protected String creation;

    /** the point in time when the object has been modified */
    protected String modification;

    /** contains the facade marker of the process group */
    protected Character facade;

    /** contains all the children (CONF_Process) */
    protected Vector vectorProcess;

    /**
     * Constructor.
     * 
     * @param guiProcessGroup contains extracts from the GUI interface (from control layer to view layer and vice versa)
     * @throws CONF_Exception
     */
    public CONF_ProcessGroup(CONF_SuperModel confModel, Object parent, GUI_ProcessGroup guiProcessGroup) throws CONF_Exception {
        super(confModel, parent, guiProcessGroup);

        assignFromGUI(guiProcessGroup);

        // Initial capacity is 64 entries and the vector grows by 32. It is created after
        // assignFromGUI, so it starts empty whatever the GUI entity held.
        vectorProcess = new Vector(64, 32);
    }

    /**
     * Constructor.
     * 
     * @param dbeProcessGroup contains extracts from the database interface (from model layer to control layer and vice versa)
     * @throws CONF_Exception
     */
    public CONF_ProcessGroup(CONF_SuperModel model, Object parent, DBE_ProcessGroup dbeProcessGroup) throws CONF_Exception {
        super(model, parent, dbeProcessGroup);

        assignFromDBE(dbeProcessGroup);

        vectorProcess = new Vector(64, 32);
    }

    /**
     * Constructor. Copy constructor.
     */
    public CONF_ProcessGroup(CONF_SuperModel confModel, Object parent, CONF_ProcessGroup sourceProcessGroup) throws CONF_Exception {
        super(confModel, parent, sourceProcessGroup);

        name = sourceProcessGroup.name;
        description = sourceProcessGroup.description;
        facade = sourceProcessGroup.facade;

        // This must be created before the copy loop, because child copies can be added to this
        // group during it. The creator, creation and modification values are not taken from the
        // source, so they stay null here.
        vectorProcess = new Vector(64, 32);

        // Each source process is copied with this new group as parent, and the return value is
        // discarded. So the new group holds only those copies that copy() itself adds through
        // add(CONF_Process); this loop never adds to vectorProcess directly.
        for (Iterator sourceProcessIter = sourceProcessGroup.vectorProcess.iterator(); sourceProcessIter.hasNext();) {
            CONF_Process sourceProcess = (CONF_Process) sourceProcessIter.next();
            sourceProcess.copy(confModel, this);
        }
    }

    /**
     * add a process to the process group.
     * 
     * @param guiProcess new process
     * @return CONF_Process added process
     * @throws CONF_Exception
     */
    public abstract CONF_Process add(GUI_Process guiProcess) throws CONF_Exception;

    /**
     * add a process to the process group.
     * 
     * @param confProcess process to add
     * @return true, if process has been added otherwise false
     */
    public boolean add(CONF_Process confProcess) {
        return vectorProcess.add(confProcess);
    }

    /**
     * Takes over the values of process group attributes which are contained in DBE_ProcessGroup object.
     * 
     * @param dbeProcessGroup contains extracts from the database interface (from model layer to control layer and vice versa)
     */
    protected void assignFromDBE(DBE_ProcessGroup dbeProcessGroup) {
        // The cast expects the DBE key to be a Long; any other runtime type raises a
        // ClassCastException here.
        dbKey = (Long) dbeProcessGroup.getDbKey();
        name = dbeProcessGroup.getName();
        description = dbeProcessGroup.getDescription();
        creator = dbeProcessGroup.getCreator();
        creation = dbeProcessGroup.getCreation();
        modification = dbeProcessGroup.getModification();
        facade = dbeProcessGroup.getFacade();
    }

    /**
     * Takes over the values of process group attributes which are contained in GUI_ProcessGroup object.
     * 
     * @param guiProcessGroup contains extracts from the GUI interface (from control layer to view layer and vice versa)
     */
    protected void assignFromGUI(GUI_ProcessGroup guiProcessGroup) {
        name = guiProcessGroup.getString("PG_NAME");

        description = guiProcessGroup.getString("PG_DESCRIPTION");

        facade = guiProcessGroup.getCharacter("PG_FACADE");
    }

    /**
     * Copies all attributes to the db2pm db via DBE_ProcessGroup object.
     * 
     * @param dbeProcessGroup contains extracts from the database interface (from model layer to control layer and vice versa)
     */
    public void assignToDBE(DBE_ProcessGroup dbeProcessGroup) {
        dbeProcessGroup.setDbKey(dbKey);
        dbeProcessGroup.setName(name);
        dbeProcessGroup.setDescription(description);
        dbeProcessGroup.setCreator(creator);
        dbeProcessGroup.setCreation(creation);
        dbeProcessGroup.setModification(modification);
        // The inserted-by marker is always the fixed value "DB2PM", independent of the creator
        // field.
        dbeProcessGroup.setInsertedBy("DB2PM");
        dbeProcessGroup.setFacade(facade);
    }

    /**
     * Content of CONF_ProcessGroup object will be copied to GUI_ProcessGroup object.
     * 
     * @param guiProcessGroup contains extracts from the GUI interface (from control layer to view layer and vice versa)
     */
    protected void assignToGUI(GUI_ProcessGroup guiProcessGroup) {
        guiProcessGroup.setPwhModelId(model.getPwhModelId());
        guiProcessGroup.setChildModelId(model.getConfModelId());

        // A process group always reports parent id 0, placing it directly under the configuration
        // model.
        guiProcessGroup.setParentId(new Long(0));

        guiProcessGroup.setObjectId(objectId);

        // Read-only groups use the "_RO" object type, the same mapping that getModelTree applies
        // to its nodes.
        if (readOnly)
            guiProcessGroup.setObjectType("CONF_PG_E_RO");
        else
            guiProcessGroup.setObjectType("CONF_PG_E");

        guiProcessGroup.setString("PG_NAME", name);

        guiProcessGroup.setString("PG_DESCRIPTION", description);

        guiProcessGroup.setString("PG_CREATOR", creator);

        guiProcessGroup.setString("PG_CREATIONTS", creation);

        guiProcessGroup.setString("PG_MODIFICATIONTS", modification);

        guiProcessGroup.setCharacter("PG_FACADE", facade);
    };

    /**
     * create copy of this CONF_ProcessGroup object.
     * 
     * @param newConfModel
     * @param newParentObject
     */
    protected abstract CONF_ProcessGroup copy(CONF_Model newConfModel, Object newParentObject) throws CONF_Exception;

    /**
     * delete in db2pm db referenced CONF_ProcessGroup object.
     * 
     * @param connection
     * @throws DBE_Exception
     */
    public void delete(java.sql.Connection connection) throws DBE_Exception {

        // delete conf process group
        DBE_ProcessGroup dbeProcessGroup = new DBE_ProcessGroup(model.getSchemaNameDB2PM());

        dbeProcessGroup.setDbKey(dbKey);
        // Only the group row is deleted through its dbKey; the child processes are not touched by
        // this method.
        dbeProcessGroup.delete(connection);

    }

    /**
     * return creation of object.
     * 
     * @return String creation
     */
    public String getCreation() {
        return creation;
    }

    /**
     * return creator of object.
     * 
     * @return String creator
     */
    public String getCreator() {
        return creator;
    }

    /**
     * return description of object.
     * 
     * @return String description
     */
    public String getDescription() {
        return description;
    }

    /**
     * return facade of object.
     * 
     * @return Character facade
     */
    public Character getFacade() {
        return facade;
    }

    /**
     * This method generates the object where all configuration entries of the process tree node come from. The returned object is a GUITreeNode.
     * 
     * @return the created node object which encapsulates the configuration entries tree node
     */
    protected GUITreeNode getModelTree(short pwhPerspective) {
        String strFolderTypP = null;
        String strObjectTypPG = null;

        // Read-only selects the "_RO" variants for both the process folder type and the group node
        // type.
        if (readOnly == true) {
            strFolderTypP = "CONF_P_F_RO";
            strObjectTypPG = "CONF_PG_E_RO";
        } else {
            strFolderTypP = "CONF_P_F";
            strObjectTypPG = "CONF_PG_E";
        }

        GUITreeNode nodePG = new GUITreeNode(name, true);
        GUITreeNode folderP = new GUITreeNode(strFolderTypP, true);

        // === process group data
        nodePG.setPwhModelId(model.getPwhModelId());
        nodePG.setChildModelId(model.getConfModelId());
        // Parent id 0 with parent type "CONF_M_E" hangs the group node directly under the model
        // node.
        nodePG.setParentObjectId(new Long(0));
        nodePG.setParentObjectType("CONF_M_E");
        nodePG.setObjectId(objectId);
        nodePG.setObjectType(strObjectTypPG);


        // === folder data
        folderP.setPwhModelId(model.getPwhModelId());
        folderP.setChildModelId(model.getConfModelId());
        // The folder is parented by this group's objectId, so actions on the folder can locate the
        // group.
        folderP.setParentObjectId(objectId);
        folderP.setParentObjectType(strObjectTypPG);
        folderP.setObjectType(strFolderTypP);
        folderP.setUserObject(PWH_NLS_CONST.NAVIGATOR_TREE_FOLDER_P_NAME);


        nodePG.add(folderP);


        for (Iterator processIter = vectorProcess.iterator(); processIter.hasNext();) {
            CONF_Process confProcess = (CONF_Process) processIter.next();

            // The read-only flag is pushed to every child, including children that the perspective
            // filter then hides.
            confProcess.setReadOnly(this.readOnly);


            // check the perspective
            boolean isProcVisible = CONF_PerspectiveFilter.isProcessVisible(confProcess, pwhPerspective);

            if (isProcVisible) {
                GUITreeNode nodeP = confProcess.getModelTree();

                folderP.add(nodeP);
            }
        }


        // Sorting happens after filtering, so only the visible process nodes are ordered.
        folderP.sortChildren();


        return nodePG;
    }

    /**
     * return modification of object.
     * 
     * @return String modification
     */
    public String getModification() {
        return modification;
    }

    /**
     * return name of object.
     * 
     * @return String name
     */
    public String getName() {
        return name;
    }

    /**
     * insert CONF_ProcessGroup object in database.
     * 
     * @param connection
     * @throws DBE_Exception
     */
    public void insert(java.sql.Connection connection) throws DBE_Exception {

        // insert conf process group
        DBE_ProcessGroup dbeProcessGroup = new DBE_ProcessGroup(model.getSchemaNameDB2PM());

        // The group row is written before its processes, and the values are read back from the DBE
        // afterwards. This lets the group pick up whatever the insert sets, such as the key,
        // before the children are inserted.
        assignToDBE(dbeProcessGroup);

        dbeProcessGroup.insert(connection);

        assignFromDBE(dbeProcessGroup);

        for (Iterator processIter = vectorProcess.iterator(); processIter.hasNext();) {
            CONF_Process confProcess = (CONF_Process) processIter.next();

            confProcess.insert(connection);
        }
    }

    /**
     * inspect CONF_ProcessGroup object.
     * 
     * @return GUI_ProcessGroup the GUI Class represents the inspected CONF_ProcessGroup object to the GUI Layer
     * @throws DBE_Exception
     * @throws CONF_Exception
     */
    public GUIEntity inspect() throws DBE_Exception, CONF_Exception {

        GUI_ProcessGroup guiProcessGroup = new GUI_ProcessGroup();

        assignToGUI(guiProcessGroup);

        return guiProcessGroup;
    }

    /**
     * method for quality check
     * 
     * tests if the process name is unique
     * 
     * @param guiProcess
     *            GUI_Process container containing the new name to check
     */
    public boolean isObjectNameUnique(GUI_Process guiProcess) {
        int countProcess = 0;
        CONF_Process confProcess = null;
        String currentName = null;
        Long currentObjectId = null;

        boolean isUnique = true;
        String newName = guiProcess.getString("P_NAME");
        Long newObjectId = guiProcess.getObjectId();

        countProcess = vectorProcess.size();

        // The scan stops at the first clash. An empty group always reports the name as unique.
        for (int i = 0; i < countProcess; i++) {
            confProcess = (CONF_Process) vectorProcess.get(i);
            currentName = confProcess.getName();

            currentObjectId = confProcess.getIdentifier();

            if (currentName.equals(newName) == true && !currentObjectId.equals(newObjectId)) {
                isUnique = false;
                break;
            }
        }

        return isUnique;
    }

    /**
     * Tests whether all processes contained in the process group can be deleted.
     * 
     * @return true, if all processes can be deleted, otherwise false
     */
    public boolean isPossibleDelete() {
        // An empty group can always be deleted; a single process that refuses deletion makes the
        // whole group refuse.
        boolean isPossible = true;

        Iterator processIter = vectorProcess.iterator();

        while (processIter.hasNext()) {
            CONF_Process confProcess = (CONF_Process) processIter.next();

            if (confProcess.isPossibleDelete() == false) {
                isPossible = false;
                break;
            }
        }

        return isPossible;
    }

    /**
     * refresh CONF_ProcessGroup object from database.
     * 
     * @param connection
     * @throws DBE_Exception
     * @throws CONF_Exception
     */
    public void refresh(Connection connection) throws DBE_Exception, CONF_Exception {
        // Only the group's own attributes are reloaded; child processes in vectorProcess are left
        // as they are.
        try {
            DBE_ProcessGroup dbeProcessGroup = new DBE_ProcessGroup(model.getSchemaNameDB2PM());

            dbeProcessGroup.setDbKey(dbKey);

            dbeProcessGroup.refresh(connection);

            assignFromDBE(dbeProcessGroup);
        } // try
        catch (Exception e_refresh) {
            // DBE_Exception and CONF_Exception are rethrown unchanged, SQLException is wrapped in
            // a DBE_Exception, and anything else becomes a CONF_Exception.
            if (e_refresh instanceof DBE_Exception) {
                throw (DBE_Exception) e_refresh;
            } else if (e_refresh instanceof SQLException) {
                throw new DBE_Exception(e_refresh, "refresh process group: unable to free locked database resources");
            } else if (e_refresh instanceof CONF_Exception) {
                throw (CONF_Exception) e_refresh;
            } else {
                throw new CONF_Exception(e_refresh, "refresh process group", "unknown error");
            }
        }

    }

    /**
     * remove process from vector.
     * 
     * @param confProcess the process
     * @return boolean the result true = object is removed, false = object is not removed
     */
    public boolean remove(CONF_Process confProcess) {
        // The superclass removal runs first, but the result reflects only whether the process was
        // in vectorProcess.
        super.remove(confProcess);

        return vectorProcess.remove(confProcess);
    }

    /**
     * remove all processes in the vector.
     */
    public void removeChilds() {
        // This loop ends only because each remove() call drops the first element from
        // vectorProcess.
        for (; vectorProcess.size() > 0;) {
            CONF_Process confProcess = (CONF_Process) vectorProcess.firstElement();

            remove(confProcess);
        }
    }

    /**
     * retrieve all process of a process group
     * 
     * @return Vector contains all GUI_Processes
     * @throws DBE_Exception
     * @throws CONF_Exception
     */
    public Vector retrieve(short pwhPerspective) throws DBE_Exception, CONF_Exception {
        GUI_Process guiProcess = null;

        Iterator processIter = vectorProcess.iterator();
        // The vector is sized for all processes, although perspective filtering can leave it with
        // fewer entries.
        Vector vectorGuiEntity = new Vector(vectorProcess.size());

        while (processIter.hasNext()) {
            CONF_Process confProcess = (CONF_Process) processIter.next();

            // check the perspective
            boolean isProcVisible = CONF_PerspectiveFilter.isProcessVisible(confProcess, pwhPerspective);
            if (isProcVisible) {
                guiProcess = (GUI_Process) confProcess.inspect();

                vectorGuiEntity.add(guiProcess);
            }
        }

        // Sorting happens after filtering, so the caller gets only the visible processes, already
        // ordered.
        Collections.sort(vectorGuiEntity, new GUI_ProcessComparator());

        return vectorGuiEntity;
    }

    /**
     * store new facade
     * 
     * @param newFacade Character
     */
    public void setFacade(Character newFacade) {
        facade = newFacade;
    }

    /**
     * store new name
     * 
     * @param newName String
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * @return String information content of the object
     */
    public String toString() {
        StringBuffer strBufferGroup = new StringBuffer();
        Iterator processIter = null;
        CONF_Process process = null;

        strBufferGroup.append("*** CONF_ProcessGroup ---" + PWH_CONST.PWH_NL_STR);


        strBufferGroup.append(super.toString());


        strBufferGroup.append("name         = " + name + PWH_CONST.PWH_NL_STR);

        strBufferGroup.append("description  = " + description + PWH_CONST.PWH_NL_STR);
        strBufferGroup.append("creator      = " + creator + PWH_CONST.PWH_NL_STR);
        strBufferGroup.append("creation     = " + creation + PWH_CONST.PWH_NL_STR);
        strBufferGroup.append("modification = " + modification + PWH_CONST.PWH_NL_STR);

        processIter = vectorProcess.iterator();

        while (processIter.hasNext()) {
            process = (CONF_Process) processIter.next();
            strBufferGroup.append(process.toString());
        }

        strBufferGroup.append("--- CONF_ProcessGroup ***" + PWH_CONST.PWH_NL_STR);

        return strBufferGroup.toString();
    }

    /**
     * update CONF_ProcessGroup object in database.
     * 
     * @param connection
     * @throws DBE_Exception
     */
    public void update(Connection connection) throws DBE_Exception {
        // update conf process group
        DBE_ProcessGroup dbeProcessGroup = new DBE_ProcessGroup(model.getSchemaNameDB2PM());

        assignToDBE(dbeProcessGroup);

        dbeProcessGroup.update(connection);

        // Values are read back after the update so that fields changed by the database write are
        // reflected here.
        assignFromDBE(dbeProcessGroup);
    }

    /**
     * This method creates an empty GUI entity object to transport data between the view-controller and the control-model layers. This GUI entity type can be used to create a new entity of type P.
     * 
     * @return a new empty GUI entity object
     */
    public GUIEntity createGuiEntity() throws CONF_Exception {
        GUI_Process guiProcess = new GUI_Process();

        guiProcess.setPwhModelId(model.getPwhModelId());
        guiProcess.setChildModelId(model.getConfModelId());
        // A new process entity is parented by this group's objectId, so the later add(GUI_Process)
        // attaches it here.
        guiProcess.setParentId(objectId);

        return guiProcess;
    }

}
