package com.ibm.db2pm.pwh.uwo.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_ModelSet;

/**
 * Model set that builds UWO models.
 */
public class PWH_ModelSet_UWO
extends PWH_ModelSet {

	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Create a model for the given PMonitor installation
	 * access to the repository is protected by the given user/password combination 
	 * @param user
	 * @param password
	 * @param subsystem 	subsystem identifier
	 * @param driver 		driver used for the connection
	 * @param instanceId	database instance identifier
	 * @throws PWH_Exception
	 * @throws DBE_Exception
	 * @throws CONF_Exception
	 * @return	the modelId associated with the created model
	 */
	@Override
	public synchronized Long add (
		String user, 
		String password, 
		String subsystem, 
		String driver, 
		String instanceId
	)
		throws PWH_Exception, DBE_Exception, CONF_Exception
	{
		// Synchronized on this set, so concurrent calls to this method run one after another.
		PWH_Model_UWO   pwhModel;
		
		pwhModel = new PWH_Model_UWO(user, password, subsystem, driver, instanceId);
		
		// Registers the new model through the inherited add and returns the model id it yields.
		return add(pwhModel);
	}
}
