package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * This class handles the access on a connection header database table.
 * <p>
 * Description of the table:<br>
 * <table border="2" rules="all" cellpadding="4" cellspacing="0" summary="">
 *   <thead><tr>
 *     <th scope="col">Column name</th>
 *     <th scope="col">Data type</th>
 *     <th scope="col">Attribute</th>
 *   </tr></thead>
 *   <tbody><tr>
 *     <td><b>AGENT_ID</b></td>
 *     <td>BIGINT</td>
 *     <td>key</td>
 *   </tr><tr>
 *     <td><b>APPL_ID</b></td>
 *     <td>VARCHAR</td>
 *     <td>key<br>Application ID</td>
 *   </tr><tr>
 *     <td>APPL_NAME</td>
 *     <td>VARCHAR</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>AUTH_ID</td>
 *     <td>VARCHAR</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>CLIENT_DB_ALIAS</td>
 *     <td>VARCHAR</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>CLIENT_NNAME</td>
 *     <td>VARCHAR</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>CLIENT_PID</td>
 *     <td>BIGINT</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>CLIENT_PLATFORM</td>
 *     <td>BIGINT</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>CLIENT_PRDID</td>
 *     <td>VARCHAR</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>CLIENT_PROTOCOL</td>
 *     <td>BIGINT</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>CODEPAGE_ID</td>
 *     <td>BIGINT</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>CONN_TIME</td>
 *     <td>TIMESTAMP</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>CORR_TOKEN</td>
 *     <td>VARCHAR</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>EXECUTION_ID</td>
 *     <td>VARCHAR</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>NODE_NUMBER</td>
 *     <td>BIGINT</td>
 *     <td>
 *   </tr><tr>
 *     <td>PARTITION_NUMBER</td>
 *     <td>BIGINT</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>SEQUENCE_NO</td>
 *     <td>VARCHAR</td>
 *     <td><td>
 *   </tr><tr>
 *     <td>TERRITORY_CODE</td>
 *     <td>BIGINT</td>
 *     <td><td>
 *   </tr></tbody>
 * </table>
 * <p>
 * Only select and delete are supported; insert and update throw a <code>DBE_Exception</code>.
 */
public class DBE_LdgConnheader extends DBEntity
{
  /**
   * The copyright notice.
   */
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
   + "5724-F89\n"
   + "5724-F90\n"
   + "5655-J49\n"
   + "5655-J50\n"
   + "5697-H82\n\n"
   + "(C) Copyright Example Vendor 1985, 2009.\n";
  /**
   * Static final attributes for column names
   */
   public static final String AGENT_ID = "AGENT_ID";
   /**
    * These constants serve both as column names in the generated SQL and as keys in the column map
    * and in toString, so they must match the column names of the table exactly.
    */
   public static final String APPL_ID = "APPL_ID";
   public static final String APPL_NAME = "APPL_NAME";
   public static final String AUTH_ID = "AUTH_ID";
   public static final String CLIENT_DB_ALIAS = "CLIENT_DB_ALIAS";
   public static final String CLIENT_NNAME = "CLIENT_NNAME";
   public static final String CLIENT_PID = "CLIENT_PID";
   public static final String CLIENT_PLATFORM = "CLIENT_PLATFORM";
   public static final String CLIENT_PRDID = "CLIENT_PRDID";
   public static final String CLIENT_PROTOCOL = "CLIENT_PROTOCOL";
   public static final String CODEPAGE_ID = "CODEPAGE_ID";
   public static final String CONN_TIME = "CONN_TIME";
   public static final String CORR_TOKEN = "CORR_TOKEN";
   public static final String EXECUTION_ID = "EXECUTION_ID";
   public static final String NODE_NUMBER = "NODE_NUMBER";
   /**
    * PARTITION_KEY is only read from the result row and exposed through the getters and the column
    * map. It is never part of a WHERE clause.
    */
   public static final String PARTITION_KEY = "PARTITION_KEY";
   public static final String PARTITION_NUMBER = "PARTITION_NUMBER";
   public static final String SEQUENCE_NO = "SEQUENCE_NO";
   public static final String TERRITORY_CODE = "TERRITORY_CODE";
  /**
   * Private class variables
   */
   private Long agent_id = null;
   private String appl_id = null;
   private String appl_name = null;
   private String auth_id = null;
   private String client_db_alias = null;
   private String client_nname = null;
   private Long client_pid = null;
   private Long client_platform = null;
   private String client_prdid = null;
   private Long client_protocol = null;
   private Long codepage_id = null;
   private java.sql.Timestamp conn_time = null;
   private String corr_token = null;
   private String execution_id = null;
   private Long node_number = null;
   private Long partition_key = null;
   /**
    * Whether this field is null decides if PARTITION_NUMBER is added to the WHERE clause of a
    * statement that has not been cached yet.
    */
   private Long partition_number = null;
   private String sequence_no = null;
   private Long territory_code = null;
  /**
   * Creates a DBE_LdgConnheader object for the given tableName.
   * Both, schema and table names are used to determine the table to accessed.
   *
   * @param   aSchemaName String the db2 schema
   * @param   aTableName  String the db2 table
   */
  public DBE_LdgConnheader(String aSchemaName, String aTableName) {
    super(aSchemaName, aTableName);
  }

