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

  /** the subsystem's record: its statistics now, and its threads in REPTHRD */
  Map<String, Object> subsystem() throws SQLException {
    Map<String, Object> r = new LinkedHashMap<String, Object>();
    List<Map<String, Object>> threads = threads();
    int[] locks = locks();
    int running = 0, select = 0, insert = 0, update = 0, delete = 0;
    for (Map<String, Object> t : threads) {
      String text = (String) t.get("QWHSTEXT");
      if (text != null && "UOWEXEC".equals(t.get("QWHSSTAT"))) {
        running++;
        String verb = text.trim().split("\\s+")[0].toUpperCase(Locale.ROOT);
        select += verb.equals("SELECT") || verb.equals("WITH") || verb.equals("VALUES") ? 1 : 0;
        insert += verb.equals("INSERT") ? 1 : 0;
        update += verb.equals("UPDATE") ? 1 : 0;
        delete += verb.equals("DELETE") ? 1 : 0;
      }
    }
    long now = System.currentTimeMillis();
    r.put("SSTORED", now);
    r.put("SSLATEST", now);
    r.put("SSID", ssid);
    r.put("DB2REL", "V" + VERSION + "R" + RELEASE + "M" + MODIFICATION);
    r.put("LOCATION", database);
    r.put("QDSTCNAT", threads.size());
    r.put("QDSTQDBT", running);
    r.put("QXSELECT", select);
    r.put("QXINSRT", insert);
    r.put("QXUPDTE", update);
    r.put("QXDELET", delete);
    r.put("QTXALOCK", locks[0]);
    r.put("QTXASUSP", locks[1]);
    r.put("REPTHRD", threads);
    return r;
  }

  /** a value of the subsystem's record by name, a number for a numeric field (null where it has none) */
  Number number(String name) throws SQLException {
    Object v = subsystem().get(name);
    return v instanceof Number ? (Number) v : null;
  }
}
