/*
 * Evaluates one threshold definition of a threshold set against the rows of a session temporary
 * table or a history table, and records warnings and errors in the exception log.
 * processFindCounterTmpTable resolves the main counter's column, table and numeric type through
 * MT_COLUMN. logic then reads the definition's qualifiers from PE_QUALIFIER and calls
 * processPrepareExecuteSQL, which builds and runs a SELECT over the main counter, detail and
 * criteria columns, filters it by the qualifiers, and passes each row to processCheckTmpRow. Each
 * row is scored by processCheckCondition, against the error level first and the warning level
 * second, and PEXPLog inserts, updates or closes the matching log entry; each newly inserted entry
 * adds text to the parent set's e-mail body. The fields prop, parentSet, mainCounter and logicData
 * are read by every step, so they must be filled before logic runs.
 */
package com.ibm.db2pm.server.pexp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/** 
 * Threshold definition processed during periodic exception processing.
 */
final class PEXPDefinition
{
  /** Header used for log entries of this class. */
  static final String CLASS_LOG_HEADER = "PEXPDefinit";
   
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor 5655-I21 5724-B92 5655-E61 " +
    "5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
    "(C) Copyright Example Vendor Corp. 1985, 2004.\n";
  
  /**
   * Divisor that turns millisecond differences between timestamps into seconds; multiplied by
   * SECONDS_IN_MINUTE it gives 60000 for the PER MINUTE criterion.
   */
  private static final int MILLISECONDS_IN_SECOND = 1000;
  
  private static final int SECONDS_IN_MINUTE = 60;
  
  /**
   * Used twice in the BY PERCENTAGE formula: once to turn the ratio into a percentage and once to
   * keep two decimal places, so 25 of 80 gives 31.25.
   */
  private static final int PROCENTS = 100;
  
  /**
   * Length handed to prop.prepareStringLength when an ID detail's value is written to the log.
   */
  private static final int LOG_DETAIL_SIZE = 50;
  
  /**
   * Module configuration that every method here relies on: it supplies the JDBC connection, schema
   * name, logging, NLS messages, instance data and the shutdown flag.
   */
  private PEXPProperties prop = null;
  
  /**
   * Threshold set that owns this definition. It provides the set ID and owner for messages and the
   * snapshot timestamp for the rate criteria, and it receives e-mail text and the IDs passed to
   * remainUnchangedLog.
   */
  PEXPSet parentSet = null;
  
  /**
   * Main counter being checked. Its name must be set before processFindCounterTmpTable runs,
   * because that method fills in the column, table and type string from MT_COLUMN.
   */
  PEXPCounter mainCounter = new PEXPCounter();
  
  /**
   * Holds the criteria name, the history flag, and the detail and criteria lists for this
   * definition. It must be assigned before logic is called, since every processing step reads it.
   */
  PEXPLogicData logicData = null;
  
  /** Unique threshold definition id processed. */
  private int thresholdDefinitionID = 1000;
  
  /** Value for warning condition. */
  private double warningValue = 0.0;
  
  /** Value for error condition. */
  private double errorValue = 0.0;
  
  /** Operator used for condition. */
  private String operator = null;
  
  /**
   * Category, subcategory and counter label are used only as display text in the e-mail body,
   * where null is printed as an empty string.
   */
  private String category = null;
  
  private String subCategory = null;
  
  private String counterLabel = null;
  
  /** List of found qualifiers. Each element - object of PEXPQualifier type. */
  private ArrayList qualifiersFound = null;

  /** Accumulated sum of all rows from session or history table, that fulfills the current threshold set. */
  private double allThreadsSum = 0;
  
  /** Accumulated sum of rows from temporary or history table, that fulfills the current threshold definition.
   *  Count only the rows with counter's value <> Null.
   */
  private double matchedThreadsSum = 0;
  
  /**
   * Class constructor.
   *
   * @param prop PEXPProperties: configuration data for module.
   */ 
  PEXPDefinition(PEXPProperties prop)
  {
    // Only the configuration is stored here; parentSet, logicData, the counter name, the operator
    // and both threshold levels are assigned afterwards through fields and setters.
    this.prop = prop;
    return;
  }
  
