package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;

/**
 * Header record for one database: name, path, connect time and stop time. db_name and db_path
 * start as empty strings; the timestamps start as null.
 */
public class DBHeaderEvent extends EventRecordHeader{

	private final static String COPYRIGHT =
		    "Licensed Materials - Property of Example Vendor\n" +
		    "5724-F89\n" +
		    "5724-F90\n" +
		    "5655-J49\n" +
		    "5655-J50\n" +
		    "5697-H82\n" +
		    "\n" +
		    "(C) Copyright Example Vendor 1985, 2009.\n";

	
	private java.sql.Timestamp conn_time;
	
	private java.sql.Timestamp stop_time;
	
	private String db_name = "";
	private String db_path = "";
	
	/**
	 * @return Returns the conn_time.
	 */
	public java.sql.Timestamp getConn_time() {
		return conn_time;
	}

	/**
	 * @return Returns the db_name.
	 */
	public String getDb_name() {
		return db_name;
	}

	/**
	 * @return Returns the db_path.
	 */
	public String getDb_path() {
		return db_path;
	}

	/**
	 * @return Returns the stop_time.
	 */
	public java.sql.Timestamp getStop_time() {
		return stop_time;
	}

	/**
	 * @param newConn_time The conn_time to set.
	 */
	public void setConn_time(java.sql.Timestamp newConn_time) {
		conn_time = newConn_time;
	}

	/**
	 * @param newDb_name The db_name to set.
	 */
	public void setDb_name(String newDb_name) {
		db_name = newDb_name;
	}

	/**
	 * @param newDb_path The db_path to set.
	 */
	public void setDb_path(String newDb_path) {
		db_path = newDb_path;
	}

	/**
	 * @param newStop_time The stop_time to set.
	 */
	public void setStop_time(java.sql.Timestamp newStop_time) {
		stop_time = newStop_time;
	}
	
	public void tableInsert(Connection con) throws DBE_Exception {		
	}
	/**
	 * conn_time serves as this record's event time, so this returns null until setConn_time is
	 * called.
	 */
	public java.sql.Timestamp getEvent_time() {
		return conn_time;
	}


	
}
