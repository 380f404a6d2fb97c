/*
 * A Swing test window that drives the UWO facade by hand. It registers with a DB2 database, starts
 * an SQL-activity process from typed settings, and then cancels, deletes, ignores, stops a step
 * of, or downloads output from that process. Every button and the Exit item reach actionPerformed,
 * which picks one doAction method by event source; that method reads text fields, calls the facade
 * and appends any exception to the event log. The facade, the registration handle and the handle
 * of the latest started process live in fields shared by all actions, so Register must succeed
 * before Start, and Start before any process or step action.
 */
package com.ibm.db2pm.pwh.uwo.log.facade.test;

import com.ibm.db2pm.pwh.framework.control.facade.PWHHandle;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessHandle;
import com.ibm.db2pm.pwh.facade.control.PWHProcessStatus;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionEvent;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionListener;
import com.ibm.db2pm.pwh.uwo.control.UwoSqlActivityConfiguration;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Implements ActionListener for its own buttons and menu item, and ProcessExecutionListener so the
 * facade can report process events back to it. It also implements WindowListener, whose closing
 * callback exits the application; the other window callbacks do nothing.
 */
public class FacadeTesterWindow extends javax.swing.JFrame implements ActionListener, WindowListener, ProcessExecutionListener {

	// GUI
	protected javax.swing.JMenuBar menuBar = null;
	protected javax.swing.JMenu menuFile= null;
	protected javax.swing.JMenuItem menuItemExit = null;
	/**
	 * Filled by initPanelRegistry with the user, database and password inputs and the
	 * Register/Unregister pair, then placed by initLayout in row 0 of the frame.
	 */
	protected javax.swing.JPanel panelRegistry = null;
	protected javax.swing.JLabel labelUser = null;
	protected javax.swing.JLabel labelDb = null;
	protected javax.swing.JLabel labelPwd = null;
	protected javax.swing.JTextField textFieldUser = null;
	/**
	 * Holds only the part after the jdbc:db2: prefix; doActionRegister prepends the prefix to
	 * build the connection URL.
	 */
	protected javax.swing.JTextField textFieldDb = null;
	/**
	 * A JPasswordField, so doActionRegister reads it with getPassword, which returns a char array,
	 * not getText.
	 */
	protected javax.swing.JPasswordField textFieldPwd = null;
	protected javax.swing.JButton buttonRegister = null;
	protected javax.swing.JButton buttonUnregister = null;
	protected javax.swing.JPanel panelProcessConfiguration = null;
	protected javax.swing.JLabel labelDbInstance = null;
	/**
	 * This field and the three configuration fields below are copied as raw strings into the
	 * process configuration on Start; nothing in this class parses or validates them.
	 */
	protected javax.swing.JTextField textFieldDbInstance = null;
	protected javax.swing.JLabel labelDbName = null;
	protected javax.swing.JTextField textFieldDbName = null;
	protected JLabel labelElapsedTime = null;
	/**
	 * Passed to setElapsedTime exactly as typed, so an empty or non-numeric entry reaches the
	 * configuration unchanged.
	 */
	protected JTextField textFieldElapsedTime = null;
	protected JLabel labelFilter = null;
	protected JTextField textFieldFilter = null;	
	protected javax.swing.JPanel panelProcess = null;
	protected javax.swing.JButton buttonStartProcess = null;
	protected javax.swing.JButton buttonIgnoreProcess = null;
	protected javax.swing.JButton buttonCancelProcess = null;
	protected javax.swing.JButton buttonDeleteProcess = null;
	protected javax.swing.JPanel panelStep = null;
	protected javax.swing.JLabel labelName = null;
	protected javax.swing.JLabel labelFileType = null;
	protected javax.swing.JLabel labelOutputFilePath = null;
	/**
	 * Step name read at click time by both Stop Step and Download File, so one entry serves both
	 * actions.
	 */
	protected javax.swing.JTextField textFieldName = null;
	protected javax.swing.JTextField textFieldFileType = null;
	/**
	 * Turned into a File as typed; a relative entry is resolved against the JVM working directory
	 * only when its absolute path is taken.
	 */
	protected javax.swing.JTextField textFieldOutputFilePath = null;
	protected javax.swing.JButton buttonDownloadFile = null;
	protected javax.swing.JButton buttonStopStep = null;
	protected javax.swing.JScrollPane scrollPaneEventLog = null;
	/**
	 * The window's only output: action failures, transaction exceptions and every listener
	 * callback are appended here, in arrival order.
	 */
	protected javax.swing.JTextArea textAreaEventLog = null;

	// attributes
	com.ibm.db2pm.pwh.uwo.control.UwoFacade facade = null;
	/**
	 * Handle of the latest process returned by startProcess. It stays null until a Start succeeds
	 * and is overwritten by each later Start; cancel, delete, ignore, stop-step and download all
	 * act on whatever it holds.
	 */
	PWHProcessHandle processHandle = null;
	/**
	 * Handle returned by register and passed to startProcess; doActionUnregister does not clear
	 * it.
	 */
	PWHHandle pwhHandle = null;


	/**
	 * FacadeTesterWindow constructor comment.
	 */
	protected FacadeTesterWindow() {
		super();
		// init builds and lays out every component but does not call setVisible, so the caller
		// still has to show the frame.
		init();
	}

	/**
	 * FacadeTesterWindow constructor comment.
	 */
	public FacadeTesterWindow(String p_title) {
		// The title goes to the frame; the rest of the setup is identical to the no-argument
		// constructor.
		super(p_title);
		init();
	}


