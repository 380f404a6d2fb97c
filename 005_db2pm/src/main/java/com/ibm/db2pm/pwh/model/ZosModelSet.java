package com.ibm.db2pm.pwh.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;

/**
 * zOS Performance Warehouse Model Set
 *
 */
public class ZosModelSet extends PWH_ModelSet
{

	//@lineNumber ZosModelSet.java
	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002.\n"; 

	/**
	 * Class constructor
	 */
	public ZosModelSet()
	{
		super();

	}

	/**
	 * Add a new Performance Warehouse Model
	 *
	 * @param subsystem String
	 * @param userId String
	 * @param password String
	 * @param jdbcDriver String
	 * @return Long
	 * @exception DBE_Exception
	 * @exception PWH_Exception
	 * @exception CONF_Exception
	 */
	public Long add(String subsystem, String userId, String password, String jdbcDriver)
		throws PWH_Exception, DBE_Exception, CONF_Exception
	{
		// The base add assigns the id and registers the model; if the constructor throws, nothing
		// is added.
		return (this.add(new PWH_Model_ZOS(subsystem, userId, password, jdbcDriver)));
	}
	
}
