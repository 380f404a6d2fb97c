package com.ibm.db2pm.agentconfig.model;

import com.ibm.db2pm.e2e.E2EConfigGUI;
import com.ibm.db2pm.e2e.E2EResult;

import java.text.Collator;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * This class represents the definition of a target database.<br>
 * Target database definitions can be added/removed from a gateway.
 * The UI displays the list of target databases per gateway to the
 * user.<br>
 * 
 *
 */
public class TargetDatabaseDefinition extends ConfigModelItem implements Comparable
{
	/** Compare the system (OS/390 or other) for list sort */
	public static final int COMPARE_SYSTEM = 0x0;
	/** Compare the host name for list sort */
	public static final int COMPARE_HOST = 0x1;
	/** Compare the service name/port for list sort */
	public static final int COMPARE_SERVICE = 0x2;
	/** Compare the location name (OS/390) or database alias for list sort */
	public static final int COMPARE_LOCALIAS = 0x3;
	/** Compare the user id for list sort */
	public static final int COMPARE_USERID = 0x4;
	/** Compare method determines the sorting sense (descending if set) */ 
	public static final int COMPARE_DESCENDING = 0x100;


	static private int g_compareColumn = 0;
	static private Collator g_collator = null;

	private MonitoredGateway m_source = null;
	private boolean m_zosSystem = false;
	private String m_hostName = null;
	private String m_service = null;
	private String m_locationOrAlias = null;
	private String m_userID = null;
	private String m_password = null;
	private String m_hostIndex = null;

	protected TargetDatabaseDefinition(MonitoredGateway owner, boolean osZOS, String host, String service, String locationOrAlias, String userID, String password, String index)
	{
		super();

		if(owner == null)
		{
			throw new IllegalArgumentException("The source parameter can't be null");
		}
		// Every string must be non-blank and is stored trimmed.
		if(host == null || host.trim().length()==0)
		{
			throw new IllegalArgumentException("The host parameter can't be null or empty");
		}
		if(service == null || service.trim().length()==0)
		{
			throw new IllegalArgumentException("The service parameter can't be null or empty");
		}
		if(locationOrAlias == null || locationOrAlias.trim().length()==0)
		{
			throw new IllegalArgumentException("The locOrAlias parameter can't be null or empty");
		}
		if(userID == null || userID.trim().length()==0)
		{
			throw new IllegalArgumentException("The user parameter can't be null or empty");
		}
		if(password == null || password.trim().length()==0)
		{
			throw new IllegalArgumentException("The pwd parameter can't be null or empty");
		}
		if(index == null || index.trim().length()==0)
		{
			throw new IllegalArgumentException("The hostIndex parameter can't be null or empty");
		}
		this.m_source = owner;
		this.m_zosSystem = osZOS;
		this.m_hostName = host.trim();
		this.m_service = service.trim();
		this.m_locationOrAlias = locationOrAlias.trim();
		this.m_userID = userID.trim();
		this.m_password = password.trim();
		this.m_hostIndex = index.trim();
	}

	/**
	 * The static setting applies to every instance, so it must be set before sorting. Pass one
	 * COMPARE_* value, optionally OR-ed with COMPARE_DESCENDING.
	 */
	public static void setCompareColumn(int column)
	{
		g_compareColumn = column;
	}

	/**
	 * Checks if this target database is running on zOS.
	 * 
	 * @return <code>true</code> if the target database is running on zOS
	 */
	public boolean isZOS()
	{
		return this.m_zosSystem;
	}

	/**
	 * Returns the hostname or the IP address of the target system.
	 * 
	 * @return The hostname or the IP address of the target system.
	 */
	public String getHostName()
	{
		return this.m_hostName;
	}

	/**
	 * Returns the service name or the port number.<br>
	 * The interpretation as service name or port number depends
	 * on the need for a database connection. For JDBC connections
	 * the service as port number is necessary.<br> 
	 * 
	 * @return The service name or the port number for a database
	 *         connection.
	 */
	public String getService()
	{
		return this.m_service;
	}

	/**
	 * Returns the location (zOS) or the database alias for the target database.
	 * 
	 * @return The location name or the database alias for the target database.
	 */
	public String getLocationOrAlias()
	{
		return this.m_locationOrAlias;
	}

