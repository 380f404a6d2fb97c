package com.ibm.db2pm.hostconnection.backend.commonhost;

import java.io.IOException;
import java.io.OutputStream;

/**
 *  Implements an output stream used to stream values to the host.
 *
 */
public class HostOutputStream extends java.io.OutputStream {

  //~ Static data/initializers -----------------------------------------------

  /**
   *	Defines the Copyright.
   */
  private static final String   COPYRIGHT = "(C) Copyright Example Company 1985, 2002";

  //~ Instance fields --------------------------------------------------------

  /**
   *    Conversion table used for EBCDIC to ASCII conversion
   */
  protected ConversionTable m_conversionTable = null;

  /**
   *    Target stream to be filled with data bytes.
   */
  protected OutputStream  m_target = null;

  /**
   * Currently used position inside the stream
   */
  private int m_position = 0;

  //~ Constructors -----------------------------------------------------------

  /**
   *  Constructor. It defines the target and the conversion table to use.
   *
   *    @param    conversionTable The conversion table used to translate characters to
   *      EBCDIC, null assigns a default conversion table
   *    @param    target    The target stream to store the formatted information.
   */
  public HostOutputStream(ConversionTable conversionTable, OutputStream target) {
    if (target == null) {
        throw new IllegalArgumentException("The passed output stream buffer can't be null");
    }
    if (conversionTable == null) {
        // A null table is replaced by a new default ConversionTable for this stream.
        conversionTable = new ConversionTable();
    }
    this.m_conversionTable = conversionTable;
    this.m_target = target;
  }

  /**
   *  This is the constructor which is only available for subclasses
   *  of this stream.
   */
  protected HostOutputStream() {
  }

  //~ Methods ----------------------------------------------------------------

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(int c) throws IOException {
    // The target is null after close, and after the protected constructor until a subclass assigns
    // m_target; every write then throws IOException.
    if (this.m_target == null) {
        throw new IOException("The stream was closed before");
    }
    this.m_target.write(c);
    // The position counts bytes handed to the target, not bytes flushed.
    this.m_position++;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() throws IOException {
    if (this.m_target != null) {
        try {
            this.m_target.close();
        }
        finally {
            // The target is cleared in finally, so the stream counts as closed even when the
            // target's close throws, and a second close does nothing.
            this.m_target = null;
        }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void flush() throws IOException {
    if (this.m_target == null) {
        throw new IOException("The stream was closed before");
    }
    this.m_target.flush();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(byte[] buffer, int offset, int length) throws IOException {
    if (this.m_target == null) {
        throw new IOException("The stream was closed before");
    }
    this.m_target.write(buffer, offset, length);
    // The position advances by the full length because OutputStream.write either writes all bytes
    // or throws.
    this.m_position += length;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(byte[] buffer) throws IOException {
    this.write(buffer, 0, buffer.length);
  }

  /**
   *  Getter method for the current used position inside the
   *  output stream.
   *
   * @return The position currently used in the stream so the number of bytes
   * already written.
   */
  public int getCurrentPosition()
  {
    return this.m_position;
  }

  /**
   *  Writes a character into the output stream.
   *
   *    @param    value The character to write into the target stream.
   *
   *    @exception    IOException In case outputStream.write(byte[]) throws this exception
   */
  public void writeChar(char value) throws IOException
  {
    // Only the first byte of the translation is written, so each char takes exactly one byte on
    // the wire.
    this.write(this.m_conversionTable.translate(new String(new char[]{value})), 0, 1);
  }

  /**
   *  Writes an integer value into the output stream.
   *
   *    @param    value The integer value to write into the target stream.
   *
   *    @exception    IOException In case outputStream.write(byte[]) throws this exception
   */
  public void writeInt(int value) throws IOException {
    // Four bytes, most significant first: 258 becomes 00 00 01 02.
    this.write(ConversionTable.intAsBigendianArray(value), 0, 4);
  }

  /**
   *  Writes a short value into the output stream.
   *
   *    @param    value The short value to write into the target stream.
   *
   *    @exception    IOException In case outputStream.write(byte[]) throws this exception
   */
  public void writeShort(short value) throws IOException {
    this.write(ConversionTable.shortAsBigendianArray(value), 0, 2);
  }

  /**
   *  Writes the first bytes of a string into the output stream.
   *
   *    @param    value The String to write into the target stream.
   *                    The string will be filled with blanks extended to
   *                    "length" characters or cut to "length" characters
   *                    before being stored.
   *    @param    length  The number of first bytes of the string to write or
   *                      to eventually fill .
   *
   *    @exception    IOException In case outputStream.write(byte[]) throws this exception
   */
  public void writeString(String value, int length) throws IOException {
    // Padding and truncation work on chars before translation, so the blanks also pass through the
    // table. "AB" with length 4 becomes "AB  ", and "ABCDEF" becomes "ABCD". A null value is
    // taken as an empty string, so it is written as length blanks.
    if ((value == null) || (value.length() != length)) {
        StringBuffer buffer = new StringBuffer((value == null) ? "" : value);
        while (buffer.length() < length) {
            buffer.append(' ');
        }
        if (buffer.length() > length) {
            buffer = new StringBuffer(buffer.substring(0, length));
        }
        value = buffer.toString();
    }
    this.writeString(value);
  }

  /**
   *  Writes a string into the output stream.
   *
   *    @param    value The String to write into the target
   *
   *    @exception    IOException In case outputStream.write(byte[]) throws this exception
   */
  public void writeString(String value) throws IOException {
    // null is written as an empty string.
    if (value == null) {
        value = "";
    }
    this.write(this.m_conversionTable.translate(value));
  }
}
