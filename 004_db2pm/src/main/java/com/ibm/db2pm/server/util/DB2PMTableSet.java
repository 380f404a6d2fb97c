/*
 * Groups monitoring tables by function. Each row of a static name table holds a function name
 * followed by the tables it uses. init builds one DB2PMTable per table name into a static list
 * whose indexes match the rows. init must have completed before getList, delete, drop, create or
 * exist are called. Those methods look up a function's tables and apply one operation to each
 * table, passing the connection and LogPart through.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.util.ArrayList;

//		DB2PMTableSet
//
//		manage table set
//

class DB2PMTableSet {
	//first entry is the function name, the rest are its tables
	private static String tableSet[][] = {
		{"STATISTICS","COLLECTED","DB2", "DBASE", "TABLESPACE",
		"BUFFERPOOL", "DBLOCKLIST"},
		{"DYNAMICSTATEMENTCACHE", "DYNSQL"},
		{"THREAD", "APPL", "SUBSECTION"},
		{"SYSTEMPARAMETER", "DBMCFG", "DBCFG"},
		{"LOCKINGCONFLICTS", "APPLLOCKLIST", "LOCKWAIT", "LOCK",
		"APPLINLOCKCONF", "LOCKEDRES"},
		{"DB2C_APPLICATION", "DCS_APPLICATION"},
		{"DB2C_SYSTEM", "DCS_SYSTEM"}
	};

	/**
	 * One ArrayList of DB2PMTable per tableSet row, at the same index; null until init finishes.
	 */
	private static ArrayList listOfFunctions = null;

	//----------------------------------------------------------------------------
	//load
	public static void init(Connection con) throws Exception {
		// The list is assigned only after all tables are loaded, so a failure part way leaves it
		// null and a later call loads it again.
		if (listOfFunctions == null) {
			ArrayList newList = new ArrayList();
			for (int i=0;i<tableSet.length;i++) {
				ArrayList myList = new ArrayList();
				newList.add(myList);
				// x starts at 1 to skip the function name held in column 0.
				for (int x=1;x<tableSet[i].length;x++) {
					try {
						myList.add(new DB2PMTable(con,tableSet[i][x]));
					}
					catch (Exception e) {
						SPTraceRouter.println("DB2PMTableSet.init()", 3,
							"Exception "+e);
						// Rethrown after tracing, so the first table that fails to load aborts the
						// whole load.
						throw e;
					}
					SPTraceRouter.println("DB2PMTableSet.init()", 3,
					"Object added to listarray");
				}
			}
			listOfFunctions = newList;
		}
	}
	//----------------------------------------------------------------------------
	//tables of the given function
	public static ArrayList getList(String function) {
		for (int i=0;i<tableSet.length;i++) {
			// Matching is by substring, and the first row that matches wins. For example, "STAT"
			// finds STATISTICS and "APPLICATION" finds DB2C_APPLICATION.
			if (tableSet[i][0].indexOf(function) != -1) {
				return (ArrayList)listOfFunctions.get(i);
			}
		}
		return null;
	}
	//----------------------------------------------------------------------------
	public static int delete(Connection con, String function, String LogPart) {
		DB2PMTable myTable = null;
		ArrayList myList = getList(function);
		int i = 0;
		for (int j=0;j<myList.size(); j++) {
			myTable= (DB2PMTable)myList.get(j);
			// Tables are handled in list order. i is overwritten each time, so only the last
			// table's result is returned.
			i = myTable.delete( con, LogPart);
		}
		return i;
	}
	//----------------------------------------------------------------------------
	public static int drop(Connection con, String function, String LogPart) {
		DB2PMTable myTable= null;
		ArrayList myList = getList(function);
		int i=0;
		for (int j=0;j<myList.size(); j++) {
			myTable= (DB2PMTable)myList.get(j);
			// As in delete, only the drop result of the last table is returned.
			i = myTable.drop( con, LogPart);
		}
		return i;
	}
	//----------------------------------------------------------------------------
	public static int create(Connection con, String function, String LogPart) {
		DB2PMTable myTable = null;
		ArrayList myList = getList(function);
		int i = 0;
		for (int j=0;j<myList.size(); j++) {
			myTable= (DB2PMTable)myList.get(j);
			int rc = myTable.create(con, LogPart);
			// Every table is still created after a failure, because rc is only kept while i is
			// still 0.
			if (i == 0) i = rc;
		}
		// The first non-zero result is returned.
		return i;
	}
	//----------------------------------------------------------------------------
	//checks the first table of the function
	public static boolean exist(Connection con, String function, String LogPart) {
		DB2PMTable myTable = null;
		ArrayList myList = getList(function);
		myTable= (DB2PMTable)myList.get(0);

		return myTable.exist(con, LogPart);
	}
}
