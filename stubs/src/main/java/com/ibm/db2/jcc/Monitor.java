// Part of the stand-in for DB2's JDBC driver: the database server's monitor and administration on Derby, as the
// views, table functions and procedures of its CATALOG (schemas DB2SYSIBMADM and DB2SYSPROC, which the stand-in's SQL
// names for SYSIBMADM and SYSPROC), and the statements that it does itself. Everything is computed from what Derby
// and the stand-in keep: applications are the connections that the stand-in serves (Derby's user sessions, with what
// the stand-in registered for each at connect), table spaces and containers come from DB2SYSCAT and their folders,
// the database configuration from the settings kept in the database (DB2SYSIBMADM.DB_SETTINGS) and from Derby's own,
// the database manager configuration from the file dbmcfg that the native stand-in keeps (lines id=value).
// Columns that Derby has no equivalent for are NULL: an application's STATUS_CHANGE_TIME, a container's FS_ID.
package com.ibm.db2.jcc;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.derby.iapi.services.context.ContextService;
import org.apache.derby.iapi.sql.conn.LanguageConnectionContext;
import org.apache.derby.iapi.store.access.TransactionInfo;

public final class Monitor {

  private static final String ROUTINE = " LANGUAGE JAVA PARAMETER STYLE JAVA ";
  private static final String TABLE = " LANGUAGE JAVA PARAMETER STYLE DERBY_JDBC_RESULT_SET READS SQL DATA EXTERNAL NAME 'com.ibm.db2.jcc.Monitor.";
  private static final String APPL_COLUMNS = "SNAPSHOT_TIMESTAMP TIMESTAMP, AGENT_ID BIGINT, APPL_STATUS VARCHAR(22), CLIENT_PID BIGINT,"
      + " APPL_NAME VARCHAR(256), APPL_ID VARCHAR(128), PRIMARY_AUTH_ID VARCHAR(128), CLIENT_NNAME VARCHAR(255), CLIENT_PROTOCOL VARCHAR(10),"
      + " DB_NAME VARCHAR(128), DB_PATH VARCHAR(1024), STATUS_CHANGE_TIME TIMESTAMP, DBPARTITIONNUM SMALLINT, IS_SYSTEM_APPL SMALLINT";
  private static final String CONNECTION_COLUMNS = "APPLICATION_HANDLE BIGINT, APPLICATION_NAME VARCHAR(128), APPLICATION_ID VARCHAR(128),"
      + " MEMBER SMALLINT, CLIENT_WRKSTNNAME VARCHAR(255), CLIENT_USERID VARCHAR(255), CLIENT_HOSTNAME VARCHAR(255), CLIENT_PLATFORM VARCHAR(12),"
      + " CLIENT_PID BIGINT, SYSTEM_AUTH_ID VARCHAR(128), SESSION_AUTH_ID VARCHAR(128), CONNECTION_START_TIME TIMESTAMP,"
      + " ACT_ABORTED_TOTAL BIGINT, ACT_COMPLETED_TOTAL BIGINT, ROWS_MODIFIED BIGINT, ROWS_RETURNED BIGINT, TOTAL_APP_COMMITS BIGINT,"
      + " TOTAL_APP_ROLLBACKS BIGINT, DEADLOCKS BIGINT, LOCK_TIMEOUTS BIGINT";
  private static final String CONTAINER_COLUMNS = "SNAPSHOT_TIMESTAMP TIMESTAMP, TBSP_NAME VARCHAR(128), TBSP_ID BIGINT,"
      + " CONTAINER_NAME VARCHAR(1024), CONTAINER_ID BIGINT, CONTAINER_TYPE VARCHAR(16), TOTAL_PAGES BIGINT, USABLE_PAGES BIGINT,"
      + " ACCESSIBLE SMALLINT, FS_ID VARCHAR(22), FS_TOTAL_SIZE BIGINT, FS_USED_SIZE BIGINT, DBPARTITIONNUM SMALLINT";
  private static final String CFG_COLUMNS = "NAME VARCHAR(32), VALUE VARCHAR(1024), VALUE_FLAGS VARCHAR(10), DEFERRED_VALUE VARCHAR(1024),"
      + " DEFERRED_VALUE_FLAGS VARCHAR(10), DATATYPE VARCHAR(128)";
  private static final String ENV_COLUMNS = "OS_NAME VARCHAR(256), HOST_NAME VARCHAR(255), OS_VERSION VARCHAR(256), OS_RELEASE VARCHAR(256),"
      + " MACHINE_IDENTIFICATION VARCHAR(256), TOTAL_CPUS INT, CONFIGURED_CPUS INT, TOTAL_MEMORY INT";
  private static final String ACTIVITY_COLUMNS = "APPLICATION_HANDLE BIGINT, DBPARTITIONNUM SMALLINT, UOW_ID INT, ACTIVITY_ID INT,"
      + " ACTIVITY_STATE VARCHAR(32), ACTIVITY_TYPE VARCHAR(32), NESTING_LEVEL INT, STMT_TEXT VARCHAR(32672)";
  private static final String BP_COLUMNS = "SNAPSHOT_TIMESTAMP TIMESTAMP, BP_NAME VARCHAR(128), POOL_DATA_L_READS BIGINT,"
      + " POOL_DATA_P_READS BIGINT, DBPARTITIONNUM SMALLINT";
  private static final String DB_COLUMNS = "SNAPSHOT_TIMESTAMP TIMESTAMP, DB_NAME VARCHAR(128), TOTAL_CONS BIGINT, DBPARTITIONNUM SMALLINT";
  private static final String STMT_COLUMNS = "SNAPSHOT_TIMESTAMP TIMESTAMP, AGENT_ID BIGINT, STMT_TEXT VARCHAR(32672), DBPARTITIONNUM SMALLINT";
  private static final String REG_COLUMNS = "DBPARTITIONNUM SMALLINT, REG_VAR_NAME VARCHAR(256), REG_VAR_VALUE VARCHAR(2048),"
      + " IS_AGGREGATE SMALLINT, AGGREGATE_NAME VARCHAR(256), LEVEL CHAR(1)";

