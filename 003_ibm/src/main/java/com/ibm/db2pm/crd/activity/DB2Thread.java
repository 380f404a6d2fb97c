package com.ibm.db2pm.crd.activity;

import com.ibm.db2pm.crd.activate.CRDSlot;
import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.services.model.CONST_M;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

/** 
 * A DB2thread is an entity that
 * allow to start and stop a DB2 thread .
 * <br>    
 */
public class DB2Thread implements CONST_M, Runnable {

private static  ResourceBundle resNLSB1     = 	          													    // RESOURCE BUNDLE 
ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); 

private static final String COPYRIGHT = "(C) Copyright Example Vendor 1985, 2006";

public	String			iSQLOutputDataset 					= "";				    								// destination dataset name
public	int				iSQLOutputDatasetDisposition 		= 0;	    										// destination dataset disposition

private	CRDConfiguration 		iSQLCRDConfig 				= null;												// an SQL configuration use on this thread
public int 						iSQLStopFlag 				= 0;				    								// current status of this tasks trace
private boolean notificationBlocked 						= false;											// if true then no event could be fired
private PropertyChangeSupport propertySupport 				= null;												// propertieslistener

public String iSQLElapsedTime				= "00:00:00";			    											// current HH:MM:SS used by the elapsed 
public int    iSQLCRDSlotNumber				= 0;																// thread's slot id associated to the actual Activate command
private CRDSlot iSQLCRDSlot					= null;																// slot associated to the actual active command


public  Subsystem		iSubsystem		 			= null; 													// host the thread is associated to
private String			iPrimaryAuthorization 	= ""; 														// primary auth id
private String			iRequestingLocation 	= "";														// requesting location
private String			iPlanName 				= "";														// plan name

private String					sFileName 								= null;									// the filename fo the XML containing configurations 
private CRDConfigurationManager cCManager 								= null;									// manager of the above XML
private Session session = null;


public DB2Thread() {
   super();   
}

/**
 * Creates a new SQLThread
 *
 * @param aSubsystem the subsystem the thread is associated to;
 * @param aPrimaryAuthorization a primary authorization;
 * @param aPlanName plan name;
 * @param aRequestingLocation requesting location
 * @param sFileName name of the XML file containing the configurations
 * @param sStandardConfiguration name of the configuration to use
 * @param session the session of this thread
 */
public DB2Thread(Subsystem aSubsystem, String aPrimaryAuthorization, String aPlanName, String aRequestingLocation, String sFileName, String sStandardConfiguration, Session session) {

	this.session = session;
	// Must come before getConfigurationManager, which loads the manager from this file name.
	setFileName(sFileName); 	// set first the name of the file conatinig the configurations
	
	// If the file cannot be loaded, the thread keeps its defaults, including a null subsystem and
	// empty qualifiers.
	if (getConfigurationManager() != null) {
		setSQLCRDConfig (getConfigurationManager().getConfiguration(sStandardConfiguration)); 																																													// helper for this thread's configuration
		
		iSubsystem  =    aSubsystem;
	    iPrimaryAuthorization =  aPrimaryAuthorization;
	    iPlanName =  aPlanName;;
	    iRequestingLocation =    aRequestingLocation ;
	    
	    CRDConfiguration.Qualifications qual = iSQLCRDConfig.getQualifications();
	    String[] authorizations = {iPrimaryAuthorization};
	    String[] plans = {iPlanName};
	    String[] locations = {iRequestingLocation};
	    
	    // Each qualifier is a one-element array holding exactly the value given for this thread.
	    qual.setValues(authorizations, plans, locations);
	}
}

/**
 * Registers PropertyChangeListener to receive events.
 * @param listener The listener to register.
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
    getPropertySupport().addPropertyChangeListener(listener);
}

/**
 * Fires a property change event to the registered listeners.
 */
private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
      getPropertySupport().firePropertyChange(propertyName, oldValue, newValue);
}

public final CRDConfiguration getConfig() {
	
	return iSQLCRDConfig; 
}

public CRDConfigurationManager getConfigurationManager() {
	
	// Loads the file at most once when it succeeds. A failed load leaves the manager null, so the
	// next call tries again.
	if (cCManager == null) {
		
		try {
			Root aroot = XMLHandler.load(getFileName());
			// Only the first child of the loaded root is used as the configuration source.
			cCManager = new CRDConfigurationManager((Element) aroot.getChildAt(0));
		}
		catch (Throwable exc) {
			// any error is ignored, the manager stays null
		}		
	}
	return cCManager;
}

