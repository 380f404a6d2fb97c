/*
 * Maps one row of the INSTANCES table, keyed by I_INSTANCE_ID, onto the attributes inherited from
 * DBE_Instances plus two name and path columns kept here, and reads and writes that row through
 * JDBC. Each of insert, update, delete and select checks the key for null, takes a lazily prepared
 * statement from a per-object cache, binds the attributes through DBTool.sqlParameter and runs it.
 * Insert and update then call select, so the object picks up the stored row, including creation
 * and modification columns that only select reads. Password and user id pass through
 * PEProperties.crypt on the way in and PEProperties.decrypt on the way out. Close releases the
 * cached statements, so the next operation prepares them again on the same connection.
 */
package com.ibm.db2pm.server.db;

import com.ibm.db2pm.server.config.PEProperties;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Detail object for one INSTANCES row: it carries the column values in fields and owns four cached
 * statements, each valid only for the connection given at construction.
 */
public class DBR_Instances extends DBE_Instances  {
  
  /** constant: contains the copyright of this module 
*/
  public final static String _COPYRIGHT =
    "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";

  /**
   * Used only in the text of exception messages; the SQL spells out schema and table literally, so
   * changing this constant does not change which table is accessed.
   */
  public final static String DB2_TABLE="INSTANCES";



  /**  Constant : contains a String containing the system dependent line separator
*/
  private static final String NEWLINE = System.getProperty("line.separator");

  /** Members: I_PE_DB_NAME and I_PE_DB_PATH, the columns this record keeps beside those of its base object
*/
  protected String i_pe_db_name = null;
  /**
   * Both are bound by insert and update at their own parameter positions and refilled by select.
   */
  protected String i_pe_db_path = null;

  /** Member: contains database connection for this entity
*/
  protected Connection connection = null;
  
  /** Member: contains prepared statement for delete operations
*/
  protected PreparedStatement preparedDelete = null;
  
  /** Member: contains prepared statement for update operations
*/
  protected PreparedStatement preparedUpdate = null;


  /** Member: contains prepared statement for insert operations
*/
  protected PreparedStatement preparedInsert = null;


  /** Member: contains prepared statement for select operations
*/
  protected PreparedStatement preparedSelect = null;

  /**
   * Every database operation needs a non-null I_INSTANCE_ID, which setDbKey can supply; the
   * connection is kept by reference and this class never closes it.
   */
  public DBR_Instances(Connection connection) {
    super("DB2PM");
    this.connection = connection;  
  }

  /** Constructor: creates a detail object representing a INSTANCES database entity.
* This constructor copy the attribute values of the specified base object to the detail object.
* @param base reference to the base object.
* @param connection represents an established database connection for read and write access
*/
  public DBR_Instances(DBE_Instances base, Connection connection) {
    // Takes the attribute values through the base constructor that copies another DBE_Instances,
    // the same one getSuperObject uses in the other direction.
    super(base);
    this.connection = connection;  
  }

