/*
 * Callback that returns the current array of mask definitions on demand.
 */
package com.ibm.db2pm.server.cmx.monitor;

public interface MaskDefinitionsSource
{
	MaskDefinition[] getMaskDefinitions();
}
