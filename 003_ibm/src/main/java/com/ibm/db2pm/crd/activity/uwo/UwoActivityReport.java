/*
 * Shows a Swing progress window for a four-step SQL activity run (collect, load, generate report,
 * download) that is driven through a PWH facade. After construction, the caller sets the database,
 * partition, filter, elapsed time and style fields, then calls generateActivityProcess. That
 * method registers with the facade, builds a configuration from those fields and starts the
 * process with this frame as listener. The facade reports back through processStatusChanged,
 * stepOutputRetrieved, stepStopped, processCanceled, processDeleted and processExecutionShutdown,
 * which turn step statuses into label text, icons and button states through setStepState. A
 * Refresher thread counts the collect step's elapsed time against the configured limit, and a
 * finished run downloads the HTML report, or the log of the first step that did not succeed, into
 * a local file.
 */
package com.ibm.db2pm.crd.activity.uwo;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.facade.control.PWHFacade;
import com.ibm.db2pm.pwh.facade.control.PWHHandle;
import com.ibm.db2pm.pwh.facade.control.PWHProcessHandle;
import com.ibm.db2pm.pwh.facade.control.PWHProcessStatus;
import com.ibm.db2pm.pwh.facade.control.PWHStepStatus;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionEvent;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionListener;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoControlFactory;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoProcessConfiguration;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoSqlActivityConfiguration;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.wlm.ui.dialog.WLMActTraceFrameKey;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * UWO SQL Activity Report dialog. <br>
 *
 */

public class UwoActivityReport extends PMFrame implements ProcessExecutionListener, UwoActivityConst, ActionListener {

  /**
   * Error dialog owner, created in initialize; every error path in this class shows its message
   * through it.
   */
  private MessageBox messageBox;

  public static final int NOSQLREPORT_MSG = 3307;

  /** Window height */
  private static final int WIN_HEIGHT = 475;

  /**
   * Supplies all localized texts; the step state strings below are read once, when the class
   * loads.
   */
  private static final ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * The setXxxState methods compare incoming state text against these strings, ignoring case, to
   * pick an icon; text that matches none of a method's cases gets the error icon.
   */
  private static final String WAITING = resNLSB1.getString("SQLActWaiting");
  private static final String COLLECTING = resNLSB1.getString("SQLActCollecting");
  private static final String GENERATING = resNLSB1.getString("SQLActGenerating");
  private static final String LOADING = resNLSB1.getString("SQLActLoading");
  private static final String DOWNLOADING = resNLSB1.getString("SQLActDownLoad");
  private static final String STOPPED = resNLSB1.getString("SQLActStop");
  private static final String COMPLETE = resNLSB1.getString("SQLActComplete");
  private static final String FINISHED = resNLSB1.getString("SQLActFinished");
  // Gear images for Animation
  private ImageIcon gears[];
  // Animator
  private AnimatedLabel theWheels;

  /**
   * One cached status icon label per step row, indexes 0 to 3 for collect, load, generate and
   * download, created lazily by getImageLbl.
   */
  private JLabel stateImageLbl[] = new JLabel[4];
  /**
   * Filled by getImageLbl with the indicator, check and failure images at indexes 0, 1 and 2; the
   * state setters use 0 for waiting or running, 1 for done and 2 for failure.
   */
  private ImageIcon arrowAndMark[] = new ImageIcon[4];

  private JPanel reportPane;
  private JLabel collectLbl = null;
  private JLabel loadLbl = null;
  private JLabel generateLbl = null;
  private JLabel downloadLbl = null;
  private JLabel collectValLbl = null;
  private JLabel loadValLbl = null;
  private JLabel generateValLbl = null;
  private JLabel downloadValLbl = null;
  private JLabel cStatusLbl = null;
  private JLabel lStatusLbl = null;
  private JLabel gStatusLbl = null;
  private JLabel dStatusLbl = null;
  private JSeparator separator1 = null;
  private JSeparator separator2 = null;
  private JSeparator separator3 = null;
  private JLabel elaTmLbl = null;
  private JLabel elaTmValLbl = null;
  private JLabel targetLbl = null;
  private JLabel pathLbl = null;
  private JButton stopBtn = null;
  private JButton cancelBtn = null;
  private JButton helpBtn = null;

  // Information regarding our Subsystem
  private Subsystem aSubSystem = null;

  /**
   * Collect limit in HH:MM:SS form; Refresher parses it by fixed character positions, so any other
   * layout fails once the collect step starts running.
   */
  String sqlElapsedTime = null;
  /**
   * Holds the full filter expression built by setFilter, not the raw value passed in.
   */
  String sqlFilter = null;
  String dbName = null;

  /**
   * Selects SHOW or HIDE static statement text in setupProcessAttributes.
   */
  private boolean sqlShowStmt = false;
  /**
   * Passed unchanged to every deleteProcess call.
   */
  private boolean deleteFlag = false;

  //PWHFacade
  private PWHFacade uwoPwhFacade = null;

  //PWHHandle
  private PWHHandle aPwhHndl = null;

  //ProcessConfiguration
  private UwoProcessConfiguration aProcessConf = null;

  //PWHProcessHandle
  private PWHProcessHandle aPwhProcessHndl = null;

  //PWHProcessStatus
  private PWHProcessStatus currentProcessState = null;

  //Log Output file
  private File logData = null;

  /**
   * Set when getFilePath first runs during initialize; later reused as the report file name and as
   * the suffix of the log file name.
   */
  private String reportFn = null;

  /**
   * Ensures that only the first error of a run appears in a dialog; once cleared, later errors in
   * the handlers that test it are only printed or dropped.
   */
  private boolean dsplyErrMsg = true;

  /**
   * Downloaded files go to user.home, then db2pm.path, then the file name, joined with the
   * platform separator.
   */
  private String userPath = System.getProperty("user.home");
  private String db2pmPath = System.getProperty("db2pm.path");
  private String FILESEPARATOR = System.getProperty("file.separator");

  // Refresher
  private Refresher refreshElapsedTime = null;

  /**
   * Passed to the configuration as the partition set.
   */
  private String partitionIdentifier = null;

  /**
   * Left edge of the Stop button; getBtnWinSizes derives the Cancel and Help positions from it.
   */
  private int stopXPos = 30;
  private int cancelXPos = 0;
  private int helpXPos = 0;

  /**
   * Computed by getBtnWinSizes and used as both the pane width and the window width.
   */
  private int reportWinWidth = 0;
  /**
   * Chooses the SQL PL template and the dedicated help topic instead of the SQL activity ones.
   */
  private boolean plSQLReportStyle = false;

/**
 * Builds no window and sets no subsystem; only the two other constructors call initialize.
 */
public UwoActivityReport() {
}

/**
 * Creates a UwoActivityReport dialog for the specified SQL tracing
 *
 * @param uniqueFrameKey UwoActivityFrameKey
 * @param newSubsystem Subsystem
 */
public UwoActivityReport(UwoActivityFrameKey uniqueFrameKey, Subsystem newSubsystem) {
	// Parent and key both come from the frame key; initialize makes the window visible before the
	// constructor returns.
	super(uniqueFrameKey.getParent(), uniqueFrameKey);
	aSubSystem = newSubsystem;
	initialize();
}

public UwoActivityReport(PMFrame parent, WLMActTraceFrameKey frameKey) {
	super(parent, frameKey);
	// Takes the subsystem from the frame key instead of from a separate argument.
	aSubSystem = frameKey.getSubsystem();
	initialize();
}

/**
 * Background counter for the collect step that runs from creation until the limit passes or
 * stopRefreshThread(true) is called. It writes "elapsed / limit" into the elapsed-time label every
 * ten seconds.
 */
private class Refresher extends Thread {
	private long startAt = 0;
	private long stopAt = 0;
	private String elpdTime = null;
	private volatile boolean checked = false;

