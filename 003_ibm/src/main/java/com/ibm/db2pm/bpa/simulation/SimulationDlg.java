package com.ibm.db2pm.bpa.simulation;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Main dialog for simulation processing. Shown for a given SQL
 * statements trace file. Shows the parameter panel with the possibly
 * used buffer pools. 
 * 
 */
public class SimulationDlg extends JDialog {
	
	//
	// private attributes
	//
	private static final String COMMAND_SIMUALTE = "cmd.simulate";
	private static final String COMMAND_CANCEL   = "cmd.cancel";
	private static final String COMMAND_HELP     = "cmd.help";
	
	private static final String HELP_PAGE_1      = "bpa_sim_wiz_win1help";
	private static final String HELP_PAGE_2      = "bpa_sim_wiz_win2help";
	
	private static final String MODULE_NAME     = "BPASIMULATION";
	private static final String INSTANCE_BOUNDS = "DLGBOUNDS";
	
	// a resource bundle instance for locale support 
	protected static ResourceBundle resNLSB1 =
		java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	// attributes
	private String				  m_traceFileName = null;
	
	// controlling objects
	private SimulationEngine      m_simulationEngine = null;
	private SimulationProgressDlg m_simulationProgressDlg = null;
	
	// GUI elements
	private SimParmPanel      m_simParmPanel = null;
	private AssignmentPanel   m_assignmentPanel = null;
	private JTabbedPane       m_tabbedPane = null;
	private JPanel            m_buttonPanel = null;
	private JButton           m_okButton = null;
	private JButton           m_cancelButton = null;
	private JButton           m_helpButton = null;
	
	private EventHandler      m_eventHandler = null;
	
