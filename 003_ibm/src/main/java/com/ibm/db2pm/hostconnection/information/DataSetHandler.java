package com.ibm.db2pm.hostconnection.information;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Session;
import com.ibm.db2pm.hostconnection.backend.dcimpl.RequestArea;
import com.ibm.db2pm.hostconnection.backend.dcimpl.TranslatedHostStream;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 
 * The <code>DataSetHandler</code> offers methods to read and write binary or character datasets
 *
 */


public class DataSetHandler
{
/** 
 * The <code>REPORT</code> flag indicates, that the dataset contains character data
 * 
 */
 public final static int REPORT = 1;

/** The <code>WORKFILE</code> flag indicates, that a dataset is used as a binary dataset
 * 
 */
 public final static int WORKFILE = 2;
	
/** SetNew flag for disposition parameter of create...Stream methods
 * 
 */	
 public final static int DISPNEW = 1;

/** Append flag of disposition parameter of create...Stream methods
 * 
 */
 public final static int DISPAPPEND = 2;

 /**
  * Upper bound in bytes for one block. Each WRITEDATASET request carries at most this much data.
  * The input buffer is this size rounded down to whole records, e.g. record length 80 gives
  * 16384/80 = 204 records, which is 16320 bytes.
  */
 private final static int MAXBUFFERSIZE = 16384;
 private final static String ERRCLOSED = "The stream was closed before";
 private final static String ERRHOSTEXP = "HostConnectionException: ";
	
 /** Command code
  * 
  */
 private final static int GETDATASET = 0x0070;

 /** Command code
  * 
  */
 private final static int DELETEDATASET = 0x0071;

 /** Command code
  * 
  */
 private final static int GETDATASETINFO = 0x0072;

 /** Command code
  * 
  */
 private final static int WRITEDATASET = 0x0073;
	
 /** Field code
  * 
  */
 private final static int DSSDSN = 0x3200;

 /** Field code
  * 
  */
 private final static int DSSTYP = 0x3201;

 /** Field code
  * 
  */
 private final static int DSSDSP = 0x3202;

 /** Field code
  * 
  */
 private final static int DSSDLEN = 0x3203;

 /** Field code
  * 
  */
 private final static int DSSSTR = 0x3204;

 /** Field code
  * 
  */
 private final static int DSSNBRTR = 0x3205;	

 /** Field code
  * 
  */
 private final static int DSSRCL = 0x3206;

 /** Field code
  * 
  */
 private final static int DSSNBRR = 0x3207;

 /** Field code
  * 
  */
 private final static int DSSDTA = 0x3208;

 /**
  * When this session has a source pool, every request locks a pooled session and releases it in a
  * finally block. Without a pool, this session itself carries the request.
  */
 private DC390Session linkedSession = null;

 /** This constructor is the recommended constructor of the class
  * 
  * @param session A connected and valid session
  * 
  */ 
 public DataSetHandler(Session session)
 {
  super();
  // The session must already be valid when the handler is built. A null session throws
  // NullPointerException here.
  if (!session.isValid())
  {	throw new IllegalArgumentException("The passed Session instance was not valid anymore");
  }	
  else linkedSession = (DC390Session)session;
 } 
	
 /** This method deletes the dataset identified by the key at the host system
  * 
  * @param key String which identifies the dataset at the server
  * @exception HostConnectionException thrown if the command could not be exectued correctly.
  * 
  */
 public void deleteDataSet(String key) throws HostConnectionException
 {
  // The host reply is discarded. A non-zero return code still raises HostConnectionException
  // inside sendDataSetName.
  sendDataSetName(key, DELETEDATASET);
 } 
	
 /** This method create an OutputStream to write binary data to the server
  * 
  * @param name String that specifies the dataset
  * @param disposition One of the constants DataSetHandler.DISPNEW or DataSetHandler.DISPAPPEND. This constants specify whether an existing dataset will be appended to or replace by the newly created dataset
  * @return OutputStream An OutputStream object that can be used to write data to the server
  */ 
 public OutputStream getBinaryOutputStream(String name, int disposition)
 {
  OutputStream out;
  out = new DataSetOutputStream(this, name, WORKFILE, disposition);
  return out;		
 }
	
