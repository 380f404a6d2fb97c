// Part of the stand-in for the z/OS data collector (a host program, see DataCollector): writes records in the host's
// nested format, as the client's IFIParser reads them: the total length (4 bytes, itself included), then the fields,
// each its id and value; a repeating block is its id, the number of repetitions (2 bytes) and each repetition:
// LNGTHID4, its length (4 bytes, from LNGTHID4 on) and its fields, each with an attribute character (blank) after the
// id (not HISTTIME, not a block). A record is a map of field name to value; a block's value is a list of records.
package zosdc;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class Ifi {

  private Ifi() {
  }

  /** the record; wanted: the names of the fields to write (null: all of the record) */
  static byte[] record(Map<String, Object> record, Collection<String> wanted) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes(new byte[4]);
    fields(out, record, wanted, false);
    byte[] ret = out.toByteArray();
    System.arraycopy(Host.intBytes(ret.length), 0, ret, 0, 4);
    return ret;
  }

  @SuppressWarnings("unchecked")
  private static void fields(ByteArrayOutputStream out, Map<String, Object> record, Collection<String> wanted, boolean attribute) {
    for (Map.Entry<String, Object> e : record.entrySet()) {
      Fields.Field f = Fields.BY_NAME.get(e.getKey());
      if (f == null || e.getValue() == null) {
        continue;
      }
      if (f.type == 'R') {
        List<Map<String, Object>> rows = (List<Map<String, Object>>) e.getValue();
        if (wanted != null && !wanted.contains(f.name) && !wantsAny(rows, wanted)) {
          continue;
        }
        out.writeBytes(Host.shortBytes(f.id));
        out.writeBytes(Host.shortBytes(rows.size()));
        for (Map<String, Object> row : rows) {
          ByteArrayOutputStream rep = new ByteArrayOutputStream();
          fields(rep, row, wanted != null && wanted.contains(f.name) ? null : wanted, true);
          out.writeBytes(Host.shortBytes(Fields.BY_NAME.get("LNGTHID4").id));
          out.writeBytes(Host.intBytes(rep.size() + 6));
          out.writeBytes(rep.toByteArray());
        }
        continue;
      }
      if (wanted != null && !wanted.contains(f.name)) {
        continue;
      }
      out.writeBytes(Host.shortBytes(f.id));
      if (attribute && !f.name.equals("HISTTIME")) {
        out.write(0x40);
      }
      out.writeBytes(value(f, e.getValue()));
    }
  }

  @SuppressWarnings("unchecked")
  private static boolean wantsAny(List<Map<String, Object>> rows, Collection<String> wanted) {
    for (Map<String, Object> row : rows) {
      for (Map.Entry<String, Object> e : row.entrySet()) {
        if (wanted.contains(e.getKey()) || e.getValue() instanceof List && wantsAny((List<Map<String, Object>>) e.getValue(), wanted)) {
          return true;
        }
      }
    }
    return false;
  }

  /** a value in the field's host form */
  static byte[] value(Fields.Field f, Object v) {
    switch (f.type) {
      case 'S':
        return Host.shortBytes(((Number) v).intValue());
      case 'I':
        return Host.intBytes(((Number) v).intValue());
      case 'L':
        return Host.longBytes(((Number) v).longValue());
      case 'C':
        return Host.text(v.toString(), f.len);
      case 'V': {
        byte[] t = Host.text(v.toString());
        if (t.length > f.len) {
          t = java.util.Arrays.copyOf(t, f.len);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(Host.shortBytes(t.length));
        out.writeBytes(t);
        return out.toByteArray();
      }
      case 'T':
      case 'D':
        return v instanceof byte[] ? (byte[]) v : Host.tod(((Number) v).longValue());
      default: { // 'B'
        byte[] ret = new byte[f.len];
        if (v instanceof byte[]) {
          System.arraycopy((byte[]) v, 0, ret, 0, Math.min(f.len, ((byte[]) v).length));
        } else {
          long n = ((Number) v).longValue();
          for (int i = f.len - 1; i >= 0; i--, n >>= 8) {
            ret[i] = (byte) n;
          }
        }
        return ret;
      }
    }
  }
}
