/*
 * Keeps the exception log rows in PE_EXCPLOG, and their identifying detail rows in
 * PE_EXCPLOGDETAIL, for one threshold definition within its parent threshold set.
 * processReadCurrentExceptionLog looks for the single open row (null PEL_STOPTS) that matches the
 * set, the main counter and the ID details, and caches its ID, violation count, values and
 * timestamps in fields. processUpdateExceptionLog and processUpdateCloseExceptionLog then rewrite
 * that row by the cached ID, using the cached max/min value and timestamp as the previous extreme.
 * processInsertExceptionLog first trims the log through processMaintainLogSize, then inserts a
 * fresh open row plus its detail rows and keeps the generated ID. Each process method reports
 * failure through a returned PEXPResult instead of throwing, and closes its own JDBC objects.
 */
package com.ibm.db2pm.server.pexp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Object of this class maintains (Insert/Update) exception log
 */
final class PEXPLog
{
	/**
	 * Tag passed to every writeToLog call and embedded in each error message, so log lines can be
	 * traced to this class.
	 */
	final static String CLASS_LOG_HEADER = "PEXPLog";

	/**
	 * Source of the comparable value, operator, thresholds, counter names, ID details and parent
	 * set (snapshot timestamp, set ID, owner) for every statement built here.
	 */
	PEXPDefinition definition = null;
	private PEXPProperties prop = null;

	/**
	 * Set true only when the latest read found exactly one open row; the read resets it to false
	 * at its start and again on any failure.
	 */
	private boolean exceptionLogExist = false;
	/**
	 * PEL_ID of the row targeted by both update statements; filled by a successful read or by
	 * insert with the generated ID.
	 */
	private int exceptionLogID = 1000;
	private double exceptionLogCurrentValue	= 0;
	/**
	 * Previous extreme from the open row, compared against processCheckMaxMin's result to decide
	 * whether the max/min timestamp moves.
	 */
	private double exceptionLogMaxMinValue	= 0;
	private Timestamp exceptionLogCurrentTS = null;
	/**
	 * Timestamp of the previous extreme; reused unchanged by the updates when the extreme does not
	 * change, so it must have been read first.
	 */
	private Timestamp exceptionLogMaxMinTS	= null;
	/**
	 * Violations in sequence as read from PEL_ACTUAL_VIOLATIONS; the update writes this value plus
	 * one and does not change the field itself.
	 */
	private int currentViolations = 1;

	/**
	 * Simple setter
	 * @param logCurrentValue
	 */
	private void setExceptionLogCurrentValue(double logCurrentValue)
	{
		this.exceptionLogCurrentValue = logCurrentValue;
	}

	/**
	 * Simple setter
	 * @param exceptionLogID
	 */
	private void setExceptionLogID(int exceptionLogID)
	{
		this.exceptionLogID = exceptionLogID;
	}

	/**
	 * Simple setter
	 * @param curViolations
	 */
	private void setCurrentViolations(int curViolations) {
		this.currentViolations = curViolations;
	}

	/**
	 * Simple setter
	 * @param exceptionLogTS
	 */
	private void setExceptionLogCurrentTS(Timestamp exceptionLogTS) {
		this.exceptionLogCurrentTS = exceptionLogTS;
	}

	/**
	 * Only getter
	 */
	private double getExceptionLogCurrentValue()
	{
		return this.exceptionLogCurrentValue;
	}


	/**
	 * Parameterized constructor
	 * @param thDef
	 * @param prop
	 */
	PEXPLog(PEXPDefinition thDef, PEXPProperties prop)
	{
		// No database work happens here; the cached fields keep their initial values until a read
		// or insert runs.
		this.definition = thDef;
		this.prop		= prop;
	}

	/**
	 * Updates currently opened exception log
	 */
	PEXPResult processUpdateExceptionLog()
	{
		// A fresh PEXPResult is returned unchanged on success; only the catch block sets an error
		// code on it.
		PEXPResult returnResult = new PEXPResult();
		PreparedStatement stmt	= null;
		ResultSet rs 			= null;
		String sql				= null;
		// Collects the bound values only for the level-5 trace line; it has no effect on the
		// statement.
		StringBuffer s			= new StringBuffer(5);
		double tmpDouble		= 0;
		Timestamp tmpTS			= null;
		Timestamp currentTS		= null;

		try
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 2,
					"Updating PEXP log for ("						+
					this.definition.getThresholdDefinitionID()		+
					") definition under ("							+
					this.definition.parentSet.getThresholdSetID()	+
					") threshold set...");

			// The row is chosen by PEL_ID alone, so processReadCurrentExceptionLog or
			// processInsertExceptionLog must have set exceptionLogID for the intended row.
			sql = "UPDATE "				+
				  this.prop.getSchemaName() + "." + "PE_EXCPLOG"	+
				  " SET "														+
				  "PEL_CURRENTVALUE = ?, "										+
				  "PEL_MAXMINVALUE = ?, "										+
				  "PEL_STOPVALUE = ?, "											+
				  "PEL_CURRENTTS = ?, "											+
				  "PEL_MAXMINTS = ?, "											+
				  "PEL_STOPTS = ?, "											+
				  "PEL_ACTUAL_VIOLATIONS = ?"									+
				  " WHERE ("													+
				  "PEL_ID = ?)";