	/**
	 * Starts itself, so creating a Refresher is enough to begin counting; stopAt is the creation
	 * time plus the limit in milliseconds.
	 */
	public Refresher(String stopTime) {
		long iETSec = 0;

		iETSec = elpaTm2Sec(stopTime);
		startAt = Calendar.getInstance().getTime().getTime();
		stopAt = startAt + iETSec;
		elpdTime = stopTime;
		this.start();
	}

	/**
	 * Converts HH:MM:SS to milliseconds by reading characters 0-1, 3-4 and 6-7. For "01:30:15": 30
	 * + 1 * 60 = 90 minutes, 15 + 90 * 60 = 5415 seconds, times 1000 gives 5415000. A shorter
	 * string throws from substring, and a non-digit part throws from Integer.valueOf.
	 */
	public long elpaTm2Sec(String elpdTm) {
		Integer stopHH = null;
		Integer stopMM = null;
		Integer stopSS = null;

		stopHH = Integer.valueOf(elpdTm.substring(0, 2));
		stopMM = Integer.valueOf(elpdTm.substring(3, 5));
		stopSS = Integer.valueOf(elpdTm.substring(6, 8));

		long iETSec = 0;
		iETSec = stopMM.intValue() + (stopHH.intValue() * 60);
		iETSec = stopSS.intValue() + (iETSec * 60);
		iETSec = iETSec * 1000;

		return iETSec;
	}

	/**
	 * Sets the volatile flag that the run loop tests; a sleeping loop can take up to ten seconds
	 * to see the change and end.
	 */
	public void stopRefreshThread(boolean ischecked) {
		checked = ischecked;
	}

	/**
	 * Prefixes "0" unless the trimmed text is exactly two characters long, so "7" becomes "07" and
	 * "12" stays unchanged.
	 */
	public String length2(String instr) {
		if (instr.trim().length() == 2) {
			return instr;
		}
		else
			return "0" + instr;
	}

	/**
	 * Inverse of elpaTm2Sec: 5415000 ms gives 5415 s, then hh 1, remainder 1815, mm 30 and ss 15,
	 * formatted as "01:30:15".
	 */
	public String sec2ElpTm(long diff) {
		diff = diff / 1000;
		int hh = (int) diff / 3600;
		int mmRest = (int) diff % 3600;
		int mm = mmRest / 60;
		int ss = mmRest % 60;

		String retElpdTm = length2(String.valueOf(hh)) + ":" + length2(String.valueOf(mm)) + ":" + length2(String.valueOf(ss));

		return retElpdTm;
	}

	public void run() {
		Calendar rightNow = null;
		long currentTime = 0;
		String curElapsedTime = null;

		// Each pass refreshes the label, then sleeps ten seconds; once stopAt has passed, the loop
		// shows the limit on both sides and sets checked so that it ends.
		while (!checked) {
			rightNow = Calendar.getInstance();
			currentTime = rightNow.getTime().getTime();

			try {
				if (currentTime <= stopAt) {
					curElapsedTime = sec2ElpTm(currentTime - startAt);
					getElapsedTmValLbl().setText(curElapsedTime + " / " + elpdTime);
				}
				else {
					getElapsedTmValLbl().setText(elpdTime + " / " + elpdTime);
					checked = true;
				}
				// An interrupt only cuts the sleep short; the loop keeps running until checked is
				// set.
				Thread.sleep(10000);
			}
			catch (InterruptedException ie) {
				//do nothing here
			}
		}
	} // End of run
}

/**
 * The commands come from setActionCommand in the button getters; matching ignores case, and each
 * command is tested on its own.
 */
public void actionPerformed(ActionEvent event) {

	if (event.getActionCommand().equalsIgnoreCase("Stop")) {
		onStop();
	}
	if (event.getActionCommand().equalsIgnoreCase("Cancel")) {
		onCancel();
	}
	if (event.getActionCommand().equalsIgnoreCase("Help")) {
		onHelp();
	}
}

/**
 * Maps a 1-based step number to the step name used for output retrieval: 1 is CRD, 2 is LOAD and 3
 * is REPORT. Any other number, including 0 and the download step 4, gives null.
 */
private String convertStepState(int iStep) {
	if (iStep == 1) {
		return "CRD";
	}
	else if (iStep == 2) {
		return "LOAD";
	}
	else if (iStep == 3) {
		return "REPORT";
	}
	else {
		return null;
	}
}

/**
 * Disposes UwoActivityReport, overrides <code>dispose()</code> in
 * <code>PMFrame</code>
 */
public void dispose() {

	// While a facade is held, closing does not dispose the frame yet. It cancels a running process
	// or deletes an ended one, and the frame closes later from the facade callbacks
	// (processDeleted or processExecutionShutdown). Without a facade the frame closes at once, and
	// before any status event the process is aborted as the cancel button does.
	if (uwoPwhFacade != null && currentProcessState == null) {
		cancelProcessNotStarted();
	}
	else if (uwoPwhFacade != null) {
		// Cancel a process that is still running, otherwise delete it
		if (!currentProcessState.getStatus().equalsIgnoreCase("finished")
		&& !currentProcessState.getStatus().equalsIgnoreCase("canceled")) {
			// Status strings are compared ignoring case, so "FINISHED" and "finished" both lead to
			// deletion.
			uwoPwhFacade.cancelProcess(aPwhProcessHndl);
		}
		else {
			uwoPwhFacade.deleteProcess( aPwhProcessHndl, deleteFlag);
		}
	}
	else {
		super.dispose();
	}
}

/**
 * Closes the frame once the process execution has shut down.
 */
public void processExecutionShutdown() {
	// Closes the frame through PMFrame.dispose directly, skipping this class's dispose, which
	// would otherwise cancel or delete the process again.
	super.dispose();
}

/**
 * A transaction error reaches the user only while dsplyErrMsg is still set; the flag is then
 * cleared.
 */
public void exceptionOccurred(TransactionEvent e) {
	if (dsplyErrMsg) {
		messageBox.showMessageBox(MessageBox.STYLE_OK,
					MessageBox.ICON_ERROR,
					"Error occurred: \n" + e.getException());
		dsplyErrMsg = false;
	}
}

/**
 * Picks the SQL PL or the SQL activity template from plSQLReportStyle, then fills it from this
 * frame's fields. Because conf is never null here, setupProcessAttributes skips its own template
 * choice.
 */
protected UwoProcessConfiguration createProcessConfiguration() throws PWH_Exception {
	//The Process Configuration for a set of standard process templates
	UwoSqlActivityConfiguration conf = new UwoSqlActivityConfiguration(plSQLReportStyle ? UwoSqlActivityConfiguration.TEMPLATE_SQLPL
			: UwoSqlActivityConfiguration.TEMPLATE_SQLACTIVITY);
	// Get all necessary setups.
	conf = setupProcessAttributes(conf);
	return conf;
}

/**
 * Must run after the database, partition, filter, elapsed time and style setters, because
 * createProcessConfiguration reads those fields. The steps are: register the owner, build the
 * configuration, start the process with this frame as listener, then install the close handler.
 */
public void generateActivityProcess() {
	String userNm = null;
	String userPw = null;
	String dbAlias = null;
	String instanceId = null;

	userNm = getSubSystem().getUserID();

	userPw = getSubSystem().getPassword();

	dbAlias = getSubSystem().getUrl();

	// Integer.MIN_VALUE marks an unset instance, which is passed to register as null.
	if (getSubSystem().getInstanceID() != Integer.MIN_VALUE) {
		instanceId = Integer.toString(getSubSystem().getInstanceID());
	}

	// Get Singleton Facade and register the Process Owner
	try {
		uwoPwhFacade = UwoControlFactory.getFactory().getFacade();
		aPwhHndl = uwoPwhFacade.register(userNm, userPw, dbAlias, instanceId);

		// set all process parameters
		aProcessConf = createProcessConfiguration();
	} catch (Exception e) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occurred while register: \n" + e.toString());
			dsplyErrMsg = false;
		}
		// After a failed register or configuration step nothing has been started, so no process
		// handle exists.
		return;
	}

	// Start the process
	try {
		aPwhProcessHndl = uwoPwhFacade.startProcess(aPwhHndl,aProcessConf,this);
		// Enables the collect labels and the Cancel button as soon as the start call returns,
		// before any status event arrives.
		setActiveRegion(1, true);
	} catch (Exception e) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occcurred while starting a process: " + e.toString());
			dsplyErrMsg = false;
		}
		if (uwoPwhFacade != null) {
			// Clearing the facade first makes the dispose call below take the plain close path
			// instead of cancelling a process.
			uwoPwhFacade = null;
		}
		dispose();
	}

	// When the user closes the window, delete a finished process
	// or cancel one that is still running.
	addWindowListener(new WindowAdapter() {
		// Here only "finished" counts as ended, and any other status, including canceled, leads to
		// cancelProcess. Clearing uwoPwhFacade before dispose makes the frame close at once
		// instead of waiting for a facade callback.
		public void windowClosing(WindowEvent e) {
			try {
				if (uwoPwhFacade != null) {
					if (currentProcessState != null) {
						if (currentProcessState.getStatus().equalsIgnoreCase("finished")) {
							uwoPwhFacade.deleteProcess(aPwhProcessHndl,deleteFlag);
						}
						else {
							uwoPwhFacade.cancelProcess(aPwhProcessHndl);
						}
					}
					else {
						cancelProcessNotStarted();
					}
				}
				uwoPwhFacade = null;
				UwoActivityReport.this.dispose();
			}
			catch (Exception ee) {
				messageBox
					.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "It was not possible to terminate the SQL Avtivity Tracing correctly: ");
			}
		}
	});
}

