package com.ibm.db2pm.crd.activate;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationInterface;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.crd.CRDAddressSpace;
import com.ibm.db2pm.hostconnection.crd.CRDStatus;
import com.ibm.db2pm.hostconnection.crd.StartOption;
import com.ibm.db2pm.hostconnection.crd.StopOption;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST_M;
import com.ibm.db2pm.services.model.Subsystem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * This is the slot specific class.
 * Methods of this class are available to all slot related Getters,
 * Setters and methods.
 * 
 */
public class CRDSlot implements CONST_M, PropertyChangeListener, CRDConfigurationInterface
{

    /** The copyright notice */
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2006"; //$NON-NLS-1$

	// when set, property changes are not forwarded to the listeners
	private boolean notificationBlocked = false;
    
	private int iSlotNumber = 1;

	private CRDStatus iStatusFromHost = null;

	private CRDAddressSpace iAddressSpace = null;

	private Subsystem iSubsystem = null;

	private Session iSession = null;
	
	// all slots share the same CRDConfigurationManager. 
	private static CRDConfigurationManager cCManager = null;
	
	// DataSpace Size
	private int iDataSpaceSize = 0;
	
	// VSAM Lineardataset Size
	private int iVSAMLDSSize = 0;
	
	// the Name of the active configuration
	private String iConfigName = "";
	
	private String iDatasetNameFromConfig = "";
	
	private String iDatasetName = ""; // the destination Dataset named on the host and in the CRDConfiguration 
	
	private String iDatasetNameFromHost = "";
	
	private int iDispositionFromHost = 0;
	
	private String iUserID = "";
	
	// the current status of the slot
	private int iStatus = -1; 
	
	private PropertyChangeSupport propertySupport = null;

	/**
	 * the following constants denote the status of the slot
	 */
	// derived from host info
	public static final int COLLECTIONTERMINATED = 108;
	
	// the slot is used by another user. This information is available without
	// touching the CRDAddressSpace
	public static final int INUSEBYOTHER = 101;
	
	// derived from host info
	public static final int TERMINATINGCOLLECTION = 105;
	
	// derived from host info
	public static final int FAILEDTOALLOCATEDATASET = 106;
	
	// the slot is not started
	public static final int NOTSTARTED = 109;
	
	// derived from host info
	public static final int COLLECTING = 102;
	
	// the slot is used by our own user
	public static final int INUSEBYME = 107;
	
	// the slot info reads NOT AVAILABLE, so the slot is not available to us
	public static final int NOTAVAILABLE = 110;
	
	// derived from host info
	public static final int FAILEDTOSTARTCOLLECTION = 103;
	
	// derived from host info 
	public static final int WAITINGFORSTARTCONDITION = 104;
	
	// derived from host info
	public static final int BATCHENGINERUNNING = 111;
	
	/**
	 * Constructor; sets some fields of the CRDSlot.
	 * 
	 * @param aSubsystem
	 * @param aSession
	 * @param aSlotNumber
	 * @param aConfigName
	 * @param aCManager
	 */
	public CRDSlot(Subsystem aSubsystem, Session aSession, int aSlotNumber,
					  String aConfigName, CRDConfigurationManager aCManager)
	{
		// All slots share this static manager; a null argument keeps the one an earlier slot set,
		// so the last non-null manager passed applies to every slot.
		if (aCManager != null) {cCManager = aCManager;}
		iSubsystem = aSubsystem;
		iSession = aSession;
		iSlotNumber = aSlotNumber;
		// Must follow the manager assignment, since setIConfigName looks the configuration up in
		// the shared manager.
		setIConfigName(aConfigName);
	}

    /**
     * Reads the host status right after activating, so getStatus reflects the outcome and
     * listeners get CRDSlotRefreshed.
     */
    public void activate() throws Exception
    {
        this.getAddressSpace().activate();
        this.refreshMySlot();
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
        getPropertySupport().addPropertyChangeListener(listener);
    }

