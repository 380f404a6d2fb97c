/*
 * Collects monitoring data about one monitored host, encodes it as a byte telegram and stores that
 * telegram in DB2PM tables. systemInfoCollection and applicationInfoCollection build
 * E2ECollectedGroup objects, mostly through createGroupOfDataBlocks, which calls the native
 * snapshot through callSnapshot and fills each block's counters by walking the E2ESnapshotGroup
 * tree. The callers tag each group with an ID and pass the list to prepareMultiDataResultStream.
 * That method writes ERROR, DEFINITION and DATA blocks in UTF8 or Cp500. insertStreamInDB first
 * checks the server status through a stored procedure and then inserts the stream in 2500-byte
 * rows. The two lookup maps exist only when snapshot buffer tracing was on at construction, and
 * only the trace logging reads them.
 */
package com.ibm.db2pm.e2e;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents the Java part of collecting business logic.
 */

public class E2ELogic
{
 /**
  * Maps a boxed Integer type code to a type string. It is filled only by the constructor and only
  * when snapshot buffer tracing is enabled; otherwise it stays null. getElementTypeString reads it
  * for trace output.
  */
 private HashMap hashDataTypes = null;
 /**
  * Maps a boxed Integer group/element code to a display name. Like hashDataTypes, it is filled
  * only in the constructor under the trace setting. getElementNameString reads it when
  * logSnapshotGroup writes headers and element lines.
  */
 private HashMap hashElementNames = null;

 //----------------------------------------------------------------------------
 /**
  * Method to convert an integer with a snapshot group/element name code
  * into a string with a snapshot element name (using description from DB2 docs)
  *
  * @param element       Snapshot group/element identifier code
  * @return string       Snapshot group or element name
  *
  */

 private String getElementNameString( int element )
  {
   String returnResult = null;

   // A null map (tracing was off at construction) and an empty map give the same marker string, so
   // trace logging prints a placeholder instead of failing.
   if (hashElementNames == null || hashElementNames.isEmpty())
     {
       returnResult = "E2E_TABLES_EMPTY";
     }
   else
     {
       // The key must be boxed as Integer to match the map's keys; for example, element 5 is
       // looked up as Integer(5). A code with no entry falls through to the unknown-name marker
       // below.
       returnResult = (String) hashElementNames.get(new Integer(element));
       if (returnResult == null)
         {
           returnResult = "E2E_UNKNOWN_NAME";
         }
     }

   return returnResult;
  }

 //----------------------------------------------------------------------------
 /**
  * Method to convert an integer with a snapshot group/element name code
  * into a short string description for the element
  *
  * @param element       Snapshot group/element identifier code
  * @return string       Snapshot element EBCDIC type string
  *                      (like I->int (integer),
  *                           C->char (character symbol),
  *                           S->short element)
  *
  */

 private String getElementTypeString( int element )
  {
   String returnResult = null;

   // Mirrors getElementNameString: a null or empty type map yields the tables-empty marker, and a
   // missing code yields E2E_UNKNOWN_TYPE.
   if (hashDataTypes == null || hashDataTypes.isEmpty())
     {
       returnResult = "E2E_TABLES_EMPTY";
     }
   else
     {
       returnResult = (String) hashDataTypes.get(new Integer(element));
       if (returnResult == null)
         {
           returnResult = "E2E_UNKNOWN_TYPE";
         }
     }

   return returnResult;
  }

 //----------------------------------------------------------------------------
 /**
  * Constructor for the E2ELogic class.
  * Creates special conversion tables for further
  * snapshot buffer processing.
  */

 public E2ELogic()
  {
   // The tables reflect the trace setting at the moment this instance is built; an instance
   // created with tracing off keeps null maps for its whole life.
   if (E2EProperties.isLogSnapshotBufferTrace())
     {
       hashDataTypes = E2EHeader.fillHashDataTypes();
       hashElementNames = E2EHeader.fillHashElementNames();
     }
  }

 //----------------------------------------------------------------------------
 /**
  * Method to collect Application Information and store these values
  * in the DB2PM database.
  *
  * @param  hostDescriptor               Contains information about the host being monitored
  * @return boolean (false if no data collected or application error occured)
  */

 protected boolean applicationInfoCollection( final E2EHostDescriptor hostDescriptor )
 {
  // Stays true unless the DCS processing throws or the stream cannot be built or stored. A failure
  // while adding the gateway counters only marks the local group with an error.
  boolean returnResult = true;
  Vector allCollectedGroups = new Vector();

  /* This module is for LOCAL and DCS error information only.
   * Only a warning is logged for UWO hosts */
  if ("OTHER".equals(hostDescriptor.getHostOSType()))
    {
      // The warning only goes to the log; collection continues the same way for every host type.
      E2EProperties.writeToLog("WARNING: Application information requested for UWO host type.");
    }

  /* Begin Local application request */
  E2ECollectedGroup collectedGroup = createGroupOfDataBlocks(hostDescriptor, 1
                                                            ,"APPLICATION_DB2", 20);
  // On its failure paths createGroupOfDataBlocks still inserts one placeholder block, so index 0
  // is normally present for the gateway counters. Any exception here, including one from the local
  // host lookup, is caught below and recorded as error -102 on the local group.
  try
    {
      // The gateway IP address is added as a fixed-width "C" counter. Its length of 15 is later
      // the width passed to prepareStringLength when the value is encoded.
      collectedGroup.getDataBlockByIndex(0).insertCounter(
                                        new E2ECounter("GWIPADDRESS"
                                                      ,"DB2connect gateway IP address"
                                                      ,"C"
                                                      ,15
                                                      ,(InetAddress.getLocalHost().getHostAddress())
                                                      )
                                                            );
      // The gateway host name is a "V" counter. convertStringToVarchar later encodes it as a
      // 2-byte length prefix plus 15 bytes, so it takes 17 bytes in the data part.
      collectedGroup.getDataBlockByIndex(0).insertCounter(
                                        new E2ECounter("GWNAME"
                                                      ,"DB2connect gateway name"
                                                      ,"V"
                                                      ,15
                                                      ,(InetAddress.getLocalHost().getHostName())
                                                      )
                                                            );
    }
  catch(Exception e)
    {
      String errorMessage = "<!> ERROR: Exception (commom info collection) in module Logic.applicationInfoCollection : "+e;
      if (E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog(errorMessage);
        }
      // The local group keeps the error. Its block 0 is still concatenated onto the DCS blocks
      // below, so the DCS rows carry whatever gateway counters were set.
      collectedGroup.setError(-102, errorMessage);
    }

  /* Application levels information clean up processing for DCS/UWO hosts */
  E2ECollectedDataBlock dcsDataBlock = null;
  // Each snapshot group matching the requested group code becomes one data block, so there is one
  // block per DCS application found in the snapshot.
  E2ECollectedGroup dcsGroup = createGroupOfDataBlocks(hostDescriptor, 33
                                                      ,"DCS_APPLICATION", 7);
  try
    {
      // When the snapshot failed, the group holds only a placeholder block. Filtering is skipped,
      // and that placeholder still receives the local counters.
      if (!dcsGroup.isError())
        {
          E2ECounter counter = null;
          for(int i=0;i<dcsGroup.countDataBlocks();i++)
            {
              dcsDataBlock = dcsGroup.getDataBlockByIndex(i);
              /* Drop local connections and connections not routed to this host */
              counter = dcsDataBlock.findCounterByStringValue("INBOUNDADDR", "*LOCAL");
              // Removing while iterating forward: the i-- makes the loop's i++ revisit the same
              // index, which now holds the next block. For blocks [A,B,C], removing A at i=0 sets
              // i to -1, and the next pass reads B at index 0.
              if (counter != null)
                {
                  dcsGroup.removeDataBlockByIndex(i);
                  i--;
                }
              else
                {
                  // The search value is the host's IP address, one space and its port name. Only
                  // blocks whose OUTBOUNDADDR counter matches that string survive.
                  counter = dcsDataBlock.findCounterByStringValue("OUTBOUNDADDR", hostDescriptor.getIPAddress()+" "+hostDescriptor.getPortName());
                  if(counter == null)
                    {
                      dcsGroup.removeDataBlockByIndex(i);
                      i--;
                    }
                }
            }
          // If every block was filtered out, an empty DCS block is added. This keeps at least one
          // block to carry the local counters and to supply the definition layout from block 0.
          if(dcsGroup.countDataBlocks() == 0)
            {
              dcsGroup.insertDataBlock(new E2ECollectedDataBlock("DCS_APPLICATION"));
            }
        }

      /* Concatenate collected/error local group information with DCS/UWO information */
      E2ECollectedDataBlock collectedDB = collectedGroup.getDataBlockByIndex(0);

      // The local block is appended to each remaining DCS block. Every row therefore has the same
      // counter sequence, which matters because prepareMultiDataResultStream writes the definition
      // part from block 0 alone.
      for(int i=0;i<dcsGroup.countDataBlocks();i++)
        {
          dcsDataBlock = dcsGroup.getDataBlockByIndex(i);
          dcsDataBlock.concatenateDataBlock(collectedDB);
        }

      // ID 1001 is the first entry of the name table used for skip logging in
      // prepareMultiDataResultStream, so it is reported there as "Application".
      dcsGroup.setThisGroupID(1001);
      allCollectedGroups.addElement(dcsGroup);
    }
  catch(Exception e)
    {
      String errorMessage = "<!> ERROR: Exception occured in application information collection in module Logic.applicationInfoCollection : "+e;
      if (E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog(errorMessage);
        }
      // An exception in this stage marks the DCS group and makes the method return false. No
      // stream is built or stored for this call.
      dcsGroup.setError(-102, errorMessage);
      returnResult = false;
    }

  byte[] resultStream = null;

  // The stream is built and inserted only when collection succeeded. Only the DCS group is in the
  // list, and the false flag sends it to the application table.
  if (returnResult)
    {
      if (E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("Application counters/error codes were retrieved in module ApplicationInfoCollection.");
        }
      resultStream = prepareMultiDataResultStream(allCollectedGroups, hostDescriptor);
      if (resultStream != null)
        {
          returnResult = insertStreamInDB(hostDescriptor, false, resultStream);
        }
      else
        {
          returnResult = false;
        }
    }

  if(returnResult)
    {
      if(E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("Application information elements (error codes) were successfully stored on DB2PM host '"+hostDescriptor.getHostName()+"'.");
        }
    }
  else
    {
      if(E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("<!> ERROR: Error storing application information elements on DB2PM host '"+hostDescriptor.getHostName()+"'.");
        }
    }

  return returnResult;
 }

 //----------------------------------------------------------------------------
 /**
  * Method to execute native/JNI calls using JNI (E2EMonitor class based).
  *
  * @param  snapshotRequest              To define snapshot request id
  * @param  monitoredObjectName          To define object to monitor
  * @param  errorMessages                To catch error messages from JNI (if errors occurs)
  * @return byte[]                       Snapshot buffer (processed)
  */

