package com.ibm.db2pm.e2e;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Vector;

/*
 * This class is represents the snapshot buffer and is used to access the data from the snapshot stream.
 * If you want to obtain the data for a specified element you need to know the element's name.
 */
public class E2ESnapshotGroup {


    /**
	 * This is the group name.
	 */
    private int thisGroupName = 0;
    
    
    /**
     * This is the snapshot element type.
     */
    private int thisGroupType = 0;
    
    
    /**
     * This is the group size (header byte not included).
     */
    private long thisGroupSize = 0;
    
    
    /**
     * This is the data. This can be not static elements or E2ESnapshotGroup object.
     *
     */
    private Vector thisGroupData = null;
    
	/*
     * Name:        E2ESnapshotGroup (constructor)
     *
     * Description: Sets initial values for the class attributes by using input parameters according
     *              to default snapshot buffer structure and loops through the whole snapshot buffer's
     *              group (group level) creating sub-elements and aggregating them into neighbour Vector.
     *              This constructor is being fired recursively in case of sub-level groups found in
     *              the snapshot buffer.
     *
     * Method caller(s): (Main program, constructor)
     *
     * Parameters:  - snapshotBuffer : snapshot buffer for a given thread or object within a well-known structure
     *
     * Class attribute(s) set: - E2ESnapshotGroup.thisGroupType
     *                         - E2ESnapshotGroup.thisGroupSize
     *						   - E2ESnapshotGroup.thisGroupData
     */
    public E2ESnapshotGroup(int name, int type , long size , byte[] snapshotBuffer)
    {

    	DataInputStream is = null;
    	
		// The list is created before the try so the accessor methods never meet a null list, even
		// when parsing fails.
		thisGroupData = new Vector();
    	
        try
        {
        // The size must equal the buffer length because the loop below consumes the buffer until
        // available() reaches zero. If this check fails, the object keeps an empty item list.
        // Name, type and size then stay 0, since they are assigned only after this check.
        if ((snapshotBuffer == null) || (snapshotBuffer.length == 0) || (snapshotBuffer.length != size))
        {
            throw new Exception("Invalid input parameters passed in module E2ESnapshotGroup.constructor.");
        }

        // Wrap the snapshot buffer to use simplify unsigned integers extraction.
        is = new DataInputStream(new ByteArrayInputStream(snapshotBuffer));
        if (is == null)
        {
            throw new Exception("Error creating DataInputStream in module E2ESnapshotGroup.constructor.");
        }
       
  
    	thisGroupType = type ;
    	thisGroupSize = size ;
    	thisGroupName = name ;
    	
        
    	// Each entry starts with an 8-byte header: a 4-byte size, a 2-byte type and a 2-byte name,
    	// all in the platform byte order. For groups and strings, the size is the payload length
    	// after that header.
    	while (is.available() > 0)
    	{
			// Let's go step by step, break down each element and create E2ESnapshotElement/E2ESnapshot objects.
    		
    		// Scan the element size, type and element ID of the next element in snapshot buffer (including group levels).
    		long nextElementSize = readUnsignedInt32(is);
    		int  nextElementType = readUnsignedInt16(is);
    		int  nextElementName = readUnsignedInt16(is);

    		
    		// Type 0x1 marks a nested group. Its payload is parsed by a recursive constructor on
    		// its own copy, so the nesting depth of the data sets the recursion depth.
    		if (nextElementType == 0x1)
    		{
                byte[] innerElement = new byte[(int)nextElementSize];
                
                // The copy offset is the stream's current position, because the stream wraps the
                // whole buffer from index 0. Length minus available() is therefore the number of
                // bytes consumed so far. For a 100-byte buffer with 92 bytes left after the first
                // 8-byte header, the nested group starts at index 8. The copy must come before the
                // skip below, which moves that position.
                System.arraycopy(snapshotBuffer, snapshotBuffer.length-is.available(), innerElement, 0, (int)nextElementSize);
                

                // We need to skip the elements parsed by the inner constructor, the inner constructor takes care of them.
                // "available" will be decreased by the DataInputStream by skip method.
                is.skip(nextElementSize);
                
                // The sub-level group is parsed recursively by its own constructor.
                thisGroupData.addElement(new E2ESnapshotGroup(nextElementName, nextElementType, nextElementSize, innerElement));

    		}
    		else if (nextElementType == 0x32)
    		{
    			// Only string payloads are read by the header size. The numeric types below read a
    			// fixed width set by their type code, whatever the size field says.
    			thisGroupData.addElement(new E2ESnapshotElement(nextElementName, nextElementType, nextElementSize, readString(is, nextElementSize)));
    		}
    		else if (nextElementType == 0x33)
    		{
    			// Widths read per type: 0x33 one unsigned byte, 0x35 and 0x36 two bytes, 0x37 and
    			// 0x38 four bytes, 0x39 and 0x3a eight bytes. 0x38 values are boxed as Long
    			// because they can exceed Integer.MAX_VALUE.
    			thisGroupData.addElement(new E2ESnapshotElement(nextElementName, nextElementType, nextElementSize, new Integer(is.readUnsignedByte())));
    		}
    		else if (nextElementType == 0x35)
    		{
    			thisGroupData.addElement(new E2ESnapshotElement(nextElementName, nextElementType, nextElementSize, new Integer(readSignedInt16(is))));
    		}
    		else if (nextElementType == 0x36)
    		{
    			thisGroupData.addElement(new E2ESnapshotElement(nextElementName, nextElementType, nextElementSize, new Integer(readUnsignedInt16(is))));
    		}
    		else if (nextElementType == 0x37)
    		{
    			thisGroupData.addElement(new E2ESnapshotElement(nextElementName, nextElementType, nextElementSize, new Integer(readSignedInt32(is))));
    		}
    		else if (nextElementType == 0x38)
    		{
    			thisGroupData.addElement(new E2ESnapshotElement(nextElementName, nextElementType, nextElementSize, new Long(readUnsignedInt32(is))));
    		}
    		else if (nextElementType == 0x39)
    		{
    			thisGroupData.addElement(new E2ESnapshotElement(nextElementName, nextElementType, nextElementSize, new Long(readSignedLong64(is))));
    		}
    		else if (nextElementType == 0x3a)
    		{
    			// Type 0x3a is read exactly like 0x39, as a signed 64-bit value.
    			thisGroupData.addElement(new E2ESnapshotElement(nextElementName, nextElementType, nextElementSize, new Long(readSignedLong64(is))));
    		}
    		else
    		{
    			// Any other type: its value bytes are passed over so the next header is read in place.
    			is.skip(nextElementSize);
    		}
    	}
        }
        catch (Exception e)
        {
            // A failure is logged only when debug logging is on and is otherwise swallowed.
            // Entries parsed before the failure stay in the list, so callers may get a partial
            // group.
            if (E2EProperties.isLogDebugInformation())
            {
                E2EProperties.writeToLog("<!> ERROR: Failed parse snapshot buffer in constructor E2ESnapshotGroup : " + e);
            }
        }

        // Closing has its own try so a close failure is logged without touching the parsed data.
        try
        {
        if (is != null)
        {
            is.close();
        }
        }
        catch (Exception e)
        {
            if (E2EProperties.isLogDebugInformation())
            {
                E2EProperties.writeToLog("<!> ERROR: Failed to close byte stream in constructor E2ESnapshotGroup : " + e);
            }
        }
    }