	/**
	 *actionPerformed.
	 *
	 *@param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {

		// The wait cursor stays for as long as the chosen handler runs on the event thread, which
		// includes the whole facade call it makes.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		e.getActionCommand();

		// Handlers are chosen by comparing the event source by identity with each control field,
		// not by action command. A source that matches none of them falls through, and only the
		// cursor changes.
		if (e.getSource() == this.menuItemExit)
			this.doActionExit();
		else if (e.getSource() == this.buttonCancelProcess)
			this.doActionCancelProcess();
		else if (e.getSource() == this.buttonRegister)
			this.doActionRegister();
		else if (e.getSource() == this.buttonUnregister)
			this.doActionUnregister();
		else if (e.getSource() == this.buttonDeleteProcess)
			this.doActionDeleteProcess();
		else if (e.getSource() == this.buttonDownloadFile)
			this.doActionDownloadFile();
		else if (e.getSource() == this.buttonStartProcess)
			this.doActionStartProcess();
		else if (e.getSource() == this.buttonIgnoreProcess)
			this.doActionIgnoreProcess();
		else if (e.getSource() == this.buttonStopStep)
			this.doActionStopStep();
		// Reached after every handler except Exit, because each doAction method catches Exception
		// itself. Exit ends the JVM before control returns here.
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 *doActionCancelProcess.
	 */
	protected void doActionCancelProcess() {
		try {

			// If Register has not succeeded, facade is null and the resulting NullPointerException
			// is caught below and logged. If no Start has succeeded, the handle passed is null.
			facade.cancelProcess(processHandle);

		}
		catch (Exception e) {
			// Each failure entry is the action's heading plus a newline, then the exception's
			// toString with no trailing newline. A following entry that does not begin with a
			// newline therefore continues on the same line.
			textAreaEventLog.append("Cancel Process:\n" + e.toString());
		}
	}


	/**
	 *doActionDeleteProcess.
	 */
	protected void doActionDeleteProcess() {

		try {

			// Acts on the handle from the last Start. The field is not cleared afterwards, so
			// pressing Delete again sends the same handle.
			facade.deleteProcess(processHandle, true);

		}
		catch (Exception e) {
			// Failures land in the log under the Delete Process heading; the window state is not
			// changed.
			textAreaEventLog.append("Delete Process:\n" + e.toString());
		}
	}


	/**
	 *doActionDownloadFile.
	 */
	protected void doActionDownloadFile() {

		try {

			// All three inputs are read when the button is clicked, so edits made after an earlier
			// download take effect on the next one.
			String name = textFieldName.getText();
			String fileType = textFieldFileType.getText();
			String outputFilePath = textFieldOutputFilePath.getText();
			// An empty path field gives a File with an empty path. Nothing is logged on success
			// here; the confirmation and the viewer come from stepOutputRetrieved when that event
			// arrives.
			facade.getStepOutput(processHandle, name, fileType, new File(outputFilePath));

		}
		catch (Exception e) {
			// Any exception from reading the fields or from getStepOutput, including a null
			// facade, is logged under the Get Step Output heading.
			textAreaEventLog.append("Get Step Output:\n" + e.toString());
		}
	}


	/**
	 *doActionExit.
	 */
	protected void doActionExit() {

		// dispose releases the frame first, then System.exit(0) ends the whole JVM. Nothing here
		// cancels or deletes a process started through the facade.
		dispose();
		System.exit(0);
	}


	/**
	 *doActionIgnoreProcess.
	 */
	protected void doActionIgnoreProcess() {
		try {

			// Passes this frame as the listener for the ignored process. A failure is logged under
			// the Stop Dispatcher heading.
			facade.ignoreProcess(processHandle, this);

		}
		catch (Exception e) {
			textAreaEventLog.append("Stop Dispatcher:\n" + e.toString());
		}
	}


	/**
	 *doActionRegister.
	 */
	protected void doActionRegister() {

		try {

			// User, password and database are read at click time. Changing them after a successful
			// Register has no effect until Register is enabled and pressed again.
			String user = textFieldUser.getText();
			// getPassword yields a char array, which is converted to a String because register
			// takes the password as a String.
			String password = new String(textFieldPwd.getPassword());
			// For example, typing SAMPLE in the Database field yields the URL jdbc:db2:SAMPLE; an
			// empty field yields just jdbc:db2:.
			String url = "jdbc:db2:" + textFieldDb.getText();
			// A facade is fetched from the factory on each Register and cast to UwoFacade. If
			// getFacade throws or the cast fails, the assignment does not happen and the old
			// facade field stays as it was.
			this.facade = (com.ibm.db2pm.pwh.uwo.control.UwoFacade)com.ibm.db2pm.pwh.uwo.control.UwoControlFactory.getFactory().getFacade();
			// If register throws, the facade field has already been replaced but pwhHandle keeps
			// its previous value, and the button toggle below is skipped.
			this.pwhHandle = this.facade.register(user, password, url);
			// The buttons flip only after register returns normally, so a failed attempt leaves
			// Register enabled for a retry.
			this.buttonRegister.setEnabled(false);
			this.buttonUnregister.setEnabled(true);

		}
		catch (Exception e) {
			// Factory, cast and register failures all share this one heading in the log.
			textAreaEventLog.append("Initialize Connection Pool:\n" + e.toString());
		}

	}


	/**
	 *doActionStartProcess.
	 */
	protected void doActionStartProcess() {
		try {

			// Needs a registered facade. The template constant selects the SQL-activity
			// configuration and the result is cast, so any other configuration type fails with
			// ClassCastException and is logged below.
			UwoSqlActivityConfiguration processConfiguration = ((com.ibm.db2pm.pwh.uwo.control.UwoSqlActivityConfiguration)this.facade.getProcessConfiguration(com.ibm.db2pm.pwh.uwo.control.UwoFacade.TEMPLATE_SQLACTIVITY));
			// The four settings are copied as typed strings; blank fields are passed through as
			// empty strings.
			processConfiguration.setDbInstance(textFieldDbInstance.getText());
			processConfiguration.setDbName(textFieldDbName.getText());
			processConfiguration.setElapsedTime(textFieldElapsedTime.getText());
			processConfiguration.setFilter(textFieldFilter.getText());
			// This frame is passed as the process listener, so later status, cancel, delete, step
			// and output events arrive in the callbacks below. The new handle replaces any earlier
			// one, after which the earlier process can no longer be addressed from this window.
			this.processHandle = this.facade.startProcess(this.pwhHandle, processConfiguration, this);

		}
		catch (Exception e) {
			// Failures in fetching the configuration, the cast or startProcess are logged under
			// the Start Dispatcher heading, and processHandle keeps its old value.
			textAreaEventLog.append("Start Dispatcher:\n" + e.toString());
		}
	}


	/**
	 *doActionStopStep.
	 */
	protected void doActionStopStep() {
		try {
			String name = this.textFieldName.getText();
			// Names the step by its typed text within the process of the last Start; an empty
			// field sends an empty name.
			this.facade.stopStep(this.processHandle, name);
		}
		catch (Exception e) {
			// Logged under the Stop Step heading; any result reported by the facade arrives later
			// through stepStopped.
			this.textAreaEventLog.append("Stop Step:\n" + e.toString());
		}
	}


