package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * The ClientInformationTO models the CLIENT_INFORMATION table.
 */

public class ClientInformationTO implements TimestampedTransferObject, DimensionTO<ClientInformationTO> {

	/**
	 * This constant is not read by any code in this class; it only carries the licence text.
	 */
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n"
		+ "5724-F89\n"
		+ "5724-F90\n"
		+ "5655-J49\n"
		+ "5655-J50\n"
		+ "5697-H82\n\n"
		+ "(C) Copyright Example Vendor 1985, 2009.\n";
	
	// Primary key
	// CLIENT_CONTEXT_ID
	private Integer clientContextID;
	// CONNECTION_START_TIME
	private long connectionStartTime = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	
	// Database fields
	// CMX_DRIVER_LEVEL
	private String cmxDriverLevel;
	/**
	 * Each *_LENGTH constant is the widest value the matching column takes; truncate() cuts longer
	 * strings to that many characters.
	 */
	private static final int CMX_DRIVER_LEVEL_LENGTH = 128;
	// DATA_SERVER_HOST_NAME
	private String dataServerHostName;
	private static final int DATA_SERVER_HOST_NAME_LENGTH = 128;
	// DATA_SERVER_PRODUCT_NAME
	private String dataServerProductName;
	private static final int DATA_SERVER_PRODUCT_NAME_LENGTH = 128;
	// DATA_SERVER_PRODUCT_VERSION
	private String dataServerProductVersion;
	private static final int DATA_SERVER_PRODUCT_VERSION_LENGTH = 128;
	// CONNECTION_PROPERTIES
	private String connectionProperties;
	/**
	 * The two properties columns allow 2040 characters, far more than the 128 of the name and
	 * version columns.
	 */
	private static final int CONNECTION_PROPERTIES_LENGTH = 2040;
	// WAS_MAX_POOL_SIZE
	private Long wasMaxPoolSize;
	// RUNTIME_PROPERTIES
	private String runtimeProperties;
	private static final int RUNTIME_PROPERTIES_LENGTH = 2040;
	// JVM_VERSION
	private String jvmVersion;
	/**
	 * truncate() does not check jvmVersion. Its limit is applied in setJvmVersion() instead, but
	 * the full-argument constructor assigns the field directly, so a longer value set there is
	 * kept as is.
	 */
	private static final int JVM_VERSION_LENGTH = 128;
	// CLIENT_OPERATING_SYSTEM
	private String clientOperatingSystem;
	private static final int CLIENT_OPERATING_SYSTEM_LENGTH = 128;
	// WAS_SERVER_NAME
	private String wasServerName;
	private static final int WAS_SERVER_NAME_LENGTH = 128;
	// WAS_SERVER_VERSION
	private String wasServerVersion;
	private static final int WAS_SERVER_VERSION_LENGTH = 128;
	// DRDA_DRIVER_NAME
	private String drdaDriverName;
	private static final int DRDA_DRIVER_NAME_LENGTH = 128;
	// DRDA_DRIVER_VERSION
	private String drdaDriverVersion;
	/**
	 * The DRDA and PQ driver version columns are shorter than the other name columns: 32
	 * characters, not 128.
	 */
	private static final int DRDA_DRIVER_VERSION_LENGTH = 32;
	// PQ_DRIVER_NAME
	private String pqDriverName;
	private static final int PQ_DRIVER_NAME_LENGTH = 128;
	// PQ_DRIVER_VERSION
	private String pqDriverVersion;
	private static final int PQ_DRIVER_VERSION_LENGTH = 32;
	// JRE_VENDOR
	private String jreVendor;
	private static final int JRE_VENDOR_LENGTH = 128;
	// WAS_LOCATION
	private String wasLocation;
	private static final int WAS_LOCATION_LENGTH = 128;
	// WAS_JNDI_NAME
	private String wasJndiName;
	private static final int WAS_JNDI_NAME_LENGTH = 128;

	// DatasourceID
	private final String datasourceId;
	