    /*
     * Name:        countGroupsByName
     *
     * Description: Counts number of objects of type E2ESnapshotGroup inside the neighbour
     *              object of type E2ESnapshotGroup (Sub-level groups stored in Vector) by given sub-level
     *              group type (name).
     *
     * Method caller(s): E2E-Specific
     *
     * Parameters:  - groupName : sub-level group type to be counted
     *
     * Returned: number of groups found for the given sub-level group type (name)
     */
    protected int countGroupsByName(int groupName)
    {
        int result = 0;

        for (int i=0; i < thisGroupData.size(); i++)
        {
            // Groups and elements are told apart by exact class, so an instance of a subclass of
            // E2ESnapshotGroup is not counted here.
            if (thisGroupData.elementAt(i).getClass() == E2ESnapshotGroup.class)
            {
                if (((E2ESnapshotGroup)thisGroupData.elementAt(i)).getName() == groupName)
                {
                    result =  result + 1;
                }
            }
        }

        return result;
    }


    /*
     * Name:        countItems
     *
     * Description: Simply returns number of items stored in Vector accerssable through the class attribute.
     *
     * Method caller(s): (Main program)
     *
     * Method logic: (Returned by query)
     *
     * Returned: number of items
     */
    protected int countItems()
    {
        return thisGroupData.size();        
    }