 private byte[] callSnapshot(final int snapshotRequest
                            ,final String monitoredObjectName
                            ,final Vector errorMessages)
 {
  int result=0;
  // The default of 16384 bytes is used when the size query throws an ordinary exception or returns
  // zero or less. A missing native library instead aborts the whole snapshot call.
  int bufferSize = 16384;
  byte[] realSnapshotBuffer = null;

  try
    {
      /* Ask JNI for the required snapshot buffer size */
      try
        {
          // The native size query gets the caller's errorMessages vector. Any messages it adds end
          // up on the collected group through createGroupOfDataBlocks.
          bufferSize = E2EMonitor.getSnapShotSizeNative(snapshotRequest
                                                       ,monitoredObjectName
                                                       ,errorMessages
                                                       );
        }
      catch (UnsatisfiedLinkError le) /* Just in case */
        {
          // A missing native method is turned into an Exception so that the outer catch records it
          // in errorMessages and the method returns null. Other exceptions here only fall back to
          // the default size.
          throw new Exception("<!> ERROR: Could not execute native DLL - getSnapshotSizeNative() in module callSnapshot : "+le);
        }
      catch (Exception e)
        {
          if (E2EProperties.isLogDebugInformation())
            {
              E2EProperties.writeToLog("<!> ERROR: Could not execute native DLL - getSnapshotSizeNative() in module callSnapshot : "+e);
            }
          bufferSize = 16384;
        }

      /* Fall back to the default buffer size */
      if (bufferSize <= 0)
        {
          bufferSize = 16384;
          if(E2EProperties.isLogDebugInformation())
            {
              E2EProperties.writeToLog("<!> ERROR: Failed to retrieve snapshot buffer size from JNI. Use default value.");
            }
        }
      if(E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("Buffer size estimation: Snapshot request : "+ snapshotRequest+". Buffer size set to "+bufferSize+" bytes.");
        }

      // The buffer is sized from the native estimate. A negative return from the fill call is
      // treated as failure and thrown to the outer handler.
      byte[] snapshotBuffer = new byte[bufferSize];
      try
        {
          result = E2EMonitor.getSnapShotNative(snapshotRequest
                                               ,monitoredObjectName
                                               ,snapshotBuffer
                                               ,errorMessages
                                               );
        }
      catch (UnsatisfiedLinkError le) /* Just in case */
        {
          throw new Exception("<!> ERROR: Could not execute native DLL - getSnapshotNative() in module callSnapshot : "+le);
        }

      if (result < 0)
        {
          throw new Exception("<!> ERROR: Error getting snapshot in module Logic.callSnapshot.getSnapshot.");
        }
      if(E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("Successful snapshot executing in module callSnapshot.");
        }

      /* The first 4 bytes hold the length of the collected data,
       * followed by two 2-byte header fields; the data starts at offset 8. */
      DataInputStream is = null;
      try
        {
          is = new DataInputStream(new ByteArrayInputStream(snapshotBuffer));
          // The 32-bit length is read unsigned into a long, so a value above Integer.MAX_VALUE can
          // be detected before it is cast for the array size.
          long collectedGroupSize = E2ESnapshotGroup.readUnsignedInt32(is);
          E2ESnapshotGroup.readUnsignedInt16(is); // skip header field
          E2ESnapshotGroup.readUnsignedInt16(is); // skip header field
          if (collectedGroupSize > Integer.MAX_VALUE) // Bigger than 2Gb
            {
              if(E2EProperties.isLogDebugInformation())
                {
                  E2EProperties.writeToLog("<!> ERROR: Snapshot byte buffer size is wrong in module Logic.callSnapshot for monitoring object '"+monitoredObjectName+"'.");
                }
              realSnapshotBuffer = null;
            }
          else
            {
              realSnapshotBuffer = new byte[(int)collectedGroupSize];
              // Only the data after the 8-byte header is kept. For example, a length of 1000
              // copies bytes 8 to 1007 into a 1000-byte array. If the length exceeds the buffer
              // size minus 8, arraycopy throws, the catch below sets the result to null, and the
              // caller sees a failed snapshot.
              System.arraycopy(snapshotBuffer, 8, realSnapshotBuffer, 0, (int)collectedGroupSize);
            }
        }
      catch (Exception e)
        {
          if(E2EProperties.isLogDebugInformation())
            {
              E2EProperties.writeToLog("<!> ERROR: Failed getting real snapshot buffer size in module callSnapshot : "+e);
            }
          realSnapshotBuffer = null;
        }

      try
        {
          is.close();
        }
      catch (Exception e)
        {
          if(E2EProperties.isLogDebugInformation())
            {
              E2EProperties.writeToLog("<!> ERROR: Failed to close byte stream in module callSnapshot : "+e);
            }
        }
    }
  catch (Exception e)
    {
      // The generic message and then the exception text are appended to the caller's vector and
      // all messages are logged. The null return makes createGroupOfDataBlocks record these same
      // messages as error -104.
      errorMessages.addElement("<!> ERROR: Failed to call snapshot in module Logic.callSnapshot.");
      errorMessages.addElement(e.getMessage());

      /* Log errors, which occured during native call */
      E2EProperties.writeErrorsToLog(errorMessages);

      realSnapshotBuffer = null;
    }

  return realSnapshotBuffer;
 }

 //----------------------------------------------------------------------------
 /**
  * Method to convert counter values represented as integers into readable strings
  * according to description provided by IBM DB2 UDB documentation for Snapshot.
  *
  * @param  currentCounter               E2ECounter object to convert
  * @return E2ECounter object with converted data
  */

 private E2ECounter convertIntegerCounterToString(final E2ECounter currentCounter)
  {
   /* Counters without a path, and those converted already (blocks share the counters they concatenate), are returned unchanged */
   if (currentCounter.getCounterPath() == null || currentCounter.getCounterValue() instanceof String)
     {
       return currentCounter;
     }

   // A new map is built per call. The boxed key type (Long or Integer) differs by element, and the
   // cast of the counter value must match it. Even when the value is null, each branch still sets
   // type "C" and a fixed length, so every block keeps the same definition layout. A null value
   // later gets a dummy value in prepareMultiDataResultStream.
   HashMap hashData = new HashMap();

   String stringValue = null;

   /* Status values */
   if (currentCounter.getCounterPath()[currentCounter.getCounterPath().length - 1] == 392)
     {
       // The length equals the padded width of every entry in this table; for example, "ACTIVE
       // " and the fallback "E2EUNKNOWN" are both 10 characters.
       final int len = 10;

       if (currentCounter.getCounterValue() != null)
         {
           hashData.put(new Long(0), "ACTIVE    ");
           hashData.put(new Long(1), "PENDING   ");
           hashData.put(new Long(2), "QUIESCED  ");
           // Status codes are stored as Long. A code with no entry becomes the 10-character
           // fallback, so the fixed width still holds.
           stringValue = (String) hashData.get(((Long) currentCounter.getCounterValue()));
           stringValue = (stringValue == null) ? "E2EUNKNOWN" : stringValue;
           currentCounter.setCounterValue(stringValue);
         }
       currentCounter.setCounterType("C");
       currentCounter.setCounterLength(len);
     }
   /* Values for operating system type */
   else if (currentCounter.getCounterPath()[currentCounter.getCounterPath().length - 1] == 499 ||
            currentCounter.getCounterPath()[currentCounter.getCounterPath().length - 1] == 329)
     {
       // This table is keyed by Integer, not Long. Every entry, and the fallback "E2EUNKNOWN "
       // with its trailing space, is exactly 11 characters.
       final int len = 11;

       if (currentCounter.getCounterValue() != null)
         {
           hashData.put(new Integer(0), "UNKNOWN    ");
           hashData.put(new Integer(1), "OS2        ");
           hashData.put(new Integer(2), "DOS        ");
           hashData.put(new Integer(3), "WINDOWS    ");
           hashData.put(new Integer(4), "AIX        ");
           hashData.put(new Integer(5), "NT/WIN2000 ");
           hashData.put(new Integer(6), "HP         ");
           hashData.put(new Integer(7), "SUN        ");
           hashData.put(new Integer(8), "MVSDRDA    ");
           hashData.put(new Integer(9), "AS400      ");
           hashData.put(new Integer(10), "VMDRDA     ");
           hashData.put(new Integer(11), "VSEDRDA    ");
           hashData.put(new Integer(12), "UNKNOWNDRDA");
           hashData.put(new Integer(13), "SNI        ");
           hashData.put(new Integer(14), "MAC        ");
           hashData.put(new Integer(15), "WINDOWS95  ");
           hashData.put(new Integer(16), "SCO        ");
           hashData.put(new Integer(17), "SGI        ");
           hashData.put(new Integer(18), "LINUX      ");
           hashData.put(new Integer(19), "DYNIX      ");
           hashData.put(new Integer(20), "AIX64      ");
           hashData.put(new Integer(21), "SUN64      ");
           hashData.put(new Integer(22), "HP64       ");
           hashData.put(new Integer(23), "NT64       ");
           hashData.put(new Integer(24), "LINUX390   ");
           stringValue = (String) hashData.get(((Integer) currentCounter.getCounterValue()));
           // The trailing space pads the fallback to the 11-character width of this table.
           stringValue = (stringValue == null) ? "E2EUNKNOWN " : stringValue;
           currentCounter.setCounterValue(stringValue);
         }
       currentCounter.setCounterType("C");
       currentCounter.setCounterLength(len);
     }
   /* Unit of work completion values */
   else if (currentCounter.getCounterPath()[currentCounter.getCounterPath().length - 1] == 362)
     {
       final int len = 11;

       if (currentCounter.getCounterValue() != null)
         {
           hashData.put(new Long(1), "COMMIT     ");
           hashData.put(new Long(2), "ROLLBACK   ");
           hashData.put(new Long(3), "DEADLOCK   ");
           hashData.put(new Long(4), "ABEND      ");
           hashData.put(new Long(5), "APPLICEND  ");
           hashData.put(new Long(6), "LOCKTIMEOUT");
           hashData.put(new Long(7), "UNKNOWN    ");
           // This table has no fallback, so an unmatched code leaves the value null.
           // prepareMultiDataResultStream then replaces it with a dummy value and the "P"
           // attribute byte.
           stringValue = (String) hashData.get(((Long) currentCounter.getCounterValue()));
           currentCounter.setCounterValue(stringValue);
         }
       currentCounter.setCounterType("C");
       currentCounter.setCounterLength(len);
     }
   /* DCS application status values */
   else if (currentCounter.getCounterPath()[currentCounter.getCounterPath().length - 1] == 342)
     {
       // Every entry and the fallback are 15 characters wide, matching the length set below.
       final int len = 15;

       if (currentCounter.getCounterValue() != null)
         {
           hashData.put(new Long(101), "CONPENDOUTBOUND");
           hashData.put(new Long(102), "UOWWAITOUTBOUND");
           hashData.put(new Long(103), "UOWWAITINBOUND ");
           stringValue = (String) hashData.get(((Long) currentCounter.getCounterValue()));
           stringValue = (stringValue == null) ? "E2EUNKNOWN     " : stringValue;
           currentCounter.setCounterValue(stringValue);
         }
       currentCounter.setCounterType("C");
       currentCounter.setCounterLength(len);
     }
   /* Values for Protocol type */
   else if (currentCounter.getCounterPath()[currentCounter.getCounterPath().length - 1] == 330 ||
            currentCounter.getCounterPath()[currentCounter.getCounterPath().length - 1] == 336)
     {
       // Protocol codes are boxed Integer. Entries and the fallback are 10 characters wide.
       final int len = 10;

       if (currentCounter.getCounterValue() != null)
         {
           hashData.put(new Integer(0), "APPC      ");
           hashData.put(new Integer(1), "NETB      ");
           hashData.put(new Integer(2), "APPN      ");
           hashData.put(new Integer(3), "TCPIP     ");
           hashData.put(new Integer(4), "CPIC      ");
           hashData.put(new Integer(5), "IPXSPX    ");
           hashData.put(new Integer(6), "LOCAL     ");
           hashData.put(new Integer(7), "NPIPE     ");
           hashData.put(new Integer(8), "SOCKS     ");
           stringValue = (String) hashData.get(((Integer) currentCounter.getCounterValue()));
           stringValue = (stringValue == null) ? "E2EUNKNOWN" : stringValue;
           currentCounter.setCounterValue(stringValue);
         }
       currentCounter.setCounterType("C");
       currentCounter.setCounterLength(len);
     }
   /* Statement operation values */
   else if (currentCounter.getCounterPath()[currentCounter.getCounterPath().length - 1] == 355)
     {
       // Statement operation codes are boxed Long. The table has gaps (13, 14 and 19 are absent),
       // and those codes fall to the 12-character fallback.
       final int len = 12;

       if (currentCounter.getCounterValue() != null)
         {
           hashData.put(new Long(1), "PREPARE     ");
           hashData.put(new Long(2), "EXECUTE     ");
           hashData.put(new Long(3), "EXECIMMD    ");
           hashData.put(new Long(4), "OPEN        ");
           hashData.put(new Long(5), "FETCH       ");
           hashData.put(new Long(6), "CLOSE       ");
           hashData.put(new Long(7), "DESCRIBE    ");
           hashData.put(new Long(8), "STATCOMMIT  ");
           hashData.put(new Long(9), "STATROLLBACK");
           hashData.put(new Long(10), "FREELOCATOR ");
           hashData.put(new Long(11), "PREPCOMMIT  ");
           hashData.put(new Long(12), "CALL        ");
           hashData.put(new Long(15), "SELECT      ");
           hashData.put(new Long(16), "PREPOPEN    ");
           hashData.put(new Long(17), "PREPEXEC    ");
           hashData.put(new Long(18), "COMPILE     ");
           hashData.put(new Long(20), "RUNSTATS    ");
           hashData.put(new Long(21), "REORG       ");
           hashData.put(new Long(22), "REBIND      ");
           hashData.put(new Long(23), "REDIST      ");
           hashData.put(new Long(24), "GETTA       ");
           hashData.put(new Long(25), "GETAA       ");
           stringValue = (String) hashData.get(((Long) currentCounter.getCounterValue()));
           stringValue = (stringValue == null) ? "E2EUNKNOWN  " : stringValue;
           currentCounter.setCounterValue(stringValue);
         }
       currentCounter.setCounterType("C");
       currentCounter.setCounterLength(len);
     }
   /* Values for DB2 instance type */
   else if (currentCounter.getCounterPath()[currentCounter.getCounterPath().length - 1] == 303)
     {
       // Instance type codes are boxed Long. Entries and the fallback are padded to 10 characters.
       final int len = 10;

       if (currentCounter.getCounterValue() != null)
         {
           hashData.put(new Long(0), "STANDALONE");
           hashData.put(new Long(1), "SERVER    ");
           hashData.put(new Long(2), "REQUESTOR ");
           hashData.put(new Long(3), "STENDREQ  ");
           hashData.put(new Long(4), "MPP       ");
           hashData.put(new Long(5), "SATELLITE ");
           hashData.put(new Long(6), "DCS       ");
           stringValue = (String) hashData.get(((Long) currentCounter.getCounterValue()));
           stringValue = (stringValue == null) ? "E2EUNKNOWN" : stringValue;
           currentCounter.setCounterValue(stringValue);
         }
       currentCounter.setCounterType("C");
       currentCounter.setCounterLength(len);
     }

   // The same counter object is changed in place and returned. Blocks that share the counter see
   // the string value, and the early return skips them on a later pass.
   return currentCounter;
  }

