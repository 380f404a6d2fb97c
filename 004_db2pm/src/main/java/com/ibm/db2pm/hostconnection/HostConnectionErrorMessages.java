package com.ibm.db2pm.hostconnection;

/**
 * Interface which encapsulates all error codes and messages.
 */
public interface HostConnectionErrorMessages {
	/**
	 * Just a copyright symbol
	 */
	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002";

	/**
	 * Host error ERROR_INTERNAL_DATA_COLLECTOR_ERROR
	 */
	public static final String ERR_IDCE = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_4_1_NO_DATA_RETURNED_BY_DB2
	 */
	public static final String ERR_4_1 = "No data returned by DB2";

	/**
	 * Host error ERROR_4_2_OUTPUT_DATA_AREA
	 */
	public static final String ERR_4_2 = "Output data area too small. Output data truncated.";

	/**
	 * Host error ERROR_4_3_ABEND
	 */
	public static final String ERR_4_3 = "Request resulted in a DB2 abend.";

	/**
	 * Host error ERROR_4_4_LOGOFF_ALREADY_RUNNING;
	 */
	public static final String ERR_4_4 = "Logoff already running for the user specified by the work profile";

	/**
	 * Host error ERROR_4_5_SAF_USER_ALREADY_LOGGED_ON
	 */
	public static final String ERR_4_5 = "Information: Logon is successful. The SAF user is already logged on to the Data Collector through a different connection";

	/**
	 * Host error ERROR_4_6_SAF_PROF_DEFINED
	 */
	public static final String ERR_4_6 = "Authorization exit in the Data Collector is active and returned no data.";

	/**
	 * Host error ERROR_4_7_SAF_ERROR_ACCESSCHECK
	 */
	public static final String ERR_4_7 = "Server error in authorization exit. Standard authorization checks are used.";

	/**
	 * Host error ERROR_4_D_DB2_COMMAND_FAILED
	 */
	public static final String ERR_4_D = "DB2 Command failed. Possible reasons are authotization failure, processor abend, syntax error or output limit exceeded.";

	/**
	 * Host error ERROR_4_E_STMTSTORE_NOTFOUND
	 */
	public static final String ERR_4_E = "Dynamic statement cache error. You qualified a special statement in the statement cache. The requested statement was not found in the chache.";

	/**
	 * Host error ERROR_4_F_SS_ALL_BUFF_EMPTY
	 */
	public static final String ERR_4_F = "No data available in snapshot store. You have requested to view previously saved data or to build the data / interval, and at least one buffer is empty.";

	/**
	 * Host error ERROR_4_16_STMTCACHE_NODATAMATCH
	 */
	public static final String ERR_4_16 = "IFCID 316, no data was returned because no statements matched the qualification criteria or cache was empty.";

	/**
	 * Host error ERROR_4_17_DS_NOTALLMBRONLINE
	 */
	public static final String ERR_4_17 = "Data sharing group only: At least one DB2 member did not respond. Maybe the specified DS member is no group member";

	/**
	 * Host error ERROR_4_18_NO_GROUP_BUFFERPOOL
	 */
	public static final String ERR_4_18 = "Request contained IFCID 254, but no group buffer pools connected. Member/Subsystem returned no data.";

	/**
	 * Host error ERROR_4_1A_EOF_SNAPSTORE
	 */
	public static final String ERR_4_1A = "End of dataset reached.";

	/**
	 * Host-Error: Field has wrong value for its condition.
	 */
	public final static String ERR_4_1040 = "Field value incorrect";

	/**
	 * Host-Error: Threshold not usable for Exception Processing.
	 */
	public final static String ERR_4_1041 = "Threshold entry not usable";

	/**
	 * Host-Error: Request to Obtain Details of Event, but no Exception Processing is active.
	 */
	public final static String ERR_4_1043 = "Exception processing not active";

	/**
	 * Host-Error: Another Fetch of events is still pending at the server.
	 */
	public final static String ERR_4_1044 = "Begin fetch already pending";

	/**
	 * Host-Error: Event details cannot be obtained because the Data Collector restarted since the events were recorded.
	 */
	public final static String ERR_4_1045 = "Event detail no longer available";

	/**
	 * Host-Error: Log records were overwritten. Possible data loss.
	 */
	public final static String ERR_4_1046 = "Log records were overwritten. Possible loss of data.";

	/**
	 * Host error ERROR_8_1_INTERNAL_DATA_COLLECTOR_ERROR
	 */
	public static final String ERR_8_1 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_2_AUTHORIZATION_VERIFICATION_ERROR
	 */
	public static final String ERR_8_2 = "Authorization verification failed.";

	/**
	 * Host error ERROR_8_7_DB2_BIND_OUTSTANDING
	 */
	public static final String ERR_8_7 = "DB2 BIND outstanding. The Data Collector needs BIND against DB2.";

	/**
	 * Host error ERROR_8_8_DB2_REQUEST_FAILED
	 */
	public static final String ERR_8_8 = "DB2 request failed, no data. See the console log for detailed information.";

	/**
	 * Host error ERROR_8_9_NO_INPUTAREA
	 */
	public static final String ERR_8_9 = "No or invalid IFCA area was specified in input data area.";

	/**
	 * Host error ERROR_8_C_NO_BUFFERINFOAREA
	 */
	public static final String ERR_8_C = "No or invalid buffer info area was specified in input data area.";

	/**
	 * Host error ERROR_8_D_NO_OUTPUTAREA
	 */
	public static final String ERR_8_D = "No or invalid output buffer area was specified in input data area.";

	/**
	 * Host error ERROR_8_11_INTERNAL_SQL_ERROR
	 */
	public static final String ERR_8_11 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_16_INTERNAL_ERROR_UPDATE_DATA
	 */
	public static final String ERR_8_16 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_17_USER_LIMIT_EXCEEDED
	 */
	public static final String ERR_8_17 = "Maximum number of 500 users reached";

	/**
	 * Host error ERROR_8_18_NO_PASSWORD_SPECIFIED
	 */
	public static final String ERR_8_18 = "No password specified in input data area.";

	/**
	 * Host error ERROR_8_1A_UNKNOWN_QUERY_TYPE
	 */
	public static final String ERR_8_1A = "Invalid secondary request type (SRT) specified for query.";

	/**
	 * Host error ERROR_8_1B_ABNORMAL_THREAD_TERMINATION
	 */
	public static final String ERR_8_1B = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1C_INTERNAL_INTERVAL_ERROR
	 */
	public static final String ERR_8_1C = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1D_MISSING_PASSWORD
	 */
	public static final String ERR_8_1D = "No password specified";

