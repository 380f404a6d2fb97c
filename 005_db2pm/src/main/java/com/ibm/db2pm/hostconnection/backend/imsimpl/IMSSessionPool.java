/*
 * Keeps a pool of socket sessions to an IMS host given by an "ims:host:port" URL. connect parses
 * the URL and starts a daemon thread that closes idle sessions. logon opens the first session on a
 * worker thread with a timeout, loads the field table and stores the credentials. lockSession then
 * hands out the least recently used free session, or opens a new one with the stored credentials,
 * and releaseSession frees it again. A session's m_lastUsed is -1 while it is locked and otherwise
 * holds the time it was released; the m_sessions list is the state shared with the killer thread,
 * and iteration and changes to it synchronize on the list. The order of calls is connect, logon,
 * lock/release, logoff, disconnect.
 */
package com.ibm.db2pm.hostconnection.backend.imsimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.StoredDataReceiver;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostOutputStream;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class IMSSessionPool implements ManagedSessionPool {

    /**
     * 5 Minutes in milliseconds
     */
    private static final int SESSIONTIMEOUT = 300000;

    /**
     * 15 seconds in milliseconds
     */
    private static final int SESSIONCHECK = 15000;

    /**
     * 5 seconds in milliseconds
     */
    private static final int STDTIMEOUT = 5000;

    /**
     * Created and started by connect, shut down and cleared by disconnect.
     */
    private SessionKillerThread m_sessionKiller = null;

    protected String m_hostName = null;
    protected int m_port = 0;

    private String m_userID = null;
    private String m_password = null;

    /**
     * Null means not connected; an empty list means connected but not logged on. Holds IMSSession
     * objects.
     */
    protected java.util.ArrayList m_sessions = null;

    /**
     * -1 means not yet resolved; getTimeOut resolves it once and caches it.
     */
    private int m_timeout = -1;

    /**
     * Loaded by loadFieldTable during logon.
     */
    private FieldTable m_fieldTable = null;
    private ConversionTable m_conversionTable = null;

    /**
     * Created lazily by getSnapshotStoreList and drained by releaseAllStores.
     */
    private java.util.ArrayList m_snapshotList = null;

    public void connect(String url) throws HostConnectionException {

        String laHost = null;
        String laPort = null;

        int lastChar = 0;

        // A non-null list marks the pool as connected, so a second connect without disconnect
        // fails.
        if (m_sessions != null) {
            throw new HostConnectionException(null, 255, 4);
        }

        if (url == null) {
            throw new IllegalArgumentException("The URL can't be null");
        }

        // Down case the URL to have an easier work
        url = url.toLowerCase().trim();

        if (!url.startsWith("ims:")) {
            throw new IllegalArgumentException("The URL has to start with \"ims:\"");
        }
        // After lowercasing and trimming, "IMS:Host1:5000" becomes "host1:5000" here; the host
        // name is lowercased too.
        url = url.substring(4);

        // The first colon splits host from port, so "a:1:2" gives port "1:2", which then fails
        // parseInt and is reported as an invalid port.
        lastChar = url.indexOf(":");
        if (lastChar == -1) {
            throw new IllegalArgumentException(
                    "The port must be seperated from the IP address by a colon");
        }
        // A trailing colon such as "host:" leaves no port text.
        if (lastChar == url.length() - 1) {
            throw new IllegalArgumentException("The port number is missing");
        }

        laHost = url.substring(0, lastChar).trim();
        laPort = url.substring(lastChar + 1).trim();

        if (laHost.length() == 0) {
            throw new IllegalArgumentException("The host was not found in the URL");
        }
        if (laPort.length() == 0) {
            throw new IllegalArgumentException("The port was not found in the URL");
        }

        try {
            // Only the number format is checked here; a negative or too large port is accepted and
            // fails later when the socket is opened.
            m_port = Integer.parseInt(laPort);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(
                    "The port was not a valid number");
        }
        // All input data is ok. So set the strings and init the session killer thread
        m_hostName = laHost;

        // Connected but not logged on: isLoggedOn stays false until logon adds a session.
        m_sessions = new java.util.ArrayList();

        m_sessionKiller = new SessionKillerThread(this);
        m_sessionKiller.start();
  }

  public void disconnect() {

    // The flag restricts DISCONNECT to the first session in the list; it is set even if that send
    // fails, so all other sessions are only disposed.
    boolean disconnectAllreadySend = false;

    if (m_sessions != null) {
        synchronized (m_sessions) {
            IMSSession currentSession = null;
            Iterator sessionIterator =
                    m_sessions.iterator();
            while (sessionIterator.hasNext()) {
                currentSession = (IMSSession) sessionIterator.next();
                if (!disconnectAllreadySend) {
                    try {
                        IMSToolbox.sendSimpleCommand(getConversionTable(),
                                                     currentSession.getOutput(),
                                                     currentSession.getInput(),
                                                     null, "DISCONNECT", null);
                    } catch (Throwable t) {
                        ; // Ignore this error here
                    }
                    disconnectAllreadySend = true;
                }
                currentSession.dispose();
            }
            m_sessions.clear();
        }
    }

    // ensure that all stores are released
    releaseAllStores();

    // With the list back to null, connect may be called again.
    m_sessions = null;
    m_hostName = null;
    m_port = 0;

    if (m_sessionKiller != null) {
        // shutdown interrupts the killer's sleep so it stops without waiting out the full check
        // interval.
        m_sessionKiller.shutdown();
        m_sessionKiller = null;
    }
  }

  public boolean isLoggedOn() {
    return (m_sessions == null? false: m_sessions.size() > 0);
  }

  public Session lockSession() throws HostConnectionException {

    IMSSession returnSession = null;

    // The pool must be connected and logged on; note the size check runs outside the synchronized
    // block.
    if (m_sessions == null) {
      throw new HostConnectionException(null, 255, 11);
    }
    if (m_sessions.size() == 0) {
      throw new HostConnectionException(null, 255, 32);
    }

    // Picks the free session with the smallest timestamp: for values 1000, -1 and 900 the session
    // with 900 is chosen.
    synchronized (m_sessions) {
      IMSSession currentSession = null;
      Iterator sessionIterator =
          m_sessions.iterator();
      while (sessionIterator.hasNext()) {
        currentSession = (IMSSession) sessionIterator.next();
        // if we found a session that isn't locked yet (lastused != -1),
        // keep the one that was used least recently
        if (currentSession.m_lastUsed != -1) {
          if (returnSession != null) {
            if (returnSession.m_lastUsed > currentSession.m_lastUsed) {
              returnSession = currentSession;
            }
          } else {
            returnSession = currentSession;
          }
        }
      }
      // Locking inside the same synchronized block keeps two callers from getting the same
      // session.
      if (returnSession != null) {
        returnSession.m_lastUsed = -1; // Lock session
      }
    }
    // All sessions are locked, so a new one is opened outside the lock with the stored
    // credentials; this can take up to getTimeOut ms, and if it throws, nothing is added.
    if (returnSession == null) {
      returnSession = createSession(m_userID, m_password);
      returnSession.m_lastUsed = -1; // Lock new session
      synchronized (m_sessions) {
        m_sessions.add(returnSession);
      }
    }
    return (Session) returnSession;
  }

  public void logoff() {
    // Unlike disconnect, the flag is set only after LOGOFF was sent without an IOException, so a
    // failed send is retried on the next session.
    boolean disconnectAllreadySend = false;
    try {
      if (m_sessions != null) {
        synchronized (m_sessions) {
          IMSSession currentSession = null;
          Iterator sessionIterator =
              m_sessions.iterator();
          while (sessionIterator.hasNext()) {
            currentSession = (IMSSession) sessionIterator.next();
            try {
              if (!disconnectAllreadySend) {
                  IMSToolbox.sendSimpleCommand(getConversionTable(),
                                             currentSession.getOutput(),
                                             currentSession.getInput(), null,
                                             "LOGOFF", null);
                  disconnectAllreadySend = true;
              }
            } catch (IOException e) {
              ; // Catch IOException here for sending several LOGOFF's/DISCONNECT's
            }
            currentSession.dispose();
          }
          m_sessions.clear();
        }
      }
    } catch (Throwable e) {
      // The outer catch keeps any failure from skipping releaseAllStores and the clearing of the
      // credentials below.
      ; // Throwable has to be catched here to ensure that releaseAllStores() IS CALLED !!!
    }

    // ensure that all stores are released
    releaseAllStores();

    // The list stays non-null and empty, so logon may be called again without a new connect.
    m_userID = null;
    m_password = null;
  }

  public void logon(String userID, String password) throws
      HostConnectionException {

    IMSSession returnSession = null;

    // Values are checked after trimming, and the trimmed values are what is stored and sent.
    if (userID == null) {
      throw new IllegalArgumentException("The userID can't be null");
    }
    if (userID.trim().length() == 0) {
      throw new IllegalArgumentException("The userID can't be an empty string");
    }
    if (password == null) {
      throw new IllegalArgumentException("The password can't be null");
    }
    if (password.trim().length() == 0) {
      throw new IllegalArgumentException("The password can't be an empty string");
    }

    // Requires connect first, and only one logon until logoff empties the list.
    if (m_sessions == null) {
      throw new HostConnectionException(null, 255, 11);
    }
    if (m_sessions.size() > 0) {
      throw new HostConnectionException(null, 255, 34);
    }

    // The session is created before the credentials are stored, so a failed connect leaves the old
    // state unchanged.
    returnSession = createSession(userID.trim(), password.trim());
    m_userID = userID.trim();
    m_password = password.trim();

    try {
      // On a field-table failure the credentials are cleared and the session is disposed without
      // being added, so isLoggedOn stays false.
      m_fieldTable = loadFieldTable(returnSession);
    } catch (HostConnectionException e) {
      m_userID = null;
      m_password = null;
      returnSession.dispose();
      throw e;
    }

    // add this to list after succesfully logon procedure to keep list clean
    m_sessions.add(returnSession);
  }

  public void releaseSession(Session session) throws
      HostConnectionException {

    // The session must belong to this pool; contains compares with the list's elements.
    if (session == null) {
      throw new IllegalArgumentException("The session can't be null");
    }

    if (m_sessions == null) {
      throw new HostConnectionException(null, 255, 11);
    }
    if (m_sessions.size() == 0) {
      throw new HostConnectionException(null, 255, 32);
    }
    if (!m_sessions.contains(session)) {
      throw new HostConnectionException(null, 255, 58);
    }

    ( (IMSSession) session).m_lastUsed = System.
        currentTimeMillis();
  }

  /**
   * Always reports a difference of zero.
   */
  public long getTimeDifference() {
    return 0;
  }

  /**
   * Not supported by this SessionPool.
   * @throws HostConnectionException always
   */
  public ExceptionProcessor getExceptionProcessor() throws
      HostConnectionException {

    throw new HostConnectionException(null, 255, 0);
  }

    /**
     * Not supported by this SessionPool.
     * @throws HostConnectionException always
     */
    public HashMap getDataSourceInformation() throws
        HostConnectionException {

        throw new HostConnectionException(null, 255, 0);
    }

    /**
     * Not supported by this pool; it always throws like its neighbours.
     */
    public void updateDataSourceInformation() throws
        HostConnectionException {

        throw new HostConnectionException(null, 255, 0);
    }

    /**
     * Not supported by this SessionPool.
     *
     * @throws HostConnectionException always
     */
    public StoredDataReceiver createDataReceiver() throws HostConnectionException {

        throw new HostConnectionException(null, 255, 0);
    }

  protected FieldTable getFieldTable() {
      return m_fieldTable;
  }

  /**
   * Created on first use; this one table is used by every session, the killer thread and the
   * creator threads.
   */
  protected ConversionTable getConversionTable() {
    if (m_conversionTable == null) {
      m_conversionTable = new ConversionTable();
    }
    return m_conversionTable;
  }

  protected int getTimeOut() {
    // Example: a property value of " 8000 " gives 8000 ms, "abc" or no property gives 5000 ms; the
    // result is cached, so later changes to the property are not seen.
    if (m_timeout == -1) {
      String timeout = System.getProperty(
          "debug.hostconnection.timeout");

      int intTimeout = STDTIMEOUT;

      if (timeout != null) {
        try {
          intTimeout = Integer.parseInt(timeout.trim());
        } catch (NumberFormatException e) {
          ; // Use default value here
        }
      }

      m_timeout = intTimeout;
    }

    return m_timeout;

  }

  private IMSSession createSession(String user, String password) throws
      HostConnectionException {

    // Connect and LOGON run on a separate thread while this one polls every 200 ms until a
    // session, an error or the timeout appears; with 5000 ms that is about 25 polls.
    SessionCreator sessionCreator = new
        SessionCreator(this, user, password);
    long startTime = System.currentTimeMillis();
    sessionCreator.start();

    while (System.currentTimeMillis() - startTime < getTimeOut() &&
           sessionCreator.getSession() == null &&
           sessionCreator.getError() == null) {
      try {
        Thread.sleep(200);
      } catch (InterruptedException e) {
        ; // Ignore this here !!
      }
    }

    // abandon and the creator's publishing of its session share one lock: if the session was
    // published first, abandon returns false and the session is returned below instead of timing
    // out.
    if (sessionCreator.getSession() == null
        && sessionCreator.getError() == null && sessionCreator.abandon()) {
      try {
        sessionCreator.interrupt();
        // lower priority of the abandoned creator thread
        sessionCreator.setPriority(Thread.MIN_PRIORITY);
      } catch (Throwable t) {
        ; // Ignore this here
      }

      throw new HostConnectionException(null, 6,
          "Connect with host was not successful for at least " + getTimeOut() +
          "ms. Connect was canceled.");
    }
    if (sessionCreator.getSession() != null) {
      return sessionCreator.getSession();
    } else {
      // Errors of other types are wrapped in a HostConnectionException.
      if (sessionCreator.getError() instanceof
          HostConnectionException) {
        throw (HostConnectionException) sessionCreator.getError();
      } else {
        throw new HostConnectionException(sessionCreator.getError(),
                                          255, 9);
      }
    }
  }

  private FieldTable loadFieldTable(IMSSession session) throws
      HostConnectionException {

    FieldTable returnFieldTable = null;
    String tempString = null;

    try {
      //send the request
      RequestBufferStream request = session.
          getRequestStream("COMMAND", "FIELDTABLE");
      String reason1 = null;
      String description = null;
      // Request body: four blanks, the integer 6, then six blanks, sent as the FIELDTABLE command.
      request.writeString("    ");
      request.writeInt(6);
      request.writeString("      ");

      request.flush();

      //receive the RecordType
      IMSParser.Header header = IMSParser.receiveHeader(
          getConversionTable(), session.getInput());
      //if recordtype matches
      if (header.getRecordType().equals("FIELDTABLE")) {
        // then read the fieldtable
        returnFieldTable = new FieldTable();
        HostInputStream inputStream =
            new HostInputStream(getConversionTable(),
                                session.getInput());

        // The entry count is size / record length, e.g. 640 / 40 gives 16 entries; each entry is
        // read as an int number, a 19-character name, a one-character type code, an int length and
        // an int count.
        for (int i = 0; i < header.getSize() / header.getRecordLength(); i++) {
          int number = inputStream.readInt();
          String name = inputStream.readString(19);
          String oString = inputStream.readString(1).trim();
          int typ = 0;
          int length = inputStream.readInt();
          int iscount = inputStream.readInt();

          // map the one-letter type code to the field type
          if (oString.length() == 1) {
            switch (oString.toUpperCase().charAt(0)) {
              case 'C':
                typ = 6;
                break;
              case 'I':
                typ = 3;
                break;
              case 'V':
                typ = 7;
                break;
              case 'S':
                typ = 4;
                break;
              case 'B':
                typ = 1;
                break;
              case 'E':
                typ = 8;
                break;
              case 'D':
                typ = 9;
                break;
              default:
                throw new HostConnectionException(null, 253, 2);
            }
          }
          returnFieldTable.addEntry(name, number, iscount,
                                    typ, length);
        }
      }
      // else if it matches a error recordtype read the error.
      else if (header.getRecordType().equals("ERROR")) {
        //read the error
        IMSParser.Error error = IMSParser.receiveError(
            getConversionTable(), session.getInput());

        //throw the  appropriate exception
        throw new HostConnectionException(null, error.getReturnCode(),
                                          error.getReasonCode(),
                                          error.getDescription());

      } else {

        // Any other record type is treated as a protocol error.
        throw new HostConnectionException(null, 253, 1);
      }
      // in case of IO exceptions
    } catch (IOException e) {

      // Clears any earlier table before reporting the I/O failure.
      m_fieldTable = null;
      throw new HostConnectionException(e, 253, 3);
    }
    return returnFieldTable;
  }

  private void releaseAllStores() {
      // Each pass releases the head of the list, so the loop ends only when release removes the
      // store from this list; errors from release are swallowed.
      while (!getSnapshotStoreList().isEmpty()) {
          try {
              ( (SnapshotStore) getSnapshotStoreList().get(0)).release();
          } catch (Throwable t) {
              ; // don't interfere this
          }
      }

  }

  protected java.util.ArrayList getSnapshotStoreList() {

      if (m_snapshotList == null) {
          m_snapshotList = new java.util.ArrayList();
      }

      return m_snapshotList;

  }

  /**
   * Runs as a daemon, so it does not keep the JVM alive.
   */
  private static class SessionKillerThread extends Thread {

    private boolean m_shutdown = false;
    private final IMSSessionPool sessionPool;

    public SessionKillerThread(IMSSessionPool sp) {

        sessionPool = sp;
      m_shutdown = false;
      setName("IMS SessionKillerThread");
      // run as a daemon thread
      setDaemon(true);
    }

    public void run() {

      long currentTime = 0;
      IMSSession currentSession = null;
      Iterator sessionIterator = null;

      while (!m_shutdown) {
        // Run the complete code within the while loop => Check at the beginning
        // if we should be shut down
        try {
          Thread.sleep(SESSIONCHECK);
        } catch (InterruptedException e) {
          ; // Ignore this error here
        }

        // The shutdown flag is checked again after the sleep, since shutdown interrupts it.
        if (!m_shutdown && sessionPool.m_sessions != null) {
          synchronized (sessionPool.m_sessions) {
            currentTime = System.currentTimeMillis();

            sessionIterator = sessionPool.m_sessions.iterator();

            // The size condition always leaves at least one session. Example: a free session
            // released at 0 is removed at time 310000, because 310000 - 0 > 300000.
            while (sessionIterator.hasNext() && sessionPool.m_sessions.size() > 1) {
              currentSession = (IMSSession) sessionIterator.next();
              // If a session isn't locked by the connection
              if (currentSession.m_lastUsed != -1) {
                if (currentTime - currentSession.m_lastUsed > SESSIONTIMEOUT) {
                  try {
                    IMSToolbox.sendSimpleCommand(sessionPool.getConversionTable(),
                        currentSession.getOutput(), currentSession.getInput(), null,
                        "DISCONNECT", null);
                  } catch (Throwable t) {
                    ; // Ignore this error here
                  }
                  currentSession.dispose();
                  sessionIterator.remove();
                }
              }
            }

            // A lone free session gets its timestamp refreshed on every scan, so its idle time
            // restarts every 15 seconds.
            if (sessionPool.m_sessions.size() == 1
                && ((IMSSession) sessionPool.m_sessions.get(0)).m_lastUsed != -1) {
              ( (IMSSession) sessionPool.m_sessions.get(0)).m_lastUsed = currentTime;
            }
          }
        }

      }
    }

    public void shutdown() {
      m_shutdown = true;
      // Lower the priority and wake the thread up
      setPriority(Thread.MIN_PRIORITY);
      interrupt();
    }

  }

  /**
   * Opens the socket and performs LOGON off the caller's thread; the result is handed back through
   * the volatile fields, which createSession polls.
   */
  private static class SessionCreator extends Thread {

    private volatile IMSSession m_session = null;
    private volatile Throwable m_throwable = null;
    /**
     * Read and written only under this object's lock, in abandon and in run.
     */
    private boolean m_abandoned = false;

    private String m_user = null;
    private String m_pass = null;

    final private IMSSessionPool sessionPool;

    public SessionCreator(final IMSSessionPool _sessionPool, String user, String pass) {

        sessionPool = _sessionPool;
      m_session = null;
      m_throwable = null;
      m_user = null;
      m_pass = null;
      setName("IMS SessionCreator");
      setDaemon(true);
      m_user = user;
      m_pass = pass;
    }

    public void run() {
      Socket socket = null;
      try {
        socket = new Socket(sessionPool.m_hostName, sessionPool.m_port);

        IMSParser.Error error = null;

        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        HostOutputStream os = new HostOutputStream(sessionPool.
            getConversionTable(), bo);

        String user = null;
        String pass = m_pass;
        String serverID = null;

        // A colon in the user-string separates the user from the server ID
        if (m_user.indexOf(":") != -1) {
          try {
            user = m_user.substring(0, m_user.indexOf(":"));
            serverID = m_user.substring(m_user.indexOf(":") + 1);
          } catch (IndexOutOfBoundsException e) {
            m_throwable = new IllegalArgumentException(
                "The colon of userID can't be at the beginning or end");
            return;
          }
        } else {
          user = m_user;
        }

        socket.setSoTimeout(sessionPool.getTimeOut());

        // User, password and optional server ID are written as 8-character fields into an
        // in-memory buffer, which becomes the body of the LOGON command.
        os.writeString(user, 8);
        os.writeString(pass, 8);
        if (serverID != null) {
          os.writeString(serverID, 8);
        }

        os.flush();

        error = IMSToolbox.sendSimpleCommand(sessionPool.
                                           getConversionTable(),
                                           socket.getOutputStream(),
                                           socket.getInputStream(),
                                           null, "LOGON", bo.toByteArray());

        // A non-zero return code from the host is turned into an exception carrying the host's
        // codes and description.
        if (error.getReturnCode() != 0) {
          throw new HostConnectionException(null,
                                            error.getReturnCode(),
                                            error.getReasonCode(),
                                            error.getDescription());
        } else {
          IMSSession session = new IMSSession();
          session.m_sourcePool = sessionPool;
          session.m_socket = socket;
          session.m_lastUsed = System.currentTimeMillis();
          // Publishing under the lock makes the check of m_abandoned and the assignment one step
          // against abandon.
          synchronized (this) {
            if (!m_abandoned) {
              m_session = session;
            }
          }
        }
      } catch (Throwable t) {
        m_throwable = t;
      } finally {
        // The socket is closed whenever no session was published, that is after an error or when
        // createSession had already abandoned this creator.
        if (m_session == null && socket != null) {
          try {
            socket.close();
          } catch (IOException e) {
            ; // Ignore this here
          }
        }
      }
    }

    /**
     * Returns false when the session is already published, so the caller uses it; otherwise marks
     * the creator so a later result is dropped.
     */
    private synchronized boolean abandon() {
      if (m_session != null) {
        return false;
      }
      m_abandoned = true;
      return true;
    }

    public IMSSession getSession() {
      return m_session;
    }

    public Throwable getError() {
      return m_throwable;
    }

  }

}
