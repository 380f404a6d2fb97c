package com.ibm.db2pm.services.gui.misc;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Rectangle;

/**
 * Frame which belongs to a subsystem and caches its bounds and user data
 * per subsystem.
 */
public class PMSubsystemFrame extends PMFrame
{
	//-----------------------------------------------------------------------------
	// attribute declarations
	public Session      iSession         = null;
	public Subsystem    iSubsystem       = null;


	//-----------------------------------------------------------------------------
	// method declarations

	//-----------------------------------------------------------------------------
	public PMSubsystemFrame ()
	{
		// calls constructor of super class
		super("");
	}


	//-----------------------------------------------------------------------------
	/**
	 * @param        pSubsystem
	 * @param        pTitle
	 */
	public PMSubsystemFrame ( Subsystem pSubsystem, String pTitle )
	{
		// calls constructor of super class
		super(pTitle);

		// initialize the class attributes
		this.iSubsystem = pSubsystem;
	}


	//-----------------------------------------------------------------------------
	/**
	 * Removes the window from the subsystem's user object list, caches its
	 * bounds and disposes it.
	 */
	public void dispose ()
	{
		// removes entry from user object list
		if (this.iSubsystem != null)
		{
			// The entry is removed and the bounds are saved before super.dispose(). cCustomData is
			// static in PMFrame, so the size outlives this frame and is reused by the next window
			// with the same subsystem and name.
			this.iSubsystem.iUserObjectList.remove(this.getName());

			// save the actual size
			PMFrame.cCustomData.put((this.iSubsystem.getName()+"/"+
									 this.getName()+"/size").toUpperCase(),
							        this.getBounds());

			// unlock the session locked by getSession()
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
		}

		// call dispose() of super class
		super.dispose();
	}


	//-----------------------------------------------------------------------------
	/**
	 * This method gets a cached data for this subsystem window object.
	 * <p>
	 * return   Object
	 */
	public Object getCachedUserData( int pKey )
	{
		// local declarations
		Object  retObj = null;

		if (this.iSubsystem != null)
		{
			// Example key: subsystem "db2a", window "stat", pKey 3 give "DB2A/STAT/USERDATA/3".
			// Returns null when no subsystem is set or nothing was stored.
			retObj = PMFrame.cCustomData.get((this.iSubsystem.getName()+"/"+this.getName()+"/"+
									           "userData/"+pKey).toUpperCase());
		}
		return retObj;
	}


	//-----------------------------------------------------------------------------
	/**
	 * This method gets the last cached window bounds/size
	 * <p>
	 * return   Rectangle
	 */
	public Rectangle getCachedWindowBounds ()
	{
		// local declarations
		Rectangle    retVal = null;

		if (this.iSubsystem != null)
		{
			retVal = (Rectangle)PMFrame.cCustomData.get((this.iSubsystem.getName()+"/"+
									                     this.getName()+"/size").toUpperCase());
		}

		return retVal;
	}


	//-----------------------------------------------------------------------------
	/**
	 * This method gets a reference of Session.
	 * <p>
	 * @return     Session
	 */
	public Session getSession() throws HostConnectionException
	{
		if (this.iSession == null)
		{
			// Locks one session lazily and keeps it for later calls. iSubsystem must be set here,
			// since there is no null check.
			this.iSession = this.iSubsystem.getSessionPool().lockSession();
			System.err.println("PMSubsysFrame locked a session for "+this.iSubsystem.getName());
		}
		return this.iSession;
	}


	//-----------------------------------------------------------------------------
	/**
	 * This method gets a reference of Subsystem.
	 * <p>
	 * @return     Subsystem
	 */
	public Subsystem getSubsystem()
	{
		return this.iSubsystem;
	}


	//-----------------------------------------------------------------------------
	/**
	 * This method purges the last cached window bounds/size
	 */
	public void purgeCachedWindowBounds ()
	{
		if (this.iSubsystem != null)
		{
			PMFrame.cCustomData.remove((this.iSubsystem.getName()+"/"+
									    this.getName()+"/size").toUpperCase());
		}
	}


	//-----------------------------------------------------------------------------
	/**
	 * This method puts a cached data for this subsystem window object.
	 */
	public void putCachedUserData( int pKey, Object pData )
	{
		if (this.iSubsystem != null)
		{
			// Does nothing when no subsystem is set, so the data is then lost.
			PMFrame.cCustomData.put((this.iSubsystem.getName()+"/"+this.getName()+"/"+
									  "userData/"+pKey).toUpperCase(),
							         pData);
		}
	}


	//-----------------------------------------------------------------------------
	/**
	 * This method registers the subsystem window of subsystem's UserObjectList
	 * <p>
	 */
	public void registerWindow ()
	{
		if (this.iSubsystem != null)
		{
			this.iSubsystem.iUserObjectList.put( this.getName(), this);
		}
	}


	//-----------------------------------------------------------------------------
	public void setSubsystem ( Subsystem pSubsystem )
	{
		this.iSubsystem = pSubsystem;
	}


	//-----------------------------------------------------------------------------
	/**
	 * This method removes the subsystem window from subsystem's UserObjectList
	 * and purges its cached bounds
	 * <p>
	 */
	public void unRegisterWindow ()
	{
		if (this.iSubsystem != null)
		{
			this.iSubsystem.iUserObjectList.remove(this.getName());
		}
		// Unlike dispose(), this drops the cached bounds, so the next window with this name opens
		// at its default size. The help ID stem is also cleared.
		this.purgeCachedWindowBounds();

		// forget the ID Stem of this instance
		this.iHelpIDStem = "";
	}

}
