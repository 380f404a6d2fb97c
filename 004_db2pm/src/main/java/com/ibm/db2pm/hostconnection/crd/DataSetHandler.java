/*
 * Reads, writes, deletes and inspects host datasets by sending numbered requests to a data
 * collector through a DC390Session. Each request packs tagged fields into a RequestArea: a
 * two-byte big-endian field code, then its value. The area is exchanged over the session's socket,
 * and a nonzero return code is raised as a HostConnectionException. When the session belongs to a
 * pool, every exchange locks a session and releases it in a finally block, so no stream holds a
 * pooled session between calls. Input streams fetch dataset info first and then load whole records
 * into a buffer; output streams collect bytes and send them in chunks.
 */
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
 * Performs dataset access tasks on the data collector through a DC390Session.
 * If the session belongs to a pool, a session is locked from the pool for each
 * single request and released afterwards.
 */

public class DataSetHandler
{
  /**
   * Dataset type values sent in the DSSTYP field: text output streams send REPORT and binary ones
   * WORKFILE, matching the 1 and 2 that loadBuffer sends for text and binary reads.
   */
  public static final int REPORT=1;
  public static final int WORKFILE=2;
  /**
   * Disposition values sent in the DSSDSP field. After its first transfer the output stream
   * switches itself to DISPAPPEND, so only the first chunk carries the caller's disposition.
   */
  public static final int DISPNEW=1;
  public static final int DISPAPPEND=2;
  /**
   * 16384 bytes: the size of each output chunk and the upper bound of an input buffer, which is
   * rounded down to whole records.
   */
  private static final int MAXBUFFERSIZE=0x4000;
  private static final String ERRCLOSED="The stream was closed before";
  private static final String ERRHOSTEXP="HostConnectionException: ";
  /**
   * Command numbers passed to RequestArea to select the host operation.
   */
  private static final int GETDATASET=112;
  private static final int DELETEDATASET=113;
  private static final int GETDATASETINFO=114;
  private static final int WRITEDATASET=115;
  /**
   * Field codes that precede each value in request and response areas; both response parsers
   * switch on them and reject any code they don't expect.
   */
  private static final int DSSDSN=0x3200;
  private static final int DSSTYP=0x3201;
  private static final int DSSDSP=0x3202;
  private static final int DSSDLEN=0x3203;
  private static final int DSSSTR=0x3204;
  private static final int DSSNBRTR=0x3205;
  private static final int DSSRCL=0x3206;
  private static final int DSSNBRR=0x3207;
  private static final int DSSNBR32=0x320A;
  private static final int DSSDTA=0x3208;
  
  /**
   * Set once in the constructor. Without a pool it carries every exchange; with a pool it is used
   * only to reach that pool.
   */
  private DC390Session linkedSession=null;

  /**
   * Accepts only a non-null, currently valid DC390Session and throws IllegalArgumentException
   * otherwise.
   */
  public DataSetHandler(Session parentSession) {
    super();
    if(parentSession==null) {
      throw new IllegalArgumentException("The Session can't be null");
    }
    if(!(parentSession instanceof DC390Session)) {
      throw new IllegalArgumentException("Only DC390Sessions suppored by now");
    }
    if(!parentSession.isValid()) {
      throw new IllegalArgumentException("The passed Session instance was not valid anymore");
    }
    this.linkedSession=(DC390Session)parentSession;
  }

  /**
   * Only the dataset name is sent; success is a zero return code and the response body is ignored.
   */
  public void deleteDataSet(String DataSetName) throws HostConnectionException {
    sendDataSetName(DataSetName,DELETEDATASET);
  }

  /**
   * The name and disposition are checked in the stream constructor, so invalid values fail here,
   * before any host traffic.
   */
  public OutputStream getBinaryOutputStream(String DataSetName, int disposition) {
    return new DataSetOutputStream(this,DataSetName,WORKFILE,disposition);
  }

