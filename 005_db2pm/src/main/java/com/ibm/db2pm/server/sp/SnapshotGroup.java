/*
 * Parses binary monitoring snapshot buffers into a tree of groups keyed by integer ids, where each
 * key holds either one E2ESnapshotElement or a list of nested SnapshotGroup objects. The public
 * constructor records a node number and a category, and add then picks one of three parsers by
 * that category: a parameter layout with an instance section and per-database sections, a record
 * stream of DEFINITION, DATA and ERROR records, or per-node statistics buffers that are parsed
 * recursively from 8-byte element headers. Every parser stores its results through
 * addElementToGroupData and addGroupToGroupData, and the protected getters read elements, groups
 * and timestamps back out by id. The static big-endian readers return -1 when a read fails, and
 * readString shares one static encoding fallback flag across all instances.
 */
package com.ibm.db2pm.server.sp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Utility Class to parse a DB2 Snapshot into groups and elements
 */
public class SnapshotGroup {
    /**
     * Numeric id of this group: 50, 100 or 150 for a top-level group once add has run, otherwise
     * the id passed to a private constructor or, for group 20, read from the buffer header.
     */
    private int thisGroupName = 0;
    /**
     * Group type; groups built here use 1, which is also the element type that marks a nested
     * group inside the parsed buffers.
     */
    private int thisGroupType = 0;
    /**
     * Byte size of the group as given by its buffer or header; it stays 0 for the statistics root
     * and for groups built in code.
     */
    private long thisGroupSize = 0;
    //this is generated on parsing input else generated on execute member function add(SnapshotData aSnapshot)
    private HashMap thisGroupData = null;
    /**
     * Node number that the sysparm and record-stream parsers store as element 152 before reading
     * anything else.
     */
    private int CurrentNode = 0;
    /**
     * Category text whose substrings choose the parser in add.
     */
    private String Category = null;
    /**
     * Shared by every instance: once readString meets an unsupported configured encoding it sets
     * this, and all later reads decode with the platform default.
     */
    public static boolean defaultEncoding = false;

    /*
     * public constructor
     */
    public SnapshotGroup(int CurrentNode, String aCategory) {
        super();
        this.CurrentNode = CurrentNode;
        this.Category = aCategory;
        // The map is created here so add can store entries at once; the top-level id, type and
        // size are only set later, when add runs.
        this.thisGroupData = new HashMap();
    }

    /**
     * add an SnapshotData object. This object generates an logical Group Class
     * @param aSnapshot
     */
    public void add(SnapshotData aSnapshot) {
        // SYSTEMP is tested first, so a category containing both SYSTEMP and DB2C_ is parsed as
        // system parameters.
        if(Category.indexOf("SYSTEMP") != -1) {
            thisGroupType=1;
            // Both buffer-based branches read only the buffer at index 0 and record its full
            // length as the group size.
            thisGroupSize=aSnapshot.getDataBufferPerIndex(0).length;
            thisGroupName=50;
            this.addSysparm(aSnapshot);
        }
        else if(Category.indexOf("DB2C_") != -1) {
            thisGroupType=1;
            thisGroupSize=aSnapshot.getDataBufferPerIndex(0).length;
            thisGroupName=100;
            this.addE2E(aSnapshot);
        }
        else if(Category.indexOf("SYSTEMP") == -1 &&
                Category.indexOf("DB2C_") == -1) {
            // Any other category is treated as statistics; the size stays 0 because one subgroup
            // is built per node buffer rather than from a single buffer.
            thisGroupType=1;
            thisGroupSize=0;
            thisGroupName=150;
            addStatistics(aSnapshot);
        }
    }