  /** The monitor's objects, created with the stand-in's catalog (DB2Driver.connect). */
  static final String[] CATALOG = {
      // the connections that the stand-in serves, by Derby's session number (DB2's agent ID), as register keeps them
      "CREATE TABLE DB2SYSIBMADM.CONNECTIONS (AGENT_ID BIGINT NOT NULL PRIMARY KEY, APPL_ID VARCHAR(128), APPL_NAME VARCHAR(256),"
          + " CLIENT_PID BIGINT, CLIENT_NNAME VARCHAR(255), CONN_TIME TIMESTAMP)",
      "CREATE PROCEDURE DB2SYSPROC.REGISTER_APPL(IN CLIENT_PID BIGINT, IN APPL_NAME VARCHAR(256), IN CLIENT_NNAME VARCHAR(255),"
          + " OUT AGENT_ID BIGINT, OUT APPL_ID VARCHAR(128))"
          + ROUTINE + "MODIFIES SQL DATA EXTERNAL NAME 'com.ibm.db2.jcc.Monitor.register'",
      "CREATE FUNCTION DB2SYSPROC.SNAPSHOT_APPL_INFO(DBNAME VARCHAR(128), DBPARTITIONNUM INT) RETURNS TABLE (" + APPL_COLUMNS + ")"
          + TABLE + "applications'",
      "CREATE FUNCTION DB2SYSPROC.APPLICATION_ID() RETURNS VARCHAR(128)" + ROUTINE + "READS SQL DATA EXTERNAL NAME"
          + " 'com.ibm.db2.jcc.Monitor.applicationId'",
      // DB2 9.7's in-flight metrics of the connections (see connections)
      "CREATE FUNCTION DB2SYSPROC.MON_GET_CONNECTION(APPLICATION_HANDLE BIGINT, MEMBER INT) RETURNS TABLE (" + CONNECTION_COLUMNS + ")"
          + TABLE + "connections'",
      "CREATE VIEW DB2SYSIBMADM.SNAPAPPL_INFO AS SELECT * FROM TABLE (DB2SYSPROC.SNAPSHOT_APPL_INFO(CAST(NULL AS VARCHAR(128)), -1)) T",
      "CREATE VIEW DB2SYSIBMADM.APPLICATIONS AS SELECT SNAPSHOT_TIMESTAMP, DB_NAME, AGENT_ID, APPL_NAME, PRIMARY_AUTH_ID AS AUTHID, APPL_ID,"
          + " APPL_STATUS, STATUS_CHANGE_TIME, CLIENT_PID, CLIENT_PROTOCOL, CLIENT_NNAME, DBPARTITIONNUM"
          + " FROM TABLE (DB2SYSPROC.SNAPSHOT_APPL_INFO(CAST(NULL AS VARCHAR(128)), -1)) T",
      // table spaces and their containers (see containers)
      "CREATE VIEW DB2SYSIBMADM.SNAPTBSP AS SELECT CURRENT_TIMESTAMP AS SNAPSHOT_TIMESTAMP, TBSPACE AS TBSP_NAME, BIGINT(TBSPACEID) AS TBSP_ID,"
          + " CASE TBSPACETYPE WHEN 'S' THEN 'SMS' ELSE 'DMS' END AS TBSP_TYPE, CASE DATATYPE WHEN 'A' THEN 'ANY' WHEN 'L' THEN 'LARGE'"
          + " WHEN 'T' THEN 'SYSTEMP' ELSE 'USRTEMP' END AS TBSP_CONTENT_TYPE, BIGINT(PAGESIZE) AS TBSP_PAGE_SIZE, CASE WHEN SGNAME IS NULL"
          + " THEN SMALLINT(0) ELSE SMALLINT(1) END AS TBSP_USING_AUTO_STORAGE, 'NORMAL' AS TBSP_STATE, SMALLINT(0) AS DBPARTITIONNUM"
          + " FROM DB2SYSCAT.TABLESPACES",
      // the tables of the users, with the pages of their data and indexes as Derby allocated them
      "CREATE VIEW DB2SYSIBMADM.SNAPTAB AS SELECT CURRENT_TIMESTAMP AS SNAPSHOT_TIMESTAMP, S.SCHEMANAME AS TABSCHEMA, T.TABLENAME AS TABNAME,"
          + " 'USER_TABLE' AS TAB_TYPE, SUM(CASE WHEN P.ISINDEX = 0 THEN P.NUMALLOCATEDPAGES ELSE 0 END) AS DATA_OBJECT_PAGES,"
          + " SUM(CASE WHEN P.ISINDEX = 1 THEN P.NUMALLOCATEDPAGES ELSE 0 END) AS INDEX_OBJECT_PAGES, SMALLINT(0) AS DBPARTITIONNUM"
          + " FROM SYS.SYSSCHEMAS S, SYS.SYSTABLES T, TABLE (SYSCS_DIAG.SPACE_TABLE(S.SCHEMANAME, T.TABLENAME)) P WHERE S.SCHEMAID = T.SCHEMAID"
          + " AND T.TABLETYPE = 'T' AND S.SCHEMANAME NOT LIKE 'DB2SYS%' GROUP BY S.SCHEMANAME, T.TABLENAME",
      "CREATE FUNCTION DB2SYSPROC.SNAP_GET_CONTAINER(DBNAME VARCHAR(128), DBPARTITIONNUM INT) RETURNS TABLE (" + CONTAINER_COLUMNS + ")"
          + TABLE + "containers'",
      // the buffer pools and their reads (see bufferPools)
      "CREATE FUNCTION DB2SYSPROC.SNAP_GET_BP(DBNAME VARCHAR(128), DBPARTITIONNUM INT) RETURNS TABLE (" + BP_COLUMNS + ")" + TABLE
          + "bufferPools'",
      "CREATE VIEW DB2SYSIBMADM.SNAPBP AS SELECT * FROM TABLE (DB2SYSPROC.SNAP_GET_BP(CAST(NULL AS VARCHAR(128)), -1)) T",
      // configuration: the database's settings that UPDATE DB CFG keeps, with what Derby itself sets
      "CREATE TABLE DB2SYSIBMADM.DB_SETTINGS (NAME VARCHAR(32) NOT NULL PRIMARY KEY, VALUE VARCHAR(1024), VALUE_FLAGS VARCHAR(10))",
      "CREATE VIEW DB2SYSIBMADM.DBCFG (NAME, VALUE, VALUE_FLAGS, DEFERRED_VALUE, DEFERRED_VALUE_FLAGS, DATATYPE, DBPARTITIONNUM) AS"
          + " SELECT NAME, VALUE, VALUE_FLAGS, VALUE, VALUE_FLAGS, 'VARCHAR(1024)', SMALLINT(0) FROM DB2SYSIBMADM.DB_SETTINGS UNION ALL"
          + " SELECT RTRIM(NAME), RTRIM(VALUE), 'NONE', RTRIM(VALUE), 'NONE', RTRIM(TYPE), SMALLINT(0) FROM (VALUES ('codeset', 'UTF-8', 'VARCHAR(9)'), ('codepage', '1208',"
          + " 'BIGINT'), ('hadr_db_role', 'STANDARD', 'VARCHAR(8)'), ('locktimeout', COALESCE(SYSCS_UTIL.SYSCS_GET_DATABASE_PROPERTY("
          + "'derby.locks.waitTimeout'), '60'), 'SMALLINT')) AS D (NAME, VALUE, TYPE)",
      "CREATE FUNCTION DB2SYSPROC.DBM_CONFIG() RETURNS TABLE (" + CFG_COLUMNS + ")" + TABLE + "dbmConfig'",
      "CREATE VIEW DB2SYSIBMADM.DBMCFG AS SELECT * FROM TABLE (DB2SYSPROC.DBM_CONFIG()) T",
      "CREATE FUNCTION DB2SYSPROC.ENV_SYS_INFO() RETURNS TABLE (" + ENV_COLUMNS + ")" + TABLE + "system'",
      "CREATE VIEW DB2SYSIBMADM.ENV_SYS_INFO AS SELECT * FROM TABLE (DB2SYSPROC.ENV_SYS_INFO()) T",
      "CREATE FUNCTION DB2SYSPROC.REG_LIST_VARIABLES() RETURNS TABLE (" + REG_COLUMNS + ")" + TABLE + "registry'",
      "CREATE VIEW DB2SYSIBMADM.REG_VARIABLES AS SELECT * FROM TABLE (DB2SYSPROC.REG_LIST_VARIABLES()) T",
      // the database: its connects since its activation (see databases)
      "CREATE FUNCTION DB2SYSPROC.SNAP_GET_DB(DBNAME VARCHAR(128), DBPARTITIONNUM INT) RETURNS TABLE (" + DB_COLUMNS + ")" + TABLE + "databases'",
      "CREATE VIEW DB2SYSIBMADM.SNAPDB AS SELECT * FROM TABLE (DB2SYSPROC.SNAP_GET_DB(CAST(NULL AS VARCHAR(128)), -1)) T",
      // the statement of each application: the one it runs, else the last it sent (see statements)
      "CREATE FUNCTION DB2SYSPROC.SNAP_GET_STMT(DBNAME VARCHAR(128), DBPARTITIONNUM INT) RETURNS TABLE (" + STMT_COLUMNS + ")" + TABLE
          + "statements'",
      "CREATE VIEW DB2SYSIBMADM.SNAPSTMT AS SELECT * FROM TABLE (DB2SYSPROC.SNAP_GET_STMT(CAST(NULL AS VARCHAR(128)), -1)) T",
      // the dynamic statement cache: the statements in Derby's cache, as the applications sent them; Derby counts no executions
      "CREATE FUNCTION DB2SYSPROC.SENT_TEXT(STATEMENT VARCHAR(32672)) RETURNS VARCHAR(32672)" + ROUTINE + "NO SQL EXTERNAL NAME"
          + " 'com.ibm.db2.jcc.Monitor.text'",
      "CREATE VIEW DB2SYSIBMADM.SNAPDYN_SQL AS SELECT CURRENT_TIMESTAMP AS SNAPSHOT_TIMESTAMP, CAST(NULL AS BIGINT) AS NUM_EXECUTIONS,"
          + " DB2SYSPROC.SENT_TEXT(CAST(SQL_TEXT AS VARCHAR(32672))) AS STMT_TEXT, SMALLINT(0) AS DBPARTITIONNUM FROM SYSCS_DIAG.STATEMENT_CACHE",
      // the activities that the applications run: their statements, which Derby can cancel
      "CREATE FUNCTION DB2SYSPROC.WLM_GET_WORKLOAD_OCCURRENCE_ACTIVITIES(APPLICATION_HANDLE BIGINT, MEMBER INT) RETURNS TABLE ("
          + ACTIVITY_COLUMNS + ")" + TABLE + "activities'",
      "CREATE PROCEDURE DB2SYSPROC.WLM_CANCEL_ACTIVITY(IN APPLICATION_HANDLE BIGINT, IN UOW_ID INT, IN ACTIVITY_ID INT)" + ROUTINE
          + "READS SQL DATA EXTERNAL NAME 'com.ibm.db2.jcc.Monitor.cancelActivity'",
      // the workload manager's objects: DB2 9.7's default service classes (the system, maintenance and user classes,
      // each with its default subclass) and workloads (user and administration), made with the database; their
      // statistics are the activities that a statistics event monitor counts (EventMonitors.collectStatistics)
      "CREATE TABLE DB2SYSCAT.SERVICECLASSES (SERVICECLASSNAME VARCHAR(128) NOT NULL, PARENTSERVICECLASSNAME VARCHAR(128),"
          + " SERVICECLASSID SMALLINT NOT NULL PRIMARY KEY, PARENTID SMALLINT NOT NULL, CREATE_TIME TIMESTAMP, ALTER_TIME TIMESTAMP,"
          + " ENABLED CHAR(1), AGENTPRIORITY SMALLINT, PREFETCHPRIORITY CHAR(1), INBOUNDCORRELATOR VARCHAR(128), OUTBOUNDCORRELATOR"
          + " VARCHAR(128), COLLECTAGGACTDATA CHAR(1), COLLECTAGGREQDATA CHAR(1), COLLECTACTDATA CHAR(1), COLLECTACTPARTITION CHAR(1),"
          + " REMARKS VARCHAR(254))",
      "INSERT INTO DB2SYSCAT.SERVICECLASSES SELECT RTRIM(NAME), PARENT, ID, PARENTID, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Y', -32768, ' ',"
          + " CAST(NULL AS VARCHAR(128)), CAST(NULL AS VARCHAR(128)), 'N', 'N', 'N', 'C', CAST(NULL AS VARCHAR(254)) FROM (VALUES"
          + " ('SYSDEFAULTSYSTEMCLASS', CAST(NULL AS VARCHAR(128)), 1, 0), ('SYSDEFAULTMAINTENANCECLASS', NULL, 2, 0),"
          + " ('SYSDEFAULTUSERCLASS', NULL, 3, 0), ('SYSDEFAULTSUBCLASS', 'SYSDEFAULTSYSTEMCLASS', 11, 1), ('SYSDEFAULTSUBCLASS',"
          + " 'SYSDEFAULTMAINTENANCECLASS', 12, 2), ('SYSDEFAULTSUBCLASS', 'SYSDEFAULTUSERCLASS', 13, 3)) AS D (NAME, PARENT, ID, PARENTID)",
      "CREATE TABLE DB2SYSCAT.WORKLOADS (WORKLOADNAME VARCHAR(128) NOT NULL, WORKLOADID INT NOT NULL PRIMARY KEY, EVALUATIONORDER SMALLINT,"
          + " CREATE_TIME TIMESTAMP, ALTER_TIME TIMESTAMP, ENABLED CHAR(1), ALLOWACCESS CHAR(1), SERVICECLASSNAME VARCHAR(128),"
          + " PARENTSERVICECLASSNAME VARCHAR(128), COLLECTAGGACTDATA CHAR(1), COLLECTACTDATA CHAR(1), COLLECTACTPARTITION CHAR(1),"
          + " EXTERNALNAME VARCHAR(128), REMARKS VARCHAR(254))",
      "INSERT INTO DB2SYSCAT.WORKLOADS SELECT RTRIM(NAME), ID, SMALLINT(ID), CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Y', 'Y', 'SYSDEFAULTSUBCLASS',"
          + " 'SYSDEFAULTUSERCLASS', 'N', 'N', 'C', CAST(NULL AS VARCHAR(128)), CAST(NULL AS VARCHAR(254)) FROM (VALUES"
          + " ('SYSDEFAULTUSERWORKLOAD', 1), ('SYSDEFAULTADMWORKLOAD', 2)) AS D (NAME, ID)",
      // administration
      "CREATE PROCEDURE DB2SYSPROC.ADMIN_CMD(IN COMMAND VARCHAR(32672))" + ROUTINE + "MODIFIES SQL DATA EXTERNAL NAME"
          + " 'com.ibm.db2.jcc.Monitor.adminCmd'",
      "CREATE PROCEDURE DB2SYSPROC.ADMIN_TASK_REMOVE(IN NAME VARCHAR(128), IN END_TIMESTAMP TIMESTAMP)" + ROUTINE + "NO SQL EXTERNAL NAME"
          + " 'com.ibm.db2.jcc.Monitor.removeTask'",
      "CREATE PROCEDURE DB2SYSPROC.ALTOBJ(IN EXEC_MODE VARCHAR(30), IN SQL_STMT VARCHAR(32672), OUT ALTER_ID INT, OUT MSG VARCHAR(2048))"
          + ROUTINE + "MODIFIES SQL DATA EXTERNAL NAME 'com.ibm.db2.jcc.Monitor.alterObject'"};

