package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * Connection header event.
 */
class EVM_ConnHeaderEvent extends EVM_ElementHeader {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";


  /**
   * Package-private, so only this package can build these events. All numeric fields are boxed
   * Longs that stay null until set. Unboxing a getter's result before its setter has run throws
   * NullPointerException.
   */
  private String appl_id;
  private Long agent_id;
  private String appl_name;
  private Long client_pid;
  /**
   * Serves as the event time as well; there is no separate event_time field.
   */
  private Timestamp conn_time;
  private Long codepage_id;
  private Long country_code;
  private Long client_platform;
  private Long client_protocol;
  private Long node_number;
  /**
   * Kept as text; no number is parsed from it here.
   */
  private String sequence_no;
  private String corr_token;
  private String auth_id;
  private String execution_id;
  private String client_nname;
  private String client_prdid;
  private String client_db_alias;

  /**
   * Constructor for <code>EVM_ConnHeaderEvent<code>.
   */
  public EVM_ConnHeaderEvent() {
    // Leaves every field null.
    super();
  }

  /**
   * Returns the agent_id.
   * @return Long
   */
  public Long getAgent_id() {
    return agent_id;
  }

  /**
   * Returns the appl_id .
   * @return String
   */
  public String getAppl_id() {
    return appl_id;
  }

  /**
   * Returns the application name.
   * @return String
   */
  public String getAppl_name() {
    return appl_name;
  }

  /**
   * Returns the authid of the end-user that connected to the database.
   * @return String
   */
  public String getAuth_id() {
    return auth_id;
  }

  /**
   * Returns the client_db_alias.
   * @return String
   */
  public String getClient_db_alias() {
    return client_db_alias;
  }

  /**
   * Returns the client_nname.
   * @return String
   */
  public String getClient_nname() {
    return client_nname;
  }

  /**
   * Returns the client pid.
   * @return Long
   */
  public Long getClient_pid() {
    return client_pid;
  }

  /**
   * Returns the client_platform.
   * @return Long
   */
  public Long getClient_platform() {
    return client_platform;
  }

  /**
   * Returns the client_prdid.
   * @return String
   */
  public String getClient_prdid() {
    return client_prdid;
  }

  /**
   * Returns the client_protocol.
   * @return Long
   */
  public Long getClient_protocol() {
    return client_protocol;
  }

  /**
   * Returns the codepage_id.
   * @return Long
   */
  public Long getCodepage_id() {
    return codepage_id;
  }

  /**
   * Returns the conn_time.
   * @return Timestamp
   */
  public Timestamp getConn_time() {
    // Returns the stored Timestamp itself, so changing it also changes what getEvent_time returns.
    return conn_time;
  }

  /**
   * Returns the corr_token.
   * @return String
   */
  public String getCorr_token() {
    return corr_token;
  }

  /**
   * Returns the country_code.
   * @return Long
   */
  public Long getCountry_code() {
    return country_code;
  }

  /**
   * GetEvent_time - returns the conn_time as event time.
   * @return java.sql.Timestamp
   */
  public Timestamp getEvent_time() {
      // Same value as getConn_time, so setConn_time also sets the event time. It is null until
      // setConn_time is called.
      return conn_time;
  }

  /**
   * Returns the execution_id.
   * @return String
   */
  public String getExecution_id() {
    return execution_id;
  }

  /**
   * Returns the node_number.
   * @return Long
   */
  public Long getNode_number() {
    return node_number;
  }

  /**
   * Returns the sequence_no.
   * @return String
   */
  public String getSequence_no() {
    return sequence_no;
  }

  /**
   * agent_id must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newAgent_id The agent_id to set
   */
  public void setAgent_id(Long newAgent_id) {
    // Null is accepted as well as any long value.
    agent_id = newAgent_id;
  }

  /**
   * Set the application id.
   * @param newAppl_id The appl_id to set
   */
  public void setAppl_id(String newAppl_id) {
    appl_id = newAppl_id;
  }

  /**
   * The application name.
   * @param newAppl_name The appl_name to set
   */
  public void setAppl_name(String newAppl_name) {
    appl_name = newAppl_name;
  }

  /**
   * The authid of the end-user that connected to the database.
   * @param newAuth_id The auth_id to set
   */
  public void setAuth_id(String newAuth_id) {
    auth_id = newAuth_id;
  }

  /**
   * The alias of the database on the client catalog that the user used to connect to the database.
   * @param newClient_db_alias The client_db_alias to set
   */
  public void setClient_db_alias(String newClient_db_alias) {
    client_db_alias = newClient_db_alias;
  }

  /**
   * The TCP/IP node name of the client.
   * @param newClient_nname The client_nname to set
   */
  public void setClient_nname(String newClient_nname) {
    client_nname = newClient_nname;
  }

  /**
   * The process id of the client.
   * @param newClient_pid The client_pid to set
   */
  public void setClient_pid(Long newClient_pid) {
    client_pid = newClient_pid;
  }

  /**
   * The platform of the client.
   * @param newClient_platform The client_platform to set
   */
  public void setClient_platform(Long newClient_platform) {
    client_platform = newClient_platform;
  }

  /**
   * The product, version, modification level, platform.
   * @param newClient_prdid The client_prdid to set
   */
  public void setClient_prdid(String newClient_prdid) {
    client_prdid = newClient_prdid;
  }

  /**
   * The communication protocol used by client to attach to server.
   * @param newClient_protocol The client_protocol to set
   */
  public void setClient_protocol(Long newClient_protocol) {
    client_protocol = newClient_protocol;
  }

  /**
   * The ID associated with the locale or application code page of the database in use by the application.
   * @param newCodepage_id The codepage_id to set
   */
  public void setCodepage_id(Long newCodepage_id) {
    codepage_id = newCodepage_id;
  }

  /**
   * Indicates the time at which the connection was established.
   * @param newConn_time The conn_time to set
   */
  public void setConn_time(Timestamp newConn_time) {
    // Stores the caller's instance without copying it.
    conn_time = newConn_time;
  }

  /**
   * The token used to correlate events belonging to an agent.
   * @param newCorr_token The corr_token to set
   */
  public void setCorr_token(String newCorr_token) {
    corr_token = newCorr_token;
  }

  /**
   * The country code of the client.
   * @param newCountry_code The country_code to set
   */
  public void setCountry_code(Long newCountry_code) {
    country_code = newCountry_code;
  }

  /**
   * The execution id.
   * @param newExecution_id The execution_id to set
   */
  public void setExecution_id(String newExecution_id) {
    execution_id = newExecution_id;
  }

  /**
   * The node number of the server.
   * @param newNode_number The node_number to set
   */
  public void setNode_number(Long newNode_number) {
    node_number = newNode_number;
  }

  /**
   * The sequence number of this event.
   * @param newSequence_no The sequence_no to set
   */
  public void setSequence_no(String newSequence_no) {
    sequence_no = newSequence_no;
  }

}
