package com.ibm.db2pm.services.nls;

import java.util.ListResourceBundle;

/**
 * The class name is the bundle base name, so
 * ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg") can resolve to this class, and it
 * serves as the fallback when no locale-specific variant matches. Lookups go through the inherited
 * getString or getObject methods, which throw MissingResourceException for keys absent from the
 * table. The message numbers have gaps (for example 205 and 209 have no keys), so
 * getString("MSG_205") throws rather than returning a default.
 */
public class NLSBMsg extends ListResourceBundle
{
	public static final String COPYRIGHT_FULL = "IBM Database 2 Performance Monitor " +
		" Licensed Materials - Property of IBM 5655-E61 " +
		" (C) Copyright IBM Corp. 1985, 2000. " +
		" All rights reserved.";

	public static final String COPYRIGHT_SHORT = "(C) Copyright IBM Corp. 1985, 2000";

	static final Object[][] contents =
	{
		{"MSG_200",  "Specify the elapsed time in the format HH:MM:SS."},
		{"EXP_200",  ""},
		{"USR_200",  ""},

		{"MSG_201",  "Specify a value in the range from 00:00:00 through 99:59:59 for the elapsed time"},
		{"EXP_201",  ""},
		{"USR_201",  ""},

		{"MSG_202",  "Specify an integer between 0 and 2147483647 for the number of records collected."},
		{"EXP_202",  ""},
		{"USR_202",  ""},

		{"MSG_203",  "There is no free slot to run the trace. Try again later."},
		{"EXP_203",  ""},
		{"USR_203",  ""},

		{"MSG_204",  "No slot is configured. Contact your database administrator."},
		{"EXP_204",  ""},
		{"USR_204",  ""},

		{"MSG_206",  "The selected thread stopped before the trace started."},
		{"EXP_206",  ""},
		{"USR_206",  ""},

		{"MSG_207",  "The selected thread has stopped. The report is being generated."},
		{"EXP_207",  ""},
		{"USR_207",  ""},

		{"MSG_208",  "A timeout occurred during report generation. Try to create the report again."},
		{"EXP_208",  ""},
		{"USR_208",  ""},

		{"MSG_210",  "The file DGOKSQLA.XML is corrupted or not accessible. Contact your IBM support."},
		{"EXP_210",  ""},
		{"USR_210",  ""},

		{"MSG_600",  "Authority problem when executing the DB2 Command."},
		{"EXP_600",  "Due to authority restrictions you are not allowed to perform the commands."},
		{"USR_600",  "Please verify your authorization scheme and if required contact your DB2 admin to extend your authority."},

		{"MSG_601",  "Syntax error"},
		{"EXP_601",  "Each DB2 command follows a specific syntax description."},
		{"USR_601",  "Please refer to the DB2 commands manual."},

		{"MSG_1000",  "The time interval is out of range."},
		{"EXP_1000",  "The time interval must be in the range from 00:00:06 through 09:59:59."},
		{"USR_1000",  "Specify a time interval within the range from 00:00:06 through 09:59:59."},

		{"MSG_1001",  "The time interval have to be in the format HH:MM:SS."},
		{"EXP_1001",  "The time interval have to be in the format HH:MM:SS."},
		{"USR_1001",  "Specify a time interval in the format HH:MM:SS. E.g. 00:00:30,00:01:00 or 01:00:00."},

		{"MSG_1002",  "No History Snapshots are available."},
		{"EXP_1002",  "At the moment there exists no History Snapshot on the hostsystem."},
		{"USR_1002",  "Try again later."},

		{"MSG_1004",  "The request timed out.\nTry again later."},
		{"EXP_1004",  ""},
		{"USR_1004",  ""},

		{"MSG_1003",  "Current Data Collector version supports single sort only ."},
		{"EXP_1003",  "Multiple sort is not supported by the DB2 PM Data Collector version installed on the host system."},
		{"USR_1003",  "Update your host Data Collector to the latest version."},

		{"MSG_1400",  "Output data area too small. Output data truncated."},
		{"EXP_1400",  ""},
		{"USR_1400",  ""},

		{"MSG_1401",  "Request resulted in a DB2 abend. Restart the DB2 instance."},
		{"EXP_1401",  ""},
		{"USR_1401",  ""},

		{"MSG_1402",  "Authorization exit in the Data Collector is active and returned no data."},
		{"EXP_1402",  ""},
		{"USR_1402",  ""},

		{"MSG_1403",  "Severe error in authorization exit. Standard authorization checks were used.\nVerify your authorization exit code."},
		{"EXP_1403",  ""},
		{"USR_1403",  ""},

		{"MSG_1404",  "DB2 Command failed."},
		{"EXP_1404",  "The issued DB2 Command has not been processed properly. Possible reasons are authorization failure, processor abend, syntax error, or exceeded output limit."},
		{"USR_1404",  "Check the syntax and make sure that you have the necessary authority to perform this command."},

		{"MSG_1405",  "Dynamic statement cache error. You qualified a  statement that was not found in the statement cache."},
		{"EXP_1405",  ""},
		{"USR_1405",  ""},

		{"MSG_1406",  "IFCID 316, no data was returned because no statements matched the qualification criteria or the cache was empty."},
		{"EXP_1406",  ""},
		{"USR_1406",  ""},

		{"MSG_1407",  "Data-sharing group only: at least one DB2 member did not respond."},
		{"EXP_1407",  "Not all monitored members of the group answered the request. Either the specified member is not a member of the group or the member is currently not running."},
		{"USR_1407",  "Make sure that all members of the group are up and running."},

		{"MSG_1408",  "Request contained IFCID 254, but no group-buffer pools connected.\nMember/Subsystem returned no data."},
		{"EXP_1408",  "You tried to receive group-buffer-pool information without having configured any group-buffer pools."},
		{"USR_1408",  "Configure the group-buffer pools and then try again."},

		{"MSG_1409",  "Authorization verification failed. Check the OS/390 system log for messages from the Data Collector."},
		{"EXP_1409",  "Your ID or password is not correct. You probably typed it incorrectly."},
		{"USR_1409",  "Correct the ID and password and then try again. Remember that both are case-sensitive."},

		{"MSG_1410",  "DB2 BIND outstanding. The Data Collector needs BIND against DB2."},
		{"EXP_1410",  "The Data Collector was changed or updated without the necessary bind being run against DB2."},
		{"USR_1410",  "Issue the BIND command and then restart the Data Collector."},

		{"MSG_1411",  "DB2 request failed, no data returned. See the console log for detailed information."},
		{"EXP_1411",  ""},
		{"USR_1411",  ""},

		{"MSG_1412",  "Maximum number of 500 users reached or exceeded.\nWait until the number of users has decreased and then try again."},
		{"EXP_1412",  ""},
		{"USR_1412",  ""},

		{"MSG_1413",  "Returned data is too large. Request was canceled."},
		{"EXP_1413",  ""},
		{"USR_1413",  ""},

		{"MSG_1414",  "Request rejected. You tried to get history data but no history data has been collected yet.\nMake sure that the collection of history data is enabled and correctly configured."},
		{"EXP_1414",  ""},
		{"USR_1414",  ""},

		{"MSG_1415",  "Request rejected. You requested history data that no longer exists.\nSelect a more recent history snapshot."},
		{"EXP_1415",  ""},
		{"USR_1415",  ""},

		{"MSG_1416",  "Data Collector authorization exit returned error. Irrecoverable error."},
		{"EXP_1416",  "The authorization exit did not finish properly."},
		{"USR_1416",  "Check your authorization exit code and then try again."},

		{"MSG_1417",  "This function is not available. You need a DB2 PM license for it."},
		{"EXP_1417",  "You tried to use a feature that is only available if you purchase a full licence of DB2 PM."},
		{"USR_1417",  "Purchase a licence and then try again."},

		{"MSG_1418",  "The DB2 subsystem is not started or cannot communicate."},
		{"EXP_1418",  "The Data Collector is running but the monitored DB2 system is not responding."},
		{"USR_1418",  "Start the DB2 system and make sure that it is responding."},

		{"MSG_1419",  "Logon request failed. CAF Connect error."},
		{"EXP_1419",  "Your logon request could not be processed because the connection to CAF failed."},
		{"USR_1419",  "Verify your DB2 permissions and check the OS/390 system log for more information."},

		{"MSG_1420",  "Logon request failed. CAF Open error."},
		{"EXP_1420",  "Your logon request could not be processed because CAF reported an 'open' error."},
		{"USR_1420",  "Verify your DB2 permissions and check the OS/390 system log for more information."},

		{"MSG_1421",  "The maximum number of TCP/IP sessions specified in the Data Collector startup parameter was exceeded.\nClose one or more sessions or increase the startup parameter value."},
		{"EXP_1421",  ""},
		{"USR_1421",  ""},

		{"MSG_1422",  "DB2 out of memory. Memory/Subsystem returned no data.\nRestart your DB2 and make sure that enough memory is available."},
		{"EXP_1422",  ""},
		{"USR_1422",  ""},

		{"MSG_1423",  "Monitor trace class 1 not active. Member/Subsystem returned no data.\nEnable the monitor trace class 1 in the startup parameter and then try again."},
		{"EXP_1423",  ""},
		{"USR_1423",  ""},

		{"MSG_1424",  "You are not authorized to receive information of monitor trace class 2.\nAsk your administrator for the necessary privileges."},
		{"EXP_1424",  ""},
		{"USR_1424",  ""},

		{"MSG_1425",  "CAF Connect failed. Request rejected.\nCheck output data area for CAF return code and CAF reason code."},
		{"EXP_1425",  "The Data Collector could not verify your authorization because it could not to connect to CAF."},
		{"USR_1425",  "Consult the OS/390 system log for details."},

		{"MSG_1426",  "CAF Open failed. Request rejected.\nCheck output data area for CAF return code and CAF reason code."},
		{"EXP_1426",  "The Data Collector could not to verify your authorization because it could not open a CAF session."},
		{"USR_1426",  "Consult the OS/390 system log for details."},

		{"MSG_1427",  "CRDSTCM contains no DEST(OPX) where one was expected."},
		{"EXP_1427",  "The START TRACE command sent to the Data Collector did not contain a DEST(OPX) section, which is necessary to perform this operation."},
		{"USR_1427",  "Add this section to your command or have it generated."},

		{"MSG_1428",  "Invalid DSORG. See LOG."},
		{"EXP_1428",  "You wrote to a data set in a mode that is not valid, for example, 'Append' although no data set is present."},
		{"USR_1428",  "Use the right mode when writing to a data set.  The mode depends on whether a data set is present."},

		{"MSG_1429",  "Invalid RECFM. See LOG."},
		{"EXP_1429",  ""},
		{"USR_1429",  ""},

		{"MSG_1430",  "Invalid LRECL. See LOG."},
		{"EXP_1430",  ""},
		{"USR_1430",  ""},

		{"MSG_1431",  "Dynalloc error in SMS environment. See LOG."},
		{"EXP_1431",  ""},
		{"USR_1431",  ""},

		{"MSG_1432",  "Data set not cataloged. See LOG.\nCatalog the data set and then try again."},
		{"EXP_1432",  ""},
		{"USR_1432",  ""},

		{"MSG_1433",  "Data set already exists. See LOG.\nTry another disposition mode like 'Append' or 'Overwrite'."},
		{"EXP_1433",  ""},
		{"USR_1433",  ""},

		{"MSG_1434",  "Catalog error. See LOG."},
		{"EXP_1434",  ""},
		{"USR_1434",  ""},

		{"MSG_1435",  "Dynamic allocation error. See LOG"},
		{"EXP_1435",  ""},
		{"USR_1435",  ""},

		{"MSG_1436",  "Open error. See LOG."},
		{"EXP_1436",  ""},
		{"USR_1436",  ""},

		{"MSG_1437",  "Buffer shortage. The Data Collector has reached the maximum number of API function calls it can handle simultaneaously.\nWait until monitoring has decreased and then try again."},
		{"EXP_1437",  ""},
		{"USR_1437",  ""},

		{"MSG_1438",  "Internal Data Collector error. Storage allocation for buffers failed."},
		{"EXP_1438",  ""},
		{"USR_1438",  ""},

		{"MSG_1439",  "History request denied. Snapshot not in history or overwritten.\nChoose another history time slot."},
		{"EXP_1439",  ""},
		{"USR_1439",  ""},

		{"MSG_1440",  "Information not available any more."},
		{"EXP_1440",  "The Data Collector has been restarted. The data for this application is lost and cannot be recovered."},
		{"USR_1440",  "Logoff and restart the Workstation Online Monitor."},

		{"MSG_1441",  "The client application has called a DB2PM API function without being logged in to the Data Collector."},
		{"EXP_1441",  ""},
		{"USR_1441",  ""},

		{"MSG_1442", "No snapshot data received from host."},
		{"EXP_1442", "The Data Collector did not return any data."},
		{"USR_1442", "Check if the Data Collector is started."},

		{"MSG_1443", "The instance is not connected to a DataCollector. Can't split it."},
		{"EXP_1443", "The Data Collector did not return any data."},
		{"USR_1443", "Check if the Data Collector is started."},

		{"MSG_1444", "DB2 is running out of memory."},
		{"EXP_1444", ""},
		{"USR_1444", ""},

		{"MSG_2100", "Unable to open Thread Details"},
		{"EXP_2100", "Unable to open Thread Details. Invalid Table data."},
		{"USR_2100", "Try again. If this problem persists, contact IBM or your service provider."},

		{"MSG_2500", "Not yet implemented.\n"},
		{"EXP_2500", ""},
		{"USR_2500", ""},

		{"MSG_3300", "Unable to open Thread Details"},
		{"EXP_3300", "Unable to open Thread Details. Invalid Table data."},
		{"USR_3300", "Try again. If this problem persists, contact IBM or your service provider."},

		{"MSG_3301", "Unable to cancel Thread"},
		{"EXP_3301", "Unable to cancel Thread. Invalid Table data."},
		{"USR_3301", "Close application and try again. If this problem persists, contact IBM or your service provider."},

		{"MSG_3302", "No Data Collector information"},
		{"EXP_3302", "Unable to receive the Data Collector information."},
		{"USR_3302", "Close application and try again. If this problem persists, contact IBM or your service provider."},

		{"MSG_3303", "The selected thread stopped or was terminated."},
		{"EXP_3303", ""},
		{"USR_3303", ""},

		{"MSG_3304", "Current Data Collector version supports single qualifiers only."},
		{"EXP_3304", "Multiple qualifiers are not supported by the DB2 PM Data Collector version installed on the host system."},
		{"USR_3304", "Update your host Data Collector to the latest version."},

		{"MSG_3500", "No Data Sharing Group Information."},
		{"EXP_3500", "Current Subsystem is not a Member of a Data Sharing Group."},
		{"USR_3500", ""},

		{"MSG_3501", "No history data available for given date and time."},
		{"EXP_3501", "Request rejected. There is no history data for the date and time specified. The data for the date and time specified may have been overwritten by more recent data."},
		{"USR_3501", "Wait a moment while new timestamp list is loaded, the oldest snapshot will be displayed."},

		{"MSG_3502", "No history data available."},
		{"EXP_3502", "Request rejected. There is no history data available."},
		{"USR_3502", "Try again later or restart Datacolletor with history option."},

		{"MSG_3503", "No data available."},
		{"EXP_3503", "The request cannot be processed because there is no data available."},
		{"USR_3503", "Possible reasons:\n - History request denied. Snapshot  was not present in history data or was  overwritten,  or no history data exists for the current Thread.\nChoose another history time slot.\n  - Thread stopped or was terminated.\n - No data exists for current filter and qualification criteria.\n Respecify the filters and qualification criteria, or choose a different snapshot."}

	};

	/**
	 * Called by the ListResourceBundle base class to get the raw pairs; it is protected because
	 * callers are meant to use the inherited getString and getObject methods and not read the
	 * array. The base class calls it lazily when the first lookup needs the map, and it does not
	 * call it again for that bundle instance. A subclass or locale variant that overrides it must
	 * return the same key/value shape, or the lookup map cannot be built.
	 */
	protected Object[][] getContents()
	{
		// Returns the shared static array itself and not a copy, so every instance of this bundle
		// reads the same rows. For example, two bundle objects created for different locales that
		// both fall back to this class build their maps from this same array.
		return contents;
	}
}