    /*
     * Name:        getDataFromElementByName
     *
     * Description: This method should be used to obtain the NOT STATIC snapshot element data being part
     *              of the class Vector accessable through class attribute.
     *
     * Method caller(s): E2E-Specific
     *
     * Parameters:  - elementName : name of the element to be returned
     *
     * Returned: (Object) element data | null in case if no elements found (any mismatch)
     */
    protected Object getDataFromElementByName(int elementName)
    {
        for (int i=0; i < thisGroupData.size(); i++)
        {
            // Everything that is not exactly an E2ESnapshotGroup is treated as an
            // E2ESnapshotElement. The first element with a matching name wins.
            if (thisGroupData.elementAt(i).getClass() != E2ESnapshotGroup.class)
            {
                if (((E2ESnapshotElement)thisGroupData.elementAt(i)).getName() == elementName)
                {
                    return ((E2ESnapshotElement)thisGroupData.elementAt(i)).getData();
                }
            }
        }

        return null;
    }


    /*
     * Name:        getGroupByName
     *
     * Description: This method should be used to obtain the sub-level snapshot of type E2ESnapshotGroup
     *              directly from class Vector by given group type (name).
     *
     * Method caller(s): (E2E-Specific, Main program)
     *
     * Parameters:  - groupName : type (name) of the sub-level snpshot group to be returned.
     *
     * Returned: (E2ESnapshotGroup) | null in case if no group found (any mismatch)
     */
    protected E2ESnapshotGroup getGroupByName(int groupName)
    {
        for (int i=0; i < thisGroupData.size(); i++)
        {
            if (thisGroupData.elementAt(i).getClass() == E2ESnapshotGroup.class)
            {
                // Returns the first matching group only; getGroupByNameIndex reaches later groups
                // with the same name.
                if (((E2ESnapshotGroup)thisGroupData.elementAt(i)).getName() == groupName)
                {
                   return (E2ESnapshotGroup) thisGroupData.elementAt(i);
                }
            }
        }

        return null;
    }


    /*
     * Name:        getGroupByNameIndex
     *
     * Description: This method should be used to obtain the sub-level snapshot of type E2ESnapshotGroup
     *              directly from class Vector as a next element in line with given group type (name).
     *              This method returns similar elements in matching order one-by-one, in case if called
     *              multiple times.
     *
     * Method caller(s): (E2E-Specific, Main program)
     *
     * Parameters:  - groupName : type (name) of the sub-level snpshot group to be returned.
     *
     * Returned: (E2ESnapshotGroup) | null in case if no group found (any mismatch)
     */
    protected E2ESnapshotGroup getGroupByNameIndex(int groupName, int index)
    {
        int counter = 0;

        for (int i=0; i < thisGroupData.size(); i++)
        {
            if (thisGroupData.elementAt(i).getClass() ==  E2ESnapshotGroup.class)
            {
                if (((E2ESnapshotGroup)thisGroupData.elementAt(i)).getName() == groupName)
                {
                    // index is zero-based and counts only groups with the requested name. With
                    // groups named 5, 7, 5, index 1 for name 5 returns the third item. A negative
                    // index, or one past the last match, returns null.
                    if (counter == index)
                    {
                        return (E2ESnapshotGroup) thisGroupData.elementAt(i);
                    }
                    else
                    {
                        counter++;
                    }
                }
            }
        }

        return null;
    }


