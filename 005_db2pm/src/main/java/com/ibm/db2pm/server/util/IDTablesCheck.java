package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Generator columns consistency test.
 *
 *
 */

public final class IDTablesCheck
{
	//hardcode definition matrix
	public static List ID_TABLE_MATRIX = new ArrayList (5);

	//connection passed from main
	private static Connection connection = null;

	//tracing level
	private static int traceLevel = 5;

	//OK return code
	public static final int ERROR_CODE_OK = -100;

	//wrong connection passed to class
	public static final int ERROR_CODE_WRONG_CONNECTION_PASSED = -101;

	//connection is not defined
	public static final int ERROR_CODE_CONNECTION_NOT_DEFINED = -102;

	//wrong parameter value passed when calling module member
	public static final int ERROR_CODE_WRONG_TABLE_NAME_PARAMETER = -103;

	//parameter value does not match any record in hardcoded matrix
	public static final int ERROR_CODE_TABLE_NAME_INCORRECT = -104;

	//hardcoded data is incorrect or main matrix is not defined
	public static final int ERROR_CODE_HARDCODED_DATA_INCORRECT = -105;

	//erros accessing table with JDBC
	public static final int ERROR_CODE_ACCESSING_TABLE = -106;

	//passed parameters values are incorrect
	public static final int ERROR_CODE_INCORRECT_PARAMETER = -107;

	//max handy length of log record message line
	private static final int LOG_MESSAGE_LINE_LENGTH = 255;

	//unified table space name
	private static final String TABLE_SPACE = "DB2PM";

	//unified ID column name
	private static final String FIELD_NAME_ID = "ID";

	//unified dummy column name
	private static final String FIELD_NAME_DUMMY = "DUMMY";

	//class name for logging deferred messages
	private static final String CLASS_HEADER = "IDTablesCheck";

