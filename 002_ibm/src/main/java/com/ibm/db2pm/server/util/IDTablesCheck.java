package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Brings ID generator tables in line with their dependent tables. For each ID table it takes the
 * largest value found in the listed columns and makes sure the table holds one ID row at least
 * that large. All state is static and shared by every caller. executeCheck rebuilds
 * ID_TABLE_MATRIX in place, and the connection must first be stored through establishConnection.
 */
public final class IDTablesCheck {

	// Class static variables and constants declaration
	
	private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                							"5724-F89\n" +
                							"5724-F90\n" +
                							"5655-J49\n" +
                							"5655-J50\n" +
                							"5697-H82\n" +
                							"\n" +
                							"(C) Copyright IBM Corp. 1985, 2009.\n" ;

	
	/**
     * Tables definition with foreign keys
     */
	public static List ID_TABLE_MATRIX = new ArrayList(5);	
	
	/**
     * Static connection to database, set through establishConnection.
     */
	private static Connection connection = null;
	
	
	/**
     * Static trace level for IDTablesCheck methods associated with SPTraceRouter
     */
	private static int traceLevel = 5;
	
	/**
     * Static return codes during class execution
     */
	public static final int ERROR_CODE_OK						= -100;
	/**
	 * Codes run from -100 (ERROR_CODE_OK) down to -107. None is zero, so callers must compare with
	 * these constants, not with 0.
	 */
	public static final int ERROR_CODE_WRONG_CONNECTION_PASSED	= -101;
	public static final int ERROR_CODE_CONNECTION_NOT_DEFINED	= -102;
	public static final int ERROR_CODE_WRONG_TABLE_NAME_PARAMETER= -103;
	public static final int ERROR_CODE_TABLE_NAME_INCORRECT		= -104;
	public static final int ERROR_CODE_HARDCODED_DATA_INCORRECT	= -105;
	public static final int ERROR_CODE_ACCESSING_TABLE			= -106;
	public static final int ERROR_CODE_INCORRECT_PARAMETER		= -107;
	
	/**
     * Line length for log messages
     */
	private static final int LOG_MESSAGE_LINE_LENGTH = 255;
			
	// Class variables and constants declaration
	
	/**
     * Name of the ID column in the ID tables
     */
	private static final String FIELD_NAME_ID = "ID";
	
	/**
	 * Component name passed with every SPTraceRouter call from this class.
	 */
	private static final String CLASS_HEADER = "IDTablesCheck";
	
	// Class methods declarations
	
