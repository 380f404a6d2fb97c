package com.ibm.db2pm.hostconnection.crd;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Session;
import com.ibm.db2pm.hostconnection.backend.dcimpl.RequestArea;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The DataSetHandler holds streaming access to datasets for read and write access.<BR>
 * For DC releases 15 and higher, dataset queries are sent with an extended request version.
 */
public class DataSetHandler {
   
   /**
    * Report dataset as target file
    */
   public static final int REPORT = 0x01;
   
   /**
    * Workfile dataset as target file
    */
   public static final int WORKFILE = 0x02;
   
   /**
    * Disposition to write new dataset (delete old content)
    */
   public static final int DISPNEW = 0x01;
   
   /**
    * Disposition to append data to an existing dataset.
    */
   public static final int DISPAPPEND = 0x02;
   
   /**
    * This is the upper bound for the input buffer and the exact size of the output buffer.
    */
   private static final int MAXBUFFERSIZE = 16384;

   private static final String ERRCLOSED = "The stream was closed before";
   private static final String ERRHOSTEXP = "HostConnectionException: ";

   /**
    * Request codes passed to RequestArea to choose the host operation.
    */
   private static final int GETDATASET = 112;
   private static final int DELETEDATASET = 113;
   private static final int GETDATASETINFO = 114;
   private static final int WRITEDATASET = 115;

   /**
    * Each value in requests and answers is preceded by one of these tags, written as a two byte
    * big-endian number.
    */
   private static final int DSSDSN = 12800;   // Data set name field H'3200'.
   private static final int DSSTYP = 12801;   // Data set type field H'3201'.
   private static final int DSSDSP = 12802;   // Data query disposition field H'3202'.
   private static final int DSSDLEN = 12803;  // Data length H'3203'.
   private static final int DSSSTR = 12804;   // Starting record number for data query
   private static final int DSSNBRTR = 12805; // Number of records to be transferred H'3205'.
   private static final int DSSRCL = 12806;   // Maximum record length field H'3206'.
   private static final int DSSNBRR = 12807;  // Maximum number of records field H'3207'.
   private static final int DSSNBR32 = 12810; // 32 bit record number
   private static final int DSSDTA = 12808;   // Text or binary data, repeat as needed H'3208'.

   /**
    * If this session has a source pool, each request locks a pool session and releases it
    * afterwards. Otherwise this session is used directly.
    */
   protected DC390Session linkedSession = null;                  

   /**
    * Internal information class holding all information about a dataset.
    */
   private class DataSetInfo {
      private String name = null;
      private int type = 0;
      private int recLength = 0;
      private int recMax = 0;
      
      public DataSetInfo(String name, int type, int recLength, int recMax) {
         this.name = name;
         this.type = type;
         this.recLength = recLength;
         this.recMax = recMax;
      }
      
      public String getName() {return this.name;}
      public int getType() {return this.type;}
      public int getRecordLength() {return this.recLength;}
      public int getNumberOfRecords() {return this.recMax;}
   }
   
   // EOF init DataSetInfo
   
   /**
    * Internal DataSetInputStream for reading datasets in binary or text mode.<BR>
    * The text mode enables the stream to convert the loaded data from the host code page.<BR>
    * Data is loaded from the host in whole records.
    */
   private class DataSetInputStream extends InputStream {

      private DataSetInfo info = null;
      private boolean textMode = false;
      private byte[] buffer = null;
      /**
       * totalPosition is the absolute byte position in the dataset. bufferPosition is the index
       * into buffer.
       */
      private int totalPosition = 0; 
      private int totalMaximum = 0;
      private int markedPosition = 0;
      private int bufferPosition = 0;

