/*
 * Wraps a target OutputStream to write host data: raw bytes, numbers from ConversionTable's static
 * array helpers, and text translated through a ConversionTable. m_position counts each byte passed
 * to write(int) and write(byte[], int, int), and every higher-level writer here goes through those
 * two methods. close() releases the target. Afterwards write and flush throw IOException, while
 * further close() calls do nothing.
 */
package com.ibm.db2pm.hostconnection.backend.commonhost;

import java.io.IOException;
import java.io.OutputStream;

public class HostOutputStream extends OutputStream
{
  private static final String COPYRIGHT = "(C) Copyright Example Software Co. 1985, 2006";

  //Member variables
  protected ConversionTable m_conversionTable = null;
  protected OutputStream    m_target          = null;

  private int  m_position     = 0;

  //  Constructor
  public HostOutputStream( ConversionTable t, OutputStream os )
  {
    super();

    if ( os==null )
      throw new IllegalArgumentException("The passed output stream buffer can't be null") ;

    // A null table is replaced by a default ConversionTable.
    if ( t==null )
      t = new ConversionTable();

    m_conversionTable = t;
    m_target = os;
  }

  /**
   * Leaves m_target and m_conversionTable null for subclasses. Until a subclass sets m_target,
   * every write and flush throws IOException, and the translating writers also need
   * m_conversionTable set.
   */
  protected HostOutputStream()
  {
  }


  //  Methods
  // --------------------------------------------------------------------------------------------

  public void write(int b) throws IOException
  {
    if ( m_target==null )
      throw new IOException("The stream was closed before");
    else
    {
      m_target.write(b);
      m_position += 1;
    }
  }
  // --------------------------------------------------------------------------------------------

  public void close() throws IOException
  {
    if (m_target!=null)
    {
      try
      {
        m_target.close();
      }
      finally
      {
        // This runs in a finally block, so the stream counts as closed even if the target's
        // close() throws.
        m_target = null;
      }
    }
  }
  // --------------------------------------------------------------------------------------------

  public void flush() throws IOException
  {
    if (m_target==null)
      throw new IOException("The stream was closed before");
    else
      m_target.flush();

  }
  // --------------------------------------------------------------------------------------------

  public void write(byte[] buffer, int offset, int length) throws IOException
  {
    if (m_target==null)
      throw new IOException("The stream was closed before");
    else
    {
      m_target.write(buffer, offset, length);
      // Adds the requested length, since OutputStream.write either writes all of it or throws.
      m_position += length;
    }
  }
  // --------------------------------------------------------------------------------------------

  public void write(byte[] buffer) throws IOException
  {
    this.write(buffer, 0, buffer.length);
  }
  // --------------------------------------------------------------------------------------------

  public int getCurrentPosition()
  {
    return m_position;
  }
  // --------------------------------------------------------------------------------------------

  public void writeChar(char c) throws IOException
  {
    // Only the first byte of the translated character is written.
    write(m_conversionTable.translate(new String( new char[]{c} )), 0, 1);
  }
  // --------------------------------------------------------------------------------------------

  public void writeLong(long val) throws IOException
  {
    write(ConversionTable.longAsBigendianArray(val), 0, 8);
  }
  // --------------------------------------------------------------------------------------------

  public void writeInt(int val) throws IOException
  {
    write(ConversionTable.intAsBigendianArray(val), 0, 4);
  }
  // --------------------------------------------------------------------------------------------

  public void writeShort(short val) throws IOException
  {
    write(ConversionTable.shortAsBigendianArray(val), 0, 2);
  }
  // --------------------------------------------------------------------------------------------

  public void writeString(String val, int len) throws IOException
  {

    // Pads with spaces or truncates to len characters before translation: "AB" with len 4 gives
    // "AB  ", and "ABCDE" with len 3 gives "ABC". A null value is taken as "" and gives len blanks.
    if(val == null || val.length() != len)
    {
      StringBuffer buizza = new StringBuffer(val != null ? val : ""/*NON-NLS*/ );

      while(buizza.length() < len)
      {
        buizza.append(' ');
      }

      if(buizza.length() > len)
      {
        buizza = new StringBuffer(buizza.substring(0, len));
      }

      val = buizza.toString();
    }

    this.writeString(val);
  }
  // --------------------------------------------------------------------------------------------

  public void writeString(String val) throws IOException
  {
    // Writes the whole translated array, so the position grows by the length translate returns,
    // which need not equal the character count.
    write(m_conversionTable.translate(val != null ? val : ""/*NON-NLS*/ )) ;
  }
  // --------------------------------------------------------------------------------------------
}