	/**
	 * Host error ERROR_8_1E_WRONG_LENGTH_PASSWORD
	 */
	public static final String ERR_8_1E = "Password specified with invalid length.";

	/**
	 * Host error ERROR_8_1F_NO_LOGON
	 */
	public static final String ERR_8_1F = "The client application has called a DB2PM API function without being logged in to the Data Collector";

	/**
	 * Host error ERROR_8_22_INFORMATION
	 */
	public static final String ERR_8_22 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_23_INVALID_QUAL_ID
	 */
	public static final String ERR_8_23 = "Invalid qualification ID passed to server.";

	/**
	 * Host error ERROR_8_24_MAXDATA_EXCEEDED
	 */
	public static final String ERR_8_24 = "Returned data is too large. Request was canceled";

	/**
	 * Host error ERROR_8_25_INVALID_REQUTYPE
	 */
	public static final String ERR_8_25 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_26_MISSING_REQE
	 */
	public static final String ERR_8_26 = "No REQE was passed to host server.";

	/**
	 * Host error ERROR_8_27_INVALID_EYECATCHER
	 */
	public static final String ERR_8_27 = "Unknown Eyecatcher passed";

	/**
	 * Host error ERROR_8_28_INVALID_LENGTH
	 */
	public static final String ERR_8_28 = "Length specified in request header field ILEN doesn't match length of REQE and QUAL.";

	/**
	 * Host error ERROR_8_29_INVALID_QUAL
	 */
	public static final String ERR_8_29 = "Invalid qualification (QUAL) are length specified.";

	/**
	 * Host error ERROR_8_2A_NO_ID
	 */
	public static final String ERR_8_2A = "No return unit is requested in REQE";

	/**
	 * Host error ERROR_8_2B_NO_DATA_RETURNED_BY_DB2
	 */
	public static final String ERR_8_2B = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_2C_OUT_OF_MEMORY
	 */
	public static final String ERR_8_2C = "Internal Data Collector Error. The Data Collector ran out of memory!";

	/**
	 * Host error ERROR_8_33_NO_HISTORY
	 */
	public static final String ERR_8_33 = "The history function in the Data Collector is not started. If you want to retrieve snapshots from the history data set, ensure that the Data Collector is enabled to record snapshots in the history data set. (Data Collector startup parameters).";

	/**
	 * Host error ERROR_8_35_NO_REQUEST
	 */
	public static final String ERR_8_35 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_36_EMPTY_HISTORY
	 */
	public static final String ERR_8_36 = "Request rejected. You specified GET_HISTORY as mode parameter, but the history data was found empty. No snapshot was yet gathered.";

	/**
	 * Host error ERROR_8_39_TIME_STAMP_UNKNOWN
	 */
	public static final String ERR_8_39 = "Request rejected. You requested history data and specified the time stamp of a snapshot but the time was not found.";

	/**
	 * Host error ERROR_8_3B_INTERNAL_RECORD_ERROR
	 */
	public static final String ERR_8_3B = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_3C_PROCESSOR_ABEND
	 */
	public static final String ERR_8_3C = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_3D_COMMAND_FAILURE
	 */
	public static final String ERR_8_3D = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_3E_ALLOCATE_FAILED
	 */
	public static final String ERR_8_3E = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_40_SAF_IRRECOVERABLE_ERROR
	 */
	public static final String ERR_8_40 = "Data Collector authorization exit returned error. Irrecoverable error.";

	/**
	 * Host error ERROR_8_42_NO_LICENCE
	 */
	public static final String ERR_8_42 = "The function is not available. A DB2 PM licence is required for this function.";

	/**
	 * Host error ERROR_8_43_CONNECT_CAF_ERROR
	 */
	public static final String ERR_8_43 = "The DB2 Subsystem is not started, or it cannot be communicated with";

	/**
	 * Host error ERROR_8_44_CONNECT_FAILED
	 */
	public static final String ERR_8_44 = "Logon request failed. CAF Connect error. Verify your DB2 permissions. Check the OS/390 system log for more information";

	/**
	 * Host error ERROR_8_45_OPEN_CAF_FAILED
	 */
	public static final String ERR_8_45 = "Logon request failed. CAF Open error. Verify your DB2 permissions. Check the OS/390 system log for more information";

	/**
	 * Host error ERROR_8_49_SESSION_LIMIT_EXCEEDED
	 */
	public static final String ERR_8_49 = "Session Limit exceeded. The maximum number of TCP/IP sessions, which was specified as Data Collector startup parameter, was exceeded";

	/**
	 * Host error ERROR_8_4D_STMTCACHE_NOTACTIVE
	 */
	public static final String ERR_8_4D = "You requested dynamic statement cache counter, but dynamic statement cache is not enabled. Try without these counters.";	

	/**
	 * Host error ERROR_8_51_PE_ALREADY_ACTIVE
	 */
	public static final String ERR_8_51 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_52_SNAPSHOT_NOT_FOUND
	 */
	public static final String ERR_8_52 = "History request denied. Snapshot not in history or overwritten";

	/**
	 * Host error ERROR_8_53_CURRENT_SNAPSHOT_OLDER
	 */
	public static final String ERR_8_53 = "Interval not calculated. Snapshot in buffer stored is younger than snapshot in buffer latest.";

	/**
	 * Host error ERROR_8_54_DS_NOMEMBERORNOGROUP
	 */
	public static final String ERR_8_54 = "Data sharing group member scope or group scope request issued but DATASHARINGGROUP=NO or subsystem is no group member";

	/**
	 * Host error ERROR_8_55_DS_OUTOFMEMORY
	 */
	public static final String ERR_8_55 = "DB2 out of memory. Memory/Subsystem returned no data.";

	/**
	 * Host error ERROR_8_56_DS_QUALIFICATIONERROR
	 */
	public static final String ERR_8_56 = "An incorrect qualification value was specified. Member/Subsystem returned no data.";

	/**
	 * Host error ERROR_8_57_DS_NO_TRACE
	 */
	public static final String ERR_8_57 = "Monitor trace class 1 not active. Member/Subsystem returned no data.";

	/**
	 * Host error ERROR_8_58_DS_UNAVAILABLE_IFCID
	 */
	public static final String ERR_8_58 = "Request contained incorrect or unsupported IFCID. Member/Subsystem returned no data.";

	/**
	 * Host error ERROR_8_59_DS_NO_MONITOR2
	 */
	public static final String ERR_8_59 = "Request was issued for user without the correct monitor authority. (MONITOR2).";

