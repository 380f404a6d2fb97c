/*
 * Represents one threshold set and runs its evaluation pass against the monitoring database.
 * processRetrievePexpDefs loads the set's ACTIVE rows from PE_THRESHOLDDEF into definitionsFound,
 * checking each column, looking up a missing counter type in DB2PM.MT_COLUMN and dropping any
 * definition that fails validation or qualifier reading. logic() depends on that list, so it must
 * be called afterwards. Each logic() pass fixes the snapshot timestamp, either from a
 * SnapshotStore built from the definitions' fields plus the derived fields in derivedfields.xml,
 * or in SQL mode from the latest INFLIGHT_HISTORYTOC collection. It then gathers the set's open
 * exception logs, runs every definition's own logic, mails any collected text and closes the logs
 * nobody kept open. Each definition gets this set as parentSet, and remainUnchangedLog and
 * appendToEmailBody let callers keep a log open or add mail text during that pass.
 */
package com.ibm.db2pm.server.pexp;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.dataaccess.FieldList;
import com.ibm.db2pm.dataaccess.SnapshotStore;
import com.ibm.db2pm.dataaccess.counter.CounterTable;
import com.ibm.db2pm.dataaccess.function.FunctionEngine;
import com.ibm.db2pm.server.mail.MailServer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Holds two kinds of state: the set's stored properties, copied in through setters, and per-pass
 * working state (open logs, snapshot data, email text) that logic() rebuilds on every run.
 */
final class PEXPSet {

	/**
	 * Tag passed as the first argument of every prop.writeToLog call in this class, so its log
	 * lines can be told apart.
	 */
	static final String CLASS_LOG_HEADER = "PEXPSet";
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

	// the definitions list
	ArrayList<PEXPDefinition> definitionsFound = null;

	// a list which containes open logs found for the set
	private ArrayList<Integer> openLogsFound = null;

	// other set properties
	private String thresholdSetOwner = null;
	private String thresholdSetName = null;
	private String thresholdSetDescription = null;
	private int thresholdMultiplier = 0;
	/**
	 * Starts at 1000 until setThresholdSetID replaces it; the ID is bound into every query and
	 * appears in every log message below.
	 */
	private int thresholdSetID = 1000;
	private boolean thresholdSetPublic = false;
	private boolean thresholdSetGlobal = false;
	private Time startTime = null;
	private Time stopTime = null;
	private Timestamp creationTimestamp = null;
	private Timestamp modificationTimestamp = null;
	/**
	 * logic() sends mail only when this is greater than zero, so with the default 0 no mail goes
	 * out.
	 */
	private int notificationID = 0;
	private boolean userExitThresholdSetFlag = false;

	// snapshot store variables
	private Timestamp snapshotTS = null;
	private GregorianCalendar executed = null;

	// threshold-set culling booleans
	private boolean toBeExecuted = false;
	private boolean updatedInTable = false;
	
	// properties of the main program
	private PEXPProperties prop = null;
	
	// the body of the email message
	private StringBuffer emailBody = null;
	
	// snapshot store variables
	SnapshotStore store = null;
	/**
	 * Filled by processCallSnapshotStore in snapshot mode and handed to the FunctionEngine in
	 * processRecalculateDerived. It is set back to null at the end of logic(), so it holds data
	 * only during one pass.
	 */
	CounterTable rootThresholdSetCounterTable = null;

	/********************* local PRIVATE database accessing methods ******************/
	
	private PEXPResult processCollectOpenLogs() {

		// Collects the IDs of this set's exception logs whose PEL_STOPTS is still NULL. Errors
		// never propagate: any exception becomes CODE_ERROR_ACCESS_DB in the returned result, and
		// the JDBC objects are closed afterwards either way.
		PEXPResult returnResult = new PEXPResult();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		StringBuffer str = null;

		try {
			// The list is replaced on every call, so IDs from an earlier pass cannot carry over;
			// after a failure midway it holds only the rows read before the exception.
			openLogsFound = new ArrayList<Integer>(10);

			prop.writeToLog(CLASS_LOG_HEADER, 3, "Collecting open exception logs for " + getThresholdSetID() + " threshold set...");

			// The schema comes from prop and is concatenated into the SQL text; only the set ID is
			// a bound parameter.
			sql = new StringBuilder("SELECT PEL_ID FROM ").append(prop.getSchemaName()).append(".")
					.append("PE_EXCPLOG").append(" WHERE (PEL_PETS_ID = ? AND PEL_STOPTS IS NULL)").toString();
			stmt = prop.getCon().prepareStatement(sql);
			stmt.setInt(1, getThresholdSetID());

			prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with parameter '" + getThresholdSetID() + "'...");
			rs = stmt.executeQuery();

			// debug trace: show all the log id-s found
			str = new StringBuffer(5);
			// The trace has a trailing space per ID, so IDs 7 and 9 print as '[7 9 ]'.
			str.append('[');
			int id = 0;
			while (rs.next()) {
				id = rs.getInt("PEL_ID");
				openLogsFound.add(new Integer(id));
				str.append(new StringBuilder().append(id).append(" ").toString());
			}
			str.append(']');

			prop.writeToLog(CLASS_LOG_HEADER, 3, "[" + openLogsFound.size() + "] 'open' exception logs " + " found for " + getThresholdSetID()
					+ " threshold set with IDs = " + str.toString());

		} catch (Exception e) {

			returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
			returnResult.setErrorMessage(new StringBuilder().append("Error retrieving open exception logs in module ").append(CLASS_LOG_HEADER).append(".collectOpenLogs for ")
					.append(getThresholdSetID()).append(" threshold set : ").append(e).toString());
			prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
		}

		// Runs after both success and failure; a close error is only logged with code 1001 and
		// leaves the returned result unchanged.
		try {
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
		} catch (Exception e) {

			prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0, new StringBuilder().append("Error closing JDBC objects in module ").append(CLASS_LOG_HEADER).append(".collectOpenLogs for ")
					.append(getThresholdSetID()).append(" threshold set : ").append(e).toString());
		}

