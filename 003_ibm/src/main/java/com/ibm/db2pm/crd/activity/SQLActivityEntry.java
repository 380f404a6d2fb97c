/*
 * Runs an SQL activity trace for one thread, identified by its unit-of-work counter, authorization
 * ID, plan and requesting location, on an observed subsystem. handleDialogs opens the
 * stop-criterion dialog; when that closes in continue mode, receiveStopCriterion copies its values
 * into the shared stopInfo, collectReportData sets up and starts a trace slot on the host, and
 * displayReportStatus opens the report dialog. A session locked from the subsystem's pool is kept
 * in msp and sess so that cleanUp and the failure paths can release it. collectReportData returns
 * 0 on success and a nonzero code otherwise.
 */
package com.ibm.db2pm.crd.activity;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.crd.model.TraceCommandGenerator;
import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMException;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

public class SQLActivityEntry implements ActivityConstants {

	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  private static final String COPYRIGHT = "(C) Copyright Example Vendor 1985, 2006";

	/**
	 * Set by handleDialogs and nulled by receiveStopCriterion once read, so later calls to
	 * receiveStopCriterion do nothing.
	 */
	private ActivityParameters	stopdlg;
	
  private Subsystem observedSubsystem = null;
	
	/**
	 * Created once in initialize and handed to ActivityReport, so both objects see the same stop
	 * values and start time.
	 */
	private StopCriterionInfo	stopInfo;
	
	/**
	 * Holds the stop values from the parameter dialog: a record limit, used only when
	 * bWantsRecords is true, and a total time in seconds.
	 */
	class StopCriterionInfo {
		boolean		    bWantsRecords = false;
		String			sTotalTime;
		int					iSeconds;
		int					iRecords;
		protected static final String MAXTIME = "99:59:59 h";

		/**
		 * Set only after the slot activates, so it stays null when setup fails.
		 */
		Calendar		calTimeTraceStarted;
		
		{
			iSeconds = 0;
			iRecords = 0;
		}
	}
		
	
	
	private CRDConfigurationManager cCManager				= null;

	private String 					sRequestingLocation 	= "*";
	
	private ActivityReport		colDatagenReportdlg;
	
	private DB2Thread					iDB2Thread = null;
	
	/**
	 * The N/P placeholder is stored as an empty string by the setters below.
	 */
	private BinaryCounter			luwid;
	private String 						authid;
	private String 						plan;
	private String 						reqloc;
	private FrameKey					parentkey;
	
	private MessageBox				messageBox;
	private String						outputDataSet;
	
	/**
	 * Locked in collectReportData; released by cleanUp or by that method's own failure paths.
	 */
	private ManagedSessionPool msp;
	private Session sess;
	
	/**
	 * Each setter runs before initialize, so a null authid, plan or reqloc throws
	 * NullPointerException from equals before the message box exists.
	 */
	public SQLActivityEntry(BinaryCounter luwid, String authid, String plan, String reqloc, Subsystem subsystem, FrameKey parentkey) {
		setLuwid(luwid);
		setAuthid(authid);
		setPlan(plan);
		setReqLoc(reqloc);
		setParentKey(parentkey);
    setSubsystem(subsystem);
		initialize();
	}

	public void blabla() {
		
	}

	/**
	 * Returns 0 when the data source release is 12 or higher, otherwise a nonzero code after
	 * showing a message. For example, release 11 formats the message with 11 and 12 and returns
	 * 1001.
	 */
	private int checkDCRelease(HashMap dcInf){
		if(dcInf == null){
			messageBox.showMessageBox(MessageBox.STYLE_OK,MessageBox.ICON_ERROR,resNLSB1.getString("Internal_error___The_host_"));
			return 1003;
		}
		
		Object obj = dcInf.get("DATA SOURCE RELEASE");
		
		if(obj==null){
			messageBox.showMessageBox(MessageBox.STYLE_OK,MessageBox.ICON_ERROR,"DATA SOURCE RELEASE information not available.");

			return 1007;
		}
		// The map value must be an Integer; another type throws ClassCastException to the caller.
		int release = (Integer)obj;
		
		if(release < 12){
			Object[] msgArgs = new Object[2];
			Integer intRelease = new Integer(release);
			msgArgs[0] = intRelease.toString();
			msgArgs[1] = (new Integer(12)).toString();
      MessageFormat msgFrmt = new MessageFormat(resNLSB1.getString("CRD_SQL_ACT_DC_WRONG_REL"));
			messageBox.showMessageBox(msgFrmt.format(msgArgs));
			return 1001;
		}
		return 0;
	}
	