    /**
     * add an E2E object. This object generates an logical Group Class
     * @param aSnapshot
     */
    private void addE2E(SnapshotData aSnapshot) {
        // Every record starts with a 60-byte header (12 type text, 4 return code, 4 counter count,
        // 28 timestamp, 4 id, 4 user data, 4 length), and each DEFINITION entry takes 56 bytes (16
        // name, 1 type, 3 padding, 4 length, 32 description).
        final int HEADER_SIZE = 12;
        final int INTEGER_SIZE = 4;
        final int LONG_SIZE = 8;
        final int COUNTER_SIZE = 16;
        final int CNTDESCR_SIZE = 32;
        final int TIMESTAMP_SIZE = 28;
        // All text fields in the record stream are decoded with the ASCII charset, independent of
        // the defaultEncoding flag used by readString.
        final String conversion = "ASCII";

        // Holds the group of the most recent DATA record with id 1003; later DATA records with ids
        // other than 1001 and 1002 copy its fields 6, 7, 35 and 36, so such a record must come
        // earlier in the buffer.
        SnapshotGroup aLastSSGroup = null;

        ByteArrayInputStream is = null;
        try {

            int len  = 0;
            int allAvailable = 0;
            int currentSize = 0;
            String type = "";
            int curlen = 0;
            int count = 0;
            int curid = 0;
            // Flat list of triples (counter number, type letter, length) set by the last
            // DEFINITION record and reused for every DATA record that follows it.
            Vector counters = new Vector();

            is = new ByteArrayInputStream(aSnapshot.getDataBufferPerIndex(0));

            // Total byte count of the buffer; the current position is always computed as
            // allAvailable minus is.available().
            allAvailable = is.available();
            // Element 152 carries the node number as a type-55 value of size 4, the same
            // convention the other parsers use.
            E2ESnapshotElement aElement = new E2ESnapshotElement(152,
                                                                 55,
                                                                 4L,
                                                                 new Integer (this.CurrentNode));

            addElementToGroupData(152, aElement);

            while(is.available() > 0) {
                // Offset of the current record's first byte, used to tell how much of its declared
                // length has been consumed.
                currentSize = allAvailable - is.available();

                // The 12-byte type text is trimmed before each comparison, so padding spaces
                // around ERROR, DEFINITION or DATA do not matter.
                type = new String(readArray(is, HEADER_SIZE), conversion);

                readInt(readArray(is, INTEGER_SIZE));  // return code
                readInt(readArray(is, INTEGER_SIZE));  // number of counters, already in the definition

                new String(readArray(is, TIMESTAMP_SIZE), conversion);  // timestamp of xmit

                // Record id: for a DATA record it becomes the subgroup id and the key under which
                // that group is appended.
                curid =  readInt(readArray(is, INTEGER_SIZE));  // id of the counter

                readInt(readArray(is, INTEGER_SIZE));  // user data free

                // Declared length of the whole record, counted from currentSize and including the
                // 60-byte header.
                len = readInt(readArray(is, INTEGER_SIZE));  // element length

                // Bytes of the record left after the header; for len 100 the header has consumed
                // 60 bytes, so toskip is 40.
                int toskip = len - ((allAvailable - is.available()) - currentSize);

                if ("ERROR".equals(type.trim())) {
                    // An ERROR record carries nothing to parse; skipping its remainder leaves the
                    // stream at the next record header.
                    is.skip(toskip);
                }
                else if ("DEFINITION".equals(type.trim())) {

                    // A new DEFINITION replaces the previous counter layout, and counter numbering
                    // starts again at 1.
                    counters.clear();

                    count = 0;
                    // Reads 56-byte counter entries until the record's declared end; a record of
                    // length 172 yields (172 - 60) / 56 = 2 counters numbered 1 and 2.
                    while (currentSize + len > allAvailable - is.available()) {
                        String counterName = new String(readArray(is, COUNTER_SIZE), conversion);
                        counterName = counterName.trim();
                        // The one-letter counter type reuses the variable type; the DATA branch
                        // handles V, C, I, E and D, and the next record header overwrites type
                        // again.
                        type = new String(readArray(is, 1), conversion);
                        // Three padding bytes follow the type letter before the 4-byte length.
                        is.skip(3);
                        curlen = readInt(readArray(is, INTEGER_SIZE));

                        // The 32-byte description is skipped; only counter number, type letter and
                        // length are kept in counters.
                        is.skip(CNTDESCR_SIZE);

                        counters.add(new Integer(++count));
                        counters.add(type);
                        counters.add(new Integer(curlen));
                    }
                }
                else if ("DATA".equals(type.trim())) {

                    // Each DATA record becomes its own subgroup named by the record id and is
                    // appended under that id, so repeated ids collect in a list read by index.
                    SnapshotGroup aSGroup = new SnapshotGroup(curid);

                    if(curid == 1003) {
                        aLastSSGroup = aSGroup; // get data for appId
                    }

                    // add data
                    readInt(readArray(is, INTEGER_SIZE));  // key id for correlation

                    // Each pass consumes one triple: i is advanced twice inside the body and once
                    // more by the for statement.
                    count = 0;
                    for (int i = 0; i < counters.size(); i++) {
                        count = ((Integer)counters.elementAt(i++)).intValue();
                        type = ((String)counters.elementAt(i++));
                        curlen = ((Integer)counters.elementAt(i)).intValue();

                        // Reset so a counter that fails or yields no value adds nothing to the
                        // group.
                        aElement = null;
                        try {
                            // A length that is negative or larger than the remaining bytes is
                            // rejected before reading; the catch below reports it and moves on to
                            // the next triple.
                            if (curlen < 0 || curlen > is.available()) {
                                throw new IOException("counter length " + curlen + " exceeds remaining data " + is.available());
                            }
                            if (type.equals("V")) {
                                // Variable-length value: a 2-byte big-endian actual length
                                // precedes the fixed curlen-byte field, and the element is stored
                                // only when that actual length is positive, using it as the
                                // element size.
                                int stringSz = readTwoBytes(readArray(is, 2));
                                String sValue = new String(readArray(is, curlen), conversion);
                                if(sValue != null) {
                                    sValue = sValue.trim();
                                }
                            if (stringSz > 0) {
                                    aElement = new E2ESnapshotElement( count,
                                                                       50,
                                                                       stringSz,
                                                                       sValue);
                            }
                            }
                            else if (type.equals("C")) {
                                // Fixed character value, trimmed and stored only when something
                                // other than blanks remains; its size is the trimmed length.
                                String sValue = new String(readArray(is, curlen), conversion);
                                if(sValue != null) {
                                    sValue = sValue.trim();
                                    if(sValue.length() > 0) {
                                        aElement = new E2ESnapshotElement( count,
                                                                           50,
                                                                           sValue.length(),
                                                                           sValue);
                                    }
                                }
                            }
                            else if (type.equals("I")) {
                                // Integer counters become type-55 elements; readInt decodes the
                                // first four bytes of the curlen-byte field.
                                aElement = new E2ESnapshotElement( count,
                                                                   55,
                                                                   curlen,
                                                                   new Integer(readInt(readArray(is, curlen))));
                            }
                            else if (type.equals("E")) {
                                aElement = new E2ESnapshotElement( count,
                                                                   56,
                                                                   curlen,
                                                                   new Integer(readInt(readArray(is, curlen))));
                            }
                            else if (type.equals("D")) {
                                // D values are kept untrimmed, with the full field length as the
                                // element size.
                                String sValue = new String(readArray(is, curlen), conversion);
                                aElement = new E2ESnapshotElement( count,
                                                                   50,
                                                                   curlen,
                                                                   sValue);
                            }
                            // One separator byte follows every counter value, whatever its type,
                            // and must be consumed before the next value.
                            is.skip(1);
                        }
                        catch (Exception e) {
                            // A failure in one counter is printed and the loop continues with the
                            // next triple, so one bad field does not drop the record.
                            System.out.println("Catched exception : " + e);
                        }
                        // Counters that produced no element, such as a blank C value or a V value
                        // of actual length 0, are left out of the group.
                        if(aElement != null) {
                            aSGroup.addElementToGroupData(count, aElement);
                        }
                    }

                    // Records with ids 1001 and 1002 get no derived fields; every other DATA
                    // record gets elements 999 and 1000 built from the latest 1003 group.
                    if(curid != 1001 &&
                     (curid != 1002)) {
                        aElement = null;
                        String aGWConfName = (String)aLastSSGroup.getDataFromElementByName(6);
                        String aInstName = (String)aLastSSGroup.getDataFromElementByName(7);
                        String aGWIPAddress = (String)aLastSSGroup.getDataFromElementByName(35);
                        String aGWName = (String)aLastSSGroup.getDataFromElementByName(36);
                        // Missing fields become empty strings so the concatenations below never
                        // contain the text null.
                        if(aGWIPAddress == null) {
                            aGWIPAddress = "";
                        }
                        if(aGWConfName == null) {
                            aGWConfName = "";
                        }
                        if(aGWName == null) {
                            aGWName = "";
                        }
                        if(aInstName == null) {
                            aInstName = "";
                        }
                        // Element 999 joins fields 35, 6 and 7 with no separator, so values A, B
                        // and C give ABC.
                        String sValue =  new String (aGWIPAddress +
                                                     aGWConfName +
                                                     aInstName);
                        aElement = new E2ESnapshotElement( 999,
                                                           50,
                                                           sValue.length(),
                                                           sValue);
                        if(aElement != null) {
                            aSGroup.addElementToGroupData(999, aElement);
                        }

                        // Element 1000 joins fields 35, 36 and 7 with underscores, cuts the result
                        // to 40 characters and then uppercases it; values a, n and i give A_N_I.
                        sValue =  new String (aGWIPAddress + "_" +
                                              aGWName + "_" +
                                              aInstName);
                        if(sValue.length() > 40) {
                            sValue = sValue.substring(0,40);
                        }
                        aElement = new E2ESnapshotElement( 1000,
                                                           50,
                                                           sValue.length(),
                                                           sValue.toUpperCase());
                        if(aElement != null) {
                            aSGroup.addElementToGroupData(1000, aElement);
                        }
                    }

                    // Appending after the derived elements means the group is complete when it
                    // becomes reachable under its id.
                    addGroupToGroupData(curid, aSGroup);
                }
            }// while
        } // try
        catch (Exception e1) {
            // Any exception outside the per-counter catch stops parsing the rest of the buffer;
            // groups already appended stay in place.
            System.out.println("Catched exception : " + e1);
        }
    }