    /**
     * allocate the dataset at the host. If the dataset is not cataloged,
     * the allocation is retried as a new dataset.
     */
    public void allocateDataset(String aDatasetName, int aDisposition) throws Exception
    {
        try
        {
            getAddressSpace().allocateOutputDataSet(aDatasetName, aDisposition);
        }
        catch (HostConnectionException hce)
        {
            // Only return code 8 with reason 5443 gets one retry with disposition 3, which the
            // trace calls NEW; an exception from the retry propagates.
            if ((hce.getReturnCode() == 8) && (hce.getReasonCode() == 5443))
            {
                // Dataset not cataloged
                TraceRouter.println(TraceRouter.SQLACTIVITY, TraceRouter.COMPLETE, "DS not cataloged, retry with NEW"); //$NON-NLS-1$
                getAddressSpace().allocateOutputDataSet(aDatasetName, 3);
            }
            else
            {
                throw hce;
            }
        }
    }

	/**
	 * Returns false only when the host reports out of sequence (8/5411) and the refreshed slot is
	 * not COLLECTING; other host errors are thrown. The slot is refreshed on both paths.
	 */
	public boolean deactivate() throws Exception
	{
		// default case what suggests standard success
		boolean success = true;
		// set when the host reports this deactivation as out of sequence
		boolean outOfSequence = false;
		try
		{
			getAddressSpace().deactivate();
		} 
		// this exception could indicate OOS status
		catch (HostConnectionException hce)
		{
			// but when it is another error rethrow the exception
			if ((hce.getReturnCode() != 8) || (hce.getReasonCode() != 5411))
			{
				throw hce;
			}
			// otherwise
			outOfSequence = true;
		}
		// now look what's the status of the slot right now
		// on host
		this.refreshMySlot();
		// we know OOS:
		if (outOfSequence)
		{
			// but the slot is not in COLLECTING mode
			if (iStatus != COLLECTING)
			{
				// indicate error
				success = false;
			}
		}
		return success;
	}

	private void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		getPropertySupport().firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Gets the CRDAddressSpace which is assigned to this slot
	 * or creates one if there isn't any.
	 * 
	 * @return the address space of this slot
	 */
	public CRDAddressSpace getAddressSpace() throws Exception
	{
		// Built lazily and kept until setStatus drops it for INUSEBYOTHER, NOTAVAILABLE or
		// NOTSTARTED; the next call then creates a new one for the same slot number.
		if (iAddressSpace == null)
		{
			iAddressSpace = new CRDAddressSpace(getSession(), iSlotNumber);				
		}
		return iAddressSpace;
	}

	public String getConfigName()
	{
		return iConfigName;
	}

	public String getDatasetNameFromConfig()
	{
		return iDatasetNameFromConfig;
	}

	public String getDatasetNameFromHost()
	{
		return iDatasetNameFromHost;
	}

	public String getDatasetName()
	{
		return iDatasetName;
	}

	public int getDataSpaceSize()
	{
		return iDataSpaceSize;
	}

	public String getIConfigName()
	{
		return iConfigName;
	}

	private PropertyChangeSupport getPropertySupport()
	{
		if (propertySupport == null)
		{
			propertySupport = new PropertyChangeSupport(this);
		}
		return propertySupport;
	}

	/**
	 * Gets the session under which this slot operates.
	 * If no session is assigned the CRDSlot tries to get one from session pool 
	 * of SubSystem.
	 * @return the session of this slot
	 * @throws Exception
	 */
	private Session getSession() throws Exception
	{
		// Only when no session was passed in: one is locked from the subsystem pool and kept; this
		// class never releases it.
		if (iSession == null)
		{
			iSession = iSession = iSubsystem.getSessionPool().lockSession();
		}
		return iSession;
	}

	public int getSlotNumber()
	{
		return iSlotNumber;
	}

	public int getStatus()
	{
		return iStatus;
	}

    /**
     * gets the status information of the active address space from the host. 
     * 
     * @return CRDStatus
     * @throws Exception
     */
    public CRDStatus getStatusFromHost() throws Exception
    {
        // no status received from the host yet
        if (iStatusFromHost == null)
        {
            // ask the host
            updateStatusFromHost();
        }
        // return what we have
        return iStatusFromHost;
    }

    public String getUserID()
	{
		// refresh stores the USERID entry as is, so a missing entry arrives here as null.
		if (iUserID == null)
		{
			iUserID = "";
		}
		return iUserID;
	}

	public int getVSAMLDSSize()
	{
		return iVSAMLDSSize;
	}

