package com.ibm.db2pm.hostconnection.backend.ims;

import com.ibm.db2pm.hostconnection.HostConnectionException;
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

/**
 * IMSSnapshotStore is a package specific subclass of the SnapshotStore to 
 * support internal services. The SnapshotStore object is allocated via 
 * IMSSessionPool.
 * @see SnapshotStore
 */
class IMSSnapshotStore extends SnapshotStore
{
    /**
     * Null after release, which isValid() reports.
     */
    private IMSSessionPool m_sourcepool = null;
    private String m_member = null;
    /**
     * Built once in the constructor from reqeList and cleared by release.
     */
    private byte[] m_defaultFieldRequest = null;

    /**
     * Creates a snapshot store for the given session pool.
     * @param sourcepool the sessionpool.
     * @param reqeList the complete list of settable or propagated counters 
     *         to retreive from the source.
     * @param qualList list of counters for qualifying data for this store 
     *          (which equals the data qualification)
     * @param userData some data the user application may need
     * @param member the IMSID the member
     */
    protected IMSSnapshotStore(IMSSessionPool sourcepool, FieldList reqeList, QualifierList qualList, String userData, String member)
    {

        // m_sourcepool and reqeList must be set before createGetDataRequest, which reads both. The
        // pool must already hold its field table from logon.
        m_sourcepool = sourcepool;
        m_member = member;
        this.reqeList = reqeList;
        this.qualList = qualList;
        this.userData = userData;

        m_defaultFieldRequest = createGetDataRequest(this.reqeList);
    }


    /**
     * Not supported by the IMS backend.
     * @exception HostConnectionException always thrown
     */
    public TODCounter[] getHistoryTOC() throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param firstTimeRange defines the Calendar value for the lower bound
     * @param lastTimeRange defines the Calendar value for the upper bound
     * @exception HostConnectionException always thrown
     */
    public TODCounter[] getHistoryTOC(Calendar firstTimeRange, Calendar lastTimeRange) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Tests, if the SnapshotStore is valid, i.e. it has not been released.
     * @return true, if the SnapshotStore is valid, false otherwise
     */
    public boolean isValid()
    {
        // Only release() clears m_sourcepool, so a store stays valid from construction until
        // release.
        if (m_sourcepool != null)
            return true;
        return false;
    }


    /**
     * Not supported by the IMS backend.
     * @param waitime timeout in milliseconds
     * @exception HostConnectionException always thrown
     */
    public CounterTable receive(int waitime) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param waitime timeout in milliseconds
     * @param mark a TOD value
     * @exception HostConnectionException always thrown
     */
    public CounterTable receive(int waitime, TODCounter mark) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param waitime timeout in milliseconds
     * @param fieldList requested data fields
     * @exception HostConnectionException always thrown
     */
    public CounterTable receive(int waitime, FieldList fieldList) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param waitime timeout in milliseconds
     * @param fieldList requested data fields
     * @param mark a TOD value
     * @exception HostConnectionException always thrown
     */
    public CounterTable receive(int waitime, FieldList fieldList, TODCounter mark) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param waitime timeout in milliseconds
     * @param fieldList requested data fields
     * @param clist a representation of a sort criteria
     * @exception HostConnectionException always thrown
     */
    public CounterTable receive(int waitime, FieldList fieldList, SortCriteria clist) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param waitime timeout in milliseconds
     * @param fieldList requested data fields
     * @param clist a representation of a sort criteria
     * @param mark a TOD value
     * @exception HostConnectionException always thrown
     */
    public CounterTable receive(int waitime, FieldList fieldList, SortCriteria clist, TODCounter mark) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param waitime timeout in milliseconds
     * @param fieldList requested data fields
     * @param clist a representation of a sort criteria
     * @param mark a TOD value
     * @param keepAnchor whether to keep the current key anchor
     * @exception HostConnectionException always thrown
     */
    public CounterTable receive(int waitime, FieldList fieldList, SortCriteria clist, TODCounter mark, boolean keepAnchor) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param waitime timeout in milliseconds
     * @param clist a representation of a sort criteria
     * @exception HostConnectionException always thrown
     */
    public CounterTable receive(int waitime, SortCriteria clist) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param waitime timeout in milliseconds
     * @param clist a representation of a sort criteria
     * @param mark a TOD value
     * @exception HostConnectionException always thrown
     */
    public CounterTable receive(int waitime, SortCriteria clist, TODCounter mark) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Release this Snapshot Store. The store is removed from the snapshot store 
     * list of its session pool and all references are cleared.
     * @exception HostConnectionException declared by the SnapshotStore interface.
     */
    public void release() throws HostConnectionException
    {

        //reset total store list
        if (m_sourcepool != null)
        {
            // Removal happens under the list's lock and before m_sourcepool is cleared, because
            // the pool reference is needed to reach the list. A second release finds m_sourcepool
            // null and only clears fields that are already null.
            synchronized (m_sourcepool.getSnapshotStoreList())
            {
                m_sourcepool.getSnapshotStoreList().remove(this);
            }
        }

        //unlink pointer 
        m_sourcepool = null;
        m_defaultFieldRequest = null;
        qualList = null;
        reqeList = null;
        userData = null;
    }