	/**
	 * Returns the user id to authenticate for a database connection.
	 * This user id must be avaialable on both systems the monitor server
	 * and the target database (usually it's the same). 
	 * 
	 * @return The user id to authenticate for a database connection.
	 */
	public String getUserID()
	{
		return this.m_userID;
	}
	
	public void setUserID(String newUserID) throws AgentModelException
	{
		String oldValue = this.m_userID;
		
		if(newUserID == null || newUserID.trim().length()==0)
		{
			throw new IllegalArgumentException("The newUserID can't be null or empty");
		}
		// The change goes out with the new user id and the current password, and the field changes
		// only if the call reports no error. Any failure, including an error result, reaches the
		// caller as an AgentModelException with code 1, and no property change event is fired.
		try
		{
			HashMap guiActionData_1 = new HashMap();
			guiActionData_1.put("KEY_HOST_INDEX", this.m_hostIndex);
			guiActionData_1.put("KEY_USER_NAME", newUserID.trim());
			guiActionData_1.put("KEY_USER_PASSWORD", this.m_password);
			E2EResult result = E2EConfigGUI.guiAction_changeHost(guiActionData_1);
			if(result.isError())
			{
				throw new AgentModelException(result.getErrorCode(), result.getErrorMessage());
			}
			else
			{
				this.m_userID = newUserID.trim();
			}
		}
		catch(Throwable ex)
		{
			throw new AgentModelException(1, ex);
		}
		this.firePropertyChangeEvent("userID", oldValue, this.m_userID);
	}

	/**
	 * Returns the password to authenticate for a database connection.
	 * This password must work for both systems, the montitor as well
	 * as the target database (usually it's the same). 
	 * 
	 * @return The password to authenticate for a database connection.
	 */
	public String getPassword()
	{
		return this.m_password;
	}

	public void setPassword(String newPassword) throws AgentModelException
	{
		String oldValue = this.m_password;
		
		if(newPassword == null || newPassword.trim().length()==0)
		{
			throw new IllegalArgumentException("The newPassword can't be null or empty");
		}
		// The change goes out with the current user id and the new password. The field and the
		// event follow the same rules as in setUserID.
		try
		{
			HashMap guiActionData_1 = new HashMap();
			guiActionData_1.put("KEY_HOST_INDEX", this.m_hostIndex);
			guiActionData_1.put("KEY_USER_NAME", this.m_userID);
			guiActionData_1.put("KEY_USER_PASSWORD", newPassword.trim());
			E2EResult result = E2EConfigGUI.guiAction_changeHost(guiActionData_1);
			if(result.isError())
			{
				throw new AgentModelException(result.getErrorCode(), result.getErrorMessage());
			}
			else
			{
				this.m_password = newPassword.trim();
			}
		}
		catch(Throwable ex)
		{
			throw new AgentModelException(1, ex);
		}
		this.firePropertyChangeEvent("password", oldValue, this.m_password);
	}

	/**
	 * Runs blocking calls, so it is refused on the Swing event thread. The handler is always
	 * called once on the calling thread, with null on success or the failure.
	 */
	public void testConnection(TestResultHandler resultHandler)
	{
		if(resultHandler == null)
		{
			throw new IllegalArgumentException("The handler parameter can't be null");
		}
		if(SwingUtilities.isEventDispatchThread())
		{
			throw new IllegalThreadStateException("The method can't be called within the GUI thread!");
		}
		try
		{
			HashMap guiActionData_1 = new HashMap();
			guiActionData_1.put("db2pe.instance", this.m_source.getName());

			// The gateway instance is prepared first, and the target host is tested only if that
			// step succeeds.
			E2EResult result = E2EConfigGUI.guiAction_firstSteps(guiActionData_1);
			if(result.isError())
			{
				throw new AgentModelException(result.getErrorCode(), result.getErrorMessage());
			}

			// now test the target host
			HashMap guiActionData_2 = new HashMap();
			guiActionData_2.put("KEY_HOST_INDEX", this.m_hostIndex);
			E2EResult result2 = E2EConfigGUI.guiAction_testHost(guiActionData_2);
			if(result2.isError())
			{
				throw new AgentModelException(result2.getErrorCode(), result2.getErrorMessage());
			}
			resultHandler.targetTestFinished(null);
		}
		catch(Throwable ex)
		{
			resultHandler.targetTestFinished(ex);
		}
	}

