/*
 * Local variant of a monitored instance. Both constructors pass their arguments straight to the
 * base class, and the ordering places local instances ahead of remote ones.
 */
package com.ibm.db2pm.peconfig.model;

import java.util.Calendar;

/**
 * A MonitoredInstance specific for local instances.
 */
public class MonitoredLocalInstance extends MonitoredInstance
{
    /**
     * Creates a new MonitoredLocalInstance object.
     */
    public MonitoredLocalInstance(String userID, String password,
			String performanceDBTableSpace, String eventFileLocalPath,
			boolean isCIMOMEnabled, int CIMOMPort)
    {
		// The short form leaves the ID, alias, timestamps and schemas to the base class defaults.
		super(userID, password, performanceDBTableSpace, eventFileLocalPath,
				isCIMOMEnabled, CIMOMPort);
    }



    public MonitoredLocalInstance(int instanceID, boolean isEnabled,
			String instanceAlias, String userID, String password,
			String performanceDBTableSpace, String eventFileLocalPath,
			Calendar creationTS, Calendar lastModTS, boolean isCIMOMEnabled,
			int CIMOMPort, boolean isActive, boolean areChangesPending,
			String schema, String pwhSchema)
    {
    	super(instanceID, isEnabled, instanceAlias, userID, password,
				performanceDBTableSpace, eventFileLocalPath, creationTS,
				lastModTS, isCIMOMEnabled, CIMOMPort, isActive, areChangesPending,
				schema, pwhSchema);
    }
    

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o)
    {
        int ret = 1;
        // Any MonitoredRemoteInstance ranks after this one whatever its alias, so local "B"
        // compared with remote "A" gives -1. Other objects fall back to alias order.
        boolean special = (o instanceof MonitoredRemoteInstance);

        if (special)
        {
            ret = -1;
        }
        else
        {
            ret = super.compareTo(o);
        }

        return ret;
    } // compareTo

}
