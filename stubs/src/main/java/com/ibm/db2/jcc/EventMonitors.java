// Part of the stand-in for DB2's JDBC driver: the database server's event monitors on Derby. CREATE, DROP, SET STATE
// and FLUSH EVENT MONITOR keep the monitors in DB2SYSCAT (EVENTMONITORS, EVENTS, EVENTTABLES); an active one has a
// file in the database's folder db2evmon, which every process that the stand-in serves looks at, and it records the
// events of the connections that the stand-in serves (DB2Driver.Handler calls the hooks below):
// - WRITE TO FILE: DB2's self-describing event stream (little endian) in the files NNNNNNNN.evt of its folder: the log
//   header, database header and start events on first activation, then connection headers (at activation and at
//   connect), statements (prepare, execute, open, close with its fetch count, each with its SQLCA), units of work,
//   connections (at disconnect, with the counts the stand-in keeps of them), deadlocks and their participants (from
//   Derby's deadlock error), the database (at deactivation and FLUSH) and tables (the catalog's, at deactivation).
// - WRITE TO UNFORMATTED EVENT TABLE: rows whose EVENT_DATA is the event's XML document, which EVMON_FORMAT_UE_TO_XML
//   and EVMON_FORMAT_UE_TO_STREAM return: units of work at each commit and rollback, locking events at each deadlock
//   and lock timeout that Derby reports, and, for a package cache monitor, each entry of the package cache (below) once,
//   as the first unit of work that updates it while the monitor is active ends (Derby evicts no statement, so an entry is
//   reported as its update passes the boundary). Lock waits that end without an error are not seen.
// The package cache's entries are the statements that the stand-in ran, one by text (its executable ID the text's MD5),
// with the times they ran, their executions and rows, in the files db2pkgcache/ID of the database's folder, which
// MON_GET_PKG_CACHE_STMT of any process reads.
// - WRITE TO TABLE: its logical groups' tables. Statistics come from the activities that the stand-in serves while
//   the monitor is active (kept in the file db2evmon/NAME.act), which WLM_COLLECT_STATS writes as the default user
//   workload's and service subclass's counts (WLSTATS, SCSTATS: a row of each workload and service subclass of the
//   catalog, the others' counts 0; HISTOGRAMBIN of the activities' lifetimes) and a CONTROL
//   row; Derby has no queues or work classes (QSTATS, WCSTATS stay empty). A deadlock monitor writes a CONNHEADER row
//   of each connection (those connected at its activation, then each at connect) and each deadlock that Derby reports:
//   its DEADLOCK row, a DLCONN row of each participant with the lock it waits for, the DLLOCK rows of the locks that the
//   participants hold and that the others wait for (and the participants' CONNHEADER rows where the table has none).
// Counters that Derby has no equivalent for are left out of the events (the readers take them as NULL): CPU times,
// buffer pool, sort, lock wait and log counters, a table's rows read and written.
// The counts kept of each connection, with the text of its last statement, are in the file db2mon/AGENT of the
// database's folder, where the monitor's MON_GET_CONNECTION and SNAP_GET_STMT of any process read them. A file that
// other processes read is replaced at once (replace), never rewritten in place, so that they read its old or new content.
package com.ibm.db2.jcc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EventMonitors {

  /** MON_GET_PKG_CACHE_STMT's columns that Derby has values for (times in milliseconds). */
  static final String PKGCACHE_COLUMNS = "MEMBER SMALLINT, SECTION_TYPE CHAR(1), INSERT_TIMESTAMP TIMESTAMP, EXECUTABLE_ID VARCHAR(32),"
      + " PACKAGE_SCHEMA VARCHAR(128), PACKAGE_NAME VARCHAR(128), PACKAGE_VERSION_ID VARCHAR(64), SECTION_NUMBER BIGINT,"
      + " NUM_EXECUTIONS BIGINT, NUM_EXEC_WITH_METRICS BIGINT, TOTAL_ACT_TIME BIGINT, STMT_EXEC_TIME BIGINT, ROWS_MODIFIED BIGINT,"
      + " ROWS_RETURNED BIGINT, LAST_METRICS_UPDATE TIMESTAMP, STMT_TEXT CLOB(2M)";

  /** The event monitors' catalog, created with the stand-in's catalog (DB2Driver.connect). */
  static final String[] CATALOG = {
      "CREATE TABLE DB2SYSCAT.EVENTMONITORS (EVMONNAME VARCHAR(128) NOT NULL PRIMARY KEY, OWNER VARCHAR(128), TARGET_TYPE CHAR(1),"
          + " TARGET VARCHAR(1024), MAXFILES INT, MAXFILESIZE INT, AUTOSTART CHAR(1), EVMON_ACTIVATES INT)",
      "CREATE TABLE DB2SYSCAT.EVENTS (EVMONNAME VARCHAR(128) NOT NULL, TYPE VARCHAR(32) NOT NULL, FILTER VARCHAR(1024))",
      "CREATE TABLE DB2SYSCAT.EVENTTABLES (EVMONNAME VARCHAR(128) NOT NULL, LOGICAL_GROUP VARCHAR(128), TABSCHEMA VARCHAR(128),"
          + " TABNAME VARCHAR(128), PCTDEACTIVATE SMALLINT)",
      "CREATE FUNCTION DB2SYSPROC.EVENT_MON_STATE(NAME VARCHAR(128)) RETURNS INT LANGUAGE JAVA PARAMETER STYLE JAVA READS SQL DATA"
          + " EXTERNAL NAME 'com.ibm.db2.jcc.EventMonitors.state'",
      "CREATE PROCEDURE DB2SYSPROC.WLM_COLLECT_STATS() LANGUAGE JAVA PARAMETER STYLE JAVA MODIFIES SQL DATA"
          + " EXTERNAL NAME 'com.ibm.db2.jcc.EventMonitors.collectStatistics'",
      "CREATE FUNCTION DB2SYSPROC.EVMON_FORMAT_UE_TO_XML(OPTIONS VARCHAR(1024), FULLSELECT VARCHAR(32672)) RETURNS TABLE (XMLREPORT VARCHAR(32672) FOR BIT DATA)"
          + " LANGUAGE JAVA PARAMETER STYLE DERBY_JDBC_RESULT_SET READS SQL DATA EXTERNAL NAME 'com.ibm.db2.jcc.EventMonitors.format'",
      "CREATE FUNCTION DB2SYSPROC.EVMON_FORMAT_UE_TO_STREAM(OPTIONS VARCHAR(1024), FULLSELECT VARCHAR(32672)) RETURNS TABLE (XMLREPORT VARCHAR(32672) FOR BIT DATA)"
          + " LANGUAGE JAVA PARAMETER STYLE DERBY_JDBC_RESULT_SET READS SQL DATA EXTERNAL NAME 'com.ibm.db2.jcc.EventMonitors.format'",
      "CREATE FUNCTION DB2SYSPROC.XID_APPLICATION(XID VARCHAR(32)) RETURNS VARCHAR(128) LANGUAGE JAVA PARAMETER STYLE JAVA READS SQL DATA"
          + " EXTERNAL NAME 'com.ibm.db2.jcc.EventMonitors.applicationOfTransaction'",
      "CREATE FUNCTION DB2SYSPROC.MON_GET_PKG_CACHE_STMT(SECTION_TYPE CHAR(1), EXECUTABLE_ID VARCHAR(32) FOR BIT DATA, SEARCH_ARGS CLOB(1K),"
          + " MEMBER INT) RETURNS TABLE (" + PKGCACHE_COLUMNS + ") LANGUAGE JAVA PARAMETER STYLE DERBY_JDBC_RESULT_SET READS SQL DATA"
          + " EXTERNAL NAME 'com.ibm.db2.jcc.EventMonitors.packageCache'"};

  /** The columns of the statistics groups' tables, as WLM_COLLECT_STATS writes them. */
  private static final Map<String, String> STATISTICS = Map.of(
      "SCSTATS", "STATISTICS_TIMESTAMP TIMESTAMP, PARTITION_NUMBER SMALLINT, LAST_WLM_RESET TIMESTAMP, SERVICE_SUPERCLASS_NAME VARCHAR(128),"
          + " SERVICE_SUBCLASS_NAME VARCHAR(128), SERVICE_CLASS_ID INT, COORD_ACT_COMPLETED_TOTAL BIGINT, COORD_ACT_ABORTED_TOTAL BIGINT,"
          + " COORD_ACT_REJECTED_TOTAL BIGINT, COORD_ACT_LIFETIME_TOP BIGINT, COORD_ACT_LIFETIME_AVG DOUBLE",
      "WLSTATS", "STATISTICS_TIMESTAMP TIMESTAMP, PARTITION_NUMBER SMALLINT, LAST_WLM_RESET TIMESTAMP, WORKLOAD_NAME VARCHAR(128),"
          + " WORKLOAD_ID INT, WLO_COMPLETED_TOTAL BIGINT, COORD_ACT_COMPLETED_TOTAL BIGINT, COORD_ACT_ABORTED_TOTAL BIGINT,"
          + " COORD_ACT_REJECTED_TOTAL BIGINT, COORD_ACT_LIFETIME_TOP BIGINT, COORD_ACT_LIFETIME_AVG DOUBLE",
      "HISTOGRAMBIN", "STATISTICS_TIMESTAMP TIMESTAMP, PARTITION_NUMBER SMALLINT, HISTOGRAM_TYPE VARCHAR(64), SERVICE_CLASS_ID INT,"
          + " WORK_ACTION_SET_ID INT, WORK_CLASS_ID INT, BIN_ID INT, BOTTOM BIGINT, TOP BIGINT, NUMBER_IN_BIN BIGINT",
      "QSTATS", "STATISTICS_TIMESTAMP TIMESTAMP, PARTITION_NUMBER SMALLINT, LAST_WLM_RESET TIMESTAMP, THRESHOLD_PREDICATE VARCHAR(6),"
          + " THRESHOLD_DOMAIN VARCHAR(18), THRESHOLD_NAME VARCHAR(128), THRESHOLD_ID INT, QUEUE_SIZE_TOP INT, QUEUE_TIME_TOTAL BIGINT,"
          + " QUEUE_ASSIGNMENTS_TOTAL BIGINT",
      "WCSTATS", "STATISTICS_TIMESTAMP TIMESTAMP, PARTITION_NUMBER SMALLINT, LAST_WLM_RESET TIMESTAMP, WORK_ACTION_SET_NAME VARCHAR(128),"
          + " WORK_CLASS_NAME VARCHAR(128), WORK_ACTION_SET_ID INT, WORK_CLASS_ID INT, ACT_TOTAL BIGINT",
      "CONTROL", "PARTITION_NUMBER SMALLINT, EVENT_MONITOR_NAME VARCHAR(128), EVENT_TYPE VARCHAR(128), TIME_OF_EVENT TIMESTAMP,"
          + " MESSAGE VARCHAR(128), MESSAGE_TIME TIMESTAMP");

  /** The columns of the deadlock groups' tables (the lock's attribute and release flags: none that Derby sets). */
  private static final Map<String, String> DEADLOCK_GROUPS = Map.of(
      "DEADLOCK", "DEADLOCK_ID BIGINT, DEADLOCK_NODE SMALLINT, DL_CONNS BIGINT, EVMON_ACTIVATES BIGINT, PARTITION_NUMBER SMALLINT,"
          + " ROLLED_BACK_AGENT_ID BIGINT, ROLLED_BACK_APPL_ID VARCHAR(128), ROLLED_BACK_PARTICIPANT_NO SMALLINT, ROLLED_BACK_SEQUENCE_NO VARCHAR(4),"
          + " START_TIME TIMESTAMP",
      "DLCONN", "DEADLOCK_ID BIGINT, DEADLOCK_NODE SMALLINT, EVMON_ACTIVATES BIGINT, PARTITION_NUMBER SMALLINT, PARTICIPANT_NO SMALLINT,"
          + " PARTICIPANT_NO_HOLDING_LK SMALLINT, AGENT_ID BIGINT, APPL_ID VARCHAR(128), APPL_ID_HOLDING_LK VARCHAR(128), SEQUENCE_NO VARCHAR(4),"
          + " SEQUENCE_NO_HOLDING_LK VARCHAR(4), LOCK_NAME VARCHAR(64), LOCK_MODE BIGINT, LOCK_MODE_REQUESTED BIGINT, LOCK_OBJECT_TYPE BIGINT,"
          + " LOCK_ATTRIBUTES BIGINT, LOCK_RELEASE_FLAGS BIGINT, LOCK_COUNT BIGINT, LOCK_CURRENT_MODE BIGINT, LOCK_ESCALATION SMALLINT,"
          + " LOCK_HOLD_COUNT BIGINT, LOCK_NODE BIGINT, LOCK_OBJECT_NAME BIGINT, LOCK_WAIT_START_TIME TIMESTAMP, LOCKS_HELD BIGINT,"
          + " LOCKS_IN_LIST BIGINT, TABLE_NAME VARCHAR(128), TABLE_SCHEMA VARCHAR(128), TABLESPACE_NAME VARCHAR(128), STMT_TEXT VARCHAR(32672),"
          + " STMT_TYPE BIGINT, STMT_OPERATION BIGINT, SECTION_NUMBER BIGINT, CREATOR VARCHAR(128), PACKAGE_NAME VARCHAR(128),"
          + " CURSOR_NAME VARCHAR(128), BLOCKING_CURSOR SMALLINT, START_TIME TIMESTAMP",
      "DLLOCK", "DEADLOCK_ID BIGINT, DEADLOCK_NODE SMALLINT, EVMON_ACTIVATES BIGINT, PARTITION_NUMBER SMALLINT, PARTICIPANT_NO SMALLINT,"
          + " LOCK_NAME VARCHAR(64), LOCK_MODE BIGINT, LOCK_OBJECT_TYPE BIGINT, LOCK_STATUS BIGINT, LOCK_ATTRIBUTES BIGINT, LOCK_RELEASE_FLAGS BIGINT,"
          + " LOCK_COUNT BIGINT, LOCK_CURRENT_MODE BIGINT, LOCK_ESCALATION SMALLINT, LOCK_HOLD_COUNT BIGINT, LOCK_OBJECT_NAME BIGINT,"
          + " NODE_NUMBER SMALLINT, TABLE_FILE_ID BIGINT, TABLE_NAME VARCHAR(128), TABLE_SCHEMA VARCHAR(128), TABLESPACE_NAME VARCHAR(128)",
      "CONNHEADER", "AGENT_ID BIGINT, APPL_ID VARCHAR(128), APPL_NAME VARCHAR(256), AUTH_ID VARCHAR(128), CONN_TIME TIMESTAMP, CODEPAGE_ID BIGINT,"
          + " CORR_TOKEN VARCHAR(128), EXECUTION_ID VARCHAR(128), CLIENT_NNAME VARCHAR(128), NODE_NUMBER SMALLINT, PARTITION_NUMBER SMALLINT,"
          + " SEQUENCE_NO VARCHAR(4), CLIENT_DB_ALIAS VARCHAR(128), CLIENT_PID BIGINT, CLIENT_PLATFORM BIGINT, CLIENT_PRDID VARCHAR(20),"
          + " CLIENT_PROTOCOL BIGINT, TERRITORY_CODE BIGINT");

  // the event stream's element types and the ids of the events and elements written (DB2's monitor element numbers)
  private static final int HEADER = 1, STRING = 0x32, U16 = 0x36, S32 = 0x37, U32 = 0x38, U64 = 0x39;
  private static final int EVENT_DB = 100, EVENT_CONN = 101, EVENT_TABLE = 102, EVENT_STMT = 103, EVENT_XACT = 104,
      EVENT_DEADLOCK = 105, EVENT_DLCONN = 106, EVENT_DBHEADER = 108, EVENT_START = 109, EVENT_CONNHEADER = 110, EVENT_LOG_HEADER = 114;
  private static final int UOW_START_TIME = 204, STMT_START = 206, DISCONN_TIME = 215, EVENT_TIME = 216, START_TIME = 217,
      STOP_TIME = 218, CONN_TIME = 220, SECONDS = 300, MICROSEC = 301, AGENT_ID = 302, SERVER_PRDID = 304, SERVER_INSTANCE_NAME = 306,
      NODE_NUMBER = 307, CODEPAGE_ID = 311, STMT_TEXT = 312, APPL_NAME = 313, APPL_ID = 314, AUTH_ID = 316, CLIENT_NNAME = 317,
      DB_NAME = 321, DB_PATH = 322, EXECUTION_ID = 326, CORR_TOKEN = 327, CLIENT_PID = 328, FAILED_SQL_STMTS = 348, COMMIT_SQL_STMTS = 349,
      ROLLBACK_SQL_STMTS = 350, STMT_OPERATION = 355, FETCH_COUNT = 374, DYNAMIC_SQL_STMTS = 440, SELECT_SQL_STMTS = 442,
      DDL_SQL_STMTS = 443, UID_SQL_STMTS = 444, NUM_NODES = 456, STMT_TYPE = 509, CURSOR_NAME = 510, VERSION = 516,
      EVENT_MONITOR_NAME = 517, BYTE_ORDER = 520, ROWS_READ = 522, ROWS_WRITTEN = 523, DEADLOCK_ID = 652, PARTICIPANT_NO = 654,
      PARTICIPANT_NO_HOLDING_LK = 655, ROLLED_BACK_PARTICIPANT_NO = 656, TABLE_NAME = 555, TABLE_SCHEMA = 556, TABLE_TYPE = 562,
      SQLCA = 576, SQLCODE = 577, SQLSTATE = 583, UOW_STATUS = 584, DEADLOCKS = 423, LOCK_TIMEOUTS = 469, ROLLED_BACK_AGENT_ID = 364,
      ROLLED_BACK_APPL_ID = 365, LOCK_MODE = 552, LOCK_OBJECT_TYPE = 553, LOCK_MODE_REQUESTED = 587, LOCK_NAME = 739,
      APPL_ID_HOLDING_LK = 559, DEADLOCK_NODE = 653;
  /** Derby's lock modes and lock types by DB2's numbers for them. */
  private static final List<String> MODES = Arrays.asList("", "IS", "IX", "S", "SIX", "X", "IN", "Z", "U"), TYPES = Arrays.asList("", "TABLE", "ROW");

  /** The active monitors of each database folder, with the time of the db2evmon folder they were read at. */
  private static final Map<File, Object[]> ACTIVE = new ConcurrentHashMap<File, Object[]>();

  /** The package cache entries that this process reported to a package cache monitor: folder, monitor, executable ID. */
  private static final java.util.Set<String> REPORTED = ConcurrentHashMap.newKeySet();

  private EventMonitors() {
  }

  /** A connection that the stand-in serves, as its events report it, with the counts the stand-in keeps of it. */
  static final class Application {
    final File folder;
    final long agent;
    final String applId, applName, authId;
    final long connected = System.currentTimeMillis();
    final java.util.Set<String> uowStatements = new java.util.LinkedHashSet<String>();
    long uowStart = connected, uows, commits, rollbacks, failed, selects, changes, ddl, rowsWritten, fetched, uowFetched, deadlocks, timeouts;
    /** The client information that the application set on its connection (DB2Connection's setDB2Client...), by that name. */
    Map<String, String> clientInfo = Map.of();
    /** The text of its last statement; whether its counts wait to be written (see fetched), whether it has ended. */
    String last;
    boolean pending, ended;

    Application(File folder, long agent, String applId, String applName, String authId) {
      this.folder = folder;
      this.agent = agent;
      this.applId = applId;
      this.applName = applName;
      this.authId = authId;
    }
  }

  /** An active monitor: its name, event types and target (F file, U unformatted event table, T tables). */
  private static final class Active {
    final String name;
    final Properties p;

    Active(String name, Properties p) {
      this.name = name;
      this.p = p;
    }

    boolean records(String... types) {
      for (String type : types) {
        if (("," + p.getProperty("types") + ",").contains("," + type + ",")) {
          return true;
        }
      }
      return false;
    }

    char target() {
      return p.getProperty("target").charAt(0);
    }
  }

  // ---- the statements

  /**
   * CREATE EVENT MONITOR name FOR type [details|WHERE ...], ... WRITE TO FILE 'path' | PIPE 'name' | TABLE [group (TABLE
   * t, IN ts, PCTDEACTIVATE n), ...] | UNFORMATTED EVENT TABLE [(TABLE t IN ts PCTDEACTIVATE n)] [options], DROP EVENT
   * MONITOR name, SET EVENT MONITOR name STATE [=] 0|1 and FLUSH EVENT MONITOR name [BUFFER], on the Derby connection c.
   */
  static void statement(Connection c, String sql) throws SQLException {
    String[] word = sql.replaceAll(";$", "").trim().split("[\\s=]+");
    String verb = word[0].toUpperCase(Locale.ENGLISH), name = word[3].toUpperCase(Locale.ENGLISH);
    File folder = Monitor.folder(c);
    if (verb.equals("CREATE")) {
      create(c, name, sql);
      return;
    }
    Properties monitor = new Properties();
    try (PreparedStatement ps = c.prepareStatement("SELECT TARGET_TYPE, TARGET, MAXFILES, MAXFILESIZE FROM DB2SYSCAT.EVENTMONITORS WHERE EVMONNAME = ?")) {
      ps.setString(1, name);
      ResultSet rs = ps.executeQuery();
      if (!rs.next()) {
        throw new SQLException("The event monitor is an undefined name: " + name, "42704");
      }
      monitor.setProperty("target", rs.getString(1));
      monitor.setProperty("path", String.valueOf(rs.getString(2)));
      monitor.setProperty("maxfiles", String.valueOf(rs.getInt(3)));
      monitor.setProperty("maxfilesize", String.valueOf(rs.getInt(4)));
    }
    List<String> types = new ArrayList<String>();
    try (PreparedStatement ps = c.prepareStatement("SELECT TYPE FROM DB2SYSCAT.EVENTS WHERE EVMONNAME = ?")) {
      ps.setString(1, name);
      for (ResultSet rs = ps.executeQuery(); rs.next(); types.add(rs.getString(1))) {
      }
    }
    monitor.setProperty("types", String.join(",", types));
    File marker = new File(new File(folder, "db2evmon"), name);
    Active active = new Active(name, monitor);
    if (verb.equals("DROP") || verb.equals("SET") && word[word.length - 1].equals("0")) {
      if (marker.exists()) {
        deactivate(c, folder, active);
        marker.delete();
      }
      if (verb.equals("DROP")) {
        for (String table : new String[] {"EVENTMONITORS", "EVENTS", "EVENTTABLES"}) {
          try (PreparedStatement ps = c.prepareStatement("DELETE FROM DB2SYSCAT." + table + " WHERE EVMONNAME = ?")) {
            ps.setString(1, name);
            ps.executeUpdate();
          }
        }
      }
    } else if (verb.equals("SET") && !marker.exists()) {
      activate(c, folder, active, marker);
    } else if (verb.equals("FLUSH") && marker.exists()) {
      flush(c, folder, active);
    }
  }

  private static void create(Connection c, String name, String sql) throws SQLException {
    Matcher m = Pattern.compile("(?is)CREATE EVENT MONITOR \\w+\\s+FOR\\s+(.*?)\\s+WRITE TO\\s+(FILE|PIPE|TABLE|UNFORMATTED EVENT TABLE)\\b\\s*(.*)")
        .matcher(sql.trim());
    if (!m.matches()) {
      throw new SQLException("An event monitor needs its event types and its WRITE TO target: " + sql, "42601");
    }
    String target = m.group(2).toUpperCase(Locale.ENGLISH), options = m.group(3);
    String schema;
    try (ResultSet rs = c.createStatement().executeQuery("VALUES CURRENT SCHEMA")) {
      rs.next();
      schema = rs.getString(1);
    }
    List<String[]> tables = new ArrayList<String[]>();
    List<String> types = new ArrayList<String>();
    for (String type : m.group(1).split(",(?![^(]*\\))")) {
      Matcher t = Pattern.compile("(?is)\\s*(UNIT OF WORK|PACKAGE CACHE|THRESHOLD VIOLATIONS|CHANGE HISTORY|\\w+)\\s*(.*)").matcher(type);
      t.matches();
      String kind = t.group(1).toUpperCase(Locale.ENGLISH).replace("UNIT OF WORK", "UOW").replace("PACKAGE CACHE", "PKGCACHE").replace(" ", "");
      types.add(kind);
      types.add(t.group(2).trim());
    }
    if (target.equals("UNFORMATTED EVENT TABLE")) {
      tables.add(new String[] {"UE", schema, name, options});
    } else if (target.equals("TABLE")) {
      // the groups of a statistics monitor; other types get the groups named in the statement
      Matcher group = Pattern.compile("(?is)(\\w+)\\s*\\(([^)]*)\\)").matcher(options);
      Map<String, String> named = new java.util.HashMap<String, String>();
      while (group.find()) {
        named.put(group.group(1).toUpperCase(Locale.ENGLISH), group.group(2));
      }
      for (String g : types.contains("STATISTICS") ? STATISTICS.keySet() : named.keySet()) {
        tables.add(new String[] {g, schema, g + "_" + name, named.getOrDefault(g, options)});
      }
    }
    List<Object[]> rows = new ArrayList<Object[]>();
    for (String[] table : tables) {
      Matcher t = Pattern.compile("(?is).*?\\bTABLE\\s+(?:(\\w+)\\.)?(\\w+).*").matcher(table[3]);
      if (t.matches()) {
        table[1] = t.group(1) == null ? schema : t.group(1).toUpperCase(Locale.ENGLISH);
        table[2] = t.group(2).toUpperCase(Locale.ENGLISH);
      }
      Matcher in = Pattern.compile("(?is).*\\bIN\\s+(\\w+).*").matcher(table[3]);
      if (in.matches()) {
        try (PreparedStatement ps = c.prepareStatement("SELECT 1 FROM DB2SYSCAT.TABLESPACES WHERE TBSPACE = ?")) {
          ps.setString(1, in.group(1).toUpperCase(Locale.ENGLISH));
          if (!ps.executeQuery().next()) {
            throw new SQLException("The table space is an undefined name: " + in.group(1), "42704");
          }
        }
      }
      Matcher pct = Pattern.compile("(?is).*\\bPCTDEACTIVATE\\s+(\\d+).*").matcher(table[3]);
      rows.add(new Object[] {"INSERT INTO DB2SYSCAT.EVENTTABLES VALUES (?, ?, ?, ?, ?)", name, table[0], table[1], table[2],
          pct.matches() ? Short.valueOf(pct.group(1)) : Short.valueOf((short) 100)});
    }
    Matcher path = Pattern.compile("(?is)'([^']*)'.*").matcher(options);
    String max = "(?is).*\\b%s\\s+(\\d+).*";
    Matcher files = Pattern.compile(String.format(max, "MAXFILES")).matcher(options), size = Pattern.compile(String.format(max, "MAXFILESIZE")).matcher(options);
    try (PreparedStatement ps = c.prepareStatement("INSERT INTO DB2SYSCAT.EVENTMONITORS VALUES (?, CURRENT_USER, ?, ?, ?, ?, ?, 0)")) {
      ps.setString(1, name);
      ps.setString(2, target.substring(0, 1).replace("T", tables.isEmpty() || !tables.get(0)[0].equals("UE") ? "T" : "U"));
      ps.setString(3, path.matches() ? path.group(1) : null);
      ps.setObject(4, files.matches() ? Integer.valueOf(files.group(1)) : null);
      ps.setObject(5, size.matches() ? Integer.valueOf(size.group(1)) : null);
      ps.setString(6, options.matches("(?is).*\\bMANUALSTART\\b.*") ? "N" : "Y");
      ps.executeUpdate();
    } catch (SQLException e) {
      throw "23505".equals(e.getSQLState()) ? new SQLException("The object to be created already exists: " + name, "42710") : e;
    }
    for (int i = 0; i < types.size(); i += 2) {
      rows.add(new Object[] {"INSERT INTO DB2SYSCAT.EVENTS VALUES (?, ?, ?)", name, types.get(i), types.get(i + 1).isEmpty() ? null : types.get(i + 1)});
    }
    for (Object[] row : rows) {
      try (PreparedStatement ps = c.prepareStatement((String) row[0])) {
        for (int i = 1; i < row.length; i++) {
          ps.setObject(i, row[i]);
        }
        ps.executeUpdate();
      }
    }
    // the target tables, where they are not there yet
    for (String[] table : tables) {
      String columns = table[0].equals("UE") ? "APPL_ID VARCHAR(128), APPL_NAME VARCHAR(256), EVENT_DATA VARCHAR(32672) FOR BIT DATA, EVENT_ID BIGINT,"
          + " EVENT_TIMESTAMP TIMESTAMP, EVENT_TYPE VARCHAR(128), MEMBER SMALLINT" : STATISTICS.getOrDefault(table[0], DEADLOCK_GROUPS.get(table[0]));
      try (ResultSet rs = c.getMetaData().getTables(null, table[1], table[2], null); Statement s = c.createStatement()) {
        if (!rs.next() && columns != null) {
          s.execute("CREATE TABLE \"" + table[1] + "\".\"" + table[2] + "\" (" + columns + ")");
        }
      }
    }
  }

  private static void activate(Connection c, File folder, Active monitor, File marker) throws SQLException {
    if (monitor.target() == 'F' && !new File(monitor.p.getProperty("path")).isDirectory()) {
      throw new SQLException("The event monitor's folder does not exist: " + monitor.p.getProperty("path"), "58030");
    }
    if (monitor.records("UOW", "LOCKING", "PKGCACHE")) {
      try (PreparedStatement ps = c.prepareStatement("SELECT TABSCHEMA, TABNAME FROM DB2SYSCAT.EVENTTABLES WHERE EVMONNAME = ?")) {
        ps.setString(1, monitor.name);
        ResultSet rs = ps.executeQuery();
        rs.next();
        monitor.p.setProperty("table", "\"" + rs.getString(1) + "\".\"" + rs.getString(2) + "\"");
      }
    } else if (monitor.target() == 'T' && monitor.records("DEADLOCKS")) {
      // the table of the connection headers, which each connect writes
      try (PreparedStatement ps = c.prepareStatement("SELECT TABSCHEMA, TABNAME FROM DB2SYSCAT.EVENTTABLES WHERE EVMONNAME = ? AND LOGICAL_GROUP = 'CONNHEADER'")) {
        ps.setString(1, monitor.name);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
          monitor.p.setProperty("headers", "\"" + rs.getString(1) + "\".\"" + rs.getString(2) + "\"");
        }
      }
    }
    long now = System.currentTimeMillis();
    try {
      if (monitor.target() == 'F' && !new File(monitor.p.getProperty("path"), "00000000.evt").exists()) {
        // the stream header (byte order little endian, its size, monitor version 7), then the log, database and start headers
        byte[] name = monitor.name.getBytes(StandardCharsets.UTF_8);
        Stream log = new Stream().s32(BYTE_ORDER, 0).s32(VERSION, 7).string(SERVER_PRDID, DB2Driver.PRDID)
            .string(SERVER_INSTANCE_NAME, Monitor.instance()).element(STRING, EVENT_MONITOR_NAME, name)
            .u16(CODEPAGE_ID, 1208).s32(NUM_NODES, 1);
        Stream header = new Stream().string(DB_NAME, folder.getName()).string(DB_PATH, folder.getPath()).time(CONN_TIME, now);
        append(monitor, ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(12).putInt(7).array(),
            new Stream().event(EVENT_LOG_HEADER, log).event(EVENT_DBHEADER, header).event(EVENT_START, new Stream().time(START_TIME, now)).bytes());
      }
      File evmon = marker.getParentFile();
      evmon.mkdirs();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      monitor.p.store(out, "active event monitor of the DB2 stand-in");
      replace(marker, out.toByteArray());
      evmon.setLastModified(System.currentTimeMillis());
    } catch (IOException e) {
      throw new SQLException("The event monitor cannot write its files: " + e, "58030", e);
    }
    try (PreparedStatement ps = c.prepareStatement("UPDATE DB2SYSCAT.EVENTMONITORS SET EVMON_ACTIVATES = EVMON_ACTIVATES + 1 WHERE EVMONNAME = ?")) {
      ps.setString(1, monitor.name);
      ps.executeUpdate();
    }
    if (monitor.target() == 'F' && monitor.records("CONNECTIONS", "STATEMENTS", "TRANSACTIONS", "DEADLOCKS")) {
      // the connection headers of the applications connected now
      try (ResultSet rs = c.createStatement().executeQuery("SELECT a.AGENT_ID, a.APPL_ID, a.APPL_NAME, a.PRIMARY_AUTH_ID, c.CONN_TIME"
          + " FROM DB2SYSIBMADM.SNAPAPPL_INFO a JOIN DB2SYSIBMADM.CONNECTIONS c ON a.AGENT_ID = c.AGENT_ID")) {
        while (rs.next()) {
          Application a = new Application(folder, rs.getLong(1), rs.getString(2), rs.getString(3), rs.getString(4));
          write(monitor, connectionHeader(a, rs.getTimestamp(5).getTime()));
        }
      }
    } else if (monitor.p.getProperty("headers") != null) {
      headers(c, monitor.p.getProperty("headers"), null);
    } else if (monitor.records("STATISTICS")) {
      control(c, monitor.name, "START");
    }
  }

  /** Deactivation (STATE 0, DROP): the database's and the tables' events, as FLUSH writes them. */
  private static void deactivate(Connection c, File folder, Active monitor) throws SQLException {
    flush(c, folder, monitor);
    if (monitor.target() == 'F' && monitor.records("TABLES")) {
      try (ResultSet rs = c.createStatement().executeQuery("SELECT TABSCHEMA, TABNAME FROM DB2SYSCAT.TABLES WHERE TYPE = 'T'")) {
        while (rs.next()) {
          write(monitor, new Stream().event(EVENT_TABLE, new Stream().string(TABLE_NAME, rs.getString(2)).string(TABLE_SCHEMA, rs.getString(1))
              .u32(TABLE_TYPE, 1).time(EVENT_TIME, System.currentTimeMillis())).bytes());
        }
      }
    } else if (monitor.records("STATISTICS")) {
      control(c, monitor.name, "STOP");
    }
  }

  private static void flush(Connection c, File folder, Active monitor) throws SQLException {
    if (monitor.target() == 'F' && monitor.records("DATABASE")) {
      write(monitor, new Stream().event(EVENT_DB, new Stream().time(DISCONN_TIME, System.currentTimeMillis())).bytes());
    }
  }

  /** EVENT_MON_STATE(name): 1 while the monitor is active, else 0. */
  public static int state(String name) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    try (PreparedStatement ps = c.prepareStatement("SELECT 1 FROM DB2SYSCAT.EVENTMONITORS WHERE EVMONNAME = ?")) {
      ps.setString(1, name);
      if (!ps.executeQuery().next()) {
        throw new SQLException("The event monitor is an undefined name: " + name, "42704");
      }
    }
    return new File(new File(Monitor.folder(c), "db2evmon"), name).exists() ? 1 : 0;
  }

  /**
   * EVMON_FORMAT_UE_TO_XML and _TO_STREAM(options, fullselect of an unformatted event table): each row's event as its
   * XML document, which is what the stand-in keeps in EVENT_DATA.
   */
  public static ResultSet format(String options, String fullselect) throws SQLException {
    return DriverManager.getConnection("jdbc:default:connection").createStatement()
        .executeQuery("SELECT EVENT_DATA AS XMLREPORT FROM (" + DB2Driver.derbySql(fullselect) + ") AS UE");
  }

  /** XID_APPLICATION(xid): the application whose transaction it is, for the participants of a deadlock. */
  public static String applicationOfTransaction(String xid) throws SQLException {
    for (Map.Entry<Integer, org.apache.derby.iapi.store.access.TransactionInfo> s : Monitor.sessions().entrySet()) {
      if (s.getValue().getTransactionIdString().equals(xid)) {
        try (PreparedStatement ps = DriverManager.getConnection("jdbc:default:connection")
            .prepareStatement("SELECT APPL_ID FROM DB2SYSIBMADM.CONNECTIONS WHERE AGENT_ID = ?")) {
          ps.setLong(1, s.getKey());
          ResultSet rs = ps.executeQuery();
          return rs.next() ? rs.getString(1) : null;
        }
      }
    }
    return null;
  }

  // ---- the hooks of the connections that the stand-in serves

  /**
   * The monitors active on the database in folder, as their files in db2evmon say; read again when that folder changes
   * (a list read within 100 ms of its last change is read again too: a change in the same tick of the file system's
   * clock leaves the folder's time as it was).
   */
  private static List<Active> active(File folder) {
    File evmon = new File(folder, "db2evmon");
    long read = System.currentTimeMillis(), stamp = evmon.lastModified();
    Object[] cached = ACTIVE.get(folder);
    if (cached != null && (Long) cached[0] == stamp && (Long) cached[2] > stamp + 100) {
      @SuppressWarnings("unchecked")
      List<Active> list = (List<Active>) cached[1];
      return list;
    }
    List<Active> list = new ArrayList<Active>();
    File[] markers = evmon.listFiles((dir, name) -> name.indexOf('.') < 0); // not the activities (.act) or a file being replaced
    for (File marker : markers == null ? new File[0] : markers) {
      Properties p = new Properties();
      try (FileInputStream in = new FileInputStream(marker)) {
        p.load(in);
        list.add(new Active(marker.getName(), p));
      } catch (IOException e) {
        // deactivated while read
      }
    }
    ACTIVE.put(folder, new Object[] {stamp, list, read});
    return list;
  }

  /** A connection began (on the Derby connection c): its connection header. */
  static void connected(Application a, Connection c) {
    new File(a.folder, "db2mon").mkdirs();
    counts(a);
    for (Active m : active(a.folder)) {
      if (m.target() == 'F' && m.records("CONNECTIONS", "STATEMENTS", "TRANSACTIONS", "DEADLOCKS")) {
        write(m, connectionHeader(a, a.connected));
      } else if (m.p.getProperty("headers") != null) {
        try {
          headers(c, m.p.getProperty("headers"), a.applId);
          c.commit();
        } catch (SQLException e) {
          // the event is lost, as DB2 loses events of a monitor whose table is full
        }
      }
    }
  }

  private static byte[] connectionHeader(Application a, long connected) {
    // the readers take the agent ID of a connection header as 4 bytes, the code page as 2
    return new Stream().event(EVENT_CONNHEADER, new Stream().u32(AGENT_ID, a.agent).string(APPL_NAME, a.applName).string(APPL_ID, a.applId)
        .u16(NODE_NUMBER, 0).time(CONN_TIME, connected).string(AUTH_ID, a.authId).string(EXECUTION_ID, System.getProperty("user.name"))
        .string(CORR_TOKEN, a.applId).u16(CODEPAGE_ID, 1208).string(CLIENT_NNAME, host())).bytes();
  }

  private static String host() {
    try {
      return java.net.InetAddress.getLocalHost().getHostName();
    } catch (java.net.UnknownHostException e) {
      return "localhost";
    }
  }

  /**
   * A statement's operation ended (DB2's numbers: 1 prepare, 2 execute, 3 execute immediate, 4 open, 6 close, 12 call),
   * with its error if it failed: a statement event; an activity of a statistics monitor.
   */
  static void statement(Application a, String text, int operation, String cursor, long start, long stop, SQLException error,
      Long rowsWritten, Long fetched) {
    if (operation != 1 && operation != 6) {
      String kind = text.trim().split("\\s+")[0].toUpperCase(Locale.ENGLISH);
      if (error != null) {
        a.failed++;
      } else if (kind.matches("SELECT|VALUES|WITH")) {
        a.selects++;
      } else if (kind.matches("INSERT|UPDATE|DELETE|MERGE")) {
        a.changes++;
      } else if (kind.matches("CREATE|DROP|ALTER|RENAME|DECLARE|COMMENT|GRANT|REVOKE")) {
        a.ddl++;
      }
    }
    a.rowsWritten += rowsWritten == null ? 0 : rowsWritten;
    a.last = text;
    counts(a);
    if (operation != 1) {
      a.uowStatements.add(cached(a.folder, text, operation == 6 ? 0 : 1, operation == 6 ? 0 : stop - start, rowsWritten, fetched));
    }
    for (Active m : active(a.folder)) {
      if (m.target() == 'F' && m.records("STATEMENTS")) {
        Stream sqlca = new Stream().s32(SQLCODE, error == null ? 0 : error.getErrorCode()).string(SQLSTATE, error == null ? "00000" : error.getSQLState());
        write(m, new Stream().event(EVENT_STMT, new Stream().u64(AGENT_ID, a.agent).string(APPL_ID, a.applId).u32(STMT_TYPE, 2)
            .u32(STMT_OPERATION, operation).string(STMT_TEXT, text).string(CURSOR_NAME, cursor).time(START_TIME, start).time(STOP_TIME, stop)
            .u64(ROWS_WRITTEN, rowsWritten).u64(FETCH_COUNT, fetched).nested(SQLCA, sqlca)).bytes());
      } else if (m.records("STATISTICS") && operation != 1 && operation != 6) {
        // an activity: its lifetime in milliseconds and whether it completed
        byte[] activity = ByteBuffer.allocate(9).putLong(stop - start).put((byte) (error == null ? 1 : 0)).array();
        try {
          lockedAppend(new File(new File(a.folder, "db2evmon"), m.name + ".act"), activity);
        } catch (IOException e) {
          // the activity is not counted
        }
      }
    }
  }

  /** A unit of work ended (commit or rollback) on the Derby connection c: a transaction event, a UOW event. */
  static void unitOfWork(Application a, boolean commit, Connection c) {
    long now = System.currentTimeMillis();
    a.uows++;
    if (commit) {
      a.commits++;
    } else {
      a.rollbacks++;
    }
    counts(a);
    for (Active m : active(a.folder)) {
      if (m.target() == 'F' && m.records("TRANSACTIONS")) {
        write(m, new Stream().event(EVENT_XACT, new Stream().u64(AGENT_ID, a.agent).string(APPL_ID, a.applId).time(UOW_START_TIME, a.uowStart)
            .time(STOP_TIME, now).u32(UOW_STATUS, commit ? 1 : 2)).bytes());
      } else if (m.target() == 'U' && m.records("UOW")) {
        String xml = "<db2_uow_event id=\"" + a.uows + "\" type=\"UOW\" timestamp=\"" + xmlTime(now) + "\" member=\"0\">" + xml("uow_id", a.uows)
            + xml("application_id", a.applId) + xml("application_handle", a.agent) + xml("application_name", a.applName) + xml("member", 0)
            + xml("coord_member", 0) + xml("start_time", xmlTime(a.uowStart)) + xml("stop_time", xmlTime(now))
            + xml("connection_time", xmlTime(a.connected)) + xml("completion_status", commit ? "COMMIT" : "ROLLBACK")
            + xml("system_authid", a.authId) + xml("session_authid", a.authId) + xml("client_hostname", host())
            + xml("client_userid", a.clientInfo.get("DB2ClientUser")) + xml("client_applname", a.clientInfo.get("DB2ClientApplicationInformation"))
            + xml("client_wrkstnname", a.clientInfo.get("DB2ClientWorkstation")) + xml("client_acctng", a.clientInfo.get("DB2ClientAccountingInformation"))
            + "<system_metrics>"
            + xml("rows_returned", a.fetched - a.uowFetched) + xml("total_app_commits", commit ? 1 : 0) + xml("total_app_rollbacks", commit ? 0 : 1)
            + "</system_metrics></db2_uow_event>";
        insert(c, m, a, "UOW", now, xml);
      } else if (m.target() == 'U' && m.records("PKGCACHE")) {
        for (String id : a.uowStatements) {
          String[] entry = entry(a.folder, id);
          if (entry != null && REPORTED.add(a.folder + "/" + m.name + "/" + id)) {
            insert(c, m, a, "PKGCACHEBASE", now, "<db2_pkgcache_event id=\"" + id + "\" type=\"PKGCACHEBASE\" timestamp=\"" + xmlTime(now)
                + "\" member=\"0\">" + xml("section_type", "D") + xml("insert_timestamp", xmlTime(Long.parseLong(entry[0])))
                + xml("executable_id", id) + xml("package_schema", "NULLID") + xml("package_name", "SYSSH200") + xml("section_number", 1)
                + xml("num_executions", entry[2]) + xml("stmt_text", entry[6]) + "</db2_pkgcache_event>");
          }
        }
      }
    }
    a.uowStatements.clear();
    a.uowStart = now;
    a.uowFetched = a.fetched;
  }

  /**
   * The database was activated (booted by this process): as DB2 does, the monitors that start only by SET EVENT MONITOR
   * (MANUALSTART) are inactive again, those that start with the database (AUTOSTART) stay active.
   */
  static void activated(Connection c, File folder) throws SQLException {
    File[] markers = new File(folder, "db2evmon").listFiles();
    for (File marker : markers == null ? new File[0] : markers) {
      try (PreparedStatement ps = c.prepareStatement("SELECT AUTOSTART FROM DB2SYSCAT.EVENTMONITORS WHERE EVMONNAME = ?")) {
        ps.setString(1, marker.getName().replaceAll("\\.act$", ""));
        ResultSet rs = ps.executeQuery();
        if (!rs.next() || !rs.getString(1).equals("Y")) {
          marker.delete();
        }
      }
    }
  }

  /**
   * Derby refused a statement for a deadlock (its message names the cycle of locks and waiters, the victim being this
   * application) or a lock timeout: a deadlock event with its participants, a locking event.
   */
  static void lockError(Application a, String text, SQLException e, Connection c) {
    boolean deadlock = "40001".equals(e.getSQLState());
    if (deadlock) {
      a.deadlocks++;
    } else {
      a.timeouts++;
    }
    long now = System.currentTimeMillis();
    // Lock : ROW, T, (1,7)\n  Waiting XID : {189, X} , APP, UPDATE ...\n  Granted XID : {187, X}
    List<String[]> waits = new ArrayList<String[]>();
    Matcher lock = Pattern.compile("Lock : (\\w+), (\\S+), (.*)\\n\\s*Waiting XID : \\{(\\d+), (\\w+)\\} , ([^,]*), (.*)\\n\\s*Granted XID : \\{(\\d+), (\\w+)\\}")
        .matcher(String.valueOf(e.getMessage()));
    while (lock.find()) {
      waits.add(new String[] {lock.group(1), lock.group(2), lock.group(3).trim(), lock.group(4), lock.group(5), lock.group(6), Monitor.text(lock.group(7).trim()),
          lock.group(8), lock.group(9)});
    }
    Matcher victim = Pattern.compile("victim is XID : (\\d+)").matcher(String.valueOf(e.getMessage()));
    String victimXid = victim.find() ? victim.group(1) : null;
    for (Active m : active(a.folder)) {
      if (m.target() == 'F' && m.records("DEADLOCKS") && deadlock) {
        write(m, new Stream().event(EVENT_DEADLOCK, new Stream().u32(DEADLOCK_ID, a.deadlocks).time(START_TIME, now).u64(ROLLED_BACK_AGENT_ID, a.agent)
            .string(ROLLED_BACK_APPL_ID, a.applId).u32(ROLLED_BACK_PARTICIPANT_NO, 1 + indexOf(waits, victimXid))).bytes());
        for (int i = 0; i < waits.size(); i++) {
          String[] w = waits.get(i);
          String applId = w[3].equals(victimXid) ? a.applId : application(c, w[3]);
          String holder = w[7].equals(victimXid) ? a.applId : application(c, w[7]);
          write(m, new Stream().event(EVENT_DLCONN, new Stream().u32(DEADLOCK_ID, a.deadlocks).u32(PARTICIPANT_NO, i + 1).string(APPL_ID, applId)
              .string(APPL_ID_HOLDING_LK, holder).u32(PARTICIPANT_NO_HOLDING_LK, 1 + indexOf(waits, w[7])).string(TABLE_NAME, w[1])
              .u32(LOCK_MODE, MODES.indexOf(w[8])).u32(LOCK_MODE_REQUESTED, MODES.indexOf(w[4])).u32(LOCK_OBJECT_TYPE, TYPES.indexOf(w[0]))
              .string(LOCK_NAME, w[2]).string(STMT_TEXT, w[6]).u16(DEADLOCK_NODE, 0).time(START_TIME, now)).bytes());
        }
      } else if (m.target() == 'T' && m.records("DEADLOCKS") && deadlock) {
        deadlockRows(c, m, a, waits, victimXid, now);
      } else if (m.target() == 'U' && m.records("LOCKING")) {
        StringBuilder xml = new StringBuilder("<db2_lock_event id=\"").append(a.deadlocks + a.timeouts).append("\" type=\"")
            .append(deadlock ? "DEADLOCK" : "LOCKTIMEOUT").append("\" timestamp=\"").append(xmlTime(now)).append("\" member=\"0\">");
        if (deadlock) {
          xml.append("<db2_deadlock_graph rolled_back_participant_no=\"").append(1 + indexOf(waits, victimXid)).append("\"/>");
        }
        for (int i = 0; i < Math.max(1, waits.size()); i++) {
          String[] w = waits.isEmpty() ? new String[] {null, null, null, null, null, a.authId, text, null, null} : waits.get(i);
          boolean self = waits.isEmpty() || w[3].equals(victimXid);
          xml.append("<db2_participant no=\"").append(i + 1).append("\" participant_no_holding_lk=\"")
              .append(waits.isEmpty() ? "" : String.valueOf(1 + indexOf(waits, w[7]))).append("\"><db2_object_requested>")
              .append(w[0] == null ? "" : xml("lock_name", w[2]) + "<lock_object_type id=\"0\">" + w[0] + "</lock_object_type>" + xml("table_name", w[1])
                  + "<lock_mode_requested id=\"0\" mode=\"" + w[4] + "\"/>")
              .append("</db2_object_requested><db2_app_details>").append(xml("appl_id", self ? a.applId : application(c, w[3])))
              .append(xml("appl_name", self ? a.applName : null)).append(xml("auth_id", w[5].trim())).append(xml("application_handle", self ? a.agent : null))
              .append("</db2_app_details><db2_activity><db2_activity_details>").append(xml("stmt_text", w[6])).append("</db2_activity_details></db2_activity>")
              .append("</db2_participant>");
        }
        insert(c, m, a, deadlock ? "DEADLOCK" : "LOCKTIMEOUT", now, xml.append("</db2_lock_event>").toString());
      }
    }
  }

  /**
   * A deadlock in the tables of a write-to-table deadlock monitor, numbered after the deadlocks still in its DEADLOCK
   * table, committed on its own (Derby has rolled back the victim's unit of work).
   */
  private static void deadlockRows(Connection c, Active m, Application a, List<String[]> waits, String victimXid, long now) {
    try {
      Map<String, String> tables = new java.util.HashMap<String, String>();
      try (PreparedStatement ps = c.prepareStatement("SELECT LOGICAL_GROUP, TABSCHEMA, TABNAME FROM DB2SYSCAT.EVENTTABLES WHERE EVMONNAME = ?")) {
        ps.setString(1, m.name);
        for (ResultSet rs = ps.executeQuery(); rs.next(); tables.put(rs.getString(1), "\"" + rs.getString(2) + "\".\"" + rs.getString(3) + "\"")) {
        }
      }
      Object activates = value(c, "SELECT EVMON_ACTIVATES FROM DB2SYSCAT.EVENTMONITORS WHERE EVMONNAME = ?", m.name);
      Object id = value(c, "SELECT COALESCE(MAX(DEADLOCK_ID), 0) + 1 FROM " + tables.get("DEADLOCK"));
      Timestamp at = new Timestamp(now);
      row(c, tables.get("DEADLOCK"), "DEADLOCK_ID, DEADLOCK_NODE, DL_CONNS, EVMON_ACTIVATES, PARTITION_NUMBER, ROLLED_BACK_AGENT_ID, ROLLED_BACK_APPL_ID,"
          + " ROLLED_BACK_PARTICIPANT_NO, START_TIME", id, 0, waits.size(), activates, 0, a.agent, a.applId, 1 + indexOf(waits, victimXid), at);
      for (int i = 0; i < waits.size(); i++) {
        String[] w = waits.get(i);
        String applId = w[3].equals(victimXid) ? a.applId : application(c, w[3]);
        String holder = w[7].equals(victimXid) ? a.applId : application(c, w[7]);
        Object agent = value(c, "SELECT AGENT_ID FROM DB2SYSIBMADM.CONNECTIONS WHERE APPL_ID = ?", applId);
        long held = waits.stream().filter(h -> h[7].equals(w[3])).count(); // its locks in the DLLOCK rows
        row(c, tables.get("DLCONN"), "DEADLOCK_ID, DEADLOCK_NODE, EVMON_ACTIVATES, PARTITION_NUMBER, PARTICIPANT_NO, PARTICIPANT_NO_HOLDING_LK, AGENT_ID,"
            + " APPL_ID, APPL_ID_HOLDING_LK, LOCK_NAME, LOCK_MODE, LOCK_MODE_REQUESTED, LOCK_OBJECT_TYPE, LOCK_ATTRIBUTES, LOCK_RELEASE_FLAGS, LOCK_NODE,"
            + " LOCKS_IN_LIST, TABLE_NAME, STMT_TEXT, START_TIME", id, 0, activates, 0, i + 1, 1 + indexOf(waits, w[7]), agent, applId, holder, w[2],
            MODES.indexOf(w[8]), MODES.indexOf(w[4]), TYPES.indexOf(w[0]), 0, 0, 0, held, w[1], w[6], at);
        row(c, tables.get("DLLOCK"), "DEADLOCK_ID, DEADLOCK_NODE, EVMON_ACTIVATES, PARTITION_NUMBER, PARTICIPANT_NO, LOCK_NAME, LOCK_MODE, LOCK_OBJECT_TYPE,"
            + " LOCK_STATUS, LOCK_ATTRIBUTES, LOCK_RELEASE_FLAGS, NODE_NUMBER, TABLE_NAME", id, 0, activates, 0, 1 + indexOf(waits, w[7]), w[2],
            MODES.indexOf(w[8]), TYPES.indexOf(w[0]), 1, 0, 0, 0, w[1]);
        headers(c, tables.get("CONNHEADER"), applId);
      }
      c.commit();
    } catch (SQLException e) {
      // the event is lost, as DB2 loses events of a monitor whose table is full
    }
  }

  /** Rows of a CONNHEADER table: the header of the application (null: of each connected now) where it has none. */
  private static void headers(Connection c, String table, String applId) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " (AGENT_ID, APPL_ID, APPL_NAME, AUTH_ID, CONN_TIME, CODEPAGE_ID, CORR_TOKEN,"
        + " EXECUTION_ID, CLIENT_NNAME, NODE_NUMBER) SELECT a.AGENT_ID, a.APPL_ID, a.APPL_NAME, a.PRIMARY_AUTH_ID, c.CONN_TIME, 1208, a.APPL_ID, ?, ?, 0"
        + " FROM DB2SYSIBMADM.SNAPAPPL_INFO a JOIN DB2SYSIBMADM.CONNECTIONS c ON a.AGENT_ID = c.AGENT_ID WHERE (CAST(? AS VARCHAR(128)) IS NULL"
        + " OR a.APPL_ID = ?) AND NOT EXISTS (SELECT 1 FROM " + table + " h WHERE h.APPL_ID = a.APPL_ID)")) {
      ps.setString(1, System.getProperty("user.name"));
      ps.setString(2, host());
      ps.setString(3, applId);
      ps.setString(4, applId);
      ps.executeUpdate();
    }
  }

  private static Object value(Connection c, String query, Object... parameters) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement(query)) {
      for (int i = 0; i < parameters.length; i++) {
        ps.setObject(i + 1, parameters[i]);
      }
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getObject(1) : null;
    }
  }

  private static void row(Connection c, String table, String columns, Object... values) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " (" + columns + ") VALUES (" + "?, ".repeat(values.length - 1) + "?)")) {
      for (int i = 0; i < values.length; i++) {
        ps.setObject(i + 1, values[i]);
      }
      ps.executeUpdate();
    }
  }

  /** A connection ended: its connection event, with the counts that the stand-in kept. */
  static void disconnected(Application a) {
    synchronized (a) {
      a.ended = true;
      new File(new File(a.folder, "db2mon"), String.valueOf(a.agent)).delete();
    }
    for (Active m : active(a.folder)) {
      if (m.target() == 'F' && m.records("CONNECTIONS")) {
        write(m, new Stream().event(EVENT_CONN, new Stream().u64(AGENT_ID, a.agent).string(APPL_ID, a.applId).time(DISCONN_TIME, System.currentTimeMillis())
            .u64(COMMIT_SQL_STMTS, a.commits).u64(ROLLBACK_SQL_STMTS, a.rollbacks).u64(FAILED_SQL_STMTS, a.failed)
            .u64(DYNAMIC_SQL_STMTS, a.selects + a.changes + a.ddl).u64(SELECT_SQL_STMTS, a.selects).u64(UID_SQL_STMTS, a.changes)
            .u64(DDL_SQL_STMTS, a.ddl).u64(ROWS_WRITTEN, a.rowsWritten).u64(ROWS_READ, null).u64(DEADLOCKS, a.deadlocks)
            .u64(LOCK_TIMEOUTS, a.timeouts)).bytes());
      }
    }
  }

  private static int indexOf(List<String[]> waits, String xid) {
    for (int i = 0; i < waits.size(); i++) {
      if (waits.get(i)[3].equals(xid)) {
        return i;
      }
    }
    return -1;
  }

  private static String application(Connection c, String xid) {
    try (PreparedStatement ps = c.prepareStatement("VALUES DB2SYSPROC.XID_APPLICATION(?)")) {
      ps.setString(1, xid);
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    } catch (SQLException e) {
      return null;
    }
  }

  /** A row of a monitor's unformatted event table, committed on its own (the connection's unit of work has ended). */
  private static void insert(Connection c, Active m, Application a, String type, long time, String xml) {
    String table = m.p.getProperty("table");
    try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " (APPL_ID, APPL_NAME, EVENT_DATA, EVENT_ID, EVENT_TIMESTAMP,"
        + " EVENT_TYPE, MEMBER) VALUES (?, ?, ?, (SELECT COALESCE(MAX(EVENT_ID), 0) + 1 FROM " + table + "), ?, ?, 0)")) {
      ps.setString(1, a.applId);
      ps.setString(2, a.applName);
      ps.setBytes(3, xml.getBytes(StandardCharsets.UTF_8));
      ps.setTimestamp(4, new Timestamp(time));
      ps.setString(5, type);
      ps.executeUpdate();
      c.commit();
    } catch (SQLException e) {
      // the event is lost, as DB2 loses events of a monitor whose table is full
    }
  }

  private static String xml(String element, Object value) {
    return value == null ? "" : "<" + element + ">" + String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;") + "</" + element + ">";
  }

  private static String xmlTime(long millis) {
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'").format(new java.util.Date(millis));
  }

  /**
   * WLM_COLLECT_STATS(): the active statistics monitors write the activities since the last collection as the rows of
   * the default workload and service class, and the histogram of their lifetimes (bins of DB2's widths, in ms).
   */
  public static void collectStatistics() throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    File folder = Monitor.folder(c);
    Timestamp now = new Timestamp(System.currentTimeMillis());
    for (Active m : active(folder)) {
      if (!m.records("STATISTICS")) {
        continue;
      }
      File spool = new File(new File(folder, "db2evmon"), m.name + ".act");
      long completed = 0, aborted = 0, top = 0, total = 0;
      long[] bins = {0, 1, 2, 3, 5, 8, 12, 19, 29, 44, 68, 103, 158, 241, 369, 562, 858, 1309, 1997, 3046, 4647, 7089, 10813, 16493, 25157,
          38373, 58532, 89280, 136181, 207720, 316840, 483283, 737162, 1124409, 1715085, 2616055, 3990325, 6086529, 9283913, 14160950,
          21600000};
      long[] counts = new long[bins.length];
      try (FileChannel ch = FileChannel.open(spool.toPath(), StandardOpenOption.CREATE, StandardOpenOption.READ, StandardOpenOption.WRITE);
          FileLock lock = ch.lock()) {
        ByteBuffer b = ByteBuffer.allocate((int) ch.size());
        ch.read(b, 0);
        ch.truncate(0);
        for (b.flip(); b.remaining() >= 9;) {
          long lifetime = b.getLong();
          if (b.get() == 1) {
            completed++;
            total += lifetime;
            top = Math.max(top, lifetime);
            int bin = 1;
            while (bin < bins.length - 1 && lifetime >= bins[bin]) {
              bin++;
            }
            counts[bin]++;
          } else {
            aborted++;
          }
        }
      } catch (IOException e) {
        throw new SQLException("The statistics cannot be read: " + e, "58030", e);
      }
      Double avg = completed == 0 ? null : (double) total / completed;
      try (PreparedStatement ps = c.prepareStatement("SELECT LOGICAL_GROUP, TABSCHEMA, TABNAME FROM DB2SYSCAT.EVENTTABLES WHERE EVMONNAME = ?")) {
        ps.setString(1, m.name);
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
          String table = "\"" + rs.getString(2) + "\".\"" + rs.getString(3) + "\"";
          List<Object[]> rows = new ArrayList<Object[]>();
          if (rs.getString(1).matches("SCSTATS|WLSTATS")) {
            // each service subclass and workload of the catalog (WLM_DEFINITIONS), the applications' activities in
            // the default user subclass (13) and workload (1)
            boolean classes = rs.getString(1).equals("SCSTATS");
            try (Statement catalog = c.createStatement()) {
              ResultSet objects = catalog.executeQuery(classes ? "SELECT PARENTSERVICECLASSNAME, SERVICECLASSNAME, SERVICECLASSID"
                  + " FROM DB2SYSCAT.SERVICECLASSES WHERE PARENTID > 0 ORDER BY 3" : "SELECT WORKLOADNAME, WORKLOADID FROM DB2SYSCAT.WORKLOADS ORDER BY 2");
              while (objects.next()) {
                boolean user = objects.getInt(classes ? 3 : 2) == (classes ? 13 : 1);
                rows.add(classes ? new Object[] {now, 0, null, objects.getString(1), objects.getString(2), objects.getInt(3), user ? completed : 0L,
                    user ? aborted : 0L, 0L, user ? top : 0L, user ? avg : null}
                    : new Object[] {now, 0, null, objects.getString(1), objects.getInt(2), null, user ? completed : 0L, user ? aborted : 0L, 0L,
                        user ? top : 0L, user ? avg : null});
              }
            }
          } else if (rs.getString(1).equals("HISTOGRAMBIN")) {
            for (int i = 0; i < bins.length - 1; i++) {
              rows.add(new Object[] {now, 0, "CoordActLifetime", 13, 0, 0, i, i == 0 ? -1L : bins[i - 1], bins[i], counts[i]});
            }
          }
          for (Object[] row : rows) {
            try (PreparedStatement insert = c.prepareStatement("INSERT INTO " + table + " VALUES ("
                + String.join(", ", java.util.Collections.nCopies(row.length, "?")) + ")")) {
              for (int i = 0; i < row.length; i++) {
                insert.setObject(i + 1, row[i]);
              }
              insert.executeUpdate();
            }
          }
        }
      }
    }
  }

  /** A row of a statistics monitor's CONTROL table: START, STOP. */
  private static void control(Connection c, String name, String event) throws SQLException {
    try (PreparedStatement ps = c.prepareStatement("SELECT TABSCHEMA, TABNAME FROM DB2SYSCAT.EVENTTABLES WHERE EVMONNAME = ? AND LOGICAL_GROUP = 'CONTROL'")) {
      ps.setString(1, name);
      ResultSet rs = ps.executeQuery();
      if (rs.next()) {
        try (PreparedStatement insert = c.prepareStatement("INSERT INTO \"" + rs.getString(1) + "\".\"" + rs.getString(2) + "\" VALUES (0, ?, ?,"
            + " CURRENT_TIMESTAMP, NULL, NULL)")) {
          insert.setString(1, name);
          insert.setString(2, event);
          insert.executeUpdate();
        }
      }
    }
  }

  // ---- the event files

  /** Appends an event to the current file of a file monitor; the next file begins where MAXFILESIZE (4K pages) is reached. */
  private static void write(Active m, byte[] event) {
    try {
      append(m, null, event);
    } catch (IOException e) {
      // the event is lost, as DB2 loses the events of a monitor that cannot write
    }
  }

  private static void append(Active m, byte[] streamHeader, byte[] event) throws IOException {
    File path = new File(m.p.getProperty("path"));
    // the control file is locked while the current file is found and written, by every process
    try (FileChannel control = FileChannel.open(new File(path, "db2event.ctl").toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        FileLock lock = control.lock()) {
      String[] files = path.list((dir, name) -> name.matches("\\d{8}\\.evt"));
      Arrays.sort(files == null ? new String[0] : files);
      int number = files == null || files.length == 0 ? 0 : Integer.parseInt(files[files.length - 1].substring(0, 8));
      File current = new File(path, String.format("%08d.evt", number));
      if (streamHeader != null) {
        Files.write(current.toPath(), streamHeader);
      }
      long max = Long.parseLong(m.p.getProperty("maxfilesize", "0")) * 4096;
      if (max > 0 && current.length() + event.length > max && current.length() > 0) {
        int maxFiles = Integer.parseInt(m.p.getProperty("maxfiles", "0"));
        if (maxFiles > 0 && number + 1 >= maxFiles) {
          return; // DB2's monitor stops writing when its files are full
        }
        current = new File(path, String.format("%08d.evt", number + 1));
      }
      Files.write(current.toPath(), event, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
  }

  /**
   * The counts that the stand-in keeps of a connection, in the file db2mon/AGENT of the database's folder (the monitor
   * of any process reads them: Monitor.connections): units of work, commits, rollbacks, failed, selects, changes, DDL,
   * rows written, rows fetched, deadlocks, lock timeouts; then the text of its last statement (Monitor.statements). Its
   * folder is made at connect: a write after the database's folder went (a delayed one, see fetched) keeps nothing.
   */
  private static void counts(Application a) {
    File file = new File(new File(a.folder, "db2mon"), String.valueOf(a.agent));
    synchronized (a) {
      a.pending = false;
      try {
        if (!a.ended) {
          replace(file, (a.uows + " " + a.commits + " " + a.rollbacks + " " + a.failed + " " + a.selects + " " + a.changes + " " + a.ddl + " "
              + a.rowsWritten + " " + a.fetched + " " + a.deadlocks + " " + a.timeouts + (a.last == null ? "" : " " + a.last)).getBytes(StandardCharsets.UTF_8));
        }
      } catch (IOException e) {
        // the counts are not kept
      }
    }
  }

  /** Writes the counts of the applications that fetched rows since their counts were written last (see fetched). */
  private static final java.util.concurrent.ScheduledExecutorService LATER = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "DB2 stand-in's counts");
    t.setDaemon(true);
    return t;
  });

  /**
   * A row was fetched: as DB2 counts it, the application's rows fetched count it at once; its counts are written
   * 100 ms after the first such fetch (the counts written at each fetch would slow the fetches down).
   */
  static void fetched(Application a) {
    synchronized (a) {
      a.fetched++;
      if (!a.pending) {
        a.pending = true;
        LATER.schedule(() -> counts(a), 100, java.util.concurrent.TimeUnit.MILLISECONDS);
      }
    }
  }

  /**
   * Replaces a file that other processes read: its content goes into a new file beside it, which is then moved into its
   * place at once, so that a reader reads the old or the new content, never a file half written.
   */
  static void replace(File file, byte[] content) throws IOException {
    File temp = File.createTempFile(file.getName() + ".new", null, file.getParentFile());
    try {
      Files.write(temp.toPath(), content);
      Files.move(temp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.ATOMIC_MOVE);
    } finally {
      temp.delete();
    }
  }

  /**
   * The package cache's entry of a statement text, updated by an execution: its executions, time, rows changed and
   * rows returned added (a cursor's close adds its fetches). Returns its executable ID.
   */
  private static synchronized String cached(File folder, String text, long executions, long time, Long modified, Long returned) {
    String id;
    try {
      id = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    File file = new File(new File(folder, "db2pkgcache"), id);
    file.getParentFile().mkdirs();
    // the cache's lock file is locked while an entry is read and replaced, by every process (the threads of this one wait
    // here: the lock is the process's)
    try (FileChannel ch = FileChannel.open(new File(file.getParentFile(), "lock").toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        FileLock lock = ch.lock()) {
      long now = System.currentTimeMillis();
      String[] e = file.exists() ? entry(folder, id) : new String[] {String.valueOf(now), "0", "0", "0", "0", "0"};
      long[] n = {Long.parseLong(e[2]) + executions, Long.parseLong(e[3]) + time, Long.parseLong(e[4]) + (modified == null ? 0 : modified),
          Long.parseLong(e[5]) + (returned == null ? 0 : returned)};
      replace(file, (e[0] + " " + now + " " + n[0] + " " + n[1] + " " + n[2] + " " + n[3] + " " + text).getBytes(StandardCharsets.UTF_8));
    } catch (IOException | RuntimeException e) {
      // the execution is not counted
    }
    return id;
  }

  /** An entry of the package cache: inserted, last updated (ms), executions, time, rows changed, rows returned, text. */
  private static String[] entry(File folder, String id) {
    try {
      return Files.readString(new File(new File(folder, "db2pkgcache"), id).toPath()).split(" ", 7);
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * MON_GET_PKG_CACHE_STMT(section type, executable ID, search arguments, member): the package cache's entries (all
   * dynamic, of member 0) that the stand-in keeps (cached); those of the executable ID given, or all.
   */
  public static ResultSet packageCache(String sectionType, byte[] executableId, java.sql.Clob searchArgs, Integer member) throws SQLException {
    File[] files = new File(Monitor.folder(DriverManager.getConnection("jdbc:default:connection")), "db2pkgcache")
        .listFiles((dir, name) -> name.matches("[0-9a-f]{32}")); // the entries, not the lock file or one being replaced
    List<String[]> rows = new ArrayList<String[]>();
    for (File f : files == null || "S".equals(sectionType) ? new File[0] : files) {
      String[] e = entry(f.getParentFile().getParentFile(), f.getName());
      if (e != null && e.length == 7 && (executableId == null || new String(executableId, StandardCharsets.UTF_8).equals(f.getName()))) {
        rows.add(new String[] {"0", "D", new Timestamp(Long.parseLong(e[0])).toString(), f.getName(), "NULLID", "SYSSH200", null, "1", e[2], e[2], e[3],
            e[3], e[4], e[5], new Timestamp(Long.parseLong(e[1])).toString(), e[6]});
      }
    }
    // the rows as the columns' texts (too many for a VALUES list of Derby's)
    return new org.apache.derby.vti.StringColumnVTI(Arrays.stream(PKGCACHE_COLUMNS.split(",\\s*")).map(c -> c.split(" ")[0]).toArray(String[]::new)) {
      private int row = -1;

      public boolean next() {
        return ++row < rows.size();
      }

      public void close() {
      }

      protected String getRawColumn(int column) {
        return rows.get(row)[column - 1];
      }

      public Timestamp getTimestamp(int column) {
        return Timestamp.valueOf(getRawColumn(column));
      }
    };
  }

  private static void lockedAppend(File file, byte[] data) throws IOException {
    try (FileChannel ch = FileChannel.open(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.APPEND);
        FileLock lock = ch.lock()) {
      ch.write(ByteBuffer.wrap(data));
    }
  }

  /** DB2's self-describing data stream: elements of size, type and id (little endian) and their data. */
  private static final class Stream {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Stream element(int type, int id, byte[] data) {
      out.writeBytes(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length).putShort((short) type).putShort((short) id).array());
      out.writeBytes(data);
      return this;
    }

    Stream string(int id, String value) {
      return value == null ? this : element(STRING, id, value.getBytes(StandardCharsets.UTF_8));
    }

    Stream u16(int id, int value) {
      return element(U16, id, ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) value).array());
    }

    Stream s32(int id, long value) {
      return element(S32, id, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) value).array());
    }

    Stream u32(int id, long value) {
      return element(U32, id, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) value).array());
    }

    Stream u64(int id, Long value) {
      return value == null ? this : element(U64, id, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
    }

    Stream time(int id, long millis) {
      return nested(id, new Stream().u32(SECONDS, millis / 1000).u32(MICROSEC, millis % 1000 * 1000));
    }

    Stream nested(int id, Stream body) {
      return element(HEADER, id, body.bytes());
    }

    Stream event(int id, Stream body) {
      return nested(id, body);
    }

    byte[] bytes() {
      return out.toByteArray();
    }
  }
}
