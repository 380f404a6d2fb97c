/*
 * Builds the CLIENT_INFORMATION dimension from raw client context data. Creation is skipped,
 * returning null, when no connection start time is present. Otherwise braces are stripped from the
 * connection and runtime property strings, the JVM version, client operating system and JRE vendor
 * are pulled out of the runtime properties by key, and the DRDA driver name is mapped to a
 * descriptive name. The clean and extract helpers intern the non-null strings they return.
 */
package com.ibm.db2pm.server.dimensionsbuilder.impl;

import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * builder class for CLIENT_INFORMATION dimension
 *
 */
public class ClientInformationBuilderImpl implements DimensionBuilder<ClientInformationTO, RawClientContextData> {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * matches() with this pattern accepts only strings that begin with "{" and end with "}";
	 * DOTALL lets the content span line breaks.
	 */
	private static final Pattern PROPERTIES_PATTERN = Pattern.compile("\\{.*\\}", Pattern.DOTALL | Pattern.MULTILINE);
	/**
	 * Splits at ", " followed by a key made of word characters and dots and an "=", or at the end
	 * of input, so a value ends where the next key starts.
	 */
	private static final String RUNTIME_PROPERTIES_KEYVALUE_DELIMITER_PATTERN = "(, [\\w\\d.]+\\=)|\\Z";
	private static final String JVM_VERSION_KEY = "java.vm.version=";
	private static final String CLIENT_OPERATING_SYSTEM_KEY = "os.name=";
	private static final String JRE_VENDOR_KEY = "java.vendor=";

	private final ITracer tracer;
	
	/**
	 * Static and shared by all instances, but filled by the constructor: until one instance has
	 * been created, mapDriverName finds no entries and returns names unchanged.
	 */
	private static final Map<String, String> driverNamesMap = new HashMap<String, String>(6);

	/**
	 * Constructor for ClientInformationBuilderImpl.
	 * @param tracer
	 */
	public ClientInformationBuilderImpl(ITracer tracer) {
		super();
		driverNamesMap.put("libdb2.a", "IBM Data Server ODBC / CLI");
		driverNamesMap.put("db2cli.dll", "IBM Data Server ODBC / CLI");
		driverNamesMap.put("ibm.data.db2.dll", "IBM Data Server Provider for .NET");
		driverNamesMap.put("libdb2ci.a", "IBM Data Server CI");
		driverNamesMap.put("libdb2ci.so", "IBM Data Server CI");
		driverNamesMap.put("db2ci.dll", "IBM Data Server CI");
		this.tracer = tracer;
	}
	
	/**
	 * @throws BuilderException 
	 * @see com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder#create(IRawDimension)
	 */
	public ClientInformationTO create(RawClientContextData rawData) throws BuilderException {
		// A null result tells ClientContextBuilderImpl to build the context without client
		// information.
		if (!hasMandatoryAttributes(rawData)) {
			return null;
		}
		
		// Properties are cleaned before extraction; uncleaned, "{a=1, os.name=X}" would give the
		// operating system as "X}".
		String connectionProperties = cleanConnectionProperties(rawData.getConnectionProperties());
		String runtimeProperties = cleanRuntimeProperties(rawData.getRuntimeProperties());
		String jvmVersion = extractJvmVersion(runtimeProperties, this.tracer);
		String clientOperatingSystem = extractClientOperatingSystem(runtimeProperties, this.tracer);
		String jreVendor = extractJreVendor(runtimeProperties, this.tracer);
		String mappedDrdaDriverName = mapDriverName(rawData.getDrdaDriverName(), this.tracer);
		
		// The start time is unboxed here, which is why its presence is the mandatory check above.
		ClientInformationTO result = new ClientInformationTO(rawData.getDatasourceId(),  
															 rawData.getConnectionStartTime().longValue(),  
															 clientOperatingSystem,  
															 rawData.getCmxDriverLevel(),  
															 connectionProperties,  
															 rawData.getDatabaseHost(),  
															 rawData.getDbProductName(),  
															 rawData.getDbProductVersion(),  
															 mappedDrdaDriverName,  
															 rawData.getDrdaDriverVersion(),  
															 jreVendor,  
															 jvmVersion,  
															 rawData.getPqName(),  
															 rawData.getPqVersion(),  
															 runtimeProperties,
															 rawData.getWasJndi(),
															 rawData.getWasProcess(),
															 rawData.getWasMaxPoolSize(),
															 rawData.getWasCell(),
															 rawData.getWasVersion()
															 );
		result.truncate(this.tracer);
		return(result);
	}