  /** The names of the database manager's settings by their numbers (the token numbers of the native stand-in's callers). */
  private static final Map<String, String> DBM_NAMES = new HashMap<String, String>();

  static {
    String[] names = {"7", "nname", "24", "svcename", "27", "dftdbpath", "28", "dft_account_str", "39", "sysadm_group", "47", "fileserver",
        "48", "objectname", "62", "sysmaint_group", "63", "sysctrl_group", "65", "diagpath", "66", "tp_mon_name", "67", "tm_database",
        "71", "ipx_socket", "92", "spm_name", "305", "discover_comm", "311", "jdk_path", "6", "numdb", "101", "release"};
    for (int i = 0; i < names.length; i += 2) {
      DBM_NAMES.put(names[i], names[i + 1]);
    }
  }

  private Monitor() {
  }

  /** The Derby folder of the database of connection c; its name is the database's name. */
  static File folder(Connection c) throws SQLException {
    try (ResultSet rs = c.createStatement().executeQuery("VALUES SYSCS_UTIL.SYSCS_GET_DATABASE_NAME()")) {
      rs.next();
      return new File(rs.getString(1));
    }
  }

  /** The instance: DB2INSTANCE, else the user running it (as the stand-in of db2ilist says). */
  static String instance() {
    return System.getenv().getOrDefault("DB2INSTANCE", System.getProperty("user.name"));
  }

