/*
 * Builds a connected UwoModel from login data and registers it with the inherited model set,
 * returning the Long that the inherited add gives back.
 */
package com.ibm.db2pm.pwh.uwo.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_ModelSet;

public class UwoModelSet extends PWH_ModelSet 
{
    private final static String COPYRIGHT = "(C) Copyright Example Vendor 1985, 2002.\n";
/**
 * create a new UwoModel and add it to the model set
 */
public Long add(
  String userId,
  String password,
  String subsystem,
  String driver) throws PWH_Exception, DBE_Exception, CONF_Exception 
{
  // The constructor opens the database connections and checks the server version; if either step
  // fails it throws, so no model reaches the set.
  UwoModel model = new UwoModel(userId, password, subsystem, driver);

  return add(model);
}
}
