/*
 * Shared pool of string keys and numeric codes for the thread views: counter field identifiers,
 * menu and toolbar keys, icon file names, preference keys, status-line message keys, qualifier
 * keywords, locking-resource keys and message numbers. As interface fields they are implicitly
 * public static final, so any class can read them without an instance.
 */
package com.ibm.db2pm.thread.model;

public interface ThreadConst {
	String THDSUMFILE = "DGOKTHSU";
	String THDSUMPAGELABEL = "Thread Summary";
	String THDSUMSYMB = "REPTHRD";
	String THRDSID = "THRDSID";
	
	String UWO = "uwo";
	String ZOS = "zos";
	String PRIAUT = "PrimAuth";
	/**
	 * Several keys share a value: UPRIAUT and THDFTACE both hold QW0148AC, ZPRIAUT and THDFTAUTHID
	 * both hold QWHCAID, and UMMBR and UDBNM both hold TRD321, so a lookup by either name reaches
	 * the same entry.
	 */
	String UPRIAUT = "QW0148AC";
	
	String ZPRIAUT = "QWHCAID";
	String MMBR="Member";
	String UMMBR = "TRD321";
	String ZMMBR = "QWHAMEMN";
	String DBNM = "DB Name";
	String UDBNM = "TRD321";
	String APHNDL = "AppHndl";
	String UAPHNDL = "QW0148LU";
	
	String APID="AppID";
	String UAPID= "TRD314";
	String UAPNM= "TRD313";

	String REQLOC="RequestLoc";
	String UREQLOC="APPL335";
	String ZREQLOC="QWHDRQNM";

	
	 String THDSUMMENU = "ThreadSummaryMenu";
	 String THDDETAILMENU = "ThreadDetailsMenu";
	 
	
	 String THDFTAUTHID = "QWHCAID";
	 String THDQAUTHID = "WQALAUTH";
	 
	 String THDFTACE = "QW0148AC";
	 String THDQACE = "WQALACE";
	 
	 String THDFTLUWID = "QW0148LU";
	 String THDQLUWID = "WQALLUWI";
	 
	 String THREADTOKEN = "QW148TTK";
	 
	 String THDPLANNAME = "QWHCPLAN";
	 String THDREQLOCATION = "QWHDRQNM";
	 String THDPRGNAME = "QPACPKID";
	 String THDCONNID = "QWHCCN";
	 String THDENDUSER = "QWHCEUID";
	 String THDWORKSTATION = "QWHCEUWN";
	 String THDTRANSNAME = "QWHCEUTX";
	 String MVSACCOUNTINGSTRING = "QMDAACCT";
	 
	 String LOCKINGRESOURCETOOLBAR = "LRTTOOLBAR";
	
	String SQLSTATEMENTTEXT = "QW01242T";
	String SQLSTATEMENTTEXT_UWO = "STMT312";
	
	/**
	 * The summary and detail views point at the same two image files, each with a plain and a
	 * 16-suffixed variant.
	 */
	String THDSUMICON = "threads.gif";
	String THDSUMICON16 = "threads16.gif";
	
	String THDDETICON = "threads.gif";
	String THDDETICON16 = "threads16.gif";
	
	String LRALLTHREAD = "AllofthisThread";
	String LRMORETHREAD = "Morethan1Thread";
	
	String LRANYINSUSP = "AnythreadinSusp";
	String LRTHISINSUSP = "ThisthdinSusp";
	String LRNONE = "None";
	String LRONUWO = "LRnoErrroOnUwo";
	
	/**
	 * Message numbers form a consecutive block from 3300, the general error, up to 3304.
	 */
	int THDGENERELLERR = 3300;
	
	// error message numbers
	int	THDCANCELTHREADERR = 3301;
	int NODCINOFORMATION = 3302;
	int THREADSTOPPED = 3303;	
	int WRONGDCFORMQ = 3304;
	
	 /**
	  * Lowercase preference keys for sort order, filter qualifiers and automatic refresh.
	  */
	 String PSORTCRITERIA = "sortcriteria";
	 String PQUALIFIERS = "filter_qualifier";
	 String PAUTOREFRESH= "autorefresh";
	
	// status line message keys
		String SORTENABLED = "statusline_sort.enable";
		String SORTDISABLED ="statusline_sort.disable";
		String QUALIFYENABLED = "statusline_qualify.enable";
	  String QUALIFYDISABLED="statusline_qualify.disable";
	  String CUSTCOLENABLE="statusline_custcol.enable";
	  String CUSTCOLDISABLE="statusline_custcol.disable";
	  
	  String LOCKINGRESOURCE ="LockingResource";
	  
	  String THREADSUBWINDOWSMENUBAR = "ThreadDetailsSubWindowMenu";
	  String COUNTERMAPFILE = "DgokCounterMap";
	  String THREADSUMMARYPOPUP = "ThreadSummaryPopupMenu";
	  
	  /**
	   * The two qualifier keywords separate exclusion filters from inclusion filters.
	   */
	  String EXCLUDEQUALIFIER = "EXCLUDE";
	  
	  String INCLUDEQUALIFIER = "FILTER";
	  
	  String REPBLOCKLOCKEDRESOURCE = "REPTHLCK";
	  String REPBLOCKLOCKEDTHREADS = "REPLOTHR";
	  /**
	   * The T3-prefixed keys name the fields of one locking-resource entry.
	   */
	  String LRHASHCLASSNUMBER = "T3HASH";
	  String LRRESOURCETYPE = "T3RES";
	  String LROBJECTNAME = "T3OBNAME";
		String LRTHDTOKEN = "T3TOKEN";
		String LRACE = "T3ACE";
		
		int DCRELEASEFORMULTI = 11;
		
}
