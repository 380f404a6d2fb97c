/*
 * Reads connection details of the local Db2 instance over pooled connections: the host name from
 * SYSIBMADM.ENV_SYS_INFO and the service name from the svcename entry of SYSIBMADM.DBMCFG.
 * getPortNumber chains getServiceName with OperatingSystemServices.getLocalDb2PortNumber, passing
 * the instance's operating system so that a symbolic service name can be mapped to a port. No
 * method throws. SQL, connection and interruption failures are logged through the tracer and
 * turned into a fallback value or null.
 */
package com.ibm.db2pm.server.cmx.monitor.envservs;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LocalDbInstanceServices {

	
	/**
	 * Takes HOST_NAME from the first row only. It never returns null or empty, because any failure
	 * or blank value yields "localhost".
	 */
	public static String getHostName(IConnectionPool connectionPool, ITracer tracer) {
			
		String hostName = null;		
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;		
		
		try {
			
			// The connection is borrowed before the statement is prepared. If borrowing fails, all
			// three handles are still null when they reach releaseResources.
			connection = connectionPool.getConnection();			
			ps = connection.prepareStatement("select " + "HOST_NAME"
					+ " from SYSIBMADM.ENV_SYS_INFO");
			ps.execute();
			rs = ps.getResultSet();

			if (rs.next()) {
				hostName = rs.getString("HOST_NAME");
			}
			
		} catch (SQLException e) {
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class, "Error occured while reading HOST_NAME for local database instance", e);
			}	
		
		} catch (InterruptedException e) {
			// Restores the interrupt flag, which is cleared when InterruptedException is thrown,
			// so callers further up can still see the interruption.
			Thread.currentThread().interrupt();
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class, "Error occured while reading HOST_NAME for local database instance", e);
			}							

		} catch (ConnectionCreationException e) {
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class, "Error occured while reading HOST_NAME for local database instance. Connection to local database instance cannot be established." , e);
			}							
		
		} finally {
			
			// Runs on success and on every caught failure, so the connection, statement and result
			// set always reach DAOTools.releaseResources.
			DAOTools.releaseResources(connection, ps, rs, tracer);
		}
		
		// Blank covers a missing row, a failed query and an empty column alike. For example, an
		// exception during prepareStatement leaves hostName null, which ends as "localhost".
		if (hostName == null || hostName.length() < 1) {
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class,
						"Cannot read HOST_NAME for local database instance. Default 'localhost' value set.");
			}
			
			hostName = "localhost";
		}
		
		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, "HOST_NAME '" + hostName + "' returned for local database instance.");
		}
		
		return hostName;		 		
	}
 
	/**
	 * Unlike getHostName, this returns null when svcename cannot be read or is empty, so callers
	 * must check for null.
	 */
	public static String getServiceName(IConnectionPool connectionPool,	ITracer tracer) {		
		
		String serviceName = null;		
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;		
		
		try {
			
			connection = connectionPool.getConnection();			
			// svcename may hold a port such as "50000" or a service name that must be looked up in
			// the services file. OperatingSystemServices handles both forms.
			ps = connection.prepareStatement("select " + "VALUE from SYSIBMADM.DBMCFG where NAME='svcename'");
			ps.execute();
			rs = ps.getResultSet();

			if (rs.next()) {
				serviceName = rs.getString("VALUE");
			}
			
		} catch (SQLException e) {
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class, "Error occured while reading SERVICE_NAME for local database instance", e);
			}	
		
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class, "Error occured while reading SERVICE_NAME for local database instance", e);
			}							

		} catch (ConnectionCreationException e) {
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class, "Error occured while reading SERVICE_NAME for local database instance. Connection to local database instance cannot be established." , e);
			}							
		
		} finally {
			
			DAOTools.releaseResources(connection, ps, rs, tracer);
		}
		
		if (serviceName == null || serviceName.length() < 1) {
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class,
						"Cannot read SERVICE_NAME for local database instance.");
			}
			
			return null;
			
		} else {
			
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, "SERVICE_NAME '" + serviceName + "' returned for local database instance.");
			}
			
			return serviceName;			
		}		 				
	}
	
	
	/**
	 * Returns null when the service name is unavailable or cannot be mapped. The operating system
	 * string from the instance data decides which services file is searched.
	 */
	public static Long getPortNumber(PEInstanceData localDatabaseInstancePEInstanceData, IConnectionPool connectionPool, MonitorSettings settings, ITracer tracer) {
		
		String dbInstanceServiceName = getServiceName(connectionPool, tracer);
		
		if (dbInstanceServiceName == null) {
			
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, "Cannot retrieve PORT_NUMBER for local database instance.");			
			}			
			return null;			
		}
		
		// Only reached with a non-empty service name, because getServiceName returns null for null
		// or empty values.
		String operatingSystem = localDatabaseInstancePEInstanceData.getInstance().getI_operating_system();								
		Long portNumber = OperatingSystemServices.getLocalDb2PortNumber(dbInstanceServiceName, operatingSystem, settings, tracer);
		
		if (portNumber == null) {
			
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, "Cannot retrieve PORT_NUMBER for local database instance.");			
			}			
			return null;		
		}
		
		else {
			
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, "PORT_NUMBER '" + portNumber + "' returned for local database instance ");			
			}	
			
			return portNumber;
		}
	}	
}