    /*
     * Name:        getItem
     *
     * Description: Returns the element of the Vector by given index.
     *
     * Method caller(s): (E2E-Specific, Main program)
     *
     * Parameters:  - at : requested element index in the Vector
     *
     * Returned: (Object)
     */
    protected Object getItem(int at)
    {
        // Unlike the lookup methods, an invalid index throws instead of returning null.
        if (thisGroupData == null)
        {
            throw new IndexOutOfBoundsException();
        }
        else if ((at >= thisGroupData.size()) || (at < 0))
        {
            throw new IndexOutOfBoundsException();
        }
        else
        {
            return thisGroupData.elementAt(at);
        }
    }


    /*
     * Name:        getName
     *
     * Description: Simply returns the name (type) of this Snapshot Group.
     *
     * Method caller(s): (Main Method)
     *
     * Method logic: (Returned by query)
     *
     * Returned: (int)
     */
    protected int getName()
    {
        return thisGroupName;
    }


    /*
     * Name:        getSize
     *
     * Description: Returns the size of the snapshot group (NOT including header - 8 bytes).
     *
     * Method caller(s): (E2E-Specific)
     *
     * Parameters: (N/A)
     *
     * Method variable(s): (N/A)
     *
     * Class attribute(s) set: (N/A)
     *
     * Returned: snapshot group size
     */
    protected long getSize()
    {
        return thisGroupSize;
    }


    /*
     * Name:        getTimestampValueFromGroupByName
     *
     * Description: This method is used by E2ECounter, E2EConnection, E2ETransaction
     *              (any valid E2E object for that matter) class instances in order to convert stored
     *              within snapshot time stamps to a valid Mainframe time stamps (combination of number
     *              of seconds since the 00:00 Jan 1st,1970 + number of microseconds since that second)
     *              for further conversion in Mainframe after transmission.
     *
     *              Method accepts given E2E object's counter in order to execute proper conversion
     *              for it (DURATION or EVENT ones), gets the snapshot time stamp element's group
     *              parts within class Vector and passes them to E2EProperties.convertToMainframeTimestamp.
     *
     * Method caller(s): E2E-Specific
     *
     * Parameters:  - counter : any valid E2ECounter object
     *              - hostDesc : any valid E2EHostDescriptor object for proper Mainframe time stamps conversion
     *              - groupName : time stamp group name (type)
     *
     * Returned: any of valid Object instances (Long instance for DURATION and EVENT counters)
     */
    protected Object getTimestampValueFromGroupByName(E2ECounter counter, E2EHostDescriptor hostDescriptor, int groupName)
    {
        Object out = null;

        // The loop does not stop at the first match. The last group with the given name therefore
        // decides the result, and an exception in a later match resets it to null.
        for (int i = 0; i < thisGroupData.size(); i++)
        {
         if (thisGroupData.elementAt(i).getClass() == E2ESnapshotGroup.class)
         {
        	 E2ESnapshotGroup sg = (E2ESnapshotGroup)thisGroupData.elementAt(i);
          if (sg.getName() == groupName)
          {
              try
              {
               // For duration counters, a zero second and zero microsecond pair yields null
               // instead of a converted value. A missing element 300 or 301 makes the cast or
               // unboxing throw, and the catch turns that into null.
               if (counter.getCounterType().equals("D"))
               {
                   // Element 300 holds the seconds, element 301 the microseconds.
                   Long seconds = (Long) sg.getDataFromElementByName(300);
                   Long microseconds = (Long) sg.getDataFromElementByName(301);
                   
                   if (seconds.longValue() == 0 & microseconds.longValue() == 0)
                   {
                    out = null;
                   }
                   else
                   {
                    out  = (Object) E2EProperties.convertToMainframeTimestamp(seconds, microseconds, hostDescriptor);
                    
                   }
               }
               // Event counters return a plain count of microseconds: 2 seconds and 500
               // microseconds give 2000500. Counter types other than "D" and "E" leave the result
               // null.
               if (counter.getCounterType().equals("E"))
               {
                  long ts = ((Long) sg.getDataFromElementByName(300)).longValue() * 1000000 +  
                  ((Long) sg.getDataFromElementByName(301)).longValue();
                   
                   out = (Object) new Long(ts);
               }
               }
              catch (Exception e)
              {
                  if (E2EProperties.isLogDebugInformation())
                  {
                      E2EProperties.writeToLog("<!> ERROR: Exception occured in module E2ESnapshotGroup.getTimestampValueFromGroupByName : " + e);
                  }
                  out = null;
              }
          }
         }
        }

        return out;
    }


