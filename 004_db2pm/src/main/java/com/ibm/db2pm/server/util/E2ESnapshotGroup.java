package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.E2EHeader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Vector;

/**
 * This class represents a container in the E2E data model. It can hold data items of type
 * E2ESnapshotElement or other containers of type E2ESnapshotGroup.
 * A container in the E2E data model is described by the following:
 * <ul>
 *   <li> A name (int)
 *   <li> A type (int)
 *   <li> A size (long) which is in bytes. In this implementation the container knows its size,
 *   but doesn't know which byte locations are allocated to each item.
 * </ul>
 *
 */
public class E2ESnapshotGroup {
  private int thisGroupName;
  private int thisGroupType;
  private long thisGroupSize;
  /**
   * Holds E2ESnapshotElement and E2ESnapshotGroup objects side by side in parse order. Lookups
   * tell them apart by exact class.
   */
  private ArrayList thisGroupData;
  
  /* --------------------------------------------------------------------
  * public E2ESnapshotGroup(SnapshotData snapshotData, String snapshotType)
  * -------------------------------------------------------------------- */
  /**
   * Parses a snapshot buffer. The snapshot type decides which parser is used.
   * @param snapshotData
   * @param snapshotType
   * @throws Exception
   */
  public E2ESnapshotGroup(SnapshotData snapshotData, String snapshotType) throws Exception
  {
    try {
      // The checks are substring matches tried in order. A type containing both "SYSTEMP" and
      // "DB2C_" is parsed as sysparms, and any other type goes to the generic parser.
      if (snapshotType.indexOf("SYSTEMP") != -1) {
    
        processSysparms(snapshotData.getDataBuffer());
        
      }
      else if (snapshotType.indexOf("DB2C_") != -1) {
        
        processDB2Connect(snapshotData.getDataBuffer());
          
      }
      else {
        
        int groupType = 1;
        int groupName = 20;
        // processSnapshot rejects any buffer whose length differs from groupSize, so the data
        // buffer must be exactly four bytes longer than getDataSize() reports. A data size of 100
        // needs a 104-byte buffer. A mismatch is only logged there and leaves this group empty.
        long groupSize = snapshotData.getDataSize() + 4;
        processSnapshot(groupName, groupType, groupSize, snapshotData.getDataBuffer());
          
      }
    }
    catch(Exception e) {
      // The three parsers catch their own exceptions, so what reaches here comes from the type
      // check or from reading snapshotData, such as a null argument.
      throw e;
    }
    
  }

  /**
   * Constructs a group that can contain other groups or items, but has no members yet.
   * The group name is the parameter that is passed in.
   * @param inputGroupName
   */
  public E2ESnapshotGroup(int inputGroupName) {
    // Create the object that holds all the child groups and items.
    thisGroupData = new ArrayList();
    
    // The containers that we deal with always have the DB2 type.
    this.thisGroupType = 1;
    
    // The size is only set when a byte stream is parsed.
    this.thisGroupSize = 0;
    
    // Finally set the user specified name.
    this.thisGroupName = inputGroupName;
  }
  
  /* --------------------------------------------------------------------
   * private int processSysparms(byte[] snapshotBuffer)
   * -------------------------------------------------------------------- */
   /**
    * This method parses a sysparms buffer and loads it into a list of SnapshotElement
    * objects.
    * @param snapshotBuffer
    * @throws Exception
    */
  private int processSysparms(byte[] snapshotBuffer) throws Exception
  {
    // Create a DataInputStream to parse the byte stream.
    DataInputStream bais = null;
    long elementSize = -1;
    int elementType = -1;
    E2ESnapshotElement itemValue;
    
    // ...and create the object that holds all the child groups and items.
    thisGroupData = new ArrayList();
    
    int traceLevel = 1;
    
    try
    {
      // Open the byte stream...
      if ((snapshotBuffer == null) || (snapshotBuffer.length == 0)) {
        // Caught by this method's own catch and traced, so the group stays empty with name, type
        // and size at 0.
        throw new Exception ("Invalid input parameters passed in module " + "E2ESnapshotGroup.constructor.");
      }
      // We have a valid stream so process it as a byte stream.
      bais = new DataInputStream(new ByteArrayInputStream(snapshotBuffer));
      
      if (bais == null) {
        throw new Exception ("Error creating DataInputStream in module " + "E2ESnapshotGroup.constructor.");
      }
      
      thisGroupType = 1;
      thisGroupSize = snapshotBuffer.length;
      // Set only after the buffer check. The size is the whole buffer length, including the name
      // and the tables.
      thisGroupName = 50;
      
      /*
       * The structure looks like this:
       *   long    - length of the name
       *   string  - name
       *   short   - number of entries, each entry being:
       *     long  - length
       *     short - type
       *     short - name
       *     value
       *   long    - length of the table name
       *   short   - number of tables, each table being:
       *     string - table name
       *     short  - number of entries (same layout as above)
       */
      // Are there more bytes to be read? if not go home.
      if (bais.available() > 0)
      {
        // On a read error the -1 returned here makes readString read nothing, so the name becomes
        // an empty string.
        elementSize = readUnsignedInt32(bais);
        
        // Add the sysparm name as an element to the group
        thisGroupData.add(new E2ESnapshotElement( 0x0CEA, 50, elementSize, readString(bais, elementSize).trim()));

        // A read error returns -1 here, which skips the loop; valid counts run 0 to 65535.
        for (int elementsInSection = readUnsignedInt16(bais); elementsInSection > 0; elementsInSection--) {
          elementSize = readUnsignedInt32(bais);
          elementType = readUnsignedInt16(bais);

          // The name is read inside the argument list, after the type on the line above, which
          // keeps the stream order length, type, name.
          itemValue = readElementFromStream(bais, readUnsignedInt16(bais), elementType, elementSize);
          // Entries of unhandled types, or whose first read failed, come back null and are left
          // out.
          if (null != itemValue) {
            thisGroupData.add(itemValue);
          }
        }
        
        // Now we are dealing with tables.
        long tableNameSize = readUnsignedInt32(bais);

        // Every table name is read with the single length read above, so all table names share
        // that width.
        for (int tableCount = readUnsignedInt16(bais); tableCount > 0; tableCount--) {
          // Create a new E2ESnapshotGroup structure to keep the data
          E2ESnapshotGroup sysparmTable = new E2ESnapshotGroup(51);
          // Remember the table name
          sysparmTable.addSnapshotElement(new E2ESnapshotElement( 0x0CF7, 50, tableNameSize, readString(bais, tableNameSize).trim()));
          
          // Read the elements of the table
          for (int aktTableRow = readUnsignedInt16(bais); aktTableRow > 0; aktTableRow--) {
            long itemSize = readUnsignedInt32(bais);
            int itemType = readUnsignedInt16(bais);
            itemValue = readElementFromStream(bais, readUnsignedInt16(bais), itemType, itemSize);
            if (null != itemValue) {
              sysparmTable.addSnapshotElement(itemValue);
            }
          }
          // A table is added only after all its rows are read. An exception mid-table drops that
          // table but keeps the earlier ones.
          thisGroupData.add(sysparmTable);
        }

      }
    }
    // Catch any exceptions that are thrown and trace them.
    catch(Exception ex) {
      
      // Any exception ends parsing; everything added before stays in the group.
      SPTraceRouter.println("E2ESnapshotGroup", traceLevel, "Exception occured...:" + ex);
    }
    
    // Close the input stream we are done with it.
    try {
      if (bais != null) bais.close(); 
    }
    catch (Exception ex) {
      SPTraceRouter.println("E2ESnapshotGroup", traceLevel, "is close exception occured...:" + ex);
    }
    
    // Always 0, also after a failure, which is only traced.
    return 0;
  }
 