  /**
   * Builds a 27-column INSERT with one marker per column; the column order here fixes the indexes
   * insert binds, so adding or moving a column means renumbering every sqlParameter call there.
   */
  protected PreparedStatement prepareInsert() throws DBE_Exception {
    StringBuffer buffer = new StringBuffer();

    buffer.append("INSERT INTO DB2PM");
    buffer.append('.');

    buffer.append("INSTANCES");
    buffer.append('(');

    buffer.append("I_ACTIVE").append(',');
    buffer.append("I_CIM_ENABLED").append(',');
    buffer.append("I_CIMOM_PORT_NUMBER").append(',');
    buffer.append("I_DB2_VERSION").append(',');
    buffer.append("I_ENABLE_SUCCESSFUL").append(',');
    buffer.append("I_EVM_LOCAL_PATH").append(',');
    buffer.append("I_EVM_PATH_SHARED").append(',');
    buffer.append("I_EVM_REMOTE_PATH").append(',');
    buffer.append("I_HOST_NAME").append(',');
    buffer.append("I_INSTANCE_DESCRIPTION").append(',');
    buffer.append("I_INSTANCE_ID").append(',');
    buffer.append("I_INSTANCE_NAME").append(',');
    buffer.append("I_LOCAL_INSTANCE").append(',');
    buffer.append("I_MULTINODES").append(',');
    buffer.append("I_NODE_NAME").append(',');
    buffer.append("I_OPERATING_SYSTEM").append(',');
    buffer.append("I_PARTITIONNUMBERS").append(',');
    buffer.append("I_PASSWORD").append(',');
    buffer.append("I_PE_DB_NAME").append(',');
    buffer.append("I_PE_DB_PATH").append(',');
    buffer.append("I_PE_TABLESPACE_PATH").append(',');
    buffer.append("I_PORT_NUMBER").append(',');
    buffer.append("I_SERVER_INSTANCE_NAME").append(',');
    buffer.append("I_SERVICE_NAME").append(',');
    buffer.append("I_TIMEDIFFERENCE").append(',');
    buffer.append("I_TIMEZONE_ID").append(',');
    buffer.append("I_USER_ID");
    buffer.append(')');
    buffer.append(" VALUES ");
    buffer.append('(');

    // one parameter marker for each of the 27 columns
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');

		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');

		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');

		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');

		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');
		buffer.append('?').append(',');

		buffer.append('?').append(',');
		buffer.append('?');
    buffer.append(')');
    
    String statement = buffer.toString();

    try {
      // The string is rebuilt on each call, but a statement is prepared only when none is cached;
      // otherwise the new text is discarded and the cached one is reused until close clears it.
      if (preparedInsert == null) {
        preparedInsert = this.connection.prepareStatement(statement);
      }
    }
    catch (Exception exception) {
      // The wrapped message carries the SQL text; preparedInsert stays null, so the next call
      // tries to prepare again.
      throw (new DBE_Exception(exception, "unable to prepare statement: " + statement));
    }
    return (preparedInsert);
  }

  /** Method: inserts a new INSTANCES database row. 
*/
  public void insert() throws DBE_Exception {
    StringBuffer buffer = null;

    // Starts as a message header and then collects the text returned for each bound parameter, so
    // a wrapped failure shows what was bound before it occurred.
    buffer =
      new StringBuffer(NEWLINE + "insert " + DB2_TABLE + " table entity ...");

    try {
      // Checked first, so a null key fails with its own message before any statement is prepared
      // or executed.
      checkDbKeyForNull(i_instance_id);

      // Indexes 1 to 27 follow the column list of prepareInsert; I_INSTANCE_ID is bound at 11 like
      // any other column, so the key value comes from this object.
      PreparedStatement prepared = this.prepareInsert();
				buffer.append(DBTool.sqlParameter(prepared,1,i_active));
				buffer.append(DBTool.sqlParameter(prepared,2,i_cim_enabled));
				buffer.append(DBTool.sqlParameter(prepared,3,i_cimom_port_number));
				buffer.append(DBTool.sqlParameter(prepared,4,i_db2_version));
				buffer.append(DBTool.sqlParameter(prepared,5,i_enable_successful));
				buffer.append(DBTool.sqlParameter(prepared,6,i_evm_local_path));
				buffer.append(DBTool.sqlParameter(prepared,7,i_evm_path_shared));
				buffer.append(DBTool.sqlParameter(prepared,8,i_evm_remote_path));
				buffer.append(DBTool.sqlParameter(prepared,9,i_host_name));
				buffer.append(DBTool.sqlParameter(prepared,10,i_instance_description));
				buffer.append(DBTool.sqlParameter(prepared,11,i_instance_id));
				buffer.append(DBTool.sqlParameter(prepared,12,i_instance_name));
				buffer.append(DBTool.sqlParameter(prepared,13,i_local_instance));
				buffer.append(DBTool.sqlParameter(prepared,14,i_multinodes));
				buffer.append(DBTool.sqlParameter(prepared,15,i_node_name));
				buffer.append(DBTool.sqlParameter(prepared,16,i_operating_system));
				buffer.append(DBTool.sqlParameter(prepared,17,i_partitionnumbers));
				// The password is written in the form returned by PEProperties.crypt, and select
				// turns it back with decrypt, so the field holds the value as given rather than
				// the stored form.
				buffer.append(DBTool.sqlParameter(prepared,18,PEProperties.crypt((i_password))));
				buffer.append(DBTool.sqlParameter(prepared,19,i_pe_db_name));
				buffer.append(DBTool.sqlParameter(prepared,20,i_pe_db_path));
				buffer.append(DBTool.sqlParameter(prepared,21,i_pe_tablespace_path));
				buffer.append(DBTool.sqlParameter(prepared,22,i_port_number));
				buffer.append(DBTool.sqlParameter(prepared,23,i_server_instance_name));
				buffer.append(DBTool.sqlParameter(prepared,24,i_service_name));
				buffer.append(DBTool.sqlParameter(prepared,25,i_timedifference));
				buffer.append(DBTool.sqlParameter(prepared,26,i_timezone_id));
				buffer.append(DBTool.sqlParameter(prepared,27,PEProperties.crypt((i_user_id))));
      prepared.executeUpdate();
      // Rereads the row so columns the insert does not set, such as I_CREATIONTS, I_CREATOR,
      // I_MODIFICATIONTS and I_MODIFIER, hold what the database stored; a failure here is thrown
      // after the row was already inserted.
      this.select();
    }
    catch (Exception exception) {
      // DBE_Exception instances, including those from the key check and from select, are rethrown
      // unchanged so their message is not wrapped twice; anything else, such as an SQLException,
      // is wrapped with the parameter text.
      if (exception instanceof DBE_Exception) {
        throw ((DBE_Exception)exception);
      } 
      throw (new DBE_Exception(exception, buffer.toString()));
    }      
  }
  
