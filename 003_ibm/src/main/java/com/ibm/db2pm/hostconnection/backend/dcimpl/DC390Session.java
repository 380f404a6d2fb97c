package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
  * Represents a session on a DB2 DataCollector instance
  *
  */
public class DC390Session
implements HostConnectionConstants, Session
{
  private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006"; //$NON-NLS-1$
	/** The name of the userID with which this session was established. */
	private String userID = null;
	/** The password with which this session was established. */
	private String password = null;
	/** The pool to which this session can be returned. This defaults to null if this session was not obtained from a pool. */
  protected DC390SessionPool sourcePool = null;
	/** The connection from which the session was created. */
	private DC390Connection conn = null;


	/**
	 * Indicates the validity of that session. This flag is true if the session can be used further on (e.g. createSnapshotStore could
	 * be called on that session). The validity of the session is revoked by the logoff method or by setValid.
	 */
	private boolean valid = true;
  /**
   * Stays null until the first addEventListener.
   */
  private HashMap eventListeners = null;


	/**
	  * This is the only and default constructor.
	  *
	  * @param newUserID The name of the userID with which the session on the host was established
	  * @param newPassword The password with which the session on the host was established
	  * @param newConn The connection from which the session was established.
	  */
	public DC390Session( String newUserID, String newPassword, DC390Connection newConn )
	{
    // sourcePool stays null here; only code with access to the protected field sets it.
    this.userID   = newUserID;
    this.password = newPassword;
		this.conn     = newConn;
	}

  /**
    * Prepares the data sharing group block for the CreateSnapshotStore command.
    *
    * @param dsname The dsname of the data sharing group or the member if member-scope was selected. Ignored if flag is not 0
    * @param flag  Can be 0 for member scope or -128 (0x80) for groupscope.
    * @return     The block for the dsg parameter of the CreateSnapshot method.
    */
  private byte[] buildDSGBlock ( String dsname, byte flag )
  {
    byte[] dsg = (byte[])null;

    dsg =  new byte[23];

    // Only member scope uses the name. With any non-zero flag the string is neither padded nor
    // translated, so group callers can pass "".
    if (flag == 0)
    {
    // If the name of the dsname exceeds 8 characters it has to be shortend and if
    // it has less than 8 chars it must be filled up with blank characters
      if (dsname.length() > 8)
      {
        dsname = dsname.substring(0, 8);
      }
      while (dsname.length() < 8)
      {
        dsname += " "; //$NON-NLS-1$
      }
    }

    // Add the header of the block
    System.arraycopy(ConversionTable.shortAsBigendianArray(1), 0, dsg, 0, 2);
    // Layout of the 23-byte block: version 1, total length 23, fixed value 2, the 4-byte
    // eye-catcher, 12544 at offset 10, the 8-byte name at 12-19, 12545 at 20 and the flag byte at
    // 22. The length at offset 2 must equal the array size.
    System.arraycopy(ConversionTable.shortAsBigendianArray(23), 0, dsg, 2, 2);
    System.arraycopy(ConversionTable.shortAsBigendianArray(2), 0, dsg, 4, 2);
    System.arraycopy(EYE_DSG, 0, dsg, 6, 4);
    System.arraycopy(ConversionTable.shortAsBigendianArray(12544), 0, dsg, 10, 2);


    // Add the dsname
    if (flag != 0)
    {
    // If the snapshot-store is for all members then no dsname is needed
      for (int del = 12; del < 20; del++)
      {
        dsg[del] = 0;
      }
    }
    else
    {
      // Exactly 8 bytes are copied, so the padded name must translate to at least 8 bytes. "DB1A"
      // goes out as "DB1A" plus four blanks, and "MEMBERNAME" as "MEMBERNA".
      System.arraycopy(conn.getHandle().getConversionTable().translate(dsname), 0, dsg, 12, 8);
    }
 
    // Add the flag value
    System.arraycopy(ConversionTable.shortAsBigendianArray(12545), 0, dsg, 20, 2);
    // Stored as a raw byte; group callers pass -128.
    dsg[22] = flag;

    return dsg;
  }


	/**
	  * Prepares the qualification block for the CreateSnapshotStore command.
	  *
	  * @param qualList The qualificationList to convert into hostformat. This can also be null, if a snapshotStore without
	  *        qualifications is desired.
	  * @return The block for the qual parameter of the CreateSnapshot method. This can also be an empty byte array
	  *         if a qualList of null or an empty qualList was passed.
	  */
	private byte[] buildQUALBlock( QualifierList qualList )
	{
		byte[] qual = (byte[])null;

		// A null or empty list yields a zero-length array, so the request carries no qualifier
		// bytes at all, not even a header. A list whose entries are all skipped still yields a
		// header-only block.
		if (qualList != null && qualList.size() > 0)
		{
			ByteArrayOutputStream qualBuffer = new ByteArrayOutputStream();
			TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.TRACE,"> Start converting qualList to host format"); //$NON-NLS-1$
			try
			{
				// At first put a correct EYE-Catcher and version information there
				qualBuffer.write(ConversionTable.shortAsBigendianArray(1));
				// Reserve space for the length of the QUAL block
				qualBuffer.write(ConversionTable.shortAsBigendianArray(0));
				// Add the fixed header value 2
				qualBuffer.write(ConversionTable.shortAsBigendianArray(2));
				// Add the EYE-Catcher
				qualBuffer.write(EYE_QUAL);

				// Now walk through the qualList and add all processable qualifiers
				Iterator quals = qualList.iterator();
				while (quals.hasNext())
				{
					Counter counter = (Counter) quals.next();

					// Check within the fieldTable, if the given qualifier exists at all and if the hostTypes match
					FieldTable.FieldTableEntry fte = conn.getHandle().getFieldTable().getEntry(counter.getID());
					if (fte == null)
					{
					// The passed qualifer doesn't exist within the field table
						TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.ERROR,"!! Qualifier with the name " + counter.getName()  + //$NON-NLS-1$
							                      " was not found in fieldtable. It will be ignored"); //$NON-NLS-1$
						continue;
					}
					// The ignore-type flag bypasses only the type comparison; the length check
					// below still applies.
					if (counter.hasIgnoreType() == false)
					{
					// Normal case, the host types have to match
						if (fte.getHostType() != counter.getHostType())
						{
						// The passed qualifier doesn't have the correct type
							TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "!! Qualifier with the name " + counter.getName() + " has incorrect type. It will be ignored");  //$NON-NLS-1$//$NON-NLS-2$
							continue;
						}
					}
					else
					{
					// This counter has the ignore type flag set, so the type check is skipped
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "Qualifier with the name " + counter.getName() + " has the ignore type flag set. Type check is skipped!");  //$NON-NLS-1$ //$NON-NLS-2$
					}
					// Qualifiers whose own host type cannot be encoded are skipped before their id is written
					if (counter.getHostType() < 1 || counter.getHostType() > 9 || counter.getHostType() == 8)
					{
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "!! Qualifier with the name " + counter.getName() + " had unsupported type. It will be ignored");  //$NON-NLS-1$//$NON-NLS-2$
						continue;
					}
					// The length of string qualifiers is not checked, unless the counter itself is of type 1 or 2
					if ((fte.getHostType() != 3 || counter.getHostType() <= 2) && fte.getLength() != counter.length())
					{
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "!! Qualifier with the name " + counter.getName() + " has incorrect length. It will be ignored");  //$NON-NLS-1$//$NON-NLS-2$
						continue;
					}
					// Now put the id of the qualifier into the area
					qualBuffer.write(ConversionTable.shortAsBigendianArray(counter.getID()));

					// Depending from the hostType the value has to be put into the qualifierField
					switch (counter.getHostType())
					{
						// The value is encoded by the counter's own host type, not the field
						// table's type. The two can differ when the ignore-type flag let the
						// counter through.
						case 1:
							if (fte.getLength() != counter.length())
							{
								TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "!! Qualifier with the name " + counter.getName() +  //$NON-NLS-1$
									                        " had incorrect length. It will" + //$NON-NLS-1$
																					" be ignored"); //$NON-NLS-1$
								continue;
							}
							qualBuffer.write(((BinaryCounter) counter).getValue());
							break;
						case 2:
							if (fte.getLength() != counter.length())
							{
								TraceRouter.println( TraceRouter.HOSTCONN, TraceRouter.ERROR, "!! Qualifier with the name " + counter.getName() +  //$NON-NLS-1$
									                         " had incorrect length. It will" + //$NON-NLS-1$
																					 " be ignored"); //$NON-NLS-1$
								continue;
							}
							// A fixed-length string is translated and written without a length
							// prefix.
							qualBuffer.write(conn.getHandle().getConversionTable().translate(((StringCounter) counter).getValue()));
							break;
						case 3:
							{
								// A variable-length string is written as its character count
								// followed by the translated text, so "ABC" becomes the short 3
								// followed by three bytes.
								String strVal = ((StringCounter) counter).getValue();
								// At first add the length of the string
								qualBuffer.write(ConversionTable.shortAsBigendianArray(strVal.length()));
								// Now put the translated String itself into the buffer
								qualBuffer.write(conn.getHandle().getConversionTable().translate(strVal));
							}
							break;
						case 4:
						case 5:
							{
								int intVal = ((IntCounter) counter).getValue();
								// Type 5 writes the value as a 4-byte int and type 4 as a 2-byte
								// short.
								if (counter.getHostType() == 5)
								{
									qualBuffer.write(ConversionTable.intAsBigendianArray(intVal));
								}
								else
								{
									qualBuffer.write(ConversionTable.shortAsBigendianArray(intVal));
								}
							}
							break;
						case 6:
						case 7:
							// TOD values are written as their raw bytes, without translation.
							qualBuffer.write(((TODCounter) counter).getValue());
							break;
						case 9:
							{
								long longVal = ((LongCounter) counter).getValue();
								// The long is written as 8 big-endian bytes.
								qualBuffer.write(ConversionTable.longAsBigendianArray(longVal));
							}
							break;
						default:
							TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "!! Qualifier with the name " + counter.getName() +  //$NON-NLS-1$
								                        " had unsupported type. It will" + //$NON-NLS-1$
																				" be ignored"); //$NON-NLS-1$
					}
				}
				// Write the collected buffer in a byte array
				qualBuffer.flush();
				// The total length, header included, is patched into offsets 2-3 only after every
				// entry is written. A type-5 qualifier, for example, adds 6 bytes: a 2-byte id and
				// a 4-byte value.
				qual = qualBuffer.toByteArray();
				// Finaly update the length of the whole qual block
				System.arraycopy(ConversionTable.shortAsBigendianArray(qual.length), 0, qual, 2, 2);
			}
			catch (IOException ioe)
			{
				// Because we are using a byte array stream, this exception can never occur!
			}
		}
		else
		{
			qual = new byte[0];
		}
		return qual;
	}



	/**
	  * Prepares the required entities block for the CreateSnapshotStore command.
	  *
	  * @param fieldList The required entities as FieldList in Java format.
	  * @return The block for the reqe parameter of the CreateSnapshot method.
	  */
	private byte[] buildREQEBlock( FieldList fieldList )
	{
		ByteArrayOutputStream reqeBuffer = new ByteArrayOutputStream();
		byte[] reqe = (byte[])null;

		TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.TRACE,"> Start converting fieldList to host format"); //$NON-NLS-1$
		try {
		  // At first put a correct EYE-Catcher and version information there
		  reqeBuffer.write(ConversionTable.shortAsBigendianArray(1));
		  // Reserve space for the length of the REQE block
		  reqeBuffer.write(ConversionTable.shortAsBigendianArray(0));
		  // Add the fixed header value 2
			reqeBuffer.write(ConversionTable.shortAsBigendianArray(2));
			// Add the EYE-Catcher
		  reqeBuffer.write(EYE_REQE);

		  // Now walk through the fieldList and add all recognized fields to the block
		  Iterator fields = fieldList.iterator();
      String name = null;
		  while (fields.hasNext())
		  {
				// Each element is cast to String; any other element type throws
				// ClassCastException.
				name = (String)fields.next();
				FieldTable.FieldTableEntry fte = conn.getHandle().getFieldTable().getEntry(name);
				if (fte == null)
				{
				// The passed field hasn't been found in the fields list, skip to the next one
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "!! Field with the name " + name + " was not found in fieldtable. It will be ignored"); //$NON-NLS-1$ //$NON-NLS-2$
					continue;
				}
				// Each known field adds its 2-byte id, so three known fields add 6 bytes after the
				// header. Unknown names are only traced, which can leave a header-only block.
				reqeBuffer.write(ConversionTable.shortAsBigendianArray(fte.getID()));
			}
			reqeBuffer.flush();
		  // The block has been collected now and is ready to be returned to the calling method
		  reqe = reqeBuffer.toByteArray();

		  // Finaly update the length of the whole reqe block
		  System.arraycopy(ConversionTable.shortAsBigendianArray(reqe.length), 0, reqe, 2, 2);
		} catch (IOException ioe) {
		  // Because we are using a byte array stream, this exception can never occur!
		}
		return reqe;
	}

  /**
    * Prepares the snapshotStoreArea for the CreateSnapshotStore command.
    *
    * @param userData The user data to bind to snapshot store. This can not be null!
    * @return The block for the ssa parameter of the CreateSnapshot method.
    */
  private byte[] buildSSABlock ( String userData )
  {
    byte[] ssa = (byte[])null;

    ssa =  new byte[44];

    // If the user data exceeds 32 characters it has to be shortend and if
    // it has less than 32 chars it must be filled up with blank characters
    if (userData.length() > 32)
    {
      userData = userData.substring(0, 32);
    }
    // userData must not be null. "abc" becomes "abc" plus 29 blanks, and a 40-character text keeps
    // only its first 32.
    while (userData.length() < 32)
    {
      userData += " "; //$NON-NLS-1$
    }

    // Add EYE -Catcher & version
    System.arraycopy(ConversionTable.shortAsBigendianArray(1), 0, ssa, 0, 2);
    // 44 bytes in all: a 12-byte header, with 12352 at offset 10, then 32 bytes of user data at
    // 12-43.
    System.arraycopy(ConversionTable.shortAsBigendianArray(44), 0, ssa, 2, 2);
    System.arraycopy(ConversionTable.shortAsBigendianArray(2), 0, ssa, 4, 2);
    System.arraycopy(EYE_SSA, 0, ssa, 6, 4);

    // Add the userdata
    System.arraycopy(ConversionTable.shortAsBigendianArray(12352), 0, ssa, 10, 2);
    // Exactly 32 bytes are copied, so the padded text must translate to at least 32 bytes.
    System.arraycopy(conn.getHandle().getConversionTable().translate(userData), 0, ssa, 12, 32);

    return ssa;
  }

	/**
	  * Returns a handle to a class implementing the DB2Command interface and allowing the invocation of a DB2 command.
	  *
	  * @param command The DB2-Command to execute. This mustn't be null!
	  * @return A class implementing the DB2Command interface.
	  * @throws HostConnectionException indicates a problem during handling within the session
	  */
	public DB2Command createDB2Command ( String command )
	throws HostConnectionException
	{
		DB2Command ret = (DB2Command)null;

		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "Session.createDB2Command(java.lang.String)"); //$NON-NLS-1$
		// At first make sure that the session is still valid
		if (!isValid())
		{
		// This session is no longer valid...
			throw new HostConnectionException(null, 255, 1);
		}
		// Checked after validity, so an invalid session reports reason 1 even for a null command.
		if (command == null)
		// The passed command can't be null
			throw new HostConnectionException(null, 255, 10);

		ret = new DC390DB2Command(conn.getHandle(), this, command);

		// Event 201 is sent once the command object exists.
		UtilityCollection.sendHCEvent(eventListeners, 201, this, ret);

		return ret;
	}

  /**
    * Creates a new SnapshotStore on the corresponding datacollector instance
    *
    * @param fieldList The list of DataFields for which data should be collected
    * @param qualList The list of qualifiers which determines the entity for which data should be collected
    * @param userData The user data, which details this request
    * @return The SnapshotStore object for further invocations.
    * @throws HostConnectionException An exception indicating a problem o the session.
    */
  public SnapshotStore createSnapshotStore ( FieldList fieldList, QualifierList qualList, String userData )
  throws HostConnectionException
  {
    SnapshotStore ret  = (SnapshotStore)null;
    int id             = 0;
    byte[] ssa         = (byte[])null;
    byte[] qual        = (byte[])null;
    byte[] reqe        = (byte[])null;

    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "createSnapshotStore( fieldList, qualList, userData )"); //$NON-NLS-1$
    // Make sure that none of the mandatory arguments is null
    UtilityCollection.checkSwingThread();
    if (fieldList == null)
    {
    // The fieldList can't be null
      throw new IllegalArgumentException("fieldList can't be null");  //$NON-NLS-1$
    }
    // make sure that the session is still valid
    if (!isValid())
    {
    // This session is no longer valid...
      throw new HostConnectionException(null, 255, 1);
    }

    // Prepare the 3 parameter blocks, which define the requested snapshot store in hostformat
    if (userData == null)
    {
      // A missing userData is replaced here, so buildSSABlock never sees null.
      userData = "Not specified";  //$NON-NLS-1$
    }
    // The host gets the text padded or cut to 32 characters, while the client-side store keeps the
    // whole trimmed text. A 40-character userData is therefore cut on the host but complete in the
    // store.
    ssa  = buildSSABlock(userData);
    qual = buildQUALBlock(qualList);
    reqe = buildREQEBlock(fieldList);

    // Prepare and execute the request with the help of the already prepared blocks
    id = executeCreateSnapshotStoreRequest( ssa, qual, reqe, new byte[0] );

    // At last create a reflection at client side
    ret = new DC390SnapshotStore(this, id, userData.trim(), fieldList, qualList, false, null);

    // Event 202 is sent only after the host returned an id; any failure throws before the
    // listeners are told.
    UtilityCollection.sendHCEvent(eventListeners, 202, this, ret);

    return ret;
  }

  /** Creates a snapshot store for a special data sharing group or member of a data sharing group.
    * Dependent on the passed options, the member or group mode will be used. In member mode the dsname will take on the
    * name of the member, where as in group mode it will take the value of a data sharing group.
    *
    * @param fieldList The fields to diclose for this snapshot store
    * @param qualList  The list with qualifiers. This parameter is optional and can be null
    * @param userData  Arbitrary data linked to this snapshot store. This parameter is optional and can also be null.
    * @param options   If passed, it MUST be a String. If this string ends with the word "group" (ignoring case), then the
    *                  snapshot store will be created for a data sharing group. Otherwise it will be created for a member of a data
    *                  sharing group. The name of this data sharing group or its member is expected to be inside options. If null,
    *                  a snapshot store without data sharing information is created.
    * @return             The created snapshot store. Can not be null
    * @throws HostConnectionException An exception indicating a problem on the session.
    */
  public SnapshotStore createSnapshotStoreWithOptions ( FieldList fieldList, QualifierList qualList, String userData, Object options )
  throws HostConnectionException
  {
    SnapshotStore ret  = (SnapshotStore)null;
    String groupNode   = (String)null;

    // Nun auf 2 verschiedene methoden verzweigen, je nachdem welcher dsname übergeben wurde....
    UtilityCollection.checkSwingThread();
    // Without options a normal snapshot store is created
    if (options == null)
    {
      // Without options no DSG block is sent, and the request matches createSnapshotStore's.
      ret = createSnapshotStore(fieldList, qualList, userData);
      return ret;
    }

    // In the current implementation the options must only contain the caption of the data sharing member/group
    if (!(options instanceof String))
    {
      // Options of any other type are rejected before any host call.
      throw new IllegalArgumentException("Only options of type String supported"); //$NON-NLS-1$
    }
    groupNode = NLSUtilities.toUpperCase((String)options);
    // The match needs a blank before GROUP. "DSG1 group" takes the group path, where the name text
    // is not sent at all. "group" alone or "DSG1GROUP" takes the member path. The member path
    // receives the original, not upper-cased, options string as dsname, which is later cut or
    // padded to 8 characters.
    if (groupNode.endsWith(" GROUP")) //$NON-NLS-1$
    {
      // Create a snapshot store for a data sharing group
      ret = createSnapshotStoreInGroup(fieldList, qualList, userData);
    }
    else
    {
      // Create a snapshot store for a special data sharing member
      ret = createSnapshotStoreFor(fieldList, qualList, userData, (String)options);
    }
    return ret;
  }

  /** Creates a snapshot store for a special data sharing group or member of a data sharing group.
    * Dependent on the passed options, the member or group mode will be used. In member mode the dsname will take on the
    * name of the member, where as in group mode it will take the value of a data sharing group.
    *
    * @param fieldList The fields to diclose for this snapshot store
    * @param userData  Arbitrary data linked to this snapshot store. This parameter is optional and can also be null.
    * @param options   If passed, it MUST be a String. If this string ends with the word "group" (ignoring case), then the
    *                  snapshot store will be created for a data sharing group. Otherwise it will be created for a member of a data
    *                  sharing group. The name of this data sharing group or its member is expected to be inside options. It is
    *                  directly forwarded to the overloaded createSnapshotStoreWithOptions method.
    * @return             The created snapshot store. Can not be null
    * @throws HostConnectionException An exception indicating a problem on the session.
    */
  public SnapshotStore createSnapshotStoreWithOptions ( FieldList fieldList, String userData, Object options )
  throws HostConnectionException
  {
    UtilityCollection.checkSwingThread();
    return this.createSnapshotStoreWithOptions(fieldList, null, userData, options);
  }

  /** Forwards to the overloaded version of createSnapshotStore without qualifiers.
    *
    * @param fieldList The fields to diclose for this snapshot store
    * @param userData  Arbitrary data linked to this snapshot store. This parameter is optional and can also be null.
    * @return          The newly created snapshot store
    * @throws HostConnectionException An exception indicating a problem on the session.
    */
  public SnapshotStore createSnapshotStore ( FieldList fieldList, String userData )
  throws HostConnectionException
  {
    UtilityCollection.checkSwingThread();
    return this.createSnapshotStore(fieldList, null, userData);
  }

  /** Creates a snapshot store for a data sharing group or a member of a data sharing group.
    *
    * @param fieldList The fields to diclose for this snapshot store
    * @param qualList  The list with qualifiers. This parameter is optional and can be null
    * @param userData  Arbitrary data linked to this snapshot store. This parameter is optional and can also be null.
    * @param dsname    The name of the data sharing group or the data sharing member
    * @return A reference to the newly created snapshot store.
    * @throws HostConnectionException An exception indicating a problem on the session.
    */
  private SnapshotStore createSnapshotStoreFor ( FieldList fieldList, QualifierList qualList, String userData, String dsname )
  throws HostConnectionException
  {
    SnapshotStore ret  = (SnapshotStore)null;
    int id             = 0;
    byte[] ssa         = (byte[])null;
    byte[] qual        = (byte[])null;
    byte[] reqe        = (byte[])null;
    byte[] dsg         = (byte[])null;

    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "createSnapshotStore( fieldList, qualList, userData )"); //$NON-NLS-1$
    // Make sure that none of the mandatory arguments is null
    if (fieldList == null)
    {
    // The fieldList can't be null
      throw new IllegalArgumentException("fieldList can't be null");  //$NON-NLS-1$
    }
    // make sure that the session is still valid
    if (!isValid())
    {
    // This session is no longer valid...
      throw new HostConnectionException(null, 255, 1);
    }
    // The next block is slightly different from the original createSnapshotStore...
    if (userData == null)
    {
      userData = "Not specified";  //$NON-NLS-1$
    }
    // A null or empty dsname is rejected; an empty name would otherwise go out as 8 blanks.
    if (dsname == null)
    {
      throw new IllegalArgumentException("The dsname can't be null"); //$NON-NLS-1$
    }
    if (dsname.length() == 0)
    {
      throw new IllegalArgumentException("dsname can't be empty"); //$NON-NLS-1$
    }

    // Prepare the 4 parameter blocks, which define the requested snapshot store in hostformat
    ssa  = buildSSABlock(userData);
    qual = buildQUALBlock(qualList);
    reqe = buildREQEBlock(fieldList);
    // Flag 0 selects member scope. The store keeps dsname so that recreateSnapshotStore can
    // rebuild the same block.
    dsg  = buildDSGBlock( dsname, (byte)0);

    // Prepare and execute the request with the help of the already prepared blocks
    id = executeCreateSnapshotStoreRequest( ssa, qual, reqe, dsg);

    // At last create a reflection at client side
    ret = new DC390SnapshotStore(this, id, userData.trim(), fieldList, qualList, false, dsname);
    UtilityCollection.sendHCEvent(eventListeners, 202, this, ret);

    return ret;
  }

  /** Creates a snapshot store for a whole data sharing group.
    * @param fieldList The fields to diclose for this snapshot store
    * @param qualList  The list with qualifiers. This parameter is optional and can be null
    * @param userData  Arbitrary data linked to this snapshot store. This parameter is optional and can also be null.
    * @return A reference to the newly created snapshot store.
    * @throws HostConnectionException An exception indicating a problem on the session.
    */
  private SnapshotStore createSnapshotStoreInGroup ( FieldList fieldList, QualifierList qualList, String userData )
  throws HostConnectionException
  {
    SnapshotStore ret  = (SnapshotStore)null;
    int id             = 0;
    byte[] ssa         = (byte[])null;
    byte[] qual        = (byte[])null;
    byte[] reqe        = (byte[])null;
    byte[] dsg         = (byte[])null;

    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "createSnapshotStore( fieldList, qualList, userData )"); //$NON-NLS-1$
    // Make sure that none of the mandatory arguments is null
    if (fieldList == null)
    {
    // The fieldList can't be null
      throw new IllegalArgumentException("fieldList can't be null");  //$NON-NLS-1$
    }
    // make sure that the session is still valid
    if (!isValid())
    {
    // This session is no longer valid...
      throw new HostConnectionException(null, 255, 1);
    }
    // The next block is slightly different from the original createSnapshotStore...
    if (userData == null)
    {
      userData = "Not specified";  //$NON-NLS-1$
    }

    // Prepare the 4 parameter blocks, which define the requested snapshot store in hostformat
    ssa  = buildSSABlock(userData);
    qual = buildQUALBlock(qualList);
    reqe = buildREQEBlock(fieldList);
    // Flag -128 selects group scope. The store is marked as a group store with no name, which
    // recreateSnapshotStore relies on.
    dsg  = buildDSGBlock("",(byte)-128); //$NON-NLS-1$

    // Prepare and execute the request with the help of the already prepared blocks
    id = executeCreateSnapshotStoreRequest( ssa, qual, reqe, dsg);

    // At last create a reflection at client side
    ret = new DC390SnapshotStore(this, id, userData.trim(), fieldList, qualList, true, null);
    UtilityCollection.sendHCEvent(eventListeners, 202, this, ret);

    return ret;
  }

  private int executeCreateSnapshotStoreRequest ( byte[] ssa, byte[] qual, byte[] reqe, byte[] dsg )
  throws HostConnectionException
  {
    int ret           = 0;
    RequestArea answer  = (RequestArea)null;

    TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.TRACE,"> Preparing and executing the request"); //$NON-NLS-1$
    // Prepare and execute the request "CreateSnapshotStore"
    RequestArea request = new RequestArea(conn.getHandle().getConversionTable(), this, 64, 0, 
                                          ssa.length + qual.length  + reqe.length + dsg.length);
    // The input area is ssa, qual, reqe and dsg in this order, sized by their sum. An empty qual
    // or dsg array adds no bytes, so the following block starts directly after the previous one.
    System.arraycopy(ssa, 0, request.getInputArea(), 0, ssa.length);
    System.arraycopy(qual, 0, request.getInputArea(), ssa.length, qual.length);
    System.arraycopy(reqe, 0, request.getInputArea(), ssa.length + qual.length, reqe.length);
    System.arraycopy(dsg, 0, request.getInputArea(), ssa.length + qual.length  + reqe.length, dsg.length);
    try
    {
      answer = request.exchangeWithHost(conn.getHandle().getSocket());
      if (answer.getReturnCode() == 0 )
      {
      // The request could be executed successful
        if (answer.getOutputAreaLength() == 6)
        {
          // A successful answer must be exactly 6 bytes: the short 12353 at offset 0, then the
          // 4-byte snapshot store id at offset 2. Any other length gives reason 15, and another
          // version gives reason 16.
          if (ConversionTable.bigendianArrayAsShort(answer.getOutputArea(),0) == 12353)
          {
            // Get the snapshot store id
            ret = ConversionTable.bigendianArrayAsInt(answer.getOutputArea(),2);
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "> The host returned " + ret + " as id for the new snapshot store"); //$NON-NLS-1$ //$NON-NLS-2$
          }
          else
          {
          // Wrong version within ESTA block returned
          throw new HostConnectionException(null, 255, 16);
          }
        }
        else
        {
        // Incorrect length of the answer returned
        throw new HostConnectionException(null, 255, 15);
        }
      }
      else
      {
        // The host's return and reason codes are passed on unchanged.
        throw new HostConnectionException(null, answer.getReturnCode(), answer.getReasonCode());
      }
    }
    catch (IOException ioe)
    {
      // IO failures during the exchange are reported as 255/17.
      throw new HostConnectionException(ioe, 255, 17);
    }
    return ret;
  }

	/**
	 * This method can be invoked to query all known snapshot stores on the connected instance.
	 * @return An enumeration with snapshotStore objects. If there are none on the host, the enumeration will be empty.
	 * @throws HostConnectionException An exception indicating a problem during the session.
     */
	public Enumeration getAllSnapshotStores()
	throws HostConnectionException
	{
		RequestArea request    = (RequestArea)null;
		RequestArea answer     = (RequestArea)null;
		HostInputStream hostStream = (HostInputStream)null;
		int id                 = 0;
		String userData        = (String)null;
		Vector ret             = new Vector();

		UtilityCollection.checkSwingThread();
		if (!isValid())
		{
			throw new HostConnectionException(null, 255, 1);
		}
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "Session.getAllSnapshotStores()"); //$NON-NLS-1$
		try
		{
			request = new RequestArea(conn.getHandle().getConversionTable(), this, 67, 0, 0);
			answer = request.exchangeWithHost(conn.getHandle().getSocket());
			if (answer.getReturnCode() != 0 )
			{
			// The request could not be executed successful
				throw new HostConnectionException(null, answer.getReturnCode(), answer.getReasonCode());
			}
			else
			{
				// An empty output area yields an empty enumeration, not an error.
				if (answer.getOutputAreaLength() != 0)
				{
				// There are data returned from the host
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "> Data for " + (answer.getOutputAreaLength() / 60) + " snapshot stores returned"); //$NON-NLS-1$ //$NON-NLS-2$
					hostStream = new HostInputStream(conn.getHandle().getConversionTable(), new ByteArrayInputStream(answer.getOutputArea()));
					while (hostStream.available() > 0)
					{
						// Check for the correct EYE-Version
						if (hostStream.readShort() == 12353)
						{
							// Get the id of the snapshot store
							id = hostStream.readInt();
						}
						else
						{
							// A wrong version aborts the whole listing, and no partial list is
							// returned.
							throw new HostConnectionException(null, 255, 19);
						}
						// Check for the correct SSA-Version
						if (hostStream.readShort() == 12352)
						{
							// Get the user data of the snapshot store
							userData = hostStream.readString(32);
						}
						else
						{
							throw new HostConnectionException(null, 255, 20);
						}
						// Create the snapshot store and add it to the return list
						ret.addElement(new DC390SnapshotStore(this, id, userData));
						// Now skip the remaining 5 int's, which are not needed
						hostStream.skip(4 * 5);
					}
				}
			}
		}
		catch (IOException ioe)
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, ioe.getMessage());
			throw new HostConnectionException(ioe, 255, 21);
		}
		return ret.elements();
	}

	/**
	 * Returns the connection from which this Session was obtained.
	 * @return A DC390Connection instance.
	 */
	public DC390Connection getConnection()
	{
		return this.conn;
	}

	/**
	 * This method returns a class implementing the com.ibm.db2pm.hostconnection.counter.Counter interface, which turns into a counter
	 * value of a field, which is specified by the passed name.
	 * @param name  The name of the requested field
	 * @return A class implementing the com.ibm.db2pm.hostconnection.counter.Counter interface. It will return null if the host type
	 * of the named field is not supported.
	 * @throws HostConnectionException An exception indicating a problem during the session.
	 */
	public Counter getCounterTemplate ( String name )
	throws HostConnectionException
	{
		FieldTable.FieldTableEntry fte = (FieldTable.FieldTableEntry)null;
		Counter ret             = (Counter)null;
		String blanks           = (String)null;

	  if (name == null)
		{
			throw new IllegalArgumentException("The passed name can't be null"); //$NON-NLS-1$
		}
		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "Session.getCounterTemplate( " + name + ")"); //$NON-NLS-1$ //$NON-NLS-2$

		fte = conn.getHandle().getFieldTable().getEntry(name);
		if (fte == null)
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "!! Field with the name " + name + " was not found in fieldtable"); //$NON-NLS-1$ //$NON-NLS-2$
			return ret;
		}
		// Host type 9 and any other unlisted type fall through to default and yield null.
		switch (fte.getHostType())
		{
			case 5:
				ret = new IntCounter(fte.getName(), fte.getID(), (short)0, 0, 5);
				break;
			case 4:
				ret = new IntCounter(fte.getName(), fte.getID(), (short)0, 0, 4);
				break;
			case 7:
				// TOD templates start as 8 zero bytes.
				ret = new TODCounter(fte.getName(), fte.getID(), (short)0, new byte[8], 7);
				break;
			case 6:
				ret = new TODCounter(fte.getName(), fte.getID(), (short)0, new byte[8], 6);
				break;
			case 2:
				blanks = "";  //$NON-NLS-1$
				// A fixed-length string template starts as blanks of the field's length, e.g. 8
				// blanks for length 8.
				while (blanks.length() < fte.getLength())
				{
					blanks += " "; //$NON-NLS-1$
				}
				ret = new StringCounter(fte.getName(), fte.getID(), (short)0, blanks, 2);
				break;
			case 3:
				// A variable-length string template starts empty.
				ret = new StringCounter(fte.getName(), fte.getID(), (short)0, "", 3);  //$NON-NLS-1$
				break;
			case 1:
				// A binary template is zero bytes of the field's length.
				ret = new BinaryCounter(fte.getName(), fte.getID(), (short)0, new byte[fte.getLength()]);
				break;
			case 8:
				ret = new RepeatingBlock(fte.getName(), fte.getID(), (short)0);
				break;
			default:
		}
		return ret;
	}

	/**
	  * Returns the password, with which this session was established.
	  *
	  * @return A string containing this session's password.
	  */
	public String getPassword()
	{
	  return password;
	}

	/**
	  * Returns the pool from which this session was obtained.
	  * This returns null, if this session was not obtained from pool.
	  *
	  * @return The session pool from which this session was obtained or null if this session was not obtained from a pool.
	  */
	public ManagedSessionPool getSourcePool()
	{
	  return this.sourcePool;
	}

	/**
	  * Returns the userID, with which this session was established.
	  *
	  * @return A string containing this session's userID.
	  */
	public String getUserID()
	{
		// userID is null after logoff; callers get "" instead.
		if (userID == null)
		{
			return ""; //$NON-NLS-1$
		}
		else
		{
			return userID;
		}
	}

	/**
	  * This method returns the validity of this session instance.
	  *
	  * @return The validity of this session.
	  */
	public boolean isValid()
	{
		// First check the connect status of the parent connection
		if (getConnection() != null)
		{
 			// A disconnected connection makes the session invalid whatever the flag says, so
 			// setValid(true) cannot revive it.
 			if (getConnection().isConnected() == false)
			{
				return false;
			}
			else
			{
				return valid;
			}
		}
		else
		{
			return valid;
		}
	}

	/**
	  * This method closes the session on the host. It is invalid to reuse this object after a logoff call.
	  *
	  * @exception com.ibm.db2pm.hostconnection.HostConnectionException An exception indicating a problem on the session
	  */
	public void logoff()
	throws HostConnectionException
	{
		RequestArea request   = (RequestArea)null;
		RequestArea answer    = (RequestArea)null;

		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "logoff()"); //$NON-NLS-1$
		UtilityCollection.checkSwingThread();
		// At first make sure that the session is still valid
		if (!isValid())
		{
		// This session is no longer valid...
			throw new HostConnectionException(null, 255, 1);
		}
		try
		{
			request = new RequestArea(conn.getHandle().getConversionTable(), this, 98, 0, 0);
			answer = request.exchangeWithHost(conn.getHandle().getSocket());
			if (answer.getReturnCode() != 0)
			// The request could not be executed successful
				throw new HostConnectionException(null, answer.getReturnCode(), answer.getReasonCode());
		}
		catch (IOException ioe)
		{
			throw new HostConnectionException(ioe, ioe.getMessage());
		}
    finally
    {
      // At last remove the session from the sessionlist from the requested connection
      this.conn.getSessionList().removeElement(this);
      // This runs on success, on a host error and on an IO failure alike. After any logoff attempt
      // the session is out of the connection's list and invalid, and getUserID returns "".
      this.valid    = false;
      this.userID   = null;
      this.password = null;
    }
	}

  /**
    * This method recreates a SnapshotStore at server side and updates its id.
    *
    * @param store The already prepared SnapshotStore instance which is to be recreated at server side.
    * @throws HostConnectionException An exception indicating a problem on the session level.
    */
  public void recreateSnapshotStore ( SnapshotStore store )
  throws HostConnectionException
  {
    byte[] ssa  = (byte[])null;
    byte[] qual = (byte[])null;
    byte[] reqe = (byte[])null;
    byte[] dsg  = (byte[])null;
    int id      = 0;

    UtilityCollection.checkSwingThread();
    if (store == null)
    {
      throw new IllegalArgumentException("The passed store can't be null"); //$NON-NLS-1$
    }
    if (store.getFieldList() == null)
    {
    // The fieldList can't be null
      throw new HostConnectionException(null, 255, 95);
    }
    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "recreateSnapshotStore( SnapshotStore )"); //$NON-NLS-1$
    ssa  = buildSSABlock(store.getUserData());
    qual = buildQUALBlock(store.getQualifierList());
    reqe = buildREQEBlock(store.getFieldList());
    // These three cases mirror the three creation paths. With no group flag and no name, an empty
    // block is sent, as createSnapshotStore does. With a name, a member block is built; with the
    // group flag, a group block. The store must be a DC390SnapshotStore, and its user data must be
    // non-null because buildSSABlock calls length() on it.
    if (((DC390SnapshotStore)store).isCreatedForGroup() == false && ((DC390SnapshotStore)store).getDataSharingName() == null)
    {
      dsg = new byte[0];
    }
    else if (((DC390SnapshotStore)store).isCreatedForGroup() == false)
    {
      dsg  = buildDSGBlock(((DC390SnapshotStore)store).getDataSharingName(), (byte)0);
    }
    else
    {
      dsg  = buildDSGBlock("", (byte)-128);  //$NON-NLS-1$
    }
    // Prepare and execute the request with the help of the already prepared blocks
    id = executeCreateSnapshotStoreRequest( ssa, qual, reqe, dsg);
    // Update the id of the SnapshotStore
    ((DC390SnapshotStore)store).overwriteID(id);
  }

	/**
	  * This method can be invoked to release all snapshotStores which where previously allocated by that instance.
	  *
	  * @throws HostConnectionException An exception indicating a problem during the session.
	  */
	public void releaseAllSnapshotStores ()
	throws HostConnectionException
	{
		RequestArea request = null;
		RequestArea answer  = null;

		// The input is 16 bytes: a 10-byte header carrying the SSA eye-catcher, 12353 at offset 10
		// and the int 0 at 12-15.
		request = new RequestArea(conn.getHandle().getConversionTable(), this, 66, 0, 16);
		UtilityCollection.checkSwingThread();
	  // At first make sure that the session is still valid
		if (!isValid())
		{
		// This session is no longer valid...
			throw new HostConnectionException(null, 255, 1);
		}
		// Add the version
	  System.arraycopy(ConversionTable.shortAsBigendianArray(1), 0, request.getInputArea(), 0, 2);
		// Add the length of the block
		System.arraycopy(ConversionTable.shortAsBigendianArray(16), 0, request.getInputArea(), 2, 2);
		// Add the fixed header value 2
		System.arraycopy(ConversionTable.shortAsBigendianArray(2), 0, request.getInputArea(), 4, 2);
		// Add the EYE-Catcher
		System.arraycopy(EYE_SSA, 0, request.getInputArea(), 6, 4);
		// Add the ESTA version number
		System.arraycopy(ConversionTable.shortAsBigendianArray(12353), 0, request.getInputArea(), 10, 2);
		// At last insert the value 0 as parameter value
		System.arraycopy(ConversionTable.intAsBigendianArray(0), 0, request.getInputArea(), 12, 4);

		try {
			answer = request.exchangeWithHost(conn.getHandle().getSocket());
			if (answer.getReturnCode() != 0)
			// The request could not be executed successful
				throw new HostConnectionException(null, answer.getReturnCode(), answer.getReasonCode());

		}
		catch (IOException ioe)
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, ioe.getMessage());
			// IO failures are reported as 255/57.
			throw new HostConnectionException(ioe, 255, 57);
		}
	}

  /**
    * This method releases a snapshot store after informing the registered listeners.
    *
    * @throws HostConnectionException An exception indicating a problem during the session.
    * @param store The snapshot store to release.
    */
  public void releaseSnapshotStore ( SnapshotStore store )
  throws HostConnectionException
  {
    // At first inform the registered listeners
    UtilityCollection.sendHCEvent(eventListeners, 203, this,store);
    // Listeners receive event 203 before the release runs, so they are told even if the release
    // throws.
    UtilityCollection.checkSwingThread(); 
    store.release();
  }

	/**
	 * Changes the validity of the session. This can be invoked to ensure that the same client side session can be obtained
	 * from a connection on multiple occasions.
	 */
	public void setValid( boolean newVal )
	{
		// The flag counts only while the connection is still connected.
		valid = newVal;
	}

	/**
	  * Registers an object, which will be informed if such an event occurs.
	  *
	  * @param eventID The event which causes the invocation of the listener
	  * @param listener The object which implements the HostConnectionEventListener interface and should receive the event.
	  */
	public void addEventListener ( int eventID, HostConnectionEventListener listener )
	{
		// The helper's returned map replaces the field, which starts as null.
		this.eventListeners = UtilityCollection.addHCEventListener(this.eventListeners, eventID, listener);
	}

	/**
	  * Deregisters an object, which has been registered previously
	  *
	  * @param eventID The event for which the listener has been registered
	  * @param listener The object which implements the HostConnectionEventListener interface and should be deregistered.
	  */
	public void removeEventListener ( int eventID, HostConnectionEventListener listener )
	{
		this.eventListeners = UtilityCollection.removeHCEventListener(this.eventListeners, eventID, listener);
	}
}