/**
 * The width is the preferred width of a button with the same text plus 10, at least 85. cancelXPos
 * must already be set by getBtnWinSizes, which getJFrameContentPane calls before creating the
 * buttons. The button starts disabled; setActiveRegion(1) or a running collect step enables it.
 */
private JButton getCancelBtn() {
	if (cancelBtn == null) {
		try {
			cancelBtn = new JButton();
			cancelBtn.setName("CancelGenerte");
			cancelBtn.setText(resNLSB1.getString("Cancel"));
			int cancelBtnWidth = (int) (new JButton(resNLSB1.getString("Cancel")).getPreferredSize().getWidth()) + 10;
			if (cancelBtnWidth < 85) {
				cancelBtnWidth = 85;
			}
			cancelBtn.setBounds(cancelXPos, 392, cancelBtnWidth, 25);
			cancelBtn.setMinimumSize(new Dimension(95, 25));
			cancelBtn.setPreferredSize(new Dimension(cancelBtnWidth, 25));
			cancelBtn.setActionCommand("Cancel");
			cancelBtn.setToolTipText(resNLSB1.getString("CnclSqlActivity"));
			cancelBtn.setEnabled(false);
			cancelBtn.addActionListener(this);
		}
		catch (java.lang.Throwable e) {
			e.printStackTrace();
		}
	}
	return cancelBtn;
}

private JLabel getCollectLbl() {
	if (collectLbl == null) {
		collectLbl = new JLabel();
		collectLbl.setName("CollectData");
		collectLbl.setText(resNLSB1.getString("CollectData"));
		collectLbl.setFont(new java.awt.Font("dialog", 0, 12));
		collectLbl.setBounds(90, 35, 125, 15);
		collectLbl.setEnabled(false);
	}
	return collectLbl;
}

/**
 * Value labels start disabled, showing the waiting text, right-aligned at x 275; the setXxxState
 * methods change their text and enabled state later.
 */
private JLabel getCollectValLbl() {
	if (collectValLbl == null) {
		collectValLbl = new JLabel();
		collectValLbl.setName("CollectVal");
		collectValLbl.setText(WAITING);
		collectValLbl.setFont(new java.awt.Font("dialog", 0, 12));
		collectValLbl.setBounds(275, 60, 75, 15);
		collectValLbl.setHorizontalAlignment(SwingConstants.RIGHT);
		collectValLbl.setEnabled(false);
	}
	return collectValLbl;
}

private JLabel getDownLoadLbl() {
	if (downloadLbl == null) {
		downloadLbl = new JLabel();
		downloadLbl.setName("CDownloadFile");
		downloadLbl.setText(resNLSB1.getString("Download"));
		downloadLbl.setFont(new java.awt.Font("dialog", 0, 12));
		downloadLbl.setBounds(90, 255, 150, 15);
		downloadLbl.setEnabled(false);
	}
	return downloadLbl;
}

private JLabel getDownloadValLbl() {
	if (downloadValLbl == null) {
		downloadValLbl = new JLabel();
		downloadValLbl.setName("DownloadVal");
		downloadValLbl.setText(resNLSB1.getString("SQLActWaiting"));
		downloadValLbl.setFont(new java.awt.Font("dialog", 0, 12));
		downloadValLbl.setBounds(275, 280, 75, 15);
		downloadValLbl.setHorizontalAlignment(SwingConstants.RIGHT);
		downloadValLbl.setEnabled(false);
	}
	return downloadValLbl;
}

private JLabel getCStatusLbl() {
	if (cStatusLbl == null) {
		cStatusLbl = new JLabel();
		cStatusLbl.setName("CollectStatus");
		cStatusLbl.setText(resNLSB1.getString("SATStatus"));
		cStatusLbl.setFont(new java.awt.Font("dialog", 0, 12));
		cStatusLbl.setBounds(90, 60, 100, 15);
		cStatusLbl.setEnabled(false);
	}
	return cStatusLbl;
}

public final String getDbName() {
	return dbName;
}

private JLabel getDStatusLbl() {
	if (dStatusLbl == null) {
		dStatusLbl = new JLabel();
		dStatusLbl.setName("DownloadStatus");
		dStatusLbl.setText(resNLSB1.getString("SATStatus"));
		dStatusLbl.setFont(new java.awt.Font("dialog", 0, 12));
		dStatusLbl.setBounds(90, 280, 100, 15);
		dStatusLbl.setEnabled(false);
	}
	return dStatusLbl;
}

