/*
 * Holds fixed English message texts, one String constant per status code, for conditions reported
 * by the Data Collector, by DB2 and by the client side of the host connection. Constants are
 * grouped by the part of the name after ERR_ (4, 8, FF, FE, FD), and a code in hex digits follows
 * each group prefix. The interface has no methods, so callers either qualify a name with the
 * interface or implement it to use the names unqualified. Each field is a compile-time constant,
 * so its text is copied into every class that reads it, and an edited text shows up only after
 * those classes are recompiled.
 */
package com.ibm.db2pm.hostconnection;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit static
 * on each line adds nothing and no value can be reassigned at run time. A class that implements
 * this interface inherits every constant. An unqualified name then becomes ambiguous, and fails to
 * compile, if another implemented interface declares a field with the same name.
 */
public interface HostConnectionErrorMessages {
	
	static String COPYRIGHT="(C) Copyright Example Corp. 1985, 2006";

	//
	// Internal Data Collector Error.
	//
	static String		ERR_IDCE= "Internal Data Collector Error.";
	
	//
	//4 Error Messages
	//

	static String ERR_4_1="No data returned by DB2";
	/**
	 * From ERR_4_1 on, group 4 describes requests that came back with partial, empty or qualified
	 * results rather than being refused. ERR_4_2 reports truncated output, and ERR_4_5 is
	 * informational and reports a successful logon. Suffixes are hex, so ERR_4_D and ERR_4_E come
	 * between ERR_4_7 and ERR_4_16 in numeric order: D is 13, E is 14 and 16 hex is 22.
	 */
	static String ERR_4_2="Output data area too small. Output data truncated.";
	static String ERR_4_3="Request resulted in a DB2 abend.";
	static String ERR_4_4="Logoff already running for the user specified by the work profile";
	static String ERR_4_5="Information: Logon is successful. The SAF user is already logged on to the Data Collector through a different connection";
	static String ERR_4_6="Authorization exit in the Data Collector is active and returned no data.";
	static String ERR_4_7="Server error in authorization exit. Standard authorization checks are used.";
	/**
	 * ERR_4_D names four possible causes in one text (authorization, processor abend, syntax,
	 * output limit). A caller that shows only this text gives the user no way to tell which cause
	 * applied.
	 */
	static String ERR_4_D="DB2 Command failed. Possible reasons are authotization failure, processor abend, syntax error or output limit exceeded.";
	static String ERR_4_E="Dynamic statement cache error. You qualified a special statement in the statement cache. The requested statement was not found in the chache.";
	static String ERR_4_F="No data available in snapshot store. You have requested to view previously saved data or to build the data / interval, and at least one buffer is empty.";
	/**
	 * ERR_4_16, ERR_4_17 and ERR_4_18 are two-digit hex codes (decimal 22, 23 and 24), not decimal
	 * sixteen to eighteen. Decimal 16 would be written 10 in this scheme.
	 */
	static String ERR_4_16="IFCID 316, no data was returned because no statements matched the qualification criteria or cache was empty.";
	static String ERR_4_17="Data sharing group only: At least one DB2 member did not respond. Maybe the specified DS member is no group member";
	static String ERR_4_18="Request contained IFCID 254, but no group buffer pools connected. Member/Subsystem returned no data.";
	/**
	 * Names keep uppercase hex with no leading zeros: decimal 26 is written 1A, as here, and
	 * decimal 1 is ERR_4_1, not ERR_4_01. Any new constant should follow the same form so that it
	 * sorts and searches like its neighbours.
	 */
	static String ERR_4_1A="End of dataset reached.";
	
	/**
	 * The four-digit suffixes from 1040 upwards form a separate range within group 4. Read as hex,
	 * 1040 is decimal 4160, far above the two-digit codes just before it.
	 */
	static String ERR_4_1040="Field value incorrect";
	static String ERR_4_1041="Threshold entry not usable";
	static String ERR_4_1043="Exception processing not active";
	static String ERR_4_1044="Begin fetch already pending";
	static String ERR_4_1045="Event detail no longer available";
	static String ERR_4_1046="Log records were overwritten. Possible loss of data.";
	/**
	 * ERR_4_FD01 belongs to group 4 by its name even though its suffix begins with FD, the same
	 * letters that prefix the CIM group at the end. A search for ERR_FD_ will not find it.
	 */
	static String ERR_4_FD01="CIM data is missing";
	