    /*
     * Name:        getType
     *
     * Description: Simply returns the type (element type in Mainframe terms) of the snapshot Group.
     *
     * Method caller(s): (E2E-Specific)
     *
     * Parameters: (N/A)
     *
     * Method variable(s): (N/A)
     *
     * Class attribute(s) set: (N/A)
     *
     * Returned: (int)
     */
    protected int getType()
    {
        return thisGroupType;
    }


    /*
     * Name:        main (TESTS)
     *
     * Description: Main method being called automatically on a launch of a particular class module.
     *              Could be used for tests.
     *
     * Method caller(s): (Automatic on class launch)
     *
     * Parameters: - args[] : optional user's input
     *
     * Returned: (N/A)
     */
    public static void main(String args[])
    {
        System.out.println(E2EProperties.MAIN_METHOD_MESSAGE);
    }


    /*
     * Name:        readSignedInt16
     *
     * Description: This method is used to reverse bytes for Intel based platforms and then return
     *              as a signed integer.
     *
     * Method caller(s): (E2E-Specific)
     *
     * Parameters: - is : valid DataInputStream instance (pre-configured)
     *
     * Returned: signed int16 depending on the Operation system currently used.
     */
    private static int readSignedInt16(DataInputStream is)
    {
        if (is == null)
        {
            return -1;
        }

        int returnResult = 0;

        try
        {
                // "0x" bytes in read() are used to reverse 8-bit bytes.
                // Such construction is made because reading signed bytes with sign being reserved for high meaningfull bit => -3 to 0.
                if (E2EProperties.getCurrentOpSystem().equals("WINDOWS") || E2EProperties.getCurrentOpSystem().equals("LINUX/INTEL"))
                {
                    // "WINDOWS" and "LINUX/INTEL" are read least significant byte first; every
                    // other platform name is read most significant byte first. Bytes 0x34 0x12
                    // give 0x1234 (4660) here and 0x3412 elsewhere. A failed read returns -1.
                    returnResult = (short)
                    (((is.readUnsignedByte() & 0xFF) << 0) |
                     ((is.readUnsignedByte() & 0xFF) << 8));
                }
                else
                {
                    returnResult = (short)
                    (((is.readUnsignedByte() & 0xFF) << 8) |
                     ((is.readUnsignedByte() & 0xFF) << 0));
                }

        }

        catch (Exception e)
        {
            if (E2EProperties.isLogDebugInformation())
            {
                E2EProperties.writeToLog("<!> ERROR: Exception occured in module E2ESnapshotGroup.readSignedInt16 : " + e);
            }
            returnResult = -1;
        }

        return returnResult;
    }


   /*
    * Name:        readSignedInt32
    *
    * Description: This method is used to reverse bytes for Intel based platforms and then return
    *              as a signed integer.
    *
    * Method caller(s): (E2E-Specific)
    *
    * Parameters:  - is : valid DataInputStream instance (pre-configured)
    *
    * Returned: signed int32 depending on the Operation system currently used.
    */
    private static int readSignedInt32(DataInputStream is)
    {
        if (is == null)
        {
            return -1;
        }

        int returnResult = 0;

        try
        {
                // "0x" bytes in read() are used to reverse 8-bit bytes.
                // Such construction is made because reading signed bytes with sign being reserved for high meaningfull bit => -3 to 0.
                if (E2EProperties.getCurrentOpSystem().equals("WINDOWS") || (E2EProperties.getCurrentOpSystem().equals("LINUX/INTEL")))
                {
                    // Same byte-order choice as readSignedInt16, over four bytes. The byte shifted
                    // by 24 carries the sign, so no separate sign extension is needed.
                    // Little-endian bytes 0xFE 0xFF 0xFF 0xFF give -2.
                    returnResult =
                    (((is.readUnsignedByte() & 0xFF) << 0)  |
                     ((is.readUnsignedByte() & 0xFF) << 8)  |
                     ((is.readUnsignedByte() & 0xFF) << 16) |
                     ((is.readUnsignedByte() & 0xFF) << 24));
                }
                else
                {
                    returnResult =
                    (((is.readUnsignedByte() & 0xFF) << 24) |
                     ((is.readUnsignedByte() & 0xFF) << 16) |
                     ((is.readUnsignedByte() & 0xFF) << 8) |
                     ((is.readUnsignedByte() & 0xFF) << 0));
                }
        }

        catch (Exception e)
        {
            if (E2EProperties.isLogDebugInformation())
            {
                E2EProperties.writeToLog("<!> ERROR: Exception occured in module E2ESnapshotGroup.readSignedInt32 : " + e);
            }
            returnResult = -1;
        }

        return returnResult;
    }