	/**
	 * Disposes all resource consuming elements and finally disposes itself.
	 * 
	 * @throws AgentModelException
	 */
	public void dispose() throws AgentModelException
	{
		// A null owner marks this object as disposed, so a repeated call does nothing.
		if(this.m_source == null)
		{
			// already disposed
			return;
		}
		// The target leaves its gateway list before the base class disposes of it.
		this.m_source.removeTargetFromList(this);
		super.dispose();

		this.m_hostName = null;
		this.m_locationOrAlias = null;
		this.m_password = null;
		this.m_service = null;
		this.m_userID = null;
		this.m_source = null;
	}
	/**
	 * Compares this target definition to another one.<br>
	 * The criterion for comparision is controlled by the class variable
	 * <code>g_compareColumn</code> by a call to
	 * <code>setCompareColumn</code> (see above).
	 * 
	 * @return
	 *   <ul>
	 *   <li>0 if both target definitions are the same (according internal criterion)</li>
	 *   <li>&lt;0 if this target definition is "less" than the other one</li>
	 *   <li>&gt;0 if this target definition is "greater" than the other one</li> 
	 *   </ul>
	 */
	public int compareTo(Object obj)
	{
		int result = 0;

		// Any exception, such as a non-TargetDatabaseDefinition argument or fields cleared by
		// dispose, leaves the result at 0, so the pair is treated as equal.
		try
		{
			TargetDatabaseDefinition other = (TargetDatabaseDefinition)obj;
			// Only the low byte selects the column, so COMPARE_HOST | COMPARE_DESCENDING (0x101)
			// still sorts by host, and bit 0x100 flips the order at the end.
			int column = this.g_compareColumn & 0xFF;

			// The collator is created lazily and shared by all instances, using the default locale
			// at first use.
			if(g_collator == null)
			{
				g_collator = Collator.getInstance();
			}

			switch(column)
			{
				case COMPARE_SYSTEM:
					if(this.m_zosSystem == other.m_zosSystem)
					{
						break;
					}
					else if(this.m_zosSystem == false)
					{
						result = -1;
					}
					else
					{
						result = 1;
					}
					break;
				case COMPARE_HOST:
					result = g_collator.compare(this.m_hostName, other.m_hostName);
					break;
				case COMPARE_SERVICE:
					int thisPort = -1;
					int otherPort = -1;
					// check if we have port numbers
					try
					{
						thisPort = Integer.parseInt(this.m_service);
						otherPort = Integer.parseInt(other.m_service);
					}
					catch(Throwable ex)
					{}
					// Both values must parse before the numeric order is used: "50000" against
					// "446" compares as numbers, but "50000" against "db2svc" falls back to
					// collator order. A service of "-1" also takes the string path.
					if(thisPort == -1 || otherPort == -1)
					{
						// look in the string
						result = g_collator.compare(this.m_service, other.m_service);
					}
					else
					{
						// look at numeric
						result = thisPort - otherPort;
					}
					break;
				case COMPARE_LOCALIAS:
					result = g_collator.compare(this.m_locationOrAlias, other.m_locationOrAlias);
					break;
				case COMPARE_USERID:
					result = g_collator.compare(this.m_userID, other.m_userID);
					break;
			}
		}
		catch(Throwable ex)
		{}
		// Negation keeps 0 at 0, so equal entries stay equal in both sort directions.
		if((this.g_compareColumn & COMPARE_DESCENDING) == COMPARE_DESCENDING)
		{
			result *= -1;
		}
		return result;
	}

	public String getHostIndex()
	{
		return this.m_hostIndex;
	}

	/**
	 * Returns the host index (unique in setup) as integer.
	 * 
	 * @return The host index as integer.
	 */
	public int getHostIndexAsInt()
	{
		return Integer.parseInt(this.m_hostIndex);
	}

	/**
	 * Decreases the host index (unique in setup).<br>
	 * If the current host index is greater than the given value, the
	 * host index will be decreased by 1.
	 * 
	 * @param lowerBorder The lower border for the host indexes violated after a deletion.
	 */
	public void decreaseHostIndex(int lowerBorder)
	{
		// Throws NumberFormatException if the index is not numeric. For example, index "5" with
		// lowerBorder 3 becomes "4", while index "3" stays "3".
		int currentIndex = Integer.parseInt(this.m_hostIndex);
		if(currentIndex > lowerBorder)
		{
			currentIndex--;
			this.m_hostIndex = String.valueOf(currentIndex);
		}
	}
}
