/*
 * Manages a DB2 locking event monitor that writes to an unformatted event table. create checks for
 * a clashing view and an existing monitor, then issues CREATE EVENT MONITOR; activate writes the
 * lock-related database configuration parameters through ADMIN_CMD and sets the monitor to state
 * 1; deactivate sets it to state 0; destroy drops the monitor and then its table. retrieve turns
 * each table row into XML with EVMON_FORMAT_UE_TO_XML, parses it into a LockingEvent and passes it
 * to the caller's handler, while prune empties the table in chunks. Each operation borrows its own
 * pooled connection and closes it in finally. The table's schema and name are looked up lazily
 * from SYSCAT.EVENTTABLES and cached, so they can be found only once the monitor exists.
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
 * Lock monitor facade for locking event monitor for realtime monitoring of locking
 *
 */
public class LockMonitorForHadr implements ILockMonitorForHadr {

   private static final String COPYRIGHT =
      "Licensed Materials - Property of Acme\n" //$NON-NLS-1$
         + "5724-Y94\n" //$NON-NLS-1$
         + " Copyright Acme Corp. 2009 All Rights Reserved.\n" //$NON-NLS-1$
         + "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
         + "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
         + "Acme Corp."; //$NON-NLS-1$

   //DB2 database configuration parameters names
   public static final String MON_LOCKWAIT = "mon_lockwait"; //$NON-NLS-1$
   /**
    * Written on every activate call, even when the configured level is NONE.
    */
   public static final String MON_TIMEOUT = "mon_locktimeout"; //$NON-NLS-1$
   public static final String MON_DEADLOCK = "mon_deadlock"; //$NON-NLS-1$
   /**
    * Written only when the configuration supplies a lock-wait threshold; otherwise the database
    * keeps its current value.
    */
   public static final String MON_LW_THRESHOLD = "mon_lw_thresh"; //$NON-NLS-1$
   /**
    * Types of details that are passed to DB2 for locking event monitoring
    *
    */
   public static enum DetailsLevel {

      /**
       * Detail levels from none up to history plus values; valueOfDbStr is the only mapping from
       * database strings defined here.
       */
      NONE, WITHOUT_HIST, HISTORY, HIST_AND_VALUES;

      /**
       * The comparison is case-sensitive, and the literal sits on the left so null is allowed:
       * "DETAILS" gives WITHOUT_HIST, "HISTORY" gives HISTORY and "VALUES" gives HIST_AND_VALUES.
       * Null, "details" or any other string gives NONE.
       */
      public static DetailsLevel valueOfDbStr(final String stringFromDb)
      {
         if( "DETAILS".equals(stringFromDb) ){
            return WITHOUT_HIST;
         } else if( "HISTORY".equals(stringFromDb) ){
            return HISTORY;
         } else if( "VALUES".equals(stringFromDb) ){
            return HIST_AND_VALUES;
         } else {
            return NONE;
         }
      }
   };


   /**
    * Used unquoted and unchanged in the CREATE, SET and DROP statements, and upper-cased for
    * catalog lookups.
    */
   private String name; //event monitor name
   /**
    * Null until retriveTable finds a row. The getters trigger a lookup whenever this is null, so a
    * failed lookup is retried on the next call.
    */
   private String ueTableScheam; //unformatted event table schema
   private String ueTableName; //unformatted event table name
   /**
    * Supplies the database id and name, the tablespace, PCTDEACTIVATE and the detail levels that
    * are read by the SQL builders and by activate.
    */
   private final Configuration configuration; //configuration of given monitor
   private IConnectionPool connPool; //the conn pool to db
   private ITracer tracer; //the tracer

   /**
    * Obtained once from MonitorCreationGuards for the configured database id. create holds it only
    * while executing the CREATE statement.
    */
   private final Object monitorCreationGuard;

   /**
    * Set only after the view lookup in isCreated finds no clash. If a clash is found it stays
    * false, so every later call repeats the query and throws again.
    */
   private boolean viewExistanceChecked;

   /**
    * Ctor
    * @param name of event monitor
    * @param pool against which the monitor should be created
    * @param configuration configuration of given monitor
    * @param tracer tracer
    */
   public LockMonitorForHadr(
       final String name,
       final IConnectionPool pool,
       final Configuration configuration,
       final ITracer tracer)
   {
      viewExistanceChecked = false;
      this.name = name;
      this.connPool = pool;
      this.configuration = configuration;
      this.tracer = tracer;

      // The guard is fetched here, so the configuration must already carry its database id when
      // the object is built.
      monitorCreationGuard = MonitorCreationGuards.getInstance().getGuard(configuration.getDbId() );
   }

