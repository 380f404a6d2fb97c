/*
 * Builds a fixed 164-byte request header plus an optional input area, sends both over a
 * SocketRelais on a daemon worker thread, and wraps the 164-byte reply in a new RequestArea with
 * an output area whose length comes from that reply. The constructors fill the header: fixed
 * constants, two 2-byte codes, the input length and, for the session constructors, a 48-character
 * uppercased user profile translated through a ConversionTable. exchangeWithHost polls the
 * worker's activity flag. When the worker stalls or fails, it retries once on a revalidated
 * socket, or disconnects. The getters read big-endian fields at fixed header offsets.
 */
package com.ibm.db2pm.hostconnection.backend.dcimpl;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

public class RequestArea implements HostConnectionConstants, Serializable {

   /**
    * Worker shared with the polling caller through volatile fields: it sets activity after each
    * step of progress and the caller clears it; the caller sets zombi to make it give up; on
    * success result holds the reply, and on failure exp holds the cause and result is null.
    */
   private class CommunicationThread extends Thread {

      public SocketRelais sock = null;
      public volatile Throwable exp = null; // chk.allow
      public volatile RequestArea result = null;
      public volatile boolean activity = false;
      public volatile boolean zombi = false;

      /**
       * The thread starts itself here, so callers must not call start again. Setting activity
       * first makes the caller's first poll count as progress, and daemon status means an
       * abandoned worker cannot keep the JVM alive.
       */
      public CommunicationThread(SocketRelais sock) {
         if (sock == null) {
            throw new IllegalArgumentException("Can't communicate if socket is null!");
         }
         this.sock = sock;
         activity = true;
         setName("RequestArea communication thread");
         setDaemon(true);
         start();
      }

      @Override // chk.allow
      public void run() {
         try {
            activity = true; // chk.allow
            OutputStream os = sock.getOutputStream();
            byte[] src = getAsByteArray();
            TraceRouter.println( // chk.allow
                  TraceRouter.HOSTCONN, TraceRouter.DETAILED,
                  "$$ Sending following request area to host:");
            TraceRouter.dumpHostData( // chk.allow
                  2, 4, src);
            activity = true; // chk.allow
            os.write(src, 0, src.length); // chk.allow
            // Each checkIfZombi after a blocking step turns an abandoned exchange into an
            // IOException, which the catch below records.
            checkIfZombi();
            os.flush(); // chk.allow
            checkIfZombi();
            activity = true; // chk.allow
            InputStream is = sock.getInputStream();
            // The reply header is read as exactly 164 bytes, the same size as a request header.
            byte[] response = readFromStream(is, 164); // chk.allow
            checkIfZombi();
            TraceRouter.println( // chk.allow
                  TraceRouter.HOSTCONN, TraceRouter.DETAILED,
                  "$$ got following return area back from host:");
            TraceRouter.dumpHostData( // chk.allow
                  2, 4, response);
            // Wrapping the reply through the protected constructor lets the normal getters read
            // the host's codes; answer marks the object as a reply.
            result = new RequestArea(response);
            result.answer = true;
            // The length comes from the reply header; when it is zero, outputArea stays null.
            if (result.getOutputAreaLength() != 0) {
               byte[] output = readFromStream(is, result.getOutputAreaLength()); // chk.allow
               checkIfZombi();
               TraceRouter.println( // chk.allow
                     TraceRouter.HOSTCONN, TraceRouter.COMPLETE,
                     "$$ got the output area from host:");
               TraceRouter.dumpHostData( // chk.allow
                     2, 5, output);
               activity = true; // chk.allow
               result.outputArea = output;
            }
            TraceRouter.println( // chk.allow
                  TraceRouter.HOSTCONN, TraceRouter.CALL,
                  "CommunicationThread terminated");
         } catch (Throwable expInner) { // chk.allow
            exp = expInner; // chk.allow
            activity = false; // chk.allow
            result = null; // chk.allow
         }
      }