  /**
   * Sets the same columns as the insert except I_INSTANCE_ID, which becomes the 27th marker in the
   * WHERE clause; because the key leaves the SET list, every column after I_INSTANCE_DESCRIPTION
   * is one index lower than in the insert, for example I_INSTANCE_NAME is 12 there and 11 here.
   */
  protected PreparedStatement prepareUpdate() throws DBE_Exception {
    StringBuffer buffer = new StringBuffer();

    buffer.append("UPDATE DB2PM");
    buffer.append('.');

    buffer.append("INSTANCES");
    buffer.append(' ');
    buffer.append("SET ");
    
    buffer.append("I_ACTIVE").append("=?").append(',');
    buffer.append("I_CIM_ENABLED").append("=?").append(',');
    buffer.append("I_CIMOM_PORT_NUMBER").append("=?").append(',');
    buffer.append("I_DB2_VERSION").append("=?").append(',');
    buffer.append("I_ENABLE_SUCCESSFUL").append("=?").append(',');
    buffer.append("I_EVM_LOCAL_PATH").append("=?").append(',');
    buffer.append("I_EVM_PATH_SHARED").append("=?").append(',');
    buffer.append("I_EVM_REMOTE_PATH").append("=?").append(',');
    buffer.append("I_HOST_NAME").append("=?").append(',');
    buffer.append("I_INSTANCE_DESCRIPTION").append("=?").append(',');
    buffer.append("I_INSTANCE_NAME").append("=?").append(',');
    buffer.append("I_LOCAL_INSTANCE").append("=?").append(',');
    buffer.append("I_MULTINODES").append("=?").append(',');
    buffer.append("I_NODE_NAME").append("=?").append(',');
    buffer.append("I_OPERATING_SYSTEM").append("=?").append(',');
    buffer.append("I_PARTITIONNUMBERS").append("=?").append(',');
    buffer.append("I_PASSWORD").append("=?").append(',');
    buffer.append("I_PE_DB_NAME").append("=?").append(',');
    buffer.append("I_PE_DB_PATH").append("=?").append(',');
    buffer.append("I_PE_TABLESPACE_PATH").append("=?").append(',');
    buffer.append("I_PORT_NUMBER").append("=?").append(',');
    buffer.append("I_SERVER_INSTANCE_NAME").append("=?").append(',');
    buffer.append("I_SERVICE_NAME").append("=?").append(',');
    buffer.append("I_TIMEDIFFERENCE").append("=?").append(',');
    buffer.append("I_TIMEZONE_ID").append("=?").append(',');
    buffer.append("I_USER_ID").append("=?");
    
    buffer.append(' ');
    buffer.append("WHERE ");

    buffer.append("I_INSTANCE_ID").append("=?");
     

    String statement = buffer.toString();

    try {
      if (preparedUpdate == null) {
        preparedUpdate = this.connection.prepareStatement(statement);
      }
    }
    catch (Exception exception) {
      throw (new DBE_Exception(exception, "Unable to prepare statement: " + statement));
    }
    return (preparedUpdate);
  }


