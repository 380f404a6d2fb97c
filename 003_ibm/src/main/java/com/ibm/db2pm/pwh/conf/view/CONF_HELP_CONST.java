package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.common.nls.NLSUtilities;

/**
 * CONF plugin gui id's that will be used by the help system
 *
 */
public final class CONF_HELP_CONST
{
	//=====================================================================
	// static fields
	//=====================================================================

    private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$	
	"(C) Copyright Example Vendor 1985, 2009.\n";  //$NON-NLS-1$
	
	
	/**
	 * Navigation tree conf plugin root node context menu Global Options
	 */
	public final static String PWH_CONF_GLOBAL_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_GLOBAL_OPTIONS"); //$NON-NLS-1$
	
	/**
	 * Report step wizard page 1.
	 */
	public final static String PWH_CONF_REPORT_SELECT_TYPE= NLSUtilities.toLowerCase("PWH_CONF_REPORT_SELECT_TYPE"); //$NON-NLS-1$
	
	
	/**
	 * Statistics file step Options window.
	 */
	public final static String PWH_CONF_STATS_FILE_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_STATS_FILE_OPTIONS"); //$NON-NLS-1$
	
	/**
	 * Load step Options window (load to file).
	 */
	public final static String PWH_CONF_STATS_LOADFILE_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_STATS_LOADFILE_OPTIONS"); //$NON-NLS-1$
	
	/**
	 * Load step Options window (load to database and save).
	 */
	public final static String PWH_CONF_STATS_LOADSAVE_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_STATS_LOADSAVE_OPTIONS"); //$NON-NLS-1$
	
	/**
	 * Reduce Window Options.
	 */
	public final static String PWH_CONF_STATS_REDUCE_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_STATS_REDUCE_OPTIONS"); //$NON-NLS-1$
	
	/**
	 * Report step Options window.
	 */
	public final static String PWH_CONF_STATS_REPORT_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_STATS_REPORT_OPTIONS"); //$NON-NLS-1$
	
	/**
	 * Save step Options window.
	 */
	public final static String PWH_CONF_STATS_SAVE_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_STATS_SAVE_OPTIONS"); //$NON-NLS-1$
	
	/**
	 * Trace Window Options.
	 */
	public final static String PWH_CONF_STATS_TRACE_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_STATS_TRACE_OPTIONS"); //$NON-NLS-1$
    
    /**
     * Process copy dialog.
     */
    public final static  String PWH_CONF_PROCESS_COPY= NLSUtilities.toLowerCase("PWH_CONF_PROCESS_COPY"); //$NON-NLS-1$
    
    /**
     * Process group copy dialog.
     */
    public final static  String PWH_CONF_PROCESSGROUP_COPY = NLSUtilities.toLowerCase("PWH_CONF_PROCESSGROUP_COPY"); //$NON-NLS-1$
    
    /**
     * Process group properties dialog.
     */
    public final static  String PWH_CONF_PROCESSGROUP_PROPERTIES= NLSUtilities.toLowerCase("PWH_CONF_PROCESSGROUP_PROPERTIES"); //$NON-NLS-1$
    
    /**
     * Process group rename dialog.
     */
     public final static  String PWH_CONF_PROCESSGROUP_RENAME = NLSUtilities.toLowerCase("PWH_CONF_PROCESSGROUP_RENAME"); //$NON-NLS-1$
    
	 /**
	  * Process properties dialog.
	  */        
	 public final static  String PWH_CONF_PROCESS_PROPERTIES = NLSUtilities.toLowerCase("PWH_CONF_PROCESS_PROPERTIES"); //$NON-NLS-1$    
	
	 /**
	  * Process rename dialog.
	  */    
	 public final static  String PWH_CONF_PROCESS_RENAME= NLSUtilities.toLowerCase("PWH_CONF_PROCESS_RENAME"); //$NON-NLS-1$
	 
     /**
      * Schedule wizard dialog.
      */
    public final static  String PWH_CONF_SCHEDULE_WIZARD = NLSUtilities.toLowerCase("PWH_CONF_SCHEDULE_WIZARD"); //$NON-NLS-1$
	
    /**
     * Report step Options window .
     */ 
    public final static  String PWH_CONF_STEP_REPORT_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_OPTIONS"); //$NON-NLS-1$
    
