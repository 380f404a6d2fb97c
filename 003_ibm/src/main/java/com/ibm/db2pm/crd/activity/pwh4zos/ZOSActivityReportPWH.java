package com.ibm.db2pm.crd.activity.pwh4zos;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.facade.control.PWHFacade;
import com.ibm.db2pm.pwh.facade.control.PWHHandle;
import com.ibm.db2pm.pwh.facade.control.PWHProcessHandle;
import com.ibm.db2pm.pwh.facade.control.PWHProcessStatus;
import com.ibm.db2pm.pwh.facade.control.PWHStepStatus;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionEvent;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionListener;
import com.ibm.db2pm.pwh.facade.control.zos.ZosControlFactory;
import com.ibm.db2pm.pwh.facade.control.zos.ZosSqlActivityConfiguration;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Receives ActionEvents from its own Stop, Cancel and Help buttons and from the delayed-cancel
 * timer, and ProcessExecutionEvents because generateActivityProcess passes this frame to
 * startProcess as the listener.
 */
public class ZOSActivityReportPWH
extends PMFrame
implements ProcessExecutionListener, ZOSActivityConst, ActionListener {

        // the message box
        private MessageBox messageBox;

	/** Predefined miscellaneous messages for message box */
	public final static int NOSQLREPORT_MSG = 3307 ;
	
	/**
	 * Message id shown as a warning by stepOutputRetrieved when the event's message id is 2.
	 */
	public final static int NODATADCSTOPPED_MSG = 226;
	
	// resource bundle for strings
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/** The images of the animated gears */
	private ImageIcon[] gears;

	/** The animated gears */
	private AnimatedLabel theWheels;
	
	/**
	 * Created with JProgressBar's default range of 0 to 100, which equals maxBar, so the
	 * Refresher's percentage fits the bar without changing the range.
	 */
	private JProgressBar genReportProgressBar = new JProgressBar() ;

	/** The image labels to indicate the current active process region */
	private JLabel[] stateImageLbl = new JLabel[4];

	/** The images to indicate the current active process region or a marker to mark a passed
	 * stage or to indicate an in error finished stage */
	private ImageIcon[] arrowAndMark = new ImageIcon[4];

	/**
	 * Built once by getJFrameContentPane; every later call returns this same panel.
	 */
	private JPanel reportPane = null;

	/** The image labels to indicate the PWH sub process region - collect, load,report, download */
	private JLabel[] pwhStateImageLbl = new JLabel[2];

	/** The images to indicate the PWH sub process region or a marker to mark a passed
	 * stage or to indicate an in error finished stage */
	private ImageIcon[] pwhArrowAndMark = new ImageIcon[4];

	// Labels

	private JLabel sqlReportHeadingLbl = null;

	private JLabel inProgressLbl = null;

	private JLabel stepsHeadingLbl = null;

	private JLabel collectDataLbl = null;

	private JLabel startTimeLbl = null;

	private JLabel startTimeValueLbl = null;

	private JLabel stopTimeLbl = null;

	private JLabel stopTimeValueLbl = null;

	private JLabel destinationLbl = null;

	private JLabel destinationValueLbl = null;

	private JLabel globalMemberLbl = null;

	private JLabel globalMemValueLbl = null;

	private JLabel recordsWrittenLbl = null;

	private JLabel recordsWritValueLbl = null;

	private JLabel recordsLostLbl = null;

	private JLabel recordsLostValueLbl = null;
		
	private JLabel bufOverflowLbl = null;

	private JLabel bufOverValueLbl = null;

	private JLabel generateReportLbl = null;

	/**
	 * A blank placeholder in column 0 of row 2, so the steps heading in column 1 lines up with the
	 * step captions below it.
	 */
	private JLabel inVisibleLbl = new JLabel(" ");

	private JLabel currentStepLbl = null;

	private JLabel currentStepStateLbl = null;

	private JLabel currentStepProgressLbl = null;

	private JLabel currentStepProgValueLbl = null;

	private JLabel currentStepProgDimenLbl = null;



	private JLabel collectLbl = null;

	private JLabel loadLbl = null;

	private JLabel generateLbl = null;

	private JLabel downloadLbl = null;

	private JLabel collectValLbl = null;

	private JLabel loadValLbl = null;

	private JLabel generateValLbl = null;

	private JLabel downloadValLbl = null;

	// Status Labels

	private JLabel cStatusLbl = null;

	private JLabel lStatusLbl = null;

	private JLabel gStatusLbl = null;

	private JLabel dStatusLbl = null;

	// Separators

	private JSeparator separator1 = null;
	private JSeparator separator2 = null;
	private JSeparator separator3 = null;
	
	private JLabel elaTmLbl = null;
	private JLabel elaTmValLbl = null;
	private JLabel targetLbl = null;
	private JLabel pathLbl = null;

	//	Buttons

	private JButton stopBtn = null;
	
	private JButton cancelBtn = null;
	
	private JButton helpBtn = null;
	
	/**
	 * Supplies the user ID, password, the PWH database alias attribute and the sysplex flag that
	 * generateActivityProcess reads.
	 */
	private Subsystem aSubSystem = null;

	/**
	 * Read through getElaspedTime, which stores "0" when nothing was set; the Refresher parses it
	 * by fixed character positions, so it must have the layout hh:mm:ss.
	 */
	String sqlElapsedTime = null;
	
	/**
	 * Written only by setFilter, which wraps the value as an APPL_ID condition.
	 */
	String sqlFilter = null;
	
	String dbName = null;
		
	/**
	 * Obtained in generateActivityProcess and set back to null once the process has been ignored,
	 * aborted, deleted or has failed to start; dispose, onCancel, onStop and the window listener
	 * test it for null to decide whether there is still a process to clean up.
	 */
	private PWHFacade zosPwhFacade=null;
	
	/**
	 * Registration handle from register, needed by startProcess.
	 */
	private PWHHandle aPwhHndl = null;
	
	/**
	 * Configuration built from the template and filled by setupProcessAttributes before the
	 * process starts.
	 */
	private ZosSqlActivityConfiguration aProcessConf=null;

	/**
	 * Handle of the started process, passed to every stop, cancel, delete, abort and output call.
	 */
	private PWHProcessHandle aPwhProcessHndl = null;
	
	/**
	 * Last status delivered to processStatusChanged; it stays null until the first status event,
	 * and dispose, onCancel and the window listener take null to mean the process has not started
	 * and route to cancelProcessNotStarted.
	 */
	private PWHProcessStatus currentProcessState = null;

	/**
	 * The step status that the loop in processStatusChanged visited last; setCollectTraceStatus
	 * reads the trace values from it, so it reflects whichever step was processed most recently.
	 */
	private PWHStepStatus currentSTEPState = null;

	/**
	 * Set to the client time right after startProcess returns.
	 */
	Calendar rightNow;
	
	/**
	 * Set to 1 once startProcess has returned without an exception.
	 */
	private int locProcessState=0;
	private int stepCounter=0;
	
	// The handle to the PWH report data in the local file system
	private File reportData = null;
		
	// The name of the report data file (generated)
	private String reportFn = null;

	// control to display the first error message only
	private boolean dsplyErrMsg = true;

	// control to perform a clean up operation 
	private boolean performCleanUp = true;

	// variables for building the destination path
	private String userPath = System.getProperty("user.home");
	/**
	 * Folder below the user's home directory that holds the downloaded report file or download
	 * folder.
	 */
	private String db2pmPath = System.getProperty("db2pm.path");
	/**
	 * Joins userPath, db2pmPath and the file names when the local output location is built.
	 */
	private String FILESEPARATOR = System.getProperty("file.separator");

	/**
	 * At most one Refresher at a time: setCollectState creates and starts it only while this is
	 * null, and onStop drops the reference after ending it.
	 */
	private Refresher refreshElapsedTime = null;
			
	/**
	 * A value of 0 or less makes setupProcessAttributes pass null as the number of records to
	 * collect.
	 */
	private int numOfRecords = 0;
		
	/**
	 * Must be set before generateActivityProcess, because setupProcessAttributes calls getValue on
	 * it.
	 */
	private BinaryCounter luwID = null;
		
	/**
	 * Passed unchanged to the configuration's setElapsedTime.
	 */
	private Integer elapsedTimeInSec = null;

	private boolean sqlStmtNeg = false;
	
	private boolean workloadHighlight = false;
	
	private boolean workloadIOAct = false;
	
	private boolean workloadScanAct = false;
	
	private boolean workloadHostVari = false;
	
	/**
	 * Name of the XML attribute of the subsystem that holds the PWH database alias.
	 */
	public static final String PWH_DBALIAS = "pwhdbalias";

	/**
	 * Full scale of the progress bar and the multiplier in the Refresher's percentage.
	 */
	final int maxBar=100;
	
	/**
	 * Set by onStop; when the collect step later succeeds, setCollectState then shows a "no
	 * information" text instead of forcing the bar to 100.
	 */
	private boolean stoppedBefore = false;
	
	/**
	 * Primary authorization, requesting location and member ID come from the constructor; the
	 * first two go into the configuration, the member ID only for a sysplex.
	 */
	private String primAuth;
	private String recLoc;
	private String memID;
	
	/**
	 * Same value as the delay that onCancel gives the timer.
	 */
	public static final int FIVE_SECONDS=5000;
	/**
	 * Created anew by onCancel whenever a cleanup is needed; actionPerformed compares the event
	 * source with it to recognize the delayed cancel.
	 */
	Timer fiveSecTimer=null;

/**
 * This is the default constructor for the class
 */
public ZOSActivityReportPWH() { }


/**
 * This is the super constructor for the class
 * @param uniqueFrameKey ZOSActivityFrameKey
 * @param newSubsystem The current Subsystem instance
 * @param priAuth Primary Authorization 
 * @param reqLoc Requesting Location
 * @param memberID Member ID
 */
public ZOSActivityReportPWH(ZOSActivityFrameKey uniqueFrameKey,Subsystem newSubsystem, String priAuth, String reqLoc,String memberID) {
	// PMFrame receives the frame key's parent and the key itself; initialize runs last, so the
	// frame is built and shown before the constructor returns, while the report parameters still
	// hold their defaults.
	super(uniqueFrameKey.getParent(), uniqueFrameKey);
	this.aSubSystem = newSubsystem ;	
	this.setPrimAuth(priAuth);
	this.setRecLoc(reqLoc);
	this.setMemID(memberID);
	initialize();
}


/**
 * A separate thread that updates the progress bar and the estimated remaining time of the
 * collect step every 10 seconds, based on the client time.
 */
	class Refresher extends Thread {

	/**
	 * Client time in milliseconds when this refresher was created, taken as the start of the
	 * trace.
	 */
	private long startAt = 0;
	/**
	 * End of the expected trace time: startAt plus the parsed duration in milliseconds.
	 */
	private long stopAt = 0;
	/**
	 * Holds the duration in milliseconds as returned by elpaTm2Sec, and serves as the divisor for
	 * the percentage in run.
	 */
	private long elapsedInSec = 0;
	private String elpdTime=null;
	/**
	 * When true, run leaves its loop at the next check; set by stopRefreshThread from outside and
	 * by run itself once stopAt has passed.
	 */
	public boolean checked = false;
	
	/**
	 * Creates the refresher for the given elapsed time (hh:mm:ss)
	 * @param stopTime
	 */
	public Refresher(String stopTime){
		long iETSec=0;
		
		// The same string is parsed twice, once for the end time and once for the divisor; for
		// "00:05:00" both are 300000 ms, so stopAt lies five minutes after startAt.
		iETSec=elpaTm2Sec(stopTime);	
		elapsedInSec=elpaTm2Sec(stopTime);	
		startAt = Calendar.getInstance().getTime().getTime();	
		stopAt= startAt + iETSec; 
		elpdTime=stopTime;
	}
	
	/**
	 * Converts a time in the form hh:mm:ss to milliseconds
	 */
	public long elpaTm2Sec(String elpdTm)
	{
		// Reads hours, minutes and seconds from the fixed positions 0-1, 3-4 and 6-7, so the input
		// needs at least eight characters with two-digit fields; non-digits there make
		// Integer.valueOf throw NumberFormatException.
		Integer	stopHH = null;
		Integer	stopMM = null;
		Integer	stopSS = null;
			
		stopHH = Integer.valueOf(elpdTm.substring(0,2));
		stopMM = Integer.valueOf(elpdTm.substring(3,5));
		stopSS = Integer.valueOf(elpdTm.substring(6,8));
		long iETSec=0;
		
		// Example "01:02:03": 2 + 1*60 = 62 minutes, then 3 + 62*60 = 3723 seconds, then times
		// 1000 gives 3723000 ms.
		iETSec= stopMM.intValue() + stopHH.intValue()*60;
		iETSec= stopSS.intValue() + iETSec*60;
		iETSec=iETSec * 1000;
		
		return iETSec;
	}
	
	/**
	 * Only sets the flag; the thread ends after its current sleep, so up to ten seconds can pass
	 * before it actually stops.
	 */
	public void stopRefreshThread(boolean ischecked){
		checked=ischecked;	
	}
	
	/**
	 * Any string whose trimmed length is not 2 gets one leading zero, so "7" becomes "07" and
	 * "123" becomes "0123", while "12" comes back unchanged.
	 */
	public String length2(String instr)
	{
		if (instr.trim().length()==2)
		{
			return instr;
		}
		else
		{
			return "0" + instr;	
		}
	} 
	
	public String sec2ElpTm(long diff)
	{
		// Converts milliseconds to whole seconds and splits them; example 3723000 ms gives 3723 s,
		// hh 1, remainder 123, mm 2, ss 3, so the result is "01:02:03".
		diff=diff/1000;
		int hh=(int)diff/3600;
		int mmRest=(int)diff%3600;
		int mm=mmRest/60;
		int ss=mmRest%60;
		String retElpdTm;
		retElpdTm=length2(String.valueOf(hh)) + ":" +
					length2(String.valueOf(mm)) + ":" +
					length2(String.valueOf(ss));
		
		return retElpdTm;		
	}
	
	/**
	 * Same arithmetic and formatting as sec2ElpTm, used for the remaining time shown below the
	 * bar.
	 */
	public String sec2RemainingTime(long diff)
	{
		diff=diff/1000;
		int hh=(int)diff/3600;
		int mmRest=(int)diff%3600;
		int mm=mmRest/60;
		int ss=mmRest%60;
		String retRemainingTime;
		retRemainingTime=length2(String.valueOf(hh)) + ":" +
					length2(String.valueOf(mm)) + ":" +
					length2(String.valueOf(ss));
		return retRemainingTime;		
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
 	// Loops until checked is set, updating the progress once per pass and sleeping ten seconds
 	// between passes, so the first update happens right after start.
 	Calendar rightNow = null; 		
 	long currentTime=0;  
 	long remainingTime=0;	
 	String remainTimeStr = null;
  	int progressInBar=0;
 	
/*	The client time is used; the trace is assumed to have started when this thread started. */ 	
 		while(!checked)
 	    {
 			// Progress is measured on the client clock, not on the trace start reported by the
 			// server.
 			rightNow = Calendar.getInstance();
 			currentTime = rightNow.getTime().getTime();

 			try{
 				// While the end time has not passed, progress and remaining time are computed;
 				// after it, the loop is marked finished and the bar keeps its last value.
 				if((currentTime<=stopAt))
			       {
 					sec2ElpTm(currentTime - startAt);			

 					// Remaining time is never negative here because this branch runs only while
 					// currentTime is not past stopAt.
 					remainingTime = stopAt - currentTime;

 					remainTimeStr=sec2RemainingTime(remainingTime);

 					// Elapsed milliseconds times maxBar divided by the duration; example: a 300000
 					// ms trace 150000 ms after start gives 150000*100/300000 = 50.
 					progressInBar =(int)(((currentTime-startAt)*maxBar)/elapsedInSec);
					final int barValue = progressInBar;
					final String remainText = remainTimeStr;
					// The bar and labels are changed through invokeLater, so the Swing updates run
					// on the event dispatch thread and not on this thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							getColletingStepProgressBar().setValue(barValue);
							getCurrentStepLbl().setText(resNLSB1.getString("Step_Progress")+" "+barValue+resNLSB1.getString("SQLComplete"));
							getCurStepProgressLbl().setText(resNLSB1.getString("EsimatedRemaining") +" "+ remainText + " " + resNLSB1.getString("hh_mm_ss"));
						}
					});
			       } else {
						// Ends the loop once the expected trace time is over; the sleep below
						// still runs once more before run returns.
						checked=true;       	
				       }
 				// Ten-second refresh interval.
 				Thread.sleep(10000);	// wait 10 sec							  		
 			   }
 			catch (InterruptedException e)
 			   {
 				// An interrupt is only logged; the loop goes on until checked is true.
 				TraceRouter.printStackTrace(2048, e);
 			   }
 		}
 	}
 }
	
	/**
	 * Handles the Stop, Cancel and Help buttons and the timer of a delayed cancel.
	 * @param event The occured event
	 */
	public void actionPerformed(ActionEvent event)
	{
			// The one-shot timer started by onCancel arrives here five seconds after the CRD step
			// was asked to stop, and only then is the whole process cancelled.
			if (event.getSource() == fiveSecTimer)
			{ 
				// CANCEL: delayed cancel after the CRD step was asked to stop
				zosPwhFacade.cancelProcess(aPwhProcessHndl);
			}

		// A Swing Timer fires its events with a null action command unless one is set, and
		// comparing from the literal side turns a null command into false, so the timer event
		// never reaches the button handlers below.
		if ("Stop".equalsIgnoreCase(event.getActionCommand())) {
			onStop();
		}

		if ("Cancel".equalsIgnoreCase(event.getActionCommand())) {
			onCancel();
		}

		if ("Help".equalsIgnoreCase(event.getActionCommand())) {
			onHelp(event);
		}
	}

	/**
	 * Maps the 1-based position of the first unsuccessful step to the step name used by
	 * getCompleteStepOutput: 1 gives "CRD", 2 gives "REPORT", any other number gives null, which
	 * processStatusChanged reports as an error.
	 */
	private String convertStepState(int iStep) {
		if (iStep == 1) {
			return "CRD";
		} else if (iStep == 2) {
			return "REPORT";
		} else {
			return null;
		}
	}
	
	/**
	 * The dispose() method is called if the user activates the controls close button to close this pane.
	 */
	public void dispose() {
	// While a facade exists the frame is not closed here: without a status the process is aborted
	// and the frame closed by cancelProcessNotStarted, a running process is cancelled, and a
	// finished or canceled one is deleted; the frame then closes when processDeleted calls dispose
	// again with the facade set to null.
	if (zosPwhFacade != null) {
		if (currentProcessState == null) {
			cancelProcessNotStarted();
		} else if ((!currentProcessState.getStatus().equalsIgnoreCase("finished")) && (!currentProcessState.getStatus().equalsIgnoreCase("canceled"))){
			zosPwhFacade.cancelProcess(aPwhProcessHndl);	
		}else{		
		// Deleting with false here, whereas the window listener and onCancel delete a finished
		// process with true.
		zosPwhFacade.deleteProcess(aPwhProcessHndl,false);
		}
	}else{
	   // Only reached once the facade has been set to null, so callers that want the frame closed
	   // clear zosPwhFacade before calling dispose.
	   super.dispose();
	}
}
	/**
	 * Closes the frame without touching the process
	 */
	public void processExecutionShutdown()
	{
		// Calls PMFrame's dispose directly, skipping the process cleanup of the overriding dispose
		// above.
		super.dispose();			
	}

	/**
	 * called when an Exception occurs during the transaction
	 * @param e
	 */
	public void exceptionOccurred(TransactionEvent e) {

	    int msgId = 0;
	    String msgBundle = null;

	    // Only the first error of the frame is shown; later ones are dropped because the flag is
	    // cleared here.
	    if (dsplyErrMsg) {
	      dsplyErrMsg = false;
	      Exception exp = e.getException();
	      // Only a DBE_Exception provides a message id and a bundle name; for any other exception
	      // both stay at 0 and null.
	      if (exp instanceof DBE_Exception) {
                DBE_Exception dbeExp = (DBE_Exception) exp;
                msgId = dbeExp.getErrorMessageId();
                msgBundle = dbeExp.getErrorMessageBundle();
	      }

	      // A localized message is shown only when both the id and the bundle are known; otherwise
	      // the exception text itself is shown.
	      if ((msgId != 0)  && (msgBundle != null)){

    	    // Every message id, the named case included, clears performCleanUp, so a later Cancel
    	    // only detaches from the process and closes the frame.
    	    switch (msgId) {
    	    case 228:
    	  	  performCleanUp = false;
    	      break;
            default:
              performCleanUp = false;
    	    }

    	    // It is the preferred way to handle Exceptions in the way to show more informative feasible messages in a
	        // Messagebox

    	    MessageBox msgBox = new MessageBox(this, ResourceBundle.getBundle(msgBundle));
	        // The bundle named by the exception is loaded on the spot and the message is looked up
	        // by its id.
	        msgBox.showMessageBox(msgId);
	      } else {
	    	// no message id available: show the exception itself
	        messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "Error occurred: \n"+ exp);
	        // Clears performCleanUp for the same reason as in the branch above.
	        performCleanUp = false;
	      }
	    }
	}
	
 /**
  * Registers at the performance warehouse, sets up the SQL activity configuration and starts the process.
  */
 public void generateActivityProcess() {
		String userNm = null;
		String userPw= null;
		String pwhDbAlias = null;
		
		// The warehouse registration uses the credentials stored in the subsystem.
		userNm = getSubSystem().getUserID();
		userPw = getSubSystem().getPassword();
		getSubSystem().getUrl();

		// Reads the database alias from the subsystem's XML element under the attribute name
		// PWH_DBALIAS.
		pwhDbAlias = getSubSystem().getXMLElement().getAttribute(PWH_DBALIAS);

 		try {
			// The facade is kept in a field because every later stop, cancel, delete and output
			// call goes through it.
			zosPwhFacade=ZosControlFactory.getFactory().getFacade();
			// Registers with the user, password and alias; any failure from here to the
			// configuration lands in the catch below.
			aPwhHndl = zosPwhFacade.register(userNm, userPw, pwhDbAlias);
            
            // preselect the attributes which are for sure already preselected at the beginning to present
			aProcessConf = new ZosSqlActivityConfiguration(ZosSqlActivityConfiguration.TEMPLATE_SQLACTIVITY);
			// setupProcessAttributes catches its own exceptions, so it returns the configuration
			// even when filling it stopped part way.
			aProcessConf = setupProcessAttributes(aProcessConf); 
			// A data sharing member name is set only for a sysplex subsystem; otherwise the
			// template's member setting stays as it is.
			if (aSubSystem.isSysplex()) {
				aProcessConf.setDsgMemberName(getMemID());
			}
		} catch (Exception e) {
			if (dsplyErrMsg) {
				messageBox
						.showMessageBox(
								MessageBox.STYLE_OK,
								MessageBox.ICON_ERROR,
								"An error occurred while register: \n"
										+ e.toString());
				dsplyErrMsg = false;
			}
			// Returns before startProcess and before the window listener below is added.
			return;
		}

		try {
			// Passing this frame as listener routes all status, stop, output, cancel and delete
			// events to the callback methods of this class.
			aPwhProcessHndl = zosPwhFacade.startProcess(aPwhHndl, aProcessConf,
					this);
			// Marks that the process was started.
			locProcessState = 1;

			// Records the client time right after the start.
			rightNow = Calendar.getInstance();
		} catch (Exception e) {
			if (dsplyErrMsg) {
				messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR,
						"An error occcurred while starting a process: "
								+ e.toString());
				dsplyErrMsg = false;
			}

			if (zosPwhFacade != null) {
				// Clearing the facade first makes dispose take its else branch and close the frame
				// at once instead of trying to cancel a process that never started.
				zosPwhFacade = null;
			}

			// Runs the overridden dispose, which with a null facade closes the frame through
			// PMFrame.
			dispose();
		}

		// The frame uses DO_NOTHING_ON_CLOSE, so the close box acts only through this listener: a
		// finished process is deleted, a process with a status is cancelled, and one without a
		// status is aborted.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					if (zosPwhFacade != null) {
						if (currentProcessState != null) {
							if (currentProcessState.getStatus().equalsIgnoreCase(
									"finished")) {
								zosPwhFacade.deleteProcess(aPwhProcessHndl,
										true);
							} else {
								zosPwhFacade.cancelProcess(aPwhProcessHndl);
							}
						} else {
							cancelProcessNotStarted();
						}
					}
				} catch (Exception e1) {
					messageBox
							.showMessageBox(
									MessageBox.STYLE_OK,
									MessageBox.ICON_ERROR,
									"It was not possible to terminate the SQL Avtivity Tracing correctly: ");
				}
			}
		});
	}
   
 /**
  * Creates a Cancel button
  * @return JButton
 */