	/**
	 * Defining tables matrix to check.
	 *
	 */
	private static void defineTablesMatrix ()
	{
		//clearing matrix
		ID_TABLE_MATRIX.clear ();

		//defining AGENT
		List agentList = new ArrayList (10);
		// Each ID-table list holds its ID table name at index 0 as a String. After it comes one
		// String[] per dependent table: table name first, then the columns whose maxima bound the
		// ID. testIDTable casts on this layout, so other element types fail there.
		agentList.add ("AGENTID");
		String [] curArray = null;
		curArray = new String [2];
		curArray [0] = "CODEDATA";
		curArray [1] = "CD_CI_ID";
		agentList.add (curArray);
		curArray = new String [2];
		curArray [0] = "CODEINDEX";
		curArray [1] = "CI_ID";
		agentList.add (curArray);
		curArray = new String [2];
		curArray [0] = "DB2C_APPLICATION";
		curArray [1] = "DB2CA_ID";
		agentList.add (curArray);
		curArray = new String [2];
		curArray [0] = "DB2C_GATEWAY";
		curArray [1] = "DB2CG_ID";
		agentList.add (curArray);
		curArray = new String [2];
		curArray [0] = "DB2C_SYSTEM";
		curArray [1] = "DB2CS_ID";
		agentList.add (curArray);
		// This entry repeats the one above. The repeated query returns the same maxima, so the
		// result is unchanged.
		curArray = new String [2];
		curArray [0] = "DB2C_SYSTEM";
		curArray [1] = "DB2CS_ID";
		agentList.add (curArray);
		ID_TABLE_MATRIX.add (agentList);

		//defining CONTROL
		List controlList = new ArrayList (10);
		controlList.add ("CONTROLID");
		curArray = new String [3];
		curArray [0] = "REPORTBLOCK";
		curArray [1] = "RB_ID";
		curArray [2] = "RB_RL_ID";
		controlList.add (curArray);
		curArray = new String [3];
		curArray [0] = "REPORTCONF";
		curArray [1] = "RC_ID";
		curArray [2] = "RC_RL_ID";
		controlList.add (curArray);
		curArray = new String [3];
		curArray [0] = "REPORTFIELD";
		curArray [1] = "RF_ID";
		curArray [2] = "RF_RB_ID";
		controlList.add (curArray);
		curArray = new String [3];
		curArray [0] = "REPORTFILTER";
		curArray [1] = "RF_ID";
		curArray [2] = "RF_RC_ID";
		controlList.add (curArray);
		curArray = new String [2];
		curArray [0] = "REPORTLAYOUT";
		curArray [1] = "RL_ID";
		controlList.add (curArray);
		curArray = new String [3];
		curArray [0] = "REPORTSORT";
		curArray [1] = "RS_ID";
		curArray [2] = "RS_RC_ID";
		controlList.add (curArray);
		ID_TABLE_MATRIX.add (controlList);

		//defining ONLINE
		List onlineList = new ArrayList (5);
		onlineList.add ("ONLINEID");
		curArray = new String [2];
		curArray [0] = "EV_DEADLOCK";
		curArray [1] = "DL_ID";
		onlineList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EV_DLCONN";
		curArray [1] = "DC_ID";
		onlineList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVENTLOG";
		curArray [1] = "EL_ID";
		onlineList.add (curArray);
		ID_TABLE_MATRIX.add (onlineList);

		//defining OUTPUT
		List outputList = new ArrayList (30);
		outputList.add ("OUTPUTID");
		curArray = new String [2];
		curArray [0] = "BDATASET";
		curArray [1] = "DSB_DI_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "CAT_BUFFERPOOL";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "CAT_TABLESPACE";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [3];
		curArray [0] = "CATCONF";
		curArray [1] = "CAT_ID";
		curArray [2] = "CAT_S_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "CDATASET";
		curArray [1] = "DSC_DI_ID";
		outputList.add (curArray);
		curArray = new String [3];
		curArray [0] = "CRDCONF";
		curArray [1] = "CRDC_ID";
		curArray [2] = "CRDC_S_ID";
		outputList.add (curArray);
		curArray = new String [3];
		curArray [0] = "CRDCONF_TRACE";
		curArray [1] = "CRDCT_ID";
		curArray [2] = "CRDCT_CRDC_ID";
		outputList.add (curArray);
		curArray = new String [3];
		curArray [0] = "DSINDEX";
		curArray [1] = "DI_ID";
		curArray [2] = "DI_SL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_BUFFERPOOL";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_CONNECTION_HEADER";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_DB";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_HEADER";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_STMT_IDENTIFIER";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_STMT_OPERATIONS";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_STMT_SUMMARY";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_STMT_TEXTS";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_TABLE";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "EVM_TABLESPACE";
		curArray [1] = "LL_ID";
		outputList.add (curArray);
		curArray = new String [3];
		curArray [0] = "LOADCONF";
		curArray [1] = "LC_ID";
		curArray [2] = "LC_S_ID";
		outputList.add (curArray);
		// All four columns count toward OUTPUTID, not only the first.
		curArray = new String [5];
		curArray [0] = "LOADLOG";
		curArray [1] = "LL_ID";
		curArray [2] = "LL_SL_ID";
		curArray [3] = "LL_P_ID";
		curArray [4] = "LL_PL_ID";
		outputList.add (curArray);
		curArray = new String [3];
		curArray [0] = "PROCESS";
		curArray [1] = "P_ID";
		curArray [2] = "P_PG_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "PROCESSGROUP";
		curArray [1] = "PG_ID";
		outputList.add (curArray);
		curArray = new String [3];
		curArray [0] = "PROCESSLOG";
		curArray [1] = "PL_ID";
		curArray [2] = "PL_P_ID";
		outputList.add (curArray);
		curArray = new String [2];
		curArray [0] = "REPORTCONF";
		curArray [1] = "RC_S_ID";
		outputList.add (curArray);
		curArray = new String [3];
		curArray [0] = "STEP";
		curArray [1] = "S_ID";
		curArray [2] = "S_P_ID";
		outputList.add (curArray);
		curArray = new String [5];
		curArray [0] = "STEPLOG";
		curArray [1] = "SL_ID";
		curArray [2] = "SL_S_ID";
		curArray [3] = "SL_P_ID";
		curArray [4] = "SL_PL_ID";
		outputList.add (curArray);
		ID_TABLE_MATRIX.add (outputList);

		//defining PWH
		List pwhList = new ArrayList (5);
		pwhList.add ("PWHID");
		curArray = new String [2];
		curArray [0] = "QRY_GROUP";
		curArray [1] = "QG_ID";
		pwhList.add (curArray);
		curArray = new String [2];
		curArray [0] = "QRY_QUERY";
		curArray [1] = "Q_ID";
		pwhList.add (curArray);
		ID_TABLE_MATRIX.add (pwhList);

		logTraceMessage ("ID tables definition has been created.");
	}

