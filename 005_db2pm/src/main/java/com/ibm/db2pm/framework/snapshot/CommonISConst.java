/*
 * Collects the shared string keys and integer codes of the Common IS frames: dotted action-command
 * strings for menu, pop-up and toolbar items, numeric function IDs, data-transfer event names and
 * error numbers. Frames compare the action command of an incoming event against these strings, so
 * each value must stay distinct within the group it is matched in. Some keys also serve as
 * persistence keys; DCSDatabase stores its refresh rate, snapshot-toolbar visibility and
 * status-line setting under SETREFRESH, HIDESSTBAR and CUSTCOL.
 */
package com.ibm.db2pm.framework.snapshot;

/**
 * This interface contains all constants which are directly visible in the Common IS.
 */
public interface CommonISConst
{
	/**
	 * The main menu
	 */
	String	PRINT						= "print";
	String	CLOSE						= "close";
	String	EXIT						= "exit";
	// Selection pop up
	String	DETAILS						= "selected.details";
	String	SQLACTIVITY					= "selected.sqlactivity";
	String	CANCEL						= "selected.cancel";
	String	OPEN						= "selected.open";
	String	DELETE						= "selected.delete";
	String	ACTIVATE					= "selected.activate";
	String	DEACTIVATE					= "selected.deactivate";
	String	STATUS						= "selected.status";
	String	RELEASE						= "selected.release";
	String	CONFIGURE					= "selected.configure";
	/**
	 * NEW has no "selected." prefix, unlike its neighbours in the pop-up group, so it arrives as
	 * the bare command "new".
	 */
	String	NEW							= "new";
	String	EDIT						= "selected.edit";
	String	SCOPY						= "selected.copy";
	String	SETACTIVE					= "selected.active";
	String	SETINACTIVE					= "selected.inactive";
	// EDIT
	String	COPY						= "edit.copy";
	String	CUT							= "edit.cut";
	String	PASTE						= "edit.paste";
	/**
	 * SAVE is the bare "save" while TSAVE carries the "toolbar." prefix, so a menu save and a
	 * toolbar save reach a listener as two different commands.
	 */
	String	SAVE						= "save";
	String	TSAVE						= "toolbar.save";
	// View
	String	SORT						= "view.sort";
	String	FILTER						= "view.filter";
	/**
	 * DCSDatabase matches this command from its menu bar to open the customize-columns dialog, and
	 * prefixes it to the frame's persistency key when it stores the status-line setting.
	 */
	String	CUSTCOL						= "view.custcol";
	String	AUTOREFRESH					= "view.autorefresh";
	String	REFRESH						= "view.refresh";
	/**
	 * Besides naming the menu action, this string is the persistence key under which DCSDatabase
	 * stores and restores the snapshot toolbar's refresh rate.
	 */
	String	SETREFRESH					= "view.setautorefresh";
	String	HISTORY						= "view.history";
	String	HBACK						= "view.back";
	String	HFORWARD					= "view.forward";
	String	SETHISTORY					= "view.settings";
	/**
	 * Used as a persistence key holding "yes" when the snapshot toolbar is hidden and "no" when it
	 * is shown.
	 */
	String	HIDESSTBAR					= "view.hidesshot";
	String	REFRESHDSG					= "view.refreshdsg";
	// Trace
	String	CRDACTIVATION				= "trace.activation";
	String	CRDCONFIG					= "trace.configuration";
	// Exception
	String	EXCACTIVATION				= "exception.activation";
	String	EXCPROCESS					= "exception.processing";
	String 	EXCTHRESHOLD				= "exception.threshold";
	// Tools
	String	BPANALYZER					= "tools.bufferpoolanalyzer";
	String	SYSOVW						= "tools.systemoverview";
	String	DB2COMMAND					= "tools.db2command";
	String	THDSUMMARY					= "tools.threadsummary";
	String	STATDETAILS 				= "tools.statistics";
	String	SYSTEMHEALTH				= "tools.systemHealth";
	String	ALLTHDLOCKING				= "tools.allLocking";
	String	LOCKINGCONF					= "tools.resLocking";
	String	SYSTEMPARAM					= "tools.systemparameters";
	String	PERFORMANCEWH				= "tools.performancewh";
	String	DCSSUMMARY					= "tools.dcsSummary";
	String	GATEWAY_STAT				= "tools.GateStatistics";

