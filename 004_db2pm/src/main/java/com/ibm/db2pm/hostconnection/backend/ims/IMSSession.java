/*
 * Implements the Session contract for an IMS connection over a plain socket, with the session tied
 * to an IMSSessionPool. Every snapshot store is created through one method, which builds an
 * IMSSnapshotStore bound to the pool and registers it in the pool's shared list. DB2 commands and
 * counter templates are refused with an exception. Socket streams are wrapped in buffered streams
 * on first use and cached, and request streams write through that cached output using the pool's
 * conversion table. dispose closes the streams and socket and detaches the session from its pool.
 */
package com.ibm.db2pm.hostconnection.backend.ims;

import java.util.HashMap;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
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
 * This class represents a session to an IMS. 
 *
 */
class IMSSession implements Session {
	
	//Pool this session belongs to
	protected IMSSessionPool m_sourcePool=null;
	/**
	 * The socket is closed in dispose, and the streams below are derived from it lazily.
	 */
	protected Socket m_socket=null;
	private OutputStream m_output=null;
	private InputStream m_input=null;
	/**
	 * isValid reports true only while this field holds -1, and dispose resets it to 0.
	 */
	protected long m_lastUsed=0;
	
  /**
   * @see com.ibm.db2pm.hostconnection.Session#createDB2Command(String)
   */
  public DB2Command createDB2Command(String theCmd)
      throws HostConnectionException
  {
    // Always fails, because this session type offers no DB2 commands.
    throw new HostConnectionException(null, 255, 0);
  }

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#createSnapshotStore(FieldList, QualifierList, String)
	 */
	public SnapshotStore createSnapshotStore(FieldList fieldlistIn, QualifierList qualifierlist, String key) throws HostConnectionException {
		return createSnapshotStoreWithOptions(fieldlistIn, qualifierlist, key, null);
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#createSnapshotStoreWithOptions(FieldList, QualifierList, String, Object)
	 */
	public SnapshotStore createSnapshotStoreWithOptions(FieldList fieldlistIn, QualifierList qualifierlist, String key, Object options) throws HostConnectionException {

		String imsid=null; //Not required for all IMS snapshotstores
		// A null option means no IMSID; any option that is not a String is rejected before a store
		// is built.
		if (options!=null) {
			if (options instanceof String) imsid=(String)options;
			else throw new IllegalArgumentException("The option is the IMSID and must be a string");
		}
		
		IMSSnapshotStore result=new IMSSnapshotStore(m_sourcePool, fieldlistIn, qualifierlist, key, imsid);
		// The pool's list is shared, so additions here and the copy in getAllSnapshotStores both
		// lock on the same list object.
		synchronized(m_sourcePool.getSnapshotStoreList()) {
			m_sourcePool.getSnapshotStoreList().add(result);
		}
		return result;
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#createSnapshotStore(FieldList, String)
	 */
	public SnapshotStore createSnapshotStore(FieldList fieldlist, String key) throws HostConnectionException {
		return createSnapshotStoreWithOptions(fieldlist, null, key, null);
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#createSnapshotStoreWithOptions(FieldList, String, Object)
	 */
	public SnapshotStore createSnapshotStoreWithOptions(FieldList fieldlistIn, String key, Object options) throws HostConnectionException {
		return createSnapshotStoreWithOptions(fieldlistIn, null, key, options);
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#getAllSnapshotStores()
	 */
	public Enumeration getAllSnapshotStores() throws HostConnectionException {
		Enumeration result=null;
		if (m_sourcePool!=null) {
			synchronized(m_sourcePool.getSnapshotStoreList()) {
				// Copies the list under the lock, so later additions to the pool's list do not
				// affect the returned enumeration.
				Vector tmp=new Vector();
				for (Iterator it=m_sourcePool.getSnapshotStoreList().iterator();it.hasNext();) {
					tmp.add(it.next());
				}
				result=tmp.elements();
			}
		}
		// A disposed session has a null pool and therefore yields an empty enumeration instead of
		// null.
		if (result==null) {
			//Always return an enumeration, even without a pool
			result=(new Vector()).elements();
		}
		return result;
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#getCounterTemplate(String)
	 */
	public Counter getCounterTemplate(String id) throws HostConnectionException {
		throw new HostConnectionException(null, 255, 0);
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#isValid()
	 */
	public boolean isValid() {
		return (m_lastUsed==-1);
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#releaseSnapshotStore(SnapshotStore)
	 */
	public void releaseSnapshotStore(SnapshotStore snapshotstore) throws HostConnectionException {
		if (snapshotstore!=null) snapshotstore.release();
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#getSourcePool()
	 */
	public ManagedSessionPool getSourcePool() {
		return m_sourcePool;
	}
	
/* **********************************************************************************************************************
 * Convenience methods 
 * **********************************************************************************************************************/
	
	protected OutputStream getOutput() throws HostConnectionException {
		if (m_output==null) {
			try {
				// The buffered stream is cached, so every caller writes through the same buffer,
				// and bytes stay there until flushed; an IOException becomes a
				// HostConnectionException with codes 255 and 33.
				m_output=new BufferedOutputStream(m_socket.getOutputStream());
			} catch (IOException e) {
				throw new HostConnectionException(e, 255, 33);
			}
		}
		return m_output;
	}
	
	protected InputStream getInput() throws HostConnectionException {
		if (m_input==null) {
			try {
				m_input=new BufferedInputStream(m_socket.getInputStream());
			} catch (IOException e) {
				throw new HostConnectionException(e, 255, 33);
			}
		}
		return m_input;
	}
	
	/**
	 * Each call builds a new request stream, but all of them share the cached buffered output and
	 * the pool's conversion table, so the pool must still be set.
	 */
	protected RequestBufferStream getRequestStream(String username, String password) throws HostConnectionException {
		return new RequestBufferStream(username, password, m_sourcePool.getConversionTable(), getOutput());		
	}
	
	/**
	 * Each reference is cleared in a finally block even if its close throws, and any Throwable is
	 * swallowed, so disposal never fails the caller.
	 */
	protected void dispose() {
		try {
			try {
				if (m_input!=null) m_input.close();
			} finally {
				m_input=null;
			}
			try {
				if (m_output!=null) m_output.close();
			} finally {
				m_output=null;
			}
			try {
				if (m_socket!=null) m_socket.close();
			} finally {
				m_socket=null;
			}
		} catch (Throwable e1) {
		 //Do nothing if the session couldn't be disposed.
		}
		// Once the pool reference is cleared, getSourcePool returns null and getAllSnapshotStores
		// returns an empty enumeration.
		m_sourcePool=null;
		m_lastUsed=0;
	}


	private HashMap eventListeners = null;

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#addEventListener(int, HostConnectionEventListener)
	 */
	public void addEventListener(int eventID, HostConnectionEventListener listener) {
		// The map is reassigned from the utility's result on every add and remove, so the returned
		// map is kept rather than the old one.
		eventListeners = UtilityCollection.addHCEventListener(eventListeners, eventID, listener);
	}

	/**
	 * @see com.ibm.db2pm.hostconnection.Session#removeEventListener(int, HostConnectionEventListener)
	 */
	public void removeEventListener(int eventID, HostConnectionEventListener listener) {
		eventListeners = UtilityCollection.removeHCEventListener(eventListeners, eventID, listener);
	}
}
