package com.ibm.db2pm.hostconnection.backend.imsimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Iterator;

/*
 * Helper class for IMS connections to mustain multiple snapshot filters for
 * one connection.
 */
class IMSSnapshotStore extends SnapshotStore {

    /*
     * The owner source pool
     */
    private IMSSessionPool m_sourcepool  = null;

    /*
     * The reference SSID/IMSID
     */
    private String         m_member      = null;

    /*
     * This attribute caches any default IMS CompressedBuffer request generated from the
     * current field list above.
     */
    private byte[]         m_defaultFieldRequest = null;

    /*
     * This attribute is used to speed up the comparison for the default field list object
     * above.
     */
    private long           m_defaultHashCode     = 0;

    /*
     * This attribute indicates the latest snapshot time stamp
     */
    private TODCounter     m_latestTimeStamp = null;

    /*
     * This attribute indicates the stored snapshot time stamp
     */
    private TODCounter     m_storedTimeStamp = null;

    /*
     * This constructor returns a snapshotstore.
     */
    protected IMSSnapshotStore (IMSSessionPool bindingpool, FieldList regeslist, QualifierList qualilist, String userdata, String member) {
        // The pool must be set before createGetDataRequest below, which reads its conversion and
        // field tables. reqeList must be set before both following lines, and a null field list
        // fails there.
        m_sourcepool   = bindingpool;
        m_member       = member;
        this.reqeList  = regeslist;
        this.qualList  = qualilist;
        this.userData  = userdata;
        m_defaultFieldRequest = createGetDataRequest(reqeList);
        // The hash of the list at construction time. buildSnapshotOnHost compares against it to
        // notice that the same list object has changed and the cached request no longer matches
        // it.
        m_defaultHashCode     = reqeList.hashCode(); 
    }

    /*
     * Retrieve the latest history TOC.
     * This method is not supported by this implementation
     */
    public TODCounter[] getHistoryTOC () throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /*
     * Retrieve the latest history TOC inside a time range.
     * This method is not supported by this implementation
     */
    public TODCounter[] getHistoryTOC (Calendar from, Calendar to) throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /*
     * This method returns true if the SnapshotStore is valid.
     * A SnapshotStore is not valid, if it was released.
     */
    public boolean isValid () {
        // Only release() clears the pool, so a store stays valid until it is released.
        boolean mustberesult = true;
        if (m_sourcepool == null) mustberesult = false;
        return mustberesult;
    }

    /*
     * Retrieve the delta data.
     * This is the same as using no list => overload
     */
    public CounterTable receive (int mode) throws HostConnectionException {
        return receive(mode, (FieldList)null, (TODCounter)null);
    }

    /*
     * Retrieve the delta data at a given clock tick time.
     * This is the same as using no list => overload
     */
    public CounterTable receive(int mode, TODCounter ticktime)
            throws HostConnectionException {
        return receive(mode, (FieldList)null, ticktime);
    }

    /*
     * Retrieve the delta data. The field list is used as choice for the
     * returned data.
     */
    public CounterTable receive(int mode, FieldList list) throws HostConnectionException {
        return receive(mode, list, (TODCounter)null);
    }