private JButton getCancelBtn() {
	// Created on first use; later calls return the same button.
	if (cancelBtn == null) {
	   	try {

	    	cancelBtn = new JButton();
	        cancelBtn.setName("CancelGenerte");
	        cancelBtn.setText(resNLSB1.getString("Cancel"));
	        cancelBtn.setMinimumSize(new java.awt.Dimension(95, 25));
	        cancelBtn.setPreferredSize(new java.awt.Dimension(95, 25));
	        // The action command is what actionPerformed tests, so it has to stay "Cancel" even
	        // when the text changes to "Close" in stepOutputRetrieved.
	        cancelBtn.setActionCommand("Cancel");
	        cancelBtn.setToolTipText(resNLSB1.getString("CnclSqlActivity"));
	        cancelBtn.setEnabled(true);
	        cancelBtn.addActionListener(this);
	   	} catch (Throwable e) {
	   		e.printStackTrace();
	   	}
	}
    return cancelBtn;
}

   /**
    * Creates a label for "report heading"
    * @return JLabel
    */
private JLabel getSQLReportHeadingLbl() {
	if (sqlReportHeadingLbl == null) {
		sqlReportHeadingLbl = new JLabel();
		sqlReportHeadingLbl.setName("SQLReportHeading");
		sqlReportHeadingLbl.setText(resNLSB1.getString("GenerateReport"));
		sqlReportHeadingLbl.setFont(new java.awt.Font("dialog", 0, 12));
		// The bounds are replaced once the panel's GridBagLayout lays out the component; the
		// position comes from the constraints in getJFrameContentPane.
		sqlReportHeadingLbl.setBounds(90, 35, 125, 15);
	}
    return sqlReportHeadingLbl;
}

    /**
     * Creates a label for "in progress"
     * @return JLabel
     */
