package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

/**
 * This class provides the start condition selection panel for the schedule exception.
 * 
 */

public class TabPeriodic extends SchedulerTab {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/** The panel to handle the starting condition selection */
	private PeriodicExceptionPanel periodicPanel = null;

	/** The configuration manager to provide the start condition and the periodic exception */
	private CrdConfigManagerProxy theCrdConfigManager = null;

	/**
	 * The constructor of this class, it initializes the UI.
	 */
	public TabPeriodic() {
		super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_PERIODIC);
		this.tabHelpId = "pwh_conf_process_scheduler_tab_periodic"; //$NON-NLS-1$
		// The config manager must be set before setupGuiControls, which reads the start condition
		// from it. Moving this line below that call would dereference null.
		theCrdConfigManager = CrdConfigManagerProxy.getInstance();
		setupGuiControls();
		layoutGuiControls();
	}

	/**
	 * This method is used to create all needed GUI elements for this tab panel.
	 */
	private void setupGuiControls() {
		periodicPanel = new PeriodicExceptionPanel();
		periodicPanel.setLabelForRightList(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_PERIODIC_LABEL_RIGHT_LIST);
		periodicPanel.setStartCondition(theCrdConfigManager.getStartCondition());
		// The property name is built by SCHEDULER_PROPERTY from "PERIODIC" and "CHANGE" rather
		// than given as a single literal.
		periodicPanel.setPropertyName(SCHEDULER_PROPERTY.concatNameAspect("PERIODIC", "CHANGE")); //$NON-NLS-1$ //$NON-NLS-2$
		periodicPanel.setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_PERIODIC_TITLE_SELECTION_PANEL));
	}

	/**
	 * This methods will be used to do the layout of all created GUI elements.
	 */
	private void layoutGuiControls() {
		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = null;

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// fill BOTH with both weights at 1.0 lets the periodic panel take the whole tab inside a
		// 10-pixel margin.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		add(periodicPanel, gridBagConstraints);
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#init(com.ibm.db2pm.pwh.conf.view.scheduler.ScheduleTranslator)
	 */
	@Override
	public void init(final ScheduleTranslator schedTranslator) {
		byte schdType = schedTranslator.getScheduleType();
		// The periodic exception is loaded only for schedule type 4. Other types leave the panel
		// unchanged.
		if (schdType == 4) {
			periodicPanel.setPeriodic(schedTranslator.getPeriodicException());
		}
	}

	/**
	 * This method is used to attach the calling parent space validator to the UI properly. The
	 * validator required here is the space validator which reacts on any kind of space change in
	 * the GUI elements.
	 * 
	 * @param l The property change listener to listen to property change events of the periodic
	 * panel
	 */
	public void addValidator(PropertyChangeListener l) {
		periodicPanel.addValidator(l);
	}

	/**
	 * This method is used to detach the specified property change listener and remove it from all
	 * related periodic panels used on this tab.
	 * 
	 * @param l
	 *            The property change listener to detach from the attached selections panels.
	 */
	public void removeValidator(PropertyChangeListener l) {
		periodicPanel.removeValidator(l);
	}

	/**
	 * This method is used to select all possible exceptions for the periodic exception selection
	 * panel.
	 */
	public void selectAllExceptions() {
		periodicPanel.showAllFieldsExceptions();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#collect(com.ibm.db2pm.pwh.conf.view.scheduler.ScheduleTranslator)
	 */
	@Override
	public void collect(final ScheduleTranslator schedTranslator) {
		// The value comes from the configuration manager, not from periodicPanel, and is written
		// whatever the schedule type is.
		schedTranslator.setPeriodicException(theCrdConfigManager.getPeriodicException());
	}
}