    /**
     * Convert step Options window .
     */ 
    public final static  String PWH_CONF_STEP_CONVERT_OPTIONS = NLSUtilities.toLowerCase("PWH_CONF_STEP_CONVERT_OPTIONS"); //$NON-NLS-1$
    
    /**
     * Step copy dialog.
     */ 
    public final static  String PWH_CONF_STEP_COPY= NLSUtilities.toLowerCase("PWH_CONF_STEP_COPY"); //$NON-NLS-1$
    
    /**
     * General step properties dialog.
     */     
    public final static  String PWH_CONF_STEP_PROPERTIES_GENERAL = NLSUtilities.toLowerCase("PWH_CONF_STEP_PROPERTIES_GENERAL"); //$NON-NLS-1$
    
    /**
     * Command properties of a step dialog.
     */ 
    public final static  String PWH_CONF_STEP_PROPERTIES_COMMAND = NLSUtilities.toLowerCase("PWH_CONF_STEP_PROPERTIES_COMMAND"); //$NON-NLS-1$
    
    /**
     * Wizard window Step Select Type
     */ 
    public final static  String PWH_CONF_STEP_SELECT_TYPE = NLSUtilities.toLowerCase("PWH_CONF_STEP_SELECT_TYPE");  //$NON-NLS-1$
    
    /**
     * Wizard window Create Report Accounting, page 1 , advanced Data Set Options button
     */ 
    public final static String PWH_CONF_STEP_REPORT_ADVANCED_DS_OPTION_HTM= NLSUtilities.toLowerCase( "PWH_CONF_STEP_REPORT_ADVANCED_DS_OPTION" ); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report
     */ 
    public final static  String PWH_CONF_STEP_REPORT_STATS_HTM= NLSUtilities.toLowerCase( "PWH_CONF_STEP_REPORT_STATS" ); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report,  Add Input Data Set dialog.
     */ 
    public final static String PWH_CONF_STEP_REPORT_ADD_INPUT_DATASET= NLSUtilities.toLowerCase( "PWH_CONF_STEP_REPORT_ADD_INPUT_DATASET" ); //$NON-NLS-1$

    /**
     * Wizard window Create Report,  Modify Input Data Set dialog.
     */
    public final static String PWH_CONF_STEP_REPORT_MODIFY_INPUT_DATASET= NLSUtilities.toLowerCase( "PWH_CONF_STEP_REPORT_MODIFY_INPUT_DATASET" ); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report Accounting, page 2.
     */ 
    public final static String PWH_CONF_STEP_REPORT_ACCT_HTM= NLSUtilities.toLowerCase( "PWH_CONF_STEP_REPORT_ACCT" ); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report Accounting window reduce selections.
     */ 
    public final static String PWH_CONF_STEP_REPORT_ACCT_REDUCE_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_ACCT_REDUCE"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report Accounting window report selections.
     */  
    public final static String PWH_CONF_STEP_REPORT_ACCT_REPORT_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_ACCT_REPORT"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report Accounting window save selections. .
     */ 
    public final static String PWH_CONF_STEP_REPORT_ACCT_SAVE_HTM= NLSUtilities.toLowerCase( "PWH_CONF_STEP_REPORT_ACCT_SAVE" ); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report Accounting window trace selections.
     */ 
    public final static String PWH_CONF_STEP_REPORT_ACCT_TRACE_HTM= NLSUtilities.toLowerCase( "PWH_CONF_STEP_REPORT_ACCT_TRACE" ); //$NON-NLS-1$
 
    /**
     * Wizard window Create Report Accounting window load/save selections.
     */     
    public final static String PWH_CONF_STEP_REPORT_ACCT_LOAD_SAVE_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_ACCT_LOAD_SAVE"); //$NON-NLS-1$

    /**
     * Wizard window Create Report Group Entity.
     */ 
    public final static String PWH_CONF_STEP_REPORT_GROUP_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_GROUP"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report Group Entity tree
     */ 
    public final static String PWH_CONF_STEP_REPORT_GROUP_ENTITY_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_GROUP_ENTITY"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report List Entity. 
     */ 
    public final static String PWH_CONF_STEP_REPORT_LIST_HTM= NLSUtilities.toLowerCase(  "PWH_CONF_STEP_REPORT_LIST" ); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report List Entity tree
     */ 
    public final static String PWH_CONF_STEP_REPORT_LIST_ENTITY_HTM= NLSUtilities.toLowerCase(  "PWH_CONF_STEP_REPORT_LIST_ENTITY" ); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report List Entity Add button. 
     */ 
    public final static String PWH_CONF_STEP_REPORT_LIST_ADD_HTM= NLSUtilities.toLowerCase(  "PWH_CONF_STEP_REPORT_LIST_ADD" ); //$NON-NLS-1$   
    