private JLabel getInProgressLbl() {
	if (inProgressLbl == null) {

		inProgressLbl = new JLabel();
		inProgressLbl.setName("InProgressLbl");
		inProgressLbl.setText(resNLSB1.getString("InProgress"));
		inProgressLbl.setFont(new java.awt.Font("dialog", 0, 12));
		inProgressLbl.setBounds(275, 60, 75, 15);
	}
    return inProgressLbl;
	}
    /**
     * Creates a label for "steps"
     * @return JLabel
     */
private JLabel getStepsHeadingLbl() {
	if (stepsHeadingLbl == null) {

		stepsHeadingLbl = new JLabel();
		stepsHeadingLbl.setName("StepHeading");
		stepsHeadingLbl.setText(resNLSB1.getString("Steps"));
		stepsHeadingLbl.setFont(new java.awt.Font("dialog", 0, 12));
		stepsHeadingLbl.setBounds(90, 60, 100, 15);
	}
    return stepsHeadingLbl;
	}
    
    /**
     * @return Returns the dbName.
     */
    public final String getDbName() {
      return dbName;
    }

    /**
     * Creates a label for "collect report data"
     * @return JLabel
     */
private JLabel getCollectReportDataLbl() {
	if (collectDataLbl == null) {

		collectDataLbl = new JLabel();
		collectDataLbl.setName("CollectReportData");
		collectDataLbl.setText(resNLSB1.getString("CollectData"));
		collectDataLbl.setFont(new java.awt.Font("dialog", 0, 12));
		collectDataLbl.setBounds(90, 255, 150, 15);
	}
    return collectDataLbl;
	}
    

/**
 * Creates a label for "start time value"
 * @return
 */
 private JLabel getStartTimeValueLbl() {
	if (startTimeValueLbl == null) {

		startTimeValueLbl = new JLabel();
		// The trailing spaces widen the label's preferred size, which reserves room in the value
		// column before a start time arrives.
		startTimeValueLbl.setText("N/A                 ");
		startTimeValueLbl.setName("StartTimeValueLbl");
	}
    return startTimeValueLbl;
	}

 /**
  * Creates a label for "stop time value"
  * @return
  */
  private JLabel getStopTimeValueLbl() {
	 if (stopTimeValueLbl == null) {

		 stopTimeValueLbl = new JLabel();
		 stopTimeValueLbl.setText("N/P");
		 stopTimeValueLbl.setName("StopTimeValueLbl");
	}
    return stopTimeValueLbl;
	}
  
/**
 * Creates a label "for destination value"
 * @return JLabel
 */
private JLabel getDestinationValueLbl() {
	 if (destinationValueLbl == null) {

		 destinationValueLbl = new JLabel();
		 destinationValueLbl.setText("N/P");
		 destinationValueLbl.setName("DestinationValueLbl");
	}
    return destinationValueLbl;
	}
  
/**
 * Creates a label for "global mem value"
 * @return JLabel
 */
private JLabel getGlobalMemValueLbl() {
 if (globalMemValueLbl == null) {

	 globalMemValueLbl = new JLabel();
	 // Initial text; none of the shown code changes it.
	 globalMemValueLbl.setText("Y");
	 globalMemValueLbl.setName("GlobalMemValueLbl");
}
return globalMemValueLbl;
}

/**
 * Creates a label "for records written value"
 * @return JLabel
 */
private JLabel getRecWrittenValueLbl() {
 if (recordsWritValueLbl == null) {

	 recordsWritValueLbl = new JLabel();
	 // Initial count until setCollectTraceStatus receives a value from the collect step.
	 recordsWritValueLbl.setText("0");
	 recordsWritValueLbl.setName("RecordsWrittenValueLbl");
}
return recordsWritValueLbl;
}

/**
 * Creates a label for "records lost value"
 * @return JLabel
 */
private JLabel getRecLostValueLbl() {
 if(recordsLostValueLbl == null) {

	recordsLostValueLbl = new JLabel();
	recordsLostValueLbl.setText("0");
	recordsLostValueLbl.setName("RecordLostValueLbl");
}
return recordsLostValueLbl;
}

/**
 * Creates a label for "buffer overflow value"
 * @return JLabel
 */
private JLabel getBufOverflowValueLbl() {
 if (bufOverValueLbl == null) {

	 bufOverValueLbl = new JLabel();
	 bufOverValueLbl.setText("0");
	 bufOverValueLbl.setName("BufferOverflowValueLbl");
}
return bufOverValueLbl;
}

/**
 * Creates a label for start time 
 * @return JLabel
 */
private JLabel getStartTimeLbl() {

	if (startTimeLbl == null) {

		startTimeLbl = new JLabel();
		startTimeLbl.setName("StartTimeLbl");
		startTimeLbl.setText(resNLSB1.getString("StartTime"));
		startTimeLbl.setFont(new java.awt.Font("dialog", 0, 12));
		startTimeLbl.setBounds(275, 280, 75, 15);
	}
    return startTimeLbl;
	}


/**
 * Creates a label for "stop time" 
 * @return JLabel
 */
private JLabel getStopTimeLbl() {

	if (stopTimeLbl == null) {

		stopTimeLbl = new JLabel();
		stopTimeLbl.setName("StopTimeLbl");
		stopTimeLbl.setText(resNLSB1.getString("StopTime"));
		stopTimeLbl.setFont(new java.awt.Font("dialog", 0, 12));
		stopTimeLbl.setBounds(90, 280, 100, 15);
	}
    return stopTimeLbl;
	}    
 /**
  * Creates a label for "destination output buffer" 
  * @return JLabel
  */
private JLabel getDestinationOPBufLbl() {

	if (destinationLbl == null) {

		destinationLbl = new JLabel();
		destinationLbl.setName("DestinationOPBufLabel");
		destinationLbl.setText(resNLSB1.getString("DestinationOPBuffer"));
		destinationLbl.setFont(new java.awt.Font("dialog", 0, 12));
		destinationLbl.setBounds(90, 85, 100, 15);
	}
    return destinationLbl;
	}    


/**
* Creates a label for global member info 
* @return JLabel
*/
private JLabel getGlobalMemberLbl() {

if (globalMemberLbl == null) {

	globalMemberLbl = new JLabel();
	globalMemberLbl.setName("GlobalMember");
	globalMemberLbl.setText("Data collection for all members");
	globalMemberLbl.setFont(new java.awt.Font("dialog", 0, 12));
	globalMemberLbl.setBounds(200, 85, 150, 15);
}
return globalMemberLbl;
}    
/**
 * @return Returns the elapsed time, "0" if none is set.
 */
public final String getElaspedTime() {
  // Stores "0" when no elapsed time was set, so after the first call the field is no longer null.
  if (sqlElapsedTime==null)
  {
	  sqlElapsedTime="0";
  }	
  return sqlElapsedTime;
}   
	  
/**
* Creates the label with the report file name
* @return JLabel
*/
private JLabel getFilePath() {

	if (pathLbl == null) {

		pathLbl = new JLabel();
		pathLbl.setName("filePath");
		pathLbl.setHorizontalTextPosition(SwingConstants.RIGHT);
		// The name is taken from the clock on the first call; processStatusChanged builds reportFn
		// again with a new timestamp when it requests the output.
		reportFn = getReportFileName();
		pathLbl.setText(this.reportFn);
		pathLbl.setFont(new java.awt.Font("dialog", 0, 12));
		pathLbl.setBounds(190, 305, 150, 15);
		pathLbl.setEnabled(false);
		pathLbl.setHorizontalAlignment(SwingConstants.RIGHT);
	}
	return pathLbl;
}