  /* --------------------------------------------------------------------
   * private void addSnapshotElement(E2ESnapshotElement newElement)     
   * -------------------------------------------------------------------- */
  private void addSnapshotElement(E2ESnapshotElement newElement) {
    
    thisGroupData.add(newElement);
    
  }
  
  /* --------------------------------------------------------------------
   * private E2ESnapshotElement readElementFromStream(DataInputStream bais,
   *                                                  int dataName,
   *                                                  int dataType,
   *                                                  long dataLength)
   * -------------------------------------------------------------------- */
   /**
    * This method parses the byte stream and returns the next element from it.
    * Returns null for an unknown type or on a read error.
    * @param bais
    * @param dataName
    * @param dataType
    * @param dataLength
    */
  private E2ESnapshotElement readElementFromStream(DataInputStream bais, 
                                                   int dataName,
                                                   int dataType, 
                                                   long dataLength) 
  {
    
    // Stays null for any type not listed below; its value bytes are skipped.
    E2ESnapshotElement ret = null;
    
    try {
        
        // String
        if (dataType == 50) {
          
          // String values are trimmed on this path; processSnapshot keeps them as read.
          String temp = new String(readString(bais, dataLength).trim());
          ret = new E2ESnapshotElement(dataName, dataType, dataLength, temp);
          
        }
        // Unsigned byte
        else if (dataType == 51) {
            
          // Exactly one byte is read, whatever dataLength says.
          Integer temp = new Integer(bais.readUnsignedByte());
          ret = new E2ESnapshotElement(dataName, dataType, dataLength, temp);

        }
        // 16 bit signed
        else if (dataType == 53) {
          
          // The value is sign-extended: bytes FF FE give -2.
          Integer temp = new Integer(E2ESnapshotGroup.readSignedInt16(bais));
          ret = new E2ESnapshotElement(dataName, dataType, dataLength, temp);

        }
        // 16 bit unsigned
        else if (dataType == 54) {
          
          Integer temp = new Integer(E2ESnapshotGroup.readUnsignedInt16(bais));
          ret = new E2ESnapshotElement(dataName, dataType, dataLength, temp);

        }
        // 32 bit signed
        else if (dataType == 55) {
          
          // Bit 31 gives the sign. A read error also returns -1, which cannot be told apart from a
          // real -1.
          Integer temp = new Integer(E2ESnapshotGroup.readSignedInt32(bais));
          ret = new E2ESnapshotElement(dataName, dataType, dataLength, temp);
          
        }
        // 32 bit unsigned
        else if (dataType == 56) {
          
          // Held in a long so the top bit is not a sign: bytes FF FF FF FF give 4294967295.
          Long temp = new Long(E2ESnapshotGroup.readUnsignedInt32(bais));
          ret = new E2ESnapshotElement(dataName, dataType, dataLength, temp);

        }
        // 64 bit unsigned
        else if (dataType == 57) {
          
          // A long cannot hold 2^63 and above; such values come out negative. All bytes FF give
          // -1, the same value a read error returns.
          Long temp = new Long(E2ESnapshotGroup.readUnsignedLong64(bais));
          ret = new E2ESnapshotElement(dataName, dataType, dataLength, temp);

        }
        // 64 bit signed
        else if (dataType == 58) {
          
          Long temp = new Long(E2ESnapshotGroup.readSignedLong64(bais));
          ret = new E2ESnapshotElement(dataName, dataType, dataLength, temp);

        }
        // Float, stored as a string
        else if (dataType == 0) {
          
          // Type 0 is read as a 4-byte IEEE float and kept as its Float.toString text, so 1.5f
          // becomes "1.5".
          Float temp = new Float(bais.readFloat());
          ret = new E2ESnapshotElement(dataName, dataType, dataLength, new String(temp.toString()));

        }
        // Any other type: its value bytes are passed over so the next header is read in place.
        else {
          bais.skip(dataLength);
        }

    }
    catch(Exception ex) {
      // The readXxx helpers catch their own errors and return -1 or a partial string. Only the
      // direct readUnsignedByte and readFloat calls can end up here, and ret then stays null.
      SPTraceRouter.println("E2ESnapshotGroup.readElementFromStream", SPTraceRouter.ERROR, "Exception occured...:" + ex);
    }

    return ret;

  }
  