	//
	//8 Error Messages
	//
	static String ERR_8_1			= "Internal Data Collector Error.";
	/**
	 * Group 8 holds rejections and failures, and its texts usually point at a cause:
	 * authorization, a missing or invalid area in the input data, or the state of DB2. ERR_8_1 and
	 * many later 8 codes carry exactly the text of ERR_IDCE. Equal string literals are interned,
	 * so those constants are the same String object, and neither equals nor == can tell them apart
	 * by value.
	 */
	static String ERR_8_2			= "Authorization verification failed.";
	static String ERR_8_7			= "DB2 BIND outstanding. The Data Collector needs BIND against DB2.";
	static String ERR_8_8			= "DB2 request failed, no data. See the console log for detailed information.";
	/**
	 * ERR_8_9, ERR_8_C and ERR_8_D follow one pattern, one each for an absent or invalid area in
	 * the input data. Keep new texts of that kind in the same wording so they read consistently.
	 */
	static String ERR_8_9			= "No or invalid IFCA area was specified in input data area.";
	static String ERR_8_C			= "No or invalid buffer info area was specified in input data area.";
	static String ERR_8_D			= "No or invalid output buffer area was specified in input data area.";
	static String ERR_8_11			= "Internal Data Collector Error.";
	static String ERR_8_16			= "Internal Data Collector Error.";
	/**
	 * The number 500 exists only inside this literal. Nothing in this interface enforces or reads
	 * it, so the text stays as written whatever limit the host actually applies.
	 */
	static String ERR_8_17			= "Maximum number of 500 users reached";
	static String ERR_8_18			= "No password specified in input data area.";
	static String ERR_8_1A			= "Invalid secondary request type (SRT) specified for query.";
	static String ERR_8_1B			= "Internal Data Collector Error.";
	static String ERR_8_1C			= "Internal Data Collector Error.";
	static String ERR_8_1D			= "No password specified";
	static String ERR_8_1E			= "Password specified with invalid length.";
	static String ERR_8_1F			= "The client application has called a DB2PM API function without being logged in to the Data Collector";
	static String ERR_8_22			= "Internal Data Collector Error.";
	static String ERR_8_23			= "Invalid qualification ID passed to server.";
	static String ERR_8_24			= "Returned data is too large. Request was canceled";
	static String ERR_8_25			= "Internal Data Collector Error.";
	static String ERR_8_26			= "No REQE was passed to host server.";
	static String ERR_8_27			= "Unknown Eyecatcher passed";
	static String ERR_8_28			= "Length specified in request header field ILEN doesn't match length of REQE and QUAL.";
	static String ERR_8_29			= "Invalid qualification (QUAL) are length specified.";
	static String ERR_8_2A			= "No return unit is requested in REQE";
	static String ERR_8_2B			= "Internal Data Collector Error.";
	static String ERR_8_2C			= "Internal Data Collector Error. The Data Collector ran out of memory!";
	/**
	 * ERR_8_33 is built from two literals joined with +. A concatenation of constants is itself a
	 * compile-time constant, so it folds into one string and is inlined and interned like every
	 * single-literal field here.
	 */
	static String ERR_8_33			= "The history function in the Data Collector is not started. If you want to retrieve snapshots from the "
									+ "history data set, ensure that the Data Collector is enabled to record snapshots in the history data set. (Data Collector startup parameters).";
	static String ERR_8_35			= "Internal Data Collector Error.";
	static String ERR_8_36			= "Request rejected. You specified GET_HISTORY as mode parameter, but the history data was found empty. No snapshot was yet gathered.";
	static String ERR_8_39			= "Request rejected. You requested history data and specified the time stamp of a snapshot but the time was not found.";
	static String ERR_8_3B			= "Internal Data Collector Error.";
	static String ERR_8_3C			= "Internal Data Collector Error.";
	static String ERR_8_3D			= "Internal Data Collector Error.";
	static String ERR_8_3E			= "Internal Data Collector Error.";
	static String ERR_8_40			= "Data Collector authorization exit returned error. Irrecoverable error.";
	static String ERR_8_42			= "The function is not available. A DB2 PM licence is required for this function.";
	static String ERR_8_43			= "The DB2 Subsystem is not started, or it cannot be communicated with";
	static String ERR_8_44			= "Logon request failed. CAF Connect error. Verify your DB2 permissions. Check the OS/390 system log for more information";
	static String ERR_8_45			= "Logon request failed. CAF Open error. Verify your DB2 permissions. Check the OS/390 system log for more information";
	static String ERR_8_49			= "Session Limit exceeded. The maximum number of TCP/IP sessions, which was specified as Data Collector startup parameter, was exceeded";
	static String ERR_8_4D			= "You requested dynamic statement cache counter, but dynamic statement cache is not enabled. Try without these counters.";
	static String ERR_8_51			= "Internal Data Collector Error.";
	/**
	 * ERR_8_52 and ERR_8_53 both concern snapshots in history and buffers. ERR_8_53 states an
	 * order rule: the interval is not calculated when the snapshot in buffer stored is younger
	 * than the one in buffer latest.
	 */
	static String ERR_8_52			= "History request denied. Snapshot not in history or overwritten";
	static String ERR_8_53			= "Interval not calculated. Snapshot in buffer stored is younger than snapshot in buffer latest.";
	static String ERR_8_54			= "Data sharing group member scope or group scope request issued but DATASHARINGGROUP=NO or subsystem is no group member";
	static String ERR_8_55			= "DB2 out of memory. Memory/Subsystem returned no data.";
	static String ERR_8_56			= "An incorrect qualification value was specified. Member/Subsystem returned no data.";
	static String ERR_8_57			= "Monitor trace class 1 not active. Member/Subsystem returned no data.";
	static String ERR_8_58			= "Request contained incorrect or unsupported IFCID. Member/Subsystem returned no data.";
	static String ERR_8_59			= "Request was issued for user without the correct monitor authority. (MONITOR2).";
	static String ERR_8_5A			= "Data sharing group DSMBRNM and DSGLBFLG set at same time.";
	static String ERR_8_60			= "Workstation Programmer protection engaged. Don't touch this system!";
	static String ERR_8_63			= "Server Task abended.";
	static String ERR_8_64			= "The server task is not valid";
	static String ERR_8_65			= "DB2 data error";
	static String ERR_8_67			= "DB2 or Data Collector out of memory";
	