/**
 * @return Returns the filter.
 */
public final String getFilter() {
  return sqlFilter;
}   

/**
 * Creates a label for "records written" 
 * @return JLabel
 */
private JLabel getRecordsWrittenLbl() {

	if (recordsWrittenLbl == null) {

		recordsWrittenLbl = new JLabel();
		recordsWrittenLbl.setName("RecoredsWritten");
		recordsWrittenLbl.setText(resNLSB1.getString("RecordsWritten"));
		recordsWrittenLbl.setFont(new java.awt.Font("dialog", 0, 12));
		recordsWrittenLbl.setBounds(90, 190, 150, 15);
	}
    return recordsWrittenLbl;
}
 
/**
 *  Creates a label for "records lost" 
 * @return JLabel
 */
private JLabel getRecordsLostLbl() {

	if (recordsLostLbl == null) {

		recordsLostLbl = new JLabel();
		recordsLostLbl.setName("RecoredsLost");
		recordsLostLbl.setText(resNLSB1.getString("RecordsLost"));
		recordsLostLbl.setFont(new java.awt.Font("dialog", 0, 12));
		recordsLostLbl.setBounds(90, 190, 150, 15);
	}
    return recordsLostLbl;
}
 
/**
 * Creates a label for "buffer overflow" 
 * @return JLabel
 */
private JLabel getBufOverflowLbl() {

	if (bufOverflowLbl == null) {

		bufOverflowLbl = new JLabel();
		bufOverflowLbl.setName("BufOverflow");
		bufOverflowLbl.setText(resNLSB1.getString("BufferOverflow"));
		bufOverflowLbl.setFont(new java.awt.Font("dialog", 0, 12));
		bufOverflowLbl.setBounds(275, 215, 75, 15);
	}
    return bufOverflowLbl;
}

/**
 * Creates a label for "generate trace report" 
 * @return JLabel
 */
private JLabel getGenReportTraceLbl() {

	if (generateReportLbl == null) {

		generateReportLbl = new JLabel();
		generateReportLbl.setName("GenReportTraceLbl");
		generateReportLbl.setText(resNLSB1.getString("GenerateTraceReport"));
		generateReportLbl.setFont(new java.awt.Font("dialog", 0, 12));
		generateReportLbl.setBounds(90, 215, 100, 15);
	}
    return generateReportLbl;
}

/**
 * Creates a Help button
 * @return JButton
 */
 private javax.swing.JButton getHelpBtn() {
	 
	 if (helpBtn == null) {
		 try {
	    	helpBtn = new javax.swing.JButton();
	        helpBtn.setName("PBHelp");
	        helpBtn.setText(resNLSB1.getString("Help"));
	        helpBtn.setMinimumSize(new java.awt.Dimension(95, 25));
	        helpBtn.setPreferredSize(new java.awt.Dimension(95, 25));
	        helpBtn.setActionCommand("Help");
	        helpBtn.addActionListener(this);
		 } catch (Throwable e) {
			e.printStackTrace();
		 }
	 }
 return helpBtn;
 }
    
/**
* Returns the state image label at the given position and loads the state images
* @return JLabel
*/
private JLabel getImageLbl(int pos) {

	// Loads the arrow, check mark and stop icons into the first three slots of pwhArrowAndMark on
	// every call; setImageState depends on these slots being filled.
	pwhArrowAndMark[0] = new ImageIcon(this.getClass().getResource("/indicator.gif"), "Arrow");
	pwhArrowAndMark[1] = new ImageIcon(this.getClass().getResource("/checked.gif"), "Mark");
	pwhArrowAndMark[2] = new ImageIcon(this.getClass().getResource("/stop.gif"), "Error");

	// Each position gets its label once; positions 0 and 1 are placed in the panel for the collect
	// and the report step.
	if(stateImageLbl[pos] == null) {
		stateImageLbl[pos] = new JLabel();
		stateImageLbl[pos].setName("ImageLabel"+pos);
		stateImageLbl[pos].setText("");
	}     
	return stateImageLbl[pos];
}   

/**
 * To create the main pane for displaying the tracing progress in steps only with labels, etc.
 * @return JPanel
 */
