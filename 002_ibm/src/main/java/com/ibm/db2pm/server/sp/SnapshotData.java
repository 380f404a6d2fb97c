package com.ibm.db2pm.server.sp;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Class for reading and saving the snapshot data
 *
 */
class SnapshotData  {
  
  private  final static  String  COPYRIGHT                                          = "Licensed Materials - Property of Examplesoft 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" + "(C) Copyright Examplesoft 1985, 2004.\n";
  
  private boolean bReady = false;
  private int iNumberOfSnapShots = 0;
  private ArrayList LNodeName = null;
  private ArrayList LSnapShots = null;
  /**
   * Parallel lists: index i in LNodeName, LSnapShots and LSnapShotSZ all describe the same
   * snapshot.
   */
  private ArrayList LSnapShotSZ =	null;

  /**
   * constructor
   * 
   * @param fileName name of file with snapshot data
   * @param offsetInFile offset, in bytes, in the file at which the data starts
   */
  public SnapshotData (String fileName
											,int offsetInFile
											,String status)
  {
    DataInputStream disIn = null;
    // Errors are logged at ERROR and not rethrown, so a constructed object may hold partial or no
    // data.
    if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
    	SPTraceRouter.println("SnapshotData"
    					  									,SPTraceRouter.TRACE
                                    ,"file '" + fileName + "'"
                                    	+ " offset=" + offsetInFile
                                    	+ " Category=" + status );
    }
    try	{
      disIn = new DataInputStream(new FileInputStream(fileName));
      disIn.skipBytes( offsetInFile );
    	if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
      	SPTraceRouter.println("SnapshotData"
      					  									,SPTraceRouter.TRACE
                                      ,"... " + offsetInFile + " bytes skipped");
      }
      processData(disIn
      					 ,status);
      disIn.close();
    }
    catch (Exception ex) {
    	SPTraceRouter.println("SnapshotData"
    						 									,SPTraceRouter.ERROR
                                  ,"Exception(2) " + ex);
    }
    finally
    {
      try
      {
        if (disIn != null)
        {
          disIn.close();
        }
      } catch (Exception e)
      {
      }
    }
  }
  
  /**
   * Reads data and processes them
   */
  public void processData(DataInputStream disIn
  											 ,String status)
    {
      // Stream layout after the offset: a long and an int that are only traced, an int with the
      // total buffer size, then either a node list with one snapshot per node, or a single buffer.
      long lStatus = 0L;
      int iStatus = 0;
      long start = System.currentTimeMillis();
      // The lists are recreated on every call, so data from an earlier call is discarded.
      LNodeName = new ArrayList();
      LSnapShots = new ArrayList();
      LSnapShotSZ = new ArrayList();	  
      try
      {    
        if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
        {
        	SPTraceRouter.println("SnapshotData"
        						  										,SPTraceRouter.TRACE
                                        ,"before readLong");
        }
        lStatus = disIn.readLong();   // only traced, not evaluated
        if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
        {
        	SPTraceRouter.println("SnapshotData"
        						  										,SPTraceRouter.TRACE
                                        ,"after readLong");
        }
        
        iStatus = disIn.readInt();
        if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
        {
        	SPTraceRouter.println("SnapshotData"
        						  										,SPTraceRouter.TRACE
                                        ,"... lValue=" + lStatus
                                        	+ " iValue=" + iStatus);
        }
        
        iStatus = disIn.readInt(); // size of complete buffer
        if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
        {
        	SPTraceRouter.println("SnapshotData"
        						  										,SPTraceRouter.TRACE
                                        ,"complete size of buffer=" + iStatus);
        }
        // Number of snapshots (=nodes utilized)
        try
        {
        	boolean alternative = false;
        	int		sznew = 0;
        	// A category containing "SYSTEMP" or "DB2C_" has no node level. Exactly one buffer
        	// follows, sized from the total size read above.
        	if ( status.indexOf("SYSTEMP")!=-1
        	  || status.indexOf("DB2C_")!=-1 ){
        	  // we have only one snapshot list for tablespace
        	  // and for pool;
        	  // there is no level of node
        	  alternative = true;
        	  // Four bytes are added to the stated size, as in readMultipleSnapshots; a stated
        	  // size of 1000 gives a 1004-byte buffer.
        	  sznew = iStatus+4;
        	  iNumberOfSnapShots = 1;
        	}
        	if ( !alternative )	{
        		// Both helpers catch their own errors and return 8, which is not checked here, so
        		// bReady still becomes true after a failure inside them.
        		readNodeList(disIn);
        		readMultipleSnapshots(disIn);
        	}
        	else
        	{
        		// add dummy nodeno;
        		LNodeName.add(new Integer(-1));
        		// The single buffer is stored under node id -1, so getDataBufferPerNodename(-1)
        		// returns it.
        		byte[] buffer = new byte[sznew];  // buffer includes also length of buffer
        		// The stated size must be read whole; the 4 added bytes only as far as they exist.
        		disIn.readFully(buffer, 0, iStatus);
        		disIn.read(buffer, iStatus, 4);
        		LSnapShots.add(buffer);
        		LSnapShotSZ.add(new Integer(sznew));
        	}
        }
        catch (Exception ex)
        {
          // The rethrow hands the error to the outer handlers, which skips setting bReady.
          throw ex;
        }
        bReady = true;
    	  long diff = System.currentTimeMillis() - start;
      	// Logged at ERROR rather than TRACE, so it is written without an isTraceActive check.
      	SPTraceRouter.println("SnapshotData"
      										,SPTraceRouter.ERROR
                          ,"time spend reading buffer(ms): " + diff);
        }
        catch (EOFException eof) {
      	  SPTraceRouter.println("SnapshotData"
				  								        ,SPTraceRouter.ERROR
                                    ,"EOFException(1) " + eof);
        } 
        catch (Exception ex)
        {
          SPTraceRouter.println("SnapshotData"
				  								        ,SPTraceRouter.ERROR
                                    ,"Exception(1) " + ex);
        }
      }
  
  /**
   *
   * reads several snapshots
   * 
   * @return return code
   */
  private int readMultipleSnapshots(DataInputStream disIn)
  {
    int resultcode = 0;
    byte[] buffer = null;
    
    try
    {
      // Each snapshot is an int return code, an int size, then size+4 bytes. readNodeList must
      // already have filled LNodeName with the same count, because the trace messages look up the
      // node by idx.
      for (int idx = 0; idx < iNumberOfSnapShots; idx++)
      {
        int rc = disIn.readInt();        // SP Returncode (not used)
        int sz = disIn.readInt();        // Size of Buffer (not complete!)
        if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
        {
        	SPTraceRouter.println("SnapshotData.readMultipleSnapshots"
				   									,SPTraceRouter.TRACE
                                    ,"snapshot:" + ((Integer) LNodeName
                                        .get(idx)).intValue() + "; real size=" + sz
                                        + "; rc=" + rc);
        }
        // A stated size of 500 makes this read 504 bytes.
        sz = sz + 4;
        buffer = new byte[sz];  // buffer includes also length of buffer
        disIn.readFully(buffer);
        LSnapShots.add(buffer);
        LSnapShotSZ.add(new Integer(sz));
        
        // dump the beginning of the buffer
        if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE))
        {
          // Only the first 20 bytes are copied. A buffer shorter than that (stated size below 16)
          // is copied whole.
          byte[] bSave = new byte[Math.min(20, buffer.length)];
          System.arraycopy(buffer,0,bSave,0,bSave.length);   
          SPTraceRouter.dumpHostData("begin of data:"
            													,SPTraceRouter.COMPLETE
                                      ,bSave);
        }
      if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
      {
      	SPTraceRouter.println("SnapshotData.readMultipleSnapshots"
      								  										,SPTraceRouter.TRACE
                                      ,"snapshot: Node " + ((Integer) LNodeName
                                          .get(idx)).intValue() + " added to list");
      }
    }
  	}
    catch (Exception ex)
    {
    	SPTraceRouter.println("SnapshotData.readMultipleSnapshots"
											   							,SPTraceRouter.ERROR
                                    ,"Exception" + " " + ex);
      // 8 marks failure; snapshots read before the error stay in the lists.
      resultcode = 8;
    }
    return resultcode;
  }
  
  
  /**
   * 
   * fills node names to array list
   * @return return code
   */
  private int readNodeList(DataInputStream disIn)
  {
    int resultcode = 0;
    try
    {
      // This count also bounds readMultipleSnapshots and the index checks in the getters. A count
      // of zero or less adds no nodes.
      iNumberOfSnapShots = disIn.readInt(); // number of Nodes
      
      if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
      {
      	SPTraceRouter.println("SnapshotData.readNodeList()"
      								  									,SPTraceRouter.TRACE
                                      ,"number of snapshots=" + iNumberOfSnapShots);
      }
      for (int idx = 0; idx < iNumberOfSnapShots; idx++)
      {
        int iOrdinal = disIn.readInt();
        if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE))
        {
        	SPTraceRouter.println("SnapshotData.readNodeList()"
        								  									,SPTraceRouter.TRACE
                                        ,"add node:"  + iOrdinal);
        }
        LNodeName.add(new Integer(iOrdinal));
      }
    }
    catch (Exception e)
    {
    	SPTraceRouter.println("SnapshotData.readNodeList()"
      								   					    ,SPTraceRouter.ERROR
                                  ,e.toString());
      resultcode = 8;
    }
    return resultcode;
  }
  
  
  /**
   * returns node id, identified by index parameter
   * @param index
   * @return node id
 */
  public int getNodeIdPerIndex (int index)
  {
    // The range is checked against the count read from the stream, not against the list size. -8
    // is returned out of range, which is distinct from the -1 used for the single-buffer case.
    if ((index >= 0) && (index < iNumberOfSnapShots))
    {
      Integer nodeId = (Integer) LNodeName.get(index);
      return nodeId.intValue();
    }
    return -8;
  }
  
  /**
   * returns data buffer size,  identified by index parameter
   * @param index
   * @return size of buffer
   */
  public int getDataBufferSizePerIndex (int index)
  {
    if ((index >= 0) && (index < iNumberOfSnapShots) && (index < LSnapShotSZ.size()))
    {
      Integer bufferSize = (Integer) LSnapShotSZ.get(index);  // returns buffer size
      return bufferSize.intValue();
    }
    // 0 is returned for an index out of range.
    return 0;
  }
  
  /**
   * returns the number of snapshots
   * @return int
   */
  public int getNumberOfSnapshots ()
  {
    return iNumberOfSnapShots;
  }
  
  /**
   * returns data buffer,  identified by index parameter
   * @param index
   * @return snapshotdata
   */
  public byte[] getDataBufferPerIndex (int index)
  {
    if ((index >= 0) && (index < iNumberOfSnapShots) && (index < LSnapShots.size()))
    {
      return (byte[]) LSnapShots.get(index);  // returns data
    }
    // null is returned for an index out of range.
    return null;
  }
  
  /**
   * returns data buffer,  identified by node id parameter
   * @param nodeid
   * @return snapshotdata
   */
  public byte[] getDataBufferPerNodename (int nodeid)
  {
    // If node ids repeat, the first match wins; null is returned when none matches.
    for (int idx = 0; idx < iNumberOfSnapShots; idx++)
    {
      Integer itemp = (Integer) LNodeName.get(idx);  // returns node id
      if (nodeid == itemp.intValue())
      {
        return (byte[]) LSnapShots.get(idx);  // returns data
      }
    }
    return null;
  }
  
}