      /**
       * Returns an array of exactly len bytes: the buffer starts at min(len, 8192) and doubles,
       * capped at len, each time it fills; e.g. len 20000 gives 8192, 16384, then 20000. It reads
       * only what available() reports and otherwise sleeps 100 ms, so zombi is checked at least
       * that often. A len of 0 returns an empty array and a negative len throws.
       */
      private byte[] readFromStream(InputStream is, final int len) throws IOException {
         if (len < 0) {
            throw new IOException("Invalid data length received from host: " + len); // chk.allow
         }
         byte[] fill = (byte[]) null; // chk.allow
         int r = 0; // chk.allow
         int initial = Math.min(len, 8192);
         try {
            fill = new byte[initial]; // chk.allow
         } catch (OutOfMemoryError outofmem) {
            System.gc(); // chk.allow
            fill = new byte[initial]; // chk.allow
         }
         while (r < len) {
            int step = 0; // chk.allow
            if (r == fill.length) {
               fill = growBuffer(fill, (int) Math.min((long) len, 2L * fill.length));
            }
            int rest = fill.length - r;
            int amax = is.available(); // chk.allow
            if (amax != 0) {
               step = is.read(fill, r, (rest < amax ? rest : amax)); // chk.allow
            } else {
               try {
                  Thread.sleep(100L); // chk.allow
               } catch (Exception e) { // chk.allow
               }
            }
            checkIfZombi();
            if (step > 0) {
               activity = true; // chk.allow
               r += step;
            } else if (step == -1) {
               throw new IOException("Unexpected end of stream was reached"); // chk.allow
            }
         }
         return fill; // chk.allow
      }

      /**
       * newLength must be at least buffer.length, because all existing bytes are copied to the
       * front.
       */
      private byte[] growBuffer(byte[] buffer, int newLength) {
         byte[] grown = new byte[newLength];
         System.arraycopy(buffer, 0, grown, 0, buffer.length); // chk.allow
         return grown;
      }

      /**
       * With no input area, the header array itself is returned rather than a copy.
       */
      private byte[] getAsByteArray() {
         if (inputArea != null) {
            byte[] combined = new byte[requestArea.length + inputArea.length];
            System.arraycopy(requestArea, 0, combined, 0, requestArea.length); // chk.allow
            System.arraycopy(inputArea, 0, combined, requestArea.length, inputArea.length); // chk.allow
            return combined;
         }
         return requestArea;
      }

      private void checkIfZombi() throws IOException {
         if (zombi) {
            throw new IOException("CommunicationThread was a zombi");
         }
      }

   }

   private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";

   private static final transient byte[] CONST_TOTLEN = { 0, 0, 0, (byte) 0xA4 };
   private static final transient byte[] CONST_INTVER = { (byte) 0xf0, (byte) 0xf2 };

   private static final transient byte CONST_CWF = 0x03;
   /**
    * Byte offsets into the 164-byte header. HLR and SRT are 2-byte fields; the user profile spans
    * 48 bytes from OFFSET_UID up to OFFSET_DSMBRNM.
    */
   private static final transient int OFFSET_EYECATCH = 0;
   private static final transient int OFFSET_TOTLEN = 4;
   private static final transient int OFFSET_INTVER = 8;
   private static final transient int OFFSET_HLR = 10;
   private static final transient int OFFSET_SRT = 12;
   private static final transient int OFFSET_CWF = 31;
   private static final transient int OFFSET_SESS = 32;
   private static final transient int OFFSET_DB2_RC = 40;
   private static final transient int OFFSET_DB2_RS = 44;
   private static final transient int OFFSET_RC = 52;
   private static final transient int OFFSET_RS = 56;
   private static final transient int OFFSET_ILEN = 60;
   private static final transient int OFFSET_OLEN = 68;
   private static final transient int OFFSET_TDK_MASK = 76;
   private static final transient int OFFSET_TDK_MN = 77;
   private static final transient int OFFSET_UID = 100;
   private static final transient int OFFSET_DSMBRNM = 148;

   /**
    * For a request, requestArea is the header built by the constructors; for a reply, it is the
    * header received from the host. outputArea is set only on replies.
    */
   protected byte[] requestArea = null;
   protected byte[] inputArea = null;
   protected byte[] outputArea = null;
   protected boolean answer = false; // chk.allow
   /**
    * Set only by the constructor that takes an explicit ConversionTable; getDSName falls back to a
    * default table when it is null.
    */
   private ConversionTable convTable = null;
   private ManagedSessionPool sourcePool = null;

   /**
    * Wraps the given buffer without copying it; it is used for received reply headers.
    */
   protected RequestArea(byte[] source) {
      requestArea = source;
   }

