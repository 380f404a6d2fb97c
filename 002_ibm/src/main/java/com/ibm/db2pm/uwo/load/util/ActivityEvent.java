/*
 * Holds one activity record from the event monitor and writes it as one table row through a
 * DBE_EvmActivity access object. Every numeric field starts at -1, every string at an empty
 * string, and every timestamp and Blob at null, until a setter fills it. A caller builds the event
 * with the trace router and instance data, sets the fields, then calls tableInsert with an open
 * connection. The header id and partition number come from the inherited getLL_ID and
 * getPartition_number and lead the insert arguments. getEvent_time returns the later of the
 * completion and activation timestamps, so both must be set before it is called.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.excp.EVM_SQLM_CONST;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_EvmActivity;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.Timestamp;

/**
 * EventRecordHeader supplies the getLL_ID and getPartition_number values that tableInsert puts
 * ahead of the activity columns.
 */
public class ActivityEvent extends EventRecordHeader implements EVM_SQLM_CONST {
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
   * A field no setter has touched is not skipped: tableInsert still passes it, carrying its
   * initial -1, empty string or null.
   */
  private long uow_id 							=  -1;
  private long activity_id  					=  -1;
  /**
   * Held as a short, unlike the other ids, and setActivity_secondary_id takes a short, so a caller
   * holding an int or long value must narrow it before setting.
   */
  private short activity_secondary_id  			=  -1;
  private long act_exec_time 					=  -1;
  /**
   * Starts null; getEvent_time passes it to after, so it must be set before that call.
   */
  private Timestamp activate_timestamp		    =  null;
  private String activity_type 					=  EMPTYSTRING;
  private long agent_id 						=  -1;
  private String appl_name 						=  EMPTYSTRING;
  /**
   * The setter stores the caller's Blob reference, and tableInsert hands that same reference to
   * insert; it stays null if never set.
   */
  private Blob arm_correlator            	 	=  null;
  private long coord_partition_num 				=  -1;
  private long db_work_action_set_id  			=  -1;
  /**
   * An int while sc_work_class_id is a long; a type change here must match the parameter type
   * DBE_EvmActivity.insert expects at this position.
   */
  private int db_work_class_id 					=  -1;
  private long parent_activity_id  				=  -1;
  private long parent_uow_id  					=  -1;
  private long pool_data_l_reads  				=  -1;
  private long pool_data_p_reads  				=  -1;
  private long pool_index_l_reads  				=  -1;
  private long pool_index_p_reads  				=  -1;
  private long pool_temp_data_l_reads  			=  -1;
  private long pool_temp_data_p_reads  			=  -1;
  private long pool_temp_index_l_reads 			=  -1;
  private long pool_temp_index_p_reads 			=  -1;
  private long pool_temp_xda_l_reads 			=  -1;
  private long pool_temp_xda_p_reads 			=  -1;
  /**
   * Declared with the physical count before the logical one, the reverse of the other pool pairs,
   * yet tableInsert passes pool_xda_l_reads first, so argument order, not declaration order,
   * decides which column gets which value.
   */
  private long pool_xda_p_reads 				=  -1;
  private long pool_xda_l_reads 				=  -1;
  private long prep_time 						=  -1;
  private long query_card_estimate 				=  -1;
  private long query_cost_estimate 				=  -1;
  private long rows_fetched  					=  -1;
  private long rows_modified 					=  -1;
  private long rows_returned 					=  -1;
  private long sc_work_action_set_id 			=  -1;
  private long sc_work_class_id 				=  -1;
  private String service_subclass_name          = 	EMPTYSTRING ;
  private String service_superclass_name        = 	EMPTYSTRING ;
  private String session_auth_id 			    =  EMPTYSTRING ;
  private long sort_overflows 					=  -1;
  private int sqlcode 							=  -1;
  private String sqlstate 				        =  EMPTYSTRING ;
  private long system_cpu_time  				=  -1;
  /**
   * Starts null; getEvent_time calls after on the value returned by getTime_completed, so a null
   * here raises NullPointerException there.
   */
  private Timestamp time_completed				=  null;
  private Timestamp time_created				=  null;
  private Timestamp time_started				=  null;
  private long total_sort_time  				=  -1;
  private long total_sorts 						=  -1;
  private String tpmon_acc_str 					=  EMPTYSTRING ;
  private String tpmon_client_app               =  EMPTYSTRING ;
  private String tpmon_client_userid            =  EMPTYSTRING ;
  private String tpmon_client_wkstn             =  EMPTYSTRING ;
  private long user_cpu_time 					=  -1;
  private long workload_id   					=  -1;
  private long workload_occurrence_id 			=  -1;
  
  
  /* Event table DB access object */
  private DBE_EvmActivity      			   DBE_Activity      = null;

