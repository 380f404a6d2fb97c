package com.ibm.db2pm.pwh.conf.view;

/**
 * Contstant definitions for the CONF feature
 *
 */ 
public final class CONF_CONST_VIEW
{	
    
    /**
     * This is a compile-time constant, so its text is copied into every class that reads it. A
     * change only reaches those classes after they are recompiled.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
    
    /**
     * SPECIFIC FOR GUI  
     */
    public static final String PROCESSGROUP_PROPERTY_DIALOG_NAME = "ProcessGroupPropertyDialog";  //name of the identifier to recognize process group property dialog 
    /**
     * Each value is the constant name without _DIALOG_NAME, written in camel case, as
     * PROCESS_PROPERTY gives "ProcessPropertyDialog".
     */
    public static final String PROCESS_PROPERTY_DIALOG_NAME = "ProcessPropertyDialog";
    public static final String CONVERT_STEP_PROPERTY_DIALOG_NAME = "ConvertStepPropertyDialog";
    public static final String LOAD_STEP_PROPERTY_DIALOG_NAME = "LoadStepPropertyDialog";
    public static final String LOAD_STATISTICS_STEP_PROPERTY_DIALOG_NAME = "LoadStatisticsStepPropertyDialog";
    public static final String LOAD_ACCOUNTING_SAVE_STEP_PROPERTY_DIALOG_NAME = "LoadAccountingSaveStepPropertyDialog";
    public static final String REPORT_STEP_PROPERTY_DIALOG_NAME = "ReportStepPropertyDialog";
    public static final String SCHEDULE_WIZARD_DIALOG_NAME = "ScheduleWizardDialog";
    public static final String CREATE_STEP_DIALOG_NAME = "CreateStepDialog"; 
    /**
     * All values here are string literals, so each one is a single interned instance wherever it
     * is used.
     */
    public static final String RENAME_PROCESSGROUP_DIALOG_NAME = "RenameProcessGroupDialog"; //name of the identifier to recognize process group rename dialog
    public static final String COPY_PROCESSGROUP_DIALOG_NAME = "CopyProcessGroupDialog";     //name of the identifier to recognize process group copy dialog
    public static final String RENAME_PROCESS_DIALOG_NAME = "RenameProcessDialog"; //name of the identifier to recognize process rename dialog
    public static final String COPY_PROCESS_DIALOG_NAME = "CopyProcessDialog";     //name of the identifier to recognize process copy dialog
    public static final String COPY_STEP_DIALOG_NAME = "CopyStepDialog";           //name of the identifier to recognize step copy dialog
    public static final String ADD_INPUT_DATA_SET_DIALOG_NAME = "AddInputDataSetDialog";   
    public static final String MODIFY_INPUT_DATA_SET_DIALOG_NAME = "ModifyInputDataSetDialog";
    public static final String ADD_REPORT_TREE_NODE_DIALOG_NAME = "AddReportTreeNodeDialog"; 
    public static final String ADD_IDENTIFIER_SET_TREE_NODE_DIALOG_NAME = "AddIdentifierSetTreeNodeDialog"; 
    public static final String ADD_GROUP_SET_VALUE_DIALOG_NAME = "AddGroupSetValueDialog"; 
    public static final String ADD_LIST_SET_VALUE_DIALOG_NAME = "AddListSetValueDialog"; 
    public static final String TOP_FILTER_DIALOG_NAME = "TopFilterDialog";
    public static final String ORDER_FILTER_DIALOG_NAME = "OrderFilterDialog";
    public static final String INCLUDE_EXCLUDE_FILTER_DIALOG_NAME = "IncludeExcludeFilterDialog";
    public static final String ADVANCED_DATA_SET_OPTIONS_DIALOG_NAME = "AdvancedDataSetOptionsDialog"; 
    public static final String CRD_STEP_PROPERTY_DIALOG_NAME = "CrdStepPropertyDialog";  
    /**
     * These three names share the "ProcessSchedule" prefix, so a prefix match on that text would
     * hit all of them.
     */
    public static final String PROCESS_SCHEDULE_PROPERTY_DIALOG_NAME = "ProcessSchedulePropertyDialog";  
    public static final String PROCESS_SCHEDULER_DIALOG_NAME = "ProcessSchedulerDialog";
    public static final String PROCESS_SCHEDULE_VIEW_DIALOG_NAME = "ProcessScheduleViewDialog";
	/**
	 * Private constructor - do not call
	 */
	private CONF_CONST_VIEW()
    {
	}
}