private JLabel getElapsedTmLbl() {
	if (elaTmLbl == null) {
		elaTmLbl = new JLabel();
		elaTmLbl.setName("ElapsedTimeLabel");
		elaTmLbl.setText(resNLSB1.getString("ElapsedTimeMAX"));
		elaTmLbl.setFont(new java.awt.Font("dialog", 0, 12));
		elaTmLbl.setBounds(90, 85, 100, 15);
		elaTmLbl.setEnabled(false);
	}
	return elaTmLbl;
}

private JLabel getElapsedTmValLbl() {
	if (elaTmValLbl == null) {
		elaTmValLbl = new JLabel();
		elaTmValLbl.setName("ElapsedTimeLabel");
		elaTmValLbl.setText("00:00:00");
		elaTmValLbl.setFont(new java.awt.Font("dialog", 0, 12));
		elaTmValLbl.setBounds(200, 85, 150, 15);
		elaTmValLbl.setHorizontalAlignment(SwingConstants.RIGHT);
		elaTmValLbl.setEnabled(false);
	}
	return elaTmValLbl;
}

public final String getElaspedTime() {
	return sqlElapsedTime;
}

/**
 * The first call creates the timestamped report file name and stores it in reportFn; because the
 * pane is built in initialize, the name reflects the time the window opened.
 */
private JLabel getFilePath() {
	if (pathLbl == null) {
		pathLbl = new JLabel();
		pathLbl.setName("filePath");
		pathLbl.setHorizontalTextPosition(SwingConstants.RIGHT);
		reportFn = getReportFileName();
		pathLbl.setText(reportFn);
		pathLbl.setFont(new java.awt.Font("dialog", 0, 12));
		pathLbl.setBounds(190, 305, 150, 15);
		pathLbl.setEnabled(false);
		pathLbl.setHorizontalAlignment(SwingConstants.RIGHT);
	}
	return pathLbl;
}

public final String getFilter() {
	return sqlFilter;
} 

private JLabel getGenerateLbl() {
	if (generateLbl == null) {
		generateLbl = new JLabel();
		generateLbl.setName("GenReport");
		generateLbl.setText(resNLSB1.getString("GenerateReport"));
		generateLbl.setFont(new java.awt.Font("dialog", 0, 12));
		generateLbl.setBounds(90, 190, 150, 15);
		generateLbl.setEnabled(false);
	}
	return generateLbl;
}

private JLabel getGenerateValLbl() {
	if (generateValLbl == null) {
		generateValLbl = new JLabel();
		generateValLbl.setName("GenValue");
		generateValLbl.setText(WAITING);
		generateValLbl.setFont(new java.awt.Font("dialog", 0, 12));
		generateValLbl.setBounds(275, 215, 75, 15);
		generateValLbl.setHorizontalAlignment(SwingConstants.RIGHT);
		generateValLbl.setEnabled(false);
	}
	return generateValLbl;
}

private JLabel getGStatusLbl() {
	if (gStatusLbl == null) {
		gStatusLbl = new JLabel();
		gStatusLbl.setName("GenStatus");
		gStatusLbl.setText(resNLSB1.getString("SATStatus"));
		gStatusLbl.setFont(new java.awt.Font("dialog", 0, 12));
		gStatusLbl.setBounds(90, 215, 100, 15);
		gStatusLbl.setEnabled(false);
	}
	return gStatusLbl;
}

/**
 * Gets the helpBtn property (javax.swing.JButton) value.
 * @return The helpBtn property value.
 */
private JButton getHelpBtn() {
	// Same sizing rule as the other buttons (text width plus 10, at least 85), placed at helpXPos;
	// unlike Stop and Cancel it starts enabled.
	if (helpBtn == null) {
		try {
			helpBtn = new JButton();
			helpBtn.setName("PBHelp");
			helpBtn.setText(resNLSB1.getString("Help"));
			int helpBtnWidth = (int) (new JButton(resNLSB1.getString("Help")).getPreferredSize().getWidth()) + 10;
			if (helpBtnWidth < 85) {
				helpBtnWidth = 85;
			}
			helpBtn.setBounds(helpXPos, 392, helpBtnWidth, 25);
			helpBtn.setMinimumSize(new Dimension(95, 25));
			helpBtn.setPreferredSize(new Dimension(helpBtnWidth, 25));
			helpBtn.setActionCommand("Help");
			helpBtn.addActionListener(this);
		}
		catch (java.lang.Throwable e) {
			e.printStackTrace();
		}
	}
	return helpBtn;
}

/**
 * pos selects the step row: 0, 1, 2 and 3 give y 35, 120, 190 and 255. The icon array is refilled
 * on every call, but each label is created once and kept in stateImageLbl. Only rows 0 and 1 get
 * an accessible name, and a pos outside 0 to 3 fails on the array access.
 */
private JLabel getImageLbl(int pos) {
	int imagePos = 0;

	if (pos == 0) {
		imagePos = 35;
	}
	if (1 == pos) {
		imagePos = 120;
	}
	if (2 == pos) {
		imagePos = 190;
	}
	if (3 == pos) {
		imagePos = 255;
	}

	arrowAndMark[0] = new ImageIcon(getClass().getResource("/indicator.gif"), "Arrow");
	arrowAndMark[1] = new ImageIcon(getClass().getResource("/checked.gif"), "Mark");
	arrowAndMark[2] = new ImageIcon(getClass().getResource("/failed.gif"), "Error");

	if (stateImageLbl[pos] == null) {
		stateImageLbl[pos] = new JLabel();
		stateImageLbl[pos].setName("ImageLabel" + pos);
		stateImageLbl[pos].setText("");
		if (pos == 0) {
			stateImageLbl[pos].getAccessibleContext().setAccessibleName("State of collect step");
		}
		if (1 == pos) {
			stateImageLbl[pos].getAccessibleContext().setAccessibleName("State of load step");
		}

		stateImageLbl[pos].setBounds(45, imagePos, 31, 19);
	}
	return stateImageLbl[pos];
}

/**
 * Uses absolute layout, so each component carries its own bounds. getBtnWinSizes must run before
 * the three buttons are created so that their x positions and the window width are known. Any
 * Throwable during building is only printed, leaving a partly filled pane.
 */
private JPanel getJFrameContentPane() {
	if (reportPane == null) {
		try {
			reportPane = new JPanel();
			reportPane.setName("JFrameContentPane");
			reportPane.setLayout(null);
			reportPane.add(getCollectLbl(), getCollectLbl().getName());
			reportPane.add(getCStatusLbl(), getCStatusLbl().getName());
			reportPane.add(getCollectValLbl(), getCollectValLbl().getName());
			reportPane.add(getElapsedTmLbl(), getElapsedTmLbl().getName());
			reportPane.add(getElapsedTmValLbl(), getElapsedTmValLbl().getName());
			reportPane.add(getImageLbl(0), getImageLbl(0).getName());
			reportPane.add(getSeparator1(), getSeparator1().getName());
			reportPane.add(getLoadLbl(), getLoadLbl().getName());
			reportPane.add(getLStatusLbl(), getLStatusLbl().getName());
			reportPane.add(getLoadValLbl(), getLoadValLbl().getName());
			reportPane.add(getSeparator2(), getSeparator2().getName());
			reportPane.add(getImageLbl(1), getImageLbl(1).getName());
			reportPane.add(getGenerateLbl(), getGenerateLbl().getName());
			reportPane.add(getGStatusLbl(), getGStatusLbl().getName());
			reportPane.add(getGenerateValLbl(), getGenerateValLbl().getName());
			reportPane.add(getSeparator3(), getSeparator3().getName());
			reportPane.add(getImageLbl(2), getImageLbl(2).getName());
			reportPane.add(getDownLoadLbl(), getDownLoadLbl().getName());
			reportPane.add(getDStatusLbl(), getDStatusLbl().getName());
			reportPane.add(getDownloadValLbl(), getDownloadValLbl().getName());
			reportPane.add(getTarget(), getTarget().getName());
			reportPane.add(getFilePath(), getFilePath().getName());
			reportPane.add(getImageLbl(3), getImageLbl(3).getName());
			reportWinWidth = getBtnWinSizes();
			reportPane.add(getStopBtn(), getStopBtn().getName());
			reportPane.add(getCancelBtn(), getCancelBtn().getName());
			reportPane.add(getHelpBtn(), getHelpBtn().getName());
			reportPane.setPreferredSize(new Dimension(reportWinWidth, WIN_HEIGHT));
			reportPane.setMinimumSize(new Dimension(reportWinWidth, WIN_HEIGHT));
			pack();
			reportPane.setSize(reportWinWidth, WIN_HEIGHT);
		}
		catch (java.lang.Throwable e) {
			e.printStackTrace();
		}
	}
	return reportPane;
}

