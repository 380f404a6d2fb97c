package com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata;

import com.ibm.db2pm.server.dimensionsbuilder.IRawDimension;

/** POJO class  */
public class RawClientContextData implements IRawDimension {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM" //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ "5724-F89\n" //$NON-NLS-1$
		+ "5724-F90\n" //$NON-NLS-1$
		+ "5655-J49\n" //$NON-NLS-1$
		+ "5655-J50\n" //$NON-NLS-1$
		+ "5697-H82\n" //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * The datasource id is kept apart from the client context values below. Like them, it starts
	 * null and is set only through its setter.
	 */
	private String datasourceId;

	/**
	 * Every field starts null and no setter checks its argument, so each getter may return null.
	 * Callers must handle a missing value for each field separately.
	 */
	private String clientHostAddress;
	private String databaseName;
	/**
	 * The port is a boxed Integer so that a missing port stays null instead of reading as 0.
	 * Unboxing it into an int while it is null throws NullPointerException.
	 */
	private Integer databasePort;
	/**
	 * The start time is a boxed Long for the same reason. Null means no value was recorded, and
	 * auto-unboxing a null throws.
	 */
	private Long connectionStartTime;
	private String databaseHost;
	private String dbProductName;
	private String dbProductVersion;
	private String drdaDriverName;
	private String drdaDriverVersion;
	private String pqName;
	private String pqVersion;
	private String wasVersion;
	private String wasCell;
	private String wasProcess;
	/**
	 * The pool size is also a boxed Long, so null and 0 remain distinct. Check for null before
	 * doing arithmetic on it.
	 */
	private Long wasMaxPoolSize;
	private String wasJndi;
	private String maxClientCmxProtocol;
	/**
	 * Connection and runtime properties are each held as one unparsed string. This class never
	 * splits or validates them.
	 */
	private String connectionProperties;
	private String runtimeProperties;
	private String cmxDriverLevel;