   /**
    * Decodes given pctdeactive.
    * @return valid int value for PCTDEACTIVATE
    */
   private int getPctDeactivate(){
      // A null value quietly falls back to 100. A value outside 1..100, for example 0 or 150, is
      // logged as an error and also becomes 100, while 40 is kept as 40.
      final Integer pct = configuration.getPctdeactivate();
      if( pct != null ){
         if( pct.intValue() < 1 || pct.intValue() > 100 ){
            tracer.log(TraceLevel.ERROR,
                       getClass(),
                       String.format("The pctdeactivate parameter for lock event monitoring is set to wrong value [%s]. The 100%% is used instead.", pct)); //$NON-NLS-1$
         }
      }
      // Repeats the range test so that both the null case and the out-of-range case end in the
      // default of 100.
      return (pct != null && pct.intValue()>= 1 && pct.intValue() <= 100) ? pct.intValue() : 100;
   }

   /**
    * @return the creation sql command for event monitor taking into account configuration of tablespace name
    */
   private String getCreateMonitorOnTbspcSql(){
      // Used when a tablespace is configured. For name LOCKMON, tablespace TS1 and pct 40 it
      // builds "CREATE EVENT MONITOR LOCKMON FOR LOCKING WRITE TO UNFORMATTED EVENT TABLE (IN TS1
      // PCTDEACTIVATE 40) MANUALSTART". MANUALSTART keeps the monitor inactive until activate sets
      // state 1.
      return (new StringBuilder
            ("CREATE EVENT MONITOR ").append(this.name)//$NON-NLS-1$
         .append(" FOR LOCKING WRITE TO UNFORMATTED EVENT TABLE (IN ") //$NON-NLS-1$
         .append(configuration.getTablesSpaceName())
         .append(" PCTDEACTIVATE ") //$NON-NLS-1$
         .append(getPctDeactivate())
         .append(')').append(" MANUALSTART")).toString(); //$NON-NLS-1$
   }

   /**
    * @return the creation sql command for event monitor without taking into account tablespace name
    */
   private String getCreateMonitorSql(){
      // Used when no tablespace is configured, for example "... UNFORMATTED EVENT TABLE
      // (PCTDEACTIVATE 100) MANUALSTART", so the database picks the table's location.
      return (new StringBuilder
            ("CREATE EVENT MONITOR ").append(this.name)//$NON-NLS-1$
            .append(" FOR LOCKING WRITE TO UNFORMATTED EVENT TABLE (PCTDEACTIVATE ") //$NON-NLS-1$
            .append(getPctDeactivate())
            .append(')').append(" MANUALSTART")).toString(); //$NON-NLS-1$
   }