    /**
     * Wizard window Create Report, Add button. 
     */
    public final static String PWH_CONF_STEP_REPORT_GROUP_ADD_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_GROUP_ADD"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report, Add Group Set Value dialog.
     */ 
    public final static String PWH_CONF_STEP_REPORT_GROUP_ADD_VALUE_HTM= NLSUtilities.toLowerCase( "PWH_CONF_STEP_REPORT_GROUP_ADD_VALUE" ); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report Group, Modify Group Set Value dialog.
     */
    public final static String PWH_CONF_STEP_REPORT_GROUP_MODIFY_VALUE_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_GROUP_MODIFY_VALUE"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report List,  Add List Set Value dialog. 
     */ 
    public final static String PWH_CONF_STEP_REPORT_LIST_ADD_VALUE_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_LIST_ADD_VALUE"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report List, Modify List Set Value dialog.
     */ 
    public final static String PWH_CONF_STEP_REPORT_LIST_MODIFY_VALUE_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_LIST_MODIFY_VALUE"); //$NON-NLS-1$

    /**
     * Wizard window Create Report, Top Filter dialog.
     */ 
    public final static String PWH_CONF_STEP_REPORT_FILTER_TOP_ACCT_REPORT_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_FILTER_TOP_ACCT_REPORT"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report, Top Filter dialog.
     */ 
    public final static String PWH_CONF_STEP_REPORT_FILTER_TOP_ACCT_TRACE_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_FILTER_TOP_ACCT_TRACE"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report, Include Exclude Filter dialog
     */ 
    public final static String PWH_CONF_STEP_REPORT_FILTER_INCLUDE_EXCLUDE_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_FILTER_INCLUDE_EXCLUDE"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report, Include Exclude Filter dialog, Add Value sub dialog
     */ 
    public final static String PWH_CONF_STEP_REPORT_FILTER_INCLUDE_EXCLUDE_ADD_VALUE_HTM=  NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_FILTER_INCLUDE_EXCLUDE_ADD_VALUE"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report, Include Exclude Filter dialog, Modify Value sub dialog
     */ 
    public final static String PWH_CONF_STEP_REPORT_FILTER_INCLUDE_EXCLUDE_MODIFY_VALUE_HTM=   NLSUtilities.toLowerCase("PWH_CONF_STEP_REPORT_FILTER_INCLUDE_EXCLUDE_MODIFY_VALUE"); //$NON-NLS-1$
    
    /**
     * Wizard window Create Report, Order Filter dialog
     */ 
    public final static String PWH_CONF_STEP_REPORT_FILTER_ORDER_HTM= NLSUtilities.toLowerCase(  "PWH_CONF_STEP_REPORT_FILTER_ORDER" ); //$NON-NLS-1$
    
    /**
     * Wizard window Load Statistics Options window.
     */ 
    public final static String PWH_CONF_STEP_LOAD_STATISTICS_OPTIONS=  NLSUtilities.toLowerCase("PWH_CONF_STEP_LOAD_STATISTICS_OPTIONS"); //$NON-NLS-1$

    /**
     * Wizard window Load Accounting Save Options window.
     */
    public final static String PWH_CONF_STEP_LOAD_ACCOUNTING_SAVE_OPTIONS= NLSUtilities.toLowerCase(  "PWH_CONF_STEP_LOAD_ACCOUNTING_SAVE_OPTIONS" ); //$NON-NLS-1$
   
    /**
     * Wizard window for Catalog copy Options.
     */
    public final static String PWH_CONF_UWO_STEP_CATCOPY_OPTION= NLSUtilities.toLowerCase(  "PWH_CONF_UWO_STEP_CATCOPY_OPTION" ); //$NON-NLS-1$   

    /**
     * Wizard window for Crd Options.
     */
    public final static String PWH_CONF_UWO_STEP_CRD_OPTION= NLSUtilities.toLowerCase(  "PWH_CONF_UWO_STEP_CRD_OPTION" ); //$NON-NLS-1$
    
