package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.load.db.DBE_EvmStmtSubsection;

/**
 * Holds one subsection record of a statement event and inserts it into EVM_STMT_SUBSECTION. Unlike
 * StatementEvent it keeps no cache and resolves no IDs; each call with a helper present writes one
 * row from the stored values.
 */
public class SubsectionEvent extends EventRecordHeader
{
  public static final String COPYRIGHT="Licensed Materials - Property of IBM\n"
                                       +"5724-F89\n"
                                       +"5724-F90\n"
                                       +"5655-J49\n"
                                       +"5655-J50\n"
                                       +"5697-H82\n\n"
                                       +"(C) Copyright IBM Corp. 1985, 2009.\n";
  
  // stores the agent id
  private long agent_id=0;
  
  // stores the application id
  private String appl_id=null;
  
  // stores the subsection execution time
  private long ss_exec_time=0;
  
  // stores the total number of spills for this table queue
  private long tq_tot_send_spills=0;
  
  // stores the maximum number of spill queues on node for this table queue
  private long tq_max_send_spills=0;
  
  // stores the number of table queue rows read for this table queue
  private long tq_rows_read=0;
  
  // stores the number of table queue rows written for this table queue
  private long tq_rows_written=0;
  
  // the subsection user cpu time
  private long ss_usr_cpu_time=0;
  
  // the subsection system cpu time
  private long ss_sys_cpu_time=0;
  
  // the  number of subsection
  private int ss_number=0;
  
  // the subsection node number
  private int ss_node_number=0;
  
  // the number of agents
  private long num_agents=0;
  
  // the partition number
  private short partition_number=0;
  
  // the sql request id
  private long sql_req_id=0;
  
  // the generic db encapsulations for subsection
  private DBE_EvmStmtSubsection DBE_Subsection=null;
  
