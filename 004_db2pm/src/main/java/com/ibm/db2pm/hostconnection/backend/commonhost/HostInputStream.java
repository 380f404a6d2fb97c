package com.ibm.db2pm.hostconnection.backend.commonhost;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 *  Implements an input stream used to parse values from the host.
 *
 */
public class HostInputStream extends InputStream {

  //~ Static data/initializers -----------------------------------------------

  /**
   *	Defines the Copyright.
   */
  private static final String   COPYRIGHT = "(C) Copyright Example Company 1985, 2002";

  //~ Instance fields --------------------------------------------------------

  /**
   *	The conversion table used ebcdic to ascii translation.
   */
  private ConversionTable conversionTable = null;
  /**
   *	Holds the current position in the input stream.
   */
  private int   position = 0;
  /**
   *	The source stream.
   */
  private InputStream source = null;

  //~ Constructors -----------------------------------------------------------

  /**
   *  Constructor. It defines the source and the conversion table to use.
   *
   *	@param		conversionTable
   *    The conversion table used while translation, when
   *    <code>null</code> passed a default table is used.
   *	@param		source  The Source input stream.
   */
  public HostInputStream(ConversionTable conversionTable, InputStream source) {

    if (source == null) {
      throw new IllegalArgumentException("The passed input stream buffer can't be null");
    }

    if (conversionTable == null) {
      // A null table is replaced by a new default ConversionTable for this stream.
      conversionTable = new ConversionTable();
    }

    this.conversionTable = conversionTable;
    this.source = source;
  }

  //~ Methods ----------------------------------------------------------------

  /**
   * {@inheritDoc}
   */
  @Override
  public int available() throws IOException {

    // close sets source to null, so after close this method and the others, except close, throw
    // IOException.
    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    return this.source.available();
  }

  /**
   *  Getter for the current position inside the input stream.
   *
   *	@return		The current position
   */
  public int getCurrentPosition() {
    return this.position;
  }

  /**
   *  Marks the current position.
   *
   *	@exception   IOException In case the stream in not initialized
   */
  public synchronized void mark() throws IOException {

    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    // The read limit is the number of bytes available now, so reset can go back over everything
    // buffered at mark time.
    this.source.mark(this.available());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized void mark(int readLimit) {

    if (this.source != null) {
      this.source.mark(readLimit);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean markSupported() {

    return this.source != null ? this.source.markSupported() : false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int read() throws IOException {

    int   value = 0;

    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    value = this.source.read();

    // Unlike the InputStream contract, the end of data throws EOFException instead of returning
    // -1, so a loop waiting for -1 never sees it.
    if (value < 0) {
      throw new EOFException("End of data exceeded");
    }
    // position counts bytes taken through this wrapper, skips included. reset rewinds the source
    // but leaves this count as it is.
    this.position++;

    return value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int read(byte[] b) throws IOException {
    return this.read(b, 0, b.length);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int read(byte[] b, int viewpointSize, int length) throws IOException {

    int	numCharsRead = 0;

    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    // A null buffer or a non-positive length returns 0 without touching the source.
    if ((b == null) || (length <= 0)) {
      numCharsRead = 0;
    } else {
      // This may return fewer bytes than asked for; only the end of the source throws.
      numCharsRead = this.source.read(b, viewpointSize, length);

      if (numCharsRead < 0) {
        throw new EOFException("The end of the source stream is reached");
      }

      this.position += numCharsRead;
    }

    return numCharsRead;
  }

  /**
   *  Reads one character from the source stream.
   *
   *	@exception		IOException		In case the stream in not initialized
   *
   * @return one character read from the input stream
   */
  public char readChar() throws IOException {

    byte[]  value = new byte[1];

    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    // A one-byte read either fills the byte or throws EOFException, so charAt(0) always sees the
    // translation of exactly one byte.
    this.read(value);

    return this.conversionTable.translate(value).charAt(0);
  }

  /**
   *  Reads one integer from the input stream.
   *
   *	@return		The integer value which was read in big endian by order.
   *	@exception		IOException	In case the end of the source stream is exceeded
   *					or the stream was not initialized.
   */
  public int readInt() throws IOException {

    byte[]  value = new byte[4];
    int   bytesRead = 0;

    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    // Reads are repeated until all four bytes arrive; only the end of the source throws
    // EOFException. Bytes 00 00 01 02 give 258.
    while (bytesRead < value.length) {
      bytesRead += this.read(value, bytesRead, value.length - bytesRead);
    }

    if (bytesRead == value.length) {
      return ConversionTable.bigendianArrayAsInt(value, 0);
    }

    throw new EOFException("End of data exceeded");
  }

  /**
   *  Reads one short value from the input stream.
   *
   *	@return		The short value which was read in big endian by order.
   *	@exception		IOException	In case the end of the source stream is exceeded
   *					or the stream was not initialized.
   */
  public short readShort() throws IOException {

    byte[]  value = new byte[2];
    int		bytesRead = 0;

    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    while (bytesRead < value.length) {
      bytesRead += this.read(value, bytesRead, value.length - bytesRead);
    }

    if (bytesRead == value.length) {
      return ConversionTable.bigendianArrayAsShort(value, 0);
    }

    throw new EOFException("End of source data exceeded");
  }

  /**
   *  Reads a string from the input stream.
   *
   *	@param		length		The length of the string to read from
   *
   *	@return		The string representation of the read region
   *	@exception		IOException	In case the end of the source stream is exceeded
   *					or the stream was not initialized.
   */
  public String readString(int length) throws IOException {

    String        text = null;
    byte[]  value;

    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    // A zero length reads nothing and translates an empty array; a negative length throws
    // NegativeArraySizeException.
    value = new byte[length];

    int   bytesRead = 0;

    while (bytesRead < value.length) {
      bytesRead += this.read(value, bytesRead, value.length - bytesRead);
    }

    if (bytesRead == value.length) {
      text = this.conversionTable.translate(value);
    } else {
      throw new EOFException("End of source data exceeded");
    }

    return text;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized void reset() throws IOException {

    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    this.source.reset();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public long skip(long n) throws IOException {

    long  skippedBytes = 0;

    if (this.source == null) {
      throw new IOException("The stream has been closed before");
    }

    skippedBytes = this.source.skip(n);
    // The position advances by the bytes actually skipped, which may be fewer than n.
    this.position += skippedBytes;

    return skippedBytes;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void close() throws IOException {
    if (this.source != null) {
      this.source.close();
      this.source = null;
    }
  }
}
