package com.ibm.db2pm.server.dimensionsbuilder;

/**
 * marker interface for raw dimension data
 *
 */
public interface IRawDimension {
	// no code here
}
