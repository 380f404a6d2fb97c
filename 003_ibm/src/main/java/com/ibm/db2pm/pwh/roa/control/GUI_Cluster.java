/*
 * Holds the user's ROA selection as a GUIEntity tagged with the ROA domain. It renders the
 * selection for logging as one "KEY = value" line per field, each read through the inherited
 * getString lookup. Start and end marker lines frame the dump, and the header names the calling
 * thread, so dumps from several threads can be told apart in a shared log.
 */
package com.ibm.db2pm.pwh.roa.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;

// ----------------------------------------------------------------------- //
/**
 * Represents an object of the graphical user interface
 * to be used to specify the ROA functionality to be performed.
 */
public class GUI_Cluster
extends GUIEntity
implements
	DBC_Cluster
{
	/**
	 * The domain is set in the constructor, so each instance carries the ROA domain tag before any
	 * of its fields is filled.
	 */
	public GUI_Cluster() {
		domain = GE_DOMAIN_ROA;
	}

	@Override
	public String toString()
	{
		// Each value is read through getString, so a key that was never set is still printed with
		// whatever getString gives for it rather than skipped.
		StringBuilder sb = new StringBuilder();

		// The header carries the current thread name, for example "*** GUI_Cluster --- main <> "
		// when called on the main thread.
		sb.append("*** GUI_Cluster --- ").append( Thread.currentThread().getName() ).append( " <> " ).append( "\n" );

		// The label already ends in a colon and " = " is appended after it, so an id of 42 prints
		// as "object id:  = 42".
		sb.append( "object id: " ).append( " = " ).append( objectId ).append( "\n" );
		
		sb.append( "SCHEMA" ).append( " = " ).append( getString(             "SCHEMA" ) ).append( "\n" );
		sb.append( "INTERVAL_TSTAMP" ).append( " = " ).append( getString(             "INTERVAL_TSTAMP" ) ).append( "\n" );
		sb.append( "LOCAL_LOCATION" ).append( " = " ).append( getString(             "LOCAL_LOCATION" ) ).append( "\n" );
		sb.append( "GROUP_NAME" ).append( " = " ).append( getString(             "GROUP_NAME" ) ).append( "\n" );
		sb.append( "SUBSYSTEM_ID" ).append( " = " ).append( getString(             "SUBSYSTEM_ID" ) ).append( "\n" );
		sb.append( "MEMBER_NAME" ).append( " = " ).append( getString(             "MEMBER_NAME" ) ).append( "\n" );
		sb.append( "ROW_ID" ).append( " = " ).append( getString(             "ROW_ID" ) ).append( "\n" );

		sb.append("BEGIN_REC_TSTAMP").append(" = ").append( getString(             "BEGIN_REC_TSTAMP" ) ).append("\n");
		sb.append("END_REC_TSTAMP").append(" = ").append( getString(             "END_REC_TSTAMP" ) ).append("\n");

		sb.append( "WHERE_CLAUSE" ).append( " = " ).append( getString(              "WHERE_CLAUSE" ) ).append( "\n" );
		sb.append( "ORDER_CLAUSE" ).append( " = " ).append( getString(              "ORDER_CLAUSE" ) ).append( "\n" );
		
		sb.append( "ROA_ORDER_BY_ROT" ).append( " = " ).append( getString(              "ROA_ORDER_BY_ROT" ) ).append( "\n" );
		
		sb.append( "DB2PM_REL" ).append( " = " ).append( getString(              "DB2PM_REL" ) ).append( "\n" );
		sb.append( "DB2_REL" ).append( " = " ).append( getString(              "DB2_REL" ) ).append( "\n" );
		
		// These four location keys are also printed above, so each of them shows up twice in the
		// dump with the same value.
		sb.append( "LOCAL_LOCATION" ).append( " = " ).append( getString(              "LOCAL_LOCATION" ) ).append( "\n" );
		sb.append( "GROUP_NAME" ).append( " = " ).append( getString(              "GROUP_NAME" ) ).append( "\n" );
		sb.append( "SUBSYSTEM_ID" ).append( " = " ).append( getString(              "SUBSYSTEM_ID" ) ).append( "\n" );
		sb.append( "MEMBER_NAME" ).append( " = " ).append( getString(              "MEMBER_NAME" ) ).append( "\n" );

		sb.append( "REQ_LOCATION" ).append( " = " ).append( getString(              "REQ_LOCATION" ) ).append( "\n" );
		
		sb.append( "CONNECT_TYPE" ).append( " = " ).append( getString(              "CONNECT_TYPE" ) ).append( "\n" );
		sb.append( "CONNECT_ID" ).append( " = " ).append( getString(              "CONNECT_ID" ) ).append( "\n" );
		sb.append( "CORRNAME" ).append( " = " ).append( getString(              "CORRNAME" ) ).append( "\n" );
		sb.append( "CORRNUMBER" ).append( " = " ).append( getString(              "CORRNUMBER" ) ).append( "\n" );
		sb.append( "PLAN_NAME" ).append( " = " ).append( getString(              "PLAN_NAME" ) ).append( "\n" );
		sb.append( "PRIMAUTH" ).append( " = " ).append( getString(              "PRIMAUTH" ) ).append( "\n" );
		sb.append( "ORIGAUTH" ).append( " = " ).append( getString(              "ORIGAUTH" ) ).append( "\n" );
		
		sb.append( "INTERVAL_TIME" ).append( " = " ).append( getString(              "INTERVAL_TIME" ) ).append( "\n" );
		
		sb.append( "MAINPACK" ).append( " = " ).append( getString(              "MAINPACK" ) ).append( "\n" );
		sb.append( "THREAD_TYPE" ).append( " = " ).append( getString(              "THREAD_TYPE" ) ).append( "\n" );
		
		sb.append( "CLIENT_ENDUSER" ).append( " = " ).append( getString(              "CLIENT_ENDUSER" ) ).append( "\n" );
		sb.append( "CLIENT_WSNAME" ).append( " = " ).append( getString(              "CLIENT_WSNAME" ) ).append( "\n" );
		sb.append( "CLIENT_TRANSACTION" ).append( " = " ).append( getString(              "CLIENT_TRANSACTION" ) ).append( "\n" );
		
		// The closing marker shows where one dump ends when several are logged back to back.
		sb.append( "--- GUI_Cluster ***" ).append( "\n" );

		return sb.toString();
	}
}
