/*
 * Builds the statistics detail window for one subsystem. The frame restores its refresh rate,
 * builds its menu, tool and snapshot bars from GUI description nodes, and embeds a
 * BaseGUIApplication chosen through DSExtractor.isZOS. That application renders the pages and
 * hands custom call areas and calculated counters back to the inner factories here. Interval and
 * delta toggles go through EventHandler, which broadcasts them as STATSYNCMESSAGE messages tagged
 * with the subsystem logic name; each registered handler then applies the processing mode and
 * syncs its toggles. Every refresh updates the application's TOD, the elapsed-time mode label here
 * and in StatisticSubWindow children, and the statement cache engine.
 */
package com.ibm.db2pm.statistics.detail;

import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.controller.HistoryTOCController;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.application.BaseGUIApplication;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMException;
import com.ibm.db2pm.services.swing.status.StatusLine;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBarItem;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBarToggleItem;
import com.ibm.db2pm.statistics.detail.zos.StatementCacheEngine;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class StatisticDetail
extends CommonISFrame
implements BaseApplicationInterface, StatisticConstants
{
	/** Resource bundle NLSB1 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/** Copyright tag */
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

	/**
	 * Created lazily by getStatisticEventHandler, which also registers it with the message broker.
	 * dispose unregisters this same instance, so the reference must not be replaced once it
	 * exists.
	 */
	private EventHandler eventHandler = null;

	/**
	 * Created lazily with this frame as its owner; every refresh calls its receive and dispose
	 * shuts it down.
	 */
	private StatementCacheEngine statementCacheEngine = null;
	/**
	 * Passed to the BaseGUIApplication at construction, so the application can ask this frame to
	 * build the call areas it cannot lay out itself.
	 */
	private CallAreaFactory callAreaFactory = null;
	/**
	 * Installed as the application's calculator in initialize.
	 */
	private CalculatedCounterFactory calculatorFactory = null;

	/** Contains information about the application */
	private BaseGUIApplication baseGUIApplication = null;
	private Node rootNode = null;

	/**
	 * Built once by getDetailMainPanel; holds the time row above the application component.
	 */
	private JPanel detailMainPanel = null;

	/**
	 * The key handed to the application for its detail windows; created once, so every request
	 * gets the same object.
	 */
	private StatisticFrameKey statisticFrameKey = null;
	/**
	 * Lazily created helper used for GUI node lookups, component searches by name and the time
	 * label.
	 */
	private StatisticUtilities utilities = null;


	/**
	 * Constructor
	 * 
	 * @param parentFrame
	 * @param aFrameKey
	 * @param aSubsystem
	 * @param systemInfo
	 */
	public StatisticDetail(PMFrame parentFrame, FrameKey aFrameKey, Subsystem aSubsystem, HashMap systemInfo )
	{
		// The superclass gets a fixed title here; initialize replaces it with the localized one.
		super(parentFrame, aFrameKey, aSubsystem, "Statistic Details");
		// System info must be set before initialize, because getBaseGUIApplication, reached from
		// initialize, uses it to pick the application name and the subwindow class. A null map
		// leaves whatever the superclass holds.
		if (systemInfo != null)
			setSystemInfo(systemInfo);
		initialize();
	}

	/**
	 * Method that will be called when the frame
	 * is disposed.
	 * 
	 */
	public void dispose()
	{

		// An exception in this block skips the rest of its cleanup steps, but super.dispose below
		// is still attempted in its own try.
		try
		{
			// The handler is detached from the frame and from the broker, so no further
			// STATSYNCMESSAGE reaches a disposed window.
			removeActionListener(getStatisticEventHandler());
			CentralMessageBroker.unregisterConsumer("STATSYNCMESSAGE", getStatisticEventHandler());
			getStatementCacheEngine().shutdown();
			if (getFrameKey() != null && getFrameKey().getPersistencyKey() != null)
			{
				// Uses the same "STADET" key and "/autoRefresh" suffix that initialize reads, so
				// the next window for this persistency key starts with the current refresh rate.
				// Skipped when the frame key or its persistency key is null.
				PersistenceHandler.setPersistentObject("STADET", getFrameKey().getPersistencyKey() + "/autoRefresh", getSnapshotToolBar().getRefreshRateValue());
			}
			getBaseGUIApplication().dispose();
		}
		catch (Exception e)
		{
			// ignored
		}

		try
		{
			super.dispose();
		}
		catch (Throwable t)
		{
			// ignored
		}

	}

	/**
	 * Get the BaseGUIApplication of this frame
	 * 
	 * @return BaseGUIApplication
	 * 
	 * @throws PMException
	 */
	public BaseGUIApplication getBaseGUIApplication()
	throws PMException
	{

		// Created once and cached. The order matters: system info and the subwindow class are set
		// before setupApplication, and the separate menu bar node and the key listener are added
		// after it.
		if (baseGUIApplication == null)
		{

			String applicationName = null;

			// Both isZOS checks read the same system info, so the application name and the
			// subwindow class always belong to the same platform branch.
			if (DSExtractor.isZOS(getSystemInfo()))
				applicationName = "db2_zos_statistics";
			else
				applicationName = "db2_uwo_statistics";

			baseGUIApplication = new BaseGUIApplication(((SubsystemFrameKey) this.getFrameKey()).getSubsystem(), applicationName, getCallAreaFactory());

			baseGUIApplication.setFunctionName("dgokstat");

			baseGUIApplication.setSystemInfo(getSystemInfo());

			if (DSExtractor.isZOS(getSystemInfo()))
				baseGUIApplication.setDetailsWindowClass(zosSubWindowClass == null ? zosSubWindowClass = loadClass("com.ibm.db2pm.statistics.detail.zos.ZOSSubWindow") : zosSubWindowClass);
			else
				baseGUIApplication.setDetailsWindowClass(uwoSubWindowClass == null ? uwoSubWindowClass = loadClass("com.ibm.db2pm.statistics.detail.uwo.UWOSubWindow") : uwoSubWindowClass);

			baseGUIApplication.setupApplication();
			baseGUIApplication.setSeperateMenuBarNode(getUtilities().getFirstGUINodeWithName("MenuBar"));
			baseGUIApplication.addKeyListener(getKeyListener());
		}

		return baseGUIApplication;

	}

	/**
	 * Lazily created single instance, so repeated calls return the object the application already
	 * holds.
	 */
	private CalculatedCounterFactory getCalculatorFactory()
	{

		if (calculatorFactory == null)
		{
			calculatorFactory = new CalculatedCounterFactory();
		}

		return calculatorFactory;

	}

	private CallAreaFactory getCallAreaFactory()
	{

		if (callAreaFactory == null)
		{
			callAreaFactory = new CallAreaFactory();
		}

		return callAreaFactory;

	}

	/**
	 * 
	 * Returns main panel (Time Row and detail window)
	 * 
	 * @return main panel
	 */
	protected JPanel getDetailMainPanel()
	{

		// Built only once. A Throwable is passed to handleExceptionPublic. If it occurs before the
		// panel object is created, null is returned and the next call tries again.
		if (detailMainPanel == null)
		{
			try
			{

				// One constraints object is reused for each add. GridBagLayout copies the
				// constraints when a component is added, so later field changes do not affect
				// components already placed.
				GridBagConstraints GridBagConstraints = new GridBagConstraints();

				JLabel deltaIntervalLabel = new JLabel();
				deltaIntervalLabel.setName("DeltaIntervalMode");
				deltaIntervalLabel.setText("Delta: --/--");
				// The mode label starts hidden with placeholder text; setModeText later fills and
				// shows it.
				deltaIntervalLabel.setVisible(false);

				// Finds the refresh interval label inside the inherited time panel by component
				// name. When it is absent, no inner panel is built and pTimes is added unchanged.
				refreshTimeLabel = (JLabel) getUtilities().findSubComponent(pTimes, "Refresh Time Interval");

				/*
				 * Move the refresh time label into an inner panel next to the mode label
				 */
				if (refreshTimeLabel != null)
				{

					JPanel timePanel = new JPanel();
					timePanel.setName("InnerTimePanel");
					timePanel.setLayout(new GridBagLayout());

					// The label is taken out of pTimes before it goes into timePanel, since a
					// component can have only one parent.
					pTimes.remove(refreshTimeLabel);

					GridBagConstraints.gridx = 1;
					GridBagConstraints.gridy = 0;
					GridBagConstraints.anchor = GridBagConstraints.WEST;
					GridBagConstraints.weightx = 1.0d;
					GridBagConstraints.weighty = 0.0d;
					GridBagConstraints.ipady = 0;
					timePanel.add(deltaIntervalLabel, GridBagConstraints);

					GridBagConstraints.gridx = 2;
					GridBagConstraints.anchor = GridBagConstraints.EAST;
					GridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
					// A 30-pixel left inset keeps the refresh label apart from the mode label in
					// column 1.
					GridBagConstraints.insets = new Insets(0, 30, 0, 0);
					timePanel.add(refreshTimeLabel, GridBagConstraints);

					GridBagConstraints.gridx = 2;
					GridBagConstraints.fill = GridBagConstraints.NONE;
					GridBagConstraints.anchor = GridBagConstraints.EAST;
					GridBagConstraints.weightx = 0.0d;
					GridBagConstraints.weighty = 0.0d;
					GridBagConstraints.insets = new Insets(0, 10, 0, 0);
					// The inner panel joins pTimes at column 2, anchored east without stretching
					// and with a 10-pixel left gap.
					pTimes.add(timePanel, GridBagConstraints);

					// Fresh constraints, so the fill, insets and anchor set for the inner panel do
					// not carry into the main panel layout.
					GridBagConstraints = new GridBagConstraints();

				}

				detailMainPanel = new JPanel();
				detailMainPanel.setName("DetailMainPanel");
				detailMainPanel.setLayout(new GridBagLayout());

				GridBagConstraints.gridx = 1;
				GridBagConstraints.gridy = 1;
				GridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				GridBagConstraints.anchor = GridBagConstraints.EAST;
				GridBagConstraints.weightx = 1.0d;
				GridBagConstraints.weighty = 0.0d;
				GridBagConstraints.ipady = 0;
				GridBagConstraints.insets = new Insets(5, 10, 0, 10);
				// Row 1 holds the time row, stretched horizontally. Row 2 below gets weighty 1.0
				// and fill BOTH, so the application takes all the remaining height.
				detailMainPanel.add(pTimes, GridBagConstraints);

				GridBagConstraints.gridy = 2;
				GridBagConstraints.fill = GridBagConstraints.BOTH;
				GridBagConstraints.anchor = GridBagConstraints.WEST;
				GridBagConstraints.weighty = 1.0d;
				GridBagConstraints.insets = new Insets(5, 0, 0, 0);
				// Creates the application here if it does not exist yet.
				detailMainPanel.add(getBaseGUIApplication(), GridBagConstraints);

			}
			catch (Throwable e)
			{
				handleExceptionPublic(e);
			}

		}

		return detailMainPanel;

	}

	/**
	 * Returns the inherited dataCtrl. It stays null until initialize copies the application's
	 * controller or EventHandler.actionPerformed adopts one. calculateCounter and consumeMessage
	 * check for null.
	 */
	protected BaseController getFrameDataController()
	{
		return dataCtrl;
	}

	public MessageBox getMessageBox() {
		return msg;
	}

	/**
	 * Passed through call for the printing of attributes, instance runtime data
	 *</p>
	 *
	 * @return Printable data in a per sub panel structure.
	 *
	 * @see com.ibm.db2pm.framework.snapshot.CommonISPrintPanels
	 */
	public CommonISPrintPanels getPrintablePanels()
	{

		try
		{
			// Delegates to the application; on failure the error is reported and null is returned.
			return(getBaseGUIApplication().getPrintablePanels());
		}
		catch (Exception e)
		{
			handleExceptionPublic(e);
		}
		return(null);

	}

	public StatementCacheEngine getStatementCacheEngine()
	{

		if (statementCacheEngine == null)
		{
			statementCacheEngine = new StatementCacheEngine(this);
		}

		return statementCacheEngine;

	}

	/**
	 * The handler is registered with the broker only on first creation, so it appears once in the
	 * consumer list. initialize adds the same instance as the frame's action and window listener.
	 */
	protected EventHandler getStatisticEventHandler()
	{
		if (eventHandler == null)
		{
			eventHandler = new EventHandler(this);
			CentralMessageBroker.registerConsumer("STATSYNCMESSAGE", eventHandler);
		}
		return eventHandler;
	}

	/**
	 * Fixed base UID "stadetsub"; equalsUnique compares it together with the parent frame.
	 */
	private StatisticFrameKey getStatisticFrameKey()
	{
		if (statisticFrameKey == null)
		{
			statisticFrameKey = new StatisticFrameKey(this);
			statisticFrameKey.setBaseUID("stadetsub");
		}
		return statisticFrameKey;
	}

	/**
	 * Returns the common status line for the CommonISFrame compliant entity.
	 * </p>
	 *
	 * @return The common status line.
	 */
	public StatusLine getStatusLine()
	{
		return(super.getStatusLine());
	}

	public Subsystem getSubsystem()
	{
		return aSubsystem;
	}

	public StatisticUtilities getUtilities()
	{
		if (utilities == null)
		{
			utilities = new StatisticUtilities(this);
		}
		return utilities;
	}

	/**
	 * INTERNAL Method to initialize the instance.
	 *
	 */
	protected void initialize()
	{

		/*
		 * 
		 * Restore the value of Refresh Rate
		 */
		String persistentRefreshRateValue = null;
		// Reads the value that dispose stores. A null or empty string leaves the toolbar's current
		// rate. getFrameKey must be non-null here, since it is dereferenced without a check.
		persistentRefreshRateValue = (String) PersistenceHandler.getPersistentObject("STADET", getFrameKey().getPersistencyKey() + "/autoRefresh");
		if ((persistentRefreshRateValue != null) && !persistentRefreshRateValue.equals(""))
		{
			getSnapshotToolBar().setRefreshRateValue(persistentRefreshRateValue);
		}

		setName( getTitle() );

		// Set dimensions of this subsystem's window and other settings homogeneous
		// to all subsystem windows.

		setSize(800, 600);
		// The 800 by 600 size matches the width and height that StatisticFrameKey reports.
		setIconImage("statistics16.gif");
		setStatusLineVisible(true);

		/*
		 * 
		 * Configure common PM for I/S window
		 */
		try
		{

			/*
			 * 
			 * Configure menu bar
			 */
			buildMenuBar(getUtilities().getFirstGUINodeWithName("MenuBar"));

			/*
			 * 
			 * Configure tool bar
			 */
			setToolBarVisible(buildToolBar(getUtilities().getFirstGUINodeWithName("ToolBar")));

			/*
			 * 
			 * Configure snapshot tool bar
			 */
			buildSnapshotToolBar(getUtilities().getFirstGUINodeWithName("SnapshotToolBar"));
			getSnapshotToolBar().setVisible(true);
			// History browsing starts disabled; the frame itself listens for slider changes.
			getSnapshotToolBar().setEnabledHistory(false);
			getSnapshotToolBar().getHistorySlider().addChangeListener(this);
		}
		catch (Throwable th)
		{
			handleExceptionPublic(th);
		}

		try
		{

			/*
			 * 
			 * define frame title
			 */
			String frameTitle = getSubsystem().getLogicName() + " - " + resNLSB1.getString("Statistic_Details");

			/*
			 * Set frame title
			 */
			setTitle(frameTitle);

			// The handler, key, title, icon and calculator are installed before setupFrame and
			// before the panel is added. setDataCtrl copies the application's controller, so
			// getFrameDataController works from the start.
			getBaseGUIApplication().addActionListener(getStatisticEventHandler());
			getBaseGUIApplication().setFrameKey(getStatisticFrameKey());
			getBaseGUIApplication().setDetailTitle(frameTitle);
			getBaseGUIApplication().setIconImage("statistics16.gif");
			getBaseGUIApplication().setCalculator(getCalculatorFactory());
			setDataCtrl(getBaseGUIApplication().getDataCtrl());

			this.setupFrame();

			this.getContentPane().add(getDetailMainPanel());

			// Settings are restored last, once the application sits in the content pane.
			getBaseGUIApplication().restoreSettings();

		}
		catch (Throwable e)
		{
			handleExceptionPublic(e);
		}

		/*
		 * 
		 * Register ActionListener
		 */
		addActionListener(getStatisticEventHandler());
		// Window events reach the handler, whose windowClosing calls dispose.
		addWindowListener(getStatisticEventHandler());

	}

	public void jumpToPage(String pageName)
	{

		try
		{
			// PMException from creating the application is reported rather than thrown.
			getBaseGUIApplication().jumpToPage(pageName);
		}
		catch (PMException e)
		{
			handleExceptionPublic(e);
		}

	}

	protected void passActionEventToCommonISFrame(ActionEvent e)
	{
		// Lets EventHandler pass events on to CommonISFrame's default handling, which it cannot
		// reach directly as a static nested class.
		super.actionPerformed(e);
	}

	private void propagateDataToChildren()
	{
	}

	/**
	 * The application gets the new TOD and a refresh flag, the mode label is recomputed from the
	 * controller's counter table, and then the statement cache engine receives. An exception stops
	 * the remaining steps and is reported.
	 */
	public void refreshDataEvent(TODCounter newTODCounter)
	{

		try
		{

			getBaseGUIApplication().setCurrentTOD(newTODCounter);
			getBaseGUIApplication().setRefresh(true);

			setDeltaIntervalText();

			getStatementCacheEngine().receive();

			propagateDataToChildren();

		}
		catch (Exception e)
		{
			handleExceptionPublic(e);
		}

	}

	/**
	 * Same sequence as the TOD variant, but it clears the application's current TOD with null.
	 * consumeMessage calls this after changing the processing mode.
	 */
	public void refreshDataEvent(ActionEvent actionEvent)
	{

		try
		{

			getBaseGUIApplication().setCurrentTOD(null);
			getBaseGUIApplication().setRefresh(true);

			setDeltaIntervalText();

			getStatementCacheEngine().receive();

			propagateDataToChildren();

		}
		catch (Exception e)
		{
			handleExceptionPublic(e);
		}

	}

	/**
	 * Label prefix depends on the processing mode: STADETDelta for 73, STADETInterval for 71. Any
	 * other mode clears the label through setModeText with an empty string.
	 */
	private void setDeltaIntervalText()
	{

		try
		{

			/*
			 * Only interval (71) and delta (73) mode show the elapsed time
			 */
			if ((getFrameDataController().getProcessingMode() == 71) || (getFrameDataController().getProcessingMode() == 73))
			{

				// The elapsed time between the stored and the latest snapshot is formatted as [d
				// ][h:]m:ss. For example, 3907 seconds gives dhrs 1, dmins 5 and seconds "07", so
				// the text is "1:5:07". 90061 seconds gives dhrs 25, which becomes "1d 1:1:01".
				// Only the seconds are zero-padded.
				String deltaIntvalText = null;

				if (!isInDemoMode())
				{

					Calendar latestSnapshot = getFrameDataController().getCounterTable().getStoredAsCalendar();
					Calendar currentSnapshot = getFrameDataController().getCounterTable().getLatestAsCalendar();

					// The absolute value keeps hours, minutes and seconds non-negative; the sign
					// is added back further down.
					long insecs = Math.abs((currentSnapshot.getTime().getTime() - latestSnapshot.getTime().getTime()) / 1000);
					int dhrs = (int) (insecs / 3600);
					int dmins = (int) ((insecs - (dhrs * 3600L)) / 60);

					String sSecs = String.valueOf((int) (insecs % 60));


					if (sSecs.length() < 2)
					{
						sSecs = "0" + sSecs;
					}

					deltaIntvalText = String.valueOf(dmins) + ":" + sSecs;

					if (dhrs != 0)
					{
						if (dhrs < 24)
							deltaIntvalText = dhrs + ":" + deltaIntvalText;
						else
							deltaIntvalText = (dhrs / 24) + "d " + (dhrs % 24) + ":" + deltaIntvalText;
					}

					// A latest snapshot earlier than the stored one gives a negative difference,
					// so the text gets a leading "-", for example "-0:30".
					if (((currentSnapshot.getTime().getTime() - latestSnapshot.getTime().getTime()) / 1000) < 0)
						deltaIntvalText = "-" + deltaIntvalText;

				}
				else
				{

					// Demo mode skips the counter table calendars entirely.
					deltaIntvalText = "Demo";

				}

				/*
				 * Set time snapshot label
				 */
				if (getFrameDataController().getProcessingMode() == 73)
					setModeText(resNLSB1.getString("STADETDelta") + deltaIntvalText);
				else
					setModeText(resNLSB1.getString("STADETInterval") + deltaIntvalText);

			}
			else
			{

				/*
				 * Reset Delta text
				 */
				setModeText("");

			}

		}
		catch (ControllerException e)
		{
			// A controller failure leaves the label unchanged.
			handleExceptionPublic(e);
		}

	}

	protected void setFrameDataController(BaseController aDataController)
	{
		// Called by EventHandler when a data controller shows up after initialize.
		dataCtrl = aDataController;
	}

	/**
	 * The text is trimmed, and blank text hides the label. The same text and visibility go to
	 * every child frame that is a StatisticSubWindow; other children are left alone.
	 */
	protected void setModeText(String text)
	{

		String newText = text.trim();
		boolean newTextVisible = newText.length() == 0 ? false : true;

		getUtilities().getTimeLabel().setText(newText);
		getUtilities().getTimeLabel().setVisible(newTextVisible);

		/*
		 * Update the time labels of all statistic sub windows
		 */
		PMFrame currentSubwindow = null;

		Iterator iter = getAllChildren();

		while (iter.hasNext())
		{

			currentSubwindow = (PMFrame) iter.next();

			if (currentSubwindow instanceof StatisticSubWindow)
			{
				((StatisticSubWindow) currentSubwindow).getUtilities().getTimeLabel().setText(newText);
				((StatisticSubWindow) currentSubwindow).getUtilities().getTimeLabel().setVisible(newTextVisible);
			}
		}

	}

	public void showQualifyIcon(boolean show)
	{

		// The flag is stored in the Runnable through setShow before the status line is changed
		// later on the event thread.
		SwingUtilities.invokeLater(
		(Runnable) (new Runnable()
		{

			private boolean show = false;

			public void run()
			{

				// The icon is found by the name "QualifierIcon", so repeated show calls add at
				// most one label and hide removes only one that exists.
				JLabel label = (JLabel) getUtilities().findSubComponent(getStatusLine(), "QualifierIcon");

				if (show)
				{

					if (label == null)
					{

						label = new JLabel();
						label.setName("QualifierIcon");
						// getClass here is the anonymous Runnable's class. The leading slash makes
						// the resource resolve from the classpath root.
						label.setIcon(new ImageIcon(getClass().getResource("/table-filter.gif")));
						label.setToolTipText("Dynamic Statement Cache is filtered");

						getStatusLine().addObject(label);

					}
				}
				else
				{
					if (label != null)
						getStatusLine().removeObject(label);
				}

			}

			public Runnable setShow(boolean show)
			{
				this.show = show;
				return this;
			}

		}

		).setShow(show));

	}
	
	/**
	 * Caches for getBaseGUIApplication, shared by all frames of this class.
	 */
	static Class	zosSubWindowClass;
	static Class	uwoSubWindowClass;

	/**
	 * Converts the checked ClassNotFoundException into an unchecked error, so it can be used
	 * inside the conditional expressions above without a try block.
	 */
	static Class loadClass(String aClassName)
	{
		try
		{
			return Class.forName(aClassName);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * CalculatedCounterFactory
	 * 
	 */
	private class CalculatedCounterFactory
	implements CounterCalculator
	{

		/**
		 * Creates calculated counters.
		 * 
		 * @param counterName Name of counter to be created.
		 * 
		 * @return Calculated counter or null if no counter is created.
		 */
		public Counter calculateCounter(String counterName)
		{

			// Only QBSTRIO, QBSTDWT and QBSTDMC are computed here. Any other name, or a missing
			// controller, returns null, meaning no counter is created.
			if ((getFrameDataController() == null) || (!counterName.equals("QBSTRIO") && !counterName.equals("QBSTDWT") && !counterName.equals("QBSTDMC")))
			{
				return null;
			}

			try
			{

				// Path: the REPSTAT block, then the REPSTBUF block of its first table, then each
				// buffer pool row until one whose QBSTPIDC counter trims to "TOTAL". That row's
				// counter of the requested name is returned, which can itself be null if the row
				// lacks it.
				RepeatingBlock repeatingBlockData = (RepeatingBlock) getFrameDataController().getCounterTable().getCounterWithName("REPSTAT");
				RepeatingBlock repeatingBufferPool = null;

				CounterTable currentCounterTable = null;

				Counter currentCounter = null;

				if (repeatingBlockData != null)
				{

					repeatingBufferPool = (RepeatingBlock) repeatingBlockData.getTableAt(0).getCounterWithName("REPSTBUF");

					// The null check in the loop condition skips the loop when REPSTBUF is absent.
					for (int i = 0; (repeatingBufferPool != null && i < repeatingBufferPool.length()); ++i)
					{

						currentCounterTable = repeatingBufferPool.getTableAt(i);

						if ((currentCounter = currentCounterTable.getCounterWithName("QBSTPIDC")) != null && currentCounter.toString().trim().equals("TOTAL"))
						{
							return currentCounterTable.getCounterWithName(counterName);
						}
					}
				}
			}
			catch (Exception e)
			{
				// Exceptions are reported and fall through to the placeholder StringCounter named
				// after the requested counter. A missing REPSTAT or a missing TOTAL row gives the
				// same result.
				handleExceptionPublic(e);
			}

			/*
			 * No total buffer pool entry found
			 */
			return new StringCounter(counterName, 0, (short) 64, counterName, 3);

		}

		/**
		 * Creates calculated counters.
		 * 
		 * @param counterName Name of counter to be created.
		 * @param context Calculation context to provide additional
		 * information for calculation of counter.
		 * 
		 * @return Calculated counter or null if no counter is created.
		 */
		public Counter calculateCounter(String counterName, String context)
		{
			// No context-dependent counters exist here, so the application gets null.
			return null;
		}

		/**
		 * Creates calculated counters.
		 * 
		 * @param counterName Name of counter to be created.
		 * @param counters Counters (CounterCollector) containing the
		 * Counter objects needed for calculation of counter.
		 * 
		 * @return The passed counters unchanged.
		 */
		public Vector calculateCounter(String counterName, Vector counters)
		{
			// The vector variant is a pass-through; the same Vector comes back.
			return counters;
		}

		/**
		 * Sets synchronous values for a call area; nothing is set here.
		 * 
		 * @param callAreaInstance The call area.
		 * @param callAreaName Name of the call area.
		 */
		public void setCallAreaValues(javax.swing.JComponent callAreaInstance, String callAreaName)
		{
			/*
			 * Not used at the moment
			 */

		}

		/**
		 * Clears the SQL statement text of the statement cache call area.
		 * 
		 * @param callAreaInstance The call area to clear.
		 * @param callAreaName Name of the call area.
		 */
		public void clearCallAreaValues(javax.swing.JComponent callAreaInstance, String callAreaName)
		{
			try
			{
				// Only the STMTFULL area is cleared. Its text area is found by the name
				// SQLStatementArea and emptied only if it is a JTextArea; any Throwable is
				// swallowed.
				if (callAreaName.equals("STMTFULL"))
				{
					Component component = null;
					component = getUtilities().findSubComponent(callAreaInstance, "SQLStatementArea");
					if ((component != null) && (component instanceof JTextArea))
					{
						((JTextArea) component).setText("");
					}
				}
			}
			catch (Throwable t)
			{
				// ignored
			}
		}

	}
	private class CallAreaFactory
	implements CallAreaLayouter
	{

		/**
		 * Names are trimmed. A leading "*" means a label area; the three fixed IDs match
		 * case-insensitively. Any other name is printed and gets null.
		 */
		public JComponent layoutCallArea(String areaName)
		{

			JComponent newCallArea = null;

			if (areaName.trim().toLowerCase().startsWith("*"))
			{
				newCallArea = createLabelArea(areaName);
			}
			else if (areaName.trim().equalsIgnoreCase("STMTCACHEBAR"))
			{
				newCallArea = createStatementCacheBar();
			}
			else if (areaName.trim().equalsIgnoreCase("STMTFULL"))
			{
				newCallArea = createStatementCacheDisplay();
			}
			else if (areaName.trim().equalsIgnoreCase("DSQL312AREA"))
			{
				newCallArea = createUWOStatementDisplay();
			}
			else
			{
				System.out.println("Call Area with ID " + areaName + " still not handled!");
			}

			return newCallArea;

		}

		/**
		 * Labels give their own text. Statement areas wrap the SQLStatementArea text in a one-row
		 * HTML table captioned "Statement". Every other case, including a missing text area,
		 * returns null.
		 */
		public String toHTMLString(String callAreaName, JComponent callArea)
		{

			if (callArea instanceof JLabel)
				return ((JLabel) callArea).getText();

			if (callAreaName.equals("DSQL312AREA") || callAreaName.equals("STMTFULL"))
			{

				JTextComponent aTextComponent = null;

				aTextComponent = (JTextArea) getUtilities().findSubComponent(callArea, "SQLStatementArea");

				if (aTextComponent != null)
				{

					StringBuffer buffer = new StringBuffer();

					buffer.append("<TABLE><TR VALIGN=\"Top\"><TD><U>");
					buffer.append("Statement");
					buffer.append(":</U>&nbsp;</TD><TD><CODE>");
					buffer.append(aTextComponent.getText());
					buffer.append("</CODE></TD></TR></TABLE>");

					return buffer.toString();

				}

			}

			return null;

		}

		private JComponent createLabelArea(String name)
		{

			// This default text stays when no matching label element is found.
			JLabel newLabel = new JLabel("<unknown label>");

			/* not for SYSPLEX group view */
			if (DSExtractor.isSysplex(getSystemInfo()) && (((XMLToolBar) getPrimaryToolBar()).getDSGComboBox().getSelectedIndex() == 0))
			{
				// In sysplex group view, where the combo box index is 0, no label area is built at
				// all.
				return null;
			}

			/* Optional version range: *<start>[-<end>]name */
			if ((name.charAt(1) >= '0') && (name.charAt(1) <= '9'))
			{

				// Optional version range. For example, "*3-5Name" gives version_start 3; the name
				// becomes "*-5Name", then version_end 5 and the name "*Name". Without a dash,
				// version_end stays 9.
				int real_version = 0;
				int version_start = name.charAt(1) - '0';
				int version_end = 9;

				name = "*" + name.substring(2);
				if (name.charAt(1) == '-')
				{
					/* get end_version */
					version_end = name.charAt(2) - '0';
					name = "*" + name.substring(3);
				}

				try
				{
					// The first character of the version string is dropped and the rest is parsed,
					// so "x7" gives 7. Any failure leaves real_version at 0, which passes only a
					// range starting at 0.
					String sysVersion = (String) getSubsystem().getSessionPool().getDataSourceInformation().get("DATA SOURCE VERSION");

					if (sysVersion != null)
						real_version = Integer.parseInt(sysVersion.substring(1));

				}
				catch (Throwable th)
				{

				}

				// Out-of-range areas become an empty JPanel rather than null, so a component still
				// occupies the slot.
				if ((real_version < version_start || real_version > version_end))
					return new JPanel();

			}

			/*
			 * Look up the label text for the requested area
			 */
			try
			{

				// The name still carries its "*", so the symbname attribute must include it.
				// Comparisons are trimmed and case-insensitive, and the first match wins.
				for (Enumeration e = getUtilities().getFirstGUINodeWithName("LabelCallArea").getChildren(); e.hasMoreElements();)
				{

					Node node = (Node) e.nextElement();

					if (node instanceof com.ibm.db2pm.services.model.xml.tree.Element)
					{

						Element labelElement = (Element) node;
						String elementName = labelElement.getName().trim();
						String requestedArea = name.trim();

						if (elementName.equalsIgnoreCase("label") && labelElement.getAttributeValue("symbname").trim().equalsIgnoreCase(requestedArea))
						{

							newLabel.setText(labelElement.getAttributeValue("label").trim());

							break;
						}
					}
				}
			}
			catch (Throwable th)
			{
				handleExceptionPublic(th);
			}

			// Sized to its preferred size, because the application may place areas without a
			// layout pass.
			newLabel.setSize(newLabel.getPreferredSize());

			return newLabel;

		}

		/**
		 * Builds the statement cache bar. Every button and the checkbox send their commands to the
		 * statement cache engine, which also receives references to the start, stop and details
		 * buttons, the checkbox and the status label.
		 */
		private JComponent createStatementCacheBar()
		{

			JToolBar toolBar = new JToolBar();
			XMLToolBarItem toolBarItem = null;
			JCheckBox filterCheckBox = null;
			JLabel checkBoxLabel = null;
			JLabel statusLabel = null;

			MultiCellLayout toolBarLayout = new MultiCellLayout();
			MultiCellConstraints toolBarLayoutConstraints = new MultiCellConstraints();

			try
			{

				/*
				 * Configure ToolBar
				 */
				toolBar.setBorderPainted(false);
				toolBar.setFloatable(false);
				toolBar.setName("STMTCACHEBAR");

				toolBar.setLayout(toolBarLayout);
				// Columns 1 and 3 get a minimum width of 50.
				toolBarLayout.setMinimumWidthOfColumn(1, 50);
				toolBarLayout.setMinimumWidthOfColumn(3, 50);

				toolBar.add((toolBarItem = createToolBarItem("start.gif", resNLSB1.getString("STADETToolTip1"), "stmtcache.start", getStatementCacheEngine())));
				getStatementCacheEngine().setStartButton(toolBarItem);

				toolBar.add((toolBarItem = createToolBarItem("stop.gif", resNLSB1.getString("STADETToolTip2"), "stmtcache.stop", getStatementCacheEngine())));
				// Stop starts disabled; only start is usable at first.
				toolBarItem.setEnabled(false);
				getStatementCacheEngine().setStopButton(toolBarItem);

				toolBar.add((toolBarItem = createToolBarItem("table-filter.gif", resNLSB1.getString("STADETToolTip3"), "stmtcache.filter", getStatementCacheEngine())));
				toolBar.add((toolBarItem = createToolBarItem("table-customizedcolumns.gif", resNLSB1.getString("STADETToolTip4"), "stmtcache.customize", getStatementCacheEngine())));
				toolBar.add((toolBarItem = createToolBarItem("details.gif", resNLSB1.getString("STADETToolTip5"), "stmtcache.details", getStatementCacheEngine())));
				// Details also starts disabled. The filter and customize buttons are not handed to
				// the engine.
				toolBarItem.setEnabled(false);
				getStatementCacheEngine().setDetailButton(toolBarItem);

				filterCheckBox = new JCheckBox();
				filterCheckBox.setName("DynStatementCacheCheckBox");
				filterCheckBox.setText("");
				// Toggling the checkbox sends "stmtcache.enable" to the engine.
				filterCheckBox.setActionCommand("stmtcache.enable");
				filterCheckBox.addActionListener(getStatementCacheEngine());
				getStatementCacheEngine().setFilterCheckBox(filterCheckBox);

				checkBoxLabel = new JLabel();
				checkBoxLabel.setName("DynStatementCacheLabel");
				checkBoxLabel.setText(resNLSB1.getString("STADETReceiveStmtCache"));

				statusLabel = new JLabel();
				statusLabel.setName("DynStatementCacheStatusLine");
				statusLabel.setText("");
				getStatementCacheEngine().setStatusLine(statusLabel);

				toolBarLayoutConstraints.setX(20).setY(0).setInsets(new Insets(5, 20, 0, 0));
				toolBar.add(filterCheckBox, toolBarLayoutConstraints);

				toolBarLayoutConstraints.setX(21).setY(0).setInsets(new Insets(7, 0, 0, 0));
				toolBar.add(checkBoxLabel, toolBarLayoutConstraints);

				// The status label sits in row 1 under the checkbox label; the -15 top inset pulls
				// it up close to that label.
				toolBarLayoutConstraints.setX(21).setY(1).setInsets(new Insets(-15, 0, 0, 0));
				toolBar.add(statusLabel, toolBarLayoutConstraints);

				toolBar.setVisible(true);
				toolBar.setSize(toolBar.getPreferredSize());

				// The engine is notified when the bar is added to or removed from a visible
				// hierarchy.
				toolBar.addAncestorListener(getStatementCacheEngine());

				return toolBar;

			}
			catch (Exception e)
			{
				// Exceptions are printed and null is returned, so layoutCallArea gets no
				// component.
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * The z/OS statement display starts with "..." in a disabled, read-only text area showing
		 * a wait cursor. Its Visual Explain button is disabled and sends "sql.explain" to the
		 * engine.
		 */
		private JComponent createStatementCacheDisplay()
		{

			JPanel statementPanel = new JPanel();
			JTextArea sqlStatementArea = new JTextArea();
			JScrollPane scrollPane = new JScrollPane(sqlStatementArea);
			JButton visualExplainButton = new JButton();

			MultiCellLayout panelLayout = new MultiCellLayout();
			MultiCellConstraints panelLayoutConstraints = new MultiCellConstraints();

			sqlStatementArea.setName("SQLStatementArea");
			sqlStatementArea.setText("...");
			sqlStatementArea.setBackground(UIManager.getColor("window"));
			sqlStatementArea.setOpaque(true);
			sqlStatementArea.setEditable(false);
			sqlStatementArea.setEnabled(false);
			sqlStatementArea.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			scrollPane.setName("Display Box Scroll Pane");
			scrollPane.setPreferredSize(new Dimension(783, 80));

			visualExplainButton.setName("VisualExplainButton");
			visualExplainButton.setText(resNLSB1.getString("STADETVisualExplain"));
			visualExplainButton.setEnabled(false);
			visualExplainButton.setActionCommand("sql.explain");
			visualExplainButton.addActionListener(getStatementCacheEngine());

			// Row 0 is at least 100 pixels high, leaving room for the 80-pixel scroll pane plus
			// its 20-pixel top inset.
			panelLayout.setMinimumHeightOfRow(0, 100);

			statementPanel.setName("SQLStatementDetailsInfo");
			statementPanel.setBorder(BorderFactory.createTitledBorder(resNLSB1.getString("STADETStatement")));
			statementPanel.setLayout(panelLayout);

			panelLayoutConstraints.setInsets(new Insets(20, 10, 5, 10));
			statementPanel.add(scrollPane, panelLayoutConstraints);

			panelLayoutConstraints.setX(0).setY(1).setHorizontalAlignment(1).setVerticalAlignment(3).setInsets(
			new Insets(0, 10, 10, 10));
			statementPanel.add(visualExplainButton, panelLayoutConstraints);

			statementPanel.setSize(statementPanel.getPreferredSize());

			// Like the bar, this panel reports ancestor changes to the engine.
			statementPanel.addAncestorListener(getStatementCacheEngine());

			return statementPanel;

		}

		/**
		 * The other statement display has no button and is not connected to the engine. Its
		 * read-only area stays enabled, and the scroll pane fills a BorderLayout center.
		 */
		private JComponent createUWOStatementDisplay()
		{

			JPanel statementPanel = new JPanel();
			JTextArea sqlStatementArea = new JTextArea();
			JScrollPane scrollPane = new JScrollPane(sqlStatementArea);

			sqlStatementArea.setName("SQLStatementArea");
			sqlStatementArea.setText("...");
			sqlStatementArea.setBackground(UIManager.getColor("window"));
			sqlStatementArea.setOpaque(true);
			sqlStatementArea.setEditable(false);

			scrollPane.setName("Display Box Scroll Pane");
			scrollPane.setPreferredSize(new Dimension(640, 80));

			statementPanel.setName("SQLStatementDetailsInfo");
			statementPanel.setBorder(BorderFactory.createTitledBorder(resNLSB1.getString("STADETStatement")));

			statementPanel.setLayout(new BorderLayout());

			statementPanel.add(scrollPane, BorderLayout.CENTER);

			statementPanel.setSize(statementPanel.getPreferredSize());

			return statementPanel;

		}

		/**
		 * Returns null if creating the item fails, after printing the stack trace.
		 */
		private XMLToolBarItem createToolBarItem(String icon, String name, String actionComamnd, ActionListener actionListener)
		{

			try
			{

				XMLToolBarItem tempToolBarItem = null;

				tempToolBarItem = new XMLToolBarItem(icon);

				tempToolBarItem.setToolTipText(name);
				tempToolBarItem.setActionCommand(actionComamnd);
				tempToolBarItem.addActionListener(actionListener);

				return tempToolBarItem;

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;

		}

	}
	/**
	 * A static nested class, so it reaches the frame only through the explicit statisticDetail
	 * reference.
	 */
	public static class EventHandler
	extends WindowAdapter
	implements ActionListener, MessageConsumer
	{

		/**
		 * These toggles are found lazily by validateComponents; all four must be present before
		 * any handler method acts.
		 */
		private XMLToolBarToggleItem toolInterval = null;
		private XMLToolBarToggleItem toolDelta = null;
		private JCheckBoxMenuItem menuInterval = null;
		private JCheckBoxMenuItem menuDelta = null;

		private final StatisticDetail statisticDetail;

		public EventHandler(StatisticDetail statistic)
		{

			statisticDetail = statistic;

			toolInterval = null;
			toolDelta = null;
			menuInterval = null;
			menuDelta = null;
		}

		public void windowClosing(WindowEvent e)
		{
			// dispose also unregisters this handler from the broker.
			statisticDetail.dispose();
		}

		/**
		 * Acts only on STATSYNCMESSAGE messages whose target matches this frame's subsystem logic
		 * name. It applies a processing mode change, then mirrors the interval and delta toggles.
		 */
		public boolean consumeMessage(Message message)
		{

			if (message.getMessageType().equals("STATSYNCMESSAGE"))
			{

				/*
				 * Message format: <command>:<subsystem logic name>
				 */
				String messageText = message.getMessageObject().toString();
				// The split happens at the last colon. For example, "setProcessingMode:71:SYS1"
				// gives the command "setProcessingMode:71" and the target "SYS1", so the command
				// may itself contain colons.
				String newMessage = messageText.substring(0, messageText.lastIndexOf(":"));
				String messageTarget = messageText.substring(messageText.lastIndexOf(":") + 1);

				if (!validateComponents())
				{
					// False is returned only when the toggles cannot be found.
					return false;
				}

				if (messageTarget.equals(statisticDetail.getSubsystem().getLogicName()))
				{

					if (newMessage.startsWith("setProcessingMode") && statisticDetail.getFrameDataController() != null)
					{

						int currentProcessingMode = statisticDetail.getFrameDataController().getProcessingMode();
						// The mode is parsed after the first colon of the command; the
						// "setProcessingMode:71" example gives 71.
						int newProcessingMode = Integer.parseInt(newMessage.substring(newMessage.indexOf(":") + 1));

						// An unchanged mode skips the reset and the refresh entirely.
						if (newProcessingMode != currentProcessingMode)
						{

							try
							{

								statisticDetail.getFrameDataController().setProcessingMode(newProcessingMode);

								if (newProcessingMode == 71)
								{
									try
									{
										// Interval mode resets its baseline to the application's
										// current TOD. Return code 4 is tolerated; other
										// HostConnectionExceptions go to the outer catch and are
										// reported.
										statisticDetail.getFrameDataController().resetInterval(statisticDetail.getBaseGUIApplication().getCurrentTOD());
									}
									catch (HostConnectionException th)
									{
										// return code 4 is ignored
										if (th.getReturnCode() != 4)
										{
											throw th;
										}
									}
								}

								// Both the controller and the application are flagged, then a
								// synthetic "dataReady" event with the controller as source runs
								// the normal refresh path.
								statisticDetail.getFrameDataController().setRefresh(true);

								statisticDetail.getBaseGUIApplication().setRefresh(true);
								statisticDetail.refreshDataEvent(new ActionEvent(statisticDetail.getFrameDataController(), ActionEvent.ACTION_PERFORMED, "dataReady"));

							}
							catch (Exception e)
							{
								statisticDetail.handleExceptionPublic(e);
							}
						}
					}

					if (newMessage.equals("startInterval") || newMessage.equals("startDelta") || newMessage.equals("stopDeltaInterval"))
					{
						// Each toggle is selected only for its own start command, so
						// "stopDeltaInterval" clears all four.
						toolInterval.setSelected(newMessage.equals("startInterval"));
						menuInterval.setSelected(newMessage.equals("startInterval"));
						toolDelta.setSelected(newMessage.equals("startDelta"));
						menuDelta.setSelected(newMessage.equals("startDelta"));

					}

				}

			}

			// True for any message once the toggles are found, even when the type or target does
			// not match.
			return true;

		}

		/**
		 * The checks below run one after another, so one event can pass several of them. Most
		 * paths end by handing the event to CommonISFrame; the data sharing group path returns
		 * early after doing so itself.
		 */
		public void actionPerformed(ActionEvent ae)
		{

			int newProcessingMode = 0;
			int oldProcessingMode = 0;

			if (!validateComponents())
			{
				return;
			}

			if (ae.getActionCommand().equals("toolbar.interval") || ae.getActionCommand().equals("toolbar.delta") || ae.getActionCommand().equals("view.interval") || ae.getActionCommand().equals("view.delta"))
			{

				if (ae.getActionCommand().equals("toolbar.interval") || ae.getActionCommand().equals("view.interval"))
				{

					// The new state is read from the control that fired: isSelected for the
					// toolbar item, getState for the menu item.
					if ((ae.getActionCommand().equals("toolbar.interval") ? toolInterval.isSelected() : menuInterval.getState()))
					{
						sendMessage("startInterval");
						newProcessingMode = 71;
					}
					else
					{
						sendMessage("stopDeltaInterval");
						// Deselecting returns to mode 68, the same mode stopDeltaInterval sets.
						newProcessingMode = 68;
					}

				}

				if (ae.getActionCommand().equals("toolbar.delta") || ae.getActionCommand().equals("view.delta"))
				{

					if ((ae.getActionCommand().equals("toolbar.delta") ? toolDelta.isSelected() : menuDelta.getState()))
					{
						sendMessage("startDelta");
						newProcessingMode = 73;
					}
					else
					{
						sendMessage("stopDeltaInterval");
						newProcessingMode = 68;
					}

				}

				// Selecting toolbar.delta, for example, broadcasts "startDelta:NAME" and then
				// "setProcessingMode:73:NAME". This handler gets both messages too, since it is
				// registered for that type.
				sendMessage("setProcessingMode" + ":" + newProcessingMode);

			}

			/* Dynamic Statement Cache data arrived! */
			if (ae.getActionCommand().equals("dataTransferReady"))
			{
				// The engine's data block replaces the matching counter in the first REPSTAT
				// table. It is skipped when there is no block, no counter table or no first table.
				// Exceptions are only printed.
				if (statisticDetail.getStatementCacheEngine().getDataBlock() != null)
				{
					try
					{
						CounterTable tempCT = statisticDetail.getBaseGUIApplication().getDataCtrl().getCounterTable();
						if (tempCT != null)
						{
							CounterTable statTable = ((RepeatingBlock) tempCT.getCounterWithName("REPSTAT")).getTableAt(0);
							if (statTable != null)
								statTable.setCounter(statisticDetail.getStatementCacheEngine().getDataBlock());
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			/*
			 * Set STADET's data controller
			 */
			if ((statisticDetail.getFrameDataController() == null) && ((ae.getSource() instanceof DataController) || (ae.getSource() instanceof HistoryTOCController)))
			{

				// The frame adopts the application's controller on the first event from a
				// DataController or HistoryTOCController, and only while none is set.
				try
				{
					statisticDetail.setFrameDataController(statisticDetail.getBaseGUIApplication().getDataCtrl());
				}
				catch (PMException e)
				{
					statisticDetail.handleExceptionPublic(e);
				}
			}

			if (ae.getSource() instanceof BaseGUIApplication)
			{

				if (ae.getActionCommand().equals("guiException"))
				{

					try
					{
						// The application stores its GUI exception and signals it with
						// "guiException"; the stored throwable is fetched here and reported.
						Throwable guiException = statisticDetail.getBaseGUIApplication().getGuiException();
						statisticDetail.handleExceptionPublic(guiException);
					}
					catch (PMException e)
					{
						statisticDetail.handleExceptionPublic(e);
					}
				}
			}

			if (ae.getSource() instanceof JToolBar && ae.getActionCommand().equals("toolbar.dsgcombobox") && ((XMLToolBar) statisticDetail.getPrimaryToolBar()).getDSGComboBox().getItemCount() > 1)
			{

				// Interval and delta are stopped locally before the frame reacts to the new
				// selection. Index 0 means group view, which also resets the statement cache table
				// information.
				stopDeltaInterval();

				statisticDetail.passActionEventToCommonISFrame(ae);

				try
				{

					boolean groupView = ((XMLToolBar) statisticDetail.getPrimaryToolBar()).getDSGComboBox().getSelectedIndex() == 0 ? true : false;

					statisticDetail.getBaseGUIApplication().setGroupView(groupView);

					if (groupView)
					{
						statisticDetail.getStatementCacheEngine().resetTableInformation();
					}

					statisticDetail.getStatusLine().getBaseControl().setText("");

					statisticDetail.getStatementCacheEngine().resetReceiveThread();

					statisticDetail.propagateDataToChildren();

					// Returning skips the final pass-through, which already happened above. On a
					// PMException, the event falls through and is passed to CommonISFrame a second
					// time.
					return;
				}
				catch (PMException e)
				{
					statisticDetail.handleExceptionPublic(e);
				}
			}

			statisticDetail.passActionEventToCommonISFrame(ae);

		}

		/**
		 * Sends the passed message to all consumers listening to the given message type.
		 * 
		 * @param newMessage Message to be delivered.
		 */
		protected void sendMessage(String newMessage)
		{
			// The message format is "<command>:<logic name>"; consumeMessage splits it back at the
			// last colon.
			CentralMessageBroker.deliverMessage(new Message("STATSYNCMESSAGE", newMessage + ":" + statisticDetail.getSubsystem().getLogicName()));
		}

		/**
		 * Stops delta or interval snapshot collecting.
		 * 
		 *
		 */
		protected void stopDeltaInterval()
		{

			// Acts locally only, with no broadcast, and only when a toolbar toggle is selected. It
			// sets mode 68 directly on the controller and clears all toggles and the mode label.
			if (!validateComponents())
			{
				return;
			}

			if (toolDelta.isSelected() || toolInterval.isSelected())
			{
				statisticDetail.getFrameDataController().setProcessingMode(68);

				toolDelta.setSelected(false);
				toolInterval.setSelected(false);
				menuDelta.setSelected(false);
				menuInterval.setSelected(false);

				statisticDetail.setModeText("");
			}

		}

		/**
		 * Revalidates references for GUI components.
		 *
		 * @return true if all components were found
		 */
		private boolean validateComponents()
		{

			/*
			 * Check if some are null...
			 */
			if (menuInterval == null || menuDelta == null || toolDelta == null || toolInterval == null)
			{

				// The components are found by names equal to their action commands. A component
				// with one of these names but another type would fail the cast.
				menuInterval = (JCheckBoxMenuItem) statisticDetail.getUtilities().findSubComponent(statisticDetail.getJMenuBar(), "view.interval");
				menuDelta = (JCheckBoxMenuItem) statisticDetail.getUtilities().findSubComponent(statisticDetail.getJMenuBar(), "view.delta");
				toolInterval = (XMLToolBarToggleItem) statisticDetail.getUtilities().findSubComponent(statisticDetail.getPrimaryToolBar(), "toolbar.interval");
				toolDelta = (XMLToolBarToggleItem) statisticDetail.getUtilities().findSubComponent(statisticDetail.getPrimaryToolBar(), "toolbar.delta");

			}

			return menuInterval != null && menuDelta != null && toolDelta != null && toolInterval != null;

		}

	}
	private class StatisticFrameKey
	implements BaseFrameKey, FrameKey
	{

		/**
		 * The parent frame and the UID together identify a key in equalsUnique.
		 */
		private PMFrame parentFrame = null;
		private String baseUID = null;

		public StatisticFrameKey(PMFrame parent)
		{
			parentFrame = parent;
		}

		public boolean equalsUnique(Object other)
		{

			boolean isEqual = false;

			try
			{

				if (other != null && other instanceof StatisticFrameKey)
				{

					StatisticFrameKey otherKey = (StatisticFrameKey) other;

					// Parent frames are compared by identity. A null baseUID in the other key
					// throws, is caught, and gives false.
					isEqual = otherKey.parentFrame == this.parentFrame && otherKey.baseUID.equals(baseUID);

				}

			}
			catch (Throwable th)
			{
				isEqual = false;
			}

			return isEqual;

		}

		public String getHelpID()
		{
			return "STADET";
		}

		public String getPersistencyKey()
		{
			// Delegates to the parent frame's key, so sub windows share the parent's persistency
			// key.
			return parentFrame.getFrameKey().getPersistencyKey();
		}

		public Object clone()
		{
			// The copy keeps the same parent and UID, so it is equalsUnique to the original.
			StatisticFrameKey newKey = new StatisticFrameKey(this.parentFrame);
			newKey.baseUID = this.baseUID;
			return newKey;
		}

		public String getBaseUID()
		{
			return baseUID;
		}

		public void setBaseUID(String string)
		{
			baseUID = string;
		}

		public PMFrame getParent()
		{
			return parentFrame;
		}

		public int getWidth()
		{
			// The 800 by 600 size matches the size initialize sets on the frame.
			return 800;
		}

		public int getHeight()
		{
			return 600;
		}

	}

}
