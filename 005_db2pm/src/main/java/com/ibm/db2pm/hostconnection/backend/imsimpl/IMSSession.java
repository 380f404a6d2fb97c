package com.ibm.db2pm.hostconnection.backend.imsimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class provides an implementation for a session to connect to an IMS Monitor
 */
class IMSSession implements Session
{
    // general variables
    protected IMSSessionPool m_sourcePool = null;

    // socket related variables
    protected Socket m_socket = null;
    private OutputStream m_output = null;
    private InputStream m_input = null;

    // session related variables
    protected long m_lastUsed = 0; 
    
    /**
     * This method is not supported for this session
     * @throws HostConnectionException always
     */
    
    public DB2Command createDB2Command(String syntax) throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }

    /**
     * Creates a new IMS SnapshotStore
     *
     * @param fieldList the list of counters
     * @param qualifierList the qualifiers (can be null)
     * @param type the type of the store
     */
    
    public SnapshotStore createSnapshotStore(FieldList fieldList, QualifierList qualifierList, String type) throws HostConnectionException
    {
        return this.createSnapshotStoreWithOptions(fieldList, qualifierList, type, null);
    }

    /**
     * Creates a new IMS SnapshotStore
     *
     * @param fieldList the list of counters
     * @param qualifierList the qualifiers (can be null)
     * @param type the type of the store
     * @param options the IMSID as a String (can be null)
     * @throws IllegalArgumentException if the options are not a String
     */

    public SnapshotStore createSnapshotStoreWithOptions(FieldList fieldList, QualifierList qualifierList, String type, Object options) throws HostConnectionException
    {
        SnapshotStore returnValue = null;
        String imsid = null;

        if (options == null || (options instanceof String))
        {
            imsid = (String)options;
        } else
        {
            throw new IllegalArgumentException("The option is the IMSID and must be a string");
        }
        returnValue = new IMSSnapshotStore(m_sourcePool, fieldList, qualifierList, type, imsid);
        synchronized (m_sourcePool.getSnapshotStoreList())
        {
            m_sourcePool.getSnapshotStoreList().add(returnValue);
        }
        return returnValue;
    }

    /**
     * Creates a new SnapshotStore without qualifiers and options
     *
     * @param fields list of counters to get (or counterGroups)
     * @param type the type of the store
     */
    
    public SnapshotStore createSnapshotStore(FieldList fields, String type) throws HostConnectionException
    {
        return createSnapshotStoreWithOptions(fields, null, type, null);
    }

    /**
     * Creates a new SnapshotStore without qualifiers
     *
     * @param fields list of counters to get (or counterGroups)
     * @param type the type of the store
     * @param options the IMSID as a String (can be null)
     */
    
    public SnapshotStore createSnapshotStoreWithOptions(FieldList fields, String type, Object options) throws HostConnectionException
    {
        return createSnapshotStoreWithOptions(fields,null, type, options);
    }

    /**
     * Returns all SnapshotStores belonging to this session
     *
     * @returns An enumeration with all snapshot stores 
     */
    
    public Enumeration getAllSnapshotStores() throws HostConnectionException
    {
        Vector storeList = null;
        Iterator iterator = null;
        Enumeration returnValue = null;

        if (m_sourcePool != null)
        {
            synchronized (m_sourcePool.getSnapshotStoreList())
            {
                storeList = new Vector();
                iterator = m_sourcePool.getSnapshotStoreList().iterator();
                while (iterator.hasNext())
                    storeList.add(iterator.next());
                returnValue = storeList.elements();
            }
        }
        if (returnValue == null)
            returnValue = (new Vector()).elements();
        return returnValue;
    }

    /**
     * This method is not supported for this session
     * @throws HostConnectionException always
     */
    
    public Counter getCounterTemplate(String counter) throws HostConnectionException
    {
        // not supported
        throw new HostConnectionException(null, 255, 0);
    }

    /**
     * Returns true if the session is valid 
     */
    
    public boolean isValid()
    {
        return m_lastUsed == -1; 
    }

    /**
     * Releases a snapshot store given by the user
     *
     * @param store The store to be released
     * @exception HostConnectionException if no request to host system can be sent or received by any reason 
     */
    
    public void releaseSnapshotStore(SnapshotStore store) throws HostConnectionException
    {
        // this is done by the store
        if (store != null)
            store.release();
    }

    /**
     * Returns the SourcePool of this Session
     */
    
    public ManagedSessionPool getSourcePool()
    {
        return m_sourcePool;
    }

    // ============================ protected methods ===============================

    /**
     * Returns the buffered OutputStream for this session
     *
     * @exception HostConnectionException if no OutputStream can be created or returned
     */
    
    protected OutputStream getOutput() throws HostConnectionException
    {
        if (m_output == null)
            try
            {
                m_output = new BufferedOutputStream(m_socket.getOutputStream());
            } catch (IOException ioe)
            {
                throw new HostConnectionException(ioe, 255, 33);
            }
        return m_output;
    }

    /**
     * Returns the buffered InputStream for this session
     *
     * @exception HostConnectionException if no InputStream can be created or returned
     */
    
    protected InputStream getInput() throws HostConnectionException
    {
        if (m_input == null)
            try
            {
                m_input = new BufferedInputStream(m_socket.getInputStream());
            } catch (IOException ioe)
            {
                throw new HostConnectionException(ioe, 255, 33);
            }
        return m_input;
    }

    /**
     * Returns a new RequestBufferStream for the socket
     *
     * @param method method to be called on host side
     * @param args arguments for method on host side
     * @return Returned is the RequestBufferStream
     * @exception HostConnectionException if the OutputStream can't be created
     */
    
    protected RequestBufferStream getRequestStream(String method, String args) throws HostConnectionException
    {
        return new RequestBufferStream(method, args, m_sourcePool.getConversionTable(), getOutput());
    }

    /**
     * Disposes the session
     */
    
    protected void dispose()
    {
        try
        {
            try
            {
                if (m_input != null) m_input.close();
            } finally
            {
                m_input = null;
            }
            try
            {
                if (m_output != null) m_output.close();
            } finally
            {
                m_output = null;
            }
            try
            {
                if (m_socket != null) m_socket.close();
            } finally
            {
                m_socket = null;
            }
        } catch (Throwable t)
        {

        }
        m_sourcePool = null;
        m_lastUsed = 0;
    }
}
