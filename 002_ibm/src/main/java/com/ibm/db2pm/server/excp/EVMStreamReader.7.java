package com.ibm.db2pm.server.excp;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.BitSet;

/**
 * Reads an event monitor stream of nested, self-describing elements. Each element is an 8-byte
 * header (4-byte size, 2-byte type, 2-byte element id) followed by size bytes of payload. Logical
 * groups nest further elements inside that payload.
 */
class EVMStreamReader extends DataInputStream implements EVM_SQLM_CONST {

    /**
     * Simple class name used as the trace tag, e.g. "com.ibm.db2pm.server.excp.EVMStreamReader"
     * gives "EVMStreamReader". Without a package, lastIndexOf returns -1 and the full name is
     * kept.
     */
    private final String CN = getClass().getName().substring(
            getClass().getName().lastIndexOf(".")+1);

    /**
     * 0 means multi-byte values are assembled low byte first. Any other value falls back to the
     * big-endian reads inherited from DataInputStream. The field starts at 0.
     */
    private int byteOrder;
    /**
     * Starts empty, so readNextEvent skips every event until bits are set for the wanted event
     * ids.
     */
    private BitSet eligibleSet = new BitSet();

    // server utilities
    private EVMTrace evmTrace = null;

    /**
     * Parses a lock group. The group's own size, type and element are copied first, so the
     * returned lock carries the enclosing header. Its payload is then consumed element by element.
     */
    private EVM_ElementHeader readDlConnLock(EVM_ElementHeader header)
    throws IOException {
        EVM_Lock ll = new EVM_Lock();
        ll.setSize (header.getSize());
        ll.setType (header.getType());
        ll.setElement (header.getElement());
        evmTrace.trace(CN, "---> logical data group lock ...", 5);
        long datasize = ll.getSize();
        // datasize counts the bytes of the group still unread. The loop stops once it reaches zero
        // or below.
        while (datasize > 0) {
            EVM_ElementHeader eeh = readElementHeader();
            long size = eeh.getSize();
            int  type = eeh.getType ();
            int  element = eeh.getElement();
            // Each child costs its 8 header bytes plus its payload size. A child of size 4
            // therefore reduces datasize by 12.
            datasize -= 8;
            datasize -= size;
            switch (element) {
                case 307:
                    ll.setNode_number(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_NODE_NUMBER)\tData : " + ll.getNode_number(),
                                       5);
                    break;
                case 550:
                    ll.setLock_escalation(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_ESCALATION)\tData : " + ll.getLock_escalation(),
                                       5);
                    break;
                case 552:
                    ll.setLock_mode(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_MODE)\tData : " + ll.getLock_mode(),
                                       5);
                    break;
                case 553:
                    ll.setLock_object_type(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_OBJECT_TYPE)\tData : " + ll.getLock_object_type(),
                                       5);
                    break;
                case 555:
                    ll.setTable_name(readString((int) size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_TABLE_NAME)\tData : " + ll.getTable_name(),
                                       5);
                    break;
                case 556:
                    ll.setTable_schema(readString((int) size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_TABLE_SCHEMA)\tData : " + ll.getTable_schema(),
                                       5);
                    break;
                case 557:
                    ll.setTablespace_name(readString((int) size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_TABLESPACE_NAME)\tData : " + ll.getTablespace_name(),
                                       5);
                    break;
                case 561:
                    ll.setTable_file_id(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_TABLE_FILE_ID)\tData : " + ll.getTable_file_id(),
                                       5);
                    break;
                case 566:
                    ll.setLock_status(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_STATUS)\tData : " + ll.getLock_status(),
                                       5);
                    break;
                case 567:
                    ll.setLock_object_name(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_OBJECT_NAME)\tData : " + ll.getLock_object_name(),
                                       5);
                    break;
                case 652:
                    ll.setDeadlock_id(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_ID)\tData : " + ll.getDeadlock_id(),
                                       5);
                    break;
                case 653:
                    ll.setDeadlock_node(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_DEADLOCK_NODE)\tData : " + ll.getDeadlock_node(),
                                       5);
                    break;
                case 654:
                    ll.setParticipant_no(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_PARTICIPANT_NO)\tData : " + ll.getParticipant_no(),
                                       5);
                    break;
                case 663:
                    ll.setEvmon_activates(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_EVMON_ACTIVATES)\tData : " + ll.getEvmon_activates(),
                                       5);
                    break;
                case 739:
                    ll.setLock_name(readStringToHex(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_NAME)\tData : " + ll.getLock_name(),
                                       5);
                    break;
                case 740:
                    ll.setLock_count(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_COUNT)\tData : " + ll.getLock_count(),
                                       5);
                    break;
                case 741:
                    ll.setLock_hold_count(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_HOLD_COUNT)\tData : " + ll.getLock_hold_count(),
                                       5);
                    break;
                case 742:
                    ll.setLock_attributes(readUnsignedBitToHex(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_ATTRIBUTES)\tData : " + ll.getLock_attributes(),
                                       5);
                    break;
                case 743:
                    ll.setLock_release_flags(readUnsignedBitToHex(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_RELEASE_FLAGS)\tData : " + ll.getLock_release_flags(),
                                       5);
                    break;
                case 744:
                    ll.setLock_current_mode(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_LOCK_CURRENT_MODE)\tData : " + ll.getLock_current_mode(),
                                       5);
                    break;
                case 863:
                    ll.setData_partition_id(new Long(readLELong(size, type)));
                    evmTrace.trace(CN, " \t(SQLM_ELM_DATA_PARTITION_ID)\tData : " + ll.getData_partition_id(),
                                       5);
                    break;
                // Unknown elements are skipped by their size, so the next header is still read at
                // the right offset.
                default:
                    evmTrace.trace(CN, " \tunknown element " + element +
                                       ", no data extracted",
                                       1);
                    skip(eeh);
                    break;
            }
        }
        evmTrace.trace(CN, "Logical data group completed. <---");
        evmTrace.flush();
        return ll;
    }

    /**
     * Always consumes exactly 8 bytes in the order size, type, element. The size is read as a
     * signed 32-bit value.
     */
    public EVM_ElementHeader readElementHeader() throws IOException {
        EVM_ElementHeader eeh = new EVM_ElementHeader();
        eeh.setSize    (readLEInt());
        eeh.setType    (readLEShort());
        eeh.setElement (readLEShort());
        evmTrace.trace(CN, "\nSize : " + eeh.getSize   () +
                           "\tType : " + eeh.getType   () +
                           "\tElement : " + eeh.getElement(),
                           5);
        return eeh;
    }

    private long readLEInt() throws IOException {
        if (byteOrder == 0) {
            int ch1 = in.read();
            int ch2 = in.read();
            int ch3 = in.read();
            int ch4 = in.read();
            // in.read() returns -1 at end of stream, and OR-ing any -1 into the others gives a
            // negative result. A partial value therefore raises EOFException instead of being
            // assembled.
            if ((ch1 | ch2 | ch3 | ch4) < 0) {
                throw new EOFException();
            }
            // Only ch1 is widened to long; the shifts are done in int. A top byte of 0x80 or more
            // therefore gives a negative result, e.g. FF FF FF FF reads as -1, the same as
            // readInt.
            Long result = new Long((long) (ch1 << 0) + (ch2 << 8) +
                                   (ch3 << 16) + (ch4 << 24));
            return result.longValue();
        } else {
            return readInt();
        }
    }

    private long readLELong () throws IOException {
        if (byteOrder == 0) {
            // low word first, then high word
            long low = readLEUnsignedInt();
            long high = readLEInt();
            // The low word is read unsigned so that its top bit cannot spread into the high 32
            // bits when OR-ed. For example, low FF FF FF FF with high 00 00 00 00 gives
            // 4294967295. The high word is signed and carries the sign of the whole value.
            return (high << 32) | low;
        } else {
            return readLong();
        }
    }

    // reads a numeric value according to the element's data type code
    private long readLELong (long size, int type) throws IOException {
        // Only the type code decides how many bytes are read; size is not consulted.
        switch (type) {
        case 51:
            // One byte, read as 0..255. At end of stream this returns -1 rather than throwing.
            return read();
        case 53:
        case 54:
            return readLEShort();
        case 55:
            return readLEInt();
        case 56:
            return readLEUnsignedInt();
        case 57:
        case 58:
            return readLELong();
        // Any other type code returns 0 and reads no bytes.
        default:
            return 0;
        }
    }

    private short readLEShort() throws IOException {
        if (byteOrder == 0) {
            int ch1 = in.read();
            int ch2 = in.read();
            if ((ch1 | ch2) < 0) {
                throw new EOFException();
            }
            // The sum is formed in int and then narrowed, so the value is signed: 34 12 gives
            // 0x1234, and FF FF gives -1.
            return (short) (((short)ch1 << 0) + ((short)ch2 << 8));
        } else {
            return readShort();
        }
    }

    private long readLEUnsignedInt() throws IOException {
        if (byteOrder == 0) {
            int ch1 = in.read();
            int ch2 = in.read();
            int ch3 = in.read();
            int ch4 = in.read();
            if ((ch1 | ch2 | ch3 | ch4) < 0) {
                throw new EOFException();
            }
            // Multiplying by long constants keeps the value unsigned. For example, FF FF FF FF
            // gives 4294967295, not -1.
            Long result = new Long(ch1 + ch2 * 256L + ch3 * 65536L + ch4 * 16777216L);
            return result.longValue();
        } else {
            return readUnsignedInt();
        }
    }

    /**
     * Parses the event log header group using the same size accounting as the other group readers.
     */
    private EVM_LogHeader readLogHeader(EVM_ElementHeader header) throws IOException {
        EVM_LogHeader elh = new EVM_LogHeader();
        elh.setSize(header.getSize ());
        elh.setType(header.getType ());
        elh.setElement (header.getElement());
        evmTrace.trace(CN, "---> event_log_header ...", 5);
        long datasize = elh.getSize();
        while (datasize > 0) {
            EVM_ElementHeader eeh = readElementHeader();
            long size   = eeh.getSize ();
            int  element = eeh.getElement();
            datasize -= 8;
            datasize -= size;
            switch (element) {
                case 304:
                    elh.setServer_prdid(readString(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_SERVER_PRDID)\tData : " + elh.getServer_prdid(),
                                       5);
                    break;
                case 306:
                    elh.setServer_instance_name(readString(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_SERVER_INSTANCE_NAME)\tData : " + elh.getServer_instance_name(),
                                       5);
                    break;
                case 517:
                    elh.setEvent_monitor_name(readString(size));
                    evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_MONITOR_NAME)\tData : " + elh.getEvent_monitor_name(),
                                       5);
                    break;
                case 311:
                    // Read as 2 bytes whatever the element size is. The value goes to setCodePage
                    // as soon as it is read, before any later element of the group.
                    elh.setCodepage_id(readLEShort());
                    setCodePage (elh.getCodepage_id());
                    evmTrace.trace(CN, " \t(SQLM_ELM_CODEPAGE_ID)\tData : " + elh.getCodepage_id(),
                                       5);
                    break;
                case 331:
                    elh.setTerritory_code(readLEShort());
                    evmTrace.trace(CN, " \t(SQLM_ELM_TERRITORY_CODE)\tData : " + elh.getTerritory_code(),
                                       5);
                    break;
                case 516:
                    elh.setVersion(readLEInt());
                    evmTrace.trace(CN, " \t(SQLM_ELM_VERSION)\tData : " + elh.getVersion(),
                                       5);
                    break;
                case 456:
                    elh.setNum_nodes_in_db2_instance(readLEInt());
                    evmTrace.trace(CN, " \t(SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE)\tData : " + elh.getNum_nodes_in_db2_instance(),
                                       5);
                    break;
                case 520:
                    // The value is stored on the header object only. This method leaves the
                    // byteOrder field unchanged.
                    elh.setByte_order(readLEInt());
                    evmTrace.trace(CN, " \t(SQLM_ELM_BYTE_ORDER)\tData : " + elh.getByte_order(),
                                       5);
                    break;
                default:
                    evmTrace.trace(CN, " \tunknown element " + element +
                                       ", no data extracted",
                                       1);
                    skip(eeh);
            }
        }
        evmTrace.trace(CN, "Event completed. <---");
        evmTrace.flush();
        return elh;
    }

    private void skip(EVM_ElementHeader eeh) throws IOException {
        evmTrace.trace(CN, " \t-> skipping " + eeh.getSize() + " bytes",
                           5);
        skipBytes((int) eeh.getSize());
    }

    private boolean isEligible(int elementID) {
        // BitSet.get returns false for any bit never set, and throws IndexOutOfBoundsException for
        // a negative index.
        return eligibleSet.get(elementID);
    }

    /**
     * Reads one top-level record. Eligible event types are parsed into their own object, and that
     * object is returned. All other types are skipped by size, and the plain header is returned.
     * Either way the stream is left at the next record's header.
     */
    public EVM_ElementHeader readNextEvent() throws IOException {
        evmTrace.trace(CN, "Reading next event record ...", 5);
        EVM_ElementHeader eeh = readElementHeader();
        switch (eeh.getElement()) {
            case 100:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DB)", 5);
                if (isEligible (100))
                    eeh = readDBEvent(eeh);
                else
                    skip(eeh);
                break;
            case 101:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_CONN)", 5);
                if (isEligible (101))
                    eeh = readConnectionEvent(eeh);
                else
                    skip(eeh);
                break;
            case 103:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_STMT)", 5);
                if (isEligible (103))
                    eeh = readStmtEvent(eeh);
                else
                    skip(eeh);
                break;
            case 102:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_TABLE)", 5);
                if (isEligible (102))
                    eeh = readTableEvent(eeh);
                else
                    skip(eeh);
                break;
            case 107:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_TABLESPACE)", 5);
                if (isEligible (107))
                    eeh = readTablespaceEvent(eeh);
                else
                    skip(eeh);
                break;
            case 104:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_XACT)", 5);
                if (isEligible (104))
                    eeh = readTransactionEvent(eeh);
                else
                    skip(eeh);
                break;
            case 105:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DEADLOCK)", 5);
                if (isEligible (105))
                    eeh = readDeadlockEvent(eeh);
                else
                    skip(eeh);
                break;
            case 106:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DLCONN)", 5);
                if (isEligible (106))
                    eeh = readDlConnEvent(eeh);
                else
                    skip(eeh);
                break;
            // Both connection variants of the deadlock event share one reader.
            case 117:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DETAILED_DLCONN)", 5);
                if (isEligible (117))
                    eeh = readDlConnEvent(eeh);
                else
                    skip(eeh);
                break;
            case 112:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_BUFFERPOOL)", 5);
                if (isEligible (112))
                    eeh = readBPEvent(eeh);
                else
                    skip(eeh);
                break;
            // Unsupported event types are always skipped, even if their bit is set in eligibleSet.
            case 111:
                evmTrace.trace(CN, " \t" +
                               "SQLM_ELM_EVENT_OVERFLOW," +
                               " unsupported event type, no data extracted",
                               3);
                skip(eeh);
                break;
            case 113:
                evmTrace.trace(CN, " \t" +
                               "SQLM_ELM_EVENT_SUBSECTION," +
                               " unsupported event type, no data extracted",
                               3);
                skip(eeh);
                break;
            case 120:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_STMT_HISTORY)", 5);
                if (isEligible (120))
                    eeh = readStmtHistEvent(eeh);
                else
                    skip(eeh);
                break;
            case 121:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DATA_VALUE)", 5);
                if (isEligible (121))
                    eeh = readStmtValsEvent(eeh);
                else
                    skip(eeh);
                break;
            case 114:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_LOG_HEADER)", 5);
                if (isEligible (114))
                    eeh = readLogHeader (eeh);
                else
                    skip(eeh);
                break;
            case 115:
                evmTrace.trace(CN, " \t" +
                               "SQLM_ELM_EVENT_CONTROL," +
                               " unsupported event type, no data extracted",
                               3);
                skip(eeh);
                break;
            case 116:
                evmTrace.trace(CN, " \t" +
                               "SQLM_ELM_EVENT_LOCK_LIST," +
                               " unsupported event type, no data extracted",
                               3);
                skip(eeh);
                break;
            case 109:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_START)", 5);
                if (isEligible (109))
                    eeh = readStartEvent (eeh);
                else
                    skip(eeh);
                break;
            case 108:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_DBHEADER)", 5);
                if (isEligible (108))
                    eeh = readDBHeaderEvent(eeh);
                else
                    skip(eeh);
                break;
            case 110:
                evmTrace.trace(CN, " \t(SQLM_ELM_EVENT_CONNHEADER)", 5);
                if (isEligible (110))
                    eeh = readConnHeaderEvent(eeh);
                else
                    skip(eeh);
                break;
            default:
                evmTrace.trace(CN, " \tunknown event type " + eeh.getElement() +
                                   ", no data extracted",
                                   1);
                skip(eeh);
        }
        evmTrace.flush();
        return eeh;
    }

    /**
     * datasize is the payload length of the enclosing SQLCA group, excluding its own header.
     */
    private EVM_SQLCA readSQLCA(long datasize) throws IOException {
        EVM_SQLCA sqlca = new EVM_SQLCA();
        while (datasize > 0) {
            long size = readLEInt();
            // The type field is read only to advance the stream; its value is not used.
            readLEShort();
            int  element = readLEShort();
            datasize -= 8;
            datasize -= size;
            switch (element) {
                case 577:
                    // Always read as 4 bytes, whatever size the element header gives.
                    sqlca.setSqlcode((int) readLEInt());
                    break;
                case 578:
                    sqlca.setSqlerrml((int) readLEInt());
                    break;
                case 579:
                    sqlca.setSqlerrmc(readString(size));
                    break;
                case 580:
                    sqlca.setSqlerrp(readString(size));
                    break;
                case 581:
                    sqlca.setSqlerrd(readString(size));
                    break;
                case 582:
                    sqlca.setSqlwarn(readString(size));
                    break;
                case 583:
                    sqlca.setSqlstate(readString(size));
                    break;
                default:
                    // Unknown SQLCA elements are skipped by their payload size so the loop stays
                    // aligned on headers.
                    skipBytes((int) size);
            }
        }
        return sqlca;
    }
}