private JPanel getJFrameContentPane() {
    
   // Builds the panel once as a grid: column 0 holds the step icons, column 1 the captions and
   // column 2 the values, in rows 0 to 14.
   if (reportPane == null) {
	  try {
	      GridBagLayout gblReport = new GridBagLayout();
	      // One constraints object is reused for every component, so each block sets the fields it
	      // needs and any field it does not set keeps the value from the block before.
	      GridBagConstraints gbcReport = new GridBagConstraints();
	      reportPane = new JPanel();
	      reportPane.setName("JFrameContentPane");

	      reportPane.setSize(400,433);
	      reportPane.setMinimumSize(new java.awt.Dimension(400, 433));
	      reportPane.setPreferredSize(new java.awt.Dimension(400, 433));
	      reportPane.setLayout(gblReport);

	      // The first occupied row of the JFrame
          // row 0: the heading spans three columns
	      gbcReport.gridx = 0;
	      gbcReport.gridy = 0;
	      gbcReport.anchor = GridBagConstraints.WEST;
	      gbcReport.ipadx = 10;
	      gbcReport.gridwidth = 3; 
	      gbcReport.insets = new Insets(3,3,3,3);
	      gblReport.setConstraints(getSQLReportHeadingLbl(), gbcReport);
	      reportPane.add(getSQLReportHeadingLbl());
	      
	      // The animation takes one column
			ImageIcon sql = new ImageIcon(this.getClass().
		 			  getResource("/sql-activity-16.gif"),
							  "Wheel Image 1");

			// Set the icon for the wizard
			setIconImage(sql.getImage());

			// Four frames for the turning gears; the animation starts here and is stopped in
			// stepOutputRetrieved once the output has been shown.
			gears = new ImageIcon[4];
			
			for(int i = 1; i <= 4; i++)
				gears[i-1] = new ImageIcon(this.getClass().
					getResource("/cp40g" + i + ".gif"),
						"Wheel Image" + i);
						
		     // The resource names are built from the loop index, cp40g1.gif to cp40g4.gif.
		     theWheels = new AnimatedLabel(gears);
		     theWheels.setLocation(50, 25);

		     theWheels.setName("AnimatedLabel");
		     // Location and bounds are replaced by the layout once the panel is laid out.
		     theWheels.setBounds(2, 3, 59, 38);
		     // The gears turn from the moment the frame is built, before any process has started.
		     theWheels.startTurning();
		     
		     
		     gbcReport.gridx = 2;
		     gbcReport.gridy = 0;
		     gbcReport.anchor = GridBagConstraints.EAST;
		     gbcReport.ipadx = 10;
		     gbcReport.gridwidth = 1; 
		     gbcReport.insets = new Insets(3,3,3,3);
		     gblReport.setConstraints(theWheels, gbcReport);
		     reportPane.add(theWheels);

		     // The second row with "in progress" spanning two columns
		     gbcReport.gridx = 0;
		     gbcReport.gridy = 1;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.ipadx = 20;
		     gbcReport.gridwidth = 2; 
		     gbcReport.insets = new Insets(3,13,3,3);		     
		     gblReport.setConstraints(getInProgressLbl(), gbcReport);
		     reportPane.add(getInProgressLbl());

		     gbcReport.gridx = 0;
		     gbcReport.gridy = 2;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.insets = new Insets(3,13,3,3);
		     // Fills column 0 of row 2 so the steps heading lands in column 1.
		     gblReport.setConstraints(inVisibleLbl, gbcReport);
		     reportPane.add(inVisibleLbl);
		     
		     
		     gbcReport.gridx = 1;
		     gbcReport.gridy = 2;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.insets = new Insets(3,3,3,3);
		     gblReport.setConstraints(getStepsHeadingLbl(), gbcReport);
		     reportPane.add(getStepsHeadingLbl());

		     // The first collection state and result - two columns for layout
		     gbcReport.gridx = 0;
		     gbcReport.gridy = 3;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.insets = new Insets(3,3,3,3);
		     // Image label 0 marks the collect step, label 1 (row 11) the report step;
		     // setImageState puts the arrow, check or stop icon on them.
		     gblReport.setConstraints(getImageLbl(0), gbcReport);
		     reportPane.add(getImageLbl(0));

		     gbcReport.gridx = 1;
		     gbcReport.gridy = 3;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 2; 
		     gbcReport.insets = new Insets(3,3,3,3);
		     gblReport.setConstraints(getCollectReportDataLbl(), gbcReport);
		     reportPane.add(getCollectReportDataLbl());
		     
		     gbcReport.gridx = 1;
		     gbcReport.gridy = 4;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1;
		     gbcReport.ipadx = 10; 
		     gbcReport.insets = new Insets(3,15,3,3);
		     gblReport.setConstraints(getStartTimeLbl(), gbcReport);
		     reportPane.add(getStartTimeLbl());
		    
		     gbcReport.gridx = 2;
		     gbcReport.gridy = 4;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1;
		     gbcReport.insets = new Insets(3,0,3,3);
		     gblReport.setConstraints(getStartTimeValueLbl(), gbcReport);
		     reportPane.add(getStartTimeValueLbl());

		     gbcReport.gridx = 1;
		     gbcReport.gridy = 5;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.ipadx = 10;
		     gbcReport.insets = new Insets(3,15,3,3);
		     gblReport.setConstraints(getStopTimeLbl(), gbcReport);
		     reportPane.add(getStopTimeLbl());
		    
		     gbcReport.gridx = 2;
		     gbcReport.gridy = 5;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.ipadx = 0;
		     gbcReport.insets = new Insets(3,0,3,3);
		     gblReport.setConstraints(getStopTimeValueLbl(), gbcReport);
		     reportPane.add(getStopTimeValueLbl());

		     gbcReport.gridx = 1;
		     gbcReport.gridy = 6;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.ipadx = 10;
		     gbcReport.insets = new Insets(3,15,3,3);
		     gblReport.setConstraints(getDestinationOPBufLbl(), gbcReport);
		     reportPane.add(getDestinationOPBufLbl());
		    
		     gbcReport.gridx = 2;
		     gbcReport.gridy = 6;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.ipadx = 0;
		     gbcReport.insets = new Insets(3,0,3,3);
		     gblReport.setConstraints(getDestinationValueLbl(), gbcReport);
		     reportPane.add(getDestinationValueLbl());
		     
		     gbcReport.gridx = 1;
		     gbcReport.gridy = 8;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.ipadx = 10;
		     gbcReport.insets = new Insets(3,15,3,3);
		     gblReport.setConstraints(getRecordsWrittenLbl(), gbcReport);
		     reportPane.add(getRecordsWrittenLbl());
		    
		     gbcReport.gridx = 2;
		     gbcReport.gridy = 8;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.ipadx = 0;
		     gbcReport.insets = new Insets(3,0,3,3);
		     gblReport.setConstraints(getRecWrittenValueLbl(), gbcReport);
		     reportPane.add(getRecWrittenValueLbl());
		     
		     gbcReport.gridx = 1;
		     gbcReport.gridy = 9;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.ipadx = 10;
		     gbcReport.insets = new Insets(3,15,3,3);
		     gblReport.setConstraints(getRecordsLostLbl(), gbcReport);
		     reportPane.add(getRecordsLostLbl());
		    
		     gbcReport.gridx = 2;
		     gbcReport.gridy = 9;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1;
		     gbcReport.ipadx = 0;
		     gbcReport.insets = new Insets(3,0,3,3);
		     gblReport.setConstraints(getRecLostValueLbl(), gbcReport);
		     reportPane.add(getRecLostValueLbl());

		     gbcReport.gridx = 1;
		     gbcReport.gridy = 10;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1;
		     gbcReport.ipadx = 10;
		     gbcReport.insets = new Insets(3,15,3,3);
		     gblReport.setConstraints(getBufOverflowLbl(), gbcReport);
		     reportPane.add(getBufOverflowLbl());
		    
		     gbcReport.gridx = 2;
		     gbcReport.gridy = 10;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.ipadx = 0;
		     gbcReport.insets = new Insets(3,0,3,3);
		     gblReport.setConstraints(getBufOverflowValueLbl(), gbcReport);		     
		     reportPane.add(getBufOverflowValueLbl());
		     
		     // the second step in generating the trace report
		     gbcReport.gridx = 0;
		     gbcReport.gridy = 11;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 1; 
		     gbcReport.insets = new Insets(3,3,3,3);
		     gblReport.setConstraints(getImageLbl(1), gbcReport);
		     reportPane.add(getImageLbl(1));

		     gbcReport.gridx = 1;
		     gbcReport.gridy = 11;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 2; 
		     gbcReport.insets = new Insets(3,3,3,3);
		     gblReport.setConstraints(getGenReportTraceLbl(), gbcReport);
		     reportPane.add(getGenReportTraceLbl());
		     
		     gbcReport.gridx = 0;
		     gbcReport.gridy = 12;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 3; 
		     gbcReport.insets = new Insets(15,15,3,3);
		     // fill HORIZONTAL is never reset afterwards, so it also applies to the progress bar
		     // and the estimate label in rows 13 and 14, which then stretch across all three
		     // columns.
		     gbcReport.fill = GridBagConstraints.HORIZONTAL;
		     gblReport.setConstraints(getCurrentStepLbl(), gbcReport);
		     reportPane.add(getCurrentStepLbl());
		     
		     gbcReport.gridx = 0;
		     gbcReport.gridy = 13;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 3; 
		     gbcReport.insets = new Insets(3,15,3,3);
		     gblReport.setConstraints(getColletingStepProgressBar(), gbcReport);
		     // The same bar the Refresher fills and setReportState hides.
		     reportPane.add(getColletingStepProgressBar());

		     gbcReport.gridx = 0;
		     gbcReport.gridy = 14;
		     gbcReport.anchor = GridBagConstraints.WEST;
		     gbcReport.gridwidth = 3; 
		     gbcReport.insets = new Insets(3,15,3,3);
		     gblReport.setConstraints(getCurStepProgressLbl(), gbcReport);
		     reportPane.add(getCurStepProgressLbl());

                  
	    } catch (Throwable ivjExc) {
	    
	    	ivjExc.printStackTrace();
	    }
   }
   
   return reportPane;
  }

  /**
   * Creates the current step label 
   * @return JLabel
   */
  private JLabel getCurrentStepLbl() {

	  if (currentStepLbl == null) {

		  currentStepLbl = new JLabel();
		  currentStepLbl.setName("CurrentStepLbl");
		  // The text is replaced by the Refresher, setCollectState, setReportState and
		  // processStatusChanged as the process advances.
		  currentStepLbl.setText(resNLSB1.getString("SQLTraceStepProgressNull"));
		  currentStepLbl.setFont(new java.awt.Font("dialog", 0, 12));
		  currentStepLbl.setBounds(90, 125, 125, 15);
	  }
	  return currentStepLbl;
  }

  
  /**
   * Creates the current step state label 
   * @return JLabel
   */
  private JLabel getCurrentStepStateLbl() {

	  if (currentStepStateLbl == null) {

		  currentStepStateLbl = new JLabel();
		  currentStepStateLbl.setName("CurrentStepLbl");
		  currentStepStateLbl.setText("0% complete ");
		  currentStepStateLbl.setFont(new java.awt.Font("dialog", 0, 12));
		  currentStepStateLbl.setBounds(90, 125, 125, 15);
	  }
	  return currentStepStateLbl;
  }

      /**
    * Creates the collecting traces progress bar 
    * @return JProgressBar
    */
  private JProgressBar getColletingStepProgressBar() {

	  // The field is already set when the object is constructed, so this call returns the bar
	  // created there.
	  if (genReportProgressBar == null) {
		  genReportProgressBar = new JProgressBar(0,maxBar);
	  }
	  return genReportProgressBar;
  }

   
   /**
    * Creates the current step progress label 
    * @return JLabel
    */
   private JLabel getCurStepProgressLbl() {

	   if (currentStepProgressLbl == null) {

		   currentStepProgressLbl = new JLabel();
		   currentStepProgressLbl.setName("CurrentStepProgress");
		   // Built during initialize, when getElaspedTime returns "0" because no elapsed time has
		   // been set yet; the Refresher replaces this text once collection runs.
		   currentStepProgressLbl.setText(resNLSB1.getString("SQLTraceEstimatedStep") + " " + getElaspedTime()+
				   " " + resNLSB1.getString("hh_mm_ss"));
		   currentStepProgressLbl.setFont(new java.awt.Font("dialog", 0, 12));
		   currentStepProgressLbl.setBounds(275, 150, 75, 15);
	   }
	   return currentStepProgressLbl;
   }

   /**
    * Creates the current step progress value 
    * @return JLabel
    */
   private JLabel getCurStepProgValLbl() {

	   if (currentStepProgValueLbl == null) {

		   currentStepProgValueLbl = new JLabel();
		   currentStepProgValueLbl.setName("CurrentProgressValueLbl");
		   currentStepProgValueLbl.setText(" 5 ");
		   currentStepProgValueLbl.setFont(new java.awt.Font("dialog", 0, 12));
		   currentStepProgValueLbl.setBounds(90, 150, 100, 15);
	   }
	   return currentStepProgValueLbl;
   }
   

   /**
    * Creates the current step progress dimension as label 
    * @return JLabel
    */
   private JLabel getCurStepProgDimLbl() {

	   if (currentStepProgDimenLbl == null) {

		   currentStepProgDimenLbl = new JLabel();
		   currentStepProgDimenLbl.setName("CurrentProgressDimenLbl");
		   currentStepProgDimenLbl.setText(" "+resNLSB1.getString("PWHMINUTES") + " ");
		   currentStepProgDimenLbl.setFont(new java.awt.Font("dialog", 0, 12));
		   currentStepProgDimenLbl.setBounds(90, 150, 100, 15);
	   }
	   return currentStepProgDimenLbl;
   }


	/**
	 * Builds a report file name from the current date and time
	 * @return String A valid file name
	 */
	private String getReportFileName() {
		Calendar cal = null;
		String ret = null;
		try {

			cal = new GregorianCalendar();
			// Two-digit fields for month, day, year modulo 100, hour, minute and second; field
			// values 3, 5, 7, 14, 7, 9 give "D.030507T.140709".
			ret =
				java.text.MessageFormat.format(
					"D.{0,number,00}{1,number,00}{2,number,00}T.{3,number,00}{4,number,00}{5,number,00}",
					new Integer[] {
						new Integer(cal.get(Calendar.MONTH) + 1), // Jan is equal to 0
						new Integer(cal.get(Calendar.DAY_OF_MONTH)), 
						new Integer(cal.get(Calendar.YEAR) % 100), 
						new Integer(cal.get(Calendar.HOUR_OF_DAY)), 
						new Integer(cal.get(Calendar.MINUTE)), 
						new Integer(cal.get(Calendar.SECOND))});

		} catch (Throwable e) {
			// Any failure while formatting yields this fixed name instead.
			ret = new String("D.0123T.456.html");
		}
		return ret;
	}

	/**
	 * Creates a separator
	 * @return JSeparator
	 */
	private JSeparator getSeparator1() {
		if (separator1 == null) {
			try {

				separator1 = new JSeparator();
				separator1.setName("JSeparator1");
				separator1.setBounds(90, 105, 260, 10);
			} catch (Throwable ivjExc) {
				ivjExc.printStackTrace();
			}
		}
	    return separator1;
	}
/**
 * Creates a separator
 * @return JSeparator
 */
