package com.ibm.db2pm.pwh.meta.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.db.DBC_MtBlock;

/**
 * GUI entity for a meta data block, placed in the configuration domain.
 */
public class GUI_MtBlock extends GUIEntity implements DBC_MtBlock {

    /**
     * This constructor creates an instance of GUI_MtBlock
     */
    public GUI_MtBlock() {
        super();
        // Set after super() so the configuration domain is what the instance ends up with.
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
