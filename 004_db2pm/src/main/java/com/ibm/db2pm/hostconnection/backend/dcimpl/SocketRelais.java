package com.ibm.db2pm.hostconnection.backend.dcimpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Hashtable;

/**
 * The SocketRelais is a simple helper class that wraps a socket
 * together with the DC390Connection it belongs to.
 *
 */
public class SocketRelais implements HostConnectionConstants {

	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2002";
        
  private static final String ERR_CLOSED="This SocketRelais was closed before and is not valid anymore.";
        
  private static Hashtable snapshotTable=null;
  private int snapshotCounter=0;
  
  //Offsets
  
  private static final int OFFSET_HLR = 10;
  private static final int OFFSET_SRT = 12;
  private static final int OFFSET_RC = 52;
  private static final int OFFSET_OLEN = 68;
  private static final int OFFSET_INPUTAREA = 164;
  
  private Socket socket=null;
  private DC390Connection connection=null;
  
    /**
     * Creates a new SocketRelais wrapping the given socket.
   * 
     * @param connection The connection this relais belongs to; must not be null.
     * @param socket The socket to relay.
   * 
   */
  public SocketRelais(DC390Connection connection, Socket socket) {
      // Only the connection is checked. A null socket is accepted and makes the relais behave as
      // closed: stream getters throw, getPort returns -1 and getInetAddress returns null.
      if (null == connection) {
              throw new IllegalArgumentException("DC390Connection can't be null");
      }
      
      this.socket=socket;
      this.connection=connection; 
  }
    
    /**
     *  Closes the socket of this connection relais. 
     *  After this the relais is not valid anymore.
     * @throws IOException
     */
  public void close() throws IOException
  {
      if (socket!=null) 
      {
        socket.close();
        // A null socket marks the relais closed. Repeated close calls then do nothing, and the
        // stream getters throw ERR_CLOSED from here on.
        socket=null;
      }
  }
  /**
   * Returns the underlying DC390Connection of this relais.
   */
  public DC390Connection getConnection() { 
        return connection;
      }
  
    /**
     * Wrapper methode for the socket java.net.Socket#getInetAddress
     *          Returns the address of the TCP/IP DB2 host. If the
     *      socket is closed, this methode returns null.
     */
  public InetAddress getInetAddress()
  {
      if (socket==null)
      {
          return null;
      }
      return socket.getInetAddress();
  }
    
    /**
     * Wrapper methode for the java.net.Socket getInputStream.
     *          Returns an input stream for this socket.
     * @throws IOException if this relais was closed
     */
  public synchronized InputStream getInputStream() throws IOException {
        // This null check is what turns use after close into an IOException carrying ERR_CLOSED.
        if (socket==null)
        {
            throw new IOException(ERR_CLOSED);
        }
       return socket.getInputStream();
       
      }
  
    /**
     * Wrapper methode for the java.net.Socket getOutputStream.
     * Returns an output stream for this socket.
     * @throws IOException if this relais was closed
     */
  public synchronized OutputStream getOutputStream() throws IOException {
      if (socket==null)
      {
          throw new IOException(ERR_CLOSED);
      }
      return socket.getOutputStream();
      }
  
    /**
     * Wrapper methode for the java.net.Socket getPort.
     * Returns the port for this TCP-Socket.
     * 
     * @return  The port for this TCP-Socket, or -1 if this socket is closed.
     *          
     */
  public int getPort() { 
    if (socket==null) return -1;
    return socket.getPort();
      }

}
