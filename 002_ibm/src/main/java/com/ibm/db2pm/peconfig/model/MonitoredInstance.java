/*
 * Abstract model of a monitored instance. It keeps connection credentials, schema names, table
 * space, event file path, CIM settings, status flags and timestamps, plus an alias-ordered set of
 * its MonitoredDatabase objects. The object's own monitor guards the single-value fields through
 * synchronized accessors, while the database set is guarded separately by locking the set itself.
 * Adding or removing a database also sets or clears that database's link back to this instance,
 * which keeps both sides in step. Setters are package-private, so only classes in the model
 * package make changes.
 */
package com.ibm.db2pm.peconfig.model;

import java.util.Calendar;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Internal representation of a instance monitored by the PE Server.
 */
public abstract class MonitoredInstance implements PEConfigModelItem, 
                                          Comparable
{

	/**
	 * Owning server; null until setPEServer is called, since neither constructor sets it.
	 */
	private PEServer       mPEServer;
	/**
	 * Sorted and de-duplicated by MonitoredDatabase.compareTo, that is by alias; every method that
	 * touches it locks this set rather than the instance.
	 */
	private TreeSet<MonitoredDatabase> mDatabases;
	private int            mInstanceID;
	private boolean        mIsEnabled;
	private String         mInstanceAlias;
	private String         mUserID;
	private String         mPassword;
	private String         mPerformanceDBTableSpace;
	private String         mEventFileLocalPath;
	private String         mSchema;
	private String         mPwhSchema;
	
    private boolean        mIsCIMOMEnabled;
    /**
     * Stored independently of mIsCIMOMEnabled; nothing here checks the port against the flag.
     */
    private int            mCIMOMPort;
	private Calendar       mCreationTimestamp;
	private Calendar       mLastModTimestamp;
	private boolean        mIsActive;
	private boolean        mAreChangesPending;



	/**
     * Creates a new MonitoredInstance object.
     */
    protected MonitoredInstance(String    userID,
                                String    password,
                                String    performanceDBTableSpace,
                                String    eventFileLocalPath, 
								boolean   isCIMOMEnabled,
                                int       cimomPort)
    {
        // Fills the other fields with defaults: ID -1, disabled, no alias, no timestamps,
        // inactive, no pending changes and empty schema names.
        this(-1, false, null, userID, password, performanceDBTableSpace, eventFileLocalPath, null, null,
            isCIMOMEnabled, cimomPort, false, false, "", "");
    }



    /**
     * Creates a new MonitoredInstance object.
     */
    protected MonitoredInstance(int       instanceID,
                                boolean   isEnabled,
                                String    instanceAlias,
                                String    userID,
                                String    password,
                                String    performanceDBTableSpace,
                                String    eventFileLocalPath,  
                                Calendar  creationTS,
                                Calendar  lastModTS,
                                boolean   isCIMOMEnabled,
                                int       cimomPort,
                                boolean   isActive,
                                boolean	  areChangesPending,
                                String    schema,
                                String    pwhSchema)
    {
        super();

        mInstanceID              = instanceID;
        mIsEnabled               = isEnabled;
        mInstanceAlias           = instanceAlias;
        mUserID                  = userID;
        mPassword                = password;
        mPerformanceDBTableSpace = performanceDBTableSpace;
        mEventFileLocalPath      = eventFileLocalPath;
        mCreationTimestamp       = creationTS;
        mLastModTimestamp        = lastModTS;
        // Each instance starts with its own empty set; neither constructor accepts databases.
        mDatabases               = new TreeSet<MonitoredDatabase>();
        mIsCIMOMEnabled          = isCIMOMEnabled;
        mCIMOMPort               = cimomPort;
        mIsActive                = isActive;
        mAreChangesPending		 = areChangesPending;
        mSchema                  = schema;
        mPwhSchema               = pwhSchema;
    }

        
    /**
     * Timestamps are returned as the stored Calendar objects themselves, so a caller who changes
     * one changes this instance's value without taking the lock.
     */
    public synchronized Calendar getCreationTimestamp()
    {
        return mCreationTimestamp;
    }
    
    

    public synchronized String getEventFileLocalPath()
    {
        return mEventFileLocalPath;
    }
    
    
    
    public synchronized String getInstanceAlias()
    {
        return mInstanceAlias;
    }
    
    
    
    public synchronized boolean isEnabled()
    {
        return mIsEnabled;
    }
    
    
    
    public synchronized Calendar getLastModTimestamp()
    {
        return mLastModTimestamp;
    }
    
    
    
    public synchronized String getPerformanceDBTableSpace()
    {
        return mPerformanceDBTableSpace;
    }
    
    
    
    public synchronized String getUserLogin()
    {
        return mUserID;
    }

    
    
    synchronized void setCreationTimestamp(Calendar timestamp)
    {
        mCreationTimestamp = timestamp;
    }
    
    
    
    synchronized void setEventFileLocalPath(String eventFileLocalPath)
    {
        this.mEventFileLocalPath = eventFileLocalPath;
    }
    
    
    
    synchronized void setInstanceAlias(String instanceAlias)
    {
        this.mInstanceAlias = instanceAlias;
    }

    
    
    synchronized void setIsEnabled(boolean isEnabled)
    {
        this.mIsEnabled = isEnabled;
    }

    
    
    synchronized void setLastModTimestamp(Calendar timestamp)
    {
        mLastModTimestamp = timestamp;
    }
    
    
    
    synchronized void setPerformanceDBTableSpace(String perfDBTableSpace)
    {
        this.mPerformanceDBTableSpace = perfDBTableSpace;
    }
    
    
    
    synchronized void setUserLogin(String userID)
    {
        this.mUserID = userID;
    }

    
    
    /**
     * Returns the password attribute.
     * 
     * @return A String.
     */
    public synchronized String getPassword()
    {
        return mPassword;
    }



    /**
     * Assigns the password attribute.
     * 
     * @param password
     *            The password to set.
     */
    synchronized void setPassword(String password)
    {
        this.mPassword = password;
    }

    

    /**
     * Returns the PEServer attribute.
     * 
     * @return A PEServer.
     */
    public synchronized PEServer getPEServer()
    {
        return mPEServer;
    }



    /**
     * Assigns the PEServer attribute.
     * 
     * @param monitoredPEServer
     *            The PEServer to set.
     */
    synchronized void setPEServer(PEServer monitoredPEServer)
    {
        this.mPEServer = monitoredPEServer;
    }

    

    /**
     * Getter for the iterator of already configured MonitoredDatabases.
     * 
     * @return A Iterator.
     */
    public Iterator getMonitoredDatabases()
    {
        // Callers walk a copy taken under the lock, so later changes to the set do not affect
        // the iteration.
        synchronized (mDatabases)
        {
            return new TreeSet<MonitoredDatabase>(mDatabases).iterator();
        }
    }



    /**
     * Add a MonitoredDatabase to this MonitoredInstance.
     */
    void addDatabase(MonitoredDatabase database)
    {
        synchronized (mDatabases)
        {
            // A database whose alias is already in the set is not added, because TreeSet treats
            // compareTo equality as a duplicate; its back link below still points here.
            mDatabases.add(database);
        }

        // The back link is set outside the set lock, under the database's own monitor.
        database.setMonitoredInstance(this);
    }



    /**
     * Add all MonitoredDatabase objects to this MonitoredInstance.
     */
    void addAllDatabases(Iterator databases)
    {
        synchronized (mDatabases)
        {
            // Here each back link is set while the set lock is held, so getMonitoredDatabases
            // waits until the loop ends and then sees every added database already linked.
            while (databases.hasNext())
            {
                MonitoredDatabase db = (MonitoredDatabase) databases.next();
                mDatabases.add(db);
                db.setMonitoredInstance(this);
            }
        }
    }



    /**
     * Remove the given MonitoredDatabase from this MonitoredInstance
     */
    void removeDatabase(MonitoredDatabase database)
    {
        synchronized (mDatabases)
        {
            // Removal matches by alias through compareTo, so any member with the same alias is
            // removed. The back link is cleared on the argument passed in, not on the member that
            // was removed.
            mDatabases.remove(database);
        }

        database.setMonitoredInstance(null);
    }



    /**
     * Remove all MonitoredDatabases from this MonitoredInstance.
     * 
     * @return A Iterator of all MonitoredDatabases configured.
     */
    Iterator removeAllDatabases()
    {
        TreeSet clone = null;
        synchronized (mDatabases)
        {
            // The copy and the clear happen in one locked step, so no database added between them
            // can be lost. Back links are then cleared on the copy outside the lock.
            clone = (TreeSet) mDatabases.clone();
            mDatabases.clear();
        }

        Iterator iter = clone.iterator();

        while (iter.hasNext())
        {
            ((MonitoredDatabase) iter.next()).setMonitoredInstance(null);
        }

        // A fresh iterator over the copy returns every removed database, now unlinked, so a caller
        // can pass them to addAllDatabases on another instance.
        return clone.iterator();
    }



    /**
     * Returns the InstanceID attribute.
     * 
     * @return A int.
     */
    public synchronized int getInstanceID()
    {
        return mInstanceID;
    }



    /**
     * Assigns the InstanceID attribute.
     * 
     * @param instanceID
     *            The InstanceID to set.
     */
    synchronized void setInstanceID(int instanceID)
    {
        this.mInstanceID = instanceID;
    }



    /**
     * Returns the CIMOMEnabled attribute.
     * 
     * @return A boolean.
     */
    public synchronized boolean isCIMOMEnabled()
    {
        return mIsCIMOMEnabled;
    }



    /**
     * Assigns the CIMOMEnabled attribute.
     * 
     * @param cimomEnabled
     *            The CIMOMEnabled to set.
     */
    synchronized void enableCIMOM(boolean cimomEnabled)
    {
        this.mIsCIMOMEnabled = cimomEnabled;
    }



    /**
     * Returns the CIMOMPort attribute.
     * 
     * @return A int.
     */
    public synchronized int getCIMOMPort()
    {
        return mCIMOMPort;
    }



    /**
     * Assigns the CIMOMPort attribute.
     * 
     * @param cimomPort
     *            The CIMOMPort to set.
     */
    synchronized void setCIMOMPort(int cimomPort)
    {
        this.mCIMOMPort = cimomPort;
    }



    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o)
    {
        // Orders by alias against the other object's toString; a null alias on this side throws
        // NullPointerException. MonitoredLocalInstance overrides this to rank remote instances
        // after local ones.
        return getInstanceAlias().compareTo(o.toString());
    } // compareTo



    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
	public String toString()
    {
        // Returns the alias that compareTo uses, which is null for an instance built with the
        // short constructor.
        return mInstanceAlias;

    } // toString
    
    
    
    public synchronized boolean areChangesPending()
    {
    	return mAreChangesPending;	
    }



	synchronized void setChangesPending( boolean areChangesPending)
	{
		this.mAreChangesPending = areChangesPending;
	}	



	public synchronized boolean isActive()
	{
		return mIsActive;
	}



	synchronized void setActive(boolean isActive)
	{
		this.mIsActive = isActive;
	}



	public synchronized String getSchema()
	{
		return mSchema;
	}



	synchronized void setSchema(String schema)
	{
		this.mSchema = schema;
	}



	public synchronized String getPwhSchema()
	{
		return mPwhSchema;
	}



	synchronized void setPwhSchema(String pwhSchema)
	{
		this.mPwhSchema = pwhSchema;
	}

}