public final String getFileName() {
	
	return sFileName;
}

public final int getISQLStopFlag() {
	
	return iSQLStopFlag;
}
public String getKey() {
    // Example: "USR1", "PLN", "LOC1" give "USR1/PLN/LOC1". The empty defaults give "//".
    return iPrimaryAuthorization + "/" + iPlanName + "/" + iRequestingLocation;
}
public final String getPlanName() {
	return iPlanName;
}
public final String getPrimaryAuthorization() {
	return iPrimaryAuthorization;
}
/**
 * Gets the propertySupport property (java.beans.PropertyChangeSupport) value.
 * @return The propertySupport property value.
 */
private PropertyChangeSupport getPropertySupport() {
	if (propertySupport == null) {
		propertySupport = new PropertyChangeSupport(this);
	};
	return propertySupport;
}

public final String getRequestingLocation() {
	
	return iRequestingLocation;
}
/**
 * Returns the SQL configuration, creating a volatile copy of the standard SQL configuration if none is set.
 */
public final CRDConfiguration getSQLCRDConfig() {
	
	if (iSQLCRDConfig == null) { 
		
	    CRDConfigurationManager cm     =  getConfigurationManager();      
		// Relies on the manager having loaded. The copy is cached, so later calls return the same
		// object.
		CRDConfiguration co = cm.getConfiguration("*sql*");   
		iSQLCRDConfig = cm.createVolatile(co);          
	}
	return iSQLCRDConfig;
}

public final CRDSlot getSQLCRDSlot() {
	
	return iSQLCRDSlot;
}

public final int getSQLCRDSlotNumber() {
	
	return iSQLCRDSlotNumber;
}

public final String getSQLElapsedTime() {
	
	return iSQLElapsedTime;
}

public final String getSQLOutputDataset() {
	
	return iSQLOutputDataset;
}

public final int getSQLOutputDatasetDisposition() {
	return iSQLOutputDatasetDisposition;
}
/**
 * <p>tests if this PMException contains informations about a no slot available state</p>
 * @param pme the PMException to test
 * @return true if this is triggered by a no slot available state, false otherwise
 */
public static boolean isNoSlotAvailableException(PMException pme) {
    
    // Both codes must match. updateCRDSlot
    // throws (2, 1) when no slot is free.
    if (pme.getReturnCode() == 2 && 
        pme.getReasonCode() == 1) return true;
        
    return false;
    
}
public final boolean isNotificationBlocked() {
	return notificationBlocked;
}
public void propertyChange(PropertyChangeEvent e) {
	if (!isNotificationBlocked()) {
	   // With a null old value, the event is always delivered. The source of the incoming event
	   // becomes the new value.
	   firePropertyChange("DB2ThreadChanged", null, e.getSource());
	}
}
/**
 * Removes PropertyChangeListener to not receive any more events.
 * @param listener The listener to remove.
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	getPropertySupport().removePropertyChangeListener(listener);
}
/**
 * <p>polls the slot until its status becomes 108, then notifies the listeners
 */
public void run() {
	
try {
	
	// Loops until the slot reports status 108, checking every 5 seconds. The slot must already be
	// set, normally by updateCRDSlot. The first check uses the status the slot already holds, and
	// each refresh comes after the sleep.
	while (iSQLCRDSlot.getStatus() != 108) {
	    
	    System.err.println("Polling...");
	    Thread.sleep(5000);
	    iSQLCRDSlot.refreshMySlot();

	}
	
} catch (Exception exc) {
	
   // Any exception ends the poll, including an interrupt during the sleep. TraceDataWritten below
   // is still fired afterwards.
   firePropertyChange ("DB2ThreadInException", null, exc);
}

// PropertyChangeSupport suppresses only equal non-null values, so this fires even with both values
// null.
firePropertyChange("TraceDataWritten", null, null);
}
public final void setFileName(String newFileName) {
	
	sFileName = newFileName;
}

protected final void setSQLCRDConfig() {}

protected final void setSQLCRDConfig(CRDConfiguration newConfiguration) {
	iSQLCRDConfig = newConfiguration;
}

