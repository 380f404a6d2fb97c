package com.ibm.db2pm.framework.snapshot;

/**
 * This class contains all constants used by the common IS classes and implementations.
 *
 */
public interface CommonISConst
{

	/** action command print documents */
	public static final String PRINT = "print";
	/** action command close documents */
	public static final String CLOSE = "close";
	/** action command exit */
	public static final String EXIT = "exit";

	/** action command string to be used for setting an action command in an actionevent */
	public static final String ACTIONCOMMAND = "actioncommand";

	/**
	 * Interface fields are implicitly public, static and final, so entries without modifiers are
	 * constants too. The values serve as action command strings. Two entries with the same value
	 * could not be told apart by a listener comparing commands.
	 */
	static final String SAVE											= "save";
	static final String TSAVE											= "toolbar.save";

	/**
	 * These differ from SCOPY ("selected.copy"), which is a separate command.
	 */
	static final String COPY											= "edit.copy";
	static final String CUT												= "edit.cut";
	static final String PASTE											= "edit.paste";

	static final String SORT               = "view.sort";
	static final String FILTER             = "view.filter";
	static final String CUSTCOL            = "view.custcol";
	static final String AUTOREFRESH        = "view.autorefresh";
	static final String REFRESH            = "view.refresh";
	static final String SETREFRESH         = "view.setautorefresh";
	static final String HISTORY            = "view.history";
	static final String HBACK              = "view.back";
	static final String HFORWARD           = "view.forward";
	static final String SETHISTORY         = "view.settings";
	static final String REFRESHDSG         = "view.refreshdsg";

	/* common */
	static final String DETAILS            = "selected.details";
	/**
	 * Commands that act on the selected row use the "selected." prefix.
	 */
	static final String SQLACTIVITY        = "selected.sqlactivity";
	static final String SQLACTSQLPL        = "selected.sqlactpl";
	static final String CANCEL             = "selected.cancel";
	static final String CANCELACT          = "selected.cancelact";
	static final String OPEN               = "selected.open";
	static final String DELETE             = "selected.delete";
	static final String ACTIVATE           = "selected.activate";
	static final String DEACTIVATE         = "selected.deactivate";
	static final String STATUS             = "selected.status";
	static final String RELEASE            = "selected.release";
	static final String CONFIGURE          = "selected.configure";
	/**
	 * NEW has no prefix, unlike TNEW ("toolbar.new").
	 */
	static final String NEW                = "new";
	static final String EDIT               = "selected.edit";
	static final String SCOPY              = "selected.copy";
	static final String SETACTIVE          = "selected.active";
	static final String SETINACTIVE        = "selected.inactive";

	/* tools */
	static final String CRDACTIVATION      = "trace.activation";
	static final String CRDCONFIG          = "trace.configuration";

	static final String EXCACTIVATION      = "exception.activation";
	static final String EXCPROCESS         = "exception.processing";
	static final String EXCTHRESHOLD       = "exception.threshold";

	/**
	 * The tool commands share the "tools." prefix. Some values use mixed case, for example
	 * "tools.systemHealth", so compare them exactly.
	 */
	static final String BPANALYZER         = "tools.bufferpoolanalyzer";
	static final String SYSOVW             = "tools.systemoverview";
	static final String DB2COMMAND         = "tools.db2command";
	static final String THDSUMMARY         = "tools.threadsummary";
	static final String STATDETAILS        = "tools.statistics";
	static final String SYSTEMHEALTH       = "tools.systemHealth";
	static final String ALLTHDLOCKING      = "tools.allLocking";
	static final String LOCKINGCONF        = "tools.resLocking";
	static final String SYSTEMPARAM        = "tools.systemparameters";
	static final String SYSTEMPARAM_DB     = "tools.systemparameters_Database";

	static final String PERFORMANCEWHANALYSIS = "tools.performancewhAnalysis";
	static final String PERFORMANCEWHEXPERT	  = "tools.performancewhExpert";
	static final String PERFORMANCEWHREPORT   = "tools.performancewhReport";
	static final String PERFORMANCEWHTRACE    = "tools.performancewhTrace";

	static final String DCSSUMMARY         = "tools.dcsSummary";
	static final String GATEWAY_STAT	     = "tools.GateStatistics";
	static final String IMSCOMMAND         = "tools.imsCommand";
	static final String IMS_SYSTEMPARAM        = "tools.imsSystemparameters";
	static final String IMS_STATISTICSGENERAL  = "tools.statisticsGeneral";
	static final String IMS_TRANSACTION  = "tools.transaction";
	static final String IMS_INPUTQUEUE  = "tools.inputQueue";
	static final String IMS_STATISTICSDETAILS  = "tools.statisticsDetails";
	static final String IMS_CQSSTATISTICS  = "tools.cqsStatistics";
	static final String IMS_DESTINATIONQUEUE  = "tools.destinationQueue";
	static final String IMS_PSTPROFILE  = "tools.pstProfile";