/**
 * Each button width is its text width plus 10, at least 85. Positions chain from stopXPos 30 with
 * 10-pixel gaps, and the window is 50 wider than the Help button's right edge, at least 374. With
 * three 85-wide buttons, Cancel sits at 125 and Help at 220, and the width 220 + 85 + 50 = 355 is
 * raised to 374.
 */
private int getBtnWinSizes() {
	int stopBtnWidth;
	int cancelBtnWidth;
	int helpBtnWidth;
	int tmpFrmWidth = 0;

	stopBtnWidth = (int) (new JButton(resNLSB1.getString("SATStop")).getPreferredSize().getWidth()) + 10;
	if (stopBtnWidth < 85) {
		stopBtnWidth = 85;
	}
	cancelBtnWidth = (int) (new JButton(resNLSB1.getString("Cancel")).getPreferredSize().getWidth()) + 10;
	if (cancelBtnWidth < 85) {
		cancelBtnWidth = 85;
	}
	helpBtnWidth = (int) (new JButton(resNLSB1.getString("Help")).getPreferredSize().getWidth()) + 10;
	if (helpBtnWidth < 85) {
		helpBtnWidth = 85;
	}

	cancelXPos = stopXPos + stopBtnWidth + 10;
	helpXPos = cancelXPos + cancelBtnWidth + 10;

	tmpFrmWidth = helpXPos + helpBtnWidth + 50;

	if (tmpFrmWidth < 374) {
		tmpFrmWidth = 374;
	}

	return tmpFrmWidth;
}

private JLabel getLoadLbl() {
	if (loadLbl == null) {
		loadLbl = new JLabel();
		loadLbl.setName("LoadTab");
		loadLbl.setText(resNLSB1.getString("LoadData"));
		loadLbl.setFont(new java.awt.Font("dialog", 0, 12));
		loadLbl.setBounds(90, 125, 125, 15);
		loadLbl.setEnabled(false);
	}
	return loadLbl;
}

private JLabel getLoadValLbl() {
	if (loadValLbl == null) {
		loadValLbl = new JLabel();
		loadValLbl.setName("LoadVal");
		loadValLbl.setText(WAITING);
		loadValLbl.setFont(new java.awt.Font("dialog", 0, 12));
		loadValLbl.setBounds(275, 150, 75, 15);
		loadValLbl.setHorizontalAlignment(SwingConstants.RIGHT);
		loadValLbl.setEnabled(false);
	}
	return loadValLbl;
}

private JLabel getLStatusLbl() {
	if (lStatusLbl == null) {
		lStatusLbl = new JLabel();
		lStatusLbl.setName("LoadStatus");
		lStatusLbl.setText(resNLSB1.getString("SATStatus"));
		lStatusLbl.setFont(new java.awt.Font("dialog", 0, 12));
		lStatusLbl.setBounds(90, 150, 100, 15);
		lStatusLbl.setEnabled(false);
	}
	return lStatusLbl;
}

/**
 * Builds "D.<month><day><year mod 100>T.<hour><minute><second>.html", with each field padded to
 * two digits by the 00 pattern, so minute 7 becomes 07. Any failure falls back to a fixed name.
 */
private String getReportFileName() {
	Calendar cal = null;
	String ret = null;

	try {
		cal = new GregorianCalendar();

		ret =
			MessageFormat.format(
				"D.{0,number,00}{1,number,00}{2,number,00}T.{3,number,00}{4,number,00}{5,number,00}.html",
				new Integer(cal.get(Calendar.MONTH) + 1),
				new Integer(cal.get(Calendar.DAY_OF_MONTH)),
				new Integer(cal.get(Calendar.YEAR) % 100),
				new Integer(cal.get(Calendar.HOUR_OF_DAY)),
				new Integer(cal.get(Calendar.MINUTE)),
				new Integer(cal.get(Calendar.SECOND)));
	}
	catch (Throwable e) {
		ret = "D.0123T.456.html";
	}

	return ret;
}

private JSeparator getSeparator1() {
	if (separator1 == null) {
		try {
			separator1 = new JSeparator();
			separator1.setName("JSeparator1");
			separator1.setBounds(90, 105, 260, 10);
		}
		catch (java.lang.Throwable e) {
			e.printStackTrace();
		}
	}
	return separator1;
}

private JSeparator getSeparator2() {
	if (separator2 == null) {
		try {
			separator2 = new JSeparator();
			separator2.setName("JSeparator2");
			separator2.setBounds(90, 170, 260, 10);
		}
		catch (java.lang.Throwable e) {
			e.printStackTrace();
		}
	}
	return separator2;
}

private JSeparator getSeparator3() {
	if (separator3 == null) {
		try {
			separator3 = new JSeparator();
			separator3.setName("JSeparator3");
			separator3.setBounds(90, 235, 260, 10);
		}
		catch (java.lang.Throwable e) {
			e.printStackTrace();
		}
	}
	return separator3;
}

/**
 * Starts disabled; the first status event with step 1 running enables it and moves focus to it.
 */
private JButton getStopBtn() {
	if (stopBtn == null) {
		try {
			stopBtn = new JButton();
			stopBtn.setName("StopGenerte");
			stopBtn.setText(resNLSB1.getString("SATStop"));
			int stopBtnWidth = (int) (new JButton(resNLSB1.getString("SATStop")).getPreferredSize().getWidth()) + 10;
			if (stopBtnWidth < 85) {
				stopBtnWidth = 85;
			}
			stopBtn.setBounds(stopXPos, 392, stopBtnWidth, 25);
			stopBtn.setMinimumSize(new Dimension(95, 25));
			stopBtn.setPreferredSize(new Dimension(stopBtnWidth, 25));
			stopBtn.setActionCommand("Stop");
			stopBtn.setMnemonic('S');
			stopBtn.setEnabled(false);
			stopBtn.setToolTipText(resNLSB1.getString("StopSQLActToolTip"));
			stopBtn.addActionListener(this);
		}
		catch (java.lang.Throwable e) {
			e.printStackTrace();
		}
	}
	return stopBtn;
}

/**
 * Gets the subSystem property (Subsystem) value.
 * @return The subSystem property value.
 */
public Subsystem getSubSystem() {
	return aSubSystem;
}