private JSeparator getSeparator2() {
	if (separator2 == null) {
		try {

			separator2 = new JSeparator();
			separator2.setName("JSeparator2");
			separator2.setBounds(90, 170, 260, 10);
		} catch (Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}
    return separator2;
}

/**
 * Creates a separator
 * @return JSeparator
 */
private JSeparator getSeparator3() {
	if (separator3 == null) {
		try {

			separator3 = new JSeparator();
			separator3.setName("JSeparator3");
			separator3.setBounds(90, 235, 260, 10);
		} catch (Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}
    return separator3;
}

 /**
  * Creates a Stop button
  * @return JButton
  */
private JButton getStopBtn() {
	// Starts disabled; processStatusChanged enables it when the first step reports RUNNING, and it
	// is disabled again after a stop or when the output location is set.
	if (stopBtn == null) {
		try {

			stopBtn = new JButton();
			stopBtn.setName("StopGenerte");
			stopBtn.setText(resNLSB1.getString("SATStop"));
			stopBtn.setMinimumSize(new java.awt.Dimension(95, 25));
			stopBtn.setPreferredSize(new java.awt.Dimension(95, 25));
			stopBtn.setActionCommand("Stop");
			stopBtn.setMnemonic('S');
			// Disabled until the collect step is running, so the step cannot be stopped before the
			// trace exists.
			stopBtn.setEnabled(false);
			stopBtn.setToolTipText(resNLSB1.getString("StopSQLActToolTip"));
			stopBtn.addActionListener(this);
				
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
    return stopBtn;
}

/**
* @return Returns the aSubsystem.
*/
public Subsystem getSubSystem() {
  return aSubSystem;
}

/**
 * target label
 * @return JLabel
 */
private JLabel getTarget() {

	// Starts disabled; setDownloadState enables or disables it together with the file name label.
	if (targetLbl == null) {

		targetLbl = new JLabel();
		targetLbl.setName("Target");
		targetLbl.setText(resNLSB1.getString("SATTarget"));
		targetLbl.setFont(new java.awt.Font("dialog", 0, 12));
		targetLbl.setBounds(90, 305, 100, 15);
		// Stays disabled until the download state enables it.
		targetLbl.setEnabled(false);
	}
    return targetLbl;
}

/**
 * Initializes the frame and its components
 */
public void initialize() {

	  try {
	 // The outer panel puts the step panel in the center and the button row at the bottom.
	 JPanel dummyPnl = new JPanel();
	 dummyPnl.setLayout(new BorderLayout());
	     GridBagConstraints gbcReportBtn = new GridBagConstraints();
	     JPanel btnPanel=new JPanel();

	     // Buttons are right-aligned in the order Stop, Cancel, Help.
	     btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	     btnPanel.add(getStopBtn());
	     btnPanel.add(getCancelBtn());
	     btnPanel.add(getHelpBtn());

	    //Main Panel
	      setName("UwoSQLActivityReport");
	      // Every error path in this class shows its text through this box, so it has to exist
	      // before any process callback can arrive.
	      messageBox = new MessageBox(this);
	      setIconImage("sql-activity-16.gif");
	      dummyPnl.add(getJFrameContentPane(),BorderLayout.CENTER);
	      dummyPnl.add(btnPanel,BorderLayout.SOUTH);	     
	      // Closing the window does nothing by itself; the window listener added in
	      // generateActivityProcess decides how the process is ended.
	      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	      setResizable(false);
	      setSize(385, 500);
	      setTitle(resNLSB1.getString("SQL_Activity_Report"));
	      setContentPane(dummyPnl);
		  // pack sizes the frame from its content, and the later setSize replaces that with a
		  // fixed size.
		  pack();
		  getJFrameContentPane().setSize(getJFrameContentPane().getPreferredSize());
        } catch (java.lang.Throwable ivjExc) {
        	ivjExc.printStackTrace();
        }
        
        // proper size
        setSize(385, 485);
        
       	// Shown even if building the frame threw, because this call sits after the catch.
       	setVisible(true);

	  }
	/**
	 * This method is for help support
	 * @param e
	 */
	public void onHelp(ActionEvent e) {
	    try {
	      // Any exception from the help panel goes to handleExceptionPublic instead of leaving the
	      // handler.
	      getPanelHelp();
	    } catch (Exception x) {
	      handleExceptionPublic(x);
	    }
	}	  
	/**
	 * This method is for cancel button support
	 */
	public void onCancel() {		
		// Holds the first step of the process status when a running CRD step has to be stopped
		// before the cancel.
		PWHStepStatus currentPWHStep = null;
		String stepNameCRD="CRD";

		// just close if no actions have been started
		if ( !performCleanUp) {
		 // After an error the process is not cleaned up: the frame stops listening through
		 // ignoreProcess, clears the facade so the following dispose closes the frame at once, and
		 // returns.
		 if ((zosPwhFacade != null) && (aPwhProcessHndl != null)) {
			 zosPwhFacade.ignoreProcess(aPwhProcessHndl,this);
			 zosPwhFacade = null;
		 }

				
		 dispose();
		 return;
		}

    	// CANCEL: a running CRD step is stopped first and the process is cancelled
		// when the five second timer expires.
		
		fiveSecTimer = new Timer(5000,this);

		  try {
			if (zosPwhFacade != null) {

				// disable the CANCEL and STOP buttons
				getCancelBtn().setEnabled(false);
				// Both buttons are disabled so no second stop or cancel request starts while this
				// one is handled.
				getStopBtn().setEnabled(false);
					
				 // Without any status the process counts as not started and is aborted instead of
				 // cancelled.
				 if (currentProcessState != null) {

						if (currentProcessState.getStatus().equalsIgnoreCase(
								"finished")) {
							// A finished process only needs its data removed, so it is deleted
							// rather than cancelled.
							zosPwhFacade.deleteProcess(aPwhProcessHndl, true);
						} else if (currentProcessState.getVectorStepStatus().size() > 0) {

						 // Only the first entry of the step vector is checked, the position at
						 // which processStatusChanged handles the collect step.
						 currentPWHStep = (PWHStepStatus) currentProcessState
									.getVectorStepStatus().get(
											 0);

							// since we had an interrupt from this dialog, onStop is not involved, so
							// we must act for a stop if necessary
							if ( "CRD".equalsIgnoreCase(currentPWHStep.getName())
							&& "RUNNING".equalsIgnoreCase(currentPWHStep.getStatus()) ) {
							 	 // A running CRD step is asked to stop first, because the dialog,
							 	 // not the Stop button, triggered this, so onStop has not run.
							 	 zosPwhFacade.stopStep(aPwhProcessHndl, stepNameCRD);

							 	 // the cancel follows once the timer expires
							 	 fiveSecTimer.setRepeats(false);
							 	 // setRepeats(false) makes the timer fire once; actionPerformed
							 	 // then cancels the process five seconds after the stop request.
							 	 fiveSecTimer.start();
							} else {
								// Any other state of the first step is cancelled at once.
								zosPwhFacade.cancelProcess(aPwhProcessHndl);	
							}
					    } else {
						  zosPwhFacade.cancelProcess(aPwhProcessHndl);
						 }

				 } else { // current process state == null
					// Aborts the process and closes the frame right away.
					cancelProcessNotStarted();
				 }
			}
		}catch (Exception e) {
			messageBox
					.showMessageBox(
							MessageBox.STYLE_OK,
							MessageBox.ICON_ERROR,
							"It was not possible to terminate the SQL Avtivity Tracing correctly: ");
		}
	}

	/**
	 * Cancels a process whose status has not been reported yet and closes the frame.
	 */
	public void cancelProcessNotStarted() {
		 // Without a process status the process is aborted; with one it is cancelled like a
		 // running process.
		 if (currentProcessState == null) {
			if (aPwhProcessHndl != null) {
				// abortProcess runs on a separate thread, and the frame is closed at once without
				// waiting for it to return.
				Thread abortThread = new Thread() {
					public void run() {
						try {
							zosPwhFacade.abortProcess(aPwhProcessHndl,
									ZOSActivityReportPWH.this);
							// Cleared only after abortProcess returns without an exception.
							zosPwhFacade = null; 
						} catch (Exception e) {
							messageBox
									.showMessageBox(
											MessageBox.STYLE_OK,
											MessageBox.ICON_ERROR,
											"An error occurred while cancel was processed: "
													+ e.toString());
						}
					}
				};		
				
				abortThread.start();
			}
			// Closes through PMFrame even when no process handle exists, skipping the overridden
			// dispose.
			super.dispose(); 
		} else {
			// A process that already reported a status is cancelled instead; the frame stays open
			// until the delete that follows the canceled status.
			zosPwhFacade.cancelProcess(aPwhProcessHndl);
		}
	}


	/**
	 * This method is called when a stop request is issued. It is, up to now, really simple, since it
	 * takes only one step and this step can be found the first time
	 */
	public void onStop()	{
			
		try {
			if (zosPwhFacade != null) {
				String stepName="CRD";
				// Stops only the CRD step; the process itself keeps running and goes on to its
				// later steps.
				zosPwhFacade.stopStep(aPwhProcessHndl,stepName);
				// Step number 22 is none of the numbers setStepState dispatches on (1, 2 and 4),
				// so this call does not change the display.
				setStepState(22, resNLSB1.getString("SQLActWaiting"), true);
				getStopBtn().setEnabled(false);
				// Remembered so that a later success of the collect step does not report 100
				// percent.
				stoppedBefore = true;
			}
		} catch (Exception e) {
			messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR,
							"It was not possible to stop the SQL Tracing correctly.");
		}
		try 
		{
			// Ends the refresher loop and drops the reference, so a later RUNNING state of the
			// collect step would create a new Refresher.
			refreshElapsedTime.stopRefreshThread(true);
		if(refreshElapsedTime != null) 
		{	
			refreshElapsedTime=null;
		}
		} catch (Exception e){e.printStackTrace();}					
	}
		
	public void processCanceled(ProcessExecutionEvent event) {	
        // Only an error is reported, and only if it is the first one; closing after a cancel
        // happens through the canceled status in processStatusChanged and the delete it starts.
        Exception except = event.getException();
       if (except != null) {
	      if (dsplyErrMsg) {
			messageBox
					.showMessageBox(
							MessageBox.STYLE_OK,
							MessageBox.ICON_ERROR,
							"An error occurred while transaction was processed: "
									+ except.getMessage());
			dsplyErrMsg = false;
		}
      } 
	}
	
	public void processDeleted(ProcessExecutionEvent event) {	
        // A failed delete detaches the frame from the process but leaves it open; a successful
        // delete also clears the facade so the following dispose closes the frame.
        Exception except = event.getException();
       if (except != null) {
 	      if (dsplyErrMsg) {

  	  		messageBox
					.showMessageBox(
							MessageBox.STYLE_OK,
							MessageBox.ICON_ERROR,
							"An error occurred while process was deleted:"
									+ except.toString());
			dsplyErrMsg = false;
		}
       	except.printStackTrace();
       	// Stops further events for this process from reaching the frame.
       	zosPwhFacade.ignoreProcess(aPwhProcessHndl,this);
      } else {
       	// Detaches first and clears the facade, so dispose takes its closing branch.
       	zosPwhFacade.ignoreProcess(aPwhProcessHndl,this);
      	zosPwhFacade=null;
    	dispose();
       }
	}
	
	/**
	 * checks the return values from the API calls and calles the 
	 * routine to fill the images with the corresponding arrow,
	 * mark or cross
	 * @param event
	 */
	public void processStatusChanged(ProcessExecutionEvent event) {
	// Updates the step icons from each status event, and on FINISHED requests either the report
	// file or the complete output of the first unsuccessful step.
	int currentStepCount=0;
	boolean isReport = true;
	int iStepState=0;
	String sStepState=null;
	String sStepName=null;
	String stepName =null;
	String stepState= null;

	Exception except = event.getException();

	if (except == null) {

	// Stored before anything else, so dispose, onCancel and the window listener see the newest
	// status.
	currentProcessState = event.getProcessStatus();
		// A canceled process gets no icon updates; it only reaches the delete further down.
		if (!currentProcessState.getStatus().equalsIgnoreCase("CANCELED"))
			{
		          if (currentProcessState != null) {
		                currentStepCount=currentProcessState.getVectorStepStatus()
								.size();
		          }
			
		          if (currentStepCount>0)
		          {
		      		// Step vector index u is shown as step u+1, so index 0 drives the collect
		      		// display and index 1 the report display.
		      		for (int u = 0; u < currentStepCount;u++)
		      		{
			    		currentSTEPState = (PWHStepStatus) currentProcessState
						.getVectorStepStatus().get(u);	 
			    		// SUCCEEDED is passed on as the lower-case word "succeded", the exact
			    		// spelling that setCollectState and setReportState test for.
			    		if (currentSTEPState.getStatus().equalsIgnoreCase("SUCCEEDED"))
						{
			    				setStepState(u+1,"succeded", true);
						}
			    		else if (currentSTEPState.getStatus().equalsIgnoreCase("RUNNING"))
						{
			    				setStepState(u+1,"running", true);
			    				
			    				// activate the cancel and stop button
			    				if ( u+1 == 1 ) {
			    				  // Stop and Cancel become usable only while the first step, the
			    				  // data collection, is running.
			    				  getStopBtn().setEnabled(true);
			    				  getStopBtn().requestDefaultFocus();
			    				  getCancelBtn().setEnabled(true);
			    				}
			    		}
			    		else if (currentSTEPState.getStatus().startsWith("STOP"))
						{
			    				// Any status that begins with "STOP" counts as stopped.
			    				setStepState(u+1,"stopped", false);
						}
			    		else
						{
			    				// Every status not handled above is shown as failed, and the
			    				// progress estimate stops.
			    				setStepState(u+1,"failed", true);
								if(refreshElapsedTime != null) 
								{
									refreshElapsedTime.stopRefreshThread(true);			        	
								}				
						}
		       	}
		    } // CurrentStepCount > 0
	 } // end of if (!currentProcessState.getStatus().equalsIgnoreCase("CANCELED"))
		
			try 
			{
				PWHStepStatus currentStepState = null;

				// isReport stays true only if every step succeeded; otherwise iStepState keeps the
				// 1-based position of the first step that did not, for example statuses SUCCEEDED,
				// FAILED give 2.
				if (currentProcessState.getStatus().equalsIgnoreCase("FINISHED")) {	
				for (int u = 0; u < currentProcessState.getVectorStepStatus().size();u++)
			    {
					currentStepState=(PWHStepStatus)currentProcessState.getVectorStepStatus().get(u);
					stepState=currentStepState.getStatus();
					// The isReport test makes only the first unsuccessful step count; later ones
					// are skipped.
					if ((isReport)&&(!stepState.equalsIgnoreCase("SUCCEEDED")))
					{
						isReport=false;
						iStepState=u+1;
						sStepName = stepState;
						if ("CRD".equalsIgnoreCase(currentStepState.getName()))
						{ 
							if (currentStepState.getTraceStart()!=null)
							{
							}
						}
					}
			    }
			    
					if (isReport) {
					// A fresh timestamp name, so each finished process writes its own file.
					reportFn =  getReportFileName();

	      		    // The report file lies in the db2pm folder below the user's home directory and
	      		    // is removed when the JVM exits.
	      		    reportData = new File( userPath+FILESEPARATOR+db2pmPath+FILESEPARATOR+ reportFn);			      		    

	      		    // plug in the deleteOnExit 
	      		    reportData.deleteOnExit();
	      		    
	      		    String fileNamePath = reportData.getAbsolutePath();
	      		    getCurrentStepLbl().setText(resNLSB1.getString("SQLACTGenerateOutputFile")  + " " + this.db2pmPath 
	      		    		+ this.FILESEPARATOR + reportFn);
	      		    getCurrentStepLbl().setToolTipText(fileNamePath);

	      		    // Requests the output of the REPORT step into reportData; the result arrives
	      		    // in stepOutputRetrieved.
	      		    zosPwhFacade.getStepOutput(aPwhProcessHndl, "REPORT", ".BSQTRACE", reportData);
				} else {
					sStepState=convertStepState(iStepState);

					// Not all steps succeeded: the complete output of the first unsuccessful
					// step is downloaded into a new folder below the download directory
					String pwhTemp = System.getProperty("pwh.download.directory");
					
					// A folder name made unique by the current time in milliseconds, ending with a
					// separator.
					reportFn= "SQL" + System.currentTimeMillis()+FILESEPARATOR;
					// The folder lies below the directory named by the pwh.download.directory
					// system property, inside the db2pm folder, and is created with any missing
					// parents.
					reportData = new File( userPath+FILESEPARATOR+db2pmPath
							+ FILESEPARATOR+pwhTemp+FILESEPARATOR+reportFn);
					reportData.mkdirs();
	      		    reportData.deleteOnExit();

	      		    String fileNamePath = reportData.getAbsolutePath();
	      		    // The label shows only the folder name after a relative prefix, while the
	      		    // tooltip carries the full path.
	      		    getCurrentStepLbl().setText(resNLSB1.getString("SQLTraceOutputDirectory")  + " ..\\"
		      		    		+ reportFn);
		      		getCurrentStepLbl().setToolTipText(fileNamePath);
		      		getStopBtn().setEnabled(false);
		      		
					sStepState=convertStepState(iStepState);
					// Only steps 1 and 2 have names; any other position shows an error instead of
					// downloading.
					if (sStepState != null) {
						zosPwhFacade.getCompleteStepOutput(aPwhProcessHndl,sStepState,reportData);
					} else {
						messageBox.showMessageBox(MessageBox.STYLE_OK,MessageBox.ICON_ERROR,"An error occurred while first three steps are proceeded.");
					}
				}
			}
			if (currentProcessState.getStatus().equalsIgnoreCase("canceled"))
			{
			// Deleting the canceled process leads to processDeleted, which closes the frame.
			zosPwhFacade.deleteProcess(aPwhProcessHndl,false);
			}
		}
		catch (Exception e) {e.printStackTrace();}
	     
	     for (int u = 0; u < currentProcessState.getVectorStepStatus().size();u++)
		{
			stepName=((PWHStepStatus)currentProcessState.getVectorStepStatus().get(u)).getName();
			stepState=((PWHStepStatus)currentProcessState.getVectorStepStatus().get(u)).getStatus();
		}
	}// end of if (except == null)
	else {
		// Errors in the status event are shown only if no earlier error was shown.
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR,
							"Error occurred while proceeding steps: \n"
									+ except.toString());
			dsplyErrMsg = false;
		}
	}
}

protected void setActiveRegion(int currentStep, boolean bState)
{
		// Only step 1 has an effect here; it puts slot 0 of arrowAndMark on image label 0.
		if (currentStep==1){ 
		  try{
  			getImageLbl(0).setIcon(arrowAndMark[0]);
  		  }catch (Exception e) {
  			TraceRouter.printStackTrace(2048, e);
  		  }		
		}
}

/**
 * Creates setImageState 
 * @param imagePos
 * @param currentImage
 */
private void setImageState(int imagePos, int currentImage)
{
  try{
		// currentImage picks from the icons loaded by getImageLbl: 0 arrow, 1 check mark, 2 stop;
		// failures are logged instead of thrown.
		getImageLbl(imagePos).setIcon(pwhArrowAndMark[currentImage]);
  }
  catch (Exception e) {
			TraceRouter.printStackTrace(2048, e);
  }

}

/**
 * Shows the trace details of the collect step.
 */
private void setCollectTraceStatus(){

		// Copies the trace details of the current step into the value labels; a null value leaves
		// the label's previous text in place.
		String tmpStart = currentSTEPState.getTraceStart();
		if (tmpStart  != null) {
			if (tmpStart.length() > 6) {
				// Strings longer than six characters lose two leading and four trailing
				// characters, e.g. a 12-character value keeps characters 2 to 7; shorter ones are
				// shown whole.
				getStartTimeValueLbl().setText(tmpStart.substring(2, tmpStart.length() - 4));
			}
			else {
				getStartTimeValueLbl().setText(tmpStart);
			}
		}

		String tmpStop = currentSTEPState.getTraceStop();
		if (tmpStop  != null) {
			if (tmpStop.length() > 6) {
				getStopTimeValueLbl().setText(tmpStop.substring(2, tmpStop.length() - 4));
			}
			else {
				getStopTimeValueLbl().setText(tmpStop);
			}
		}

		// Output buffer, records written, records lost and buffer overflows are shown as their
		// plain numbers.
		Short tmpDestOP = currentSTEPState.getOpBuffer();
		if (tmpDestOP  != null) {
			getDestinationValueLbl().setText(tmpDestOP.toString());
		}

		Integer tmpRecWritten = currentSTEPState.getRecordsWritten();
		if (tmpRecWritten  != null) {
			getRecWrittenValueLbl().setText(tmpRecWritten.toString());
		}
		
		Integer tmpRecLost = currentSTEPState.getRecordsLost();
		if (tmpRecLost  != null) {
			getRecLostValueLbl().setText(tmpRecLost.toString());
		}

		Integer tmpBufOvFlow = currentSTEPState.getBufferOverflows();
		if (tmpBufOvFlow  != null) {
			getBufOverflowValueLbl().setText(tmpBufOvFlow.toString());
		}
}


/**
 * Sets the collection state
 * @param currentState
 * @param bState
 */
private void setCollectState(String currentState, boolean bState)
{ 
  // RUNNING puts the arrow on the collect step, starts the progress estimate once and shows the
  // trace details.
  if(currentState.equalsIgnoreCase("RUNNING"))
  {
	setImageState(0,0);
	if(refreshElapsedTime == null)
	     {
				// The duration string from getElaspedTime must be in hh:mm:ss form for the
				// Refresher to parse it.
				refreshElapsedTime = new Refresher(getElaspedTime());
				refreshElapsedTime.start();				
          }
	     setCollectTraceStatus();
  }  
  else if (currentState.equalsIgnoreCase("succeded")||(currentState.equalsIgnoreCase("stopped")))
  {
    // Once collection has succeeded or stopped, Stop is turned off and the final trace details and
    // the check mark are shown.
    getStopBtn().setEnabled( false );
    setCollectTraceStatus();
	setImageState(0,1);
	  
	// do not adjust to 100, if we come here via an interrupt
	if (currentState.equalsIgnoreCase("succeded") ){

		// A success that follows a user stop keeps the bar where it was and shows the "no
		// information" text instead of 100 percent.
		if ( !stoppedBefore ) {
			getColletingStepProgressBar().setValue(maxBar);	
  		    getCurrentStepLbl().setText(resNLSB1.getString("SQLTraceStepProgressHundred"));
  		    getCurStepProgressLbl().setText(resNLSB1.getString("SQLTraceStepEsimated"));
		} else {
			getCurrentStepLbl().setText(resNLSB1.getString("SQLTraceStepNoInfo"));
		}
	}
    if(refreshElapsedTime != null) 
			{	
				refreshElapsedTime.stopRefreshThread(true);			        	
			}		
  }  
  else if (currentState.equalsIgnoreCase("waiting"))
  {
    // A waiting collect step shows the check mark.
    setImageState(0,1);
  }  
  else
  {
      // Any other state shows the stop icon and ends the progress estimate.
      setImageState(0,2);
	  if(refreshElapsedTime != null) 
		{
			refreshElapsedTime.stopRefreshThread(true);			        	
		}
  }  
}

  /**
   * @param aDbName The dbName to set.
   */
  public final void setDbName(String aDbName) {
    dbName = aDbName;
  }    


/**
 * Sets the download state.
 * @param currentState
 * @param bState
 */
private void setDownloadState(String currentState, boolean bState)
{
  // bState enables or disables the target and file name labels; the state decides which
  // arrowAndMark slot goes on image label 3.
  getTarget().setEnabled( bState );
  getFilePath().setEnabled( bState );
    
  if(currentState.equalsIgnoreCase("downloading"))
  {
    getImageLbl(3).setIcon(arrowAndMark[0]);
  }  
  else if (currentState.equalsIgnoreCase("complete"))
  {
        getImageLbl(3).setIcon(arrowAndMark[1]);
  }  
  else if (currentState.equalsIgnoreCase("waiting") || currentState.equalsIgnoreCase("download log file") )
  {
        getImageLbl(3).setIcon(arrowAndMark[0]);
  } else {
                  getImageLbl(3).setIcon(arrowAndMark[2]);
  }
}  

	  /**
	   * @param elpsdTm The elapsed time to set.
	   */
	  public final void setElaspedTime(String elpsdTm) {
	    sqlElapsedTime = elpsdTm;
	  }    

	  /**
	   * Sets the additional report content parameters.
	   */
	  public final void setAddReportContentPrm(int numRec, Integer elapsedTimeInSec, BinaryCounter aLuwID,
			  boolean sqlStmtNeg, boolean wlHigh, boolean wlIOAct, boolean wlScanAct, boolean wlHostVari) {
		// Sets all values that setupProcessAttributes reads, so it must be called before
		// generateActivityProcess.
		this.setNumOfRecords(numRec);
	    this.setElapsedTimeInSec(elapsedTimeInSec);
	    this.setLuwID(aLuwID);
	    this.setSqlStmtNeg(sqlStmtNeg);
	    this.setWorkloadHighlight(wlHigh);
	    this.setWorkloadIOAct(wlIOAct);
	    this.setWorkloadScanAct(wlScanAct);
	    this.setWorkloadHostVari(wlHostVari);
	  }    
	  
	  /**
	   * @param filter The filter to set.
	   */
	  public final void setFilter(String filter) {
	    // The value is placed between single quotes, so "X" becomes APPL_ID='X'.
	    sqlFilter = "APPL_ID='" + filter + "'";
	  }    
/**
 * Sets the report state
 * @param currentState
 * @param bState
 */
private void setReportState(String currentState, boolean bState)
{
	// While the report step runs, the bar and the estimate label are hidden, since the collect
	// progress no longer applies, and the arrow moves to image label 1.
	if(currentState.equalsIgnoreCase("running"))
	{
		if (getColletingStepProgressBar() != null) {
			// The isVisible check makes the hiding happen once, however often the running state is
			// reported.
			if (getColletingStepProgressBar().isVisible()) {
				remove(getColletingStepProgressBar());
				getColletingStepProgressBar().setVisible(false);
				getCurStepProgressLbl().setVisible(false);
			}
		}
		getCurrentStepLbl().setText(
		resNLSB1.getString("SQLTraceStepNoInfo"));
		setImageState(1, 0);
	} else if (currentState.equalsIgnoreCase("succeded")) {
		setImageState(1, 1);
		if (getColletingStepProgressBar() != null) {
			if (getColletingStepProgressBar().isVisible()) {
				remove(getColletingStepProgressBar());
				getColletingStepProgressBar().setVisible(false);
				getCurStepProgressLbl().setVisible(false);
			}
		}				
		
	} else if (currentState.equalsIgnoreCase("waiting")) {
		// A waiting report step gets the arrow, like a running one.
		setImageState(1, 0);
	} else {
		if (getColletingStepProgressBar().isVisible()) {
			remove(getColletingStepProgressBar());
			getColletingStepProgressBar().setVisible(false);
			getCurStepProgressLbl().setVisible(false);
		}
		setImageState(1, 2);
	}
}

/**
 * Sets the load state
 * @param currentState
 * @param bState
 */
private void setLoadState(String currentState, boolean bState) {
	// Maps the state to arrowAndMark slots: running and waiting use slot 0, complete slot 1, any
	// other state slot 2.
	if (currentState.equalsIgnoreCase("running")) {
		getImageLbl(11).setIcon(arrowAndMark[0]);
	} else if (currentState.equalsIgnoreCase("complete")) {
		getImageLbl(11).setIcon(arrowAndMark[1]);
	} else if (currentState.equalsIgnoreCase("waiting")) {
		getImageLbl(11).setIcon(arrowAndMark[0]);
	} else {
		getImageLbl(11).setIcon(arrowAndMark[2]);
	}
}
      /**
     * Sets the appropriate image specified by currentState.
     * @param currentStep
     * @param currentState
     */
protected void setStepState(int currentStep, String currentState, boolean bState)
{ 
	// Dispatches on the step number: 1 to the collect display, 2 to the report display and 4 to
	// the download display; any other number changes nothing.
	if (currentStep==1){ 
		setCollectState(currentState, bState);
	}
		
	if (currentStep==2){
	   setReportState(currentState, bState);
	}
		
	if (currentStep==2) { 
	    setReportState(currentState, bState);
	}
		
	// Step 4 is the output display, called by stepOutputRetrieved once the output has been shown.
	if (currentStep==4) {
		setDownloadState(currentState, bState);
	}  
}
    
/**
 * Fills the process configuration with the values set for this report.
 * @param sqlProcessConf
 * @return ZosSqlActivityConfiguration
 */
public ZosSqlActivityConfiguration setupProcessAttributes(ZosSqlActivityConfiguration sqlProcessConf) {

	try {
		// A null configuration is replaced by a new one from the same template that
		// generateActivityProcess uses.
		if (sqlProcessConf == null) {
			sqlProcessConf = new ZosSqlActivityConfiguration(ZosSqlActivityConfiguration.TEMPLATE_SQLACTIVITY);
		}

		sqlProcessConf.setElapsedTime(getElapsedTimeInSec());

		// A null LUW id throws here; the catch shows the first error and the configuration is
		// returned with only the elapsed time set.
		sqlProcessConf.setLuwId(getLuwID().getValue());
		// A positive count goes in as an Integer, e.g. 500 becomes 500; 0 or less is passed as
		// null.
		if( getNumOfRecords() > 0 ) {
			String tmpNumRec = Integer.toString( getNumOfRecords() );
			sqlProcessConf.setRecordsCollected( Integer.valueOf(tmpNumRec) );
		} else {
			sqlProcessConf.setRecordsCollected( null );
		}

		sqlProcessConf.setShowSqlStmtNegRc(isSqlStmtNeg());

		sqlProcessConf.setShowWorkloadHilite(isWorkloadHighlight());

		sqlProcessConf.setShowWorkloadIO(isWorkloadIOAct());

		sqlProcessConf.setShowWorkloadScan(isWorkloadScanAct());

		sqlProcessConf.setShowWorkloadHostVariables(isWorkloadHostVari());

		sqlProcessConf.setPrimaryAuthorization(getPrimAuth());

		sqlProcessConf.setRequestingLocation(getRecLoc());
	} catch (Exception e) {
		// Only the first error of the frame is shown.
		if (dsplyErrMsg) {
			messageBox
				.showMessageBox(
						MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"Error occurred during configuration: \n"
						+ e.toString());
			dsplyErrMsg = false;
		}
	}
	
	// Returned even after an error, in whatever state filling it reached.
	return sqlProcessConf;
}



  	    
/**
* Called when the step output was retrieved. Displays the downloaded
* report file or files and marks the process as finished.
* @param event e
*/
public void stepOutputRetrieved( ProcessExecutionEvent event)	{
	
  	Exception except = event.getException();
  	// Message id 2 shows a warning instead of the output, 0 shows the downloaded file or files,
  	// and any other id shows nothing but still marks the process finished.
  	int warningMsgId = event.getMsgId();
	
  	if (except != null)
	{

 	 	if (dsplyErrMsg)
 	 	{
	  		messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "No file received: \n"+ except.toString());
  	  		dsplyErrMsg = false;
 	 	}
 	 	except.printStackTrace();
  	}
	else
    {
        try {

		  // Without an exception, every message id reaches the finishing steps after this
		  // if-chain.
		  if(warningMsgId == 2)
		  { 
	          messageBox.showMessageBox(NODATADCSTOPPED_MSG,MessageBox.ICON_WARNING);
		  }
		  else if (warningMsgId == 0)
		  {			

			  // This local variable hides the reportData field and takes the path from the event.
			  File reportData = event.getFilePath();
		  
			  // a directory was downloaded: display all files it contains
			  if ( reportData.isDirectory() ) {
			  
				  // skip the folders from the content list
				  File[] downloadedFile = reportData.listFiles(new FileFilter() {
				  
					  @Override
					public boolean accept(File pathname) {
						  // Subfolders are left out, so only files of the downloaded folder are
						  // offered.
						  return (! pathname.isDirectory() );
					  }
				  });

				  // One entry per file, with the file in one vector and its name as the display
				  // text at the same index in the other.
				  Vector vectorFilesToDisplay = new Vector(downloadedFile.length);
				  Vector vectorStringToDisplay = new Vector(downloadedFile.length);
		  
				  // symbolic names for the folder links
				  for ( int i=0; i<downloadedFile.length; i++) {

				  // plug in the deleteOnExit 
					  downloadedFile[i].deleteOnExit();
  					  vectorFilesToDisplay.add(downloadedFile[i]);
					  vectorStringToDisplay.add( downloadedFile[i].getName() );
				  }
		  
				  // All files are shown together, each under its plain file name.
				  HTMLView.displayFiles(vectorFilesToDisplay, vectorStringToDisplay);
			  } else {

				String outputFile = reportData.getAbsolutePath(); 
 				// A single report file is shown with its absolute path as the title argument.
 				HTMLView.displayFile(reportData,outputFile);
			  }
		  }

		  // if we have a success of any kind we get here, thus we record the changes on the gui
  		  setStepState(4, resNLSB1.getString("SQLActFinished"), true);
  		  // The finished display: check mark on image label 3, Cancel renamed to Close, and the
  		  // gears stopped.
  		  getImageLbl(3).setIcon(arrowAndMark[1]);
          // Only the text changes; the action command stays "Cancel", so clicking Close still runs
          // onCancel.
          getCancelBtn().setText(resNLSB1.getString("Close"));
          getCancelBtn().validate();
		  // Stops the animation started when the panel was built.
		  theWheels.stopTurning();
        } catch (Exception e) {e.printStackTrace();} 
    }
}


