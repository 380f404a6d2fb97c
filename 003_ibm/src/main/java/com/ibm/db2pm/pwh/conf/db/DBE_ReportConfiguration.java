package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Entity bean data class for the report related attributes of the
 * configuration.
 */
public class DBE_ReportConfiguration extends DBEntity implements DBC_BatchConfiguration
{
  /** Attribute for command */
  protected String command;
  /** Attribute for option */
  protected String option;
  /** Attribute for creator */
  protected String creator;
  /** Attribute for creation */
  protected String creation;
  /** Attribute for modification */
  protected String modification;
  /** Attribute for start date */
  protected String startDate;
  /** Attribute for start time */
  protected String startTime;
  /** Attribute for stop date */
  protected String stopDate;
  /** Attribute for stop time */
  protected String stopTime;
  /** Attribute for interval*/
  protected Long interval;
  /** Attribute for boundary*/
  protected Short boundary;
  /** Attribute for include */
  protected String include;
  /** Attribute for exclude */
  protected String exclude;
  /** Attribute for scope */
  protected String scope;
  /** Attribute for layout */
  protected String layout;
  /** Attribute for exception */
  protected Character exception;
  /** Attribute for exception data set */
  protected String exceptionDataSet;
  /** Attribute for order */
  protected String order;
  /** Attribute for dsetstat */
  protected Character dsetstat;
  /** Attribute for stepId */
  protected Long stepId;
  /** Attribute for input data set */
  protected String inputDataSet;
  /** Attribute for top list entry*/
  protected Short topListEntry;
  /** Attribute for top only */
  protected Character topOnly;
  /** Attribute for top total */
  protected Character topTotal;
  /** Attribute for top keyword */
  protected String topKeyword;
  /** Attribute for identifier set base */
  protected String identifierSetBase;
  /** Attribute for identifier set name */
  protected String identifierSetName;
  /** Attribute for identifier set value */
  protected String identifierSetValue;
  /** Attribute for xml */
  protected Character xmlReport = BC_XML_NO;
  /** Attribute for time zone */
  protected String timezone;
  /** Attribute for work data set size */
  protected Long workDataSetSize;
  /** Attribute for trace data set number */
  protected Long traceDataSetNumber;
  /** Attribute for trace data set size */
  protected Long traceDataSetSize;
  /** Attribute for sort data set number */
  protected Long sortDataSetNumber;
  /** Attribute for sort data set size */
  protected Long sortDataSetSize;
  /** Attribute for type */
  protected String type;
  /** Attribute for workload */
  protected String workload;

  /**
   * Constructor.
   *
   * @param schemaName schema name of the user
   */
  public DBE_ReportConfiguration(String schemaName)
  {    
    super(schemaName);
  } // DBE_ReportConfiguration

  /**
   * Constructor for the schema DB2PM.
   */
  public DBE_ReportConfiguration() {
    super();
  }



  /**
   * Checks if some key attributes are null.
   *
   * @throws DBE_Exception when some key information is not present
   */
  protected void checkDbKeyForNull() throws DBE_Exception
  {    
    if (dbKey==null || stepId==null)
    {    
      String detail = "one of database key attributes has no value ...\n"
                      + "dbkey : " + dbKey + "\n"
                      + "stepId : " + stepId + "\n";                      
      
      throw new DBE_Exception(null, detail);                            
    } // dbKeys invalid
  } // checkDbKeyForNull
  
  
  
  /**
   * Retrieve sql string for deleting the db bean
   *
   * @return sql string for deleting the db bean
   * @throws DBE_Exception if some error condition occured
   */
  protected String getDeleteStmtSqlText() throws DBE_Exception{
    return CONF_DB_DML.getReportConfigurationDelete(schemaName);
  } // getDeleteStmtSqlText
  
  
  
  /**
   * Do the parameter mapping for deleting this db beab
   *
   * @param preparedStatement statement for deleting the db bean
   * @return delete parameter
   * @throws DBE_Exception if some error condition occured
   */
  protected String setDeleteStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception{
    String strParameter = null;    
    strParameter = DBTool.sqlParameter(preparedStatement, 1, (Long)dbKey);
    
    return strParameter;
  } // setDeleteStmtParameter