private JLabel getTarget() {
	if (targetLbl == null) {
		targetLbl = new JLabel();
		targetLbl.setName("Target");
		targetLbl.setText(resNLSB1.getString("SATTarget"));
		targetLbl.setFont(new java.awt.Font("dialog", 0, 12));
		targetLbl.setBounds(90, 305, 100, 15);
		targetLbl.setEnabled(false);
	}
	return targetLbl;
}

/**
 * Initializes UwoActivityReport.
 */
public void initialize() {
	// The message box is created first so that every later error path has a dialog owner; the
	// gears are added to the pane before it becomes the content pane.
	try {
		setName("UwoSQLActivityReport");

		messageBox = new MessageBox(this);
		setIconImage("sql-activity-16.gif");

		ImageIcon sql = new ImageIcon(getClass().getResource("/sql-activity-16.gif"), "Wheel Image 1");
		setIconImage(sql.getImage());

		// Create an array of 4 image icons
		gears = new ImageIcon[4];

		// Load gear images
		for (int i = 1; i <= 4; i++)
			gears[i - 1] =
				new ImageIcon(getClass().getResource("/cp40g" + i + ".gif"), "Wheel Image" + i);

		// Cycles the four gear images from construction until stepOutputRetrieved stops them.
		theWheels = new AnimatedLabel(gears);
		theWheels.setLocation(50, 25);
		// Set the gears
		theWheels.setName("AnimatedLabel");
		theWheels.setBounds(2, 3, 59, 38);

		theWheels.startTurning();
		getJFrameContentPane().add(theWheels);
		// Closing from the title bar does nothing by itself; the window listener added in
		// generateActivityProcess decides how to end the process.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setTitle(resNLSB1.getString("SQL_Activity_Report"));
		setContentPane(getJFrameContentPane());

		// Set size
		Rectangle r = getBounds();
		r.width = reportWinWidth;
		r.height = 500;
		// The height of 500 set here is replaced by WIN_HEIGHT in the setSize call below.
		setBounds(r);
	}
	catch (java.lang.Throwable e) {
		e.printStackTrace();
	}
	setSize( reportWinWidth, WIN_HEIGHT);
	// The frame becomes visible inside the constructor, before the caller has set the process
	// parameters.
	setVisible(true);
}

private void onHelp() {
	try {
		getPanelHelp();
	}
	catch (Exception x) {
		handleExceptionPublic(x);
	}
}

/**
 * The buttons are disabled first so that a second click cannot issue another request while the
 * facade works. Without a facade, pressing the button does nothing.
 */
public void onCancel() {
	try {
		if (uwoPwhFacade != null) {
			// Disable Cancel and Stop buttons during canceling
			getCancelBtn().setEnabled(false);
			getStopBtn().setEnabled(false);
			// Delete a finished process, cancel a running one
			if (currentProcessState != null) {
				if (currentProcessState.getStatus().equalsIgnoreCase("finished")) {
					uwoPwhFacade.deleteProcess(aPwhProcessHndl,deleteFlag);
				}
				else {
					uwoPwhFacade.cancelProcess(aPwhProcessHndl);
				}
			}
			else {
				cancelProcessNotStarted();
			}
		}
	}
	catch (Exception e) {
		messageBox
			.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "It was not possible to terminate the SQL Avtivity Tracing correctly: ");
	}
}


/**
 * With no status yet and a handle present, the abort runs on a new thread using a final copy of
 * the facade, because the field can be cleared before that thread runs. The frame closes right
 * away without waiting for the abort. Once a status exists, the process is cancelled instead.
 */
public void cancelProcessNotStarted() {
	if (currentProcessState == null) {
		if (aPwhProcessHndl != null) {
			final PWHFacade facade = uwoPwhFacade;
			Thread abortThread = new Thread() {
				public void run() {
					try {
						facade.abortProcess(aPwhProcessHndl, UwoActivityReport.this);
						uwoPwhFacade = null;
					}
					catch (Exception e) {
						messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occurred while cancel was processed: " + e.toString());
					}
				}
			};
			abortThread.start();
		}
		super.dispose();
	}
	else {
		uwoPwhFacade.cancelProcess(aPwhProcessHndl);
	}
}

/**
 * Asks the facade to stop the collect step named CRD, shows the load row as waiting and enabled,
 * and ends the elapsed-time counter.
 */
public void onStop() {
	try {
		if (uwoPwhFacade != null) {
			String stepName = "CRD";
			uwoPwhFacade.stopStep(aPwhProcessHndl, stepName);
			//end collect state
			setStepState(2, WAITING, true);
			getStopBtn().setEnabled(false);
		}
	}
	catch (Exception e) {
		messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "It was not possible to stop the SQL Tracing correctly.");
	}
	try {
		refreshElapsedTime.stopRefreshThread(true);
		if (refreshElapsedTime != null) {
			refreshElapsedTime = null;
		}
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Only reports an error; the canceled status itself arrives through processStatusChanged, which
 * then deletes the process.
 */
public void processCanceled(ProcessExecutionEvent event) {
	Exception except = event.getException();

	if (except != null) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"An error occurred while transaction was processed: " + except.getMessage());
			dsplyErrMsg = false;
		}
	}
}

/**
 * On success, it unregisters this listener, clears the facade and calls dispose, which then takes
 * the plain close path. On error, the listener is unregistered but the frame stays open.
 */
public void processDeleted(ProcessExecutionEvent event) {
	Exception except = event.getException();

	if (except != null) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occurred while process was deleted:" + except.toString());
				  dsplyErrMsg = false;
		}
		except.printStackTrace();
		uwoPwhFacade.ignoreProcess(aPwhProcessHndl, this);
	}
	else {
		uwoPwhFacade.ignoreProcess(aPwhProcessHndl, this);
		uwoPwhFacade = null;
		dispose();
	}
}

/**
 * Runs for every status event; entry u of the status vector is shown as step u + 1.
 */
