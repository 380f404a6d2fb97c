package com.ibm.db2pm.hostconnection.backend;

import com.ibm.db2pm.hostconnection.Connection;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Serializable;

public class RequestArea
    implements HostConnectionConstants, Serializable
{

    private final static String COPYRIGHT =
    "(C) Copyright Example Corp. 1985, 2000"; //$NON-NLS-1$

      
	   //COMMENT: binary constant $00000A4 as byte-array, for total length-field	
	private transient static final byte[]CONST_TOTLEN={
	0x00, 0x00, 0x00,(byte)0xA4};
	
	//COMMENT: binary constant $F0F2, to indicate interface-version 2.0
	private transient static final byte[]CONST_INTVER={
	(byte)0xF0,(byte)0xF2};

	//COMMENT: COMM-WORK-FLAG is always '3' to tell DGO that an analysis of whole
	//output-area is necessary ! F-FLAGS don't supervise anything !
	private transient static final byte   CONST_CWF=(byte)0x03;
	
	//COMMENT: from now on start-offset-constants for the various fields in the 
	//byte-array...

	private transient static final int OFFSET_EYECATCH=0;
	private transient static final int OFFSET_TOTLEN=4;
	private transient static final int OFFSET_INTVER=8;
	private transient static final int OFFSET_HLR=10;
	private transient static final int OFFSET_SRT=12;
	private transient static final int OFFSET_CWF=31;
	private transient static final int OFFSET_MPXC=32;
	private transient static final int OFFSET_DB2_RC=40;
	private transient static final int OFFSET_DB2_RS=44;
	private transient static final int OFFSET_RC=52;
	private transient static final int OFFSET_RS=56;
	private transient static final int OFFSET_ILEN=60;
	private transient static final int OFFSET_OLEN=68;
	
	private transient static final int OFFSET_TDK_MASK=76;
	private transient static final int OFFSET_TDK_MN=77;

	
	private transient static final int OFFSET_UID=100;
	private transient static final int OFFSET_GID=108;
	private transient static final int OFFSET_PID=116;
	private transient static final int OFFSET_TID=132;
	private transient static final int OFFSET_DSMBRNM=148;
	
private byte[]requestArea=null;
private byte[]inputArea=null;
private byte[]outputArea=null;
private boolean answer=false;
private boolean revalidateTry = false;

private ConversionTable convTable=null;

/**
 * Wraps a raw 164-byte area received from the host, without copying it.
 */
private RequestArea(byte[] rq)
{
	super();
	requestArea=rq;
	}
/**************************************************************
 *  @param hlr api number
 *  @param srt sub-api number
 *  @param inLen length of the input area
 */
public RequestArea(int hlr, int srt, int inLen)
{

	//NOTE: size of DGO-request-area always 164/$A4 bytes
	super();

    requestArea=new byte[164];	// DGOI result of api call will be returned here
	
	// With inLen 0, inputArea stays null and only the 164-byte request area is sent.
	if (inLen != 0) {
		inputArea = new byte[inLen];
		for (int i = 0; i < inputArea.length; i++)
			inputArea[i] = (byte) 0x00;
	}

	//all positions which will get a string-value will be padded with blanks...
	for (int pos=(int)OFFSET_UID;pos<requestArea.length;pos++)
	{
		requestArea[pos]=(byte)0x40;
	}

	//COMMENT: eyecatcher
	insertBytesAt(EYE_DGOI,OFFSET_EYECATCH);	
	
	//COMMENT: total-length-field always $A4 (=164) for now...
	insertBytesAt(CONST_TOTLEN,OFFSET_TOTLEN);
	
	//COMMENT: interface-version always hex.F0F2 to use LVS 2.0
	insertBytesAt(CONST_INTVER,OFFSET_INTVER);

	//COMMENT: COMM-WORK-FLAG is always '3' to tell DGO that an analysis of whole
	//output-area is necessed ! F-FLAGS don't supervise anything !
	requestArea[31]=CONST_CWF;

	//COMMENT: api-number provided...
	insertBytesAt(ConversionTable.shortAsBigendianArray(hlr),OFFSET_HLR);
	
	//COMMENT: sub-api-number provided...
	insertBytesAt(ConversionTable.shortAsBigendianArray(srt),OFFSET_SRT);
	
	//COMMENT: inputAreaLength given as parameter and in request-area to
	//fill outputArea with the according number of bytes.
	insertBytesAt(ConversionTable.intAsBigendianArray(inLen),OFFSET_ILEN);
	
}

/**
 *  @param session
 *  @param hlr
 */
public RequestArea(ConversionTable convTable, Session session,int hlr,int srt,int inLen)
	{
		this(hlr,srt,inLen);
		
		// The delegated constructor has already built the area before these checks run.
		this.convTable= convTable;

		if (convTable==null) throw new IllegalArgumentException("ConversionTable can't be null"); //$NON-NLS-1$
	
		
	if (session==null) throw new IllegalArgumentException("Session can't be null"); //$NON-NLS-1$
	
	//make all strings completely upper-case and cut or fill them to required 
	//length...
	String uid=session.getUserID().toUpperCase();

	uid                    		 		 =padStrings(uid,8);	
	String gid=session.getGroupID().toUpperCase();
	gid                     		 		 =padStrings(gid,8);		
	String pid=session.getProfileID().toUpperCase();
	pid  					                 =padStrings(pid,16);		
	String tid=session.getTerminalID().toUpperCase();
	tid                                      =padStrings(tid,16);
	// The fixed widths 8+8+16+16 give 48 bytes, filling offsets 100 to 147 just before the member
	// name at 148.
	String uidgidpidtid= uid+gid+pid+tid;	
		
	//translate the id strings to the host encoding...
	byte[]ebcdicStrings=convTable.translate(uidgidpidtid);
	insertBytesAt(ebcdicStrings,OFFSET_UID);
 
	//add the TDK block if requested by system properties...
		insertTDKBlock(convTable);
	
	}

/**
 *  Uses the conversion table of the session's connection handle.
 *  @param session
 *  @param hlr
 */
public RequestArea(Session session,int hlr,int srt,int inLen)
	{
		this(hlr,srt,inLen);
		
	if (session==null) throw new IllegalArgumentException("Session can't be null"); //$NON-NLS-1$

		// This table is not stored in convTable, so getDSName on this instance uses a new default
		// ConversionTable.
		ConversionTable ct=session.getConnection().getHandle().getConversionTable();
		if (ct==null) throw new IllegalArgumentException("ConversionTable of passed session was null"); //$NON-NLS-1$
	
	//make all strings completely upper-case and cut or fill them to required 
	//length...
	String uid=session.getUserID().toUpperCase();

	uid                    		 		 =padStrings(uid,8);	
	String gid=session.getGroupID().toUpperCase();
	gid                     		 		 =padStrings(gid,8);		
	String pid=session.getProfileID().toUpperCase();
	pid  					                 =padStrings(pid,16);		
	String tid=session.getTerminalID().toUpperCase();
	tid                                      =padStrings(tid,16);
	String uidgidpidtid= uid+gid+pid+tid;	
		
	//translate the id strings to the host encoding...
	byte[]ebcdicStrings=ct.translate(uidgidpidtid);
	insertBytesAt(ebcdicStrings,OFFSET_UID);
 
	//add the TDK block if requested by system properties...
		insertTDKBlock(ct);
	
	}

/**
 * Starts the request on the server. Will also block this method (and the
 * calling thread!) until the answer was received or the request timed out or
 * the request returned an IOException.
 * @exception HostConnectionException is thrown if the host send an unexpected
 * request-area.
 * @exception IOException is thrown if there is a communication error.
 * @return A new instance of RequestArea (different from the old because the
 *  server returned different data).
 * @param socket from a Handle.
 */
public synchronized RequestArea exchangeWithHost(SocketRelais socket)
throws HostConnectionException, IOException
{
	
		CommunicationThread cm=
		new CommunicationThread(this,socket);
		long lastTime=System.currentTimeMillis();
		long currentTime=0;
		int maxTime=Connection.getConversationTimeOut();
		// The loop ends when the worker thread dies, or when maxTime passes with no activity. If
		// the connection does not use timeout support, it waits for the thread however long that
		// takes.
		while ((((currentTime=System.currentTimeMillis()) - lastTime < maxTime) ||
					!socket.getConnection().usesTimeOutSupport()) && cm.isAlive())
		{
			//if there was some activity on the stream after lastTime, set
			//lastTime to currentTime to avoid a timeOut while still communicating...
			if (cm.activity){
				lastTime=currentTime;
				cm.activity=false;
			}
			try{Thread.sleep(100);}
				catch (InterruptedException e){
					cm.zombi=true;
					// The abandoned reply would be left on the socket, so the connection is closed.
					try{ socket.getConnection().disconnect();}
					catch (Exception IGNORE){} //disconnect should not throw
					Thread.currentThread().interrupt();
					throw new InterruptedIOException("Interrupted while waiting for the host");
				}
		}
		
		if(cm.isAlive())//timeout occured..
		{
			// The worker cannot be stopped directly. It sees this flag at its next checkIfZombi
			// and ends with an IOException, which nobody reads any more.
			cm.zombi=true;
			cm.setPriority(Thread.MIN_PRIORITY);
			// The revalidateTry flag allows one retry per instance. The recursive call runs on
			// this same object with the flag already set, so a second timeout or failure falls
			// through to the exception instead of recursing again.
			cm.interrupt();			
			//if connection can't be revalidated, throw exception
 			if (!revalidateTry){
 				revalidateTry = true;
 				if(socket.getConnection().revalidate())
 					return exchangeWithHost(socket.getConnection().getHandle().getSocket());
			}						
			// This runs when revalidate() returned false or the one retry was already used. The
			// connection is then closed before the exception is thrown.
			try{ socket.getConnection().disconnect();}
			catch (Exception IGNORE){} //disconnect should not throw
			throw new HostConnectionException(
			13,
			"Communication with host was blocked for at least "+maxTime+
			" milliseconds. Abandoned (closed) connection.");
		}
		
		// I/O failures caught by the worker are handed to the caller here, with the same single
		// revalidate-and-retry as a timeout.
		if(cm.ioe != null){
			//if connection can't be revalidated, throw exception
 			if (!revalidateTry){
 				revalidateTry = true;
 				if(socket.getConnection().revalidate())
 					return exchangeWithHost(socket.getConnection().getHandle().getSocket());
 					try{ socket.getConnection().disconnect();}
				catch (Exception IGNORE){} //disconnect should not throw
			}			
			throw cm.ioe;
		}
		return cm.result;
	}
	
///////////////////////////////////////////////////
public int getDB2ReasonCode(){
	return ConversionTable.bigendianArrayAsInt(requestArea,OFFSET_DB2_RS);
	}
public int getDB2ReturnCode(){
	return ConversionTable.bigendianArrayAsInt(requestArea,OFFSET_DB2_RC);
	}
	
public String getDSName(){
	ConversionTable ct=convTable;
	byte[] tmp=new byte[8];
	if (ct==null)ct=new ConversionTable();
	System.arraycopy(requestArea,OFFSET_DSMBRNM,tmp,0,8);
	String dsname=ct.translate(tmp);
	// The member name is eight blank-padded bytes, so trim removes the padding.
	dsname=dsname.trim();
	return dsname;
}
public int getHLR(){
	return ((requestArea[OFFSET_HLR]&0xFF)<<8)|(requestArea[OFFSET_HLR+1]&0xFF);
	}
public byte[] getInputArea(){ return inputArea; } 
public int getInputAreaLength(){
	if(inputArea == null) return 0;
	return inputArea.length;
}
public byte[] getOutputArea(){
	return outputArea;}
	
public int getOutputAreaLength(){
	return ConversionTable.bigendianArrayAsInt(requestArea,OFFSET_OLEN);
}	

public int getReasonCode(){
	return ConversionTable.bigendianArrayAsInt(requestArea,OFFSET_RS);
	}
public int getReturnCode(){
	return ConversionTable.bigendianArrayAsInt(requestArea,OFFSET_RC);
	}

public int getSRT(){
	return ((requestArea[OFFSET_SRT]&0xFF)<<8)|(requestArea[OFFSET_SRT+1]&0xFF);
	}
////////////////////////////////////////////////////////////////////////////////
private void insertBytesAt(byte[] instring,int position) 
{
	System.arraycopy(instring,0,requestArea,position,instring.length);
	}
///////////////////////////////////////////////////////////////////////////////
private void insertTDKBlock(ConversionTable ct){
	
	String mode;
	try{
		mode = System.getProperty("debug.hostconnection.tdkmode","OFF").toUpperCase();
	}catch(SecurityException e){return;} //no tdk block
	
	// Any mode other than READ or WRITE, including the default OFF, leaves the TDK block out.
	if(!(mode.equals("READ")||mode.equals("WRITE"))) return;
	
	String ds=null;
	
	String tmpDS="";
	
	try{tmpDS = System.getProperty("debug.hostconnection.tdkdataset","");
		// Only names of 1 to 7 characters are used. Any other length leaves the TDK block out
		// completely.
		if((tmpDS.length()==0) || (tmpDS.length() >= 8)) return;
		ds=tmpDS;
	}catch(SecurityException e){return;} //no tdk-block
	
	//here we have checked for our properties
	
	if(mode.equals("READ"))	requestArea[OFFSET_TDK_MASK]=(byte)0x00;
	else requestArea[OFFSET_TDK_MASK]=(byte)0x80;
	
	insertBytesAt(ct.translate(ds),OFFSET_TDK_MN);
}

public boolean isAnswer(){
	return answer;
	}
/////////////////////////////////////////////////////////////////////////////////
private String padStrings(String inStr,int reqLen)
{
	String returnString=inStr;
	// Shorter strings are padded with blanks and longer ones are cut. For example, "ab" at length
	// 8 becomes "ab" followed by six blanks.
	if (inStr.length()<=reqLen){
	while(returnString.length()<reqLen){returnString+=" ";}
	}
	else{returnString=inStr.substring(0,reqLen);}
	return returnString;
}

private static class CommunicationThread extends Thread
{
	/**
	 * if this variable is set to true, this Thread should kill itself (set by owning thread
	 * if the calling thread got a timeout due to the blockade from this Thread
	 */
	public volatile boolean zombi=false;
	private final RequestArea area;
	public SocketRelais sock=null;
	public volatile IOException ioe=null;
	public volatile RequestArea result=null;
	public volatile boolean activity;
	
	public CommunicationThread(RequestArea area,SocketRelais sock) {
		super();
		this.area=area;
		this.sock=null;
		this.ioe=null;
		this.result=null;
		activity=false;
		zombi=false;
		if (sock==null) throw new IllegalArgumentException(
		"Can't communicate if socket is null!");
		this.sock=sock;
		activity=true;
		this.setName("RequestArea communication thread");
		// This is a daemon thread, so an abandoned zombi thread does not keep the JVM running.
		this.setDaemon(true);
		// The thread starts inside its constructor, only after sock has been checked for null.
		this.start();
		}
		
	public void run() {
		try{
			activity=true;
			
			OutputStream os = sock.getOutputStream();
			
			byte[] outbuff=getAsByteArray();
			
			//trace output dedicated to get traced on trace-level 4 (=none,
			//but zero-size)...
			TraceRouter.println(2,4,
			"$$ Sending following request area to host:"); 
			TraceRouter.dumpHostData(2,4,outbuff);
			activity=true;
			
			os.write(outbuff,0,outbuff.length);	
			checkIfZombi();

			os.flush();
			checkIfZombi();
				
			sock.processRequest();
			checkIfZombi();
		
			activity=true;
			InputStream is=sock.getInputStream();
			
			// The reply always begins with a fixed 164-byte area. Its output-length field at
			// offset 68 decides how many more bytes belong to this reply.
			byte[] rqa=readFromStream(is,164);
			checkIfZombi();
		
			//trace output dedicated to get traced very first on trace-level 4 (none,
			//but zero-size)...
			TraceRouter.println(2,4,
			"$$ got following return area back from host:"); 
			TraceRouter.dumpHostData(2,4,rqa);
			
			// The reply gets its own RequestArea, so the sent instance stays unchanged. Its
			// inputArea and convTable stay null.
			result=new RequestArea(rqa);
			
			//read rest of stream and rebuild the request-area...
			if (result.getOutputAreaLength()!=0){
				
				byte[]outputArea=readFromStream(is,result.getOutputAreaLength());
				checkIfZombi();
				
				//trace output of the output area on trace-level 5...
				TraceRouter.println(2,5,
				"$$ got the output area from host:"); 
				TraceRouter.dumpHostData(2,5,outputArea);
				
				activity=true;
				result.outputArea=outputArea;
		
				}
			// answer is set only after the whole reply, including any output area, has been read.
			result.answer=true;	
			
			TraceRouter.println(2,2,"CommunicationThread terminated");	
	}catch(IOException ioex){
			activity=false;
			ioe=ioex;
			// On failure result stays null and ioe carries the cause for exchangeWithHost.
			result=null;
			}
	}
///////////////////////////////////////////////////////////////////////////////////
	private byte[]readFromStream(InputStream is,int length)throws IOException{
		
		// A negative length from the host becomes an IOException. A length of 0 returns an empty
		// array without touching the stream.
		if(length<0) throw new IOException("Invalid length "+length+" received from host");
		ByteArrayOutputStream rqa=new ByteArrayOutputStream();
		int readIn=0;
		int count=0;
		while(readIn<length){
			count=0;
			int gotHere=length-readIn;
			// Bytes are read only when available() reports some, and the thread otherwise sleeps
			// 100 ms. This keeps each pass short enough to check the zombi flag and report
			// activity.
			int avail=is.available();
			//This may change but sometimes read is returning 0 and sometimes it's
//			a blocking read
			if(avail!=0){
				// The buffer never exceeds the bytes still missing, so the stream is not read past
				// this area. For example, length 164 with 40 read and 200 available reads 124.
				byte[] buf=new byte[(gotHere < avail)?gotHere:avail];
				count=is.read(buf,0,buf.length);
				if(count>0) rqa.write(buf,0,count);
			}
			else {
				try{Thread.sleep(100);}catch(Exception IGNORE){}
			}
			
			checkIfZombi();
			
			if (count>0){
				activity=true;
				readIn+=count;
			}else if(count==-1) throw new IOException("Unexpected end of stream was reached");
			
		}
		return rqa.toByteArray();
	}
///////////////////////////////////////////////////
	private byte[]getAsByteArray(){

		if(area.inputArea!=null){

			byte[] returnValue=new byte[area.requestArea.length+area.inputArea.length];
		
			System.arraycopy(area.requestArea,0,returnValue,0,area.requestArea.length);
		
			System.arraycopy(area.inputArea,0,returnValue,area.requestArea.length,area.inputArea.length);
		
			return returnValue;
		}
		else return area.requestArea;
	}
//////////////////////////////////////////////////
	private void checkIfZombi() throws IOException{
		if(zombi) throw new IOException("CommunicationThread was a zombi");
	}
//////////////////////////////////////////////////
	}
}