	/**
	 * This class procedure is responsible for defining 
	 * matrix of tables with foreign keys. This definition is made 
	 * without querying database itself and it is hardcoded.
	 * From the very beginning table name should be in upper case.
	 *
	 */
	private static void defineTablesMatrix(DBE_Instances instance) {
		
		// Creating matrix of ID tables
		ID_TABLE_MATRIX.clear();
		
		// Master tables are processed on global level across all instances
		
		// ************* Adding MASTERID table to matrix ******************
		boolean global = (instance == null);
		// A null instance selects the global pass, which covers only the MASTERID group under the
		// DB2PM schema. Any other instance gets the four groups under its own schema.
		if ( global ) {
			String schema = "DB2PM";
			
			List dti = new ArrayList(10);
			// Element 0 of every group is the ID table name as a String. testIDTable casts it to
			// String and casts every later element to String[].
			dti.add(new StringBuilder(schema + ".MASTERID").toString());	
			
			// Adding to dti structure the following:	
			// Table name, Primary key, Foreign key(s)
			dti.add(new String[]{schema + ".INSTANCES"		, "I_INSTANCE_ID" });
			// After the table name, every column in the array, primary or foreign key alike, feeds
			// the same MAX. An array needs at least the table name and one column.
			dti.add(new String[]{schema + ".DATABASES"		, "D_DB_ID" });
			ID_TABLE_MATRIX.add(dti);
		}
		
		// Alert and history tables are processed on instance level
		else {
			
			// The schema is joined unquoted into the SQL text, as are the table and column names.
			String schema = instance.getI_schema_db2pm();
			
			// ************* Adding CONTROLID table to matrix ******************
			
			List dtc = new ArrayList(10);
			dtc.add(new StringBuilder(schema + ".CONTROLID").toString()); 
			
			// Table name, Primary key, Foreign key(s)
			dtc.add(new String[]{schema + ".REPORTBLOCK"	, "RB_ID","RB_RL_ID" });
			dtc.add(new String[]{schema + ".REPORTCONF"		, "RC_ID","RC_RL_ID" });
			dtc.add(new String[]{schema + ".REPORTFIELD"	, "RF_ID","RF_RB_ID" });
			// REPORTFIELD and REPORTFILTER share the RF_ prefix. Each MAX runs against its own
			// table, so the names do not clash.
			dtc.add(new String[]{schema + ".REPORTFILTER"	, "RF_ID","RF_RC_ID" });
			dtc.add(new String[]{schema + ".REPORTLAYOUT"	, "RL_ID" });
			dtc.add(new String[]{schema + ".REPORTSORT"		, "RS_ID","RS_RC_ID" });
			ID_TABLE_MATRIX.add(dtc);
			
			
			// ************* Adding ONLINEID table to matrix ******************
			
			List dto = new ArrayList(5);
			dto.add(new StringBuilder(schema + ".ONLINEID").toString()); 
			
			// Table name, Primary key, Foreign key(s)
			dto.add(new String[]{schema + ".EV_DEADLOCK"		, "DL_ID" });
			dto.add(new String[]{schema + ".EV_DLCONN"			, "DC_ID" });
			dto.add(new String[]{schema + ".EVENTLOG"			, "EL_ID" });
			dto.add(new String[]{schema + ".PE_THRESHOLDSET"	, "PETS_ID" });
			dto.add(new String[]{schema + ".PE_THRESHOLDDEF"	, "PETD_ID","PETD_PETS_ID" });
			dto.add(new String[]{schema + ".PE_QUALIFIER"		, "PEQ_ID","PEQ_PETD_ID" });
			dto.add(new String[]{schema + ".PE_EXCPLOG"			, "PEL_ID","PEL_PETS_ID" });
			dto.add(new String[]{schema + ".PE_EXCPLOGDETAIL"	, "PELD_PEL_ID" });
			ID_TABLE_MATRIX.add(dto);
			

			// ************* Adding OUTPUTID table to matrix ******************
			
			List dtp = new ArrayList(30);
			dtp.add(new StringBuilder(schema + ".OUTPUTID").toString()); 
			
			// Table name, Primary key, Foreign key(s)
			dtp.add(new String[]{schema + ".BDATASET"		, "DSB_DI_ID" });
			dtp.add(new String[]{schema + ".CDATASET"		, "DSC_DI_ID" });
			dtp.add(new String[]{schema + ".CRDCONF"		, "CRDC_ID","CRDC_S_ID" });
			dtp.add(new String[]{schema + ".CRDCONF_TRACE"	, "CRDCT_ID","CRDCT_CRDC_ID" });
			dtp.add(new String[]{schema + ".DSINDEX"		, "DI_ID","DI_SL_ID" });
			dtp.add(new String[]{schema + ".LOADCONF"		, "LC_ID","LC_S_ID" });
			dtp.add(new String[]{schema + ".LOADLOG"		, "LL_ID","LL_SL_ID","LL_P_ID","LL_PL_ID" });
			dtp.add(new String[]{schema + ".PROCESS"		, "P_ID","P_PG_ID" });
			dtp.add(new String[]{schema + ".PROCESSGROUP"	, "PG_ID" });
			dtp.add(new String[]{schema + ".PROCESSLOG"		, "PL_ID","PL_P_ID" });
			// REPORTCONF also appears under CONTROLID with RC_ID. Here only RC_S_ID counts toward
			// OUTPUTID.
			dtp.add(new String[]{schema + ".REPORTCONF"		, "RC_S_ID" });
			dtp.add(new String[]{schema + ".STEP"			, "S_ID","S_P_ID" });
			dtp.add(new String[]{schema + ".STEPLOG"		, "SL_ID","SL_S_ID","SL_P_ID","SL_PL_ID" });
			ID_TABLE_MATRIX.add(dtp);
			
			
			// ************* Adding PWHID table to matrix ******************
			
			List dth = new ArrayList(5);
			dth.add(new StringBuilder(schema + ".PWHID").toString()); 
			
			// Table name, Primary key, Foreign key(s)
			dth.add(new String[]{schema + ".QRY_GROUP"		, "QG_ID" });
			dth.add(new String[]{schema + ".QRY_QUERY"		, "Q_ID" });
			ID_TABLE_MATRIX.add(dth);

		}
		
		logTraceMessage("ID tables definition has been created.");		
	}
	
	
	/**
	 * This public method for this class will allow external classes 
	 * to get information about the function on hand
	 * 
	 * @return description of this check
	 */
	@Override
	public String toString() {
		return  "IBM Optim Performance Manager Server. ID generation tables consistency check.";
	}
	 
