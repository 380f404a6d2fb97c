/*
 * Works out the APPL_TYPE dimension of a fact. WAS is chosen first if the accounting string or any
 * WAS field of the raw client context marks one. Otherwise RSApiUtilities classifies the workload
 * from the accounting information, auth ID, DRDA driver name and database type, and its answer is
 * passed through a fixed table. The built ApplTypeTO is truncated through the tracer before it is
 * returned.
 */
package com.ibm.db2pm.server.dimensionsbuilder.impl;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.datatools.perf.repository.util.RSApiUtilities;
import com.ibm.db2pm.server.dataloader.to.ApplTypeTO;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawFactContext;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.HashMap;

/**
 * builder class for APPL_TYPE dimension
 *
 */
public class ApplTypeBuilderImpl implements DimensionBuilder<ApplTypeTO, RawFactContext> {

	/**
	 * Maps each known type to itself, so a lookup returns this class's own string literal rather
	 * than the string RSApiUtilities produced; any type not listed, or a null one, yields null.
	 */
	private static final HashMap<String, String> applTypesMapping = new HashMap<String, String>();

	static {
		applTypesMapping.put("COGNOS", "COGNOS"); //$NON-NLS-1$
		applTypesMapping.put("DATASTAGE", "DATASTAGE"); //$NON-NLS-1$
		applTypesMapping.put("OPM", "OPM"); //$NON-NLS-1$
		applTypesMapping.put("OTHER", "OTHER"); //$NON-NLS-1$
		applTypesMapping.put("SAP", "SAP"); //$NON-NLS-1$
		applTypesMapping.put("SQW", "SQW"); //$NON-NLS-1$
		applTypesMapping.put("WAS", "WAS"); //$NON-NLS-1$

		applTypesMapping.put("CLI", "CLI"); //$NON-NLS-1$
		applTypesMapping.put("OCI", "OCI"); //$NON-NLS-1$
		applTypesMapping.put(".NET", ".NET"); //$NON-NLS-1$
		applTypesMapping.put("JCC", "JCC"); //$NON-NLS-1$
		applTypesMapping.put("OJDBC", "OJDBC"); //$NON-NLS-1$
	}

	private final ITracer tracer;
	private final DatabaseType databaseType;

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Constructor for ApplTypeBuilderImpl.
	 * @param databaseType
	 * @param tracer
	 */
	public ApplTypeBuilderImpl(DatabaseType databaseType, ITracer tracer) {
		super();
		this.databaseType = databaseType;
		this.tracer = tracer;
	}


	/**
	 * @see com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder#create(IRawDimension)
	 */
	public ApplTypeTO create(RawFactContext rawData) {
		ApplTypeTO result = null;

		// Raw dimensions and raw client context may each be null and then count as absent data,
		// but rawData itself must not be null.
		if (isWas(rawData.getRawDimenisons()!=null ? rawData.getRawDimenisons().getClientAccountingInformation() : null,
				rawData.getRawClientContext())) {
			// The literal matters: AccountingBuilderImpl compares the type with == against the
			// literal "WAS".
			result = new ApplTypeTO("WAS"); //$NON-NLS-1$
		} else {
			// Each argument falls back to null when the object holding it is missing.
			result = new ApplTypeTO(applTypesMapping.get(RSApiUtilities.getWorkloadApplicationType(
						rawData.getRawDimenisons()!=null ? rawData.getRawDimenisons().getClientAccountingInformation() : null,
						rawData.getRawDimenisons()!=null ? rawData.getRawDimenisons().getAuthId() : null,
						rawData.getRawClientContext()!=null ? rawData.getRawClientContext().getDrdaDriverName() : null,
						this.databaseType)));
		}

		result.truncate(this.tracer);
		return(result);
	}

	/**
	 * Checks markers in a fixed order and stops at the first hit, logging which one matched at
	 * COMPLETE trace level: accounting text, then WAS cell, JNDI, process, version and max pool
	 * size.
	 */
	private boolean isWas(String accountingString, RawClientContextData rawClientContext) {
		// rawClientContext and its fields may be null
		if (accountingString != null) {
			// A plain substring test, so the marker may appear anywhere in the accounting string.
			if (accountingString.contains("WSRdbManagedConnectionImpl")) {
				if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
							"WAS APPL_TYPE detected using Accounting string '" + accountingString + "'");
				}
				return true;
			}
		}
		if (rawClientContext != null) {
			if (!isNullOrEmpty(rawClientContext.getWasCell())) {
				if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
							"WAS APPL_TYPE detected using WAS cell value '" + rawClientContext.getWasCell() + "'");
				}
				return true;
			}
			
			if (!isNullOrEmpty(rawClientContext.getWasJndi())) {
				if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
							"WAS APPL_TYPE detected using WAS JNDI value '" + rawClientContext.getWasJndi() + "'");
				}
				return true;
			}
			
			if (!isNullOrEmpty(rawClientContext.getWasProcess())) {
				if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
							"WAS APPL_TYPE detected using WAS process value '" + rawClientContext.getWasProcess() + "'");
				}
				return true;
			}
			
			if (!isNullOrEmpty(rawClientContext.getWasVersion())) {
				if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
							"WAS APPL_TYPE detected using WAS version value '" + rawClientContext.getWasVersion() + "'");
				}
				return true;
			}
			
			// Only presence is tested here, so any non-null value counts, unlike the string fields
			// above, where an empty string is treated as absent.
			if (rawClientContext.getWasMaxPoolSize() != null) {
				if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
					this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
							"WAS APPL_TYPE detected using WAS max pool size value '" + rawClientContext.getWasMaxPoolSize() + "'");
				}
				return true;
			}
		}
		return false;
	}

	private boolean isNullOrEmpty(String value) {
		if( (value == null) || value.isEmpty() )
			return true;

		return false;
	}
}
