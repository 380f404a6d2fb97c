/*
 * Tracks one numbered collection slot on a host. It maps the status the host reports for the
 * slot's address space to one of the slot's own status codes, and keeps the user, dataset and
 * configuration values consistent with that status. Changes are announced to registered listeners
 * as property change events. refresh takes a map of host strings and either settles the status
 * itself or, when the slot was started by the subsystem's own user, calls refreshMySlot, which
 * queries the address space. The session and the address space are created on first use, and
 * setStatus drops the address space for some statuses so that the next host call builds a new one.
 */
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
import java.util.GregorianCalendar;
import java.util.HashMap;

public class CRDSlot implements CONST_M, PropertyChangeListener, CRDConfigurationInterface {

	/**
	 * When true, propertyChange and setElementAt forward no events.
	 */
	private boolean notificationBlocked=false;

	static private final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002";

	private int iSlotNumber=1;
	private CRDStatus iStatusFromHost=null;
	private CRDAddressSpace iAddressSpace=null;
	private Subsystem iSubsystem=null;
	private Session iSession=null;
	/**
	 * Static, so the manager passed to any constructor replaces it for every slot; a null argument
	 * keeps the one already set.
	 */
	private static CRDConfigurationManager cCManager=null;

	private int iDataSpaceSize=0;			private int iVSAMLDSSize=0;				private String iConfigName="";
	private String iDatasetNameFromConfig="";
	private String iDatasetName="";
	private String iDatasetNameFromHost="";
	private int iDispositionFromHost=0;
	private String iUserID="";
	/**
	 * -1 matches none of the status constants, so the first setStatus call always changes the
	 * value and fires an event.
	 */
	private int iStatus=-1;
	private java.beans.PropertyChangeSupport propertySupport=null;

	//Status values
	public static final int COLLECTIONTERMINATED=108;
	public static final int INUSEBYOTHER=101;
	public static final int TERMINATINGCOLLECTION=105;
	public static final int FAILEDTOALLOCATEDATASET=106;
	public static final int NOTSTARTED=109;
	public static final int COLLECTING=102;
	public static final int INUSEBYME=107;
	public static final int NOTAVAILABLE=110;
	public static final int FAILEDTOSTARTCOLLECTION=103;
	public static final int WAITINGFORSTARTCONDITION=104;
	public static final int BATCHENGINERUNNING=111;

/**
 * The manager is stored before setIConfigName runs, because that method looks the configuration up
 * in it.
 */
public CRDSlot(Subsystem sS, Session sess, int slotNbr, String s, CRDConfigurationManager cCMgr) { // Constructor
  if (cCMgr != null) {
    cCManager=cCMgr;
  }
	iSubsystem=sS; iSession=sess;	iSlotNumber=slotNbr;
  setIConfigName(s);
}

/**
 * After activating, the host status is read back so that iStatus shows the new state.
 */
public void activate() throws Exception {
  getAddressSpace().activate();
  refreshMySlot();
}

public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
  getPropertySupport().addPropertyChangeListener(l);
}

/**
 * Only return code 8 with reason 5443 is retried, with disposition 3; any other
 * HostConnectionException is rethrown unchanged.
 */
public void allocateDataset(String name, int disp) throws Exception {
  try {
	  getAddressSpace().allocateOutputDataSet(name,disp);
  }
  catch (HostConnectionException e) {
    if (e.getReturnCode()!=8  || e.getReasonCode()!=5443L) {
      throw e;
    }
    TraceRouter.println(32768L, 5, "DS not cataloged, retry with NEW");
    getAddressSpace().allocateOutputDataSet(name,3); // disposition NEW
  }
}

/**
 * Return code 8 with reason 5411 is tolerated and recorded as alreadyStopped. The method returns
 * false only when that happened and the refreshed status is not COLLECTING; otherwise it returns
 * true.
 */