    /*
     * Retrieve the delta data at a given clock tick time. The field list is 
     * used as choice for the returned data.
     */
    public CounterTable receive(int mode, FieldList list, TODCounter ticktime)
            throws HostConnectionException {
        //
        // Choose the mode for the Snapshot
        TODCounter fromticktime = null;
        TODCounter toticktime   = null;

        IMSSession session   = null; // The used IMS connection session
        RequestBufferStream requestStream  = null; // Stream wrapper for automatic storage of the write record sum

        // Only the seven mode constants from 68 to 74 are accepted, and anything else fails before
        // the host is contacted.
        if (!(  (mode == 68) ||
                (mode == 70) ||
                (mode == 69) ||
                (mode == 73) ||
                (mode == 74) ||
                (mode == 71) ||
                (mode == 72))) {
            throw new IllegalArgumentException("The mode is not valid. Use constants like GET_DELTA only.");
        }

        // Cases 68, 71 and 73 take a new host snapshot and then fall through on purpose into 70,
        // 72 and 74, which only reuse stamps already held. Without an earlier snapshot the reuse
        // modes fail with reason 5 when no latest stamp exists, or reason 6 when no stored stamp
        // exists.
        switch (mode) {
            case 68 :
                // The assignment happens only when the host call returns, so on an exception the
                // previous latest stamp is kept.
                m_latestTimeStamp = buildSnapshotOnHost(list, ticktime);
            case 70 :
                if (m_latestTimeStamp == null) {
                    throw new HostConnectionException(null, 253, 5);
                }
                toticktime = m_latestTimeStamp;
                break;

           case 69 :
                if (m_storedTimeStamp == null) {
                    throw new HostConnectionException(null, 253, 6);
                }
                toticktime = m_storedTimeStamp;
                break;

           case 71 :
                m_latestTimeStamp = buildSnapshotOnHost(list, ticktime);
           case 72 :
                if (m_latestTimeStamp == null) {
                    throw new HostConnectionException(null, 253, 5);
                }
                if (m_storedTimeStamp == null) {
                    throw new HostConnectionException(null, 253, 6);
                }
                fromticktime = m_storedTimeStamp;
                toticktime   = m_latestTimeStamp;
                break;

           case 73 :
                if (m_latestTimeStamp == null) {
                    throw new HostConnectionException(null, 253, 5);
                }
                // The old latest stamp becomes the delta reference before the new snapshot is
                // taken. If the new snapshot fails, the stored stamp has already moved while the
                // latest one is kept.
                m_storedTimeStamp = m_latestTimeStamp;
                m_latestTimeStamp = buildSnapshotOnHost(list, ticktime);
           case 74 :
                if (m_latestTimeStamp == null) {
                    throw new HostConnectionException(null, 253, 5);
                }
                if (m_storedTimeStamp == null) {
                    throw new HostConnectionException(null, 253, 6);
                }
                fromticktime = m_storedTimeStamp;
                toticktime   = m_latestTimeStamp;
                break;
       }
       
       // Modes 71 to 74 always set both stamps, so they always end here. Only 68, 69 and 70 reach
       // the host request below.
       if (fromticktime != null && toticktime != null) {
           throw new HostConnectionException(null, 255, 0, "The delta or interval mode is still not supported");
       }

       if (fromticktime != null && toticktime == null) {
           toticktime = fromticktime;
           fromticktime = null;
       }

       try {
           // The session is held for the whole request and reply exchange and handed back in the
           // finally block. secureRelease accepts null, which covers a lock that failed.
           session = (IMSSession)m_sourcepool.lockSession();

           requestStream = 
               session.getRequestStream("DATAREQUEST", "GETSNAPSHOT");
           try {
               // This is the STIMESTAMP filter record: field ID 1, an 8-byte value length, the
               // name in a 19-character field, the operator and the clock value. toticktime is
               // never null here, because every accepted mode either sets it or throws.
               requestStream.writeInt(1);
               requestStream.writeInt(8);
               requestStream.writeString("STIMESTAMP", 19);
               requestStream.writeString("=");
               requestStream.write(toticktime.getValue());
               requestStream.flush();
           } catch (IOException ioexception) {
               throw new HostConnectionException(ioexception, 253, 4);
           }
           try {
               byte[] fromBuffer = null;
               byte[] toBuffer   = null;
               // The parser receives both held stamps, not toticktime. Either one is null while no
               // such snapshot has been taken.
               if (m_storedTimeStamp != null) fromBuffer = m_storedTimeStamp.getValue();
               if (m_latestTimeStamp != null) toBuffer   = m_latestTimeStamp.getValue();
               CounterTable snapshot = IMSParser.receiveSnapshot(
                   session,
                   fromBuffer,
                   toBuffer);
               return snapshot;
           } catch (IOException ioexception) {
               throw new HostConnectionException(ioexception, 253, 3);
           }
       } finally {
           IMSToolbox.secureRelease(session);
       }
    }

    /*
     * Retrieve the delta data. The field and qualifier lists are used for a 
     * server side filtering.
     * This method is not supported by this implementation
     */
    public CounterTable receive (int mode, FieldList list, SortCriteria criteria)
            throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /*
     * Retrieve the delta data at a given clock tick time. The field and
     *  qualifier lists are used for a server side filtering.
     * This method is not supported by this implementation
     */
    public CounterTable receive (int mode, FieldList list, SortCriteria criteria, TODCounter ticktime)
            throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /*
     * Retrieve the delta data at a given clock tick time. The field and
     * qualifier lists are used for a server side filtering. If the eliminateequalvalues
     * flag is set to true, lines with equal values after the delta operation are
     * automatically deleted in the returned CounterTable.
     * This method is not supported by this implementation
     */
    public CounterTable receive (int mode, FieldList list, SortCriteria criteria, TODCounter ticktime, boolean eliminateequalvalues)
            throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /*
     * Retrieve the delta data with server sided sorting.
     * This method is not supported by this implementation
     */
    public CounterTable receive (int mode, SortCriteria criteria)
            throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /*
     * Retrieve the delta data with server sided sorting.
     * This method is not supported by this implementation
     */
    public CounterTable receive (int mode, SortCriteria criteria, TODCounter ticktime)
            throws HostConnectionException {
        throw new HostConnectionException(null, 255, 0);
    }