		return returnResult;
	}

	// this method does very basic checks on the definition - if it is valid
	private PEXPResult processValidateDefinition(PEXPDefinition definitionPassed) {
		
		// Checks run in order and stop at the first failure: the main counter must be a known
		// metric for the current collection mode, then the criteria must suit the counter's delta
		// capability. Every failure, including an exception, yields error code 1105.
		PEXPResult returnResult = new PEXPResult();

		try {
			
			prop.writeToLog(CLASS_LOG_HEADER, 5, "Validating definition [" + definitionPassed.getThresholdDefinitionID() + "], " +
					"counter [" + definitionPassed.getMainCounterName() + "], criteria [" + definitionPassed.getCriteriaName() + "]...");

			// check if the field name is correct for the current collection mode
			if (!prop.getMetaDataContainer().isMetricCorrect(definitionPassed.getMainCounterName())) {

				returnResult.setErrorCode(1105);
				returnResult.setErrorMessage("The main counter '" + definitionPassed.getMainCounterName() + "' field name is incorrect for " +
						(prop.isSQLBasedSnapshots() ? "SQL" : "snapshot") + " collection mode.");
			} 

			// if all OK, check delta capabilities
			if (!returnResult.isError()) {

				// Example: a delta-capable counter with criteria 'BY TOTAL' is rejected, while the
				// same counter with 'PER SECOND' passes. A non-delta counter is the reverse: it is
				// rejected for any of the five rate criteria below and accepted with 'BY TOTAL'.
				boolean isDeltaCapableCounter = prop.getMetaDataContainer().isDeltaCapable(definitionPassed.getMainCounterName());

				if (isDeltaCapableCounter) {

					// ERROR occurs if delta type is defined with 'BY TOTAL' criteria !!!
					if ("BY TOTAL".equalsIgnoreCase(definitionPassed.getCriteriaName())) {

						returnResult.setErrorCode(1105);
						returnResult.setErrorMessage("Delta capable counter defined with 'BY TOTAL' criteria.");
					} 
				} else {

					// equalsIgnoreCase means 'per minute' matches as well; a criteria name outside
					// these five leaves a non-delta counter accepted.
					if ("PER MINUTE".equalsIgnoreCase(definitionPassed.getCriteriaName()) ||
							"PER SECOND".equalsIgnoreCase(definitionPassed.getCriteriaName()) ||
							"PER SEC THREAD".equalsIgnoreCase(definitionPassed.getCriteriaName()) ||
							"PER MIN THREAD".equalsIgnoreCase(definitionPassed.getCriteriaName()) ||
							"PER COMMIT".equalsIgnoreCase(definitionPassed.getCriteriaName())) {

						// ERROR occurs if non-delta type is defined with 'BY...' criteria !!!
						returnResult.setErrorCode(1105);

						returnResult.setErrorMessage(
								"Non delta-capable counter defined with 'BY TIME', " + "'BY TIME THREAD' or 'BY COMMIT' criteria.");
					}
				}
			}

			prop.writeToLog(CLASS_LOG_HEADER, 5, "Definition validation finished. " + "RC=[" + returnResult.getErrorCode() + "], " +
					"RM=[" + returnResult.getErrorMessage() + "].");
		} catch (Exception e) {

			returnResult.setErrorCode(1105);
			returnResult.setErrorMessage(new StringBuilder().append("Error validating defition in module ").append(CLASS_LOG_HEADER).append(".processValidateDefinition for ")
					.append(getThresholdSetID()).append(" threshold set : ").append(e).toString());
			prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
		}

		return returnResult;
	}

	private PEXPResult processCloseRemainingOpenLogs() {
		// Closes every log still in openLogsFound. It stamps PEL_CURRENTTS and PEL_STOPTS with
		// prop's timestamp expression, sets stop reason NOAPPL and nulls the stop and current
		// values. Logs that remainUnchangedLog removed from the list stay open.
		PEXPResult returnResult = new PEXPResult();
		PreparedStatement stmt = null;
		String sql = null;

		try {

			// get the remaining number of results
			int logRemains = openLogsFound.size();

			if (logRemains != 0) {

				prop.writeToLog(CLASS_LOG_HEADER, 3, "Closing [" + logRemains + "] remaining open exception logs for " + getThresholdSetID()
						+ " threshold set...");

				// prop.getTimestampSP() is spliced into the SQL text rather than bound, so it must
				// be a valid SQL expression; only the log ID is a parameter.
				sql = new StringBuilder("UPDATE ").append(prop.getSchemaName()).append(".")
						.append("PE_EXCPLOG").append(" SET").append(" PEL_STOPVALUE = NULL,").append(" PEL_CURRENTVALUE = NULL,")
						.append(" PEL_CURRENTTS = ").append(prop.getTimestampSP()).append(", PEL_STOPTS = ")
						.append(prop.getTimestampSP()).append(", PEL_STOPREASON = '").append("NOAPPL")
						.append("' WHERE (PEL_ID = ?)").toString();

				prop.writeToLog(CLASS_LOG_HEADER, 5, new StringBuilder().append("Preparing [").append(sql).append("]...").toString());

				// One statement is prepared and executed once per ID. No commit is issued here, so
				// whether the updates persist depends on the connection's auto-commit setting.
				stmt = prop.getCon().prepareStatement(sql);

				// If one update throws, the remaining IDs are not attempted and the result carries
				// CODE_ERROR_ACCESS_DB.
				for (int i = 0; i < logRemains; i++) {
					int id = openLogsFound.get(i).intValue();
                    stmt.setInt(1, id);
                    
    				prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + sql + 
    						"' with parameter '" + id + "'...");
                    stmt.executeUpdate();
				}
			} else {

				prop.writeToLog(CLASS_LOG_HEADER, 5, "No open exception logs to close.");
			}
		} catch (Exception e) {

			returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
			returnResult.setErrorMessage(new StringBuilder().append("Error closing exception logs in module ").append(CLASS_LOG_HEADER).append(".closeOpenLogs for ")
					.append(getThresholdSetID()).append(" threshold set : ").append(e).toString());
			prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
		}

		try {
			if (stmt != null) stmt.close();
		} catch (Exception e) {

			prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0, new StringBuilder().append("Error closing JDBC objects in module ").append(CLASS_LOG_HEADER).append(".closeOpenLogs for ")
					.append(getThresholdSetID()).append(" threshold set : ").append(e).toString());
		}

		return returnResult;
	}

	/**
	 * Rebuilds definitionsFound from the set's ACTIVE rows in PE_THRESHOLDDEF. A row is kept only
	 * if every required column is valid, processValidateDefinition passes and
	 * thDef.processReadQualifiers succeeds; rejected rows are logged and skipped rather than
	 * failing the call. The result is CODE_NO_THRESHOLD_DEFINITIONS when nothing is kept, CODE_OK
	 * otherwise, or CODE_ERROR_ACCESS_DB if the query itself throws.
	 */
	PEXPResult processRetrievePexpDefs() {

		// initialize the method result and the output definition
		PEXPResult returnResult = new PEXPResult();
		PEXPDefinition thDef = null;

		// initialize database-related objects (common)
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		// initialize database-related objects (for reading counter type)
		PreparedStatement counterTypeStmt = null;
		ResultSet counterTypeRs = null;
		String counterTypeSql = null;

		// Holds the MT_COLUMN data type for the current row; it is reset before each lookup so a
		// value from an earlier row is never reused.
		String mtTableCounterTypeString = null;

		// this variable will be TRUE if the definition is accepted
		boolean acceptDef = true;

		try {

			// initialize the definitions list
			definitionsFound = new ArrayList<PEXPDefinition>(10);

			// write to log
			prop.writeToLog(CLASS_LOG_HEADER, 3, "Retrieving definitions for (" + getThresholdSetID() + ") '" + getThresholdSetName() + "' threshold set...");

			// create SQL string - retrieve the active definitions of the set from the PE_THRESHOLDDEF
			sql = new StringBuilder("SELECT PETD_ID, PETD_COUNTERNAME, PETD_COUNTERTYPE, PETD_WARNING, PETD_ERROR, PETD_OPERATOR, PETD_CRITERIA, PETD_CATEGORY, PETD_SUBCATEGORY, PETD_COUNTERLABEL, PETD_CREATIONTS, PETD_MODIFICATIONTS, PETD_VIOLATIONS_THRESHOLD FROM ")
					.append(prop.getSchemaName()).append(".")
					.append("PE_THRESHOLDDEF").append(" WHERE (PETD_STATUS = ? AND PETD_PETS_ID = ?)").toString();
			stmt = prop.getCon().prepareStatement(sql);
			stmt.setString(1, "ACTIVE");
			stmt.setInt(2, getThresholdSetID());

			// read counter type SQL statement
			counterTypeSql = "SELECT MC_DATA_TYPE FROM DB2PM.MT_COLUMN WHERE (MC_FIELD_NAME = ?)";
			// Prepared once and reused for every row that lacks a stored counter type. Unlike the
			// other queries, its schema is fixed to DB2PM rather than taken from
			// prop.getSchemaName().
			counterTypeStmt = prop.getCon().prepareStatement(counterTypeSql);

			prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with parameters '" + "ACTIVE" +
					", " + getThresholdSetID() + "'...");

			// execute the statement - get the resultset
			rs = stmt.executeQuery();

			// process the input result set, assign the attributes to the pexpdef objects
			String tmpStr = null;
			int tmpInt = 0;
			while (rs.next()) {

				// Reset for each row. Any failed check below clears it, but later columns are
				// still read, so each problem gets its own log line.
				acceptDef = true;

				// process a row
				thDef = new PEXPDefinition(prop);

				// assign parent set as this object
				thDef.parentSet = this;

				// threshold definition ID field
				tmpInt = rs.getInt("PETD_ID");
				// An ID of zero or below rejects the row, and this includes SQL NULL, which getInt
				// reads as 0.
				if (tmpInt <= 0) {

					acceptDef = false;
					prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, "Thresholddefinition ID field is invalid.");
				} else thDef.setThresholdDefinitionID(tmpInt);

				// main counter name field
				tmpStr = rs.getString("PETD_COUNTERNAME");
				// Counter names are upper-cased and trimmed, so ' abc' and 'ABC' name the same
				// metric.
				if (tmpStr == null | "".equals(tmpStr)) {

					acceptDef = false;
					prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, "Thresholddefinition COUNTERNAME field is invalid.");
				} else thDef.setMainCounterName(NLSUtilities.toUpperCase(tmpStr).trim());

				// if all OK, continue definition processing
				if (acceptDef == true) {

					// main counter type field
					tmpStr = rs.getString("PETD_COUNTERTYPE");
					// A missing counter type is looked up in MT_COLUMN by counter name; a stored
					// type is only upper-cased and trimmed, not checked.
					if (tmpStr == null | "".equals(tmpStr)) {

						try {

							// read counter type info from mtable
							counterTypeStmt.setString(1, thDef.getMainCounterName());

							prop.writeToLog(CLASS_LOG_HEADER, 5, "Executing statement '" + counterTypeSql + 
									"' with parameters '" + thDef.getMainCounterName() + ", " + getThresholdSetID() + "'...");

							mtTableCounterTypeString = null;
							counterTypeRs = counterTypeStmt.executeQuery();

							// Only the first matching MT_COLUMN row is used.
							if (counterTypeRs.next()) {

								mtTableCounterTypeString = counterTypeRs.getString("MC_DATA_TYPE");
							}

							if (mtTableCounterTypeString == null || "".equals(mtTableCounterTypeString)) throw (new Exception(
									"Empty MC_DATA_TYPE retrieved."));

							mtTableCounterTypeString = mtTableCounterTypeString.trim();

							// integer types map to 'I', 'DEC...' maps to 'D', anything else is rejected
							if (mtTableCounterTypeString.startsWith("INT") ||
								mtTableCounterTypeString.startsWith("BIG") || 
								mtTableCounterTypeString.startsWith("SMALL")) mtTableCounterTypeString = "I";else {

								// Example: INTEGER, BIGINT and SMALLINT all become 'I' and DECIMAL
								// becomes 'D'. A type such as DOUBLE or VARCHAR throws, and the
								// catch turns that into a null type and a rejected row.
								if (mtTableCounterTypeString.startsWith("DEC")) mtTableCounterTypeString = "D";else 
										throw (new Exception("The [" + mtTableCounterTypeString + "]" + " counter type from MC_DATA_TYPE is not recognized."));
							}
						} catch (Exception e) {

							// A failed lookup only rejects this row; it neither stops the loop nor
							// changes the method's result.
							mtTableCounterTypeString = null;
							prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, new StringBuilder().append("Error retrieving [").append(thDef.getMainCounterName())
									.append("] counter type : ").append(e.getMessage()).toString());
						}

						// close the result set
						try {

							// Closed per row because counterTypeStmt is executed again for the
							// next row that needs a lookup.
							if (counterTypeRs != null) counterTypeRs.close();
						} catch (Exception e) {

							prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
									new StringBuilder().append("Error closing counterTypeRs in module Set.retrieveDefinitions : ").append(e).toString());
						}

						if (mtTableCounterTypeString == null | "".equals(mtTableCounterTypeString)) {

							acceptDef = false;
							prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, "Thresholddefinition COUNTERTYPE field is invalid.");
						} else {

							thDef.setMainCounterType(mtTableCounterTypeString);
							prop.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Counter [" + thDef.getMainCounterName() + "] type [" + 
									mtTableCounterTypeString + "] found.");
						}
					} else thDef.setMainCounterType(NLSUtilities.toUpperCase(tmpStr).trim());
				}

				/***** warning/error field values do not need any validation *******/

				// warning and error values
				thDef.setWarningValue(rs.getDouble("PETD_WARNING"));
				// getDouble returns 0 for SQL NULL, so wasNull is what tells an empty limit from a
				// real zero; empty limits become NaN.
				if (rs.wasNull() == true) {

					prop.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Warning value of the threshold is empty.");
					thDef.setWarningValue(Double.NaN);
				}
				thDef.setErrorValue(rs.getDouble("PETD_ERROR"));
				if (rs.wasNull() == true) {

					prop.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Error value of the threshold is empty.");
					thDef.setErrorValue(Double.NaN);
				}

				// operator field
				tmpStr = rs.getString("PETD_OPERATOR");
				if (tmpStr == null | "".equals(tmpStr)) {

					acceptDef = false;
					prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, "Thresholddefinition OPERATOR field is invalid.");
				} else {

					tmpStr = NLSUtilities.toUpperCase(tmpStr).trim();
					thDef.setOperator(tmpStr);
				}

				// category/subcategory field
				tmpStr = rs.getString("PETD_CATEGORY");
				// Optional text columns default to an empty string and never reject the row.
				tmpStr = (tmpStr == null ? "" : tmpStr.trim());
				thDef.setCategory(tmpStr);
				tmpStr = rs.getString("PETD_SUBCATEGORY");
				tmpStr = (tmpStr == null ? "" : tmpStr.trim());
				thDef.setSubCategory(tmpStr);

				// counter label field
				tmpStr = rs.getString("PETD_COUNTERLABEL");
				tmpStr = (tmpStr == null ? "" : tmpStr.trim());
				thDef.setCounterLabel(tmpStr);

				// criteria field
				tmpStr = rs.getString("PETD_CRITERIA");
				if (tmpStr == null | "".equals(tmpStr)) {

					acceptDef = false;
					prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, "Threshold definition CRITERIA field is invalid.");
				} else if (prop.isSQLBasedSnapshots()) {

					// In SQL mode only these three criteria are allowed; any other name, such as
					// 'PER COMMIT', rejects the row here, before validation runs.
					if ("BY TOTAL".equalsIgnoreCase(tmpStr) || "PER MINUTE".equalsIgnoreCase(tmpStr) ||
							"PER SECOND".equalsIgnoreCase(tmpStr)) {

						tmpStr = NLSUtilities.toUpperCase(tmpStr).trim();
						thDef.setCriteriaName(tmpStr);
					} else {

						acceptDef = false;
						prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, "Threshold definition criteria '" + tmpStr + "' is invalid for SQL based " +
								"snapshot mode.");
					}
				} else {

					tmpStr = NLSUtilities.toUpperCase(tmpStr).trim();
					thDef.setCriteriaName(tmpStr);
				}

				// creation TS field
				Timestamp tmpTs = rs.getTimestamp("PETD_CREATIONTS");
				// Both timestamps are required, so a NULL column in either one rejects the row.
				if (tmpTs != null && "".equals(tmpTs) == false) thDef.setCreationTimestamp(tmpTs);
				else {

					acceptDef = false;
					prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, "Threshold definition PETD_CREATIONTS field is invalid.");
				}
				tmpTs = rs.getTimestamp("PETD_MODIFICATIONTS");
				if (tmpTs != null && "".equals(tmpTs) == false) thDef.setModificationTimestamp(tmpTs);
				else {

					acceptDef = false;
					prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, "Threshold definition PETD_MODIFICATIONTS field is invalid.");
				}

				// sensitivity threshold field
				tmpInt = rs.getInt("PETD_VIOLATIONS_THRESHOLD");
				// As with the ID, a NULL or non-positive violation count rejects the row.
				if (tmpInt <= 0) {

					acceptDef = false;
					prop.writeToLog(CLASS_LOG_HEADER, 1, 1109, 0, "PETD_VIOLATIONS_THRESHOLD value is invalid.");
				} else thDef.setSensitivityThreshold(tmpInt);

				// do validation process

				// if definition is not valid, set flag
				if (acceptDef) {

					// Validation runs only on rows that passed the column checks, and its result
					// replaces returnResult; processValidateDefinition logs the reason itself.
					returnResult = processValidateDefinition(thDef);
					acceptDef = !returnResult.isError();
				}

				// if all OK, define details and criterias for the definition
				if (acceptDef) {

					thDef.DEFINE_DETAILS_AND_CRITERIAS_FOR_DEFINITION();
				}

				// if all OK, read qualifiers
				if (acceptDef) {

					// Reading qualifiers is the last gate; an error here drops the definition just
					// as a failed column check does.
					returnResult = thDef.processReadQualifiers();
					acceptDef = !returnResult.isError();
				}

				// if all OK, add the definition to the list
				if (acceptDef) {

					definitionsFound.add(thDef);

					// debug message
					prop.writeToLog(CLASS_LOG_HEADER, 2, "<!> Threshold definition [" + thDef.getThresholdDefinitionID() + "], " +
							"creation TS [" + getCreationTimestamp() + "], " +
							"modification TS [" + getModificationTimestamp() + "] " +
							"under (" + getThresholdSetID() + ") '" + getThresholdSetName() +
							"' threshold set with counter field=[" + thDef.getMainCounterName() + "], " +
							"column=[" + prop.getMetaDataContainer().getColumnName(thDef.getMainCounterName()) + "], " +
							"table=[" + prop.getMetaDataContainer().getTableName(thDef.getMainCounterName()) + "] found.");
				} 
				// if not accepted, write a log message
				else {

					prop.writeToLog(CLASS_LOG_HEADER, 2, "Threshold definition has been rejected.");
				}
			}

			// check if any definition has been accepted
			if (definitionsFound.size() == 0) {

				// This is reported even when every row was read without database errors but all of
				// them were rejected.
				returnResult.setErrorCode(PEXPResult.CODE_NO_THRESHOLD_DEFINITIONS);
				returnResult.setErrorMessage("No threshold definitions found for (" + getThresholdSetID() + ") '" + getThresholdSetName()
						+ "' threshold set.");
				prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
			} else {

				// debug message - retrieve was successful
				prop.writeToLog(CLASS_LOG_HEADER, 3, definitionsFound.size() + " definition(s) accepted.");

				returnResult.setErrorCode(PEXPResult.CODE_OK);
			}
		} catch (Exception e) {

			returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
			returnResult.setErrorMessage(new StringBuilder().append("Error retrieving threshold definitions for (").append(getThresholdSetID()).append(") '")
					.append(getThresholdSetName()).append("' threshold set : ").append(e).toString());
			prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
		}

		// close the ResultSet, Statement, PreparedStatement objects
		try {
			// The four closes are kept separate so one failure does not stop the others.
			// counterTypeRs may already be closed by the per-row close, and JDBC treats a second
			// close as a no-op.
			if (rs != null) rs.close();
		} catch (Exception e) {

			prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
					new StringBuilder().append("Error closing rs in module Set.retrieveDefinitions : ").append(e).toString());
		}
		try {
			if (counterTypeRs != null) counterTypeRs.close();
		} catch (Exception e) {

			prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0, new StringBuilder().append("Error closing counterTypeRs in module Set.retrieveDefinitions : ")
					.append(e).toString());
		}
		try {
			if (stmt != null) stmt.close();
		} catch (Exception e) {

			prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0,
					new StringBuilder().append("Error closing stmt in module Set.retrieveDefinitions : ").append(e).toString());
		}
		try {
			if (counterTypeStmt != null) counterTypeStmt.close();
		} catch (Exception e) {

			prop.writeToLog(CLASS_LOG_HEADER, 1, 1001, 0, new StringBuilder().append("Error closing counterTypeStmt in module Set.retrieveDefinitions : ")
					.append(e).toString());
		}

		return returnResult;
	}
	
	/********************* constructor ***********************/
	
	PEXPSet(PEXPProperties properties) {

		// A new set starts unscheduled, with no store, no email text and no definitions;
		// processRetrievePexpDefs must fill definitionsFound before logic() is called.
		prop = properties;
		
		// set the 'to be executed' to false
		setToBeExecuted(false);

		// initialize the body of the message
		emailBody = null;

		store = null;
	}
	
	String getThresholdSetDescription() {
		return thresholdSetDescription;
	}

	boolean isThresholdSetGlobal() {
		return thresholdSetGlobal;
	}
	
	int getThresholdSetID() {
		return thresholdSetID;
	}

	String getThresholdSetName() {
		return thresholdSetName;
	}

	boolean isThresholdSetPublic() {
		return thresholdSetPublic;
	}

	/************************* PROCEDURAL functions implementing the business logic  ***********************************/

	// implements the main set logic
	PEXPResult logic() {
		// Each step runs only while returnResult holds no error, so a failed snapshot-store call
		// skips log collection, definition logic, mail and log closing. Snapshot mode runs the
		// store call, derived recalculation, open-log collection, each definition's logic, mail,
		// then closes the leftover logs; in SQL mode the first two steps become a single timestamp
		// query.
		PEXPResult returnResult = new PEXPResult();
		PEXPDefinition thDef = null;

		// first of all, write a separator to the log, so it is more readable
		prop.writeToLog(CLASS_LOG_HEADER, 2, "separator");

		try {

			prop.writeToLog(CLASS_LOG_HEADER, 3, "Processing logic for (" + getThresholdSetID() + ") '" + getThresholdSetName() + "' threshold set...");

			// if we are in snapshot mode, the Snapshot Store must be called
			if (prop.isSQLBasedSnapshots() == false) returnResult = processCallSnapshotStore();
			// in SQL mode the exceptions are those of the latest in-flight collection
			else setSnapshotTS(getLatestCollectionTS());

            // if we are in snapshot mode, recalculate all the derived
            if (!returnResult.isError() &&
            	prop.isSQLBasedSnapshots() == false)
            	returnResult = processRecalculateDerived();

            // collect open logs for the Set
			if (!returnResult.isError()) returnResult = processCollectOpenLogs();

			// The email text is cleared before the definitions run, so only text appended during
			// this pass is mailed.
			if (!returnResult.isError()) {

				// re-initialize email body first
				emailBody = null;
				
				// process definition logic for all threshold definitions
				int defsCounter = definitionsFound.size();
				// definitionsFound must already be filled; if it is null, the NullPointerException
				// lands in the outer catch as CODE_ERROR.
				for (int i = 0; i < defsCounter; i++) {

					thDef = definitionsFound.get(i);

					// No result from thDef.logic() is checked, so one definition's outcome does
					// not stop the rest.
					thDef.logic();
				}

				// send email, if the notification ID is valid
				if (getNotificationID() > 0 && getEmailBody() != null) {

					// At most one mail goes out per pass, carrying all the appended text, and only
					// when notificationID is positive and something was appended.
					MailServer mailServer = new MailServer(prop.getInstanceData(), prop.getCon());
					mailServer.sendMailMessage(getNotificationID(), getEmailBody());
					mailServer = null;
				}
			}

			// if all OK, close remaining open logs
			if (!returnResult.isError()) returnResult = processCloseRemainingOpenLogs();

			// Disposal sits outside the returnResult checks, so it also runs after a failed step,
			// though not after an exception that reaches the outer catch. Throwable is caught so
			// that a disposal failure never replaces the returned result.
			if (prop.isSQLBasedSnapshots() == false) {

				try {

					// dispose the snapshot store
					prop.writeToLog(CLASS_LOG_HEADER, 5, "Disposing the 'store' and the 'root table'...");

					// Clearing the root table and the store ends their life for this pass; the
					// next pass's processCallSnapshotStore creates new ones.
					rootThresholdSetCounterTable = null;
					if (store != null) store.dispose();
					store = null;
				} catch (Throwable e) {

					prop.writeToLog(CLASS_LOG_HEADER, 1100, 0, 1, e.toString());
				}
			}

			prop.writeToLog(CLASS_LOG_HEADER, 3, "Logic for (" + getThresholdSetID() + ") '" + getThresholdSetName() + "' threshold set finished.");
		} catch (Exception e) {

			returnResult.setErrorCode(PEXPResult.CODE_ERROR);
			returnResult.setErrorMessage(new StringBuilder().append("Exception occurred in module Set.processLogic for (")
					.append(getThresholdSetID()).append(" '").append(getThresholdSetName()).append("' threshold set : ").append(e).toString());
			prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
		}

		return returnResult;
	}

	void setThresholdSetDescription(String thresholdSetDescription) {
		this.thresholdSetDescription = thresholdSetDescription;
	}

	void setThresholdSetGlobal(boolean thresholdSetGlobal) {
		this.thresholdSetGlobal = thresholdSetGlobal;
	}

	void setThresholdSetID(int thresholdSetID) {
		this.thresholdSetID = thresholdSetID;
	}

	void setThresholdSetName(String thresholdSetName) {
		this.thresholdSetName = thresholdSetName;
	}

	void setThresholdSetPublic(boolean thresholdSetPublic) {
		this.thresholdSetPublic = thresholdSetPublic;
	}

	// the time of the latest in-flight collection (INFLIGHT_HISTORYTOC, aggregation level 1), or null before the first
	private Timestamp getLatestCollectionTS() throws Exception {
		// MAX over level-1 rows returns one row whose value is NULL when no such rows exist, so
		// the result is null until the first collection, and logic() then goes on with a null
		// snapshotTS. The statement is closed in finally, and any exception propagates to
		// logic()'s catch.
		PreparedStatement stmt = prop.getCon().prepareStatement("SELECT MAX(COLLECTION_TIMESTAMP) FROM " + prop.getSchemaName()
				+ ".INFLIGHT_HISTORYTOC WHERE AGGREGATION_LEVEL = ?");
		try {
			stmt.setInt(1, 1);
			ResultSet rs = stmt.executeQuery();
			return rs.next() ? rs.getTimestamp(1) : null;
		} finally {
			stmt.close();
		}
	}

	// this method calls the snapshot store for the set, parses all the definitions for the set
	// to create the field list for the snapshot store parameter
	private PEXPResult processCallSnapshotStore() {

		// Builds the SnapshotStore field list from every definition's field names plus the derived
		// fields named in derivedfields.xml. It then receives the root counter table and takes its
		// latest timestamp as snapshotTS. Any failure, including an invalid or empty store,
		// becomes error code 1102, which stops the rest of logic().
		PEXPResult returnResult = new PEXPResult();
		FieldList fieldList = null;
		ArrayList<String> fieldNames = null;

		try {

			// rebuild field list
			fieldList = new FieldList();

			// initialize the field names
			fieldNames = new ArrayList<String>();

			// debug message
			prop.writeToLog(CLASS_LOG_HEADER, 4, "Retrieving counters, details and qualifiers for SnapshotStore under (" + getThresholdSetID()
					+ ") '" + getThresholdSetName() + "' threshold set...");

			PEXPDefinition thDef = null;
			int defsCounter = definitionsFound.size();

			// add the main counters/details/qualifiers etc
			for (int i = 0; i < defsCounter; i++) {

				thDef = definitionsFound.get(i);
				// Each definition's names are appended to the shared fieldList in definition
				// order.
				fieldNames = thDef.processGatherFieldNames(false);

				int fieldsCounter = fieldNames.size();
				for (int j = 0; j < fieldsCounter; j++) 
					fieldList.add(fieldNames.get(j));
			}

			// initialize the derived fields
			prop.writeToLog(CLASS_LOG_HEADER, 4, "Getting derived field names from xml...");
			// The XML is parsed here and again in processRecalculateDerived, so each snapshot-mode
			// pass reads the file twice.
			returnResult = processGetXMLDocument();

			if (!returnResult.isError()) {

				Document doc = (Document) returnResult.getReturnResult();

				prop.writeToLog(CLASS_LOG_HEADER, 4, "Preparing function engine with " + "InstanceData [" + prop.getInstanceData() + 
						"], DocumentElement [" + doc.getDocumentElement() + "]...");
				FunctionEngine fe = new FunctionEngine(prop.getInstanceData(), doc.getDocumentElement());

				// The derived fields are computed against the same old metadata container that is
				// later passed to SnapshotStore.
				FieldList derivedFieldList = fe.createFieldList(prop.getMetaDataContainer().getOldMetaInfoContainer());
				prop.writeToLog(CLASS_LOG_HEADER, 4, "Derived field names retrieved: " + derivedFieldList.toString());
				fieldList.addFrom(derivedFieldList);
				prop.writeToLog(CLASS_LOG_HEADER, 4, "Result field names: " + fieldList.toString());
			}

			// call the snapshot store valuetable
			if (!returnResult.isError()) {

				prop.writeToLog(CLASS_LOG_HEADER, 3, "Preparing snapshot store with " + "MetaInfoContainer [" + prop.getMetaDataContainer().getOldMetaInfoContainer() + 
						"], FieldList [" + fieldList + "], Qualifiers [null], " + "Nodes [ALLNODES]...");
				store = new SnapshotStore(prop.getMetaDataContainer().getOldMetaInfoContainer(), fieldList, null, "ALLNODES");
				store.setHistoryOnlyModeEnabled(true);

				// the absolute root table, received in delta mode (4)
				prop.writeToLog(CLASS_LOG_HEADER, 5, "Receiving delta root counter table with " + "Connection [" + prop.getCon() + 
						"], Mode [" + 4 + "]...");
				rootThresholdSetCounterTable = store.receive(prop.getCon(), 4);

				// test for null
				if (rootThresholdSetCounterTable == null) {

					throw (new Exception("Empty root counter table returned."));
				}

				// debug message
				prop.writeToLog(CLASS_LOG_HEADER, 3, "Delta table received, size [" + rootThresholdSetCounterTable.size() + "], "
						+ "main data category [" + store.getMainDataCategory() + "], Snapshot Store is valid [" + store.isValid() + "].");

				// error handling
				if (store.isValid() == false) {

					// These checks run in order: invalid store, empty table, missing timestamp.
					// The catch turns each one into error 1102, so the pass ends without
					// evaluating definitions.
					throw (new Exception("Snapshot Store is invalid."));
				} else if (rootThresholdSetCounterTable.size() <= 0) {

					throw (new Exception("Empty root table retrieved, waiting for the next collection interval."));
				} else if (rootThresholdSetCounterTable.getLatestTimestamp() == null) {

					throw (new Exception("Empty timestamp returned from SnapshotStore."));
				}

				// if all OK, set the timestamp
				else {

					setSnapshotTS(rootThresholdSetCounterTable.getLatestTimestamp());
					prop.writeToLog(CLASS_LOG_HEADER, 3, "Timestamp returned from SnapshotStore = [" + getSnapshotTS() + "].");

					// debug message
					prop.writeToLog(CLASS_LOG_HEADER, 3, "Snapshot store called successfully. TS accepted = " + getSnapshotTS() + ".");
				}
			}
		} catch (Exception e) {

			returnResult.setErrorCode(1102);
			// Only e.getMessage() is kept, so an exception without a message is reported as
			// 'null'.
			returnResult.setErrorMessage(new StringBuilder().append("Error calling snapshot store : ") .append(e.getMessage()).toString());
			prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
		}

		return returnResult;
	}

	int getThresholdMultiplier() {
		return thresholdMultiplier;
	}

	void setThresholdMultiplier(int thresholdMultiplier) {
		this.thresholdMultiplier = thresholdMultiplier;
	}

	GregorianCalendar getExecuted() {
		return executed;
	}

	void setExecuted(GregorianCalendar executed) {
		this.executed = executed;
	}

	/**
	 * Removes logID from openLogsFound, so that processCloseRemainingOpenLogs leaves that log
	 * open. Example: with open logs [12, 15], remainUnchangedLog(15) leaves [12], and only log 12
	 * is closed at the end of the pass. An ID not in the list changes nothing, and a call before
	 * processCollectOpenLogs has ever run is caught and logged.
	 */
	void remainUnchangedLog(int logID) {
		try {

			if (openLogsFound.size() > 0) {

				// Boxing to Integer selects ArrayList.remove(Object); passing the int would remove
				// by index instead.
				Integer id = new Integer(logID);
				if (openLogsFound.contains(id)) {

					prop.writeToLog(CLASS_LOG_HEADER, 4, "Log ID [" + logID + "] remains unchanged.");

					// if log id has been found in open logs list, remove it from there
					openLogsFound.remove(id);
				}
			}
		} catch (Exception e) {

			prop.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0, "Error processign ID in module " + 
					"Set.remainUnchangedLog : " + e);
		}
	}

	Timestamp getSnapshotTS() {
		return snapshotTS;
	}

	private void setSnapshotTS(Timestamp snapshotTS) {
		this.snapshotTS = snapshotTS;
	}

	Time getStartTime() {
		return startTime;
	}

	Time getStopTime() {
		return stopTime;
	}

	Timestamp getCreationTimestamp() {
		return creationTimestamp;
	}

	Timestamp getModificationTimestamp() {
		return modificationTimestamp;
	}
	
	void setStartTime(Time startTime) {
		this.startTime = startTime;
	}

	void setStopTime(Time stopTime) {
		this.stopTime = stopTime;
	}

	void setCreationTimestamp(Timestamp ts) {
		this.creationTimestamp = ts;
	}
	
	void setModificationTimestamp(Timestamp ts) {
		this.modificationTimestamp = ts;
	}

	boolean isToBeExecuted() {
		return toBeExecuted;
	}

	boolean isUpdatedInTable() {
		return updatedInTable;
	}

	void setToBeExecuted(boolean toBeExecuted) {
		this.toBeExecuted = toBeExecuted;
	}

	void setUpdatedInTable(boolean wasUpdated) {
		this.updatedInTable = wasUpdated;
	}

	String getThresholdSetOwner() {
		return thresholdSetOwner;
	}

	void setThresholdSetOwner(String thresholdSetOwner) {
		this.thresholdSetOwner = thresholdSetOwner;
	}

	private int getNotificationID() {
		return notificationID;
	}
	
	void setNotificationID(int notificationID) {
		this.notificationID = notificationID;
	}

	// returns null if nothing has been appended to the email body
	private String getEmailBody() {
		return emailBody == null ? null : emailBody.toString();
	}

	/**
	 * The buffer is created lazily, so getEmailBody stays null, and no mail is sent, until the
	 * first append. Pieces are joined without separators.
	 */
	void appendToEmailBody(String emailText) {
		if (emailBody == null) {
			
			emailBody = new StringBuffer(50);
		}
		
		emailBody.append(emailText);
	}

	boolean isUserExitThresholdSetFlag() {
		return userExitThresholdSetFlag;
	}

	void setUserExitThresholdSetFlag(boolean b) {
		
		userExitThresholdSetFlag = b;
	}
	
	// this method calls other DOM-related methods to process derived functions
    private PEXPResult processRecalculateDerived() {
    	
        // Runs the document's cluster functions over rootThresholdSetCounterTable, so
        // processCallSnapshotStore must have filled that table earlier in the same pass. A parse
        // failure is returned as is; an exception from the engine becomes CODE_ERROR with a null
        // return value.
        PEXPResult returnResult = new PEXPResult();

        try {

        	prop.writeToLog(CLASS_LOG_HEADER, 4, "Recalculating derived fields...");

            // process the derived fields
            returnResult = processGetXMLDocument();

            // if all OK and doc is founds
            if (!returnResult.isError()) {

                Document doc = (Document) returnResult.getReturnResult();

                // process the document element
                prop.writeToLog(CLASS_LOG_HEADER, 5, "Calling FunctionEngine with " +
    					"InstanceData [" + prop.getInstanceData() + "], DocumentElement [" + doc.getDocumentElement() + "]...");
    			FunctionEngine fe = new FunctionEngine(prop.getInstanceData(), doc.getDocumentElement());

                // calculate the cluster functions on the root table
            	prop.writeToLog(CLASS_LOG_HEADER, 5, "Calculating cluster functions with " +
                		"RootCounterTable [" + rootThresholdSetCounterTable + "]...");
                fe.calculateClusterFunctionsFor(rootThresholdSetCounterTable);
            }

            prop.writeToLog(CLASS_LOG_HEADER, 5, "Recalculating finished.");
        } catch (Exception e) {

            // error condition detected: clear the returnResult and set the error information
            returnResult.setErrorCode(PEXPResult.CODE_ERROR);
            returnResult.setReturnResult(null);
            returnResult.setErrorMessage(new StringBuilder().append("Exception in module Set.processRecalculateDerived for (")
            		.append(getThresholdSetID()).append(") threshold set : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        return returnResult;
    }

    // this parses the derived fields xml file into a DOM document
    private PEXPResult processGetXMLDocument() {
    	
        // Returns the parsed Document as the result's return value, or CODE_ERROR with a null
        // value; external entities and the external DTD are not loaded.
        PEXPResult returnResult = new PEXPResult();

        try {

            // log the entry
        	prop.writeToLog(CLASS_LOG_HEADER, 4, "Processing the 'derivedfields.xml' file...");

            // read the derived fields XML file, without resolving external entities
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // setFeature throws for a feature the parser does not support; the catch then fails
            // the whole parse step, with no fallback.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder db;

            // parse the XML file.
            db = dbf.newDocumentBuilder();
            Document doc = db.parse("derivedfields.xml");

            returnResult.setReturnResult(doc);

            prop.writeToLog(CLASS_LOG_HEADER, 5, "Processing XML finished.");
        } catch (Exception e) {

            // error condition detected: clear the returnResult and set the error information
            returnResult.setErrorCode(PEXPResult.CODE_ERROR);
            returnResult.setReturnResult(null);
            returnResult.setErrorMessage(new StringBuilder().append("Exception in module Set.processGetXMLDocument for (")
            		.append(getThresholdSetID()).append(") threshold set : ").append(e).toString());
            prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
        }

        return returnResult;
    }
    
    PEXPResult findDefinitionByID(PEXPDefinition defPassed) {
    	// Searches definitionsFound by ID alone and ignores every other field of defPassed. The
    	// first match is returned with CODE_OK; when no ID matches, the result keeps code 1004 and
    	// no return value is set.
    	PEXPResult returnResult = new PEXPResult();
    	returnResult.setErrorCode(1004);
    	
    	try {
    		
        	PEXPDefinition thDef = null;
        	int defsCounted = definitionsFound.size();
        	for (int i = 0; i < defsCounted; i++) {
        		thDef = definitionsFound.get(i);

        		if (thDef.getThresholdDefinitionID() == defPassed.getThresholdDefinitionID()) {
        			returnResult.setErrorCode(PEXPResult.CODE_OK);
        			returnResult.setReturnResult(thDef);
        			break;
        		}
        	}
    	} catch (Exception e ) {
    		
    		returnResult.setErrorCode(PEXPResult.CODE_ERROR);
    		returnResult.setErrorMessage("Exception occurred in module Set.findDefinitionByID : " + e);
    		
    		prop.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
    	}
    	
    	return returnResult;
    }
}