public void processStatusChanged(ProcessExecutionEvent event) {
	int curStepCount = 0;
	boolean isReport = true;
	int iStepState = 0;
	String sStepState = null;

	String stepState = null;
	Exception except = event.getException();
	File reportData;

	if (except == null) {
		// The latest status is kept for dispose, onCancel and the close handler, which use it to
		// choose between cancel, delete and abort.
		currentProcessState = event.getProcessStatus();
		if (!currentProcessState.getStatus().equalsIgnoreCase("canceled")) {
			if (currentProcessState != null) {
				curStepCount = currentProcessState.getVectorStepStatus().size();
			}
			if (curStepCount > 0) {
				// Succeeded marks the step complete and the next one waiting. Running shows the
				// step active and, for the collect step, enables Stop and Cancel. A status
				// starting with STOP shows stopped; anything else shows failed with the next step
				// waiting. Later entries overwrite earlier calls: for [Succeeded, Running], step 2
				// is first set to waiting and then to running.
				for (int u = 0; u < curStepCount; u++) {
					if ( ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u)).getStatus().equalsIgnoreCase("Succeeded")) {
						setStepState(u + 1, COMPLETE, false);
						setStepState(u + 2, WAITING, true);
						} else if ( ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u)).getStatus().equalsIgnoreCase("Running")) {
							setStepState(u + 1, "running", true);
						if ((u + 1) == 1) {
							getStopBtn().setEnabled(true);
							getStopBtn().requestFocusInWindow();
							getCancelBtn().setEnabled(true);
						}
					} else if ( ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u)).getStatus().startsWith("STOP")) {
						setStepState(u + 1, STOPPED, false);
					}
					else {
						//failed state
						setStepState(u + 1, "failed", true);
						setStepState(u + 2, WAITING, true);
					}
				}
			}
		}
		try {
			// On FINISHED, the first step whose status is not succeeded decides the outcome: if
			// there is none, the report is downloaded; otherwise that step's log is downloaded.
			if (currentProcessState.getStatus().equalsIgnoreCase("FINISHED")) {
				for (int u = 0; u < currentProcessState.getVectorStepStatus().size(); u++) {
					stepState =
						((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u)).getStatus();

					if (isReport && !stepState.equalsIgnoreCase("succeeded")) {
						isReport = false;
						iStepState = u+1;
					}
				}
				if (isReport) {
					// The file lives under user.home and db2pm.path and is removed when the JVM
					// exits; stepOutputRetrieved later shows it and marks the download finished.
					reportData = new File(userPath + FILESEPARATOR + db2pmPath + FILESEPARATOR + reportFn);
					reportData.deleteOnExit();
					String fileName = reportData.getAbsolutePath();
					getFilePath().setText(fileName);
					getFilePath().setToolTipText(fileName);
					uwoPwhFacade.getStepOutput(aPwhProcessHndl, "REPORT", "REPORT.html", reportData);
					setStepState(4, DOWNLOADING, true);
				}
				else {
					// No report was produced: download the log of the first step that did not succeed
					sStepState = convertStepState(iStepState);
					// For statuses [Succeeded, Failed, ...], iStepState is 2 and the name is LOAD,
					// giving the local file "LOADLOG_" plus reportFn and the remote file LOAD.log.
					logData = new File(userPath + FILESEPARATOR + db2pmPath + FILESEPARATOR + NLSUtilities.toUpperCase(sStepState) + "LOG_" + reportFn);
					logData.deleteOnExit();
					String logPath = logData.getAbsolutePath();
					getFilePath().setText(logPath);
					getFilePath().setToolTipText(logPath);
					getStopBtn().setEnabled(false);
					sStepState = convertStepState(iStepState);
					// A failing fourth step, or any index outside 1 to 3, gives no step name, so
					// no log is fetched and an error is shown.
					if (sStepState != null) {
						uwoPwhFacade.getStepOutput(aPwhProcessHndl, sStepState, sStepState + ".log", logData);
						setStepState(4, "download log file", true);
						getDownLoadLbl().setText("Download log file");
					}
					else {
						messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occurred while first three steps are proceeded." );
					}
				}
			}
			// A canceled process is deleted here; processDeleted then closes the frame.
			if (currentProcessState.getStatus().equalsIgnoreCase("canceled")) {
				uwoPwhFacade.deleteProcess(aPwhProcessHndl, deleteFlag);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		for (int u = 0; u < currentProcessState.getVectorStepStatus().size(); u++) {
			stepState = ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u)).getStatus();
		}
	}
	else {
		// As in the other handlers, only the first error is shown.
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"Error occurred while proceeding steps: \n" + except.toString());
			dsplyErrMsg = false;
		}
	}
}

/**
 * Enables the labels of the given step.
 * @param currentStep step number (1 to 4)
 * @param bState enabled state of the labels
 */
protected void setActiveRegion(int currentStep, boolean bState) {
	// Step 1 always enables Cancel and shows the indicator icon, whatever bState is; the other
	// step numbers only toggle their labels.
	if (currentStep == 1) {
		getCollectLbl().setEnabled(bState);
		getCStatusLbl().setEnabled(bState);
		getCancelBtn().setEnabled(true);
		getCollectValLbl().setEnabled(bState);
		getElapsedTmLbl().setEnabled(bState);
		getElapsedTmValLbl().setEnabled(bState);
		try {
			getImageLbl(0).setIcon(arrowAndMark[0]);
		}
		catch (Exception e) {
			TraceRouter.printStackTrace(TraceRouter.SQLACTIVITY, TraceRouter.DETAILED, e);
		}
	}
	else if (currentStep == 2) {
		getLoadLbl().setEnabled(bState);
		getLStatusLbl().setEnabled(bState);
		getLoadValLbl().setEnabled(bState);
	}
	else if (currentStep == 3) {
		getGenerateLbl().setEnabled(bState);
		getGStatusLbl().setEnabled(bState);
		getGenerateValLbl().setEnabled(bState);
	}
	else if (currentStep == 4) {
		getDownLoadLbl().setEnabled(bState);
		getDStatusLbl().setEnabled(bState);
		getDownloadValLbl().setEnabled(bState);
	}
}

private void setCollectState(String currentState, boolean bState) {
	getCollectLbl().setEnabled(bState);
	getCStatusLbl().setEnabled(bState);
	getCollectValLbl().setEnabled(bState);
	getElapsedTmLbl().setEnabled(bState);
	getElapsedTmValLbl().setEnabled(bState);
	// The first call with "running" starts a Refresher thread, counting up to getElaspedTime().
	if (currentState.equalsIgnoreCase("running")) {
		getCollectValLbl().setText(COLLECTING);
		getImageLbl(0).setIcon(arrowAndMark[0]);
		if (refreshElapsedTime == null) {
			getElapsedTmValLbl().setText("00:00:00 / " + getElaspedTime());
			refreshElapsedTime = new Refresher(getElaspedTime());
		}
	}
	else {
		getCollectValLbl().setText(currentState);
		// Complete or stopped sets the Stop button to bState and shows the check mark, waiting
		// shows the indicator, and any other text shows the error icon.
		if (currentState.equalsIgnoreCase(COMPLETE)
		|| currentState.equalsIgnoreCase(STOPPED)) {
			getStopBtn().setEnabled(bState);
			getImageLbl(0).setIcon(arrowAndMark[1]);
		}
		else if (currentState.equalsIgnoreCase(WAITING)) {
			getImageLbl(0).setIcon(arrowAndMark[0]);
		}
		else {
			getImageLbl(0).setIcon(arrowAndMark[2]);
		}
	}
}

public final void setDbName(String aDbName) {
	dbName = aDbName;
}

public void setDeleteFlag(boolean newValue) {
	deleteFlag = newValue;
}

/**
 * The download row also toggles the target and path labels. "download log file" keeps the
 * indicator, as waiting does, so a log download is not shown as failed.
 */
private void setDownloadState(String currentState, boolean bState) {
	getDownLoadLbl().setEnabled(bState);
	getDStatusLbl().setEnabled(bState);
	getDownloadValLbl().setEnabled(bState);
	getTarget().setEnabled(bState);
	getFilePath().setEnabled(bState);
	if (currentState.equalsIgnoreCase(DOWNLOADING)) {
		getDownloadValLbl().setText(DOWNLOADING);
		getImageLbl(3).setIcon(arrowAndMark[0]);
	}
	else {
		getDownloadValLbl().setText(currentState);
		if (currentState.equalsIgnoreCase(COMPLETE)) {
			getImageLbl(3).setIcon(arrowAndMark[1]);
		}
		else if (currentState.equalsIgnoreCase(WAITING) || currentState.equalsIgnoreCase("download log file")) {
			getImageLbl(3).setIcon(arrowAndMark[0]);
		}
		else {
			getImageLbl(3).setIcon(arrowAndMark[2]);
		}
	}
}

/**
 * Must be in HH:MM:SS form; see Refresher.elpaTm2Sec.
 */