  /** Method: updates this INSTANCES database row. 
*/
  public void update() throws DBE_Exception {
    StringBuffer buffer = null;
    int updateCount = 0;

    buffer =
      new StringBuffer(NEWLINE + "update " + DB2_TABLE + " table entity ...");

    try {
      checkDbKeyForNull(i_instance_id);

      PreparedStatement prepared = this.prepareUpdate();
				buffer.append(DBTool.sqlParameter(prepared,1,i_active));
				buffer.append(DBTool.sqlParameter(prepared,2,i_cim_enabled));
				buffer.append(DBTool.sqlParameter(prepared,3,i_cimom_port_number));
				buffer.append(DBTool.sqlParameter(prepared,4,i_db2_version));
				buffer.append(DBTool.sqlParameter(prepared,5,i_enable_successful));
				buffer.append(DBTool.sqlParameter(prepared,6,i_evm_local_path));
				buffer.append(DBTool.sqlParameter(prepared,7,i_evm_path_shared));
				buffer.append(DBTool.sqlParameter(prepared,8,i_evm_remote_path));
				buffer.append(DBTool.sqlParameter(prepared,9,i_host_name));
				buffer.append(DBTool.sqlParameter(prepared,10,i_instance_description));
				buffer.append(DBTool.sqlParameter(prepared,11,i_instance_name));
				buffer.append(DBTool.sqlParameter(prepared,12,i_local_instance));
				buffer.append(DBTool.sqlParameter(prepared,13,i_multinodes));
				buffer.append(DBTool.sqlParameter(prepared,14,i_node_name));
				buffer.append(DBTool.sqlParameter(prepared,15,i_operating_system));
				buffer.append(DBTool.sqlParameter(prepared,16,i_partitionnumbers));
				buffer.append(DBTool.sqlParameter(prepared,17,PEProperties.crypt((i_password))));
				buffer.append(DBTool.sqlParameter(prepared,18,i_pe_db_name));
				buffer.append(DBTool.sqlParameter(prepared,19,i_pe_db_path));
				buffer.append(DBTool.sqlParameter(prepared,20,i_pe_tablespace_path));
				buffer.append(DBTool.sqlParameter(prepared,21,i_port_number));
				buffer.append(DBTool.sqlParameter(prepared,22,i_server_instance_name));
				buffer.append(DBTool.sqlParameter(prepared,23,i_service_name));
				buffer.append(DBTool.sqlParameter(prepared,24,i_timedifference));
				buffer.append(DBTool.sqlParameter(prepared,25,i_timezone_id));
				buffer.append(DBTool.sqlParameter(prepared,26,PEProperties.crypt((i_user_id))));
				// The key is bound last because its WHERE marker follows all 26 SET markers.
				buffer.append(DBTool.sqlParameter(prepared,27,i_instance_id));

      // The count must be exactly one: with I_INSTANCE_ID as the only filter, 0 means no row has
      // this key and more than 1 means the key is not unique, and both cases report the key value.
      updateCount = prepared.executeUpdate();
      if (updateCount <= 0) {
        buffer.append(
            NEWLINE + "update " + DB2_TABLE + " table entity [" +
            "I_INSTANCE_ID" + " = " + i_instance_id +
            "] does not process any row");
        // The cause is null because the error comes from the row count, not from a driver
        // exception; the catch below passes it on unchanged.
        throw new DBE_Exception(null, buffer.toString());
      } else if (updateCount > 1) {
        buffer.append(
            NEWLINE + "update " + DB2_TABLE + " table entity [" +
            "I_INSTANCE_ID" + " = " + i_instance_id +
            "] does process more than one row");
        throw new DBE_Exception(null, buffer.toString());
      }
      // Refreshes only after a single-row update, so the modification columns and the decrypted
      // password and user id are reloaded into the fields.
      this.select();
    }
    catch (Exception exception) {
      if (exception instanceof DBE_Exception) {
        throw ((DBE_Exception)exception);
      } 
      throw (new DBE_Exception(exception, buffer.toString()));
    }      
  }
  
  /**
   * Filters only by I_INSTANCE_ID, so delete binds a single marker; the statement is cached like
   * the others.
   */
  protected PreparedStatement prepareDelete() throws DBE_Exception {
    StringBuffer buffer = new StringBuffer();

    buffer.append("DELETE FROM DB2PM");
    buffer.append('.');

    buffer.append("INSTANCES");
    buffer.append(' ');
    buffer.append("WHERE ");

    buffer.append("I_INSTANCE_ID").append(" = ?");

    String statement = buffer.toString();

    try {
      if (preparedDelete == null) {
        preparedDelete = this.connection.prepareStatement(statement);
      }
    }
    catch (Exception exception) {
      throw (new DBE_Exception(exception, "unable to prepare statement: " + statement));
    }
    return (preparedDelete);
  }