  /** Derby's session of the routine's caller. */
  private static LanguageConnectionContext session() {
    return (LanguageConnectionContext) ContextService.getContext(LanguageConnectionContext.CONTEXT_ID);
  }

  /**
   * Derby's user sessions on this database, as session number -> their transaction (XID, user, status, statement).
   * Derby lists the transactions (SYSCS_DIAG.TRANSACTION_TABLE) but not whose session each is: that is the entry's
   * own field, read here.
   */
  static Map<Integer, TransactionInfo> sessions() throws SQLException {
    Map<Integer, TransactionInfo> sessions = new LinkedHashMap<Integer, TransactionInfo>();
    for (TransactionInfo t : session().getTransactionExecute().getAccessManager().getTransactionInfo()) {
      if ("UserTransaction".equals(t.getTransactionTypeString())) {
        t.getStatementTextString(); // finds the entry's session
        if (lcc(t) != null) {
          sessions.put(lcc(t).getInstanceNumber(), t);
        }
      }
    }
    return sessions;
  }

  /**
   * A table function's rows: columns as "NAME TYPE, ..." and one value for each. Values go in as parameters.
   */
  public static ResultSet table(String columns, List<Object[]> rows) throws SQLException {
    String[] column = columns.split(",\\s*(?![^(]*\\))");
    StringBuilder row = new StringBuilder(), names = new StringBuilder();
    for (String c : column) {
      String[] nameType = c.trim().split("\\s+", 2);
      row.append(row.length() == 0 ? "(" : ", ").append("CAST(? AS ").append(nameType[1]).append(')');
      names.append(names.length() == 0 ? "" : ", ").append(nameType[0]);
    }
    String values = rows.isEmpty() ? row.toString().replace("?", "NULL") + ")" : String.join(", ", java.util.Collections.nCopies(rows.size(), row + ")"));
    PreparedStatement ps = DriverManager.getConnection("jdbc:default:connection").prepareStatement(
        "SELECT * FROM (VALUES " + values + ") AS T (" + names + ")" + (rows.isEmpty() ? " WHERE 1 = 0" : ""));
    int i = 1;
    for (Object[] r : rows) {
      for (Object value : r) {
        ps.setObject(i++, value);
      }
    }
    return ps.executeQuery();
  }

  /** The connects to each database (by its folder) since its activation (its boot in this process, which serves it): DB2's TOTAL_CONS. */
  private static final Map<String, java.util.concurrent.atomic.AtomicLong> CONNECTS = new java.util.concurrent.ConcurrentHashMap<>();

