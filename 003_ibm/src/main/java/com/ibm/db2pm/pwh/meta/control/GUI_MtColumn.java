package com.ibm.db2pm.pwh.meta.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.db.DBC_MtColumn;

/**
 * GUI entity for a meta data column, placed in the configuration domain. MC_RESTRICTED is the key
 * of its restricted flag.
 */
public class GUI_MtColumn extends GUIEntity implements DBC_MtColumn {

    /**
     * Attribute key for the restricted flag of a column
     */
    public static final String MC_RESTRICTED = "MC_RESTRICTED";
    
    /**
     * This constructor creates an instance of GUI_MtColumn
     */
    public GUI_MtColumn() {
        super();
        domain = GE_DOMAIN_CONF;
    }
    
    /**
     * This method returns a String with the values of this GUIEntity
     * @return String - (see description above)
     */
    @Override
    public String toString() {
        return "*** GUI_MtColumn ---\n" + super.toString() + "--- GUI_MtColumn ***\n";
    }
}