	/**
	 * This public method for this class is responsible for 
	 * execution of the complete logic for checking  ID generator tables. 
	 * Implemented within dynamic SQLs for unknown 
	 * table names.
	 * 
	 * Function returns one of the messages for calling procedure to decide
	 * the reason of failure:
	 * 
	 * 	IDTablesCheck.ERROR_CODE_OK						-- no errors during the check or tables are corrected
	 *	IDTablesCheck.ERROR_CODE_WRONG_CONNECTION_PASSED	-- bad connection passed into class
	 *	IDTablesCheck.ERROR_CODE_HARDCODED_DATA_INCORRECT	-- hardcoded data is damaged
	 *	IDTablesCheck.ERROR_CODE_INCORRECT_PARAMETER		-- incorrect parameters while repairing an ID table
	 *	IDTablesCheck.ERROR_CODE_ACCESSING_TABLE			-- test against table or tables has failed   
	 * 
	 * 
	 * @return execution code
	 */
	public static int executeCheck(DBE_Instances instance) {
		
		int returnResult  = ERROR_CODE_OK;
		
		// ************************* SET UP OF REQUIRED INFORMATION **********************
		
		// Making sure that table definition is correct
		defineTablesMatrix(instance);
		
		// Making sure that connection has been initialised
		
		try {
			// The stored connection is tested again here because it may have died since
			// establishConnection accepted it. The matrix above is rebuilt even when this test
			// fails.
			if (connection == null || !JDBCUtilities.isConnectionAlive(connection)) {
				String message = "Wrong connection passed to "
										      + CLASS_HEADER 
										      + " in module establishConnection.";
				SPTraceRouter.println(CLASS_HEADER, SPTraceRouter.ERROR, message);
				
				returnResult = ERROR_CODE_WRONG_CONNECTION_PASSED;
			}
		} catch (Exception e) {
			String message = "Connection passed to " 
								          + CLASS_HEADER 
								          + " in module executeCheck is invalid.";
			SPTraceRouter.println(CLASS_HEADER, SPTraceRouter.ERROR, message);
			
			returnResult = ERROR_CODE_WRONG_CONNECTION_PASSED;
		}
		
		// ********************************* MAIN EXECUTION ***************************************
		if (returnResult == ERROR_CODE_OK) {
			
			// Making sure that class is completely correct before processing the data
			if(ID_TABLE_MATRIX == null || ID_TABLE_MATRIX.isEmpty()) {
				logErrorMessage("Error initialising ID tables matrix.");
				returnResult = ERROR_CODE_HARDCODED_DATA_INCORRECT;
			} else {
				
				/* performance test */
				long time = System.currentTimeMillis();
				
				// Retrieving quantity of ID generator tables in a loop
				int idTablesCount = ID_TABLE_MATRIX.size();
				logTraceMessage("Process started.");
				logTraceMessage(idTablesCount 
											 + " ID tables found.");
				
				// Getting specific record for ID table with dependent tables
				ArrayList currentIDTableArray = null;
				// Groups are handled in matrix order, and the loop stops at the first non-OK code.
				// Groups repaired before that point are not undone here.
				for(int table = 0; table < idTablesCount; table++) {
					currentIDTableArray = (ArrayList)ID_TABLE_MATRIX.get(table);
				
					returnResult = testIDTable(currentIDTableArray);
					if (returnResult != ERROR_CODE_OK) {
						logTraceMessage("Execution has been stopped due to error state.");
						break;
					}
				}	// for
				/* performance test */
				time = System.currentTimeMillis() - time;
				logTraceMessage("[executeCheck] Duration of ID Table check ms: " + time);
			}	// matrix validation
		}	// returnResult == ERROR_CODE_OK validation
				
		// Returns OK only when every group was checked and repaired without error. Otherwise it
		// returns the first failing code.
		return returnResult;
	}	// method end
	