	/**
	 *doActionUnregister.
	 */
	protected void doActionUnregister() {

        try {

            // Only the button state is switched back here. The facade and pwhHandle keep their
            // values, so a later Start still uses the earlier registration.
            this.buttonRegister.setEnabled(true);
            this.buttonUnregister.setEnabled(false);

        }
        catch (Exception e) {
            textAreaEventLog.append("Release Connection Pool:\n" + e.toString());
        }

	}


	/**
	 *exceptionOccurred
	 */
	public void exceptionOccurred(com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent e) {

		// The transaction's text and the exception's text are joined with no separator or newline,
		// so they read as one run of text in the log.
		textAreaEventLog.append(e.getTransaction().toString() + e.getException().toString());

	}


	/**
	 *init.
	 */
	protected void init() {

		// Create menu bar
		this.menuBar = new javax.swing.JMenuBar();
		// A single File menu with one Exit item. Its click reaches actionPerformed through the
		// listener added below.
		this.menuFile = new javax.swing.JMenu("File");
		this.menuItemExit = new javax.swing.JMenuItem("Exit");
		this.menuBar.add(this.menuFile);
		this.menuFile.add(this.menuItemExit);
		setJMenuBar(this.menuBar);

		// Listeners
		this.menuItemExit.setActionCommand("exit");
		// The action command set above is not used for dispatch; actionPerformed selects
		// doActionExit by comparing the source with menuItemExit.
		this.menuItemExit.addActionListener(this);


		// Panels and panes
		this.getContentPane().setLayout(new java.awt.GridBagLayout());

		// Main frame
		setSize(800, 600);
		// The four panel builders and initEventLog must run before initLayout. initLayout adds the
		// panel and scroll-pane fields to the content pane, and those fields stay null until these
		// methods create them.
		this.initPanelRegistry();
		this.initPanelProcessConfiguration();
		this.initPanelProcess();
		this.initPanelStep();
		this.initEventLog();
		// Runs last; it only places the components built above and creates none of its own.
		this.initLayout();
	}


	/**
	 *initEventLog.
	 */
	protected void initEventLog() {

		// The text area is created with no fixed rows or columns, so its size comes entirely from
		// the frame's grid constraints.
		this.textAreaEventLog = new javax.swing.JTextArea();
		// The area is wrapped in a scroll pane so a long log can scroll. Only the scroll pane is
		// added to the frame, and the titled border goes on it.
		this.scrollPaneEventLog = new javax.swing.JScrollPane(this.textAreaEventLog);
		this.scrollPaneEventLog.setBorder(javax.swing.BorderFactory.createTitledBorder("Event Log"));

	}

	/**
	 *initLayout.
	 */
	protected void initLayout() {

		// Registry
		java.awt.GridBagConstraints gridBagConstraintsRegistry = new java.awt.GridBagConstraints();
		// The registry panel starts row 0 and spans all three columns. It stretches horizontally
		// only, since weighty is zero.
		gridBagConstraintsRegistry.gridx = 0;
		gridBagConstraintsRegistry.gridy = 0;
		gridBagConstraintsRegistry.ipady = 0;
		gridBagConstraintsRegistry.ipadx = 0;
		gridBagConstraintsRegistry.gridwidth = 3;
		gridBagConstraintsRegistry.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsRegistry.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsRegistry.weightx = 1.0;
		gridBagConstraintsRegistry.weighty = 0.0;
		gridBagConstraintsRegistry.insets = new java.awt.Insets(0, 0, 0, 0);
		this.getContentPane().add(this.panelRegistry, gridBagConstraintsRegistry);

		// PanelProcessConfiguration
		java.awt.GridBagConstraints gridBagConstraintsProcessConfiguration = new java.awt.GridBagConstraints();
		// Row 1 holds three panels side by side in columns 0, 1 and 2, each with a 10-pixel top
		// gap from the registry.
		gridBagConstraintsProcessConfiguration.gridx = 0;
		gridBagConstraintsProcessConfiguration.gridy = 1;
		gridBagConstraintsProcessConfiguration.ipady = 0;
		gridBagConstraintsProcessConfiguration.ipadx = 0;
		gridBagConstraintsProcessConfiguration.gridwidth = 1;
		gridBagConstraintsProcessConfiguration.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsProcessConfiguration.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraintsProcessConfiguration.weightx = 1.0;
		gridBagConstraintsProcessConfiguration.weighty = 0.0;
		gridBagConstraintsProcessConfiguration.insets = new java.awt.Insets(10, 0, 0, 0);
		this.getContentPane().add(this.panelProcessConfiguration, gridBagConstraintsProcessConfiguration);

		// PanelProcess
		java.awt.GridBagConstraints gridBagConstraintsProcess = new java.awt.GridBagConstraints();
		// Process Control sits in the middle column and anchors to the top centre rather than the
		// top left.
		gridBagConstraintsProcess.gridx = 1;
		gridBagConstraintsProcess.gridy = 1;
		gridBagConstraintsProcess.ipady = 0;
		gridBagConstraintsProcess.ipadx = 0;
		gridBagConstraintsProcess.gridwidth = 1;
		gridBagConstraintsProcess.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraintsProcess.fill = java.awt.GridBagConstraints.BOTH;
		// With weightx 0, the process column gets no extra width from its own weight. The
		// configuration and step panels, both weighted 1.0, take that share.
		gridBagConstraintsProcess.weightx = 0.0;
		gridBagConstraintsProcess.weighty = 0.0;
		gridBagConstraintsProcess.insets = new java.awt.Insets(10, 0, 0, 0);
		this.getContentPane().add(this.panelProcess, gridBagConstraintsProcess);

		// PanelStep
		java.awt.GridBagConstraints gridBagConstraintsStep = new java.awt.GridBagConstraints();
		gridBagConstraintsStep.gridx = 2;
		gridBagConstraintsStep.gridy = 1;
		gridBagConstraintsStep.ipady = 0;
		gridBagConstraintsStep.ipadx = 0;
		gridBagConstraintsStep.gridwidth = 1;
		gridBagConstraintsStep.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsStep.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraintsStep.weightx = 1.0;
		gridBagConstraintsStep.weighty = 0.0;
		gridBagConstraintsStep.insets = new java.awt.Insets(10, 0, 0, 0);
		this.getContentPane().add(this.panelStep, gridBagConstraintsStep);

		// Event log
		java.awt.GridBagConstraints gridBagConstraintsEventLog = new java.awt.GridBagConstraints();
		gridBagConstraintsEventLog.gridx = 0;
		// gridy 4 leaves rows 2 and 3 empty. GridBagLayout gives empty rows no height, so the log
		// sits directly below row 1, separated only by its 10-pixel top inset.
		gridBagConstraintsEventLog.gridy = 4;
		gridBagConstraintsEventLog.ipady = 0;
		gridBagConstraintsEventLog.ipadx = 0;
		gridBagConstraintsEventLog.gridwidth = 3;
		gridBagConstraintsEventLog.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsEventLog.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraintsEventLog.weightx = 1.0;
		// This is the only component with a weighty above zero, so all extra vertical space on
		// resize goes to the event log.
		gridBagConstraintsEventLog.weighty = 1.0;
		gridBagConstraintsEventLog.insets = new java.awt.Insets(10, 0, 0, 0);
		this.getContentPane().add(this.scrollPaneEventLog, gridBagConstraintsEventLog);
	}