  /** Method: deletes this INSTANCES database row. 
*/
  public void delete() throws DBE_Exception {
    StringBuffer buffer = null;
    int updateCount = 0;

    buffer =
      new StringBuffer(NEWLINE + "delete " + DB2_TABLE + " database entity ...");

    try {
      checkDbKeyForNull(i_instance_id);

      PreparedStatement prepared = this.prepareDelete();
				buffer.append(DBTool.sqlParameter(prepared,1,i_instance_id));

      // Same exactly-one-row rule as update; unlike insert and update, delete does not call select
      // afterwards, so the fields keep the deleted row's values.
      updateCount = prepared.executeUpdate();
      if (updateCount <= 0) {
        buffer.append(
            NEWLINE + "delete " + DB2_TABLE + " entity [" +
            "I_INSTANCE_ID" + " = " + i_instance_id +
            "] does not process any row");
        throw new DBE_Exception(null, buffer.toString());
      } else if (updateCount > 1) {
        buffer.append(
            NEWLINE + "delete " + DB2_TABLE + " entity [" +
            "I_INSTANCE_ID" + " = " + i_instance_id +
            "] does process more than one row");
        throw new DBE_Exception(null, buffer.toString());
      }
    }
    catch (Exception exception) {
      if (exception instanceof DBE_Exception) {
        throw ((DBE_Exception)exception);
      } 
      throw (new DBE_Exception(exception, buffer.toString()));
    }      
  }

  /**
   * Selects 30 columns: the 26 non-key columns written by insert plus I_CREATIONTS, I_CREATOR,
   * I_MODIFICATIONTS and I_MODIFIER, which no statement here writes; the key is only the filter
   * and is not selected, and select reads the columns by name, so their order here does not matter
   * to it.
   */
  protected PreparedStatement prepareSelect() throws DBE_Exception {

    StringBuffer buffer = new StringBuffer();

    buffer.append("SELECT ");

    buffer.append("I_ACTIVE").append(',');
    buffer.append("I_CIM_ENABLED").append(',');
    buffer.append("I_CIMOM_PORT_NUMBER").append(',');
    buffer.append("I_CREATIONTS").append(',');
    buffer.append("I_CREATOR").append(',');
    buffer.append("I_DB2_VERSION").append(',');
    buffer.append("I_ENABLE_SUCCESSFUL").append(',');
    buffer.append("I_EVM_LOCAL_PATH").append(',');
    buffer.append("I_EVM_PATH_SHARED").append(',');
    buffer.append("I_EVM_REMOTE_PATH").append(',');
    buffer.append("I_HOST_NAME").append(',');
    buffer.append("I_INSTANCE_DESCRIPTION").append(',');
    buffer.append("I_INSTANCE_NAME").append(',');
    buffer.append("I_LOCAL_INSTANCE").append(',');
    buffer.append("I_MODIFICATIONTS").append(',');
    buffer.append("I_MODIFIER").append(',');
    buffer.append("I_MULTINODES").append(',');
    buffer.append("I_NODE_NAME").append(',');
    buffer.append("I_OPERATING_SYSTEM").append(',');
    buffer.append("I_PARTITIONNUMBERS").append(',');
    buffer.append("I_PASSWORD").append(',');
    buffer.append("I_PE_DB_NAME").append(',');
    buffer.append("I_PE_DB_PATH").append(',');
    buffer.append("I_PE_TABLESPACE_PATH").append(',');
    buffer.append("I_PORT_NUMBER").append(',');
    buffer.append("I_SERVER_INSTANCE_NAME").append(',');
    buffer.append("I_SERVICE_NAME").append(',');
    buffer.append("I_TIMEDIFFERENCE").append(',');
    buffer.append("I_TIMEZONE_ID").append(',');
    buffer.append("I_USER_ID");

    buffer.append(' ');
    buffer.append("FROM ");
    buffer.append("DB2PM");
    buffer.append('.');

    buffer.append("INSTANCES");

    buffer.append(' ');
    buffer.append("WHERE ");

    buffer.append("I_INSTANCE_ID").append(" = ?");
    
    String query = buffer.toString();

    try {
      if (preparedSelect == null) {
        preparedSelect = this.connection.prepareStatement(query);
      }
    } catch (Exception exception) {
      throw (new DBE_Exception(exception, "unable to prepare statement: " + query));
    }
    return (preparedSelect);
  }  


