/*
 * Shows seven weekday check boxes in a titled two-column grid and converts the selection to and
 * from a comma-separated string of array indexes. The constants below fix each box's index, so
 * index 0 is Saturday and 6 is Friday, and both getUserConstraint and setUserConstraint rely on
 * that mapping. Every constructor runs init, which creates the boxes; setEnabled,
 * getUserConstraint and setUserConstraint use them without null checks.
 */
package com.ibm.db2pm.pwh.conf.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** Panel to configure the weekday position of a schedule wizard.
  */

public class PanelScheduleWizardDetailWeekday
extends JPanel {

	/**
	 * One box per day, filled by init; the array index, not the box's place on screen, is the
	 * value written to the constraint string.
	 */
	private JCheckBox[] weekday = new JCheckBox[7];

	/**
	 * These are array indexes, not calendar order: the week starts at Saturday = 0, so Monday is 2
	 * and Friday is 6.
	 */
	private final int SATURDAY = 0;
	private final int SUNDAY = 1;
	private final int MONDAY = 2;
	private final int TUESDAY = 3;
	private final int WEDNESDAY = 4;
	private final int THURSDAY = 5;
	private final int FRIDAY = 6;



	/**
	  * Constructor.
	  */

	public PanelScheduleWizardDetailWeekday() {

		init();

		return;

	}

	/**
	  * Constructor.
	  */

	private PanelScheduleWizardDetailWeekday(LayoutManager layout) {

		// The layout passed here is replaced, because init sets a new GridBagLayout.
		super(layout);

		init();

		return;

	}

	/**
	  * Constructor.
	  */

	private PanelScheduleWizardDetailWeekday(
			LayoutManager layout,
			boolean isDoubleBuffered) {

		super(layout, isDoubleBuffered);

		init();

		return;

	}

	/**
	  * Constructor.
	  */

	private PanelScheduleWizardDetailWeekday(boolean isDoubleBuffered) {

		super(isDoubleBuffered);

		init();

		return;

	}

	/** Returns the selected weekdays as a comma separated list of day indexes,
	  * or "*" if no weekday is selected.
	  */
	 
	public String getUserConstraint() {

		String constraint = "";

		// Indexes are collected in ascending order, each followed by a space.
		for (int day = 0; day < weekday.length; day++){

			if (weekday[day].isSelected())
				constraint += day + " ";

		}

		// Example: with Saturday and Monday selected, the string "0 2 " is trimmed to "0 2" and
		// becomes "0,2".
		constraint = constraint.trim().replace(' ', ',');

		// No selection means no weekday restriction, written as "*".
		if (constraint.equals(""))
			constraint = "*";

		return constraint;

	}

	/** Initializes the panel.
	  */

	private void init() {

		GridBagConstraints constraint = null;

		setLayout(new GridBagLayout());

		// All boxes exist before any add call, because the layout steps below place them by
		// constant.
		weekday[MONDAY] = new JCheckBox(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_WEEKDAY_MONDAY);
		weekday[TUESDAY] = new JCheckBox(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_WEEKDAY_TUESDAY);
		weekday[WEDNESDAY] = new JCheckBox(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_WEEKDAY_WEDNESDAY);
		weekday[THURSDAY] = new JCheckBox(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_WEEKDAY_THURSDAY);
		weekday[FRIDAY] = new JCheckBox(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_WEEKDAY_FRIDAY);
		weekday[SATURDAY] = new JCheckBox(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_WEEKDAY_SATURDAY);
		weekday[SUNDAY] = new JCheckBox(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_WEEKDAY_SUNDAY);

		// Rows 0 to 2 hold Monday/Tuesday, Wednesday/Thursday and Friday/Saturday, and Sunday sits
		// alone in row 3, column 0; right-column cells get an extra right inset of 10.
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0 ;
		constraint.weighty = 0 ;
		add(weekday[MONDAY], constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 10);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0 ;
		constraint.weighty = 0 ;
		add(weekday[TUESDAY], constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0 ;
		constraint.weighty = 0 ;
		add(weekday[WEDNESDAY], constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 10);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0 ;
		constraint.weighty = 0 ;
		add(weekday[THURSDAY], constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 2;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0 ;
		constraint.weighty = 0 ;
		add(weekday[FRIDAY], constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 2;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 10);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0 ;
		constraint.weighty = 0 ;
		add(weekday[SATURDAY], constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 3;
		constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0 ;
		constraint.weighty = 0 ;
		add(weekday[SUNDAY], constraint);

		setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.SCHEDULE_WIZARD_DETAIL_WEEKDAY_BORDER_TITLE));

		return;

	}

	/* (non-Javadoc)
	  * @see javax.swing.JComponent#setEnabled(boolean)
	  * 	Also enables or disables all weekday check boxes.*/
	 
	@Override
	public void setEnabled(boolean flag) {

		// The flag is forwarded to each box, so the whole grid is greyed out or active together,
		// not just the container.
		super.setEnabled(flag);

		for (int day = 0; day < weekday.length; day++){

			weekday[day].setEnabled(flag);

		}

		return;

	}

	/** Selects the weekdays given as a comma separated list of day indexes.
	  * Invalid entries are ignored.
	  */

	public void setUserConstraint(String constraint) {

		// Boxes are only ever set to selected, and boxes already selected stay selected, so the
		// result is the union with the current state.
		StringTokenizer tokenizer = new StringTokenizer(constraint, ",");
		while (tokenizer.hasMoreElements()) {

			try {

				// A token that is not a plain integer (such as " 2" with a leading space, or "*"),
				// or an index outside 0 to 6, throws and is skipped by the empty catch; for
				// example "0,x,9,2" selects only Saturday and Monday.
				int day = Integer.parseInt(tokenizer.nextElement().toString());
				weekday[day].setSelected(true);

			} catch(Exception e) {}

		}

		return;

	}

}