	static final String OS_INFO_INFO      = "tools.osinfo.info";
	static final String OS_INFO_STATUS   = "tools.osinfo.status";
	static final String PE4CM	= "tools.pe4cm";

	static final String WLM         = "tools.wlm";
	static final String E2E         = "tools.e2e";

	/* help */
	static final String HELP           		= "help.general";
	static final String HELPINDEX      		= "help.index";
	static final String HELPUSING      		= "help.using";
	static final String HELPINFO       		= "help.information";

	/* toolbar */
	static final String TAUTOREFRESH   		= "toolbar.autorefresh";
	static final String TREFRESH     			= "toolbar.refresh";

	static final String THISTORY     			= "toolbar.history";
	static final String THISTORYSTART		= "toolbar.starthistory";
	static final String TBACK        			= "toolbar.back";
	static final String TFORWARD     			= "toolbar.forward";
	/**
	 * This value has no "toolbar." prefix, although it sits with the toolbar history commands.
	 */
	static final String TLEAVEHISTORY 		= "LeaveHistory";

	static final String DSGSELECTED  			= "toolbar.dsgcombobox";

	static final String THELP        			= "toolbar.help";
	static final String TPRINT       			= "toolbar.print";

	static final String TARCHANGE               = "autorefreshchange";

	static final String TOPEN       		= "toolbar.open";
	static final String TDELETE     		= "toolbar.delete";
	static final String TACTIVATE   		= "toolbar.activate";
	static final String TDEACTIVATE   		= "toolbar.deactivate";
	static final String TSTATUS     		= "toolbar.status";
	static final String TRELEASE    		= "toolbar.release";
	static final String TCONFIGURE  		= "toolbar.configure";
	static final String TNEW        		= "toolbar.new";

	/* window menu */
	static final String WINDOW_TILE      = "window.tile";
	static final String WINDOW_CASCADE   = "window.cascade";
	static final String WINDOW_MORE      = "window.more";
	static final String WINDOW_SUBMENU   = "menu.window";
	/**
	 * There are nine numbered window slots, WINDOW1 to WINDOW9. WINDOW_MORE covers windows beyond
	 * those.
	 */
	static final String WINDOW1          = "window.one";
	static final String WINDOW2          = "window.two";
	static final String WINDOW3          = "window.three";
	static final String WINDOW4          = "window.four";
	static final String WINDOW5          = "window.five";
	static final String WINDOW6          = "window.six";
	static final String WINDOW7          = "window.seven";
	static final String WINDOW8          = "window.eight";
	static final String WINDOW9          = "window.nine";

	/** this is used as the 'actioncommand' name in the drop down box for window selection */
	static final String WINDOWSUBTAG     = "windowSubMenu";

	/* identifiers */
	static final int CRDACTIVATIONID                = 7001;
	/**
	 * The identifiers are grouped by tens: 7001 tracing, 7011 locking, 7021 statistics, 7041
	 * summaries, 7051 commands, 7061, 7071, 7082 performance warehouse, 7091 exceptions.
	 */
	static final int CRDCONFIGID                    = 7002;

	static final int LOCKINGCONFID                  = 7011;
	static final int ALLTHDLOCKINGID                = 7012;

	/**
	 * This group runs from 7021 to 7038, so it fills the 7031 tens too. A new identifier must not
	 * collide with any value up to 7038.
	 */
	static final int STATDETAILSID                  = 7021;
	static final int SYSTEMHEALTHID                 = 7022;
	static final int GATEWAY_STAT_ID                = 7023;
	static final int IMS_STATISTICSGENERAL_ID       = 7024;
	static final int IMS_TRANSACTION_ID             = 7025;
	static final int IMS_INPUTQUEUE_ID              = 7026;
	static final int IMS_STATISTICSDETAILS_ID       = 7027;
	static final int IMS_CQSSTATISTICS_ID           = 7028;
	static final int IMS_DESTINATIONQUEUE_ID        = 7029;
	static final int IMS_PSTPROFILE_ID              = 7030;
	static final int SYSPARMSID                     = 7031;
	static final int IMS_SYSTEMPARAM_ID             = 7032;
	static final int SYSPARMS_DB_ID                 = 7033;
	static final int OSINFO_INFO_ID                 = 7034;
	static final int OSINFO_STATUS_ID               = 7035;
	static final int PE4CM_ID                       = 7036;
	static final int WLM_ID                         = 7037;
	static final int E2E_ID                         = 7038;

	static final int THDSUMMARYID                   = 7041;
	static final int DCSSUMMARY_ID                = 7042;

	static final int DB2COMMANDID                   = 7051;
	static final int IMSCOMMAND_ID                  = 7052;

	static final int BPAID                          = 7061;

	static final int SYSOVWID                       = 7071;