	/**
	 * Releases the session only if a pool and a still-valid session exist, so it is harmless when
	 * collectReportData never ran.
	 */
	public void cleanUp(){
		try {
			if (msp != null && sess != null && sess.isValid())
				msp.releaseSession(sess);
		} catch (HostConnectionException e) {
			messageBox.showMessageBox(MessageBox.STYLE_OK,MessageBox.ICON_ERROR,e.getMessage());
		}
	}
	
	/**
	 * Steps run in a fixed order: lock session, check release, check slots, configure, claim a
	 * slot, generate trace commands, set up, allocate the output data set, activate. A failure
	 * after the slot is claimed shuts the slot down and releases the session before returning its
	 * code.
	 */
	protected int collectReportData() throws HostConnectionException, Exception {
    if (observedSubsystem == null)
      return 1000;
    
    // The name carries the current time, so it is fixed here and reused for the destination and
    // for messages.
    outputDataSet = getDataSetName(observedSubsystem.getUserID());
    
    msp = observedSubsystem.getSessionPool();
      sess = msp.lockSession();
      
      HashMap info = null;
      msp.updateDataSourceInformation();
      info = msp.getDataSourceInformation();
      // info is read before the second update below, so slot checking uses this first snapshot.
      int dcReleaseUsable = checkDCRelease(info);
      if(dcReleaseUsable!=0) {
      	msp.releaseSession(sess);
      	return dcReleaseUsable;
      }
      
      msp.updateDataSourceInformation();
		try {
		  // Only whether findFreeSlot throws matters here; it has already shown a message and
		  // released the session.
		  findFreeSlot(info); 
		} catch (Exception e) {
			return 1006;
		}
		iDB2Thread = new DB2Thread(observedSubsystem,getAuthid(),getPlan(),getReqLoc(),"DGOKSQLA","*SQLACTIVITY*",sess);
		if(iDB2Thread==null){
			messageBox.showMessageBox(MessageBox.STYLE_OK,MessageBox.ICON_ERROR,resNLSB1.getString("Internal_error___Failed_to"));
			return 1005;
		}
		CRDConfiguration config = iDB2Thread.getConfig();
		if (config == null) {
			messageBox.showMessageBox(210, MessageBox.ICON_ERROR);
			msp.releaseSession(sess);
			return 210;
		}
		
		// Stop conditions: always stop on elapsed time and on termination; stop on record count
		// only when requested.
		config.getDestination().setDatasetName(outputDataSet);		
		config.getStopConditions().setCollected(stopInfo.bWantsRecords);
		if (stopInfo.bWantsRecords)
			config.getStopConditions().setRecordsCollected(stopInfo.iRecords);
		// For example, 400000 seconds is reduced to 359999.
		config.getStopConditions().setElapsed(true);
		// elapsed time is capped at 99:59:59
		config.getStopConditions().setElapsedTime((stopInfo.iSeconds <= 359999 ? stopInfo.iSeconds : 359999));
		
		config.getStopConditions().setTerminated(true);
		iDB2Thread.getConfigurationManager().store(config);
		
		// Disposition is set on the configuration after store, just before the slot update.
		iDB2Thread.getConfig().getDestination().setDisposition(1);
		
		// A no-slot error returns 203 after a message; any other PMException is rethrown after the
		// session is released.
		try {
			iDB2Thread.updateCRDSlot();
		} catch (PMException pme) {
			if (DB2Thread.isNoSlotAvailableException(pme)) {
				messageBox.showMessageBox(203, MessageBox.ICON_ERROR);
				msp.releaseSession(sess);
				return 203;
			}
			msp.releaseSession(sess);
			throw pme;
		}
		// The rest of the setup works from the slot's own configuration, not the one stored above.
		config = iDB2Thread.getSQLCRDConfig();		
		
	    Element rootElement = null;
	  	try {
        rootElement =
          (Element) XMLHandler.load("DGOKIFCI").getChildAt(0);
      } catch (Exception e) {
        e.printStackTrace();
        messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, e.getMessage());
        msp.releaseSession(sess);
        return 1002;
      }
		String[] primAuths =config.getQualifications().getPrimAuths();
		String[] planNames = config.getQualifications().getPlanNames();
		String[] reqLocations = config.getQualifications().getReqLocations();
		// A first plan name starting with N/ means no real plan, so plan filtering is dropped;
		// requesting location filtering is always dropped.
		if(planNames.length >= 1 && planNames[0] != null){
			if((planNames[0].length()>=2)&&(planNames[0].substring(0,2).equals("N/"))){
				planNames = (String[])null;
			}
		}
		reqLocations = (String[])null;
		TraceCommandGenerator generator = new TraceCommandGenerator(rootElement);
		int[] ifcids = config.getDataGroups().getIFCIDs();
		// The same command list is stored as both generated and modified.
		String[] commands =
		 generator.createTraceCommands(
		   ifcids,
		   true,
			 config.getDestination().getOPBufferSize(),
	     primAuths,
	     planNames,
	     reqLocations);

