package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.PESettings;

import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class manages the session of a server.
 */
public class DC390Connection implements HostConnectionConstants {
  private static final String  COPYRIGHT           =
        "(C) Copyright Sample Corp. 1985, 2006";

  /** Flag if the instance is connected to a server.   */
  private transient boolean  connected = false;
    
  /** A list containing all Sessions currently created.   */
  private transient java.util.Vector<DC390Session>  sessionList = null;

  /** Handle information needed to establish a connection or to send requests to the host.   */
  private transient Handle  handle = null;

  /** Default conversation time out.    */
  private static int conversationTimeOut = 3000;

  /** Is timeout support active.  */
  protected transient boolean timeOutSupport = true;
  
  /** An external assigned identifier.  */
  private transient Object identifier = null;
  
  /** The host to which the Connection is connected.  */
  private transient String host = null;
  /** The port at which the Connection is connected. */
  private transient int port = 0;
  
  /** The current used session number.  */ 
  private transient int sessionNumber = 0;
  
  /** Does a reconnect run.  */
  private transient boolean doesReconnect = false;
  /** Result of last reconnect.  */
  private transient boolean lastReconnectResult = false;
  
  /**
   * This class represents the handle information needed to establish a 
   * connection or to send requests to the host.
   * Just for internal use. not serializable!
   */
  public class Handle {
    /** The socket itself.  */
    protected transient SocketRelais  socket = null;
    /** The conversion table used for data translations.   */
    protected transient com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable  conversionTable = 
        null;
    /** The field table.  */
    protected transient FieldTable  fieldTable = null;
    
    /**
     * Constructs a new Handle.
     *
     * @param s the socket.
     * @param ct the conversion table.
     * @param ft the field table.
     */ 
    protected Handle(SocketRelais s, 
                     com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable ct, 
                     FieldTable ft) 
    {
      socket = s;
      conversionTable = ct;
      fieldTable = ft;
    }
    
    /**
     * Returns the socket.
     *
     * @return SocketRelais the socket.
     */
    public SocketRelais getSocket() {
      return socket;
    }
    
    /**
     * Returns the conversion table.
     *
     * @return ConversionTable the conversion table.
     */
    public com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable getConversionTable() {
      return conversionTable;
    }

    /**
     * Returns the field table.
     *
     * @return FieldTable the field table.
     */
    public FieldTable getFieldTable() {
      return fieldTable;
    }
  }
  
  /**
   * The Class responsible for creating the SocketRelais in a separate thread,
   * so that a hanging connect attempt can be abandoned after a timeout.
   */
  private class ConnectThread extends Thread
  {
    private String hostname = null;
    private int connport = 0;
    private DC390Connection newConn = null;
    public SocketRelais sock = null;
    public Exception exception = null;
    private boolean abandoned = false;
    
    /**
     * Constructs a new ConnectThread.
     * @param nc The connection for which this connect is intended.
     * @param h The host name to connect to.
     * @param p The port to connect to.
     */
    public ConnectThread(DC390Connection nc, String h, int p)
    {
      super();
      hostname = h;
      connport = p;
      newConn = nc;
      setName("DC390Connection connect try");
      setDaemon(true);
      start();
    }
    /**
     * Marks this connect attempt as abandoned and closes a socket created meanwhile.
     */
    private synchronized void abandon()
    {
      abandoned = true;
      if (sock != null)
      {
        try { sock.close(); } catch (IOException e) { }
      }
    }
    /**
     * Overridden run of the thread. Creates the socket relais.
     */
    public void run()
    {
      try
      {
        Socket s = new Socket(hostname, connport);
        if (timeOutSupport) s.setSoTimeout(DC390Connection.getConversationTimeOut());
        SocketRelais sr = new SocketRelais(newConn, s);
        synchronized (this)
        {
          if (!abandoned)
          {
            sock = sr;
            return;
          }
        }
        sr.close();
      }
      catch (java.lang.Exception e)
      {
        exception = e;
      }
    }
  }
  
