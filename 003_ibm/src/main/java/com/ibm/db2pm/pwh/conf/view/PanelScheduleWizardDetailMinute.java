package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.text.MessageFormat;

/**
 * This panel shows the detail panel for schedule (minute).
 *
 */
public class PanelScheduleWizardDetailMinute extends PanelScheduleWizardDetail
{
	/**
	 * Constructor for PanelScheduleWizardDetailMinute object.
	 *
	 * @param	owner	The owner
	 * @param	dialog	The dialog
	 */
	public PanelScheduleWizardDetailMinute(PMFrame owner, PWHDialog dialog)
	{
		// The base constructor must run first so the border and buttons exist. init then sets the
		// texts and assigns the parser, which is null before that.
		super (owner, dialog);
		init();
	}

	//************************************************************************************************************************
	// methods target to customer
	//************************************************************************************************************************

	@Override
	protected int getErrorCode()
	{
		// Parser errors 2 and 3 map to the minute messages 1502 and 1503. Other non-zero errors
		// use the base message 1501.
		if(parser.getError() == 2)
			return 1502;
		if(parser.getError() == 3)
			return 1503;
		return super.getErrorCode();
	}

	//************************************************************************************************************************
	// private methods
	//************************************************************************************************************************

	/**
	 * Sets the texts and the parser for the minute detail.
	 */
	private void init()
	{
		this.setBorderTitle(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MINUTE_BORDER_TITLE);
		this.setLabelTextNoConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MINUTE_NO_CONSTRAINT);
		this.setLabelTextUserConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MINUTE_USER_CONSTRAINT);
		// This minute example fills argument {0} of the shared tip pattern.
		Object objs[] = {"0,15-30,45-59"};
		String userConstraintTip = MessageFormat.format(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_USER_CONSTRAINT_TIP,objs);
		this.setUserConstraintTip(userConstraintTip);
		this.errorDialogTitle	= CONF_NLS_CONST.SCHEDULE_WIZARD_MINUTE_ERROR_DIALOG_TITLE;
		this.parser = new ScheduleDetailParser(0);
	}
}