	public static String mapDriverName(String drdaDriverName, ITracer tracer) {
		if (drdaDriverName == null) {
			return null;
		}
		// Lookup ignores case and surrounding blanks: " DB2CLI.DLL " finds the "db2cli.dll" entry;
		// unknown names fall back to the raw name.
		String mappedDriverName =  driverNamesMap.get(drdaDriverName.toLowerCase().trim());
		if (mappedDriverName == null) {
			mappedDriverName = drdaDriverName; 
		}
		if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
			tracer.log(ITracer.TraceLevel.COMPLETE, ClientInformationBuilderImpl.class, 
								String.format("Driver name [%s] mapped to[%s]", drdaDriverName, mappedDriverName)); //$NON-NLS-1$
		}
		return mappedDriverName;
	}
	
	private boolean hasMandatoryAttributes(RawClientContextData rawData) {
		if (rawData.getConnectionStartTime() == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * "{a=1, b=2}" becomes "a=1, b=2"; a string not wrapped in braces is kept whole.
	 */
	public static String cleanConnectionProperties(String rawConnectionProperties) {
		String result = rawConnectionProperties;
		if (result != null) {
			if (PROPERTIES_PATTERN.matcher(rawConnectionProperties).matches()) {
				result = rawConnectionProperties.substring(1, rawConnectionProperties.length() - 1);
			}
		}
		if (result != null) { 
			result = result.intern();
		}
		return result;
	}

	public static String cleanRuntimeProperties(String rawRuntimeProperties) {
		String result = rawRuntimeProperties;
		if (result != null) {
			if (PROPERTIES_PATTERN.matcher(rawRuntimeProperties).matches()) {
				result = rawRuntimeProperties.substring(1, rawRuntimeProperties.length() - 1);
			}
		}
		if (result != null) {
			result = result.intern();
		}
		return result;
	}
	
	/**
	 * Finds the first occurrence of key, takes the text after it and returns the part before the
	 * first delimiter match. With source "java.vm.version=1.0, os.name=OS1" and key
	 * "java.vm.version=", the remainder "1.0, os.name=OS1" is split at ", os.name=" and "1.0" is
	 * returned. Returns null when the key is absent; source must not be null.
	 */
	public static String getValueForKey(String source, String key, String delimeterPattern) {
		int startIndex = source.indexOf(key);
		if (startIndex >= 0) {
			String subMessageFromKey = source.substring(startIndex + key.length());
			String[] values = subMessageFromKey.split(delimeterPattern);
			if (values != null && (values.length > 0)) {
				return values[0];
			}
		}
		return null;
	}

	/**
	 * Returns null, with a COMPLETE-level trace, when the runtime properties lack the key; null
	 * input yields null without tracing.
	 */
	public static String extractJvmVersion(String runtimeProperties, ITracer tracer) {
		String result = null;
		if (runtimeProperties != null) {
			result = getValueForKey(runtimeProperties, JVM_VERSION_KEY, RUNTIME_PROPERTIES_KEYVALUE_DELIMITER_PATTERN);
			if (result == null) {
				if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					tracer.log(ITracer.TraceLevel.COMPLETE, ClientInformationBuilderImpl.class, 
							"Cannot extract JVM_VERSION value using key java.vm.version= from RUNTIME_PROPERTIES='" + runtimeProperties + "' ");
				}
			}
		}
		if (result != null) {
			result = result.intern(); 
		}
		return result;
	}

	/**
	 * Same steps as extractJvmVersion, using the "os.name=" key.
	 */
	public static String extractClientOperatingSystem(String runtimeProperties, ITracer tracer) {
		String result = null;
		if (runtimeProperties != null) {
			result = getValueForKey(runtimeProperties, CLIENT_OPERATING_SYSTEM_KEY, RUNTIME_PROPERTIES_KEYVALUE_DELIMITER_PATTERN);
			if (result == null) {
				if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					tracer.log(ITracer.TraceLevel.COMPLETE, ClientInformationBuilderImpl.class, 
							"Cannot extract CLIENT_OPERATING_SYSTEM value using key os.name= from RUNTIME_PROPERTIES='" + runtimeProperties + "' ");
				}
			}
		}
		if (result != null) {
			result = result.intern(); 
		}
		return result;
	}
	
	/**
	 * Same steps as extractJvmVersion, using the "java.vendor=" key.
	 */
	public static String extractJreVendor(String runtimeProperties, ITracer tracer) {
		String result = null;
		if (runtimeProperties != null) {
			result = getValueForKey(runtimeProperties, JRE_VENDOR_KEY, RUNTIME_PROPERTIES_KEYVALUE_DELIMITER_PATTERN);
			if (result == null) {
				if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					tracer.log(ITracer.TraceLevel.COMPLETE, ClientInformationBuilderImpl.class, 
							"Cannot extract JRE_VENDOR value using key java.vendor= from RUNTIME_PROPERTIES='" + runtimeProperties + "' ");
				}
			}
		}
		if (result != null) {
			result = result.intern();
		}
		return result;
	}

}