			stmt = this.prop.getCon().prepareStatement(sql);
			// Placeholder index; each ++counter must follow the column order of the SET list, then
			// the WHERE parameter last.
			int counter = 0;

			// ---------- CURRENT VALUE --------
			stmt.setDouble(++counter, this.definition.getComparableValue());
			s.append(this.definition.getComparableValue() + ", ");

			// ----------- MAX/MIN VALUE ------------
			boolean maxMinChanged = false;

			// processCheckMaxMin gets the new value, the stored extreme and the operator and
			// returns the extreme to keep. Example: stored 80, new 95; if 95 comes back it differs
			// from 80, so maxMinChanged is set and the max/min timestamp moves to this snapshot.
			tmpDouble = this.prop.processCheckMaxMin(this.definition.getComparableValue(),
													 getExceptionLogMaxMinValue(),
													 this.definition.getOperator());
			if(tmpDouble != getExceptionLogMaxMinValue())
			{
				maxMinChanged = true;
			}
			stmt.setDouble(++counter, tmpDouble);
			s.append(tmpDouble + ", ");

			// ------------ STOP VALUE -----------------
			stmt.setNull(++counter, Types.DOUBLE);
			// The stop value stays null because this update keeps the row open.
			s.append("null ");

			// ------ CURRENT TS --------
			currentTS = this.definition.parentSet.getSnapshotTS();
			stmt.setTimestamp(++counter, currentTS);
			s.append(currentTS.toString() + ", ");

			// ------- MAX/MIN TS ---------
			if(maxMinChanged)
			{
				tmpTS = currentTS;
			}
			else
			{
				// Keeps the earlier extreme's timestamp as read from the row; a null value here
				// also fails at toString and yields an error result.
				tmpTS = getExceptionLogMaxMinTS();
			}
			stmt.setTimestamp(++counter, tmpTS);
			s.append(tmpTS.toString() + ", ");

			// -------- STOP TS ----------
			stmt.setTimestamp(++counter, null);
			s.append("null, ");

			// ---------- VIOLATIONS IN SEQUENCE ---------
			stmt.setInt(++counter, getCurrentViolations()+1);
			s.append((getCurrentViolations()+1) + ", ");

			stmt.setInt(++counter, getExceptionLogID());
			s.append(getExceptionLogID());

			this.prop.writeToLog(CLASS_LOG_HEADER, 5,
					"Executing statement '" + sql + "' with parameters '"	+
					s.toString() + "'...");

			// The affected-row count is not checked, so an ID with no matching row still reports
			// success.
			stmt.executeUpdate();