/**
 * This method is called by the stop step of a process and sets the
 * coresponding image the way that a stopped step looks.
 * @param event
 */
public void stepStopped(ProcessExecutionEvent event) {
		
	Exception except = event.getException();

	// An error is reported, if it is the first one, and logged; only a successful stop changes the
	// display.
	if (except != null) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR,
   			   		        "Error occurred: \n"+ except.toString());
		dsplyErrMsg = false;
		}
		except.printStackTrace();
		} else {
		// A stopped step cannot be stopped again, so the button is turned off.
		getStopBtn().setEnabled( false );
		// Marks the collect step as stopped, which shows the trace details from whichever step
		// status processStatusChanged visited last.
		setStepState(1,"stopped", false);    	
	}
}


/**
 * Read by setupProcessAttributes to decide whether a record count is set.
 */
public int getNumOfRecords() {
	return numOfRecords;
}


public void setNumOfRecords(int numOfRecords) {
	this.numOfRecords = numOfRecords;
}


public boolean isSqlStmtNeg() {
	return sqlStmtNeg;
}

public boolean isWorkloadHighlight() {
	return workloadHighlight;
}
public boolean isWorkloadIOAct() {
	return workloadIOAct;
}

public boolean isWorkloadScanAct() {
	return workloadScanAct;
}
public void setSqlStmtNeg(boolean sqlStmtNeg) {
	this.sqlStmtNeg = sqlStmtNeg;
}