   /**
    * Sets the database configuration parameter
    * @throws LockMonitorInternalException if any problem occures while setting the parameter
    */
   private void updateDbCfg( final String cfgName, final String value ) throws LockMonitorInternalException {
      // A null value leaves the parameter untouched and borrows no connection.
      if( value == null ){return;}
      Connection conn = null;
      CallableStatement activateCallableStmt = null;
      try {
         // Each parameter gets its own connection and ADMIN_CMD call, so activate may borrow up to
         // four connections before the state switch.
         conn = connPool.getConnection();
         activateCallableStmt = conn.prepareCall("CALL SYSPROC.ADMIN_CMD(?)"); //$NON-NLS-1$
         // For example a threshold of 5000000 yields "update db cfg using mon_lw_thresh 5000000".
         activateCallableStmt.setString(1, String.format("update db cfg using %s %s", cfgName, value)); //$NON-NLS-1$
         activateCallableStmt.execute();
         JDBCUtilities.closeSQLObjectSafely(activateCallableStmt);
      } catch (InterruptedException e) {
         // All three failure kinds are wrapped the same way with the key and value. Inside
         // activate this aborts the sequence before the monitor state is changed.
         throw new LockMonitorInternalException(String.format("Faild to set db cfg [key=%s,value=%s]", cfgName, value), e); //$NON-NLS-1$
      } catch (SQLException e) {
         throw new LockMonitorInternalException(String.format("Faild to set db cfg [key=%s,value=%s]", cfgName, value), e); //$NON-NLS-1$
      } catch (ConnectionCreationException e) {
         throw new LockMonitorInternalException(String.format("Faild to set db cfg [key=%s,value=%s]", cfgName, value), e); //$NON-NLS-1$
      } finally {
         JDBCUtilities.closeSQLObjectSafely(activateCallableStmt);
         JDBCUtilities.closeSQLObjectSafely(conn);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void activate() throws LockMonitorInternalException, AuthorizationException {
      Connection conn = null;
      Statement stmt = null;
      try {
         if( tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
            tracer.log(TraceLevel.TRACE,
                       getClass(),
                       String.format("Activating [%s] monitor.", name)); //$NON-NLS-1$
         }

         //update deadock & other configuration parameters if present
         updateDbCfg(LockMonitorForHadr.MON_DEADLOCK, configuration.getDeadlockDetailsLevel().toString());
         // All parameter updates run before the state switch, so a failure in any of them throws
         // before the monitor is set to state 1. Updates already applied stay in effect.
         updateDbCfg(LockMonitorForHadr.MON_LOCKWAIT, configuration.getLockWaitDetailsLevel().toString());
         if( configuration.getLockWaitThreashold() != null ){
            // Long.toString turns the configured number into the text that is sent in the
            // ADMIN_CMD string.
            updateDbCfg(LockMonitorForHadr.MON_LW_THRESHOLD, Long.toString(configuration.getLockWaitThreashold()));
         }
         //regardless if int level allow timeout monitoring we need to set also this parameter, so we pass whatever we set
         updateDbCfg(LockMonitorForHadr.MON_TIMEOUT, configuration.getLockTimeoutDetailsLevel().toString());

         // A fresh connection is borrowed for the state switch, separate from those used by
         // updateDbCfg.
         conn = connPool.getConnection();
         stmt = conn.createStatement();
         // Starts the monitor that was created with MANUALSTART, for example "set event monitor
         // LOCKMON state 1".
         stmt.execute(String.format("set event monitor %s state 1", name)); //$NON-NLS-1$
         JDBCUtilities.closeSQLObjectSafely(conn);
      } catch (InterruptedException e) {
         throw new LockMonitorInternalException(
            String.format("Couldn not obtain connection to do the unit of work monitor activation on db [%s]", configuration.getDbName()), e); //$NON-NLS-1$
      } catch (SQLException e) {
         // Error code -552 becomes an AuthorizationException that carries the connection's user
         // name. If the metadata lookup itself fails, "N/A" is reported instead.
         if( e.getErrorCode() == -552 ){
            String authID = "N/A"; //$NON-NLS-1$
            final String operation = "SET EVENT MONITOR"; //$NON-NLS-1$
            try {
               authID = conn.getMetaData().getUserName();
            } catch (final SQLException e1) {
               // just eat it
            }

            throw new AuthorizationException(authID,
                                             operation,
                                             configuration.getDbName(),
                                             configuration.getDbId(),
                                             String.format("OPM collection user [%s] does not have the privilege to perform operation [%s] on db [%s].", authID, operation, configuration.getDbName()), //$NON-NLS-1$
                                             e);
         } else if( e.getErrorCode() == -1630 ){
            // For -1630 the error is only logged and activate returns normally, so the caller gets
            // no exception and the monitor stays inactive.
            tracer.log(TraceLevel.ERROR, getClass(),
              String.format("The lock event monitor [%s] on db [%s] cannot be activated! The PCTDEACTIVATE limit of table space utilization is exceeded.", name, configuration.getDbName())); //$NON-NLS-1$
              return;
         }
         // Any other SQL error code is wrapped as an internal exception.
         throw new LockMonitorInternalException(
            String.format("Error during unit of work monitor activation on db [%s]", configuration.getDbName()), e); //$NON-NLS-1$
      } catch (ConnectionCreationException e) {
         throw new LockMonitorInternalException(
            String.format("Couldn not obtain connection to do the unit of work monitor activation on db [%s]", configuration.getDbName()), e); //$NON-NLS-1$
      } finally {
         JDBCUtilities.closeSQLObjectSafely(stmt);
         JDBCUtilities.closeSQLObjectSafely(conn);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void deactivate() throws LockMonitorInternalException, AuthorizationException {
      if( tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
         tracer.log(TraceLevel.TRACE,
                     getClass(),
                     String.format("Deactivating [%s] monitor.", name)); //$NON-NLS-1$
      }

      Connection conn = null;
      Statement activateStmt = null;
      try {
         conn = connPool.getConnection();
         activateStmt = conn.createStatement();
         // Switches the monitor off, for example "set event monitor LOCKMON state 0". The
         // unformatted table and its contents are left in place.
         activateStmt.execute(String.format("set event monitor %s state 0", name)); //$NON-NLS-1$
         activateStmt.close();
      } catch (InterruptedException e) {
         throw new LockMonitorInternalException(
            String.format("Could not deactivate monitor [%s] on db [%s].", name, configuration.getDbName()), e); //$NON-NLS-1$
      } catch (SQLException e) {
         // Same -552 handling as in activate, reported as a SET EVENT MONITOR operation.
         if( e.getErrorCode() == -552 ){
            String authID = "N/A"; //$NON-NLS-1$
            final String operation = "SET EVENT MONITOR"; //$NON-NLS-1$
            try {
               authID = conn.getMetaData().getUserName();
            } catch (final SQLException e1) {
               // just eat it
            }

            throw new AuthorizationException(authID,
                                             operation,
                                             configuration.getDbName(),
                                             configuration.getDbId(),
                                             String.format("OPM collection user [%s] does not have the privilege to perform operation [%s] on db [%s].", authID, operation, configuration.getDbName()), //$NON-NLS-1$
                                             e);
         } else if( e.getErrorCode() == -204 ){ //monitor does not exist
            // -204 is logged as a monitor that does not exist rather than thrown.
            tracer.log(TraceLevel.ERROR, getClass(), String.format("Could not deactivate monitor [%s] on db [%s] as it does not exists.", name, configuration.getDbName()), e); //$NON-NLS-1$
         }
         // Every SQLException other than -552 ends here, so deactivate returns normally. Only -204
         // is logged; other codes pass without a trace.
         return;
      } catch (ConnectionCreationException e) {
         throw new LockMonitorInternalException(
            String.format("Could not deactivate monitor [%s] on db [%s].", name, configuration.getDbName()), e); //$NON-NLS-1$
      } finally {
         JDBCUtilities.closeSQLObjectSafely(activateStmt);
         JDBCUtilities.closeSQLObjectSafely(conn);
      }
   }

   /**
    * @return if the monitor has already been created in the given db.
    * @param conn connection to the monitored db
    * @throws LockMonitorInternalException
    */
   private boolean isCreated( final Connection conn ) throws LockMonitorInternalException {
      // Runs two checks in order on the caller's connection: a one-time view clash test, then the
      // catalog lookup whose result is the return value.
      ResultSet resSet = null;
      PreparedStatement pstmt = null;

      try {
         if( !viewExistanceChecked ){
            // current_schema is whatever the connection has at this point; create sets it just
            // before calling here. The upper-cased name is the LIKE pattern, so "_" or "%" in the
            // name would act as wildcards.
            pstmt = conn.prepareStatement("select 1 from syscat.views where viewschema like current_schema and viewname like ?");//$NON-NLS-1$
            pstmt.setString(1, name.toUpperCase());

            resSet = pstmt.executeQuery();
            if( resSet.next() ){
               // A view with the monitor's name blocks creation because the unformatted table
               // would take that name. The flag is not set, so the next call checks again.
               throw new LockMonitorInternalException("Monitor cannot be created because view already exists with the same name as unformattted event table."); //$NON-NLS-1$
            }
            viewExistanceChecked = true;
         }
      }catch(SQLException e){
         //problem with checkin existance of the view unformatted table with the same name is fatal so this LockMonitorInternalException
         throw new LockMonitorInternalException("Internal error during monitor existance check.", e); //$NON-NLS-1$
      } finally{
         // resSet is closed here before being reused by the catalog query below.
         JDBCUtilities.closeSQLObjectSafely(resSet);
         JDBCUtilities.closeSQLObjectSafely(pstmt);
      }

      // Runs on every call, whether or not the view check ran this time.
      Statement stmt = null;
      try{
         stmt = conn.createStatement();
         // The upper-cased name is placed inside a string literal, so "lockmon" looks up
         // 'LOCKMON'.
         stmt.execute(new StringBuilder("select 1 from syscat.eventmonitors where evmonname='") //$NON-NLS-1$
            .append(name.toUpperCase())
            .append("' fetch first 1 rows only").toString()); //$NON-NLS-1$

         resSet = stmt.getResultSet();
         // True when the catalog has at least one matching row; the query fetches at most one row.
         return resSet.next();
      } catch (SQLException e) {
         throw new LockMonitorInternalException(String.format("Error during uow monitor existance check on db [%s]", configuration.getDbName()), e); //$NON-NLS-1$
      } finally{
         JDBCUtilities.closeSQLObjectSafely(resSet);
         JDBCUtilities.closeSQLObjectSafely(stmt);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void create() throws MonitorAlreadyCreatedException,
                               TablespaceException,
                               LockMonitorInternalException,
                               AuthorizationException {
      if( tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
         tracer.log(TraceLevel.TRACE,
                     getClass(),
                     String.format("Creating [%s] monitor.", name)); //$NON-NLS-1$
      }

      Connection connection = null;
      Statement setCurrentSchemaStmt = null; //to handle situation when default current schema is different than OPM
      Statement stmt = null;
      try {

         //first check if monitor is created
         connection = connPool.getConnection();
         // This statement is used only for the schema switch; the CREATE runs on a separate
         // statement on the same connection.
         setCurrentSchemaStmt = connection.createStatement();

         // The view check below and unqualified names in the CREATE statement resolve against
         // this schema.
         setCurrentSchemaStmt.execute("set current schema OPM");//$NON-NLS-1$

         // An existing monitor raises MonitorAlreadyCreatedException. A clashing view raises
         // LockMonitorInternalException from isCreated, which propagates uncaught.
         if( isCreated(connection) ){
            throw new MonitorAlreadyCreatedException(new StringBuilder("Monitor [").append(name).append("] is already created.").toString(), name); //$NON-NLS-1$ //$NON-NLS-2$
         }

         stmt = connection.createStatement();
         // Only the CREATE statement is serialized through the guard; the existence check before
         // it runs without holding the guard.
         synchronized (monitorCreationGuard) {
            // A null tablespace name selects the variant without an IN clause.
            stmt.execute(configuration.getTablesSpaceName() == null ? getCreateMonitorSql() : getCreateMonitorOnTbspcSql());
         }
     } catch (SQLException e) {
         // -204 is reported as a TablespaceException with the configured tablespace name, as the
         // inline comment assumes.
         if( e.getErrorCode() == -204 ){//table space does not exist is on DB
            throw new TablespaceException(
               configuration.getTablesSpaceName(),
               configuration.getDbName(),
               configuration.getDbId(),
               String.format("Table space [%s] does not exists on db [%s] so the lock event monitor cannot be created. " + //$NON-NLS-1$
                             "Please configure the lock event monitoring with valid tablespace name.", //$NON-NLS-1$
                             configuration.getTablesSpaceName(),
                             configuration.getDbName()),
               e);
         } else if( e.getErrorCode() == -552 ){
            // -552 becomes an AuthorizationException for CREATE EVENT MONITOR, using the
            // connection's user name or "N/A".
            String authID = "N/A"; //$NON-NLS-1$
            final String operation = "CREATE EVENT MONITOR"; //$NON-NLS-1$
            try {
               authID = connection.getMetaData().getUserName();
            } catch (final SQLException e1) {
               // just eat it
            }

            throw new AuthorizationException(authID,
                                             operation,
                                             configuration.getDbName(),
                                             configuration.getDbId(),
                                             String.format("OPM collection user [%s] does not have the privilege to perform operation [%s] on db [%s].", authID, operation, configuration.getDbName()), //$NON-NLS-1$
                                             e);
         }
         // Every other SQL error code ends as an internal exception.
         throw new LockMonitorInternalException(
            String.format("Could not create lock event monitor [%s] on db [%s].", name, configuration.getDbName()), e); //$NON-NLS-1$
      } catch (InterruptedException e) {
         throw new LockMonitorInternalException(
            String.format("Could not create lock event monitor [%s] on db [%s] because could not obtain connection to monitored db.", name, configuration.getDbName()), e); //$NON-NLS-1$
      } catch (ConnectionCreationException e) {
         throw new LockMonitorInternalException(
            String.format("Could not create lock event monitor [%s] on db [%s] because problems with connection to monitored db.", name, configuration.getDbName()), e); //$NON-NLS-1$
      } finally{
         JDBCUtilities.closeSQLObjectSafely(setCurrentSchemaStmt);
         JDBCUtilities.closeSQLObjectSafely(stmt);
         JDBCUtilities.closeSQLObjectSafely(connection);
      }
   }

   /**
    * Extracts the name and schema of unformatted event table that should exist after CREATE EVENT MONITOR statement
    * @throws LockMonitorInternalException when unformatted event table does not exists, cannot be found or other problem with database
    */
   private void retriveTable() throws LockMonitorInternalException {
      Connection connection = null;
      Statement stmt = null;
      ResultSet tableNames = null;
      try {
         connection = connPool.getConnection();
         stmt = connection.createStatement();
         // The upper-cased monitor name goes into the literal, for example WHERE EVMONNAME =
         // 'LOCKMON'.
         tableNames =
            stmt.executeQuery(
               new StringBuilder("SELECT TABSCHEMA,TABNAME ") //$NON-NLS-1$
                  .append("FROM SYSCAT.EVENTTABLES ") //$NON-NLS-1$
                  .append("WHERE EVMONNAME = '") //$NON-NLS-1$
                  .append(name.toUpperCase())
                  .append('\'')
                  .toString());
         // Only the first row is read, and it fills both cached fields together.
         if(tableNames.next()) {
            ueTableScheam = tableNames.getString(1);
            ueTableName = tableNames.getString(2);
         } else {
            // With no row the cached fields stay null, so every later getter call queries the
            // catalog again.
            throw new LockMonitorInternalException(String.format("There is no unformatted event table for monitor [%s] on db [%s]", name, configuration.getDbName())); //$NON-NLS-1$
         }
      } catch (SQLException e) {
         throw new LockMonitorInternalException("Could not retrieve name and schema of unformatted event table.", e); //$NON-NLS-1$
      } catch (InterruptedException e) {
         throw new LockMonitorInternalException("Could not retrieve name and schema of unformatted event table.", e); //$NON-NLS-1$
      } catch (ConnectionCreationException e) {
         throw new LockMonitorInternalException("Could not retrieve name and schema of unformatted event table.", e); //$NON-NLS-1$
      } finally{
         JDBCUtilities.closeSQLObjectSafely(tableNames);
         JDBCUtilities.closeSQLObjectSafely(stmt);
         JDBCUtilities.closeSQLObjectSafely(connection);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void destroy() throws LockMonitorInternalException, AuthorizationException {
      if( tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
         tracer.log(TraceLevel.TRACE,
                     getClass(),
                     String.format("Destroying [%s] monitor.", name)); //$NON-NLS-1$
      }

      Connection connection = null;
      Statement stmt = null;
      try{
         // The connection is borrowed before the table lookup, which borrows a second connection
         // of its own when the names are not yet cached.
         connection = connPool.getConnection();

         String tName = null;
         String sName = null;
         // Failing to find the table is logged and tolerated; the monitor drop still runs and only
         // the table drop is skipped.
         try{
            tName = getUeTableName();
            sName = getUeTableSchema();
         } catch( LockMonitorInternalException e ){
            //if there is no unformatted event table it means that event monitor was not successfully created
            //so this monitor was not successfully created so no resources were allocated on monitord db
            //but it doe not mean that there is no monitor so we need to proceede
            tracer.log(TraceLevel.ERROR, getClass(),
               String.format("Could not obtain unformatted table name. The unformatted table may remain on monitored db [%s] after OPM shutdown.", //$NON-NLS-1$
                               configuration.getDbName()),
               e);
         }

         // isCreated can throw LockMonitorInternalException, which leaves destroy before any drop.
         if( isCreated(connection) ){
            stmt = connection.createStatement();
            // Dropping is skipped when the catalog has no such monitor, so calling destroy again
            // does not fail here.
            stmt.execute(new StringBuilder("DROP EVENT MONITOR ").append(name).toString()); //$NON-NLS-1$
            JDBCUtilities.closeSQLObjectSafely(stmt);
         }

         // The table is dropped as a separate step after the monitor, and only when both names are
         // known.
         if( tName != null && sName != null ){
            stmt = connection.createStatement();
            stmt.execute(new StringBuilder("DROP TABLE ").append(sName).append('.').append(tName).toString()); //$NON-NLS-1$
         }
      } catch (SQLException e) {
         // Every SQLException is logged, but only -552 is rethrown, as an AuthorizationException;
         // for any other code destroy returns normally.
         tracer.log(TraceLevel.ERROR, getClass(),
            String.format("Could not properly drop monitor objects form monitored db [%s].", configuration.getDbName()), e); //$NON-NLS-1$
         if( e.getErrorCode() == -552 ){
            String authID = "N/A"; //$NON-NLS-1$
            final String operation = "DROP EVENT MONITOR"; //$NON-NLS-1$
            try {
               authID = connection.getMetaData().getUserName();
            } catch (final SQLException e1) {
               // just eat it
            }

            throw new AuthorizationException(authID,
                                             operation,
                                             configuration.getDbName(),
                                             configuration.getDbId(),
                                             String.format("OPM collection user [%s] does not have the privilege to perform operation [%s] on db [%s].", authID, operation, configuration.getDbName()), //$NON-NLS-1$
                                             e);
         }
      } catch (InterruptedException e) {
         // Connection problems are only logged, so destroy returns without an exception and the
         // database objects may remain.
         tracer.log(TraceLevel.ERROR, getClass(),
            String.format("Could not properly drop monitor objects form monitored db [%s].", configuration.getDbName()), e); //$NON-NLS-1$
      } catch (ConnectionCreationException e) {
         tracer.log(TraceLevel.ERROR, getClass(),
            String.format("Could not properly drop monitor objects form monitored db [%s].", configuration.getDbName()), e); //$NON-NLS-1$
      } finally{
         JDBCUtilities.closeSQLObjectSafely(stmt);
         JDBCUtilities.closeSQLObjectSafely(connection);
      }
   }

   /**
    * @return Name of unformatted event table's schema.
    * @throws LockMonitorInternalException
    */
   public String getUeTableSchema() throws LockMonitorInternalException{
      // One retriveTable call fills both fields, so calling getUeTableName right after this does
      // not query again.
      if( this.ueTableScheam == null ){
         retriveTable();//refresh
      }
      return ueTableScheam;
   }

   /**
    * @return Name of unformatted event table.
    * @throws LockMonitorInternalException
    */
   public String getUeTableName() throws LockMonitorInternalException{
      // Same lazy lookup as getUeTableSchema; a missing table throws LockMonitorInternalException.
      if( this.ueTableName == null ){
         retriveTable();//refresh
      }
      return ueTableName;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void retrieve(final LockEventHandler handler) throws LockMonitorInternalException {
      if( tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
         tracer.log(TraceLevel.TRACE,
                     getClass(),
                     String.format("Retrieving events gathered by [%s] monitor.", name)); //$NON-NLS-1$
      }

      Connection connection = null;
      Statement stmt= null;
      ResultSet rs = null;
      try {
         connection = connPool.getConnection();
         stmt = connection.createStatement();
         // The table getters may run a catalog lookup here. Their LockMonitorInternalException is
         // not caught below, so it propagates to the caller. The query reads "select * from
         // SCHEMA.TABLE" wrapped in EVMON_FORMAT_UE_TO_XML and returns one XML report per row.
         rs = stmt.executeQuery(new StringBuilder
                                 ("SELECT evmon.xmlreport ") //$NON-NLS-1$
                                    .append("FROM TABLE(EVMON_FORMAT_UE_TO_XML(NULL,") //$NON-NLS-1$
                                    .append("FOR EACH ROW OF (select * from ") //$NON-NLS-1$
                                    .append(getUeTableSchema())
                                    .append('.')
                                    .append(getUeTableName())
                                    .append(")))") //$NON-NLS-1$
                                    .append("AS evmon").toString()); //$NON-NLS-1$

         // Rows are parsed and passed to the handler one at a time, in the order the query returns
         // them.
         while( rs.next() ){

            byte[] xmlBytes = null;
            if( tracer.isLevelEqualOrBroader(TraceLevel.DETAILED) ){
               // Under DETAILED tracing the XML column is read once into memory and then given to
               // both the log and the parser. The log reader uses the platform default charset.
               xmlBytes = rs.getBytes(1);
               final BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(xmlBytes)));
               String line;
               final StringBuffer xmlBuffer = new StringBuffer();
               while ((line = br.readLine()) != null) { xmlBuffer.append(line).append("\n");}
               tracer.log(TraceLevel.DETAILED, getClass(), "Following xml was retrieved from unformatted event table:\n" + xmlBuffer); //$NON-NLS-1$
            }

            // Without DETAILED tracing the column is read as a stream; otherwise the bytes already
            // buffered for logging are parsed again.
            final InputStream xml = xmlBytes != null ? new ByteArrayInputStream(xmlBytes) : rs.getBinaryStream(1);
            // A new parser is created for each row.
            final LockingEvent result = (new LockEventParser(tracer)).parse(xml);
            xml.close();
            // The database name is set on the event before the handler sees it.
            result.setDbName(this.configuration.getDbName());
            handler.handleEvent(result);

            if( tracer.isLevelEqualOrBroader(TraceLevel.TRACE)){
               tracer.log(TraceLevel.TRACE,
                          getClass(),
                          String.format("The event in type [%s] and id [%s] gathered by monitor [%s] was handled.", result.getType(), result.getEventId(), name)); //$NON-NLS-1$
            }
         }
         rs.close();
      } catch (SQLException e) {
         // SQL, I/O and connection failures are logged and retrieve returns normally. Events
         // handled before the failure stay handled, and the remaining rows are skipped.
         tracer.log(TraceLevel.ERROR,
                    getClass(),
                    "Could not retrieve the events from unformatted event table.", e); //$NON-NLS-1$
      } catch (InterruptedException e) {
         tracer.log(TraceLevel.ERROR,
                    getClass(),
                    "Could not retrieve the events from unformatted event table.", e); //$NON-NLS-1$
      } catch (IOException e) {
         tracer.log(TraceLevel.ERROR,
                    getClass(),
                    "Could not retrieve the events from unformatted event table.", e); //$NON-NLS-1$
      } catch (ConnectionCreationException e) {
         tracer.log(TraceLevel.ERROR,
                    getClass(),
                    "Could not retrieve the events from unformatted event table.", e); //$NON-NLS-1$
      } finally{
         JDBCUtilities.closeSQLObjectSafely(rs);
         JDBCUtilities.closeSQLObjectSafely(stmt);
         JDBCUtilities.closeSQLObjectSafely(connection);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getName() {
      return name;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void prune() throws LockMonitorInternalException {

      // Stays 0 unless TRACE is enabled; the duration is logged only under that same condition.
      long startTime = 0;

      if( tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
         startTime = System.currentTimeMillis();
         tracer.log(TraceLevel.TRACE, getClass(), new StringBuilder(
           "Deleting data from NLOCK Monitor [").append(this.name).append("] starting in [").append(startTime).append("] ...").toString());  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
       }

     Connection connection = null;
     PreparedStatement stmt = null;

    int numOfDeletedRows = 0;
    int sumOfDeletedRows = 0;

    try {
       connection = connPool.getConnection();
       // Deleting from a fullselect limited by FETCH FIRST 10000 ROWS ONLY removes at most 10000
       // rows per execution.
       stmt = connection.prepareStatement(
          new StringBuilder("DELETE FROM ( SELECT 1 FROM ") //$NON-NLS-1$
          .append(this.getUeTableSchema())
          .append('.')
          .append(this.getUeTableName())
                    .append(" FETCH FIRST 10000 ROWS ONLY ) ").toString());   //$NON-NLS-1$

       //delete in chunks of 10000 rows until a chunk comes back smaller
       do {
          // Each chunk is committed on its own, so rows already deleted stay deleted if a later
          // chunk fails.
          numOfDeletedRows = (short) stmt.executeUpdate();
          JDBCUtilities.commit(connection);

          sumOfDeletedRows += numOfDeletedRows;

          if( tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
             tracer.log(TraceLevel.COMPLETE, getClass(), new StringBuilder(
                     "Deleting data from NLOCK Monitor [").append(this.name).append("] deleted in the latest attempt: [")//$NON-NLS-1$ //$NON-NLS-2$
                     .append(numOfDeletedRows).append("], deleted so far: [") //$NON-NLS-1$
                     .append(sumOfDeletedRows).append(']').toString());
           }
        } while(numOfDeletedRows == 10000);
     } catch (SQLException e) {
        throw new LockMonitorInternalException("Internal error during deleting data from Unformatted event table.",e); //$NON-NLS-1$
     } catch (InterruptedException e) {
        throw new LockMonitorInternalException("Internal error during deleting data from Unformatted event table.",e); //$NON-NLS-1$
     } catch (ConnectionCreationException e) {
        throw new LockMonitorInternalException("Could not obtain connection to delete the data from unformatted event table.",e); //$NON-NLS-1$
     } finally{
        // Runs on every exit path, so the count and time are logged even after a failure.
        if( tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
           final long endTime = System.currentTimeMillis();
           tracer.log(TraceLevel.TRACE, getClass(),
                      new StringBuilder("NLOCK events [size: ").append(sumOfDeletedRows).append("] deleted from NLOCK Monitor [")    //$NON-NLS-1$ //$NON-NLS-2$
                      .append(this.name).append("] up to [").append(endTime).append("] in [").append(endTime - startTime).append("] millis.").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        try {
            // A final commit runs on every exit path, including after an exception; a failure here
            // is only logged.
            JDBCUtilities.commit(connection);
        } catch (SQLException e) {
           tracer.log(TraceLevel.ERROR, getClass(), new StringBuilder("Internal error during deleting data from Unformatted event table. ").append(e.toString()).toString());  //$NON-NLS-1$
        }
        JDBCUtilities.closeSQLObjectSafely(stmt);
        JDBCUtilities.closeSQLObjectSafely(connection);
      }
   }
}