			this.prop.writeToLog(CLASS_LOG_HEADER, 2,
					"Exception log for ("									+
					this.definition.getThresholdDefinitionID()				+
					") under ("												+
                    this.definition.parentSet.getThresholdSetID()   		+
					") threshold set is updated successfully, this was the [" + (getCurrentViolations()+1)	+ "] violation.");
		}
		catch(Exception e)
		{
			// Any exception, including SQL errors and null timestamps, becomes
			// CODE_ERROR_INSERTING_LOG_ENTRY with a message and a level-1 log entry.
			returnResult.setErrorCode(PEXPResult.CODE_ERROR_INSERTING_LOG_ENTRY);
			returnResult.setErrorMessage("Exception occurred communicating with " +
								 "PE_EXCEPTIONLOG"						+
								 " table in module "					+
								 CLASS_LOG_HEADER + ".updateExceptionLog : " +
								 e);
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
					 	  		 returnResult.getErrorCode(),
								 0,
								 returnResult.getErrorMessage());
		}

		// Cleanup runs on both paths; a close failure is only logged with code 1001 and does not
		// alter the returned result.
		try
		{
			if(rs != null)
			{
				rs.close();
			}

			if(stmt != null)
			{
				stmt.close();
			}
		}
		catch(Exception e)
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
						  		 1001,
						  		 0,
						  		 "Error closing JDBC objects in module "	+
						  		 CLASS_LOG_HEADER							+
						  		 ".updateExceptionLog for "					+
						 	  	 this.definition.getThresholdDefinitionID()	+
						 	  	 " threshold definition : " + e);
		}

		return returnResult;
	}

	/**
	 * Changes currently opened exception state to closed
	 *
	 * @return Result of operation (PEXPResult)
	 */
	PEXPResult processUpdateCloseExceptionLog()
	{
		PEXPResult returnResult = new PEXPResult();
		PreparedStatement stmt	= null;
		ResultSet rs 			= null;
		String sql				= null;
		StringBuffer s			= new StringBuffer(5);
		double tmpDouble		= 0;
		Timestamp tmpTS 		= null;
		Timestamp currentTS 	= null;

		try
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 2,
					"Updating and closing PEXP log for ("			+
					this.definition.getThresholdDefinitionID()		+
					") definition under ("							+
                    this.definition.parentSet.getThresholdSetID()	+
					") threshold set...");

			// Same row and max/min handling as the plain update, but this one also fills the stop
			// value, stop timestamp and stop reason; the violation count is not written.
			sql = "UPDATE "	+ this.prop.getSchemaName() + "." + "PE_EXCPLOG" +
				  " SET "											+
				  "PEL_CURRENTVALUE = ?, "							+
				  "PEL_MAXMINVALUE = ?, "							+
				  "PEL_STOPVALUE = ?, "								+
				  "PEL_CURRENTTS = ?, "								+
				  "PEL_MAXMINTS = ?, "								+
				  "PEL_STOPTS = ?, "								+
				  "PEL_STOPREASON = ?"								+
				  " WHERE ("										+
				  "PEL_ID = ?)";

			stmt = this.prop.getCon().prepareStatement(sql);
			int counter = 0;

			// ---------- CURRENT VALUE --------
			stmt.setDouble(++counter, this.definition.getComparableValue());
			s.append(this.definition.getComparableValue() + ", ");

			// ----------- MAX/MIN VALUE ------------
			boolean maxMinChanged = false;

			tmpDouble = this.prop.processCheckMaxMin(this.definition.getComparableValue(),
													 getExceptionLogMaxMinValue(),
													 this.definition.getOperator());
			if(tmpDouble != getExceptionLogMaxMinValue())
			{
				maxMinChanged = true;
			}
			stmt.setDouble(++counter, tmpDouble);
			s.append(tmpDouble + ", ");

			// ------------ STOP VALUE -----------------
			stmt.setDouble(++counter, this.definition.getComparableValue());
			s.append(this.definition.getComparableValue() + ", ");

			// One snapshot timestamp is shared by current, max/min (when changed) and stop, so all
			// three match on close.
			currentTS = this.definition.parentSet.getSnapshotTS();

			// ------ CURRENT TS --------
			stmt.setTimestamp(++counter, currentTS);
			s.append(currentTS.toString() + ", ");

			// ------- MAX/MIN TS ---------
			if(maxMinChanged)
			{
				tmpTS = currentTS;
			}
			else
			{
				tmpTS = getExceptionLogMaxMinTS();
			}
			stmt.setTimestamp(++counter, tmpTS);
			s.append(tmpTS.toString() + ", ");

			// -------- STOP TS ----------
			stmt.setTimestamp(++counter, currentTS);
			s.append(currentTS.toString() + ", ");

			// ---------- STOP REASON (when automatically) -----------
			stmt.setString(++counter, "FINISH");
			s.append("FINISH, ");

			stmt.setInt(++counter, getExceptionLogID());
			s.append(getExceptionLogID());

			this.prop.writeToLog(CLASS_LOG_HEADER, 5,
					"Executing statement '" + sql + "' with parameters '"	+
					s.toString() + "'...");

			stmt.executeUpdate();

			this.prop.writeToLog(CLASS_LOG_HEADER, 2,
					"Exception log for ("									+
					this.definition.getThresholdDefinitionID()				+
					") under ("												+
                    this.definition.parentSet.getThresholdSetID()   		+
					") threshold set is updated and closed successfully.");

		}
		catch(Exception e)
		{
			returnResult.setErrorCode(PEXPResult.CODE_ERROR_INSERTING_LOG_ENTRY);
			returnResult.setErrorMessage("Exception occurred communicating with " +
									     "PE_EXCEPTIONLOG"						+
									     " table in module "					+
									  	 CLASS_LOG_HEADER + ".updateCloseExceptionLog : " +
									  	 e);
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
					 	  		 returnResult.getErrorCode(),
								 0,
								 returnResult.getErrorMessage());
		}

		// Closes the statement; a close failure is logged with code 1001 and leaves the result as
		// it was.
		try
		{
			if(rs != null)
			{
				rs.close();
			}

			if(stmt != null)
			{
				stmt.close();
			}
		}
		catch(Exception e)
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
						  		 1001,
						  		 0,
						  		 "Error closing JDBC objects in module "	+
						  		 CLASS_LOG_HEADER							+
						  		 ".updateCloseExceptionLog for "			+
						 	  	 this.definition.getThresholdDefinitionID()	+
						 	  	 " threshold definition : " + e);
		}

		return  returnResult;
	}

	/**
	 * Read currently opened exception log record from PEXP log for specified exception
	 *
	 * @return Result of operation (PEXPResult)
	 */
	PEXPResult processReadCurrentExceptionLog()
	{
		PEXPResult returnResult	= new PEXPResult();
		PEXPDetail detail 		= null;

		PreparedStatement stmt	= null;
		ResultSet rs 			= null;

		StringBuffer sql 		= null;
		StringBuffer parameters = new StringBuffer(10);
		// Reset before the query, so an empty result or a failure leaves no stale "exists" state
		// from an earlier call.
		setExceptionLogExist(false);

		try
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 2,
					"Reading PEXP log for ("						+
					this.definition.getThresholdDefinitionID()		+
					") under ("										+
					this.definition.parentSet.getThresholdSetID()	+
					") threshold set..");

			// The WHERE clause opens a parenthesis here that is closed only after the optional
			// detail subqueries are appended.
			sql = new StringBuffer("SELECT " +
					"PEL_ID"									+ ", "	+
					"PEL_CURRENTVALUE"							+ ", "	+
					"PEL_MAXMINVALUE"							+ ", "	+
					"PEL_CURRENTTS"								+ ", "	+
					"PEL_MAXMINTS"								+ ", "	+
					"PEL_ACTUAL_VIOLATIONS"						+
										  " FROM "				+
					this.prop.getSchemaName() + "." + "PE_EXCPLOG"	 	      	+
				    " WHERE ("													 		+
				    "PEL_PETS_ID = ?"													+
				    " AND PEL_PETD_COUNTERNAME = ?"										+
				    " AND PEL_STOPTS IS NULL");

			// This loop and the binding loop below must skip the same non-ID details. Example: two
			// ID details add two subqueries, giving 2 + 4 = 6 placeholders that the binding must
			// fill in the same order.
			int detailsCounter = this.definition.detailsFound.size();

			for(int i=0; i<detailsCounter; i++)
			{
				detail = this.definition.detailsFound.get(i);
				if(detail.isIdDetail())
				{
					// Each ID detail narrows the match to rows having a detail row with that
					// counter name and value.
					sql.append(" AND PEL_ID IN (SELECT PELD_PEL_ID" +
					 		   " FROM " + this.prop.getSchemaName() + "." + "PE_EXCPLOGDETAIL" +
					 		   " WHERE PELD_COUNTER = ? AND " +
					 		   "PELD_VALUE = ?)");
				}
			}
			sql.append(")");
			int counter = 0;

			stmt = this.prop.getCon().prepareStatement(sql.toString());

			// The first two placeholders are always the set ID and the main counter name, before
			// any detail pairs.
			counter++;
			stmt.setInt(counter, this.definition.parentSet.getThresholdSetID());
			parameters.append(this.definition.parentSet.getThresholdSetID());

			counter++;
			stmt.setString(counter, this.definition.getMainCounterName());
			parameters.append(", " + this.definition.getMainCounterName());
			String tmpStr = null;

			for(int i=0; i<detailsCounter; i++)
			{
				detail = this.definition.detailsFound.get(i);
				if(detail.isIdDetail())
				{
					counter++;
					stmt.setString(counter, detail.getDetailCounterName());
					parameters.append(", " + detail.getDetailCounterName());
					if(detail.getDetailValue() != null)
					{
						tmpStr = detail.getDetailValue().toString();
					}
					else
					{
						// A null detail value is bound as "EMPTY", the same text insert stores for
						// null details, so such rows can still be matched.
						tmpStr = "EMPTY";
					}
					counter++;
					stmt.setString(counter, tmpStr);
					parameters.append(", " + tmpStr);
				}
			}

			this.prop.writeToLog(CLASS_LOG_HEADER, 5,
					"Executing statement '"	+
                    sql.toString()			+
                    "',");

			this.prop.writeToLog(CLASS_LOG_HEADER, 5,
					"with parameters '"     +
					parameters.toString()	+
					"'...");

			rs = stmt.executeQuery();

			int rowsCounter = 0;
			// Every returned row overwrites the cached fields, so with several rows the last one
			// wins; that case is turned into an error below.
			while(rs.next())
			{
				rowsCounter++;
				setExceptionLogID(rs.getInt("PEL_ID"));
				setCurrentViolations(rs.getInt("PEL_ACTUAL_VIOLATIONS"));
				setExceptionLogCurrentValue(rs.getDouble("PEL_CURRENTVALUE"));
				setExceptionLogMaxMinValue(rs.getDouble("PEL_MAXMINVALUE"));
				setExceptionLogCurrentTS(rs.getTimestamp("PEL_CURRENTTS"));
				setExceptionLogMaxMinTS(rs.getTimestamp("PEL_MAXMINTS"));
			}

			// Closes the JDBC objects before the row count is judged; the second cleanup after the
			// catch closes them again, which JDBC treats as having no effect.
			try
			{
				if(rs != null)
				{
					rs.close();
				}
				if(stmt != null)
				{
					stmt.close();
				}
			}
			catch(Exception e)
			{
				this.prop.writeToLog(CLASS_LOG_HEADER, 1,
											 1001,
											 0,
											 "Step 1, error closing JDBC objects in module "	+
											 CLASS_LOG_HEADER 									+
                                             ".readExceptionLog for "							+
				                		  	 this.definition.getThresholdDefinitionID() 		+
				                		  	 " threshold definition : " 						+
				                		  	 e.getMessage());
			}

			// Exactly one open row is the only case that marks the log as existing. A null
			// PEL_CURRENTTS would make toString throw here, sending control to the catch with the
			// flag false.
			if(rowsCounter == 1)
			{
				this.prop.writeToLog(CLASS_LOG_HEADER, 2,
                        "'OPEN' exception entry found. [ID="											+
                        getExceptionLogID()                                                        		+
                        "], [current value="   													        +
                        getExceptionLogCurrentValue()                                                 	+
                        "], [violations in sequence=" 											        +
                        getCurrentViolations()                                                     		+
                        "], [current TS="                                                              	+
                        getExceptionLogCurrentTS().toString()                                          	+
                        "]."																			);
				setExceptionLogExist(true);
			}
			else if(rowsCounter == 0)
			{
				this.prop.writeToLog(CLASS_LOG_HEADER, 2,
                        "No 'OPEN' entries found in PEXP log for '"									+
						this.definition.getMainCounterName()										 	+
						"' counter in "																	+
						this.definition.getThresholdDefinitionID()										+
						" threshold definition.");

				setExceptionLogExist(false);
			}
			else
			{
				// Two or more open rows for one definition are reported as an error through the
				// catch below, with code 1107.
				throw new Exception("More then one 'OPEN' entries found in PEXP log for '"	+
									this.definition.getMainCounterName()					+
									"' counter in "											+
									this.definition.getThresholdDefinitionID()				+
									" threshold definition.");
			}
		}
		catch(Exception e)
		{
			// The cached fields may already hold values from the rows just read, but the flag
			// still marks the log as not existing.
			setExceptionLogExist(false);
			returnResult.setErrorCode(1107);
			returnResult.setErrorMessage("Exception occurred communicating with " +
								  "PE_EXCEPTIONLOG"									  +
								  " table in module "								  +
								  CLASS_LOG_HEADER                                    +
								  ".processReadCurrentExceptionLog : " + e);
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
							     returnResult.getErrorCode(),
							     0,
							     returnResult.getErrorMessage());
		}

		try
		{
			if(rs != null)
			{
				rs.close();
			}
			if(stmt != null)
			{
				stmt.close();
			}
		}
		catch(Exception e)
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
									 	 	 	1001,
									 	 	 	0,
									 	 	 	"Step 2, error closing JDBC objects in module " 																		  +
									 	 	 	CLASS_LOG_HEADER 																														  +
                                               	".processReadCurrentExceptionLog for "																	                  +
						    					this.definition.getThresholdDefinitionID() 		  				                                      +
							   					" threshold definition : " + e);
		}

		return returnResult;
	}

	/**
	 * Inserts new entry into PEXPStorage for specified exception (PEXPDefinition)
	 *
	 * @return Result of operation (PEXPResult)
	 */
	PEXPResult processInsertExceptionLog()
	{
		PEXPResult returnResult = new PEXPResult();
		PreparedStatement stmt = null;

		String sql				= null;
		StringBuffer s 			= new StringBuffer(5);
		String tmpStr 			= null;
		Timestamp currentTS 	= null;
		int id 					= 0;

		// Trimming runs before any insert; if it reports an error, nothing is inserted and that
		// result is returned as is.
		returnResult = processMaintainLogSize();
		if(returnResult.isError())
		{
			return returnResult;
		}

		try
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 2,
					"Inserting PEXP exception in log for '"		+
					this.definition.getMainCounterName()	    +
					"' counter in ("							+
					this.definition.getThresholdDefinitionID()	+
					") under ("									+
                    this.definition.parentSet.getThresholdSetID()	+
					") threshold set..");

			// returnResult is replaced by the ID generation result, whose return value is an
			// Integer. If it reports an error, neither insert runs and that error result is what
			// the method returns.
			returnResult = this.prop.processGenerateID();
			if(!returnResult.isError())
			{
				id = ((Integer)returnResult.getReturnResult()).intValue();

				sql = "INSERT INTO " +
					  this.prop.getSchemaName() + "." + "PE_EXCPLOG" 				+
					  " ("												  	  	    +
					  "PEL_ID, PEL_PETS_ID, PEL_LEVEL, PEL_STARTVALUE, "			+
					  "PEL_CURRENTVALUE, PEL_MAXMINVALUE, "							+
					  "PEL_PETD_WARNINGVALUE, PEL_PETD_ERRORVALUE, "				+
					  "PEL_PETD_COUNTERNAME, PEL_PETS_GLOBAL, "						+
					  "PEL_CURRENTTS, PEL_STARTTS, PEL_MAXMINTS, "					+
					  "PEL_STOPTS, PEL_STOPVALUE, PEL_OWNER, PEL_CRITERIA, "		+
					  "PEL_OPERATOR, PEL_INTERVAL, PEL_VIOLATIONS_THRESHOLD, PEL_ACTUAL_VIOLATIONS" +
					  ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				stmt = this.prop.getCon().prepareStatement(sql);
				int counter = 0;

				// --------- ID --------
				counter++;
				stmt.setInt(counter, id);
				s.append(id + ", ");

				// --------- THRESHOLD ID ------------
				counter++;
				stmt.setInt(counter, this.definition.parentSet.getThresholdSetID());
				s.append(this.definition.parentSet.getThresholdSetID() + ", ");

				// ----------- PEL_LEVEL (CATEGORY) ---------------
				if(this.prop.getMetaDataContainer().isCIMTable(this.definition.getMainCounterName()))
				{
					tmpStr = this.prop.getMetaDataContainer().getTableName(this.definition.getMainCounterName());
				}
				else
				{
					tmpStr = this.prop.getMetaDataContainer().getCategoryName(this.definition.getMainCounterName());
				}

				if(tmpStr == null)
				{
					tmpStr = "";
				}
				else
				{
					tmpStr = tmpStr.trim();
				}

				counter++;
				stmt.setString(counter, tmpStr);
				s.append(tmpStr + ", ");

				// ----------- STARTVALUE ---------
				counter++;
				// The start, current and max/min values all take the first observed value, so the
				// new row's extreme begins at its starting point.
				stmt.setDouble(counter, this.definition.getComparableValue());
				s.append(this.definition.getComparableValue() + ", ");

				// ----------- CURRENTVALUE --------------
				counter++;
				stmt.setDouble(counter, this.definition.getComparableValue());
				s.append(this.definition.getComparableValue() + ", ");

				// ----------- MAXMINVALUE -----------------
				counter++;
				stmt.setDouble(counter, this.definition.getComparableValue());
				s.append(this.definition.getComparableValue() + ", ");

				// ------------ WARNINGVALUE -----------
				counter++;
				stmt.setDouble(counter, this.definition.getWarningValue());
				s.append(this.definition.getWarningValue() + ", ");

				// ------------- ERRORVALUE -------------
				counter++;
				stmt.setDouble(counter, this.definition.getErrorValue());
				s.append(this.definition.getErrorValue() + ", ");

				// --------------- COUNTERNAME -----------
				counter++;
				stmt.setString(counter, this.definition.getMainCounterName());
				s.append(this.definition.getMainCounterName() + ", ");

				// ------------ GLOBAL --------------------
				counter++;
				stmt.setString(counter, this.definition.parentSet.isThresholdSetGlobal() ? "Y" : "N");
				s.append((this.definition.parentSet.isThresholdSetGlobal() ? "Y" : "N") + ", ");

				// Current, start and max/min timestamps all take the snapshot timestamp; a null
				// value fails at toString and ends in the catch.
				currentTS = this.definition.parentSet.getSnapshotTS();

				// ---------- CURRENTTS ---------------
				counter++;
				stmt.setTimestamp(counter, currentTS);
				s.append(currentTS.toString() + ", ");

				// ---------- STARTTS -------------
				counter++;
				stmt.setTimestamp(counter, currentTS);
				s.append(currentTS.toString() + ", ");

				// ------------- MAXMINTS -------------
				counter++;
				stmt.setTimestamp(counter, currentTS);
				s.append(currentTS.toString() + ", ");

				// ------------ STOPTS --------------
				counter++;
				// Null stop timestamp and stop value make this an open row that the read will
				// find.
				stmt.setNull(counter, Types.TIMESTAMP);
				s.append("null, ");

				// ------------- STOPVALUE --------------
				counter++;
				stmt.setNull(counter, Types.DOUBLE);
				s.append("null, ");

				// ------------- OWNER -----------------
				counter++;
				stmt.setString(counter, this.definition.parentSet.getThresholdSetOwner());
				s.append(this.definition.parentSet.getThresholdSetOwner() + ", ");

				// ------------- CRITERIA -----------
				counter++;
				stmt.setString(counter, this.definition.getCriteriaName());
				s.append(this.definition.getCriteriaName() + ", ");

				// ------------- OPERATOR -----------------
				counter++;
				stmt.setString(counter, this.definition.getOperator());
				s.append(this.definition.getOperator() + ", ");

				// -------------- INTERVAL --------------------
				int interval = this.prop.getCollectionInterval() * this.definition.parentSet.getThresholdMultiplier();
				counter++;
				stmt.setInt(counter, interval);
				s.append(interval + ", ");

				// -------------- VIOLATIONS THRESHOLD ---------------
				counter++;
				stmt.setInt(counter, this.definition.getSensitivityThreshold());
				s.append(this.definition.getSensitivityThreshold() + ", ");

				// -------------- ACTUAL VIOLATIONS ---------------
				counter++;
				// The sequence starts at one violation; later updates write the read count plus
				// one.
				stmt.setInt(counter, 1);
				s.append("1.");

				this.prop.writeToLog(CLASS_LOG_HEADER, 5,
						"Executing statement '" + sql + "', ");

				this.prop.writeToLog(CLASS_LOG_HEADER, 5,
						"with parameters [" + s.toString() + "]...");

				stmt.executeUpdate();
			}

			// DETAILS INSERT
			try
			{
				// The insert statement is closed here because the stmt variable is reused for the
				// detail statement.
				if(stmt != null)
				{
					stmt.close();
				}
			}
			catch(Exception e)
			{
				this.prop.writeToLog(CLASS_LOG_HEADER, 1,
						 		 1001,
						 		 0,
						 		 "Step 1, error closing JDBC objects in module "	+
						 		 CLASS_LOG_HEADER 									+
						 		 ".insertExceptionLog for "							+
						 	 	 this.definition.getThresholdDefinitionID() 	    +
						 	 	 " threshold definition : " 						+
						 	 	 e.getMessage());
			}

			// Detail rows are written only after a successful ID generation and only when the
			// definition has details.
			if(!returnResult.isError())
			{
				int detailCounter = this.definition.detailsFound.size();

				if(detailCounter > 0)
				{
					sql = "INSERT INTO " +
						  this.prop.getSchemaName() + "." + "PE_EXCPLOGDETAIL"	+
						  " (PELD_PEL_ID, PELD_COUNTER, PELD_VALUE) " +
						  "VALUES (?,?,?)";

					this.prop.writeToLog(CLASS_LOG_HEADER, 5,
							"Preparing statement '" + sql + "'...");

					// One prepared statement serves every detail row; its three parameters are
					// rebound on each pass.
					stmt = this.prop.getCon().prepareStatement(sql);
					PEXPDetail detail = null;

					for(int i=0; i<detailCounter; i++)
					{
						s = new StringBuffer(5);
						detail = this.definition.detailsFound.get(i);
						if(detail.getDetailValue() == null)
						{
							// Replaces a null value on the definition's own detail object, so
							// later reads bind the same "EMPTY" text.
							detail.setDetailValue("EMPTY");
						}
						int counter = 0;
						counter++;
						// --------- PEL ID ---------------
						stmt.setInt(counter, id);
						s.append(id);

						counter++;
						// ---------- COUNTER -------------
						stmt.setString(counter, detail.getDetailCounterName());
						s.append(", " + detail.getDetailCounterName());

						// --------- VALUE -----------------
						counter++;
						stmt.setString(counter, detail.getDetailValue().toString());
						s.append(", " + detail.getDetailValue().toString());

						this.prop.writeToLog(CLASS_LOG_HEADER, 5,
								"Inserting exception detail with '" + s.toString() + "' parameters...");

						// A failing detail insert is logged and skipped; the main row and the
						// remaining details stay, and the result is not marked as an error.
						try
						{
							stmt.executeUpdate();
						}
						catch(Exception ed)
						{
							this.prop.writeToLog(CLASS_LOG_HEADER, 1,
									"Error inserting exception detail : " + ed);
						}
					}
				}
			}
			// The generated ID is kept so later update and close calls target this row;
			// exceptionLogExist is not changed here.
			setExceptionLogID(id);
			this.prop.writeToLog(CLASS_LOG_HEADER, 5,
							"Generated [" + id + "] exception id is set.");
		}
		catch(Exception e)
		{
			// Any exception during the insert or the detail preparation becomes
			// CODE_ERROR_INSERTING_LOG_ENTRY with a level-1 log entry.
			returnResult.setErrorCode(PEXPResult.CODE_ERROR_INSERTING_LOG_ENTRY);
			returnResult.setErrorMessage("Exception occurred inserting exception log entry in module " +
								  CLASS_LOG_HEADER + ".insertException : " + e);
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
							     returnResult.getErrorCode(),
							     0,
							     returnResult.getErrorMessage());
		}

		try
		{
			// Closes the detail statement, or the already closed insert statement when no detail
			// statement was prepared.
			if(stmt != null)
			{
				stmt.close();
			}
		}
		catch(Exception e)
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
									  1001,
									  0,
									  "Step 2, error closing JDBC objects in module "	+
									  CLASS_LOG_HEADER 									+
									  ".insertExceptionLog for "						+
				                	  this.definition.getThresholdDefinitionID() 			+
				                	  " threshold definition : " 							+
				                	  e.getMessage());
		}

		return returnResult;
	}

	/**
	 * Maintains size of PEXP log
	 *
	 * @return Result of operation (PEXPResult)
	 */
	private PEXPResult processMaintainLogSize()
	{
		PEXPResult returnResult = new PEXPResult();
		Statement normalStmt	= null;
		ResultSet rs			= null;

		String sql 				= null;

		try
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 4,
					"Checking PEXP log size and maintaining '" +
					this.prop.getLogSize()			 		   +
					"' entries...");

			// Only rows of threshold sets with PETS_OPMFLAG='N' count toward the limit; rows of
			// other sets are neither counted nor deleted.
			sql = "SELECT COUNT(*) FROM "								+
				  this.prop.getSchemaName() + '.' + "PE_EXCPLOG" +
			      " WHERE PEL_PETS_ID IN (SELECT PETS_ID" +
			      " FROM " + this.prop.getSchemaName() + '.' + "PE_THRESHOLDSET" +
			      " WHERE PETS_OPMFLAG='N')";

			normalStmt = this.prop.getCon().createStatement();
			this.prop.writeToLog(CLASS_LOG_HEADER, 5,
					"Executing statement '" + sql + "'...");
			rs = normalStmt.executeQuery(sql);
			// Stays 0 if the count query returns no row.
			int exceptionRowsFound = 0;
			if(rs.next())
			{
				exceptionRowsFound = rs.getInt(1);
			}

			this.prop.writeToLog(CLASS_LOG_HEADER, 4,
					"Current PEXP log size is ["   	   +
					exceptionRowsFound			  	   +
				    "], maximum allowed ["  	       +
				    this.prop.getLogSize()             +
				    "].");

			try
			{
				if(rs != null)
				{
					rs.close();
				}
				if(normalStmt != null)
				{
					normalStmt.close();
				}
			}
			catch(Exception e)
			{
				this.prop.writeToLog(CLASS_LOG_HEADER, 1,
							 1001,
				             						0,
				             						"Step 1, error closing JDBC objects " 	+
				             						"in module " 							+
				             						CLASS_LOG_HEADER 						+
				             						".maintainLogSize for "				 	+
				             						this.definition.getThresholdDefinitionID()	+
				             						" threshold definition : " 			 	+
				             						e.getMessage());
			}

			// Room is made for the row about to be inserted. Example: limit 1000 and 1000 rows
			// give 1000 - 1000 + 1 = 1 row to delete; 1250 rows give 251, but one call deletes at
			// most 200.
			if(exceptionRowsFound >= this.prop.getLogSize())
			{
				int rowsToDelete = (exceptionRowsFound - this.prop.getLogSize() + 1);

				this.prop.writeToLog(CLASS_LOG_HEADER, 4,
						"[" + rowsToDelete  + "] exception(s) to delete found, " +
								"deleting [" 					  +
								(rowsToDelete > 200 ? 200 : rowsToDelete) +
								"] oldest closed exception(s)...");

				// Only closed rows (non-null PEL_STOPTS) are deleted, oldest stop timestamp first,
				// so open rows are never removed and the count can remain above the limit.
				sql = "DELETE FROM " + this.prop.getSchemaName() + '.' + "PE_EXCPLOG" +
					  " WHERE PEL_ID IN (SELECT PEL_ID" +
				      			  " FROM " + this.prop.getSchemaName() + '.' + "PE_EXCPLOG" +
				      			  " WHERE PEL_STOPTS IS NOT NULL" +
				      			  " AND PEL_PETS_ID IN (SELECT PETS_ID" +
								  " FROM " + this.prop.getSchemaName() + '.' + "PE_THRESHOLDSET" +
								  " WHERE PETS_OPMFLAG='N')" +
								  " ORDER BY " +
								  "PEL_STOPTS" +
								  " FETCH FIRST " + (rowsToDelete > 200 ? 200 : rowsToDelete) + " ROWS ONLY)";

				normalStmt = this.prop.getCon().createStatement();

				this.prop.writeToLog(CLASS_LOG_HEADER, 5,
						"Executing statement '" + sql + "'...");

				// deletedRows can be lower than requested when fewer closed rows exist.
				int deletedRows = normalStmt.executeUpdate(sql);

				this.prop.writeToLog(CLASS_LOG_HEADER, 4,
						"[" + deletedRows + "] exception log(s) deleted.");

				try
				{
					if(normalStmt != null)
					{
						normalStmt.close();
					}
				}
				catch(Exception e)
				{
					this.prop.writeToLog(CLASS_LOG_HEADER, 1,
							1001,
							0,
							"Step 2, error closing JDBC objects " +
							"in module " +
							CLASS_LOG_HEADER  +
							".maintainLogSize for "				  +
							this.definition.getThresholdDefinitionID() +
							" threshold definition : " 			  +
							e.getMessage());
				}
			}
		}
		catch(Exception e)
		{
			// A failure in counting or deleting is reported with the insert error code, which
			// makes processInsertExceptionLog skip its insert.
			returnResult.setErrorCode(PEXPResult.CODE_ERROR_INSERTING_LOG_ENTRY);
			returnResult.setErrorMessage("Exception occurred communicating with " +
					"PE_EXCPNLOG"										  +
					" table in module "									  +
					CLASS_LOG_HEADER + ".maintainLogSize : " + e);
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(),
					0,
					returnResult.getErrorMessage());
		}

		// normalStmt now refers to the delete statement if one ran; objects already closed in step
		// 1 are closed again without effect.
		try
		{
			if(rs != null)
			{
				rs.close();
			}
			if(normalStmt != null)
			{
				normalStmt.close();
			}
		}
		catch(Exception e)
		{
			this.prop.writeToLog(CLASS_LOG_HEADER, 1,
						 1001,
						 0,
						 "Error closing JDBC objects in module "			+
						 CLASS_LOG_HEADER                                   +
	                	 ".maintainLogSize for "							+
			      	  	 this.definition.getThresholdDefinitionID() 	  	+
			      	  	 " threshold definition : " 						+
			      	  	 e);
		}

		return returnResult;
	}

	/**
	 * Simple getter
	 */
	private Timestamp getExceptionLogCurrentTS()
	{
		return this.exceptionLogCurrentTS;
	}

	/**
	 * Simple getter
	 */
	int getExceptionLogID()
	{
		// Meaningful only after a read found a row or an insert generated an ID; before that it
		// returns the initial 1000.
		return this.exceptionLogID;
	}

	/**
	 * Simple getter
	 */
	int getCurrentViolations() {
		return this.currentViolations;
	}

	/**
	 * Simple getter
	 */
	boolean isExceptionLogExist()
	{
		// True only when the most recent read found exactly one open row; insert does not set it.
		return this.exceptionLogExist;
	}

	/**
	 * Simple setter
	 * @param exceptionLogExist
	 */
	private void setExceptionLogExist(boolean exceptionLogExist)
	{
		this.exceptionLogExist = exceptionLogExist;
	}

	/**
	 * Simple getter
	 */
	private double getExceptionLogMaxMinValue()
	{
		return this.exceptionLogMaxMinValue;
	}

	/**
	 * Simple setter
	 * @param maxMinValue
	 */
	private void setExceptionLogMaxMinValue(double maxMinValue)
	{
		this.exceptionLogMaxMinValue = maxMinValue;
	}

	/**
	 * Simple getter
	 */
	private Timestamp getExceptionLogMaxMinTS()
	{
		return this.exceptionLogMaxMinTS;
	}

	/**
	 * Simple setter
	 * @param exceptionLogMaxMinTS
	 */
	private void setExceptionLogMaxMinTS(Timestamp exceptionLogMaxMinTS)
	{
		this.exceptionLogMaxMinTS = exceptionLogMaxMinTS;
	}
}
