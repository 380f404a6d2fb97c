/*
 * Manages a database locking event monitor that writes to an unformatted event table. create
 * issues the CREATE EVENT MONITOR statement, and activate sets the lock-related database
 * configuration values before switching the monitor on. retrieve converts the stored rows to XML,
 * parses each into a LockingEvent and passes it to a handler; deactivate switches the monitor off,
 * and destroy drops the monitor and its table. Each operation takes its own connection from the
 * pool and closes it in a finally block. The table's schema and name are read lazily from the
 * catalog and cached in fields shared by the getters, retrieve and destroy, so those need the
 * monitor to have been created first.
 */
package com.ibm.db2pm.server.lockmon;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.lockmon.to.LockingEvent;
import com.ibm.db2pm.server.lockmon.xml.LockEventParser;
import com.ibm.db2pm.server.util.MonitorCreationGuards;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Main class responsible for lock events monitoring.
 * 
 */
public class LockMonitor implements ILockMonitor {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$ 
		"5724-Y94\n" + //$NON-NLS-1$ 
		" Copyright Example Corp. 2009 All Rights Reserved.\n" + //$NON-NLS-1$ 
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$ 
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$ 
		"Example Corp."; //$NON-NLS-1$ 

	// configuration db cfg's
	public static final String MON_LOCKWAIT="mon_lockwait";
	public static final String MON_TIMEOUT="mon_locktimeout";
	public static final String MON_DEADLOCK="mon_deadlock";
	/**
	 * These four keys are passed to updateDbCfg by activate; this threshold key is only written
	 * when the configuration supplies a value.
	 */
	public static final String MON_LW_THRESHOLD="mon_lw_thresh";
	
	/**
	 * Name of the monitor.
	 */
	private String name;
	
	/**
	 * Name of the schema in which unformatted event table is created.
	 */
	private String ueTableScheam;
	
	/**
	 * Name of the unformatted event table.
	 */
	private String ueTableName;
	
	/**
	 * Supplies the database id and name, table space, pctdeactivate and the three detail levels
	 * read by the DDL builders and activate.
	 */
	private final Configuration configuration;
	private IConnectionPool connPool;
	private ITracer tracer;

	/**
	 * Lock object looked up by database id in the constructor; create holds it only while
	 * executing the CREATE EVENT MONITOR statement.
	 */
	private final Object monitorCreationGuard;
	
	/**
	 * Details level for lock wait monitoring
	 */
	public enum DetailsLevel {
		NONE,WITHOUT_HIST, HISTORY, HIST_AND_VALUES;
		
		/**
		 * Maps the catalog strings to constants: "DETAILS" gives WITHOUT_HIST, "HISTORY" gives
		 * HISTORY and "VALUES" gives HIST_AND_VALUES; any other string, null included, gives NONE,
		 * because equals is called on the literal and so cannot throw.
		 */
		public static DetailsLevel valueOfDbStr(String stringFromDb) {
			if ("DETAILS".equals(stringFromDb)) { //$NON-NLS-1$
				return WITHOUT_HIST;
			} else if ("HISTORY".equals(stringFromDb)) { //$NON-NLS-1$
				return HISTORY;
			} else if ("VALUES".equals(stringFromDb)) { //$NON-NLS-1$
				return HIST_AND_VALUES;
			}  
			return NONE;
		}
		
	}
	
	/**
	 * Set by isCreated once the view-name check finds no clash, so that query runs at most once
	 * per instance; when a clash is found the method throws before setting it, so the check
	 * repeats on the next call.
	 */
	private boolean viewExistanceChecked = false;
	
	/**
	 * 
	 * @param name of the monitor
	 * @param pool of connections to the monitored database
	 * @param configuration of monitor
	 * @param tracer for tracing
	 */
	public LockMonitor(String name, IConnectionPool pool,
			Configuration configuration, ITracer tracer ) {
		this.name = name;
		this.connPool = pool;
		this.configuration = configuration;
		this.tracer = tracer;
		monitorCreationGuard = MonitorCreationGuards.getInstance().getGuard(configuration.getDbId());
	}