   /*
    * Name:        readString
    *
    * Description: This method reads given amount of bytes from DataInputStream and returns them
    *              in form of a String.
    *
    * Method caller(s): (E2E-Specific)
    *
    * Parameters:  - is : valid DataInputStream instance (pre-configured)
    *              - size : threshold to stop reading bytes defined by the size (amount of bytes)
    *
    * Returned: String corresponding to the amount of bytes read
    */
    private static String readString(DataInputStream is, long size)
    {
        String returnResult = "";

        if (is == null)
        {
            return returnResult;
        }

        StringBuffer sb = new StringBuffer();;

        try
        {
            // Reads exactly size bytes, one char per byte, with no charset decoding. If the stream
            // ends early, the characters read so far are returned.
            for (long i=0; i < size; i++)
            {
                sb.append((char) is.readByte()); // symbols in name
            }
        }

        catch (Exception e)
        {
            if (E2EProperties.isLogDebugInformation())
            {
                E2EProperties.writeToLog("<!> ERROR: Exception occured in module E2ESnapshotGroup.readStrung : " + e);
            }
            returnResult = "";
        }

        return sb.toString();
    }


    /*
     * Name:        readUnsignedInt16
     *
     * Description: This method is used to reverse bytes for Intel based platforms and then return
     *              as an unsigned integer.
     *
     * Method caller(s): (E2E-Specific)
     *
     * Parameters: - is : valid DataInputStream instance (pre-configured)
     *
     * Returned: unsigned int16 depending on the Operation system currently used.
     */
    protected static int readUnsignedInt16(DataInputStream is)
    {
        if (is == null)
        {
            return -1;
        }

        int returnResult = 0;

        try
        {
                if (E2EProperties.getCurrentOpSystem().equals("WINDOWS") || (E2EProperties.getCurrentOpSystem().equals("LINUX/INTEL")))
                {
                    // Bytes are combined with += because their bit ranges never overlap. A
                    // successful read gives 0 to 65535, so -1 marks a failed read.
                    returnResult += is.readUnsignedByte() << 0;
                    returnResult += is.readUnsignedByte() << 8;
                }
                else
                {
                    returnResult += is.readUnsignedByte() << 8;
                    returnResult += is.readUnsignedByte() << 0;
                }
        }

        catch (Exception e)
        {
            if (E2EProperties.isLogDebugInformation())
            {
                E2EProperties.writeToLog("<!> ERROR: Exception occured in module E2ESnapshotGroup.readUnsignedInt16 : " + e);
            }
            returnResult = -1;
        }

        return returnResult;
    }


