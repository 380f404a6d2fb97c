/*
 * A Swing test window for driving a UwoProcessExecutionDispatcher by hand and watching what it
 * reports. The user first builds a ConnectionPool from the connection panel. Starting the
 * dispatcher then passes that pool and a template id to a new dispatcher and registers the window
 * as its listener. The process and step buttons forward to that dispatcher, and the CLOB panel
 * writes a chosen file into a data set row through the same pool. Every action catches its own
 * exception, and every dispatcher callback writes to one shared event log, so failures and events
 * both appear as log text.
 */
package com.ibm.db2pm.pwh.uwo.log.facade.test;

import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessStatus;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionEvent;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionListener;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.framework.db.ConnectionPool;
import com.ibm.db2pm.pwh.uwo.log.facade.thread.UwoProcessExecutionDispatcher;
import com.ibm.db2pm.services.swing.html.HTMLView;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Serves as its own action, window and process-execution listener, so every button, the Exit menu
 * item and the dispatcher report back to methods of this one frame. The connectionPool and
 * dispatcher fields carry state from one button press to the next.
 */
public class DispatcherTesterWindow extends JFrame
	implements ActionListener, WindowListener, ProcessExecutionListener {

	protected JMenuBar menuBar = null;

	protected JMenu menuFile = null;

	protected JMenuItem menuItemExit = null;

	protected JPanel panelConnect = null;

	protected JLabel labelUser = null;

	protected JLabel labelDb = null;

	protected JLabel labelPwd = null;

	protected JTextField textFieldUser = null;

	protected JTextField textFieldDb = null;

	protected JPasswordField textFieldPwd = null;

	protected JButton buttonConnect = null;

	protected JButton buttonDisconnect = null;

	protected JPanel panelDispatcher = null;

	protected JLabel labelTemplateId = null;

	protected JTextField textFieldTemplateId = null;

	protected JButton buttonStartDispatcher = null;

	protected JButton buttonStopDispatcher = null;

	protected JPanel panelProcess = null;

	protected JButton buttonCancelProcess = null;

	protected JButton buttonDeleteProcess = null;

	protected JPanel panelStep = null;

	protected JLabel labelName = null;

	protected JLabel labelFileType = null;

	protected JLabel labelOutputFilePath = null;

	protected JTextField textFieldName = null;

	protected JTextField textFieldFileType = null;

	protected JTextField textFieldOutputFilePath = null;

	protected JButton buttonDownloadFile = null;

	protected JButton buttonStopStep = null;

	protected JPanel panelClob = null;
	
	protected JLabel labelDataSetId = null;
	
	protected JLabel labelInputFilePath = null;
	
	protected JTextField textFieldDataSetId = null;
	
	protected JTextField textFieldInputFilePath = null;
	
	protected JButton buttonUpdateClob = null;
	
	protected JButton buttonSelectInputFile = null;
	
	/**
	 * Created once at the end of init and reused for every file selection, so it keeps its own
	 * state between dialogs.
	 */
	protected JFileChooser fileChooser = null;
	
	/**
	 * The directory the chooser was in when its last dialog closed; it stays null until the first
	 * selection, and the chooser then opens at its default location.
	 */
	protected File fileChooserDirectory = null;
	
	/**
	 * Set only by doActionInputFilePath and read by doActionUpdateClob; it holds whatever the
	 * chooser last reported, which can be null.
	 */
	protected File inputFile;

	protected JScrollPane scrollPaneEventLog = null;
	
	protected JTextArea textAreaEventLog = null;

	/**
	 * Set by doActionConnect; until a connect succeeds it is null, and the dispatcher start and
	 * CLOB update both use whatever pool it holds.
	 */
	protected ConnectionPool connectionPool = null;

	/**
	 * Replaced by a new instance on each successful start; while it is still null, every process
	 * or step action throws, and that exception text goes to the log.
	 */
	protected UwoProcessExecutionDispatcher dispatcher = null;


	/**
	 * Both constructors leave all widget building to init, so a subclass gets the full window from
	 * either one.
	 */
	protected DispatcherTesterWindow() {
		super();
		init();
	}

	public DispatcherTesterWindow(String title) {
		super(title);
		init();
	}

	/**
	 * Picks the handler by comparing the event source with each stored component by identity; the
	 * action command read here is not used to choose. The wait cursor is set before and reset
	 * after the handler, and both happen on the event thread, so it shows for the whole
	 * synchronous call. Each handler but Exit catches Exception itself, so the reset is reached;
	 * Exit ends the VM first.
	 */
	public void actionPerformed(ActionEvent evt) {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String command = evt.getActionCommand();

		// The menu item is matched by reference, so the "exit" action command set in init plays no
		// part in choosing this branch.
		if (evt.getSource() == menuItemExit)
			doActionExit();
		else if (evt.getSource() == buttonCancelProcess)
			doActionCancelProcess();
		else if (evt.getSource() == buttonConnect)
			doActionConnect();
		else if (evt.getSource() == buttonDisconnect)
			doActionDisconnect();
		else if (evt.getSource() == buttonDeleteProcess)
			doActionDeleteProcess();
		else if (evt.getSource() == buttonDownloadFile)
			doActionDownloadFile();
		else if (evt.getSource() == buttonStartDispatcher)
			doActionStartDispatcher();
		else if (evt.getSource() == buttonStopDispatcher)
			doActionStopDispatcher();
		else if (evt.getSource() == buttonStopStep)
			doActionStopStep();
		else if (evt.getSource() == buttonUpdateClob)
			doActionUpdateClob();
		else if (evt.getSource() == buttonSelectInputFile)
			doActionInputFilePath();

		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Delegates to the current dispatcher; a failure, including calling before any dispatcher was
	 * started, is appended to the log under a "Cancel Process:" heading.
	 */
	protected void doActionCancelProcess() {

		try {
			dispatcher.cancelProcess();
		} catch (Exception e) {
			textAreaEventLog.append("Cancel Process:\n" + e.toString());
		}

	}

	/**
	 * Builds the JDBC URL by prefixing the database field, so entering SAMPLE yields
	 * "jdbc:db2:SAMPLE". The password field's char array is turned into a String for the pool
	 * constructor. The Initialize and Release buttons swap their enabled state only after the pool
	 * is built; when construction throws, the buttons stay as they were and the exception text is
	 * logged.
	 */
	protected void doActionConnect() {
		try {
			String user = textFieldUser.getText();
			String pwd = new String(textFieldPwd.getPassword());
			String database = "jdbc:db2:" + textFieldDb.getText();

			// Passes the user, password, URL and driver class name together with the fixed values
			// 8 and 5; a new pool replaces any earlier one held in the field.
			connectionPool = new ConnectionPool(user, pwd, database,
					"COM.ibm.db2.jdbc.app.DB2Driver", 8, 5);

			buttonConnect.setEnabled(false);
			buttonDisconnect.setEnabled(true);
		} catch (Exception e) {
			textAreaEventLog.append("Initialize Connection Pool:\n" + e.toString());
		}
	}

	/**
	 * The flag value true is passed straight to the dispatcher; any exception is logged under
	 * "Delete Process:".
	 */
	protected void doActionDeleteProcess() {

		try {
			dispatcher.deleteProcess(true);
		} catch (Exception e) {
			textAreaEventLog.append("Delete Process:\n" + e.toString());
		}

	}

	/**
	 * Releases the pool and only then swaps the button states, so a failing release leaves Release
	 * enabled for another try. The field still refers to the released pool afterwards.
	 */
	protected void doActionDisconnect() {
		try {
			connectionPool.release();
			buttonConnect.setEnabled(true);
			buttonDisconnect.setEnabled(false);
		} catch (Exception e) {
			textAreaEventLog.append("Release Connection Pool:\n" + e.toString());
		}

	}

	/**
	 * Reads the step name, the file type (handed over as the data set name) and an output path,
	 * and asks the dispatcher to write that step's output to the file. This method logs only
	 * failures; any report of success comes through the listener callbacks.
	 */
	protected void doActionDownloadFile() {
		try {
			String stepName = textFieldName.getText();
			String dataSetName = textFieldFileType.getText();
			String outputPath = textFieldOutputFilePath.getText();

			File outputFile = new File(outputPath);
			dispatcher.getStepOutput(stepName, dataSetName, outputFile);
		} catch (Exception e) {
			textAreaEventLog.append("Get Step Output:\n" + e.toString());
		}
	}

	/**
	 * Disposes the frame and then ends the whole VM with status 0, whatever state the dispatcher
	 * or pool is in.
	 */
	protected void doActionExit() {
		this.dispose();
		System.exit(0);
	}
	
	/**
	 * Restores the last used directory, so each dialog opens where the previous one ended. The
	 * dialog's return value is not checked; the chosen file is read from the chooser either way,
	 * and the path field changes only when that file is non-null.
	 */
	protected void doActionInputFilePath() {
		try {
			if (fileChooserDirectory != null) {
				fileChooser.setCurrentDirectory(fileChooserDirectory);
			}
			fileChooser.showOpenDialog(this);
			fileChooserDirectory = fileChooser.getCurrentDirectory();
			inputFile = fileChooser.getSelectedFile();
			if (inputFile != null) {
				textFieldInputFilePath.setText(inputFile.getAbsolutePath());
			}
		} catch (Exception e) {
			textAreaEventLog.append("Input File Path:\n" + e.toString());
		}
	}

	/**
	 * Parses the template id from text, so "42" becomes 42L, while an empty or non-numeric entry
	 * throws NumberFormatException before any dispatcher is made and the exception is logged. The
	 * window is added as listener before start, so it is already listening when the dispatcher
	 * begins work. The start and stop buttons swap state only if construction, registration and
	 * start all succeed.
	 */
	protected void doActionStartDispatcher() {

		try {
			Long templateId = new Long(textFieldTemplateId.getText());
			dispatcher = new UwoProcessExecutionDispatcher(connectionPool,
					templateId);
			dispatcher.addListener(this);
			dispatcher.start();

			buttonStartDispatcher.setEnabled(false);
			buttonStopDispatcher.setEnabled(true);
		} catch (Exception e) {
			textAreaEventLog.append("Start Dispatcher:\n" + e.toString());
		}
	}

	/**
	 * Removes the listener before stopping, so events the dispatcher fires while it shuts down no
	 * longer reach the log. The buttons return to their initial state only when both calls
	 * succeed.
	 */
	protected void doActionStopDispatcher() {

		try {
			dispatcher.removeListener(this);
			dispatcher.stop();

			buttonStartDispatcher.setEnabled(true);
			buttonStopDispatcher.setEnabled(false);
		} catch (Exception e) {
			textAreaEventLog.append("Stop Dispatcher:\n" + e.toString());
		}

	}

	/**
	 * Uses the same step name field as the download action, so both act on whichever step name is
	 * currently typed.
	 */
	protected void doActionStopStep() {
		try {
			String stepName = textFieldName.getText();
			dispatcher.stopStep(stepName);
		} catch (Exception e) {
			textAreaEventLog.append("Stop Step:\n" + e.toString());
		}
	}
	
	/**
	 * Writes the selected input file into one data set row. The id is parsed first, so a bad id
	 * fails before any connection is taken. The statement sets parameter 1 from a character stream
	 * over the file and parameter 2 from the id, runs the update, and commits only after
	 * executeUpdate returns. The connection goes back to the pool in a finally block, even when
	 * parsing the stream, the update or the commit throws. A null inputFile makes the FileReader
	 * constructor throw, and that is logged like any other failure.
	 */
	protected void doActionUpdateClob() {
		try {
			Long dataSetId = new Long(textFieldDataSetId.getText());

			Connection conn = connectionPool.requestConnection();
			try {
				// replace the CLOB data of the data set with the content of the selected input file
				PreparedStatement ps = conn.prepareStatement(
					"UPDATE DB2PM.PM_CDATASET SET DSC_DATA = ? WHERE DSC_DI_ID = ?");
				// Declared outside the inner try so the finally block can tell whether the reader
				// was ever opened.
				FileReader reader = null;
				try {
					reader = new FileReader(inputFile);
					// The stream length given is the file's byte count narrowed to int; for a
					// 1,024-byte file it is 1024.
					ps.setCharacterStream(1, reader, (int)inputFile.length());
					ps.setLong(2, dataSetId.longValue());
					ps.executeUpdate();
				} finally {
					// The nested finally closes the statement even when closing the reader throws.
					try {
						if (reader != null)
							reader.close();
					} finally {
						ps.close();
					}
				}
				// The commit is reached only when the update and both closes succeeded; on any
				// earlier exception it is skipped and control goes straight to the outer finally.
				conn.commit();
			} finally {
				connectionPool.releaseConnection(conn);
			}
		} catch (Exception e) {
			textAreaEventLog.append("Update Clob:\n" + e.toString());
		}
	}

	/**
	 * Appends the transaction's text and the exception's text with no separator or newline between
	 * them or after them.
	 */
	public void exceptionOccurred(TransactionEvent event) {
		textAreaEventLog.append(event.getTransaction().toString()
				+ event.getException().toString());
	}

	/**
	 * The panels must be built before initLayout, because initLayout adds the panel fields to the
	 * content pane and would fail on a panel that is still null. The menu item is wired to this
	 * listener like the buttons, and the frame starts at 800 by 600 pixels.
	 */
	protected void init() {
		menuBar = new JMenuBar();
		menuFile = new JMenu("File");
		menuItemExit = new JMenuItem("Exit");

		menuBar.add(menuFile);
		menuFile.add(menuItemExit);

		this.setJMenuBar(menuBar);

		menuItemExit.setActionCommand("exit");
		menuItemExit.addActionListener(this);

		this.getContentPane().setLayout(new GridBagLayout());

		this.setSize(800, 600);

		initPanelConnect();
		initPanelDispatcher();
		initPanelProcess();
		initPanelStep();
		initPanelClob();
		initEventLog();
		initLayout();
		
		fileChooser = new JFileChooser();
	}

	/**
	 * Wraps the log area in a scroll pane so long logs stay reachable; all handlers append to this
	 * one area.
	 */
	protected void initEventLog() {
		textAreaEventLog = new JTextArea();
		scrollPaneEventLog = new JScrollPane(textAreaEventLog);
		scrollPaneEventLog.setBorder(BorderFactory.createTitledBorder("Event Log"));
	}

	/**
	 * Places the panels on the content pane's grid: the connection panel spans three columns in
	 * row 0; the dispatcher, process and step panels share row 1; the CLOB panel and the log span
	 * all three columns in rows 4 and 5. Rows 2 and 3 hold nothing, so they take no height. Only
	 * the log has weighty 1, so it takes all extra vertical space. The process panel has weightx
	 * 0, so the dispatcher and step panels share the extra width while it keeps its preferred
	 * width.
	 */
	protected void initLayout() {

		GridBagConstraints gbcPanelConnect = new GridBagConstraints();
		gbcPanelConnect.gridx = 0;
		gbcPanelConnect.gridy = 0;
		gbcPanelConnect.ipady = 0;
		gbcPanelConnect.ipadx = 0;
		gbcPanelConnect.gridwidth = 3;
		gbcPanelConnect.anchor = GridBagConstraints.NORTHWEST;
		gbcPanelConnect.fill = GridBagConstraints.HORIZONTAL;
		gbcPanelConnect.weightx = 1;
		gbcPanelConnect.weighty = 0;
		gbcPanelConnect.insets = new Insets(0, 0, 0, 0);
		this.getContentPane().add(panelConnect, gbcPanelConnect);

		GridBagConstraints gbcPanelDispatcher = new GridBagConstraints();
		gbcPanelDispatcher.gridx = 0;
		gbcPanelDispatcher.gridy = 1;
		gbcPanelDispatcher.ipady = 0;
		gbcPanelDispatcher.ipadx = 0;
		gbcPanelDispatcher.gridwidth = 1;
		gbcPanelDispatcher.anchor = GridBagConstraints.NORTHWEST;
		gbcPanelDispatcher.fill = GridBagConstraints.BOTH;
		gbcPanelDispatcher.weightx = 1;
		gbcPanelDispatcher.weighty = 0;
		gbcPanelDispatcher.insets = new Insets(10, 0, 0, 0);
		this.getContentPane().add(panelDispatcher, gbcPanelDispatcher);

		GridBagConstraints gbcPanelProcess = new GridBagConstraints();
		gbcPanelProcess.gridx = 1;
		gbcPanelProcess.gridy = 1;
		gbcPanelProcess.ipady = 0;
		gbcPanelProcess.ipadx = 0;
		gbcPanelProcess.gridwidth = 1;
		gbcPanelProcess.anchor = GridBagConstraints.NORTH;
		gbcPanelProcess.fill = GridBagConstraints.BOTH;
		gbcPanelProcess.weightx = 0;
		gbcPanelProcess.weighty = 0;
		gbcPanelProcess.insets = new Insets(10, 0, 0, 0);
		this.getContentPane().add(panelProcess, gbcPanelProcess);

		GridBagConstraints gbcPanelStep = new GridBagConstraints();
		gbcPanelStep.gridx = 2;
		gbcPanelStep.gridy = 1;
		gbcPanelStep.ipady = 0;
		gbcPanelStep.ipadx = 0;
		gbcPanelStep.gridwidth = 1;
		gbcPanelStep.anchor = GridBagConstraints.NORTHWEST;
		gbcPanelStep.fill = GridBagConstraints.BOTH;
		gbcPanelStep.weightx = 1;
		gbcPanelStep.weighty = 0;
		gbcPanelStep.insets = new Insets(10, 0, 0, 0);
		this.getContentPane().add(panelStep, gbcPanelStep);
		
		GridBagConstraints gbcPanelClob = new GridBagConstraints();
		gbcPanelClob.gridx = 0;
		gbcPanelClob.gridy = 4;
		gbcPanelClob.ipady = 0;
		gbcPanelClob.ipadx = 0;
		gbcPanelClob.gridwidth = 3;
		gbcPanelClob.anchor = GridBagConstraints.NORTHWEST;
		gbcPanelClob.fill = GridBagConstraints.HORIZONTAL;
		gbcPanelClob.weightx = 1;
		gbcPanelClob.weighty = 0;
		gbcPanelClob.insets = new Insets(10, 0, 0, 0);
		this.getContentPane().add(panelClob, gbcPanelClob);
		
		GridBagConstraints gbcScrollPaneLog = new GridBagConstraints();
		gbcScrollPaneLog.gridx = 0;
		gbcScrollPaneLog.gridy = 5;
		gbcScrollPaneLog.ipady = 0;
		gbcScrollPaneLog.ipadx = 0;
		gbcScrollPaneLog.gridwidth = 3;
		gbcScrollPaneLog.anchor = GridBagConstraints.NORTHWEST;
		gbcScrollPaneLog.fill = GridBagConstraints.BOTH;
		gbcScrollPaneLog.weightx = 1;
		gbcScrollPaneLog.weighty = 1;
		gbcScrollPaneLog.insets = new Insets(10, 0, 0, 0);
		this.getContentPane().add(scrollPaneEventLog, gbcScrollPaneLog);
	}


	/**
	 * Lays out a two-row grid: data set id, its field and the Update Clob button, then the input
	 * file label, its path field and the Select File button. The fields take all extra width
	 * through weightx 1. Each label cell adds 6 pixels of internal height through ipady. Both
	 * buttons report to actionPerformed, which tells them apart by source.
	 */
	protected void initPanelClob() {

		GridBagConstraints grid = null;
		Insets insets = null;
		
		panelClob = new JPanel(new GridBagLayout());
		panelClob.setBorder(BorderFactory.createTitledBorder("CLOB Control"));
		
		labelDataSetId = new JLabel("Data Set Id");
		textFieldDataSetId = new JTextField();
		
		labelInputFilePath = new JLabel("Input File");
		buttonSelectInputFile = new JButton("Select File");
		textFieldInputFilePath = new JTextField();
		
		buttonUpdateClob = new JButton("Update Clob");
		buttonUpdateClob.addActionListener(this);
		
		buttonSelectInputFile.addActionListener(this);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 0;
		grid.ipady = 6;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelClob.add(labelDataSetId, grid);

		grid = new GridBagConstraints();
		grid.gridx = 1;
		grid.gridy = 0;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 1.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelClob.add(textFieldDataSetId, grid);
		
		grid = new GridBagConstraints();
		grid.gridx = 2;
		grid.gridy = 0;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 5);
		grid.insets = insets;
		panelClob.add(buttonUpdateClob, grid);
		
		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 1;
		grid.ipady = 6;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelClob.add(labelInputFilePath, grid);

		grid = new GridBagConstraints();
		grid.gridx = 1;
		grid.gridy = 1;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 1.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 5);
		grid.insets = insets;
		panelClob.add(textFieldInputFilePath, grid);
		
		grid = new GridBagConstraints();
		grid.gridx = 2;
		grid.gridy = 1;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 5, 5);
		grid.insets = insets;
		panelClob.add(buttonSelectInputFile, grid);
	}

	/**
	 * Uses the same three-column grid as the other panels for user, database and password, with
	 * Initialize beside the user field and Release beside the database field. Focus moves from
	 * user to database to password to Initialize to Release. Release starts disabled, so the pool
	 * must be built before it can be released.
	 */
	protected void initPanelConnect() {

		GridBagConstraints grid = null;
		Insets insets = null;

		panelConnect = new JPanel(new GridBagLayout());
		panelConnect.setBorder(BorderFactory
				.createTitledBorder("Database Connection Pool"));

		labelUser = new JLabel("User");
		labelDb = new JLabel("Database");
		labelPwd = new JLabel("Password");

		textFieldUser = new JTextField();
		textFieldDb = new JTextField();
		textFieldPwd = new JPasswordField();

		buttonConnect = new JButton("Intialize");
		buttonDisconnect = new JButton("Release");

		textFieldUser.setNextFocusableComponent(textFieldDb);
		textFieldDb.setNextFocusableComponent(textFieldPwd);
		textFieldPwd.setNextFocusableComponent(buttonConnect);
		buttonConnect.setNextFocusableComponent(buttonDisconnect);

		buttonConnect.setEnabled(true);
		buttonDisconnect.setEnabled(false);

		buttonConnect.addActionListener(this);
		buttonDisconnect.addActionListener(this);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 0;
		grid.ipady = 6;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelConnect.add(labelUser, grid);

		grid = new GridBagConstraints();
		grid.gridx = 1;
		grid.gridy = 0;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 1.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelConnect.add(textFieldUser, grid);
		
		grid = new GridBagConstraints();
		grid.gridx = 2;
		grid.gridy = 0;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 5);
		grid.insets = insets;
		panelConnect.add(buttonConnect, grid);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 1;
		grid.ipady = 6;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelConnect.add(labelDb, grid);

		grid = new GridBagConstraints();
		grid.gridx = 1;
		grid.gridy = 1;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 1.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelConnect.add(textFieldDb, grid);
		
		grid = new GridBagConstraints();
		grid.gridx = 2;
		grid.gridy = 1;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 5);
		grid.insets = insets;
		panelConnect.add(buttonDisconnect, grid);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 2;
		grid.ipady = 6;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelConnect.add(labelPwd, grid);

		grid = new GridBagConstraints();
		grid.gridx = 1;
		grid.gridy = 2;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 1.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 5, 0);
		grid.insets = insets;
		panelConnect.add(textFieldPwd, grid);
	}

	/**
	 * Start begins enabled and Stop disabled, so the first press must start a dispatcher. Stop
	 * sits in column 2 of row 1, under Start, with nothing beside it.
	 */
	protected void initPanelDispatcher() {
		GridBagConstraints grid = null;
		Insets insets = null;

		panelDispatcher = new JPanel(new GridBagLayout());
		panelDispatcher
				.setBorder(BorderFactory.createTitledBorder("Dispatcher Control"));

		labelTemplateId = new JLabel("TemplateId");
		textFieldTemplateId = new JTextField();
		buttonStartDispatcher = new JButton("Start Dispatcher");
		buttonStopDispatcher = new JButton("Stop Dispatcher");

		buttonStartDispatcher.addActionListener(this);
		buttonStopDispatcher.addActionListener(this);

		buttonStartDispatcher.setEnabled(true);
		buttonStopDispatcher.setEnabled(false);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 0;
		grid.ipady = 6;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelDispatcher.add(labelTemplateId, grid);

		grid = new GridBagConstraints();
		grid.gridx = 1;
		grid.gridy = 0;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 1.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelDispatcher.add(textFieldTemplateId, grid);

		grid = new GridBagConstraints();
		grid.gridx = 2;
		grid.gridy = 0;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 5);
		grid.insets = insets;
		panelDispatcher.add(buttonStartDispatcher, grid);
		
		grid = new GridBagConstraints();
		grid.gridx = 2;
		grid.gridy = 1;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 5, 5);
		grid.insets = insets;
		panelDispatcher.add(buttonStopDispatcher, grid);
	}

	/**
	 * Both buttons stay enabled at all times; this panel does not check whether a dispatcher
	 * exists, so that case is handled by the exception logging in the handlers.
	 */
	protected void initPanelProcess() {
		GridBagConstraints grid = null;
		Insets insets = null;

		panelProcess = new JPanel(new GridBagLayout());
		panelProcess.setBorder(BorderFactory.createTitledBorder("Process Control"));

		buttonCancelProcess = new JButton("Cancel Process");
		buttonDeleteProcess = new JButton("Delete Process");

		buttonCancelProcess.addActionListener(this);
		buttonDeleteProcess.addActionListener(this);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 0;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 5);
		grid.insets = insets;
		panelProcess.add(buttonCancelProcess, grid);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 1;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 5);
		grid.insets = insets;
		panelProcess.add(buttonDeleteProcess, grid);

	}

	/**
	 * The step name field in row 0 feeds both Stop Step and Download File. The file type field in
	 * row 1 and the output path field in row 2 are read only by the download.
	 */
	protected void initPanelStep() {
		GridBagConstraints grid = null;
		Insets insets = null;

		panelStep = new JPanel(new GridBagLayout());
		panelStep.setBorder(BorderFactory.createTitledBorder("Step Conntrol"));

		labelName = new JLabel("Step name");
		labelFileType = new JLabel("File type");
		labelOutputFilePath = new JLabel("Output File");
		textFieldName = new JTextField();
		textFieldFileType = new JTextField();
		textFieldOutputFilePath = new JTextField();
		buttonStopStep = new JButton("Stop Step");
		buttonDownloadFile = new JButton("Download File");

		buttonStopStep.addActionListener(this);
		buttonDownloadFile.addActionListener(this);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 0;
		grid.ipady = 6;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelStep.add(labelName, grid);

		grid = new GridBagConstraints();
		grid.gridx = 1;
		grid.gridy = 0;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 1.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelStep.add(textFieldName, grid);
		
		grid = new GridBagConstraints();
		grid.gridx = 2;
		grid.gridy = 0;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 5);
		grid.insets = insets;
		panelStep.add(buttonStopStep, grid);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 1;
		grid.ipady = 6;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelStep.add(labelFileType, grid);

		grid = new GridBagConstraints();
		grid.gridx = 1;
		grid.gridy = 1;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 1.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelStep.add(textFieldFileType, grid);
		
		grid = new GridBagConstraints();
		grid.gridx = 2;
		grid.gridy = 1;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 5);
		grid.insets = insets;
		panelStep.add(buttonDownloadFile, grid);

		grid = new GridBagConstraints();
		grid.gridx = 0;
		grid.gridy = 2;
		grid.ipady = 6;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.NONE;
		grid.weightx = 0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 0, 0);
		grid.insets = insets;
		panelStep.add(labelOutputFilePath, grid);

		grid = new GridBagConstraints();
		grid.gridx = 1;
		grid.gridy = 2;
		grid.ipady = 0;
		grid.ipadx = 0;
		grid.gridwidth = 1;
		grid.anchor = GridBagConstraints.NORTHWEST;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 1.0;
		grid.weighty = 0;
		insets = new Insets(5, 5, 5, 0);
		grid.insets = insets;
		panelStep.add(textFieldOutputFilePath, grid);
	}

	/**
	 * Like the other callbacks below, appends the event's own text when it carries an exception
	 * and a plain message otherwise.
	 */
	public void processCanceled(ProcessExecutionEvent event) {
		if (event.getException() != null)
			textAreaEventLog.append("Process canceled!\n" + event.toString());
		else
			textAreaEventLog.append("\nProcess canceled!\n");
	}

	public void processDeleted(ProcessExecutionEvent event) {
		if (event.getException() != null)
			textAreaEventLog.append("Process deleted!\n" + event.toString());
		else
			textAreaEventLog.append("\nProcess deleted!\n");
	}
	
	/**
	 * Without an exception, appends the status object's text with no newline, so consecutive
	 * status changes run together in the log.
	 */
	public void processStatusChanged(ProcessExecutionEvent event) {
		if (event.getException() != null)
			textAreaEventLog.append(event.toString());
		else {
			PWHProcessStatus processStatus = event.getProcessStatus();
			textAreaEventLog.append(processStatus.toString());
		}
	}

	/**
	 * On success, logs the retrieved file's absolute path and passes the file to
	 * HTMLView.displayFile, using that same path as the link text.
	 */
	public void stepOutputRetrieved(ProcessExecutionEvent event) {
		if (event.getException() != null)
			textAreaEventLog.append("\nStep output retrieved!\n" + event.toString());
		else {
			File filePath = event.getFilePath();
			String link = filePath.getAbsolutePath();
			textAreaEventLog.append("\nStep output " + link + " retrieved!\n");
			HTMLView.displayFile(filePath, link);
		}
	}

	public void stepStopped(ProcessExecutionEvent event) {
		if (event.getException() != null)
			textAreaEventLog.append("\nStep stopped!\n" + event.toString());
		else
			textAreaEventLog.append("\nStep stopped!\n");
	}

	public void windowActivated(WindowEvent event) {
	}

	public void windowClosed(WindowEvent event) {
	}

	/**
	 * The only window callback that does anything: it runs the same exit path as the menu item,
	 * ending the VM. The other window callbacks are empty.
	 */
	public void windowClosing(WindowEvent event) {
		doActionExit();
	}

	public void windowDeactivated(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowOpened(WindowEvent event) {
	}

}