      public DataSetInputStream(String name, int start, int stop, boolean textMode) throws HostConnectionException {
         // set up dataset type information
         this.info = getDataSetInfo(name);

         // adjust stop value
         if ((stop == 0) && (start == 0)) stop = this.info.getRecordLength()*this.info.getNumberOfRecords();
         
         // A start and stop of 0 were replaced above by the dataset size, so an empty dataset
         // (size 0) is rejected here as well.
         if ((stop <= start) || (stop < 0) || (start < 0)) {
            throw new IllegalArgumentException("Start and stop have to be positive values and stop has to be greater than start");
         };
         
         if (stop > (this.info.getNumberOfRecords()*this.info.getRecordLength())) {
            throw new IllegalArgumentException("The stop value is bigger than the dataset size!");
         };
         
         // get good buffer size for maximum 16K load
         int buffSize = (DataSetHandler.MAXBUFFERSIZE)/this.info.getRecordLength()*this.info.getRecordLength();

         // shrink buffer for small datasets, keeping whole records
         if (buffSize > stop-start) {
            // Round the range down to whole records, then grow by one record for any partial tail
            // so the buffer holds whole records. For example, a 200 byte range with record length
            // 80 gives 160, then 240. Larger ranges keep the 16K bound rounded down to whole
            // records, e.g. 16384/80*80 = 16320.
            buffSize = (stop-start)/this.info.getRecordLength()*this.info.getRecordLength();
            if ((stop-start) > buffSize) buffSize += this.info.getRecordLength();
            // A stop inside a record means the range touches one more record than its length
            // suggests. For example, with record length 80, start 40 and stop 200, the range is
            // 160 bytes but spans records 0 to 2, which is 240 bytes.
            if ((stop % this.info.getRecordLength()) != 0) buffSize += this.info.getRecordLength();
         }

         // The buffer size stays fixed for the stream's lifetime, and every reload reads this many
         // bytes at most.
         this.buffer = new byte[buffSize];
         this.textMode = textMode;
         this.totalPosition = start;
         this.totalMaximum = stop;

         // refill buffer with new data.
         loadBuffer();
      }
      
      // EOF constructor
      
      /* (non-Javadoc)
       * @see java.io.InputStream#available()
       */
      public int available() {
         // After close, available reports 0 and markSupported reports false.
         if (this.buffer == null) return 0;
         // This counts the bytes up to stop, not only the bytes already in the buffer.
         return (this.totalMaximum-this.totalPosition);
      }
      // EOF available()
      
      /* (non-Javadoc)
       * @see java.io.InputStream#close()
       */
      public void close() {
         this.info = null;
         this.buffer = null;
      }
      // EOF close()
      
      /* (non-Javadoc)
       * @see java.io.InputStream#mark(int)
       */
      public synchronized void mark(int readLimit) {
         // The mark is an absolute byte position. readLimit is not needed because reset can reload
         // data from the host.
         this.markedPosition = this.totalPosition;
      }
      // EOF mark()
      
      /* (non-Javadoc)
       * @see java.io.InputStream#markSupported()
       */
      public boolean markSupported() {
         if (this.buffer != null) return true;
         return false;
      }
      // EOF markSupported()
      
      /* (non-Javadoc)
       * @see java.io.InputStream#read()
       */
      public int read() throws IOException {
         // Bytes are returned as 0..255 so that -1 stays the end-of-stream marker. For example,
         // byte 0xF0 (-16) becomes 240.
         int ret = -1;
         
         // The end check comes before the closed check, so a stream at its stop returns -1 even
         // after close.
         if (this.totalPosition >= this.totalMaximum) return -1;
         if (this.buffer == null) throw new IOException(DataSetHandler.ERRCLOSED);

         // The buffer is used up, so load the next records before reading.
         if (this.bufferPosition >= this.buffer.length) {
            try {
               // load next buffer
               loadBuffer();
            } catch (HostConnectionException hce) {
               throw new IOException(ERRHOSTEXP + hce.getMessage());
            };
         };
         
         // adjust negative bytes for int values
         ret = (this.buffer[this.bufferPosition] < 0)?(256+this.buffer[this.bufferPosition]):(int)this.buffer[this.bufferPosition];
         this.bufferPosition++;
         this.totalPosition++;
         
         return ret;
      }
      // EOF read()
      
      /* (non-Javadoc)
       * @see java.io.InputStream#read(byte[], int, int)
       */
      public int read(byte[] b, int off, int len) throws IOException {
         int end = off+len;
         int pos = off;
         
         if (this.buffer == null) throw new IOException(DataSetHandler.ERRCLOSED);
         
         // check total position
         if (this.totalPosition >= this.totalMaximum) return -1;
         // The request is cut at the stop position, and the shortened length is what this call
         // returns.
         if ((this.totalPosition+len) > this.totalMaximum) {
            len = this.totalMaximum-this.totalPosition;
            end = off+len;
         }
         
         //read until the end of the requested area
         while (pos < end) {
            // check buffered position
            if (this.bufferPosition >= this.buffer.length) {
               try {
                  loadBuffer();
               } catch (HostConnectionException hce) {
                  throw new IOException(ERRHOSTEXP + hce.getMessage());
               };
            };
            
            // if buffer too big move end to copy only new data from the buffer
            if ((this.buffer.length-this.bufferPosition) > (end - pos)) {
               System.arraycopy(this.buffer, this.bufferPosition, b, pos, end-pos);
               this.bufferPosition += (end-pos);
               this.totalPosition += (end-pos);
               pos = end;
            } else {
               // move all we can get from the buffer to the target buffer
               System.arraycopy(this.buffer, this.bufferPosition, b, pos, this.buffer.length-this.bufferPosition);
               // The whole rest of the buffer is copied. The buffer then counts as used up, and
               // the next pass reloads it.
               pos += (this.buffer.length-this.bufferPosition);
               this.totalPosition += (this.buffer.length-this.bufferPosition);
               this.bufferPosition = this.buffer.length;
            }
            // EOF else: fill complete buffer
         };
         // EOF while
         
         return len;
      }
      // EOF read(byte[], int, int)
      