  /* -------------------------------------------------------------------
   * public E2ESnapshotGroup(int groupName, int groupType, long groupSize, byte[] snapshotBuffer)
   * Parses a snapshot buffer that holds the content of one group.
   * @param groupName
   * @param groupType
   * @param groupSize
   * @param snapshotBuffer
   * @throws Exception
   * ------------------------------------------------------------------- */
  
  public E2ESnapshotGroup(int groupName, int groupType, long groupSize, byte[] snapshotBuffer) throws Exception
  {
    try
    {
      // All the processing is done in this method, we simply call it and let it do
      // all of the data parsing and return when it is done.
      processSnapshot(groupName, groupType, groupSize, snapshotBuffer);
    
    }
    catch(Exception e)
    {
      throw e;
    }
  }
  
 
  /* --------------------------------------------------------------------
   * private int processSnapshot(int groupName, int groupType, 
   *                             long groupSize, byte[] snapshotBuffer)
   * This method parses a snapshot buffer and loads it into a list of SnapshotElement
   * objects. Nested groups are parsed recursively.
   * @param groupName
   * @param groupType
   * @param groupSize
   * @param snapshotBuffer
   * @throws Exception
   * -------------------------------------------------------------------- */
  private int processSnapshot(int groupName, int groupType, long groupSize, byte[] snapshotBuffer) throws Exception
  {
    // Create a DataInputStream to parse the byte stream.
    DataInputStream bais = null;
    long elementSize = -1;
    int elementType = -1;
    int elementName = -1;
    
    // ...and create the object that holds all the child groups and items.
    thisGroupData = new ArrayList();

    try
    {
      // Open the byte stream...
      if (   (snapshotBuffer == null)
          || (snapshotBuffer.length == 0)
          || (snapshotBuffer.length != groupSize) ) {
        // This is caught below and only logged, so the constructor returns normally with an empty
        // group whose name, type and size stay 0.
        throw new Exception ("Invalid input parameters passed in module " + "E2ESnapshotGroup.constructor.");
      }
      // We have a valid stream so process it as a byte stream.
      bais = new DataInputStream(new ByteArrayInputStream(snapshotBuffer));
      
      if (bais == null) {
        throw new Exception ("Error creating DataInputStream in module " + "E2ESnapshotGroup.constructor.");
      }
      
      // We were passed the values of the group and accept them.
      thisGroupType = groupType;
      thisGroupSize = groupSize;
      thisGroupName = groupName;
      
      // Lets read the remaining data on the stream, if there is data...
      while (bais.available() > 0) {
        // Each element starts with the same values < length > < type > < name >.
        elementSize = readUnsignedInt32(bais);
        // Every element header is 8 bytes: a 4-byte length, a 2-byte type and a 2-byte name, all
        // big-endian. For numeric types the number of bytes read comes from the type, not from the
        // length.
        elementType = readUnsignedInt16(bais);
        elementName = readUnsignedInt16(bais);
        
        // A nested group: its content is parsed into a new group.
        if (elementType == 1) {
          // readUnsignedInt32 returns -1 only on a read error, because valid values run 0 to
          // 4294967295. A negative size or one larger than the remaining bytes stops parsing this
          // group, and elements read before stay.
          if ((elementSize < 0) || (elementSize > bais.available())) {
            throw new Exception ("Invalid group size " + elementSize + " in module " + "E2ESnapshotGroup.constructor.");
          }
          byte[] nestedBuffer = new byte[(int) elementSize];
          // The current read position is the buffer length minus what is still available, which is
          // where the nested content starts. With a 40-byte buffer and one 8-byte header read, 32
          // bytes remain, so copying starts at offset 8. The copy must come before the skip below,
          // or it would take the bytes after the nested group.
          System.arraycopy(snapshotBuffer, snapshotBuffer.length - bais.available(), nestedBuffer, 0, (int) elementSize);
          // All elementSize bytes are skipped because the size was checked against available()
          // above, so the loop resumes at the next sibling header.
          bais.skip(elementSize);
          // The nested buffer has exactly elementSize bytes, so it passes the length check of the
          // nested parse. Failures inside the nested group are logged there and do not stop this
          // loop.
          thisGroupData.add(new E2ESnapshotGroup(elementName, elementType, elementSize, nestedBuffer));
        }
        // String
        else if (elementType == 50) {
          String temp = new String(new String(readString(bais, elementSize)));
          thisGroupData.add(new E2ESnapshotElement(elementName, elementType, elementSize, temp));
          
        }
        // Unsigned byte
        else if (elementType == 51) {
          Integer temp = new Integer(bais.readUnsignedByte());
          thisGroupData.add(new E2ESnapshotElement(elementName, elementType, elementSize, temp));
          
        }
        // 16 bit signed
        else if (elementType == 53) {
          Integer temp = new Integer(E2ESnapshotGroup.readSignedInt16(bais));
          thisGroupData.add(new E2ESnapshotElement(elementName, elementType, elementSize, temp));

        }
        // 16 bit unsigned
        else if (elementType == 54) {
          Integer temp = new Integer(E2ESnapshotGroup.readUnsignedInt16(bais));
          thisGroupData.add(new E2ESnapshotElement(elementName, elementType, elementSize, temp));

        }
        // 32 bit signed
        else if (elementType == 55) {
          Integer temp = new Integer(E2ESnapshotGroup.readSignedInt32(bais));
          thisGroupData.add(new E2ESnapshotElement(elementName, elementType, elementSize, temp)); 
          
        }
        // 32 bit unsigned
        else if (elementType == 56) {
          Long temp = new Long(E2ESnapshotGroup.readUnsignedInt32(bais));
          thisGroupData.add(new E2ESnapshotElement(elementName, elementType, elementSize, temp));

        }
        // 64 bit unsigned
        else if (elementType == 57) {
          Long temp = new Long(E2ESnapshotGroup.readUnsignedLong64(bais));
          thisGroupData.add(new E2ESnapshotElement(elementName, elementType, elementSize, temp));

        }
        // 64 bit signed
        else if (elementType == 58) {
          Long temp = new Long(E2ESnapshotGroup.readSignedLong64(bais));
          thisGroupData.add(new E2ESnapshotElement(elementName, elementType, elementSize, temp));
          
        }
        // Any other type: its value bytes are passed over so the next header is read in place.
        else {
          bais.skip(elementSize);
        }
      }
      
    }
    // Catch any exceptions that are thrown and write them to the log.
    catch(Exception e)
    {
      // Logged only when debug logging is on; otherwise the failure is silent. Elements parsed
      // before the failure stay in the group.
      if (E2EHeader.isLogDebugInformation()) {
        E2EHeader.writeToLog(E2EHeader.getERROR_LOG_MESSAGE() + "Failed parse snapshot buffer in constructor E2ESnapshotGroup : " + e );
      } 

    }
    
    // Close the input stream we are done with it.
    try {
      if (bais != null) bais.close(); 
    }
    catch (Exception e) {
      if (E2EHeader.isLogDebugInformation()) {
        E2EHeader.writeToLog(E2EHeader.getERROR_LOG_MESSAGE() + "Failed to close byte stream in constructor E2ESnapshotGroup : " + e );
      } 
    }

    return 0;
    
  }
  