	/**
	 * This private method for this class is necessary for processing 
	 * of a single ID table. During execution of this module maximum
	 * value will be calculated in all dependent tables and compared
	 * with a value in ID table. Method should be used only within
	 * executeCheck method.
	 * 
	 * Function returns one of execution codes: 
	 * 
	 * 	IDTablesCheck.ERROR_CODE_OK					 	-- no errors during the check or ID table has been corrected
	 *	IDTablesCheck.ERROR_CODE_HARDCODED_DATA_INCORRECT	-- hardcoded data is damaged
	 *	IDTablesCheck.ERROR_CODE_INCORRECT_PARAMETER		-- incorrect parameters while repairing the ID table
	 *	IDTablesCheck.ERROR_CODE_ACCESSING_TABLE		 	-- test against table or tables has failed   
	 * 
	 * 
	 * @return execution code
	 */
	private static int testIDTable(ArrayList idTableArray ) {
		// Works on one matrix group: the ID table name followed by its dependent table arrays.
		int returnResult  = ERROR_CODE_OK;
		// Checking if data is correct
		if(idTableArray == null || idTableArray.isEmpty()) {
			String message = "Data matrix is incorrect or wrong paramener passed in module testIDTable.";
			logErrorMessage(message);
			returnResult = ERROR_CODE_HARDCODED_DATA_INCORRECT;
		} else {
			
			// Preparing required data for procedures
			String idTableName = (String)idTableArray.get(0);
			logTraceMessage("Processing " + idTableName + " table...");
			// Element 0 is the ID table name, so a group with only a name has 0 dependent tables.
			// Its ID row is then checked against a maximum of 0.
			int dependentTablesCount = idTableArray.size() - 1;
					
			// Setting up storage unit for maximum value for all dependent tables involved
			int maximumID = 0;
			
			// Preparing variables for procedure
			StringBuffer sql = null;
			Statement stmt = null;
			ResultSet rs = null;
			
			// Running through table for every dependent table
			String[] currentTableArray = null;
			for(int table = 1; table <= dependentTablesCount; table++) {
				currentTableArray = (String[])idTableArray.get(table);
				
				// Running through data array for every field in table
				if(currentTableArray.length >= 2) {
					
					// Creating SQL
					sql = new StringBuffer("SELECT ");
					
					// Builds one MAX per column. For example, {"S.STEP", "S_ID", "S_P_ID"} becomes
					// "SELECT MAX(S_ID), MAX(S_P_ID) FROM S.STEP".
					for(int i = 1; i < currentTableArray.length; i++) {
						sql.append("MAX(");
						sql.append(currentTableArray[i]);
						sql.append(")");
						if (i < currentTableArray.length -1) sql.append(", ");						
					}
					
					sql.append(" FROM ");
					sql.append(currentTableArray[0]);
				
					try {
	
						// Obtaining maximum value for dependent table
						int newInteger = 0;
						stmt = connection.createStatement();
						rs = stmt.executeQuery(sql.toString());
						SPTraceRouter.println(CLASS_HEADER, SPTraceRouter.COMPLETE, sql.toString());
								
						// An aggregate with no GROUP BY returns one row even for an empty table.
						// There MAX is SQL NULL, and getInt reads NULL as 0.
						if(rs.next()) {
							for(int c = 1; c < currentTableArray.length; c++) {
									// maximumID starts at 0, so negative column values never lower
									// it. The result is never negative and passes the check in
									// repairIDTable.
									newInteger = newInteger = rs.getInt(c);
									// Comparing results with newly obtained value
									maximumID = (maximumID < newInteger) ? newInteger : maximumID;
							}	// Processing fields of one table
							
							// Cleaning variables for reusage after processing a single ID table
							if(rs != null) rs.close();
							if (stmt != null) stmt.close();
							
						} else {
							// Thrown so that a missing row is reported through the same catch as
							// an SQL failure.
							throw new Exception("Could not retrieve maximum values from dependent tables.");
						}
					} catch (Exception e) {
						returnResult = ERROR_CODE_ACCESSING_TABLE;
						closeQuietly(rs, stmt);
						logErrorMessage(new StringBuilder("Error accessing ")
															 		   .append(currentTableArray[0])
															 		   .append(" table in module testIDTable : ")
															 		   .append(e).toString());
						// The first table that cannot be read ends the loop. The remaining
						// dependent tables are skipped.
						break;
					}
					
				} else {
					logErrorMessage("Incorrect table array found " +
							                       "in hardcoded matrix in module testIDTable.");
					// A malformed array does not stop the loop, but the non-OK code still blocks
					// the repair below.
					returnResult = ERROR_CODE_HARDCODED_DATA_INCORRECT;
				}
			}	// Processing dependent tables for single ID table
			
			
			// If no errors during retrieval of maximum value 
			// from dependent tables we can repair our ID table
			if (returnResult == ERROR_CODE_OK) {
				logTraceMessage("Maximum value found for " 
											 + idTableName + " table : " + maximumID);
				// The ID table is touched only when every dependent table was read without error.
				returnResult = repairIDTable(idTableName, maximumID);
			}
			
		}
	    			
		return returnResult;
	}
	
