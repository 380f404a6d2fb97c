/*
 * Wraps a source InputStream to read host data: raw bytes, numbers decoded by ConversionTable's
 * static array helpers, and text translated through a ConversionTable. Reaching the end of the
 * source throws EOFException instead of returning -1. read() and skip() advance m_position, and
 * nothing in the class ever decreases it, reset() included. close() drops the source reference.
 * After that, most methods throw IOException, while mark(int) does nothing and markSupported()
 * reports false.
 */
package com.ibm.db2pm.hostconnection.backend.commonhost;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class HostInputStream extends InputStream
{
  private static final String COPYRIGHT = "(C) Copyright Example Software Co. 1985, 2006";

//Member variables
  private ConversionTable m_conversionTable = null;
  private InputStream m_source = null;
  private int m_position = 0;

//  Constructor
  public HostInputStream( ConversionTable t, InputStream is )
  {
    super();

    if ( is==null )
      throw new IllegalArgumentException("The passed input stream buffer can't be null") ;

    // A null table is replaced by a default ConversionTable, so the translating readers never see
    // a null table.
    if ( t==null )
      t = new ConversionTable();

    m_conversionTable = t;
    m_source = is;
  }

//  Methods
// --------------------------------------------------------------------------------------------

  public int available() throws IOException
  {
    if ( m_source==null )
      throw new IOException("The stream has been closed before");
    else
      return m_source.available();
  }
 // --------------------------------------------------------------------------------------------

  public int getCurrentPosition()
  {
    return m_position;
  }
 // --------------------------------------------------------------------------------------------

  public synchronized void mark() throws IOException
  {
    if ( m_source==null )
      throw new IOException("The stream has been closed before");
    else
      m_source.mark(available());
  }
 // --------------------------------------------------------------------------------------------

  public synchronized void mark(int maxReadLimit)
  {
    if ( m_source!=null )
      m_source.mark(maxReadLimit);
  }
 // --------------------------------------------------------------------------------------------

  public boolean markSupported()
  {
    boolean ret = false;

    if ( m_source!=null )
      ret = m_source.markSupported();

    return ret;
  }
 // --------------------------------------------------------------------------------------------

  public int read() throws IOException
  {
    int ret = 0;

    if ( m_source==null )
      throw new IOException("The stream has been closed before");
    else
    {
      ret = m_source.read();

      // End of data throws EOFException instead of returning -1, so callers of this method never
      // see a negative result.
      if ( ret<0 )
        throw new EOFException("End of data exceeded");

      m_position += 1;
    }

    return ret;
  }
 // --------------------------------------------------------------------------------------------

  public int read(byte[] buffer) throws IOException
  {
    return read(buffer, 0, buffer.length);
  }
 // --------------------------------------------------------------------------------------------

  public int read(byte[] buffer, int offset, int length) throws IOException
  {
    int ret = 0;

    if ( m_source==null )
      throw new IOException("The stream has been closed before");

    // A null buffer or a non-positive length returns 0 without touching the source and without an
    // exception.
    if ( buffer != null && length > 0 )
    {
      ret = m_source.read(buffer, offset, length);

      if ( ret<0 )
        throw new EOFException("The end of the source stream is reached");

      // The position grows by the bytes actually delivered, which can be fewer than length.
      m_position += ret;
    }

    return ret;
  }
 // --------------------------------------------------------------------------------------------

  public char readChar() throws IOException
  {
    byte[] data = new byte[1];
    String ret = null;

    if ( m_source==null )
      throw new IOException("The stream has been closed before");

    read(data);

    // One byte is read and translated, and only the first character of the translation is
    // returned.
    ret = m_conversionTable.translate(data);
    return ret.charAt(0);
  }
 // --------------------------------------------------------------------------------------------

  public long readLong() throws IOException
  {
    byte[] data = new byte[8];
    long ret = 0;

    if ( m_source==null )
      throw new IOException("The stream has been closed before");

    // All 8 bytes are read, over several read() calls if the source delivers them in parts.
    // EOFException is thrown only if the source ends first.
    if ( readNBytes(data, 0, data.length)!=data.length )
      throw new EOFException("End of data exceeded");

     ret = ConversionTable.bigendianArrayAsLong(data, 0);

    return ret;
  }
 // --------------------------------------------------------------------------------------------

  public int readInt() throws IOException
  {
    byte[] data = new byte[4];
    int ret = 0;

    if ( m_source==null )
      throw new IOException("The stream has been closed before");

    if ( readNBytes(data, 0, data.length)!=data.length )
      throw new EOFException("End of data exceeded");

    ret = ConversionTable.bigendianArrayAsInt(data, 0);

    return ret;
  }
 // --------------------------------------------------------------------------------------------

  public short readShort() throws IOException
  {
    byte[] data = new byte[2];
    short ret = 0;

    if ( m_source==null )
    {
      throw new IOException("The stream has been closed before");
    }

    if ( readNBytes(data, 0, data.length)!=data.length )
    {
      throw new EOFException("End of source data exceeded");
    }

    ret = ConversionTable.bigendianArrayAsShort(data, 0);

    return ret;
  }
 // --------------------------------------------------------------------------------------------

  public String readString(int len) throws IOException
  {
    byte[] data = (byte[])null;

    if ( m_source==null )
    {
      throw new IOException("The stream has been closed before");
    }

    // A len of 0 yields an empty array; readNBytes() then returns 0, so the check passes.
    data = new byte[len];

    if ( readNBytes(data, 0, data.length)!=data.length )
    {
      throw new EOFException("End of source data exceeded");
    }

    return m_conversionTable.translate(data);
  }
 // --------------------------------------------------------------------------------------------

    /**
     * Convert readed bytes of data in the given ccsid and return the String.
     * @param len length of data to convert
     * @param ccsid of byte array to convert
     * @return converted String.
     * @throws IOException
     */
    public String readString(int len,int ccsid) throws IOException
    {
        byte[] data = (byte[])null;
        String strVal = null;
        if ( m_source==null )
        {
            throw new IOException("The stream has been closed before");
        }

        data = new byte[len];

        if ( readNBytes(data, 0, data.length)!=data.length )
        {
            throw new EOFException("End of source data exceeded");
        }

        //In case of UTF8 byte data we should not convert using EBCIDIC table.
        if (ccsid == 1208)
        {
            // Any CCSID other than 1208 goes through the same table as readString(int), so no
            // other CCSID value changes the result.
            strVal = new String(data, "UTF-8");
        }
        else
        {
            strVal =  m_conversionTable.translate(data);
        }
        return strVal;

    }

 // --------------------------------------------------------------------------------------------

  public synchronized void reset() throws IOException
  {
    if ( m_source==null )
      throw new IOException("The stream has been closed before");
    else
      m_source.reset();
  }
 // --------------------------------------------------------------------------------------------

  public long skip(long n) throws IOException
  {
    long ret = 0;

    if ( m_source==null )
      throw new IOException("The stream has been closed before");
    else
    {
      // Advances the position by the count the source reports as skipped, which can be less than
      // n.
      ret = m_source.skip(n);
      m_position += ret;
    }

    return ret;
  }
 // --------------------------------------------------------------------------------------------

  public void close() throws IOException
  {
    if ( m_source!=null )
      m_source.close();
    // Repeated close() calls are harmless. If the source's close() throws, this line is not
    // reached and the stream still holds its source.
    m_source = null;
  }
}