    /**
     * add an Sysparm object. This object generates an logical Group Class
     * @param aSnapshot
     */
    private void addSysparm(SnapshotData aSnapshot) {
        // Layout read in order: a 4-byte instance name size and the name, a 2-byte count of
        // instance elements each with an 8-byte header, a 4-byte database name size shared by all
        // databases, a 2-byte database count, and per database its name, a 2-byte element count
        // and those elements.
        DataInputStream   is = null;
        try {
            is = new DataInputStream(new ByteArrayInputStream(aSnapshot.getDataBufferPerIndex(0)));

            long nextElementSize = 0;
            int nextElementType = 0;
            int nextElementName = 0;
            E2ESnapshotElement aElement = null;

            aElement = new E2ESnapshotElement( 152,
                                               55,
                                               4L,
                                               new Integer (CurrentNode));

            // The node number is stored before anything is read, so it is present even when the
            // buffer is empty.
            addElementToGroupData(152, aElement);

            // An empty buffer leaves only element 152 in the group.
            if(is.available() > 0) {
                nextElementSize = SnapshotGroup.readUnsignedInt32(is);
                if(SPTraceRouter.isTraceActive(3)) {
                    SPTraceRouter.println("SnapshotGroup.addSysparm()", 3, "size of DB2Instance name:" + nextElementSize);
                }

                // The instance name goes to element 3306 as a trimmed type-50 string, with the
                // size read just before as element size.
                aElement = new E2ESnapshotElement( 3306,
                                                   50,
                                                   nextElementSize,
                                                   SnapshotGroup.readString(is, nextElementSize).trim());

                if(aElement != null) {
                    addElementToGroupData(3306, aElement);
                }
                // Instance-level elements are stored directly in this group under their own ids,
                // beside 152 and 3306.
                int iNbOfElement = SnapshotGroup.readUnsignedInt16(is);
                if(SPTraceRouter.isTraceActive(3)) {
                    SPTraceRouter.println("SnapshotGroup.addSysparm()", 3, "number of DBM elements:" + iNbOfElement);
                }

                // Each element header is a 4-byte size, 2-byte type and 2-byte id;
                // getSnapshotElementData then consumes the value bytes for that type.
                while(iNbOfElement > 0) {
                    nextElementSize = SnapshotGroup.readUnsignedInt32(is);
                    nextElementType = SnapshotGroup.readUnsignedInt16(is);
                    nextElementName = SnapshotGroup.readUnsignedInt16(is);
                    if(SPTraceRouter.isTraceActive(3)) {
                        SPTraceRouter.println("SnapshotGroup.addSysparm()", 3, "DBM element: size:" + nextElementSize +
                                                                        "type:" + nextElementType +
                                                                        "name:" + nextElementName);
                    }

                    aElement = new E2ESnapshotElement( nextElementName,
                                                       nextElementType,
                                                       nextElementSize,
                                                       getSnapshotElementData(is, nextElementType, nextElementSize));

                    if(aElement != null) {
                        addElementToGroupData(nextElementName, aElement);
                    }
                    iNbOfElement--;
                }
                // One name size is read once and applied to every database name below.
                long lSZofDBName = SnapshotGroup.readUnsignedInt32(is);
                int iNbOfDBs = SnapshotGroup.readUnsignedInt16(is);
                if(SPTraceRouter.isTraceActive(3)) {
                    SPTraceRouter.println("SnapshotGroup.addSysparm()", 3, "number of DB elements:" + iNbOfDBs);
                }

                while(iNbOfDBs > 0) {
                    //add DB names
                    int iNbOfDBElements;
                    // Each database gets its own group 51 holding its name as element 3319 plus
                    // its elements; all are appended under 51 in buffer order.
                    SnapshotGroup aSGroup = new SnapshotGroup(51);

                    aElement = new E2ESnapshotElement( 3319,
                                                       50,
                                                       lSZofDBName,
                                                       SnapshotGroup.readString(is, lSZofDBName).trim());
                    aSGroup.addElementToGroupData(3319, aElement);

                    iNbOfDBElements = SnapshotGroup.readUnsignedInt16(is);

                    while(iNbOfDBElements > 0) {
                        nextElementSize = SnapshotGroup.readUnsignedInt32(is);
                        nextElementType = SnapshotGroup.readUnsignedInt16(is);
                        nextElementName = SnapshotGroup.readUnsignedInt16(is);
                        aElement = new E2ESnapshotElement( nextElementName,
                                                           nextElementType,
                                                           nextElementSize,
                                                           getSnapshotElementData(is, nextElementType, nextElementSize));

                        if(aElement != null) {
                            aSGroup.addElementToGroupData(nextElementName, aElement);
                        }
                        iNbOfDBElements--;
                    }
                    // After the loop, countGroupsByName(51) gives the number of databases parsed,
                    // and getGroupByNameIndex(51, i) returns the i-th.
                    addGroupToGroupData(51, aSGroup);
                    iNbOfDBs--;
                }
            }
        }
        catch(Exception e) {
            // On any exception parsing stops, and whatever was stored so far remains in the group.
            SPTraceRouter.println("SnapshotGroup.addSysparm()", 1, "Exception occured...:" + e);
        }
        finally  {
         try {
             if (is != null) is.close();
         }
         catch (Exception e) {};
        }
    }