	/**
	 * This private method for this class is necessary for last operation 
	 * with ID table. After testIDTable method has been finished we discover correct 
	 * value that should be in ID tables. Method should be used only within
	 * testIDTable method.
	 * 
	 * Function returns one of execution codes: 
	 * 
	 * 	IDTablesCheck.ERROR_CODE_OK					 	-- no errors during the check or ID table has been corrected
	 *	IDTablesCheck.ERROR_CODE_INCORRECT_PARAMETER	-- parameters are incorrect
	 *	IDTablesCheck.ERROR_CODE_ACCESSING_TABLE		-- test against table or tables has failed 
	 * 
	 * 
	 * @return execution code
	 */
	private static int repairIDTable(String tableName, int maximumValue) {
		// Expects the table name from the matrix and a maximum that is not negative, as produced
		// by testIDTable.
		int returnResult  = ERROR_CODE_OK;		
		
		// Validating all parameters
		if (tableName == null || "".equals(tableName) ||
			maximumValue < 0) {
			
			logErrorMessage("Parameters are incorrect in module repairIDTable.");
			returnResult = ERROR_CODE_INCORRECT_PARAMETER;	
		} else { 
			
			logTraceMessage("Repairing " + tableName + " table with " 
										 + maximumValue + " value...");
			
			// Preparing structures for execution a packet of SQLs
			StringBuffer sql = null;
			Statement stmt = null;
			ResultSet rs = null;
			
			// Retrieving data from ID table to understand what we can do
			int rowsCount = 0;
			// Holds the ID from the last row read. It is used only when exactly one row was found.
			int currentValue = 0;
			
			sql = new StringBuffer("SELECT ");
			sql.append(FIELD_NAME_ID);
			sql.append(" FROM ");
			sql.append(tableName);

			try {
				stmt = connection.createStatement();
				rs = stmt.executeQuery(sql.toString());
				SPTraceRouter.println(CLASS_HEADER, SPTraceRouter.COMPLETE, sql.toString());
					
				// Reviewing of retrieved data
				while (rs.next()) {
					rowsCount++;
					// Reads the column by name, ID, which every ID table must have.
					currentValue = rs.getInt(FIELD_NAME_ID);
				}
				if(rs != null) { 
					rs.close();
					rs = null;
				}
					
			} catch (Exception e) {
				returnResult = ERROR_CODE_ACCESSING_TABLE;
				closeQuietly(rs, stmt);
				logErrorMessage(new StringBuilder("Error retrieving ID data from  ")
															   .append(tableName)
															   .append(" : ")
															   .append(e).toString());
					
				}
			
			// If no exception from retrieval then we can process the received data
			if (returnResult == ERROR_CODE_OK) {
				// With zero rows or with several, the table is rewritten to exactly one row. The
				// check below compares a single value, so the rewrite comes first.
				if (rowsCount != 1) {
					logTraceMessage("Zero or more than one row found in " 
											     + tableName + " table, removing and inserting correct row with " 
									        	 + maximumValue + " value.");
					try {
						
						// Deleting all rows from table to be sure that after all corrections we have only one row in table
						sql = new StringBuffer("DELETE FROM ");
						sql.append(tableName);
						// Reuses the statement from the SELECT above; its result set is already
						// closed. DELETE must run before INSERT, or the table would keep more than
						// one row.
						stmt.executeUpdate(sql.toString());
						SPTraceRouter.println(CLASS_HEADER, SPTraceRouter.COMPLETE, sql.toString());
								
						// Inserting one row with correct value to the table where it was deleted 
						// or where there was 0 rows or more than one row in the table
						sql = new StringBuffer("INSERT INTO ");
						sql.append(tableName);
						sql.append(" (");
						sql.append(FIELD_NAME_ID);
						sql.append(") VALUES (");
						sql.append(maximumValue);
						sql.append(")");
						// Stores the maximum itself, not the maximum plus one. With dependent
						// maxima 17 and 42 the row becomes ID = 42.
						stmt.executeUpdate(sql.toString());
						SPTraceRouter.println(CLASS_HEADER, SPTraceRouter.COMPLETE, sql.toString());
								
								// Logging result in error message
								logErrorMessage( new StringBuilder(tableName)
												 .append(" has been repaired with new ID: ")
												 .append(tableName)
												 .append(".")
												 .append(FIELD_NAME_ID)
												 .append(" = ")
												 .append(maximumValue)
												 .append(" in module repairIDTable.").toString());
								
							 
						if (stmt != null) {
							stmt.close();
							stmt = null;
						}
					} catch (Exception e) {
						returnResult = ERROR_CODE_ACCESSING_TABLE;
						closeQuietly(null, stmt);
						logErrorMessage(new StringBuilder("Error removing and inserting new '")
								 									   .append(maximumValue)
								 									   .append("' value to ")
								 									   .append(tableName)
								 									   .append(".")
								 									   .append(FIELD_NAME_ID)
						 									           .append(" : ")
								 									   .append(e).toString());
					}
							
				} else {
						
						// After calculation we now can compare calculated value and 
						// the value from the database
						closeQuietly(null, stmt);
						stmt = null;
						if(currentValue < maximumValue) {
							
							// The ID is only ever raised. If the stored value is equal to or above
							// the maximum, nothing is written.
							logTraceMessage("Updating row found in " 
										                 + tableName + " table with " 
							                             + maximumValue + " value.");
							
							// Preparing update statement 
							sql = new StringBuffer("UPDATE ");
							// The UPDATE has no WHERE clause, which is correct only because the
							// table was just found to have exactly one row.
							sql.append(" ") ; sql.append(tableName);
							sql.append(" SET ");
							sql.append(FIELD_NAME_ID);
							sql.append("=");
							sql.append(maximumValue);
							
							try {
								stmt = connection.createStatement();
								stmt.executeUpdate(sql.toString());
								SPTraceRouter.println(CLASS_HEADER, SPTraceRouter.COMPLETE, sql.toString());
								
								// Logging result in error message
								logErrorMessage(new StringBuilder(tableName)
																 .append(" has been repaired with new ID: ")
																 .append(tableName)
																 .append(".")
																 .append(FIELD_NAME_ID)
																 .append(" = ")
																 .append(maximumValue)
																 .append(" in module repairIDTable.").toString());
								
							 
								if (stmt != null) {
									stmt.close();
									stmt = null;
								}
							} catch (Exception e) {
								returnResult = ERROR_CODE_ACCESSING_TABLE;
								closeQuietly(null, stmt);
								logErrorMessage(new StringBuilder("Error updating ")
																	    		   .append(tableName)
																	    		   .append(".")
																	    		   .append(FIELD_NAME_ID)
															                       .append(" with '")
															                       .append(maximumValue)
															                       .append("' value : ")
															                       .append(e).toString());
							}
						} else {
							logTraceMessage("No updates are necessary for " 
									                     + tableName + " table.");
							}
					}	// if there only one row in table
			}	// checking if operation with retrieved data completed successfully from the very beginning
		}	// checking if all parameters are correct from very beginning
			
		return returnResult;
	}
		