      /* (non-Javadoc)
       * @see java.io.InputStream#reset()
       */
      public synchronized void reset() throws IOException {
         int diff = this.totalPosition - this.markedPosition;

         if (this.buffer == null) throw new IOException(DataSetHandler.ERRCLOSED);
         
         this.totalPosition -= diff;
         // If the marked position lies in the current buffer, step back inside it. Otherwise
         // reload from the host at the restored position.
         if (diff <= this.bufferPosition) {
            this.bufferPosition -= diff;
         } else {
            try {
               loadBuffer();
            } catch (HostConnectionException hce) {
               throw new IOException(ERRHOSTEXP + hce.getMessage());
            };
         };
      }
      // EOF reset()
      
      /* (non-Javadoc)
       * @see java.io.InputStream#skip(long)
       */
      public long skip(long n) throws IOException {

         if (this.buffer == null) throw new IOException(DataSetHandler.ERRCLOSED);
         
         // Skipping is limited to the stop position, and the clamped count is returned.
         if ((this.totalPosition+n) > this.totalMaximum) {
            n = this.totalMaximum-this.totalPosition;
         };
         
         this.totalPosition += n;
         // Moving inside the current buffer needs no host access. Moving past its end loads the
         // buffer at the new position.
         if ((this.bufferPosition+n) < this.buffer.length) {
            this.bufferPosition += n;
         } else {
            try {
               loadBuffer();
            } catch (HostConnectionException hce) {
               throw new IOException(ERRHOSTEXP + hce.getMessage());
            };
         };
         
         return n;
      }
      // EOF skip()
      
      /**
       * Fill buffer with data from host. Host runs only with MAXBUFFERSIZE
       * based on record size..
       * @throws HostConnectionException if the load failed.
       */
      private void loadBuffer() throws HostConnectionException {
         // The host delivers whole records only, so the load starts at the record that holds the
         // current byte position. The buffer then begins at that record's first byte.
         int loadRecordStart = this.totalPosition/this.info.getRecordLength();
         int recordsToRead = this.buffer.length/this.info.getRecordLength();
         // Text mode requests type 1 and binary mode type 2, the same values as REPORT and
         // WORKFILE.
         int type = (this.textMode)?1:2;
         
         // Without a pool the linked session itself carries the request.
         DC390Session sess = linkedSession;
         ConversionTable ct = null;
         RequestArea request = null;
         RequestArea answer = null;
         HostInputStream ths = null;
         String answerName = null;
         int answerNumRec = -1;
         int answerDataLen = -1;
         boolean answerData = false;
         
         // get session, if sessions managed
         if (linkedSession.getSourcePool() != null) sess = (DC390Session)linkedSession.getSourcePool().lockSession();
         
         // check session
         if (!sess.isValid()) {
            if (linkedSession.getSourcePool() != null) linkedSession.getSourcePool().releaseSession(sess);
            throw new HostConnectionException(null,0xFF,1);
         };
         
         // fix recordsToRead to not read behind the file end
         if ((loadRecordStart+recordsToRead) >= this.info.getNumberOfRecords()) {
            recordsToRead = this.info.getNumberOfRecords()-loadRecordStart;
         };
         
         // prepare request
         ct = sess.getConnection().getHandle().getConversionTable();
         if (getDCRelease() >= 15) {
            // The 60 byte request holds four tagged fields: tag and 44 byte name (46), tag and
            // type (4), tag and 4 byte start record (6), tag and count (4). Release 15 and higher
            // gets request version 1. Without a pool the release is 0, so version 0 is used.
            request = new RequestArea(sess, GETDATASET, 1, 60);
         } else {
            request = new RequestArea(sess, GETDATASET, 0, 60);
         };
         
         // fill request
         // add dataset name
         System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSN), 0, request.getInputArea(), 0, 2);
         System.arraycopy(ct.translate(this.info.getName()), 0, request.getInputArea(), 2, 44);
         
