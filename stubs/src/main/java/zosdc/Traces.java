// Part of the stand-in for the z/OS data collector (a host program, see DataCollector): DB2 traces and trace
// collection. The traces are those that -START TRACE started (Commands), until -STOP TRACE. Trace collection runs in
// eight slots (the collector's started task address spaces), each through its steps: 0x30 initiate, 0x31 logon (the
// user's password again), 0x32 setup (the trace commands, start and stop conditions), 0x33 allocate the output data set
// (new, overwrite, append), 0x34 activate (runs the trace commands: the traces start; with the elapsed time stop
// condition it deactivates itself after that time), 0x35 deactivate (stops the traces it started; the slot stays
// logged on), 0x36 its log messages, 0x37 query, 0x38 shutdown (frees the slot), 0x39 status, 0x3C batch; 55 lists
// the eight slots (started or not). While a slot is active, every five seconds it writes a record of each thread of
// the subsystem that one of its traces traces (Subsystem.threads: its token, authorization id, plan and SQL; a trace
// started with AUTHID or PLAN traces only the threads of those) into its data set, one line of text each, as many as
// the stop condition's number of records allows. The data sets are files in the folder zosdc of the
// DB2 stand-in's folder (db2.standin.home), named as the data set; 112 reads, 113 deletes, 114 describes one (115,
// writing, is refused).
package zosdc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Traces {

  static final class Trace {
    int number;
    String type;
    String classes;
    String dest;
    String ifcids;
    /** the primary authorization IDs and plans that qualify the threads that it traces (none: any) */
    List<String> authids, plans;
    String owner;

    boolean qualifies(Map<String, Object> thread) {
      return (authids.isEmpty() || authids.contains(thread.get("QWHCAID"))) && (plans.isEmpty() || plans.contains(thread.get("QWHCPLAN")));
    }
  }

  /** a trace collector's slot */
  static final class Slot {
    int number;
    int status = 1; // not started
    String owner = "", group = "";
    List<String> commands = new ArrayList<String>();
    int startMode;
    int stopSeconds, stopRecords;
    String dataSet = "";
    int disposition;
    long started, traceStart, traceStop;
    int written, bytes;
    List<Integer> traces = new ArrayList<Integer>();
    List<String> log = new ArrayList<String>();
  }

  private static final int CRDSTN = 0x3000, CRDPWD = 0x3001, CRDLEN = 0x3002, CRDSTCM = 0x3003, CRDTRIG = 0x3004,
      CRDDSO = 0x3005, CRDDISP = 0x3006, CRDSTT = 0x3007, CRDEFID = 0x3008, CRDEEF = 0x3009, CRDSTPE = 0x300A,
      CRDSTPR = 0x300B, CRDSTOT = 0x300C, CRDSTOI = 0x300D, CRDSTOF = 0x300E, CRDMSG = 0x300F, CRDTRC = 0x3016,
      CRDSTAS = 0x3017, CRDSTTR = 0x3018, CRDSPTR = 0x3019, CRDTRR = 0x301A, CRDBUO = 0x301B, CRDRCL = 0x301C,
      CRDSTAT = 0x301D, CRDTRGP = 0x3020, CRDTRW = 0x3022, CRDBYW = 0x3023, CRDNAM = 0x3024, CRDDIS = 0x3025,
      CRDTRI = 0x3026, CRDDB2 = 0x3027, CRDFFID = 0x3028;
  /** data sets (112-115) */
  private static final int DSSDSN = 0x3200;

  private final DataCollector dc;
  private final List<Trace> traces = new ArrayList<Trace>();
  private final Slot[] slots = new Slot[8];

  Traces(DataCollector dc) {
    this.dc = dc;
    for (int i = 0; i < slots.length; i++) {
      slots[i] = new Slot();
      slots[i].number = i + 1;
    }
  }

  synchronized List<Trace> traces() {
    return new ArrayList<Trace>(traces);
  }

  synchronized Trace start(String type, String classes, String dest, String ifcids, List<String> authids, List<String> plans, String owner) {
    Trace t = new Trace();
    int n = 1;
    for (Trace o : traces) {
      n = Math.max(n, o.number + 1);
    }
    t.number = n;
    t.type = type;
    t.classes = classes;
    t.dest = dest;
    t.ifcids = ifcids;
    t.authids = authids;
    t.plans = plans;
    t.owner = owner;
    traces.add(t);
    return t;
  }

  /** stops the traces of the type (* all), number (-1 any) and class (null any); the number stopped */
  synchronized int stop(String type, int number, String classes) {
    int before = traces.size();
    traces.removeIf(t -> (type.equals("*") || t.type.startsWith(type.substring(0, Math.min(3, type.length()))))
        && (number < 0 || t.number == number) && (classes == null || t.classes.equals(classes)));
    return before - traces.size();
  }

  /** the trace collectors of a user: pending (set up, not active), running, total */
  synchronized int[] collectors(String user) {
    int[] ret = new int[3];
    for (Slot s : slots) {
      if (s.status > 1 && s.owner.equals(user)) {
        ret[s.status == 7 ? 1 : 0]++;
        ret[2]++;
      }
    }
    return ret;
  }

  /** 55: the eight slots */
  synchronized void query(DataCollector.Request r) {
    for (Slot s : slots) {
      byte[] dsn = Host.text(s.dataSet);
      r.write(Host.shortBytes(0x3011));
      r.write(new byte[] {(byte) s.number});
      r.write(Host.shortBytes(0x3012));
      r.write(new byte[] {(byte) (s.status > 1 ? 2 : 1)}); // started (its step in 0x39), or not
      r.write(Host.shortBytes(0x3013));
      r.write(Host.intBytes(0));
      r.write(Host.shortBytes(CRDLEN));
      r.write(Host.intBytes(8 + dsn.length));
      r.write(Host.shortBytes(0x3014));
      r.write(dsn);
      r.write(Host.shortBytes(0x3015)); // the data set's size in 4 KB pages, as the client shows it (pages * 4 K)
      r.write(Host.intBytes((s.bytes + 4095) / 4096));
      r.write(Host.shortBytes(0x301E));
      r.write(Host.text(s.owner, 8));
      r.write(Host.shortBytes(0x301F));
      r.write(Host.text(s.group, 8));
    }
  }

  void handle(DataCollector.Request r) throws SQLException {
    if (r.hlr >= 112) {
      dataSet(r);
      return;
    }
    byte[] in = r.input;
    if (in.length < 3 || Host.getShort(in, 0) != CRDSTN || in[2] < 1 || in[2] > 8) {
      r.fail(8, 0x1006); // field not specified
      return;
    }
    Slot s = slots[in[2] - 1];
    synchronized (this) {
      if (s.status > 1 && !s.owner.equals(r.user)) {
        r.fail(8, 0x1517); // the slot is used by another user
        return;
      }
      switch (r.hlr) {
        case 0x30:
          if (s.status > 1) {
            r.fail(8, 0x1516); // initiated before
            return;
          }
          s.status = 2;
          s.owner = r.user;
          s.group = r.group;
          s.started = System.currentTimeMillis();
          s.log.clear();
          message(s, "DGOC001I TRACE COLLECTOR " + s.number + " STARTED FOR " + r.user);
          return;
        case 0x31:
          if (in.length >= 13 && Host.getShort(in, 3) == CRDPWD && dc.checkPassword(r.user, Host.string(in, 5, 8).trim())) {
            s.status = Math.max(s.status, 3);
          } else {
            r.fail(8, 2);
          }
          return;
        case 0x32:
          setup(s, in);
          s.status = 4;
          message(s, "DGOC002I SETUP: " + String.join(" ", s.commands));
          return;
        case 0x33: {
          int len = Host.getInt(in, 5) - 8;
          s.dataSet = Host.string(in, 11, len).trim().toUpperCase(Locale.ROOT);
          s.disposition = in[13 + len];
          File f = dataSetFile(s.dataSet);
          if (s.disposition == 3 && f.exists()) {
            r.fail(8, 0x1526); // the data set exists
            s.dataSet = "";
            return;
          }
          s.status = 5;
          message(s, "DGOC003I DATA SET " + s.dataSet + " ALLOCATED");
          return;
        }
        case 0x34:
          break;
        case 0x35:
          deactivate(s);
          return;
        case 0x36:
          r.write(Host.shortBytes(CRDSTN));
          r.write(new byte[] {(byte) s.number});
          for (String m : s.log) {
            byte[] t = Host.text(m);
            r.write(Host.shortBytes(CRDLEN));
            r.write(Host.intBytes(8 + t.length));
            r.write(Host.shortBytes(CRDMSG));
            r.write(t);
          }
          return;
        case 0x38:
          deactivate(s);
          slots[s.number - 1] = new Slot();
          slots[s.number - 1].number = s.number;
          return;
        case 0x39:
          status(r, s);
          return;
        default: // 0x37 query, 0x3C batch
          return;
      }
    }
    activate(r, s);
  }

  /** the setup's blocks: commands, start condition, stop condition */
  private static void setup(Slot s, byte[] in) {
    s.commands.clear();
    for (int at = 3; at + 2 <= in.length;) {
      int id = Host.getShort(in, at);
      at += 2;
      switch (id) {
        case CRDLEN: {
          int len = Host.getInt(in, at) - 8;
          at += 4 + 2; // CRDSTCM
          s.commands.add(Host.string(in, at, len).trim());
          at += len;
          break;
        }
        case CRDTRIG:
          s.startMode = in[at++];
          break;
        case CRDSTT:
        case CRDSTOI:
        case CRDSTOF:
          at += id == CRDSTT ? 8 : 4;
          break;
        case CRDEFID:
          at += 2;
          break;
        case CRDEEF:
          at += 4;
          break;
        case CRDSTPE:
          s.stopSeconds = Host.getInt(in, at);
          at += 4;
          break;
        case CRDSTPR:
          s.stopRecords = Host.getInt(in, at);
          at += 4;
          break;
        case CRDSTOT:
        case CRDTRGP:
          at += 1;
          break;
        case CRDFFID:
          at += 24;
          break;
        default:
          return;
      }
    }
  }

  /** 0x34: runs the trace commands; the traces that they start are the slot's */
  private void activate(DataCollector.Request r, Slot s) throws SQLException {
    List<String> commands;
    synchronized (this) {
      if (s.status < 5) {
        r.fail(8, 0x1527); // not allocated
        return;
      }
      commands = new ArrayList<String>(s.commands);
    }
    List<Integer> started = new ArrayList<Integer>();
    for (String c : commands) {
      for (String line : dc.commands.run(c.toUpperCase(Locale.ROOT), r.user)) {
        synchronized (this) {
          message(s, line);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("ASSIGNED TRACE NUMBER (\\d+)").matcher(line);
        if (m.find()) {
          started.add(Integer.parseInt(m.group(1)));
        }
      }
    }
    synchronized (this) {
      s.traces = started;
      s.status = 7;
      s.traceStart = System.currentTimeMillis();
      s.traceStop = 0;
      s.written = 0;
      s.bytes = 0;
      try {
        File f = dataSetFile(s.dataSet);
        f.getParentFile().mkdirs();
        if (s.disposition != 1 || !f.exists()) {
          Files.write(f.toPath(), new byte[0]);
        }
      } catch (IOException e) {
        message(s, "DGOC010E DATA SET " + s.dataSet + " CANNOT BE WRITTEN: " + e.getMessage());
      }
      message(s, "DGOC004I TRACE COLLECTOR " + s.number + " ACTIVE, OUTPUT TO " + s.dataSet);
    }
  }

  /** stops the slot's traces; it stays set up */
  private void deactivate(Slot s) {
    if (s.status != 7) {
      return;
    }
    for (int t : s.traces) {
      stop("*", t, null);
      message(s, "DSNW131I STOP TRACE SUCCESSFUL FOR TRACE NUMBER(S) " + String.format("%02d", t));
    }
    s.traces.clear();
    s.status = 3; // logged on, its trace stopped
    s.traceStop = System.currentTimeMillis();
    message(s, "DGOC005I TRACE COLLECTOR " + s.number + " DEACTIVATED, " + s.written + " RECORDS WRITTEN TO " + s.dataSet);
  }

  private static void message(Slot s, String m) {
    s.log.add(m);
    while (s.log.size() > 100) {
      s.log.remove(0);
    }
  }

  /** 0x39: the slot's status */
  private void status(DataCollector.Request r, Slot s) {
    r.write(Host.shortBytes(CRDSTN));
    r.write(new byte[] {(byte) s.number});
    r.write(Host.shortBytes(CRDTRI));
    r.write(new byte[] {(byte) s.startMode});
    r.write(Host.shortBytes(CRDDIS));
    r.write(new byte[] {(byte) s.disposition});
    r.write(Host.shortBytes(CRDSTAT));
    r.write(Host.intBytes(s.status));
    r.write(Host.shortBytes(CRDSTAS));
    r.write(s.started == 0 ? new byte[8] : Host.tod(s.started));
    r.write(Host.shortBytes(CRDSTTR));
    r.write(s.traceStart == 0 ? new byte[8] : Host.tod(s.traceStart));
    r.write(Host.shortBytes(CRDSPTR));
    r.write(s.traceStop == 0 ? new byte[8] : Host.tod(s.traceStop));
    r.write(Host.shortBytes(CRDTRR));
    r.write(Host.intBytes(s.written));
    r.write(Host.shortBytes(CRDTRW));
    r.write(Host.intBytes(s.written));
    r.write(Host.shortBytes(CRDBYW));
    r.write(Host.intBytes(s.bytes));
    r.write(Host.shortBytes(CRDBUO));
    r.write(Host.intBytes(0));
    r.write(Host.shortBytes(CRDRCL));
    r.write(Host.intBytes(0));
    r.write(Host.shortBytes(CRDTRC));
    String dest = "OPX"; // the OP buffer of the slot's traces, as their -START TRACE named it
    for (Trace t : traces) {
      dest = s.traces.contains(t.number) ? t.dest : dest;
    }
    r.write(Host.text(dest, 8));
    byte[] dsn = Host.text(s.dataSet);
    r.write(Host.shortBytes(CRDNAM));
    r.write(Host.shortBytes(dsn.length));
    r.write(dsn);
    byte[] cmds = Host.text(String.join(" ", s.commands));
    r.write(Host.shortBytes(CRDDB2));
    r.write(Host.shortBytes(cmds.length));
    r.write(cmds);
  }

  /** every five seconds (the exception processing's timer): the active slots write their records, stop when due */
  void tick() {
    List<Map<String, Object>> threads = null;
    synchronized (this) {
      for (Slot s : slots) {
        if (s.status != 7) {
          continue;
        }
        long now = System.currentTimeMillis();
        if (s.stopSeconds > 0 && now - s.traceStart >= s.stopSeconds * 1000L
            || s.stopRecords > 0 && s.written >= s.stopRecords) {
          deactivate(s);
          continue;
        }
        try {
          if (threads == null) {
            threads = dc.subsystem.threads();
          }
          StringBuilder out = new StringBuilder();
          int n = 0;
          for (Map<String, Object> t : threads) {
            if (s.stopRecords > 0 && s.written + n >= s.stopRecords) {
              break;
            }
            if (traces.stream().noneMatch(trace -> s.traces.contains(trace.number) && trace.qualifies(t))) {
              continue;
            }
            out.append(String.format("%tF-%<tT.%<tL %s TOKEN=%s AUTHID=%s PLAN=%s SQL=%s%n", now, dc.subsystem.ssid, t.get("QWHSTOKN"),
                t.get("QWHCAID"), t.get("QWHCPLAN"), t.get("QWHSTEXT") == null ? "" : t.get("QWHSTEXT").toString().replaceAll("\\s+", " ")));
            n++;
          }
          byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
          Files.write(dataSetFile(s.dataSet).toPath(), b, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
          s.written += n;
          s.bytes += b.length;
        } catch (SQLException | IOException e) {
          message(s, "DGOC010E DATA SET " + s.dataSet + " CANNOT BE WRITTEN: " + e.getMessage());
        }
      }
    }
  }

  /** the file of a data set */
  static File dataSetFile(String name) {
    String home = System.getProperty("db2.standin.home", "db2standin");
    return new File(new File(home, "zosdc"), name.trim().toUpperCase(Locale.ROOT));
  }

  /** 112 read, 113 delete, 114 describe, 115 write a data set: its name (DSSDSN, 44 characters) first */
  private void dataSet(DataCollector.Request r) {
    if (r.input.length < 46 || Host.getShort(r.input, 0) != DSSDSN) {
      r.fail(8, 0x1006);
      return;
    }
    File f = dataSetFile(Host.string(r.input, 2, 44).trim());
    if (!f.exists() && r.hlr != 115) {
      r.fail(8, 0x1540); // data set not found
      return;
    }
    try {
      List<String> lines = f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
      switch (r.hlr) {
        case 113:
          Files.delete(f.toPath());
          return;
        case 114: { // name, type (1 text), record length, number of records
          int len = 0;
          for (String l : lines) {
            len = Math.max(len, l.length() + 1);
          }
          r.write(Host.shortBytes(DSSDSN));
          r.write(Host.text(f.getName(), 44));
          r.write(Host.shortBytes(0x3201)); // DSSTYP
          r.write(Host.shortBytes(1));
          r.write(Host.shortBytes(0x3206)); // DSSRCL
          r.write(Host.intBytes(len));
          r.write(Host.shortBytes(0x320A)); // DSSNBR32
          r.write(Host.intBytes(lines.size()));
          return;
        }
        case 112: { // from the starting record (DSSSTR) the number of records (DSSNBRTR), at most 16 KB
          int from = Math.max(1, Host.getInt(r.input, 52)), count = Host.getShort(r.input, 58) & 0xffff;
          ByteArrayOutputStream data = new ByteArrayOutputStream();
          int n = 0;
          for (int i = from - 1; i < lines.size() && n < count; i++, n++) {
            byte[] line = Host.text(lines.get(i) + "\n");
            if (data.size() + line.length > 16384) {
              break;
            }
            data.writeBytes(line);
          }
          r.write(Host.shortBytes(DSSDSN));
          r.write(Host.text(f.getName(), 44));
          r.write(Host.shortBytes(0x320A)); // DSSNBR32
          r.write(Host.intBytes(n));
          r.write(Host.shortBytes(0x3203)); // DSSDLEN
          r.write(Host.intBytes(data.size()));
          r.write(Host.shortBytes(0x3208)); // DSSDTA
          r.write(data.toByteArray());
          return;
        }
        default:
          r.fail(8, 0x1001);
      }
    } catch (IOException e) {
      r.fail(8, 0x1000);
    }
  }
}
