/*
 * Pairs a Socket with the DC390Connection it belongs to, so code holding only the socket can reach
 * the connection to revalidate or disconnect it. close nulls the socket: afterwards both stream
 * getters throw IOException with ERR_CLOSED, getInetAddress returns null, and getPort returns -1.
 */
package com.ibm.db2pm.hostconnection.backend.dcimpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class SocketRelais implements HostConnectionConstants {

   private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

   private static final String ERR_CLOSED = "This SocketRelais was closed before and is not valid anymore.";

   private Socket socket = null;
   private DC390Connection connection = null;

   /**
    * Only the connection is checked; a null socket yields a relais that already behaves as closed.
    */
   public SocketRelais(DC390Connection c, Socket sock) {
      if (c == null) {
         throw new IllegalArgumentException("DC390Connection can't be null");
      }
      socket = sock;
      connection = c;
   }

   /**
    * Calling close again does nothing, because the socket field is cleared after the first close.
    */
   public void close() throws IOException {
      if (socket != null) {
         socket.close();
         socket = null;
      }
   }

   public DC390Connection getConnection() {
      return connection;
   }

   public InetAddress getInetAddress() {
      if (socket == null) {
         return null;
      } else {
         return socket.getInetAddress();
      }
   }

   public synchronized InputStream getInputStream() throws IOException {
      if (socket == null) {
         throw new IOException(ERR_CLOSED);
      } else {
         return socket.getInputStream();
      }
   }

   public synchronized OutputStream getOutputStream() throws IOException {
      if (socket == null) {
         throw new IOException(ERR_CLOSED);
      } else {
         return socket.getOutputStream();
      }
   }

   public int getPort() {
      if (socket == null) {
         return -1;
      } else {
         return socket.getPort();
      }
   }

}
