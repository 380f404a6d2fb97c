/*
 * Runs a multi-step analysis process through a PWH facade and shows its progress in a fixed-size
 * window with one row per display step: copy, collect, load, text report, XML report and download.
 * A caller builds the frame and sets the elapsed time, flush rate, database name and event choice.
 * It then calls initialize to build and show the window, and generateActivityProcess to register,
 * configure and start the process with this frame as its listener. Status events arrive in
 * processStatusChanged, which maps each step status onto a row through setStepState; when the
 * process finishes, downLoad requests the report outputs and stepOutputRetrieved records the
 * output URLs and notifies the parent frame. Cancel and window disposal end the process through
 * cleanUpProcess, which its processAlreadyDeleted flag runs only once; the delete and shutdown
 * callbacks close the window through super.dispose without that cleanup.
 */
package com.ibm.db2pm.bpa.reporting.uwo;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.facade.control.PWHFacade;
import com.ibm.db2pm.pwh.facade.control.PWHHandle;
import com.ibm.db2pm.pwh.facade.control.PWHProcessHandle;
import com.ibm.db2pm.pwh.facade.control.PWHProcessStatus;
import com.ibm.db2pm.pwh.facade.control.PWHStepStatus;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionEvent;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionListener;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoBufferPoolConfiguration;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoControlFactory;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Window that is both the listener of the started process and the handler of its own three
 * buttons; the output getters and the parent notification in stepOutputRetrieved pass the finished
 * report on.
 */