  /**
   * Inserting is not supported for this entity.
   *
   * @param   connection                Connection the DB2 connection to access
   * @exception DBE_Exception always thrown, since the function is not supported.
   */
  @Override
  public void insert(Connection connection) throws DBE_Exception {
    // The runtime class name is used, so a subclass reports its own name in the message.
    throw new DBE_Exception("Function INSERT not supported for class "
                            + this.getClass().getName());
  }

  /**
   * Updating is not supported for this entity.
   *
   * @param   connection                Connection the DB2 connection to access
   * @exception DBE_Exception always thrown, since the function is not supported.
   */
  @Override
  public void update(Connection connection) throws DBE_Exception {
    // The runtime class name is used, so a subclass reports its own name in the message.
    throw new DBE_Exception("Function UPDATE not supported for class "
                            + this.getClass().getName());
  }

  /**
   * Deletes the entity matching the keys of this entity in the specified <code>connection</code>.
   *
   * @param   connection                Connection the DB2 connection to access
   * @exception DBE_Exception Common exception class for data base entities.
   *            It is either caused by a SQL exception which is indicated by
   *            its 'inner' Exception, or is caused by an invalid
   *            database entity exception with the text of the 'outer'
   *            Exception object.
   */
  @Override
  public int delete(Connection connection) throws DBE_Exception {
    StringBuffer details = null;
    int rc = 0;
    PreparedStatement theStmt = null;
    // The statement text is built only once and cached, so whether PARTITION_NUMBER is part of the
    // WHERE clause is fixed by partition_number at the first delete call. The binding below adds
    // parameter 3 only when partition_number is currently set, so partition_number must be set or
    // unset the same way as when the text was built.
    if (getDeleteStatement()== null) {
    	if (this.partition_number == null) {
    		setDeleteStatement(new StringBuilder("DELETE FROM ")
                               .append(getFullTableName())
                               .append(" WHERE ")
                               .append(APPL_ID)
                               .append(" = ? AND ")
                               .append(AGENT_ID)
                               .append(" = ?").toString());
    	} 
    	else {
    		setDeleteStatement(new StringBuilder("DELETE FROM ")
                               .append(getFullTableName())
                               .append(" WHERE ")
                               .append(APPL_ID)
                               .append(" = ? AND ")
                               .append(AGENT_ID)
                               .append(" = ? AND ")
                               .append(PARTITION_NUMBER)
                               .append(" = ?").toString());
    	}
    }
    try {
      // verify primary key
      checkDbKeyForNull();
      // prepare the statement
      theStmt = prepareDelete(connection);
      // substitute parameter(s), keeping their values for error details
      details = new StringBuffer(getDeleteStatement());
      // Parameter positions must follow the placeholder order in the statement text: 1 is APPL_ID,
      // 2 is AGENT_ID, 3 is PARTITION_NUMBER.
      details.append(DBTool.sqlParameter(theStmt, 1, this.appl_id));
      details.append(DBTool.sqlParameter(theStmt, 2, this.agent_id));
      if (partition_number != null) {
    	  details.append(DBTool.sqlParameter(theStmt, 3, this.partition_number));
      }
      // run the SQL command
      rc = theStmt.executeUpdate();
      // A delete that matches no row is treated as an error rather than returning 0, so on a
      // normal return rc is always at least 1.
      if (rc <= 0) {
        details.append(new StringBuilder(String.valueOf(NEWLINE))
                               .append("Delete does not process any row.")
                               .toString());
        throw new DBE_Exception(null, details.toString());
      }
      return rc;
    } catch (Exception exception) {
      // A DBE_Exception is thrown on unchanged so that its message, such as the key check or
      // no-row text, is not wrapped a second time.
      if (exception instanceof DBE_Exception) { 
        throw (DBE_Exception)exception;
      }
      // Any other exception, for example an SQLException from preparing or executing, is wrapped
      // together with the statement and parameter text gathered so far.
      throw new DBE_Exception(exception, details.toString());
    }
  }