public boolean deactivate() throws Exception {
  boolean deactivateOk=true;
  boolean alreadyStopped=false;
  try {
    getAddressSpace().deactivate();
  }
  catch (HostConnectionException e) {
    if (e.getReturnCode()!=8  || e.getReasonCode()!=5411L) {
      throw e;
    }
    alreadyStopped=true;
  }
  refreshMySlot();
  if (alreadyStopped && (iStatus!=COLLECTING)) {
    deactivateOk=false;
  }
  return deactivateOk;
}

private void firePropertyChange(String name, Object oldValue, Object newValue) {
  getPropertySupport().firePropertyChange(name, oldValue, newValue);
}

/**
 * Built against this slot's session and slot number; setStatus sets it back to null, so the next
 * call creates a fresh one.
 */
public CRDAddressSpace getAddressSpace() throws Exception {
  if (iAddressSpace==null) {
	  iAddressSpace=new CRDAddressSpace(getSession(), iSlotNumber);
  }
  return iAddressSpace;
}

public String getConfigName() {
  return iConfigName;
}

public String getDatasetName() {
  return iDatasetName;
}

public int getDataSpaceSize() {
  return iDataSpaceSize;
}

public String getIConfigName() { // getter routine
  return iConfigName;
}

private PropertyChangeSupport getPropertySupport() {
  if (propertySupport==null) {
    propertySupport=new java.beans.PropertyChangeSupport(this);
  }
  return propertySupport;
}

/**
 * A session is locked from the subsystem's pool only when none was passed to the constructor, and
 * it is then kept for later calls.
 */
private Session getSession() throws Exception {
  if (iSession==null) {
    iSession=iSession=iSubsystem.iSessionPool.lockSession();
  }
  return iSession;
}

public int getSlotNumber() {
  return iSlotNumber;
}

public int getStatus() {
  return iStatus;
}

/**
 * The host is queried only when no status is cached yet; refreshMySlot always replaces the cache.
 */
public CRDStatus getStatusFromHost() throws Exception {
  if (iStatusFromHost==null) {
    updateStatusFromHost();
  }
  return iStatusFromHost;
}

public String getUserID() {
  // refresh may store a null taken from the host map, so null is turned into an empty string here.
  if (iUserID==null) {
    iUserID="";
  }
  return iUserID;
}

public int getVSAMLDSSize() {
  return iVSAMLDSSize;
}

public boolean isNotificationBlocked() {
  return notificationBlocked;
}

public void notifyTableControl() {
  firePropertyChange("TableControlSequence.notifyTableControl",null,this);
}

/**
 * Events from other sources are passed on as "TableControlRow", with the original source as the
 * new value.
 */
public void propertyChange(PropertyChangeEvent evt) {
  if (!isNotificationBlocked()) {
	  firePropertyChange("TableControlRow",null, evt.getSource());
  }
}

/**
 * A null map is ignored. STATUS "NOT AVAILABLE" sets NOTAVAILABLE without reading other keys.
 * Otherwise USERID, DATASPACE SIZE, DATASET SIZE and DATASET NAME are copied first, as String and
 * Integer values. Example: STATUS "started" with a USERID equal to the subsystem's user leads to a
 * host query. A different user gives INUSEBYOTHER, and any other STATUS gives NOTSTARTED.
 */
public void refresh(HashMap host) throws Exception { // this gets a HashMap containing the host returned strings
  if (host==null) {
    return;
  }
  if (((String)host.get("STATUS")).equalsIgnoreCase("NOT AVAILABLE")) {
    setStatus(NOTAVAILABLE);
    firePropertyChange("CRDSlotRefreshed",null,this);
  }
  else {
    iUserID=(String)host.get("USERID");
    iDataSpaceSize=((Integer)host.get("DATASPACE SIZE")).intValue();
    iVSAMLDSSize=((Integer)host.get("DATASET SIZE")).intValue();
    iDatasetName=(String)host.get("DATASET NAME");
    if (((String)host.get("STATUS")).equalsIgnoreCase("STARTED")) {
      if (iUserID.equals(iSubsystem.getUserID())) {
        refreshMySlot();
      }
      else {
        setStatus(INUSEBYOTHER);
        firePropertyChange("CRDSlotRefreshed",null,this);
      }
    }
    else {
      setStatus(NOTSTARTED);
      firePropertyChange("CRDSlotRefreshed",null,this);
    }
  }
}

