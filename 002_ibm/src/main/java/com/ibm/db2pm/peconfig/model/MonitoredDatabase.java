/*
 * Represents one database under a monitored instance by its name, alias, remote alias, numeric ID
 * and event monitor type, which is one of the four EVMON_ constants. Getters and setters
 * synchronize on the object. The setters are package-private, so only classes in the model package
 * change a database after creation. MonitoredInstance sets or clears the link to the owning
 * instance when it adds or removes the database. Ordering and toString both use the alias alone.
 */
package com.ibm.db2pm.peconfig.model;

public class MonitoredDatabase implements PEConfigModelItem, Comparable
{
    static public final int EVMON_OFF   = 0;
    static public final int EVMON_DWD   = 1;
    static public final int EVMON_DWDH  = 2;
    static public final int EVMON_DWDHV = 3;
	private MonitoredInstance mMonitoredInstance;
	private String mName;
	private String mAlias;
	private String mRemoteAlias;
	private int    mEventMonType;
	private int    mDatabaseID;

    /**
     * Creates a new MonitoredDatabase object.
     */
    public MonitoredDatabase(int     id,
                             String  name,
                             String  alias,
                             String  remoteAlias,
                             int     eventMonType)
    {
        super();
        
        // Values outside 0 to 3 are rejected here and in setEventMonType, so mEventMonType always
        // holds one of the EVMON_ constants.
        if (eventMonType != EVMON_OFF  &&   
            eventMonType != EVMON_DWD  &&  
            eventMonType != EVMON_DWDH &&  
            eventMonType != EVMON_DWDHV )
        {
            throw new IllegalArgumentException("unknown event monitor type");
        }

        mDatabaseID         = id;
        // The owning instance is attached later by MonitoredInstance.addDatabase or
        // addAllDatabases.
        mMonitoredInstance  = null;
        mName               = name;
        mAlias              = alias;
        mRemoteAlias        = remoteAlias;
        mEventMonType       = eventMonType;
    }

    /**
     * Creates a new MonitoredDatabase object.
     */
    public MonitoredDatabase(String name, String alias, String remoteAlias)
    {
        super();

        // ID -1 and event monitoring off are fixed defaults here, so no type check is needed.
        mDatabaseID         = -1;
        mMonitoredInstance  = null;
        mName               = name;
        mAlias              = alias;
        mRemoteAlias        = remoteAlias;
        mEventMonType       = EVMON_OFF;
    }

    
    
    public synchronized String getAlias()
    {
    	return mAlias;
    }
    
    
    
    public synchronized int getEventMonType()
    {
        return mEventMonType;
    }
    
    
    
    public synchronized String getName()
    {
    	return mName;
    }
    
    
    
    synchronized void setAlias(String alias)
    {
    	mAlias = alias;
    }


    
    synchronized void setEventMonType(int eventMonType)
    {
        if (eventMonType != EVMON_OFF  &&   
            eventMonType != EVMON_DWD  &&  
            eventMonType != EVMON_DWDH &&  
            eventMonType != EVMON_DWDHV )
        {
            throw new IllegalArgumentException("unknown event monitor type");
        }
        
        this.mEventMonType = eventMonType;
    }


    
    synchronized void setName(String name)
    {
    	mName = name;
    }


    
    /**
     * Returns the monitoredInstance attribute.
     * 
     * @return A MonitoredInstance.
     */
    public synchronized MonitoredInstance getMonitoredInstance()
    {
        return mMonitoredInstance;
    }



    /**
     * Assigns the monitoredInstance attribute.
     * 
     * @param monitoredInstance
     *            The monitoredInstance to set.
     */
    synchronized void setMonitoredInstance(MonitoredInstance monitoredInstance)
    {
        this.mMonitoredInstance = monitoredInstance;
    }



    /**
     * Returns the remoteAlias attribute.
     * 
     * @return A String.
     */
    public synchronized String getRemoteAlias()
    {
        return mRemoteAlias;
    }



    /**
     * Assigns the remoteAlias attribute.
     * 
     * @param remoteAlias
     *            The remoteAlias to set.
     */
    synchronized void setRemoteAlias(String remoteAlias)
    {
        this.mRemoteAlias = remoteAlias;
    }

    
    
    /**
     * Returns the DatabaseID attribute.
     * 
     * @return A int.
     */
    public synchronized int getDatabaseID()
    {
        return mDatabaseID;
    }



    /**
     * Assigns the DatabaseID attribute.
     * 
     * @param databaseID
     *            The DatabaseID to set.
     */
    synchronized void setDatabaseID(int databaseID)
    {
        this.mDatabaseID = databaseID;
    }



    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o)
    {
        // Compares the alias with the other object's toString, which for a database is also its
        // alias. A TreeSet of databases therefore keeps one entry per alias, and a null alias on
        // this side throws NullPointerException.
        return mAlias.compareTo(o.toString());
    } // compareTo



    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
	public String toString()
    {
        // compareTo calls this on the other object, so changing what it returns changes the
        // ordering and duplicate detection in database sets.
        return mAlias;

    } // toString
}
