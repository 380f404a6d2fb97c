package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Extension of PMFrame designed to perform special services for Frame classes associated with a
 * subsystem.
 * 
 */
public class PMSubsystemFrame extends PMFrame
{
    
    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
                                            "5724-F89\n" +//$NON-NLS-1$
                                            "5724-F90\n" + //$NON-NLS-1$
                                            "5655-J49\n" + //$NON-NLS-1$
                                            "5655-J50\n" + //$NON-NLS-1$
                                            "5697-H82\n\n" + //$NON-NLS-1$
                                            "(C) Copyright Sample Vendor 1985, 2009.\n"; //$NON-NLS-1$
    public Subsystem iSubsystem = null;
    public Session iSession = null;

    /**
     * This cache is static, so all frames and dialogs share it. Keys are uppercased strings, and
     * values must be non-null and Serializable because dispose casts them before persisting.
     */
    public static Hashtable  cCustomData = new Hashtable();

    private String windowTitle = null;

    private static boolean cPersistedDataLoaded = false;
    
/**
 * Creates a new PMSubsystemFrame object.
 *
 */
public PMSubsystemFrame()
{
    super();
}
    
/**
 * Creates a new PMSubsystemFrame object with non-default title.
 *
 *@param aFrameKey The frame key associated with this frame. 
 *@param aSubsystem The subsystem associated with this frame.
 *@param aTitle The title associated with this frame.
 */
public PMSubsystemFrame(FrameKey aFrameKey, Subsystem aSubsystem, String aTitle)
{
    super(aFrameKey);
    this.iSubsystem = aSubsystem;
    this.windowTitle = aTitle;
    this.initialize();
}

/**
 * Creates a new PMSubsystemFrame object with a parent frame and non-default title.
 *
 *@param parent The parent frame for this frame.
 *@param aFrameKey The frame key associated with this frame.
 *@param aSubsystem The subsystem associated with this frame.
 *@param aTitle The title associated with this frame.   
 */
public PMSubsystemFrame(PMFrame parent, FrameKey aFrameKey, Subsystem aSubsystem, String aTitle)
{
    super(parent, aFrameKey);
    this.iSubsystem = aSubsystem;
    this.windowTitle = aTitle;
    this.initialize();
}

/* 
 * If a subsystem is set, this frame is removed from the "object list" maintained by the Subsystem,
 * its bounds are cached and all cached user data objects are persisted.
 * Finally, the super.dispose() method is invoked.
 */
public void dispose()
{
    if (this.iSubsystem != null)
    {
        this.iSubsystem.iUserObjectList.remove(this.getName());
        // The bounds are put into the cache first, so the loop below persists them together with
        // everything else.
        PMSubsystemFrame.cCustomData.put(NLSUtilities.toUpperCase(this.iSubsystem.getName() + "/" + this.getName() + "/size"), this.getBounds()); //$NON-NLS-1$ //$NON-NLS-2$
        // The session locked by getSession() is unlocked, so the pool can hand it out again.
        if (this.iSession != null)
        {
            try
            {
                this.iSubsystem.getSessionPool().releaseSession(this.iSession);
            }
            catch (HostConnectionException e)
            {
            }
            this.iSession = null;
        }

        String currentKey = null;
        // Every cached entry is written under "PMGUI", including entries belonging to other frames
        // and subsystems. A value that is not Serializable throws ClassCastException here, before
        // super.dispose().
        Enumeration cacheContents = PMSubsystemFrame.cCustomData.keys();

        while (cacheContents.hasMoreElements())
        {
            currentKey = (String) cacheContents.nextElement();
            PersistenceHandler.setPersistentObject("PMGUI", currentKey, (Serializable) PMSubsystemFrame.cCustomData.get(currentKey)); //$NON-NLS-1$
        }
    }
    super.dispose();
}

/**
 * Get previously stored custom user data object.
 * 
 * This is designed to allow retrieval of data objects associated with an exited session.
 * 
 * @param key Serves as qualifier for the data.
 * 
 * @return The retrieved user object; or null, if object not found.
 */
public Object getCachedUserData(int key)
{
    if (this.iSubsystem != null)
    {
        // Names are uppercased, so subsystem "db2a", frame "detail" and key 3 give
        // "DB2A/DETAIL/USERDATA/3".
        return PMSubsystemFrame.cCustomData.get(NLSUtilities.toUpperCase(this.iSubsystem.getName() + "/" + this.getName() + "/userData/" + key)); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return null;
}

/**
 * Get previously cached size for this window on this subsystem.
 * 
 * @return The cached size;
 */
public Rectangle getCachedWindowBounds()
{
    if (this.iSubsystem != null)
    {
        return (Rectangle) PMSubsystemFrame.cCustomData.get(NLSUtilities
        .toUpperCase(this.iSubsystem.getName() + "/" + this.getName() + "/size")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return null;
}

/**
 * Get a session for a frame to use.
 * OK to call if the frame already has a session assigned;
 * in that case, simply returns the assigned session to the caller.
 * 
 * @return A reference to an available Session for use 
 * 		   by the frame that invoked this method.
 * @throws HostConnectionException on failure to set up a session associated with the subsystem.
 */
public Session getSession() throws HostConnectionException
{
    if (this.iSession == null)
    {
        // A session is locked only once and then reused on later calls. This throws
        // NullPointerException when no subsystem is set.
        this.iSession = this.iSubsystem.getSessionPool().lockSession();
    }
    return this.iSession;
}

/**
 * Field subsystem reference; available to subclasses.
 * 
 * @return A reference to the subsystem associated with this frame.
 */
public final Subsystem getSubsystem()
{
    return this.iSubsystem;
}

/**
 * Initialize this frame for the configured subsystem, and restore user data objects previously persisted.
 * 
 * Restores nothing if no subsystem is set.
 */
private void initialize()
{
    if (this.windowTitle != null)
    {
        this.setTitle(this.windowTitle);
    }

    if (this.iSubsystem != null && !PMSubsystemFrame.cPersistedDataLoaded)
    {
        try
        {
            Object o;
            // All "PMGUI" entries are loaded, not just this subsystem's. They are loaded only once,
            // and entries already in memory are kept.
            Enumeration keys = PersistenceHandler
            .enumerateInstances("PMGUI"); //$NON-NLS-1$
            String currentKey = null;
            while (keys.hasMoreElements())
            {
                currentKey = (String) keys.nextElement();
                o = PersistenceHandler.getPersistentObject("PMGUI", currentKey); //$NON-NLS-1$
                // Null values are skipped because Hashtable rejects them.
                if (o != null && !PMSubsystemFrame.cCustomData.containsKey(currentKey))
                {
                    PMSubsystemFrame.cCustomData.put(currentKey, o);
                }
            }
            PMSubsystemFrame.cPersistedDataLoaded = true;
        }
        catch (Exception e)
        {
            // Do nothing...
        }
    }
    return;
}

/**
 * Purge size data for this window from previous session(s).
 */
public void purgeCachedWindowBounds()
{
    if (this.iSubsystem != null)
    {
        PMSubsystemFrame.cCustomData.remove(NLSUtilities
        .toUpperCase(this.iSubsystem.getName() + "/" + this.getName() + "/size")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return;
}

/**
 * Save a custom user data object for this frame on this subsystem.
 * 
 * @param key Serves as qualifier for the data.
 * @param data The user data to be cached for later use.
 */
public void putCachedUserData(int key, Object data)
{
    if (this.iSubsystem != null)
    {
        // data must be Serializable, or the next dispose of any frame with a subsystem fails while
        // persisting the cache.
        PMSubsystemFrame.cCustomData.put(NLSUtilities.toUpperCase(this.iSubsystem.getName() + "/" + this.getName() + "/userData/" + key), data); //$NON-NLS-1$ //$NON-NLS-2$
    }
    return;
}

/**
 * Register this window (adds this window to the associated subsystems objectList.
 */
public void registerWindow()
{
    if (this.iSubsystem != null)
    {
        this.iSubsystem.iUserObjectList.put(this.getName(), this);
    }
    return;
}

/**
 * Field subsystem reference update.
 * 
 * @param aSubsystem The new subsystem reference to use in this class.
 */
public final void setSubsystem(Subsystem aSubsystem){
	// This does not reload cached data, and later keys use the new subsystem's name.
	this.iSubsystem = aSubsystem;
}

/**
 * Unregister this window (remove it from the associated subsystems objectList).
 * 
 * Purge size data for this window from the current session for this subsystem.
 */
public void unRegisterWindow()
{

    if (this.iSubsystem != null)
    {
        this.iSubsystem.iUserObjectList.remove(this.getName());
    }
    // Purging only drops the in-memory entry. The next dispose of any frame persists the cache
    // again without it.
    this.purgeCachedWindowBounds();
    return;
}
}
