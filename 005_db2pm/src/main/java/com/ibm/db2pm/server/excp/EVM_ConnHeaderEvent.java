package com.ibm.db2pm.server.excp;

/**
 * Package-private, so only classes in com.ibm.db2pm.server.excp can create or use it. Like the
 * buffer pool event, it only stores values. The one derived result is getEvent_time, which reads
 * conn_time.
 */
class EVM_ConnHeaderEvent extends EVM_ElementHeader
{
	// Connection header event monitor elements
	private long client_pid;
	private long agent_id;
	private String appl_id;
	private String sequence_no;
	/**
	 * conn_time backs both getConn_time and getEvent_time, so setting it changes both results.
	 */
	private java.sql.Timestamp conn_time;
	private int codepage_id;
	private int country_code;
	private int client_platform;
	private int client_protocol;
	private String corr_token;  
	private String appl_name;
	private String auth_id;
	private String execution_id;
	private String client_nname;
	private String client_db_alias;
	private String client_prdid;
	/**
	 * partition_number is a short. An int must be cast before calling setPartition_number, and
	 * values outside -32768..32767 wrap on the cast.
	 */
	private short partition_number;

	public EVM_ConnHeaderEvent() 
	{
	}
	/**
	 * @return long
	 */
	public long getAgent_id()
	{
		return agent_id;
	}
	
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getAppl_id() 
	{
		return appl_id;
	}
	
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getAppl_name() 
	{
		return appl_name;
	}
	
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getAuth_id() 
	{
		return auth_id;
	}
	
	/**
	 * @return java.lang.String
	 */
	public String getClient_db_alias() {
		return client_db_alias;
	}
	
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getClient_nname() 
	{
		return client_nname;
	}
	
	/**
	 * @return long
	 */
	public long getClient_pid()
	{
		return client_pid;
	}
	
	/**
	 * @return int
	 */
	public int getClient_platform()
	{
		return client_platform;
	}
	
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getClient_prdid()
	{
		return client_prdid;
	}
	
	/**
	 * @return int
	 */
	public int getClient_protocol()
	{
		return client_protocol;
	}
	
	/**
	 * @return int
	 */
	public int getCodepage_id()
	{
		return codepage_id;
	}
	
	/**
	 * @return java.sql.Timestamp
	 */
	public java.sql.Timestamp getConn_time() 
	{
		return conn_time;
	}
	
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getCorr_token() 
	{
		return corr_token;
	}
	
	/**
	 * @return int
	 */
	public int getCountry_code()
	{
		return country_code;
	}
	
	/**
	 * This class has no event_time field of its own, so the event time reported is the connection
	 * time. It stays null until setConn_time is given a non-null value. The returned Timestamp is
	 * the stored object itself.
	 */
	public java.sql.Timestamp getEvent_time() 
	{
		return conn_time;
	}
	
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getExecution_id()
	{
		return execution_id;
	}
	
	/**
	 * @return short
	 */
	public short getPartition_number()
	{
		return partition_number;
	}
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getSequence_no() 
	{
		return sequence_no;
	}
	/**
	 * @param newAgent_id long
	 */
	public void setAgent_id(long newAgent_id)
	{
		agent_id = newAgent_id;
	}
	
	/**
	 * @param newAppl_id java.lang.String
	 */
	public void setAppl_id(java.lang.String newAppl_id) 
	{
		appl_id = newAppl_id;
	}
	
	/**
	 * @param newAppl_name java.lang.String
	 */
	public void setAppl_name(java.lang.String newAppl_name) 
	{
		appl_name = newAppl_name;
	}
	
	/**
	 * @param newAuth_id java.lang.String
	 */
	public void setAuth_id(java.lang.String newAuth_id) 
	{
		auth_id = newAuth_id;
	}
	
	/**
	 * @param newClient_db_alias java.lang.String
	 */
	public void setClient_db_alias(java.lang.String newClient_db_alias) 
	{
		client_db_alias = newClient_db_alias;
	}
	
	/**
	 * @param newClient_nname java.lang.String
	 */
	public void setClient_nname(java.lang.String newClient_nname) 
	{
		client_nname = newClient_nname;
	}
	
	/**
	 * @param newClient_pid long
	 */
	public void setClient_pid(long newClient_pid)
	{
		client_pid = newClient_pid;
	}
	
	/**
	 * @param newClient_platform int
	 */
	public void setClient_platform(int newClient_platform)
	{
		client_platform = newClient_platform;
	}
	
	/**
	 * @param newClient_prdid java.lang.String
	 */
	public void setClient_prdid(java.lang.String newClient_prdid)
	{
		client_prdid = newClient_prdid;
	}
	
	/**
	 * @param newClient_protocol int
	 */
	public void setClient_protocol(int newClient_protocol)
	{
		client_protocol = newClient_protocol;
	}
	
	/**
	 * @param newCodepage_id int
	 */
	public void setCodepage_id(int newCodepage_id)
	{
		codepage_id = newCodepage_id;
	}
	
	/**
	 * @param newConn_time java.sql.Timestamp
	 */
	public void setConn_time(java.sql.Timestamp newConn_time) 
	{
		// This also sets what getEvent_time returns. The Timestamp is kept by reference, so
		// changing it later changes both getters' results.
		conn_time = newConn_time;
	}
	
	/**
	 * @param newCorr_token java.lang.String
	 */
	public void setCorr_token(java.lang.String newCorr_token) 
	{
		corr_token = newCorr_token;
	}
	
	/**
	 * @param newCountry_code int
	 */
	public void setCountry_code(int newCountry_code)
	{
		country_code = newCountry_code;
	}
	
	/**
	 * @param newExecution_id java.lang.String
	 */
	public void setExecution_id(java.lang.String newExecution_id)
	{
		execution_id = newExecution_id;
	}
	
	/**
	 * @param newPartition_number short
	 */
	public void setPartition_number(short newPartition_number)
	{
		partition_number = newPartition_number;
	}
	
	/**
	 * @param newSequence_no java.lang.String
	 */
	public void setSequence_no(java.lang.String newSequence_no) 
	{
		sequence_no = newSequence_no;
	}
}