  /**
   * Reads the entity matching the keys of this entity from the
   * specified <code>connection</code>.
   *
   * @param   connection                Connection the DB2 connection to access
   * @exception DBE_Exception Common exception class for data base entities.
   *            It is either caused by a SQL exception which is indicated by
   *            its 'inner' Exception, or is caused by an invalid
   *            database entity exception with the text of the 'outer'
   *            Exception object
   */
  @Override
  public void select(Connection connection) throws DBE_Exception 
  {
	StringBuffer details = null;
	ResultSet resultSet = null;
	PreparedStatement theStmt = null;
	// The statement text is built only once and cached, so whether PARTITION_NUMBER is part of the
	// WHERE clause is fixed by partition_number at the first select call. Parameter 3 is bound
	// only when partition_number is currently set, so it must be set or unset the same way as when
	// the text was built.
	if (getSelectStatement()== null) {
	  if (this.partition_number == null) {
		setSelectStatement(new StringBuilder("SELECT * FROM ")
		                               .append(getFullTableName())
		                               .append(" WHERE ")
		                               .append(APPL_ID)
		                               .append(" = ? AND ")
		                               .append(AGENT_ID)
		                               .append(" = ?").toString());
	  }
	  else {
		  setSelectStatement(new StringBuilder("SELECT * FROM ")
          .append(getFullTableName())
          .append(" WHERE ")
          .append(APPL_ID)
          .append(" = ? AND ")
          .append(AGENT_ID)
          .append(" = ? AND ")
          .append(PARTITION_NUMBER)
          .append(" = ?").toString());
	  }
	}
    try 
    {
      // verify primary key
      checkDbKeyForNull();
      // prepare the statement
      theStmt = prepareSelect(connection);
      // substitute parameter(s), keeping their values for error details
      details = new StringBuffer(getSelectStatement());
      // Parameter positions must follow the placeholder order in the statement text: 1 is APPL_ID,
      // 2 is AGENT_ID, 3 is PARTITION_NUMBER.
      details.append(DBTool.sqlParameter(theStmt, 1, this.appl_id));
      details.append(DBTool.sqlParameter(theStmt, 2, this.agent_id));
      if (partition_number != null) {
    	  details.append(DBTool.sqlParameter(theStmt, 3, this.partition_number));
      }
      // run the SQL SELECT command
      resultSet = theStmt.executeQuery();
      // Only the first matching row is read. When partition_number is null and the key matches
      // rows on several partitions, the other rows are ignored.
      if (resultSet.next()) 
      { // an entity was found ==> read its values
        // All fields are overwritten from the row, including the key fields used for the query.
        selectNext(resultSet);
      } 
      else 
      {
        // No matching row is an error, so after a normal return the fields always hold the values
        // of a row that was found.
        details.append(new StringBuilder(String.valueOf(NEWLINE))
                               .append("There is no ")
                               .append(getFullTableName())
                               .append(" table entity with given key attributes.").toString());
        throw new DBE_Exception(null, details.toString());
      }
    }
    catch (Exception exception) 
    {
      // A DBE_Exception is thrown on unchanged so that its message is not wrapped a second time.
      if (exception instanceof DBE_Exception) {
        throw (DBE_Exception)exception;
      }
      // Any other exception is wrapped together with the statement and parameter text gathered so
      // far.
      throw new DBE_Exception(exception, details.toString());
    }
    finally {
      // A failure while closing the result set is swallowed, so it never replaces the normal
      // outcome or the exception raised in the try block.
      try {
        if (resultSet != null) {
          resultSet.close();
        }
      } catch (Exception e) {}
    }
  }

