/*
 * Builds the form that edits an ACCOUNTING REPORT command: start and end time filters, scope and
 * layout options, an exception-processing checkbox, and a filter panel that has order and top
 * sections. Loading and saving go through each child panel in turn. The checkbox is mapped by hand
 * to the BC_EXCEPTION character of the entity, using GUI_ReportStep's YES and NO constants. The
 * report type panel is loaded, saved and enabled like the other child panels, but init never adds
 * it to the layout.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A GUI class providing a panel showing command properties
 * for the ACCOUNTING REPORT command of PM Wharehouse Reporting.
 */
public class PanelAccountingReportCommandProperty extends PanelCommandProperty
{
	//Fields
	PanelPmOptionTimeFilter panelFrom = null;
	PanelPmOptionTimeFilter panelTo = null;
	PanelPmOptionScope panelScope = null;
	PanelPmOptionLayout panelLayout = null;
	/**
	 * Gets the same assign and setEnabled calls as the visible child panels, even though it is not
	 * placed on the panel.
	 */
	PanelPmOptionReportType panelReportType = null;
	/**
	 * Mirrors the BC_EXCEPTION character: ticked means GUI_ReportStep.BC_EXCEPTION_YES, unticked
	 * means BC_EXCEPTION_NO.
	 */
	JCheckBox fieldException = null;
	PanelPmFilter panelPmFilter = null;

	//Constructor
	public PanelAccountingReportCommandProperty(PMFrame owner, PWHDialog dialogWindow, CONF_IdentifierSetRegistry identifierSetRegistry)
	{
		super(owner, dialogWindow, identifierSetRegistry);

		init();
	}

	//Methods
	public void assignFromGUI(GUIEntity pwhEntity, GUI_Group groupEntity, GUI_List listEntity)
	{
		// The child panels read the inherited theGuiEntity fields, not the parameters, so they are
		// called only after the superclass call.
		super.assignFromGUI(pwhEntity, groupEntity, listEntity);
		panelFrom.assignFromGUI(theGuiEntity);
		panelTo.assignFromGUI(theGuiEntity);
		panelScope.assignFromGUI(theGuiEntity);
		panelLayout.assignFromGUI(theGuiEntity);
		panelReportType.assignFromGUI(theGuiEntity);
		panelPmFilter.assignFromGUI(theGuiEntity, theGroupGuiEntity, theListGuiEntity);
		// getCharacter must return non-null here, because equals is called on the result.
		Character exception = theGuiEntity.getCharacter("BC_EXCEPTION");
		// Only BC_EXCEPTION_YES ticks the box. BC_EXCEPTION_NO or any other character leaves it
		// clear.
		if (exception.equals(GUI_ReportStep.BC_EXCEPTION_YES))
		{
			fieldException.setSelected(true);
		}
		else
		{
			fieldException.setSelected(false);
		}

		return;
	}

	public void assignToGUI(GUIEntity pwhEntity)
	{
		super.assignToGUI(pwhEntity);
		panelFrom.assignToGUI(pwhEntity);
		panelTo.assignToGUI(pwhEntity);
		panelScope.assignToGUI(pwhEntity);
		panelLayout.assignToGUI(pwhEntity);
		panelReportType.assignToGUI(pwhEntity);
		panelPmFilter.assignToGUI(pwhEntity);

		// The checkbox always writes one of the two constants, so a load followed by a save keeps
		// a YES as YES and turns any other value into NO.
		if (fieldException.isSelected())
			pwhEntity.setCharacter("BC_EXCEPTION", GUI_ReportStep.BC_EXCEPTION_YES);
		else
			pwhEntity.setCharacter("BC_EXCEPTION", GUI_ReportStep.BC_EXCEPTION_NO);

		return;
	}

	/**
	 * The grid has two columns. Row 1 holds the time filters, row 2 holds scope and layout, row 3
	 * holds the checkbox, and the filter panel is at row 5.
	 */
	private void init()
	{
		GridBagConstraints g = null;
		this.setLayout(new GridBagLayout());
		JPanel panelTitle = new JPanel();

		panelTitle.setLayout(new GridBagLayout());
		//set up the title
		labelTitle = new JLabel(CONF_NLS_CONST.ACCOUNTING_REPORT_COMMAND_TITLE);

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

		//set up the scope option
		panelScope = new PanelPmOptionScope(theDialog);
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 2;
		g.ipady = 0;
		g.gridwidth = 1;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		g.insets = new Insets(3, 0, 0, 0);
		this.add(panelScope, g);

		//set up the layout option
		panelLayout = new PanelPmOptionLayout(theDialog);
		g = new GridBagConstraints();
		g.gridx = 1;
		g.gridy = 2;
		g.ipady = 0;
		g.gridwidth = 1;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		g.insets = new Insets(3, 5, 0, 0);
		this.add(panelLayout, g);

		//set up the checkbox Exception Processing
		fieldException = new JCheckBox(CONF_NLS_CONST.BATCH_OPTION_EXCEPTION_PROCESSING);
		// The checkbox gets a 4-pixel left inset, while the other column-0 items here have 0.
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 3;
		g.ipady = 0;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		g.insets = new Insets(3, 4, 0, 0);
		this.add(fieldException, g);

		//the report type option is created but not placed on the panel
		panelReportType = new PanelPmOptionReportType(theDialog);
		// These constraints are built but never used, since no add call follows them.
		g = new GridBagConstraints();
		g.gridx = 1;
		g.gridy = 3;
		g.ipady = 0;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.fill = GridBagConstraints.NONE;
		g.weightx = 0;
		g.weighty = 0;
		g.insets = new Insets(3, 5, 0, 0);

		//set up the filter panel with order and top filters for the ACCOUNTING REPORT context
		panelPmFilter = new PanelPmFilter(theDialog, theOwner, theIdentifierSetRegistry);

		panelPmFilter.setupOrderFilter();
		panelPmFilter.setupTopFilter();

		panelPmFilter.setContext(PWH_CONST.COMMAND_NULL, "ACCOUNTING", "REPORT");

		// Row 4 holds no component, and GridBagLayout gives an empty row no height, so the filter
		// panel appears right under the checkbox.
		g = new GridBagConstraints();
		g.gridx = 0;
		g.gridy = 5;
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
		panelScope.setEnabled(enabled);
		panelLayout.setEnabled(enabled);
		panelReportType.setEnabled(enabled);
		fieldException.setEnabled(enabled);
		panelPmFilter.setEnabled(enabled);
		return;
	}

	/**
	 * Only the two time filters and the filter panel are checked, in that order. Scope, layout,
	 * report type and the checkbox are not validated, and only a filter failure moves the focus.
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
