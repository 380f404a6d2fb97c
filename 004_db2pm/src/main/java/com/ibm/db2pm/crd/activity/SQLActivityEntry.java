/*
 * Starts an SQL activity trace for one selected DB2 thread on a host subsystem and shows its
 * status. The caller first runs handleDialogs, which opens the parameter dialog, and then
 * receiveStopCriterion, which copies the chosen stop limits into stopInfo. Next, collectReportData
 * locks a session and checks the data collector release and slot states. It then configures and
 * stores the collection settings, generates trace commands, and sets up, allocates and activates
 * the SQL slot. displayReportStatus needs the iDB2Thread that collectReportData created, and
 * cleanUp hands the locked session back to the pool.
 */
package com.ibm.db2pm.crd.activity;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.crd.model.TraceCommandGenerator;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

public class SQLActivityEntry implements ActivityConstants {

	private static ResourceBundle resNLSB1 = ResourceBundle
			.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002";

	private Subsystem observedSubsystem = null;

	/**
	 * Logical unit-of-work id of the selected thread, passed to the SQL slot when it is set up.
	 */
	private BinaryCounter luwid;

	/**
	 * Stop limits chosen in the dialog plus the trace start time; ActivityReport receives this
	 * same object.
	 */
	private StopCriterionInfo stopInfo;

	private CRDConfigurationManager cCManager = null;

	private String sRequestingLocation = "*";

	private String authid;

	private String plan;

	private String reqloc;

	private DB2Thread iDB2Thread = null;

	private FrameKey parentkey;

	private String outputDataSet;

	ActivityParameters stopdlg;

	private ActivityReport colDatagenReportdlg;

	MessageBox messageBox;

	/**
	 * Pool and session are taken in collectReportData; every early error exit there releases sess
	 * back to msp.
	 */
	private ManagedSessionPool msp;

	private Session sess;

	public SQLActivityEntry(BinaryCounter argLuwid,
			String argAuthid, String argPlan, String argReqLoc,
			Subsystem argSubsystem, FrameKey argParentKey) {
		setLuwid(argLuwid);
		setAuthid(argAuthid);
		setPlan(argPlan);
		setReqLoc(argReqLoc);
		setParentKey(argParentKey);
		setSubsystem(argSubsystem);
		initialize();
	}

	public void blabla() {

	}

	/**
	 * Returns 0 when the data source reports release 12 or higher and a nonzero code otherwise,
	 * each failure already shown to the user. For example, release 11 shows the release message
	 * and returns 1001, while a missing map gives 1003 and a missing release key gives 1007.
	 */
	private int checkDCRelease(HashMap argDS) {
		int iCheckIFCID = 12;

		if (argDS == null) {
			messageBox.showMessageBox(1, 0, resNLSB1
					.getString("Internal_error___The_host_"));
			return 1003;
		}
		Integer iRelease = (Integer) ((java.util.HashMap) argDS)
				.get("DATA SOURCE RELEASE");

		if (iRelease == null) {
			String sa = new String("DATA SOURCE RELEASE information not available.");
			messageBox.showMessageBox(1, 0, sa);
			return 1007;
		}

		if (iRelease.intValue() < iCheckIFCID) {
			String sa = new StringBuffer().append(
					resNLSB1.getString("Your_datacollector_has_rel")).append(
					iRelease.intValue()).append(
					resNLSB1.getString("._For_the_selected_functio")).append(
					iCheckIFCID).append(".").toString();

			messageBox.showMessageBox(1, 0, sa);

			return 1001;
		}
		return 0;
	}

	public void cleanUp() {
		try {
			if ((msp != null) && (sess != null) && (sess.isValid())) {
				msp.releaseSession(sess);
			}
		} catch (HostConnectionException hostconnectionexception) {
			messageBox.showMessageBox(1, 0, hostconnectionexception
					.getMessage());
		}
	}