	public String toString ()
	{
		return "IBM Performance Expert Server. ID generation tables consistency check.";
	}

	/**
	 * Public module that implements test of ID tables. Must be called after connection established.
	 */
	public static int executeCheck ()
	{
		//return code
		int returnResult = ERROR_CODE_OK;

		// The connection is set only by establishConnection, so calling this first fails here with
		// ERROR_CODE_WRONG_CONNECTION_PASSED.
		try
		{
			//if error occured during connection establishing, don't do anything
			if (connection == null || connection.isClosed ())
			{
				String str = "Wrong connection passed to IDTablesCheck in module establishConnection.";
				SPTraceRouter.println (CLASS_HEADER, 1, str);
				System.out.println (CLASS_HEADER + ". " + str);
				returnResult = ERROR_CODE_WRONG_CONNECTION_PASSED;
			}
		}
		catch (Exception e)
		{
				// Reached when isClosed itself throws. It is reported with the same code as a null
				// or closed connection.
				String str = "Connection passed to IDTablesCheck in module executeCheck is invalid.";
				SPTraceRouter.println (CLASS_HEADER, 1, str);
				System.out.println (str);
				returnResult = ERROR_CODE_WRONG_CONNECTION_PASSED;
		}

		if (returnResult == ERROR_CODE_OK)
		{
			// The matrix is filled only by defineTablesMatrix, which runs after a connection is
			// accepted.
			if (ID_TABLE_MATRIX != null && !ID_TABLE_MATRIX.isEmpty ())
			{
				//getting matrix size
				int idTablesCount = ID_TABLE_MATRIX.size ();

				//starting
				logTraceMessage ("Process started.");

				//indicating number of tables to check
				logTraceMessage (String.valueOf (idTablesCount) + " ID tables found.");

				//here will be one of the arrays in list
				ArrayList currentIDTableArray = null;

				//looping through all elements within matrix
				for (int i = 0; i < idTablesCount; i++)
				{
					//get current element
					currentIDTableArray = (ArrayList) ID_TABLE_MATRIX.get (i);

					//testing current ID table
					returnResult = testIDTable (currentIDTableArray);

					//stop on errors during current step
					if (returnResult != ERROR_CODE_OK)
					{
						// The first failing ID table ends the run. ID tables after it in the
						// matrix are not checked.
						logTraceMessage ("Execution has been stopped due to error state.");
						return returnResult;
					}
				}
			}
			else
			{
				//logging error
				logErrorMessage ("Error initialising ID tables matrix.");

				//report error
				returnResult = ERROR_CODE_HARDCODED_DATA_INCORRECT;
			}
		}

		//return result back to caller
		return returnResult;
	}

