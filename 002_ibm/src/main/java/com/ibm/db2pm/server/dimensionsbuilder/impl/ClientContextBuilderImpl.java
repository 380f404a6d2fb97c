/*
 * Builds the CLIENT_CONTEXT dimension from raw client context data: a nested client-information
 * object, a host name parsed from the client address, a database name resolved against the
 * monitored instance's known databases, and the database port. When no client information can be
 * built, the context is created without it.
 */
package com.ibm.db2pm.server.dimensionsbuilder.impl;

import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.db.DatabaseDescription;
import com.ibm.db2pm.server.db.InstanceDescription;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

/**
 * builder class for CLIENT_CONTEXT dimension
 *
 */
public class ClientContextBuilderImpl implements DimensionBuilder<ClientContextTO, RawClientContextData> {

	private final InstanceDescription monitoredInstance;
	private final ITracer tracer;
	

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Constructor for ClientContextBuilderImpl.
	 * @param monitoredInstance
	 * @param tracer
	 */
	public ClientContextBuilderImpl(InstanceDescription monitoredInstance, ITracer tracer) {
		super();
		this.monitoredInstance = monitoredInstance;
		this.tracer = tracer;
	}
	
	/**
	 * @see com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder#create(IRawDimension)
	 */
	public ClientContextTO create(RawClientContextData rawData) throws BuilderException {
		ClientContextTO result = null;
		// Returns null when the connection start time is missing, which selects the shorter
		// constructor below.
		ClientInformationTO clientInformation = new ClientInformationBuilderImpl(this.tracer).create(rawData);
		String hostName = extractHostNameFromAddress(rawData.getClientHostAddress());
		String databaseName = convertToDatabaseName(this.monitoredInstance, rawData.getDatabaseName(), this.tracer);
		// The port must be non-null here; a missing port throws NullPointerException.
		Integer databasePort = new Integer(rawData.getDatabasePort().intValue());
		if ( clientInformation != null)
			result = new ClientContextTO(hostName, 
										 databaseName, 
										 databasePort,
										 clientInformation);
		else
			result = new ClientContextTO(hostName, 
								 databaseName, 
								 databasePort);


		result.truncate(this.tracer);
		return(result);
	}	
	
	public static String extractHostNameFromAddress(String address) {
		String hostName = address; 
	    URL aURL = null;
	    try {
			aURL = new URL(hostName);
		} catch (MalformedURLException e) {
			try {
				aURL = new URL("http://"+hostName); //$NON-NLS-1$
			} catch (MalformedURLException e1) {
				/*ignore*/
			}
		}
		if (address != null) {
			if (aURL != null) {
				hostName = aURL.getHost(); 
			}
		}
		
		if (hostName != null) {
			hostName = hostName.intern();
		}
		
		return hostName;
	}

	/**
	 * Resolves any known alias to the canonical database name, ignoring case. For input "sample"
	 * matching an alias "SAMPLE" of a database whose dbName is "sampdb", the result is "SAMPDB".
	 * Without a match the input is returned upper-cased and interned.
	 */
	public static String convertToDatabaseName(InstanceDescription monitoredInstance, String monitoredUnit, ITracer tracer) {
		if (monitoredUnit == null)
		{
			return null;
		}
		String result = monitoredUnit.toUpperCase();
		// The first matching database in iteration order wins.
		for (Iterator iterator = monitoredInstance.databases.iterator(); iterator.hasNext();) {
			DatabaseDescription database = (DatabaseDescription) iterator.next();
			for (Iterator iterator2 = database.getNames().iterator(); iterator2.hasNext();) {
				String name = (String) iterator2.next();
				if (result.equals(name.toUpperCase())) {
					if (!result.equals(database.dbName.toUpperCase())) {
						if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE))
							tracer.log(ITracer.TraceLevel.TRACE, ClientContextBuilderImpl.class, "Adjusted database name. Old value=[" + monitoredUnit + "]. New value=[" + database.dbName.toUpperCase() + "]");
					}
					return database.dbName.toUpperCase().intern();
				}
			}
		}	
		if (result != null) {
			result = result.intern();
		}
		return result;
	}
}
