// Part of the stand-in for the z/OS data collector (a host program, see DataCollector): exception processing.
// Requests: 20 start (STR_XPER: interval and thresholds; STR_XEVT: event processing), 21 modify the periodic
// processing, 22 stop (STP_XPER, STP_XEVT), 23 status, 24 periodic log, 25 event log (each from/to/max, or UPDATE:
// what the user has not yet received), 26 fetch (waits for new log records), 27 cancel the fetch, 28 event details.
// Periodic processing checks each threshold at its start and then every interval (seconds) against the subsystem's
// values (Subsystem): a field of the top of its record as the subsystem's value, a field of a block (REPTHRD) for each
// repetition matching the threshold's qualifiers (a thread: its plan, authorization id, connection and correlation go
// into the log record). By total or by thread the value itself (a subsystem value by thread: divided by the threads),
// by second or minute its change since the last check per second or minute; by commit divided by the commits of the
// thread (a subsystem value: of all threads), which the DB2 stand-in counts for each connection (MON_GET_CONNECTION).
// A value above (or below) the problem threshold gives a problem, else one past the warning threshold a warning, each
// a record of the periodic log. Event processing reports the subsystem's
// deadlocks and timeouts: it activates a locking event monitor of the DB2 stand-in on the database (ZOSDCXEV, written
// to its unformatted event table) and, every 5 seconds, makes each new event of it a record of the event log
// (XEV_DEAD, XEV_TOUT) with its details (28): the participants, which the DB2 stand-in takes from Derby's error (a
// timeout's resource and holders: the lock wait that the check before saw in Derby's lock table).
package zosdc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Exceptions {

  private static final int NO_RECORDS = 4166, NOT_ACTIVE = 0x1043, DETAIL_GONE = 0x1045;
  private static final int KEPT = 500;

  /** a threshold: the field, its criteria */
  static final class Threshold {
    Fields.Field field;
    List<Criterion> criteria = new ArrayList<Criterion>();
  }

  static final class Criterion {
    String by;
    boolean greater;
    Double problem, warning;
    Map<String, Object> qualifiers = new LinkedHashMap<String, Object>();
  }

  /** a log record */
  static final class Entry {
    long seq;
    long time;
    boolean periodic;
    byte[] bytes;
    /** an event's type (field id) and details */
    int type;
    byte[] details;
  }

  private final DataCollector dc;
  private Timer timer;
  private boolean periodic, event, userExit;
  private int interval;
  private List<Threshold> thresholds = new ArrayList<Threshold>();
  private long nextCheck;
  private final List<Entry> log = new ArrayList<Entry>();
  private long seq;
  /** per user: the last record received by UPDATE of the periodic and event log, and by fetch */
  private final Map<String, long[]> received = new HashMap<String, long[]>();
  /** the values at the last check, by threshold field and repetition, with its time, for rates */
  private Map<String, Double> lastValues = new HashMap<String, Double>();
  private long lastCheck;
  /** the event monitor that reports the database's deadlocks and lock timeouts, and its last event reported */
  private static final String MONITOR = "ZOSDCXEV";
  private long lastEvent;
  /** the lock waits seen at the last check (the application waiting: its lock's type, table, name, mode; the holders) */
  private Map<String, String[]> waits = new HashMap<String, String[]>();
  private Map<String, List<String>> holders = new HashMap<String, List<String>>();

  Exceptions(DataCollector dc) {
    this.dc = dc;
  }

  void start() {
    timer = new Timer("zosdc timer", true);
    timer.schedule(new TimerTask() {
      public void run() {
        dc.snapshots.keepHistory();
        tick();
        dc.traces.tick();
      }
    }, 0, 5000);
  }

  void stop() {
    timer.cancel();
  }

  private static int id(String name) {
    return Fields.BY_NAME.get(name).id;
  }

  private static String name(int id) {
    Fields.Field f = Fields.BY_ID.get(id & 0xffff);
    return f == null ? "" : f.name;
  }

  void handle(DataCollector.Request r) throws SQLException {
    switch (r.hlr) {
      case 20:
      case 21:
        startOrModify(r);
        return;
      case 22:
        synchronized (this) {
          for (int at = 0; at + 2 <= r.input.length; at += 2) {
            String tag = name(Host.getShort(r.input, at));
            periodic &= !tag.equals("STP_XPER");
            if (event && tag.equals("STP_XEVT")) {
              event = false;
              try (Statement s = dc.subsystem.connection().createStatement()) {
                s.execute("SET EVENT MONITOR " + MONITOR + " STATE 0");
              }
            }
          }
        }
        return;
      case 23:
        status(r);
        return;
      case 24:
      case 25:
        log(r, r.hlr == 24);
        return;
      case 26:
        fetch(r);
        return;
      case 27:
        synchronized (log) {
          received.computeIfAbsent(r.user, u -> new long[3]);
          log.notifyAll();
        }
        cancelled.add(r.user);
        return;
      default: // 28: event details, of the event of that type and time
        int type = Host.getShort(r.input, 0) & 0xffff;
        long time = Host.millis(r.input, 4);
        synchronized (log) {
          for (Entry e : log) {
            if (!e.periodic && e.type == type && e.time == time) {
              r.write(new byte[4]);
              r.write(e.details);
              return;
            }
          }
        }
        r.fail(4, DETAIL_GONE);
    }
  }

  private final java.util.Set<String> cancelled = java.util.concurrent.ConcurrentHashMap.newKeySet();

  /** 20, 21: the tags of the input area, the interval and the thresholds */
  private void startOrModify(DataCollector.Request r) throws SQLException {
    byte[] in = r.input;
    List<Threshold> list = new ArrayList<Threshold>();
    boolean startPeriodic = r.hlr == 21, startEvent = false;
    Boolean exit = null;
    int minutes = interval;
    Threshold t = null;
    Criterion c = null;
    for (int at = 0; at + 2 <= in.length;) {
      int id = Host.getShort(in, at) & 0xffff;
      at += 2;
      String tag = name(id);
      switch (tag) {
        case "STR_XPER":
          startPeriodic = true;
          break;
        case "STR_XEVT":
          startEvent = true;
          break;
        case "STR_EXIT":
          exit = true;
          break;
        case "STP_EXIT":
          exit = false;
          break;
        case "TINTERV":
          minutes = Host.getInt(in, at);
          at += 4;
          break;
        case "FENTRY":
          t = new Threshold();
          t.field = Fields.BY_ID.get(Host.getShort(in, at) & 0xffff);
          at += 2;
          c = null;
          if (t.field == null) {
            r.fail(8, 0x1007); // field unknown to host
            return;
          }
          list.add(t);
          break;
        case "CRITERIO":
          c = new Criterion();
          c.by = name(Host.getShort(in, at));
          at += 2;
          t.criteria.add(c);
          break;
        case "OP_GRTER":
        case "OP_LESS":
          c.greater = tag.equals("OP_GRTER");
          break;
        case "TH_PROB":
        case "TH_WARN": {
          Double v = Double.valueOf(Host.string(in, at, 12).trim());
          at += 12;
          if (tag.equals("TH_PROB")) {
            c.problem = v;
          } else {
            c.warning = v;
          }
          break;
        }
        case "FETRYEND":
          t = null;
          c = null;
          break;
        default: { // a qualifier of the criterion: a field's id and value
          Fields.Field q = Fields.BY_ID.get(id);
          if (q == null || c == null) {
            r.fail(8, 0x1007);
            return;
          }
          if (q.type == 'S') {
            c.qualifiers.put(q.name, Host.getShort(in, at));
          } else if (q.type == 'I') {
            c.qualifiers.put(q.name, Host.getInt(in, at));
          } else {
            c.qualifiers.put(q.name, Host.string(in, at, q.len).trim());
          }
          at += q.type == 'S' ? 2 : q.type == 'I' ? 4 : q.len;
        }
      }
    }
    if (startPeriodic && list.isEmpty()) {
      r.fail(8, 0x1005); // no usable threshold entry
      return;
    }
    synchronized (this) {
      if (startEvent && !event) {
        try (Statement s = dc.subsystem.connection().createStatement()) {
          try {
            s.execute("CREATE EVENT MONITOR " + MONITOR + " FOR LOCKING WRITE TO UNFORMATTED EVENT TABLE");
          } catch (SQLException e) {
            if (!"42710".equals(e.getSQLState())) { // it exists
              throw e;
            }
          }
          s.execute("SET EVENT MONITOR " + MONITOR + " STATE 1");
          ResultSet rs = s.executeQuery("SELECT COALESCE(MAX(EVENT_ID), 0) FROM " + MONITOR);
          rs.next();
          lastEvent = rs.getLong(1);
        }
        event = true;
      }
      if (startPeriodic) {
        periodic = true;
        interval = Math.max(1, minutes);
        thresholds = list;
        userExit = exit != null && exit;
        lastValues = new HashMap<String, Double>();
        nextCheck = 0;
      }
    }
    tick();
  }

  /** 23: the processing's state */
  private synchronized void status(DataCollector.Request r) {
    r.write(new byte[4]);
    if (periodic) {
      r.write(Host.shortBytes(id("RUN_XPER")));
      r.write(Host.shortBytes(id("TINTERV")));
      r.write(Host.intBytes(interval));
      r.write(Host.shortBytes(id(userExit ? "RUN_EXIT" : "STP_EXIT")));
    }
    if (event) {
      r.write(Host.shortBytes(id("RUN_XEVT")));
    }
    // the events that the subsystem reports
    r.write(Host.shortBytes(id("XEV_DEAD")));
    r.write(Host.shortBytes(id("XEV_TOUT")));
    r.write(Host.shortBytes(id("EXTAFT")));
  }

  /** runs the periodic check when it is due */
  void tick() {
    try {
      events();
    } catch (Exception e) {
      System.err.println("zosdc: event processing: " + e);
    }
    List<Threshold> list;
    synchronized (this) {
      long now = System.currentTimeMillis();
      if (!periodic || now < nextCheck) {
        return;
      }
      nextCheck = now + interval * 1000L;
      list = thresholds;
    }
    try {
      check(list);
    } catch (SQLException e) {
      System.err.println("zosdc: exception processing: " + e);
    }
  }

  /** checks the thresholds against the subsystem's values now; each one exceeded gives a periodic log record */
  @SuppressWarnings("unchecked")
  void check(List<Threshold> list) throws SQLException {
    Map<String, Object> record = dc.subsystem.subsystem();
    long now = System.currentTimeMillis();
    double seconds = lastCheck == 0 ? 0 : (now - lastCheck) / 1000.0;
    Map<String, Double> values = new HashMap<String, Double>();
    List<Map<String, Object>> threads = (List<Map<String, Object>>) record.get("REPTHRD");
    // the commits of each thread (the counts the DB2 stand-in keeps of its connections) and of the subsystem
    Map<Object, Long> commits = new HashMap<Object, Long>();
    try (Statement s = dc.subsystem.connection().createStatement();
        ResultSet rs = s.executeQuery("SELECT APPLICATION_HANDLE, TOTAL_APP_COMMITS"
            + " FROM TABLE (SYSPROC.MON_GET_CONNECTION(CAST(NULL AS BIGINT), -1)) AS M")) {
      while (rs.next()) {
        for (Map<String, Object> thread : threads) {
          if (((Number) thread.get("QWHSTOKN")).longValue() == rs.getLong(1)) {
            commits.put(thread.get("QWHSTOKN"), rs.getLong(2));
            commits.merge(null, rs.getLong(2), Long::sum);
          }
        }
      }
    }
    for (Threshold t : list) {
      List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
      if (t.field.block == null) {
        rows.add(record);
      } else if (record.get(t.field.block) instanceof List) {
        rows.addAll((List<Map<String, Object>>) record.get(t.field.block));
      }
      for (Criterion c : t.criteria) {
        for (Map<String, Object> row : rows) {
          if (!(row.get(t.field.name) instanceof Number) || !matches(row, c.qualifiers)) {
            continue;
          }
          double v = ((Number) row.get(t.field.name)).doubleValue();
          String key = t.field.name + "/" + row.get("QWHSTOKN");
          values.put(key, v);
          Double before = lastValues.get(key);
          switch (c.by) {
            case "BYSECOND":
            case "BYMINUTE":
              if (before == null || seconds <= 0) {
                continue;
              }
              v = (v - before) / (c.by.equals("BYSECOND") ? seconds : seconds / 60);
              break;
            case "BYTHREAD":
              if (t.field.block == null) {
                if (threads == null || threads.isEmpty()) {
                  continue;
                }
                v = v / threads.size();
              }
              break;
            case "BYCOMMIT": {
              Long n = commits.get(t.field.block == null ? null : row.get("QWHSTOKN"));
              if (n == null || n == 0) {
                continue;
              }
              v = v / n;
              break;
            }
            default: // BYTOTAL
          }
          Double threshold = null;
          boolean warning = false;
          if (c.problem != null && (c.greater ? v > c.problem : v < c.problem)) {
            threshold = c.problem;
          } else if (c.warning != null && (c.greater ? v > c.warning : v < c.warning)) {
            threshold = c.warning;
            warning = true;
          }
          if (threshold != null) {
            add(true, now, periodicRecord(t.field, v, threshold, warning, now, t.field.block == null ? null : row));
          }
        }
      }
    }
    lastValues = values;
    lastCheck = now;
  }

  private static boolean matches(Map<String, Object> row, Map<String, Object> qualifiers) {
    for (Map.Entry<String, Object> q : qualifiers.entrySet()) {
      Object v = row.get(q.getKey());
      if (v == null || !String.valueOf(v).trim().equalsIgnoreCase(String.valueOf(q.getValue()).trim())) {
        return false;
      }
    }
    return true;
  }

  private static String number(double v) {
    return v == Math.rint(v) && Math.abs(v) < 1e11 ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
  }

  /** a periodic log record: RC_XPER, the tags with their values, RC_XPERE */
  private static byte[] periodicRecord(Fields.Field field, double value, double threshold, boolean warning, long time,
      Map<String, Object> thread) {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    b.writeBytes(Host.shortBytes(id("RC_XPER")));
    b.writeBytes(Host.shortBytes(id("FIELDID")));
    b.writeBytes(Host.shortBytes(field.id));
    b.writeBytes(Host.shortBytes(id("FIELDVAL")));
    b.writeBytes(Host.text(number(value), 12));
    b.writeBytes(Host.shortBytes(id(warning ? "TH_WARN" : "TH_PROB")));
    b.writeBytes(Host.text(number(threshold), 12));
    b.writeBytes(Host.shortBytes(id("DATEATIM")));
    b.writeBytes(Host.tod(time));
    // the thread's plan, authorization id, connection and correlation; blank for a subsystem value
    String[][] tags = {{"PNAME", "QWHCPLAN"}, {"PAUTH", "QWHCAID"}, {"CONNECT", "QWHCCN"}, {"CNAME", "QWHCEUWN"},
        {"CNUMBER", "QWHCCV"}, {"RLOCATIO", "QWHCEUWN"}};
    for (String[] tag : tags) {
      b.writeBytes(Host.shortBytes(id(tag[0])));
      b.writeBytes(Host.text(thread == null ? "" : String.valueOf(thread.get(tag[1])), Fields.BY_NAME.get(tag[0]).len));
    }
    b.writeBytes(Host.shortBytes(id("RC_XPERE")));
    return b.toByteArray();
  }

  /** the new events of the event monitor (as the DB2 stand-in writes them), each a record of the event log */
  private void events() throws Exception {
    synchronized (this) {
      if (!event) {
        return;
      }
    }
    synchronized (dc.subsystem) {
      Map<String, Map<String, Object>> threads = new HashMap<String, Map<String, Object>>();
      try (PreparedStatement ps = dc.subsystem.connection()
          .prepareStatement("SELECT EVENT_ID, EVENT_TYPE, EVENT_TIMESTAMP, EVENT_DATA FROM " + MONITOR + " WHERE EVENT_ID > ? ORDER BY EVENT_ID")) {
        ps.setLong(1, lastEvent);
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
          lastEvent = rs.getLong(1);
          if (threads.isEmpty()) {
            for (Map<String, Object> t : dc.subsystem.threads()) {
              threads.put(String.valueOf(t.get("QWHSLUWN")), t);
            }
          }
          Element lockEvent = DocumentBuilderFactory.newInstance().newDocumentBuilder()
              .parse(new ByteArrayInputStream(rs.getBytes(4))).getDocumentElement();
          event(rs.getString(2).equals("DEADLOCK"), rs.getTimestamp(3).getTime(), lockEvent, threads);
        }
      }
      // the lock waits now, for a timeout's resource and holders, which Derby's timeout error does not name
      waits = new HashMap<String, String[]>();
      holders = new HashMap<String, List<String>>();
      try (Statement s = dc.subsystem.connection().createStatement(); ResultSet rs = s.executeQuery(
          "SELECT TYPE, TABLENAME, LOCKNAME, MODE, STATE, SYSPROC.XID_APPLICATION(XID) FROM SYSCS_DIAG.LOCK_TABLE")) {
        while (rs.next()) {
          String[] lock = {rs.getString(1).trim(), rs.getString(2).trim(), rs.getString(3).trim(), rs.getString(4).trim()};
          if ("WAIT".equals(rs.getString(5).trim())) {
            waits.put(rs.getString(6), lock);
          } else {
            holders.computeIfAbsent(lock[1] + " " + lock[2], k -> new ArrayList<String>()).add(rs.getString(6));
          }
        }
      }
    }
  }

  /**
   * An event: its log record (RC_XEVT, the type, its time, the locked resource's type, RC_XEVTE) and its details:
   * the subsystem, then for a deadlock its time and each participant (closed by three separators), for a timeout the
   * waiter (ending with its unit of work) and the holders of the lock that it was seen waiting for at the last check.
   */
  private void event(boolean deadlock, long time, Element lockEvent, Map<String, Map<String, Object>> threads) {
    NodeList participants = lockEvent.getElementsByTagName("db2_participant");
    String type = deadlock ? "XEV_DEAD" : "XEV_TOUT";
    String objectType = text((Element) participants.item(0), "lock_object_type");
    String[] waited = deadlock || participants.getLength() == 0 ? null : waits.get(text((Element) participants.item(0), "appl_id"));
    objectType = waited == null ? objectType : waited[0];
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    put(b, "RC_XEVT", null);
    put(b, type, null);
    put(b, "DATEATIM", time);
    put(b, "RESOURTY", "ROW".equals(objectType) ? Integer.valueOf(24) : "TABLE".equals(objectType) ? Integer.valueOf(16) : null);
    put(b, "RC_XEVTE", null);
    ByteArrayOutputStream d = new ByteArrayOutputStream();
    put(d, "DATEATIM", time);
    put(d, "SUBSID", dc.subsystem.ssid);
    put(d, "MNAME", dc.subsystem.ssid);
    if (deadlock) {
      put(d, "DATIFROM", time);
      d.writeBytes(Host.shortBytes(participants.getLength()));
    }
    Element graph = (Element) lockEvent.getElementsByTagName("db2_deadlock_graph").item(0);
    for (int i = 0; i < participants.getLength(); i++) {
      Element p = (Element) participants.item(i);
      Map<String, Object> thread = threads.getOrDefault(text(p, "appl_id"), new HashMap<String, Object>());
      Element requested = (Element) p.getElementsByTagName("lock_mode_requested").item(0);
      String table = text(p, "table_name");
      put(d, "PRIMAUTH", text(p, "auth_id"));
      put(d, "PLANNAME", text(p, "appl_name") != null ? text(p, "appl_name").toUpperCase(Locale.ROOT) : thread.get("QWHCPLAN"));
      put(d, "CONNNAME", thread.get("QWHCCN"));
      put(d, "CORRNAME", thread.get("QWHCCV"));
      put(d, "EUWRKST", thread.get("QWHCEUWN"));
      put(d, "RESNAME", table != null ? table + " " + text(p, "lock_name") : waited != null ? waited[1] + " " + waited[2] : null);
      put(d, "LOCKSTAT", requested != null ? requested.getAttribute("mode") : waited != null ? waited[3] : null);
      put(d, "STMTTEXT", text(p, "stmt_text"));
      if (deadlock) {
        put(d, "ROLLEDBK", p.getAttribute("no").equals(graph.getAttribute("rolled_back_participant_no")) ? "YES" : "NO");
        put(d, "XSEPARAT", null);
        put(d, "XSEPARAT", null);
        put(d, "XSEPARAT", null);
      } else {
        put(d, "REQOWNUW", text(p, "appl_id"));
        int n = 0;
        for (String holder : waited == null ? List.<String>of() : holders.getOrDefault(waited[1] + " " + waited[2], List.of())) {
          Map<String, Object> h = threads.get(holder);
          if (h != null) {
            d.writeBytes(Host.shortBytes(++n));
            put(d, "PRIMAUTH", h.get("QWHCAID"));
            put(d, "PLANNAME", h.get("QWHCPLAN"));
            put(d, "EUWRKST", String.valueOf(h.getOrDefault("QWHCEUWN", ""))); // ends the holder
          }
        }
        break; // the waiter
      }
    }
    Entry e = add(false, time, b.toByteArray());
    e.type = id(type);
    e.details = d.toByteArray();
  }

  private static String text(Element e, String tag) {
    NodeList n = e == null ? null : e.getElementsByTagName(tag);
    return n == null || n.getLength() == 0 ? null : n.item(0).getTextContent();
  }

  /** a field of a record: its id and its value in the field's form (none for a tag), left out without a value */
  private static void put(ByteArrayOutputStream b, String name, Object value) {
    Fields.Field f = Fields.BY_NAME.get(name);
    if (value != null || f.len == 0) {
      b.writeBytes(Host.shortBytes(f.id));
      b.writeBytes(f.len == 0 ? new byte[0] : Ifi.value(f, value));
    }
  }

  private Entry add(boolean periodic, long time, byte[] bytes) {
    synchronized (log) {
      Entry e = new Entry();
      e.seq = ++seq;
      e.time = time;
      e.periodic = periodic;
      e.bytes = bytes;
      log.add(e);
      long kept = log.stream().filter(x -> x.periodic == periodic).count();
      if (kept > KEPT) {
        log.remove(log.stream().filter(x -> x.periodic == periodic).findFirst().get());
      }
      log.notifyAll();
      return e;
    }
  }

  /** 24, 25: the periodic or event log: from, to and max, or UPDATE: the records the user has not received yet */
  private void log(DataCollector.Request r, boolean periodicLog) {
    synchronized (this) {
      if (periodicLog ? !periodic : false) {
        r.fail(4, NOT_ACTIVE);
      }
    }
    long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
    boolean update = false;
    int max = KEPT;
    for (int at = 0; at + 2 <= r.input.length;) {
      String tag = name(Host.getShort(r.input, at));
      at += 2;
      if (tag.equals("UPDATE")) {
        update = true;
      } else if (tag.equals("DATIFROM") || tag.equals("DATETITO")) {
        long t = Host.millis(r.input, at);
        at += 8;
        if (tag.equals("DATIFROM")) {
          from = t;
        } else {
          to = t;
        }
      } else if (tag.equals("CNT_X")) {
        max = Host.getInt(r.input, at);
        at += 4;
      }
    }
    List<Entry> entries = new ArrayList<Entry>();
    synchronized (log) {
      long[] mark = received.computeIfAbsent(r.user, u -> new long[3]);
      int which = periodicLog ? 0 : 1;
      for (Entry e : log) {
        if (e.periodic == periodicLog && e.time >= from && e.time <= to && (!update || e.seq > mark[which])) {
          entries.add(e);
        }
      }
      if (entries.size() > max) {
        entries = entries.subList(entries.size() - max, entries.size());
      }
      if (update && !entries.isEmpty()) {
        mark[which] = entries.get(entries.size() - 1).seq;
      }
    }
    if (entries.isEmpty() && !r.failed()) {
      r.fail(4, NO_RECORDS);
    }
    write(r, entries);
  }

  /** the records with their number and the time of the latest */
  private static void write(DataCollector.Request r, List<Entry> entries) {
    r.write(new byte[4]);
    r.write(Host.shortBytes(id("CNT_X")));
    r.write(Host.intBytes(entries.size()));
    r.write(Host.shortBytes(id("DATEATIM")));
    r.write(Host.tod(entries.isEmpty() ? System.currentTimeMillis() : entries.get(entries.size() - 1).time));
    for (Entry e : entries) {
      r.write(e.bytes);
    }
  }

  /** 26: waits (up to 30 seconds, or until cancelled) for records the user has not fetched yet, and answers them */
  private void fetch(DataCollector.Request r) throws SQLException {
    int max = r.input.length >= 6 ? Host.getInt(r.input, 2) : KEPT;
    cancelled.remove(r.user);
    long until = System.currentTimeMillis() + 30000;
    List<Entry> entries = new ArrayList<Entry>();
    synchronized (log) {
      long[] mark = received.computeIfAbsent(r.user, u -> new long[3]);
      while (true) {
        for (Entry e : log) {
          if (e.seq > mark[2] && entries.size() < Math.max(1, max)) {
            entries.add(e);
          }
        }
        long wait = until - System.currentTimeMillis();
        if (!entries.isEmpty() || wait <= 0 || cancelled.contains(r.user)) {
          break;
        }
        try {
          log.wait(wait);
        } catch (InterruptedException e) {
          break;
        }
      }
      if (!entries.isEmpty()) {
        mark[2] = entries.get(entries.size() - 1).seq;
      }
    }
    write(r, entries);
  }
}
