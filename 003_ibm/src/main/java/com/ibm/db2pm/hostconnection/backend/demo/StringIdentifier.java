package com.ibm.db2pm.hostconnection.backend.demo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Identifier carrying an additional string content.
 */
public class StringIdentifier extends IncrementCounterIdentifier
{
  public static final long serialVersionUID = 8227943747689302498L;
  /**
   * Never null after the argument constructors, because null user data is replaced by
   * "<Unspecified>".
   */
  private String content = null;

  /**
   * Constructor for StringIdentifier.
   */
  public StringIdentifier()
  {
    super();
  }

  /**
   * Constructor for StringIdentifier.
   * @param spId int
   * @param restartableLastRead int
   * @param restartFullRead int
   * @param userData String
   */
  public StringIdentifier( int spId,
                           int restartableLastRead,
                           int restartFullRead,
                           String userData )
  {
    super( spId,
           restartableLastRead,
           restartFullRead );
    // The replacement lets equals and writeUTF work; writeUTF does not accept null.
    if ( userData == null )
      userData = "<Unspecified>";
    content = userData;
  }

  /**
   * Constructor for StringIdentifier.
   * @param spId int
   * @param currentSP int
   * @param userData String
   */
  public StringIdentifier( int spId,
                           int currentSP,
                           String userData )
  {
    super( spId,
           currentSP );
    if ( userData == null )
      userData = "<Unspecified>";
    content = userData;

    // Cause underlying ID can't calculate the counter at time of creation, the calculation
    // must happen in the most specific instance
    if ( getClass().getName().equals( "com.ibm.db2pm.hostconnection.backend.demo.StringIdentifier" ) )
      calcCounter();
  }

  /**
   * This method will return a deep copy of this instance.
   * All references to inner objects of this class will also be new instances.
   */
  public Object clone()
  {
    StringIdentifier newID      = (StringIdentifier)super.clone();
    // A distinct String instance, matching the deep-copy promise above.
    newID.content               = new String( content );
    return newID;
  }

  /**
   * Compares for equality
   * @param anObject java.lang.Object
   * @return boolean
   */
  public boolean equals( Object anObject )
  {
    if ( !super.equals( (IncrementCounterIdentifier)anObject ) )
      return false;
    // Content is compared by value, after the inherited comparison.
    return content.equals( ((StringIdentifier)anObject).content );
  }

  /**
   * Returns the string content only
   * @return the string content
   */
  public String getValue()
  {
    return content;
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
    // Must follow the superclass data, in the same position writeUTF uses.
    content = in.readUTF();
  }

  /**
   * Returns a string description of this Object.
   * @return String
   */
  public String toString()
  {
    return super.toString() + "$(" + content + ")";
  }

  /**
   * Java object serialization method.
   * @param out output stream to write to
   * @exception IOException an IO error occurred
   */
  public void writeExternal( ObjectOutput out )
                     throws IOException
  {
    super.writeExternal( out );
    // Order must match readExternal: superclass data first, then the UTF string.
    out.writeUTF( content );
  }
}
