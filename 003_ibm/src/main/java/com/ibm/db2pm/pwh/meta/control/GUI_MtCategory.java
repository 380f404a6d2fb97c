package com.ibm.db2pm.pwh.meta.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.db.DBC_MtCategory;

/**
 * GUI entity for a meta data category, placed in the configuration domain like the other meta
 * entities.
 */
public class GUI_MtCategory extends GUIEntity implements DBC_MtCategory {

    /**
     * This constructor creates an instance of GUI_MtCategory
     */
    public GUI_MtCategory() {
        super();
        domain = GE_DOMAIN_CONF;
    }
    
    /**
     * This method returns a String with the values of this GUIEntity
     * @return String - (see description above)
     */
    @Override
    public String toString() {
        return "*** GUI_MtBlock ---\n" + super.toString() + "--- GUI_MtBlock ***\n";
    }
}
