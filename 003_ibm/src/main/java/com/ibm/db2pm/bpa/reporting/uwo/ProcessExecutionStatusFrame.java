/*
 * Shows a non-resizable progress window for one buffer pool report run and drives that run through
 * the PWH facade. The caller constructs the frame and calls initialize, which creates the message
 * box and builds the step labels, progress bar and buttons. Only then should it call
 * generateActivityProcess, which registers, builds a UwoBufferPoolConfiguration from the
 * parameters map and starts the process with the shared EventListener. The facade reports back
 * through that listener: status changes become step icons and a progress percentage, and a
 * finished run whose first step succeeded downloads the HTML report. The retrieved output is then
 * published as a URL and the parent is told results are available. Cancel, Close and dispose all
 * lead into cleanUpProcess, which aborts, cancels or deletes the process depending on the last
 * status seen, and whose body runs at most once.
 */
package com.ibm.db2pm.bpa.reporting.uwo;

import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.reporting.uwo.online.BpaOnlineBrowser;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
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
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ProcessExecutionStatusFrame extends PMFrame implements ResultDispatcher {

	/**
	 * Close disposes the frame only once setStepState has marked the process completed. Before
	 * that it just hides the window, so the process keeps running and its callbacks still update
	 * the hidden frame.
	 */
	private void onClose(){

		if(isProcessCompleted()) {

			// For a finished process this deletes it on the facade; the guard inside
			// cleanUpProcess makes it a no-op after an earlier Cancel.
			cleanUpProcess();
			dispose(false);
		}
		else setVisible(false);
	}

	/**
	 * Taken from row 3 of mainComponents when the pane is built; its text is replaced with key 24
	 * once output arrives or a step of 3 or more is completed, failed or stopped.
	 */
	private JLabel labelOverallStatus = null;
	private JLabel labelStepProgressInfo = null;
	private JLabel labelEstimatedStepTime = null;

	/**
	 * Set by stepOutputRetrieved when retrieving output throws or a message id of 1 or 2 is
	 * reported.
	 */
	boolean errorOccurredDuringProcessing = false;
	/**
	 * Set by setStepState once any step fails or stops, or step 2 or higher completes; onClose
	 * uses it to choose between disposing and hiding.
	 */
	boolean processCompleted = false;

	/**
	 * One row per LABEL_COLLECTION entry, each row laid out in its own pane; built once by
	 * getMainComponents.
	 */
	JComponent[][] mainComponents = null;

	/**
	 * Each row is {prepend an image label, that image label marks a real step, BpaNlsKeys key of
	 * the text}. Rows 5 to 7 are the real steps, so their image labels become stateImageLbl 0, 1
	 * and 2 in that order, and the key 37 row gets the DB_NAME parameter appended.
	 * getMainComponents compares these flags by reference, so entries must use Boolean.TRUE and
	 * Boolean.FALSE.
	 */
	private static final Object[][] LABEL_COLLECTION = {
		{Boolean.FALSE, Boolean.FALSE, new Integer(2)},
		{Boolean.FALSE, Boolean.FALSE, new Integer(37)},
		{Boolean.FALSE, Boolean.FALSE, new Integer(3)},
		{Boolean.FALSE, Boolean.FALSE, new Integer(4)},
		{Boolean.FALSE, Boolean.FALSE, new Integer(6)},
		{Boolean.TRUE, Boolean.TRUE, new Integer(8)},
		{Boolean.TRUE, Boolean.TRUE, new Integer(7)},
		{Boolean.TRUE, Boolean.TRUE, new Integer(9)},
	};

	/**
	 * Row of mainComponents holding the overall status text; that row has no image label, so its
	 * text label sits at index 0.
	 */
	private static final int INDEX_OVERALL_STATUS = 3;

	private static final int INDEX_EXT_OVERALL_STATUS = 0;
	private static final int INDEX_EXT_PROGRESS_INFO = 1;

	/**
	 * Column indexes into one LABEL_COLLECTION row.
	 */
	private static final int INDEX_IMAGE = 0;
	private static final int INDEX_REAL_STEP = 1;
	private static final int INDEX_NLS_TEXT = 2;

	/**
	 * Number of step image labels. getImageLabel clamps any index outside 0..2 to 2, while
	 * setStepState accepts steps 0..3, so step 3 is drawn on the last label too.
	 */
	private static final int TOTAL_NUMBER_OF_STEPS = 3;

	/**
	 * State codes passed to setStepState. Only COMPLETE, WAITING, FAILED and STOPPED change an
	 * icon; RUNNING and DOWNLOADING have no branch in visualizeStepStateViaIcon and leave the icon
	 * as it is.
	 */
	private static final int STATUS_WAITING = 1;
	private static final int STATUS_COMPLETE = 2;
	private static final int STATUS_RUNNING = 3;
	private static final int STATUS_DOWNLOADING = 4;
	private static final int STATUS_FAILED = 6;
	private static final int STATUS_STOPPED = 7;

	/**
	 * A single instance, created lazily by getEventListener, receives both the button clicks and
	 * every facade callback, and reads and writes the outer frame's fields directly.
	 */
	private class EventListener implements ActionListener, ProcessExecutionListener {

		public void actionPerformed(ActionEvent event) {

			// The commands are the strings set on the buttons in getButtonCancel and
			// getButtonClose, compared ignoring case.
			if(event.getActionCommand().equalsIgnoreCase("Cancel")) {

				onCancel();
			}

			if(event.getActionCommand().equalsIgnoreCase("Close")) {

				onClose();
			}
		}

		/**
		 * Runs when the facade reports the process deleted. An error is shown only if no dialog
		 * was shown before; the frame is then detached from the process and closed.
		 */
		public void processDeleted(ProcessExecutionEvent event) {

			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,"processDeleted event received");

			Exception except = event.getException();
			// check whether an error occurred
			if (except != null) {
				// dsplyErrMsg is a one-shot switch shared by the listener and the frame: the first
				// reported error shows a dialog and clears it, and later gated errors are only
				// traced or printed.
				if (dsplyErrMsg == true) {
					messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occurred while process was deleted:"+except.toString());
					dsplyErrMsg = false;
				}
				except.printStackTrace();
			}
			// make sure we not try to delete the process again
			if (pwhFacade != null && pwhProcessHandle != null) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,"about to call ignoreProcess");
				pwhFacade.ignoreProcess(pwhProcessHandle, this);
				// With the facade null, the dispose override skips cleanUpProcess, and later
				// callbacks no longer call the facade for this process.
				pwhFacade = null;
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,"about to call super.dispose()");
				// Calls PMFrame's dispose directly, skipping this class's override with its trace
				// lines and cleanup check.
				ProcessExecutionStatusFrame.super.dispose();
				
			}
		}

		/**
		 * This method is called by the process executer
		 * framework when an exception occured for a
		 * specific process.
		 *@param event a specific event.
		 */
		public void exceptionOccurred(TransactionEvent event) {
			// Only reports the error; no step icon, progress value or process state is changed.
			if (dsplyErrMsg == true) {
				messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "Error occurred: \n" + event.getException());
				dsplyErrMsg = false;
			}

		}

		/**
		 * This method is called by the process executer
		 * framework when a specific process has been canceled.
		 * @param event the specific event.
		 */
		public void processCanceled(ProcessExecutionEvent event) {

			TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,"processCanceled event received");

			Exception except = event.getException();

			if (except != null) {
				if (dsplyErrMsg == true) {
					messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occurred while transaction was processed: " + except.getMessage());
					dsplyErrMsg = false;
				}
			} else { //check status of process
				// A cancel that ends in FINISHED or CANCELED status, in any letter case, is
				// followed by deleting the process. Any other status, or a missing facade or
				// handle, leaves the process in place.
				if (event != null
					&& event.getProcessStatus() != null
					&& event.getProcessStatus().getStatus() != null
					&& (event.getProcessStatus().getStatus().equalsIgnoreCase("finished")
						|| event.getProcessStatus().getStatus().equalsIgnoreCase("canceled"))
					&& pwhFacade != null
					&& pwhProcessHandle != null) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,"about to call deleteProcess()");
					pwhFacade.deleteProcess(pwhProcessHandle, false);
				}
			}
		}

		/**
		 * This method is called by the process executer
		 * framework when a process status has changed or
		 * any exception occurs.
		 * @param event the specific event.
		 */
		public void processStatusChanged(ProcessExecutionEvent event) {

			int curStepCount = 0;
			// Holds the index of the first step that took the failed branch, or -1; it later
			// decides which step's log is fetched.
			int iStepState = -1;
			boolean isReportText = true;
			String sStepState = null;
			String stepState = null;
			Exception except = event.getException();
			// check for error occurred
			if (except == null) {
				// cleanUpProcess uses this stored status to choose between abort, delete and
				// cancel, and processStatusReceived records that at least one status arrived
				// without error.
				currentProcessState = event.getProcessStatus();
				processStatusReceived = true;

				// as long as the process is not CANCELED
				// check whether seveal step have SUCCEDED,
				// i.e. step is completed.
				if (!currentProcessState.getStatus().equals("CANCELED")) {

					// get number of steps
					if (currentProcessState != null) {
						curStepCount = currentProcessState.getVectorStepStatus().size();
					}
					if (curStepCount > 0) {
						// get current status of steps
						for (int u = 0; u < curStepCount; u++) {
							// now check if current step is completed
							if ((((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u)).getStatus())
								.equals("SUCCEEDED")) {
								// Process step u is drawn through setStepState(u+1), so label 0
								// keeps what generateActivityProcess set. Example: step 0
								// SUCCEEDED checks label 1 and puts the arrow on label 2. Step 2
								// maps to step 3, which getImageLabel clamps to label 2, and its
								// follow-up step 4 is outside setStepState's range and draws
								// nothing.
								setStepState((1 + u), STATUS_COMPLETE);
								// Activate next step for user info;
								setStepState((1 + u + 1), STATUS_WAITING);
							} else if (((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u))
								.getStatus()
								.equals("RUNNING")) {
								setStepState((1 + u), STATUS_RUNNING);
							} else if (((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u))
								.getStatus()
								.startsWith("STOP")) {
								// Any status starting with STOP gets the error icon and marks
								// completion, but is not recorded in iStepState, so no log is
								// fetched for it.
								setStepState((1 + u), STATUS_STOPPED);
							} else {
								// Every status other than SUCCEEDED, RUNNING or one starting with
								// STOP lands here and is drawn as failed, which also marks the
								// process completed.
								setStepState((1 + u), STATUS_FAILED);
								// Keeps only the first failing index; for example steps
								// [SUCCEEDED, FAILED, FAILED] give 1.
								if(iStepState < 0) {
									iStepState = u;
								}
								setStepState((1 + u + 1), STATUS_WAITING);
							}
						}
					}
				}

				try {
					if (currentProcessState.getStatus().equals("FINISHED")) {
						// the process has finished.
						// The status of the first step decides whether
						// the report can be downloaded; otherwise the
						// log of the failed step is retrieved.

						int max = currentProcessState.getVectorStepStatus().size();
						// Only the first step's status is used. With no steps at all, isReportText
						// stays true and the download is still requested.
						for (int u = 0; u < max; u++) {
							stepState = ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u)).getStatus();
							if (u == 0) {
								isReportText = stepState.equals("SUCCEEDED");

							}
						}
						if (isReportText) {
							// downLoad asks for REPORT.html into targetText; the file is handled
							// when stepOutputRetrieved is called.
							downLoad(isReportText);
						} else {
							// retrieve the log of the first failed step
							sStepState = convertStepState(iStepState);
							// iStepState is still -1 when no step took the failed branch, for
							// example when the first step's status starts with STOP.
							// convertStepState then returns null, and the dialog below is shown
							// instead of fetching a log.
							if (sStepState != null) {
								// Example: iStepState 1 gives CRD and the file
								// <user.home>/<db2pm.path>/CRD_LOG_<reportFn>.log, which is
								// removed when the JVM exits.
								logData =
									new File(
										userPath
											+ FILESEPARATOR
											+ db2pmPath
											+ FILESEPARATOR
											+ NLSUtilities.toUpperCase(sStepState)
											+ "_LOG_"
											+ reportFn
								+ ".log");

								logData.deleteOnExit();
							}
							if (sStepState != null) {
								pwhFacade.getStepOutput(
									pwhProcessHandle,
									sStepState,
									"REPORT.log",
									logData);
							}
							else {
								if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
									TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
										"An error occurred while first three steps are proceeded.");
								}
								// This dialog does not check dsplyErrMsg, so it appears even after
								// earlier errors.
								messageBox.showMessageBox(
									MessageBox.STYLE_OK,
									MessageBox.ICON_ERROR,
									"An error occurred while first three steps are proceeded.");
							}
						}

					}
					// A CANCELED status deletes the process at once. Status strings in this method
					// are compared case-sensitively, unlike in processCanceled and cleanUpProcess.
					if (currentProcessState.getStatus().equals("CANCELED")) {
						if (pwhFacade != null) {
							pwhFacade.deleteProcess(pwhProcessHandle, false);
						}


					} else {
						if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
							TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
								"Process NOT Canceled");
						}
					}
				} catch (Exception e) {
					// A failure in the download request, the log request or the delete is only
					// traced with its message; the icons already drawn stay as they are.
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
						e.getMessage());
				}
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
						" next change with process : " + currentProcessState.getStatus());
				}
				String stepName = null;
				// Walks all steps whether tracing is on or not; only the printing is guarded.
				for (int u = 0; u < currentProcessState.getVectorStepStatus().size(); u++) {
					stepName = ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u)).getName();
					stepState = ((PWHStepStatus) currentProcessState.getVectorStepStatus().get(u)).getStatus();
					if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
							"StateName" + u + ": " + stepName);
						TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
							"CurrentState" + u + ": " + stepState);
					}
				}
			} else { // an error occured; print error msg
				// An exception in the event means no status is stored, so cleanUpProcess still
				// sees the previous status, or none.
				if (dsplyErrMsg == true) {
					messageBox.showMessageBox(
						MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"Error occurred while proceeding steps: \n" + except.toString());
					dsplyErrMsg = false;
				}
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,except.toString());
				}
			}
		}

		/**
		 * This method is called by the process executer
		 * framework when a step has been stopped.
		 * @param event the specific event.
		 */
		public void stepStopped(ProcessExecutionEvent event) {
			Exception except = event.getException();
			if (except != null) {
				if (dsplyErrMsg == true) {
					messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "Error occurred: \n" + except.toString());
					dsplyErrMsg = false;
				}
				except.printStackTrace();
			} else {
				// The step number is fixed at 2, so a stop is always drawn on the last image
				// label, and the frame counts as completed.
				setStepState(2, STATUS_STOPPED);
			}
		}

		/**
		 * This method is called by the process executer
		 * framework sub system when a shutdown occured for
		 * the process executer framework.
		 *
		 */
		public void processExecutionShutdown() {
			// Closes through PMFrame's dispose without cleanUpProcess, so no abort, cancel or
			// delete is sent to a facade that is shutting down.
			ProcessExecutionStatusFrame.super.dispose();
		}

		/**
		 * This method is called by the process executer
		 * framework when an output of a specific step has
		 * been retrieved.
		 * @param event a specific event.
		 */
		public void stepOutputRetrieved(ProcessExecutionEvent event) {

			Exception except = event.getException();
			// check whether an error occurred on retrieveing
			// output

			if (except != null) {
				// If this is the first error, the dialog is shown, the wheels stop and the method
				// returns. Otherwise the method ends here with no further action and the wheels
				// keep turning.
				errorOccurredDuringProcessing = true;

				if (dsplyErrMsg == true) {
					messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "Exception while retrieving step output: \n" + except.toString());
					dsplyErrMsg = false;
					theWheels.stopTurning();
					return;
				}
			} else if (event.getMsgId() > 0) {
				// A positive message id reports a problem with the output instead of an exception.
				// Id 1 shows message 5021 and id 2 shows 5022 with the file path, each only while
				// dsplyErrMsg is still set.
				int id = event.getMsgId();
				if (id > 0) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,
						"stepOutputRetrieved message code : " + id);
					if (id == 1 && dsplyErrMsg == true) {
						errorOccurredDuringProcessing = true;
						messageBox.showMessageBox(5021);
					} else if (id == 2 && dsplyErrMsg == true) {
						errorOccurredDuringProcessing = true;
						messageBox.showMessageBox(5022,new Object[] { event.getFilePath() });
					}
					// The switch is cleared even for ids other than 1 and 2, which show nothing.
					dsplyErrMsg = false;
					int step = 0;
					File reportData = event.getFilePath();
					if (reportData != null) {
						String outputFile = reportData.getAbsolutePath();
						// The file's extension picks the failed step. .html or .htm, all lower or
						// all upper case, gives step 2 and draws failure at step 3 (the last
						// label). .xml gives 3 and fails step 4, which draws no icon. Both mark
						// the process completed, set the finished text and disable Cancel.
						if (outputFile != null & outputFile.length() > 0) {
							reportData = new File(outputFile);
							if (outputFile.endsWith(".html")
								|| outputFile.endsWith(".HTML")
								|| outputFile.endsWith(".htm")
								|| outputFile.endsWith(".HTM")) {
								step = 2;
							} else if (outputFile.endsWith(".xml") || outputFile.endsWith(".XML")) {
								step = 3;
							}
							if (step == 2 || step == 3) {
								// Returning here skips toFront and stopTurning below, so the
								// wheels keep animating.
								setStepState( step + 1, STATUS_FAILED);
								return;
							}
						}
					}
				}

				if (except != null) {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE,except.getMessage());
					except.printStackTrace();
				}
				// Reached for other extensions, or when the message came without a file path.
				toFront();
				theWheels.stopTurning();
			} else {
				try {
					// retrieve the report file and put it into a File
					File reportData = event.getFilePath();
					// The success path expects a file path; a null path throws, and the catch
					// below prints it and leaves progress and icons unchanged.
					String outputFile = reportData.getAbsolutePath();
					reportData = new File(outputFile);
					if (outputFile.endsWith(".html")
						|| outputFile.endsWith(".HTML")
						|| outputFile.endsWith(".htm")
						|| outputFile.endsWith(".HTM")) {
						
						TraceRouter.println(
							TraceRouter.BPA,
							TraceRouter.TRACE,
							"\n" + "File: " + reportData + " and \n");
					
						try {
							// HTML output is not opened here; its URL is kept for getOutputURL. A
							// MalformedURLException is ignored and leaves the previous outputURL.
							setOutputURL(reportData.toURL());
						}
						catch (MalformedURLException e) {}

					} else if (outputFile.endsWith(".xml") || outputFile.endsWith(".XML")) {
						// XML output is not displayed
					} else {
						// Any extension other than HTML or XML is shown through HTMLView, and the
						// file is removed when the JVM exits.
						HTMLView.displayFile(reportData, outputFile);
						reportData.deleteOnExit();
					}
					// All three kinds end here. Example: setStepState(2, COMPLETE) marks the
					// process completed because 2 is the last label index, and it moves progress
					// to 100, so a later Close disposes the frame.
					outputAvailable = true;
					fireEventForResultsAvailability();
					setProgress(100);
					setStepState(2, STATUS_COMPLETE);
					labelOverallStatus.setText(BpaNlsKeys.getString(24));

					// Cancel is disabled, and the window is restored from its iconified state and
					// raised so the finished run is visible.
					getButtonCancel().setEnabled(false);
					setState(Frame.NORMAL);
					toFront();
					if (theWheels != null) {
						theWheels.stopTurning();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

/**
 * Receives the results.available event; while null, no event is sent.
 */
private BpaMainFrame parent = null;
	  int SEPARATOR_COUNT = 5;

	EventListener eventListener = null;

	/**
	 * This method provides an event listener instance
	 * without the keyword "synchronized".
	 * @return EventListener the event listener instance.
	 */
	private EventListener getEventListener() {
		// Lazily created and then reused, so the buttons, startProcess, abortProcess and
		// ignoreProcess all get the same listener object.
		if (eventListener == null) {
			eventListener = new EventListener();
		}

		return eventListener;
	}

	/**
	 * Created in initialize; every dialog path uses it, so initialize must run before
	 * generateActivityProcess or any callback reports an error.
	 */
	private MessageBox messageBox;

	public static final int NOSQLREPORT_MSG = 3307;


	/**
	 * A boolean value indicating whether the PMProcessStatus
	 * has been received yet.  It's used to determine if the status
	 * contained in the processStatusChanged method has a status
	 * worthy/safe of calling a getStatus() method on.
	 */
	boolean processStatusReceived = false;

	/**
	 * The images of the progress wheels gears.
	 */
	private ImageIcon gears[];
	/**
	 * The progress wheels.
	 */
	private AnimatedLabel theWheels;
	/**
	 * The array of labels which are related to
	 * the sub steps associated with the running process
	 * execution.
	 */
	private JLabel[] stateImageLbl = null;
	/**
	 * The icons used to indicate the execution state
	 * of each step.
	 */
	private ImageIcon[] arrowAndMark = null;
	/**
	 * The number of images which have to be loaded.
	 */
	private static int NUMBER_OF_IMAGES = 4;

	/**
	 * Built once by getJFrameContentPane and used as the frame's content pane.
	 */
	private JPanel reportPane;

	private JButton cancelBtn = null;


	private Subsystem aSubSystem = null;

	String sqlFilter = null;


	/**
	 * Set in generateActivityProcess and set back to null whenever the process is abandoned or
	 * reported deleted; while it is null, the dispose override does not call cleanUpProcess.
	 */
	private PWHFacade pwhFacade = null;

	/**
	 * The handle of the process execution.
	 */
	private PWHHandle pwhHandle = null;

	/**
	 * Null until startProcess succeeds; while it is null, cleanUpProcess sends nothing to the
	 * facade.
	 */
	private PWHProcessHandle pwhProcessHandle = null;

	private BpaOnlineBrowser bpaOnlineBrowser = null;

	private UwoBufferPoolConfiguration aProcessConf = null;

	/**
	 * Reference to the current process status.
	 */
	private PWHProcessStatus currentProcessState = null;

	/**
	 * Reference to the current internal process status.
	 */
	private int locProcessState = 0;

	/**
	 * Target of the HTML download built in downLoad.
	 */
	private File reportDataText = null;

	private File reportDataXml = null;

	/**
	 * Target for the log of the first failed step, built in processStatusChanged.
	 */
	private File logData = null;

	
	/**
	 * The Report File Name.
	 */
	private String reportFn = null;

	/**
	 * One-shot switch: cleared by the first error dialog that checks it, after which those errors
	 * are silent.
	 */
	private boolean dsplyErrMsg = true;

	/**
	 * THe String which contains the user path.
	 */
	private String userPath = System.getProperty("user.home");
	/**
	 * The String which contains the db2pm path.
	 */
	private String db2pmPath = System.getProperty("db2pm.path");
	/**
	 * The String which contains the File Separator
	 * of this System.
	 */
	private String FILESEPARATOR = System.getProperty("file.separator");


	/**
	 * Folder prefix for the downloaded HTML; its string form is joined with the file separator,
	 * reportFn and .html.
	 */
	private File targetText = null;

	private File targetXml = null;

	/**
	 * Set to true when stepOutputRetrieved finishes, just before the parent is notified.
	 */
	private boolean outputAvailable;

	private URL outputURL = null;
	private URL alternateOutputURL = null;

	/**
	 * Set at the end of cleanUpProcess, whichever branch ran, including when no process had been
	 * started, so the body runs at most once.
	 */
	private boolean processAlreadyDeleted = false;

	private HashMap parameters = null;

	private JButton closeBtn = null;

	/**
	 * Callers must use the public constructor, which supplies the parent, subsystem and
	 * parameters.
	 */
	private ProcessExecutionStatusFrame() {
	}

	public boolean getOutputAvailable() {
		return outputAvailable;
	}

	public URL getOutputURL() {
		return outputURL;
	}

	public URL getOutputURLAlternate() {
		return alternateOutputURL;
	}

	public int getComponentIdentifier() {
		return 4;
	}

	/**
	 * Only stores its arguments; the window is built by initialize and the process started by
	 * generateActivityProcess. PMFrame is given a key built from newSubsystem. parameters must
	 * hold DB_NAME before initialize, since getMainComponents appends it to a label.
	 */
	public ProcessExecutionStatusFrame(BpaMainFrame parent, UwoBpaFrameKey uniqueFrameKey, Subsystem newSubsystem, File targetText, File targetXml, HashMap parameters) {
		super(parent, new UwoBpaFrameKey(newSubsystem));
		this.targetText = targetText;
		this.targetXml = targetXml;
		this.aSubSystem = newSubsystem;
		this.parent = parent;
		this.parameters = parameters;
	}

	/**
	 * Maps between int and String, 0 - REPORT, 1 - CRD, 2 - LOAD, 3 and 4 - REPORT.
	 */
	private String convertStepState(int iStep) {
		// Example: first failed step index 1 from processStatusChanged gives CRD; -1, or any value
		// above 4, gives null.
		if (iStep == 0)return "REPORT";
		else if (iStep == 1)return "CRD";
		else if (iStep == 2)return "LOAD";
		else if (iStep == 3)return "REPORT";
		else if (iStep == 4)return "REPORT";
		return null;

	}

	@Override
	public void dispose() {
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start of : Dispose Bpa Report Generation");
		// Cleanup runs only while the facade is set, so the paths that null the facade before
		// calling dispose do not re-enter cleanUpProcess.
		if (pwhFacade != null) {
			cleanUpProcess();
		}
		super.dispose();
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End of : Dispose Bpa Report Generation");
	}

	/**
	 *Core method which starts the entire process.
	 */
	public void generateActivityProcess() {

		// Label 0 is checked at once, and setStepState(0, COMPLETE) already moves progress to 33,
		// the same value the next call sets. Requires initialize to have run, since setProgress
		// writes labelTotalProgress.
		setStepState(0, STATUS_COMPLETE);
		setProgress(33);
		setStepState(1, STATUS_WAITING);
		String userNm = getSubSystem().getUserID();
		String userPw = getSubSystem().getPassword();
		String dbAlias = getSubSystem().getUrl();
		try {
			pwhFacade = UwoControlFactory.getFactory().getFacade();

			Integer InstanceID = new Integer(getSubSystem().getInstanceID());
			// Integer.MIN_VALUE from the subsystem means no instance id, so register receives null
			// instead of a number.
			if (InstanceID.intValue() == Integer.MIN_VALUE) {
				pwhHandle = pwhFacade.register(userNm, userPw, dbAlias, null);
			} else {
				pwhHandle = pwhFacade.register(userNm, userPw, dbAlias, InstanceID.toString());

			}

			// the template comes from the parameters, if given
			Long template = UwoBufferPoolConfiguration.TEMPLATE_BP_TS_TB;
			// A TEMPLATE entry replaces the default only if it is a Long; any other type is
			// ignored. A null parameters map throws here, and the catch below reports it.
			if (parameters.get("TEMPLATE") != null && parameters.get("TEMPLATE") instanceof Long) {
				template = (Long) parameters.get("TEMPLATE");
			}

			aProcessConf = new UwoBufferPoolConfiguration(template);
			// setupProcessAttributes fills and returns the same object.
			aProcessConf = setupProcessAttributes(aProcessConf);

		} catch (Exception e) {
			if (dsplyErrMsg == true) {
				messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occurred while register: \n" + e.toString());
				dsplyErrMsg = false;
			}
			// A registration or configuration failure returns before any process starts, leaving
			// the frame open with label 1 showing the waiting arrow.
			return;
		}

		try {
			// Start the process execution
			pwhProcessHandle = pwhFacade.startProcess(pwhHandle, aProcessConf, getEventListener());
			locProcessState = 1;
		} catch (Exception e) {
			if (dsplyErrMsg == true) {
				messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "An error occcurred while starting a process: " + e.toString());
				dsplyErrMsg = false;
			}

			// No process handle exists here, so the facade is dropped first and the dispose
			// override skips cleanUpProcess.
			pwhFacade = null;
			dispose();
		}

	}

	private JButton getButtonCancel() {
		// Lazily built; disabled by onCancel, by stepOutputRetrieved once output arrives, and by
		// setStepState for steps of 3 or more.
		if (cancelBtn == null) {
			try {
				cancelBtn = new JButton();
				cancelBtn.setName("CancelGenerte");
				cancelBtn.setText(NLS.Cancel);
				cancelBtn.setActionCommand("Cancel");
				cancelBtn.addActionListener(getEventListener());
			} catch (java.lang.Throwable e) {

				e.printStackTrace();
			}
		}
		return cancelBtn;
	}

	private JButton getButtonClose() {
		// Lazily built; its action goes to onClose, which hides or disposes depending on
		// isProcessCompleted.
		if (closeBtn == null) {
			try {
				closeBtn = new JButton();
				closeBtn.setName("CancelGenerte");
				closeBtn.setText(NLS.Close);
				closeBtn.setActionCommand("Close");
				closeBtn.setMnemonic('C');
				closeBtn.addActionListener(getEventListener());
			} catch (java.lang.Throwable e) {

				e.printStackTrace();
			}
		}
		return closeBtn;
	}

	private void setOutputURLAlternate(URL alternateOutputURL) {
		this.alternateOutputURL = alternateOutputURL;
	}

	/**
	 * Returns the sqlFilter.
	 * @return String
	 */
	public final String getFilter() {
		return sqlFilter;
	}

	private JLabel getImageLabel(int pos) {
		// Example: pos 3 or -1 both return stateImageLbl[2]. Before getMainComponents has
		// registered any label this returns null, which visualizeStepStateViaIcon ignores.
		if (pos < 0 || pos >= TOTAL_NUMBER_OF_STEPS) {
			pos = 2; // load is default
		}

		if (stateImageLbl == null) {
			return null;
		} else {
			return stateImageLbl[pos];
		}
	}

	/**
	 * Gets the Image icons from the directory.
	 *
	 */
	private ImageIcon getImageIcon(int pos) {
		// Out-of-range indexes return the blank icon at index 3. The four icons are loaded
		// together from the classpath root on the first call and then cached.
		if (pos < 0 || pos >= NUMBER_OF_IMAGES) {
			pos = NUMBER_OF_IMAGES - 1; // 'nothing' is a default
		}
		if (arrowAndMark == null) {
			arrowAndMark = new ImageIcon[NUMBER_OF_IMAGES];
		}
		if (arrowAndMark[0] == null) {
			arrowAndMark[0] = new ImageIcon(getClass().getResource("/indicator.gif"), "Arrow");
			arrowAndMark[1] = new ImageIcon(getClass().getResource("/checked.gif"), "Mark");
			arrowAndMark[2] = new ImageIcon(getClass().getResource("/x-failed.gif"), "Error");
			arrowAndMark[3] = new ImageIcon(getClass().getResource("/blank-icon.gif"), "Nothing");
		}
		return arrowAndMark[pos];
	}

	/**
	 * Adds a new image label to the array of image labels.
	 */
	private void setImageLabel(int pos, JLabel imageLabel) {
		// The array is allocated on the first call even when the arguments are rejected;
		// out-of-range positions and null labels are dropped without notice.
		if (stateImageLbl == null) {
			stateImageLbl = new JLabel[TOTAL_NUMBER_OF_STEPS];
		}
		if (pos < 0 || pos >= TOTAL_NUMBER_OF_STEPS || imageLabel == null) {
			return;
		} else {
			stateImageLbl[pos] = imageLabel;
		}
	}

	/**
	 * Return the JFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJFrameContentPane() {

		// Built once. Building mainComponents also registers the step image labels and creates the
		// wheels, so step icons can only be drawn after this runs.
		if (reportPane == null) {
			try {
				reportPane = new JPanel();
				reportPane.setName("JFrameContentPane");
				reportPane.setLayout(new BoxLayout(reportPane, BoxLayout.Y_AXIS));

				mainComponents = getMainComponents(LABEL_COLLECTION);
				// That row has no image label, so index 0 is its text label.
				labelOverallStatus = (JLabel) mainComponents[INDEX_OVERALL_STATUS][INDEX_EXT_OVERALL_STATUS];

				for (int i = 0; i < mainComponents.length; i++) {
					reportPane.add(Utility.createPane(mainComponents[i], false));
				}

				// Creates labelTotalProgress and progressBar, which setProgress and
				// updateStepProgress need.
				JComponent[] progress = getComponentsForOverallProgress();
				for (int i = 0; i < progress.length; i++) {
					reportPane.add(Utility.createPane(new JComponent[] { progress[i] }, false));
				}

				reportPane.add(Utility.createPane(new JComponent[] { getButtonCancel(), getButtonClose()}, true));

			} catch (Throwable ivjExc) {
				// A failure while building is printed, and the partly filled pane is still
				// returned and cached.
				ivjExc.printStackTrace();
			}
		}
		return reportPane;

	}

	/**
	 * A method to initialize the progress wheels.
	 * @return AnimatedLabel
	 */
	private AnimatedLabel getWheels() {
		// Loads cp40g1.gif to cp40g4.gif as the animation frames and starts turning at once, so
		// the wheels spin from the moment the window is built until stopTurning in
		// stepOutputRetrieved.
		if (theWheels == null) {
			gears = new ImageIcon[4];
			for (int i = 1; i <= 4; i++) {
				gears[i - 1] = new ImageIcon(getClass().getResource(new StringBuilder("/cp40g").append(i).append(".gif").toString()), new StringBuilder("Wheel Image").append(i).toString());
			}
			theWheels = new AnimatedLabel(gears);
			theWheels.setName("AnimatedLabel");
			theWheels.setHorizontalAlignment(SwingConstants.RIGHT);
			theWheels.setVerticalAlignment(SwingConstants.TOP);
			theWheels.setPreferredSize(new Dimension(1000, 40));
			theWheels.startTurning();
		}
		return theWheels;
	}

	/**
	 * Method used to get the Report File Name,
	 * to pass it to the report generation method.
	 */
	private void initReportFileName() {
		// Builds BPA-DyyMMdd-THHmmss from the current local time, each field padded to two digits;
		// for example a Calendar month value of 2 becomes 3 and then 03, and hour 9 becomes 09.
		// The year is taken minus 2000.
		StringBuffer ds = new StringBuffer();
		ds = ds.append("BPA-");
		Calendar d = Calendar.getInstance();
		// get year, month and day
		int iYear = d.get(Calendar.YEAR) - 2000;
		int iMonth = d.get(Calendar.MONTH) + 1;//Calendar month starts at 0!
		int iDay = d.get(Calendar.DATE);

		String sYear = new String(Integer.toString(iYear));
		String sMonth = new String(Integer.toString(iMonth));
		String sDay = new String(Integer.toString(iDay));
		if (sYear.length() == 1) {
			sYear = new StringBuilder("0").append(sYear).toString();
		}
		if (sMonth.length() == 1) {
			sMonth = new StringBuilder("0").append(sMonth).toString();
		}
		if (sDay.length() == 1) {
			sDay = new StringBuilder("0").append(sDay).toString();
		}

		ds = ds.append(new StringBuilder("D").append(sYear).append(sMonth).append(sDay).append("-").toString());

		// now get h,m,s
		int iHour = d.get(Calendar.HOUR_OF_DAY);
		int iMinute = d.get(Calendar.MINUTE);
		int iSecond = d.get(Calendar.SECOND);

		String sHour = new String(Integer.toString(iHour));
		String sMinute = new String(Integer.toString(iMinute));
		String sSecond = new String(Integer.toString(iSecond));
		if (sHour.length() == 1) {
			sHour = new StringBuilder("0").append(sHour).toString();
		}
		if (sMinute.length() == 1) {
			sMinute = new StringBuilder("0").append(sMinute).toString();
		}
		if (sSecond.length() == 1) {
			sSecond = new StringBuilder("0").append(sSecond).toString();
		}

		ds = ds.append(new StringBuilder("T").append(sHour).append(sMinute).append(sSecond).toString());
		// Stored once per frame; the HTML download and any fetched log share this name.
		reportFn = ds.toString();
	}
    /**
     * function to get report name
     */
	private String getReportFileName() {
		return reportFn;

	}
	/**
	 * Returns the aSubSystem.
	 * @return Subsystem
	 */
	public Subsystem getSubSystem() {
		return aSubSystem;
	}

	/**
	 * Method used to initialize the main frame.
	 *
	 */
	public void initialize() {
		// The message box must exist before generateActivityProcess or any listener callback can
		// report an error.
		messageBox = new MessageBox(this);
		// Report FileName is initialized here since it has to be
		// generated once.
		initReportFileName();
		try {
			setName("UwoBpaReport");
			setIconImage("new-report.gif");
			setTitle("Buffer Pool Report Generation");
			// Building the content pane creates all labels, the wheels, the progress bar and the
			// buttons.
			setContentPane(getJFrameContentPane());
			pack();
			getJFrameContentPane().setSize(getJFrameContentPane().getPreferredSize());
			setResizable(false);
			// The window's close box goes to dispose, which runs the cleanup override, while the
			// Close button goes through onClose.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			Utility.centralizeWindow(this);
			// Label 1 shows the waiting arrow before the process is started.
			visualizeStepStateViaIcon(getImageLabel(1), STATUS_WAITING);

		} catch (java.lang.Throwable ivjExc) {
			ivjExc.printStackTrace();
		}

		// Outside the try, so the window is shown even if building it failed.
		this.setVisible(true);

	}

	public void onCancel() {
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start of : Cancel Bpa Report Generation");

		// Disabled first so the button cannot start a second cleanup; cleanUpProcess is also
		// guarded to run once.
		getButtonCancel().setEnabled(false);

		cleanUpProcess();
		
		
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End of : Cancel Bpa Report Generation");
	}

	private void cleanUpProcess() {

		// Returns at once after the first full run, so Cancel, Close and dispose can all call it
		// safely in any order.
		if (processAlreadyDeleted)
			return;
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Start of : Cleaning up process");
		if (pwhProcessHandle != null) {
			// No status yet means the process has not reported back, so it is aborted with the
			// listener. The facade is dropped before dispose, so the override does not come back
			// here.
			if (currentProcessState == null || !processStatusReceived) {
				TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "about to call abortProcess()");
				
				try {
					pwhFacade.abortProcess(pwhProcessHandle, getEventListener());
				} catch (Exception e) {
					messageBox.showMessageBox(
						MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"Within BPA report generation termination, the following occurred : " + e.getMessage());
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, e.getMessage());
				}
				pwhFacade = null;
				dispose();
			} else if (currentProcessState.getStatus().equalsIgnoreCase("finished")) {
				// A finished process is deleted; the facade is kept for the callbacks that follow.
				pwhFacade.deleteProcess(pwhProcessHandle, false);
			} else if (currentProcessState.getStatus().equalsIgnoreCase("canceled")) {
				// nothing to do for an already canceled process
			}
			else {
				try {
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "about to call cancelProcess ()");
					// Any other status asks the facade to cancel. The facade is kept, because
					// processCanceled needs it to delete the process afterwards.
					pwhFacade.cancelProcess(pwhProcessHandle);
				} catch (Exception e) {
					// If cancel fails, the process is abandoned: the facade is dropped before
					// dispose so the override skips cleanup, and the error dialog ignores
					// dsplyErrMsg.
					pwhFacade = null;
					dispose();
					messageBox.showMessageBox(
						MessageBox.STYLE_OK,
						MessageBox.ICON_ERROR,
						"Within BPA report generation termination, the following occurred : " + e.getMessage());
					TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, e.getMessage());
				}

			}
		}
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "End of : Cleaning up process");
		processAlreadyDeleted = true;

	}

	/**
	 * Sets the sqlFilter.
	 * @param filter The sqlFilter to set
	 */
	public final void setFilter(String filter) {
		// quotes are doubled so the value cannot end the SQL literal
		sqlFilter = new StringBuilder("APPL_ID='").append(String.valueOf(filter).replace("'", "''")).append("'").toString();
	}

	/**
	 * Changes the associated image icon of a specific step
	 * depending on his off/on state.
	 * @param currentState current state of process step.
	 */
	protected void setStepState(int currentStep, int currentState) {

		// Steps 0..3 are drawn, with getImageLabel clamping 3 to the last label; steps outside
		// that range still count for completion and progress below.
		if (currentStep >= 0 && currentStep <= TOTAL_NUMBER_OF_STEPS) {
			visualizeStepStateViaIcon(getImageLabel(currentStep), currentState);
		}

		// FAILED and STOPPED count as completion, and COMPLETE does only for the last step, so a
		// later Close disposes the frame instead of hiding it.
		if (currentState == STATUS_COMPLETE || currentState == STATUS_FAILED || currentState == STATUS_STOPPED) {
			if (currentState != STATUS_COMPLETE || currentStep >= TOTAL_NUMBER_OF_STEPS - 1) {
				setProcessCompleted(true);
			}
			updateStepProgress(currentStep);
			// The next label gets RUNNING, which leaves its icon unchanged; for step 2 the next
			// step, 3, clamps back to the same label.
			if (currentStep + 1 <= TOTAL_NUMBER_OF_STEPS) {
				visualizeStepStateViaIcon(getImageLabel(currentStep + 1), STATUS_RUNNING);
			}

			// Only steps of 3 or more set the finished text and disable Cancel here; a normal
			// successful run sets them in stepOutputRetrieved instead.
			if (currentStep >= TOTAL_NUMBER_OF_STEPS) {

				labelOverallStatus.setText(BpaNlsKeys.getString(24));
				getButtonCancel().setEnabled(false);

			}
		}

	}

	/**
	 * Highest step passed to updateStepProgress plus one; it only ever grows.
	 */
	private int completedSteps = 0;

	private void updateStepProgress(int currentStep) {

		int total = TOTAL_NUMBER_OF_STEPS;

		// Progress only moves forward. completedSteps becomes currentStep + 1, so step 1 gives 2
		// of 3, which would be 66% and is shown as 67. Step 2 gives 100%. Step 0 passes the
		// check while completedSteps is 0 and gives 33%.
		if (currentStep >= completedSteps) {
			completedSteps = currentStep + 1;
			// Before the progress widgets exist, the count still advances but nothing is drawn.
			if (progressBar == null || labelTotalProgress == null)
				return;

			int proportion = 100 * completedSteps / total;
			if (completedSteps == 2 && total == TOTAL_NUMBER_OF_STEPS) {
				proportion = 67;
			}
			// Example: step 3 gives completedSteps 4 and 133, capped to 100.
			if (proportion > 100) {
				proportion = 100;
			}
			setProgress(proportion);
		}
	}

	private void setProgress(int proportion) {

		getProgressBar().setValue(proportion);

		// The label shows key 14's text followed by the value; for example 33 gives "<text> 33%".
		labelTotalProgress.setText(new StringBuilder(String.valueOf(BpaNlsKeys.getString(14))).append(" ").append(proportion).append("%").toString());
	}

	JProgressBar progressBar = null;

	private void visualizeStepStateViaIcon(JLabel labelForIcon, int currentState) {
		// Labels that do not exist yet arrive as null and are ignored.
		if (labelForIcon == null)
			return;
		// Images mean:
		// STATUS_COMPLETE - check mark
		// STATUS_WAITING - arrow
		// STATUS_FAILED, STATUS_STOPPED - x-failed

		if (currentState == STATUS_COMPLETE) {
			labelForIcon.setIcon(getImageIcon(1)); //Mark

		} else if (currentState == STATUS_WAITING) {
			labelForIcon.setIcon(getImageIcon(0)); //Arrow

		} else if (currentState == STATUS_FAILED || currentState == STATUS_STOPPED) {
			labelForIcon.setIcon(getImageIcon(2)); //Error

		} else if (currentState == STATUS_FAILED || currentState == STATUS_STOPPED) {
			labelForIcon.setIcon(getImageIcon(3));

		}
	}

	/**
	 * Sets up the preadefined process attributes.
	 */
	public UwoBufferPoolConfiguration setupProcessAttributes(UwoBufferPoolConfiguration uwoBufferPoolConfiguration) {
		// All values come from the parameters map. DB_NAME and FILTER_PARTITIONS must be non-null
		// since toString is called on them, TIME_FROM and TIME_TO must be Dates and REPORT_SCOPE a
		// Byte; delta processing is set to true between them.
		if (uwoBufferPoolConfiguration == null) {
			return null;
		}
		try {

			uwoBufferPoolConfiguration.setDbInstance(getSubSystem().getPerformanceDB());
			uwoBufferPoolConfiguration.setDbName(getParameters().get("DB_NAME").toString());
			uwoBufferPoolConfiguration.setPartitionSet(getParameters().get("FILTER_PARTITIONS").toString());
			uwoBufferPoolConfiguration.setFromTimestamp((Date) getParameters().get("TIME_FROM"));
			uwoBufferPoolConfiguration.setToTimestamp((Date) getParameters().get("TIME_TO"));
			uwoBufferPoolConfiguration.setDeltaProcessing(true);
			uwoBufferPoolConfiguration.setReportScope((Byte) getParameters().get("REPORT_SCOPE"));

		} catch (Exception e) {
			// A failure is reported once, and the configuration is still returned with whatever
			// was set before the failing call, so generateActivityProcess goes on to start the
			// process.
			if (dsplyErrMsg == true) {
				messageBox.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, "Error occurred during configuration: \n" + e.toString());
				dsplyErrMsg = false;
			}
		}

		return uwoBufferPoolConfiguration;

	}

	private void setOutputURL(URL outputURL) {
		this.outputURL = outputURL;
	}

	/**
	 *Simple method to download the HTML representation of the report.
	 * The file name contains a timestamp, so that a history
	 *	of reports can be kept.
	 */
	private void downLoad(boolean textReportAvailable) {
		// Does nothing for false. The HTML goes to targetText/<reportFn>.html; step 2 gets
		// DOWNLOADING, which changes neither icon, progress nor completion.
		if (textReportAvailable == true) {
			reportDataText = new File(targetText +  FILESEPARATOR + getReportFileName() + ".html");
			pwhFacade.getStepOutput(pwhProcessHandle, "REPORT", 1, "REPORT.html", reportDataText);
			setStepState(2, STATUS_DOWNLOADING);
		}
	}

	public HashMap getParameters() {
		return parameters;
	}

	public Object getOutputInformation() {
		// Returns the DB_NAME entry, or null when there is no parameters map.
		Object result = null; // by default

		if (parameters != null) {
			result = parameters.get("DB_NAME");
		}

		return result;
	}

	private JComponent[][] getMainComponents(Object[][] source) {
		// Built once; later calls return the cached array whatever source is passed.
		if (mainComponents == null) {
			if (source == null) {
				return null;
			} else {
				int labelRowCount = source.length;
				mainComponents = new JComponent[labelRowCount][];
				int nlsKey = 0;
				String text = null;
				int posRealStepsLabels = 0;
				int resultIndex = 0;
				boolean prependWithImageLabel = false;
				boolean isRealStep = false;
				JLabel label = null;

				for (int i = 0; i < labelRowCount; i++) {
					// Comparing with Boolean.TRUE by reference works because LABEL_COLLECTION uses
					// the shared constants.
					prependWithImageLabel = ((Boolean) source[i][INDEX_IMAGE]) == Boolean.TRUE;
					// the first row also holds the progress wheels
					mainComponents[i] = new JComponent[(prependWithImageLabel || i == 0) ? 2 : 1];
					resultIndex = 0;
					if (prependWithImageLabel) {
						label = new JLabel();
						isRealStep = ((Boolean) source[i][INDEX_REAL_STEP]) == Boolean.TRUE;
						// Image labels on non-step rows only indent the text. Real-step labels are
						// registered in row order as stateImageLbl 0, 1 and 2.
						label.setName(isRealStep ? new StringBuilder("Image Label For Real Step Number ").append(posRealStepsLabels).toString() : "Anonymous Image Label For Purpose of Indention");
						// Each image label starts blank until a step state is drawn.
						label.setIcon(getImageIcon(3));
						mainComponents[i][resultIndex] = label;
						if (isRealStep) {
							setImageLabel(posRealStepsLabels, label);
							posRealStepsLabels++;
						}
						resultIndex++;
					}
					label = new JLabel();
					nlsKey = ((Integer) source[i][INDEX_NLS_TEXT]).intValue();
					text = BpaNlsKeys.getString(nlsKey);
					// The key 37 row shows the database name, for example "<text> <DB_NAME>", so
					// parameters must be set before the UI is built.
					if (nlsKey == 37) {
						text = new StringBuilder(String.valueOf(text)).append(" ").append(getParameters().get("DB_NAME")).toString();
					}
					label.setText(text);
					label.setToolTipText(text);
					label.setName(new StringBuilder("label").append(nlsKey).toString());
					mainComponents[i][resultIndex] = label;
					if (i == 0) {
						// Row 0 is the only row with the wheels, after its text label.
						mainComponents[i][resultIndex + 1] = getWheels();
					}
				}
			}
		}
		return mainComponents;
	}

	private JComponent[] componentsForOverallProgress = null;

	private JComponent[] getComponentsForOverallProgress() {
		if (componentsForOverallProgress == null) {
			// Holds the progress label, the progress bar and an empty label; getJFrameContentPane
			// puts each in its own pane.
			ArrayList arrayfComponents = new ArrayList();
			arrayfComponents.add(getLabelTotalProgress());
			arrayfComponents.add(getProgressBar());

			arrayfComponents.add(new JLabel());

			int amount = arrayfComponents.size();

			componentsForOverallProgress = new JComponent[amount];

			for (int i = 0; i < amount; i++) {
				componentsForOverallProgress[i] = (JComponent) arrayfComponents.get(i);
			}
		}
		return componentsForOverallProgress;
	}

	private JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();
			progressBar.setPreferredSize(new Dimension(1000, 30));
			progressBar.setName("progressBar");
		}
		return progressBar;
	}

	private JLabel labelTotalProgress;

	private JLabel getLabelTotalProgress() {
		if (labelTotalProgress == null) {
			labelTotalProgress = new JLabel();
			// Starts with key 14's text alone; setProgress appends the percentage.
			labelTotalProgress.setText(BpaNlsKeys.getString(14));
			labelTotalProgress.setToolTipText(BpaNlsKeys.getString(14));
			labelTotalProgress.setName("labelTotalProgress");
		}
		return labelTotalProgress;
	}

	private JCheckBox checkBox;

	public boolean isProcessCompleted() {
		return processCompleted;
	}

	public void setProcessCompleted(boolean processCompleted) {
		this.processCompleted = processCompleted;
	}

	private void fireEventForResultsAvailability() {
		// The parent receives this frame as source and results.available as command; when parent
		// is null, nothing is sent.
		ActionEvent theEvent = new java.awt.event.ActionEvent(this, ActionEvent.ACTION_PERFORMED, "results.available");
		if (parent != null) {
			parent.actionPerformed(theEvent);
		}
	}

	public void setOutputAvailable(boolean outputAvailable) {
		this.outputAvailable = outputAvailable;
	}

}