  /**
   * REGISTER_APPL, called by the stand-in for each connection it opens: keeps the caller's session as an application
   * (APPL_ID *LOCAL.instance.yyMMddHHmmss with the session number after it), counts the connect and returns its agent
   * ID; rows of ended sessions go, and a force's mark of an ended session of the same number (DB2Driver.force).
   */
  public static void register(long pid, String applName, String hostName, long[] agentId, String[] applId) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    int agent = session().getInstanceNumber();
    File folder = folder(c);
    CONNECTS.computeIfAbsent(folder.getPath(), f -> new java.util.concurrent.atomic.AtomicLong()).incrementAndGet();
    DB2Driver.forced(folder, agent).delete();
    Map<Integer, TransactionInfo> live = sessions();
    try (ResultSet rs = c.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE)
        .executeQuery("SELECT AGENT_ID FROM DB2SYSIBMADM.CONNECTIONS FOR UPDATE")) {
      while (rs.next()) {
        if (rs.getInt(1) == agent || !live.containsKey(rs.getInt(1))) {
          rs.deleteRow();
        }
      }
    }
    agentId[0] = agent;
    applId[0] = "*LOCAL." + instance() + "." + new SimpleDateFormat("yyMMddHHmmss").format(new java.util.Date()) + agent;
    try (PreparedStatement ps = c.prepareStatement("INSERT INTO DB2SYSIBMADM.CONNECTIONS VALUES (?, ?, ?, ?, ?, CURRENT_TIMESTAMP)")) {
      ps.setLong(1, agent);
      ps.setString(2, applId[0]);
      ps.setString(3, applName);
      ps.setLong(4, pid);
      ps.setString(5, hostName);
      ps.executeUpdate();
    }
  }

  /** APPLICATION_ID(): the caller's application, as register keeps it. */
  public static String applicationId() throws SQLException {
    try (PreparedStatement ps = DriverManager.getConnection("jdbc:default:connection")
        .prepareStatement("SELECT APPL_ID FROM DB2SYSIBMADM.CONNECTIONS WHERE AGENT_ID = ?")) {
      ps.setLong(1, session().getInstanceNumber());
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /**
   * SNAPSHOT_APPL_INFO(database, partition): the applications of the database (NULL: the caller's; a name is looked up
   * in the database directory as an alias first) on its one partition 0. A Derby session whose transaction waits for a
   * lock is LOCKWAIT, one that runs a statement UOWEXEC, one in a transaction that has done work UOWWAIT, any other
   * CONNECTED.
   */
  public static ResultSet applications(String database, Integer partition) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    File folder = folder(c);
    List<Object[]> rows = new ArrayList<Object[]>();
    if (database == null || DB2Driver.databaseName("jdbc:db2:" + database).equalsIgnoreCase(folder.getName())) {
      Map<Integer, TransactionInfo> sessions = sessions();
      Timestamp now = new Timestamp(System.currentTimeMillis());
      // the transactions that wait for a lock (Derby's lock table)
      java.util.Set<String> waiting = new java.util.HashSet<String>();
      try (ResultSet rs = c.createStatement().executeQuery("SELECT XID FROM SYSCS_DIAG.LOCK_TABLE WHERE STATE = 'WAIT'")) {
        while (rs.next()) {
          waiting.add(rs.getString(1).trim());
        }
      }
      try (ResultSet rs = c.createStatement().executeQuery("SELECT * FROM DB2SYSIBMADM.CONNECTIONS WITH UR")) {
        while (rs.next()) {
          TransactionInfo t = sessions.get(rs.getInt("AGENT_ID"));
          if (t != null) {
            String status = waiting.contains(t.getTransactionIdString()) ? "LOCKWAIT" : t.getStatementTextString() != null ? "UOWEXEC"
                : "IDLE".equals(t.getTransactionStatusString()) ? "CONNECTED" : "UOWWAIT";
            rows.add(new Object[] {now, rs.getLong("AGENT_ID"), status, rs.getLong("CLIENT_PID"), rs.getString("APPL_NAME"), rs.getString("APPL_ID"),
                t.getUsernameString(), rs.getString("CLIENT_NNAME"), lcc(t).getDrdaID() == null ? "LOCAL" : "TCPIP", folder.getName(),
                folder.getPath(), null, 0, 0});
          }
        }
      }
    }
    return table(APPL_COLUMNS, rows);
  }

  /**
   * MON_GET_CONNECTION(handle, member): the metrics of the connections (all with a null handle) since each connected,
   * from the counts that the stand-in keeps of them (EventMonitors.counts): activities completed (queries, changes, DDL)
   * and failed, rows changed and fetched, commits, rollbacks, deadlocks and lock timeouts. The client's workstation,
   * user and platform, which its process keeps, are null.
   */
  public static ResultSet connections(Long handle, Integer member) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    File folder = folder(c);
    List<Object[]> rows = new ArrayList<Object[]>();
    Map<Integer, TransactionInfo> sessions = sessions();
    try (ResultSet rs = c.createStatement().executeQuery("SELECT * FROM DB2SYSIBMADM.CONNECTIONS WITH UR")) {
      while (rs.next()) {
        TransactionInfo t = sessions.get(rs.getInt("AGENT_ID"));
        if (t != null && (handle == null || handle == rs.getLong("AGENT_ID"))) {
          long[] n = new long[11];
          try {
            String[] kept = kept(folder, rs.getLong("AGENT_ID"));
            for (int i = 0; i < n.length; i++) {
              n[i] = Long.parseLong(kept[i]);
            }
          } catch (java.io.IOException | RuntimeException e) {
            // none kept yet
          }
          rows.add(new Object[] {rs.getLong("AGENT_ID"), rs.getString("APPL_NAME"), rs.getString("APPL_ID"), 0, null, null,
              rs.getString("CLIENT_NNAME"), null, rs.getLong("CLIENT_PID"), t.getUsernameString(), t.getUsernameString(),
              rs.getTimestamp("CONN_TIME"), n[3], n[4] + n[5] + n[6], n[7], n[8], n[1], n[2], n[9], n[10]});
        }
      }
    }
    return table(CONNECTION_COLUMNS, rows);
  }

  /**
   * Ends a Derby session of this database, whichever process's connection it serves, as DB2 ends a forced application:
   * its running statement is cancelled (its thread interrupted, which ends a lock wait too), then its unit of work is
   * rolled back, which frees its locks, and its connection closed (both once the statement has stopped).
   */
  static void end(TransactionInfo t) throws SQLException {
    LanguageConnectionContext lcc = lcc(t);
    org.apache.derby.iapi.services.context.ContextManager cm = lcc.getContextManager();
    Connection c;
    try {
      Field active = cm.getClass().getDeclaredField("activeThread");
      active.setAccessible(true);
      Thread running = (Thread) active.get(cm);
      org.apache.derby.iapi.sql.conn.StatementContext statement = lcc.getStatementContext();
      if (statement != null) {
        statement.cancel();
      }
      if (running != null && running != Thread.currentThread()) {
        running.interrupt();
      }
      // the session's own connection: the first of its connection contexts (the routines' nested ones follow)
      Object context = cm.getContextStack(org.apache.derby.iapi.jdbc.ConnectionContext.CONTEXT_ID).get(0);
      Field connection = context.getClass().getDeclaredField("connRef");
      connection.setAccessible(true);
      c = (Connection) ((java.lang.ref.Reference<?>) connection.get(context)).get();
    } catch (ReflectiveOperationException | RuntimeException e) {
      throw new SQLException("The application cannot be forced: " + e, "58004", e);
    }
    try {
      c.rollback();
      c.close();
    } catch (SQLException e) {
      if (!c.isClosed()) { // else Derby has closed it, as an interrupt in a lock wait does
        throw e;
      }
    }
  }

  private static LanguageConnectionContext lcc(TransactionInfo t) throws SQLException {
    try {
      Field lcc = t.getClass().getDeclaredField("lcc");
      lcc.setAccessible(true);
      return (LanguageConnectionContext) lcc.get(t);
    } catch (ReflectiveOperationException e) {
      throw new SQLException("Derby's sessions cannot be read: " + e, "58004", e);
    }
  }

  /**
   * SNAP_GET_CONTAINER(database, partition): the containers of the table spaces; one with automatic storage has one
   * in each storage path of the database (its Derby folder, then those that ALTER DATABASE added). Pages are the
   * bytes of the container's files by the table space's page size; the file system's sizes are those of its folder.
   */
  public static ResultSet containers(String database, Integer partition) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    File folder = folder(c);
    List<Object[]> rows = new ArrayList<Object[]>();
    if (database == null || DB2Driver.databaseName("jdbc:db2:" + database).equalsIgnoreCase(folder.getName())) {
      Timestamp now = new Timestamp(System.currentTimeMillis());
      try (ResultSet rs = c.createStatement().executeQuery("SELECT t.TBSPACE, t.TBSPACEID, t.PAGESIZE, c.CONTAINER_NAME, c.CONTAINER_TYPE"
          + " FROM DB2SYSCAT.TABLESPACES t JOIN DB2SYSCAT.CONTAINERS c ON t.TBSPACE = c.TBSPACE WHERE t.SGNAME IS NULL UNION ALL"
          + " SELECT t.TBSPACE, t.TBSPACEID, t.PAGESIZE, p.PATH, 'P' FROM DB2SYSCAT.TABLESPACES t, (SELECT PATH FROM DB2SYSCAT.STORAGEPATHS"
          + " UNION ALL VALUES CAST(SYSCS_UTIL.SYSCS_GET_DATABASE_NAME() AS VARCHAR(1024))) p (PATH) WHERE t.SGNAME IS NOT NULL"
          + " ORDER BY 2")) {
        for (int id = 0; rs.next(); id++) {
          File container = new File(rs.getString(4));
          long bytes;
          try (Stream<Path> files = container.exists() ? Files.walk(container.toPath()) : Stream.empty()) {
            bytes = files.mapToLong(p -> p.toFile().isFile() ? p.toFile().length() : 0).sum();
          } catch (java.io.IOException | java.io.UncheckedIOException e) {
            bytes = 0;
          }
          File fs = container.exists() ? container : container.getAbsoluteFile().getParentFile();
          rows.add(new Object[] {now, rs.getString(1), rs.getLong(2), container.getPath(), (long) id,
              rs.getString(5).equals("P") ? "PATH" : rs.getString(5).equals("F") ? "FILE" : "DISK", bytes / rs.getInt(3), bytes / rs.getInt(3),
              container.exists() ? 1 : 0, null, fs == null ? null : fs.getTotalSpace(), fs == null ? null : fs.getTotalSpace() - fs.getFreeSpace(), 0});
        }
      }
    }
    return table(CONTAINER_COLUMNS, rows);
  }

  /**
   * SNAP_GET_BP(database, partition): the buffer pools of the database. Derby keeps all pages of a database, data and
   * index alike, in one page cache: its reads since the database's activation (Derby's page cache statistics, which
   * activated switches on) are the default buffer pool's data reads, logical (pages asked for) and physical (pages the
   * cache did not hold). Other buffer pools have no reads of their own.
   */
  public static ResultSet bufferPools(String database, Integer partition) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    File folder = folder(c);
    List<Object[]> rows = new ArrayList<Object[]>();
    if (database == null || DB2Driver.databaseName("jdbc:db2:" + database).equalsIgnoreCase(folder.getName())) {
      Timestamp now = new Timestamp(System.currentTimeMillis());
      Long hits = null, misses = null;
      try {
        javax.management.MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        for (javax.management.ObjectName cache : server.queryNames(pageCache(folder), null)) {
          hits = (Long) server.getAttribute(cache, "HitCount");
          misses = (Long) server.getAttribute(cache, "MissCount");
        }
      } catch (javax.management.JMException e) {
        // no page cache statistics: the reads stay null
      }
      try (ResultSet rs = c.createStatement().executeQuery("SELECT BPNAME FROM DB2SYSCAT.BUFFERPOOLS ORDER BY BUFFERPOOLID")) {
        while (rs.next()) {
          boolean pages = rs.getString(1).equals("IBMDEFAULTBP") && hits != null;
          rows.add(new Object[] {now, rs.getString(1), pages ? hits + misses : null, pages ? misses : null, 0});
        }
      }
    }
    return table(BP_COLUMNS, rows);
  }

  /** At the database's activation (its boot in this process): its page cache counts its reads from now on. */
  static void activated(File folder) {
    try {
      javax.management.MBeanServer server = ManagementFactory.getPlatformMBeanServer();
      for (javax.management.ObjectName cache : server.queryNames(pageCache(folder), null)) {
        server.setAttribute(cache, new javax.management.Attribute("CollectAccessCounts", Boolean.TRUE));
      }
    } catch (javax.management.JMException e) {
      // the reads stay uncounted
    }
  }

  /** The name of Derby's page cache of the database in the folder, in this process's management beans. */
  static javax.management.ObjectName pageCache(File folder) throws javax.management.MalformedObjectNameException {
    return new javax.management.ObjectName("org.apache.derby:type=CacheManager,name=PageCache,db="
        + javax.management.ObjectName.quote(folder.getAbsolutePath()) + ",*");
  }

  /**
   * DBM_CONFIG(): the database manager's settings in the file dbmcfg; the default database path is the stand-in's folder,
   * the others DB2's defaults until dbmcfg sets them.
   */
  public static ResultSet dbmConfig() throws SQLException {
    Map<String, String> settings = new LinkedHashMap<String, String>();
    settings.put("dftdbpath", new File(DB2Driver.home()).getAbsolutePath());
    // no NetBIOS, transaction processor monitor or file server name; 8 active databases; the release level of 9.7 (PRDID)
    for (String name : new String[] {"nname", "tp_mon_name", "fileserver"}) {
      settings.put(name, "");
    }
    settings.put("numdb", "8");
    settings.put("release", "0x0d00");
    // DB2's default monitor switches: only the timestamp switch is on
    for (String name : new String[] {"dft_mon_uow", "dft_mon_stmt", "dft_mon_table", "dft_mon_bufpool", "dft_mon_lock", "dft_mon_sort"}) {
      settings.put(name, "OFF");
    }
    settings.put("dft_mon_timestamp", "ON");
    for (String line : dbmLines()) {
      String[] setting = line.split("=", 2);
      if (setting.length == 2) {
        settings.put(DBM_NAMES.getOrDefault(setting[0], setting[0]), setting[1]);
      }
    }
    List<Object[]> rows = new ArrayList<Object[]>();
    for (Map.Entry<String, String> e : settings.entrySet()) {
      rows.add(new Object[] {e.getKey(), e.getValue(), "NONE", e.getValue(), "NONE", "VARCHAR(1024)"});
    }
    return table(CFG_COLUMNS, rows);
  }

  private static List<String> dbmLines() throws SQLException {
    Path file = new File(DB2Driver.home(), "dbmcfg").toPath();
    try {
      return Files.exists(file) ? Files.readAllLines(file) : new ArrayList<String>();
    } catch (java.io.IOException e) {
      throw new SQLException("The database manager's settings cannot be read: " + e, "58004", e);
    }
  }

  /**
   * WLM_GET_WORKLOAD_OCCURRENCE_ACTIVITIES(application, member): the statement that the application (NULL: each) runs
   * now, as its activity 1 in its unit of work (Derby's transaction number), at nesting level 0.
   */
  public static ResultSet activities(Long application, Integer member) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    for (Map.Entry<Integer, TransactionInfo> s : sessions().entrySet()) {
      String text = s.getValue().getStatementTextString();
      if (text != null && (application == null || application == s.getKey().longValue())) {
        text = statement(lcc(s.getValue()), text);
        String verb = text.trim().split("\\s+")[0].toUpperCase(Locale.ENGLISH);
        rows.add(new Object[] {(long) s.getKey(), 0, Integer.valueOf(s.getValue().getTransactionIdString()), 1, "EXECUTING",
            verb.matches("SELECT|VALUES|WITH") ? "READ_DML" : verb.matches("INSERT|UPDATE|DELETE|MERGE") ? "WRITE_DML" : verb.equals("CALL") ? "CALL"
                : verb.matches("CREATE|DROP|ALTER") ? "DDL" : "OTHER", 0, text});
      }
    }
    return table(ACTIVITY_COLUMNS, rows);
  }

  /** SNAP_GET_DB(database, partition): the database (NULL: the caller's) with its connects since its activation. */
  public static ResultSet databases(String database, Integer partition) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    File folder = folder(DriverManager.getConnection("jdbc:default:connection"));
    if (database == null || DB2Driver.databaseName("jdbc:db2:" + database).equalsIgnoreCase(folder.getName())) {
      java.util.concurrent.atomic.AtomicLong connects = CONNECTS.get(folder.getPath());
      rows.add(new Object[] {new Timestamp(System.currentTimeMillis()), folder.getName(), connects == null ? 0 : connects.get(), 0});
    }
    return table(DB_COLUMNS, rows);
  }

  /**
   * SNAP_GET_STMT(database, partition): the statement of each of Derby's sessions, the one that it runs or else the
   * last that the application sent, as it sent it (kept with its counts, EventMonitors.counts; not the stand-in's own
   * statements on its connection).
   */
  public static ResultSet statements(String database, Integer partition) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    File folder = folder(DriverManager.getConnection("jdbc:default:connection"));
    if (database == null || DB2Driver.databaseName("jdbc:db2:" + database).equalsIgnoreCase(folder.getName())) {
      Timestamp now = new Timestamp(System.currentTimeMillis());
      for (Map.Entry<Integer, TransactionInfo> s : sessions().entrySet()) {
        String text = s.getValue().getStatementTextString();
        text = text != null ? statement(lcc(s.getValue()), text) : lastStatement(folder, s.getKey());
        if (text != null) {
          rows.add(new Object[] {now, (long) s.getKey(), text, 0});
        }
      }
    }
    return table(STMT_COLUMNS, rows);
  }

  /** The last statement that an application sent, which its connection keeps with its counts (EventMonitors.counts). */
  private static String lastStatement(File folder, int agent) {
    try {
      String[] kept = kept(folder, agent);
      return kept.length == 12 ? kept[11] : null;
    } catch (java.io.IOException e) {
      return null; // none kept
    }
  }

  /** What the stand-in keeps of a connection (EventMonitors.counts): its eleven counts, then its last statement's text. */
  private static String[] kept(File folder, long agent) throws java.io.IOException {
    return Files.readString(new File(new File(folder, "db2mon"), String.valueOf(agent)).toPath()).split(" ", 12);
  }

  /**
   * The text of the statement that a session runs (text, Derby's) as the application sent it; of a statement that a
   * routine runs, the statement calling the routine.
   */
  private static String statement(LanguageConnectionContext lcc, String text) {
    org.apache.derby.iapi.sql.conn.StatementContext running = lcc.getStatementContext();
    org.apache.derby.iapi.sql.Activation a = running != null ? running.getActivation() : null;
    for (; a != null && a.getParentActivation() != null; a = a.getParentActivation()) {
    }
    return text(a != null && a.getPreparedStatement() != null ? a.getPreparedStatement().getSource() : text);
  }

  /** The comment at the end of the SQL that Derby runs for a statement that the stand-in rewrote, with the text as sent. */
  private static final String SENT = " -- DB2: ";

  /**
   * The SQL that Derby runs for a statement (derby) with the statement's text as the application sent it (sql), which
   * the monitor shows, in a comment on its last line (line ends, backslashes and braces escaped: Derby's network client
   * takes a brace in a comment for a JDBC escape's) where the two differ; a CREATE statement's stays as it is, as Derby
   * keeps its text in the catalog.
   */
  static String sent(String derby, String sql) {
    String text = sql.trim();
    return derby.equals(text) || derby.matches("(?is)CREATE\\s.*") ? derby
        : derby + SENT + text.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("{", "\\[").replace("}", "\\]");
  }

  /** The text of a statement as the application sent it, from the SQL that Derby runs for it (see sent). */
  public static String text(String derby) {
    int at = derby == null ? -1 : derby.indexOf(SENT);
    return at < 0 ? derby : Pattern.compile("\\\\([\\\\nr\\[\\]])").matcher(derby.substring(at + SENT.length())).replaceAll(m -> m.group(1)
        .equals("n") ? "\n" : m.group(1).equals("r") ? "\r" : m.group(1).equals("[") ? "{" : m.group(1).equals("]") ? "}" : "\\\\");
  }

  /** WLM_CANCEL_ACTIVITY(application, unit of work, activity): Derby cancels the statement that is that activity. */
  public static void cancelActivity(long application, int uow, int activity) throws SQLException {
    TransactionInfo t = sessions().get((int) application);
    if (t == null || t.getStatementTextString() == null || activity != 1 || !t.getTransactionIdString().equals(String.valueOf(uow))) {
      throw new SQLException("The activity " + application + ", " + uow + ", " + activity + " does not exist.", "5U035");
    }
    lcc(t).getStatementContext().cancel();
  }

  /** ENV_SYS_INFO(): this machine. */
  public static ResultSet system() throws SQLException {
    String host;
    try {
      host = InetAddress.getLocalHost().getHostName();
    } catch (java.net.UnknownHostException e) {
      host = "localhost";
    }
    long memory = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
    int cpus = Runtime.getRuntime().availableProcessors();
    String[] version = System.getProperty("os.version").split("[.-]");
    List<Object[]> rows = new ArrayList<Object[]>();
    rows.add(new Object[] {System.getProperty("os.name").toUpperCase(Locale.ENGLISH), host, version[0], version.length > 1 ? version[1] : "",
        System.getProperty("os.arch"), cpus, cpus, (int) (memory / (1024 * 1024))});
    return table(ENV_COLUMNS, rows);
  }

  /** REG_LIST_VARIABLES(): DB2's registry variables, which here are those set in the environment (level E), DB2* names. */
  public static ResultSet registry() throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    for (Map.Entry<String, String> e : new java.util.TreeMap<String, String>(System.getenv()).entrySet()) {
      if (e.getKey().startsWith("DB2") && !e.getKey().equals("DB2_STANDIN_HOME")) {
        rows.add(new Object[] {0, e.getKey(), e.getValue(), 0, null, "E"});
      }
    }
    return table(REG_COLUMNS, rows);
  }

  /**
   * ADMIN_CMD(command), the commands of the command line that the program runs through SQL: UPDATE DB CFG [FOR db]
   * USING name value [AUTOMATIC|MANUAL] ... [IMMEDIATE|DEFERRED] (locktimeout is Derby's lock wait timeout, the others
   * go to DB2SYSIBMADM.DB_SETTINGS), UPDATE DBM CFG USING name value ... (the file dbmcfg), FORCE APPLICATION ALL or
   * (agent, ...) (the applications end: see force), REORG TABLE and RUNSTATS ON TABLE (Derby's compression and
   * statistics procedures).
   */
  public static void adminCmd(String command) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    String cmd = command.trim().replaceAll("\\s+", " ");
    Matcher m;
    if ((m = Pattern.compile("(?i)UPDATE (DBM|DB|DATABASE|DATABASE MANAGER) (?:CFG|CONFIGURATION)(?: FOR \\w+)? USING (.*?)(?: (IMMEDIATE|DEFERRED))?")
        .matcher(cmd)).matches()) {
      boolean dbm = m.group(1).toUpperCase().startsWith("DBM") || m.group(1).toUpperCase().endsWith("MANAGER");
      Matcher setting = Pattern.compile("(?i)(\\w+) ('[^']*'|\\S+)(?: (AUTOMATIC|MANUAL))?(?: |$)").matcher(m.group(2));
      for (int at = 0; at < m.group(2).length(); at = setting.end()) {
        if (!setting.find(at) || setting.start() != at) {
          throw new SQLException("The settings are not name value pairs: " + command, "42601");
        }
        String name = setting.group(1).toLowerCase(Locale.ENGLISH), value = setting.group(2).replaceAll("^'|'$", "");
        if (dbm) {
          setDbm(name, value);
        } else if (name.equals("locktimeout")) {
          try (CallableStatement call = c.prepareCall("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.locks.waitTimeout', ?)")) {
            call.setString(1, value);
            call.execute();
          }
        } else {
          try (PreparedStatement ps = c.prepareStatement("UPDATE DB2SYSIBMADM.DB_SETTINGS SET VALUE = ?, VALUE_FLAGS = ? WHERE NAME = ?")) {
            ps.setString(1, value);
            ps.setString(2, setting.group(3) != null && setting.group(3).equalsIgnoreCase("AUTOMATIC") ? "AUTOMATIC" : "NONE");
            ps.setString(3, name);
            if (ps.executeUpdate() == 0) {
              try (PreparedStatement insert = c.prepareStatement("INSERT INTO DB2SYSIBMADM.DB_SETTINGS (VALUE, VALUE_FLAGS, NAME) VALUES (?, ?, ?)")) {
                for (int i = 1; i <= 3; i++) {
                  insert.setString(i, i == 1 ? value : i == 3 ? name : setting.group(3) != null && setting.group(3).equalsIgnoreCase("AUTOMATIC") ? "AUTOMATIC" : "NONE");
                }
                insert.executeUpdate();
              }
            }
          }
        }
      }
    } else if ((m = Pattern.compile("(?i)FORCE APPLICATION ?(ALL|\\(([\\d ,]+)\\))").matcher(cmd)).matches()) {
      List<Long> agents = new ArrayList<Long>();
      if (m.group(2) != null) {
        for (String agent : m.group(2).trim().split(" ?, ?")) {
          agents.add(Long.valueOf(agent.trim()));
        }
      }
      DB2Driver.force(folder(c), agents, session().getInstanceNumber());
    } else if ((m = Pattern.compile("(?i)(REORG TABLE|RUNSTATS ON TABLE) (\"[^\"]+\"|\\w+)\\.(\"[^\"]+\"|\\w+).*").matcher(cmd)).matches()) {
      boolean reorg = m.group(1).toUpperCase().startsWith("REORG");
      try (CallableStatement call = c.prepareCall(reorg ? "CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE(?, ?, 1)"
          : "CALL SYSCS_UTIL.SYSCS_UPDATE_STATISTICS(?, ?, NULL)")) {
        call.setString(1, identifier(m.group(2)));
        call.setString(2, identifier(m.group(3)));
        call.execute();
      }
    } else {
      throw new SQLException("ADMIN_CMD does not know the command: " + command, "42601");
    }
  }

  /** A name as the catalog keeps it: a quoted one as it is, another in upper case. */
  private static String identifier(String name) {
    return name.startsWith("\"") ? name.substring(1, name.length() - 1) : name.toUpperCase(Locale.ENGLISH);
  }

  /** Sets one database manager setting in dbmcfg, by its number where the native stand-in knows one. */
  private static void setDbm(String name, String value) throws SQLException {
    String key = name;
    for (Map.Entry<String, String> e : DBM_NAMES.entrySet()) {
      key = e.getValue().equals(name) ? e.getKey() : key;
    }
    List<String> lines = new ArrayList<String>();
    for (String line : dbmLines()) {
      if (!line.startsWith(key + "=")) {
        lines.add(line);
      }
    }
    lines.add(key + "=" + value);
    try {
      EventMonitors.replace(new File(DB2Driver.home(), "dbmcfg"), (String.join("\n", lines) + "\n").getBytes());
    } catch (java.io.IOException e) {
      throw new SQLException("The database manager's settings cannot be written: " + e, "58004", e);
    }
  }

  /**
   * ADMIN_TASK_REMOVE(name, end): the stand-in has no task scheduler, so no task is scheduled and the named one is
   * not found.
   */
  public static void removeTask(String name, Timestamp end) throws SQLException {
    throw new SQLException("The task " + name + " could not be found.", "42704");
  }

  /**
   * ALTOBJ(mode, CREATE TABLE statement, alter ID, message): changes the table to the statement's definition and keeps
   * its rows in the columns of the same names (the old table is renamed, the new one created, the rows copied, the
   * old one dropped). APPLY_CONTINUE_ON_ERROR goes on past a failed copy. The alter ID is the number of the new table's
   * conglomerate in Derby's catalog; the message lists the statements run.
   */
  public static void alterObject(String mode, String sql, Integer[] alterId, String[] message) throws SQLException {
    Connection c = DriverManager.getConnection("jdbc:default:connection");
    Matcher m = Pattern.compile("(?is)\\s*CREATE TABLE\\s+(\"[^\"]+\"|\\w+)\\.(\"[^\"]+\"|\\w+)\\s*\\(.*").matcher(sql);
    if (!m.matches()) {
      throw new SQLException("ALTOBJ takes a CREATE TABLE statement: " + sql, "42601");
    }
    String schema = identifier(m.group(1)), table = identifier(m.group(2)), old = table + "_ALTOBJ";
    List<String> columns = new ArrayList<String>();
    try (ResultSet rs = c.getMetaData().getColumns(null, schema, table, null)) {
      while (rs.next()) {
        columns.add("\"" + rs.getString("COLUMN_NAME") + "\"");
      }
    }
    List<String> done = new ArrayList<String>();
    Statement s = c.createStatement();
    for (String step : new String[] {"RENAME TABLE \"" + schema + "\".\"" + table + "\" TO \"" + old + "\"", DB2Driver.derbySql(sql), "COPY",
        "DROP TABLE \"" + schema + "\".\"" + old + "\""}) {
      if (step.equals("COPY")) {
        List<String> kept = new ArrayList<String>();
        try (ResultSet rs = c.getMetaData().getColumns(null, schema, table, null)) {
          while (rs.next()) {
            kept.add("\"" + rs.getString("COLUMN_NAME") + "\"");
          }
        }
        kept.retainAll(columns);
        if (kept.isEmpty()) {
          continue;
        }
        String list = String.join(", ", kept);
        step = "INSERT INTO \"" + schema + "\".\"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + schema + "\".\"" + old + "\"";
        try {
          s.executeUpdate(step);
        } catch (SQLException e) {
          if (!mode.toUpperCase().contains("CONTINUE_ON_ERROR")) {
            throw e;
          }
          step += " -- " + e.getMessage();
        }
      } else {
        s.executeUpdate(step);
      }
      done.add(step);
    }
    try (PreparedStatement ps = c.prepareStatement("SELECT g.CONGLOMERATENUMBER FROM SYS.SYSCONGLOMERATES g JOIN SYS.SYSTABLES t"
        + " ON g.TABLEID = t.TABLEID JOIN SYS.SYSSCHEMAS s ON t.SCHEMAID = s.SCHEMAID WHERE s.SCHEMANAME = ? AND t.TABLENAME = ? AND NOT g.ISINDEX")) {
      ps.setString(1, schema);
      ps.setString(2, table);
      ResultSet rs = ps.executeQuery();
      alterId[0] = rs.next() ? rs.getInt(1) : null;
    }
    message[0] = String.join(";\n", done);
  }

  /**
   * ALTER DATABASE name ADD STORAGE ON 'path', ...: adds storage paths, each an existing folder, to the database of
   * the connection (DB2SYSCAT.STORAGEPATHS), where its table spaces with automatic storage find their containers.
   */
  static void alterDatabase(Connection c, String sql) throws SQLException {
    Matcher m = Pattern.compile("(?is)ALTER DATABASE\\s+(\\w+)?\\s*ADD STORAGE ON\\s+('[^']*'(?:\\s*,\\s*'[^']*')*)\\s*").matcher(sql);
    if (!m.matches()) {
      throw new SQLException("The stand-in knows ALTER DATABASE only as ADD STORAGE ON 'path': " + sql, "42601");
    }
    if (m.group(1) != null && !m.group(1).equalsIgnoreCase(folder(c).getName())) {
      throw new SQLException("The database " + m.group(1) + " is not the database of the connection.", "42704");
    }
    List<String> paths = new ArrayList<String>();
    for (Matcher path = Pattern.compile("'([^']*)'").matcher(m.group(2)); path.find(); paths.add(new File(path.group(1)).getAbsolutePath())) {
      if (!new File(path.group(1)).isDirectory()) {
        throw new SQLException("The storage path does not exist: " + path.group(1), "57019");
      }
    }
    for (String p : paths) {
      try (PreparedStatement ps = c.prepareStatement("INSERT INTO DB2SYSCAT.STORAGEPATHS VALUES (?)")) {
        ps.setString(1, p);
        ps.executeUpdate();
      } catch (SQLException e) {
        throw "23505".equals(e.getSQLState()) ? new SQLException("The storage path is in use already: " + p, "42710") : e;
      }
    }
  }
}