public final void setSQLCRDSlot(CRDSlot anSLQCRDSlot) {
	iSQLCRDSlot = anSLQCRDSlot;
}
public final void setSQLCRDSlotNumber(int anSLQCRDSlotNumber) {
	iSQLCRDSlotNumber = anSLQCRDSlotNumber;
}
/**
 * Sets the elapsed time and resets the configuration's elapsed time stop condition.
 */
public final void setSQLElapsedTime(String newSQLElapsedTime) {
	// Compares references, not contents.
	if (iSQLElapsedTime != newSQLElapsedTime) {
		iSQLElapsedTime = newSQLElapsedTime;
		// 2 * 60 = 120.
		getSQLCRDConfig().getStopConditions().setElapsedTime((2 * 60));
	}
}
/**
 * Sets the output dataset and resets the configuration's destination dataset name.
 */
public final void setSQLOutputDataset(String newISQLOutputDataset) {
	if (iSQLOutputDataset != newISQLOutputDataset) {
		iSQLOutputDataset = newISQLOutputDataset;
		// Example: "USER.TRACE" becomes the dataset name "USER.TRACE.CRD".
		getSQLCRDConfig().getDestination().setDatasetName(iSQLOutputDataset + ".CRD");
	}
}
/**
 * Sets the output dataset disposition and resets the configuration's destination disposition.
 */
public final void setSQLOutputDatasetDisposition(int newISQLOutputDatasetDisposition) {
	if (iSQLOutputDatasetDisposition != newISQLOutputDatasetDisposition) {
		iSQLOutputDatasetDisposition = newISQLOutputDatasetDisposition;
		// The destination disposition is set to 2.
		getSQLCRDConfig().getDestination().setDisposition(2);
	}
}
/**
 * Sets the stop flag and updates the stop conditions of the configuration.
 */
public final void setSQLStopFlag(int newISQLStopFlag) {
	
	iSQLStopFlag = newISQLStopFlag;
	
	// make sure the configuration exists
	getSQLCRDConfig();
	
	// Flag 1 sets the elapsed stop condition, and flag 3 sets termination with one thread
	// termination. Any other value is only stored.
	if (newISQLStopFlag == 1) {
		getSQLCRDConfig().getStopConditions().setElapsed(true);	
	}
	
	if (iSQLStopFlag == 3) {
		// Direct field access is valid here because getSQLCRDConfig above has filled the field.
		iSQLCRDConfig.getStopConditions().setTerminated(true);
		iSQLCRDConfig.getStopConditions().setThreadTerminations(1);
	}
}
public void updateCRDSlot() throws Exception {
	
	ManagedSessionPool msp = session.getSourcePool();
	HashMap           info = null;                                       // Source related information
	ArrayList          crd = null;                                       // CRD information list
	boolean	    slotFound = false;                                       // true when available slot has been found, false otherwise
	int      slotNumber = 1;                      // thread's slot id associated to the actual Activate command
	CRDSlot slot = null;                                       // slot associated to the actual active command

// retrieve source specific information from the pool
	info = msp.getDataSourceInformation();

	// Returns without touching the current slot when the pool has no information.
	if(info == null) return; // no information available, nothing to do
        
// get the crd list from the source information map
	crd = (ArrayList)info.get("CRD INFORMATION");

	if(crd == null) return; // no crd information is available, nothing to do

// try to find an available slot in the slots
	Iterator iter = null;
	HashMap slotInfo = null;
	iter = crd.iterator();

	while(iter.hasNext()) {
            
	    // Each entry is a map whose "ADDRESS SPACE NUMBER" must hold an Integer.
	    slotInfo = (HashMap)iter.next();

	    if(slotInfo == null) continue;

	    slotNumber = ((Integer)slotInfo.get("ADDRESS SPACE NUMBER")).intValue();
            slot = new CRDSlot(iSubsystem, session, slotNumber, null, null);
	    
            slot.refresh(slotInfo);

	    // Takes the first slot with status 107 or 109. Later entries are not examined.
	    if(slot.getStatus() == 107 || slot.getStatus() == 109) {
	        slotFound = true;
	        break;
		}

	}

	// Thrown with codes (2, 1) so that isNoSlotAvailableException recognizes it.
	if(!slotFound) throw new PMException(2, 1, null,  resNLSB1.getString("No_slot_available"));           
	    
	// The slot number and slot are stored only when a slot was found.
	setSQLCRDSlotNumber(slotNumber);
	setSQLCRDSlot(slot);
		
}
}