 //----------------------------------------------------------------------------
 /**
  * Method to convert integer into bytes array.
  *
  * @param  integerValue               Integer object to convert
  * @return converted array of bytes
  */

 private byte[] convertIntToByte(final Integer integerValue)
  {
   // The bytes are big-endian, with the most significant byte at index 0. For example, 1002
   // (0x000003EA) becomes {0x00,0x00,0x03,0xEA}. The unsigned shift keeps the two's-complement
   // bytes for negatives, so -1 becomes four 0xFF bytes.
   byte[] returnArray = new byte[4];
   int intValue = integerValue.intValue();
   try
     {
       returnArray[3] = (byte) intValue;
       intValue >>>= 8;
       returnArray[2] = (byte) intValue;
       intValue >>>= 8;
       returnArray[1] = (byte) intValue;
       intValue >>>= 8;
       returnArray[0] = (byte) intValue;
     }
   catch(Exception e)
     {
       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("Exception occured during conversion result Integer value '"+integerValue+"' into bytes in module Logic.convertIntToByte : "+e);
         }
       returnArray = null;
     }

   return returnArray;
  }

 //----------------------------------------------------------------------------
 /**
  * Method to convert long into bytes array.
  *
  * @param  longValue               Long object to convert
  * @return converted array of bytes
  */

 private byte[] convertLongToByte(final Long longValue)
  {
   // This is the same big-endian layout over 8 bytes; the least significant byte goes to index 7
   // and each shift moves the next byte down.
   byte[] returnArray = new byte[8];
   long lValue = longValue.longValue();
   try
     {
       returnArray[7] = (byte) lValue;
       lValue >>>= 8;
       returnArray[6] = (byte) lValue;
       lValue >>>= 8;
       returnArray[5] = (byte) lValue;
       lValue >>>= 8;
       returnArray[4] = (byte) lValue;
       lValue >>>= 8;
       returnArray[3] = (byte) lValue;
       lValue >>>= 8;
       returnArray[2] = (byte) lValue;
       lValue >>>= 8;
       returnArray[1] = (byte) lValue;
       lValue >>>= 8;
       returnArray[0] = (byte) lValue;
     }
   catch(Exception e)
     {
       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("Exception occured during conversion result Long value '"+longValue+"' into bytes in module Logic.convertLongToByte : "+e);
         }
       returnArray = null;
     }

   return returnArray;
  }

 //----------------------------------------------------------------------------
 /**
  * Method to convert String into bytes array
  * using specified code page name.
  *
  * @param  stringValue               String object to convert
  * @param  dataConversionString      String to define code page name
  * @return converted array of bytes
  */

 private byte[] convertStringToByte(final String stringValue
                                   ,final String dataConversionString
                                   )
  {
   byte[] returnArray = null;

   try
     {
       // The charset is chosen by name. An unknown name throws UnsupportedEncodingException, which
       // is caught, and null is returned.
       returnArray = stringValue.getBytes(dataConversionString);
     }
   catch(Exception e)
     {
       if (E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("Exception occured during conversion result string value '"+stringValue+"' into bytes in module Logic.convertStringToByte : "+e);
         }
       returnArray = null;
     }

   return returnArray;
  }

 //----------------------------------------------------------------------------
 /**
  * Method to convert String into special bytes array
  * (first 2 bytes are to store String length).
  *
  * @param  stringValue               String object to convert
  * @param  varcharSize               Int to define expected VARCHAR size
  * @param  dataConversionString      String to define code page name
  * @return converted VARCHAR array of bytes
  */

 private byte[] convertStringToVarchar(String stringValue
                                      ,final int varcharSize
                                      ,final String dataConversionString
                                      )
   {
    byte[] returnArray = null;
    final int two = 2;

    try
       {
        // A null input becomes a fixed literal text, and other input is trimmed, so surrounding
        // blanks neither count toward the length nor use space in the field.
        stringValue = (stringValue == null) ? "NULL parameter value" : stringValue.trim();

        // The result is always 2 + varcharSize bytes: a 2-byte length followed by a field padded
        // or cut to varcharSize.
        returnArray = new byte[two + varcharSize];
        // The prefix is the low two bytes (indexes 2 and 3) of the big-endian int holding the
        // trimmed string's character count. For example, "HOST1" with size 15 gives the prefix 00
        // 05, then 5 data bytes, then 10 fill bytes, 17 bytes in total.
        System.arraycopy(convertIntToByte(new Integer(stringValue.length())), two, returnArray, 0, two);

        byte[] tmp = stringValue.getBytes(dataConversionString);

        // Encoded text at or above the field size is cut to exactly varcharSize bytes; shorter
        // text is copied and the rest is filled with the space byte.
        if (tmp.length >= varcharSize)
          {
            System.arraycopy(tmp, 0, returnArray, two, varcharSize);
          }
        else
          {
            /* Copy data reserving 2 bytes to store actual String length */
            System.arraycopy(tmp, 0, returnArray, two, tmp.length);
            /* Fill rest with spaces */
            Arrays.fill(returnArray, two + tmp.length, returnArray.length, (byte) ' ');
          }
       }
    catch (Exception e)
       {
        if (E2EProperties.isLogDebugInformation())
          {
            E2EProperties.writeToLog("Exception occured during conversion result string value '"+stringValue+
                                     "' into Varchar with size "+varcharSize+
                                     " in module Logic.convertStringToVarchar : "+e);
          }
        returnArray = null;
       }

    return returnArray;
   }

 //----------------------------------------------------------------------------
 /**
  * Method to create collected group of data blocks from appropriate snapshot.
  *
  * @param  hostDescriptor         Contains information about the host being monitored
  * @param  snapshotRequestName    Name to define what snapshot should be executed
  * @param  snapshotName           Snapshot function name
  * @param  collectFromGroupName   Snapshot group name where data is located
  * @return E2ECollectedGroup      Collected data group
  */

 private E2ECollectedGroup createGroupOfDataBlocks(final E2EHostDescriptor hostDescriptor
                                                  ,final int snapshotRequestName
                                                  ,final String snapshotName
                                                  ,final int collectFromGroupName
                                                  )
  {
   // The snapshot buffer is fetched first. On failure the group gets error -104 and a single block
   // marked not correctly collected. Otherwise the buffer is parsed into an E2ESnapshotGroup tree,
   // traced if enabled, and one block is filled per matching group. The caller always gets a group
   // back; exceptions become error -102 on it.
   String errorMessage = null;
   Vector errorMessages = new Vector();
   E2ECollectedGroup collectedGroup = new E2ECollectedGroup();
   E2ECollectedDataBlock dataBlock = null;

   try
     {
       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("Executing snapshot '"+snapshotName+"' for '"+hostDescriptor.getHostName()+"' host...");
         }
       // The host's alias name is the object being monitored. The errorMessages vector is shared
       // with callSnapshot, which fills it on failure.
       byte[] snapshotBuffer = callSnapshot(snapshotRequestName, hostDescriptor.getAliasName(), errorMessages);
       if(snapshotBuffer == null)
         {
           // Messages from the native layer become the group's error list when there are any;
           // otherwise a single generic message is used.
           if (errorMessages.size() > 0)
             {
               collectedGroup.setErrors(-104, errorMessages);
             }
           else
             {
               collectedGroup.setError(-104, "<!> ERROR: Error calling snapshot.");
               E2EProperties.writeErrorsToLog(errorMessages);
             }
           // The group is reduced to exactly one placeholder block marked not collected.
           // prepareMultiDataResultStream can still read definitions from block 0 but writes no
           // DATA block for it.
           collectedGroup.clearDataBlocks(); /* Correct counters become no sense */
           dataBlock = new E2ECollectedDataBlock(snapshotName);
           dataBlock.setCorrectCollected(false);
           collectedGroup.insertDataBlock(dataBlock);
         }

       if (!collectedGroup.isError())
         {
           E2ECounter counter = null;
           E2ESnapshotGroup sg = null;

           // The whole data buffer is wrapped as one root group so that named subgroups and
           // elements can be looked up.
           E2ESnapshotGroup snapshotObject = new E2ESnapshotGroup(20,1,snapshotBuffer.length,snapshotBuffer);
           if (snapshotObject == null)
             {
               errorMessage = "<!> ERROR: Error creating snapshot java object.";
               collectedGroup.setError(-105, errorMessage);
               if(E2EProperties.isLogDebugInformation())
                 {
                   E2EProperties.writeToLog(errorMessage);
                 }
               collectedGroup.clearDataBlocks(); /* Correct counters become no sense */
               dataBlock = new E2ECollectedDataBlock(snapshotName);
               dataBlock.setCorrectCollected(false);
               collectedGroup.insertDataBlock(dataBlock);
             }

           if (!collectedGroup.isError())
             {
               /* Buffer tracing processing */
               if (E2EProperties.isLogSnapshotBufferTrace())
                 {
                   E2EProperties.writeToLog("Snapsot trace of "+snapshotName+" snapshot");
                   E2EProperties.writeToLog("separator");
                   logSnapshotGroup(snapshotObject);
                 }
               /* Snapshot group processing: one data block per matching group,
                * or a single block for the whole snapshot when group 20 is requested */
               boolean stopParsing = false;
               int g=0;
               // Group code 20 means one pass over the whole snapshot. Any other code gives one
               // pass per occurrence of that group; for example, three groups with code 7 produce
               // three data blocks.
               for (g=0;g<(collectFromGroupName == 20 ? 1 : snapshotObject.countGroupsByName(collectFromGroupName)); g++)
                 {
                  if (collectFromGroupName == 20)
                    {
                      sg = snapshotObject;
                    }
                  else
                    {
                      sg = snapshotObject.getGroupByNameIndex(collectFromGroupName, g);
                    }
                  // A block built from the snapshot name already holds the counters to fill, each
                  // with a path. Every block of this group therefore has the same counter
                  // sequence.
                  dataBlock = new E2ECollectedDataBlock(snapshotName);
                  /* Counter processing */
                  for (int i=0;i<dataBlock.countItems(); i++)
                    {
                     counter = dataBlock.getCounterByIndex(i);
                     // The value is cleared first, so a path that cannot be resolved leaves null
                     // instead of a stale value.
                     counter.setCounterValue(null);

                     stopParsing = false;

                     /* Solitary counter processing */
                     E2ESnapshotGroup currentSG = sg;
                     int j=0;
                     // For a non-solitary counter, every path entry except the last is a group
                     // name walked from sg, and the last is the element read. For path {a,b,c},
                     // the code descends into a, then b, and reads c from it. After the loop, j
                     // equals length-1. A solitary counter keeps j at 0 and reads its element
                     // directly from sg.
                     if (!counter.isSolitary())
                       {
                        /* Automatically skip the last (counter itself) in groups iteration */
                        for (j=0;j<counter.getCounterPath().length -1;j++)
                          {
                           // A missing group on the way stops the walk, and the counter stays
                           // null.
                           currentSG = currentSG.getGroupByName(counter.getCounterPath()[j]);
                           if (currentSG == null)
                             {
                               /* Counter with a given path for a given snapshot group can not be found. */
                               stopParsing = true;
                               break;
                             }
                          }
                       }
                     if (!stopParsing)
                       {
                        /* Check if counter represents Timestamp value */
                        if (counter.isTimestampCounter())
                          {
                           // Timestamp counters are read through the group helper, which also
                           // receives the host descriptor and the counter.
                           counter.setCounterValue(currentSG.getTimestampValueFromGroupByName(counter, hostDescriptor, counter.getCounterPath()[j]));
                          }
                        else
                          {
                           counter.setCounterValue(currentSG.getDataFromElementByName(counter.getCounterPath()[j]));
                          }
                       }
                     else
                       {
                        counter.setCounterValue(null);
                       }
                     dataBlock.setCounterByIndex(i, counter);
                    }
                  // A block from a matched group is marked correct even if some counters stayed
                  // null; those are later sent as dummy values with the "P" attribute.
                  dataBlock.setCorrectCollected(true);
                  collectedGroup.insertDataBlock(dataBlock);
                 }
               // g is 0 only when no group with the requested code exists, because with code 20
               // the loop always runs once. The group then holds a single placeholder block marked
               // not collected, with no error set.
               if (g == 0)
                 {
                   collectedGroup.clearDataBlocks(); /* Correct counters become no sense */
                   dataBlock = new E2ECollectedDataBlock(snapshotName);
                   dataBlock.setCorrectCollected(false);
                   collectedGroup.insertDataBlock(dataBlock);
                 }
              }
         }
     }
   catch (Exception e)
     {
       errorMessage = "<!> ERROR: Exception occured during processing '"+snapshotName+"' snapshot in module Logic.collectCountersFromSnapshot : "+e;
       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog(errorMessage);
         }
       // The error is added, but blocks inserted before the exception stay in the group.
       collectedGroup.setError(-102, errorMessage);
     }

  return collectedGroup;
 }

 //----------------------------------------------------------------------------

 public void finalize()
  {
   /* Call super class finalizer */
   try
     {
       // super.finalize is called, and any Throwable from it is swallowed, with a log entry only
       // in debug mode.
       super.finalize();
     }
   catch(Throwable e)
     {
       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("<!> ERROR: Error in processing finalize in E2ELogic."+e);
         }
     }
  }

 //----------------------------------------------------------------------------
 /**
  * Method to collect 'Task list' information operating system dependent way.
  *
  * @return E2ECollectedGroup containing 'Task list' data
  */

 private E2ECollectedGroup getTaskListCounters()
 {
  // One TASK_LIST block is built per process and the group is tagged 1007. Counter indexes are
  // shared by both paths: 0 process ID, 2 name or command, 5 execution or CPU time, 7 CPU value.
  // Windows also fills 3 and 4 and clears 6. Unix fills 1 (user) and 6 (SZ). Any error replaces
  // all blocks with one placeholder.
  boolean errorOccured = false;
  String errorMessage = "";
  E2ECollectedGroup processGroup = new E2ECollectedGroup();
  E2ECollectedDataBlock dataBlock = null;
  E2ECounter counter = null;

  if (E2EProperties.isLogDebugInformation())
    {
      E2EProperties.writeToLog("Collecting 'Task list' counters...");
    }

  // Windows hosts get the list from a native call; every other OS string runs the ps command and
  // parses its columns.
  if (E2EProperties.getCurrentOpSystem().equals("WINDOWS")) /* Use JNI */
    {
      if (E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("OS Windows detected. Using native methods.");
        }

      try
        {
          Vector elements = new Vector();
          // A return code of 1 means success. On failure the vector holds the error texts, and the
          // last String element found becomes the message; with two strings, the second one wins.
          int rc = E2EMonitor.getTaskListNative(elements);
          if(rc != 1)
            {
              errorOccured = true;

              if(elements.size() > 0)
                {
                  /* error message */
                  for (int i=0; i < elements.size(); i++)
                    {
                      if (elements.elementAt(i).getClass() == String.class)
                        {
                          errorMessage = ((String) elements.elementAt(i) != null) ? ((String) elements.elementAt(i)).trim() : "No error message has been received from JNI in module TaskListCounters." ;
                        }
                    }
                }
              else
                {
                  errorMessage = "No error message has been received from JNI in module TaskListCounters.";
                }
            }

          /* Process collected data */
          if (!errorOccured)
            {
              // The vector is flat, with six elements per process: Integer ID, String name,
              // Integer user time, Integer system time, Integer execution time and Integer CPU.
              // The five in-body i++ reads plus the loop's own increment step over exactly six, so
              // process 2 starts at index 6. A wrong type, or a vector that ends mid-record,
              // throws, and the catch discards the whole list.
              for (int i = 0; i < elements.size(); i++)
                {
                  dataBlock = new E2ECollectedDataBlock("TASK_LIST");

                  /* Data collection */

                  /* Process ID */
                  if (elements.elementAt(i).getClass() == Integer.class)
                    {
                      counter = dataBlock.getCounterByIndex(0);
                      counter.setCounterValue(elements.elementAt(i++));
                      dataBlock.setCounterByIndex(0, counter);
                    }
                  else
                    {
                      throw new Exception("Incorrect order of counters received from JNI module GetTaskList. Element No. '"+(i-1)+", expected counter (int) Process ID.");
                    }

                  /* Process name */
                  if (elements.elementAt(i).getClass() == String.class)
                    {
                      counter = dataBlock.getCounterByIndex(2);
                      counter.setCounterValue(elements.elementAt(i++));
                      dataBlock.setCounterByIndex(2, counter);
                    }
                  else
                    {
                      throw new Exception("Incorrect order of counters received from JNI module GetTaskList. Element No. '"+(i-1)+", expected counter (string) Process Name.");
                    }
 
                  /* Process User time */
                  if (elements.elementAt(i).getClass() == Integer.class)
                    {
                      counter = dataBlock.getCounterByIndex(3);
                      counter.setCounterValue(elements.elementAt(i++));
                      dataBlock.setCounterByIndex(3, counter);
                    }
                  else
                    {
                      throw new Exception("Incorrect order of counters received from JNI module GetTaskList. Element No. '"+(i-1)+", expected counter (int) User Time.");
                    }

                  /* Process System time */
                  if (elements.elementAt(i).getClass() == Integer.class)
                    {
                      counter = dataBlock.getCounterByIndex(4);
                      counter.setCounterValue(elements.elementAt(i++));
                      dataBlock.setCounterByIndex(4, counter);
                    }
                  else
                    {
                      throw new Exception("Incorrect order of counters received from JNI module GetTaskList. Element No. '"+(i-1)+", expected counter (int) System Time.");
                    }

                  /* Process Execution time */
                  if (elements.elementAt(i).getClass() == Integer.class)
                    {
                      counter = dataBlock.getCounterByIndex(5);
                      counter.setCounterValue(elements.elementAt(i++));
                      dataBlock.setCounterByIndex(5, counter);
                    }
                  else
                    {
                      throw new Exception("Incorrect order of counters received from JNI module GetTaskList. Element No. '"+(i-1)+", expected counter (int) Overall time.");
                    }

                  /* Process Start time */
                  counter = dataBlock.getCounterByIndex(6);
                  // The native list supplies no start time, so this counter is left null and later
                  // sent as a dummy value.
                  counter.setCounterValue(null);
                  dataBlock.setCounterByIndex(6, counter);

                  /* CPU consumption processing */
                  if (elements.elementAt(i).getClass() == Integer.class)
                    {
                      /* No need to increase index */
                      counter = dataBlock.getCounterByIndex(7);
                      // The index is not advanced here because the for statement's own increment
                      // moves past this sixth element.
                      counter.setCounterValue(elements.elementAt(i));
                      dataBlock.setCounterByIndex(7, counter);
                    }
                  else
                    {
                      throw new Exception("Incorrect order of counters received from JNI module GetTaskList. Element No. '"+i+", expected counter (int) CPU consumption.");
                    }

                  // The block is complete only when all six elements matched their expected types.
                  dataBlock.setCorrectCollected(true);
                  /* Insert processed data block */
                  processGroup.insertDataBlock(dataBlock);
                }
            }
        }
       catch (Exception e)
         {
           String str =  "<!> ERROR: Error retrieving 'Task list' data in module getTaskListCounters : "+e;
           errorOccured = true;
           errorMessage += str;
         }
    }
  else /* Use Process capturing */
    {
      /* 'ps -efl' output is parsed by column position.
         CAUTION: Parsing is platform dependant. */

      if (E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("Unix-based OS detected. Using 'ps' method.");
        }
       try
         {
          // The command's output is read from the process streams below. Columns are taken by
          // token position, not by header names.
          Process p = Runtime.getRuntime().exec("ps -efl");

          String line = null;
          // Standard error is read only if it already has data when ready() is checked. Any line
          // found there marks an error, and stdout is then not parsed at all.
          BufferedReader input = new BufferedReader(new InputStreamReader(p.getErrorStream()));
          if (input.ready())
            {
              while ((line = input.readLine()) != null)
                {
                  errorOccured = true;
                  errorMessage += line;
                }
            }
          input.close();

          /* Process 'ps' output */
          if (!errorOccured)
            {
              String line1 = null;
              BufferedReader input1 = new BufferedReader(new InputStreamReader(p.getInputStream()));
              /* Skip processing of first columns heading line */
              int lineNumber = 0;
              // The first line holds the column headings and is skipped; lineNumber is kept for
              // the error text.
              while ((line1 = input1.readLine()) != null)
                {
                 lineNumber++;
                 if (lineNumber == 1)
                   {
                     continue;
                   }
                 // Tokens are split on spaces, and the columns are read in a fixed order: F, S,
                 // UID, PID, PPID, C, PRI, NI, ADDR, SZ, WCHAN, STIME, TTY, TIME and then the
                 // command.
                 StringTokenizer st = new StringTokenizer(line1, " ");
                 dataBlock = new E2ECollectedDataBlock("TASK_LIST");
                 /* Parse data in expected columns order */
                 try
                   {
                    /* Skip the F (flags) column */
                    st.nextToken();

                    /* State */
                    String flagStr = st.nextToken();
                    /* Skip zombie tasks */
                    if ("Z".equalsIgnoreCase(flagStr))
                       continue;

                    /* UID */
                    counter = dataBlock.getCounterByIndex(1);
                    // This point is reached only for non-zombie lines. A zombie line is skipped
                    // before its block is inserted, so it produces neither data nor an error.
                    counter.setCounterValue(st.nextToken());
                    dataBlock.setCounterByIndex(1, counter);

                    /* PID */
                    counter = dataBlock.getCounterByIndex(0);
                    // A non-numeric PID throws NumberFormatException. That line's catch sets
                    // errorOccured, and at the end the whole group is replaced by the error
                    // placeholder, so one bad line discards every process.
                    counter.setCounterValue(new Integer(st.nextToken()));
                    dataBlock.setCounterByIndex(0, counter);

                    /* PPID, skipped for OCS counters list */
                    st.nextToken();

                    /* CPU */
                    counter = dataBlock.getCounterByIndex(7);
                    counter.setCounterValue(new Integer(st.nextToken()));
                    dataBlock.setCounterByIndex(7, counter);

                    /* PRIORITY, NICE, and ADDR attributes; skipped for OCS counters list */
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    /* SZ */
                    counter = dataBlock.getCounterByIndex(6);
                    counter.setCounterValue(new Integer(st.nextToken()));
                    dataBlock.setCounterByIndex(6, counter);

                    /* WCHAN, STIME and TTY, skipped; the TIME column is the next token in time format
                     * ([[DD-]HH:]MM:SS; STIME may take two tokens, as "Dec 14"), the command follows it */
                    st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    String timeString = st.nextToken();
                    // After WCHAN, STIME and TTY are skipped, tokens are read until one looks like
                    // [[DD-]HH:]MM:SS. With a two-token STIME such as "Dec 14", the tokens "-",
                    // "Dec" and "14" are skipped, "?" fails the pattern and "00:01:05" matches. If
                    // nothing matches, nextToken throws and the line counts as an error.
                    while (!timeString.matches("(\\d+-)?(\\d+:)?\\d+:\\d+"))
                          {
                           timeString = st.nextToken();
                          }

                    counter = dataBlock.getCounterByIndex(5);
                    counter.setCounterValue(E2EProperties.parseUnixTimeString(timeString));
                    dataBlock.setCounterByIndex(5, counter);

                    /* CMD */
                    counter = dataBlock.getCounterByIndex(2);
                    // The rest of the line, so arguments with spaces are kept whole.
                    counter.setCounterValue(st.nextToken("").trim());
                    // nextToken("") switches to an empty delimiter set and returns the rest of the
                    // line, leading space included. trim removes that space so arguments keep
                    // their inner spaces.
                    dataBlock.setCounterByIndex(2, counter);

                    dataBlock.setCorrectCollected(true);
                    /* Insert processed data block */
                    processGroup.insertDataBlock(dataBlock);
                   }
                 catch (Exception e)
                   {
                    String str = "<!> ERROR: Error parsing 'ps -efl' data (line No "+lineNumber+", value '"+line1+"') in module getTaskListCounters : "+e;
                    if (E2EProperties.isLogDebugInformation())
                      {
                        E2EProperties.writeToLog(str);
                      }
                    errorOccured = true;
                    errorMessage += str;
                   }
                }
              if (input1 != null)
                {
                  input1.close();
                }
            }
         }
       catch (Exception e)
         {
          String str = "<!> ERROR: Error executing 'ps' process or redirecting stream in module getTaskListCounters: "+e;
          if (E2EProperties.isLogDebugInformation())
            {
              E2EProperties.writeToLog(str);
            }
          errorOccured = true;
          errorMessage += str;
         }

    }

  // On any error, the collected blocks are dropped and one block marked not collected is left,
  // with the combined message as error -109. Otherwise any earlier error state is cleared.
  if(errorOccured)
    {
      if(E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("<!> ERROR: Errors collecting 'Task list' counters.");
          E2EProperties.writeToLog("<!> ERROR: "+errorMessage);
        }
      processGroup.clearDataBlocks(); /* Correct counters become no sense */
      dataBlock = new E2ECollectedDataBlock("TASK_LIST");
      dataBlock.setCorrectCollected(false);
      processGroup.insertDataBlock(dataBlock);
      processGroup.setError(-109, errorMessage);
    }
  else
    {
      if(E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("'Task list' counters have been successfully collected.");
        }
      processGroup.clearError();
    }
 // ID 1007 is the last entry of the skip-logging name table, "TaskList".
 processGroup.setThisGroupID(1007);

 return processGroup;
}

 //----------------------------------------------------------------------------
 /**
  * Method to store input stream in DB2PM database using JDBC blob option.
  *
  * @param  hostDescriptor      Contains all data related to host
  * @param  isSystemBlock       Indicate which stream is processing
  * @param  streamBuffer        Input resultset stream buffer
  * @return boolean             Indicate success/fail storage operation
  */

 private boolean insertStreamInDB(final E2EHostDescriptor hostDescriptor
                                 ,final boolean isSystemBlock
                                 ,final byte[] streamBuffer
                                 )
  {
   // Only the exact down status pauses the host. Any other returned text, after trimming, lets the
   // insert go ahead.
   final String PE_SERVER_RUNNING = "STARTED";
   final String PE_SERVER_DOWN = "NOT STARTED";

   boolean returnResult = true;

   if(E2EProperties.isLogDebugInformation())
     {
       E2EProperties.writeToLog("Executing insert stream procedure for host '"+hostDescriptor.getHostName()+"' ...");
     }
   /* JDBC related vars */
   Connection con=null;
   PreparedStatement pstmt=null;

   /* SQL related vars */
   String sql="";
   // The DB2 JDBC URL is formed from the host's alias name, the same value used as the snapshot's
   // monitored object.
   String url = "jdbc:db2:"+hostDescriptor.getAliasName();

   if(returnResult)
     {
       try
         {
           con = DriverManager.getConnection(url, hostDescriptor.getUserLogin(), hostDescriptor.getUserPassword());
           // With autocommit on, each row insert commits by itself; rows inserted before a later
           // failure stay in the table.
           con.setAutoCommit(true);
         }
       catch(Exception e)
         {
           if(E2EProperties.isLogDebugInformation())
             {
               E2EProperties.writeToLog("Can not establish connection in module InsertStream to database '"+url+"'. "+e);
             }
           returnResult = false;
         }
     }
   String status=null;
   int outErrorCode = 0;
   
   /* Start inserts if the server is up and running for the current host */
   CallableStatement callStmt = null;
   // The status comes from one CHAR output parameter of DB2PM.PMGETSTATUS. A null value, or any
   // exception on the way, is treated as the down status.
   try
     {
       final String procName = "DB2PM.PMGETSTATUS";
       sql = "CALL "+procName+"(?)";

       callStmt = con.prepareCall(sql);
       callStmt.registerOutParameter(1, java.sql.Types.CHAR);

       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("Requesting server's status from "+procName+" stored procedure for '"+hostDescriptor.getHostName()+"' host in module InsertStream..."); 
         }
       callStmt.execute();

       status = callStmt.getString(1);
       status = (status==null) ? "NOT STARTED" : status.trim();

       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("PE server's status retrieved as '"+status+"' from '"+hostDescriptor.getHostName()+"' host in module InsertStream..."); 
         }
     }
   catch(Exception e)
     {
       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("<!> ERROR: Exception occured requesting server's status for '"+hostDescriptor.getHostName()+"' host in module InsertStream : "+e);
         }
       status = PE_SERVER_DOWN;
     }
   finally
     {
      try
        {
         callStmt.close();
        }
      catch (Exception e)
        {
         /* Just ignore and continue. */
        }
     }

   if(PE_SERVER_DOWN.equals(status))
     {
       returnResult = false;
       // The pause flag is set on the shared host descriptor, so the state persists beyond this
       // call. The method returns false without inserting.
       hostDescriptor.setPauseThisHostProcess(true);
       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("'"+hostDescriptor.getHostName()+"' host has been paused due to retrieved status in module InsertStream...");
         }
     }

   if(returnResult)
     {
       try
         {
           int iRowCount = 0;
           int bytesReaded = 0;

           ByteArrayInputStream inputArrayStream = new ByteArrayInputStream(streamBuffer);
           byte[] buffer = null;
           boolean readFlag = true;
           /* The stream is stored in rows of at most 2500 bytes */
           while (readFlag)
             {
              // The stream is stored in rows of 2500 bytes, with the remainder in the last row.
              // For example, 6000 bytes give rows of 2500, 2500 and 1000 with block numbers 1, 2
              // and 3. Exactly 5000 bytes give a third row of 0 bytes, because available() is then
              // 0.
              if (inputArrayStream.available() < 2500)
                {
                  buffer = new byte[inputArrayStream.available()];
                  bytesReaded = inputArrayStream.read(buffer, 0, inputArrayStream.available());
                  readFlag = false;
                }
              else
                {
                  buffer = new byte[2500];
                  bytesReaded = inputArrayStream.read(buffer, 0, 2500);
                }
              // read with a zero length returns 0, not -1, so an empty final chunk is still
              // inserted.
              if (bytesReaded < 0)
                {
                  break; // just in case
                }

              /* Increment row number. It is stored as the block number */
              iRowCount++;
              InputStream is = new ByteArrayInputStream(buffer);

              try
                {
                  // isSystemBlock picks both the table and its three column names: the system
                  // table for system data, the application table otherwise.
                  sql = "INSERT INTO DB2PM." + (isSystemBlock ? "DB2C_SYSTEM" : "DB2C_APPLICATION") + " ("+(isSystemBlock ? "DB2CS_ID" : "DB2CA_ID")+", "+(isSystemBlock ? "DB2CS_BLOCKNO" : "DB2CA_BLOCKNO")+", "+(isSystemBlock ? "DB2CS_DATA" : "DB2CA_DATA")+") VALUES (?,?,?)";

                  // The statement is prepared once and reused for every chunk, because the SQL
                  // text does not change inside one call.
                  if (pstmt == null)
                    {
                      pstmt = con.prepareStatement(sql);
                    }
                  // Each row is keyed by the agent ID of this host and the 1-based block number.
                  // Reading rows in block-number order rebuilds the stream.
                  pstmt.setInt(1,hostDescriptor.getAgentIDForThisHost());
                  pstmt.setInt(2,iRowCount);
                  pstmt.setBinaryStream(3,is,buffer.length);

                  pstmt.executeUpdate();
                }
              catch(Exception e)
                {
                  if(E2EProperties.isLogDebugInformation())
                    {
                      E2EProperties.writeToLog("<!> ERROR: Error occured during insert "+(isSystemBlock ? "system" : "application")+" data for the host '"+hostDescriptor.getHostName()+"' in module InsertStream : "+e);
                      E2EProperties.writeToLog("DB2PM host is down or collection interval has been changed. Waiting for next interval.");
                    }
                  returnResult = false;
                  // Inserting stops at the first failed row. Rows already inserted remain because
                  // of autocommit.
                  break; /* leave on exception */
                }
            }  // while
         }
       catch(Exception e)
         {
           if(E2EProperties.isLogDebugInformation())
             {
               E2EProperties.writeToLog("<!> ERROR: Error occured during data stream insertion for host '"+hostDescriptor.getHostName()+"' in module InsertStream."+e);
             }
           returnResult = false;
         }
     }

   // The statement and connection are closed whether or not the inserts succeeded; close failures
   // are only logged.
   try
     {
       if (pstmt != null)
         {
           pstmt.close();
         }
       if (con != null)
         {
           con.close();
         }
     }
   catch(Exception e)
     {
       if (E2EProperties.isLogDebugInformation())
           E2EProperties.writeToLog("<!> ERROR: Error closing connection in module InsertStream."+e);
     }

   return returnResult;
  }

 //----------------------------------------------------------------------------
 /**
  * Method to determine if the given switch is ON for the snapshot object.
  *
  * @param  switchName      Switch name to define
  * @param  snapshotObject  Snapshot to parse
  * @return boolean         (true for ON, false for OFF)
  */

 private boolean isSwitchON(final int switchName, final E2ESnapshotGroup snapshotObject)
 {
  // The result defaults to ON: when the switch cannot be read for any reason, the catch below also
  // returns true.
  boolean returnResult = true;

  E2ESnapshotGroup switchesGroup = null;
  int switchGroupName=0;

  // Switch indexes 0 to 5 map to group codes 22 to 27. Any other index leaves the code at 0.
  switch(switchName)
    {
     case 0:
       {
        switchGroupName = 22;
        break;
       }
     case 1:
       {
        switchGroupName = 23;
        break;
       }
     case 2:
       {
        switchGroupName = 24;
        break;
       }
     case 3:
       {
        switchGroupName = 25;
        break;
       }
     case 4:
       {
        switchGroupName = 26;
        break;
       }
     case 5:
       {
        switchGroupName = 27;
        break;
       }
    }

  try
    {
     // The switch groups sit under group 21. A missing group yields null, and the next lookup
     // throws into the catch that reports ON.
     switchesGroup=snapshotObject.getGroupByName(21);
     switchesGroup = switchesGroup.getGroupByName(switchGroupName);

     // Element 344 holds the switch state as a Long; only the value 1 counts as ON.
     Long status = (Long) switchesGroup.getDataFromElementByName(344);
     if (status.equals(new Long(1)))
       {
         returnResult = true;
       }
     else
       {
         returnResult = false;
       }
    }
  catch (Exception e)
    {
     if (E2EProperties.isLogDebugInformation())
       {
         E2EProperties.writeToLog("Could not determine switch "+switchName+" status from snapshotObject in module isSwitchOn() : "+e);
       }
     returnResult = true;
    }

  return returnResult;
 }

 //----------------------------------------------------------------------------
 /**
  * Method to log snapshot buffer internal structure into external file.
  * Must be used only as debug tool.
  *
  * @param  sg             Snapshot group name to process
  * @return boolean        (true for success, false otherwise)
  */

 private boolean logSnapshotGroup(final E2ESnapshotGroup sg)
 {
  // Walks the group recursively: a nested group logs its header and is then logged in turn, and a
  // plain element logs its name, type, size and data. Names and types come from the lookup maps,
  // so without tracing at construction they show the placeholder text.
  boolean returnResult = true;
  try
    {
     for (int i=0;i<sg.countItems();i++)
       {
        Object o = sg.getItem(i);
        // Items are told apart by exact class; anything that is not an E2ESnapshotGroup is cast to
        // E2ESnapshotElement.
        if  (o.getClass() == E2ESnapshotGroup.class)
          {
            E2EProperties.writeToLog("<-- LOGIC HEADER from Parent ("+Integer.toString(sg.getName())+") "+getElementNameString(sg.getName())+" -> ("+Integer.toString(((E2ESnapshotGroup) o).getName())+") "+getElementNameString(((E2ESnapshotGroup) o).getName())+" -->");
            E2EProperties.writeToLog("Header size : "+((E2ESnapshotGroup) o).getSize());
            E2EProperties.writeToLog("Header type : ("+Integer.toString(((E2ESnapshotGroup) o).getType())+") "+getElementTypeString(((E2ESnapshotGroup) o).getType()));
            E2EProperties.writeToLog("---------------");
            logSnapshotGroup((E2ESnapshotGroup) o);
          }
        else
          {
            E2EProperties.writeToLog("Element name : ("+((E2ESnapshotElement) o).getName()+") "+getElementNameString(((E2ESnapshotElement) o).getName()));
            E2EProperties.writeToLog("Element type : ("+Integer.toString(((E2ESnapshotElement) o).getType())+") "+getElementTypeString(((E2ESnapshotElement) o).getType()));
            E2EProperties.writeToLog("Element size : "+((E2ESnapshotElement) o).getSize());
            E2EProperties.writeToLog("Element data : "+((E2ESnapshotElement) o).getData().toString());
            E2EProperties.writeToLog("---------------");
          }
       }
    }
  catch(Exception e)
    {
     if (E2EProperties.isLogDebugInformation())
       {
         E2EProperties.writeToLog("Failed to log snapshot in module Logic.logSnapshotBuffer : "+e);
       }
     returnResult = false;
    }

  return returnResult;
 }

 //----------------------------------------------------------------------------

 public static void main( String[] stArgs )
  {
   // Only prints a fixed message; the class is meant to be used from other code, not run directly.
   System.out.println( E2EProperties.MAIN_METHOD_MESSAGE );
  }

 //----------------------------------------------------------------------------
 /**
  * Method to process content of the collected data group into special byte array
  * to be stored into database further.
  *
  * @param  vectorDataGroups           Vector object with collected groups/data blocks
  * @param  hostDescriptor             Class to define special parameters about processing host
  * @return byte[]                     Processed result stream
  */

 private byte[] prepareMultiDataResultStream(final Vector vectorDataGroups
                                            ,final E2EHostDescriptor hostDescriptor)
 {
  // 60 is the size of every block header written below: 12-byte tag + 4 + 4 + 26-byte timestamp +
  // 2 + 4 + 4 + 4-byte length. It assumes the timestamp string encodes to 26 bytes.
  final int DEFINITION_STRING_SIZE = 12; // NOT CHANGE, FOR INTERNAL USE ONLY !!!
  final int REAL_TIMESTAMP_SIZE = 26;
  final int HEADER_ARRAY_SIZE = 60;

  E2ECounter counter = null;
  byte[] resultByteStream = null;
  ByteArrayOutputStream os = new ByteArrayOutputStream();
  E2ECollectedGroup collectedGroupObject = null;
  E2ECollectedDataBlock collectedDataBlockObject = null;

  // Mainframe host types ("OS390" or "z/OS") get the EBCDIC charset Cp500; every other host gets
  // UTF8. All strings in the stream use this one encoding.
  final String dataConversionString = (!hostDescriptor.getHostOSType().equals("OS390") &&
                                       !hostDescriptor.getHostOSType().equals("z/OS")) ? "UTF8" : "Cp500";
  try
    {
     if (E2EProperties.isLogDebugInformation())
       {
         E2EProperties.writeToLog("Starting result stream processing in module Logic.prepareMultiDataResultStream.");
       }

     /* Prepare main current timestamp */
     String currentTimestamp = E2EProperties.convertToMainframeTimestamp(new Long(-1), new Long(-1), hostDescriptor);

     /* Result stream processing */

     /* Collected groups counter */
     for (int collectedGroupCounter=0; collectedGroupCounter < vectorDataGroups.size(); collectedGroupCounter++)
       {
        /* Collected group processing */
        collectedGroupObject = (E2ECollectedGroup) vectorDataGroups.elementAt(collectedGroupCounter);

        /* Special rule: If all blocks in all group are incorrectly collected,
         * we skip this group header but inform OCS about that */
        boolean publishThisTelegram = false;

        // A group is published when sending names is always required, when the group has an error,
        // or when at least one of its blocks was correctly collected.
        if(E2EProperties.isAlwaysSendCounterNames())
          {
           publishThisTelegram = true;
          }

        // The ERROR block comes before the group's definition and data. Its body is the error
        // code, an int 0, and each message as a 100-byte varchar. The length field is 60 plus 100
        // per message; for example, 2 messages give 260.
        if(collectedGroupObject.isError())
          {
           publishThisTelegram = true;

           /*** Processing errors */

           /* Result block header construction */
           os.write("ERROR       ".getBytes(dataConversionString));
           os.write(convertIntToByte(new Integer(2)));    /* logical segment number */
           os.write(convertIntToByte(new Integer(2)));    /* control info */

           /* Current timestamp */
           os.write(currentTimestamp.getBytes(dataConversionString));

           /* Primary block identifier */
           os.write("  ".getBytes(dataConversionString));      
           os.write(convertIntToByte(new Integer(1002))); /* Error group identifier */
           os.write(convertIntToByte(new Integer(1)));    /* 1 error block is containing all collected errors */

           /* Block length */
           os.write(convertIntToByte(new Integer(HEADER_ARRAY_SIZE + (collectedGroupObject.getErrorMessages().size() * 100))));

           /* Error code */
           os.write(convertIntToByte(new Integer(collectedGroupObject.getErrorCode())));

           /* Block data */
           os.write(convertIntToByte(new Integer(0)));
           // Each message becomes a 102-byte varchar: a 2-byte length plus a field padded or cut
           // to 100 bytes.
           for(int errorsCounter=0; errorsCounter < collectedGroupObject.getErrorMessages().size(); errorsCounter++)
             {
               /* Error message processing */
               os.write(convertStringToVarchar((String) collectedGroupObject.getErrorMessages().elementAt(errorsCounter), 100, dataConversionString));
             }
          }

        /* Collected data blocks counter */
        for (int collectedDataBlocksCounter=0; collectedDataBlocksCounter < collectedGroupObject.countDataBlocks(); collectedDataBlocksCounter++)
          {
           /* Collected data block processing */
           collectedDataBlockObject = collectedGroupObject.getDataBlockByIndex(collectedDataBlocksCounter);

           /* A correctly collected block makes the telegram publishable */
           if (collectedDataBlockObject.isCorrectCollected())
             {
               // One correctly collected block is enough to publish the group's definition and
               // data.
               publishThisTelegram = true;
             }

           /* Counters processing internals  */
           int countersDefinitionSize = 0;
           int countersDataSize = 0; 

           // Each counter goes through these steps in order: coded integers are mapped to text,
           // null values become dummy values, Long and E values are narrowed to int, and the name,
           // description, type and value are then encoded in the chosen charset. The attribute
           // byte is "P" for a replaced null value and a space otherwise.
           for (int countersCounter=0; countersCounter < collectedDataBlockObject.countItems(); countersCounter++)
             {
              counter = collectedDataBlockObject.getCounterByIndex(countersCounter);

              /* Convert coded integer values to strings where needed */
              counter = convertIntegerCounterToString(counter);

              /* Remove counters with errors (null values);
               *replace them with a dummy value regarding to appropriate java/ebcdic type */
              if (counter.getCounterValue() == null)
                {
                  // The dummy value must be set before the type checks below, because those cast
                  // the value to the Java type the counter type implies.
                  counter.setDummyValue();
                  counter.setCounterByteAttribute("P".getBytes(dataConversionString));
                }
              else
                {
                  counter.setCounterByteAttribute(" ".getBytes(dataConversionString));
                }

              /* Long values are sent as Integer */
              if ((counter.getCounterType()).equals("L") || (counter.getCounterType()).equals("E"))
                {
                 // Only the upper bound is checked before narrowing. The int cast keeps the low 32
                 // bits, so 4294967296 becomes 0.
                 if (Integer.MAX_VALUE < ((Long) counter.getCounterValue()).longValue())
                   {
                    if (E2EProperties.isLogDebugInformation())
                      {
                        E2EProperties.writeToLog ("<!> ERROR: Long -> Integer conversion: Possibly data lost for '"+counter.getCounterDescription()+"' counter. "+((Long) counter.getCounterValue()).longValue()+" value is too large to convert into Integer.");
                      }
                   }
                 counter.setCounterType("I");
                 // The counter type becomes "I" at this point, so the definition part later
                 // reports it as a 4-byte integer.
                 counter.setCounterValue(new Integer((int)(((Long) counter.getCounterValue()).longValue())));
                }

              /* Set byte representation for string fields */
              counter.setCounterByteName(counter.getCounterName().getBytes(dataConversionString));
              counter.setCounterByteDescription(counter.getCounterDescription().getBytes(dataConversionString));

              /* Counter data type */
              counter.setCounterByteType(counter.getCounterType().getBytes(dataConversionString));

              /* Processing integer values */
              if ((counter.getCounterType()).equals("I") || (counter.getCounterType()).equals("E"))
                {
                 // "I" values are sent as 4 big-endian bytes. "D" values are sent as the raw
                 // encoded string without padding.
                 counter.setCounterByteValue(convertIntToByte((Integer) counter.getCounterValue()));
                }
              if ((counter.getCounterType()).equals("D") )
                {
                 counter.setCounterByteValue(convertStringToByte((String) counter.getCounterValue(), dataConversionString));
                }

              /* Processing char/string/varchar values */
              if ((counter.getCounterType()).equals("C"))
                {
                 // "C" values are first brought to the counter length with space fill by
                 // prepareStringLength and then encoded. Their byte length is therefore the
                 // counter length for single-byte charsets.
                 counter.setCounterByteValue(convertStringToByte(E2EProperties.prepareStringLength((String) counter.getCounterValue(), " ", counter.getCounterLength(), true), dataConversionString));
                }

              if ((counter.getCounterType()).equals("V") )
                {
                 // "V" values take 2 + counter length bytes. The definition part subtracts the
                 // 2-byte prefix again.
                 counter.setCounterByteValue(convertStringToVarchar((String) counter.getCounterValue(), counter.getCounterLength(), dataConversionString));
                }

              collectedDataBlockObject.setCounterByIndex(countersCounter, counter);

              /* Definition size and data size calculation */
              countersDataSize += counter.getCounterByteValue().length;
              countersDataSize++;    /* for counter Attribute byte */
              // The definition size counts a fixed 56 bytes per counter, so 2 counters count as
              // 112, however long the encoded names and descriptions are.
              countersDefinitionSize += 56; /* static definition length per counter */
             }

           /* Store result data size */
           collectedDataBlockObject.setResultByteDataSize(countersDataSize);
           collectedGroupObject.setDataBlockByIndex(collectedDataBlocksCounter, collectedDataBlockObject);

           /* Definition part = sum of all counters definition size */
           collectedGroupObject.setResultByteDefinitionSize(countersDefinitionSize);
          }

        /*** Store result data */

        if (publishThisTelegram)
          {
            /* Result block header construction */
            os.write("DEFINITION  ".getBytes(dataConversionString));
            // The DEFINITION header has the same layout as the ERROR header. Its length field is
            // 60 plus the definition size kept on the group.
            os.write(convertIntToByte(new Integer(2)));    /* logical segment number */
            os.write(convertIntToByte(new Integer(2)));    /* control info */

            /* Current timestamp */
            os.write(currentTimestamp.getBytes(dataConversionString));

            /* Primary block identifier */
            os.write("  ".getBytes(dataConversionString));

            /* Group ID */
            os.write(convertIntToByte(new Integer(collectedGroupObject.getThisGroupID())));
            os.write(convertIntToByte(new Integer(1)));    /* 1 block is containing all correct definitions */

            /* Block length */
            os.write(convertIntToByte(new Integer(HEADER_ARRAY_SIZE + collectedGroupObject.getResultByteDefinitionSize())));

            /* Take 1st collected data block to get common definition only */
            collectedDataBlockObject = collectedGroupObject.getDataBlockByIndex(0);

            /* Write counters definition part to the result buffer  */
            for (int countersCounter=0; countersCounter < collectedDataBlockObject.countItems(); countersCounter++)
              {
               // Definitions come from block 0 alone and assume every block has the same counter
               // sequence. A V counter of length 15 has 17 value bytes and is declared as 15.
               counter = collectedDataBlockObject.getCounterByIndex(countersCounter);

               os.write(counter.getCounterByteName());             /* byte String */
               os.write("  ".getBytes(dataConversionString));      /* String Filler */

               os.write(counter.getCounterByteType());
               os.write("   ".getBytes(dataConversionString));

               /* Normal length per one character = 1 byte (byte numeric) */
               if ((counter.getCounterType()).equals("V"))
                  {
                   /* Substract length of VARCHAR array storage part */
                   os.write(convertIntToByte(new Integer(counter.getCounterByteValue().length - 2)));
                  }
               else
                  {
                   os.write(convertIntToByte(new Integer(counter.getCounterByteValue().length)));
                  }
               os.write(counter.getCounterByteDescription());     /* byte String */
              }

            /* Write data part to the result buffer */
            for (int collectedDataBlocksCounter=0; collectedDataBlocksCounter < collectedGroupObject.countDataBlocks(); collectedDataBlocksCounter++)
               {
                // Only correctly collected blocks get a DATA block, so placeholder blocks add
                // definitions but no data.
                collectedDataBlockObject = collectedGroupObject.getDataBlockByIndex(collectedDataBlocksCounter);

                /* Only correctly collected blocks are written */
                if (collectedDataBlockObject.isCorrectCollected())
                  {
                   /* Result block header construction */
                   os.write("DATA        ".getBytes(dataConversionString));
                   os.write(convertIntToByte(new Integer(2)));    /* logical segment number */
                   os.write(convertIntToByte(new Integer(2))); /* control info */

                   /* Current timestamp */
                   os.write(currentTimestamp.getBytes(dataConversionString));

                   /* Primary block identifier */
                   os.write("  ".getBytes(dataConversionString));

                   /* Segment ID */
                   os.write(convertIntToByte(new Integer(collectedGroupObject.getThisGroupID())));
                   os.write(convertIntToByte(new Integer(1)));    /* 1 block is containing all values */

                   /* Block length */
                   os.write(convertIntToByte(new Integer(HEADER_ARRAY_SIZE + 4 + collectedDataBlockObject.getResultByteDataSize())));
                   // After the header comes a 4-byte int 1. This is why the length field adds 4 to
                   // the 60-byte header and the block's data size.
                   os.write(convertIntToByte(new Integer(1)));

                   /* Write data */
                   for (int countersCounter=0; countersCounter < collectedDataBlockObject.countItems(); countersCounter++)
                     {
                      counter = collectedDataBlockObject.getCounterByIndex(countersCounter);
                      // The value bytes and then the attribute byte are written, in the order the
                      // definitions were written from block 0.
                      os.write(counter.getCounterByteValue());
                      os.write(counter.getCounterByteAttribute());
                     }
                  }
               }
          }
        else
          {
           /* Debug trace */
           String[] nameArray = {
                                 "Application",
                                 "Error",
                                 "DB2system_LocalRequest",
                                 "LocalDatabases",
                                 "DCSDatabases",
                                 "RemoteDatabases",
                                 "TaskList"};

           if(E2EProperties.isLogDebugInformation())
             {
               // The name is chosen as ID minus 1001; for example, 1004 gives "LocalDatabases".
               // This lookup requires IDs from 1001 to 1007.
               E2EProperties.writeToLog("Result telegram '"+nameArray[collectedGroupObject.getThisGroupID()-1001]+"' with "+collectedGroupObject.getThisGroupID()+" ID has been skipped. No data collected.");
             }
          }
       }

     // The whole telegram is built in memory. Any exception above makes the method return null,
     // and callers then store nothing.
     resultByteStream = os.toByteArray();

     if (os != null)
       {
         os.close();
       }
    }
  catch (Exception e)
    {
     if(E2EProperties.isLogDebugInformation())
       {
         E2EProperties.writeToLog("<!> ERROR: General exception in module Logic.prepareResultStream : "+e);
       }
     resultByteStream = null;
    }

  return resultByteStream;
 }

 //----------------------------------------------------------------------------
 /**
  * Method to turn-OFF switch on the host in DB2PM manner using JNI interface.
  *
  * @param  switchName      Switch name to be turned-OFF
  * @return boolean         (true for success, false otherwise)
  */

 protected boolean setSwitchOFF(final int switchName)
 {
  boolean returnResult = true;
  Vector errorMessages = new Vector();

  // The native call gets all six switch slots. The target slot is set to 0 and every other slot to
  // 2; for example, switch 1 gives {2,0,2,2,2,2}. An index outside 0 to 5 leaves all six slots at
  // 2.
  int[] switchArray = new int[6];
  for(int i=0; i<6; i++)
    {
     switchArray[i] = 2;
     if(i == switchName)
       {
         switchArray[i] = 0;
       }
    }

  try
    {
     // A negative native result means failure; the messages it added to the vector are logged.
     if (E2EMonitor.setSwitchNative(switchArray, errorMessages) < 0)
       {
         if(E2EProperties.isLogDebugInformation())
           {
             E2EProperties.writeToLog("<!> ERROR: Error during setting switch OFF in module setSwitchOFF.");
           }
         E2EProperties.writeErrorsToLog(errorMessages);

         returnResult = false;
       }
    }
  catch (UnsatisfiedLinkError le)
    {
     if(E2EProperties.isLogDebugInformation())
       {
         E2EProperties.writeToLog("Could not execute native DLL - setSwitchNative() : "+le);
       }
     returnResult = false;
    }
  catch (Exception e)
    {
     if(E2EProperties.isLogDebugInformation())
       {
         E2EProperties.writeToLog("Could not execute native DLL - setSwitchNative() : "+e);
       }
     returnResult = false;
    }

  return returnResult;
 }

 //----------------------------------------------------------------------------
 /**
  * Method to turn-ON switch on the host in DB2PM manner using JNI interface.
  *
  * @param  switchName      Switch name to be turned-ON
  * @return boolean         (true for success, false otherwise)
  * @see                    #isSwitchON(int, E2ESnapshotGroup)
  */

 protected boolean setSwitchON (final int switchName)
 {
  boolean returnResult = true;
  int errorCode = 0;
  int[] switchArray = new int[6];
  Vector errorMessages = new Vector();

  // As in setSwitchOFF, only the target slot changes, here to 1. setSwitchON(0) sends
  // {1,2,2,2,2,2}.
  for(int i=0; i<6; i++)
    {
     switchArray[i] = 2;
     if(i == switchName)
       {
         switchArray[i] = 1;
       }
    }

  try
    {
     if (E2EMonitor.setSwitchNative(switchArray, errorMessages) < 0)
       {
         if(E2EProperties.isLogDebugInformation())
           {
             E2EProperties.writeToLog("<!> ERROR: Error during setting switch ON in module setSwitchON.");
           }
         E2EProperties.writeErrorsToLog(errorMessages);

         returnResult = false;
       }
    }
  catch (UnsatisfiedLinkError le)
    {
     if(E2EProperties.isLogDebugInformation())
       {
         E2EProperties.writeToLog("<!> ERROR: Could not execute native DLL - setSwitchNative() : "+le);
       }
     returnResult = false;
    }
  catch (Exception e)
    {
     if(E2EProperties.isLogDebugInformation())
       {
         E2EProperties.writeToLog("Could not execute native DLL - setSwitchNative() : "+e);
       }
     returnResult = false;
    }

  return returnResult;
 }

 //----------------------------------------------------------------------------

 protected boolean systemInfoCollection(final E2EHostDescriptor hostDescriptor)
  {
   // Builds five groups in this order: the local system group (1003), databases (1004), DCS
   // databases (1005), remote databases (1006) and the task list (1007). They are then encoded
   // into one stream for the system table. The statement switch is turned on before the local
   // query and turned off again after the matching snapshot.
   boolean returnResult = true;
   String errorMessage = null;
   Vector errors = new Vector();
   Vector allCollectedGroups = new Vector();

   try
     {
      //////////////////////////////////////////////
      /////////// Begin Local system request ///////
      //////////////////////////////////////////////

       E2ECollectedGroup collectedGroup = createGroupOfDataBlocks(hostDescriptor, 1, "SYSTEM_DB2", 20);
       try
         {
           collectedGroup.getDataBlockByIndex(0).insertCounter(
                                             new E2ECounter("GWIPADDRESS"
                                                           ,"DB2connect gateway IP address"
                                                           ,"C"
                                                           ,15
                                                           ,(InetAddress.getLocalHost().getHostAddress())
                                                           )
                                                                 );
           collectedGroup.getDataBlockByIndex(0).insertCounter(
                                             new E2ECounter("GWNAME"
                                                           ,"DB2connect gateway name"
                                                           ,"V"
                                                           ,15
                                                           ,(InetAddress.getLocalHost().getHostName())
                                                           )
                                                                 );
           /* Measure the time of a fixed computation as a CPU speed indicator */
           int[] values = new int[10000];
           // A fixed loop of 10000 math calls is timed in milliseconds as a rough CPU speed
           // figure. It is stored as an "E" Long and later sent as a 4-byte int.
           long time = System.currentTimeMillis();
           for(int i=0;i<10000;i++)
             {
               values[i] = (int) Math.sqrt(Math.sin(Math.exp(i)));
             }
           time = System.currentTimeMillis() - time;
           collectedGroup.getDataBlockByIndex(0).insertCounter(
                                             new E2ECounter("CPUEXECTIME"
                                                           ,"Related CPU execution time msec."
                                                           ,"E"
                                                           ,8
                                                           ,(new Long(time))
                                                           )
                                                                 );
         }
       catch(Exception e)
         {
           errorMessage = "<!> ERROR: Exception (commom info collection) in module systemInfoCollection : "+e;
           if (E2EProperties.isLogDebugInformation())
             {
               E2EProperties.writeToLog(errorMessage);
             }
           collectedGroup.setError(-102, errorMessage);
         }

       // Connection and query failures are recorded on this group. In both host branches below it
       // may be replaced by the result of a snapshot call.
       E2ECollectedGroup localCollectedGroup = new E2ECollectedGroup();

       /* JDBC related vars */
       Connection con=null;
       Statement stmt=null;
       ResultSet rs=null;

       /* SQL related vars */
       String url = "jdbc:db2:"+hostDescriptor.getAliasName();
       String sql="";

       /* Statement switch has to be activated here */
       if (!"OTHER".equals(hostDescriptor.getHostOSType()))
         {
          // The statement switch is turned on before the query runs, so the query's statement can
          // show up in the DCS snapshot taken later. It is skipped when monitor switches are
          // already on.
          if (!E2EMonitor.isMonitorSwitchesTurnedON()) /* Skip if monitor switches are already on */
            {
             boolean switchResult = setSwitchON(1);
             if (E2EProperties.isLogDebugInformation())
               {
                 E2EProperties.writeToLog("Statement switch for local request turned ON : "+switchResult);
               }
            }
          else
            {
             if (E2EProperties.isLogDebugInformation())
               {
                 E2EProperties.writeToLog("Statement switch has been already activated.");
               }
            }
         }

       try
         {
           // The connection and result set stay open until after the snapshot below; they are
           // closed only in the cleanup block.
           con = DriverManager.getConnection(url, hostDescriptor.getUserLogin(), hostDescriptor.getUserPassword());
           con.setAutoCommit(true);
           stmt = con.createStatement();
         }
       catch(Exception e)
         {
           errorMessage = "<!> ERROR: Can not establish connection to database '"+url+"' during local request statement : "+e;
           if(E2EProperties.isLogDebugInformation())
             {
               E2EProperties.writeToLog(errorMessage);
             }
           localCollectedGroup.setError(-106, errorMessage);
         }

       try
         {
           // If the connection failed, stmt is null, the call throws, and the failure is recorded
           // as error -107.
           sql = "SELECT * FROM DB2PM.PARAMETER;";
           rs = stmt.executeQuery(sql);
         }
       catch(Exception e)
         {
           errorMessage = "<!> ERROR: Exception during executing local request against database '"+url+"'. "+e;
           if(E2EProperties.isLogDebugInformation())
             {
               E2EProperties.writeToLog(errorMessage);
             }
           localCollectedGroup.setError(-107, errorMessage);
         }

       /* Collecting host-specific part of system counters */
       try
         {
           // For "OTHER" hosts, the code attaches to the remote node instance, takes snapshot
           // request 10, and keeps the block whose CLIENTALIAS matches the host alias. It then
           // attaches back to the local instance and refreshes switches 0 and 1 if monitor
           // switches are on.
           if ("OTHER".equals(hostDescriptor.getHostOSType()))
             {
               /**** UWO NODE elements ****/

               if(E2EProperties.isLogDebugInformation())
                 {
                   E2EProperties.writeToLog("Attaching to the remote '"+hostDescriptor.getNodeName()+"' instance.");
                 }
               int rc = E2EMonitor.instanceAttachNative(hostDescriptor.getNodeName()
                                                       ,hostDescriptor.getUserLogin()
                                                       ,hostDescriptor.getUserPassword()
                                                       ,errors);
               if(rc < 0)
                 {
                   errors.insertElementAt("<!> ERROR: Could not attach to the remote instance '"+hostDescriptor.getNodeName()+"' for '"+hostDescriptor.getHostName()+"' host processing in module Logic.systemInfoCollection.", 0);
                   // On attach failure an empty UWO block is concatenated so the counter layout of
                   // block 0 stays the same, and the group gets error -108.
                   E2EProperties.writeErrorsToLog(errors);
                   /* Append an empty block so that the counter layout stays the same */
                   collectedGroup.getDataBlockByIndex(0).concatenateDataBlock(new E2ECollectedDataBlock("UWO_APPLICATION"));
                   collectedGroup.setErrors(-108, errors);
                 }
               else
                 {
                   /* Snapshot of the attached instance, matched through the DB2PM client alias */
                   localCollectedGroup = createGroupOfDataBlocks(hostDescriptor, 10, "UWO_APPLICATION", 5);
                   // The matched UWO block, or an empty one when no alias matches, is appended to
                   // block 0. Block 0 then always ends with the same UWO counter set.
                   if (!localCollectedGroup.isError())
                     {
                       E2ECollectedDataBlock localDataBlock = localCollectedGroup.findDataBlockByStringCounter("CLIENTALIAS", hostDescriptor.getAliasName());
                       if (localDataBlock != null)
                         {
                           /* Merge with main collected group */
                           collectedGroup.getDataBlockByIndex(0).concatenateDataBlock(localDataBlock);
                         }
                       else
                         {
                           /* Append an empty block so that the counter layout stays the same */
                           collectedGroup.getDataBlockByIndex(0).concatenateDataBlock(new E2ECollectedDataBlock("UWO_APPLICATION"));
                         }
                     }
                 }

               if(E2EProperties.isLogDebugInformation())
                 {
                   E2EProperties.writeToLog("Reattaching back to current local '"+E2EProperties.getInstanceName()+"' instance.");
                 }
               // The local instance is attached again with empty user and password strings. A
               // failure is only logged and does not change the result.
               rc = E2EMonitor.instanceAttachNative(E2EProperties.getInstanceName()
                                                   ,""
                                                   ,""
                                                   ,errors);
               if(rc < 0)
                 {
                   errors.insertElementAt("<!> ERROR: Could not reattach back to the current instance '"+E2EProperties.getInstanceName()+"' for '"+hostDescriptor.getHostName()+"' host processing in module Logic.systemInfoCollection.", 0);
                   E2EProperties.writeErrorsToLog(errors);
                 }

               // Switches 0 and 1 are turned on again after the instance attach, but only when
               // monitor switches are meant to be on.
               if(E2EMonitor.isMonitorSwitchesTurnedON())
                 {
                   /* Reactivate switches after the instance attach operation */
                   boolean uow_sw = setSwitchON(0);
                   boolean stmt_sw = setSwitchON(1);

                   if(E2EProperties.isLogDebugInformation())
                     {
                       E2EProperties.writeToLog("Switches refreshed : STATEMENT="+stmt_sw+", UOW="+uow_sw);
                     }
                 }
             }
           else
             {
               /**** LOCAL NODE elements ****/

               /* Collecting of DCS elements here */
               localCollectedGroup = createGroupOfDataBlocks(hostDescriptor, 30, "DCS_APPLICATION", 7);
               if (!localCollectedGroup.isError())
                 {
                   // For other hosts, the DCS block whose DYNASTMTTEXT matches the text of the
                   // query above is appended, or an empty DCS block when none is found.
                   E2ECollectedDataBlock localDataBlock = localCollectedGroup.findDataBlockByStringCounter("DYNASTMTTEXT", "SELECT * FROM DB2PM.");
                   if (localDataBlock != null)
                     {
                       /* Merge with main collected group */
                       collectedGroup.getDataBlockByIndex(0).concatenateDataBlock(localDataBlock);
                     }
                   else
                     {
                       /* Append an empty block so that the counter layout stays the same */
                       collectedGroup.getDataBlockByIndex(0).concatenateDataBlock(new E2ECollectedDataBlock("DCS_APPLICATION"));
                     }
                 }
               /* Turn the statement switch off again unless monitor switches were already on */
               if (!E2EMonitor.isMonitorSwitchesTurnedON())
                  {
                   // The statement switch is turned off only when it was turned on above, that is,
                   // when monitor switches were not already on.
                   boolean switchResult = setSwitchOFF(1);
                   if(E2EProperties.isLogDebugInformation())
                     {
                       E2EProperties.writeToLog("Statement switch for local request turned OFF : "+switchResult);
                     }
                  }
             }
          }
        catch (Exception e)
          {
           errorMessage = "<!> ERROR: Exception during processing of local request data against database '"+url+"' : "+e;
           if(E2EProperties.isLogDebugInformation())
             {
               E2EProperties.writeToLog(errorMessage);
             }
           collectedGroup.setError(-102, errorMessage);
          }

        /* before exit */

        try
          {
           // The result set, statement and connection are closed only after the snapshots that had
           // to see the open query.
           if (rs != null)
             {
               rs.close();
             }
           if (stmt != null)
             {
               stmt.close();
             }
           if (con != null)
             {
               con.close();
             }
          }
        catch (Exception e)
          {
           if(E2EProperties.isLogDebugInformation())
             {
               E2EProperties.writeToLog("<!> ERROR: Can not close statement/connection in module processHostConnection : "+e);
             }
          }

        // ID 1003 is the third entry of the skip-logging name table, "DB2system_LocalRequest".
        collectedGroup.setThisGroupID(1003);

      //////////////////////////////////////////////
      /////////// Begin Database system request ///
      //////////////////////////////////////////////

        /* Begin Local database request */
        E2ECollectedGroup dbaseGroup = createGroupOfDataBlocks(hostDescriptor, 9, "SYSTEM_DBASE", 13);
        // Each database snapshot is independent; a failure only marks its own group with an error
        // and placeholder block.
        dbaseGroup.setThisGroupID(1004);

        /* Begin Remote database request */
        E2ECollectedGroup dbaseRemoteGroup = createGroupOfDataBlocks(hostDescriptor, 38, "SYSTEM_REMOTE_DATABASE", 34);
        // Remote databases are tagged 1006 but added to the list after the DCS group (1005), so
        // the stream order follows the list, not the IDs.
        dbaseRemoteGroup.setThisGroupID(1006);

      //////////////////////////////////////////////
      /////////// Begin DCS Database system request /
      //////////////////////////////////////////////

       E2ECollectedGroup dcsDbaseGroup = createGroupOfDataBlocks(hostDescriptor, 35, "SYSTEM_DCS_DATABASE", 12);
       // ID 1005 is reported as "DCSDatabases" when the group is skipped.
       dcsDbaseGroup.setThisGroupID(1005);

       // The order of the list is the order of the groups in the stream.
       allCollectedGroups.addElement(collectedGroup);        /* SYSTEM_DB2    */
       allCollectedGroups.addElement(dbaseGroup);            /* SYSTEM_DBASE  */
       allCollectedGroups.addElement(dcsDbaseGroup);         /* SYSTEM_DCS_DATABASE  */
       allCollectedGroups.addElement(dbaseRemoteGroup);      /* SYSTEM_REMOTE_DATABASE */
       allCollectedGroups.addElement(getTaskListCounters()); /* OS task list counters */
     }
   catch (Exception e)
     {
       if(E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("<!> ERROR: Exception occured in system information collection in module Logic.systemInfoCollection : "+e);
         }
       // Only an exception outside the inner handlers ends up here; nothing is encoded or stored
       // then.
       returnResult = false;
     }

   byte[] resultStream = null;

   if (returnResult)
     {
       if (E2EProperties.isLogDebugInformation())
         {
           E2EProperties.writeToLog("System information elements (error codes) were retrieved in module SystemInfoCollection.");
         }
       resultStream = prepareMultiDataResultStream(allCollectedGroups, hostDescriptor);
       if (resultStream != null)
         {
           // The true flag sends this stream to the system table and its columns.
           returnResult = insertStreamInDB(hostDescriptor, true, resultStream);
         }
       else
         {
           returnResult = false;
         }
     }

    if(returnResult)
    {
      if(E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("System information elements (error codes) were successfully stored on DB2PM host '"+hostDescriptor.getHostName()+"'.");
        }
    }
    else
    {
      if(E2EProperties.isLogDebugInformation())
        {
          E2EProperties.writeToLog("<!> ERROR: Error storing system information elements on DB2PM host '"+hostDescriptor.getHostName()+"'.");
        }
    }

   return returnResult;
 }
}