    /**
     * add an Statistics object. This object generates an logical Group Class per node
     * @param aSnapshot
     */
    public void addStatistics(SnapshotData aSnapshot) {
        // One buffer per index: for each, a group 151 holds the node id as element 152 and the
        // parsed buffer as group 20, and each 151 group is appended to this group's list under
        // 151.
        for (int i = 0; i < aSnapshot.getNumberOfSnapshots(); i++) {
            SnapshotGroup aSgPerNode = new SnapshotGroup(151);

            E2ESnapshotElement aElement =
                new E2ESnapshotElement(
                    152,
                    55,
                    4L,
                    new Integer(aSnapshot.getNodeIdPerIndex(i)));

            SnapshotGroup aSGroup = null;
            try {
                // The byte-array constructor only parses when the buffer length equals the
                // reported size; otherwise group 20 is stored with no map, so its getters return
                // null or 0.
                aSGroup = 
                    new SnapshotGroup(
                        20,
                        1,
                        aSnapshot.getDataBufferSizePerIndex(i),
                        aSnapshot.getDataBufferPerIndex(i));

                aSgPerNode.addElementToGroupData(
                    152,
                    aElement);

                aSgPerNode.addGroupToGroupData(
                    20,
                    aSGroup);

                // Reached only when construction returned, so the node group is appended only
                // together with its parsed buffer.
                addGroupToGroupData(
                    151,
                    aSgPerNode);
            }
            catch (Exception e) {
                //never come
            }
        }
    }
    
    /**
     * private constructor to generate an fixed length group member
     * @param name
     */
    private SnapshotGroup(int name) {
        super();
        // Empty subgroup filled later through addElementToGroupData and addGroupToGroupData; type
        // 1 and size 0 mark it as built in code rather than read from a header.
        this.thisGroupData = new HashMap();
        this.thisGroupType = 1;
        this.thisGroupSize = 0;
        this.thisGroupName = name;
    }

