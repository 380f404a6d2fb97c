package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.util.IntegerRangeInputParser;

import javax.swing.JTextArea;

/**
 * Parses the user constraint of one schedule detail, a list of numbers and ranges such as
 * "0,15-30,45-59", within the bounds of that detail. getError() and getPosition() tell what failed
 * and where.
 */
public class ScheduleDetailParser extends IntegerRangeInputParser
{

	/**
	 * Lower and upper bound by detail: 0 minute, 1 hour, 2 month, 3 year, 5 day of month.
	 * The weekday (4) is chosen by check boxes and has no parser.
	 */
	private static final int[][] BOUNDS = {
		{ MINUTE_MIN, MINUTE_MAX }, { HOUR_MIN, HOUR_MAX }, { MONTH_MIN, MONTH_MAX },
		{ YEAR_MIN, YEAR_MAX }, null, { DAY_MIN, DAY_MAX } };

	/**
	 * Creates a parser for the given detail.
	 *
	 * @param detail	0 minute, 1 hour, 2 month, 3 year, 5 day of month
	 */
	public ScheduleDetailParser(int detail)
	{
		super(BOUNDS[detail][0], BOUNDS[detail][1]);
	}

	/**
	 * Parses the content of the given field and, on success, sets it to the parsed list.
	 *
	 * @param fieldDetail	the field to process
	 * @return boolean		true, on success
	 */
	public boolean parseDetail(JTextArea fieldDetail)
	{
		return parseTextFieldContent(fieldDetail);
	}
}