  /** -------------------------------------------------------------------
   * protected int countGroupsByName(int groupName)
   * ------------------------------------------------------------------- */
  protected int countGroupsByName(int groupName) {
    
    int ret = 0;
    
    if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
      SPTraceRouter.println("E2ESnapshotGroup.countGroupsByName", SPTraceRouter.TRACE, "look for group: " + groupName);
    }
    for (int j = 0; j < thisGroupData.size(); j++) {
      
      // Exact class comparison over direct children only; nested groups are not searched. Trace
      // level 3 lists the groups that do not match.
      if (thisGroupData.get(j).getClass() == E2ESnapshotGroup.class) {

        if (((E2ESnapshotGroup)thisGroupData.get(j)).getName() == groupName) {
          ret++;
        } 
        else {
          if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
            SPTraceRouter.println("E2ESnapshotGroup.countGroupsByName", SPTraceRouter.TRACE, "-->found group: " + ((E2ESnapshotGroup)thisGroupData.get(j)).getName());
          }
        }
      }
    }

    return ret;
    
  }
  
  /** -------------------------------------------------------------------
   * protected int countItems()
   * ------------------------------------------------------------------- */
  protected int countItems() {
    
    return thisGroupData.size();
    
  }
  
  /** -------------------------------------------------------------------
   * protected Object getDataFromElementByName(int elementName)
   * ------------------------------------------------------------------- */
  protected Object getDataFromElementByName(int elementName) {
    
    for (int j = 0; j < thisGroupData.size(); j++) {
      
      // Any child that is not exactly an E2ESnapshotGroup is treated as an E2ESnapshotElement. The
      // first match wins.
      if (thisGroupData.get(j).getClass() != E2ESnapshotGroup.class) {

        if (((E2ESnapshotElement)thisGroupData.get(j)).getName() == elementName) {
          return ((E2ESnapshotElement)thisGroupData.get(j)).getData();
        }
      }
    }

    return null;
    
  }
  
  /** -------------------------------------------------------------------
   * protected E2ESnapshotGroup getGroupByName(int inputGroupName)
   * ------------------------------------------------------------------- */
  protected E2ESnapshotGroup getGroupByName(int inputGroupName) {
    
    for (int j = 0; j < thisGroupData.size(); j++) {
      
      if (thisGroupData.get(j).getClass() == E2ESnapshotGroup.class) {

        if (((E2ESnapshotGroup)thisGroupData.get(j)).getName() == inputGroupName) {
          return ((E2ESnapshotGroup)thisGroupData.get(j));
        }
      }
    }

    return null;
    
  }

  /** -------------------------------------------------------------------
   * protected E2ESnapshotGroup getGroupByNameIndex(int inputGroupName, int inputGroupIndex)
   * ------------------------------------------------------------------- */
  protected E2ESnapshotGroup getGroupByNameIndex(int inputGroupName, int inputGroupIndex) {
    
    int rCount = 0;
    for (int j = 0; j < thisGroupData.size(); j++) {
      
      if (thisGroupData.get(j).getClass() == E2ESnapshotGroup.class) {

        if (((E2ESnapshotGroup)thisGroupData.get(j)).getName() == inputGroupName) {
          // The index is zero-based among groups of that name: index 1 returns the second matching
          // group.
          if (rCount == inputGroupIndex) {
            return ((E2ESnapshotGroup)thisGroupData.get(j));
          }
          rCount++;
        }
      }
    }

    return null;
    
  }
  
  /** -------------------------------------------------------------------
   * protected Object getItem(int itemIndex)
   * ------------------------------------------------------------------- */
  protected Object getItem(int itemIndex) {

    Object returnData = null;
    
    if (thisGroupData != null) {
      
      // An index outside 0 to size-1 throws instead of returning null.
      if  ((itemIndex < thisGroupData.size()) 
          && (itemIndex >= 0)) {
        returnData = thisGroupData.get(itemIndex);
      }
      else {
        throw new IndexOutOfBoundsException();
      }
    }
    else {
      throw new IndexOutOfBoundsException();
    }

    return returnData;
    
  }
  
  /** -------------------------------------------------------------------
   * protected int getName()
   * ------------------------------------------------------------------- */
  protected int getName() {
    
    return thisGroupName;
    
  }
  
  /** -------------------------------------------------------------------
   * protected long getSize()
   * ------------------------------------------------------------------- */
  protected long getSize() {
    
    return thisGroupSize;
    
  }
  
  /** -------------------------------------------------------------------
   * protected Long getTimestampValueFromGroupByName(E2ECounter dataType, int counterName)
   * ------------------------------------------------------------------- */
  protected Long getTimestampValueFromGroupByName(E2ECounter dataType, int counterName) {
    
    boolean elementFound = false;
    E2ESnapshotElement currentItem = null;
    E2ESnapshotGroup currentGroup = null;
    int itemIndex = 0;
    
    // Look for an element or a group with the given name
    while (itemIndex < thisGroupData.size()) {
      
      if (thisGroupData.get(itemIndex).getClass() != E2ESnapshotGroup.class) {
          
        currentItem = ((E2ESnapshotElement)thisGroupData.get(itemIndex));
        if (currentItem.getName() ==  counterName) {
          elementFound = true;
          break;
        }
      }
      else {
        currentGroup = (E2ESnapshotGroup)thisGroupData.get(itemIndex);
        if (currentGroup.getName() == counterName) {
          break;
        }

      }
      itemIndex++;
    }
    
    // No child of that name gives null.
    if (itemIndex >= thisGroupData.size()) {
      return null;
    }
    
    long realValue = 0;
    
    // Process the value 
    if (!elementFound) {
      
      E2ESnapshotGroup tempGroup = (E2ESnapshotGroup)thisGroupData.get(itemIndex);

      // For "D", element 300 is multiplied by 1000 and element 301 divided by 1,000,000: 1000 and
      // 250,000,000 give 1,000,250. For "E", 301 is added unscaled: 1000 and 250 give 1,000,250.
      // Both elements must exist and hold Long values, or the cast or unboxing throws to the
      // caller. Any other counter type leaves 0 and yields null.
      if (dataType.getCounterType().equals("D")) {
        // Seconds (element 300) and fraction (element 301) in milliseconds
        realValue = ((((Long)tempGroup.getDataFromElementByName(300)).longValue() * 1000)
                  + (((Long)tempGroup.getDataFromElementByName(301)).longValue() / 1000000));
      }
      else if (dataType.getCounterType().equals("E")) {
        // Seconds (element 300) in milliseconds plus the fraction (element 301) as-is
        realValue = ((((Long)tempGroup.getDataFromElementByName(300)).longValue() * 1000)
                  + ((Long)tempGroup.getDataFromElementByName(301)).longValue());
      }
      
    }
    else {
      
      if (currentItem != null) {

        // The string is expected as yyyy-mm-dd-hh.mm.ss.ffffff. Dots become colons, then the last
        // '-' becomes a space and the last ':' becomes '.', giving yyyy-mm-dd hh:mm:ss.ffffff. The
        // appended "00" makes nine fraction digits for Timestamp.valueOf, which reads the value in
        // the local time zone. If no '-' is present, setCharAt throws to the caller.
        if (currentItem.getType() == 50) {
          
          // Turn the last '-' into the date/time separator and the last ':' into the
          // fraction separator.
          String tempString = new String(((String)currentItem.getData()).replace('.', ':'));
          StringBuffer timeString = new StringBuffer(tempString);
          timeString.setCharAt(tempString.lastIndexOf('-'), ' ');
          timeString.setCharAt(tempString.lastIndexOf(':'), '.');
                    
          Timestamp theDate = Timestamp.valueOf(new String(timeString.toString() + "00"));
          
          realValue = theDate.getTime();
        }
        else {

          // Non-string values are taken as seconds and must be Longs: 1500 becomes 1,500,000.
          realValue = ((Long)currentItem.getData()).longValue() * 1000;
          
        }
      } 
      
    }
    
    // A zero result is reported as null, the same as a missing counter.
    if (realValue == 0) return null;
    
    return new Long(realValue);
    
  }

  /** -------------------------------------------------------------------
   * protected int getType()
   * ------------------------------------------------------------------- */
  protected int getType() {
    
    return thisGroupType;
    
  }
  
  /** -------------------------------------------------------------------
   * public static void main(String[] args)
   * ------------------------------------------------------------------- */
  public static void main(String[] args) {
  
    System.out.println(E2EHeader.MAIN_METHOD_MESSAGE);
  
  }
  
  /* -------------------------------------------------------------------------
   * Read a 16-bit NetWork-Integer. The value is sign-extended.
   * ------------------------------------------------------------------------- */
  private static int readSignedInt16(DataInputStream in_DIS) {
    
    int readSignedInt16 = 0;
    
    if (in_DIS == null) {
      return -1;
    }
    else {
      try {
        readSignedInt16 =  (short) (((in_DIS.readUnsignedByte() & 0xff) << 8)
                          | ((in_DIS.readUnsignedByte() & 0xff) << 0));
      }
      catch(Exception ex) {
        readSignedInt16 = -1;
      }
    }
    return readSignedInt16;

  }

  /* -------------------------------------------------------------------------
   * Read a signed 32-bit NetWork-Integer.
   * ------------------------------------------------------------------------- */
  private static int readSignedInt32(DataInputStream in_DIS) {
    
    int readSignedInt32 = 0;
    
    if (in_DIS == null) {
      return -1;
    }
    else {
      try {
        readSignedInt32 =  (((in_DIS.readUnsignedByte() & 0xff) << 24)
                          | ((in_DIS.readUnsignedByte() & 0xff) << 16)
                          | ((in_DIS.readUnsignedByte() & 0xff) << 8)
                          | ((in_DIS.readUnsignedByte() & 0xff) << 0));
      }
      catch(Exception ex) {
        readSignedInt32 = -1;
      }
    }
    return readSignedInt32;
    
  }

  /* -------------------------------------------------------------------------
   * Read a signed 64-bit NetWork-Long.
   * ------------------------------------------------------------------------- */
  private static long readSignedLong64(DataInputStream in_DIS) {
    
    long readSignedLong64 = 0;
    
    if (in_DIS == null) {
      return -1;
    }
    else {
      try {
        readSignedLong64 = (((long) (in_DIS.readUnsignedByte() & 0xff) << 56)
                          | ((long) (in_DIS.readUnsignedByte() & 0xff) << 48)
                          | ((long) (in_DIS.readUnsignedByte() & 0xff) << 40)
                          | ((long) (in_DIS.readUnsignedByte() & 0xff) << 32)
                          | ((long) (in_DIS.readUnsignedByte() & 0xff) << 24)
                          | ((long) (in_DIS.readUnsignedByte() & 0xff) << 16)
                          | ((long) (in_DIS.readUnsignedByte() & 0xff) << 8)
                          | ((long) (in_DIS.readUnsignedByte() & 0xff) << 0));
      }
      catch(Exception ex) {
        readSignedLong64 = -1;
      }
    }
    return readSignedLong64;

  }

  /* -------------------------------------------------------------------------
   * Read a String of <len> bytes from the stream, one byte per character.
   * On a read error the characters read so far are returned.
   * ------------------------------------------------------------------------- */
  private static String readString(DataInputStream in_DIS, long len) {
    
    String retString = "";
    long i;
    StringBuffer sb;
    
    if (in_DIS == null) {
      
      return retString;
      
    }
    else {
      
      sb = new StringBuffer();
      
      try {
        for (i = 0; i < len; i++)
          sb.append((char)in_DIS.readByte());
      }
      catch (Exception ex) {
        
        retString = "";
        
      }
      
      // This overwrites the empty string set in the catch, so on a read error the characters read
      // so far are returned.
      retString = sb.toString();
      
    }
    return retString;
    
  }
  
  /* -------------------------------------------------------------------------
   * Read an unsigned 16-bit NetWork-Integer.
   * ------------------------------------------------------------------------- */
  protected static int readUnsignedInt16(DataInputStream in_DIS) {
    
    int readUnsignedInt16 = 0;
    
    if (in_DIS == null) {
      return -1;
    }
    else {
      try {
        // Valid results run 0 to 65535, so -1 only signals a null stream or a read error.
        readUnsignedInt16 += (in_DIS.readUnsignedByte() << 8) + (in_DIS.readUnsignedByte() << 0);
      }
      catch(Exception ex) {
        readUnsignedInt16 = -1;
      }
    }
    return readUnsignedInt16;

  }
  
  /* -------------------------------------------------------------------------
   * Read an unsigned 32-bit NetWork-Integer.
   * ------------------------------------------------------------------------- */
  protected static long readUnsignedInt32(DataInputStream in_DIS) {
    
    long readUnsignedInt32 = 0;
    
    if (in_DIS == null) {
      return -1;
    }
    else {
      try {
        // Each byte is widened to long before shifting, so results stay in 0 to 4294967295 and -1
        // only signals an error.
        readUnsignedInt32 += ((long) in_DIS.readUnsignedByte() << 24) + ((long) in_DIS.readUnsignedByte() << 16) + ((long) in_DIS.readUnsignedByte() << 8) + ((long) in_DIS.readUnsignedByte() << 0);
      }
      catch(Exception ex) {
        readUnsignedInt32 = -1;
      }
    }
    return readUnsignedInt32;

  }
  
  /* -------------------------------------------------------------------------
   * Read an unsigned 64-bit NetWork-Long.
   * ------------------------------------------------------------------------- */
  private static long readUnsignedLong64(DataInputStream in_DIS) {
    
    long readUnsignedLong64 = 0;
    
    // There is no null check; a null stream throws inside the try and also yields -1.
    try {
      readUnsignedLong64 += ((long) in_DIS.readUnsignedByte() << 56) + ((long) in_DIS.readUnsignedByte() << 48) + ((long) in_DIS.readUnsignedByte() << 40) + ((long) in_DIS.readUnsignedByte() << 32)
                          + ((long) in_DIS.readUnsignedByte() << 24) + ((long) in_DIS.readUnsignedByte() << 16) + ((long) in_DIS.readUnsignedByte() << 8) + ((long) in_DIS.readUnsignedByte() << 0);
    }
    catch(Exception ex) {
      readUnsignedLong64 = -1;
    }

    return readUnsignedLong64;

  }

  /** -------------------------------------------------------------------
   * private int processDB2Connect(byte[] snapshotBuffer)
   * Parses a DB2 Connect snapshot buffer. The buffer is a sequence of records,
   * each one starting with a tag:
   *   "DEFINITION" - describes the layout of the following data records
   *   "DATA"       - a data record, parsed with the last definition
   *   "ERROR"      - skipped
   * ------------------------------------------------------------------- */
  private int processDB2Connect(byte[] snapshotBuffer) throws Exception {
    
    
    final int STR_FIELD_LENGTH = 12;
    final int INT_FIELD_LENGTH = 4;
    final int FIELD_NAME_LENGTH = 16;
    final int SHORT_FIELD_LENGTH = 2;
    final int SPARE_FIELD_LENGTH = 32;
    final int BYTE_FIELD_LENGTH = 1;
    final int UNKNOWN_SPACER_LENGTH = 28;
    
    final String ascii = "ASCII";
    
    int itemId;
    int itemLength;
    String itemType;
    E2ESnapshotGroup foundGroup = null;
    thisGroupData = new ArrayList();
    
    try
    {
      if (snapshotBuffer == null || snapshotBuffer.length == 0)
      {
        throw new Exception("Invalid input parameters passed in module E2ESnapshotGroup.constructor.");
      }
        
      // Remember definitions
      Vector definitions = new Vector();
        
      // Open the byte stream...
      ByteArrayInputStream bais = new ByteArrayInputStream(snapshotBuffer);
      
      if (bais == null) {
        throw new Exception ("Error creating DataInputStream in module " + "E2ESnapshotGroup.constructor.");
      }
      
      int currentGroupPosition = 0;
      int remainingLength = 0;
      String firstString = "";
      
      int fullLength = bais.available();

      thisGroupType = 1;
      thisGroupSize = fullLength;
      thisGroupName = 100;
      
      while (    bais.available() > 0 ) {
        // Offset of the current record in the buffer
        int currentPosition = fullLength - bais.available();
        
        // Read tags
        firstString = new String(readArray(bais,STR_FIELD_LENGTH),ascii);
        // the next fields are not used
        readInt(readArray(bais,INT_FIELD_LENGTH));
        readInt(readArray(bais,INT_FIELD_LENGTH));
        readArray(bais,UNKNOWN_SPACER_LENGTH);
        // This value becomes the name of the group built for a DATA record.
        currentGroupPosition = readInt(readArray(bais,INT_FIELD_LENGTH));
        readInt(readArray(bais,INT_FIELD_LENGTH));
        // Length of the whole record
        remainingLength = readInt(readArray(bais,INT_FIELD_LENGTH));
       
        // The record length counts its own header. The header read above is 12 + 4 + 4 + 28 + 4 +
        // 4 + 4 = 60 bytes, so a record length of 100 leaves 40 bytes for the body.
        int groupLength = remainingLength - (fullLength - bais.available() - currentPosition); 
        
        // Just skip this record. A new one follows with other values
        if ("ERROR".equals(firstString.trim())) {
            
          // Skips only the body, since the header was already read.
          bais.skip(groupLength);
          continue;
            
        }
        
        if ("DEFINITION".equals(firstString.trim())) {
            
          // Clear old definition
          definitions.clear();
          int definitionCnt=0;
          
          String itemType2;
          int itemLength2;
          
          // Definition entries are read until the read position reaches the record start plus the
          // record length. Each entry takes 16 + 1 + 3 + 4 + 32 = 56 bytes, so a record of length
          // 228 holds three entries.
          while ((currentPosition+remainingLength) > (fullLength - bais.available())) {
              
            // item name, not used
            new String(readArray(bais,FIELD_NAME_LENGTH),ascii).trim();
            itemType2   = new String(readArray(bais,BYTE_FIELD_LENGTH),ascii);
            bais.skip(3); // unknown spacer
            itemLength2 = readInt(readArray(bais,INT_FIELD_LENGTH));
            bais.skip(SPARE_FIELD_LENGTH);

            // Definitions are kept flat as triplets of id, type code and length. Ids count from 1
            // in entry order, and the DATA loop depends on this triplet layout.
            definitions.add(new Integer(++definitionCnt));
            definitions.add(itemType2);
            definitions.add(new Integer(itemLength2));
                
          }
            
          continue;
            
        }
          
        if ("DATA".equals(firstString.trim())) {
            
          E2ESnapshotGroup parseGroup = new E2ESnapshotGroup(currentGroupPosition);
          
          // Group 1003 is remembered before its own fields are parsed, so it also receives element
          // 999 built from its own elements 35 and 6. Every DATA record other than 1001 and 1002
          // needs this group from an earlier record. Without it the lookup below throws, and the
          // outer catch ends parsing.
          if (currentGroupPosition == 1003) {
            foundGroup = parseGroup;
          }
            
          // not used
          readInt(readArray(bais,INT_FIELD_LENGTH));
            
          // Each pass consumes one triplet: the body advances i twice and the loop header once
          // more.
          for(int i=0;i<definitions.size();i++) {
              
              itemId          = ((Integer)definitions.elementAt(i++)).intValue();
              itemType        = (String) definitions.elementAt(i++);
              itemLength      = ((Integer)definitions.elementAt(i)).intValue();
              
              E2ESnapshotElement elem = null;
              try {
                  
                  if (itemType.equals("V")) {
                  
                      // The 2-byte length tells how much of the field is used, but the full
                      // itemLength bytes are always read so the next field starts in place. The
                      // value is kept only if that length is above 0, and it becomes the element
                      // size.
                      int valueLength = readTwoBytes(readArray(bais,SHORT_FIELD_LENGTH));
                      
                      String str  = new String(readArray(bais,itemLength),ascii);
                      if (str != null) {
                          str = str.trim();
                      }
                      if (valueLength > 0) {
                          elem = new E2ESnapshotElement(itemId,50,valueLength,str);
                      }
                      
                  } else if (itemType.equals("C")) {
                      
                      // Fixed-width text, trimmed. A blank field is left out, and the element size
                      // is the trimmed length.
                      String str  = new String(readArray(bais,itemLength),ascii);
                      if (str != null) {
                          str = str.trim();
                          if (str.length() > 0) {
                              elem = new E2ESnapshotElement(itemId,50,str.length(),str);
                          }
                      }
                      
                  } else if (itemType.equals("I")) {
                      
                      byte[] data = readArray(bais,itemLength);
                      // readInt uses only the first four bytes. A field shorter than four throws,
                      // is caught below, and that field is dropped.
                      int value = readInt(data);
                      elem = new E2ESnapshotElement(itemId,55,itemLength,new Integer(value));
                      
                  } else if (itemType.equals("E")) {
                      
                      byte[] data = readArray(bais,itemLength);
                      int value = readInt(data);
                      // Stored with type 56 but holding an Integer, so values of 2^31 and above
                      // appear negative.
                      elem = new E2ESnapshotElement(itemId,56,itemLength,new Integer(value));
                      
                  } else if (itemType.equals("D")) {
                      
                      String str  = new String(readArray(bais,itemLength),ascii);
                      elem = new E2ESnapshotElement(itemId,50,itemLength,str);
                      
                  }
                  // skip the separator byte
                  bais.skip(1);
              } catch (Exception ex) {
                  
                  // A field that throws is printed and left out; the remaining fields are still
                  // read.
                  System.out.println("Catched exception : "+ex);
              }
              if (null != elem) {
                  parseGroup.addSnapshotElement(elem);
              }
              
          }
          
          // Add the combination of the elements 35 and 6 of the main group as element 999
          if (currentGroupPosition != 1001 && currentGroupPosition != 1002) {
              
              // Missing elements 35 or 6 count as empty strings, so element 999 is always added,
              // possibly empty.
              String progEntry = (String) foundGroup.getDataFromElementByName(35);
              String packId    = (String) foundGroup.getDataFromElementByName(6); 
              if (progEntry == null) progEntry = "";
              if (packId == null) packId = "";
              String addString =  new String(progEntry + packId);
              E2ESnapshotElement elem = new E2ESnapshotElement(999,50,addString.length(),addString);
              if (null != elem) {
                  parseGroup.addSnapshotElement(elem);
              }
          }
          
          thisGroupData.add(parseGroup);
            
        }

      }
      
      return 0;

    }
    catch(Exception e)  {
      
      // Any failure ends parsing; groups added before stay.
      System.out.println("Catched exception : "+e);
      
    }
    
    return 0;
    
  }
  /* --------------------------------------------------------------------
   * Read <len> bytes from the stream
   * ------------------------------------------------------------------- */
  private byte[] readArray(ByteArrayInputStream bais,int len) {
      byte[] retBytr = new byte[len];
      try {
          // Near the end of the buffer, read may fill fewer bytes. The rest of the array stays
          // zero and no error is raised.
          bais.read(retBytr,0,len);
      }catch(Exception ex) {
          System.out.println("Catched exception : "+ex);
      }
      return retBytr;
  }
  /* --------------------------------------------------------------------
   * Read Integer value from 4 Byte
   * ------------------------------------------------------------------- */
  private int readInt(byte[] raw) {
     int value = 0;
     int i = 0;
     // Big-endian from the first four bytes: 00 00 01 2C gives 300. Fewer than four bytes throws
     // ArrayIndexOutOfBoundsException.
     value += ((raw[i++]&0xFF) << 24);
     value += ((raw[i++]&0xFF) << 16);
     value += ((raw[i++]&0xFF) << 8);
     value += (raw[i++]&0xFF);
     return value;
  }
  /* --------------------------------------------------------------------  
   * Read Long value from 8 Bytes
   * ------------------------------------------------------------------- */
  private long readLong(byte[] raw) {
      long l = 0;
      int i=0;
      // Big-endian over the first eight bytes: 00 00 00 00 00 00 01 00 gives 256.
      l += ((long)(raw[i++]&0xFF)) << 56;
      l += ((long)(raw[i++]&0xFF)) << 48;
      l += ((long)(raw[i++]&0xFF)) << 40;
      l += ((long)(raw[i++]&0xFF)) << 32;
      l += ((long)(raw[i++]&0xFF)) << 24;
      l += ((long)(raw[i++]&0xFF)) << 16;
      l += ((long)(raw[i++]&0xFF)) << 8;
      l += ((long)(raw[i++]&0xFF));
      return l;
  }
  /* --------------------------------------------------------------------
   * Read Short (2 Byte value) value from 2 Byte
   * ------------------------------------------------------------------- */
  private int readTwoBytes(byte[] raw) {
      int l = 0;
      int i=0;
      // Big-endian and unsigned: FF FF gives 65535.
      l += (raw[i++]&0xFF) << 8;
      l += (raw[i++]&0xFF);
      return l;
  }


}