	/**
	 * 7081 is not used. This group starts at 7082.
	 */
	static final int PERFORMANCEWHANALYSIS_ID	      = 7082;
	static final int PERFORMANCEWHEXPERT_ID	        = 7083;
	static final int PERFORMANCEWHREPORT_ID	        = 7084;
	static final int PERFORMANCEWHTRACE_ID	        = 7085;

	/**
	 * Note that EXCPROCESSINGID (7091) comes before EXCACTIVATIONID (7092), the reverse of the
	 * string constants above.
	 */
	static final int EXCPROCESSINGID                = 7091;
	static final int EXCACTIVATIONID                = 7092;
	static final int EXCTHRESHOLDID                 = 7093;

	/** tag used to identify the main menu bar */
	String MENUBARTAG = "MenuBar";

	/** property to indicate the user has started data transfer */
	final String DATATRANSFERSTART            = "dataTransferStart";
	/** property to indicate the events that data transfer has been completed */
	final String DATATRANSFERREADY            = "dataTransferReady";
	/** property to indicate that an error has occurred during data transfer */
	final String DATATRANSFERERROR            = "dataTransferError";
	/** property to indicate that no data is available (eg. no display after purge) */
	final String NODATAAVAILABLE              = "noDataAvailable";
	/** property to indicate that toc transfer has been completed */
	final String TOCTRANSFERREADY             = "historyTransferReady";
	/** property to indicate that toc data has been received */
	final String TOCDATARECEIVED              = "historyTOCReceived";

	/** key when max members have been reached */
	String TOOMANYMEMBERS_KEY       = "FRAMEWORK_TOOMANYMEMBERS";
	/** max members have been reached */
	String TOOMANYMEMBERS_VALUE     = "FRAMEWORK_TOOMANYMEMBERS_VALUE";

	/** choice value yes */
	String CHOICE_YES                = "Yes";
	/** choice value no */
	String CHOICE_NO                 = "No";

	/** marker that indicates the line as "HighLighted" */
	String CANCEL_MARK                 = "_highlight_mark_";

	// the following ID's are used by none resource assessible strings
	/** message ID is used for none resource assessible strings: no data sharing group */
	int CISERRNODSGROUP               = 3500;
	/** message ID is used for none resource assessible strings: no history snapshot data */
	int NOHISTORYSSDATA               = 3501;
	/** message ID is used for none resource assessible strings: no history */
	int NOHISTORY                     = 3502;
	/** message ID is used for none resource assessible strings: no data */
	int NODATARETURNED                = 3503;
	/** message ID is used for none resource assessible strings: not supported in DEMO mode */
	int NOTSUPPORTEDINDEMO            = 3504;
	/** message ID is used for none resource assessible strings: not supported in group mode */
	int NOTSUPPORTEDINGRP             = 3505;
	/** message ID is used for none resource assessible strings: too many members */
	int TOOMANYMEMBERS_ID             = 3506;
	/** message ID is used for none resource assessible strings: Global Analysis only valid when no other Subsystem is loaded */
	int GLOBAL_NOT_VALID_ID           = 3507;
	/** message ID is used for none resource assessible strings: Not Supported for TSO Data gathering */
	int NOTSUPPORT_DB2V8              = 3619;

	/**
	 * <b>Window Menu:</b>
	 * The id of the standard menu for a window
	 */
	String VIEW_WINDOW_MENUID = "1001";
	/**
	 * <b>Page Menu:</b>
	 * The id of the standard menu for a page
	 */
	String VIEW_PAGE_MENUID = "1002";

	/** close CIS window (LOM Frame)  */
	String VIEW_CLOSEWINDOW_ACTCDE = "view.closewindow";
	/** close the page menu */
	String VIEW_CLOSEPAGE_ACTCDE = "view.closepage";

	/** switch to other CIS window (LOM Frame)  */
	String VIEW_SWITCH2WINDOW_ACTCDE = "view.switchwindow";
	/** switch to other CIS page (LOM Frame)  */
	String VIEW_SWITCH2PAGE_ACTCDE = "view.switchpage";

	/** menu point for switching QUALIFY in status line "ON"  */
	String STATUS_QUALIFYENABLED = "statusline_qualify.disable";
	/** menu point for switching QUALIFY in status line "OFF"  */
	String STATUS_QUALIFYDISABLED = "statusline_qualify.enable";
	/** internal key to identify the QUALIFY Icon in status line  */
	String QUALIFY_ICONKEY = "QualifyIconKey";
	/** internal key to identify the QUALIFY Status in status line  */
	String QUALIFY_STATUSKEY = "QualifyStatusKey";

	/** internal key to identify the CUSTCOL Icon in status line */
	String CUSTCOL_ICONKEY = "CustcolIconKey";

	/** internal key to identify the Autorefresh Icon in format line */
	String REFRESH_PERSIST_KEY  = "AutoRefreshKey";
}
