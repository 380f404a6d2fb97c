package com.ibm.db2pm.hostconnection.backend.commonhost;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Translates between host (EBCDIC) bytes and workstation bytes through two 256 byte maps, and
 * converts numbers to and from the host's big-endian and packed decimal forms.
 * The default maps are those of host code page 037 and workstation code page ISO-8859-1.
 */
public class ConversionTable
{
  private byte[] m_toHost = new byte[256];
  private byte[] m_toWS = new byte[256];

  public ConversionTable()
  {
    byte[] all = new byte[256];
    for (int i = 0; i < 256; i++)
      all[i] = (byte) i;
    String ws = new String(all, Charset.forName("IBM037"));
    for (int i = 0; i < 256; i++)
    {
      m_toWS[i] = (byte) ws.charAt(i);
      m_toHost[ws.charAt(i) & 0xff] = (byte) i;
    }
  }

  /**
   * @param toHostMaps workstation byte to host byte, 256 entries
   * @param toWSMaps host byte to workstation byte, 256 entries
   */
  public ConversionTable(byte[] toHostMaps, byte[] toWSMaps)
  {
    m_toHost = toHostMaps;
    m_toWS = toWSMaps;
  }

  public void convertFromHost(byte[] hostArray, int offset, int length)
  {
    for (int i = offset; i < offset + length; i++)
      hostArray[i] = m_toWS[hostArray[i] & 0xff];
  }

  public void convertFromHost(byte[] hostString)
  {
    convertFromHost(hostString, 0, hostString.length);
  }

  public void convertToHost(byte[] WSArray, int offset, int length)
  {
    for (int i = offset; i < offset + length; i++)
      WSArray[i] = m_toHost[WSArray[i] & 0xff];
  }

  public void convertToHost(byte[] WSString)
  {
    convertToHost(WSString, 0, WSString.length);
  }

  /** host bytes to a string; the passed array stays unchanged */
  public String translate(byte[] asciiBytes)
  {
    byte[] ws = asciiBytes.clone();
    convertFromHost(ws);
    return new String(ws, StandardCharsets.ISO_8859_1);
  }

  /** a string to host bytes */
  public byte[] translate(String asciiString)
  {
    byte[] host = asciiString.getBytes(StandardCharsets.ISO_8859_1);
    convertToHost(host);
    return host;
  }

  public static byte[] shortAsBigendianArray(int value)
  {
    return new byte[] { (byte) (value >> 8), (byte) value };
  }

  public static byte[] intAsBigendianArray(int value)
  {
    return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
  }

  public static byte[] longAsBigendianArray(long value)
  {
    byte[] ret = new byte[8];
    for (int i = 7; i >= 0; i--, value >>= 8)
      ret[i] = (byte) value;
    return ret;
  }

  public static short bigendianArrayAsShort(byte[] array, int offset)
  {
    return (short) (((array[offset] & 0xff) << 8) | (array[offset + 1] & 0xff));
  }

  public static int bigendianArrayAsInt(byte[] array, int offset)
  {
    return (bigendianArrayAsShort(array, offset) << 16) | (bigendianArrayAsShort(array, offset + 2) & 0xffff);
  }

  public static long bigendianArrayAsLong(byte[] array, int offset)
  {
    return ((long) bigendianArrayAsInt(array, offset) << 32) | (bigendianArrayAsInt(array, offset + 4) & 0xffffffffL);
  }

  /**
   * Packed decimal (two digits a byte, the sign in the last half byte, C or F plus, B or D minus).
   * @param digits number of digits of the field
   * @param scale number of digits after the decimal point
   */
  public static double bcdAsDouble(byte[] array, int offset, int digits, int scale)
  {
    long value = 0;
    int bytes = digits / 2 + 1;
    for (int i = 0; i < bytes * 2 - 1; i++)
      value = value * 10 + ((array[offset + i / 2] >> (i % 2 == 0 ? 4 : 0)) & 0x0f);
    int sign = array[offset + bytes - 1] & 0x0f;
    return (sign == 0x0b || sign == 0x0d ? -value : value) / Math.pow(10, scale);
  }
}
