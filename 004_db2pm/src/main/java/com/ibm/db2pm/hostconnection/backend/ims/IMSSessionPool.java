package com.ibm.db2pm.hostconnection.backend.ims;

import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.HostType;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.StoredDataReceiver;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostOutputStream;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

/**
 * ManagedSessionPool implementation for IMS Backend.<p>
 *
 * The IMSSessionPool implements the SessionPool interface for the IMS Backend.
 * It connects directly to an IMS Monitor Server over TCP. The Sessions 
 * allocated by an IMSSessionPool are all related to the same Monitor Server and 
 * are opened with the same userID and password given at logon. Sessions which 
 * are not used for a while are closed automatically, but at least one session 
 * is kept open.
 *
 * @see ManagedSessionPool
 * @see Session
 */
public class IMSSessionPool implements ManagedSessionPool
{
    /**
     * Idle limit of 300000 ms, which is 5 minutes. The killer only looks every SESSIONCHECK, so an
     * idle session can stay open for up to about 5 minutes 15 seconds.
     */
    private static final int SESSIONTIMEOUT = 300000; //max. 5 Minutes keep a session in pool
    private static final int SESSIONCHECK = 15000; //check session lifetime all 15 seconds
    /**
     * Default in milliseconds, used both as the connect wait in createSession and as the socket
     * read timeout, unless debug.hostconnection.timeout overrides it.
     */
    private static final int STDTIMEOUT = 5000;

    /**
     * Pool state follows m_sessions: null before connect and after disconnect, empty while
     * connected but not logged on, and non-empty while logged on. In an IMSSession, m_lastUsed of
     * -1 marks it locked; otherwise it holds the time of its last release.
     */
    private FieldTable m_fieldTable = null;
    private ConversionTable m_conversionTable = null;
    private ArrayList m_snapshotList = null;

    //connection to parent
    private String m_hostName = null;
    private int m_port = 0;

    //subsession keys for connection to parent
    private String m_userID = null;
    private String m_groupID = null;
    /**
     * Kept trimmed after a successful logon so lockSession can open further sessions with the same
     * credentials; logoff clears them.
     */
    private String m_password = null;

    //identity of pool
    private ArrayList m_sessions = null;

    //session killer
    private SessionKillerThread m_sessionKiller = null;

    //timeout
    private int m_timeout = -1;


    /**
     * Connects this pool to the IMS Monitor Server given by the URL
     * in the form "ims:host:port" and starts the session killer.
     *
     * @param url the URL of the IMS Monitor Server
     */
    public void connect(String url) throws HostConnectionException
    {

        // A second connect without disconnect is rejected, because m_sessions also serves as the
        // connected flag.
        int index = 0;

        //check parameters
        if (m_sessions != null)
            throw new HostConnectionException(null, 255, 4);
        if (url == null)
            throw new IllegalArgumentException("The URL can't be null");
        // The whole URL is lower-cased, so the prefix test ignores case and the stored host name
        // is lower case too.
        String tmpurl = url.toLowerCase().trim();
        if (!tmpurl.startsWith("ims:"))
            throw new IllegalArgumentException("The URL has to start with \"ims:\"");

        //parse url parameters
        tmpurl = tmpurl.substring("ims:".length());
        // The split is at the first colon after the prefix. "IMS:Host1:5000" gives host "host1"
        // and port 5000, while "ims:h:1:2" leaves "1:2" as the port and fails the number check.
        if ((index = tmpurl.indexOf(":")) == -1)
            throw new IllegalArgumentException("The port must be seperated from the IP address by a colon");
        if (index == tmpurl.length() - 1)
            throw new IllegalArgumentException("The port number is missing");
        String host = tmpurl.substring(0, index).trim();
        String port = tmpurl.substring(index + 1).trim();
        if (host.length() == 0)
            throw new IllegalArgumentException("The host was not found in the URL");
        if (port.length() == 0)
            throw new IllegalArgumentException("The port was not found in the URL");
        try
        {
            // Only the number format is checked here. A port out of range surfaces later, when
            // SessionCreator opens the socket and createSession reports the error.
            int ports = Integer.parseInt(port);

            m_port = ports;
            m_hostName = host;
            // State is set only after the port parsed, so a rejected URL leaves the pool
            // unconnected and connect may be called again.
            m_sessions = new ArrayList();

            //start session killer
            m_sessionKiller = new SessionKillerThread(this);
            m_sessionKiller.start();
        }
        catch (NumberFormatException ex)
        {
            throw new IllegalArgumentException("The port was not a valid number");
        }
        return;
    }


