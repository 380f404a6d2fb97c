/*
 * Edits one trace configuration in a frame with six notebook tabs: destination, IFCID selection,
 * qualification filter, start conditions, stop conditions and trace commands.
 * setupCRDConfigurationWindow must run after construction, because it stores the configuration and
 * manager that initialize needs before it builds the UI. Moving onto tab 4 or 5 makes
 * TabChangeHandler write the filter and IFCID edits into the shared configuration and regenerate
 * the trace commands from the "DGOKIFCI" descriptor. OK validates every panel, then applies and
 * saves through the manager. Failures go through handleException, which selects the offending tab
 * and shows a message. dispose records the selected tab so the next window for the same frame key
 * reopens on it.
 */
package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConfigurationManager;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.crd.model.TraceCommandGenerator;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CRDConfigWindow extends PMFrame implements CRDConst, ActionListener, KeyListener 
{

	/**
	 * Reacts only to tab indices 4 and 5, the stop-condition and trace-command tabs, whose
	 * positions come from the order in which initialize adds the panels.
	 */
	class TabChangeHandler implements ChangeListener
	{
		public TabChangeHandler()
		{
		}

		public void stateChanged(ChangeEvent event)
		{
			Element rootElement = null;
			boolean changeMod = false; //true, if any value of the generated TraceCommands was different to the modified values

			if (getTab().getSelectedIndex() == 5 || getTab().getSelectedIndex() == 4) //Stop conditions or trace commands
			{
				// If the filter or IFCID panel is inconsistent, nothing is applied and the else
				// branch replaces the generated commands with a single empty string.
				if (iFilterPanel.isConsistent() && iIFCIDPanel.isConsistent())
				{
					iFilterPanel.applyChanges();
					iIFCIDPanel.applyChanges();

					// An empty modified list means the commands were never edited, so the freshly
					// generated set also becomes the modified set below.
					if (iConfig.getTraceCommands().getModified().length == 0)
					{
						changeMod = true;
					}
					else if (iConfig.getTraceCommands().getGenerated().length == iConfig.getTraceCommands().getModified().length)
					{
						for (int idxTrace = 0; idxTrace < iConfig.getTraceCommands().getGenerated().length; idxTrace++)
						{
							if (iConfig.getTraceCommands().getModified()[idxTrace].equals(iConfig.getTraceCommands().getGenerated()[idxTrace])
								&& aDB2Command.useModified() == false)
							{
								changeMod = true;
							}
							else
							{
								changeMod = false;
								break;
							}
						}
					}

					int[] ifcids = iIFCIDPanel.getSelectedIFCIDs();

					try
					{
						// If the descriptor cannot be loaded, the handler returns here without
						// regenerating and without calling aDB2Command.restoreValues.
						rootElement = (Element) XMLHandler.load("DGOKIFCI").getChildAt(0);
					}
					catch (Exception e)
					{
						return;
					}

					String[] primAuths = iConfig.getQualifications().getPrimAuths();
					String[] planNames = iConfig.getQualifications().getPlanNames();
					String[] reqLocations = iConfig.getQualifications().getReqLocations();

					TraceCommandGenerator generator = new TraceCommandGenerator(rootElement);

					// Commands are built from the selected IFCIDs, whether a TDATA tag is needed,
					// the OP buffer size from the destination and the three qualification lists.
					String commands[] = generator.createTraceCommands(ifcids, iIFCIDPanel.needsTDataTag(), iConfig.getDestination().getOPBufferSize(), primAuths, planNames, reqLocations);
					iConfig.getTraceCommands().setGenerated(commands);

					if (changeMod == true)
					{
						iConfig.getTraceCommands().setModified(commands);
					}
				}
				else
				{
					String[] trace =
						{
							""};
					// Same comparison as above. If the modified commands still matched the
					// generated ones, they are blanked too, so both lists stay in step.
					if (iConfig.getTraceCommands().getModified().length != 0 && iConfig.getTraceCommands().getModified().length == iConfig.getTraceCommands().getGenerated().length)
					{
						for (int idxTrace = 0; idxTrace < iConfig.getTraceCommands().getGenerated().length; idxTrace++)
						{
							if (iConfig.getTraceCommands().getModified()[idxTrace].equals(iConfig.getTraceCommands().getGenerated()[idxTrace])
								&& aDB2Command.useModified() == false)
							{
								changeMod = true;
							}
							else
							{
								changeMod = false;
								break;
							}
						}
						if (changeMod == true)
							iConfig.getTraceCommands().setModified(trace);
					}
					iConfig.getTraceCommands().setGenerated(trace);
				}
				// Reached after either branch, so the trace-command tab is refreshed whether the
				// commands were regenerated or blanked.
				aDB2Command.restoreValues();
			}
		}
	}
	/**
	 * Supplies the button texts, tooltips, accessible name, window title and warning text.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	//IvjEventHandler
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Configuration being edited, passed to every panel constructor, so all panels write into this
	 * one object; set only through setupCRDConfigurationWindow.
	 */
	private CRDConfiguration iConfig = null;
	private DestinationPanel iDestinationPanel = null;
	private FilterPanel iFilterPanel = null;
	public SelectIFCIDPanel iIFCIDPanel = null;
	private StartCondition aStartCondition = null;
	private StopCondition aStopCondition = null;
	private DB2Command aDB2Command = null;
	private JTabbedPane ivjTab = null;
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";
	public PeriodicExceptionDialog aPerXDialog = null;//periodic
	private JButton ivjPBOK = null;
	private JPanel ivjPButtons = null;
	/**
	 * Stores and saves the configuration, detects name collisions in ok, and sends this window the
	 * action events handled in actionPerformed.
	 */
	private CRDConfigurationManager aConfigManager = null;
	private JButton ivjPBCancel = null;
	private JButton ivjPBHelp = null;
	private JPanel ivjMainPanel = null;
	/**
	 * Registered in initialize only after the saved tab is restored, so restoring the tab does not
	 * trigger command regeneration.
	 */
	TabChangeHandler changeListener = new TabChangeHandler();//Change Listener for the notebook tabs

	/**
	 * Set after super.dispose so that a later "Configuration was removed" event does not dispose
	 * the window a second time.
	 */
	private boolean disposed = false;

	/**
	 * Finds the source by comparing identity with the lazily created buttons: Cancel goes to
	 * connEtoM1, Help to connEtoM2 and OK to connEtoM3.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == CRDConfigWindow.this.getPBCancel())
				connEtoM1(e);
			if (e.getSource() == CRDConfigWindow.this.getPBHelp())
				connEtoM2(e);
			if (e.getSource() == CRDConfigWindow.this.getPBOK())
				connEtoM3(e);
		}
		public void windowActivated(WindowEvent e)
		{
		}
		public void windowClosed(WindowEvent e)
		{
		}
		/**
		 * The default close operation is DO_NOTHING_ON_CLOSE, so this path, which disposes and so
		 * persists the tab index, is how the window closes.
		 */
		public void windowClosing(WindowEvent e)
		{
			if (e.getSource() == CRDConfigWindow.this)
				connEtoC1(e);
		}
		public void windowDeactivated(WindowEvent e)
		{
		}
		public void windowDeiconified(WindowEvent e)
		{
		}
		public void windowIconified(WindowEvent e)
		{
		}
		public void windowOpened(WindowEvent e)
		{
		}
	}

	public CRDConfigWindow()
	{
		super();
	}

	/**
	 * Neither constructor builds the UI; setupCRDConfigurationWindow has to follow.
	 */
	public CRDConfigWindow(FrameKey aKey)
	{
		super(aKey);
	}

	/**
	 * Invoked when an action occurs.
	 *
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Configuration events carry commands of the form "<name>:<kind>" and are applied only
		// when the name prefix matches this window's configuration. For example, "Trace1:periodic"
		// refreshes both periodic descriptions when iConfig is named Trace1, while
		// "Trace2:periodic" is ignored.
		if (event.getSource() instanceof CRDConfiguration)
		{
			String command = event.getActionCommand();

			if (command.substring(command.lastIndexOf(":")).equals(":periodic"))
			{
				if (command.startsWith(iConfig.getName() + ":"))
				{
					if (aStopCondition != null && aStartCondition != null)
					{
						aStartCondition.setEventPeriodic(null, aStartCondition.getXPerDescription(iConfig.getStartConditions().getPeriodic()));//periodic START
						aStopCondition.setEventPeriodic(null, aStopCondition.getXPerDescription(iConfig.getStopConditions().getPeriodic()));//periodic STOP
					}
				}
			}
			if (command.substring(command.lastIndexOf(":")).equals(":recordsforifcid"))
			{
				if (command.startsWith(iConfig.getName() + ":"))
				{
					// Element 1 of the records-for-IFCID array is passed as the first argument and
					// element 0 as the second.
					if (aStopCondition != null)
						aStopCondition.setRecordsForIFCID(iConfig.getStopConditions().getRecordsForIFCID()[1], iConfig.getStopConditions().getRecordsForIFCID()[0]);//periodic STOP
				}
			}
		}
		// A String source names the removed configuration; the name is compared
		// case-insensitively, and the window closes only when it is its own.
		if (event.getSource() instanceof String)
		{
			if (event.getActionCommand().equalsIgnoreCase("Configuration was removed"))
			{
				if (iConfig.getName().equalsIgnoreCase((String) event.getSource()))
				{
					if (!disposed)
					{
						dispose();
					}
				}
			}
		}

	}

	/**
	 * Does no validation, because ok checks consistency first. Every panel writes into iConfig
	 * before the timestamp is set and the result is stored under "db2_zos_traceconfigurations";
	 * any exception propagates to the caller.
	 */
	public void apply() throws Exception
	{

		iDestinationPanel.applyChanges();
		iFilterPanel.applyChanges();
		iIFCIDPanel.applyChanges();
		aStartCondition.applyChanges();
		aStopCondition.applyChanges();
		aDB2Command.applyChanges();

		iConfig.updateLastChanged();
		aConfigManager.storeAndSaveToFile(iConfig, "db2_zos_traceconfigurations");
	}

	/**
	 * The connEto methods wrap one action each, so any Throwable goes to handleException instead
	 * of escaping the event handler.
	 */
	private void connEtoC1(WindowEvent arg1)
	{
		try
		{
			dispose();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoM1(ActionEvent arg1)
	{
		try
		{
			dispose();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoM2(ActionEvent arg1)
	{
		try
		{
			getPanelHelp();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoM3(ActionEvent arg1)
	{
		try
		{
			ok();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	@Override
	public void dispose()
	{

		// Saves the selected index as a string under the frame's function and the key "which
		// Notebook panel" plus the persistency key; initialize reads the same key back. This is
		// skipped when there is no frame key.
		if (getTab() != null && getFrameKey() != null)
			PersistenceHandler.setPersistentObject(((SimpleUIDModel) getFrameKey()).getFunction(), "which Notebook panel" + getFrameKey().getPersistencyKey(), String.valueOf(getTab().getSelectedIndex()));

		// Clearing aDB2Command makes handleException skip its tab-selection and focus steps after
		// the window is disposed.
		aConfigManager = null;
		aDB2Command = null;
		aPerXDialog = null;
		aStartCondition = null;
		aStopCondition = null;
		super.dispose();
		disposed = true;
	}

	public CRDConfigurationManager getAConfigManager()
	{
		return aConfigManager;
	}

	private javax.swing.JPanel getMainPanel()
	{
		// Lazily built once. The nested getMainPanel() calls inside return the field already
		// assigned rather than a new panel.
		if (ivjMainPanel == null)
		{
			try
			{
				ivjMainPanel = new javax.swing.JPanel();
				ivjMainPanel.setName("MainPanel");
				ivjMainPanel.setLayout(new java.awt.GridBagLayout());
				ivjMainPanel.setBounds(644, 63, 582, 480);

				java.awt.GridBagConstraints constraintsTab = new java.awt.GridBagConstraints();
				constraintsTab.gridx = 0;
				constraintsTab.gridy = 0;
				// The notebook fills row 0 and takes all extra space through its weights of 1.0;
				// the button row below stays anchored to the east.
				constraintsTab.fill = java.awt.GridBagConstraints.BOTH;
				constraintsTab.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsTab.weightx = 1.0;
				constraintsTab.weighty = 1.0;
				constraintsTab.ipadx = 557;
				constraintsTab.ipady = 422;
				constraintsTab.insets = new java.awt.Insets(10, 10, 0, 10);
				getMainPanel().add(getTab(), constraintsTab);

				java.awt.GridBagConstraints constraintsPButtons = new java.awt.GridBagConstraints();
				constraintsPButtons.gridx = 0;
				constraintsPButtons.gridy = 1;

				constraintsPButtons.anchor = java.awt.GridBagConstraints.EAST;
				constraintsPButtons.insets = new java.awt.Insets(10, 0, 10, 10);
				getMainPanel().add(getPButtons(), constraintsPButtons);

			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjMainPanel;
	}

	/**
			 * @return javax.swing.JTabbedPane
			 */
	public javax.swing.JTabbedPane getNotebook()
	{
		return getTab();
	}

	private javax.swing.JButton getPBCancel()
	{
		// The button is created once; IvjEventHandler and initConnections rely on getting this
		// same instance each time.
		if (ivjPBCancel == null)
		{
			try
			{
				ivjPBCancel = new javax.swing.JButton();
				ivjPBCancel.setName("PBCancel");
				ivjPBCancel.setToolTipText(resNLSB1.getString("PBCancel_toolTipText"));
				ivjPBCancel.setText(resNLSB1.getString("Cancel"));
				ivjPBCancel.setActionCommand("Cancel");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBCancel;
	}

	private javax.swing.JButton getPBHelp()
	{
		if (ivjPBHelp == null)
		{
			try
			{
				ivjPBHelp = new javax.swing.JButton();
				ivjPBHelp.setName("PBHelp");
				ivjPBHelp.setToolTipText(resNLSB1.getString("PBHelp_toolTipText"));
				ivjPBHelp.setText(resNLSB1.getString("Help"));
				ivjPBHelp.setActionCommand("Help");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBHelp;
	}

	private javax.swing.JButton getPBOK()
	{
		if (ivjPBOK == null)
		{
			try
			{
				ivjPBOK = new javax.swing.JButton();
				ivjPBOK.setName("PBOK");
				ivjPBOK.setToolTipText(resNLSB1.getString("PBOK_toolTipText"));
				ivjPBOK.setText(resNLSB1.getString("OK"));
				ivjPBOK.setActionCommand("OK");

			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPBOK;
	}

	private javax.swing.JPanel getPButtons()
	{
		if (ivjPButtons == null)
		{
			try
			{
				ivjPButtons = new javax.swing.JPanel();
				ivjPButtons.setName("PButtons");
				// OK, Cancel and Help sit in one row with 5-pixel gaps, and ipady -2 makes each
				// button slightly shorter than its preferred height.
				ivjPButtons.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsPBOK = new java.awt.GridBagConstraints();
				constraintsPBOK.gridx = 0;
				constraintsPBOK.gridy = 0;

				constraintsPBOK.ipady = -2;
				getPButtons().add(getPBOK(), constraintsPBOK);

				java.awt.GridBagConstraints constraintsPBCancel = new java.awt.GridBagConstraints();
				constraintsPBCancel.gridx = 1;
				constraintsPBCancel.gridy = 0;

				constraintsPBCancel.ipady = -2;
				constraintsPBCancel.insets = new java.awt.Insets(0, 5, 0, 0);
				getPButtons().add(getPBCancel(), constraintsPBCancel);

				java.awt.GridBagConstraints constraintsPBHelp = new java.awt.GridBagConstraints();
				constraintsPBHelp.gridx = 2;
				constraintsPBHelp.gridy = 0;

				constraintsPBHelp.ipady = -2;
				constraintsPBHelp.insets = new java.awt.Insets(0, 5, 0, 0);
				getPButtons().add(getPBHelp(), constraintsPBHelp);

			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjPButtons;
	}

	/**
		 * @return javax.swing.JTabbedPane
		 */	private javax.swing.JTabbedPane getTab()
	{
		// Lazily created notebook; every other method reaches the tabs through this getter.
		if (ivjTab == null)
		{
			try
			{
				ivjTab = new javax.swing.JTabbedPane();
				ivjTab.setName("Tab");
				ivjTab.getAccessibleContext().setAccessibleName(resNLSB1.getString("ACC_CRD_TRC_CONFIGURE_TP"));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTab;
	}

	/**
	  *
	  * Use getNotebook() instead
	  * @return javax.swing.JTabbedPane
	  */
	public javax.swing.JTabbedPane getTabPublic()
	{
		return getTab();
	}

	private void handleException(Throwable exception)
	{

		// The selection step runs only when aDB2Command is set, meaning the panels were built and
		// not disposed. It selects the first inconsistent panel in the same order ok() checks
		// them: stop, destination, IFCID, filter, start, command.
		if (aDB2Command != null)
		if (aStopCondition.isConsistent() == false)
		{
			getTab().setSelectedComponent(aStopCondition);
		}

		else if (iDestinationPanel.isConsistent() == false)
		{
			getTab().setSelectedComponent(iDestinationPanel);
		}

		else if (iIFCIDPanel.isConsistent() == false)
		{
			getTab().setSelectedComponent(iIFCIDPanel);
		}

		else if (iFilterPanel.isConsistent() == false)
		{
			getTab().setSelectedComponent(iFilterPanel);
		}

		else if (aStartCondition.isConsistent() == false)
		{
			getTab().setSelectedComponent(aStartCondition);
		}

		else if (aDB2Command.isConsistent() == false)
		{
			getTab().setSelectedComponent(aDB2Command);
		}

		// Validation failures from ok arrive as CRDPMException and only show their message,
		// leaving the window open.
		if (exception instanceof CRDPMException)
		{
			MessageBox msg = new MessageBox(this);
			msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, ((CRDPMException) exception).getMessage());
		}
		// All the listed types are RuntimeException subclasses, so any runtime exception shows its
		// toString and closes the window.
		if (exception instanceof java.lang.IllegalArgumentException || exception instanceof java.lang.NullPointerException || exception instanceof java.lang.RuntimeException || exception instanceof java.lang.ArrayIndexOutOfBoundsException)
		{
			MessageBox msg = new MessageBox(this);
			msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, exception.toString());
			dispose();
		}
		// A second pass in the same order puts the focus on the error field of the first
		// inconsistent panel.
		if (aDB2Command != null)
		if (aStopCondition.isConsistent() == false)
		{
			aStopCondition.setFocusToError(aStopCondition.getConsistentErr());
		}

		else if (iDestinationPanel.isConsistent() == false)
		{
			iDestinationPanel.setFocusToError(iDestinationPanel.getConsistentErr());
		}

		else if (iIFCIDPanel.isConsistent() == false)
		{
			iIFCIDPanel.setFocusToError(iIFCIDPanel.getConsistentErr());
		}

		else if (iFilterPanel.isConsistent() == false)
		{
			iFilterPanel.setFocusToError(iFilterPanel.getConsistentErr());
		}

		else if (aStartCondition.isConsistent() == false)
		{
			aStartCondition.setFocusToError(aStartCondition.getConsistentErr());
		}

		else if (aDB2Command.isConsistent() == false)
		{
			aDB2Command.setFocusToError(aDB2Command.getConsistentErr());
		}

	}

	/**
	 * Initializes listeners for buttons and frame.
	 */
	private void initConnections() throws java.lang.Exception
	{
		// Key listeners let Enter and Escape on the buttons and the notebook reach keyPressed;
		// action listeners route clicks to IvjEventHandler.
		getPBCancel().addKeyListener(this);
		getPBHelp().addKeyListener(this);
		getPBOK().addKeyListener(this);
		getTab().addKeyListener(this);
		this.addWindowListener(ivjEventHandler);
		getPBCancel().addActionListener(ivjEventHandler);
		getPBHelp().addActionListener(ivjEventHandler);
		getPBOK().addActionListener(ivjEventHandler);
	}

	/**
	 * Sets the Focus
	 */
	public void initFocus()
	{
		// The first tab is selected on the event thread after pending events have been handled.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{

				getTab().setSelectedIndex(0);
				System.out.println("Test");

			}
		});
	}

	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		// iConfig and aConfigManager must already be set. Any Throwable below leads to
		// handleException and then dispose.
		try
		{
			setName("CRDCW");
			initConnections();

		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}

		Element rootElement = null;
		try
		{
			setIconImage("crd16.gif");
			// Closing the window does nothing by default, so it runs through windowClosing and
			// then dispose.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

			// The descriptor is loaded once here and handed to the IFCID panel; TabChangeHandler
			// loads it again for each regeneration.
			rootElement = (Element) XMLHandler.load("DGOKIFCI").getChildAt(0);

			setResizable(true);
			getContentPane().add(getMainPanel(), "Center");

			// The frame name becomes "CRDCW/<configuration name>".
			setName(getName() + "/" + iConfig.getName());

			setTitle(iConfig.getName() + resNLSB1.getString("CRDCONFIG_TITLE"));

			iDestinationPanel = new DestinationPanel(iConfig);
			iDestinationPanel.setName(NLSCRD.PANELNAME_DEST);
			// Tabs are added in a fixed order that gives indices 0 to 5; TabChangeHandler depends
			// on indices 4 and 5.
			getTab().add(iDestinationPanel);
			iIFCIDPanel = new SelectIFCIDPanel();
			iIFCIDPanel.setDescriptorElement(rootElement);//create tree from XML document
			iIFCIDPanel.setConfigurationObject(iConfig);
			getTab().add(iIFCIDPanel, NLSCRD.PANELNAME_DATA);

			iFilterPanel = new FilterPanel(iConfig);
			getTab().add(iFilterPanel, NLSCRD.PANELNAME_QUALI);

			aStartCondition = new StartCondition(iConfig);
			getTab().add(aStartCondition, NLSCRD.PANELNAME_START);

			aStopCondition = new StopCondition(iConfig);
			getTab().add(aStopCondition, NLSCRD.PANELNAME_STOP);

			aDB2Command = new DB2Command(iConfig);
			getTab().add(aDB2Command, NLSCRD.PANELNAME_TRACE);
			aDB2Command.rB_ItemStateChanged(null);

			// select previous tab if possible
			Integer pageName = null;
			// The stored string is parsed with Integer.valueOf: "4" reopens on the stop-condition
			// tab, while a non-numeric value throws and ends in the catch below.
			if (PersistenceHandler.getPersistentObject(((SimpleUIDModel) getFrameKey()).getFunction(), "which Notebook panel" + getFrameKey().getPersistencyKey()) != null)
				pageName = Integer.valueOf((String) PersistenceHandler.getPersistentObject(((SimpleUIDModel) getFrameKey()).getFunction(), "which Notebook panel" + getFrameKey().getPersistencyKey()));
			if (pageName != null)
				getTab().setSelectedIndex(pageName.intValue());

			iDestinationPanel.addKeyListener(this);
			iIFCIDPanel.addKeyListener(this);

			aConfigManager.addActionListener(this);
			Rectangle r = new Rectangle(50, 50, 800, 600);
			setDefaultBounds(r);

			getTab().addChangeListener(changeListener);

			getTab().addKeyListener(this);

			// The filter and IFCID panels can be edited only while generated trace commands are
			// selected.
			iFilterPanel.setEnabled(iConfig.getTraceCommands().isGeneratedSelected());
			iIFCIDPanel.setEnabled(iConfig.getTraceCommands().isGeneratedSelected());
		}

		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
			dispose();
		}
	}

	public void keyPressed(KeyEvent keyEvent)
	{

		// Enter creates an action event whose source is the focused component. IvjEventHandler
		// acts only when that source is one of the three buttons, so Enter on the notebook does
		// nothing, whereas Escape always disposes.
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
			ivjEventHandler.actionPerformed(new ActionEvent(keyEvent.getSource(), 1, ((JComponent) keyEvent.getSource()).getName()));
		if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			dispose();
		}

	}

	public void keyReleased(KeyEvent keyEvent)
	{}

	public void keyTyped(KeyEvent keyEvent)
	{}

	public void ok() throws Exception
	{
		// Checks run in a fixed order; the first failure throws CRDPMException with code 14, which
		// connEtoM3 passes to handleException.
		if (aStopCondition.isConsistent() == false)
			throw new CRDPMException(aStopCondition.getConsistentErr(), 14);

		if (iDestinationPanel.isConsistent() == false)
			throw new CRDPMException(iDestinationPanel.getConsistentErr(), 14);
		if (iIFCIDPanel.isConsistent() == false)
			throw new CRDPMException(iIFCIDPanel.getConsistentErr(), 14);

		if (iFilterPanel.isConsistent() == false)
			throw new CRDPMException(iFilterPanel.getConsistentErr(), 14);

		if (aStartCondition.isConsistent() == false)
			throw new CRDPMException(aStartCondition.getConsistentErr(), 14);

		if (aDB2Command.isConsistent() == false)
			throw new CRDPMException(aDB2Command.getConsistentErr(), 14);

		// A prompt appears only when the name typed on the destination panel already exists and
		// differs from the original name. For example, renaming "A" to an existing "B" asks first,
		// while keeping "A" does not; any answer other than 0 cancels.
		if (aConfigManager.hasConfiguration(iDestinationPanel.getConfigurationName()) && iDestinationPanel.getConfigurationName().equals(iConfig.getOriginalName()) == false)
		{
			MessageBox msg = new MessageBox(this);
			int answer;
			answer = msg.showMessageBox(MessageBox.STYLE_YESCANCEL, MessageBox.ICON_WARNING, iDestinationPanel.getConfigurationName() + " " + resNLSB1.getString("crdCcTitle") + "-" + resNLSB1.getString("crdCcexists"));
			if (answer != 0)
				return;

		}
		// If apply throws, dispose is skipped and the window stays open.
		apply();
		dispose();
	}

	/**
	 * Sets the AConfigManager attribute of the CRDConfigWindow object
	 *
	 */
	public void setAConfigManager(CRDConfigurationManager newAConfigManager)
	{
		aConfigManager = newAConfigManager;
	}

	public void setupCRDConfigurationWindow(CRDConfiguration aConfig, CRDConfigurationManager aCManager)
	{
		// Both fields are set before initialize, because initialize reads iConfig's name and
		// registers with the manager.
		iConfig = aConfig;
		aConfigManager = aCManager;
		initialize();
	}
}
