package com.ibm.db2pm.controller;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.misc.PMSubsystemDialog;
import com.ibm.db2pm.services.gui.misc.PMSubsystemFrame;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Point;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 ** This class controls the creation, showing and updating of all sub-windows being 
 ** open for one node.
 **/
abstract public class SubWinController
{

	/**
	 ** Copyright
	 **/
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2000";

	/**
	 ** Reference on key listener
	 **/
	private KeyListener keyListener = null;

	/**
	 ** Reference on the parent frame of the sub-windows
	 **/
	private PMSubsystemFrame subWinParent = null;

	/**
	 ** The corresponding subsystem object
	 **/
	private Subsystem subsystem = null;

	/**
	 ** Current number of open sub-windows
	 **/
	private int numSubWindows;

	/**
	 ** A Vector containing all assigned sub-windows.
	 **/
	private Vector allSubWindows;

	/**
	 ** The name of the first repeating block (FRB) for the subsystem we have to control
	 **/
	private String firstRepeatingBlock;

	/**
	 ** The snapshot time for that the current data are valid...
	 **/
	private String snapshotTime;

	/**
	 ** DATA COLLECTOR version
	 **/
	private int dcVersion;

	/**
	 ** Development mode flag
	 **/
	private boolean developmentMode;

	/**
	 ** Constructs
	 **/
	public SubWinController(Subsystem subsystem, PMSubsystemFrame subWinParent)
	{
		super();
		this.subsystem = subsystem;
		this.subWinParent = subWinParent;
		this.numSubWindows = 0;
		allSubWindows = new Vector(10,5);
		// The mode is read once here. setDevelopmentMode is private, so the mode stays fixed for
		// this controller's lifetime.
		setMode();
	}

	/**
	 ** Decrements the number of open subwindows
	 **/
	protected void decrementNumSubWindows()
	{
		// The count is not tied to the window list; callers must keep the two in step.
		numSubWindows--;
	}

	/**
	 ** Disposes all allocated sub-windows.
	 **/
	public void disposeAllSubWindows()
	{

		/* disposing a window may remove it from the list, so iterate over a clone */

		Vector subWindowsClone = (Vector) allSubWindows.clone();
		Object tempObject;
		int size = subWindowsClone.size();
		for (int i = 0 ; i < size; i++)
		{
			tempObject = subWindowsClone.elementAt(i);
			// Only PMSubsystemDialog entries are disposed; any other entries stay in the list.
			if (tempObject != null && tempObject instanceof PMSubsystemDialog)
			{
				((PMSubsystemDialog) tempObject).dispose();
			}
		}
	}

	/**
	 ** Removes an allocated sub-window from the list and decrements the number of open
	 ** sub-windows.
	 **
	 ** @param  subWindowFrame  The sub-window to remove (from the vector).
	 **/
	public void disposeSubWindow(PMSubsystemDialog subWindowFrame)
	{

		/* only if the window is in the list: */
		if (allSubWindows.removeElement(subWindowFrame))
		{
			// Counting down only on an actual removal keeps a window disposed twice from being
			// counted twice.
			decrementNumSubWindows();
		}
	}

	/**
	 ** Get the vector with all current opened subwindow frames.
	 **
	 ** @return vector with all subwindow frames
	 **/
	protected Vector getAllSubWindows()
	{
		// This is the live vector, not a copy, so changes made through it affect disposeSubWindow
		// and disposeAllSubWindows.
		return allSubWindows;
	}

	/**
	 ** Get the DATA COLLECTOR's version as integer type.
	 **
	 ** @return the DATA COLLECTOR's version as integer
	 **/
	public int getDataCollectorVersion()
	{
		return this.dcVersion;
	}

	/**
	 ** Returns if the development or operative mode is on
	 **
	 ** @return              the  development mode flag
	 **/
	protected boolean getDevelopmentMode()
	{
		return developmentMode;
	}

	/**
	 ** Get the current first repeating block.
	 **
	 ** @return the first repeating block
	 **/
	public String getFirstRepeatingBlock()
	{
		return firstRepeatingBlock;
	}

	/**
	 ** Returns the current KeyListener.
	 **
	 ** @return key listener
	 **/
	public KeyListener getKeyListener()
	{
		return keyListener;
	}

	/**
	 ** Returns the actual number of open sub-windows
	 **
	 ** @return the current number of opened sub-windows
	 **/
	protected int getNumSubWindows()
	{
		return numSubWindows;
	}

	/**
	 ** Get the current snapshot time.
	 **
	 **/
	public String getSnapshotTime()
	{

		return snapshotTime;

	}

	/**
	 ** Retrieves the object reference to the current subsystem object being used 
	 ** in this controller.
	 **
	 **/
	protected Subsystem getSubsystem()
	{
		return subsystem;
	}

	/**
	 ** Get the current SUBWINDOW's parent.
	 **
	 ** @return the subwindow's parent frame.
	 **/
	public PMSubsystemFrame getSubWinParent()
	{
		return subWinParent;
	}

	/**
	 ** Increments the number of open subwindows  
	 **/
	protected void incrementNumSubWindows()
	{
		numSubWindows++;
	}

	/**
	 ** Refresh all Subwindows.
	 **
	 ** @param table the table row that has to be displayed in the subWinTables
	 **/
	public abstract void refreshAllSubWindows(CounterTable table);

	/**
	 ** Set the DATA COLLECTOR's version to the given variable value.
	 **
	 ** @param version new DATA COLLECTOR's version
	 **/
	public void setDataCollectorVersion(int version)
	{
		this.dcVersion = version;
	}

	/**
	 ** Sets the development mode flag.
	 **
	 ** @param              useDevelopmentMode the new development mode flag
	 **/
	private void setDevelopmentMode(boolean useDevelopmentMode)
	{
		developmentMode = useDevelopmentMode;
	}

	/**
	 ** Set the first repeating block to the given string value.
	 **
	 ** @param trb new first repeating block
	 **/
	public void setFirstRepeatingBlock(String trb)
	{
		this.firstRepeatingBlock = trb;
	}

	/**
	 ** Sets the current key listener.
	 **
	 ** @param keyListener new key listener.
	 **/
	public void setKeyListener(KeyListener keyListener)
	{
		this.keyListener = keyListener;
	}

	/**
	 ** Retrieves the development/operative mode from the system property
	 ** <code>debug.controller.mode</code>.
	 **/
	private void setMode()
	{

		boolean useDevelopmentMode = false;
		try
		{
			String mode = System.getProperty("debug.controller.mode");
			// DEVELOP in any letter case turns on development mode. A missing or unreadable
			// property leaves operative mode.
			if (mode != null && mode.toUpperCase().equals("DEVELOP"))
			{
				useDevelopmentMode = true;
			}
		}
		catch (Exception exception)
		{ // prevent any security failure...
		}

		setDevelopmentMode(useDevelopmentMode);

	}

	/**
	 ** Set the snapshot time.
	 **
	 **/
	public void setSnapshotTime(String time)
	{
		snapshotTime = time;
	}

	/**
	 ** Shows the sub-window the user clicked at in the table
	 ** 
	 ** @param source table representing the attribute selected or null
	 ** @param position position for the sub window
	 **/
	abstract public void showSubWindow(Table source, Point position);

}