  /**
   * Reads the next entity from the given <code>ResultSet</code>.
   *
   * @param   resultSet                 ResultSet the <code>ResultSet</code> to access
   * @exception DBE_Exception Common exception class for data base entities.
   *            It is caused by an invalid database entity exception
   *            with the text of the 'outer' Exception object
   */
  @Override
  public void selectNext(ResultSet resultSet) throws DBE_Exception {
    // This text only names the table; it is the context attached when a column read fails with a
    // non-DBE exception.
    StringBuffer details = new StringBuffer(new StringBuilder("Selecting ")
                                                   .append(getFullTableName())
                                                   .append(" table entity ...").toString());
    try {
      // The fields are assigned one after another, so if any read throws, the fields before it
      // already hold values from this row and the rest keep their old values. The key fields
      // APPL_ID, AGENT_ID and PARTITION_NUMBER are overwritten here too.
      this.agent_id = getLong(AGENT_ID, resultSet);
      this.appl_id = getString(APPL_ID, resultSet);
      this.appl_name = getString(APPL_NAME, resultSet);
      this.auth_id = getString(AUTH_ID, resultSet);
      this.client_db_alias = getString(CLIENT_DB_ALIAS, resultSet);
      this.client_nname = getString(CLIENT_NNAME, resultSet);
      this.client_pid = getLong(CLIENT_PID, resultSet);
      this.client_platform = getLong(CLIENT_PLATFORM, resultSet);
      this.client_prdid = getString(CLIENT_PRDID, resultSet);
      this.client_protocol = getLong(CLIENT_PROTOCOL, resultSet);
      this.codepage_id = getLong(CODEPAGE_ID, resultSet);
      this.conn_time = getTimestamp(CONN_TIME, resultSet);
      this.corr_token = getString(CORR_TOKEN, resultSet);
      this.execution_id = getString(EXECUTION_ID, resultSet);
      // NODE_NUMBER, PARTITION_KEY and PARTITION_NUMBER use the three-argument overload with
      // false, unlike the other numeric columns.
      this.node_number = getLong(NODE_NUMBER, resultSet, false);
      this.partition_key = getLong(PARTITION_KEY, resultSet, false);
      this.partition_number = getLong(PARTITION_NUMBER, resultSet, false);
      this.sequence_no = getString(SEQUENCE_NO, resultSet);
      this.territory_code = getLong(TERRITORY_CODE, resultSet);
    } catch (Exception exception) {
      // A DBE_Exception from a column read is thrown on unchanged; any other exception is wrapped
      // with the table name as context.
      if (exception instanceof DBE_Exception) {
        throw (DBE_Exception)exception;
      }
      throw new DBE_Exception(exception, details.toString());
    }
  }
  
  /**
   * Checks the primary key of this entity for null values.
   * Throws a DBE_Exception if the check is not OK.
   *
   * @exception DBE_Exception is thrown if one of the key fields is not filled (null).
   */

  protected void checkDbKeyForNull() throws DBE_Exception {
    // Only APPL_ID and AGENT_ID are required. PARTITION_NUMBER is optional and only narrows the
    // WHERE clause when it is set.
    if (    (this.appl_id == null)
        || (this.agent_id == null)
       ) {
      // Both key values are put into the message, so a null one shows up as the text "null", for
      // example "APPL_ID = null, AGENT_ID = 5."
      String msg = new StringBuilder("One of table's key attributes has no value: ")
                                      .append(APPL_ID)
                                      .append(" = ").append(this.appl_id).append(", ")
                                      .append(AGENT_ID)
                                      .append(" = ").append(this.agent_id).append('.').toString();
      throw new DBE_Exception(null, msg);
    }
  }

  /**
   * Returns the value of AGENT_ID.
   *
   * @return                            Long the value of the <code>AGENT_ID</code> column
   */
  public Long getAgent_id() {
    return this.agent_id;
  }

  /**
   * Sets the value of AGENT_ID.
   *
   * @param   agentId                   Long the value of the <code>AGENT_ID</code> column
   */
  public void setAgent_id(Long agentId) {
    // Part of the key: it must be non-null before select or delete, otherwise the key check
    // throws.
    this.agent_id = agentId;
  }

  /**
   * Returns the value of APPL_ID.
   *
   * @return                            String the value of the <code>APPL_ID</code> column
   */
  public String getAppl_id() {
    return this.appl_id;
  }

  /**
   * Sets the value of APPL_ID.
   *
   * @param   applId                    String the value of the <code>APPL_ID</code> column
   */
  public void setAppl_id(String applId) {
    // Part of the key: it must be non-null before select or delete, otherwise the key check
    // throws.
    this.appl_id = applId;
  }

