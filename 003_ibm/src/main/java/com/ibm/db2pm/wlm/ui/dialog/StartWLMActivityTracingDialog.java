package com.ibm.db2pm.wlm.ui.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoWlmActivityConfiguration;
import com.ibm.db2pm.pwh.framework.view.event.IPwhMessagePanelListener;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.uwo.conf.view.wlm.WlmActivityOptionsPanel;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.wlm.WLMUtilities;
import com.ibm.db2pm.wlm.definitions.model.Database;
import com.ibm.db2pm.wlm.definitions.model.ModelManager;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkload;
import com.ibm.db2pm.wlm.nls.NLSManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Provides the UI for starting a WLM activity tracing.
 */
public class StartWLMActivityTracingDialog extends PMFrame {
	
	/** The serial version UID of this class */
	private static final long serialVersionUID = 2043359177571937959L;
	
	/**
	 * The copyright notice
	 */
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n");

	/**
	 * The online help topic ID for the window help of this view frame.
	 */
	private static final String HELP_ID_WINDOW_HELP = "olm_uwo_wlmframe_actsum_rep_create";

	/**
	 * The online help topic ID for the context help of this view frame.
	 */
	private static final String HELP_ID_CONTEXT_HELP = "olm_uwo_wlmframe_actsum_rep_create_fields";

	/**
	 * The persistency key for the elapsed time information.
	 */
	private static final String PERS_KEY_ELAPSED_TIME = "elapsedTime";
	
	/**
	 * The persistency key for the data to collect information.
	 */
	private static final String PERS_KEY_DATA_TO_COLLECT = "dataToCollect";
	
	/**
	 * The persistency key for the delete after creation information.
	 */
	private static final String PERS_KEY_DELETE_AFTER_CREATION = "deleteAfterCreation";
	
	/**
	 * The persistency key for the maximum report size information.
	 */
	private static final String PERS_KEY_MAX_REPORT_SIZE = "maxReportSize";
	
	
	/**
	 * The default value for the elapsed time.
	 */
	private static final String DEFAULT_ELAPSED_TIME = "00:10:00";

	/**
	 * The default value for the delete flag.
	 */
	private static final Boolean DEFAULT_DELETE_AFTER_CREATION = Boolean.TRUE;
	
	/**
	 * The default value for the maximum report size.
	 */
	private static final Integer DEFAULT_MAX_REPORT_SIZE = 30;
	
	/**
	 * The default size of this dialog.
	 */
	private static final Dimension DEFAULT_SIZE = new Dimension(860, 607);

	/**
	 * The panel containing the action buttons.
	 */
	private javax.swing.JPanel buttonPanel;

	/**
	 * The cancel button.
	 */
	private javax.swing.JButton cancelButton;

	/**
	 * The help button.
	 */
	private javax.swing.JButton helpButton;

	/**
	 * The ok button.
	 */
	private javax.swing.JButton okButton;

	/**
	 * This object reacts on events of all GUI components for which event listeners are registered.
	 */
	private EventHandler eventHandler;

	/**
	 * The PartitionSets used for this dialog.
	 */
	private Partition[] partitions;

	/**
	 * The current database.
	 */
	private Database database;
	
	/**
	 * The activity options panel.
	 */
	private WlmActivityOptionsPanel wlmActivityOptionsPanel;
	
	/**
	 * Constructs a new dialog object.
	 * 
	 * @param frameKey
	 *            the frame key object
	 * @param partitions
	 *            the PartitionSets used for this dialog
	 */
	public StartWLMActivityTracingDialog(WLMActTraceFrameKey frameKey, Partition[] partitions) {
		// The frame key must be passed to the superclass first; it carries the database read below
		// and later supplies the persistency key.
		super(frameKey);
		assert partitions != null;
		assert frameKey.getDatabase() != null;
		// Both fields must be set before initialize(), because the options panel built there reads
		// them.
		this.partitions = partitions;
		database = frameKey.getDatabase();
		setTitle(NLSManager.getInstance().getString("ACT_SUM_DLG_TITLE"));
		initialize();
	}

