package com.ibm.db2pm.hostconnection.backend.ims;

import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Specialized host output stream.<br>
 * In opposite to the normal output stream, this implemenatation writes all
 * data into a internal buffer. On flush, this buffer is written into the given
 * target stream.
 * <br>
 * Host streams should not be buffered streams cause they are buffered internally.<br>
 * Please be aware not to close this stream! Use {@link #flush()} instead.
 *
 */
class RequestBufferStream extends HostOutputStream
{
  /**
   * Receives the complete request on flush. The inherited m_target only collects the body until
   * then.
   */
  private OutputStream m_bufferdestination = null;
  private String m_recordType = null;
  private String m_requestType = null;
  private int m_recordCount = 0;


  /**
   * Constructor for this host stream.
   *
   * @param aRecordType the requests record type
   * @param aRequestType the request type to perform
   * @param aConversionTable the converter to use for converting strings and numbers
   * @param aBufferTarget the target of the flushed bytearray
   */
  public RequestBufferStream( String aRecordType, String aRequestType, ConversionTable aConversionTable, OutputStream aBufferTarget )
  {
    // check preconditions
    if ( aBufferTarget == null )
      throw new IllegalArgumentException( "The passed output stream buffer can't be null" );
    if ( aRecordType == null )
      throw new IllegalArgumentException( "The record type can't be null" );
    if ( aRequestType == null )
      throw new IllegalArgumentException( "The request type can't be null" );

    // Types are trimmed and upper-cased before validation, so " command" is accepted and written
    // as "COMMAND".
    String type = aRecordType.trim().toUpperCase();
    String request = aRequestType.trim().toUpperCase();

    // check if the records type is valid
    if ( !( type.equals( "DATAREQUEST" ) || type.equals( "EXCPROCESS" ) || type.equals( "COMMAND" ) || type.equals( "FILE" ) ) )
      throw new IllegalArgumentException( "Invalid or unkown record type" );

    // check if the request type is valid
    if ( !( request.equals( "GETDATA" ) || request.equals( "GETSNAPSHOT" ) || request.equals( "GETHISTTOC" ) ||
            request.equals( "GETHISTORY" ) || request.equals( "FETCHEVENT" ) || request.equals( "STARTEXCP" ) ||
            request.equals( "STOPEXCP" ) || request.equals( "DELETETHRD" ) || request.equals( "IMS" ) ||
            request.equals( "IMSPM" ) || request.equals( "LOGON" ) || request.equals( "LOGOFF" ) ||
            request.equals( "DISCONNECT" ) || request.equals( "FILTER" ) ) )
      throw new IllegalArgumentException( "Invalid or unkown request type" );

    // A null table falls back to a default ConversionTable instead of failing.
    if ( aConversionTable == null )
      aConversionTable = new ConversionTable();

    m_bufferdestination = aBufferTarget;
    m_target = new ByteArrayOutputStream();
    m_conversionTable = aConversionTable;
    m_recordType = type;
    m_requestType = request;
  }


  /**
   * Increments the record count by one.<br>
   * Perform this method if you have written a single record to the buffer.
   */
  public void incrementRecordCount()
  {
    // If body bytes exist before the first call, the count jumps from 0 to 2. For example, writing
    // one record and calling this once gives 2, and a second call gives 3. Without any bytes, the
    // first call gives 1.
    if ( ( ( ByteArrayOutputStream ) m_target ).size() > 0 && m_recordCount == 0 )
    {
      // we switch to the buffer running mode
      m_recordCount = 2;
    }
    else
      m_recordCount++;

  }


  /**
   * @see java.io.OutputStream#close()
   */
  @Override
  public void close() throws IOException
  {
    // The constructor rejects null types, so this always throws. flush is the only way to finish a
    // request.
    if ( m_recordType != null && m_requestType != null )
      throw new IOException( "The request buffer is never closed but flushed at the end" );

    super.close();
  }


  /**
   * @see java.io.OutputStream#flush()
   */
  @Override
  public void flush() throws IOException
  {
    if ( m_recordType != null && m_requestType != null )
    {
      // we assume that we have written a complete request to the memory stream
      // now we write the header as well as the request received up to now
      // into the target stream
      HostOutputStream tmp = new HostOutputStream( m_conversionTable, m_bufferdestination );

      // The first flush nulls m_target, so a second flush ends here.
      if ( m_target == null )
        throw new IllegalStateException( "This requestbuffer seems already to be flushed" );

      // write the header
      tmp.writeString( m_recordType, 12 );
      tmp.writeString( m_requestType, 12 );
      // The header never carries a count of 0. With no incrementRecordCount calls it announces one
      // record.
      tmp.writeInt( ( m_recordCount > 0 ) ? m_recordCount : 1 );
      // The header is record type (12), request type (12), record count and body length in bytes,
      // followed by the body itself.
      tmp.writeInt( ( ( ByteArrayOutputStream ) m_target ).size() );

      // write the buffered request
      tmp.write( ( ( ByteArrayOutputStream ) m_target ).toByteArray() );
      tmp.flush();

      // Dropping the buffer, table and target makes the stream single-use.
      m_target = null;
      m_conversionTable = null;
      m_bufferdestination = null;
    }
    else
      // just pass the flush through
      super.flush();
  }
}