  /* process or database connection objects */
  private Connection                      con_MONDB         = null;
  
  /*
   * **************************************************************************
   * Constructors
   * **************************************************************************
   */

  /**
   * Constructor for the class <code>ActivityEvent</code>.
   */
  public ActivityEvent(TraceRouter2 trc, PEInstanceData inst) {
	  // Each event gets its own DBE_EvmActivity, built from the trace router and instance data
	  // passed in; tableInsert calls it without a null check, and setDBE_Activity may replace it
	  // later.
	  DBE_Activity     = new DBE_EvmActivity(trc, inst);
  }
  
  /**
   * @return  the largest timestamp for the event
   */
  public Timestamp getEvent_time() {
	  	// after is strict, so equal timestamps fall to the else branch. For example, completed
	  	// 10:00:05 and activated 10:00:00 returns the completion time, while both at 10:00:00
	  	// returns the activation timestamp, the same instant either way. Neither timestamp may be
	  	// null, since either a null receiver or a null argument to after raises
	  	// NullPointerException.
	  	if (getTime_completed().after(getActivate_timestamp()))
	  		return getTime_completed();
	  	else return getActivate_timestamp();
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
      // Checked before the access object is used, so a missing connection surfaces as a
      // DBE_Exception carrying the NO_DB_CONNECTION text, and no insert is attempted.
      throw new DBE_Exception(null, PwhUwoServer_String.getString("NO_DB_CONNECTION"));
    }

