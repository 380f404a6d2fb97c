package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.text.MessageFormat;

/** Schedule wizard configure panel for the year detail.
  */
public class PanelScheduleWizardDetailYear extends PanelScheduleWizardDetail {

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

	public PanelScheduleWizardDetailYear(
			PMFrame owner,
			PWHDialog callingDialog) {

		super(owner, callingDialog);

		// init sets the parser and error dialog title that getErrorCode and error reporting use.
		init();

		return;

	}


	/** Returns the error code.
	  * This method maps a syntax or number error of the year parser
	  * to the corresponding year error code.
	  * @return int The error code.
	  */

	@Override
	protected int getErrorCode() {

		// Parser error 2 becomes year code 1510 and error 3 becomes 1511. Any other value goes to
		// the base class mapping.
		if (parser.getError() == 2) {

			return 1510;

		}

		if (parser.getError() == 3) {

			return 1511;

		}

		return super.getErrorCode();

	}


	/** Initializes the panel.
	  */

	private void init() {

		setBorderTitle(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_YEAR_BORDER_TITLE);

		setLabelTextNoConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_YEAR_NO_CONSTRAINT);

		setLabelTextUserConstraint(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_YEAR_USER_CONSTRAINT);

		// The {0} placeholder of the shared tip pattern gets "2001,2003-2005" as a sample list of
		// years and a range.
		Object[] objs = { "2001,2003-2005" };
		String userConstraintTip =
			MessageFormat.format(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_USER_CONSTRAINT_TIP, objs);

		setUserConstraintTip(userConstraintTip);

		errorDialogTitle = CONF_NLS_CONST.SCHEDULE_WIZARD_YEAR_ERROR_DIALOG_TITLE;

		// 3 selects the year position parser
		parser = new ScheduleDetailParser(3);

		return;

	}

}
