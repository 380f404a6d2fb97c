package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Container for convert configuration control
 */
public class DBE_ConvertConfiguration extends DBEntity implements DBC_ConvertConfiguration
{
  // IBM Copyright notice
  @SuppressWarnings("unused")
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                          "5724-F89\n" +
                                          "5724-F90\n" +
                                          "5655-J49\n" +
                                          "5655-J50\n" +
                                          "5697-H82\n" +
                                          "\n" +
                                          "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Key of the parent step; together with dbKey it must be set before key-based database work, see
   * checkDbKeyForNull.
   */
  protected Long stepId;

  protected String inputDataSet;
  protected String subType;

  /**
   * Constructor
   * @param schemaName schema name of PWH control configuration
   */
  public DBE_ConvertConfiguration(String schemaName)
  {
    super(schemaName);
  }

  /**
   * compare the input value of the database accessible key attributes stepId and dbKey with null
   * @throws DBE_Exception DBE_Exception
   */
  protected void checkDbKeyForNull() throws DBE_Exception
  {
    // Either key missing stops the operation with a DBE_Exception that lists both values, so the
    // log shows which one was null.
    if (dbKey == null || stepId == null)
    {
      StringBuffer strBufDetail = new StringBuffer("one of database key attributes has no value ...\n");
      strBufDetail.append("dbkey : ").append(dbKey).append("\n");
      strBufDetail.append("stepId : ").append(stepId).append("\n");
      throw new DBE_Exception(null, strBufDetail.toString());
    }
  }

  /**
   * get input data set name
   * @return Returns the input data set name
   */
  public String getInputDataSet()
  {
    return inputDataSet;
  }

  /**
   * get parent step id
   * @return Returns the step Id
   */
  public Long getStepId()
  {
    return stepId;
  }

  /**
   * get sub type
   * @return Returns the sub type
   */
  public String getSubType()
  {
    return subType;
  }

  /**
   * get SQL command text for data base insert record
   * @return SQL command text as String
   * @throws DBE_Exception DBE_Exception
   */
  protected String getInsertStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getConvertConfigurationInsert(schemaName);
  }

  /**
   * set SQL command parameter for data base insert record
   * @param preparedStatement prepared statement for convert configuration insertion
   * @return String value of the logged SQL parameter
   * @throws DBE_Exception DBE_Exception
   */
  protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception
  {
    StringBuffer strBufParameter = new StringBuffer();

    // Order must match the placeholders of the insert SQL text: configuration id, step id, sub
    // type, input data set. dbKey must hold a Long or the cast fails.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long)dbKey));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, stepId));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, subType));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, inputDataSet));

    return strBufParameter.toString();
  }

  /**
   * get SQL command text for data base entity refresh
   * @return SQL command text as String
   * @throws DBE_Exception DBE_Exception
   */
  protected String getRefreshStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getConvertConfigurationRefresh(schemaName);
  }

  /**
   * set SQL command parameter for data base entity refresh
   * @param preparedStatement prepared statement for data base entity refresh
   * @return String value of the logged SQL parameter
   * @throws DBE_Exception DBE_Exception
   */
  protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception
  {
    // The refresh looks the row up by configuration id alone.
    return DBTool.sqlParameter(preparedStatement, 1, (Long)dbKey);
  }

  /**
   * read refresh date from input result set of data base entity refresh
   * @param resultSet result set of data base entity refresh
   * @throws DBE_Exception DBE_Exception
   */
  protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception
  {
    // Only the input data set is reloaded; stepId and subType keep their in-memory values after a
    // refresh.
    inputDataSet = DBTool.getString(resultSet, CC_INPUTDS);
  }

  /**
   * set input data set name
   * @param newInputDataSet input data set name
   */
  public void setInputDataSet(String newInputDataSet)
  {
    inputDataSet = newInputDataSet;
  }

  /**
   * set step id
   * @param newStepId step id
   */
  public void setStepId(Long newStepId)
  {
    stepId = newStepId;
  }

  /**
   * set sub type
   * @param newSubType sub type
   */
  public void setSubType(String newSubType)
  {
    subType = newSubType;
  }

  /**
   * returns value of all relational attributes as String
   * @return String containing all attribute values
   */
  public String toString()
  {
    StringBuffer strBufReturn = new StringBuffer();

    // Labels are the database column names, so the text lines up with the table columns.
    strBufReturn.append(CC_ID).append(" = ").append(dbKey).append("\n");
    strBufReturn.append(CC_S_ID).append(" = ").append(stepId).append("\n");
    strBufReturn.append(CC_TYPE).append(" = ").append(subType).append("\n");
    strBufReturn.append(CC_INPUTDS).append(" = ").append(inputDataSet).append("\n");

    return strBufReturn.toString();
  }

  /**
   * get SQL command text for data base entity update
   * @return SQL command text as String
   * @throws DBE_Exception DBE_Exception
   */
  protected String getUpdateStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getConvertConfigurationUpdate(schemaName);
  }

  /**
   * set SQL command parameter for data base entity update
   * @param preparedStatement prepared statement for data base entity update
   * @return String value of the logged SQL parameter
   * @throws DBE_Exception DBE_Exception
   */
  protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception
  {
    StringBuffer strBufParameter = new StringBuffer();

    // Only the input data set can change by update; the configuration id is bound last, so the SQL
    // text must name the key after the updated column.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, inputDataSet));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, (Long)dbKey));

    return strBufParameter.toString();
  }
  
}