 /** This method returns an InputStream to retrieve binary information from a host sided dataset
  *  @param name String which identifies the dataset at the server
  *  @return InputStream When using this InputStream the binary data will be loaded automatically from the host system.
  *  @exception HostConnectionException If an error occurs during communication with the host system
  */ 
 public InputStream getBinaryStream(String name) throws HostConnectionException
 {
  // start and stop of 0 select the whole dataset. The stream constructor replaces stop with the
  // full size.
  InputStream in;
  in = new DataSetInputStream(this, name, 0, 0, false);
  return in;	
 }  
 
 /** Use this method if you only want to retrieve a part of the dataset. Please note that the record length 
  * has to be regarded. The start and stop values have to be a multiple of the record length. 
  * If the block to be retrieved is greater than the available records, the missing data will be set to zeros.
  * 
  * @param name String which specifies the dataset name
  * @param start Start position of the block to be transferred
  * @param stop Stop position of the block to be transferred
  * @return InputStream the InputStream object which contains the requested stream
  * @exception HostConnectionException If an error occurs during communication with the host system
  */
 public InputStream getBinaryStream(String name, int start, int stop) throws HostConnectionException
 {
  // start and stop are byte positions. The constructor already fetches the first block, so host
  // errors surface here.
  InputStream in;
  in = new DataSetInputStream(this, name, start,stop, false);
  return in;
 }
	
	
 /** This method returns a <code>DataSetInfo</code> object which contains information about the dataset. 
  * The information is retrieved from the host system
  * 
  * @param name String which identifies the dataset at the server
  * @return DataSetInfo A <code>DataSetInfo</code> object that contains all necessary information about the dataset
  * @exception HostConnectionException If an error occurs during communication with the host system     	
  */	
 private DataSetInfo getDataSetInfo(String name) throws HostConnectionException
 { DC390Session  	 cSession = null;
   TranslatedHostStream inStream= null;
   RequestArea          request = null;
   RequestArea          reply   = null;
   String	            dsName  = null;
   short	            dsType  = -1;
   int	                dsMax   = -1;
   short                dsRecs  = -1;
   DataSetInfo          info    = null;
	
   // The reply is a sequence of 2-byte field codes, each followed by its value. The value length
   // depends on the code, so an unknown code stops parsing with an exception.
   reply = sendDataSetName(name, GETDATASETINFO);
   inStream =
    new TranslatedHostStream(linkedSession.getConnection().getHandle().getConversionTable(),
		                     reply.getOutputArea());	
   try
   { while ( inStream.available()>2 )
	 { switch ( inStream.readShort() )
	   { case DSSDSN :
	        dsName = inStream.readString(44);
	        break;
	     case DSSTYP :
	     	dsType = inStream.readShort();
   	     	break;
   	     case DSSRCL :
   	    	dsMax = inStream.readInt();
   	    	break;
   	     case DSSNBRR :
   	    	dsRecs = inStream.readShort();
   	    	break;
   	     default :
		 	throw new HostConnectionException(null, 255, 73);	 	
	   }
	 }
   }
   catch (IOException e)
   {
	TraceRouter.println(2L, 1, e.getMessage());
	throw new HostConnectionException(null, 255, 71);   
   }
   // -1 marks a field that was never seen. All four fields must appear, so a host value of -1 is
   // also rejected.
   if (dsName == null ||dsType == -1 || dsMax == -1 || dsRecs == -1)
   {	throw new HostConnectionException(null, 255, 72); }
   else info = new DataSetInfo(dsName, dsType, dsMax, dsRecs);  	
   return info;
 }
 