    /**
     * Disconnect all underlying sessions and release al underlying 
     * subsessions from the pool.
     */
    public void disconnect()
    {
        //disconnect sessions and subsessions
        if (m_sessions != null)
        {
            // Sessions get DISCONNECT rather than LOGOFF here. Failures are ignored so that every
            // socket is still disposed.
            synchronized (m_sessions)
            {
                Iterator it = m_sessions.iterator();
                while (it.hasNext())
                {
                    IMSSession session = (IMSSession) it.next();

                    //close sessions by disconnecting, errors are ignored
                    try
                    {
                        IMSToolbox.sendSimpleCommand(getConversionTable(), session.getOutput(), session.getInput(), null, "DISCONNECT", null);
                    }
                    catch (Throwable t)
                    {
                    }

                    //close socket connection
                    session.dispose();
                }
                m_sessions.clear();
            }
        }

        //release all snapshot stores
        releaseAllStores();

        //shut all
        m_sessions = null;
        // With m_sessions cleared the pool is unconnected again, and connect must be called before
        // the next logon.
        m_hostName = null;
        m_port = 0;

        //shutdown session killer
        if (m_sessionKiller != null)
        {
            // shutdown interrupts the killer's sleep, so the thread ends without waiting out
            // SESSIONCHECK.
            m_sessionKiller.shutdown();
            m_sessionKiller = null;
        }
    }


    /**
     * Returns a boolean wether this SessionPool is logged on or not.
     *
     * @return boolean
     */
    public boolean isLoggedOn()
    {
        // A pool that is connected but has no session counts as logged off.
        if (m_sessions != null && m_sessions.size() > 0)
            return true;
        else
            return false;
    }


    /**
     * Returns the least recently used unlocked session of the pool or creates 
     * a new session if all sessions are locked. This functions always locks 
     * the returned Session object.
     *
     * @return Session  Object which represents a Session object
     */
    public Session lockSession() throws HostConnectionException {
      IMSSession currentElement = null;

      //check parameters
      if (m_sessions == null) {
          throw new HostConnectionException(null, 255, 11);
      }
      if (m_sessions.size() == 0) {
          throw new HostConnectionException(null, 255, 32);
      }

      //look for unused session
      synchronized (m_sessions) {
          // Picks the unlocked session with the smallest m_lastUsed, which is the one idle
          // longest. It is marked locked while the monitor is still held, so two callers never
          // receive the same session.
          Iterator it = m_sessions.iterator();
          //search for least recently used unlocked session
          while (it.hasNext()) {
              IMSSession session = (IMSSession) it.next();
              if (session.m_lastUsed != -1) {
                  if (currentElement != null) {
                      if (currentElement.m_lastUsed > session.m_lastUsed)
                          currentElement = session;
                  } else
                      currentElement = session;
              }
          }
          //lock session
          if (currentElement != null)
              currentElement.m_lastUsed = -1;
      }

      //create a new session
      if (currentElement == null) {
           // The new session is opened outside the monitor, so other callers and the killer are
           // not blocked while it waits up to getTimeOut(). It uses the credentials stored by
           // logon.
           currentElement = createSession(m_userID, m_password);
          //lock
          currentElement.m_lastUsed = -1;
          //add new session
          synchronized (m_sessions) {
              m_sessions.add(currentElement);
          }
      }

      return(currentElement);
  }