	/*
	 * Handlers for events.
	 */
	private class EventHandler extends WindowAdapter 
	implements MessageConsumer, ActionListener, PropertyChangeListener,
			   KeyListener {		
		// attributes
		private boolean m_preProcessingStarted = false;
		private boolean m_errorDisplayed = false;
		
		/*
		 * To handle closing of the window.
		 * 
		 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
		 */
		public void windowClosing(WindowEvent evt) {
			super.windowClosing(evt);
			SimulationDlg.this.dispose();
		}

		/*
		 * Button pressed.
		 * 
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent evt) {
			if (evt.getActionCommand().equals(SimulationDlg.COMMAND_CANCEL)) {
				SimulationDlg.this.dispose();
				return;
			}
			if (evt.getActionCommand().equalsIgnoreCase(SimulationDlg.COMMAND_SIMUALTE)) {
				// make sure that all old reports are deleted
				SimulationDlg.this.deleteReport(SimulationDlg.this.getSimulationEngine().getReportPath());
				// start engine
				SimulationDlg.this.getSimulationEngine().startSimulation();
				return;
			}
			if (evt.getActionCommand().equalsIgnoreCase(SimulationDlg.COMMAND_HELP)) {
				SimulationDlg.this.showHelp();
				return;
			}
		}

		/*
		 * Handles messages from simulation engine.
		 * 
		 * @see com.ibm.db2pm.services.message.MessageConsumer#consumeMessage(com.ibm.db2pm.services.message.Message)
		 */
		public boolean consumeMessage(Message msg) {
			// Only messages whose originator is this dialog's own engine are handled. Every other
			// message is still answered with true.
			if (msg.getOriginator() == SimulationDlg.this.getSimulationEngine()) {
				// start of work
				if (msg.getMessageType().equals("SIMENGINE:START")) {
					SimulationDlg.this.enableControls(false);
					//Start with preprocessing if message is true
					m_preProcessingStarted =((Boolean)msg.getMessageObject()).booleanValue();
					// Reset at the start of each run, so that every run can show one error of its
					// own.
					m_errorDisplayed = false;
					return true;
				}
				// stop or finish of work
				else if (msg.getMessageType().equals("SIMENGINE:STOP")) {
					Integer retCode = (Integer)msg.getMessageObject();
					// A nonzero return code means failure. The message is skipped when an INFO
					// error line has already been shown for this run.
					if (retCode.intValue() != 0) {
						//only once a error message
						if(!m_errorDisplayed) {
							String retText = MessageFormat.format(SimulationDlg.resNLSB1.getString("BPASIMGUI_MSGRETCODE"), retCode);
							if(m_preProcessingStarted) {
								Utility.showError(SimulationDlg.resNLSB1.getString("BPASIMGUI_MSGBPOPFAILED")+retText);
								SimulationDlg.this.dispose();
							} else {
								Utility.showError(SimulationDlg.resNLSB1.getString("BPASIMGUI_MSGBPOSFAILED")+retText);
								SimulationDlg.this.enableControls(true);
							}
						}
					} else {
						// A successful preprocessing only unlocks the controls so that pools can
						// be chosen; a successful simulation goes on to the report prompt.
						if(m_preProcessingStarted){
							//Do nothing, preprocessing was ok
							SimulationDlg.this.enableControls(true);
						} else {
						    // show report
						    SimulationDlg.this.showReport();
						}
					}
					return true;
				}
				else if (msg.getMessageType().equals("SIMENGINE:CANCELED")) {
					if(m_preProcessingStarted){
						//Cancel whole action
						SimulationDlg.this.showMessageBox(11, 2,
								SimulationDlg.resNLSB1.getString("BPASIMGUI_BPOPCANCEL"));
						SimulationDlg.this.dispose();
					} else {
						//Cancel BPOS only
						SimulationDlg.this.showMessageBox(11, 1,
								SimulationDlg.resNLSB1.getString("BPASIMGUI_MSGBPOSCALCEL"));
						SimulationDlg.this.enableControls(true);
					}
				}
				// In preprocessing and postprocessing an error can occure
				else if(msg.getMessageType().equals("SIMENGINE:INFO")) {
					String line = (String) msg.getMessageObject();
					line = line.trim();
					if (NLSUtilities.toUpperCase(line.trim()).startsWith("ERROR")) {
						String err = null;
						// Drops the first seven characters of the trimmed line, e.g. "ERROR: disk
						// full" becomes "disk full".
						line = line.substring(Math.min(7, line.length())).trim();
						if(m_preProcessingStarted) {
							err = MessageFormat.format(SimulationDlg.resNLSB1.getString("BPASIMGUI_BPOPINFO"), line);
						}
						else {
							err = MessageFormat.format(SimulationDlg.resNLSB1.getString("BPASIMGUI_MSGBPOSERROR"), line);
						}
						SimulationDlg.this.showMessageBox(11, 0, err);
						// Set so that the nonzero STOP that follows does not show a second error
						// box.
						m_errorDisplayed = true;
						// Hides the dialog and reports "simulation.failed" to the main frame.
						informAboutFailure();
						if (m_preProcessingStarted) {
							SimulationDlg.this.dispose();
						} else {
							SimulationDlg.this.enableControls(true);
						}
					}
				} else if (msg.getMessageType().equals("SIMENGINE:ERROR")) {
					if (m_preProcessingStarted) {
						Utility.showError(SimulationDlg.resNLSB1.getString("BPASIMGUI_MSGENGINEPREPFAIL")+msg.getMessageObject().toString());
						SimulationDlg.this.dispose();
					} else {
						Utility.showError(SimulationDlg.resNLSB1.getString("BPASIMGUI_MSGENGINESIMFAIL")+msg.getMessageObject().toString());
					}
				}
			}

			return true;
		}
		
		/*
		 * The evt property has changed.
		 * 
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			// source is one of the BP parms
			if (evt.getSource() instanceof BufferPoolParms) {
				// property changed                
				if (evt.getPropertyName() != null
						&& evt.getPropertyName().equals("simulate")) {
					SimulationDlg.this.checkSimulationButton();
				}
			}
		}

		/*
		 * Enter key pressed --> start simulation.
		 * 
		 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		public void keyReleased(KeyEvent evt) {			
			// Enter acts only while the tabbed pane has focus. With focus on OK, Cancel or Help it
			// does nothing here, and it then runs the same two steps as the OK button.
			if((SimulationDlg.this.getTabbedPane().hasFocus() || SimulationDlg.this.getOKButton().hasFocus() 
				|| SimulationDlg.this.getCancelButton().hasFocus() || SimulationDlg.this.getHelpButton().hasFocus() ) &&
			   evt.getKeyCode()== KeyEvent.VK_ENTER) {
				// if focus was in tabbedPane, don't start simulation for components OkCancel or Help
				if (SimulationDlg.this.getTabbedPane().hasFocus()) {
					// make sure that all old reports are deleted
					SimulationDlg.this.deleteReport(SimulationDlg.this.getSimulationEngine().getReportPath());
			    	// start engine
			    	SimulationDlg.this.getSimulationEngine().startSimulation();
				}
			}
		}

		/* (non-Javadoc)
		 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
		 */
		public void keyTyped(KeyEvent evt) {
		}

		/* (non-Javadoc)
		 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent evt) {
		}
	}
	
	/*********************************************************************
	 * When simulation was successful, the report as returned by the
	 * SimulationEngine is translated into a ResultDispatcher and written
	 * to the main BPA frame.
	 */
	private class ReportResultDispatcher implements ResultDispatcher {
		
		// attributes
		private URL m_outputURL = null;
		
		/*
		 * Constructor. 
		 * @param url    The URL of the report.
		 */
		public ReportResultDispatcher(URL url) {
			m_outputURL = url;
		}
		
		/*
		 * (non-Javadoc)
		 * @see com.ibm.db2pm.bpa.definitions.ResultDispatcher#getComponentIdentifier()
		 */
		public int getComponentIdentifier() {
			return 3;
		}

		/*
		 * (non-Javadoc)
		 * @see com.ibm.db2pm.bpa.definitions.ResultDispatcher#getOutputAvailable()
		 */
		public boolean getOutputAvailable() {
			// The URL is null when the report path could not be turned into a URL, so no output is
			// reported.
			if (m_outputURL != null) return true;
			
			return false;
		}

		/*
		 * (non-Javadoc)
		 * @see com.ibm.db2pm.bpa.definitions.ResultDispatcher#getOutputURL()
		 */
		public URL getOutputURL() {
			return m_outputURL;
		}

		/*
		 * (non-Javadoc)
		 * @see com.ibm.db2pm.bpa.definitions.ResultDispatcher#getOutputInformation()
		 */
		public Object getOutputInformation() {
			return null;
		}

		/*
		 * (non-Javadoc)
		 * @see com.ibm.db2pm.bpa.definitions.ResultDispatcher#getOutputURLAlternate()
		 */
		public URL getOutputURLAlternate() {
			return null;
		}
		
		
	}
	
	
	/**
	 * Constructor. 
	 * 
	 * @param parent         The parent of the dialog.
	 * @param traceFileName  The name of the SQL statements trace file.
	 */
	public SimulationDlg(JFrame parent, String traceFileName) {	
		// first call for superclass
		super(parent);
		// name must be set and file must exist
		if (traceFileName != null && new File(traceFileName).exists()) {
			// The name must be checked before initialize(), which builds the parameter panel and
			// the engine from it.
			m_traceFileName = traceFileName;
		}
		else {
			// Thrown when the name is null or the file does not exist.
			throw new IllegalArgumentException("The traceFileName is null or file is not existing");
		}
		initialize();
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.JDialog#dispose()
	 */
	public void dispose() {
		// remember size and position
		Rectangle rect = this.getBounds();
		if (rect != null) {
			// Stored as x, y, width, height; initialize() reads the same four values back in this
			// order.
			int[] bounds = {rect.x, rect.y, rect.width, rect.height};
			PersistenceHandler.setPersistentObject(SimulationDlg.MODULE_NAME, 
												   SimulationDlg.INSTANCE_BOUNDS,
												   bounds);
		}
		
		// remove the property change listeners from the BP params
		Iterator i = getSimParmPanel().getParameters().iterator();
		// The listeners are taken off the current parameter objects before the panel is disposed.
		while (i.hasNext()) {
			((BufferPoolParms)i.next()).removePropertyChangeListener(this.getEventHandler());
		}
		super.dispose();
		// deregister self as message consumer
		SimulationEngine.unregisterMessageConsumer(this.getEventHandler());
		this.getSimParmPanel().dispose();
		this.getAssignmentPanel().dispose();
		// Stops a run that may still be going after the window closes.
		this.getSimulationEngine().cancelEngine();
		// dispose progress dialog
		m_simulationProgressDlg.dispose();
	}
	
	/*
	 * When the dialog is shown, loads the buffer pool and catalog parameters
	 * from the SimulationEngine into the panels, off the event dispatch thread
	 * if called from there.
	 * 
	 * (non-Javadoc)
	 * @see java.awt.Window#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Loading happens only on show, never on hide.
		if (visible == true) {
			Runnable run = new Runnable() {
				public void run() {
					final ArrayList bufferParms = SimulationDlg.this.getSimulationEngine().getBufferPoolParms();
					// Catalog parameters are fetched only when buffer pool parameters were
					// returned.
					final ArrayList catalogParms = (bufferParms != null)
							? SimulationDlg.this.getSimulationEngine().getCatalogParms() : null;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (bufferParms != null) {
								SimulationDlg.this.getSimParmPanel().setParameters(bufferParms);
								SimulationDlg.this.getAssignmentPanel().setBufferPoolParameters(bufferParms);
								Iterator i = bufferParms.iterator();
								while (i.hasNext()) {
									((BufferPoolParms)i.next()).addPropertyChangeListener(SimulationDlg.this.getEventHandler());
								}
								SimulationDlg.this.checkSimulationButton();
							}
							if (catalogParms != null) {
								SimulationDlg.this.getAssignmentPanel().setCatalogParameters(catalogParms);
							}
						}
					});
				}
			};
			// On the event dispatch thread the engine queries run on a separate thread, so the
			// dialog can paint while they run. Called from any other thread, they run inline.
			if (SwingUtilities.isEventDispatchThread()) {
				Thread executer = new Thread(run);
				executer.setName("Set values thread");
				executer.start();
			}
			else {
				run.run();
			}
		}
	}
	
	/*
	 * Controls the GUI elements of the dialog, arrange elements and assign
	 * initial values.
	 */
	private void initialize() {
		
		int[] bounds = null;

		setTitle(SimulationDlg.resNLSB1.getString("BPASIMGUI_DIALOGTITLE"));
		
		// determine setup for size and position. If available, use persistent values,
		// else use a default position and size.
		try {
			// Any failure here, including a stored value that is not an int[], falls back to the
			// default bounds.
			bounds = (int[]) PersistenceHandler.getPersistentObject(SimulationDlg.MODULE_NAME,
					SimulationDlg.INSTANCE_BOUNDS);
		}
		catch (Throwable e) {
			bounds = null;
		}
		if (bounds == null) {
			// Default bounds: x=100, y=100, width 700, height 500.
			bounds = new int[]{100, 100, 700, 500};
		}
		setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
		
		addWindowListener(this.getEventHandler());
		
		getContentPane().setLayout(new BorderLayout());
		
    	getContentPane().add(this.getTabbedPane(), BorderLayout.CENTER);
    	getContentPane().add(this.getButtonPanel(), BorderLayout.SOUTH);
		// Takes the engine, which by this point is built from the trace file name.
		m_simulationProgressDlg = new SimulationProgressDlg(this, this.getSimulationEngine());
		
		addKeyListener(this.getEventHandler());
		
		// Must be matched by the unregister call in dispose().
		SimulationEngine.registerMessageConsumer(this.getEventHandler());
		
		/*
		 * get Event for help button and escape key.
		 */
		this.rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
				put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "buttonOkHelp");
		// WHEN_IN_FOCUSED_WINDOW makes F1 and Escape work whichever child has focus. Escape
		// disposes the dialog just as Cancel does.
		this.rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
				put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "buttonOkCancel");
		
		this.rootPane.getActionMap().put("buttonOkHelp", 
				new ActionShowHelp());
		this.rootPane.getActionMap().put("buttonOkCancel", 
				new ActionCancelDialog());
		
	}
	
