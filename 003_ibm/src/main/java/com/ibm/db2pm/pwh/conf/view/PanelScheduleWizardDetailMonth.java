package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.text.MessageFormat;

/** Schedule wizard configure panel for the month detail.
  */
public class PanelScheduleWizardDetailMonth extends PanelScheduleWizardDetail {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM"      + "\n" +
		"5724-F89"                                  + "\n" +
		"5724-F90"                                  + "\n" +
		"5655-J49"                                  + "\n" +
		"5655-J50"                                  + "\n" +
		"5697-H82"                                  + "\n" +
		"\n" +
		"(C) Copyright IBM Corp. 1985, 2009."       + "\n";





	/**
	  * Constructor.
	  */

	public PanelScheduleWizardDetailMonth(
			PMFrame owner,
			PWHDialog callingDialog) {

		super(owner, callingDialog);

		// init sets the parser that getErrorCode reads, so it has to run before any input is
		// checked.
		init();

		return;

	}


	/** Returns the error code.
	  * This method maps a syntax or number error of the month parser
	  * to the corresponding month error code.
	  * @return int The error code.
	  */

	@Override
	protected int getErrorCode() {

		// Parser error 2 becomes month code 1506 and error 3 becomes 1507. Every other parser
		// error, including none, is left to the base class mapping. The year panel maps the same
		// two values to its own codes.
		if (parser.getError() == 2) {

			return 1506;

		}

		if (parser.getError() == 3) {

			return 1507;

		}

		return super.getErrorCode();

	}


	/** Initializes the panel.
	  */

	private void init() {

		setBorderTitle(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MONTH_BORDER_TITLE);

		setLabelTextNoConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MONTH_NO_CONSTRAINT);

		setLabelTextUserConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_MONTH_USER_CONSTRAINT);

		// MessageFormat puts objs[0] into the {0} placeholder of the tip pattern, so the tooltip
		// shows "1,4-6,12" as a sample list of single months and ranges.
		Object[] objs = { "1,4-6,12" };
		String userConstraintTip =
			MessageFormat.format(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_USER_CONSTRAINT_TIP, objs);

		setUserConstraintTip(userConstraintTip);

		errorDialogTitle = CONF_NLS_CONST.SCHEDULE_WIZARD_MONTH_ERROR_DIALOG_TITLE;

		// 2 selects the month position parser
		parser = new ScheduleDetailParser(2);

		return;

	}

}