  /*
     * Logs off this SessionPool, closing all underlying connections and 
     * sessions. Releases all resources occupied by this SessionPool; even on 
     * error cases, the SessionPool does not hold any resources afterwards.
     */
  public void logoff() {
      //logoff pool
      try {
          if (m_sessions != null) {
              synchronized (m_sessions) {
                  Iterator it = m_sessions.iterator();
                  // The first session that answers gets LOGOFF and all later ones DISCONNECT. The
                  // flag is set only after a successful send, so if the first send fails, the next
                  // session receives LOGOFF instead.
                  int counter = 0;
                  while (it.hasNext()) {
                      //logoff
                      IMSSession session = (IMSSession) it.next();
                      try {
                          IMSToolbox.sendSimpleCommand(getConversionTable(), session.getOutput(), session.getInput(), null, counter != 0 ? "DISCONNECT" : "LOGOFF", null);
                          counter = 1;
                      } catch (IOException ex) {
                      }
                      session.dispose();
                  }
                  // The list stays non-null, so the pool remains connected and logon may be called
                  // again without connect.
                  m_sessions.clear();
              }
          }
      } catch (Throwable e) {
      }

      //release all snapshot stores
      releaseAllStores();

      m_userID = null;
      m_password = null;
  }


    /**
     * Logs on this SessionPool. This function has only the access parameters
     * as parameters. The access URL has been given on connect. 
     *
     * @param userID  - the user name for host authentication
     * @param password - the password for host authentication
   */
    public void logon(String userID, String password) throws HostConnectionException
    {
        //check parameters
        if (userID == null)
            throw new IllegalArgumentException("The userID can't be null");
        // Both values are checked and stored trimmed, and a blank value is rejected before
        // anything is sent.
        if (userID.trim().length() == 0)
            throw new IllegalArgumentException("The userID can't be an empty string");
        if (password == null)
            throw new IllegalArgumentException("The password can't be null");
        if (password.trim().length() == 0)
            throw new IllegalArgumentException("The password can't be an empty string");
        if (m_sessions == null)
            throw new HostConnectionException(null, 255, 11);
        // Logon is allowed only when no session exists, i.e. once after connect or again after
        // logoff.
        if (m_sessions.size() > 0)
            throw new HostConnectionException(null, 255, 34);

        //create the first ims session
        IMSSession session = createSession(userID.trim(), password.trim());

        //remember credentials for further sessions
        m_userID = userID.trim();
        // Credentials are stored before the field table is loaded and are reset below if loading
        // fails.
        m_password = password.trim();

        //create fieldtable
        try
        {
            // The session joins the pool only after the field table has loaded. A failed logon
            // therefore leaves the pool empty and isLoggedOn() false.
            m_fieldTable = loadFieldTable(session);
            //add new session to pool
            m_sessions.add(session);
        }
        catch (HostConnectionException ex)
        {
            //reset parameters
            m_userID = null;
            m_password = null;
            // The session is closed here without sending LOGOFF or DISCONNECT.
            session.dispose();
            throw ex;
        }
    }


    /**
     * Releases a Session to the SessionPool.
     *
     * A locked Session can be unlocked again. Never release a Session which is
     * unlocked!
     *
     * @param session  - the Session object to be released
     */
    public void releaseSession(Session session) throws HostConnectionException
    {
        //check parameters
        if (session == null)
            throw new IllegalArgumentException("The session can't be null");
        // Releasing stamps the current time. This both unlocks the session and restarts its idle
        // timer; releasing an unlocked session only refreshes the timer.
        if (m_sessions == null)
            throw new HostConnectionException(null, 255, 11);
        if (m_sessions.size() == 0)
            throw new HostConnectionException(null, 255, 32);

        //verify if the session is in the pool 
        if (m_sessions.contains(session) == false)
            throw new HostConnectionException(null, 255, 58);

        ((IMSSession) session).m_lastUsed = System.currentTimeMillis();
    }


