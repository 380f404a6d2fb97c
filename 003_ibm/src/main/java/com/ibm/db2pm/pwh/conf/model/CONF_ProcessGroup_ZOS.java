package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * Representation of a z/OS process group in a configuration model.
 * 
 */
public class CONF_ProcessGroup_ZOS extends CONF_ProcessGroup {


    /**
     * Constructor.
     * 
     * @param guiProcessGroup contains extracts from the GUI interface (from control layer to view layer and vice versa)
     * @throws CONF_Exception
     */
    public CONF_ProcessGroup_ZOS(CONF_SuperModel confModel, Object parent, GUI_ProcessGroup guiProcessGroup) throws CONF_Exception {
        super(confModel, parent, guiProcessGroup);
    }

    /**
     * Constructor.
     * 
     * @param dbeProcessGroup contains extracts from the database interface (from model layer to control layer and vice versa)
     * @throws CONF_Exception
     */
    public CONF_ProcessGroup_ZOS(CONF_SuperModel model, Object parent, DBE_ProcessGroup dbeProcessGroup) throws CONF_Exception {
        super(model, parent, dbeProcessGroup);
    }

    /**
     * Constructor. Copy constructor.
     */
    public CONF_ProcessGroup_ZOS(CONF_SuperModel confModel, Object parent, CONF_ProcessGroup sourceProcessGroup) throws CONF_Exception {
        super(confModel, parent, sourceProcessGroup);
    }

    /**
     * add a process to the process group.
     * 
     * @param guiProcess new process
     * @return CONF_Process added process
     * @throws CONF_Exception
     */
    public CONF_Process add(GUI_Process guiProcess) throws CONF_Exception {
        // The new process is created with this group as parent and appended. It is returned so the
        // caller can work with the model object.
        CONF_Process_ZOS confProcess = new CONF_Process_ZOS(model, this, guiProcess);

        vectorProcess.add(confProcess);

        return confProcess;
    }

    /**
     * create copy of this CONF_ProcessGroup object.
     * 
     * @param newConfModel
     * @param newParentObject
     * @return the copied process group
     * @throws CONF_Exception
     */
    protected CONF_ProcessGroup copy(CONF_Model newConfModel, Object newParentObject) throws CONF_Exception {

        // The copy constructor copies the processes into the new group; the group itself is then
        // registered with the new model here.
        CONF_ProcessGroup_ZOS copyProcessGroup = new CONF_ProcessGroup_ZOS(newConfModel, newParentObject, this);

        newConfModel.add(copyProcessGroup);

        return copyProcessGroup;
    }

    /**
     * This method creates an empty GUI entity object to transport data between the view-controller and the control-model layers. This GUI entity type can be used to create a new entity of type P.
     * 
     * @return a new empty GUI entity object
     */
    public GUIEntity createGuiEntity() throws CONF_Exception {
        // The base method has already set the model ids and the parent id; this override adds the
        // z/OS-specific flags.
        GUI_Process guiProcess = (GUI_Process) super.createGuiEntity();

        // This marks the entity as a z/OS process before it is handed to the view layer.
        guiProcess.setZosProcess(true);
        // feature 2: starting processes through an exploit
        guiProcess.setSupportStartProcThruExp(model.isFeatureAvailable(2));

        return guiProcess;
    }
}
