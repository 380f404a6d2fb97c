package com.ibm.db2pm.hostconnection.backend.imsimpl;

import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/*
 * Helper class to capsule the request buffer generation. This enables the user
 * to generate the read size dynamically (last size gets stored). This class
 * requires no reference to the sessionpool which keeps the code smaller and
 * more encapsulated.
 * Please take a look at the predefined request types (for example, FETCHEVENT)
 * for a proper creation of the request elements.
 */
class RequestBufferStream extends HostOutputStream
{
    /*
     * The real destination of the flushed request buffer data
     */
    private OutputStream m_bufferdestination = null;

    /*
     * The name of the record type (12 chars)
     */
    private String  m_recordType  = null;

    /*
     * The name of the request type (12 chars)
     */
    private String  m_requestType = null;

    /*
     * The accumulated record count as computed out by calls to increment RecordCount
     */
    private int     m_recordCount = 0;

    /**
     * Constructor.
     * @param recordType The record type of the request ("DATAREQUEST" e.g.).
     * @param requestType The requesttype of the request ("GETHISTORY" e.g.).
     * @param conv The table to convert the PC encoded datatypes into ebcdic.
     *             if no table is given here, a new ConversionTable is
     *             taken as default;
     * @param outstream The resource for outputting request record to the
     *             host DCS
     * @exception IllegalArgumentException This exception is thrown if
     *            the destination stream is null or the recordType or requesttype
     *            are null or invalid record type or request types. 
     */
    public RequestBufferStream (String  recordType,
                                String  requestType,
                                ConversionTable conv,
                                OutputStream outstream)
         {
        //
        // Do some checks first of all.
        if (outstream == null) {
            throw new IllegalArgumentException("The passed output stream buffer can't be null");
        }
        if (recordType == null) {
            throw new IllegalArgumentException("The record type can't be null");
        }
        if (requestType == null) {
            throw new IllegalArgumentException("The request type can't be null");
        }
        // Types are compared and later written in trimmed upper-case form, so " getdata " is
        // accepted as GETDATA.
        String reTy = recordType.trim().toUpperCase();
        String reqTy = requestType.trim().toUpperCase();
        if ((reTy.equals("DATAREQUEST") == false) &&
            (reTy.equals("EXCPROCESS") == false) &&
            (reTy.equals("COMMAND") == false) &&
            (reTy.equals("FILE") == false)) {
            throw new IllegalArgumentException("Invalid or unkown record type");
        }
        if ((reqTy.equals("GETDATA") == false) &&
            (reqTy.equals("GETSNAPSHOT") == false) &&
            (reqTy.equals("GETHISTTOC") == false) &&
            (reqTy.equals("GETHISTORY") == false) &&
            (reqTy.equals("FETCHEVENT") == false) &&
            (reqTy.equals("STARTEXCP") == false) &&
            (reqTy.equals("STOPEXCP") == false) &&
            (reqTy.equals("DELETETHRD") == false) &&
            (reqTy.equals("IMS") == false) &&
            (reqTy.equals("IMSPM") == false) &&
            (reqTy.equals("LOGON") == false) &&
            (reqTy.equals("LOGOFF") == false) &&
            (reqTy.equals("DISCONNECT") == false) &&
            (reqTy.equals("FILTER") == false)) {
            throw new IllegalArgumentException("Invalid or unkown request type");
        }
        
        if (conv == null) conv = new ConversionTable(); // Anonymous conversion table needed.
        m_bufferdestination = outstream;
        // The body is collected in memory so that its total length can be written ahead of it at
        // flush time.
        m_target            = new ByteArrayOutputStream();
        m_conversionTable   = conv;
        m_recordType        = reTy;
        m_requestType       = reqTy;
    }

    /*
     * Increment the internal record count generated out of calls to the
     * write methods of a DownstreamBufferStream
     */
    public void incrementRecordCount() {
        // Bytes written before the first increment count as one record, so the count jumps to 2.
        // For example, write a record, then increment and write another, and the count is 2; one
        // more increment makes 3. Incrementing before every record, starting empty, gives 1, 2, 3.
        if ((((ByteArrayOutputStream)m_target).size() > 0) &&
            (m_recordCount == 0))
            m_recordCount = 2;
        else
            m_recordCount++; /* The bytearraystream hold one or more records */
    }

    /*
     * A request buffer must not be closed; it is sent to the resource
     * when calling flush.
     */
    public void close() throws IOException {
        // The constructor always sets both types, so close always throws. The request goes out
        // only through flush.
        if ((m_recordType != null) && (m_requestType != null)) {
            throw new IOException("The request buffer is never closed but flushed at the end"); 
        }
        super.close();
    }

    /*
     * Flush the buffer frame required by any request to the host.
     */
    public void flush() throws IOException {
        if ((m_recordType != null) && (m_requestType != null)) {
            HostOutputStream unwrap = new HostOutputStream(m_conversionTable, m_bufferdestination);
            if (m_target == null) {
                throw new IllegalStateException("This requestbuffer seems already to be flushed");
            }
            // Frame header: 12-character record type, 12-character request type, record count (at
            // least 1) and total length. The length includes the 32 header bytes, so a 10-byte
            // body gives 42.
            unwrap.writeString(m_recordType, 12);
            unwrap.writeString(m_requestType, 12);
            unwrap.writeInt(m_recordCount > 0 ? m_recordCount : 1);
            unwrap.writeInt(((ByteArrayOutputStream)m_target).size() + 32);
            unwrap.write(((ByteArrayOutputStream)m_target).toByteArray());
            unwrap.flush();
            // The buffer is single-use, because m_target stays null after the first flush.
            m_target            = null;
            m_conversionTable   = null;
            m_bufferdestination = null;
        } else {
            super.flush();
        }
    }
}
