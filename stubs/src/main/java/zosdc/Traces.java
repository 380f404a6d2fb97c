// Part of the stand-in for the z/OS data collector (a host program, see DataCollector): DB2 traces (started and
// stopped by DB2 commands) and trace collection (requests 0x30-0x3C, 55) with its data sets (112-115).
package zosdc;

import java.util.ArrayList;
import java.util.List;

final class Traces {

  static final class Trace {
    int number;
    String type;
    String classes;
    String dest;
    String ifcids;
    boolean qualified;
    String owner;
  }

  private final DataCollector dc;
  private final List<Trace> traces = new ArrayList<Trace>();

  Traces(DataCollector dc) {
    this.dc = dc;
  }

  synchronized List<Trace> traces() {
    return new ArrayList<Trace>(traces);
  }

  synchronized Trace start(String type, String classes, String dest, String ifcids, boolean qualified, String owner) {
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
    t.qualified = qualified;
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

  /** the trace collectors of a user: pending, running, total */
  synchronized int[] collectors(String user) {
    return new int[3];
  }

  /** 55: the trace collectors' state (none) */
  void query(DataCollector.Request r) {
  }

  void handle(DataCollector.Request r) {
    r.fail(8, 0x1001);
  }
}
