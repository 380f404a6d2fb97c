/*
 * Header record that EventMonitorFile.readHeader expects right after the stream header. It carries
 * the byte order, version, monitor name, codepage, country code, server product id, instance name
 * and node count. It has no event time, and its database insert does nothing.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;
import java.sql.Timestamp;

public class LogHeaderEvent  extends EventRecordHeader {

	public static final String COPYRIGHT=
		 "Licensed Materials - Property of Example Corp\n"
		 +"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
		 + "(C) Copyright Example Corp. 1985, 2009.\n";




//--------------------------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------------------------
	private  long byte_order   = 0     ;   // byte order of this evmon
	/**
	 * Version of the event monitor output, 0 until the reader sets it.
	 */
	private  long version           = 0     ;   // version   of this evmon

	/**
	 * Starts empty, and the constructor does not change it.
	 */
	private     String     event_monitor_name  = "";
	private     int     codepage_id         = 0 ;
	private     int     country_code        = 0 ;
	private     String     server_prdid        = "";
	private     String     server_instance_name= "";
	/**
	 * Defaults to one node, both here and in the constructor.
	 */
	private     long     num_nodes_in_db2_instance = 1 ;

	//--------------------------------------------------------------------------------------------------------------------------------------
	public  long getByte_order() {
		// Returned as a long, while EventStreamHeader keeps its byte order as an int.
		return byte_order;
	}
	public int getCodepage_id() {
		return codepage_id;
	}
	public int getCountry_code() {
		return country_code;
	}
	public String getEvent_monitor_name() {
		return event_monitor_name;
	}
	public long getNum_nodes_in_db2_instance() {
		return num_nodes_in_db2_instance;
	}
	public String getServer_instance_name() {
		return server_instance_name;
	}
	public String getServer_prdid() {
		return server_prdid;
	}
	public long getVersion() {
		return version;
	}

	public void setByte_order( long newByte_order ) {
		byte_order = newByte_order;
	}
	public void setCodepage_id( int newCodepage_id )  {
		codepage_id = newCodepage_id;
	}
	public void setCountry_code( int newCountry_code ) {
		country_code = newCountry_code;
	}
	public  void setEvent_monitor_name(String newEvent_monitor_name)
	{
		event_monitor_name =  newEvent_monitor_name;
	}
	public  void setNum_nodes_in_db2_instance( long newNum_nodes_in_db2_instance) {
		num_nodes_in_db2_instance = newNum_nodes_in_db2_instance;
	}
	public  void setServer_instance_name(String newServer_instance_name)  {
		server_instance_name =  newServer_instance_name;
	}
	public void setServer_prdid( String newServer_prdid ) {
		server_prdid = newServer_prdid;
	}
	public void setVersion( long newVersion ) {
		version = newVersion;
	}

	/**
	 * Sets server_instance_name to "DB2", replacing the empty initializer value. The other
	 * assignments repeat the field defaults.
	 */
	public LogHeaderEvent() {
		byte_order              = 0      ;   // byte order of this evmon
		version                 = 0      ;   // version   of this evmon
		codepage_id             = 0     ;
		country_code            = 0 ;
		num_nodes_in_db2_instance = 1 ;
		server_instance_name    = "DB2" ;
	}

	/**
	 * Always returns null, because a log header record has no event time.
	 */
	public  Timestamp getEvent_time() {
		return null;
	}



	/**
	 * Empty, so a log header is never written to the database by this method.
	 */
	public void tableInsert(Connection con)
	throws DBE_Exception {
	}

}
