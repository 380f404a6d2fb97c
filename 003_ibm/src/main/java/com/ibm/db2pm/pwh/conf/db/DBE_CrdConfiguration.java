package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class containes all CRD specific configuration details
 * for one distinct CRD step
 */
public class DBE_CrdConfiguration extends DBEntity implements DBC_CrdConfiguration, DBC_CrdConfigurationTrace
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

  protected static final int INITIAL_PREPARED_STMT_CACHE_SIZE = 20;  

  /**
   * Key of the owning CRD step; together with dbKey it must be set before key-based database work.
   */
  protected Long stepId;

  protected String dataSet;
  protected Character dataSetMode;
  protected Short dataSetSize;
  protected Character globalScope;

  /**
   * Held by reference: getLuwId returns and setLuwId stores the caller's array, so later changes
   * to that array show here without a setter call.
   */
  protected byte[] luwId;
  protected String dsMbr;
  protected Short bufferSize;
  protected Integer elapsedTime;

  protected Integer recordsCollected;
  protected Integer threadsTerminated;
  protected Integer ifcidsCollected;
  protected Short ifcidNumber;

  /**
   * Constructor
   * @param schemaName schema name of PWH control configuration
   */
  public DBE_CrdConfiguration(String schemaName)
  {
    super(schemaName);

    // Every attribute starts as null, meaning no value has been set or loaded yet.
    stepId = null;
    dataSet = null;
    dataSetMode = null;
    dataSetSize = null;
    globalScope = null;
    luwId = null;
    dsMbr = null;
    bufferSize = null;
    elapsedTime = null;
    recordsCollected = null;
    threadsTerminated = null;
    ifcidsCollected = null;
    ifcidNumber = null;
  }

  /**
   * compare the input value of the database accessible key attributes stepId and dbKey with null
   * @throws DBE_Exception DBE_Exception
   */
  protected void checkDbKeyForNull() throws DBE_Exception
  {
    // Both keys must be present; the exception text lists both so the log shows which one was
    // missing.
    if (dbKey == null || stepId == null)
    {
      StringBuffer strBufDetail = new StringBuffer("one of database key attributes has no value ...");
      strBufDetail.append(PWH_CONST.PWH_NL_STR).append("dbkey : ").append(dbKey).append(PWH_CONST.PWH_NL_STR);
      strBufDetail.append("stepId : ").append(stepId).append(PWH_CONST.PWH_NL_STR);

      throw new DBE_Exception(null, strBufDetail.toString());
    }
  }

  /**
   * delete all related database entites
   * @param connection data base connection to the private work history database
   * @throws DBE_Exception DBE_Exception
   */
  public void deleteDependent(Connection connection) throws DBE_Exception
  {
    StringBuffer strBufDetail = new StringBuffer("DBE_CrdConfiguration.deleteDependent: ");
    PreparedStatement preparedStatement = null;

    try
    {
      // Checked first so no statement is prepared when a key is missing.
      checkDbKeyForNull(); // key fields must have value

      String sqlDeleteIFCIDFilter = CONF_DB_DML.getCrdConfigurationDeleteDependent(schemaName);
      // The message is built before preparing so a prepare failure reports the SQL text that
      // failed.
      strBufDetail.append("unable to prepare statement ").append(sqlDeleteIFCIDFilter);
      preparedStatement = connection.prepareStatement(sqlDeleteIFCIDFilter);

      // Reset after a successful prepare; from here a failure reports the bound key value instead
      // of the SQL text.
      strBufDetail = new StringBuffer("DBE_CrdConfiguration.deleteDependent: ");
      // Only the configuration id is bound; the stepId check above still applies.
      strBufDetail.append(DBTool.sqlParameter(preparedStatement, 1, (Long)dbKey));
      preparedStatement.executeUpdate();
      // Closed and cleared so the catch block does not close the statement a second time.
      preparedStatement.close();
      preparedStatement = null;
    }
    catch (Exception e_delete)
    {
      try
      {
        // A failing close is ignored so the original exception is the one passed on.
        if (preparedStatement != null) preparedStatement.close();
      }
      catch (Exception e2) { }

      // DBE_Exception passes through unchanged; anything else is wrapped with the detail collected
      // so far.
      if (e_delete instanceof DBE_Exception)
        throw (DBE_Exception)e_delete; // re-throw exception
      else
        throw new DBE_Exception(e_delete, strBufDetail.toString());
    }
  }

  /**
   * get SQL command text for data base insert record
   * @return SQL command text as String
   * @throws DBE_Exception DBE_Exception
   */
  protected String getInsertStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getCrdConfigurationInsert(schemaName);
  }

  /**
   * set SQL command parameter for data base insert record
   * @param preparedStatement prepared statement for CRD configuration insertion
   * @return String value of the logged SQL parameter
   * @throws DBE_Exception DBE_Exception
   */
  protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception
  {
    StringBuffer strBufParameter = new StringBuffer();

    // Order must match the fourteen placeholders of the insert SQL text: both keys first, then the
    // data set, LUW and counter attributes in field order.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long)dbKey));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, stepId));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, dataSet));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, dataSetMode));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, dataSetSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, globalScope));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 7, luwId));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 8, dsMbr));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 9, bufferSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 10, elapsedTime));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 11, recordsCollected));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 12, threadsTerminated));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 13, ifcidsCollected));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 14, ifcidNumber));

    return strBufParameter.toString();
  }

  /**
   * get SQL command text for data base entity refresh
   * @return SQL command text as String
   * @throws DBE_Exception DBE_Exception
   */
  protected String getRefreshStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getCrdConfigurationRefresh(schemaName);
  }

  /**
   * set SQL command parameter for data base entity refresh
   * @param preparedStatement prepared statement for data base entity refresh
   * @return String value of the logged SQL parameter
   * @throws DBE_Exception DBE_Exception
   */
  protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception
  {
    return DBTool.sqlParameter(preparedStatement, 1, (Long)dbKey);
  }

  /**
   * read refresh date from input result set of data base entity refresh
   * @param resultSet result set of data base entity refresh
   * @throws DBE_Exception DBE_Exception
   */
  protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception
  {
    // Unlike the update, the refresh also reloads stepId from the row.
    stepId = DBTool.getLong(resultSet, CRD_S_ID);

    dataSet = DBTool.getString(resultSet, CRD_DATASET);
    dataSetMode = DBTool.getCharacter(resultSet, CRD_DATASETMODE);
    dataSetSize = DBTool.getShort(resultSet, CRD_DATASETSIZE);
    globalScope = DBTool.getCharacter(resultSet, CRD_GLOBAL);

    luwId = DBTool.getByteArray(resultSet, CRD_LUWID);
    dsMbr = DBTool.getString(resultSet, CRD_DSMBR);
    bufferSize = DBTool.getShort(resultSet, CRD_BUFSIZE);
    elapsedTime = DBTool.getInteger(resultSet, CRD_ELAPSED_TIME);

    recordsCollected = DBTool.getInteger(resultSet, CRD_REC_COLLECTED);
    threadsTerminated = DBTool.getInteger(resultSet, CRD_TERM_THREADS);
    ifcidsCollected = DBTool.getInteger(resultSet, CRD_IFCIDS_COLL);
    ifcidNumber = DBTool.getShort(resultSet, CRD_IFCID_NO);
  }

  /**
   * returns value of all relational attributes as String
   * @return String containing all attribute values
   */
  public String toString()
  {
    StringBuffer strBufReturn = new StringBuffer();

    strBufReturn.append(CRD_ID).append(" = ").append(dbKey).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_S_ID).append(" = ").append(stepId).append(PWH_CONST.PWH_NL_STR);

    strBufReturn.append(CRD_DATASET).append(" = ").append(dataSet).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_DATASETMODE).append(" = ").append(dataSetMode).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_DATASETSIZE).append(" = ").append(dataSetSize).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_GLOBAL).append(" = ").append(globalScope).append(PWH_CONST.PWH_NL_STR);

    // luwId is an array, so this prints its type and identity hash, not its bytes.
    strBufReturn.append(CRD_LUWID).append(" = ").append(luwId).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_DSMBR).append(" = ").append(dsMbr).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_BUFSIZE).append(" = ").append(bufferSize).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_ELAPSED_TIME).append(" = ").append(elapsedTime).append(PWH_CONST.PWH_NL_STR);

    strBufReturn.append(CRD_REC_COLLECTED).append(" = ").append(recordsCollected).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_TERM_THREADS).append(" = ").append(threadsTerminated).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_IFCIDS_COLL).append(" = ").append(ifcidsCollected).append(PWH_CONST.PWH_NL_STR);
    strBufReturn.append(CRD_IFCID_NO).append(" = ").append(ifcidNumber).append(PWH_CONST.PWH_NL_STR);

    return strBufReturn.toString();
  }

  /**
   * get SQL command text for data base entity update
   * @return SQL command text as String
   * @throws DBE_Exception DBE_Exception
   */
  protected String getUpdateStmtSqlText() throws DBE_Exception
  {
    return CONF_DB_DML.getCrdConfigurationUpdate(schemaName);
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

    // Twelve data values bound in the same order as the insert, without the two keys; stepId is
    // never changed by an update.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, dataSet));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, dataSetMode));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, dataSetSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, globalScope));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, luwId));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, dsMbr));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 7, bufferSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 8, elapsedTime));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 9, recordsCollected));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 10, threadsTerminated));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 11, ifcidsCollected));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 12, ifcidNumber));

    // The configuration id is bound last, as parameter 13, so the SQL text must name the key after
    // all updated columns.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 13, (Long)dbKey));

    return strBufParameter.toString();
  }

  /**
   * @return Returns the bufferSize.
   */
  public Short getBufferSize()
  {
    return bufferSize;
  }
  /**
   * @return Returns the dataSet.
   */
  public String getDataSet()
  {
    return dataSet;
  }
  /**
   * @return Returns the dataSetMode.
   */
  public Character getDataSetMode()
  {
    return dataSetMode;
  }

  /**
   * @return Returns the dataSetSize.
   */
  public Short getDataSetSize()
  {
    return dataSetSize;
  }

  /**
   * @return Returns the dsMbr.
   */
  public String getDsMbr()
  {
    return dsMbr;
  }
  /**
   * @return Returns the elapsedTime.
   */
  public Integer getElapsedTime()
  {
    return elapsedTime;
  }
  /**
   * @return Returns the globalScope.
   */
  public Character getGlobalScope()
  {
    return globalScope;
  }
  /**
   * @return Returns the ifcidNumber.
   */
  public Short getIfcidNumber()
  {
    return ifcidNumber;
  }
  /**
   * @return Returns the ifcidsCollected.
   */
  public Integer getIfcidsCollected()
  {
    return ifcidsCollected;
  }
  /**
   * @return Returns the luwId.
   */
  public byte[] getLuwId()
  {
    // Returns the held array itself, not a copy.
    return luwId;
  }
  /**
   * @return Returns the recordsCollected.
   */
  public Integer getRecordsCollected()
  {
    return recordsCollected;
  }
  /**
   * @return Returns the stepId.
   */
  public Long getStepId()
  {
    return stepId;
  }
  /**
   * @return Returns the threadsTerminated.
   */
  public Integer getThreadsTerminated()
  {
    return threadsTerminated;
  }
  /**
   * @param bufferSize The bufferSize to set.
   */
  public void setBufferSize(Short bufferSize)
  {
    this.bufferSize = bufferSize;
  }
  /**
   * @param dataSet The dataSet to set.
   */
  public void setDataSet(String dataSet)
  {
    this.dataSet = dataSet;
  }
  /**
   * @param dataSetMode The dataSetMode to set.
   */
  public void setDataSetMode(Character dataSetMode)
  {
    this.dataSetMode = dataSetMode;
  }
  /**
   * @param dataSetSize The dataSetSize to set.
   */
  public void setDataSetSize(Short dataSetSize)
  {
    this.dataSetSize = dataSetSize;
  }
  /**
   * @param dsMbr The dsMbr to set.
   */
  public void setDsMbr(String dsMbr)
  {
    this.dsMbr = dsMbr;
  }
  /**
   * @param elapsedTime The elapsedTime to set.
   */
  public void setElapsedTime(Integer elapsedTime)
  {
    this.elapsedTime = elapsedTime;
  }
  /**
   * @param globalScope The globalScope to set.
   */
  public void setGlobalScope(Character globalScope)
  {
    this.globalScope = globalScope;
  }
  /**
   * @param ifcidNumber The ifcidNumber to set.
   */
  public void setIfcidNumber(Short ifcidNumber)
  {
    this.ifcidNumber = ifcidNumber;
  }
  /**
   * @param ifcidsCollected The ifcidsCollected to set.
   */
  public void setIfcidsCollected(Integer ifcidsCollected)
  {
    this.ifcidsCollected = ifcidsCollected;
  }
  /**
   * @param luwId The luwId to set.
   */
  public void setLuwId(byte[] luwId)
  {
    this.luwId = luwId;
  }
  /**
   * @param recordsCollected The recordsCollected to set.
   */
  public void setRecordsCollected(Integer recordsCollected)
  {
    this.recordsCollected = recordsCollected;
  }
  /**
   * @param stepId The stepId to set.
   */
  public void setStepId(Long stepId)
  {
    this.stepId = stepId;
  }
  /**
   * @param threadsTerminated The threadsTerminated to set.
   */
  public void setThreadsTerminated(Integer threadsTerminated)
  {
    this.threadsTerminated = threadsTerminated;
  }
}
