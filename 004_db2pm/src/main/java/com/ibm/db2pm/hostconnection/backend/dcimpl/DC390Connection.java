package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class provides an instance of Connection to a DC/390 data collector.
 */

public class DC390Connection implements HostConnectionConstants {
	
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002";

	/** defines if the host instance is connected or not */
	private transient boolean connected = false;

	/** holds a list of valid sessions */
	private transient Vector  sessionList = null;

	/** the handle of the connection */
	private transient Handle handle = null;

	/** connect & conversation time out in milliseconds */
	private static int conversationTimeOut = 3 * 1000;

	/** use time-out-support? */
	private transient boolean timeOutSupport = true;

	/** the user identifier */
	private transient Object identifier = null;

	/** name of the host */
	private transient String host = null;

	/** port number */
	private transient int port = 0;

	/** true, if the revalidate method is doing a reconnect now */
	private transient boolean doesReconnect = false;

	/** last result of the reconnect function */
	private transient boolean lastReconnectResult = false;
	
	
	/**
	 * Disconnects the connection with the host. 
	 * This function can only be performed, if the Connection was established with the connect(...) call and is still active.
	 * @throws HostConnectionException unspecified error
	 */
	public void disconnect() throws HostConnectionException{
		TraceRouter.println(2L, 2, "Connection.disconnect()"); //$NON-NLS-1$
		Enumeration l_Enum = getSessionList().elements();
		while (l_Enum.hasMoreElements()) {
			((DC390Session) l_Enum.nextElement()).setValid(false);
		}
		getSessionList().removeAllElements();
        
		if (!isConnected()) {
            throw new HostConnectionException(null, 255, 11);
		}
		connected = false;
		try {
			if (handle != null && handle.socket != null) {
				handle.socket.close();
			}
		} catch (IOException l_IOE) {
			throw new HostConnectionException(l_IOE, 255, 12);
		} catch (Exception l_E) {
			// ignore that
		}
		handle.socket = null;
		TraceRouter.println(2L, 3, "> the instance was disconnected from the host"); //$NON-NLS-1$
	}
	
    /**
     * reutrn the time in ms in the which a host conversation has to end
     */
    public static int getConversationTimeOut() {
    	try {
    		String l_Value = System.getProperty("debug.hostconnection.timeout"); //$NON-NLS-1$
    		if (l_Value != null) {
    			return Integer.parseInt(l_Value);
    		}
    	}
    	catch (Exception e) {
    		// ignore that
    	}
        return conversationTimeOut;
    }
    
	/**
	 * returns the handle of the connection
	 */
	public DC390Connection.Handle getHandle() {
		return handle;
	}
    
    /**
     * Internal class handling a connect as thread
     */
    private static class ConnectThread extends Thread {
        private String hostname = null;
        private int port = 0;
        private DC390Connection newConn = null;
        public SocketRelais sock = null;
        public Exception exception = null;
        private final DC390Connection owner;

