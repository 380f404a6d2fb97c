package com.ibm.db2pm.bpa.simulation;

import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * <tt>SimulationProgressDlg</tt> shows the progress of parsing and simulation.
 *  
 */
class SimulationProgressDlg extends JDialog {

	/**
	 * Command for the Cancel Button
	 */
	private static final String COMMAND_CANCEL = "cmd.cancel";

	/**
	 * NLS BUndle
	 */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");//$NON-NLS-1$

	
	
	/**
	 * <tt>SimulationEngine</tt> is the engine to show the progress
	 * for.
	 */
	protected SimulationEngine 	m_engine = null;	
	
	/**
	 * <tt>JLabel</tt>: The Current operation
	 */
	private JLabel m_operationLabel = null;

	/**
	 * <tt>JLabel</tt>: The Current Task.
	 */
	private JLabel m_taskLabel = null;

	/**
	 * <tt>JLabel</tt>: The Time Remaining.
	 */
	private JLabel m_remainingLabel = null;

	/**
	 * <tt>JProgressBar</tt>: The progress bar.
	 */
	private JProgressBar m_progressBar = null;

	/**
	 * <tt>JButton</tt>: The Cancel Button.
	 */
	private JButton m_cancelButton = null;

	/**
	 * <tt>JPanel</tt>: The Center Panel ;).
	 */
	private JPanel m_centerPanel = null;
	
	/**
	 * Label for the animated icon
	 */
	private AnimatedLabel m_animateLabel = null;
	
	
	/**
	 * The start time of the simulation.
	 * Used to calculate the remaining time.
	 */
	protected long m_startTime = 0; 
	
	
	/**
	 * The Event Handler.
	 */
	private EventHandler m_eventHandler = null;
	
	/**
	 * <tt>EventHandler</tt> receives the messages of the simulation
	 * engine and the action of the Cancel button.
	 	 */
	private class EventHandler implements MessageConsumer, ActionListener {