	/**
	 * Preselects the given service classes for this dialog.
	 * @param preSelectedClasses the already selected service classes
	 */
	public final void setPreselectedServiceClasses(IServiceClass[] preSelectedClasses) {
		assert preSelectedClasses != null;
		Vector<String> serviceClassNames = new Vector<String>();
		for (IServiceClass sc : preSelectedClasses) {
			// Every preselected class must have a parent service class, or this line fails.
			IServiceClass superClass = sc.getParentServiceClass();
			// Names use the same parent/child form as the list built in getActivityOptionsPanel,
			// so preselections match the available entries.
			serviceClassNames.add(WLMUtilities.createParentChildName(superClass.getName(), sc.getName()));
		}
		// The panel already exists here, since the constructor built it; these setters only change
		// its selection.
		getActivityOptionsPanel().setSelectedServiceClasses(serviceClassNames);
	}
	
	/**
	 * Preselects the given workloads for this dialog.
	 * @param preSelectedWorkloads the already selected workloads
	 */
	public final void setPreselectedWorkloads(IWorkload[] preSelectedWorkloads) {
		assert preSelectedWorkloads != null;
		Vector<String> workloadNames = new Vector<String>();
		for (IWorkload wl : preSelectedWorkloads) {
			workloadNames.add(wl.getName());
		}
		getActivityOptionsPanel().setSelectedWorkloads(workloadNames);
	}

	/**
	 * Preselects the given partitions for this dialog.
	 * @param preSelectedPartitions the already selected partitions
	 */
	public final void setPreselectedPartitions(Partition[] preSelectedPartitions) {
		assert preSelectedPartitions != null;
		getActivityOptionsPanel().setPartitions(preSelectedPartitions);
	}

	/**
	 * Returns the activity options panel of this dialog.
	 * @return the activity options panel
	 */
	private WlmActivityOptionsPanel getActivityOptionsPanel() {
		if (wlmActivityOptionsPanel == null) {
			assert database != null;
			// A null model leaves both name lists empty, so the panel offers no workloads or
			// service classes.
			IModel model = ModelManager.getInstance().getModel(database);
			Vector<String> workloadNames = new Vector<String>();
			Vector<String> subclassNames = new Vector<String>();
			if (model != null) {
				for (IWorkload wl : model.getWorkloads()) {
					workloadNames.add(wl.getName());
				}
				// Every subclass must have a parent service class, or this loop fails.
				for (IServiceClass sc : model.getAllSubServiceClasses()) {
					IServiceClass superClass = sc.getParentServiceClass();
					subclassNames.add(WLMUtilities.createParentChildName(superClass.getName(), sc.getName()));
				}
			}
			
			// Other parts of this class identify the database by database name and instance ID,
			// the same pair the frame key compares.
			MonitoredDatabase mDatabase = new MonitoredDatabase(database.getDatabaseName(), database.getInstanceID());
			mDatabase.addAllServiceClasses(subclassNames);
			mDatabase.addAllWorkloads(workloadNames);
			wlmActivityOptionsPanel = new WlmActivityOptionsPanel(partitions, mDatabase);
			// With this listener, OK is disabled while the message panel shows an error and
			// enabled again once it is cleared.
			wlmActivityOptionsPanel.addMessagePanelListener(getEventHandler());
		}
		assert wlmActivityOptionsPanel != null;
		return wlmActivityOptionsPanel;
	}
	
	/**
	 * Returns this dialog's event handler.
	 * 
	 * @return the <code>EventHandler</code> object
	 */
	private EventHandler getEventHandler() {
		if (eventHandler == null) {
			eventHandler = new EventHandler();
		}
		assert eventHandler != null;
		return eventHandler;
	}

