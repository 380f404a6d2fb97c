/*
 * Holds the XML snippets a log view reads to lay out its tables, check filter input, parse
 * timestamps and build the process execution context menu. Each table snippet wraps a repeating
 * PMCluster in a PMPage and PMColumn. The cluster is keyed by one column, and each PMCounter maps
 * a result column (symbname) to a header text taken from LOG_NLS_CONST. The menu snippet joins the
 * menu ids and action command strings declared here, so an item's id, its command and its label
 * stay tied together only through these constants. Every value is built once, by string
 * concatenation, when the class is initialized.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.framework.db.log.DBC_DataSetIndex;
import com.ibm.db2pm.pwh.log.db.DBC_LoadLog;
import com.ibm.db2pm.pwh.log.db.DBC_LogDataSet;
import com.ibm.db2pm.pwh.log.db.DBC_ProcessLog;
import com.ibm.db2pm.pwh.log.db.DBC_StepLog;
import com.ibm.db2pm.pwh.uwo.log.db.DBC_DataSetIndex_UWO;

/**
 * Final and without methods, so it only serves constants. A non-abstract class can only implement
 * these DBC interfaces without bodies if they declare no abstract methods, and any constants they
 * do declare can be reached through this class.
 */
public final class LOG_XML_CONST implements DBC_LoadLog, DBC_ProcessLog,
		DBC_ProcessGroup, DBC_Process, DBC_Step, DBC_StepLog, DBC_LogDataSet,
		DBC_DataSetIndex, DBC_DataSetIndex_UWO {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	// Tables
	public static final String TABLE_PE_FOLDER =
			"<PMPage symbname=\"\" label=\"1\">"
			+ "<PMColumn>"
			+
			// label can be obtained from LOG_NLS_CONST class
			"<PMCluster symbname=\"" + "LOG_PE_F" + "\" clusterkey=\""
			+ "P_NAME" + "\" repeating=\"" + "y"
			+ "\" top=\"" + "5" + "\">"

			// Column for P_NAME
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "P_NAME" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_PE_FOLDER_P_NAME + "\"> </PMCounter>"

			// Column for PG_NAME
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "PG_NAME" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_PE_FOLDER_PG_NAME + "\"> </PMCounter>"

			// Column for PL_STARTTS
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "PL_STARTTS" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_PE_FOLDER_START + "\"> </PMCounter>"

			// Column for PL_STOPTS
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "PL_STOPTS" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_PE_FOLDER_STOP + "\"> </PMCounter>"

			// Column for PL_STATUS
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "PL_STATUS" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_PE_FOLDER_STATUS + "\"> </PMCounter>"

			// Hidden columns identifying the model object of a row
			+ "<PMCounter symbname=\"" + "pwh_model_id"
			+ "\" label=\"\"> </PMCounter>"

			+ "<PMCounter symbname=\"" + "child_model_id"
			+ "\" label=\"\"> </PMCounter>"

			+ "<PMCounter symbname=\"" + "object_id" + "\" label=\"\"> </PMCounter>"

			+ "<PMCounter symbname=\"" + "object_type" + "\" label=\"\"> </PMCounter>"

			+ "</PMCluster>" + "</PMColumn>" + "</PMPage>";

	/**
	 * Step execution folder table: a cluster LOG_SE_F keyed by S_NAME, with the step name and the
	 * SL_ start, stop and status columns. Unlike the process execution table it has no hidden
	 * model-id columns, so its rows carry no pwh_model_id, child_model_id, object_id or
	 * object_type values.
	 */
	public static final String TABLE_SE_FOLDER =
			"<PMPage symbname=\"\" label=\"1\">"
			+ "<PMColumn>"
			+
			// label can be obtained from LOG_NLS_CONST class
			"<PMCluster symbname=\"" + "LOG_SE_F" + "\" clusterkey=\""
			+ "S_NAME" + "\" repeating=\"" + "y"
			+ "\" top=\"" + "4" + "\">"

			// Column for S_NAME
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "S_NAME" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_SE_FOLDER_S_NAME + "\"> </PMCounter>"

			// Column for SL_STARTTS
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "SL_STARTTS" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_SE_FOLDER_START + "\"> </PMCounter>"

			// Column for SL_STOPTS
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "SL_STOPTS" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_SE_FOLDER_STOP + "\"> </PMCounter>"

			// Column for SL_STATUS
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "SL_STATUS" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_SE_FOLDER_STATUS + "\"> </PMCounter>"

			+ "</PMCluster>" + "</PMColumn>" + "</PMPage>";

	/**
	 * Internal column holding the name of a step execution entity; it is not
	 * a column of a database table.
	 */
	public static final String INTERNAL_COLUMN_FOLDER_NAME = "name";

	/**
	 * The single column uses INTERNAL_COLUMN_FOLDER_NAME both as clusterkey and as counter
	 * symbname. A row for this table must therefore hold its value under "name", and changing that
	 * constant renames the key and the column together.
	 */
	public static final String TABLE_SE_ENTITY =
	"<PMPage symbname=\"\" label=\"1\">" + "<PMColumn>"
			+ "<PMCluster symbname=\"" + "LOG_SE_E"
			+ "\" clusterkey=\"" +
			INTERNAL_COLUMN_FOLDER_NAME + "\" repeating=\"" + "y"
			+ "\" top=\"" + "1" + "\">"

			// Column for internal name
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ INTERNAL_COLUMN_FOLDER_NAME + "\" label=\""
			+ LOG_NLS_CONST.TABLE_SE_ENTITY_NAME + "\"> </PMCounter>"

			+ "</PMCluster>" + "</PMColumn>" + "</PMPage>";

	/**
	 * Data set folder table keyed by DI_DSNAME: seven labeled DI_ columns, from name through
	 * creation timestamp. These are followed by the same four unlabeled columns as the process
	 * execution table, which let a selected row be traced back to its model object.
	 */
	public static final String TABLE_DS_FOLDER =
			"<PMPage symbname=\"\" label=\"1\">"
			+ "<PMColumn>"
			+
			// label can be obtained from LOG_NLS_CONST class
			"<PMCluster symbname=\"" + "LOG_DS_F" + "\" clusterkey=\""
			+ "DI_DSNAME" + "\" repeating=\"" + "y"
			+ "\" top=\"" + "4" + "\">"

			// Column for DI_DSNAME
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_DSNAME" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_NAME + "\"> </PMCounter>"

			// Column for DI_DESCRIPTION
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_DESCRIPTION" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_DESCRIPTION + "\"> </PMCounter>"

			// Column for DI_SIZE
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_SIZE" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_SIZE + "\"> </PMCounter>"

			// Column for DI_DATATYPE
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_DATATYPE" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_TYPE + "\"> </PMCounter>"

			// Column for DI_NOOFBLOCKS
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_NOOFBLOCKS" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_BLOCKS + "\"> </PMCounter>"

			// Column for DI_CREATOR
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_CREATOR" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_CREATOR + "\"> </PMCounter>"

			// Column for DI_CREATIONTS
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_CREATIONTS" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_CREATIONTS + "\"> </PMCounter>"

			// Hidden columns identifying the model object of a row
			+ "<PMCounter symbname=\"" + "pwh_model_id"
			+ "\" label=\"\"> </PMCounter>"

			+ "<PMCounter symbname=\"" + "child_model_id"
			+ "\" label=\"\"> </PMCounter>"

			+ "<PMCounter symbname=\"" + "object_id"
			+ "\" label=\"\"> </PMCounter>"

			+ "<PMCounter symbname=\"" + "object_type"
			+ "\" label=\"\"> </PMCounter>"

			+ "</PMCluster>" + "</PMColumn>" + "</PMPage>";

	/**
	 * Variant of TABLE_DS_FOLDER with cluster symbname LOG_DS_F_MP. It drops DI_NOOFBLOCKS,
	 * DI_CREATOR and DI_CREATIONTS, adds DI_DBPARTITIONNUM, and labels DI_SIZE with
	 * TABLE_DS_FOLDER_SIZE_MP instead of TABLE_DS_FOLDER_SIZE. Its key and its four hidden columns
	 * match the non-MP table.
	 */
	public static final String TABLE_DS_FOLDER_MP =
			"<PMPage symbname=\"\" label=\"1\">"
			+ "<PMColumn>"
			+
			// label can be obtained from LOG_NLS_CONST class
			"<PMCluster symbname=\"" + "LOG_DS_F_MP" + "\" clusterkey=\""
			+ "DI_DSNAME" + "\" repeating=\"" + "y"
			+ "\" top=\"" + "5" + "\">"

			// Column for DI_DSNAME
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_DSNAME" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_NAME + "\"> </PMCounter>"

			// Column for DI_DESCRIPTION
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_DESCRIPTION" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_DESCRIPTION + "\"> </PMCounter>"

			// Column for DI_SIZE
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_SIZE" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_SIZE_MP + "\"> </PMCounter>"

			// Column for DI_DATATYPE
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_DATATYPE" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_TYPE + "\"> </PMCounter>"

			// Column for DI_DBPARTITIONNUM
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "DI_DBPARTITIONNUM" + "\" label=\""
			+ LOG_NLS_CONST.TABLE_DS_FOLDER_PARTITIONNUM + "\"> </PMCounter>"

			// Hidden columns identifying the model object of a row
			+ "<PMCounter symbname=\"" + "pwh_model_id"
			+ "\" label=\"\"> </PMCounter>"

			+ "<PMCounter symbname=\"" + "child_model_id"
			+ "\" label=\"\"> </PMCounter>"

			+ "<PMCounter symbname=\"" + "object_id"
			+ "\" label=\"\"> </PMCounter>"

			+ "<PMCounter symbname=\"" + "object_type"
			+ "\" label=\"\"> </PMCounter>"

			+ "</PMCluster>" + "</PMColumn>" + "</PMPage>";

	/**
	 * Load log table keyed by LL_INSERTEDBY. LL_INSERTEDBY and LL_ID get widthType 1, while the
	 * start, stop and load type columns get 2. LL_ID is shown under the step log label and
	 * LL_LOADTYPE under the report type label, so the headers do not repeat the column names.
	 */
	public static final String TABLE_TIME_ASSIST =
			"<PMPage symbname=\"\" label=\"1\">"
			+ "<PMColumn>"
			+
			"<PMCluster symbname=\"" + "TIME_ASSIST_LAYOUT_TABLE"
			+ "\" clusterkey=\"" + "LL_INSERTEDBY"
			+ "\" repeating=\"" + "y" + "\" top=\"" + "5" + "\">"

			+ "<PMCounter widthType=\"" + "1" + "\" symbname=\""
			+ "LL_INSERTEDBY" + "\" label=\""
			+ LOG_NLS_CONST.TIME_ASSIST_LOADED_BY + "\"> </PMCounter>"

			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "LL_STARTTS" + "\" label=\""
			+ LOG_NLS_CONST.TIME_ASSIST_TRACE_START + "\"> </PMCounter>"

			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "LL_STOPTS" + "\" label=\""
			+ LOG_NLS_CONST.TIME_ASSIST_TRACE_END + "\"> </PMCounter>"

			+ "<PMCounter widthType=\"" + "1" + "\" symbname=\""
			+ "LL_ID" + "\" label=\""
			+ LOG_NLS_CONST.TIME_ASSIST_STEP_LOG + "\"> </PMCounter>"

			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "LL_LOADTYPE" + "\" label=\""
			+ LOG_NLS_CONST.TIME_ASSIST_REPORT_TYPE + "\"> </PMCounter>"

			+ "</PMCluster>" + "</PMColumn>" + "</PMPage>";

	// Filter
	public static final String PG_NAME_FILTER_SYNTAX = "<FORMAT>"
			+ "<CHARACTER case=\"yes\" length=\"30\" set=\"%._"
			+ " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" />"
			+ "</FORMAT>";

	/**
	 * Same rules as PG_NAME_FILTER_SYNTAX: case="yes", at most 30 characters, and a set of
	 * letters, digits, space, dot, underscore and percent. The last two are the SQL LIKE wildcard
	 * characters, so patterns built from them pass this check.
	 */
	public static final String P_NAME_FILTER_SYNTAX = "<FORMAT>"
			+ "<CHARACTER case=\"yes\" length=\"30\" set=\"%._"
			+ " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" />"
			+ "</FORMAT>";

	/**
	 * Narrower than the name filters: at most 20 characters, letters plus underscore and percent
	 * only. Digits, space and dot are rejected in a status filter.
	 */
	public static final String P_STATUS_FILTER_SYNTAX = "<FORMAT>"
			+ "<CHARACTER case=\"yes\" length=\"20\" set=\"_%abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\" />"
			+ "</FORMAT>";

	/**
	 * Timestamp layout of 19 characters: a 4-digit YEAR up to 9999, "-", 2-digit MONTH up to 12,
	 * "-", DAY up to 31, "_", HOUR up to 23, ":", MINUTE up to 59, ":", SECOND up to 59. Only
	 * upper bounds are given, and DAY allows 31 for every month. The SEPERATOR element name is
	 * spelled as the format reader expects it here.
	 */
	public static final String DB_TIMESTAMP_SYNTAX = "<FORMAT  overwrite=\"yes\">"
			+ "<NUMBER length=\"4\" max=\"9999\"  name=\"YEAR\" /><SEPERATOR value=\"-\" name=\"Y_SEP_M\" />"
			+ "<NUMBER length=\"2\" max=\"12\" name=\"MONTH\" /><SEPERATOR value=\"-\" name=\"M_SEP_D\" />"
			+ "<NUMBER length=\"2\" max=\"31\" name=\"DAY\" /><SEPERATOR value=\"_\" name=\"DATE_SEP_TIME\" />"
			+ "<NUMBER length=\"2\" max=\"23\" name=\"HOUR\" /><SEPERATOR value=\":\" name=\"H_SEP_M\" />"
			+ "<NUMBER length=\"2\" max=\"59\" name=\"MINUTE\" /><SEPERATOR value=\":\" name=\"M_SEP_S\" />"
			+ "<NUMBER length=\"2\" max=\"59\" name=\"SECOND\" />"
			+ "</FORMAT>";

	// ButtonView Actions
	public static final String PROCESS_EXECUTION_PROGRESS_BUTTON_VIEW_ACTION = "processExecutionProgress.button.view";
	/**
	 * Command of the menu item with id MENU_PROCESS_EXECUTION_PROGRESS_DEL_ID, shown with the
	 * delete file label; it is the first item in the menu.
	 */
	public static final String PROCESS_EXECUTION_PROGRESS_BUTTON_DEL_ACTION = "processExecutionProgress.button.del";
	/**
	 * Command of the item with id MENU_PROCESS_EXECUTION_PROGRESS_STOP_ID, shown with the stop
	 * step label.
	 */
	public static final String PROCESS_EXECUTION_PROGRESS_BUTTON_STOP_ACTION = "processExecutionProgress.button.stop";
	/**
	 * Command of the item with id MENU_PROCESS_EXECUTION_PROGRESS_OPEN_STEP_ID. It shares
	 * PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_LABEL with the fileset item, so only the command
	 * string tells the two open items apart.
	 */
	public static final String PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_STEP_ACTION = "processExecutionProgress.button.open.step";
	/**
	 * Command of the item with id MENU_PROCESS_EXECUTION_PROGRESS_OPEN_FILE_ID, the second item
	 * labeled with the open label.
	 */
	public static final String PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_FILESET_ACTION = "processExecutionProgress.button.open.fileset";

	// Menu Ids
	public static final String MENU_PROCESS_EXECUTION_PROGRESS_ID = "0";
	/**
	 * Item ids are the root id, a dot and a digit, so with the root "0" this one is "0.1".
	 * Changing the root id renames all five item ids at once.
	 */
	public static final String MENU_PROCESS_EXECUTION_PROGRESS_VIEW_ID = MENU_PROCESS_EXECUTION_PROGRESS_ID
			+ "." + "1";
	/**
	 * Resolves to "0.2". In the menu definition the items appear in concatenation order (delete,
	 * open step, open fileset, stop, view), not in id order, so id 2 comes first and id 1 comes
	 * last.
	 */
	public static final String MENU_PROCESS_EXECUTION_PROGRESS_DEL_ID = MENU_PROCESS_EXECUTION_PROGRESS_ID
			+ "." + "2";
	/**
	 * Resolves to "0.3", paired with PROCESS_EXECUTION_PROGRESS_BUTTON_STOP_ACTION as the fourth
	 * item.
	 */
	public static final String MENU_PROCESS_EXECUTION_PROGRESS_STOP_ID = MENU_PROCESS_EXECUTION_PROGRESS_ID
			+ "." + "3";
	/**
	 * Resolves to "0.4", paired with PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_STEP_ACTION as the
	 * second item.
	 */
	public static final String MENU_PROCESS_EXECUTION_PROGRESS_OPEN_STEP_ID = MENU_PROCESS_EXECUTION_PROGRESS_ID
			+ "." + "4";
	/**
	 * Resolves to "0.5", paired with PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_FILESET_ACTION as the
	 * third item. The constant says FILE while its action says FILESET.
	 */
	public static final String MENU_PROCESS_EXECUTION_PROGRESS_OPEN_FILE_ID = MENU_PROCESS_EXECUTION_PROGRESS_ID
			+ "." + "5";

	// Menu definition
	public static final String MENU_PROCESS_EXECUTION_PROGRESS = "<Menu "
			+ "menuID" + "=\"" + MENU_PROCESS_EXECUTION_PROGRESS_ID + "\">"
			+ "process execution progress" + "<Item "
			+ "menuID" + "=\"" + MENU_PROCESS_EXECUTION_PROGRESS_DEL_ID
			+ "\" " + "actionCommand" + "=\""
			+ PROCESS_EXECUTION_PROGRESS_BUTTON_DEL_ACTION + "\">"
			+ LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_DELETE_FILE_LABEL
			+ "</Item>" +

			"<Item " + "menuID" + "=\""
			+ MENU_PROCESS_EXECUTION_PROGRESS_OPEN_STEP_ID + "\" "
			+ "actionCommand" + "=\""
			+ PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_STEP_ACTION + "\">"
			+ LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_LABEL
			+ "</Item>"

			+ "<Item " + "menuID" + "=\""
			+ MENU_PROCESS_EXECUTION_PROGRESS_OPEN_FILE_ID + "\" "
			+ "actionCommand" + "=\""
			+ PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_FILESET_ACTION + "\">"
			+ LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_LABEL
			+ "</Item>" +

			"<Item " + "menuID" + "=\""
			+ MENU_PROCESS_EXECUTION_PROGRESS_STOP_ID + "\" "
			+ "actionCommand" + "=\""
			+ PROCESS_EXECUTION_PROGRESS_BUTTON_STOP_ACTION + "\">"
			+ LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_STOP_STEP_LABEL
			+ "</Item>"

			+ "<Item " + "menuID" + "=\""
			+ MENU_PROCESS_EXECUTION_PROGRESS_VIEW_ID + "\" "
			+ "actionCommand" + "=\""
			+ PROCESS_EXECUTION_PROGRESS_BUTTON_VIEW_ACTION + "\">"
			+ LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_VIEW_FILE_LABEL
			+ "</Item>" + "</Menu>";

	// Tables
	public static final String TABLE_SE_CRD_DETAIL =
			"<PMPage symbname=\"\" label=\"1\">"
			+ "<PMColumn>"
			+
			// label can be obtained from LOG_NLS_CONST class
			"<PMCluster symbname=\"" + "LOG_SE_CRD_DETAIL_E" + "\" clusterkey=\""
			+ "SL_DETAIL_KEY" + "\" repeating=\"" + "y"
			+ "\" top=\"" + "2" + "\">"

			// Column for SL_DETAIL_KEY
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "SL_DETAIL_KEY" + "\" label=\""
			+ LOG_NLS_CONST.STEP_EXECUTION_COLUMN_LABEL_CRDS_DETAIL_KEY
			+ "\"> </PMCounter>"

			// Column for SL_DETAIL_VALUE
			+ "<PMCounter widthType=\"" + "2" + "\" symbname=\""
			+ "SL_DETAIL_VALUE" + "\" label=\""
			+ LOG_NLS_CONST.STEP_EXECUTION_COLUMN_LABEL_CRDS_DETAIL_VALUE
			+ "\"> </PMCounter>" + "</PMCluster>" + "</PMColumn>"
			+ "</PMPage>";

}
