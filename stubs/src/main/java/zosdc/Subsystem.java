// Part of the stand-in for the z/OS data collector (a host program, see DataCollector): the one DB2 subsystem that it
// monitors, whose state is that of a database of this machine's DB2 stand-in (named at the start): the applications
// connected to it are the subsystem's threads, the statements they run their SQL; its locks come from Derby's lock
// table. The subsystem's name (SSID) is the database name's first four characters. Each value that a snapshot store
// reads is computed here, as a record (field name to value, see Fields): subsystem() the top of a reply, rows(block)
// the repetitions of a block. A field that has no value here is left out of the reply.
package zosdc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Subsystem {

  final String database;
  final String ssid;
  private Connection connection;

  Subsystem(String database) {
    this.database = database.toUpperCase(Locale.ROOT);
    this.ssid = (this.database + "    ").substring(0, 4).trim();
  }

  /** the DB2 version, release, modification: 8.1.5 (V8R1M5) */
  static final int VERSION = 8, RELEASE = 1, MODIFICATION = 5;

  synchronized Connection connection() throws SQLException {
    if (connection == null || connection.isClosed()) {
      try {
        Class.forName("com.ibm.db2.jcc.DB2Driver");
      } catch (ClassNotFoundException e) {
        throw new SQLException("The DB2 JDBC driver is not on the class path", "08001", e);
      }
      connection = DriverManager.getConnection("jdbc:db2:" + database);
    }
    return connection;
  }

  /** the threads: the applications connected to the database (not the stand-in's own), each with its statement */
  synchronized List<Map<String, Object>> threads() throws SQLException {
    List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();
    Map<Long, String> sql = new HashMap<Long, String>();
    try (Statement s = connection().createStatement()) {
      String own;
      try (ResultSet rs = s.executeQuery("VALUES DB2SYSPROC.APPLICATION_ID()")) {
        rs.next();
        own = rs.getString(1);
      }
      try (ResultSet rs = s.executeQuery("SELECT AGENT_ID, STMT_TEXT FROM SYSIBMADM.SNAPSTMT")) {
        while (rs.next()) {
          sql.put(rs.getLong(1), rs.getString(2));
        }
      }
      try (ResultSet rs = s.executeQuery("SELECT AGENT_ID, APPL_NAME, AUTHID, APPL_ID, APPL_STATUS, CLIENT_PID, CLIENT_PROTOCOL,"
          + " CLIENT_NNAME FROM SYSIBMADM.APPLICATIONS ORDER BY AGENT_ID")) {
        while (rs.next()) {
          if (rs.getString("APPL_ID") != null && rs.getString("APPL_ID").equals(own)) {
            continue;
          }
          Map<String, Object> t = new LinkedHashMap<String, Object>();
          t.put("QWHSTOKN", rs.getInt("AGENT_ID"));
          t.put("QWHCAID", upper(rs.getString("AUTHID")));
          t.put("QWHCPLAN", upper(rs.getString("APPL_NAME")));
          t.put("QWHCCN", rs.getString("CLIENT_PROTOCOL"));
          t.put("QWHCCV", String.valueOf(rs.getLong("CLIENT_PID")));
          t.put("QWHSSTAT", rs.getString("APPL_STATUS"));
          t.put("QWHCEUWN", rs.getString("CLIENT_NNAME"));
          t.put("QWHSLUWN", rs.getString("APPL_ID"));
          t.put("QWHSTEXT", sql.get(rs.getLong("AGENT_ID")));
          // as an exception threshold's qualifiers name them
          t.put("PNAME", t.get("QWHCPLAN"));
          t.put("PAUTH", t.get("QWHCAID"));
          t.put("CONNECT", t.get("QWHCCN"));
          t.put("CNAME", t.get("QWHCEUWN"));
          t.put("CNUMBER", t.get("QWHCCV"));
          t.put("RLOCATIO", t.get("QWHCEUWN"));
          t.put("SUBSID", ssid);
          t.put("LLOCATIO", database);
          ret.add(t);
        }
      }
    }
    return ret;
  }

  private static String upper(String s) {
    return s == null ? "" : s.toUpperCase(Locale.ROOT);
  }

  /** the number of locks held and waited for now (Derby's lock table) */
  synchronized int[] locks() throws SQLException {
    try (Statement s = connection().createStatement();
        ResultSet rs = s.executeQuery("SELECT STATE, COUNT(*) FROM SYSCS_DIAG.LOCK_TABLE GROUP BY STATE")) {
      int[] ret = new int[2];
      while (rs.next()) {
        ret["WAIT".equals(rs.getString(1).trim()) ? 1 : 0] += rs.getInt(2);
      }
      return ret;
    }
  }

  /** the executions of SELECT, INSERT, UPDATE and DELETE statements when the data collector first counted them */
  private long[] executedBefore;

  /**
   * The SELECT, INSERT, UPDATE and DELETE statements executed since the data collector first counted them: the
   * executions that the DB2 stand-in's package cache keeps of each statement that its connections ran, ended ones too
   * (MON_GET_PKG_CACHE_STMT), by the statement's first word, less the data collector's own reads (its connection's
   * activities, MON_GET_CONNECTION).
   */
  private synchronized long[] executed() throws SQLException {
    long[] n = new long[4];
    try (Statement s = connection().createStatement()) {
      try (ResultSet rs = s.executeQuery("SELECT STMT_TEXT, NUM_EXECUTIONS FROM TABLE (SYSPROC.MON_GET_PKG_CACHE_STMT(NULL, NULL, NULL, -1)) AS T")) {
        while (rs.next()) {
          String verb = rs.getString(1).trim().split("\\s+")[0].toUpperCase(Locale.ROOT);
          int kind = verb.equals("WITH") || verb.equals("VALUES") ? 0 : List.of("SELECT", "INSERT", "UPDATE", "DELETE").indexOf(verb);
          if (kind >= 0) {
            n[kind] += rs.getLong(2);
          }
        }
      }
      try (ResultSet rs = s.executeQuery("SELECT ACT_COMPLETED_TOTAL + ACT_ABORTED_TOTAL FROM TABLE (SYSPROC.MON_GET_CONNECTION(CAST(NULL AS"
          + " BIGINT), -1)) AS M WHERE APPLICATION_ID = DB2SYSPROC.APPLICATION_ID()")) {
        n[0] -= rs.next() ? rs.getLong(1) : 0;
      }
    }
    executedBefore = executedBefore == null ? n.clone() : executedBefore;
    for (int i = 0; i < n.length; i++) {
      n[i] -= executedBefore[i];
    }
    return n;
  }

  /** the subsystem's record: its statistics now, and its threads in REPTHRD */
  Map<String, Object> subsystem() throws SQLException {
    Map<String, Object> r = new LinkedHashMap<String, Object>();
    List<Map<String, Object>> threads = threads();
    int[] locks = locks();
    int running = 0;
    for (Map<String, Object> t : threads) {
      running += t.get("QWHSTEXT") != null && "UOWEXEC".equals(t.get("QWHSSTAT")) ? 1 : 0;
    }
    long[] executed = executed();
    long now = System.currentTimeMillis();
    r.put("SSTORED", now);
    r.put("SSLATEST", now);
    r.put("SSID", ssid);
    r.put("DB2REL", "V" + VERSION + "R" + RELEASE + "M" + MODIFICATION);
    r.put("LOCATION", database);
    r.put("SUBSID", ssid);
    r.put("LLOCATIO", database);
    r.put("QDSTCNAT", threads.size());
    r.put("QDSTQDBT", running);
    r.put("QXSELECT", executed[0]);
    r.put("QXINSRT", executed[1]);
    r.put("QXUPDTE", executed[2]);
    r.put("QXDELET", executed[3]);
    r.put("QTXALOCK", locks[0]);
    r.put("QTXASUSP", locks[1]);
    r.put("REPTHRD", threads);
    windows(r, threads);
    gateways(r, threads);
    return r;
  }

  /**
   * The DB2 Connect gateways that monitor the subsystem: those whose end-to-end agents registered with its database
   * (DB2PM.DB2C_GATEWAY, each named by its address, host name and instance, as bin/e2e registers it; none where the
   * database has no such table), in REPDCSGW; the threads that come from a gateway's host (its workstation the host's
   * name or address) are that gateway's applications, in REPEET. A gateway's statistics count its applications: those
   * connected (EESTL003) and those executing now (EESTL002), qualified by its address, name and instance (GWSYS*).
   */
  private void gateways(Map<String, Object> r, List<Map<String, Object>> threads) {
    List<Map<String, Object>> gateways = new ArrayList<Map<String, Object>>(), applications = new ArrayList<Map<String, Object>>();
    r.put("REPDCSGW", gateways);
    r.put("REPEET", applications);
    try (Statement s = connection().createStatement();
        ResultSet rs = s.executeQuery("SELECT DB2CG_NAME, DB2CG_STATUS FROM DB2PM.DB2C_GATEWAY ORDER BY DB2CG_ID")) {
      while (rs.next()) {
        String name = rs.getString(1).trim();
        int first = name.indexOf('_'), last = name.lastIndexOf('_');
        if (first < 0 || last <= first) {
          continue;
        }
        String address = name.substring(0, first), host = name.substring(first + 1, last), instance = name.substring(last + 1);
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("EESGD001", cut(address, 15));
        g.put("EESGD002", cut(host, 15));
        g.put("EESGD010", cut(instance, 15));
        g.put("EESG2003", rs.getString(2) == null ? "INACTIVE" : rs.getString(2).trim());
        g.put("GWSYSIP", g.get("EESGD001"));
        g.put("GWSYSNAM", g.get("EESGD002"));
        g.put("GWSYSINA", g.get("EESGD010"));
        gateways.add(g);
        int connected = 0, executing = 0;
        for (Map<String, Object> t : threads) {
          String workstation = String.valueOf(t.get("QWHCEUWN"));
          if (!workstation.equalsIgnoreCase(host) && !workstation.equalsIgnoreCase(address)) {
            continue;
          }
          Map<String, Object> a = new LinkedHashMap<String, Object>();
          a.put("GWAPPIP", g.get("EESGD001"));
          a.put("GWAPPNAM", g.get("EESGD002"));
          a.put("GWAPPINA", g.get("EESGD010"));
          a.put("GWAPPAID", cut((String) t.get("QWHSLUWN"), 30));
          a.put("EEAPP001", t.get("QWHCPLAN"));
          a.put("EEAPP002", t.get("QWHCAID"));
          a.put("EEAPP003", workstation);
          a.put("EEAPP004", database);
          a.put("EEAPP005", t.get("QWHSTEXT"));
          a.put("EEAPP008", t.get("QWHSSTAT"));
          a.put("EEAPP046", t.get("QWHSTOKN"));
          a.put("EEAPP055", a.get("GWAPPAID"));
          applications.add(a);
          connected++;
          executing += "UOWEXEC".equals(t.get("QWHSSTAT")) ? 1 : 0;
        }
        g.put("EESTL003", connected);
        g.put("EESTL002", executing);
      }
    } catch (SQLException e) {
      // the database has no gateways' table: no gateway monitors the subsystem
    }
  }

  private static String cut(String s, int len) {
    return s == null || s.length() <= len ? s : s.substring(0, len);
  }

  /**
   * What the client's z/OS data windows read besides (their screen definitions db2_zos_*): each thread under the names
   * that their code reads, with the qualifiers that select it (QUALACE its ACE token, WQALLUWI its LUW id, QUAL* a
   * thread filter's values) and its locks (REPTHLCK, each in TLR of the class that the locked resources' qualifiers
   * name: TLRSUSPI the thread waits for it, TLRSUSPO another one does, TLRMULT more threads hold it, TLRSINGL it alone);
   * the resources that a thread waits for (REPTHLCK: Derby's lock table), each with the threads that hold and wait for
   * it (REPLOTHR); the subsystem's parameters from the database's configuration (IRLMRWT its lock timeout, DEADLOK
   * Derby's deadlock timeout).
   */
  private void windows(Map<String, Object> r, List<Map<String, Object>> threads) throws SQLException {
    Map<String, Map<String, Object>> byApplication = new HashMap<String, Map<String, Object>>();
    for (Map<String, Object> t : threads) {
      t.put("QW148TTK", t.get("QWHSTOKN"));
      t.put("QW0148AC", t.get("QWHSTOKN"));
      t.put("QUALACE", t.get("QWHSTOKN"));
      t.put("QW0148LU", t.get("QWHSTOKN")); // the LUW id's 16 bytes: the agent id, unique as DB2's is
      t.put("WQALLUWI", t.get("QWHSTOKN"));
      t.put("QWHAMEMN", ssid);
      t.put("QWHDRQNM", t.get("QWHCEUWN"));
      t.put("QW01242T", t.get("QWHSTEXT"));
      t.put("QUALAUTH", t.get("QWHCAID"));
      t.put("QUALPLAN", t.get("QWHCPLAN"));
      t.put("QUALCONN", t.get("QWHCCN"));
      t.put("QUALRLOC", t.get("QWHCEUWN"));
      t.put("REPTHLCK", new ArrayList<Map<String, Object>>());
      byApplication.put((String) t.get("QWHSLUWN"), t);
    }
    Map<String, Map<String, Object>> resources = new LinkedHashMap<String, Map<String, Object>>();
    Map<String, List<Map<String, Object>>> holders = new HashMap<String, List<Map<String, Object>>>();
    try (Statement s = connection().createStatement();
        ResultSet rs = s.executeQuery("SELECT L.TYPE, L.MODE, L.TABLENAME, L.LOCKNAME, L.STATE, SYSPROC.XID_APPLICATION(L.XID)"
            + " FROM SYSCS_DIAG.LOCK_TABLE L ORDER BY L.TABLENAME, L.LOCKNAME, L.STATE")) {
      while (rs.next()) {
        Map<String, Object> t = byApplication.get(rs.getString(6));
        if (t == null) {
          continue;
        }
        String table = rs.getString(3).trim(), name = rs.getString(4).trim(), key = table + " " + name;
        boolean waits = "WAIT".equals(rs.getString(5).trim());
        Map<String, Object> lock = new LinkedHashMap<String, Object>();
        lock.put("T3TYPE", "ROW".equals(rs.getString(1).trim()) ? "ROWLOCK" : rs.getString(1).trim());
        lock.put("T3DBNAME", database);
        lock.put("T3OBNAME", table);
        lock.put("T3RES", (long) key.hashCode() << 32 | name.hashCode() & 0xffffffffL);
        lock.put("T3TOKEN", (long) table.hashCode());
        java.util.regex.Matcher row = java.util.regex.Pattern.compile("\\((\\d+),(\\d+)\\)").matcher(name);
        if (row.matches()) {
          lock.put("T3PAGE", Integer.valueOf(row.group(1)));
          lock.put("T3ROW", Integer.valueOf(row.group(2)));
        }
        lock.put("T3STATE", rs.getString(2).trim());
        lock.put("T3SUSP", waits ? "YES" : "NO");
        lock.put("TLR", key);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> own = (List<Map<String, Object>>) t.get("REPTHLCK");
        own.add(lock);
        Map<String, Object> thread = new LinkedHashMap<String, Object>();
        thread.put("T3ACE", t.get("QWHSTOKN"));
        thread.put("T3STATE", lock.get("T3STATE"));
        thread.put("T3SUSP", lock.get("T3SUSP"));
        holders.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>()).add(thread);
        if (waits && !resources.containsKey(key)) {
          Map<String, Object> resource = new LinkedHashMap<String, Object>(lock);
          resource.remove("T3STATE");
          resource.remove("T3SUSP");
          resource.remove("TLR");
          resource.put("REPLOTHR", holders.get(key));
          resources.put(key, resource);
        }
      }
    }
    for (Map<String, Object> resource : resources.values()) {
      @SuppressWarnings("unchecked")
      List<Map<String, Object>> inConflict = (List<Map<String, Object>>) resource.get("REPLOTHR");
      for (Map<String, Object> thread : inConflict) {
        for (Map<String, Object> t : threads) {
          if (t.get("QWHSTOKN").equals(thread.get("T3ACE"))) {
            t.put("T3SUSP", thread.get("T3SUSP"));
            t.put("T3STATE", thread.get("T3STATE"));
          }
        }
      }
    }
    for (Map<String, Object> t : threads) {
      @SuppressWarnings("unchecked")
      List<Map<String, Object>> own = (List<Map<String, Object>>) t.get("REPTHLCK");
      for (Map<String, Object> lock : own) {
        String key = (String) lock.get("TLR");
        lock.put("TLR", "YES".equals(lock.get("T3SUSP")) ? "TLRSUSPI" : resources.containsKey(key) ? "TLRSUSPO"
            : holders.get(key).stream().map(h -> h.get("T3ACE")).distinct().count() > 1 ? "TLRMULT" : "TLRSINGL");
      }
    }
    r.put("REPTHLCK", new ArrayList<Map<String, Object>>(resources.values()));
    try (Statement s = connection().createStatement()) {
      try (ResultSet rs = s.executeQuery("SELECT VALUE FROM SYSIBMADM.DBCFG WHERE NAME = 'locktimeout'")) {
        r.put("IRLMRWT", rs.next() ? Integer.valueOf(rs.getString(1).trim()) : null);
      }
      try (ResultSet rs = s.executeQuery("VALUES SYSCS_UTIL.SYSCS_GET_DATABASE_PROPERTY('derby.locks.deadlockTimeout')")) {
        String v = rs.next() ? rs.getString(1) : null;
        r.put("DEADLOK", Integer.valueOf(v == null ? "20" : v.trim()));
      }
    }
  }

  /** a value of the subsystem's record by name, a number for a numeric field (null where it has none) */
  Number number(String name) throws SQLException {
    Object v = subsystem().get(name);
    return v instanceof Number ? (Number) v : null;
  }
}