  /**
   * Getter for boundary
   * @return boundary
   */
  public Short getBoundary()
  {
    return boundary;
  }

  /**
   * Getter for command
   * @return command
   */
  public String getCommand()
  {
    return command;
  }

  /**
   * Getter for creation
   * @return creation
   */
  public String getCreation()
  {
    return creation;
  }

  /**
   * Getter for creator
   * @return creator
   */
  public String getCreator()
  {
    return creator;
  }

  /**
   * Getter for dsetstat
   * @return dsetstat
   */
  public Character getDsetstat()
  {
    return dsetstat;
  }


  /**
   * Getter for exception
   * @return exception
   */
  public Character getException()
  {
    return exception;
  }


  /**
   * Getter for exception data set
   * @return exception data set
   */
  public String getExceptionDataSet()
  {
    return exceptionDataSet;
  }


  /**
   * Getter for exclude
   * @return exclude
   */
  public String getExclude()
  {
    return exclude;
  }


  /**
   * Getter for identifier set base
   * @return identifier set base
   */
  public String getIdentifierSetBase()
  {
    return identifierSetBase;
  }


  /**
   * Getter for identifier set name
   * @return identifier set name
   */
  public String getIdentifierSetName()
  {
    return identifierSetName;
  }


  /**
   * Getter for identifier set value
   * @return identifier set value
   */
  public String getIdentifierSetValue()
  {
    return identifierSetValue;
  }


  /**
   * Getter for include
   * @return include
   */
  public String getInclude()
  {
    return include;
  }


  /**
   * Getter for input data set
   * @return input data set
   */
  public String getInputDataSet()
  {
    return inputDataSet;
  }


  /**
   * Getter for interval
   * @return interval
   */
  public Long getInterval()
  {
    return interval;
  }


  /**
   * Getter for layout
   * @return layout
   */
  public String getLayout()
  {
    return layout;
  }


  /**
   * Getter for modification
   * @return modification
   */
  public String getModification()
  {
    return modification;
  }


  /**
   * Getter for option
   * @return option
   */
  public String getOption()
  {
    return option;
  }


  /**
   * Getter for order
   * @return order
   */
  public String getOrder()
  {
    return order;
  }


  /**
   * Getter for scope
   * @return scope
   */
  public String getScope()
  {
    return scope;
  }


  /**
   * Getter for sort data set number
   * @return sort data set number
   */
  public Long getSortDataSetNumber()
  {
    return sortDataSetNumber;
  }


  /**
   * Getter for sort data set size
   * @return sort data set size
   */
  public Long getSortDataSetSize()
  {
    return sortDataSetSize;
  }


  /**
   * Getter for start date
   * @return start date
   */
  public String getStartDate()
  {
    return startDate;
  }


  /**
   * Getter for start time
   * @return start time
   */
  public String getStartTime()
  {
    return startTime;
  }


  /**
   * Getter for the stepId
   * @return stepId
   */
  public Long getStepId()
  {
    return stepId;
  }


  /**
   * Getter for stop date
   * @return stop date
   */
  public String getStopDate()
  {
    return stopDate;
  }


  /**
   * Getter for stop time
   * @return stop time
   */
  public String getStopTime()
  {
    return stopTime;
  }


  /**
   * Getter for time zone
   * @return time zone
   */
  public String getTimezone()
  {
    return timezone;
  }


  /**
   * Getter for top keyword
   * @return top keyword
   */
  public String getTopKeyword()
  {
    return topKeyword;
  }


  /**
   * Getter for top list entry
   * @return top list entry
   */
  public Short getTopListEntry()
  {
    return topListEntry;
  }


  /**
   * Getter for top only
   * @return top only
   */
  public Character getTopOnly()
  {
    return topOnly;
  }


  /**
   * Getter for top total
   * @return top total
   */
  public Character getTopTotal()
  {
    return topTotal;
  }


  /**
   * Getter for trace data set number
   * @return trace data set number
   */
  public Long getTraceDataSetNumber()
  {
    return traceDataSetNumber;
  }


  /**
   * Getter for trace data set size
   * @return trace data set size
   */
  public Long getTraceDataSetSize()
  {
    return traceDataSetSize;
  }


