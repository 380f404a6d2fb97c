package com.ibm.db2pm.pwh.uwo.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_ModelSet;

/**
 * A collection of PD Warehouse data models.
 * This class is an inherited implementation of the <b><i>CT_Container</i></b>
 * pattern for multiple data models.
 */
public class PWH_ModelSet_UWO extends PWH_ModelSet {
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
/**
 * Adds the specified uwo data model to this model set.
 *
 * Each PWH data model is uniquely identified within this model set by its
 * <i>id</i>.
 *
 * @param  database   The source database, name.
 * @param  user_id    A user identifier.
 * @param  password   A matching password.
 * @param  driver     The full qualified classname of the JDBC Driver
 *
 * @return  The model id number.
 */
public Long add(String database, String user_id, String password, String driver) throws PWH_Exception, DBE_Exception, CONF_Exception {
    // The new model is built first, so constructor failures surface here before anything is added
    // to the set. The id returned comes from the inherited add.
    return add(new PWH_Model_UWO(database, user_id, password, driver));
}   // add

}   // PWH_ModelSet_UWO
