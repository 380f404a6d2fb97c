/*
 * Reads and writes the lock-related monitoring settings of one monitored database, kept in two
 * tables reached through the master database connection. The first is a PARAMETER table under the
 * instance's own schema, keyed by PA_KEY. The second is a DB_EVMON_CFG table under the
 * configuration schema, keyed by KEY, INSTANCE_ID and DB_ID. The instance and database references
 * given to the constructor supply the schema name, the two IDs and the enablement state that the
 * methods use. retrieveProfileAndDeadlockCfg fills the package-visible fields,
 * enableLegacyDeadlock sets the PARAMETER flag and upserts the deadlock flag and detail level, and
 * disableLegacyDeadlock upserts the deadlock flag to 'N'. Each method gets its connection from
 * PEMasterDatabase, runs its steps in a fixed order behind the connection's result, and reports
 * failure through the returned PEResult.
 */
package com.ibm.db2pm.server.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 *  <p><h2>Application Filename</h2> OPMLockingProfile.java</p>
 *  <p><h2>Responsibility</h2> This is a convenience structure class that
 *  determines what kind of monitoring parameters are active on the monitored 
 *  database as far as locks are concerned.
 */
final public class OPMLockingProfile
{

  //THIS MODULES MESSAGE PREFIX
  /** This modules Logging Prefix */
  private static final String CLASS_LOG_HEADER = "OPM_LOCKPROF";

  //COPYRIGHT
  /** IBM Copyright notice */
  private static final String COPYRIGHT = 
	  "Licensed Materials - Property of IBM\n" +
	  "5724-F89\n" +
	  "5724-F90\n" +
	  "5655-J49\n" +
	  "5655-J50\n" +
	  "5697-H82\n" +
	  "\n" +
	  "(C) Copyright IBM Corp. 1985, 2009.\n";


  //"INFLIGHT_LOCKING_PROFILE" flag value from the PARAMETER table of this instance.
  /** "INFLIGHT_LOCKING_PROFILE" flag value from the PARAMETER table, 'true' if set to 'Y'. */
  boolean parameter_inflightLockingProfile = false;

  
  //"USE_LEGACY_DEADLOCK_EVMON" flag value from the PARAMETER table of this instance.
  /** "USE_LEGACY_DEADLOCK_EVMON" flag value from the PARAMETER table, 'true' if set to 'Y'. */
  boolean parameter_useLegacyDeadlockMonitor = false;

  
  //"LOCK_EVMON_DEADLOCK" flag value from "DB_EVMON_CFG" table.
  /** "LOCK_EVMON_DEADLOCK" flag value from "DB_EVMON_CFG" table. */
  boolean dbevmoncfg_lockEvmonDeadlock = false;

  
  //"LOCK_EVMON_TIMEOUT" flag value from "DB_EVMON_CFG" table.
  /** "LOCK_EVMON_TIMEOUT" flag value from "DB_EVMON_CFG" table. */
  boolean dbevmoncfg_lockEvmonTimeout = false;

  
  //"LOCK_EVMON_WAIT_THRESHOLD" value from "DB_EVMON_CFG" table.
  /** "LOCK_EVMON_WAIT_THRESHOLD" value from "DB_EVMON_CFG" table. */
  boolean dbevmoncfg_lockEvmonWaitThreshold = false;

  
  //"LOCK_EVMON_DETAILLEVEL" value from "DB_EVMON_CFG" table.
  //Value in [1..3]. Default is 1 (details).
  /** "LOCK_EVMON_DETAILLEVEL" value from "DB_EVMON_CFG" table. */
  int dbevmoncfg_lockEvmonDetaillevel = 1;
  

  //Reference to the Current Database
  /** Reference to the Current Database */
  private PEDatabase currentDatabase = null;

  
  //Reference to the current Instance
  /** Reference to the current Instance */
  private PEInstance currentInstance = null;

  
  /**
   * Default Constructor, should be used in all cases, make passed objects references.
   * @param passedInstance Reference to the current Instance in which the Database resides in.
   * @param passedDatabase Reference to the Database to be monitored
   */
  OPMLockingProfile(PEInstance passedInstance, PEDatabase passedDatabase) {
    // Only stores the two references; nothing is queried here. A null argument therefore goes
    // unnoticed until a method dereferences it inside its main try block, where the catch-all
    // turns the exception into error code 1100 on the returned result.
    this.currentDatabase = passedDatabase;
    this.currentInstance = passedInstance;
  }

  
  /**
   * Retrieve the Profile of Monitoring in this Database, as far as Locks are concerned, the following parm values are 
   * retrieved:
   * <ul>
   *  <li>" INFLIGHT_LOCKING_PROFILE" value is retrieved from PARAMETER table (OPM)</li>
   *  <li>" USE_LEGACY_DEADLOCK_EVMON " value is retrieved from PARAMETER table (OPM)</li>
   *  <li>"LOCK_EVMON_DETAILLEVEL"</li>
   *  <li>"LOCK_EVMON_WAIT_THRESHOLD</li>
   *  <li>"LOCK_EVMON_TIMEOUT"</li>
   *  <li>"LOCK_EVMON_DEADLOCK"</li>
   * </ul>
   * These are retrieved directly from the Master Database Connection.
   * @return PEResult Successfull or not.
   */
  PEResult retrieveProfileAndDeadlockCfg() {

	// The result starts as a fresh PEResult and is replaced only by the one from
	// generateMasterConnection, so only a failed connection skips all six steps. A failing query
	// inside a step is absorbed by that step and never marks the result as an error. rs and pstmt
	// are declared outside the try so the closing code after the catch can still reach whatever
	// the last step left open.
	PEResult  returnResult         = new PEResult();
	PreparedStatement pstmt          = null;
	ResultSet rs                   = null;
	String sql                    = null;
	Connection masterConnection     = null;
	// Reset after each executeQuery and incremented per row, so the log after each step shows how
	// many rows matched that key. If a step fails before the reset, the log repeats the previous
	// step's count.
	int rowsRetrieved             = 0;

	// Everything up to the final log sits in one try whose catch takes any Throwable. Even an
	// unchecked exception from the instance or database objects, or from building the SQL text,
	// becomes error 1100 on the result instead of propagating to the caller.
	try {

	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  5, 
		  0,
		  0, 
		  "retrieveProfileAndDeadlockCfg started for [" 
		  + this.currentDatabase.getDatabaseAlias() 
		  + ", " 
		  + this.currentDatabase.getDatabaseName() 
		  + "] database " 
		  + "of '" 
		  + this.currentInstance.getInstanceName() 
		  + "' instance."
	  );

	  //Connect to Master Database.
	  if ( !returnResult.isError() )
	  {
		// The connection comes back as the PEResult's payload and is cast only when no error is
		// reported, so masterConnection stays null exactly when every later guarded step is
		// skipped. This method never closes the connection itself, only its statements and result
		// sets.
		returnResult = PEMasterDatabase.generateMasterConnection();
		if ( !returnResult.isError() ) {
		  //No error, get Connection.
		  masterConnection = (Connection) returnResult.getReturnResult();
		}
	  }

	  //1.Retrieve "INFLIGHT_LOCKING_PROFILE" Parameter value.
	  if ( !returnResult.isError() )
	  {

		// Steps 1 and 2 read the instance's own PARAMETER table, and only once the instance
		// reports a successful enablement. Otherwise the flag is forced to false without touching
		// the database.
		if( !this.currentInstance.isEnableSuccessful() ) {
		  
		  //PE Enablement did not take place on this instance, 
		  //so no locking profile can take place.
		  parameter_inflightLockingProfile = false;
		  
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  4, 
			  0, 
			  0, 
			  "'INFLIGHT_LOCKING_PROFILE' set to 'false' : instance was not enabled yet."
		  );
		  
		} else {
		  
		  // The schema name is concatenated into the SQL text because identifiers cannot be bound
		  // as JDBC parameters; only the key value goes through the placeholder.
		  sql = 
			  "SELECT PA_FLAGVALUE FROM " 
			  + this.currentInstance.getSchemaNameDB2PM() 
			  + "." 
			  + "PARAMETER"
			  + " WHERE PA_KEY=?";

		  try {
			
			// A new statement is prepared per step because the previous one is closed at the end
			// of each step and the same variable is reused.
			pstmt = masterConnection.prepareStatement(sql);
			pstmt.setString( 1, "INFLIGHT_LOCKING_PROFILE" );

			PEProperties.writeToLog(
				CLASS_LOG_HEADER, 
				5, 
				0, 
				0,
				"Executing ["
				+ sql 
				+ "] with 'INFLIGHT_LOCKING_PROFILE'..."
			);
			
			rs = pstmt.executeQuery();
			rowsRetrieved = 0;
			// Each returned row overwrites the flag, so with several matches the last row wins.
			// With no rows the field is left untouched and keeps its value from construction
			// (false) or from an earlier call.
			while ( rs.next() )
			{
			  rowsRetrieved++;
			  // Only 'Y' in either case counts as true. 'N', any other text or a SQL NULL yields
			  // false, because equalsIgnoreCase returns false for a null argument.
			  parameter_inflightLockingProfile         = "Y".equalsIgnoreCase( rs.getString(1)   );
			}

		  } 
		  catch (Exception e)
		  {
			//If an exception occurred, set to default(false).
			parameter_inflightLockingProfile = false;
			// The exception is logged and then swallowed, so the remaining steps still run, with
			// this flag at false.
			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				2, 
				1113, 
				0, 
				"INFLIGHT_LOCKING_PROFILE " 
				+ "is set to 'false' : " 
				+ PEProperties.getSQLErrorMessage( e )
			);
		  }


		  //Log
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "[" 
			  + rowsRetrieved 
			  + "] row(s) retrieved for 'INFLIGHT_LOCKING_PROFILE', flag [" 
			  + parameter_inflightLockingProfile 
			  + "]."
		  );


