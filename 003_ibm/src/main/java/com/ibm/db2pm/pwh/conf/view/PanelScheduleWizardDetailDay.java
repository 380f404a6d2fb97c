package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.text.MessageFormat;

/**
 * This panel shows the detail panel for schedule (day).
 *
 */
public class PanelScheduleWizardDetailDay extends PanelScheduleWizardDetail
{
	/**
	 * Constructor for PanelScheduleWizardDetailDay object.
	 *
	 * @param	owner	The owner
	 * @param	dialog	The dialog
	 */
	public PanelScheduleWizardDetailDay(PMFrame owner, PWHDialog dialog)
	{
		// The base constructor builds the components first, and init then sets texts and the
		// parser. The parser is null until init runs.
		super (owner, dialog);
		init();
	}

	//************************************************************************************************************************
	// methods target to customer
	//************************************************************************************************************************

	@Override
	protected int getErrorCode()
	{
		// Parser errors 2 and 3 get the day messages 1504 and 1505. Any other non-zero error falls
		// back to the base message 1501.
		if(parser.getError() == 2)
			return 1504;
		if(parser.getError() == 3)
			return 1505;
		return super.getErrorCode();
	}

	//************************************************************************************************************************
	// private methods
	//************************************************************************************************************************

	/**
	 * Sets the texts and the parser for the day detail.
	 */
	private void init()
	{
		this.setBorderTitle(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_DAY_BORDER_TITLE);
		this.setLabelTextNoConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_DAY_NO_CONSTRAINT);
		this.setLabelTextUserConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_DAY_USER_CONSTRAINT);
		// This example is inserted as argument {0} of the shared tip pattern.
		Object objs[] = {"1,20-23,31"};
		String userConstraintTip = MessageFormat.format(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_USER_CONSTRAINT_TIP,objs);
		this.setUserConstraintTip(userConstraintTip);
		this.errorDialogTitle	= CONF_NLS_CONST.SCHEDULE_WIZARD_DAY_ERROR_DIALOG_TITLE;
		this.parser = new ScheduleDetailParser(5);
	}
}