   /**
    * A len of 0 means no input area. Header bytes below OFFSET_UID that are not set here stay
    * zero, so the code getters read 0 on a fresh request.
    */
   public RequestArea(int hlr, int srt, int len) {
      requestArea = new byte[164];
      if (len != 0) {
         inputArea = new byte[len];
         for (int clear = 0; clear < inputArea.length; clear++) {
            inputArea[clear] = 0;
         }
      }
      // the user profile part and everything after it is filled with EBCDIC blanks
      for (int set = OFFSET_UID; set < requestArea.length; set++) {
         requestArea[set] = 0x40;
      }
      insertBytesAt(EYE_DGOI, OFFSET_EYECATCH);
      insertBytesAt(CONST_TOTLEN, OFFSET_TOTLEN);
      insertBytesAt(CONST_INTVER, OFFSET_INTVER);
      requestArea[OFFSET_CWF] = CONST_CWF;
      insertBytesAt(ConversionTable.shortAsBigendianArray(hlr), OFFSET_HLR);
      insertBytesAt(ConversionTable.shortAsBigendianArray(srt), OFFSET_SRT);
      insertBytesAt(ConversionTable.intAsBigendianArray(len), OFFSET_ILEN);
   }

   /**
    * Splits the session user ID on ':' into at most user, group, profile and terminal; extra
    * tokens are ignored. Each part is trimmed, uppercased, then padded or cut to 8, 8, 16 and 16
    * characters; e.g. "abc:grp" becomes "ABC" and "GRP" padded to 8 each, plus 32 blanks. An empty
    * or colon-only ID makes nextToken throw NoSuchElementException. The null checks run only after
    * this(...) has built the header.
    */
   public RequestArea(ConversionTable ct, DC390Session se, int hlr, int srt, int len) {
      this(hlr, srt, len);
      COPYRIGHT.length();
      StringTokenizer tokenizer = null;
      String userID = null;
      String groupID = "";
      String profileID = "";
      String terminalID = "";
      String workProfile = null;
      if (ct == null) {
         throw new IllegalArgumentException("ConversionTable can't be null");
      }
      if (se == null) {
         throw new IllegalArgumentException("Session can't be null");
      }
      convTable = ct;
      sourcePool = se.getSourcePool();
      tokenizer = new java.util.StringTokenizer(se.getUserID(), ":");
      userID = tokenizer.nextToken().trim();
      if (tokenizer.hasMoreTokens()) {
         groupID = tokenizer.nextToken().trim();
      }
      if (tokenizer.hasMoreTokens()) {
         profileID = tokenizer.nextToken().trim();
      }
      if (tokenizer.hasMoreTokens()) {
         terminalID = tokenizer.nextToken().trim();
      }
      workProfile = padStrings(NLSUtilities.toUpperCase(userID), 8);
      workProfile = workProfile + padStrings(NLSUtilities.toUpperCase(groupID), 8);
      workProfile = workProfile + padStrings(NLSUtilities.toUpperCase(profileID), 16);
      workProfile = workProfile + padStrings(NLSUtilities.toUpperCase(terminalID), 16);
      insertBytesAt(ct.translate(workProfile), OFFSET_UID);
      insertTDKBlock(ct);
   }

   /**
    * Same profile layout as the constructor above, but the table comes from the session's
    * connection handle. convTable stays null, so getDSName uses a default table.
    */
   public RequestArea(DC390Session se, int hlr, int srt, int len) {
      this(hlr, srt, len);
      StringTokenizer tokenizer = null;
      String userID = null;
      String groupID = "";
      String profileID = "";
      String terminalID = "";
      String workProfile = null;
      if (se == null) {
         throw new IllegalArgumentException("Session can't be null");
      }
      ConversionTable ct = se.getConnection().getHandle().getConversionTable();
      if (ct == null) {
         throw new IllegalArgumentException("ConversionTable of passed session was null");
      }
      tokenizer = new StringTokenizer(se.getUserID(), ":");
      sourcePool = se.getSourcePool();
      userID = tokenizer.nextToken().trim();
      if (tokenizer.hasMoreTokens()) {
         groupID = tokenizer.nextToken().trim();
      }
      if (tokenizer.hasMoreTokens()) {
         profileID = tokenizer.nextToken().trim();
      }
      if (tokenizer.hasMoreTokens()) {
         terminalID = tokenizer.nextToken().trim();
      }
      workProfile = padStrings(NLSUtilities.toUpperCase(userID), 8);
      workProfile = workProfile + padStrings(NLSUtilities.toUpperCase(groupID), 8);
      workProfile = workProfile + padStrings(NLSUtilities.toUpperCase(profileID), 16);
      workProfile = workProfile + padStrings(NLSUtilities.toUpperCase(terminalID), 16);
      insertBytesAt(ct.translate(workProfile), OFFSET_UID);
      insertTDKBlock(ct);
   }