	/**
	 * Test specified ID table - get maximum ID in dependent tables, test against values
	 * in ID table, fix ID table if necessary.
	 *
	 * @param idTableArray ArrayList object, which provides one ID table defenition
	 */
	private static int testIDTable (ArrayList idTableArray)
	{
		//return code
		int returnResult = ERROR_CODE_OK;

		//check parameter
		if (idTableArray == null || idTableArray.isEmpty ())
		{
			String str = "Data matrix is incorrect or wrong paramener passed in module testIDTable.";

			//logging error message
			logErrorMessage (str);

			//report error
			returnResult = ERROR_CODE_HARDCODED_DATA_INCORRECT;
		}
		else
		{
			//current element is the first element in ArrayList -
			//the name of ID table, e.g. AGENTID, CONTROLID
			String idTableName = (String) idTableArray.get (0);

			//displaying message
			logTraceMessage ("Processing " + idTableName + " table...");

			//searching all elements dimension - this is basic tables under ID control tomeasure
			//its from dependent tables to calculate and compare with value in ID table itself
			int dependentTablesCount = idTableArray.size () - 1;

			//this is calculated maximum value and default value
			int maximumID = 1;

			//application strings
			StringBuffer sql = null;

			//JDBC objects
			Statement stmt = null;
			ResultSet rs = null;

			//current array from matrix that indicates maximization columns within dependent table
			String [] currentTableArray = null;

			//looping through all dependent tables from current ID table
			for (int table = 1; table <= dependentTablesCount; table++)
			{
				//get current element: table name followed by its ID columns
				currentTableArray = (String []) idTableArray.get (table);

				//(1) - excluding empty map columns
				//(2) - excluding wrong tables definitions
				if (currentTableArray.length >= 2)
				{
					//starting to loop through all maximized columns from specified element
					//i = 1 because 0 indicates table name
					sql = new StringBuffer ("SELECT ");
					// Index 0 is the table name, so columns start at 1. For REPORTBLOCK this
					// builds "SELECT MAX(RB_ID), MAX(RB_RL_ID) FROM DB2PM.REPORTBLOCK; ".
					for (int i = 1; i < currentTableArray.length; i++)
					{
						sql.append ("MAX(");
						sql.append (currentTableArray [i]);
						sql.append (")");

						if (i < currentTableArray.length - 1)
							sql.append (", ");
					}

					//generate the rest of SQL
					sql.append (" FROM ");
					sql.append (TABLE_SPACE);
					sql.append (".");
					sql.append (currentTableArray [0]);
					sql.append ("; ");

					//execute statement
					try
					{
						//this is done to retrieve maximum value from set of columns within dependent table
						int newInteger = 0;

						//executing query
						stmt = connection.createStatement ();
						// An aggregate query without GROUP BY always returns exactly one row. On
						// an empty table MAX yields NULL, which getInt reads as 0, so the maximum
						// stays at its starting value of 1.
						rs = stmt.executeQuery (sql.toString ());

						//write additional tracing, if necessary
						if (getTraceLevel () == 5)
							System.out.println (sql.toString ());

						//at least on row must be retrieved
						if (rs.next ())
						{
							//get all data once
							for (int c = 1; c < currentTableArray.length; c++)
							{
								//now set new value to variable
								newInteger = newInteger = rs.getInt (c);

								//comparing value from table with current maximum
								//if got new max value, changing maximumID
								maximumID = (maximumID < newInteger) ? newInteger : maximumID;
							}

							//closing resources before go to new table
							if (rs != null) rs.close ();
							if (stmt != null) stmt.close ();
						}
						else
						{
							//throw exception
							throw new Exception ("Could not retrieve maximum values from dependent tables.");
						}
					}
					catch (Exception e)
					{
						returnResult = ERROR_CODE_ACCESSING_TABLE;

						//logging and tracing error message
						logErrorMessage ("Error accessing " + currentTableArray [0] + " table in module testIDTable : " + e);
						closeQuietly (rs, stmt);

						// The first unreadable dependent table ends the loop. The maximum gathered
						// so far is dropped, because the repair runs only on ERROR_CODE_OK.
						break;
					}
				}
				else
				{
					//logging error message
					logErrorMessage ("Incorrect table array found in hardcoded matrix in module testIDTable.");

					//report error
					returnResult = ERROR_CODE_HARDCODED_DATA_INCORRECT;
				}
			}

			//first, if everything's OK
			if (returnResult == ERROR_CODE_OK)
			{
				// The maximum spans every listed column of every dependent table. For example,
				// column maxima 40 and 12 in one table and 57 in another give 57 for the ID table.
				logTraceMessage ("Maximum value found for " + idTableName + " table : " + maximumID);

				//let's update current ID table with new value
				returnResult = repairIDTable (idTableName, maximumID);
			}
		}

		// A malformed array marks the result as failed but lets the loop go on. Any result other
		// than ERROR_CODE_OK here means no repair was attempted.
		return returnResult;
	}

