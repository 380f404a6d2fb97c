package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.text.MessageFormat;

/**
 * This panel shows the detail panel for schedule (hour).
 *
 */
public class PanelScheduleWizardDetailHour extends PanelScheduleWizardDetail
{
	/**
	 * Constructor for PanelScheduleWizardDetailHour object.
	 *
	 * @param	owner	The owner
	 * @param	dialog	The dialog
	 */
	public PanelScheduleWizardDetailHour(PMFrame owner, PWHDialog dialog)
	{
		// The base constructor creates the components, and init only sets texts and the parser
		// afterwards. The inherited parser is null in between.
		super (owner, dialog);
		init();
	}

	//************************************************************************************************************************
	// methods target to customer
	//************************************************************************************************************************

	@Override
	protected int getErrorCode()
	{
		// Parser errors 2 and 3 map to the hour messages 1508 and 1509. Every other non-zero error
		// uses the base message 1501.
		if(parser.getError() == 2)
			return 1508;
		if(parser.getError() == 3)
			return 1509;
		return super.getErrorCode();
	}

	//************************************************************************************************************************
	// private methods
	//************************************************************************************************************************

	/**
	 * Sets the texts and the parser for the hour detail.
	 */
	private void init()
	{
		this.setBorderTitle(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_HOUR_BORDER_TITLE);
		this.setLabelTextNoConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_HOUR_NO_CONSTRAINT);
		this.setLabelTextUserConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_HOUR_USER_CONSTRAINT);
		// MessageFormat puts this hour example into argument {0} of the shared tip text.
		Object objs[] = {"0,8-12,23"};
		String userConstraintTip = MessageFormat.format(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_USER_CONSTRAINT_TIP,objs);
		this.setUserConstraintTip(userConstraintTip);
		this.errorDialogTitle	= CONF_NLS_CONST.SCHEDULE_WIZARD_HOUR_ERROR_DIALOG_TITLE;
		this.parser = new ScheduleDetailParser(1);
	}
}
