package com.ibm.db2pm.pwh.roa.view;

/**
 * Help context IDs for the ROA windows. Each UWO_ constant matches a plain one, with uwo_ added
 * after the pwh_ prefix, for example pwh_roa_roa and pwh_uwo_roa_roa.
 */
public final class ROA_HELP_CONST
{
	private final static String COPYRIGHT =
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n";

	/*
	 * This class contains contextID constants used for the ROA dialog.
	 */

	/**
	 * ROA analysis and login window
	 */
	public static final String ROA_ANALYSIS_WINDOW = "pwh_roa_roa";

	/**
	 * Filter definition
	 */
	public static final String FILTER_CONTEXT = "pwh_roa_filter_context";

	/**
	 * Filter definition "Time"
	 */
	public static final String FILTER_TIME = "pwh_roa_filter_time_assist";

    /**
     * Option "Filter Variables"
     */
    public static final String FILTER_VARIABLES = "pwh_roa_filter_variables";

    /**
     * Option "Order By Expression"
     */
    public static final String FILTER_ORDER_BY_EXPR = "pwh_roa_filter_order_by_expr";

    /**
	 * Matrix view window
	 */
	public static final String MATRIX_WINDOW = "pwh_roa_result_matrix";

	/**
	 * Matrix cell details window
	 */
	public static final String COLUMN_DETAILS_WINDOW = "pwh_roa_column_details";

	/**
	 * Matrix row details window
	 */
	public static final String ROW_DETAILS_WINDOW = "pwh_roa_row_details";

	/**
	 * UWO ROA analysis and login window
	 */
	public static final String UWO_ROA_ANALYSIS_WINDOW = "pwh_uwo_roa_roa";

	/**
	 * UWO Filter definition
	 */
	public static final String UWO_FILTER_CONTEXT = "pwh_uwo_roa_filter_context";

	/**
	 * UWO Filter definition "Time"
	 */
	public static final String UWO_FILTER_TIME = "pwh_uwo_roa_filter_time_assist";

    /**
     * UWO Filter option "Filter Variables"
     */
    public static final String UWO_FILTER_VARIABLES = "pwh_uwo_roa_filter_variables";

    /**
     * UWO Filter option "Order By Expression"
     */
    public static final String UWO_FILTER_ORDER_BY_EXPR = "pwh_uwo_roa_filter_order_by_expr";

    /**
	 * UWO Matrix view window
	 */
	public static final String UWO_MATRIX_WINDOW = "pwh_uwo_roa_result_matrix";

	/**
	 * UWO Matrix cell details window
	 */
	public static final String UWO_COLUMN_DETAILS_WINDOW = "pwh_uwo_roa_column_details";

	/**
	 * UWO Matrix row details window
	 */
	public static final String UWO_ROW_DETAILS_WINDOW = "pwh_uwo_roa_row_details";
}
