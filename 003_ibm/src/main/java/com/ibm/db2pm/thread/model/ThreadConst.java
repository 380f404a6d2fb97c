package com.ibm.db2pm.thread.model;

/**
 * This is the interface of all Constants, which should be known by all clases in this package.
 * Every class which has to use the constants implements this interface, so the constants
 * are available in the current name space.
 */
public interface ThreadConst {
	// ThreadSummary and Details
	/**  TableID for the thread summary file. */
	public final static String THDSUMFILE 			= "DGOKTHSU";
	/**
	 * These are compile-time constants inlined into every class that uses them, so a changed value
	 * takes effect there only after that class is recompiled.
	 */
	public final static String THDSUMPAGELABEL 			= "Thread Summary";
	public final static String THDSUMSYMB 			= "REPTHRD";
	public final static String THRDSID  = "THRDSID";  /*The thread's DB2 system identifier. */
	public final static String UWO = "uwo"; /*unit of work object*/
	
	public static final String ZOS                 = "zos";
	/**
	 * "V8" is a prefix of "V8.1", so a startsWith test for V8 also matches V8.1; check the longer
	 * value first.
	 */
	public static final String ZOS_PE_VERSION8     = "V8"; //For PE versions 8 and 8.1
	public static final String ZOS_PM_VERSION81    = "V8.1";		//For PM version 8.1
	public static final String ZOS_PE_VERSION2     = "V2"; //For PE version 2
	public static final String ZOS_PEBL_VER9	   = "V9";
	public static final String ZOS_PEBL_VER3	   = "V3";
	public static final String ZOS_PEBL_VER4	   = "V4";
	public static final String ZOS_PEBL_VER5	   = "V5";

	/**
	 * Keys come in general, Unix and z/OS forms. Several values are shared with other names here:
	 * UPRIAUT and THDFTACE, UAPHNDL and THDFTLUWID, ZPRIAUT and THDFTAUTHID, ZREQLOC and
	 * THDREQLOCATION. A lookup by value cannot tell such pairs apart.
	 */
	public final static String PRIAUT 				= "PrimAuth";		/*Primauth*/
	public final static String UPRIAUT 				= "QW0148AC";		/*UnixPrimauth*/
	public final static String ZPRIAUT			= "QWHCAID";		/*ZOSPrimauth*/
	/**
	 * MMBR and UMMBR differ only in case, so they stay distinct only under case-sensitive
	 * comparison.
	 */
	public final static String MMBR					= "Member";		/*Member*/
	public final static String UMMBR				= "MEMBER";		/*UnixMember*/
	public final static String ZMMBR				= "QWHAMEMN";		/*ZOSMember*/
	public final static String DBNM 				= "DB Name";		/*DB Name*/
	public final static String UDBNM				= "TRD321";		/*UnixDB Name*/
	public final static String APHNDL				= "AppHndl";		/*Applhndl*/
	public final static String UAPHNDL				= "QW0148LU";		/*UnixAppIhndl*/
	public final static String APID					= "AppID";		/*AppId*/
	public final static String UAPID				= "TRD314";		/*UnixAppId*/
	public final static String UAPNM				= "TRD313";		/*UnixApplName*/
	public final static String REQLOC               = "RequestLoc";	 /*ReqLoc*/
	public final static String UREQLOC				= "APPL335";		/*UnixreqLoc*/
	public final static String ZREQLOC				= "QWHDRQNM";		/*ZOSreqLoc*/

	public final static String THDSUMMENU 			= "ThreadSummaryMenu";
	public final static String THDDETAILMENU 		= "ThreadDetailsMenu";


	// Thread Summary columns 
	public final static String THDFTAUTHID			= "QWHCAID";		/*ZOSPrimaryAuthid*/
	public final static String THDQAUTHID			= "WQALAUTH";		/*UnixPrimaryAuthid*/
	public final static String THDFTACE				= "QW0148AC";		/*ZOSAppl Cntrl Echo*/
	public final static String THDQACE				= "WQALACE";		/*UnixAppl Cntrl Echo */

	public final static String THDFTLUWID			= "QW0148LU";		/*ZOSLUWID*/
	public final static String THDQLUWID			= "WQALLUWI";		/*UnixLUWID*/  		

	public final static String THREADTOKEN			= "QW148TTK";			/*ZOS TRDTHREADTOKEN*/    

	public final static String THDPLANNAME			= "QWHCPLAN";		/*ZOSPlan*/

	public final static String THDREQLOCATION		= "QWHDRQNM";		/*ZOSReqLocation*/

	public final static String THDPRGNAME			= "QPACPKID";		/*ZOSProgram Name*/

	public final static String THDCONNID			= "QWHCCN";		/*ZOSConnectId*/

	public final static String THDENDUSER			= "QWHCEUID";		/*ZOSEndUser*/

	public final static String THDWORKSTATION       = "QWHCEUWN";		/*ZOSWorkstation*/

