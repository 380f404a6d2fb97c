package com.ibm.db2pm.server.db;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.config.PEProperties;
import com.ibm.db2pm.server.excp.DBE_Exception;
import com.ibm.db2pm.server.excp.DBEntity;
import com.ibm.db2pm.server.excp.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.StringTokenizer;

/** This class represents the INSTANCES table entity */

public class DBE_Instances extends DBEntity{

  private static final long serialVersionUID = 1L;
    
  /**
   * The separator comes from the JVM running this code, not from the host named in I_HOST_NAME.
   * getI_pe_tablespace_path therefore appends "\" on Windows and "/" on Unix-like systems.
   */
  private static final String FILESEP = System.getProperty("file.separator");
  
  /** <b>INSTANCES</b><br>
   * I_ACTIVE<br>
   * I_ACTIVE varchar(1) NOT NULL	
   */
  public  static final String I_ACTIVE = "I_ACTIVE";

  /** <b>INSTANCES</b><br>
   * I_CHANGED<br>
   * I_CHANGED varchar(1)	
   */
  public  static final String I_CHANGED = "I_CHANGED";
  
  /** <b>INSTANCES</b><br>
   * I_CIM_ENABLED<br>
   * I_CIM_ENABLED varchar(1) NOT NULL	
   */
  public  static final String I_CIM_ENABLED = "I_CIM_ENABLED";
  
  /** <b>INSTANCES</b><br>
   * I_CIMOM_PORT_NUMBER<br>
   * I_CIMOM_PORT_NUMBER integer 	
   */
  public  static final String I_CIMOM_PORT_NUMBER = "I_CIMOM_PORT_NUMBER";
  
  /** <b>INSTANCES</b><br>
   * Timestamp of instance entry creation<br>
   * I_CREATIONTS TIMESTAMP NOT NULL	
   */
  public  static final String I_CREATIONTS = "I_CREATIONTS";
  
  /** <b>INSTANCES</b><br>
   * Creator of instance entry<br>
   * I_CREATOR varchar(128) NOT NULL	
   */
  public  static final String I_CREATOR = "I_CREATOR";
  
  /** <b>INSTANCES</b><br>
   * Version of the database instance<br>
   * I_DB2_VERSION varchar(32)	
   */
  public  static final String I_DB2_VERSION = "I_DB2_VERSION";
  
  /** <b>INSTANCES</b><br>
   * I_ENABLE_SUCCESSFUL<br>
   * I_ENABLE_SUCCESSFUL varchar(1)	
   */
  public  static final String I_ENABLE_SUCCESSFUL = "I_ENABLE_SUCCESSFUL";
  
  /** <b>INSTANCES</b><br>
   * I_EVM_LOCAL_PATH<br>
   * I_EVM_LOCAL_PATH varchar(256)	
   */
  public  static final String I_EVM_LOCAL_PATH = "I_EVM_LOCAL_PATH";
  
  /** <b>INSTANCES</b><br>
   * I_EVM_PATH_SHARED<br>
   * I_EVM_PATH_SHARED varchar(1)	
   */
  public  static final String I_EVM_PATH_SHARED = "I_EVM_PATH_SHARED";
  
  /** <b>INSTANCES</b><br>
   * I_EVM_REMOTE_PATH<br>
   * I_EVM_REMOTE_PATH varchar(256)	
   */
  public  static final String I_EVM_REMOTE_PATH = "I_EVM_REMOTE_PATH";
  
  /** <b>INSTANCES</b><br>
   * Name of host on which database instance is located<br>
   * I_HOST_NAME varchar(128) NOT NULL	
   */
  public  static final String I_HOST_NAME = "I_HOST_NAME";
  
  /** <b>INSTANCES</b><br>
   * Description of database instance<br>
   * I_INSTANCE_DESCRIPTION varchar(128)	
   */
  public  static final String I_INSTANCE_DESCRIPTION = "I_INSTANCE_DESCRIPTION";
  
  /** <b>INSTANCES</b><br>
   * I_INSTANCE_ID NOT NULL<br>
   * ID of the instance (primary key)<br>
   */
  public  static final String I_INSTANCE_ID = "I_INSTANCE_ID";
  
  /** <b>INSTANCES</b><br>
   * db2 instance name<br>
   * I_INSTANCE_NAME varchar(32) NOT NULL	
   */
  public  static final String I_INSTANCE_NAME = "I_INSTANCE_NAME";
  
  /** <b>INSTANCES</b><br>
   * I_LOCAL_INSTANCE<br>
   * I_LOCAL_INSTANCE varchar(1) NOT NULL	
   */
  public  static final String I_LOCAL_INSTANCE = "I_LOCAL_INSTANCE";
  
  /** <b>INSTANCES</b><br>
   * I_MODIFICATIONTS<br>
   * I_MODIFICATIONTS TIMESTAMP NOT NULL	
   */
  public  static final String I_MODIFICATIONTS = "I_MODIFICATIONTS";
  
  /** <b>INSTANCES</b><br>
   * I_MODIFIER<br>
   * I_MODIFIER varchar(128)	
   */
  public  static final String I_MODIFIER = "I_MODIFIER";

  /** <b>INSTANCES</b><br>
   * I_MULTINODES<br>
   * I_MULTINODES varchar(1)	
   */
  public  static final String I_MULTINODES = "I_MULTINODES";
  
  
  /** <b>INSTANCES</b><br>
   * I_NODE_NAME<br>
   * I_NODE_NAME varchar(8)	
   * not null
   */
  public  static final String I_NODE_NAME = "I_NODE_NAME";
  
  /** <b>INSTANCES</b><br>
   * operating system<br>
   * I_OPERATING_SYSTEM varchar(32)	
   */
  public  static final String I_OPERATING_SYSTEM = "I_OPERATING_SYSTEM";
  
  /** <b>INSTANCES</b><br>
   * Partition number<br>
   * I_PARTITIONNUMBERS varchar(2000)	
   */
  public  static final String I_PARTITIONNUMBERS = "I_PARTITIONNUMBERS";

  /** <b>INSTANCES</b><br>
   * password<br>
   * I_PASSWORD varchar(128, Encoded) 	
   */
  public  static final String I_PASSWORD = "I_PASSWORD";
  
  /** <b>INSTANCES</b><br>
   * I_PE_TABLESPACE_PATH<br>
   * I_PE_TABLESPACE_PATH varchar(256)	
   */
  public  static final String I_PE_TABLESPACE_PATH = "I_PE_TABLESPACE_PATH";
  
  /** <b>INSTANCES</b><br>
   * port number<br>
   * I_PORT_NUMBER integer 	
   */
  public  static final String I_PORT_NUMBER = "I_PORT_NUMBER";
  
  /** <b>INSTANCES</b><br>
   * I_SCHEMA_DB2PM<br>
   * I_SCHEMA_DB2PM varchar(16)	
   */
  public  static final String I_SCHEMA_DB2PM = "I_SCHEMA_DB2PM";
  
  /** <b>INSTANCES</b><br>
   * I_SCHEMA_PWH<br>
   * I_SCHEMA_PWH varchar(16)	
   */
  public  static final String I_SCHEMA_PWH = "I_SCHEMA_PWH";
  
  /** <b>INSTANCES</b><br>
   * I_SERVER_INSTANCE_NAME<br>
   * I_SERVER_INSTANCE_NAME varchar(10)	
   */
  public  static final String I_SERVER_INSTANCE_NAME = "I_SERVER_INSTANCE_NAME";
  
  /** <b>INSTANCES</b><br>
   * I_SERVICE_NAME<br>
   * I_SERVICE_NAME varchar(32)	
   */
  public  static final String I_SERVICE_NAME = "I_SERVICE_NAME";
  
  /** <b>INSTANCES</b><br>
   * Flag indicating if the instance has already been migrated
   * I_MIGRATED varchar(1)	
   */
  public  static final String I_MIGRATED = "I_MIGRATED";
  
  /** <b>INSTANCES</b><br>
   * I_TBS_LONGTERM<br>
   * I_TBS_LONGTERM varchar(128)	
   */
  public  static final String I_TBS_LONGTERM = "I_TBS_LONGTERM";
  
  /** <b>INSTANCES</b><br>
   * I_TBS_SHORTTERM<br>
   * I_TBS_SHORTTERM varchar(128)	
   */
  public  static final String I_TBS_SHORTTERM = "I_TBS_SHORTTERM";
  
  /** <b>INSTANCES</b><br>
   * I_TIMEDIFFERENCE<br>
   * I_TIMEDIFFERENCE integer 	
   */
  public  static final String I_TIMEDIFFERENCE = "I_TIMEDIFFERENCE";
  
  /** <b>INSTANCES</b><br>
   * timezone ID<br>
   * I_TIMEZONE_ID varchar(40)	
   */
  public  static final String I_TIMEZONE_ID = "I_TIMEZONE_ID";
  
  /** <b>INSTANCES</b><br>
   * user ID<br>
   * I_USER_ID varchar(128, Encoded) 	
   */
  public  static final String I_USER_ID = "I_USER_ID";
  
  /**
   * I_INSTANCE_TYPE<br>
   * I_INSTANCE_TYPE varchar(32)
   */
  public static final String I_INSTANCE_TYPE = "I_INSTANCE_TYPE";
  
  /** <b>INSTANCES</b><br>
   * I_ACTIVE<br>
   * I_ACTIVE varchar(1) NOT NULL
   */
  public  static final long I_ACTIVE_LENGTH = 1;  

  /** <b>INSTANCES</b><br>
   * I_CHANGED<br>
   * I_CHANGED varchar(1)
   */
  public  static final long I_CHANGED_LENGTH = 1; 
  
