/*
 * Builds the form that edits an ACCOUNTING REDUCE command: a title, start and end time filters
 * side by side, an interval boundary option, and a filter panel bound to the ACCOUNTING REDUCE
 * context. Each public method passes the same call on to the superclass first and then to each
 * child panel, so loading, saving and enabling act on the whole form at once. verifyUserInput
 * first writes the widget values into the inherited theGuiEntity and then checks the child panels
 * one by one.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A GUI class providing a panel showing command properties
 * for the ACCOUNTING REDUCE command of PM Wharehouse Reporting.
 */
public class PanelAccountingReduceCommandProperty extends PanelCommandProperty
{

	//Fields
	PanelPmOptionTimeFilter panelFrom = null;
	PanelPmOptionTimeFilter panelTo = null;
	PanelPmOptionIntervalBoundary panelIntervalBoundary = null;
	PanelPmFilter panelPmFilter = null;

	//Constructor
	public PanelAccountingReduceCommandProperty(PMFrame owner, PWHDialog dialogWindow, CONF_IdentifierSetRegistry identifierSetRegistry)
	{
		super(owner, dialogWindow, identifierSetRegistry);

		// init reads the inherited theDialog, theOwner and theIdentifierSetRegistry, and it fills
		// the child-panel fields that every other method here dereferences.
		init();
	}

	//Methods
	public void assignFromGUI(GUIEntity pwhEntity, GUI_Group groupEntity, GUI_List listEntity)
	{
		super.assignFromGUI(pwhEntity, groupEntity, listEntity);
		// The child panels are given the inherited theGuiEntity, theGroupGuiEntity and
		// theListGuiEntity rather than the parameters, so these calls must stay after the
		// superclass call.
		panelFrom.assignFromGUI(theGuiEntity);
		panelTo.assignFromGUI(theGuiEntity);
		panelIntervalBoundary.assignFromGUI(theGuiEntity);
		panelPmFilter.assignFromGUI(theGuiEntity, theGroupGuiEntity, theListGuiEntity);
		return;
	}

	/**
	 * Copies the values from each child panel into pwhEntity. verifyUserInput calls this with
	 * theGuiEntity.
	 */
	public void assignToGUI(GUIEntity pwhEntity)
	{
		super.assignToGUI(pwhEntity);
		panelFrom.assignToGUI(pwhEntity);
		panelTo.assignToGUI(pwhEntity);
		panelIntervalBoundary.assignToGUI(pwhEntity);
		panelPmFilter.assignToGUI(pwhEntity);
		return;
	}

	/**
	 * Lays the form out on a two-column grid. Row 0 holds the title across both columns, row 1
	 * holds the time filters, row 2 holds the interval boundary and row 3 holds the filter panel.
	 */
	private void init()
	{
		GridBagConstraints g = null;
		this.setLayout(new GridBagLayout());
		JPanel panelTitle = new JPanel();

		panelTitle.setLayout(new GridBagLayout());
		//set up the title
		labelTitle = new JLabel(CONF_NLS_CONST.ACCOUNTING_REDUCE_COMMAND_TITLE);

		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.gridwidth = 1;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(0, 0, 0, 0);
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1;
		g.weighty = 0;
		panelTitle.add(labelTitle, g);

		// The title panel spans both grid columns, so its label can stretch across the whole form.
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 0;
		g.gridwidth = 2;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(0, 0, 0, 0);
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1;
		g.weighty = 0;
		this.add(panelTitle, g);

		//set up the start time filter
		panelFrom = new PanelPmOptionTimeFilter(theDialog, (byte)0);
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 1;
		g.ipady = 0;
		g.gridwidth = 1;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		g.insets = new Insets(3, 0, 0, 0);
		this.add(panelFrom, g);

		//set up the end time filter
		panelTo = new PanelPmOptionTimeFilter(theDialog, (byte)1);
		// The end filter sits in column 1 of the same row as the start filter, with a 5-pixel left
		// gap.
		g = new GridBagConstraints();
		g.gridx = 1;
		g.gridy = 1;
		g.ipady = 0;
		g.gridwidth = 1;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		g.insets = new Insets(3, 5, 0, 0);
		this.add(panelTo, g);

		//set up the interval boundary
		panelIntervalBoundary = new PanelPmOptionIntervalBoundary(theDialog);
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 2;
		g.ipady = 0;
		g.gridwidth = 1;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 0;
		g.weighty = 0;
		g.insets = new Insets(3, 0, 0, 0);
		this.add(panelIntervalBoundary, g);

		//set up the filter panel for the ACCOUNTING REDUCE context
		panelPmFilter = new PanelPmFilter(theDialog, theOwner, theIdentifierSetRegistry);

		panelPmFilter.setContext(PWH_CONST.COMMAND_NULL, "ACCOUNTING", "REDUCE");

		// weighty 1 is the only non-zero vertical weight on this form, so the filter panel takes
		// all the extra height when the dialog grows.
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 3;
		g.ipady = 0;
		g.gridwidth = 2;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1;
		g.weighty = 1;
		g.insets = new Insets(3, 0, 0, 0);
		this.add(panelPmFilter, g);

		return;
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		panelFrom.setEnabled(enabled);
		panelTo.setEnabled(enabled);
		panelIntervalBoundary.setEnabled(enabled);
		panelPmFilter.setEnabled(enabled);
		return;
	}

	/**
	 * The checks run in the order start time, end time, filter, and the first failure returns
	 * false. Only a filter failure moves the focus. The interval boundary panel is not checked.
	 */
	public boolean verifyUserInput()
	{
		//Transfer data from GUI to data model
		assignToGUI(theGuiEntity);

		if (panelFrom.verifyUserInput() == false)
		{
			return false;
		}
		if (panelTo.verifyUserInput() == false)
		{
			return false;
		}
		if (panelPmFilter.verifyUserInput() == false)
		{
			panelPmFilter.requestFocus();
			return false;
		}

		// Writes the widget values into theGuiEntity a second time once every check has passed.
		assignToGUI(theGuiEntity);
		return true;
	}
}