	/**
	 * Returns the panel with all action buttons.
	 * 
	 * @return the panel with all action buttons
	 */
	private javax.swing.JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
			buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			// Leading glue pushes all buttons to the right edge.
			buttonPanel.add(Box.createHorizontalGlue());
			buttonPanel.add(getOkButton());
			JPanel dummy = new JPanel();
			dummy.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			// Capping the spacer at its preferred size keeps BoxLayout from stretching it, giving
			// a fixed 5 pixel gap between buttons.
			dummy.setMaximumSize(dummy.getPreferredSize());
			buttonPanel.add(dummy);
			buttonPanel.add(getCancelButton());
			dummy = new JPanel();
			dummy.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			dummy.setMaximumSize(dummy.getPreferredSize());
			buttonPanel.add(dummy);
			buttonPanel.add(getHelpButton());
			// This runs after all three buttons exist, so they share one common preferred size.
			GUIUtilities.makeSamePreferredSize(new Component[] { getOkButton(), getCancelButton(), getHelpButton() });
		}
		return buttonPanel;
	}

	/**
	 * Returns the cancel button.
	 * 
	 * @return the cancel button
	 */
	private javax.swing.JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton(NLSManager.getInstance().getString("CHG_MON_SET_DLG_CANCEL"));
			cancelButton.addActionListener(getEventHandler());
		}
		return cancelButton;
	}

	/**
	 * Returns the help button.
	 * 
	 * @return the help button
	 */
	private javax.swing.JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton(NLSManager.getInstance().getString("ACT_SUM_DLG_BT_HELP"));
			helpButton.addActionListener(getEventHandler());
		}
		return helpButton;
	}

	/**
	 * Returns the ok button.
	 * 
	 * @return the ok button
	 */
	private javax.swing.JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(NLSManager.getInstance().getString("CHG_MON_SET_DLG_OK"));
			okButton.addActionListener(getEventHandler());
		}
		return okButton;
	}

	/**
	 * Initializes the whole user interface of this dialog.
	 */
	private void initialize() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(getActivityOptionsPanel(), BorderLayout.CENTER);
		mainPanel.add(getButtonPanel(), BorderLayout.PAGE_END);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		// The frame's key listener is added to every JComponent inside the options panel, so keys
		// typed in any of its fields also reach it.
		Component[] c = GUIUtilities.findSubComponents(getActivityOptionsPanel(), JComponent.class);
		for (Component comp : c) {
			((JComponent)comp).addKeyListener(getKeyListener());
		}
		// This runs after the panel is built, so the stored values overwrite the panel's own
		// initial values.
		restorePersistencySettings();
		setSize(DEFAULT_SIZE);
		if (getGlassPane() instanceof JComponent) {
			// Key bindings registered with WHEN_IN_FOCUSED_WINDOW only fire while the component is
			// showing, so the glass pane is made visible.
			getGlassPane().setVisible(true);

			// register close action on glass pane
			((JComponent) getGlassPane()).getActionMap().put("close", new AbstractAction() {
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// This goes through the overridden dispose(), so Escape saves the settings as
					// well.
					dispose();
				}
			});
			
			// register help action on glass pane
			((JComponent) getGlassPane()).getActionMap().put("help", new AbstractAction() {
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					getEventHandler().onHelp();
				}
			});

			// register close and help key actions on glass pane
			((JComponent) getGlassPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					"close");
			((JComponent) getGlassPane()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
					"help");
		}
	}

	/**
	 * Stores the update settings in the persistency.
	 */
	@Override
	public void dispose() {
		// Settings are stored before the window is released. OK, Cancel, Escape and the window's
		// close button all end here through DISPOSE_ON_CLOSE, so each of them saves.
		storePersistencySettings();
		super.dispose();
	}

	/**
	 * Stores the settings to be persistent.
	 */
	private void storePersistencySettings() {
		assert getFrameKey() instanceof WLMActTraceFrameKey;
		WLMActTraceFrameKey key = (WLMActTraceFrameKey)getFrameKey();
		
		String elapsedTime = getActivityOptionsPanel().getElapsedTime();
		// A null elapsed time or monitor scope is not written, so the previously stored value is
		// kept.
		if (elapsedTime != null) {
			PersistenceHandler.setPersistentObject(key.getPersistencyKey(), PERS_KEY_ELAPSED_TIME, elapsedTime);
		}

		String monitorScope = getActivityOptionsPanel().getMonitorScope();
		if (monitorScope != null) {
			PersistenceHandler.setPersistentObject(key.getPersistencyKey(), PERS_KEY_DATA_TO_COLLECT, monitorScope);
		}
		
		// The delete flag and report size are always written, even when unchanged.
		Boolean deleteFlag = getActivityOptionsPanel().getDeleteDataFlag();
		PersistenceHandler.setPersistentObject(key.getPersistencyKey(), PERS_KEY_DELETE_AFTER_CREATION, deleteFlag);
		
		Integer reportSize = new Integer(getActivityOptionsPanel().getReportSize());
		PersistenceHandler.setPersistentObject(key.getPersistencyKey(), PERS_KEY_MAX_REPORT_SIZE, reportSize);
	
	}

	/**
	 * Retrieves the former settings from the persistency.
	 */
	private void restorePersistencySettings() {
		assert getFrameKey() instanceof WLMActTraceFrameKey;
		WLMActTraceFrameKey key = (WLMActTraceFrameKey)getFrameKey();

		// A missing stored value comes back as null and falls back to the default, for example
		// "00:10:00" for the elapsed time.
		String elapsedTime = PersistenceHandler.getPersistentObjectSafely(key.getPersistencyKey(),
				PERS_KEY_ELAPSED_TIME, String.class);
		if (elapsedTime == null) {
			elapsedTime = DEFAULT_ELAPSED_TIME;
		}
		
		// The monitor scope has no default; if none is stored, the panel keeps its own selection.
		String monitorScope = PersistenceHandler.getPersistentObjectSafely(key.getPersistencyKey(),
				PERS_KEY_DATA_TO_COLLECT, String.class);
		
		Boolean deleteFlag = PersistenceHandler.getPersistentObjectSafely(key.getPersistencyKey(),
				PERS_KEY_DELETE_AFTER_CREATION, Boolean.class);
		if (deleteFlag == null) {
			deleteFlag = DEFAULT_DELETE_AFTER_CREATION;
		}
		
		Integer reportSize = PersistenceHandler.getPersistentObjectSafely(key.getPersistencyKey(),
				PERS_KEY_MAX_REPORT_SIZE, Integer.class);
		if (reportSize == null) {
			reportSize = DEFAULT_MAX_REPORT_SIZE;
		}
		
		if (monitorScope != null) {
			getActivityOptionsPanel().setMonitorScope(monitorScope);
		}
		getActivityOptionsPanel().setElapsedTime(elapsedTime);
		getActivityOptionsPanel().setDeleteDataFlag(deleteFlag);
		getActivityOptionsPanel().setReportSize(reportSize);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.db2pm.framework.basic.PMFrame#getContextHelpID()
	 */
	@Override
	protected String getContextHelpID(Object eventSource) {
		// The same context help topic is returned whatever the event source.
		return HELP_ID_CONTEXT_HELP;
	}

	/**
	 * This inner class serves as event handler for all GUI component's events for which a listener is registered.
	 * 
	 */
	private class EventHandler implements ActionListener, IPwhMessagePanelListener {
		/**
		 * The event handler processes the following events:
		 * <ul>
		 * <li>the user selects the cancel button</li>
		 * <li>the user selects the help button</li>
		 * <li>the user selects the ok button</li>
		 * </ul>
		 * 
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			// The sources are compared by identity with the lazily created button instances.
			if (e.getSource() == getOkButton()) {
				onOK();
			} else if (e.getSource() == getCancelButton()) {
				onCancel();
			} else if (e.getSource() == getHelpButton()) {
				onHelp();
			}
		}

		/*
		 * (non-Javadoc)
		 * @see com.ibm.db2pm.pwh.framework.view.event.IPwhMessagePanelListener#messageAreaCleared()
		 */
		public void messageAreaCleared() {
			getOkButton().setEnabled(true);
		}

		/*
		 * (non-Javadoc)
		 * @see com.ibm.db2pm.pwh.framework.view.event.IPwhMessagePanelListener#messageAreaUpdated(com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError)
		 */
		public void messageAreaUpdated(PwhMessagePanelError error) {
			getOkButton().setEnabled(false);
		}

		/**
		 * Reacts on the case that the user selects the ok button.
		 */
		private void onOK() {
			try {
				UwoWlmActivityConfiguration wlmActivityConfiguration = new UwoWlmActivityConfiguration();
				wlmActivityConfiguration.setDbInstance(database.getInstanceName());
				wlmActivityConfiguration.setDbName(database.getDatabaseName());
				wlmActivityConfiguration.setElapsedTime(getActivityOptionsPanel().getElapsedTime());
				wlmActivityConfiguration.setMaximumReportSize(getActivityOptionsPanel().getReportSize());
				wlmActivityConfiguration.setMonitorScope(getActivityOptionsPanel().getMonitorScope());
				wlmActivityConfiguration.setPartitionSet(getActivityOptionsPanel().getPartitionsAsString());

				String[] serviceClasses = getActivityOptionsPanel().getServiceClassArray();
				String[] workloads = getActivityOptionsPanel().getWorkloadArray();
				// The panel is expected to return exactly one of the two filters as non-null.
				assert(serviceClasses != null || workloads != null);
				assert(serviceClasses == null || workloads == null);
				// If both filters are present, only the service class filter is applied.
				if (serviceClasses != null) {
					wlmActivityConfiguration.setServiceClassFilter(serviceClasses);
				} else if (workloads != null) {
					wlmActivityConfiguration.setWorkloadFilter(workloads);
				} else {
					// should never be reached
					assert(false): "Either workloads or service classes have to be specified.";
					// With assertions disabled, this returns without starting a report and leaves
					// the dialog open.
					return;
				}
				// The progress dialog's key keeps this key's subsystem and database and only
				// changes the frame name.
				final WLMActivityReportProgressDialog warpd = new WLMActivityReportProgressDialog(getParentFrame(),
						((WLMActTraceFrameKey)getUniqueIdentifier()).createProgressDialogFrameKey(), wlmActivityConfiguration);
				// The delete flag is handed to the progress dialog and is not part of the
				// configuration.
				warpd.setDeleteFlag(getActivityOptionsPanel().getDeleteDataFlag());

				// create a new Thread. Call start to initiate the generation of the Activity Report.
				Thread warpdThread = new Thread() {
					@Override
					public void run() {
						warpd.generateActivityProcess();
					}
				};
				warpdThread.start();
				// This dialog closes right after the thread starts and does not wait for the
				// report.
				dispose();
			} catch (PWH_Exception e) {
				// Any PWH_Exception is raised before the thread starts, so no report runs and the
				// dialog stays open.
				handleExceptionPublic(e);
			}
		}

		/**
		 * Reacts on the case that the user selects the cancel button.
		 */
		private void onCancel() {
			dispose();
		}

		/**
		 * Reacts on the case that the user selects the help button.
		 */
		private void onHelp() {
			try {
				// F1 on the glass pane also reaches this method, so both paths open the same
				// window help topic.
				JavaHelp.getHelp(HELP_ID_WINDOW_HELP);
			} catch (Exception e) {
				handleExceptionPublic(e);
			}
		}
	}
}