  /**
   * Returns the value of APPL_NAME.
   *
   * @return                            String the value of the <code>APPL_NAME</code> column
   */
  public String getAppl_name() {
    return this.appl_name;
  }

  /**
   * Sets the value of APPL_NAME.
   *
   * @param   applName                  String the value of the <code>APPL_NAME</code> column
   */
  public void setAppl_name(String applName) {
    this.appl_name = applName;
  }

  /**
   * Returns the value of AUTH_ID.
   *
   * @return                            String the value of the <code>AUTH_ID</code> column
   */
  public String getAuth_id() {
    return this.auth_id;
  }

  /**
   * Sets the value of AUTH_ID.
   *
   * @param   authId                    String the value of the <code>AUTH_ID</code> column
   */
  public void setAuth_id(String authId) {
    this.auth_id = authId;
  }

  /**
   * Returns the value of CLIENT_DB_ALIAS.
   *
   * @return                            String the value of the <code>CLIENT_DB_ALIAS</code> column
   */
  public String getClient_db_alias() {
    return this.client_db_alias;
  }

  /**
   * Sets the value of CLIENT_DB_ALIAS.
   *
   * @param   clientDbAlias             String the value of the <code>CLIENT_DB_ALIAS</code> column
   */
  public void setClient_db_alias(String clientDbAlias) {
    this.client_db_alias = clientDbAlias;
  }

  /**
   * Returns the value of CLIENT_NNAME.
   *
   * @return                            String the value of the <code>CLIENT_NNAME</code> column
   */
  public String getClient_nname() {
    return this.client_nname;
  }

  /**
   * Sets the value of CLIENT_NNAME.
   *
   * @param   clientNname               String the value of the <code>CLIENT_NNAME</code> column
   */
  public void setClient_nname(String clientNname) {
    this.client_nname = clientNname;
  }

  /**
   * Returns the value of CLIENT_PID.
   *
   * @return                            Long the value of the <code>CLIENT_PID</code> column
   */
  public Long getClient_pid() {
    return this.client_pid;
  }

  /**
   * Sets the value of CLIENT_PID.
   *
   * @param   clientPid                 Long the value of the <code>CLIENT_PID</code> column
   */
  public void setClient_pid(Long clientPid) {
    this.client_pid = clientPid;
  }

  /**
   * Returns the value of CLIENT_PLATFORM.
   *
   * @return                            Long the value of the <code>CLIENT_PLATFORM</code> column
   */
  public Long getClient_platform() {
    return this.client_platform;
  }

  /**
   * Sets the value of CLIENT_PLATFORM.
   *
   * @param   clientPlatform            Long the value of the <code>CLIENT_PLATFORM</code> column
   */
  public void setClient_platform(Long clientPlatform) {
    this.client_platform = clientPlatform;
  }

  /**
   * Returns the value of CLIENT_PRDID.
   *
   * @return                            String the value of the <code>CLIENT_PRDID</code> column
   */
  public String getClient_prdid() {
    return this.client_prdid;
  }

  /**
   * Sets the value of CLIENT_PRDID.
   *
   * @param   clientPrdid               String the value of the <code>CLIENT_PRDID</code> column
   */
  public void setClient_prdid(String clientPrdid) {
    this.client_prdid = clientPrdid;
  }

  /**
   * Returns the value of CLIENT_PROTOCOL.
   *
   * @return                            Long the value of the <code>CLIENT_PROTOCOL</code> column
   */
  public Long getClient_protocol() {
    return this.client_protocol;
  }

  /**
   * Sets the value of CLIENT_PROTOCOL.
   *
   * @param   clientProtocol            Long the value of the <code>CLIENT_PROTOCOL</code> column
   */
  public void setClient_protocol(Long clientProtocol) {
    this.client_protocol = clientProtocol;
  }

  /**
   * Returns the value of CODEPAGE_ID.
   *
   * @return                            Long the value of the <code>CODEPAGE_ID</code> column
   */
  public Long getCodepage_id() {
    return this.codepage_id;
  }

  /**
   * Sets the value of CODEPAGE_ID.
   *
   * @param   codepageId                Long the value of the <code>CODEPAGE_ID</code> column
   */
  public void setCodepage_id(Long codepageId) {
    this.codepage_id = codepageId;
  }