	/**
	 * Host error ERROR_8_5A_DSFLAGCONFLICT
	 */
	public static final String ERR_8_5A = "Data sharing group DSMBRNM and DSGLBFLG set at same time.";

	/**
	 * Host error ERROR_8_60_WORKSTATION_PROTECTION
	 */
	public static final String ERR_8_60 = "Workstation Programmer protection engaged. Don't touch this system!";

	/**
	 * Host error ERROR_8_63_TASK_ABEND
	 */
	public static final String ERR_8_63 = "Server Task abended.";

	/**
	 * Host error ERROR_8_64_INVALID_TASK_ID
	 */
	public static final String ERR_8_64 = "The server task is not valid";

	/**
	 * Host error ERROR_8_65_DB2_INTERNAL_ERROR
	 */
	public static final String ERR_8_65 = "DB2 data error";

	/**
	 * Host error ERROR_8_67_DB2_OUT_OF_MEMORY
	 */
	public static final String ERR_8_67 = "DB2 or Data Collector out of memory";



	/**
	 * Host error ERROR_8_1000_MISSING_DATA_COLLECTOR_ID
	 */
	public static final String ERR_8_1000 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1001_INTERNAL_ERROR
	 */
	public static final String ERR_8_1001 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1002_CANT_ALLOC_HEAP_STORAGE
	 */
	public static final String ERR_8_1002 = "Host GETMAIN failed";

	/**
	 * Host error ERROR_8_1003_NO_LOGON
	 */
	public static final String ERR_8_1003 = "User not logged on to host";

	/**
	 * Host error ERROR_8_1004_THRESHOLD_DATA_MISSING
	 */
	public static final String ERR_8_1004 = "Threshold specification missing";

	/**
	 * Host error ERROR_8_1005_CIT_ENTRY_NOT_FOUND
	 */
	public static final String ERR_8_1005 = "No usable threshold entry";

	/**
	 * Host error ERROR_8_1006_INSUFFICIENT_DATA
	 */
	public static final String ERR_8_1006 = "Field name or field ID not specified";

	/**
	 * Host error ERROR_8_1007_FIELD_NOT_FOUND
	 */
	public static final String ERR_8_1007 = "Field name or field ID unknown to host";


	// CrdManager

	/**
	 * Host error ERROR_8_1500_NO_CRDSTN
	 */
	public static final String ERR_8_1500 = "No CRDSTN specified where one was expected or input area length less then CRDSTN.";

	/**
	 * Host error ERROR_8_1501_INVALID_CRDSTN
	 */
	public static final String ERR_8_1501 = "Invalid CRDSTN value was specified. Refer to CRDSTN field table entry for valid values.";

	/**
	 * Host error ERROR_8_1502_NO_CRDPWD
	 */
	public static final String ERR_8_1502 = "No CRDPWD specified where one was expected. Request rejected.";

	/**
	 * Host error ERROR_8_1503_NO_CRDKEN_CRDSTCM_COMBO
	 */
	public static final String ERR_8_1503 = "Input area length less then CRDLEN, CRDSTCM combination. CRDKEN, CRDSTCM combination expected.";

	/**
	 * Host error ERROR_8_1504_NO_CRDLEN_CRDSTCM_COMBO
	 */
	public static final String ERR_8_1504 = "CRDSTCM was specified without specifying CRDLEN.";

	/**
	 * Host error ERROR_8_1505_NO_CRDLEN_CRDSTCM_COMBO
	 */
	public static final String ERR_8_1505 = "No CRDLEN, CRDSTCM combination specified where one was expected.";

	/**
	 * Host error ERROR_8_1506_NO_CRDTRIG
	 */
	public static final String ERR_8_1506 = "No CRDTRIG specified where on was expected.";

	/**
	 * Host error ERROR_8_1507_INVALID_CRDTRIG
	 */
	public static final String ERR_8_1507 = "Invalid CRDTRIG value was specified. Refer to CRDTRIG field table entry for valid values.";

	/**
	 * Host error ERROR_8_1508_NO_CRDSTT
	 */
	public static final String ERR_8_1508 = "No CRDSTT specified where one was expected.";

	/**
	 * Host error ERROR_8_1509_NO_CRDEFID
	 */
	public static final String ERR_8_1509 = "No CRDEFID specified where one was expected.";

	/**
	 * Host error ERROR_8_150A_NO_CRDEEF
	 */
	public static final String ERR_8_150A = "No CRDEEF specified where one was expected.";

	/**
	 * Host error ERROR_8_150B_INVALID_CRDEEF
	 */
	public static final String ERR_8_150B = "Invalid CRDEEF value was specified. Refer to CRDEEF field table entry for valid values.";

	/**
	 * Host error ERROR_8_150C_NO_CRDSTPE_CRDSTPR
	 */
	public static final String ERR_8_150C = "No CRDSTPE or CRDSTPR specified where one was expected.";

	/**
	 * Host error ERROR_8_150D_NO_CRDSTOF
	 */
	public static final String ERR_8_150D = "CRDSTOI was specified without CRDSTOF.";

	/**
	 * Host error ERROR_8_150E_NO_CRDDSO_CRDLEN_COMBO
	 */
	public static final String ERR_8_150E = "No CRDLEN, CRDDSO combination specified where one was expected or input area length less than CRDLEN, CRDDSO combination.";

	/**
	 * Host error ERROR_8_150F_INVALID_CRDDSO
	 */
	public static final String ERR_8_150F = "A Dataset name length of either 0 or greater 44 was specified, or dta set name length exceeds specified input area length.";

	/**
	 * Host error ERROR_8_1510_NO_CRDDSO_CRDLEN_COMBO
	 */
	public static final String ERR_8_1510 = "No CRDLEN or CRDDSO specified where one was expected.";

	/**
	 * Host error ERROR_8_1511_NO_CRDDISP
	 */
	public static final String ERR_8_1511 = "No CRDDISP specified where one was expected.";

	/**
	 * Host error ERROR_8_1512_INVALID_CRDDISP
	 */
	public static final String ERR_8_1512 = "Invalid CRDDISP value was specified. Refer to CRDDISP field table for valid values.";

	/**
	 * Host error ERROR_8_1513_MISSING_DATA_SET
	 */
	public static final String ERR_8_1513 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1514_ABEND
	 */
	public static final String ERR_8_1514 = "CRD Address Space terminated";

	/**
	 * Host error ERROR_8_1515_PROCESSOR_ABEND
	 */
	public static final String ERR_8_1515 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1518_DIFFERENT_USER_GROUP
	 */
	public static final String ERR_8_1518 = "The userID/groupID combination specified for that request is not the same as for the INITCRD Request.";