		config.getTraceCommands().setGenerated(commands);
		config.getTraceCommands().setModified(commands);		
		try {
			iDB2Thread.getSQLCRDSlot().simpleSetUp(config,getLuwid());
		} catch (HostConnectionException hce ){
			iDB2Thread.getSQLCRDSlot().shutdown();
			displayHostConnectionError(hce);
			msp.releaseSession(sess);
			return hce.getReasonCode();
		}
		try{
			iDB2Thread.getSQLCRDSlot().allocateDataset(config.getDestination().getDatasetName(), config.getDestination().getDisposition());
		} catch (HostConnectionException hce) {
			// Two allocation failures with return code 8 get their own messages: 5446 names the
			// data set and user, 5442 the upper-cased data set name. Any other failure shows the
			// host message.
			if(hce.getReturnCode()==8 && hce.getReasonCode()==5446){
				iDB2Thread.getSQLCRDSlot().shutdown();
		      Object[] msgArgs = new Object[2];
		      msgArgs[0] = config.getDestination().getDatasetName().toString();
		      msgArgs[1] = observedSubsystem.getUserID().toString();
		      MessageFormat msgFrmt = new MessageFormat(resNLSB1.getString("CRD_SQL_ACT_DATASET_NOT_AVAILABLE"));
		      messageBox.showMessageBox(msgFrmt.format(msgArgs));
		      msp.releaseSession(sess);
		      return hce.getReasonCode();
			}
		    if (hce.getReturnCode()==8 && hce.getReasonCode()==5442) {
		    	iDB2Thread.getSQLCRDSlot().shutdown();
		        Object[] msgArgs = new Object[2];
		        msgArgs[0] = NLSUtilities.toUpperCase(outputDataSet);
		        MessageFormat msgFrmt = new MessageFormat(resNLSB1.getString("CRD_SQL_ACT_DATASET_NOT_CATALOGED"));
		        messageBox.showMessageBox(msgFrmt.format(msgArgs));
		        msp.releaseSession(sess);
		        return hce.getReasonCode();		    	
		    }
			iDB2Thread.getSQLCRDSlot().shutdown();
			displayHostConnectionError(hce);
			msp.releaseSession(sess);
			return hce.getReasonCode();
		}
		try {
			iDB2Thread.getSQLCRDSlot().activate();
			Calendar calTraceStart = Calendar.getInstance();
			stopInfo.calTimeTraceStarted = calTraceStart;
		} catch (HostConnectionException hce) {
			iDB2Thread.getSQLCRDSlot().shutdown();
			displayHostConnectionError(hce);
			msp.releaseSession(sess);
			return hce.getReasonCode();
		}
		return 0;
	}
	
	protected void displayHostConnectionError(HostConnectionException hce) throws Exception {
		messageBox.showMessageBox(MessageBox.STYLE_OK,MessageBox.ICON_ERROR,hce.getMessage());
		return;
	}
	
	
	/**
	 * The title and the close listener are set only when a subsystem is known; the dialog is shown
	 * either way.
	 */
	protected void displayReportStatus(){
		try {
			
			colDatagenReportdlg = new ActivityReport(this, iDB2Thread.getSQLCRDSlot(), stopInfo, observedSubsystem, outputDataSet);
			if (observedSubsystem != null) {
				String s = new String();
				s = observedSubsystem.getLogicName();
				s = s + " - ";

				s = s + resNLSB1.getString("SQL_Activity_Report");
				s = s + " - ";
				s = s + getAuthid().toString().trim();
				s = s + " - ";
				s = s + getPlan();
				colDatagenReportdlg.setTitle(s);
				// Closing the report calls receiveStopCriterion, which returns at once because
				// stopdlg is null by then.
				colDatagenReportdlg.addWindowListener(new WindowAdapter() {
					public void windowClosed(WindowEvent e) {
						receiveStopCriterion();
					}
				});
			}
			colDatagenReportdlg.setVisible(true);
		} catch (Throwable exception) {
			messageBox.showMessageBox(MessageBox.STYLE_OK,MessageBox.ICON_ERROR,exception.getMessage());
		} 
	}
	protected void finalize() throws Throwable {
		super.finalize();
	}
	/**
	 * Scans the slot list until the first NOT STARTED entry and returns its address space number,
	 * or -1 when no slot list exists. For example, statuses STARTED then NOT AVAILABLE give
	 * iStarted 1 and iNotStarted 0, so message 203 is shown, the session released and an exception
	 * thrown.
	 */
	private int findFreeSlot(HashMap dcInf) throws Exception {
		if(dcInf==null)
			return -1; 
		ArrayList crd = (ArrayList)dcInf.get("CRD INFORMATION");
		HashMap slotInfo = null;
		int iNotAvailable = 0;
		int iStarted = 0;
		int iNotStarted = 0;
		int iFree = 0;
		
		if(crd==null)
			return -1;

		Iterator i = crd.iterator();
		// iFree stays 0 if the found slot's address space number is 0, so the scan would continue.
		while(i.hasNext() && iFree==0){
			slotInfo = (HashMap)i.next();
			
			if(((String)slotInfo.get("STATUS")).equalsIgnoreCase("NOT AVAILABLE")) {
				iNotAvailable++;
				continue;
			}
			if(((String)slotInfo.get("STATUS")).equalsIgnoreCase("STARTED")) {
				iStarted++;
				continue;
			}
			if(((String)slotInfo.get("STATUS")).equalsIgnoreCase("NOT STARTED")){
				iNotStarted++;
				iFree = ((Integer)slotInfo.get("ADDRESS SPACE NUMBER")).intValue();
			}
		}
		// Only NOT AVAILABLE slots, with none started or free, leads to message 204.
		if(iNotAvailable>0 && iStarted==0 && iNotStarted==0){
			messageBox.showMessageBox(204, MessageBox.ICON_ERROR);
			msp.releaseSession(sess);
			throw new Exception(resNLSB1.getString("Trouble_with_slots"));
		}
		if(iStarted>0 && iNotStarted==0){
			messageBox.showMessageBox(203, MessageBox.ICON_ERROR);
			msp.releaseSession(sess);
			throw new Exception(resNLSB1.getString("Trouble_with_slots"));
		}		
		return iFree;
	}

	final String getAuthid() {
		return authid;
	}
	
	/**
	 * Builds user.SQLACTTR.Dyymmdd.Thhmmss from the current time. Single digits get a leading
	 * zero, so month 3 becomes 03 and hour 9 becomes 09, giving for example T090504 at 9:05:04.
	 */
	protected String getDataSetName(String sUser) {
		String sReturn;
		sReturn = new String("");
		sReturn = sUser + ".";
		sReturn = sReturn + "SQLACTTR.";
		Calendar d = Calendar.getInstance();
		// Two digits only while the year is below 2100; later years give three digits.
		int iYear = d.get(Calendar.YEAR)-2000;
		int iMonth = d.get(Calendar.MONTH)+1;
		int iDay = d.get(Calendar.DATE);
		String sYear = new String(Integer.toString(iYear));
		String sMonth = new String(Integer.toString(iMonth));
		String sDay = new String(Integer.toString(iDay));
		
		if(sYear.length()==1)
			sYear = "0" + sYear;
		if(sMonth.length()==1)
			sMonth = "0" + sMonth;
		if(sDay.length()==1)
			sDay = "0" + sDay;
			
		sReturn = sReturn + "D";
		sReturn = sReturn + sYear + sMonth + sDay + ".";
		
		int iHour = d.get(Calendar.HOUR_OF_DAY);
		int iMinute = d.get(Calendar.MINUTE);
		int iSecond = d.get(Calendar.SECOND);
		
		String sHour = new String(Integer.toString(iHour));
		String sMinute = new String(Integer.toString(iMinute));
		String sSecond = new String(Integer.toString(iSecond));

		
		if(sHour.length()==1)
			sHour = "0" + sHour;
		if(sMinute.length()==1)
			sMinute = "0" + sMinute;
				if(sSecond.length()==1)
					sSecond = "0" + sSecond;

		sReturn = sReturn + "T";
		sReturn = sReturn + sHour + sMinute + sSecond;
		return sReturn;
	}
	
	
	final BinaryCounter getLuwid() {
		return luwid;
	}
	final String getPlan() {
		return plan;
	}
	
	final String getReqLoc() {
		return reqloc;
	}   
  
  public final Subsystem getSubsystem() {
    return observedSubsystem;
  }


	final FrameKey getParentKey(){
		return parentkey;
	}

	/**
	 * A plan starting with N/ or an empty plan (the setters turn N/P into empty) shows an
	 * information message and opens no dialog.
	 */
	public void handleDialogs() {
		try {
			if(getPlan() != null && (getPlan().startsWith("N/") || getPlan().equals(""))) {
				messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION, resNLSB1.getString("The_selected_thread_does_n"));
				return;
			}
			stopdlg = new ActivityParameters(((BaseFrameKey) getParentKey()).getParent());
			if (observedSubsystem != null) {
				String s = new String();
				s = observedSubsystem.getLogicName();
				s = s + " - ";

				s = s + NLSSQLA.TITLEBAR_SQLACTIVITY;
				s = s + " - ";
				s = s + getAuthid();
				s = s + " - ";
				s = s + getPlan();
				s = s + " - ";
				s = s + getReqLoc();
				stopdlg.setTitle(s);
				// Continue mode copies the stop values, then starts collection and shows the
				// report only when collection returns 0; any other close releases the session.
				stopdlg.addWindowListener(new WindowAdapter() {
					public void windowClosed(WindowEvent e) {
						if (stopdlg.isModeContinue()) {
							receiveStopCriterion();
							try {
								if (collectReportData() == 0)
									displayReportStatus();
							} catch (Exception exp) {
								messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, exp.getMessage());
							}
						} else
							cleanUp();
					}
				});
			}
			stopdlg.setVisible(true);
		} catch (Throwable exception) {
			messageBox.showMessageBox(MessageBox.STYLE_OK,MessageBox.ICON_ERROR,exception.getMessage());
		}
	}
	protected void initialize() {
		messageBox = new MessageBox();
		stopInfo = new StopCriterionInfo();
	}
	/**
	 * Copies the dialog's values into stopInfo and logs them as records flag, record count and
	 * seconds.
	 */
	public void receiveStopCriterion() {
		if (stopdlg == null)
			return;
		if (stopdlg.isModeContinue() == false) {
			stopdlg = null;
			return;
		}
		stopInfo.bWantsRecords = stopdlg.isRecordsCollected();
		stopInfo.iSeconds = stopdlg.getSecondsTotal();
		stopInfo.iRecords = stopdlg.getRecordsCollected();
		stopInfo.sTotalTime = stopdlg.getTimeString();
		stopdlg = null;
		String s = new String();
		s = new Boolean(stopInfo.bWantsRecords).toString() + " - ";
		s = s + Integer.toString(stopInfo.iRecords) + "/ - ";
		s = s + Integer.toString(stopInfo.iSeconds);
		TraceRouter.println(TraceRouter.SQLACTIVITY,TraceRouter.COMPLETE,s);
	}
	/**
	 * The three setters store an empty string in place of the N/P placeholder and keep other
	 * values as given.
	 */
	final void setAuthid(String string) {
		if(string.equals("N/P")) 
			this.authid = "";
		else
		this.authid = string;
	}
	final void setLuwid(BinaryCounter counter) {
		luwid = counter;
	}
	final void setParentKey(FrameKey key){
		parentkey = key;
	}
	final void setPlan(String string) {
		if(string.equals("N/P")) 
			this.plan = "";
		else
		this.plan = string;
	}

	final void setReqLoc(String string) {
		if(string.equals("N/P")) 
			this.reqloc = "";
		else
		this.reqloc = string;
	}
  
  

  public final void setSubsystem(Subsystem newSubsystem) {
    observedSubsystem = newSubsystem;
  }

}