	/**
	 * The pctdeactivate parameter for unformatted event table that will store 
	 * events.
	 * 
	 * @return integer between 1 and 100
	 */
	private int getPctDeactivate(){
		// A null value means not configured and silently yields 100; a set value outside 1..100,
		// for example 0 or 150, is logged and replaced by 100, while 40 is returned unchanged. The
		// %% in the message is the format escape for a literal percent sign.
		Integer pct = configuration.getPctdeactivate();

		if(pct!=null && ( pct < 1 || pct > 100 ) ) {
			tracer.log(TraceLevel.ERROR, getClass(),
					String.format("The pctdeactivate parameter for lock" +
						" event monitoring is set to wrong value [%s]." +
						" The 100%% is used instead.", pct));
		}
		
		return pct!=null && pct >= 1 && pct <= 100 ? pct : 100 ;
	}
	
	/**
	 * DDL to create the lock event monitor with the placement of unformatted event
	 * table on a given table space.
	 * @see #getCreateMonitorSql()
	 * @return DDL to create the lock event monitor.
	 */
	private String getCreateMonitorOnTbspcSql() {
		
		// With name LOCKMON, table space TS1 and pctdeactivate 80 this yields "CREATE EVENT
		// MONITOR LOCKMON FOR LOCKING WRITE TO UNFORMATTED EVENT TABLE (IN TS1 PCTDEACTIVATE 80)
		// MANUALSTART"; MANUALSTART keeps the monitor inactive until activate sets its state to 1.
		return new StringBuilder()
			  .append("CREATE EVENT MONITOR ")
			  .append(name)
			  .append(" FOR LOCKING WRITE TO UNFORMATTED EVENT TABLE (")
			  .append("IN ")
			  .append(configuration.getTablesSpaceName())
			  .append(" PCTDEACTIVATE ")
			  .append(getPctDeactivate())
			  .append(") MANUALSTART").toString();
	}
	
	/**
	 * DDL to create the lock event monitor with the default placement of unformatted event
	 * table.
	 * @see #getCreateMonitorOnTbspcSql()
	 * @return the DDL to create the lock event monitor.
	 */
	private String getCreateMonitorSql(){
        // Same statement without the IN clause, so the database chooses where the table goes;
        // create uses this form when no table space is configured.
        return new StringBuilder()
        	  .append("CREATE EVENT MONITOR ")
        	  .append(name)
        	  .append(" FOR LOCKING WRITE TO UNFORMATTED EVENT TABLE (PCTDEACTIVATE ")
        	  .append(getPctDeactivate())
        	  .append(") MANUALSTART").toString();
	}