    /**
	 * Notifies a connected Tablecontrol that some aspects of this slot have changed.
	 * PropertyChangeEvent is sent to all listeners, so that it is possible to test, 
	 * if a change is relevant for them.
	 *
	 */
	public void notifyTableControl()
	{
		// The old value is null, so PropertyChangeSupport always delivers this event.
		firePropertyChange("TableControlSequence.notifyTableControl", null, this);
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Re-fires a child's change as TableControlRow with the child as new value; dropped while
		// notifications are blocked.
		if (!isNotificationBlocked())
		{
			this.firePropertyChange("TableControlRow", null, evt.getSource());
		}
	}

	/**
	 *  @param slotInfo the slot information from the host; null is ignored
	 */
	public void refresh(HashMap slotInfo) throws Exception
	{
		// ignore calls with no data
		if (slotInfo != null)
		{
			// when the status entry of the slot info reads NOT AVAILABLE
			if (((String) slotInfo.get("STATUS")).equalsIgnoreCase("NOT AVAILABLE"))	
			{ 
				// consequently, this slot is inacessible, notify and break out
				this.setStatus(NOTAVAILABLE);
				// table row is enabled: provider accepts updates
				this.firePropertyChange("CRDSlotRefreshed", null, this);
				return;
			}
			else		
			{
				// update CRD user ID, dataspace and VSAM LDS size and dataset name
				iUserID = (String) slotInfo.get("USERID"); 				
				// Both sizes must be Integer entries; a missing one throws NullPointerException
				// after iUserID was already overwritten.
				iDataSpaceSize = (Integer) slotInfo.get("DATASPACE SIZE");
				iVSAMLDSSize = (Integer) slotInfo.get("DATASET SIZE");
				iDatasetName = (String) slotInfo.get("DATASET NAME");
			}
			// setStatus resets fields only on a real status change, so a repeated NOTSTARTED or
			// INUSEBYOTHER keeps the USERID and DATASET NAME just read. USERID must be present
			// when STATUS is STARTED.
			if (((String) slotInfo.get("STATUS")).equalsIgnoreCase("STARTED"))
			{
				/* - user id is equal to our own =>
				 * crdslot is used by our user and thus
				 * we are the owner
				 */
				if (iUserID.equalsIgnoreCase(this.iSubsystem.getUserID()))
				{
					// For our own slot the state comes from the address space, and refreshMySlot
					// replaces iDatasetName with the host value.
					refreshMySlot();
				}
				/* - user id is NOT equal to our own => 
				 * crdslot is used by some other user and thus
				 * we are not the owner of the slot 
				 */
				else
				{
					this.setStatus(INUSEBYOTHER);
					// table row is enabled: provider accepts updates
					this.firePropertyChange("CRDSlotRefreshed", null, this);
				}
			}
			else
			{
				this.setStatus(NOTSTARTED);
				// table row is enabled: provider accepts updates
				this.firePropertyChange("CRDSlotRefreshed", null, this);
			}
		}
	}