   /**
    * Allows one reconnect. A reply with return code 8 and reason 100 is reported to the source
    * pool, which must then be a DC390SessionPool, when the session had a pool.
    */
   public synchronized RequestArea exchangeWithHost(SocketRelais sock)
         throws HostConnectionException, IOException {
      RequestArea ret = exchangeWithHost(sock, true);
      if (ret.getReturnCode() == 8
            && ret.getReasonCode() == 100
            && sourcePool != null) {
         ((DC390SessionPool) sourcePool).fireInvalidServerTaskEvent();
      }
      return ret;
   }

   /**
    * The loop runs until timeout ms pass without activity, or without limit when the connection
    * lacks time-out support. Each pass joins for up to 1000 ms, so a stall is noticed up to about
    * a second late; with timeout 30000, a worker silent for 30 s is abandoned.
    */
   protected synchronized RequestArea exchangeWithHost(SocketRelais sock, boolean allowReconnect)
         throws HostConnectionException, IOException {
      CommunicationThread ct = new CommunicationThread(sock);
      long current = 0L;
      long lastActivity = System.currentTimeMillis();
      int timeout = DC390Connection.getConversationTimeOut();
      while (((current = System.currentTimeMillis()) - lastActivity < (timeout))
            || !sock.getConnection().usesTimeOutSupport()) {
         if (ct.activity) {
            lastActivity = current;
            ct.activity = false;
         }
         if (!ct.isAlive()) {
            break;
         }
         try {
            ct.join(1000);
         } catch (InterruptedException nothing) { // chk.allow
         }
      }
      // The worker is still alive only on timeout. zombi makes it throw at its next check, and
      // interrupt wakes it from its 100 ms sleep.
      if (ct.isAlive()) {
         ct.zombi = true;
         TraceRouter.println( // chk.allow
               TraceRouter.HOSTCONN, TraceRouter.TRACE,
               "Got timeout for session #"
                     + sock.getConnection().getSessionNumber());
         try {
            ct.setPriority(Thread.MIN_PRIORITY);
         } catch (Throwable nothing) {
         } // chk.allow
         try {
            ct.interrupt();
         } catch (Throwable nothing) {
         } // chk.allow
         // The retry passes false, so there is at most one nested exchange. A retry that times out
         // again disconnects; when revalidate fails on the first try, no disconnect happens before
         // the throw.
         if (allowReconnect) {
            if (sock.getConnection().revalidate()) {
               sock = sock.getConnection().getHandle().getSocket();
               return exchangeWithHost(sock, false);
            }
         } else {
            try {
               sock.getConnection().disconnect();
            } catch (Exception disc) {
               // if disconnect doesn't succeed
               // continue
            }
         }
         throw new HostConnectionException( // chk.allow
               null, 13,
               "Communication with host was blocked for at least " + timeout
                     + " milliseconds. Abandoned (closed) connection.");
      }
      // On a worker failure, the first attempt retries on a revalidated socket, or else
      // disconnects. IOExceptions are rethrown unchanged; any other Throwable is wrapped.
      if (ct.exp != null) {
         if (allowReconnect) {
            if (sock.getConnection().revalidate()) {
               sock = sock.getConnection().getHandle().getSocket();
               return exchangeWithHost(sock, false);
            }
            try {
               sock.getConnection().disconnect();
            } catch (Exception disc) {
            }
         }
         if (ct.exp instanceof IOException) {
            throw (IOException) ct.exp;
         }
         throw new HostConnectionException( // chk.allow
               ct.exp,
               "Undefined exception: " + ct.exp.getMessage());
      }
      // This exact combination of host and DB2 codes is turned into a HostConnectionException
      // instead of being returned.
      if (ct.result.getReturnCode() == 8
            && ct.result.getReasonCode() == 8
            && ct.result.getDB2ReturnCode() == 256
            && ct.result.getDB2ReasonCode() == 15925272) {
         throw new HostConnectionException( // chk.allow
               null, 255, 107);
      }
      // The reply is a new object; this request keeps its own header.
      return ct.result; // chk.allow
   }