         // add dataset type
         System.arraycopy(ConversionTable.shortAsBigendianArray(DSSTYP), 0, request.getInputArea(), 46, 2);
         System.arraycopy(ConversionTable.shortAsBigendianArray(type), 0, request.getInputArea(), 48, 2);
            
         // add starting record
         System.arraycopy(ConversionTable.shortAsBigendianArray(DSSSTR), 0, request.getInputArea(), 50, 2);
         // Host record numbers start at 1, so record index 0 is sent as 1.
         System.arraycopy(ConversionTable.intAsBigendianArray(loadRecordStart+1), 0, request.getInputArea(), 52, 4);
            
         // add maximum number of records to read
         System.arraycopy(ConversionTable.shortAsBigendianArray(DSSNBRTR), 0, request.getInputArea(), 56, 2);
         // The count is sent in two bytes. It is at most the buffer length divided by the record
         // length, so at most 16384 (record length 1), which fits.
         System.arraycopy(ConversionTable.shortAsBigendianArray(recordsToRead), 0, request.getInputArea(), 58, 2);
         
         try {
            answer = request.exchangeWithHost(sess.getConnection().getHandle().getSocket());
            
            if (answer.getReturnCode() != 0) {
               throw new HostConnectionException(null, answer.getReturnCode(), answer.getReasonCode());
            };
            
         } catch (IOException ioe) {
            TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.ERROR,ioe.getMessage());
            // I/O failures during the exchange are reported with reason 74.
            throw new HostConnectionException(ioe,255,74);
         } finally{
            // give the session back
            if (linkedSession.getSourcePool() != null) linkedSession.getSourcePool().releaseSession(sess);
         };
         
         // evaluate answer read dataset
         if (answer.getOutputArea().length > 0) {
            // The output area is parsed as a series of tagged fields.
            ths = new HostInputStream(ct, new ByteArrayInputStream(answer.getOutputArea()));
            
            try {
               // Every field starts with a 2 byte tag, so 2 or fewer remaining bytes cannot hold
               // another field.
               while (ths.available() > 2) {
                  switch (ths.readShort()) {
                  case DSSDSN:
                     // The name comes back in its fixed 44 character form, the same form that is
                     // sent.
                     answerName = ths.readString(44);
                     break;
                  case DSSNBRR:
                     answerNumRec = ths.readShort();
                     break;
                  case DSSNBR32:
                     // The 32 bit record count takes the place of the 16 bit one.
                     answerNumRec = ths.readInt();
                     break;
                  case DSSDLEN:
                     answerDataLen = ths.readInt();
                     // The data is copied into the existing buffer, so a larger length would not
                     // fit.
                     if (answerDataLen > this.buffer.length) throw new HostConnectionException(null,0xFF,75);
                     break;
                  case DSSDTA:
                     // The data length field has to come before the data field, because it sets
                     // how many bytes are read.
                     if (answerDataLen == -1) throw new HostConnectionException(null,0xFF,76);
                     ths.read(this.buffer, 0, answerDataLen);
                     // Conversion runs over the whole buffer, not only the bytes just received.
                     if (this.textMode) ct.convertFromHost(this.buffer);
                     answerData = true;
                     break;
                  default:
                     // An unknown tag has no known value length, so the rest of the answer cannot
                     // be parsed.
                     throw new HostConnectionException(null,0xFF,73);
                  };
               };
            } catch (IOException ioe) {
               TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.ERROR,ioe.getMessage());
               throw new HostConnectionException(ioe,255,74);
            };
         };

         // Name, record count, data length and data are all required in the answer.
         if ((answerName == null)||(answerNumRec == -1)||(answerDataLen == -1)||(!answerData)) {
            throw new HostConnectionException(null,0xFF,77);
         };
         
         // check datasetname at last...
         if (!answerName.equals(this.info.getName()))
            throw new HostConnectionException(null,0xFF,78);
         
         // point the buffer position at the current byte inside the first loaded record
         this.bufferPosition = this.totalPosition % this.info.getRecordLength();
      }
      // EOF loadBuffer()
   }
   // EOF init DataSetInputStream
   
   /**
    * DataSetOutputStream to write datasets to the backend.<BR>
    * On each flush or close, the last dispositon is sent to the host
    * and all subsequeny flushes will append to that dataset.
    */
   private class DataSetOutputStream extends OutputStream {

      private String name = null;
      private byte[] buffer = null;
      private int bufferPosition = 0;
      private int type = 0;
      private int disposition = 0;

      /**
       * Constructor to set up proper streaming capabilities.
       * @param name Name of the dataset, maximum 44 characters
       * @param type Type of the dataset: Report or Workfile
       * @param disposition Disposition to write new or append to dataset
       */
      public DataSetOutputStream(String name, int type, int disposition) {
         StringBuffer buff = null; 
         if (name == null) {
            throw new IllegalArgumentException("The name can not be null!");
         };

         // Surrounding blanks are trimmed before the length checks, so they don't count toward the
         // 44 character limit.
         name = name.trim();
         
         if (name.length() == 0) {
            throw new IllegalArgumentException("The length of the name can't be zero");
         };
         
         if (name.length() > 44) {
            throw new IllegalArgumentException("The length of the name has a maximum of 44 characters!");
         };
            
         if ((type != DataSetHandler.WORKFILE) && (type != DataSetHandler.REPORT)) {
            throw new IllegalArgumentException("Invalid type. use constants only");
         };
         
         if ((disposition != DataSetHandler.DISPNEW) && (disposition != DataSetHandler.DISPAPPEND)) {
            throw new IllegalArgumentException("Invalid disposition. Use constants only");
         };

         // store parameters
         buff = new StringBuffer(name);
         while (buff.length() < 44) buff.append(' ');
         this.buffer = new byte[MAXBUFFERSIZE];
         // The name is padded with blanks to 44 characters to fill the fixed name field of the
         // request.
         this.name = buff.toString();
         this.type = type;
         this.disposition = disposition;
         this.bufferPosition = 0;
      }
      // EOF constructor

      /* (non-Javadoc)
       * @see java.io.OutputStream#close()
       */
      public void close() throws IOException {
         // Pending data is sent before the stream is cleared. A second close throws, because flush
         // sees the cleared buffer.
         this.flush();
         this.buffer = null;
         this.name = null;
      }
      // EOF close
      
      /* (non-Javadoc)
       * @see java.io.OutputStream#flush()
       */
      public void flush() throws IOException {
         if (this.buffer == null) throw new IOException(ERRCLOSED);
         
         try {
            this.storeBuffer();
         } catch (HostConnectionException hce) {
            throw new IOException(ERRHOSTEXP + hce.getMessage());
         };
      }
      // EOF flush()
      
      /* (non-Javadoc)
       * @see java.io.OutputStream#write(byte[], int, int)
       */
      public void write(byte[] b, int off, int len) throws IOException {
         int pos = 0;

         if (this.buffer == null) throw new IOException(ERRCLOSED);

         while (pos < len) {
            // Using >= means a chunk that exactly fills the buffer is sent at once, so the buffer
            // is never left full between calls.
            if ((len - pos) >= (this.buffer.length-this.bufferPosition)) {
               // write what we can and send it
               System.arraycopy(b, off, this.buffer, this.bufferPosition, this.buffer.length-this.bufferPosition);
               off += this.buffer.length-this.bufferPosition;
               pos += this.buffer.length-this.bufferPosition;
               this.bufferPosition = this.buffer.length;

               this.flush();
            } else {
               System.arraycopy(b, off, this.buffer, this.bufferPosition, len-pos);
               this.bufferPosition += len-pos;
               pos = len;
            };
         };
         // EOF while
      }
      // EOF write(b)
      
      /* (non-Javadoc)
       * @see java.io.OutputStream#write(int)
       */
      public void write(int b) throws IOException {
         b &= 0xFF;
         if (this.buffer == null) throw new IOException(ERRCLOSED);
         // The value is masked to 0..255 above and then stored as a signed byte, e.g. 240 becomes
         // -16.
         this.buffer[this.bufferPosition++] = (byte)((b > 127)?b-256:b);
         
         // A full buffer is sent at once, so the next write always finds room.
         if (this.bufferPosition >= this.buffer.length) this.flush();
      }
      // EOF write

      /**
       * Internal method to send the contents of the buffer as one frame to the host
       * @throws HostConnectionException if the connection was interrupted on sending the buffer.
       */
      private void storeBuffer() throws HostConnectionException {
         DC390Session sess = linkedSession;
         ConversionTable ct = null;
         RequestArea request = null;
         RequestArea answer = null;
         byte[] shortBuffer = null;
         
         // An empty buffer sends nothing. A flush or close without data never reaches the host and
         // keeps the disposition unchanged.
         if (this.bufferPosition == 0) return;

         // get session, if sessions managed
         if (linkedSession.getSourcePool() != null) sess = (DC390Session)linkedSession.getSourcePool().lockSession();

         // check session
         if (!sess.isValid()) {
            if (linkedSession.getSourcePool() != null) linkedSession.getSourcePool().releaseSession(sess);
            throw new HostConnectionException(null,0xFF,1);
         };
         
         // prepare request
         ct = sess.getConnection().getHandle().getConversionTable();
         // The header is 62 bytes: tag and name (46), tag and type (4), tag and disposition (4),
         // tag and 4 byte length (6), and the data tag (2). A full 16384 byte buffer gives a 16446
         // byte request.
         request = new RequestArea(sess, WRITEDATASET, 0, 62+this.bufferPosition);

         // add data
         shortBuffer = new byte[this.bufferPosition];
         // Only the used part of the buffer is copied, so code page conversion never touches the
         // stream's own buffer.
         System.arraycopy(this.buffer, 0, shortBuffer, 0, this.bufferPosition);

         // Only report datasets are converted to the host code page. Workfile data is sent as it
         // is.
         if (this.type == REPORT) {
            ct.convertToHost(shortBuffer);
         };
         
         System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSN), 0, request.getInputArea(), 0, 2);
         System.arraycopy(ct.translate(this.name), 0, request.getInputArea(), 2, 44);
         System.arraycopy(ConversionTable.shortAsBigendianArray(DSSTYP), 0, request.getInputArea(), 46, 2);
         System.arraycopy(ConversionTable.shortAsBigendianArray(this.type), 0, request.getInputArea(), 48, 2);
         System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSP), 0, request.getInputArea(), 50, 2);
         System.arraycopy(ConversionTable.shortAsBigendianArray(this.disposition), 0, request.getInputArea(), 52, 2);
         System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDLEN), 0, request.getInputArea(), 54, 2);
         System.arraycopy(ConversionTable.intAsBigendianArray(this.bufferPosition), 0, request.getInputArea(), 56, 4);
         System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDTA), 0, request.getInputArea(), 60, 2);
         System.arraycopy(shortBuffer, 0, request.getInputArea(), 62, this.bufferPosition);
         
         // The finally block runs on success and failure alike. The session goes back to the pool,
         // the buffered bytes are dropped, and every later send uses DISPAPPEND, so only the first
         // non-empty send can replace the dataset.
         try {
            answer = request.exchangeWithHost(sess.getConnection().getHandle().getSocket());
            
            if (answer.getReturnCode() != 0) {
               throw new HostConnectionException(null, answer.getReturnCode(), answer.getReasonCode());
            };
            
         } catch (IOException ioe) {
            TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.ERROR,ioe.getMessage());
            throw new HostConnectionException(ioe,255,80);
         } finally{
            // give the session back
            if (linkedSession.getSourcePool() != null) linkedSession.getSourcePool().releaseSession(sess);

            // reset buffer position
            this.bufferPosition = 0;
            shortBuffer = null;
            
            // set disposition to append
            this.disposition = DISPAPPEND;
         };
      }
      // EOF send buffer
   }
   // EOF class DataSetOutputStream

   /**
    * Constructor to create a DataSetHandler already linked to an existing session instance
    * @param session the session instance the DataSetHandler is reusing for backend access ans queries.
    * @throws IllegalArgumentException if the argument is <B>not</B> a valid DC390Session instance
    */
   public DataSetHandler(Session session){
      if (session == null) throw new IllegalArgumentException("The Session can't be null");
      // The streams use DC390Session methods directly, so other session types are refused.
      if (!(session instanceof DC390Session)) throw new IllegalArgumentException("Only DC390Sessions suppored by now");
      if (!session.isValid()) throw new IllegalArgumentException("The passed Session instance was not valid anymore");

      this.linkedSession = (DC390Session)session;
   }
   // EOF constructor

   /**
    * Request the backend to delete the named dataset.
    * @param name fully qualified name of the dataset to delete 
    * @throws HostConnectionException if the dataset could not been deleted
    * @throws IllegalArgumentException if the name has an invalid length
    */
   public void deleteDataSet(String name) throws HostConnectionException {
      this.sendDataSetName(name, DELETEDATASET);
   }
   // EOF deleteDataSet()

   /**
    * Calling this method creates a new OutputStream with the given disposition.
    * After the first flush has occured, the disposition changes to append.
    * @param name  name of the output dataset.
    * @param disposition disposition of the dataset one of DISPNEW, DISPAPPEND
    * @return an OutputStream to write the dataset.
    */
   public OutputStream getBinaryOutputStream(String name, int disposition) {
      return new DataSetOutputStream(name, DataSetHandler.WORKFILE, disposition);
   }
   // EOF getBinaryOutputStream

   /**
    * Creates an InputStream to read the dataset "name"
    * @param name fully qualified name of the dataset
    * @return an InputStream
    * @throws HostConnectionException if the dataset could not be opened
    */
   public InputStream getBinaryStream(String name) throws HostConnectionException {
      return new DataSetInputStream(name, 0, 0, false);
   }
   // EOF getBinaryStream

   /**
    * Creates an InputStream to read the dataset "name" from the start to the stop position.
    * @param name fully qualified name of the dataset 
    * @param start start byte position, starting at 0
    * @param stop stop byte position
    * @return an InputStream
    * @throws HostConnectionException if the dataset could not be opened
    */
   public InputStream getBinaryStream(String name, int start, int stop) throws HostConnectionException {
      return new DataSetInputStream(name, start, stop, false);
   }
   // EOF getBinaryStream with parms

   /**
    * Returns the general information available about that dataset.
    * @param name name of the dataset
    * @return the DataSetInfo from the backend
    * @throws HostConnectionException if the dataset was not found and an error occurred possibly.
    */
   protected DataSetInfo getDataSetInfo(String name) throws HostConnectionException {
      RequestArea answer = null;
      HostInputStream ths = null;
      String answerName = null;
      int answerType = -1;
      int answerLen = -1;
      int answerMax = -1;

      answer = this.sendDataSetName(name, GETDATASETINFO);
       
      // parse recieved data
      ths = new HostInputStream(linkedSession.getConnection().getHandle().getConversionTable(), new ByteArrayInputStream(answer.getOutputArea()));
      
      try {
         while (ths.available() > 2) {
            switch (ths.readShort()) {
            case DSSDSN:
               answerName = ths.readString(44);
               break;
            case DSSTYP:
               answerType = ths.readShort();
               break;
            case DSSRCL:
               // The record length is read as 4 bytes.
               answerLen = ths.readInt();
               break;
            case DSSNBRR:
               // A 16 bit or 32 bit record count can arrive, and whichever comes last wins.
               answerMax = ths.readShort();
               break;
            case DSSNBR32:
               answerMax = ths.readInt();
               break;
            default:
               throw new HostConnectionException(null,0xFF,73);
            };
         };
      } catch (IOException ioe) {
         TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.ERROR,ioe.getMessage());
         throw new HostConnectionException(ioe,255,71);
      };

      // Name, type, record length and record count are all required, and any one missing fails the
      // query.
      if ((answerName == null)||(answerType == -1)||(answerLen == -1)||(answerMax == -1))
         throw new HostConnectionException(null,0xFF,72); 

      return new DataSetInfo(answerName, answerType, answerLen, answerMax);
   }
   // EOF getDataSetInfo()

   /**
    * Returns the size of the dataset in bytes as max(number of records)*recordlength.
    * @param name fully qualified name of dataset
    * @return number of bytes the dataset has on the host.
    * @throws HostConnectionException if the dataset was not found and an error occurred possibly.
    */
   public int getDataSetSize(String name) throws HostConnectionException {
      DataSetInfo info = this.getDataSetInfo(name);
      // Size is record length times record count, e.g. 80 * 1000 = 80000 bytes. The result is an
      // int.
      return info.getRecordLength()*info.getNumberOfRecords();
   }
   // EOF getDataSetSize()

   /**
    * Returns the type of the named dataset.<BR>
    * The types can evl. be workfile = 2 or report = 1
    * @param name fully dataset name
    * @return the backend type of the named dataset (currently 1 or 2).
    * @throws HostConnectionException if the dataset was not found and an error occurred possibly.
    */
   public int getDataSetType(String name) throws HostConnectionException {
      DataSetInfo info = this.getDataSetInfo(name);
      return info.getType();
   }
   // EOF getDataSetType()

   /**
    * Calling this method creates a new OutputStream with the given disposition.
    * After the first flush has occured, the disposition changes to append.
    * @param name  name of the output dataset.
    * @param disposition disposition of the dataset one of DISPNEW, DISPAPPEND
    * @return an OutputStream to write the dataset.
    */
   public OutputStream getTextOutputStream(String name, int disposition) {
      return new DataSetOutputStream(name, DataSetHandler.REPORT, disposition);
   }
   // EOF getTextOutputStream

   /**
    * Creates an InputStream to read the dataset "name"
    * @param name fully qualified name of the dataset
    * @return an InputStream
    * @throws HostConnectionException if the dataset could not be opened
    */
   public InputStream getTextStream(String name) throws HostConnectionException {
      return new DataSetInputStream(name, 0, 0, true);
   }
   // EOF getTextStream()
   
   /**
    * Creates an InputStream to read the dataset "name" from the start to the stop position.
    * @param name fully qualified name of the dataset 
    * @param start start byte position, starting at 0
    * @param stop stop byte position
    * @return an InputStream
    * @throws HostConnectionException if the dataset could not be opened
    */
   public InputStream getTextStream(String name, int start, int stop) throws HostConnectionException {
      return new DataSetInputStream(name, start, stop, true);
   }
   // EOF getTextStream();
   
   // -------------------------
   
   private RequestArea sendDataSetName(String name, int hlr) throws HostConnectionException {
      DC390Session sess = linkedSession;
      ConversionTable ct = null;
      RequestArea request = null;
      RequestArea answer = null;
      StringBuffer buff = null;
      
      // check name
      if (name == null) throw new IllegalArgumentException("The name can't be null");
      // The name is trimmed before the length checks, so only the inner characters count toward
      // the 44.
      name = name.trim();
      if (name.length() == 0) throw new IllegalArgumentException("The name can't have a zero length");
      if (name.length() > 44)throw new IllegalArgumentException("The name exceeds the maximum length of 44 characters");

      // get session, if sessions managed
      if (linkedSession.getSourcePool() != null) sess = (DC390Session)linkedSession.getSourcePool().lockSession();

      // check session
      if (!sess.isValid()) {
         if (linkedSession.getSourcePool() != null) linkedSession.getSourcePool().releaseSession(sess);
         throw new HostConnectionException(null,0xFF,1);
      };
      
      // make sure the name is right padded with balnks
      buff = new StringBuffer(name);
      while (buff.length() < 44) buff.append(' ');
      
      // prepare request
      ct = sess.getConnection().getHandle().getConversionTable();
      
      // Only the info query uses request version 1 on release 15 and higher. Delete always sends
      // version 0.
      if ((hlr == DataSetHandler.GETDATASETINFO)&&(this.getDCRelease() >= 15)) {
         request = new RequestArea(sess, hlr, 1, 46);
      } else {
         request = new RequestArea(sess, hlr, 0, 46);
      };
      
      // add dataset name
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSN), 0, request.getInputArea(), 0, 2);
      // The name field is always 44 bytes, so the name is first padded with blanks.
      System.arraycopy(ct.translate(buff.toString()), 0, request.getInputArea(), 2, 44);
      
      try {
         answer = request.exchangeWithHost(sess.getConnection().getHandle().getSocket());
         
         if (answer.getReturnCode() != 0) {
            throw new HostConnectionException(null, answer.getReturnCode(), answer.getReasonCode());
         };
         
      } catch (IOException ioe) {
         TraceRouter.println(TraceRouter.HOSTCONN,TraceRouter.ERROR,ioe.getMessage());
         throw new HostConnectionException(ioe,255,71);
      } finally{
         // give the session back
         if (linkedSession.getSourcePool() != null) linkedSession.getSourcePool().releaseSession(sess);
      };
      
      return answer;
   }
   // EOF sendDataSetName()

   /**
    * Retrieves the DC release from the data source information of the session pool.
    * @return the DC release this object is connected to, or 0 if unknown.
    */
   protected int getDCRelease() {
      ManagedSessionPool msp = linkedSession.getSourcePool();
      int ret = 0;
      
      // sessions without a pool have no data source information
      if (msp == null) return ret;
      
      try {
         // Only an Integer value counts as the release. Anything else leaves 0, which selects the
         // version 0 requests.
         if ((msp.getDataSourceInformation().get("DATA SOURCE RELEASE") != null)&&(msp.getDataSourceInformation().get("DATA SOURCE RELEASE") instanceof Integer)) {
            ret = ((Integer)msp.getDataSourceInformation().get("DATA SOURCE RELEASE")).intValue();
         };
      } catch (HostConnectionException hce) {
         // ignore any error in getting data source info, trace only
         TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "DataSetHandler: Error getting data source info");
         // Errors are traced and 0 is returned, so a failed lookup falls back to the version 0
         // requests.
         TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, hce.getMessage());
      };
      
      return ret;
   }

   
   
}
// EOF class DataSetHandler
