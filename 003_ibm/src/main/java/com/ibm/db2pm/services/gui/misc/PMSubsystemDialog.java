package com.ibm.db2pm.services.gui.misc;

import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Rectangle;

import javax.swing.JFrame;

/**
 * Dialog which belongs to a subsystem and caches its bounds per subsystem.
 */
public class PMSubsystemDialog extends PMDialog
{
	//-----------------------------------------------------------------------------
	// attribute declarations
	public Subsystem     iSubsystem       = null;


	//-----------------------------------------------------------------------------
	// method declarations


	
	public PMSubsystemDialog() 
	{
		super();
	}

	
	
	
	//-----------------------------------------------------------------------------
	/**
	 * @param       pSubsystem
	 * @param       pOwner
	 * @param       pTitle
	 */
	public PMSubsystemDialog ( Subsystem pSubsystem, JFrame pOwner, String pTitle )
	{
		// calls constructor of super class
		super(pOwner, pTitle);

		// initialize the class attributes
		this.iSubsystem = pSubsystem;

	}


	//-----------------------------------------------------------------------------
	/**
	 * @param       pSubsystem
	 * @param       pOwner
	 * @param       pTitle
	 * @param       pModal
	 */
	public PMSubsystemDialog ( Subsystem pSubsystem, JFrame pOwner, String pTitle, boolean pModal )
	{
		// calls constructor of super class
		super(pOwner, pTitle, pModal);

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
			// Without a subsystem nothing is unregistered or cached. The bounds are read before
			// super.dispose(), and the key is uppercased, so names differing only in case share
			// one entry.
			this.iSubsystem.iUserObjectList.remove(this.getName());

			// save the actual size
			PMFrame.cCustomData.put((this.iSubsystem.getName()+"/"+
									 this.getName()+"/size").toUpperCase(),
							        this.getBounds());
		}

		// call dispose() of super class
		super.dispose();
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
			// Same key as dispose() writes, e.g. subsystem "db2a" and window "stat" give
			// "DB2A/STAT/SIZE". PMSubsystemFrame uses the same format, so a dialog and a frame
			// with equal names share their size.
			retVal = (Rectangle)PMFrame.cCustomData.get((this.iSubsystem.getName()+"/"+
									                     this.getName()+"/size").toUpperCase());
		}

		return retVal;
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
			this.iSubsystem.iUserObjectList.put(this.getName(), this);
		}
	}


	//-----------------------------------------------------------------------------
	/**
	 * This method registers the window and restores the last size or takes the parameter
	 * if no size is cached.
	 * <p>
	 * @param  pDefaultWindowBounds
	 */
	public void registerWindow ( Rectangle pDefaultWindowBounds )
	{
		// local declarations
		Rectangle    windowBounds = null;


		// register the window
		this.registerWindow();

		// get the last application wide cached bounds
		windowBounds = this.getCachedWindowBounds();
		// A cached size always wins over the default; without a subsystem the default is used.
		if (windowBounds == null) windowBounds = pDefaultWindowBounds;

		// If nothing is cached, pDefaultWindowBounds must not be null, because
		// Component.setBounds(Rectangle) reads its fields.
		this.setBounds(windowBounds);
	}


	//-----------------------------------------------------------------------------
	public void setSubsystem ( Subsystem pSubsystem )
	{
		this.iSubsystem = pSubsystem;
	}

}