    /*
     * Release this filter and free all resources.
     * After the release, the SnapshotStore is no longer valid.
     */
    public void release () throws HostConnectionException {
        // Removal is synchronized on the pool's list itself, so it does not interleave with other
        // code synchronizing on the same list. A second release skips this step because the pool
        // is already null.
        if (m_sourcepool != null)
            synchronized(m_sourcepool.getSnapshotStoreList()) {
                m_sourcepool.getSnapshotStoreList().remove(this);
            }
        m_sourcepool          = null;
        m_defaultFieldRequest = null;
        qualList              = null;
        reqeList              = null;
        userData              = null;
    }

    /*
     * Reset the reference of the current delta, so that a new delta
     * interval can be collected.
     */
    public void resetInterval () throws HostConnectionException {
         // Only the stored reference moves. The latest stamp is untouched, and the store's own
         // cached field list request is used.
         m_storedTimeStamp = buildSnapshotOnHost(null, null);
     }

    /*
     * Reset the reference of the current delta, so that a new delta
     * interval can be collected.
     */
    public void resetInterval (TODCounter tickTime) throws HostConnectionException {
        m_storedTimeStamp = buildSnapshotOnHost(null, tickTime);
    }

    /*
     * This method sends a new snapshot reference request to the host machine.
     */
    private TODCounter buildSnapshotOnHost(FieldList regelist, TODCounter filtertime) throws HostConnectionException {
        // The pool is read without a null check, so this needs a store that has not been released.
        ConversionTable conv        = m_sourcepool.getConversionTable();
        IMSSession session     = null;
        byte[] defaultfieldrequest = m_defaultFieldRequest;
        // The snapshot key returned by the host is read into these 8 bytes.
        byte[] snapTime            = new byte[8];

        try {
            session = (IMSSession)m_sourcepool.lockSession();

            //
            // Send the optional data filter containing a STIMESTAMP record
            sendFilterRequest(session.getOutput(), filtertime);

            //
            // Generate the request only, if there is a new field list to apply.
            // Otherwise we reuse the cached default field list request...
            if ((regelist != null) && ((regelist != reqeList) || (regelist.hashCode() != m_defaultHashCode))) {
                defaultfieldrequest = createGetDataRequest(regelist);
            }

            //
            // Send the get_data request which will return a key as snapshot
            // reference for a delta at a later point of time.
            try {
                session.getOutput().write(defaultfieldrequest);
                session.getOutput().flush();
            } catch (IOException ioexception) {
                throw new HostConnectionException(ioexception, 253, 4);
            }

            try {
                // The reply must start with a KEYDATA header, and anything else is treated as a
                // protocol error with reason 1.
                PackageHeader head = IMSParser.receiveHeader(conv, session.getInput());
                if (head.getRecordType().equals("KEYDATA") == false) {
                    throw new HostConnectionException(null, 253, 1);
                }

                HostInputStream hin     = new HostInputStream(conv, session.getInput());
                // KEYDATA layout: 8-byte snapshot time, a 4-byte key field hash that is not used,
                // then a status int. Any nonzero status means an ERROR record follows.
                hin.read(snapTime);
                hin.readInt(); // skip keyfield hashcode
                int              okflag   = hin.readInt();

                if (okflag != 0) {
                    IMSParser.Error error = IMSParser.receiveError(conv, session.getInput());
                    throw new HostConnectionException(null,
                                                      error.getReturnCode(),
                                                      error.getReasonCode(),
                                                      error.getDescription());
                }
            } catch (IOException ioexception) {
               throw new HostConnectionException(ioexception, 253, 3);
            }
        } finally {
            IMSToolbox.secureRelease(session);
        }

        // The returned stamp wraps the 8 bytes read from the KEYDATA record.
        return new TODCounter("SNAPTIME", 0, (short) 64, snapTime, 7);
    }