   /**
    * Like the other int getters, this reads a big-endian int from the header; on a request built
    * here it is 0.
    */
   public int getDB2ReasonCode() {
      return ConversionTable.bigendianArrayAsInt(requestArea, OFFSET_DB2_RS);
   }

   public int getDB2ReturnCode() {
      return ConversionTable.bigendianArrayAsInt(requestArea, OFFSET_DB2_RC);
   }

   /**
    * Reads the 8 bytes at OFFSET_DSMBRNM and trims the translation. Replies never carry convTable,
    * so they always use a default ConversionTable.
    */
   public String getDSName() {
      ConversionTable conv = convTable;
      byte[] target = new byte[8];
      if (conv == null) {
         conv = new ConversionTable();
      }
      System.arraycopy(requestArea, OFFSET_DSMBRNM, target, 0, 8); // chk.allow
      return conv.translate(target).trim();
   }

   /**
    * Unsigned 2-byte big-endian value in the range 0..65535; e.g. bytes 0x01 0x02 give 258.
    */
   public int getHLR() {
      return ((requestArea[OFFSET_HLR] & 0xff) << 8) | (requestArea[OFFSET_HLR + 1] & 0xff);
   }

   public int getSessionNumber() {
      return ConversionTable.bigendianArrayAsInt(requestArea, OFFSET_SESS);
   }

   /**
    * Returns the internal array itself, so changes made by the caller alter what is sent.
    */
   public byte[] getInputArea() {
      return inputArea;
   }

   /**
    * Equals the len given to the constructor, or 0 when there is no input area.
    */
   public int getInputAreaLength() {
      if (inputArea == null) {
         return 0;
      } else {
         return inputArea.length;
      }
   }

   public byte[] getOutputArea() {
      return outputArea;
   }

   /**
    * Reads the header field, not outputArea.length; it is 0 on a request built here.
    */
   public int getOutputAreaLength() {
      return ConversionTable.bigendianArrayAsInt(requestArea, OFFSET_OLEN);
   }

   public int getReasonCode() {
      return ConversionTable.bigendianArrayAsInt(requestArea, OFFSET_RS);
   }

   public int getReturnCode() {
      return ConversionTable.bigendianArrayAsInt(requestArea, OFFSET_RC);
   }

   public int getSRT() {
      return ((requestArea[OFFSET_SRT] & 0xff) << 8) | (requestArea[OFFSET_SRT + 1] & 0xff);
   }

   /**
    * Overwrites source.length bytes at the offset and throws if they would run past the 164-byte
    * header.
    */
   private void insertBytesAt(byte[] source, int at) {
      System.arraycopy(source, 0, requestArea, at, source.length); // chk.allow
   }

   /**
    * Active only when the tdkmode property, uppercased, is READ or WRITE and the dataset property
    * is 1 to 7 characters long. The mask byte is set to 0x00 for READ or 0x80 for WRITE, and the
    * dataset name, not uppercased, is written at OFFSET_TDK_MN. A SecurityException leaves the
    * header as it was.
    */
   private void insertTDKBlock(ConversionTable ct) {
      try {
         String mode = NLSUtilities
               .toUpperCase(System.getProperty("debug.hostconnection.tdkmode", "OFF"));
         if (mode.equals("READ") || mode.equals("WRITE")) {
            String dataset = System.getProperty("debug.hostconnection.tdkdataset", "");
            if (dataset.length() > 0 && dataset.length() < 8) {
               requestArea[OFFSET_TDK_MASK] = (byte) (mode.equals("READ") ? 0x00 : 0x80);
               insertBytesAt(ct.translate(dataset), OFFSET_TDK_MN);
            }
         }
      } catch (SecurityException nothing) {
      } // chk.allow
   }

   /**
    * True only for replies built by the communication thread.
    */
   public boolean isAnswer() {
      return answer;
   }

   /**
    * Pads with spaces to len or keeps the first len characters; e.g. ("ab", 4) gives "ab  " and
    * ("abcdef", 4) gives "abcd".
    */
   private String padStrings(String source, int len) {
      String ret = source;
      if (source.length() <= len) {
         while (ret.length() < len) {
            ret = ret + " ";
         }
      } else {
         ret = source.substring(0, len);
      }
      return ret;
   }

}
