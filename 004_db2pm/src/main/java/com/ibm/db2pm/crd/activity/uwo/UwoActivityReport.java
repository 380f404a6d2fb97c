package com.ibm.db2pm.crd.activity.uwo;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.framework.control.facade.PWHHandle;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessHandle;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessStatus;
import com.ibm.db2pm.pwh.framework.control.facade.PWHStepStatus;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionEvent;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionListener;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.uwo.control.UwoControlFactory;
import com.ibm.db2pm.pwh.uwo.control.UwoFacade;
import com.ibm.db2pm.pwh.uwo.control.UwoSqlActivityConfiguration;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class UwoActivityReport extends PMFrame implements ProcessExecutionListener, UwoActivityConst, ActionListener
{
	private MessageBox						messageBox;
	
	public static final int					NOSQLREPORT_MSG	= 3307;
	
	/**
	 * Loaded once per class. getString throws MissingResourceException for a missing key.
	 */
	private static ResourceBundle			resNLSB1		= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private ImageIcon[]						gears;
	
	private AnimatedLabel					theWheels;
	
	private JLabel[]						stateImageLbl	= new JLabel[4];
	
	private ImageIcon[]						arrowAndMark	= new ImageIcon[4];
	
	private JPanel							reportPane;
	
	private JLabel							collectLbl		= null;
	
	private JLabel							loadLbl			= null;
	
	private JLabel							generateLbl		= null;
	
	private JLabel							downloadLbl		= null;
	
	private JLabel							collectValLbl	= null;
	
	private JLabel							loadValLbl		= null;
	
	private JLabel							generateValLbl	= null;
	
	private JLabel							downloadValLbl	= null;
	
	private JLabel							cStatusLbl		= null;
	
	private JLabel							lStatusLbl		= null;
	
	private JLabel							gStatusLbl		= null;
	
	private JLabel							dStatusLbl		= null;
	
	private JSeparator						separator1		= null;
	
	private JSeparator						separator2		= null;
	
	private JSeparator						separator3		= null;
	
	private JLabel							elaTmLbl		= null;
	
	private JLabel							elaTmValLbl		= null;
	
	private JLabel							targetLbl		= null;
	
	private JLabel							pathLbl			= null;
	
	private JButton							stopBtn			= null;
	
	private JButton							cancelBtn		= null;
	
	private JButton							helpBtn			= null;
	
	private Subsystem						aSubSystem		= null;
	
	String									sqlElapsedTime	= null;
	
	String									sqlFilter		= null;
	
	String									dbName			= null;
	
	private UwoFacade						uwoPwhFacade	= null;
	
	private PWHHandle						aPwhHndl		= null;
	
	private UwoSqlActivityConfiguration		aProcessConf	= null;
	
	private PWHProcessHandle				aPwhProcessHndl	= null;
	
	/**
	 * Stays null until the first status event without an exception. onCancel uses this to tell
	 * whether the process has reported anything yet.
	 */
	private PWHProcessStatus				currentProcessState = null;
	
	private int locProcessState = 0;
	
	private int								stepCounter			= 0;
	
	private File reportData = null;
	
	private File logData = null;
	
	private String reportFn = null;
	
	/**
	 * Only the first error of any kind gets a message box. Later errors are suppressed, though
	 * some are still printed.
	 */
	private boolean dsplyErrMsg = true;
	
	private String userPath = System.getProperty("user.home");  // user directory
	private String db2pmPath = System.getProperty("db2pm.path");  // DB2PM path
	private String FILESEPARATOR = System.getProperty("file.separator"); // file separator token


/**
 * UwoActivityReport constructor.
 */
public UwoActivityReport()
{
	// Does not call initialize, so no components are built and nothing is shown.
	super();
}
/**
 * UwoActivityReport constructor.
 * @param key UwoActivityFrameKey
 * @param aSubSystem Subsystem
 */
public UwoActivityReport(UwoActivityFrameKey key, Subsystem aSubSystem)
{
	// The key supplies the parent frame. initialize also shows the window, so this constructor
	// makes the frame visible.
	super(key.getParent(), key);
	this.aSubSystem = aSubSystem;
	initialize();
}
/**
 * Dispatches the action commands of the stop, cancel and help buttons.
 * 
 * @param e ActionEvent
 */
public void actionPerformed(ActionEvent e)
{
	// Matched against the action commands set in the button getters, not the translated texts, so
	// relabelling a button does not change dispatch.
	if (e.getActionCommand().equalsIgnoreCase("Stop")) {
		onStop();
	}
	if (e.getActionCommand().equalsIgnoreCase("Cancel")) {
		onCancel();
	}
	if (e.getActionCommand().equalsIgnoreCase("Help")) {
		System.out.println("no help available");
	}
}
/**
 * Convenience method in order to return the name of a step (collecting, loading, generating)
 * for the given step number.
 * 
 * @param int step
 * @return String
 */
private String convertStepState(int step) {
	// Returns the step identifier used for stopStep and getStepOutput and as the log file prefix.
	// Any other number returns null.
	if (step == 1) {
		return "CRD";
	}
	if (step == 2) {
		return "LOAD";
	}
	if (step == 3) {
		return "REPORT";
	}
	return null;
}
/**
 * Cancels the process if it has neither finished nor been canceled, otherwise deletes it.
 * Closes the frame if no process facade is present.
 */
public void dispose()
	{
	// When a process facade exists and a status has arrived, this does not close the frame. It cancels or deletes the
	// process, and the frame closes only when processDeleted gets a deletion event without an
	// exception. That handler nulls the facade and calls dispose again, which then reaches
	// super.dispose. It reads currentProcessState, which only processStatusChanged sets.
	if (uwoPwhFacade != null && currentProcessState == null) {
		if (aPwhProcessHndl != null) {
			uwoPwhFacade.deleteProcess(aPwhProcessHndl, false);
		}
		uwoPwhFacade = null;
		super.dispose();
	} else if (uwoPwhFacade != null) {
		if (!currentProcessState.getStatus().equalsIgnoreCase("finished")) {
			if (!currentProcessState.getStatus().equalsIgnoreCase("canceled")) {
				uwoPwhFacade.cancelProcess(aPwhProcessHndl);
			} else {
		        uwoPwhFacade.deleteProcess(aPwhProcessHndl,true);
			}
		} else {
		    uwoPwhFacade.deleteProcess(aPwhProcessHndl,true);
		}
	} else {
		super.dispose();
	}
}
public void exceptionOccurred(TransactionEvent event)
{
	if (dsplyErrMsg) {
		messageBox.showMessageBox(1, 0, "Error occurred: \n" + event.getException());
		dsplyErrMsg = false;
	}
}
/**
 * Registers at the PWH facade, sets up an SQL activity configuration and starts the
 * report generation process with it.
 */
public void generateActivityProcess() {
	String user = null;
	String password = null;
	String url = null;
	
	user = getSubSystem().getUserID();
	password = getSubSystem().getPassword();
	url = getSubSystem().getUrl();

	try {
		uwoPwhFacade = (UwoFacade) UwoControlFactory.getFactory().getFacade();
		aPwhHndl = uwoPwhFacade.register(user, password, url);
		// The template configuration is filled from the elapsed time, filter and database name
		// setters, so those must be called before this method.
		aProcessConf = (UwoSqlActivityConfiguration) uwoPwhFacade.getProcessConfiguration(UwoFacade.TEMPLATE_SQLACTIVITY);
		aProcessConf = this.setupProcessAttributes(aProcessConf);
	} catch (Exception e) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(1, 0, "An error occurred while register: \n" + e.toString());
			dsplyErrMsg = false;
		}
		return;
	}
	try {
		aPwhProcessHndl = uwoPwhFacade.startProcess(aPwhHndl, aProcessConf, this);
		// Enables the collecting step's row and shows its arrow. Later rows are enabled by the
		// status events.
		setActiveRegion(1, true);
		locProcessState = 1;
	} catch (Exception e) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(1, 0, "An error occcurred while starting a process: " + e.toString());
			dsplyErrMsg = false;
		}
		// The facade is nulled before dispose so that it closes the frame instead of trying to
		// cancel a process that did not start.
		if (uwoPwhFacade != null) uwoPwhFacade = null;
		this.dispose();
		}
	
}
/**
 * Return the CancelGenerate Button, which is used to cancel the process which performes the report generation.
 * 
 * 
 * @return JButton cancelBtn
 */
