package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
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
import java.util.Iterator;
import java.util.Vector;

/**
 * Session on a DC390Connection. Each host request is built as a RequestArea with a function code
 * (64 create store, 66 release all, 67 list stores, 98 logoff) and exchanged over the connection's
 * socket. A non-zero host return code is passed on as a HostConnectionException with the host's
 * reason code.
 */
public class DC390Session implements HostConnectionConstants, Session {

	private final static String COPYRIGHT=
		"(C) Copyright Example Corp. 1985, 2002";

	private String userID = null;
	private String password = null;
	protected DC390SessionPool sourcePool=null;
	private DC390Connection conn = null;
	private boolean valid = true;

	/**
	 * Constructor for DC390Session.
	 */
	public DC390Session(String userID, String password, DC390Connection conn) {
		this.userID = userID;
		this.password = password;
		this.conn = conn;
	}
	
	private byte[] buildDSGBlock(String dataSharingGroup, byte type)
	{
		byte[] dsgBlock = new byte[23];
		byte[] helper = null;
		/**
		 * dsgBlock (23 bytes)
		 *  BlockField
		 *   H_T = 0x0001, length = 23                                   : 4  byte
		 *   H_T = 0x0002, eye catcher DSG                               : 6  byte
		 *  DSGField
		 *   H_T = 0x3100, data sharing group name (zeros for a group)   : 10 byte
		 *   H_T = 0x3101, TYPE 0x00 Specific / 0x80 Group               : 3  byte
		 */
		//  add first BlockField to dsgBlock                                                
		helper = conn.getHandle().getConversionTable().shortAsBigendianArray(1);
		System.arraycopy(helper, 0, dsgBlock, 0 , 2);
                                         
		// 23 is the length of the whole block, header included: 4 + 6 + 10 + 3.
		helper = conn.getHandle().getConversionTable().shortAsBigendianArray(23);
		System.arraycopy(helper, 0, dsgBlock, 2 , 2);                 
                                         
		helper = conn.getHandle().getConversionTable().shortAsBigendianArray(2);
		System.arraycopy(helper, 0, dsgBlock, 4 , 2);                         
                                        
		System.arraycopy(EYE_DSG,0,dsgBlock, 6 ,4);
                                                                       
		/*                *  H_T = 0x3100                                                 : 2  byte */
		helper = conn.getHandle().getConversionTable().shortAsBigendianArray(12544);
		// 12544 is 0x3100, the tag for the data sharing group name.
		System.arraycopy(helper,0, dsgBlock,10,2 );
                                                                             
		/*                 *  data sharing group name or zeros                            : 8  byte */
		if (type != 0 )
		{
			// Any non-zero type sends eight zero bytes in place of the name, and the name argument
			// is not read.
			for (int i =12; i<20; i++)
				dsgBlock[i] = 0;	
		}
		else 
		{
			//padd dataSharingGroup to eight bytes
			String padded=dataSharingGroup;
			// The name is fixed at 8 characters: "DSG1" becomes "DSG1" plus four blanks, and
			// "GROUPNAME1" becomes "GROUPNAM".
			if (padded.length()>8) padded=padded.substring(0,8);
			else
			{
				while (padded.length()<8)
					padded=padded+" ";
			}
			helper = conn.getHandle().getConversionTable().translate(padded);
			// Exactly 8 bytes are copied, so the translation of the padded name must give at least
			// eight bytes.
			System.arraycopy(helper,0,dsgBlock,12,8 );
		}
		//  add H_T = 0x3101 followed by the type byte
		helper = conn.getHandle().getConversionTable().shortAsBigendianArray(12545);
		// 12545 is 0x3101, the tag for the type byte.
		System.arraycopy(helper,0, dsgBlock,20,2 );
		// 0 asks for the named member; (byte) -128, which is 0x80, asks for the whole group.
		dsgBlock[22] = type;
		return dsgBlock;		                                                                                                                 
	}

