/*
 * Reads the snapshots for one category from a binary file, starting at a given byte offset, into
 * three parallel lists indexed alike: node number, data buffer and buffer size. The constructor
 * opens the file, skips to the offset and calls processData, which reads a header and then either
 * one snapshot or a node list followed by one record per node. Read errors are traced rather than
 * thrown, and when a helper fails the count is reset to 0. The accessors check indexes against
 * that count, not against the list sizes.
 */
package com.ibm.db2pm.server.sp;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.util.ArrayList;

class SnapshotData {

	private boolean bReady = false;
	//snapshot variables
	private int iNumberOfSnapShots = 0;
	/**
	 * Entry i of each list belongs to the same snapshot, so the three must always be appended
	 * together.
	 */
	private ArrayList LNodeName = null;
	private ArrayList LSnapShots = null;
	private ArrayList LSnapShotSZ = null;

	public SnapshotData(String fileInputName, int offset, String aCategory) {
		
		DataInputStream dataInput = null;
		
		if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
			SPTraceRouter.println("SnapshotData", SPTraceRouter.TRACE, 
				new StringBuffer("file '").append(fileInputName).append("'").append(" offset=").append(offset).append(" Category=").append(aCategory).toString());
		}

		try {
			dataInput = new DataInputStream(new FileInputStream(fileInputName));
			dataInput.skipBytes(offset);
			if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
				SPTraceRouter.println("SnapshotData", SPTraceRouter.TRACE, 
					new StringBuffer("... ").append(offset).append(" bytes skipped").toString());
			}
			processData(dataInput,aCategory);
			dataInput.close();
		} catch (Exception e) {
		    SPTraceRouter.println("SnapshotData", SPTraceRouter.ERROR, new StringBuffer("Exception(2) ").append(e).toString());
		}
		
		finally  {
			try {
				if (dataInput != null)
				dataInput.close();
			}
			catch (Exception e) {
		  	}
		}

	}


	/**
	 * The header is a long and an int, both only traced, then an int holding the buffer size, all
	 * read big-endian as DataInputStream does.
	 */
	public void processData(DataInputStream dataInput, String aCategory) {
		long lValue = 0;
		int iValue = 0;
		long time = System.currentTimeMillis();
		int rc = 0;

		// Fresh lists on every call, so a repeated call discards earlier results.
		LNodeName = new ArrayList();
		LSnapShots = new ArrayList();
		LSnapShotSZ = new ArrayList();		
		// start processing the header
		try {
			SPTraceRouter.println("SnapshotData", SPTraceRouter.TRACE, "before readLong");
			lValue = dataInput.readLong();
			SPTraceRouter.println("SnapshotData", SPTraceRouter.TRACE, "after readLong");
			
			iValue = dataInput.readInt();
			if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
					SPTraceRouter.println("SnapshotData", SPTraceRouter.TRACE, 
					new StringBuffer("... lValue=").append(lValue).append(" iValue=").append(iValue).toString());				
			}

			int ibuffersize = dataInput.readInt();   
			if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
				SPTraceRouter.println("SnapshotData", SPTraceRouter.TRACE, 
					new StringBuffer("complete size of buffer=").append(ibuffersize).toString());								
			}
		
			// some very special parts and
			// interpretation of the total size of the snapshots
				
			try {
				// single snapshot without node list
				if (aCategory.indexOf("SYSTEMP") != -1 ||
					aCategory.indexOf("DB2C_") != -1
				)		
				{
					// Categories containing SYSTEMP or DB2C_ hold one snapshot with no node list.
					// The buffer gets 4 extra bytes, so a stated size of 100 gives a 104-byte
					// buffer with recorded size 104. The node is stored as -1, which
					// getDataBufferPerNodename(-1) finds.
					ibuffersize = ibuffersize + 4;
					LNodeName.add(new Integer(-1));
					byte[] bbuffer = new byte[ibuffersize];
			
					// The stated size must be read whole; the 4 added bytes only as far as they exist.
					dataInput.readFully(bbuffer, 0, ibuffersize - 4);
					// Bytes this call does not deliver stay 0, and the recorded size includes all
					// 4 either way.
					dataInput.read(bbuffer, ibuffersize - 4, 4);

					LSnapShots.add(bbuffer);
					LSnapShotSZ.add(new Integer(ibuffersize));
					iNumberOfSnapShots = 1;
				}
				else 
				{
					// Multi-node layout: readNodeList sets the count and the node numbers, then
					// readMultipleSnapshots reads one record per node; each returns 0 or 8.
					rc = readNodeList(dataInput);
					if (rc == 0)
						rc = readMultipleSnapshots(dataInput);
					if (rc != 0) {
						// With the count at 0, every index accessor returns its default, even if
						// the lists already hold entries from a partial read; bReady stays false.
						iNumberOfSnapShots = 0;
						return;
					}
				}
			}
			catch (Exception e) {
				throw e;
			}
		
	
			// Reached only when no helper returned 8; the helpers catch their own
			// exceptions.
			bReady=true;	
			time = System.currentTimeMillis() - time;
			// Traced at ERROR level, so the elapsed time appears whenever any tracing is on.
			SPTraceRouter.println("SnapshotData", SPTraceRouter.ERROR, new StringBuffer("time spend reading buffer(ms): ").append(time).toString());
		} 
		catch (EOFException e) {
			// Reached when the file ends inside the header or inside the single-snapshot data;
			// bReady stays false.
			SPTraceRouter.println("SnapshotData", SPTraceRouter.ERROR, new StringBuffer("EOFException(1) ").append(e).toString());
		}
		catch (Exception e) {
			SPTraceRouter.println("SnapshotData", SPTraceRouter.ERROR, new StringBuffer("Exception(1) ").append(e).toString());
		}


	}

	/**
	 * Each record is an int return code (only traced), an int size, then size + 4 bytes read
	 * fully; for example, a size field of 200 reads 204 bytes. Records follow node-list order, so
	 * entry i pairs with LNodeName entry i.
	 */
	private int readMultipleSnapshots(
		DataInputStream dataInput)
	{
		int irc = 0;
		int ibuffersz = 0;
		byte[] bbuffer = null;

		try {
			for (int i = 0; i < iNumberOfSnapShots; i++) {
				irc = dataInput.readInt();
				ibuffersz = dataInput.readInt();
				
				if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
					SPTraceRouter.println("SnapshotData.readMultipleSnapshots", SPTraceRouter.TRACE, new StringBuffer("snapshot:")
	  					.append(((Integer)LNodeName.get(i)).intValue()).append("; real size=").append(ibuffersz).append("; rc=").append(irc).toString());
				}
				
				ibuffersz = ibuffersz + 4;				
				bbuffer = new byte[ibuffersz];								
				
				// read rest of buffer.  Assumption here is for multiple snapshots 
				// the current contents of bbuffer does not need to be preserved.	
				dataInput.readFully(bbuffer);

				LSnapShots.add(bbuffer);	
				LSnapShotSZ.add(new Integer(ibuffersz));
					
				if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
				{
	 				// Copies 20 bytes, so the buffer must hold at least 20. A shorter buffer, or a
	 				// negative size earlier, makes the code throw and the method return 8.
	 				byte[] dbuffer= new byte[20];
	 				System.arraycopy(bbuffer, 0, dbuffer, 0, dbuffer.length);
	 				SPTraceRouter.dumpHostData("begin of data:", SPTraceRouter.COMPLETE, dbuffer);
	 			}
									
				if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
					SPTraceRouter.println("SnapshotData.readMultipleSnapshots", SPTraceRouter.TRACE, new StringBuffer("snapshot: Node ")
		  				.append(((Integer)LNodeName.get(i)).intValue()).append(" added to list").toString());
				}// end if examine trace level
					
			}	// end for loop

		} // end of try
		catch (Exception e) 
		{
			SPTraceRouter.println("SnapshotData.readMultipleSnapshots", SPTraceRouter.ERROR, new StringBuffer("Exception ")
			.append(e).toString());
			return 8;
		}		
				
		return 0;
	}

		
	/**
	 * read node definition from buffer: the number of snapshots
	 * followed by one node number per snapshot.
	 */
	private int readNodeList(DataInputStream aData) {
		int rc = 0;
		int aNodeNum;
		int i;
		
		try 
		{
			// get number of snapshots.
			iNumberOfSnapShots = aData.readInt();
			if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) 
			{
				SPTraceRouter.println("SnapshotData.readNodeList()", SPTraceRouter.TRACE, new StringBuffer("number of snapshots=").append(iNumberOfSnapShots).toString());
			}
			// The count is stored before this loop, so a failure partway leaves it larger than
			// LNodeName, and processData then resets it to 0. A zero or negative count reads no
			// node numbers.
			for (i=0; i<iNumberOfSnapShots; i++)
			{
				aNodeNum = aData.readInt();
				if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) 
				{
					SPTraceRouter.println("SnapshotData.readNodeList()", SPTraceRouter.TRACE, new StringBuffer("add node:").append(aNodeNum).toString());
				}
				LNodeName.add(new Integer(aNodeNum));
			}

		} 
		catch (Exception e) 
		{
			SPTraceRouter.println("SnapshotData.readNodeList()", SPTraceRouter.ERROR, e.toString());
			rc = 8;
		}
				
		return rc;
	}


	// data access methods	
	public int getNodeIdPerIndex(int ix)
	{
		// -8 marks an index outside 0..count-1; with a count of 3, index 3 gives -8.
		if (0<=ix && ix<iNumberOfSnapShots)
			return ((Integer)LNodeName.get(ix)).intValue();
		else
			return -8;
	}
	
	public int getDataBufferSizePerIndex(int ix)
	{
		if (0<=ix && ix<iNumberOfSnapShots)
			return ((Integer)LSnapShotSZ.get(ix)).intValue();
		else
			return 0;
	}
	
	public int getNumberOfSnapshots()
	{
		return iNumberOfSnapShots;
	}
	
	public byte[] getDataBufferPerIndex(int ix)
	{
		if (0<=ix && ix<iNumberOfSnapShots)
			return (byte[])LSnapShots.get(ix);
		else
			return null;
	}
	
	/**
	 * Linear search: returns the buffer of the first matching node, or null if none matches, so
	 * for duplicate node numbers only the first buffer is ever returned.
	 */
	public byte[] getDataBufferPerNodename(int iNode)
	{
		int i;
		int aNodenum;
		
		for (i=0; i<iNumberOfSnapShots; i++)
		{
			aNodenum = ((Integer)LNodeName.get(i)).intValue();
			if (iNode == aNodenum)
			{
				return (byte[])LSnapShots.get(i);
			}
		}
		
		return null;
	}
}