	/**
	 * This private method for this class used only for implementation
	 * of tracing techniques on error levels of logging. The message
	 * is traced with level 1.
	 *
	 * 
	 * Function returns one of execution codes: 
	 * 		IDTablesCheck.ERROR_CODE_OK						-- everything was ok
	 * 		IDTablesCheck.ERROR_CODE_INCORRECT_PARAMETER	-- message string is incorrect
	 * 
	 * @param message	-- error message string to be printed in trace
	 * @return one of execution codes
	 */
	private static int logErrorMessage(String message) {
		// Traces at level 1. A null or empty message is replaced by a warning naming this method,
		// and INCORRECT_PARAMETER is returned. The callers in this class ignore that return value.
		int returnResult = ERROR_CODE_OK;
		
		if (message == null || "".equals(message)) {
			String warning = "Message string is incorrect" + 
							 " in module logErrorMessage.";
			SPTraceRouter.println(CLASS_HEADER, SPTraceRouter.ERROR, warning);
			returnResult = ERROR_CODE_INCORRECT_PARAMETER; 
		} else {
			logTraceMessage(message, 1);
		}
		
		return returnResult;
	}
	
	/**
	 * This private method for this class used only for tracing information 
	 * with default level of message at level 5. 
	 * 
	 * @param message	-- message string to be printed in trace
	 */
	private static void logTraceMessage(String message) {
		// Level 5 is the detail level used for progress messages. Level 1 is left for errors.
		logTraceMessage(message, 5);
	}	
	
