package com.ibm.db2pm.crd.activity.uwo;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class represents the action initiating the sql activity tracing.
 * 
 */
public class UwoSQLActivityEntry implements UwoActivityConst {

	private StringCounter primAuth = null;

	private String applHn = null;

	private String applId = null;

	private String applNm = null;

	private Subsystem aSubsystem = null; // the current subsystem for the SQL
											// Activity dialog

	private FrameKey parentKey = null;

	private String dbName = null; // the selected database name for SQLActivity
									// report

	private String sTitle = null;

	public UwoActivityStopParam stopDlg = null; // dialog to specify the elapsed
												// time for sql activity
												// tracing

	public UwoActivityReport generateDlg = null; // dialog for all post
													// processing tasks

	public UwoActivityFrameKey activityFrameKey = null;

	private String elapsedTime = null;

	/**
	 * This constructor skips initialize, so elapsedTime stays null until setElaspedTime is called.
	 */
	public UwoSQLActivityEntry() {
	}

	/**
	 * Constructor method
	 * 
	 * @param primAuth
	 * @param applId
	 * @param applHn
	 * @param dbName
	 * @param aSubsystem
	 * @param parentKey
	 */
	public UwoSQLActivityEntry(StringCounter primAuth, String applId,
			String applHn, String dbName, Subsystem aSubsystem,
			FrameKey parentKey) {
		this.setPrimAuth(primAuth);
		this.setApplId(applId);
		this.setApplHn(applHn);
		this.setDbName(dbName);
		this.setParentKey(parentKey);
		this.setSubsystem(aSubsystem);

		// Sets DFT_ELPS_TM as the elapsed time until the stop dialog is confirmed.
		initialize();
	} // end Constructor

	/**
	 * An existing report frame is reused and brought to front. Elapsed time, filter and database
	 * name are pushed on every call, before the process starts.
	 */
	protected void generateActivityReport() {

		if (generateDlg == null) {
			generateDlg = new UwoActivityReport(activityFrameKey,
					getSubsystem());
			generateDlg.setTitle(sTitle);

		} else {
			generateDlg.setState(Frame.NORMAL);
			generateDlg.toFront();
		}

		generateDlg.setElaspedTime(elapsedTime);
		generateDlg.setFilter(this.getApplId());
		generateDlg.setDbName(this.getDbName());

		generateDlg.generateActivityProcess();
	}

	/**
	 * Returns the applHn.
	 * 
	 * @return String
	 */
	final String getApplHn() {
		return applHn;
	}

	/**
	 * Returns the applId.
	 * 
	 * @return String
	 */
	final String getApplId() {
		return applId;
	}

	/**
	 * Returns the dbName.
	 * 
	 * @return String
	 */
	final String getDbName() {
		return dbName;
	}

	/**
	 * Returns the parentKey.
	 * 
	 * @return FrameKey
	 */
	final FrameKey getParentKey() {
		return parentKey;
	}

	/**
	 * Returns the primAuth.
	 * 
	 * @return StringCounter
	 */
	final StringCounter getPrimAuth() {
		return primAuth;
	}

	/**
	 * Returns the aSubsystem.
	 * 
	 * @return Subsystem
	 */
	final Subsystem getSubsystem() {
		return aSubsystem;
	}

	/**
	 * Initializes the class
	 * 
	 */
	public void initialize() {
		this.setElaspedTime(DFT_ELPS_TM);
	}

	/**
	 * Initializes and shows the sql activity tracing start dialog
	 * 
	 */
	public void manageDialogs() {

		// A null applId becomes "pwh" inside the key.
		activityFrameKey = new UwoActivityFrameKey(this.getApplId(),
				this.getApplHn());
		// parentKey must be a ThreadUIDModel. This cast is outside the try, so anything else
		// throws ClassCastException to the caller.
		activityFrameKey.setParent(((ThreadUIDModel) this.getParentKey())
				.getParent());

		// If a report frame for the same key already exists, it is brought to front and no stop
		// dialog is shown.
		generateDlg = (UwoActivityReport) PMFrame.getFrame(activityFrameKey);

		if (generateDlg != null) {
			generateDlg.setState(Frame.NORMAL);
			generateDlg.toFront();
		} else {

			try {

				// An empty id opens nothing. A null id throws NullPointerException here, which the
				// catch below prints.
				if (this.applId.equalsIgnoreCase("")) {
					return;
				}

				stopDlg = new com.ibm.db2pm.crd.activity.uwo.UwoActivityStopParam();

				sTitle = new String();

				// Builds "<logic name> - Sql Activity Tracing - <trimmed auth id> - <handle> -
				// <id>". The report frame later reuses this title.
				sTitle = aSubsystem.getLogicName(); // Initialize the main frame
													// title //$NON-NLS-1$
				sTitle += " - "; // $NON-NLS-1$
				sTitle += "Sql Activity Tracing";
				sTitle += " - "; // $NON-NLS-1$
				sTitle += this.getPrimAuth().getValue().trim(); // Set the user
																// id
				sTitle += " - "; // $NON-NLS-1$
				sTitle += this.getApplHn(); // Set the app handle
				sTitle += " - "; // $NON-NLS-1$
				sTitle += this.getApplId(); // Set the app id
				stopDlg.setTitle(sTitle);

				stopDlg.setVisible(true); // make the sql activity start dialog
											// visible

				System.out.println("TITEL ENTRY: " + sTitle);

				// add window listeners
				stopDlg.addWindowListener(new WindowAdapter() {
					public void windowClosed(WindowEvent e) {

						// Only a confirmed dialog replaces the default elapsed time and starts the
						// report.
						if (stopDlg.getStopParamOK() == true) {
							setElaspedTime(stopDlg.getElaspedTime());
							generateActivityReport();
						}

					}
				});

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * generateDlg is null unless manageDialogs found or created a report frame.
	 */
	public void onReportCancel() {
		generateDlg.onCancel();
	}

	/**
	 * Sets the applHn.
	 * 
	 * @param applHn
	 *            The applHn to set
	 */
	final void setApplHn(String applHn) {
		this.applHn = applHn;
	}

	/**
	 * Sets the applId.
	 * 
	 * @param applId
	 *            The applId to set
	 */
	final void setApplId(String applId) {
		this.applId = applId;
	}

	/**
	 * Sets the dbName.
	 * 
	 * @param dbName
	 *            The dbName to set
	 */
	final void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Sets the elapsedTime.
	 * 
	 * @param time
	 *            The elapsed time string
	 */
	public final void setElaspedTime(String time) {

		elapsedTime = time;

	} // end setElapsedTime

	/**
	 * Sets the parentKey.
	 * 
	 * @param parentKey
	 *            The parentKey to set
	 */
	final void setParentKey(FrameKey parentKey) {
		this.parentKey = parentKey;
	}

	/**
	 * Sets the primAuth.
	 * 
	 * @param primAuth
	 *            The primAuth to set
	 */
	final void setPrimAuth(StringCounter primAuth) {
		this.primAuth = primAuth;
	}

	/**
	 * Sets the aSubsystem.
	 * 
	 * @param aSubsystem
	 *            The aSubsystem to set
	 */
	final void setSubsystem(Subsystem aSubsystem) {
		this.aSubsystem = aSubsystem;
	}

}