	/**
	 * Repairs single ID table, basing on currently calculated values.
	 *
	 * @param tableName Name of ID table
	 * @param maximumValue Value to set to ID table
	 */
	private static int repairIDTable (String tableName, int maximumValue)
	{
		//error code, initialed by OK
		int returnResult = ERROR_CODE_OK;

		//checking parameters
		if (tableName == null || "".equals (tableName) || maximumValue <= 0)
		{
			// From testIDTable the value is at least 1, since the computed maximum starts at 1 and
			// only grows.
			logErrorMessage ("Parameters are incorrect in module repairIDTable.");

			//report error
			returnResult = ERROR_CODE_INCORRECT_PARAMETER;
		}
		else
		{
			logTraceMessage ("Reparing " + tableName + " table with " + maximumValue + " value...");

			//functional
			StringBuffer sql = null;
			Statement stmt = null;
			ResultSet rs = null;
			int rowsCount = 0;
			int currentValue = 0;

			//let's check table - have exactly one row
			sql = new StringBuffer ("SELECT ");
			sql.append (FIELD_NAME_ID);
			sql.append (", ");
			sql.append (FIELD_NAME_DUMMY);
			sql.append (" FROM ");
			sql.append (TABLE_SPACE);
			sql.append (".");
			sql.append (tableName);
			sql.append (';');

			try
			{
				//counter - how many rows ?
				stmt = connection.createStatement ();
				rs = stmt.executeQuery (sql.toString ());

				//write additional tracing, if necessary
				if (getTraceLevel () == 5)
					System.out.println (sql.toString ());

				// Every row is counted, and currentValue keeps the ID of the last row read. It is
				// used only when exactly one row was found.
				while (rs.next ())
				{
					rowsCount++;
					currentValue = rs.getInt (FIELD_NAME_ID);
				}

				//close and nullify recordset, statement is reused below
				if (rs != null)
				{
					rs.close ();
					rs = null;
				}
			}
			catch (Exception e)
			{
				// A failed read skips any repair for this table.
				returnResult = ERROR_CODE_ACCESSING_TABLE;

				//logging error message
				logErrorMessage ("Error retrieving ID data from  " + TABLE_SPACE + "." + tableName + " : " + e);
				closeQuietly (rs, stmt);
			}

			//continue if everything's OK
			if (returnResult == ERROR_CODE_OK)
			{
				//analyze statistics data we've got before
				if (rowsCount != 1)
				{
					//remove all rows from table and write single row with correct value
					logTraceMessage ("Zero or more then one row found in " + tableName + " table, removing and inserting correct row with " + maximumValue + " value.");

					//cleaning table from rows
					try
					{
						//removing rows from table
						sql = new StringBuffer ("DELETE FROM ");
						sql.append (TABLE_SPACE);
						sql.append (".");
						sql.append (tableName);
						sql.append (';');
						// DELETE and INSERT run as two separate statements. If the INSERT fails,
						// the error is reported after the rows have already been deleted.
						stmt.executeUpdate (sql.toString ());

						//write additional tracing, if necessary
						if (getTraceLevel () == 5)
							System.out.println (sql.toString ());

						//inserting correct data
						sql = new StringBuffer ("INSERT INTO ");
						sql.append (TABLE_SPACE);
						sql.append ('.');
						sql.append (tableName);
						sql.append (" (");
						sql.append (FIELD_NAME_ID);
						sql.append (", ");
						sql.append (FIELD_NAME_DUMMY);
						sql.append (") VALUES (");
						// For CONTROLID with value 57 this builds "INSERT INTO DB2PM.CONTROLID
						// (ID, DUMMY) VALUES (57, 0);". DUMMY is always set to 0.
						sql.append (maximumValue);
						sql.append (", 0);");
						stmt.executeUpdate (sql.toString ());

						//write additional tracing, if necessary
						if (getTraceLevel () == 5)
							System.out.println (sql.toString ());

						//logging repair message
						logErrorMessage (tableName + " has been repaired with new ID: " + tableName + "." + FIELD_NAME_ID + " = " + maximumValue + " in module repairIDTable.");

						if (stmt != null)
						{
							stmt.close ();
							stmt = null;
						}
					}
					catch (Exception e)
					{
						returnResult = ERROR_CODE_ACCESSING_TABLE;

						//logging error message
						logErrorMessage ("Error removing and inserting new '" + maximumValue + "' value to "  + TABLE_SPACE + "." + tableName + "." + FIELD_NAME_ID + " : " + e);
						closeQuietly (null, stmt);
					}
				}
				else
				{
					//one row is found, update with new value
					closeQuietly (null, stmt);
					if (currentValue < maximumValue)
					{
						// The counter is only ever raised. A single row whose ID is already at or
						// above the computed maximum is left unchanged.
						logTraceMessage ("Updating row found in " + tableName + " table with " + maximumValue + " value.");

						//update row
						sql = new StringBuffer ("UPDATE  ");
						// No WHERE clause is needed, because this branch runs only when the table
						// holds exactly one row.
						sql.append (TABLE_SPACE);
						sql.append (".");
						sql.append (tableName);
						sql.append (" SET ");
						sql.append (FIELD_NAME_ID);
						sql.append ("=");
						sql.append (maximumValue);
						sql.append (';');

						try
						{
							//do it
							stmt = connection.createStatement ();
							stmt.executeUpdate (sql.toString ());

							//write additional tracing, if necessary
							if (getTraceLevel () == 5)
								System.out.println (sql.toString ());

							//logging repair message
							logErrorMessage (tableName + " has been repaired with new ID: " + tableName + "." + FIELD_NAME_ID + " = " + maximumValue + " in module repairIDTable.");

							if (stmt != null)
							{
								stmt.close ();
								stmt = null;
							}
						}
						catch (Exception e)
						{
							returnResult = ERROR_CODE_ACCESSING_TABLE;
							//logging error message
							logErrorMessage ("Error updating " + TABLE_SPACE + "." + tableName + "." + FIELD_NAME_ID + " with '" + maximumValue + "' value : " + e);
							closeQuietly (null, stmt);
						}
					}
					else
					{
						//do nothing
						logTraceMessage ("No updates are necessary for " + tableName + " table.");
					}
				}
			}
		}

		//return error code
		return returnResult;
	}