public void setWorkloadHighlight(boolean workloadHighlight) {
	this.workloadHighlight = workloadHighlight;
}

public void setWorkloadIOAct(boolean workloadIOAct) {
	this.workloadIOAct = workloadIOAct;
}
public void setWorkloadScanAct(boolean workloadScanAct) {
	this.workloadScanAct = workloadScanAct;
}


/**
 * Passed unchanged to the configuration's setElapsedTime.
 */
public Integer getElapsedTimeInSec() {
	return elapsedTimeInSec;
}


/**
 * setupProcessAttributes calls getValue on the result, so it must be set before the process
 * starts.
 */
public BinaryCounter getLuwID() {
	return luwID;
}


public void setElapsedTimeInSec(Integer elapsedTimeInSec) {
	this.elapsedTimeInSec = elapsedTimeInSec;
}


public void setLuwID(BinaryCounter luwID) {
	this.luwID = luwID;
}


public String getPrimAuth() {
	return primAuth;
}


public String getRecLoc() {
	return recLoc;
}


public void setPrimAuth(String primAuth) {
	this.primAuth = primAuth;
}


public void setRecLoc(String recLoc) {
	this.recLoc = recLoc;
}


public boolean isWorkloadHostVari() {
	return workloadHostVari;
}


public void setWorkloadHostVari(boolean workloadHostVari) {
	this.workloadHostVari = workloadHostVari;
}


/**
 * Used only when the subsystem is a sysplex, as the data sharing member name.
 */
public String getMemID() {
	return memID;
}


public void setMemID(String memID) {
	this.memID = memID;
}

}
