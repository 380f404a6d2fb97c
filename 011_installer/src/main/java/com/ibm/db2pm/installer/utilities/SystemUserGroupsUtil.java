/*
 * Saves and loads detected groups, connection users and system users as installer variables
 * through ServiceInterface, naming each variable by appending "_COMPLEX_VALUE" to the caller's
 * key. Each store method passes the array or map itself to setVariable, and the matching load
 * method casts the result of getVariable back to that type, so a key must be loaded with the type
 * it was stored with. Load methods catch any exception from the cast or the item count, print its
 * stack trace and return whatever the local variable held at that moment.
 */
package com.ibm.db2pm.installer.utilities;

import com.ibm.db2pm.installer.ExtendedAPIClasses.ServiceInterface;
import com.ibm.db2pm.installer.ExtendedAPIClasses.SystemUser;

import java.util.HashMap;

public class SystemUserGroupsUtil 
{

	/**
	 * Save the detected system values to IA variable 
	 */
	public static void storeSystemGroup(ServiceInterface myLogger, String virableKey, String[] userGroups, String type)
	{
		myLogger.logInformation ("Save detected system " + type +"[" + userGroups.length + "] to " + virableKey + "_COMPLEX_VALUE");
		myLogger.setVariable(virableKey + "_COMPLEX_VALUE", userGroups);
	}
	
	
	/**
	 * Save the detected system values to IA variable 
	 */
	public static void storeConnectionUserList(ServiceInterface myLogger, String virableKey, HashMap<String, String> userList, String type)
	{
		myLogger.logInformation ("Save detected " + type +"[" + userList.size() + "] to " + virableKey + "_COMPLEX_VALUE");
		myLogger.setVariable(virableKey + "_COMPLEX_VALUE", userList);
	}
	
	/**
	 * Load the system groups from the a IA variable 
	 */
	public static String[] loadSystemGroup(ServiceInterface myLogger, String virableKey)
	{
		myLogger.logInformation ("load detected system groups to " + virableKey + "_COMPLEX_VALUE");
		String[] userGroups=null;
		try
		{
			// If getVariable returns null, the cast succeeds but reading length throws, so the
			// exception is caught and null is returned. If the stored value is not a String[], the
			// cast throws and null is returned as well.
			userGroups=(String[])myLogger.getVariable(virableKey + "_COMPLEX_VALUE");
			myLogger.logInformation ("Found " + userGroups.length + "items");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return userGroups;
	}

	public static HashMap<String, String> loadConnectionUserList(ServiceInterface myLogger, String virableKey)
	{
		myLogger.logInformation ("load detected connection user list groups to " + virableKey + "_COMPLEX_VALUE");
		HashMap<String, String> userList= new HashMap<String, String>();
		
		try
		{
			// A null from getVariable replaces the empty map, so when size then throws, null is
			// returned; a failed cast leaves the empty map as the result instead.
			userList=(HashMap<String, String>)myLogger.getVariable(virableKey + "_COMPLEX_VALUE");
			myLogger.logInformation ("Found " + userList.size() + "items");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return userList;
	}
	
	public static void storeSystemUsers(ServiceInterface myLogger, String virableKey, SystemUser[] users)
	{
		myLogger.logInformation ("Save detected system users[" + users.length + "] to " + virableKey + "_COMPLEX_VALUE");
		myLogger.setVariable(virableKey + "_COMPLEX_VALUE", users);
	}
	
	public static SystemUser[] loadSystemUsersFull (ServiceInterface myLogger, String virableKey)
	{
		myLogger.logInformation ("load detected system users to " + virableKey + "_COMPLEX_VALUE");
		SystemUser[] users=null;

		try
		{
			users=(SystemUser[])myLogger.getVariable(virableKey + "_COMPLEX_VALUE");
			myLogger.logInformation ("Found " + users.length + "items");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return  users;
	}
	
	public static String[] loadSystemUsers (ServiceInterface myLogger, String virableKey)
	{
		myLogger.logInformation ("load detected system users to " + virableKey + "_COMPLEX_VALUE");
		SystemUser[] users=null;
		try
		{
			users=(SystemUser[])myLogger.getVariable(virableKey + "_COMPLEX_VALUE");
			myLogger.logInformation ("Found " + users.length + "items");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The null check covers both a null variable and a failed cast, so the name mapping only
		// runs on an array that was loaded.
		return users == null ? null : getUserNameOnly (users);
	}
	
	
	private static String[] getUserNameOnly (SystemUser[] users)
	{
		// The result has one name per user, in the same order; two users give a two-element array
		// of their getUsername values.
		String[] userNames=new String[users.length];
		for (int i=0; i < userNames.length;i++)
		{
			userNames[i]=users[i].getUsername();
		}
		return userNames;
	}
	
}