	public void refreshMySlot() throws Exception
	{
		int hostStatus = 0;

		try 
		{
			iStatusFromHost = updateStatusFromHost();
		}
		catch(HostConnectionException hce) 
		{
			   // ignore internal error in the case of asking for the 
		       // deactivate/logoff status of a middleware already totally deactivated
		       if ((hce.getReturnCode() == 8) && (hce.getReasonCode() == 5408))
		       {
		           // Reason 5408 is taken as an address space already fully deactivated, so the
		           // slot counts as not started instead of failing.
		           this.setStatus(NOTSTARTED);		           
                   // table row is enabled: provider accepts updates
                   this.firePropertyChange("CRDSlotRefreshed", null, this);
                   return;
		       }
		       else
		       {
		           // hce is not caused by a deactivate/logoff cycle; must throw it again
		           throw hce;
		       }
		}
		
		hostStatus = iStatusFromHost.getStatusValue();
		iDatasetNameFromHost = iStatusFromHost.getDestinationDataset(); 
		iDispositionFromHost = iStatusFromHost.getDisposition();
		// The host's destination dataset overrides whatever refresh or the configuration put here.
		iDatasetName = iDatasetNameFromHost;

		switch (hostStatus)
		{
			case 2 :
				{ 
					this.setStatus(NOTSTARTED);
					break;
				}
			case 3 :
				{
					// A stop time of "N/A" means the trace has not stopped, so the slot is still
					// ours; any stop time means the collection ended.
					this.setStatus( (iStatusFromHost.getDB2TraceStopTime().toString()).equals("N/A") ? INUSEBYME : COLLECTIONTERMINATED);
					break;
				}
			case 4 :
				{
					this.setStatus(FAILEDTOALLOCATEDATASET);
					break;
				}
			case 5 :
				{
					this.setStatus(FAILEDTOSTARTCOLLECTION);
					break;
				}
			case 6 :
				{
					this.setStatus(WAITINGFORSTARTCONDITION);
					break;
				}
			case 7 :
				{
					// Only a started and not yet stopped trace counts as COLLECTING; otherwise
					// status 7 is treated as a failed start.
					if (   (!(iStatusFromHost.getDB2TraceStartTime().toString()).equals("N/A"))
						&& ((iStatusFromHost.getDB2TraceStopTime().toString()).equals("N/A")))
					{
						this.setStatus(COLLECTING);
					}
					else
					{
						this.setStatus(FAILEDTOSTARTCOLLECTION);
					}
					break;
				}
			case 8 :
				{
					this.setStatus(TERMINATINGCOLLECTION);
					break;
				}
			case 9 :
				{
					this.setStatus(BATCHENGINERUNNING);
					break;
				}
			// Unknown host codes keep the previous status; CRDSlotRefreshed is still fired below.
			default :
				{
					break;
				}
		} // end switch (hostStatus)

		// table row is enabled: provider accepts updates
		this.firePropertyChange("CRDSlotRefreshed", null, this);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		getPropertySupport().removePropertyChangeListener(listener);
	}

	public synchronized void setElementAt(Object obj, int idx)
	{
		if (!isNotificationBlocked())
		{
			this.firePropertyChange("TableControlSequence.setElementAt", null, null);
		}
	}

	public void setIConfigName(String newIConfigName)
	{
		// Null or empty names are ignored; iDatasetNameFromConfig changes only when the manager
		// knows the name, otherwise it keeps its old value.
		if (newIConfigName != null && !newIConfigName.equals(""))
		{
			iConfigName = newIConfigName;
			CRDConfiguration config = cCManager.getConfiguration(iConfigName);
			if (config != null)
			{
				iDatasetNameFromConfig = config.getDestination().getDatasetName();
			}
		}
	}

	public void setStatus(int aStatus)
	{
		// Repeating the current status neither resets fields nor fires StatusChanged.
		if (iStatus != aStatus)
		{
			iStatus = aStatus;
			
			switch (iStatus)
			{
			    // iUserID keeps the other user's ID read by refresh, and iDatasetNameFromConfig is
			    // kept.
			    case INUSEBYOTHER:
					// the slot belongs to another user: drop our address space and trace info
					iAddressSpace = null;
					iConfigName = "";
					iDatasetNameFromHost = "";
					iDatasetName = "";
					break;
					
				case COLLECTING :
				case FAILEDTOSTARTCOLLECTION: 
				case WAITINGFORSTARTCONDITION:	
				case TERMINATINGCOLLECTION:
				case FAILEDTOALLOCATEDATASET:
				case INUSEBYME: 
				case COLLECTIONTERMINATED:
					// use it as ours
					iUserID = iSubsystem.getUserID();
					break;
					
				case NOTAVAILABLE:
					// forget the address space => next time, have to search a working one
					iAddressSpace = null;
					// drop ownership information
					iUserID = "";
					// drop anything that may be stored as trace related info
					iConfigName = "";
					iDatasetNameFromConfig = "";
					iDatasetNameFromHost = "";
					iDatasetName = "";
					// no break => next parts in
				case NOTSTARTED :
					// Also reached by fall-through from NOTAVAILABLE, where iDatasetNameFromConfig
					// is already "", so iDatasetName ends up "" rather than the configured name.
					iAddressSpace = null;
					iUserID = "";
					iDatasetName = iDatasetNameFromConfig;
					break;
					
				default :
					break;
			}
			this.firePropertyChange("StatusChanged", null, this);
		}
	}

	public void shutdown() throws Exception
	{
		getAddressSpace().shutdown();
		this.setStatus(NOTSTARTED);
	}