	/**
	 *initPanelProcess.
	 */
	protected void initPanelProcess() {

		// Layout options
		java.awt.GridBagLayout gridBagLayout = null;

		// GUI components
		this.panelProcess = new javax.swing.JPanel(new java.awt.GridBagLayout());
		// The panel gets its own GridBagLayout at construction; the unused local above plays no
		// part in the layout.
		this.panelProcess.setBorder(javax.swing.BorderFactory.createTitledBorder("Process Control"));

		// The buttons are created here in one order but placed top to bottom as Start, Cancel,
		// Delete, Ignore in column 0, rows 0 to 3.
		this.buttonCancelProcess = new javax.swing.JButton("Cancel Process");
		this.buttonDeleteProcess = new javax.swing.JButton("Delete Process");
		this.buttonStartProcess = new javax.swing.JButton("Start Process");
		this.buttonIgnoreProcess = new javax.swing.JButton("Ignore Process");

		// Each button sends its clicks to this frame's actionPerformed, which matches the button
		// by identity.
		this.buttonCancelProcess.addActionListener(this);
		this.buttonDeleteProcess.addActionListener(this);
		this.buttonStartProcess.addActionListener(this);
		this.buttonIgnoreProcess.addActionListener(this);

		java.awt.GridBagConstraints gridBagConstraintsButtonStartProcess = new java.awt.GridBagConstraints();
		gridBagConstraintsButtonStartProcess.gridx = 0;
		gridBagConstraintsButtonStartProcess.gridy = 0;
		gridBagConstraintsButtonStartProcess.ipady = 0;
		gridBagConstraintsButtonStartProcess.ipadx = 0;
		gridBagConstraintsButtonStartProcess.gridwidth = 1;
		gridBagConstraintsButtonStartProcess.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsButtonStartProcess.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsButtonStartProcess.weightx = 0.0;
		gridBagConstraintsButtonStartProcess.weighty = 0.0;
		gridBagConstraintsButtonStartProcess.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelProcess.add(buttonStartProcess, gridBagConstraintsButtonStartProcess);
		java.awt.GridBagConstraints gridBagConstraintsButtonCancelProcess = new java.awt.GridBagConstraints();
		gridBagConstraintsButtonCancelProcess.gridx = 0;
		gridBagConstraintsButtonCancelProcess.gridy = 1;
		gridBagConstraintsButtonCancelProcess.ipady = 0;
		gridBagConstraintsButtonCancelProcess.ipadx = 0;
		gridBagConstraintsButtonCancelProcess.gridwidth = 1;
		gridBagConstraintsButtonCancelProcess.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsButtonCancelProcess.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsButtonCancelProcess.weightx = 0.0;
		gridBagConstraintsButtonCancelProcess.weighty = 0.0;
		gridBagConstraintsButtonCancelProcess.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelProcess.add(buttonCancelProcess, gridBagConstraintsButtonCancelProcess);
		java.awt.GridBagConstraints gridBagConstraintsButtonDeleteProcess = new java.awt.GridBagConstraints();
		gridBagConstraintsButtonDeleteProcess.gridx = 0;
		gridBagConstraintsButtonDeleteProcess.gridy = 2;
		gridBagConstraintsButtonDeleteProcess.ipady = 0;
		gridBagConstraintsButtonDeleteProcess.ipadx = 0;
		gridBagConstraintsButtonDeleteProcess.gridwidth = 1;
		gridBagConstraintsButtonDeleteProcess.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsButtonDeleteProcess.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsButtonDeleteProcess.weightx = 0.0;
		gridBagConstraintsButtonDeleteProcess.weighty = 0.0;
		gridBagConstraintsButtonDeleteProcess.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelProcess.add(buttonDeleteProcess, gridBagConstraintsButtonDeleteProcess);
		java.awt.GridBagConstraints gridBagConstraintsButtonIgnoreProcess = new java.awt.GridBagConstraints();
		gridBagConstraintsButtonIgnoreProcess.gridx = 0;
		gridBagConstraintsButtonIgnoreProcess.gridy = 3;
		gridBagConstraintsButtonIgnoreProcess.ipady = 0;
		gridBagConstraintsButtonIgnoreProcess.ipadx = 0;
		gridBagConstraintsButtonIgnoreProcess.gridwidth = 1;
		gridBagConstraintsButtonIgnoreProcess.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsButtonIgnoreProcess.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsButtonIgnoreProcess.weightx = 0.0;
		gridBagConstraintsButtonIgnoreProcess.weighty = 0.0;
		// Only the last button has a 5-pixel bottom inset, which leaves a margin at the bottom
		// edge of the panel.
		gridBagConstraintsButtonIgnoreProcess.insets = new java.awt.Insets(5, 5, 5, 5);
		this.panelProcess.add(buttonIgnoreProcess, gridBagConstraintsButtonIgnoreProcess);
	}