	/**
	 * The four-digit 8 codes from 1000 (decimal 4096) cover host memory, logon state and threshold
	 * or field specifications. They are kept apart from the two-digit 8 codes above.
	 */
	static String ERR_8_1000		= "Internal Data Collector Error.";
	static String ERR_8_1001		= "Internal Data Collector Error.";
	static String ERR_8_1002		= "Host GETMAIN failed";
	static String ERR_8_1003		= "User not logged on to host";
	static String ERR_8_1004		= "Threshold specification missing";
	static String ERR_8_1005		= "No usable threshold entry";
	static String ERR_8_1006		= "Field name or field ID not specified";
	static String ERR_8_1007		= "Field name or field ID unknown to host";
	
	/**
	 * The 1500-range texts name input fields by their short forms (CRDSTN, CRDPWD, CRDLEN, CRDSTCM
	 * and others). These names appear only as characters inside the strings and are not declared
	 * anywhere in this interface.
	 */
	static String ERR_8_1500		= "No CRDSTN specified where one was expected or input area length less then CRDSTN.";
	static String ERR_8_1501		= "Invalid CRDSTN value was specified. Refer to CRDSTN field table entry for valid values.";
	static String ERR_8_1502		= "No CRDPWD specified where one was expected. Request rejected.";
	static String ERR_8_1503		= "Input area length less then CRDLEN, CRDSTCM combination. CRDKEN, CRDSTCM combination expected.";
	static String ERR_8_1504		= "CRDSTCM was specified without specifying CRDLEN.";
	static String ERR_8_1505		= "No CRDLEN, CRDSTCM combination specified where one was expected.";
	static String ERR_8_1506		= "No CRDTRIG specified where on was expected.";
	static String ERR_8_1507		= "Invalid CRDTRIG value was specified. Refer to CRDTRIG field table entry for valid values.";
	static String ERR_8_1508		= "No CRDSTT specified where one was expected.";
	static String ERR_8_1509		= "No CRDEFID specified where one was expected.";
	static String ERR_8_150A		= "No CRDEEF specified where one was expected.";
	static String ERR_8_150B		= "Invalid CRDEEF value was specified. Refer to CRDEEF field table entry for valid values.";
	static String ERR_8_150C		= "No CRDSTPE or CRDSTPR specified where one was expected.";
	static String ERR_8_150D		= "CRDSTOI was specified without CRDSTOF.";
	static String ERR_8_150E		= "No CRDLEN, CRDDSO combination specified where one was expected or input area length less than CRDLEN, CRDDSO combination.";
	/**
	 * ERR_8_150F states the accepted dataset name length as 1 to 44. A length of 0, a length of
	 * 45, or a length that runs past the given input area all fall under this one text.
	 */
	static String ERR_8_150F		= "A Dataset name length of either 0 or greater 44 was specified, or dta set name length exceeds specified input area length.";
	static String ERR_8_1510		= "No CRDLEN or CRDDSO specified where one was expected.";
	static String ERR_8_1511		= "No CRDDISP specified where one was expected.";
	static String ERR_8_1512		= "Invalid CRDDISP value was specified. Refer to CRDDISP field table for valid values.";
	static String ERR_8_1513		= "Internal Data Collector Error.";
	static String ERR_8_1514		= "CRD Address Space terminated";
	static String ERR_8_1515		= "Internal Data Collector Error.";
	static String ERR_8_1518		= "The userID/groupID combination specified for that request is not the same as for the INITCRD Request.";
	static String ERR_8_1520		= "CRD Address space not started";
	static String ERR_8_1521		= "CRD Address space not configured";
	static String ERR_8_1523		= "Request out of sequence. See states of transitions table.";
	static String ERR_8_1526		= "CAF Connect failed. Check output data area for CAF return code and CAF reason code. Request rejected.";
	static String ERR_8_1527		= "CAF Open failed. Check output data area for CAF return code and CAF reason code. Request rejected.";
	static String ERR_8_1528		= "Internal Data Collector Error.";
	static String ERR_8_1529		= "Internal Data Collector Error.";
	static String ERR_8_1532		= "CRDSTCM contains no DEST(OPX) where one was expected.";
	static String ERR_8_1535		= "Invalid CRDTRGP value was specified. Refer to CRDTRGP field table entry for valid values.";
	static String ERR_8_1536		= "No CRDEFID for stop condition specified where one was expected.";
	static String ERR_8_1537		= "No CRDEEF for stop condition specified where one was expected.";
	static String ERR_8_1538		= "Invalid CRDEEF value for stop condition was specified. Refer to CRDEEF field table entry for valid values.";
	/**
	 * ERR_8_153F to ERR_8_1549 all end with "See LOG.", so the message itself carries no detail.
	 * The user is sent elsewhere for the specific dataset, record format or allocation failure.
	 */
	static String ERR_8_153F		= "Invalid DSORG. See LOG.";
	static String ERR_8_1540		= "Invalid RECFM. See LOG.";
	static String ERR_8_1541		= "Invalid LRECL. See LOG.";
	static String ERR_8_1542		= "Dynalloc error in SMS environment. See LOG.";
	static String ERR_8_1543		= "Dataset not cataloged. See LOG.";
	static String ERR_8_1544		= "Dataset already exists. See LOG.";
	static String ERR_8_1545		= "Catalog error. See LOG.";
	static String ERR_8_1546		= "Dynamic allocation error. See LOG.";
	static String ERR_8_1547		= "Invalid disposition. See LOG.";
	static String ERR_8_1548		= "Open error. See LOG.";
	static String ERR_8_1549		= "DCB generation error. See LOG.";
	static String ERR_8_1550		= "Invalid SRT specified";
	static String ERR_8_1551		= "After successful client logon, the Data Collector received a second logon request.";
	static String ERR_8_1552		= "Buffer shortage. The Data Collector ha reached the maximum number of API function calls it can serve simultaneaously.";
	static String ERR_8_1553		= "Client tries to change session from Multiuser to Singleuser.";
	static String ERR_8_1554		= "Internal Data Collector Error.";
	/**
	 * ERR_8_1555 to ERR_8_155D cover snapshot store input: an incomplete SSA, a wrong length, a
	 * bad eyecatcher, an unknown store ID. ERR_8_155A and ERR_8_155D both concern an incorrect
	 * store ID, and only ERR_8_155D adds that the store may no longer be available.
	 */
	static String ERR_8_1555		= "Snapshot store: Incomplete SSA passed";
	static String ERR_8_1556		= "Expected length ID not specified";
	static String ERR_8_1557		= "Snapshot store: Invalid length specified in SSA";
	static String ERR_8_1558		= "Snapshot store: Invalid SSA eyecatcher or eyecatcher ID";
	static String ERR_8_1559		= "Snapshot store: Invalid userdata id";
	static String ERR_8_155A		= "Incorrect snapshot store ID specified";
	static String ERR_8_155B		= "Internal Data Collector Error.";
	static String ERR_8_155C		= "Internal Data Collector Error.";
	static String ERR_8_155D		= "Incorrect snapshot store ID specified, or snapshot store is no longer available";
	static String ERR_8_155E		= "Subuser not logged on";
	static String ERR_8_1560		= "Internal Data Collector Error.";
	static String ERR_8_1561		= "Internal Data Collector error. Storage allocation for buffers failed.";
	static String ERR_8_1562		= "Passed REQE is not a subset of the already stored one.";
	/**
	 * ERR_8_1662 sits among the 15xx constants even though its suffix is in the 16xx range. Look
	 * codes up by name rather than by position in this file.
	 */
	static String ERR_8_1662		= "At least one field ID was requested that exceeds the basic scope of collected IFCIDs, as specified by the createSnapshotStore method.";
	static String ERR_8_1563		= "Internal Data Collector Error.";
	static String ERR_8_1564		= "Internal Data Collector Error.";
	static String ERR_8_1565		= "Number of bytes passed is less than CPR length.";
	static String ERR_8_1567		= "Invalid length specified in LNGTHID. Length doesn't match CPR length.";
	static String ERR_8_1568		= "Invalid CPR eye catcher or eye catcher ID specified.";
	static String ERR_8_1569		= "Invalid client CCSID ID specified in CPR";
	static String ERR_8_156A		= "Internal Data Collector Error.";
	/**
	 * ERR_8_156C sets a strict order between the two buffers. The latest snapshot must carry a
	 * later time stamp than the stored one, so equal time stamps also produce this text.
	 */
	static String ERR_8_156C		= "You specified GET_DELTA or VIEW_DELTA as mode parameter, but the time stamp of the snapshot in buffer latest is older or equal to the time stamp in buffer stored. Refresh buffer latest with more recent snapshot.";
	static String ERR_8_156F		= "Input area incorrect. Unexpected counter found or length of specified counter incorrect";
	