	/**
	 * Host error ERROR_8_1520_CRDAS_NOT_STARTED
	 */
	public static final String ERR_8_1520 = "CRD Address space not started";

	/**
	 * Host error ERROR_8_1521_CRDAS_NOT_CONFIGURED
	 */
	public static final String ERR_8_1521 = "CRD Address space not configured";

	/**
	 * Host error ERROR_8_1523_STATE_ERROR
	 */
	public static final String ERR_8_1523 = "Request out of sequence. See states of transitions table.";

	/**
	 * Host error ERROR_8_1526_CONNECT_FAILED
	 */
	public static final String ERR_8_1526 = "CAF Connect failed. Check output data area for CAF return code and CAF reason code. Request rejected.";

	/**
	 * Host error ERROR_8_1527_OPEN_FAILED
	 */
	public static final String ERR_8_1527 = "CAF Open failed. Check output data area for CAF return code and CAF reason code. Request rejected.";

	/**
	 * Host error ERROR_8_1528_ALREADY_LOGGED_ON
	 */
	public static final String ERR_8_1528 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1529_SIGNON_FAILED
	 */
	public static final String ERR_8_1529 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1532_INCORRECT_DEST
	 */
	public static final String ERR_8_1532 = "CRDSTCM contains no DEST(OPX) where one was expected.";

	/**
	 * Host error ERROR_8_1535_INVALID_CRDTRGP
	 */
	public static final String ERR_8_1535 = "Invalid CRDTRGP value was specified. Refer to CRDTRGP field table entry for valid values.";

	/**
	 * Host error ERROR_8_1536_NO_CRDEFID_SC
	 */
	public static final String ERR_8_1536 = "No CRDEFID for stop condition specified where one was expected.";

	/**
	 * Host error ERROR_8_1537_NO_CRDEEF_SC
	 */
	public static final String ERR_8_1537 = "No CRDEEF for stop condition specified where one was expected.";

	/**
	 * Host error ERROR_8_1538_INVALID_CRDEEF_SC
	 */
	public static final String ERR_8_1538 = "Invalid CRDEEF value for stop condition was specified. Refer to CRDEEF field table entry for valid values.";

	/**
	 * Host error ERROR_8_153F_INVALID_DSORG
	 */
	public static final String ERR_8_153F = "Invalid DSORG. See LOG.";

	/**
	 * Host error ERROR_8_1540_INVALID_RECFM
	 */
	public static final String ERR_8_1540 = "Invalid RECFM. See LOG.";

	/**
	 * Host error ERROR_8_1541_INVALID_LRECL
	 */
	public static final String ERR_8_1541 = "Invalid LRECL. See LOG.";

	/**
	 * Host error ERROR_8_1542_DYNALLOC_ERROR_SMS
	 */
	public static final String ERR_8_1542 = "Dynalloc error in SMS environment. See LOG.";

	/**
	 * Host error ERROR_8_1543_DATASET_NOT_CATALOGED
	 */
	public static final String ERR_8_1543 = "Dataset not cataloged. See LOG.";

	/**
	 * Host error ERROR_8_1544_DATASET_EXISTS
	 */
	public static final String ERR_8_1544 = "Dataset already exists. See LOG.";

	/**
	 * Host error ERROR_8_1545_CATALOG_ERROR
	 */
	public static final String ERR_8_1545 = "Catalog error. See LOG.";

	/**
	 * Host error ERROR_8_1546_DYNALLOC_ERROR
	 */
	public static final String ERR_8_1546 = "Dynamic allocation error. See LOG.";

	/**
	 * Host error ERROR_8_1547_INVALID_DISPOSITION
	 */
	public static final String ERR_8_1547 = "Invalid disposition. See LOG.";

	/**
	 * Host error ERROR_8_1548_OPEN_ERROR_CRD
	 */
	public static final String ERR_8_1548 = "Open error. See LOG.";

	/**
	 * Host error ERROR_8_1549_DCB_GENERATION_ERROR
	 */
	public static final String ERR_8_1549 = "DCB generation error. See LOG.";


	/**
	 * Host-Error: Invalid Host-Session-Type
	 */
	public static final String ERR_8_1550 = "Invalid SRT specified";

	// Session pool management

	/**
	 * Host error ERROR_8_1551_DC_TPM_SECOND_LOGON_REQUEST
	 */
	public static final String ERR_8_1551 = "After successful client logon, the Data Collector received a second logon request.";

	/**
	 * Host error ERROR_8_1552_DC_TPM_BUFFER_SHORTAGE
	 */
	public static final String ERR_8_1552 = "Buffer shortage. The Data Collector ha reached the maximum number of API function calls it can serve simultaneaously.";

	/**
	 * Host error ERROR_8_1553_MULTIUSER_INHIBITED
	 */
	public static final String ERR_8_1553 = "Client tries to change session from Multiuser to Singleuser.";

	/**
	 * Host error ERROR_8_1554_INTERNAL_TPM_ERROR
	 */
	public static final String ERR_8_1554 = "Internal Data Collector Error.";

	// Snapshot store manager

	/**
	 * Host error ERROR_8_1555_INVALID_SSA_LENGTH
	 */
	public static final String ERR_8_1555 = "Snapshot store: Incomplete SSA passed";

	/**
	 * Host error ERROR_8_1556_MISSING_SSA_LENGTH_ID
	 */
	public static final String ERR_8_1556 = "Expected length ID not specified";

	/**
	 * Host error ERROR_8_1557_INVALID_SSA_LENGTH
	 */
	public static final String ERR_8_1557 = "Snapshot store: Invalid length specified in SSA";

	/**
	 * Host error ERROR_8_1558_INVALID_SSA_EYECATCHER
	 */
	public static final String ERR_8_1558 = "Snapshot store: Invalid SSA eyecatcher or eyecatcher ID";

	/**
	 * Host error ERROR_8_1559_INVALID_USERDATA_ID
	 */
	public static final String ERR_8_1559 = "Snapshot store: Invalid userdata id";

	/**
	 * Host error ERROR_8_155A_INVALID_SSA_ID
	 */
	public static final String ERR_8_155A = "Incorrect snapshot store ID specified";

	/**
	 * Host error ERROR_8_155B_INTERNAL_SSM_ERROR
	 */
	public static final String ERR_8_155B = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_155C_INTERNAL_QUERY_ERROR
	 */
	public static final String ERR_8_155C = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_155D_SESSION_ERROR
	 */
	public static final String ERR_8_155D = "Incorrect snapshot store ID specified, or snapshot store is no longer available";