public class UwoBpaReport
extends PMFrame
implements ProcessExecutionListener, ActionListener, ResultDispatcher
{
	/**
	 * Fixed window size; the absolute bounds in setBoundsForContentPaneElements must fit inside
	 * it, the lowest being the buttons at y 510 with height 25.
	 */
	final static int SIZE_X = 450; 
	final static int SIZE_Y = 575;

	 /**
	  * Pairs of a lower-case status value and its resource key, searched by getNLSStateText after
	  * it lower-cases its input, so the first column must stay lower case; values not listed, such
	  * as running, pass through as plain text.
	  */
	 static final String[][] statusToNLSStatus = new String[][]{
		{"waiting",    "BPA_UWO_REPORTING_STATUS_WAITING"},
		{"collecting", "BPA_UWO_REPORTING_STATUS_COLLECTING"},
		{"copying",    "BPA_UWO_REPORTING_STATUS_COPYING"},
		{"downloading","BPA_UWO_REPORTING_STATUS_DOWNLOADING"},
		{"generating", "BPA_UWO_REPORTING_STATUS_GENERATING"},
		{"complete",   "BPA_UWO_REPORTING_STATUS_COMPLETE"},
		{"failed",     "BPA_UWO_REPORTING_STATUS_FAILED"},
		{"loading",    "BPA_UWO_REPORTING_STATUS_LOADING"},
		{"stopped",     "BPA_UWO_REPORTING_STATUS_STOPPED"}
	 };
		
	/**
	 * Frame told through actionPerformed when output is available; null after the no-argument
	 * constructor, which stepOutputRetrieved checks before the call.
	 */
	private BpaMainFrame parent = null;
	/**
	 * Filled once by initComponents and added in this order to the content pane by
	 * getJFrameContentPane.
	 */
	private Component[] allComponents = null;
	/**
	 * Indexed by separator id; getSeparator returns null for an id of SEPARATOR_COUNT or more.
	 */
	private JSeparator[] separators = null;
	int	SEPARATOR_COUNT = 5;

	private MessageBox messageBox;

	public static final int NOSQLREPORT_MSG = 3307;

	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$
	/**
	 * Becomes true with the first error-free status event; from then on cleanUpProcess deletes or
	 * cancels the process, before that it aborts it.
	 */
	boolean processStatusReceived = false;

	/**
	 * Four frames for the animated label started in initialize and stopped in stepOutputRetrieved.
	 */
	private ImageIcon[] gears;
	private AnimatedLabel theWheels;
	/**
	 * One label per display row, index 0 for copy up to index 5 for download; setActiveRegion and
	 * the per-row state methods put the state icons on them.
	 */
	private JLabel[] stateImageLbl = new JLabel[6];
	/**
	 * Filled by getImageLbl on its first call: index 0 the arrow for waiting or running, 1 the
	 * check mark for done, 2 the stop icon for failures; only these three slots are loaded.
	 */
	private ImageIcon[] arrowAndMark = new ImageIcon[4];

	private JPanel reportPane;
	private JLabel copyLbl = null;
	private JLabel collectLbl = null;
	private JLabel loadLbl = null;
	private JLabel generateLbl = null;
	private JLabel generateXmlLbl = null;
	private JLabel downloadLbl = null;

	private JLabel copyValLbl = null;
	private JLabel collectValLbl = null;
	private JLabel loadValLbl = null;
	private JLabel generateValLbl = null;
	private JLabel generateXmlValLbl = null;
	private JLabel downloadValLbl = null;

	private JLabel copyStatusLbl = null;
	private JLabel cStatusLbl = null;
	private JLabel lStatusLbl = null;
	private JLabel gStatusLbl = null;
	private JLabel gStatusXmlLbl = null;
	private JLabel dStatusLbl = null;
	
	private JLabel elaTmLbl = null;
	private JLabel elaTmValLbl = null;
	private JLabel flushTmLbl = null;
	private JLabel flushTmValLbl = null;

	private JLabel targetLbl = null;
	private JLabel targetLblXML = null;
	private JLabel pathLbl = null;
	private JLabel pathLblXML = null;

	private JButton stopBtn = null;
	private JButton cancelBtn = null;
	private JButton helpBtn = null;

	private Subsystem aSubSystem = null;
	/**
	 * Elapsed time as six digits HHMMSS, shown on the collect row and parsed by
	 * setupProcessAttributes into the start of the reported time window.
	 */
	String elapsedTime = null;
	String flushRate = null;
	boolean allEventsDesired = false;

	/**
	 * Built by setFilter in the form APPL_ID='value'.
	 */
	String sqlFilter = null;
	String dbName = null;

	/**
	 * Non-null while this window still owns a process; it is cleared before dispose wherever the
	 * process is already gone or never started, so that dispose skips cleanUpProcess.
	 */
	private PWHFacade uwoPwhFacade = null;
	/**
	 * Registration handle from register, passed to startProcess.
	 */
	private PWHHandle aPwhHndl = null;
	private UwoBufferPoolConfiguration aProcessConf = null;
	/**
	 * Handle of the started process; each facade call on the process uses it, and cleanUpProcess
	 * does nothing while it is null.
	 */
	private PWHProcessHandle aPwhProcessHndl = null;

	/**
	 * Last status received in processStatusChanged; cleanUpProcess reads its overall status to
	 * choose between delete, cancel and nothing.
	 */
	private PWHProcessStatus currentProcessState = null;
	private int locProcessState = 0;
	private int stepCounter = 0;
	private File reportDataText = null;
	private File reportDataXml = null;
	private File logData = null;
	/**
	 * Time-stamped base name from initReportFileName, shared by the HTML, XML and log files of one
	 * run.
	 */
	private String reportFn = null;			//filename
	private String reportFnXML = null;			//filename
	/**
	 * Cleared after the first guarded error dialog so that later failures of the same run add no
	 * further dialogs.
	 */
	private boolean dsplyErrMsg = true;

	/**
	 * Together with the path property below, forms the folder of the downloaded step log in
	 * processStatusChanged.
	 */
	private String userPath = System.getProperty("user.home");
	private String db2pmPath = System.getProperty("db2pm.path");
	private String FILESEPARATOR = System.getProperty("file.separator");
	/**
	 * Folders for the HTML and XML reports, given to the constructor and joined with reportFn in
	 * downLoad.
	 */
	private String targetText = null;
	private String targetXml = null;
	/**
	 * Set true in stepOutputRetrieved once a downloaded file has been handled without an
	 * exception.
	 */
	private boolean outputAvailable;

	private URL outputURL = null;
	private URL alternateOutputURL = null; 
	
	/**
	 * Set at the end of cleanUpProcess so that Cancel followed by closing the window cleans up
	 * only once.
	 */
	private boolean processAlreadyDeleted = false;

	/**
	 * Leaves parent, subsystem and target folders null; main uses it to show the layout only.
	 */
	public UwoBpaReport() {
		super();
	}

	public boolean getOutputAvailable() {
		return outputAvailable;
	}

	public URL getOutputURL() {
		return outputURL;
	}

	/**
	 * URL of the downloaded XML report. 
	 */
	public URL getOutputURLAlternate() {
		return alternateOutputURL;
	}
	
	public int getComponentIdentifier() {
		return 4;
	}

	/**
	 * The database of the report, under whose folder the main frame files it.
	 */
	public Object getOutputInformation() {
		return getDbName();
	}

	/**
	 * Shows the window without a subsystem or parent and starts no process; the pack after
	 * initialize sizes the frame to the preferred size of its content.
	 */
	public static void main(String[] args) {
		UwoBpaReport aUwoBpaReport = new UwoBpaReport();

		aUwoBpaReport.initialize();
		aUwoBpaReport.pack();
	}

	/**
	 * Only stores the arguments; initialize must be called to build and show the window and
	 * generateActivityProcess to start the work. t and x are the folders for the HTML and XML
	 * reports.
	 */
	public UwoBpaReport(
		BpaMainFrame parent,
		UwoBpaFrameKey key,
		Subsystem aSubSystem,
		String t,
		String x) {
		// key.getParent() supplies the owner frame for PMFrame.
		super(key.getParent(), key);

		targetText = t;
		targetXml = x;
		this.aSubSystem = aSubSystem;
		this.parent = parent;
	}

	/**
	 * Lists the same components in the same order as setBoundsForContentPaneElements, and the lazy
	 * getters return the instances created there. getSeparator is the exception: it builds a new
	 * separator on each call, so the separators collected here replace the ones placed there and
	 * keep the bounds getSeparator gives them from its own y table.
	 */
	private void initComponents() {
		if (allComponents == null) {
			Component[] comps =
			{
				getCopyLbl(),
				getCopyStatusLbl(),
				getCopyValLbl(),
				getImageLbl(0),
				getSeparator(0),
				getCollectLbl(),
				getCStatusLbl(),
				getCollectValLbl(),
				getElapsedTmLbl(),
				getElapsedTmValLbl(),
				getFlushTmLbl(),
				getFlushTmValLbl(),
				getImageLbl(1),
				getSeparator(1),
				getLoadLbl(),
				getLStatusLbl(),
				getLoadValLbl(),
				getImageLbl(2),
				getSeparator(2),
				getGenerateLbl(),
				getGStatusLbl(),
				getGenerateValLbl(),
				getImageLbl(3),
				getSeparator(3),
				getGenerateXmlLbl(),
				getGStatusXmlLbl(),
				getGenerateXmlValLbl(),
				getImageLbl(4),
				getSeparator(4),
				getDownLoadLbl(),
				getDStatusLbl(),
				getDownloadValLbl(),
				getTarget(),
				getFilePath(),
				getTargetXML(),
				getFilePathXML(),
				getImageLbl(5),
				getStopBtn(),
				getCancelBtn(),
				getHelpBtn()};

			// Copies the local array element by element into the field.
			allComponents = new Component[comps.length];
			for (int i = 0; i < comps.length; i++) {
				allComponents[i] = comps[i];
			}
		} 
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Commands come from setActionCommand on the three buttons and are compared without regard
		// to case; each test is separate, so one command runs one handler.
		if (e.getActionCommand().equalsIgnoreCase("Stop")) {
			onStop();
		}
		if (e.getActionCommand().equalsIgnoreCase("Cancel")) {
			onCancel();
		}
		if (e.getActionCommand().equalsIgnoreCase("Help")) {
			onHelp();
		}
	}

	private void onHelp() {
		HelpFrame.getInstance().displayHelpFromModal(
			this,
			"overview_of_buffer_pool_analyzer_htm");
	}

	/**
	 * Turns the index of a step in the status vector into the step name that getStepOutput needs
	 * for its log. Indices 3 and 4 both give REPORT, the name under which downLoad also fetches
	 * the two report outputs by number. Any other index gives null, which processStatusChanged
	 * answers with an error dialog.
	 */
	private String convertStepState(int sId) {
		if (sId == 0)
			return "CATCOPY";
		if (sId == 1)
			return "CRD";
		if (sId == 2)
			return "LOAD";
		if (sId == 3)
			return "REPORT";
		if (sId == 4)
			return "REPORT";
		return null;
	}

	/**
	 * Ends the process through cleanUpProcess only while uwoPwhFacade is set. cleanUpProcess may
	 * itself call dispose after clearing uwoPwhFacade; the null check keeps that inner call from
	 * re-entering cleanup, and super.dispose then runs for both calls.
	 */
	public void dispose() {
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start of : Dispose Bpa Report Generation");
		if (uwoPwhFacade != null) {
			cleanUpProcess();
		}
		super.dispose();
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End of : Dispose Bpa Report Generation");
	}

	/**
	 * Listener callback for a failed transaction; shows only the first guarded error.
	 */
	public void exceptionOccurred(TransactionEvent e) {
		if (dsplyErrMsg) {
			messageBox.showMessageBox(
				MessageBox.STYLE_OK,
				MessageBox.ICON_ERROR,
				"Error occurred: \n" + e.getException());
			dsplyErrMsg = false;
		}
	}

	// ========================================================
	public void generateActivityProcess() {
		// Needs initialize first, because the message box is created there. It also needs the
		// setters for elapsed time, flush rate, database name and event choice to have run,
		// because setupProcessAttributes reads their values.
		getElapsedTmValLbl().setText(getElapsedTime());
		getFlushTmValLbl().setText(getFlushRate());

		String userId = getSubSystem().getUserID();
		String password = getSubSystem().getPassword();
		String url = getSubSystem().getUrl();
		
			try {
				uwoPwhFacade = UwoControlFactory.getFactory().getFacade();
				aPwhHndl = uwoPwhFacade.register(userId, password, url);
				aProcessConf = new UwoBufferPoolConfiguration(
					isAllEventsDesired() ? UwoBufferPoolConfiguration.TEMPLATE_BP_TS_TB : UwoBufferPoolConfiguration.TEMPLATE_BP_TS);
				// The configuration passed on is non-null, so setupProcessAttributes only fills
				// it; it catches its own errors, so a bad elapsed time shows a dialog there but
				// does not stop the start below.
				aProcessConf = this.setupProcessAttributes(aProcessConf);

			} catch (Exception e) {
				if(dsplyErrMsg ) {
					messageBox.showMessageBox(
						MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"An error occurred while register: \n" + e.toString());
					dsplyErrMsg  = false;
				}
				// Leaves the window open with no process; aPwhProcessHndl stays null, so a later
				// cleanup does nothing.
				return;
			}

			try {
				
				aPwhProcessHndl = uwoPwhFacade.startProcess(aPwhHndl, aProcessConf, this);
				// Marks the copy row active with the arrow icon; locProcessState records that the
				// process has started.
				setActiveRegion(1, true);
				locProcessState = 1;
			} catch (Exception ee) {
				if(dsplyErrMsg ) {
					messageBox.showMessageBox(
						MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"An error occcurred while starting a process: "+ee.toString());
					dsplyErrMsg  = false;
				}
				// Clearing the facade first makes dispose skip cleanUpProcess, as there is no
				// process to end.
				uwoPwhFacade=null;
				this.dispose();
			}
	}

	private void setHandle(PWHHandle aHndl) {
		aPwhHndl = aHndl;
	}

	/**
	 * This methodgenerates cancelBtn </br>
	 * 
	 * @return The generated cancelBtn </br>
	 */
	private JButton getCancelBtn() {
		// Each button creator builds its button once and registers this frame for its command; a
		// failure during setup is only printed.
		if (cancelBtn == null) {
			try {
				cancelBtn = new JButton();
				cancelBtn.setName("CancelGenerte"); //$NON-NLS-1$
				cancelBtn.setText(NLS.Cancel);
				cancelBtn.setActionCommand("Cancel");
				cancelBtn.addActionListener(this);
			} catch (Throwable ivjExc) {
				ivjExc.printStackTrace();
			}
		}
		return cancelBtn;
	}

	/**
	* This method generates collectLbl </br>
	* 
	* @return The generated collectLbl </br>
	*/
	private JLabel getCollectLbl() {
		if (collectLbl == null) {
			collectLbl = new JLabel();
			collectLbl.setName("CollectData"); //$NON-NLS-1$
			collectLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_COLLECT_DATA"));
			// Style 0 is Font.PLAIN; each text label in this window uses the dialog font at 12
			// points.
			collectLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			// Labels start disabled and are enabled row by row through setActiveRegion and the
			// per-row state methods.
			collectLbl.setEnabled(false);
		}
		return collectLbl;
	}

	/**
	* This method generates collectValLbl </br>
	* 
	* @return The generated collectValLbl </br>
	*/
	private JLabel getCollectValLbl() {
		if (collectValLbl == null) {
			collectValLbl = new JLabel();
			collectValLbl.setName("CollectVal"); //$NON-NLS-1$
			collectValLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_WAITING"));
			collectValLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			// These bounds are replaced by the table in setBoundsForContentPaneElements, which
			// creates the labels through their getters and then sets the bounds of each; the same
			// holds for the bounds set in getCStatusLbl.
			collectValLbl.setBounds(275, 60, 75, 15);
			collectValLbl.setHorizontalTextPosition(
				SwingConstants.RIGHT);
			collectValLbl.setHorizontalAlignment(
				SwingConstants.RIGHT);
			collectValLbl.setEnabled(false);
		}
		return collectValLbl;
	}

	/**
	* This method generates cStatusLbl </br>
	* 
	* @return The generated cStatusLbl </br>
	*/
	private JLabel getCStatusLbl() {
		if (cStatusLbl == null) {
			cStatusLbl = new JLabel();
			cStatusLbl.setName("CollectStatus"); //$NON-NLS-1$
			cStatusLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS"));
			cStatusLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			cStatusLbl.setBounds(90, 60, 100, 15);
			cStatusLbl.setEnabled(false);
		}
		return cStatusLbl;
	}

	/**
	* This method generates copyLbl </br>
	* 
	* @return The generated copyLbl </br>
	*/
	private JLabel getCopyLbl() {
		if (copyLbl == null) {
			copyLbl = new JLabel();
			copyLbl.setName("CopyData"); //$NON-NLS-1$
			copyLbl.setText(
				resNLSB1.getString(
					"BPA_UWO_REPORTING_STATUS_COPY_CAT_ENTRIES"));
			copyLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			copyLbl.setEnabled(false); //turn off until needed
		}
		return copyLbl;
	}

	/**
	* This method generates copyValLbl </br>
	* 
	* @return The generated copyValLbl </br>
	*/
	private JLabel getCopyValLbl() {
		if (copyValLbl == null) {
			copyValLbl = new JLabel();
			copyValLbl.setName("CopyVal"); //$NON-NLS-1$
			copyValLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_WAITING"));
			copyValLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			copyValLbl.setHorizontalTextPosition(
				SwingConstants.RIGHT);
			copyValLbl.setHorizontalAlignment(SwingConstants.RIGHT);
			copyValLbl.setEnabled(false); //turn off until needed
		}
		return copyValLbl;
	}
	
	/**
	* This method generates copyStatusLbl </br>
	* 
	* @return The generated copyStatusLbl </br>
	*/
	private JLabel getCopyStatusLbl() {
		if (copyStatusLbl == null) {
			copyStatusLbl = new JLabel();
			copyStatusLbl.setName("CopyStatus"); //$NON-NLS-1$
			copyStatusLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS"));
			copyStatusLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			copyStatusLbl.setEnabled(false); //turn off until needed
		}
		return copyStatusLbl;
	}
	
	public final String getDbName() {
		return dbName;
	}

	/**
	* This method generates downloadLbl </br>
	* 
	* @return The generated downloadLbl </br>
	*/
	private JLabel getDownLoadLbl() {
		if (downloadLbl == null) {
			downloadLbl = new JLabel();
			downloadLbl.setName("CDownloadFile"); //$NON-NLS-1$
			downloadLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_DOWNLOAD"));
			downloadLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			downloadLbl.setEnabled(false);
		}
		return downloadLbl;
	}

	/**
	* This method generates downloadValLbl </br>
	* 
	* @return The generated downloadValLbl </br>
	*/
	private JLabel getDownloadValLbl() {
		if (downloadValLbl == null) {
			downloadValLbl = new JLabel();
			downloadValLbl.setName("DownloadVal"); //$NON-NLS-1$
			downloadValLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_WAITING"));
			downloadValLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			downloadValLbl.setHorizontalTextPosition(
				SwingConstants.RIGHT);
			downloadValLbl.setHorizontalAlignment(
				SwingConstants.RIGHT);
			downloadValLbl.setEnabled(false);
		}
		return downloadValLbl;
	}

	/**
	* This method generates dStatusLbl </br>
	* 
	* @return The generated dStatusLbl </br>
	*/
	private JLabel getDStatusLbl() {
		if (dStatusLbl == null) {
			dStatusLbl = new JLabel();
			dStatusLbl.setName("DownloadStatus"); //$NON-NLS-1$
			dStatusLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS"));
			dStatusLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			dStatusLbl.setEnabled(false);
		}
		return dStatusLbl;
	}
	
	/**
	 * Sets the URL of the downloaded XML report. 
	 */
	private void setOutputURLAlternate(URL alt) {
		alternateOutputURL = alt;
	}

	/**
	* This method generates elaTmLbl </br>
	* 
	* @return The generated elaTmLbl </br>
	*/
	private JLabel getElapsedTmLbl() {
		if (elaTmLbl == null) {
			elaTmLbl = new JLabel();
			elaTmLbl.setName("ElapsedTimeLabel"); //$NON-NLS-1$
			elaTmLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_PARAM_ELAPSED_TIME"));
			elaTmLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			elaTmLbl.setEnabled(false);
		}
		return elaTmLbl;
	}
	/**
	* This method generates flushTmLbl </br>
	* 
	* @return The generated flushTmLbl </br>
	*/
	private JLabel getFlushTmLbl() {
		if (flushTmLbl == null) {
			flushTmLbl = new JLabel();
			flushTmLbl.setName("FlushTimeLabel"); //$NON-NLS-1$
			flushTmLbl.setText(
				resNLSB1.getString(
					"BPA_UWO_REPORTING_PARAM_FLUSH_INTERVAL"));
			flushTmLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			flushTmLbl.setEnabled(false);
		}
		return flushTmLbl;
	}

	/**
	* This method generates flushTmValLbl </br>
	* 
	* @return The generated flushTmValLbl </br>
	*/
	private JLabel getFlushTmValLbl() {
		if (flushTmValLbl == null) {
			flushTmValLbl = new JLabel();
			flushTmValLbl.setName("FlushTimeLabel"); //$NON-NLS-1$
			// Placeholder until generateActivityProcess or setCollectState puts the flush rate on
			// it.
			flushTmValLbl.setText("00:00:00");
			flushTmValLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			flushTmValLbl.setHorizontalAlignment(
				SwingConstants.RIGHT);
			flushTmValLbl.setEnabled(false);
		}
		return flushTmValLbl;
	}

	/**
	* This method generates elaTmValLbl </br>
	* 
	* @return The generated elaTmValLbl </br>
	*/
	private JLabel getElapsedTmValLbl() {
		if (elaTmValLbl == null) {
			elaTmValLbl = new JLabel();
			elaTmValLbl.setName("ElapsedTimeLabel"); //$NON-NLS-1$
			// Reads elapsedTime at creation, so the label shows no text unless setElapsedTime ran
			// before initialize; generateActivityProcess sets it again.
			elaTmValLbl.setText(getElapsedTime());
			elaTmValLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			elaTmValLbl.setHorizontalAlignment(
				SwingConstants.RIGHT);
			elaTmValLbl.setEnabled(false);
		}
		return elaTmValLbl;
	}
 
	public final String getElapsedTime() {
		return elapsedTime;
	}
	public final String getFlushRate() {
		return flushRate;
	}
	/**
	* This method generates pathLbl </br>
	* 
	* @return The generated pathLbl </br>
	*/
	private JLabel getFilePath() {
		// The path labels stay empty until downLoad, or the log branch of processStatusChanged,
		// fills in the file name with the full path as tooltip.
		if (pathLbl == null) {
			pathLbl = new JLabel();
			pathLbl.setName("filePath"); //$NON-NLS-1$
			pathLbl.setHorizontalTextPosition(SwingConstants.LEFT);
			pathLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			pathLbl.setEnabled(false);
			pathLbl.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return pathLbl;
	}

	/**
	* This method generates pathLblXML </br>
	* 
	* @return The generated pathLblXML </br>
	*/
	private JLabel getFilePathXML() {
		if (pathLblXML == null) {
			pathLblXML = new JLabel();
			pathLblXML.setName("filePath"); //$NON-NLS-1$
			pathLblXML.setHorizontalTextPosition(SwingConstants.LEFT);
			pathLblXML.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			pathLblXML.setEnabled(false);
			pathLblXML.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return pathLblXML;
	}

	public final String getFilter() {
		return sqlFilter;
	}

	/**
	* This method generates generateLbl </br>
	* 
	* @return The generated generateLbl </br>
	*/
	private JLabel getGenerateLbl() {
		if (generateLbl == null) {
			generateLbl = new JLabel();
			generateLbl.setName("GenReport"); //$NON-NLS-1$
			generateLbl.setText(
				resNLSB1.getString(
					"BPA_UWO_REPORTING_STATUS_GEN_TEXT_REPORT"));
			generateLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			generateLbl.setEnabled(false);
		}
		return generateLbl;
	}

	/**
	* This method generates generateValLbl </br>
	* 
	* @return The generated generateValLbl </br>
	*/
	private JLabel getGenerateValLbl() {
		if (generateValLbl == null) {
			generateValLbl = new JLabel();
			generateValLbl.setName("GenValue"); //$NON-NLS-1$
			generateValLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_WAITING"));
			generateValLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			generateValLbl.setHorizontalTextPosition(
				SwingConstants.RIGHT);
			generateValLbl.setHorizontalAlignment(
				SwingConstants.RIGHT);
			generateValLbl.setEnabled(false);
		}
		return generateValLbl;
	}
	/**
	* This method generates gStatusLbl </br>
	* 
	* @return The generated gStatusLbl </br>
	*/
	private JLabel getGStatusLbl() {
		if (gStatusLbl == null) {
			gStatusLbl = new JLabel();
			gStatusLbl.setName("GenStatus"); //$NON-NLS-1$
			gStatusLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS"));
			gStatusLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			gStatusLbl.setEnabled(false);
		}
		return gStatusLbl;
	}

	/**
	* This method generates generateXmlLbl </br>
	* 
	* @return The generated generateXmlLbl </br>
	*/
	private JLabel getGenerateXmlLbl() {
		if (generateXmlLbl == null) {
			generateXmlLbl = new JLabel();
			generateXmlLbl.setName("GenReport"); //$NON-NLS-1$
			generateXmlLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_GEN_XML_REPORT"));
			generateXmlLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			generateXmlLbl.setEnabled(false);
		}
		return generateXmlLbl;
	}

	/**
	* This method generates generateXmlValLbl </br>
	* 
	* @return The generated generateXmlValLbl </br>
	*/
	private JLabel getGenerateXmlValLbl() {
		if (generateXmlValLbl == null) {
			generateXmlValLbl = new JLabel();
			generateXmlValLbl.setName("GenXmlValue"); //$NON-NLS-1$
			generateXmlValLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_WAITING"));
			generateXmlValLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			generateXmlValLbl.setHorizontalTextPosition(
				SwingConstants.RIGHT);
			generateXmlValLbl.setHorizontalAlignment(
				SwingConstants.RIGHT);
			generateXmlValLbl.setEnabled(false);
		}
		return generateXmlValLbl;
	}

	/**
	* This method generates gStatusXmlLbl </br>
	* 
	* @return The generated gStatusXmlLbl </br>
	*/
	private JLabel getGStatusXmlLbl() {
		if (gStatusXmlLbl == null) {
			gStatusXmlLbl = new JLabel();
			gStatusXmlLbl.setName("GenXmlStatus"); //$NON-NLS-1$
			gStatusXmlLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS"));
			gStatusXmlLbl.setFont(new Font("dialog", 0, 12));
			gStatusXmlLbl.setEnabled(false);
		}
		return gStatusXmlLbl;
	}
	/**
	* This method generates helpBtn </br>
	* 
	* @return The generated helpBtn </br>
	*/
	private JButton getHelpBtn() {
		if (helpBtn == null) {
			try {
				helpBtn = new JButton();
				helpBtn.setName("HelpGenerte");
				helpBtn.setText(NLS.Help);
				helpBtn.setActionCommand("Help");
				helpBtn.addActionListener(this);
			} catch (Throwable ivjExc) {
				ivjExc.printStackTrace();
			}
		}
		return helpBtn;
	}
	/**
	* This method generates imageLbl </br>
	* 
	* @return The generated imageLbl </br>
	*/
	private JLabel getImageLbl(int id) {
		// Icons are loaded from the class path root on the first call only, since arrowAndMark[0]
		// then stays set.
		if (arrowAndMark[0] == null) {
			arrowAndMark[0] =
				new ImageIcon(getClass().getResource("/indicator.gif"), "Arrow");
			arrowAndMark[1] =
				new ImageIcon(getClass().getResource("/checked.gif"), "Mark");
			arrowAndMark[2] =
				new ImageIcon(getClass().getResource("/stop.gif"), "Error");
		}

		// id must lie in 0 to 5, the size of stateImageLbl; each label is created once with empty
		// text, and later only its icon changes.
		if (stateImageLbl[id] == null) {
			stateImageLbl[id] = new JLabel();
			stateImageLbl[id].setName("ImageLabel" + id); //$NON-NLS-1$
			stateImageLbl[id].setText("");
		}

		return stateImageLbl[id];
	}

	/**
	* This method initializes JFrameContentPane </br>
	* 
	* @return The generated JFrameContentPane </br>
	*/
	private JPanel getJFrameContentPane() {
		// Uses no layout manager, so every child keeps the bounds given by
		// setBoundsForContentPaneElements or getSeparator; allComponents must already be filled by
		// initComponents.
		if (reportPane == null) {
			try {
				reportPane = new JPanel();
				reportPane.setName("JFrameContentPane"); //$NON-NLS-1$
				reportPane.setLayout(null);
				for (int iCnt = 0; iCnt < allComponents.length; iCnt++) {
					reportPane.add(allComponents[iCnt], allComponents[iCnt].getName());
				}
			} catch (Throwable ivjExc) {
				ivjExc.printStackTrace();
			}
		}
		return reportPane;
	}

	/**
	* This method generates loadLbl </br>
	* 
	* @return The generated loadLbl </br>
	*/
	private JLabel getLoadLbl() {
		if (loadLbl == null) {
			loadLbl = new JLabel();
			loadLbl.setName("LoadTab"); //$NON-NLS-1$
			loadLbl.setText(
				resNLSB1.getString(
					"BPA_UWO_REPORTING_STATUS_LOAD_TABLES"));
			loadLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			loadLbl.setEnabled(false);
		}
		return loadLbl;
	}
	/**
	* This method generates loadValLbl </br>
	* 
	* @return The generated loadValLbl </br>
	*/
	private JLabel getLoadValLbl() {
		if (loadValLbl == null) {
			loadValLbl = new JLabel();
			loadValLbl.setName("LoadVal"); //$NON-NLS-1$
			loadValLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_WAITING"));
			loadValLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			loadValLbl.setHorizontalTextPosition(
				SwingConstants.RIGHT);
			loadValLbl.setHorizontalAlignment(
				SwingConstants.RIGHT);
			loadValLbl.setEnabled(false);
		}
		return loadValLbl;
	}

	/**
	* This method generates lStatusLbl </br>
	* 
	* @return The generated lStatusLbl </br>
	*/
	private JLabel getLStatusLbl() {
		if (lStatusLbl == null) {
			lStatusLbl = new JLabel();
			lStatusLbl.setName("LoadStatus"); //$NON-NLS-1$
			lStatusLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS"));
			lStatusLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			lStatusLbl.setEnabled(false);
		}
		return lStatusLbl;
	}
	/**
	 * Builds reportFn as BPA-Dyymmdd-Thhmmss from the current local time, each field padded to two
	 * digits, so a day of 7 becomes 07. The month from Calendar is zero-based, hence plus one.
	 * Subtracting 2000 leaves two year digits for the years 2000 to 2099.
	 */
	private void initReportFileName() {
		StringBuffer realFileName = new StringBuffer("BPA-"); //$NON-NLS-1$
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR) - 2000;
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		String dd, mm, yy;
		yy = new String(Integer.toString(year));
		mm = new String(Integer.toString(month));
		dd = new String(Integer.toString(day));
		if (yy.length() == 1)
			yy = "0" + yy; //$NON-NLS-1$
		if (mm.length() == 1)
			mm = "0" + mm; //$NON-NLS-1$
		if (dd.length() == 1)
			dd = "0" + dd; //$NON-NLS-1$

		realFileName.append("D").append(yy).append(mm).append(dd).append("-"); //$NON-NLS-1$

		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mi = calendar.get(Calendar.MINUTE);
		int ss = calendar.get(Calendar.SECOND);
		String h, m, s;
		h = new String(Integer.toString(hh));
		m = new String(Integer.toString(mi));
		s = new String(Integer.toString(ss));
		if (h.length() == 1)
			h = "0" + h; //$NON-NLS-1$
		if (m.length() == 1)
			m = "0" + m; //$NON-NLS-1$
		if (s.length() == 1)
			s = "0" + s; //$NON-NLS-1$

		realFileName.append("T").append(h).append(m).append(s); //$NON-NLS-1$
		reportFn = realFileName.toString();

	}

	/**
	 * @return reportFn which is report file name
	 */
	private String getReportFileName() {
		return reportFn;
	}
	/**
	* This method generates JSeparator with index id</br>
	* 
	* @return The generated JSeparator </br>
	*/
	private JSeparator getSeparator(int id) {
		// Picks the y position from yCoor by id; these values match the separator rows of the
		// bounds table. Larger ids would reuse the last entry, though ids of SEPARATOR_COUNT or
		// more return null first. A new separator replaces the array entry on every call.
		int height;
		int yCoor[] = { 80, 195, 260, 325, 390 };

		if (id < yCoor.length)
			height = yCoor[id];
		else
			height = yCoor[yCoor.length - 1];

		if (separators == null) {
			separators = new JSeparator[SEPARATOR_COUNT];
		}
		if (id >= separators.length) {
			return null;
		}
		try {
			separators[id] = new JSeparator();
			separators[id].setBounds(90, height, 260, 10);
			separators[id].setName(
				"JSeparator" + id); //$NON-NLS-1$
			separators[id].setEnabled(true);
			separators[id].setVisible(true);

		} catch (Throwable ivjExc) {
			ivjExc.printStackTrace();
		}
		return separators[id];
	}

	/**
	 * This methodgenerates stopBtn </br>
	 * 
	 * @return The generated stopBtn </br>
	 */
	private JButton getStopBtn() {
		// Starts disabled; processStatusChanged enables it while the collect step runs, and
		// onStop, stepStopped and the other collect states disable it again.
		if (stopBtn == null) {
			try {
				stopBtn = new JButton();
				stopBtn.setName("StopGenerte"); //$NON-NLS-1$
				stopBtn.setText(
					resNLSB1.getString("BPA_UWO_REPORTING_STATUS_BUTTON_STOP"));
				stopBtn.setActionCommand("Stop"); //$NON-NLS-1$
				stopBtn.setMnemonic('S');
				stopBtn.setEnabled(false);
				stopBtn.addActionListener(this);
			} catch (Throwable ivjExc) {
				ivjExc.printStackTrace();
			}
		}
		return stopBtn;
	}
	public Subsystem getSubSystem() {
		return aSubSystem;
	}

	/**
	* This method generates targetLbl </br>
	* 
	* @return The generated targetLbl </br>
	*/
	private JLabel getTarget() {
		if (targetLbl == null) {
			targetLbl = new JLabel();
			targetLbl.setName("Target"); //$NON-NLS-1$
			targetLbl.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_TARGET_TEXT"));
			targetLbl.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			targetLbl.setEnabled(false);
		}
		return targetLbl;
	}

	/**
	* This method generates targetLblXML </br>
	* 
	* @return The generated targetLblXML </br>
	*/
	private JLabel getTargetXML() {
		if (targetLblXML == null) {
			targetLblXML = new JLabel();
			targetLblXML.setName("Target"); //$NON-NLS-1$
			targetLblXML.setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_TARGET_XML"));
			targetLblXML.setFont(new Font("dialog", 0, 12)); //$NON-NLS-1$
			targetLblXML.setEnabled(false);
		}
		return targetLblXML;
	}
 
	/**
	 * Method initialize
	 */
	public void initialize() {
		// The message box is created before anything else, since every error dialog goes through
		// it, and the report file name next, so all outputs of this window share one time stamp.
		messageBox = new MessageBox();
		initReportFileName();
		try {
			// The getters called here create the components and set their bounds before
			// initComponents picks up the same instances.
			setBoundsForContentPaneElements(SIZE_X, SIZE_Y);
			initComponents();
			setName("UwoBpaReport"); //$NON-NLS-1$
			setIconImage("gif/new-report.gif");
			ImageIcon wheelImage =
				new ImageIcon(
				getClass().getResource("/gif/new-report.gif"),
					"Wheel Image 1");
			gears = new ImageIcon[4];
			// Loads cp40g1.gif to cp40g4.gif into gears 0 to 3.
			for (int i = 1; i <= 4; i++) {
				gears[i-1] =
					new ImageIcon(
					getClass().getResource("/cp40g" + i + ".gif"),
						"Wheel Image" + i);
			}
			theWheels = new AnimatedLabel(gears);
			theWheels.setLocation(50, 25);
			theWheels.setName("AnimatedLabel"); //$NON-NLS-1$
			// setBounds overrides the location set just before.
			theWheels.setBounds(2, 3, 59, 38);

			// The animation runs until stepOutputRetrieved stops it after a download or a
			// retrieval exception.
			theWheels.startTurning();
			// Added after the loop over allComponents, so the animated label is the last child of
			// the pane.
			getJFrameContentPane().add(theWheels);

			setResizable(false);
			setSize(SIZE_X, SIZE_Y);
			setTitle("Buffer Pool Report Generation");

			setContentPane(getJFrameContentPane());
			pack();
			getJFrameContentPane().setSize(
				getJFrameContentPane().getPreferredSize());
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			
			Utility.centralizeWindow(this);
		} catch (Throwable ivjExc) {
			ivjExc.printStackTrace();
		}

		// Set again after pack, which had sized the frame to its contents, so the window keeps its
		// fixed size; this also runs when the try block failed.
		setSize(SIZE_X, SIZE_Y);
		preferredSize().setSize(430, 555);
		setVisible(true);
	}

	private void setBoundsForContentPaneElements(int width, int height) {

		// Each row is x, y, width, height for the component at the same index of comps below. The
		// table has 40 rows for 40 components, so adding, removing or moving a component needs the
		// matching row change. For example, index 7, the collect value label, gets 220, 125, 130,
		// 15.
		int allBoundsForContentPane[][] =
			{
				{ 90, 35, 310, 15 },
				{ 90, 60, 100, 15 },
				{ 220, 60, 130, 15 },
				{ 45, 35, 31, 19 },
				{ 90, 80, 260, 10 },
				{ 90, 100, 310, 15 },
				{ 90, 125, 100, 15 },
				{ 220, 125, 130, 15 },
				{ 90, 150, 150, 15 },
				{ 245, 150, 105, 15 },
				{ 90, 175, 150, 15 },
				{ 245, 175, 105, 15 },
				{ 45, 100, 31, 19 },
				{ 90, 195, 260, 10 },
				{ 90, 215, 310, 15 },
				{ 90, 240, 100, 15 },
				{ 220, 240, 130, 15 },
				{ 45, 215, 31, 19 },
				{ 90, 260, 260, 10 },
				{ 90, 280, 310, 15 },
				{ 90, 305, 100, 15 },
				{ 220, 305, 130, 15 },
				{ 45, 280, 31, 19 },
				{ 90, 325, 260, 10 },
				{ 90, 345, 310, 15 },
				{ 90, 370, 100, 15 },
				{ 220, 370, 130, 15 },
				{ 45, 345, 31, 19 },
				{ 90, 390, 260, 10 },
				{ 90, 410, 310, 15 },
				{ 90, 435, 100, 15 },
				{ 220, 435, 130, 15 },
				{ 90, 460, 120, 15 },
				{ 215, 460, 200, 15 },
				{ 90, 485, 120, 15 },
				{ 215, 485, 200, 15 },
				{ 45, 410, 31, 19 },
				{ 50, 510, 110, 25 },
				{ 165, 510, 110, 25 },
				{ 280, 510, 110, 25 }
			};

		Component[] comps =
			{
				getCopyLbl(),
				getCopyStatusLbl(),
				getCopyValLbl(),
				getImageLbl(0),
				getSeparator(0),
				getCollectLbl(),
				getCStatusLbl(),
				getCollectValLbl(),
				getElapsedTmLbl(),
				getElapsedTmValLbl(),
				getFlushTmLbl(),
				getFlushTmValLbl(),
				getImageLbl(1),
				getSeparator(1),
				getLoadLbl(),
				getLStatusLbl(),
				getLoadValLbl(),
				getImageLbl(2),
				getSeparator(2),
				getGenerateLbl(),
				getGStatusLbl(),
				getGenerateValLbl(),
				getImageLbl(3),
				getSeparator(3),
				getGenerateXmlLbl(),
				getGStatusXmlLbl(),
				getGenerateXmlValLbl(),
				getImageLbl(4),
				getSeparator(4),
				getDownLoadLbl(),
				getDStatusLbl(),
				getDownloadValLbl(),
				getTarget(),
				getFilePath(),
				getTargetXML(),
				getFilePathXML(),
				getImageLbl(5),
				getStopBtn(),
				getCancelBtn(),
				getHelpBtn()};

		// Indexes the table by position; a comps array longer than the table throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < comps.length; i++) {
			comps[i].setBounds(
				allBoundsForContentPane[i][0],
				allBoundsForContentPane[i][1],
				allBoundsForContentPane[i][2],
				allBoundsForContentPane[i][3]);
		}
	}

	/**
	 * Disables both buttons so no second cancel or stop follows; whether the window also closes
	 * depends on the path cleanUpProcess takes.
	 */
	public void onCancel() {
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start of : Cancel Bpa Report Generation");
		getCancelBtn().setEnabled(false);
		getStopBtn().setEnabled(false);
		cleanUpProcess();
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End of : Cancel Bpa Report Generation");
	}

	/**
	 * Chooses how to end the process from the last status. With no process handle it does nothing.
	 * Once a status has been received, a finished process is deleted, a canceled one is left alone
	 * and any other is canceled. With no status received yet, the process is aborted and the
	 * window disposed. The delete and cancel paths leave the window open here.
	 */
	private void cleanUpProcess() {
		
		//quick return if resources have already been cleaned up
		if (processAlreadyDeleted)
			return;
		
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start of : Cleaning up process");
		if (aPwhProcessHndl != null) {
			if ((currentProcessState != null) && (processStatusReceived)) {
				if (currentProcessState.getStatus().equalsIgnoreCase("finished")) {
					uwoPwhFacade.deleteProcess(aPwhProcessHndl, true);
				} else if (!currentProcessState.getStatus().equalsIgnoreCase("canceled")) {
					try {
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "about to call cancelProcess ()");
						uwoPwhFacade.cancelProcess(aPwhProcessHndl);
					} catch (Exception e) {
						// Clearing the facade before dispose keeps dispose from calling back into
						// this method.
						uwoPwhFacade=null;
						this.dispose();
						messageBox.showMessageBox(
							MessageBox.STYLE_OK,
							MessageBox.ICON_ERROR,
							"Within BPA report generation termination, the following occurred : "+ e.getMessage());
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, e.getMessage());
					}
				} 
			} else {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "about to call abortProcess()");
				try {
					// abortProcess takes this frame as listener; the window is disposed whether or
					// not the abort throws.
					uwoPwhFacade.abortProcess(aPwhProcessHndl, this);
				} catch (Exception e) {
					messageBox.showMessageBox(
						MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"Within BPA report generation termination, the following occurred : "+ e.getMessage());
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, e.getMessage());
					
				}
				uwoPwhFacade=null;
				this.dispose();
			}
		}
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End of : Cleaning up process");
		// Set even when there was no process handle, so every later call returns at once.
		processAlreadyDeleted = true;
	}

	/**
	 * Stops the data collection (CRD) step.
	 */

	public void onStop() {
		// Does nothing before the process has started, as uwoPwhFacade is then null. Stopping CRD
		// ends data collection. Showing the load row, step 3, as waiting also greys out the
		// collect row, and stepStopped later marks the collect row stopped.
		try {
			if (uwoPwhFacade != null) {
				uwoPwhFacade.stopStep(aPwhProcessHndl, "CRD");
				setStepState(3, "waiting", true);
				getStopBtn().setEnabled(false);
			}
		} catch (Exception e) {
			messageBox.showMessageBox(
				MessageBox.STYLE_OK,
				MessageBox.ICON_ERROR,
				"It was not possible to stop the Bpa report generation correctly." + e.getMessage());

		}

	}

	/**
	 * The process framework shuts down, so the window closes without cleaning up the process.
	 */
	public void processExecutionShutdown() {
		// Calls super.dispose directly so that cleanUpProcess is not run.
		super.dispose();
	}

	/**
	 * An exception is shown once and nothing else happens. Otherwise a process whose status is
	 * finished or canceled is deleted, provided the facade and handle are still set.
	 */
	public void processCanceled(ProcessExecutionEvent aProcessExecutionEvent) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "processCanceled event received");
				Throwable ex = aProcessExecutionEvent.getException();
				if (ex != null) {
					if (dsplyErrMsg) {
						messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occurred while transaction was processed: " + ex.getMessage());
						dsplyErrMsg = false;
					}

				} else
					if ((aProcessExecutionEvent != null)
						&& (aProcessExecutionEvent.getProcessStatus() != null)
					&& (aProcessExecutionEvent.getProcessStatus().getStatus() != null)
						&& ((aProcessExecutionEvent.getProcessStatus().getStatus().equalsIgnoreCase("finished"))
							|| (aProcessExecutionEvent.getProcessStatus().getStatus().equalsIgnoreCase("canceled")))) {
						if ((uwoPwhFacade != null) && (aPwhProcessHndl != null)) {
							TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "about to call deleteProcess()");
							uwoPwhFacade.deleteProcess(aPwhProcessHndl, true);
						}
					}
			}

	/**
	 * Closes without cleanUpProcess: after ignoreProcess the facade is cleared and super.dispose
	 * runs, but only while the facade and handle are still set. An exception is shown once and
	 * printed but does not stop these steps.
	 */
	public void processDeleted(ProcessExecutionEvent aProcessExecutionEvent) {
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "processDeleted event received");
		Throwable ex = aProcessExecutionEvent.getException();
		if (ex != null) {
			if (dsplyErrMsg) {
				messageBox.showMessageBox(
					MessageBox.STYLE_OK,
					MessageBox.ICON_ERROR,
					"An error occurred while process was deleted:" + ex.toString());
				dsplyErrMsg = false;
			}
			ex.printStackTrace();
		}
		if ((uwoPwhFacade != null) && (aPwhProcessHndl != null)) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "about to call ignoreProcess");
			uwoPwhFacade.ignoreProcess(aPwhProcessHndl,
				this);
			uwoPwhFacade = null;
			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "about to call super.dispose()");
			super.dispose();

		}
	}

	/**
	 * Maps the status vector onto the rows, vector index i going to display step i+1. With an
	 * exception, only the first guarded dialog appears. Otherwise the status is stored and the
	 * rows are updated unless the process is canceled. A finished process gets its reports or step
	 * log downloaded, a canceled one is deleted, and each step name and status is traced.
	 */
	public void processStatusChanged(ProcessExecutionEvent aProcessExecutionEvent) {
		int vectsize =0;
		boolean BSucceeded = true;
		boolean RSucceeded = true;
		int preStsState = 0;
		PWHStepStatus aStS = null;
		Throwable ex = null;
		ex = aProcessExecutionEvent.getException();
		if (ex == null) {
			currentProcessState = aProcessExecutionEvent.getProcessStatus();
			processStatusReceived = true;
			if (!currentProcessState.getStatus().equalsIgnoreCase("canceled")) {
				
				/* now check which of the steps we are processing and update the icons */
				if (currentProcessState != null)
					vectsize = currentProcessState.getVectorStepStatus().size();
					
				// vectsize stays 0 for an empty vector, so no row changes.
				if (vectsize > 0) {
					// For a step that did not succeed, the branch is chosen by the status of the
					// last step in the vector, not of step i. Example: for the vector Succeeded,
					// Running, step 1 is marked complete and step 2 waiting, then step 2 running,
					// which enables Stop.
					for (int i = 0; i < vectsize; i++) {
						aStS = (PWHStepStatus) (currentProcessState.getVectorStepStatus().get(i));
						if (aStS.getStatus().equalsIgnoreCase("Succeeded")) {
							setStepState(i + 1, "complete", false);
							// For a succeeding last step of a 5-step vector, i+2 is 6, the
							// download row; anything past 6 is ignored by setStepState.
							setStepState(i + 2, "waiting", true);
						} else if (((PWHStepStatus) (currentProcessState.getVectorStepStatus().get(vectsize - 1))).getStatus().equalsIgnoreCase("Running")) {
							setStepState(i + 1, "running", true);
							
							// onStop stops only CRD, so only the running collect row, display step
							// 2, enables Stop.
							if (i+1 == 2){
								getStopBtn().setEnabled(true);
								getStopBtn().requestDefaultFocus();
							}
						} else if (((PWHStepStatus) (currentProcessState.getVectorStepStatus().get(vectsize - 1))).getStatus().startsWith("STOP")) {
							// A last step whose status starts with STOP marks step i stopped and
							// leaves the next row as it was.
							setStepState(i + 1, "stopped", false);
							
						} else {
							// Any other status of the last step marks step i failed with the stop
							// icon and the next row waiting.
							setStepState(i + 1, "failed", true);
							setStepState(i + 2, "waiting", true);
						}
					}
				}
			}
			try {
				if (currentProcessState.getStatus().equalsIgnoreCase("finished")) {

					// BSucceeded comes from the second-to-last step and RSucceeded from the last,
					// which downLoad treats as the HTML and XML report steps. Both start true, so
					// with fewer than two steps a missing one counts as succeeded. preStsState
					// ends as the last index whose status is not "not run".
					for (int i = 0, n = currentProcessState.getVectorStepStatus().size(); i < n; i++) {
						PWHStepStatus aStepState = (PWHStepStatus) (currentProcessState.getVectorStepStatus().get(i));
						String statusValue = aStepState.getStatus();
						if (i == n - 2)
							BSucceeded = statusValue.equalsIgnoreCase("succeeded");
						if (i == n - 1)
							RSucceeded = statusValue.equalsIgnoreCase("succeeded");
						if (!statusValue.equalsIgnoreCase("not run"))
							preStsState = i;
					}
					// One succeeded report is enough to download; downLoad enables the download
					// row, and setActiveRegion then greys it out until stepOutputRetrieved updates
					// it.
					if ((BSucceeded) || (RSucceeded)) {
						downLoad(BSucceeded, RSucceeded, vectsize);
						setActiveRegion(6, false);
					} else {
						// preStsState is the last step that ran, so the log of the step that
						// failed is fetched; the steps after a failed one are NOT RUN.
						String stsId = convertStepState(preStsState);
						if (stsId != null) {
							// Example: if the load step, index 2, is the last that ran, stsId is
							// LOAD and the log is written as LOAD_LOG_ plus reportFn plus .log
							// under the home folder and the path property folder.
							logData =
								new File(
									userPath
										+ FILESEPARATOR
										+ db2pmPath
										+ FILESEPARATOR
										+ stsId.toUpperCase()
										+ "_LOG_"
										+ reportFn
										+ ".log");

							// The log file is removed when the JVM exits.
							logData.deleteOnExit();
							String targetAbsPath = logData.getAbsolutePath();
							getFilePath().setText(logData.getName());
							getFilePath().setToolTipText(targetAbsPath);
							getStopBtn().setEnabled(false);
						}
						if (stsId != null) {
							// The step log is fetched with the .LOG suffix into logData; the
							// download row then shows the log download text with the arrow icon.
							uwoPwhFacade.getStepOutput(
								aPwhProcessHndl,
								stsId,
								".LOG",
								logData);
							setStepState(6, "download log file", true);
							getDownLoadLbl().setText(
								resNLSB1.getString(
									"BPA_UWO_REPORTING_STATUS_DOWNLOAD_LOG"));
						} else {
							messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occurred while first three steps are proceeded.");
						}
					}
				}

				// A canceled process is deleted here if the facade is still set.
				if (currentProcessState.getStatus().equalsIgnoreCase("canceled")) {
					if (uwoPwhFacade != null) {
						uwoPwhFacade.deleteProcess(aPwhProcessHndl, true);
					}
				} else {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Process NOT Canceled");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String StateName = null;
			String CurrentState = null;
			aStS = null;
			System.out.println("\n\n next change mit process " + currentProcessState.getStatus());
			// Traces the name and status of each step on every error-free event.
			for (int i = 0; i < currentProcessState.getVectorStepStatus().size(); i++) {
				StateName = ((PWHStepStatus) (currentProcessState.getVectorStepStatus().get(i))).getName();
				CurrentState = ((PWHStepStatus) (currentProcessState.getVectorStepStatus().get(i))).getStatus();
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "StateName" + i + ": " + StateName);
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "CurrentState" + i + ": " + CurrentState);
			}
		} else {
			if (dsplyErrMsg) {
				messageBox.showMessageBox(
					MessageBox.STYLE_OK,
					MessageBox.ICON_ERROR,
					"Error occurred while proceeding steps: \n" + ex.toString());
				dsplyErrMsg = false;
			}
		}
	}

	/**
	* Enables or disables the labels of a step region </br>
	* 
	* @param stp the step region (1 to 6) </br>
	* @param state true to enable </br>
	*/
	protected void setActiveRegion(int stp, boolean state) {

		// Only region 1 gets an icon here, the arrow when enabled; any step outside 1 to 6 changes
		// nothing. Region 6 also covers the XML target and path labels, which setDownloadState
		// leaves alone.
		if (stp == 1) {
			getCopyLbl().setEnabled(state);
			getCopyStatusLbl().setEnabled(state);
			getCopyValLbl().setEnabled(state);
			if (state) {
				try {
					this.getImageLbl(0).setIcon(arrowAndMark[0]);
				} catch (Exception e) {
				} 
			}
		} else if (stp == 2) {
			getCollectLbl().setEnabled(state);
			getCStatusLbl().setEnabled(state);
			getCollectValLbl().setEnabled(state);
			getElapsedTmLbl().setEnabled(state);
			getElapsedTmValLbl().setEnabled(state);
			getFlushTmLbl().setEnabled(state);
			getFlushTmValLbl().setEnabled(state);
		} else if (stp == 3) {
			getLoadLbl().setEnabled(state);
			getLStatusLbl().setEnabled(state);
			getLoadValLbl().setEnabled(state);
		} else if (stp == 4) {
			getGenerateLbl().setEnabled(state);
			getGStatusLbl().setEnabled(state);
			getGenerateValLbl().setEnabled(state);
		} else if (stp == 5) { 
			getGenerateXmlLbl().setEnabled(state);
			getGStatusXmlLbl().setEnabled(state);
			getGenerateXmlValLbl().setEnabled(state);
		} else if (stp == 6) {
			getDownLoadLbl().setEnabled(state);
			getDStatusLbl().setEnabled(state);
			getDownloadValLbl().setEnabled(state);
			getTarget().setEnabled(state);
			getFilePath().setEnabled(state);
			getTargetXML().setEnabled(state);
			getFilePathXML().setEnabled(state);
		}
	}

	/**
	 * Always moves the active region from the copy row to the collect row. Running shows the
	 * localized collecting text, the current elapsed time and flush rate and enables Stop; any
	 * other cause disables Stop and puts the cause on the label as passed.
	 */
	private void setCollectState(String cause, boolean state) {
		setActiveRegion(1, false);
		setActiveRegion(2, true);
		if (cause.equalsIgnoreCase("running")) {
			getStopBtn().setEnabled(true);
			getCollectValLbl().setText(
				resNLSB1.getString(
					"BPA_UWO_REPORTING_STATUS_COLLECTING"));
			getElapsedTmValLbl().setText(getElapsedTime());
			getFlushTmValLbl().setText(getFlushRate());
			getImageLbl(1).setIcon(arrowAndMark[0]);
		} else {
			getStopBtn().setEnabled(false);
			getCollectValLbl().setText(cause);
			// complete and stopped give the check mark, waiting the arrow, and anything else, such
			// as failed, the stop icon.
			if (cause.equalsIgnoreCase("complete") ||
				cause.equalsIgnoreCase("stopped")) {
				getImageLbl(1).setIcon(arrowAndMark[1]);
			} else if (cause.equalsIgnoreCase("waiting")) {
				getImageLbl(1).setIcon(arrowAndMark[0]);
			} else {
				getImageLbl(1).setIcon(arrowAndMark[2]);
			}
		}
	}

	/**
	 * Enables the copy row; non-running causes go through getNLSStateText, so waiting shows the
	 * text of BPA_UWO_REPORTING_STATUS_WAITING.
	 */
	private void setCopyState(String cause, boolean state) {
		setActiveRegion(1, true);
		if (cause.equalsIgnoreCase("running")) {
			getCopyValLbl().setText(
				resNLSB1.getString("BPA_UWO_REPORTING_STATUS_COPYING"));
			getImageLbl(0).setIcon(arrowAndMark[0]);
		} else {
			getCopyValLbl().setText(getNLSStateText(cause));
			if (cause.equalsIgnoreCase("complete") ||
				cause.equalsIgnoreCase("stopped")) {
				getImageLbl(0).setIcon(arrowAndMark[1]);
			} else if (cause.equalsIgnoreCase("waiting")) {
				getImageLbl(0).setIcon(arrowAndMark[0]);
			} else {
				getImageLbl(0).setIcon(arrowAndMark[2]);
			}
		}
	}

	/**
	 * Translates a status value into its localized text; unknown values
	 * are returned in lower case.
	 */
	private String getNLSStateText(String s) {
		// null gives an empty string. Example: Complete is lower-cased to complete, found at row
		// index 5, and the text of its resource key is returned.
		if (s == null) {
			return "";
		}
		s = s.toLowerCase();
		for (int i = 0; i < UwoBpaReport.statusToNLSStatus.length; i++) {
			if (UwoBpaReport.statusToNLSStatus[i][0].equals(s)) {
				return (resNLSB1.getString(UwoBpaReport.statusToNLSStatus[i][1]));
			}
		}
		return s;
	}
	
	public final void setDbName(String par) {
		dbName = par;
	}

	/**
	 * Enables or disables the download row and the text target labels, but not the XML target and
	 * path labels. downloading shows the localized text with the arrow; other causes go through
	 * getNLSStateText, with complete giving the check mark, waiting and download log file the
	 * arrow, and anything else the stop icon.
	 */
	private void setDownloadState(String cause, boolean state) {
		getDownLoadLbl().setEnabled(state);
		getDStatusLbl().setEnabled(state);
		getDownloadValLbl().setEnabled(state);
		getTarget().setEnabled(state);
		getFilePath().setEnabled(state);

		if (cause.equalsIgnoreCase("downloading")) {
			getDownloadValLbl().setText(
				resNLSB1.getString(
					"BPA_UWO_REPORTING_STATUS_DOWNLOADING"));
			getImageLbl(5).setIcon(arrowAndMark[0]);
		} else {
			getDownloadValLbl().setText(getNLSStateText(cause));
			if (cause.equalsIgnoreCase("complete")) {
				getImageLbl(5).setIcon(arrowAndMark[1]);
			} else if (
				cause.equalsIgnoreCase("waiting")
					|| cause.equalsIgnoreCase("download log file")) {
				getImageLbl(5).setIcon(arrowAndMark[0]);
			} else {
				getImageLbl(5).setIcon(arrowAndMark[2]);
			}
		}
	}

	public final void setElapsedTime(String par) {
		elapsedTime = par;
	}

	public final void setFilter(String par) {
		// Example: par ABC gives APPL_ID='ABC'.
		sqlFilter = "APPL_ID=" + "'" + par + "'";
	}

	/**
	 * Row 4, the text report. Running shows the fixed text generating instead of a resource text,
	 * while other causes are localized; only complete gives the check mark, so stopped here shows
	 * the stop icon.
	 */
	private void setGenerateState(String cause, boolean state) {
		getGenerateLbl().setEnabled(state);
		getGStatusLbl().setEnabled(state);
		getGenerateValLbl().setEnabled(state);
		if (cause.equalsIgnoreCase("running")) {
			getGenerateValLbl().setText("generating");
			getImageLbl(3).setIcon(arrowAndMark[0]);
			getImageLbl(3).setVisible(true);
		} else {
			getGenerateValLbl().setText(getNLSStateText(cause));
			if (cause.equalsIgnoreCase("complete")) { 
				getImageLbl(3).setIcon(arrowAndMark[1]);
			} else if (cause.equalsIgnoreCase("waiting")) {
				getImageLbl(3).setIcon(arrowAndMark[0]);
			} else {
				getImageLbl(3).setIcon(arrowAndMark[2]);
			}
		}
	}
	/**
	 * Same scheme as setGenerateState for the XML row, except that running takes its text from the
	 * resource bundle.
	 */
	private void setGenerateXMLState(String cause, boolean state) {

		getGenerateXmlLbl().setEnabled(state);
		getGStatusXmlLbl().setEnabled(state);
		getGenerateXmlValLbl().setEnabled(state);
		if (cause.equalsIgnoreCase("running")) {
			getGenerateXmlValLbl().setText(
				resNLSB1.getString(
					"BPA_UWO_REPORTING_STATUS_GENERATING"));
			getImageLbl(4).setIcon(arrowAndMark[0]);
			getImageLbl(4).setVisible(true);
		} else {
			getGenerateXmlValLbl().setText(getNLSStateText(cause));
			if (cause.equalsIgnoreCase("complete")) {
				getImageLbl(4).setIcon(arrowAndMark[1]);
			} else if (cause.equalsIgnoreCase("waiting")) {
				getImageLbl(4).setIcon(arrowAndMark[0]);
			} else {
				getImageLbl(4).setIcon(arrowAndMark[2]);
			}
		}
	}

	/**
	 * Same scheme for the load row: running shows the loading text; complete, waiting and other
	 * causes get check mark, arrow and stop icon.
	 */
	private void setLoadState(String cause, boolean state) {
		getLoadLbl().setEnabled(state);
		getLStatusLbl().setEnabled(state);
		getLoadValLbl().setEnabled(state);
		if (cause.equalsIgnoreCase("running")) {
			getLoadValLbl().setText(
				resNLSB1.getString(
					"BPA_UWO_REPORTING_STATUS_LOADING"));
			getImageLbl(2).setIcon(arrowAndMark[0]);
		} else {
			getLoadValLbl().setText(getNLSStateText(cause));
			if (cause.equalsIgnoreCase("complete")) {
				getImageLbl(2).setIcon(arrowAndMark[1]);
			} else if (cause.equalsIgnoreCase("waiting")) {
				getImageLbl(2).setIcon(arrowAndMark[0]);
			} else {
				getImageLbl(2).setIcon(arrowAndMark[2]);
			}
		}
	}

	/**
	* Updates the display of a step </br>
	* 
	* @param step the step (1 to 6) </br>
	* @param cause the status of the step </br>
	* @param state true to enable the step region </br>
	*/
	protected void setStepState(int step, String cause, boolean state) {
		// For steps 3 to 6 the previous region is greyed out first, so the rows show progress
		// top-down; step 2 does the same through setCollectState. Steps outside 1 to 6 change
		// nothing.
		if (step == 1) {
			setCopyState(cause, state);
		} else if (step == 2) {
			setCollectState(cause, state);
		} else if (step == 3) {
			setActiveRegion(2, false);
			setLoadState(cause, state);
        } else if (step == 4) {
        	setActiveRegion(3, false);
        	setGenerateState(cause, state);
        } else if (step == 5) {
        	setActiveRegion(4, false);
        	setGenerateXMLState(cause, state);
        } else if (step == 6) {
			setActiveRegion(5, false);
			setDownloadState(cause, state);
		}
	}

	public UwoBufferPoolConfiguration setupProcessAttributes(UwoBufferPoolConfiguration aUwoBufferPoolConfig){
		// Any exception, including a short or non-numeric elapsed time, is shown once, and the
		// configuration is returned as far as it was filled.
		try {
  		if (aUwoBufferPoolConfig == null)
				aUwoBufferPoolConfig = new UwoBufferPoolConfiguration(
					isAllEventsDesired() ? UwoBufferPoolConfiguration.TEMPLATE_BP_TS_TB : UwoBufferPoolConfiguration.TEMPLATE_BP_TS);
    	// The instance comes from the subsystem's logical name and the database from setDbName.
    	aUwoBufferPoolConfig.setDbInstance(getSubSystem().getLogicName());
			aUwoBufferPoolConfig.setDbName(getDbName());
  		// The buffer pool template reports on the stored history of a time window: the elapsed
  		// time (HHMMSS) up to now, for the whole instance and in detail. It takes no flush rate.
  		String elapsed = getElapsedTime();
  		Date now = new Date();
  		aUwoBufferPoolConfig.setToTimestamp(now);
  		// Example: elapsed 013000 gives 1*3600 + 30*60 + 0 = 5400 seconds, so the window starts
  		// 5,400,000 ms before now.
  		aUwoBufferPoolConfig.setFromTimestamp(new Date(now.getTime() - 1000L * (3600L * Integer.parseInt(elapsed.substring(0, 2))
  			+ 60L * Integer.parseInt(elapsed.substring(2, 4)) + Integer.parseInt(elapsed.substring(4, 6)))));
  		aUwoBufferPoolConfig.setReportScope(UwoBufferPoolConfiguration.REPORT_SCOPE_BOTH);
		} catch (Exception ex) {
			if(dsplyErrMsg ) {
				messageBox.showMessageBox(
					MessageBox.STYLE_OK,
					MessageBox.ICON_ERROR,
					"Error occurred during configuration: \n" + ex.toString());
					dsplyErrMsg  = false;
			}
		}
		return aUwoBufferPoolConfig;
	}
	/**
	 * Handles each requested output, so after downLoad asked for both reports it runs twice. An
	 * exception shows the first dialog and stops the animation while the dialog flag is set. A
	 * message id of 1 shows message 5021, and an id of 2 shows 5022 with the file path; both mark
	 * the download failed. Otherwise the file is handled by its extension.
	 */
	public void stepOutputRetrieved(ProcessExecutionEvent e) {
		Throwable ex = e.getException();
		if (ex != null) {
			if(dsplyErrMsg ) {
				messageBox.showMessageBox(
					MessageBox.STYLE_OK,
					MessageBox.ICON_ERROR,
					"Exception while retrieving step output: \n" + ex.toString());
				dsplyErrMsg  = false;
				theWheels.stopTurning();
				return;
			}
		} else if (e.getMsgId() > 0) {
			int msgCode;
			if ((msgCode = e.getMsgId()) > 0) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "stepOutputRetrieved message code : " + msgCode);
				if (msgCode == 1 && dsplyErrMsg ) {
					messageBox.showMessageBox(
						5021);
				} else
					if (msgCode == 2 && dsplyErrMsg ) {
						messageBox.showMessageBox(
							5022,
							new Object[] {e.getFilePath()});
					}
				dsplyErrMsg  = false;
				// Marking failed with state false greys out the row and shows the stop icon;
				// dsplyErrMsg is cleared even when no dialog was shown.
				setDownloadState("failed", false);
				return;
			} else {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, ex.getMessage());
				ex.printStackTrace();
				theWheels.stopTurning();
				return;
			}
		} else {
				int retVal = 0;
			try {
				File downloadFileName = null;
				String formURL = e.getFilePath().getAbsolutePath();
				downloadFileName = new File(formURL);
			
				// HTML files open in HTMLView and become outputURL.
				if (formURL.endsWith(".html")
						|| formURL.endsWith(".HTML")
						|| formURL.endsWith(".htm")
						|| formURL.endsWith(".HTM")) {
					HTMLView.displayFile(downloadFileName,formURL);
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "\nFile: " + downloadFileName + " and " + "\n");
					setStepState(6, "complete", true);
					getImageLbl(5).setIcon(arrowAndMark[1]);
					try {
						setOutputURL(downloadFileName.toURL());
					} catch (MalformedURLException mue) {
						// do nothing, we will keep feeding it null. 
					}
				} else if (formURL.endsWith(".xml") || formURL.endsWith(".XML")) {
					// An XML file clears outputURL and becomes alternateOutputURL, so when both
					// reports arrive the URLs depend on which file came last.
					try {
						setOutputURL(null);
						setOutputURLAlternate(downloadFileName.toURL());
					} catch (MalformedURLException mue) {
						// do nothing, we will keep feeding it null. 
					}
					setStepState(6, "complete", false);
					getImageLbl(5).setIcon(arrowAndMark[1]);
				} else {
					// Any other extension, which includes the .log file requested by
					// processStatusChanged, is shown in HTMLView and removed when the JVM exits.
					HTMLView.displayFile(downloadFileName, formURL);
					downloadFileName.deleteOnExit();

				}
				// A file handled without an exception ends with the download row complete,
				// outputAvailable set and the parent told through a results.available action
				// event.
				setStepState(6, "complete", false);
				getImageLbl(5).setIcon(arrowAndMark[1]);
				outputAvailable = true;
				ActionEvent anEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "results.available");
				if(parent != null)
					parent.actionPerformed (anEvent);
				theWheels.stopTurning();
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}

	}
	private void setOutputURL(URL url) {
		outputURL = url;
	}
	/**
	 * After a stop, display step 2 is marked stopped and the collect step's image (index 1) gets
	 * the check mark.
	 */
	public void stepStopped(ProcessExecutionEvent e) {
		// An exception shows the first guarded dialog and is printed; the rows stay unchanged.
		Throwable ex = e.getException();
		if (ex != null) {
			if(dsplyErrMsg ) {
				messageBox.showMessageBox(
					MessageBox.STYLE_OK,
					MessageBox.ICON_ERROR,
					"Error occurred: \n" + ex.toString());
				dsplyErrMsg  = false;
			}
			ex.printStackTrace();
		} else {
			getStopBtn().setEnabled(false);
			setStepState(2, "stopped", false);
			getImageLbl(1).setIcon(arrowAndMark[1]);
		}
	}
	public boolean isAllEventsDesired() {
		return allEventsDesired;
	}
	public void setAllEventsDesired(boolean allEventsDesired) {
		this.allEventsDesired = allEventsDesired;
	}
	public void setFlushRate(String par) {
		flushRate = par;
	}
	/**
	 * Each available report is requested from the REPORT step by output number, 1 for HTML and 2
	 * for XML, into targetText or targetXml joined with reportFn. The path label shows only the
	 * file name, and its tooltip shows the absolute path. Each request marks the download row
	 * downloading; the file itself is handled in stepOutputRetrieved, which reads its path from
	 * the event.
	 */
	private void downLoad(boolean bTextAvlb, boolean rXmlAvlb, int vectSize){
		int rHtmSId = 0;
		int rXMLSId = 0;
		if (bTextAvlb) {
			rHtmSId = vectSize - 2;
			//download text report
			reportDataText  =
				new File(
					targetText
						+ FILESEPARATOR
						+ getReportFileName()
						+".html");
			String targetAbsPath= reportDataText.getAbsolutePath();
			//File TargetPath
			getFilePath().setText(reportFn +".html");
			getFilePath().setToolTipText(targetAbsPath);
			uwoPwhFacade.getStepOutput(
				aPwhProcessHndl,
				"REPORT",
				1,
				".HTML",
				reportDataText);
			setStepState(6, "downloading", true);
		}
		if (rXmlAvlb) {
			rXMLSId = vectSize - 1;
			//download xml report
			reportDataXml  =
				new File(
					targetXml
						+ FILESEPARATOR
						+ getReportFileName()
						+".xml");
			String targetAbsPath= reportDataXml.getAbsolutePath();
			//xmlFile TargetPath
			getFilePathXML().setText(reportFn +".xml");
			getFilePathXML().setToolTipText(targetAbsPath);
			uwoPwhFacade.getStepOutput(
				aPwhProcessHndl,
				"REPORT",
				2,
				".XML",
				reportDataXml);
			setStepState(6, "downloading", true);
		}
	}
}
