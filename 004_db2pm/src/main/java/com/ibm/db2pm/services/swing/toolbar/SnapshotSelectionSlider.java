/*
 * Lets the user pick one timestamped snapshot counter from a history using a slider with zoom-in
 * and zoom-out buttons. setTOC stores the full history in theTOCTable and shows an inclusive
 * window of it, currentTODTable, bounded by downZoomRange and upZoomRange. The slider value maps
 * linearly onto the time span of that window; getCurrentSelected maps it back to the nearest
 * counter, and setCurrentSelected widens the window if needed before placing the thumb. A single
 * inner EventListener receives slider, button, mouse, key and component events: it fires
 * ChangeListeners when the chosen counter changes and ActionListeners when the user releases the
 * slider. DataSliderUI draws the down-pointing thumb, one tick per counter time, and an optional
 * interval band.
 */
package com.ibm.db2pm.services.swing.toolbar;

import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class SnapshotSelectionSlider extends javax.swing.JPanel {

	/**
	 * Multicaster chain that receives the "toolbar.starthistory" action sent when the user
	 * releases the mouse or a key on the slider.
	 */
	protected transient java.awt.event.ActionListener aActionListener = null;	

	protected transient javax.swing.event.ChangeListener aChangeListener = null;
	
	/**
	 * Supplies tooltips, label texts and the messages of the IllegalArgumentExceptions thrown
	 * below.
	 */
	private static java.util.ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //NLS_MAINCIM408
	
	private javax.swing.JLabel ivjTimeLabel = null;

	private javax.swing.JSlider ivjTimeSlider = null;

	private javax.swing.JButton ivjInButton = null;

	private javax.swing.JButton ivjOutButton = null;

	private javax.swing.JPanel ivjTitlePanel = null;

	private javax.swing.JPanel ivjZoomPanel = null;

	// The listener
	private EventListener listener = null;

	// All History Counter as Array
	private TODCounter[] theTOCTable = null;

	// A part from theTOCTable as Array
	private TODCounter[] currentTODTable = null;

	// the range of the currentHistoryTable
	private int downZoomRange = 0;
	/**
	 * downZoomRange and upZoomRange are the inclusive indices in theTOCTable of the first and last
	 * entries copied into currentTODTable.
	 */
	private int upZoomRange = 0;

	private JLabel lTimeMin;
	private JLabel lTimeMax;

	/**
	 * Built lazily by getCBZoomFactor.
	 */
	private JComboBox CBZoomfactor;

	/**
	 * Set once placeSliderPosition has moved the thumb; while it is false, the first
	 * componentShown event places the thumb on the newest counter.
	 */
	private boolean firstSelected = false;

	private JLabel lZoom;

	/**
	 * Stays true until setCurrentHistoryTable first finds more entries than half the slider width;
	 * on that first pass the zoom-in button is kept disabled.
	 */
	private boolean zoomStartSetting = true;

	/**
	 * In interval mode the thumb marks the end of an interval of todDiff milliseconds, which is
	 * shaded on the track.
	 */
	private boolean intervalMode = false;
	private long todDiff = 0;

	/**
	 * Repaints because DataSliderUI.paintTrack reads intervalMode and todDiff on every paint.
	 */
	public void setIntervalMode(boolean intervalMode) {
		this.intervalMode = intervalMode;
		repaint();
	}

	public void setTodDiff(long todDiff) {
		this.todDiff = todDiff;
		repaint();
	}

	/**
	 * Creates the slider and its components.
	 */
	public SnapshotSelectionSlider() {
		super();
		initialize();
	}

	public void addActionListener(java.awt.event.ActionListener listener) {
		// Registered listeners receive the "toolbar.starthistory" action from keyReleased and
		// mouseReleased in EventListener.
		aActionListener = java.awt.AWTEventMulticaster.add(aActionListener, listener);
	}

	public void addChangeListener(javax.swing.event.ChangeListener listener) {
		// Listeners are notified from EventListener.stateChanged whenever the counter nearest the
		// thumb changes.
		getListenerList().add(
				javax.swing.event.ChangeListener.class,
				listener);
	}

	// Estimate the maximum of the slider.
	private int calculateSliderMaximum() {
		// One slider step equals the smallest gap between neighbouring counters, so the maximum is
		// the window's span divided by that gap, rounded up. Example: times 0, 60000, 120000,
		// 150000 ms give a smallest gap of 30000 and a span of 150000, so the maximum is 5.
		if (currentTODTable.length >= 2) {
			// determine the smallest difference between 2 data
			long countTime;
			countTime =
				currentTODTable[1].getValueAsCalendar().getTime().getTime()
					- currentTODTable[0].getValueAsCalendar().getTime().getTime();
			if (currentTODTable.length > 2) {
				for (int i = 1; i < currentTODTable.length - 1; i++) {
					TODCounter x1 = currentTODTable[i + 1];
					TODCounter x2 = currentTODTable[i];
					long c = x1.getValueAsCalendar().getTime().getTime()
								 - x2.getValueAsCalendar().getTime().getTime();
					// The first gap is taken as is, but a later gap replaces it only if it is
					// smaller and over 1000 ms.
					if ((c < countTime) && (c > 1000)) {
						countTime = c;
					}
				}
			}
			if (countTime > 0) {
				long timeInterval;
				timeInterval =
					currentTODTable[currentTODTable.length - 1]
						.getValueAsCalendar()
						.getTime()
						.getTime()
						- currentTODTable[0].getValueAsCalendar().getTime().getTime();
				// Rounds up, so a span of 100000 with a step of 30000 gives 3 plus 1, which is 4.
				long maximum = timeInterval / countTime;
				if (timeInterval % countTime != 0) {
					maximum++;
				}
				return (int) maximum;
			}
		}
		// A window with fewer than two entries, or a first gap of zero or less, yields 0;
		// getCurrentSelected then returns the newest counter.
		return 0;
	}

	/**
	 * Getter for CBZoomfactor
	 *
	 * @return
	 */
	public JComboBox getCBZoomFactor() {
		// Created once with three fixed percentage entries; later calls return the same instance.
		if (CBZoomfactor == null) {
			try {
				CBZoomfactor = new JComboBox();
				CBZoomfactor.setName("CBZoomfactor");
				CBZoomfactor.addItem("100%");
				CBZoomfactor.addItem("200%");
				CBZoomfactor.addItem("300%");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return CBZoomfactor;
	}

	/**
	 * getCurrentSelected
	 * 
	 * @return TODCounter, the current selected TODCounterID
	 */
	public com.ibm.db2pm.hostconnection.counter.TODCounter getCurrentSelected() {
		// Returns null before any setTOC and the newest counter of the full table when the slider
		// maximum is 0. Otherwise it converts the thumb value into a time within the window and
		// returns the counter of currentTODTable nearest to that time.
		int index = 0;
		long currentVal = 0;
		long maxVal = 0;
		long minVal = 0;
		try {
			if (theTOCTable == null)
				return null;
			if (getTimeSlider().getMaximum() == 0)
				return theTOCTable[theTOCTable.length - 1];
			maxVal =
				currentTODTable[currentTODTable.length - 1].getValueAsCalendar().getTime().getTime();
			minVal = currentTODTable[0].getValueAsCalendar().getTime().getTime();
			// Example: window 0 to 150000 ms, maximum 5, value 3 gives 150000 * 3 / 5 = 90000 ms.
			currentVal = (maxVal - minVal) * getTimeSlider().getValue();
			long slidermax = getTimeSlider().getMaximum();
			long newVal = (currentVal / slidermax) + minVal;
			
			// find the counter of the current table nearest to the slider position
			Calendar temp = new GregorianCalendar();
			temp.setTime(new Date(newVal));
			// Stops at the first counter later than the computed time; if none is later, the index
			// ends at length.
			for (index = 0; index < currentTODTable.length; index++) {
				if (currentTODTable[index].getValueAsCalendar().after(temp)) break;
			}
			if (index > 0 && index < currentTODTable.length){
				Calendar a = currentTODTable[index - 1].getValueAsCalendar();
				Calendar b = currentTODTable[index].getValueAsCalendar();
				// The earlier neighbour wins only if it is strictly closer. For 90000 between
				// 60000 and 120000 both gaps are 30000, so 120000 is chosen.
				if (temp.getTime().getTime() - a.getTime().getTime() < b.getTime().getTime() - temp.getTime().getTime()){
					index--;
				}
			}
			
			// A time after the last counter selects the last counter.
			if (index >= currentTODTable.length)
				index = currentTODTable.length - 1;

		} catch (Exception e) {
			// On an exception, the trace is printed and the counter at the index reached so far is
			// returned.
			e.printStackTrace();
		}
		return currentTODTable[index];
	}

	/**
	 * @return javax.swing.JButton
	 */
	private JButton getInButton() {
		// Built once; its action goes to the shared EventListener, which narrows the window.
		if (ivjInButton == null) {
			try {
				ivjInButton = new JButton();
				ivjInButton.setName("InButton");
				ivjInButton.setToolTipText(resNLSB1.getString("Zoom_in")); //NLS_MAINCIM404
				ivjInButton.setText(""); //$NON-NLS-1$
				ivjInButton.setFocusPainted(false);
				ivjInButton.setBorderPainted(false);
				ivjInButton.setIcon(
					new javax.swing.ImageIcon(
						this.getClass().getResource("/scala-plus.gif"))); //$NON-NLS-1$
				ivjInButton.setPreferredSize(new java.awt.Dimension(30, 31));
				ivjInButton.setContentAreaFilled(false);
				ivjInButton.setMinimumSize(new java.awt.Dimension(30, 31));
				ivjInButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjInButton.addActionListener(getListener());
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return ivjInButton;
	}

	/**
	 * @return javax.swing.JSlider
	 */
	public javax.swing.JSlider getIvjTimeSlider() {
		return ivjTimeSlider;
	}

	/**
	 * @return EventListener
	 */
	private EventListener getListener() {
		// A single instance serves every listener role, so the remove calls in placeSliderPosition
		// and setEnabled detach the same object that was added.
		if (listener == null)
			listener = new EventListener();
		return listener;
	}

	/**
	 * @return EventListenerList
	 */
	private EventListenerList getListenerList() {
		// Holds the ChangeListeners as class/listener pairs for stateChanged to walk.
		if (listenerList == null)
			listenerList = new EventListenerList();
		return listenerList;
	}

	private EventListenerList listenerList = null;

	/**
	 * @return javax.swing.JButton
	 */
	private JButton getOutButton() {
		if (ivjOutButton == null) {
			try {
				ivjOutButton = new JButton();
				ivjOutButton.setName("OutButton");
				ivjOutButton.setToolTipText(resNLSB1.getString("Zoom_out")); //NLS_MAINCIM403
				ivjOutButton.setText(""); //$NON-NLS-1$
				ivjOutButton.setFocusPainted(false);
				ivjOutButton.setBorderPainted(false);
				ivjOutButton.setIcon(
					new javax.swing.ImageIcon(
						this.getClass().getResource("/scala-minus.gif"))); //$NON-NLS-1$
				ivjOutButton.setPreferredSize(new java.awt.Dimension(30, 31));
				ivjOutButton.setContentAreaFilled(false);
				ivjOutButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjOutButton.setMinimumSize(new java.awt.Dimension(30, 31));
				ivjOutButton.addActionListener(getListener());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjOutButton;
	}

	/**
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getTimeLabel() {
		if (ivjTimeLabel == null) {
			try {
				ivjTimeLabel = new javax.swing.JLabel();
				ivjTimeLabel.setName("TimeLabel");
				ivjTimeLabel.setToolTipText(resNLSB1.getString("Selected_History_Time")); //NLS_MAINCIM405
				ivjTimeLabel.setText(resNLSB1.getString("Current_Time_setting")); //NLS_MAINCIM407
				ivjTimeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjTimeLabel;
	}

	/**
	 * @return javax.swing.JSlider
	 */
	private javax.swing.JSlider getTimeSlider() {
		// Built once with DataSliderUI as its look.
		if (ivjTimeSlider == null) {
			try {
				ivjTimeSlider = new javax.swing.JSlider();
				ivjTimeSlider.setName("TimeSlider");
				ivjTimeSlider.setToolTipText("");
				ivjTimeSlider.setOrientation(javax.swing.JSlider.HORIZONTAL);
				ivjTimeSlider.setToolTipText(null);
				DataSliderUI sliderUI = new DataSliderUI(ivjTimeSlider);
				ivjTimeSlider.setUI(sliderUI);
				// The listener goes on the model, not on the slider, so placeSliderPosition can
				// detach it from the model while it sets a value.
				ivjTimeSlider.getModel().addChangeListener(getListener());
				// Snapping keeps the thumb on whole steps of the smallest counter gap.
				ivjTimeSlider.setSnapToTicks(true);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ivjTimeSlider;
	}

	/**
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getTitlePanel() {
		if (ivjTitlePanel == null) {
			try {
				ivjTitlePanel = new javax.swing.JPanel();
				ivjTitlePanel.setName("TitlePanel");
				ivjTitlePanel.setAlignmentX(0.0F);
				lZoom = new JLabel();
				lZoom.setName("lZoom"); //$NON-NLS-1$
				lZoom.setText(NLS_TOOLBAR.ZOOM_LABEL);
				lZoom.setLabelFor(getZoomPanel());
				// The time label stretches across columns 1 and 2; the zoom label and the zoom
				// buttons sit right-aligned in columns 3 and 4.
				ivjTitlePanel.setLayout(new GridBagLayout());
				GridBagConstraints constraintsTithlePanelComp = new GridBagConstraints();
				constraintsTithlePanelComp = new GridBagConstraints();
				constraintsTithlePanelComp.gridx = 1;
				constraintsTithlePanelComp.gridy = 1;
				constraintsTithlePanelComp.gridwidth = 2;
				constraintsTithlePanelComp.weightx = 1.0;
				constraintsTithlePanelComp.fill = GridBagConstraints.HORIZONTAL;
				constraintsTithlePanelComp.anchor = GridBagConstraints.WEST;
				constraintsTithlePanelComp.insets = new java.awt.Insets(0,0,0,0);
				// ivjTitlePanel is assigned above, so this nested getTitlePanel call returns the
				// panel under construction rather than building another.
				getTitlePanel().add(getTimeLabel(), constraintsTithlePanelComp);
				constraintsTithlePanelComp = new GridBagConstraints();
				constraintsTithlePanelComp.gridx = 3;
				constraintsTithlePanelComp.gridy = 1;
				constraintsTithlePanelComp.anchor = GridBagConstraints.EAST;
				constraintsTithlePanelComp.insets = new java.awt.Insets(0,0,0,0);
				getTitlePanel().add(lZoom, constraintsTithlePanelComp);
				constraintsTithlePanelComp = new GridBagConstraints();
				constraintsTithlePanelComp.gridx = 4;
				constraintsTithlePanelComp.gridy = 1;
				constraintsTithlePanelComp.anchor = GridBagConstraints.EAST;
				constraintsTithlePanelComp.insets = new java.awt.Insets(0,0,0,0);
				getTitlePanel().add(getZoomPanel(), constraintsTithlePanelComp);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjTitlePanel;
	}

	/**
	 * @return TODCounter[]
	 */
	public TODCounter[] getTOC() {
		return theTOCTable;
	}

	/**
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getZoomPanel() {
		if (ivjZoomPanel == null) {
			try {
				ivjZoomPanel = new javax.swing.JPanel();
				ivjZoomPanel.setName("ZoomPanel");
				ivjZoomPanel.setPreferredSize(new java.awt.Dimension(46, 15));
				ivjZoomPanel.setLayout(new java.awt.GridLayout());
				ivjZoomPanel.setMinimumSize(new java.awt.Dimension(20, 20));
				// ivjZoomPanel is already assigned, so the nested getter returns this same panel.
				getZoomPanel().add(getInButton(), getInButton().getName());
				ivjZoomPanel.add(getOutButton());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjZoomPanel;
	}

	/**
	 * handleException
	 * 
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes the components.
	 */
	private void initialize() {
		// Builds the whole layout: the title panel in row 1 and, in row 2, a slider panel holding
		// the slider with the minimum and maximum time labels under its ends. Mouse and key
		// listeners are attached later, by setEnabled(true), not here.
		try {
			lTimeMin = new JLabel();
			lTimeMin.setName("lTimeMin");
			lTimeMin.setFont(new java.awt.Font("Helvetica", 0, 10));
			lTimeMin.setText("");
			lTimeMin.setToolTipText(NLS_TOOLBAR.SLIDERLEFT_TOOLTIP);
			lTimeMax = new JLabel();
			lTimeMax.setName("lTimeMax");
			lTimeMax.setFont(new java.awt.Font("Helvetica", 0, 10));
			lTimeMax.setText("");
			lTimeMax.setToolTipText(NLS_TOOLBAR.SLIDERRIGHT_TOOLTIP);
			setName("SnapshotSelectionSlider"); //$NON-NLS-1$
			setPreferredSize(new java.awt.Dimension(302, 63));
			setLayout(new java.awt.GridBagLayout());
			setSize(302, 63);
			javax.swing.JPanel SliderPanel = new javax.swing.JPanel();
			SliderPanel.setName("SliderPanel"); //$NON-NLS-1$
			SliderPanel.setLayout(new GridBagLayout());
			SliderPanel.setAlignmentX(javax.swing.JComponent.CENTER_ALIGNMENT);
			java.awt.GridBagConstraints constraintsTimeSlider = new java.awt.GridBagConstraints();
			constraintsTimeSlider = new java.awt.GridBagConstraints();
			constraintsTimeSlider.gridx = 1;
			constraintsTimeSlider.gridy = 1;
			constraintsTimeSlider.gridwidth = 6;
			constraintsTimeSlider.weightx = 1.0;
			constraintsTimeSlider.fill = GridBagConstraints.HORIZONTAL;
			constraintsTimeSlider.anchor = GridBagConstraints.WEST;
			constraintsTimeSlider.insets = new java.awt.Insets(0,0,0,0);
			// The slider spans six columns so that lTimeMin in column 1 and lTimeMax in column 6
			// line up under its two ends.
			SliderPanel.add(getTimeSlider(), constraintsTimeSlider);
			constraintsTimeSlider = new java.awt.GridBagConstraints();
			constraintsTimeSlider.gridx = 1;
			constraintsTimeSlider.gridy = 2;
			constraintsTimeSlider.anchor = GridBagConstraints.WEST;
			constraintsTimeSlider.insets = new java.awt.Insets(3,5,0,0);
			SliderPanel.add(lTimeMin, constraintsTimeSlider);
			constraintsTimeSlider = new java.awt.GridBagConstraints();
			constraintsTimeSlider.gridx = 6;
			constraintsTimeSlider.gridy = 2;
			constraintsTimeSlider.anchor = GridBagConstraints.EAST;
			constraintsTimeSlider.insets = new java.awt.Insets(3,0,0,5);
			SliderPanel.add(lTimeMax, constraintsTimeSlider);
			java.awt.GridBagConstraints constraintsTitlePanel = new java.awt.GridBagConstraints();
			constraintsTitlePanel = new java.awt.GridBagConstraints();
			constraintsTitlePanel.gridx = 1;
			constraintsTitlePanel.gridy = 1;
			constraintsTitlePanel.weightx = 1.0;
			constraintsTitlePanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsTitlePanel.anchor = GridBagConstraints.WEST;
			constraintsTitlePanel.insets = new java.awt.Insets(0,5,0,5);
			add(getTitlePanel(), constraintsTitlePanel);
			java.awt.GridBagConstraints constraintsSliderPanel = new java.awt.GridBagConstraints();
			constraintsSliderPanel = new java.awt.GridBagConstraints();
			constraintsSliderPanel.gridx = 1;
			constraintsSliderPanel.gridy = 2;
			constraintsSliderPanel.weightx = 1.0;
			constraintsSliderPanel.anchor = GridBagConstraints.WEST;
			constraintsSliderPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsSliderPanel.insets = new java.awt.Insets(0,0,0,0);
			add(SliderPanel, constraintsSliderPanel);

		} catch (Throwable exception) {
			handleException(exception);
		}
		// Registered outside the try, so the first-show placement still happens if building the
		// components failed.
		addComponentListener(getListener());
	}

	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {

		try {
			// Standalone demo that shows the slider in a frame with ten generated counters.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

			javax.swing.JFrame frame = new javax.swing.JFrame();
			SnapshotSelectionSlider aSnapshotSelectionSlider = new SnapshotSelectionSlider();
			frame.setContentPane(aSnapshotSelectionSlider);
			frame.setSize(aSnapshotSelectionSlider.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.show();

			int testEntries = 10;
			TODCounter[] testTOC = new TODCounter[testEntries];
			Calendar now = new GregorianCalendar();
			// Each counter takes the current time, and the clock then moves ahead by i+1 hours, so
			// the gaps are 1, 2, ... 9 hours. This makes a span of 45 hours and a slider maximum
			// of 45.
			for (int i = 0; i < testEntries; i++) {
				testTOC[i] =
					new TODCounter(null, "Test", 1234, (short) 0x40, UtilityCollection.convertCalendarToTOD(now), 7);
				now.add(Calendar.HOUR, i + 1);
			}

			// Called after show(), because placeSliderPosition does nothing while the panel is
			// invisible.
			aSnapshotSelectionSlider.setTOC(testTOC);

			java.awt.Insets insets = frame.getInsets();
			frame.setSize(
				frame.getWidth() + insets.left + insets.right,
				frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * @param desiredCounter TODCounter
	 */
	private void placeSliderPosition(TODCounter desiredCounter) {
		// Hidden panels are left unplaced; componentShown places the thumb later if nothing was
		// placed yet.
		if (isVisible() == false)
			return;

		long maxVal = currentTODTable[currentTODTable.length - 1].getValueAsCalendar().getTime().getTime();
		long minVal = currentTODTable[0].getValueAsCalendar().getTime().getTime();

		long newVal = desiredCounter.getValueAsCalendar().getTime().getTime();

		getTimeLabel().setText(desiredCounter.toString());

		// A window whose first and last counters share one time has no span to divide, so the
		// thumb is left where it is.
		if ((maxVal - minVal) > 0) {
			// Detaching the model listener keeps programmatic placement from running stateChanged
			// and notifying ChangeListeners.
			getTimeSlider().getModel().removeChangeListener(getListener());
			// Inverse of getCurrentSelected: for 60000 ms in a 0 to 150000 ms window with maximum
			// 5, the value is round(300000 / 150000), which is 2.
			getTimeSlider().setValue(
				(int) Math.round(
					((newVal - minVal) * calculateSliderMaximum()) / (double) (maxVal - minVal)));
			getTimeSlider().getModel().addChangeListener(getListener());
			firstSelected = true;
		}

	}

	/**
	 * @param listener java.awt.event.ActionListener
	 */
	public void removeActionListener(java.awt.event.ActionListener listener) {
		aActionListener = java.awt.AWTEventMulticaster.remove(aActionListener, listener);
	}

	/**
	 * @param listener javax.swing.event.ChangeListener
	 */
	public void removeChangeListener(javax.swing.event.ChangeListener listener) {
		getListenerList().remove(
			javax.swing.event.ChangeListener.class,
			listener);
	}

	/**
	 * Makes the range newFirstTOC..newLastTOC of theTOCTable the current table.
	 */
	private void setCurrentHistoryTable(int newFirstTOC, int newLastTOC) {
		// Both bounds are inclusive indices into theTOCTable and must satisfy 0 <= newFirstTOC <=
		// newLastTOC < length, or arraycopy throws.
		currentTODTable = new TODCounter[newLastTOC - newFirstTOC + 1];
		System.arraycopy(theTOCTable, newFirstTOC, currentTODTable, 0, newLastTOC - newFirstTOC + 1);

		getTimeLabel().setToolTipText(currentTODTable[0] + " - " + currentTODTable[currentTODTable.length-1] );
		getTimeSlider().setToolTipText(NLS_TOOLBAR.SLIDERTOOLTIP);

		downZoomRange = newFirstTOC;
		upZoomRange = newLastTOC;

		// Calculate the maximum of the slider
		getTimeSlider().setMinimum(0);
		int newMaximum = calculateSliderMaximum();
		// Changing the maximum can clamp the current value, which the model reports to
		// stateChanged, because its listener stays attached here.
		getTimeSlider().setMaximum(newMaximum);
		getTimeSlider().revalidate();

		// Updates the end labels and the tick list that DataSliderUI draws for the new window.
		setTimeTicks();

		// adjust zoom buttons
		int preferredSize = getIvjTimeSlider().getWidth()/2;
		if (currentTODTable.length > preferredSize) {
			if (zoomStartSetting == true)
				getInButton().setEnabled(false);
			else
				getInButton().setEnabled(true);
			getOutButton().setEnabled(false);
			zoomStartSetting = false;
		} else {
			getInButton().setEnabled(false);
			getOutButton().setEnabled(true);
	  }

		// Overrides the branch above: zoom-out is enabled exactly when the window is narrower than
		// the full table.
		if( upZoomRange - downZoomRange < theTOCTable.length - 1 )
		  getOutButton().setEnabled( true );
		else
		  getOutButton().setEnabled( false );
	}

	/**
	 * setCurrentSelected
	 * 
	 * @param newSelectedCounter com.ibm.db2pm.hostconnection.counter.TODCounter
	 */
	public void setCurrentSelected(
		com.ibm.db2pm.hostconnection.counter.TODCounter newSelectedCounter) {
		// Finds the counter in theTOCTable that equals the argument, or else the one nearest in
		// time. It widens the window until that counter is inside it, then moves the thumb there.
		int index = 0;

		// preserve the old range of the currentHistoryTable
		int newFirstTOC = downZoomRange;
		int newLastTOC = upZoomRange;
		boolean changeHistoryTable = false;

		if (theTOCTable == null)
			return;

		// check the parameter
		if (newSelectedCounter == null)
			throw new IllegalArgumentException(
				resNLSB1.getString("The_parameter_val_can't_be")); //NLS_MAINCIM411

		// search an equal tod-value
		while ((index < theTOCTable.length)
			&& theTOCTable[index].equals(newSelectedCounter) == false)
			index++;

		// no equal counter found
		if (index == theTOCTable.length) {
			// search the nearest tod-value
			index = 0;
			// Fallback search: stops at the first counter later than the requested one, or at
			// length if none is later.
			while ((index < theTOCTable.length)
				&& theTOCTable[index].getValueAsCalendar().after(newSelectedCounter.getValueAsCalendar())
					== false)
				index++;
			// Steps back to the earlier counter only when the later one is strictly farther away;
			// ties keep the later one.
			if (index > 0 && index < theTOCTable.length)
				if (theTOCTable[index].getValueAsCalendar().getTime().getTime()
					- newSelectedCounter.getValueAsCalendar().getTime().getTime()
					> newSelectedCounter.getValueAsCalendar().getTime().getTime()
						- theTOCTable[index - 1]
						.getValueAsCalendar()
						.getTime()
						.getTime())
					index--;
			// A request later than every counter selects the last one.
			if (index == theTOCTable.length)
				index--;
		}

		TODCounter desired = theTOCTable[index];

		// Each pass centres a window twice the current length on the index and clamps it to the
		// table. Because the result always contains the index, one pass ends the loop.
		while (index < newFirstTOC || index > newLastTOC) {
			float zoompercent = 0.5f;
			// Example: a current length of 5 gives 10, a half-width of (10-1)>>1 = 4, and the
			// range index-4..index+4.
			int preferredSize = (int) (currentTODTable.length / zoompercent);
			newLastTOC = index + ((preferredSize - 1) >> 1);
			newFirstTOC = index - ((preferredSize - 1) >> 1);
			changeHistoryTable = true;

			// Example with 20 entries and index 18: 14..22 overshoots by 3 and shifts to 11..19. A
			// range that then starts below 0 is moved up to start at 0 and cut at the last entry.
			if (newLastTOC >= theTOCTable.length) {
				newFirstTOC -= newLastTOC - theTOCTable.length + 1;
				newLastTOC -= newLastTOC - theTOCTable.length + 1;
			}
			if (newFirstTOC < 0) {
				newLastTOC -= newFirstTOC;
				if (newLastTOC >= theTOCTable.length)
					newLastTOC = theTOCTable.length - 1;
				newFirstTOC = 0;
			}
		}

		// Calculate the new tics, if necessary
		if (changeHistoryTable)
			setCurrentHistoryTable(newFirstTOC, newLastTOC);

		// desired comes from theTOCTable, and the window now contains its index, so its time lies
		// within the window's span.
		placeSliderPosition(desired);

	}

	/**
	 * @param x boolean
	 */
	public void setEnabled(boolean x) {

		// lZoom and the two time labels must already exist; getTitlePanel and initialize create
		// them.
		super.setEnabled(x);
		getTimeSlider().setEnabled(x);
		getTitlePanel().setEnabled(x);
		getInButton().setEnabled(x);
		getOutButton().setEnabled(x);
		getTimeLabel().setEnabled(x);
		lZoom.setEnabled(x);
		lTimeMin.setEnabled(x);
		lTimeMax.setEnabled(x);

		// Removing first and re-adding only when enabling avoids duplicate registration. A
		// disabled slider therefore sends no "toolbar.starthistory" actions.
		ivjTimeSlider.removeMouseListener(getListener());
		ivjTimeSlider.removeKeyListener(getListener());
		if (x == true) {
			ivjTimeSlider.addMouseListener(getListener());
			ivjTimeSlider.addKeyListener(getListener());
		}
	}

	/**
	 * Updates the boundary labels and the time ticks of the slider.
	 */
	public void setTimeTicks() {
		// Requires currentTODTable to be set; it is read without a null check.
		lTimeMin.setText(currentTODTable[0].toString());
		lTimeMax.setText(currentTODTable[currentTODTable.length - 1].toString());
		// set time ticks for the slider
		long[] tickTimes = new long[currentTODTable.length];
		for (int i = 0; i < currentTODTable.length; i++)
			tickTimes[i] = currentTODTable[i].getValueAsCalendar().getTime().getTime();

		// notify UI -- We only have one.
		javax.swing.plaf.SliderUI sliderUI = getTimeSlider().getUI();
		// Only DataSliderUI knows about time ticks; another installed UI simply gets none.
		if (sliderUI instanceof DataSliderUI)
			((DataSliderUI) sliderUI).setTimeTicks(tickTimes);

	}

	/**
	 * setTOC
	 * 
	 * @param newTOCTable A Counter as an Array
	 */
	public void setTOC(TODCounter[] newTOCTable) {

		// preserve the currentSelected TODCounter
		TODCounter currentSelectedTODTOC = getCurrentSelected();

		// preserve the old range of the currentHistoryTable
		int newFirstTOC = -1;
		int newLastTOC = -1;

		// check the parameters
		if (newTOCTable == null)
			throw new IllegalArgumentException(
				resNLSB1.getString("The_newTOC_parameter_can't")); //NLS_MAINCIM412
		// An empty array is rejected as well as null, because the code below indexes the first and
		// last entries.
		if (newTOCTable.length < 1)
			throw new IllegalArgumentException(
				resNLSB1.getString("The_newTOC_has_to_have_at_")); //NLS_MAINCIM413

		// preserve the old range of the currentHistoryTable
		if (theTOCTable != null) {
			TODCounter firstTOC = null;
			TODCounter lastTOC = null;
			// Only a zoomed old window supplies boundary counters to look up; otherwise firstTOC
			// and lastTOC stay null.
			if (downZoomRange != 0 || upZoomRange < theTOCTable.length - 1) {
				firstTOC = theTOCTable[downZoomRange];
				lastTOC = theTOCTable[upZoomRange];
			}

			// search an equal firstTOC
			for (int i = 0; i < newTOCTable.length; i++)
				if (newTOCTable[i].equals(firstTOC)) {
					newFirstTOC = i;
					break;
				}

			// search an equal lastTOC
			if (newFirstTOC != -1)
				for (int i = newFirstTOC; i < newTOCTable.length; i++)
					if (newTOCTable[i].equals(lastTOC)) {
						// The last boundary is searched from the first one onward, so a kept range
						// is never reversed.
						newLastTOC = i;
						break;
					}
		}

		// copy newTOCTable
		theTOCTable = newTOCTable;

		// Calculate the new tics, if necessary
		// use the old range of the currentHistoryTable
		if (newFirstTOC == -1 || newLastTOC == -1)
			setCurrentHistoryTable(0, theTOCTable.length - 1);
		else
			setCurrentHistoryTable(newFirstTOC, newLastTOC);

		// The selection read at the start of setTOC came from the old table and is re-found here
		// by equality or nearest time. Without one, the newest counter is selected.
		if (currentSelectedTODTOC != null)
			setCurrentSelected(currentSelectedTODTOC);
		else
			setCurrentSelected(theTOCTable[theTOCTable.length - 1]);

	}

	/**
	 * Copies another slider's tables, window, selection flag, slider range and value, and label
	 * text into this one, then rebuilds the ticks. Nothing happens until the other slider holds a
	 * window.
	 */
	public void synchronizeWith(SnapshotSelectionSlider AnotherSnapshotSelectionSlider) {

		// 0. check if AnotherSnapshotSelectionSlider is fully initialized
		if (AnotherSnapshotSelectionSlider.currentTODTable == null)
			return;

		// 1. Copy
		currentTODTable = new TODCounter[AnotherSnapshotSelectionSlider.currentTODTable.length];
		// New arrays are made, but they hold the same TODCounter references as the other slider's
		// arrays.
		theTOCTable = new TODCounter[AnotherSnapshotSelectionSlider.theTOCTable.length];

		System.arraycopy(
			AnotherSnapshotSelectionSlider.currentTODTable,
			0,
			currentTODTable,
			0,
			AnotherSnapshotSelectionSlider.currentTODTable.length);
		System.arraycopy(
			AnotherSnapshotSelectionSlider.theTOCTable,
			0,
			theTOCTable,
			0,
			AnotherSnapshotSelectionSlider.theTOCTable.length);

		// zoomStartSetting and the enabled state of the zoom buttons are not copied.
		downZoomRange = AnotherSnapshotSelectionSlider.downZoomRange;
		upZoomRange = AnotherSnapshotSelectionSlider.upZoomRange;
		firstSelected = AnotherSnapshotSelectionSlider.firstSelected;

		// 2. synchronize Slider
		if (getTimeSlider().getMinimum() != AnotherSnapshotSelectionSlider.getTimeSlider().getMinimum())
			getTimeSlider().setMinimum(AnotherSnapshotSelectionSlider.getTimeSlider().getMinimum());

		if (getTimeSlider().getMaximum() != AnotherSnapshotSelectionSlider.getTimeSlider().getMaximum())
			getTimeSlider().setMaximum(AnotherSnapshotSelectionSlider.getTimeSlider().getMaximum());

		// This slider's model listener stays attached, so a changed value reaches stateChanged and
		// this slider's ChangeListeners.
		if (getTimeSlider().getValue() != AnotherSnapshotSelectionSlider.getTimeSlider().getValue())
			getTimeSlider().setValue(AnotherSnapshotSelectionSlider.getTimeSlider().getValue());

		if (getTimeLabel().getText().equals(AnotherSnapshotSelectionSlider.getTimeLabel().getText()) == false)
			getTimeLabel().setText(AnotherSnapshotSelectionSlider.getTimeLabel().getText());

		// 3. synchronize time ticks
		setTimeTicks();

	}

	/**
	 * Shared handler: stateChanged follows the slider model, actionPerformed zooms, mouse and key
	 * releases send the "toolbar.starthistory" action, and componentShown places the thumb on
	 * first display.
	 */
	private class EventListener extends ComponentAdapter implements ChangeListener, ActionListener, MouseListener, KeyListener {
		
	  /**
	   * Text of the counter last reported, used to suppress repeated notifications while the thumb
	   * is being dragged.
	   */
	  private String oldLabel;
	  
	  private EventListener(){

		  oldLabel=null;
		
	  }

    public void keyPressed(KeyEvent e){
    }

    public void keyReleased(KeyEvent e)
    {    	
        if(e == null)
            return;
                
        	
        // Sent with id 0 and this panel as source each time a key is released on the slider.
        aActionListener.actionPerformed(new ActionEvent(SnapshotSelectionSlider.this, 0, "toolbar.starthistory"));   //$NON-NLS-1$      
      
    }

    public void keyTyped(KeyEvent e){
    }

    public void mouseEntered(MouseEvent e){
    }

    public void mouseReleased(MouseEvent e)
    {
        if(e == null)
            return;
        
        // Sent when a mouse button is released on the slider, that is, once a drag or click ends.
        aActionListener.actionPerformed(new ActionEvent(SnapshotSelectionSlider.this, 0, "toolbar.starthistory"));   //$NON-NLS-1$      
    }

    public void mousePressed(MouseEvent e){
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e){
    }

    public void stateChanged(ChangeEvent e)
    {
      // Updates the time label and notifies ChangeListeners with this panel as source. Nothing
      // happens when there is no selection.
      Counter c = getCurrentSelected();
      Object[] listeners = getListenerList().getListenerList();
      if (c != null)
      {
      String s = c.toString();
      // During a drag, an unchanged counter is skipped; once adjusting ends, listeners are
      // notified even if the counter is the same.
      if(oldLabel!=null&&
           s.equalsIgnoreCase(oldLabel)&&
           getTimeSlider().getModel().getValueIsAdjusting())
       return;
      oldLabel=s;
      getTimeLabel().setText(s);
      getTimeLabel().repaint();
      // EventListenerList stores class/listener pairs, so the walk steps by two from the end and
      // calls the listener that follows each ChangeListener.class entry.
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        if (listeners[i] == ChangeListener.class)
          ((ChangeListener)listeners[i + 1]).stateChanged(new ChangeEvent(SnapshotSelectionSlider.this));
      }

      }

    }

    public void componentShown(ComponentEvent componentevent)
    {
        try
      {
        // Places the thumb on the newest counter of the window if nothing was placed before the
        // panel became visible; exceptions are ignored.
        if(!firstSelected && currentTODTable != null)
          placeSliderPosition(currentTODTable[currentTODTable.length - 1]);
      }
      catch(Exception exception) { }
      // Unregisters itself, so this runs on the first show only.
      removeComponentListener(this);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
      // Rebuilds the window around the selected counter: narrower for zoom-in, twice as wide for
      // zoom-out. It then reselects that counter.
      if(actionevent.getSource() == getInButton() || actionevent.getSource() == getOutButton())
      {
        TODCounter counter = getCurrentSelected();
        int newFirst = 0;
        int newLast = 0;

        if(counter != null)
        {
          int pos;
          // Searches by reference; the window's entries are the same objects as in theTOCTable, so
          // the selected counter is found at its index.
          for(pos = 0; pos < theTOCTable.length && theTOCTable[pos] != counter; pos++) { }
          int preferredSize;
          if(actionevent.getSource() == getInButton())
          {
            // Example: a length of 10 gives 6 and the window pos-2..pos+2 (5 entries); the floor
            // of 3 keeps at least three entries.
            preferredSize = (int)((double)currentTODTable.length / 1.5D);
            if(preferredSize < 3)
            {
              preferredSize = 3;
            }
            // Subtraction binds tighter than the shift, so this is (preferredSize-1)>>1.
            newLast = pos + (preferredSize - 1 >> 1);
            newFirst = pos - (preferredSize - 1 >> 1);
          } else
          {
            // Example: a length of 5 gives 10, a half-width of 4 and the window pos-4..pos+4.
            preferredSize = (int)((double)currentTODTable.length / 0.5D);
            newLast = pos + (preferredSize - 1 >> 1);
            newFirst = pos - (preferredSize - 1 >> 1);
          }
          // Same clamping as in setCurrentSelected: shift left past the end, then shift right past
          // 0 and cut at the last entry.
          if(newLast >= theTOCTable.length)
          {
            newFirst -= newLast - theTOCTable.length + 1;
            newLast -= newLast - theTOCTable.length + 1;
          }
          if(newFirst < 0)
          {
            newLast -= newFirst;
            if(newLast >= theTOCTable.length)
            {
              newLast = theTOCTable.length - 1;
            }
            newFirst = 0;
          }
          // The window must be set first so that setCurrentSelected finds the counter inside it
          // and only moves the thumb.
          setCurrentHistoryTable(newFirst, newLast);
          setCurrentSelected(counter);
        }
      }
    }

  }

	/**
	 * Slider look that draws counter times as ticks, a down-pointing thumb, an interval band, and
	 * single-step track clicks.
	 */
	class DataSliderUI extends javax.swing.plaf.basic.BasicSliderUI{
		/**
		 * Pixels a tick must lie left of the last drawn tick to be drawn too.
		 */
		private final int MINIMUM_TICK_DISTANCE = 2;
		
		private long[] m_arrTicks;
		
		private DataSliderUI(JSlider slider) {
			super(slider);
			m_arrTicks = null;
			slider.setOrientation(JSlider.HORIZONTAL);
		}
		
		public void setTimeTicks(long[] arrTicks) {
			if (null == arrTicks)
				return;
			// Copied and sorted so that the first and last entries are the earliest and latest
			// times; a null argument keeps the old ticks.
			m_arrTicks = new long[arrTicks.length];
			System.arraycopy(arrTicks, 0, m_arrTicks, 0, m_arrTicks.length);
	        Arrays.sort(m_arrTicks);
		}
		
		/**
		 * Draws the standard track, then the interval band when at least two ticks define a time
		 * span, then the ticks.
		 */
		public void paintTrack(Graphics g) {
			super.paintTrack(g);
			if (intervalMode && null != m_arrTicks && m_arrTicks.length > 1) {
				// The interval ends at the thumb and reaches todDiff back, on the scale of paintScale.
				int end = xPositionForValue(slider.getValue());
				// Converts todDiff into pixels with the track width over the tick time span.
				// Example: a track of 200 px, a span of 100000 ms and a todDiff of 25000 give 50
				// px.
				int width = (int) (trackRect.getWidth() * todDiff / (m_arrTicks[m_arrTicks.length - 1] - m_arrTicks[0]));
				g.setColor(getHighlightColor().darker());
				// A 4 px band centred on the track that ends at the thumb and is cut at the
				// track's left edge. With the thumb 30 px in, the 50 px example shows 30 px.
				g.fillRect(Math.max(trackRect.x, end - width), trackRect.y + trackRect.height / 2 - 2, Math.min(width, end - trackRect.x), 4);
			}
			paintScale(g);
		}
		
		/**
		 * Draws a rectangle with a triangle below it, pointing down, lit on the top and left and
		 * shaded on the right.
		 */
		public void paintThumb(Graphics g)
		{
		    Rectangle knobBounds = thumbRect;
		    int w = knobBounds.width;
		    int h = knobBounds.height;
		    // Half the thumb width, also used as the height of the triangular tip.
		    int x = w/2;        

		    g.translate(knobBounds.x, knobBounds.y);

		    g.setColor( slider.isEnabled() ? slider.getBackground() : slider.getBackground().darker());
		    // Fills the body, darker when the slider is disabled, and then the tip polygon.
		    g.fillRect( 1, 1, w-3, h-1-x);
		    Polygon p = new Polygon();
		    p.addPoint( 1, h-x);
		    p.addPoint( x-1, h-1);
		    p.addPoint( w-2, h-1-x);
		    g.fillPolygon(p);  


		    // Highlight on the top, left and lower-left edges, then black and shadow lines on the
		    // right and lower-right edges, for a raised look.
		    g.setColor(getHighlightColor());
		    g.drawLine(0, 0, w-2, 0);
		    g.drawLine(0, 1, 0, h-1-x);
		    g.drawLine(0, h-x, x-1, h-1);

		    g.setColor(Color.black);
		    g.drawLine(w-1, 0, w-1, h-2-x);
		    g.drawLine(w-1, h-1-x, w-1-x, h-1);

		    g.setColor(getShadowColor());
		    g.drawLine(w-2, 1, w-2, h-2-x);
		    g.drawLine(w-2, h-1-x, w-1-x, h-2);

		    // Undoes the translation so that later painting uses the original coordinates.
		    g.translate(-knobBounds.x, -knobBounds.y);

		}
		
	    /**
	     * Draws one tick per time at the bottom edge of the track, scaled linearly from the
	     * earliest to the latest time, and skips ticks that would crowd each other.
	     */
	    private void paintScale(Graphics g)
	    {
	      if (null == m_arrTicks)
	        return;
	      double dWidth = trackRect.getWidth();
	      int ty = (int) trackRect.getHeight();
	      int tx = (int) trackRect.getX();
	      // tw holds the track's y coordinate; with tx it moves the origin to the track's top-left
	      // corner.
	      int tw = (int) trackRect.getY();
	      g.translate(tx, tw);          
	      g.setColor(Color.black);
	      int nIdx = m_arrTicks.length;
	      long minTicks = m_arrTicks[0];
	      // Pixels per millisecond over the whole tick span.
	      double dDistance = dWidth / (m_arrTicks[nIdx-1] - minTicks);
	      // Starts beyond the right edge, so the latest tick is always drawn.
	      int nFirst = (int) dWidth+4;          
	      while(--nIdx >= 0) {
	        int nPos = (int) (dDistance * (m_arrTicks[nIdx] - minTicks));            
	        // Walking from the latest time back, a tick is drawn only if it lies more than 2 px
	        // left of the last drawn one. Example: 100 px over 0 to 2000 ms puts 1010 and 1000
	        // both at 50, so the tick at 1000 is skipped.
	        if (nPos < nFirst-MINIMUM_TICK_DISTANCE) {
	          // The first and last ticks are drawn longer, from ty-3 down to ty+1, to mark the
	          // ends of the window.
	          if (nIdx == 0 || nIdx+1 == m_arrTicks.length) 
	            g.drawLine(nPos, ty-3, nPos, ty+1);
	          else
	            g.drawLine( nPos, ty-1, nPos, ty+1);
	          nFirst = nPos;
	        }
	      }
	      g.translate(-tx, -tw);
	    }
		
	    /**
	     * A click in the track moves the value by one step toward the click, one smallest counter
	     * gap, instead of the default block scroll.
	     */
	    protected void scrollDueToClickInTrack(int dir)
	    {
	      scrolltoClick(dir);
	    }
	    public void scrolltoClick(int dir)
	    {
	      // Reads and sets the value while holding the slider's monitor.
	      synchronized(slider)
	      {
	        int nValue = slider.getValue();
	        slider.setValue(nValue + 1 * (dir>0?1:-1));
	      }
	    }
	  }
}
