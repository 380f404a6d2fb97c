/*
 * Holds one connection header event record as plain fields with getters and setters, and writes
 * selected fields to the database through a DBE_EvmConnHeader owned by each instance. The
 * connection time also serves as the event time and is returned by getEvent_time. tableInsert
 * combines these fields with the log id from a static EventRecordHeader getter and the partition
 * number from the inherited header.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_EvmConnHeader;

import java.sql.Connection;
import java.sql.Timestamp;

public class ConnHeaderEvent extends EventRecordHeader {
	
	/**
	 * Numeric fields default to zero and string and timestamp fields to null; these defaults are
	 * what tableInsert writes for any setter that was never called.
	 */
	private long		client_pid	= 0, agent_id = 0;
	private String		appl_id, sequence_no;
	private Timestamp	conn_time;
	private int			codepage_id	= 0, country_code = 0, client_platform = 0, client_protocol = 0;
	private String		corr_token, appl_name, auth_id, execution_id, client_nname, client_db_alias, client_prdid;
	
	// reference to access the Db-class
	private DBE_EvmConnHeader	DBE_ConnHeader = null;
	
	
public ConnHeaderEvent() {
  super();
  // Unlike the buffer pool event, the helper here is an instance field, so each record has its own
  // DBE_EvmConnHeader.
  DBE_ConnHeader = new DBE_EvmConnHeader();
}


// ----------------------------------------
// get methods of the private members
// ----------------------------------------

public long getAgent_id() {
	return agent_id;
}


public String getAppl_id() {
	return appl_id;
}


public String getAppl_name() {
	return appl_name;
}


public String getAuth_id() {
	return auth_id;
}


public String getClient_db_alias() {
	return client_db_alias;
}


public String getClient_nname() {
	return client_nname;
}


public long getClient_pid() {
	return client_pid;
}


public int getClient_platform() {
	return client_platform;
}


public String getClient_prdid() {
	return client_prdid;
}


public int getClient_protocol() {
	return client_protocol;
}


public int getCodepage_id() {
	return codepage_id;
}


public Timestamp getConn_time() {
	return conn_time;
}


public String getCorr_token() {
	return corr_token;
}


public int getCountry_code() {
	return country_code;
}


public Timestamp getEvent_time() {
  // Returns conn_time, so setConn_time is the only way to set this event's time; there is no
  // separate event time field.
  return this.conn_time;
}


public String getExecution_id() {
	return execution_id;
}


public String getSequence_no() {
	return sequence_no;
}


// ----------------------------------------
// set methods of the private members
// ----------------------------------------

public void setAgent_id(long newAgent_id) {
	this.agent_id = newAgent_id;
}


public void setAppl_id(String newAppl_id) {
	this.appl_id = newAppl_id;
}


public void setAppl_name(String newAppl_name) {
	this.appl_name = newAppl_name;
}


public void setAuth_id(String newAuth_id) {
	this.auth_id = newAuth_id;
}


public void setClient_db_alias(String newClient_db_alias) {
	this.client_db_alias = newClient_db_alias;
}


public void setClient_nname(String newClient_nname) {
	this.client_nname = newClient_nname;
}


public void setClient_pid(long newClient_pid) {
	this.client_pid = newClient_pid;
}


public void setClient_platform(int newClient_platform) {
	this.client_platform = newClient_platform;
}


public void setClient_prdid(String newClient_prdid) {
	this.client_prdid = newClient_prdid;
}


public void setClient_protocol(int newClient_protocol) {
	this.client_protocol = newClient_protocol;
}


public void setCodepage_id(int newCodepage_id) {
	this.codepage_id = newCodepage_id;
}


public void setConn_time(Timestamp newConn_time) {
	// getEvent_time returns this same value, and tableInsert writes it as the last insert
	// argument.
	this.conn_time = newConn_time;
}


public void setCorr_token(String newCorr_token) {
	this.corr_token = newCorr_token;
}


public void setCountry_code(int newCountry_code) {
	this.country_code = newCountry_code;
}


public void setExecution_id(String newExecution_id) {
	this.execution_id = newExecution_id;
}


public void setSequence_no(String newSequence_no) {
	this.sequence_no = newSequence_no;
}


/** This method accesses the database table related to this event type
 * and inserts the event data into the table.
 * Values from the EVMON header are taken from the super class.
 */
public void tableInsert(Connection con) throws DBE_Exception {
  
  // test if this reference is still valid
  if (con == null)
    throw new DBE_Exception(null, PwhUwoServer_String.getString("NO_DB_CONNECTION")); //$NON-NLS-1$
  
  // The arguments are positional: log id, agent id, application id, application name, client
  // process id, partition number, client database alias, connection time. Their order must match
  // DBE_EvmConnHeader.insert, and any DBE_Exception it throws reaches the caller. A null
  // connection has already been rejected above with the localized NO_DB_CONNECTION message.
  this.DBE_ConnHeader.insert(con, EventRecordHeader.getLL_ID(), this.agent_id, this.appl_id, this.appl_name, this.client_pid, super.getPartition_number(), this.client_db_alias, this.conn_time); 
  
}


}