	/**
	 * This private method for this class used only for tracing information 
	 * with level of message. 
	 * 
	 * @param message			-- message string to be printed in trace
	 * @param detailLevel	-- trace level for messages with 5 or 1 value
	 */
	private static void logTraceMessage(String message, int detailLevel) {
		SPTraceRouter.println(CLASS_HEADER, detailLevel, message);
	}
	
	/**
	 * This public method for this class will allow external classes 
	 * to pass the connection used for the check. 
	 * 
	 * 
	 * Function returns one of execution codes: 
	 * 		IDTablesCheck.ERROR_CODE_OK						-- connection accepted
	 * 		IDTablesCheck.ERROR_CODE_WRONG_CONNECTION_PASSED	-- connection is missing or not alive
	 * 
	 * @param con -- JDBC connection proposed by calling class, without connection 
	 * 				 class can not be initialised.
	 * @return one of execution codes
	 */
	
	public static int establishConnection(Connection con) {
		// Stores the connection only if it is alive. On any failure the previously stored
		// connection, if any, stays in place.
		int returnResult = ERROR_CODE_OK;
		
		try {
			if (con == null || !JDBCUtilities.isConnectionAlive(con)) {
				String message = "Wrong connection passed in "
											  + "module establishConnection.";
				SPTraceRouter.println(CLASS_HEADER, SPTraceRouter.ERROR, message);
				returnResult = ERROR_CODE_WRONG_CONNECTION_PASSED;
			} else {
				logTraceMessage("Connection accepted in module establishConnection.");
				// This connection is shared by all later executeCheck calls until it is replaced.
				connection = con;			
			}
		} catch (Exception e) {
			logErrorMessage("Wrong connection passed in " 
										 + "module establishConnection : " 
										 + e);
			returnResult = ERROR_CODE_WRONG_CONNECTION_PASSED;
		}
		
					
		return returnResult;
	}

	/**
	 * Closes the given result set and statement, ignoring any errors.
	 */
	private static void closeQuietly(ResultSet rs, Statement stmt) {
		try { if (rs != null) rs.close(); } catch (Exception e) { }
		try { if (stmt != null) stmt.close(); } catch (Exception e) { }
	}

	/**
	 * Sets trace level.
	 *
	 * @param traceLevel int, new trace level
	 */
	public static void setTraceLevel (int traceLevel)
	{
		IDTablesCheck.traceLevel = traceLevel;
	}
}
