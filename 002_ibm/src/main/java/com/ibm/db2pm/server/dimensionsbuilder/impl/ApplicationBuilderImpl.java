/*
 * Builds the APPLICATION dimension from raw dimensions data by lower-casing the client application
 * information, client workstation and auth ID, passing nulls through, and truncating the resulting
 * ApplicationTO through the tracer.
 */
package com.ibm.db2pm.server.dimensionsbuilder.impl;

import com.ibm.db2pm.server.dataloader.to.ApplicationTO;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * builder class for APPLICATION dimension
 *
 */
public class ApplicationBuilderImpl implements DimensionBuilder<ApplicationTO, RawDimensionsData> {

	private final ITracer tracer;

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	/**
	 * Constructor for ApplicationBuilderImpl.
	 * @param tracer
	 */
	public ApplicationBuilderImpl(ITracer tracer) {
		super();
		this.tracer = tracer;
	}
	
	
	
	/**
	 * @see com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder#create(IRawDimension)
	 */
	public ApplicationTO create(RawDimensionsData rawData) {
		// Lower-casing folds values that differ only in case, such as "MyApp" and "MYAPP", into
		// "myapp"; when the getter returns null, null is kept.
		String applicationInformation = (rawData.getClientApplicationInformation() == null ? rawData.getClientApplicationInformation() :
			rawData.getClientApplicationInformation().toLowerCase());
		String workstationName = (rawData.getClientWorkstation() == null ? rawData.getClientWorkstation() : rawData.getClientWorkstation().toLowerCase());
		String authId = (rawData.getAuthId() ==null ? rawData.getAuthId() : rawData.getAuthId().toLowerCase());
		// Argument order is application information, workstation, auth ID.
		ApplicationTO result = new ApplicationTO(applicationInformation,
												 workstationName,
												 authId);
		// Truncation runs on the already lower-cased values.
		result.truncate(this.tracer);
		return(result);
	}
}