	protected int collectReportData() throws HostConnectionException, Exception {

		// Without a subsystem nothing is locked, so 1000 is returned before any session exists.
		if (observedSubsystem == null) {
			return 1000;
		}
		outputDataSet = getDataSetName(observedSubsystem.getUserID());
		msp = observedSubsystem.getSessionPool();
		sess = msp.lockSession();
		int iErr = 0;
		HashMap h = null;
		// Refreshing before the read makes the release check use current data source information.
		msp.updateDataSourceInformation();
		h = msp.getDataSourceInformation();
		iErr = checkDCRelease(h);
		if (iErr != 0) {
			msp.releaseSession(sess);
			return iErr;
		}
		msp.updateDataSourceInformation();
		int freeSlot = 0;
		try {
			freeSlot = findFreeSlot(h);
		} catch (Exception e) {
			// findFreeSlot has already shown the message and released the session before throwing,
			// so only the code is returned here.
			return 1006;
		}

		iDB2Thread = new DB2Thread(observedSubsystem, getAuthid(), getPlan(),
				getReqLoc(), "DGOKSQLA", "*SQLACTIVITY*", sess);
		if (iDB2Thread == null) {
			messageBox.showMessageBox(1, 0, resNLSB1
					.getString("Internal_error___Failed_to"));
			return 1005;
		}

		CRDConfiguration tmp = iDB2Thread.getConfig();
		if (tmp == null) {
			messageBox.showMessageBox(210, 0);
			msp.releaseSession(sess);
			return 210;
		}

		tmp.getDestination().setDatasetName(outputDataSet);
		// The record limit is written only when the user asked for it; the elapsed limit is always
		// set.
		tmp.getStopConditions().setCollected(stopInfo.bWantsRecords);
		if (stopInfo.bWantsRecords) {
			tmp.getStopConditions().setRecordsCollected(stopInfo.iRecords);
		}
		tmp.getStopConditions().setElapsed(true);
		// The elapsed time is capped at 359999 seconds, which is 99:59:59 and matches MAXTIME, so
		// 400000 seconds becomes 359999.
		tmp
				.getStopConditions()
				.setElapsedTime(
						(stopInfo.iSeconds <= 359999) ? stopInfo.iSeconds
								: 359999);
		tmp.getStopConditions().setTerminated(true);
		iDB2Thread.getConfigurationManager().store(tmp);
		iDB2Thread.getConfig().getDestination().setDisposition(1);

		// A no-slot failure gets its own message and return code 203; any other PMException
		// propagates to the caller.
		try {
			iDB2Thread.updateCRDSlot();
		} catch (PMException e) {
			if (DB2Thread.isNoSlotAvailableException(e)) {
				messageBox.showMessageBox(203, 0);
				msp.releaseSession(sess);
				return 203;
			}
			throw e;
		}
		CRDConfiguration crdc = iDB2Thread.getSQLCRDConfig();
		Element root = null;
		try {
			root = (Element) XMLHandler.load("DGOKIFCI").getChildAt(0);
		} catch (Exception e1) {
			e1.printStackTrace();
			messageBox.showMessageBox(1, 0, e1.getMessage());
			msp.releaseSession(sess);
			return 1002;
		}

		String authids[] = crdc.getQualifications().getPrimAuths();
		String[] plans = crdc.getQualifications().getPlanNames();
		crdc.getQualifications().getReqLocations();

		// plan names starting with "N/" are placeholders, not real plans
		if (plans.length >= 1 && plans[0] != null && plans[0].length() >= 2
				&& plans[0].substring(0, 2).equals("N/")) {
			plans = null; 
		}
		TraceCommandGenerator trcGen = new TraceCommandGenerator(root);
		// Trace commands are built from the SQL configuration's IFCIDs, output buffer size and
		// auth/plan qualifications. The same array is stored as both the generated and the
		// modified commands.
		String cmd[] = trcGen.createTraceCommands(
				crdc.getDataGroups().getIFCIDs(), true, crdc.getDestination()
						.getOPBufferSize(), authids, plans, null);
		crdc.getTraceCommands().setGenerated(cmd);
		crdc.getTraceCommands().setModified(cmd);

		// From here on, each failure shuts the SQL slot down and releases the session before the
		// host reason code is returned.
		try {
			iDB2Thread.getSQLCRDSlot().simpleSetUp(crdc, getLuwid());
		} catch (HostConnectionException e3) {
			iDB2Thread.getSQLCRDSlot().shutdown();
			displayHostConnectionError(e3);
			msp.releaseSession(sess);
			return e3.getReasonCode();
		}
       
		try {
			iDB2Thread.getSQLCRDSlot().allocateDataset(
					crdc.getDestination().getDatasetName(),
					crdc.getDestination().getDisposition());
		} catch (HostConnectionException e4) {
			// Return code 8 with reason 5446 or 5442 gets a message naming the data set, and for
			// 5446 the user id too; any other failure shows the raw host message.
			if (e4.getReturnCode() == 8 && e4.getReasonCode() == 5446) {
				iDB2Thread.getSQLCRDSlot().shutdown();
				String sa = new StringBuffer()
						.append(
								resNLSB1.getString("[8/1546]_The_intermediate_"))
						.append(crdc.getDestination().getDatasetName()).append(
								resNLSB1.getString(",_is_either_in_use_or_it_c"))
						.append(observedSubsystem.getUserID()).append(
								resNLSB1.getString("._n_nSpecify_a_different_r"))
						.toString();
				messageBox.showMessageBox(sa);
				msp.releaseSession(sess);
				return e4.getReasonCode();
			}
			if (e4.getReturnCode() == 8 && e4.getReasonCode() == 5442) {
				iDB2Thread.getSQLCRDSlot().shutdown();
				String sa = new StringBuffer().append(
						resNLSB1.getString("The_data_set_")).append(
						outputDataSet.toUpperCase()).append(
						resNLSB1.getString("_is_not_cataloged._n_nSpec"))
						.toString();

				messageBox.showMessageBox(sa);
				msp.releaseSession(sess);
				return e4.getReasonCode();
			}
			iDB2Thread.getSQLCRDSlot().shutdown();
			displayHostConnectionError(e4);
			msp.releaseSession(sess);
			return e4.getReasonCode();
		}
		try {
			iDB2Thread.getSQLCRDSlot().activate();

			// The start time is recorded only after activation succeeds, so it stays null if the
			// trace never started.
			Calendar startc = Calendar.getInstance();
			stopInfo.calTimeTraceStarted = startc;
		} catch (HostConnectionException e5) {
			iDB2Thread.getSQLCRDSlot().shutdown();
			displayHostConnectionError(e5);
			msp.releaseSession(sess);
			return e5.getReasonCode();
		}
		return 0;
	}