	/**
	 * Host error ERROR_8_155E_NO_LOGON_FOR_SSA
	 */
	public static final String ERR_8_155E = "Subuser not logged on";

	/**
	 * Host error ERROR_8_1560_INTERNAL_SHAREBUFFER_ERROR
	 */
	public static final String ERR_8_1560 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1561_BUFFER_CONTENT_ERROR
	 */
	public static final String ERR_8_1561 = "Internal Data Collector error. Storage allocation for buffers failed.";

	/**
	 * Host error ERROR_8_1562_ID_COMBINATION_CHANGE
	 */
	public static final String ERR_8_1562 = "Passed REQE is not a subset of the already stored one.";

	/**
	 * Host error ERROR_8_1662_INVALID_NEW_ID_COMBINATION
	 */
	public static final String ERR_8_1662 = "At least one field ID was requested that exceeds the basic scope of collected IFCIDs, as specified by the createSnapshotStore method.";

	/**
	 * Host error ERROR_8_1563_NO_DYNSQL
	 */
	public static final String ERR_8_1563 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1564_MISSING_CONNECT_PARM_LIST
	 */
	public static final String ERR_8_1564 = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_1565_INVALID_CPR_LENGTH
	 */
	public static final String ERR_8_1565 = "Number of bytes passed is less than CPR length.";

	/**
	 * Host error ERROR_8_1567_INVALID_CPR_LENGTH
	 */
	public static final String ERR_8_1567 = "Invalid length specified in LNGTHID. Length doesn't match CPR length.";

	/**
	 * Host error ERROR_8_1568_INVALID_CCSID_EYECATCHER
	 */
	public static final String ERR_8_1568 = "Invalid CPR eye catcher or eye catcher ID specified.";

	/**
	 * Host error ERROR_8_1569_INVALID_CLCCSID
	 */
	public static final String ERR_8_1569 = "Invalid client CCSID ID specified in CPR";

	/**
	 * Host error ERROR_8_156A_IBM_ERROR_MESSAGE
	 */
	public static final String ERR_8_156A = "Internal Data Collector Error.";

	/**
	 * Host error ERROR_8_156C_TIME_STAMP_EQUAL
	 */
	public static final String ERR_8_156C = "You specified GET_DELTA or VIEW_DELTA as mode parameter, but the time stamp of the snapshot in buffer latest is older or equal to the time stamp in buffer stored. Refresh buffer latest with more recent snapshot.";

	/**
	 * Host error ERROR_8_156F_UNKNOWN_COUNTER
	 */
	public static final String ERR_8_156F = "Input area incorrect. Unexpected counter found or length of specified counter incorrect";

	/**
	 * Host error ERROR_8_1600_DSN_DELETE_ERROR
	 */
	public static final String ERR_8_1600 = "Error deleting dataset.";

	/**
	 * Host error ERROR_8_1601_DSN_OPEN_ERROR
	 */
	public static final String ERR_8_1601 = "Error opening dataset.";

	/**
	 * Host error ERROR_8_1602_DATASET_CB_ERROR
	 */
	public static final String ERR_8_1602 = "Error generating CB.";

	/**
	 * Host error ERROR_8_1603_DYNALLOC_ERROR
	 */
	public static final String ERR_8_1603 = "Dataset allocation error.";

	/**
	 * Host error ERROR_8_1604_GET_ERROR_CRD
	 */
	public static final String ERR_8_1604 = "Error reading record from dataset.";

	/**
	 * Host error ERROR_8_1607_INVALID_DSORG
	 */
	public static final String ERR_8_1607 = "Invalid dataset type.";

	/**
	 * Host error ERROR_8_1609_DATASET_EXISTS
	 */
	public static final String ERR_8_1609 = "Dataset exists.";

	/**
	 * Host error ERROR_8_160A_CATALOG_ERROR
	 */
	public static final String ERR_8_160A = "Dataset catalog error";

	/**
	 * Host error ERROR_8_160B_DSN_NOT_CATALOG_ERROR
	 */
	public static final String ERR_8_160B = "Dataset not cataloged";

	/**
	 * Host error ERROR_8_160C_MEMORY_CRD
	 */
	public static final String ERR_8_160C = "Error requesting memory for dataset";

	/**
	 * Host error ERROR_8_160D_PUT_ERROR_CRD
	 */
	public static final String ERR_8_160D = "Error writing record to dataset.";

	/**
	 * Host error ERROR_8_160E_DSP_ERROR
	 */
	public static final String ERR_8_160E = "Invalid disposition for dataset";

	// ------------------------------------------------------------------------------------------

	public static final String ERR_FF_0 = "Functionality not suppored (yet) for the connected platform";

	/**
	 * Every field in this interface is a compile-time String constant, so Java copies the text
	 * into each class that reads it when that class is compiled. After changing any message,
	 * recompile all users, or they keep showing the old text.
	 */
	public static final String ERR_FF_1 = "The linked session is not valid anymore.";

	public static final String ERR_FF_2 = "Allocate output dataset for CRD failed. (IOException)";

	/**
	 * SYMBNAME appears as a token in ERR_FF_3, ERR_FF_26, ERR_FF_27, ERR_FF_3D, ERR_FF_3E and
	 * ERR_FF_3F. Any code filling it in must find the same spelling in all of them, so edit those
	 * messages together.
	 */
	public static final String ERR_FF_3 = "Expected ID SYMBNAME in CRD Query Output area but something else occurred.";

	/**
	 * ERR_FF_4 and ERR_FF_22 differ in state. This one refers to the connection, while ERR_FF_22
	 * refers to being logged on, which comes after connecting.
	 */
	public static final String ERR_FF_4 = "This managed session pool is already connected";

	/**
	 * This covers a second connect on an instance that already has one. Its opposite is ERR_FF_B.
	 */
	public static final String ERR_FF_5 = "The instance is already connected to a DataCollector";

	/**
	 * TIMEOUT is literal text inside the string, not a value supplied by this interface. Any code
	 * that puts the real millisecond count in its place depends on this exact uppercase spelling,
	 * so keep the token if the wording changes.
	 */
	public static final String ERR_FF_6 = "Connect with host was not successful for at least TIMEOUT ms. Connect was canceled.";

	/**
	 * The two literals joined with + are folded into one compile-time constant, so this field is
	 * copied into users just like the single-literal ones. The split changes nothing in the
	 * resulting text. The message says a port must be given as a numeric string, because service
	 * names are not resolved to port numbers.
	 */
	public static final String ERR_FF_7 = "The current version of the hostconnection is not able to resolve " + "service names to port numbers. Please specify port as sting.";

