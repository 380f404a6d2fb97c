package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;

/**
 * ZosModelSet is responsible for the administration of 
 * {@link com.ibm.db2pm.pwh.model.PWH_Model PWH_Model} objects in 
 * PerformanceWareHouse (PWH)s.
 * PWH_Models are created with the method add.
 * 
 * @see com.ibm.db2pm.pwh.model.PWH_Model
 *
 */
/*
 * Override add method in order to instantiate PWH_Model_ZOS class objects.
 */
public class ZosModelSet extends PWH_ModelSet 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Creates a new ZOS PerformanceWareHouse.
	 * The ZOS connection parameters are:<br>
	 * 1. ZOS user<br> 
	 * 2. ZOS password<br>
	 * 3. ZOS subsystem<br>
	 * 4. JDBC driver<br>
	 * @param user                  the user name that is used to connect to ZOS 
	 * @param password              the ZOS user password
	 * @param subsystem             the ZOS subsystem
	 * @param driver                the JDBC driver
	 * @param instanceId            the instance ID (not used for ZOS)
	 * @return Long                 the ID of the created PWH_Model
	 * @exception PWH_Exception     if creation of a PWH_Model fails
	 * @exception DBE_Exception     if a data base error occurs
	 * @exception CONF_Exception    if administration error occur
	 */
	@Override
	public synchronized Long add(String user, String password, String subsystem, String driver, String instanceId) 
	throws PWH_Exception, DBE_Exception, CONF_Exception
	{
		// The instanceId parameter is never passed on, so a ZOS model is always built with null in
		// its place. The method is synchronized, so concurrent adds on the same set run one after
		// the other. The returned ID comes from the inherited add.
		PWH_Model_ZOS model = new PWH_Model_ZOS(user, password, subsystem, driver, null);

		/* add model to set of models */
		return add(model);
	}
}