	/**
	 * Creates a new instance of ClientInformationTO
	 */
	public ClientInformationTO(String _datasourceId) {
		// The only constructor that sets datasourceId. All other constructors chain here, and the
		// field is final afterwards.
		super();
		// datasourceId is hashed in hashCode(), so it takes part in equals() even though it is not
		// part of the primary key.
		this.datasourceId = _datasourceId;
	}

	/**
	 * Creates a new instance of ClientInformationTO.
	 *
	 * @param datasourceId
	 * @param connectionStartTime
	 */
	public ClientInformationTO(String datasourceId, long connectionStartTime) {
		// clientContextID stays null here, so isPrimaryKeySet() returns false until the key has
		// been filled in.
		this(datasourceId);
		this.connectionStartTime = connectionStartTime;
	}

	/**
	 * Creates a new instance of ClientInformationTO with the specified connection start time. 
	 *
	 * @param connectionStartTime defining the timestamp in milliseconds under which the new ClientInformationTO will be identified
	 */
	public ClientInformationTO(long connectionStartTime) {
		// Objects built only from a start time all get the datasource id "0", so they compare only
		// with others that carry the same id.
		this("0", connectionStartTime); //$NON-NLS-1$
	}
	
	/**
	 * Creates a new instance of ClientInformationTO.
	 *
	 * @param datasourceId
	 * @param connectionStartTime
	 * @param clientOperatingSystem
	 * @param cmxDriverLevel
	 * @param connectionProperties
	 * @param dataServerHostName
	 * @param dataServerProductName
	 * @param dataServerProductVersion
	 * @param drdaDriverName
	 * @param drdaDriverVersion
	 * @param jreVendor
	 * @param jvmVersion
	 * @param pqDriverName
	 * @param pqDriverVersion
	 * @param runtimeProperties
	 * @param wasJndiName
	 * @param wasLocation
	 * @param wasMaxPoolSize
	 * @param wasServerName
	 * @param wasServerVersion
	 */
	public ClientInformationTO(String datasourceId, long connectionStartTime, String clientOperatingSystem,
			String cmxDriverLevel, String connectionProperties, String dataServerHostName,
			String dataServerProductName, String dataServerProductVersion, String drdaDriverName,
			String drdaDriverVersion, String jreVendor, String jvmVersion, String pqDriverName,
			String pqDriverVersion, String runtimeProperties, String wasJndiName, String wasLocation,
			Long wasMaxPoolSize, String wasServerName, String wasServerVersion) {
		// The chained constructor sets datasourceId and connectionStartTime first. Every other
		// field is assigned directly here with no length check, so call truncate() before writing
		// these values.
		this(datasourceId, connectionStartTime);
		this.clientOperatingSystem = clientOperatingSystem;
		this.cmxDriverLevel = cmxDriverLevel;
		this.connectionProperties = connectionProperties;
		this.dataServerHostName = dataServerHostName;
		this.dataServerProductName = dataServerProductName;
		this.dataServerProductVersion = dataServerProductVersion;
		this.drdaDriverName = drdaDriverName;
		this.drdaDriverVersion = drdaDriverVersion;
		this.jreVendor = jreVendor;
		this.jvmVersion = jvmVersion;
		this.pqDriverName = pqDriverName;
		this.pqDriverVersion = pqDriverVersion;
		this.runtimeProperties = runtimeProperties;
		this.wasJndiName = wasJndiName;
		this.wasLocation = wasLocation;
		this.wasMaxPoolSize = wasMaxPoolSize;
		this.wasServerName = wasServerName;
		this.wasServerVersion = wasServerVersion;
	}
	
	/**
	 * Returns the clientContextID.
	 *
	 * @return Integer
	 */
	public Integer getClientContextID() {
		return clientContextID;
	}

	/**
	 * Sets the clientContextID.
	 *
	 * @param clientContextID The clientContextID to set
	 */
	public void setClientContextID(Integer clientContextID) {
		this.clientContextID = clientContextID;
	}

	/**
	 * Returns the connectionStartTime.
	 *
	 * @return long
	 */
	public long getConnectionStartTime() {
		return connectionStartTime;
	}

	/**
	 * Sets the connectionStartTime.
	 *
	 * @param connectionStartTime The connectionStartTime to set
	 */
	public void setConnectionStartTime(long connectionStartTime) {
		this.connectionStartTime = connectionStartTime;
	}