	/**
	 * The 16xx block covers dataset operations (delete, open, read, write, allocate, catalog). Its
	 * texts partly overlap in meaning with the 1540s texts above, which send the user to the log
	 * instead.
	 */
	static String ERR_8_1600		= "Error deleting dataset.";
	static String ERR_8_1601		= "Error opening dataset.";
	static String ERR_8_1602		= "Error generating CB.";
	static String ERR_8_1603		= "Dataset allocation error.";
	static String ERR_8_1604		= "Error reading record from dataset.";
	static String ERR_8_1607		= "Invalid dataset type.";
	static String ERR_8_1609		= "Dataset exists.";
	static String ERR_8_160A		= "Dataset catalog error";
	static String ERR_8_160B		= "Dataset not cataloged";
	static String ERR_8_160C		= "Error requesting memory for dataset";
	static String ERR_8_160D		= "Error writing record to dataset.";
	static String ERR_8_160E		= "Invalid disposition for dataset";
	
	//
	//FF Error Messages
	//
	static String ERR_FF_0="Functionality not suppored (yet) for the connected platform";
	/**
	 * The FF group holds client-side conditions: its texts name Java exceptions such as
	 * IOException and UnknownHostException and refer to sessions, pools, parsing and sort
	 * criteria. Some texts contain uppercase words such as TIMEOUT, HOST, SYMBNAME, ID, LINES,
	 * SQLCODE and MESSAGE. These are plain characters in the constant, and nothing here replaces
	 * them with real values.
	 */
	static String ERR_FF_1="The linked session is not valid anymore.";
	static String ERR_FF_2="Allocate output dataset for CRD failed. (IOException)";
	static String ERR_FF_3="Expected ID SYMBNAME in CRD Query Output area but something else occurred.";
	static String ERR_FF_4="This managed session pool is already connected";
	static String ERR_FF_5="The instance is already connected to a DataCollector";
	/**
	 * ERR_FF_6 and, further down, ERR_FF_D read TIMEOUT followed by ms. A value shown in place of
	 * that word must therefore be in milliseconds for the sentence to stay correct.
	 */
	static String ERR_FF_6="Connect with host was not successful for at least TIMEOUT ms. Connect was canceled.";
	static String ERR_FF_7="The current version of the hostconnection is not able to resolve service names to port numbers. Please specify port as sting.";
	static String ERR_FF_8="The host HOST can't be resolved. (UnknownHostException)";
	static String ERR_FF_9="Wasn't able to establish connection to known host.";
	static String ERR_FF_A="The command can't be null";
	static String ERR_FF_B="The instance is not connected to a data source";
	static String ERR_FF_C="Closing of socket failed. (IOException)";
	static String ERR_FF_D="Communication with host was blocked for at least TIMEOUT ms. Abandoned (closed) connection.";
	static String ERR_FF_E="Execute of DB2 Command failed due to IOException";
	static String ERR_FF_F="createSnapshotStore: The host didn't return a valid snapshot store ID";
	static String ERR_FF_10="createSnapshotStore: Parser error. Expected SS_ID but something else was found.";
	static String ERR_FF_11="Failed to send createSnapshotStore request to host (IOException)";
	static String ERR_FF_12="CRD method execution failed. (IOException)";
	static String ERR_FF_13="Error parsing returned snapshot information. SS_ID expected but not found";
	static String ERR_FF_14="Error parsing returned snapshot information. SS_UD expected but not found";
	static String ERR_FF_15="Query of snapshot stores failed. (IOException)";
	static String ERR_FF_16="The DB2 command was not executed successfully";
	/**
	 * ERR_FF_17 writes its range with both ends shown, 0..LINES. The text alone does not settle
	 * whether LINES itself is a permitted index.
	 */
	static String ERR_FF_17="Invalid index. The index can only have a range from 0..LINES";
	static String ERR_FF_18="The data collector didn't return valid translation table";
	static String ERR_FF_19="SQL Code SQLCODE returned. Conversion page not loaded.";
	static String ERR_FF_1A="Converion Page load failed. Maybe a TRANSPROC is used instead.";
	static String ERR_FF_1B="No mathcing conversion tables found in returned information. Using default.";
	static String ERR_FF_1C="Request of Translation table failed (IOException)";
	static String ERR_FF_1D="Load of fieldtable failed. (IOException)";
	static String ERR_FF_1E="Load of fieldtable failed. Unsupported field type";
	static String ERR_FF_1F="No fieldtable returned";
	static String ERR_FF_20="This pool is still not logged on to the data source";
	static String ERR_FF_21="Error in conversation with host. (IOException)";
	static String ERR_FF_22="This pool seems to be already logged on to the data source";
	static String ERR_FF_23="Parsing failed: Unexpected end of data";
	static String ERR_FF_24="Error parsing the returned data (conversion table)";
	/**
	 * ERR_FF_25 to ERR_FF_28 keep a placeholder word (ID, SYMBNAME, MESSAGE) where the offending
	 * field or detail would go. ERR_FF_28 carries no fixed cause beyond that word.
	 */
	static String ERR_FF_25="Parsing failed because field with id ID is not known!";
	static String ERR_FF_26="Parsing failed because of an unknown attribute for field SYMBNAME";
	static String ERR_FF_27="Parsing failed. Field SYMBNAME has unsupported type.";
	static String ERR_FF_28="Parsing of field failed: MESSAGE";
	static String ERR_FF_29="Parsing of repeating block failed: Unexpected end of data";
	static String ERR_FF_2A="Parsing of repetition failed: expected LNGTHID or LNGTHID4 and found ID";
	static String ERR_FF_2B="Parsing of repetition failed: Invalid length of repetition given.";
	static String ERR_FF_2C="The snapshot store is not valid anymore.";
	static String ERR_FF_2D="receive: The host didn't return any valid data";
	static String ERR_FF_2E="Failed to receive snapshot data from host (IOException)";
	static String ERR_FF_2F="Query of Data Collector information failed (IOException)";
	static String ERR_FF_30="Data Collector didn't return any query information";
	static String ERR_FF_31="Data Collector Information was not found in returned stream";
	static String ERR_FF_32="Output area of query crd HLR invalid.";
	static String ERR_FF_33="Expected CRDSTN in returned stream but field was not found.";
	static String ERR_FF_34="The returned data doesn't belong to this CRD address space.";
	static String ERR_FF_35="A CRDLEN was expected but not found. Parsing of returned data failed.";
	static String ERR_FF_36="A CRDMSG was expected but not found. Parsing of returned data failed.";
	static String ERR_FF_37="Parsing of returned data failed. (IOException)";
	static String ERR_FF_38="Invalid data in returned output area.";
	static String ERR_FF_39="Release of snapshot store failed. (IOException)";
	static String ERR_FF_3A="The passed session was not part of this session pool";
	static String ERR_FF_3B="Reset of interval for snapshot store failed. (IOException)";
	static String ERR_FF_3C="Setup of CRD failed. (IOException)";
	static String ERR_FF_3D="A CounterTable of this RepeatingBlock had no entry with the name SYMBNAME";
	static String ERR_FF_3E="The kind of counter, referenced by SYMBNAME is not supported for sort";
	static String ERR_FF_3F="Two entries in this RepeatingBlock has different counter types stored as SYMBNAME";
	static String ERR_FF_40="The instance is not connected to a DataCollector. Reconnect failed. Can't split it";
	/**
	 * ERR_FF_41 gives the accepted range for list values as 1 to FFFFh, which is 1 through 65535
	 * in decimal. Both 0 and 65536 fall outside that range.
	 */
	static String ERR_FF_41="The list of IFCIDs can not contain values less than 1 or bigger than FFFFh";
	static String ERR_FF_42="Failed to receive table of content (history) due to IOException";
	static String ERR_FF_43="Parsing of history TOC failed. REPHISNP expected but not found";
	static String ERR_FF_44="Parsing of history TOC failed. HISTTIME expected but not found";
	/**
	 * ERR_FF_45 caps the sort area at five members, and ERR_FF_46 covers adding a second criterion
	 * for a field that already has one. Together they state the two rules a sort collection keeps.
	 */
	static String ERR_FF_45="The sort area can have a maximum of fife members!";
	static String ERR_FF_46="This collection already contained a sort criteria for this filed.";
	static String ERR_FF_47="The dataset request failed due to an IOException";
	static String ERR_FF_48="The returned dataset information were not complete. Fields were missing!";
	static String ERR_FF_49="The returned data of the dataset request contained unsupported fields";
	static String ERR_FF_4A="No further dataset data received from host due to IOException!";
	static String ERR_FF_4B="The returned data is too large for the buffer. Less data was requested!";
	static String ERR_FF_4C="The data appeared in the return area before the data length of the dataset was specified!";
	static String ERR_FF_4D="The returned dataset data received from host was incomplete. Fields were missing";
	static String ERR_FF_4E="The dataset name in the host's answer doesn't match the requested one!";
	static String ERR_FF_4F="The returned record length of the dataset doesn't match the expected length.";
	static String ERR_FF_50="The data was not sent to the dataset due to an IOException";
	static String ERR_FF_51="The connection was blocked and disconnected. The try to reconnect failed.";
	static String ERR_FF_52="The repetition has no data";
	static String ERR_FF_53="The qualifier counter was not found";
	static String ERR_FF_54="The counter was not found in the returned data";
	static String ERR_FF_55="The symbolic name for the threshold wasn't found in fieldtable.";
	static String ERR_FF_56="The qualifier counter has an unsupported type!";
	static String ERR_FF_57="Error during parsing: Expected field not found in returned data!";
	static String ERR_FF_58="Found event counter with unsupported type in the returned stream.";
	static String ERR_FF_59="Expected a field ID but found something else in the returned stream.";
	static String ERR_FF_5A="Expected a periodic or event record but didn't find it.";
	static String ERR_FF_5B="This ExceptionProcessor is already fetching exceptions.";
	static String ERR_FF_5C="This ExceptionProcessor was not fetching yet!";
	static String ERR_FF_5D="The name of the exception counter was not found in the field table.";
	static String ERR_FF_5E="Periodic Exception must be started before you can receive the log.";
	static String ERR_FF_5F="This snapshot store doesn't contain the neccessary information for recreation";
	static String ERR_FF_60="The symbolic name of the qualifier name is not known";
	static String ERR_FF_61="The qualifier counter of the criterion was supposed to have an integer but it wasn't parsable";
	/**
	 * ERR_FF_62 to ERR_FF_68 each give a different reason a login was refused. Unlike the shared
	 * internal-error texts of group 8, these can be told apart by their text.
	 */
	static String ERR_FF_62="Login failed because the user ID is invalid.";
	static String ERR_FF_63="Login failed because of wrong password.";
	static String ERR_FF_64="Login failed because password is expired.";
	static String ERR_FF_65="Login failed because of invalid new password (out of rules).";
	static String ERR_FF_66="Login failed because the user is not defined to the group.";
	static String ERR_FF_67="Login failed because the password was revoked.";
	static String ERR_FF_68="Login failed because the user's access to the specified group has been revoked.";
	static String ERR_FF_69="There is no repetition for member.";
	static String ERR_FF_6A="Error reading the central server catalog.";
	static String ERR_FF_6B="DB2 subsystem is down or user connection was terminated.";
	/**
	 * Suffixes jump here from 6B (decimal 107) to 80 (decimal 128). The 80-range forms its own set
	 * about reading and changing node and database catalogs, plus a thread context error.
	 */
	static String ERR_FF_80="Wasn't able to read the node / database catalog";
	static String ERR_FF_81="Error cataloging node";
	static String ERR_FF_82="Error uncataloging node";
	static String ERR_FF_83="Error cataloging database";
	static String ERR_FF_84="Error uncataloging database";
	static String ERR_FF_85="Thread context error";
	