private JButton getCancelBtn()
{
	if (cancelBtn == null) {
		try {
			cancelBtn = new JButton();
			cancelBtn.setName("CancelGenerte");
			cancelBtn.setText(resNLSB1.getString("Cancel"));
			cancelBtn.setBounds(191, 392, 85, 25);
			cancelBtn.setActionCommand("Cancel");
			cancelBtn.setMnemonic('C');
			cancelBtn.addActionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}
	return cancelBtn;
}
/**
 * Return the CollectDataLabel, which is displayed within the first step. This one displays the name of the step
 * in human readable code. 
 * 
 * @return JLabel collectLbl
 */
private JLabel getCollectLbl()
{
	if (collectLbl == null) {
		collectLbl = new JLabel();
		collectLbl.setName("CollectData");
		collectLbl.setText(resNLSB1.getString("CollectData"));
		// Style 0 is Font.PLAIN.
		collectLbl.setFont(new Font("dialog", 0, 12));
		collectLbl.setBounds(90, 35, 125, 15);
		collectLbl.setEnabled(false);
	}
	return collectLbl;
}
/**
 * Return the CollectingValueLabel, which is displayed within the first step. This will be set during the process 
 * is starting and indicates whether the process is running, has stopped or has finished.
 *  
 * @return JLabel collectValLbl
 */
private JLabel getCollectValLbl()
{
if (collectValLbl == null) {
    collectValLbl = new JLabel();
    collectValLbl.setName("CollectVal");
    collectValLbl.setText("Waiting");
    collectValLbl.setFont(new Font("dialog", 0, 12));
    collectValLbl.setBounds(275, 60, 75, 15);
    collectValLbl.setHorizontalAlignment(JLabel.RIGHT);
    collectValLbl.setEnabled(false);
}
return collectValLbl;
}
/**
 * Return the Collecting Status Label, which is displayed within the first step.
 * 
 * @return JLabel 
 */
private JLabel getCStatusLbl()
{
	if (cStatusLbl == null) {
		cStatusLbl = new JLabel();
		cStatusLbl.setName("CollectStatus");
		cStatusLbl.setText(resNLSB1.getString("SATStatus"));
		cStatusLbl.setFont(new Font("dialog", 0, 12));
		cStatusLbl.setBounds(90, 60, 100, 15);
		cStatusLbl.setEnabled(false);
	}
	return cStatusLbl;
}
/**
 * Returns the reference of the Database Name String 
 * 
 * @return String DB name
 */
public final String getDbName() {
    return dbName;
}
/**
 * Return the Download file Label, which is displayed within the fourth step. This one displays the name of the step
 * in human readable code. 
 * 
 * @return JLabel downloadLbl
 */
private JLabel getDownLoadLbl()
{
	if (downloadLbl == null) {
		downloadLbl = new JLabel();
		downloadLbl.setName("CDownloadFile");
		downloadLbl.setText(resNLSB1.getString("Download"));
		downloadLbl.setFont(new Font("dialog", 0, 12));
		downloadLbl.setBounds(90, 255, 150, 15);
		downloadLbl.setEnabled(false);
	}
	return downloadLbl;
}
/**
 * Return the DownloadingValueLabel, which is displayed within the fourth step. This will be set during the process 
 * is starting and indicates whether the process is running, has stopped or has finished.
 *  
 * @return JLabel downloadValLbl
 */
private JLabel getDownloadValLbl()
{
if (downloadValLbl == null) {
    downloadValLbl = new JLabel();
    downloadValLbl.setName("DownloadVal");
    downloadValLbl.setText("Waiting");
    downloadValLbl.setFont(new Font("dialog", 0, 12));
    downloadValLbl.setBounds(275, 280, 75, 15);
    downloadValLbl.setHorizontalAlignment(JLabel.RIGHT);
    downloadValLbl.setEnabled(false);
}
return downloadValLbl;
}
/**
 * Return the Downloading Status Label, which is displayed within the fourth step.
 * 
 * @return JLabel dStatusLbl
 */
private JLabel getDStatusLbl()
{
	if (dStatusLbl == null) {
		dStatusLbl = new JLabel();
		dStatusLbl.setName("DownloadStatus");
		dStatusLbl.setText(resNLSB1.getString("SATStatus"));
		dStatusLbl.setFont(new Font("dialog", 0, 12));
		dStatusLbl.setBounds(90, 280, 100, 15);
		dStatusLbl.setEnabled(false);
	}
	return dStatusLbl;
}
/**
 * Return the ElapsedMAXTime Label, a passive label naming the elapsed time field.
 * 
 * @return JLabel elaTmLbl
 */
private JLabel getElapsedTmLbl()
{
	if (elaTmLbl == null) {
		elaTmLbl = new JLabel();
		elaTmLbl.setName("ElapsedTimeLabel");
		elaTmLbl.setText(resNLSB1.getString("ElapsedTimeMAX"));
		elaTmLbl.setFont(new Font("dialog", 0, 12));
		elaTmLbl.setBounds(90, 85, 100, 15);
		elaTmLbl.setEnabled(false);
	}
	return elaTmLbl;
}
/**
 * Return the Elapsed Time Value Label which displays the content of the ElapsedTimeValueLabel. 
 * 
 * @return JLabel elaTmValLbl
 */
private JLabel getElapsedTmValLbl()
{
	if (elaTmValLbl == null) {
		elaTmValLbl = new JLabel();
		elaTmValLbl.setName("ElapsedTimeLabel");
		elaTmValLbl.setText("00:00:00");
		elaTmValLbl.setFont(new Font("dialog", 0, 12));
		elaTmValLbl.setBounds(200, 85, 150, 15);
		elaTmValLbl.setHorizontalAlignment(JLabel.RIGHT);
		elaTmValLbl.setEnabled(false);
	}
	return elaTmValLbl;
}
/**
 * Returns the reference of the String containing the Elapsed Time that the database monitor collects
 * the data from the table. 
 * 
 * @return String elapsedTime
 */
public final String getElaspedTime() {
    return sqlElapsedTime;
}
/**
 * Return the label displaying the target file. Initially it shows the file name based on
 * the system time at which the window was created.
 * 
 * @return JLabel pathLbl
 */
private JLabel getFilePath()
{
	// The file name is fixed on the first call, which happens while the content pane is built. The
	// report and any log file of one window share this timestamp.
	if (pathLbl == null) {
		pathLbl = new JLabel();
		pathLbl.setName("filePath");
		pathLbl.setHorizontalTextPosition(JLabel.RIGHT);
		reportFn = this.getReportFileName();
		pathLbl.setText(reportFn);
		pathLbl.setFont(new Font("dialog", 0, 12));
		pathLbl.setBounds(190, 305, 150, 15);
		pathLbl.setEnabled(false);
		pathLbl.setHorizontalAlignment(JLabel.RIGHT);
	}
	return pathLbl;
}
/**
 * Returns the filter definitions for the table to be fetched by the database monitor collector step.
 * 
 * @return String filter
 */
public final String getFilter() {
    return sqlFilter;
}
/**
 * Return the GenerateReportLabel, which is displayed within the third step. This one displays the name of the step
 * in human readable code. 
 *  
 * @return JLabel generateLbl
 */
private JLabel getGenerateLbl()
{
	if (generateLbl == null) {
		generateLbl = new JLabel();
		generateLbl.setName("GenReport");
		generateLbl.setText(resNLSB1.getString("GenerateReport"));
		generateLbl.setFont(new Font("dialog", 0, 12));
		generateLbl.setBounds(90, 190, 150, 15);
		generateLbl.setEnabled(false);
	}
	return generateLbl;
}
/**
 * Return the GeneratingValueLabel, which is displayed within the third step. This will be set during the process 
 * is starting and indicates whether the process is running, has stopped or has finished.
 *  
 * @return JLabel generateValLbl
 */
private JLabel getGenerateValLbl()
{
if (generateValLbl == null) {
    generateValLbl = new JLabel();
    generateValLbl.setName("GenValue");
    generateValLbl.setText("Waiting");
    generateValLbl.setFont(new Font("dialog", 0, 12));
    generateValLbl.setBounds(275, 215, 75, 15);
    generateValLbl.setHorizontalAlignment(JLabel.RIGHT);
    generateValLbl.setEnabled(false);
}
return generateValLbl;
}
/**
 * Return the Generating Status Label, which is displayed within the third step.
 * 
 * @return JLabel gStatusLbl
 */
private JLabel getGStatusLbl()
{
	if (gStatusLbl == null) {
		gStatusLbl = new JLabel();
		gStatusLbl.setName("GenStatus");
		gStatusLbl.setText(resNLSB1.getString("SATStatus"));
		gStatusLbl.setFont(new Font("dialog", 0, 12));
		gStatusLbl.setBounds(90, 215, 100, 15);
		gStatusLbl.setEnabled(false);
	}
	return gStatusLbl;
}
/**
 * Return the Help Button of this dialog.
 * 
 * @return JButton helpBtn
 */
private JButton getHelpBtn()
{
	if (helpBtn == null) {
		try {
			helpBtn = new JButton();
			helpBtn.setName("HelpGenerte");
			helpBtn.setText(resNLSB1.getString("Help"));
			helpBtn.setBounds(280, 392, 85, 25);
			helpBtn.setActionCommand("Help");
			helpBtn.setMnemonic('H');
			helpBtn.addActionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}
	return helpBtn;
}
/**
 * Return the step indicator label for the given step, which shows the step's state
 * as an arrow, a check mark or a stop sign.
 * 
 * @param int index
 * @return JLabel stateImageLbl[]
 */
private JLabel getImageLbl(int index)
{
	int y = 0;
	if (0 == index) y = 35;
	if (1 == index) y = 120;
	if (2 == index) y = 190;
	if (3 == index) y = 255;

	// The icons are reloaded on every call. Callers write getImageLbl(n).setIcon(arrowAndMark[k]),
	// and Java evaluates the target before the argument, so the array is filled before it is read.
	// Index 0 is the arrow, 1 the check mark, 2 the stop sign.
	arrowAndMark[0] = new ImageIcon(this.getClass().getResource("/indicator.gif"), "Arrow");
	arrowAndMark[1] = new ImageIcon(this.getClass().getResource("/checked.gif"), "Mark");
	arrowAndMark[2] = new ImageIcon(this.getClass().getResource("/stop.gif"), "Error");
	
	// index must be 0 to 3, matching steps 1 to 4. The label is created once and reused.
	if (stateImageLbl[index] == null) {
		stateImageLbl[index] = new JLabel();
		stateImageLbl[index].setName("ImageLabel" + index);
		stateImageLbl[index].setText("");
		stateImageLbl[index].setBounds(45, y, 31, 19);
	}
	return stateImageLbl[index];
}
/**
 * Return the JFrameContentPane object, which is displayed inside the actual JFrame
 * and contains the labels and buttons of all steps.
 *  
 * @return JPanel jFrameContentPane
 */
private JPanel getJFrameContentPane()
{
	if (reportPane == null) {
		try {
			reportPane = new JPanel();
			reportPane.setName("JFrameContentPane");
			// With no layout manager every component needs setBounds. The name passed as
			// constraint is ignored.
			reportPane.setLayout(null);
			// Each getter creates its component once and returns the same instance, so calling it
			// twice here adds one component.
			reportPane.add(getCollectLbl(), getCollectLbl().getName());
			reportPane.add(getCStatusLbl(), getCStatusLbl().getName());
			reportPane.add(getCollectValLbl(), getCollectValLbl().getName());
			reportPane.add(getElapsedTmLbl(), getElapsedTmLbl().getName());
			reportPane.add(getElapsedTmValLbl(), getElapsedTmValLbl().getName());
			reportPane.add(getImageLbl(0),getImageLbl(0).getName());
			reportPane.add(getSeparator1(), getSeparator1().getName());
			reportPane.add(getLoadLbl(), getLoadLbl().getName());
			reportPane.add(getLStatusLbl(), getLStatusLbl().getName());
			reportPane.add(getLoadValLbl(), getLoadValLbl().getName());
			reportPane.add(getSeparator2(), getSeparator2().getName());
			reportPane.add(getImageLbl(1),getImageLbl(1).getName());
			reportPane.add(getGenerateLbl(), getGenerateLbl().getName());
			reportPane.add(getGStatusLbl(), getGStatusLbl().getName());
			reportPane.add(getGenerateValLbl(), getGenerateValLbl().getName());
			reportPane.add(getSeparator3(), getSeparator3().getName());
			reportPane.add(getImageLbl(2),getImageLbl(2).getName());
			reportPane.add(getDownLoadLbl(), getDownLoadLbl().getName());
			reportPane.add(getDStatusLbl(), getDStatusLbl().getName());
			reportPane.add(getDownloadValLbl(), getDownloadValLbl().getName());
			reportPane.add(getTarget(), getTarget().getName());
			reportPane.add(getFilePath(), getFilePath().getName());
			reportPane.add(getImageLbl(3),getImageLbl(3).getName());
			reportPane.add(getStopBtn(), getStopBtn().getName());
			reportPane.add(getCancelBtn(), getCancelBtn().getName());
			reportPane.add(getHelpBtn(), getHelpBtn().getName());
		} catch (java.lang.Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}
	return reportPane;
}
/**
 * Return the LoadDataLabel, which is displayed within the second step. This one displays the name of the step
 * in human readable code. 
 * 
 * @return JLabel loadLbl
 */
private JLabel getLoadLbl()
{
	if (loadLbl == null) {
		loadLbl = new JLabel();
		loadLbl.setName("LoadTab");
		loadLbl.setText(resNLSB1.getString("LoadData"));
		loadLbl.setFont(new Font("dialog", 0, 12));
		loadLbl.setBounds(90, 125, 125, 15);
		loadLbl.setEnabled(false);
	}
	return loadLbl;
}
/**
 * Return the LoadingValueLabel, which is displayed within the second step. This will be set during the process 
 * is starting and indicates whether the process is running, has-stopped or has-finished.
 *  
 * @return JLabel loadValLbl
 */
private JLabel getLoadValLbl()
{
if (loadValLbl == null) {
    loadValLbl = new JLabel();
    loadValLbl.setName("LoadVal");
    loadValLbl.setText("Waiting");
    loadValLbl.setFont(new Font("dialog", 0, 12));
    loadValLbl.setBounds(275, 150, 75, 15);
    loadValLbl.setHorizontalAlignment(JLabel.RIGHT);
    loadValLbl.setEnabled(false);
}
return loadValLbl;
}
/**
 * Return the Loading Status Label, which is displayed within the second step.
 * 
 * @return JLabel lStatusLbl
 */
private JLabel getLStatusLbl()
{
	if (lStatusLbl == null) {
		lStatusLbl = new JLabel();
		lStatusLbl.setName("LoadStatus");
		lStatusLbl.setText(resNLSB1.getString("SATStatus"));
		lStatusLbl.setFont(new Font("dialog", 0, 12));
		lStatusLbl.setBounds(90, 150, 100, 15);
		lStatusLbl.setEnabled(false);
	}
	return lStatusLbl;
}
/**
 * Generates a file name based on the system time when the report generation is starting up. 
 * 
 * 
 * @return String fn
 */
private String getReportFileName() {
	// The name has the form "D." + month, day and two-digit year + "T." + hour, minutes and
	// seconds + ".html". Month and day are padded to two digits, so month 3 gives "03". The hour
	// is not padded, and AM/PM is dropped. Hour 9, minutes 05 and seconds 31 give "90531".
	String fn = null;
	int i = 0;
	String mName = null;
	String dTag = null;
	String yTag = null;
	String hrTag = null;
	String mTag = null;
	String sTag = null;
	int pos1 = 0;
	int pos2 = 0;
	int pos3 = 0;
	
	try {
		Locale.getDefault();
		// Locale.US fixes the slash-separated date and colon-separated time that the index
		// searches below depend on.
		DateFormat dfm = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.US);

		String dTmchk = dfm.format(new Date());

		pos1 = dTmchk.indexOf("/");
		pos2 = dTmchk.lastIndexOf("/");
		
		if (pos1 > 0 && pos2 > 0) {
			mName = dTmchk.substring(i,pos1);
			mName = mName.trim();
			dTag = dTmchk.substring(pos1+1,pos2);
			dTag = dTag.trim();
			// The two characters after the last slash are the two-digit year of the SHORT style.
			yTag = dTmchk.substring(pos2+1,pos2+3);
			yTag = yTag.trim();
		}
		if (mName.length() < 2) {
			mName = "0" + mName;
		}
		if (dTag.length() < 2) {
			dTag = "0" + dTag;
		}
		pos1 = dTmchk.indexOf(" ");
		pos2 = dTmchk.indexOf(":");
		pos3 = dTmchk.lastIndexOf(":");

		if (pos1 > 0 && pos2 > 0) {
			hrTag = dTmchk.substring(pos1,pos2);
			hrTag = hrTag.trim();
			// Minutes and seconds are always two digits in the MEDIUM time style, so fixed-length
			// substrings are used.
			mTag = dTmchk.substring(pos2+1,pos2+3);
			mTag = mTag.trim();
			sTag = dTmchk.substring(pos3+1,pos3+3);
			sTag = sTag.trim();
		}
		fn = "D." + mName + dTag + yTag + "T." + hrTag + mTag + sTag + ".html";			
	} catch (Exception e) {
		e.printStackTrace();		
	}
	System.out.println("Dateiname: " + fn);
	if (fn.length() == 0) {
		fn = "D.0123T.456.html";
	}
	return fn;
}
/**
 * Return the JSeparator1 item, which is used to mark up the first step separated from the second.
 * This is done by drawing a line within a separator.
 *
 * @return JSeparator separator1
 */
private JSeparator getSeparator1()
{
	if (separator1 == null) {
		try {
			separator1 = new JSeparator();
			separator1.setName("JSeparator1");
			separator1.setBounds(90, 105, 260, 10);
		} catch (java.lang.Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}
	return separator1;
}
/**
 * Return the JSeparator2 item, which is used to mark up the second step separated from the others.
 * This is done by drawing a line within a separator.
 *
 * @return JSeparator separator2
 */
private JSeparator getSeparator2()
{
	if (separator2 == null) {
		try {
			separator2 = new JSeparator();
			separator2.setName("JSeparator2");
			separator2.setBounds(90, 170, 260, 10);
		} catch (java.lang.Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}
	return separator2;
}
/**
 * Return the JSeparator3 item, which is used to mark up the third step separated from the others.
 * This is done by drawing a line within a separator.
 *
 * @return JSeparator separator3
 */
private JSeparator getSeparator3()
{
	if (separator3 == null) {
		try {
			separator3 = new JSeparator();
			separator3.setName("JSeparator3");
			separator3.setBounds(90, 235, 260, 10);
		} catch (java.lang.Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}
	return separator3;
}
/**
 * Return the StopGenerating Button, which is used to stop the process which performes the report generation.
 * 
 * 
 * @return JButton stopBtn
 */
private JButton getStopBtn()
{
	if (stopBtn == null) {
		try {
			stopBtn = new JButton();
			stopBtn.setName("StopGenerte");
			stopBtn.setText(resNLSB1.getString("SATStop"));
			stopBtn.setBounds(102, 392, 85, 25);
			stopBtn.setActionCommand("Stop");
			stopBtn.setMnemonic('S');
			// Starts disabled and is enabled only when the collecting step reports running.
			stopBtn.setEnabled(false);
			stopBtn.addActionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
	}
	return stopBtn;
}
/**
 * Returns the subsystem (DB2 instance) the report is generated for.
 */
public Subsystem getSubSystem() {
    return aSubSystem;
}
/**
 * Return the TargetLabel, which will act as a passive label, in order the user can identify the destination of the file
 * that will be transfered. 
 * 
 * @return JLabel targetLbl
 */
private JLabel getTarget()
{
	if (targetLbl == null) {
		targetLbl = new JLabel();
		targetLbl.setName("Target");
		targetLbl.setText(resNLSB1.getString("SATTarget"));
		targetLbl.setFont(new Font("dialog", 0, 12));
		targetLbl.setBounds(90, 305, 100, 15);
		targetLbl.setEnabled(false);
	}
	return targetLbl;
}
/**
 * Sets up the frame: icon, wheel animation, content pane, size and title, and shows it.
 * 
 */
public void initialize()
{
	try {
		setName("UwoSQLActivityReport");
		messageBox = new MessageBox();
		
		// Assign the icon
		this.setIconImage("sql-activity-16.gif");
		this.setIconImage(new ImageIcon(this.getClass().getResource("/sql-activity-16.gif"),"Wheel Image 1").getImage());

		// Create an array to contain the wheel's gif images.
		gears= new ImageIcon[4];

		// Create each frame of our animation
		for(int i=1 ;i<=4;i++){
			gears[i-1] = new ImageIcon(this.getClass().getResource("/cp40g"+i+".gif"), "Wheel Image"+i);
		}

		theWheels = new AnimatedLabel(gears);
		theWheels.setLocation(50,25);
		theWheels.setName("AnimatedLabel");
		theWheels.setBounds(2, 3, 59, 38);
		theWheels.startTurning();
		getJFrameContentPane().add(theWheels);
			
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		setSize(374, 433);
		setTitle(resNLSB1.getString("SQL_Activity_Report"));
		setContentPane(getJFrameContentPane());
		pack();
	} catch (java.lang.Throwable ivjExc) {
		ivjExc.printStackTrace();
	}
	// Set after the try, so the window gets this size even when building the content failed. It
	// also replaces the size computed by pack.
	setSize(380, 450);
	this.setVisible(true);
}
/**
 * Handler for the cancel button. Deletes a finished process, cancels a running one and
 * closes the frame if no process status has been received yet.
 */
public void onCancel() {
	try {
		if (uwoPwhFacade != null) {
			getCancelBtn().setEnabled(false);
			getStopBtn().setEnabled(false);
			if (currentProcessState != null) {
				if (currentProcessState.getStatus().equalsIgnoreCase("finished")) {
                    uwoPwhFacade.deleteProcess(aPwhProcessHndl, true);
                } else {
                    uwoPwhFacade.cancelProcess(aPwhProcessHndl);
                }
			} else {
				// No status has been received yet. The facade is nulled before dispose so that
				// dispose closes the frame directly.
				if(currentProcessState == null){
					uwoPwhFacade.deleteProcess(aPwhProcessHndl, false);
					uwoPwhFacade = null;
					this.dispose();
				}
				else {
				uwoPwhFacade.cancelProcess(aPwhProcessHndl);
				}
			}
		}
	} catch (Exception e) {
		messageBox.showMessageBox(1, 0, "It was not possible to terminate the SQL Avtivity Tracing correctly.");
	}
}
/**
 * Handler for the stop button. Stops the collecting step.
 */
public void onStop() {
	try {
		if (uwoPwhFacade != null) {
			// Stops only the collecting step, whose identifier is "CRD". The collecting row itself
			// is updated in stepStopped.
			uwoPwhFacade.stopStep(aPwhProcessHndl, "CRD");
			this.setStepState(2, "waiting", true);
			getStopBtn().setEnabled(false);
		}
	} catch (Exception e) {
		messageBox.showMessageBox(1, 0, "It was not possible to stop the SQL Tracing correctly.");
	}
}
/**
 * Only reports errors. Deleting a canceled process happens when its "canceled" status reaches
 * processStatusChanged.
 */
public void processCanceled(ProcessExecutionEvent event)
{
	Throwable exc = event.getException();

	if (exc != null) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(1, 0, "An error occurred while transaction was processed: " + exc.getMessage());
			dsplyErrMsg = false;
		}
	}
}
public void processDeleted(ProcessExecutionEvent event)
{
    Throwable exc = event.getException();
    if (exc != null) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(1, 0, "An error occurred while process was deleted:" + exc.toString());
			dsplyErrMsg = false;
		}
		// On error the facade stays set, so closing the window again goes back through dispose's
		// cancel or delete path.
		exc.printStackTrace();
		uwoPwhFacade.ignoreProcess(aPwhProcessHndl, this);
    } else {
		// Deregisters this frame as listener before the facade is dropped and the frame is closed.
		uwoPwhFacade.ignoreProcess(aPwhProcessHndl, this);
		uwoPwhFacade = null;
		this.dispose();
    }
}
/**
 * Step rows are updated in the order of the step status vector. Step numbers are 1-based (vector
 * index + 1), and a succeeded step also marks the next row as waiting. The status of a step that
 * has not succeeded is shown from the last entry in the vector, not from its own entry.
 */
public void processStatusChanged(ProcessExecutionEvent event)
{
    int numState = 0;
    boolean isSucceeded = true;
    int failedStepNo = 0;

	Throwable exc = event.getException();

	if (exc == null){
        currentProcessState = event.getProcessStatus();
        // A canceled status skips the row updates but still reaches the deletion below.
        if(!currentProcessState.getStatus().equalsIgnoreCase("canceled")){
			if (currentProcessState != null) {
				numState = currentProcessState.getVectorStepStatus().size();
			}
			if (numState > 0) {
				for (int i = 0; i < numState; i++) {
					if (((PWHStepStatus) currentProcessState.getVectorStepStatus().get(i)).getStatus().equalsIgnoreCase("Succeeded")) {
						setStepState(i + 1, "complete", false);
						// For the third step i + 2 is 4, so the download row becomes waiting. For
						// a fourth entry it is 5, which setStepState ignores.
						setStepState(i + 2, "waiting", true);
					} else {
						// Example: statuses [Succeeded, Running] show step 1 complete and step 2
						// waiting, then step 2 running. A last status starting with STOP shows the
						// step as stopped. Any other status shows it as failed.
						if (((PWHStepStatus) currentProcessState.getVectorStepStatus().get(numState - 1)).getStatus().equalsIgnoreCase("Running")) {
							setStepState(i + 1, "running", true);
							// The stop button is enabled only while collecting runs, because
							// onStop stops only the "CRD" step.
							if (i + 1 == 1) {
								getStopBtn().setEnabled(true);
								getStopBtn().requestDefaultFocus();
							}
						} else {
							if (((PWHStepStatus) currentProcessState.getVectorStepStatus().get(numState - 1)).getStatus().startsWith("STOP")) {
								setStepState(i + 1, "stopped", false);
							} else {
								setStepState(i + 1, "failed", true);
								setStepState(i + 2, "waiting", true);
							}
						}
					}
				}
			}
        }
		try {
			if (currentProcessState.getStatus().equalsIgnoreCase("finished")) {
				for (int i = 0; i < currentProcessState.getVectorStepStatus().size(); i++) {
					String stepState = ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(i)).getStatus();

					// The guard keeps the first step that did not succeed. failedStepNo is
					// 1-based, so a failed load step gives 2.
					if (isSucceeded) {
						if (!stepState.equalsIgnoreCase("succeeded")) {
							isSucceeded = false;
							failedStepNo = i + 1;
						}
					}
				}
				if (isSucceeded) {
					// The path is user home, db2pm.path and the report file name, joined with the
					// file separator. deleteOnExit removes the file when the JVM exits.
					reportData = new File(userPath + FILESEPARATOR + db2pmPath + FILESEPARATOR + reportFn);
					reportData.deleteOnExit();	
					String pathLoc = reportData.getAbsolutePath();
					this.getFilePath().setText(pathLoc);
					this.getFilePath().setToolTipText(pathLoc);
					// The REPORT step's ".HTML" output goes into reportData. stepOutputRetrieved
					// then shows the file and marks step 4 finished.
					uwoPwhFacade.getStepOutput(aPwhProcessHndl, "REPORT", ".HTML", reportData);
					this.setStepState(4, "downloading", true);
				} else {
					// The log file name gets the step name as a prefix. For example, a failed load
					// step gives "LOADLOG_" followed by the report file name.
					String ending = this.convertStepState(failedStepNo);
					logData = new File(userPath + FILESEPARATOR + db2pmPath + FILESEPARATOR + (ending == null ? "" : ending.toUpperCase()) + "LOG_" + reportFn);
					logData.deleteOnExit();	
					String pathLoc = logData.getAbsolutePath();
					this.getFilePath().setText(pathLoc);
					this.getFilePath().setToolTipText(pathLoc);
					getStopBtn().setEnabled(false);					
					String curState = this.convertStepState(failedStepNo);
					// Checked because convertStepState returns null for step numbers other than 1
					// to 3.
					if (curState != null) {
						uwoPwhFacade.getStepOutput(aPwhProcessHndl, curState, ".LOG", logData);
						// setDownloadState shows "download log file" with the arrow icon, not the
						// stop sign.
						this.setStepState(4, "download log file", true);
						this.getDownLoadLbl().setText("Download log file");
					} else {
						messageBox.showMessageBox(1, 0, "An error occurred while first three steps are proceeded.");
					}
                }
			} 
      // A canceled process is deleted here. That deletion leads to processDeleted, which closes
      // the frame. This is how a cancel from onCancel or dispose ends up closing the window.
      if (currentProcessState.getStatus().equalsIgnoreCase("canceled")) {
				uwoPwhFacade.deleteProcess(aPwhProcessHndl,true);
			} else {
          System.out.println("Process NOT Canceled");
      }
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("\n\n next change mit process " + currentProcessState.getStatus());
		for (int i = 0; i < currentProcessState.getVectorStepStatus().size(); i++) {
			String stepName = ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(i)).getName();
			String stepState = ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(i)).getStatus();

			System.out.println("StateName" + i + ": " +  stepName);
			System.out.println("CurrentState" + i + ": " + stepState);
		}
	}else {
	if (dsplyErrMsg){
		messageBox.showMessageBox(1, 0, "Error occurred while proceeding steps: \n" + exc.toString());
		dsplyErrMsg = false;
		}
	}

}
/**
 * The parameter hides the field of the same name. Only step 1 also gets an icon, and exceptions
 * from setting it are ignored.
 */