  /**
   * A start and stop of zero selects the whole dataset. The constructor already queries the
   * dataset info and loads the first buffer, so host errors surface from this call.
   */
  public InputStream getBinaryStream(String DataSetName)
      throws HostConnectionException {
    return new DataSetInputStream(this,DataSetName,0,0,false);
  }
  
  /**
   * Both values are handled as byte positions in the dataset: stop must exceed start and may not
   * exceed record length times record count.
   */
  public InputStream getBinaryStream(String DataSetName, int startRecord, int stopRecord)
  throws HostConnectionException {
    return new DataSetInputStream(this,DataSetName,startRecord,stopRecord,false);
}

  /**
   * Parses the info response as a sequence of tagged fields while more than two bytes remain.
   * DSSNBRR (short) and DSSNBR32 (int) both set the record count, and an unknown code raises
   * reason 73. For example, a response with DSN, TYP, RCL 80 and NBR32 1000 yields an info of
   * 80-byte records, 1000 of them.
   */
  private DataSetInfo getDataSetInfo(String DataSetName) throws HostConnectionException {
    RequestArea rqArea=null;
    HostInputStream inStream=null;
    String name=null;
    short type=-1;
    int recLength=-1;
    int recMax=-1;

    // sendDataSetName has already released any pooled session, so the conversion table here comes
    // from linkedSession's connection.
    rqArea=sendDataSetName(DataSetName,GETDATASETINFO);
    inStream=new HostInputStream(linkedSession.getConnection().getHandle().getConversionTable(),new ByteArrayInputStream(rqArea.getOutputArea()));
    try {
      while(inStream.available()>2) {
        switch(inStream.readShort()) {
          case DSSDSN:
            name=inStream.readString(44);
            break;
          case DSSTYP:
            type=inStream.readShort();
            break;
          case DSSRCL:
            recLength=inStream.readInt();
            break;
          case DSSNBRR:
            recMax=inStream.readShort();
            break;
          case DSSNBR32:
            recMax=inStream.readInt();
            break;
          default:
            throw new HostConnectionException(null,255,73);
        }
      }
    }
    catch(IOException i) {
      TraceRouter.println(2L,1,i.getMessage());
      throw new HostConnectionException(i,255,71);
    }
    // All four fields are required; any one missing raises reason 72.
    if(name==null || type==-1 || recLength==-1 || recMax==-1) {
      throw new HostConnectionException(null,255,72);
    }
    return new DataSetInfo(name,type,recLength,recMax);
  }

  /**
   * Size in bytes is record length times record count, for example 80 * 1000 = 80000.
   */
  public int getDataSetSize(String DataSetName) throws HostConnectionException {
    DataSetInfo info=getDataSetInfo(DataSetName);
    return (info.getRecordLength()*info.getNumberOfRecords());
  }

  public int getDataSetType(String dataSetName) throws HostConnectionException {
    DataSetInfo info=getDataSetInfo(dataSetName);
    return info.getType();
  }

  public OutputStream getTextOutputStream(String DataSetName, int disposition) {
    return new DataSetOutputStream(this,DataSetName,REPORT,disposition);
  }

  public InputStream getTextStream(String DataSetName) throws HostConnectionException {
    return new DataSetInputStream(this,DataSetName,0,0,true);
  }

  public InputStream getTextStream(String DataSetName, int startRecord, int stopRecord) throws HostConnectionException {
    return new DataSetInputStream(this,DataSetName,startRecord,stopRecord,true);
  }