  /** Method: searches the INSTANCES database row with the the specified id. 
*/
  public void select() throws DBE_Exception {
    StringBuffer buffer = null;
    ResultSet set = null;

    buffer =
      new StringBuffer(NEWLINE + "refresh " + DB2_TABLE + " table entity ...");

    try {
      checkDbKeyForNull(i_instance_id);

      PreparedStatement prepared = this.prepareSelect();
				buffer.append(DBTool.sqlParameter(prepared,1,i_instance_id));
      // Exactly one row is expected: the first next() fills every field, no matching row throws
      // with the key, and a second row throws after the fields were already overwritten from the
      // first.
      set = prepared.executeQuery();
      if (set.next()) {
							// I_ACTIVE and I_LOCAL_INSTANCE are read as a character and kept as
							// the string of that character.
							i_active = DBTool.getCharacter(set, "I_ACTIVE").toString();
							i_cim_enabled = DBTool.getString(set, "I_CIM_ENABLED");
							i_cimom_port_number = DBTool.getLong(set, "I_CIMOM_PORT_NUMBER");
							i_creationts = DBTool.getTimestamp(set, "I_CREATIONTS");
							i_creator = DBTool.getString(set, "I_CREATOR");
							i_db2_version = DBTool.getString(set, "I_DB2_VERSION");
							i_enable_successful = DBTool.getString(set, "I_ENABLE_SUCCESSFUL");
							i_evm_local_path = DBTool.getString(set, "I_EVM_LOCAL_PATH");
							i_evm_path_shared = DBTool.getString(set, "I_EVM_PATH_SHARED");
							i_evm_remote_path = DBTool.getString(set, "I_EVM_REMOTE_PATH");
							i_host_name = DBTool.getString(set, "I_HOST_NAME");
							i_instance_description = DBTool.getString(set, "I_INSTANCE_DESCRIPTION");
							i_instance_name = DBTool.getString(set, "I_INSTANCE_NAME");
							i_local_instance = DBTool.getCharacter(set, "I_LOCAL_INSTANCE").toString();
							i_modifier = DBTool.getString(set, "I_MODIFIER");
							i_modificationts = DBTool.getTimestamp(set, "I_MODIFICATIONTS");
							i_multinodes = DBTool.getString(set, "I_MULTINODES");
							i_node_name = DBTool.getString(set, "I_NODE_NAME");
							i_operating_system = DBTool.getString(set, "I_OPERATING_SYSTEM");
							i_partitionnumbers = DBTool.getString(set, "I_PARTITIONNUMBERS");
							// Password and user id are read as raw bytes and turned into strings
							// by PEProperties.decrypt, matching the crypt call used when writing.
							i_password = PEProperties.decrypt(DBTool.getBytes(set, "I_PASSWORD"));
							i_pe_db_name = DBTool.getString(set, "I_PE_DB_NAME");
							i_pe_db_path = DBTool.getString(set, "I_PE_DB_PATH");
							i_pe_tablespace_path = DBTool.getString(set, "I_PE_TABLESPACE_PATH");
							i_port_number = DBTool.getLong(set, "I_PORT_NUMBER");
							i_server_instance_name = DBTool.getString(set, "I_SERVER_INSTANCE_NAME");
							i_service_name = DBTool.getString(set, "I_SERVICE_NAME");
							i_timedifference = DBTool.getInteger(set, "I_TIMEDIFFERENCE");
							i_timezone_id = DBTool.getString(set, "I_TIMEZONE_ID");
							i_user_id = PEProperties.decrypt(DBTool.getBytes(set, "I_USER_ID"));
      } else {
        buffer.append(
            NEWLINE + "there is no " + DB2_TABLE + " table entity ");
        buffer.append("with primary key: ");
          
										buffer.append(i_instance_id);
        throw new DBE_Exception(null, buffer.toString());        
      }
      
      if (set.next()) {
        buffer.append(
            NEWLINE + "non unique " + DB2_TABLE + " table primary key: ");
        
										buffer.append(i_instance_id);
        throw new DBE_Exception(null, buffer.toString());        
      }
    }
    catch (Exception exception) {
      if (exception instanceof DBE_Exception) {
        throw ((DBE_Exception)exception);
      }
      throw (new DBE_Exception(exception, buffer.toString()));
    }      
    finally {
      // The result set is closed on every path, including the not-found and duplicate throws, and
      // close errors are ignored so they cannot replace the exception already in flight; the
      // statement itself stays cached.
      try {
        if (set != null) {
          set.close();
        }
      }
      catch (Exception exception) {
      }
    }
  }