    // Arguments are positional and many are adjacent longs, so swapping two of them still compiles
    // but puts values into the wrong columns; any edit must follow the parameter order of
    // DBE_EvmActivity.insert. Each field is passed with whatever value it holds at the moment of
    // the call, defaults included.
    DBE_Activity.insert(con, getLL_ID(), getPartition_number(),
    		appl_id,
    		uow_id,
    		activity_id,
    		activity_secondary_id,
    		act_exec_time,
    		activate_timestamp,
    		activity_type,
    		agent_id, 
    		appl_name, 
    		arm_correlator,
    		coord_partition_num, 
    		db_work_action_set_id,
    		db_work_class_id, 
    		parent_activity_id, 
    		parent_uow_id,  
    		pool_data_l_reads, 
    		pool_data_p_reads, 
    		pool_index_l_reads, 
    		pool_index_p_reads, 
    		pool_temp_data_l_reads, 
    		pool_temp_data_p_reads, 
    		pool_temp_index_l_reads, 
    		pool_temp_index_p_reads, 
    		pool_temp_xda_l_reads, 
    		pool_temp_xda_p_reads, 
    		pool_xda_l_reads, 
    		pool_xda_p_reads, 
    		prep_time, 
    		query_card_estimate,
    		query_cost_estimate,
    		rows_fetched,
    		rows_modified,
    		rows_returned,
    		sc_work_action_set_id,
    		sc_work_class_id, 
    		service_subclass_name,
    		service_superclass_name,
    		session_auth_id, 
    		sort_overflows, 
    		sqlcode, 
    		sqlstate,
    		system_cpu_time, 
    		time_completed,
    		time_created,
    		time_started,
    		total_sort_time, 
    		total_sorts, 
    		tpmon_acc_str, 
    		tpmon_client_app, 
    		tpmon_client_userid,  
    		tpmon_client_wkstn, 
    		user_cpu_time, 
    		workload_id, 
    		workload_occurrence_id);

  }


	public long getAct_exec_time() {
		return act_exec_time;
	}


	public void setAct_exec_time(long act_exec_time) {
		this.act_exec_time = act_exec_time;
	}


	/**
	 * Besides callers, getEvent_time reads this, both as the argument to after and as its result
	 * on equal or later activation.
	 */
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


	public void setActivity_secondary_id(short activity_secondary_id) {
		this.activity_secondary_id = activity_secondary_id;
	}


	public String getActivity_type() {
		return activity_type;
	}


	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}


	public long getAgent_id() {
		return agent_id;
	}


	public void setAgent_id(long agent_id) {
		this.agent_id = agent_id;
	}


	public String getAppl_id() {
		return appl_id;
	}


	public void setAppl_id(String appl_id) {
		this.appl_id = appl_id;
	}


	public String getAppl_name() {
		return appl_name;
	}


	public void setAppl_name(String appl_name) {
		this.appl_name = appl_name;
	}


	public Blob getArm_correlator() {
		return arm_correlator;
	}


	/**
	 * Keeps the caller's Blob reference as is; tableInsert passes this same reference to insert.
	 */
	public void setArm_correlator(Blob arm_correlator) {
		this.arm_correlator = arm_correlator;
	}


	/**
	 * Only stored and returned here; tableInsert writes through its own con argument, not through
	 * this field.
	 */
	public Connection getCon_MONDB() {
		return con_MONDB;
	}


	public void setCon_MONDB(Connection con_MONDB) {
		this.con_MONDB = con_MONDB;
	}


	public long getCoord_partition_num() {
		return coord_partition_num;
	}


	public void setCoord_partition_num(long coord_partition_num) {
		this.coord_partition_num = coord_partition_num;
	}


	public long getDb_work_action_set_id() {
		return db_work_action_set_id;
	}


	public void setDb_work_action_set_id(long db_work_action_set_id) {
		this.db_work_action_set_id = db_work_action_set_id;
	}


	public int getDb_work_class_id() {
		return db_work_class_id;
	}


	public void setDb_work_class_id(int db_work_class_id) {
		this.db_work_class_id = db_work_class_id;
	}


	public DBE_EvmActivity getDBE_Activity() {
		return DBE_Activity;
	}


	/**
	 * Replaces the access object that tableInsert uses; after a null is set here, the next
	 * tableInsert passes the connection check and then fails with NullPointerException.
	 */
	public void setDBE_Activity(DBE_EvmActivity dbe_Activity) {
		DBE_Activity = dbe_Activity;
	}


	public long getParent_activity_id() {
		return parent_activity_id;
	}


	public void setParent_activity_id(long parent_activity_id) {
		this.parent_activity_id = parent_activity_id;
	}


	public long getParent_uow_id() {
		return parent_uow_id;
	}


	public void setParent_uow_id(long parent_uow_id) {
		this.parent_uow_id = parent_uow_id;
	}


	public long getPool_data_l_reads() {
		return pool_data_l_reads;
	}


	public void setPool_data_l_reads(long pool_data_l_reads) {
		this.pool_data_l_reads = pool_data_l_reads;
	}


	public long getPool_data_p_reads() {
		return pool_data_p_reads;
	}


	public void setPool_data_p_reads(long pool_data_p_reads) {
		this.pool_data_p_reads = pool_data_p_reads;
	}


	public long getPool_index_l_reads() {
		return pool_index_l_reads;
	}


	public void setPool_index_l_reads(long pool_index_l_reads) {
		this.pool_index_l_reads = pool_index_l_reads;
	}


	public long getPool_index_p_reads() {
		return pool_index_p_reads;
	}


	public void setPool_index_p_reads(long pool_index_p_reads) {
		this.pool_index_p_reads = pool_index_p_reads;
	}


	public long getPool_temp_data_l_reads() {
		return pool_temp_data_l_reads;
	}


	public void setPool_temp_data_l_reads(long pool_temp_data_l_reads) {
		this.pool_temp_data_l_reads = pool_temp_data_l_reads;
	}


	public long getPool_temp_data_p_reads() {
		return pool_temp_data_p_reads;
	}


	public void setPool_temp_data_p_reads(long pool_temp_data_p_reads) {
		this.pool_temp_data_p_reads = pool_temp_data_p_reads;
	}


	public long getPool_temp_index_l_reads() {
		return pool_temp_index_l_reads;
	}


	public void setPool_temp_index_l_reads(long pool_temp_index_l_reads) {
		this.pool_temp_index_l_reads = pool_temp_index_l_reads;
	}


	public long getPool_temp_index_p_reads() {
		return pool_temp_index_p_reads;
	}


	public void setPool_temp_index_p_reads(long pool_temp_index_p_reads) {
		this.pool_temp_index_p_reads = pool_temp_index_p_reads;
	}


	public long getPool_temp_xda_l_reads() {
		return pool_temp_xda_l_reads;
	}


	public void setPool_temp_xda_l_reads(long pool_temp_xda_l_reads) {
		this.pool_temp_xda_l_reads = pool_temp_xda_l_reads;
	}


	public long getPool_temp_xda_p_reads() {
		return pool_temp_xda_p_reads;
	}


	public void setPool_temp_xda_p_reads(long pool_temp_xda_p_reads) {
		this.pool_temp_xda_p_reads = pool_temp_xda_p_reads;
	}


	public long getPool_xda_l_reads() {
		return pool_xda_l_reads;
	}


	public void setPool_xda_l_reads(long pool_xda_l_reads) {
		this.pool_xda_l_reads = pool_xda_l_reads;
	}


	public long getPool_xda_p_reads() {
		return pool_xda_p_reads;
	}


	public void setPool_xda_p_reads(long pool_xda_p_reads) {
		this.pool_xda_p_reads = pool_xda_p_reads;
	}


	public long getPrep_time() {
		return prep_time;
	}


	public void setPrep_time(long prep_time) {
		this.prep_time = prep_time;
	}


	public long getQuery_card_estimate() {
		return query_card_estimate;
	}


	public void setQuery_card_estimate(long query_card_estimate) {
		this.query_card_estimate = query_card_estimate;
	}


	public long getQuery_cost_estimate() {
		return query_cost_estimate;
	}


	public void setQuery_cost_estimate(long query_cost_estimate) {
		this.query_cost_estimate = query_cost_estimate;
	}


	public long getRows_fetched() {
		return rows_fetched;
	}


	public void setRows_fetched(long rows_fetched) {
		this.rows_fetched = rows_fetched;
	}


	public long getRows_modified() {
		return rows_modified;
	}


	public void setRows_modified(long rows_modified) {
		this.rows_modified = rows_modified;
	}


	public long getRows_returned() {
		return rows_returned;
	}


	public void setRows_returned(long rows_returned) {
		this.rows_returned = rows_returned;
	}


	public long getSc_work_action_set_id() {
		return sc_work_action_set_id;
	}


	public void setSc_work_action_set_id(long sc_work_action_set_id) {
		this.sc_work_action_set_id = sc_work_action_set_id;
	}


	public long getSc_work_class_id() {
		return sc_work_class_id;
	}


	public void setSc_work_class_id(long sc_work_class_id) {
		this.sc_work_class_id = sc_work_class_id;
	}


	public String getService_subclass_name() {
		return service_subclass_name;
	}


	public void setService_subclass_name(String service_subclass_name) {
		this.service_subclass_name = service_subclass_name;
	}


	public String getService_superclass_name() {
		return service_superclass_name;
	}


	public void setService_superclass_name(String service_superclass_name) {
		this.service_superclass_name = service_superclass_name;
	}


	public String getSession_auth_id() {
		return session_auth_id;
	}


	public void setSession_auth_id(String session_auth_id) {
		this.session_auth_id = session_auth_id;
	}


	public long getSort_overflows() {
		return sort_overflows;
	}


	public void setSort_overflows(long sort_overflows) {
		this.sort_overflows = sort_overflows;
	}


	public int getSqlcode() {
		return sqlcode;
	}


	/**
	 * Takes an int like the field; tableInsert passes it in the slot between sort_overflows and
	 * sqlstate.
	 */
	public void setSqlcode(int sqlcode) {
		this.sqlcode = sqlcode;
	}


	public String getSqlstate() {
		return sqlstate;
	}


	public void setSqlstate(String sqlstate) {
		this.sqlstate = sqlstate;
	}


	public long getSystem_cpu_time() {
		return system_cpu_time;
	}


	public void setSystem_cpu_time(long system_cpu_time) {
		this.system_cpu_time = system_cpu_time;
	}


	/**
	 * getEvent_time calls this and invokes after on the result, so it must return a non-null
	 * timestamp before that call.
	 */
	public java.sql.Timestamp getTime_completed() {
		return time_completed;
	}


	/**
	 * Setting this and setActivate_timestamp is what makes getEvent_time usable.
	 */
	public void setTime_completed(java.sql.Timestamp time_completed) {
		this.time_completed = time_completed;
	}


	public java.sql.Timestamp getTime_created() {
		return time_created;
	}


	public void setTime_created(java.sql.Timestamp time_created) {
		this.time_created = time_created;
	}


	public java.sql.Timestamp getTime_started() {
		return time_started;
	}


	public void setTime_started(java.sql.Timestamp time_started) {
		this.time_started = time_started;
	}


	public String getTpmon_client_app() {
		return tpmon_client_app;
	}


	public void setTpmon_client_app(String tmpon_client_app) {
		this.tpmon_client_app = tmpon_client_app;
	}


	public String getTpmon_client_userid() {
		return tpmon_client_userid;
	}


	public void setTpmon_client_userid(String tmpon_client_userid) {
		this.tpmon_client_userid = tmpon_client_userid;
	}


	public String getTpmon_client_wkstn() {
		return tpmon_client_wkstn;
	}


	public void setTpmon_client_wkstn(String tmpon_client_wkstn) {
		this.tpmon_client_wkstn = tmpon_client_wkstn;
	}


	public long getTotal_sort_time() {
		return total_sort_time;
	}


	public void setTotal_sort_time(long total_sort_time) {
		this.total_sort_time = total_sort_time;
	}


	public long getTotal_sorts() {
		return total_sorts;
	}


	public void setTotal_sorts(long total_sorts) {
		this.total_sorts = total_sorts;
	}


	public String getTpmon_acc_str() {
		return tpmon_acc_str;
	}


	public void setTpmon_acc_str(String tpmon_acc_str) {
		this.tpmon_acc_str = tpmon_acc_str;
	}


	public long getUow_id() {
		return uow_id;
	}


	/**
	 * Any long is stored without checks, -1 included, and tableInsert writes whatever is held.
	 */
	public void setUow_id(long uow_id) {
		this.uow_id = uow_id;
	}


	public long getUser_cpu_time() {
		return user_cpu_time;
	}


	public void setUser_cpu_time(long user_cpu_time) {
		this.user_cpu_time = user_cpu_time;
	}


	public long getWorkload_id() {
		return workload_id;
	}


	public void setWorkload_id(long workload_id) {
		this.workload_id = workload_id;
	}


	public long getWorkload_occurrence_id() {
		return workload_occurrence_id;
	}


	/**
	 * Like the other setters, this stores the value without validation; the value reaches the
	 * table only at the next tableInsert, as its last argument.
	 */
	public void setWorkload_occurrence_id(long workload_occurrence_id) {
		this.workload_occurrence_id = workload_occurrence_id;
	}
}