    /*
     * Helper method to build the GET_DATA command record
     */
    private byte[] createGetDataRequest(FieldList regeslist) {
        // The request is built in memory so it can be cached and sent again on later snapshots.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        RequestBufferStream buffer = new RequestBufferStream("DATAREQUEST",
                "GETDATA",
                m_sourcepool.getConversionTable(),
                bos);
        FieldTable fieldtable = m_sourcepool.getFieldTable();
        try {
            FieldTable.Entry entry;
            // List elements are field names. Names missing from the field table are skipped
            // without error, and each found name adds one record of field ID and a 19-character
            // symbolic name. An empty or fully unknown list still yields a header with record
            // count 1 and no body.
            for (Iterator it = regeslist.iterator(); it.hasNext();) {
                entry = fieldtable.getEntry((String)it.next());
                if (entry != null) {
                    buffer.incrementRecordCount();
                    buffer.writeInt(entry.getFieldID());
                    buffer.writeString(entry.getSymbname(), 19);
                }
            }
            buffer.flush();
        } catch (IOException exception) {
            /*
             * Should never happen
             */
        }
        return bos.toByteArray();
    }

    /*
     * Helper method the generate one or more FILTER command record
     */
    private void sendFilterRequest(OutputStream unwrappedTarget, TODCounter filtertime) {
        // Nothing is produced when there is no time, member or qualifier list to filter on.
        if ((filtertime != null) || (m_member != null) || (qualList != null)) {
            RequestBufferStream buffer = new RequestBufferStream("DATAREQUEST", 
                "FILTER",
                m_sourcepool.getConversionTable(),
                unwrappedTarget);
            FieldTable fieldtable = m_sourcepool.getFieldTable();
            try {
                // Write the STIMESTAMP filter record, if needed 
                if (filtertime != null) {
                    buffer.incrementRecordCount();
                    buffer.writeInt(1);
                    buffer.writeInt(8);
                    buffer.writeString("STIMESTAMP", 19);
                    buffer.writeString("=");
                    buffer.write(filtertime.getValue());
                }

                // Write the IMSID filter record, if needed
                if (m_member != null) {
                    // The member is normalized and stored back, so later calls write the trimmed
                    // upper-case form. The length field counts the trimmed value.
                    m_member = m_member.trim().toUpperCase();
                    buffer.incrementRecordCount();
                    buffer.writeInt(2);
                    buffer.writeInt(m_member.length());
                    buffer.writeString("IMSID", 19);
                    buffer.writeString("=");
                    buffer.writeString(m_member);
                }

                // Write the qualifier filter record, if needed
                if (qualList != null) {
                    FieldTable.Entry entry;
                    int mode;
                    // Each qualifier is a Counter whose name is looked up in the field table, and
                    // unknown names are skipped.
                    for (Iterator it = qualList.iterator(); it.hasNext();) {
                        Counter value = ((Counter)it.next());
                        entry = fieldtable.getEntry(value.getName());
                        if (entry != null) {
                            buffer.incrementRecordCount();
                            buffer.writeInt(entry.getFieldID());
                            if ((entry.getType() == 7) || (entry.getType() == 1))
                                buffer.writeInt(value.length());
                            else
                                buffer.writeInt(entry.getLength());
                            buffer.writeString(entry.getSymbname(), 19);
                            mode = qualList.getMode(value);
                            // Comparison modes map to one operator character: 0 is "=", 1 and 2
                            // are "<", 3 and 4 are ">", 5 is "%", and any other mode a blank.
                            switch (mode) {
                                case 0 :    buffer.writeString("=");
                                            break;
                                case 1 :
                                case 2 :    buffer.writeString("<");
                                            break;
                                case 3 :
                                case 4 :    buffer.writeString(">");
                                            break;
                                case 5 :    buffer.writeString("%");
                                            break;
                                default :   buffer.writeString(" ");
                            }
                            // The Counter subclass must match the field type, or the cast throws
                            // ClassCastException. Type 4 sends only the low 16 bits of the int.
                            // Type 6 is written in a field of the entry's length, type 7 at its
                            // own length. Other types write no value at all.
                            switch (entry.getType()) {
                                case 1 :    buffer.write(((BinaryCounter)value).getValue());
                                            break;
                                case 3 :    buffer.writeInt(((IntCounter)value).getValue());
                                            break;
                                case 4 :    buffer.writeShort((short)((IntCounter)value).getValue());
                                            break;
                                case 6 :    buffer.writeString(((StringCounter)value).getValue(), entry.getLength());
                                            break;
                                case 7 :    buffer.writeString(((StringCounter)value).getValue());
                                            break;
                                case 8 :
                                case 9 :    buffer.write(((TODCounter)value).getValue());
                                            break;
                            }
                        }
                    }
                }
            } catch (IOException exception) {
                /*
                 * Never happens due to fact that this stream works as a memory stream only:-)
                 */
            }
        }
    }
}