	/**
	 *initPanelProcessConfiguration.
	 */
	protected void initPanelProcessConfiguration() {

		// Layout options
		java.awt.GridBagLayout gridBagLayout = null;

		// GUI components
		this.panelProcessConfiguration = new javax.swing.JPanel(new java.awt.GridBagLayout());
		this.panelProcessConfiguration.setBorder(javax.swing.BorderFactory.createTitledBorder("Process Configuration"));

		// Four label and text-field pairs, one pair per row, in the same order that
		// doActionStartProcess copies them.
		this.labelDbInstance = new javax.swing.JLabel("Db instance");
		this.textFieldDbInstance = new javax.swing.JTextField();
		this.labelDbName = new javax.swing.JLabel("Db name");
		this.textFieldDbName = new javax.swing.JTextField();
		this.labelElapsedTime = new JLabel("Elapsed Time");
		this.textFieldElapsedTime = new JTextField();
		this.labelFilter = new JLabel("Filter");
		this.textFieldFilter = new JTextField();
		
		java.awt.GridBagConstraints gridBagConstraintsLabelDbInstance = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelDbInstance.gridx = 0;
		// Rows start at gridy 1. With no component in row 0, that row takes no height.
		gridBagConstraintsLabelDbInstance.gridy = 1;
		// Each label gets 6 pixels of internal vertical padding, while text fields get none.
		gridBagConstraintsLabelDbInstance.ipady = 6;
		gridBagConstraintsLabelDbInstance.ipadx = 0;
		gridBagConstraintsLabelDbInstance.gridwidth = 1;
		gridBagConstraintsLabelDbInstance.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelDbInstance.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelDbInstance.weightx = 0.0;
		gridBagConstraintsLabelDbInstance.weighty = 0.0;
		gridBagConstraintsLabelDbInstance.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelProcessConfiguration.add(labelDbInstance, gridBagConstraintsLabelDbInstance);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldDbInstance = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldDbInstance.gridx = 1;
		gridBagConstraintsTextFieldDbInstance.gridy = 1;
		gridBagConstraintsTextFieldDbInstance.ipady = 0;
		gridBagConstraintsTextFieldDbInstance.ipadx = 0;
		gridBagConstraintsTextFieldDbInstance.gridwidth = 1;
		gridBagConstraintsTextFieldDbInstance.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldDbInstance.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// Text fields have weightx 1.0 and HORIZONTAL fill, so they take the panel's extra width
		// while labels keep their preferred size.
		gridBagConstraintsTextFieldDbInstance.weightx = 1.0;
		gridBagConstraintsTextFieldDbInstance.weighty = 0.0;
		gridBagConstraintsTextFieldDbInstance.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelProcessConfiguration.add(textFieldDbInstance, gridBagConstraintsTextFieldDbInstance);
		java.awt.GridBagConstraints gridBagConstraintsLabelDbName = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelDbName.gridx = 0;
		gridBagConstraintsLabelDbName.gridy = 2;
		gridBagConstraintsLabelDbName.ipady = 6;
		gridBagConstraintsLabelDbName.ipadx = 0;
		gridBagConstraintsLabelDbName.gridwidth = 1;
		gridBagConstraintsLabelDbName.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelDbName.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelDbName.weightx = 0.0;
		gridBagConstraintsLabelDbName.weighty = 0.0;
		gridBagConstraintsLabelDbName.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelProcessConfiguration.add(labelDbName, gridBagConstraintsLabelDbName);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldDbName = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldDbName.gridx = 1;
		gridBagConstraintsTextFieldDbName.gridy = 2;
		gridBagConstraintsTextFieldDbName.ipady = 0;
		gridBagConstraintsTextFieldDbName.ipadx = 0;
		gridBagConstraintsTextFieldDbName.gridwidth = 1;
		gridBagConstraintsTextFieldDbName.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldDbName.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTextFieldDbName.weightx = 1.0;
		gridBagConstraintsTextFieldDbName.weighty = 0.0;
		gridBagConstraintsTextFieldDbName.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelProcessConfiguration.add(textFieldDbName, gridBagConstraintsTextFieldDbName);
		
		java.awt.GridBagConstraints gridBagConstraintsLabelElapsedTime = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelElapsedTime.gridx = 0;
		gridBagConstraintsLabelElapsedTime.gridy = 3;
		gridBagConstraintsLabelElapsedTime.ipady = 6;
		gridBagConstraintsLabelElapsedTime.ipadx = 0;
		gridBagConstraintsLabelElapsedTime.gridwidth = 1;
		gridBagConstraintsLabelElapsedTime.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelElapsedTime.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelElapsedTime.weightx = 0.0;
		gridBagConstraintsLabelElapsedTime.weighty = 0.0;
		gridBagConstraintsLabelElapsedTime.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelProcessConfiguration.add(labelElapsedTime, gridBagConstraintsLabelElapsedTime);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldElapsedTime = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldElapsedTime.gridx = 1;
		gridBagConstraintsTextFieldElapsedTime.gridy = 3;
		gridBagConstraintsTextFieldElapsedTime.ipady = 0;
		gridBagConstraintsTextFieldElapsedTime.ipadx = 0;
		gridBagConstraintsTextFieldElapsedTime.gridwidth = 1;
		gridBagConstraintsTextFieldElapsedTime.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldElapsedTime.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTextFieldElapsedTime.weightx = 1.0;
		gridBagConstraintsTextFieldElapsedTime.weighty = 0.0;
		gridBagConstraintsTextFieldElapsedTime.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelProcessConfiguration.add(textFieldElapsedTime, gridBagConstraintsTextFieldElapsedTime);
		
		java.awt.GridBagConstraints gridBagConstraintsLabelFilter = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelFilter.gridx = 0;
		gridBagConstraintsLabelFilter.gridy = 4;
		gridBagConstraintsLabelFilter.ipady = 6;
		gridBagConstraintsLabelFilter.ipadx = 0;
		gridBagConstraintsLabelFilter.gridwidth = 1;
		gridBagConstraintsLabelFilter.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelFilter.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelFilter.weightx = 0.0;
		gridBagConstraintsLabelFilter.weighty = 0.0;
		gridBagConstraintsLabelFilter.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelProcessConfiguration.add(labelFilter, gridBagConstraintsLabelFilter);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldFilter = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldFilter.gridx = 1;
		gridBagConstraintsTextFieldFilter.gridy = 4;
		gridBagConstraintsTextFieldFilter.ipady = 0;
		gridBagConstraintsTextFieldFilter.ipadx = 0;
		gridBagConstraintsTextFieldFilter.gridwidth = 1;
		gridBagConstraintsTextFieldFilter.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldFilter.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTextFieldFilter.weightx = 1.0;
		gridBagConstraintsTextFieldFilter.weighty = 0.0;
		// The last row alone has a 5-pixel bottom inset, giving a margin under the filter field.
		gridBagConstraintsTextFieldFilter.insets = new java.awt.Insets(5, 5, 5, 5);
		this.panelProcessConfiguration.add(textFieldFilter, gridBagConstraintsTextFieldFilter);
	}


