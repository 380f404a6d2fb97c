/*
 * Holds the statement details of one activity and writes them as one row through a
 * DBE_EvmActivityStmt access object created in the constructor. Numeric fields start at -1,
 * strings at an empty string, and timestamps and Blobs at null; tableInsert writes whatever each
 * holds, after the inherited getLL_ID and getPartition_number. Unlike ActivityEvent, getEvent_time
 * returns the activation timestamp alone, so it can return null but never throws.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.excp.EVM_SQLM_CONST;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_EvmActivityStmt;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.Timestamp;

public class ActivityStmtEvent extends EventRecordHeader implements EVM_SQLM_CONST {
  public final static String COPYRIGHT = 
    "Licensed Materials - Property of IBM" + "\n" + 
    "5724-F89" + "\n" +
    "5724-F90" + "\n" +
    "5655-J49" + "\n" +
    "5655-J50" + "\n" +
    "5697-H82" + "\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009." + "\n";
  
  
  /*
   * **************************************************************************
   * Constants
   * **************************************************************************
   */
  private static final String EMPTYSTRING        = "";
  
  /*
   * **************************************************************************
   * Instance variables
   * **************************************************************************
   */
  
  /* Event table data */
  private String appl_id 						=  EMPTYSTRING;
  /**
   * appl_id, uow_id, activity_id, activity_secondary_id and activate_timestamp open the insert
   * arguments in the same order as in ActivityEvent.tableInsert.
   */
  private long uow_id 							=  -1;
  private long activity_id  					=  -1;
  private short activity_secondary_id 			=  -1;
  private Timestamp activate_timestamp		    =  null;
  /**
   * Blob fields keep the caller's reference, go to insert as is, and stay null if never set.
   */
  private Blob comp_env_desc                 	=  null;
  private String creator 						=  EMPTYSTRING ;
  private String package_name 					=  EMPTYSTRING ;
  private String package_version_id 			=  EMPTYSTRING ;
  private Blob section_env                   	=  null;
  private long section_number 					=  -1;
  private Timestamp stmt_first_use_time		    =  null;
  private long stmt_isolation   				=  -1;
  private Timestamp stmt_last_use_time			=  null;
  private long stmt_lock_timeout  				=  -1;
  private long stmt_nest_level  				=  -1;
  private long stmt_pkgcache_id  				=  -1;
  private long stmt_query_id  					=  -1;
  private long stmt_source_id 					=  -1;
  private long stmt_type 						=  -1;
  /**
   * Defaults to an empty string rather than null, so an unset text is passed to insert as empty.
   */
  private String stmt_text 						=  EMPTYSTRING;
  
  /* Event table DB access object */
  private DBE_EvmActivityStmt    		   DBE_ActivityStmt     = null;

  	/*
  	 * **************************************************************************
  	 * Constructors
  	 * **************************************************************************
  	 */

  	/**
  	 * Constructor for the class <code>ActivityStmtEvent</code>.
  	 */
    public ActivityStmtEvent(TraceRouter2 trc, PEInstanceData inst) {
	  // The field is private and has no setter, so this access object stays in place for the
	  // event's whole life.
	  DBE_ActivityStmt = new DBE_EvmActivityStmt(trc, inst);
  }
  
  
  /**
   * @return  the activation timestamp of the event
   */
  public Timestamp getEvent_time() {
	  	// Nothing is compared, so a null activate_timestamp comes back as null instead of raising
	  	// an exception.
	  	return getActivate_timestamp();
  }
  /**
   * Insert the event fields into the subject event table.
   *
   * @param   con          The database connection object
   *
   * @throws  DBE_Exception Database access error.
   */
  public void tableInsert(Connection con) throws DBE_Exception {
    /* check the parms */
    if (con == null) {
      // Thrown before the access object is touched, so no insert is attempted without a
      // connection.
      throw new DBE_Exception(null, PwhUwoServer_String.getString("NO_DB_CONNECTION"));
    }

    // Arguments are positional and follow the parameter order of DBE_EvmActivityStmt.insert; the
    // stmt_ longs from stmt_lock_timeout through stmt_type sit side by side, so swapping two still
    // compiles but misplaces columns.
    DBE_ActivityStmt.insert(con, getLL_ID(), getPartition_number(),
    		appl_id ,
    		uow_id,
    		activity_id,
    		activity_secondary_id,
    		activate_timestamp,
    		comp_env_desc,
    		creator,
    		package_name, 
    		package_version_id,
    		section_env, 
    		section_number,
    		stmt_first_use_time, 
    		stmt_isolation,
    		stmt_last_use_time,
    		stmt_lock_timeout,
    		stmt_nest_level, 
    		stmt_pkgcache_id, 
    		stmt_query_id,
    		stmt_source_id, 
    		stmt_type,
    		stmt_text);

  }


	public java.sql.Timestamp getActivate_timestamp() {
		return activate_timestamp;
	}


	public void setActivate_timestamp(java.sql.Timestamp activate_timestamp) {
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


	/**
	 * Takes a short like the field; a caller holding a wider id must narrow it first.
	 */
	public void setActivity_secondary_id(short activity_secondary_id) {
		this.activity_secondary_id = activity_secondary_id;
	}


	public String getAppl_id() {
		return appl_id;
	}


	public void setAppl_id(String appl_id) {
		this.appl_id = appl_id;
	}


	public String getCreator() {
		return creator;
	}


	public void setCreator(String creator) {
		this.creator = creator;
	}


	public String getPackage_name() {
		return package_name;
	}


	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}


	public String getPackage_version_id() {
		return package_version_id;
	}


	public void setPackage_version_id(String package_version_id) {
		this.package_version_id = package_version_id;
	}


	public long getSection_number() {
		return section_number;
	}


	public void setSection_number(long section_number) {
		this.section_number = section_number;
	}


	public java.sql.Timestamp getStmt_first_use_time() {
		return stmt_first_use_time;
	}


	public void setStmt_first_use_time(java.sql.Timestamp stmt_first_use_time) {
		this.stmt_first_use_time = stmt_first_use_time;
	}


	public long getStmt_isolation() {
		return stmt_isolation;
	}


	public void setStmt_isolation(long stmt_isolation) {
		this.stmt_isolation = stmt_isolation;
	}


	public java.sql.Timestamp getStmt_last_use_time() {
		return stmt_last_use_time;
	}


	public void setStmt_last_use_time(java.sql.Timestamp stmt_last_use_time) {
		this.stmt_last_use_time = stmt_last_use_time;
	}


	public long getStmt_lock_timeout() {
		return stmt_lock_timeout;
	}


	public void setStmt_lock_timeout(long stmt_lock_timeout) {
		this.stmt_lock_timeout = stmt_lock_timeout;
	}


	public long getStmt_nest_level() {
		return stmt_nest_level;
	}


	public void setStmt_nest_level(long stmt_nest_level) {
		this.stmt_nest_level = stmt_nest_level;
	}


	public long getStmt_pkgcache_id() {
		return stmt_pkgcache_id;
	}


	public void setStmt_pkgcache_id(long stmt_pkgcache_id) {
		this.stmt_pkgcache_id = stmt_pkgcache_id;
	}


	public long getStmt_query_id() {
		return stmt_query_id;
	}


	public void setStmt_query_id(long stmt_query_id) {
		this.stmt_query_id = stmt_query_id;
	}


	public long getStmt_source_id() {
		return stmt_source_id;
	}


	public void setStmt_source_id(long stmt_source_id) {
		this.stmt_source_id = stmt_source_id;
	}


	public String getStmt_text() {
		return stmt_text;
	}


	/**
	 * Any string is stored, null included, and a null replaces the empty default that insert would
	 * otherwise receive.
	 */
	public void setStmt_text(String stmt_text) {
		this.stmt_text = stmt_text;
	}


	public long getStmt_type() {
		return stmt_type;
	}


	public void setStmt_type(long stmt_type) {
		this.stmt_type = stmt_type;
	}


	public long getUow_id() {
		return uow_id;
	}


	public void setUow_id(long uow_id) {
		this.uow_id = uow_id;
	}


	public Blob getComp_env_desc() {
		return comp_env_desc;
	}


	/**
	 * Sets comp_env_desc, the first of the two Blobs passed to insert, right after
	 * activate_timestamp.
	 */
	public void setComp_env_desc(Blob compilation_env_desc) {
		this.comp_env_desc = compilation_env_desc;
	}


	public Blob getSection_env() {
		return section_env;
	}


	/**
	 * The stored reference becomes the section_env argument, the second Blob in the insert, placed
	 * between package_version_id and section_number.
	 */
	public void setSection_env(Blob section_env) {
		this.section_env = section_env;
	}
	
}