	protected void displayHostConnectionError(HostConnectionException e)
			throws Exception {
		messageBox.showMessageBox(1, 0, e.getMessage());
	}

	/**
	 * Must run after a successful collectReportData, because it reads the SQL slot from
	 * iDB2Thread. Any Throwable, including a null thread, ends up as a message box. The title is
	 * set only when a subsystem is present.
	 */
	protected void displayReportStatus() {
		try {
			colDatagenReportdlg = new ActivityReport(this, iDB2Thread
					.getSQLCRDSlot(), stopInfo, observedSubsystem,
					outputDataSet);
			if (observedSubsystem != null) {
				String sa = new String();
				sa = observedSubsystem.getLogicName();
				sa += resNLSB1.getString("_-_");
				sa += NLSSQLA.TITLEBAR_SQLACTIVITY;
				sa += resNLSB1.getString("_-_");
				sa += NLSSQLA.TITLEBAR_STATUS;
				sa += resNLSB1.getString("_-_");
				sa += this.getAuthid().toString().trim();
				sa += resNLSB1.getString("_-_");
				sa += this.getPlan();
				colDatagenReportdlg.setTitle(sa);
				colDatagenReportdlg
						.addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent we) {
							}
						});
			}
			colDatagenReportdlg.setVisible(true);
		} catch (Throwable t) {
			messageBox.showMessageBox(1, 0, t.getMessage());
		}
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Scans the CRD entries in order and stops at the first one whose status is NOT STARTED,
	 * returning its address space number, or -1 when the map or the list is missing. For example,
	 * [STARTED, NOT STARTED with number 7] returns 7. If no entry is NOT STARTED and at least one
	 * is STARTED, message 203 is shown. If every entry is NOT AVAILABLE, message 204 is shown. In
	 * both of these cases the session is released and an exception is thrown.
	 */
	private int findFreeSlot(HashMap argDC) throws Exception {
		int iFound = 0;
		int iNotAvailable = 0;
		int iStarted = 0;
		int iNotStarted = 0;
		if (argDC == null) {
			return -1;
		}
		ArrayList a = (ArrayList) ((java.util.HashMap) argDC)
				.get("CRD INFORMATION");

		HashMap hm = null;
		if (a == null) {
			return -1;
		}
		Iterator it = a.iterator();
		while (it.hasNext() && iFound == 0) {
			hm = (HashMap) it.next();
			// Each entry must carry a STATUS string; statuses other than the three tested are
			// skipped without being counted.
			String s = (String) hm.get("STATUS");

			if (s.equalsIgnoreCase("NOT AVAILABLE")) {
				iNotAvailable++;
				continue;
			}
			if (s.equalsIgnoreCase("STARTED")) {
				iStarted++;
				continue;
			}
			if (s.equalsIgnoreCase("NOT STARTED")) {
				iNotStarted++;
				iFound = ((Integer) hm.get("ADDRESS SPACE NUMBER"))
						.intValue();
			}
		}
		if (iNotAvailable > 0 && iStarted == 0 && iNotStarted == 0) {
			messageBox.showMessageBox(204, 0);
			msp.releaseSession(sess);
			throw new Exception(resNLSB1.getString("Trouble_with_slots"));
		}

		if (iStarted > 0 && iNotStarted == 0) {
			messageBox.showMessageBox(203, 0);
			msp.releaseSession(sess);
			throw new Exception(resNLSB1.getString("Trouble_with_slots"));
		}

		return iFound;
	}

	final String getAuthid() {
		return authid;
	}

	// builds <userid>.SQLACTTR.Dyymmdd.Thhmmss from the current time
	protected String getDataSetName(String argUserid) {
		String datasetname = new String("");
		String ca = new String(argUserid+".");
		String cb = new String(ca+"SQLACTTR.");
		Calendar c = Calendar.getInstance();
		// Two-digit year relative to 2000, so 2002 becomes 2, padded to 02 below.
		int iYear = c.get(1) - 2000;
		int iMonth = c.get(2) + 1;
		int iDay = c.get(5);
		String sYear = new String(Integer.toString(iYear));
		String sMonth = new String(Integer.toString(iMonth));
		String sDay = new String(Integer.toString(iDay));
		if (sYear.length() == 1)
			sYear = new StringBuffer().append("0").append(sYear)
					.toString();
		if (sMonth.length() == 1)
			sMonth = new StringBuffer().append("0").append(
					sMonth).toString();
		if (sDay.length() == 1)
			sDay = new StringBuffer().append("0").append(sDay)
					.toString();
		String cc = new StringBuffer().append(cb).append("D")
				.append(sYear).append(sMonth).append(sDay)
				.append(".").toString();

		int iHour = c.get(11);
		int iMinute = c.get(12);
		int iSecond = c.get(13);
		String sHour = new String(Integer.toString(iHour));
		String sMinute = new String(Integer.toString(iMinute));
		String sSecond = new String(Integer.toString(iSecond));
		if (sHour.length() == 1)
			sHour = new StringBuffer().append("0").append(sHour)
					.toString();
		if (sMinute.length() == 1)
			sMinute = new StringBuffer().append("0").append(
					sMinute).toString();
		if (sSecond.length() == 1)
			sSecond = new StringBuffer().append("0").append(
					sSecond).toString();
		datasetname = new StringBuffer().append(cc).append("T").append(
				sHour).append(sMinute).append(sSecond).toString();
		return datasetname;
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

	public void handleDialogs() {
		try {
			// An empty plan, which includes "N/P" mapped by setPlan, or one starting with N/ stops
			// here without a dialog. stopdlg then stays null, so receiveStopCriterion does
			// nothing.
			if ((getPlan() != null)
					&& (getPlan().startsWith("N/") || getPlan()
							.equals(""))) {
				messageBox.showMessageBox(1, 1, resNLSB1
						.getString("The_selected_thread_does_n"));
				return;
			}
			stopdlg = new ActivityParameters();

			if (observedSubsystem != null) {
				String sa = new String();
				sa = observedSubsystem.getLogicName();
				sa += " - ";
				sa += NLSSQLA.TITLEBAR_SQLACTIVITY;
				sa += " - ";
				sa += this.getAuthid();
				sa += " - ";
				sa += this.getPlan();
				sa += " - ";
				sa += this.getReqLoc();
				stopdlg.setTitle(sa);
				stopdlg.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent we) {
					}
				});
			}
			stopdlg.setVisible(true);
		} catch (Throwable t) {
			messageBox.showMessageBox(1, 0, t.getMessage());
		}
	}

	protected void initialize() {
		messageBox = new MessageBox();
		stopInfo = new StopCriterionInfo();

	}

	/**
	 * Copies limits only when the dialog ended in continue mode, then drops the dialog in either
	 * case so a repeated call returns at once. The trace line reads like "true - 100/ - 60" for
	 * records wanted, 100 records and 60 seconds.
	 */
	public void receiveStopCriterion() {
		if (stopdlg == null)
			return;
		if (stopdlg.isModeContinue()) {
			stopInfo.bWantsRecords = stopdlg.isRecordsCollected();
			stopInfo.iSeconds = stopdlg.getSecondsTotal();
			stopInfo.iRecords = stopdlg.getRecordsCollected();
			stopInfo.sTotalTime = stopdlg.getTimeString();
			stopdlg = null;
			String s = new String();
			s = new StringBuffer().append(
					new Boolean(stopInfo.bWantsRecords).toString())
					.append(" - ").append(
							Integer.toString(stopInfo.iRecords)).toString();
			s = new StringBuffer().append(s).append("/ - ").append(
					Integer.toString(stopInfo.iSeconds)).toString();
			TraceRouter.println(32768L, 5, s);
		} else {
			stopdlg = null;
		}
	}

	final void setAuthid(String argAuthid) {
		// The argument must be non-null because equals is called on it; "N/P" is stored as an
		// empty string, and the plan and location setters follow the same rule.
		if (argAuthid.equals("N/P")) {
			authid = "";
		} else {
			authid = argAuthid;
		}
	}

	final void setLuwid(BinaryCounter argLuwid) {
		luwid = argLuwid;
	}

	final void setParentKey(FrameKey argParentkey) {
		parentkey = argParentkey;
	}

	final void setPlan(String argPlan) {
		if (argPlan.equals("N/P")) {
			plan = "";
		} else {
			plan = argPlan;
		}
	}

	final void setReqLoc(String argReqLoc) {
		if (argReqLoc.equals("N/P")) {
			reqloc = "";
		} else {
			reqloc = argReqLoc;
		}
	}

	public final void setSubsystem(Subsystem argSubsystem) {
		observedSubsystem = argSubsystem;
	}

	/**
	 * Filled by receiveStopCriterion, with defaults of no record limit and zero seconds if it
	 * never ran, and updated with the start time when the slot is activated.
	 */
	class StopCriterionInfo {
		boolean bWantsRecords = false;

		String sTotalTime;

		int iSeconds = 0;

		int iRecords = 0;

		protected static final String MAXTIME = "99:59:59 h";

		Calendar calTimeTraceStarted;
	}

}