  /**
   * Validates and blank-pads the name, then sends a 46-byte request: the DSSDSN code at offsets
   * 0-1 and the 44 translated name bytes at 2-45. Callers parse the returned area when they need
   * the response body.
   */
  private RequestArea sendDataSetName(String DataSetName, int ocmmand)
      throws HostConnectionException {
    RequestArea rqArea,result=null;
    DC390Session useSession = this.linkedSession;
    ConversionTable aTable=null;
    String myDataSetName=null;
    StringBuffer dsName=null;
    
    if(DataSetName==null) {
      throw new IllegalArgumentException("The name can't be null");
    }
    myDataSetName=DataSetName.trim();
    if(myDataSetName.length()==0) {
      throw new IllegalArgumentException("The name can't have a zero length");
    }
    if(myDataSetName.length()>44) {
      throw new IllegalArgumentException("The name exceeds the maximum length of 44 characters");
    }
    // With a pool, a separate session is locked for this one exchange.
    if(this.linkedSession.getSourcePool()!=null) {
      useSession = (DC390Session)this.linkedSession.getSourcePool().lockSession();
    }
    // The finally block below is not yet in effect, so an invalid locked session must be released
    // here before reason 1 is raised.
    if(!useSession.isValid()) {
      if(this.linkedSession.getSourcePool()!=null) {
        this.linkedSession.getSourcePool().releaseSession(useSession);
      }
      throw new HostConnectionException(null,255,1);
    }
    // Pads to exactly 44 characters; "A.B" gains 41 blanks.
    dsName=new StringBuffer(myDataSetName);
    while(dsName.length()<44) {
      dsName.append(' ');
    }
    aTable=useSession.getConnection().getHandle().getConversionTable();
    // Only the info request switches to version 1 on release 15 or later; delete requests always
    // use version 0.
    if(ocmmand==GETDATASETINFO && getDCRelease()>=15) {
      // Data collectors of release 15 and later get version 1 of the info request
      rqArea=new RequestArea(useSession,ocmmand,1,46);
    }
    else {
      rqArea=new RequestArea(useSession,ocmmand,0,46);
    }
    // The request carries only the name of the dataset
    System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSN),0,rqArea.getInputArea(),0,2);
    // Copies the 44 translated name bytes into offsets 2 to 45, right after the field code.
    System.arraycopy(aTable.translate(dsName.toString()),0,rqArea.getInputArea(),2,44);
    try {
      // The return code is checked inside the try, so its HostConnectionException passes through
      // unchanged. Only IOException is mapped to reason 71, and the finally releases the session
      // in every case.
      result=rqArea.exchangeWithHost(useSession.getConnection().getHandle().getSocket());
      if(result.getReturnCode()!=0) {
        throw new HostConnectionException(null,result.getReturnCode(),result.getReasonCode());
      }
    }
    catch(IOException i) {
      TraceRouter.println(2L,1,i.getMessage());
      throw new HostConnectionException(i,255,71);
    }
    finally {
      if(this.linkedSession.getSourcePool()!=null) {
        this.linkedSession.getSourcePool().releaseSession(useSession);
      }
    }
    return result;
  }
  
  /**
   * Returns 0 when there is no pool, when the release entry is missing or not an Integer, or when
   * the lookup throws, so requests over unpooled sessions always use version 0.
   */
  private int getDCRelease() {
    ManagedSessionPool sPool = this.linkedSession.getSourcePool();
    int release = 0;
    
    try {
      if(sPool!=null && (sPool.getDataSourceInformation().get("DATA SOURCE RELEASE")!=null) &&
          (sPool.getDataSourceInformation().get("DATA SOURCE RELEASE") instanceof Integer))  {
        release = ((Integer)sPool.getDataSourceInformation().get("DATA SOURCE RELEASE")).intValue();
      }
    }
    catch(HostConnectionException h) {
      // We simply let it pass here. The release is unknown
      TraceRouter.println(2L,1,"DataSetHandler: Error getting data source info");
      TraceRouter.println(2L,1,h.getMessage());
    }
    return release;
  }

  /**
   * Static nested class; it reaches the handler's session through the explicit handler reference.
   */
  private static class DataSetOutputStream extends OutputStream
  {
    private String name=null;
    private byte buffer[]=null;
    private int bufferPosition=0;
    private int type=0;
    private int disposition=0;
    private final DataSetHandler handler; 

    /**
     * Repeats the handler's name rules and pads the name to 44 characters once, so storeBuffer can
     * translate it directly.
     */
    public DataSetOutputStream(DataSetHandler creator, String DataSetName, int type, int disposition) {
      super();
      this.handler = creator;
      String myName=null;
      StringBuffer myNameBuffer=null;
      
      if(DataSetName==null) {
        throw new IllegalArgumentException("The name can not be null!");
      }
      myName=DataSetName.trim();
      if(myName.length()==0) {
        throw new IllegalArgumentException("The length of the name can't be zero");
      }
      if(myName.length()>44) {
        throw new IllegalArgumentException("The length of the name has a maximum of 44 characters!");
      }
      // The literals 1 and 2 are the values of REPORT/WORKFILE and DISPNEW/DISPAPPEND.
      if(type!=2 && type!=1) {
        throw new IllegalArgumentException("Invalid type. use constants only");
      }
      if(disposition!=1 && disposition!=2) {
        throw new IllegalArgumentException("Invalid disposition. Use constants only");
      }
      myNameBuffer=new StringBuffer(myName);
      while(myNameBuffer.length()<44) {
        myNameBuffer.append(' ');
      }
      
      this.buffer=new byte[MAXBUFFERSIZE];
      this.name=myNameBuffer.toString();
      this.type=type;
      this.disposition=disposition;
      this.bufferPosition=0;
      
    }

    /**
     * Flushes the remaining bytes, then nulls the buffer so any later write, flush or close throws
     * an IOException with ERRCLOSED.
     */
    public void close() throws IOException {
      this.flush();
      this.buffer=null;
      this.name=null;
    }

    /**
     * Wraps HostConnectionException in an IOException, as the OutputStream contract requires.
     */
    public void flush() throws IOException {
      if(this.buffer==null) {
        throw new IOException(ERRCLOSED);
      }
      try {
        storeBuffer();
      }
      catch(HostConnectionException h) {
        throw new IOException(ERRHOSTEXP+h.getMessage());
      }
    }

    /**
     * When the rest of the input fills or overfills the buffer, only the part that fits is copied
     * and sent before the loop continues. For example, at position 16000 with len 1000, 384 bytes
     * are copied and flushed, then 616 remain buffered.
     */
    public void write(byte[] b, int off, int len) throws IOException {
      int offset=off;
      int written=0;

      if(this.buffer==null) {
        throw new IOException(ERRCLOSED);
      }
      while(written<len) {
        if((len-written)>=(buffer.length-bufferPosition)) {
          System.arraycopy(b,offset,this.buffer,this.bufferPosition,buffer.length-bufferPosition);
          offset+=buffer.length-bufferPosition;
          written+=buffer.length-bufferPosition;
          this.bufferPosition=buffer.length;
          this.flush();
        }
        else {
          System.arraycopy(b,offset,this.buffer,this.bufferPosition,len-written);
          this.bufferPosition+=len-written;
          written=len;
        }
      }
    }

    /**
     * Keeps only the low eight bits of b; the conditional subtraction yields the same signed byte
     * as a plain cast.
     */
    public void write(int b) throws IOException {
      int value=0x0ff&b;
      if(this.buffer==null) {
        throw new IOException(ERRCLOSED);
      }
      this.buffer[this.bufferPosition++]=(byte)(value>127?value-256:value);
      // A full buffer is sent at once, so bufferPosition never exceeds the buffer length.
      if(this.bufferPosition>=this.buffer.length) {
        this.flush();
      }
    }

    /**
     * Builds the write request as the name tag and 44 bytes at 0-45, the type at 46-49, the
     * disposition at 50-53, the length tag and four-byte count at 54-59, and the data tag at
     * 60-61. Data starts at 62, so 100 buffered bytes give a 162-byte area.
     */
    private void storeBuffer() throws HostConnectionException {
      DC390Session useSession = this.handler.linkedSession;
      RequestArea rqArea=null,response=null;
      ConversionTable aTable=null;
      byte rqBuffer[]=null;
      
      // An empty buffer sends nothing and leaves the disposition unchanged, so flushing a fresh
      // stream creates no dataset.
      if(this.bufferPosition==0) {
        return; // Nothing to do
      }
      if(this.handler.linkedSession.getSourcePool()!=null) {
        useSession = (DC390Session)this.handler.linkedSession.getSourcePool().lockSession();
      }
      if(!useSession.isValid()) {
        if(this.handler.linkedSession.getSourcePool()!=null) {
          this.handler.linkedSession.getSourcePool().releaseSession(useSession);
        }
        throw new HostConnectionException(null,255,1);
      }
      aTable=useSession.getConnection().getHandle().getConversionTable();
      rqArea=new RequestArea(useSession,WRITEDATASET,0,62+this.bufferPosition);
      // Works on a copy of the filled part, so the REPORT text conversion never touches
      // this.buffer.
      rqBuffer=new byte[this.bufferPosition];
      System.arraycopy(this.buffer,0,rqBuffer,0,this.bufferPosition);
      // If we have to write text, we perform another conversion on the buffer
      if(this.type==REPORT) {
        aTable.convertToHost(rqBuffer);
      }
      // Now we have to pack data into the buffer of the RequestArea
      // First the DSN Field
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSN),0,rqArea.getInputArea(),0,2);
      System.arraycopy(aTable.translate(this.name),0,rqArea.getInputArea(),2,44);
      // Second the type Field
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSTYP),0,rqArea.getInputArea(),46,2);
      System.arraycopy(ConversionTable.shortAsBigendianArray(this.type),0,rqArea.getInputArea(),48,2);
      // Now the disposition Field
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSP),0,rqArea.getInputArea(),50,2);
      System.arraycopy(ConversionTable.shortAsBigendianArray(this.disposition),0,rqArea.getInputArea(),52,2);
      // Now the length Field
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDLEN),0,rqArea.getInputArea(),54,2);
      System.arraycopy(ConversionTable.intAsBigendianArray(this.bufferPosition),0,rqArea.getInputArea(),56,4);
      // Finally the data itself
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDTA),0,rqArea.getInputArea(),60,2);
      System.arraycopy(rqBuffer,0,rqArea.getInputArea(),62,this.bufferPosition);
      try {
        response=rqArea.exchangeWithHost(useSession.getConnection().getHandle().getSocket());
        if(response.getReturnCode()!=0) {
          throw new HostConnectionException(null,response.getReturnCode(),response.getReasonCode());
        }
      }
      catch(IOException i) {
        TraceRouter.println(2L,1,i.getMessage());
        // Socket I/O failures during a write are raised as reason 80.
        throw new HostConnectionException(i,255,80);
      }
      finally {
        // In any case reset the buffer for a new round of writings
        if(this.handler.linkedSession.getSourcePool()!=null) {
          this.handler.linkedSession.getSourcePool().releaseSession(useSession);
        }
        // Runs after success and failure alike, so a failed chunk is dropped and the next chunk
        // goes out with DISPAPPEND.
        this.bufferPosition=0;
        rqArea=null;
        this.disposition=DISPAPPEND;
      }
    }
  }
  
  /**
   * totalPosition is the absolute byte offset in the dataset and totalMaximum the exclusive end.
   * The buffer holds whole records starting at the record that contained totalPosition when it was
   * loaded, and bufferPosition indexes into it.
   */
  private static class DataSetInputStream extends InputStream
  {
    private DataSetInfo info=null;
    private boolean textMode=false;
    private byte buffer[]=null;
    private int totalPosition=0;
    private int totalMaximum=0;
    private int markedPosition=0;
    private int bufferPosition=0;
    private final DataSetHandler handler; 

    public DataSetInputStream(DataSetHandler creator, String initialDataSetName, int start, int stop, boolean text)
        throws HostConnectionException {
      super();
      this.handler = creator;
      info=null;
      this.textMode=false;
      buffer=null;
      this.totalPosition=0;
      this.totalMaximum=0;
      this.markedPosition=0;
      this.bufferPosition=0;

      // Determine the properties of the dataset we're about to read
      this.info=this.handler.getDataSetInfo(initialDataSetName);
      // A zero start and stop means the whole dataset
      if(stop==0 && start==0) {
        // Whole dataset: stop becomes record length times record count.
        stop=this.info.getRecordLength()*info.getNumberOfRecords();
      }
      if(stop<=start || stop<0 || start<0) {
        throw new IllegalArgumentException("Start and stop have to be positive values and stop has to be greater than start");
      }
      if(stop>(this.info.getNumberOfRecords()*this.info.getRecordLength())) {
        throw new IllegalArgumentException("The stop value is bigger than the dataset size!");
      }
      // Determine the size of the buffer according to start and stop values
      int tmpSize=MAXBUFFERSIZE/this.info.getRecordLength()*this.info.getRecordLength();
      if(tmpSize>(stop-start)) {
        tmpSize=((stop-start)/this.info.getRecordLength())*this.info.getRecordLength();
        if((stop-start)>tmpSize) tmpSize+=this.info.getRecordLength();
        if((stop%this.info.getRecordLength())!=0) tmpSize+=this.info.getRecordLength();
      }
      this.buffer=new byte[tmpSize];
      this.textMode=text;
      this.totalPosition=start;
      this.totalMaximum=stop;
      // The first buffer is loaded in the constructor, starting at the record that contains start.
      this.loadBuffer();
    }

    /**
     * Counts every byte left before totalMaximum, not just the bytes already buffered.
     */
    public int available() {
      int result=0;
      if(buffer==null) {
        result=0;
      } 
      else {
        result=totalMaximum-totalPosition;
      }
      return result;
    }

    public void close() {
      this.info=null;
      this.buffer=null;
    }
    
    /**
     * readLimit is ignored; only the absolute position is stored, and the host can be asked again.
     */
    public synchronized void mark(int readLimit) {
      this.markedPosition=this.totalPosition;
    }
    
    /**
     * Marking stays supported until close.
     */
    public boolean markSupported() {
      return this.buffer!=null;
    }

    /**
     * The end check comes before the closed check, so a closed stream at its end still returns -1.
     * A stored byte -1 is returned as 255.
     */
    public int read() throws IOException {
      int result=0;
      if(totalPosition>=totalMaximum) {
        result=-1;
      }
      else {
        if(buffer==null) {
          throw new IOException(ERRCLOSED);
        } else {
          // An exhausted buffer is reloaded from the record containing totalPosition.
          if(bufferPosition>=buffer.length) {
            try {
              loadBuffer();
            }
            catch(HostConnectionException h) {
              throw new IOException(ERRHOSTEXP+h.getMessage());
            }
          }
          result=(int)(buffer[bufferPosition]<0?256+(int)buffer[bufferPosition]:(int)buffer[bufferPosition]);
          bufferPosition++;
          totalPosition++;
        }
      }
      return result;
    }

    /**
     * Clips len to the bytes left, copies from the buffer while reloading it as it empties, and
     * returns the clipped len. A call at the end returns -1.
     */
    public int read(byte[] buf, int off, int len) throws IOException {
      int result=0;
      int offset=off;
      int length=off+len;
      if(buffer==null) {
        throw new IOException(ERRCLOSED);
      } 
      if(totalPosition>=totalMaximum) {
        result=-1;
      } 
      else {
        if(totalPosition+len>totalMaximum) {
          // We have to cut the length to fit in otherwise
          // we can't distinguish between an EOF or valid data
          len=totalMaximum-totalPosition;
          length=off+len;
        }
        // Now we pack data into the result and eventually reload the buffer from the host
        while(offset<length) {
          if(bufferPosition>=buffer.length) {
            try {
              this.loadBuffer();
            }
            catch(HostConnectionException h) {
              throw new IOException(ERRHOSTEXP+h.getMessage());
            }
          }
          // Strictly greater: when the rest exactly fills the request, the else branch copies it
          // and leaves bufferPosition at the end, and the next read reloads.
          if((buffer.length-bufferPosition)>(length-offset)) {
            System.arraycopy(buffer,bufferPosition,buf,offset,(length-offset));
            bufferPosition+=length-offset;
            totalPosition+=length-offset;
            offset=length;
          } 
          else {
            System.arraycopy(buffer,bufferPosition,buf,offset,buffer.length-bufferPosition);
            offset+=buffer.length-bufferPosition;
            totalPosition+=buffer.length-bufferPosition;
            bufferPosition=buffer.length;
          }
        }
        result=len;
      }
      return result;
    }

    /**
     * When the mark lies within the bytes already consumed from the current buffer, it only steps
     * bufferPosition back. Otherwise it reloads the records around the marked position.
     */
    public synchronized void reset() throws IOException {
      int moveWays=this.totalPosition-this.markedPosition;
      // Do we have an active buffer?
      if(this.buffer==null) {
        throw new IOException(ERRCLOSED);
      }
      this.totalPosition-=moveWays;
      // Do we have to move inside the local buffer or outside and have
      // to reload
      if(moveWays<=this.bufferPosition) {
        this.bufferPosition-=moveWays;
      } else {
        // Reload the buffer with data arround the new position
        try {
          loadBuffer();
        }
        catch(HostConnectionException h) {
          throw new IOException(ERRHOSTEXP+h.getMessage());
        }
      }
    }

    /**
     * Clips n to the bytes left and moves totalPosition. It stays in the buffer when the target is
     * still inside it, and reloads from the new position otherwise.
     */
    public long skip(long n) throws IOException {
      long result=0;
      if(buffer==null) {
        throw new IOException(ERRCLOSED);
      } 
      else {
        // if we are to near at the end our knowledge about the size
        // cuts the n to the logical end
        if(totalPosition+n>totalMaximum) {
          n=totalMaximum-totalPosition;
        }
        totalPosition+=n;
        if(bufferPosition+n<buffer.length) {
          bufferPosition+=n;
        } 
        else {
          try {
            loadBuffer();
          }
          catch(HostConnectionException i) {
            throw new IOException(ERRHOSTEXP+i.getMessage());
          }
        }
        result=n;
      }
      return result;
    }

    /**
     * Sends a 60-byte request: the name at 0-45, the type at 46-49 (1 text, 2 binary), the start
     * tag and a four-byte start record at 50-55, and the count tag and a two-byte record count at
     * 56-59. With 80-byte records and totalPosition 16500, startRecord is 206, sent as 207, and
     * the count is 16320 / 80 = 204.
     */
    private void loadBuffer() throws HostConnectionException {
      RequestArea rqArea=null,response=null;
      ConversionTable table=null;
      int startRecord=this.totalPosition/this.info.getRecordLength();
      int recordCount=this.buffer.length/this.info.getRecordLength();
      int type=this.textMode?1:2;
      DC390Session useSession = this.handler.linkedSession;
      HostInputStream inStream=null;
      String name=null;
      int recNumber=-1;
      int buflen=-1;
      boolean gotData=false;

      if(this.handler.linkedSession.getSourcePool()!=null) {
        useSession = (DC390Session)this.handler.linkedSession.getSourcePool().lockSession();
      }
      if(!useSession.isValid()) {
        if(this.handler.linkedSession.getSourcePool()!=null) {
          this.handler.linkedSession.getSourcePool().releaseSession(useSession);
        }
        throw new HostConnectionException(null,255,1);
      }
      // Near the end of the dataset only the remaining records are requested,
      // so that the request never reaches beyond the last record
      if(startRecord+recordCount>=this.info.getNumberOfRecords()) {
        recordCount=this.info.getNumberOfRecords()-startRecord;
        // We need to fill the buffer with zeros if we are too far near the end of the dataset
        for(int i=0;i<this.buffer.length;i++) {
          this.buffer[i]=0;
        }
      }
      table=useSession.getConnection().getHandle().getConversionTable();
      // Data collectors of release 15 and later get version 1 of the read request.
      if(this.handler.getDCRelease()>=15) {
        rqArea=new RequestArea(useSession,GETDATASET,1,60);
      }
      else {
        rqArea=new RequestArea(useSession,GETDATASET,0,60);
      }
      // Pack the properties into the RqArea
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSDSN),0,rqArea.getInputArea(),0,2);
      System.arraycopy(table.translate(this.info.getName()),0,rqArea.getInputArea(),2,44);
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSTYP),0,rqArea.getInputArea(),46,2);
      System.arraycopy(ConversionTable.shortAsBigendianArray(type),0,rqArea.getInputArea(),48,2);
      // The start record is one-based
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSSTR),0,rqArea.getInputArea(),50,2);
      System.arraycopy(ConversionTable.intAsBigendianArray(startRecord+1),0,rqArea.getInputArea(),52,4);
      // Now the transfer limit according to buffer size
      System.arraycopy(ConversionTable.shortAsBigendianArray(DSSNBRTR),0,rqArea.getInputArea(),56,2);
      System.arraycopy(ConversionTable.shortAsBigendianArray(recordCount),0,rqArea.getInputArea(),58,2);
      try {
        response=rqArea.exchangeWithHost(useSession.getConnection().getHandle().getSocket());
        if(response.getReturnCode()!=0) {
          throw new HostConnectionException(null,response.getReturnCode(),response.getReasonCode());
        }
      }
      catch(IOException i) {
        TraceRouter.println(2L,1,i.getMessage());
        throw new HostConnectionException(i,255,74);
      } 
      finally {
        if(this.handler.linkedSession.getSourcePool()!=null) {
          this.handler.linkedSession.getSourcePool().releaseSession(useSession);
        }
      }
      // Parse the response and fill the buffer
      inStream=new HostInputStream(table,new ByteArrayInputStream(response.getOutputArea()));
      try {
        while(inStream.available()>2) {
          switch(inStream.readShort()) {
            case DSSDSN:
              name=inStream.readString(44);
              break;
            case DSSNBRR:
              recNumber=inStream.readShort();
              break;
            case DSSNBR32:
              recNumber=inStream.readInt();
              break;
            case DSSDLEN:
              buflen=inStream.readInt();
              // The data length must arrive before the data and fit the buffer; otherwise reasons
              // 75 and 76 are raised.
              if(buflen>this.buffer.length) {
                throw new HostConnectionException(null,255,75);
              }
              break;
            case DSSDTA:
              if(buflen==-1) {
                throw new HostConnectionException(null,255,76);
              }
              // Fills the buffer from offset 0 with buflen bytes; in text mode the whole buffer is
              // then converted from host form.
              inStream.read(this.buffer,0,buflen);
              if(this.textMode) {
                table.convertFromHost(this.buffer);
              }
              gotData=true;
              break;
            default:
              throw new HostConnectionException(null,255,73);
          }
        }
      }
      catch(IOException i) {
        TraceRouter.println(2L,1,i.getMessage());
        throw new HostConnectionException(i,255,74);
      }
      // Sanity checks for the stuff we've received
      if(name==null || recNumber==-1 || buflen==-1 || !gotData) {
        throw new HostConnectionException(null,255,77);
      }
      if(!name.equals(this.info.getName())) {
        throw new HostConnectionException(null,255,78);
      }
      // The buffer starts on a record boundary, so the read position is totalPosition's offset
      // within its record, for example 16500 % 80 = 20.
      this.bufferPosition=this.totalPosition%this.info.getRecordLength();
    }
  }
  
  /**
   * Holds the name, type, record length and record count parsed by getDataSetInfo; nothing changes
   * them after construction.
   */
  private class DataSetInfo
  {
    private String name=null;
    private int type=0;
    private int recLength=0;
    private int recMax=0;
    
    public DataSetInfo(String dsName, int recType, int recLen,int numRec) {
      super();
      this.name=dsName;
      this.type=recType;
      this.recLength=recLen;
      this.recMax=numRec;
    }
    
    public String getName() {
      return this.name;
    }
    
    public int getType() {
      return this.type;
    }
    
    public int getRecordLength() {
      return this.recLength;
    }
    
    public int getNumberOfRecords() {
      return this.recMax;
    }
  }

}