	/*
	 * Shows a message dialog box.
	 * 
	 * @param buttonStyle  The style for buttons (see MessageBox).
	 * @param iconStyle    The style for the icon (see MessageBox).
	 * @param msgText      The displayed text.
	 * @return             The return code of the dialog box. 
	 *
	 */
	protected int showMessageBox(int buttonStyle, int iconStyle, String msgText) {
		// The message box is owned by a new frame that carries this dialog's title.
		JFrame owner = new JFrame(this.getTitle());
		try {
			return new MessageBox(owner).showMessageBox(buttonStyle,
					iconStyle, msgText);
		}
		finally {
			owner.dispose();
		}
	}


	/*
	 * Performed when simulation was successful in order to show the report in
	 * the main BPA window. If there is no report, do nothing but end.
	 */
	protected void showReport() {
		int mbRes;
		ActionEvent ae;
		Container scan;
		File reportPath;
		
		// ask the user if the report should be displayed now
		mbRes = this.showMessageBox(6, 1,
				SimulationDlg.resNLSB1.getString("BPASIMGUI_BPOSSUCCESS"));
		// A result of 0 is taken as consent to show the report. Any other answer deletes the
		// report and returns to the parameters.
		if (mbRes == 0) {
			// test if report is available
			reportPath = new File(getSimulationEngine().getReportPath());
			// The dialog is disposed even when no report directory or main frame is found.
			if (reportPath.exists() && reportPath.isDirectory()) {
				// the main container
				scan = getMainContainer();
				if (scan != null) {
					// determine URL of report
					URL out = null;
					try {
						// On failure out stays null, and the dispatcher then reports no output.
						out = reportPath.toURL();
					}
					catch (MalformedURLException ex) {
						// ignore
					}
                    // The cast below holds because getMainContainer() returns only a BpaMainFrame
                    // or null.
                    ae = new ActionEvent(new ReportResultDispatcher(out),
							ActionEvent.ACTION_PERFORMED, "results.available");
					((BpaMainFrame)scan).actionPerformed(ae);
				}
			}
			// forget all
			this.dispose();
		}
		else {
			// remove all existing report files
			deleteReport(getSimulationEngine().getReportPath());
			enableControls(true);
		}
	}

	
	/*
	 * Called if an error occurred in the simulator to indicate a failure to
	 * the status utility.
	 */
	protected void informAboutFailure() {
		setVisible(false);
		Container scan = getMainContainer();
		if (scan != null) {
			ActionEvent ae = new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, "simulation.failed");
			((BpaMainFrame)scan).actionPerformed(ae);
		}
	}
	
	/*
	 * Determines the main window containing the component.
	 * @return A reference on the main container, i.e. the BPA main frame, or null.
	 */
	protected Container getMainContainer() {
		Container scan = this.getParent();
		// Walks up the parent chain and returns null when no BpaMainFrame is found.
		while (scan != null && (!(scan instanceof BpaMainFrame))) {
			scan = scan.getParent();
		}
		return scan;
	}
	
	/*
	 * Deletes a previous report if available to keep the directory clean.
	 * 
	 * @param path The path of the report directory.
	 */
	protected void deleteReport(String path) {
		// Only files directly inside the directory are deleted. A subdirectory that is not empty
		// fails to delete, and then so does the report directory. All errors are swallowed,
		// including a null path.
		try {
			File report = new File(path);
			if (report.exists() && report.isDirectory()) {
				// there is a report, delete
				File[] files = report.listFiles();
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
				report.delete();
			}
		}
		catch (Throwable e) {
			// ignore
		}
	}
	
	/*
	 * Enables or disables the controls.
	 * 
	 * @param val  true: controls are available for the user, false: blocked.
	 */
	protected void enableControls(boolean val) {
		// The Help button is never disabled, so help stays available during a run.
		this.getTabbedPane().setEnabled(val);
		this.getSimParmPanel().setEnabled(val);
		this.getAssignmentPanel().setEnabled(val);
		// When enabling, the OK state set here is then overridden by checkSimulationButton()
		// below.
		this.getOKButton().setEnabled(val);
		this.getCancelButton().setEnabled(val);
		// button simulate depends on data
		if (val) {
			this.checkSimulationButton();
		}
	}
	
	/*
	 * Enables the simulation button only if at least one buffer pool is
	 * selected for simulation.
	 */
	protected void checkSimulationButton() {
		boolean selected = false;
		Iterator i = getSimParmPanel().getParameters().iterator();
		// Stops at the first pool selected for simulation; an empty list leaves OK disabled.
		while ((! selected) && i.hasNext()) {
			selected = ((BufferPoolParms)i.next()).hasSimulate();
		}
		this.getOKButton().setEnabled(selected);
	}
	
	/*********************************************************************
	 *                                                                   *
	 *                           G E T T E R                             *
	 *                                                                   *
	 *********************************************************************/
	
	/*
	 * In order to return always the same instance.
	 * @return The engine for simulation processing.
	 */
	protected SimulationEngine getSimulationEngine() {
		// Created once, lazily, from the trace file name.
		if (m_simulationEngine == null) {
			m_simulationEngine = new SimulationEngine(m_traceFileName);
		}
		//Set single or combined bufferpools
		m_simulationEngine.setSimulateGlobalBufferPool(this.getSimParmPanel().getTableModel().isSimulateSingleCombinedBufferpool());
		return m_simulationEngine;
	}

	/*
	 * In order to return always the same instance.
	 * @return  The TabbedPane with the parameter and assignment panels.
	 */
	protected JTabbedPane getTabbedPane() {
		if (m_tabbedPane == null) {
			m_tabbedPane = new JTabbedPane();
			m_tabbedPane.setName("Tab pane for panels");
			// tab 1, parameter panel
			m_tabbedPane.add(SimulationDlg.resNLSB1.getString("BPASIMGUI_PARMTABHEADER"), this.getSimParmPanel());
			// tab 2, assignment panel
			m_tabbedPane.add(SimulationDlg.resNLSB1.getString("BPASIMGUI_ASSIGNTABHEADER"), this.getAssignmentPanel());
			
			m_tabbedPane.getAccessibleContext().setAccessibleName(
			        SimulationDlg.resNLSB1.getString("BPASIMGUI_PANE_DESCRIPTION"));
			m_tabbedPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		return m_tabbedPane;
	}

	/*
	 * In order to return always the same instance.
	 * @return  The panel for parameter selection.
	 */
	public SimParmPanel getSimParmPanel() {
		if (m_simParmPanel == null) {
			m_simParmPanel = new SimParmPanel(this.m_traceFileName);
			m_simParmPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		return m_simParmPanel;
	}
	
	/*
	 * In order to return always the same instance.
	 * @return  The panel for assignment selection.
	 */
	protected AssignmentPanel getAssignmentPanel() {
		if (m_assignmentPanel == null) {
			m_assignmentPanel = new AssignmentPanel();
			m_assignmentPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		}
		return m_assignmentPanel;
	}
	
	/*
	 * In order to return always the same instance.
	 * @return  The button panel for OK, Cancel and Help.
	 */
	private JPanel getButtonPanel() {
		if (m_buttonPanel == null) {
			m_buttonPanel = new JPanel();
			m_buttonPanel.setName("Button holding panel");
			m_buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			m_buttonPanel.add(this.getOKButton());
			m_buttonPanel.add(this.getCancelButton());
			m_buttonPanel.add(this.getHelpButton());
		}
		return m_buttonPanel;
	}

	/*
	 * In order to return always the same instance.
	 * @return  The OK button.
	 */
	protected JButton getOKButton() {
		if (m_okButton == null) {
			m_okButton = new JButton();
			m_okButton.setName("OK button ton start simulation");
			m_okButton.setText(SimulationDlg.resNLSB1.getString("BPASIMGUI_OKBTN"));
			m_okButton.setActionCommand(SimulationDlg.COMMAND_SIMUALTE);
			m_okButton.addActionListener(this.getEventHandler());
		}
		return m_okButton;
	}
	
	/*
	 * In order to return always the same instance.
	 * @return  The Cancel button.
	 */
	protected JButton getCancelButton() {
		if (m_cancelButton == null) {
			m_cancelButton = new JButton();
			m_cancelButton.setName("Cancel Button");
			m_cancelButton.setText(SimulationDlg.resNLSB1.getString("BPASIMGUI_CANCELBTN"));
			m_cancelButton.setActionCommand(SimulationDlg.COMMAND_CANCEL);
			m_cancelButton.addActionListener(this.getEventHandler());
		}
		return m_cancelButton;
	}
	
	/*
	 * In order to return always the same instance.
	 * @return  The Help button.
	 */
	private JButton getHelpButton() {
		if (m_helpButton == null) {
			m_helpButton = new JButton();
			m_helpButton.setName("Help Button");
			m_helpButton.setText(SimulationDlg.resNLSB1.getString("BPASIMGUI_HELPBTN"));
			m_helpButton.setActionCommand(SimulationDlg.COMMAND_HELP);
			m_helpButton.addActionListener(this.getEventHandler());
		}
		return m_helpButton;
	}
	
	/*
	 * Getter for the event handler.
	 */
	protected EventHandler getEventHandler() {
		if (m_eventHandler == null) {
			m_eventHandler = new EventHandler();
		}
		return m_eventHandler;
	}
	
	
	/*
	 * Shows a context sensitive help.
	 */
	private void showHelp() {
		String topic = null;
		// Tab 0 is the parameter tab; any other index, including -1 for no selection, gives the
		// second page.
		if (this.getTabbedPane().getSelectedIndex() == 0) {
			topic = HELP_PAGE_1;
		}
		else {
			topic = HELP_PAGE_2;
		}
		try {
			// Help failures are ignored so that the dialog stays usable.
			HelpFrame.getInstance().displayHelpFromModal(this, topic);
		}
		catch (Throwable e) {
			// ignore
		}
	}	
	
	
	/**
	 * F1 for help.
	 */
	protected class ActionShowHelp extends AbstractAction {

		private static final long serialVersionUID = -9116339160557549573L;

		/**
		 * 
		 * Constructor.
		 * 
		 */
		public ActionShowHelp() {
			super("buttonOkHelp");
		}

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			showHelp();
		}
	}
	
	
	/**
	 * ESCAPE for closing dialog.
	 */
	protected class ActionCancelDialog extends AbstractAction {

		private static final long serialVersionUID = 636616053955460092L;

		/**
		 * 
		 * Constructor.
		 * 
		 */
		public ActionCancelDialog() {
			super("buttonOkCancel");
		}

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			SimulationDlg.this.dispose();
		}
	}
	
}