  /** <b>INSTANCES</b><br>
   * I_CIM_ENABLED<br>
   * I_CIM_ENABLED varchar(1) NOT NULL
   */
  public  static final long I_CIM_ENABLED_LENGTH = 1; 
  
  /** <b>INSTANCES</b><br>
   * I_DB2_VERSION<br>
   * I_DB2_VERSION varchar(32)	
   */
  public  static final long I_DB2_VERSION_LENGTH = 32; 
  
  /** <b>INSTANCES</b><br>
   * I_ENABLE_SUCCESSFUL<br>
   * I_ENABLE_SUCCESSFUL varchar(1)	
   */
  public  static final long I_ENABLE_SUCCESSFUL_LENGTH = 1;
  
  /** <b>INSTANCES</b><br>
   * I_EVM_LOCAL_PATH<br>
   * I_EVM_LOCAL_PATH varchar(256)	
   */
  public  static final long I_EVM_LOCAL_PATH_LENGTH = 256;
  
  /** <b>INSTANCES</b><br>
   * I_EVM_PATH_SHARED<br>
   * I_EVM_PATH_SHARED varchar(1)	
   */
  public  static final long I_EVM_PATH_SHARED_LENGTH = 1;
  
  /** <b>INSTANCES</b><br>
   * I_EVM_REMOTE_PATH<br>
   * I_EVM_REMOTE_PATH varchar(256)	
   */
  public  static final long I_EVM_REMOTE_PATH_LENGTH = 256;
  
  /** <b>INSTANCES</b><br>
   * I_HOST_NAME<br>
   * I_HOST_NAME varchar(128)	
   */
  public  static final long I_HOST_NAME_LENGTH = 128;
  
  /** <b>INSTANCES</b><br>
   * I_INSTANCE_DESCRIPTION<br>
   * I_INSTANCE_DESCRIPTION varchar(128)	
   */
  public  static final long I_INSTANCE_DESCRIPTION_LENGTH = 128;
  
  /** <b>INSTANCES</b><br>
   * I_INSTANCE_NAME<br>
   * I_INSTANCE_NAME varchar(32)	
   */
  public  static final long I_INSTANCE_NAME_LENGTH = 32;
  
  /** <b>INSTANCES</b><br>
   * I_LOCAL_INSTANCE<br>
   * I_LOCAL_INSTANCE varchar(1)	
   */
  public  static final long I_LOCAL_INSTANCE_LENGTH = 1;
  
  /** <b>INSTANCES</b><br>
   * I_MULTINODES<br>
   * I_MULTINODES varchar(1)	
   */
  public  static final long I_MULTINODES_LENGTH = 1;
  
  
  /** <b>INSTANCES</b><br>
   * I_NODE_NAME<br>
   * I_NODE_NAME varchar(8)	
   * Not null
   */
  public  static final long I_NODE_NAME_LENGTH = 8;
  
  /** <b>INSTANCES</b><br>
   * I_OPERATING_SYSTEM<br>
   * I_OPERATING_SYSTEM varchar(32)	
   */
  public  static final long I_OPERATING_SYSTEM_LENGTH = 32;
  
  /** <b>INSTANCES</b><br>
   * I_PARTITIONNUMBERS<br>
   * I_PARTITIONNUMBERS varchar(2000)	*/
  public  static final long I_PARTITIONNUMBERS_LENGTH = 2000; 
  
  /** <b>INSTANCES</b><br>
   * I_PASSWORD<br>
   * I_PASSWORD varchar(128, Encoded) 	
   */
  public  static final long I_PASSWORD_LENGTH = 128; 
  
  /** <b>INSTANCES</b><br>
   * I_PE_TABLESPACE_PATH<br>
   * I_PE_TABLESPACE_PATH varchar(256)	
   */
  public  static final long I_PE_TABLESPACE_PATH_LENGTH = 256;
  
  /** <b>INSTANCES</b><br>
   * I_SCHEMA_DB2PM<br>
   * I_SCHEMA_DB2PM varchar(16)	
   */
  public  static final long I_SCHEMA_DB2PM_LENGTH = 16;
  
  /** <b>INSTANCES</b><br>
   * I_SCHEMA_PWH<br>
   * I_SCHEMA_PWH varchar(16)	
   */
  public  static final long I_SCHEMA_PWH_LENGTH = 16;
  
  /** <b>INSTANCES</b><br>
   * I_SERVER_INSTANCE_NAME<br>
   * I_SERVER_INSTANCE_NAME varchar(10)	
   */
  public  static final long I_SERVER_INSTANCE_NAME_LENGTH = 10;
  
  /** <b>INSTANCES</b><br>
   * I_SERVICE_NAME<br>
   * I_SERVICE_NAME varchar(32)	
   */
  public  static final long I_SERVICE_NAME_LENGTH = 32;
  
  /** <b>INSTANCES</b><br>
   * I_MIGRATED<br>
   * I_MIGRATED varchar(1)	
   */
  public  static final long I_MIGRATED_LENGTH = 1;
  
  /** <b>INSTANCES</b><br>
   * I_TBS_LONGTERM<br>
   * I_TBS_LONGTERM varchar(128)	
   */
  public  static final long I_TBS_LONGTERM_LENGTH = 128;
  
  /** <b>INSTANCES</b><br>
   * I_TBS_SHORTTERM<br>
   * I_TBS_SHORTTERM varchar(128)	
   */
  public  static final long I_TBS_SHORTTERM_LENGTH = 128;
  
  /** <b>INSTANCES</b><br>
   * I_TIMEZONE_ID<br>
   * I_TIMEZONE_ID varchar(40)	
   */
  public  static final long I_TIMEZONE_ID_LENGTH = 40;
  
  
  /** <b>INSTANCES</b><br>
   * I_USER_ID<br>
   * I_USER_ID varchar(128, Encoded) 	
   */
  public  static final long I_USER_ID_LENGTH = 128; 
  
  /**
   * I_INSTANCE_TYPE<br>
   * I_INSTANCE_TYPE varchar(32)
   */
  public static final long I_INSTANCE_TYPE_LENGTH = 32;
  
  /** <b>INSTANCES</b><br>
   * I_ACTIVE<br>
   * I_ACTIVE varchar(1) NOT NULL
   */
  protected String    i_active              = null;
  
  /** <b>INSTANCES</b><br>
   * I_CHANGED<br>
   * I_CHANGED varchar(1)
   */
  protected String    i_changed             = null; 
  
  /** <b>INSTANCES</b><br>
   * I_CIM_ENABLED<br>
   * I_CIM_ENABLED varchar(1) NOT NULL
   */
  protected String    i_cim_enabled              = null; 
  
  /** <b>INSTANCES</b><br>
   * I_CIMOM_PORT_NUMBER<br>
   * I_CIMOM_PORT_NUMBER integer 	
   */
  protected Long      i_cimom_port_number        = null; 

  /** <b>INSTANCES</b><br>
   * Timestamp of instance entry creation<br>
   * I_CREATIONTS TIMESTAMP NOT NULL	
   */
  protected Timestamp i_creationts          = null;
  
  /** <b>INSTANCES</b><br>
   * Creator of instance entry<br>
   * I_CREATOR VARCHAR(128) NOT NULL	
   */
  protected String    i_creator             = null;

  /** <b>INSTANCES</b><br>
   * Version of the database instance<br>
   * I_DB2_VERSION varchar(32)	
   */
  protected String    i_db2_version         = null; 
  
  /** <b>INSTANCES</b><br>
   * I_ENABLE_SUCCESSFUL<br>
   * I_ENABLE_SUCCESSFUL varchar(1)
   */
  protected String    i_enable_successful     = null;   

  /** <b>INSTANCES</b><br>
   * I_EVM_LOCAL_PATH<br>
   * I_EVM_LOCAL_PATH varchar(256)	
   */
  protected String    i_evm_local_path     = null;  
  
  /** <b>INSTANCES</b><br>
   * I_EVM_PATH_SHARED<br>
   * I_EVM_PATH_SHARED varchar(1)	
   */
  protected String    i_evm_path_shared        = null;  
  
  /** <b>INSTANCES</b><br>
   * I_EVM_REMOTE_PATH<br>
   * I_EVM_REMOTE_PATH varchar(256)
   */
  protected String    i_evm_remote_path    = null;
  
  /** <b>INSTANCES</b><br>
   * Name of host on which database instance is located<br>
   * I_HOST_NAME varchar(128) NOT NULL	
   */
  protected String    i_host_name           = null; 
  
  /** <b>INSTANCES</b><br>
   * Description of database instance<br>
   * I_INSTANCE_DESCRIPTION varchar(128)	
   */
  protected String    i_instance_description       = null; 
  
  /** <b>INSTANCES</b><br>
   * I_INSTANCE_ID NOT NULL<br>
   * ID of the instance (primary key)<br>
   */
  protected Long      i_instance_id               = null;
  
  /** <b>INSTANCES</b><br>
   * db2 instance name<br>
   * I_INSTANCE_NAME varchar(32) NOT NULL	
   */
  protected String    i_instance_name       = null; 
  
  /** <b>INSTANCES</b><br>
   * I_LOCAL_INSTANCE<br>
   * I_LOCAL_INSTANCE varchar(1)	
   */
  protected String    i_local_instance       = null; 
  
  /** <b>INSTANCES</b><br>
   * I_MODIFICATIONTS<br>
   * I_MODIFICATIONTS TIMESTAMP NOT NULL	
   */
  protected Timestamp i_modificationts             = null; 
  
  /** <b>INSTANCES</b><br>
   * I_MODIFIER<br>
   * I_MODIFIER varchar(128)	
   */
  protected String    i_modifier          = null; 
  
  /** <b>INSTANCES</b><br>
   * I_MULTINODES<br>
   * I_MULTINODES varchar(1)	
   */
  protected String    i_multinodes               = null; 

