package com.ibm.db2pm.exception.model;

/**
 * 
 * Constants for the jExcp module.
 * 
 */
public interface CONST_XProc {

    /**
     * Message IDs for the event exception process being started, stopped, or not connected.
     */
    public static final int MSG_ID_EVENT_EXCP_STARTED            = 4007;
    public static final int MSG_ID_EVENT_EXCP_STOPPED            = 4008;
    public static final int MSG_ID_NOT_CONNECTED				 = 4009;

    /**
     * Default interval is 60 seconds, i.e. one minute.
     */
    public static final int DEFAULT_INTERVAL_SECONDS             = 60;
    public static final boolean DEFAULT_USER_EXIT                = false;

    /**
     * Each XEV_ constant's value is the same as its name, so the two can be swapped without
     * changing the string.
     */
    public static final String XEV_DEAD                          = "XEV_DEAD";
	public static final String XEV_TOUT                          = "XEV_TOUT";
	public static final String XEV_EDM                           = "XEV_EDM";
	public static final String XEV_AUTH                          = "XEV_AUTH";
	public static final String XEV_CFRA                          = "XEV_CFRA";
	public static final String XEV_CFRO                          = "XEV_CFRO";
	public static final String XEV_CFAO                          = "XEV_CFAO";
	public static final String XEV_COMM                          = "XEV_COMM";
	public static final String XEV_TRAC                          = "XEV_TRAC";
    public static final String XEV_DSEX                          = "XEV_DSEX";
    public static final String XEV_URPR                          = "XEV_URPR";
    public static final String XEV_LGSP                          = "XEV_LGSP";
    public static final String DEADLOCK                          = "DEADLOCK";
    
    /**
     * Short placeholder texts for table cells, each three characters long.
     */
    public static final String N_A                               = "N/A";
	public static final String N_C                               = "N/C";
	public static final String N_P                               = "N/P";
	/**
	 * These OS codes are ints. ThresholdConfigurationModel uses the strings "zos" and
	 * "multiplatforms" for the same two platforms, so the two forms must not be compared with each
	 * other.
	 */
	public static final int OS_ZOS								 = 1;
	public static final int OS_UWO								 = 2;
	
	/**
	 * Contains the modul name of the jExcp process.
	 */
	public static final String PH_JEXCP_MODUL                    = "jExcp";	
	
	/**
	 * Contains the instance label of the process instance responsible for
	 * showing / editing the log settings.
	 */
	public static final String PH_XPRO_SETTINGS_INST             = "logSettings";
	
	/**
     * Contains the modul name of the EXCEPTION_PROCESSING process.
     */
    public static final String PH_EXCEPTION_PROCESSING_MODUL                           	= "ExceptionProcessing";    

    /**
     * Instance name of the ExceptionProcessingActivationDialog
     */
    public static final String PH_EXCEPTION_PROCESSING_ACTIVATION_DIALOG_INST                           	= "ExceptionProcessingActivationDialog";
    
    /**
     * The menu ID for the "event log".
     */
    public static final String MENU_ID_EVENT_LOG                 = "10011";

    /**
     * The menu ID for the "threshold set".
     */
    public static final String MENU_ID_THRESHOLD_SET               = "10012";    

    /**
     * The menu ID for the "single threshold set".
     */
    public static final String MENU_ID_SINGLE_THRESHOLD_SET        = "10013";
    
    /**
     * The menu ID for the "periodic event log".
     */
    public static final String MENU_ID_PERIODIC_LOG      = "10015";
    
    /**
     * The menu ID for the "system overview table".
     */
    public static final String MENU_ID_SYS_OVW_TABLE     = "10016";
    
    /**
     * The menu ID for the "threshold configuration".
     */
    public static final String MENU_ID_THD_CONFIG           = "10018";
    
    /**
     * The menu ID for the "predefined threshold set".
     */
    public static final String MENU_ID_PRE_DEF_THRSETS  = "10020";
    
    /**
     * The command identifier for an action event on the activation menu item
     */
    public static final String ACTION_CMD_ACTIVATION = "activation";
    
    /**
     * The command identifier for an action event on the uwo activation menu item
     */
    public static final String ACTION_CMD_UWO_ACTIVATION = "uwo_activation";
    
    /**
     * The command identifier for an action event on the activation button of the toolbar
     */
    public static final String ACTION_CMD_TOOLBAR_ACTIVATE = "toolbar.activate";
    
    /**
     * The command identifier for an action event on the uwo activation button of the toolbar
     */
    public static final String ACTION_CMD_TOOLBAR_UWO_ACTIVATE = "toolbar.uwo_activate";
}
