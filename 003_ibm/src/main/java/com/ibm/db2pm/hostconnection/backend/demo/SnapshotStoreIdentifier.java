package com.ibm.db2pm.hostconnection.backend.demo;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Identifier combining user data with an 8 byte TOD timestamp.
 */
public class SnapshotStoreIdentifier extends StringIdentifier
{
  public static final long serialVersionUID = 1604289527088808743L;
  /**
   * Stays null after the no-argument constructor until readExternal fills it. The byte[]
   * constructors only accept exactly 8 bytes.
   */
  private byte[] timestamp = null;

  /**
   * Constructor for SnapshotStoreIdentifier.
   */
  public SnapshotStoreIdentifier()
  {
    super();
  }

  /**
   * Constructor for SnapshotStoreIdentifier.
   * @param spId int
   * @param restartableLastRead int
   * @param restartFullRead int
   * @param userData String
   * @param timeStamp byte[8]
   */
  public SnapshotStoreIdentifier( int spId,
                                  int restartableLastRead,
                                  int restartFullRead,
                                  String userData,
                                  byte[] timeStamp )
  {
    super( spId,
           restartableLastRead,
           restartFullRead,
           userData );
    if ( timeStamp == null )
      throw new IllegalArgumentException( "Timestamp can't be null" );
    if ( timeStamp.length != 8 )
      throw new IllegalArgumentException( "Timestamp must have 8 bytes" );
    // The caller's array is kept as passed and getTimeStamp hands out this same array, so changes
    // on either side show through.
    timestamp = timeStamp;
  }

  /**
   * Constructor for SnapshotStoreIdentifier.
   * @param spId int
   * @param currentSP int
   * @param userData String
   * @param timeStamp byte[8]
   */
  public SnapshotStoreIdentifier( int spId,
                                  int currentSP,
                                  String userData,
                                  byte[] timeStamp )
  {
    super( spId,
           currentSP,
           userData );
    if ( timeStamp == null )
      throw new IllegalArgumentException( "Timestamp can't be null" );
    if ( timeStamp.length != 8 )
      throw new IllegalArgumentException( "Timestamp must have 8 bytes" );
    timestamp = timeStamp;

    // Cause underlying ID can't calculate the counter at time of creation, the calculation
    // must happen in the most specific instance
    if ( getClass().getName().equals( "com.ibm.db2pm.hostconnection.backend.demo.SnapshotStoreIdentifier" ) )
      calcCounter();
  }

  /**
   * Constructor for SnapshotStoreIdentifier.
   * The timestamp is extracted from the specified TOD counter.
   * @param spId int
   * @param currentSP int
   * @param userData String
   * @param timeStamp TODCounter
   */
  public SnapshotStoreIdentifier( int spId,
                                  int currentSP,
                                  String userData,
                                  TODCounter timeStamp )
  {
    super( spId,
           currentSP,
           userData );
    if ( timeStamp == null )
      throw new IllegalArgumentException( "Timestamp can't be null" );
    timestamp = timeStamp.getValue();

    // Cause underlying ID can't calculate the counter at time of creation, the calculation
    // must happen in the most specific instance
    if ( getClass().getName().equals( "com.ibm.db2pm.hostconnection.backend.demo.SnapshotStoreIdentifier" ) )
      calcCounter();
  }

  /**
   * Implements the clone method. Basically it copies the whole object
   * inclusive object graph.
   * @return the clone as Object
   */
  public Object clone()
  {
    SnapshotStoreIdentifier newID = (SnapshotStoreIdentifier)super.clone();
    // A fresh array, so the clone and the original never share timestamp bytes.
    newID.timestamp = new byte[ timestamp.length ];
    System.arraycopy( timestamp,
                      0,
                      newID.timestamp,
                      0,
                      timestamp.length );
    return newID;
  }

  /**
   * Compares for equality
   * @param anObject java.lang.Object
   * @return boolean
   */
  public boolean equals( Object anObject )
  {
    // Inherited fields are compared first. The loop then runs over this instance's timestamp
    // length.
    if ( !super.equals( (StringIdentifier)anObject ) )
      return false;
    for ( int i = 0; i < timestamp.length; i++ )
    {
      if ( timestamp[i] != ((SnapshotStoreIdentifier)anObject).timestamp[i] )
        return false;
    }
    return true;
  }

  /**
   * Returns the timestamp only
   * @return the timestamp
   */
  public byte[] getTimeStamp()
  {
    return timestamp;
  }

  /**
   * Returns the user data only
   * @return the user data
   */
  public String getUserData()
  {
    return super.getValue();
  }

  /**
   * Deserialize this class.
   *
   * @param in input stream to read from
   * @exception ClassNotFoundException class not found in version of current CLASSPATH
   * @exception IOException an IO error occurred
   */
  public void readExternal( ObjectInput in )
                    throws IOException,
                           ClassNotFoundException
  {
    super.readExternal( in );
    // A buffer exists only if the object was built with a timestamp; otherwise an 8 byte one is
    // created. The read order must match writeExternal: superclass data first, then the raw bytes.
    if ( timestamp == null )
      timestamp = new byte[8];
    in.readFully( timestamp );
  }

  /**
   * Returns a string description of this Object.
   * @return String
   */
  public String toString()
  {
    StringBuffer output = new StringBuffer();
    for ( int i=0; i<timestamp.length; i++ )
    {
      int val;
      // Bytes are signed, so 256 is added to negatives, e.g. -1 becomes 255 and prints as "ff".
      if ( timestamp[i] < 0 )
        val = 256 + timestamp[i];
      else
        val = timestamp[i];
      String valStr = Integer.toHexString( val );
      // Pads to two digits, e.g. 10 prints as "0a", giving 8 colon-separated pairs.
      if ( valStr.length() < 2 )
        output.append( "0" );
      output.append( valStr );
      if ( i+1 < timestamp.length )
        output.append( ':' );
    }
    return super.toString() + ", TOD(" + output.toString() + ")";
  }

  /**
   * Serialize this class.
   * @param out output stream to write to
   * @exception IOException an IO error occurred
   */
  public void writeExternal( ObjectOutput out )
                     throws IOException
  {
    super.writeExternal( out );
    // Written raw with no length prefix. readExternal reads as many bytes as its buffer holds.
    out.write( timestamp );
  }
}