    /**
     * Not supported by the IMS backend.
     * @exception HostConnectionException always thrown
     */
    public void resetInterval() throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     * @param mark is a TOD value
     * @exception HostConnectionException always thrown
     */
    public void resetInterval(TODCounter mark) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    //creates the GETDATA request for the requested fields as byte array
      private byte[] createGetDataRequest(FieldList fieldlist)
      {
          ByteArrayOutputStream request = new ByteArrayOutputStream();
          RequestBufferStream reqeStream = new RequestBufferStream("DATAREQUEST", "GETDATA", m_sourcepool.getConversionTable(), request);
          FieldTable fTable = m_sourcepool.getFieldTable();
          FieldTable.Entry entry = null;

          try
          {
              // This reads the reqeList field rather than the fieldlist argument; the constructor
              // passes the same list.
              Iterator iter = reqeList.iterator();
              while (iter.hasNext())
              {
                  String field = (String) iter.next();
                  // Names not found in the field table are skipped silently, and the record count
                  // covers only the fields actually written. For example, three names with one
                  // unknown give a count of 2.
                  if ((entry = fTable.getEntry(field)) != null)
                  {
                      reqeStream.incrementRecordCount();
                      // Each record is the field ID followed by the 23-character symbolic name.
                      reqeStream.writeInt(entry.getFieldID());
                      reqeStream.writeString(entry.getSymbname(), 23);
                  }
              }
              reqeStream.flush();
          }
          catch (IOException ex)
          {
          }

          // A write failure is swallowed, and whatever bytes were produced are returned.
          return request.toByteArray();
      }


    /**
     * Writes a FILTER request to data with one record each for the timestamp, the member and every
     * known qualifier; with none of these set, nothing is written. Each record is an int field ID,
     * an int value length, a 23-character name, a 1-character operator and the value.
     */
    private void sendFilterRequest(OutputStream data, TODCounter timestamp)
    {
        //handle filter
        if (timestamp != null || m_member != null || qualList != null)
        {
            RequestBufferStream reqeStream = new RequestBufferStream("DATAREQUEST", "FILTER", m_sourcepool.getConversionTable(), data);
            FieldTable fTable = m_sourcepool.getFieldTable();
            FieldTable.Entry entry = null;

            try
            {
                //write filter requests
                if (timestamp != null)
                {
                    reqeStream.incrementRecordCount();
                    // Timestamp records use field ID 1 and a fixed value length of 8.
                    reqeStream.writeInt(1);
                    reqeStream.writeInt(8);
                    reqeStream.writeString("STIMESTAMP", 23);
                    reqeStream.writeString("=");
                    reqeStream.write(timestamp.getValue());
                }

                //set member
                if (m_member != null)
                {
                    // m_member is normalized in place, so later calls send the same value; "  ims1
                    // " becomes "IMS1" with length 4.
                    m_member = m_member.trim().toUpperCase(); //make sure 
                    reqeStream.incrementRecordCount();
                    reqeStream.writeInt(2);
                    reqeStream.writeInt(m_member.length());
                    reqeStream.writeString("IMSID", 23);
                    reqeStream.writeString("=");
                    reqeStream.writeString(m_member);
                }

                //set filters
                if (qualList != null)
                {
                    Iterator it = qualList.iterator();
                    while (it.hasNext())
                    {
                        Counter field = (Counter) it.next();
                        if ((entry = fTable.getEntry(field.getName())) != null)
                        {
                            reqeStream.incrementRecordCount();
                            // Types 7 and 1 send the length of this counter's value, and all other
                            // types send the fixed length from the field table.
                            reqeStream.writeInt(entry.getFieldID());
                            //varchar and binary fields send the length of the value
                            if (entry.getType() != 7 && entry.getType() != 1)
                                reqeStream.writeInt(entry.getLength());
                            else
                                reqeStream.writeInt(field.length());
                            reqeStream.writeString(entry.getSymbname(), 23);
                            // Modes 1 and 2 both send "<" and modes 3 and 4 both send ">". An
                            // unknown mode sends a blank operator.
                            switch (qualList.getMode(field))
                            {
                                case 0:
                                    reqeStream.writeString("=");
                                    break;
                                case 1:
                                case 2:
                                    reqeStream.writeString("<");
                                    break;
                                case 3:
                                case 4:
                                    reqeStream.writeString(">");
                                    break;
                                case 5:
                                    reqeStream.writeString("%");
                                    break;
                                default:
                                    reqeStream.writeString(" ");
                                    break;
                            }
                            // The counter class must match the field type, or the cast throws
                            // ClassCastException. For type 0 or any other unmapped type, no value
                            // is written, but the record is still counted.
                            switch (entry.getType())
                            {
                                case 7:
                                    reqeStream.writeString(((StringCounter) field).getValue());
                                    break;
                                case 8:
                                case 9:
                                    reqeStream.write(((TODCounter) field).getValue());
                                    break;
                                case 1:
                                    reqeStream.write(((BinaryCounter) field).getValue());
                                    break;
                                case 6:
                                    // Written with the fixed field length taken from the field
                                    // table.
                                    reqeStream.writeString(((StringCounter) field).getValue(), entry.getLength());
                                    break;
                                case 3:
                                    reqeStream.writeInt(((IntCounter) field).getValue());
                                    break;
                                case 4:
                                    // The cast keeps only the low 16 bits, so 70000 is sent as
                                    // 4464.
                                    reqeStream.writeShort((short) ((IntCounter) field).getValue());
                                    break;
                            }
                        }
                    }
                }
                // Write failures are swallowed, and the caller gets no error.
                reqeStream.flush();
            }
            catch (IOException ex)
            {
            }
        }
    }

    /**
     * The IMS Monitor Server reports no warnings.
     *
     * @return always 0
     */
    public int getLastWarningCode()
    {
        return 0;
    }

    /**
     * The IMS Monitor Server reports no warnings.
     *
     * @return always null
     */
    public String getLastWarningMessage()
    {
        return null;
    }
}