  public SubsectionEvent(TraceRouter2 trc, PEInstanceData inst)
  {
    super();
    // The helper is created once per event object and reused for every insert.
    DBE_Subsection=new DBE_EvmStmtSubsection(trc, inst);
  }
  /**
   * Inserts the stored information into the DB2pm Power Datamart table EVM_STMT_SUBSECTION.
   * It provide its SQL processing.
   * A database connection must be provided.
   * 
   * @param con The connection to the DB2pm Power Datamart
   * @exception DBE_Exception Is thrown if some, for example SQL, errors occur.
   */
  public void tableInsert(java.sql.Connection con) throws DBE_Exception
  {
    // Check's the parameter
    if (con==null) throw new DBE_Exception(null,"Database connection does not exist.");
    
    // Inserts the Subsection data
    if (DBE_Subsection!=null) DBE_Subsection.insert(con,getLL_ID(),agent_id,appl_id,ss_exec_time,ss_sys_cpu_time,ss_usr_cpu_time,tq_max_send_spills,tq_tot_send_spills,tq_rows_read,tq_rows_written,ss_node_number,ss_number,partition_number,sql_req_id,num_agents);
  }
  /**
   * Returns the agent_id
   * @return long
   */
  public long getAgent_id()
  {
    return agent_id;
  }
  /**
   * Returns the num_agents
   * @return long
   */
  public long getNum_agents()
  {
    return num_agents;
  }
  /**
   * Returns the partition_number
   * @return short
   */
  public short getPartition_number()
  {
    // Returns this class's own partition_number field, which is the value tableInsert writes; it
    // is 0 until setPartition_number is called.
    return partition_number;
  }
  /**
   * Returns the event time
   * @return java.sql.Timestamp the event monitor start time
   */
  public java.sql.Timestamp getEvent_time()
  {
    // The event time is the event monitor start time from the record header, not a time taken from
    // the subsection itself.
    return getEvm_start_time();
  }
  /**
   * 
   * Returns the ss_exec_time
   * @return long
   */
  public long getSs_exec_time()
  {
    return ss_exec_time;
  }
  /**
   * Returns the ss_node_number
   * @return int
   */
  public int getSs_node_number()
  {
    return ss_node_number;
  }
  /**
   * Returns the ss_number
   * @return int
   */
  public int getSs_number()
  {
    return ss_number;
  }
  /**
   * Returns the ss_sys_cpu_time
   * @return long
   */
  public long getSs_sys_cpu_time()
  {
    return ss_sys_cpu_time;
  }
  /**
   * Returns the ss_usr_cpu_time
   * @return long
   */
  public long getSs_usr_cpu_time()
  {
    return ss_usr_cpu_time;
  }
  /**
   * Returns the tq_max_send_spills
   * @return long
   */
  public long getTq_max_send_spills()
  {
    return tq_max_send_spills;
  }
  /**
   * Returns the tq_rows_read
   * @return long
   */
  public long getTq_rows_read()
  {
    return tq_rows_read;
  }
  /**
   * Returns the tq_rows_written
   * @return long
   */
  public long getTq_rows_written()
  {
    return tq_rows_written;
  }
  /**
   * Returns the tq_tot_send_spills
   * @return long
   */
  public long getTq_tot_send_spills()
  {
    return tq_tot_send_spills;
  }
  /**
   * Sets the agent_id
   * @param agent_id The agent_id to set
   */
  public void setAgent_id(long agent_id)
  {
    this.agent_id = agent_id;
  }
  /**
   * Sets the num_agents
   * @param num_agents The num_agents to set
   */
  public void setNum_agents(long num_agents)
  {
    this.num_agents = num_agents;
  }
  /**
   * Sets the partition_number
   * @param partition_number The partition_number to set
   */
  public void setPartition_number(short partition_number)
  {
    this.partition_number = partition_number;
  }
  /**
   * Sets the ss_exec_time
   * @param ss_exec_time The ss_exec_time to set
   */
  public void setSs_exec_time(long ss_exec_time)
  {
    this.ss_exec_time = ss_exec_time;
  }
  /**
   * Sets the ss_node_number
   * @param ss_node_number The ss_node_number to set
   */
  public void setSs_node_number(int ss_node_number)
  {
    this.ss_node_number = ss_node_number;
  }
  /**
   * Sets the ss_number
   * @param ss_number The ss_number to set
   */
  public void setSs_number(int ss_number)
  {
    this.ss_number = ss_number;
  }
  /**
   * Sets the ss_sys_cpu_time
   * @param ss_sys_cpu_time The ss_sys_cpu_time to set
   */
  public void setSs_sys_cpu_time(long ss_sys_cpu_time)
  {
    this.ss_sys_cpu_time = ss_sys_cpu_time;
  }
  /**
   * Sets the ss_usr_cpu_time
   * @param ss_usr_cpu_time The ss_usr_cpu_time to set
   */
  public void setSs_usr_cpu_time(long ss_usr_cpu_time)
  {
    this.ss_usr_cpu_time = ss_usr_cpu_time;
  }
  /**
   * Sets the tq_max_send_spills
   * @param tq_max_send_spills The tq_max_send_spills to set
   */
  public void setTq_max_send_spills(long tq_max_send_spills)
  {
    this.tq_max_send_spills = tq_max_send_spills;
  }
  /**
   * Sets the tq_rows_read
   * @param tq_rows_read The tq_rows_read to set
   */
  public void setTq_rows_read(long tq_rows_read)
  {
    this.tq_rows_read = tq_rows_read;
  }
  /**
   * Sets the tq_rows_written
   * @param tq_rows_written The tq_rows_written to set
   */
  public void setTq_rows_written(long tq_rows_written)
  {
    this.tq_rows_written = tq_rows_written;
  }
  /**
   * Sets the appl_id
   * @param appl_id The appl_id to set
   */
  public void setAppl_id(java.lang.String appl_id)
  {
    // appl_id starts as null rather than empty and goes to the insert unchanged if never set.
    this.appl_id = appl_id;
  }
  /**
   * Sets the tq_tot_send_spills
   * @param tq_tot_send_spills The tq_tot_send_spills to set
   */
  public void setTq_tot_send_spills(long tq_tot_send_spills)
  {
    this.tq_tot_send_spills = tq_tot_send_spills;
  }
  /**
   * Returns the DBE_Subsection
   * @return com.ibm.db2pm.uwo.load.db.DBE_EvmStmtSubsection
   */
  public DBE_EvmStmtSubsection getDBE_Subsection()
  {
    return DBE_Subsection;
  }
  /**
   * Sets the DBE_Subsection
   * @param aDBE_EvmStmtSubsection com.ibm.db2pm.uwo.load.db.DBE_EvmStmtSubsection
   */
  public void setDBE_Subsection(DBE_EvmStmtSubsection aDBE_EvmStmtSubsection)
  {
    // tableInsert checks this helper for null and then inserts nothing, without raising an error,
    // so setting null here turns every later insert into a no-op after the connection check.
    DBE_Subsection = aDBE_EvmStmtSubsection;
  }
  /**
   * Returns the sql_req_id
   * @return long
   */
  public long getSql_req_id()
  {
    return sql_req_id;
  }
  /**
   * Sets the sql_req_id
   * @param sql_req_id The sql_req_id to set
   */
  public void setSql_req_id(long sql_req_id)
  {
    this.sql_req_id = sql_req_id;
  }
}