 /** This method returns the size of the dataset in bytes
  * 
  * @param name String that specifies the dataset
  * @return The size of the dataset in bytes
  * @exception HostConnectionException If an error occurs during communication with the host system     	
  */
 public int getDataSetSize(String name) throws HostConnectionException
 { int dsMax = -1;
   int dsLen = -1;
   DataSetInfo info = getDataSetInfo(name);
   dsLen = info.getRecordLength();
   dsMax = info.getNumberOfRecords();
   // The size is record length times record count, e.g. 80 * 1000 = 80000 bytes.
   return dsLen*dsMax;
 }
	
 /** This method returns the type of the server side dataset
  * 
  * @param name String that specifies the dataset
  * @return int An int constant which represents the type of the dataset
  * @exception HostConnectionException If an error occurs during communication with the host system
  */
 public int getDataSetType(String name) throws HostConnectionException
 {	
  DataSetInfo info = getDataSetInfo(name);
  // Every call makes its own host round trip. Nothing is cached.
  return info.getType();
 }
	
 /** This method create an <code>OutputStream</code> to write character data to the server.
  * 
  * @param name String that specifies the dataset
  * @param disposition One of the constants DataSetHandler.DISPNEW or DataSetHandler.DISPAPPEND. This constants specify whether an existing dataset will be appended to or replace by the newly created dataset
  * @return OutputStream OutputStream that can be used to send character data to the server.
  */
 public OutputStream getTextOutputStream(String name, int disposition)
 {
  OutputStream out;
  out = new DataSetOutputStream(this, name, REPORT, disposition);
  return out;	
 }
	
 /** This method returns an InputStream to retrieve character data from and dataset
  * 
  * @param name String specifying the dataset
  * @return The <code>InputStream</code> for the dataset.
  */ 
 public InputStream getTextStream(String name) throws HostConnectionException
 {
  InputStream in;
  in = new DataSetInputStream(this, name, 0, 0, true);
  return in;
 }

