package com.ibm.db2pm.server.pwh;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Test starter that runs the PWH thread on its own, separately from the
 * rest of the PE server.
 */
public final class PWHTestStart
{
	protected static final String CLASS_VERSION = "1"; //$NON-NLS-1$

	public static void main(String[] args)
	{
		//Create threads, which will start PWH thread
		PWHServer pwhserver = new PWHServer();
		//Initialize properties with default values
		new PWHProperties();
		Connection con = null;
		try
		{
			// This loads the driver class so DriverManager can find it. On failure con stays null
			// and is still handed on.
			Class.forName(PWHProperties.getDatabaseDriver()).newInstance();
			con = DriverManager.getConnection(PWHProperties.getDatabaseURL());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// This is set after new PWHProperties, which resets the level to 0. Level 5 also logs SQL
		// details.
		PWHProperties.setLogTraceLevel(5);
		PWHProperties.setShutdownFlag(false);
		PWHProperties.establishConnection(con);
		pwhserver.start();
	}

	/**
	 * <code>toString</code> returns a java String with class name
	 * and class version.
	 *
	 * @return java.lang.String - Class name and class version:
	 *         'IBM Performance Expert Server. Performance Warehouse.
	 *         Class Version : 1'
	 */
	public String toString()
	{
		return "IBM Performance Expert Server. Performance Warehouse. Class version : "+CLASS_VERSION; //$NON-NLS-1$
	}
}
//Last line of PWHTestStart.java