  /** <b>INSTANCES</b><br>
   * I_NODE_NAME<br>
   * I_NODE_NAME varchar(8)	
   * <i>Not null
   */
  protected String    i_node_name        = null; 
  
  /** <b>INSTANCES</b><br>
   * operating system<br>
   * I_OPERATING_SYSTEM varchar(32)
   */
  protected String    i_operating_system    = null; 

  /** <b>INSTANCES</b><br>
   * Partition number<br>
   * I_PARTITIONNUMBERS varchar(2000)	
   */
  protected String    i_partitionnumbers    = null; 
  
  /** <b>INSTANCES</b><br>
   * password<br>
   * I_PASSWORD varchar(128, Encoded) 	
   */
  protected String    i_password      		 = null; 
  
  /** <b>INSTANCES</b><br>
   * I_PE_TABLESPACE_PATH<br>
   * I_PE_TABLESPACE_PATH varchar(256)	
   */
  protected String    i_pe_tablespace_path    = null; 

  /** <b>INSTANCES</b><br>
   * port number<br>
   * I_PORT_NUMBER integer 	
   */
  protected Long      i_port_number         = null; 

  /** <b>INSTANCES</b><br>
   * I_SCHEMA_DB2PM<br>
   * I_SCHEMA_DB2PM varchar(16)	
   */
  protected String    i_schema_db2pm    = null; 
  
  /** <b>INSTANCES</b><br>
   * I_SCHEMA_PWH<br>
   * I_SCHEMA_PWH varchar(16)	
   */
  protected String    i_schema_pwh      = null; 
  
  /** <b>INSTANCES</b><br>
   * I_SERVER_INSTANCE_NAME<br>
   * I_SERVER_INSTANCE_NAME varchar(10)	
   */
  protected String    i_server_instance_name         = null; 
  
  /** <b>INSTANCES</b><br>
   * I_SERVICE_NAME<br>
   * I_SERVICE_NAME varchar(32)	
   */
  protected String    i_service_name                  = null; 

  /** <b>INSTANCES</b><br>
   * Flag indicating if the instance has already been migrated
   * I_MIGRATED varchar(1)	
   */
  protected String i_migrated = null;  
  
  /** <b>INSTANCES</b><br>
   * I_TBS_LONGTERM<br>
   * I_TBS_LONGTERM varchar(128)	
   */
  protected String    i_tbs_longterm      = null; 
  
  /** <b>INSTANCES</b><br>
   * I_TBS_SHORTTERM<br>
   * I_TBS_SHORTTERM varchar(128)	
   */
  protected String    i_tbs_shortterm          = null; 
  
  /** <b>INSTANCES</b><br>
   * I_TIMEDIFFERENCE<br>
   * I_TIMEDIFFERENCE integer 	
   */
  protected Integer   i_timedifference          = null; 

  /** <b>INSTANCES</b><br>
   * timezone ID<br>
   * I_TIMEZONE_ID varchar(40)	
   */
  protected String    i_timezone_id    = null; 
  
  /** <b>INSTANCES</b><br>
   * user ID<br>
   * I_USER_ID varchar(128, Encoded) 	
   */
  protected String    i_user_id      			= null; 
  
  /**
   * I_INSTANCE_TYPE<br>
   * I_INSTANCE_TYPE varchar(32)
   */
  protected String    i_instance_type      	= null;
  
/**
 *  Creates a DBE_ for the specified database schema.
 *  <br>Objects constructed in this form should be able to use INSERT, UPDATE, or DELETE.
 *  @param   aSchema    The name of the schema<br>
 */
  public DBE_Instances(String aSchema)
  {
    // The table name is fixed to INSTANCES; only the schema varies between objects.
    super(aSchema, "INSTANCES");
  }
  
  /** 
   * Copy Constructor. This {@link DBE_Instances} object will now contain all the information from the 
   * "object" object. You can then manipulate the object attributes and call the update()
   * method on the {@link DBE_Instances} that is returned to update the database to match the object that 
   * was passed in.
   * @param object A {@link DBE_Instances} object to clone
   */
  public DBE_Instances(DBE_Instances object)
  {
    // Schema and table name come from the source object. The fields are copied by reference, so
    // both objects share the same Timestamp instances for creation and modification time, and a
    // change made through one Timestamp shows in the other. Nothing is read from the database
    // here.
    super(object.getSchemaName(), object.getTableName());
    
    this.i_active = object.i_active;
    this.i_changed = object.i_changed;
    this.i_cim_enabled = object.i_cim_enabled;
    this.i_cimom_port_number = object.i_cimom_port_number;
    this.i_creationts = object.i_creationts;
    this.i_creator = object.i_creator;
    this.i_db2_version = object.i_db2_version;
    this.i_enable_successful = object.i_enable_successful;
    this.i_evm_local_path = object.i_evm_local_path;
    this.i_evm_path_shared = object.i_evm_path_shared;
    this.i_evm_remote_path = object.i_evm_remote_path;
    this.i_host_name = object.i_host_name;
    this.i_instance_description = object.i_instance_description;
    this.i_instance_id = object.i_instance_id;
    this.i_instance_name = object.i_instance_name;
    this.i_local_instance = object.i_local_instance;
    this.i_migrated = object.i_migrated;
    this.i_modificationts = object.i_modificationts;
    this.i_modifier = object.i_modifier;
    this.i_multinodes = object.i_multinodes;
    this.i_node_name = object.i_node_name;
    this.i_operating_system = object.i_operating_system;
    this.i_partitionnumbers = object.i_partitionnumbers;
    this.i_password = object.i_password;
    this.i_pe_tablespace_path = object.i_pe_tablespace_path;
    this.i_port_number = object.i_port_number;
    this.i_schema_db2pm = object.i_schema_db2pm;
    this.i_schema_pwh = object.i_schema_pwh;
    this.i_server_instance_name = object.i_server_instance_name;
    this.i_service_name = object.i_service_name;
    this.i_timedifference = object.i_timedifference;
    this.i_tbs_longterm = object.i_tbs_longterm;
    this.i_tbs_shortterm = object.i_tbs_shortterm;
    this.i_timezone_id = object.i_timezone_id;
    this.i_user_id = object.i_user_id;
    this.i_instance_type = object.i_instance_type;
  }
   