		/**
		 * is called when the simulation Engine posts a message
		 * @param msg the message posted
		 * @return true
		 */
		public boolean consumeMessage(Message msg) {
			// The engine registry is static, so this handler receives messages from every engine.
			// Only messages whose originator is this dialog's own engine are handled; all others
			// are ignored.
			if (msg.getOriginator() == SimulationProgressDlg.this.m_engine) {
				if (msg.getMessageType().equals("SIMENGINE:START")) {//$NON-NLS-1$
					// For START, the message object is a Boolean. True selects the parsing texts
					// and false selects the simulation texts.
					Boolean parsing = (Boolean) msg.getMessageObject();
					
					// initialize
					SimulationProgressDlg.this.m_startTime = System.currentTimeMillis(); // init for calculation of remaining
					// The start time is set first, so later percentages measure from this run.
					// Zero is below the estimate threshold, so the remaining time shows the
					// unknown text until progress reaches 3%.
					SimulationProgressDlg.this.setPercent(0);
					if (parsing) {
						SimulationProgressDlg.this.getOperationLabel().setText(SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCOPPARSE"));//$NON-NLS-1$
						SimulationProgressDlg.this.getTaskLabel().setText(SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCTASKPARSE"));//$NON-NLS-1$
					} else {
						SimulationProgressDlg.this.getOperationLabel().setText(SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCOPSIMULATE"));//$NON-NLS-1$
						SimulationProgressDlg.this.getTaskLabel().setText(SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCTASKSIMULATE"));//$NON-NLS-1$
					}
					// A cancel in an earlier run left the button disabled. The same dialog is
					// reused for each run, so it is enabled again here.
					SimulationProgressDlg.this.getCancelButton().setEnabled(true);

					// layout and show
					SimulationProgressDlg.this.getAnimateLabel().startTurning();
					// The dialog is recentred over its parent on every start, not only once in
					// initialize.
					if (SimulationProgressDlg.this.getParent() != null) {
						SimulationProgressDlg.this.setLocationRelativeTo(SimulationProgressDlg.this.getParent());
					}
					SimulationProgressDlg.this.setVisible(true);
				} else if (msg.getMessageType().equals("SIMENGINE:STOP") || msg.getMessageType().equals("SIMENGINE:CANCELED") || msg.getMessageType().equals("SIMENGINE:ERROR")) {//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					// undo above procedures
					SimulationProgressDlg.this.getAnimateLabel().stopTurning();
					// STOP, CANCELED and ERROR all end a run the same way. The dialog is hidden
					// rather than disposed, so the next START can show it again.
					SimulationProgressDlg.this.setVisible(false);
				} else if (msg.getMessageType().equals("SIMENGINE:INFO")) {//$NON-NLS-1$
					String line = (String) msg.getMessageObject();
					// Only INFO lines beginning with '#' carry progress, for example "  # 42 "
					// gives 42. Other lines and null payloads leave the bar unchanged.
					if (line != null && line.trim().startsWith("#")) {//$NON-NLS-1$
						line = line.trim().substring(1).trim();
						// set the percentage if the informations are provided.
						try {
							// If the text after '#' is not an integer, the exception is swallowed
							// and the previous value stays.
							SimulationProgressDlg.this.setPercent(Integer.parseInt(line));
						} catch (Throwable t) {
							// IGNORE
						}
					}
				}
			}
			// Returns true for every message, including messages from other engines.
			return true;
		}

		/**
		 * Cancel button is pressed.
		 */
		public void actionPerformed(ActionEvent evt) {
			if (evt.getActionCommand().equals(SimulationProgressDlg.COMMAND_CANCEL)) {
				SimulationProgressDlg.this.m_engine.cancelEngine();
				// The button stays disabled until the next START message, so only one cancel
				// request is sent per run.
				SimulationProgressDlg.this.getCancelButton().setEnabled(false); // disable button
			}
		}
	}
	
	
	/**
	 * Constructor 
	 */
	public SimulationProgressDlg(JDialog parent, SimulationEngine engine) {
		super(parent);
		// Precondition: the engine must not be null. The handler compares originators against it
		// and Cancel calls it.
		if (engine == null) {
			throw new IllegalArgumentException("The simulation engine can't be null");//$NON-NLS-1$
		}
		this.m_engine = engine;
		this.initialize();
	}
	
	/**
	 * dispose is overriden
	 */
	public void dispose() {
		// This uses the same handler instance that initialize registered, so the unregister
		// matches and the disposed dialog stops receiving engine messages.
		SimulationEngine.unregisterMessageConsumer(this.getEventHandler()); // deregister message consumer
		super.dispose();
	}
	
	/**
	 * Initialization
	 */
	private void initialize() {
		JPanel pnPanel = new JPanel();
		pnPanel.setName("Button holding panel");//$NON-NLS-1$
		pnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		pnPanel.add(this.getCancelButton());
		
		this.setName("Progress dialog");//$NON-NLS-1$
		this.setTitle(resNLSB1.getString("BPASIMGUI_PROCDIALOGTITLE"));//$NON-NLS-1$
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(this.getOperationLabel(), BorderLayout.NORTH);
		this.getContentPane().add(this.getCenterPanel(), BorderLayout.CENTER);
		this.getContentPane().add(pnPanel, BorderLayout.SOUTH);
		// The size is fixed and resizing is disabled. Column 1 of the center panel needs at least
		// 250 pixels of this width.
		this.setSize(350, 200);
		this.setResizable(false);
		if (this.getParent() != null) {
			this.setLocationRelativeTo(this.getParent());
		}
		
		// The dialog registers once, when it is built, and dispose removes the registration. The
		// dialog stays hidden until the engine posts START.
		SimulationEngine.registerMessageConsumer(this.getEventHandler()); // register message consumer
	}

	/**
	 * Sets the percent in the JProgressBar and the time remaining
	 * JLabel.
	 * @param percent the value 0..100
	 */
	protected void setPercent(int percent) {
		this.getProgressBar().setValue(percent);
		// The estimate is elapsed time per percent times the percent left. Example: 30 s at 20%
		// gives 1.5 s per percent times 80, so 120 s. Below 3% there is too little data, and at
		// 100% or more nothing remains; both cases show the unknown text.
		if (percent >= 3 && percent < 100) {
			long diff = System.currentTimeMillis() - this.m_startTime; // how long are we running
			double perPercent = (double) diff / percent;
			// The cast truncates to whole seconds.
			long sec = (long) (perPercent * (100.0d - percent) / 1000.0d);
			this.getRemainingLabel().setText(this.createTimeString(sec)); // set the remaining time.
		} else {
			this.getRemainingLabel().setText(SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCREMAINUNKNOWN"));//$NON-NLS-1$
		}
	}
	
	/**
	 * Creates the time string in the format [3 Hours, 30 Minutes]
	 * @param sec
	 * @return the string.
	 */
	private String createTimeString(long sec) {
		String strHours = SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCHOURS");//$NON-NLS-1$
		String strHour = SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCHOUR");//$NON-NLS-1$
		String strMinutes = SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCMINUTES");//$NON-NLS-1$
		String strMinute = SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCMINUTE");//$NON-NLS-1$
		String strSeconds = SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCSECONDS");//$NON-NLS-1$
		String time = null;
		long min = 0;
		long hour = 0;

		// round to 10 second steps or when the time is below 60 seconds to 5 second steps.
		if (sec >= 60) {
			// At 60 s or more, round half up to the nearest 10 s: 124 gives 120 and 125 gives 130.
			sec += 5;
			sec /= 10;
			sec *= 10;
		} else {
			// Below 60 s, add 3 and floor to a multiple of 5: 11 gives 10, 12 gives 15, and 57
			// gives 60, which then shows as 1 minute.
			sec += 3;
			sec = sec - (sec % 5);
		}
		// Split the seconds into hours, minutes and seconds: 3730 s gives 1 hour, 2 minutes and 10
		// seconds. The seconds are not shown once hours are present.
		min = sec / 60;
		sec %= 60;
		hour = min / 60;
		min %= 60;
		// calculated string (hours, minutes, seconds)
		if (hour < 10) {
			if (hour > 0) {
				if (min > 0) {
					time = MessageFormat.format("{0} {1}, {2} {3}", new Object[]{Long.toString(hour), (hour > 1 ? strHours : strHour), Long.toString(min), min > 1 ? strMinutes : strMinute});//$NON-NLS-1$
				} else {
					// Whole hours with zero minutes are shown as "< N hour(s)".
					time = MessageFormat.format(" < {0} {1}", new Object[]{Long.toString(hour), (hour > 1 ? strHours : strHour)});//$NON-NLS-1$
				}
			} else if (min > 0) {
				if (sec > 0) {
					time = MessageFormat.format("{0} {1}, {2} {3}", new Object[]{Long.toString(min), (min > 1 ? strMinutes : strMinute), Long.toString(sec), strSeconds});//$NON-NLS-1$
				} else {
					time = MessageFormat.format("{0} {1}", new Object[]{Long.toString(min), (min > 1 ? strMinutes : strMinute)});//$NON-NLS-1$
				}
			} else {
				// The seconds are a multiple of 5 here, so 0, 5 and 10 show "< 10" and 15 to 55
				// are shown as numbers.
				if (sec > 10) {// below 10 do not show
					time = MessageFormat.format("{0} {1}", new Object[]{Long.toString(sec), strSeconds});//$NON-NLS-1$
				} else {
					time = MessageFormat.format(" < 10 {0}", new Object[]{strSeconds});//$NON-NLS-1$
				}
			}
		} else {
			// 10 hours or more are shown as unknown remaining time
			time = SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCREMAINUNKNOWN");//$NON-NLS-1$
		}
		return time;
	}

	/**
	 * Creates the Center panel.
	 * @return the panel
	 */
	private JPanel getCenterPanel() {
		if (this.m_centerPanel == null) {
			MultiCellLayout mcl = new MultiCellLayout();
			MultiCellConstraints mcc = new MultiCellConstraints();

			JPanel timePanel = new JPanel();
			JLabel remainLead = new JLabel();
			remainLead.setName("Time remaining label");//$NON-NLS-1$
			remainLead.setLabelFor(this.getRemainingLabel());
			remainLead.setText(SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCREMAINLABEL"));//$NON-NLS-1$
			timePanel.setName("Panel for time label");//$NON-NLS-1$
			timePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			timePanel.add(remainLead);
			timePanel.add(this.getRemainingLabel());
			
			mcl.setHorizontalDocking(4);
			mcl.setVerticalDocking(2);
			mcl.setMinimumWidthOfColumn(0, 10);
			mcl.setMinimumWidthOfColumn(1, 250);
			this.m_centerPanel = new JPanel();
			this.m_centerPanel.setLayout(mcl);
			this.m_centerPanel.setName("Center panel");//$NON-NLS-1$
			
			// The constraints object is reused, and each later call sets only the fields it
			// changes. Width, height and alignment therefore carry over from earlier calls. Rows 1
			// to 3 of column 1 hold the task label, the bar and the time panel.
			mcc.setX(1).setY(1).setWidth(1).setHeight(1).setHorizontalAlignment(4);
			this.m_centerPanel.add(this.getTaskLabel(), mcc);
			mcc.setX(1).setY(2);
			this.m_centerPanel.add(this.getProgressBar(), mcc);
			mcc.setX(1).setY(3);
			this.m_centerPanel.add(timePanel, mcc);
			// The animated label spans all three rows in column 2.
			mcc.setX(2).setY(1).setHeight(3).setVerticalAlignment(4);
			this.m_centerPanel.add(this.getAnimateLabel(), mcc);
		}
		return this.m_centerPanel;
	}
	
	
	/**
	 * Creates the Operation Label.
	 * @return the label.
	 */
	protected JLabel getOperationLabel() {
		if (this.m_operationLabel == null) {
			this.m_operationLabel = new JLabel();
			this.m_operationLabel.setName("Current operation label");//$NON-NLS-1$
			this.m_operationLabel.setText("---");//$NON-NLS-1$
			this.m_operationLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		return this.m_operationLabel;
	}

	/**
	 * Creates the Task Label.
	 * @return the label.
	 */
	protected JLabel getTaskLabel() {
		if (this.m_taskLabel == null) {
			this.m_taskLabel = new JLabel();
			this.m_taskLabel.setName("Current task label");//$NON-NLS-1$
			this.m_taskLabel.setText("---");//$NON-NLS-1$
			this.m_taskLabel.setLabelFor(this.getProgressBar());
		}
		return this.m_taskLabel;
	}

	/**
	 * Creates the Remaining Time Label.
	 * @return the label.
	 */
	private JLabel getRemainingLabel() {
		if (this.m_remainingLabel == null) {
			this.m_remainingLabel = new JLabel();
			this.m_remainingLabel.setName("Time remaining label");//$NON-NLS-1$
			this.m_remainingLabel.setText(SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCREMAINUNKNOWN"));//$NON-NLS-1$
		}
		return this.m_remainingLabel;
	}
	
	/**
	 * Constructs the progress Bar
	 * @return the progress Bar
	 */
	private JProgressBar getProgressBar() {
		if (this.m_progressBar == null) {
			this.m_progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
			this.m_progressBar.setName("Progress showing bar");//$NON-NLS-1$
			this.m_progressBar.setMinimum(0);
			// The range 0..100 matches the percent values passed to setPercent.
			this.m_progressBar.setMaximum(100);
			this.m_progressBar.setValue(0);
		}
		return this.m_progressBar;
	}
	
	/**
	 * Creates the Cancel Button.
	 * @return the Cancel button.
	 */
	protected JButton getCancelButton() {
		if (this.m_cancelButton == null) {
			this.m_cancelButton = new JButton();
			this.m_cancelButton.setName("Cancel button");//$NON-NLS-1$
			this.m_cancelButton.setText(SimulationProgressDlg.resNLSB1.getString("BPASIMGUI_PROCCANCELBTN"));//$NON-NLS-1$
			this.m_cancelButton.setMnemonic('c');
			this.m_cancelButton.setActionCommand(SimulationProgressDlg.COMMAND_CANCEL);
			// The button shares the handler that receives engine messages, and actionPerformed
			// checks the command.
			this.m_cancelButton.addActionListener(this.getEventHandler());
		}
		return this.m_cancelButton;
	}
	
	/**
	 * retrieves the animate label to select the correct icon
	 * @return the animated label
	 */
	protected AnimatedLabel getAnimateLabel() {
		if (this.m_animateLabel == null) {
			ImageIcon[] icons = new ImageIcon[4];
			
			for (int i = 0; i < icons.length; i++) {
				// Loads four frames, /cp40g1.gif to /cp40g4.gif, from the classpath root.
				icons[i] = new ImageIcon(this.getClass().getResource("/cp40g" + String.valueOf(i + 1) + ".gif"), "Wheel Image " + i); //$NON-NLS-1$	//$NON-NLS-2$	//$NON-NLS-3$				
			}
			this.m_animateLabel = new AnimatedLabel(icons);
			this.m_animateLabel.setName("Animated label");//$NON-NLS-1$
		}
		return this.m_animateLabel;
	}
	
	/**
	 * retrieves (or creates and returns, if it does not exist) the event handler
	 * @return the event handler already existing or newly created
	 */
	private EventHandler getEventHandler() {
		// Created lazily as a single instance. The button listener, register and unregister must
		// all see the same object.
		if (this.m_eventHandler == null) {
			this.m_eventHandler = new EventHandler();
		}
		return this.m_eventHandler;
	}	
	
}
