// Part of the stand-in for the z/OS data collector (a host program, see DataCollector): DB2 commands (request 3; the
// command text at offset 200 of the input area), each answered from the subsystem's state: -DISPLAY THREAD (the
// applications connected to the database), -DISPLAY DDF (its location), -DISPLAY GROUP (no data sharing group),
// -DISPLAY TRACE / -START TRACE / -STOP TRACE (the traces that Traces keeps), -CANCEL THREAD(token) (forces the
// application off the database; canceled once it is gone). The output area: 4 bytes, then each message line as its
// length (text + 5), two bytes, the text and one byte; a length of 0 ends it.
package zosdc;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers DB2 operator commands for the collector's command request by matching the
 * blank-collapsed, upper-cased text against a few patterns and building DSN message lines from the
 * subsystem's threads and the trace list; execute then frames those lines into the request's
 * output area. Where the stub has no data, it writes fixed values in DB2's message layout.
 */
final class Commands {

  private final DataCollector dc;

  Commands(DataCollector dc) {
    this.dc = dc;
  }

  void execute(DataCollector.Request r) throws SQLException {
    String command = r.input.length > 200 ? Host.string(r.input, 200, r.input.length - 200).trim() : "";
    List<String> lines = run(command.toUpperCase(Locale.ROOT), r.user);
    r.write(new byte[4]);
    for (String line : lines) {
      byte[] t = Host.text(line);
      r.write(Host.shortBytes(t.length + 5));
      r.write(new byte[2]);
      r.write(t);
      r.write(new byte[1]);
    }
    r.write(new byte[2]);
  }