    /**
     * Wizard window for load Options.
     */
    public final static String PWH_CONF_UWO_STEP_LOAD_OPTION= NLSUtilities.toLowerCase(  "PWH_CONF_UWO_STEP_LOAD_OPTION" ); //$NON-NLS-1$

    /**
     * Wizard window for report Options.
     */
    public final static String PWH_CONF_UWO_STEP_REPORT_OPTION= NLSUtilities.toLowerCase(  "PWH_CONF_UWO_STEP_REPORT_OPTION" ); //$NON-NLS-1$

    /**
     * Wizard window for report filter options.
     */
    public final static String PWH_CONF_UWO_STEP_REPORT_FILTER= NLSUtilities.toLowerCase(  "PWH_CONF_UWO_STEP_REPORT_FILTER" ); //$NON-NLS-1$

    /**
     * Wizard window for report add column restriction options.
     */
    public final static String PWH_CONF_UWO_STEP_REPORT_FILTER_ADD_COLUMN_RESTRICTION= NLSUtilities.toLowerCase(  "PWH_CONF_UWO_STEP_REPORT_FILTER_ADD_COLUMN_RESTRICTION" ); //$NON-NLS-1$

    /**
     * Wizard window for report change column restriction options.
     */
    public final static String PWH_CONF_UWO_STEP_REPORT_FILTER_CHANGE_COLUMN_RESTRICTION= NLSUtilities.toLowerCase(  "PWH_CONF_UWO_STEP_REPORT_FILTER_CHANGE_COLUMN_RESTRICTION" ); //$NON-NLS-1$
    
    /**
     * Dialog 'process schedule properties'
     */
    public final static String PWH_CONF_PROCESS_SCHEDULE_PROPERTY= "pwh_conf_process_schedule_property"; //$NON-NLS-1$
    
    /**
     * Dialog 'database partition selection'
     */
    public final static String PWH_CONF_UWO_DATABASE_PARTITION_SELECTION= "pwh_conf_uwo_database_partition_selection"; //$NON-NLS-1$
    
    /**
     * Dialog 'monitored database selection'
     */
    public final static String PWH_CONF_UWO_SELECT_MONITORED_DATABASE= "pwh_conf_uwo_select_monitored_database"; //$NON-NLS-1$
    
    /**
     * Tab 'Date and Time' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_DATE_TIME= "pwh_conf_process_scheduler_tab_date_time"; //$NON-NLS-1$
    
    /**
     * Tab 'Days' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_DAYS= "pwh_conf_process_scheduler_tab_days"; //$NON-NLS-1$
    
    /**
     * Tab 'Event' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_EVENT= "pwh_conf_process_scheduler_tab_event"; //$NON-NLS-1$
    
    /**
     * Tab 'Exceptions' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_EXCEPTIONS= "pwh_conf_process_scheduler_tab_exceptions"; //$NON-NLS-1$
    
    /**
     * Tab 'Exception Summary' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_EXCEPTION_SUMMARY= "pwh_conf_process_scheduler_tab_exception_summary"; //$NON-NLS-1$
    
    /**
     * Tab 'Hrs/Mins' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_HRS_MINS= "pwh_conf_process_scheduler_tab_hrs_mins"; //$NON-NLS-1$
    
    /**
     * Tab 'Months' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_MONTHS= "pwh_conf_process_scheduler_tab_months"; //$NON-NLS-1$
    
    /**
     * Tab 'Periodic' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_PERIODIC= "pwh_conf_process_scheduler_tab_periodic"; //$NON-NLS-1$
    
    /**
     * Tab 'Repetitive Summary' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_REPETITIVE_SUMMARY= "pwh_conf_process_scheduler_tab_repetitive_summary"; //$NON-NLS-1$
    
    /**
     * Tab 'Repetitive Type' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE= "pwh_conf_process_scheduler_tab_repetitive_type"; //$NON-NLS-1$
    
    /**
     * Tab 'Schedule Type' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE= "pwh_conf_process_scheduler_tab_schedule_type"; //$NON-NLS-1$
    
    /**
     * Tab 'Years' of the 'Process Scheduler' dialog
     */
    public final static String PWH_CONF_PROCESS_SCHEDULER_TAB_YEARS= "pwh_conf_process_scheduler_tab_years"; //$NON-NLS-1$
}
