package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

/**
 * This class provides the selection tab for Hour and Minutes.
 * 
 */

public class TabHrsMins extends SchedulerTab {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/** The panel to select the hours */
	private AttributeValueSelectionPanel hoursPanel = null;
	/** The panel to select the minutes */
	private AttributeValueSelectionPanel minutesPanel = null;

	/** The domain factory to provide the adequate domains */
	private ScheduleDomainFactory theDomainFactory = ScheduleDomainFactory.getInstance();

	/**
	 * The constructor of this class, it initializes the entire GUI
	 */
	public TabHrsMins() {
		// The panels are null until setupGuiControls runs, so creation must come before layout and
		// before the domains and property names below are set.
		super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HOUR_MIN);
		this.tabHelpId = "pwh_conf_process_scheduler_tab_hrs_mins";   //$NON-NLS-1$
		setupGuiControls();
		layoutGuiControls();
		// Each panel gets its value domain from the shared factory, key 1 for hours and key 2 for
		// minutes. Swapping the keys would put the wrong set of values into each list.
		hoursPanel.setAttributeValueDomain(theDomainFactory.getDomain((byte) 1));
		minutesPanel.setAttributeValueDomain(theDomainFactory.getDomain((byte) 2));
		// These names must stay equal to the literals tested in setSelectedInternalValues,
		// otherwise external calls for that panel are silently ignored.
		hoursPanel.setPropertyName("HOUR"); //$NON-NLS-1$
		minutesPanel.setPropertyName("MINUTE");  //$NON-NLS-1$
	}

	/**
	 * This method is used to create all panels and other UI required elements for this tab
	 * panel.
	 */
	private void setupGuiControls() {
		hoursPanel = new AttributeValueSelectionPanel();
		hoursPanel.setBorderTitle(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HOUR_MIN_TITLE_SELECTION_PANEL_HOUR);
		hoursPanel.setLeftListHeader(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_LEFT);
		hoursPanel.setRightListHeader(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_RIGHT);
		hoursPanel.setListWidth(100);
		hoursPanel.setLeftListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_LEFT_LIST);
		hoursPanel.setRightListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_RIGHT_LIST);
		hoursPanel.setAddButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_ADD);
		hoursPanel.setAddAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_ADD_ALL);
		hoursPanel.setRemoveButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_REMOVE);
		hoursPanel.setRemoveAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_HOUR_REMOVE_ALL);

		minutesPanel = new AttributeValueSelectionPanel();
		minutesPanel.setBorderTitle(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HOUR_MIN_TITLE_SELECTION_PANEL_MIN);
		minutesPanel.setLeftListHeader(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_LEFT);
		minutesPanel.setRightListHeader(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_RIGHT);
		minutesPanel.setListWidth(100);
		minutesPanel.setLeftListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_LEFT_LIST);
		minutesPanel.setRightListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_RIGHT_LIST);
		minutesPanel.setAddButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_ADD);
		minutesPanel.setAddAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_ADD_ALL);
		minutesPanel.setRemoveButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_REMOVE);
		minutesPanel.setRemoveAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_HOUR_MIN_SELECTION_PANEL_MIN_REMOVE_ALL);
	}

	/**
	 * This method is used to layout the panels previously created.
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
		// Both rows have weighty 1.0, so extra height is split evenly between them. The hours
		// panel sticks to the top of its cell and the minutes panel to the bottom. fill NONE keeps
		// the lists at their set width of 100.
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(20, 20, 0, 20);
		add(hoursPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 20, 20, 20);
		add(minutesPanel, gridBagConstraints);

	}

	/**
	 * This method is used to attach the calling parent space validator to the UI properly. The
	 * validator required here is the space validator which reacts on any kind of space change in
	 * the GUI elements.
	 * 
	 * @param l
	 *            The property change listener to listen to each participating and contained
	 *            selection panel.
	 */
	public void addValidator(final PropertyChangeListener l) {
		// The same listener instance is attached to both panels, and removeValidator must be given
		// that same instance to detach it from both.
		hoursPanel.addListener(l);
		minutesPanel.addListener(l);
	}

	/**
	 * This method is used to detach the specified property change listener and remove it from all
	 * related selection panel used on this tab.
	 * 
	 * @param l
	 *            The property change listener to detach from the attached selections panels.
	 */
	public void removeValidator(final PropertyChangeListener l) {
		hoursPanel.removeListener(l);
		minutesPanel.removeListener(l);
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
		// Any other property name, including null, is ignored without error.
		if ("HOUR".equals(propertyName)) { //$NON-NLS-1$
			hoursPanel.setSelectedInternalValues(selectedValues);
		} else if ("MINUTE".equals(propertyName)) { //$NON-NLS-1$
			minutesPanel.setSelectedInternalValues(selectedValues);
		}
	}

	/**
	 * This method is used to select any possible value of the hour list. At the end this will lead
	 * to an empty left list and a filled hour right list.
	 */
	public void selectAllHours() {
		hoursPanel.selectAllAttributeValues();
	}

	/**
	 * This method is used to clear the hour selection and move all hours values to the left list.
	 */
	public void clearHourSelection() {
		// Clearing comes first so the left list holds all hour values again before its first entry
		// is selected.
		hoursPanel.clearAttributeSelection();
		hoursPanel.selectLeftListFirstEntry();
	}

	/**
	 * This method is used to select the on the hour minutes option. For this the minutes value
	 * will be 0.
	 */
	public void selectOnTheHour() {
		// A one-element array selects exactly minute 0, because the internal minute values are
		// Byte objects.
		Byte[] values = new Byte[1];
		values[0] = new Byte((byte) 0);
		minutesPanel.setSelectedInternalValues(values);
	}

	/**
	 * This method is used to clear the minute selection and move all minutes values to the left
	 * list.
	 */
	public void clearMinuteSelection() {
		minutesPanel.clearAttributeSelection();
		minutesPanel.selectLeftListFirstEntry();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#init(com.ibm.db2pm.pwh.conf.view.scheduler.ScheduleTranslator)
	 */
	@Override
	public void init(final ScheduleTranslator schedTranslator) {
		byte schdType = schedTranslator.getScheduleType();
		byte schdRepetitiveType = schedTranslator.getRepetitiveType();
		// Stored hours and minutes are loaded only when the schedule type is 3 and the repetitive
		// type is 5. For any other combination both panels keep their current selection.
		if (schdType == 3 && schdRepetitiveType == 5) {
			// Each panel is cleared before loading, so the loaded values are applied to an empty
			// selection.
			hoursPanel.clearAttributeSelection();
			hoursPanel.setSelectedInternalValues(schedTranslator.getHours());
			minutesPanel.clearAttributeSelection();
			minutesPanel.setSelectedInternalValues(schedTranslator.getMinutes());
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.pwh.conf.view.scheduler.SchedulerTab#collect(com.ibm.db2pm.pwh.conf.view.scheduler.ScheduleTranslator)
	 */
	@Override
	public void collect(final ScheduleTranslator schedTranslator) {
		// Unlike init, this writes both selections back whatever the schedule type is.
		schedTranslator.setHours(hoursPanel.getSelectedInternalValues());
		schedTranslator.setMinutes(minutesPanel.getSelectedInternalValues());
	}
}
