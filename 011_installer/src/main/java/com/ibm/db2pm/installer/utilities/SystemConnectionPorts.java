/*
 * Holds a protocol, port and service name set by the constructor; the fields are package-private
 * and have no accessors.
 */
package com.ibm.db2pm.installer.utilities;

public class SystemConnectionPorts {

	String protocol = null; 
	int port = 0;
	String serviceName = null;
	
	public SystemConnectionPorts(String protocol, int port, String serviceName)
	{
		this.port = port;
		this.protocol = protocol;
		this.serviceName = serviceName;
	}
	
	
}