	/**
	 * sets up the address space of this slot with the given configuration
	 * @param config
	 * @throws Exception
	 */
	public void simpleSetUp(CRDConfiguration config) throws Exception
	{			
		simpleSetUp(config, null);
	}
	
	/**
	 * sets up the address space of this slot with the given configuration
	 * @param config
	 * @param luwID
	 * @throws Exception
	 */
	public void simpleSetUp(CRDConfiguration config, BinaryCounter luwID) throws Exception
	{
        StartOption start = null;
		StopOption stop = null;
		GregorianCalendar startsdata;
		
		CRDConfiguration.StartConditions startC = config.getStartConditions();
		CRDConfiguration.StopConditions stopC = config.getStopConditions();
		
		
		// Startconditions
		int mode = startC.getMode();
		
		// Any mode other than 2, 3 or 4 gets the same default StartOption as mode 1.
		switch (mode)
		{
			case 1:
				start = new StartOption();
			break;
			
			case 2:
				// start time in seconds of the day; a time already passed today means tomorrow
				int time = startC.getStartTime();
				// Start time is seconds since midnight, e.g. 3725 gives 1:02:05.
				int h = time/3600;
				time = time % 3600;
				int m = time/60;
				int s = time % 60;
				startsdata = new GregorianCalendar();
				startsdata.set(Calendar.HOUR_OF_DAY, h);
				startsdata.set(Calendar.MINUTE, m);
				startsdata.set(Calendar.SECOND, s);
				startsdata.set(Calendar.MILLISECOND, 0);
				if (startsdata.before(new GregorianCalendar())) startsdata.add(Calendar.DATE, 1);
				// The result is discarded; the call makes the calendar compute its time from the
				// fields just set.
				startsdata.getTime();
				start = new StartOption(startsdata);
			break;
			
			case 3:
				start = new StartOption(startC.getEvents());
			break;
			
			case 4:
				start = new StartOption(startC.getPeriodic());
			break;	
			
			default: start = new StartOption();
		}
		
		// Stopconditions
		if (stopC.isElapsed() && stopC.isCollected()) stop = new StopOption(stopC.getElapsedTime(), stopC.getRecordsCollected());
		// At most one of these three applies; the limit not selected is passed as 0.
		if (stopC.isElapsed() && !stopC.isCollected()) stop = new StopOption(stopC.getElapsedTime(), 0);
		if (!stopC.isElapsed() && stopC.isCollected()) stop = new StopOption(0, stopC.getRecordsCollected());
		if (stopC.isTerminated()) stop.setThreadTermination(stopC.getThreadTerminations());
		if (stopC.isIFCID())
		{
			int [] val = stopC.getRecordsForIFCID();
			stop.setRecordsCollectedForIFCID(val[0], val[1]);
		}
		if (stopC.isException())
		{
			// The exception stop reuses the start conditions' periodic value.
			stop.setPeriodicExceptionID(startC.getPeriodic());
		}
		
		// Tracecommands
		CRDConfiguration.TraceCommands tc = config.getTraceCommands();		
		
		// Sends the generated trace commands when selected, otherwise the modified ones; luwID is
		// null when called through the one-argument overload.
		getAddressSpace().setup(start, stop, tc.isGeneratedSelected() ? tc.getGenerated() : tc.getModified(), luwID);
		
		// set slot status from NOTSTARTED to INUSEBYME
		if (iStatus == NOTSTARTED)
		{
			// Set directly, not through setStatus, so no StatusChanged event fires and no fields
			// are reset or assigned; other statuses stay as they are.
			iStatus =  INUSEBYME;
		}
		
	}

	/**
	 * sets up the address space of this slot with the named configuration
	 * @param aConfigName
	 * @throws Exception
	 */
	public void simpleSetUp(String aConfigName) throws Exception
	{
		CRDConfiguration config = cCManager.getConfiguration(aConfigName);
		
		simpleSetUp(config);
	}

	private CRDStatus updateStatusFromHost() throws Exception
	{
		iStatusFromHost = getAddressSpace().receiveStatus();
		return iStatusFromHost;
	}
	
	/**
	 * Getter for property notificationBlocked.
	 * @return Value of property notificationBlocked.
	 */
	public boolean isNotificationBlocked()
	{
		return this.notificationBlocked;
	}

}