	//
	//FE Error Messages
	//
	static String ERR_FE_1			="PM Server is stopped, no snapshot saved";
	/**
	 * The FE group texts concern a PM Server or PEServer, stored procedures, SQL errors, threshold
	 * sets and SMTP settings rather than Data Collector request areas.
	 */
	static String ERR_FE_2			="Function timed out. Maybe PM Server is stopping or has a problem. See PM Server log";
	static String ERR_FE_3			="Parameter dataTypes incorrect";
	static String ERR_FE_4			="IFCA error (DB2 command execution error)";
	static String ERR_FE_5			="CAF error (DB2 connection error)";
	/**
	 * ERR_FE_6 to ERR_FE_9 name two time stamps, snapshot1TS and snapshot2TS. By ERR_FE_6,
	 * snapshot1TS must be younger than snapshot2TS, so equal stamps also produce that text. By
	 * ERR_FE_9, snapshot1TS must not be NULL.
	 */
	static String ERR_FE_6			="snapshot1TS not younger than snapshot2TS";
	static String ERR_FE_7			="timestamp snapshot1TS not found";
	static String ERR_FE_8			="timestamp snapshot2TS not found";
	static String ERR_FE_9			="timestamp snapshot1TS must be not NULL";
	static String ERR_FE_A			="specified categories invalid (empty, wrong type, syntax error or NULL)";
	static String ERR_FE_B			="No suitable DB2 driver found";
	static String ERR_FE_C			="The database URL was wrong or not existent";
	static String ERR_FE_D			="Wasn't able to update the parameter value due to SQLException.";
	static String ERR_FE_E			="There was no counter (or qualifier) with the specified name.";
	static String ERR_FE_F			="The PEServer is not correctly configured but started.";
	static String ERR_FE_10			="User doesn't have privilege to access the server.";
	static String ERR_FE_11			="There was no data category to request. (No valid counters)";
	static String ERR_FE_12			="Unsupported EVENT name.";
	static String ERR_FE_13			="Unsupported column type for translation to counter.";
	/**
	 * ERR_FE_14 is the text for an error code the PEServer returned that is not otherwise known.
	 * It says nothing about which code arrived.
	 */
	static String ERR_FE_14			="The PEServer returned an unkown error code.";
	static String ERR_FE_15			="The database, hosting your DB2PM database is not started.";
	static String ERR_FE_16			="Invalid server status found.";
	static String ERR_FE_17			="PEServer didn't return any valid timestamp on PMSNAP call.";
	static String ERR_FE_18			="Saving the threshold set failed due to SQL error.";
	static String ERR_FE_19			="Receive of the threshold set name failed due to SQL error.";
	static String ERR_FE_1A			="Illegal criteria name found in threshold definitions.";
	static String ERR_FE_1B			="Wasn't able to load threshold set due to SQL error.";
	static String ERR_FE_1C			="Wasn't able to delete threshold set due to SQL error.";
	static String ERR_FE_1D			="The SMTP server parameters are not specified in DB2PM.PARAMETERS.";
	static String ERR_FE_1E			="Error writing the email configuration information.";
	static String	ERR_FE_1F		="Communication error while receiving snapsnot data from remote instance.";
	static String ERR_FE_20			="The maximum number of concurrent databases have already been started";
	static String ERR_FE_21  		="The stored procedures were not registered correctly or are not accessible.";
	static String ERR_FE_22			="The maximum number of client connections are already started.";
	/**
	 * ERR_FE_23 and ERR_FE_26 share their opening sentence, and so do ERR_FE_25 and ERR_FE_27. The
	 * later two differ only by adding that the fetch stopped, which separates a refusal to start
	 * from an interrupted fetch.
	 */
	static String ERR_FE_23			="The event exception processing is switched off for the instance.";
	static String ERR_FE_24			="Event exception is disabled for all configured databases.";
	static String ERR_FE_25			="The periodic exception processing is switched off for the instance.";
	static String ERR_FE_26			="The event exception processing is switched off for the instance. Fetch stopped.";
	static String ERR_FE_27			="The periodic exception processing is switched off for the instance. Fetch stopped.";
	static String ERR_FE_28			="Exception User Exit is disabled or not supported by PE Server."; 
	static String ERR_FE_29			="The performance database name is not an existing database at the remote database node.";
	static String ERR_FE_2A			="Parsing of the DB2 command has failed";
	/**
	 * ERR_FE_2B uses escaped quotes, so the stored text contains real double-quote characters
	 * around the expected form. That form ends in USER x USING y, with x and y written literally.
	 */
	static String ERR_FE_2B			="The command string doesn't have the format \"COMMAND TEXT (PARAM) USER x USING y\"";
	static String ERR_FE_2C			="Execution of DB2PM.PMACTION stored procedure failed.";
	
	// CIM Server Error Messages
	static String ERR_FD_1				="CIM Error: Input parameters invalid";
	/**
	 * Every text in the FD group starts with "CIM Error: ", so these messages can be recognized by
	 * that leading text. ERR_FD_8 and ERR_FD_9 are catch-all texts that do not say which SQL or
	 * CIMOM error occurred.
	 */
	static String ERR_FD_2				="CIM Error: CIMOM connection failed";
	static String ERR_FD_3				="CIM Error: Database connection failed";
	static String ERR_FD_4				="CIM Error: Retrieval of instance parameters failed";
	static String ERR_FD_5				="CIM Error: CIMON access disabled";
	static String ERR_FD_6				="CIM Error: Monitored DB2 instance not active";
	static String ERR_FD_7				="CIM Error: Monitored DB2 instance is not started";
	static String ERR_FD_8				="CIM Error: Any SQL error";
	static String ERR_FD_9				="CIM Error: Any CIMOM error occurred";
}