	/**
	 * Puts error message to PELOG table and tracing it.
	 */
	private static int logErrorMessage (String message)
	{
		int returnResult = ERROR_CODE_OK;

		// A null or empty message is not written to PELOG; only a trace line reports it.
		if (message == null || "".equals (message))
		{
			String str = "Message string is incorrect in module logErrorMessage.";

			//tracing
			SPTraceRouter.println (CLASS_HEADER, 1, str);

			//printing message
			System.out.println (CLASS_HEADER + ". " + str);

			//report error
			returnResult = ERROR_CODE_INCORRECT_PARAMETER;
		}
		else
		{
			//tracing this message first
			logTraceMessage (message);

			PreparedStatement stmt = null;

			//put error message into database table
			try
			{
				//adding prefix
				StringBuffer newMessage = new StringBuffer (CLASS_HEADER);
				// The prefix is added before splitting, so it counts toward the first
				// 255-character row.
				newMessage.append (". ");
				newMessage.append (message);
				message = newMessage.toString ();

				//application strings
				String curStr = null;

				//timestamp to append rows
				Timestamp ts = new Timestamp ((new Date ()).getTime ());

				//prepare SQL statement
				String sql = "INSERT INTO DB2PM.PELOG (pl_timestamp, pl_lineno, pl_message) values (?, ?, ?);";
				// This uses the same static connection. When that is null or unusable, the insert
				// fails and only the fallback trace below reports it.
				stmt = connection.prepareStatement (sql);

				//write additional tracing, if necessary
				if (getTraceLevel () == 5)
					System.out.println (sql);

				//preparing the number of iterations
				int stringIterations = (int) Math.ceil (message.length () / (double) LOG_MESSAGE_LINE_LENGTH);

				//splitting strings longer then LOG_MESSAGE_LINE_LENGTH
				for (int i = 0; i < stringIterations; i++)
				{
					//only at the last iteration
					if (i * LOG_MESSAGE_LINE_LENGTH + LOG_MESSAGE_LINE_LENGTH > message.length ())
						curStr = message.substring (i * LOG_MESSAGE_LINE_LENGTH);
					else
						curStr = message.substring (i * LOG_MESSAGE_LINE_LENGTH, i * LOG_MESSAGE_LINE_LENGTH + LOG_MESSAGE_LINE_LENGTH);

					//prepare statement
					stmt.setTimestamp (1, ts);
					// All rows of one message share the timestamp and are numbered from 1. A
					// 600-character message becomes rows of 255, 255 and 90 characters with line
					// numbers 1, 2 and 3.
					stmt.setShort (2, (short) (i + 1));
					stmt.setString (3, curStr);

					//do execute
					stmt.execute ();
				}

				//closing resources
				if (stmt != null)
				{
					stmt.close ();
					stmt = null;
				}

			}
			catch (Exception e)
			{
				String str = "Error accessing PELOG table in module logErrorMessage.";
				closeQuietly (null, stmt);

				//tracing error message for debugging
				SPTraceRouter.println (CLASS_HEADER, 1, str);

				//need to print message that went into SPTrace; if no, don't print
				System.out.println (CLASS_HEADER + ". " + str);

				//report error
				returnResult = ERROR_CODE_ACCESSING_TABLE;
			}
		}

		return returnResult;
	}