  /** the command's message lines */
  List<String> run(String command, String user) throws SQLException {
    String ssid = "-" + dc.subsystem.ssid;
    String verb = command.replaceAll("\\s+", " ").trim();
    List<String> out = new ArrayList<String>();
    Matcher m;
    if (verb.matches("-DIS(PLAY)? THREAD.*")) {
      out.add("DSNV401I " + ssid + " DISPLAY THREAD REPORT FOLLOWS -");
      out.add("DSNV402I " + ssid + " ACTIVE THREADS -");
      out.add("NAME     ST A   REQ ID           AUTHID   PLAN     ASID TOKEN");
      List<Map<String, Object>> threads = dc.subsystem.threads();
      for (Map<String, Object> t : threads) {
        // REQ is always 0 and ASID always 0000 here, whereas DB2 reports each thread's request
        // count and address space.
        out.add(String.format("%-8s %-2s %s %5d %-12s %-8s %-8s %4s %5d", t.get("QWHCCN"), "T",
            "UOWEXEC".equals(t.get("QWHSSTAT")) ? "*" : " ", 0, cut(t.get("QWHCCV"), 12), cut(t.get("QWHCAID"), 8),
            cut(t.get("QWHCPLAN"), 8), "0000", t.get("QWHSTOKN")));
        out.add(" V437-WORKSTATION=" + t.get("QWHCEUWN") + ", USERID=" + t.get("QWHCAID"));
        out.add("      APPLICATION NAME=" + t.get("QWHCPLAN"));
        out.add(" V442-CRTKN=" + t.get("QWHSLUWN"));
        if (t.get("QWHSTEXT") != null) {
          out.add(" V445-SQL=" + t.get("QWHSTEXT").toString().replaceAll("\\s+", " "));
        }
      }
      out.add("DISPLAY ACTIVE REPORT COMPLETE");
      out.add("DSN9022I " + ssid + " DSNVDT '-DISPLAY THREAD' NORMAL COMPLETION");
    } else if (verb.matches("-DIS(PLAY)? DDF.*")) {
      out.add("DSNL080I " + ssid + " DSNLTDDF DISPLAY DDF REPORT FOLLOWS:");
      out.add("DSNL081I STATUS=STARTD");
      out.add("DSNL082I LOCATION           LUNAME            GENERICLU");
      out.add("DSNL083I " + String.format("%-18s %-17s %s", dc.subsystem.database, "-NONE", "-NONE"));
      out.add("DSNL084I TCPPORT=" + dc.port() + " SECPORT=0 RESPORT=0 IPNAME=-NONE");
      out.add("DSNL099I DSNLTDDF DISPLAY DDF REPORT COMPLETE");
    } else if (verb.matches("-DIS(PLAY)? GROUP.*")) {
      out.add("DSN7100I " + ssid + " DSN7GCMD");
      out.add("*** BEGIN DISPLAY OF GROUP(........) GROUP LEVEL(...) MODE(N)");
      out.add("DB2          DB2 SYSTEM    IRLM");
      out.add("MEMBER   ID  SUBSYS CMDPREF   STATUS   LVL NAME     SUBSYS IRLMPROC");
      out.add("-------- --- ----   --------  -------- --- -------- ----   --------");
      out.add(String.format("%-8s %3d %-4s   %-8s  %-8s %d%d%d %-8s %-4s   %-8s", "........", 0, dc.subsystem.ssid, ssid,
          "ACTIVE", Subsystem.VERSION, Subsystem.RELEASE, Subsystem.MODIFICATION, "LOCAL", "IRLM", "IRLMPROC"));
      out.add("--------------------------------------------------------------------");
      out.add("*** END DISPLAY OF GROUP(........)");
      out.add("DSN9022I " + ssid + " DSN7GCMD 'DISPLAY GROUP ' NORMAL COMPLETION");
    } else if (verb.matches("-DIS(PLAY)? TRACE.*")) {
      out.add("DSNW127I " + ssid + " CURRENT TRACE ACTIVITY IS -");
      out.add("TNO TYPE   CLASS        DEST QUAL IFCID");
      List<Traces.Trace> traces = dc.traces.traces();
      for (Traces.Trace t : traces) {
        out.add(String.format("%02d  %-6s %-12s %-4s %-4s %s", t.number, t.type, t.classes, t.dest,
            t.authids.isEmpty() && t.plans.isEmpty() ? "NO" : "YES", t.ifcids));
      }
      out.add("*********END OF DISPLAY TRACE SUMMARY DATA*********");
      out.add("DSN9022I " + ssid + " DSNWVCM1 '-DISPLAY TRACE' NORMAL COMPLETION");
    } else if ((m = Pattern.compile("-STA(RT)? TRACE ?\\((\\w+)\\)(.*)").matcher(verb)).matches()) {
      Traces.Trace t = dc.traces.start(m.group(2), option(m.group(3), "CLASS", "1"), option(m.group(3), "DEST", "SMF"),
          option(m.group(3), "IFCID", ""), values(option(m.group(3), "AUTHID", "")), values(option(m.group(3), "PLAN", "")), user);
      out.add("DSNW130I " + ssid + " " + t.type + " TRACE STARTED, ASSIGNED TRACE NUMBER " + String.format("%02d", t.number));
      out.add("DSN9022I " + ssid + " DSNWVCM1 '-START TRACE' NORMAL COMPLETION");
    } else if ((m = Pattern.compile("-STO(P)? TRACE ?\\((\\w+|\\*)\\)(.*)").matcher(verb)).matches()) {
      String tno = option(m.group(3), "TNO", null);
      int stopped = dc.traces.stop(m.group(2), tno == null ? -1 : Integer.parseInt(tno.trim()), option(m.group(3), "CLASS", null));
      if (stopped == 0) {
        out.add("DSNW137I " + ssid + " SPECIFIED TRACE NOT ACTIVE");
        out.add("DSN9023I " + ssid + " DSNWVCM1 '-STOP TRACE' ABNORMAL COMPLETION");
      } else {
        out.add("DSNW131I " + ssid + " STOP TRACE SUCCESSFUL FOR TRACE NUMBER(S) " + stopped);
        out.add("DSN9022I " + ssid + " DSNWVCM1 '-STOP TRACE' NORMAL COMPLETION");
      }
    } else if ((m = Pattern.compile("-CAN(CEL)? (DDF )?THREAD ?\\((\\d+)\\).*").matcher(verb)).matches()) {
      boolean known = false;
      for (Map<String, Object> t : dc.subsystem.threads()) {
        known |= String.valueOf(t.get("QWHSTOKN")).equals(m.group(3));
      }
      if (!known) {
        out.add("DSNV426I " + ssid + " DSNVCT THREAD " + m.group(3) + " NOT FOUND");
      } else {
        // Cancelling works by forcing the application off the backing database through ADMIN_CMD
        // and then polling for its token to vanish, rather than DB2 terminating its own thread.
        try (CallableStatement c = dc.subsystem.connection().prepareCall("CALL SYSPROC.ADMIN_CMD(?)")) {
          c.setString(1, "FORCE APPLICATION (" + m.group(3) + ")");
          c.execute();
        }
        if (!ended(m.group(3))) {
          out.add("DSN9023I " + ssid + " DSNVCT '-CANCEL THREAD' ABNORMAL COMPLETION");
          return out;
        }
        out.add("DSNV426I " + ssid + " DSNVCT THREAD " + m.group(3) + " HAS BEEN CANCELED");
      }
      out.add("DSN9022I " + ssid + " DSNVCT '-CANCEL THREAD' NORMAL COMPLETION");
    } else {
      out.add("DSN9010I " + ssid + " " + command + " COMMAND IS NOT KNOWN");
    }
    return out;
  }

  /** whether the thread of the token has ended, waiting a few seconds for it as its process ends it */
  private boolean ended(String token) throws SQLException {
    for (int i = 0; i < 10; i++) {
      if (dc.subsystem.threads().stream().noneMatch(t -> String.valueOf(t.get("QWHSTOKN")).equals(token))) {
        return true;
      }
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        break;
      }
    }
    return false;
  }

  private static String cut(Object o, int len) {
    String s = o == null ? "" : o.toString();
    return s.length() > len ? s.substring(0, len) : s;
  }

  /** the values of an option's list, (a, b, ...); * is any value */
  private static List<String> values(String list) {
    List<String> ret = new ArrayList<String>();
    for (String v : list.split(",")) {
      if (!v.trim().isEmpty() && !v.trim().equals("*")) {
        ret.add(v.trim());
      }
    }
    return ret;
  }

  /** the value of a command's keyword option, KEY(value), or the default */
  static String option(String options, String key, String dflt) {
    Matcher m = Pattern.compile("\\b" + key + " ?\\(([^)]*)\\)").matcher(options);
    return m.find() ? m.group(1).trim() : dflt;
  }
}