	/**
	 * Builds the QUAL block sent to the host: a block field header (0x0001, block length,
	 * 0x0002, eye catcher QUAL) followed by the id and the value of each qualifier.
	 * Qualifiers which are not in the field table or have a wrong type or length are left out.
	 * The block length is patched in after all qualifiers are written.
	 */
	private byte[] buildQUALBlock(QualifierList qualList)
	{
		byte[] qualField=null;
		if ( qualList != null)
		{
			
			ByteArrayOutputStream baf  = new ByteArrayOutputStream();
	
			TraceRouter.println(2L, 3,
				"> Start converting qualList to host format");
			try
			{
			//add the first BlockField
			//    H_T = 0x0001, length placeholder 0
			//    H_T = 0x0002, eye catcher QUAL
			
			//write the H_T 0x0001
			byte[] datas = conn.getHandle().getConversionTable().shortAsBigendianArray(1);			
			baf.write(datas);		
			// The length written here is a placeholder. It is overwritten once the full block size
			// is known.
			datas = conn.getHandle().getConversionTable().shortAsBigendianArray(0);
			baf.write(datas);
			datas = conn.getHandle().getConversionTable().shortAsBigendianArray(2);
			baf.write(datas);
			baf.write(EYE_QUAL);
							
			Counter c;
			StringCounter sc;
			FieldTable.FieldTableEntry fte;
			byte[] helper;			
			Iterator it = qualList.iterator();
			while (it.hasNext())
			{
				c = (Counter) it.next();
				fte=conn.getHandle().getFieldTable().getEntry(c.getID());
				if ( fte == null)
				{
					TraceRouter.println(2L, 1,
						"!! Qualifier with the name "+c.getName()+ " was not found in fieldtable. It will be ignored");
					continue;
				}
				// The ignore type flag only skips the type match. The length check below still
				// applies.
				if (!c.hasIgnoreType())
				{
					if (fte.getHostType() != c.getHostType())
					{
						TraceRouter.println(2L, 1,
							"!! Qualifier with the name "+c.getName()+ " has incorrect type. It will be ignored");
						continue;
					}
				}
				else
				{
					TraceRouter.println(2L, 4,
						"Qualifier with the name "+c.getName()+ " has the ignore type flag set. Type check is skipped!");
				}
				//Varchar values (host type 3) have no fixed length, all other types
				//must match the length of the field table entry
				if ( (fte.getHostType() != 3) && (fte.getLength() != c.length()))
				{
					TraceRouter.println(2L, 1,
						"!! Qualifier with the name "+c.getName()+ " has incorrect length. It will be ignored");
					continue;
				}
				// The qualifier ID is written just before its value, so skips in the switch leave
				// no ID in the stream.
				byte[] idBytes=conn.getHandle().getConversionTable().shortAsBigendianArray(c.getID());
				// This switches on the counter's own type, not the field table's. With the ignore
				// type flag set, the two can differ.
				switch(c.getHostType())
				{
					case 1: // binary
						if ( fte.getLength()==c.length())
						{
							baf.write(idBytes);
							baf.write(((BinaryCounter)c).getValue());
						}
						else
						{
							TraceRouter.println(2L, 1,
								"!! Qualifier with the name "+c.getName()+ " had incorrect length. It will be ignored");
							continue;
						}
						break;
					case 2: // character
						if ( fte.getLength()==c.length())
						{
							baf.write(idBytes);
							helper=conn.getHandle().getConversionTable().translate(((StringCounter) c).getValue());
							baf.write(helper);
						}
						else
						{
							TraceRouter.println(2L, 1,
								"!! Qualifier with the name "+c.getName()+ " had incorrect length. It will be ignored");
							continue;
						}
						break;
					case 3: // varchar
						sc= (StringCounter) c;
						// Varchar values get a 2-byte length prefix holding the character count, 3
						// for "ABC", followed by the translated characters.
						String s=sc.getValue();
						baf.write(idBytes);
						//write the length prefix
						helper=conn.getHandle().getConversionTable().shortAsBigendianArray(s.length());						
						baf.write(helper);						
						baf.write(conn.getHandle().getConversionTable().translate(sc.getValue()));
						break;
					case 4: // word
					case 5: // dword
						//dwords are written as four bytes, words as two bytes
						int i=((IntCounter)c).getValue();
						baf.write(idBytes);
						if (c.getHostType() == 5)
						{ 
							helper = conn.getHandle().getConversionTable().intAsBigendianArray(i);
							baf.write(helper);
						}
						else
						{
							helper = conn.getHandle().getConversionTable().shortAsBigendianArray(i);
							baf.write(helper);
						}
					break;
					case 6: // TOD
					case 7: // EBCDIC TOD
						// TOD values are written as raw bytes with no translation.
						byte datab[] = ((TODCounter)c).getValue();
						baf.write(idBytes);
						baf.write(datab);
						break;
					default :
						TraceRouter.println(2L, 1,
							"!! Qualifier with the name "+c.getName()+ " had unsupported type. It will be ignored");
					}

			}
					
			baf.flush();
			qualField=baf.toByteArray();
			// The patched length covers the whole block, header included, not only the qualifiers.
			datas =  conn.getHandle().getConversionTable().shortAsBigendianArray(qualField.length);
			//we have the real length of the block now;
			//overwrite the placeholder length of the first block field
			//index 2 -- 3
			
			System.arraycopy(datas,0,qualField, 2,2);
			}
			catch (IOException ioe) 
			{
			     //qualField stays null
			}
		}
		else
			//no qualifiers passed
			qualField=new byte[0];
		return qualField;
	}
	
	
	/**
	 * Converts the field list to a byte bytearray. Only fields specified in the field list
	 * which exists in the field table will be created. If a field does not exists, it will be
	 * ignored.
	 */
	private byte[] buildREQEBlock(FieldList fl)
	{

		ByteArrayOutputStream baf = new ByteArrayOutputStream();
		byte[] datas = null, helper = null;
		byte[] reqeField=null;
		TraceRouter.println(2L, 3, 
			"> Start converting fieldList to host format");				
		try {
			//write the H_T 0x0001
			helper = conn.getHandle().getConversionTable().shortAsBigendianArray(1);
			baf.write(helper);		
			helper = conn.getHandle().getConversionTable().shortAsBigendianArray(0);
			baf.write(helper);
			helper = conn.getHandle().getConversionTable().shortAsBigendianArray(2);
			baf.write(helper);
			datas = EYE_REQE;
			baf.write(datas);
			// fl must not be null. All callers check this before building the block.
			Iterator it = fl.iterator();
			FieldTable.FieldTableEntry ftr;
			String fieldName;
			while (it.hasNext()) {
				fieldName = (String) it.next();
				ftr = conn.getHandle().getFieldTable().getEntry(fieldName);
				if (ftr != null) {
					// Only the 2-byte ID of each found field is sent, with no value. Three found
					// fields add 6 bytes after the header.
					helper = conn.getHandle().getConversionTable().shortAsBigendianArray(ftr.getID());
					baf.write(helper);
				} else {
					//field does not exists. Ignore
					TraceRouter.println(2L, 1, 
							"!! Field with the name "+
							fieldName+" was not found"+ 
							" in fieldtable. It will be ignored");
				}
			}
			baf.flush();
			reqeField = baf.toByteArray();
			helper = conn.getHandle().getConversionTable().shortAsBigendianArray(reqeField.length);
			// overwrite the placeholder length of the first block field
			// from position 2 - 3

			System.arraycopy(helper, 0, reqeField, 2, 2);
		
		}catch (IOException ioe) {
			//reqeField stays null
		}
		return reqeField;
	}

	
	private byte[] buildSSABlock(String userData)
	{
		byte[] helper = null;
		// 12 header bytes plus 32 bytes of user data gives 44, the value written as the block
		// length below.
		byte[] ssaBlock = new byte[12+32];

		//add first BlockField to ssaBlock                                                
		helper = conn.getHandle().getConversionTable().shortAsBigendianArray(1);
		System.arraycopy(helper, 0, ssaBlock, 0 , 2);
                                         
		helper = conn.getHandle().getConversionTable().shortAsBigendianArray(44);
		System.arraycopy(helper, 0, ssaBlock, 2 , 2);                 
                                         
		helper = conn.getHandle().getConversionTable().shortAsBigendianArray(2);
		System.arraycopy(helper, 0, ssaBlock, 4 , 2);                         
                                        
		System.arraycopy(EYE_SSA,0,ssaBlock, 6 ,4);
                                                                       
		/*                *  H_T = 0x3040, followed by the user data          : 2  byte */
		helper = conn.getHandle().getConversionTable().shortAsBigendianArray(12352);
		// 12352 is 0x3040, the same tag getAllSnapshotStores expects before the 32 bytes of user
		// data.
		System.arraycopy(helper,0, ssaBlock,10,2 );
		
		//padd the user data to 32 bytes and translate it
		String padded = userData;
		// User data is fixed at 32 characters. "Not specified" has 13, so 19 blanks are appended.
		if (padded.length()>32) padded=padded.substring(0,32);
		else
		{
		  while (padded.length()<32)
		     padded=padded+" ";
		}
		helper = conn.getHandle().getConversionTable().translate(padded);
		System.arraycopy(helper,0, ssaBlock,12,32);		
		return ssaBlock;
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.Session#createDB2Command(java.lang.String)
	 */
	public DB2Command createDB2Command(String db2CommandInput)
		throws HostConnectionException 
	{
		TraceRouter.println(2L, 2,
			"Session.createDB2Command(java.lang.String)");	
		if (!this.isValid()) {
			// Error 255/1 marks an invalid session, and 255/10 below marks a null command string.
			throw new HostConnectionException(null,	255, 1);
		}
		if (db2CommandInput == null) {
			throw new HostConnectionException(null, 255, 10);
		}

		return new DC390DB2Command(conn.getHandle(), this, db2CommandInput);
	}

	public SnapshotStore createSnapshotStore(
		FieldList fl,
		QualifierList ql,
		String userData)
		throws HostConnectionException {
		byte[] ssaBlock, reqeBlock, qualBlock, dsgBlock;
		int ssID = 0;
		TraceRouter.println(2L, 2, "createSnapshotStore( "
							+"fieldList, qualList, userData )");
		if (fl == null)
			throw new IllegalArgumentException("fieldList can't be null");
		if (!this.isValid())
			throw new HostConnectionException(null, 255, 1);
		// A null userData is replaced by "Not specified" before the SSA block is built.
		if (userData == null)
			userData = "Not specified";
		//create the ssaBlock
		ssaBlock = buildSSABlock(userData);
		//create the qualBlock
		qualBlock = buildQUALBlock(ql);
		//create the reqeBlock
		reqeBlock = buildREQEBlock(fl);
		//create the empty dsgBlock
		dsgBlock = new byte[0];
		// An empty DSG block means no DSG block is sent at all.
		ssID = executeCreateSnapshotStoreRequest(ssaBlock,qualBlock,reqeBlock,dsgBlock);
		// The store keeps the trimmed user data; the SSA block pads it with blanks again whenever
		// it is rebuilt.
		return new DC390SnapshotStore(this, ssID, userData.trim(), fl, ql, false, (String) null);
	}
	
	
	public SnapshotStore createSnapshotStoreWithOptions(FieldList fl, 
							                            QualifierList ql, 
							                            String userData,
							                            Object options) throws HostConnectionException {
		// A null options value behaves exactly like createSnapshotStore.
		if (options == null) 
			return createSnapshotStore( fl, ql, userData);
		else 
		{
			if (! (options instanceof String)) 
				throw new IllegalArgumentException("Only options of type String supported");

	
			
			// Only "IN GROUP", trimmed and in any case, selects the whole group. Any other string
			// is taken untrimmed as the data sharing member name, and an empty one is rejected by
			// createSnapshotStoreFor.
			if (((String) options).trim().equalsIgnoreCase("IN GROUP")) 
				return  createSnapshotStoreInGroup( fl, ql, userData );					 					
			else 
				return  createSnapshotStoreFor( fl, ql, userData, (String) options);		
		}	
	}	

	
	public SnapshotStore createSnapshotStoreWithOptions(FieldList fl, 
											            String userData,
											            Object options ) throws HostConnectionException
	{
		return createSnapshotStoreWithOptions(fl, null, userData, options);
	}
	
		
	
	public SnapshotStore createSnapshotStore(FieldList fl, String userData)
		throws HostConnectionException 
			{
				return createSnapshotStore( fl, null, userData);	
			}

	private SnapshotStore createSnapshotStoreFor(
		FieldList fl,
		QualifierList ql,
		String userData, 
		String dsName)
		throws HostConnectionException {
		byte[] ssaBlock, reqeBlock, qualBlock,dsgBlock;
		int ssID = 0;
		TraceRouter.println(2L, 2, "createSnapshotStore( "
							+"fieldList, qualList, userData )");
		if (fl == null)
			throw new IllegalArgumentException("fieldList can't be null");
		if (!this.isValid())
			throw new HostConnectionException(null, 255, 1);
		if (userData == null)
			userData = "Not specified";
		if ( dsName == null)
			throw new IllegalArgumentException("The dsname can't be null");
	    if (dsName.length()==0)
			throw new IllegalArgumentException("dsname can't be empty");	
		//create the ssaBlock
		ssaBlock = buildSSABlock(userData);
		//create the qualBlock
		qualBlock = buildQUALBlock(ql);
		//create the reqeBlock
		reqeBlock = buildREQEBlock(fl);
		//create the dsgBlock
		dsgBlock =buildDSGBlock(dsName,(byte)0);
		ssID = executeCreateSnapshotStoreRequest(ssaBlock,qualBlock,reqeBlock,dsgBlock);
		return new DC390SnapshotStore(this, ssID, userData.trim(), fl, ql, false, dsName);
	}
	

	private SnapshotStore createSnapshotStoreInGroup(FieldList fl, QualifierList ql, String userData)
		throws HostConnectionException {
		byte[] ssaBlock, reqeBlock, qualBlock,dsgBlock;
		int ssID = 0;
		TraceRouter.println(2L, 2, "createSnapshotStore( "
						    +"fieldList, qualList, userData )");
		if (fl == null)
			throw new IllegalArgumentException("fieldList can't be null");
		if (!this.isValid())
			throw new HostConnectionException(null, 255, 1);
		if (userData == null)
			userData = "Not specified";
		//create the ssaBlock
		ssaBlock = buildSSABlock(userData);
		//create the qualBlock
		qualBlock = buildQUALBlock(ql);
		//create the reqeBlock
		reqeBlock = buildREQEBlock(fl);
		//create the dsgBlock for the whole group (type 0x80)
		dsgBlock=buildDSGBlock("",(byte) -128);
		ssID = executeCreateSnapshotStoreRequest(ssaBlock,qualBlock,reqeBlock,dsgBlock);
		return new DC390SnapshotStore(this, ssID, userData.trim(), fl, ql, true, (String) null );
	}	
	
	
	private int executeCreateSnapshotStoreRequest(byte[] ssaBlock,byte [] qualBlock, byte[] reqeBlock,byte[] dsgBlock ) throws HostConnectionException
	{
		TraceRouter.println(
			2L,
			3,
			"> Preparing and executing the request");
		RequestArea helpArea = null;
		//1. create the request area (create snapshot store function) and initialize it
		RequestArea request =
			new RequestArea(
				conn.getHandle().getConversionTable(),
				this,
				64,0,(ssaBlock.length+qualBlock.length+reqeBlock.length+dsgBlock.length));
		// The blocks go back to back in the order SSA, QUAL, REQE, DSG. Each offset is the sum of
		// the earlier lengths, so the input area size above must be the total of all four.
		System.arraycopy(ssaBlock,0,request.getInputArea(),  0, ssaBlock.length);		
		System.arraycopy(qualBlock,0,request.getInputArea(), ssaBlock.length, qualBlock.length);
		System.arraycopy(reqeBlock,0,request.getInputArea(), ssaBlock.length + qualBlock.length, reqeBlock.length);
		System.arraycopy(dsgBlock,0,request.getInputArea(),  ssaBlock.length + qualBlock.length + reqeBlock.length, dsgBlock.length);
		//we are done. Execute it
		try {		
			helpArea=request.exchangeWithHost(conn.getHandle().getSocket());
			//Check return codes
			if (helpArea.getReturnCode()	!= 0) {
				throw new HostConnectionException(null,	helpArea.getReturnCode(),helpArea.getReasonCode());
			}
			//Check output length
			if (helpArea.getOutputAreaLength() !=  6) {

				//The host must return 6 bytes
				throw new HostConnectionException(
					null,
					255,
					15);
			}
			//Check the first block field type
			if ((conn
				.getHandle()
				.getConversionTable()
				.bigendianArrayAsShort(helpArea.getOutputArea(), 0))
				!= 0x3041) {
				throw new HostConnectionException(
					null,
					255,
					16);
				}
			// The reply is exactly 6 bytes: tag 0x3041 at offset 0, then the 4-byte store ID at
			// offset 2.
			int id = conn.getHandle().getConversionTable().bigendianArrayAsInt(helpArea.getOutputArea(), 2);	
			TraceRouter.println(2L,
	 					3,
	 					"> The host returned "+id+" as id for the new snapshot store");
 			return id;
		}
		catch (IOException ioe) {
			throw new HostConnectionException(
				ioe,
				255,
				17);
		}	
	}

	public Enumeration getAllSnapshotStores() throws HostConnectionException {

		RequestArea ra = null;
		RequestArea ra2 = null;
		HostInputStream is = null;

		Vector v = new Vector();

		// is the session still valid
		if (!this.isValid()) {
			throw new HostConnectionException(
				null,
				255,
				1);
		}

		TraceRouter.println(
			2L,
			2,
			"Session.getAllSnapshotStores()");

		try {
			// create request
			ra =
				new RequestArea(
					conn.getHandle().getConversionTable(),
					this,
					67,
					0,
					0);
			// execute request
			ra2 = ra.exchangeWithHost(conn.getHandle().getSocket());

			if (ra2.getReturnCode() != 0) {
				throw new HostConnectionException(
					null,
					ra2.getReturnCode(),
					ra2.getReasonCode());
			}

			// When the outputarea is empty, the host didn't returned any data, in this case we return the empty enumeration

			if (ra2.getOutputAreaLength() != 0) {

				// Each store record is 60 bytes: tag 0x3041 (2), store ID (4), tag 0x3040 (2),
				// user data (32), and 20 skipped bytes. An output area of 180 bytes therefore
				// reports 3 stores.
				TraceRouter.println(
					2L,
					3,
					(new StringBuffer())
						.append("> Data for ")
						.append((ra2.getOutputAreaLength() / 60))
						.append(" snapshot stores returned")
						.toString());

				is =
					new HostInputStream(
						conn.getHandle().getConversionTable(),
						new ByteArrayInputStream(ra2.getOutputArea()));

				int snapshotStoreID = 0;
				String userData = null;
				while (is.available() > 0) {
					// Each record must start with tag 0x3041. Any other value aborts the whole
					// listing with error 255/19.
					if (is.readShort() != 0x3041) {
						throw new HostConnectionException(
							null,
							255,
							19);
					}
					snapshotStoreID = is.readInt();

					// The user data must be preceded by tag 0x3040, otherwise error 255/20.
					if (is.readShort() != 0x3040) {
						throw new HostConnectionException(
							null,
							255,
							20);
					}

					//Save the userdata
					userData = is.readString(32);

					v.addElement(
						new DC390SnapshotStore(this, snapshotStoreID,userData));
						
					//skip the rest, which is not interesting: 20 bytes
					is.skip(20);
				}
			} // if (ra2.getOutputAreaLength() != 0)

		} catch (IOException ioe) {
			TraceRouter.println(
				2L,
				1,
				ioe.getMessage());
			throw new HostConnectionException(
				ioe,
				255,
				21);
		}

		return v.elements();
	}

	/**
	 * Returns the conn.
	 * @return Connection
	 */
	public DC390Connection getConnection() {
		return conn;
	}
	
	
	public Counter getCounterTemplate(String name)	throws HostConnectionException {
		if (name == null)
			throw new IllegalArgumentException("The passed name can't be null");
	  	TraceRouter.println(2L,
					    	2,
							"Session.getCounterTemplate( "+name+")");
		/*
		 * Returns a plain counter matching the host type of the field table entry,
		 * initialized with an empty value. Unknown types give null.
		 */	 	
	    
	    FieldTable.FieldTableEntry fte = null;
	    Counter retCoun = null ;
	    //look up the field
	    fte=conn.getHandle().getFieldTable().getEntry(name);
	    if (fte == null)
	        return null;

	    // Types 1 to 8 each get a counter with an empty value. Any other host type returns null.
	    if (fte.getHostType() == 1) // binary
		{
		    byte[] help_bin= new byte[fte.getLength()];
		    retCoun = new BinaryCounter(fte.getName(), fte.getID(),(short)0,help_bin);
		}
		else if (fte.getHostType() == 2 ) // character
		{
		    String help_char = "";
		    while (help_char.length() < fte.getLength() )
		        help_char = help_char + " ";
		    // Character templates are blank-filled to the field length, so they pass the length
		    // check in buildQUALBlock unchanged.
		    retCoun = new StringCounter (fte.getName(),fte.getID(),(short)0,help_char,2);
		}
	    else if (fte.getHostType() == 3) // varchar
		{
		    String help_varchar = "";
		    retCoun = new StringCounter(fte.getName(),fte.getID(), (short)0, help_varchar, 3);	
		   
		}
		else if (fte.getHostType() == 4 ) // word
		{
		    int help_wint = 0;
		    retCoun = new IntCounter(fte.getName(),fte.getID(),(short)0,help_wint,4);
		}
		else if (fte.getHostType() == 5) // dword
		{
		    int help_dwint = 0;
		    retCoun = new IntCounter(fte.getName(),fte.getID(),(short)0,help_dwint,5);	
		}
		else if (fte.getHostType() == 6) // TOD
		{
		    // TOD templates always hold 8 zero bytes.
		    byte help_tod[] = new byte[8];
		    retCoun = new TODCounter(null,fte.getName(),fte.getID(),(short)0,help_tod,6);
		    
		}
		else if (fte.getHostType() == 7) // EBCDIC TOD
		{
		    byte help_ebcdic_tod[] = new byte[8];
		    retCoun = new TODCounter (null, fte.getName(), fte.getID(), (short) 0 ,help_ebcdic_tod, 7);
		} 
		else if (fte.getHostType() == 8) // repeating block
		{
		    retCoun = new RepeatingBlock(fte.getName(), fte.getID(), (short) 0);
		}

		return retCoun; 				
	}

	/**
	 * Returns the password.
	 * @return String
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @see Session#getSourcePool()
	 */
	public ManagedSessionPool getSourcePool() {
		return sourcePool;
	}

	/**
	 * Returns the userID.
	 * @return String
	 */
	public String getUserID() {
		// After logoff the user ID is null, and this returns "" instead.
		return userID == null ? "" : userID;
	}

	/**
	 * Returns the valid.
	 * @return boolean
	 */
	public boolean isValid() {	
		// A disconnected connection makes the session invalid whatever the flag says. A null
		// connection falls through to the flag.
		if (getConnection() != null && !getConnection().isConnected()) {
			return false;
		}
		return valid;
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.Session#logoff()
	 */
	public void logoff() throws HostConnectionException {
		RequestArea ra = null;
		RequestArea ra2 = null;

		TraceRouter.println(
			2L,
			2,
			"logoff()");
		if (!this.isValid()) {
			throw new HostConnectionException(
				null,
				255,
				1);
		}
		// first remove this session from the sessionlist of the master connection
		conn.getSessionList().removeElement(this);
		valid = false;
		userID = null;
		password = null;

		ra =
			new RequestArea(
				conn.getHandle().getConversionTable(),
				this,
				98,
				0,
				0);

		try {
			ra2 = ra.exchangeWithHost(conn.getHandle().getSocket());

			// Check the return code
			if (ra2.getReturnCode() != 0) {
				throw new HostConnectionException(
					null,
					ra2.getReturnCode(),
					ra2.getReasonCode());
			}
		} catch (IOException ioe) {
			throw new HostConnectionException(ioe, ioe.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.Session#recreateSnapshotStore(com.ibm.db2pm.hostconnection.snapshot.SnapshotStore)
	 */
	public void recreateSnapshotStore(SnapshotStore ss)	throws HostConnectionException {
		byte[] ssaBlock, reqeBlock, qualBlock, dsgBlock;
		int ssID = 0;
		// Stores that are not DC390SnapshotStore instances fail the casts below with a
		// ClassCastException.
		if (ss == null)
			throw new IllegalArgumentException("The passed store can't be null");
		//Does the snapshot store has a fieldList ??
		if (ss.getFieldList() == null)
			throw new HostConnectionException(
				null,
				255,
				95);

		//just do it
		TraceRouter.println(
			2L,
			2,
			"recreateSnapshotStore( SnapshotStore )");
		//create the ssaBlock
		ssaBlock = buildSSABlock(ss.getUserData());
		//create the qualBlock
		qualBlock = buildQUALBlock(ss.getQualifierList());
		//create the reqeBlock
		reqeBlock = buildREQEBlock(ss.getFieldList());
		//create the dsgBlock
	    if ((!((DC390SnapshotStore)ss).isCreatedForGroup()) && 
			(((DC390SnapshotStore)ss).getDataSharingName() == null))
		{
			// A store made neither for a group nor for a member gets no DSG block, the same as
			// createSnapshotStore.
			dsgBlock = new byte [0];
		}
	    else 
		{
			// The group flag takes precedence over a stored data sharing name.
			if (! ((DC390SnapshotStore)ss).isCreatedForGroup())
			{
			dsgBlock = buildDSGBlock( ((DC390SnapshotStore)ss).getDataSharingName(),(byte) 0);
			}
			else
			{
			dsgBlock = buildDSGBlock("",(byte) -128);
			}
		}    
		// The host assigns a new ID. The same store object is kept and only its ID is replaced.
		ssID = executeCreateSnapshotStoreRequest(ssaBlock,qualBlock,reqeBlock,dsgBlock);
		((DC390SnapshotStore) ss).overwriteID(ssID);
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.Session#releaseAllSnapshotStores()
	 */
	public void releaseAllSnapshotStores() throws HostConnectionException {

		RequestArea ra2 = null;

		// Function 66 with a 16-byte input area: 10 header bytes, the 0x3041 tag (2) and a 4-byte
		// ID. This area is built before the validity check below.
		RequestArea ra =
			new RequestArea(
				conn.getHandle().getConversionTable(),
				this,
				66,
				0,
				16);

		if (!this.isValid())
			throw new HostConnectionException(
				null,
				255,
				1);

		//Set up the inputarea for this request. We assume that we have only one Blockfield. In this case
		//we can set up the input array as follow:

		byte[] helpBytes;

		//H_T = 0x0001, HOST_DATA = BlockField, LEN = 2
		helpBytes =
			conn.getHandle().getConversionTable().shortAsBigendianArray(1);
		System.arraycopy(helpBytes, 0, ra.getInputArea(), 0, 2);

		//LEN = 0x0010
		helpBytes =
			conn.getHandle().getConversionTable().shortAsBigendianArray(16);
		System.arraycopy(helpBytes, 0, ra.getInputArea(), 2, 2);

		//H_T = 0x0002 , HOST_DATA = BlockFieldField, LEN = 2
		helpBytes =
			conn.getHandle().getConversionTable().shortAsBigendianArray(2);
		System.arraycopy(helpBytes, 0, ra.getInputArea(), 4, 2);

		//HOST_DATA = SSA_, LEN = 4
		System.arraycopy(EYE_SSA, 0, ra.getInputArea(), 6, 4);

		//H_T = 0x3041
		helpBytes =
			conn.getHandle().getConversionTable().shortAsBigendianArray(12353);
		System.arraycopy(helpBytes, 0, ra.getInputArea(), 10, 2);
		//HOST_DATA = 0, LEN = 4

		helpBytes =
			conn.getHandle().getConversionTable().intAsBigendianArray(0);
		// ID 0 is sent under tag 0x3041 rather than the ID of any single store.
		System.arraycopy(helpBytes, 0, ra.getInputArea(), 12, 4);

		//execute the request
		try {
			ra2 = ra.exchangeWithHost(conn.getHandle().getSocket());

			//check the return codes
			if (ra2.getReturnCode() != 0) {
				throw new HostConnectionException(
					null,
					ra2.getReturnCode(),
					ra2.getReasonCode());
			}

		} catch (IOException ioe) {

			TraceRouter.println(
				2L,
				1,
				ioe.getMessage());
			throw new HostConnectionException(
				ioe,
				255,
				57);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.hostconnection.Session#releaseSnapshotStore(com.ibm.db2pm.hostconnection.snapshot.SnapshotStore)
	 */
	public void releaseSnapshotStore(SnapshotStore store)	throws HostConnectionException {
		
	    // A null store fails here with a NullPointerException. No validity check is made before
	    // delegating.
	    store.release();

	}

	/**
	 * Sets the valid.
	 * @param valid The valid to set
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}


}