	public final static String THDTRANSNAME			= "QWHCEUTX";		/*ZOSTransactionName*/

	public final static String MVSACCOUNTINGSTRING	= "QMDAASTR";		/* ZOS Check for DDF accounting string */
	
	public final static String LOCKINGRESOURCETOOLBAR = "LRTTOOLBAR";
	
	
	
	public final static String SQLSTATEMENTTEXT =	"QW01242T";
	public final static String SQLSTATEMENTTEXTE2E = "EEAPP078";	/* SQL statement text for e2e linked */
	
	public final static String SQLSTATEMENTTEXT_UWO		=	"STMT312";	
	public final static String SQLSTATEMENTTYPE_UWO			=	"STMT509";
	public final static String SQLSTATEMENTOPERATION_UWO	=	"STMT355";
	/**
	 * Statement type codes 1 to 4 reuse the values of the operation codes below, so an int alone
	 * does not say which set it came from.
	 */
	public final static int STATIC_SQL	=  1;
	public final static int DYNAMIC_SQL	=  2;
	public final static int NON_STMT	=  3;
	public final static int UNKNWON_TYPE = 4;


	public final static int OP_PREPARE = 1; /*represents "prepare"*/
	public final static int OP_EXECUTE = 2; /*represents "execute"*/



	public final static String THDSUMICON 			= "threads.gif";
	public final static String THDSUMICON16			= "threads16.gif";
	/**
	 * Detail and summary frames share the same icon files.
	 */
	public final static String THDDETICON			= "threads.gif";
	public final static String THDDETICON16			= "threads16.gif";  
	public final static String LRALLTHREAD			= "AllofthisThread";
	public final static String LRMORETHREAD			= "Morethan1Thread";
	public final static String LRANYINSUSP			= "AnythreadinSusp";
	public final static String LRTHISINSUSP			= "ThisthdinSusp";
	public final static String LRNONE				= "None" ;
	public final static String LRONUWO				= "LRnoErrroOnUwo";

	//Error ID's in the TableServerConstants
    //===========================================*/
	public final static int NOTSUPPORTEDINHISTORY  = 	0x000000e1;
	/**
	 * Error IDs run consecutively from 0xCE4 to 0xCE8 (3300 to 3304). A new ID must not reuse one
	 * of them, or the two errors cannot be told apart.
	 */
	public final static int THDGENERELLERR			= 	0x00000CE4;
	public final static int THDCANCELTHREADERR 		=  	0x00000CE5;
	public final static int NODCINOFORMATION 		=  	0x00000CE6;
	public final static int THREADSTOPPED			=	0x00000CE7;
	public final static int WRONGDCFORMQ			=	0x00000CE8;


	
	//package constants
	public final static String PSORTCRITERIA 					= "sortcriteria";
	public final static String PQUALIFIERS 						= "filter_qualifier";
	public final static String PAUTOREFRESH						= "autorefresh";
	/**
	 * Status-line keys come in enable/disable pairs, one pair for each feature's two states.
	 */
	public final static String SORTENABLED				= "statusline_sort.enable";
	public final static String SORTDISABLED 			=  "statusline_sort.disable";
	public final static String QUALIFYENABLED			= 	"statusline_qualify.enable";
	public final static String QUALIFYDISABLED 			=    "statusline_qualify.disable";
	public final static String CUSTCOLENABLE 			=    "statusline_custcol.enable";
	public final static String CUSTCOLDISABLE 			=    "statusline_custcol.disable";
	// Lock menu entries
	public final static String LOCKINGRESOURCE 			=	"LockingResource";
	// Subform menus
	public final static String THREADSUBWINDOWSMENUBAR 	=  	"ThreadDetailsSubWindowMenu" ;

	public final static String COUNTERMAPFILE			=	"DgokCounterMap";

	// Popup menu of Thread Summary
	public final static String THREADSUMMARYPOPUP       =  	"ThreadSummaryPopupMenu" ;  
	/**
	 * The exclude qualifier value is EXCLUDE, but the include one is FILTER, not INCLUDE.
	 */
	public final static String EXCLUDEQUALIFIER       =  	"EXCLUDE" ;
	public final static String INCLUDEQUALIFIER       =  	"FILTER" ;
	
	
	public final static String REPBLOCKLOCKEDRESOURCE            =  "REPTHLCK"; 
	public final static String REPBLOCKLOCKEDTHREADS             =  "REPLOTHR";
	    
	
	// new Lock resource constants
	public final static String LRHASHCLASSNUMBER = "T3HASH";
	public final static String LRRESOURCETYPE = "T3RES";
	public final static String LROBJECTNAME = "T3OBNAME";
	public final static String LRTHDTOKEN = "T3TOKEN";	
	public final static String LRACE = "T3ACE";	
	
	public final static int DCRELEASEFORMULTI = 11;
	public final static String REPEET				=  "REPEET";
	
	public final static String EEAPP004 = "EEAPP004";	
					
}