  /**
   * Getter for property 'errorValue'.
   * @return  Value for property 'errorValue'.
   */
  double getErrorValue()
  {
    return errorValue;
  }

  
  /**
   * This method for given counter's name finds a row in MT_COLUMN table.
   *
   * @return  PEXPResult: an instance of PEXPResult class.
   */
  PEXPResult processFindCounterTmpTable()
  {
    // Starts as a fresh result and is replaced by the MT_COLUMN lookup result, which on success
    // carries the column, table, type and description array.
    PEXPResult result = new PEXPResult();
    Object obj = null;
  
    try {
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
        "Finding main counter's TMP/history table for " + getThresholdDefinitionID() +
            " threshold definition under " + parentSet.getThresholdSetID() +
            "' threshold set...");
      
      // Looks up the main counter's name in MT_COLUMN. A missing or duplicated entry comes back as
      // an error result, and the counter fields below are then left untouched.
      result = processAccessMTTable(mainCounter.getCounterName());
      
      if (!result.isError())
      {
        String[] returnResult = (String[])result.getReturnResult();
        mainCounter.setCounterColumn(returnResult[0]);
        mainCounter.setCounterTmpTable(returnResult[1]);
        
        // The type string must contain one of the numeric keywords as a substring, so DECIMAL
        // passes through DEC; a type such as VARCHAR or TIMESTAMP matches none and is rejected.
        // The non-short-circuit & evaluates every test, which does not change the outcome.
        boolean error = returnResult[2].indexOf("INTEGER") < 0 & returnResult[2].indexOf("FLOAT") < 0 &
                        returnResult[2].indexOf("DOUBLE") < 0 & returnResult[2].indexOf("BIGINT") < 0 &
                        returnResult[2].indexOf("SMALLINT") < 0 & returnResult[2].indexOf("DEC") < 0;
  
        // Throwing here sends the unsupported type into the catch block below, so the caller sees
        // error code 1006 with the type named in the message.
        if (error)
          throw new Exception("Counter in MT_COLUMN for '" + mainCounter.getCounterName() + "' counter in " +
              getThresholdDefinitionID() + " threshold definition has '" + returnResult[2]+
              "' type and is unsupported.");
          else
            mainCounter.setCounterStringType(returnResult[2]);
          
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          "Temporary/history table '" + mainCounter.getCounterTmpTable() + "' with '" +
              mainCounter.getCounterColumn() + "' column name for (type: " + mainCounter.getCounterType() + ", " +
              mainCounter.getCounterStringType() + ") " + mainCounter.getCounterName() + " counter in " +
              getThresholdDefinitionID() + " threshold definition under " + parentSet.getThresholdSetID() +
              " threshold set found.");
      }
    }
    catch (Exception e) {
      // The catch also covers exceptions from the cast and the log calls, so any failure in this
      // method ends as code 1006 in the returned result.
      result.setErrorCode(1006);
      result.setErrorMessage("Exception in module Definition.findCounterTmpTable for (" +
          getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +
          ") threshold set : " + e);
      
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, result.getErrorCode(), 0,
          result.getErrorMessage());
    }
    
    return result;
  }

  
  /**
   * Reads column name, table name, data type and description of a counter from MT_COLUMN table.
   *
   * @param counter name of the counter
   *
   * @return PEXPResult: return result is an array of column name, table name, data type and description.
   */
  private PEXPResult processAccessMTTable(String counter)
  {
    PEXPResult result = new PEXPResult();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer buf_sql = null;
    // Positions: 0 is the column name, 1 the table name, 2 the data type and 3 the description.
    // All are trimmed and upper-cased, and the description is empty when absent.
    String[] result_array = new String[4];
    
    try {
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
        "Accessing MT_COLUMN table for '" + counter +
            "' counter...");
      
      // preparing SQL statement
      buf_sql = new StringBuffer();
      buf_sql.append("SELECT MC_COLUMN_NAME, MC_TABLE_NAME, MC_DATA_TYPE, MC_DESCRIPTION ");
      buf_sql.append("FROM ");
      buf_sql.append(prop.getSchemaName());
      buf_sql.append(".");
      buf_sql.append("MT_COLUMN");
      // The stored field name and the parameter are both upper-cased, so the lookup ignores case.
      // The name is bound as a parameter instead of being concatenated into the SQL.
      buf_sql.append(" WHERE UPPER(MC_FIELD_NAME) = ?");
      
      stmt = prop.getCon().prepareStatement(buf_sql.toString());
  
      // A null counter name throws here, and the failure ends up in the catch block as error 1006.
      stmt.setString(1, counter.toUpperCase());
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 5,
          "Executing statement '" + buf_sql + "' with parameters '" + counter +
          "'...");
      rs = stmt.executeQuery();
          
      int counter_subnumber = 0;
          
      // Counts matching rows, since only exactly one is accepted after the loop. With several rows
      // each pass overwrites result_array, but the count check then rejects that case anyway.
      while (rs.next()) {
        counter_subnumber += 1;
            
        String str_colname = null;
        //get col_name
        str_colname = rs.getString("MC_COLUMN_NAME");
  
        // A null or empty column name aborts the whole lookup through the catch block. The
        // non-short-circuit | still calls equals, which returns false for null without throwing.
        if (str_colname == null | "".equals(str_colname))
          throw new Exception("Column name in MT_COLUMN" +
              " for '" + counter + "' counter in " + getThresholdDefinitionID() +
              " threshold definition is invalid.");
          else
            result_array[0] = str_colname.trim().toUpperCase();
            
        String str_tablename = null;
        //get table_name
        str_tablename = rs.getString("MC_TABLE_NAME");
  
        if (str_tablename == null | "".equals(str_tablename))
          throw new Exception("Table name in MT_COLUMN" +
              " for '" + counter + "' counter in " + getThresholdDefinitionID() +
              " threshold definition is invalid.");
          else
            result_array[1] = str_tablename.trim().toUpperCase();
            
        String str_col_type = null;
        // get counter type
        str_col_type = rs.getString("MC_DATA_TYPE");
  
        if (str_col_type == null | "".equals(str_col_type))
          throw new Exception("Counter type in MT_COLUMN" +
              " for '" + counter + "' counter in " + getThresholdDefinitionID() +
              " threshold definition is empty and invalid.");
          else
            result_array[2] = str_col_type.trim().toUpperCase();
       
        String str_col_desc = null;
        // get description
        str_col_desc = rs.getString("MC_DESCRIPTION");
  
        // The description is optional: a null or empty value becomes an empty string instead of an
        // error.
        if (str_col_desc == null | "".equals(str_col_desc))
          result_array[3] = "";
        else
          result_array[3] = str_col_desc.trim().toUpperCase();
      }
          
      // Zero rows (unknown counter) and more than one row (ambiguous entry) both fail with 1006.
      // The array is attached to the result only when exactly one row matched.
      if (counter_subnumber != 1)
        throw new Exception("No or more then one entries [" + counter_subnumber +
            "] found in MT_COLUMN for '" + counter +
            "' counter in " + getThresholdDefinitionID() + " threshold definition.");
        else
          result.setReturnResult(result_array);
    }
    catch (Exception e) {
      result.setErrorCode(1006);
      result.setErrorMessage("Exception in module Definition.accessMTTable for (" +
          getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +
          ") threshold set : " + e);
          
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, result.getErrorCode(), 0,
          result.getErrorMessage());
    }
    
    // Closing happens after the catch block, so the cursor and statement are released on both
    // success and failure. A failure to close is only logged with code 1001 and does not change
    // the returned result.
    try {
      if (rs != null)
        rs.close();
      
      if (stmt != null)
        stmt.close();
    }
    catch (Exception e) {
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, 1001,
        0, "Error closing JDBC objects in module Definition.accessMTTable for " +
            getThresholdDefinitionID() + " threshold definition under " + parentSet.getThresholdSetID() +
            "' threshold set : " + e);
    }
    
    return result;
  }

  
  /**
   * Getter for property 'thresholdDefinitionID'.
   * @return  Value for property 'thresholdDefinitionID'.
   */
  int getThresholdDefinitionID()
  {
    return thresholdDefinitionID;
  }

  
  /**
   * Getter for property 'warningValue'.
   * @return  Value for property 'warningValue'.
   */
  double getWarningValue()
  {
    return warningValue;
  }

  
  /**
   * Setter for property 'errorValue'.
   * @param errorValue  Value to set for property 'errorValue'.
   */
  void setErrorValue(double errorValue)
  {
    this.errorValue = errorValue;
  }

  
  /**
   * Setter for property 'thresholdDefinitionID'.
   * @param thresholdDefinitionID  Value to set for property 'thresholdDefinitionID'.
   */
  void setThresholdDefinitionID(int thresholdDefinitionID)
  {
    // The ID binds the PE_QUALIFIER lookup and appears in every log and error message of this
    // class.
    this.thresholdDefinitionID = thresholdDefinitionID;
  }

  
  /**
   * Setter for property 'warningValue'.
   * @param warningValue  Value to set for property 'warningValue'.
   */
  void setWarningValue(double warningValue)
  {
    this.warningValue = warningValue;
  }

  
  /**
   * Returns a short description of this class.
   *
   * @return description of this class
   */
  public String toString()
  {
    // Gives the same fixed text for every instance; no field of this definition appears in it.
    StringBuffer buf = new StringBuffer();
    buf.append("Example Vendor Performance Expert Server. ");
    buf.append("Periodic exception processing. ");
    buf.append("Class name : " + PEXPDefinition.CLASS_LOG_HEADER + ".");
  
    return buf.toString();
  }

  
  /**
   * Reads the qualifiers of this threshold definition and accepts those of 'String' type
   * from the same table as the main counter.
   *
   * @return PEXPResult: return code.
   */
  private PEXPResult processReadQualifiers()
  {
    PEXPResult result = new PEXPResult();
    Object obj = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PEXPQualifier qualifier = null;
    String tmpStr = null;
    int counter = 0;
  
    try {
      // The list is recreated on every call, so qualifiers from an earlier run of this definition
      // are discarded before new ones are read.
      qualifiersFound = new ArrayList(10);
  
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          "Retrieving qualifiers for " + getThresholdDefinitionID() +
          " threshold definition that belongs to " + parentSet.getThresholdSetID() +
          " threshold set...");
  
      // prepare qualifiers for found threshold definition
      StringBuffer sqlStatementRQL = new StringBuffer();
      sqlStatementRQL.append("SELECT PEQ_COUNTERNAME, PEQ_COUNTERVALUE, PEQ_OPERATOR FROM ");
      sqlStatementRQL.append(this.prop.getSchemaName());
      sqlStatementRQL.append(".");
      sqlStatementRQL.append("PE_QUALIFIER");
      // Qualifiers are linked to their definition through PEQ_PETD_ID, which is bound below to
      // this definition's ID.
      sqlStatementRQL.append(" WHERE PEQ_PETD_ID = ?");
  
      stmt = this.prop.getCon().prepareStatement(sqlStatementRQL.toString());
  
      stmt.setInt(1, getThresholdDefinitionID());
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 5,
          "Executing statement '" + sqlStatementRQL + "' with parameters '" +
          getThresholdDefinitionID() + "'...");
        
      rs = stmt.executeQuery();
      boolean errorFlag = false;
  
      // process cursor
      while (rs.next()) {
        counter += 1;
        // errorFlag means the row is usable. It starts true for each row, and a missing counter
        // name or operator clears it, so that row is logged with code 1109 and skipped without
        // failing the method.
        errorFlag = true;
        qualifier = new PEXPQualifier();
  
        //get set_counterName
        tmpStr = rs.getString("PEQ_COUNTERNAME");
  
        if (tmpStr == null | "".equals(tmpStr)) {
          errorFlag = false;
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1,
              1109, 0,
              "Threshold definition-related Qualifier's counter name is invalid.");
        }
        else
          qualifier.setCounterName(tmpStr.toUpperCase().trim());
  
        //get set_counterValue
        tmpStr = rs.getString("PEQ_COUNTERVALUE");
        // The value is stored exactly as read, null included, and is later bound as a query
        // parameter.
        qualifier.setQualifierValue(tmpStr);
  
        //get set_operator
        tmpStr = rs.getString("PEQ_OPERATOR");
  
        if (tmpStr == null | "".equals(tmpStr)) {
          errorFlag = false;
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1,
              1109, 0,
              "Threshold definition-related Qualifier's operator is invalid.");
        }
        else
          qualifier.setQualifierOperator(tmpStr.toUpperCase().trim());
  
        if (errorFlag) {
          // Each usable qualifier is resolved through MT_COLUMN just like the main counter. A
          // failed lookup is logged inside that method, and the qualifier is then not added.
          result = processAccessMTTable(qualifier.getCounterName());
  
          if (!result.isError()) {
            String[] returnResult = (String[])result.getReturnResult();
            qualifier.setQualifierColumn(returnResult[0]);
            qualifier.setQualifierTmpTable(returnResult[1]);
            qualifier.setQualifierStringType(returnResult[2]);
            qualifier.setQualifierDescription(returnResult[3]);
          
            // The check after this log line accepts the qualifier only when its table equals the
            // main counter's table and its type contains CHAR. That comparison needs the table set
            // by processFindCounterTmpTable, and it keeps every qualifier usable in the
            // single-table SUM query of processPrepareExecuteSQL.
            prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
              "Qualifier's counter [" + qualifier.getCounterName() + ", " +
                qualifier.getQualifierColumn() + "] found with '" +
                qualifier.getQualifierValue() + "' value, '" + qualifier.getQualifierStringType() +
                "' type for " + getThresholdDefinitionID() + " threshold definition that belongs to " +
                parentSet.getThresholdSetID() + " threshold set...");
                
            // check whether qualifiers are of 'String' type and from the same table as main counter.
            if ((qualifier.getQualifierTmpTable().equalsIgnoreCase(this.mainCounter.getCounterTmpTable())) &
                (qualifier.getQualifierStringType().indexOf("CHAR") >= 0)) {
              qualifiersFound.add(qualifier);
              prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
                "Qualifier accepted.");
            }
            else
              prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
                1109, 0,
                "Qualifier rejected - must be 'String' type, from the same table as main counter.");
          }
        }
      }
  
      // Sets code 0 on whichever result object was assigned last, which may be one returned by a
      // failed qualifier lookup. A loop that completes therefore reports code 0 even when some
      // qualifiers were rejected.
      result.setErrorCode(0);
  
      // Having no qualifiers is a normal case: the main query then simply has no qualifier part in
      // its WHERE clause.
      if (qualifiersFound.size() == 0) {
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          "No qualifiers found for " + getThresholdDefinitionID() +
            " threshold definition that belongs to " + parentSet.getThresholdSetID() +
            " threshold set.");
      }
      else
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          qualifiersFound.size() + " qualifier(s) accepted for " + getThresholdDefinitionID() +
          " threshold definition that belongs to " + parentSet.getThresholdSetID() + " threshold set.");
    }
    catch (Exception e) {
      // SQL or cast failures while reading PE_QUALIFIER end here with code 1103, which stops logic
      // from running the main query.
      result.setErrorCode(1103);
      result.setErrorMessage("Error retrieving qualifiers for " + getThresholdDefinitionID() +
        " definition that belongs to " + parentSet.getThresholdSetID() + " threshold set : " + e);
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, result.getErrorCode(), 0,
        result.getErrorMessage());
    }
  
    try {
      if (rs != null)
        rs.close();
  
      if (stmt != null)
        stmt.close();
    }
    catch (Exception e) {
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, 1001,
        0, "Error closing JDBC objects in module retrieveQualifiers for " +
            getThresholdDefinitionID() + " threshold definition : " + e);
    }
  
    return result;
  }

  
  /**
   * Processes this threshold definition: reads qualifiers and checks the matching rows.
   *
   * @return PEXPResult: return code.
   */
  PEXPResult logic()
  {
    PEXPResult result = new PEXPResult();
   
    prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2, "separator");
    
    try {
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
          "Processing logic for (" + getThresholdDefinitionID() +
          ") threshold definition, history-based=[" + logicData.isHistoryDefinition() +
          "], under (" + parentSet.getThresholdSetID() + ") threshold set...");
  
      // read qualifiers.
      result = processReadQualifiers();
  
      // The main query runs only when the qualifiers were read without error, because its WHERE
      // clause and its parameters are built from qualifiersFound.
      if (!result.isError())
        result = processPrepareExecuteSQL();
  
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
          "Logic for (" + getThresholdDefinitionID() + ") threshold definition finished.");
    }
    catch (Exception e) {
      // Code 1100 covers exceptions not caught by the called methods, for example logicData not
      // having been assigned.
      result.setErrorCode(1100);
      result.setErrorMessage("Exception in module " + PEXPDefinition.CLASS_LOG_HEADER +
          ".logic for (" + getThresholdDefinitionID() + ") under (" +
          parentSet.getThresholdSetID() + ") threshold set : " + e);
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, result.getErrorCode(),
          0, result.getErrorMessage());
    }
    
    return result;
  }

  
  /**
   * Checks one row from temporary or history table against error and warning conditions
   * and maintains the exception log.
   *
   * @param row row read from temporary or history table
   *
   * @return PEXPResult: return code.
   */
  private PEXPResult processCheckTmpRow(PEXPTmpRow row)
  {
    PEXPResult result = new PEXPResult();
    PEXPLog log = null;
    Object obj = null;
    boolean errorFlag = false;
    int counter = 0;
  
    try {
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
          "Checking a row from temporary/history table for (" + getThresholdDefinitionID() +
          ") threshold definition, history-based=[" + logicData.isHistoryDefinition() +
          "], under (" + parentSet.getThresholdSetID() + ") threshold set...");
  
      // an instance of help class to process exception log
      log = new PEXPLog(this, this.parentSet, row, this.prop);
  
      // A PEXPLog is built for this row and first reads any open exception log entry for it.
      // Whether that entry exists decides below between insert, update and close.
      result = log.processReadCurrentExceptionLog();
  
      // error condition
      if (!result.isError()) {
        // The error level is tested first. The warning level is examined only when the error
        // condition is not met and no step has failed.
        result = processCheckCondition("ERROR", row);
      }
  
      if (!result.isError()) {
        Object[] returnResult = (Object[])result.getReturnResult();
        // Index 0 holds the fulfilled flag and index 1 the comparable value. The value is stored
        // on the row before setTmpRow, so the log and the e-mail body see the computed figure
        // rather than the raw counter.
        errorFlag = ((Boolean)returnResult[0]).booleanValue();
        row.setComparableValue(((Double)returnResult[1]).doubleValue());
        log.setTmpRow(row);
        
        // If an error entry already exists, it is updated and its ID is passed to
        // parentSet.remainUnchangedLog.
        if (errorFlag & log.isExceptionLogExist()) {
          // update existed log
          result = log.processUpdateExceptionLog();
          parentSet.remainUnchangedLog(log.getExceptionLogID());
        }
        else if (errorFlag & !log.isExceptionLogExist()) {
          // insert new exception log
          result = log.processInsertExceptionLog();
              
          // An e-mail paragraph is produced only for a newly inserted entry, so a condition that
          // persists across runs, which only updates its entry, adds no new e-mail text.
          if (!result.isError()) {
            // generate e-mail body
            result = processGenerateEmailBody("ERROR", row);
                
            if (!result.isError())
              this.parentSet.appendToEmailBody((String)result.getReturnResult());
          }
        }
      }
  
      // warning condition, only if error is false
      if ((!result.isError() & !errorFlag)) {
        // If the comparison itself failed, result is an error and the warning branch below is
        // skipped as well.
        result = processCheckCondition("WARNING", row);
  
        if (!result.isError()) {
          Object[] returnResult = (Object[])result.getReturnResult();
          errorFlag = ((Boolean)returnResult[0]).booleanValue();
          row.setComparableValue(((Double)returnResult[1]).doubleValue());
          log.setTmpRow(row);
  
          // Same decision as for errors, plus a third case: when neither level is met but an entry
          // exists, that entry is closed. Example with operator '>', warning 80 and error 90: a
          // value of 95 inserts or updates an error, 85 a warning, and 70 closes an open entry.
          if (errorFlag &  log.isExceptionLogExist()) {
            // update existed record
            result = log.processUpdateExceptionLog();
            this.parentSet.remainUnchangedLog(log.getExceptionLogID());
          }
          else if (errorFlag &  !log.isExceptionLogExist()) {
            // insert
            result = log.processInsertExceptionLog();
              
            if (!result.isError()) {
              // generate e-mail body
              result = processGenerateEmailBody("WARNING", row);
                
              if (!result.isError())
                this.parentSet.appendToEmailBody((String)result.getReturnResult());
            }
          }
          else if (!errorFlag & log.isExceptionLogExist()) {
            // close exception log if already exists
            result = log.processUpdateCloseExceptionLog();
            this.parentSet.remainUnchangedLog(log.getExceptionLogID());
          }
        }
      }
  
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
        "Temporary/history row check finished.");
    }
    catch (Exception e) {
      // Any exception, such as a failed cast of the check result, becomes code 1100 for this row
      // only. processPrepareExecuteSQL still goes on with the next row.
      result.setErrorCode(1100);
      result.setErrorMessage("Exception in module " + PEXPDefinition.CLASS_LOG_HEADER +
          ".processCheckTmpRow for (" + getThresholdDefinitionID() + ") under (" +
          parentSet.getThresholdSetID() + ") threshold set : " + e);
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, result.getErrorCode(),
          0, result.getErrorMessage());
    }
    
    return result;
  }

  /**
   * Calculates the comparable value of a row by the criteria and compares it with the condition value.
   *
   * @param type condition type, "ERROR" or "WARNING"
   * @param row  row read from temporary or history table
   *
   * @return PEXPResult: return result is an array of fulfilled flag (Boolean) and comparable value (Double).
   */
  private PEXPResult processCheckCondition(String type, PEXPTmpRow row)
  {
    PEXPResult result = new PEXPResult();
    boolean errorFlag = false;
    double returnResult = 0.0;
    double conditionValue = 0.0;
    double resultValue = 0.0;
    Object obj = null;
    Timestamp checkTime = null;
  
    try {
      // Only the exact text ERROR selects the error level; any other type uses the warning level.
      if (type.equals("ERROR"))
        conditionValue = getErrorValue();
      else
        conditionValue = getWarningValue();
  
      // choose criteria-based algorithm
      if (logicData.getCriteriaName().equals("BY TOTAL"))
        returnResult = row.getCounterValue();
  
      // BY TOTAL, just above, compares the raw counter. The two rate criteria below take the first
      // criteria value as the start time and the parent set's snapshot time as the end.
      if (logicData.getCriteriaName().equals("PER MINUTE")) {
        checkTime = null;
        // Only the first criteria entry is used. A value that is not a Timestamp is parsed as
        // epoch milliseconds, and an empty criteria list throws here, which ends in code 1100.
        obj = ((PEXPCriteria) row.criteriasFound.get(0)).getCriteriaValue();
  
        if (obj != null) {
          if (obj.getClass().equals(Timestamp.class))
            checkTime = (Timestamp) obj;
          else
            checkTime = new Timestamp(Long.parseLong(obj.toString()));
        }
  
        // Without a start time the raw counter value is compared instead, and the problem is
        // logged with code 1008.
        if (checkTime == null) {
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, 1008, 0,
            "Wrong (0/null) 'PER MINUTE' criteria value retrieved. Skip criteria algorithm.");
          returnResult = row.getCounterValue();
        }
        else {
          // time_diff is calculated in minutes cast to double
          double time_diff = Math.abs((parentSet.getSnapshotTS().getTime() - checkTime.getTime()) /
              (SECONDS_IN_MINUTE * PEXPDefinition.MILLISECONDS_IN_SECOND));
          // The long division truncates to whole minutes before the conversion to double, so a gap
          // under one minute gives 0, which is raised to 1. Example: timestamps 150000 ms apart
          // give 2 minutes, and a counter of 7 then yields round(3500)/1000 = 3.5.
          time_diff = time_diff == 0 ? 1 : time_diff;
          
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 4,
            "Minutes retrieved = " + time_diff + ".");
  
          // calculate amount per minute. avoid division by 0 if time_diff = 0;
          returnResult = (double)Math.round((row.getCounterValue() / time_diff) * 1000) / 1000;
        }
      }
      
      if (logicData.getCriteriaName().equals("PER SECOND")) {
        checkTime = null;
        obj = ((PEXPCriteria) row.criteriasFound.get(0)).getCriteriaValue();
  
        if (obj != null) {
          if (obj.getClass().equals(Timestamp.class))
            checkTime = (Timestamp) obj;
          else
            checkTime = new Timestamp(Long.parseLong(obj.toString()));
        }
  
        if (checkTime == null) {
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, 1008, 0,
            "Wrong (0/null) 'PER SECOND' criteria value retrieved. Skip criteria algorithm.");
          returnResult = row.getCounterValue();
        }
        else {
          // time_diff is calculated in seconds cast to double
          double time_diff = Math.abs((parentSet.getSnapshotTS().getTime() - checkTime.getTime()) /
              (PEXPDefinition.MILLISECONDS_IN_SECOND));
          // Works like PER MINUTE but in whole seconds: 4500 ms gives 4 seconds, so a counter of
          // 10 yields 2.5, and a gap under one second is treated as 1.
          time_diff = time_diff == 0 ? 1 : time_diff;
          
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 4,
            "Seconds retrieved = " + time_diff + ".");
  
          // calculate amount per second. avoid division by 0 if time_diff = 0;
          returnResult = (double)Math.round((row.getCounterValue() / time_diff) * 1000) / 1000;
        }
      }
  
      // PER COMMIT divides by the first criteria value read as a number, and a null or 0 divisor
      // falls back to the raw counter. Example: a counter of 50 over 8 commits gives 6.25 after
      // rounding to three decimals.
      if (logicData.getCriteriaName().equals("PER COMMIT")) {
        obj = ((PEXPCriteria) row.criteriasFound.get(0)).getCriteriaValue();
  
        if (obj != null)
          returnResult = Double.parseDouble(obj.toString());
  
        if (returnResult == 0) {
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1,
            1008, 0,
            "Wrong (0/null) 'PER COMMIT' criteria value retrieved. Skip criteria algorithm.");
          returnResult = row.getCounterValue();
        }
        else
          returnResult = (double)Math.round((row.getCounterValue() / returnResult) * 1000) / 1000;
      }
  
      if (logicData.getCriteriaName().equals("PER THREAD")) {
        // using obj for storing returning value
        returnResult = 0;
        // PER THREAD divides by the sum of all criteria values. A single null value sets the
        // divisor to 0 and stops the loop, so the raw counter is used. Example: criteria 3 and 1
        // with a counter of 10 give 2.5.
        int criteriasFound = row.criteriasFound.size();
  
        for (int counter = 0; counter < criteriasFound; counter++) {
          obj = ((PEXPCriteria) row.criteriasFound.get(counter)).getCriteriaValue();
  
          // get values from all criterias found.
          if (obj == null) {
            returnResult = 0;
  
            break;
          }
          else
            returnResult = returnResult + Double.parseDouble(obj.toString());
        }
  
        if (returnResult == 0) {
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, 1008, 0,
            "Wrong threads counter (0) for 'PER THREAD' criteria value retrieved. Skip criteria algorithm.");
          returnResult = row.getCounterValue();
        }
        else
          returnResult = (double)Math.round((row.getCounterValue() / returnResult) * 1000) / 1000;
      }
  
      // BY PERCENTAGE ignores the row's own value and compares matchedThreadsSum with
      // allThreadsSum, both set by processPrepareExecuteSQL before any row is read, so every row
      // of the definition gets the same figure. A criteria name matching none of these branches
      // leaves the comparable value at 0.
      if (logicData.getCriteriaName().equals("BY PERCENTAGE")) {
        if (getAllThreadsSum() == 0) {
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, 1008, 0,
            "Wrong 'all threads' cumulative value (0) for 'BY PERCENTAGE' criteria value retrieved. Skip criteria algorithm.");
          returnResult = row.getCounterValue();
        }
        else
          returnResult = (double)Math.round(getMatchedThreadsSum() / getAllThreadsSum() * PEXPDefinition.PROCENTS * PEXPDefinition.PROCENTS) / PEXPDefinition.PROCENTS;
      }
  
      // flag showing that cell was SQL NULL:
      // nothing to compare and error flag is false.
      if (row.isCounterWasNull()) {
        // A SQL NULL counter is stored as 0 and is never compared, so it cannot match either
        // level. In processCheckTmpRow this closes any open entry, and the computed value is still
        // returned and logged.
        errorFlag = false;
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          "Comparison SKIPPED, counter value is SQL NULL. Operator '" + getOperator() +
          "', criteria '" + logicData.getCriteriaName() +
          "', calculated comparable value [" + returnResult +
          "], condition watermark [" + conditionValue +
          "].");
      }
      else {
        // For '=' with counter type 'I', the comparable value is rounded first, so a rate of 4.6
        // matches a level of 5.
        if (getOperator().equals("=")) {
          // for 'Integer' counters returning value must be an integer
          if (mainCounter.getCounterType().equals("I"))
            returnResult = Math.round(returnResult);
  
          if (returnResult == conditionValue)
            errorFlag = true;
        }
        else if (getOperator().equals(">")) {
          if (returnResult > conditionValue)
            errorFlag = true;
        }
        else {
          // Only =, > and < are recognised; any other operator leaves the condition unmet.
          if (getOperator().equals("<"))
            if (returnResult < conditionValue)
              errorFlag = true;
        }
        
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          "Condition fulfilled [" + errorFlag + "], '" + logicData.getCriteriaName() +
              "' criteria used, calculated comparable value [" + returnResult +
              "], condition watermark [" + conditionValue + "].");
      }
  
      // This two-element array is what processCheckTmpRow reads: a Boolean flag first, then a
      // Double comparable value.
      result.setReturnResult(new Object[] {new Boolean(errorFlag),
                                               new Double(returnResult)});
  
      if (!errorFlag)
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
          "No '" + type + " exception' found in " + mainCounter.getCounterTmpTable() +
          " table for '" + mainCounter.getCounterName() + "' counter, values real=[" + row.getCounterValue() +
          "], comparable=[" + returnResult + "], operator [" + getOperator() +
          "], watermark=[" + conditionValue + "], criteria=[" + logicData.getCriteriaName() +
          "] for (" + getThresholdDefinitionID() + ") definition");
      else
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
          "<!> '" + type + " exception' found in " + mainCounter.getCounterTmpTable() +
          " table for '" + mainCounter.getCounterName() + "' counter, values real=[" + row.getCounterValue() +
          "], comparable=[" + returnResult + "], operator [" + getOperator() +
          "], watermark=[" + conditionValue + "], criteria=[" + logicData.getCriteriaName() +
          "] for (" + getThresholdDefinitionID() + ") definition");
    }
    catch (Exception e) {
      result.setErrorCode(1100);
      result.setErrorMessage("Exception occured in module " + PEXPDefinition.CLASS_LOG_HEADER +
          ".processCheckCondition for (" + getThresholdDefinitionID() + ") under (" +
          parentSet.getThresholdSetID() + ") threshold set : " + e);
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, result.getErrorCode(), 0,
          result.getErrorMessage());
    }
  
    return result;
  }

  /**
   * Generates the e-mail body describing a found exception.
   *
   * @param type condition type, "ERROR" or "WARNING"
   * @param row  row read from temporary or history table
   *
   * @return PEXPResult: return result is the generated e-mail body.
   */
  private PEXPResult processGenerateEmailBody(String type, PEXPTmpRow row)
  {
    PEXPResult result = new PEXPResult();
    Object obj = null;
    StringBuffer buf = new StringBuffer(100);

    try {
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 4,
          "Generating e-mail body...");
      // The parent set's snapshot time, not the current time, is shown as the detection time, and
      // it is passed twice to the NLS message.
      Date date = new Date(this.parentSet.getSnapshotTS().getTime());
      
      // first part
      buf.append(System.getProperty("line.separator"));
      // fill in dates and instance names here
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_DETECTED",
          new Object[] {date, date, prop.getInstanceData().getInstance().getI_instance_name() }));
      buf.append(System.getProperty("line.separator"));
      buf.append(System.getProperty("line.separator"));
  
      // details column header
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_DETAILD", new Object[] {}));
      buf.append(System.getProperty("line.separator"));
      buf.append(System.getProperty("line.separator"));
  
      // current category
      buf.append("     ");
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_CATEGORY", new Object[] {}));
      buf.append(" ");
      buf.append(getCategory() == null ? "" : getCategory());
      buf.append(System.getProperty("line.separator"));
      
      // current subcategory
      buf.append("     ");
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_SUBCATEGORY", new Object[] {}));
      buf.append(" ");
      buf.append(getSubCategory() == null ? "" : getSubCategory());
      buf.append(System.getProperty("line.separator"));
      
      // current counter
      buf.append("     ");
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_COUNTER", new Object[] {}));
      buf.append(" ");
      buf.append(getCounterLabel() == null ? "" : getCounterLabel());
      buf.append(System.getProperty("line.separator"));
  
      // severity
      buf.append("     ");
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_SEVERITY", new Object[] {}));
      buf.append(" ");
      // ERROR is shown as PROBLEM; any other type is printed as given.
      buf.append("ERROR".equalsIgnoreCase(type) ? "PROBLEM" : type);
      buf.append(System.getProperty("line.separator"));
  
      // owner name
      buf.append("     ");
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_OWNER", new Object[] {}));
      buf.append(" ");
      buf.append(this.parentSet.getThresholdSetOwner());
      buf.append(System.getProperty("line.separator"));
      buf.append(System.getProperty("line.separator"));
  
      // current value
      buf.append("     ");
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_CURRENT_VALUE", new Object[] {}));
      buf.append(" ");
      // Shows the comparable value stored by processCheckTmpRow, not the raw counter; for rate and
      // percentage criteria the two differ.
      buf.append(row.getComparableValue());
      buf.append(System.getProperty("line.separator"));
  
      // warning level
      buf.append("     ");
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_WARNING_LEVEL", new Object[] {}));
      buf.append(" ");
      buf.append(getOperator());
      buf.append(" ");
      // Both levels are printed with the same operator, whichever level was met.
      buf.append(getWarningValue());
      buf.append(System.getProperty("line.separator"));
  
      // problem level
      buf.append("     ");
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_PROBLEM_LEVEL", new Object[] {}));
      buf.append(" ");
      buf.append(getOperator());
      buf.append(" ");
      buf.append(getErrorValue());
      buf.append(System.getProperty("line.separator"));
      buf.append(System.getProperty("line.separator"));
  
      // violator list
      buf.append("     ");
      buf.append(this.prop.getNLSMessage("PEXP_DEF_BODY_VIOLATOR", new Object[] {}));
      buf.append(System.getProperty("line.separator"));
  
      PEXPDetail detailTmp = null;
      int detailsFound = row.detailsFound.size();
  
      // Details whose value is null are left out. Numeric details are read with getLong or
      // getDouble, which return 0 for SQL NULL, so those are always listed.
      if (detailsFound > 0) {
        // go through all details found and put their names and values into table
        for (int counter = 0; counter < detailsFound; counter++) {
          detailTmp = (PEXPDetail)row.detailsFound.get(counter);
          
          if (detailTmp.getDetailValue() != null) {
            buf.append("     ");
            // The description goes through prop.prepareStringLength with a space fill and a length
            // of 30 before its value is appended.
            buf.append(this.prop.prepareStringLength(detailTmp.getDetailDescription(), " ",
              30, true));
            buf.append(" : ");
            buf.append(detailTmp.getDetailValue());
            buf.append(System.getProperty("line.separator"));
          }
        }
      }
  
      buf.append(System.getProperty("line.separator"));
  
      // On success the return result is the complete body text, which processCheckTmpRow appends
      // to the parent set.
      result.setReturnResult(buf.toString());
    }
    catch (Exception e) {
      result.setErrorCode(1100);
      result.setErrorMessage("Exception occured in module " + PEXPDefinition.CLASS_LOG_HEADER +
          ".generateEmailBody for (" + getThresholdDefinitionID() +
          ") under (" + this.parentSet.getThresholdSetID() + ") threshold set : " + e);
      this.prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, result.getErrorCode(), 0,
        result.getErrorMessage());
    }
    
    return result;
  }

  /**
   * This is the central method which executes the SELECT statement that retrieves necessary values from a temporary or
   * history table to definition level.
   *
   * @return PEXPResult: an instance of PEXPResult class.
   */
  private PEXPResult processPrepareExecuteSQL()
  {
    PEXPResult result = new PEXPResult();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Object obj = null;
    // sqlStatement is the row query and sqlStatement2 the SUM over the main table. sqlClause and
    // sqlClause2 are their WHERE parts and are built in step, while sqlStatement3 becomes the
    // matched-sum query.
    StringBuffer sqlStatement = new StringBuffer(5);
    StringBuffer sqlStatement2 = new StringBuffer(5);
    StringBuffer sqlClause = new StringBuffer(5);
    StringBuffer sqlStatement3 = new StringBuffer(5);
    StringBuffer sqlClause2 = new StringBuffer(5);
    // Holds the distinct table names for the FROM list, with the main counter's table first.
    ArrayList tableList = new ArrayList(5);
    int counter = 0;
    PEXPCriteria criteriaTmp = null;
    PEXPDetail detailTmp = null;
    PEXPQualifier qualifierTmp = null;
    String tmpStr = null;
    double tmpDouble = 0;
    int qualifiersFound = 0;
    int detailsFound = 0;
    int criteriasFound = 0;
    StringBuffer parameter_qualifiers = null;
    String tmpStr2 = null;
    int htmpRows = 0;
    
    try {
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
          "Preparing SQL statement against necessary table(s)...");
  
      // History definitions read schema-qualified tables limited to the latest INTERVAL_TO; all
      // other definitions read their tables from the session schema.
      boolean historyDefined = logicData.isHistoryDefinition();
      
      if (historyDefined)
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          "This definition with [" + mainCounter.getCounterTmpTable() + "] table name assumed as history-based.");
      else
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          "This definition with [" + mainCounter.getCounterTmpTable() + "] table name assumed as based on temporary table(s).");
  
      // Determine the sum of all rows from session or history table for 'BY PERCENTAGE' criteria.
      if (this.logicData.getCriteriaName().equalsIgnoreCase("BY PERCENTAGE")) {
        // This first SUM has no qualifier filter, so it totals the main column over all rows, or
        // for history over all rows of the latest interval.
        sqlStatement2 = new StringBuffer();
        sqlStatement2.append("SUM(");
        sqlStatement2.append(mainCounter.getCounterColumn());
        sqlStatement2.append(") FROM ");
        sqlStatement2.append((historyDefined ? (prop.getSchemaName() + ".") : "session.") + mainCounter.getCounterTmpTable());
        if (historyDefined)
          sqlStatement2.append(" WHERE " +
            "(INTERVAL_TO = (select max(interval_to) from " + prop.getSchemaName() + "." + mainCounter.getCounterTmpTable() + ")) ");
        sqlStatement2.append(";");
  
        sqlStatement = new StringBuffer();
        sqlStatement.append("SELECT ");
        sqlStatement.append(sqlStatement2);
        stmt = prop.getCon().prepareStatement(sqlStatement.toString());
  
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 5,
          "Executing statement '" + sqlStatement + "'...");
        rs = stmt.executeQuery();
        
        // SUM without GROUP BY yields one row. Over no rows it is SQL NULL, which getDouble
        // returns as 0, and processCheckCondition then falls back to the raw counter; the default
        // of 1 applies only if no row comes back.
        if (rs.next()) {
          setAllThreadsSum(rs.getDouble(1));
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
            "Main counter's sum of all rows with value [" + getAllThreadsSum() + "] found in " +
            (historyDefined ? (prop.getSchemaName() + ".") : "session.") + mainCounter.getCounterTmpTable() +
            " for '" + mainCounter.getCounterColumn() + "' counter column.");
        }
        else {
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 5,
            "Error getting sum of all threads counter for 'BY PERCENTAGE' criteria. Using default 1.");
          setAllThreadsSum(1);
        }
    
        // This cursor and statement are closed at once because rs and stmt are reused for the
        // queries that follow.
        try {
          if (rs != null)
            rs.close();
    
          if (stmt != null)
            stmt.close();
        }
        catch (Exception ex) {
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1,
            1001, 0,
            "Error closing JDBC objects in module " + PEXPDefinition.CLASS_LOG_HEADER +
            ".processPrepareExecuteSQL for " + getThresholdDefinitionID() +
            " threshold definition : " + ex);
        }
      }
      
      detailsFound = this.logicData.detailsFound.size();
      criteriasFound = this.logicData.criteriasFound.size();
      // The main table is added first so it heads the FROM list. Detail, criteria and qualifier
      // tables are added only when not yet listed.
      tableList.add(mainCounter.getCounterTmpTable());
  
      // prepare first part SELECT statement
      sqlStatement = new StringBuffer();
      sqlStatement.append("SELECT ");
      // The first selected column is the main counter. Rows are later read by column name, so the
      // order of the following columns does not affect reading.
      sqlStatement.append((historyDefined ? (prop.getSchemaName() + ".") : "session.") +
                        mainCounter.getCounterTmpTable() + "." + mainCounter.getCounterColumn());
  
      sqlStatement2 = new StringBuffer();
      sqlStatement2.append("SUM(");
      sqlStatement2.append(mainCounter.getCounterColumn());
      sqlStatement2.append(") FROM ");
      sqlStatement2.append((historyDefined ? (prop.getSchemaName() + ".") : "session.") + mainCounter.getCounterTmpTable());
  
      // add needed column names and table names to SELECT statement
      for (counter = 0; counter < detailsFound; counter++) {
        detailTmp = (PEXPDetail)logicData.detailsFound.get(counter);
        sqlStatement.append(", " + (historyDefined ? (prop.getSchemaName() + ".") : "session.") +
                            detailTmp.getDetailTmpTable() + "." + detailTmp.getDetailColumn());
        
        if (!tableList.contains(detailTmp.getDetailTmpTable()))
          tableList.add(detailTmp.getDetailTmpTable());
      }
      
      for (counter = 0; counter < criteriasFound; counter++) {
        criteriaTmp = (PEXPCriteria)logicData.criteriasFound.get(counter);
        sqlStatement.append(", " + (historyDefined ? (prop.getSchemaName() + ".") : "session.") +
                            criteriaTmp.getCriteriaTmpTable() + "." + criteriaTmp.getCriteriaColumn());
        
        if (!tableList.contains(criteriaTmp.getCriteriaTmpTable()))
          tableList.add(criteriaTmp.getCriteriaTmpTable());
      }
      
      // For history the same latest-interval filter goes into both WHERE parts. Qualifiers then
      // continue it with AND; without history they open it with WHERE.
      if (historyDefined) {
        sqlClause.append(" WHERE " +
          "(INTERVAL_TO = (select max(interval_to) from " + prop.getSchemaName() + "." + mainCounter.getCounterTmpTable() + ")) ");
        sqlClause2.append(" WHERE " +
          "(INTERVAL_TO = (select max(interval_to) from " + prop.getSchemaName() + "." + mainCounter.getCounterTmpTable() + ")) ");
      }
      
      // add where clause to SELECT statement for correct values from temporary table only
      qualifiersFound = this.qualifiersFound.size();
      
      if (qualifiersFound > 0) {
        // continue WHERE CLAUSE
        sqlClause.append(historyDefined ? " AND (" : " WHERE (");
        sqlClause2.append(historyDefined ? " AND (" : " WHERE (");
      
        // Each qualifier becomes 'table.column operator ?', joined by AND, and the ? order here is
        // the order in which values are bound below. Example: two qualifiers give WHERE (t.A = ?
        // AND t.B LIKE ?).
        for (counter = 0; counter < qualifiersFound; counter++) {
          qualifierTmp = (PEXPQualifier)this.qualifiersFound.get(counter);
          sqlClause.append((historyDefined ? (prop.getSchemaName() + ".") : "session.") + qualifierTmp.getQualifierTmpTable() +
            "." + qualifierTmp.getQualifierColumn() + " " + qualifierTmp.getQualifierOperator() + " ?");
          sqlClause2.append((historyDefined ? (prop.getSchemaName() + ".") : "session.") + qualifierTmp.getQualifierTmpTable() +
            "." + qualifierTmp.getQualifierColumn() + " " + qualifierTmp.getQualifierOperator() + " ?");
      
          // append 'AND' to qualifiers
          if (counter != (qualifiersFound - 1)) {
            sqlClause.append(" AND ");
            sqlClause2.append(" AND ");
          }
          
          if (!tableList.contains(qualifierTmp.getQualifierTmpTable()))
            tableList.add(qualifierTmp.getQualifierTmpTable());
        }
        
        sqlClause.append(");");
        sqlClause2.append(");");
      }
      
      // point to tables
      sqlStatement.append(" FROM ");
      
      // Each distinct table appears once in the comma-separated FROM list.
      for (counter = 0; counter < tableList.size(); counter++) {
        sqlStatement.append((historyDefined ? (prop.getSchemaName() + ".") : "session.") + tableList.get(counter));
        
        if (counter != (tableList.size() - 1))
          sqlStatement.append(", ");
      }
      
      // sqlStatement2 receives sqlClause2 while its FROM names only the main table. Qualifiers are
      // accepted only from that table, so the clause refers to no other table.
      sqlStatement.append(sqlClause.toString());
      sqlStatement2.append(sqlClause2.toString());
      
      // Determine the sum of matched rows from session or history table for 'BY PERCENTAGE' criteria.
      if (this.logicData.getCriteriaName().equalsIgnoreCase("BY PERCENTAGE")) {
        sqlStatement3 = new StringBuffer();
        sqlStatement3.append("SELECT ");
        sqlStatement3.append(sqlStatement2);
        stmt = prop.getCon().prepareStatement(sqlStatement3.toString());
        
        // fill in qualifiers
        parameter_qualifiers = new StringBuffer(10);
     
        // LIKE values get a trailing % and become prefix matches: a value PAY with LIKE is bound
        // as PAY%. Parameters start at 1 and follow qualifier order.
        for (counter = 0; counter < qualifiersFound; counter++) {
          qualifierTmp = (PEXPQualifier)this.qualifiersFound.get(counter);
   
          // if operator is LIKE the value must be suffixed with '%'
          tmpStr2 = qualifierTmp.getQualifierValue().toString() + (qualifierTmp.getQualifierOperator().indexOf("LIKE") >= 0 ? "%" : "");
          stmt.setString(counter + 1, tmpStr2);
          parameter_qualifiers.append(tmpStr2 + "; ");
        }
    
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 5,
          "Executing statement '" + sqlStatement3 + "' with parameters '" +
          parameter_qualifiers.toString() + "'...");
        rs = stmt.executeQuery();
     
        if (rs.next()) {
          // matchedThreadsSum is the main column's total over the rows the qualifiers match.
          // Together with allThreadsSum it gives the BY PERCENTAGE value for every row.
          setMatchedThreadsSum(rs.getDouble(1));
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
            "Main counter's sum of matched rows with value [" + getMatchedThreadsSum() + "] found in " +
            (historyDefined ? (prop.getSchemaName() + ".") : "session.") + mainCounter.getCounterTmpTable() +
            " for '" + mainCounter.getCounterColumn() + "' counter column.");
        }
        else {
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 5,
            "Error getting sum of matched threads counter for 'BY PERCENTAGE' criteria. Using default 1.");
          setAllThreadsSum(1);
        }
      }
     
      // Releases the objects of the last sum query before stmt is prepared again for the row
      // query.
      try {
        if (rs != null)
          rs.close();
    
        if (stmt != null)
          stmt.close();
      }
      catch (Exception ex) {
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1,
          1001, 0,
          "Error closing JDBC objects in module " + PEXPDefinition.CLASS_LOG_HEADER +
          ".processPrepareExecuteSQL for " + getThresholdDefinitionID() +
          " threshold definition : " + ex);
      }
  
      stmt = prop.getCon().prepareStatement(sqlStatement.toString());
  
      // fill in qualifiers
      parameter_qualifiers = new StringBuffer(10);
      
      // Binds the same values as for the sum query, so both statements filter the rows
      // identically.
      for (counter = 0; counter < qualifiersFound; counter++) {
        qualifierTmp = (PEXPQualifier)this.qualifiersFound.get(counter);
      
        // if operator is LIKE the value must be suffixed with '%'
        tmpStr2 = qualifierTmp.getQualifierValue().toString() + (qualifierTmp.getQualifierOperator().indexOf("LIKE") >= 0 ? "%" : "");
        stmt.setString(counter + 1, tmpStr2);
        parameter_qualifiers.append(tmpStr2 + "; ");
      }
  
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 5,
          "Executing statement '" + sqlStatement + "' with parameters '" +
          parameter_qualifiers.toString() + "'...");
      rs = stmt.executeQuery();
  
      // go through all found rows in temporary or history table
      while (rs.next() && !prop.isShutdownFlag()) {
        // Counts the rows checked. The loop also stops early once the module's shutdown flag is
        // set.
        htmpRows += 1;
        PEXPTmpRow row = new PEXPTmpRow();
       
        // if returning value was SQL NULL, semaphore is set and value is 0
        tmpDouble = (double)rs.getDouble(this.mainCounter.getCounterColumn());
  
        // wasNull refers to the getDouble call just made for the main column. A NULL is stored as
        // 0 with the flag set, so processCheckCondition skips the comparison.
        if (rs.wasNull()) {
          row.setCounterWasNull(true);
          row.setCounterValue(0);
        }
        else {
          row.setCounterWasNull(false);
          row.setCounterValue(tmpDouble);
        }
    
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          "separator");
        prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
          "Counter  #" + rs.getRow() + " with value [" + row.getCounterValue() +
          "], with SQL NULL value [" + row.isCounterWasNull() +
          "] found in session." + this.mainCounter.getCounterTmpTable() + " for [" +
          this.mainCounter.getCounterName() + ", " + this.mainCounter.getCounterColumn() + "] counter.");
  
        // go through all details found and put them into list
        row.detailsFound = new ArrayList(10);
    
        // Each row gets fresh detail objects built from the logicData templates, so values from
        // one row never overwrite those of another.
        for (counter = 0; counter < detailsFound; counter++) {
          detailTmp = (PEXPDetail)this.logicData.detailsFound.get(counter);
          PEXPDetail detail = new PEXPDetail(detailTmp.getDetailCounterName(),
            detailTmp.getDetailColumn(), detailTmp.getDetailTmpTable(),
            detailTmp.getDetailStringType(), detailTmp.getDetailDescription(),
            detailTmp.isIdDetail());
      
          // The type string picks the getter: INTEGER, BIGINT or SMALLINT give a Long; FLOAT,
          // DOUBLE or DEC give a Double; TIMESTAMP gives a Timestamp; anything else gives a
          // trimmed String, with null kept as null.
          if (detail.getDetailStringType().indexOf("INTEGER") < 0 &
              detail.getDetailStringType().indexOf("BIGINT") < 0 &
              detail.getDetailStringType().indexOf("SMALLINT") < 0) {
            if (detail.getDetailStringType().indexOf("FLOAT") < 0 &
                detail.getDetailStringType().indexOf("DOUBLE") < 0 &
                detail.getDetailStringType().indexOf("DEC") < 0) {
              if (detail.getDetailStringType().indexOf("TIMESTAMP") >= 0) {
                detail.setDetailValue(rs.getTimestamp(detail.getDetailColumn()));
              }
              else {
                tmpStr = rs.getString(detail.getDetailColumn());
    
                detail.setDetailValue(tmpStr == null ? null : tmpStr.trim());
              }
            }
            else
              detail.setDetailValue(new Double(rs.getDouble(detail.getDetailColumn())));
          }
          else
            detail.setDetailValue(new Long(rs.getLong(detail.getDetailColumn())));
      
          if (detail.isIdDetail())
            prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 3,
              "ID detail with counter [" + detail.getDetailCounterName() + ", " +
              detail.getDetailColumn() + "] with value [" +
              (detail.getDetailValue() == null ? "null" : prop.prepareStringLength(detail.getDetailValue().toString(), " ",
                PEXPDefinition.LOG_DETAIL_SIZE, true).trim()) +
              "] found in " + (historyDefined ? (prop.getSchemaName() + ".") : "session.") +
              detail.getDetailTmpTable() + " table.");
      
          row.detailsFound.add(detail);
        }
   
        // go through all criterias found and put them into list
        row.criteriasFound = new ArrayList(1);
      
        // Criteria are copied per row in the same way: numeric types become a Double, TIMESTAMP a
        // Timestamp, and others an untrimmed String. processCheckCondition reads these values for
        // the rate and thread criteria.
        for (counter = 0; counter < criteriasFound; counter++) {
          criteriaTmp = (PEXPCriteria)this.logicData.criteriasFound.get(counter);
          PEXPCriteria criteria = new PEXPCriteria(criteriaTmp.getCounterName(),
            criteriaTmp.getCriteriaColumn(), criteriaTmp.getCriteriaTmpTable(),
            criteriaTmp.getCriteriaStringType());
      
          if (criteria.getCriteriaStringType().indexOf("INTEGER") < 0 &
              criteria.getCriteriaStringType().indexOf("FLOAT") < 0 &
              criteria.getCriteriaStringType().indexOf("DOUBLE") < 0 &
              criteria.getCriteriaStringType().indexOf("BIGINT") < 0 &
              criteria.getCriteriaStringType().indexOf("SMALLINT") < 0 &
              criteria.getCriteriaStringType().indexOf("DEC") < 0) {
            if (criteria.getCriteriaStringType().indexOf("TIMESTAMP") >= 0)
              criteria.setCriteriaValue(rs.getTimestamp(criteria.getCriteriaColumn()));
            else
              criteria.setCriteriaValue(rs.getString(criteria.getCriteriaColumn()));
          }
          else
            criteria.setCriteriaValue(new Double(rs.getDouble(criteria.getCriteriaColumn())));
      
          prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 4,
            "Criteria with counter [" + criteria.getCounterName() + ", " +
            criteria.getCriteriaColumn() + "], value [" +
            criteria.getCriteriaValue() + "] found in " + (historyDefined ? (prop.getSchemaName() + ".") : "session.") + criteria.getCriteriaTmpTable() + " table.");
          row.criteriasFound.add(criteria);
        }
  
        // Each row is checked as soon as it is read. result keeps only the last row's outcome,
        // while failures on earlier rows are logged inside processCheckTmpRow.
        result = processCheckTmpRow(row);
      }
      
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 2,
      "[" + htmpRows + "] rows processed from " + (historyDefined ? "history" : "session") + " table.");
      
      if (rs != null)
        rs.close();
      
      if (stmt != null)
        stmt.close();
    }
    catch (Exception e) {
      // A failure while building or running the queries gives code 1100 and stops processing of
      // the remaining rows.
      result.setErrorCode(1100);
      result.setErrorMessage("Exception in module Definition.prepareExecuteSQL for (" +
          getThresholdDefinitionID() + ") under (" + parentSet.getThresholdSetID() +
          ") threshold set : " + e);
          
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, result.getErrorCode(), 0,
          result.getErrorMessage());
    }
  
    // Runs after the catch block, so the row cursor and statement are released on both paths; a
    // close failure is only logged with code 1001.
    try {
      if (rs != null)
        rs.close();
      
      if (stmt != null)
        stmt.close();
    }
    catch (Exception e) {
      prop.writeToLog(PEXPDefinition.CLASS_LOG_HEADER, 1, 1001, 0,
          "Error closing JDBC objects in module " + PEXPDefinition.CLASS_LOG_HEADER +
          ".readDetailsCriteriaCounter for " + getThresholdDefinitionID() +
          " threshold definition : " + e);
    }
    
    return result;
  }

  /**
   * Gets the operator.
   *
   * @return Returns a String
   */
  String getOperator()
  {
    return operator;
  }
  
  /**
   * Sets the operator.
   *
   * @param operator The operator to set
   */
  void setOperator(String operator)
  {
    // processCheckCondition recognises =, > and <; with any other value neither level is ever met.
    this.operator = operator;
  }
  
  /** @return Returns the allThreadsSum. */
  private double getAllThreadsSum()
  {
    return allThreadsSum;
  }



  /**
   * @param allThreadsSum The allThreadsSum to set.
   */
  private void setAllThreadsSum(double allThreadsSum)
  {
    // Written by processPrepareExecuteSQL for BY PERCENTAGE. A value of 0 makes
    // processCheckCondition fall back to the raw counter.
    this.allThreadsSum = allThreadsSum;
  }



  /** @return Returns the matchedThreadsSum. */
  private double getMatchedThreadsSum()
  {
    return matchedThreadsSum;
  }



  /**
   * @param matchedThreadsSum The matchedThreadsSum to set.
   */
  private void setMatchedThreadsSum(double matchedThreadsSum)
  {
    // Written by the matched-sum query in processPrepareExecuteSQL and read only by the BY
    // PERCENTAGE branch of processCheckCondition.
    this.matchedThreadsSum = matchedThreadsSum;
  }



  /*
   * getter
   */
  String getCategory()
  {
    return category;
  }

  /*
   * getter
   */
  String getCounterLabel()
  {
    return counterLabel;
  }

  /*
   * getter
   */
  String getSubCategory()
  {
    return subCategory;
  }

  /*
   * setter
   */
  void setCategory(String category)
  {
    this.category = category;
  }

  /*
   * setter
   */
  void setCounterLabel(String counterLabel)
  {
    // The label is printed after the counter heading in the e-mail body.
    this.counterLabel = counterLabel;
  }

  /*
   * setter
   */
  void setSubCategory(String subCategory)
  {
    this.subCategory = subCategory;
  }

}