    /**
     * Not supported by the IMS backend.
     *
     * @return always null
     */
    public Calendar getTimeDifferenceAsCalendar()
    {
        return null;
    }


    /**
     * Not supported by the IMS backend.
     *
     * @exception HostConnectionException  always thrown
     */
    public HashMap getDataSourceInformation() throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     *
     * @exception HostConnectionException  always thrown
     */
    public void updateDataSourceInformation() throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Not supported by the IMS backend.
     *
     * @exception HostConnectionException  always thrown
     */
    public StoredDataReceiver createDataReceiver() throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }


    /**
     * Returns the Fieldtable of the IMSSessionPool.
     *
     * @return FieldTable Object to access all IMS Fieldtable data
     */
    protected FieldTable getFieldTable()
    {
        return m_fieldTable;
    }


    /**
     * Returns the Conversionstable of the IMSSessionPool.
     *
     * @return ConversionTable Object to access all Host conversion data
     */
    protected ConversionTable getConversionTable()
    {
        // Created on first use and then shared by all sessions of this pool and by its snapshot
        // stores.
        if (m_conversionTable == null)
            m_conversionTable = new ConversionTable();
        return m_conversionTable;
    }


    /**
     * Returns the timeout in milliseconds for the host connections of this pool.
     * It can be set with the system property debug.hostconnection.timeout.
     *
     */
    private int getTimeOut()
    {
        // The property is read only once, so later changes have no effect, and a non-numeric value
        // falls back to STDTIMEOUT. A value of 0 makes createSession give up at once unless the
        // creator has already finished.
        if (m_timeout == -1)
        {
            String property = System.getProperty("debug.hostconnection.timeout");
            int timeout = STDTIMEOUT;
            if (property != null)
            {
                try
                {
                    timeout = Integer.parseInt(property.trim());
                }
                catch (NumberFormatException e)
                {
                }
            }
            m_timeout = timeout;
        }
        return m_timeout;
    }


    /**
     * Creates a IMS Session.
     *
     *@param userID the user id, optionally followed by a colon and the group id
     *@param password the password
     */
    private IMSSession createSession(String userID, String password) throws HostConnectionException
    {
        //start creator
        SessionCreator creator = new SessionCreator(this, userID, password);
        // Connecting runs in its own thread so that the wait stays bounded even if the socket
        // connect blocks. The result is polled every 200 ms, so the real wait can exceed the
        // timeout by up to about 200 ms.
        long startTime = System.currentTimeMillis();
        creator.start();
        while (System.currentTimeMillis() - startTime < getTimeOut() && creator.getSession() == null && creator.getError() == null)
        {
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException ex)
            {
            }
        }

        //session created or creation failed
        if (creator.getSession() != null || creator.getError() != null)
        {
            // A HostConnectionException from the creator, such as one for a non-zero LOGON return
            // code, is passed on unchanged. Any other failure is wrapped with reason 9.
            if (creator.getSession() != null)
                return creator.getSession();
            else if (creator.getError() instanceof HostConnectionException)
                throw (HostConnectionException) creator.getError();
            else
                throw new HostConnectionException(creator.getError(), 255, 9);
        }

        //a session completed at the timeout is still used, a later one is closed by the creator
        if (creator.cancel() != null)
            return creator.getSession();

        //kill creator thread
        try
        {
            // The creator cannot be stopped by force. It is interrupted and given the lowest
            // priority, and as a daemon it does not keep the JVM alive.
            creator.interrupt();
            creator.setPriority(Thread.MIN_PRIORITY);
        }
        catch (Throwable t)
        {
        }

        //throw timeout exception
        throw new HostConnectionException(null, 6, new StringBuffer("Connect with host was not successful for at least ").append(getTimeOut()).append("ms. Connect was canceled.").toString());
    }


    /**
     * Load Fielddescriptions.
     *
     *@param session The IMSSession
     */
    private FieldTable loadFieldTable(IMSSession session) throws HostConnectionException
    {
        String symbname;
        String _byte;
        IMSToolbox.Header header = null;
        IMSToolbox.Error error = null;
        FieldTable fieldTable = null;

        //receive all field descriptions 
        try
        {
            // The request body is four blank characters followed by an int 0.
            RequestBufferStream stream = new RequestBufferStream("COMMAND", "FIELDTABLE", getConversionTable(), session.getOutput());
            int fieldID = 0;
            int type = 0;
            int length = 0;

            //init fieldtable
            stream.writeString("    ");
            stream.writeInt(0);
            stream.flush();

            //read received fieldtable
            header = IMSToolbox.receiveHeader(getConversionTable(), session.getInput());

            //check return codes
            if (header.getRecordType().equals("FIELDTABLE"))
            {
                //initialize field map
                fieldTable = new FieldTable();
                HostInputStream inputStream = new HostInputStream(getConversionTable(), session.getInput());
                // The record count is the header size divided by the record length; for example,
                // size 320 and length 32 give 10 entries. A length of 0 raises
                // ArithmeticException, which is not turned into a HostConnectionException.
                for (int x = 0; x < header.getSize() / header.getLength(); x++)
                {
                    // Each record is read in this order: int field ID, 23-character symbolic name,
                    // 1-character type code, int length.
                    fieldID = inputStream.readInt();
                    symbname = inputStream.readString(23);
                    _byte = inputStream.readString(1).trim().toUpperCase();
                    type = 0;
                    length = inputStream.readInt();
                    // A blank type code leaves type 0, while any other unknown code aborts the
                    // whole load. The numeric types set here are the ones
                    // IMSSnapshotStore.sendFilterRequest switches on.
                    if (_byte.length() == 1)
                    {
                        //map the host type code to the field table type
                        switch (_byte.toUpperCase().charAt(0))
                        {
                            case 'V':
                                type = 7;
                                break;
                            case 'E':
                                type = 8;
                                break;
                            case 'C':
                                type = 6;
                                break;
                            case 'D':
                                type = 9;
                                break;
                            case 'S':
                                type = 4;
                                break;
                            case 'I':
                                type = 3;
                                break;
                            case 'B':
                                type = 1;
                                break;
                            default:
                                throw new HostConnectionException(null, 253, 2);
                        }
                    }
                    fieldTable.addEntry(symbname, "", fieldID, 0, type, length);
                }
            }
            else if (header.getRecordType().equals("ERROR"))
            {
                // An ERROR record carries the host's return and reason codes, which are passed on
                // to the caller.
                error = IMSToolbox.receiveError(getConversionTable(), session.getInput());
                throw new HostConnectionException(null, error.getReturnCode(), error.getReasonCode(), error.getDescription());
            }
            else
                throw new HostConnectionException(null, 253, 1);
        }
        catch (IOException ex)
        {
            // A read failure also clears any field table kept from an earlier logon.
            m_fieldTable = null;
            throw new HostConnectionException(ex, 253, 3);
        }

        return fieldTable;
    }


    /**
     * Releases all currently allocated 
     * snapshot stores.
     *
     */
    private void releaseAllStores()
    {
        // The loop ends only once every store is gone, so each store's release() must remove
        // itself from this list, as IMSSnapshotStore.release does. A store whose release throws
        // before removing itself keeps this loop running.
        while (!getSnapshotStoreList().isEmpty())
        {
            try
            {
                ((SnapshotStore) getSnapshotStoreList().get(0)).release();
            }
            catch (Throwable e)
            {
            }
        }
    }


    /**
     * SessionPool package callback to retrieve 
     * the snapshot sore list for releasing on 
     * exit.
     *
     */
    protected ArrayList getSnapshotStoreList()
    {
        // Created on first use. IMSSnapshotStore.release synchronizes on this list while removing
        // itself.
        if (m_snapshotList == null)
            m_snapshotList = new ArrayList();
        return m_snapshotList;
    }


    /**
     * This thread cancels sessions not used anymore
     */
    private static class SessionKillerThread extends Thread
    {
        private final IMSSessionPool pool;
        private boolean m_shutdown = false;

        public SessionKillerThread(IMSSessionPool pool)
        {
            this.pool = pool;
            m_shutdown = false;
            setName("IMS SessionKillerThread");
            setDaemon(true);
        }

        public void run()
        {
            while (!m_shutdown)
            {
                try
                {
                    // shutdown interrupts this sleep. The flag is checked again after waking, so a
                    // pool that is being shut down is not touched.
                    Thread.sleep(SESSIONCHECK);
                }
                catch (InterruptedException ex)
                {
                }
                if (!m_shutdown && pool.m_sessions != null)
                {
                    synchronized (pool.m_sessions)
                    {
                        long currentTime = System.currentTimeMillis();
                        long lastTime = SESSIONTIMEOUT;
                        Iterator it = pool.m_sessions.iterator();
                        // The size test runs before each step, so at least one session always
                        // survives even when all of them are idle.
                        while (it.hasNext() && pool.m_sessions.size() > 1)
                        {
                            // Locked sessions, with m_lastUsed of -1, are never closed, however
                            // long they are held.
                            IMSSession session = (IMSSession) it.next();

                            //kill session if time exceeded idle-timeout
                            if (session.m_lastUsed != -1 && (currentTime - session.m_lastUsed) > lastTime)
                            {

                                //close sessions by disconnecting, errors are ignored
                                try
                                {
                                    IMSToolbox.sendSimpleCommand(pool.getConversionTable(), session.getOutput(), session.getInput(), null, "DISCONNECT", null);
                                }
                                catch (Throwable t)
                                {
                                }

                                //close socket connection
                                session.dispose();

                                //remove session from pool
                                it.remove();
                            }
                        }

                        //free the only available session 
                        if (pool.m_sessions.size() == 1 && ((IMSSession) pool.m_sessions.get(0)).m_lastUsed != -1)
                            ((IMSSession) pool.m_sessions.get(0)).m_lastUsed = currentTime;
                    }
                }
            }
        }

        public void shutdown()
        {
            m_shutdown = true;
            // The interrupt cuts the current sleep short, so the loop sees m_shutdown without
            // delay.
            setPriority(Thread.MIN_PRIORITY);
            interrupt();
        }
    }


    /**
     * This thread creates sessions
     */
    private static class SessionCreator extends Thread
    {
        private final IMSSessionPool pool;
        private IMSSession m_session = null;
        private Throwable m_throwable = null;
        private String m_user = null;
        private String m_pass = null;
        private boolean m_cancelled = false;

        public SessionCreator(IMSSessionPool pool, String user, String pass)
        {
            this.pool = pool;
            m_session = null;
            m_throwable = null;
            m_user = null;
            m_pass = null;
            setName("IMS SessionCreator");
            setDaemon(true);
            // The user may contain a colon followed by a group ID.
            m_user = user;
            m_pass = pass;
        }

        public void run()
        {
            Socket socket = null;
            HostOutputStream stream = null;
            String user = null;
            String group = null;

            try
            {
                //determine user and group
                socket = new Socket(pool.m_hostName, pool.m_port);
                // The logon parameters are built in memory first and then sent as the body of a
                // single LOGON command.
                ByteArrayOutputStream params = new ByteArrayOutputStream();
                stream = new HostOutputStream(pool.getConversionTable(), params);
                user = m_user;
                // "ABC:GRP" is split at the first colon into user "ABC" and group "GRP". Without a
                // colon, no group is sent.
                if (m_user.indexOf(":") != -1)
                {
                    try
                    {
                        user = m_user.substring(0, m_user.indexOf(":"));
                        group = m_user.substring(m_user.indexOf(":") + 1);
                    }
                    catch (IndexOutOfBoundsException ex)
                    {
                        m_throwable = new IllegalArgumentException("The colon of userID can't be at the beginning or end");
                        return;
                    }
                }

                //set timeout
                socket.setSoTimeout(pool.getTimeOut());

                //send logon
                stream.writeString(user, 8);
                // The user, the password and, if present, the group are written in this order,
                // each as an 8-character field.
                stream.writeString(m_pass, 8);
                if (group != null)
                  stream.writeString(group, 8);
                // Flushed before params.toByteArray() so the parameter bytes are complete.
                stream.flush();
                IMSToolbox.Error error = IMSToolbox.sendSimpleCommand(pool.getConversionTable(), socket.getOutputStream(), socket.getInputStream(), null, "LOGON", params.toByteArray());
                // A non-zero return code fails the logon. The exception is kept in m_throwable by
                // the catch below, and createSession rethrows it.
                if (error.getReturnCode() != 0)
                    throw new HostConnectionException(null, error.getReturnCode(), error.getReasonCode(), error.getDescription());

                //create IMSSession
                IMSSession session = new IMSSession();
                session.m_sourcePool = pool;
                session.m_socket = socket;
                // A new session starts unlocked with the current time; lockSession sets it to -1
                // when handing it out.
                session.m_lastUsed = System.currentTimeMillis();
                synchronized (this)
                {
                    if (!m_cancelled)
                        m_session = session;
                }
            }
            catch (Throwable e)
            {
                //remember exception
                m_throwable = e;
            }
            finally
            {
                //close the socket of a failed or cancelled logon
                if (m_session == null && socket != null)
                {
                    try
                    {
                        socket.close();
                    }
                    catch (IOException ex)
                    {
                    }
                }
            }
        }

        private synchronized IMSSession cancel()
        {
            m_cancelled = true;
            return m_session;
        }

        public IMSSession getSession()
        {
            return m_session;
        }

        public Throwable getError()
        {
            return m_throwable;
        }
    }

    private HashMap eventListeners = null;
    private OutputFormater m_outputFormater = null;
    private String m_gatewayName = null;

    /**
     * The IMS backend always works online; the data mode is ignored.
     */
    public void logon(String userID, String password, DataMode dataMode) throws HostConnectionException
    {
        logon(userID, password);
    }

    public DataMode getDataMode()
    {
        return DataMode.ONLINE;
    }

    /**
     * Not supported by the IMS backend.
     *
     * @return always 0
     */
    public long getTimeDifference()
    {
        return 0;
    }

    /**
     * Not supported by the IMS backend.
     *
     * @exception HostConnectionException  always thrown
     */
    public ExceptionProcessor getExceptionProcessor() throws HostConnectionException
    {
        throw new HostConnectionException(null, 255, 0);
    }

    public void addEventListener(int eventID, HostConnectionEventListener listener)
    {
        eventListeners = UtilityCollection.addHCEventListener(eventListeners, eventID, listener);
    }

    public void removeEventListener(int eventID, HostConnectionEventListener listener)
    {
        eventListeners = UtilityCollection.removeHCEventListener(eventListeners, eventID, listener);
    }

    public void setOutputFormater(OutputFormater formater)
    {
        m_outputFormater = formater;
    }

    public OutputFormater getOutputFormater()
    {
        if (m_outputFormater == null)
            m_outputFormater = new OutputFormater();
        return m_outputFormater;
    }

    public void setGatewayName(String name)
    {
        m_gatewayName = name;
    }

    public String getGatewayName()
    {
        return m_gatewayName;
    }

    /**
     * Not supported by the IMS backend: an IMS is none of the DB2 host types.
     *
     * @return always null
     */
    public HostType getHostType()
    {
        return null;
    }

    public int getNumberOfParallelSessions()
    {
        return m_sessions == null ? 0 : m_sessions.size();
    }

    /**
     * The IMS Monitor Server has no status to verify.
     */
    public void verifyServerStatus() throws HostConnectionException
    {
    }
}