	/**
	 *initPanelRegistry.
	 */
	protected void initPanelRegistry () {

		// Layout options
		java.awt.GridBagLayout gridBagLayout = null;

		// GUI components
		this.panelRegistry = new javax.swing.JPanel(new java.awt.GridBagLayout());
		// Panel layout: labels in column 0, input fields in column 1, and the two buttons in
		// column 2.
		this.panelRegistry.setBorder(javax.swing.BorderFactory.createTitledBorder("Facade Registration"));

		this.labelUser = new javax.swing.JLabel("User");
		this.labelDb = new javax.swing.JLabel("Database");
		this.labelPwd = new javax.swing.JLabel("Password");
		this.textFieldUser = new javax.swing.JTextField();
		this.textFieldDb = new javax.swing.JTextField();
		this.textFieldPwd = new javax.swing.JPasswordField();
		this.buttonRegister = new javax.swing.JButton("Register");
		this.buttonUnregister = new javax.swing.JButton("Unregister");

		// The tab order user, database, password, Register, Unregister is set explicitly through
		// setNextFocusableComponent.
		this.textFieldUser.setNextFocusableComponent(this.textFieldDb);
		this.textFieldDb.setNextFocusableComponent(this.textFieldPwd);
		this.textFieldPwd.setNextFocusableComponent(this.buttonRegister);
		this.buttonRegister.setNextFocusableComponent(this.buttonUnregister);
		// Starting state: only Register is enabled. doActionRegister and doActionUnregister swap
		// the pair, so at most one of them is enabled through those paths.
		this.buttonRegister.setEnabled(true);
		this.buttonUnregister.setEnabled(false);

		this.buttonRegister.addActionListener(this);
		this.buttonUnregister.addActionListener(this);

		java.awt.GridBagConstraints gridBagConstraintsLabelUser = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelUser.gridx = 0;
		gridBagConstraintsLabelUser.gridy = 0;
		gridBagConstraintsLabelUser.ipady = 6;
		gridBagConstraintsLabelUser.ipadx = 0;
		gridBagConstraintsLabelUser.gridwidth = 1;
		gridBagConstraintsLabelUser.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelUser.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelUser.weightx = 0.0;
		gridBagConstraintsLabelUser.weighty = 0.0;
		gridBagConstraintsLabelUser.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelRegistry.add(labelUser, gridBagConstraintsLabelUser);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldUser = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldUser.gridx = 1;
		gridBagConstraintsTextFieldUser.gridy = 0;
		gridBagConstraintsTextFieldUser.ipady = 0;
		gridBagConstraintsTextFieldUser.ipadx = 0;
		gridBagConstraintsTextFieldUser.gridwidth = 1;
		gridBagConstraintsTextFieldUser.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldUser.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTextFieldUser.weightx = 1.0;
		gridBagConstraintsTextFieldUser.weighty = 0.0;
		gridBagConstraintsTextFieldUser.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelRegistry.add(textFieldUser, gridBagConstraintsTextFieldUser);
		java.awt.GridBagConstraints gridBagConstraintsButtonRegister = new java.awt.GridBagConstraints();
		// The buttons occupy column 2 beside the first two rows; the password row has nothing in
		// column 2.
		gridBagConstraintsButtonRegister.gridx = 2;
		gridBagConstraintsButtonRegister.gridy = 0;
		gridBagConstraintsButtonRegister.ipady = 0;
		gridBagConstraintsButtonRegister.ipadx = 0;
		gridBagConstraintsButtonRegister.gridwidth = 1;
		gridBagConstraintsButtonRegister.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsButtonRegister.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsButtonRegister.weightx = 0.0;
		gridBagConstraintsButtonRegister.weighty = 0.0;
		gridBagConstraintsButtonRegister.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelRegistry.add(buttonRegister, gridBagConstraintsButtonRegister);
		java.awt.GridBagConstraints gridBagConstraintsLabelDb = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelDb.gridx = 0;
		gridBagConstraintsLabelDb.gridy = 1;
		gridBagConstraintsLabelDb.ipady = 6;
		gridBagConstraintsLabelDb.ipadx = 0;
		gridBagConstraintsLabelDb.gridwidth = 1;
		gridBagConstraintsLabelDb.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelDb.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelDb.weightx = 0.0;
		gridBagConstraintsLabelDb.weighty = 0.0;
		gridBagConstraintsLabelDb.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelRegistry.add(labelDb, gridBagConstraintsLabelDb);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldDb = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldDb.gridx = 1;
		gridBagConstraintsTextFieldDb.gridy = 1;
		gridBagConstraintsTextFieldDb.ipady = 0;
		gridBagConstraintsTextFieldDb.ipadx = 0;
		gridBagConstraintsTextFieldDb.gridwidth = 1;
		gridBagConstraintsTextFieldDb.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldDb.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTextFieldDb.weightx = 1.0;
		gridBagConstraintsTextFieldDb.weighty = 0.0;
		gridBagConstraintsTextFieldDb.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelRegistry.add(textFieldDb, gridBagConstraintsTextFieldDb);
		java.awt.GridBagConstraints gridBagConstraintsButtonUnregister = new java.awt.GridBagConstraints();
		gridBagConstraintsButtonUnregister.gridx = 2;
		gridBagConstraintsButtonUnregister.gridy = 1;
		gridBagConstraintsButtonUnregister.ipady = 0;
		gridBagConstraintsButtonUnregister.ipadx = 0;
		gridBagConstraintsButtonUnregister.gridwidth = 1;
		gridBagConstraintsButtonUnregister.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Unregister uses fill NONE while Register fills horizontally, so the two buttons can
		// differ in width.
		gridBagConstraintsButtonUnregister.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsButtonUnregister.weightx = 0.0;
		gridBagConstraintsButtonUnregister.weighty = 0.0;
		gridBagConstraintsButtonUnregister.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelRegistry.add(buttonUnregister, gridBagConstraintsButtonUnregister);
		java.awt.GridBagConstraints gridBagConstraintsLabelPwd = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelPwd.gridx = 0;
		gridBagConstraintsLabelPwd.gridy = 2;
		gridBagConstraintsLabelPwd.ipady = 6;
		gridBagConstraintsLabelPwd.ipadx = 0;
		gridBagConstraintsLabelPwd.gridwidth = 1;
		gridBagConstraintsLabelPwd.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelPwd.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelPwd.weightx = 0.0;
		gridBagConstraintsLabelPwd.weighty = 0.0;
		gridBagConstraintsLabelPwd.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelRegistry.add(labelPwd, gridBagConstraintsLabelPwd);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldPwd = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldPwd.gridx = 1;
		gridBagConstraintsTextFieldPwd.gridy = 2;
		gridBagConstraintsTextFieldPwd.ipady = 0;
		gridBagConstraintsTextFieldPwd.ipadx = 0;
		gridBagConstraintsTextFieldPwd.gridwidth = 1;
		gridBagConstraintsTextFieldPwd.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldPwd.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTextFieldPwd.weightx = 1.0;
		gridBagConstraintsTextFieldPwd.weighty = 0.0;
		// The password field closes the panel with a 5-pixel bottom inset and no right inset, like
		// the other fields in this panel.
		gridBagConstraintsTextFieldPwd.insets = new java.awt.Insets(5, 5, 5, 0);
		this.panelRegistry.add(textFieldPwd, gridBagConstraintsTextFieldPwd);
	}