  /**
   * Connects to the given host on the given port and creates a socket. 
   * Initializes the field table, conversion table.
   *
   * @param newHost the name of the host.
   * @param newPort the port.
   * @throws com.ibm.db2pm.hostconnection.HostConnectionException thrown if any error occurres.
   */
  public void connect(String newHost, int newPort) throws
        com.ibm.db2pm.hostconnection.HostConnectionException
  {
    Handle hand = null;
    hand = lowlevelConnect(newHost, newPort);
    try
    {
      // load conversion table from server
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                          "> loading conversion table started");
      loadConversionTable(hand, 850);
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                          "> loading conversion table finished.");
    }
    catch (HostConnectionException hce)
    {
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                          "> loading conversion table failed.");
      TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, hce);
      if ( hand.conversionTable == null ){
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                            "> using the default conversion table.");
        hand.conversionTable = new com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable();
      }
    }
    
    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                        "> loading field table started");
    // load field table from data collector, release socket on error receive
    try
    {
      loadFieldTable(hand);
    }
    catch (HostConnectionException hce)
    {
      try {
        hand.socket.close();
      }
      catch (IOException ex){}
      connected = false;
      handle = null;
      throw hce;
    }
    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
                        "> loading field table finished");
    
    host = newHost;
    port = newPort;
    handle = hand;
  }
    

  /**
   * The instance that has called this method will be disconnected from the host.
   *
   * @throws com.ibm.db2pm.hostconnection.HostConnectionException is thrown for
   *        the following reasons:
   * <UL>
   *   <LI>There is no connection to the host
   *   <LI>An {@link java.io.IOException} occurred
   * </UL>
   */
  public void disconnect() throws
        com.ibm.db2pm.hostconnection.HostConnectionException
  {
    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, 
        "Connection.disconnect()");
    // Mark all Sessions as invalid because the connection is lost!
    Enumeration e = getSessionList().elements();
    while (e.hasMoreElements()) ((DC390Session)e.nextElement()).setValid(false);
    // Remove all sessions (object could be garbage collected)
    getSessionList().removeAllElements();
    
    // Check if there is really a connection to the server
    if (!isConnected())
    {
      throw new HostConnectionException(null,
                                        255,
                                        11);
    }
    else
    {
      connected = false;
     
      // Try to close the socket
      try
      {
        if (handle != null && handle.socket != null){
          handle.socket.close();
          TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
              "> disconnected session #" + getSessionNumber());
        }
      }
      catch (IOException ioe)
      {
        throw new HostConnectionException(ioe,
                                          255,
                                          12);
      }
      catch (Exception e1){
        // just in case, the socket is being used while we try to disconnect
      }
      handle.socket = null;
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
          "> the instance was disconnected from the host");
    }
  }
  
  /**
   * Returns the current ConversationTimeOut value.
   * @return A conversation time out value >= 0.
   */
  public static int getConversationTimeOut(){
    if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
    {
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, 
          "DC390Connection.getConversationTimeOut -> entry");
    }
    long timeout = PESettings.getSettings().getHostConnectionTimeout();
    if(timeout==10000) timeout=conversationTimeOut;
    if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.CALL))
    {
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, 
          "DC390Connection.getConversationTimeOut -> exit, returning "+timeout);
    }
    return (int)timeout;
  }
  
  /**
   * Returns the handle for the connection to the host.
   *
   * @return Handle the handle.
   */
  public Handle getHandle() {
    return handle;
  }

  /**
   * Returns the externally assigned Identifier.
   * @return The externally assigned identifier.
   * @see #setIdentifier(Object)
   */
  public Object getIdentifier(){
    return identifier;
  }
  
  /**
   * Returns a list of all Sessions, which are currently connected with this
   * instance of the Connection.
   *
   * @return Vector The vector with all Sessions.
   */
  public java.util.Vector<DC390Session> getSessionList() {
    
    // If sessionList was not initialized, initialize it.
    if (sessionList == null)
    {
      sessionList = new java.util.Vector<DC390Session>();
    }
    return sessionList;
  }

  /**
   * Returns true if this instance is connected to the host,
   * or false otherwise.
   *
   * @return boolean true if connected, false otherwise.
   */
  public boolean isConnected() {
    return connected;
  }
  
  /**
   * Loads the conversion table with the given CCSID.
   * 
   * @param        hand The handle to use.
   * @param        codePage the code page.
   * @throws       com.ibm.db2pm.hostconnection.HostConnectionException
   *               thrown if any error occurrs.
   */
  private void loadConversionTable(Handle hand, int codePage) throws 
  com.ibm.db2pm.hostconnection.HostConnectionException
  {
    // Initialize the request
    RequestArea request = new RequestArea(75, 0, 16);
    RequestArea answer = null;
    HostInputStream ths = null;
    byte[] inputArea = request.getInputArea();
    byte[] wsToHost = (byte[]) null;
    byte[] hostToWs = (byte[]) null;
    
    // Prepare the input area
    System.arraycopy(com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.shortAsBigendianArray(1), 0,
        inputArea, 0, 2);
    System.arraycopy(com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.shortAsBigendianArray(16), 0,
        inputArea, 2, 2);
    System.arraycopy(com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.shortAsBigendianArray(2), 0,
        inputArea, 4, 2);
    System.arraycopy(EYE_CPR, 0,
        inputArea, 6, 4);
    System.arraycopy(com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.shortAsBigendianArray(0x3051), 0,
        inputArea, 10, 2);
    System.arraycopy(com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.intAsBigendianArray(codePage), 0,
        inputArea, 12, 4);
    
    // Send the request to the server
    try
    {
      answer = request.exchangeWithHost(hand.socket);
      if (answer.getReturnCode() != 0)
      {
        hand.conversionTable = new com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable();
        throw new HostConnectionException(null, answer.getReturnCode(), answer.getReasonCode());
      }
      // Parse answer
      if (answer.getOutputAreaLength() == 0)
      {
        hand.conversionTable = new com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable();
        throw new HostConnectionException(null,
                                          255,
                                          24);
      }
      ths = new HostInputStream(null, new java.io.ByteArrayInputStream(answer.getOutputArea()));
      
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
          "> > Parsing returned conversion table data");
      
      // Retrieve common block data
      parseIntField(ths, 0x3051);
      // Get db2 extender code page id
      int db2eID = parseIntField(ths, 0x3052);
      parseIntField(ths, 0x3053);
      
      // Try to check whether or not host code page = int code page
      if (codePage == db2eID)
      {
        wsToHost = new byte[256];
        for (int pos = 0; pos < 256; pos++) {
          wsToHost[pos] = (byte) pos;
        }
        hand.conversionTable = new com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable(wsToHost, wsToHost);
        return;
      }
      
      // Guess, which block is the right (check for the right code page) and retrieve translation table
      for (int table = 0; table < 4; table++)
      {
        ths.mark();
        // Retrieve block length
        short blklen = parseShortField(ths, 1);
        // Retrieve SQL Code
        int sqlcode = parseIntField(ths, 0x3054);
        // Retrieve conversion from code page
        int inccsid = parseIntField(ths, 0x3055);
        // Retrieve conversion to code page
        int outccsid = parseIntField(ths, 0x3056);
        // Skip the rest of this block elements
        ths.skip(27);
        // Retrieve conversion table
        byte[] conTable = parseBinaryField(ths, 0x305d, 258);
        short tableLen = com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable.bigendianArrayAsShort(conTable, 0);
        byte[] conTblData = new byte[256];
        
        System.arraycopy(conTable,2,conTblData,0,256);
        
        if ((inccsid == codePage && outccsid == db2eID) || (inccsid == db2eID && outccsid == codePage))
        {
          // Check the SQL code
          if (sqlcode != 0)
          {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
                "SQL Code " + sqlcode + " returned. Conversion page not loaded.");
            throw new HostConnectionException(null,
                                                25,
                                                "SQL Code " +  sqlcode +
                                                " returned. Conversion page not loaded.");
          }
          if (tableLen != 256)
          {
            hand.conversionTable = new com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable();
            throw new HostConnectionException(null,
                                              255,
                                              26);
          }
          if (inccsid == codePage && outccsid == db2eID)
          {
            wsToHost = conTblData;
          }
          else
          {
            hostToWs = conTblData;
          }
        }
        
        // Return to the start position of the block
        ths.reset();
        // Skip the block
        ths.skip(blklen);
      }
      // Check succeded
      if (hostToWs == null || wsToHost == null)
      {
        hand.conversionTable = new com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable();
        throw new HostConnectionException(null,
                                          255,
                                          27);
      }
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
          "> > Correct conversion tables found.");
      hand.conversionTable = new com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable(wsToHost, hostToWs);
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
      throw new HostConnectionException(ioe,
                                        255,
                                        28);
    }
  }

  /*
   * loads field table.
   */
  private void loadFieldTable(Handle hand)
  throws com.ibm.db2pm.hostconnection.HostConnectionException
  {
    // Create service request
    RequestArea request = new RequestArea(76, 1, 0);
    RequestArea answer;
    // Send request to host
    try
    {
      answer = request.exchangeWithHost(hand.socket);
      // Check if request succedeed
      if (answer.getReturnCode() != 0)
      {
        throw new HostConnectionException(null, answer.getReturnCode(), answer.getReasonCode());
      }
    }
    catch (IOException ioe)
    {
      throw new HostConnectionException(ioe,
                                        255,
                                        29);
    }
    
    // Parse answer
    if (answer.getOutputAreaLength() != 0)
    {
      HostInputStream ths = new HostInputStream(hand.conversionTable, new java.io.ByteArrayInputStream(answer.getOutputArea()));
      hand.fieldTable = new FieldTable();
      try
      {
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
            "> > host returned a set of field information. start parsing.");
        String name;
        int id;
        char type;
        char version;
        int len;
        int hostType = 0;
        while (ths.available() >= 14)
        {
          name = ths.readString(8).trim();
          id = ths.readShort();
          len = ths.readShort();
          type = ths.readChar();
          version = ths.readChar();
          // Determine the host field type
          switch (type)
          {
            case 'V': hostType = 3;
                      break;
            case 'S': hostType = 4;
                      break;
            case 'I': hostType = 5;
                      break;
            case 'C': hostType = 2;
                      break;
            case 'B': hostType = 1;
                      break;
            case 'T': hostType = 6;
                      break;
            case 'D': hostType = 7;
                      break;
            case 'R': hostType = 8;
                      break;
            case 'L': hostType = 9;
                      break;
            default    : throw new HostConnectionException(null,
                                                           255,
                                                           30);
          }
          
          hand.fieldTable.add(name, id, len, hostType, version);
          
        }
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
            "> > finished parsing of field information");
        if (ths.available() != 0) TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
            "> > WARNING: unexpected end of fieldtable data. uncomplete rest of data was ignored");
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
        throw new HostConnectionException(ioe,
                                          255,
                                          29);
      }    
    }
    else
    {
      connected = false;
      throw new HostConnectionException(null,
                                        255,
                                        31);
    }
  }
  
  /**
   * Logs off the given session from the host.
   * 
   * @param  s the session.
   * @throws com.ibm.db2pm.hostconnection.HostConnectionException thrown if any
   *         error occurres.
   */
  public void logoff(com.ibm.db2pm.hostconnection.Session s) throws
        com.ibm.db2pm.hostconnection.HostConnectionException
  {
    if (s == null) throw new IllegalArgumentException("Passed Session object can't be null");
    ((DC390Session)s).logoff();
  }
  
  /**
   * Logs on to the host. Returns the Session object that was created and establishes
   * a connection to the host.
   *
   * @param        user the userid.
   * @param        password the password.
   * @return com.ibm.db2pm.hostconnection.Session the session.
   * @throws       com.ibm.db2pm.hostconnection.HostConnectionException
   *               thrown if any error occurres.
   */
  public DC390Session logon(String user, String password) throws
        com.ibm.db2pm.hostconnection.HostConnectionException
  {
    java.util.StringTokenizer tokenizer = null;
    String userID = null;
    String groupID = null;
    String profileID = null;
    String terminalID = null;
    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, 
        "Connection.logon( " + userID + ", ... )");
    
    if (!isConnected())
    {
      throw new HostConnectionException(null,
                                        255,
                                        11);
    }
    if (user == null) throw new IllegalArgumentException("User ID has to be specified");
    // Split the user string and strip all leading and trailing blanks
    tokenizer = new java.util.StringTokenizer(user, ":");
    userID = tokenizer.nextToken().trim();
    if (tokenizer.hasMoreTokens())  groupID = tokenizer.nextToken().trim();
    if (tokenizer.hasMoreTokens())  profileID = tokenizer.nextToken().trim();
    if (tokenizer.hasMoreTokens())  terminalID = tokenizer.nextToken().trim();
   if (userID.length() > 8 || userID.length() < 1) throw new IllegalArgumentException("User ID has to have a length of 1 - 8 characters");
    if (password == null) throw new IllegalArgumentException("Password has to be specified");
    if (password.length() > 8 || password.length() < 1) throw new IllegalArgumentException("Password has to have a length of 1 - 8 characters");
    if (groupID != null)
    {
      if (groupID.length() > 8) throw new IllegalArgumentException("Group ID has a maximum length of 8 characters");
    }
    else
    {
      groupID = "";
    }
    if (profileID != null)
    {
      if (profileID.length() > 16) throw new IllegalArgumentException("Profile ID has a maximum length of 16 characters");
    }
    else
    {
      profileID = "";
    }
    if (terminalID != null)
    {
      if (terminalID.length() > 16) throw new IllegalArgumentException("Terminal ID has a maximum length of 16 characters");
    }
    else
    {
      terminalID = "";
    }
    
    try
    {
      DC390Session s = new DC390Session(user, password, this);
      // Prepare login request
      RequestArea request = new RequestArea(handle.getConversionTable(), s, 99, 1, password.length());
      System.arraycopy(handle.getConversionTable().translate(password), 0, request.getInputArea(), 0, password.length());
      RequestArea answer = request.exchangeWithHost(handle.getSocket());
      sessionNumber = answer.getSessionNumber();
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
          "> created new host session #" + getSessionNumber());
   
      if (answer.getReturnCode() != 0)
      {
        // It is possible, that the user is already logged on to the host machine.
        // (To allow errors during relogon in this special case, the return code 
        // is checked to be (4/5) - if it is not, the exception is to be thrown)
        if (answer.getReturnCode() == 4 && answer.getReasonCode() == 5){
          TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
            "WARNING ONLY: User was already logged on. (4/5).");
        } else {
          throw new HostConnectionException(mapLogonError(answer),answer.getReturnCode(), answer.getReasonCode());
        }
      }
      // Session successful created. Now add it to list.
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE,
          "> new session created and added to session manager");
      getSessionList().addElement(s);
      return s;
    }
    catch (IOException ioe)
    {
      throw new HostConnectionException(ioe,
                                        255,
                                        33);
    }
  }
  
  /**
   * Maps a logon exception to an error id from 98, if possible.  
   * @param area The request area where a logon exception was thrown.
   * @return The mapped exception or null, if the exception can't be mapped.
   * @throws IOException thrown if an communication exception occurres.
   */
  private HostConnectionException mapLogonError(RequestArea area)
    throws IOException
  {
    HostConnectionException ret = null;
    if (area.getReturnCode() == 8 && area.getReasonCode() == 2)
    {
      if (area.getOutputAreaLength() != 0)
      {
        HostInputStream his = new HostInputStream(null, new java.io.ByteArrayInputStream(area.getOutputArea()));
        int racfRC = 0;
        int hcRS = 0;
        his.skip(4);
        racfRC = his.readInt();
        
        switch (racfRC){
          case 4:
            hcRS = 98;
            break;
          case 8:
            hcRS = 99;
            break;
          case 12:
            hcRS = 100;
            break;
          case 16:
            hcRS = 101;
            break;
          case 20:
            hcRS = 102;
            break;
          case 28:
            hcRS = 103;
            break;
          case 36:
            hcRS = 104;
            break;
        }
        if (hcRS != 0){
          ret = new HostConnectionException(null, 
                                            255,
                                            hcRS);
        }
      }
    }
    return ret;
  }
  
  /**
   * Connects to the given host on the given port and creates a socket only. 
   * Initializes no field table, conversion table.
   * @param newHost The host to connect to.
   * @param newPort The port number to connect to on the host connected.
   * @return A handle object containing the newly created socket only with no field table
   * or conversion table.
   * @throws com.ibm.db2pm.hostconnection.HostConnectionException
   *         Thrown if any error occurred.
   */
  public Handle lowlevelConnect(String newHost, int newPort) throws com.ibm.db2pm.hostconnection.HostConnectionException
  {
    Handle hand = new Handle(null, null, null);
    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, 
        "lowlevelConnect( " + newHost + ", " + newPort);
    if (isConnected())
    {
      throw new HostConnectionException(null,
                                        255,
                                        5);
    }
    
    
    // Try to create a new socket
    try
    {
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, 
          "> open socket to data collector ");
      ConnectThread ct = new ConnectThread(this, newHost, newPort);
      long timeout = DC390Connection.getConversationTimeOut();
      long startConnect = System.currentTimeMillis();
      while (ct.isAlive() && System.currentTimeMillis() < startConnect + timeout)
      {
        try
        {
          Thread.sleep(100);
        } catch (InterruptedException ie){ }
      }
      if (ct.isAlive())
      {
        ct.interrupt();
        ct.abandon();
        throw new HostConnectionException(null, 
                                          6,
                                          "Connect with host was not successful for at least "+timeout+
                                          " milliseconds. Connect was canceled.");
      }
      
      if (ct.exception != null)
      {
        if (ct.exception instanceof java.net.UnknownHostException)
        {
          throw (java.net.UnknownHostException)ct.exception;
        }
        else
        {
          if (ct.exception instanceof java.io.IOException)
          {
            throw (java.io.IOException)ct.exception;
          }
          else
          {
            throw new HostConnectionException(ct.exception, ct.exception.getMessage());
          }
        }
      }
      
      hand.socket = ct.sock;
      connected = true;
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "done.");
      return hand;
    }
    catch (java.net.UnknownHostException uhe)
    {
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "failed.");
      throw new HostConnectionException(uhe,
                                        8,
                                        "The host " + newHost + " can't be resolved. (UnknownHostException)");
    }
    catch (IOException ioe)
    {
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, "failed.");
      throw new HostConnectionException(ioe,
                                        255,
                                        9);
    }

  }
  
  /**
   * Gets the session number used at the host side for this logon session.
   * @return int The session number.
   */
  protected int getSessionNumber(){
    return sessionNumber;
  }
  
  /*
   * Parses the given field id.
   * Returns the field or throws an HostConnectionException.
   */
  private byte[] parseBinaryField(HostInputStream ths, int id, int len)
      throws IOException, HostConnectionException
  {
    if (ths.readShort() != id) 
        throw new HostConnectionException(null,
                                          255,
                                          36);
    
    byte[] ret = new byte[len];
    
    ths.read(ret);
    
    return ret;
  }
  
  /*
   * Parses the given field id.
   * Returns the field or throws an HostConnectionException.
   */
  private int parseIntField(HostInputStream ths, int id)
      throws IOException, HostConnectionException
  {
    if (ths.readShort() != id) throw new HostConnectionException(null,
                                                                 255,
                                                                 36);
    return ths.readInt();
  }
  
  /*
   * Parses the given field id.
   * Returns the field or throws an HostConnectionException.
   */
  private short parseShortField(HostInputStream ths, int id)
      throws IOException, HostConnectionException
  {
    if (ths.readShort() != id) throw new HostConnectionException(null,
                                                                 255,
                                                                 36);
    return ths.readShort();
  }
  
  /**
   * Tries to reconnect this connection and revalidates all sessions by creating them again
   * on the server.
   */
  private synchronized void reconnectAndRevalidateAllSessions(){
    Vector<DC390Session> sessionVector = new Vector<DC390Session>();
    Handle hand=null;
    // Save the sessions to remember user/password
    Enumeration<DC390Session> e = getSessionList().elements();
    while (e.hasMoreElements()){
      sessionVector.add(e.nextElement());
    }
    // Try to disconnect...
    try {
      disconnect();
    } catch (Exception e1) {
      //a disconnect may produce exceptions. We've done our best and
      //even if there were problems, we have to open a new socket...
    }
    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "reconnect()");
    try {
      hand = lowlevelConnect(host,port);
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL,
          "Reconnected for session #" + getSessionNumber());
    } catch (Exception exp) {
      // The reconnect failed. There's no more to do here.
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, 
          "reconnect failed: " + exp.getMessage());
      lastReconnectResult=false;
      return;
    } 
    // re-use handle, just change socket
    hand.conversionTable = handle.conversionTable;
    hand.fieldTable = handle.fieldTable;
    
    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, 
        "Connection.reconnect() succeeded");
    // Assign new handle object
    handle = hand;
    try {
      DC390Session s;
      Enumeration e1= sessionVector.elements();
      // Now re-create all sessions
      while (e1.hasMoreElements()) {
        s=(DC390Session)e1.nextElement();
        RequestArea request = null;
        RequestArea answer = null;
        // Prepare login request
        if (s.getUserID() == null || s.getPassword() == null){
          continue;
        }
        
        request = new RequestArea(handle.getConversionTable(), s, 99, 1, s.getPassword().length());
        System.arraycopy(handle.getConversionTable().translate(s.getPassword()),
                         0,
                         request.getInputArea(),
                         0,
                         s.getPassword().length());
        try {
          answer = request.exchangeWithHost(handle.getSocket(), false);
          sessionNumber = answer.getSessionNumber();
       
        } catch (HostConnectionException hce){
          TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
              "relogon of sessions failed: " + hce.getMessage());
          continue ;
        }
   
        // return code 4/5 allows  errors during relogon...
        if (answer.getReturnCode() != 0) {
          if (answer.getReturnCode() == 4 && answer.getReasonCode() == 5){
            // no problem. just use the session...
          } else {
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR,
                "relogon of session failed: (" +
                answer.getReturnCode() + "/" + answer.getReasonCode()+")");
            continue;
          }
        }
        // Session successful recreated.
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.TRACE, 
            "> Session recreated");
        s.setValid(true);
        // Add the new session to the vector of valid sessions.
        getSessionList().addElement(s);
      }
    } catch (IOException ioe) {
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, 
          "relogon of sessions failed: " + ioe.getMessage());
      lastReconnectResult=false;
      return;
    }
    lastReconnectResult = getSessionList().size()!=0 || sessionVector.size()==0;
  }  
  
  /**
   * Tries to reconnect this connection and revalidates all sessions by creating them again
   * on the server.
   * During this method, the reconnect-flag is set.
   * The operation will fail after 30 seconds timeout.
   * This timeout will only be encountered if really a reconnect is to be done - if the
   * reconnect flag is set, the revalidate method will wait for this timout and return the
   * status of the first revalidate only.
   * @return boolean true, if the revalidate succeeded, false otherways.
   */
  public boolean revalidate(){
    int i = 0 ;
    if (doesReconnect){
      // Wait for 30 seconds until the Thread that initiated the revalidate has finished it's job.
      // Use the result of its revalidation
      for (i = 0; i < 300 && doesReconnect;i++){
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
        }
      }
      // revalidate should finish until timeout has reached. Just to be on the safe side:
      // check for timeout and finished one last time.
      if (lastReconnectResult && i < 300 ) return true;
      return false;
    }
    // No reconnect, it seems. Try to reconnect...
    // only try to reconnect, if there's a handle object
    Handle seen = handle;
    if (seen != null){
      synchronized(this){
        if (handle != seen) return lastReconnectResult;
        doesReconnect = true;
        reconnectAndRevalidateAllSessions();
        doesReconnect=false;
      }
      return lastReconnectResult;   
    }
    return false;
  }

  /**
   * Sets the default ConversationTimeOut to the passed value.
   * Note: The value is used for connection and session-creation. Apart from this,
   * it is used only if the settings do not hold a non-default host connection timeout.
   * @param newConversationTimeOut A conversation time out value >= 0.
   */
  public static void setConversationTimeOut(int newConversationTimeOut){
    conversationTimeOut=newConversationTimeOut;
  }
  
  /**
   * Sets an Identifier for this instance, which can be used externally for own identification tasks.
   * @param identifier The own identifier.
   * @see #getIdentifier()
   */
  public void setIdentifier(Object identifier){
    this.identifier = identifier;
  }
  
  /**
   * Activates/deactivates timeout support for new sessions.
   * This value is initially set to true. Its value has no effect on sessions which were
   * already created.
   * @param newValue The new value. If true is given, support will be activated for all 
   * sessions which will be created in the future (not sessions, which were already created).
   */
  public void setTimeOutSupport(boolean newValue){
    timeOutSupport=newValue;
  }
  
  
  /**
   * Splits up this connection. That means, a NEW socket is created and returned
   * in a new connection sharing the conversion and field tables. The old connection
   * is NOT disconnected and may still be used. If the old connection is not connected,
   * it will be revalidated before splitting up.
   * @return A connected split-Off from this connections socket, without sessions.
   * @throws HostConnectionException if anything like an IOException occurres.
   */
  public synchronized DC390Connection split() throws com.ibm.db2pm.hostconnection.HostConnectionException
  {
    DC390Connection conn = new DC390Connection();

    TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.CALL, "split( )");
    if (!isConnected()){
      revalidate(); // try to revalidate first...
      if (!isConnected()) {
        throw new HostConnectionException(null,
                                          255,
                                          64);
      }
    }
    Handle hand = new Handle(null, handle.getConversionTable(), handle.getFieldTable());
    
    try
    {
      ConnectThread ct = new ConnectThread(conn, host, port);
      long timeout = DC390Connection.getConversationTimeOut();
      long startConnect = System.currentTimeMillis();
      while (ct.isAlive() && System.currentTimeMillis() < startConnect + timeout)
      {
        try
        {
          Thread.sleep(100);
        } catch (InterruptedException ie){ }
      }
      if (ct.isAlive())
      {
        ct.interrupt();
        ct.abandon();
        throw new HostConnectionException(null, 
            6,
            "Connect with host was not successful for at least "+timeout+
                                          " milliseconds. Connect was canceled.");
      }
      
      if (ct.exception != null)
      {
        if (ct.exception instanceof java.net.UnknownHostException)
        {
          throw (java.net.UnknownHostException)ct.exception;
        }
        else
        {
          if (ct.exception instanceof java.io.IOException)
          {
            throw (java.io.IOException)ct.exception;
          }
          else
          {
            throw new HostConnectionException(ct.exception, ct.exception.getMessage());
          }
        }
      }
      
      hand.socket = ct.sock;
      conn.connected = true;
      conn.handle=hand;
      conn.host = host;
      conn.port = port;
      conversationTimeOut = conversationTimeOut;
      
      return conn;
    }
    catch (java.net.UnknownHostException uhe)
    {
      throw new HostConnectionException(uhe,
                                        255,
                                        8);
    }
    catch (IOException ioe)
    {
      throw new HostConnectionException(ioe,
                                        255,
                                        9);
    }
  }
  
  /**
   * Returns whether the timeout support is activated or not.
   * @return boolean True, if timeout support is activated, else false.
   */
  public boolean usesTimeOutSupport(){
    return timeOutSupport;
  }
}