protected void setActiveRegion(int stepCounter, boolean value)
{
	if (stepCounter == 1) {
		getCollectLbl().setEnabled(value);
		getCStatusLbl().setEnabled(value);
		getCollectValLbl().setEnabled(value);
		getElapsedTmLbl().setEnabled(value);
		getElapsedTmValLbl().setEnabled(value);
		try {
			getImageLbl(0).setIcon(arrowAndMark[0]);
		} catch (Exception re) {
		}
	} else {
		if (stepCounter == 2) {
			getLoadLbl().setEnabled(value);
			getLStatusLbl().setEnabled(value);
			getLoadValLbl().setEnabled(value);
		} else {
			if (stepCounter == 3) {
				getGenerateLbl().setEnabled(value);
				getGStatusLbl().setEnabled(value);
				getGenerateValLbl().setEnabled(value);
			} else {
				if (stepCounter == 4) {
					getDownLoadLbl().setEnabled(value);
					getDStatusLbl().setEnabled(value);
					getDownloadValLbl().setEnabled(value);
				}
			}
		}
	}
}
/**
 * Convenience method to handle the content within the collecting step's status field.
 * This info instance updates the field and will be triggered since the process will switch his status.
 * 
 * @param String state
 * @param boolean value
*/
private void setCollectState(String state, boolean value)
{
	getCollectLbl().setEnabled(value);
	getCStatusLbl().setEnabled(value);
	getCollectValLbl().setEnabled(value);
	getElapsedTmLbl().setEnabled(value);
	getElapsedTmValLbl().setEnabled(value);

	if (state.equalsIgnoreCase("running")) {
		this.getCollectValLbl().setText("collecting");
		// Shows the collection range, e.g. "00:00:00 to 01:00:00" for an elapsed time of
		// "01:00:00".
		this.getElapsedTmValLbl().setText("00:00:00" + " to " + this.getElaspedTime());
		this.getImageLbl(0).setIcon(arrowAndMark[0]);
	} else {
		this.getCollectValLbl().setText(state);
		// In the shown calls value is false for complete and stopped, so these states also disable
		// the stop button.
		if (state.equalsIgnoreCase("complete") || state.equalsIgnoreCase("stopped")) {
		    this.getStopBtn().setEnabled(value);
			this.getImageLbl(0).setIcon(arrowAndMark[1]);
		} else {
			if (state.equalsIgnoreCase("waiting")) {
				this.getImageLbl(0).setIcon(arrowAndMark[0]);
			} else {
				this.getImageLbl(0).setIcon(arrowAndMark[2]);
			}
		}
	}
}
/**
 * Sets the database name which will be returned by the get method.
 * 
 * @param dbName as String
 */
