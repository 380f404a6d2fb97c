/*
 * Records threshold exceptions in the PE_EXCPLOG table and their identifying details in
 * PE_EXCPLOGDETAIL, working for one threshold definition, threshold set, temporary row and
 * property object. An insert first trims the log toward its size limit, then writes a new open
 * entry whose stop timestamp and stop value are null, plus one detail row per detail found. A read
 * looks for the open entry that matches the set, the main counter and every ID detail, and caches
 * its ID, current and max/min values and timestamps in the instance fields. The update and close
 * methods rely on those cached fields, so a read must come before them; they rewrite that entry by
 * its ID, and closing stores a stop timestamp and a reason. No method throws: each one turns any
 * failure into error code 1107 on the returned PEXPResult, writes it to the log and still closes
 * its JDBC objects.
 */
package com.ibm.db2pm.server.pexp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Not thread-safe by construction: the read method writes the exceptionLog fields and the update
 * methods read them back, so one instance must serve one sequence of calls at a time.
 */
final class PEXPLog {

    // --------------------------------------------------------------------
    // MAIN VARIABLES
    // --------------------------------------------------------------------
    private PEXPDefinition definition = null;
    /**
     * Supplies the threshold set ID, global flag, owner and the snapshot timestamp written into
     * every entry.
     */
    private PEXPSet        set        = null;
    /**
     * Supplies the comparable value and the detailsFound list; it can be swapped through setTmpRow
     * between calls.
     */
    private PEXPTmpRow     tmpRow     = null;
    /**
     * Gives the connection, schema name, log size limit, ID generation, logging and helper
     * routines such as processCheckMaxMin.
     */
    private PEXPProperties prop       = null;
    /**
     * Set false at the start of every read and on any read error, and true only when exactly one
     * open entry matched.
     */
    private boolean        exceptionLogExist   = false;
    /**
     * Holds its initial value until a read finds a row; both update methods use whatever value it
     * holds as the PEL_ID key.
     */
    private int            exceptionLogID      = 1000;
    /**
     * Current value of the matched open entry; after a read it is only used in the trace message.
     */
    private double         exceptionLogCurrentValue = 0;
    /**
     * Previous extreme value of the open entry, compared with the new value when an update
     * computes PEL_MAXMINVALUE.
     */
    private double         exceptionLogMaxMinValue  = 0;
    /**
     * Timestamp of the last update of the open entry, printed when a read finds exactly one match.
     */
    private Timestamp      exceptionLogCurrentTS    = null;
    /**
     * Timestamp of the previous extreme, compared with the snapshot timestamp when an update
     * computes PEL_MAXMINTS.
     */
    private Timestamp      exceptionLogMaxMinTS     = null;

    // --------------------------------------------------------------------
    // CLASS NAME FOR LOGGING
    // --------------------------------------------------------------------
    static final String CLASS_LOG_HEADER = "PEXPLog";

    // --------------------------------------------------------------------
    // COPYRIGHT
    // --------------------------------------------------------------------
    private final static String COPYRIGHT =
            "Licensed Materials - Property of Example Corp " +
            "5655-I21 " +
            "5724-B92 " +
            "5655-E61 " +
            "5655-E54 " +
            "5724-F89 " +
            "5724-F90" + " " +
            "5655-J49 " +
            "5655-J50" + " " +
            "5697-H82" +
            "\n(C) Copyright Example Corp. 1985, 2004.\n";

    /**
     * Constructor
     */
    PEXPLog(PEXPDefinition def, PEXPSet set, PEXPTmpRow tmpRow, PEXPProperties prop) {
        super();
        // The four references are stored as given, and every later process call reads their state
        // at that time.
        this.definition = def;
        this.set        = set;
        this.tmpRow     = tmpRow;
        this.prop       = prop;
    }

    /**
     * processMaintainLogSize : make sure that the PEXP log is not larger than maximum
     * @return PEXPResult : returns an object: execution result
     */
    private PEXPResult processMaintainLogSize() {
        // A fresh result carries no error, and only the outer catch below sets one; the caller
        // treats an error as a reason to skip the insert.
        PEXPResult      result  = new PEXPResult();
        Statement       statement    = null;
        ResultSet       resultSet    = null;
        String          sqlString    = null;
        int             currentLogSize = 0;
        int             extraRows      = 0;
        // Caps the rows deleted in one call. With 1500 rows and a limit of 1000, extraRows is 501,
        // but only 200 are deleted this time.
        int             currentPEXPLogDeleteBlockSize = 200;

          // make sure that the PEXP log is not larger than maximum
          try {
              // Level 4 is a progress message, and level 5 further down traces each SQL text
              // before it runs.
              prop.writeToLog(CLASS_LOG_HEADER, 4, "Checking PEXP log size and maintaining '" +
                                                   prop.getLogSize() + "' entries...");
              // retrieve information from database
              sqlString = "SELECT COUNT(*) FROM " + prop.getSchemaName() + '.' +
                          "PE_EXCPLOG";
              // A plain Statement is enough because the only variable part is the schema name
              // taken from the properties.
              statement = prop.getCon().createStatement();
              prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + sqlString + "'...");
              // COUNT(*) returns exactly one row, so a missing row would leave currentLogSize at 0
              // and skip the delete.
              resultSet = statement.executeQuery(sqlString);
              // process the result set
              if (resultSet.next())
                  currentLogSize = resultSet.getInt(1);
              // This message is written before the cleanup, so it appears even when closing fails.
              prop.writeToLog(CLASS_LOG_HEADER, 4, "Current PEXP log size is [" +
                                                   currentLogSize + "] whereas maximum is [" +
                                                   prop.getLogSize() + "].");

              // close JDBC resources
              try {
                  // Closing here and setting the variables to null frees the statement variable
                  // for the DELETE and keeps the final cleanup from closing these objects a second
                  // time.
                  if (resultSet != null)  { resultSet.close();  resultSet  = null; }
                  if (statement != null)  { statement.close();  statement  = null; }
              } catch (Exception e) {
                  // doesn't throw an error
                  prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0, "Step 1, error closing JDBC objects in module " +
                                  CLASS_LOG_HEADER + ".maintainLogSize for " + definition.getThresholdDefinitionID() +
                                  " threshold definition : " + e.getMessage());
              }