	/**
	 * Executes update db cfg command.
	 * @param cfgName name of configuration property
	 * @param value of configuration property
	 * @throws LockMonitorInternalException on error
	 */
	private void updateDbCfg(String cfgName, String value) throws LockMonitorInternalException {
		// A null value skips the update and leaves that configuration parameter as it is on the
		// server.
		if(value==null) {
			return;
		}
		Connection conn = null;
		CallableStatement activateCallableStmt = null;
		try {
			conn = connPool.getConnection();
			activateCallableStmt = conn
					.prepareCall("CALL SYSPROC.ADMIN_CMD(?)");
			// The command runs through the ADMIN_CMD procedure; for key mon_lw_thresh and value
			// 5000000 the string sent is "update db cfg using mon_lw_thresh 5000000".
			activateCallableStmt.setString(1,
					String.format("update db cfg using %s %s",cfgName,value));

			activateCallableStmt.execute();
			
			JDBCUtilities.closeSQLObjectSafely(activateCallableStmt);
			
		} catch (InterruptedException e) {
			// Interruption, SQL failure and connection failure are all wrapped in the same
			// message, which carries the key and value.
			throw new LockMonitorInternalException(
					String.format("Faild to set db cfg [key=%s,value=%s]",
							cfgName,value), e);
		} catch (SQLException e) {
			throw new LockMonitorInternalException(
					String.format("Faild to set db cfg [key=%s,value=%s]",
							cfgName,value), e);
		} catch (ConnectionCreationException e) {
			throw new LockMonitorInternalException(
					String.format("Faild to set db cfg [key=%s,value=%s]",
							cfgName,value), e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(activateCallableStmt);
			JDBCUtilities.closeSQLObjectSafely(conn);
		}
		
	}
	
	@Override
	public void activate() throws LockMonitorInternalException, AuthorizationException
			{

		Connection conn = null;
		Statement stmt = null;
		try {
			// The level check avoids building the message string when tracing is off.
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, getClass(),
						String.format("Activating [%s] monitor.", name));
			}
			//update db cfgs related do the event monitoring
			updateDbCfg(MON_DEADLOCK, configuration.getDeadlockDetailsLevel().toString());
			updateDbCfg(MON_LOCKWAIT, configuration.getLockWaitDetailsLevel().toString());
			// The threshold is optional; it is sent as a plain long in decimal form.
			if(configuration.getLockWaitThreashold()!=null) {
				updateDbCfg(MON_LW_THRESHOLD, Long.toString(configuration.getLockWaitThreashold().longValue()));
			}
			updateDbCfg(MON_TIMEOUT, configuration.getLockTimeoutDetailsLevel().toString());
			
			conn = connPool.getConnection();

			stmt = conn.createStatement();
			
			// State 1 starts the monitor that was created with MANUALSTART.
			stmt.execute(String.format("set event monitor %s state 1",name));

			JDBCUtilities.closeSQLObjectSafely(conn);
			
		} catch (InterruptedException e) {
			throw new LockMonitorInternalException(
					String.format("Couldn not obtain connection to do the unit "
							+ "of work monitor activation on db [%s]", configuration.getDbName()), e);
		} catch (SQLException e) {
			// Code -552 becomes an AuthorizationException naming the connection's user; authID
			// stays "N/A" if reading the metadata itself fails. conn is set here, because the pool
			// calls that precede it throw only the other caught exception types.
			if (e.getErrorCode() == -552) {
				String authID = "N/A"; //$NON-NLS-1$
				String operation = "SET EVENT MONITOR"; //$NON-NLS-1$
				try {
					authID = conn.getMetaData().getUserName();
				} catch (SQLException e1) {
					// tracing is not necessary here
				}
				throw new AuthorizationException(authID, operation,
						configuration.getDbName(), configuration.getDbId(),
						String.format(
								"OPM collection user [%s] does not have" //$NON-NLS-1$ //$NON-NLS-2$
										+ " the privilege to perform operation [%s] on db [%s].", //$NON-NLS-1$
								authID, operation, configuration.getDbName()), e);
			} else if(e.getErrorCode() == -1630 ){
				//-1630 The PCTDEACTIVATE limit of table space utilization is exceeded
				tracer.log(TraceLevel.ERROR, getClass(),
						String.format("The lock event monitor [%s] on db [%s]" +
								" cannot be activated! The PCTDEACTIVATE limit of table space" +
								" utilization is exceeded." , name,
								configuration.getDbName()));
				// Code -1630 is only logged, so activate returns normally and the caller is not
				// told that the monitor stayed inactive.
				return;
			}
			
			// Any other SQL error code is wrapped as an internal error.
			throw new LockMonitorInternalException(
					String.format("Error during unit of work monitor activation on db [%s]", configuration.getDbName()), e);
		} catch (ConnectionCreationException e) {
			throw new LockMonitorInternalException(
					String.format("Couldn not obtain connection to do the unit "
							+ "of work monitor activation on db [%s]", configuration.getDbName()), e);
		} finally {

			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(conn);

		}
	}

	@Override
	public void deactivate() throws LockMonitorInternalException,
			AuthorizationException {

		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			tracer.log(TraceLevel.TRACE, getClass(),
					String.format("Deactivating [%s] monitor.", name));
		}

		Connection conn = null;
		Statement activateStmt = null;
		try {
			conn = connPool.getConnection();

			activateStmt = conn.createStatement();
			// State 0 stops the monitor but leaves it and its table in place for retrieve and
			// destroy.
			activateStmt.execute(String.format("set event monitor %s state 0",
					name));
			activateStmt.close();
		} catch (InterruptedException e) {
			throw new LockMonitorInternalException(String.format(
					"Could not deactivate monitor [%s] on db [%s].", name,
					configuration.getDbName()), e);
		} catch (SQLException e) {
			if (e.getErrorCode() == -552) {
				String authID = "N/A"; //$NON-NLS-1$
				String operation = "SET EVENT MONITOR"; //$NON-NLS-1$
				try {
					authID = conn.getMetaData().getUserName();
				} catch (SQLException e1) {
					// tracing is not neccessary here
				}
				throw new AuthorizationException(authID, operation,
						configuration.getDbName(), configuration.getDbId(),
						String.format(
								"OPM collection user [%s] does not have" //$NON-NLS-1$ //$NON-NLS-2$
										+ " the privilege to perform operation [%s] on db [%s].", //$NON-NLS-1$
								authID, operation, configuration.getDbName()), e);
			} else if(e.getErrorCode() == -204 ) {
				tracer.log(TraceLevel.ERROR, getClass(),
						String.format("Could not deactivate monitor [%s]" +
								" on db [%s] as it does not exists." , name,
								configuration.getDbName()), e);
			} else {
				throw new LockMonitorInternalException(String.format(
						"Could not deactivate monitor [%s] on db [%s].", name,
						configuration.getDbName()), e);
			}
		} catch (ConnectionCreationException e) {
			throw new LockMonitorInternalException(String.format(
					"Could not deactivate monitor [%s] on db [%s].", name,
					configuration.getDbName()), e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(activateStmt);
			JDBCUtilities.closeSQLObjectSafely(conn);
		}
	}

	/**
	 * Checks if the lock event monitor is already created.
	 *     
	 * @param conn to the monitored db2 database.
	 * @throws LockMonitorInternalException
	 */
	private boolean isCreated(Connection conn) throws LockMonitorInternalException {
		
		ResultSet resSet = null;
		PreparedStatement pstmt = null;
		
		try {
			// Rejects a view in the current schema whose name matches the upper-cased monitor
			// name; the message treats such a view as clashing with the unformatted event table.
			// create sets the current schema just before calling this.
			if(!viewExistanceChecked){
			
				pstmt = conn.prepareStatement(
						"select 1 from syscat.views" +
						" where viewschema like current_schema" +
						" and viewname like ?");
				// Catalog names of unquoted identifiers are stored in upper case, so the monitor
				// name is upper-cased to match them.
				pstmt.setString(1, name.toUpperCase());
				resSet = pstmt.executeQuery();
				if(resSet.next()) {
					// this is done only once
					throw new LockMonitorInternalException("Monitor cannot be created because view" +
							" already exists with the same name as unformattted event table." );
				}
				viewExistanceChecked = true;
			}
		} catch (SQLException e) {
			throw new LockMonitorInternalException("Internal error during monitor existance check." , e);
		}finally{
			JDBCUtilities.closeSQLObjectSafely(resSet);
			JDBCUtilities.closeSQLObjectSafely(pstmt);
		}
		
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			
			// Existence is decided by whether the event monitor catalog has any row for the
			// upper-cased name; resSet is reused here after the view check's result set was closed
			// in the finally block above.
			stmt.execute("select 1 from syscat.eventmonitors " +
					"where evmonname='" + name.toUpperCase() + "' " +
					"fetch first 1 rows only");
			
			resSet = stmt.getResultSet();
			return resSet.next();
			
		} catch (SQLException e) {
			throw new LockMonitorInternalException(String.format("Error during uow monitor" +
					" existance check on db [%s]", configuration.getDbName()) ,	e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(resSet);
			JDBCUtilities.closeSQLObjectSafely(stmt);
		}
	}
	
	@Override
	public void create() throws MonitorAlreadyCreatedException,
			TablespaceException, LockMonitorInternalException, AuthorizationException {
		
		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			tracer.log(TraceLevel.TRACE, getClass(),
					String.format("Creating [%s] monitor.", name));
		}
		
		Connection connection = null;
		Statement setCurrentSchemaStmt = null;
		Statement stmt = null;
		try {
			
			connection = connPool.getConnection();
			setCurrentSchemaStmt = connection.createStatement();
			// The existence check and objects the following DDL creates without a qualifier
			// belong to schema OPM.
			setCurrentSchemaStmt.execute("set current schema OPM");
			// An existing monitor is reported with MonitorAlreadyCreatedException and no DDL is
			// issued, so create does not replace a monitor.
			if(isCreated(connection)) {
				throw new MonitorAlreadyCreatedException(
						new StringBuilder().append("Monitor [").append(name)
								.append("] is already created.").toString(),
						name);
			} else {
				stmt = connection.createStatement();
				// monitor creation is serialized per monitored database
				synchronized (monitorCreationGuard) {
					// A null table space selects default placement; otherwise the IN clause places
					// the table in the configured table space.
					stmt.execute((configuration.getTablesSpaceName() == null) 
						? getCreateMonitorSql()
						        : getCreateMonitorOnTbspcSql());
				}
			}

		} catch (SQLException e) {
			// Every -204 raised during create is reported as a missing table space, including one
			// from the schema or existence checks.
			if (e.getErrorCode() == -204) {
				
				throw new TablespaceException(configuration.getTablesSpaceName(),
						configuration.getDbName(), configuration.getDbId(),
						String.format("Table space [%s] does not exists on db" +
								" [%s] so the lock event monitor cannot be " +
								"created. Please configure the lock event monitoring" +
								" with valid tablespace name." ,
								configuration.getTablesSpaceName(), 
								configuration.getDbName()), e);

			} else if(e.getErrorCode() == -552 ){
				// the collection user does not have sufficient authorization to perform SQL operation
				String authID = "N/A"; //$NON-NLS-1$
				String operation = "CREATE EVENT MONITOR"; //$NON-NLS-1$ 
				try {
					authID = connection.getMetaData().getUserName();
				} catch (SQLException e1) {
					// tracing is not neccessary here
				}
				throw new AuthorizationException(
						authID, operation, configuration.getDbName(),
						configuration.getDbId(),
						String.format(
								"OPM collection user [%s] does not have" //$NON-NLS-1$
								+ " the privilege to perform operation [%s] on db [%s].", //$NON-NLS-1$
								authID, operation,configuration.getDbName()), e);
			}
			
			// All other SQL errors, including the view-name clash wrapped by isCreated's own
			// exception, end as internal errors; that exception type is not caught here and
			// propagates directly.
			throw new LockMonitorInternalException(String.format(
					"Could not create lock event monitor [%s] on db [%s].", name,
					configuration.getDbName()), e);
			
		} catch (InterruptedException e) {
			throw new LockMonitorInternalException(String.format(
					"Could not create lock event monitor [%s] on db [%s] because could not"
					+ " obtain connection to monitored db.", name,
					configuration.getDbName()), e);
		} catch (ConnectionCreationException e) {
			throw new LockMonitorInternalException(String.format(
					"Could not create lock event monitor [%s] on db [%s] because problems" +
					" with connection to monitored db.", name,
					configuration.getDbName()), e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(setCurrentSchemaStmt);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}

	/**
	 * Retrieves the unformatted event table name and schema.
	 * @throws LockMonitorInternalException
	 */
	private void retriveTable() throws LockMonitorInternalException {
		Connection connection = null;
		Statement stmt = null;
		ResultSet tableNames = null;
		try {
			connection = connPool.getConnection();

			stmt = connection.createStatement();
			// Looks up the table registered for this monitor in the event table catalog by
			// upper-cased monitor name; only the first row is read.
			tableNames = stmt.executeQuery("SELECT TABSCHEMA,TABNAME" +
					" FROM " +
					"SYSCAT.EVENTTABLES" +
					" WHERE EVMONNAME = '" + name.toUpperCase() + "'");
			
			if (tableNames.next()) {
				
				// Both cache fields are filled together, so whichever getter runs first also
				// primes the other.
				ueTableScheam = tableNames.getString(1);
				ueTableName = tableNames.getString( 2 );
				
			}else{
				// No catalog row, for example before create has run, makes this throw; the
				// exception is not one of the caught types, so it propagates unchanged.
				throw new LockMonitorInternalException(
						String.format("There is no unformatted event table" +
								" for monitor [%s] on db [%s]" ,
								name ,configuration.getDbName()));
			}
			
		} catch (SQLException e) {
			throw new LockMonitorInternalException("Could not retrieve name and" +
					" schema of unformatted event table.",e);
		} catch (InterruptedException e) {
			throw new LockMonitorInternalException("Could not retrieve name and" +
					" schema of unformatted event table.",e);
		} catch (ConnectionCreationException e) {
			throw new LockMonitorInternalException("Could not retrieve name and" +
					" schema of unformatted event table.",e);
		} finally {
			
			JDBCUtilities.closeSQLObjectSafely(tableNames);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(connection);

		}
	}

	@Override
	public void destroy() throws LockMonitorInternalException,
			AuthorizationException {

		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			tracer.log(TraceLevel.TRACE, getClass(),
					String.format("Destroying [%s] monitor.", name));
		}
		
		Connection connection = null;
		Statement stmt = null;
		try {
			connection = connPool.getConnection();

			String tName = null;
			String sName = null;
			
			// The table name is resolved before the monitor is dropped; if that fails, only the
			// monitor is dropped and the table is left in place.
			try{
				tName = getUeTableName();
				sName = getUeTableSchema();
			}catch(LockMonitorInternalException e){
				tracer.log(TraceLevel.ERROR, getClass(),
						String.format("Could not obtain unformatted table name." +
								" The unformatted table may remain on monitored" +
								" db [%s] after OPM shutdown." , 
								configuration.getDbName()) , e);
			}

			// The monitor is dropped only if the catalog still lists it; an error from isCreated
			// propagates out of destroy.
			if (isCreated(connection)) {
				stmt = connection.createStatement();
				stmt.execute( new StringBuilder()
						.append("DROP EVENT MONITOR ")
						.append(name).toString());
				JDBCUtilities.closeSQLObjectSafely(stmt);
			}
            
			
			// The table is dropped with its schema qualifier, using the names cached or looked up
			// above.
			if (tName != null && sName != null) {
				stmt = connection.createStatement();
				stmt.execute("DROP TABLE " + sName + "." + tName);

			}

		} catch (SQLException e) {
			// Every failure is logged; only code -552 is rethrown, as an AuthorizationException,
			// and all other SQL, interruption and connection errors let destroy return normally.
			tracer.log(TraceLevel.ERROR, getClass(),
					String.format("Could not properly drop monitor objects" + 
							" form monitored db [%s].", 
							configuration.getDbName()) , e);
			// the collection user does not have sufficient authorization to perform SQL operation
			if (e.getErrorCode() == -552) {
				String authID = "N/A"; //$NON-NLS-1$
				String operation = "DROP EVENT MONITOR"; //$NON-NLS-1$ 
				try {
					authID = connection.getMetaData().getUserName();
				} catch (SQLException e1) {
					// tracing is not neccessary here
				}
				throw new AuthorizationException(
						authID, operation, configuration.getDbName(),
						configuration.getDbId(),
						String.format(
								"OPM collection user [%s] does not have" //$NON-NLS-1$
								+ " the privilege to perform operation [%s] on db [%s].", //$NON-NLS-1$
								authID, operation,configuration.getDbName()), e);
			}
		}catch (InterruptedException e) {
			tracer.log(TraceLevel.ERROR, getClass(),
					String.format("Could not properly drop monitor objects" + 
							" form monitored db [%s].", 
							configuration.getDbName()) , e);
		} catch (ConnectionCreationException e) {
			tracer.log(TraceLevel.ERROR, getClass(),
					String.format("Could not properly drop monitor objects" + 
							" form monitored db [%s].", 
							configuration.getDbName()) , e);
		}finally{
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
	}

	@Override
	public String getUeTableSchema() throws LockMonitorInternalException {

		// Lazy lookup: the catalog is queried while the cached value is null, so repeated calls
		// cost one query unless the lookup keeps failing.
		if(ueTableScheam==null){
			
			retriveTable();
		}
		
		return ueTableScheam;
	}

	@Override
	public String getUeTableName() throws LockMonitorInternalException {

		if(ueTableName==null){
			retriveTable();
		}
		
		return ueTableName;
	}

	@Override
	public void retrieve(LockEventHandler handler)
			throws LockMonitorInternalException {
		
		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			tracer.log(TraceLevel.TRACE, getClass(),
					String.format("Retrieving events gathered" +
							" by [%s] monitor.", name));
		}
		
		Connection connection = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			connection = connPool.getConnection();
			stmt = connection.createStatement();
			
			// EVMON_FORMAT_UE_TO_XML turns each unformatted row into one XML report in the
			// xmlreport column; the getters may first run their own catalog query on a separate
			// connection.
			rs = stmt
					.executeQuery("SELECT evmon.xmlreport "					
					+ "FROM TABLE(EVMON_FORMAT_UE_TO_XML(NULL,"
					+ "FOR EACH ROW OF (select * from "
					+ getUeTableSchema() + "." + getUeTableName() + ")))"
					+ "AS evmon");

			while (rs.next()) {
				
				InputStream xml = rs.getBinaryStream(1);
				// At DETAILED level the whole stream is copied into memory so it can be logged and
				// then parsed; the database stream is closed and replaced by an in-memory copy
				// read from the start. The log text is decoded with the platform default charset.
				if (tracer.isLevelEqualOrBroader(TraceLevel.DETAILED)) {
					ByteArrayOutputStream xmlBytes = new ByteArrayOutputStream();
					byte[] chunk = new byte[4096];
					// Reads in 4096-byte chunks until read returns -1 at end of stream.
					for (int n; (n = xml.read(chunk)) != -1;) {
						xmlBytes.write(chunk, 0, n);
					}
					xml.close();
					xml = new ByteArrayInputStream(xmlBytes.toByteArray());
					BufferedReader br = new BufferedReader(
							new InputStreamReader(new ByteArrayInputStream(xmlBytes.toByteArray())));
					StringBuffer xmlBuffer = new StringBuffer();
					for (String line; (line = br.readLine()) != null;) {
						xmlBuffer.append(line).append("\n");
					}
					tracer.log(TraceLevel.DETAILED, this.getClass(),
							new StringBuilder().append(
							"Following xml was retrieved from unformatted event table:\n")
							.append(xmlBuffer).toString());
				}

				// A new parser is made for each row; the database name is set on every event
				// before the handler sees it.
				LockEventParser parser = new LockEventParser(tracer);
				LockingEvent result = parser.parse(xml);
				xml.close();
				result.setDbName(configuration.getDbName());
				
				// The handler is called once per row, synchronously, in result-set order.
				handler.handleEvent(result);
				
				if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					tracer.log(TraceLevel.TRACE, getClass(),
							String.format("The event in type [%s] and id [%s] gathered by" +
									" monitor [%s] was handled.",
									result.getType(), result.getEventId(), name));
				}
			}
			
			rs.close();

		} catch (SQLException e) {
			// SQL, interruption, I/O and connection failures are logged, not thrown; events
			// handled before the failure stay handled and the remaining rows are skipped.
			tracer.log(TraceLevel.ERROR, getClass(),
					"Could not retrieve the events from unformatted event table." , e);
		} catch (InterruptedException e) {
			tracer.log(TraceLevel.ERROR, getClass(),
					"Could not retrieve the events from unformatted event table." , e);
		} catch (IOException e) {
			tracer.log(TraceLevel.ERROR, getClass(),
					"Could not retrieve the events from unformatted event table." , e);
		} catch (ConnectionCreationException e) {
			tracer.log(TraceLevel.ERROR, getClass(),
					"Could not retrieve the events from unformatted event table." , e);
		}finally{
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(stmt);
			JDBCUtilities.closeSQLObjectSafely(connection);
		}
		
	}

	/**
	 * The same name serves as the monitor's name in the DDL and, upper-cased, as its key in the
	 * catalog lookups.
	 */
	@Override
	public String getName() {
		
		return name;
	}

}