public final void setDbName(String dbName) {
	this.dbName = dbName;
}
/**
 * Convenience method to handle the download step's status field.
 * This info instance updates the field and will be triggered since the process will switch his status.
 * 
 * @param String state
 * @param boolean value
*/
private void setDownloadState(String state, boolean value)
{
	getDownLoadLbl().setEnabled(value);
	getDStatusLbl().setEnabled(value);
	getDownloadValLbl().setEnabled(value);
	getTarget().setEnabled(value);
	getFilePath().setEnabled(value);

	if (state.equalsIgnoreCase("downloading")) {
		this.getDownloadValLbl().setText("downloading");
		this.getImageLbl(3).setIcon(arrowAndMark[0]);
	} else {
		this.getDownloadValLbl().setText(state);
		if (state.equalsIgnoreCase("complete")) {
			this.getImageLbl(3).setIcon(arrowAndMark[1]);
		} else {
			// Any other state, including "finished", gets the stop sign.
			if (state.equalsIgnoreCase("waiting") || state.equalsIgnoreCase("download log file")) {
				this.getImageLbl(3).setIcon(arrowAndMark[0]);
			} else {
				this.getImageLbl(3).setIcon(arrowAndMark[2]);
			}
		}
	}
}
/**
 * Sets the elapsed time which will be returned by the get method.
 * 
 * @param elapsedTime as String
 */