 /** This method returns an InputStream to retrieve a part of the character information from a host sided dataset
  * This is useful if only a small part of the dataset is needed. 
  * @param key String which identifies the dataset at the server
  * @param start Position of the first character which shoul be read
  * @param stop Position of the last character which shoul be read 
  * @return InputStream
  * @exception HostConnectionException If an error occurs during communication with the host system
  */
 public InputStream getTextStream(String key, int start, int stop) throws HostConnectionException
 {
  InputStream in;
  in = new DataSetInputStream(this, key, start, stop, true);
  return in;
 }
	
	
 /** This method create and sends a dataset specific request. The request only carries the dataset name field.
  * @param key String that specifies the dataset
  * @param code int that specifies the request type in most cases that are GETDATASET, GETDATASETINFO or DELETEDATASET.
  * @return RequestArea The return value of the request
  * @exception HostConnectionException If the data can't be send to the server or the returnvalue indicates an error
  */	
 private RequestArea sendDataSetName(String key, int code) throws HostConnectionException
 { RequestArea     request = null;
   RequestArea     reply   = null;
   DC390Session 		   cSession = null;
   String          name    = null;
   StringBuffer    buffer  = null;
   ConversionTable table   = null;
   cSession = linkedSession;
	
   // The name is trimmed before the checks, so surrounding blanks never count toward the
   // 44-character limit.
   if (key == null) throw new IllegalArgumentException("The name can't be null");
   if ((name = key.trim()).length() == 0) throw new IllegalArgumentException("The name can't have a zero length");
   if (name.length() > 44) throw new IllegalArgumentException("The name exceeds the maximum length of 44 characters");
	
   if (linkedSession.getSourcePool() != null) cSession = (DC390Session)linkedSession.getSourcePool().lockSession();
   if (!cSession.isValid())
   { if (linkedSession.getSourcePool() != null) linkedSession.getSourcePool().releaseSession(cSession);
   	throw new HostConnectionException(null, 255, 1); }

   // The name is padded with blanks to exactly 44 characters so its translation fills the fixed
   // field.
   buffer =new StringBuffer(name);
   while ( buffer.length() < 44 ) buffer.append(' ');
	
   table   = cSession.getConnection().getHandle().getConversionTable();
   // The input area is 2 bytes of field code plus 44 bytes of name, 46 bytes in total.
   request = new RequestArea(cSession, code, 0, 2+44); 
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSN), 0, request.getInputArea(), 0, 2);
   System.arraycopy(table.translate(buffer.toString()), 0, request.getInputArea(), 2, 44);

   try  {	            
	     reply = request.exchangeWithHost(cSession.getConnection().getHandle().getSocket());
	     // A non-zero host return code is passed on together with the host reason code.
	     if ( reply.getReturnCode() != 0 )
	   	 {	throw new HostConnectionException(null, reply.getReturnCode(), reply.getReasonCode() ); }
        }
   catch (IOException ex)
   {
	TraceRouter.println(2L, 1, ex.getMessage());  	
	// The IOException message is traced and then replaced by a HostConnectionException.
	throw new HostConnectionException(null, 255, 71);
   }
   finally
   { if (linkedSession.getSourcePool() != null) linkedSession.getSourcePool().releaseSession(cSession); }
   return reply;
 }
	
	
	
 /**
  * Collects written bytes in a MAXBUFFERSIZE buffer. Each flush sends one WRITEDATASET block. Only
  * the first block uses the requested disposition; every later block is sent as DISPAPPEND.
  */
 private static class DataSetOutputStream extends OutputStream
 { 
  private String name = null;
  private byte[] buffer = null;
  private int bufferPosition = 0;
  private int type = 0;
  private int disposition = 0;
  private final DataSetHandler dataSetHandler;
  	
  /** Constructs an output stream for the server file
   * @param name The name of the file
   * @param type The type of input which can be specified as DataSetHandler.REPORT (for character data) or DataSetHandler.WORKFILE (for binary)
   * @param disposition Specifies how the file will be stored at the server. It can be DataSetHandler.DISPAPPEND for appending to the existing file or
   * 		DataSetHandler.DISPNEW to replace it.
   */
  public DataSetOutputStream(DataSetHandler dataSetHandler, final String name, final int type, final int disposition)
  { super();
  	this.dataSetHandler=dataSetHandler;
    this.name   = null;
    this.buffer = null;
    this.bufferPosition = 0;
    this.type = 0;
    this.disposition = 0;
    String toFormat = null;
	
    if ( name == null ) throw new IllegalArgumentException("The name can not be null!");
    if ( (toFormat=name.trim()).length() == 0) throw new IllegalArgumentException("The length of the name can't be zero");
    if ( toFormat.length() > 44 ) throw new IllegalArgumentException("The length of the name has a maximum of 44 characters!");
    // Only the class constants are accepted for type and disposition.
    if ( type != WORKFILE && type != REPORT) throw new IllegalArgumentException("Invalid type. use constants only");
    if ( disposition != DISPNEW && disposition != DISPAPPEND) throw new IllegalArgumentException("Invalid disposition. Use constants only");

    StringBuffer stringBuffer = new StringBuffer(toFormat);
    while ( stringBuffer.length() < 44 ) stringBuffer.append(' ');	
    this.buffer = new byte[MAXBUFFERSIZE];
    this.name = stringBuffer.toString();
    this.type = type;
    this.disposition = disposition;
    this.bufferPosition = 0;
  }
	
	
  /** Closes the stream
   * 
   */
  public void close() throws IOException
  { flush(); 
    // A null buffer marks the stream as closed. Later writes and flushes throw IOException, and so
    // does a second close, because it flushes again.
    buffer = null;
    name = null;
  }

  /** Sends the current content of the file buffer as one block to the server
   * 
   */
  public void flush() throws IOException
  { if ( buffer == null)
    { throw new IOException(DataSetHandler.ERRCLOSED); }
    // storeBuffer returns without a request when nothing is buffered, so flushing an empty buffer
    // sends nothing.
    try  { storeBuffer(); }
    catch (HostConnectionException ex)
    { throw new IOException( DataSetHandler.ERRHOSTEXP+ ex.getMessage()); }		
  }
	
  /** Sends a number of bytes to the server in one block
   * 
   */
  public void write(final byte[] b, int start, int len) throws IOException
  { int internalCount = 0; 
    if ( buffer == null)
    { throw new IOException(DataSetHandler.ERRCLOSED); }
	
    // Data larger than the free space is split across flushes. Example with position 16000 and len
    // 1000: 384 bytes fill the buffer and are flushed, then the remaining 616 bytes go into the
    // emptied buffer.
    while ( internalCount < len)
    { if ( len-internalCount >= (buffer.length-bufferPosition )  )
      { System.arraycopy(b, start, buffer, bufferPosition, buffer.length - bufferPosition);
	    start += buffer.length - bufferPosition;
        internalCount += buffer.length - bufferPosition;
        bufferPosition = buffer.length;
        flush();
      }
      else
      { System.arraycopy(b, start, buffer, bufferPosition, len-internalCount);
        bufferPosition += len-internalCount;
        internalCount = len;
      }
    }
  }
	
	
  /** Adds one byte to the internal buffer. If the buffer is full it is
   * transferred to the server
   * 
   */
  public void write(int b) throws IOException
  { b = b & 255;
    if ( buffer == null)
    { throw new IOException(DataSetHandler.ERRCLOSED); }
    buffer[bufferPosition++] = b > 127 ? (byte) (b-256) : (byte) b;
    if (bufferPosition >= buffer.length)
	 { flush(); }
  }


  private void storeBuffer() throws HostConnectionException
  {
   DC390Session session = dataSetHandler.linkedSession;
   
   
   RequestArea request = null;
   RequestArea reply = null;
   ConversionTable table = null;
   byte[] text = null;
   if ( bufferPosition == 0) return;
   if (dataSetHandler.linkedSession.getSourcePool() != null) session = (DC390Session)dataSetHandler.linkedSession.getSourcePool().lockSession();
   if (!session.isValid())
   { if (dataSetHandler.linkedSession.getSourcePool() != null) dataSetHandler.linkedSession.getSourcePool().releaseSession(session);
   	 throw new HostConnectionException(null, 255, 1); }
   
   table = session.getConnection().getHandle().getConversionTable();  
   // The header is 62 bytes: code and name 46, type 4, disposition 4, length code and int 6, data
   // code 2. That equals 18 + 44, followed by bufferPosition data bytes.
   request = new RequestArea(session, WRITEDATASET, 0, bufferPosition+18+44);	
   // A copy is converted so the conversion never changes the internal buffer. Only REPORT data is
   // converted to host code.
   text = new byte[bufferPosition];
   System.arraycopy(buffer, 0, text, 0, bufferPosition);
   if (type == REPORT ) table.convertToHost(text);
   // file name
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSN), 0, request.getInputArea(), 0, 2);
   System.arraycopy(table.translate(name), 0, request.getInputArea(), 2, 44);
   // data type	
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSTYP), 0, request.getInputArea(), 46, 2);
   System.arraycopy(ConversionTable.shortAsBigendianArray(type), 0, request.getInputArea(), 48, 2);
   // disposition
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSP), 0, request.getInputArea(), 50, 2);
   System.arraycopy(ConversionTable.shortAsBigendianArray(disposition), 0, request.getInputArea(), 52, 2);
   // data length
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDLEN), 0, request.getInputArea(), 54, 2);
   System.arraycopy(ConversionTable.intAsBigendianArray(bufferPosition), 0, request.getInputArea(), 56, 4);
   // data block 
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDTA), 0, request.getInputArea(), 60, 2);
   System.arraycopy(text, 0, request.getInputArea(), 62, bufferPosition);

   
   
  try  {	
	    reply = request.exchangeWithHost(session.getConnection().getHandle().getSocket());
	    if ( reply.getReturnCode() !=0 )
	    { throw new HostConnectionException(null, reply.getReturnCode(), reply.getReasonCode()); }
       }
  catch (IOException ex)
  {
   TraceRouter.println(2L, 1, ex.getMessage());  		  
   throw new HostConnectionException(null, 255, 80);
  }
  finally
  { if (dataSetHandler.linkedSession.getSourcePool() != null) dataSetHandler.linkedSession.getSourcePool().releaseSession(session); 
    // The buffered bytes are dropped whether or not the exchange succeeded.
    bufferPosition = 0;
    reply = null;
    // following blocks are appended to the dataset
    disposition = DISPAPPEND;
   }
  }  	
 }//DataSetOutputStream
	
	
	
 /**
  * Reads the byte range from start up to stop. Whole records are fetched with GETDATASET into a
  * buffer sized in whole records, and bytes past the last record read as zeros.
  */
 private static class DataSetInputStream extends InputStream
 {
  private DataSetInfo info;
  private boolean textMode;
  private byte[] buffer;
  private int totalPosition;
  private int totalMaximum; 
  private int markedPosition;
  private int bufferPosition;
  private final DataSetHandler dataSetHandler;
	
  public DataSetInputStream(DataSetHandler dataSetHandler, String name, int start, int stop, boolean mode) throws HostConnectionException
  { super();
  this.dataSetHandler=dataSetHandler;
	
  info = null;
  textMode = false;
  buffer = null;
  totalPosition = 0;
  totalMaximum = 0;
  markedPosition = 0;
  bufferPosition = 0;
	
  info = dataSetHandler.getDataSetInfo(name);
  // start and stop both 0 mean the whole dataset, i.e. record length times record count.
  if (stop == 0 && start == 0) stop = info.getRecordLength()*info.getNumberOfRecords();
  // stop must be greater than start, so an empty range is rejected. stop may not exceed the
  // dataset size.
  if (stop > start && stop >= 0 && start >= 0)
  { if (stop > info.getNumberOfRecords()*info.getRecordLength()) 
    { throw new IllegalArgumentException("The stop value is bigger than the dataset size!"); }
    else
	{ int toLoad = MAXBUFFERSIZE/info.getRecordLength()*info.getRecordLength();
	  if ((toLoad) > stop-start) 
	  { toLoad = (((stop-start)/info.getRecordLength()) * info.getRecordLength());
		if ( (stop-start) > toLoad) { toLoad += info.getRecordLength(); }
	    if ( (stop % info.getRecordLength()) != 0) { toLoad += info.getRecordLength(); }
	  }
	  buffer = new byte[toLoad];
	  textMode = mode;
	  totalPosition = start;
	  totalMaximum = stop;
	}
  }
  else { throw new IllegalArgumentException("Start and stop have to be positive values and stop has to be greater than start"); }
  // The first block is fetched eagerly, so a missing dataset fails in the constructor.
  loadBuffer();
};

  public void close() {
    info = null;
    buffer = null;
  }

  public synchronized void mark(int readlimit) {
    markedPosition = totalPosition;
  }

  public boolean markSupported() {
    return (buffer != null);
  }

  public int read() throws IOException 
  { 
  // At the end of the range, -1 is returned even after close.
  if (totalPosition >= totalMaximum) { return -1; }
  if ( buffer == null ) 
  { throw new IOException( DataSetHandler.ERRCLOSED); }	
  if ( (bufferPosition) >= buffer.length)
  {  try  { loadBuffer(); }
     catch (HostConnectionException host)
	 {	throw new IOException(DataSetHandler.ERRHOSTEXP+ host.getMessage()); }  	
  }
  // Converts a signed byte to 0..255, e.g. -56 becomes 200.
  int back = buffer[bufferPosition] < 0 ? 256 + buffer[bufferPosition] : buffer[bufferPosition];
  bufferPosition++;
  totalPosition++;
  return back;
  }

  public int available() 
  {
   // Returns the bytes left in the range, not the bytes left in the buffer. A closed stream
   // reports 0.
   if (buffer == null) { return 0; }
   else { return totalMaximum-totalPosition;}
  }
  
  public int read(byte[] b, int off, int len) throws IOException {
    if ( buffer == null ) 
    { throw new IOException(DataSetHandler.ERRCLOSED); }
    if ( totalPosition >= totalMaximum) { return -1; }
    // len is clipped to the rest of the range. The clipped value is what the method returns.
    if ( (totalPosition + len) > totalMaximum )
    { len = totalMaximum - totalPosition; }
    // count indexes the target array, running from off to off+len.
    int count = off;
    while ( count < off+len)
    { if ( bufferPosition >= buffer.length)
		{  try  {loadBuffer();}
      	   catch (HostConnectionException hst)
      	   { throw new IOException(DataSetHandler.ERRHOSTEXP+ hst.getMessage()); }
		}	
      if ( (buffer.length - bufferPosition) > (off+len)-count)
      { System.arraycopy(buffer, bufferPosition, b, count, (off+len)-count);
        bufferPosition += (off+len)-count;
		totalPosition += (off+len)-count;
		count = off+len;  	
      }
      else
      { System.arraycopy(buffer, bufferPosition, b, count, buffer.length - bufferPosition);
	    count += buffer.length - bufferPosition;
        totalPosition += buffer.length - bufferPosition;
        bufferPosition = buffer.length;
       }
    }
    return len; 
  }
  
  public synchronized void reset() throws IOException {
    int difference = totalPosition - markedPosition;
    if ( buffer == null)
    { throw new IOException(DataSetHandler.ERRCLOSED); }
    totalPosition -= difference;
    // A mark still inside the current buffer is reached by stepping back. Otherwise the records
    // around the mark are fetched again.
    if  ( difference <= bufferPosition) { bufferPosition -= difference; }
    else { try  { loadBuffer(); }
   		   catch (HostConnectionException host)
		   { throw new IOException(DataSetHandler.ERRHOSTEXP+ host.getMessage()); }  	
	}
  }

  public long skip(long n) throws IOException {
   if ( buffer == null ) 
  	{ throw new IOException(DataSetHandler.ERRCLOSED); }
   if (totalPosition + n > totalMaximum) { n = totalMaximum-totalPosition; }
   totalPosition += n;
   // A skip that stays inside the buffer only moves the index. Otherwise the buffer is refilled at
   // the new position.
   if ( (bufferPosition + n) < buffer.length) { bufferPosition += n; }
   else { try  { loadBuffer(); }
   		  catch (HostConnectionException host)
		  { throw new IOException(DataSetHandler.ERRHOSTEXP+ host.getMessage()); }
   	}
   return n;
  }

  private void loadBuffer() throws HostConnectionException {
   // This is the 0-based record holding the current byte, e.g. position 170 with length 80 gives
   // record 2, sent as 3.
   int recNumber = totalPosition / info.getRecordLength();
   // The number of whole records the buffer holds, e.g. 16320 / 80 = 204.
   int recLength = buffer.length / info.getRecordLength();
   int type   = textMode ? DataSetHandler.REPORT : DataSetHandler.WORKFILE;
   
   DC390Session session = dataSetHandler.linkedSession;
   RequestArea request = null;
   RequestArea reply = null;
   ConversionTable table = null;
   
   String name = null;
   short number = -1;
   int length = -1;
   boolean inData = false;
   if (dataSetHandler.linkedSession.getSourcePool() != null) session = (DC390Session)dataSetHandler.linkedSession.getSourcePool().lockSession();
   if (!session.isValid())
   { if (dataSetHandler.linkedSession.getSourcePool() != null) dataSetHandler.linkedSession.getSourcePool().releaseSession(session);
   	 throw new HostConnectionException(null, 255, 1); }
      
   // Near the end, only the remaining records are requested. The buffer is zeroed first so bytes
   // past the last record read as 0.
   if (recNumber+recLength >= info.getNumberOfRecords() )
   { recLength = info.getNumberOfRecords()-recNumber;
     for (int i=0; i < buffer.length; i++ ) buffer[i] = (byte) 0;	
   }
   table   = session.getConnection().getHandle().getConversionTable();
   // 60 bytes: code and name 46, type 4, start code and int 6, count code and short 4.
   request = new RequestArea(session, GETDATASET, 0, 60);	
   // file name
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSN), 0, request.getInputArea(), 0, 2);
   System.arraycopy(table.translate(info.getName()), 0, request.getInputArea(), 2, 44);
   // data type	
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSTYP), 0, request.getInputArea(), 46, 2);
   System.arraycopy(ConversionTable.shortAsBigendianArray(type), 0, request.getInputArea(), 48, 2);
   // first record (1-based)
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSSTR), 0, request.getInputArea(), 50, 2);
   System.arraycopy(ConversionTable.intAsBigendianArray(recNumber+1), 0, request.getInputArea(), 52, 4);
   // record numbers
   System.arraycopy(ConversionTable.shortAsBigendianArray(DSSNBRTR), 0, request.getInputArea(), 56, 2);
   System.arraycopy(ConversionTable.shortAsBigendianArray(recLength), 0, request.getInputArea(), 58, 2);
  
   try  {	            
   	
	 reply =  request.exchangeWithHost(session.getConnection().getHandle().getSocket());
	 
     if ( reply.getReturnCode() !=0 )
   		 throw new HostConnectionException(null, reply.getReturnCode(), reply.getReasonCode() );
       }
   catch (IOException ex)
   {
	TraceRouter.println(2L, 1, ex.getMessage());  	
	throw new HostConnectionException(null, 255, 74);
   }
   finally
   {
   	 if (dataSetHandler.linkedSession.getSourcePool() != null) dataSetHandler.linkedSession.getSourcePool().releaseSession(session);
   }			
   // The reply is parsed after the pooled session has been released. It uses the conversion table
   // taken while the session was locked.
   TranslatedHostStream stream = new TranslatedHostStream(table, reply.getOutputArea());	
   try
   { while ( stream.available() > 2 ) 
	 { switch ( stream.readShort() )
	   {  case DSSDSN  :
	      	 name = stream.readString( 44 );
		    break;
		  case DSSNBRR   :
		     number = stream.readShort();
			 break;
		  case DSSDLEN   :
		    length = stream.readInt();
			// A data length larger than the buffer is rejected before any data is copied.
			if ( length > buffer.length) throw new HostConnectionException(null, 255, 75);  
		    break;
		  case DSSDTA   :
		  	// DSSDLEN must come before DSSDTA, because the copy needs the length.
		  	if ( length == -1) throw new HostConnectionException(null, 255, 76);
		    stream.read(buffer, 0, length);
		    // The whole buffer is converted, including any zero fill after the data.
		    if ( textMode ) table.convertFromHost(buffer);
		    inData = true;
		    break;
	      default :  
		    throw new HostConnectionException(null, 255, 73);	 	
	   }
	}
   }
   catch (IOException e)
   {
	TraceRouter.println(2L, 1, e.getMessage());
	throw new HostConnectionException(null, 255, 74);   
   }
   // Name, record count, length and data must all be present. The name must also match the one
   // returned by GETDATASETINFO.
   if ( name == null || number == -1 || length == -1 || inData == false)
   { throw new HostConnectionException(null, 255, 77); }
   else 
   { if ( !name.equals(info.getName()) ) throw new HostConnectionException(null, 255, 78);
   	 // The buffer starts on a record boundary, so the index is the offset within the first record,
   	 // e.g. 170 % 80 = 10.
   	 bufferPosition = totalPosition % info.getRecordLength();
   }
  }
 }//DataSetInputStream
	
	
	
 /**
  * Holds the host description of a dataset. Size in bytes is record length times record count.
  */
 private class DataSetInfo
 {
  private String name = null;
  private int type = 0;
  private int recLength = 0;
  private int recMax = 0;
  public DataSetInfo(String datsetName, int dataSetType, final int maxLength, final int maxRecords)
  { this.name = datsetName;
    this.type = dataSetType;
    this.recLength = maxLength;
    this.recMax = maxRecords;
  }
 public String getName() {return name;}
 public int getType() {return type;}
 public int getRecordLength() {return recLength;}
 public int getNumberOfRecords() {return recMax;}
 }//DataSetInfo	
}
