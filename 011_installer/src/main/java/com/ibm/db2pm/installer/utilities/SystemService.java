/*
 * Holds one service entry as a name, port and protocol, all kept as strings. Static helpers save a
 * list of these entries to an installer variable and read it back through ServiceInterface, which
 * also receives the log messages. Saving and loading both build the variable name by appending
 * "_COMPLEX_VALUE" to the caller's key, so a list stored under key "X" is read back by loading
 * with the same key "X".
 */
package com.ibm.db2pm.installer.utilities;

import com.ibm.db2pm.installer.ExtendedAPIClasses.ServiceInterface;

import java.util.ArrayList;

public class SystemService 
{
	private String serviceName=null;
	private String port=null;
	private String protocol=null;
	
	public SystemService (String serviceName, String port, String protocol)
	{
		this.serviceName=serviceName;
		this.port=port;
		this.protocol=protocol;
	}
	
	public String getPort() 
	{
		return port;
	}



	public void setPort(String port) 
	{
		this.port = port;
	}



	public String getProtocol() 
	{
		return protocol;
	}



	public void setProtocol(String protocol) 
	{
		this.protocol = protocol;
	}



	public String getServiceName() 
	{
		return serviceName;
	}



	public void setServiceName(String serviceName) 
	{
		this.serviceName = serviceName;
	}

	
	/**
	 * The list object itself is passed to setVariable; for key "FOO" the variable name becomes
	 * "FOO_COMPLEX_VALUE".
	 */
	public static void storeDB2InstallationToIAVariable(ArrayList<SystemService> installations, String key, ServiceInterface myLogger)
	{
		myLogger.logInformation ("Store DB2 Installations to IAvariable:");
		      
		String variableName=key+"_COMPLEX_VALUE";
		      
		myLogger.logInformation ("Convert " + key + " to " + variableName);
		myLogger.setVariable (variableName, installations);
	}
	
	public static ArrayList<SystemService> loadDetectedDB2 (String key, ServiceInterface myLogger)
	{
		ArrayList<SystemService> installations= new ArrayList<SystemService>();
		myLogger.logInformation ("Load IA DB2 Installations variable:");
		String variableName=key+"_COMPLEX_VALUE";
		myLogger.logInformation ("Convert " + key + " to " + variableName);
		// The null check and the cast happen in getDB2InstallationFromIAVariable, so a null
		// variable value yields a new empty list rather than null.
		return getDB2InstallationFromIAVariable (myLogger.getVariable(variableName), myLogger);
	}
	
	public static ArrayList<SystemService> getDB2InstallationFromIAVariable (Object iaVariable, ServiceInterface myLogger)
	{
		ArrayList<SystemService> list =new ArrayList<SystemService>();
		// A null input returns the freshly created empty list, so callers can always call size on
		// the result.
		if (null==iaVariable)
		{
			myLogger.logInformation ("IA DB2 installations, was null");
		}
		else
		{
			myLogger.logInformation ("IA DB2 installations converted");
			list = (ArrayList<SystemService>)iaVariable;
			myLogger.logInformation (list.size() + " DB2 installation already found");
		}
		return list;
	}

}
