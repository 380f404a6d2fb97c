package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

/**
 * This class provides the months selection panel for the monthly based scheduling.
 * 
 */

public class TabMonths extends SchedulerTab {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/** The panel to select numerical values */
	private AttributeValueSelectionPanel monthsPanel = null;
	/** The panel to present the status or the value selection domain information */
	private ScheduleTabStatusPanel statusPanel = null;

	/** The domain factory to hand the correct domains to each selection panel */
	private ScheduleDomainFactory theDomainFactory = ScheduleDomainFactory.getInstance();

	/**
	 * The constructor of this class. It will be used to init the entire UI.
	 */
	public TabMonths() {
		// setupGuiControls must run first, because monthsPanel and statusPanel are null until
		// then.
		super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_MONTH);
		this.tabHelpId = "pwh_conf_process_scheduler_tab_months";     //$NON-NLS-1$
		setupGuiControls();
		layoutGuiControls();
		// Domain key 4 supplies the month values from the shared factory.
		monthsPanel.setAttributeValueDomain(theDomainFactory.getDomain((byte) 4));
		monthsPanel.setPropertyName("MONTH"); //$NON-NLS-1$
	}

	/**
	 * This method is used to create all needed gui control elements for this tab panel.
	 */
	private void setupGuiControls() {
		monthsPanel = new AttributeValueSelectionPanel();
		monthsPanel.setBorderTitle(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_MONTH_TITLE_SELECTION_PANEL);
		monthsPanel.setLeftListHeader(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_LEFT);
		monthsPanel.setRightListHeader(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_RIGHT);
		monthsPanel.setListVisibleRowCount(13);
		monthsPanel.setListWidth(150);
		monthsPanel.setLeftListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_LEFT_LIST);
		monthsPanel.setRightListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_RIGHT_LIST);
		monthsPanel.setAddButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_ADD);
		monthsPanel.setAddAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_ADD_ALL);
		monthsPanel.setRemoveButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_REMOVE);
		monthsPanel.setRemoveAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_MONTH_SELECTION_PANEL_REMOVE_ALL);
		// The status panel starts hidden, and an invisible component takes no space in the grid.
		// hideMsgPanel hides it again after showInfoPanel or showErrorPanel.
		statusPanel = new ScheduleTabStatusPanel();
		statusPanel.setVisible(false);
	}

	/**
	 * This method is used to layout all previously created gui elements to the UI properly.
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
		// The months panel takes all extra height (weighty 1.0) and stretches horizontally. The
		// status panel below has weighty 0.0, so it keeps its preferred height.
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(20, 20, 0, 20);
		add(monthsPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.insets = new Insets(20, 20, 20, 20);
		add(statusPanel, gridBagConstraints);
	}

	/**
	 * This method is used to attach the calling parent space validator to the UI properly. The
	 * validator required here is the space validator which reacts on any kind of space change in
	 * the GUI elements.
	 * 
	 * @param l The property change listener to listen to each participating and contained
	 * selection panel.
	 */
	public void addValidator(PropertyChangeListener l) {
		// Only the months panel reports to the listener; the status panel gets none attached.
		monthsPanel.addListener(l);
	}

	/**
	 * This method is used to detach the specified property change listener and remove it from all
	 * related selection panel used on this tab.
	 * 
	 * @param l
	 *            The property change listener to detach from the attached selections panels.
	 */
	public void removeValidator(PropertyChangeListener l) {
		monthsPanel.removeListener(l);
	}

	/**
	 * This method can be called by an extern object to set the tab specific selection elements
	 * with choosed values.
	 * 
	 * @param propertyName
	 *            The property of the GUI component to set the selected values too
	 * @param selectedValues
	 *            The selected values to set into the UI components
	 */
	public void setSelectedInternalValues(final String propertyName, final Object[] selectedValues) {
		// propertyName is not checked here, so every call sets the months selection whatever name
		// is passed.
		monthsPanel.setSelectedInternalValues(selectedValues);
	}

	/**
	 * This method is used to select any possible value of the months list. At the end this will
	 * lead to an empty left list and a filled months right list.
	 */
	public void selectAllMonths() {
		monthsPanel.selectAllAttributeValues();
	}

	/**
	 * This method is used to clear the months selection and move all months values to the left
	 * list.
	 */
	public void clearMonthSelection() {
		// Clearing comes first so the left list holds every month again before its first entry is
		// selected.
		monthsPanel.clearAttributeSelection();
		monthsPanel.selectLeftListFirstEntry();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#showInfoPanel(java.lang.String)
	 */
	@Override
	public void showInfoPanel(final String headMsg) {
		statusPanel.showInfo(headMsg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#showErrorPanel(java.lang.String)
	 */
	@Override
	public void showErrorPanel(final String headMsg) {
		statusPanel.showError(headMsg);
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#hideMsgPanel()
	 */
	@Override
	public void hideMsgPanel() {
		statusPanel.setVisible(false);
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#init(com.ibm.db2pm.pwh.conf.view.scheduler.ScheduleTranslator)
	 */
	@Override
	public void init(final ScheduleTranslator schedTranslator) {
		byte schdType = schedTranslator.getScheduleType();
		byte schdRepetitiveType = schedTranslator.getRepetitiveType();
		// Stored months are loaded only for schedule type 3 with repetitive type 5, the same
		// condition as the hours and minutes tab. Otherwise the current selection stays.
		if (schdType == 3 && schdRepetitiveType == 5) {
			monthsPanel.clearAttributeSelection();
			monthsPanel.setSelectedInternalValues(schedTranslator.getMonths());
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#collect(com.ibm.db2pm.pwh.conf.view.scheduler.ScheduleTranslator)
	 */
	@Override
	public void collect(final ScheduleTranslator schedTranslator) {
		// Written back whatever the schedule type is, unlike init.
		schedTranslator.setMonths(monthsPanel.getSelectedInternalValues());
	}
}
