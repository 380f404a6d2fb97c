// Part of the stand-in for the z/OS data collector (a host program, see DataCollector): snapshot stores (64 create,
// 65 reset interval, 66 release, 67 list, 68-74 receive) and the history (13: its table of contents). A store keeps
// the fields and qualifiers it was created with; a receive answers the subsystem's record now (Subsystem), or the one
// of the history at the requested time, with the store's fields (or the request's own REQE block), the repetitions of
// a block limited to those matching the store's qualifiers, sorted and cut as a SORT block asks. The history is a
// record of the subsystem taken each minute, the last hour kept.
package zosdc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Snapshots {

  private static final int ESTA = 12353, SSA_USER = 12352;
  static final long HISTORY_INTERVAL = 60000L;
  private static final int HISTORY_KEPT = 60;

  static final class Store {
    int id;
    String owner;
    String userData;
    List<String> fields = new ArrayList<String>();
    Map<String, Object> qualifiers = new LinkedHashMap<String, Object>();
  }

  private final DataCollector dc;
  private final Map<Integer, Store> stores = new LinkedHashMap<Integer, Store>();
  private int next = 0;
  /** the history: times (ms) to the subsystem's records */
  private final java.util.TreeMap<Long, Map<String, Object>> history = new java.util.TreeMap<Long, Map<String, Object>>();
  private long lastHistory;

  Snapshots(DataCollector dc) {
    this.dc = dc;
  }

  /** the blocks of an input area by eye catcher (each: 1, its length, 2, the eye catcher, its content) */
  static Map<String, byte[]> blocks(byte[] in, int from) {
    Map<String, byte[]> ret = new LinkedHashMap<String, byte[]>();
    for (int at = from; at + 10 <= in.length;) {
      int len = Host.getShort(in, at + 2) & 0xffff;
      if (len < 10 || at + len > in.length) {
        break;
      }
      String eye = Host.string(in, at + 6, 4).trim();
      ret.put(eye, java.util.Arrays.copyOfRange(in, at + 10, at + len));
      at += len;
    }
    return ret;
  }

  /** the field names of a REQE block's ids */
  private static List<String> reqe(byte[] b) {
    List<String> ret = new ArrayList<String>();
    for (int at = 0; at + 2 <= b.length; at += 2) {
      Fields.Field f = Fields.BY_ID.get(Host.getShort(b, at) & 0xffff);
      if (f != null) {
        ret.add(f.name);
      }
    }
    return ret;
  }

  /** the qualifiers of a QUAL block: each a field's id and value */
  private static Map<String, Object> qual(byte[] b) {
    Map<String, Object> ret = new LinkedHashMap<String, Object>();
    for (int at = 0; at + 2 <= b.length;) {
      Fields.Field f = Fields.BY_ID.get(Host.getShort(b, at) & 0xffff);
      at += 2;
      if (f == null) {
        break;
      }
      switch (f.type) {
        case 'V': {
          int len = Host.getShort(b, at);
          ret.put(f.name, Host.string(b, at + 2, len).trim());
          at += 2 + len;
          break;
        }
        case 'C':
          ret.put(f.name, Host.string(b, at, f.len).trim());
          at += f.len;
          break;
        case 'S':
          ret.put(f.name, Host.getShort(b, at) & 0xffff);
          at += 2;
          break;
        case 'I':
          ret.put(f.name, Host.getInt(b, at));
          at += 4;
          break;
        case 'L':
          ret.put(f.name, Host.getLong(b, at));
          at += 8;
          break;
        default:
          ret.put(f.name, java.util.Arrays.copyOfRange(b, at, at + f.len));
          at += f.len;
      }
    }
    return ret;
  }

  void handle(DataCollector.Request r) throws SQLException {
    synchronized (this) {
      switch (r.hlr) {
        case 64: {
          Map<String, byte[]> b = blocks(r.input, 0);
          Store s = new Store();
          s.id = ++next;
          s.owner = r.user;
          byte[] ssa = b.get("SSA");
          s.userData = ssa == null ? "" : Host.string(ssa, 2, ssa.length - 2).trim();
          if (b.containsKey("REQE")) {
            s.fields = reqe(b.get("REQE"));
          }
          if (b.containsKey("QUAL")) {
            s.qualifiers = qual(b.get("QUAL"));
          }
          stores.put(s.id, s);
          r.write(Host.shortBytes(ESTA));
          r.write(Host.intBytes(s.id));
          return;
        }
        case 65:
          if (!stores.containsKey(storeId(r))) {
            r.fail(8, 0x155a);
          }
          return;
        case 66: {
          int id = storeId(r);
          if (id == 0) {
            stores.values().removeIf(s -> s.owner.equals(r.user));
          } else if (stores.remove(id) == null) {
            r.fail(8, 0x155a);
          }
          return;
        }
        case 67:
          for (Store s : stores.values()) {
            if (s.owner.equals(r.user)) {
              r.write(Host.shortBytes(ESTA));
              r.write(Host.intBytes(s.id));
              r.write(Host.shortBytes(SSA_USER));
              r.write(Host.text(s.userData, 32));
              r.write(new byte[20]);
            }
          }
          return;
        default:
      }
    }
    receive(r);
  }

  private static int storeId(DataCollector.Request r) {
    byte[] ssa = blocks(r.input, 0).get("SSA");
    return ssa == null || ssa.length < 6 ? -1 : Host.getInt(ssa, 2);
  }

  /** 68-74: the store's record, now or at the history's time */
  private void receive(DataCollector.Request r) throws SQLException {
    Store s;
    synchronized (this) {
      s = stores.get(storeId(r));
    }
    if (s == null) {
      r.fail(8, 0x155a); // the store is not known (anymore)
      return;
    }
    Map<String, byte[]> b = blocks(r.input, 0);
    Map<String, Object> record;
    if (b.containsKey("HIST")) {
      long at = Host.millis(b.get("HIST"), 2);
      synchronized (history) {
        Map.Entry<Long, Map<String, Object>> e = history.floorEntry(at);
        record = e == null ? null : e.getValue();
      }
      if (record == null) {
        r.fail(4, 0x16); // no data at that time
        return;
      }
    } else {
      record = dc.subsystem.subsystem();
    }
    List<String> wanted = b.containsKey("REQE") ? reqe(b.get("REQE")) : s.fields;
    record = qualified(record, s.qualifiers);
    if (b.containsKey("SORT")) {
      record = sorted(record, b.get("SORT"));
    }
    Collection<String> fields = wanted.isEmpty() ? null : new ArrayList<String>(wanted);
    if (fields != null) {
      fields.add("SSTORED");
      fields.add("SSLATEST");
    }
    r.write(Ifi.record(record, fields));
  }

  /**
   * the record with the repetitions of its blocks limited to those that match the qualifiers (a binary one by the
   * bytes of the value in its host form). The locked resources' qualifiers (TLR*) leave out the locks of a thread of
   * their class (Subsystem.windows); a request that names no thread (by its ACE token or LUW ID) gets only the threads
   * that locks are left to.
   */
  @SuppressWarnings("unchecked")
  private static Map<String, Object> qualified(Map<String, Object> record, Map<String, Object> qualifiers) {
    if (qualifiers.isEmpty()) {
      return record;
    }
    boolean locks = qualifiers.keySet().stream().anyMatch(q -> q.startsWith("TLR"));
    boolean thread = qualifiers.containsKey("QUALACE") || qualifiers.containsKey("WQALLUWI");
    Map<String, Object> ret = new LinkedHashMap<String, Object>(record);
    for (Map.Entry<String, Object> e : record.entrySet()) {
      if (e.getValue() instanceof List) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : (List<Map<String, Object>>) e.getValue()) {
          boolean match = true;
          for (Map.Entry<String, Object> q : qualifiers.entrySet()) {
            Object v = row.get(q.getKey());
            Fields.Field f = Fields.BY_NAME.get(q.getKey());
            if (f.block != null && f.block.equals(e.getKey()) && !q.getKey().startsWith("TLR")
                && (v == null || (q.getValue() instanceof byte[] ? !java.util.Arrays.equals(Ifi.value(f, v), (byte[]) q.getValue())
                : !String.valueOf(v).trim().equalsIgnoreCase(String.valueOf(q.getValue()).trim())))) {
              match = false;
            }
          }
          if (match && locks && e.getKey().equals("REPTHRD")) {
            row = new LinkedHashMap<String, Object>(row);
            row.put("REPTHLCK", ((List<Map<String, Object>>) row.get("REPTHLCK")).stream()
                .filter(lock -> !qualifiers.containsKey(lock.get("TLR"))).toList());
            match = thread || !((List<?>) row.get("REPTHLCK")).isEmpty();
          }
          if (match) {
            rows.add(row);
          }
        }
        ret.put(e.getKey(), rows);
      }
    }
    return ret;
  }

  /** the record with the repetitions of its blocks sorted by the SORT block's fields, cut to its TOP count */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Map<String, Object> sorted(Map<String, Object> record, byte[] sort) {
    Comparator<Map<String, Object>> order = null;
    int at = 0;
    for (; at + 4 <= sort.length; at += 4) {
      if (Host.getShort(sort, at) == 1 && at + 10 <= sort.length && Host.string(sort, at + 6, 4).trim().equals("TOP")) {
        break;
      }
      Fields.Field f = Fields.BY_ID.get(Host.getShort(sort, at) & 0xffff);
      boolean descending = Host.string(sort, at + 2, 2).equals("DE");
      if (f != null) {
        Comparator<Map<String, Object>> c = Comparator.comparing(row -> (Comparable) row.get(f.name),
            Comparator.nullsFirst(Comparator.naturalOrder()));
        c = descending ? c.reversed() : c;
        order = order == null ? c : order.thenComparing(c);
      }
    }
    int top = at + 14 <= sort.length ? Host.getInt(sort, at + 10) : 0;
    Map<String, Object> ret = new LinkedHashMap<String, Object>(record);
    for (Map.Entry<String, Object> e : record.entrySet()) {
      if (e.getValue() instanceof List) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>((List<Map<String, Object>>) e.getValue());
        if (order != null) {
          rows.sort(order);
        }
        ret.put(e.getKey(), top > 0 && rows.size() > top ? rows.subList(0, top) : rows);
      }
    }
    return ret;
  }

  /** takes the subsystem's record into the history once a minute (called by the exception processing's timer) */
  void keepHistory() {
    long now = System.currentTimeMillis();
    if (now - lastHistory < HISTORY_INTERVAL) {
      return;
    }
    lastHistory = now;
    try {
      Map<String, Object> record = dc.subsystem.subsystem();
      synchronized (history) {
        history.put(now, record);
        while (history.size() > HISTORY_KEPT) {
          history.pollFirstEntry();
        }
      }
    } catch (SQLException e) {
      // DB2 not available: no history this minute
    }
  }

  /** 13: the times of the history between HISTFROM and HISTTO, each in a repetition of REPHISNP */
  void historyToc(DataCollector.Request r) {
    long from = Host.millis(r.input, 2), to = Host.getLong(r.input, 12) == -1L ? Long.MAX_VALUE : Host.millis(r.input, 12);
    if (Host.getLong(r.input, 2) == 0) {
      from = Long.MIN_VALUE;
    }
    List<Long> times;
    synchronized (history) {
      times = new ArrayList<Long>(history.subMap(from, true, to, true).keySet());
    }
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    out.writeBytes(new byte[4]);
    if (!times.isEmpty()) {
      out.writeBytes(Host.shortBytes(Fields.BY_NAME.get("REPHISNP").id));
      out.writeBytes(Host.shortBytes(times.size()));
      for (long t : times) {
        out.writeBytes(Host.shortBytes(Fields.BY_NAME.get("LNGTHID4").id));
        out.writeBytes(Host.intBytes(17));
        out.writeBytes(Host.shortBytes(Fields.BY_NAME.get("HISTTIME").id));
        out.write(0x40);
        out.writeBytes(Host.tod(t));
      }
    }
    byte[] ret = out.toByteArray();
    System.arraycopy(Host.intBytes(ret.length), 0, ret, 0, 4);
    r.write(ret);
  }
}