	/**
	 *initPanelStep.
	 */
	protected void initPanelStep() {

		// Layout options
		java.awt.GridBagLayout gridBagLayout = null;

		// GUI components
		this.panelStep = new javax.swing.JPanel(new java.awt.GridBagLayout());
		this.panelStep.setBorder(javax.swing.BorderFactory.createTitledBorder("Step Conntrol"));

		// The layout mirrors the registry panel: labels in column 0, stretching fields in column
		// 1, and Stop Step and Download File in column 2 of rows 0 and 1. The output path stands
		// alone in row 2.
		this.labelName = new javax.swing.JLabel("Step name");
		this.labelFileType = new javax.swing.JLabel("File type");
		this.labelOutputFilePath = new javax.swing.JLabel("Output File");
		this.textFieldName = new javax.swing.JTextField();
		this.textFieldFileType = new javax.swing.JTextField();
		this.textFieldOutputFilePath = new javax.swing.JTextField();
		this.buttonStopStep = new javax.swing.JButton("Stop Step");
		this.buttonDownloadFile = new javax.swing.JButton("Download File");

		// Both step buttons report to actionPerformed and then read the step name field at click
		// time.
		this.buttonStopStep.addActionListener(this);
		this.buttonDownloadFile.addActionListener(this);

		java.awt.GridBagConstraints gridBagConstraintsLabelName = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelName.gridx = 0;
		gridBagConstraintsLabelName.gridy = 0;
		gridBagConstraintsLabelName.ipady = 6;
		gridBagConstraintsLabelName.ipadx = 0;
		gridBagConstraintsLabelName.gridwidth = 1;
		gridBagConstraintsLabelName.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelName.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelName.weightx = 0.0;
		gridBagConstraintsLabelName.weighty = 0.0;
		gridBagConstraintsLabelName.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelStep.add(labelName, gridBagConstraintsLabelName);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldName = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldName.gridx = 1;
		gridBagConstraintsTextFieldName.gridy = 0;
		gridBagConstraintsTextFieldName.ipady = 0;
		gridBagConstraintsTextFieldName.ipadx = 0;
		gridBagConstraintsTextFieldName.gridwidth = 1;
		gridBagConstraintsTextFieldName.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldName.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTextFieldName.weightx = 1.0;
		gridBagConstraintsTextFieldName.weighty = 0.0;
		gridBagConstraintsTextFieldName.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelStep.add(textFieldName, gridBagConstraintsTextFieldName);
		java.awt.GridBagConstraints gridBagConstraintsButtonStopStep = new java.awt.GridBagConstraints();
		gridBagConstraintsButtonStopStep.gridx = 2;
		gridBagConstraintsButtonStopStep.gridy = 0;
		gridBagConstraintsButtonStopStep.ipady = 0;
		gridBagConstraintsButtonStopStep.ipadx = 0;
		gridBagConstraintsButtonStopStep.gridwidth = 1;
		gridBagConstraintsButtonStopStep.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsButtonStopStep.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsButtonStopStep.weightx = 0.0;
		gridBagConstraintsButtonStopStep.weighty = 0.0;
		gridBagConstraintsButtonStopStep.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelStep.add(buttonStopStep, gridBagConstraintsButtonStopStep);
		java.awt.GridBagConstraints gridBagConstraintsLabelFileType = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelFileType.gridx = 0;
		gridBagConstraintsLabelFileType.gridy = 1;
		gridBagConstraintsLabelFileType.ipady = 6;
		gridBagConstraintsLabelFileType.ipadx = 0;
		gridBagConstraintsLabelFileType.gridwidth = 1;
		gridBagConstraintsLabelFileType.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelFileType.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelFileType.weightx = 0.0;
		gridBagConstraintsLabelFileType.weighty = 0.0;
		gridBagConstraintsLabelFileType.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelStep.add(labelFileType, gridBagConstraintsLabelFileType);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldFileType = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldFileType.gridx = 1;
		gridBagConstraintsTextFieldFileType.gridy = 1;
		gridBagConstraintsTextFieldFileType.ipady = 0;
		gridBagConstraintsTextFieldFileType.ipadx = 0;
		gridBagConstraintsTextFieldFileType.gridwidth = 1;
		gridBagConstraintsTextFieldFileType.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldFileType.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTextFieldFileType.weightx = 1.0;
		gridBagConstraintsTextFieldFileType.weighty = 0.0;
		gridBagConstraintsTextFieldFileType.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelStep.add(textFieldFileType, gridBagConstraintsTextFieldFileType);
		java.awt.GridBagConstraints gridBagConstraintsButtonDownloadFile = new java.awt.GridBagConstraints();
		gridBagConstraintsButtonDownloadFile.gridx = 2;
		gridBagConstraintsButtonDownloadFile.gridy = 1;
		gridBagConstraintsButtonDownloadFile.ipady = 0;
		gridBagConstraintsButtonDownloadFile.ipadx = 0;
		gridBagConstraintsButtonDownloadFile.gridwidth = 1;
		gridBagConstraintsButtonDownloadFile.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsButtonDownloadFile.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsButtonDownloadFile.weightx = 0.0;
		gridBagConstraintsButtonDownloadFile.weighty = 0.0;
		gridBagConstraintsButtonDownloadFile.insets = new java.awt.Insets(5, 5, 0, 5);
		this.panelStep.add(buttonDownloadFile, gridBagConstraintsButtonDownloadFile);
		java.awt.GridBagConstraints gridBagConstraintsLabelOutputFilePath = new java.awt.GridBagConstraints();
		gridBagConstraintsLabelOutputFilePath.gridx = 0;
		gridBagConstraintsLabelOutputFilePath.gridy = 2;
		gridBagConstraintsLabelOutputFilePath.ipady = 6;
		gridBagConstraintsLabelOutputFilePath.ipadx = 0;
		gridBagConstraintsLabelOutputFilePath.gridwidth = 1;
		gridBagConstraintsLabelOutputFilePath.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsLabelOutputFilePath.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraintsLabelOutputFilePath.weightx = 0.0;
		gridBagConstraintsLabelOutputFilePath.weighty = 0.0;
		gridBagConstraintsLabelOutputFilePath.insets = new java.awt.Insets(5, 5, 0, 0);
		this.panelStep.add(labelOutputFilePath, gridBagConstraintsLabelOutputFilePath);
		java.awt.GridBagConstraints gridBagConstraintsTextFieldOutputFilePath = new java.awt.GridBagConstraints();
		gridBagConstraintsTextFieldOutputFilePath.gridx = 1;
		gridBagConstraintsTextFieldOutputFilePath.gridy = 2;
		gridBagConstraintsTextFieldOutputFilePath.ipady = 0;
		gridBagConstraintsTextFieldOutputFilePath.ipadx = 0;
		gridBagConstraintsTextFieldOutputFilePath.gridwidth = 1;
		gridBagConstraintsTextFieldOutputFilePath.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraintsTextFieldOutputFilePath.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsTextFieldOutputFilePath.weightx = 1.0;
		gridBagConstraintsTextFieldOutputFilePath.weighty = 0.0;
		// Only the output path row has a bottom inset, which closes the panel with a margin.
		gridBagConstraintsTextFieldOutputFilePath.insets = new java.awt.Insets(5, 5, 5, 0);
		this.panelStep.add(textFieldOutputFilePath, gridBagConstraintsTextFieldOutputFilePath);
	}