        public ConnectThread(DC390Connection owner, DC390Connection newConn, String hostname, int port) {
        	this.owner = owner;
            this.hostname = hostname;
            this.port = port;
            this.newConn = newConn;
            setName("DC390Connection connect try"); //$NON-NLS-1$
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                Socket l_Socket = new Socket(hostname, port);
                if (owner.timeOutSupport) {
                    l_Socket.setSoTimeout( getConversationTimeOut()); 
                }
                sock = new SocketRelais(newConn, l_Socket);
            } catch (Exception e) {
                exception = e;
            }
        }
    }
	/**
	 * returns the identifier of the owner of this instance
	 */
	public Object getIdentifier() {
		return identifier;
	}

	/**
	 * returns the currently available sessions
	 */
	public Vector getSessionList() {
		if (sessionList == null) {
			sessionList = new Vector();
		}
		return sessionList;
    }
    
	/**
	 * returns if it is still connected with the host
	 */
	public boolean isConnected() {
		return connected;
	}

      
	/**
	 * Opens a connection to a Data Collector. The method establishes a TCP/IP connection with a Data Collector and retrieves the connection-specific 
     * dataconversion information and data type information from the Data Collector.
	 * @param hostname hostname of the host
	 * @param port port to connect with
	 * @throws HostConnectionException unspecified error
	 */
	public void connect(String hostname, int port) throws HostConnectionException {

		Handle l_Handle = null;

		// try connect
		l_Handle = lowlevelConnect(hostname, port);

		// load conversion table
		try {
			// in the first line we try if we could get a conversion table.
			TraceRouter.println(
				2L,
				3,
				"> loading conversion table started"); //$NON-NLS-1$
			loadConversionTable(l_Handle, 850);
			TraceRouter.println(
				2L,
				3,
				"> loading conversion table finished."); //$NON-NLS-1$
		} catch (HostConnectionException l_HCE) {
			TraceRouter.println(
				2L,
				3,
				"> loading conversion table failed."); //$NON-NLS-1$
			if (l_Handle.conversionTable != null) {
				TraceRouter.println(
					2L,
					3,
					"> loading field table started"); //$NON-NLS-1$
				try {
					loadFieldTable(l_Handle);
				} catch (HostConnectionException l_HCE2) {
					try {
						l_Handle.socket.close();
					} catch (IOException l_IOE) {
						// ignore that
					}
					connected = false;
					handle = null;
					throw l_HCE2;
				}
				handle = l_Handle;
				TraceRouter.println(
					2L,
					3,
					"> loading field table finished."); //$NON-NLS-1$

			}
			throw l_HCE;
		}
		// load field table
		TraceRouter.println(
			2L,
			3,
			"> loading field table started"); //$NON-NLS-1$
		try {
			loadFieldTable(l_Handle);
		} catch (HostConnectionException l_HCE2) {
			try {
				l_Handle.socket.close();
			} catch (IOException l_IOE) {
				// ignore that
			}
			connected = false;
			handle = null;
			throw l_HCE2;
		}
		TraceRouter.println(
			2L,
			3,
			"> loading field table finished"); //$NON-NLS-1$

        host = hostname;
        this.port = port;
        handle = l_Handle;
	}
    
    /**
     * load conversion from the host
     */
    private void loadConversionTable(Handle a_Handle, int a_CodePage) throws HostConnectionException {
        // static check
        if (a_CodePage == 850) {
            a_Handle.conversionTable = new ConversionTable();
            return;
        }

        // exchange with host
        RequestArea l_Req = new RequestArea( 75, 0, 16);

        byte[] l_Buffer = null;
        byte[] l_C2H = null;
        byte[] l_H2C = null;

        l_Buffer = l_Req.getInputArea();

        // copy ia parameter list
        System.arraycopy(ConversionTable.shortAsBigendianArray(1), 0, l_Buffer, 0, 2);
        System.arraycopy(ConversionTable.shortAsBigendianArray(16), 0, l_Buffer, 2, 2);
        System.arraycopy(ConversionTable.shortAsBigendianArray(2), 0, l_Buffer, 4, 2);
        System.arraycopy(EYE_CPR, 0, l_Buffer, 6, 4);
        System.arraycopy(ConversionTable.shortAsBigendianArray(12369), 0, l_Buffer, 10, 2);
        System.arraycopy(ConversionTable.intAsBigendianArray(a_CodePage), 0, l_Buffer, 12, 4);

        try {
            RequestArea l_Resp = l_Req.exchangeWithHost(a_Handle.socket);
            if (l_Resp.getReturnCode() != 0) {
                a_Handle.conversionTable = new ConversionTable();
                throw new HostConnectionException(null, l_Resp.getReturnCode(), l_Resp.getReasonCode());
            }
            if (l_Resp.getOutputAreaLength() == 0) {
                a_Handle.conversionTable = new ConversionTable();
                throw new HostConnectionException(null, 255, 24);
            }else {
                HostInputStream l_In = new HostInputStream(null, new ByteArrayInputStream(l_Resp.getOutputArea()));
                TraceRouter.println(2L, 3, "> > Parsing returned conversion table data" );  //$NON-NLS-1$

                l_Buffer = null;
                parseIntField( l_In, 12369);
                int l_MCP = parseIntField(l_In, 12370);
                parseIntField(l_In, 12371);

                // the host uses the requested code page, so no conversion is needed
                if (a_CodePage == l_MCP) {
                    l_H2C = new byte[256];
                    for( int i = 0; i < 256; i++) {
                        l_H2C[i] = (byte) i;
                    }
                    a_Handle.conversionTable = new ConversionTable(l_H2C, l_H2C);
                    l_H2C = null;
                    return;
                }
                // test if server code page is available
                for (int i = 0; i < 4; i++) {
                    l_In.mark();
                    int l_TabLength = parseShortField(l_In, 1);
                    int l_RetCode = parseIntField(l_In, 12372);
                    int l_Source = parseIntField(l_In, 12373);
                    int l_Target = parseIntField(l_In, 12374);
                    l_In.skip(27); // skip reserver fields.
                    l_Buffer = parseBinaryField(l_In, 12381, 258); 
                    int l_TableLen = ConversionTable.bigendianArrayAsShort(l_Buffer,0);
                    byte[] l_NewTable = new byte[256];
                    System.arraycopy(l_Buffer, 2, l_NewTable, 0, 256);

                    if ((l_Source == a_CodePage && l_Target == l_MCP)
                        || (l_Source == l_MCP && l_Target == a_CodePage)) {
                        if (l_RetCode != 0) {
                        	String l_Text = "SQL Code " + l_RetCode + " returned. Conversion page not loaded."; //$NON-NLS-1$ //$NON-NLS-2$
                            TraceRouter.println(2L, 1, l_Text );  
                            throw new HostConnectionException(null, 25, l_Text );
                        }
                        if (l_TableLen != 256) {

                            a_Handle.conversionTable = new ConversionTable();
                            throw new HostConnectionException(null, 255, 26);

                        }
                        if (l_Source == a_CodePage && l_Target == l_MCP) {
                            l_H2C = l_NewTable;
                        } else {
                            l_C2H = l_NewTable;
                        }
                    }
                    l_In.reset();
                    l_In.skip(l_TabLength);
                }
                if (l_C2H == null || l_H2C == null) {
                    a_Handle.conversionTable = new ConversionTable();
                    throw new HostConnectionException(null, 255, 27);
                }
                TraceRouter.println(2L, 3, "> > Correct conversion tables found." );  //$NON-NLS-1$

                a_Handle.conversionTable = new ConversionTable(l_H2C, l_C2H);
                l_H2C = l_C2H = null;
                return;
            }
        } catch (IOException l_IOE) {
        	l_IOE.printStackTrace();
            throw new HostConnectionException( l_IOE, 255, 28 );
        }
    }
    
    /**
     * load the field information from the host
     */
    private void loadFieldTable(Handle a_Handle) throws HostConnectionException {

        RequestArea l_Req = new RequestArea(76, 0, 0);
        RequestArea l_Resp = null;

        try {
            l_Resp = l_Req.exchangeWithHost(a_Handle.socket);
            if (l_Resp.getReturnCode() != 0) {
                throw new HostConnectionException(null, l_Resp.getReturnCode(), l_Resp.getReasonCode());
            }
        } catch (IOException l_IOE) {
            throw new HostConnectionException( l_IOE, 255, 29);
        }

        if (l_Resp.getOutputAreaLength() != 0) {
            
            HostInputStream l_InputStr = new HostInputStream(a_Handle.conversionTable, new ByteArrayInputStream(l_Resp.getOutputArea()));

            a_Handle.fieldTable = new FieldTable();
            try {
                
                TraceRouter.println(2L, 3,
                    "> > host returned a set of field information. start parsing."); //$NON-NLS-1$
                while (l_InputStr.available() >= 14) {
                    char l_Type = ' ';

                    String l_Name = l_InputStr.readString(8).trim();

                    short l_Len = l_InputStr.readShort();
                    short l_UShortField = l_InputStr.readShort();
                    l_Type = l_InputStr.readChar();
                    char l_Cap = l_InputStr.readChar();

                    int l_SqlType = 0;

                    // map the host type letter to the sql type code
                    switch (l_Type) {
                        case 'S' :
                            l_SqlType = 4;
                            break;
                        case 'I' :
                            l_SqlType = 5;
                            break;
                        case 'V' :
                            l_SqlType = 3;
                            break;
                        case 'T' :
                            l_SqlType = 6;
                            break;
                        case 'R' :
                            l_SqlType = 8;
                            break;
                        case 'B' :
                            l_SqlType = 1;
                            break;
                        case 'D' :
                            l_SqlType = 7;
                            break;
                        case 'C' :
                            l_SqlType = 2;
                            break;
                        default :
                            throw new HostConnectionException(null, 255, 30);
                    }

                    a_Handle.fieldTable.add(l_Name, l_Len, l_UShortField, l_SqlType, l_Cap);
                }
                TraceRouter.println(2L, 3,
                    "> > finished parsing of field information"); //$NON-NLS-1$

                if (l_InputStr.available() != 0) TraceRouter.println(2L, 1,
                    "> > WARNING: unexpected end of fieldtable data. uncomplete rest of data was ignored"); //$NON-NLS-1$

            } catch (IOException l_IOE) {
                l_IOE.printStackTrace();
            }
        } else {
            connected = false;
            throw new HostConnectionException(null, 255, 31);
        }
    }
    
	/**
	 * Terminates a session with a Data Collector. This method invalidates a session that had previously been established with a call to logon. 
	 */
	public void logoff(Session session) throws HostConnectionException{
		if ( session == null )throw new IllegalArgumentException("Passed Session object can't be null");
		((DC390Session)session).logoff();
	};
    
    /**
     * Logs on a DB2 session in the DC/390 environment. 
     * The method returns a session object if the session was established successfully. 
     * @param userSpec DB2 user ID. Must be between 1 and 8, inclusive, characters in length.
     * @param password DB2 password. Must be between 1 and 8, inclusive, characters in length.
     * @return session object
     * @throws HostConnectionException
     */
    public DC390Session logon( String userSpec, String password) throws HostConnectionException{
   	String l_UserID = null;
   	String l_Group = null;
   	String l_Profile = null;
   	String l_Terminal = null;
   
		TraceRouter.println(2L, 2, "Connection.logon( "+l_UserID+", ... )");
   
      if (!isConnected()) {
          throw new HostConnectionException(null, 255, 11 );
      }
      
		if ( userSpec ==null)throw new IllegalArgumentException("User ID has to be specified");
		 
		StringTokenizer l_Tokens = new StringTokenizer(userSpec,":");
      l_UserID = l_Tokens.nextToken().trim();
      if (l_Tokens.hasMoreTokens()) {
      	l_Group = l_Tokens.nextToken().trim();
      }
      if (l_Tokens.hasMoreTokens()) {
      	l_Profile = l_Tokens.nextToken().trim();
      }
      if (l_Tokens.hasMoreTokens()) {
      	l_Terminal = l_Tokens.nextToken().trim();
      }
      
      
		if ( l_UserID.length()>8 || l_UserID.length()<1)throw new IllegalArgumentException("User ID has to have a length of 1 - 8 characters");
		if ( password ==null)throw new IllegalArgumentException("Password has to be specified");
		if ( password.length()>8 || password.length()<1)throw new IllegalArgumentException("Password has to have a length of 1 - 8 characters");
      if (l_Group != null) {
      	if (l_Group.length() > 8) {
      		throw new IllegalArgumentException("Group ID has a maximum length of 8 characters");
      	}
      }
      else {
      	l_Group="";
      }
      if (l_Profile != null) {
      	if (l_Profile.length() > 16) {
      		throw new IllegalArgumentException("Profile ID has a maximum length of 16 characters");
      	}
      }
      else {
      	l_Profile="";
      }
      if (l_Terminal != null) {
      	if (l_Terminal.length() > 16) {
      		throw new IllegalArgumentException("Terminal ID has a maximum length of 16 characters");
      	}
      }
      else {
      	l_Terminal="";
      }
		// then send the information to host and read answer.
		RequestArea l_Req = null;
		try {

			// init local variables
			DC390Session l_Session = new DC390Session(userSpec,password,this);

			l_Req = new RequestArea(handle.getConversionTable(),l_Session, 99, 1, password.length());
			// convert the password into the host code page
			System.arraycopy(handle.getConversionTable().translate(password.toUpperCase()), 0, l_Req.getInputArea(), 0, password.length()); 

			RequestArea l_Resp = l_Req.exchangeWithHost(handle.getSocket());
			if (l_Resp.getReturnCode() != 0) {
                // check if this was a warning only
                if (l_Resp.getReturnCode() == 4 && l_Resp.getReasonCode() == 5) {
                    TraceRouter.println(2L, 1,"WARNING ONLY: User was already logged on. (4/5)."); 
                }else {
                    // if not, throw a exception
                    throw new HostConnectionException(null, l_Resp.getReturnCode(), l_Resp.getReasonCode());
                }
            }
            TraceRouter.println(2L, 3,"> new session created and added to session manager");//$NON-NLS-1$
            getSessionList().addElement(l_Session);
                
			return l_Session;
		} catch (IOException l_IOE) {
			throw new HostConnectionException( l_IOE, 255, 33);  
		}
   }; 
    
	/**
	 * function provides a connect call, without automatically reading and setting the dataconversion information from the host. 
	 * This function is only required in specific scenarios where conversion has to be done outside the host conversion table.  
	 * Normal functions should only use connect(...) 
	 * @param hostname hostname of the host
	 * @param port port to connect with
	 * @throws HostConnectionException unspecified error
	 */
	public Handle lowlevelConnect(String hostname, int port) throws HostConnectionException {

		Handle l_Handle = new Handle(null, null, null);

		TraceRouter.println(	2L,
								2,
								"lowlevelConnect( " + hostname + ", " + port);  
		if (isConnected()) {
            throw new HostConnectionException(null, 255, 5);
		}
		try {
			TraceRouter.println(	2L,
								3,
								"> open socket to data collector "); 

			// create a thread which does a blocking connect
			ConnectThread l_ConnectThread = new ConnectThread(this, this, hostname, port);

			// wait at most the conversation time out
			long l_MaxWaitTime = getConversationTimeOut();

			long l_Start = System.currentTimeMillis();

			while (l_ConnectThread.isAlive() && System.currentTimeMillis() < l_Start + l_MaxWaitTime) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}

			if ( l_ConnectThread.isAlive()) {
                // interrupt the thread.
                l_ConnectThread.interrupt();
                
                throw new HostConnectionException( null, 6, "Connect with host was not successful for at least " + l_MaxWaitTime + " milliseconds. Connect was canceled."); //$NON-NLS-1$ //$NON-NLS-2$
            }                     
            else {
                if ( l_ConnectThread.exception!=null ) {
                    if ( l_ConnectThread.exception instanceof UnknownHostException ) {
                        throw (UnknownHostException) l_ConnectThread.exception;
                    }
					else if (l_ConnectThread.exception instanceof IOException) {
						throw (IOException) l_ConnectThread.exception;
					}
					else {
						throw new HostConnectionException(l_ConnectThread.exception, l_ConnectThread.exception.getMessage()); 
					}
				}
                l_Handle.socket = l_ConnectThread.sock;
            }
			
			TraceRouter.println(
				2L,
				3,
				"done."); //$NON-NLS-1$
			connected = true;
			return l_Handle;
		} catch (UnknownHostException l_UHE) {
			TraceRouter.println(
				2L,
				3,
				"failed."); //$NON-NLS-1$
            throw new HostConnectionException( l_UHE, 8, "The host " + hostname + " can't be resolved. (UnknownHostException)");  //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException l_IOE) {
			TraceRouter.println(
				2L,
				3,
				"failed."); //$NON-NLS-1$
            throw new HostConnectionException( l_IOE, 255, 9 );
        }
	}
    
    private byte[] parseBinaryField(HostInputStream a_In, int a_FieldID, int a_Length)
        throws IOException, HostConnectionException {

        byte[] l_ReturnVal = null;
        if (a_In.readShort() != a_FieldID) {
            throw new HostConnectionException(null, 255, 36);
        } else {
            l_ReturnVal = new byte[a_Length];
            a_In.read(l_ReturnVal);
        }
        return l_ReturnVal;
    }    
    
    private int parseIntField(HostInputStream a_In, int a_FieldID) throws IOException, HostConnectionException {

        int l_ReturnVal = 0;

        if (a_In.readShort() != a_FieldID) {
            throw new HostConnectionException(null, 255, 36);
        } else {
            l_ReturnVal = a_In.readInt();
        }
        return l_ReturnVal;
    }
    
    private short parseShortField(HostInputStream a_In, int a_FieldID)
        throws IOException, HostConnectionException {

        short l_ReturnVal = 0;

        if (a_In.readShort() != a_FieldID) {
            throw new HostConnectionException(null, 255, 36);
        } else {
            l_ReturnVal = a_In.readShort();
        }
        return l_ReturnVal;
    }    

	/**
	 *  function tries to re-establish a interrupted connection
	 */
	private synchronized void reconnectAndRevalidateAllSessions() {
		// get a list of sessions, which were available once
		Vector l_SessionList = new Vector();
		Enumeration l_Enum = getSessionList().elements();
		while (l_Enum.hasMoreElements()) {
			l_SessionList.add(l_Enum.nextElement());
		}

		// get rid of the old connection
		try {
			disconnect();
		} catch (Exception e) {
			// ignore that
		}

		// try to reconnect
		Handle l_Handle = null;
		TraceRouter.println(2L, 2, "reconnect()"); //$NON-NLS-1$
		try {
			l_Handle = lowlevelConnect(host, port);
		} catch (Exception e) {
            // this here is a warning
			TraceRouter.println(	2L,
                                    1,
                                    "reconnect failed: " + e.getMessage()); //$NON-NLS-1$
			lastReconnectResult = false;
			return;
		}

		l_Handle.conversionTable = handle.conversionTable;
		l_Handle.fieldTable = handle.fieldTable;

		TraceRouter.println(2L, 2,
				"Connection.reconnect() succeeded"); //$NON-NLS-1$
		handle = l_Handle;

		// now try to re-establish all sessions.
		try {
			DC390Session l_OldSession = null;
			RequestArea l_Req = null;
			RequestArea l_Resp = null;

			l_Enum = l_SessionList.elements();

			while (l_Enum.hasMoreElements()) {
				l_OldSession = (DC390Session) l_Enum.nextElement();

				l_Req = null;
				l_Resp = null;

				// check if we have a valid userid and password
				if (l_OldSession.getUserID() != null && l_OldSession.getPassword() != null) {
					// logon the session
					l_Req = new RequestArea(handle.getConversionTable(),l_OldSession, 99, 1,	l_OldSession.getPassword().length());
					// convert the password of this session into the host code page
					System.arraycopy(
						handle.getConversionTable().translate(l_OldSession.getPassword().toUpperCase()),
						0,
						l_Req.getInputArea(),
						0,
						l_OldSession.getPassword().length());

					try {
						l_Resp = l_Req.exchangeWithHost(handle.getSocket(), false);
					} catch (HostConnectionException l_HCE) {
						// ignore that, because we are still able to do it with others.
						TraceRouter.println(2L, 1,
								"relogon of sessions failed: " + l_HCE.getMessage()); //$NON-NLS-1$
						continue;
					}
					if (l_Resp.getReturnCode() != 0) {
						// check if this was a warning only
						if (l_Resp.getReturnCode() == 4	&& l_Resp.getReasonCode() == 5) {
							// ignore this here, because of reestablishing an old session
						} else {
							// if not, throw a warning
							TraceRouter.println(2L, 1,
									"relogon of session failed: (" + l_Resp.getReturnCode() + "/"	+ l_Resp.getReasonCode() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
							continue;
						}
					}
					TraceRouter.println(2L, 3,
							"> Session recreated"); //$NON-NLS-1$
					l_OldSession.setValid(true);
					getSessionList().addElement(l_OldSession);
				}
			}
		} catch (IOException l_IOE) {
			// this here is a warning
			TraceRouter.println(2L, 1,
					"relogon of sessions failed: " + l_IOE.getMessage()); //$NON-NLS-1$
			lastReconnectResult = false;
			return;
		}
		if (getSessionList().size() != 0)
			lastReconnectResult = true;
	}
    
	/**
	 * This method tries to revalidate the connection, if it is lost, without user interaction. It will log on all previously known sessions again.
	 * @return true or false
	 */
	public boolean revalidate() {
		// check if revalidate is active
		if (doesReconnect) {
			int i;
			for (i = 0; i < 300; i++) {
				if (!doesReconnect)
					break;
				try {
					Thread.sleep(100);
				} catch (InterruptedException l_IE) {
					//ignore that
				}
			}
			return lastReconnectResult && i < 300;
		} else {
			//  check for a valid handle
			if (handle != null) {
				synchronized (handle) {
					doesReconnect = true;
					reconnectAndRevalidateAllSessions();
					doesReconnect = false;
				}
				return lastReconnectResult;
			} else
				return false;
		}

	}
    
    /**
     * defiens the timeout in ms for connect and conversation with host.
     * @param a_Time time
     */
    public static void setConversationTimeOut( int a_Time) {
        conversationTimeOut = a_Time;
    }
    
    /**
     * this is the definition of the owner of the instance
     * @param a_ID the id
     */
    public void setIdentifier( Object a_ID) {
        identifier = a_ID;
    }
    
    /**
     * defines if this instance is using a time-out-feature.
     */
    public void setTimeOutSupport(boolean a_Flag) {
    	timeOutSupport = a_Flag;
    }

	/**
	 * This method allows you to split a connection into several parts.
	 * @return A new Connection object.
	 */
	public synchronized DC390Connection split() throws HostConnectionException {
        
    	DC390Connection l_DCC = new DC390Connection();
		Handle l_Handle = new Handle(null, handle.getConversionTable(), handle.getFieldTable());

		TraceRouter.println(	2L,
								2,
								"split( )");  
		if (!isConnected()) {
    		// try a revalidave
    		revalidate();

    		// now try again.
    		if (!isConnected()) {
                throw new HostConnectionException(null, 255, 64 );
    		}
		}
		try {

			// create a thread which does a blocking connect
			ConnectThread l_ConnectThread = new ConnectThread(this, l_DCC, host, port);

			// wait at most the conversation time out
			long l_MaxWaitTime = getConversationTimeOut();

			long l_Start = System.currentTimeMillis();

			while (l_ConnectThread.isAlive() && System.currentTimeMillis() < l_Start + l_MaxWaitTime) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {}
			}

			if ( l_ConnectThread.isAlive() ) {
                // interrupt the thread.
                l_ConnectThread.interrupt();
                
                throw new HostConnectionException( null, 6, "Connect with host was not successful for at least " + l_MaxWaitTime + " milliseconds. Connect was canceled.");
            }                     
            else {
                if ( l_ConnectThread.exception!=null ) {
                    if ( l_ConnectThread.exception instanceof UnknownHostException ) {
                        throw (UnknownHostException) l_ConnectThread.exception;
                    }
					else if (l_ConnectThread.exception instanceof IOException) {
						throw (IOException) l_ConnectThread.exception;
					}
					else {
						throw new HostConnectionException(l_ConnectThread.exception, l_ConnectThread.exception.getMessage()); 
					}
	            }
				l_Handle.socket = l_ConnectThread.sock;
                l_DCC.connected = true;
				l_DCC.handle = l_Handle;
                l_DCC.conversationTimeOut = conversationTimeOut;
            }
			return l_DCC;
		} catch (UnknownHostException l_UHE) {
            throw new HostConnectionException( l_UHE, 255, 8);
		} catch (IOException l_IOE) {
            throw new HostConnectionException( l_IOE, 255, 9);
   		}
	}      
  
    /**
     * reutrn the status of the time out support
     */
    public boolean usesTimeOutSupport() {
        return timeOutSupport;
    }

	/**
	 * class definition of a handle
	 */
	public class Handle {
		private transient SocketRelais socket;
		private transient ConversionTable conversionTable;
		private transient FieldTable fieldTable;

		/**
		* private Constructor of a handle of the connection for internal use only.
		*/
		private Handle(
			SocketRelais a_Socket,
			ConversionTable a_ConversionTable,
			FieldTable a_FieldTable) {
			socket = a_Socket;
			conversionTable = a_ConversionTable;
			fieldTable = a_FieldTable;
		}

		/**
		* returns a handles socket connection
		*/
		public SocketRelais getSocket() {
			return socket;
		}

		/**
		* returns a handles conversion table
		*/
		public ConversionTable getConversionTable() {
			return conversionTable;
		}

		/**
		* returns a handles field table
		*/
		public FieldTable getFieldTable() {
			return fieldTable;
		}
	}

	
}