	/**
	 * HOST is a literal token standing where the host name would go. This message covers a name
	 * that could not be resolved. ERR_FF_9 covers a host that resolved but could not be reached.
	 */
	public static final String ERR_FF_8 = "The host HOST can't be resolved. (UnknownHostException)";

	/**
	 * The name resolved but the connection could not be established. Resolution failures go to
	 * ERR_FF_8 instead.
	 */
	public static final String ERR_FF_9 = "Wasn't able to establish connection to known host.";

	/**
	 * Null input rule: a null command is reported with this text instead of being sent to the
	 * host.
	 */
	public static final String ERR_FF_A = "The command can't be null";

	public static final String ERR_FF_B = "The instance is not connected to a data source";

	/**
	 * Several messages in this group end with a parenthesised exception name. That is plain text
	 * only; the constant holds no exception or cause.
	 */
	public static final String ERR_FF_C = "Closing of socket failed. (IOException)";

	/**
	 * Uses the same TIMEOUT token as ERR_FF_6, so any replacement logic that serves one message
	 * also fits this one. This message means an established connection was abandoned and closed.
	 * ERR_FF_6 means a connect attempt was cancelled.
	 */
	public static final String ERR_FF_D = "Communication with host was blocked for at least TIMEOUT ms. Abandoned (closed) connection.";

	/**
	 * This covers a failure in transport while running a DB2 command. A command that reached the
	 * host and did not succeed is ERR_FF_16.
	 */
	public static final String ERR_FF_E = "Execute of DB2 Command failed due to IOException";

	/**
	 * This covers a reply with no usable snapshot store ID. ERR_FF_10 covers a reply where the
	 * parser found a different field where SS_ID should be.
	 */
	public static final String ERR_FF_F = "createSnapshotStore: The host didn't return a valid snapshot store ID";

	public static final String ERR_FF_10 = "createSnapshotStore: Parser error. Expected SS_ID but something else was found.";

	public static final String ERR_FF_11 = "Failed to send createSnapshotStore request to host (IOException)";

	public static final String ERR_FF_12 = "CRD method execution failed. (IOException)";

	/**
	 * ERR_FF_13 and ERR_FF_14 name the field that was missing, SS_ID or SS_UD, in snapshot
	 * information returned by a query.
	 */
	public static final String ERR_FF_13 = "Error parsing returned snapshot information. SS_ID expected but not found";

	public static final String ERR_FF_14 = "Error parsing returned snapshot information. SS_UD expected but not found";

	public static final String ERR_FF_15 = "Query of snapshot stores failed. (IOException)";

	/**
	 * The command was executed but reported failure, as opposed to the transport failure in
	 * ERR_FF_E.
	 */
	public static final String ERR_FF_16 = "The DB2 command was not executed successfully";

	/**
	 * LINES is a literal token for the upper end of the index range. The text makes 0 the lowest
	 * valid index, and anything outside 0..LINES is reported with this message.
	 */
	public static final String ERR_FF_17 = "Invalid index. The index can only have a range from 0..LINES";

	public static final String ERR_FF_18 = "The data collector didn't return valid translation table";

	/**
	 * SQLCODE is a literal token for the returned SQL code. This message covers a load rejected
	 * with an SQL code. ERR_FF_1A covers a load that failed without one.
	 */
	public static final String ERR_FF_19 = "SQL Code SQLCODE returned. Conversion page not loaded.";

	/**
	 * This covers a conversion page load that failed without an SQL code. When the host returns
	 * one, ERR_FF_19 applies.
	 */
	public static final String ERR_FF_1A = "Converion Page load failed. Maybe a TRANSPROC is used instead.";

	/**
	 * Unlike its neighbours, this text ends with "Using default", which reads as a notice that
	 * processing goes on. Reusing it where the operation aborts would mislead the reader.
	 */
	public static final String ERR_FF_1B = "No mathcing conversion tables found in returned information. Using default.";

	public static final String ERR_FF_1C = "Request of Translation table failed (IOException)";

	public static final String ERR_FF_1D = "Load of fieldtable failed. (IOException)";

	/**
	 * This covers a field table that arrived but holds a type that cannot be read. An I/O failure
	 * is ERR_FF_1D and an empty reply is ERR_FF_1F.
	 */
	public static final String ERR_FF_1E = "Load of fieldtable failed. Unsupported field type";

	public static final String ERR_FF_1F = "No fieldtable returned";

	/**
	 * This is the reverse of ERR_FF_22. It applies when an operation needs a logged-on pool and
	 * the logon has not happened yet.
	 */
	public static final String ERR_FF_20 = "This pool is still not logged on to the data source";

	public static final String ERR_FF_21 = "Error in conversation with host. (IOException)";

	public static final String ERR_FF_22 = "This pool seems to be already logged on to the data source";

	/**
	 * This covers general parsing that ran out of data. For the same case inside a repeating
	 * block, ERR_FF_29 gives the location.
	 */
	public static final String ERR_FF_23 = "Parsing failed: Unexpected end of data";

	public static final String ERR_FF_24 = "Error parsing the returned data (conversion table)";

	/**
	 * ID is a literal token for the field ID that was not found in the field table. For an unknown
	 * attribute or an unsupported type on a known field, use ERR_FF_26 or ERR_FF_27.
	 */
	public static final String ERR_FF_25 = "Parsing failed because field with id ID is not known!";

	public static final String ERR_FF_26 = "Parsing failed because of an unknown attribute for field SYMBNAME";

	public static final String ERR_FF_27 = "Parsing failed. Field SYMBNAME has unsupported type.";

	/**
	 * MESSAGE is a literal token for the underlying parse message. It is the only field-parsing
	 * message here that carries a detail slot.
	 */
	public static final String ERR_FF_28 = "Parsing of field failed: MESSAGE";

	public static final String ERR_FF_29 = "Parsing of repeating block failed: Unexpected end of data";

	/**
	 * The text names both length-field forms, LNGTHID and LNGTHID4, as acceptable at the start of
	 * a repetition. Anything else lands here, while a bad length value that is present falls under
	 * ERR_FF_2B.
	 */
	public static final String ERR_FF_2A = "Parsing of repetition failed: expected LNGTHID or LNGTHID4 and found ID";

	/**
	 * The length field was present but its value is not acceptable for the repetition.
	 */
	public static final String ERR_FF_2B = "Parsing of repetition failed: Invalid length of repetition given.";