public final void setElaspedTime(String elpsdTm) {
	sqlElapsedTime = elpsdTm;
} 

/**
 * Wraps the value as APPL_ID='value', so "abc" becomes APPL_ID='abc'; getFilter returns this full
 * form.
 */
public final void setFilter(String filter) {
	sqlFilter = "APPL_ID='" + filter + "'";
}

public void setPLSQLReportStyle(boolean newVal) {
	plSQLReportStyle = newVal;
}

/**
 * Running also makes the generate icon visible; the other texts follow the same icon rules as the
 * load row.
 */
private void setGenerateState(String currentState, boolean bState) {
	getGenerateLbl().setEnabled(bState);
	getGStatusLbl().setEnabled(bState);
	getGenerateValLbl().setEnabled(bState);
	if (currentState.equalsIgnoreCase("running")) {
		getGenerateValLbl().setText(GENERATING);
		getImageLbl(2).setIcon(arrowAndMark[0]);
		getImageLbl(2).setVisible(true);
	}
	else {
		getGenerateValLbl().setText(currentState);
		if (currentState.equalsIgnoreCase(COMPLETE)) {
			getImageLbl(2).setIcon(arrowAndMark[1]);
		}
		else if (currentState.equalsIgnoreCase(WAITING)) {
			getImageLbl(2).setIcon(arrowAndMark[0]);
		}
		else {
			getImageLbl(2).setIcon(arrowAndMark[2]);
		}
	}
}

/**
 * Running shows the loading text with the indicator, complete shows the check mark, waiting shows
 * the indicator, and stopped or failed show the error icon.
 */
private void setLoadState(String currentState, boolean bState) {
	getLoadLbl().setEnabled(bState);
	getLStatusLbl().setEnabled(bState);
	getLoadValLbl().setEnabled(bState);
	if (currentState.equalsIgnoreCase("running")) {
		getLoadValLbl().setText(LOADING);
		getImageLbl(1).setIcon(arrowAndMark[0]);
	}
	else {
		getLoadValLbl().setText(currentState);
		if (currentState.equalsIgnoreCase(COMPLETE)) {
			getImageLbl(1).setIcon(arrowAndMark[1]);
		}
		else if (currentState.equalsIgnoreCase(WAITING)) {
			getImageLbl(1).setIcon(arrowAndMark[0]);
		}
		else {
			getImageLbl(1).setIcon(arrowAndMark[2]);
		}
	}
}

public void setStaticStmtText(boolean newValue) {
	sqlShowStmt = newValue;
}

/**
 * Stored bounds keep their position but always take the computed width and a height of 500; a null
 * result is passed through.
 */
protected Rectangle getPersistentBounds() {
	Rectangle r = super.getPersistentBounds();

	if (r != null) {
		r.width = reportWinWidth;
		r.height = 500;
	}
	return r;
}

/**
 * Shows the given state for a step.
 * @param currentStep step number (1 = collect, 2 = load, 3 = generate, 4 = download)
 * @param currentState state text
 * @param bState enabled state of the step's labels
 */
protected void setStepState(int currentStep, String currentState, boolean bState) {
	// Each number is tested separately, and numbers outside 1 to 4, such as the next-step call
	// made for a last step, change nothing.
	if (currentStep == 1) {
		this.setCollectState(currentState, bState);
	}
	if (currentStep == 2) {
		this.setLoadState(currentState, bState);
	}
	if (currentStep == 3) {
		this.setGenerateState(currentState, bState);
	}
	if (currentStep == 4) {
		this.setDownloadState(currentState, bState);
	}
}

/**
 * Copies the subsystem's logic name, database, partition, elapsed time and filter into the
 * configuration. Any exception is shown once, and the partly filled configuration is still
 * returned.
 */
private UwoSqlActivityConfiguration setupProcessAttributes(UwoSqlActivityConfiguration sqlProcessConf) {

	try {
		if (sqlProcessConf == null) {
			sqlProcessConf = new UwoSqlActivityConfiguration(plSQLReportStyle ? UwoSqlActivityConfiguration.TEMPLATE_SQLPL
					: UwoSqlActivityConfiguration.TEMPLATE_SQLACTIVITY);
		}

		sqlProcessConf.setDbInstance(getSubSystem().getLogicName());
		sqlProcessConf.setDbName(getDbName());
		sqlProcessConf.setPartitionSet(getPartitionIdentifier());
		sqlProcessConf.setElapsedTime(getElaspedTime());
		sqlProcessConf.setFilter(getFilter());

		if (sqlShowStmt) {
			sqlProcessConf.setStaticStmtText(UwoSqlActivityConfiguration.SHOW_STATIC_STMT_TXT);
		}
		else {
			sqlProcessConf.setStaticStmtText(UwoSqlActivityConfiguration.HIDE_STATIC_STMT_TXT);
		}
	}
	catch (Exception e) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"Error occurred during configuration: \n" + e.toString());
			dsplyErrMsg = false;
		}
	}
	return sqlProcessConf;
}

/**
 * Message id 2 warns that no file was found, id 0 opens the downloaded file in the HTML viewer,
 * and other ids show nothing. In each case without an exception, the download row is marked
 * finished, Cancel becomes Close and the gears stop.
 */
public void stepOutputRetrieved(ProcessExecutionEvent event) {
	Exception except = event.getException();
	int warningMsgId = event.getMsgId();

	File reportData;

	if (except != null) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"No file received: \n" + except.toString());
			dsplyErrMsg = false;
		}
		except.printStackTrace();
	}
	else {
		try {
			if (warningMsgId == 2) {
				messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_WARNING, "No file was found!");
			}
			else if (warningMsgId == 0) {
				// View Report
				reportData = event.getFilePath();
				
				HTMLView.displayFile(reportData, ""); //$NON-NLS-1$
			}

			setStepState(4, FINISHED, true);
			// setDownloadState gives the error icon to any text other than downloading, complete,
			// waiting or the log text, so unless FINISHED matches COMPLETE, the check mark is set
			// here explicitly.
			getImageLbl(3).setIcon(arrowAndMark[1]);
			// The button keeps its "Cancel" command, so pressing Close runs onCancel, which
			// deletes a process whose status is finished.
			getCancelBtn().setText(resNLSB1.getString("Close"));
			getCancelBtn().validate();
			theWheels.stopTurning(); // stop wheels
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/**
 * After a successful stop, the collect row shows stopped with its labels disabled, and the Stop
 * button is turned off.
 */
public void stepStopped(ProcessExecutionEvent event) {
	Exception except = event.getException();

	if (except != null) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "Error occurred: \n" + except.toString());
			dsplyErrMsg = false;
		}
		except.printStackTrace();
	}
	else {
		getStopBtn().setEnabled(false);
		setStepState(1, STOPPED, false);
		getImageLbl(0).setIcon(arrowAndMark[1]);
	}
}

public String getPartitionIdentifier() {
	return partitionIdentifier;
}

public void setPartition(String partition) {
	partitionIdentifier = partition;
}


/**
 * Gets the JavaHelp for the panel. <br>
 * @exception Exception if the help cannot be shown
 */

public void getPanelHelp() throws Exception {
	// The PL/SQL style opens its own help topic; otherwise the inherited panel help is used.
	if (plSQLReportStyle) {
		JavaHelp.getHelp("uwo_sqlpl_profiling"); //$NON-NLS-1$
	}
	else {
		super.getPanelHelp();
	}
}
}
