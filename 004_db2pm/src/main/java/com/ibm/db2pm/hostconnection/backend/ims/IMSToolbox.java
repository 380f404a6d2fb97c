package com.ibm.db2pm.hostconnection.backend.ims;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves as an toolset for dealing with host messages
 *
 */
class IMSToolbox
{
  /**
   * Helper class for simple errors
   */
  static class Error
  {
    private int m_retCode = 0;
    private int m_resCode = 0;
    private String m_description = null;

    protected Error( int aReturnCode, int aReasonCode, String aDescription )
    {
      m_retCode = aReturnCode;
      m_resCode = aReasonCode;
      m_description = aDescription;
    }


    /**
     * gets the return code
     *
     * @return the return code
     */
    public int getReturnCode()
    {
      return m_retCode;
    }


    /**
     * gets the reason code
     *
     * @return the reason code
     */
    public int getReasonCode()
    {
      return m_resCode;
    }


    /**
     * gets the description
     *
     * @return String the description
     */
    public String getDescription()
    {
      return m_description;
    }
  }


  /**
   * Helper class for the message headers
   */
  static class Header
  {
    private String m_recordType = null;
    private String m_recordName = null;
    private String m_version = null;
    private TODCounter m_timestamp = null;
    private int m_identifier = 0;
    private int m_packageNo = 0;
    private int m_reference = 0;
    private int m_length = 0;
    private int m_size = 0;

    protected Header( String aRecordType, String aRecordName, String aVersion, TODCounter aTimestamp, int aIdentifier, int aPackageNo, int aReference, int aLength, int aSize )
    {
      m_recordType = aRecordType;
      m_recordName = aRecordName;
      m_version = aVersion;
      m_timestamp = aTimestamp;
      m_identifier = aIdentifier;
      m_packageNo = aPackageNo;
      m_reference = aReference;
      m_length = aLength;
      m_size = aSize;
    }

    /**
     * The type of the record. Can be one of the following:
     * <ul>
     *   <li>command
     *   <li>error
     *   <li>datareply
     *   <li>excprocess
     *   <li>parameter
     *   <li>parmreply
     * </ul>
     */
    public String getRecordType()
    {
      return m_recordType;
    }


    /**
     * The name of the command or the data type of the reply.<br>
     * Must be eight bytes long, followed by 2 optional bytes of spaces.
     */
    public String getRecordName()
    {
      return m_recordName;
    }


    /**
     * The version of the protocol used for this request.
     */
    public String getVersion()
    {
      return m_version;
    }


    /**
     * The timestamp of the request
     */
    public TODCounter getTimestamp()
    {
      return m_timestamp;
    }


    /**
     * The unique identifier of the request
     */
    public int getIdentifier()
    {
      return m_identifier;
    }


    /**
     * If present, this header could have a package number.<br>
     * This is the case, if the request has gone through several data packages.
     */
    public int getPackageNumber()
    {
      return m_packageNo;
    }


    /**
     * The requests package number this response refers to.
     */
    public int getReferencedPackage()
    {
      return m_reference;
    }


    /**
     * The length of the data part
     */
    public int getLength()
    {
      return m_length;
    }


    /**
     * The size of the body part of the request incl. the size of all header!
     */
    public int getSize()
    {
      return m_size;
    }
  }