	/**
	 *processCanceled.
	 *
	 *@param p_event ProcessExecutionEvent
	 */
	public void processCanceled(ProcessExecutionEvent p_event) {

		// When the event carries an exception, the heading is followed directly by the event's
		// toString with no leading newline. Otherwise the heading alone is written, framed by
		// newlines.
		if (p_event.getException() != null) {
			textAreaEventLog.append("Process canceled!\n" + p_event.toString());
		}
		else {
			textAreaEventLog.append("\nProcess canceled!\n");
		}
	}


	/**
	 *processDeleted.
	 *
	 *@param p_event ProcessExecutionEvent
	 */
	public void processDeleted(ProcessExecutionEvent p_event) {

        // Same pattern as processCanceled: the event text is added only when an exception is
        // present.
        if(p_event.getException() != null){
            this.textAreaEventLog.append("Process deleted!\n" + p_event.toString() );
        }else{
            this.textAreaEventLog.append("\nProcess deleted!\n");
        }
        
	}


	/**
	 *processExecutionShutdown: the facade's ignoreProcess stops the dispatcher without a shutdown.
	 */
	public void processExecutionShutdown() {}


	/**
	 *processStatusChanged.
	 *
	 *@param p_event ProcessExecutionEvent
	 */
	public void processStatusChanged(ProcessExecutionEvent p_event)  {

		// On success the process status is logged under a heading. On failure only the event's
		// toString is written, with no heading or newline.
		if (p_event.getException() == null) {
		    
			PWHProcessStatus ps = p_event.getProcessStatus();
			
			this.textAreaEventLog.append( "\nStatus changed!\n" + ps.toString());
			
		} else {
			textAreaEventLog.append(p_event.toString());
		}
	}


	/**
	 *stepOutputRetrieved.
	 *
	 *@param p_event ProcessExecutionEvent
	 */
	public void stepOutputRetrieved( ProcessExecutionEvent p_event ) {

		// With an exception, nothing is displayed; only the heading and the event text are logged.
		if (p_event.getException() != null) {

			textAreaEventLog.append("\nStep output retrieved!\n" + p_event.toString());
		}
		else {

			// getAbsolutePath resolves a relative path against the working directory. For example,
			// out.html with working directory /work gives /work/out.html, which becomes both the
			// log text and the viewer caption.
			File filePath = p_event.getFilePath();
			String caption = filePath.getAbsolutePath();
			textAreaEventLog.append("\nStep output " + caption + " retrieved!\n");
			// The retrieved file is opened through HTMLView.displayFile, with its absolute path as
			// the caption.
			com.ibm.db2pm.services.swing.html.HTMLView.displayFile(filePath, caption);
		}
	}


	/**
	 *stepStopped.
	 *
	 *@param p_event ProcessExecutionEvent
	 */
	public void stepStopped(ProcessExecutionEvent p_event) {

		// With an exception, the event text follows the heading; otherwise only the heading is
		// logged.
		if (p_event.getException() != null) {

			textAreaEventLog.append("\nStep stopped!\n" + p_event.toString());
		}
		else {

			textAreaEventLog.append("\nStep stopped!\n");
		}
	}


	/**
	 *windowActivated.
	 *
	 *@param e WindowEvent
	 */
	public void windowActivated(WindowEvent e) {}


	/**
	 *windowClosed.
	 *
	 *@param e WindowEvent
	 */
	public void windowClosed(WindowEvent e) {}


	/**
	 *windowClosing.
	 *
	 *@param e WindowEvent
	 */
	public void windowClosing(WindowEvent e) {

		// A window-closing event is routed to the same dispose-and-exit path as File > Exit.
		this.doActionExit();
	}


	/**
	 *windowDeactivated.
	 *
	 *@param e WindowEvent
	 */
	public void windowDeactivated(WindowEvent e) {}


	/**
	 *windowDeiconified.
	 *
	 *@param e WindowEvent
	 */
	public void windowDeiconified(WindowEvent e) {}


	/**
	 *windowIconified.
	 *
	 *@param e WindowEvent
	 */
	public void windowIconified(WindowEvent e) {}


	/**
	 *windowOpened.
	 *
	 *@param e WindowEvent
	 */
	public void windowOpened(WindowEvent e) {}


}
