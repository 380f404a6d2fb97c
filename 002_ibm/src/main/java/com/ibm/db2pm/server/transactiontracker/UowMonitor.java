/*
 * Manages a DB2 unit-of-work event monitor that writes to an unformatted event table. The monitor
 * is created under schema OPM after a one-time view-name clash check. It is started and stopped
 * with SET EVENT MONITOR STATE, and destroy drops both its table and the monitor. Retrieval
 * streams the table through EVMON_FORMAT_UE_TO_STREAM and parses rows on sixteen worker threads
 * that share one synchronized cursor iterator and one handler. The volatile isTerminating flag is
 * shared with those workers: it starts true, becomes false only after a successful activation, and
 * destroy sets it true again. The event table schema and name are looked up lazily and cached.
 */
package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.util.MonitorCreationGuards;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class UowMonitor implements IUowMonitor
{

  /**
   * Upper-cased in the constructor; it is written unquoted into every DDL and SET statement and is
   * also the key for the catalog lookups.
   */
  private final String name;

  private Configuration cfg;

  /**
   * Cached event-table schema, null until retriveTable finds the monitor's row; ueTableName is
   * filled by the same lookup.
   */
  private String ueTableScheam;

  private String ueTableName;

  private IConnectionPool connPool;

  private final ITracer tracer;

  /**
   * Sizes both the reader array and the thread pool, so each worker gets exactly one reader.
   */
  private static final short THREADS_NUMBER = 16;

  enum State
  {
    ENABLED,
    DISABLED,
    NON_EXISTING,
  }

  /**
   * Each worker owns one reader, so parsing needs no locking between workers.
   */
  private final EventReader[] readers = new EventReader[THREADS_NUMBER];

  /**
   * Lock obtained from MonitorCreationGuards for the configured database id; create holds it only
   * while the CREATE EVENT MONITOR statement runs.
   */
  private final Object monitorCreationGuard;

  private final MonitorSettings settings;

  /**
   * Written by the calling threads and read in every loop pass of the parsing workers, hence
   * volatile.
   */
  private volatile boolean isTerminating;

  /**
   * Once a view check finds no clash, later isCreated calls skip that query for the life of this
   * instance.
   */
  private boolean viewExistanceChecked = false;

  public UowMonitor(String name, Configuration cfg, IConnectionPool pool, IDependencyFactory dependencyFactory, ITracer tracer) {
    this.name = name.toUpperCase();
    this.cfg = cfg;
    this.connPool = pool;
    this.tracer = tracer;
    // No worker reads any row until activate(Connection) succeeds and clears this flag.
    isTerminating = true;
    settings = dependencyFactory.getMonitoringSettings();
    for (int i = 0; i < readers.length; i++) {
      readers[i] = dependencyFactory.getEventReader();
    }

    // The guard is chosen from the initial configuration's database id; setConfiguration does not
    // change it.
    monitorCreationGuard = MonitorCreationGuards.getInstance().getGuard(cfg.getDbId());
  }

  /**
   * Example: name TXT1, table space TS1 and no configured pct give CREATE EVENT MONITOR TXT1 FOR
   * UNIT OF WORK WRITE TO UNFORMATTED EVENT TABLE (IN TS1 PCTDEACTIVATE 100) MANUALSTART, so the
   * monitor stays inactive until activate runs.
   */
  private String getCreateMonitorOnTbspcSql()
  {
    return new StringBuilder("CREATE EVENT MONITOR ").append(name)
        .append(" FOR UNIT OF WORK WRITE TO UNFORMATTED EVENT TABLE (IN ").append(cfg.getTableSpaceName())
        .append(" PCTDEACTIVATE ").append(getPctdeactivate()).append(")").append(" MANUALSTART").toString();
  }

  /**
   * Same statement without the IN clause, used when no table space is configured, e.g. ...
   * UNFORMATTED EVENT TABLE (PCTDEACTIVATE 100) MANUALSTART.
   */
  private String getCreateMonitorSql()
  {
    return new StringBuilder("CREATE EVENT MONITOR ").append(name).append(" FOR UNIT OF WORK WRITE TO UNFORMATTED EVENT TABLE").append(" (")
        .append("PCTDEACTIVATE ").append(getPctdeactivate()).append(") MANUALSTART").toString();
  }

  /**
   * A null setting becomes 100; any other value is passed through with no range check.
   */
  private int getPctdeactivate() {
    Integer pct = cfg.getPctdeactivate();
    return pct == null ? 100 : pct.intValue();
  }

  /**
   * Runs on the caller's connection and closes only its own statement; the caller keeps ownership
   * of the connection.
   */
  void activate(Connection conn) throws UowMonitorInternalException
  {
    Statement activateStmt = null;
    try {
      activateStmt = conn.createStatement();
      activateStmt.execute(new StringBuilder("set event monitor ").append(name).append(" state 1").toString());
      // Cleared only after the statement succeeded, so a failed activation leaves the workers
      // unable to read.
      isTerminating = false;
      if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
        tracer.log(TraceLevel.TRACE, getClass(), new StringBuilder("UOW Monitor [").append(name).append("] activated.").toString());
      }
    } catch (SQLException e) {
      String msg = String.format(
          "The monitor with name [%s] on monitored database [%s] has reached pctdeactivate value [%s] and moniotor is deactivated. Please increase the PCTDEACTIVATE paramter for the monitoring profile, extend the tablespace or free some object from tablespace.",
          name, cfg.getDbName(), cfg.getPctdeactivate());
      // The absolute value matches the SQL code 1630 with either sign. Only that code becomes a
      // PctExceededException, logged at ERROR; every other SQL failure is wrapped as an internal
      // error.
      if (Math.abs(e.getErrorCode()) == 1630) {
        tracer.log(TraceLevel.ERROR, getClass(), msg);
        throw new PctExceededException(cfg.getDbName(), cfg.getDbId(), msg, e);
      }

      throw new UowMonitorInternalException("Internal error during monitor activation.", e, name, null);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(activateStmt);
    }
  }

  /**
   * Borrows a pooled connection, delegates to the connection overload, and releases the connection
   * in every case, including after a failed borrow.
   */
  public void deactivate() throws UowMonitorInternalException
  {
    Connection conn = null;

    try {
      conn = connPool.getConnection();
      deactivate(conn);
    } catch (InterruptedException e) {
      throw new UowMonitorInternalException(String.format("Could not obtain connection to deactivate uow monitor on db [%s]", cfg.getDbName()),
          e);
    } catch (ConnectionCreationException e) {
      throw new UowMonitorInternalException(String.format("Could not obtain connection to deactivate uow monitor on db [%s]", cfg.getDbName()),
          e);
    } finally {
      DAOTools.releaseResources(conn, null, null, tracer);
    }
  }

  /**
   * Mirror of deactivate(); a failed borrow is reported with the database name.
   */
  public void activate() throws UowMonitorInternalException
  {
    Connection conn = null;

    try {
      conn = connPool.getConnection();
      activate(conn);
    } catch (InterruptedException e) {
      throw new UowMonitorInternalException(String.format("Could not obtain connection to activate uow monitor on db [%s]", cfg.getDbName()), e);
    } catch (ConnectionCreationException e) {
      throw new UowMonitorInternalException(String.format("Could not obtain connection to activate uow monitor on db [%s]", cfg.getDbName()),
          e);
    } finally {
      DAOTools.releaseResources(conn, null, null, tracer);
    }
  }

  /**
   * Leaves isTerminating untouched, so a later retrieve still reads rows already in the event
   * table.
   */
  void deactivate(Connection conn) throws UowMonitorInternalException
  {
    Statement stmt = null;
    try {
      stmt = conn.createStatement();
      stmt.execute(new StringBuilder("set event monitor ").append(name).append(" state 0").toString());
      if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
        tracer.log(TraceLevel.TRACE, getClass(), new StringBuilder("UOW Monitor [").append(name).append("] deactivated.").toString());
      }
    } catch (SQLException e) {
      throw new UowMonitorInternalException("Internal error during monitor deactivation.", e, name, null);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(stmt);
    }
  }

  /**
   * Two phases. The first runs until it once succeeds and throws if a view in the current schema
   * matches the monitor name. The second returns true when SYSCAT.EVENTMONITORS has a row for that
   * name.
   */
  private boolean isCreated(Connection conn) throws UowMonitorInternalException
  {

    PreparedStatement pstmt = null;
    ResultSet resSet = null;
    try {
      if (!viewExistanceChecked) {
        // This check uses LIKE against the current schema, which create sets to OPM before this
        // check runs.
        pstmt = conn.prepareStatement("select 1 from syscat.views where viewschema like current_schema and viewname like ?");
        // Because LIKE is used, any underscore or percent sign in the name acts as a wildcard in
        // this match.
        pstmt.setString(1, name.toUpperCase());
        resSet = pstmt.executeQuery();

        if (resSet.next()) {
          throw new UowMonitorInternalException(
              "Monitor cannot be created because view already exists with the same name as unformattted event table.", null, name, null);
        }

        // Set only when no view was found; after an exception or failure the check runs again on
        // the next call.
        viewExistanceChecked = true;
      }
    } catch (SQLException e) {
      throw new UowMonitorInternalException("Internal error during monitor existance check.", e, name, null);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(resSet);
      JDBCUtilities.closeSQLObjectSafely(pstmt);
    }

    // resSet was closed by the first block's finally and is reused here for the second query.
    PreparedStatement stmt = null;

    try {
      stmt = conn.prepareStatement("select 1 from syscat.eventmonitors where evmonname=? fetch first 1 rows only");
      stmt.setString(1, name.toUpperCase());
      resSet = stmt.executeQuery();
      return resSet.next();
    } catch (SQLException e) {
      throw new UowMonitorInternalException("Internal error during monitor existance check.", e, name, null);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(resSet);
      JDBCUtilities.closeSQLObjectSafely(stmt);
    }
  }

  /**
   * Expects to be called before activate; it borrows one connection and runs the schema switch,
   * the existence check and the CREATE on it in that order.
   */
  public void create() throws UowMonitorInternalException, TbspcDoesNotExistsException
  {

    Connection connection = null;
    Statement setCurrentSchemaStmt = null;
    Statement stmt = null;

    try {
      connection = connPool.getConnection();
      setCurrentSchemaStmt = connection.createStatement();
      // The schema stays OPM for the view check and the CREATE statement issued next on this
      // connection.
      setCurrentSchemaStmt.execute("set current schema OPM");
      // An existing monitor is only logged; the method returns normally, so callers can go on and
      // activate it.
      if (isCreated(connection)) {
        tracer.log(TraceLevel.ERROR, getClass(), String.format("UoW Monitor with name [%s] already exists.", name));
      } else {
        stmt = connection.createStatement();
        synchronized (monitorCreationGuard) {
          // A null table space name selects the statement without an IN clause.
          stmt.execute(cfg.getTableSpaceName() == null ? getCreateMonitorSql() : getCreateMonitorOnTbspcSql());
        }
        if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
          tracer.log(TraceLevel.TRACE, getClass(), new StringBuilder("UOW Monitor [").append(name).append("] created.").toString());
        }

      }
    } catch (SQLException e) {
      // SQL code -204 is reported as a missing table space together with the database name and id;
      // every other SQL error becomes an internal error.
      if (e.getErrorCode() == -204) {
        throw new TbspcDoesNotExistsException(cfg.getTableSpaceName(), cfg.getDbName(), cfg.getDbId(), String.format(
          "Table space [%s] does not exists on db [%s] so the lock event monitor cannot be created. Please configure the lock event monitoring with valid tablespace name.",
          cfg.getTableSpaceName(), cfg.getDbName()), e);
      }

      throw new UowMonitorInternalException("Internal error during monitor creation.", e, name, null);
    } catch (InterruptedException e) {
      throw new UowMonitorInternalException("Internal error during monitor creation. Could not obtain connection from connection pool.", e, name,
          null);
    } catch (ConnectionCreationException e) {
      throw new UowMonitorInternalException("Internal error during monitor creation. Could not obtain connection from connection pool.", e, name,
          null);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(setCurrentSchemaStmt);
      JDBCUtilities.closeSQLObjectSafely(stmt);
      JDBCUtilities.closeSQLObjectSafely(connection);
    }
  }

  /**
   * Takes the first row of SYSCAT.EVENTTABLES for this monitor and fills both cached fields at
   * once, so one lookup serves both getters. It throws if the monitor has no row.
   */
  private void retriveTable() throws UowMonitorInternalException
  {

    Connection connection = null;
    PreparedStatement stmt = null;
    ResultSet tableNamesRes = null;

    try {
      connection = connPool.getConnection();
      stmt = connection.prepareStatement("SELECT TABSCHEMA,TABNAME FROM SYSCAT.EVENTTABLES WHERE EVMONNAME = ?");
      stmt.setString(1, name.toUpperCase());
      tableNamesRes = stmt.executeQuery();

      if (tableNamesRes.next()) {
        ueTableScheam = tableNamesRes.getString(1);
        ueTableName = tableNamesRes.getString(2);
        // The result set is closed and the read transaction committed before tracing; the finally
        // block closes it again without harm.
        tableNamesRes.close();
        connection.commit();
        if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
          tracer.log(
            TraceLevel.TRACE,
            getClass(),
            new StringBuilder("Corresponding Unformatted Event Table [").append(ueTableScheam).append(".").append(ueTableName)
                .append("] retrieved for UOW Monitor [").append(name).append("].").toString());
        }
      } else {
        throw new UowMonitorInternalException("UOW Monitor does not exists.", null, name, null);
      }
    } catch (SQLException e) {
      throw new UowMonitorInternalException("Internal error during Unformatted Event Table name retreival.", e, name, null);
    } catch (InterruptedException e) {
      throw new UowMonitorInternalException("Internal error during Unformatted Event Table name retreival." + "Could not obtain connection from connectio pool", e, name,
          null);
    } catch (ConnectionCreationException e) {
      throw new UowMonitorInternalException("Internal error during Unformatted Event Table name retreival." + "Could not obtain connection from connectio pool", e, name,
          null);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(tableNamesRes);
      JDBCUtilities.closeSQLObjectSafely(stmt);
      JDBCUtilities.closeSQLObjectSafely(connection);
    }
  }

  /**
   * Synchronized on the instance like retrieve and setConfiguration, so dropping waits until a
   * running retrieval returns.
   */
  private synchronized void dropUetAndEvmon() throws UowMonitorInternalException
  {

    Connection connection = null;
    Statement stmt = null;

    try {
      connection = connPool.getConnection();
      try {
        stmt = connection.createStatement();
        // Getting the table name may trigger retriveTable, which needs the monitor to still be in
        // the catalog.
        stmt.execute(new StringBuilder("DROP TABLE ").append(getUeTableSchema()).append(".").append(getUeTableName()).toString());
        if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
          tracer.log(TraceLevel.TRACE, getClass(), String.format("UOW Monitor Unformatted Event Table [%s.%s] was dropped from monitored db [%s].",
            getUeTableSchema(), getUeTableName(), cfg.getDbName()));
        }
      } finally {

        // close the previous statement before reusing.
        JDBCUtilities.closeSQLObjectSafely(stmt);
        // drop the event monitor only if exists
        if (isCreated(connection)) {
          // Because this sits in an inner finally, dropping the monitor is attempted even when
          // DROP TABLE failed. An exception thrown here replaces the one from the table drop.
          stmt = connection.createStatement();
          stmt.execute(new StringBuilder("DROP EVENT MONITOR ").append(name).toString());
        }
        if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
          tracer.log(TraceLevel.TRACE, getClass(), new StringBuilder("UOW Monitor [").append(name).append("] was dropped.").toString());
        }
      }
    } catch (SQLException e) {
      throw new UowMonitorInternalException("Internal error during monitor dropping.", e, name, null);
    } catch (InterruptedException e) {
      throw new UowMonitorInternalException("Internal error during monitor dropping.", e, name, null);
    } catch (ConnectionCreationException e) {
      throw new UowMonitorInternalException("Internal error during monitor dropping.", e, name, null);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(stmt);
      JDBCUtilities.closeSQLObjectSafely(connection);
    }
  }

  public void destroy() throws UowMonitorInternalException
  {
    // Set before dropping so workers of a running retrieve stop pulling rows; the drop itself then
    // waits for retrieve's lock.
    isTerminating = true;
    dropUetAndEvmon();
  }

  /**
   * Triggers the catalog lookup on the first call; after that, the cached value is returned.
   */
  public String getUeTableSchema() throws UowMonitorInternalException
  {
    if (ueTableScheam == null) {
      retriveTable();
    }
    return ueTableScheam;
  }

  public String getUeTableName() throws UowMonitorInternalException
  {
    if (ueTableName == null) {
      retriveTable();
    }
    return ueTableName;
  }

  /**
   * Worker loop: pulls the next row stream from the shared iterator, parses it with this task's
   * own reader and passes the result to the shared handler.
   */
  private class ParsingTask implements Runnable
  {

    private UoWResultSetIterator res;

    private EventReader reader;

    private EventHandler handler;

    private String taskName;

    public ParsingTask(UoWResultSetIterator resI, EventReader reader, EventHandler handler, String taskName) {
      this.res = resI;
      this.reader = reader;
      this.handler = handler;
      this.taskName = taskName;
    }

    /**
     * Counts only events that were parsed and handled; rows that failed to parse are not included.
     */
    private int eventCounter = 0;

    public void run()
    {
      InputStream data = null;
      try {
        // The loop ends on termination, on an exhausted cursor, or when a row's column is null,
        // because the iterator returns null in all of those cases.
        while (!isTerminating && (data = res.next()) != null) {
          UowMemberTO result = null;

          try {
            result = reader.parse(cfg, data);

            // Workers share one handler, so handleEvent calls are serialized by locking on it,
            // while parsing stays parallel.
            synchronized (handler) {
              handler.handleEvent(result);
            }
            eventCounter++;

            if (tracer.isLevelEqualOrBroader(TraceLevel.EXTENSIVE)) {
              tracer.log(TraceLevel.EXTENSIVE, getClass(), new StringBuilder("UOW event retrieved: ").append(result).toString());
            }
          } catch (EventParsingException e) {
            if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
              // A parse failure drops only that row; the worker moves on to the next one.
              tracer.log(TraceLevel.TRACE, getClass(), "Error occured while parsing a binary stream.", e);
            }
            // ignore it.
          }
        }
      } catch (SQLException e) {
        // A database or runtime failure ends only this worker; the others keep draining the shared
        // cursor.
        tracer.log(TraceLevel.ERROR, getClass(), String.format("Internal error during retrieval of UoW event from database %s", cfg.getDbName()), e);
      } catch (RuntimeException e) {
        tracer.log(TraceLevel.ERROR, getClass(), String.format("Internal error during retrieval of UoW event from database %s", cfg.getDbName()), e);
      } finally {
        if (tracer.isLevelEqualOrBroader(TraceLevel.COMPLETE)) {
          tracer.log(TraceLevel.COMPLETE, getClass(),
            new StringBuilder("TxT parsing worker [").append(taskName).append("] handled [").append(eventCounter).append("] events.").toString());
        }
      }
    }

    public int getEventCounter()
    {
      return eventCounter;
    }
  }

  /**
   * One pass over the event table: the query opens a single cursor, and sixteen tasks drain it in
   * parallel until it is exhausted, the flag is set, or the time limit runs out.
   */
  public synchronized void retrieve(EventHandler handler) throws UowMonitorInternalException
  {
    final long startTime = System.currentTimeMillis();
    // A fresh pool is built on each call and torn down in the finally block.
    final ExecutorService es = Executors.newFixedThreadPool(THREADS_NUMBER, parsingThreadFactory);
    final ParsingTask[] parsingTasks = new ParsingTask[readers.length];
    if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
      tracer.log(TraceLevel.ERROR, getClass(),
        new StringBuilder("Retrieving data from UOW Monitor [").append(name).append("] starting in [").append(startTime).append("] ...").toString());
    }

    Connection connection = null;
    Statement stmt = null;
    ResultSet res = null;
    try {
      connection = connPool.getConnection();
      stmt = connection.createStatement();

      // Each row of the event table is turned into one stream row by EVMON_FORMAT_UE_TO_STREAM.
      // Column 1 is read by the iterator, as the bytes of the current row.
      res = stmt.executeQuery(new StringBuilder(
          "SELECT evmon.xmlreport FROM TABLE(EVMON_FORMAT_UE_TO_STREAM(NULL,FOR EACH ROW OF (select * from ").append(getUeTableSchema()).append(".")
          .append(getUeTableName()).append(")))AS evmon").toString());

      // The single iterator is shared by all tasks; its lock is the only coordination on the
      // cursor.
      final UoWResultSetIterator resI = new UoWResultSetIterator(res);

      for (int i = 0; i < readers.length; i++) {
        parsingTasks[i] = new ParsingTask(resI, readers[i], handler, new StringBuilder("Parsing worker").append(i).toString());
        es.execute(parsingTasks[i]);
      }

      es.shutdown();// No new tasks are accepted; the already submitted ones keep running.

      // Waits at most the configured milliseconds. Example: a limit of 60000, 1200 events handled
      // and 5000 rows counted produce So far, [1200] records have been processed from the source
      // table [S.T] from the whole [5000] available.
      if (!es.awaitTermination(settings.getUowMonitorMaxRetrieveTimeInMillis(), TimeUnit.MILLISECONDS)) {

        // Informing the user that something went wrong when processing the Uow data:
        Statement s = null;
        ResultSet r = null;
        int numberOfEvents = 0;
        for (int i = 0; i < parsingTasks.length; i++) {
          if (parsingTasks[i] != null) {
            numberOfEvents += parsingTasks[i].getEventCounter();
          }
        }
        final String sourceTable = new StringBuilder(String.valueOf(getUeTableSchema())).append(".").append(getUeTableName()).toString();
        String detailedErrorInformation = new StringBuilder(" So far, [").append(numberOfEvents)
            .append("] records have been processed from the source table [").append(sourceTable).append("]").toString();
        try {
          s = connection.createStatement();
          // WITH UR reads uncommitted data, so the count does not wait on locks held by the
          // monitor's writes.
          r = s.executeQuery(new StringBuilder(" select count(1) from ").append(sourceTable).append(" with UR ").toString());
          if (r.next()) {
            detailedErrorInformation += new StringBuilder(" from the whole [").append(r.getInt(1)).append("] available.").toString();
          }
        } catch (SQLException e) {
          // A failed count only drops the total from the console message; the timeout report is
          // still printed.
          tracer.log(TraceLevel.ERROR, getClass(), new StringBuilder("Error while retrieving the number of UOW events from [")
              .append(getUeTableSchema()).append(".").append(getUeTableName()).append("] table.").toString());
        } finally {
          JDBCUtilities.closeSQLObjectSafely(r);
          JDBCUtilities.closeSQLObjectSafely(s);
        }
        PEConsole
            .println(String
                .format(
                  new StringBuilder(
                      "Error: The monitored data could not be processed within [%s] milliseconds by Monitor [%s].")
                      .append(detailedErrorInformation)
                      .append("\nExplanation: Possible reason is that the workload is too high for the monitored DB Server ")
                      .append("and/or network to deliver the monitoring data to the OPM Server in sufficient time for it to be processed.")
                      .append("\nUser response: If the problem persists, increase the network and/or DB Server capacity.").toString(),
                  String.valueOf(settings.getUowMonitorMaxRetrieveTimeInMillis()), getName()));
      }

      // Ends the read transaction whether the workers finished or the time limit ran out.
      connection.commit();
    } catch (SQLException e) {
      throw new UowMonitorInternalException("Internal error during retrival data from Unformatted event table.", e, name, null);
    } catch (InterruptedException e) {
      throw new UowMonitorInternalException("Internal error during retrival data from Unformatted event table.", e, name, null);
    } catch (ConnectionCreationException e) {
      throw new UowMonitorInternalException("Could not obtain connection to retrieve the data from unformatted event table.", e, name, null);
    } finally {
      // Runs on every path; the event total below is summed from the task counters after this
      // interrupt.
      es.shutdownNow(); // Interrupts the parsing tasks that may still be running.

      final long endTime = System.currentTimeMillis();

      int numberOfEvents = 0;

      for (int i = 0; i < parsingTasks.length; i++) {
        if (parsingTasks[i] != null) {
          numberOfEvents += parsingTasks[i].getEventCounter();
        }
      }
      if (tracer.isLevelEqualOrBroader(TraceLevel.CALL)) {
        tracer.log(
          TraceLevel.CALL,
          getClass(),
          new StringBuilder("UOW events [size: ").append(numberOfEvents).append("] retrieved from UOW Monitor [").append(name).append("] up to [")
              .append(endTime).append("] in [").append(endTime - startTime).append("] millis.").toString());
      }

      // The cursor, statement and connection are closed only after the workers were told to stop.
      JDBCUtilities.closeSQLObjectSafely(res);
      JDBCUtilities.closeSQLObjectSafely(stmt);
      JDBCUtilities.closeSQLObjectSafely(connection);
    }
  }

  public String getName()
  {
    return name;
  }

  /**
   * Synchronized so the configuration is not swapped in the middle of a retrieval or a drop.
   */
  public synchronized void setConfiguration(Configuration cfg)
  {
    this.cfg = cfg;
  }

  /**
   * Serializes access to one cursor across the workers; each call advances the cursor by exactly
   * one row.
   */
  private class UoWResultSetIterator
  {

    ResultSet rs;

    public UoWResultSetIterator(ResultSet rs) {
      this.rs = rs;
    }

    public synchronized InputStream next() throws SQLException
    {
      // rs is cleared once the rows run out, so later calls from other workers return null without
      // touching the finished cursor.
      if (rs != null) {
        if (rs.next()) {
          // The data is read while the row is current, so the calling worker can parse it after
          // the lock is released, while other workers advance the cursor.
          byte[] data = rs.getBytes(1);
          // The row's bytes are copied into a stream, so the caller can parse it after the lock is
          // released. A null column yields null, which the worker treats as end of input.
          return data != null ? new ByteArrayInputStream(data) : null;
        } else {
          rs = null;
          return null;
        }
      }
      return null;
    }
  }

  /**
   * Every worker thread gets the same name, so thread names in logs do not tell workers apart.
   */
  private final ThreadFactory parsingThreadFactory = new ThreadFactory() {

    public Thread newThread(Runnable r)
    {
      return new Thread(r, "UoW parsing worker");
    }
  };

  /**
   * Tests whether the table function 'EVMON_FORMAT_UE_TO_STREAM' exists on the monitored database.
   */
  public static boolean isEvmonFormatUeToStreamAvailable(IConnectionPool connectionPool, ITracer tracer) {
    // Returns true only when the catalog query returns a row. A missing function prints a console
    // message, and any connection or SQL failure is logged and yields false.
    boolean isAvailable = false;
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;

    // The upper() comparison ignores case, and the schema is not filtered, so a function of that
    // name in any schema counts.
    final String selectTransactionTrackerUDF = "select 1 from syscat.functions where upper(FUNCNAME) = 'EVMON_FORMAT_UE_TO_STREAM'";

    try {
      conn = connectionPool.getConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery(selectTransactionTrackerUDF);
      // The null check on rs guards the next() call before the row is tested.
      if (rs != null && rs.next()) {
        isAvailable = true;
      } else {
        PEConsole
            .println("Error: The EVMON_FORMAT_UE_TO_STREAM table function not exists on the monitored DB2 instance.\nExplanation: The EVMON_FORMAT_UE_TO_STREAM table function is required for TransactionTracker.\nUser response: To update the monitored DB2 instance to the new fix level, run db2iupdv97.");

      }
    } catch (InterruptedException e) {
      tracer.log(TraceLevel.ERROR, UowMonitor.class, "Couldn't check if 'EVMON_FORMAT_UE_TO_STREAM' function is available for TransactionTracker", e);
    } catch (ConnectionCreationException e) {
      tracer.log(TraceLevel.ERROR, UowMonitor.class, "Couldn't check if 'EVMON_FORMAT_UE_TO_STREAM' function is available for TransactionTracker", e);
    } catch (SQLException e) {
      tracer.log(TraceLevel.ERROR, UowMonitor.class, "Couldn't check if 'EVMON_FORMAT_UE_TO_STREAM' function is available for TransactionTracker", e);
    } finally {
      JDBCUtilities.closeSQLObjectSafely(rs);
      JDBCUtilities.closeSQLObjectSafely(stmt);
      JDBCUtilities.closeSQLObjectSafely(conn);
    }

    return isAvailable;

  }

}