public void refreshMySlot() throws Exception { // this calls updateStatusFromHost

  String datasetName="";
  int disposition=0;
  int hostStatus=0;

  try {
    hostStatus=updateStatusFromHost().getStatusValue();
  }
  catch (HostConnectionException e) {
    // Return code 8 with reason 5408 from the status query counts as not started; every other host
    // error is rethrown.
    if (e.getReturnCode()==8  && e.getReasonCode()==5408L) {
      setStatus(NOTSTARTED);
      firePropertyChange("CRDSlotRefreshed",null,this);
      return;
    }
    else {
      throw e;
    }
  }
  datasetName=iStatusFromHost.getDestinationDataset();
  disposition=iStatusFromHost.getDisposition();
  // The host's dataset overwrites iDatasetName; a later move to NOTSTARTED puts the
  // configuration's dataset name back.
  iDatasetName=iDatasetNameFromHost=datasetName;
  iDispositionFromHost=disposition;
  // host status values of the address space
  switch (hostStatus) {
    case 2 :
      setStatus(NOTSTARTED);
      break;
    case 3 :
      if (iStatusFromHost.getDB2TraceStopTime().toString().equals("N/A")) {
        setStatus(INUSEBYME);
      }
      else {
        setStatus(COLLECTIONTERMINATED);
      }
      break;
    case 8 :
      setStatus(TERMINATINGCOLLECTION);
      break;
    case 4 :
      setStatus(FAILEDTOALLOCATEDATASET);
      break;
    case 7 :
      if (iStatusFromHost.getDB2TraceStartTime().toString().equals("N/A") ||
      !iStatusFromHost.getDB2TraceStopTime().toString().equals("N/A")) {
        setStatus(FAILEDTOSTARTCOLLECTION);
      }
      else {
        setStatus(COLLECTING);
      }
      break;
    case 6 :
      setStatus(WAITINGFORSTARTCONDITION);
      break;
    case 5 :
      setStatus(FAILEDTOSTARTCOLLECTION);
      break;
    case 9 :
      setStatus(BATCHENGINERUNNING);
      break;
    default:;
  }
  // Fired even when the status did not change, so listeners can redisplay the refreshed dataset
  // values.
  firePropertyChange("CRDSlotRefreshed",null,this);
}

public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
	getPropertySupport().removePropertyChangeListener(l);
}

/**
 * obj and index are not used; only the event is fired.
 */
public synchronized void setElementAt(java.lang.Object obj, int index) {
  if (!isNotificationBlocked()) {
	  firePropertyChange("TableControlSequence.setElementAt",null,null);
  }
}

public void setIConfigName(String cN) { // setter routine
  // A null or empty name leaves the current name as it is. If the manager knows no configuration
  // of that name, the dataset name from an earlier configuration stays.
  if (cN != null && !cN.equals("")) {
    iConfigName=cN;
    CRDConfiguration c=cCManager.getConfiguration(iConfigName);
    if (c!=null) {
      iDatasetNameFromConfig=c.getDestination().getDatasetName();
    }
  }
}