    /**
     * private constructor to generate an variable length group member
     * @param name
     * @param type
     * @param size
     * @param snapshotBuffer
     * @throws Exception
     */
    private SnapshotGroup(int name, int type, long size, byte[] snapshotBuffer) throws Exception {

        // Parses a complete buffer whose length must equal size; a null, empty or mismatched
        // buffer leaves the group with no map and default id, type and size.
        DataInputStream is = null;
        long nextElementSize = 0;
        int nextElementType = 0;
        int nextElementName = 0;
        E2ESnapshotElement aElement = null;
        SnapshotGroup aSubGroup = null;
        try {
            if (snapshotBuffer != null && snapshotBuffer.length > 0 && snapshotBuffer.length == size) {

                is = new DataInputStream(new ByteArrayInputStream(snapshotBuffer));

                if (is != null) {

                    if (SPTraceRouter.isTraceActive(5)) {
                        SPTraceRouter.println("SnapshotGroup", 5, "-- element size:" + size + " type:" + type + " name:" + name);
                    }

                    //assume size read from snapshot
                    if(name == 20) {
                        // For id 20 the buffer starts with its own 2-byte type and 2-byte id,
                        // which replace the passed values; the size stays the buffer length.
                        this.thisGroupSize = size;
                        this.thisGroupType = SnapshotGroup.readUnsignedInt16(is);
                        this.thisGroupName = SnapshotGroup.readUnsignedInt16(is);
                    }
                    else {
                        this.thisGroupSize = size;
                        this.thisGroupType = type;
                        this.thisGroupName = name;
                    }
                    // Created only after the header is read, so a buffer rejected above keeps a
                    // null map.
                    this.thisGroupData = new HashMap();

                    // Reads 8-byte headers (4-byte size, 2-byte type, 2-byte id) until the buffer
                    // is used up.
                    while (is.available() > 0) {
                        nextElementSize = SnapshotGroup.readUnsignedInt32(is);
                        nextElementType = SnapshotGroup.readUnsignedInt16(is);
                        nextElementName = SnapshotGroup.readUnsignedInt16(is);

                        if (nextElementType == 1) {
                            // Type 1 marks a nested group: the stream constructor consumes its
                            // size in bytes from this same stream and returns with the stream
                            // after them.
                            aSubGroup = new SnapshotGroup(nextElementName, nextElementType, nextElementSize, is);
                            this.addGroupToGroupData(nextElementName, aSubGroup);
                        }
                        else {
                            if (SPTraceRouter.isTraceActive(5)) {
                                SPTraceRouter.println("SnapshotGroup", 5, "   -> element size:" + nextElementSize +
                                                                   " type:" + nextElementType +
                                                                   " name:" + nextElementName);
                            }
                            // Any other type is a leaf whose value bytes are consumed by
                            // getSnapshotElementData according to the type.
                            aElement = new E2ESnapshotElement( nextElementName,
                                                               nextElementType,
                                                               nextElementSize,
                                                               getSnapshotElementData(is, nextElementType, nextElementSize));

                            this.addElementToGroupData(nextElementName, aElement);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // A parse error is logged and the group keeps whatever was stored before it.
            SPTraceRouter.println("TranslateSnapshot", 1, "Failed parse snapshot buffer in constructor TranslateSnapshot:" + e);
        }
        finally {
            try {
                if (is != null) is.close();
            }
            catch (Exception e) {
               SPTraceRouter.println("TranslateSnapshot", 1, "Failed to close byte stream in constructor E2ESnapshotGroup:" + e);
            }
        }
    }

    /**
     * private constructor to generate an variable length group member
     * @param name
     * @param type
     * @param size
     * @param is
     * @throws Exception
     */
    private SnapshotGroup(int name, int type, long size, DataInputStream is) throws Exception {

        long nextElementSize = 0;
        int nextElementType = 0;
        int nextElementName = 0;
        E2ESnapshotElement aElement = null;
        SnapshotGroup aSubGroup = null;
        try {
            // Reads elements from a stream shared with the parent until size bytes are consumed; a
            // size of 0 or less yields a group with no map.
            if (is != null && size > 0) {

                    if (SPTraceRouter.isTraceActive(5)) {
                        SPTraceRouter.println("SnapshotGroup_new", 5, "-- element size:" + size + " type:" + type + " name:" + name);
                    }
                    //assume size read from snapshot
                    this.thisGroupSize = size;
                    this.thisGroupType = type;
                    this.thisGroupName = name;

                    this.thisGroupData = new HashMap();

                    // size counts down by each element's data plus its 8-byte header: a group of
                    // size 24 holding two 4-byte values ends after 24 - 12 - 12 = 0.
                    while (size > 0) {
                        if (SPTraceRouter.isTraceActive(5)) {
                            SPTraceRouter.println("SnapshotGroup", 5, "current group:" + this.thisGroupName + "; remaining group size:" + size);
                        }
                        nextElementSize = SnapshotGroup.readUnsignedInt32(is);
                        nextElementType = SnapshotGroup.readUnsignedInt16(is);
                        nextElementName = SnapshotGroup.readUnsignedInt16(is);

                        if (nextElementType == 1) {
                            // Nested groups recurse on the same stream, so their bytes are
                            // consumed before this loop reads its next header.
                            aSubGroup = new SnapshotGroup(nextElementName, nextElementType, nextElementSize, is);
                            this.addGroupToGroupData(nextElementName, aSubGroup);
                        }
                        else {
                            if (SPTraceRouter.isTraceActive(5)) {
                                SPTraceRouter.println("SnapshotGroup", 5, "   -> element size:" + nextElementSize +
                                                                   " type:" + nextElementType +
                                                                   " name:" + nextElementName);
                            }
                            aElement = new E2ESnapshotElement( nextElementName,
                                                               nextElementType,
                                                               nextElementSize,
                                                               getSnapshotElementData(is, nextElementType, nextElementSize));

                            this.addElementToGroupData(nextElementName, aElement);
                        }

                        //adjust remaining size of group (element data plus 8 byte header)
                        size = size - nextElementSize - 8;
                    }
            }
        }
        catch (Exception e) {
            SPTraceRouter.println("TranslateSnapshot", 1, "Failed parse snapshot buffer in constructor TranslateSnapshot:" + e);
        }
        finally {
            try {
                // The shown callers pass a DataInputStream over a ByteArrayInputStream, whose
                // close has no effect, so the parent keeps reading after a nested group closes the
                // stream.
                if (is != null) is.close();
            }
            catch (Exception e) {
               SPTraceRouter.println("TranslateSnapshot", 1, "Failed to close byte stream in constructor E2ESnapshotGroup:" + e);
            }
        }
    }

    /**
     * Converts element or group elementName into epoch milliseconds by one of three routes: a
     * type-50 text timestamp, a numeric seconds value, or one subgroup with seconds in element 300
     * and microseconds in 301; a missing key, a zero result or a multi-group list gives null.
     */
    protected Long getTimestampValueByName(E2ECounter counter, int elementName ) {
        Integer IKey =  new Integer (elementName);
        SnapshotElementEntry aEntry = null;
        long timestamp = 0;
        if(this.thisGroupData != null) {
            if(this.thisGroupData.containsKey(IKey) == true) {
                aEntry = (SnapshotElementEntry) this.thisGroupData.get(IKey);
                if(!aEntry.isList()) {
                    E2ESnapshotElement aElement = (E2ESnapshotElement) aEntry.getElement();
                    // Text form: dots become colons, the last dash becomes a space and the last
                    // colon becomes the fraction dot, then two zeros are appended, so
                    // yyyy-mm-dd-hh.mm.ss.ffffff becomes yyyy-mm-dd hh:mm:ss.ffffff00 for
                    // Timestamp.valueOf.
                    if(aElement.getType() == 50 ) {
                        String aStr = new String((String)aElement.getData());
                        aStr = aStr.replace('.', ':');
                        StringBuffer aStrB = new StringBuffer(aStr);
                        aStrB.setCharAt(aStr.lastIndexOf('-'), ' ');
                        aStrB.setCharAt(aStr.lastIndexOf(':'), '.');
                        String aJDBCTS = new String (aStrB.toString() + "00");
                        Timestamp aTS = Timestamp.valueOf(aJDBCTS);
                        // Timestamp.valueOf reads the fields in the JVM's default time zone before
                        // getTime returns milliseconds.
                        timestamp = aTS.getTime();
                    }
                    else {
                        // Other element types are read as a Long count of seconds, so 1200 becomes
                        // 1200000 ms.
                        timestamp = ((Long)aElement.getData()).longValue() * 1000;
                    }
                }
                else {
                    //return group
                    ArrayList aList = aEntry.getList();
                    if(aList != null) {
                        if(aList.size() == 1) {
                            SnapshotGroup sg = null;
                            sg = (SnapshotGroup) aList.get(0);
                            // Seconds 10 and microseconds 250000 give 10 * 1000 + 250000 / 1000 =
                            // 10250 ms; integer division drops sub-millisecond digits.
                            long lSeconds = ((Long) sg.getDataFromElementByName(300)).longValue();
                            long lMicroSeconds = ((Long) sg.getDataFromElementByName(301)).longValue();
                            //transform microseconds to milliseconds
                            timestamp = lSeconds*1000 + lMicroSeconds/1000;
                        }
                        else {
                            SPTraceRouter.println("SnapshotGroup.getGroupByName()", 1 ,"more than one group of id '" + elementName + "'");
                        }
                    }
                    else {
                        SPTraceRouter.println("SnapshotGroup.getGroupByName()", 1 ,"list of group id '" + elementName + "' is empty");
                    }
                }
            }
        }
        // A computed value of exactly 0 is reported as null, the same as a missing key.
        if(timestamp == 0) {
            return null;
        }
        else {
            return new Long(timestamp);
        }
    }

    /**
     * add the parameter object to the map in thisGroupData, if the key didn't exist always,
     * create it an additional to this add the counted parameter
     * @param nextElementName
     * @param aSubGroup
     */
    private void addGroupToGroupData(int nextElementName, Object aSubGroup) {
        // Appends to the list under the id, creating the entry on first use, so several groups
        // with one id are kept in arrival order and later read by index.
        Integer IKey =  new Integer (nextElementName);
        SnapshotElementEntry aEntry = null;
        boolean addToMap = false;
        if(this.thisGroupData != null) {
            if(this.thisGroupData.containsKey(IKey)) {
                aEntry = (SnapshotElementEntry) this.thisGroupData.get(IKey);
            }
            else {
                addToMap = true;
                aEntry = new SnapshotElementEntry();
            }
            aEntry.addToList(aSubGroup);
            // The new entry is put into the map only once; later calls add to the entry already
            // held there.
            if(addToMap) {
                this.thisGroupData.put(IKey, aEntry);
            }
        }
    }

    /**
     * add the parameter object to the map in thisGroupData
     * @param nextElementName
     * @param aElement
     */
    private void addElementToGroupData(int nextElementName, Object aElement) {
        Integer IKey =  new Integer (nextElementName);
        SnapshotElementEntry aEntry = null;
        if(this.thisGroupData != null) {
            if(SPTraceRouter.isTraceActive(3)) {
                if(this.thisGroupData.containsKey(IKey)) {
                    SPTraceRouter.println("SnapshotGroup.addElementToGroupData", 1 ,"Key '" + nextElementName + "' already set");
                    return;
                }
            }
            // Each call makes a new single-element entry, and put replaces whatever the key held
            // before when this line is reached.
            aEntry = new SnapshotElementEntry(aElement);
            this.thisGroupData.put(IKey, aEntry);
        }
    }

    /**
     * counts the (possible) existing groups
     * @param groupName
     * @return
     */
    protected int countGroupsByName(int groupName) {
        // Returns the list length for a group id, and 0 when the id is absent, holds a single
        // element, or the map is null.
        int result = 0;
        Integer IKey =  new Integer (groupName);
        SnapshotElementEntry aEntry = null;
        boolean addToMap = false;
        if(this.thisGroupData != null) {
            if(this.thisGroupData.containsKey(IKey) == true) {
                aEntry = (SnapshotElementEntry) this.thisGroupData.get(IKey);
                if(aEntry.isList()) {
                    result = aEntry.size();
                }
            }
        }
        return result;
    }

    /**
     * get the data of the element with the elementName
     * @param elementName
     * @return
     */
    protected Object getDataFromElementByName(int elementName) {
        // Returns only the data of a single element; a key holding a group list gives null just
        // like a missing key.
        Integer IKey =  new Integer (elementName);
        SnapshotElementEntry aEntry = null;
        if(this.thisGroupData != null) {
            if(this.thisGroupData.containsKey(IKey) == true) {
                aEntry = (SnapshotElementEntry) this.thisGroupData.get(IKey);
                if(!aEntry.isList()) {
                    return ((E2ESnapshotElement)aEntry.getElement()).getData();
                }
            }
        }
        return null;
    }

    /**
     * get the group data for the group with the id groupName and the facultative group number index
     * @param groupName
     * @param index
     * @return
     */
    protected SnapshotGroup getGroupByNameIndex(int groupName, int index) {
        // index selects among the groups appended under the id in arrival order; an index at or
        // past the list size gives null.
        Integer IKey =  new Integer (groupName);
        SnapshotElementEntry aEntry = null;
        if(this.thisGroupData != null) {
            if(this.thisGroupData.containsKey(IKey) == true) {
                aEntry = (SnapshotElementEntry) this.thisGroupData.get(IKey);
                if(aEntry.isList()) {
                    ArrayList aList = aEntry.getList();
                    if(index < aList.size()) {
                        return (SnapshotGroup)aList.get(index);
                    }
                }
            }
        }
        return null;
    }

    /**
     * log(debug message) the contens of this internal data structure
     * @return
     */
    public boolean logSnapshotGroup() {
        // Walks the map depth first: for each list entry every subgroup's header is logged and the
        // method recurses into it, and single elements are logged with name, type, size and data.
        boolean returnResult = true;

        if(this.thisGroupData != null) {
            SPTraceRouter.println("---------------", 1, "---------------");
            try {
                Iterator it = this.thisGroupData.entrySet().iterator();
                while (it.hasNext()) {
                  Map.Entry entry = (Map.Entry)it.next();
                  Integer iKey = (Integer)entry.getKey();
                  SnapshotElementEntry aEntry = (SnapshotElementEntry)entry.getValue();

                  if(aEntry.isList()) {
                        ArrayList aList = aEntry.getList();

                        Iterator ix = aList.iterator();
                        while (ix.hasNext()) {
                            SnapshotGroup aSubGrp = (SnapshotGroup) ix.next();
                            SPTraceRouter.println("---------------", 1, "<-- LOGIC HEADER from Parent (" + Integer.toString(this.thisGroupName) + ") -> (" + Integer.toString(aSubGrp.thisGroupName) + ") -->");
                            SPTraceRouter.println("---------------", 1, "Header size : " + aSubGrp.thisGroupSize);
                            SPTraceRouter.println("---------------", 1, "Header type : (" + Integer.toString(aSubGrp.thisGroupType) + ") ");

                            aSubGrp.logSnapshotGroup();
                        }
                  }
                  else {
                        E2ESnapshotElement aElement = (E2ESnapshotElement) aEntry.getElement();

                        SPTraceRouter.println("---------------", 1, "Element name : (" + aElement.getName() + ") ");
                        SPTraceRouter.println("---------------", 1, "Element type : (" + Integer.toString(aElement.getType()) +  ") ");
                        SPTraceRouter.println("---------------", 1, "Element size : " + aElement.getSize());
                        SPTraceRouter.println("---------------", 1, "Element data : " + aElement.getData().toString());

                        SPTraceRouter.println("---------------", 1, "---------------");
                  }
                }// while (it.hasNext()) {
            }
            catch(Exception e) {
                SPTraceRouter.println("---------------", 1, "Failed to log snapshot in module logSnapshotBuffer : " + e);
                // Returns false when logging at this level throws; entries appear in HashMap
                // iteration order, not parse order.
                returnResult = false;
            }
        }// if(this.thisGroupData != null) {

        return returnResult;
    }

    /**
     *  get group by name, this group need to exist only one time
     * @param groupName
     * @return
     */
    protected SnapshotGroup getGroupByName(int groupName) {
        // Succeeds only when exactly one group is stored under the id; several groups are logged
        // and give null, in which case getGroupByNameIndex reaches them.
        Integer IKey =  new Integer (groupName);
        SnapshotElementEntry aEntry = null;
        if(this.thisGroupData != null) {
            if(this.thisGroupData.containsKey(IKey) == true) {
                aEntry = (SnapshotElementEntry) this.thisGroupData.get(IKey);
                if(aEntry.isList()) {
                    ArrayList aList = aEntry.getList();
                    if(aList != null) {
                        if(aList.size() == 1) {
                            return (SnapshotGroup) aList.get(0);
                        }
                        else {
                            SPTraceRouter.println("SnapshotGroup.getGroupByName()", 1 ,"more than one group of id '" + groupName + "'");
                        }
                    }
                    else {
                        SPTraceRouter.println("SnapshotGroup.getGroupByName()", 1 ,"list of group id '" + groupName + "' is empty");
                    }
                }
            }
        }
        return null;
    }

    /**
     * counts the global existing Groups and Elements in this group structure
     * @return
     */
    protected int countItems() {
        // Counts keys, so a list of many groups under one id counts as one item.
        if(this.thisGroupData != null) {
            return this.thisGroupData.size();
        }
        return 0;
    }

    /**
     * find the Group or Element which has the key (int)at in this group
     * @param at
     * @return
     */
    protected Object getItem(int at) {
        // Returns the element itself for a single entry or the ArrayList of groups for a list
        // entry, so callers must check which type they received.
        Integer IKey =  new Integer (at);
        SnapshotElementEntry aEntry = null;
        if(this.thisGroupData != null) {
            if(this.thisGroupData.containsKey(IKey) == true) {
                aEntry = (SnapshotElementEntry) this.thisGroupData.get(IKey);
                if(!aEntry.isList()) {
                    return aEntry.getElement();
                }
                else {
                    return aEntry.getList();
                }
            }
        }
        return null;
    }

    /**
     * get the Id of this group
     * @return
     */
    protected int getName() {
        // The id set by add or a constructor, or read from the buffer header for group 20.
        return this.thisGroupName;
    }

    /**
     * interpret the bytes from DataInputStream aDataSource up to aDataSource.available()
     * with expected size aSize as element of the type  aType and return this value as Object
     * @param aDataSource
     * @param aType
     * @param aSize
     * @return
     */
    private Object getSnapshotElementData(DataInputStream aDataSource, int aType, long aSize) {

        // Bytes consumed depend on the type, not on aSize, except for type 50 where aSize is the
        // string length: 51 reads 1 byte, 53 and 54 read 2, 55 and 56 read 4, 57 and 58 read 8, 0
        // reads a 4-byte float; any other type returns null and reads nothing.
        Object aElementDataObject = null;

        try {
            if (aType == 50) {
                aElementDataObject = SnapshotGroup.readString(aDataSource, aSize).trim();
            }
            else if (aType == 51) {
                aElementDataObject = new Integer(aDataSource.readUnsignedByte());
            }
            else if (aType == 53) {
                aElementDataObject = new Integer(SnapshotGroup.readSignedInt16(aDataSource));
            }
            else if (aType == 54) {
                aElementDataObject = new Integer(SnapshotGroup.readUnsignedInt16(aDataSource));
            }
            else if (aType == 55) {
                aElementDataObject = new Integer(SnapshotGroup.readSignedInt32(aDataSource));
            }
            else if (aType == 56) {
                // Unsigned 32-bit values exceed int range, so they are boxed as Long; bytes FF FF
                // FF FF give 4294967295.
                aElementDataObject = new Long(SnapshotGroup.readUnsignedInt32(aDataSource));
            }
            else if (aType == 57) {
                // Values at or above 2^63 come out negative because a Java long is signed.
                aElementDataObject = new Long(SnapshotGroup.readUnsignedLong64(aDataSource));
            }
            else if (aType == 58) {
                aElementDataObject = new Long(SnapshotGroup.readSignedLong64(aDataSource));
            }
            else if (aType == 0) {
                Float fValue =  new Float(aDataSource.readFloat());
                // The float is stored as its decimal text, so callers receive a String for type 0.
                aElementDataObject = new String(fValue.toString());
            }

        }
        catch (IOException e) {
            SPTraceRouter.println("SnapshotGroup.getSnapshotElementData()", 1, e.toString());
            // An I/O error yields null data; the callers still create the element around it.
            return null;
        }

        return aElementDataObject;
    }

    //----------------------------------------------------------------------------------------------
    // Static call: Read signed/unsigned word (16Bit)
    //----------------------------------------------------------------------------------------------
    private static int readSignedInt16(DataInputStream is) {
        // Combines two bytes big-endian and casts to short for sign extension: FF FE gives -2, 00
        // 05 gives 5; a failed read returns -1.
        if (is == null) return -1;

        int returnResult = 0;
        try {
            // assume big endian format
            returnResult =   (short)(((is.readUnsignedByte() & 0xFF) <<  8)
            							   |    (is.readUnsignedByte() & 0xFF) <<  0);
        }
        catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    //----------------------------------------------------------------------------------------------
    // Static call: Read signed/unsigned word (32Bit)
    //----------------------------------------------------------------------------------------------
    private static int readSignedInt32(DataInputStream is) {
        // Big-endian with the top byte landing in the sign bit: 00 00 01 00 gives 256 and FF FF FF
        // FF gives -1.
        if (is == null) return -1;

        int returnResult = 0;
        try {
            // assume big endian format
            returnResult =   ((is.readUnsignedByte() & 0xFF) << 24)
            							   |    ((is.readUnsignedByte() & 0xFF) << 16)
            							   |    ((is.readUnsignedByte() & 0xFF) <<  8)
            							   |    ((is.readUnsignedByte() & 0xFF) <<  0);
        }
        catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    //----------------------------------------------------------------------------------------------
    // Static call: Read Long value (64 Bit)
    //----------------------------------------------------------------------------------------------
    private static long readSignedLong64(DataInputStream is) {
        // Each byte is widened to long before shifting so the upper 32 bits are kept; a failed
        // read returns -1.
        if (is == null) return -1;

        long returnResult = 0;
        try {
            // assume big endian format
            returnResult =   ((long)(is.readUnsignedByte() & 0xFF) << 56)
            							   |    ((long)(is.readUnsignedByte() & 0xFF) << 48)
            							   |    ((long)(is.readUnsignedByte() & 0xFF) << 40)
            							   |    ((long)(is.readUnsignedByte() & 0xFF) << 32)
            							   |    ((long)(is.readUnsignedByte() & 0xFF) << 24)
            							   |    ((long)(is.readUnsignedByte() & 0xFF) << 16)
            							   |    ((long)(is.readUnsignedByte() & 0xFF) <<  8)
            							   |    ((long)(is.readUnsignedByte() & 0xFF) <<  0);
        }
        catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    //----------------------------------------------------------------------------------------------
    // Static call: readString, read a string from DataInputStream
    //----------------------------------------------------------------------------------------------
    private static String readString(DataInputStream is, long size) {
        // Reads at most size bytes, clamped to what remains: size 10 with 4 bytes left reads 4,
        // and a negative size reads none.
        String returnResult = "";

        if (is != null)
        {
            try
            {
                int length = (int) Math.max(0L, Math.min(size, (long) is.available()));
                byte[] result = new byte[length];
                is.read(result);
                try
                {
                  // Decoding uses the encoding from Constant unless an earlier call found it
                  // unsupported.
                  if (!defaultEncoding)
                    returnResult = new String(result,Constant.getEncoding());
                  else
                    returnResult = new String(result);
                }
                catch (UnsupportedEncodingException uex)
                {
                  if (SPTraceRouter.isTraceActive(1))
                    SPTraceRouter.println("SnapshotGroup.readString", 1,"UnsupportedEncodingException:" + uex + "; used Encoding:" +  Constant.getEncoding());
                  returnResult = new String(result);
                  // Setting the static flag makes every later call, in any instance, skip the
                  // configured encoding.
                  defaultEncoding = true;
                }

                if (SPTraceRouter.isTraceActive(5))
                {
	                SPTraceRouter.println("SnapshotGroup.readString", 5, returnResult);
	            	SPTraceRouter.dumpHostData("HexDump:",5,result);
	        	}
            }
            catch (Exception e)
            {
                // Any other failure gives an empty string, which callers trim and store as is.
                returnResult = "";
            }
        }
        return returnResult;
    }

    //----------------------------------------------------------------------------------------------
    // Static call: Read unsigned word (16Bit), DataInputStream is the source
    //----------------------------------------------------------------------------------------------
    protected static int readUnsignedInt16(DataInputStream is) {
        // Returns 0 to 65535 big-endian, so 01 2C gives 300; -1 signals a null stream or a failed
        // read.
        if (is == null) return -1;

        int returnResult = 0;
        try {
            // assume big endian format
            returnResult +=   (is.readUnsignedByte() << 8);
            returnResult +=   (is.readUnsignedByte() << 0);
        }
        catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    //----------------------------------------------------------------------------------------------
    // Static call: Read unsigned long (32Bit)
    //----------------------------------------------------------------------------------------------
    protected static long readUnsignedInt32(DataInputStream is) {
       // The first byte is widened to long before the 24-bit shift, so values from 2^31 up stay
       // positive: 80 00 00 00 gives 2147483648.
       if (is == null) return -1;

        long returnResult = 0;
        try {
            returnResult += ((long)is.readUnsignedByte() << 24);
            returnResult += (is.readUnsignedByte() << 16);
            returnResult += (is.readUnsignedByte() <<  8);
            returnResult += (is.readUnsignedByte() <<  0);
        }
        catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

    //----------------------------------------------------------------------------------------------
    // Static call: Read unsigned IBM long (64 Bit) from big endian stream
    //----------------------------------------------------------------------------------------------
    private static long readUnsignedLong64(DataInputStream is) {
       // Big-endian sum of eight bytes, each widened to long before shifting; a failed read
       // returns -1.
       long returnResult = 0;
        try {
            // assume big endian format
            returnResult += ((long)is.readUnsignedByte() << 56);
            returnResult += ((long)is.readUnsignedByte() << 48);
            returnResult += ((long)is.readUnsignedByte() << 40);
            returnResult += ((long)is.readUnsignedByte() << 32);
            returnResult += ((long)is.readUnsignedByte() << 24);
            returnResult += ((long)is.readUnsignedByte() << 16);
            returnResult += ((long)is.readUnsignedByte() << 8);
            returnResult += ((long)is.readUnsignedByte() << 0);
        }
        catch (Exception e) {
            returnResult = -1;
        }
        return returnResult;
    }

// E2E specific access methods
    private int readInt(byte[] ar) {
        // Reads only the first four bytes of ar, big-endian, whatever the array length: 00 00 01
        // 2C gives 300.
        int i = 0;
        int pos = 0;

        i += (ar[pos++]&0xFF) << 24;
        i += (ar[pos++]&0xFF) << 16;
        i += (ar[pos++]&0xFF) << 8;
        i += (ar[pos++]&0xFF) << 0;
        return i;
    }

    private long readLong(byte[] ar) {
        // Big-endian value of the first eight bytes of ar, each widened to long before shifting.
        long i = 0;
        int pos = 0;

        i += (long)(ar[pos++]&0xFF) << 56;
        i += (long)(ar[pos++]&0xFF) << 48;
        i += (long)(ar[pos++]&0xFF) << 40;
        i += (long)(ar[pos++]&0xFF) << 32;
        i += (long)(ar[pos++]&0xFF) << 24;
        i += (long)(ar[pos++]&0xFF) << 16;
        i += (long)(ar[pos++]&0xFF) << 8;
        i += (long)(ar[pos++]&0xFF) << 0;
        return i;
    }

    private int readTwoBytes(byte[] ar) {
        // Unsigned big-endian value of the first two bytes, 0 to 65535; 00 0A gives 10.
        int i = 0;
        int pos = 0;

        i += (ar[pos++]&0xFF) << 8;
        i += (ar[pos++]&0xFF) << 0;
        return i;
    }

    private byte[] readArray(ByteArrayInputStream is, int len) {
        // The array is sized to len even if fewer bytes remain; unread positions stay 0, so a
        // short buffer yields zero-padded fields rather than an error.
        byte[] result = new byte[len];

        try {
            is.read(result, 0, len);
        }
        catch (Exception e) {
          System.out.println("Catched exception : " + e);
        }

        return result;
    }
}