  /** Creates a {@link DBE_Instances} object in the database as a row in the 
   * INSTANCES table.
   * @param con                db connection
   * @exception DBE_Exception for any problems during executing the operation
   */
  @Override
  public void insert(Connection con) throws DBE_Exception
  {
	StringBuffer    detail    = new StringBuffer();
	// The INSERT column list leaves out I_CREATIONTS, I_CREATOR, I_MODIFICATIONTS and I_MODIFIER,
	// so this object never writes them. Whatever the row holds for them is read back by select
	// after the insert. I_INSTANCE_ID is in the list and is bound from the field, so the caller
	// must set the key before calling insert. Character values are wrapped in
	// RTRIM(SUBSTR(?,1,n)), with n taken from the matching *_LENGTH constant. For example, a
	// 40-character instance name is stored as its first 32 characters with trailing blanks
	// removed. The integer columns I_CIMOM_PORT_NUMBER, I_INSTANCE_ID, I_PORT_NUMBER and
	// I_TIMEDIFFERENCE take a bare placeholder. The SQL text is built only while
	// getInsertStatement() returns null; later calls reuse the stored text.
	PreparedStatement preparedStatement = null;
	
	/*
	 * compile INSERT statement with parameters
	 */
	if (getInsertStatement() == null)
	  setInsertStatement(new StringBuilder("INSERT INTO ")
	                     .append(getFullTableName())
	                     .append("(")
	                     .append(I_ACTIVE)
                       .append(",")
	                     .append(I_CHANGED)
                       .append(",")
	                     .append(I_CIM_ENABLED)
                       .append(",")
	                     .append(I_CIMOM_PORT_NUMBER)
                       .append(",")
	                     .append(I_DB2_VERSION)
                       .append(",")
	                     .append(I_ENABLE_SUCCESSFUL)
                       .append(",")
	                     .append(I_EVM_LOCAL_PATH)
                       .append(",")
	                     .append(I_EVM_PATH_SHARED)
                       .append(",")
	                     .append(I_EVM_REMOTE_PATH)
                       .append(",")
	                     .append(I_HOST_NAME)
                       .append(",")
	                     .append(I_INSTANCE_DESCRIPTION)
                       .append(",")
	                     .append(I_INSTANCE_ID)
                       .append(",")
	                     .append(I_INSTANCE_NAME)
                       .append(",")
	                     .append(I_LOCAL_INSTANCE)
                       .append(",")
	                     .append(I_MIGRATED)
                       .append(",")
	                     .append(I_MULTINODES)
                       .append(",")
	                     .append(I_NODE_NAME)
                       .append(",")
	                     .append(I_OPERATING_SYSTEM)
                       .append(",")
	                     .append(I_PARTITIONNUMBERS)
                       .append(",")
	                     .append(I_PASSWORD)
                       .append(",")
	                     .append(I_PE_TABLESPACE_PATH)
                       .append(",")
	                     .append(I_PORT_NUMBER)
                       .append(",")
	                     .append(I_SCHEMA_DB2PM)
                       .append(",")
	                     .append(I_SCHEMA_PWH)
                       .append(",")
	                     .append(I_SERVER_INSTANCE_NAME)
                       .append(",")
	                     .append(I_SERVICE_NAME)
                       .append(",")
	                     .append(I_TBS_LONGTERM)
                       .append(",")
	                     .append(I_TBS_SHORTTERM)
                       .append(",")
	                     .append(I_TIMEDIFFERENCE)
                       .append(",")
	                     .append(I_TIMEZONE_ID)
                       .append(",")
	                     .append(I_USER_ID)
                       .append(",")
	                     .append(I_INSTANCE_TYPE)
                       .append(")")
	                     .append(" VALUES (").append(" RTRIM(SUBSTR(?,1,").append(I_ACTIVE_LENGTH) .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_CHANGED_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_CIM_ENABLED_LENGTH)  .append("))") 
	                     .append(",?") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_DB2_VERSION_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_ENABLE_SUCCESSFUL_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_EVM_LOCAL_PATH_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_EVM_PATH_SHARED_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_EVM_REMOTE_PATH_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_HOST_NAME_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_INSTANCE_DESCRIPTION_LENGTH) .append("))") 
	                     .append(",?") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_INSTANCE_NAME_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_LOCAL_INSTANCE_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_MIGRATED_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_MULTINODES_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_NODE_NAME_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_OPERATING_SYSTEM_LENGTH) .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_PARTITIONNUMBERS_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_PASSWORD_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_PE_TABLESPACE_PATH_LENGTH)  .append("))") 
	                     .append(",?") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_SCHEMA_DB2PM_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_SCHEMA_PWH_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_SERVER_INSTANCE_NAME_LENGTH) .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_SERVICE_NAME_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_TBS_LONGTERM_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_TBS_SHORTTERM_LENGTH)  .append("))") 
	                     .append(",?") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_TIMEZONE_ID_LENGTH) .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_USER_ID_LENGTH)  .append("))") 
	                     .append(",RTRIM(SUBSTR(?,1,").append(I_INSTANCE_TYPE_LENGTH)  .append("))") 
	                     .append(")")
	                     .toString());

	try
	{
	  preparedStatement = prepareInsert(con);

	  // detail begins with the SQL text, and each parameter's text is added in index order. A
	  // failure part-way shows how far binding got.
	  detail.append(getInsertStatement());
	  // Parameter indexes follow the INSERT column list above, 1 through 32. Adding, removing or
	  // moving a column means renumbering every later index here and keeping the placeholder at
	  // the same position in the VALUES list. Each call gets the statement, the placeholder index
	  // and the value, and its result is appended to detail for error messages.
	  detail.append(DBTool.sqlParameter(preparedStatement,  1,       i_active));
	  detail.append(DBTool.sqlParameter(preparedStatement,  2,       i_changed));
	  detail.append(DBTool.sqlParameter(preparedStatement,  3,       i_cim_enabled));
	  detail.append(DBTool.sqlParameter(preparedStatement,  4,       i_cimom_port_number));
	  detail.append(DBTool.sqlParameter(preparedStatement,  5,       i_db2_version));
	  detail.append(DBTool.sqlParameter(preparedStatement,  6,       i_enable_successful));
	  detail.append(DBTool.sqlParameter(preparedStatement,  7,       i_evm_local_path));
	  detail.append(DBTool.sqlParameter(preparedStatement,  8,       i_evm_path_shared));
	  detail.append(DBTool.sqlParameter(preparedStatement,  9,       i_evm_remote_path));
	  detail.append(DBTool.sqlParameter(preparedStatement, 10,       i_host_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 11,       i_instance_description));
	  detail.append(DBTool.sqlParameter(preparedStatement, 12,       i_instance_id));
	  detail.append(DBTool.sqlParameter(preparedStatement, 13,       i_instance_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 14,       i_local_instance));
	  detail.append(DBTool.sqlParameter(preparedStatement, 15,       i_migrated));
	  detail.append(DBTool.sqlParameter(preparedStatement, 16,       i_multinodes));
	  detail.append(DBTool.sqlParameter(preparedStatement, 17,       i_node_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 18,       i_operating_system));
	  detail.append(DBTool.sqlParameter(preparedStatement, 19,       i_partitionnumbers));
	  // The password and user ID go through PEProperties.crypt before binding, so the column holds
	  // the encoded form while the field keeps the readable one. selectNext reverses this with
	  // PEProperties.decrypt. In the INSERT both encoded values still pass through
	  // RTRIM(SUBSTR(?,1,128)).
	  detail.append(DBTool.sqlParameter(preparedStatement, 20,       PEProperties.crypt(i_password)));
	  detail.append(DBTool.sqlParameter(preparedStatement, 21,       i_pe_tablespace_path));
	  detail.append(DBTool.sqlParameter(preparedStatement, 22,       i_port_number));
	  detail.append(DBTool.sqlParameter(preparedStatement, 23,       i_schema_db2pm));
	  detail.append(DBTool.sqlParameter(preparedStatement, 24,       i_schema_pwh));
	  detail.append(DBTool.sqlParameter(preparedStatement, 25,       i_server_instance_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 26,       i_service_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 27,       i_tbs_longterm));
	  detail.append(DBTool.sqlParameter(preparedStatement, 28,       i_tbs_shortterm));
	  detail.append(DBTool.sqlParameter(preparedStatement, 29,       i_timedifference));
	  detail.append(DBTool.sqlParameter(preparedStatement, 30,       i_timezone_id));
	  detail.append(DBTool.sqlParameter(preparedStatement, 31,       PEProperties.crypt(i_user_id)));
	  detail.append(DBTool.sqlParameter(preparedStatement, 32,       i_instance_type));
    
    // The row is written before select runs. If the reload fails, the exception reaches the caller
    // even though the row already exists. The reload finds the row by i_instance_id and overwrites
    // every field, including the password and user ID, with what selectNext decodes from the
    // database.
    preparedStatement.executeUpdate();
    
    // update with default and auto values
    select(con);
	}
	catch (Exception e_insert)
	{
      // A DBE_Exception from select or from the helpers is passed on unchanged, so it is not
      // wrapped twice. Anything else, including SQLException, is wrapped together with the SQL
      // text and the parameters bound up to the failure.
      if (e_insert instanceof DBE_Exception)
        throw (DBE_Exception)e_insert;
      else
        throw new DBE_Exception(e_insert, detail.toString());
	}// end of try & catch

  } // end of insert

  /** Updates the current {@link DBE_Instances} object in the database
   * @param con                db connection
   * @exception DBE_Exception for any problems during executing the operation
   */
  @Override
  public void update(Connection con) throws DBE_Exception
  {
	// The UPDATE sets every column the INSERT writes except I_INSTANCE_ID, which moves to the
	// WHERE clause. Because of that, from index 12 on every index is one lower than in insert, and
	// the key is bound last, at 32. Here I_PASSWORD and I_USER_ID take a bare placeholder, without
	// the SUBSTR and RTRIM that insert applies. The four creation and modification columns are not
	// in the SET list, so an update leaves them as they are.
	StringBuffer    detail        = new StringBuffer();
	int               i             = 0;
	PreparedStatement preparedStatement = null;
	
	/*
	 * compile UPDATE statement with parameters
	 *    can return 0 rows = means that the entity is no longer present in the database
	 *    can return more than 1 row = primary key constraint violation
	 */
	if (getUpdateStatement() == null)
	  setUpdateStatement(new StringBuilder("UPDATE ").append(getFullTableName()).append(" SET ")
	                     .append(I_ACTIVE).append("= RTRIM(SUBSTR(?,1,").append(I_ACTIVE_LENGTH) .append("))").append(",")
	                     .append(I_CHANGED).append("= RTRIM(SUBSTR(?,1,").append(I_CHANGED_LENGTH)  .append("))").append(",")
	                     .append(I_CIM_ENABLED).append("= RTRIM(SUBSTR(?,1,").append(I_CIM_ENABLED_LENGTH)  .append("))").append(",")
	                     .append(I_CIMOM_PORT_NUMBER).append("=?").append(",")
	                     .append(I_DB2_VERSION).append("= RTRIM(SUBSTR(?,1,").append(I_DB2_VERSION_LENGTH)  .append("))").append(",")
	                     .append(I_ENABLE_SUCCESSFUL).append("= RTRIM(SUBSTR(?,1,").append(I_ENABLE_SUCCESSFUL_LENGTH)  .append("))").append(",")
	                     .append(I_EVM_LOCAL_PATH).append("= RTRIM(SUBSTR(?,1,").append(I_EVM_LOCAL_PATH_LENGTH)  .append("))").append(",")
	                     .append(I_EVM_PATH_SHARED).append("= RTRIM(SUBSTR(?,1,").append(I_EVM_PATH_SHARED_LENGTH)  .append("))").append(",")
	                     .append(I_EVM_REMOTE_PATH).append("= RTRIM(SUBSTR(?,1,").append(I_EVM_REMOTE_PATH_LENGTH)  .append("))").append(",")
	                     .append(I_HOST_NAME).append("= RTRIM(SUBSTR(?,1,").append(I_HOST_NAME_LENGTH)  .append("))").append(",")
	                     .append(I_INSTANCE_DESCRIPTION).append("= RTRIM(SUBSTR(?,1,").append(I_INSTANCE_DESCRIPTION_LENGTH) .append("))").append(",")
	                     .append(I_INSTANCE_NAME).append("= RTRIM(SUBSTR(?,1,").append(I_INSTANCE_NAME_LENGTH)  .append("))").append(",")
	                     .append(I_LOCAL_INSTANCE).append("= RTRIM(SUBSTR(?,1,").append(I_LOCAL_INSTANCE_LENGTH)  .append("))").append(",")
	                     .append(I_MIGRATED).append("= RTRIM(SUBSTR(?,1,").append(I_MIGRATED_LENGTH)  .append("))").append(",")
	                     .append(I_MULTINODES).append("= RTRIM(SUBSTR(?,1,").append(I_MULTINODES_LENGTH)  .append("))").append(",")
	                     .append(I_NODE_NAME).append("= RTRIM(SUBSTR(?,1,").append(I_NODE_NAME_LENGTH)  .append("))").append(",")
	                     .append(I_OPERATING_SYSTEM).append("= RTRIM(SUBSTR(?,1,").append(I_OPERATING_SYSTEM_LENGTH) .append("))").append(",")
	                     .append(I_PARTITIONNUMBERS).append("= RTRIM(SUBSTR(?,1,").append(I_PARTITIONNUMBERS_LENGTH)  .append("))").append(",")
	                     .append(I_PASSWORD).append("=?").append(",")
	                     .append(I_PE_TABLESPACE_PATH).append("= RTRIM(SUBSTR(?,1,").append(I_PE_TABLESPACE_PATH_LENGTH)  .append("))").append(",")
	                     .append(I_PORT_NUMBER).append("=?").append(",")
	                     .append(I_SCHEMA_DB2PM).append("= RTRIM(SUBSTR(?,1,").append(I_SCHEMA_DB2PM_LENGTH)  .append("))").append(",")
	                     .append(I_SCHEMA_PWH).append("= RTRIM(SUBSTR(?,1,").append(I_SCHEMA_PWH_LENGTH)  .append("))").append(",")
	                     .append(I_SERVER_INSTANCE_NAME).append("= RTRIM(SUBSTR(?,1,").append(I_SERVER_INSTANCE_NAME_LENGTH) .append("))").append(",")
	                     .append(I_SERVICE_NAME).append("= RTRIM(SUBSTR(?,1,").append(I_SERVICE_NAME_LENGTH)  .append("))").append(",")
	                     .append(I_TBS_LONGTERM).append("= RTRIM(SUBSTR(?,1,").append(I_TBS_LONGTERM_LENGTH)  .append("))").append(",")
	                     .append(I_TBS_SHORTTERM).append("= RTRIM(SUBSTR(?,1,").append(I_TBS_SHORTTERM_LENGTH)  .append("))").append(",")
	                     .append(I_TIMEDIFFERENCE).append("=?").append(",")
	                     .append(I_TIMEZONE_ID).append("= RTRIM(SUBSTR(?,1,").append(I_TIMEZONE_ID_LENGTH) .append("))").append(",")
	                     .append(I_USER_ID).append("=?").append(",")
	                     .append(I_INSTANCE_TYPE).append("= RTRIM(SUBSTR(?,1,").append(I_INSTANCE_TYPE_LENGTH)  .append("))")
	                     .append(" WHERE ")
	                     .append(I_INSTANCE_ID)
	                     .append("=?")
	                     .toString());
	try
	{
	  preparedStatement = prepareUpdate(con);

	  detail.append(getUpdateStatement());
      // Indexes 1 to 31 follow the SET list in order, and 32 is the I_INSTANCE_ID of the WHERE
      // clause. The order must stay in step with the statement text above.
      detail.append(DBTool.sqlParameter(preparedStatement,  1,     i_active));
	  detail.append(DBTool.sqlParameter(preparedStatement,  2,     i_changed));
	  detail.append(DBTool.sqlParameter(preparedStatement,  3,     i_cim_enabled));
	  detail.append(DBTool.sqlParameter(preparedStatement,  4,     i_cimom_port_number));
	  detail.append(DBTool.sqlParameter(preparedStatement,  5,     i_db2_version));
	  detail.append(DBTool.sqlParameter(preparedStatement,  6,     i_enable_successful));
	  detail.append(DBTool.sqlParameter(preparedStatement,  7,     i_evm_local_path));
	  detail.append(DBTool.sqlParameter(preparedStatement,  8,     i_evm_path_shared));
	  detail.append(DBTool.sqlParameter(preparedStatement,  9,     i_evm_remote_path));
	  detail.append(DBTool.sqlParameter(preparedStatement, 10,     i_host_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 11,     i_instance_description));
	  detail.append(DBTool.sqlParameter(preparedStatement, 12,     i_instance_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 13,     i_local_instance));
	  detail.append(DBTool.sqlParameter(preparedStatement, 14,     i_migrated));
	  detail.append(DBTool.sqlParameter(preparedStatement, 15,     i_multinodes));
	  detail.append(DBTool.sqlParameter(preparedStatement, 16,     i_node_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 17,     i_operating_system));
	  detail.append(DBTool.sqlParameter(preparedStatement, 18,     i_partitionnumbers));
	  // A null password or user ID is bound as null instead of being passed to PEProperties.crypt,
	  // so a null field writes null to the column.
	  detail.append(DBTool.sqlParameter(preparedStatement, 19,     (i_password == null ? null : PEProperties.crypt(i_password))));
	  detail.append(DBTool.sqlParameter(preparedStatement, 20,     i_pe_tablespace_path));
	  detail.append(DBTool.sqlParameter(preparedStatement, 21,     i_port_number));
	  detail.append(DBTool.sqlParameter(preparedStatement, 22,     i_schema_db2pm));
	  detail.append(DBTool.sqlParameter(preparedStatement, 23,     i_schema_pwh));
	  detail.append(DBTool.sqlParameter(preparedStatement, 24,     i_server_instance_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 25,     i_service_name));
	  detail.append(DBTool.sqlParameter(preparedStatement, 26,     i_tbs_longterm));
	  detail.append(DBTool.sqlParameter(preparedStatement, 27,     i_tbs_shortterm));
	  detail.append(DBTool.sqlParameter(preparedStatement, 28,     i_timedifference));
	  detail.append(DBTool.sqlParameter(preparedStatement, 29,     i_timezone_id));
	  detail.append(DBTool.sqlParameter(preparedStatement, 30,     (i_user_id == null ? null : PEProperties.crypt(i_user_id))));
	  detail.append(DBTool.sqlParameter(preparedStatement, 31,     i_instance_type));
      detail.append(DBTool.sqlParameter(preparedStatement, 32,     i_instance_id));
      
      // Exactly one changed row is the only accepted result. A count of 0 means no row with this
      // I_INSTANCE_ID exists any more; a count above 1 means the key is not unique. In both cases
      // the statement has already run, and this method does not roll back. The connection's own
      // transaction handling decides whether the change stays.
      i = preparedStatement.executeUpdate();
	  
      if (i <= 0)
      {
        detail.append(
          new StringBuilder(String.valueOf(NEWLINE))
          .append("update ")
          .append(getFullTableName())
          .append(" table entity [").append( I_INSTANCE_ID)
          .append(" = ").append(i_instance_id)
          .append("] does not process any row").toString());
        // No lower exception exists, so the cause is null. The message carries the SQL, the bound
        // parameters and the instance ID that matched no row.
        throw new DBE_Exception(null, detail.toString());
      } // end of if
      else if (i > 1)
      {
        // This is reached only when more than one row shares the key; the change to those rows has
        // already been made.
        detail.append(new StringBuilder(String.valueOf(NEWLINE)).append("update ").append(getFullTableName()).append(" table entity [").append(I_INSTANCE_ID).append(" = ").append(i_instance_id).append("] does process more than one row").toString());
        throw new DBE_Exception(null, detail.toString());
      } // end of if
	}
    catch (Exception e_update)
    {      
      if (e_update instanceof DBE_Exception)
        throw (DBE_Exception)e_update;
      else
        throw new DBE_Exception(e_update, detail.toString());
    } // end of try & catch
    
  } // end update

  /** Removes the current {@link DBE_Instances} object in the database
   * @param con                db connection
   * @return int               the number of deleted rows
   * @exception DBE_Exception for any problems during executing the operation
   */
  @Override
  public int delete(Connection con) throws DBE_Exception
  {
	// detail is a String here and stays null until the statement text is read after prepareDelete.
	// If prepareDelete throws, the wrapping DBE_Exception therefore carries a null detail.
	String  detail       = null;
	int     i            = 0;
	PreparedStatement    preparedStatement = null;
	
	/*
	 * compile DELETE statement with parameters
	 *    can return 0 rows = means that the entity no longer present in the database
	 *    can return more than 1 row = primary key constraint violation
	 */	
	if (getDeleteStatement() == null)
	  setDeleteStatement(new StringBuilder("DELETE FROM ")
	                     .append(getFullTableName()).append(" WHERE ")
	                     .append(I_INSTANCE_ID)
	                     .append(" = ?")
	                     .toString());

	try
	{
      preparedStatement = prepareDelete(con);

  	  detail  = getDeleteStatement();
	  // Only the key is bound, so every other field is irrelevant to which row is deleted.
	  detail += DBTool.sqlParameter(preparedStatement, 1, i_instance_id);
      
      // The same rule as in update applies: exactly one deleted row. Since the count is returned
      // only on the normal path, a normal return always yields 1. A count of 0 or more than 1
      // raises a DBE_Exception after the DELETE has already run.
      i = preparedStatement.executeUpdate();
	  
	  if (i <= 0) 
	    {
		  detail += (new StringBuilder(String.valueOf(NEWLINE)).append("delete ")
					 .append(getFullTableName()).append(" entity [")
					 .append(I_INSTANCE_ID).append(" = ").append(i_instance_id)
					 .append("] does not process any row").toString());
		  throw new DBE_Exception(null, detail);
		}
	  else if (i > 1)
		{
		  detail += (new StringBuilder(String.valueOf(NEWLINE)).append("delete ")
					 .append(getFullTableName()).append(" entity [")
					 .append(I_INSTANCE_ID).append(" = ").append(i_instance_id)
					 .append("] does process more than one row").toString());
		  throw new DBE_Exception(null, detail);
		}
	}
    catch (Exception e_delete)
    {      
      if (e_delete instanceof DBE_Exception)
        throw (DBE_Exception)e_delete;
      else
        throw new DBE_Exception(e_delete, detail);
    } // end of try & catch
    
	return i;
  } // end of delete

  /** Retrieves the values of the current {@link DBE_Instances} object from the database
   * @param con                db connection
   * @exception DBE_Exception for any problems during executing the operation
   */
  @Override
  public void select(Connection con) throws DBE_Exception
  {
	// As in delete, detail is still null if prepareSelect throws, so the wrapped exception then
	// has no SQL text.
	String    detail    = null;
    ResultSet resultSet = null;
    PreparedStatement preparedStatement = null;
    
	/*
	 * compile SELECT statement with parameters
	 *    can return 0 rows = means that the entity no longer present in the database
	 *    can return more than 1 row = primary key constraint violation
	 */	
	if (getSelectStatement() == null)
	  setSelectStatement(new StringBuilder("SELECT * FROM ")
	                     .append(getFullTableName()).append(" WHERE ")
	                     .append(I_INSTANCE_ID)
	                     .append(" = ?")
	                     .toString());
	
	try
	{
      preparedStatement = prepareSelect(con);
      
	  detail  = getSelectStatement();
	  detail += DBTool.sqlParameter(preparedStatement, 1, i_instance_id);
      
      // The first row overwrites all fields through selectNext before uniqueness is checked. So
      // when a second row makes this throw, the object already holds the values of the first row.
      // An empty result leaves the fields as they were and throws.
      resultSet = preparedStatement.executeQuery();
      
      if (resultSet.next()) 
        selectNext(resultSet);
      else // empty
      {
    	// The message names the key that found no row. The fields keep the values they had before
    	// the call.
    	detail += (new StringBuilder()).append(NEWLINE)
		       .append("there is no ").append(getFullTableName())
		       .append(" table entity with primary key: ").append(i_instance_id).toString();
        throw new DBE_Exception(null, detail);
      }// end of if else
      
      if (resultSet.next())
      {
        // A second row with the same key is treated as a broken primary key, not as data to merge.
        detail += (new StringBuilder()).append(NEWLINE)
		       .append("non unique ").append(getFullTableName())
		       .append(" table primary key: ").append(i_instance_id).toString();
		throw new DBE_Exception(null, detail);
	  }
	}
    catch (Exception e_refresh)
    {      
      if (e_refresh instanceof DBE_Exception)
        throw (DBE_Exception)e_refresh;
      else
        throw new DBE_Exception(e_refresh, detail);
    } // end of try & catch
    finally 
	{
	  // Only the result set is closed here. A failure to close is ignored so it cannot replace the
	  // exception thrown from the try block.
	  try { if (resultSet  != null) resultSet.close();  } catch (Exception e) { }
	}
    
  } // end of select
  
  /** Retrieves fetches the values of the next {@link DBE_Instances} object from the database
   * @param resultSet          result set of a query
   * @exception DBE_Exception for any problems during retrieving the row
   */
  @Override
  public void selectNext(ResultSet resultSet) throws DBE_Exception
  {
	// Columns are read by name, so the column order of SELECT * does not matter, but every name
	// used here must exist in the result set. Only the current row is read; the cursor is not
	// moved, so the caller positions it with next() first. The detail text is fixed and carries no
	// row data.
	StringBuffer detail = new StringBuffer("Selecting next ").append(getFullTableName()).append(" table entity ...");
    
	try
	{  
	  // I_CREATIONTS, I_CREATOR, I_MODIFICATIONTS and I_MODIFIER are loaded here even though
	  // insert and update never write them. These fields therefore only ever take values from a
	  // row or from their setters.
	  i_active                     = getString("I_ACTIVE", resultSet);
	  i_changed                    = getString("I_CHANGED", resultSet);
	  i_cim_enabled                = getString("I_CIM_ENABLED", resultSet);
	  i_cimom_port_number          = getLong("I_CIMOM_PORT_NUMBER", resultSet);
	  i_creationts                 = getTimestamp("I_CREATIONTS", resultSet);
	  i_creator                    = getString("I_CREATOR", resultSet);
	  i_db2_version                = getString("I_DB2_VERSION", resultSet);
	  i_enable_successful          = getString("I_ENABLE_SUCCESSFUL", resultSet);
	  i_evm_local_path             = getString("I_EVM_LOCAL_PATH", resultSet);
	  i_evm_path_shared            = getString("I_EVM_PATH_SHARED", resultSet);
	  i_evm_remote_path            = getString("I_EVM_REMOTE_PATH", resultSet);
	  i_host_name                  = getString("I_HOST_NAME", resultSet);
	  i_instance_description       = getString("I_INSTANCE_DESCRIPTION", resultSet);
	  i_instance_id                = getLong("I_INSTANCE_ID", resultSet);
	  i_instance_name              = getString("I_INSTANCE_NAME", resultSet);
	  i_local_instance             = getString("I_LOCAL_INSTANCE", resultSet);
	  i_migrated                   = getString("I_MIGRATED", resultSet);
	  i_modifier                   = getString("I_MODIFIER", resultSet);
	  i_modificationts             = getTimestamp("I_MODIFICATIONTS", resultSet);
	  i_multinodes                 = getString("I_MULTINODES", resultSet);
	  i_node_name                  = getString("I_NODE_NAME", resultSet);
	  i_operating_system           = getString("I_OPERATING_SYSTEM", resultSet);
	  i_partitionnumbers           = getString("I_PARTITIONNUMBERS", resultSet);
	  // The password and user ID columns are read as bytes because they hold the encoded form. A
	  // null column gives a null field. Otherwise the column is read a second time and the bytes
	  // go to PEProperties.decrypt, so the field holds the readable value.
	  byte[] pwArray			   = getBytes("I_PASSWORD", resultSet);
	  i_password          		   = (pwArray == null ? null : PEProperties.decrypt(getBytes("I_PASSWORD", resultSet)));
	  i_pe_tablespace_path         = getString("I_PE_TABLESPACE_PATH", resultSet);
	  i_port_number                = getLong("I_PORT_NUMBER", resultSet);
	  i_schema_db2pm               = getString("I_SCHEMA_DB2PM", resultSet);
	  i_schema_pwh                 = getString("I_SCHEMA_PWH", resultSet);
	  i_server_instance_name       = getString("I_SERVER_INSTANCE_NAME", resultSet);
	  i_service_name               = getString("I_SERVICE_NAME", resultSet);
	  i_tbs_longterm               = getString("I_TBS_LONGTERM", resultSet);
	  i_tbs_shortterm              = getString("I_TBS_SHORTTERM", resultSet);
	  i_timedifference             = getInteger("I_TIMEDIFFERENCE", resultSet);
	  i_timezone_id                = getString("I_TIMEZONE_ID", resultSet);
	  byte[] uidArray			   = getBytes("I_USER_ID", resultSet);
	  i_user_id            		   = (uidArray == null ? null : PEProperties.decrypt(getBytes("I_USER_ID", resultSet)));
	  // The instance type is read as plain text without a check. An unknown name only shows up
	  // later, when getI_instance_type parses it.
	  i_instance_type              = getString("I_INSTANCE_TYPE", resultSet);
	}
    catch (Exception e)
    {      
      if (e instanceof DBE_Exception)
        throw (DBE_Exception)e;
      else
        throw new DBE_Exception(e, detail.toString());
    } // end of try & catch
  } // end of selectNext
  

  /** Clears all the fields in this {@link DBE_Instances} object. */
  public void clear()
  {
	// Most fields become null, but i_instance_id, i_port_number and i_timedifference become 0,
	// while i_cimom_port_number becomes null. After clear, a select, update or delete therefore
	// targets instance ID 0, and an insert writes 0 into the port and time difference columns. The
	// creation and modification fields are assigned directly rather than through their setters.
	setI_active(null);
	setI_changed(null);
	setI_cim_enabled(null);
	setI_cimom_port_number(null);
	i_creationts               = null;
	i_creator                  = null;
	setI_db2_version(null);
	setI_enable_successful(null);
	setI_evm_local_path(null);
	setI_evm_path_shared(null);
	setI_evm_remote_path(null);
	setI_host_name(null);
	// An ID of 0 rather than null is bound as the key by select, update and delete after clear.
	setI_instance_id(new Long(0));
	setI_instance_name(null);
	setI_instance_description(null);
	setI_local_instance(null);
	setI_migrated(null);
	i_modificationts              = null;
	i_modifier                    = null;
	setI_multinodes(null);
	setI_node_name(null);
	setI_operating_system(null);
	setI_partitionnumbers(null);
	setI_password(null);
	setI_pe_tablespace_path(null);
	setI_port_number(new Long(0));
	setI_schema_db2pm(null);
	setI_schema_pwh(null);
	setI_server_instance_name(null);
	setI_service_name(null);
	setI_tbs_longterm(null);
	setI_tbs_shortterm(null);
	setI_timedifference(new Integer(0));
	setI_timezone_id(null);
	setI_user_id(null);
	setI_instance_type(null);
  }
  
  /** @return a HashMap with all the columns and their current values (including ones not set). */
  @Override
  public HashMap getColumns()
  {
    // Every column is present as a key, even when its value is null. The password and user ID are
    // the values held in memory, which after select means the decoded form, not the encoded column
    // content.
    HashMap<String, Object> columns = new HashMap<String, Object>();
    
    columns.put(I_ACTIVE, i_active);
    columns.put(I_CHANGED, i_changed);
    columns.put(I_CIM_ENABLED, i_cim_enabled);
    columns.put(I_CIMOM_PORT_NUMBER, i_cimom_port_number);
    columns.put(I_CREATIONTS, i_creationts);
    columns.put(I_CREATOR, i_creator);
    columns.put(I_DB2_VERSION, i_db2_version);
    columns.put(I_ENABLE_SUCCESSFUL, i_enable_successful);
    columns.put(I_EVM_LOCAL_PATH, i_evm_local_path);
    columns.put(I_EVM_PATH_SHARED, i_evm_path_shared);
    columns.put(I_EVM_REMOTE_PATH, i_evm_remote_path);
    columns.put(I_HOST_NAME, i_host_name);
    columns.put(I_INSTANCE_ID, i_instance_id);
    columns.put(I_INSTANCE_DESCRIPTION, i_instance_description);
    columns.put(I_INSTANCE_NAME, i_instance_name);
    columns.put(I_LOCAL_INSTANCE, i_local_instance);
    columns.put(I_MIGRATED, i_migrated);
    columns.put(I_MODIFIER, i_modifier);
    columns.put(I_MODIFICATIONTS, i_modificationts);
    columns.put(I_MULTINODES, i_multinodes);
    columns.put(I_NODE_NAME, i_node_name);
    columns.put(I_OPERATING_SYSTEM, i_operating_system);
    columns.put(I_PARTITIONNUMBERS, i_partitionnumbers);
    columns.put(I_PASSWORD, i_password);
    columns.put(I_PE_TABLESPACE_PATH, i_pe_tablespace_path);
    columns.put(I_PORT_NUMBER, i_port_number);
    columns.put(I_SCHEMA_DB2PM, i_schema_db2pm);
    columns.put(I_SCHEMA_PWH, i_schema_pwh);
    columns.put(I_SERVER_INSTANCE_NAME, i_server_instance_name);
    columns.put(I_SERVICE_NAME, i_service_name);
    columns.put(I_TBS_LONGTERM, i_tbs_longterm);
    columns.put(I_TBS_SHORTTERM, i_tbs_shortterm);
    columns.put(I_TIMEDIFFERENCE, i_timedifference);
    columns.put(I_TIMEZONE_ID, i_timezone_id);
    columns.put(I_USER_ID, i_user_id);
    columns.put(I_INSTANCE_TYPE, i_instance_type);
    
    return columns;    
  }
  
  /**
   *  @return A concatenation of all DBE_Instances column names and their values,
   *  <br>separated by line breaks; the password is masked.
   */
  @Override
  public String toString()
  {
	// Only the password is masked, and it is masked even when it is null. The user ID is printed
	// as held in memory.
	return (new StringBuilder("*** ").append(getClass().getName()).append(" ---").append(NEWLINE)
	        .append(I_ACTIVE).append(" = ").append(i_active) .append(NEWLINE)
	        .append(I_CHANGED).append(" = ").append(i_changed) .append(NEWLINE)
	        .append(I_CIM_ENABLED).append(" = ").append(i_cim_enabled) .append(NEWLINE)
	        .append(I_CIMOM_PORT_NUMBER).append(" = ").append(i_cimom_port_number) .append(NEWLINE)
	        .append(I_CREATIONTS).append(" = ").append(i_creationts) .append(NEWLINE)
	        .append(I_CREATOR).append(" = ").append(i_creator) .append(NEWLINE)
	        .append(I_DB2_VERSION).append(" = ").append(i_db2_version) .append(NEWLINE)
	        .append(I_ENABLE_SUCCESSFUL).append(" = ").append(i_enable_successful) .append(NEWLINE)
	        .append(I_EVM_LOCAL_PATH).append(" = ").append(i_evm_local_path) .append(NEWLINE)
	        .append(I_EVM_PATH_SHARED).append(" = ").append(i_evm_path_shared) .append(NEWLINE)
	        .append(I_EVM_REMOTE_PATH).append(" = ").append(i_evm_remote_path) .append(NEWLINE)
	        .append(I_HOST_NAME).append(" = ").append(i_host_name) .append(NEWLINE)
	        .append(I_INSTANCE_ID).append(" = ").append(i_instance_id).append(NEWLINE)
	        .append(I_INSTANCE_NAME).append(" = ").append(i_instance_name) .append(NEWLINE)
	        .append(I_INSTANCE_DESCRIPTION).append(" = ").append(i_instance_description) .append(NEWLINE)
	        .append(I_LOCAL_INSTANCE).append(" = ").append(i_local_instance) .append(NEWLINE)
	        .append(I_MIGRATED).append(" = ").append(i_migrated) .append(NEWLINE)
	        .append(I_MODIFICATIONTS).append(" = ").append(i_modificationts) .append(NEWLINE)
	        .append(I_MODIFIER).append(" = ").append(i_modifier) .append(NEWLINE)
	        .append(I_MULTINODES).append(" = ").append(i_multinodes) .append(NEWLINE)
	        .append(I_NODE_NAME).append(" = ").append(i_node_name) .append(NEWLINE)
	        .append(I_OPERATING_SYSTEM).append(" = ").append(i_operating_system) .append(NEWLINE)
	        .append(I_PARTITIONNUMBERS).append(" = ").append(i_partitionnumbers) .append(NEWLINE)
	        .append(I_PASSWORD).append(" = ").append("********") .append(NEWLINE)
	        .append(I_PE_TABLESPACE_PATH).append(" = ").append(i_pe_tablespace_path) .append(NEWLINE)
	        .append(I_PORT_NUMBER).append(" = ").append(i_port_number).append(NEWLINE)
	        .append(I_SCHEMA_DB2PM).append(" = ").append(i_schema_db2pm) .append(NEWLINE)
	        .append(I_SCHEMA_PWH).append(" = ").append(i_schema_pwh) .append(NEWLINE)
	        .append(I_SERVER_INSTANCE_NAME).append(" = ").append(i_server_instance_name) .append(NEWLINE)
	        .append(I_SERVICE_NAME).append(" = ").append(i_service_name) .append(NEWLINE)
	        .append(I_TBS_LONGTERM).append(" = ").append(i_tbs_longterm) .append(NEWLINE)
	        .append(I_TBS_SHORTTERM).append(" = ").append(i_tbs_shortterm) .append(NEWLINE)
	        .append(I_TIMEDIFFERENCE).append(" = ").append(i_timedifference) .append(NEWLINE)
	        .append(I_TIMEZONE_ID).append(" = ").append(i_timezone_id) .append(NEWLINE)
	        .append(I_USER_ID).append(" = ").append(i_user_id) .append(NEWLINE)
	        .append(I_INSTANCE_TYPE).append(" = ").append(i_instance_type).append(NEWLINE)
	        .append("--- ").append(getClass().getName()).append(" ***")
	        .toString());
  } // end toString
  
  /**
   * @return i_pe_tablespace_path as String. (expanded by the file separator at the end of folder name)
   */
  public String getI_pe_tablespace_path(){
	  // Example with "/" as separator: "/db/pe" is returned as "/db/pe/", and "/db/pe/" is
	  // returned unchanged. Null and "" are returned as they are. The field itself is never
	  // changed. Insert and update bind the field, not this result, so the column keeps exactly
	  // what the setter received.
	  if (null == i_pe_tablespace_path ||
	      i_pe_tablespace_path.equals("") ||
		  i_pe_tablespace_path.endsWith(FILESEP)) return i_pe_tablespace_path;
	  return new StringBuilder(i_pe_tablespace_path).append(FILESEP).toString();
  }
  
  /* setter and getter */
  
  /**
   * @return i_active
   */
  public String getI_active() {
  	return this.i_active;
  }
  /**
   * @param i_active sets i_active
   */
  public void setI_active(String i_active) {
	this.i_active = i_active;
  }
  
  /**
   * @return i_changed
   */
  public String getI_changed() {
  	return this.i_changed;
  }
  
  /**
   * @param i_changed sets i_changed
   */
  public void setI_changed(String i_changed) {
	this.i_changed = i_changed;
  }
  
  /**
   * @return i_cim_enabled
   */
  public String getI_cim_enabled() {
  	return this.i_cim_enabled;
  }
  
  /**
   * @param i_cim_enabled sets i_cim_enabled
   */
  public void setI_cim_enabled(String i_cim_enabled) {
	this.i_cim_enabled = i_cim_enabled;
  }
  
  /**
   * @return i_cimom_port_number
   */
  public Long getI_cimom_port_number() {
  	return this.i_cimom_port_number;
  }
  
  /**
   * @param i_cimom_port_number sets i_cimom_port_number
   */
  public void setI_cimom_port_number(Long i_cimom_port_number) {
	this.i_cimom_port_number = i_cimom_port_number;
  }
  
  /**
   * @return i_creationts
   */
  public Timestamp getI_creationts() {
  	return this.i_creationts;
  }
  
  /**
   * @param i_creationts sets i_creationts
   */
  public void setI_creationts(Timestamp i_creationts) {
	this.i_creationts = i_creationts;
  }
  
  /**
   * @return i_creator
   */
  public String getI_creator() {
  	return this.i_creator;
  }
  
  /**
   * @param i_creator sets i_creator
   */
  public void setI_creator(String i_creator) {
	this.i_creator = i_creator;
  }
  
  /**
   * @return i_db2_version
   */
  public String getI_db2_version() {
  	return this.i_db2_version;
  }
  
  /**
   * @return the database version parsed from i_db2_version (tokens separated by V, R, F or P)
   */
  public DatabaseVersion getDatabaseVersion() {
	// A null version string is passed straight to the StringTokenizer constructor, which throws
	// NullPointerException. A token that is not a plain integer makes Integer.parseInt throw
	// NumberFormatException. Neither is caught here, so both reach the caller.
	String vers = getI_db2_version();
	// The delimiter string is a set of single characters, so each of V, R, F and P ends a token,
	// and a run of them counts as one break. Example: "V9R7F2" gives the tokens 9, 7 and 2, so
	// version 9, release 7, fix 2. "V10R5" gives 10 and 5 and leaves f at 0. "V9R7FP2" also gives
	// 9, 7 and 2, because F and P together form one break. Only upper-case letters split; a
	// lower-case letter stays inside its token.
	StringTokenizer token = new StringTokenizer(vers, "VRFP");
	int v = 0, r = 0, f = 0;
	if (token.hasMoreTokens())
		v = Integer.parseInt(token.nextToken());
	if (token.hasMoreTokens())
		r = Integer.parseInt(token.nextToken());
	// At most three tokens are used; anything after the fix level is ignored, and missing parts
	// stay 0.
	if (token.hasMoreTokens())
		f = Integer.parseInt(token.nextToken());
	
  	return new DatabaseVersion(v, r, f);
  }
  
  /**
   * @param i_db2_version sets i_db2_version
   */
  public void setI_db2_version(String i_db2_version) {
	this.i_db2_version = i_db2_version;
  }
  
  /**
   * @return i_enable_successful
   */
  public String getI_enable_successful() {
  	return this.i_enable_successful;
  }
  
  /**
   * @param i_enable_successful sets i_enable_successful
   */
  public void setI_enable_successful(String i_enable_successful) {
	this.i_enable_successful = i_enable_successful;
  }
  
  /**
   * @return i_evm_local_path
   */
  public String getI_evm_local_path() {
  	return this.i_evm_local_path;
  }
  
  /**
   * @param i_evm_local_path sets i_evm_local_path
   */
  public void setI_evm_local_path(String i_evm_local_path) {
	this.i_evm_local_path = i_evm_local_path;
  }
  
  /**
   * @return i_evm_path_shared
   */
  public String getI_evm_path_shared() {
  	return this.i_evm_path_shared;
  }
  
  /**
   * @param i_evm_path_shared sets i_evm_path_shared
   */
  public void setI_evm_path_shared(String i_evm_path_shared) {
	this.i_evm_path_shared = i_evm_path_shared;
  }

  /**
   * @return i_evm_remote_path
   */
  public String getI_evm_remote_path() {
  	return this.i_evm_remote_path;
  }
    
  /**
   * @param i_evm_remote_path sets i_evm_remote_path
   */
  public void setI_evm_remote_path(String i_evm_remote_path) {
	this.i_evm_remote_path = i_evm_remote_path;
  }
  
  /**
   * @return i_host_name
   */
  public String getI_host_name() {
  	return this.i_host_name;
  }
  
  /**
   * @param i_host_name sets i_host_name
   */
  public void setI_host_name(String i_host_name) {
	this.i_host_name = i_host_name;
  }
  
  /**
   * @return i_instance_description
   */
  public String getI_instance_description() {
  	return this.i_instance_description;
  }
  
  /**
   * @param i_instance_description sets i_instance_description
   */
  public void setI_instance_description(String i_instance_description) {
	this.i_instance_description = i_instance_description;
  }
  
  /**
   * @return i_instance_id
   */
  public Long getI_instance_id() {
  	return this.i_instance_id;
  }
  
  /**
   * @param i_instance_id sets i_instance_id
   */
  public void setI_instance_id(Long i_instance_id) {
	this.i_instance_id = i_instance_id;
  }
  
  /**
   * @return i_instance_name
   */
  public String getI_instance_name() {
  	return this.i_instance_name;
  }
  
  /**
   * @param i_instance_name sets i_instance_name
   */
  public void setI_instance_name(String i_instance_name) {
	this.i_instance_name = i_instance_name;
  }
  
  /**
   * @return i_local_instance
   */
  public String getI_local_instance() {
  	return this.i_local_instance;
  }
  
  /**
   * @param i_local_instance sets i_local_instance
   */
  public void setI_local_instance(String i_local_instance) {
	this.i_local_instance = i_local_instance;
  }
  
  /**
   * @return i_migrated
   */
  public String getI_migrated() {
  	return this.i_migrated;
  }
  
  /**
   * @param i_migrated sets i_migrated
   */
  public void setI_migrated(String i_migrated) {
	this.i_migrated = i_migrated;
  }
  
  /**
   * @return i_modificationts
   */
  public Timestamp getI_modificationts() {
  	return this.i_modificationts;
  }
  
  /**
   * @param i_modificationts sets i_modificationts
   */
  public void setI_modificationts(Timestamp i_modificationts) {
	this.i_modificationts = i_modificationts;
  }
  
  /**
   * @return i_modifier
   */
  public String getI_modifier() {
  	return this.i_modifier;
  }
  
  /**
   * @param i_modifier sets i_modifier
   */
  public void setI_modifier(String i_modifier) {
	this.i_modifier = i_modifier;
  }
  
  /**
   * @return i_multinodes
   */
  public String getI_multinodes() {
  	return this.i_multinodes;
  }
  
  /**
   * @param i_multinodes sets i_multinodes
   */
  public void setI_multinodes(String i_multinodes) {
	this.i_multinodes = i_multinodes;
  }
    
  /**
   * @return i_node_name
   */
  public String getI_node_name() {
  	return this.i_node_name;
  }
  
  /**
   * @param i_node_name sets i_node_name
   */
  public void setI_node_name(String i_node_name) {
	this.i_node_name = i_node_name;
  }
  
  /**
   * @return i_operating_system
   */
  public String getI_operating_system() {
  	return this.i_operating_system;
  }
  
  /**
   * @param i_operating_system sets i_operating_system
   */
  public void setI_operating_system(String i_operating_system) {
	this.i_operating_system = i_operating_system;
  }
  
  /**
   * @return i_partitionnumbers
   */
  public String getI_partitionnumbers() {
  	return this.i_partitionnumbers;
  }
  
  /**
   * @param i_partitionnumbers sets i_partitionnumbers
   */
  public void setI_partitionnumbers(String i_partitionnumbers) {
	this.i_partitionnumbers = i_partitionnumbers;
  }
  
  /**
   * @return i_password
   */
  public String getI_password() {
  	return this.i_password;
  }
    
  /**
   * @param i_password sets i_password
   */
  public void setI_password(String i_password) {
	this.i_password = i_password;
  }
  
  /**
   * @return i_port_number
   */
  public Long getI_port_number() {
  	return this.i_port_number;
  }
  
  /**
   * @param i_port_number sets i_port_number
   */
  public void setI_port_number(Long i_port_number) {
	this.i_port_number = i_port_number;
  }
    
  /**
   * @return i_schema_db2pm
   */
  public String getI_schema_db2pm() {
  	return this.i_schema_db2pm;
  }
  
  /**
   * @param i_schema_db2pm sets i_schema_db2pm
   */
  public void setI_schema_db2pm(String i_schema_db2pm) {
	this.i_schema_db2pm = i_schema_db2pm;
  }
  
  /**
   * @return i_schema_pwh
   */
  public String getI_schema_pwh() {
  	return this.i_schema_pwh;
  }
  
  /**
   * @param i_schema_pwh sets i_schema_pwh
   */
  public void setI_schema_pwh(String i_schema_pwh) {
	this.i_schema_pwh = i_schema_pwh;
  }
    
  /**
   * @return i_server_instance_name
   */
  public String getI_server_instance_name() {
  	return this.i_server_instance_name;
  }
  
  /**
   * @param i_server_instance_name sets i_server_instance_name
   */
  public void setI_server_instance_name(String i_server_instance_name) {
	this.i_server_instance_name = i_server_instance_name;
  }
  
  /**
   * @return i_service_name
   */
  public String getI_service_name() {
  	return this.i_service_name;
  }
  
  /**
   * @param i_service_name sets i_service_name
   */
  public void setI_service_name(String i_service_name) {
	this.i_service_name = i_service_name;
  }
  
  /**
   * @return i_tbs_longterm
   */
  public String getI_tbs_longterm() {
  	return this.i_tbs_longterm;
  }
  
  /**
   * @param i_tbs_longterm sets i_tbs_longterm
   */
  public void setI_tbs_longterm(String i_tbs_longterm) {
	this.i_tbs_longterm = i_tbs_longterm;
  }
  
  /**
   * @return i_tbs_shortterm
   */
  public String getI_tbs_shortterm() {
  	return this.i_tbs_shortterm;
  }
  
  /**
   * @param i_tbs_shortterm sets i_tbs_shortterm
   */
  public void setI_tbs_shortterm(String i_tbs_shortterm) {
	this.i_tbs_shortterm = i_tbs_shortterm;
  }
  
  /**
   * @return i_timedifference
   */
  public Integer getI_timedifference() {
  	return this.i_timedifference;
  }
  
  /**
   * @param i_timedifference sets i_timedifference
   */
  public void setI_timedifference(Integer i_timedifference) {
	this.i_timedifference = i_timedifference;
  }
    
  /**
   * @return i_timezone_id
   */
  public String getI_timezone_id() {
  	return this.i_timezone_id;
  }
  
  /**
   * @param i_timezone_id sets i_timezone_id
   */
  public void setI_timezone_id(String i_timezone_id) {
	this.i_timezone_id = i_timezone_id;
  }
    
  /**
   * @return i_user_id
   */
  public String getI_user_id() {
  	return this.i_user_id;
  }
  
  /**
   * @param i_user_id sets i_user_id
   */
  public void setI_user_id(String i_user_id) {
	this.i_user_id = i_user_id;
  }
  
  /**
   * @param i_pe_tablespace_path sets i_pe_tablespace_path
   */
  public void setI_pe_tablespace_path(String i_pe_tablespace_path) {
    this.i_pe_tablespace_path = i_pe_tablespace_path;
  }
    
  /**
   * The stored text must be a name that DatabaseType.valueOf accepts. A null i_instance_type
   * gives null. That happens after clear, or after selecting
   * a row whose column is null. The setter, likewise, maps null to null.
   */
  public DatabaseType getI_instance_type()	{
	  
	  return (this.i_instance_type == null ? null : DatabaseType.valueOf(this.i_instance_type));
  }
	  
  /**
   * The value is stored as dbType.toString(), and the getter parses it back with valueOf. The
   * round trip works only while toString returns the name valueOf accepts. Insert and update cut
   * the stored text to 32 characters.
   */
  public void setI_instance_type( DatabaseType dbType )	{
	  
	  this.i_instance_type = (dbType == null ? null : dbType.toString());
  }


}