  /**
   * Returns the value of CONN_TIME.
   *
   * @return                            java.sql.Timestamp the value of the <code>CONN_TIME</code> column
   */
  public java.sql.Timestamp getConn_time() {
    return this.conn_time;
  }

  /**
   * Sets the value of CONN_TIME.
   *
   * @param   connTime                  java.sql.Timestamp the value of the <code>CONN_TIME</code> column
   */
  public void setConn_time(java.sql.Timestamp connTime) {
    this.conn_time = connTime;
  }

  /**
   * Returns the value of CORR_TOKEN.
   *
   * @return                            String the value of the <code>CORR_TOKEN</code> column
   */
  public String getCorr_token() {
    return this.corr_token;
  }

  /**
   * Sets the value of CORR_TOKEN.
   *
   * @param   corrToken                 String the value of the <code>CORR_TOKEN</code> column
   */
  public void setCorr_token(String corrToken) {
    this.corr_token = corrToken;
  }

  /**
   * Returns the value of EXECUTION_ID.
   *
   * @return                            String the value of the <code>EXECUTION_ID</code> column
   */
  public String getExecution_id() {
    return this.execution_id;
  }

  /**
   * Sets the value of EXECUTION_ID.
   *
   * @param   executionId               String the value of the <code>EXECUTION_ID</code> column
   */
  public void setExecution_id(String executionId) {
    this.execution_id = executionId;
  }

  /**
   * Returns the value of NODE_NUMBER.
   *
   * @return                            Long the value of the <code>NODE_NUMBER</code> column
   */
  public Long getNode_number() {
    return this.node_number;
  }

  /**
   * Sets the value of NODE_NUMBER.
   *
   * @param   nodeNumber                Long the value of the <code>NODE_NUMBER</code> column
   */
  public void setNode_number(Long nodeNumber) {
    this.node_number = nodeNumber;
  }

  /**
   * Returns the value of PARTITION_KEY.
   *
   * @return                            Long the value of the <code>PARTITION_KEY</code> column
   */
  public Long getPartition_key() {
    return this.partition_key;
  }

  /**
   * Sets the value of PARTITION_KEY.
   *
   * @param   partitionKey              Long the value of the <code>PARTITION_KEY</code> column
   */
  public void setPartition_key(Long partitionKey) {
    this.partition_key = partitionKey;
  }

  /**
   * Returns the value of PARTITION_NUMBER.
   *
   * @return                            Long the value of the <code>PARTITION_NUMBER</code> column
   */
  public Long getPartition_number() {
    return this.partition_number;
  }

  /**
   * Sets the value of PARTITION_NUMBER.
   *
   * @param   partitionNumber           Long the value of the <code>PARTITION_NUMBER</code> column
   */
  public void setPartition_number(Long partitionNumber) {
    // Setting or clearing this value changes whether parameter 3 is bound in select and delete. It
    // must agree with the form of a statement that is already cached.
    this.partition_number = partitionNumber;
  }

  /**
   * Returns the value of SEQUENCE_NO.
   *
   * @return                            String the value of the <code>SEQUENCE_NO</code> column
   */
  public String getSequence_no() {
    return this.sequence_no;
  }

  /**
   * Sets the value of SEQUENCE_NO.
   *
   * @param   sequenceNo                String the value of the <code>SEQUENCE_NO</code> column
   */
  public void setSequence_no(String sequenceNo) {
    this.sequence_no = sequenceNo;
  }

  /**
   * Returns the value of TERRITORY_CODE.
   *
   * @return                            Long the value of the <code>TERRITORY_CODE</code> column
   */
  public Long getTerritory_code() {
    return this.territory_code;
  }

  /**
   * Sets the value of TERRITORY_CODE.
   *
   * @param   territoryCode             Long the value of the <code>TERRITORY_CODE</code> column
   */
  public void setTerritory_code(Long territoryCode) {
    this.territory_code = territoryCode;
  }

  /**
   * Sets all column values of this entity to null values.
   */
  public void clear() {
    // Clearing the key fields means select and delete fail in the key check until APPL_ID and
    // AGENT_ID are set again.
    setAgent_id(null);
    setAppl_id(null);
    setAppl_name(null);
    setAuth_id(null);
    setClient_db_alias(null);
    setClient_nname(null);
    setClient_pid(null);
    setClient_platform(null);
    setClient_prdid(null);
    setClient_protocol(null);
    setCodepage_id(null);
    setConn_time(null);
    setCorr_token(null);
    setExecution_id(null);
    setNode_number(null);
    setPartition_key(null);
    // With partition_number null, a statement not yet cached is built in its two-key form.
    setPartition_number(null);
    setSequence_no(null);
    setTerritory_code(null);
  }

