package com.ibm.db2pm.peconfig.al;

import com.ibm.db2pm.peconfig.al.local_impl.PEConfigALImpl;

/**
 * This is an abstraction layer factory.
 */
public class AbstractionLayerFactory
{

/**
 * creating a implementation corresponding to peconfig destiny.
 * For local usage <CODE>PEConfigALImpl</CODE>
 * Will be provided.
 * 
 * @return com.ibm.db2pm.peconfig.al.PEConfigAbstrLayer
 */
public static PEConfigAbstrLayer createAbstractionLayer()
{
	// Every call returns the same local singleton, so all callers share one layer.
	return PEConfigALImpl.getAbstractionLayer();
}
}
