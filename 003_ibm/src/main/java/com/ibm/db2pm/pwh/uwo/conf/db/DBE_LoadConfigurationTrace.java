package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This is the configuration information about a warehouse load step trace.
 * 
 */
public class DBE_LoadConfigurationTrace extends DBEntity implements DBC_LoadConfigurationTrace {

  // attributes of this class ----------------------------------------------------------------
  protected Long lcId;
  protected String eventType;

  // constructor -----------------------------------------------------------------------------

  public DBE_LoadConfigurationTrace(String schemaName) {
    super(schemaName);
  }

  /**
   * Constructor for the schema DB2PM.
   */
  public DBE_LoadConfigurationTrace() {
    super();
  }

  /**
   * Constructor for the schema DB2PM.
   *
   * @param dbeConfiguration entity configuration
   */
  public DBE_LoadConfigurationTrace(DBEntityConfiguration dbeConfiguration) {
    super(dbeConfiguration);
  }

  public DBE_LoadConfigurationTrace(DBEntityConfiguration dbeConfiguration, String schemaName) {
    super(dbeConfiguration, schemaName);
  }

  // methods ----------------------------------------------------------------------------------

  /**
   * Check that database key attribute has a value.
   * 
   * @return -
   * @exception DBE_Exception
   */
  protected void checkDbKeyForNull() throws DBE_Exception {
    // Both the entity key and lcId must be set. The message prints both values, so the missing one
    // shows up as null.
    if ((dbKey == null) || (lcId == null)) {
      StringBuilder detail = new StringBuilder("one of database key attributes has no value ..." + '\n');

      detail.append("dbkey : ");

      detail.append(dbKey);

      detail.append('\n');

      detail.append("lcId : ");

      detail.append(lcId);

      detail.append('\n');

      throw new DBE_Exception(null, detail.toString());
    }
  }

  protected void deriveTableName() {
    // Server usage always gets LOADCONF_TRACE. Otherwise read-write access picks the PMRW_ table
    // and any other access picks the PMRO_ table.
    if (dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER) {
      dbTable = "LOADCONF_TRACE";
    }
    else if (dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE) {
      dbTable = "PMRW_LOADCONF_TRACE";
    }
    else {
      dbTable = "PMRO_LOADCONF_TRACE";
    }
  }

  /**
   * Returns the eventType.
   * 
   * @return String
   */
  public String getEventType() {
    return eventType;
  }

  /**
   * Returns the lcId.
   * 
   * @return Long
   */
  public Long getLcId() {
    return lcId;
  }

  protected String getInsertStmtSqlText() throws DBE_Exception {
    return CONF_DB_DML_UWO.getLoadConfigurationTraceInsert(dbTable, schemaName);
  }

  /**
   * Set the parameters of the insert statement.
   * 
   * @param preparedStatement,
   *          insert statement
   * @return String - statement parameter tracing string
   */
  protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
    StringBuffer strBufParameter = new StringBuffer();

    // The order key, lcId, event type must match the insert placeholders. A non-Long dbKey fails
    // the cast.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, lcId));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, eventType));

    return strBufParameter.toString();
  }

  protected String getRefreshStmtSqlText() throws DBE_Exception {
    return CONF_DB_DML_UWO.getLoadConfigurationTraceRefresh(dbTable, schemaName);
  }

  /**
   * Set the parameters of the refresh statement.
   * 
   * @param preparedStatement,
   *          refresh statement
   * @return String - statement parameter tracing string
   */
  protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
    StringBuffer strBufParameter = new StringBuffer();

    // Only the entity key is bound for the refresh.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey));

    return strBufParameter.toString();
  }

  protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception {
    // Only the event type is reread. lcId and the key keep their current values.
    eventType = DBTool.getString(resultSet, "LCT_EVENTTYPE");
  }

  /**
   * Sets the eventType.
   * 
   * @param eventType
   *          The eventType to set
   */
  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  /**
   * Sets the lcId.
   * 
   * @param lcId
   *          The lcId to set
   */
  public void setLcId(Long lcId) {
    this.lcId = lcId;
  }

  /**
   * Returns the attribute values of this object.
   * 
   * @return String
   */
  public String toString() {
    StringBuilder output = new StringBuilder();
    output.append("*** DBE_LoadConfigurationTrace ---" + '\n');
    output.append("LCT_ID");
    output.append(" = ");
    output.append(dbKey);
    output.append('\n');
    output.append("LCT_LC_ID");
    output.append(" = ");
    output.append(lcId);
    output.append('\n');
    output.append("LCT_EVENTTYPE");
    output.append(" = ");
    output.append(eventType);
    output.append('\n');
    output.append("--- DBE_LoadConfigurationTrace ***" + '\n');
    return output.toString();
  }

  protected String getUpdateStmtSqlText() throws DBE_Exception {
    return CONF_DB_DML_UWO.getLoadConfigurationTraceUpdate(dbTable, schemaName);
  }

  /**
   * Set the parameters of the update statement.
   * 
   * @param preparedStatement,
   *          update statement
   * @return String - statement parameter tracing string
   */
  protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
    StringBuffer strBufParameter = new StringBuffer();

    // Only the event type is changed. The key is bound last, at position 2.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, eventType));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, (Long) dbKey));

    return strBufParameter.toString();
  }

  /**
   * Returns the statement key built from the configuration key and the connection id.
   */
  protected Object getStatementKey(Connection connection) {
    // For example, configuration key K and connection id 17 give "K,17". Statements for different
    // connections therefore never share a key.
    StringBuilder statementKey = new StringBuilder("");

    statementKey.append(dbeConfiguration.getDBEConfigKey());
    statementKey.append(',');

    statementKey.append(ObjectMapper.getId(connection).toString());

    return statementKey.toString();
  }

  /**
   * Construct a transient entity object from the current result set row of a database query.
   * 
   * @param ResultSet
   *          resultSet;
   * @return new and filled database entity, Object
   * @exception DBE_Exception
   */
  protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception {
    // The new entity is built with the schema name only. The row must hold LCT_ID, LCT_EVENTTYPE
    // and LCT_LC_ID.
    DBE_LoadConfigurationTrace dbEntity = new DBE_LoadConfigurationTrace(this.schemaName);

    dbEntity.setDbKey(DBTool.getLong(resultSet, "LCT_ID"));
    dbEntity.setEventType(DBTool.getString(resultSet, "LCT_EVENTTYPE"));
    dbEntity.setLcId(DBTool.getLong(resultSet, "LCT_LC_ID"));

    return dbEntity;
  }

}