		  //Close resources - Result Set
		  try
		  {
			// Each step closes its own result set and statement before the next step overwrites rs
			// and pstmt. Without this the earlier objects would become unreachable while still
			// open.
			if (rs != null) {
			  rs.close();
			}
		  } 
		  catch ( Exception e )
		  {
			// A failing close is only logged. The message names retrieveLockingProfile as the
			// method, so log searches for these step-level closes must use that name.
			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				1, 
				1113, 
				0, 
				PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_CLOSE_JDBC", 
					new Object[]{
                      CLASS_LOG_HEADER,
                      "retrieveLockingProfile",
                      PEProperties.getSQLErrorMessage( e )
                    }
				)
			);
		  }

		  //Close resources -Prepared Statement
		  try
		  {
			if (pstmt != null) {
			  pstmt.close();
			}
		  } 
		  catch ( Exception e )
		  {
			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				1, 
				1113, 
				0, 
				PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_CLOSE_JDBC", 
					new Object[]{
                      CLASS_LOG_HEADER,
                      "retrieveLockingProfile",
                      PEProperties.getSQLErrorMessage( e )
                    }
				)
			);
		  }
			
		}
		
	  }


	  //2.Retrieve "USE_LEGACY_DEADLOCK_EVMON" (PARAMETER Table from OPM) Value.
	  if ( !returnResult.isError() ){
								
		// The same enablement guard as step 1, checked again, so both PARAMETER flags fall back to
		// false together when the instance is not enabled.
		if( !this.currentInstance.isEnableSuccessful() ) {
		  
		  //PE Enablement did not take place on this instance, 
		  //so no locking profile can take place.
		  parameter_useLegacyDeadlockMonitor = false;
		  
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  4, 
			  0, 
			  0, 
			  "'USE_LEGACY_DEADLOCK_EVMON' set to 'false' : instance was not enabled yet."
		  );
		  
		} else {
		  
		  sql = 
			  "SELECT PA_FLAGVALUE FROM " 
			  + this.currentInstance.getSchemaNameDB2PM() 
			  + "." 
			  + "PARAMETER" 
			  + " WHERE PA_KEY=?";
		  
		  try 
		  {
			
			// Same PARAMETER query text as step 1 with a different key bound, prepared afresh
			// because the step-1 statement was closed above.
			pstmt = masterConnection.prepareStatement(sql);
			pstmt.setString(1, "USE_LEGACY_DEADLOCK_EVMON" );

			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				5, 
				0, 
				0, 
				"Executing ["
				+ sql 
				+ "] with 'USE_LEGACY_DEADLOCK_EVMON'..."
			);
			
			rs = pstmt.executeQuery();
			rowsRetrieved = 0;
			while ( rs.next() )
			{
			  rowsRetrieved++;
			  // Same case-insensitive 'Y' test as step 1. The last matching row decides, and an
			  // empty result leaves the previous value.
			  parameter_useLegacyDeadlockMonitor = "Y".equalsIgnoreCase( rs.getString(1)   );
			}

		  }
		  catch ( Exception e )
		  {

			//If an exception occurred, set to default(false).
			parameter_useLegacyDeadlockMonitor = false;
			// Only this flag is reset; steps 3 to 6 are unaffected by the failure.
			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				2, 
				1113, 
				0, 
				"USE_LEGACY_DEADLOCK_EVMON" 
				+ " is set to 'false' : " 
				+ PEProperties.getSQLErrorMessage( e )
			);

		  }

		  //Log
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "[" 
			  + rowsRetrieved 
			  + "] row(s) retrieved for '" 
			  + "USE_LEGACY_DEADLOCK_EVMON" 
			  + "', flag [" 
			  + parameter_useLegacyDeadlockMonitor 
			  + "]."
		  );

		  //Close resources - Result Set
		  try
		  {
			if (rs != null) {
			  rs.close();
			}
		  } 
		  catch ( Exception e )
		  {
			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				1, 
				1113, 
				0, 
				PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_CLOSE_JDBC", 
					new Object[]{
                      CLASS_LOG_HEADER,
                      "retrieveLockingProfile",
                      PEProperties.getSQLErrorMessage( e )
                    }
				)
			);
		  }

		  //Close resources -Prepared Statement
		  try
		  {
			if (pstmt != null) {
			  pstmt.close();
			}
		  } 
		  catch ( Exception e )
		  {
			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				1, 
				1113, 
				0, 
				PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_CLOSE_JDBC", 
					new Object[]{
                      CLASS_LOG_HEADER,
                      "retrieveLockingProfile",
                      PEProperties.getSQLErrorMessage( e )
                    }
				)
			);
		  }
			
		}												

	  }

	  
	  //3.Retrieve "LOCK_EVMON_DEADLOCK" Profile from DB_EVMON_CFG table.
	  if ( !returnResult.isError() ){

		//SQL string to get data from configuration table.
		sql = 
			"SELECT FLAGVALUE FROM " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " WHERE (KEY=? AND INSTANCE_ID=? AND DB_ID=?)";

		// Steps 3 to 6 read DB_EVMON_CFG from the configuration schema and do not check instance
		// enablement. The row is selected by key together with this instance's and this database's
		// IDs, so rows with the same key for other databases are ignored.
		try 
		{
		
		  pstmt = masterConnection.prepareStatement( sql );
		  pstmt.setString(   1, "LOCK_EVMON_DEADLOCK"  );
		  // The bind order must match the WHERE clause: key, then INSTANCE_ID, then DB_ID.
		  // Swapping the two ints would match a different database's row without any error.
		  pstmt.setInt(      2, this.currentInstance.getInstanceID()     );
		  pstmt.setInt(      3, this.currentDatabase.getDatabaseID()     );

		  //Log
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "Executing [" 
			  + sql 
			  + "] with ['"
			  + "LOCK_EVMON_DEADLOCK" 
			  + "', " 
			  + this.currentInstance.getInstanceID() 
			  + ", " 
			  + this.currentDatabase.getDatabaseID() 
			  + "]..."
		  );

		  // FLAGVALUE is read as a string and reduced to a boolean below, so steps 3 to 5 never
		  // see the raw text.
		  rs = pstmt.executeQuery();

		  rowsRetrieved = 0;  
		  // Same overwrite rule as steps 1 and 2: the last row wins. If no row exists for this
		  // instance and database, the flag keeps its earlier value, which is false on a fresh
		  // object.
		  while (rs.next())
		  {
			rowsRetrieved++;
			//Set the Profile.
			dbevmoncfg_lockEvmonDeadlock      = "Y".equalsIgnoreCase( rs.getString( 1 ) );
		  }
		} 
		catch ( Exception e )
		{
		  //SQL exception should be benign => no configuration should be enabled by default.
		  dbevmoncfg_lockEvmonDeadlock = false;
		  // A query failure resets only this flag to false and is logged; steps 4 to 6 still run.
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  2, 
			  1113, 
			  0, 
			  "LOCK_EVMON_DEADLOCK" 
			  + " set to 'false' : " 
			  + PEProperties.getSQLErrorMessage( e )
		  );
		}

		//Log
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"["
			+ rowsRetrieved 
			+ "] row(s) retrieved for '" 
			+ "LOCK_EVMON_DEADLOCK" 
			+ "', flag [" 
			+ dbevmoncfg_lockEvmonDeadlock 
			+ "]."
		);

		//Close resources - Result Set
		try
		{
		  // Step-level close, as in steps 1 and 2, so step 4 can reuse rs and pstmt.
		  if (rs != null) {
			rs.close();
		  }
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_CLOSE_JDBC", 
				new Object[]{
                  CLASS_LOG_HEADER,
                  "retrieveLockingProfile",
                  PEProperties.getSQLErrorMessage( e )
                }
			  )
		  );
		}

		//Close resources -Prepared Statement
		try
		{
		  if (pstmt != null) {
			pstmt.close();
		  }
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_CLOSE_JDBC", 
				new Object[]{
                  CLASS_LOG_HEADER,
                  "retrieveLockingProfile",
                  PEProperties.getSQLErrorMessage( e )
                }
			  )
		  );
		}

	  }


	  //4.Retrieve "LOCK_EVMON_TIMEOUT" Profile from DB_EVMON_CFG table.
	  if ( !returnResult.isError() ){

		//SQL string to get data from configuration table.
		sql = 
			"SELECT FLAGVALUE FROM " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " WHERE (KEY=? AND INSTANCE_ID=? AND DB_ID=?)";

		// Identical to step 3 apart from the key bound and the field written; each lock setting
		// sits in its own DB_EVMON_CFG row keyed by KEY.
		try 
		{

		  pstmt = masterConnection.prepareStatement( sql );
		  pstmt.setString(   1, "LOCK_EVMON_TIMEOUT"  );
		  pstmt.setInt(      2, this.currentInstance.getInstanceID()     );
		  pstmt.setInt(      3, this.currentDatabase.getDatabaseID()     );

		  //Log
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "Executing [" 
			  + sql 
			  + "] with ['"
			  + "LOCK_EVMON_TIMEOUT" 
			  + "', " 
			  + this.currentInstance.getInstanceID() 
			  + ", " 
			  + this.currentDatabase.getDatabaseID() 
			  + "]..."
		  );

		  rs = pstmt.executeQuery();

		  rowsRetrieved = 0;  
		  // Last row wins; no row leaves dbevmoncfg_lockEvmonTimeout unchanged.
		  while (rs.next())
		  {
			rowsRetrieved++;
			//Set the Profile.
			dbevmoncfg_lockEvmonTimeout      = "Y".equalsIgnoreCase( rs.getString( 1 ) );
		  }
		} 
		catch ( Exception e )
		{
		  //SQL exception should be benign => no configuration should be enabled by default.
		  dbevmoncfg_lockEvmonTimeout = false;
		  // Failure resets only the timeout flag to false; steps 5 and 6 continue.
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  2, 
			  1113, 
			  0, 
			  "LOCK_EVMON_TIMEOUT" 
			  + " set to 'false' : " 
			  + PEProperties.getSQLErrorMessage( e )
		  );
		}

		//Log
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"["
			+ rowsRetrieved 
			+ "] row(s) retrieved for '" 
			+ "LOCK_EVMON_TIMEOUT" 
			+ "', flag [" 
			+ dbevmoncfg_lockEvmonTimeout 
			+ "]."
		);

		//Close resources - Result Set
		try
		{
		  if (rs != null) {
			rs.close();
		  }
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_CLOSE_JDBC", 
				new Object[]{
                  CLASS_LOG_HEADER,
                  "retrieveLockingProfile",
                  PEProperties.getSQLErrorMessage( e )
                }
			  )
		  );
		}

		//Close resources -Prepared Statement
		try
		{
		  if (pstmt != null) {
			pstmt.close();
		  }
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_CLOSE_JDBC", 
				new Object[]{
                  CLASS_LOG_HEADER,
                  "retrieveLockingProfile",
                  PEProperties.getSQLErrorMessage( e )
                }
			  )
		  );
		}

	  }


	  //5.Retrieve "LOCK_EVMON_WAIT_THRESHOLD" Profile from DB_EVMON_CFG table.
	  if ( !returnResult.isError() ){

		//SQL string to get data from configuration table.
		sql = 
			"SELECT FLAGVALUE FROM " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " WHERE (KEY=? AND INSTANCE_ID=? AND DB_ID=?)";

		// Same pattern for the wait-threshold key. Only the FLAGVALUE column is read and reduced
		// to a 'Y' test, so this setting arrives here as a boolean, not a number.
		try 
		{

		  pstmt = masterConnection.prepareStatement( sql );
		  pstmt.setString(   1, "LOCK_EVMON_WAIT_THRESHOLD"  );
		  pstmt.setInt(      2, this.currentInstance.getInstanceID()     );
		  pstmt.setInt(      3, this.currentDatabase.getDatabaseID()     );

		  //Log
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "Executing [" 
			  + sql 
			  + "] with ['"
			  + "LOCK_EVMON_WAIT_THRESHOLD" 
			  + "', " 
			  + this.currentInstance.getInstanceID() 
			  + ", " 
			  + this.currentDatabase.getDatabaseID() 
			  + "]..."
		  );

		  rs = pstmt.executeQuery();

		  rowsRetrieved = 0;  
		  // Last row wins; no row leaves dbevmoncfg_lockEvmonWaitThreshold unchanged.
		  while (rs.next())
		  {
			rowsRetrieved++;
			//Set the Profile.
			dbevmoncfg_lockEvmonWaitThreshold      = "Y".equalsIgnoreCase( rs.getString( 1 ) );
		  }
		} 
		catch ( Exception e )
		{
		  //SQL exception should be benign => no configuration should be enabled by default.
		  dbevmoncfg_lockEvmonWaitThreshold = false;
		  // Failure resets only this flag to false; step 6 still runs.
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  2, 
			  1113, 
			  0, 
			  "LOCK_EVMON_WAIT_THRESHOLD" 
			  + " set to 'false' : " 
			  + PEProperties.getSQLErrorMessage( e )
		  );
		}

		//Log
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"["
			+ rowsRetrieved 
			+ "] row(s) retrieved for '" 
			+ "LOCK_EVMON_WAIT_THRESHOLD" 
			+ "', flag [" 
			+ dbevmoncfg_lockEvmonWaitThreshold 
			+ "]."
		);

		//Close resources - Result Set
		try
		{
		  if (rs != null) {
			rs.close();
		  }
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_CLOSE_JDBC", 
				new Object[]{
                  CLASS_LOG_HEADER,
                  "retrieveLockingProfile",
                  PEProperties.getSQLErrorMessage( e )
                }
			  )
		  );
		}

		//Close resources -Prepared Statement
		try
		{
		  if (pstmt != null) {
			pstmt.close();
		  }
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_CLOSE_JDBC", 
				new Object[]{
                  CLASS_LOG_HEADER,
                  "retrieveLockingProfile",
                  PEProperties.getSQLErrorMessage( e )
                }
			  )
		  );
		}

	  }


	  //6.Retrieve "LOCK_EVMON_DETAILLEVEL" Profile from DB_EVMON_CFG table.
	  if ( !returnResult.isError() ){

		//SQL string to get data from configuration table.
		sql = 
			"SELECT STRVALUE FROM " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " WHERE (KEY=? AND INSTANCE_ID=? AND DB_ID=?)";

		// Unlike steps 3 to 5, this step reads STRVALUE, the text column that enableLegacyDeadlock
		// fills with DETAILS, HISTORY or VALUES, and maps it to an int instead of a flag.
		try 
		{

		  pstmt = masterConnection.prepareStatement( sql );
		  pstmt.setString(   1, "LOCK_EVMON_DETAILLEVEL"  );
		  pstmt.setInt(      2, this.currentInstance.getInstanceID()     );
		  pstmt.setInt(      3, this.currentDatabase.getDatabaseID()     );

		  //Log
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "Executing [" 
			  + sql 
			  + "] with ['"
			  + "LOCK_EVMON_DETAILLEVEL" 
			  + "', " 
			  + this.currentInstance.getInstanceID() 
			  + ", " 
			  + this.currentDatabase.getDatabaseID() 
			  + "]..."
		  );

		  rs = pstmt.executeQuery();

		  rowsRetrieved = 0;  
		  // Declared inside the try and reassigned per row, so each row is mapped on its own and
		  // the last row decides the level.
		  String detailLevel = null;
		  while (rs.next())
		  {
			rowsRetrieved++;
			//Set the Profile: DETAILS -> 1, HISTORY -> 2, anything else -> 3.
			detailLevel = rs.getString( 1 );
			// Mapping: 'details' in any case gives 1, 'history' in any case gives 2, and anything
			// else gives 3, including the VALUES written by enableLegacyDeadlock, other text and a
			// SQL NULL. For example, a stored 'HISTORY' fails the first test, passes the second,
			// and the field becomes 2.
			dbevmoncfg_lockEvmonDetaillevel = 
				"DETAILS".equalsIgnoreCase( detailLevel )?
					1:
					(
					  "HISTORY".equalsIgnoreCase( detailLevel )?
						2:
						3
					);
		  }
		} 
		catch ( Exception e )
		{
		  //SQL exception should be benign => no configuration should be enabled by default.
		  dbevmoncfg_lockEvmonDetaillevel = 1;
		  // On a query failure the level falls back to 1, the value the field starts with, rather
		  // than to 3.
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  2, 
			  1113, 
			  0, 
			  "LOCK_EVMON_DETAILLEVEL" 
			  + " set to [1] : " 
			  + PEProperties.getSQLErrorMessage( e )
		  );
		}

		//Log
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"["
			+ rowsRetrieved 
			+ "] row(s) retrieved for '" 
			+ "LOCK_EVMON_DETAILLEVEL" 
			+ "', flag [" 
			+ dbevmoncfg_lockEvmonDetaillevel 
			+ "]."
		);

		//Close resources - Result Set
		try
		{
		  // Last step-level close; the same objects are closed once more after the catch below.
		  if (rs != null) {
			rs.close();
		  }
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_CLOSE_JDBC", 
				new Object[]{
                  CLASS_LOG_HEADER,
                  "retrieveLockingProfile",
                  PEProperties.getSQLErrorMessage( e )
                }
			  )
		  );
		}

		//Close resources -Prepared Statement
		try
		{
		  if (pstmt != null) {
			pstmt.close();
		  }
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_CLOSE_JDBC", 
				new Object[]{
                  CLASS_LOG_HEADER,
                  "retrieveLockingProfile",
                  PEProperties.getSQLErrorMessage( e )
                }
			  )
		  );
		}

	  }

	  //Log
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  3, 
		  0, 
		  0, 
		  "Finished retrieveProfileAndDeadlockCfg. " 
		  + returnResult.toTraceString() 
	  );

	} 
	
	catch (Throwable e)
	{
	  // Reached only for exceptions that escape a step's own handlers, for example from building
	  // the log text or the SQL string. The step in progress and all later steps are abandoned,
	  // and the caller sees error 1100 with localized and English texts built from e.toString().
	  returnResult.setErrorCode( 1100 );
	  returnResult.setErrorMessage( 
		  PEProperties.getNLSMessage(
			  "CFG_GENERAL_EXCEPTION",  new Object[]{CLASS_LOG_HEADER, "retrieveProfileAndDeadlockCfg", e.toString()} 
		  )
	  );
	  returnResult.setEnglishMessage(
		  PEProperties.getEnglishNLSMessage( 
			  "CFG_GENERAL_EXCEPTION",  new Object[]{CLASS_LOG_HEADER, "retrieveProfileAndDeadlockCfg", e.toString()} 
		  )
	  );
	  // The English text is also logged, so the failure shows up even if the caller ignores the
	  // result.
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  1, 
		  returnResult.getErrorCode(), 
		  0, 
		  returnResult.getEnglishMessage()
	  );
	}

	//Close resources - Result Set
	try
	{
	  // Runs after both the normal path and the catch. On the normal path step 6 already closed
	  // these objects, and JDBC treats a second close as having no effect. After an escaped
	  // exception, this releases whatever the interrupted step left open.
	  if (rs != null) {
		rs.close();
	  }
	} 
	catch ( Exception e )
	{
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  1, 
		  1113, 
		  0, 
		  PEProperties.getEnglishNLSMessage(
			  "CFG_GENERAL_CLOSE_JDBC", 
			  new Object[]{
                CLASS_LOG_HEADER,
                "retrieveProfileAndDeadlockCfg",
                PEProperties.getSQLErrorMessage( e )
              }
		  )
	  );
	}

	//Close resources -Prepared Statement
	try
	{
	  if (pstmt != null) {
		pstmt.close();
	  }
	} 
	catch ( Exception e )
	{
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  1, 
		  1113, 
		  0, 
		  PEProperties.getEnglishNLSMessage(
			  "CFG_GENERAL_CLOSE_JDBC", 
			  new Object[]{
                CLASS_LOG_HEADER,
                "retrieveProfileAndDeadlockCfg",
                PEProperties.getSQLErrorMessage( e )
              }
		  )
	  );
	}

	//Return
	return returnResult;

  }

  
  /**
   * Enable the legacy deadlock monitor on this database.
   * @return PEResult Successful or not.
   */
  PEResult enableLegacyDeadlock() {

	// Enables the legacy deadlock monitor for this database in ordered steps. First it reads the
	// instance's PARAMETER flag and sets it to 'Y' if it is not already. It then writes
	// LOCK_EVMON_DEADLOCK = 'Y' and LOCK_EVMON_DETAILLEVEL to DB_EVMON_CFG, each as an UPDATE
	// followed by an INSERT when the UPDATE changed no row.
	PEResult  returnResult        = new PEResult();
	PreparedStatement pstmt = null;
	ResultSet rs                  = null;
	String sql                   = null;

	Connection masterConnection = null;

	// Read from the PARAMETER table before any write, so the UPDATE of that table is skipped when
	// the flag is already 'Y'.
	boolean parameterTableFlag = false;//Flag in PARAMETER table - true  if [USE_LEGACY_DEADLOCK_EVMON]
	// Carries the affected-row count from each UPDATE to the INSERT right after it; that INSERT
	// runs only when this is 0.
	int rows = 0;

	try {

	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  5, 
		  0, 
		  0, 
		  "Enabling legacy deadlock cfg for [" 
		  + this.currentDatabase.getDatabaseAlias() 
		  + ", " 
		  + this.currentDatabase.getDatabaseName() 
		  + "] database with [" 
		  + this.currentDatabase.getEventMonitorType() 
		  + "] detail level..."
	  );

	  // Replaced on every path by the expression below. '1' becomes DETAILS, '2' becomes HISTORY,
	  // and any other type, including null, becomes VALUES; read back by
	  // retrieveProfileAndDeadlockCfg these give levels 1, 2 and 3. For example, type '2' fails
	  // the first test, passes the second, and HISTORY is written.
	  String detailString = "DETAILS";

	  //Get detail string This type of event monitors.
	  detailString = 
		  "1".equalsIgnoreCase(
								 this.currentDatabase.getEventMonitorType()     )?
								   "DETAILS"  :
								   ( 
									 "2".equalsIgnoreCase(
																this.currentDatabase.getEventMonitorType()
									 )?
									   "HISTORY" :
									   "VALUES"
								   );

	  //Connect to Master Database.
	  returnResult = PEMasterDatabase.generateMasterConnection();
	  // As in retrieval, a failed connection leaves masterConnection null and turns off every
	  // guarded block below, so the method returns the connection error without writing anything.
	  if ( !returnResult.isError() ) {
		//No error, get Connection.
		masterConnection = (Connection) returnResult.getReturnResult();
	  }

	  //Retrieve current[is feature enabled] value in xxx_PARAMETER table for this instance [Y/N].
	  if ( !returnResult.isError() )
	  {

		// This read runs whether or not the instance was enabled; only the PARAMETER write below
		// checks enablement.
		sql  = 
			"SELECT PA_FLAGVALUE FROM " 
			+ this.currentInstance.getSchemaNameDB2PM() 
			+ "." 
			+ "PARAMETER" 
			+ " WHERE PA_KEY=?";
		
		try 
		{
		  
		  pstmt = masterConnection.prepareStatement(sql);
		  pstmt.setString( 1, "USE_LEGACY_DEADLOCK_EVMON" );
                      
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "Executing ["
			  + sql 
			  + "] with 'USE_LEGACY_DEADLOCK_EVMON'..."
		  );
		  
		  // The result set is kept in rs so the final close after the catch can still reach it if
		  // an exception escapes.
		  rs = pstmt.executeQuery();

		  // Only the first row is examined, unlike the loops in retrieveProfileAndDeadlockCfg. No
		  // row leaves the flag false, which lets the UPDATE below run.
		  if ( rs.next() )
		  {
			parameterTableFlag = "Y".equalsIgnoreCase( rs.getString( 1 ) );
		  }
		  
		} 
		catch ( Exception e )
		{			
		  //If an exception occurred, set to default(false).
		  parameterTableFlag = false;
		  // A read failure is treated like an unset flag, so the UPDATE below is still attempted.
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  2, 
			  1113, 
			  0, 
			  "USE_LEGACY_DEADLOCK_EVMON" 
              + " flag is set to 'false' due to : " 
              + PEProperties.getSQLErrorMessage( e )
            );
		}  
		
		//Log
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"[" 
			+ parameterTableFlag 
			+ "] retrieved for '" 
			+ "USE_LEGACY_DEADLOCK_EVMON" 
			+ "' flag."
		);

		//Close resources - Result Set
		try
		{
		  if (rs != null) {
			rs.close();
		  }
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				  "CFG_GENERAL_CLOSE_JDBC", 
				  new Object[]{
                    CLASS_LOG_HEADER,
                    "retrieveLockingProfile",
                    PEProperties.getSQLErrorMessage( e )
                  }
			  )
		  );
		}

		//Close
		try {
		  pstmt.close();
		}
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				  "CFG_GENERAL_CLOSE_JDBC", 
				  new Object[]{
                    CLASS_LOG_HEADER,
                    "enableLegacyDeadlock", 
                    PEProperties.getSQLErrorMessage( e )
                  }
			  )
		  );
		}
	  } 
	  
	  //Updata xxx_PARAMETER table if [USE_LEGACY_DEADLOCK_EVMON] param is not set.
	  if ( !returnResult.isError() )
	  {

		//Must be reset everytime we execute a DML statement.
		rows = 0;

		//Check if Enabled properly. Do not enable unless the instance was enabled successfully.
		if ( !this.currentInstance.isEnableSuccessful() ) {
		  // The enablement guard controls only the PARAMETER write; the DB_EVMON_CFG steps below
		  // still run for an instance that is not enabled.
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  4, 
			  0, 
			  0, 
			  "'USE_LEGACY_DEADLOCK_EVMON' not enabled : instance was not enabled yet."
		  );
		} 
		else if ( !parameterTableFlag ) {

		  //Enable Feature For  : USE_LEGACY_DEADLOCK_EVMON  Flag.
		  sql = 
			  "UPDATE " 
			  + this.currentInstance.getSchemaNameDB2PM() 
			  + "." 
			  + "PARAMETER" 
			  + " SET PA_FLAGVALUE=?"
			  + " WHERE PA_KEY=?";

		  // Writes 'Y' for the key in the instance's PARAMETER table. No INSERT follows, so if the
		  // key row does not exist nothing is added and rows stays 0.
		  try 
		  {

			pstmt = masterConnection.prepareStatement( sql );
			pstmt.setString(  1, "Y"   );
			pstmt.setString( 2, "USE_LEGACY_DEADLOCK_EVMON"  );

			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				5, 
				0, 
				0, 
				"Executing ["
				+ sql 
				+ "] with ['Y', 'USE_LEGACY_DEADLOCK_EVMON']..."
			);

			// The count is only logged; this step's outcome never decides the INSERT below,
			// because rows is reset first.
			rows = pstmt.executeUpdate();
			
		  } 
		  catch ( Exception e )
		  {			
		  
			// An update failure is logged and swallowed. It does not stop the DB_EVMON_CFG steps
			// and does not mark the result as an error.
			rows = 0;//No rows updated..
			
			//Log.
			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				2, 
				1113, 
				0, 
				"USE_LEGACY_DEADLOCK_EVMON" 
				+ " is not updated : " 
				+ PEProperties.getSQLErrorMessage( e )
			);

		  }  
		  
		  //Log
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "[" 
			  + rows 
			  + "] row(s) updated for '" 
			  + "USE_LEGACY_DEADLOCK_EVMON" 
			  + "'."
		  );

		  //Close statement.
		  try {
			if ( pstmt != null ) {
			  pstmt.close();
			}
		  }
		  catch ( Exception e )
		  {
			PEProperties.writeToLog( 
				CLASS_LOG_HEADER, 
				1, 
				1113, 
				0, 
				PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_CLOSE_JDBC", 
					new Object[]{
                      CLASS_LOG_HEADER,
                      "enableLegacyDeadlock", 
                      PEProperties.getSQLErrorMessage( e )
                    }
				)
			);
		  }
		}
	  }
	  
	  //1.UPDATE "LOCK_EVMON_DEADLOCK" flag = 'Y' to "DB_EVMON_CFG" table.
	  if ( !returnResult.isError() )
	  {
		
		//Must be reset everytime we execute a DML statement.
		rows = 0;
		
		//UPDATE row in xxx_dbevmoncfg table.
		sql = 
			"UPDATE " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " SET FLAGVALUE=?"
			+ " WHERE (KEY=? AND INSTANCE_ID=? AND DB_ID=?)";
		
		// rows was reset just above, so a count left over from the PARAMETER update cannot
		// suppress the INSERT below; only this UPDATE's own count decides.
		try 
		{
		  pstmt = masterConnection.prepareStatement( sql );
		  // The bind order follows the SQL text: new value, key, INSTANCE_ID, DB_ID.
		  pstmt.setString(   1, "Y"  );
		  pstmt.setString(   2, "LOCK_EVMON_DEADLOCK"  );
		  pstmt.setInt(      3, this.currentInstance.getInstanceID()     );
		  pstmt.setInt(      4, this.currentDatabase.getDatabaseID()     );

		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "Executing [" 
			  + sql 
			  + "] with ['Y', '"
			  + "LOCK_EVMON_DEADLOCK" 
			  + "', " 
			  + this.currentInstance.getInstanceID() 
			  + ", " 
			  + this.currentDatabase.getDatabaseID() 
			  + "]..."
		  );
		  
		  // executeUpdate returns the number of matched rows, which is 0 when no row exists yet
		  // for this key, instance and database.
		  rows = pstmt.executeUpdate();

		}
		catch ( Exception e )
		{

		  // Setting 0 on failure means the INSERT below is attempted next, so a failing UPDATE
		  // falls through to an INSERT.
		  rows = 0;//No rows updated..
		  
		  //Log.
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  2, 
			  1113, 
			  0, 
			  "LOCK_EVMON_DEADLOCK" 
			  + " not updated : " 
			  + PEProperties.getSQLErrorMessage( e )
		  );
		  
		}
		
		//Log.
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"[" 
			+ rows 
			+ "] rows updated for '" 
			+ "LOCK_EVMON_DEADLOCK" 
			+ "'."
		);

		//Close statement.
		try {
		  if ( pstmt != null ) {
			pstmt.close();
		  }
		}
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				  "CFG_GENERAL_CLOSE_JDBC", 
				  new Object[]{
                    CLASS_LOG_HEADER,
                    "enableLegacyDeadlock", 
                    PEProperties.getSQLErrorMessage( e )
                  }
			  )
		  );
		}
	  }

	  //1.2.INSERT new LOCK_EVMON_DEADLOCK flag = 'Y' to "DB_EVMON_CFG" table.
	  if ( !returnResult.isError() && rows == 0 )
	  {

		//Insert into xxx_DB_EVMON_CF table.
		sql = 
			"INSERT INTO " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " (INSTANCE_ID, DB_ID, KEY, KEYTYPE, FLAGVALUE) "
			+ "VALUES (?,?,?,?,?)";

		// The INSERT has no handler of its own. If it fails, the exception leaves the main try,
		// the detail-level steps are skipped, and the caller gets error 1100. The binds follow the
		// column list, and the value goes to FLAGVALUE, the column steps 3 to 5 of retrieval read.
		pstmt = masterConnection.prepareStatement( sql );
		pstmt.setInt(    1, this.currentInstance.getInstanceID()    );
		pstmt.setInt(    2, this.currentDatabase.getDatabaseID()    );
		pstmt.setString( 3, "LOCK_EVMON_DEADLOCK" );
		pstmt.setString( 4, "F"  );
		pstmt.setString( 5, "Y" );

		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"Executing [" 
			+ sql 
			+ "] with [" 
			+ this.currentInstance.getInstanceID() 
			+ ", " 
			+ this.currentDatabase.getDatabaseID() 
			+ ", '" 
			+ "LOCK_EVMON_DEADLOCK" 
			+ "', 'S', 'Y']..."
		);
		
		// rows now holds the insert count; it is reset before the next UPDATE, so it has no effect
		// on the detail-level INSERT decision.
		rows = pstmt.executeUpdate();
		
		//Log
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"Inserted [" 
			+ rows 
			+ "] configuration row(s)."
		);

		//Close.
		try
		{
		  pstmt.close();
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				  "CFG_GENERAL_CLOSE_JDBC", 
				  new Object[]{
                    CLASS_LOG_HEADER,
                    "enableLegacyDeadlock", 
                    PEProperties.getSQLErrorMessage( e )
                  }
			  )
		  );
		}
	  }

	  //2.UPDATE "LOCK_EVMON_DETAILLEVEL" Value to "DB_EVMON_CFG" table.
	  if ( !returnResult.isError() )
	  {

		//Must be reset everytime we execute a DML statement.
		rows = 0;
		
		//UPDATE row in xxx_dbevmoncfg table.
		sql = 
			"UPDATE " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " SET STRVALUE=?"
			+ " WHERE (KEY=? AND INSTANCE_ID=? AND DB_ID=?)";
		
		// The detail string goes to STRVALUE, the column step 6 of retrieval reads, on the row
		// identified by key, instance ID and database ID.
		try 
		{
		  pstmt = masterConnection.prepareStatement( sql );
		  pstmt.setString(   1, detailString  );
		  pstmt.setString(   2, "LOCK_EVMON_DETAILLEVEL"  );
		  pstmt.setInt(      3, this.currentInstance.getInstanceID()  );
		  pstmt.setInt(      4, this.currentDatabase.getDatabaseID()  );

		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "Executing [" 
			  + sql 
			  + "] with ['"
			  + detailString 
			  + "', '" 
			  + "LOCK_EVMON_DETAILLEVEL" 
			  + "', " 
			  + this.currentInstance.getInstanceID() 
			  + ", " 
			  + this.currentDatabase.getDatabaseID() 
			  + "]..."
		  );
		  
		  // As with the deadlock flag, 0 here, from no matching row or from a swallowed failure,
		  // triggers the INSERT below.
		  rows = pstmt.executeUpdate();

		}
		catch ( Exception e )
		{

		  rows = 0;//No rows updated..
		  
		  //Log.
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  2, 
			  1113, 
			  0, 
			  "LOCK_EVMON_DETAILLEVEL" 
			  + " not updated : " 
			  + PEProperties.getSQLErrorMessage( e )
		  );
		  
		}
		
		//Log.
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"[" 
			+ rows 
			+ "] row(s) updated for '" 
			+ "LOCK_EVMON_DETAILLEVEL" 
			+ "'."
		);

		//Close statement.
		try {
		  if ( pstmt != null ) {
			pstmt.close();
		  }
		}
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				  "CFG_GENERAL_CLOSE_JDBC", 
				  new Object[]{
                    CLASS_LOG_HEADER,
                    "enableLegacyDeadlock", 
                    PEProperties.getSQLErrorMessage( e )
                  }
			  )
		  );
		}
	  }

	  //2.INSERT new LOCK_EVMON_DETAILLEVEL Value to "DB_EVMON_CFG" table.
	  if ( !returnResult.isError() && rows == 0 )
	  {

		//Insert into xxx_DB_EVMON_CF table.
		sql = 
			"INSERT INTO " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " (INSTANCE_ID, DB_ID, KEY, KEYTYPE, STRVALUE) "
			+ "VALUES (?,?,?,?,?)";

		// Stored with KEYTYPE 'S' and the string in STRVALUE, matching the UPDATE above. Like the
		// other INSERT it has no handler of its own, so a failure here becomes error 1100 after
		// the earlier statements have already run.
		pstmt = masterConnection.prepareStatement( sql );
		pstmt.setInt(    1, this.currentInstance.getInstanceID()      );
		pstmt.setInt(    2, this.currentDatabase.getDatabaseID()      );
		pstmt.setString( 3, "LOCK_EVMON_DETAILLEVEL"  );
		pstmt.setString( 4, "S"  );
		pstmt.setString( 5, detailString );

		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"Executing [" 
			+ sql 
			+ "] with [" 
			+ this.currentInstance.getInstanceID() 
			+ ", " 
			+ this.currentDatabase.getDatabaseID() 
			+ ", '" 
			+ "LOCK_EVMON_DETAILLEVEL" 
			+ "', 'S', '" 
			+ detailString 
			+ "']..."
		);
		
		// The insert count is only logged; nothing after this step reads rows.
		rows = pstmt.executeUpdate();
		
		//Log
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"Inserted [" 
			+ rows 
			+ "] configuration row(s)."
		);

		//Close.
		try
		{
		  pstmt.close();
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				  "CFG_GENERAL_CLOSE_JDBC", 
				  new Object[]{
                    CLASS_LOG_HEADER,
                    "enableLegacyDeadlock", 
                    PEProperties.getSQLErrorMessage( e )
                  }
			  )
		  );
		}
	  }
	  

	  //Log
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  3, 
		  0, 
		  0, 
		  "Finished enableLegacyDeadlock. " 
		  + returnResult.toTraceString()
	  );

	} 
	
	catch (Throwable e)
	{
	  // Error 1100 is built from getSQLErrorMessage(e) here, not from e.toString() as in
	  // retrieval. Statements already executed are not undone by this method.
	  returnResult.setErrorCode(       1100 );
	  returnResult.setErrorMessage(    PEProperties.getNLSMessage(
										 "CFG_GENERAL_EXCEPTION",  new Object[]{
                                           CLASS_LOG_HEADER,
                                           "enableLegacyDeadlock", PEProperties.getSQLErrorMessage( e )
                                         }
										 )
	  );
	  returnResult.setEnglishMessage(  PEProperties.getEnglishNLSMessage(
										 "CFG_GENERAL_EXCEPTION",  new Object[]{
                                           CLASS_LOG_HEADER,
                                           "enableLegacyDeadlock", PEProperties.getSQLErrorMessage( e )
                                         }
										 )
	  );
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  2, 
		  returnResult.getErrorCode(), 
		  0, 
		  returnResult.getEnglishMessage()
	  );
	}

	//Close resources - Result Set
	try
	{
	  // Final close for objects left open by an escaped exception. rs was last used by the
	  // PARAMETER read, which already closed it; JDBC treats the repeat close as having no effect.
	  if (rs != null) {
		rs.close();
	  }
	} 
	catch ( Exception e )
	{
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  1, 
		  1113, 
		  0, 
		  PEProperties.getEnglishNLSMessage(
			  "CFG_GENERAL_CLOSE_JDBC", 
			  new Object[]{
                CLASS_LOG_HEADER,
                "enableLegacyDeadlock", 
                PEProperties.getSQLErrorMessage( e )
              }
		  )
	  );
	}

	//Close resources -Prepared Statement
	try
	{
	  if (pstmt != null) {
		pstmt.close();
	  }
	} 
	catch ( Exception e )
	{
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  1, 
		  1113, 
		  0, 
		  PEProperties.getEnglishNLSMessage(
			  "CFG_GENERAL_CLOSE_JDBC", 
			  new Object[]{
                CLASS_LOG_HEADER,
                "enableLegacyDeadlock", 
                PEProperties.getSQLErrorMessage( e )
              }
		  )
	  );
	}

	//Return
	return returnResult;

  }

  
  /**
   * Disable the legacy deadlock monitor on this database.
   * @return PEResult Successful or not.
   */
  PEResult disableLegacyDeadlock() {

	// Writes LOCK_EVMON_DEADLOCK = 'N' for this instance and database with the same
	// UPDATE-then-INSERT pattern as enableLegacyDeadlock. It leaves the PARAMETER flag and the
	// detail-level row unchanged and does not check instance enablement. No result set is used, so
	// only the statement needs closing.
	PEResult returnResult               = new PEResult();
	PreparedStatement pstmt = null;
	String sql = null;

	Connection masterConnection = null;

	int rows = 0;

	try {

	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  5, 
		  0, 
		  0, 
		  "Disabling legacy deadlock monitor for [" 
		  + this.currentDatabase.getDatabaseAlias() 
		  + ", " 
		  + this.currentDatabase.getDatabaseName() 
		  + "] database..."
	  );

	  //Connect to Master Database.
	  returnResult = PEMasterDatabase.generateMasterConnection();
	  // A failed connection leaves masterConnection null and skips both writes below, so the
	  // connection error is returned unchanged.
	  if ( !returnResult.isError() ) {
		//No error, get Connection.
		masterConnection = (Connection) returnResult.getReturnResult();
	  }
		  
	  //UPDATE "LOCK_EVMON_DEADLOCK" flag = 'N' to "DB_EVMON_CFG" table.
	  if ( !returnResult.isError() )
	  {
		
		//Must be reset everytime we execute a DML statement.
		rows = 0;
		
		//UPDATE row in xxx_dbevmoncfg table.
		sql = 
			"UPDATE " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " SET FLAGVALUE=?"
			+ " WHERE (KEY=? AND INSTANCE_ID=? AND DB_ID=?)";
		
		try 
		{
		  // Same row key as the enable path, so enabling and disabling toggle the same
		  // DB_EVMON_CFG row between 'Y' and 'N'.
		  pstmt = masterConnection.prepareStatement( sql );
		  pstmt.setString(   1, "N"  );
		  pstmt.setString(   2, "LOCK_EVMON_DEADLOCK"  );
		  pstmt.setInt(      3, this.currentInstance.getInstanceID()  );
		  pstmt.setInt(      4, this.currentDatabase.getDatabaseID()  );

		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  5, 
			  0, 
			  0, 
			  "Executing [" 
			  + sql 
			  + "] with ['N', '"
			  + "LOCK_EVMON_DEADLOCK" 
			  + "', " 
			  + this.currentInstance.getInstanceID() 
			  + ", " 
			  + this.currentDatabase.getDatabaseID() 
			  + "]..."
		  );
		  
		  rows = pstmt.executeUpdate();

		}
		catch ( Exception e )
		{

		  // A swallowed failure leaves rows at 0, so the INSERT below is attempted next.
		  rows = 0;//No rows updated..
		  
		  //Log.
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  2, 
			  1113, 
			  0, 
			  "LOCK_EVMON_DEADLOCK" 
			  + " not updated : " 
			  + PEProperties.getSQLErrorMessage( e )
		  );
		  
		}
		
		//Log.
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"[" 
			+ rows 
			+ "] rows updated for '" 
			+ "LOCK_EVMON_DEADLOCK" 
			+ "'."
		);

		//Close statement.
		try {
		  if ( pstmt != null ) {
			pstmt.close();
		  }
		}
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				  "CFG_GENERAL_CLOSE_JDBC", 
				  new Object[]{
                    CLASS_LOG_HEADER,
                    "disableLegacyDeadlock", 
                    PEProperties.getSQLErrorMessage( e )
                  }
			  )
		  );
		}
	  }

	  //2.INSERT new "LOCK_EVMON_DEADLOCK" flag = 'N' to "DB_EVMON_CFG" table.
	  if ( !returnResult.isError() && rows == 0 )
	  {

		//Insert into xxx_DB_EVMON_CF table.
		sql = 
			"INSERT INTO " 
			+ PEProperties.getPeconfigSchema() 
			+ "." 
			+ "DB_EVMON_CFG" 
			+ " (INSTANCE_ID, DB_ID, KEY, KEYTYPE, FLAGVALUE) "
			+ "VALUES (?,?,?,?,?)";

		// Adds the 'N' flag as a new row with KEYTYPE 'F' when the UPDATE matched nothing. A
		// failure here is not caught locally and becomes error 1100.
		pstmt = masterConnection.prepareStatement( sql );
		pstmt.setInt(    1, this.currentInstance.getInstanceID()    );
		pstmt.setInt(    2, this.currentDatabase.getDatabaseID()    );
		pstmt.setString( 3, "LOCK_EVMON_DEADLOCK" );
		pstmt.setString( 4, "F"  );
		pstmt.setString( 5, "N" );

		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"Executing [" 
			+ sql 
			+ "] with [" 
			+ this.currentInstance.getInstanceID() 
			+ ", " 
			+ this.currentDatabase.getDatabaseID() 
			+ ", '" 
			+ "LOCK_EVMON_DEADLOCK" 
			+ "', 'S', 'N']..."
		);
		
		rows = pstmt.executeUpdate();
		
		//Log
		PEProperties.writeToLog( 
			CLASS_LOG_HEADER, 
			5, 
			0, 
			0, 
			"Inserted [" 
			+ rows 
			+ "] configuration row(s)."
		);

		//Close.
		try
		{
		  pstmt.close();
		} 
		catch ( Exception e )
		{
		  PEProperties.writeToLog( 
			  CLASS_LOG_HEADER, 
			  1, 
			  1113, 
			  0, 
			  PEProperties.getEnglishNLSMessage(
				  "CFG_GENERAL_CLOSE_JDBC", 
				  new Object[]{
                    CLASS_LOG_HEADER,
                    "disableLegacyDeadlock", 
                    PEProperties.getSQLErrorMessage( e )
                  }
			  )
		  );
		}
	  }

	  //Log
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  3, 
		  0, 
		  0, 
		  "Finished disableLegacyDeadlock. " 
		  + returnResult.toTraceString()
	  );

	} 
	
	catch (Throwable e)
	{
	  // Same error 1100 construction as enableLegacyDeadlock, using getSQLErrorMessage(e) for the
	  // message argument.
	  returnResult.setErrorCode(       1100 );
	  returnResult.setErrorMessage(    PEProperties.getNLSMessage(
										 "CFG_GENERAL_EXCEPTION",  new Object[]{
                                           CLASS_LOG_HEADER,
                                           "disableLegacyDeadlock", PEProperties.getSQLErrorMessage( e )
                                         }
										 )
	  );
	  returnResult.setEnglishMessage(  PEProperties.getEnglishNLSMessage(
										 "CFG_GENERAL_EXCEPTION",  new Object[]{
                                           CLASS_LOG_HEADER,
                                           "disableLegacyDeadlock", PEProperties.getSQLErrorMessage( e )
                                         }
										 )
	  );
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  2, 
		  returnResult.getErrorCode(), 
		  0, 
		  returnResult.getEnglishMessage()
	  );
	}

	//Close resources -Prepared Statement
	try
	{
	  // Closes the statement if an exception escaped after it was prepared; on the normal path it
	  // is already closed and the repeat close has no effect.
	  if (pstmt != null) {
		pstmt.close();
	  }
	} 
	catch ( Exception e )
	{
	  PEProperties.writeToLog( 
		  CLASS_LOG_HEADER, 
		  1, 
		  1113, 
		  0, 
		  PEProperties.getEnglishNLSMessage(
			  "CFG_GENERAL_CLOSE_JDBC", 
			  new Object[]{
                CLASS_LOG_HEADER,
                "disableLegacyDeadlock", 
                PEProperties.getSQLErrorMessage( e )
              }
		  )
	  );
	}

	//Return
	return returnResult;

  }

  

}
