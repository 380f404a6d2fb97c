/*
 * Holds the dialog name strings for the UWO step property dialogs, the report filter dialog and
 * the column restriction dialog.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

public final class CONF_CONST_VIEW
{
	
	public static final String UWO_LOAD_STEP_PROPERTY_DIALOG_NAME         =  "UwoLoadStepPropertyDialog";
	public static final String UWO_REPORT_STEP_PROPERTY_DIALOG_NAME       =  "UwoReportStepPropertyDialog";
	public static final String UWO_CRD_STEP_PROPERTY_DIALOG_NAME          =  "UwoCrdStepPropertyDialog";
	public static final String UWO_CATCOPY_STEP_PROPERTY_DIALOG_NAME      =  "UwoCatCopyStepPropertyDialog";
	public static final String UWO_REPORT_FILTER_DIALOG_NAME              =  "UwoReportFilterDialog";
	public static final String UWO_COLUMN_RESTRICTION_DIALOG_NAME         =  "UwoColumnRestrictionDialog";


	/**
	 * Private, so the class is never instantiated and only its static constants are used.
	 */
	private CONF_CONST_VIEW()
	{
		super();
	}
}