	/**
	 * Tracing deferred message passed in parameter
	 */
	private static void logTraceMessage (String message)
	{
		if (isDebugTraceLevel ())
		{
			//tracing debugging message
			SPTraceRouter.println (CLASS_HEADER, 3, message);

			//printing message
			System.out.println (CLASS_HEADER + ". " + message);
		}
	}

	/**
	 * Closes passed JDBC objects, ignoring errors.
	 */
	private static void closeQuietly (ResultSet rs, Statement stmt)
	{
		try
		{
			if (rs != null) rs.close ();
		}
		catch (Exception e)
		{
			//ignored
		}
		try
		{
			if (stmt != null) stmt.close ();
		}
		catch (Exception e)
		{
			//ignored
		}
	}

	/**
	 * Initialises important module member with connection this class would work with.
	 *
	 * @param con Connection object that provides connection
	 */
	public static int establishConnection (Connection con)
	{
		int returnResult = ERROR_CODE_OK;

		try
		{
			//if we've got opened connection, everything's OK
			if (con == null || con.isClosed ())
			{
				String str = "Wrong connection passed in module establishConnection.";
				//error is catched here, however next tracing messages will be skipped
				//because connection is null; that's why we trace manually
				SPTraceRouter.println (CLASS_HEADER, 1, str);

				//need to print message that went into SPTrace; if no, don't print
				System.out.println (CLASS_HEADER + ". " +  str);

				//report error
				returnResult = ERROR_CODE_WRONG_CONNECTION_PASSED;
			}
			else
			{
				//assign passed connection to internal member
				logTraceMessage ("Connection accepted in module establishConnection.");
				// defineTablesMatrix clears and rebuilds the matrix, so each accepted connection
				// starts from a fresh definition.
				connection = con;

				//now we're ready to define and test ID tables
				defineTablesMatrix ();
			}
		}
		catch (Exception e)
		{
			// If isClosed threw, the new connection has not been stored. This log then goes
			// through the previously stored connection, or falls back to tracing when there is
			// none.
			logErrorMessage ("Wrong connection passed in module establishConnection : " + e);

			//report error
			returnResult = ERROR_CODE_WRONG_CONNECTION_PASSED;
		}

		return returnResult;
	}

	/**
	 * Returns trace level.
	 *
	 * @return int trace level for tracing component
	 */
	private static int getTraceLevel ()
	{
		// Only a trace level of exactly 5 also prints every SQL statement; levels above 5 do not.
		return traceLevel;
	}

	/**
	 * Indicates is trace level set to debug by passed number.
	 * This method should be used when trace string is constructed
	 * to save time, when debug level is not set.
	 *
	 * @return boolean "true" if trace level set to debugging, otherwise - "false"
	 */
	public static boolean isDebugTraceLevel ()
	{
		// Any level of 3 or more counts as debug. The default of 5 therefore traces everything.
		if (traceLevel >= 3)
			return true;

		return false;
	}

	/**
	 * Sets trace level.
	 *
	 * @param traceLevel int, new trace level
	 */
	public static void setTraceLevel (int traceLevel)
	{
		// Any int is accepted. Levels below 3 silence trace messages, but not the rows written to
		// PELOG or the level-1 SPTraceRouter lines.
		IDTablesCheck.traceLevel = traceLevel;
	}
}
