/*
 * Holds the values of one activity value event record and writes them as one table row through a
 * DBE_EvmActivityVals helper that the constructor builds from the trace router and instance data.
 * Callers fill the fields through the setters and then call tableInsert with an open connection.
 * The record id and partition number come from the inherited EventRecordHeader state. The event
 * time this class reports is the activation timestamp, so it stays null until
 * setActivate_timestamp is called.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.excp.EVM_SQLM_CONST;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_EvmActivityVals;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.Timestamp;

public class ActivityValueEvent extends EventRecordHeader implements EVM_SQLM_CONST
{
  public static final String COPYRIGHT =
	"Licensed Materials - Property of Example Vendor\n" +
	"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82" +
	"\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	
	private static final String EMPTYSTRING          ="";

	
	private String appl_id                   = EMPTYSTRING;
	/**
	 * Numeric fields start at -1, so any of them the loader never sets is inserted as -1 rather
	 * than 0.
	 */
	private long uow_id                      =   -1;
	private long activity_id                 =   -1;
	private short  activity_secondary_id     =   -1;
	/**
	 * activate_timestamp and stmt_value_data start null and go to the insert unchanged if they are
	 * never set.
	 */
	private Timestamp activate_timestamp     = null;
	private long stmt_value_index            =   -1;
	private Clob stmt_value_data             = null;
	private long stmt_value_isnull           =   -1;
	private long stmt_value_isreopt          =   -1;
	private String stmt_value_type           = EMPTYSTRING;
	
	/**
	 * Built once in the constructor, and tableInsert relies on it; the one constructor always
	 * supplies it.
	 */
	private DBE_EvmActivityVals DBE_ActivityVals  = null;
	public ActivityValueEvent(TraceRouter2 trc, PEInstanceData inst)
	{
		super();
		DBE_ActivityVals = new DBE_EvmActivityVals(trc, inst);
	}

	/**
	 * Event time for this record is the activation timestamp, and it is null until
	 * setActivate_timestamp is called.
	 */
	@Override
	public Timestamp getEvent_time()
	{
		return getActivate_timestamp();
	}
	
	@Override
	public void tableInsert(Connection con) throws DBE_Exception
	{
		// A null connection is rejected with a DBE_Exception carrying the NO_DB_CONNECTION
		// message, before the helper is called.
		if ( con == null )
		{
		    throw new DBE_Exception(null, 
		            PwhUwoServer_String.getString("NO_DB_CONNECTION"));
		}
		// The argument order must match the parameters of DBE_EvmActivityVals.insert; here
		// activate_timestamp comes after stmt_value_index, which differs from the order the fields
		// are declared in.
		DBE_ActivityVals.insert(con, 
				getLL_ID(), 
				getPartition_number(),
		        appl_id,      
		        uow_id,                    
				activity_id,               
				activity_secondary_id,     
				stmt_value_index,          
				activate_timestamp,          
				stmt_value_data,           
				stmt_value_isnull,         
				stmt_value_isreopt,        
				stmt_value_type);           
	}
	
	public Timestamp getActivate_timestamp() {
		return activate_timestamp;
	}
	public void setActivate_timestamp(Timestamp activate_timestamp) {
		this.activate_timestamp = activate_timestamp;
	}
	public long getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(long activity_id) {
		this.activity_id = activity_id;
	}
	public short getActivity_secondary_id() {
		return activity_secondary_id;
	}
	public void setActivity_secondary_id(short activity_secondary_id) {
		this.activity_secondary_id = activity_secondary_id;
	}
	public String getAppl_id() {
		return appl_id;
	}
	public void setAppl_id(String appl_id) {
		this.appl_id = appl_id;
	}
	public long getUow_id() {
		return uow_id;
	}
	public void setUow_id(long uow_id) {
		this.uow_id = uow_id;
	}
	public Clob getStmt_value_data() {
		return stmt_value_data;
	}
	public void setStmt_value_data(Clob stmt_value_data) {
		this.stmt_value_data = stmt_value_data;
	}
	public long getStmt_value_index() {
		return stmt_value_index;
	}
	public void setStmt_value_index(long stmt_value_index) {
		this.stmt_value_index = stmt_value_index;
	}
	public long getStmt_value_isnull() {
		return stmt_value_isnull;
	}
	public void setStmt_value_isnull(long stmt_value_isnull) {
		this.stmt_value_isnull = stmt_value_isnull;
	}
	public long getStmt_value_isreopt() {
		return stmt_value_isreopt;
	}
	public void setStmt_value_isreopt(long stmt_value_isreopt) {
		this.stmt_value_isreopt = stmt_value_isreopt;
	}
	public String getStmt_value_type() {
		return stmt_value_type;
	}
	public void setStmt_value_type(String value_type) {
		stmt_value_type = value_type;
	}

}