              // delete the oldest closed exception logs when the log has reached the maximum size
              if (currentLogSize >= prop.getLogSize()) {
                  // The +1 makes room for the row the caller is about to insert. With a limit of
                  // 1000 and 1000 rows, one row is deleted, and with 1005 rows, six are.
                  extraRows = currentLogSize - prop.getLogSize() + 1;
                  prop.writeToLog(
                      CLASS_LOG_HEADER, 4,
                      "[" + extraRows + "] exception(s) to delete found, trying to delete [" +
                      (extraRows > currentPEXPLogDeleteBlockSize ? currentPEXPLogDeleteBlockSize : extraRows) +
                      "] oldest closed exception(s)..."
                  );
                  // Only closed entries, those with a non-null PEL_STOPTS, are deleted, oldest
                  // stop time first, so open exceptions are never removed; if there are fewer
                  // closed rows than needed, the table stays above its limit.
                  sqlString =
                      "DELETE FROM " + prop.getSchemaName() + "." + "PE_EXCPLOG" + " " +
                      "WHERE PEL_ID IN (SELECT PEL_ID FROM " + prop.getSchemaName() + "." + "PE_EXCPLOG" +
                      " WHERE PEL_STOPTS IS NOT NULL" +
                      " ORDER BY PEL_STOPTS FETCH FIRST " +
                      (extraRows > currentPEXPLogDeleteBlockSize ?
                              currentPEXPLogDeleteBlockSize : extraRows) +
                      " ROWS ONLY)";
                  // Creates a new Statement because the one used for the count was closed and set
                  // to null above.
                  statement = prop.getCon().createStatement();
                  prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + sqlString + "'...");
                  // extraRows is reused to hold the number of rows actually deleted, which can be
                  // smaller than requested.
                  extraRows = statement.executeUpdate(sqlString);
                  prop.writeToLog(CLASS_LOG_HEADER, 4, "[" + extraRows + "] exception log(s) deleted.");
                  // close JDBC resources
                  try {
                      // A failure while closing is only logged, so a completed delete is not
                      // turned into an error result.
                      if (statement  != null) { statement.close(); statement = null;}
                  } catch (Exception e) {
                       // doesn't throw an error
                       prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
                                       "Step 2, error closing JDBC objects in module " + CLASS_LOG_HEADER + ".maintainLogSize for " +
                                       definition.getThresholdDefinitionID() +
                                       " threshold definition : " + e.getMessage());
                  }
              }

          } catch (Exception e) {
              // Covers failures of the count, the delete or the statement creation; the insert
              // method checks this result and writes nothing when it is an error.
              result.setErrorCode(1107);
              result.setErrorMessage("Exception occured communicating with " +
                                     "PE_EXCPNLOG" +
                                     " table in module " + CLASS_LOG_HEADER +
                                     ".maintainLogSize : " + e);
              prop.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getErrorMessage());
          }

          // close JDBC resources
          try {
              // Reached on both paths; after an exception, resources that the inner cleanup did
              // not reach are closed here.
              if (resultSet != null)  { resultSet.close();  resultSet  = null; }
              if (statement != null)  { statement.close();  statement  = null; }
          } catch (Exception e) {
               // doesn't throw an error
               prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
                               "Error closing JDBC objects in module " + CLASS_LOG_HEADER + ".maintainLogSize for " +
                               definition.getThresholdDefinitionID() +
                               " threshold definition : " + e);
          }

          // Without an error code, the log is now below its limit or as close to it as the closed
          // rows allowed.
          return result;
    }

    /**
     * processInsertExceptionLog : insert log record of an exception
     * @return PEXPResult : returns an object: execution result
     */
    PEXPResult processInsertExceptionLog() {
        // This object is replaced at once by the result of processMaintainLogSize, so its initial
        // state never reaches the caller.
        PEXPResult      result  = new PEXPResult();
        PreparedStatement statement    = null;
        String            sqlString    = null;
        // Builds a readable copy of the bound values for the level-5 trace only, and it is never
        // sent to the database.
        StringBuffer      valuesStringBuffer    = new StringBuffer(5);
        int               valuesInt             = 0;
        String            valuesString          = null;
        Timestamp         valuesTS              = null;

        // make sure that the PEXP log is not larger than maximum
        result = processMaintainLogSize();

        // process to insert the log record
        if (!result.isError()) {
            // Runs only when trimming succeeded, so a table that could not be counted or trimmed
            // gets no new entry.
            try {
                // Level 2 marks the main steps, so this message appears at a lower trace level
                // than the SQL text.
                prop.writeToLog(CLASS_LOG_HEADER, 2,
                                "Inserting PEXP exception in log for '" +
                                definition.mainCounter.getCounterName() +
                                "' counter in (" +
                                definition.getThresholdDefinitionID() +
                                ") under (" + set.getThresholdSetID() +
                                ") threshold set..");
                // determine current ID
                valuesInt = 0;
                // Replaces result with the ID generation outcome. On error, the insert and the
                // detail rows are both skipped, and that error is returned to the caller.
                result = prop.processGenerateID();
                if (!result.isError()) {
                    // The generated ID is expected as an Integer in the result. It becomes PEL_ID
                    // here and PELD_PEL_ID for every detail row.
                    valuesInt = ((Integer)result.getReturnResult()).intValue();
                    // write log into database
                    sqlString =
                    "INSERT INTO " + prop.getSchemaName() + "." + "PE_EXCPLOG" +
                    " (" +
                    "PEL_ID, PEL_PETS_ID, PEL_LEVEL, PEL_STARTVALUE, " +
                    "PEL_CURRENTVALUE, PEL_MAXMINVALUE, " +
                    "PEL_PETD_WARNINGVALUE, PEL_PETD_ERRORVALUE, " +
                    "PEL_PETD_COUNTERNAME, PEL_PETS_GLOBAL, " +
                    "PEL_CURRENTTS, PEL_STARTTS, PEL_MAXMINTS, " +
                    "PEL_STOPTS, PEL_STOPVALUE, PEL_OWNER" +
                    ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    // The sixteen placeholders follow the column list, and each block below
                    // increments currentParamNum once, so reordering columns means reordering the
                    // blocks too.
                    statement = prop.getCon().prepareStatement(sqlString);

                    // populate SQL string parameters
                    int currentParamNum = 0;
                    // pel_id
                    currentParamNum = currentParamNum + 1;
                    // Appending with ", " after each value gives a trace such as "17, 3, ...",
                    // ending with the owner and a period.
                    statement.setInt(currentParamNum, valuesInt);
                    valuesStringBuffer.append(valuesInt + ", ");
                    // pel_pets_id, threshold set ID
                    currentParamNum = currentParamNum + 1;
                    // Ties the entry to the threshold set, which is the first column the read
                    // method matches an open entry on.
                    statement.setInt(currentParamNum, set.getThresholdSetID());
                    valuesStringBuffer.append(set.getThresholdSetID() + ", ");
                    // pel_level
                    valuesString = prop.processLevelNameFromTMPTableName(definition.mainCounter.getCounterTmpTable());
                    // A null level name throws, the outer catch turns it into error 1107, and the
                    // entry is not written.
                    if (valuesString == null) {
                        throw new Exception(
                        "Could not retrieve LEVEL name from TMP table name '" +
                        definition.mainCounter.getCounterTmpTable() +
                        "' in module " + CLASS_LOG_HEADER + ".insertPEXPLog.");
                    }
                    currentParamNum = currentParamNum + 1;
                    statement.setString(currentParamNum, valuesString);
                    valuesStringBuffer.append(valuesString + ", ");
                    // pel_startvalue, pel_currentvalue, pel_maxminvalue is the current value
                    currentParamNum = currentParamNum + 1;
                    // Start, current and max/min all take the same comparable value, because the
                    // exception begins at this snapshot.
                    statement.setDouble(currentParamNum, tmpRow.getComparableValue());
                    valuesStringBuffer.append(tmpRow.getComparableValue() + ", ");
                    currentParamNum = currentParamNum + 1;
                    statement.setDouble(currentParamNum, tmpRow.getComparableValue());
                    valuesStringBuffer.append(tmpRow.getComparableValue() + ", ");
                    currentParamNum = currentParamNum + 1;
                    statement.setDouble(currentParamNum, tmpRow.getComparableValue());
                    valuesStringBuffer.append(tmpRow.getComparableValue() + ", ");
                    // pel_petd_warningvalue, pel_petd_errorvalue
                    currentParamNum = currentParamNum + 1;
                    // Copies the definition's warning and error thresholds, so the entry keeps the
                    // limits that were in force when it opened.
                    statement.setDouble(currentParamNum, definition.getWarningValue());
                    valuesStringBuffer.append(definition.getWarningValue() + ", ");
                    currentParamNum = currentParamNum + 1;
                    statement.setDouble(currentParamNum, definition.getErrorValue());
                    valuesStringBuffer.append(definition.getErrorValue() + ", ");
                    // pel_petd_countername
                    valuesString = definition.mainCounter.getCounterName();
                    currentParamNum = currentParamNum + 1;
                    statement.setString(currentParamNum, valuesString);
                    valuesStringBuffer.append(valuesString + ", ");
                    // pel_pets_global
                    valuesString = (set.isThresholdSetGlobal() ? "Y" : "N");
                    // The global flag is stored as the single character Y or N.
                    currentParamNum = currentParamNum + 1;
                    statement.setString(currentParamNum, valuesString);
                    valuesStringBuffer.append(valuesString + ", ");
                    // pel_currentts, pel_startts, pel_maxmints
                    valuesTS = set.getSnapshotTS();
                    // The same snapshot timestamp fills the current, start and max/min timestamps;
                    // its toString is also used in the trace, so it must not be null.
                    currentParamNum = currentParamNum + 1;
                    statement.setTimestamp(currentParamNum, valuesTS);
                    valuesStringBuffer.append(valuesTS.toString() + ", ");
                    currentParamNum = currentParamNum + 1;
                    statement.setTimestamp(currentParamNum, valuesTS);
                    valuesStringBuffer.append(valuesTS.toString() + ", ");
                    currentParamNum = currentParamNum + 1;
                    statement.setTimestamp(currentParamNum, valuesTS);
                    valuesStringBuffer.append(valuesTS.toString() + ", ");
                    // pel_stopts
                    currentParamNum = currentParamNum + 1;
                    // A null PEL_STOPTS marks the entry as open: the read method finds entries
                    // only by this null, and the size trimming skips them.
                    statement.setNull(currentParamNum, Types.TIMESTAMP);
                    valuesStringBuffer.append("null, ");
                    // pel_stopvalue
                    currentParamNum = currentParamNum + 1;
                    // The stop value stays null until processUpdateCloseExceptionLog fills it.
                    statement.setNull(currentParamNum, Types.DOUBLE);
                    valuesStringBuffer.append("null, ");
                    // pel_owner, threshold set owner
                    valuesString = set.getThresholdSetOwner();
                    currentParamNum = currentParamNum + 1;
                    statement.setString(currentParamNum, valuesString);
                    // The owner is the last value, so the trace ends with a period instead of a
                    // separator.
                    valuesStringBuffer.append(valuesString + ".");

                    // execute the statement
                    prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" +
                                    sqlString + "', ");
                    prop.writeToLog(CLASS_LOG_HEADER, 5, "with parameters '" +
                                    valuesStringBuffer.toString() + "'...");
                    // The returned row count is not checked, so success is only the absence of an
                    // exception.
                    statement.executeUpdate();
                }

                // close JDBC resources
                try {
                    // The main INSERT statement is closed before the variable is reused for the
                    // detail INSERT.
                    if (statement != null) { statement.close(); statement = null;}
                } catch (Exception e) {
                    // doesn't throw an error
                    prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
                                    "Step 1, error closing JDBC objects in module " + CLASS_LOG_HEADER + ".insertExceptionLog for " +
                                    definition.getThresholdDefinitionID() +
                                    " threshold definition : " + e.getMessage());
                }

                // log the exception details into exception log detail table
                if (!result.isError()) {
                    // With no details, only the main entry is written and the statement stays null
                    // for the final cleanup.
                    int detailsCount = tmpRow.detailsFound.size();
                    if (detailsCount > 0) {
                        // generate prepared SQL statement
                        sqlString =
                        "INSERT INTO " + prop.getSchemaName() + "." + "PE_EXCPLOGDETAIL" +
                        " (PELD_PEL_ID, PELD_COUNTER, " +
                        " PELD_NAME, PELD_VALUE) " +
                        "VALUES (?,?,?,?)";
                        // assign prepared SQL statement
                        statement = prop.getCon().prepareStatement(sqlString);

                        // A single prepared statement serves every detail, and each pass rebinds
                        // all four parameters before executing.
                        PEXPDetail detail = null;
                        // generate exception log details for each detail found
                        for (int i = 0; i < detailsCount; i++) {
                            // A new buffer for each detail keeps each trace line limited to that
                            // detail's own values.
                            StringBuffer valuesStringBuffer2 = new StringBuffer(5);
                            detail = (PEXPDetail)tmpRow.detailsFound.get(i);
                            // use a placeholder for missing detail values
                            if (detail.getDetailValue() == null) {
                                // The placeholder is written back into the shared detail object,
                                // so later code that reads this row sees "EMPTY" instead of null.
                                detail.setDetailValue("EMPTY");
                            }
                            // peld_pel_id
                            int currentParamNum  = 0;
                            currentParamNum  = currentParamNum + 1;
                            // Every detail row carries the ID generated above, linking it to the
                            // main entry that the read method's subqueries join on.
                            statement.setInt(currentParamNum, valuesInt);
                            valuesStringBuffer2.append(valuesInt);
                            // peld_counter
                            currentParamNum  = currentParamNum + 1;
                            // The counter name is one half of the pair that the read method
                            // matches ID details on.
                            valuesString = detail.getDetailCounterName();
                            statement.setString(currentParamNum, valuesString);
                            valuesStringBuffer2.append(", " + valuesString);
                            // peld_name
                            currentParamNum  = currentParamNum + 1;
                            valuesString = detail.getDetailDescription();
                            // The description passes through prop.prepareStringLength with width
                            // 40 and is trimmed before binding, while the trace below shows the
                            // untouched description.
                            valuesString = prop.prepareStringLength(valuesString, " ", 40, true).trim();
                            statement.setString(currentParamNum, valuesString);
                            valuesStringBuffer2.append(", " + detail.getDetailDescription());
                            // peld_value
                            currentParamNum  = currentParamNum + 1;
                            // getDetailValue is non-null here because of the placeholder step, so
                            // toString is always safe, and it is the value the read method
                            // compares against.
                            valuesString = detail.getDetailValue().toString();
                            statement.setString(currentParamNum, valuesString);
                            valuesStringBuffer2.append(", " + detail.getDetailValue().toString());
                            // execute the statement
                            prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" +
                                            sqlString + "' with parameters '" +
                                            valuesStringBuffer2.toString() + "'...");
                            // An exception in any detail jumps to the catch, and details after it
                            // are not inserted.
                            statement.executeUpdate();
                        }
                    }
                }
            } catch (Exception e) {
                // Also catches a failed prepare and the thrown level-name error, replacing any
                // earlier result with error 1107.
                result.setErrorCode(1107);
                result.setErrorMessage("Exception occured inserting exception log entry in module " +
                                       CLASS_LOG_HEADER + ".insertException : " + e);
                prop.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getErrorMessage());
            }

            // close JDBC resources
            try {
                // Closes whichever statement is still open, the main INSERT after an early failure
                // or the detail INSERT.
                if (statement != null) { statement.close(); statement = null;}
            } catch (Exception e) {
                // doesn't throw an error
                prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
                                "Step 2, error closing JDBC objects in module " + CLASS_LOG_HEADER + ".insertExceptionLog for " +
                                definition.getThresholdDefinitionID() +
                                " threshold definition : " + e.getMessage());
            }
        }

        // The error, if any, comes from trimming, ID generation or the inserts, and only one error
        // is returned.
        return result;
    }

    /**
     * processUpdateExceptionLog : updates the open log entry of an opened exception
     * @return PEXPResult : returns an object: execution result
     */
    PEXPResult processUpdateExceptionLog() {
        // Unlike insert, nothing runs before the update, so the result reflects only this
        // statement.
        PEXPResult      result  = new PEXPResult();
        PreparedStatement   statement    = null;
        ResultSet           resultSet    = null;
        String              sqlString    = null;
        // Holds the bound values for the level-5 trace, in parameter order, with the key last.
        StringBuffer    valuesStringBuffer    = new StringBuffer(5);
        double valuesDouble  = 0.0;
        Timestamp valuesTS  = null;

        // process to update the log record
        try {
            // The message names the definition and the set, not the entry ID, which is bound
            // further down.
            prop.writeToLog(CLASS_LOG_HEADER, 2,
                            "Updating PEXP log for (" +
                            definition.getThresholdDefinitionID() +
                            ") definition under ("+ set.getThresholdSetID() +
                            ") threshold set...");
            // prepare and run update statement
            sqlString =
            "UPDATE " + prop.getSchemaName() + "." + "PE_EXCPLOG" +
            " SET PEL_CURRENTVALUE = ?, PEL_MAXMINVALUE = ?, PEL_STOPVALUE = ?, " +
            "PEL_CURRENTTS = ?, PEL_MAXMINTS = ?, PEL_STOPTS = ?" +
            " WHERE (PEL_ID = ?)";
            // Rewrites only the matched open entry; the start columns are left as the insert wrote
            // them.
            statement = prop.getCon().prepareStatement(sqlString);

            // populate SQL string parameters
            int currentParamNum = 0;
            // pel_currentvalue
            valuesDouble = tmpRow.getComparableValue();
            currentParamNum = currentParamNum + 1;
            // The current value always moves to this snapshot's comparable value.
            statement.setDouble(currentParamNum, valuesDouble);
            valuesStringBuffer.append(valuesDouble + ", ");
            // pel_maxminvalue
            valuesDouble = prop.processCheckMaxMin(tmpRow.getComparableValue(),
                                                   this.getExceptionLogMaxMinValue(),
                                                   definition.getOperator());
            // processCheckMaxMin chooses between this value and the extreme cached by the last
            // read, according to the definition's operator, so the read must happen first.
            currentParamNum = currentParamNum + 1;
            statement.setDouble(currentParamNum, valuesDouble);
            valuesStringBuffer.append(valuesDouble + ", ");
            // pel_stopvalue
            currentParamNum = currentParamNum + 1;
            // The stop value is bound as null again, so the entry stays open.
            statement.setNull(currentParamNum, Types.DOUBLE);
            valuesStringBuffer.append("null ");
            // pel_currentts
            valuesTS = set.getSnapshotTS();
            // The snapshot timestamp becomes the new current timestamp, and the next read gets it
            // back as exceptionLogCurrentTS.
            currentParamNum = currentParamNum + 1;
            statement.setTimestamp(currentParamNum, valuesTS);
            valuesStringBuffer.append(valuesTS.toString() + ", ");
            // pel_maxmints
            valuesTS = prop.processCheckMaxMin(set.getSnapshotTS(),
                                               this.getExceptionLogMaxMinTS(),
                                               definition.getOperator());
            // The timestamp of the extreme is chosen by the same operator rule as the value, with
            // the cached exceptionLogMaxMinTS as the other candidate.
            currentParamNum = currentParamNum + 1;
            statement.setTimestamp(currentParamNum, valuesTS);
            valuesStringBuffer.append(valuesTS.toString() + ", ");
            // pel_stopts
            currentParamNum = currentParamNum + 1;
            // A null stop timestamp keeps the entry visible to later reads, which match only
            // PEL_STOPTS IS NULL.
            statement.setTimestamp(currentParamNum, null);
            valuesStringBuffer.append("null, ");
            // where condition
            currentParamNum = currentParamNum + 1;
            // The key is the ID cached by the last read; if that ID matches no row, no row changes
            // and no error is reported.
            statement.setInt(currentParamNum, this.getExceptionLogID());
            valuesStringBuffer.append(this.getExceptionLogID());

            // execute the statement
            prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + sqlString +
                                                 "' with parameters '" + valuesStringBuffer.toString() + "'...");
            // The returned update count is ignored, so success is only the absence of an
            // exception.
            statement.executeUpdate();
            prop.writeToLog(CLASS_LOG_HEADER, 2,
                            "Exception log for (" +
                            definition.getThresholdDefinitionID() +
                            ") under ("+ set.getThresholdSetID() +
                            ") threshold set is updated successfully.");
        } catch (Exception e) {
            // Any failure, including a null snapshot timestamp in the trace, ends here as error
            // 1107, and the entry stays as it was before.
            result.setErrorCode(1107);
            result.setErrorMessage("Exception occured communicating with " +
                                   "PE_EXCEPTIONLOG" +
                                   " table in module " + CLASS_LOG_HEADER +
                                   ".updateExceptionLog : " + e);
            prop.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getErrorMessage());
        }

        // close JDBC resources
        try {
            // Only the prepared statement is ever assigned in this method, so it is the object
            // this cleanup closes.
            if (resultSet != null)  { resultSet.close();  resultSet  = null; }
            if (statement != null)  { statement.close();  statement  = null; }
        } catch (Exception e) {
            // doesn't throw an error
            prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
                            "Error closing JDBC objects in module " + CLASS_LOG_HEADER + ".updateExceptionLog for " +
                            definition.getThresholdDefinitionID() +
                            " threshold definition : " + e);
        }

        // No error code means the UPDATE ran; it does not confirm that a row matched.
        return result;
    }

    /**
     * processUpdateCloseExceptionLog : updates the open log entry of an opened exception setting
     *                                  it close
     * @return PEXPResult : returns an object: execution result
     */
    PEXPResult processUpdateCloseExceptionLog() {
        // Mirrors processUpdateExceptionLog, but fills the stop columns, which closes the entry.
        PEXPResult      result  = new PEXPResult();
        PreparedStatement   statement    = null;
        ResultSet           resultSet    = null;
        String              sqlString    = null;
        StringBuffer    valuesStringBuffer    = new StringBuffer(5);
        double valuesDouble  = 0.0;
        Timestamp valuesTS  = null;

        // process to update and close the log record
        try {
            prop.writeToLog(CLASS_LOG_HEADER, 2,
                            "Updating and closing PEXP log for (" +
                            definition.getThresholdDefinitionID() +
                            ") definition under ("+ set.getThresholdSetID() +
                            ") threshold set...");
            // Adds PEL_STOPREASON to the columns of the plain update. A non-null stop timestamp
            // closes the entry, after which reads skip it and size trimming may delete it.
            sqlString =
            "UPDATE " + prop.getSchemaName() + "." + "PE_EXCPLOG" +
            " SET PEL_CURRENTVALUE = ?, PEL_MAXMINVALUE = ?, PEL_STOPVALUE = ?, " +
            "PEL_CURRENTTS = ?, PEL_MAXMINTS = ?, PEL_STOPTS = ?, PEL_STOPREASON = ?" +
            " WHERE (PEL_ID = ?)";

            // prepare and run update statement
            statement = prop.getCon().prepareStatement(sqlString);

            // populate SQL string parameters
            int currentParamNum = 0;
            // pel_currentvalue
            valuesDouble = tmpRow.getComparableValue();
            currentParamNum = currentParamNum + 1;
            // The current value and the stop value are the same comparable value, taken from the
            // snapshot that ended the exception.
            statement.setDouble(currentParamNum, valuesDouble);
            valuesStringBuffer.append(valuesDouble + ", ");
            // pel_maxminvalue
            valuesDouble = prop.processCheckMaxMin(tmpRow.getComparableValue(),
                                                   this.getExceptionLogMaxMinValue(),
                                                   definition.getOperator());
            currentParamNum = currentParamNum + 1;
            // The final extreme is computed the same way as in an ordinary update, from the value
            // cached by the last read.
            statement.setDouble(currentParamNum, valuesDouble);
            valuesStringBuffer.append(valuesDouble + ", ");
            // pel_stopvalue
            valuesDouble = tmpRow.getComparableValue();
            currentParamNum = currentParamNum + 1;
            // The closing value is stored so the entry keeps both its start and its stop values.
            statement.setDouble(currentParamNum, valuesDouble);
            valuesStringBuffer.append(valuesDouble + ", ");
            // pel_currentts
            valuesTS = set.getSnapshotTS();
            currentParamNum = currentParamNum + 1;
            // Current and stop timestamps both take the snapshot timestamp, so a closed entry ends
            // at its last update.
            statement.setTimestamp(currentParamNum, valuesTS);
            valuesStringBuffer.append(valuesTS.toString() + ", ");
            // pel_maxmints
            valuesTS = prop.processCheckMaxMin(set.getSnapshotTS(),
                                               this.getExceptionLogMaxMinTS(),
                                               definition.getOperator());
            currentParamNum = currentParamNum + 1;
            // The extreme timestamp follows the same operator rule as the plain update.
            statement.setTimestamp(currentParamNum, valuesTS);
            valuesStringBuffer.append(valuesTS.toString() + ", ");
            // pel_stopts
            valuesTS = set.getSnapshotTS();
            currentParamNum = currentParamNum + 1;
            // Setting a real timestamp here is what closes the entry; it drops out of the read
            // method's PEL_STOPTS IS NULL filter.
            statement.setTimestamp(currentParamNum, valuesTS);
            valuesStringBuffer.append(valuesTS.toString() + ", ");
            // pel_stopreason
            String reason = "FINISH";
            currentParamNum = currentParamNum + 1;
            // Every close made by this method stores the fixed reason FINISH.
            statement.setString(currentParamNum, reason);
            valuesStringBuffer.append(reason + ", ");
            // where condition
            currentParamNum = currentParamNum + 1;
            // Like the plain update, it closes whatever row has the ID cached by the last read.
            statement.setInt(currentParamNum, this.getExceptionLogID());
            valuesStringBuffer.append(this.getExceptionLogID());

            // execute the statement
            prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + sqlString +
                                                 "' with parameters '" + valuesStringBuffer.toString() + "'...");
            // The update count is not checked, so closing an ID that matches nothing still returns
            // a result without an error.
            statement.executeUpdate();
            prop.writeToLog(CLASS_LOG_HEADER, 2,
                            "Exception log for (" +
                            definition.getThresholdDefinitionID() +
                            ") under ("+ set.getThresholdSetID() +
                            ") threshold set is updated and closed successfully.");
        } catch (Exception e) {
            // On failure the entry keeps its old values and stays open.
            result.setErrorCode(1107);
            result.setErrorMessage("Exception occured communicating with " +
                                   "PE_EXCEPTIONLOG" +
                                   " table in module " + CLASS_LOG_HEADER +
                                   ".updateCloseExceptionLog : " + e);
            prop.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getErrorMessage());
        }

        // close JDBC resources
        try {
            // Cleanup runs on both paths, and a failure here is only logged.
            if (resultSet != null)  { resultSet.close();  resultSet  = null; }
            if (statement != null)  { statement.close();  statement  = null; }
        } catch (Exception e) {
            // doesn't throw an error
            prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
                            "Error closing JDBC objects in module " + CLASS_LOG_HEADER + ".updateCloseExceptionLog for " +
                            definition.getThresholdDefinitionID() +
                            " threshold definition : " + e);
        }

        // The result has no error code when the UPDATE ran without an exception.
        return result;
    }

    /**
     * processReadCurrentExceptionLog : reads current set log record of an open exception and
     *                                  populates current values
     * @return PEXPResult : returns an object: execution result
     */
    PEXPResult processReadCurrentExceptionLog() {
        // Also refreshes the cached ID, values and timestamps that the two update methods depend
        // on.
        PEXPResult      result  = new PEXPResult();
        String          sqlString    = null;
        PreparedStatement statement    = null;
        ResultSet         resultSet    = null;
        // Holds the bound parameters for the level-5 trace.
        StringBuffer  valuesStringBuffer    = new StringBuffer(10);
        StringBuffer  sqlStringBuffer       = null;
        String        counterValue          = null;
        int           prepareStatementParameterNumber = 0;
        // attempt to read log record
        setExceptionLogExist(false);
        // The flag has already been cleared, so any failure or missing match leaves it false.
        try {
            // Level 2 marks this read among the main steps.
            prop.writeToLog(CLASS_LOG_HEADER, 2,
                            "Reading PEXP log for (" +
                            definition.getThresholdDefinitionID() +
                            ") under (" +
                            set.getThresholdSetID() +
                            ") threshold set..");
            // select statement
            sqlStringBuffer = new StringBuffer(
            "SELECT PEL_ID, PEL_CURRENTVALUE, PEL_MAXMINVALUE, PEL_CURRENTTS, PEL_MAXMINTS FROM " +
            prop.getSchemaName() + "." + "PE_EXCPLOG" +
            " WHERE (PEL_PETS_ID = ?"+
            " AND PEL_PETD_COUNTERNAME = ?" +
            " AND PEL_STOPTS IS NULL"
            );
            // loop for each detail, if any
            int detailsCount = tmpRow.detailsFound.size();
            // The query is built in two passes over detailsFound: this pass adds placeholders, and
            // the second pass binds them.
            PEXPDetail detail = null;
            // Each ID detail adds one IN subquery with two placeholders, so the entry must have a
            // matching detail row for every ID detail. With two ID details there are 2 + 4 = 6
            // parameters.
            for (int i = 0; i < detailsCount; i++) {
                detail = (PEXPDetail)tmpRow.detailsFound.get(i);
                // Details that are not ID details do not narrow the match, even though the insert
                // stores them as well.
                if (detail.isIdDetail()) { //skip not id details
                    sqlStringBuffer.append(
                      " AND PEL_ID IN (SELECT PELD_PEL_ID FROM " + prop.getSchemaName() + "." + "PE_EXCPLOGDETAIL" +
                      " WHERE PELD_COUNTER = ? AND PELD_VALUE = ?)"
                    );
                }
            } //for
            // Closes the parenthesis opened after WHERE, which wraps the three base conditions and
            // every added subquery.
            sqlStringBuffer.append(")");

            // prepare statement
            sqlString = sqlStringBuffer.toString();
            // Parameter numbering restarts at 0, and each increment below matches the next
            // placeholder in the built text.
            prepareStatementParameterNumber = 0;
            // The SQL text depends on how many ID details exist, so it is prepared for each call.
            statement = prop.getCon().prepareStatement(sqlString);
            // set exception parameters
            // pel_pets_id
            prepareStatementParameterNumber = prepareStatementParameterNumber + 1;
            // The set ID and the main counter name are always the first two parameters.
            statement.setInt(prepareStatementParameterNumber, set.getThresholdSetID());
            valuesStringBuffer.append(set.getThresholdSetID());
            // pel_petd_counterName
            prepareStatementParameterNumber = prepareStatementParameterNumber + 1;
            // The counter name matches the PEL_PETD_COUNTERNAME that the insert wrote for the same
            // counter.
            statement.setString(prepareStatementParameterNumber, definition.mainCounter.getCounterName());
            valuesStringBuffer.append(", " + definition.mainCounter.getCounterName());
            // pel_detail parameters prepare
            counterValue = null;
            // The second loop uses the same order and the same isIdDetail test as the first, so
            // each pair of values lands on its own subquery's placeholders.
            detailsCount = tmpRow.detailsFound.size();
            for (int i = 0; i < detailsCount; i++) {
                detail = (PEXPDetail)tmpRow.detailsFound.get(i);
                if (detail.isIdDetail()) { //skip not id details
                    // exception detail counter name parameter
                    prepareStatementParameterNumber = prepareStatementParameterNumber + 1;
                    // The counter name goes into the first placeholder of the subquery and the
                    // value into the second.
                    statement.setString(prepareStatementParameterNumber, detail.getDetailCounterName());
                    valuesStringBuffer.append(", " + detail.getDetailCounterName());
                    // exception detail counter value parameter
                    counterValue =
                       (detail.getDetailValue() != null ? detail.getDetailValue().toString() : "EMPTY");
                    // The index moves to the PELD_VALUE placeholder of the same subquery.
                    prepareStatementParameterNumber = prepareStatementParameterNumber + 1;
                    // A missing value binds the same placeholder that the insert stores for it,
                    // so the stored detail can match.
                    statement.setString(prepareStatementParameterNumber, counterValue);
                    // Adds the placeholder or the real value to the trace, so the trace shows what
                    // was actually compared.
                    valuesStringBuffer.append(", " + counterValue);
                }
            } //for

            // execute the statement
            prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + sqlStringBuffer.toString() +
                                                 "',");
            prop.writeToLog(CLASS_LOG_HEADER, 5, "with parameters '" + valuesStringBuffer.toString() +
                                                 "'...");
            // A SELECT against the open entries, which have a null PEL_STOPTS.
            resultSet = statement.executeQuery();

            // process the result set
            //for each row
            int count = 0;
            // Each row overwrites the cached fields, so when several rows match, the fields hold
            // the last one even though the read then reports an error.
            while (resultSet.next()) {
                count = count + 1;
                // Columns are read by name, so their order in the SELECT list does not matter.
                this.setExceptionLogID(resultSet.getInt("PEL_ID"));
                this.setExceptionLogCurrentValue(resultSet.getDouble("PEL_CURRENTVALUE"));
                this.setExceptionLogMaxMinValue(resultSet.getDouble("PEL_MAXMINVALUE"));
                this.setExceptionLogCurrentTS(resultSet.getTimestamp("PEL_CURRENTTS"));
                this.setExceptionLogMaxMinTS(resultSet.getTimestamp("PEL_MAXMINTS"));
            } //while

            // close JDBC resources
            try{
              // Closing and setting to null before the count is checked keeps the outer cleanup
              // from closing these objects again.
              if (resultSet != null)  { resultSet.close();  resultSet  = null; }
              if (statement != null)  { statement.close();  statement  = null; }
            } catch(Exception e) {
                // doesn't throw an error
                prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
                                "Step 1, error closing JDBC objects in module " + CLASS_LOG_HEADER + ".readExceptionLog for " +
                                definition.getThresholdDefinitionID() +
                                " threshold definition : " + e.getMessage());
            }

            // evaluate count
            if (count == 1) {
                // Exactly one match is the expected state for an open exception, and its cached ID
                // becomes the key for the next update.
                prop.writeToLog(
                     CLASS_LOG_HEADER,
                     2,
                     "'OPEN' exception entry found." +
                     " [ID=" + getExceptionLogID() + "]" +
                     ", [current value=" + getExceptionLogCurrentValue() + "]" +
                     ", [current TS=" + getExceptionLogCurrentTS().toString() + "]."
                );
                // The flag is set only here, so a true value always goes with fields taken from
                // exactly one row.
                this.setExceptionLogExist(true);
            } else {
                // Two or more open entries throw, the catch clears the flag and sets error 1107,
                // and the fields hold the last row's values.
                if (count != 0) {
                    throw new Exception(
                        "More then one 'OPEN' entries found in PEXP log for '" +
                        definition.mainCounter.getCounterName() +
                        "' counter in " + definition.getThresholdDefinitionID() +
                        " threshold definition."
                    );
                }
                // No match is not an error: the result stays clean and only the flag is cleared.
                prop.writeToLog(
                    CLASS_LOG_HEADER, 2,
                    "No 'OPEN' entries found in PEXP log for '" +
                    definition.mainCounter.getCounterName() +
                    "' counter in " + definition.getThresholdDefinitionID() +
                    " threshold definition."
                );
                // The cached ID and values still hold whatever an earlier read or the defaults
                // left there.
                this.setExceptionLogExist(false);
            }
        } catch (Exception e) {
            // Any failure, including the duplicate case, leaves the flag false.
            this.setExceptionLogExist(false);
            result.setErrorCode(1107);
            result.setErrorMessage("Exception occured communicating with " +
                                   "PE_EXCEPTIONLOG" +
                                   " table in module " + CLASS_LOG_HEADER +
                                   ".readExceptionLog : " + e);
            // The error message includes the exception text, so the duplicate case names the
            // counter and the definition.
            prop.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getErrorMessage());
        }

        // close JDBC resources
        try {
            // After an exception these objects can still be open, and they are closed here; on the
            // normal path both are already null.
            if (resultSet != null)  { resultSet.close();  resultSet  = null; }
            if (statement != null)  { statement.close();  statement  = null; }
        } catch (Exception e) {
            // doesn't throw an error
            prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
                            "Step 2, error closing JDBC objects in module " + CLASS_LOG_HEADER + ".readExceptionLog for " +
                            definition.getThresholdDefinitionID() +
                            " threshold definition : " + e);
        }

        // The result has no error code for both zero and one match, and isExceptionLogExist tells
        // those two cases apart.
        return result;
    }

    private double getExceptionLogCurrentValue() {
        return exceptionLogCurrentValue;
    }

    private void setExceptionLogCurrentValue(double i) {
        exceptionLogCurrentValue = i;
    }

    private double getExceptionLogMaxMinValue() {
        return exceptionLogMaxMinValue;
    }

    private void setExceptionLogMaxMinValue(double i) {
        exceptionLogMaxMinValue = i;
    }

    private Timestamp getExceptionLogCurrentTS() {
        return exceptionLogCurrentTS;
    }

    private void setExceptionLogCurrentTS(Timestamp t) {
        exceptionLogCurrentTS = t;
    }

    private Timestamp getExceptionLogMaxMinTS() {
        return exceptionLogMaxMinTS;
    }

    private void setExceptionLogMaxMinTS(Timestamp t) {
        exceptionLogMaxMinTS = t;
    }

    /**
     * Package-visible, so the ID cached by the last read, or the initial value if no row was
     * found, can be read outside the class.
     */
    int getExceptionLogID() {
        return exceptionLogID;
    }

    private void setExceptionLogID(int i) {
        exceptionLogID = i;
    }

    /**
     * True only after the most recent read matched exactly one open entry, and false after any
     * read error.
     */
    boolean isExceptionLogExist() {
        return exceptionLogExist;
    }

    private void setExceptionLogExist(boolean b) {
        exceptionLogExist = b;
    }

    /**
     * Method toString
     * @return String
     */
    public String toString() {
        // Returns fixed text naming the server component and the class, with no instance state.
        return "Example Corp Performance Expert Server." +
               " Periodic exception processing." +
               " Class name : " + CLASS_LOG_HEADER + ".";
    }

    /**
     * setTmpRow : assigns a tmp row to the class
     *
     * @param tmpRow
     */
    void setTmpRow(PEXPTmpRow tmpRow) {
        // Later insert, read and update calls take the comparable value and the details from this
        // row, while the cached exceptionLog fields stay as the last read left them.
        this.tmpRow = tmpRow;
    }

}
