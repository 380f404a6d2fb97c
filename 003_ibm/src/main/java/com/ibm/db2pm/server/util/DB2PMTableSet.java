/*
 * Groups monitor tables by category and holds one DB2PMTable object per table name, built by init
 * from the static name table. Row i of tableSet is a category name followed by its table names,
 * and vecSet[i] holds the objects for those tables. The delete, drop, create and exist methods
 * find a category through getList and apply the table operation with a caller-supplied prefix, so
 * init must run first.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.util.Vector;

class DB2PMTableSet {

	private static Vector[] vecSet;

	private static String [][] tableSet = 
	{ 
		{"STATISTICS",		"COLLECTED",		"DB2",				"DBASE",				"TABLESPACE",		"BUFFERPOOL",     "DBLOCKLIST"},
		{"DYNAMICSTATEMENTCACHE",	"DYNSQL"},
		{"THREAD",					"APPL",       "SUBSECTION"},
		{"SYSTEMPARAMETER", "DBMCFG", "DBCFG"},
		{"LOCKINGCONFLICTS", "APPLLOCKLIST", "LOCKWAIT", "LOCK"}
	};

	public static void init(Connection con)
	{
		vecSet = new Vector[tableSet.length];

		for (int i = 0; i < tableSet.length; i++)  
		{
			vecSet[i] = new Vector();
			for (int j = 1; j < tableSet[i].length; j++) 	
			{
				try {
					// A table whose construction throws is traced and skipped, so a vector can
					// hold fewer entries than its row names, and the trace below prints either
					// way.
					vecSet[i].addElement(new DB2PMTable(con,tableSet[i][j]));
				} catch (Exception e) {
					SPTraceRouter.println("DB2PMTableSet.init()",3,"Exception "+e);
				}
				SPTraceRouter.println("DB2PMTableSet.init()",3,"Object added to vector");
			}	
		}
	}
	
	public static Vector getList(String sCat)
	{
		for (int i = 0; i < tableSet.length; i++) {
			// Matches by substring of the category name and the first row wins; for example,
			// getList("STAT") returns vecSet[0], the STATISTICS list.
			if (tableSet[i][0].indexOf(sCat) != -1) 
				return vecSet[i];
		}
		return null;
	}
	
	public static int delete(String sCat, String strPref)
	{
		int nRc=0;
		DB2PMTable aTab;
		Vector aTabList;
		aTab=null;aTabList=null;
		aTabList = getList(sCat);
		for (int i = 0; i < aTabList.size(); i++) {
			aTab = (DB2PMTable)aTabList.elementAt(i);
			nRc = aTab.delete(strPref);
		}
		// Only the return code of the last table in the list reaches the caller, and the same
		// holds for drop and create.
		return nRc;
	}

	public static int drop(String sCat, String strPref)
	{
		int nRc=0;
		DB2PMTable aTab;
		Vector aTabList;
		aTab=null;aTabList=null;
		aTabList = getList(sCat);
		for (int i = 0; i < aTabList.size(); i++) {
			aTab = (DB2PMTable)aTabList.elementAt(i);
			nRc = aTab.drop(strPref);
		}
		return nRc;
	}
	public static int create(String sCat, String strPref)
	{
		int nRc=0;
		DB2PMTable aTab;
		Vector aTabList;
		aTab=null;aTabList=null;
		aTabList = getList(sCat);
		for (int i = 0; i < aTabList.size(); i++) {
			aTab = (DB2PMTable)aTabList.elementAt(i);
			nRc = aTab.create(strPref);
		}
		return nRc;
	}

	public static boolean exist(String sCat, String strPref)
	{
		boolean bExist=true;
		DB2PMTable aTab;
		Vector aTabList;
		aTab=null;aTabList=null;
		aTabList = getList(sCat);
		// Only the first table of the category is tested.
		aTab = (DB2PMTable)aTabList.elementAt(0);
		bExist = aTab.exist(strPref);
		return bExist;
	}
}