	// IMS Tools
	String	IMSCOMMAND					= "tools.imsCommand";
	String	IMS_SYSTEMPARAM				= "tools.imsSystemparameters";
	String	IMS_STATISTICSGENERAL		= "tools.statisticsGeneral";
	String	IMS_TRANSACTION				= "tools.transaction";
	String	IMS_INPUTQUEUE 				= "tools.inputQueue";
	String	IMS_STATISTICSDETAILS 		= "tools.statisticsDetails";
	String	IMS_CQSSTATISTICS	 		= "tools.cqsStatistics";
	String	IMS_DESTINATIONQUEUE 		= "tools.destinationQueue";
	String	IMS_PSTPROFILE	 			= "tools.pstProfile";

	// Help
	String	HELP						= "help.general";
	String	HELPINDEX					= "help.index";
	String	HELPUSING					= "help.using";
	String	HELPINFO					= "help.information";
	// The Tool Bar
	String	TAUTOREFRESH 				= "toolbar.autorefresh";
	String	TREFRESH 					= "toolbar.refresh";
	String	THISTORY 					= "toolbar.history";
	String	THISTORYSTART 				= "toolbar.starthistory";
	String	TBACK 						= "toolbar.back";
	String	TFORWARD 					= "toolbar.forward";
	String	DSGSELECTED 				= "toolbar.dsgcombobox";
	String	THELP 						= "toolbar.help";
	String	TPRINT 						= "toolbar.print";
	// Toolbar: auto refresh and config
	String	TARCHANGE					= "autorefreshchange";
	String	TOPEN						= "toolbar.open";
	String	TDELETE						= "toolbar.delete";
	String	TACTIVATE					= "toolbar.activate";
	String	TDEACTIVATE					= "toolbar.deactivate";
	String	TSTATUS						= "toolbar.status";
	String	TRELEASE					= "toolbar.release";
	String	TCONFIGURE					= "toolbar.configure";
	String	TNEW						= "toolbar.new";

	/**
	 * The function IDs come in blocks sharing a tens digit, for example 7011 and 7012 for the two
	 * locking functions and 7091 to 7093 for the three exception functions; every value in the
	 * list is distinct.
	 */
	int		CRDACTIVATIONID				= 7001;
	int		CRDCONFIGID					= 7002;
	int		LOCKINGCONFID				= 7011;
	int		ALLTHDLOCKINGID				= 7012;
	int		STATDETAILSID				= 7021;
	int		SYSTEMHEALTHID				= 7022;
	int		GATEWAY_STAT_ID				= 7023;
	int		IMS_STATISTICSGENERAL_ID	= 7024;
	int		IMS_TRANSACTION_ID			= 7025;
	int		IMS_INPUTQUEUE_ID			= 7026;
	int		IMS_STATISTICSDETAILS_ID	= 7027;
	int		IMS_CQSSTATISTICS_ID		= 7028;
	int		IMS_DESTINATIONQUEUE_ID		= 7029;
	int		IMS_PSTPROFILE_ID			= 7030;
	int		SYSPARMSID					= 7031;
	int		IMS_SYSTEMPARAM_ID			= 7032;
	int		THDSUMMARYID				= 7041;
	int		DCSSUMMARY_ID				= 7042;
	int		DB2COMMANDID				= 7051;
	int		IMSCOMMAND_ID			    = 7052;
	int		BPAID						= 7061;
	int		SYSOVWID					= 7071;
	int		PERFORMANCEWHID				= 7081;
	int		EXCPROCESSINGID				= 7091;
	int		EXCACTIVATIONID				= 7092;
	int		EXCTHRESHOLDID				= 7093;

	/**
	 * An XML element name rather than a command; DCSDatabase takes the first element with this tag
	 * under its menu element to build the menu bar.
	 */
	String	MENUBARTAG					= "MenuBar";
	
	/**
	 * Names of data-transfer notifications; the two history ones use values beginning with
	 * "history" even though one constant is called TOCTRANSFERREADY.
	 */
	String	DATATRANSFERSTART			= "dataTransferStart";
	String	DATATRANSFERREADY			= "dataTransferReady";
	String	DATATRANSFERERROR			= "dataTransferError";
	String	NODATAAVAILABLE				= "noDataAvailable";
	String	TOCTRANSFERREADY			= "historyTransferReady";
	String	TOCDATARECEIVED				= "historyTOCReceived";
	
	// Common IS errors, starting from 3500
	int		CISERRNODSGROUP				= 3500;
	/**
	 * The error numbers run consecutively from 3500 to 3505.
	 */
	int		NOHISTORYSSDATA				= 3501;
	int		NOHISTORY					= 3502;
	int		NODATARETURNED				= 3503;
	int		NOTSUPPORTEDINDEMO			= 3504;
	int		NOTSUPPORTEDINGRP			= 3505;

}
