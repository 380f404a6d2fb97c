// Part of the stand-in for the z/OS data collector (a host program, see DataCollector): the host's data forms: EBCDIC
// text (code page 037), big-endian numbers, TOD clock stamps (micro seconds since 1900 shifted by 12 bits).
package zosdc;

import java.nio.charset.Charset;
import java.util.Arrays;

final class Host {

  static final Charset EBCDIC = Charset.forName("IBM037");

  private static final long MICROS_1900_TO_1970 = 2208988800000000L;

  private Host() {
  }

  /** text in EBCDIC, blank padded or cut to len */
  static byte[] text(String s, int len) {
    byte[] t = (s == null ? "" : s).getBytes(EBCDIC);
    byte[] ret = new byte[len];
    Arrays.fill(ret, (byte) 0x40);
    System.arraycopy(t, 0, ret, 0, Math.min(len, t.length));
    return ret;
  }

  static byte[] text(String s) {
    return (s == null ? "" : s).getBytes(EBCDIC);
  }

  static String string(byte[] b, int off, int len) {
    return new String(b, off, len, EBCDIC);
  }

  static byte[] shortBytes(int v) {
    return new byte[] {(byte) (v >> 8), (byte) v};
  }

  static byte[] intBytes(int v) {
    return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
  }

  static byte[] longBytes(long v) {
    byte[] ret = new byte[8];
    for (int i = 7; i >= 0; i--, v >>= 8) {
      ret[i] = (byte) v;
    }
    return ret;
  }

  static int getShort(byte[] b, int off) {
    return (short) (((b[off] & 0xff) << 8) | (b[off + 1] & 0xff));
  }

  static int getInt(byte[] b, int off) {
    return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
  }

  static long getLong(byte[] b, int off) {
    return ((long) getInt(b, off) << 32) | (getInt(b, off + 4) & 0xffffffffL);
  }

  /** a TOD clock stamp of a time in milli seconds since 1970 */
  static byte[] tod(long millis) {
    return longBytes((millis * 1000 + MICROS_1900_TO_1970) << 12);
  }

  /** milli seconds since 1970 of a TOD clock stamp */
  static long millis(byte[] b, int off) {
    return ((getLong(b, off) >>> 12) - MICROS_1900_TO_1970) / 1000;
  }
}
