/*
 * A list resource bundle that maps string keys to the message texts the client shows. Each message
 * number n has up to three entries: MSG_n is the message itself, EXP_n the explanation and USR_n
 * the user response. An empty string means there is no text of that kind, and getString returns it
 * without complaint. A key absent from this table, such as a number that is skipped, makes
 * ResourceBundle.getString throw MissingResourceException unless a parent bundle supplies it.
 * Texts with {0}, {1} or {2} come back unformatted, so the caller must fill in those arguments.
 * The order of rows does not matter because lookups go by key.
 */
package com.ibm.db2pm.services.nls;

import java.util.ListResourceBundle;

/**
 * This class defines the message, explanation and user response texts.
 * This is in the ListResourceBundle format.  
 */

public class NLSBMsg extends ListResourceBundle {
	public static final String COPYRIGHT_FULL  = "IBM Database 2 Performance Monitor  " +
		"Licensed Materials - Property of IBM 5655-E61  " +
		"(C) Copyright IBM Corp. 1985, 2000.  All rights reserved."  ;

	public static final String COPYRIGHT_SHORT = "(C) Copyright IBM Corp. 1985, 2000" ;

	/**
	* Each row defines a message:
	* - key
	* - message text
	*/

	static final Object[][] contents = {

	{ "MSG_200" , "Specify the elapsed time in the format HH:MM:SS."   },
	{ "EXP_200" , ""   },
	{ "USR_200" , ""   },

	{ "MSG_201" , "Specify a value between 00:00:00 and 99:59:59 for the elapsed time"  },
	{ "EXP_201" , ""   },
	{ "USR_201" , ""   },

	{ "MSG_202" , "Specify an integer between 0 and 2147483647 for the number of records collected."  },
	{ "EXP_202" , ""   },
	{ "USR_202" , ""  },

	{ "MSG_203" , "There is no free slot to run the trace. Try again later."  },
	{ "EXP_203" , ""   },
	{ "USR_203" , ""  },

	{ "MSG_204" , "No slot is configured. Contact your database administrator."  },
	{ "EXP_204" , ""   },
	{ "USR_204" , ""   },

	{ "MSG_206" , "The selected thread stopped before the trace started."   },
	{ "EXP_206" , ""   },
	{ "USR_206" , ""  },

	{ "MSG_207" , "The selected thread stopped. The report is generated."  },
	{ "EXP_207" , ""  },
	{ "USR_207" , ""  },

	{ "MSG_208" , "A timeout occurred during report generation. Create the report again."  },
	{ "EXP_208" , ""  },
	{ "USR_208" , ""  },

	{ "MSG_210" , "The file DGOKSQLA.XML is corrupted or not accessible. Contact your IBM support."   },
	{ "EXP_210" , ""   },
	{ "USR_210" , ""  },

	{ "MSG_211" , "Would you like to delete the trace, jobsummary, dpmlog, and trace data sets on the host ?"  },
	{ "EXP_211" , ""   },
	{ "USR_211" , ""  },

    { "MSG_221" , "Specify an elapsed time greater than 00:00:00 and not greater than 12:00:00."   },
    { "EXP_221" , ""   },
    { "USR_221" , ""   },

    { "MSG_225" , "SQL activity traces cannot be started while history data is shown."   },
    { "EXP_225" , ""   },
    { "USR_225" , "Switch to the current data, then try again."   },

	{ "MSG_600" , "An authority problem occurred when the DB2 command was executed."   },
	{ "EXP_600" , "Due to authority restrictions, you are not allowed to perform the commands."  },
	{ "USR_600" , "Verify your authorization scheme. If required, contact your DB2 administrator to extend your authority."  },

	{ "MSG_601" , "Syntax error"  },
	{ "EXP_601" , "Each DB2 command follows a specific syntax description."   },
	{ "USR_601" , "Refer to the DB2 commands manual."   },

    { "MSG_650" , "DB2 Performance Expert is already started."  },
    { "EXP_650" , "The application can be started only once."   },
    { "USR_650" , "Use the DB2 Performance Expert that is already running."   },

    { "MSG_651" , "DB2 Performance Expert is already started."  },
    { "EXP_651" , "The application can be started only once."   },
    { "USR_651" , "Use the DB2 Performance Expert that is already running."   },				

    { "MSG_700" , "The SQL statement cannot be explained."   },
    { "EXP_700" , ""   },
    { "USR_700" , ""   },

    { "MSG_701" , "Visual Explain reported an error: {0}"   },
    { "EXP_701" , ""   },
    { "USR_701" , ""   },

    { "MSG_702" , "The local alias of the database is not specified."   },
    { "EXP_702" , "The explain function connects to the database through its local alias."   },
    { "USR_702" , "Specify the local database alias, then try again."   },

    { "MSG_703" , "The connection to the local database alias failed: {0}"   },
    { "EXP_703" , ""   },
    { "USR_703" , "Check the local database alias, then try again."   },

    { "MSG_704" , "No explain tool is installed."   },
    { "EXP_704" , "Visual Explain, the query tuning tool or the statement tuning tool is needed to explain an SQL statement."   },
    { "USR_704" , "Install one of the explain tools, then try again."   },

    { "MSG_712" , "Visual Explain of this version does not support DB2 version 9."   },
    { "EXP_712" , ""   },
    { "USR_712" , "Install a query tuning tool that supports DB2 version 9."   },

    { "MSG_713" , "The query tuning tool is not running."   },
    { "EXP_713" , ""   },
    { "USR_713" , "Start the query tuning tool, then try again."   },

    { "MSG_714" , "The SQL statement cannot be passed to the query tuning tool."   },
    { "EXP_714" , "The tool could not be reached on its port, or it returned an error."   },
    { "USR_714" , "Check that the query tuning tool is running, then try again."   },

    { "MSG_1000" , "The specification of the time interval is incorrect."  },
    { "EXP_1000" , "The time interval must be set between 00:00:06 and 09:59:59."  },
    { "USR_1000" , "Specify a time interval between 00:00:06 and 09:59:59."  },

    { "MSG_1001" , "The time interval must have the format HH:MM:SS."  },
    { "EXP_1001" , "The time interval must have the format HH:MM:SS."  },
    { "USR_1001" , "Specify a time interval in the format HH:MM:SS, for example, 00:00:30,00:01:00 or 01:00:00."  },

    { "MSG_1002" , "History snapshots are not available."  },
    { "EXP_1002" , "At the moment, a history snapshot on the host does not exist."  },
    { "USR_1002" , "Try again later."   },

    { "MSG_1004" , "The request timed out.\nTry again later."   },
    { "EXP_1004" , ""   },
    { "USR_1004" , ""   },

    { "MSG_1005" , "The HTML browser cannot be opened."  },
    { "EXP_1005" , "The browser path specified in the Configuration window is not correct."  },
    { "USR_1005" , "Specify a correct path in the Location field on the Preferences page of the Configuration window."  },

    { "MSG_1006" , "The high contrast setting takes effect when the client is restarted."  },
    { "EXP_1006" , ""  },
    { "USR_1006" , "Restart the client to use the new setting."  },

    { "MSG_1003" , "The current version of the Data Collector supports only single sort."   },
    { "EXP_1003" , "The version of the Data Collector that is installed on the host does not support multiple sort."  },
    { "USR_1003" , "Update your Data Collector on the host to the latest version."   },

    { "MSG_1400" , "The area for the output data is too small. The output data is truncated."   },
    { "EXP_1400" , ""   },
    { "USR_1400" , ""  },

    { "MSG_1401" , "The request resulted in a DB2 abend. Restart the DB2 instance."   },
    { "EXP_1401" , ""  },
    { "USR_1401" , ""  },

    { "MSG_1402" , "The authorization exit in the Data Collector is active. It did not return data."   },
    { "EXP_1402" , ""   },
    { "USR_1402" , ""   },

    { "MSG_1403" , "A severe error occurred in the authorization exit. Standard authorization checks were used.\nVerify your authorization exit code."   },
    { "EXP_1403" , ""   },
    { "USR_1403" , ""   },

    { "MSG_1404" , "The DB2 command failed."  },
    { "EXP_1404" , "The issued DB2 command has not been processed correctly. Possible reasons are authorization failure, processor abend, syntax error, or exceeded output limit."  },
    { "USR_1404" , "Check the syntax and ensure that you have the necessary authority to perform this command."   },

    { "MSG_1405" , "A dynamic statement cache error occurred. You have qualified a statement that was not found in the statement cache."   },
    { "EXP_1405" , ""  },
    { "USR_1405" , ""  },

    { "MSG_1406" , "For IFCID 316, data was not returned because the statements did not match the qualification criteria, or because the cache was empty."   },
    { "EXP_1406" , ""   },
    { "USR_1406" , ""   },

    { "MSG_1407" , "Data-sharing group only: at least one DB2 member did not respond."   },
    { "EXP_1407" , "The specified member is not a member of the group, or the member is currently not running."   },
    { "USR_1407" , "Ensure that all members of the group are running."  },

    { "MSG_1408" , "The request contained IFCID 254, but group buffer pools are not connected.\nMember/Subsystem did not return data."   },
    { "EXP_1408" , "You tried to receive group-buffer-pool information without having configured any group buffer pools."   },
    { "USR_1408" , "Configure the group buffer pools, then try again."  },

    { "MSG_1409" , "The authorization verification failed."  },
    { "EXP_1409" , "Your ID or password is not correct. Retry by using the correct ID or password"   },
    { "USR_1409" , "Correct the ID and password, then try again. Note that ID and password are case-sensitive."   },
  
    { "MSG_1410" , "The DB2 BIND is missing. The Data Collector needs a BIND against DB2."   },
    { "EXP_1410" , "The Data Collector was changed or updated without the necessary bind against DB2."   },
    { "USR_1410" , "Issue the BIND command, then restart the Data Collector."   },

    { "MSG_1411" , "The DB2 request failed, data is not returned. See the console log for detailed information."  },
    { "EXP_1411" , ""  },
    { "USR_1411" , ""  },

    { "MSG_1412" , "The maximum number of 500 users is reached or exceeded.\nWait until the number of users has decreased, then try again."  },
    { "EXP_1412" , ""  },
    { "USR_1412" , ""  },

    { "MSG_1413" , "The returned data is too large. The request was canceled."  },
    { "EXP_1413" , ""   },
    { "USR_1413" , ""  },

    { "MSG_1414" , "The request was rejected. You tried to get history data but history data has not yet been collected.\nMake sure that the collection of history data is enabled and configured correctly."   },
    { "EXP_1414" , ""   },
    { "USR_1414" , ""  },

    { "MSG_1415" , "The request was rejected. You requested history data that no longer exists.\nSelect a more recent history snapshot."  },
    { "EXP_1415" , ""  },
    { "USR_1415" , ""  },

    { "MSG_1416" , "The Data Collector authorization exit returned an error. The error is irrecoverable."  },
    { "EXP_1416" , "The authorization exit did not finish correctly."   },
    { "USR_1416" , "Check your authorization exit code, then try again."   },

    { "MSG_1417" , "This function is not available. You must have a license for it."  },
    { "EXP_1417" , "This feature is only available if you have a full license." },
    { "USR_1417" , "Purchase a full license to use this feature."    },

    { "MSG_1418" , "The DB2 subsystem is not started or cannot communicate."  },
    { "EXP_1418" , "The Data Collector is running but the monitored DB2 system is not responding."  },
    { "USR_1418" , "Start the DB2 system and make sure that it is responding."   },

    { "MSG_1419" , "The logon request failed. A CAF connect error occurred."  },
    { "EXP_1419" , "Your logon request could not be processed because the connection to CAF failed."  },
    { "USR_1419" , "Verify your DB2 authorization and check the OS/390 system log for more information."   },

    { "MSG_1420" , "The logon request failed. A CAF open error occurred."  },
    { "EXP_1420" , "Your logon request could not be processed because CAF reported an open error."  },
    { "USR_1420" , "Verify your DB2 authorization and check the OS/390 system log for more information."  },

    { "MSG_1421" , "The maximum number of TCP/IP sessions specified in the Data Collector startup parameter was exceeded.\nClose one or more sessions or increase the startup parameter value."  },
    { "EXP_1421" , ""  },
    { "USR_1421" , ""   },

    { "MSG_1422" , "DB2 is out of memory. The memory or subsystem did not return data.\nRestart your DB2 system and ensure that enough memory is available."  },
    { "EXP_1422" , ""  },
    { "USR_1422" , ""  },

    { "MSG_1423" , "Monitor trace class 1 is not active. The member or subsystem did not return data.\nEnable the monitor trace class 1 in the startup parameter, then try again." },
    { "EXP_1423" , ""  },
    { "USR_1423" , ""  },

    { "MSG_1424" , "You are not authorized to receive information of monitor trace class 2.\nAsk your administrator for the necessary privileges."  },
    { "EXP_1424" , ""   },
    { "USR_1424" , ""   },

    { "MSG_1425" , "The CAF connect failed. The request was rejected.\nCheck output data area for CAF return code and CAF reason code."  },
    { "EXP_1425" , "The Data Collector could not verify your authorization because the connection to CAF failed."   },
    { "USR_1425" , "Check the OS/390 system log for more information."   },

    { "MSG_1426" , "The CAF open failed. The request was rejected.\nCheck output data area for CAF return code and CAF reason code." },
    { "EXP_1426" , "The Data Collector could not verify your authorization because a CAF session could not be opened."  },
    { "USR_1426" , "Check the OS/390 system log for more information."  },

    { "MSG_1427" , "CRDSTCM does not contain the required DEST(OPX) section."  },
    { "EXP_1427" , "The START TRACE command sent to the Data Collector did not contain a DEST(OPX) section, which is necessary to perform this operation."   },
    { "USR_1427" , "Add this section to your command or have it generated."   },

    { "MSG_1428" , "Incorrect DSORG. See LOG."  },
    { "EXP_1428" , "You wrote to a data set in an incorrect mode, for example, 'Append' although a data set does not exist."   },
    { "USR_1428" , "Use the right mode when writing to a data set. The mode depends on whether a data set exists."  },

    { "MSG_1429" , "Incorrect RECFM. See LOG."  },
    { "EXP_1429" , ""   },
    { "USR_1429" , ""    },

    { "MSG_1430" , "Incorrect LRECL. See LOG."   },
    { "EXP_1430" , ""   },
    { "USR_1430" , ""   },

    { "MSG_1431" , "A dynamic allocation error occurred in the SMS environment. See LOG."   },
    { "EXP_1431" , ""   },
    { "USR_1431" , ""   },

    { "MSG_1432" , "The data set is not catalogued. See LOG.\nCatalog the data set, then try again."   },
    { "EXP_1432" , ""  },
    { "USR_1432" , ""  },

    { "MSG_1433" , "The data set already exists. See LOG.\nTry another disposition mode such as 'Append' or 'Overwrite'."  },
    { "EXP_1433" , ""   },
    { "USR_1433" , ""    },

    { "MSG_1434" , "A catalog error occurred. See LOG."  },
    { "EXP_1434" , ""  },
    { "USR_1434" , ""   },

    { "MSG_1435" , "A dynamic allocation error occurred. See LOG" },
    { "EXP_1435" , ""  },
    { "USR_1435" , ""  },

    { "MSG_1436" , "An open error occurred. See LOG." },
    { "EXP_1436" , ""  },
    { "USR_1436" , ""  },

    { "MSG_1437" , "A buffer shortage occurred. The Data Collector has reached the maximum number of API function calls that can be handled simultaneously.\nWait until monitoring has decreased, then try again."   },
    { "EXP_1437" , ""   },
    { "USR_1437" , ""   },
    
    { "MSG_1438" , "An internal Data Collector error occurred. The storage allocation for buffers failed."   },
    { "EXP_1438" , ""   },
    { "USR_1438" , ""    },

    { "MSG_1439" , "The history request was denied. The snapshot did not exist in history or was overwritten.\nChoose another history time slot."  },
    { "EXP_1439" , ""  },
    { "USR_1439" , ""  },

    { "MSG_1440" , "No more information is available." },
    { "EXP_1440" , "The Data Collector has been restarted. The data for this application is lost and cannot be recovered."   },
    { "USR_1440" , "Log off from this subsystem, then log on again."   },

    { "MSG_1441" , "The client application has called an API function without being logged on to the Data Collector."   },
    { "EXP_1441" , ""   },
    { "USR_1441" , ""  },

    { "MSG_1442" , "Snapshot data was not received from the host."   },
    { "EXP_1442" , "The Data Collector did not return any data."   },
    { "USR_1442" , "Check if the Data Collector is started."  },

    { "MSG_1443" , "The instance is not connected to a Data Collector. The reconnection failed."   },
    { "EXP_1443" , "The Data Collector did not return any data."  },
    { "USR_1443" , "Check if the Data Collector is started."  },

    { "MSG_1444" , "DB2 runs out of memory." },
    { "EXP_1444" , "During a DB2 IFI request, DB2 reported a failure in obtaining memory." },
    { "USR_1444" , "Please ensure that the following PTFs are applied:\n\nIf you are monitoring a DB2 V7: APAR PQ58341, PTF UQ66442\nIf you are connected to a data collector of DB2 PM V7: APAR PQ60353, PTF UQ65800\n\nIf you have applied above PTFs or you are not connected to a DB2 V7 / DB2 PM V7 and the error still occurs, please contact product support." },

    { "MSG_1445" , "The DB2 connection was lost." },
    { "EXP_1445" , "The Data Collector lost its connection to DB2." },
    { "USR_1445" , "Possible reasons:\n The thread was canceled or has stopped.\n Log off, then log on again. If the problem persists, contact your IBM representative or your service provider." },

    { "MSG_1446" , "The communication with the host has been blocked for at least 50000 milliseconds.\n Abandoned (closed) connection." },
    { "EXP_1446" , "" },
    { "USR_1446" , "Possible solutions:\n - Refresh the data.\n - Close the window in which the message appeared and reopen it.\n - Log off, then log on again to the subsystem." },

    { "MSG_1447" , "DB2 returned incorrect READS data, your request was canceled." },
    { "EXP_1447" , "" },
    { "USR_1447" , "Contact your DB2 support." },

    { "MSG_1448" , "The connection to a known host could not be established." },
    { "EXP_1448" , "The current Data Collector has stopped." },
    { "USR_1448" , "Restart the Data Collector." },

    { "MSG_1449" , "The database alias is wrong or does not exist."  },
    { "EXP_1449" , ""  },
    { "USR_1449" , "Correct the database alias for the current DB2 system, then try again." },
    
    { "MSG_1450" , "Internal Data Collector Error. The Data Collector ran out of memory."  },
    { "EXP_1450" , "The data collector tried to obtain memory but failed."  },
    { "USR_1450" , "This may be a temporary problem. Retry operation. If problem persists, contact MVS operator to enlarge region size of data collector and restart data collector. If problem still persists, contact product support." },
 
    { "MSG_1451" , "The Performance Expert Server is not correctly configured or is not started."   },
    { "EXP_1451" , "" },
    { "USR_1451" , "" },

    { "MSG_1452" , "The system name cannot be resolved. (UnknownHostException)"   },
    { "EXP_1452" , "The current system is not available or is wrong." },
    { "USR_1452" , "Correct the system name for the current DB2 system, then try again." },

    { "MSG_1453" , "The Performance Expert Server has stopped or was not started."   },
    { "EXP_1453" , "" },
    { "USR_1453" , "" },

    { "MSG_1454" , "The JDBC DB2 driver cannot be found in the Java classpath."   },
    { "EXP_1454" , "" },
    { "USR_1454" , "" },

    { "MSG_1455" , "You are not allowed to access the DB2 PM database tables."   },
    { "EXP_1455" , "" },
    { "USR_1455" , "Ask your administrator to add your user ID to the DB2 group who is allowed to work with the Performance Expert Server." },

    { "MSG_1456" , "The server is migrating the performance database."   },
    { "EXP_1456" , "You cannot log on while the migration is in progress."   },
    { "USR_1456" , "Wait until the migration has finished, then log on again."   },

    { "MSG_1457" , "The logon failed because the user ID is not valid."   },
    { "EXP_1457" , ""   },
    { "USR_1457" , ""   },

    { "MSG_1458" , "The logon failed because the password is wrong."   },
    { "EXP_1458" , ""   },
    { "USR_1458" , ""   },

    { "MSG_1459" , "The logon failed because the password has expired."   },
    { "EXP_1459" , ""   },
    { "USR_1459" , ""   },

    { "MSG_1460" , "The logon failed because the new password is not valid."   },
    { "EXP_1460" , ""   },
    { "USR_1460" , ""   },

    { "MSG_1461" , "The logon failed because the user is not defined to the group."   },
    { "EXP_1461" , ""   },
    { "USR_1461" , ""   },

    { "MSG_1462" , "The logon failed because the password was revoked."   },
    { "EXP_1462" , ""   },
    { "USR_1462" , ""   },

    { "MSG_1463" , "The logon failed because the access of the user to the group was revoked."   },
    { "EXP_1463" , ""   },
    { "USR_1463" , ""   },

    { "MSG_2100" , "Thread Details cannot be opened."   },
    { "EXP_2100" , "Thread Details cannot be opened. The table data is incorrect."  },
    { "USR_2100" , "Try again. If the problem persists, contact your IBM representative or your service provider."  },

    { "MSG_2101" , "The selected thread stopped or was terminated."   },
    { "EXP_2101" , ""   },
    { "USR_2101" , ""  },

    { "MSG_2200" , "Specify a number greater than 0."   },
    { "EXP_2200" , "The number of columns and rows to print must be greater than 0."   },
    { "USR_2200" , ""   },

    { "MSG_2500" , "Not yet implemented.\n"   },
    { "EXP_2500" , ""   },
    { "USR_2500" , ""   },

    { "MSG_2501" , "There is currently no help available."   },
    { "EXP_2501" , ""   },
    { "USR_2501" , ""  },

    { "MSG_3300" , "{0} Details cannot be opened."   },
    { "EXP_3300" , "{0} Details cannot be opened. The table data is incorrect."  },
    { "USR_3300" , "Try again. If the problem persists, contact your IBM representative or your service provider."  },

    { "MSG_3301" , "{0} cannot be canceled."   },
    { "EXP_3301" , "{0} cannot be canceled. The table data is incorrect."  },
    { "USR_3301" , "Close the application and try again. If the problem persists, contact your IBM representative or your service provider."  },

    { "MSG_3302" , "Data Collector information is not available."   },
    { "EXP_3302" , "Data Collector information cannot be received."  },
    { "USR_3302" , "Close the application, then try again. If the problem persists, contact your IBM representative or your service provider."  },

    { "MSG_3303" , "The selected {0} stopped or was terminated."   },
    { "EXP_3303" , ""   },
    { "USR_3303" , ""  },

    { "MSG_3304" , "The current version of the Data Collector supports only single qualifiers."   },
    { "EXP_3304" , "The version of the Data Collector that is installed on the host does not support more than one qualifier."  },
    { "USR_3304" , "Update your Data Collector on the host to the latest version."   },

    { "MSG_3305" , "This filter already exists."  },
    { "EXP_3305" , ""   },
    { "USR_3305" , ""   },

    { "MSG_3306" , "Please select at least one check box in Thread Type."   },
    { "EXP_3306" , ""   },
    { "USR_3306" , ""  },

    { "MSG_3308" , "Your Performance Expert Server version does not support SQL activity tracing."   },
    { "EXP_3308" , ""   },
    { "USR_3308" , "Upgrade your Performance Expert Server to the latest version."  },

    { "MSG_3500" , "Information on the Data Sharing Group is not available."   },
    { "EXP_3500" , "The current subsystem is not a member of a Data Sharing Group."   },
    { "USR_3500" , ""   },

    { "MSG_3501" , "History data for the specified date and time is not available."   },
    { "EXP_3501" , "The request was rejected. History data for the specified date and time is not available. The data for the date and time specified was probably overwritten by more recent data."   },
    { "USR_3501" , "Wait until the new timestamp list is loaded. The oldest snapshot will then be displayed."  },
 
    { "MSG_3502" , "History data is not available."   },
    { "EXP_3502" , "The request was rejected. History data is not available."  },
    { "USR_3502" , "Try again later or restart the Data Collector by using the history option."   },

    { "MSG_3503" , "Data is not available."  },
    { "EXP_3503" , "The request cannot be processed because the data is not available." },
    { "USR_3503" , "Possible reasons:\n - The history request was denied. Snapshot did not exist in history data or was overwritten. History data does not exist for the current Thread.\nChoose another history time slot.\n  - Thread stopped or was terminated.\n - Data does not exist for the current filter and qualification criteria.\n Specify the filters and qualification criteria again, or choose a different snapshot."  },

    { "MSG_3504" , "The requested function is not supported in demo mode."   },
    { "EXP_3504" , ""   },
    { "USR_3504" , "Disable the demo mode, log on to a subsystem, then try again."   },

    { "MSG_3505" , "The Details window is not visible in Group View."   },
    { "EXP_3505" , "The selected data is not visible in Group View mode."   },
    { "USR_3505" , "Select a member and retry, or close the Details Window."   },

    { "MSG_3506" , "More than 10 partitions are monitored. Do you want to request the data of all partitions?"   },
    { "EXP_3506" , "Requesting the data of many partitions can take a long time."   },
    { "USR_3506" , "Click Yes to request the data, or No to keep the current selection."   },

    { "MSG_3600" , "The specified file name is not valid."   },
    { "EXP_3600" , ""   },
    { "USR_3600" , "The file is empty or read-only."  },

    { "MSG_3601" , "Logon is not possible, the selected Data Collector is not running"   },
    { "EXP_3601" , ""   },
    { "USR_3601" , ""   },

    { "MSG_3602" , "The specified subsystem is not configured."   },
    { "EXP_3602" , ""   },
    { "USR_3602" , "Add this subsystem to the System Overview window, then try again."  },

    { "MSG_3603" , "The specified configuration file is not valid."   },
    { "EXP_3603" , ""   },
    { "USR_3603" , "The file does not exist, is empty, cannot be read, or is not a correct configuration file."  },

    { "MSG_3604" , "The specified DB2 system is already defined."   },
    { "EXP_3604" , ""   },
    { "USR_3604" , "Specify another DB2 system."   },

    { "MSG_3605" , "Type numbers in this field."    },
    { "EXP_3605" , ""   },
    { "USR_3605" , ""   },

    { "MSG_3606" , "You cannot log on to the selected DB2 system because there is currently no information available about its status."   },
    { "EXP_3606" , ""   },
    { "USR_3606" , "Wait until the Server Status column in the DB2 system status table shows an up arrow next to the selected DB2 subsystem. Then try to log on again."  },

    { "MSG_3607" , "The multiplier must be greater than zero."   },
    { "EXP_3607" , "One of the multipliers you specified has been set to zero or one of history types does not exist in the DB2PM.HISTORYDATA table."   },
    { "USR_3607" , ""   },

    { "MSG_3608" , "The DB2PM database alias you specified is too long."   },
    { "EXP_3608" , "The DB2PM database alias must be equal to the one defined in DB2. It can have up to eight characters."   },
    { "USR_3608" , "Correct the DB2PM database alias." },

    { "MSG_3609" , "The snapshot trace or history parameter could not be set."   },
    { "EXP_3609" , "The parameter does not exist in the DB2PM.PARAMETER table."  },
    { "USR_3609" , ""   },

    { "MSG_3610" , "No gateway was found."   },
    { "EXP_3610" , "The selected DB2 system has no active gateway."   },
    { "USR_3610" , "Select another DB2 system, or start the gateway, then try again."   },

    { "MSG_3612" , "No performance warehouse server is available for this DB2 system."  },
    { "EXP_3612" , "This function of a multiplatform system runs in the performance warehouse of the server."  },
    { "USR_3612" , "Enable the performance warehouse for this DB2 system on the server, then try again."  },

    { "MSG_3613" , "The password and the group ID can each have at most 8 characters."   },
    { "EXP_3613" , ""   },
    { "USR_3613" , "Correct the password or the group ID."   },

    { "MSG_3614" , "The DB2 system already exists in the selected folder."   },
    { "EXP_3614" , "A folder can hold each DB2 system only once."   },
    { "USR_3614" , "Select another folder, then try again."   },

    { "MSG_3615" , "A folder with this name already exists."   },
    { "EXP_3615" , ""   },
    { "USR_3615" , "Specify another folder name."   },

    { "MSG_3616" , "A DB2 system with the name of the copy already exists."   },
    { "EXP_3616" , ""   },
    { "USR_3616" , "Rename the existing copy, then try again."   },

    { "MSG_3617" , "DB2 systems cannot be imported while you are logged on to a DB2 system."   },
    { "EXP_3617" , ""   },
    { "USR_3617" , "Log off from all DB2 systems, then try again."   },

    { "MSG_3618" , "You must be logged on to at least one DB2 system to launch its windows."   },
    { "EXP_3618" , ""   },
    { "USR_3618" , "Log on to a DB2 system, then try again."   },

    { "MSG_3619" , "Trace activation is not available for DB2 version 8 or later."   },
    { "EXP_3619" , ""   },
    { "USR_3619" , ""   },

    { "MSG_3620" , "Select at least one DB2 system."   },
    { "EXP_3620" , "Nothing is selected in the list of DB2 systems."   },
    { "USR_3620" , "Select the DB2 systems that you want to add, then click Finish."   },

    { "MSG_3622" , "The server has no enabled instances to monitor."   },
    { "EXP_3622" , "No instance is configured and enabled in the performance database of the server."   },
    { "USR_3622" , "Add an instance and its databases on the server, enable it, then click Retrieve again."   },

    { "MSG_3623" , "The trace level must be greater than 0."   },
    { "EXP_3623" , "A trace is selected, but its trace level is 0."   },
    { "USR_3623" , "Specify a trace level from 1 to 5, or clear the trace selection."   },

    { "MSG_3629" , "The value is out of range."   },
    { "EXP_3629" , ""   },
    { "USR_3629" , "Specify a value within the allowed range."   },

    { "MSG_3630" , "The performance warehouse settings are not valid."   },
    { "EXP_3630" , "The storage interval must be from 1 to 24 hours, and at least one summarization interval must be from 15 minutes to 24 hours and not shorter than the history recording interval."   },
    { "USR_3630" , "Correct the performance warehouse settings."   },

    { "MSG_3631" , "The value of {0} is not valid."   },
    { "EXP_3631" , "The value must be a number greater than 0."   },
    { "USR_3631" , "Specify a number greater than 0."   },

    { "MSG_3632" , "A summarization interval is shorter than the history recording interval."   },
    { "EXP_3632" , ""   },
    { "USR_3632" , "Specify a summarization interval that is not shorter than the history recording interval."   },

    { "MSG_3633" , "The packages of the client are not bound to the database."   },
    { "EXP_3633" , "The database returned SQLCODE -805: a package was not found."   },
    { "USR_3633" , "Bind the packages of the client to the database, then try again."   },

    { "MSG_3634" , "The value of {0} is not valid."   },
    { "EXP_3634" , ""   },
    { "USR_3634" , "Correct the value, then try again."   },

    { "MSG_3635" , "The test e-mail was sent."   },
    { "EXP_3635" , ""   },
    { "USR_3635" , "Check that the recipient received the e-mail."   },

    { "MSG_3636" , "The database alias {0} is the name of this workstation."   },
    { "EXP_3636" , "A database alias must not be the host name of the workstation."   },
    { "USR_3636" , "Specify another database alias."   },

    { "MSG_3637" , "The DB2 system of the shortcut {0} no longer exists. The shortcut is removed."   },
    { "EXP_3637" , ""   },
    { "USR_3637" , ""   },

    { "MSG_3638" , "Some monitor switches of {0} are not set: {1}"   },
    { "EXP_3638" , "The data of the switches that are not set is not collected."   },
    { "USR_3638" , "Set the monitor switches of the DB2 instance, then log on again."   },

    { "MSG_3639" , "Multiplatform systems cannot be monitored because the database catalog support is not available."   },
    { "EXP_3639" , "The client cannot read the database catalog of this machine, so multiplatform systems cannot be added or monitored."  },
    { "USR_3639" , "Install or configure the database client on this machine, then restart the client."   },

    { "MSG_3640" , "The server ended the connection. You were logged off."   },
    { "EXP_3640" , ""   },
    { "USR_3640" , "Log on again."   },

    { "MSG_3641" , "The history recording interval is short. Short intervals increase the load on the monitored system. Do you want to save the settings?"   },
    { "EXP_3641" , "With an interval of less than 30 seconds, history data is collected very often."   },
    { "USR_3641" , "Click Yes to save the settings, or No to change the interval."   },

    { "MSG_3642" , "The user exit is enabled, but no program is specified."   },
    { "EXP_3642" , ""   },
    { "USR_3642" , "Specify the path of the user exit program, or disable the user exit."   },

    { "MSG_3643" , "The user exit will be called for a test."   },
    { "EXP_3643" , "The server calls the user exit with test data at the next exception interval."   },
    { "USR_3643" , ""   },

    { "MSG_3645" , "The database on {0}, port {1}, is not a performance database of a server."   },
    { "EXP_3645" , ""   },
    { "USR_3645" , "Check the host name and the port number."   },

    { "MSG_3646" , "The database {2} on {0}, port {1}, is not a performance database of a server."   },
    { "EXP_3646" , ""   },
    { "USR_3646" , "Check the host name, the port number and the name of the performance database."   },

    { "MSG_3647" , "The server of the performance database {2} on {0}, port {1}, has a version that this client does not support."   },
    { "EXP_3647" , ""   },
    { "USR_3647" , "Add the DB2 system as one monitored by a server of another version."   },

    { "MSG_3648" , "The server on {0}, port {1}, has a version that this client does not support."   },
    { "EXP_3648" , ""   },
    { "USR_3648" , "Add the DB2 system as one monitored by a server of another version."   },

    { "MSG_3649" , "The performance database on {0}, port {1}, was not found."   },
    { "EXP_3649" , ""   },
    { "USR_3649" , "Check the host name and the port number."   },

    { "MSG_3650" , "The performance database {2} on {0}, port {1}, was not found."   },
    { "EXP_3650" , ""   },
    { "USR_3650" , "Check the host name, the port number and the name of the performance database."   },

    { "MSG_3651" , "The database alias {0} already exists in the database directory."   },
    { "EXP_3651" , ""   },
    { "USR_3651" , "Specify another database alias."   },

    { "MSG_3652" , "The performance database cannot be cataloged: {0}"   },
    { "EXP_3652" , ""   },
    { "USR_3652" , ""   },

    { "MSG_3654" , "The server of the performance database {2} on {0}, port {1}, has a version that this client does not support. The DB2 system {3} is not migrated."   },
    { "EXP_3654" , ""   },
    { "USR_3654" , ""   },

    { "MSG_3655" , "The DB2 system {0} was migrated."   },
    { "EXP_3655" , "It is now monitored through the performance database of its server."   },
    { "USR_3655" , ""   },

    { "MSG_3656" , "Monitoring of instance {0} is slow: a snapshot took longer than {1} seconds. It holds {2} table spaces."   },
    { "EXP_3656" , "Snapshots of many table spaces take long."   },
    { "USR_3656" , "Monitor fewer table spaces, or log on in history-only mode."   },

    { "MSG_3657" , "Monitoring is slow because the snapshot holds many containers."   },
    { "EXP_3657" , "Snapshots of many containers take long."   },
    { "USR_3657" , "Monitor fewer containers, or log on in history-only mode."   },

    { "MSG_3658" , "Monitoring of instance {0} is slow: a snapshot took longer than {1} seconds."   },
    { "EXP_3658" , ""   },
    { "USR_3658" , "Increase the refresh rate, or log on in history-only mode."   },

    { "MSG_3659" , "Multiplatform systems cannot be monitored because no JDBC driver is available."   },
    { "EXP_3659" , "The JDBC driver that the client needs to connect to multiplatform systems was not loaded."  },
    { "USR_3659" , "Add the JDBC driver to the class path of the client, then restart the client."   },

    { "MSG_3660" , "Multiplatform systems cannot be monitored because neither the database catalog support nor a JDBC driver is available."   },
    { "EXP_3660" , "The client cannot read the database catalog of this machine and the JDBC driver was not loaded."  },
    { "USR_3660" , "Install or configure the database client on this machine and add the JDBC driver to the class path of the client, then restart the client."   },

    { "MSG_3661" , "The monitored partition set of end-to-end monitoring was changed."   },
    { "EXP_3661" , "Another window changed the partition set whose data is shown."   },
    { "USR_3661" , "Refresh the end-to-end data."   },

    { "MSG_4000" , "Wrong values for WARNING or PROBLEM thresholds."   },
    { "EXP_4000" , "The given values for WARNING and PROBLEM thresholds are not valid."  },
    { "USR_4000" , "Possible reasons:\n- WARNING or PROBLEM values are not specified.\n- The WARNING value is greater than or equal to the PROBLEM value.\n- The PROBLEM value is greater than or equal to the WARNING value." },

    { "MSG_4001" , "The name for the current threshold is missing."   },
    { "EXP_4001" , ""   },
    { "USR_4001" , ""   },

    { "MSG_4002" , "The author for current threshold is missing."   },
    { "EXP_4002" , ""   },
    { "USR_4002" , ""   },

    { "MSG_4003" , "The threshold cannot be copied."   },
    { "EXP_4003" , "A threshold with the same specification already exist."  },
    { "USR_4003" , "For an exception field, only two threshold configurations with identical filter criteria are allowed. The criteria can be active and inactive.\n" },

    { "MSG_4004" , "The status cannot be changed."   },
    { "EXP_4004" , "The status cannot be changed to the active state of the current threshold." },
    { "USR_4004" , "The status cannot be changed to active because another active threshold already exists.\nFor an exception field, only one active threshold configuration is allowed."  },

    { "MSG_4005" , "The XML file is corrupt."   },
    { "EXP_4005" , "The menu item cannot be found because the XML file is corrupt."   },
    { "USR_4005" , "The file gui_exceptionmain.xml is corrupt or not accessible. Reinstall the program or contact your IBM representative."  },

    { "MSG_4006" , "The XML file is corrupt."   },
    { "EXP_4006" , "The toolbar item cannot be found because the XML file is corrupt"   },
    { "USR_4006" , "The file gui_exceptionmain.xml is corrupt or not accessible. Reinstall the program or contact your IBM representative."  },

    { "MSG_4007" , "Event Exception was started successfully."   },
    { "EXP_4007" , ""   },
    { "USR_4007" , ""  },

    { "MSG_4008" , "Event Exception was stopped successfully."   },
    { "EXP_4008" , ""   },
    { "USR_4008" , ""  },

    { "MSG_4009" , "The connection to a subsystem is missing."  },
    { "EXP_4009" , "You must be logged on to at least one subsystem."   },
    { "USR_4009" , "Log on to a subsystem, then try again."  },

    { "MSG_4010" , "This Thread doesn't exist anymore."  },
    { "EXP_4010" , ""   },
    { "USR_4010" , ""  },
    
    { "MSG_4011" , "The connection to this subsystem is missing."  },
    { "EXP_4011" , "You must be logged on to the subsystem, to receive the event details information."   },
    { "USR_4011" , "Please log on to the subsystem."  },

    { "MSG_4012" , "Select a threshold set."   },
    { "EXP_4012" , ""   },
    { "USR_4012" , ""   },

    { "MSG_4018" , "The threshold set contains no thresholds."   },
    { "EXP_4018" , "Periodic exception processing needs at least one threshold."   },
    { "USR_4018" , "Add a threshold to the threshold set, then start the processing again."   },

    { "MSG_4019" , "Periodic exception processing cannot start on {0}."   },
    { "EXP_4019" , "The thresholds of the threshold set are inactive, or {0} does not support their counters."   },
    { "USR_4019" , "Activate the thresholds, or choose a threshold set whose counters {0} supports."   },

    { "MSG_4032" , "Periodic exception processing started on {0} without some thresholds."   },
    { "EXP_4032" , "These thresholds are inactive, or {0} does not support them:{1}"   },
    { "USR_4032" , ""   },

    { "MSG_4021" , "Select an exception field."   },
    { "EXP_4021" , ""   },
    { "USR_4021" , ""   },

    { "MSG_4022" , "The interval must be a number."   },
    { "EXP_4022" , ""   },
    { "USR_4022" , "Specify the interval in seconds."   },

    { "MSG_4031" , "The interval must be greater than 0."   },
    { "EXP_4031" , ""   },
    { "USR_4031" , "Specify the interval in seconds."   },

    { "MSG_4036" , "The threshold set contains operating system thresholds."   },
    { "EXP_4036" , "These thresholds are checked only if the server collects operating system data."   },
    { "USR_4036" , ""   },

	// Group DiagnosticData txt message box
	{ "MSG_4101" , "The recording of diagnostic information stopped.\nDo you want to send the recorded information?"  },
    { "EXP_4101" , ""  },
    { "USR_4101" , ""  },

    { "MSG_4102" , "The recording of diagnostic information stopped.\nDo you want to save the recorded information?"  },
    { "EXP_4102" , ""  },
	{ "USR_4102" , ""  },

    { "MSG_4103" , "The diagnostic information is recorded.\nDo you want to stop the recording and send the diagnostic information?"  },
    { "EXP_4103" , ""  },
    { "USR_4103" , ""  },

    { "MSG_4104" , "The diagnostic information is recorded.\nDo you want to stop the recording and save the diagnostic information?"  },
    { "EXP_4104" , ""  },
    { "USR_4104" , ""  },

    { "MSG_4105" , "The diagnostic information was recorded.\nDo you want to send it?"  },
    { "EXP_4105" , ""  },
    { "USR_4105" , ""  },

    { "MSG_4106" , "The diagnostic information was recorded.\nDo you want to save it?"  },
    { "EXP_4106" , ""  },
    { "USR_4106" , ""  },

    { "MSG_4107" , "The diagnostic information was not sent.\nDo you want to delete it?"  },
    { "EXP_4107" , ""  },
	{ "USR_4107" , ""  },

    { "MSG_4108" , "The diagnostic information was not saved.\nDo you want to delete it?"  },
    { "EXP_4108" , ""  },
    { "USR_4108" , ""  },

    { "MSG_4109" , "The selected file already exists.\nDo you want to overwrite it?"  },
    { "EXP_4109" , ""  },
    { "USR_4109" , ""  },

    { "MSG_4110" , "The diagnostic information could not be sent.\nDo you want to save it?"  },
    { "EXP_4110" , ""  },
	{ "USR_4110" , ""  },

    { "MSG_4111" , "The diagnostic information could not be sent.\nDo you want to save it again?"  },
    { "EXP_4111" , ""  },
	{ "USR_4111" , ""  },

	{ "MSG_4112" , "The recording of the diagnostic information could not be started."  },
    { "EXP_4112" , ""  },
	{ "USR_4112" , ""  },

    { "MSG_4113" , "The recording of the diagnostic information could not be stopped."  },
    { "EXP_4113" , ""  },
	{ "USR_4113" , ""  },

//	Buffer Pool Analyzer
	{ "MSG_5000" ,"The .bpd file does not contain the required information completely."   },
    { "EXP_5000" , "The .bpd was generated by using an old host version of Buffer Pool Analyzer." },
	{ "USR_5000" ,"Update your host system and generate new .bpd files."  },

	{ "MSG_5001" , "The size for one or more objects is unknown."  },
	{ "EXP_5001" , "These objects are treated as if they had size zero."  },
	{ "USR_5001" , "Use the tool RUNSTATS on a regular basis to initialize object sizes."  },

	{ "MSG_5002" , "One or more objects are not placed correctly."  },
	{ "EXP_5002" , "{0}" },
	{ "USR_5002" , "Edit the column 'BP User-defined' to map the respective objects to valid buffer pools." },

	{ "MSG_5003" , "The value supplied for {0} is not a valid decimal number."  },
	{ "EXP_5003" , "A valid decimal number consists of digits and optionally a dot."  },
	{ "USR_5003" , "Type a valid decimal number in the corresponding field."  },

	{ "MSG_5004" , "Negative numbers are not allowed for total sizes. This applies to buffer pools and hiperpools."  },
	{ "EXP_5004" , "Negative numbers for storage amounts are not allowed."  },
	{ "USR_5004" , "Specify storage amounts by using positive numbers."   },

	{ "MSG_5005" , "The sum of virtual and hiperpool sizes cannot be zero."  },
	{ "EXP_5005" , "A system without storage does not work correctly."  },
	{ "USR_5005" , "Specify a virtual pool size and, optionally, a hiperpool size."  },

	{ "MSG_5006" , "The program cannot process the data." },
	{ "EXP_5006" , "Contents of column {0} for chart {1} cannot be loaded."  },
	{ "USR_5006" , "If the problem persists, contact your IBM service."  },

	{ "MSG_5007" , "The directory {0} does not exist."  },
	{ "EXP_5007" , "The directory was deleted or not created."  },
	{ "USR_5007" , "-"  },

	{ "MSG_5008" , "No dataview selected." },
	{ "EXP_5008" , "There is no dataview that has the focus."  },
	{ "USR_5008" , "Select a dataview or generate one by double-clicking on a suitable leaf in the tree. Then retry the operation." },
	
	{ "MSG_5009" , "The file that you opened is corrupted." },
	{ "EXP_5009" , "Record type is not valid: {0}. Allowed values are: 'D', 'B', 'O', 'S' . Processing aborted."  },
	{ "USR_5009" , "The file was generated in a wrong way, or it was corrupted during transfer. For example, ftp was not used in binary mode."  },

	{ "MSG_5010" , "The file that you opened is corrupted." },
	{ "EXP_5010" , "The record type is not registered: {0}. Record types are registered by a previous create/load statement pair. Processing aborted." },
	{ "USR_5010" , "The file was probably generated in a wrong way."  },

	{ "MSG_5011" , "The value supplied for {0} is not a valid integer."  },
	{ "EXP_5011" , "Integers consist of digits only."  },
	{ "USR_5011" , "Enter a valid integer and retry."  },

	{ "MSG_5012" , "The value supplied for {0} is out of range."  },
	{ "EXP_5012" , "The range is from {1} to {2}."  },
	{ "USR_5012" , "Enter a number within the range and retry."  },

	{ "MSG_5013" , "The relation between the minimum and the maximum value is incorrect."  },
	{ "EXP_5013" , "The maximum value must be greater than the minimum value."  },
	{ "USR_5013" , "Correct the numbers accordingly."  },

	{ "MSG_5014" , "Do you want to save your changed pattern file?"  },
	{ "EXP_5014" , ""  },
	{ "USR_5014" , ""  },
    
	{ "MSG_5015" , "One or more values of the characteristics data are not valid."  },
	{ "EXP_5015" , "{0}"  },
	{ "USR_5015" , "Correct the values accordingly."  },
    
	{ "MSG_5016" , "Dataview added to content area."  },
	{ "EXP_5016" , ""  },
	{ "USR_5016" , ""  },

    { "MSG_5017" , "All data values in the requested dataview are zero."  },
    { "EXP_5017" , "Empty dataviews are not created."  },
    { "USR_5017" , "-" },

    { "MSG_5018" , "Do you want to permanently delete the directory {0} and all of its contents?"  },
    { "EXP_5018" , ""  },
    { "USR_5018" , ""  },

    { "MSG_5019" , "Specify a database name."  },
    { "EXP_5019" , "The name of the database to report on is empty."  },
    { "USR_5019" , ""  },

    { "MSG_5021" , "The process step does not exist."  },
    { "EXP_5021" , "The step of the report process was not found in the performance warehouse."  },
    { "USR_5021" , "Generate the report again."  },

    { "MSG_5022" , "The event file {0} does not exist."  },
    { "EXP_5022" , ""  },
    { "USR_5022" , ""  },

    { "MSG_5023" , "There is not enough memory to process the data."  },
    { "EXP_5023" , "The Java heap is too small for the amount of data in the file."  },
    { "USR_5023" , "Restart with a larger maximum heap size (-Xmx), or use a smaller file."  },

    { "MSG_5024" , "The table has 5000 or more rows, so it cannot be sorted."  },
    { "EXP_5024" , ""  },
    { "USR_5024" , ""  },

    { "MSG_5027" , "The partition list {0} is not valid."  },
    { "EXP_5027" , "Specify partition numbers and ranges separated by commas, for example {1}."  },
    { "USR_5027" , ""  },

    { "MSG_5028" , "The end of the report period {0} is before its start {1}."  },
    { "EXP_5028" , ""  },
    { "USR_5028" , "Correct the start or the end time."  },

    { "MSG_5029" , "Select a report template."  },
    { "EXP_5029" , ""  },
    { "USR_5029" , ""  },

    { "MSG_5031" , "No data is available for a report."  },
    { "EXP_5031" , "No buffer pool data has been collected for the databases of this DB2 system yet."  },
    { "USR_5031" , ""  },

    { "MSG_5032" , "The file name {0} is not valid."  },
    { "EXP_5032" , ""  },
    { "USR_5032" , ""  },

    { "MSG_5033" , "The .bpd file does not contain object names."  },
    { "EXP_5033" , "Object placement needs the records with the names of the objects (L records)."  },
    { "USR_5033" , "Collect the data again with object placement data."  },

    { "MSG_5034" , "The .bpd file could not be read for object placement.{0}"  },
    { "EXP_5034" , ""  },
    { "USR_5034" , ""  },

    { "MSG_5037" , "You have no write access to {0}."  },
    { "EXP_5037" , ""  },
    { "USR_5037" , "Select another directory."  },

    { "MSG_5038" , "The .bpd file contains no valid object records."  },
    { "EXP_5038" , ""  },
    { "USR_5038" , ""  },

    { "MSG_5100" , "The trace file was transferred in ASCII mode."  },
    { "EXP_5100" , "A trace file must be transferred from the host in binary mode."  },
    { "USR_5100" , "Transfer the file again in binary mode."  },

    { "MSG_5101" , "The trace file has the long record format."  },
    { "EXP_5101" , ""  },
    { "USR_5101" , "Transfer the file again without record descriptor words."  },

    { "MSG_5199" , "The file is not a buffer pool trace file."  },
    { "EXP_5199" , ""  },
    { "USR_5199" , ""  },

    { "MSG_5800" , "The date is not valid. Specify it in this format: {0}"  },
    { "EXP_5800" , ""  },
    { "USR_5800" , ""  },

    { "MSG_5801" , "The end of the time frame must be after its start."  },
    { "EXP_5801" , ""  },
    { "USR_5801" , ""  },

    { "MSG_5802" , "The date is outside the time frame of the selected files."  },
    { "EXP_5802" , ""  },
    { "USR_5802" , ""  },

    { "MSG_5803" , "Select at least one .bpd file."  },
    { "EXP_5803" , ""  },
    { "USR_5803" , ""  },

    { "MSG_5804" , "The file {0} could not be read."  },
    { "EXP_5804" , ""  },
    { "USR_5804" , ""  },

    { "MSG_5805" , "The file {0} already exists. The graphic is saved as {1}."  },
    { "EXP_5805" , ""  },
    { "USR_5805" , ""  },

    { "MSG_5806" , "The buffer pool names {0} are not valid."  },
    { "EXP_5806" , "Valid names are BP0 to BP49, BP8K0 to BP8K9, BP16K0 to BP16K9, BP32K and BP32K0 to BP32K9."  },
    { "USR_5806" , ""  },

    
    // Error
    { "MSG_6000" , "An internal error within buffer pool analysis occurred."  },
    { "EXP_6000" , "{0}"  },
    { "USR_6000" , "If the problem persists, contact your IBM service."  },

    { "MSG_7000" , "The gateway is not active."   },
    { "EXP_7000" , ""   },
    { "USR_7000" , "Start the gateway, then refresh the data."   },

    { "MSG_8003" , "The node for Visual Explain cannot be cataloged: {0}"   },
    { "EXP_8003" , ""   },
    { "USR_8003" , ""   },

    { "MSG_8004" , "The database for Visual Explain cannot be cataloged: {0}"   },
    { "EXP_8004" , ""   },
    { "USR_8004" , ""   },

    { "MSG_9000" , "The workload cluster groups cannot be saved."   },
    { "EXP_9000" , ""   },
    { "USR_9000" , ""   },

    { "MSG_9001" , "The workload cluster group cannot be deleted."   },
    { "EXP_9001" , ""   },
    { "USR_9001" , ""   },

    { "MSG_9002" , "The workload cluster groups cannot be loaded."   },
    { "EXP_9002" , ""   },
    { "USR_9002" , ""   },
	};


	// ----------------------------------------------------------------------
	// METHOD
	// ----------------------------------------------------------------------
	//
	protected Object[][]
	getContents()
	{

	// Returns the static table itself, not a copy. ListResourceBundle reads the rows from this
	// array to build its key lookup, so every row must have a non-null String key in position 0
	// and a non-null value in position 1. The table can be extended by adding rows of that shape.
	// A key whose number already appears must not be reused, or one of the two texts will shadow
	// the other in the lookup.
	return contents ;

	}

}