    /*
     * Name:        readUnsignedInt32
     *
     * Description: This method is used to reverse bytes for Intel based platforms and then return
     *              as an unsigned integer.  In order to overcome integer boundaries more over it uses
     *              ByteArrayInputStream wrapped into DataInputStream object with readLong
     *              method implemented.  !Specific behaivor!
     *
     * Method caller(s): (E2E-Specific)
     *
     * Parameters: - is : valid DataInputStream instance (pre-configured)
     *
     * Returned: unsigned int32 depending on the Operation system currently used.
     */
    protected static long readUnsignedInt32(DataInputStream is)
    {
        if (is == null)
        {
            return -1;
        }

        long returnResult = 0;

        // The array must stay eight bytes long, with its upper four bytes zero from the fill
        // below, because readLong always consumes exactly eight bytes.
        byte[] array = new byte[8];

        Arrays.fill(array, (byte) 0x00);


        try
        {
                if (E2EProperties.getCurrentOpSystem().equals("WINDOWS") || (E2EProperties.getCurrentOpSystem().equals("LINUX/INTEL")))
                {
                    // For little-endian input, the four bytes go into the low half of an
                    // eight-byte array, last byte read landing at the most significant slot.
                    // readLong then yields 0 to 4294967295 without the sign a 32-bit int would
                    // impose. Bytes 0x10 0x00 0x00 0x00 put 0x10 in array[7], giving 16.
                    array[7] = is.readByte();
                    array[6] = is.readByte();
                    array[5] = is.readByte();
                    array[4] = is.readByte();

                    ByteArrayInputStream bais = new ByteArrayInputStream(array);
                    DataInputStream dis = new DataInputStream(bais);
                    returnResult = dis.readLong();
                }
                else
                {
                    // For big-endian input, the bytes are copied in order into the low half. The
                    // zeroed upper half keeps the result non-negative.
                    array[4] = is.readByte();
                    array[5] = is.readByte();
                    array[6] = is.readByte();
                    array[7] = is.readByte();

                    ByteArrayInputStream bais = new ByteArrayInputStream(array);
                    DataInputStream dis = new DataInputStream(bais);
                    returnResult = dis.readLong();
                }
        }

        catch (Exception e)
        {
            if (E2EProperties.isLogDebugInformation())
            {
                E2EProperties.writeToLog("<!> ERROR: Exception occured in module E2ESnapshotGroup.readUnsignedInt32 : " + e);
            }

            returnResult = -1L;
        }

        return returnResult;
    }


    /*
     * Name:        readSignedLong64
     *
     * Description: This method is used to reverse bytes for Intel based platforms and then return
     *              as a signed long (64-bit).
     *
     * Method caller(s): (E2E-Specific)
     *
     * Parameters:  - is : valid DataInputStream instance (pre-configured)
     *
     * Returned: signed long 64-bit depending on the Operation system currently used.
     */
    private static long readSignedLong64(DataInputStream is)
    {
        long returnResult = 0;

        try
        {
                if (E2EProperties.getCurrentOpSystem().equals("WINDOWS") || (E2EProperties.getCurrentOpSystem().equals("LINUX/INTEL")))
                {
                    // Each byte is widened to long before shifting. On an int, a shift of 32 or
                    // more is taken modulo 32, so the upper four bytes would fold onto the lower
                    // ones. Adding acts as OR because every byte occupies its own eight bits. A
                    // top byte of 0x80 or above gives a negative result.
                    returnResult +=  ((long)is.readUnsignedByte()) << 0;
                    returnResult +=  ((long)is.readUnsignedByte()) << 8;
                    returnResult +=  ((long)is.readUnsignedByte()) << 16;
                    returnResult +=  ((long)is.readUnsignedByte()) << 24;
                    returnResult +=  ((long)is.readUnsignedByte()) << 32;
                    returnResult +=  ((long)is.readUnsignedByte()) << 40;
                    returnResult +=  ((long)is.readUnsignedByte()) << 48;
                    returnResult +=  ((long)is.readUnsignedByte()) << 56;
                }
                else
                {
                    returnResult +=  ((long)is.readUnsignedByte()) << 56;
                    returnResult +=  ((long)is.readUnsignedByte()) << 48;
                    returnResult +=  ((long)is.readUnsignedByte()) << 40;
                    returnResult +=  ((long)is.readUnsignedByte()) << 32;
                    returnResult +=  ((long)is.readUnsignedByte()) << 24;
                    returnResult +=  ((long)is.readUnsignedByte()) << 16;
                    returnResult +=  ((long)is.readUnsignedByte()) << 8;
                    returnResult +=  ((long)is.readUnsignedByte()) << 0;
                }

        }

        catch (Exception e)
        {
            if (E2EProperties.isLogDebugInformation())
            {
                E2EProperties.writeToLog("<!> ERROR: Exception occured in module E2ESnapshotGroup.readUnsignedLong64 : " + e);
            }
            returnResult = -1L;
        }

        return returnResult;
    }

}