  /**
   * Getter for work data set size
   * @return work data set size
   */
  public Long getWorkDataSetSize()
  {
    return workDataSetSize;
  }


  /**
   * Getter for xml report 
   * @return xml report
   */
  public Character getXmlReport()
  {
    return xmlReport;
  }


  /**
   * Returns insert statement text for this entity.
   *
   * @return insert statement text for this entity
   * @throws DBE_Exception if some error condition occured
   */
  protected String getInsertStmtSqlText() throws DBE_Exception{
    return CONF_DB_DML.getReportConfigurationInsert(schemaName);
  } // getInsertStmtSqlText
  
  
  
  /**
   * Processes parameter mapping for insert statement of this entity.
   *
   * @param preparedStatement statement to fill with parameter data
   * @return all parameter values of the insert in some string
   * @throws DBE_Exception if some error condition occured
   */
  protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception{
    StringBuffer strBufParameter = new StringBuffer();
    
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,  1, (Long)dbKey));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,  2, stepId));    
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,  3, command));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,  4, option));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,  5, startDate));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,  6, startTime));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,  7, stopDate));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,  8, stopTime));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,  9, interval));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 10, boundary));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 11, include));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 12, exclude));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 13, timezone));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 14, inputDataSet));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 15, scope));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 16, layout));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 17, exception));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 18, exceptionDataSet));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 19, dsetstat));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 20, order));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 21, topListEntry));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 22, topOnly));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 23, topTotal));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 24, topKeyword));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 25, identifierSetBase));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 26, identifierSetName));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 27, identifierSetValue));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 28, xmlReport));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 29, workDataSetSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 30, traceDataSetNumber));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 31, traceDataSetSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 32, sortDataSetNumber));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 33, sortDataSetSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 34, type));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 35, workload));
    
    return strBufParameter.toString();
  } // setInsertStmtParameter
  
  
  
  /**
   * Get refresh sql string for this db entity.
   *
   * @return sql string for this db entity
   * @throws DBE_Exception if some error condition occured
   */
  protected String getRefreshStmtSqlText() throws DBE_Exception{
    return CONF_DB_DML.getReportConfigurationRefresh(schemaName);
  } // getRefreshStmtSqlText
   
  
  
  /**
   * Do the parameter of refresh statement text.
   *
   * @param preparedStatement statement to fill with parameter data
   * @return refresh parameter
   * @throws DBE_Exception if some error condition occured
   */
  protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception{
    return DBTool.sqlParameter(preparedStatement, 1, (Long)dbKey);
  } // setRefreshStmtParameter
  

  
  /**
   * Extracts this entity's refresh attributes from given database result set
   * positioned to an valid row.
   *
   * @param resultSet describing the selected attributes values in the database
   * @throws DBE_Exception if some error condition occured
   */
  protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception{      
    command = DBTool.getString(resultSet, "BC_COMMAND");
    option = DBTool.getString(resultSet, "BC_ACTION");      
    creator = DBTool.getString(resultSet, "BC_CREATOR");
    creation = DBTool.getString(resultSet, "BC_CREATIONTS");
    modification = DBTool.getString(resultSet, "BC_MODIFICATIONTS");
    startDate = DBTool.getString(resultSet, "BC_FROM_DATE");
    startTime = DBTool.getString(resultSet, "BC_FROM_TIME");
    stopDate = DBTool.getString(resultSet, "BC_TO_DATE");
    stopTime = DBTool.getString(resultSet, "BC_TO_TIME");
    interval = DBTool.getLong(resultSet, "BC_INTERVAL");
    boundary = DBTool.getShort(resultSet, "BC_BOUNDARY");
    include = DBTool.getString(resultSet, "BC_INCLUDE");
    exclude = DBTool.getString(resultSet, "BC_EXCLUDE");
    scope = DBTool.getString(resultSet, "BC_SCOPE");
    layout = DBTool.getString(resultSet, "BC_LAYOUT");
    exception = DBTool.getCharacter(resultSet, "BC_EXCEPTION");
    exceptionDataSet = DBTool.getString(resultSet, "BC_EXCEPTIONDS");
    dsetstat = DBTool.getCharacter(resultSet, "BC_DSETSTAT");
    order = DBTool.getString(resultSet, "BC_ORDER");
    inputDataSet = DBTool.getString(resultSet, "BC_INPUTDS");
    timezone = DBTool.getString(resultSet, "BC_TIMEZONE");
    topListEntry = DBTool.getShort(resultSet, "BC_TOP_N");
    topOnly = DBTool.getCharacter(resultSet, "BC_TOP_ONLY");
    topTotal = DBTool.getCharacter(resultSet, "BC_TOP_TOTAL");
    topKeyword = DBTool.getString(resultSet, "BC_TOP_KW");
    identifierSetBase = DBTool.getString(resultSet, "BC_IDENTIFIER");
    identifierSetName = DBTool.getString(resultSet, "BC_SETNAME");
    identifierSetValue = DBTool.getString(resultSet, "BC_SETVALUE");
    xmlReport = DBTool.getCharacter(resultSet, "BC_XML");
    workDataSetSize = DBTool.getLong(resultSet, "BC_WORKDSSIZE");
    traceDataSetNumber = DBTool.getLong(resultSet, "BC_TRACEDSNO");
    traceDataSetSize = DBTool.getLong(resultSet, "BC_TRACEDSSIZE");
    sortDataSetNumber = DBTool.getLong(resultSet, "BC_SORTDSNO");
    sortDataSetSize = DBTool.getLong(resultSet, "BC_SORTDSSIZE");
    type = DBTool.getString(resultSet, "BC_TYPE");
    workload = DBTool.getString(resultSet, "BC_WORKLOAD");
  } // getRefreshedAttributes


  /**
   * Setter for boundary
   * @param newBoundary boundary
   */
  public void  setBoundary(Short newBoundary)
  {
    boundary = newBoundary;
  }


  /**
   * Setter  for command
   * @param newCommand command
   */
  public void setCommand(String newCommand)
  {
    command = newCommand;
  }


  /**
   * Setter for creation
   * @param newCreation creation
   */
  public void setCreation(String newCreation)
  {
    creation = newCreation;
  }


  /**
   * Setter for creator
   * @param newCreator creator
   */
  public void setCreator(String newCreator)
  {
    creator = newCreator;
  }


  /**
   * Setter for dsetstat
   * @param newDsetstat dsetstat
   */
  public void setDsetstat(Character newDsetstat)
  {
    dsetstat = newDsetstat;
  }


  /**
   * Setter for exception
   * @param newException exception
   */
  public void setException(Character newException)
  {
    exception = newException;
  }


  /**
   * Setter for exception data set
   * @param newExceptionDataSet exception data set
   */
  public void setExceptionDataSet(String newExceptionDataSet)
  {
    exceptionDataSet = newExceptionDataSet;
  }


  /**
   * Setter for exclude
   * @param newExclude exclude
   */
  public void setExclude(String newExclude)
  {
    exclude = newExclude;
  }


  /**
   * Setter for identifier set base
   * @param newIdentifierSetBase identifier set base
   */
  public void setIdentifierSetBase(String newIdentifierSetBase)
  {
    identifierSetBase = newIdentifierSetBase;
  }


  /**
   * Setter for identifier set name
   * @param newIdentifierSetName identifier set name
   */
  public void setIdentifierSetName(String newIdentifierSetName)
  {
    identifierSetName = newIdentifierSetName;
  }


  /**
   * Setter for identifier set value
   * @param newIdentifierSetValue identifier set value
   */
  public void setIdentifierSetValue(String newIdentifierSetValue)
  {
    identifierSetValue = newIdentifierSetValue;
  }


  /**
   * Setter for include
   * @param newInclude include
   */
  public void setInclude(String newInclude)
  {
    include = newInclude;
  }


  /**
   * Setter for input data set
   * @param newInputDataSet input data set
   */
  public void setInputDataSet(String newInputDataSet)
  {
    inputDataSet = newInputDataSet;
  }


  /**
   * Setter for Interval
   * @param newInterval interval
   */
  public void setInterval(Long newInterval)
  {
    interval = newInterval;
  }


  /**
   * Setter for layout
   * @param newLayout layout
   */
  public void setLayout(String newLayout)
  {
    layout = newLayout;
  }


  /**
   * Setter for modification
   * @param newModification modification
   */
  public void setModification(String newModification)
  {
    modification = newModification;
  }


  /**
   * Setter for option
   * @param newOption option
   */
  public void setOption(String newOption)
  {
    option = newOption;
  }


  /**
   * Setter for order
   * @param newOrder order
   */
  public void setOrder(String newOrder)
  {
    order = newOrder;
  }


  /**
   * Setter for scope
   * @param newScope scope
   */
  public void setScope(String newScope)
  {
    scope = newScope;
  }


  /**
   * Setter for sort data set number
   * @param newSortDataSetNumber sort data set number
   */
  public void setSortDataSetNumber(Long newSortDataSetNumber)
  {
    sortDataSetNumber = newSortDataSetNumber;
  }


  /**
   * Setter for sort data set size
   * @param newSortDataSetSize sort data set size
   */
  public void setSortDataSetSize(Long newSortDataSetSize)
  {
    sortDataSetSize = newSortDataSetSize;
  }


  /**
   * Setter for start date
   * @param newStartDate start date
   */
  public void setStartDate(String newStartDate)
  {
    startDate = newStartDate;
  }


  /**
   * Setter for start time
   * @param newStartTime start time
   */
  public void setStartTime(String newStartTime)
  {
    startTime = newStartTime;
  }


  /**
   * Setter for step Id
   * @param newStepId step Id
   */
  public void setStepId(Long newStepId)
  {
    stepId = newStepId;
  }


  /**
   * Setter for stop date
   * @param newStopDate stop date
   */
  public void setStopDate(String newStopDate)
  {
    stopDate = newStopDate;
  }


  /**
   * Setter for stop time
   * @param newStopTime stop time
   */
  public void setStopTime(String newStopTime)
  {
    stopTime = newStopTime;
  }


  /**
   * Setter for time zone
   * @param newTimezone time zone
   */
  public void setTimezone(String newTimezone)
  {
    timezone = newTimezone;
  }


  /**
   * Setter for top keyword
   * @param newTopKeyword top keyword
   */
  public void setTopKeyword(String newTopKeyword)
  {
    topKeyword = newTopKeyword;
  }


  /**
   * Setter for top list entry
   * @param newTopListEntry top list entry
   */
  public void setTopListEntry(Short newTopListEntry)
  {
    topListEntry = newTopListEntry;
  }


  /**
   * Setter for top only
   * @param newTopOnly top only
   */
  public void setTopOnly(Character newTopOnly)
  {
    topOnly = newTopOnly;
  }


  /**
   * Setter for top total
   * @param newTopTotal top total
   */
  public void setTopTotal(Character newTopTotal)
  {
    topTotal = newTopTotal;
  }


  /**
   * Setter for trace data set number
   * @param newTraceDataSetNumber trace data set number
   */
  public void setTraceDataSetNumber(Long newTraceDataSetNumber)
  {
    traceDataSetNumber = newTraceDataSetNumber;
  }


  /**
   * Setter for trace data set size
   * @param newTraceDataSetSize trace data set size
   */
  public void setTraceDataSetSize(Long newTraceDataSetSize)
  {
    traceDataSetSize = newTraceDataSetSize;
  }


  /**
   * Setter for work data set size
   * @param newWorkDataSetSize work data set size
   */
  public void setWorkDataSetSize(Long newWorkDataSetSize)
  {
    workDataSetSize = newWorkDataSetSize;
  }


  /**
   * Setter for xml report
   * @param newXmlReport xml report
   */
  public void setXmlReport(Character newXmlReport)
  {
    xmlReport = newXmlReport;
  }


  /** 
   * get the string representation of the object
   * 
   * @return the string representation
   */
  public String toString()
  {
    return "BC_COMMAND"  + " = " + command  + "\n" +
           "BC_ACTION"   + " = " + option   + "\n" +
           "BC_TYPE"     + " = " + type     + "\n" +
           "BC_FROM_DATE" + " = " + startDate + "\n" +
           "BC_FROM_TIME" + " = " + startTime + "\n" +
           "BC_TO_DATE"   + " = " + stopDate  + "\n" +
           "BC_TO_TIME"   + " = " + stopTime  + "\n" +
           "BC_INTERVAL"  + " = " + interval  + "\n" +
           "BC_BOUNDARY"  + " = " + boundary  + "\n" +
           "BC_INCLUDE"   + " = " + include   + "\n" +
           "BC_EXCLUDE"   + " = " + exclude   + "\n" +
           "BC_SCOPE"     + " = " + scope     + "\n" +
           "BC_LAYOUT"    + " = " + layout    + "\n" +
           "BC_EXCEPTION" + " = " + exception + "\n" +
           "BC_EXCEPTIONDS"  + " = " + exceptionDataSet + "\n" +
           "BC_DSETSTAT"     + " = " + dsetstat     + "\n" +
           "BC_ORDER"        + " = " + order        + "\n" +
           "BC_TIMEZONE"     + " = " + timezone     + "\n" +
           "BC_INPUTDS"      + " = " + inputDataSet + "\n" +
           "BC_TOP_N"        + " = " + topListEntry + "\n" +
           "BC_TOP_ONLY"     + " = " + topOnly      + "\n" +
           "BC_TOP_TOTAL"    + " = " + topTotal     + "\n" +
           "BC_TOP_KW"       + " = " + topKeyword   + "\n" +
           "BC_IDENTIFIER"   + " = " + identifierSetBase  + "\n" +
           "BC_SETNAME"      + " = " + identifierSetName  + "\n" +
           "BC_SETVALUE"     + " = " + identifierSetValue + "\n" +
           "BC_XML"          + " = " + xmlReport    + "\n" +
           "BC_WORKDSSIZE"   + " = " + workDataSetSize   + "\n" +
           "BC_TRACEDSNO"    + " = " + traceDataSetNumber + "\n" +
           "BC_TRACEDSSIZE"  + " = " + traceDataSetSize   + "\n" +
           "BC_SORTDSNO"     + " = " + sortDataSetNumber  + "\n" +
           "BC_SORTDSSIZE"   + " = " + sortDataSetSize;
  } // toString



  /**
   * Retrieve sql string for updating the this db bean
   *
   * @return sql string for updating this bean
   * @throws DBE_Exception if some error condition occured
   */
  protected String getUpdateStmtSqlText() throws DBE_Exception
  {    
    return CONF_DB_DML.getReportConfigurationUpdate(schemaName);
  } // getUpdateStmtSqlText



  /**
   * Do the parameter mapping for updating this db bean
   *
   * @param preparedStatement statement for updating the db bean
   * @return parameter of updating this db bean
   * @throws DBE_Exception if some error condition occured
   */
  protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception
  {
    StringBuffer strBufParameter = new StringBuffer();
    
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, command));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, option));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, startDate));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, startTime));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, stopDate));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, stopTime));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 7, interval));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 8, boundary));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 9, include));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 10, exclude));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 11, timezone));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 12, inputDataSet));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 13, scope));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 14, layout));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 15, exception));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 16, exceptionDataSet));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 17, dsetstat));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 18, order));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 19, topListEntry));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 20, topOnly));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 21, topTotal));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 22, topKeyword));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 23, identifierSetBase));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 24, identifierSetName));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 25, identifierSetValue));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 26, xmlReport));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 27, workDataSetSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 28, traceDataSetNumber));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 29, traceDataSetSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 30, sortDataSetNumber));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 31, sortDataSetSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 32, type));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 33, workload));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 34, (Long)dbKey));

    return strBufParameter.toString();
  } // setUpdateStmtParameter
  
  
  
  /**
   * Creates a new entity bean instance based on values found in given
   * database result set
   *
   * @param resultSet a result set positionated on valid row.
   * @return new entity bean describing the database rows selected by resultSet.
   * @throws DBE_Exception if some error condition occured
   */
  protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception
  {    
    DBE_ReportConfiguration dbEntity = new DBE_ReportConfiguration(schemaName);
    
    dbEntity.setDbKey(DBTool.getLong(resultSet, "BC_ID"));
    dbEntity.setStepId(DBTool.getLong(resultSet, "BC_S_ID"));
    dbEntity.setCreator(DBTool.getString(resultSet, "BC_CREATOR"));
    dbEntity.setCreation(DBTool.getString(resultSet, "BC_CREATIONTS"));
    dbEntity.setModification(DBTool.getString(resultSet, "BC_MODIFICATIONTS"));    
    dbEntity.setCommand(DBTool.getString(resultSet, "BC_COMMAND"));
    dbEntity.setOption(DBTool.getString(resultSet, "BC_ACTION"));
    dbEntity.setStartDate(DBTool.getString(resultSet, "BC_FROM_DATE"));
    dbEntity.setStartTime(DBTool.getString(resultSet, "BC_FROM_TIME"));
    dbEntity.setStopDate(DBTool.getString(resultSet, "BC_TO_DATE"));
    dbEntity.setStopTime(DBTool.getString(resultSet, "BC_TO_TIME"));
    dbEntity.setInterval(DBTool.getLong(resultSet, "BC_INTERVAL"));
    dbEntity.setBoundary(DBTool.getShort(resultSet, "BC_BOUNDARY"));
    dbEntity.setInclude(DBTool.getString(resultSet, "BC_INCLUDE"));
    dbEntity.setExclude(DBTool.getString(resultSet, "BC_EXCLUDE"));
    dbEntity.setScope(DBTool.getString(resultSet, "BC_SCOPE"));
    dbEntity.setLayout(DBTool.getString(resultSet, "BC_LAYOUT"));
    dbEntity.setException(DBTool.getCharacter(resultSet, "BC_EXCEPTION"));
    dbEntity.setExceptionDataSet(DBTool.getString(resultSet, "BC_EXCEPTIONDS"));
    dbEntity.setDsetstat(DBTool.getCharacter(resultSet, "BC_DSETSTAT"));
    dbEntity.setOrder(DBTool.getString(resultSet, "BC_ORDER"));
    dbEntity.setTopListEntry(DBTool.getShort(resultSet, "BC_TOP_N"));
    dbEntity.setTopOnly(DBTool.getCharacter(resultSet, "BC_TOP_ONLY"));
    dbEntity.setTopTotal(DBTool.getCharacter(resultSet, "BC_TOP_TOTAL"));
    dbEntity.setTopKeyword(DBTool.getString(resultSet, "BC_TOP_KW"));
    dbEntity.setIdentifierSetBase(DBTool.getString(resultSet, "BC_IDENTIFIER"));
    dbEntity.setIdentifierSetName(DBTool.getString(resultSet, "BC_SETNAME"));
    dbEntity.setIdentifierSetValue(DBTool.getString(resultSet, "BC_SETVALUE"));
    dbEntity.setXmlReport(DBTool.getCharacter(resultSet, "BC_XML"));
    dbEntity.setWorkDataSetSize(DBTool.getLong(resultSet, "BC_WORKDSSIZE"));
    dbEntity.setTraceDataSetNumber(DBTool.getLong(resultSet, "BC_TRACEDSNO"));
    dbEntity.setTraceDataSetSize(DBTool.getLong(resultSet, "BC_TRACEDSSIZE"));
    dbEntity.setSortDataSetNumber(DBTool.getLong(resultSet, "BC_SORTDSNO"));
    dbEntity.setSortDataSetSize(DBTool.getLong(resultSet, "BC_SORTDSSIZE"));
    dbEntity.setType(DBTool.getString(resultSet, "BC_TYPE"));
    dbEntity.setWorkload(DBTool.getString(resultSet, "BC_WORKLOAD"));
    
    return dbEntity;
  } // constructFromResultSet



  /**
   * Gets the batch's type. 
   * @return type
   */
  public String getType()
  {
    return type;
  }



  /**
   * Setter for the type attribute.
   * @param type type
   */
  public void setType(String type)
  {
    this.type = type;
  }

  /**
   * Getter for the workload attribute.
   * @return workload
   */
  public String getWorkload()
  {
    return workload;
  }

  /**
   * Setter for the workload attribute.
   * @param workload workload
   */
  public void setWorkload(String workload)
  {
    this.workload = workload;
  }

  
}
