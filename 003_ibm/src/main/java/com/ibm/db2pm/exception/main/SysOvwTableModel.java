package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.util.HashMap;
import java.util.Vector;

/**
 * This class defines the table model for the subsystem tables in the
 * DB2 PM Exception Intitialization package.
 *
 */
public class
SysOvwTableModel
extends SimpleTableModel
{
	/**
	 * The renderer and the status methods compare these constants by identity (==), not by value,
	 * so a row must hold these exact instances. INT_UE_FALSE and INT_EP_STOPPED are both 0 but are
	 * never interchangeable.
	 */
	public static final Integer INT_NA = new Integer(-1);			// N/A
	public static final Integer INT_NP = new Integer(-2);			// N/P
	public static final Integer INT_UE_FALSE = new Integer(0);		// Exception for subsys is OFF
	public static final Integer INT_UE_TRUE = new Integer(1);		// Exception for subsys is ON
	public static final Integer INT_EP_STOPPED = new Integer(0);	// Event/Per process for subsys is STOPPED
	public static final Integer INT_EP_RUNNING = new Integer(1);	// Event/Per process for subsys is RUNNING
	public static final Integer INT_EP_OCCURED_RUNNING = new Integer(2);	// Exception for subsys OCCURED, Event/Per process Running
	public static final Integer INT_EP_OCCURED_STOPPED = new Integer(3);	// Exception for subsys OCCURED, Event/Per process STOPPED

	/**
	 * Column indexes. setRow adds cells in this order, so these constants and its add sequence
	 * must stay in step.
	 */
	public static final int COL_SYS   = 0;
	public static final int COL_EVENT_STATUS = 1;
	public static final int COL_PER_STATUS = 2;
	public static final int COL_PER_INTERVAL = 3;
	public static final int COL_EVENT_USER_EXIT = 4;
	public static final int COL_PER_USER_EXIT = 5;

	/**
	 * Highest column index. getColumnCount and the capacity of a new row derive from it: 5 gives 6
	 * columns.
	 */
	public static final int COL_LAST  = 5;


    /**
     * Constructor.
     */
    public
    SysOvwTableModel()
    {
    }

    /**
     * Updates the subsystem's existing row, or otherwise tries to add one. addSubsystem skips a
     * subsystem without event exceptions, so such a subsystem stays without a row.
     */
    public
    void
    addChangeSubsystem(Subsystem newSub, HashMap procStatus)
    {
        int rowNo = findRow(newSub);

        if (rowNo < 0)
        {
        	addSubsystem(newSub, procStatus);
        }
        else
        {
        	changeSubsystem(rowNo, procStatus);
        }
    }


	/**
	 * Sets the new row with the values of the passed in Subsystem. It returns the
	 * passed in reused Vector object if given, or a new one otherwise.
	 * If the passed in HashMap is not null, then the values of this map is used to
	 * calculate the runtime status of the exception processes.
	 *
	 * @param	sys					The DB2 subsystem.
	 * @param	procStatus			The information about the exception processes is stored in this HashMap.
	 * @param	row					A Vector object to reuse (or null if a new one has to be created).
	 * @return	A Vector object holding the row data.
	 */
	protected
	Vector
	setRow(Subsystem sys, HashMap procStatus, Vector row)
	{
		// Without a procStatus map, every status cell keeps N/P.
		Integer eventStatus = INT_NP;
		Integer perStatus = INT_NP;
		Integer perInterval = INT_NP;
		Integer eventUserExit = INT_NP;
		Integer perUserExit = INT_NP;
		Boolean b = null;

		if (procStatus != null)
		{
			/*------------------------------------------------------------------------------------------
			 * Check if the status of the event exception process has changed for the subsystem.
			 *------------------------------------------------------------------------------------------*/
			if (Boolean.TRUE.equals(procStatus.get("EVENTRUNNING")))
			{
				eventStatus = INT_EP_RUNNING;
				// A running event process with no EVENT_USER_EXIT entry shows N/A instead of a
				// checkbox.
				if ((b = (Boolean)procStatus.get("EVENT_USER_EXIT")) == null)
				{
					eventUserExit = INT_NA;
				}
				else
				{
					eventUserExit = b.booleanValue() ? INT_UE_TRUE : INT_UE_FALSE;
				}
			}
			else
			{
				eventStatus = INT_EP_STOPPED;
				eventUserExit = INT_NA;
			}

			/*------------------------------------------------------------------------------------------
			 * Check if the status of the periodic exception process has changed for the subsystem.
			 *
			 * If the subsystem has configured no periodic exceptions, then no periodic process is
			 * running and no periodic exception is applicable.
			 *------------------------------------------------------------------------------------------*/
			if (DSExtractor.hasPeriodicException(sys.getDataSourceInformation()) == false)
			{
				perStatus = INT_NA;
				perInterval = INT_NA;
				perUserExit = INT_NA;
			}
			else if (Boolean.TRUE.equals(procStatus.get("PERIODICRUNNING")))
			{
				perStatus = INT_EP_RUNNING;
				// The interval is shown as the number itself. Only a missing entry is replaced by
				// N/P.
				perInterval = (Integer)procStatus.get("TIMEINTERVAL");
				if (perInterval == null)
				{
					perInterval = INT_NP;
				}
				if ((b = (Boolean)procStatus.get("PERIODIC_USER_EXIT")) != null)
				{
					perUserExit = b.booleanValue() ? INT_UE_TRUE : INT_UE_FALSE;
				}
				else
				{
					// The 'User Exit' flag for periodic exception was not set. Then take the
					// general user exit flag (if given).
					if ((b = (Boolean)procStatus.get("USEREXIT")) != null)
					{
						perUserExit = b.booleanValue() ? INT_UE_TRUE : INT_UE_FALSE;
					}
					else
					{
						perUserExit = INT_NA;
					}
				}
			}
			else
			{
				perStatus = INT_EP_STOPPED;
				perInterval = INT_NA;
				perUserExit = INT_NA;
			}
		}

		// A reused row must already hold COL_LAST + 1 cells, because Vector.set does not grow the
		// Vector.
		if (row != null)
		{
			row.set(COL_SYS, sys);
			row.set(COL_EVENT_STATUS, eventStatus);
			row.set(COL_PER_STATUS, perStatus);
			row.set(COL_PER_INTERVAL, perInterval);
			row.set(COL_EVENT_USER_EXIT, eventUserExit);
			row.set(COL_PER_USER_EXIT, perUserExit);
		}
		else
		{
			row = new Vector(COL_LAST + 1);
			row.add(sys);
			row.add(eventStatus);
			row.add(perStatus);
			row.add(perInterval);
			row.add(eventUserExit);
			row.add(perUserExit);
		}
		return row;
	}


	/**
	 * Adds a new row for the specified subsystem if it has event exceptions.
	 *
	 * If the passed in hashmap is null, then all status values are set to N/P.
	 * Otherwise, the values for the interval and exception process status the
	 * corresponding entries from the hashmap are used.
	 *
	 * @param	newSub			A new subsystem whose exception data is to be added.
	 * @param	procStatus		If this hashmap is not null exceptProcess information is taken
	 *							from this hashmap.
	 */
	public
	void
	addSubsystem(Subsystem newSub, HashMap procStatus)
	{
		// Add only Event Exception data.
		if (DSExtractor.hasEventException(newSub.getDataSourceInformation()) == false)
		{
			return;
		}

		Vector row = setRow(newSub, procStatus, null);

		addRow(row);

	}

	/**
	 * Changes a subsystem's status vector in the row.
	 * If no procStatus hashmap is passed in, then all status values are set to N/P.
	 *
	 * @param	rowNo			Number of row od subsystem entry.
	 * @param	procStatus		If this hashmap is not null exceptProcess information is taken
     *							from this hashmap.
	 */
	public
	void
	changeSubsystem(int rowNo, HashMap procStatus)
	{
		// rowNo must be a valid row. Rebuilding the row from procStatus replaces any OCCURED state
		// with the plain status.
		Vector rowVector = dataVector.get(rowNo);

		Subsystem sub = (Subsystem)rowVector.get(COL_SYS);
		setRow(sub, procStatus, rowVector);

		fireTableRowsUpdated(rowNo,rowNo);
	}


	/**
	 * Removes the row of the passed subsystem.
	 *
	 * @param	newSub			The subsystem whose row is to be removed.
	 */
	public
	void
	removeSubsystem(Subsystem newSub)
	{
		int size = dataVector.size();
	    Vector rowVector = null;
		Subsystem sub = null;

		for (int i = 0; i < size; i++)
		{
			rowVector = dataVector.get(i);

			sub = (Subsystem)rowVector.get(0);

			// Only the first matching row is removed. Returning at once also keeps the loop off
			// the indexes that removeRow shifts.
			if (newSub.equals(sub))
			{
				removeRow(i);
				return;
			}
		}
	}


	/**
	 * Returns this class to implement the getColumnClass method in JTable
	 * correctly.
	 * For the subsystem column it returns Subsystem, for all status, interval
	 * and user exit columns it returns Integer.
	 *
	 * @param columnIndex   index of the column whose class is to be returned.
	 * @return              the class of the values in the specified column.
	 */
	public
	Class
	getColumnClass(int columnIndex)
	{
		// Any index past COL_LAST reports Object.
		switch(columnIndex)
		{
			case COL_SYS:
				return Subsystem.class;
			case COL_EVENT_STATUS:
				return Integer.class;
			case COL_PER_STATUS:
				return Integer.class;
			case COL_PER_INTERVAL:
				return Integer.class;
			case COL_EVENT_USER_EXIT:
				return Integer.class;
			case COL_PER_USER_EXIT:
				return Integer.class;
			default:
				return Object.class;
		}
	}


	/**
	 * @param     rowIndex      Number of row
	 * @param     columnIndex   Number of column
	 * @return    true if the table is editable or false if it isn't.
	 */
	public
	boolean
	isCellEditable(int rowIndex, int columnIndex)
	{
		// All cells are read-only.
		return (false);
	}


	/**
	 * Returns the number of columns in the table.
	 *
	 * @return	the nuber of columns in the table
	 */
	public
	int
	getColumnCount()
	{
		return (COL_LAST + 1);
	}


	/**
	 * Gets the name of a column to be displayed as column header.
	 *
	 * @param     columnIndex   Number of column
	 * @return    Name of the Item corresponding to the Col ID, or an empty string
	 *            for an unknown column.
	 */
	public
	String
	getColumnName(int columnIndex)
	{
		switch(columnIndex)
		{
			case COL_SYS:
				return ExceptionMainNLS.DB2_SYSTEM;
			case COL_EVENT_STATUS:
				return ExceptionMainNLS.EVENT_STATUS;
			case COL_PER_STATUS:
				return ExceptionMainNLS.PERIODIC_STATUS;
			case COL_PER_INTERVAL:
				return ExceptionMainNLS.PERIODIC_INTERVAL;
			case COL_EVENT_USER_EXIT:
				return ExceptionMainNLS.EVENT_USER_EXIT;
			case COL_PER_USER_EXIT:
				return ExceptionMainNLS.PERIODIC_USER_EXIT;
			default:
				return("");
		}
	}



	/**
	 * If a periodic or event exception occured for a subsystem, then the
	 * corresponding status (event / per) will be set to OCCURED in the overview table.
	 *
	 * @param     newSub         Subsystem to report for.
	 * @param     event			Occured Event exceptions for subsystem.
	 * @param     periodic		Occured periodic exceptions for subsystem.
	 */
	public
	void
	exceptionOccured(Subsystem newSub, boolean event, boolean periodic)
	{
		// A subsystem without a row, for example one without event exceptions, is ignored.
		int rowNo = findRow(newSub);

		if(rowNo >= 0)
		{
			Vector rowVector = dataVector.get(rowNo);

			if (event == true)
			{
				// Only RUNNING or STOPPED turns into an OCCURED state. N/A, N/P and an already
				// occurred state stay unchanged, because the identity checks match only the shared
				// constants.
				if (INT_EP_RUNNING == rowVector.get(COL_EVENT_STATUS))
				{
					rowVector.set(COL_EVENT_STATUS, INT_EP_OCCURED_RUNNING);
				}
				else if (INT_EP_STOPPED == rowVector.get(COL_EVENT_STATUS))
				{
					rowVector.set(COL_EVENT_STATUS, INT_EP_OCCURED_STOPPED);
				}
			}
			if (periodic == true)
			{
				if (INT_EP_RUNNING == rowVector.get(COL_PER_STATUS))
				{
					rowVector.set(COL_PER_STATUS, INT_EP_OCCURED_RUNNING);
				}
				else if (INT_EP_STOPPED == rowVector.get(COL_PER_STATUS))
				{
					rowVector.set(COL_PER_STATUS, INT_EP_OCCURED_STOPPED);
				}
			}

			fireTableRowsUpdated(rowNo,rowNo);
		}
	}


	/**
	 * Find and return the row which holds data for a specified subsystem.
	 *
	 * @param	newSub		The subsystem.
	 * @return	Row number.
	 */
	public
	int
	findRow(Subsystem newSub)
	{
		// Search iteratively for the entry.

		int size = dataVector.size();
	    Vector rowVector = null;
		Subsystem sub = null;

		// Returns the first matching row, or -1 when none matches. newSub must not be null,
		// because equals is called on it.
		for(int i = 0; i < size; i++)
		{
			rowVector = dataVector.get(i);

			sub = (Subsystem)rowVector.get(0);

			if(newSub.equals(sub))
			{
				return(i);
			}
		}
		return(-1);
	}


	/**
	 * Clears the occured exception icon for EVENT or PERIODIC exceptions for
	 * Event (Per) exception processes for all subsystems.
	 *
	 * @param     event         Clear occured icons for event exceptions.
	 * @param     periodic      Clear occured icons for periodic exceptions.
	 */
	public
	void
	clearExceptionOccuredIcons(boolean event, boolean periodic)
	{
		// Search iteratively for the entry.

		int size = dataVector.size();
	    Vector rowVector = null;

		for(int i = 0; i < size; i++)
		{
			rowVector = dataVector.get(i);

			// Reverts each OCCURED state to the RUNNING or STOPPED state it was set from.
			if (event == true)
			{
				if (INT_EP_OCCURED_RUNNING == rowVector.get(COL_EVENT_STATUS))
				{
					rowVector.set(COL_EVENT_STATUS, INT_EP_RUNNING);
				}
				else if (INT_EP_OCCURED_STOPPED == rowVector.get(COL_EVENT_STATUS))
				{
					rowVector.set(COL_EVENT_STATUS, INT_EP_STOPPED);
				}

			}

			if (periodic == true)
			{
				if (INT_EP_OCCURED_RUNNING == rowVector.get(COL_PER_STATUS))
				{
					rowVector.set(COL_PER_STATUS, INT_EP_RUNNING);
				}
				else if (INT_EP_OCCURED_STOPPED == rowVector.get(COL_PER_STATUS))
				{
					rowVector.set(COL_PER_STATUS, INT_EP_STOPPED);
				}
			}
		}
		// One event covers the whole table and is fired even if no row changed.
		fireTableDataChanged();
	}


    // Forwarding methods for the table settings.
    public
    String[] getTableSettings()
    {
        return(super.getTableSettings());
    }
    public
    void setTableSettings(Object setting)
    {
        super.setTableSettings(setting);
    }
}