public final void setElaspedTime(String elapsedTime) {
	sqlElapsedTime = elapsedTime;
}
/**
 * Builds the APPL_ID filter which will be returned by the get method.
 * 
 * @param applId as String
 */
public final void setFilter(String applId) {
	// quotes are doubled so the value stays inside the SQL string literal
	String escapedApplId = (applId == null) ? null : applId.replace("'", "''");
	// Example: "ab'c" gives APPL_ID='ab''c'. A null applId gives APPL_ID='null', because string
	// concatenation prints null.
	sqlFilter = "APPL_ID='" + escapedApplId + "'";
}
/**
 * Convenience method to handle the report generation step's status field. This info instance
 * updates the field and will be triggered since the process will switch his status.
 * 
 *  
 * @param String state
 * @param boolean value
*/
private void setGenerateState(String state, boolean value)
{
	getGenerateLbl().setEnabled(value);
	getGStatusLbl().setEnabled(value);
	getGenerateValLbl().setEnabled(value);
	if (state.equalsIgnoreCase("running")) {
		this.getGenerateValLbl().setText("generating");
		this.getImageLbl(2).setIcon(arrowAndMark[0]);
		this.getImageLbl(2).setVisible(true);
	} else {
		this.getGenerateValLbl().setText(state);
		if (state.equalsIgnoreCase("complete")) {
		this.getImageLbl(2).setIcon(arrowAndMark[1]);
		} else {
			if (state.equalsIgnoreCase("waiting")) {
			this.getImageLbl(2).setIcon(arrowAndMark[0]);
			} else {
				this.getImageLbl(2).setIcon(arrowAndMark[2]);
			}
		}
	}
}
/**
 * Convenience method to handle the load step's status field.
 * This info instance updates the field and will be triggered when the process will switch his status.
 * 
 *  
 * @param String state
 * @param boolean value
*/
private void setLoadState(String state, boolean value)
{
	getLoadLbl().setEnabled(value);
	getLStatusLbl().setEnabled(value);
	getLoadValLbl().setEnabled(value);
		
	if (state.equalsIgnoreCase("running")) {
		this.getLoadValLbl().setText("loading");
		this.getImageLbl(1).setIcon(arrowAndMark[0]);
	} else {
		this.getLoadValLbl().setText(state);
		if (state.equalsIgnoreCase("complete")) {			
			this.getImageLbl(1).setIcon(arrowAndMark[1]);
		} else {
			if (state.equalsIgnoreCase("waiting")) {
				this.getImageLbl(1).setIcon(arrowAndMark[0]);
			} else {
				this.getImageLbl(1).setIcon(arrowAndMark[2]);
			}
		}
	}
}
/**
 * Updates the status display of one step (1 collecting, 2 loading, 3 generating, 4 downloading).
 * This info instance updates the fields and will be triggered when the process will switch his status.
 * 
 *  
 * @param int stepCounter
 * @param String state
 * @param boolean value
*/
protected void setStepState(int stepCounter, String state, boolean value)
{
	// Step numbers outside 1 to 4 are ignored. processStatusChanged relies on this for its "next
	// step" update.
	if (stepCounter == 1) {
		setCollectState(state, value);
	}
	if (stepCounter == 2) {
		setLoadState(state, value);
	}
	if (stepCounter == 3) {
		setGenerateState(state, value);
	}
	if (stepCounter == 4) {
		setDownloadState(state, value);
	}
}
/**
 * Fills the given configuration (or a new one) with instance, database name, elapsed time and filter.
 * 
 * 
 * @param UwoSqlActivityConfiguration sqlActivityProcess
 * @return UwoSqlActivityConfiguration sqlActivityProcess
 */