  /**
   * Only assigns the field; the change reaches the table through a later insert or update.
   */
  public void setI_pe_db_name(String i_pe_db_name) {
    this.i_pe_db_name = i_pe_db_name;
  }

  public void setI_pe_db_path(String i_pe_db_path) {
    this.i_pe_db_path = i_pe_db_path;
  }

  /** Method: returns primary key of this entity. 
*/
  public Long getDbKey() {
    return (i_instance_id);
  }

  /** Method: sets primary key attribute(s) of this entity. 
*/
  public void setDbKey(Long value) {
    // Changing the key points the next select, update or delete at another row; the cached
    // statements stay valid because the key is bound as a parameter on each call.
    i_instance_id = value;
  }

  /** Method: returns string representation of this detail object.
* @return string representation of this detail object.
*/
  public String toString() {
    return (super.toString());
  }  

  /** Method: returns an super object that has the same attribute values like this object.
* @return a base object the has the same attribute values.
*/
  public DBE_Instances getSuperObject() {
    // Builds a new DBE_Instances from this object through the copying constructor, so the result
    // has the base type and none of this object's cached statements.
    return (new DBE_Instances(this));
  }

  /** Method: checks the DB2 table keys for null values.
* @throws DBE_Exception a database key attribute has a null value
*/
  protected void checkDbKeyForNull(Long value)
    throws DBE_Exception {

    // Only null is rejected, so the key 0 set by clear passes and is sent to the database; in this
    // branch the value is null, so the message reads "dbkey : null".
    if (value == null) {
      throw (
        new DBE_Exception(
        null,
        "one of database key attributes has no value ..." + NEWLINE +
        "dbkey" + " : " + value));
    }
  }

  /** Method: resets all members to clear the object.
*/
  public void clear() {

    // Numeric fields get 0 rather than null, so after clear the key is 0 and a following select
    // looks up I_INSTANCE_ID 0 instead of failing the null check; the four columns only select
    // reads are nulled directly, and the cached statements and connection are kept.
    setI_active(null);
    setI_cim_enabled(null);
    setI_cimom_port_number(null);
    i_creationts = null;
    i_creator = null;
    setI_db2_version(null);
    setI_enable_successful(null);
    setI_evm_local_path(null);
    setI_evm_path_shared(null);
    setI_evm_remote_path(null);
    setI_host_name(null);
    setI_instance_id(new Long(0));
    setI_instance_name(null);
    setI_instance_description(null);
    setI_local_instance(null);
    i_modificationts = null;
    i_modifier = null;
    setI_multinodes(null);
    setI_node_name(null);
    setI_operating_system(null);
    setI_partitionnumbers(null);
    setI_password(null);
    setI_pe_db_name(null);
    setI_pe_db_path(null);
    setI_pe_tablespace_path(null);
    setI_port_number(new Long(0));
    setI_server_instance_name(null);
    setI_service_name(null);
    setI_timedifference(new Integer(0));
    setI_timezone_id(null);
    setI_user_id(null);
  }
  
  /** Method: closes all prepared statement at hand.
*/
  public void close() {
    // Each statement is closed in its own try so that one failing close does not leave the others
    // open; the connection is left open for its owner.
    try {
      if (preparedInsert != null) {
        preparedInsert.close();
      }
    }
    catch (Exception exception) {
    }
    try {
      if (preparedUpdate != null) {
        preparedUpdate.close();
      }
    }
    catch (Exception exception) {
    }
    try {
      if (preparedDelete != null) {
        preparedDelete.close();
      }
    }
    catch (Exception exception) {
    }
    try {
      if (preparedSelect != null) {
        preparedSelect.close();
      }
    } 
    catch (Exception exception) {
    }

    // Nulling the references lets this object be reused: the next prepare call finds null and
    // prepares a new statement on the same connection.
    preparedInsert = null;
    preparedUpdate = null;
    preparedDelete = null;
    preparedSelect = null;
  } 

}