	/**
	 * This is the snapshot store counterpart of ERR_FF_1, which covers a linked session that is no
	 * longer valid.
	 */
	public static final String ERR_FF_2C = "The snapshot store is not valid anymore.";

	/**
	 * The host answered but sent no usable data. A failure in the transfer itself is ERR_FF_2E.
	 */
	public static final String ERR_FF_2D = "receive: The host didn't return any valid data";

	public static final String ERR_FF_2E = "Failed to receive snapshot data from host (IOException)";

	public static final String ERR_FF_2F = "Query of Data Collector information failed (IOException)";

	/**
	 * ERR_FF_30 covers an empty reply. ERR_FF_31 covers a reply that arrived but lacked the Data
	 * Collector information.
	 */
	public static final String ERR_FF_30 = "Data Collector didn't return any query information";

	public static final String ERR_FF_31 = "Data Collector Information was not found in returned stream";

	public static final String ERR_FF_32 = "Output area of query crd HLR invalid.";

	/**
	 * ERR_FF_33, ERR_FF_35 and ERR_FF_36 each name the CRD field that was expected and missing,
	 * CRDSTN, CRDLEN or CRDMSG, so the text identifies where parsing stopped.
	 */
	public static final String ERR_FF_33 = "Expected CRDSTN in returned stream but field was not found.";

	/**
	 * The reply parsed, but it belongs to a different CRD address space than the one that asked.
	 * It is rejected even though it is well formed.
	 */
	public static final String ERR_FF_34 = "The returned data doesn't belong to this CRD address space.";

	public static final String ERR_FF_35 = "A CRDLEN was expected but not found. Parsing of returned data failed.";

	public static final String ERR_FF_36 = "A CRDMSG was expected but not found. Parsing of returned data failed.";

	public static final String ERR_FF_37 = "Parsing of returned data failed. (IOException)";

	/**
	 * This is a catch-all for CRD output that is present but not valid, without naming a field.
	 */
	public static final String ERR_FF_38 = "Invalid data in returned output area.";

	public static final String ERR_FF_39 = "Release of snapshot store failed. (IOException)";

	/**
	 * This is reported when a session handed back to a pool did not come from that pool.
	 */
	public static final String ERR_FF_3A = "The passed session was not part of this session pool";

	/**
	 * Resetting the interval is a separate request from releasing the store in ERR_FF_39, so each
	 * has its own I/O failure text.
	 */
	public static final String ERR_FF_3B = "Reset of interval for snapshot store failed. (IOException)";

	public static final String ERR_FF_3C = "Setup of CRD failed. (IOException)";

	/**
	 * This covers one counter table in the block lacking the named entry, even if the other tables
	 * have it.
	 */
	public static final String ERR_FF_3D = "A CounterTable of this RepeatingBlock had no entry with the name SYMBNAME";

	/**
	 * This covers a counter that exists but whose kind cannot be compared for sorting. A missing
	 * counter is ERR_FF_3D.
	 */
	public static final String ERR_FF_3E = "The kind of counter, referenced by SYMBNAME is not supported for sort";

	/**
	 * Sorting needs every entry of a RepeatingBlock to store the named counter with the same type.
	 * Mixed types are reported here, not under ERR_FF_3E.
	 */
	public static final String ERR_FF_3F = "Two entries in this RepeatingBlock has different counter types stored as SYMBNAME";

	/**
	 * Unlike ERR_FF_B, this text says a reconnect was already tried before the split was refused.
	 */
	public static final String ERR_FF_40 = "The instance is not connected to a DataCollector. Reconnect failed. Can't split it";

	/**
	 * The text gives the accepted IFCID range as 1 through FFFFh, which is 1 through 65535, the
	 * largest value an unsigned 16-bit number holds. Zero is outside the range. The constant only
	 * states this rule; nothing here checks a list against it.
	 */
	public static final String ERR_FF_41 = "The list of IFCIDs can not contain values less than 1 or bigger than FFFFh";

	public static final String ERR_FF_42 = "Failed to receive table of content (history) due to IOException";

	/**
	 * ERR_FF_43 and ERR_FF_44 name the history table-of-contents field that was missing, REPHISNP
	 * or HISTTIME.
	 */
	public static final String ERR_FF_43 = "Parsing of history TOC failed. REPHISNP expected but not found";

	public static final String ERR_FF_44 = "Parsing of history TOC failed. HISTTIME expected but not found";

	/**
	 * The text states an upper bound on sort-area members. If that bound ever changes, this
	 * wording has to change with it.
	 */
	public static final String ERR_FF_45 = "The sort area can have a maximum of fife members!";

	/**
	 * Duplicate rule: each field may appear at most once among the sort criteria, and a second
	 * entry for the same field gets this message.
	 */
	public static final String ERR_FF_46 = "This collection already contained a sort criteria for this filed.";

	/**
	 * General exception, means the dataset request failed, without any more information.
	 */
	public static final String ERR_FF_47 = "The dataset request failed due to an IOException";

	/**
	 * The returned data were not parsable due to missing field(s).
	 */
	public static final String ERR_FF_48 = "The returned dataset information were not complete. Fields were missing!";

	/**
	 * The returned data were not parsable due to unsupported fields.
	 */
	public static final String ERR_FF_49 = "The returned data of the dataset request contained unsupported fields";

	/**
	 * It caused a IOException during the recieve of data. (Disconnects are not captured here!).
	 */
	public static final String ERR_FF_4A = "No further dataset data received from host due to IOException!";

	/**
	 * The data length sent with the dataset request was smaller then the returned data.
	 */
	public static final String ERR_FF_4B = "The returned data is too large for the buffer. Less data was requested!";

	/**
	 * Internal parsing problem, because the buffer fell out of sync.
	 */
	public static final String ERR_FF_4C = "The data appeared in the return area before the data length of the dataset was specified!";

	/**
	 * The data was not parsable because some fields were missing in the returned data.
	 */
	public static final String ERR_FF_4D = "The returned dataset data received from host was incomplete. Fields were missing";

	/**
	 * The name of the (returned) dataset details in return data, did't match the requested.
	 */
	public static final String ERR_FF_4E = "The dataset name in the host's answer doesn't match the requested one!";

	/**
	 * The maximum length of the current dataset is longer then the specified lenght
	 * on the host's dataset spec.
	 */
	public static final String ERR_FF_4F = "The returned record length of the dataset doesn't match the expected length.";

	/**
	 * It caused a IOException during the sending of data. (Disconnects are not captured here!).
	 */
	public static final String ERR_FF_50 = "The data was not sent to the dataset due to an IOException";