  /**
   * Returns all columns of this entity in a <code>HashMap</code>.
   * The key of the map is a String containing the column name,
   * and the value is a (fixed class) object containing the column value.
   * If the column has a null as value, a null-object is stored too.
   *
   * @return                            HashMap
   */
  @Override
  public HashMap getColumns() {
    HashMap columns = new HashMap();
    // Every column is put into the map, even when its value is null, so containsKey is true for
    // all 19 column names. A null value means the field is not set.
    columns.put(AGENT_ID,                  this.agent_id);
    columns.put(APPL_ID,                   this.appl_id);
    columns.put(APPL_NAME,                 this.appl_name);
    columns.put(AUTH_ID,                   this.auth_id);
    columns.put(CLIENT_DB_ALIAS,           this.client_db_alias);
    columns.put(CLIENT_NNAME,              this.client_nname);
    columns.put(CLIENT_PID,                this.client_pid);
    columns.put(CLIENT_PLATFORM,           this.client_platform);
    columns.put(CLIENT_PRDID,              this.client_prdid);
    columns.put(CLIENT_PROTOCOL,           this.client_protocol);
    columns.put(CODEPAGE_ID,               this.codepage_id);
    columns.put(CONN_TIME,                 this.conn_time);
    columns.put(CORR_TOKEN,                this.corr_token);
    columns.put(EXECUTION_ID,              this.execution_id);
    columns.put(NODE_NUMBER,               this.node_number);
    columns.put(PARTITION_KEY,             this.partition_key);
    columns.put(PARTITION_NUMBER,          this.partition_number);
    columns.put(SEQUENCE_NO,               this.sequence_no);
    columns.put(TERRITORY_CODE,            this.territory_code);
    return columns;
  }

  /**
   * Returns the string representation of the entity.
   *
   * @return                            String the string representation of the entity
   */
  @Override
  public String toString() {
    // Null fields are printed as the text "null", because StringBuilder appends that text for a
    // null object.
    return new StringBuilder("*** ")
        .append(this.getClass().getName()).append(" ---").append(NEWLINE)
        .append(AGENT_ID).append(" = ").append(this.agent_id).append(NEWLINE)
        .append(APPL_ID).append(" = ").append(this.appl_id).append(NEWLINE)
        .append(APPL_NAME).append(" = ").append(this.appl_name).append(NEWLINE)
        .append(AUTH_ID).append(" = ").append(this.auth_id).append(NEWLINE)
        .append(CLIENT_DB_ALIAS).append(" = ").append(this.client_db_alias).append(NEWLINE)
        .append(CLIENT_NNAME).append(" = ").append(this.client_nname).append(NEWLINE)
        .append(CLIENT_PID).append(" = ").append(this.client_pid).append(NEWLINE)
        .append(CLIENT_PLATFORM).append(" = ").append(this.client_platform).append(NEWLINE)
        .append(CLIENT_PRDID).append(" = ").append(this.client_prdid).append(NEWLINE)
        .append(CLIENT_PROTOCOL).append(" = ").append(this.client_protocol).append(NEWLINE)
        .append(CODEPAGE_ID).append(" = ").append(this.codepage_id).append(NEWLINE)
        .append(CONN_TIME).append(" = ").append(this.conn_time).append(NEWLINE)
        .append(CORR_TOKEN).append(" = ").append(this.corr_token).append(NEWLINE)
        .append(EXECUTION_ID).append(" = ").append(this.execution_id).append(NEWLINE)
        .append(NODE_NUMBER).append(" = ").append(this.node_number).append(NEWLINE)
        .append(PARTITION_KEY).append(" = ").append(this.partition_key).append(NEWLINE)
        .append(PARTITION_NUMBER).append(" = ").append(this.partition_number).append(NEWLINE)
        .append(SEQUENCE_NO).append(" = ").append(this.sequence_no).append(NEWLINE)
        .append(TERRITORY_CODE).append(" = ").append(this.territory_code).append(NEWLINE)
        .append("--- ").append(this.getClass().getName()).append(" ***")
        .toString();
  }
}