	/**
	 * This object is timestamped by the connection start, so the collection timestamp and
	 * connectionStartTime are always the same value.
	 */
	public long getCollectionTimestamp() {
		return this.getConnectionStartTime();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject#getHistoryToc()
	 */
	public HistoryTocTO getHistoryToc() {
		// A new HistoryTocTO is built on every call, and only its timestamp is taken from this
		// object. Changing the returned object never affects this one.
		return new HistoryTocTO(getCollectionTimestamp(), false, false, false);
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject#setHistoryToc(com.ibm.db2pm.server.dataloader.to.HistoryTocTO)
	 */
	public void setHistoryToc(HistoryTocTO historyToc) {
		// Only the timestamp of historyToc is kept and the rest of it is discarded. A null
		// argument throws NullPointerException.
		setConnectionStartTime(historyToc.getCollectionTimestamp());
	}

	/**
	 * Returns the cmxDriverLevel.
	 *
	 * @return String
	 */
	public String getCmxDriverLevel() {
		return cmxDriverLevel;
	}

	/**
	 * Sets the cmxDriverLevel.
	 *
	 * @param cmxDriverLevel The cmxDriverLevel to set
	 */
	public void setCmxDriverLevel(String cmxDriverLevel) {
		this.cmxDriverLevel = cmxDriverLevel;
	}

	/**
	 * Returns the dataServerHostName.
	 *
	 * @return String
	 */
	public String getDataServerHostName() {
		return dataServerHostName;
	}

	/**
	 * Sets the dataServerHostName.
	 *
	 * @param dataServerHostName The dataServerHostName to set
	 */
	public void setDataServerHostName(String dataServerHostName) {
		this.dataServerHostName = dataServerHostName;
	}

	/**
	 * Returns the dataServerProductName.
	 *
	 * @return String
	 */
	public String getDataServerProductName() {
		return dataServerProductName;
	}

	/**
	 * Sets the dataServerProductName.
	 *
	 * @param dataServerProductName The dataServerProductName to set
	 */
	public void setDataServerProductName(String dataServerProductName) {
		this.dataServerProductName = dataServerProductName;
	}

	/**
	 * Returns the dataServerProductVersion.
	 *
	 * @return String
	 */
	public String getDataServerProductVersion() {
		return dataServerProductVersion;
	}

	/**
	 * Sets the dataServerProductVersion.
	 *
	 * @param dataServerProductVersion The dataServerProductVersion to set
	 */
	public void setDataServerProductVersion(String dataServerProductVersion) {
		this.dataServerProductVersion = dataServerProductVersion;
	}

	/**
	 * Returns the connectionProperties.
	 *
	 * @return String
	 */
	public String getConnectionProperties() {
		return connectionProperties;
	}

	/**
	 * Sets the connectionProperties.
	 *
	 * @param connectionProperties The connectionProperties to set
	 */
	public void setConnectionProperties(String connectionProperties) {
		this.connectionProperties = connectionProperties;
	}

	/**
	 * Returns the wasMaxPoolSize.
	 *
	 * @return Long
	 */
	public Long getWasMaxPoolSize() {
		return wasMaxPoolSize;
	}

	/**
	 * Sets the wasMaxPoolSize.
	 *
	 * @param wasMaxPoolSize The wasMaxPoolSize to set
	 */
	public void setWasMaxPoolSize(Long wasMaxPoolSize) {
		this.wasMaxPoolSize = wasMaxPoolSize;
	}

	/**
	 * Returns the runtimeProperties.
	 *
	 * @return String
	 */
	public String getRuntimeProperties() {
		return runtimeProperties;
	}

	/**
	 * Sets the runtimeProperties.
	 *
	 * @param runtimeProperties The runtimeProperties to set
	 */
	public void setRuntimeProperties(String runtimeProperties) {
		this.runtimeProperties = runtimeProperties;
	}

	/**
	 * Returns the jvmVersion.
	 *
	 * @return String
	 */
	public String getJvmVersion() {
		return jvmVersion;
	}

	/**
	 * Sets the jvmVersion.
	 *
	 * @param jvmVersion The jvmVersion to set
	 */
	public void setJvmVersion(String jvmVersion) {
		this.jvmVersion = jvmVersion;
		// Null is stored as is. Only non-null values longer than the column are shortened.
		if(this.jvmVersion != null) {
			if(this.jvmVersion.length() > JVM_VERSION_LENGTH) {
				// Cuts silently, unlike truncate(), which logs. For example, a 200-character value
				// keeps its first 128 characters.
				this.jvmVersion = this.jvmVersion.substring(0, JVM_VERSION_LENGTH);
			}
		}
	}

	/**
	 * Returns the clientOperatingSystem.
	 *
	 * @return String
	 */
	public String getClientOperatingSystem() {
		return clientOperatingSystem;
	}

	/**
	 * Sets the clientOperatingSystem.
	 *
	 * @param clientOperatingSystem The clientOperatingSystem to set
	 */
	public void setClientOperatingSystem(String clientOperatingSystem) {
		this.clientOperatingSystem = clientOperatingSystem;
	}

	/**
	 * Returns the wasServerName.
	 *
	 * @return String
	 */
	public String getWasServerName() {
		return wasServerName;
	}

	/**
	 * Sets the wasServerName.
	 *
	 * @param wasServerName The wasServerName to set
	 */
	public void setWasServerName(String wasServerName) {
		this.wasServerName = wasServerName;
	}

	/**
	 * Returns the wasServerVersion.
	 *
	 * @return String
	 */
	public String getWasServerVersion() {
		return wasServerVersion;
	}

	/**
	 * Sets the wasServerVersion.
	 *
	 * @param wasServerVersion The wasServerVersion to set
	 */
	public void setWasServerVersion(String wasServerVersion) {
		this.wasServerVersion = wasServerVersion;
	}

	/**
	 * Returns the drdaDriverName.
	 *
	 * @return String
	 */
	public String getDrdaDriverName() {
		return drdaDriverName;
	}

	/**
	 * Sets the drdaDriverName.
	 *
	 * @param drdaDriverName The drdaDriverName to set
	 */
	public void setDrdaDriverName(String drdaDriverName) {
		this.drdaDriverName = drdaDriverName;
	}

	/**
	 * Returns the drdaDriverVersion.
	 *
	 * @return String
	 */
	public String getDrdaDriverVersion() {
		return drdaDriverVersion;
	}

	/**
	 * Sets the drdaDriverVersion.
	 *
	 * @param drdaDriverVersion The drdaDriverVersion to set
	 */
	public void setDrdaDriverVersion(String drdaDriverVersion) {
		this.drdaDriverVersion = drdaDriverVersion;
	}

	/**
	 * Returns the pqDriverName.
	 *
	 * @return String
	 */
	public String getPqDriverName() {
		return pqDriverName;
	}

	/**
	 * Sets the pqDriverName.
	 *
	 * @param pqDriverName The pqDriverName to set
	 */
	public void setPqDriverName(String pqDriverName) {
		this.pqDriverName = pqDriverName;
	}

	/**
	 * Returns the pqDriverVersion.
	 *
	 * @return String
	 */
	public String getPqDriverVersion() {
		return pqDriverVersion;
	}

	/**
	 * Sets the pqDriverVersion.
	 *
	 * @param pqDriverVersion The pqDriverVersion to set
	 */
	public void setPqDriverVersion(String pqDriverVersion) {
		this.pqDriverVersion = pqDriverVersion;
	}

	/**
	 * Gets the jndi name for the WAS server.
	 *
	 * @return the jndi name if it has been set, null otherwise.
	 */
	public String getWasJndiName() {
		return this.wasJndiName;
	}

	/**
	 * Sets the jndi name for the WAS server.
	 *
	 * @param wasJndiName the jndi name to set.
	 */
	public void setWasJndiName(String wasJndiName) {
		this.wasJndiName = wasJndiName;
	}

	/**
	 * Gets the jre Vendor.
	 *
	 * @return the jre Vendor, null if unset.
	 */
	public String getJreVendor() {
		return this.jreVendor;
	}

	/**
	 * Sets the jre Vendor.
	 *
	 * @param jreVendor the jre Vendor used by the client.
	 */
	public void setJreVendor(String jreVendor) {
		this.jreVendor = jreVendor;
	}

	/**
	 * Gets the location (for example, a path) where the webSphere server was started.
	 * 
	 * @return the location where the webSphere server was started, null, if unset. 
	 */
	public String getWasLocation() {
		return this.wasLocation;
	}
	
	/**
	 * Sets the location (for example, a path) where the webSphere server was started. 
	 *  
	 * @param wasLocation 
	 */
	public void setWasLocation(String wasLocation) {
		this.wasLocation = wasLocation;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.to.DimensionTO#isPrimaryKeySet()
	 */
	public boolean isPrimaryKeySet() {
		// Both key parts must be present: clientContextID must be non-null, and
		// connectionStartTime must differ from the "not set" marker it is initialised with.
		if((this.clientContextID != null) && (this.connectionStartTime != TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES)) {
			return true;
		} else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.dataloader.to.DimensionTO#updatePrimaryKey(com.ibm.db2pm.server.dataloader.to.TransferObject)
	 */
	public void updatePrimaryKey(ClientInformationTO transferObject) {
		// Both key parts are copied as they are, including a null id or an unset start time.
		// datasourceId is final and is never copied.
		this.clientContextID = transferObject.getClientContextID();
		this.connectionStartTime = transferObject.getConnectionStartTime();
	}
	
	/**
	 * truncate all attribute strings which are longer than defined in the database
	 * 
	 * @param tracer
	 */
	public void truncate(ITracer tracer) {
		// original keeps the untruncated value so the log entry can show what was cut. It is
		// overwritten by each field that gets truncated.
		String original = null;
		// Every field is checked on its own. Null values and values within the column length are
		// left unchanged. length() and substring() count UTF-16 chars.
		if((this.cmxDriverLevel != null) && (this.cmxDriverLevel.length() > CMX_DRIVER_LEVEL_LENGTH)) {
			original = this.cmxDriverLevel;
			this.cmxDriverLevel = this.cmxDriverLevel.substring(0, CMX_DRIVER_LEVEL_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "CMX_DRIVER_LEVEL", CMX_DRIVER_LEVEL_LENGTH, original); //$NON-NLS-1$
		}
		if((this.dataServerHostName != null) && (this.dataServerHostName.length() > DATA_SERVER_HOST_NAME_LENGTH)) {
			original = this.dataServerHostName;
			this.dataServerHostName = this.dataServerHostName.substring(0, DATA_SERVER_HOST_NAME_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "DATA_SERVER_HOST_NAME", DATA_SERVER_HOST_NAME_LENGTH, original); //$NON-NLS-1$
		}
		if((this.dataServerProductName != null) && (this.dataServerProductName.length() > DATA_SERVER_PRODUCT_NAME_LENGTH)) {
			original = this.dataServerProductName;
			this.dataServerProductName = this.dataServerProductName.substring(0, DATA_SERVER_PRODUCT_NAME_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "DATA_SERVER_PRODUCT_NAME", DATA_SERVER_PRODUCT_NAME_LENGTH, original); //$NON-NLS-1$
		}
		if((this.dataServerProductVersion != null) && (this.dataServerProductVersion.length() > DATA_SERVER_PRODUCT_VERSION_LENGTH)) {
			original = this.dataServerProductVersion;
			this.dataServerProductVersion = this.dataServerProductVersion.substring(0, DATA_SERVER_PRODUCT_VERSION_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "DATA_SERVER_PRODUCT_VERSION", DATA_SERVER_PRODUCT_VERSION_LENGTH, original); //$NON-NLS-1$
		}
		// Properties fields are cut at 2040 characters. For example, a 3000-character string keeps
		// its first 2040 characters.
		if((this.connectionProperties != null) && (this.connectionProperties.length() > CONNECTION_PROPERTIES_LENGTH)) {
			original = this.connectionProperties;
			this.connectionProperties = this.connectionProperties.substring(0, CONNECTION_PROPERTIES_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "CONNECTION_PROPERTIES", CONNECTION_PROPERTIES_LENGTH, original); //$NON-NLS-1$
		}
		if((this.runtimeProperties != null) && (this.runtimeProperties.length() > RUNTIME_PROPERTIES_LENGTH)) {
			original = this.runtimeProperties;
			this.runtimeProperties = this.runtimeProperties.substring(0, RUNTIME_PROPERTIES_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "RUNTIME_PROPERTIES", RUNTIME_PROPERTIES_LENGTH, original); //$NON-NLS-1$
		}
		if((this.clientOperatingSystem != null) && (this.clientOperatingSystem.length() > CLIENT_OPERATING_SYSTEM_LENGTH)) {
			original = this.clientOperatingSystem;
			this.clientOperatingSystem = this.clientOperatingSystem.substring(0, CLIENT_OPERATING_SYSTEM_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "CLIENT_OPERATING_SYSTEM", CLIENT_OPERATING_SYSTEM_LENGTH, original); //$NON-NLS-1$
		}
		if((this.wasServerName != null) && (this.wasServerName.length() > WAS_SERVER_NAME_LENGTH)) {
			original = this.wasServerName;
			this.wasServerName = this.wasServerName.substring(0, WAS_SERVER_NAME_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "WAS_SERVER_NAME", WAS_SERVER_NAME_LENGTH, original); //$NON-NLS-1$
		}
		if((this.wasServerVersion != null) && (this.wasServerVersion.length() > WAS_SERVER_VERSION_LENGTH)) {
			original = this.wasServerVersion;
			this.wasServerVersion = this.wasServerVersion.substring(0, WAS_SERVER_VERSION_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "WAS_SERVER_VERSION", WAS_SERVER_VERSION_LENGTH, original); //$NON-NLS-1$
		}
		if((this.drdaDriverName != null) && (this.drdaDriverName.length() > DRDA_DRIVER_NAME_LENGTH)) {
			original = this.drdaDriverName;
			this.drdaDriverName = this.drdaDriverName.substring(0, DRDA_DRIVER_NAME_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "DRDA_DRIVER_NAME", DRDA_DRIVER_NAME_LENGTH, original); //$NON-NLS-1$
		}
			// The version limit is 32, so a 40-character driver version loses its last 8
			// characters.
			if((this.drdaDriverVersion != null) && (this.drdaDriverVersion.length() > DRDA_DRIVER_VERSION_LENGTH)) {
			original = this.drdaDriverVersion; 
			this.drdaDriverVersion = this.drdaDriverVersion.substring(0, DRDA_DRIVER_VERSION_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "DRDA_DRIVER_VERSION", DRDA_DRIVER_VERSION_LENGTH, original); //$NON-NLS-1$
		}
		if((this.pqDriverName != null) && (this.pqDriverName.length() > PQ_DRIVER_NAME_LENGTH)) {
			original = this.pqDriverName; 
			this.pqDriverName = this.pqDriverName.substring(0, PQ_DRIVER_NAME_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "PQ_DRIVER_NAME", PQ_DRIVER_NAME_LENGTH, original); //$NON-NLS-1$
		}
		if((this.pqDriverVersion != null) && (this.pqDriverVersion.length() > PQ_DRIVER_VERSION_LENGTH)) {
			original = this.pqDriverVersion; 
			this.pqDriverVersion = this.pqDriverVersion.substring(0, PQ_DRIVER_VERSION_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "PQ_DRIVER_VERSION", PQ_DRIVER_VERSION_LENGTH, original); //$NON-NLS-1$
		}
		if((this.wasJndiName != null) && (this.wasJndiName.length() > WAS_JNDI_NAME_LENGTH)) {
			original = this.wasJndiName; 
			this.wasJndiName = this.wasJndiName.substring(0, WAS_JNDI_NAME_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "WAS_JNDI_NAME", WAS_JNDI_NAME_LENGTH, original); //$NON-NLS-1$
		}
		if((this.jreVendor != null) && (this.jreVendor.length() > JRE_VENDOR_LENGTH)) {
			original = this.jreVendor; 
			this.jreVendor = this.jreVendor.substring(0, JRE_VENDOR_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "JRE_VENDOR", JRE_VENDOR_LENGTH, original); //$NON-NLS-1$
		}
		if((this.wasLocation != null) && (this.wasLocation.length() > WAS_LOCATION_LENGTH)) {
			original = this.wasLocation; 
			this.wasLocation = this.wasLocation.substring(0, WAS_LOCATION_LENGTH);
			TransferObjectTools.logTruncateInfo(tracer, getClass(), "WAS_LOCATION", WAS_LOCATION_LENGTH, original); //$NON-NLS-1$
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// The same instance always counts as equal.
		if(obj == this) {
			return true;
		}
		// A null argument is never an instance of ClientInformationTO, so equals(null) returns
		// false.
		if((obj instanceof ClientInformationTO) == false) {
			return false;
		}

		ClientInformationTO cloneToCompare = (ClientInformationTO) obj;
		// Equality compares exactly the fields hashed in hashCode(), and clientContextID is not
		// one of them.
		if (this.connectionStartTime == cloneToCompare.connectionStartTime
				&& same(this.datasourceId, cloneToCompare.datasourceId)
				&& same(this.clientOperatingSystem, cloneToCompare.clientOperatingSystem)
				&& same(this.cmxDriverLevel, cloneToCompare.cmxDriverLevel)
				&& same(this.connectionProperties, cloneToCompare.connectionProperties)
				&& same(this.dataServerHostName, cloneToCompare.dataServerHostName)
				&& same(this.dataServerProductName, cloneToCompare.dataServerProductName)
				&& same(this.dataServerProductVersion, cloneToCompare.dataServerProductVersion)
				&& same(this.drdaDriverName, cloneToCompare.drdaDriverName)
				&& same(this.drdaDriverVersion, cloneToCompare.drdaDriverVersion)
				&& same(this.jreVendor, cloneToCompare.jreVendor)
				&& same(this.jvmVersion, cloneToCompare.jvmVersion)
				&& same(this.pqDriverName, cloneToCompare.pqDriverName)
				&& same(this.pqDriverVersion, cloneToCompare.pqDriverVersion)
				&& same(this.runtimeProperties, cloneToCompare.runtimeProperties)
				&& same(this.wasJndiName, cloneToCompare.wasJndiName)
				&& same(this.wasLocation, cloneToCompare.wasLocation)
				&& same(this.wasMaxPoolSize, cloneToCompare.wasMaxPoolSize)
				&& same(this.wasServerName, cloneToCompare.wasServerName)
				&& same(this.wasServerVersion, cloneToCompare.wasServerVersion)) {
			return true;
		}
		return false;
	}

	private static boolean same(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The fields are combined in a fixed order with the multiplier 31. Reordering the lines
        // changes every hash value.
        int hash = 7;
        
        // The cast keeps only the low 32 bits of the start time. For example, 4294967301L
        // contributes 5.
        hash = 31 * hash + (int) this.connectionStartTime;
        // Null fields contribute 0. clientContextID is left out, so setting or updating the
        // primary key never changes hashCode() or equals().
        hash = 31 * hash	+ (null == this.datasourceId ? 0 : this.datasourceId.hashCode());
        hash = 31 * hash	+ (null == this.clientOperatingSystem ? 0 : this.clientOperatingSystem.hashCode());
        hash = 31 * hash	+ (null == this.cmxDriverLevel ? 0 : this.cmxDriverLevel.hashCode());
        hash = 31 * hash	+ (null == this.connectionProperties ? 0 : this.connectionProperties.hashCode());
        hash = 31 * hash	+ (null == this.dataServerHostName ? 0 : this.dataServerHostName.hashCode());
        hash = 31 * hash	+ (null == this.dataServerProductName ? 0 : this.dataServerProductName.hashCode());
        hash = 31 * hash	+ (null == this.dataServerProductVersion ? 0 : this.dataServerProductVersion.hashCode());
        hash = 31 * hash	+ (null == this.drdaDriverName ? 0 : this.drdaDriverName.hashCode());
        hash = 31 * hash	+ (null == this.drdaDriverVersion ? 0 : this.drdaDriverVersion.hashCode());
        hash = 31 * hash	+ (null == this.jreVendor ? 0 : this.jreVendor.hashCode());
        hash = 31 * hash	+ (null == this.jvmVersion ? 0 : this.jvmVersion.hashCode());
        hash = 31 * hash	+ (null == this.pqDriverName ? 0 : this.pqDriverName.hashCode());
        hash = 31 * hash	+ (null == this.pqDriverVersion ? 0 : this.pqDriverVersion.hashCode());
        hash = 31 * hash	+ (null == this.runtimeProperties ? 0 : this.runtimeProperties.hashCode());
	    hash = 31 * hash	+ (null == this.wasJndiName ? 0 : this.wasJndiName.hashCode());
	    hash = 31 * hash	+ (null == this.wasLocation ? 0 : this.wasLocation.hashCode());
	    hash = 31 * hash	+ (null == this.wasMaxPoolSize ? 0 : this.wasMaxPoolSize.hashCode());
	    hash = 31 * hash	+ (null == this.wasServerName ? 0 : this.wasServerName.hashCode());	
	    hash = 31 * hash	+ (null == this.wasServerVersion ? 0 : this.wasServerVersion.hashCode());
	    
        return hash;
    }
    
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Null fields are printed as "null". The output lists column names rather than field
		// names.
		StringBuilder sb = new StringBuilder();

		sb.append("ClientInformationTO: "); //$NON-NLS-1$
		sb.append("CLIENT_CONTEXT_ID="); //$NON-NLS-1$
		sb.append(this.clientContextID); 
		sb.append(", CONNECTION_START_TIME="); //$NON-NLS-1$
		sb.append(this.connectionStartTime);
		sb.append(", DATASOURCE_ID="); //$NON-NLS-1$
		sb.append(this.datasourceId);
		sb.append(", CMX_DRIVER_LEVEL="); //$NON-NLS-1$
		sb.append(this.cmxDriverLevel);
		sb.append(", DATA_SERVER_HOST_NAME="); //$NON-NLS-1$
		sb.append(this.dataServerHostName);
		sb.append(", DATA_SERVER_PRODUCT_NAME="); //$NON-NLS-1$
		sb.append(this.dataServerProductName);
		sb.append(", DATA_SERVER_PRODUCT_VERSION="); //$NON-NLS-1$
		sb.append(this.dataServerProductVersion);
		sb.append(", CONNECTION_PROPERTIES="); //$NON-NLS-1$
		sb.append(this.connectionProperties);
		sb.append(", WAS_MAX_POOL_SIZE="); //$NON-NLS-1$
		sb.append(this.wasMaxPoolSize); 
		sb.append(", RUNTIME_PROPERTIES="); //$NON-NLS-1$
		sb.append(this.runtimeProperties);
		sb.append(", JVM_VERSION="); //$NON-NLS-1$
		sb.append(this.jvmVersion);
		sb.append(", CLIENT_OPERATING_SYSTEM="); //$NON-NLS-1$
		sb.append(this.clientOperatingSystem);
		sb.append(", WAS_SERVER_NAME="); //$NON-NLS-1$
		sb.append(this.wasServerName);
		sb.append(", WAS_SERVER_VERSION="); //$NON-NLS-1$
		sb.append(this.wasServerVersion);
		sb.append(", DRDA_DRIVER_NAME="); //$NON-NLS-1$
		sb.append(this.drdaDriverName);
		sb.append(", DRDA_DRIVER_VERSION="); //$NON-NLS-1$
		sb.append(this.drdaDriverVersion);
		sb.append(", PQ_DRIVER_NAME="); //$NON-NLS-1$
		sb.append(this.pqDriverName);
		sb.append(", PQ_DRIVER_VERSION="); //$NON-NLS-1$
		sb.append(this.pqDriverVersion);
		sb.append(", JRE_VENDOR="); //$NON-NLS-1$
		sb.append(this.jreVendor);
		sb.append(", WAS_LOCATION="); //$NON-NLS-1$
		sb.append(this.wasLocation);
		sb.append(", WAS_JNDI_NAME="); //$NON-NLS-1$
		sb.append(this.wasJndiName);
		
		return sb.toString();
	}

}