public void setStatus(int newStatus) {
  // Setting the same status again does nothing, so "StatusChanged" fires only on a real change.
  if (iStatus!=newStatus) {
    iStatus=newStatus;
    // Active statuses take the subsystem's user ID. INUSEBYOTHER clears the config and dataset
    // names, NOTSTARTED restores the configuration's dataset name, and NOTAVAILABLE clears all
    // names and the user.
    switch (iStatus) {  // If certain status values are set, other values of the slot will also be changed.
      case INUSEBYME:
      case COLLECTIONTERMINATED:
      case TERMINATINGCOLLECTION:
      case FAILEDTOALLOCATEDATASET:
      case FAILEDTOSTARTCOLLECTION:
      case WAITINGFORSTARTCONDITION:
      case COLLECTING: iUserID=iSubsystem.getUserID(); break;
      case INUSEBYOTHER: iAddressSpace=null; iConfigName="";
            iDatasetNameFromHost="";
                iDatasetName=""; break;
      case NOTSTARTED: iAddressSpace=null; iUserID="";
                       iDatasetName=iDatasetNameFromConfig; break;
      case NOTAVAILABLE: iAddressSpace=null; iUserID="";
         iConfigName=""; iDatasetNameFromConfig="";
         iDatasetNameFromHost=""; iDatasetName=""; break;
      default:
    }
    firePropertyChange("StatusChanged",null,this);
  }
}

public void shutdown() throws Exception {
  getAddressSpace().shutdown();
  // Set directly rather than read from the host; this also drops the address space.
  setStatus(NOTSTARTED);
}

public void simpleSetUp(CRDConfiguration config) throws Exception {
  simpleSetUp(config, null);
}

/**
 * Start modes 1 and any unknown mode use a default StartOption. A stop option is created only when
 * an elapsed time or a record count is enabled, so thread termination, IFCID and exception stops
 * depend on one of those being set.
 */
public void simpleSetUp(CRDConfiguration c, BinaryCounter counter) throws Exception {
  StartOption start=null;
  StopOption stop=null;
  CRDConfiguration.StartConditions startCondition=c.getStartConditions();
  CRDConfiguration.StopConditions stopCondition=c.getStopConditions();
  // start modes of the configuration
  switch (startCondition.getMode()) {
    case 1:
      start=new StartOption(); break;
    case 2:
      // The start time is placed in the seconds field of a lenient calendar, so a value such as
      // 3600 rolls over into one hour.
      start=new StartOption(new GregorianCalendar(0,0,0,0,0,startCondition.getStartTime())); break;
    case 3:
      start=new StartOption(startCondition.getEvents()); break;
    case 4:
      start=new StartOption(startCondition.getPeriodic()); break;
    default:
      start=new StartOption(); break;
  }
  if (stopCondition.isElapsed() && stopCondition.isCollected()) {
    stop=new StopOption(stopCondition.getElapsedTime(), stopCondition.getRecordsCollected());
  }
  if (stopCondition.isElapsed() && !stopCondition.isCollected()) {
    stop=new StopOption(stopCondition.getElapsedTime(), 0);
  }
  if (!stopCondition.isElapsed() && stopCondition.isCollected()) {
    stop=new StopOption(0, stopCondition.getRecordsCollected());
  }
  if (stopCondition.isTerminated()) {
    stop.setThreadTermination(stopCondition.getThreadTerminations());
  }
  if (stopCondition.isIFCID()) {
    int[] ifcidArray=stopCondition.getRecordsForIFCID();
    // Only the first two entries of the IFCID array are passed.
    stop.setRecordsCollectedForIFCID(ifcidArray[0], ifcidArray[1]);
  }
  if (stopCondition.isException()) {
    // The exception ID is taken from the start condition's periodic setting.
    stop.setPeriodicExceptionID(startCondition.getPeriodic());
  }
  CRDConfiguration.TraceCommands traceCmds=c.getTraceCommands();
  // The generated trace commands are used when they are selected; otherwise the modified ones are
  // used.
  this.getAddressSpace().setup(start, stop,
      (traceCmds.isGeneratedSelected())? traceCmds.getGenerated():traceCmds.getModified(),counter);
  // Assigned directly rather than through setStatus, so no event fires and the user ID is left
  // unchanged.
  if (iStatus==NOTSTARTED) {
    iStatus=INUSEBYME;
  }
}

public void simpleSetUp(String s) throws Exception {
  simpleSetUp(cCManager.getConfiguration(s));
}

private CRDStatus updateStatusFromHost() throws Exception {
  iStatusFromHost=this.getAddressSpace().receiveStatus();
  return iStatusFromHost;
}
}