	/**
	 * The connection was blocked and the try to reconnect to the host failed.
	 */
	public static final String ERR_FF_51 = "The connection was blocked and disconnected. The try to reconnect failed.";

	/**
	 * The repetition has no data.
	 */
	public static final String ERR_FF_52 = "The repetition has no data";

	/**
	 * The qualifier counter was not found in the returned data.
	 */
	public static final String ERR_FF_53 = "The qualifier counter was not found";

	/**
	 * The counter was not found in the returned data.
	 */
	public static final String ERR_FF_54 = "The counter was not found in the returned data";

	/**
	 * The symbolic name for the threshold wasn't found in fieldtable.
	 */
	public static final String ERR_FF_55 = "The symbolic name for the threshold wasn't found in fieldtable.";

	/**
	 * The returned data shows an unsupported field type for qualifier name of counter names counters.
	 */
	public static final String ERR_FF_56 = "The qualifier counter has an unsupported type!";

	/**
	 * The field is not found in the returned stream.
	 */
	public static final String ERR_FF_57 = "Error during parsing: Expected field not found in returned data!";

	/**
	 * The event couter has a unsupported type.
	 */
	public static final String ERR_FF_58 = "Found event counter with unsupported type in the returned stream.";

	/**
	 * Error during parsing. The array must start with a FIELD_ID.
	 */
	public static final String ERR_FF_59 = "Expected a field ID but found something else in the returned stream.";

	/**
	 * An internal error, the parsing doesn't work correct. The delivered stream isn't valid.
	 */
	public static final String ERR_FF_5A = "Expected a periodic or event record but didn't find it.";

	/**
	 * The pool was already fetchin exceptions.
	 */
	public static final String ERR_FF_5B = "This ExceptionProcessor is already fetching exceptions.";

	/**
	 * The instance was not fetching yet.
	 */
	public static final String ERR_FF_5C = "This ExceptionProcessor was not fetching yet!";

	/**
	 * The exception counter wasn't found.
	 */
	public static final String ERR_FF_5D = "The name of the exception counter was not found in the field table.";

	/**
	 * There was no periodic exception fetch started.
	 */
	public static final String ERR_FF_5E = "Periodic Exception must be started before you can receive the log.";

	/**
	 * If a snapshot is used in the <i>createFromSnapshot</i>-method, it must contain the REQE
	 * as content. (Means debug level 0 if saved into a XML-String).
	 */
	public static final String ERR_FF_5F = "This snapshot store doesn't contain the neccessary information for recreation";

	/**
	 * The symbolic name wasn't found.
	 */
	public static final String ERR_FF_60 = "The symbolic name of the qualifier name is not known";

	/**
	 * The criterion is not a integer type. It has to be an integer.
	 */
	public static final String ERR_FF_61 = "The qualifier counter of the criterion was supposed to have an integer but it wasn't parsable";

	// ------------------------------------------------------------------------------------------

	public static final String ERR_FE_1 = "PM Server is stopped, no snapshot saved";

	/**
	 * Unlike ERR_FF_6 and ERR_FF_D, this text carries no TIMEOUT token, so no duration appears in
	 * it.
	 */
	public static final String ERR_FE_2 = "Function timed out. Maybe PM Server is stopping or has a problem. See PM Server log";

	/**
	 * dataTypes is the literal parameter name quoted in the text.
	 */
	public static final String ERR_FE_3 = "Parameter dataTypes incorrect";

	/**
	 * ERR_FE_4 is for DB2 command execution and ERR_FE_5 is for the DB2 connection, matching the
	 * IFCA and CAF split in the host codes above.
	 */
	public static final String ERR_FE_4 = "IFCA error (DB2 command execution error)";

	public static final String ERR_FE_5 = "CAF error (DB2 connection error)";

	/**
	 * Under this wording snapshot1TS must be strictly younger, meaning later, than snapshot2TS.
	 * Equal timestamps are also "not younger" and fall here. snapshot1TS and snapshot2TS are
	 * literal tokens, shared with ERR_FE_7 to ERR_FE_9.
	 */
	public static final String ERR_FE_6 = "snapshot1TS not younger than snapshot2TS";

	/**
	 * ERR_FE_7 and ERR_FE_8 tell the caller which of the two timestamps was missing. They should
	 * stay separate constants, so the reported text names the right one.
	 */
	public static final String ERR_FE_7 = "timestamp snapshot1TS not found";

	public static final String ERR_FE_8 = "timestamp snapshot2TS not found";

	/**
	 * The message names only snapshot1TS as required to be non-null.
	 */
	public static final String ERR_FE_9 = "timestamp snapshot1TS must be not NULL";

	/**
	 * Empty, wrong type, syntax error and NULL input all share this one text. A caller seeing it
	 * cannot tell which of these cases occurred.
	 */
	public static final String ERR_FE_A = "specified categories invalid (empty, wrong type, syntax error or NULL)";

	/**
	 * The current driver isn't supported.
	 */
	public static final String ERR_FE_B = "No suitable DB2 driver found";

	/**
	 * This pairs with ERR_FE_B. That one covers a missing driver, while this one covers a wrong or
	 * missing database URL.
	 */
	public static final String ERR_FE_C = "The database URL was wrong or not existent";

	/**
	 * The update of the parameter in DB2PM failed by an SQLException.
	 */
	public static final String ERR_FE_D = "Wasn't able to update the parameter value due to SQLException.";

	/**
	 * The name of the parameter wasn't found in the database.
	 */
	public static final String ERR_FE_E = "There was no counter (or qualifier) with the specified name.";

	/**
	 * The server was not started or was not correct configured for the current action.
	 */
	public static final String ERR_FE_F = "The PEServer is not correctly configured or not started.";

	/**
	 * The user doesn't have the required privileges to access the server.
	 */
	public static final String ERR_FE_10 = "User doesn't have privilege to access the server.";

	// ------------------------------------------------------------------------------------------

	/**
	 * A corrupt data Exception indicating that the host's answer was
	 * not parsable as long as no snapshot could be taken!
	 */
	public static final String ERR_FD_1 = "Error while parsing the host's answer. (Unexpeced record type)";

	/**
	 * There was a field in field table that couldn't resolved: The field type is not supported.
	 */
	public static final String ERR_FD_2 = "Unsupported field type in field table.";

	/**
	 * A corrupt data Exception indicating that the host's answer was
	 * not parsable as long as no snapshot could be taken!
	 */
	public static final String ERR_FD_3 = "Error while parsing the host's answer. (IOException caught)";

}