  /**
   * Tries to read a simple header from the given stream
   *
   * @param aConverter the converter to use for all byte transformations
   * @param aSource the source stream
   * @return the header part read from the stream
   * @throws IOException is thrown when a read error occurs
   */
  public static Header receiveHeader( ConversionTable aConverter, InputStream aSource )
      throws IOException
  {
    // Reads the fields in wire order: text fields of widths 12, 10 and 6, an 8-byte timestamp,
    // then five ints. Changing the order or a width shifts every later field.
    HostInputStream tmp = new HostInputStream( aConverter, aSource );
    String recordType = null;
    String recordName = null;
    String version = null;
    int identifier = 0;
    int packageNo = 0;
    int reference = 0;
    int length = 0;
    int size = 0;
    byte[] buffer = null;
    TODCounter timestamp = null;

    // Text fields are trimmed and upper-cased, so callers can compare against upper-case constants
    // such as "ERROR" whatever the padding or case on the wire.
    recordType = tmp.readString( 12 ).trim().toUpperCase();
    recordName = tmp.readString( 10 ).trim().toUpperCase();
    version = tmp.readString( 6 ).trim().toUpperCase();

    buffer = new byte[8];
    // The raw timestamp bytes go to TODCounter unconverted; only strings and ints pass through the
    // conversion table.
    tmp.read( buffer );

    timestamp = new TODCounter( null, "TIMESTAMP", 0, (short) 64, buffer, 7 );

    // Identifier, package number, reference, length and size follow in this fixed order. Only the
    // record type is checked later in this class.
    identifier = tmp.readInt();
    packageNo = tmp.readInt();
    reference = tmp.readInt();
    length = tmp.readInt();
    size = tmp.readInt();

    return new Header( recordType, recordName, version, timestamp, identifier, packageNo, reference, length, size );
  }


  /**
   * Tries to read a simple error from the given stream
   *
   * @param aConverter the converter to use for all byte transformations
   * @param aSource the source stream
   * @return the error part read from the stream
   * @throws IOException is thrown when a read error occurs
   */
  public static Error receiveError( ConversionTable aConverter, InputStream aSource )
      throws IOException
  {
    // Must be called right after a header whose record type is ERROR, on the same stream, so the
    // error body starts at the current position.
    HostInputStream tmp = new HostInputStream( aConverter, aSource );
    int returnCode = 0;
    int reasonCode = 0;
    int descrLength = 0;
    String description = null;

    returnCode = tmp.readInt();
    reasonCode = tmp.readInt();

    // The description is length-prefixed. The length comes from the stream and is used as given,
    // and trailing padding is trimmed away.
    descrLength = tmp.readInt();
    description = tmp.readString( descrLength ).trim();

    return new Error( returnCode, reasonCode, description );
  }


  /**
   * Sends a simple command to the host.<br>
   * The request contains no parameters.
   *
   * @param aConverter the converter to use for all byte transformations
   * @param aDestination the destination to write to
   * @param aSource the source to read the reply from
   * @param aName the 4 byte long command name
   * @param aVersion the request type of the command
   * @param aData the data of the command
   * @return the error response from the host
   * @throws IOException is thrown when a read error occurs
   * @throws HostConnectionException is thrown when the host reply is not an error record
   */
  public static Error sendSimpleCommand( ConversionTable aConverter, OutputStream aDestination, InputStream aSource, String aName, String aVersion, byte[] aData )
      throws IOException, HostConnectionException
  {
    // The buffer stream validates "COMMAND" and aVersion up front, so an unsupported version
    // throws IllegalArgumentException before anything is written.
    RequestBufferStream tmp = new RequestBufferStream( "COMMAND", aVersion, aConverter, aDestination );

    String name = null;
    byte[] data = null;

    // A null name becomes four spaces, so the 4-wide name field is always present.
    if ( aName == null )
      name = "    ";
    else
      name = aName;

    // Null data is treated as empty: the length 0 is still written, but no body bytes follow.
    if ( aData == null )
      data = new byte[0];
    else
      data = aData;

    tmp.writeString( name, 4 );
    tmp.writeInt( data.length );
    if ( data.length > 0 )
      tmp.write( data );

    // Nothing reaches aDestination before this flush. It writes the request header plus the
    // buffered body in one go and leaves the buffer unusable. Closing instead would throw.
    tmp.flush();

    // read back the response.
    Header header = receiveHeader( aConverter, aSource );

    // Only an ERROR record is an accepted reply. Its body is read from the same aSource, and the
    // header's length and size are not consulted.
    if ( header.getRecordType().equals( "ERROR" ) )
      return receiveError( aConverter, aSource );

    // Any other record type, including a data reply, is reported as a connection error and its
    // body is left unread.
    throw new HostConnectionException( null, 253, 1 );
  }


}