	/**
	 * @return the clientHostAddress
	 */
	public String getClientHostAddress() {
		return clientHostAddress;
	}
	/**
	 * @param clientHostAddress the clientHostAddress to set
	 */
	public void setClientHostAddress(final String clientHostAddress) {
		this.clientHostAddress = clientHostAddress;
	}
	/**
	 * @return the databaseName
	 */
	public String getDatabaseName() {
		return databaseName;
	}
	/**
	 * @param databaseName the databaseName to set
	 */
	public void setDatabaseName(final String databaseName) {
		this.databaseName = databaseName;
	}
	/**
	 * @return the databasePort
	 */
	public Integer getDatabasePort() {
		return databasePort;
	}
	/**
	 * @param databasePort the databasePort to set
	 */
	public void setDatabasePort(final Integer databasePort) {
		this.databasePort = databasePort;
	}
	/**
	 * @return the connectionStartTime
	 */
	public Long getConnectionStartTime() {
		return connectionStartTime;
	}
	/**
	 * @param connectionStartTime the connectionStartTime to set
	 */
	public void setConnectionStartTime(final Long connectionStartTime) {
		this.connectionStartTime = connectionStartTime;
	}
	/**
	 * @return the databaseHost
	 */
	public String getDatabaseHost() {
		return databaseHost;
	}
	/**
	 * @param databaseHost the databaseHost to set
	 */
	public void setDatabaseHost(final String databaseHost) {
		this.databaseHost = databaseHost;
	}
	/**
	 * @return the dbProductName
	 */
	public String getDbProductName() {
		return dbProductName;
	}
	/**
	 * @param dbProductName the dbProductName to set
	 */
	public void setDbProductName(final String dbProductName) {
		this.dbProductName = dbProductName;
	}
	/**
	 * @return the dbProductVersion
	 */
	public String getDbProductVersion() {
		return dbProductVersion;
	}
	/**
	 * @param dbProductVersion the dbProductVersion to set
	 */
	public void setDbProductVersion(final String dbProductVersion) {
		this.dbProductVersion = dbProductVersion;
	}
	/**
	 * @return the drdaDriverName
	 */
	public String getDrdaDriverName() {
		return drdaDriverName;
	}
	/**
	 * @param drdaDriverName the drdaDriverName to set
	 */
	public void setDrdaDriverName(final String drdaDriverName) {
		this.drdaDriverName = drdaDriverName;
	}
	/**
	 * @return the drdaDriverVersion
	 */
	public String getDrdaDriverVersion() {
		return drdaDriverVersion;
	}
	/**
	 * @param drdaDriverVersion the drdaDriverVersion to set
	 */
	public void setDrdaDriverVersion(final String drdaDriverVersion) {
		this.drdaDriverVersion = drdaDriverVersion;
	}
	/**
	 * @return the pqName
	 */
	public String getPqName() {
		return pqName;
	}
	/**
	 * @param pqName the pqName to set
	 */
	public void setPqName(final String pqName) {
		this.pqName = pqName;
	}
	/**
	 * @return the pqVersion
	 */
	public String getPqVersion() {
		return pqVersion;
	}
	/**
	 * @param pqVersion the pqVersion to set
	 */
	public void setPqVersion(final String pqVersion) {
		this.pqVersion = pqVersion;
	}
	/**
	 * @return the wasVersion
	 */
	public String getWasVersion() {
		return wasVersion;
	}
	/**
	 * @param wasVersion the wasVersion to set
	 */
	public void setWasVersion(final String wasVersion) {
		this.wasVersion = wasVersion;
	}
	/**
	 * @return the wasCell
	 */
	public String getWasCell() {
		return wasCell;
	}
	/**
	 * @param wasCell the wasCell to set
	 */
	public void setWasCell(final String wasCell) {
		this.wasCell = wasCell;
	}
	/**
	 * @return the wasProcess
	 */
	public String getWasProcess() {
		return wasProcess;
	}
	/**
	 * @param wasProcess the wasProcess to set
	 */
	public void setWasProcess(final String wasProcess) {
		this.wasProcess = wasProcess;
	}
	/**
	 * @return the wasMaxPoolSize
	 */
	public Long getWasMaxPoolSize() {
		return wasMaxPoolSize;
	}
	/**
	 * @param wasMaxPoolSize the wasMaxPoolSize to set
	 */
	public void setWasMaxPoolSize(final Long wasMaxPoolSize) {
		this.wasMaxPoolSize = wasMaxPoolSize;
	}
	/**
	 * @return the wasJndi
	 */
	public String getWasJndi() {
		return wasJndi;
	}
	/**
	 * @param wasJndi the wasJndi to set
	 */
	public void setWasJndi(final String wasJndi) {
		this.wasJndi = wasJndi;
	}
	/**
	 * @return the maxClientCmxProtocol
	 */
	public String getMaxClientCmxProtocol() {
		return maxClientCmxProtocol;
	}
	/**
	 * @param maxClientCmxProtocol the maxClientCmxProtocol to set
	 */
	public void setMaxClientCmxProtocol(final String maxClientCmxProtocol) {
		this.maxClientCmxProtocol = maxClientCmxProtocol;
	}
	/**
	 * @return the connectionProperties
	 */
	public String getConnectionProperties() {
		return connectionProperties;
	}
	/**
	 * @param connectionProperties the connectionProperties to set
	 */
	public void setConnectionProperties(final String connectionProperties) {
		this.connectionProperties = connectionProperties;
	}
	/**
	 * @return the runtimeProperties
	 */
	public String getRuntimeProperties() {
		return runtimeProperties;
	}
	/**
	 * @param runtimeProperties the runtimeProperties to set
	 */
	public void setRuntimeProperties(final String runtimeProperties) {
		this.runtimeProperties = runtimeProperties;
	}
	/**
	 * @return the cmxDriverLevel
	 */
	public String getCmxDriverLevel() {
		return cmxDriverLevel;
	}
	/**
	 * @param cmxDriverLevel the cmxDriverLevel to set
	 */
	public void setCmxDriverLevel(final String cmxDriverLevel) {
		this.cmxDriverLevel = cmxDriverLevel;
	}

	/**
	 * @param datasourceId the datasourceId to set
	 */
	public void setDatasourceId(final String datasourceId) {
		// The setter stores the reference unchanged. Null and empty strings are accepted like any
		// other value.
		this.datasourceId = datasourceId;
	}

	/**
	 * @return the datasourceId
	 */
	public String getDatasourceId() {
		return datasourceId;
	}
}