public UwoSqlActivityConfiguration setupProcessAttributes(
	UwoSqlActivityConfiguration sqlActivityProcess) {
	try {
		// A null configuration is replaced by a new one. If a setter throws, the partly filled
		// configuration is still returned.
		if (sqlActivityProcess == null) {
			sqlActivityProcess = new UwoSqlActivityConfiguration();
		}
		sqlActivityProcess.setDbInstance(getSubSystem().getLogicName());
		sqlActivityProcess.setDbName(getDbName());
		sqlActivityProcess.setElapsedTime(getElaspedTime());
		sqlActivityProcess.setFilter(getFilter());
	} catch (Exception e) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(1, 0, "Error occurred during configuration: \n" + e.toString());
			dsplyErrMsg = false;
		}

	}
	return sqlActivityProcess;
}
/** 
 * Handles a retrieved step output file: displays it and marks the download step as finished.
 * 
 * 
 * @param event
 */
public void stepOutputRetrieved(ProcessExecutionEvent event)
{
    // On error the animation keeps turning and the download row is left as it was.
    Throwable exc = event.getException();

    if (exc != null) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(1, 0, "No file received: \n" + exc.toString());
			dsplyErrMsg = false;
		}
		exc.printStackTrace();
	} else {
    	try {
    		File fn = event.getFilePath();
    		// Shows the file with HTMLView, whether it is the report or a log file.
    		HTMLView.displayFile(fn,fn.getAbsolutePath());
    		System.out.println("\nDateiname: " + fn + " und \n");				
			setStepState(4, "finished", true);
			// This must come after setStepState. setDownloadState shows the stop sign for
			// "finished", and this line replaces it with the check mark.
			getImageLbl(3).setIcon(arrowAndMark[1]);
			// The animation started in initialize stops only here, once the output file has
			// arrived.
			theWheels.stopTurning();
    	} catch(Exception e) {
    		e.printStackTrace();
		}
    }
}
public void stepStopped(ProcessExecutionEvent event)
{
	Throwable exc = event.getException();

	if (exc != null) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(1, 0, "Error occurred: \n" + exc.toString());
			dsplyErrMsg = false;
		}
		exc.printStackTrace();
	} else {
		this.getStopBtn().setEnabled(false);
		// Only the collecting step can be stopped, so the event always refers to step 1.
		this.setStepState(1,"stopped",false);
		this.getImageLbl(0).setIcon(arrowAndMark[1]);
	}  
}
}
