/*
 * Abstract base for command property panels. It keeps the dialog, owner frame and identifier-set
 * registry from the constructor, and stores the main, group and list entities passed to
 * assignFromGUI so subclasses can read them later. assignToGUI does nothing here.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class PanelCommandProperty extends JPanel {

    
    protected PWHDialog theDialog = null;

    protected PMFrame theOwner = null;

    protected JLabel labelTitle = null;

    protected GUIEntity theGuiEntity = null;

    protected GUI_Group theGroupGuiEntity = null;

    protected GUI_List theListGuiEntity = null;
    
    protected CONF_IdentifierSetRegistry theIdentifierSetRegistry = null;
    
    public PanelCommandProperty(PMFrame owner, PWHDialog dialog, CONF_IdentifierSetRegistry identifierSetRegistry) {
        super();
        theDialog = dialog;
        theOwner = owner;
        theIdentifierSetRegistry = identifierSetRegistry;
    }

    /**
     * Subclasses return false to reject the current input.
     */
    public abstract boolean verifyUserInput();

    public void assignFromGUI(GUIEntity guiEntity, GUI_Group groupEntity, GUI_List listEntity) {
        theGuiEntity = guiEntity;
        theGroupGuiEntity = groupEntity;
        theListGuiEntity = listEntity;
    }

    public void assignToGUI(GUIEntity guiEntity) {
    }

    /**
     * Forwards to assignFromGUI, so subclass overrides of that method also run through this entry
     * point.
     */
    public void setGUIEntity(GUIEntity guiEntity, GUI_Group groupEntity, GUI_List listEntity) {
        assignFromGUI(guiEntity, groupEntity, listEntity);
    }
}
